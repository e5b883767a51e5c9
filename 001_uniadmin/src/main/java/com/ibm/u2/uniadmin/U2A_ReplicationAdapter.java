package com.ibm.u2.uniadmin;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Abstract base for the replication panels. It holds the user-facing message strings, the state
 * and role codes, and the table layouts. Subclasses supply the menu bar, status bar and tree, and
 * say whether each server is running.
 */
public abstract class U2A_ReplicationAdapter extends UDA_Panel {
	//
	// error list
	//
	// Bad init
	protected final String	RPE_BADINIT = "Bad init";
	// Unable to open or read from the UV.ACCOUNTS file
	protected final String	RPE_BADUVACCOUNT = "Unable to open or read from the UV.ACCOUNTS file ";
	// Unable to get the list of published files
	protected final String	RPE_CANTLISTPUBLISHEDFILES = "Unable to get the list of published files";
	// Unable to get the list of published accounts for this system.
	protected final String	RPE_CANTLISTPUBLISHEDACCOUNTS = "Unable to get the list of published accounts for this system.";
	// Unable to get the subscription information
	protected final String	RPE_CANTGETSUBSCRIPTIONS = "Unable to get the subscription information";
	// Unable to get the system information
	protected final String	RPE_CANTGETSYSTEMS = "Unable to get the system information";
	// Unable to get the system config
	protected final String	RPE_CANTGETCONFIG = "Unable to get the system config";
	// Unable to access file:
	protected final String	RPE_CANTOPEN_FILE = "Unable to access file: ";
	// Unable to open UDRSYS file
	protected final String	RPE_CANTOPENSYS = "Unable to open UDRSYS file";
	// Unable to read the file entry from the remote VOC
	protected final String	RPE_CANTREAD_FILEENTRY = "Unable to read the file entry from the remote VOC";
	// Unable to change published file details
	protected final String	RPE_CHANGEFAILED = "Unable to change published file details";
	// Failed to negotiate with server. Possibly, server version not supported.
	protected final String	RPE_FAILEDVERSIONNEGOTIATION = "Failed to negotiate with server. Possibly, server version not supported.";
	// The fail over has failed
	protected final String	RPE_FAILOVERFAILED = "The fail over has failed";
	// The host system does not have a hot standby entry
	protected final String	RPE_HOTBACKUPNOTEXIST = "The host system does not have a hot standby entry";
	// This is not the hot standby machine for this system
	protected final String	RPE_MACHINENOTHOTBACKUP = "This is not the hot standby machine for this system";
	// was NOT repaired due to server error!
	protected final String	RPE_REPAIRFAILED = "was NOT repaired due to server error!";
	// Unable to resume after a full state
	protected final String	RPE_REPRESSUME = "Unable to resume after a full state";
	// Unable to shutdown the publishing service
	protected final String	RPE_REPSHUTDOWNFAILED = "Unable to shutdown the publishing service";
	// Publishing service failed to start
	protected final String	RPE_REPSTARTUPFAILED = "Publishing service failed to start";
	// Unable to shutdown the subscriptor
	protected final String	RPE_SUBSHUTDOWNFAILED = "Unable to shutdown the subscriptor";
	// Subscriptor failed to start
	protected final String	RPE_SUBSTARTUPFAILED = "Subscriptor failed to start";
	// Unable to change system details
	protected final String	RPE_SYSCHANGEFAILED = "Unable to change system details";
	// Unable to change connection information
	protected final String	RPE_CONNECTIONCHANGEFAILED = "Unable to change connection information";
	// Unable to change group details
	protected final String	RPE_GRPCHANGEFAILED = "Unable to change group details";
	// Unable to add system
	protected final String	RPE_UNABLETOADDSYSTEM = "Unable to add system";
	// Unable to add group
	protected final String	RPE_UNABLETOADDGROUP = "Unable to add group";
	// Unable to clear this information file
	protected final String	RPE_UNABLETOCLEARINFOFILE = "Unable to clear this information file";
	// Unable to create the config file
	protected final String	RPE_UNABLETOCREATECONFIGFILE = "Unable to create the config file";
	// Unable to delete system
	protected final String	RPE_UNABLETODELETESYSTEM = "Unable to delete system";
	// Unable to delete group
	protected final String	RPE_UNABLETODELETEGROUP = "Unable to delete group";
	// Unable to load UniVerse accounts
	protected final String	RPE_UNABLETOGETACCOUNTS = "Unable to load UniVerse accounts";
	// Unable to get the config information
	protected final String	RPE_UNABLETOGETCONFIG = "Unable to get the config information";
	// Unable to load UniVerse files
	protected final String	RPE_UNABLETOGETFILES = "Unable to load UniVerse files";
	// Unable to get the state of the replication server
	protected final String	RPE_UNABLETOGETSERVERSTATE = "Unable to get the state of the replication server";
	// Unable to open the config file
	protected final String	RPE_UNABLETOOPENCONFIGFILE = "Unable to open the config file";
	// Unable to publish the file
	protected final String	RPE_UNABLETOPUBLISHFILE = "Unable to publish the file";
	// Unable to remove the remote subscription!
	protected final String	RPE_UNABLETOREMOVEREMOTESUB = "Unable to remove the remote subscription!";
	// Unable to save the config information
	protected final String	RPE_UNABLETOSAVEREPLICATION = "Unable to save the config information";
	// Unable to subscribe the file
	protected final String	RPE_UNABLETOSUBSCRIBEFILE = "Unable to subscribe the file";
	// Unable to unpublish the file
	protected final String	RPE_UNABLETOUNPUBLISHFILE = "Unable to unpublish the file";
	// Unable to unsubscribe the file
	protected final String	RPE_UNABLETOUNSUBSCRIBEFILE = "Unable to unsubscribe the file";
	// Please upgrade your Admin client or UniVerse server.
	protected final String	RPE_UNSUPPORTEDRPSERVER = "Please upgrade your Admin client or UniVerse server.";
	//
	// help key list
	//
	// Add an access control system
	protected final String	RPH_ADDACCESSSYS = "Add an access control system";
	// Add the system
	protected final String	RPH_ADDSYS = "Add the system";
	// Close the form
	protected final String	RPH_CLOSE = "Close the form";
	// Delete an access control system
	protected final String	RPH_DELACCESSSYS = "Delete an access control system";
	// Remove a system
	protected final String	RPH_DELETESYSTEM = "Remove a system";
	// Set connection  information
	protected final String	RPH_SETCONNECTION = "Set connection  information";
	// See details of this entry
	protected final String	RPH_DETAIL = "See details of this entry";
	// Examine the log file
	protected final String	RPH_EXAMINE = "Examine the log file";
	// Exit
	protected final String	RPH_EXIT = "Exit";
	// Exit without activating a file
	protected final String	RPH_EXITACTIVATE = "Exit without activating a file";
	// Apply changes and exit
	protected final String	RPH_EXITCHANGE = "Apply changes and exit";
	// Exit without applying changes
	protected final String	RPH_EXITNOCHANGE = "Exit without applying changes";
	// Publication management
	protected final String	RPH_PUBLICATIONS = "Publication management";
	// Select a publication
	protected final String	RPH_PUBLICATIONLIST = "Select a publication";
	// Publish a file
	protected final String	RPH_PUBLISH = "Publish a file";
	// Clear the info file
	protected final String	RPH_PURGE = "Clear the info file";
	// Refresh manager states
	protected final String	RPH_REFRESH = "Refresh manager states";
	// Remove a subscription
	protected final String	RPH_REMOVESUB = "Remove a subscription";
	// Configure the publishing service
	protected final String	RPH_REPCONFIG = "Configure the publishing service";
	// Enable the publishing process
	protected final String	RPH_REPENABLE = "Enable the publishing process";
	// Shutdown the replication process
	protected final String	RPH_REPSHUTDOWN = "Shutdown the replication process";
	// Save config
	protected final String	RPH_SAVE = "Save config";
	// Specify a publication
	protected final String	RPH_SPECIFYPUB = "Specify a publication";
	// Configure the subscribing service
	protected final String	RPH_SUBCONFIG = "Configure the subscribing service";
	// Enable the subscription process
	protected final String	RPH_SUBENABLE = "Enable the subscription process";
	// Set up a subscription
	protected final String	RPH_SUBSCRIBE = "Set up a subscription";
	// Shutdown the subscription process
	protected final String	RPH_SUBSHUTDOWN = "Shutdown the subscription process";
	// Subscription management
	protected final String	RPH_SUBSCRIPTION = "Subscription management";
	// Select a subscription
	protected final String	RPH_SUBSCRIPTIONLIST = "Select a subscription";
	// Select a system
	protected final String	RPH_SYSTEMLIST = "Select a system";
	// Replication systems management
	protected final String	RPH_SYSTEMS = "Replication systems management";
	// Unpublish a file
	protected final String	RPH_UNPUBLISH = "Unpublish a file";
	// Remove a subscription
	protected final String	RPH_UNSUBSCRIBE = "Remove a subscription";

