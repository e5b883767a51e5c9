package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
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
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter {

	/**
	 * Base for the modal detail dialogs. Callers read getValue() and isChanged() after the dialog
	 * hides.
	 */
	class PubSubDetail extends JDialog {
		protected boolean	bCreate;
		protected String	dialogTitle;
		/**
		 * Set when the dialog hides: -1 when the window is closed, 0 after OK succeeds, 2 on
		 * Cancel.
		 */
		protected int		dialogReturn;
		protected boolean	dtChanged = false;

		public PubSubDetail(Frame frame, String dialogTitle, boolean modal) {
			super(frame, dialogTitle, modal);
			this.dialogTitle = dialogTitle;
		}

		public int getValue() {
			return dialogReturn;
		}

		public boolean isChanged() {
			return dtChanged;
		}

		// Subclasses enable or disable their buttons here
		protected void setButtonStatus() {
		}

		/**
		 * Sends every document change to the outer dialog's setButtonStatus, so a subclass
		 * override decides the button state.
		 */
		class myDocumentListener implements DocumentListener {
			public void changedUpdate(DocumentEvent e) {
				setStatus(e);
			}

			public void insertUpdate(DocumentEvent e) {
				setStatus(e);
			}

			public void removeUpdate(DocumentEvent e) {
				setStatus(e);
			}

			private void setStatus(DocumentEvent e) {
				PubSubDetail.this.setButtonStatus();
			}
		}
	}

	protected class RepSysInfo extends UDA_AbsData {
		public String		id;
		public String		hostname;
		public String		addr;
		public String		version;
		public Boolean		autoresume;
		public int			syncintval;
		public Integer		syncInt;
		public boolean		isLocal;
		public Boolean		dhcp;
		public Boolean		authorization;
		public String		loginName;
		public String		loginPasswd;
		public int			timeout;
		public Integer		timeoutInt;
		public String		exceptionAction;

		/**
		 * Each flag is read from its first character only, so empty or null flag strings throw.
		 * autoresume, dhcp and authorization count as true when that character is '1', 'y' or 't'
		 * in any case, so "Yes", "TRUE" and "1" all give true. isLocal is not lowercased, so only
		 * a lowercase 'y' makes it true.
		 */
		RepSysInfo(String id, String hostname, String addr, String version, String autoresume, String isLocal,
				   String dhcp, String authorization, String loginName, String loginPasswd) {
			this.id = id;
			this.hostname = hostname;
			this.addr = addr;
			this.version = version;

			// system has auto-resume option turned on?
			char ar = autoresume.toLowerCase().charAt(0);
			if ((ar == '1') || (ar == 'y') || (ar == 't'))
				this.autoresume = new Boolean(true);
			else
				this.autoresume = new Boolean(false);

			// local system?
			if (isLocal.charAt(0) == 'y')
				this.isLocal = true;
			else
				this.isLocal = false;

			// system uses dhcp?
			ar = dhcp.toLowerCase().charAt(0);
			if ((ar == '1') || (ar == 'y') || (ar == 't'))
				this.dhcp = new Boolean(true);
			else
				this.dhcp = new Boolean(false);

			// system has authorization setup?
			ar = authorization.toLowerCase().charAt(0);
			if ((ar == '1') || (ar == 'y') || (ar == 't'))
				this.authorization = new Boolean(true);
			else
				this.authorization = new Boolean(false);

			this.loginName = loginName;
			this.loginPasswd = loginPasswd;
		}

		/**
		 * A sync interval or timeout that does not parse as an int becomes 0. For example, "" or
		 * "abc" gives 0 and "30" gives 30.
		 */
		RepSysInfo(String id, String hostname, String addr, String version,
				   String autoresume, String syncintval, String isLocal,
				   String dhcp, String authorization, String loginName, String loginPasswd, String timeout, String exceptionAction) {
			this(id, hostname, addr, version, autoresume, isLocal, dhcp, authorization, loginName, loginPasswd);

			try {
				this.syncintval = Integer.parseInt(syncintval);
			} catch (Exception e) {
				this.syncintval = 0;
			}
			// The Integer copies are what elementAt and toStringFull use, so they must be set
			// whenever the ints change.
			this.syncInt = new Integer(this.syncintval);

			try {
				this.timeout = Integer.parseInt(timeout);
			} catch (Exception e) {
				this.timeout = 0;
			}
			this.timeoutInt = new Integer(this.timeout);

			this.exceptionAction = exceptionAction;

		}

		/**
		 * The int values are stored as given, with no range check.
		 */
		RepSysInfo(String id, String hostname, String addr, String version,
				   String autoresume, int syncintval, String isLocal,
				   String dhcp, String authorization, String loginName, String loginPasswd, int timeout, String exceptionAction) {
			this(id, hostname, addr, version, autoresume, isLocal, dhcp, authorization, loginName, loginPasswd);

			this.syncintval = syncintval;
			this.syncInt = new Integer(this.syncintval);

			this.timeout = timeout;
			this.timeoutInt = new Integer(this.timeout);

			this.exceptionAction = exceptionAction;
		}

		/**
		 * Column order for table display. Column 2 is the dhcp flag, not addr. Indexes outside 0
		 * to 8 return null.
		 */
		public Object elementAt(int i) {
			switch (i) {
				case 0: // id
					return this.id;
				case 1: // hostname
					return this.hostname;
				case 2: // flag indicates dhcp is set
					return this.dhcp;
				case 3: // version
					return this.version;
				case 4: // autoresume flag
					return this.autoresume;
				case 5:
					return this.syncInt;
				case 6: // authorization flag
					return this.authorization;
				case 7: 
					return this.timeoutInt;
				case 8:
					return this.exceptionAction;
					
				default:
					return null;
			}
		}

		public void setElementAt(int i, Object o) {
		}

		/**
		 * Builds one KEY=value line per field. Flags are written as 1 or 0, e.g.
		 * "AUTORESUME=1\nSYNCINTVAL=30\n". TIMEOUT is added only when timeoutSupported is true.
		 * EXCEPTION_ACTION is added only then, and only when it is non-empty.
		 */
		public String toStringFull(boolean timeoutSupported) {
			return "SYSTEM=" + this.id + "\n" + "HOSTNAME=" +
						this.hostname + "\n" + "VERSION=" + this.version + "\n" +
							"AUTORESUME=" + (this.autoresume.booleanValue()? "1" : "0") + "\n" +
								"SYNCINTVAL=" + this.syncInt + "\n" + "DHCP=" + (this.dhcp.booleanValue()?"1":"0") +
									"\n" + "AUTHORIZATION=" + (this.authorization.booleanValue()?"1":"0") + "\n" +
									(timeoutSupported ? ("TIMEOUT=" + this.timeoutInt + "\n" + 
											(((this.exceptionAction != null) && (this.exceptionAction.length() > 0))?("EXCEPTION_ACTION=" + this.exceptionAction + "\n"):"")):"");
		}
		
		public String toString() {
			return id;
		}
	}

	/**
	 * Edits the login name and password used to reach a replication system.
	 */
	class RepSysConnection extends PubSubDetail {
		// Labels
		private JLabel lbLoginName;
		private JLabel lbPasswd;
		private JLabel lbRePasswd;

		// Text fields
		private U2A_TextField txtLoginName;
		private JPasswordField txtPasswd;
		private JPasswordField txtRePasswd;

		// Buttons
		private JButton btnOK;
		private JButton btnCancel;
		private JButton btnHelp;

		// Information
		private Vector allSys;
		private RepSysInfo repsys;

		/**
		 * Constructor
		 *
		 * @param _frame Parent frame
		 * @param _title Dialog title
		 */
		public RepSysConnection(Frame _frame,
									String _title,
									RepSysInfo _repsys,
									Vector _allSys) {
			super(_frame, _title, true);
			repsys = _repsys;
			allSys = _allSys;

			int spacing = 5;

			// Create labels and fields
			lbLoginName = new JLabel("Login Name: ");
			lbPasswd = new JLabel("Login Password: ");
			lbRePasswd = new JLabel("Re-enter Password: ");

			txtLoginName = new U2A_TextField(15);
			txtLoginName.setToolTipText("Use this login name to log into remote system");
			txtPasswd = new JPasswordField();
			txtPasswd.setToolTipText("Use this password to log into remote system");
			txtRePasswd = new JPasswordField();
			txtRePasswd.setToolTipText("Re-enter the password, two password must match");

			// Listener for changes
			DocumentListener l = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					setStatus(e);
				}

				public void insertUpdate(DocumentEvent e) {
					setStatus(e);
				}

				public void removeUpdate(DocumentEvent e) {
					setStatus(e);
				}

				private void setStatus(DocumentEvent e) {
					setButtonStatus();
				}
			};
			txtLoginName.getDocument().addDocumentListener(l);
			txtPasswd.getDocument().addDocumentListener(l);
			txtRePasswd.getDocument().addDocumentListener(l);

			// Listener for enter key
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (btnOK.isEnabled())
						btnOK.doClick();
				}
			};
			txtLoginName.addActionListener(al);
			txtPasswd.addActionListener(al);
			txtRePasswd.addActionListener(al);

			// Put all together
			JPanel pInput = new JPanel(new BorderLayout());
			JPanel pLabel = new JPanel(new GridLayout(0, 1, 0, spacing));
			JPanel pText = new JPanel(new GridLayout(0, 1, 0, spacing));

			pLabel.add(lbLoginName);
			pLabel.add(lbPasswd);
			pLabel.add(lbRePasswd);

			pText.add(txtLoginName);
			pText.add(txtPasswd);
			pText.add(txtRePasswd);

			pInput.add(pText, BorderLayout.CENTER);
			pInput.add(pLabel, BorderLayout.WEST);

			JPanel pCenter = new JPanel(new BorderLayout());
			pCenter.add(pInput, BorderLayout.NORTH);

			// Buttons
			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");

			JPanel pButton = new JPanel(new GridLayout(0, 1, 0, spacing));
			pButton.add(btnOK);
			pButton.add(btnCancel);
			pButton.add(btnHelp);

			JPanel pEast = new JPanel(new BorderLayout());
			pEast.add(pButton, BorderLayout.NORTH);
			pEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					dialogReturn = -1;
				}

				public void WindowOpened(WindowEvent e) { 
					btnOK.requestFocus();
				}
			});

			// Listeners for buttons
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = 2;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					db.showHelpTopic("System Details Dialog Box");
				}
			});

			// Assemble the dialog content
			JPanel p = new JPanel(new BorderLayout());
			p.add(pCenter, BorderLayout.CENTER);
			p.add(pEast, BorderLayout.EAST);

			p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getContentPane().add(p);

			// A null repsys puts the dialog in create mode. do_OK reads repsys.id, so OK needs a
			// non-null repsys.
			if (repsys != null) {
				// set fields.
				txtLoginName.setText(repsys.loginName);
				txtPasswd.setText(repsys.loginPasswd);
				txtRePasswd.setText(repsys.loginPasswd);
				showStatus("");
				btnOK.setEnabled(true);
				bCreate = false;
			}
			else
				bCreate = true;
			// Runs after the fields are filled, so the enabled state reflects the loaded passwords
			// and overrides the earlier setEnabled(true).
			setButtonStatus();
		}

		/**
		 * OK is enabled only when both password fields match exactly. Two empty fields also count
		 * as a match.
		 */
		protected void setButtonStatus() {
			String t1 = new String(txtPasswd.getPassword());
			String t2 = new String(txtRePasswd.getPassword());

			if ((t1.length() != t2.length()) || !(t1.equals(t2)))
				btnOK.setEnabled(false);
			else
				btnOK.setEnabled(true);

			return;
		}

		/**
		 * Set the connection
		 */
		private boolean do_OK() {
			StringBuffer sb = new StringBuffer();

			// Build the command
			sb.append("setconnect");
			sb.append(" -user ").append(txtLoginName.getText());
			sb.append(" -passwd ").append(new String(txtPasswd.getPassword()));
			sb.append(" ").append(repsys.id);

			StringBuffer resp = new StringBuffer();
			if (repRpcCall(360, sb.toString(), resp) == 0) {
				dtChanged = true;
				return true;
			}
			else 
				UDA_Utilities.reportError(dialogTitle, "Unable to change connection information.\nError message: " + resp.toString());

			return false;
		}
	}
}
