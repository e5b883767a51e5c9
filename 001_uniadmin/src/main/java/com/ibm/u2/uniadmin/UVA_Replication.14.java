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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class UVA_Replication extends U2A_ReplicationAdapter {
	class PubSubDetail extends JDialog {
		// Base class for the publication and subscription dialog boxes
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;

		public PubSubDetail(Frame frame, String sTitle, boolean boolValue) {
			super(frame, sTitle, boolValue);
			dialogTitle = sTitle;
		}

		// Get the value in dialogReturn
		public int getValue() {
			return dialogReturn;
		}

		public boolean isChanged() {
			return dtChanged;
		}

		protected void setButtonStatus() {
		}

		class myDocumentListener implements DocumentListener {
			// Update the button status whenever the document changes
			public void changedUpdate(DocumentEvent ev) {
				setStatus(ev);
			}

			public void insertUpdate(DocumentEvent ev) {
				setStatus(ev);
			}

			public void removeUpdate(DocumentEvent ev) {
				setStatus(ev);
			}

			/**
			 * All three document events funnel into setButtonStatus, which does nothing here and
			 * is overridden by the subclass dialogs.
			 */
			private void setStatus(DocumentEvent ev) {
				setButtonStatus();
			}
		}
	}

	class PubServer extends UVA_RepAccountGroup {
		int sysid;
		boolean hotstandby;
		public DefaultMutableTreeNode trnode;

		/**
		 * A sysid that is not a number becomes 0. Any non-zero numeric cycletype means hot
		 * standby, and an unparsable one means not hot standby.
		 */
		public PubServer(String pubid, String sysid, String cycletype) {
			super(pubid);
			try {
				this.sysid = Integer.parseInt(sysid);
			} catch (Exception ex) {
				this.sysid = 0;
			}
			try {
				int type = Integer.parseInt(cycletype);
				if (type != 0)
					this.hotstandby = true;
				else
					this.hotstandby = false;
			} catch (Exception ex) {
				this.hotstandby = false;
			}
		}
	}

	class AutoSubAcc extends PubSubDetail {
		private JComboBox cboSystems, cboAccounts;
		private JCheckBox ckbAutoSubDict;
		private JCheckBox ckbAutoSubHotStandby;
		private JButton btnOK, btnSkip;
		private SubscriptionForm subform;
		private String pubBuffer;
		private String title;

		public AutoSubAcc(Frame frame, String sTitle, SubscriptionForm sform) {
			super(frame, sTitle, true);

			subform = sform;
			// Must be assigned before setupPane() runs, because setupPane passes it to
			// loadPubSystemNames.
			title = sTitle;
			getContentPane().add(setupPane());

			// Runs after setupPane() because it reads the combo boxes. With no system selected, OK
			// starts disabled.
			setButtonStatus();
		}

		JPanel setupPane() {
			final int iSpace = 4;
			JPanel cround = new JPanel(new BorderLayout());
			JPanel pnl2, pnl3;

			pnl2 = new JPanel(new GridLayout(0, 1, 0, iSpace));
			pnl3 = new JPanel(new GridLayout(0, 1, 0, iSpace));

			pnl2.add(new JLabel("System  "));
			pnl2.add(new JLabel("Account  "));
			pnl2.add(new JLabel());
			pnl2.add(new JLabel());
			pnl3.add(cboSystems = new JComboBox(loadPubSystemNames(this.title)));
			// Clear the combo box's automatic selection of the first system so the user must pick
			// one. The listeners are added only afterwards, so this does not trigger an account
			// reload.
			cboSystems.setSelectedIndex(-1);
			pnl3.add(cboAccounts = new JComboBox());
			pnl3.add(ckbAutoSubDict = new JCheckBox(" Subscribe Dictionaries"));
			pnl3.add(ckbAutoSubHotStandby = new JCheckBox(" Enable Hot Standby"));
			ckbAutoSubHotStandby.setEnabled(false);

			cround.add(pnl3, "Center");
			cround.add(pnl2, "West");
			cboSystems.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					reloadAutoPubAccounts();
					setButtonStatus();
				}
			});
			cboAccounts.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					setButtonStatus();
				}
			});
			
			JPanel cpnlOkCancel = new JPanel(new GridLayout(0, 1, 0, iSpace));
			cpnlOkCancel.add(btnOK = new JButton("OK"));
			btnOK.setMnemonic('O');
			cpnlOkCancel.add(btnSkip = new JButton("Skip"));
			btnSkip.setMnemonic('S');
			JPanel cp = new JPanel(new BorderLayout());
			cp.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			cp.add(cpnlOkCancel, "North");

			UDA_TextArea txa = new UDA_TextArea(5, 60, true);
			JTextArea ta = txa.getTextArea();
			ta.setLineWrap(true);
			ta.setWrapStyleWord(true);
			ta.setText("If you would like to automatically bind all the files "
					+ "you selected for subscription to a particular publishing system and account, then make your"
					+ " selection above. If you would like to specifiy the publications for each file individually"
					+ " then press Skip.");
			JPanel psl1 = new JPanel(new BorderLayout());
			psl1.add(cround, "Center");
			psl1.add(cp, "East");

			JPanel pnl = new JPanel(new BorderLayout());
			pnl.add(psl1, "North");
			pnl.add(txa, "Center");
			pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			// dialogReturn values: -1 when the window is closed, 0 for OK, 2 for Skip.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent ev) {
					setVisible(false);
					dialogReturn = -1;
				}

				@Override
				public void windowOpened(WindowEvent ev) {
					// Initial focus goes to Skip because OK is disabled until both a system and an
					// account are chosen.
					btnSkip.requestFocus();
				}
			});
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});
			btnSkip.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					setVisible(false);
					dialogReturn = 2;
				}
			});
			return pnl;
		}

		private void reloadAutoPubAccounts() {
			if (cboSystems.getSelectedIndex() == -1)
				return;
			PubServer pr = (PubServer) cboSystems.getSelectedItem();
			String pubid = pr.toString();
			// The hot standby checkbox follows the chosen server. It is checked and enabled only
			// for a hot standby server, otherwise unchecked and disabled.
			if (pr.hotstandby) {
				ckbAutoSubHotStandby.setSelected(true);
				ckbAutoSubHotStandby.setEnabled(true);
			} else {
				ckbAutoSubHotStandby.setSelected(false);
				ckbAutoSubHotStandby.setEnabled(false);
			}
			// Cleared before the call so that a failed call leaves no accounts. OK then stays
			// disabled, and a null pubBuffer never reaches do_OK.
			cboAccounts.removeAllItems();

			StringBuffer ls_buff = new StringBuffer();
			// 203: fetch the list of publications of the selected system
			int ret = repRpcCall(203, pubid, ls_buff);
			if (ret != 0) {
				System.out.println("Error : " + "E");
				UDA_Utilities.reportError(dialogTitle,
						"Unable to get the list of published files");
				pubBuffer = null;
			} else {
				pubBuffer = ls_buff.toString();
				// Now lets load the list of account names
				U2A_DynArray dapubs = new U2A_DynArray(db, ls_buff.toString());
				// Records are split on marks[1] and numbered from 1. Only field 3, the account,
				// fills the combo box.
				int ipubcnt = dapubs.dcount(db.marks[1]), i;
				Vector v = new Vector();
				for (i = 1; i <= ipubcnt; i++) {
					int intHotStdby = 0;
					try {
						intHotStdby = Integer.parseInt(dapubs.extract(i, 1, 1)
								.toString());
					} catch (Exception ex) {
						intHotStdby = 0;
					}
					String intSubType = dapubs.extract(i, 2, 1).toString();
					String account = dapubs.extract(i, 3, 1).toString();
					String filename = dapubs.extract(i, 4, 1).toString();
					String pubSystemName = dapubs.extract(i, 5, 1).toString();
					String chrPublishingAccountName = dapubs.extract(i, 6, 1)
							.toString();
					String chrPublicationName = dapubs.extract(i, 7, 1)
							.toString();
					// Keeps each account once, in first-seen order. For example, records for A, B,
					// A give [A, B].
					boolean exists = false;
					for (int j = 0; j < v.size(); j++)
						if (account.equals((String) v.elementAt(j))) {
							exists = true;
							break;
						}
					if (!exists)
						v.addElement(account);
				}
				for (i = 0; i < v.size(); i++)
					cboAccounts.addItem((String) v.elementAt(i));
			}
		}

		/**
		 * Always returns true, so OK always closes the dialog with dialogReturn 0.
		 */
		public boolean do_OK() {
			// Leave the subform unchanged if no selection is made
			if (cboSystems.getSelectedIndex() == -1
					|| cboAccounts.getSelectedIndex() == -1)
				return true;
			// Get the selected values and set the values in subform
			PubServer pr = (PubServer) cboSystems.getSelectedItem();
			subform.AutoSubSystemID = pr.sysid;
			subform.AutoSubSystem = pr.toString();
			subform.AutoSubAccount = (String) cboAccounts.getSelectedItem();
			subform.AutoSubDict = ckbAutoSubDict.isSelected();
			subform.AutoSubHotStandby = ckbAutoSubHotStandby.isSelected();
			subform.AutoSubBuffer = pubBuffer;
			return true;
		}

		/**
		 * OK is enabled only when both a system and an account are selected.
		 */
		protected void setButtonStatus() {
			if (cboSystems.getSelectedIndex() != -1
					&& cboAccounts.getSelectedIndex() != -1) {
				btnOK.setEnabled(true);
			} else {
				btnOK.setEnabled(false);
			}
		}
	}
}
