package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class U2A_SSLAdapter extends UDA_Panel {
	private int gap;
	protected UDA_Database db;

	abstract class SSLPanel extends JPanel {
		public abstract void resetPasswordFields();
	}
	
	private class ProdSSLConfig extends SSLPanel{
		private JList<String> acList;
		JLabel lbService;
		JComboBox cboService;
		JComboBox cboAcct;
		U2A_TextField txtAcctPath;
		JComboBox cboSCR;
		JPasswordField txtPass;
		JButton btnUpdate;

		private JButton btnNew;
		private JButton btnDetail;
		private JButton btnDelete;
		private JButton btnHelp;
		
		@Override
		public void resetPasswordFields(){
		}
		
		public ProdSSLConfig(){
			super();
			JPanel jpCenter = new JPanel(new BorderLayout());
			jpCenter.add(this.setupPane(), BorderLayout.WEST);
			this.setLayout(new BorderLayout());
			this.add(jpCenter, BorderLayout.NORTH);

			setButtonStatus();
		}

		JPanel setupPane() {
			// Set up the SSL service list
			this.acList  = new JList<String>(this.loadSSLServiceNames(false));
			final JScrollPane aclsp = new JScrollPane(this.acList);
			aclsp.setPreferredSize(new Dimension(200, 250));
			this.acList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.acList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent lse) {
					// only perform action when finished dragging
					if ( !lse.getValueIsAdjusting() ) {
						if ( ProdSSLConfig.this.acList.getMinSelectionIndex() >= 0 ) {
							// an item is selected
							ProdSSLConfig.this.btnDetail.setEnabled(true);
							ProdSSLConfig.this.btnDelete.setEnabled(true);
						} else {
							// nothing is selected
							ProdSSLConfig.this.btnDetail.setEnabled(false);
							ProdSSLConfig.this.btnDelete.setEnabled(false);
						}
					}
				}
			}); 
			this.acList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// doClick goes through the button, so a double click does nothing while Detail
					// is disabled, that is, while nothing is selected.
					if (e.getClickCount() == 2) {
						ProdSSLConfig.this.btnDetail.doClick();
					}
				}
			});
			ActionListener al = null;
			
			// New, Detail, Delete, Help
			this.btnNew = new JButton("New...");
			this.btnNew.setActionCommand("New");
			this.btnNew.setMnemonic('N');
			this.btnDetail = new JButton("Detail...");
			this.btnDetail.setActionCommand("Detail");
			this.btnDetail.setMnemonic('D');
			this.btnDelete = new JButton("Delete...");
			this.btnDelete.setActionCommand("Delete");
			this.btnDelete.setMnemonic('e');
			this.btnHelp = new JButton("Help");
			this.btnHelp.setActionCommand("Help");
			this.btnHelp.setMnemonic('H');
			JPanel jpButtons = new JPanel(new GridLayout(0, 1, 0, 10));
			jpButtons.add(this.btnNew);
			jpButtons.add(this.btnDetail);
			jpButtons.add(this.btnDelete);
			jpButtons.add(this.btnHelp);
			this.btnDetail.setEnabled(false);
			this.btnDelete.setEnabled(false);

			al = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String cmd = ae.getActionCommand();
					if ( cmd.equals("New") ) {
						SecuCfgDetail accDets = new SecuCfgDetail(
								UDA_Utilities.mainFrame,
								"New SSL Configure Entry - " +
								db.toStringWithoutVersion(),
								null);
						accDets.pack();
						accDets.setLocationRelativeTo(UDA_Utilities.mainFrame);
						accDets.setVisible(true);
						
					}
					else if ( cmd.equals("Detail") ) {
						db.accountDets((String)acList.getSelectedValue());
						SecuCfgDetail accDets = new SecuCfgDetail(
								UDA_Utilities.mainFrame,
								"SSL Configure Entry Details - " +
								db.toStringWithoutVersion(),
								(String)acList.getSelectedValue());
						accDets.pack();
						accDets.setLocationRelativeTo(UDA_Utilities.mainFrame);
						accDets.setVisible(true);
					}
					else if ( cmd.equals("Delete") ) {
						String aName = (String)acList.getSelectedValue();
						if (UDA_Utilities.askDialog("SSL Service - " +
								db.toStringWithoutVersion(),
								"Do you really want to delete SSL "+
								"configure "+aName ) ) {
							deleteSSLConfig(aName);
							// Runs after the confirmation even if the delete failed, so the list
							// always reflects the server's current names.
							reloadSSLServiceNames();
						}
					}
					else if ( cmd.equals("Help") ) {
						db.showHelpTopic("Configuring SSL for UniObjects for Java or Telnet");
					}
				}
			};
			this.btnNew.addActionListener(al);
			this.btnDetail.addActionListener(al);
			this.btnDelete.addActionListener(al);
			this.btnHelp.addActionListener(al);

			JPanel jpEastMost = new JPanel(new BorderLayout());
			jpEastMost.setBorder(BorderFactory.createEmptyBorder(0, 10, 0,
					0));
			jpEastMost.add(jpButtons, BorderLayout.NORTH);

			JPanel jpCenter = new JPanel(new BorderLayout());
			jpCenter.add(aclsp, BorderLayout.CENTER);
			jpCenter.add(jpEastMost, BorderLayout.EAST);
			jpCenter
			.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return jpCenter;
			}
		
		private Vector loadUniRPCNames() {
			Vector lns = new Vector();
			String str = db.getUniRPCServices();
			int nos, ns;
			if ( str != null ) {
				// Add the listed services.
				if ( db.isUV() == false ) {
					int np = 0;
					nos = str.length(); // no of characters
					// Non-UV reply is line based. Each service name is the text from the line
					// start up to the next ';'. Example: "uvcs;x\nudcs;y\n" gives uvcs and udcs.
					// The scan stops at the first missing ';' or missing newline.
					while ( np < nos ) {
						ns = str.indexOf(';', np);
						if ( ns == -1 )
							break;
						lns.addElement(str.substring(np, ns));
						// move to the start of the next line
						ns = str.indexOf('\n', np);
						if ( ns == -1 )
							break;
						np = ns + 1;
					}

				}
				else {
					U2A_DynArray dynarr = new U2A_DynArray(db, (String) str); 
					nos = dynarr.dcount(db.marks[1]);
					for ( int v = 1; v <= nos; v++)
						lns.addElement(dynarr.extract(v).toString());
				}
				// The Telnet daemons are appended only when a service list came back at all. A
				// null reply yields an empty combo.
				lns.addElement("udtelnetd");
				lns.addElement("uvtelnetd");
			}
			return lns;
		}
		
		private Vector loadSSLServiceNames(boolean report) {
			Vector names = new Vector();
			StringBuffer dataBfr = new StringBuffer();
			int cmd = db.isUV() ? 293 : 419;
			int ret = db.operateGeneric(cmd, " ", dataBfr);
			if ( ret != 0 ) {
				if ( report ) UDA_Utilities.reportWarning(
						"Loading SSL service names" +
						"- " +
						db.toStringWithoutVersion(),
						"Failed to load SSL service names.\n" +
						"Error message: " +
						dataBfr.toString());
			}
			else{
				U2A_DynArray dynArr = new U2A_DynArray(db, dataBfr.toString());
				int nItems = dynArr.dcount(db.marks[1]);
				for (int nn = 1; nn <= nItems; nn++) {
					names.addElement(dynArr.extract(nn).toString());
				}
			}
			return names;
		}
		
		private void reloadSSLServiceNames() {
			this.acList.setListData(loadSSLServiceNames(true));
		}
		
		/**
		 * Matches by path, not by display name: each combo entry is mapped through getAccountPath
		 * and the first equal path is selected. If nothing matches, the current selection is left
		 * unchanged. The path must not be null.
		 */
		private void locateAccountName(String path) {
			for (int i = 0; i < this.cboAcct.getItemCount(); i++) {
				String apath = getAccountPath((String) this.cboAcct.getItemAt(i));
				if (path.equals(apath)) {
					this.cboAcct.setSelectedIndex(i);
					break;
				}
			}
		}

		private void loadTelnetSSLConfig() {
			StringBuffer bf = new StringBuffer();
			int cmd = db.isUV() ? 291 : 415;
			int ret = db.operateGeneric(cmd, " ", bf);

			if (ret != 0) {
				UDA_Utilities.reportError("Loading Telnet SSL Config - "
						+ db.toStringWithoutVersion(),
						"Failed to load Telnet SSL config.\n"
						+ "Error message: " + bf.toString());
			} else {
				U2A_DynArray dynArr = new U2A_DynArray(db, bf.toString());
				// The Telnet reply holds the account path in field 1, SCR in 2 and seed in 3. The
				// UOJ reply is shifted one field later, so the offsets are not interchangeable.
				locateAccountName(dynArr.extract(1).toString());
				this.cboSCR.setSelectedItem(dynArr.extract(2).toString());
				this.txtPass.setText(dynArr.extract(3).toString());
			}
		}
		
		private void loadUOJSSLConfig() {
			String srv = (String)this.cboService.getSelectedItem();
			if ( srv == null ) return;
			StringBuffer bf = new StringBuffer();
			int cmd = db.isUV() ? 294 : 420;
			int ret = db.operateGeneric(cmd, srv, bf);
			if ( ret != 0 ) {
				UDA_Utilities.reportError("Loading UOJ SSL Config - " +
						db.toStringWithoutVersion(),
						"Failed to load UOJ SSL config.\n" +
						"Error message: "+bf.toString());
			} 
			else{
				U2A_DynArray dynArr = new U2A_DynArray(db, bf.toString());
				locateAccountName(dynArr.extract(2).toString());
				this.cboSCR.setSelectedItem(
					dynArr.extract(3).toString());
				this.txtPass.setText(dynArr.extract(4).toString());
			}
		}

		/**
		 * The name is followed by three empty fields, giving the same four-field layout that
		 * updateProdSSLConfig sends with the same command code; only the path, SCR and password
		 * are blank. Example: "svc" becomes svc, mark, mark, mark.
		 */
		private boolean deleteSSLConfig(String serviceName) {
			boolean bOK = true;
			StringBuffer dataBfr = new StringBuffer();
			dataBfr.append(serviceName).append(db.marks[1]);
			dataBfr.append(db.marks[1]);
			dataBfr.append(db.marks[1]);
			StringBuffer retBfr = new StringBuffer();
			int cmd = db.isUV() ? 295 : 421;
			int ret = db.operateGeneric(cmd, dataBfr.toString(), retBfr);
			if ( ret != 0 ) {
				UDA_Utilities.reportError("Deleting SSL configure" +
						" - " + db.toStringWithoutVersion(),
						"Failed to delete SSL configure entry.\n" +
						"Error message: " +
						retBfr.toString());
				bOK = false;
			} else {
				UDA_Utilities.reportInformation(
						"Deleting SSL configure - " +
						db.toStringWithoutVersion(),
						retBfr.toString());
			}
			return bOK;
		}

		private boolean updateProdSSLConfig() {
			boolean bOK = true;
			StringBuffer dataBfr = new StringBuffer();
			dataBfr.append((String)this.cboService.getSelectedItem()).append(db.marks[1]);
			dataBfr.append(this.txtAcctPath.getText()).append(db.marks[1]);
			dataBfr.append((String)this.cboSCR.getSelectedItem()).append(db.marks[1]);
			// The password seed is wrapped in double quotes after the third mark. Example: service
			// uvcs, path /u2/a, SCR S1, seed abc gives uvcs, mark, /u2/a, mark, S1, mark, "abc".
			dataBfr.append("\"");
			dataBfr.append(this.txtPass.getPassword());
			dataBfr.append("\"");
			StringBuffer retBfr = new StringBuffer();
			int cmd = db.isUV() ? 295 : 421;
			int ret = db.operateGeneric(cmd, dataBfr.toString(), retBfr);
			if ( ret != 0 ) {
				UDA_Utilities.reportError("Updating SSL configure" +
						" - " + db.toStringWithoutVersion(),
						"Failed to update SSL configure.\n" +
						"Error message: " +
						retBfr.toString());
				bOK = false;
			} else {
				UDA_Utilities.reportInformation(
						"Updating SSL configure - " +
						db.toStringWithoutVersion(),
						retBfr.toString());
			}
			return bOK;
		}
		
		class SecuCfgDetail extends U2A_CommonDialog {
			private JButton bt_OK, bt_Cancel, bt_Help;

			private int dialogReturn;

			private boolean accChanged = false;
			private boolean bCreateAccount;

			/**
			 * cboService, cboAcct, txtAcctPath, cboSCR and txtPass belong to the enclosing panel.
			 * Each new dialog replaces them, so the panel's loaders act on the most recently built
			 * dialog.
			 */
			public SecuCfgDetail(Frame parent, String name, String serviceName) {
				super(parent, name, false);
				if ( serviceName == null )
					bCreateAccount = true;
				else
					bCreateAccount = false;
				getContentPane().add(setupPane());
				// Selecting the item fires both the action and item listeners, so loadSSLConfig
				// may run more than once and fills account, SCR and seed from the server. For a
				// new entry index -1 leaves every field blank.
				if ( serviceName == null ) {
					cboService.setSelectedIndex(-1);
				}
				else {
					cboService.setSelectedItem(serviceName);
				}
			}

			private JPanel setupPane() {
				ActionListener al;
				// Editable so a service name not in the RPC list can be typed for a new entry.
				ProdSSLConfig.this.cboService = new JComboBox(loadUniRPCNames());
				ProdSSLConfig.this.cboService.setEditable(true);
				ProdSSLConfig.this.cboService.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae){
                    	loadSSLConfig((String)cboService.getSelectedItem());
                    	setButtonStatus();
                    }
                });
				ProdSSLConfig.this.cboService.addItemListener(new ItemListener(){
                    public void itemStateChanged(ItemEvent iEvent){
                    	loadSSLConfig((String)cboService.getSelectedItem());
                    	setButtonStatus();
                    }
                });
				JPanel pNorth1 = new JPanel(new BorderLayout());
				pNorth1.add(ProdSSLConfig.this.cboService, BorderLayout.SOUTH);
				pNorth1.add(ProdSSLConfig.this.lbService = new JLabel(
						"Service Name"), BorderLayout.NORTH);
				
				// ACCOUNT  
				Object names = db.getAccountNames();
				Vector vector;
				if ( db.isUV() ) {
					// Pick up account names and add them to the JComboBox
					vector = new Vector();
					if ( names != null ) {
						U2A_DynArray dynarr = new U2A_DynArray(db, names); 
						int nos = dynarr.count();  
						for ( int v = 1; v <= nos+1; v++)
						vector.add(dynarr.extract(v).toString());
					}
				}
				else {
					// Non-UV servers return the names already as a Vector, while UV returns a
					// dynamic array that is split here.
					vector = (Vector) names;
				}

				ProdSSLConfig.this.cboAcct = new JComboBox(vector);
				ProdSSLConfig.this.cboAcct.setSelectedIndex(-1);
				// Choosing an account fills the read-only path and reloads the SCR list for that
				// path. Clearing the SCR combo there fires its own listener, which rechecks the OK
				// button.
				ProdSSLConfig.this.cboAcct.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae){
                   	  	String sacc = (String)((JComboBox)ae.getSource()).getSelectedItem();
                   	  	if ( sacc != null ) {
	                  	  	sacc = getAccountPath(sacc);
	                   	  	txtAcctPath.setText(sacc);
							// Now update the SCR list for the selected account path.
	                   	  	loadSCRNames(sacc);
                   	  	}
                    	setButtonStatus();
                    }
                });
				ProdSSLConfig.this.txtAcctPath = new U2A_TextField(15);
				ProdSSLConfig.this.txtAcctPath.setEditable(false);
				JPanel pNorth2 = new JPanel(new BorderLayout());
				JPanel pAcct = new JPanel(new BorderLayout());
				pAcct.add(ProdSSLConfig.this.txtAcctPath, BorderLayout.CENTER);
				pAcct.add(new JLabel("  Path  "), BorderLayout.WEST);
				pNorth2.add(pAcct, BorderLayout.CENTER);
				pNorth2.add(ProdSSLConfig.this.cboAcct, BorderLayout.WEST);
				JPanel pAcctRoot = new JPanel(new BorderLayout());
				pAcctRoot.add(pNorth2, BorderLayout.SOUTH);
				pAcctRoot.add(new JLabel("SCR Database"), BorderLayout.NORTH);
				
				ProdSSLConfig.this.cboSCR = new JComboBox();
				ProdSSLConfig.this.cboSCR.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae){
                    	setButtonStatus();
                    }
                });
				JPanel scrpath = new JPanel(new BorderLayout());
				scrpath.add(ProdSSLConfig.this.cboSCR, BorderLayout.SOUTH);
				scrpath.add(new JLabel("SCR Record"), BorderLayout.NORTH);
				
				DocumentListener dl = new DocumentListener(){
					public void changedUpdate(DocumentEvent documentevent){
						this.setStatus(documentevent);
					}
					public void insertUpdate(DocumentEvent documentevent){
						this.setStatus(documentevent);
					}
					public void removeUpdate(DocumentEvent documentevent){
						this.setStatus(documentevent);
					}
					private void setStatus(DocumentEvent documentevent){
						setButtonStatus();
					}
				};
				// Enter in the seed field submits only when OK is already enabled, so it never
				// bypasses the checks in setButtonStatus.
				ActionListener saftertype = new ActionListener(){
                    public void actionPerformed(ActionEvent aevent){
                        if (bt_OK.isEnabled())
                        	bt_OK.doClick();
                    }
                };
				JPanel pPass = new JPanel(new BorderLayout());
				ProdSSLConfig.this.txtPass = new JPasswordField(10);
				ProdSSLConfig.this.txtPass.getDocument().addDocumentListener(dl);
				ProdSSLConfig.this.txtPass.addActionListener(saftertype);

				pPass.add(ProdSSLConfig.this.txtPass, BorderLayout.WEST);
				JPanel passroot = new JPanel(new BorderLayout());
				passroot.add(pPass, BorderLayout.SOUTH);
				passroot.add(new JLabel("Password Seed"), BorderLayout.NORTH);

				// pack in the component rows
				JPanel pForms = new JPanel(new GridLayout(0, 1, 0, gap));
				pForms.add(pNorth1);
				pForms.add(pAcctRoot);
				pForms.add(scrpath);
				pForms.add(passroot);

				// OK, Cancel, Help buttons
				JPanel jpButtons = new JPanel(new GridLayout(0, 1, 0, 10));
				this.bt_OK = new JButton("OK");
				this.bt_OK.setActionCommand("OK");
				this.bt_Cancel = new JButton("Cancel");
				this.bt_Cancel.setActionCommand("Cancel");
				this.bt_Help = new JButton("Help");
				this.bt_Help.setActionCommand("Help");
				jpButtons.add(this.bt_OK);
				jpButtons.add(this.bt_Cancel);
				jpButtons.add(this.bt_Help);

				// Add to an other JPanel to stop them becoming large and
				// positions the at the top of the dialog
				JPanel jpEastMost = new JPanel(new BorderLayout());
				jpEastMost.setBorder(BorderFactory.createEmptyBorder(0, 10, 0,
						0));
				jpEastMost.add(jpButtons, BorderLayout.NORTH);

				// Must come after every field and bt_OK has been created, because setButtonStatus
				// reads all of them.
				this.setButtonStatus();

				this.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						setVisible(false);
						dialogReturn = JOptionPane.CLOSED_OPTION;
					}
					
					public void WindowOpened(WindowEvent e) {
						bt_OK.requestFocus();
					}
				});

				al = new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// The dialog stays open if the update fails, so the entries can be
						// corrected. The list is reloaded only after success.
						if (do_OK()) {
							setVisible(false);
							dialogReturn = JOptionPane.OK_OPTION;
							reloadSSLServiceNames();
						}
					}
				};
				this.bt_OK.addActionListener(al);
				al = new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						setVisible(false);
						dialogReturn = JOptionPane.CANCEL_OPTION;
					}
				};
				this.bt_Cancel.addActionListener(al);
				
				// Create the root panel
				JPanel jpRoot = new JPanel(new BorderLayout());
				jpRoot
						.setBorder(BorderFactory
								.createEmptyBorder(10, 10, 10, 10));
				jpRoot.add(pForms, BorderLayout.WEST);
				jpRoot.add(jpEastMost, BorderLayout.EAST);
				return jpRoot;
			}

			/**
			 * Same reply layout as loadUOJSSLConfig, but failures are ignored here. Typing an
			 * unknown service name then leaves the fields as they were instead of raising an
			 * error.
			 */
			private void loadSSLConfig(String srv) {
				if ( srv == null ) return;
				StringBuffer bf = new StringBuffer();
				int cmd = db.isUV() ? 294 : 420;
				int ret = db.operateGeneric(cmd, srv, bf);
				if ( ret == 0 ) {
					U2A_DynArray dynArr = new U2A_DynArray(db, bf.toString());
					locateAccountName(dynArr.extract(2).toString());
					cboSCR.setSelectedItem(dynArr.extract(3).toString());
					txtPass.setText(dynArr.extract(4).toString());
				}
			}
			
			private void loadSCRNames(String accPath) {
				this.cboSCR.removeAllItems();
				Object names = db.getSCRNames(accPath);
				Vector vector;
				if ( db.isUV() ) {
					// Pick up SCR names and add them to the JComboBox
					vector = new Vector();
					if ( names != null ) {
						U2A_DynArray dynarr = new U2A_DynArray(db, names);
						int nos = dynarr.count();
						for ( int v = 1; v <= nos+1; v++)
							vector.add(dynarr.extract(v).toString());
					}
				}
				else {
					vector = (Vector) names;
				}
				// A null or empty result leaves the SCR combo empty, which keeps OK disabled.
				if ( vector != null && vector.size() > 0 ) {
					String[] strArray = new String[vector.size()];
					vector.copyInto(strArray);
					// A copy is passed as the source and strArray as the destination, so the items
					// are added in the order shuttlesort leaves in strArray.
					UDA_Utilities.shuttlesort((String [])strArray.clone(), strArray,
											  0, strArray.length);
					for ( int x = 0; x < strArray.length; x++) {
						this.cboSCR.addItem(strArray[x]);
					}
				}
			}
			
			public boolean isAccountChanged() {
				return accChanged;
			}

			private boolean do_OK() {
				// ////////////////////////////////////////////////////////////
				// Called when OK is pushed to carry out the relevant action
				// ////////////////////////////////////////////////////////////
				return updateProdSSLConfig();
			}

			protected void setButtonStatus() {
				// //////////////////////////////////////////////////////////////
				// Set whether the OK button should be enabled or not.
				// //////////////////////////////////////////////////////////////
				boolean bEnable = false;
				// OK needs a path, a non-empty seed and a selected SCR. The service check below
				// also requires an enabled combo with non-empty text, so a typed name counts.
				if((this.txtAcctPath.getText().length() > 0) && this.txtPass.getPassword().length > 0
						&& (cboSCR.getSelectedIndex() >= 0))
					bEnable = true;
				String txt = (String)this.cboService.getSelectedItem();
				if ( (!bEnable) || (!this.cboService.isEnabled()) || txt == null
						|| txt.length() <= 0 )
					bEnable = false;
				 this.bt_OK.setEnabled(bEnable);
			}

		}

	}


	/**
	 * This panel contributes no extra buttons to its container.
	 */
	public AbstractButton[] getPanelButtons() {
		return new AbstractButton[0];
	}
	/**
	 * Maps an account name to its path. The results are used both to fill the path field and to
	 * match a server-reported path back to a combo entry.
	 */
	protected abstract String getAccountPath(String name);
}