	//
	// info list
	//
	// The system has active subscriptions on it
	protected final String	RPI_ACTIVESUBS = "The system has active subscriptions on it";
	//  is already marked for replication and can not be replicated a second time!
	protected final String	RPI_ALREADYUSED = " is already marked for replication and can not be replicated a second time!";
	//  is not valid to be replicated!
	protected final String	RPI_BADFILE = " is not valid to be replicated!";
	// The system already exists
	protected final String	RPI_DUPSYSTEM = "The system already exists";
	// The group already exists
	protected final String	RPI_DUPGROUP = "The group already exists";
	// The object already exists
	protected final String	RPI_DUPOBJECT = "The object already exists";
	// The alias already exists
	protected final String	RPI_DUPALIAS = "The alias already exists";
	// The distribution already exists
	protected final String	RPI_DUPDISTRIB = "The distribution already exists";
	// The fail over has completed
	protected final String	RPI_FAILOVERCOMPLETE = "The fail over has completed";
	// The file has been published
	protected final String	RPI_FILEPUBLISHED = "The file has been published";
	// This file is too large to view in the output window.
	// Only the last 16Kbytes will be displayed.
	// To view the entire file, login to the server and use an appropriate editor.
	protected final String	RPI_FILETOLARGE = "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.";
	// The host system already has a hot standby entry
	protected final String	RPI_HOTBACKUPEXISTS = "The host system already has a hot standby entry";
	//  is a Type 1 or 19 file and can not be replicated!
	protected final String	RPI_INVALIDFILE = " is a Type 1 or 19 file and can not be replicated!";
	// Log file is empty
	protected final String	RPI_NOREPLOG = "Log file is empty";
	// The publication specified already has a hot backup subscription
	protected final String	RPI_PUBHASHOTBACKUPSUB = "The publication specified already has a hot backup subscription";
	//  is not marked for publication!
	protected final String	RPI_PUBNOTINUSE = " is not marked for publication!";
	//  is not marked for subscription!
	protected final String	RPI_SUBNOTINUSE = " is not marked for subscription!";
	//  successfully repaired.
	protected final String	RPI_REPAIRSUCCESS = " successfully repaired.";
	// The UDR service is not available on the remote
	protected final String	RPI_SERVICENOTAVAIL = "The UDR service is not available on the remote";
	// The system has hot backup subscribers, you must remove them first before changing the hot backup mode
	protected final String	RPI_SYSHASHOTBACKUPSUBS = "The system has hot backup subscribers, you must remove them first before changing the hot backup mode";
	// The remote host can not be found
	protected final String	RPI_UNKNOWHOST = "The remote host can not be found";
	// The Uni RPC daemon/service is not running on the remote system
	protected final String	RPI_UVRPCNOTRUNNING = "The Uni RPC daemon/service is not running on the remote system";
	// This file is of a non supported revision. Please resize your file.
	protected final String	RPI_UNSUPPORTEDFILEREV = "This file is of a non supported revision. Please resize your file.";
	//
	// question list
	//
	// Are you sure you wish to delete this system?
	protected final String	RPQ_DELETESYSTEM = "Are you sure you wish to delete this system?";
	// Are you sure you wish to delete this group?
	protected final String	RPQ_DELETEGROUP = "Are you sure you wish to delete this group?";
	// Clear replication info file?
	protected final String	RPQ_REALLYCLEAR = "Clear replication info file?";
	// Stop publishing service?
	protected final String	RPQ_PUBREALLYSHUTDOWN = "Stop publishing service?";
	// Stop subscribing service?
	protected final String	RPQ_SUBREALLYSHUTDOWN = "Stop subscribing service?";
	// Are you sure you wish to unpublish the selected files?
	protected final String	RPQ_UNPUBLISH = "Are you sure you wish to unpublish the selected files?";
	// Are you sure you wish to unpublish the dictionary for this file?
	protected final String	RPQ_UNPUBLISHDICT = "Are you sure you wish to unpublish the dictionary for this file?";
	// Are you sure you wish to unsubscribe the selected files?
	protected final String	RPQ_UNSUBSCRIBE = "Are you sure you wish to unsubscribe the selected files?";
	// Are you sure you wish to unsubscribe the dictionary for this file?
	protected final String	RPQ_UNSUBSCRIBEDICT = "Are you sure you wish to unsubscribe the dictionary for this file?";
	//
	// status list
	//
	// Adding new system...
	protected final String	RPS_ADDINGSYSTEM = "Adding new system...";
	// Adding new group...
	protected final String	RPS_ADDINGGROUP = "Adding new group...";
	// Updating published file details...
	protected final String	RPS_CHANGINGPUBLISHEDFILE = "Updating published file details...";
	// Updating subscription file details...
	protected final String	RPS_CHANGINGSUBSCRIBEDFILE = "Updating subscription file details...";
	// Updating system details...
	protected final String	RPS_CHANGINGSYSTEM = "Updating system details...";
	// Updating group details...
	protected final String	RPS_CHANGINGGROUP = "Updating group details...";
	// Clearing the publishing info file...
	protected final String	RPS_CLEARINGPUBINFO = "Clearing the publishing info file...";
	// Deleting system...
	protected final String	RPS_DELETINGSYSTEM = "Deleting system...";
	// Deleting group...
	protected final String	RPS_DELETINGGROUP = "Deleting group...";
	// Failing over...
	protected final String	RPS_FAILINGOVER = "Failing over...";
	// Getting published replication files...
	protected final String	RPS_GETTINGPUBLISHEDFILES = "Getting published replication files...";
	// Getting subscription information...
	protected final String	RPS_GETTINGSUBSCRIPTIONS = "Getting subscription information...";
	// Getting system information...
	protected final String	RPS_GETTINGSYSTEMS = "Getting system information...";
	// Getting config information...
	protected final String	RPS_GETTINGCONFIG = "Getting config information...";
	// Getting the log...
	protected final String	RPS_GETTINGLOGFILE = "Getting the log...";
	// Listing files...
	protected final String	RPS_LISTINGFILES = "Listing files...";
	// Publishing files...
	protected final String	RPS_PUBLISHINGFILE = "Publishing files...";
	//Finished Publishing files
	protected final String	RPS_PUBLISHEDFILES = "Finished Publishing files";
	// Removing remote subscription
	protected final String	RPS_REMOVINGREMOTESUB = "Removing remote subscription";
	// Resuming after a full state
	protected final String	RPS_REPRESSUME = "Resuming after a full state";
	// Shutting down replication log manager...
	protected final String	RPS_REPSHUTTINGDOWN = "Shutting down replication log manager...";
	// Starting the replication log manager...
	protected final String	RPS_REPSTARTUP = "Starting the replication log manager...";
	// Exchanging version information with server...
	protected final String	RPS_REPVERSIONINFO = "Exchanging version information with server...";
	// Saving replication config information...
	protected final String	RPS_SAVINGREPLICATION = "Saving replication config information...";
	// Auto Subscribing files...
	protected final String	RPS_AUTOSUBSCRIBINGFILE = "Auto Subscribing files...";
	// Subscribing files...
	protected final String	RPS_SUBSCRIBINGFILE = "Subscribing files...";
	//Finished Subscribing files.
	protected final String	RPS_SUBSCRIBEDFILES = "Finished Subscribing files.";
	// Starting the subscriptor...
	protected final String	RPS_SUBSTARTUP = "Starting the subscriptor...";
	// Shutting down subscriptor system...
	protected final String	RPS_SUBSHUTTINGDOWN = "Shutting down subscriptor system...";
	// Synchronizing system...
	protected final String	RPS_SYNCHRONIZING = "Synchronizing system...";
	// Unpublishing file...
	protected final String	RPS_UNPUBLISHINGFILE = "Unpublishing file...";
	// Unsubscribing file...
	protected final String	RPS_UNSUBSCRIBINGFILE = "Unsubscribing file...";
	// Refreshing list of subscriptions...
	protected final String	RPS_UPDATESUBSCRIPTIONSLIST = "Refreshing list of subscriptions...";
	// Changing properties of selected subscription...
	protected final String	RPS_CHANGESUBSCRIPTIONS = "Changing properties of selected subscription...";
	// If you would like to automatically bind all the files
	// you selected for subscription to a particular publishing system
	// and account, then make your selection above.
	// If you would like to specifiy the publications for
	// each file individually then press Skip.
	protected final String	RPS_AUTOSUBEXPLAIN = "If you would like to automatically bind all the files you selected for subscription to a particular publishing system and account, then make your selection above. If you would like to specifiy the publications for each file individually then press Skip.";

