/*
 * Builds the transaction logging administration panel and its modal dialogs, which all talk to the
 * server through db.operateGeneric calls whose replies are dynamic arrays split by db.marks
 * separators. The constructor lays out the state area and the log file table, builds the menu bar,
 * then calls showLogState and showLogs to fill them; most action methods run one request and call
 * those refreshers again. showLogState and showLogs also store LoggingDir, LoggingRaw,
 * ArchiveType, CurrentLog and AddLogSave, which the nested dialogs read as defaults, limits and
 * command choices. Each dialog with inputs re-evaluates its buttons in setButtonStatus after every
 * edit and does its work in a do_OK or similar handler before hiding itself.
 */
package com.ibm.u2.uniadmin;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import java.awt.Frame;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.text.DateFormat;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import java.awt.Container;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import java.awt.event.KeyEvent;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

// Transaction logging panel: the log-file listing, the logging state display, and the
// user actions and dialogs for enabling, suspending, shutting down, releasing and
// configuring transaction logging.
/**
*	Class to handle transaction logging administration. This class provides administration for 
*	of all the transaction logging features. This includes enabling/shutting down transaction 
*	logging, activating files for protection, committing log files to tape, deleting log files and
*	applying updates to files from log files.
*
*	Purpose:	To implement Transaction Logging configuration
*
* Panel for transaction logging. Its nested dialogs read db, lsLabel, LoggingRaw and AddLogSave
* from this instance, so these must be set before a dialog is built.
*
* This is the load class for Transaction logging
*
* Dialogs for recovering log files from disk and for restoring or deleting
* restored logs.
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
	private final String TLI_LOGTRANSFERRED = "Log '";											
	private final String TLI_LOGSTRANSFERRED = "Logs '";
	private final String TLI_NOINFOFILE = "Information file is empty";
	private final String TLI_NOLOGSREADY = "There are no logs ready for transfer (no FULL logs)";
	private final String TLI_READYTAPE = "Prepare tape device and press OK to back up files";
	private final String TLI_RECORDSPURGED = " records purged.";
	private final String TLI_TRANSFEREND = "' transferred to tape and released. You may need to use 'Refresh' to update the display";
	private final String TLI_FILETOLARGE = "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.";
	
	// User queries
	private final String TLQ_CONFIRMDELETE = "Only log files which have been restored from tape should be deleted. Are you sure you want to delete these log files?";
	private final String TLQ_CONFIRMRESTORE = "Are you sure you want to restore these logs from tape?";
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

	//Attributes
	// Titles and sizes for tables
	private final String[] tblDevTitles = {"Tape Device", "Status"};			
	private final int[] tblDevWidths = {70, 50};
	/**
	 * The column order here must match LogFileInfo.elementAt, which returns uvlog for column 0
	 * through offset for column 7, and the value order that addDataIntoLogFilesTable reads from
	 * each row of the reply.
	 */
	private final String[] tblLogTitles = {"UV Log", "Start Date", "Start Time", "Full Date", "Full Time", "Size", "Status", "Offset"};
	/**
	 * Widths pair by index with tblLogTitles: 47 for "UV Log", 67 for each date column and 60 for
	 * the rest, eight entries in both arrays.
	 *
	 * There is one width per column title. This array and tblLogTitles must keep the same length,
	 * as must tblDevWidths and tblDevTitles.
	 */
	private final int[] tblLogWidths = {47, 67, 60, 67, 60, 60, 60, 60};
	
	// generic controls
	// current selected database
	private UDA_Database db;

	/**
	 * Condition flags keyed by name and handed to tlMenuBar.triggerMenu as a whole. Every entry in
	 * generateMenuBar names the isAlwaysOn key, which setCurrentStates sets to true; the other
	 * four keys copy db status checks.
	 */
	private Hashtable statsHash = new Hashtable<>();

	// Menu bar variables
	private U2A_MenuBar tlMenuBar;		
	// label
	private JLabel lbState, lbLogDir, lbArchive, lbCheckpoint, lbLogRaw;
	// text field
	// status area
	private U2A_TextField txtState, txtLogDir, txtArchive, txtCheckpoint, txtLogRaw;
		
	// Other fields
	// log device list
	private UDA_TablePanel tblDevList;
	// button
	private JButton btnEnable;
	private JButton btnSuspend;
	private JButton btnShutdown;	
	/**
	 * Backing rows for tblDevList. addDataIntoDevTable replaces it with a new Vector on every
	 * refresh instead of clearing it, then hands the new one to resetData.
	 */
	private Vector tblDevListVector;
	private JButton btnRefresh;
	// log file lists
	private UDA_TablePanel tblLogFiles;
	private JLabel lbTotal, lbAvailable;
	private U2A_TextField txtTotal, txtAvailable;
	private JButton btnAdd;
	private JButton btnDrop;
	private JButton btnTransfer;
	private JButton btnRelease;
	private JButton btnPurge;
	private Vector tblLogFilesVector;		// vector of logs

	/**
	 * Panel title. It is the caption of every message box the panel itself raises and is passed to
	 * UVA_RunCommand by the dialogs that run commands.
	 */
	private String lsLabel;
	
	/**
	 * Attribute 5 of the logging state reply, stored by showLogState. RecoverDiskForm starts its
	 * log directory field from it, and RestoreLogForm copies that field in turn.
	 */
	private String LoggingDir;
	/**
	 * Attribute 7 of the same reply. A non-empty value makes AddLogFilesForm demand a starting
	 * offset and makes TransferLogFilesForm build LOGRAW.SAVE with this device in the command
	 * instead of LOG.SAVE.
	 */
	private String LoggingRaw;
	// Dynamic array read when adding log files
	private String AddLogSave;
	/**
	 * 0 archives to disk, any other value to tape. showLogState updates it only when archiving is
	 * on, so with archiving off it keeps its previous value; setButtonStatus offers Release only
	 * while it is 0.
	 */
	private int ArchiveType;
	/**
	 * Log number set by showLogs. The recovery dialogs pass it as the upper value when they create
	 * their first and last log spinners.
	 */
	private int CurrentLog;

	// log device information class
	class LogDevInfo extends UDA_AbsData {
		public String dev;
		public String status;

		public LogDevInfo(String dev, String status) {
			this.dev = dev;
			this.status = status;
		}

		public Object elementAt(int i) {
			switch (i) {
			case 0 :
				return dev;
			case 1 :
				return status;
			default :
				return null;
			}
		}

		public void setElementAt(int index, Object o) {
		}

		public String toString() {
			return dev + " " + status;
		}
	}


	/**
	 * Builds every component first, then the menu bar, then fills the display. setCurrentStates
	 * needs tlMenuBar from generateMenuBar, and setButtonStatus reads the ArchiveType that
	 * showLogState stores, so the last calls in this constructor must stay in their present order.
	 */
	public UVA_TransactionLogging(
		UDA_MainPanel uda_mainpanel,
		String panelTitle,
		UDA_Database curDB) {

		db = curDB;
		lsLabel = panelTitle;

		// Both vectors must exist before the UDA_TablePanel constructors below receive them.
		tblDevListVector = new Vector();
		tblLogFilesVector = new Vector();

		lbState = new JLabel("State: ");
		lbLogDir = new JLabel("Logging Directory: ");
		lbArchive = new JLabel("Archiving: ");
		lbCheckpoint = new JLabel("Checkpoint: ");
		lbLogRaw = new JLabel("Raw Device: ");

		txtState = new U2A_TextField();
		// The state fields are display only; showLogState writes them with setText after each
		// refresh.
		txtState.setEnabled(false);
		txtLogDir = new U2A_TextField();
		txtLogDir.setEnabled(false);
		txtArchive = new U2A_TextField(8);
		txtArchive.setEnabled(false);
		txtCheckpoint = new U2A_TextField(8);
		txtCheckpoint.setEnabled(false);
		txtLogRaw = new U2A_TextField();
		txtLogRaw.setEnabled(false);

		tblDevList =
			new UDA_TablePanel(tblDevTitles, tblDevListVector, tblDevWidths);

		tblDevList.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row =
						tblDevList.getTable().rowAtPoint(e.getPoint());
					int col =
						tblDevList.getTable().columnAtPoint(e.getPoint());
				}
			}
		});

		// A selection change in either table re-runs setButtonStatus, which drives the Release
		// Tape menu item and the Release button and menu item.
		tblDevList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ListSelectionModel lsm =
						(ListSelectionModel) e.getSource();
					int firstIndex = lsm.getMinSelectionIndex();
					setButtonStatus();
				}
			});

		// Single selection suits TLReleaseTape, which acts on the one row returned by
		// getSelectedData.
		tblDevList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		btnEnable = new JButton("Enable");
		btnEnable.setMnemonic('E');
		btnEnable.setToolTipText("Enable transaction logging");

		btnSuspend = new JButton("Suspend");
		btnSuspend.setMnemonic('S');
		btnSuspend.setToolTipText("Suspend transaction logging");

		btnShutdown = new JButton("Shutdown");
		btnShutdown.setMnemonic('w');
		btnShutdown.setToolTipText("Shutdown transaction logging");

		// None of these three buttons gets setActionCommand, so Swing reports each button's text
		// as its action command. Changing a button label means changing the matching string
		// compared here.
		ActionListener lis1 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				if (cmd.equals("Enable"))
					TLEnableLogging();
				else if (cmd.equals("Suspend"))
					TLSuspendLogging();
				else if (cmd.equals("Shutdown"))
					TLShutdownLogging();
			}
		};

		btnEnable.addActionListener(lis1);
		btnSuspend.addActionListener(lis1);
		btnShutdown.addActionListener(lis1);

		// Gap in pixels used for the grid gaps and empty borders throughout the panel layout.
		int compmentDistance = 5;
		JPanel leftPan = new JPanel(new GridLayout(0, 1, 0, compmentDistance));
		leftPan.add(txtArchive);
		leftPan.add(txtCheckpoint);
		leftPan.setBorder(
			BorderFactory.createEmptyBorder(0, 0, 0, compmentDistance));

		tblDevList.setPreferredSize(leftPan.getSize());

		JPanel northPan = new JPanel(new BorderLayout());
		northPan.add(leftPan, "West");
		northPan.add(tblDevList, "Center");

		JPanel leftPanel = new JPanel(new BorderLayout());
		JPanel labelPanel =
			new JPanel(new GridLayout(0, 1, 0, compmentDistance));
		// Labels are added in the same top to bottom order as the fields in textPanel: state,
		// directory, then archive and checkpoint beside northPan, then raw device.
		labelPanel.add(lbState);
		labelPanel.add(lbLogDir);
		labelPanel.add(lbArchive);
		labelPanel.add(lbCheckpoint);
		labelPanel.add(lbLogRaw);
		JPanel textPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		textPanel.add(txtState, gbc);
		gbc.gridy = 1;
		textPanel.add(txtLogDir, gbc);
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		gbc.gridheight = 2;
		// northPan spans rows 2 and 3 through gridheight 2, which is why the raw device field is
		// placed at row 4.
		textPanel.add(northPan, gbc);
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		textPanel.add(txtLogRaw, gbc);
		leftPanel.add(labelPanel, "West");
		leftPanel.add(textPanel, "Center");

		JPanel rightUpperPanel =
			new JPanel(new GridLayout(0, 1, 0, compmentDistance));
		rightUpperPanel.add(btnEnable);
		rightUpperPanel.add(btnSuspend);
		rightUpperPanel.add(btnShutdown);
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(rightUpperPanel, "North");
		rightPanel.setBorder(
			BorderFactory.createEmptyBorder(0, compmentDistance, 0, 0));

		JPanel transStatPanel = new JPanel(new BorderLayout());
		transStatPanel.add(leftPanel, "Center");
		transStatPanel.add(rightPanel, "East");

		TitledBorder titledBorder =
			new TitledBorder(
				null,
				"Transaction Logging State",
				TitledBorder.LEFT,
				TitledBorder.TOP);
		EmptyBorder emptyBorder =
			new EmptyBorder(
				compmentDistance,
				compmentDistance,
				compmentDistance,
				compmentDistance);
		transStatPanel.setBorder(
			new CompoundBorder(titledBorder, emptyBorder));

		// Log file table; its rows come from addDataIntoLogFilesTable, one LogFileInfo per row,
		// with widths taken from tblLogWidths.
		tblLogFiles =
			new UDA_TablePanel(tblLogTitles, tblLogFilesVector, tblLogWidths);

		tblLogFiles.setPreferredSize(new Dimension(500, 200));

		tblLogFiles.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row =
						tblLogFiles.getTable().rowAtPoint(e.getPoint());
					int col =
						tblLogFiles.getTable().columnAtPoint(e.getPoint());
				}
			}
		});

		tblLogFiles.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ListSelectionModel lsm =
						(ListSelectionModel) e.getSource();
					int firstIndex = lsm.getMinSelectionIndex();
					setButtonStatus();
				}
			});

		// Single selection matches TLReleaseLogFiles, which releases only the one selected log.
		tblLogFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lbTotal = new JLabel("Total ");
		lbAvailable = new JLabel("Available ");
		txtTotal = new U2A_TextField(10);
		// The total and available counts are read only; showLogs fills them from attributes 1 and
		// 2 of its reply.
		txtTotal.setEditable(false);
		txtTotal.setEnabled(false);
		txtAvailable = new U2A_TextField(10);
		txtAvailable.setEditable(false);
		txtAvailable.setEnabled(false);

		JPanel totalPan = new JPanel(new BorderLayout());
		totalPan.add(lbTotal, "West");
		totalPan.add(txtTotal, "Center");
		JPanel availablePan = new JPanel(new BorderLayout());
		availablePan.add(lbAvailable, "West");
		availablePan.add(txtAvailable, "Center");

		JPanel totalAvailablePan =
			new JPanel(new GridLayout(1, 0, compmentDistance, 0));
		totalAvailablePan.add(totalPan);
		totalAvailablePan.add(availablePan);
		JPanel availablePanel = new JPanel(new BorderLayout());
		availablePanel.add(totalAvailablePan, "West");
		availablePanel.setBorder(
			BorderFactory.createEmptyBorder(compmentDistance, 0, 0, 0));

		// These buttons set explicit action commands, so lis2 compares short words such as Add
		// instead of labels with trailing dots such as Add....
		btnAdd = new JButton("Add...");
		btnAdd.setActionCommand("Add");
		btnAdd.setMnemonic('A');
		btnAdd.setToolTipText("Increase the number of log files");

		btnDrop = new JButton("Drop...");
		btnDrop.setActionCommand("Drop");
		btnDrop.setMnemonic('D');
		btnDrop.setToolTipText("Reduce the number of log files");

		btnTransfer = new JButton("Transfer...");
		btnTransfer.setActionCommand("Transfer");
		btnTransfer.setMnemonic('T');

		btnRelease = new JButton("Release");
		btnRelease.setActionCommand("Release");
		btnRelease.setMnemonic('R');

		btnPurge = new JButton("Purge...");
		btnPurge.setActionCommand("Purge");
		btnPurge.setMnemonic('P');

		ActionListener lis2 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				if (cmd.equals("Add"))
					TLAddLogFiles();
				else if (cmd.equals("Drop"))
					TLDropLogFiles();
				else if (cmd.equals("Transfer"))
					TLTransferLogFiles();
				else if (cmd.equals("Release"))
					TLReleaseLogFiles();
				else if (cmd.equals("Purge"))
					TLPurgeLogFiles();
			}
		};
		btnAdd.addActionListener(lis2);
		btnDrop.addActionListener(lis2);
		btnTransfer.addActionListener(lis2);
		btnRelease.addActionListener(lis2);
		btnPurge.addActionListener(lis2);

		JPanel rightPan = new JPanel(new GridLayout(0, 1, 0, compmentDistance));
		rightPan.add(btnAdd);
		rightPan.add(btnDrop);
		rightPan.add(btnTransfer);
		rightPan.add(btnRelease);
		rightPan.add(btnPurge);

		JPanel rightPanel0 = new JPanel(new BorderLayout());
		rightPanel0.add(rightPan, "North");
		rightPanel0.setBorder(
			BorderFactory.createEmptyBorder(0, compmentDistance, 0, 0));

		JPanel logFilePan = new JPanel(new BorderLayout());
		logFilePan.add(tblLogFiles, "Center");
		logFilePan.add(availablePanel, "South");

		JPanel logOperPanel = new JPanel(new BorderLayout());
		logOperPanel.add(logFilePan, "Center");
		logOperPanel.add(rightPanel0, "East");

		TitledBorder titledBorder0 =
			new TitledBorder(
				null,
				"Log Files",
				TitledBorder.LEFT,
				TitledBorder.TOP);
		logOperPanel.setBorder(
			new CompoundBorder(titledBorder0, emptyBorder));

		// Refresh reloads both the state area and the log table through TLRefreshDisplay, the same
		// sequence the constructor ends with.
		btnRefresh = new JButton("Refresh Display");
		btnRefresh.setMnemonic('f');
		btnRefresh.setToolTipText("Refresh logging state and log file information");
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TLRefreshDisplay();
			}
		});


		JPanel rightPan0 = UDA_Utilities.createVerticalPanel(false);
		rightPan0.add(Box.createVerticalGlue());
		rightPan0.add(btnRefresh);
		rightPan0.add(Box.createVerticalGlue());
		rightPan0.setBorder(
			BorderFactory.createEmptyBorder(0, compmentDistance, 0, 0));

		JPanel upperPanel = new JPanel(new BorderLayout());
		upperPanel.add(transStatPanel, "Center");
		upperPanel.add(rightPan0, "East");

		setLayout(new BorderLayout());
		add(upperPanel, "North");
		add(logOperPanel, "Center");

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();
		setFrameIcon(UDA_Utilities.translog_16_img);
		generateMenuBar();

		// refresh the panel
		setCurrentStates();

		showLogState();
		showLogs();

		setButtonStatus();
	}

	/////////////////////////////////////////////////////////////////////////
	// Main entities of the panel
	/////////////////////////////////////////////////////////////////////////	

	private void generateMenuBar() {
		// Each entry's command string is the name of a public TL method in this class, and the
		// top-level menus and the separator entries use TLNULL, whose method only prints a
		// message. The labels given here are the strings later passed to setMenuItemEnabled, for
		// example Enable Logging, Release Tape... and the top-level Recovery.
		tlMenuBar = new U2A_MenuBar();

		U2A_MenuBar.MenuNode mn_manager;
		mn_manager =
			tlMenuBar.addMenu("TLNULL", "Manager", 'M', "isAlwaysOn");

		// Manager menu
		tlMenuBar.addMenu(
			mn_manager,
			"TLEnableLogging",
			"Enable Logging",
			'E',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLSuspendLogging",
			"Suspend Logging",
			'S',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLShutdownLogging",
			"Shutdown Logging",
			'h',
			"isAlwaysOn");
		tlMenuBar.addMenu(mn_manager, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLAddLogFiles",
			"Add Log Files...",
			'A',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLDropLogFiles",
			"Drop Log Files...",
			'D',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLTransferLogFiles",
			"Transfer Log Files...",
			'T',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLReleaseLogFiles",
			"Release Log Files",
			'R',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLPurgeLogFiles",
			"Purge Log Files...",
			'P',
			"isAlwaysOn");

		tlMenuBar.addMenu(mn_manager, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLReleaseTape",
			"Release Tape...",
			'l',
			"isAlwaysOn");
		tlMenuBar.addMenu(mn_manager, "TLNULL", null, ' ', "isAlwaysOn");
		// Exit runs TLExit, which disposes this panel.
		tlMenuBar.addMenu(mn_manager, "TLExit", "Exit", 'x', "isAlwaysOn");

		// Configure opens ConfigLoggingForm and ConfigRecoverableForm. showLogState enables the
		// Logging... item only in the states it lists, and disables it on every other refresh.
		U2A_MenuBar.MenuNode mn_cfg =
			tlMenuBar.addMenu("TLNULL", "Configure", 'C', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_cfg,
			"TLConfigLogging",
			"Logging...",
			'L',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_cfg,
			"TLConfigRecoverable",
			"Recoverable Files...",
			'R',
			"isAlwaysOn");

		// Recovery is the top-level label that showLogState enables or disables as a whole,
		// together with Logging....
		U2A_MenuBar.MenuNode mn_rcvr =
			tlMenuBar.addMenu("TLNULL", "Recovery", 'v', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_rcvr,
			"TLRollFromDisk",
			"Rollforward from Disk...",
			'D',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_rcvr,
			"TLRollFromTape",
			"Rollforward from Tape...",
			'T',
			"isAlwaysOn");
		tlMenuBar.addMenu(mn_rcvr, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_rcvr,
			"TLClearFlag",
			"Clear File Inconsistency Flag",
			'C',
			"isAlwaysOn");

		// Each view and delete entry here ends in viewInfoFile or deleteInfoFile with 0, 1 or 2
		// for the logging, checkpoint or rollforward information file.
		U2A_MenuBar.MenuNode mn_info =
			tlMenuBar.addMenu(
				"TLNULL",
				"Information Files",
				'I',
				"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLViewLogging",
			"View Logging Information...",
			'L',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLViewCheckpoint",
			"View Checkpoint Information...",
			'C',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLViewRollforward",
			"View Rollforward Information...",
			'R',
			"isAlwaysOn");
		tlMenuBar.addMenu(mn_info, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLDeleteLogging",
			"Delete Logging Information",
			'g',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLDeleteCheckpoint",
			"Delete Checkpoint Information",
			'p',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLDeleteRollforward",
			"Delete Rollforward Information",
			'f',
			"isAlwaysOn");

		U2A_MenuBar.MenuNode mn_help =
			tlMenuBar.addMenu("TLNULL", "Help", 'H', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_help,
			"TLHelpContents",
			"Contents",
			'C',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_help,
			"TLHelpTransLog",
			"Transaction Logging",
			'T',
			"isAlwaysOn");
		tlMenuBar.buildMenu(this);

	}

	/**
	* Fills the tape device table from the given dynamic array string.
	*/
	private void addDataIntoDevTable(String configString) {
		// Each marks[1] attribute of configString is one device; value 1 holds the name and value
		// 2 the status, so the string must already be in that shape, as showLogState prepares it.
		// Example: MT0 + marks[2] + Full + marks[1] + MT1 + marks[2] + Free gives two rows.
		tblDevListVector = new Vector();
		U2A_DynArray lstDA = new U2A_DynArray(db, configString);
		for (int i = 1;
			i <= lstDA.dcount(db.marks[1]);
			i++) {

			LogDevInfo dev =
				new LogDevInfo(
					lstDA.extract(i, 1, 1).toString(),
					lstDA.extract(i, 2, 1).toString());
			tblDevListVector.addElement(dev);
		}
		tblDevList.resetData(tblDevListVector);
	}

	/**
	* Fills the log files table from the given dynamic array string.
	*/
	private void addDataIntoLogFilesTable(String lfString) {
		// Each marks[1] attribute of lfString becomes one LogFileInfo built from the first
		// subvalue of values 1 to 8 in order, which is also the column order of tblLogTitles.
		tblLogFilesVector = new Vector();
		U2A_DynArray lfDA = new U2A_DynArray(db, lfString);
		for (int i = 1;
			i <= lfDA.dcount(db.marks[1]);
			i++) {

			LogFileInfo lf =
				new LogFileInfo(
					lfDA.extract(i, 1, 1).toString(),
					lfDA.extract(i, 2, 1).toString(),
					lfDA.extract(i, 3, 1).toString(),
					lfDA.extract(i, 4, 1).toString(),
					lfDA.extract(i, 5, 1).toString(),
					lfDA.extract(i, 6, 1).toString(),
					lfDA.extract(i, 7, 1).toString(),
					lfDA.extract(i, 8, 1).toString());

			tblLogFilesVector.addElement(lf);
		}
		tblLogFiles.resetData(tblLogFilesVector);
	}

	/**
	* Set the status of menu item
	*/
	private void setCurrentStates() {
		// Flags are stored as Boolean objects under fixed key names, and triggerMenu then receives
		// the whole table. Only isAlwaysOn is named by the entries built in generateMenuBar.
		statsHash.put("isUV", new Boolean(db.isUV()));
		statsHash.put("isConnected", new Boolean(db.isConnected()));
		statsHash.put("isUnix", new Boolean(db.isUnix()));
		statsHash.put("isRunning", new Boolean(db.isRunning()));
		statsHash.put("isAlwaysOn", new Boolean(true));

		tlMenuBar.triggerMenu(statsHash);
	}

	/**
	 * Any exception from tlMenuBar.setMenuItemEnabled is swallowed, so callers get no indication
	 * when a label cannot be set.
	 */
	private void setMenuItemEnabled(String cmd, boolean state) {
		try {
			tlMenuBar.setMenuItemEnabled(cmd, state);
		} catch (Exception e) {
		}
	}
	
	
	// update logfiles list
	private void showLogs() {
	    StringBuffer ans;
		int ret;
		int count;
		U2A_DynArray dyn;
		
		ans = new StringBuffer();
		// Operation 122 replies with the total count in attribute 1, the available count in
		// attribute 2, the current log number in attribute 3, and the log file list after those.
		ret = db.operateGeneric(122, "", ans);
		if (ret == 0) {
			dyn = new U2A_DynArray(db, ans.toString());
			txtTotal.setText(dyn.extract(1).toString());
			txtAvailable.setText(dyn.extract(2).toString());
			
			// get current logfile #.
			CurrentLog = 0;
			// A missing or non-numeric attribute 3 leaves CurrentLog at 0, which the fallback
			// further down may replace.
			try {
				CurrentLog = Integer.parseInt(dyn.extract(3).toString());
			} catch (Exception ex1) {
			}
			
			// the log file list follows the third mark
			ret = -1;
			// Finds the third marks[1] separator: ret starts at -1 so the first search begins at
			// index 0, and each later search starts just past the previous hit. For a reply 12 +
			// marks[1] + 4 + marks[1] + 9 + marks[1] + rows, the loop ends on the third separator
			// and AddLogSave becomes rows. With fewer than three separators the break leaves ret
			// at -1 and AddLogSave is empty.
			for (count=0; count<3; count++) {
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
			
			// Fallback when attribute 3 gave no number: the UV Log column of the first table row
			// supplies CurrentLog. If the table is empty or that value is not numeric, CurrentLog
			// stays 0.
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
		
		// The configuration, recovery and tape release items start disabled on every refresh; only
		// the state cases below, the tape branch and setButtonStatus turn them back on.
		setMenuItemEnabled("Logging...", false);
		setMenuItemEnabled("Recovery", false);
		setMenuItemEnabled("Release Tape...", false);
		
		ans = new StringBuffer();
		// Operation 121 replies with seven attributes: state code, archive flag, archive type,
		// checkpoint flag, logging directory, device list and raw device. ConfigLoggingForm and
		// RecoverTapeForm read the same reply.
		ret = db.operateGeneric(121, "", ans);
		if (ret == 0) {
			// get the log state
			System.out.println("Get LOGSTATE:"+ans.toString());
			
			// default
			btnEnable.setEnabled(true);
			// Defaults before the switch: only Enable is available. Each case below changes just
			// the controls that differ from these defaults.
			btnSuspend.setEnabled(false);
			btnShutdown.setEnabled(false);
			setMenuItemEnabled("Enable Logging", true);
			setMenuItemEnabled("Suspend Logging", false);
			setMenuItemEnabled("Shutdown Logging", false);
			
			dyn = new U2A_DynArray(db, ans.toString());
			// A non-numeric state leaves itemp at 0, which falls to the default case and shows
			// Unknown.
			itemp = 0;
			try {
				itemp = Integer.parseInt(dyn.extract(1).toString());
			} catch (Exception ex1) {
			}
			// Case numbers are the AI_ state values. States 1, 2, 6 and 10 enable Logging... and
			// Recovery; 3 and 4 swap Enable for Shutdown, and 5 also offers Suspend; 6 and 8 add
			// Shutdown while Enable stays on. ans is reused as scratch space for the state text.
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
					
				// In the full state Enable stays available and Shutdown is added; Logging... is
				// enabled further down, and only when archiving goes to tape.
				case 8:
					ans.setLength(0);
					ans.append("Suspended - Log Files Full");
					btnShutdown.setEnabled(true);
					setMenuItemEnabled("Shutdown Logging", true);
					break;
					
				// No control changes here, so only Enable remains available in the internal error
				// state.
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
					
				// While a suspend or shutdown is in progress no state button is available: Enable
				// is turned off here and Suspend and Shutdown keep their disabled defaults.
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
			
			// A missing or non-numeric archive flag counts as archiving off.
			archive = 0;
			try {
				archive = Integer.parseInt(dyn.extract(2).toString());
			} catch (Exception ex1) {
			}
			// With archiving off only the device table is disabled; the Add, Drop, Transfer and
			// Purge buttons keep whatever state an earlier refresh gave them, which is enabled on
			// the first display.
			if (archive == 0) {
				txtArchive.setText("OFF");
				tblDevList.setEnabled(false);
			} else {
				// ArchiveType is stored on the panel rather than in a local because
				// setButtonStatus reads it to decide whether Release may be offered.
				ArchiveType = 0;
				try {
					ArchiveType = Integer.parseInt(dyn.extract(3).toString());
				} catch (Exception ex1) {
				}
				// Disk archiving enables the four log management buttons and their matching menu
				// items.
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
					// Tape archiving fills the device table instead and disables the disk log
					// operations and their menu items.
					ans.setLength(0);
					ans.append("to TAPE");
					txtArchive.setText(ans.toString());
					ans.setLength(0);
					ans.append("N/A");
					txtCheckpoint.setText(ans.toString());

					tblDevList.setEnabled(true);
				    // Attribute 6 lists devices separated by marks[2], with a marks[3] between
				    // each name and its status. The first convert turns marks[2] into marks[1],
				    // the second turns marks[3] into marks[2], giving the one-device-per-attribute
				    // shape addDataIntoDevTable reads. Converting in the other order would turn
				    // the new marks[2] into marks[1] too, splitting name and status into separate
				    // rows. Example: MT0 m3 Full m2 MT1 m3 Free becomes MT0 m2 Full m1 MT1 m2
				    // Free.
				    String ttemp;

				    // change VM
				    ttemp = UDA_Utilities.convert(dyn.extract(6).toString(), db.marks[2].charValue(), db.marks[1].charValue());
				    
				    // read the text and fill the list widget
				    ttemp = UDA_Utilities.convert(ttemp, db.marks[3].charValue(), db.marks[2].charValue());
					addDataIntoDevTable(ttemp);
					
					// In the full state Logging... is offered only in tape mode; the disk branch
					// leaves it as the switch set it.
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
			
			// Attribute 4 is the checkpoint flag; a missing value shows OFF and any non-zero
			// number shows ON.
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
	
			// The directory and raw device are stored on the panel as well as displayed, because
			// the dialogs read them later.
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
		// Release Tape follows the device table selection. showLogState disables it on each
		// refresh, so this method must run after every refresh.
		if (tblDevList.getSelectedRow() >= 0) {
			setMenuItemEnabled("Release Tape...", true);
		} else {
			setMenuItemEnabled("Release Tape...", false);
		}
		
		// Releasing a single log is offered only in disk archive mode, ArchiveType 0, and only
		// while a log row is selected.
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
		// State first, so ArchiveType is current when setButtonStatus runs after the log list has
		// been reloaded.
		showLogState();
		showLogs();
		
		// call polymorphic set button status
		setButtonStatus();
	}
	
	
	// enable logging
	public void TLEnableLogging() {
		String ans;
		int rtn;
		
		// Attribute 1 is 1 for enable; attribute 2 becomes 1 to keep the existing logging
		// information file or 0 to discard it, from the question below. Example: keeping it sends
		// 1 + marks[1] + 1.
		ans = "1" + db.marks[1];
		
		if (UDA_Utilities.askDialog(lsLabel, "Retain existing Logging Information File?")) {
			ans = ans + "1";
		} else {
			ans = ans + "0";
		}
		
		rtn = db.operateGeneric(123, ans, null);
		// Return code 43 leads to the stale transaction question. Agreeing resends the same
		// request with a third attribute 1, and that second result is the one checked below;
		// declining reports the space notice and returns without refreshing the display.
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
		
	    // The state area is refreshed after success and failure alike; the log table is not
	    // reloaded by this method.
	    showLogState();
		setButtonStatus();
	}
	
	
	// suspend logging
	public void TLSuspendLogging() {
		if (UDA_Utilities.askDialog(lsLabel, "Suspend transaction logging?")) {
			int rtn;
			
			// Suspend, shutdown and enable share operation 123; the single attribute 2 selects
			// suspend and nothing else is sent.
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
			
			// The single attribute 3 selects shutdown; the display refresh follows whatever the
			// result.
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
		// AddLogSave is passed so the dialog can propose the next raw offset. The dialog is modal,
		// so setVisible blocks until it is hidden and the refresh below sees any new logs; the
		// refresh also runs after Cancel.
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
		
		// The dialog title carries the database name from toStringWithoutVersion.
		iDlg = new UDA_InputDialog(UDA_Utilities.mainFrame, "", "Number of logs to drop?", "Drop logs - " + db.toStringWithoutVersion());
		iDlg.pack();
		iDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		iDlg.setVisible(true);
		
		// get response
		iVal = 0;
		// The count is parsed only when getValue returns 0; any other value, empty text or a
		// non-number leaves iVal at 0 and the method returns before sending anything.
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
		// If this is empty, the request carries only "2" and the count. A nonzero return code
		// below is reported as an error.
		logfiles = dyn.extract(0, 8, 0).toString();
		
		// drop logs
		ans = "2" + db.marks[1] + String.valueOf(iVal);
		// Example: dropping 2 logs sends 2 + marks[1] + 2, with a third attribute only when the
		// list read above is non-empty. Operation 129 also adds logs in AddLogFilesForm, where
		// attribute 1 is 1.
		if (logfiles.length() > 0) {
			ans = ans + db.marks[1] + logfiles;
		}
		if (db.operateGeneric(129, ans, null) != 0) {
		    UDA_Utilities.reportError(lsLabel, "Failed to delete log files");
		}
		
		// update status
		showLogs();
		setButtonStatus();
	}
	
	
	// transfer logs
	public void TLTransferLogFiles() {
		int rtn;
	    StringBuffer ans;
		
		ans = new StringBuffer();
		// Operation 132 replies with the first and last log ready for transfer and the log path,
		// which TransferLogFilesForm.loadLogInfo reads. Any nonzero code is reported as a
		// sequencing problem, and an empty reply means there are no full logs.
		rtn = db.operateGeneric(132, "", ans);
		if (rtn != 0) {
		    UDA_Utilities.reportError(lsLabel, "Logs ready for transfer are not sequential");
			return;
		}
		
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
		// Does nothing without a selection; setButtonStatus keeps the button disabled then.
		if (tblLogFiles.getSelectedRow() >= 0) {
			// Only a row whose status reads Full after trimming may be released; other rows stop
			// with an error before any question is asked.
			aData = (LogFileInfo)tblLogFiles.getSelectedData();
			
			// check that log is full
			if (!aData.status.trim().equals("Full")) {
			    UDA_Utilities.reportError(lsLabel, "Only full log files can be released");
				return;
			}
			
			if (UDA_Utilities.askDialog(lsLabel, "Release selected log file?")) {
				ans = new StringBuffer();
				// Attribute 1 value 1 selects a log release and attribute 2 is the log number;
				// TLReleaseTape sends 2 with a device name instead. Reply text is appended to the
				// error with its marks[1] separators turned into line breaks.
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
		// Acts on the single selected device row. The status must equal Full exactly, without the
		// trim applied to log rows.
		if (tblDevList.getSelectedRow() >= 0) {
			aData = (LogDevInfo)tblDevList.getSelectedData();
			
			if (!aData.status.equals("Full")) {
			    UDA_Utilities.reportError(lsLabel, "Only full tapes can be released");
				return;
			}
			
			if (UDA_Utilities.askDialog(lsLabel, "Release selected tape?")) {
				ans = new StringBuffer();
				if (db.operateGeneric(130, "2" + db.marks[1] + aData.dev.trim(), ans) != 0) {
				    UDA_Utilities.reportError(lsLabel, "Failed to release log file" + UDA_Utilities.convert(ans.toString(), db.marks[1].charValue(), '\n'));
				}
				
				// Only showLogState runs here, since it rebuilds the device table; the log file
				// table is left as it was.
				showLogState();
				setButtonStatus();
			}
		}
	}
	
	
	// configure logging
	public void TLConfigLogging() {
		// After the modal dialog closes only showLogs runs, so a changed logging directory or
		// archive mode appears in the state area after the next Refresh.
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
		// The recovery dialogs read CurrentLog and LoggingDir from this panel while building their
		// controls, so they reflect the last refresh.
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
		// PVAL selects the file: 0 logging, 1 checkpoint, 2 rollforward, matching the title chosen
		// below. deleteInfoFile sends the same number to operation 125.
		ret = db.operateGeneric(124, String.valueOf(PVAL), ans);
		// Return 68 still carries text, the last 16 Kbytes of the file, so a notice is shown
		// before the viewer. Any other nonzero code, or an empty reply, is reported as an empty
		// information file.
		if ((ret == 0 || ret == 68) && ans.length() > 0) {
			if (ret == 68) {
			    UDA_Utilities.reportInformation(lsLabel, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");
			}
			
			ttl = lsLabel;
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
		
		// Builds the question from the same three file names as viewInfoFile; for example PVAL 1
		// asks whether to delete the Checkpoint Information File.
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
			// The request carries only the PVAL digit, and runs only when the user agrees.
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
		AbstractButton[] buttons = {};
		return buttons;
	}
	
	
	// active file information class
	class ActiveFileInfo extends UDA_AbsData {
		/**
		 * Row of ConfigRecoverableForm's table; the five fields follow its tblTitles order, and
		 * findAccountFile compares acct and file to locate a row and return its status.
		 */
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
	
	// ////////////////////////////////////////////////////////////////////////////////
	// LogFileInfo
	// ////////////////////////////////////////////////////////////////////////////////
	class LogFileInfo extends UDA_AbsData 
	{
		/**
		 * Eight fields in the column order of tblLogTitles. TLReleaseLogFiles reads status and
		 * uvlog, and showLogs parses uvlog of row 0 as a fallback CurrentLog.
		 */
		public String uvlog;
		public String stdate;
		public String sttime;
		public String fldate;
		public String fltime;
		public String size;
		public String status;
		public String offset;

		public LogFileInfo(String uvlog, String stdate, String sttime, String fldate, String fltime, String size, String status, 
			String offset) 
		{
			this.uvlog = uvlog;
			this.stdate = stdate;
			this.sttime = sttime;
			this.fldate = fldate;
			this.fltime = fltime;
			this.size = size;
			this.status = status;
			this.offset = offset;
		}

		public Object elementAt(int columnIndex) 
		{
			switch (columnIndex) 
			{
				case 0:	return uvlog;
				case 1:	return stdate;
				case 2:	return sttime;
				case 3:	return fldate;
				case 4:	return fltime;
				case 5:	return size;
				case 6:	return status;
				case 7: return offset;
			}

			return null;
		}

		public void setElementAt(int columnIndex, Object value) 
		{
		}

		public String toString() 
		{
			return uvlog+" "+status+" "+offset;
		}
	}	
	
	// ////////////////////////////////////////////////////////////////////////////////
	// DateTimePanel
	// ////////////////////////////////////////////////////////////////////////////////
	class DateTimePanel extends JPanel 
	{
		/**
		 * Owning dialog; each check method ends by calling its setButtonStatus, so the dialog's
		 * Rollfwd and Identify buttons follow every keystroke in this panel.
		 */
		private LogCommonDialog parentDialog;
		/**
		 * Time filled in when a date is typed with no time; both recovery dialogs pass 0:0:0 for
		 * the start panel and 23:59:59 for the end panel.
		 */
		private String initTimeValue;
		
		private U2A_TextField txtInternal;
		private U2A_TextField txtDate;
		private U2A_TextField txtTime;
		private JLabel lbInternal;
		private JLabel lbDate;
		private JLabel lbTime;
		
		/**
		 * Kept in fields so the check methods can detach a listener while writing that field and
		 * attach it again afterwards.
		 */
		private DocumentListener internalDocumentListener;
		private DocumentListener dateDocumentListener;
		private DocumentListener timeDocumentListener;
		
		private SimpleDateFormat dateTimeFormatter;
		private SimpleDateFormat dateFormatter;
		private SimpleDateFormat timeFormatter;
		
		/**
		 * A default GregorianCalendar, so seconds entered by the user are shown as a date and time
		 * in the local time zone.
		 */
		private GregorianCalendar localCalendar = new GregorianCalendar();

		
		/**
		 * Two ways to enter one moment: whole seconds in txtInternal, or a date and time pair.
		 * Typing on one side disables the other side, and clearing it enables the other side
		 * again.
		 */
		public DateTimePanel(LogCommonDialog parentDialog, String initTimeValue) 
		{
			super(new BorderLayout());

			this.parentDialog = parentDialog;
			this.initTimeValue = initTimeValue;

			lbInternal = new JLabel("Seconds: ");
			lbDate = new JLabel("Date:  ");
			lbTime = new JLabel("Time:  ");

			txtInternal = new U2A_TextField();
			txtInternal.setToolTipText("Specify number of seconds since January 1, 1970, 00:00:00 GMT.");
			txtInternal.getDocument().addDocumentListener(internalDocumentListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {checkInternal();}
				public void removeUpdate(DocumentEvent e) {checkInternal();}
				public void changedUpdate(DocumentEvent e) {checkInternal();}
			});

			txtDate = new U2A_TextField();
			txtDate.setToolTipText("Enter date in format yyyy-MM-dd");
			txtDate.getDocument().addDocumentListener(dateDocumentListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {checkDate();}
				public void removeUpdate(DocumentEvent e) {checkDate();}
				public void changedUpdate(DocumentEvent e) {checkDate();}
			});

			txtTime = new U2A_TextField();
			txtTime.setToolTipText("Enter time in format HH:mm:ss");
			txtTime.getDocument().addDocumentListener(timeDocumentListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {checkTime();}
				public void removeUpdate(DocumentEvent e) {checkTime();}
				public void changedUpdate(DocumentEvent e) {checkTime();}
			});
			
			JPanel pnlTime = new JPanel(new BorderLayout());
			pnlTime.add(lbTime, BorderLayout.WEST);
			pnlTime.add(txtTime, BorderLayout.CENTER);
			
			JPanel pnlDateTime = new JPanel(new GridLayout(1, 0, 5, 0));
			pnlDateTime.add(txtDate);
			pnlDateTime.add(pnlTime);
			
			JPanel pnlValues = new JPanel(new GridLayout(0, 1, 0, 5));
			pnlValues.add(txtInternal);
			pnlValues.add(pnlDateTime);
			
			JPanel pnlPrompts = new JPanel(new GridLayout(0, 1, 0, 5));
			pnlPrompts.add(lbInternal);
			pnlPrompts.add(lbDate);
			
			// Only two prompt labels go in this column, because the time label sits inside pnlTime
			// next to its own field.
			add(pnlPrompts, BorderLayout.WEST);
			add(pnlValues, BorderLayout.CENTER);
		}
		
		private void enableInternal(boolean enable) 
		{
			lbInternal.setEnabled(enable);
			txtInternal.setEnabled(enable);
		}
		
		private void enableDateTime(boolean enable) 
		{
			lbDate.setEnabled(enable);
			txtDate.setEnabled(enable);
			lbTime.setEnabled(enable);
			txtTime.setEnabled(enable);
		}
		
		private String getInternal() 
		{
			return txtInternal.getText().trim();
		}
		
		protected void checkInternal() 
		{
			// Blank seconds give the date and time fields back to the user.
			if (getInternal().length() <= 0) 
			{
				enableDateTime(true);
			} 
			else 
			{
				enableDateTime(false);
				
				// Example: 90 seconds gives 90000 ms and a time of 00:01:30 when the local zone is
				// UTC. Text that is not a number gives -1, and both date and time are then
				// cleared.
				long nMS = getMilliSeconds();
				
				String sDate = "";
				String sTime = "";
				
				if (nMS >= 0) 
				{
					localCalendar.setTimeInMillis(nMS);
					Date date = localCalendar.getTime();
					getDateFormatter();
					sDate = dateFormatter.format(date);
					getTimeFormatter();
					sTime = timeFormatter.format(date);
				}
				
				// The date listener is detached during setText so this write does not run
				// checkDate, which would disable txtInternal while the user is typing in it.
				txtDate.getDocument().removeDocumentListener(dateDocumentListener);
				txtDate.setText(sDate);
				txtDate.getDocument().addDocumentListener(dateDocumentListener);
				
				txtTime.getDocument().removeDocumentListener(timeDocumentListener);
				txtTime.setText(sTime);
				txtTime.getDocument().addDocumentListener(timeDocumentListener);
			}
			
			parentDialog.setButtonStatus();
		}
		
		private String getDate() 
		{
			return txtDate.getText().trim();
		}
		
		protected void checkDate() 
		{
			// The seconds field is offered again only when both the date and the time are blank.
			if (getDate().length() <= 0 && getTime().length() <= 0) 
			{
				enableInternal(true);
			} 
			else 
			{
				enableInternal(false);
				
				// A date with no time gets initTimeValue. That setText keeps the time listener
				// attached, so checkTime runs and computes the seconds, which is why this branch
				// does not compute them itself.
				if (getTime().length() <= 0) 
				{
					txtTime.setText(initTimeValue);
				} 
				else 
				{
					// Unparseable date or time clears the seconds field instead of leaving an old
					// number there.
					Date date = getDateTime();
					
					String sInternal = "";
					if (date != null) 
					{
						sInternal = String.valueOf(date.getTime() / 1000L);
					}
					
					txtInternal.getDocument().removeDocumentListener(internalDocumentListener);
					txtInternal.setText(sInternal);
					txtInternal.getDocument().addDocumentListener(internalDocumentListener);
				}
			}
			
			parentDialog.setButtonStatus();
		}
		
		private String getTime() 
		{
			return txtTime.getText().trim();
		}
		
		protected void checkTime() 
		{
			if (getTime().length() <= 0 && getDate().length() <= 0) 
			{
				enableInternal(true);
			} 
			else 
			{
				enableInternal(false);
				
				// Same conversion as checkDate: parsed milliseconds divided by 1000 and truncated,
				// so 1500 ms would show as 1.
				Date date = getDateTime();
				
				String sInternal = "";
				if (date != null) 
				{
					sInternal = String.valueOf(date.getTime() / 1000L);
				}
				
				txtInternal.getDocument().removeDocumentListener(internalDocumentListener);
				txtInternal.setText(sInternal);
				txtInternal.getDocument().addDocumentListener(internalDocumentListener);
			}
			
			parentDialog.setButtonStatus();
		}
		
		/**
		 * Formatters are created on first use and then reused. Lenient parsing accepts
		 * out-of-range fields and rolls them over, so a month of 13 becomes the first month of the
		 * following year.
		 */
		private void getDateFormatter() 
		{
			if (dateFormatter == null) 
			{
				dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
				dateFormatter.setLenient(true);
			}
		}

		private void getTimeFormatter() 
		{
			if (timeFormatter == null) 
			{
				timeFormatter = new SimpleDateFormat("HH:mm:ss");
				timeFormatter.setLenient(true);
			}
		}
		
		/**
		 * Three cases decided by which fields are enabled: both enabled means nothing was entered
		 * and no bound applies; only seconds enabled requires a non-negative whole number;
		 * otherwise date and time must each parse. The enabled flags, not the text, pick the case,
		 * so this depends on the check methods having run.
		 */
		public boolean isDateTimeValid() 
		{
			if (txtInternal.isEnabled() && txtDate.isEnabled()) 
			{
				return true;
			} 
			else if (txtInternal.isEnabled()) 
			{
				return (getMilliSeconds() >= 0);
			} 
			else 
			{
				try 
				{
					getDateFormatter();
					dateFormatter.parse(getDate());
					getTimeFormatter();
					timeFormatter.parse(getTime());
					
					return true;
				} 
				catch (ParseException e) 
				{
					return false;
				}
			}
		}

		/**
		 * Seconds times 1000 as a long; -1 marks text that is not a whole number. Negative input
		 * also gives a negative result, for example -5 gives -5000, which isDateTimeValid rejects.
		 */
		private long getMilliSeconds() 
		{
			try 
			{
				return 1000L * Long.parseLong(getInternal());
			} 
			catch (NumberFormatException e) 
			{
				return -1L;
			}
		}
		
		/**
		 * Follows the same three cases as isDateTimeValid and returns null when nothing is entered
		 * or the text does not parse; the recovery dialogs compare start and end only when both
		 * are non-null.
		 */
		public Date getDateTime() 
		{
			if (txtInternal.isEnabled() && txtDate.isEnabled()) 
			{
				return null;
			} 
			else if (txtInternal.isEnabled()) 
			{
				return new Date(getMilliSeconds());
			} 
			else 
			{
				try 
				{
					if (dateTimeFormatter == null) 
					{
						dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						dateTimeFormatter.setLenient(true);
					}
					
					// Date and time are joined with a space to match the yyyy-MM-dd HH:mm:ss
					// pattern; 0:0:0 also parses because numeric fields accept fewer digits.
					return dateTimeFormatter.parse(getDate() + " " + getTime());
				} 
				catch (ParseException e) 
				{
					return null;
				}
			}
		}
		
		/**
		 * Text placed after -b or -e in the rollforward options: empty when nothing is entered,
		 * the seconds string as typed, or date T time exactly as typed without reformatting.
		 */
		public String getFormattedDateTime() 
		{
			if (txtInternal.isEnabled() && txtDate.isEnabled()) 
			{
				return "";
			} 
			else if (txtInternal.isEnabled()) 
			{
				return getInternal();
			} 
			else 
			{
				return getDate() + "T" + getTime();
			}
		}
	}	

	// ////////////////////////////////////////////////////////////////////////////////
	// LogCommonDialog
	// ////////////////////////////////////////////////////////////////////////////////
	/*================*
	 | LogCommonDialog   |
	 *================*
	 * Common class used in the various log forms
	 */
	/**
	 * Base for the logging dialogs. It keeps the title for error messages and the button result
	 * read by getValue.
	 *
	 * Base for the modal log dialogs. It holds the button result returned by getValue() and the
	 * title used for messages.
	 *
	 * Base dialog. dialogReturn is 0 after OK and 2 after Cancel, and subclasses override
	 * setButtonStatus to react to text edits.
	 */
	class LogCommonDialog extends JDialog 
	{
		protected boolean bCreate;
		protected String  dialogTitle;
		/**
		 * Set to 0 by OK and 2 by Cancel. The field starts at 0.
		 *
		 * Starts at 0, which is the value of JOptionPane.OK_OPTION. Only the buttons in the shown
		 * dialogs set it, so a dialog closed some other way reports 0 from getValue().
		 */
		protected int     dialogReturn; 
		protected boolean dtChanged = false;

		
		// Constructor
		public LogCommonDialog(Frame parent, String title, boolean modal) 
		{
			// The title is also kept as dialogTitle, the caption of every message box raised from
			// the dialog.
			super(parent, title, modal);
			
			this.dialogTitle = title;
		}

		public int getValue() 
		{
			return dialogReturn; 
		}

		// This routine determines whether pertinent data on the form has changed
		public boolean isChanged() 
		{
			return dtChanged;
		}

		// Derived classes override this method
		/**
		 * Does nothing here; subclasses override it to enable their buttons. The date panel and
		 * the document listener call it on every edit.
		 *
		 * Overridden by each form. The document listener reaches the override through this call.
		 *
		 * No-op hook. Subclasses override it to refresh controls when text or selection changes.
		 *
		 * Subclasses override this to enable buttons from the current selection; the document
		 * listener below and the button handlers call it after every change.
		 */
		protected void setButtonStatus() 
		{
		}

		/**
		 * Sends every document change to setButtonStatus, so the buttons follow each keystroke.
		 *
		 * myDocumentListener: class to catch changes in contents of a text document
		 *
		 * Routes every kind of document edit to setButtonStatus.
		 *
		 * All three document events go to setButtonStatus(), which reaches the subclass override,
		 * so button state follows every text edit.
		 *
		 * Any insert, remove or attribute change in a watched document re-evaluates the buttons.
		 */
		class myDocumentListener implements DocumentListener 
		{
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

			private void setStatus(DocumentEvent documentEvent) 
			{
				setButtonStatus();
			}
		}

	}

	// ////////////////////////////////////////////////////////////////////////////////
	// ViewInfoFileForm
	// ////////////////////////////////////////////////////////////////////////////////
	class ViewInfoFileForm extends LogCommonDialog 
	{
		public ViewInfoFileForm(Frame parent, String title, String value) 
		{
			super(parent, title, true);

			// Read-only text of 18 rows by 75 columns; the scroll pane handles longer content.
			U2A_TextArea txtValue = new U2A_TextArea(value, 18, 75);
			txtValue.setEditable(false);

			JScrollPane scroll = new JScrollPane(txtValue);

			JButton btnClose = new JButton("Close");
			
			btnClose.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Close only hides the dialog; dialogReturn keeps its initial 0.
					setVisible(false);				
				}
			});
			
			JPanel pnlButtons = UDA_Utilities.createHorizontalPanel(false);
			pnlButtons.add(Box.createHorizontalGlue());
			pnlButtons.add(btnClose);
			pnlButtons.add(Box.createHorizontalGlue());
			pnlButtons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
			
			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(scroll, BorderLayout.CENTER);
			pnlAll.add(pnlButtons, BorderLayout.SOUTH);
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			getContentPane().add(pnlAll);
		}

	}
	
	// ////////////////////////////////////////////////////////////////////////////////
	// AddLogFilesForm
	// ////////////////////////////////////////////////////////////////////////////////
	class AddLogFilesForm extends LogCommonDialog 
	{
		private JLabel lbNumLogs;
		private JLabel lbSize;
		private JLabel lbOffset;
		
		private U2A_TextField txtNumLogs;
		private U2A_TextField txtOffset;
		private UDA_Spinner spSize;
		
		private JButton btnOK;
		private JButton btnCancel;
		
		public AddLogFilesForm(Frame parent, String title, String logSave) 
		{
			super(parent, title, true);

			// setupPane runs first so btnOK exists. loadLogSave then writes the default count
			// through setText, which passes through the document listener, so OK is re-evaluated
			// with 3 already entered.
			getContentPane().add(setupPane());
			
			setButtonStatus();
			loadLogSave(logSave);

			txtNumLogs.selectAll();
			txtNumLogs.requestFocus();
		}

		private JPanel setupPane() 
		{
			lbNumLogs = new JLabel("Number of logs to add: ");
			lbSize    = new JLabel("Size of log files: ");
			lbOffset  = new JLabel("Starting offset - raw: ");
			
			txtNumLogs = new U2A_TextField(12);
			// The value 2147483135 equals Integer.MAX_VALUE minus 512, the unit increment set on
			// the next line.
			spSize     = new UDA_Spinner(100000, 10, 100000, 2147483135, false);
			spSize.setUnitIncrement(512);
			txtOffset  = new U2A_TextField(12);
			
			// Both text fields share one listener, so any edit re-runs setButtonStatus; the size
			// spinner has no listener here.
			myDocumentListener documentListener = new myDocumentListener();
			txtNumLogs.getDocument().addDocumentListener(documentListener);
			txtOffset.getDocument().addDocumentListener(documentListener);

			int gap = 5;

			JPanel pnlPrompts = new JPanel(new GridLayout(0, 1, 0, gap));
			pnlPrompts.add(lbNumLogs);
			pnlPrompts.add(lbSize);
			pnlPrompts.add(lbOffset);

			JPanel pnlValues = new JPanel(new GridLayout(0, 1, 0, gap));
			pnlValues.add(txtNumLogs);
			pnlValues.add(spSize);
			pnlValues.add(txtOffset);

			JPanel pnlPromAndVal = new JPanel(new BorderLayout());
			pnlPromAndVal.add(pnlPrompts, BorderLayout.WEST);
			pnlPromAndVal.add(pnlValues, BorderLayout.CENTER);

			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			
			ActionListener actionListener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					
					// setButtonStatus runs after every button, including after OK fails validation
					// and the dialog stays open.
					String actionCommand = e.getActionCommand();
					if (actionCommand.equals("OK")) 
					{
					 	if (do_OK()) 
						{
							dialogReturn = 0;
							setVisible(false);
						}
					} 
				    else if (actionCommand.equals("Cancel")) 
					{
						dialogReturn = 2;
						setVisible(false);
					}
					setButtonStatus();
				}
			};
			
			btnOK.addActionListener(actionListener);
			btnCancel.addActionListener(actionListener);
			
			JPanel pnlButtonsVert = new JPanel(new GridLayout(0, 1, 0, gap));
			pnlButtonsVert.add(btnOK);
			pnlButtonsVert.add(btnCancel);
			
			JPanel pnlRightVert = new JPanel(new BorderLayout());
			pnlRightVert.add(pnlButtonsVert, BorderLayout.NORTH);
			pnlRightVert.setBorder(BorderFactory.createEmptyBorder(0, gap, 0, 0));
			
			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(pnlPromAndVal, BorderLayout.CENTER);
			pnlAll.add(pnlRightVert, BorderLayout.EAST);
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			return pnlAll;
		}
		/**
		 *	Sets the default values and derives the next raw offset from the saved log data
		 */		
		private void loadLogSave(String logSave) 
		{
			// Defaults: three logs of 512000 bytes, with no offset unless one is derived below.
			txtNumLogs.setText(("3"));
			
			spSize.setValue(512000);
			
			int nbrLogs = 0;
			// Parses the panel's AddLogSave field, which TLAddLogFiles also passes in as logSave.
			// Element 1 is read as the log count; no count or a non-number leaves the offset field
			// empty.
			U2A_DynArray dynal = new U2A_DynArray(db, AddLogSave);
			try { nbrLogs = Integer.parseInt(dynal.extract(0, 1, 0).toString());} catch (Exception x) {}
			if (nbrLogs == 0) return;

			// For log i, element 6·i is read as the size and 8·i as the offset, since mult
			// restarts at 6 each pass: log 1 uses 6 and 8, log 2 uses 12 and 16. The first log
			// with a non-empty offset sets the proposal to offset plus size, for example 1000 and
			// 512000 give 513000, and the loop stops there.
			for (int i = 1; i <= nbrLogs; i++) 
			{
				int mult = 6;
				String oSize = dynal.extract(0, mult * i, 0).toString();
				int xSize = 0;
				try { xSize = Integer.parseInt(oSize);} catch (Exception x) {}
				mult += 2;
				String oOffset = dynal.extract(0, mult * i, 0).toString();
				
				if (oOffset.length() > 0) 
				{
					int xOffset = 0;
					try { xOffset = Integer.parseInt(oOffset);} catch (Exception x) {}
					int nextOffset = xOffset + xSize;
					txtOffset.setText(String.valueOf(nextOffset));
					return;
				}
			}
		}
		
		private boolean do_OK() 
		{
			boolean result = false;			
			int nLogs = 0;
			// A non-numeric count parses to 0 and is reported as fewer than one log.
			try { nLogs = Integer.parseInt(txtNumLogs.getText());} catch (Exception e) {}
			int lSize = spSize.getValue();
			if (nLogs < 1) 
			{
				UDA_Utilities.reportError(dialogTitle, "Cannot add less than 1 log!");
				txtNumLogs.selectAll();
				txtNumLogs.requestFocus();
				return result;
			}
			if (lSize < 100000) 
			{
				UDA_Utilities.reportError(dialogTitle, "Minimum log file size is 100000 bytes");
				spSize.requestFocus();
				return result;
			}
			String cmd = null;
			// A configured raw device makes the offset mandatory and checks that offset plus size
			// still fits in an int, summing as long so the test itself cannot wrap. Example:
			// 2147000000 plus 512000 is 2147512000, above 2147483647, so it is rejected.
			if (LoggingRaw.length() > 0) 
			{
				if (txtOffset.getText().length() == 0) 
				{
					UDA_Utilities.reportError(dialogTitle, "An offset is required when a raw device is configured");
					txtOffset.selectAll();
					txtOffset.requestFocus();
					return result;
				}
				int nOffset = 0;
				try { nOffset = Integer.parseInt(txtOffset.getText());} 
				catch (Exception ex) 
				{
					UDA_Utilities.reportError(dialogTitle, "Invalid raw offset specified for creation");
					txtOffset.selectAll();
					txtOffset.requestFocus();
					return result;
				}
				if (((long)nOffset+lSize) > Integer.MAX_VALUE) 
				{
					UDA_Utilities.reportError(dialogTitle, "Invalid raw offset specified for creation");
					spSize.requestFocus();
					return result;
				}
				// Request: 1 for add, the count and the size, plus the offset when a raw device is
				// configured, for example 1 + marks[1] + 3 + marks[1] + 512000 + marks[1] +
				// 513000. Count and offset are sent as typed.
				cmd  = "1"+db.marks[1]+
					txtNumLogs.getText()+db.marks[1]+
					String.valueOf(spSize.getValue())+db.marks[1]+
					txtOffset.getText();
			}
			else 
			{
				cmd  = "1"+db.marks[1]+
					txtNumLogs.getText()+db.marks[1]+
					String.valueOf(spSize.getValue());
			}
	        int nRc = db.operateGeneric(129,cmd,null);
			// Only 86 and 87 keep the dialog open with a message; any other code counts as done
			// and lets the button handler close the dialog.
			if (nRc == 86) 
			{
				UDA_Utilities.reportError(dialogTitle, "Invalid raw offset specified for creation");
			} 
			else if (nRc == 87) 
			{
				UDA_Utilities.reportError(dialogTitle, "Unable to create log file with specified values");
			} 
			else 
			{
				result = true;
			}
			return result;
		}

		/**
		 * OK needs a count that parses as an int; range checks wait for do_OK, so -1 still enables
		 * the button.
		 */
		protected void setButtonStatus() 
		{
			int nSize;
			boolean bEnable = false;
			if (txtNumLogs.getText().length() > 0) 
			{
				bEnable = true;
				nSize = 0;
				try { nSize = Integer.parseInt(txtNumLogs.getText());}
				catch (Exception x) {bEnable=false;}
			} 
			btnOK.setEnabled(bEnable); 
		}

	}

/*================*
 | PurgeLogFilesForm |
 *================*
 */

    class PurgeLogFilesForm extends LogCommonDialog {

        /*
         * Text items on the form
         */
        private JLabel lbDate;
        private U2A_TextField txtDate;
	private U2A_TextArea txtDesc;

	/*
	 * Buttons on the form
	 */
	private JButton btnOK;
	private JButton btnCancel;

	/*
	 * Other variables
	 */
        private DateFormat myDateFormat;

        public PurgeLogFilesForm(Frame caller, String title) {
	    // setButtonStatus runs last so btnOK exists; it starts disabled because the empty date
	    // does not parse.
	    super(caller, title, true);
	    getContentPane().add(setupPane());

	    txtDate.selectAll();
	    txtDate.requestFocus();

	    setButtonStatus();
        }

	/* Set up main document panel — used when form is displayed the first time
	 * Layout is done using the Java Swing paradigm, using an arrangement of
	 * JPanels, each with BorderLayouts
	 */
	private JPanel setupPane() {

	    lbDate = new JLabel("Date (MM/DD/YY): ");

	    txtDate = new U2A_TextField(9);
	    // Edits re-run setButtonStatus, and the field's action event presses OK only while it is
	    // enabled.
	    txtDate.getDocument().addDocumentListener(new LogCommonDialog.myDocumentListener());
	    txtDate.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (btnOK.isEnabled()) btnOK.doClick();
		}
	    });

	    JPanel pnlPurgeDate = new JPanel(new BorderLayout());
	    pnlPurgeDate.add(lbDate, BorderLayout.WEST);
	    pnlPurgeDate.add(txtDate, BorderLayout.CENTER);
	    pnlPurgeDate.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

	    txtDesc = new U2A_TextArea(5, 25);

            txtDesc.setFont(UDA_Utilities.textFont);
            txtDesc.setLineWrap(true);
            txtDesc.setWrapStyleWord(true);
	    txtDesc.setEditable(false);
	    txtDesc.setEnabled(false);
	    txtDesc.setText("All log entries that have been released and have a FULL date prior to this date will be purged.");

	    int buttonGap = 5;

	    JPanel pnlLeft = new JPanel(new BorderLayout());
	    pnlLeft.add(pnlPurgeDate, BorderLayout.NORTH);
            pnlLeft.add(new JScrollPane(txtDesc), BorderLayout.CENTER);

	    btnOK = new JButton("OK");
	    btnCancel = new JButton("Cancel");

	    ActionListener buttonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String command = e.getActionCommand();
		    if (command.equals("OK")) {
                        if (do_OK()) {
                            dialogReturn = 0;
                            setVisible(false);
			}
		    } else if (command.equals("Cancel")) {
			dialogReturn = 2;
			setVisible(false);
		    }
		    setButtonStatus();
		}
	    };

	    btnOK.addActionListener(buttonListener);
	    btnCancel.addActionListener(buttonListener);

	    JPanel pnlTopButtons = new JPanel(new GridLayout(0, 1, 0, buttonGap));
	    pnlTopButtons.add(btnOK);
	    pnlTopButtons.add(btnCancel);

	    JPanel pnlButtonPanel = new JPanel(new BorderLayout());
	    pnlButtonPanel.add(pnlTopButtons, BorderLayout.NORTH);
	    pnlButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));

	    JPanel pnlContent = new JPanel(new BorderLayout());
	    pnlContent.add(pnlLeft, BorderLayout.CENTER);
	    pnlContent.add(pnlButtonPanel, BorderLayout.EAST);
	    pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	    return pnlContent;
	}

        private boolean do_OK() {
            boolean bOK = true;
            StringBuffer sbResponse = new StringBuffer();

            // The date is sent as typed and any nonzero code is reported as an invalid date. On
            // success the reply text is shown as the number of purged records.
            if (db.operateGeneric(131, txtDate.getText(), sbResponse) != 0) {
                UDA_Utilities.reportError(dialogTitle, "Invalid date");
                bOK = false;
            } else {
                UDA_Utilities.reportInformation(dialogTitle,
                    sbResponse.toString() + " records purged.");
            }
            return bOK;
        }

	protected void setButtonStatus() {
            boolean bValid = true;

            // The check uses the default locale's SHORT date format, which may differ from the
            // MM/DD/YY shown in the label; text that fails to parse disables OK.
            if (myDateFormat == null)
                myDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            try {
                bValid = (myDateFormat.parse(txtDate.getText()) != null);
            } catch (Exception e) {
                bValid = false;
            }
            btnOK.setEnabled(bValid);
	}
    }

