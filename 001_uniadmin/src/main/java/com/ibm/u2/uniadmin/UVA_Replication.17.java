package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is used to implement the display of replication.
 */
public class UVA_Replication extends U2A_ReplicationAdapter {

	/**
	 * Base for the replication detail dialogs; it keeps the title for error reports and the value
	 * returned by getValue.
	 */
	class PubSubDetail extends JDialog {
		protected boolean	bCreate;
		protected String	dialogTitle;
		protected int		dialogReturn;
		protected boolean	dtChanged = false;

		public PubSubDetail(Frame prntFrame, String dialogTitle, boolean modal)
		{
			super(prntFrame, dialogTitle, modal);
			this.dialogTitle = dialogTitle;
		}

		public int getValue()
		{
			return dialogReturn;
		}

		public boolean isChanged()
		{
			return dtChanged;
		}

		// overridden by the detail dialogs to refresh their buttons
		protected void setButtonStatus()
		{
		}

		// refreshes the dialog's buttons on every document change
		class myDocumentListener implements DocumentListener {
			public void changedUpdate(DocumentEvent e)
			{
				setStatus(e);
			}

			public void insertUpdate(DocumentEvent e)
			{
				setStatus(e);
			}

			public void removeUpdate(DocumentEvent e)
			{
				setStatus(e);
			}

			private void setStatus(DocumentEvent e)
			{
				// Calls the subclass override through the outer instance, so each dialog refreshes
				// its own buttons.
				PubSubDetail.this.setButtonStatus();
			}
		}
	} // end class PubSubDetail

	class RepFailoverAdmin extends PubSubDetail {
		private String[]	tbltitles	= {"System Name"};
		private int[]		tblcolwidths = {110};

		private JLabel				lbSys;
		private UDA_TablePanel		tblSys;
		private JButton				btnOK, btnCancel, btnHelp;

		private Vector allSys = new Vector();

		public RepFailoverAdmin(Frame prntFrame, String title)
		{
			super(prntFrame, title, false);

			getContentPane().add(setupPane());
			LoadFailoverSystems();
			setResizable(true);
		}

		private JPanel setupPane()
		{
			// set up the components
			lbSys  = new JLabel("Systems");
			tblSys = new UDA_TablePanel(tbltitles, allSys, tblcolwidths);
			tblSys.setPreferredSize(new Dimension(200, 250));
			tblSys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The listener reads the btnOK field only when it fires, which happens after btnOK is
			// created below.
			tblSys.addListSelectionListener(
					new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							ListSelectionModel model = (ListSelectionModel)e.getSource();
							// getMinSelectionIndex gives -1 when nothing is selected, which
							// disables OK.
							int index = model.getMinSelectionIndex();
							if(index >= 0)
								btnOK.setEnabled(true);
							else btnOK.setEnabled(false);
						}
					});

			// command buttons
			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");

			JPanel controlPane = new JPanel(new GridLayout(0, 1, 0, 5));
			controlPane.add(btnOK);
			controlPane.add(btnCancel);
			controlPane.add(btnHelp);
			JPanel btnPane = new JPanel(new BorderLayout());
			btnPane.setBorder(BorderFactory.
					createEmptyBorder(0, 10, 0, 0));
			btnPane.add(controlPane, BorderLayout.NORTH);

			JPanel tblPanel = new JPanel(new BorderLayout());
			tblPanel.add(lbSys, BorderLayout.NORTH);
			tblPanel.add(tblSys, BorderLayout.CENTER);
			JPanel topPanel = new JPanel(new BorderLayout());
			topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			topPanel.add (tblPanel, BorderLayout.CENTER);
			topPanel.add (btnPane, BorderLayout.EAST);

			// set up the anonymous event handler
				addWindowListener(
						new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								// Closing only hides the dialog so it can be shown again;
								// dialogReturn is not changed here.
								setVisible(false);
							}