	//
	// title list
	//
	// Account
	protected final String	RPT_ACCOUNT = "Account";
	// Accounts
	protected final String	RPT_ACCOUNTS = "Accounts";
	// Crashed
	protected final String	RPT_CRASHED = "Crashed";
	// Yes
	protected final String	RPT_DICT_YES = "Yes";
	// No
	protected final String	RPT_DICT_NO = "No";
	// Disabled
	protected final String	RPT_DISABLED = "Disabled";
	// Enabled
	protected final String	RPT_ENABLED  = "Enabled";
	// File
	protected final String	RPT_FILE = "File";
	// Yes
	protected final String	RPT_FILE_YES = "Yes";
	// No
	protected final String	RPT_FILE_NO = "No";
	// File Type
	protected final String	RPT_FILETYPE = "File Type";
	// Full
	protected final String	RPT_FULL = "Full";
	// Hot Standby
	protected final String	RPT_HOTBACKUP = "Hot Standby";
	// Yes
	protected final String	RPT_HOTSTANDBY_YES = "Yes";
	// No
	protected final String	RPT_HOTSTANDBY_NO = "No";
	// Initializing
	protected final String	RPT_INITING = "Initializing";
	// Pub ID
	protected final String	RPT_PUBNUM = "Pub ID";
	// Publishing System
	protected final String	RPT_PUBSYSTEM = "Publishing System";
	// Publishing Info File
	protected final String	RPT_REPLOGFILE = "Publishing Info File";
	// Publishing Config
	protected final String	RPT_REPCONFIG = "Publishing Config";
	// Frequency
	protected final String	RPT_REPSCHED = "Frequency";
	// Shuting down
	protected final String	RPT_SHUTDOWN = "Shuting down";
	// Subscribing Config
	protected final String	RPT_SUBCONFIG = "Subscribing Config";
	// Subscribing Info File
	protected final String	RPT_SUBLOGFILE = "Subscribing Info File";
	// Sub ID
	protected final String	RPT_SUBNUM = "Sub ID";
	// Subscriber
	protected final String	RPT_SUBSCRIBER = " Subscriber";
	// Suspended
	protected final String	RPT_SUSPENDED = "Suspended";
	// System ID
	protected final String	RPT_SYSNUM = "System ID";
	// System Name
	protected final String RPT_SYSTEMNAME = "System Name";
	// Replication
	protected final String	RPT_TITLE = "Replication";
	// Type
	protected final String	RPT_TYPE = "Type";
	// Uninitialized
	protected final String	RPT_UNINIT = "Uninitialized";

