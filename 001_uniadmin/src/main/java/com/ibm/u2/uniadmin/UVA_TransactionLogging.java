package com.ibm.u2.uniadmin;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
*	Class to handle transaction logging administration. This class provides administration for 
*	of all the transaction logging features. This includes enabling/shutting down transaction 
*	logging, activating files for protection, committing log files to tape, deleting log files and
*	applying updates to files from log files.
*/
public class UVA_TransactionLogging extends UDA_Panel {
	// Error strings
	private final String TLE_ACTIVATEFAILED = "Activate failed.";
	private final String TLE_BADCONFIGCHANGE = "Unable to make changes to configuration";
	private final String TLE_BADINIT = "Unable to initialize Transaction Logging administration";
	private final String TLE_BADLOGRANGE = "First log number must not be higher than last log number";
	private final String TLE_BADLOGSEQUENCE = "Logs ready for transfer are not sequential";
	private final String TLE_BADSELECTNAME = "Invalid select list name";
	private final String TLE_BADVERBOSITY = "Reporting level must be between 0 and 3";
	private final String TLE_CANTLISTACTIVEFILES = "Unable to get information on active files";
	private final String TLE_CANTRELEASE = "Only full log files can be released";
	private final String TLE_CANTRELEASETAPE = "Only full tapes can be released";
	private final String TLE_CHKPTORARCHIVE = "At least one of Checkpoint and Archive mode must be selected";
	private final String TLE_CLEARFLAGFAILED = "Failed to clear file inconsistency flag";
	private final String TLE_DELETEFAILED = "Failed to delete log files";
	private final String TLE_ENABLEFAILED = "Unable to enable transaction logging";
	private final String TLE_INVALIDDATE = "Invalid date";
	private final String TLE_LOGNOTNUMERIC = "Log numbers must be numeric";
	private final String TLE_LOGOUTOFRANGE = "Log numbers must be > 0 and <= current log number";
	private final String TLE_MIN1LOG = "Cannot add less than 1 log!";
	private final String TLE_MIN100000BYTES = "Minimum log file size is 100000 bytes";
	private final String TLE_NEEDDEVICE = "Must specify at least one tape device";
	private final String TLE_NODEVPATH = "Unable to determine pathname for this device";
	private final String TLE_NOIDENTIFY = "Unable to identify log numbers";
	private final String TLE_NOLOGINFO = "Unable to get log file information";
	private final String TLE_NORELEASE = "Failed to release log file";
	private final String TLE_NOTFULLPATH = "Log directory must be an absolute path";
	private final String TLE_OUTOFRANGE = "Logs to be transferred includes logs which are not ready for transfer";
	/**
	 * Ends with "Error = " so that an error value can be appended directly. No closing punctuation
	 * follows the value.
	 */
	private final String TLE_ROLLFFAILED = "Failed to perform rollforward updates. Error = ";
	private final String TLE_SHUTDOWNFAILED = "Unable to shutdown transaction logging";
	private final String TLE_STATEUNKNOWN = "Unable to retrieve logging information";
	private final String TLE_SUSPENDFAILED = "Unable to suspend transaction logging";
	private final String TLE_TRANSFERFAILED = "Transfer of log files failed. Files have not been released";
	private final String TLE_TYPE1OR19 = "Type 1 and type 19 files cannot be activated for transaction logging";
	private final String TLE_UNABLETOADDDEV = "Unable to add to the device list";
	private final String TLE_BADRAWDEV = "Invalid raw device path specified";
	private final String TLE_BADOFFSET = "Invalid raw offset specified for creation";
	private final String TLE_CANTCREATELOG = "Unable to create log file with specified values";
	private final String TLE_RAWOFFREQ = "An offset is required when a raw device is configured";
	private final String TLE_RAWCHANGEOVER = "Error during validation of change from Raw to Unix Files";
	private final String TLE_UNIXCHANGEOVER = "Error during validation of change from Unix to Raw Files";
	
