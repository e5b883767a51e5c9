package com.ibm.u2.uniadmin;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuBar;

// Transaction logging panel: the log-file listing, the logging state display, and the
// user actions and dialogs for enabling, suspending, shutting down, releasing and
// configuring transaction logging.
public class UVA_TransactionLogging extends UDA_Panel {
	// generic controls
	private UDA_Database db;
	private U2A_MenuBar tlMenuBar;
	
	// status area
	private U2A_TextField txtState;
	private U2A_TextField txtLogDir;
	private U2A_TextField txtArchive;
	private U2A_TextField txtCheckpoint;
	private U2A_TextField txtLogRaw;
	
	// log device list
	private UDA_TablePanel tblDevList;
	private JButton btnEnable;
	private JButton btnSuspend;
	private JButton btnShutdown;

	// log file lists
	private UDA_TablePanel tblLogFiles;
	private U2A_TextField txtTotal;
	private U2A_TextField txtAvailable;
	private JButton btnAdd;
	private JButton btnDrop;
	private JButton btnTransfer;
	private JButton btnRelease;
	private JButton btnPurge;
	
	/**
	 * LoggingDir and LoggingRaw hold fields 5 and 7 of the last state reply.
	 */
	private String LoggingDir;
	private String LoggingRaw;
	/**
	 * Text after the third marks[1] delimiter of the last log list reply, or "" if there is none.
	 * It is read by the add and drop actions.
	 */
	private String AddLogSave;
	/**
	 * 0 selects disk archiving, anything else tape. It is set only when archiving is on.
	 */
	private int ArchiveType;
	