							@Override
							public void windowOpened(WindowEvent e) {
								// Initial focus goes to Cancel rather than OK.
								btnCancel.requestFocus();
							}
						});

				ActionListener actionListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String command = e.getActionCommand();
						if(command.equals("OK")) {
							do_OK();
						} else if(command.equals("Cancel")) {
							setVisible(false);
							// -1 marks a cancelled dialog; dialogReturn otherwise stays 0.
							dialogReturn = -1;
						} else if(command.equals("Help")) {
							db.showHelpTopic("Turning On Fail-Over Mode");
						}
					}
				};				
				btnOK.addActionListener(actionListener);
				btnCancel.addActionListener(actionListener);
				btnHelp.addActionListener(actionListener);
				return topPanel;
		}

		private void LoadFailoverSystems()
		{
			StringBuffer response = new StringBuffer();

			// get the repInfo dynamic array from the server
			showStatus("Getting system information...");
			// On failure allSys and the table keep their previous rows, but OK is still disabled
			// below.
			if(repRpcCall(197, "2", response) != 0) {
				UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
			} else {
				allSys = new Vector();
				U2A_DynArray lines = new U2A_DynArray(db, response.toString());
				// Lines are counted and extracted from 1, and each line gives field 1 as the id
				// passed to the fail over call and field 2 as the displayed name.
				int n = lines.dcount(db.marks[1]);
				for(int i=1; i<=n; i++) {
					RepSysInfo sysInfo = new RepSysInfo(lines.extract(i, 1, 0).toString(),
							lines.extract(i, 2, 0).toString(), "");
					allSys.addElement(sysInfo);
				}
				tblSys.resetData(allSys);
				// The selection is cleared, and OK is disabled below, so a row must be picked
				// again after every reload.
				tblSys.clearSelection();
			}
			showStatus("");
			btnOK.setEnabled(false);
		}

		private void do_OK()
		{
			if(tblSys.getSelectedRow()>=0) {
				RepSysInfo sysInfo = (RepSysInfo)tblSys.getSelectedData();

				showStatus("Failing over...");
				// After the call, the list is reloaded whether or not the fail over succeeded.
				if(repRpcCall(206, sysInfo.id, null) != 0) {
					UDA_Utilities.reportError(dialogTitle, "The fail over has failed");
				} else {
					UDA_Utilities.reportInformation(dialogTitle, "The fail over has completed");
				}
				showStatus("");
				btnOK.setEnabled(false);
				LoadFailoverSystems();
			}
		}

		// need this method to activate the changeListener
		protected void setButtonStatus()
		{
		}

	} // end class RepFailOverAdmin

	class RepSyncAdmin extends PubSubDetail {
		private JLabel				lbSys;
		private U2A_TextField		txtSys;
		private JButton				btnSync, btnClose, btnHelp;

		public RepSyncAdmin(Frame prntFrame, String title)
		{
			super(prntFrame, title, false);

			getContentPane().add(setupPane());
			// setButtonStatus runs after the load, so Sync starts disabled when the load failed
			// and txtSys is still empty.
			LoadHotSystems();
			setResizable(true);
			setButtonStatus();
		}

		private JPanel setupPane()
		{
			// set up the components
			lbSys  = new JLabel("Hot Standby System ");
			txtSys = new U2A_TextField(15);
			// The field is only for display; its text is set from the server and never typed by
			// the user.
			txtSys.setEnabled(false);
			txtSys.setEditable(false);

			// command buttons
			btnSync = new JButton("Sync Up...");
			// The label differs from the command tested in the listener, so the command is set
			// explicitly; the other buttons use their label text as the command.
			btnSync.setActionCommand("Sync");
			btnClose = new JButton("Close");
			btnHelp = new JButton("Help");

			JPanel controlPane = new JPanel(new GridLayout(0, 1, 0, 5));
			controlPane.add(btnSync);
			controlPane.add(btnClose);
			controlPane.add(btnHelp);
			JPanel btnPane = new JPanel(new BorderLayout());
			btnPane.setBorder(BorderFactory.
					createEmptyBorder(0, 10, 0, 0));
			btnPane.add(controlPane, BorderLayout.NORTH);

			JPanel txtPanel = new JPanel(new BorderLayout());
			txtPanel.add(lbSys, BorderLayout.WEST);
			txtPanel.add(txtSys, BorderLayout.CENTER);
			JPanel tblPanel = new JPanel(new BorderLayout());
			tblPanel.add(txtPanel, BorderLayout.NORTH);
			JPanel topPanel = new JPanel(new BorderLayout());
			topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			topPanel.add (tblPanel, BorderLayout.CENTER);
			topPanel.add (btnPane, BorderLayout.EAST);

			// set up the anonymous event handler
				addWindowListener(
						new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								setVisible(false);
							}

							@Override
							public void windowOpened(WindowEvent e) {
								btnClose.requestFocus();
							}
						});

				ActionListener actionListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String command = e.getActionCommand();
						if(command.equals("Sync")) {
							do_SyncUp();
						} else if(command.equals("Close")) {
							setVisible(false);
							dialogReturn = -1;
						} else if(command.equals("Help")) {
							db.showHelpTopic("Reconciling the Hot Backup with the Publisher");
						}
					}
				};
				btnSync.addActionListener(actionListener);
				btnClose.addActionListener(actionListener);
				btnHelp.addActionListener(actionListener);
				return topPanel;
		}

		private void LoadHotSystems()
		{
			StringBuffer response = new StringBuffer();

			// get the repInfo dynamic array from the server
			showStatus("Getting system information...");
			if(repRpcCall(197, "3", response) != 0) {
				UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
			} else {
				U2A_DynArray lines = new U2A_DynArray(db, response.toString());
				// Field 2 of the first line holds the hot standby system name; further lines are
				// ignored.
				txtSys.setText(lines.extract(1, 2, 0).toString());
			}
			showStatus("");
		}

		private void do_SyncUp()
		{
			StringBuffer response = new StringBuffer();

			// get the repInfo dynamic array from the server
			showStatus("Synchronizing system...");
			// The system name is fetched again from the server at click time rather than read from
			// txtSys, so the command uses the current server value.
			if(repRpcCall(197, "3" , response) != 0) {
				UDA_Utilities.reportError(dialogTitle, "The fail over has failed");
			} else {
				U2A_DynArray lines = new U2A_DynArray(db, response.toString());

				String sysname = lines.extract(1, 2, 0).toString();
				// The command is wrapped in single quotes, so a name holding a single quote,
				// newline or carriage return is refused before the command string is built.
				if(sysname.indexOf('\'') >= 0 || sysname.indexOf('\n') >= 0 || sysname.indexOf('\r') >= 0) {
					UDA_Utilities.reportError(dialogTitle, "Invalid system name: " + sysname);
				} else {
					String cmd = db.G_OSExec + " '" + db.G_UVHome +
					"/bin/uvdrupdd -sp " + quoteShellArg(sysname) + "'";

					UVA_RunCommand runner = new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, cmd, null, 400);
					runner.pack();
					runner.setLocationRelativeTo(UDA_Utilities.mainFrame);
					runner.setVisible(true);
				}
			}

			showStatus("");
		}

		// wraps a value in double quotes so the shell passes it as one argument
		private String quoteShellArg(String s)
		{
			StringBuffer sb = new StringBuffer("\"");
			for(int i=0; i<s.length(); i++) {
				char c = s.charAt(i);
				if(c == '\\' || c == '"' || c == '$' || c == '`') sb.append('\\');
				sb.append(c);
			}
			sb.append('"');
			return sb.toString();
		}

		// need this method to activate the changeListener
		protected void setButtonStatus()
		{
			if(txtSys.getText().length()>0) btnSync.setEnabled(true);
			else btnSync.setEnabled(false);
		}
	} // end class RepSyncAdmin

	class RepSysInfo extends UDA_AbsData {
		public String id;
		public String sysname;
		public String freq;
		RepSysInfo(String id, String sysname, String freq)
		{
			this.id = id;
			this.sysname = sysname;
			this.freq = freq;
		}

		public Object elementAt(int col)
		{
			// Column 0 is the system name and column 1 the frequency; any other column gives null.
			return col==0?sysname:col==1?freq:null;
		}

		/**
		 * Rows are read-only, so edits are ignored.
		 */
		public void setElementAt(int col, Object obj)
		{
		}
	}

	class AcctPubWrapper {
		public UVA_AccountRep acct;
		public UVA_AccountRep pubAcct;

		public AcctPubWrapper(UVA_AccountRep acct)
		{
			this.acct = acct;
			pubAcct = null;
		}

		// creates a new AccountRep object based on acct and adds
		//  only publish files to pubAcct
		public void generatePubAcct()
		{
			int i;

			// A new account is built on every call, replacing any earlier pubAcct and passing it
			// the same file objects held by acct.
			pubAcct = new UVA_AccountRep(acct.name);
			for(i=0; i<acct.regSize(); i++) {
				UVA_FileRep file = (UVA_FileRep)acct.elementAt(i);
				// Only files with RepState 1 are kept; files in any other state are left out.
				if(file.RepState == 1) pubAcct.addFile(file);
			}
			for(i=0; i<acct.mdSize(); i++) {
				UVA_MDFileRep file = (UVA_MDFileRep)acct.mdElementAt(i);
				if(file.RepState == 1) pubAcct.addMDFile(file);
			}
		}

		/**
		 * Shows the same text as the wrapped account, so lists of wrappers display like lists of
		 * accounts.
		 */
		public String toString()
		{
			return acct.toString();
		}
	}	// end class AcctPubWrapper

	class AcctSubWrapper {
		public UVA_AccountRep acct;
		public UVA_AccountRep subAcct;

		public AcctSubWrapper(UVA_AccountRep acct)
		{
			this.acct = acct;
			subAcct = null;
		}

		// creates a new AccountRep object based on acct and adds
		//  only subscribe files to subAcct
		public void generateSubAcct()
		{
			int i;

			// A new account is built on every call, replacing any earlier subAcct.
			subAcct = new UVA_AccountRep(acct.name);
			for(i=0; i<acct.regSize(); i++) {
				UVA_FileRep file = (UVA_FileRep)acct.elementAt(i);
				// Only files with RepState 2 are kept.
				if(file.RepState == 2) subAcct.addFile(file);
			}
			for(i=0; i<acct.mdSize(); i++) {
				UVA_MDFileRep file = (UVA_MDFileRep)acct.mdElementAt(i);
				if(file.RepState == 2) subAcct.addMDFile(file);
			}
		}

		public String toString()
		{
			return acct.toString();
		}
	} // end class AcctSubWrapper

} // end class UVA_Replication
