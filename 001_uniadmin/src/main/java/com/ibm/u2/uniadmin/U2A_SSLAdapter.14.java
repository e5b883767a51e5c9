package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Base panel that gives the nested SSL panels and dialogs access to the database connection in db.
 */
public abstract class U2A_SSLAdapter extends UDA_Panel {
	private int gap;
	protected UDA_Database db;

	class TelnetSSLConfig extends JPanel {

		JComboBox cboAcct;
		U2A_TextField txtAcctPath;

		JComboBox cboSCR;
		U2A_TextField txtPass;

		JButton btnUpdate;

		public TelnetSSLConfig() {
			JPanel northPane = new JPanel(new BorderLayout());
			northPane.add(setupPane(), BorderLayout.WEST);

			setLayout(new BorderLayout());
			this.add(northPane, BorderLayout.NORTH);

			// Must run after setupPane(), which creates the fields and button this check reads;
			// called earlier it would throw a NullPointerException.
			setButtonStatus();
		}

		JPanel setupPane() {
			cboAcct = new JComboBox((Vector) db.getAccountNames());
			// Starts with no account chosen, so the path stays empty and Update starts disabled.
			// The listener is added afterwards, so this does not fire it.
			cboAcct.setSelectedIndex(-1);
			cboAcct.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String acctName = (String)((JComboBox)e.getSource()).getSelectedItem();
					// The selection can be null when nothing is chosen; the path lookup is
					// skipped, but the button state is still refreshed.
					if (acctName != null) {
						String acctPath = getAccountPath(acctName);
						txtAcctPath.setText(acctPath);
						loadSCRRecords(acctPath);
					}
					setButtonStatus();
				}
			});
            txtAcctPath = new U2A_TextField(15);
			// Read-only because it is filled only from the chosen account.
			txtAcctPath.setEditable(false);
			JPanel p1 = new JPanel(new BorderLayout());
			p1.add(txtAcctPath, BorderLayout.CENTER);
			p1.add(new JLabel("  Path  "), BorderLayout.WEST);
			JPanel p3 = new JPanel(new BorderLayout());
			p3.add(p1, BorderLayout.CENTER);
			p3.add(cboAcct, BorderLayout.WEST);

			JPanel p2 = new JPanel(new BorderLayout());
			p2.add(p3, BorderLayout.SOUTH);
			p2.add(new JLabel("SCR Database"), BorderLayout.NORTH);

			cboSCR = new JComboBox();
			p1 = new JPanel(new BorderLayout());
			p1.add(cboSCR, BorderLayout.SOUTH);
			p1.add(new JLabel("SCR Record"), BorderLayout.NORTH);

			txtPass = new U2A_TextField(10);
			JPanel p4 = new JPanel(new BorderLayout());
			p4.add(txtPass, BorderLayout.EAST);
			JPanel p5 = new JPanel(new BorderLayout());
			p5.add(p4, BorderLayout.SOUTH);
			p5.add(new JLabel("Password Seed"), BorderLayout.NORTH);

			JPanel fieldsPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			fieldsPanel.add(p2);
			fieldsPanel.add(p1);
			fieldsPanel.add(p5);

			p1 = new JPanel(new BorderLayout());
			btnUpdate = new JButton("Update");
			btnUpdate.setMnemonic('U');
			p2 = new JPanel(new GridLayout(0, 1, 0, gap));
			p2.add(btnUpdate);
			p1.add(p2, BorderLayout.NORTH);
			p1.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));

			JPanel updatePanel = new JPanel(new BorderLayout());
			updatePanel.add(fieldsPanel, BorderLayout.CENTER);
			updatePanel.add(p1, BorderLayout.EAST);

			updatePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return updatePanel;
		}

		private void loadSCRRecords(String acctPath) {
		}

		/**
		 * Update is enabled only when there is an account path, a non-empty password seed and a
		 * selected SCR record.
		 */
		protected void setButtonStatus() {
			if (txtAcctPath.getText().length() > 0
				&& txtPass.getText().length() > 0
				&& cboSCR.getSelectedIndex() >= 0)
				btnUpdate.setEnabled(true);
			else
				btnUpdate.setEnabled(false);
		}

	}

	class CertificateDetails extends U2A_CommonDialog {
		JButton btnOK;

		public CertificateDetails(Frame frame, String title, String text) {
			super(frame, title, true);

			UDA_TextArea taCert = new UDA_TextArea(20, 70);
			taCert.getTextArea().setText(text);

			btnOK = new JButton("OK");
			btnOK.setMnemonic('O');
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					dispose();
				}
			});

			JPanel p1 = new JPanel(new BorderLayout());
			p1.add(btnOK, BorderLayout.NORTH);
			p1.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			JPanel mainPane = new JPanel(new BorderLayout());
			mainPane.add(taCert, BorderLayout.CENTER);
			mainPane.add(p1, BorderLayout.EAST);
			mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(mainPane);
		}
	}

	private class CreateCertificate extends U2A_CommonDialog {
		PathBrowser txtCertResult;

		JPasswordField txtPrivPass;

		private void showCertificate() {
			StringBuffer parms = new StringBuffer();
			// The parameters are the certificate path and "1", separated by db.marks[1].
			parms.append(txtCertResult.getText()).append(db.marks[1]);
			parms.append(String.valueOf(1));
			// receives the certificate details on success, the error text on failure
			StringBuffer errmsg = new StringBuffer();
			// The operation code depends on db.isUV(); any nonzero result is treated as failure.
			if (db.operateGeneric(
				db.isUV() ? 284 : 406,
				(parms.toString()),
				errmsg)
				!= 0) {
				UDA_Utilities.reportError(
					"Showing certificate - " + db.toStringWithoutVersion(),
					"Failed to get certificate details.\nError message: "
						+ errmsg.toString());
			} else {
				CertificateDetails ce =
					new CertificateDetails(
						UDA_Utilities.mainFrame,
						"Showing ceritificate - " + db.toStringWithoutVersion(),
						errmsg.toString());
				ce.pack();
				ce.setLocationRelativeTo(UDA_Utilities.mainFrame);
				// The dialog is modal, so this blocks until OK disposes it.
				ce.setVisible(true);
			}
		}

		public void resetPasswordFields() {
			txtPrivPass.setText(null);
		}
	}

}