/*================*
 | TransferLogFilesForm |
 *================*
*/
    class TransferLogFilesForm extends LogCommonDialog {

        /*
         * Text items on the form
         */

        int FirstLog, LastLog;    // First and last log that can be backed up
        /**
         * Log path from attribute 3 of the operation 132 reply; it goes into the transfer command
         * unless an alternate raw conversion path is typed.
         */
        String Path;              // Path of log file
        /**
         * Tape names from operation 21 with 0; the vector stays empty when that call fails, which
         * keeps OK disabled.
         */
        Vector cboTapeVector;     // Tape devices available

        // Label variables
        private JLabel lbTape;
        private JLabel lbFirst;
        private JLabel lbLast;

        // Field variables
        private JComboBox cboTape;
        private UDA_Spinner spFirst;
        private UDA_Spinner spLast;
        private JCheckBox ckbDelAltconvpath;
        private JLabel lbAltconvpath;
        private U2A_TextField txtAltconvpath;

	/*
	 * Buttons on the form
	 */
	private JButton btnOK;
	private JButton btnCancel;
        private JButton btnHelp;

        public TransferLogFilesForm(Frame caller, String title, String sLogInfo) {
            super(caller, title, true);

            // loadLogInfo must run before setupPane: the spinners take FirstLog and LastLog and
            // the combo box is built from cboTapeVector.
            loadLogInfo(sLogInfo);

	    getContentPane().add(setupPane());

	    setButtonStatus();
        }

	/* Set up main document panel — used when form is displayed the first time
	 * Layout is done using the Java Swing paradigm, using an arrangement of
	 * JPanels, each with BorderLayouts
	 */
	private JPanel setupPane() {

	    lbTape = new JLabel("Tape Device: ");
	    lbFirst = new JLabel("First Log to Backup: ");
	    lbLast = new JLabel("Last Log to Backup: ");

	    cboTape = new JComboBox(cboTapeVector);
	    // Preselects MT0; the combo box is not editable, so a name not in the list leaves the
	    // first item selected.
	    cboTape.setSelectedItem("MT0");

            // Both spinners are created from the ready range and start at its ends; do_OK
            // re-checks the chosen range whatever the spinners allow.
            spFirst = new UDA_Spinner(0, 5, FirstLog, LastLog, false);
            spFirst.setAllowExceedMax(true);
            spFirst.setValue(FirstLog);
            spLast = new UDA_Spinner(0, 5, FirstLog, LastLog, false);
            spLast.setAllowExceedMax(true);
            spLast.setValue(LastLog);

	    ckbDelAltconvpath = new JCheckBox("Delete converted files");
	    lbAltconvpath = new JLabel("Alternate path for raw conversion:");
	    txtAltconvpath = new U2A_TextField();
	    // Typing in the alternate path re-runs setButtonStatus, and the field's action event
	    // presses OK while it is enabled.
	    final LogCommonDialog.myDocumentListener myDocListener = (new LogCommonDialog.myDocumentListener());
	    txtAltconvpath.getDocument().addDocumentListener(myDocListener);
	    txtAltconvpath.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (btnOK.isEnabled()) btnOK.doClick();
		}
	    });

            int bufferSize = 5;
	    /*
	     * Lay out panels for left side (tape and log range values)
	     */
	    JPanel pnlLogSpec = new JPanel(new BorderLayout());
	    JPanel pnlLabels = new JPanel(new GridLayout(0, 1, 0, bufferSize));
	    pnlLabels.add(lbTape);
	    pnlLabels.add(lbFirst);
	    pnlLabels.add(lbLast);
	    JPanel pnlFields = new JPanel(new GridLayout(0, 1, 0, bufferSize));
	    pnlFields.add(cboTape);
	    pnlFields.add(spFirst);
	    pnlFields.add(spLast);
	    pnlLogSpec.add(pnlLabels, BorderLayout.WEST);
	    pnlLogSpec.add(pnlFields, BorderLayout.CENTER);
	    pnlLogSpec.setBorder(BorderFactory.createEmptyBorder(0,0,bufferSize,0));

	    JPanel pnlLogSpec2 = new JPanel(new BorderLayout());
	    pnlLogSpec2.add(pnlLogSpec, BorderLayout.NORTH);
	    pnlLogSpec2.add(ckbDelAltconvpath, BorderLayout.SOUTH);

	    JPanel pnlPathSpec = new JPanel(new BorderLayout());
	    pnlPathSpec.add(lbAltconvpath, BorderLayout.NORTH);
	    pnlPathSpec.add(txtAltconvpath, BorderLayout.SOUTH);


	    btnOK = new JButton("OK");
	    btnCancel = new JButton("Cancel");
	    btnCancel.setToolTipText("Exit without transferring any logs");
            btnHelp = new JButton("Help");

	    ActionListener buttonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String command = e.getActionCommand();
		    if (command.equals("OK")) {
                        if (do_OK()) {
                            dialogReturn = 0;
                            setVisible(false);
			}
		    } else if (command.equals("Cancel")) {
			dialogReturn = 2;
			setVisible(false);
		    } else if (command.equals("Help")) {
		        db.showHelpTopic("Transferring Log Files");
		    }
		    setButtonStatus();
		}
	    };

	    btnOK.addActionListener(buttonListener);
	    btnCancel.addActionListener(buttonListener);
            btnHelp.addActionListener(buttonListener);

	    JPanel pnlTopButtons = new JPanel(new GridLayout(0, 1, 0, bufferSize));
	    pnlTopButtons.add(btnOK);
	    pnlTopButtons.add(btnCancel);
	    pnlTopButtons.add(btnHelp);

	    JPanel pnlButtonPanel = new JPanel(new BorderLayout());
	    pnlButtonPanel.add(pnlTopButtons, BorderLayout.NORTH);
	    pnlButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, bufferSize, 0, 0));

	    JPanel pnlTop = new JPanel(new BorderLayout());
	    pnlTop.add(pnlLogSpec2, BorderLayout.CENTER);
	    pnlTop.add(pnlButtonPanel, BorderLayout.EAST);

	    JPanel pnlContent = new JPanel(new BorderLayout());
	    pnlContent.add(pnlTop, BorderLayout.NORTH);
	    pnlContent.add(pnlPathSpec, BorderLayout.SOUTH);

	    pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	    return pnlContent;
	}

        /*
         * loadLogInfo() reads the range of logs ready for transfer, the log path
         * and the available tape devices
         */
	private void loadLogInfo(String sLogInfo) {
            // The range and path are read from sLogInfo: attribute 1 is the first log, 2 the
            // last, 3 the log path.
            U2A_DynArray daLogInfo = new U2A_DynArray(db, sLogInfo);

            // Non-numeric first or last values fall back to 0.
            String sFirst = daLogInfo.extract(1, 0, 0).toString();
            FirstLog = 0;
            try {
                FirstLog = Integer.parseInt(sFirst);
            } catch (Exception e) {}
            String sLast = daLogInfo.extract(2, 0, 0).toString();
            LastLog = 0;
            try {
                LastLog = Integer.parseInt(sLast);
            } catch (Exception e) {}
            Path = daLogInfo.extract(3, 0, 0).toString();

            StringBuffer sbTapes = new StringBuffer();
            cboTapeVector = new Vector();
            // Operation 21 with 0 lists tape devices, one per marks[1] attribute; RestoreLogForm
            // uses the same call.
            if (db.operateGeneric(21, "0", sbTapes) == 0) {
                U2A_DynArray daTapes = new U2A_DynArray(db, sbTapes.toString());
                for (int i = 1; i <= daTapes.dcount(db.marks[1]); i++) {
                    cboTapeVector.addElement(daTapes.extract(i).toString());
                }
            }
        }

        /*
         * Do final checking on contents when OK is clicked
         */
        private boolean do_OK() {
            boolean bSuccess = true;

            // See that logs to tape are valid
            int nFirst = spFirst.getValue();
            int nLast = spLast.getValue();
            // Example: with logs 5 to 9 ready, choosing 7 to 6 fails here, and choosing 4 to 9
            // fails the next check, which resets the spinners to 5 and 9.
            if (nLast < nFirst) {
                UDA_Utilities.reportError(dialogTitle,
                    "First log number must not be higher than last log number");
                spLast.valueText.selectAll();
                spLast.requestFocus();
                return false;
            }
            if ((nFirst < FirstLog) || (nLast > LastLog)) {
                UDA_Utilities.reportError(dialogTitle,
                    "Logs to be transferred includes logs which are not ready for transfer");
                spFirst.setValue(FirstLog);
                spLast.setValue(LastLog);
                return false;
            }

            // Create the transfer command
            StringBuffer sbCommand = new StringBuffer();
            // Command shape: LOG.SAVE first last path tape for file logging, or LOGRAW.SAVE first
            // last path rawdevice tape for raw logging, where path is the alternate path when one
            // is typed and a trailing 1 is added when Delete converted files is checked. Example:
            // logs 5 to 9 on MT0 give LOG.SAVE 5 9, the path, then MT0.
            if (LoggingRaw.length() > 0)
                sbCommand.append("LOGRAW.SAVE ").append(nFirst).append(" ");
            else
                sbCommand.append("LOG.SAVE ").append(nFirst).append(" ");
            sbCommand.append(nLast).append(" ");
		if (LoggingRaw.length() > 0)
			if (txtAltconvpath.getText().length() > 0)
			sbCommand.append(txtAltconvpath.getText()).append(" ");
			else
			sbCommand.append(Path).append(" ");
		else
			sbCommand.append(Path).append(" ");

		if (LoggingRaw.length() > 0)
			sbCommand.append(LoggingRaw).append(" ");
            if (LoggingRaw.length() > 0)
			if (ckbDelAltconvpath.isSelected())
			sbCommand.append((String)cboTape.getSelectedItem()).append(" ").append("1");
			else
			sbCommand.append((String)cboTape.getSelectedItem());
            else
			sbCommand.append((String)cboTape.getSelectedItem());
            // Ask the user to prepare the tape before running the transfer
            boolean bRun = UDA_Utilities.askDialog(dialogTitle,
                            "Prepare tape device and press OK to back up files");
            // Declining the prompt leaves bSuccess true, so the dialog closes without running
            // anything.
            if (bRun) {
                UVA_RunCommand rcRunCommand = new UVA_RunCommand(UDA_Utilities.mainFrame,
                    lsLabel, db, sbCommand.toString());
                rcRunCommand.pack();
                rcRunCommand.setLocationRelativeTo(UDA_Utilities.mainFrame);
                rcRunCommand.setVisible(true);
                // The run dialog is modal, so its return code is ready here; only a zero code goes
                // on to release the range.
                if (rcRunCommand.getSysReturnCode() != 0) {
                    UDA_Utilities.reportError(dialogTitle,
                    "Transfer of log files failed. Files have not been released");
                    bSuccess = false;
                } else {
                    // Release the transferred logs
                    StringBuffer sbReleased = new StringBuffer();
                    // Releases the whole range in one request, 1 + marks[1] + first + marks[1] +
                    // last, on the same operation 130 that TLReleaseLogFiles uses for one log.
                    if (db.operateGeneric(130, "1" + db.marks[1] + nFirst +
                        db.marks[1] + nLast, sbReleased) != 0) {
                        UDA_Utilities.reportError(dialogTitle,
                            "Transfer of log files failed. Files have not been released" +
                            UDA_Utilities.convert(sbReleased.toString(), db.marks[1].charValue(), '\n'));
                        bSuccess = false;
                    } else {
                        String sAnnounce;
                        // Example: 5 to 5 announces Log '5' and 5 to 9 announces Logs '5' to '9',
                        // each followed by the transfer notice.
                        if (nLast == nFirst)
                            sAnnounce = "Log '" + nFirst;
                        else
                            sAnnounce = "Logs '" + nFirst + "' to '" + nLast;
                        // Show dialog
                        sAnnounce += "' transferred to tape and released. You may need to use 'Refresh' to update the display";
                        UDA_Utilities.reportInformation(dialogTitle, sAnnounce);
                    }
                }
            }

            return bSuccess;
        }

	protected void setButtonStatus() {
            boolean bValid = true;

            // A missing or empty tape name disables OK whatever the path field holds.
            if (cboTape.getSelectedItem() == null || ((String)cboTape.getSelectedItem()).length() == 0)
                bValid = false;
            // Raw logging is always valid; otherwise an alternate path is not allowed
            else if (LoggingRaw.length() > 0)
                bValid = true;
            else if (txtAltconvpath.getText().length() > 0)
                bValid = false;
            btnOK.setEnabled(bValid);
	}
    }

    /*================
     | Configure Logging
     *================
     */

    /*================*
     | ConfigLoggingAddTape   |
     *================*
    */
    class ConfigLoggingAddTape extends LogCommonDialog {

        /*
         * Text items on the form
         */

        // Label variables
        private JLabel lbTapeList;

        // Field variables
        private JList lstTapeList;
        private JScrollPane scrlTapeList;
        private Vector retList;

	/*
	 * Buttons on the form
	 */
	private JButton btnOK;
	private JButton btnCancel;
        private JButton btnHelp;

        public ConfigLoggingAddTape(Frame caller, String title, String sTapes, Vector retVector) {
            super(caller, title, true);

            // Caller-owned vector; do_OK appends the chosen names, and the caller reads them only
            // when getValue returns 0.
            retList = retVector; // To be updated with selections

            Vector TapeVector = new Vector(); // Used to populate initial list
            U2A_DynArray daAll = new U2A_DynArray(db, sTapes);
            // Each marks[1] attribute of sTapes is one device name.
            for (int i = 1; i <= daAll.dcount(db.marks[1]); i++) {
                TapeVector.addElement(daAll.extract(i).toString());
            }

	    getContentPane().add(setupPane(TapeVector));
	    setButtonStatus();
        }

	/* Set up main document panel — used when form is displayed the first time
	 * Layout is done using the Java Swing paradigm, using an arrangement of
	 * JPanels, each with BorderLayouts
	 */
	private JPanel setupPane(Vector TapeVector) {

	    lbTapeList = new JLabel("Tape Devices");
	    // The JList keeps its default selection mode, so several devices can be chosen at once;
	    // the listener skips events while the selection is still adjusting.
	    lstTapeList = new JList(TapeVector);
	    lstTapeList.setToolTipText("Select one or more tapes to add");
            ListSelectionListener lsl = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting())
                        setButtonStatus();
                }
            };
            lstTapeList.addListSelectionListener(lsl);
	    scrlTapeList = new JScrollPane(lstTapeList);
            scrlTapeList.setPreferredSize(new Dimension(200, 150));

            int bufferSize = 5;

	    /*
	     * Lay out panels for buttons
	     */

	    btnOK = new JButton("OK");
            btnOK.setToolTipText("Apply changes and exit");
	    btnCancel = new JButton("Cancel");
	    btnCancel.setToolTipText("Exit without applying changes");
            btnHelp = new JButton("Help");

	    ActionListener buttonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String command = e.getActionCommand();
		    if (command.equals("OK")) {
                        if (do_OK()) {
                            dialogReturn = 0;
                            setVisible(false);
			}
		    } else if (command.equals("Cancel")) {
			dialogReturn = 2;
			setVisible(false);
		    } else if (command.equals("Help")) {
		        db.showHelpTopic("Setting Up or Changing Transaction Logging Configuration");
		    }
		    setButtonStatus();
		}
	    };

	    btnOK.addActionListener(buttonListener);
	    btnCancel.addActionListener(buttonListener);
            btnHelp.addActionListener(buttonListener);

	    JPanel pnlTopButtons = new JPanel(new GridLayout(0, 1, 0, bufferSize));
	    pnlTopButtons.add(btnOK);
	    pnlTopButtons.add(btnCancel);
	    pnlTopButtons.add(btnHelp);

	    JPanel pnlButtonPanel = new JPanel(new BorderLayout());
	    pnlButtonPanel.add(pnlTopButtons, BorderLayout.NORTH);
	    pnlButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, bufferSize, 0, 0));

	    JPanel pnlContent = new JPanel(new BorderLayout());
	    pnlContent.add(scrlTapeList, BorderLayout.CENTER);
	    pnlContent.add(pnlButtonPanel, BorderLayout.EAST);

	    pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	    return pnlContent;
	}

        /*
         * Do final checking on contents when OK is clicked
         */
        private boolean do_OK() {
            // With nothing selected do_OK returns false and the dialog stays open; the OK button
            // is disabled in that case anyway.
            if (lstTapeList.getMinSelectionIndex() < 0) // Needs to be one selection
                return false;

            // Selections are appended in list order; the callers skip names already in their
            // lists.
            Object[] Selections = lstTapeList.getSelectedValues();
            for (int i = 0; i < Selections.length; i++) {
                retList.addElement(Selections[i]);
            }

            return true;
        }

	protected void setButtonStatus() {
            if (lstTapeList.getMinSelectionIndex() >= 0)
                btnOK.setEnabled(true);
            else
                btnOK.setEnabled(false);
	}
    }

    class ConfigLoggingForm extends LogCommonDialog
    {

        private JCheckBox ckbArchive;
        private JCheckBox ckbCheckpoint;
        private JRadioButton rbDisk;
        private JRadioButton rbTape;
        private JLabel lbDevList;
        private JList lstDevList;
        private JScrollPane scrlDevList;
        private Vector lstDevListVector;
        private JButton btnAdd;
        private JButton btnRemove;
        private JLabel lbLogDir;
        private JLabel lbRawDir;
        private PathBrowser txtLogDir;
        private U2A_TextField txtRawDir;
        private JButton btnOK;
        private JButton btnCancel;
        private JButton btnHelp;

        /**
         * Values as loaded by loadConfiguration; do_OK compares the form against them to decide
         * whether anything changed.
         */
        private int ArchiveOn;
        /**
         * This field hides the panel's ArchiveType of the same name, so code in this dialog reads
         * the copy loadConfiguration sets.
         */
        private int ArchiveType;
        private int CheckpointOn;
        private String LogDir; 
        private String RawDev;
        /**
         * Set by Add and Remove when the device list changes; do_OK counts it as a change.
         */
        private boolean DevsChanged = false;

        public ConfigLoggingForm(Frame frame, String dialogTitle)
        {
            super(frame, dialogTitle, true);
            Container aPane = getContentPane();
            aPane.add(setupPane());
            // loadConfiguration needs the components from setupPane, and setButtonStatus then
            // applies the loaded check boxes and radio buttons to the other controls.
            loadConfiguration();
            setButtonStatus();
        }

        private JPanel setupPane()
        {
            // create all the components
            ckbArchive     = new JCheckBox("Archive", true);
            ckbArchive.setMnemonic('h');
            ckbArchive.setToolTipText("Enable/disable Archiving");
            ckbCheckpoint  = new JCheckBox("Checkpoint", false);
            ckbCheckpoint.setMnemonic('C');
            ckbCheckpoint.setToolTipText("Enable/disable Checkpointing");
            rbDisk    = new JRadioButton("Disk", true);  //Default
            rbDisk.setMnemonic('D');
            rbDisk.setToolTipText("Archive to disk files");
            rbTape    = new JRadioButton("Tape", false);
            rbTape.setMnemonic('T');
            rbTape.setToolTipText("Archive to tape");
            ButtonGroup rbArchiveGroup = new ButtonGroup();
            rbArchiveGroup.add(rbDisk);
            rbArchiveGroup.add(rbTape);
            // Archive, Disk and Tape clicks re-run setButtonStatus, which may force Checkpoint off
            // when Tape is chosen.
            ActionListener rbListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setButtonStatus();
                }
            };
            ckbArchive.addActionListener(rbListener);
            rbDisk.addActionListener(rbListener);
            rbTape.addActionListener(rbListener);
            lbDevList = new JLabel("Device List");
            lstDevListVector = new Vector();
            lstDevList = new JList(lstDevListVector);
            lstDevList.setToolTipText("List of devices for tape archiving");
            ListSelectionListener myListener = new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if(!e.getValueIsAdjusting())
                        setButtonStatus();
                }
            };
            lstDevList.addListSelectionListener(myListener);
            scrlDevList = new JScrollPane(lstDevList);
            scrlDevList.setPreferredSize(new Dimension(150,100));
            btnAdd    = new JButton("Add...");
            // Remove keeps its label as action command, which is what btnListener compares.
            btnAdd.setActionCommand("Add");
            btnAdd.setMnemonic('A');
            btnAdd.setToolTipText("Add a tape to the device list");
            btnRemove = new JButton("Remove");
            btnRemove.setMnemonic('R');
            btnRemove.setToolTipText("Delete selected device from device list");
            ActionListener btnListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String cmd = e.getActionCommand();
                    if(cmd.equals("Add"))
                    {
                        addTape();
                    }
                    else
                    if(cmd.equals("Remove"))
                    {
                        int i, imin, imax, vmax;
                        //remove highest selected index to lowest
                        imin = lstDevList.getMinSelectionIndex();
                        if(imin < 0)
                            return;
                        imax = lstDevList.getMaxSelectionIndex();
                        vmax = lstDevListVector.size();
                        // Example: rows 1 and 3 selected in a five-entry list; index 3 goes first
                        // so index 1 still names the same entry, leaving rows 0, 2 and 4. The loop
                        // stops above imin, and imin is handled after it.
                        for(i=imax; i >= (imin+1); i--)
                        {
                            System.out.println("I = " + i);
                            if(lstDevList.isSelectedIndex(i))
                                lstDevListVector.removeElementAt(i);
                                //vector will shift elements themselves
                        }
                        if(lstDevList.isSelectedIndex(imin))
                            lstDevListVector.removeElementAt(imin);
                        // The list is reset from the vector and its selection cleared, since the
                        // old selected indices no longer match the entries.
                        lstDevList.setListData(lstDevListVector);
                        lstDevList.clearSelection();
                        DevsChanged = true;
                    }
                    setButtonStatus();
                }
            };
            btnAdd.addActionListener(btnListener);
            btnRemove.addActionListener(btnListener);
            //Assemble components
            int padding = 5;
            JPanel archPane = new JPanel(new GridLayout(1, 0, padding, 0));
            JPanel valPane1 = new JPanel(new GridLayout(0, 1, 0, 2));
            valPane1.add(ckbArchive);
            valPane1.add(new JLabel());     //Place holder to leave radios under Archive
            JPanel valPane2 = new JPanel(new GridLayout(0, 1, 0, 2));
            valPane2.add(rbDisk);
            valPane2.add(rbTape);
            archPane.add(valPane1);
            archPane.add(valPane2);

            JPanel devPane = new JPanel(new BorderLayout());
            devPane.add(lbDevList, BorderLayout.NORTH);
            devPane.add(scrlDevList, BorderLayout.CENTER);
            JPanel btnPane = new JPanel(new GridLayout(0, 1, 0, padding));
            btnPane.add(btnAdd);
            btnPane.add(btnRemove);
            JPanel btnKeeper = new JPanel(new BorderLayout());
            btnKeeper.add(btnPane, BorderLayout.NORTH);
            btnKeeper.setBorder(BorderFactory.createEmptyBorder(12, padding, 0, 0));
            JPanel tapePane = new JPanel(new BorderLayout());
            tapePane.add(devPane, BorderLayout.CENTER);
            tapePane.add(btnKeeper, BorderLayout.EAST);
            JPanel archWrapper = new JPanel(new BorderLayout());
            archWrapper.add(archPane, BorderLayout.NORTH);
            archWrapper.add(tapePane, BorderLayout.CENTER);
            TitledBorder panTitledBorder =
                 new TitledBorder(null, "Archiving",
                                  TitledBorder.LEFT,
                                  TitledBorder.TOP);
            EmptyBorder panBorder = new EmptyBorder(0, padding, padding, padding);
            archWrapper.setBorder(new CompoundBorder(panTitledBorder, panBorder));

            lbLogDir    = new JLabel("Logging Directory: ");
            lbRawDir    = new JLabel("Raw Device: ");
            // PathBrowser's pathField is watched so the OK button follows the directory text.
            txtLogDir = new PathBrowser(db, "", 1);
            txtLogDir.setToolTipText("Full pathname of Log Directory");
            txtRawDir = new U2A_TextField();
            txtLogDir.pathField.getDocument().addDocumentListener(new myDocumentListener());
            JPanel logPane = new JPanel(new BorderLayout());
            JPanel labPane = new JPanel(new GridLayout(0, 1, 0, padding));
            labPane.add(lbLogDir);
            labPane.add(lbRawDir);
            JPanel txtPane = new JPanel(new GridLayout(0, 1, 0, padding));
            txtPane.add(txtLogDir);
            txtPane.add(txtRawDir);
            logPane.add(labPane, BorderLayout.WEST);
            logPane.add(txtPane, BorderLayout.CENTER);
            TitledBorder logTitledBorder =
                 new TitledBorder(null, "Logging",
                                  TitledBorder.LEFT,
                                  TitledBorder.TOP);
            logPane.setBorder(new CompoundBorder(logTitledBorder, panBorder));

            btnOK      = new JButton("OK");
            btnOK.setToolTipText("Apply changes and exit");
            btnCancel  = new JButton("Cancel");
            btnCancel.setToolTipText("Exit without applying changes");
            btnHelp    = new JButton("Help");
            ActionListener aListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String bcmd = e.getActionCommand();
                    if(bcmd.equals("OK"))
                    {
                        if(do_OK())
                        {
                            dialogReturn = 0;
                            setVisible(false);
                        }
                    }
                    else
                    if(bcmd.equals("Cancel"))
                    {
                        dialogReturn = 2;
                        setVisible(false);
                    }
                    else
                    if(bcmd.equals("Help"))
                    {
                        db.showHelpTopic("Setting Up or Changing Transaction Logging Configuration");
                    }
                    setButtonStatus();
                }
            };
            btnOK.addActionListener(aListener);
            btnCancel.addActionListener(aListener);
            btnHelp.addActionListener(aListener);
            JPanel keeper3 = new JPanel(new GridLayout(0, 1, 0, padding));
            keeper3.add(btnOK);
            keeper3.add(btnCancel);
            keeper3.add(btnHelp);
            JPanel btn3Keeper = new JPanel(new BorderLayout());
            btn3Keeper.add(keeper3, BorderLayout.NORTH);
            btn3Keeper.setBorder(BorderFactory.createEmptyBorder(0, padding, 0, 0));
            JPanel mainform = new JPanel(new BorderLayout());
            mainform.add(archWrapper, BorderLayout.CENTER);
            mainform.add(btn3Keeper, BorderLayout.EAST);
            JPanel underform = new JPanel(new BorderLayout());
            underform.add(logPane, BorderLayout.CENTER);
            underform.add(ckbCheckpoint, BorderLayout.SOUTH);
            JPanel aPane = new JPanel(new BorderLayout());
            aPane.add(mainform, BorderLayout.CENTER);
            aPane.add(underform, BorderLayout.SOUTH);
            aPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
            return aPane;
        }

        private void loadConfiguration()
        {
            StringBuffer lb = new StringBuffer();
            // Same operation 121 reply as showLogState: state, archive flag, archive type,
            // checkpoint flag, log directory, devices and raw device in attributes 1 to 7.
            if(db.operateGeneric(121, "", lb) != 0)
            {
                UDA_Utilities.reportError(dialogTitle, "Unable to retrieve logging information");
            }
            else
            {
                U2A_DynArray oDA = new U2A_DynArray(db, lb.toString());
                int Status = 0;
                try { Status = Integer.parseInt(oDA.extract(1,0,0).toString()); }
                catch (Exception e1) { }
                ArchiveOn = 0;
                try { ArchiveOn = Integer.parseInt(oDA.extract(2,0,0).toString()); }
                catch (Exception e1) { }
                ArchiveType = 0;
                try { ArchiveType = Integer.parseInt(oDA.extract(3,0,0).toString()); }
                catch (Exception e1) { }
                CheckpointOn = 0;
                try { CheckpointOn = Integer.parseInt(oDA.extract(4,0,0).toString()); }
                catch (Exception e1) { }
	            LogDir = oDA.extract(5,0,0).toString();
                String Devs = oDA.extract(6,0,0).toString();
                RawDev = oDA.extract(7,0,0).toString();
                ckbArchive.setSelected(ArchiveOn != 0);
                if(ArchiveOn != 0)
                {
                    if(ArchiveType != 0)
                    {
                        rbTape.setSelected(true);
                        lstDevListVector = new Vector();
                        // Devices are the marks[2] values of attribute 6; the first subvalue of
                        // each is the name, so a status after marks[3] is not loaded.
                        U2A_DynArray dDA = new U2A_DynArray(db, Devs);
                        int dCount = dDA.dcount(db.marks[2]);
                        for(int x=1; x <= dCount; x++)
                        {
                            lstDevListVector.addElement(dDA.extract(1,x,1).toString());
                        }
                        lstDevList.setListData(lstDevListVector);
                    }
                    else
                    {
                        rbDisk.setSelected(true);
                    }
                }
                ckbCheckpoint.setSelected(CheckpointOn != 0);
                txtLogDir.setText(LogDir);
                txtRawDir.setText(RawDev);
                // Directory and raw device are locked in states 3, 4, 5, 6, 11 and 12, and in
                // state 8 when checkpointing is on; other states leave them editable.
                switch(Status)
                {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 11:
                    case 12:
                        txtLogDir.setEnabled(false);
                        txtRawDir.setEnabled(false);
                        break;
                    case 8:
                        if(CheckpointOn == 1)
                        {
                            txtLogDir.setEnabled(false);
                            txtRawDir.setEnabled(false);
                        }
                        break;
                    default:
                        txtLogDir.setEnabled(true);
                        txtRawDir.setEnabled(true);
                        break;
                }
            }
        }

        private void addTape()
        {
            StringBuffer dl = new StringBuffer();
            // Operation 21 with 3 returns the devices offered for adding, one per marks[1]
            // attribute.
            if(db.operateGeneric(21, "3", dl) != 0)
            {
                UDA_Utilities.reportError(dialogTitle, "Unable to add to the device list");
            }
            else
            {
                Vector lstNewVector = new Vector();
                ConfigLoggingAddTape aDialog = new ConfigLoggingAddTape(UDA_Utilities.mainFrame,
                                                                        "Add Device",
                                                                        dl.toString(),
                                                                        lstNewVector);
                aDialog.pack();
                aDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                aDialog.setVisible(true);
                // Cancel or a closed picker leaves the device list unchanged.
                if(aDialog.getValue() != 0)
                    return;
                String item;
                int n, i, j, chk;
                n = lstDevListVector.size();
                // Adds each chosen device not already present. Example: list MT0 and choices MT0
                // and MT1 add only MT1; the list is reset and DevsChanged set only when the size
                // grew.
                for(i=0; i < lstNewVector.size(); i++)
                {
                    item = (String) lstNewVector.elementAt(i);
                    //check for duplicates
                    chk = lstDevListVector.size();
                    for(j=0; j < chk; j++)
                    {
                        if(item.equals((String) lstDevListVector.elementAt(j)))
                            break;
                    }
                    if(j >= chk)
                    {
                        lstDevListVector.addElement(item);
                    }
                }
                if(n != lstDevListVector.size())
                {
                    lstDevList.setListData(lstDevListVector);
                    lstDevList.clearSelection();
                    DevsChanged = true;
                }
            }
        }

        private boolean do_OK()
        {
            boolean bReturn = true;
            boolean bChanged = false;
            int n;
            String Devs = "";
            String LogDirNew = txtLogDir.getText();
            int CheckpointNew = ckbCheckpoint.isSelected() ? 1 : 0;
            int ArchiveNew = ckbArchive.isSelected() ? 1 : 0;
            int ArchiveTypeNew = 0;
            String RawDevNew = txtRawDir.getText();
            // bChanged records any difference from the loaded values; when none is found do_OK
            // returns true without sending anything.
            if(!LogDirNew.equals(LogDir))
                bChanged = true;
            if(CheckpointNew != CheckpointOn)
                bChanged = true;
            if(ArchiveNew != ArchiveOn)
                bChanged = true;
            if(!RawDevNew.equals(RawDev))
                bChanged = true;
            // Archive type and devices count only while Archive is checked; with it unchecked
            // ArchiveTypeNew stays 0 and Devs stays empty.
            if(ArchiveNew == 1)
            {
                if(rbDisk.isSelected())
                    ArchiveTypeNew = 0;
                else
                    ArchiveTypeNew = 1;
                if(ArchiveTypeNew != ArchiveType)
                    bChanged = true;
                if(DevsChanged)
                    bChanged = true;
                // Devices are joined by marks[2], so MT0 and MT1 become MT0 + marks[2] + MT1, the
                // separator loadConfiguration splits on.
                for(n=0; n < lstDevListVector.size(); n++)
                {
                    if(n == 0)
                        Devs = (String) lstDevListVector.elementAt(n);
                    else
                        Devs += db.marks[2] + (String) lstDevListVector.elementAt(n);
                }
            }
            if(bChanged)
            {
                if(!LogDirNew.equals(LogDir))
                {
                    // The absolute path check runs only when the directory text differs from the
                    // loaded one.
                    if(!db.isAbsolutePath(LogDirNew))
                    {
                        UDA_Utilities.reportError(dialogTitle, "Log directory must be an absolute path");
                        return false;
                    }
                }
                // Switching the raw device off validates with operation 133 and 1, failing only on
                // code 88; setting or changing it validates with 133 and 2, failing on any nonzero
                // code, and then requires an absolute device path.
                if(!RawDevNew.equals(RawDev))
                {
                    if(RawDevNew.length() <= 0)
                    {
                        if(db.operateGeneric(133
                                             ,"1", null) == 88)
                        {
                            UDA_Utilities.reportError(dialogTitle, "Error during validation of change from Raw to Unix Files");
                            return false;
                        }
                    }
                    else
                    {
                        if(db.operateGeneric(133
                                             ,"2", null) != 0)
                        {
                            UDA_Utilities.reportError(dialogTitle, "Error during validation of change from Unix to Raw Files");
                            return false;
                        }
                        if(!db.isAbsolutePath(RawDevNew))
                        {
                            UDA_Utilities.reportError(dialogTitle, "Log directory must be an absolute path");
                            return false;
                        }
                    }
                }
                // Archive and Checkpoint both unchecked is refused here; Tape with an empty device
                // list is refused next.
                if(ArchiveNew == 0 && CheckpointNew == 0)
                {
                    UDA_Utilities.reportError(dialogTitle, "At least one of Checkpoint and Archive mode must be selected");
                    return false;
                }
                if(ArchiveNew == 1 && ArchiveTypeNew == 1 && lstDevListVector.size() <= 0)
                {
                    UDA_Utilities.reportError(dialogTitle, "Must specify at least one tape device");
                    return false;
                }
                // A changed directory sends dir + marks[1] + 0 first; an unchanged one sends an
                // empty directory and an empty flag. Then come checkpoint, archive, archive type,
                // devices and raw device. Example, unchanged directory, checkpoint on, disk
                // archive, no raw device: marks[1] + marks[1] + 1 + marks[1] + 1 + marks[1] + 0 +
                // marks[1] + marks[1].
                StringBuffer ld = new StringBuffer();
                if(!LogDirNew.equals(LogDir))
                    ld.append(LogDirNew).append(db.marks[1]).append("0");
                else
                    ld.append(db.marks[1]);
                StringBuffer cd = new StringBuffer();
                cd.append(String.valueOf(CheckpointNew));
                cd.append(db.marks[1]).append(String.valueOf(ArchiveNew));
                cd.append(db.marks[1]).append(String.valueOf(ArchiveTypeNew));
                cd.append(db.marks[1]).append(Devs);
                cd.append(db.marks[1]).append(RawDevNew);
                n = db.operateGeneric(126
                                      ,ld.toString() + db.marks[1] + cd.toString()
                                      ,null);
                // Code 44 asks whether to accept an existing directory; yes resends with LogDirNew
                // and the flag attribute set to 1, no returns false and keeps the dialog open.
                if(n == 44)
                {
                    n = 0;
                    if(!UDA_Utilities.askDialog(dialogTitle,
                            "Directory already exists. Do you wish to set this directory as your logging directory?"))
                        return false;
                    n = db.operateGeneric(126,
                         LogDirNew + db.marks[1] + "1" + db.marks[1] + cd.toString(),
                         null);
                }
                // 85 gets the raw device message; every nonzero result, 85 included, then also
                // gets the general message and keeps the dialog open.
                if(n == 85)
                {
                    UDA_Utilities.reportError(dialogTitle, "Invalid raw device path specified");
                    bReturn = false;
                }
                if(n != 0)
                {
                    UDA_Utilities.reportError(dialogTitle, "Unable to make changes to configuration");
                    bReturn = false;
                }
            }
            return bReturn;
        }

        protected void setButtonStatus()
        {
            // With Archive off all archive controls are disabled and Checkpoint is offered.
            if(!ckbArchive.isSelected())
            {
                rbDisk.setEnabled(false);
                rbTape.setEnabled(false);
                lbDevList.setEnabled(false);
                lstDevList.setEnabled(false);
                btnAdd.setEnabled(false);
                btnRemove.setEnabled(false);
                ckbCheckpoint.setEnabled(true);
            }
            else
            {
                rbDisk.setEnabled(true);
                rbTape.setEnabled(true);
                // Tape archiving unchecks and disables Checkpoint, so do_OK sends tape only with
                // checkpointing off. Remove is enabled here only when a device is selected; its
                // handler returns when nothing is selected.
                if(rbTape.isSelected())
                {
                    ckbCheckpoint.setSelected(false);
                    ckbCheckpoint.setEnabled(false);
                    lbDevList.setEnabled(true);
                    lstDevList.setEnabled(true);
                    btnAdd.setEnabled(true);
                    if(lstDevList.getMinSelectionIndex() >= 0)
                        btnRemove.setEnabled(true);
                }
                else // rbDisk selected
                {
                    ckbCheckpoint.setEnabled(true);
                    lbDevList.setEnabled(false);
                    lstDevList.setEnabled(false);
                    btnAdd.setEnabled(false);
                    btnRemove.setEnabled(false);
                }
            }
            // OK requires a logging directory.
            if(txtLogDir.getText().length() > 0)
                btnOK.setEnabled(true);
            else
                btnOK.setEnabled(false);
        }

    }