	// Help strings
	private final String TLH_ACTIVATE = "Select a file to activate";
	private final String TLH_ACTIVATEBTN = "Activate selected file";
	private final String TLH_ADDDEVICE = "Add a tape to the device list";
	private final String TLH_ADDLOGS = "Increase the number of log files";
	private final String TLH_ADDTAPES = "Select one or more tapes to add";
	private final String TLH_ALLFILES = "Apply updates to all recoverable files";
	private final String TLH_ARCHIVEMODE = "Enable/disable Archiving";
	private final String TLH_CHECKPOINT = "Enable/disable Checkpointing";
	private final String TLH_CLOSE = "Return to previous screen";
	private final String TLH_DEACTIVATE = "De-activate selected file";
	private final String TLH_DELETEDEVICE = "Delete selected device from device list";
	private final String TLH_DELLOGS = "Delete restored log files";
	private final String TLH_DEVLIST = "List of devices for tape archiving";
	private final String TLH_DISKLOGGING = "Archive to disk files";
	private final String TLH_DROPLOGS = "Reduce the number of log files";
	private final String TLH_ENABLE = "Enable transaction logging";
	private final String TLH_EXITACTIVATE = "Exit without activating a file";
	private final String TLH_EXITCHANGE = "Apply changes and exit";
	private final String TLH_EXITNOCHANGE = "Exit without applying changes";
	private final String TLH_EXITNOTRANSFER = "Exit without transferring any logs";
	private final String TLH_FILELIST = "Select a file to de-activate";
	private final String TLH_FIRSTLOG = "Number of first log file to be used";
	private final String TLH_IDENTIFYLOGS = "Identify earliest and latest checkpointed logs";
	private final String TLH_LASTLOG = "Number of last log file to be used";
	private final String TLH_LEVEL = "Level of reporting";	
	private final String TLH_LOGDIR = "Full pathname of Log Directory";
	private final String TLH_OUTPUT = "Output to screen. If unchecked, output goes to uvrolf.info file";
	private final String TLH_REFRESH = "Refresh logging state and log file information";
	private final String TLH_RESTORELOGS = "Restore log files from tape";
	private final String TLH_RLFWDPATH = "Full pathname of file to apply updates to";
	private final String TLH_RLFWDIDSINGLE = "Specify a single record ID. Only the specified ID from the specified file will be restored.";
	private final String TLH_RLFWDIDLIST = "Specify a select list name in the $UVHOME account. All records in this select list will be restored.";
	private final String TLH_ROLLFWD = "Apply updates from selected log files";
	private final String TLH_RLFWDDIR = "Full pathname of directory containing log files";
	private final String TLH_RLFWDSEL = "Named select list containing pathnames of files to apply updates to";
	private final String TLH_SELECTEDFILES = "Apply updates to files in named select list";
	private final String TLH_SHUTDOWN = "Shutdown transaction logging";
	private final String TLH_SINGLEFILE = "Apply updates to a single recoverable file";
	private final String TLH_SUSPEND = "Suspend transaction logging";	
	private final String TLH_TAPELOGGING = "Archive to tape";
	private final String TLH_VERIFYLOGS = "Verify log numbers";	

	// Information strings
	private final String TLI_FLAGCLEARED = "File inconsistency flag cleared";
	/**
	 * Opening fragment for a single-log message. It leaves a quote open that TLI_TRANSFEREND
	 * closes, so the log number goes between the two.
	 */
	private final String TLI_LOGTRANSFERRED = "Log '";											
	/**
	 * Plural form of the fragment above. A range reads Logs 'first' to 'last', with TLT_TO between
	 * the two numbers and TLI_TRANSFEREND after the last.
	 */
	private final String TLI_LOGSTRANSFERRED = "Logs '";
	private final String TLI_NOINFOFILE = "Information file is empty";
	private final String TLI_NOLOGSREADY = "There are no logs ready for transfer (no FULL logs)";
	private final String TLI_READYTAPE = "Prepare tape device and press OK to back up files";
	/**
	 * The leading space separates this text from the count placed before it.
	 */
	private final String TLI_RECORDSPURGED = " records purged.";
	/**
	 * Starts with the closing quote for TLI_LOGTRANSFERRED or TLI_LOGSTRANSFERRED, so editing
	 * either side alone leaves an unbalanced quote.
	 */
	private final String TLI_TRANSFEREND = "' transferred to tape and released. You may need to use 'Refresh' to update the display";
	private final String TLI_FILETOLARGE = "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.";
	