	// Replication Admin client version
	protected String RepAdminClientVersion= "3";
	/**
	 * This must equal RepAdminClientVersion above, in int form. The string and the number describe
	 * one client version, so change them together.
	 */
	protected int RepAdminClientVersionNumber = 3;

	//
	// Properties
	//
	// Replication state
	protected final static int UDR_UNINIT = 0,
			UDR_ENABLED = 1,
			UDR_CRASHED = 2,
			UDR_FULL = 3,
			UDR_SUSPENDED = 4,
			UDR_DISABLED = 5,
			UDR_INITING  = 6,
			UDR_SHUTDOWN = 7;

	// Replication role
	public final static int UDR_REP_NONE=0,
			UDR_REP_PUB=1,
			UDR_REP_SUB=2,
			UDR_REP_FAILOVER=3;

	/**
	 * These share 1 and 2 with UDR_REP_PUB and UDR_REP_SUB. A bare int therefore does not tell
	 * which set it came from, so keep the two sets in separate variables.
	 */
	protected final int UDR_REP_SOME=1,
			UDR_REP_ALL=2;

	// Type of accounts being shown
	public final int IN_REG_ACCOUNTS=0,
			IN_PUB_ACCOUNTS=1,
			IN_SUB_ACCOUNTS=2;

	// The current database
	protected UDA_Database db = null;
	/**
	 * Set only by the constructor; null until then.
	 */
	protected String lsLabel = null;
	// The scrolling area for the control hierarchy tree
	protected JScrollPane trView = null;
	// The information table
	protected U2A_FileList tblView = null;
	// The tree model
	protected DefaultTreeModel treeModel = null;
	// The control hierarchy tree
	protected JTree tree = null;
	// The root of the control hierarchy tree
	protected DefaultMutableTreeNode treeTop = null;
	// Type of tab being displayed
	protected int tblDisplayMode;
	// Access to status thread
	protected StatusThread statusThread;
	// A timer for polling publishing/subscribing server status.
	protected Timer refreshRepStateTimer = null;