//==============================================================================
	class ActivateFileForm
		extends LogCommonDialog
	{
		private JLabel lbAccount;
		private JLabel lbFile;
		private JComboBox cboAccount;
		private JList lstFile;
		private JScrollPane scrlFile;
    private JButton btnOK;
    private JButton btnCancel;
    private JButton btnHelp;
		/**
		 * Defaults used when the caller passes a null account or file.
		 */
		private String CurrentAccount = "UV";
		private String CurrentFile = "";
		private ConfigRecoverableForm confForm;

		public ActivateFileForm(Frame parent, String title, String acct, String file, ConfigRecoverableForm cf)
		{
			super(parent, title, true);
			confForm = cf;
			if (acct != null) CurrentAccount = acct;
			if (file != null) CurrentFile = file;
			getContentPane().add(setupPane());
			// loadAccounts fills the combo box, whose action listener runs loadFiles for the
			// selected account, so the file list is loaded as a side effect.
			loadAccounts();
			setButtonStatus();
		}

		private JPanel setupPane()
		{
			final int TxtVGap = 5;

			lbAccount = new JLabel("Account: ");
			lbFile = new JLabel("File: ");
			cboAccount = new JComboBox();
			cboAccount.setEditable(false);
			// Each selection change in the combo box reloads the file list for that account and
			// re-evaluates OK.
			cboAccount.addActionListener(new ActionListener()
				{ public void actionPerformed(ActionEvent e)
					{ loadFiles();  setButtonStatus(); } });
			lstFile = new JList();
			lstFile.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lstFile.setToolTipText("Select a file to activate");
			lstFile.addListSelectionListener(new ListSelectionListener()
				{ public void valueChanged(ListSelectionEvent e)
					{ if (!e.getValueIsAdjusting()) setButtonStatus(); } });

			scrlFile = new JScrollPane(lstFile);
			scrlFile.setPreferredSize(new Dimension(200, 150));

			JPanel pnlA = new JPanel(new BorderLayout());
			pnlA.add(lbAccount, BorderLayout.WEST);
			pnlA.add(cboAccount, BorderLayout.CENTER);
			pnlA.setBorder(BorderFactory.createEmptyBorder(0, 0, TxtVGap, 0));

			JPanel pnlF = new JPanel(new BorderLayout());
			pnlF.add(lbFile, BorderLayout.NORTH);
			pnlF.add(scrlFile, BorderLayout.CENTER);

			JPanel pnlText = new JPanel(new BorderLayout());
			pnlText.add(pnlA, BorderLayout.NORTH);
			pnlText.add(pnlF, BorderLayout.CENTER);

      btnOK = new JButton("OK");
			btnOK.setToolTipText("Activate selected file");
      btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Exit without activating a file");
      btnHelp = new JButton("Help");

      ActionListener btnListener = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          String action = ae.getActionCommand();
          if (action.equals("OK")) {
						if (do_OK()) {
              dialogReturn = 0;
              setVisible(false);
						}
          }
          else if (action.equals("Cancel")) {
            dialogReturn = 2;
            setVisible(false);
          }
          else if (action.equals("Help"))
            db.showHelpTopic("Activating Files");
          setButtonStatus();
        }
      };

			btnOK.addActionListener(btnListener);
			btnCancel.addActionListener(btnListener);
			btnHelp.addActionListener(btnListener);

			JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, TxtVGap));
			pnlButtons.add(btnOK);
			pnlButtons.add(btnCancel);
			pnlButtons.add(btnHelp);

			JPanel pnlRight = new JPanel(new BorderLayout());
			pnlRight.add(pnlButtons, BorderLayout.NORTH);
			pnlRight.setBorder(BorderFactory.createEmptyBorder(0, TxtVGap, 0, 0));

			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(pnlText, BorderLayout.CENTER);
			pnlAll.add(pnlRight, BorderLayout.EAST);
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return pnlAll;
		}

		private void loadAccounts()
		{
			String save = CurrentAccount;	// loadFiles() changes CurrentAccount
			// removeAllItems and addItem fire the combo's action listener, which runs loadFiles
			// and overwrites CurrentAccount with the first account added; the saved value is
			// restored before selecting it, which runs loadFiles again for that account.
			cboAccount.removeAllItems();
			StringBuffer sbResult = new StringBuffer();
			// Operation 31 lists accounts one per marks[1] attribute; on failure or an empty reply
			// the list holds only the current account.
			if (db.operateGeneric(31,"",sbResult) == 0 && sbResult.length() != 0) {
				U2A_DynArray dynAcct = new U2A_DynArray(db,sbResult.toString());
				int numAccts = dynAcct.dcount(db.marks[1]);
				for (int i = 1; i <= numAccts; i++) {
					cboAccount.addItem(dynAcct.extract(i).toString());
				}
			} else
				cboAccount.addItem(CurrentAccount);

			CurrentAccount = save;
			System.out.println("CurrentAccount="+CurrentAccount);
			cboAccount.setSelectedItem(CurrentAccount);
		}

		private void loadFiles()
		{
			// Nothing to load while the combo box has no selection.
			if (cboAccount.getSelectedIndex() == -1) return;

			CurrentAccount = (String)cboAccount.getSelectedItem();

			// CurrentFile is saved and restored around the load so the preselection below uses the
			// caller's file.
			String save = CurrentFile;
			Vector vFiles = new Vector();
			StringBuffer sbResult = new StringBuffer();
			// Operation 2 with 1 + marks[1] + account lists that account's files; on failure the
			// list shows only the current file.
			if (db.operateGeneric(2,"1"+db.marks[1]+CurrentAccount,sbResult) == 0 && sbResult.length() != 0) {
				U2A_DynArray dynFiles = new U2A_DynArray(db, sbResult.toString());
				int numFiles = dynFiles.dcount(db.marks[1]);
				for (int f = 1; f <= numFiles; f++)
					vFiles.addElement(dynFiles.extract(f).toString());
			} else
				vFiles.addElement(CurrentFile);
			CurrentFile = save;
			System.out.println("CurrentFile="+CurrentFile);
			lstFile.setListData(vFiles);
			// Selects and scrolls to the caller's file when it is in the list; otherwise nothing
			// is selected and OK stays disabled.
			lstFile.setSelectedValue(CurrentFile, true);
		}

		private boolean do_OK()
		{
			if (lstFile.getMinSelectionIndex() < 0) return false;
			String acct = (String)cboAccount.getSelectedItem();
			String file = (String)lstFile.getSelectedValue();
			// null means the file is not in the active files table and is activated at once; a
			// non-empty status means it is already active and is refused; an empty status means it
			// was de-activated and needs confirmation.
			String status = confForm.findAccountFile(acct, file);
			if (status != null) {
				if (status.length() > 0) {
					UDA_Utilities.reportInformation(dialogTitle, "This file is already active");
					return false;
				}
				else {
					if (!UDA_Utilities.askDialog(dialogTitle, "This file was previously de-activated. I/Os after deactivation have not been logged. This can later cause data inconsistency. Should the file be re-activated?"))
						return false;
				}
			}

			StringBuffer sbActivate = new StringBuffer();
			System.out.println("Activate: Account="+acct+" File="+file);
			// Request 1 + marks[1] + account + marks[2] + file; deactivateFile sends 2 in the same
			// shape. Codes 65 and 67 show a message, and the dialog then closes whatever the
			// result.
			switch( db.operateGeneric(128, "1"+db.marks[1]+acct+db.marks[2]+file, sbActivate) ) {
					case 65: UDA_Utilities.reportError(dialogTitle, "Type 1 and type 19 files cannot be activated for transaction logging");
						break;
					case 67: UDA_Utilities.reportError(dialogTitle, "Activate failed."+UDA_Utilities.convert(sbActivate.toString(), db.marks[1], '\n'));
						break;
			}
			return true;
		}

		protected void setButtonStatus()
		{
			if (lstFile.getMinSelectionIndex() >= 0)
				btnOK.setEnabled(true);
			else
				btnOK.setEnabled(false);
		}

	}