	// User queries
	private final String TLQ_CONFIRMDELETE = "Only log files which have been restored from tape should be deleted. Are you sure you want to delete these log files?";
	private final String TLQ_CONFIRMRESTORE = "Are you sure you want to restore these logs from tape?";
	/**
	 * Sentence fragment ending in a space. The name of the file is appended after it, and
	 * TLQ_QUERYEND supplies the question mark.
	 */
	private final String TLQ_DELINFOFILE = "Are you sure you want to delete the ";
	private final String TLQ_DEACTIVATE = "Are you sure you want to de-activate this file?";
	private final String TLQ_DROPLOGS = "Number of logs to drop?";
	private final String TLQ_KEEPINFOFILE = "Retain existing Logging Information File?";
	private final String TLQ_QUERYEND = "?";
	private final String TLQ_REACTIVATE = "This file was previously de-activated. I/Os after deactivation have not been logged. This can later cause data inconsistency. Should the file be re-activated?";
	private final String TLQ_REALLYSHUTDOWN = "Shutdown transaction logging?";
	private final String TLQ_REALLYSUSPEND = "Suspend transaction logging?";
	private final String TLQ_RELEASE = "Release selected log file?";
	private final String TLQ_RELEASETAPE = "Release selected tape?";
	private final String TLQ_SYNCHRONISE = "Log system is FULL in Checkpointing mode.  There may be (prepared) stale transactions blocking log file reuse.  You may either provide additional log space for those transactions to complete or request their termination. If you request their termination and a system crash occurs before those transactions are uncommitted you may have partially applied transactions. Terminate pending (prepared) stale transactions?";
	private final String TLQ_USEEXISTINGDIR = "Directory already exists. Do you wish to set this directory as your logging directory?";
	
	
	// Progress strings	
	private final String TLS_ACTIVATING = "Activating selected file...";				
	private final String TLS_ADDINGLOGS = "Adding new log files...";
	private final String TLS_DEACTIVATING = "De-activating selected file...";
	private final String TLS_DELETINGINFOFILE = "Deleting information file...";
	private final String TLS_DROPPINGLOGS = "Dropping log files...";
	private final String TLS_ENABLING = "Enabling transaction logging...";
	private final String TLS_GETTINGACTIVELIST = "Getting active file information...";
	private final String TLS_GETTINGDEVPATH = "Getting pathname for device...";
	private final String TLS_GETTINGINFOFILE = "Reading information file...";
	private final String TLS_GETTINGLOGS = "Getting log file information...";
	private final String TLS_GETTINGSTATE = "Getting transaction logging details...";
	private final String TLS_GETTINGTAPES = "Getting list of tape devices...";
	private final String TLS_GETTINGTRANSFERINFO = "Checking for logs ready for transfer...";
	private final String TLS_IDENTIFYING = "Identifying logs...";
	private final String TLS_LISTINGPROGS = "Getting list of files...";
	private final String TLS_RELEASINGLOG = "Releasing log file...";
	private final String TLS_RELEASINGLOGS = "Releasing log files...";
	private final String TLS_RELEASINGTAPE = "Releasing tape...";
	private final String TLS_ROLLINGFWD = "Rollforward has started. This may take some time...";
	private final String TLS_SAVINGCONFIG = "Making changes to configuration...";	
	private final String TLS_SHUTTINGDOWN = "Shutting down transaction logging...";
	private final String TLS_SUSPENDING = "Suspending transaction logging...";
	
	// Labels
	private final String TLT_ACCOUNT = "Account";
	private final String TLT_CPINFO = "Checkpoint Information File";
	/**
	 * Caption suffixes here begin with " - " and are appended to a base title, so the leading
	 * space and dash are part of the value.
	 */
	private final String TLT_DELCAPTION = " - Delete Restored Logs";
	private final String TLT_DELLABEL = "Delete From:";
	private final String TLT_DISABLED = "Disabled";
	private final String TLT_DISK = "to DISK";
	private final String TLT_DROPLOGS = "Drop logs";
	private final String TLT_ENABLED = "Enabled";
	private final String TLT_FILE = "File";
	private final String TLT_FULLDT = "Full Date";
	private final String TLT_FULLTM = "Full Time";
	private final String TLT_INACTIVE = "Inactive";
	private final String TLT_INITIAL = "In Initial Startup";
	private final String TLT_LOGINFO = "Logging Information File";
	private final String TLT_NA = "N/A";
	private final String TLT_OFF = "OFF";
	private final String TLT_ON = "ON";
	private final String TLT_PATHNAME = "Pathname";
	private final String TLT_RSTCAPTION = " - Restore Logs";
	private final String TLT_RSTLABEL = "Restore To:";
	private final String TLT_RFINFO = "Rollforward Information File";
	private final String TLT_ROLLFOUTPUT = " - Rollforward Results";
	private final String TLT_SHUTTINGDOWN = "Shutdown in Progress";
	private final String TLT_SIZE = "Size";
	private final String TLT_STARTDT = "Start Date";
	private final String TLT_STARTTM = "Start Time";
	private final String TLT_STATUS = "Status";
	private final String TLT_SUSPENDEDADMIN = "Suspended - Administrator";
	private final String TLT_SUSPENDEDERR = "Suspended - Internal Error";
	private final String TLT_SUSPENDEDFULL = "Suspended - Log Files Full";
	private final String TLT_SUSPENDING = "Suspend in Progress";
	private final String TLT_TAPE = "to TAPE";
	private final String TLT_TAPEDEV = "Tape Device";
	private final String TLT_TITLE = "Transaction Logging";
	private final String TLT_TLNUM = "TLnum";
	/**
	 * Closes one quoted value and opens the next, so it only reads correctly between two quoted
	 * numbers.
	 */
	private final String TLT_TO = "' to '";
	private final String TLT_UNINITIALISED = "Uninitialized";
	private final String TLT_UNKNOWN = "Unknown";
	private final String TLT_UVLOG = "UV Log";
	private final String TLT_WARMSTART = "In Warm Start mode";
	private final String TLT_OFFSET = "Offset";
	