	private String lsLabel;
	/**
	 * Current log number from the last showLogs, or 0 when it cannot be read.
	 */
	private int CurrentLog;
	
	
	// update logfiles list
	private void showLogs() {
	    StringBuffer ans;
		int ret;
		int count;
		U2A_DynArray dyn;
		
		ans = new StringBuffer();
		ret = db.operateGeneric(122, "", ans);
		if (ret == 0) {
			dyn = new U2A_DynArray(db, ans.toString());
			txtTotal.setText(dyn.extract(1).toString());
			txtAvailable.setText(dyn.extract(2).toString());
			
			// get current logfile #.
			CurrentLog = 0;
			try {
				CurrentLog = Integer.parseInt(dyn.extract(3).toString());
			} catch (Exception ex1) {
			}
			
			// the log file list follows the third mark
			ret = -1;
			for (count=0; count<3; count++) {
				// Finds the third marks[1] delimiter. ret starts at -1, so the first search begins
				// at index 0 and each later one starts just past the previous hit. For example,
				// with ^ as marks[1], "10^4^2^LIST" has marks at 2, 4 and 6, so AddLogSave becomes
				// "LIST". If there are fewer than three marks, ret ends at -1 and the list is
				// empty.
				ret = ans.toString().indexOf(db.marks[1].charValue(), ret + 1);
				if (ret == -1)
					break;
			}
			if ((ret >= 0)) {
				AddLogSave = ans.toString().substring(ret + 1);
			} else {
				AddLogSave = "";
			}
			System.out.println("ADDLOGSAVE="+ans.toString());
			
			// read the text and fill the list widget
			addDataIntoLogFilesTable(AddLogSave);
			
			// When the reply's current log number is missing or not numeric, the first table row's
			// uvlog is used instead. This depends on addDataIntoLogFilesTable having filled the
			// table just above. CurrentLog stays 0 if that row is absent or does not parse either.
			if (CurrentLog == 0) {
				LogFileInfo aData;
				
				aData = (LogFileInfo) tblLogFiles.getData(0);
				if (aData != null) {
					try {
						CurrentLog = Integer.parseInt(aData.uvlog);
					} catch (Exception ex1) {
					}
				} 
			}
		} else {
		    UDA_Utilities.reportError(lsLabel, "Unable to get log file information");			
		}
	}
	
	
	// Set text labels on form for current logging parameters
	private void showLogState() {
		int ret;
		int itemp;
		int archive;
	    StringBuffer ans;
		U2A_DynArray dyn;
		
		// These items start disabled on every refresh, including when the request fails. Only the
		// state switch re-enables Logging... and Recovery, and only setButtonStatus re-enables
		// Release Tape...
		setMenuItemEnabled("Logging...", false);
		setMenuItemEnabled("Recovery", false);
		setMenuItemEnabled("Release Tape...", false);
		
		ans = new StringBuffer();
		ret = db.operateGeneric(121, "", ans);
		if (ret == 0) {
			// get the log state
			System.out.println("Get LOGSTATE:"+ans.toString());
			
			// default
			btnEnable.setEnabled(true);
			btnSuspend.setEnabled(false);
			btnShutdown.setEnabled(false);
			setMenuItemEnabled("Enable Logging", true);
			setMenuItemEnabled("Suspend Logging", false);
			setMenuItemEnabled("Shutdown Logging", false);
			
			dyn = new U2A_DynArray(db, ans.toString());
			// A missing or non-numeric state stays 0 and is shown as "Unknown".
			itemp = 0;
			try {
				itemp = Integer.parseInt(dyn.extract(1).toString());
			} catch (Exception ex1) {
			}
			switch (itemp) {
				case 1:
					ans.setLength(0);
					ans.append("Uninitialized");
					setMenuItemEnabled("Logging...", true);
					setMenuItemEnabled("Recovery", true);
					break;
					
				case 2:
					ans.setLength(0);
					ans.append("Inactive");
					setMenuItemEnabled("Logging...", true);
					setMenuItemEnabled("Recovery", true);
					break;
					
				case 3:
					ans.setLength(0);
					ans.append("In Initial Startup");
					btnEnable.setEnabled(false);
					btnShutdown.setEnabled(true);
					setMenuItemEnabled("Enable Logging", false);
					setMenuItemEnabled("Shutdown Logging", true);
					break;
				case 4:
					ans.setLength(0);
					ans.append("In Warm Start mode");
					btnEnable.setEnabled(false);
					btnShutdown.setEnabled(true);
					setMenuItemEnabled("Enable Logging", false);
					setMenuItemEnabled("Shutdown Logging", true);
					break;
					
				case 5:
					ans.setLength(0);
					ans.append("Enabled");
					btnEnable.setEnabled(false);
					btnSuspend.setEnabled(true);
					btnShutdown.setEnabled(true);
					setMenuItemEnabled("Enable Logging", false);
					setMenuItemEnabled("Suspend Logging", true);
					setMenuItemEnabled("Shutdown Logging", true);
					break;
					
				case 6:
					ans.setLength(0);
					ans.append("Suspended - Administrator");
					btnShutdown.setEnabled(true);
					setMenuItemEnabled("Shutdown Logging", true);
					setMenuItemEnabled("Logging...", true);
					setMenuItemEnabled("Recovery", true);
					break;
					
				case 8:
					ans.setLength(0);
					ans.append("Suspended - Log Files Full");
					btnShutdown.setEnabled(true);
					setMenuItemEnabled("Shutdown Logging", true);
					break;
					
				case 9:
					ans.setLength(0);
					ans.append("Suspended - Internal Error");
					break;
					
				case 10:
					ans.setLength(0);
					ans.append("Disabled");
					setMenuItemEnabled("Logging...", true);
					setMenuItemEnabled("Recovery", true);
					break;
					
				case 11:
					ans.setLength(0);
					ans.append("Suspend in Progress");
					btnEnable.setEnabled(false);
					setMenuItemEnabled("Enable Logging", false);
					break;
					
				case 12:
					ans.setLength(0);
					ans.append("Shutdown in Progress");
					btnEnable.setEnabled(false);
					setMenuItemEnabled("Enable Logging", false);
					break;
					
				default:
					ans.setLength(0);
					ans.append("Unknown");
					break;
			} //switch
			txtState.setText(ans.toString());
			
			archive = 0;
			try {
				archive = Integer.parseInt(dyn.extract(2).toString());
			} catch (Exception ex1) {
			}
			// Archive flag 0 or unparsable shows OFF and disables the device table.
			if (archive == 0) {
				txtArchive.setText("OFF");
				tblDevList.setEnabled(false);
			} else {
				ArchiveType = 0;
				try {
					ArchiveType = Integer.parseInt(dyn.extract(3).toString());
				} catch (Exception ex1) {
				}
				if (ArchiveType == 0) {
					ans.setLength(0);
					ans.append("to DISK");
					txtArchive.setText(ans.toString());
					tblDevList.setEnabled(false);
					btnAdd.setEnabled(true);
					btnDrop.setEnabled(true);
					btnTransfer.setEnabled(true);
					btnPurge.setEnabled(true);
					setMenuItemEnabled("Add Log Files...", true);
					setMenuItemEnabled("Drop Log Files...", true);
					setMenuItemEnabled("Transfer Log Files...", true);
					setMenuItemEnabled("Purge Log Files...", true);
				} else {
					ans.setLength(0);
					ans.append("to TAPE");
					txtArchive.setText(ans.toString());
					ans.setLength(0);
					ans.append("N/A");
					txtCheckpoint.setText(ans.toString());

					tblDevList.setEnabled(true);
				    String ttemp;

				    // change VM
				    ttemp = UDA_Utilities.convert(dyn.extract(6).toString(), db.marks[2].charValue(), db.marks[1].charValue());
				    
				    // read the text and fill the list widget
				    ttemp = UDA_Utilities.convert(ttemp, db.marks[3].charValue(), db.marks[2].charValue());
					addDataIntoDevTable(ttemp);
					
					// With tape archiving, state 8 (Suspended - Log Files Full) also enables
					// Logging...
					if ((itemp == 8)) {
						setMenuItemEnabled("Logging...", true);
					}
					
					btnAdd.setEnabled(false);
					btnDrop.setEnabled(false);
					btnTransfer.setEnabled(false);
					btnPurge.setEnabled(false);
					setMenuItemEnabled("Add Log Files...", false);
					setMenuItemEnabled("Drop Log Files...", false);
					setMenuItemEnabled("Transfer Log Files...", false);
					setMenuItemEnabled("Purge Log Files...", false);
				}
			}
			
			itemp = 0;
			try {
				itemp = Integer.parseInt(dyn.extract(4).toString());
			} catch (Exception ex1) {
			}
			if (itemp == 0) {
				txtCheckpoint.setText("OFF");
			} else {
				txtCheckpoint.setText("ON");
			}
	
			LoggingDir = dyn.extract(5).toString();			
			txtLogDir.setText(LoggingDir);
		    
			LoggingRaw = dyn.extract(7).toString();
			txtLogRaw.setText(LoggingRaw);
		} else {
		    UDA_Utilities.reportError(lsLabel, "Unable to retrieve logging information");
		}
	}
	
	
	// ******************************************************
	// TABS
	// ******************************************************
	@Override
	protected void setButtonStatus() {
		if (tblDevList.getSelectedRow() >= 0) {
			setMenuItemEnabled("Release Tape...", true);
		} else {
			setMenuItemEnabled("Release Tape...", false);
		}
		
		// Log file release is offered only with a selected row and disk archiving (ArchiveType 0).
		// ArchiveType is updated only when archiving is on, so otherwise it keeps its last value,
		// starting at 0.
		if (tblLogFiles.getSelectedRow() >= 0 && (ArchiveType == 0)) {
			btnRelease.setEnabled(true);
			setMenuItemEnabled("Release Log Files", true);
		} else {
			btnRelease.setEnabled(false);
			setMenuItemEnabled("Release Log Files", false);
		}
	}
	

	
	// ******************************************************
	// MENU ITEMS
	// ******************************************************	
	public void TLNULL() {
		System.out.println("NULL Action");
	}
	
	
	// close current instance of this form
	public void TLExit() {
		dispose();
	}
	
	
	// refresh the entire display
	public void TLRefreshDisplay() {
		showLogState();
		showLogs();
		
		// call polymorphic set button status
		setButtonStatus();
	}
	
	
	// enable logging
	public void TLEnableLogging() {
		String ans;
		int rtn;
		
		// The request is "1", marks[1], then the retain flag "1" or "0". When the reply is 43, the
		// same text is resent with marks[1] and "1" appended, which asks for stale prepared
		// transactions to be terminated.
		ans = "1" + db.marks[1];
		
		if (UDA_Utilities.askDialog(lsLabel, "Retain existing Logging Information File?")) {
			ans = ans + "1";
		} else {
			ans = ans + "0";
		}
		
		rtn = db.operateGeneric(123, ans, null);
		// Code 43 is handled before the general error check below. If the user declines, the
		// method returns without refreshing the state display.
		if (rtn == 43) {
			// log system is full in checkpointing mode
			if (UDA_Utilities.askDialog(lsLabel, "Log system is FULL in Checkpointing mode.  There may be (prepared) stale transactions blocking log file reuse.  You may either provide additional log space for those transactions to complete or request their termination. If you request their termination and a system crash occurs before those transactions are uncommitted you may have partially applied transactions. Terminate pending (prepared) stale transactions?")) {
				// retry enable logging
				String ans2;
				
				ans2 = ans + db.marks[1] + "1";
				rtn = db.operateGeneric(123, ans2, null);
			} else {
				UDA_Utilities.reportInformation(lsLabel, "Additional log space required before transaction logging can be enabled.");
				return;
			}			
		}
		
		// update status
		if (rtn != 0) {
		    UDA_Utilities.reportError(lsLabel, "Unable to enable transaction logging");
		}
		
	    // Only the state is refreshed here, not the log file list.
	    showLogState();
		setButtonStatus();
	}
	
	
	// suspend logging
	public void TLSuspendLogging() {
		if (UDA_Utilities.askDialog(lsLabel, "Suspend transaction logging?")) {
			int rtn;
			
			rtn = db.operateGeneric(123, "2", null);
			
			if (rtn != 0) {
			    UDA_Utilities.reportError(lsLabel, "Unable to suspend transaction logging");
			}
			
			// update status
			showLogState();
			setButtonStatus();
		}
	}
	
	
	// shutdown logging
	public void TLShutdownLogging() {
		if (UDA_Utilities.askDialog(lsLabel, "Shutdown transaction logging?")) {
			int rtn;
			
			rtn = db.operateGeneric(123, "3", null);
			
			if (rtn != 0) {
			    UDA_Utilities.reportError(lsLabel, "Unable to shutdown transaction logging");
			}

			// update status
			showLogState();
			setButtonStatus();
		}
	}
	
	
	// show the add logs dlog
	public void TLAddLogFiles() {
		// The dialog receives the log list text saved by the last showLogs. The list is reloaded
		// after setVisible returns.
		AddLogFilesForm aForm = new AddLogFilesForm(UDA_Utilities.mainFrame, "Add Logs", AddLogSave);
		aForm.pack();
		aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aForm.setVisible(true);
		
		// update status
		showLogs();
		setButtonStatus();
	}
	
	
	// drop logs
	public void TLDropLogFiles() {
		UDA_InputDialog iDlg;
		int iVal;
		U2A_DynArray dyn;
		String ans;
		String logfiles;
		
		iDlg = new UDA_InputDialog(UDA_Utilities.mainFrame, "", "Number of logs to drop?", "Drop logs - " + db.toStringWithoutVersion());
		iDlg.pack();
		iDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		iDlg.setVisible(true);
		
		// get response
		iVal = 0;
		// The typed count is read only when getValue() returns 0. Blank, non-numeric, zero or
		// negative input aborts without sending a request.
		if (iDlg.getValue() == 0) {
			try {
				iVal = Integer.parseInt(iDlg.getIDText());
			} catch (Exception e) {
			}
		}
		if (iVal <= 0) {
			// abort
			return;
		}
		
		// get the list of logs available for dropping
		dyn = new U2A_DynArray(db, AddLogSave);
		// If this is empty, the request carries only "2" and the count. The return code below is
		// ignored, so no error is reported.
		logfiles = dyn.extract(0, 8, 0).toString();
		
		// drop logs
		ans = "2" + db.marks[1] + String.valueOf(iVal);
		if (logfiles.length() > 0) {
			ans = ans + db.marks[1] + logfiles;
		}
		db.operateGeneric(129, ans, null);
		
		// update status
		showLogs();
		setButtonStatus();
	}
	
	
	// transfer logs
	public void TLTransferLogFiles() {
		int rtn;
	    StringBuffer ans;
		
		ans = new StringBuffer();
		rtn = db.operateGeneric(132, "", ans);
		if (rtn != 0) {
		    UDA_Utilities.reportError(lsLabel, "Logs ready for transfer are not sequential");
			return;
		}
		
		// A successful but empty reply means there is nothing to transfer. This is checked only
		// after the return code.
		if (ans.length() == 0) {
		    UDA_Utilities.reportInformation(lsLabel, "There are no logs ready for transfer (no FULL logs)");
			return;
		}
		
		TransferLogFilesForm aForm = new TransferLogFilesForm(UDA_Utilities.mainFrame, "Transfer Logs", ans.toString());
		aForm.pack();
		aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aForm.setVisible(true);
		
		// update status
		showLogs();
		setButtonStatus();
	}
	
	
	// release log files
	public void TLReleaseLogFiles() {
		StringBuffer ans;
	    LogFileInfo aData;
		if (tblLogFiles.getSelectedRow() >= 0) {
			aData = (LogFileInfo)tblLogFiles.getSelectedData();
			
			// check that log is full
			if (!aData.status.trim().equals("Full")) {
			    UDA_Utilities.reportError(lsLabel, "Only full log files can be released");
				return;
			}
			
			if (UDA_Utilities.askDialog(lsLabel, "Release selected log file?")) {
				ans = new StringBuffer();
				// The request is "1", marks[1], then the trimmed log number. In the error text,
				// the reply's marks[1] delimiters become line breaks.
				if (db.operateGeneric(130, "1" + db.marks[1] + aData.uvlog.trim(), ans) != 0) {
				    UDA_Utilities.reportError(lsLabel, "Failed to release log file" + UDA_Utilities.convert(ans.toString(), db.marks[1].charValue(), '\n'));
				}
			}
			
			// update status
			showLogs();
			setButtonStatus();
		}
	}
	
	
	// purge (clear) log files
	public void TLPurgeLogFiles() {
		PurgeLogFilesForm aForm = new PurgeLogFilesForm(UDA_Utilities.mainFrame, "Purge Logs");
		aForm.pack();
		aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aForm.setVisible(true);
		
		// update status
		showLogs();
		setButtonStatus();
	}
	
	
	// release tape
	public void TLReleaseTape() {
	    StringBuffer ans;
	    LogDevInfo aData;
		if (tblDevList.getSelectedRow() >= 0) {
			aData = (LogDevInfo)tblDevList.getSelectedData();
			
			// Compared untrimmed, so the status must be exactly "Full".
			if (!aData.status.equals("Full")) {
			    UDA_Utilities.reportError(lsLabel, "Only full tapes can be released");
				return;
			}
			
			if (UDA_Utilities.askDialog(lsLabel, "Release selected tape?")) {
				ans = new StringBuffer();
				// The "2" prefix sends the device name instead of a log number. The state is
				// refreshed only when the user confirmed.
				if (db.operateGeneric(130, "2" + db.marks[1] + aData.dev.trim(), ans) != 0) {
				    UDA_Utilities.reportError(lsLabel, "Failed to release log file" + UDA_Utilities.convert(ans.toString(), db.marks[1].charValue(), '\n'));
				}
				
				showLogState();
				setButtonStatus();
			}
		}
	}
	
	
	// configure logging
	public void TLConfigLogging() {
		ConfigLoggingForm aForm = new ConfigLoggingForm(UDA_Utilities.mainFrame, "Configure Logging");
		aForm.pack();
		aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aForm.setVisible(true);
		
		// update status
		showLogs();
		setButtonStatus();
	}
	
	
	// configure recoverables
	public void TLConfigRecoverable() {
		ConfigRecoverableForm aForm = new ConfigRecoverableForm(UDA_Utilities.mainFrame, "Configure Recoverable Files");
		aForm.pack();
		aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aForm.setVisible(true);
		
		// update status
		showLogs();
		setButtonStatus();
	}
	
	
	// recover files
	public void TLRollFromDisk() {
		RecoverDiskForm aForm = new RecoverDiskForm(UDA_Utilities.mainFrame, "Recover Files");
		aForm.pack();
		aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aForm.setVisible(true);
	}
	
	
	// recover files from tape
	public void TLRollFromTape() {
		RecoverTapeForm aForm = new RecoverTapeForm(UDA_Utilities.mainFrame, "Recover Files From Tape");
		aForm.pack();
		aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aForm.setVisible(true);
	}


