package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter {

	/**
	 * Base for modal detail dialogs; getValue reports 0 for OK, 2 for Cancel, -1 for window close,
	 * and isChanged whether the server data changed.
	 */
	class PubSubDetail extends JDialog {
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;

		// 0: ok, 2:cancel, -1: close
		public PubSubDetail(Frame owner, String title, boolean modal) {
			super(owner, title, modal);
			dialogTitle = title;
		}

		public int getValue() {
			return dialogReturn;
		}

		public boolean isChanged() {
			return dtChanged;
		}

		/**
		 * Hook that subclasses override to enable or disable their buttons as input changes.
		 */
		protected void setButtonStatus() {}

		/**
		 * Sends every document change, including attribute changes, to setButtonStatus.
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
				setButtonStatus();
			}
		}
	}

	class RepSysDetail extends PubSubDetail {
		/**
		 * The first entry is the default selection for a new system.
		 */
		String[] versions = { "72", "71", "61", "60" };

		private JLabel lbSysname, lbHostname, lbAddr, lbDHCP, lbVersion, lbAuto,
		lbSync, lbLoginCheck, lbTimeout, lbExceptionAction;
		private U2A_TextField txtSysname, txtHostname, txtAddr;
		private JCheckBox chkDHCP;
		private JComboBox cboVersion;
		private UDA_Spinner spSync;
		private JRadioButton rbAutoYes, rbAutoNo;
		private UDA_Spinner spTimeout;
		private JPanel timep;
		private PathBrowser bt_Browse;
		private U2A_TextField txtExceptionAction;
		private JCheckBox chkAuthorization;
		private boolean showDHCP;
		private JButton btnOK, btnCancel, btnHelp;
		private Vector allSys;
		private RepSysInfo repsys;	// null if it is to add a new physical system
		private String chkedHostname = "", chkedVersion = "";
		
		public RepSysDetail(Frame owner, String title, RepSysInfo sys, Vector allSys) {
			super(owner, title, true);
			this.repsys = sys;
			this.allSys = allSys;
			showDHCP = true;

			// init components
			int i_gap = 5;
			lbSysname = new JLabel("System ID: ");
			lbHostname = new JLabel("Host Name: ");
			lbAddr = new JLabel("Address: ");
			lbDHCP = new JLabel("  DHCP: ");
			lbVersion = new JLabel("Version: ");
			lbAuto = new JLabel("Auto Resume: ");
			lbSync = new JLabel("Sync Interval: ");
			lbLoginCheck = new JLabel("Connect Authorization: ");
			lbTimeout = new JLabel("Timeout: ");
			lbExceptionAction = new JLabel("Exception Action: ");
			txtSysname = new U2A_TextField(20);
			txtSysname.setToolTipText("Enter unique id for the system");
			txtHostname = new U2A_TextField(20);
			txtHostname.setToolTipText("Enter host name or ip address");
			txtAddr = new U2A_TextField(20);
			chkDHCP = new JCheckBox();
			chkDHCP.setToolTipText("Check if this system is DHCP enabled");
			cboVersion = new JComboBox(versions);
			rbAutoYes = new JRadioButton("Yes", true);
			rbAutoNo = new JRadioButton("No", false);
			ButtonGroup autoGroup = new ButtonGroup();
			autoGroup.add(rbAutoYes);
			autoGroup.add(rbAutoNo);
			JPanel rbPanel = new JPanel(new GridLayout(1, 0, i_gap, 0));
			rbPanel.add(rbAutoYes);
			rbPanel.add(rbAutoNo);
			spSync = new UDA_Spinner(0, 5);
			JPanel spSyncPanel = new JPanel(new BorderLayout());
			spSyncPanel.add(spSync, BorderLayout.CENTER);
			spSyncPanel.add(new JLabel("  minutes"), BorderLayout.EAST);
			chkAuthorization = new JCheckBox();
			chkAuthorization.setToolTipText("Check if the remote system should be authorized");
			spTimeout = new UDA_Spinner(0, 5);
			
			timep = new JPanel(new BorderLayout());
			timep.add(spTimeout, BorderLayout.CENTER);
			timep.add(new JLabel("  seconds"), BorderLayout.EAST);
			bt_Browse = new PathBrowser(db, db.G_UVHome, 2);
			txtExceptionAction = bt_Browse.pathField;
			txtExceptionAction.setToolTipText("Specify an action to be taken when a group exception occurs.\n" +
					"It is either a shell script for Unix or a batch program for Windows.");
			// add listeners
			DocumentListener dl = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) { setStatus(e); }
				public void insertUpdate(DocumentEvent e) { setStatus(e); }
				public void removeUpdate(DocumentEvent e) { setStatus(e); }

				private void setStatus(DocumentEvent e) {
					setButtonStatus();
				}
			};
			txtSysname.getDocument().addDocumentListener(dl);
			txtHostname.getDocument().addDocumentListener(dl);
			txtAddr.getDocument().addDocumentListener(dl);
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setButtonStatus();
				}
			};
			rbAutoYes.addActionListener(al);
			rbAutoNo.addActionListener(al);
			al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// DHCP forces Auto Resume to No; clearing DHCP does not switch it back.
					if (chkDHCP.isSelected())
						rbAutoNo.setSelected(true);
					setButtonStatus();
				}
			};
			chkDHCP.addActionListener(al);
			al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in a text field acts as OK, but only while OK is enabled.
					if (btnOK.isEnabled()) btnOK.doClick();
				}
			};
			txtSysname.addActionListener(al);
			txtHostname.addActionListener(al);
			txtAddr.addActionListener(al);

			// set up the main dialog
			JPanel mp = new JPanel(new BorderLayout());
			JPanel lp = new JPanel(new GridLayout(0, 1, 0, i_gap));
			JPanel cp = new JPanel(new GridLayout(0, 1, 0, i_gap));
			lp.add(lbSysname);
			lp.add(lbHostname);
			lp.add(lbVersion);
			lp.add(lbAuto);
			lp.add(lbSync);
			if (showDHCP) lp.add(lbLoginCheck);
			lp.add(lbTimeout);
			lp.add(lbExceptionAction);
			JPanel hostPanel = new JPanel(new BorderLayout());
			hostPanel.add(txtHostname, BorderLayout.CENTER);
			if (showDHCP) {
				JPanel dhcpPanel = new JPanel(new BorderLayout());
				dhcpPanel.add(lbDHCP, BorderLayout.WEST);
				dhcpPanel.add(chkDHCP, BorderLayout.EAST);
				hostPanel.add(dhcpPanel, BorderLayout.EAST);
			}
			cp.add(txtSysname);
			cp.add(hostPanel);
			cp.add(cboVersion);
			cp.add(rbPanel);
			cp.add(spSyncPanel);
			if (showDHCP) cp.add(chkAuthorization);
			cp.add(timep);
			cp.add(bt_Browse);
			mp.add(cp, BorderLayout.CENTER);
			mp.add(lp, BorderLayout.WEST);
			JPanel mainp = new JPanel(new BorderLayout());
			mainp.add(mp, BorderLayout.NORTH);

			// set up the right side of the screen
			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");
			JPanel panelPanel = new JPanel(new GridLayout(0, 1, 0, i_gap));
			panelPanel.add(btnOK);
			panelPanel.add(btnCancel);
			panelPanel.add(btnHelp);
			JPanel eastPanel = new JPanel(new BorderLayout());
			eastPanel.add(panelPanel, BorderLayout.NORTH);
			eastPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			// add the rest of listeners
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					// Closing the window reports -1, distinct from Cancel's 2.
					dialogReturn = -1;
				}
				public void WindowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (do_OK()) {
						setVisible(false);
						// 0 is set only after do_OK succeeds; a failure leaves the dialog showing.
						dialogReturn = 0;
					}
				}
			});
			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setVisible(false);
					dialogReturn = 2;
				}
			});
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					db.showHelpTopic("System Details Dialog Box");
				}
			});

			// populate the major panel
			JPanel op = new JPanel(new BorderLayout());
			op.add(mainp, BorderLayout.CENTER);
			op.add(eastPanel, BorderLayout.EAST);
			op.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getContentPane().add(op);

			// Timeout and exception action apply only to UD71 servers, so they are hidden
			// otherwise.
			if (! db.isUD71()) {
				timep.setVisible(false);
				lbTimeout.setVisible(false);
				lbExceptionAction.setVisible(false);
				bt_Browse.setVisible(false);
			}
			if (sys != null) {
				txtSysname.setText(sys.id);
				txtHostname.setText(sys.hostname);
				txtAddr.setText(sys.addr);
				cboVersion.setSelectedItem(sys.version);
				if (sys.autoresume) {
					rbAutoYes.setSelected(true);
				} else {
					rbAutoNo.setSelected(true);
				}
				spSync.setValue(sys.syncintval);
				chkDHCP.setSelected(sys.dhcp);

				chkAuthorization.setSelected(sys.authorization);

				// Timeout and exception action are loaded only when shown, which the UD71 check
				// above decides.
				if (lbTimeout.isVisible()) {
					spTimeout.setValue(sys.timeout);
					txtExceptionAction.setText(sys.exceptionAction);
				}
				showStatus("");
				// The system id identifies an existing system, so it cannot be changed while
				// editing.
				txtSysname.setEditable(false);
				btnOK.setEnabled(true);
				bCreate = false;
				// New systems keep every option enabled until the host name loses focus or the
				// version changes.
				enableFields();
			} else {
				bCreate = true;
			}
			setButtonStatus();
			// Added after the fields are filled in, so the setSelectedItem call above does not
			// trigger enableFields; the existing-system branch calls it explicitly instead.
			cboVersion.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enableFields();
				}
			});
			txtHostname.addFocusListener(new FocusListener() {				
				public void focusGained(FocusEvent e) {
					
				}
				
				public void focusLost(FocusEvent e) {
					enableFields();					
				}
			});
		}

		/**
		 * OK needs both a system id and a host name; the text is not trimmed, so spaces count.
		 */
		protected void setButtonStatus() {
			if ((txtSysname.getText().length() == 0) || (txtHostname.getText().length() == 0))
				btnOK.setEnabled(false);
			else
				btnOK.setEnabled(true);
		}

		private void enableFields(boolean enable) {
			lbAuto.setEnabled(enable);
			rbAutoNo.setEnabled(enable);
			rbAutoYes.setEnabled(enable);
			lbSync.setEnabled(enable);
			spSync.setEnabled(enable);
			lbLoginCheck.setEnabled(enable);
			chkAuthorization.setEnabled(enable);
			lbTimeout.setEnabled(enable);
			spTimeout.setEnabled(enable);
			lbExceptionAction.setEnabled(enable);
			txtExceptionAction.setEnabled(enable);
		}
		
		private void enableFields() {
			String hostname = txtHostname.getText().trim();
			String version = (String)cboVersion.getSelectedItem();
			// Before UD72, or while the host name or version is blank, nothing is asked of the
			// server and every option stays enabled.
			if (! db.isUD72() || hostname.length() <= 0 || version.length() <= 0) {
				enableFields(true);
				return;
			}
			// Skip the server call when this host name and version were already checked, since
			// focus loss and version changes fire often. The pair is recorded before the call, so
			// a failed call is not repeated either.
			if (chkedHostname.equals(hostname) && chkedVersion.equals(version)) return;
			boolean local = checkLocalHostname(hostname, version);
			// A local host disables the auto resume, sync, authorization, timeout and exception
			// action controls.
			enableFields(! local);
		}
		
		
		private boolean checkLocalHostname(String hostname, String version) {
			if (! db.isUD72()) return false;
			chkedHostname = hostname;
			chkedVersion = version;
			StringBuffer errmsg = new StringBuffer();
			int rt = repRpcCall(368, 
					hostname + db.marks[1] + version, errmsg);
			if (rt != 0) return false;
			// Any nonzero return code counts as not local; otherwise a reply starting with "1"
			// means local.
			return errmsg.toString().startsWith("1");
		}
		
		private boolean validateHostname(String hostname) {
			// ask the server whether the host name is valid
			StringBuffer errmsg = new StringBuffer();
			int rt = repRpcCall(362,
					hostname, errmsg);
			if (rt != 0) return false;
			boolean valid = false;
			
			try
			{
				// The reply must parse as an integer; zero, or anything unparsable, counts as
				// invalid.
				int nValid = Integer.parseInt(errmsg.toString());
				if (nValid == 0)
					valid = false;
				else
					valid = true;
			}
			catch (Exception ex)
			{
				valid = false;
			}
			
			if (!valid)
			{
				// An invalid host can still be saved if the user agrees; the answer becomes the
				// result.
				return UDA_Utilities.askDialog(dialogTitle, 
						"Invalid host name or the machine is not reachable.\nDo you want to save this system definition anyway?");
			}
			
			return true;
		}

		private boolean do_OK() {
			boolean fSuccess = true;
			String sysname = txtSysname.getText(), hostname = txtHostname.getText();
			// The duplicate id check runs only when creating, and compares ids exactly, so case
			// differences pass. A null allSys skips it.
			if (bCreate) {
				if (allSys != null)
					for (int i = 0; i < allSys.size(); i ++)
						if (((RepSysInfo)allSys.elementAt(i)).id.equals(sysname)) {
							UDA_Utilities.reportError(dialogTitle, "The system already exists");
							return false;
						}
				if (validateHostname(hostname)) {
					RepSysInfo sysinfo = new RepSysInfo(sysname, hostname,
							txtAddr.getText(), (String)cboVersion.getSelectedItem(),
							rbAutoYes.isSelected() ? "1" : "0", spSync.getValue(),
							"n",
							chkDHCP.isSelected() ? "1" : "0",
									chkAuthorization.isSelected() ? "1" : "0", "", "", spTimeout.getValue(), txtExceptionAction.getText());
					StringBuffer errmsg = new StringBuffer();
					showStatus("Adding new system...");
					// The same call 353 serves both adding and updating a system.
					int rt = repRpcCall(353, sysinfo.toStringFull(db.isUD71()), errmsg);
					if (rt != 0) {
						UDA_Utilities.reportError(dialogTitle, "Unable to add system.\nError message: " + errmsg.toString());
						fSuccess = false;
					} else
						dtChanged = true;
				} else {
					// Returning false keeps the dialog open with the host name selected for
					// retyping.
					txtHostname.selectAll();
					txtHostname.requestFocus();
					fSuccess = false;
				}
			} else {
				if (validateHostname(hostname)) {
					RepSysInfo sysinfo = new RepSysInfo(sysname, hostname,
							txtAddr.getText(), (String)cboVersion.getSelectedItem(),
							rbAutoYes.isSelected() ? "1" : "0", spSync.getValue(),
							"n",
							chkDHCP.isSelected() ? "1" : "0",
									chkAuthorization.isSelected() ? "1" : "0", "", "", spTimeout.getValue(), txtExceptionAction.getText());

					StringBuffer errmsg = new StringBuffer();
					showStatus("Updating system details...");
					int rt = repRpcCall(353, sysinfo.toStringFull(db.isUD71()), errmsg);

					if (rt != 0) {
						UDA_Utilities.reportError(dialogTitle, "Unable to change system details.\nError message: " + errmsg.toString());
						fSuccess = false;
					} else
						dtChanged = true;
				} else {
					txtHostname.selectAll();
					txtHostname.requestFocus();
					fSuccess = false;
				}
			}
			// reconfigure only if a system's details were changed
			if (dtChanged) {
				StringBuffer errmsg = new StringBuffer();
				int rt = repRpcCall(360, "reconfig", errmsg);

				if (rt != 0) {
						UDA_Utilities.reportError(dialogTitle, "Unable to change system details.\nError message: " + errmsg.toString());
				}
			}

			showStatus("");
			return fSuccess;
		}
	}
}