	// Warnings				
	private final String TLW_ALREADYACTIVE = "This file is already active";
	private final String TLW_MAKESPACE = "Additional log space required before transaction logging can be enabled.";
	private final String TLW_NOCPINFO = "No checkpoint information available";

	
	// Logging state values
	private final int AI_UNINIT = 1;
	private final int AI_INACTIVE = 2;
	private final int AI_INITIAL = 3;
	private final int AI_WARMSTART = 4;
	private final int AI_LOGGING = 5;
	private final int AI_SUSPENDED = 6;
	/**
	 * There is no state value 7, so these codes are not a contiguous range. An array indexed
	 * directly by state needs 13 slots (0 to 12) and must allow for the unused 7.
	 */
	private final int AI_FULL = 8;
	private final int AI_ERROR = 9;
	private final int AI_DISABLED = 10;
	private final int AI_SUSPPROG = 11;
	private final int AI_SHUTPROG = 12;
	
	// Menu links
	private final String strManageEnable = "Enable Logging";
	private final String strManageSuspend = "Suspend Logging";
	private final String strManageShutdown = "Shutdown Logging";
	private final String strManageAdd = "Add Log Files...";
	private final String strManageDrop = "Drop Log Files...";
	private final String strManageTransfer = "Transfer Log Files...";
	private final String strManageRelease = "Release Log Files";
	private final String strManagePurge = "Purge Log Files...";
	private final String strManageRelTape = "Release Tape...";
	private final String strConfigureLogging = "Logging...";
	private final String strRecovery = "Recovery";	

	// Titles and sizes for tables
	private final String[] tblDevTitles = {"Tape Device", "Status"};			
	/**
	 * One width per entry of tblDevTitles, matched by index, so both arrays must keep the same
	 * length (two entries each).
	 */
	private final int[] tblDevWidths = {70, 50};
	/**
	 * These headers repeat the TLT_UVLOG, TLT_STARTDT, TLT_STARTTM, TLT_FULLDT, TLT_FULLTM,
	 * TLT_SIZE, TLT_STATUS and TLT_OFFSET literals in that order, so a label changed in one place
	 * is not changed in the other.
	 */
	private final String[] tblLogTitles = {"UV Log", "Start Date", "Start Time", "Full Date", "Full Time", "Size", "Status", "Offset"};
	/**
	 * Widths pair by index with tblLogTitles: 47 for "UV Log", 67 for each date column and 60 for
	 * the rest, eight entries in both arrays.
	 */
	private final int[] tblLogWidths = {47, 67, 60, 67, 60, 60, 60, 60};
	
	private UDA_Database db;

	/**
	 * Hashtable throws NullPointerException for a null key or value, so every entry put here needs
	 * both a non-null key and a non-null value.
	 */
	private Hashtable statsHash = new Hashtable<>();

	// Menu bar variables
	private U2A_MenuBar tlMenuBar;		
	private JLabel lbState, lbLogDir, lbArchive, lbCheckpoint, lbLogRaw;
	private U2A_TextField txtState, txtLogDir, txtArchive, txtCheckpoint, txtLogRaw;
		
	// Other fields
	private UDA_TablePanel tblDevList;
	private JButton btnEnable;
	private JButton btnSuspend;
	private JButton btnShutdown;	
	private Vector tblDevListVector;
	private JButton btnRefresh;
	private UDA_TablePanel tblLogFiles;
	private JLabel lbTotal, lbAvailable;
	private U2A_TextField txtTotal, txtAvailable;
	private JButton btnAdd;
	private JButton btnDrop;
	private JButton btnTransfer;
	private JButton btnRelease;
	private JButton btnPurge;
	private Vector tblLogFilesVector;		// vector of logs

	private String lsLabel;
	
	private String LoggingDir;
	private String LoggingRaw;
	private String AddLogSave;
	private int ArchiveType;
	private int CurrentLog;
}
