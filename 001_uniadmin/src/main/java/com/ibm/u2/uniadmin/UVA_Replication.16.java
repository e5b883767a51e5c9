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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UVA_Replication extends U2A_ReplicationAdapter {

	// Pub/Sub pop up dialogs
	class PubSubDetail extends JDialog {
		/**
		 * dialogReturn codes set by SubscribeConfig: 0 after a successful OK, 2 after Cancel, -1
		 * when the window is closed.
		 */
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean bCreate;
		protected boolean dtChanged = false;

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
		 * Hook called on every document change through myDocumentListener. Subclasses use it to
		 * enable or disable buttons.
		 */
		protected void setButtonStatus(){
			//Override me!
		}

		class myDocumentListener implements DocumentListener {
			public void changedUpdate(DocumentEvent p1) {
				setStatus(p1);	
			}
			
			public void insertUpdate(DocumentEvent p1) {
				setStatus(p1);
			}
			
			public void removeUpdate(DocumentEvent p1) {
				setStatus(p1);
			}
			
			private void setStatus(DocumentEvent docEvent) {
				setButtonStatus();
			}		
		}
	}

	// UnSubscribe a file
	class UnsubscribeForm extends PubSubDetail implements Runnable {

		private JLabel lbAccount;
		private JLabel lbFile;

		private JLabel txtAccount;
		private JLabel txtFile;

		private JProgressBar pbUnsub;

		private Vector items;
		private ProgressThread pbThread;

		public UnsubscribeForm(Frame owner, String title, Vector selected) {

			super(owner, title, true);
			items = selected;

			// LEFT side
			lbAccount = new JLabel("Account: ");
			lbFile = new JLabel("File: ");

			txtAccount = new JLabel();
			txtFile = new JLabel();

			Dimension dim = txtFile.getSize();
			txtFile.setPreferredSize(new Dimension(200, dim.height));

			JPanel infoLeft = new JPanel(new BorderLayout());

			JPanel lbInfo = new JPanel(new GridLayout(0, 1, 0, 4));
			JPanel txtInfo = new JPanel(new GridLayout(0, 1, 0, 4));

			lbInfo.add(lbAccount);
			lbInfo.add(lbFile);

			txtInfo.add(txtAccount);
			txtInfo.add(txtFile);

			infoLeft.add(lbInfo, BorderLayout.WEST);
			infoLeft.add(txtInfo, BorderLayout.CENTER);

			// Progress bar
			pbUnsub = new JProgressBar(0, items.size());

			pbUnsub.setStringPainted(true);

			JPanel topPanel = new JPanel(new BorderLayout());
			topPanel.add(infoLeft, BorderLayout.NORTH);
			topPanel.add(pbUnsub, BorderLayout.SOUTH);

			// Empty border
			topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(topPanel);

			// pbUnsub must already be built here, since the ProgressThread constructor reads its
			// minimum.
			pbThread = new ProgressThread();
			pbThread.start();

			// pbThread must exist before this worker starts, because do_Unsubcribe calls
			// pbThread.setContent and pbThread.increment on it.
			new Thread(this).start();
		}

		/**
		 * The work runs off the event thread. When the loop ends the dialog disposes itself, so it
		 * needs no close button.
		 */
		public void run() {
			do_Unsubcribe();

			// After finishing the unsubscribing
			dispose();
		}

		public void do_Unsubcribe() {

			String accName = null;

			for (int i = 0; i < items.size(); i++) {
				Object obj = items.elementAt(i);

				UVA_MDFileRep mdFileRep = null;
				UVA_FileRep fileRep = null;

				int FileID;
				int DictID;

				String name;

				if (obj instanceof UVA_MDFileRep) {
					mdFileRep = (UVA_MDFileRep) obj;

					// accName is taken from the first item only, and every later item is sent with
					// that same account name.
					if (accName == null)
						accName = mdFileRep.parent.name;

					FileID = mdFileRep.FileID;
					DictID = mdFileRep.DictID;
					name = mdFileRep.name;
				} else {
					// Any item that is not a UVA_MDFileRep is cast to UVA_FileRep, so other
					// element types throw ClassCastException.
					fileRep = (UVA_FileRep) obj;

					// A file under an MD entry takes its account from the grandparent. Otherwise
					// the direct parent supplies it.
					if (fileRep.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep parentRep = (UVA_MDFileRep) fileRep.parent;

						txtAccount.setText(parentRep.parent.name);

						if (accName == null)
							accName = parentRep.parent.name;
					} else {
						txtAccount.setText(fileRep.parent.name);

						if (accName == null)
							accName = fileRep.parent.name;
					}

					FileID = fileRep.FileID;
					DictID = fileRep.DictID;
					name = fileRep.name;
				}

				pbThread.setContent(accName, name);

				boolean bContinue = true;

				// The dictionary is unsubscribed before the data file. A DictID of 0 skips this
				// step and leaves bContinue true.
				if (DictID > 0) {
					// Payload is id, name, account, separated by marks[1]. For example, DictID 12,
					// name CUST and account ACC give "12", mark, "CUST", mark, "ACC".
					String data = String.valueOf(DictID)
							+ db.marks[1] + name + db.marks[1]
							+ accName;

					// 193: unsubscribe the file
					int iError = repRpcCall(193, data,
							null);

					if (iError != 0) {
						// A failed dictionary unsubscribe also skips the data-file call for this
						// item, but the loop moves on to the next item.
						bContinue = false;

						switch (iError) {
						case 53:
							UDA_Utilities.reportInformation(dialogTitle,
									" is not valid to be replicated!");
							break;
						case 73:
							UDA_Utilities
									.reportInformation(dialogTitle,
											" is a Type 1 or 19 file and can not be replicated!");
							break;
						case 75:
							UDA_Utilities
									.reportInformation(dialogTitle,
											"The Dict of '" + name + "'"
													+ " is not marked for subscription!");
							break;
						default:
							UDA_Utilities.reportError(dialogTitle,
									"Unable to unsubscribe the file");
							break;
						}
					} else {
						// On success the local ID and state are zeroed so this entry no longer
						// shows as subscribed. MD entries also propagate the change through
						// updatePartDictID.
						if (mdFileRep != null) {
							mdFileRep.DictID = 0;
							mdFileRep.RepStateDict = 0;

							mdFileRep.updatePartDictID();
						} else {
							fileRep.DictID = 0;
							fileRep.RepStateDict = 0;
						}
					}
				} // End of Dict file

				if (bContinue && FileID > 0) {
					String data = String.valueOf(FileID) + db.marks[1]
							+ name + db.marks[1] + accName;

					// 193: unsubscribe the file
					int iError = repRpcCall(193, data,
							null);

					if (iError != 0) {

						switch (iError) {
						case 53:
							UDA_Utilities.reportInformation(dialogTitle,
									" is not valid to be replicated!");
							break;
						case 73:
							UDA_Utilities
									.reportInformation(dialogTitle,
											" is a Type 1 or 19 file and can not be replicated!");
							break;
						case 75:
							UDA_Utilities
									.reportInformation(dialogTitle, "'" + name
											+ "'"
											+ " is not marked for subscription!");
							break;
						default:
							UDA_Utilities.reportError(dialogTitle,
									"Unable to unsubscribe the file");
							break;
						}
					} else {
						// Same reset for the data file. MD entries propagate it through
						// updatePartFileID.
						if (mdFileRep != null) {
							mdFileRep.FileID = 0;
							mdFileRep.RepState = 0;

							mdFileRep.updatePartFileID();
						} else {
							fileRep.FileID = 0;
							fileRep.RepState = 0;
						}
					} // End of file
				}

				// Increment the progress bar
				pbThread.increment(1);
			} // End of for loop
		}

		class ProgressThread extends Thread {

			private int value;
			private int incr;

			public ProgressThread() {
				value = pbUnsub.getMinimum();
			}

			public void run() {

				// The thread waits once per item and adds incr after each wake-up. It stops when
				// value reaches items.size(). With an empty selection the maximum is 0, so the
				// loop never runs.
				while (value < pbUnsub.getMaximum()) {
					try {
						synchronized (this) {
							wait();
						}
					} catch (Exception ex) {
					}
					value += incr;
					pbUnsub.setValue(value);
				}
			}

			// This method called before incrementing the progress
			public synchronized void setContent(String account, String file) {
				txtFile.setText(file);
				txtAccount.setText(account);
			}

			// called to increment the progress
			public synchronized void increment(int count) {
				// Each call stores the step and wakes the waiting run() loop. do_Unsubcribe always
				// passes 1, once per item, whether or not the RPCs succeeded.
				incr = count;

				notify();
			}
		}
	}

	// Subscribe Configuration
	class SubscribeConfig extends PubSubDetail {

		private JLabel lbLogDir;
		private PathBrowser txtLogDir;

		private JLabel lbSubInfo;
		private JLabel lbVerbosity;
		private UDA_Spinner spVerbosity;

		private JButton btnExamineSub;
		private JButton btnClearSub;


		private JLabel lbPubInfo;
		private JLabel lbPubInfo2;

		private JComboBox cboSystems;
		private JButton btnExaminePub;
		private JButton btnClearPub;

		private JCheckBox ckbBootStart;

		private JButton btnOK;
		private JButton btnCancel;

		private JButton btnHelp;

		public SubscribeConfig(Frame owner, String title) {
			// Non-modal, so the constructor returns while the dialog stays open.
			// LoadSubscribeConfig runs its RPCs before the dialog is shown.
			super(owner, title, false);

			JPanel mainPanel = setupPane();

			getContentPane().add(mainPanel);

			LoadSubscribeConfig();
		}

		// SetupPanel
		private JPanel setupPane() {

			int gap = 4;

			// Start Working;
			lbLogDir = new JLabel("Info Directory ");
			txtLogDir = new PathBrowser(20, db, "", 1);

			JPanel dirPanel = new JPanel(new BorderLayout());

			dirPanel.add(lbLogDir, BorderLayout.WEST);
			dirPanel.add(txtLogDir, BorderLayout.CENTER);

			// Subscribing Info
			lbSubInfo = new JLabel("Subscribing Information File ");

			lbVerbosity = new JLabel("Verbosity Level ");
			spVerbosity = new UDA_Spinner(0, 2, 0, 9, false);
			
			JPanel levelPanel = new JPanel(new BorderLayout());

			levelPanel.add(lbVerbosity, BorderLayout.WEST);
			levelPanel.add(spVerbosity, BorderLayout.EAST);

			JPanel verbosityPanel = new JPanel(new BorderLayout());
			verbosityPanel.add(levelPanel, BorderLayout.WEST);

			// Buttons
			btnExamineSub = new JButton("Examine...");
			btnExamineSub.setActionCommand("Examine");
			btnExamineSub.setToolTipText("Examine the log file");

			btnClearSub = new JButton("Clear");
			btnClearSub.setToolTipText("Clear the info file");

			// Add listener
			ActionListener actSub = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String action = ae.getActionCommand();

					if (action.equals("Examine")) {
						do_ExamineSub();
					} else if (action.equals("Clear")) {
						do_ClearSub();
					}
				}
			};

			btnExamineSub.addActionListener(actSub);
			btnClearSub.addActionListener(actSub);

			JPanel subPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel subBtnPanel = new JPanel(new GridLayout(0, 1, 0, gap));

			subPanel.add(lbSubInfo);
			subPanel.add(verbosityPanel);

			subBtnPanel.add(btnExamineSub);
			subBtnPanel.add(btnClearSub);

			JPanel py = new JPanel(new BorderLayout());
			py.add(subPanel, BorderLayout.WEST);
			py.add(subBtnPanel, BorderLayout.EAST);

			// Publishing Inforamtion
			lbPubInfo = new JLabel("Publisher/Subscriber ");
			lbPubInfo2 = new JLabel("information files ");

			// Pub Label
			JPanel pubInfoPanel = new JPanel(new GridLayout(0, 1, 0, -1));

			pubInfoPanel.add(lbPubInfo);
			pubInfoPanel.add(lbPubInfo2);

			cboSystems = new JComboBox();

			JPanel cbPanel = new JPanel(new BorderLayout());
			cbPanel.add(cboSystems, BorderLayout.NORTH);

			JPanel pubPanel1 = new JPanel(new BorderLayout());
			pubPanel1.add(pubInfoPanel, BorderLayout.WEST);
			pubPanel1.add(cbPanel, BorderLayout.CENTER);

			JPanel pubPanel = new JPanel(new BorderLayout());
			pubPanel.add(pubPanel1, BorderLayout.NORTH);

			// Button
			btnExaminePub = new JButton("Examine...");
			btnExaminePub.setActionCommand("Examine");
			btnExaminePub.setToolTipText("Examine the log file");

			btnClearPub = new JButton("Clear");
			btnClearPub.setToolTipText("Clear the info file");

			// Add listener
			ActionListener actPub = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String action = ae.getActionCommand();

					if (action.equals("Examine")) {
						do_ExaminePub();
					} else if (action.equals("Clear")) {
						do_ClearPub();
					}
				}
			};

			btnExaminePub.addActionListener(actPub);
			btnClearPub.addActionListener(actPub);

			JPanel pubCenterPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel pubBtnPanel = new JPanel(new GridLayout(0, 1, 0, gap));

			pubCenterPanel.add(pubPanel);
			pubBtnPanel.add(btnExaminePub);
			pubBtnPanel.add(btnClearPub);

			pubBtnPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			JPanel p2 = new JPanel(new BorderLayout());
			p2.add(pubCenterPanel, BorderLayout.CENTER);
			p2.add(pubBtnPanel, BorderLayout.EAST);

			// Group all info
			JPanel infoPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			infoPanel.add(py);
			infoPanel.add(p2);

			TitledBorder titleBorder = new TitledBorder(null, "Info Files", 
					TitledBorder.LEFT, TitledBorder.TOP);

			// Empty border
			EmptyBorder border = new EmptyBorder(0, 5, 5, 5);

			infoPanel.setBorder(new CompoundBorder(titleBorder, border));

			ckbBootStart = new JCheckBox("Start the publishing service at boot time");

			JPanel pInfo = new JPanel(new BorderLayout());
			pInfo.add(dirPanel, BorderLayout.NORTH);
			pInfo.add(infoPanel, BorderLayout.SOUTH);

			JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0,	gap));
			btnOK = new JButton("OK");
			btnOK.setToolTipText("Apply changes and exit");

			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Exit without applying changes");

			btnHelp = new JButton("Help");

			buttonPanel.add(btnOK);
			buttonPanel.add(btnCancel);
			buttonPanel.add(btnHelp);

			JPanel p4 = new JPanel(new BorderLayout());
			p4.add(buttonPanel, BorderLayout.NORTH);
			p4.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.add(pInfo, BorderLayout.NORTH);
			mainPanel.add(ckbBootStart, BorderLayout.SOUTH);

			JPanel emptyPanel = new JPanel(new BorderLayout());
			emptyPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			emptyPanel.add(mainPanel, BorderLayout.CENTER);
			emptyPanel.add(p4, BorderLayout.EAST);
			
			// Listeners
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Enter in the directory field acts as OK, but only while OK is enabled.
					if (btnOK.isEnabled())
						btnOK.doClick();
				}
			};

			txtLogDir.addActionListener(al);

			// Add Window Listener
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					// Closing the window only hides the dialog and records -1. Nothing is saved.
					setVisible(false);

					dialogReturn = -1;
				}

				@Override
				public void windowOpened(WindowEvent pe) {
					btnOK.requestFocus();
				}
			});

			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					boolean success = do_OK();
					// The dialog hides only after a successful save. On failure it stays open, and
					// dialogReturn is left unchanged.
					if (success) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});
			
			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					setVisible(false);

					dialogReturn = 2;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					db.showHelpTopic("Configuring the Subscribing System");
				}
			});
			
			return emptyPanel;
		}

		// Load Subscribing Config
		void LoadSubscribeConfig() {

			StringBuffer sbData = new StringBuffer();

			showStatus("Getting config information...");

			// 182: get the config record
			int iResult = repRpcCall(182, "", sbData);

			if (iResult != 0) {
				UDA_Utilities.reportError(lsLabel,
							"Unable to get the config information");
			} else {
				U2A_DynArray record = new U2A_DynArray(db, sbData.toString());

				String data;

				// Config record fields: 5 holds the info directory, 6 the boot-start flag and 7
				// the verbosity level.
				data = record.extract(5).toString();
				txtLogDir.setText(data);

				try {
					data = record.extract(6).toString();
					// A non-numeric or missing flag is ignored. The checkbox is only ever turned
					// on here and is never cleared.
					int iMark = Integer.parseInt(data);

					if (iMark != 0)
						ckbBootStart.setSelected(true);
				} catch (Exception ex) {
				}

				try {
					data = record.extract(7).toString();
					// An unparsable level leaves the spinner at its initial value of 2.
					int iLevel = Integer.parseInt(data);
					spVerbosity.setValue(iLevel);
				} catch (Exception ex) {
				}
			}

			showStatus("Getting system information...");

			// The buffer is reused, so it is emptied first; otherwise the system list would be
			// appended after the config record.
			sbData.delete(0, sbData.length());
			// 202: get the system list
			iResult = repRpcCall(202, "", sbData);

			if (iResult != 0) {
				UDA_Utilities.reportError(lsLabel,
							"Unable to get the system information");
			} else {
				U2A_DynArray record = new U2A_DynArray(db, sbData.toString());

				String data;

				// All Pub Files
				data = record.extract(2).toString();

				// Field 2 holds the systems as sub-values. Converting marks[2] to marks[1] turns
				// each one into its own field so it can be counted and extracted.
				data = UDA_Utilities.convert(data, db.marks[2].charValue(), db.marks[1].charValue());

				// Existing entries are removed first, so reloading does not duplicate systems.
				cboSystems.removeAllItems();
				record = new U2A_DynArray(db, data);

				int iCount = record.count();

				for (int i = 1; i <= iCount + 1; i++) {
					data = record.extract(i).toString();
					cboSystems.addItem(data);
				}
			}

			showStatus("");
		}

		// Clear Sub Log
		private void do_ClearSub() {
			boolean result = UDA_Utilities.askDialog(dialogTitle,
					"Clear replication info file?");

			if (result) {

				String data;
				int iRet = 0;

				showStatus("Clearing the publishing info file...");

				// Selector "2" addresses the subscribing info file, found in the given directory.
				data = "2" + db.marks[1] + txtLogDir.getText().trim();

				// 186: clear the info file
				iRet = repRpcCall(186, data, null);

				if (iRet != 0) {
					UDA_Utilities.reportError(dialogTitle,
							"Unable to clear this information file");
				}
			}
		}

		// Examine Sub Log
		private void do_ExamineSub() {

			showStatus("Getting the log...");

			String data = "2" + db.marks[1] + txtLogDir.getText().trim();
			StringBuffer buffer = new StringBuffer();

			// 185: get the info file
			int iError = repRpcCall(185, data, buffer);

			// Code 68 still delivers data: the file was too large, and only its tail was returned.
			// An empty buffer is reported as an empty log, whatever the error code.
			if ((iError == 0 || iError == 68) && buffer.length() > 0) {

				if (iError == 68)
					UDA_Utilities.reportInformation(dialogTitle,
							"This file is too large to view in the output window."
									+ " Only the last 16Kbytes will be displayed."
									+ " To view the entire file, login to the server and use an appropriate editor.");

				PubInfoFileForm fileForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel,
						buffer.toString());

				fileForm.pack();

				fileForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
				fileForm.setVisible(true);
			}

			else {
				UDA_Utilities.reportInformation(dialogTitle,
						"Log file is empty");
			}

		}

		// Clear Pub Log
		private void do_ClearPub() {

			boolean result = UDA_Utilities.askDialog(dialogTitle,
					"Clear replication info file?");

			if (result) {

				String data;
				String system;

				int iRet = 0;

				showStatus("Clearing the publishing info file...");

				system = (String) (cboSystems.getSelectedItem());
				// Selector "3" addresses a publishing info file, named after the selected system.
				// For example, system SYSA gives SYSA.info in the info directory.
				data = "3" + db.marks[1] + txtLogDir.getText().trim()
						+ db.marks[1] + system + ".info";

				// 186: clear the info file
				iRet = repRpcCall(186, data, null);

				if (iRet != 0) {
					UDA_Utilities.reportError(dialogTitle,
							"Unable to clear this information file");
				}

				showStatus("");
			}
		}

		// Examine Pub Log
		private void do_ExaminePub() {

			String data;
			String system;

			system = (String) (cboSystems.getSelectedItem());
			data = "3" + db.marks[1] + txtLogDir.getText().trim()
					+ db.marks[1] + system + ".info";

			showStatus("Getting the log...");

			StringBuffer buffer = new StringBuffer();

			// 185: get the info file
			int iError = repRpcCall(185, data, buffer);

			// Same rule as do_ExamineSub: 0 or 68 with non-empty data opens the viewer; anything
			// else reports an empty log.
			if ((iError == 0 || iError == 68) && buffer.length() > 0) {

				if (iError == 68)
					UDA_Utilities.reportInformation(dialogTitle,
							"This file is too large to view in the output window."
									+ " Only the last 16Kbytes will be displayed."
									+ " To view the entire file, login to the server and use an appropriate editor.");

				PubInfoFileForm fileForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel,
						buffer.toString());

				fileForm.pack();

				fileForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
				fileForm.setVisible(true);

			} else {
				UDA_Utilities.reportInformation(dialogTitle,
						"Log file is empty");
			}

			showStatus("");
		}

		// OK
		private boolean do_OK() {

			String data = null;
			int iRet = 0;

			StringBuffer buffer = new StringBuffer();

			// Record layout: the tag SUB, four empty fields, the directory, the boot flag (1 or 0)
			// and the verbosity. Each is followed by marks[1], including the last.
			buffer.append("SUB").append(db.marks[1]);
			buffer.append(db.marks[1])
					.append(db.marks[1]);
			buffer.append(db.marks[1])
					.append(db.marks[1]);
			// Unlike the examine and clear calls, the directory is sent untrimmed.
			buffer.append(txtLogDir.getText()).append(db.marks[1]);

			if (ckbBootStart.isSelected()) {
				buffer.append("1").append(db.marks[1]);
			} else {
				buffer.append("0").append(db.marks[1]);
			}

			buffer.append(spVerbosity.getValue()).append(db.marks[1]);

			data = buffer.toString();

			showStatus("Saving replication config information...");

			// 183: save the config record
			iRet = repRpcCall(183, data, null);

			if (iRet != 0) {

				// 18 and 71 get their own messages; any other non-zero code gets the generic one.
				switch (iRet) {
				case 18:
					UDA_Utilities.reportError(dialogTitle,
							"Unable to open the config file");
					break;
				case 71:
					UDA_Utilities.reportError(dialogTitle,
							"Unable to create the config file");
					break;
				default:
					UDA_Utilities.reportError(dialogTitle,
							"Unable to save the config information");
					break;
				}

				// Returning false keeps the dialog open so the user can correct the values and
				// retry.
				return false;
			}

			return true;
		}
	}
}