	// The panels in the status bar
	protected JLabel[] sbStatusBar = null;

	// Current publishing and subscription states
	protected int PublishingState;
	/**
	 * Both start at 0 and are not read or written in this class. Subclasses keep them current.
	 */
	protected int SubscriptionState;

	// Heading titles for table lists
	protected String acctTitles[][] = {{RPT_ACCOUNT},{RPT_ACCOUNT},{RPT_ACCOUNT},{RPT_ACCOUNT}};
	// Column widths for table lists
	protected int acctWidths[][] = {{80},{100},{100},{100}};
	/**
	 * Row heights, one per layout row. acctTitles, acctWidths and acctHeights are indexed
	 * together, so all three need four rows. Each titles row must be as long as the widths row at
	 * the same index.
	 */
	protected int acctHeights[] = {80,18,18,18};

	// Heading titles for table lists
	protected String regTitles[][] = {{RPT_FILE},{RPT_FILE},{RPT_FILE},{RPT_FILE,"Dictionary",RPT_FILETYPE}};
	// Column widths for table lists
	protected int regWidths[][] = {{80},{100},{100},{120,120,20}};
	/**
	 * Same four-row rule as the account layout. Row 3 has three columns, so regTitles[3] and
	 * regWidths[3] {120,120,20} must both stay three long.
	 */
	protected int regHeights[] = {80,18,18,18};

