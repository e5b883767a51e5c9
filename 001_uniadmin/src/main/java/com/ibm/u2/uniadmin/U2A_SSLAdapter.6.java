package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class U2A_SSLAdapter extends UDA_Panel {
	private int gap;
	protected String lsLabel;

	protected UDA_Database db;
	
	/**
	 * One step of the wizard. canContinue returns false when the step's input is not acceptable;
	 * the validating steps report the reason before returning false.
	 */
	abstract class WizardPanel extends JPanel{
		abstract public boolean canContinue();
	}
	
	/**
	 * Read-only step marker. The checkbox is never enabled, so the user cannot toggle it.
	 * Selecting it also enables the label, so steps that are not yet selected show a greyed-out
	 * label.
	 */
	class CheckLabel extends JPanel{
		JCheckBox ckb = new JCheckBox();
		JLabel lbl;
		
		public CheckLabel(String label){
			lbl = new JLabel(label);
			ckb.setEnabled(false);
			lbl.setEnabled(false);
			setLayout(new BorderLayout());
			add(ckb,BorderLayout.WEST);
			add(lbl,BorderLayout.CENTER);
		}
		
		public void setSelected(boolean select){
			ckb.setSelected(select);
			lbl.setEnabled(select);
		}
		
		/**
		 * Sets the checkbox background as well as the panel's, so the box matches the panel behind
		 * it.
		 */
		public void setBackColor(Color c){
			ckb.setBackground(c);
			setBackground(c);
		}
	}
	
	/**
	 * Entry in a certificate list. Only a format of 1 counts as PEM; every other value, including
	 * 0, is shown and treated as DER.
	 */
	class CertInfo{
		String certfile;
		int fmt; //1 for PEM, otherwise DER
		
		public CertInfo(String filename, int format){
			certfile = filename;
			fmt = format;
		}
		
		/**
		 * If the format string does not parse, the exception is swallowed and fmt stays 0, so the
		 * entry reads as DER.
		 */
		public CertInfo(String filename, String format){
			certfile = filename;
			try{
				fmt = Integer.parseInt(format);
			}catch(Exception e){}
		}
		
		public String toString(){
			return certfile + (fmt==1?" - PEM":" - DER");
		}
	}
	
	class CertListPanel extends JPanel{
		String title;
		
		JList lstRules;
		JButton btnAdd;
		JButton btnDelete;
		JButton btnDetail;
		Vector certs;
		
		/**
		 * setCerts keeps the caller's Vector rather than copying it, so adds, deletes and dialog
		 * edits change the caller's list as well.
		 */
		public CertListPanel(String name, Vector certs){
			this(name);
			setCerts(certs);
		}
		
		public CertListPanel(String name){
			title = name;
			certs = new Vector();
			lstRules = new JList();
			lstRules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Delete and Detail are only usable while a row is selected. Adjusting events are
			// skipped so the buttons change once per selection.
			lstRules.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e) {
					 // btnDetail and btnDelete are read when the event fires, not when the
					 // listener is created. They are assigned later in this constructor, before
					 // setCerts fills the list.
					 if (!e.getValueIsAdjusting()) {
						 if(lstRules.getMinSelectionIndex()>=0){
							 btnDetail.setEnabled(true);
							 btnDelete.setEnabled(true);
						 }else{
							 btnDetail.setEnabled(false);
							 btnDelete.setEnabled(false);						 
						 }
					 }
				}
			});
			
			// A double-click acts like pressing Detail. The Detail branch checks the selection
			// again, so a double-click on an empty area opens nothing.
			lstRules.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount()==2){
						btnDetail.doClick();
					}
				}
			});
			btnAdd = new JButton("Add...");
			btnAdd.setToolTipText("Add a new " + title);
			btnDelete = new JButton("Delete");
			btnDelete.setToolTipText("Delete the selected " + title);
			btnDetail = new JButton("Detail...");
			btnDetail.setToolTipText("Show the details of the selected " + title);
			

			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					JButton btn = (JButton)e.getSource();
					if(btn == btnAdd){
						// Index -1 makes the dialog create a new entry in certs. The list is only
						// redrawn when the dialog returns 0 and reports a change.
						CertDetail cd = new CertDetail(UDA_Utilities.mainFrame, "New " + title + " - " + db.toStringWithoutVersion(), certs, -1);
						cd.pack();
						cd.setLocationRelativeTo(UDA_Utilities.mainFrame);
						cd.setVisible(true);
						if(cd.getValue()==0 && cd.isChanged())
							lstRules.setListData(certs);
					}else if(btn == btnDelete)
						removeSelectedItem();
					else if(btn == btnDetail){
						int idx = lstRules.getMinSelectionIndex();
						if(idx>=0){
							// Opens the selected entry for editing in place in the same Vector.
							CertDetail cd = new CertDetail(UDA_Utilities.mainFrame,title + " Details - " + db.toStringWithoutVersion(), certs, idx);
							cd.pack();
							cd.setLocationRelativeTo(UDA_Utilities.mainFrame);
							cd.setVisible(true);
							if(cd.getValue()==0 && cd.isChanged())
								lstRules.setListData(certs);
						}
					}
				}
			};
			
			btnAdd.addActionListener(al);
			btnDelete.addActionListener(al);
			btnDetail.addActionListener(al);
			JPanel grid = new JPanel(new GridLayout(0,1,0,gap));
			grid.add(btnAdd);
			grid.add(btnDelete);
			grid.add(btnDetail);
			JPanel btngrid  = new JPanel(new BorderLayout());
			btngrid.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
			btngrid.add(grid, BorderLayout.NORTH);
			
			JScrollPane scrlst = new JScrollPane(lstRules);
			scrlst.setPreferredSize(new Dimension(150, 100));
			JPanel p = new JPanel(new BorderLayout());
			p.add(scrlst, BorderLayout.CENTER);
			p.add(btngrid, BorderLayout.EAST);
			setLayout(new BorderLayout());
			add(p, BorderLayout.CENTER);
			// No row is selected yet, so this starts with Delete and Detail disabled.
			setButtonStatus();
		}
		
		protected void setButtonStatus() {
			boolean b = lstRules.getMinSelectionIndex()>=0;
			btnDelete.setEnabled(b);
			btnDetail.setEnabled(b);
		}
		
		/**
		 * Does nothing when nothing is selected. Any exception from the removal is swallowed, and
		 * the list may then not be redrawn.
		 */
		private void removeSelectedItem(){
			int idx = lstRules.getMinSelectionIndex();
			if(idx>=0){
				try{
					certs.removeElementAt(idx);
					lstRules.setListData(certs);
				}catch(Exception ex){}
			}
		}
		
		public void setCerts(Vector certs){
			// A null argument gives an empty list, so later calls can use certs without a null
			// check.
			if(certs==null) this.certs = new Vector();
			else this.certs = certs;
			lstRules.setListData(this.certs);
		}

		/**
		 * Re-creates the Vector if it is null, then shows the new entry at the end of the list.
		 */
		public void addCert(CertInfo rule){
			if(this.certs==null) this.certs = new Vector();
			certs.addElement(rule);
			lstRules.setListData(certs);
		}
		
		/**
		 * Writes each entry as format, field separator, file name, with item separators only
		 * between entries. For example, (1, "a.pem") and (0, "b.der") with ';' and ',' give
		 * "1,a.pem;0,b.der". An empty list gives "".
		 */
		public String getCerts(Character itemSeparator, Character fieldSeparator){
			StringBuffer sb = new StringBuffer();
			int size = certs.size();
			for(int i=0; i<size; i++){
				CertInfo ci = (CertInfo)certs.elementAt(i);
				sb.append(String.valueOf(ci.fmt)).append(fieldSeparator);
				sb.append(ci.certfile);
				if(i<size-1)
					sb.append(itemSeparator);
			}
			return sb.toString();
		}
		
		/**
		 * Reports whether the list has no entries. An empty list is possible, because
		 * setCerts(null) gives one.
		 */
		public boolean isEmpty(){
			return certs.size()==0;
		}
	}
	
	/**
	 * Wizard dialog for a Security Context Record. A null smsName means a new record; otherwise
	 * the named record is loaded.
	 */
	class SCRDetail extends U2A_CommonDialog {
		U2A_TextField txtID;
		JComboBox cboVersion;
		JLabel lbTimestamp;
		
		JRadioButton rbServer;
		JRadioButton rbClient;
		
		PathBrowser txtRandom;
		int randomSeedLength = 1024;
		Vector randomInputFiles;
		JButton btnNewRandom;
		
		U2A_TextField txtCiphers;
		JCheckBox ckbClientAuth;
		UDA_Spinner spSrvAuthDepth;
		UDA_Spinner spClntAuthDepth;
		AuthRulePanel lstSrvRules;
		AuthRulePanel lstClntRules;
		
		JRadioButton rbCPDefault;
		JRadioButton rbCPRelative;
		JRadioButton rbCPPath;
		JRadioButton rbCPEnv;
		
		PathBrowser txtCPPath;
		U2A_TextField txtCPEnv;
		
		JLabel lbKeySet;
		JRadioButton rbPEM;
		JRadioButton rbDER;
		JRadioButton rbCertPEM;
		JRadioButton rbCertDER;
		PathBrowser txtPrivKeyFile;
		PathBrowser txtSelfCertFile;
		JPasswordField txtPrivPass;
		
		CertListPanel lstCACert;
		CertListPanel lstCRLCert;
		
		JPasswordField txtPass;
		JPasswordField txtPassConfirm;
		
		private String acctPath;
		private JList lstscr;
		String oldScrName;
		String oldPass;
		String oldSelfCert;
		boolean oldKeySet = false;
		
		WizardPanel panDescription;
		WizardPanel panFile;
		WizardPanel panCS;
		WizardPanel panAuthenticate;
		WizardPanel panCertPath;
		WizardPanel panSelfCert;
		WizardPanel panKey;
		WizardPanel panCACert;
		WizardPanel panRandomFile;
		WizardPanel panCipher;
		WizardPanel panRevocation;
		WizardPanel panPassword;
		WizardPanel panFinish;
		JPanel mainPanel;
		JPanel panProgress;
		CheckLabel[] ckbProgress;
		JPanel panContainer;
		int panIndex;
		JButton btnBack;
		JButton btnNext;
		JButton btnCancel;

		public SCRDetail(Frame f, String title, String smsName, String acctPath, String smsPassword, JList lst) {
			super(f, title, true);
			this.acctPath = acctPath;
			lstscr = lst;
			// bCreate is set before the panels are built and before loading, so both can tell
			// creating from editing.
			if (smsName == null) {
				bCreate = true;
			}
			else {
				bCreate = false;
			}

			randomInputFiles = new Vector();
			
			mainPanel = setupPane();
			getContentPane().add(mainPanel);
			// Only existing records are loaded. A new record keeps the defaults set up by
			// setupPane.
			if(!bCreate)
				loadSCRDetails(smsName, smsPassword);
			// Called last, after the panels exist and any existing record has been loaded.
			setButtonStatus();
		}
		 
		WizardPanel setupWizardDesc(){
			WizardPanel returnpanel;
			JLabel heading = new JLabel("<html><h2>Welcome to the Security Context Record (SCR) Wizard</html>"); 
			JLabel desc = new JLabel("<html>This wizard guides you through the process of creating a U2 Security Context Record (SCR) needed for secured communication through SSL. It assumes that keys and certificates have already been generated. If you have not generated the necessary keys and certificates, please exit this wizard and run '<b>Generate Certificate Request Wizard</b>' and '<b>Generate Certificate Wizard</b>'.</html>");
			JPanel innerheading = new JPanel(new BorderLayout());
			innerheading.add(heading, BorderLayout.NORTH);
			innerheading.add(new JLabel(" "), BorderLayout.SOUTH);
			JPanel pheading = new JPanel(new BorderLayout());
			pheading.add(innerheading, BorderLayout.NORTH);
			pheading.add(desc, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			JPanel p = new JPanel(new BorderLayout());
			p.add(pheading, BorderLayout.NORTH);
			p.add(bottom, BorderLayout.SOUTH);
			returnpanel = new WizardPanel(){
				public boolean canContinue() {
					return true;
				}
			};
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(p, BorderLayout.NORTH);
			return returnpanel;
		}
		
		WizardPanel setupWizardFile(){			
			WizardPanel returnpanel = new WizardPanel(){
				public boolean canContinue() {
					// An ID made only of whitespace counts as empty. A non-blank ID still has to
					// pass the duplicate-name check.
					if (txtID.getText().trim().length() <= 0) {
						UDA_Utilities.reportError(lsLabel, "Please enter Security Context Record ID");
						return false;
					}
					else
						return warningDuplicateName();
				}
			};
			JPanel form1 = new JPanel(new GridLayout(0, 1, 0, gap));
			form1.add(new JLabel("Security Context Record ID "));
			form1.add(new JLabel("Version "));
			JPanel form2 = new JPanel(new GridLayout(0, 1, 0, gap));
			form2.add(txtID);
			form2.add(cboVersion);
			JPanel pform = new JPanel(new BorderLayout());
			pform.add(form2, BorderLayout.CENTER);
			pform.add(form1, BorderLayout.WEST);
			pform.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel pTimestamp = new JPanel(new BorderLayout());
			pTimestamp.add(pform, BorderLayout.SOUTH);
			pTimestamp.add(lbTimestamp, BorderLayout.NORTH);
			pTimestamp.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JLabel heading = new JLabel("<html><B>Security Context Record ID</B><br>" + 
					"&nbsp;&nbsp;-&nbsp;Enter Security Context Record ID." +
					"<br></html>");
			JPanel pheading = new JPanel(new BorderLayout());
			pheading.add(heading, BorderLayout.NORTH);
			pheading.add(new JSeparator(), BorderLayout.CENTER);
			pheading.add(pTimestamp, BorderLayout.SOUTH);
			
			JPanel bottom = pContinue();
			JPanel p = new JPanel(new BorderLayout());
			p.add(pheading, BorderLayout.NORTH);
			p.add(bottom, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(p, BorderLayout.NORTH);
			return returnpanel;
		}
		
		WizardPanel setupWizardCS(){
			WizardPanel returnpanel = new WizardPanel() {
				public boolean canContinue() {
					return true;
				}

			};
			JPanel phead = new JPanel(new GridLayout(0, 1, 0, gap));
			phead.add(rbServer);
			phead.add(rbClient);
			phead.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JLabel heading = new JLabel("<html><B>SCR for server or client</B><br>" + 
					"&nbsp;&nbsp;-&nbsp;Select to create an SCR intended to be used by a server or a client." +
					"<br></html>");
			JPanel pHeading = new JPanel(new BorderLayout());
			pHeading.add(heading, BorderLayout.NORTH);
			pHeading.add(new JSeparator(), BorderLayout.CENTER);
			pHeading.add(phead, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			JPanel p = new JPanel(new BorderLayout());
			p.add(pHeading, BorderLayout.NORTH);
			p.add(bottom, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(p, BorderLayout.NORTH);
			return returnpanel;
		}
		
		WizardPanel setupWizardAuthenticate(){
			WizardPanel returnpanel = new WizardPanel(){
				public boolean canContinue() {
					return true;
				}
				
			};
			JLabel heading;
			JPanel p1, p2, p3, p4;
			// Which layout is built depends on the server/client choice when this method runs.
			// Changing that choice afterwards does not change an already built panel. Server mode
			// shows the client-authentication checkbox, the server depth and the server rules.
			// Client mode shows only the client depth and the client rules.
			if(rbServer.isSelected()){
				p1 = new JPanel(new GridLayout(0,1,0,gap));
				p1.add(new JLabel("Client Authentication  "));
				p1.add(new JLabel("Authenticate Depth  "));
				p2 = new JPanel(new GridLayout(0,1,0,gap));
				p2.add(ckbClientAuth);
				p2.add(spSrvAuthDepth);
				p3 = new JPanel(new BorderLayout());
				p3.add(p2, BorderLayout.EAST);
				p3.add(p1, BorderLayout.WEST);
				p4 = new JPanel(new BorderLayout());
				p4.add(p3, BorderLayout.NORTH);
				p4.add(lstSrvRules, BorderLayout.CENTER);
				
				heading = new JLabel("<html><B>Server Authenticate</B><br>" + 
						"&nbsp;&nbsp;-&nbsp;Specify server authenticate depth and rules." +
						"<br></html>");
			}else{
				p1 = new JPanel(new GridLayout(0,1,0,gap));
				p1.add(new JLabel("Authenticate Depth  "));
				p2 = new JPanel(new GridLayout(0,1,0,gap));
				p2.add(spClntAuthDepth);
				p3 = new JPanel(new BorderLayout());
				p3.add(p2, BorderLayout.EAST);
				p3.add(p1, BorderLayout.WEST);
				p4 = new JPanel(new BorderLayout());
				p4.add(p3, BorderLayout.NORTH);
				p4.add(lstClntRules, BorderLayout.CENTER);
				
				heading = new JLabel("<html><B>Client Authenticate</B><br>" + 
						"&nbsp;&nbsp;-&nbsp;Specify client authenticate depth and rules." +
						"<br></html>");
			}
			JPanel pContent = new JPanel(new BorderLayout());
			pContent.add(p4, BorderLayout.SOUTH);
			pContent.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel pHeading = new JPanel(new BorderLayout());
			pHeading.add(heading, BorderLayout.NORTH);
			pHeading.add(new JSeparator(), BorderLayout.CENTER);
			pHeading.add(pContent, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			JPanel gridPanel = new JPanel(new BorderLayout());
			gridPanel.add(pHeading, BorderLayout.NORTH);
			gridPanel.add(bottom, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(gridPanel, BorderLayout.NORTH);
			return returnpanel;
		}
		
		WizardPanel setupWizardCertPath(){
			WizardPanel returnpanel = new WizardPanel(){
				public boolean canContinue() {	
					// Only the path and environment-variable options need text. The default and
					// relative options pass with their fields empty.
					if(rbCPPath.isSelected() && txtCPPath.getText().trim().length()<=0){
						UDA_Utilities.reportError(lsLabel, "Please enter certificate path, either absolute or relative");
						return false;
					}
					if(rbCPEnv.isSelected() && txtCPEnv.getText().trim().length()<=0){
						UDA_Utilities.reportError(lsLabel, "Please enter an environment variable name");
						return false;
					}
					return true;
				}
			};

			JPanel p1 = new JPanel(new GridLayout(0,1,0,gap));
			p1.add(rbCPDefault);
			p1.add(rbCPRelative);
			p1.add(rbCPPath);
			p1.add(rbCPEnv);
			JPanel p2 = new JPanel(new GridLayout(0,1,0,gap));
			// The two blank labels fill the first two rows, so the path and variable fields line
			// up with the third and fourth radio buttons.
			p2.add(new JLabel());
			p2.add(new JLabel());
			p2.add(txtCPPath);
			p2.add(txtCPEnv);
			JPanel p3 = new JPanel(new BorderLayout());
			p3.add(p2, BorderLayout.CENTER);
			p3.add(p1, BorderLayout.WEST);
			p3.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JLabel heading = new JLabel("<html><B>Certificate Path Rule</B><br>" + 
					"&nbsp;&nbsp;-&nbsp;Select Certificate Path Rule." +
					"<br></html>");
			JLabel desc = new JLabel("<html>When a certificate (self, CA or CRL) is added to a SCR, the full path for that certificate (derived from the then current directory that U2 is running under) is registered in the SCR. When loading certificate into memory to establish an SSL connection, by default, U2 will use this registered full path to retrieve the certificate. This Certificate Path Rule allows user to specify different locations to search the certificates. </html>");
			JPanel content = new JPanel(new BorderLayout());
			content.add(desc, BorderLayout.NORTH);
			content.add(p3, BorderLayout.SOUTH);
			content.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel pheading = new JPanel(new BorderLayout());
			pheading.add(heading, BorderLayout.NORTH);
			pheading.add(new JSeparator(), BorderLayout.CENTER);
			pheading.add(content, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			bottom.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel gridPanel = new JPanel(new BorderLayout());
			gridPanel.add(pheading, BorderLayout.NORTH);
			gridPanel.add(bottom, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(gridPanel, BorderLayout.NORTH);
			return returnpanel;
		}
		
		WizardPanel setupWizardSelfCert(){
			WizardPanel returnpanel = new WizardPanel(){
				public boolean canContinue() {
					// A self certificate file is required only when the record is for a server.
					// For a client it may be left empty.
					if(rbServer.isSelected()){
						if(txtSelfCertFile.getText().trim().length()<=0){
							UDA_Utilities.reportError(lsLabel, "Please select Self Certificate File");
							return false;
						}
					}
					return true;
				}
			};
			JPanel p1 = new JPanel(new GridLayout(0,1,0,gap));
			p1.add(new JLabel("Self Certificate File  "));
			p1.add(new JLabel("Certificate File Format  "));
			JPanel p2c = new JPanel(new GridLayout(1,0,gap,0));
			p2c.add(rbCertPEM);
			p2c.add(rbCertDER);
			JPanel p2 = new JPanel(new GridLayout(0,1,0,gap));
			p2.add(txtSelfCertFile);
			p2.add(p2c);
			JPanel p3 = new JPanel(new BorderLayout());
			p3.add(p2, BorderLayout.CENTER);
			p3.add(p1, BorderLayout.WEST);
			p3.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JLabel heading = new JLabel("<html><B>Self Certificate</B><br>" + 
					"&nbsp;&nbsp;-&nbsp;Select Self Certificate file." +
					"<br></html>");
			JPanel pheading = new JPanel(new BorderLayout());
			pheading.add(heading, BorderLayout.NORTH);
			pheading.add(new JSeparator(), BorderLayout.CENTER);
			pheading.add(p3, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			JPanel bottompanel = new JPanel(new BorderLayout());
			// The note about an optional client certificate is decided when the panel is built, in
			// the same way as the authenticate step.
			if(rbClient.isSelected()){
				JLabel lb = new JLabel("<html>Self Certificate is optional if the SCR is intended for client usage, unless server asks client authentication.</html>");
				bottompanel.add(lb, BorderLayout.NORTH);
			}
			bottompanel.add(bottom, BorderLayout.SOUTH);
			bottompanel.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel gridPanel = new JPanel(new BorderLayout());
			gridPanel.add(pheading, BorderLayout.NORTH);
			gridPanel.add(bottompanel, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(gridPanel, BorderLayout.NORTH);
			return returnpanel;
		}
	}

}