	// clear file inconsistency flag
	public void TLClearFlag() {
		ClearFlagForm aForm = new ClearFlagForm(UDA_Utilities.mainFrame, "Clear File Inconsistency Flag");
		aForm.pack();
		aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aForm.setVisible(true);
	}
	
	
	private void viewInfoFile(int PVAL) {
	    StringBuffer ans;
		int ret;
		String ttl;
		ViewInfoFileForm aForm;
		
		ans = new StringBuffer();
		ret = db.operateGeneric(124, String.valueOf(PVAL), ans);
		// Code 68 counts as success but first shows a note that only the last 16 Kbytes are
		// displayed. Either code needs a non-empty reply; anything else is reported as an empty
		// file.
		if ((ret == 0 || ret == 68) && ans.length() > 0) {
			if (ret == 68) {
			    UDA_Utilities.reportInformation(lsLabel, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");
			}
			
			ttl = lsLabel;
			// 0 and 1 pick their own titles; any other value is titled Rollforward.
			if (PVAL == 0) {
				ttl = ttl + " - Logging Information File";
			} else if (PVAL == 1) {
				ttl = ttl + " - Checkpoint Information File";
			} else {
				ttl = ttl + " - Rollforward Information File";
			}
				
			// display dlog
			aForm = new ViewInfoFileForm(UDA_Utilities.mainFrame, ttl, ans.toString());
			aForm.pack();
			aForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
			aForm.setVisible(true);
		} else {
		    UDA_Utilities.reportInformation(lsLabel, "Information file is empty");
		}
	}
	
	
	// show the logging information file
	public void TLViewLogging() {
		viewInfoFile(0);
	}
	
	
	// show the checkpoint information file
	public void TLViewCheckpoint() {
		viewInfoFile(1);
	}
	
	
	// show the rollforward information file
	public void TLViewRollforward() {
		viewInfoFile(2);
	}
	
	
	// handle delete of information file
	private void deleteInfoFile(int PVAL) {
		String msg;
		
		msg = "Are you sure you want to delete the ";
		if (PVAL == 0) {
			msg = msg + "Logging Information File";
		} else if (PVAL == 1) { 
			msg = msg + "Checkpoint Information File";
		} else {
			msg = msg + "Rollforward Information File";
		}
		msg = msg + "?";
		
		if (UDA_Utilities.askDialog(lsLabel, msg)) {
			// The return code is ignored and nothing is refreshed afterwards.
			db.operateGeneric(125, String.valueOf(PVAL), null);
		}
	}

	
	// remove logging information file
	public void TLDeleteLogging() {
		deleteInfoFile(0);
	}


	// remove checkpoint info file
	public void TLDeleteCheckpoint() {
		deleteInfoFile(1);
	}


	// remove rollforward file
	public void TLDeleteRollforward() {
		deleteInfoFile(2);
	}
	
	
	// ******************************************
	// HELP
	// ******************************************
		
	// General help for this form
	public void TLHelpContents() {
		db.showHelpTopic("Administering Servers");
	}
	
	
	// specific help for this form
	public void TLHelpTransLog() {
		db.showHelpTopic("Transaction Logging");
	}
	
	
	// **************************************************
	// INHERITED FUNCTIONS
	// **************************************************
	public JMenuBar getMenuBar() {		
	    return tlMenuBar;
	}
	

	@Override
	public AbstractButton[] getPanelButtons() {		
		// Returns an empty array, never null; this panel adds no buttons.
		AbstractButton[] buttons = {};
		return buttons;
	}
	

	// log device information class
	class LogDevInfo extends UDA_AbsData {
		public String dev;
		public String status;
		
		
		public LogDevInfo(String dev2, String status2) {
			dev = dev2;
			status = status2;
		}
		
		@Override
		public Object elementAt(int col) {
			// Column indexes other than 0 and 1 return null.
			switch (col) {
				case 0 : return dev;
				case 1 : return status;
				default : return null;
			}
		}


		@Override
		public void setElementAt(int col, Object value) {
		}
		
		
		@Override
		public String toString() {
			return dev+" "+status;
		}
	}
	
	
	// active file information class
	class ActiveFileInfo extends UDA_AbsData {
		public String num;
		public String acct;
		public String file;
		public String status;
		public String pathname;
		
		
		public ActiveFileInfo(String num2, String acct2, String file2, String status2, String pathname2) {
			num = num2;
			acct = acct2;
			file = file2;
			status = status2;
			pathname = pathname2;
		}
		
		@Override
		public Object elementAt(int col) {
			// Column indexes outside 0 to 4 return null.
			switch (col) {
				case 0 : return num;
				case 1 : return acct;
				case 2 : return file;
				case 3 : return status;
				case 4 : return pathname;
				default : return null;
			}
		}


		@Override
		public void setElementAt(int col, Object value) {
		}
		
		
		@Override
		public String toString() {
			return num+" "+acct+" "+file+" "+status+" "+pathname;
		}
	}
}