	// Heading titles for table lists
	protected String pubTitles[][] = {{RPT_FILE},{RPT_FILE},{RPT_FILE},{RPT_FILE,"Published Dictionary",RPT_FILETYPE}};
	// Column widths for table lists
	protected int pubWidths[][] = {{100},{100},{100},{120,120,20}};
	/**
	 * Row 3 pairs three titles with three widths {120,120,20}. Adding a column means extending
	 * both rows.
	 */
	protected int pubHeights[] = {80,18,18,18};

	// Heading titles for table lists
	protected String subTitles[][] = {{RPT_FILE},{RPT_FILE},{RPT_FILE},{RPT_FILE,"Subscribing Dictionary",RPT_FILETYPE,"Pub System"}};
	// Column widths for table lists
	protected int subWidths[][] = {{80},{100},{100},{120,120,20,60}};
	/**
	 * Row 3 is the only four-column layout: "Pub System" takes the fourth width, 60. Titles and
	 * widths must keep equal lengths.
	 */
	protected int subHeights[] = {80,18,18,18};

	// The objects which gets populated with our registered, published, subscribed files
	protected UVA_RepAccountGroup pubAccounts, subAccounts, regAccounts;

	// The tree node for our registered, published, subscribed files
	protected DefaultMutableTreeNode pubAccountsNode,  subAccountsNode, regAccountsNode;

	// The currently selected node for our registered, subscribed, published trees.
	protected DefaultMutableTreeNode currentAccountsNode;

	// The currently selected accounts object for our registered, subscribed, published trees.
	protected UVA_AccountRep currentAccountObject;

	// The currently selected information node in the Replication tree
	protected DefaultMutableTreeNode currentSelectedNode;

	// Type of information in the account panel
	protected int inAccountsType = 0;

	// Statistics hashtable
	protected Hashtable statsHash = new Hashtable();

	//
	// Dialog data
	//
	// Replication menu bar
	protected U2A_MenuBar repMenuBar;