//==============================================================================
	class ConfigRecoverableForm
		extends LogCommonDialog
	{
		/**
		 * Column order matches ActiveFileInfo.elementAt.
		 */
		private String[] tblTitles = {"TLnum", "Account", "File", "Status", "Pathname"};
		private int[] tblWidths = {50,60,60,60,120};
		private JLabel lbFiles;
		private UDA_TablePanel tblFiles;
		private JButton btnClose;
		private JButton btnActivate;
		private JButton btnDeactivate;
		private JButton btnHelp;

		public ConfigRecoverableForm(Frame parent, String title)
		{
			super(parent, title, true);
			getContentPane().add(setupPane());
			// setupPane first so tblFiles exists; setButtonStatus after loading because
			// listActiveFiles clears the selection.
			listActiveFiles();
			setButtonStatus();
		}

		private JPanel setupPane()
		{
			final int TxtVGap = 5;

			lbFiles = new JLabel("Active Files");

			tblFiles = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblFiles.setToolTipText("Select a file to de-activate");
			tblFiles.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						int row = tblFiles.getTable().rowAtPoint(e.getPoint());
						int col = tblFiles.getTable().columnAtPoint(e.getPoint());
					}
				}
			});
			tblFiles.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					int row = lsm.getMinSelectionIndex();
					setButtonStatus();
				}
			});
			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblFiles.setPreferredSize(new Dimension(450, 250));

			btnClose = new JButton("Close");
			btnClose.setToolTipText("Return to previous screen");
			// Activate needs no selection; a selected row only supplies the default account and
			// file.
			btnActivate = new JButton("Activate...");
			btnActivate.setActionCommand("Activate");
			btnActivate.setToolTipText("Select a file to activate");
			btnActivate.setMnemonic('A');
			btnDeactivate = new JButton("Deactivate");
			btnDeactivate.setToolTipText("De-activate selected file");
			btnDeactivate.setMnemonic('D');
			btnHelp = new JButton("Help");


			ActionListener btnListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String action = ae.getActionCommand();
					if (action.equals("Close")) {
						dialogReturn = 0;
						setVisible(false);
					}
					else if (action.equals("Activate")) {
						activateFile();
					}
					else if (action.equals("Deactivate")) {
						deactivateFile();
					}
					else if (action.equals("Help"))
						db.showHelpTopic("Activating Files");
					setButtonStatus();
				}
			};

			btnClose.addActionListener(btnListener);
			btnActivate.addActionListener(btnListener);
			btnDeactivate.addActionListener(btnListener);
			btnHelp.addActionListener(btnListener);

			JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, TxtVGap));
			pnlButtons.add(btnClose);
			pnlButtons.add(btnActivate);
			pnlButtons.add(btnDeactivate);
			pnlButtons.add(btnHelp);

			JPanel pnlRight = new JPanel(new BorderLayout());
			pnlRight.add(pnlButtons, BorderLayout.NORTH);
			pnlRight.setBorder(BorderFactory.createEmptyBorder(0, TxtVGap, 0, 0));

			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(tblFiles, BorderLayout.CENTER);
			pnlAll.add(pnlRight, BorderLayout.EAST);
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return pnlAll;
		}

		private void listActiveFiles()
		{
			Vector vTable = new Vector();	// for table content
			StringBuffer sbResult = new StringBuffer();
			// Operation 127 returns one active file per marks[1] attribute with five values:
			// number, account, file, status and pathname. After a failure the table is emptied.
			if (db.operateGeneric(127,"",sbResult) != 0) {
				UDA_Utilities.reportError(dialogTitle, "Unable to get information on active files");
			}
			else {
				U2A_DynArray dynResult = new U2A_DynArray(db, sbResult.toString());
				int i, numFiles;
				numFiles = dynResult.dcount(db.marks[1]);
				for (i = 1; i <= numFiles; i++) {
					vTable.addElement(new ActiveFileInfo(dynResult.extract(i,1,1).toString(),
						dynResult.extract(i,2,1).toString(),
						dynResult.extract(i,3,1).toString(),
						dynResult.extract(i,4,1).toString(),
						dynResult.extract(i,5,1).toString())) ;
				}
			}
			tblFiles.resetData(vTable);
			tblFiles.clearSelection();
		}

		private void activateFile()
		{
			String account = null, file = null;
			int row = tblFiles.getSelectedRow();
			if (row >= 0) {
				ActiveFileInfo info = (ActiveFileInfo)tblFiles.getSelectedData();
				account = info.acct;
				file = info.file;
			}

			// Passes this form so ActivateFileForm can call findAccountFile; the table is reloaded
			// after the modal dialog closes, also after Cancel.
			ActivateFileForm activateFileForm = new ActivateFileForm(UDA_Utilities.mainFrame, "Activate File", account, file, this);
			activateFileForm.pack();
			activateFileForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
			activateFileForm.setVisible(true);
			listActiveFiles();	// Refresh table of Active Files
		}

		private void deactivateFile()
		{
			int row = tblFiles.getSelectedRow();
			if (row >= 0) {
				if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you want to de-activate this file?")) {
					ActiveFileInfo info = (ActiveFileInfo)tblFiles.getSelectedData();
					StringBuffer param = new StringBuffer();
					// Example: account UV and file X give 2 + marks[1] + UV + marks[2] + X; the
					// reloaded table then shows the outcome.
					param.append("2").append(db.marks[1]).append(info.acct).append(db.marks[2]).append(info.file);
					db.operateGeneric(128, param.toString(), null);
					listActiveFiles();
				}
			}
		}

		public String findAccountFile(String acct, String file)
		{
			int i = 0;
			ActiveFileInfo info;
			// Walks rows from 0 until getData returns null, and returns the status of the first
			// row matching both account and file, or null when none matches.
			while ((info=(ActiveFileInfo)tblFiles.getData(i++)) != null) {
				if (info.acct.equals(acct) && info.file.equals(file))
					return info.status;
			}
			return null;
		}

		protected void setButtonStatus()
		{
			if (tblFiles.getSelectedRow() >= 0)
				btnDeactivate.setEnabled(true);
			else
				btnDeactivate.setEnabled(false);
		}

	}

	
	
	
	class ClearFlagForm extends LogCommonDialog {
		
		// Select File Components
		private JLabel lbFile;
		private JList lstFile;
		private JScrollPane scrlFile;
		private JLabel lbPathname;
		private U2A_TextField txtPathname;

		// Buttons
		private JButton btnOK;
		private JButton btnCancel;
	
		public ClearFlagForm(Frame frame, String dlgTitle) {
			super(frame, dlgTitle, true);

			getContentPane().add(setupPane());
			// setButtonStatus runs after the list loads so OK starts disabled with an empty path.
			listActivePathname();
			setButtonStatus();
		}
		
		private JPanel setupPane() {
			
			lbFile = new JLabel("Active Files");
			
			lstFile = new JList();
			lstFile.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lstFile.setToolTipText("Select a file to activate");
			// A selection copies the pathname into txtPathname; that setText fires the document
			// listener, and setButtonStatus runs again afterwards.
			lstFile.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						// Update Path field if any item is selected
						if (lstFile.getMinSelectionIndex() >= 0)
							txtPathname.setText((String) lstFile.getSelectedValue());

						setButtonStatus();
					}
				}
			});
			scrlFile = new JScrollPane(lstFile);
			scrlFile.setPreferredSize(new Dimension(300, 150));
			
			lbPathname = new JLabel("Pathname of file to clear");
			
			txtPathname = new U2A_TextField();
			txtPathname.getDocument().addDocumentListener(new myDocumentListener());
			txtPathname.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					if (btnOK.isEnabled())
						btnOK.doClick();
				}
			});
			
			// child panels
			JPanel paneFile = new JPanel(new BorderLayout());
			paneFile.add(lbFile, BorderLayout.NORTH);
			paneFile.add(scrlFile, BorderLayout.CENTER);

			JPanel panePath = new JPanel(new BorderLayout());
            panePath.add(lbPathname, BorderLayout.NORTH);
            panePath.add(txtPathname, BorderLayout.SOUTH);

			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			
			ActionListener actList = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// JOptionPane.OK_OPTION is 0 and CANCEL_OPTION is 2, the same values the other
					// dialogs assign directly.
					Object source = evt.getActionCommand();
					
					if (((String)source).equals("OK")) {
						if (do_OK()) {
							dialogReturn = JOptionPane.OK_OPTION;
							setVisible(false);
						}
					} else if (((String)source).equals("Cancel")) {
						dialogReturn = JOptionPane.CANCEL_OPTION;
						setVisible(false);
					}
					setButtonStatus();
				}
			};

			btnOK.addActionListener(actList);
			btnCancel.addActionListener(actList);
			
			// panels for buttons
			int iGap = 5;
			JPanel paneG = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneG.add(btnOK);
			paneG.add(btnCancel);
			
			JPanel paneBtn = new JPanel(new BorderLayout());
			paneBtn.add(paneG, BorderLayout.NORTH);
			paneBtn.setBorder(BorderFactory.createEmptyBorder(12, iGap, 0, 0));

			JPanel paneC = new JPanel(new BorderLayout());
			paneC.add(paneFile, BorderLayout.CENTER);
			paneC.add(paneBtn, BorderLayout.EAST);
			paneC.setBorder(BorderFactory.createEmptyBorder(0, 0, iGap, 0));
			
			// parent panel inside the JDialog
			JPanel pane = new JPanel(new BorderLayout());
			pane.add(paneC, BorderLayout.CENTER);
			pane.add(panePath, BorderLayout.SOUTH);
			pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			return pane;
		}
		
		private void listActivePathname() {
			Vector lst = new Vector();
			StringBuffer activeFiles = new StringBuffer();

	    	if (db.operateGeneric(127, "", activeFiles) == 0) {
	    		U2A_DynArray dynFiles = new U2A_DynArray(db, activeFiles.toString());
	    		for (int i = 1; i <= dynFiles.dcount(db.marks[1]); i++) {
	    			// Takes value 5 of each operation 127 row, the pathname column shown by
	    			// ConfigRecoverableForm.
	    			lst.addElement(dynFiles.extract(i, 5, 0).toString());
	    		}
	    	} else
	    		UDA_Utilities.reportError(dialogTitle, "Unable to get information on active files");
	    		
			lstFile.setListData(lst);
			lstFile.clearSelection();
		}
		
	    private boolean do_OK() {
	    	boolean bDone = false;
	    	
	    	// An empty path returns false without a request; the OK button is disabled then
	    	// anyway.
	    	if (txtPathname.getText().length() > 0) {
	    		// Operation 135 receives the pathname as typed; the dialog closes only on a zero
	    		// result.
	    		if (db.operateGeneric(135, txtPathname.getText(), null) == 0) {
	    			UDA_Utilities.reportInformation(dialogTitle, "File inconsistency flag cleared");
	    			bDone = true;
	    		} else {
					UDA_Utilities.reportError(dialogTitle, "Failed to clear file inconsistency flag");
	    			bDone = false;
	    		}
	    	}
	    	return bDone;
	    }
	    
		protected void setButtonStatus() { 
			if (txtPathname.getText().length() > 0)
				btnOK.setEnabled(true);				
			else
				btnOK.setEnabled(false);								
		}
		
	}
	
	
	
	class RecoverDiskForm extends LogCommonDialog {
		
		// File Options
		private JRadioButton rbAll;
		private JRadioButton rbSelected;
		private JRadioButton rbPath;
		private JLabel lbSelected;
		private JLabel lbPath;
		
		private U2A_TextField txtSelected;
		private U2A_TextField txtPath;

		private JRadioButton rbSingleID;
		private JRadioButton rbListID;
		private JPanel idbgpane;
		private U2A_TextField txtIDField; 
		
		// Log File Seclection
		private JLabel lbLogDir;
		private JLabel lbFirst;
		private JLabel lbLast;
		
		private U2A_TextField txtLogDir;
		
		private UDA_Spinner spFirst;
		private UDA_Spinner spLast;
		
		private JButton btnIdentify;
		private JButton btnRestore;
		private JButton btnDelete;

		// Date & Time
		DateTimePanel startDateTimePane, endDateTimePane;

		// Reporting
		private JLabel lbRepLevel;
		private UDA_Spinner spRepLevel;
		
		private JCheckBox ckbVerify;
		private JCheckBox ckbOutput;
		
		// Buttons
		private JButton btnClose;
		private JButton btnRollfwd;
		private JButton btnHelp;
	
		public RecoverDiskForm(Frame frame, String dlgTitle) {
			super(frame, dlgTitle, true);

			// setButtonStatus after setupPane so the enable rules apply before the dialog is
			// shown.
			getContentPane().add(setupPane());
			setButtonStatus();
		}
		
		private JPanel setupPane() {

			// Overall methodology - create all child panels
			// then create intermediate level panels
			// finally create final panel
			
			ActionListener actList;
			
			rbAll = new JRadioButton("All Recoverable Files", true);
			rbAll.setMnemonic(KeyEvent.VK_A);
			rbAll.setToolTipText("Apply updates to all recoverable files");

			rbSelected = new JRadioButton("Selected Files", false);
			rbSelected.setMnemonic(KeyEvent.VK_S);
			rbSelected.setToolTipText("Apply updates to files in named select list");

			rbPath = new JRadioButton("Single File", false);
			rbPath.setMnemonic(KeyEvent.VK_F);
			rbPath.setToolTipText("Apply updates to a single recoverable file");
			
			// Setting up a single ActionListener for all three buttons - generic
			actList = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setButtonStatus();
				}
			};
			
			rbAll.addActionListener(actList);
			rbSelected.addActionListener(actList);
			rbPath.addActionListener(actList);
			
			lbSelected = new JLabel("Select List:   ");
			lbSelected.setHorizontalAlignment(SwingConstants.RIGHT);
			lbPath = new JLabel("Pathname:   ");
			lbPath.setHorizontalAlignment(SwingConstants.RIGHT);

			txtSelected = new U2A_TextField(20);
			txtSelected.setToolTipText("Named select list containing pathnames of files to apply updates to");
			txtSelected.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { setButtonStatus(); }

				public void removeUpdate(DocumentEvent e) { setButtonStatus(); }

				public void changedUpdate(DocumentEvent e) { setButtonStatus(); }
			});
			
			txtPath = new U2A_TextField();
			txtPath.setToolTipText("Full pathname of file to apply updates to");
			txtPath.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { setButtonStatus(); }

				public void removeUpdate(DocumentEvent e) { setButtonStatus(); }

				public void changedUpdate(DocumentEvent e) { setButtonStatus(); }
			});
			
			// The following components are added for UV/102
			if (db.isUV102()) {

	            // When isUV102 is false these stay null, which is why enableSingeFileFields tests
	            // rbSingleID and do_Rollforward checks isUV102 before reading txtIDField.
	            rbSingleID = new JRadioButton("Single ID", true);
				rbListID = new JRadioButton("ID select list name", false);

				actList = new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						changeToolTipForIDField();
					}
				};
				
				rbSingleID.addActionListener(actList);
				rbListID.addActionListener(actList);
				
				ButtonGroup rbGroupID = new ButtonGroup();
				rbGroupID.add(rbSingleID);
				rbGroupID.add(rbListID);

				idbgpane = new JPanel(new BorderLayout());
				idbgpane.add(rbSingleID, BorderLayout.WEST);
				idbgpane.add(rbListID, BorderLayout.CENTER);

				txtIDField = new U2A_TextField();
	            txtIDField.setToolTipText("Specify a single record ID. Only the specified ID from the specified file will be restored."); 
			}
			
			// Grouping the radio buttons together
			ButtonGroup rbGroup = new ButtonGroup();
			rbGroup.add(rbAll);
			rbGroup.add(rbSelected);
			rbGroup.add(rbPath);

			// Prepare the panel holding all File Options Objects
			int iGap = 5;
			
			JPanel paneFiles = new JPanel(new BorderLayout());

			// Rows pair across the two grids: the blank labels in paneFileFields put txtSelected
			// beside lbSelected and txtPath beside lbPath, and the extra blank labels here line up
			// the ID controls.
			JPanel paneFileOptions = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneFileOptions.add(rbAll);
			paneFileOptions.add(rbSelected);
			paneFileOptions.add(lbSelected);
			paneFileOptions.add(rbPath);
			paneFileOptions.add(lbPath);
			if (db.isUV102()) {
				paneFileOptions.add(new JLabel());
				paneFileOptions.add(new JLabel());
			}
			
			JPanel paneFileFields = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneFileFields.add(new JLabel());
			paneFileFields.add(new JLabel());
			paneFileFields.add(txtSelected);
			paneFileFields.add(new JLabel());
			paneFileFields.add(txtPath);
			if (db.isUV102()) {
				paneFileFields.add(idbgpane);
				paneFileFields.add(txtIDField);
			}

			paneFiles.add(paneFileOptions, BorderLayout.WEST);
			paneFiles.add(paneFileFields, BorderLayout.CENTER);
			
			TitledBorder fileborder;
			fileborder = new TitledBorder(null, "Files To Recover", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder emptyBorder = new EmptyBorder(0, iGap, iGap, iGap);
			paneFiles.setBorder(new CompoundBorder(fileborder, emptyBorder));

			// Group All Log file related items
			lbLogDir = new JLabel("Log File Directory: ");
			lbFirst = new JLabel("First Log: ");
			lbLast = new JLabel("Last Log: ");
			
			// Directory of Logs
			txtLogDir = new U2A_TextField(LoggingDir);
			txtLogDir.setToolTipText("Full pathname of directory containing log files");
			txtLogDir.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					setButtonStatus();
				}

				public void removeUpdate(DocumentEvent e) {
					setButtonStatus();
				}

				public void changedUpdate(DocumentEvent e) {
					setButtonStatus();
				}
			});
			
			// Spinners for first and last log
			spFirst = new UDA_Spinner(1 , 5, 1, CurrentLog, false);
			spFirst.setAllowExceedMax(true);
			spFirst.setValue(1);
			spFirst.valueText.setToolTipText("Number of first log file to be used");
			
			spLast= new UDA_Spinner(1, 5, 1, CurrentLog, false);
			spLast.setAllowExceedMax(true);
			spLast.setValue(1);
			spLast.valueText.setToolTipText("Number of last log file to be used");
			
			// Buttons for the log file recovery operations
			btnIdentify = new JButton("Identify");
			btnIdentify.setToolTipText("Identify earliest and latest checkpointed logs");
			
			btnRestore = new JButton("Restore...");
			btnRestore.setActionCommand("Restore");
			btnRestore.setToolTipText("Restore log files from tape");
			
			btnDelete = new JButton("Delete...");
			btnDelete.setActionCommand("Delete");
			btnDelete.setToolTipText("Delete restored log files");
			
			actList = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String source = evt.getActionCommand();
					
					// Identify, Restore and Delete use action commands without the dots shown in
					// the labels.
					if (source.equals("Identify")) {
						identifyLogs();
					} else if (source.equals("Restore")) {
						restoreLogs();
					} else if (source.equals("Delete")) {
						deleteLogs();
					}

					setButtonStatus();
				}
			};

			btnIdentify.addActionListener(actList);
			btnRestore.addActionListener(actList);
			btnDelete.addActionListener(actList);

			// Grouping two spinners in a child panel
			JPanel paneSpin = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneSpin.add(spFirst);
			paneSpin.add(spLast);
			
			JPanel paneSpinCont = new JPanel(new BorderLayout());
			paneSpinCont.add(paneSpin, BorderLayout.NORTH);

			// Grouping three buttons in another child panel
			JPanel paneBtn = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneBtn.add(btnIdentify);
			paneBtn.add(btnRestore);
			paneBtn.add(btnDelete);

			// Packing these two vertical groups in a subparent Panel
			JPanel paneL = new JPanel(new BorderLayout());
			paneL.add(paneSpinCont, BorderLayout.WEST);
			paneL.add(paneBtn, BorderLayout.EAST);
			paneL.setBorder(BorderFactory.createEmptyBorder(iGap, 0, 0, 0));
			
			JPanel paneLogDir = new JPanel(new BorderLayout());
			paneLogDir.add(txtLogDir, BorderLayout.NORTH);
			paneLogDir.add(paneL, BorderLayout.SOUTH);
			
			JPanel paneLabel = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneLabel.add(lbLogDir);
			paneLabel.add(lbFirst);
			paneLabel.add(lbLast);

			JPanel paneLabelCont = new JPanel(new BorderLayout());
			paneLabelCont.add(paneLabel, BorderLayout.NORTH);
			
			// Parent Panel for Log File Items
			JPanel paneLogFiles = new JPanel(new BorderLayout());
			paneLogFiles.add(paneLogDir, BorderLayout.CENTER);
			paneLogFiles.add(paneLabelCont, BorderLayout.WEST);
			
			TitledBorder logborder;
			logborder = new TitledBorder(null, "Log Files to Rollforward From", TitledBorder.LEFT, TitledBorder.TOP);
			paneLogFiles.setBorder(new CompoundBorder(logborder, emptyBorder));

			// Date and Time Options are for UV 10.2 only
			JPanel paneDateTime = null;
			
			// Date panels are built only when db.isUV102() is true; otherwise startDateTimePane
			// stays null and no -b or -e option is sent.
			if (db.isUV102()) {
				// Date & Time Components
				startDateTimePane = new DateTimePanel(this, "0:0:0");
				endDateTimePane = new DateTimePanel(this, "23:59:59");
				
				JPanel paneDTLabel = new JPanel(new GridLayout(0, 1, 0, iGap));
				paneDTLabel.add(new JLabel("Start"));
				// Blank rows push End down beside the second DateTimePanel, since each panel is
				// two rows tall.
				paneDTLabel.add(new JLabel(""));
				paneDTLabel.add(new JLabel(""));
				paneDTLabel.add(new JLabel("End"));

				JPanel paneDTLabelCont = new JPanel(new BorderLayout());
				paneDTLabelCont.add(paneDTLabel, BorderLayout.NORTH);
				paneDTLabelCont.setBorder(BorderFactory.createEmptyBorder(iGap, 0, 0, 10));
				
				JPanel paneDTOpt = new JPanel(new GridLayout(0, 1, 0, iGap));
				paneDTOpt.add(startDateTimePane);
				paneDTOpt.add(endDateTimePane);

				paneDateTime = new JPanel(new BorderLayout());
				paneDateTime.add(paneDTLabelCont, BorderLayout.WEST);
				paneDateTime.add(paneDTOpt, BorderLayout.CENTER);

				TitledBorder dtborder;
				dtborder = new TitledBorder(null, "Date/Time", TitledBorder.LEFT, TitledBorder.TOP);
				paneDateTime.setBorder(new CompoundBorder(dtborder, emptyBorder));
			}
			
			// Reporting Options
			lbRepLevel = new JLabel("Reporting Level: ");
			// The reporting level starts at 0; its value becomes the -v option and picks the run
			// window size.
			spRepLevel = new UDA_Spinner(0, 2, 0, 3, false);
			spRepLevel.setValue(0);
			spRepLevel.setToolTipText("Level of reporting");
			
			ckbVerify = new JCheckBox("Verify Log Numbers", false);
			ckbVerify.setMnemonic(KeyEvent.VK_V);
			ckbVerify.setToolTipText("Verify log numbers");
			
			ckbOutput = new JCheckBox("Output to Screen", true);
			ckbOutput.setMnemonic(KeyEvent.VK_O);
			ckbOutput.setToolTipText("Output to screen. If unchecked, output goes to uvrolf.info file");
			
			// Putting everything into one panel
			JPanel paneRepChk = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneRepChk.add(ckbVerify);
			paneRepChk.add(ckbOutput);

			JPanel paneRepSpin = new JPanel(new BorderLayout());
			paneRepSpin.add(lbRepLevel, BorderLayout.WEST);
			paneRepSpin.add(spRepLevel, BorderLayout.EAST);
			
			JPanel paneRepSpinCont = new JPanel(new BorderLayout());
			paneRepSpinCont.add(paneRepSpin, BorderLayout.NORTH);
			
			JPanel paneRep = new JPanel(new BorderLayout());
			paneRep.add(paneRepSpinCont, BorderLayout.WEST);
			paneRep.add(paneRepChk, BorderLayout.EAST);
			
			// Buttons for top level opertaions
			btnClose = new JButton("Close");
			btnClose.setToolTipText("Return to previous screen");
			
			btnRollfwd = new JButton("Rollfwd");
			btnRollfwd.setToolTipText("Apply updates from selected log files");
			
			btnHelp = new JButton("Help");
			
			actList = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String source = evt.getActionCommand();
					
					if (source.equals("Close")) {
						dialogReturn = JOptionPane.CANCEL_OPTION;
						setVisible(false);
					} else if (source.equals("Rollfwd")) {
						do_Rollforward();
					} else if (source.equals("Help")) {
						db.showHelpTopic("Recovering Log Files from Disk");
					}

					setButtonStatus();
				}
			};

			btnClose.addActionListener(actList);
			btnRollfwd.addActionListener(actList);
			btnHelp.addActionListener(actList);
			
			JPanel paneRightBtn = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneRightBtn.add(btnClose);
			paneRightBtn.add(btnRollfwd);
			paneRightBtn.add(btnHelp);

			// Packaging these three buttons in a subparent panel to
			// take care of spacing that is needed
			JPanel paneBtnCont = new JPanel(new BorderLayout());
			paneBtnCont.add(paneRightBtn, BorderLayout.NORTH);
			paneBtnCont.setBorder(BorderFactory.createEmptyBorder(10, iGap, 0, 0));

			// Logical Grouping of items
			JPanel paneFirst = new JPanel(new BorderLayout());
			paneFirst.add(paneFiles, BorderLayout.NORTH);
			paneFirst.add(paneLogFiles, BorderLayout.SOUTH);

			JPanel paneSecond = new JPanel(new BorderLayout());
			
			if (paneDateTime != null)
				paneSecond.add(paneDateTime, BorderLayout.NORTH);
			paneSecond.add(paneRep, BorderLayout.SOUTH);

			JPanel paneFS = new JPanel(new BorderLayout());
			paneFS.add(paneFirst, BorderLayout.NORTH);
			paneFS.add(paneSecond, BorderLayout.SOUTH);

			// Final parent panel
			JPanel pane = new JPanel(new BorderLayout());
			pane.add(paneFS, BorderLayout.CENTER);
			pane.add(paneBtnCont, BorderLayout.EAST);
			pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return pane;
		}

	private void identifyLogs()
	{
		StringBuffer output=new StringBuffer();
		String opcode;

		// Identify works on a set of files: ALL for every recoverable file, or the select list
		// name as typed. Single File returns at once, and setButtonStatus keeps Identify disabled
		// for it.
		if (rbAll.isSelected())
		{
			opcode="ALL";
		}
		else if (rbSelected.isSelected())
		{
			opcode=txtSelected.getText();
		}
		else
		{
			return;
		}
		// Operation 134: code 69 means no checkpoint information; any other nonzero code is
		// reported as a bad select list name, even for ALL.
		int ret=db.operateGeneric(134, opcode, output);
		if (ret != 0)
		{
			if (ret == 69)
			{
				UDA_Utilities.reportInformation(dialogTitle, "No checkpoint information available");
			}
			else
			{
				UDA_Utilities.reportError(dialogTitle, "Invalid select list name");
			}
		}
		else
		{
			if (output.length() <= 0)
			{
				UDA_Utilities.reportError(dialogTitle, "Unable to identify log numbers");
			}
			else
			{
				// Attributes 1 and 2 hold the earliest and latest logs; both 0, or both
				// non-numeric, means none were found. Otherwise they replace the spinner values,
				// for example 4 and 7 set the range 4 to 7.
				U2A_DynArray da=new U2A_DynArray(db, output.toString());
				int firstVal=0;
				try
				{
					firstVal=Integer.parseInt(da.extract(1, 0, 0).toString());
				}
				catch (Exception ex)
				{
				}
				int lastVal=0;
				try
				{
					lastVal=Integer.parseInt(da.extract(2, 0, 0).toString());
				}
				catch (Exception ex)
				{
				}
				if (firstVal == 0 && lastVal == 0)
				{
					UDA_Utilities.reportInformation(dialogTitle, "No checkpoint information available");
				}
				else
				{
					spFirst.setValue(firstVal);
					spLast.setValue(lastVal);
				}
			}
		}
	}

	private void restoreLogs()
	{
		// RestoreLogForm starts from this dialog's spinner values and log directory, so running
		// Identify first carries its range into the restore. The same form deletes when its flag
		// is false.
		RestoreLogForm f=new RestoreLogForm(UDA_Utilities.mainFrame, " - Restore Logs", true);
		f.pack();
		f.setLocationRelativeTo(UDA_Utilities.mainFrame);

		f.setVisible(true);
	}

	private void deleteLogs()
	{
		RestoreLogForm f=new RestoreLogForm(UDA_Utilities.mainFrame, " - Delete Restored Logs", false);
		f.pack();
		f.setLocationRelativeTo(UDA_Utilities.mainFrame);

		f.setVisible(true);
	}

	private void do_Rollforward()
	{
		int tmpVal;

		// Checks in order: first positive, last positive, last not below first; each failure
		// selects the offending spinner and returns.
		if (spFirst.getValue() <= 0)
		{
			UDA_Utilities.reportError(dialogTitle, "Log numbers must be > 0 and <= current log number");
			spFirst.valueText.selectAll();
			spFirst.requestFocus();
			return;
		}
		if (spLast.getValue() <= 0)
		{
			UDA_Utilities.reportError(dialogTitle, "Log numbers must be > 0 and <= current log number");
			spLast.valueText.selectAll();
			spLast.requestFocus();
			return;
		}
		if (spLast.getValue() < spFirst.getValue())
		{
			UDA_Utilities.reportError(dialogTitle, "First log number must not be higher than last log number");
			spLast.valueText.selectAll();
			spLast.requestFocus();
			return;
		}

		tmpVal=spRepLevel.getValue();

		StringBuffer opStr=new StringBuffer();
		// Options for uvrolf start with -l joined to the directory with no space, then the file
		// choice.
		opStr.append("-l" + txtLogDir.getText());
		if (rbAll.isSelected())
		{
			opStr.append(" -m -a");
		}
		else
		{
			if (rbSelected.isSelected())
			{
				opStr.append(" -m " + txtSelected.getText());
			}
			else
			{
				opStr.append(" -f " + txtPath.getText());
			}
			// ID options apply only to Selected Files or Single File on UV 10.2. An ID containing
			// a space is wrapped in double quotes; -i marks a single ID, -n an ID select list.
			if (db.isUV102())
			{
				if (txtIDField.getText().length() > 0)
				{
					String IDField=txtIDField.getText();
					if (IDField.indexOf(' ') != -1)
					{
						IDField="\"" + IDField + "\"";
					}
					if (rbSingleID.isSelected())
					{
						opStr.append(" -i " + IDField);
					}
					else
					{
						opStr.append(" -n " + IDField);
					}
				}
			}
		}
		// Verify sends -c in place of -u before the log range.
		if (ckbVerify.isSelected())
		{
			opStr.append(" -c ");
		}
		else
		{
			opStr.append(" -u ");
		}
		// Example: all files, logs 3 to 5, level 1, no verify, no dates give -l plus the
		// directory, then -m -a -u 3 5 -v1.
		opStr.append(spFirst.getValue()).append(" ").append(spLast.getValue());
		opStr.append(" -v").append(spRepLevel.getValue());
		if (startDateTimePane != null)
		{
			String sfirstDate=startDateTimePane.getFormattedDateTime();
			if (sfirstDate.length() > 0)
			{
				opStr.append(" -b ").append(sfirstDate);
			}
			String slastDate=endDateTimePane.getFormattedDateTime();
			if (slastDate.length() > 0)
			{
				opStr.append(" -e ").append(slastDate);
			}
		}
		String os="";
		String cmdStr=opStr.toString();
		// Output to screen runs uvrolf -s from db.G_UVHome, prefixed by db.G_OSExec with the
		// options inside single quotes, in a UVA_RunCommand window; levels 0 and 1 pass 25 and
		// higher levels 400 as its last argument. Otherwise operation 136 receives the same
		// options and its reply is shown with marks[1] turned into line breaks.
		if (ckbOutput.isSelected())
		{
			os=db.G_OSExec+" '"+db.G_UVHome+"/bin/uvrolf -s "+cmdStr+"'";
			if (tmpVal == 0 || tmpVal == 1)
			{
				tmpVal=25;
			}
			else
			{
				tmpVal=400;
			}

			UVA_RunCommand f=new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, os, null, tmpVal);
			f.pack();
			f.setLocationRelativeTo(UDA_Utilities.mainFrame);

			f.setVisible(true);
		}
		else
		{
			StringBuffer output=new StringBuffer();
			int ret=db.operateGeneric(136, cmdStr, output);
			if (ret != 0)
			{
				UDA_Utilities.reportError(dialogTitle, "Failed to perform rollforward updates. Error = "+ret);
			}
			else
			{
				UDA_Utilities.reportInformation(dialogTitle, UDA_Utilities.convert(output.toString(), db.marks[1].charValue(), '\n'));
				
			}
		}
	}

	private void changeToolTipForIDField()
	{
		if (rbSingleID.isSelected())
		{
			txtIDField.setToolTipText("Specify a single record ID. Only the specified ID from the specified file will be restored.");
		}
		else
		{
			txtIDField.setToolTipText(
				"Specify a select list name in the $UVHOME account. All records in this select list will be restored.");
		}
	}

	/**
	 * The ID controls exist only on UV 10.2, hence the null test before enabling them.
	 */
	private void enableSingeFileFields(boolean b)
	{
		lbPath.setEnabled(b);
		txtPath.setEnabled(b);

		if (rbSingleID != null)
		{
			rbSingleID.setEnabled(b);
			rbListID.setEnabled(b);
			txtIDField.setEnabled(b);
		}
	}

	protected void setButtonStatus()
	{
		// Only the fields of the chosen file option are enabled.
		if (rbAll.isSelected())
		{
			lbSelected.setEnabled(false);
			txtSelected.setEnabled(false);
			enableSingeFileFields(false);
		}
		else
			if (rbSelected.isSelected())
			{
				lbSelected.setEnabled(true);
				txtSelected.setEnabled(true);
				enableSingeFileFields(false);
			}
			else
				if (rbPath.isSelected())
				{
					lbSelected.setEnabled(false);
					txtSelected.setEnabled(false);
					enableSingeFileFields(true);
				}

		// Rollfwd needs a log directory, the select list or path for those options, and valid date
		// panels whose start is not after the end. Example: start seconds 200 and end seconds 100
		// disable it.
		boolean bEnable=true;

		if (txtLogDir.getText().trim().length() == 0)
		{
			bEnable=false;
		}

		if (rbSelected.isSelected())
		{
			if (txtSelected.getText().trim().length() == 0)
			{
				bEnable=false;
			}
		}
		else
			if (rbPath.isSelected())
			{
				if (txtPath.getText().trim().length() == 0)
				{
					bEnable=false;
				}
			}

		if (bEnable && startDateTimePane != null)
		{
			if (!startDateTimePane.isDateTimeValid() || !endDateTimePane.isDateTimeValid())
			{
				bEnable=false;
			}
			else
			{
				Date startDate=startDateTimePane.getDateTime();
				Date endDate=endDateTimePane.getDateTime();
				if (startDate != null && endDate != null)
				{
					if (startDate.after(endDate))
					{
						bEnable=false;
					}
				}
			}
		}

		btnRollfwd.setEnabled(bEnable);

		// Identify follows the same rule but is never available for Single File.
		btnIdentify.setEnabled(bEnable);
		if (bEnable && rbPath.isSelected())
		{
			btnIdentify.setEnabled(false);
		}
	}

	class RestoreLogForm extends LogCommonDialog
	{
		private JLabel lbtape, lbdir, lbfstlog, lblstlog;

		private JComboBox cbotape;

		private PathBrowser txtdir;

		private UDA_Spinner spfstlog, splstlog;

		private JButton btnOK, btnCancel;

		private boolean isRestore;

		public RestoreLogForm(Frame parent, String Title, boolean isRestore)
		{
			super(parent, Title, true);

			// isRestore selects restoring from tape when true or deleting restored logs when
			// false; it must be set before setupPane, which picks labels and rows from it.
			this.isRestore=isRestore;

			getContentPane().add(setupPane());
			// Tapes load after setupPane; adding items fires the combo listener, and btnOK already
			// exists by then.
			loadTapes();

			setButtonStatus();
		}

		private JPanel setupPane()
		{
			lbtape=new JLabel("Tape Device: ");
			cbotape=new JComboBox();
			cbotape.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setButtonStatus();
				}
			});
			if(isRestore)
			{
				lbdir=new JLabel("Restore To: ");
			}
			else
			{
				lbdir=new JLabel("Delete From: ");
			}
			lbfstlog=new JLabel("First Log: ");
			lblstlog=new JLabel("   Last Log: ");
			txtdir=new PathBrowser(16, db, "", 1);
			// The directory is copied from the enclosing dialog's txtLogDir before the document
			// listener is attached, so setButtonStatus does not run before btnOK is created.
			txtdir.pathField.setText(txtLogDir.getText());
			txtdir.setToolTipText("Full pathname of directory containing log files");
			txtdir.pathField.getDocument().addDocumentListener(new myDocumentListener());
			txtdir.pathField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (btnOK.isEnabled())
					{
						btnOK.doClick();
					}
				}
			});
			spfstlog=new UDA_Spinner(1, 5, 1, CurrentLog, false);
			spfstlog.setAllowExceedMax(true);
			// Both spinners start from the enclosing dialog's values, for example the range found
			// by Identify.
			spfstlog.setValue(spFirst.getValue());
			spfstlog.setToolTipText("Number of first log file to be used");
			splstlog=new UDA_Spinner(1, 5, 1, CurrentLog, false);
			splstlog.setAllowExceedMax(true);
			splstlog.setValue(spLast.getValue());
			splstlog.setToolTipText("Number of last log file to be used");

			JPanel last_last=new JPanel(new BorderLayout());
			last_last.add(lblstlog, BorderLayout.WEST);
			last_last.add(splstlog, BorderLayout.EAST);
			JPanel last_log=new JPanel(new BorderLayout());
			last_log.add(spfstlog, BorderLayout.WEST);
			last_log.add(last_last, BorderLayout.EAST);
			int start=5;
			JPanel label_panel=new JPanel(new BorderLayout());
			JPanel rev_label=new JPanel(new GridLayout(0, 1, 0, start));
			JPanel rev_value=new JPanel(new GridLayout(0, 1, 0, start));
			// In delete mode blank labels take the tape row so the first log and directory rows
			// keep their places.
			if (isRestore)
			{
				rev_label.add(lbtape);
				rev_value.add(cbotape);
			}
			else
			{
				rev_label.add(new JLabel());
				rev_value.add(new JLabel());
			}
			rev_label.add(lbfstlog);
			rev_label.add(lbdir);
			rev_value.add(last_log);
			rev_value.add(txtdir);
			label_panel.add(rev_label, BorderLayout.WEST);
			label_panel.add(rev_value, BorderLayout.CENTER);
			JPanel top=new JPanel(new BorderLayout());
			top.add(label_panel, BorderLayout.NORTH);

			btnOK=new JButton("OK");
			btnCancel=new JButton("Cancel");
			ActionListener lsnr=new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String comm=e.getActionCommand();
					if (comm.equals("OK"))
					{
						if (do_OK())
						{
							dialogReturn=0;
							setVisible(false);
						}
					}
					else
						if (comm.equals("Cancel"))
						{
							dialogReturn=2;
							setVisible(false);
						}
					setButtonStatus();
				}
			};
			btnOK.addActionListener(lsnr);
			btnCancel.addActionListener(lsnr);
			JPanel leftshad=new JPanel(new GridLayout(0, 1, 0, start));
			leftshad.add(btnOK);
			leftshad.add(btnCancel);
			JPanel leftpart=new JPanel(new BorderLayout());
			leftpart.add(leftshad, BorderLayout.NORTH);
			leftpart.setBorder(BorderFactory.createEmptyBorder(0, start, 0, 0));

			JPanel panel_main=new JPanel(new BorderLayout());
			panel_main.add(top, BorderLayout.CENTER);
			panel_main.add(leftpart, BorderLayout.EAST);
			panel_main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return panel_main;
		}

		private void loadTapes()
		{
			StringBuffer dev_list=new StringBuffer();
			int ret;

			cbotape.removeAllItems();

			ret=db.operateGeneric(21, "0", dev_list);
			if (ret == 0)
			{
				U2A_DynArray da_list=new U2A_DynArray(db, dev_list.toString());
				int count=da_list.dcount(db.marks[1]);
				for (int i=1; i <= count; i++)
				{
					cbotape.addItem(da_list.extract(i).toString());
				}
			}
		}

		private boolean do_OK()
		{
			boolean b=false;

			if (spfstlog.getValue() <= 0)
			{
				UDA_Utilities.reportError(dialogTitle, "Log numbers must be > 0 and <= current log number");
				spfstlog.valueText.selectAll();
				spfstlog.requestFocus();
				return b;
			}
			if (splstlog.getValue() <= 0)
			{
				UDA_Utilities.reportError(dialogTitle, "Log numbers must be > 0 and <= current log number");
				splstlog.valueText.selectAll();
				splstlog.requestFocus();
				return b;
			}
			if (splstlog.getValue() < spfstlog.getValue())
			{
				UDA_Utilities.reportError(dialogTitle, "First log number must not be higher than last log number");
				splstlog.valueText.selectAll();
				splstlog.requestFocus();
				return b;
			}

			if(isRestore)
			{
				StringBuffer strDev=new StringBuffer();
				// Operation 23 with device + marks[1] + 0 gives device details; attribute 2 is
				// used as the device path in the command.
				int ret=db.operateGeneric(23, (String) cbotape.getSelectedItem()+db.marks[1]+"0", strDev);
				if (ret != 0)
				{
					UDA_Utilities.reportError(dialogTitle, "Unable to determine pathname for this device");
					return b;
				}

				U2A_DynArray da_dev=new U2A_DynArray(db, strDev.toString());
				StringBuffer restore_log=new StringBuffer();
				// Example: logs 3 to 5 give LOG.RESTORE 3 5, the directory, then the device path;
				// the confirmation shows this command text.
				restore_log.append("LOG.RESTORE ").append(spfstlog.getValue()).append(" ").append(splstlog.getValue());
				restore_log.append(" ").append(txtdir.getText()).append(" ").append(da_dev.extract(2, 0, 0).toString());

				if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you want to restore these logs from tape?\n"+restore_log.toString()))
				{
					UVA_RunCommand f=new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, restore_log.toString());
					f.pack();
					f.setLocationRelativeTo(UDA_Utilities.mainFrame);

					f.setVisible(true);

					// True once the command window has been shown, whatever the command's result,
					// so the dialog then closes.
					b=true;
				}
			}
			else
			{
				StringBuffer rfile_log=new StringBuffer();
				// Delete builds DEL.RFILE first last directory, with no tape involved.
				rfile_log.append("DEL.RFILE ").append(spfstlog.getValue()).append(" ").append(splstlog.getValue());
				rfile_log.append(" ").append(txtdir.getText());
				
				if(UDA_Utilities.askDialog(dialogTitle, "Only log files which have been restored from tape should be deleted. Are you sure you want to delete these log files?\n"+rfile_log.toString()))
				{
					UVA_RunCommand f=new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, rfile_log.toString());
					f.pack();
					f.setLocationRelativeTo(UDA_Utilities.mainFrame);
		
					f.setVisible(true);
					
					b=true;
				}
			}
			return b;
		}

		protected void setButtonStatus()
		{
			// Restore needs both a directory and a tape; delete needs only the directory.
			if (isRestore)
			{
				String devName=(String) cbotape.getSelectedItem();
				if (txtdir.getText().length() > 0 && devName != null && devName.length() > 0)
				{
					btnOK.setEnabled(true);
				}
				else
				{
					btnOK.setEnabled(false);
				}
			}
			else
			{
				if (txtdir.getText().length() > 0)
				{
					btnOK.setEnabled(true);
				}
				else
				{
					btnOK.setEnabled(false);
				}
			}
		}
	}
		
	}

    class RecoverTapeForm extends LogCommonDialog
    {
		private JRadioButton rbAll;
		private JRadioButton rbSelected;
		private JRadioButton rbPath;
		private JLabel lbSelected;
		private JLabel lbPath;
		private U2A_TextField txtSelected;
		private U2A_TextField txtPath;
		private JRadioButton rbSingleID,rbListID;
		private JPanel idbgpane;
		private U2A_TextField txtIDField;
		private JLabel lbDevList;
		private JList lstDevList;
		private JScrollPane scrlDevList;
		private JButton btnAdd,btnRemove;
		private Vector lstDevListVector;
		private JLabel lbFirst,lbLast;
		private UDA_Spinner spFirst,spLast;
		private DateTimePanel startDateTimePane, endDateTimePane;
		private JLabel lbRepLevel;
		private UDA_Spinner spRepLevel;
		private JCheckBox ckbOutput;
		private JButton btnClose,btnRollfwd,btnHelp;

		public RecoverTapeForm(Frame owner, String title)
		{	
	    	super(owner,title,true);
	    	getContentPane().add(setupPane());
	    	// loadDeviceList after setupPane so lstDevList exists; the list starts with the
	    	// devices from the logging configuration.
	    	loadDeviceList();
	    	setButtonStatus();
		}	

		private JPanel setupPane()
		{
	    	rbAll = new JRadioButton("All Recoverable Files",true);
	    	rbAll.setMnemonic('A');
	    	rbAll.setToolTipText("Apply updates to all recoverable files");
	    	rbSelected = new JRadioButton("Selected Files",false);
	    	rbSelected.setMnemonic('S');
	    	rbSelected.setToolTipText("Apply updates to files in named select list");
	    	rbPath = new JRadioButton("Single File",false);
	    	rbPath.setMnemonic('F');
	    	rbPath.setToolTipText("Apply updates to a single recoverable file");
	    	ActionListener filesButtonListener = new ActionListener()
		    {
				public void actionPerformed(ActionEvent e) 
				{
		    		setButtonStatus();
				}
	    	};
	    	rbAll.addActionListener(filesButtonListener);
	    	rbSelected.addActionListener(filesButtonListener);
	    	rbPath.addActionListener(filesButtonListener);
	
	    	lbSelected = new JLabel("Select List:   ");
	    	lbSelected.setHorizontalAlignment(JLabel.RIGHT);
	    	lbPath = new JLabel("Pathname:   ");
	    	lbPath.setHorizontalAlignment(JLabel.RIGHT);
	
	    	txtSelected = new U2A_TextField(20);
	    	txtSelected.setToolTipText("Named select list containing pathnames of files to apply updates to");
	    	txtSelected.getDocument().addDocumentListener(new DocumentListener()
		    {
				public void insertUpdate(DocumentEvent e)
				{             
				    setButtonStatus();
				}
	
				public void removeUpdate(DocumentEvent e)
				{                
				    setButtonStatus();
				}             
	
				public void changedUpdate(DocumentEvent e)
				{
				    setButtonStatus();
				}  
	    	});
	
	    	txtPath = new U2A_TextField();
	    	txtPath.setToolTipText("Full pathname of file to apply updates to");
	    	txtPath.getDocument().addDocumentListener(new DocumentListener()
		    {
				public void insertUpdate(DocumentEvent e)
				{             
				    setButtonStatus();
				}
	
				public void removeUpdate(DocumentEvent e)
				{                
				    setButtonStatus();
				}             
	
				public void changedUpdate(DocumentEvent e)
				{
				    setButtonStatus();
				}  
	    	});
	    
			// As in RecoverDiskForm, the ID controls and date panels are built only on UV 10.2 and
			// stay null otherwise.
			if(db.isUV102())
			{
		    	rbSingleID = new JRadioButton("Single ID", true);
		    	rbListID = new JRadioButton("ID select list name", false);
		    	ButtonGroup idsgroup = new ButtonGroup();
		    	idsgroup.add(rbSingleID);
		    	idsgroup.add(rbListID);
		    	ActionListener idButtonListener = new ActionListener()
		    	{
					public void actionPerformed(ActionEvent e) 
					{
						changeToolTipForIDField();
					}
		    	};
		    	rbSingleID.addActionListener(idButtonListener);
		    	rbListID.addActionListener(idButtonListener);

		    	idbgpane = new JPanel(new BorderLayout());
		    	idbgpane.add(rbSingleID,BorderLayout.WEST);
		    	idbgpane.add(rbListID,BorderLayout.CENTER);

				txtIDField = new U2A_TextField();
				txtIDField.setToolTipText("Specify a single record ID. Only the specified ID from the specified file will be restored.");
			}

	    	ButtonGroup group = new ButtonGroup();
	    	group.add(rbAll);
	    	group.add(rbSelected);
	    	group.add(rbPath);
	
	    	int gap = 5;
	    	JPanel filesPane = new JPanel(new BorderLayout());
	
	    	JPanel radioPane = new JPanel(new GridLayout(0,1,0,gap));
	    	radioPane.add(rbAll);
	    	radioPane.add(rbSelected);
	    	radioPane.add(lbSelected);
	    	radioPane.add(rbPath);	
	    	radioPane.add(lbPath);	
			if(db.isUV102()) 
			{
				radioPane.add(new JLabel());
				radioPane.add(new JLabel());
			}
	
	    	JPanel fieldPane = new JPanel(new GridLayout(0,1,0,gap));
	    	fieldPane.add(new JLabel());
	    	fieldPane.add(new JLabel());
	    	fieldPane.add(txtSelected);
	    	fieldPane.add(new JLabel());
	    	fieldPane.add(txtPath);	
			if(db.isUV102()) 
			{
				fieldPane.add(idbgpane);
				fieldPane.add(txtIDField);
			}

	    	filesPane.add(radioPane,BorderLayout.WEST);
	    	filesPane.add(fieldPane,BorderLayout.CENTER);
	
	    	TitledBorder filesBorder = new TitledBorder(null,"Files To Recover",TitledBorder.LEFT,TitledBorder.TOP);
	    	EmptyBorder paneBorder = new EmptyBorder(0,gap,gap,gap);
	    	filesPane.setBorder(new CompoundBorder(filesBorder,paneBorder));
	
	    	lbFirst = new JLabel("First Log: ");
	    	lbLast = new JLabel("Last Log: ");
	    	// Same spinner setup as the disk form: created with 1 and CurrentLog, both starting at
	    	// 1.
	    	spFirst = new UDA_Spinner(1,5,1,CurrentLog,false);
	    	spFirst.setAllowExceedMax(true);
	    	spFirst.setValue(1);
	    	spFirst.valueText.setToolTipText("Number of first log file to be used");
	    	spLast = new UDA_Spinner(1,5,1,CurrentLog,false);
	    	spLast.setAllowExceedMax(true);
	    	spLast.setValue(1);
	    	spLast.valueText.setToolTipText("Number of last log file to be used");
	
	    	JPanel logSpinPane = new JPanel(new BorderLayout());
	    	JPanel logLabelPane = new JPanel(new GridLayout(0,1,0,gap));
	    	JPanel logSpinnerColumn = new JPanel(new GridLayout(0,1,0,gap));
	    	logLabelPane.add(lbFirst);
	    	logLabelPane.add(lbLast);
	    	logSpinnerColumn.add(spFirst);
	    	logSpinnerColumn.add(spLast);
	    	logSpinPane.add(logLabelPane,BorderLayout.WEST);
	    	logSpinPane.add(logSpinnerColumn,BorderLayout.EAST);

	    	JPanel logRangePane = new JPanel(new BorderLayout());
	    	logRangePane.add(logSpinPane,BorderLayout.WEST);
	    	logRangePane.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
	
	    	lbDevList = new JLabel("Device List");
	    	lstDevListVector = new Vector();
	    	lstDevList = new JList(lstDevListVector);
	    	lstDevList.setToolTipText("List of devices for tape archiving");

	    	ListSelectionListener lsListener = new ListSelectionListener()
		    {
				public void valueChanged(ListSelectionEvent e)
				{
		    		if(!e.getValueIsAdjusting())
						setButtonStatus();
				}
			};
	    	lstDevList.addListSelectionListener(lsListener);	
	    	scrlDevList = new JScrollPane(lstDevList);
	    	scrlDevList.setPreferredSize(new Dimension(150,100));
	
	    	btnAdd = new JButton("Add...");
	    	btnAdd.setActionCommand("Add");
	    	btnAdd.setMnemonic('A');
	    	btnAdd.setToolTipText("Add a tape to the device list");
	    	btnRemove = new JButton("Remove");
	    	btnRemove.setMnemonic('R');
	    	btnRemove.setToolTipText("Delete selected device from device list");
	    	ActionListener deviceButtonListener = new ActionListener()
		    {
				public void actionPerformed(ActionEvent e) 
				{
		    		String cmd = e.getActionCommand();
		    		if(cmd.equals("Add"))
			    		addTape();
		    		else if(cmd.equals("Remove"))
		    		{
			    		// Same removal as in ConfigLoggingForm; no change flag is kept here
			    		// because the list only feeds the -t options.
			    		int first = lstDevList.getMinSelectionIndex();
			    		if(first < 0)
							return;
			    		int last = lstDevList.getMaxSelectionIndex();
			    		int lastElement = 	lstDevListVector.size();
			    		// remove from the end so the lower indices stay valid
			    		for	(int i = last; i >= first + 1; i--)
				    	{
							System.out.println("I = "+i);
							if(lstDevList.isSelectedIndex(i))
			    				lstDevListVector.removeElementAt(i);
						}
		
			    		if(lstDevList.isSelectedIndex(first))
			    			lstDevListVector.removeElementAt(first);
						lstDevList.setListData(lstDevListVector);
						lstDevList.clearSelection();
					}
		    		setButtonStatus();
				}
	    	};
	    	btnAdd.addActionListener(deviceButtonListener);
	    	btnRemove.addActionListener(deviceButtonListener);
	
	    	JPanel deviceListPane = new JPanel(new BorderLayout());
	    	deviceListPane.add(lbDevList,BorderLayout.NORTH);
	    	deviceListPane.add(scrlDevList,BorderLayout.CENTER);
	
	    	JPanel buttonColumn = new JPanel(new GridLayout(0,1,0,gap));
	    	buttonColumn.add(btnAdd);
			buttonColumn.add(btnRemove);
	
	    	JPanel buttonPane = new JPanel(new BorderLayout());
			buttonPane.add(buttonColumn,BorderLayout.NORTH);
	    	buttonPane.setBorder(BorderFactory.createEmptyBorder(12,gap,0,0));
	    
	    	JPanel devicePane = new JPanel(new BorderLayout());
	    	devicePane.add(deviceListPane,BorderLayout.CENTER);
	    	devicePane.add(buttonPane,BorderLayout.EAST);
	
	    	JPanel rollforwardPane = new JPanel(new BorderLayout());
			rollforwardPane.add(devicePane,BorderLayout.NORTH);
			rollforwardPane.add(logRangePane,BorderLayout.SOUTH);
	    
	    	TitledBorder rollballsBorder = new TitledBorder(null,"Log Files to Rollforward From",TitledBorder.LEFT,TitledBorder.TOP);
			rollforwardPane.setBorder(new CompoundBorder(rollballsBorder,paneBorder));
	    
	    	JPanel dateTimeOuter = null;
			if(db.isUV102())
			{
		    	startDateTimePane = new DateTimePanel(this,"0:0:0");
		    	endDateTimePane = new DateTimePanel(this,"23:59:59");
	
		    	JPanel startLabelColumn = new JPanel(new GridLayout(0,1,0,gap));
				startLabelColumn.add(new JLabel("Start"));
				startLabelColumn.add(new JLabel(""));
				startLabelColumn.add(new JLabel(""));
				startLabelColumn.add(new JLabel("End"));
		    
		    	JPanel startLabelPane = new JPanel(new BorderLayout());
		    	startLabelPane.add(startLabelColumn,BorderLayout.NORTH);
		    	startLabelPane.setBorder(BorderFactory.createEmptyBorder(gap,0,0,10));
		    
		    	JPanel dateTimeColumn = new JPanel(new GridLayout(0,1,0,gap));
				dateTimeColumn.add(startDateTimePane);
				dateTimeColumn.add(endDateTimePane);
		    
		    	dateTimeOuter = new JPanel(new BorderLayout());
		    	dateTimeOuter.add(startLabelPane,BorderLayout.WEST);
		    	dateTimeOuter.add(dateTimeColumn,BorderLayout.CENTER);
			
		    	TitledBorder datetimeBorder = new TitledBorder(null,"Date/Time",TitledBorder.LEFT,TitledBorder.TOP);
		    	dateTimeOuter.setBorder(new CompoundBorder(datetimeBorder,paneBorder));			
			}
	    
	    	lbRepLevel = new JLabel("Reporting Level: ");
	    	spRepLevel = new UDA_Spinner(0,2,0,3,false);
	    	spRepLevel.setValue(0);
	    	spRepLevel.setToolTipText("Level of reporting");
	    	ckbOutput = new JCheckBox("Output to Screen",true);
	    	ckbOutput.setMnemonic('O');
			ckbOutput.setToolTipText("Output to screen. If unchecked, output goes to uvrolf.info file");

			JPanel repLevelRow = new JPanel(new BorderLayout());
	    	repLevelRow.add(lbRepLevel,BorderLayout.WEST);
	    	repLevelRow.add(spRepLevel,BorderLayout.EAST);
		    
	    	JPanel repLevelPane = new JPanel(new BorderLayout());
	    	repLevelPane.add(repLevelRow,BorderLayout.WEST);

	    	JPanel outputPane = new JPanel(new BorderLayout());
	    	outputPane.add(ckbOutput,BorderLayout.EAST);
	    	outputPane.add(repLevelPane,BorderLayout.WEST);
	
	    	btnClose = new JButton("Close");
	    	btnClose.setToolTipText("Return to previous screen");
	    	btnRollfwd = new JButton("Rollfwd");
			btnRollfwd.setToolTipText("Apply updates from selected log files");
			btnHelp = new JButton("Help");
	
	    	ActionListener dialogButtonListener = new ActionListener()
		    {
				public void actionPerformed(ActionEvent e) 
				{
		    		String cmd = e.getActionCommand();
		    		if(cmd.equals("Close"))
		    		{
						dialogReturn = 2;
						setVisible(false);
					}
		    		else if(cmd.equals("Rollfwd"))
			    		do_Rollforward();
		    		else if(cmd.equals("Help"))
			    		db.showHelpTopic("Recovering Files from a Full Log File on Tape");
		    		setButtonStatus();
				}
	    	};

	    	btnClose.addActionListener(dialogButtonListener);
	    	btnRollfwd.addActionListener(dialogButtonListener);
	    	btnHelp.addActionListener(dialogButtonListener);
	
	    	JPanel closeButtonColumn = new JPanel(new GridLayout(0,1,0,gap));
	    	closeButtonColumn.add(btnClose);
	    	closeButtonColumn.add(btnRollfwd);
	    	closeButtonColumn.add(btnHelp);
	
	    	JPanel buttonsPane = new JPanel(new BorderLayout());
	    	buttonsPane.add(closeButtonColumn,BorderLayout.NORTH);
	    	buttonsPane.setBorder(BorderFactory.createEmptyBorder(10,5,0,0));
	    
	    	JPanel topPane = new JPanel(new BorderLayout());
	    	topPane.add(filesPane,BorderLayout.NORTH);
	    	topPane.add(rollforwardPane,BorderLayout.SOUTH);
    	
	    	JPanel botPane2 = new JPanel(new BorderLayout());
	    	if(dateTimeOuter != null)
	    		botPane2.add(dateTimeOuter,BorderLayout.NORTH);
	    
	    	botPane2.add(outputPane,BorderLayout.SOUTH);
	
	    	JPanel innerPane = new JPanel(new BorderLayout());
	    	innerPane.add(topPane,BorderLayout.NORTH);
	    	innerPane.add(botPane2,BorderLayout.SOUTH);
	
	    	JPanel holderPane = new JPanel(new BorderLayout());
	    	holderPane.add(innerPane,BorderLayout.CENTER);
	    	holderPane.add(buttonsPane,BorderLayout.EAST);
	    
	    	holderPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	    	return holderPane;
		}	

		private void loadDeviceList()
		{  
	    	StringBuffer sbOutput = new StringBuffer();
	    	// Attribute 6 of operation 121 holds the configured devices; each marks[2] value gives
	    	// one name from its first subvalue. On failure the list stays empty and Rollfwd stays
	    	// disabled.
	    	int sts = db.operateGeneric(121,"",sbOutput);
	    	if(sts == 0)
	    	{
				U2A_DynArray dyToList = new U2A_DynArray(db,sbOutput.toString());
				String s = dyToList.extract(6,0,0).toString();		
				lstDevListVector = new Vector();
				U2A_DynArray dyAllValues = new U2A_DynArray(db,s);
				int count = dyAllValues.dcount(db.marks[2]);
				U2A_DynArray dyValue;
				for(int i = 1; i <= count; i++)
				{
		    		dyValue = dyAllValues.extract(1,i,1);
		    		lstDevListVector.addElement(dyValue.toString());
				}
				lstDevList.setListData(lstDevListVector);
			}
		}			

		private void addTape()
		{
	    	StringBuffer version = new StringBuffer();
	    
	    	// Same device picker as ConfigLoggingForm.addTape, with names already listed skipped.
	    	int sts = db.operateGeneric(21,"3",version);
	    	if(sts != 0)
	    	{
				UDA_Utilities.reportError(dialogTitle,"Unable to add to the device list");
	    	}
	    	else
	    	{
				Vector addVector = new Vector();
				ConfigLoggingAddTape dlg = new ConfigLoggingAddTape(UDA_Utilities.mainFrame,"Add Device",version.toString(),addVector);
				dlg.pack();
				dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dlg.setVisible(true);
				if(dlg.getValue() != 0)
		    		return;
		
				int oldSize = lstDevListVector.size();
				for(int i = 0; i < addVector.size(); i++)
				{
		    		String s = (String) addVector.elementAt(i);
		    		int sz = lstDevListVector.size();
		    		int j;
		    		for(j = 0; j < sz; j++)
				    	if(s.equals((String)lstDevListVector.elementAt(j)))
				    		break;
		    		if(j >= sz)
						lstDevListVector.addElement(s);
				}
				
				if(oldSize != lstDevListVector.size())
				{
					lstDevList.setListData(lstDevListVector);
					lstDevList.clearSelection();
				}
	    	}
		}

		private void do_Rollforward()
		{
	    	if(spFirst.getValue() <= 0)
	    	{
				UDA_Utilities.reportError(dialogTitle,"Log numbers must be > 0 and <= current log number");
				spFirst.valueText.selectAll();
				spFirst.requestFocus();
				return;
	    	}

	    	if(spLast.getValue() <= 0)
	    	{
				UDA_Utilities.reportError(dialogTitle,"Log numbers must be > 0 and <= current log number");
				spLast.valueText.selectAll();
				spLast.requestFocus();
				return;
	    	}

			if(spLast.getValue() < spFirst.getValue())
			{
				UDA_Utilities.reportError(dialogTitle,"First log number must not be higher than last log number");		
				spLast.valueText.selectAll();
		    	spLast.requestFocus();
		    	return;		
			}

			int repLevel = spRepLevel.getValue();
			StringBuffer sbParm = new StringBuffer();
		
	    	// Unlike the disk form there is no -l option and no verify choice: -u is always sent,
	    	// and each listed device adds -t with its name.
	    	if (rbAll.isSelected())
	    		sbParm.append(" -m -a");
	    	else
	    	{
		    	if (rbSelected.isSelected())
			    	sbParm.append(" -m " + txtSelected.getText());
		    	else
					sbParm.append(" -f " + txtPath.getText());

				if(db.isUV102() && txtIDField.getText().length() > 0)
				{
			    	String idParm = txtIDField.getText();
			    	if(idParm.indexOf(' ') != -1)
						idParm = "\"" + idParm + "\"";
			    	if (rbSingleID.isSelected())
				    	sbParm.append(" -i " + idParm);
			    	else
				    	sbParm.append(" -n " + idParm);
				}
			}

			sbParm.append(" -u ");
			sbParm.append(spFirst.getValue()).append(" ").append(spLast.getValue());

			sbParm.append(" -v").append(spRepLevel.getValue());

			// Example: all files, logs 1 to 1, level 0, devices MT0 and MT1 give -m -a -u 1 1 -v0
			// -t MT0 -t MT1, with a leading space.
			int devListSize = lstDevListVector.size();
			for(int j = 0; j < devListSize; j++)
		    	sbParm.append(" -t " + (String) lstDevListVector.elementAt(j));

			if(startDateTimePane != null)
			{
		    	String s = startDateTimePane.getFormattedDateTime();
		    	if(s.length() > 0)
					sbParm.append(" -b ").append(s);
		    	String s2 = endDateTimePane.getFormattedDateTime();
		    	if(s2.length() > 0)
					sbParm.append(" -e ").append(s2);		
			}

			String parm = sbParm.toString();		
			if(ckbOutput.isSelected())
			{
		    	String vxCMD = db.G_OSExec + " '" + db.G_UVHome + "/bin/uvrolf -s " + parm + "'";
		    	int maxline = 25;
		    	// Levels 0 and 1 pass 25, higher levels 400, as in RecoverDiskForm.
		    	if(repLevel != 0 && repLevel != 1)
					maxline = 400;
		    	UVA_RunCommand dlg = new UVA_RunCommand(UDA_Utilities.mainFrame,lsLabel,db,vxCMD,null,maxline);
		    	dlg.pack();
		    	dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		    	dlg.setVisible(true);	
			}
			else
			{
				StringBuffer bufOutput = new StringBuffer();
				int sts = db.operateGeneric(136,parm,bufOutput);
				if(sts != 0)
				{
					UDA_Utilities.reportError(dialogTitle,"Failed to perform rollforward updates. Error = " + sts);
				}
				else
				{
					UDA_Utilities.reportInformation(dialogTitle,
						UDA_Utilities.convert(bufOutput.toString(),db.marks[1].charValue(),'\n'));	
				}		
			}
		}

		private void enableSingeFileFields(boolean bEnable)
		{
	    	lbPath.setEnabled(bEnable);
	    	txtPath.setEnabled(bEnable);

	    	// the ID controls exist only on UV 10.2 databases
	    	if(rbSingleID != null)
	    	{
		    	rbSingleID.setEnabled(bEnable);
		    	rbListID.setEnabled(bEnable);
				txtIDField.setEnabled(bEnable);
	    	}
		}

		private void changeToolTipForIDField()
		{
	    	if(rbSingleID.isSelected())
			{
				txtIDField.setToolTipText(
					"Specify a single record ID. Only the specified ID from the specified file will be restored.");
	    	}
	    	else
			{
				txtIDField.setToolTipText(
					"Specify a select list name in the $UVHOME account. All records in this select list will be restored.");
	    	}
		}

		protected void setButtonStatus()
		{
	    	if(rbAll.isSelected())
			{
				lbSelected.setEnabled(false);
				txtSelected.setEnabled(false);	
				enableSingeFileFields(false);
	    	}
	    	else if(rbSelected.isSelected())
			{
				lbSelected.setEnabled(true);
				txtSelected.setEnabled(true);	
				enableSingeFileFields(false);
	    	}
	    	else if(rbPath.isSelected())
			{
				lbSelected.setEnabled(false);
				txtSelected.setEnabled(false);
				enableSingeFileFields(true);
			}
	
	    	boolean bEnableRollfwdBtn;
	    	bEnableRollfwdBtn = true;
	
	    	// Rollfwd also needs at least one tape device in the list.
	    	if(lstDevListVector.size() == 0)
			bEnableRollfwdBtn = false;

	    	if(rbSelected.isSelected())
			{
				String s = txtSelected.getText().trim();
				if(s.length() == 0)
		    		bEnableRollfwdBtn = false;
	    	}
	    	else if(rbPath.isSelected())
			{
				String s = txtPath.getText().trim();
				if(s.length() == 0)
		    		bEnableRollfwdBtn = false;			
			}	
	
			if(bEnableRollfwdBtn && startDateTimePane != null)
			{
				if (!startDateTimePane.isDateTimeValid() || !endDateTimePane.isDateTimeValid())
				{
					bEnableRollfwdBtn = false;
				}
				else
				{
					Date start = startDateTimePane.getDateTime();
					Date end  = endDateTimePane.getDateTime();
					if(start != null && end != null)
					{
						if (start.after(end))
							bEnableRollfwdBtn = false;
					}
				}
			}	
			btnRollfwd.setEnabled(bEnableRollfwdBtn);
		}
    }
}