	/**
	 * Stores the database and label only, and builds no UI. repMenuBar, sbStatusBar, tree and
	 * statusThread stay null until a subclass creates them.
	 */
	public U2A_ReplicationAdapter(String lsLabel,UDA_Database db) {
		super();
		this.db = db;
		this.lsLabel = lsLabel;
	}

	/**
	 *  Add the menu bar to the initial window
	 */
	public JMenuBar getMenuBar() {
		// Returns null if the subclass has not assigned repMenuBar yet.
		return repMenuBar;
	}

	/**
	 *  Check to see if the publishing server  is running
	 */
	public abstract boolean isPublishRunning();

	/**
	 *  Check to see if the subscription server  is running
	 */
	public abstract boolean isSubscriptionRunning();

	/**
	 * Display the correct decoration for the object.
	 * @param stat - current stat to be check
	 * @param type - class in which you are interested in
	 * 	IN_REG_ACCOUNTS 0
	 *	IN_PUB_ACCOUNTS 1
	 *	IN_SUB_ACCOUNTS 2
	 * @return int - the proper flag to display as the decoration
	 *  UDA_FileCell.DECOR_NONE 0
	 *	UDA_FileCell.DECOR_ALIAS 1
	 *	UDA_FileCell.DECOR_DISTRIBUTED 2
	 *	UDA_FileCell.DECOR_ALIASDISTRIB 3
	 */
	public static int getFileDecoration(int stat,int type) {
		// Maps a file status to a decoration flag according to which tree the file is in. A few
		// worked cases: (3,0) gives 3, (1,2) gives 0, (0,1) gives 1, and any stat with type 7
		// gives 0.
		int decoration = 0;

		// The case labels are literals because IN_REG_ACCOUNTS, IN_PUB_ACCOUNTS and
		// IN_SUB_ACCOUNTS are instance fields, which this static method cannot name. The literals
		// must stay equal to those fields (0, 1 and 2).
		switch (type) {
		case 0:  // Registered accounts
			switch (stat) {
			// In registered accounts, statuses 1 to 3 pass through unchanged as the decoration.
			// Anything else, including negatives, gives none.
			case 1 :
			case 2 :
			case 3 : decoration = stat; break;
			default : decoration = 0;
			}
			return decoration;
		case 1:  // Publishing information
			// stat is ignored here, so every published file gets flag 1, whatever its status.
			decoration = 1;	// Always a local file
			return decoration;
		case 2:  // Subscribing information
			switch (stat) {
			case 2 :
			// Only 2 and 3 pass through. Status 1 gives no decoration in the subscribing view,
			// unlike the registered view.
			case 3 : decoration = stat; break; // Distribution files
			default : decoration = 0;
			}
			// Falls through to the shared return below rather than returning here; the result is
			// the same.
			break;
		default :  // Programming error
			// An unknown type gives no decoration rather than an error.
			decoration = 0;
		}
		return decoration;
	}

	/**
	 * Thread class for displaying the application status in the status bar.
	 */
	class StatusThread extends Thread {
		/**
		 * The latest message handed over by showStatusMessage. It is overwritten by each call, so
		 * if several calls arrive before the thread wakes, only the last one is shown.
		 */
		private String msg;

		// Set when a message has been handed over and not yet shown.
		private boolean pending;

		/**
		 * Runs forever. Each pass waits until a message is pending and then shows the current message.
		 * sbStatusBar must be set, with at least one label, before the first message arrives, or
		 * the setText below fails.
		 */
		public void run() {
			for (;;) {
				try {
					synchronized (this) {
						// wait() must be called while holding this object's monitor, or it throws
						// IllegalMonitorStateException. Any exception, interruption included, is
						// swallowed, and the loop still goes on to write msg.
						while (!pending) {
							wait();		// Main thread sets when ready.
						}
						pending = false;
					}
				} catch (Exception e) {	// Ignore
				}
				// Have the message
				sbStatusBar[0].setText(msg);	// Show message
			}
		}

		/**
		 * Set up for reporting status.
		 */
		public synchronized void showStatusMessage(String msg) {
			// Storing and notifying happen under the same lock the waiting thread uses, which
			// notify() requires.
			this.msg = msg;	// Save the message
			pending = true;
			// Wakes the status thread if it is waiting at that moment. Otherwise the pending
			// flag makes it show the message on its next pass.
			notify();	// Signal the thread to wake up
		}
	}





}
