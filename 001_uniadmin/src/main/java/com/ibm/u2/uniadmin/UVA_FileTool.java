/*
 * Lets a user browse server accounts and their files and open property, statistics, diagnostic and
 * repair dialogs for the selected files. Account and file lists come from numbered operations sent
 * through db.operateGeneric, and their replies are parsed as delimited dynamic arrays into the
 * shared regAccounts model. The tree on the left mirrors accounts and their MD files, and each
 * tree selection reloads the right-hand list (tblView). Each list selection recomputes the flags
 * in statsHash that enable the File menu and popup items. The dialogs take a snapshot of the
 * selected items and query the server once per item, using the shared DataDict setting to choose
 * between data and dictionary. A diagnostic run executes on its own thread and walks a fixed
 * sequence of stage operations for each file.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
* This class implements the FileTool panel.
* It includes options to display statistics, properties and file
* repair and diagnostics.
* 
* @see U2A_FileToolCommon
*/

public class UVA_FileTool extends U2A_FileToolCommon
{

	// -----------------------------------------------
	//  Error Messages
	//

	// Fileface Messages
	private final String FLE_BADINIT = "Unable to initialize file tool";
	/**
	 * Messages ending in a colon or a leading space are prefixes or suffixes: callers join them
	 * with an account or file name, as in FLE_BADACCOUNT + acctName.
	 */
	protected final String FLE_BADACCOUNT = "Unable to access account: ";
	protected final String FLE_BADFILEPATH = "Invalid paths in VOC record for file: ";
	private final String FLE_BADUVACCOUNT = "Unable to open or read form the UV.ACCOUNTS file ";
	private final String FLE_CANTGETPATHS = "Unable to get pathnames for accounts";

	protected final String FLE_CANTOPEN_FILE = "Unable to access file: ";
	protected final String FLE_CANTREADPATH = "Unable to read account path from UV.ACCOUNT for account: ";
	private final String FLE_CANTREAD_FILEENTRY = "Unable to read the file entry from the remote VOC";
	protected final String FLE_NOTAFILE = " is not a file in account: ";

	// -----------------------------------------------
	//  Fileface Error messages
	//
	private final String FLE_INVALID_FILETYPE = "File Type is invalid";
	/**
	 * Texts for failure codes returned by the file operations; FileToolError pairs each one with
	 * the FILEE_ constant of matching name.
	 */
	private final String FLE_UNABLE_TO_OPEN_OVER = "Unable to open the file";
	private final String FLE_UNABLE_TO_OPEN_DATA = "Unable to open the Data file";
	private final String FLE_DATA_NO_OVER = "A DATA.30 exists but no OVER.30";
	private final String FLE_UNABLE_TO_DBOPEN_FILE = "Unable to open the file for locking";
	private final String FLE_NO_LOCK = "Unable to lock the file";
	private final String FLE_FILE_TOO_SMALL = "File is not small to be a UniVerse file";
	private final String FLE_BAD_SEEK = "A bad file seek operation has occurred";
	private final String FLE_BAD_READ_FREECHAIN = "Failed to read the freechain correctly";
	private final String FLE_UNSUPPORTED_FILE_REV = "The file is of an unsupported revision";
	private final String FLE_BAD_READ_GROUP = " Failed to read a group correctly";
	private final String FLE_BAD_GROUP_NUM = "The group number specified is bad";
	private final String FLE_TYPE1FILE = "File is a type 1 file";
	private final String FLE_TYPE19FILE = "File is a type 19 file";
	private final String FLE_BAD_SEEK_PRIMARY = "A bad file seek operation has occurred in the primary file";
	private final String FLE_BAD_SEEK_OVER = "A bad file seek operation has occurred in the oversize file";
	private final String FLE_SEEK_FAILED = "A bad file seek operation has occurred";
	private final String FLE_CANT_CREATE_LOGDIR = "Failed to create the log file directory";
	private final String FLE_CANT_CREATE_LOGFILE = "Failed to create the log file";
	private final String FLE_CANT_CREATE_DUMPDIR = "Failed to create the dump directory";
	private final String FLE_CANT_CREATE_DUMPFILE = "Failed to create the dump file";
	private final String FLE_WRITE_FAILED_SHORT = "The write operation failed";
	private final String FLE_BAD_SCAN_LEVEL = "Scan level specified is invalid";
	private final String FLE_FATAL = "Fatal error detected";
	private final String FLE_FILETOOL_SRV_FAILED = "FileFix server has shutdown unexpectedly";
	private final String FLE_FILETOOL_SRV_NOTFOUND = "Unable to find the FileFix server entry";
	private final String FLE_UNSUPPORTED_64BIT = "A 64-bit file cannot be processed on this platform";
	private final String FLE_UNABLETOGETACCOUNTS = "Unable to load UniVerse accounts";
	private final String FLE_DATA_OVER_ULIMIT = "Data file size is over ulimit";
	private final String FLE_OVER_OVER_ULIMIT = "Overflow file size is over ulimit";


	// -----------------------------------------------
	//  Various Strings
	//

	// Table titles
	private final String FLT_TYPE = "Error Type";
	/**
	 * Column titles of the error detail table, in the order ErrorStat.elementAt returns its
	 * fields.
	 */
	private final String FLT_PROBLEM = "Problem description";
	private final String FLT_GROUP = "Group No";
	private final String FLT_RECORDBLK = "Record Block No";
	private final String FLT_ACCOUNT = "Account";
	
	/**
	 * Column titles and status words used by the diagnostics table and by its stage line; some of
	 * them are never referenced here.
	 */
	private final String FLT_ERRORS = "Errors";
	private final String FLT_ERRORS_TOTAL = "Errors Remaining";
	private final String FLT_FILE = "Filename";
	private final String FLT_FIXED_ERRORS = "Errors Fixed";
	private final String FLT_STATUS = "Status";
	private final String FLT_ACTION = "Action";

	/**
	 * Status and severity words written into the diagnostics table cells and used by
	 * ErrorDetailForm to label each error row.
	 */
	private final String FLT_FATAL = "Fatal";
	private final String FLT_FINISHED = "Finished";
	private final String FLT_NOTRUN = "Not run";
	private final String FLT_RUNNING = "Running";
	private final String FLT_SKIPPED = "Skipped";
	private final String FLT_NONFATAL = "Non fatal";
	private final String FLT_FIXED = "Fixed";
	private final String FLT_DIAGPHY = "Running physical structure file diagnostics";
	private final String FLT_DIAGHEADER = "Running file header diagnostics";
	private final String FLT_DIAGGROUPS = "Running group diagnostics";
	private final String FLT_DIAGDATA = "Running data diagnostics";
	private final String FLT_DIAGMISC = "Running misc diagnostics";
	private final String FLT_FIX = "Running fixes on file";
	private final String FLT_RUNREPAIR = "Run repair on this file";
	
	// ------------------------------------------
	//  Error Codes for Fileface
	//
	
	private final int FILEE_INVALID_FILETYPE = 10;
	/**
	 * Codes 10 to 26 come back from the per-file diagnostic operations; FileToolError turns each
	 * one back into its message for the Action column.
	 */
	private final int FILEE_UNABLE_TO_OPEN_OVER = 11;
	private final int FILEE_UNABLE_TO_OPEN_DATA = 12;
	private final int FILEE_DATA_NO_OVER = 13;
	private final int FILEE_UNABLE_TO_DBOPEN_FILE = 14;
	private final int FILEE_NO_LOCK = 15;
	private final int FILEE_FILE_TOO_SMALL = 16;
	private final int FILEE_BAD_SEEK = 17;
	private final int FILEE_BAD_READ_FREECHAIN = 18;
	private final int FILEE_UNSUPPORTED_FILE_REV = 19;
	private final int FILEE_BAD_READ_GROUP = 20;
	private final int FILEE_BAD_GROUP_NUM = 21;
	private final int FILEE_TYPE1FILE = 22;
	private final int FILEE_TYPE19FILE = 23;
	private final int FILEE_UNSUPPORTED_64BIT = 24;
	private final int FILEE_DATA_OVER_ULIMIT = 25;
	private final int FILEE_OVER_OVER_ULIMIT = 26;
	
	/**
	 * Seek failures use a separate range from 51, which FileToolError maps just like the lower
	 * codes.
	 */
	private final int FILEE_BAD_SEEK_PRIMARY = 51;
	private final int FILEE_BAD_SEEK_OVER = 52;
	private final int FILEE_SEEK_FAILED = 53;
	
	/**
	 * Log and dump creation failures, plus the invalid scan level code 200, which reflects the
	 * level sent in the setup settings.
	 */
	private final int FILEE_CANT_CREATE_LOGDIR = 101;
	private final int FILEE_CANT_CREATE_LOGFILE = 102;
	private final int FILEE_CANT_CREATE_DUMPDIR = 103;
	private final int FILEE_CANT_CREATE_DUMPFILE = 104;
	private final int FILEE_WRITE_FAILED_SHORT = 105;
	private final int FILEE_BAD_SCAN_LEVEL = 200;

	/**
	 * A run that ends with this code is not marked skipped: run() fetches the error details
	 * through operation 222 and shows the last message instead.
	 */
	private final int FILEE_FATAL = 666;

	
	/**
	 * DataDict holds one of these two values; it is sent as the trailing argument of operations
	 * 211 and 213 and compared in every dialog to pick the dictionary flag.
	 */
	private final int DATA = 0;
	private final int DICT = 1;
	
	// Root panel
	protected UDA_MainPanel rootPanel;

	/**
	 * Every server call made here goes through db.operateGeneric, and db.marks supplies the
	 * delimiters used to build arguments and split replies.
	 */
	protected UDA_Database db;
	/**
	 * Title passed to UDA_Utilities.reportError for errors raised by the panel itself; the dialogs
	 * report under their own dialogTitle instead.
	 */
	protected String lsLabel;

	/**
	 * Boolean condition flags keyed by the strings passed as the last name argument to addMenu;
	 * repMenuBar.triggerMenu reads them to enable or disable menu items.
	 */
	protected Hashtable statsHash = new Hashtable();
	protected U2A_MenuBar repMenuBar;
	
	// Popup menu:
	protected JPopupMenu acctPopup;

	/**
	 * Popup items are enabled and disabled together in refreshMenuDisplay, following the same
	 * fileSelected test as the File menu.
	 */
	private JMenuItem popFileProperties;
	private JMenuItem popFileStatistics;
	private JMenuItem popFileDiagnosics;
	private JMenuItem popFileRepair;
	
	/**
	 * Its checked state is copied into DataDict by mnuFileDictionary, switching every later
	 * listing and dialog between data and dictionary.
	 */
	private JCheckBoxMenuItem popFileDictionary;


	/**
	* Browse view of files (i.e. the tree on the left)
	*/
	private JScrollPane trView;
	/**
	 * Right-hand list; its column layout switches between account layout and file layout depending
	 * on what is selected in the tree.
	 */
	private U2A_FileList tblView;

	// Browse tree/treemodel
	protected DefaultTreeModel treeModel;
	/**
	 * Single-selection tree whose root holds db and whose only direct child is the Accounts group
	 * node.
	 */
	protected JTree tree;
	/**
	 * Root node; its user object is the database, and addNode appends children to it.
	 */
	protected DefaultMutableTreeNode treeTop;

	/**
	 * Display mode 0 to 3 (large icons, small icons, list, details), used as the index into the
	 * title, width and height arrays and into the View menu labels.
	 */
	private int tblDisplayMode;
	private StatusThread statusThread;

	/**
	 * Five slots are allocated but only index 0 is created and laid out, so only sbStatusBar[0]
	 * may be written.
	 */
	private JLabel[] sbStatusBar;

		
	/**
	 * Each of these per-mode arrays has one row per display mode; in account layout every mode
	 * shows the single Account column, with a row height of 80 for large icons and 18 otherwise.
	 */
	private String[][] acctTitles = {{FLT_ACCOUNT}, {FLT_ACCOUNT}, {FLT_ACCOUNT}, {FLT_ACCOUNT}};
	private int[][] acctWidths = {
		{80}, // Large Icon
		{100}, // Small Icon
		{100}, // List 
		{100} // Details
	};
	private int[] acctHeights = {80, 18, 18, 18};

	/**
	 * File layout shows only the name in modes 0 to 2 and adds type and modulus columns in Details
	 * mode 3.
	 */
	private String[][] regTitles = {{"FileName"}, {"FileName"}, {"FileName"}, {"FileName", "FileType", "Modulus"}};
	private int[][] regWidths = {
		{80}, // Large Icon
		{100}, // Small Icon
		{100}, // List 
		{100, 100, 20} // Details
	};
	private int[] regHeights = {80, 18, 18, 18};

	/**
	* Current setting for browsing Data or Dictionary files
	*/
	private int DataDict = DATA;

	/**
	 * Account model shared by the tree and the list; loadAccounts refills it and loadAccountFiles
	 * attaches files and MD files to its accounts.
	 */
	private U2A_AccountGroup regAccounts;
	private DefaultMutableTreeNode regAccountsNode;
	/**
	 * Account of the tree selection, taken from path component 2; set to null when the selection
	 * is the Accounts group itself.
	 */
	private U2A_Account currentAccountObject;

	/**
	* Constructor
	*/
	public UVA_FileTool(UDA_MainPanel rootPanel, String lsLabel, UDA_Database db) {

		Dimension panelSize, prefSize;
		this.rootPanel = rootPanel;
		this.db = db;
		this.lsLabel = lsLabel;

		// The accounts are loaded before the tree is built, because addNode and loadBrowseView
		// read regAccounts.
		regAccounts = new U2A_AccountGroup("Accounts");

		loadAccounts(regAccounts);
		// Passing null reloads only the accounts whose isLoaded() is already true; the others are
		// loaded later, when they are first selected. Any showStatus calls made here are dropped,
		// because statusThread is still null.
		loadAccountFiles(null);

		// Construct root node
		treeTop = new DefaultMutableTreeNode(this.db);
		// The model must exist before addNode, which inserts through treeModel.
		treeModel = new DefaultTreeModel(treeTop);

		tree = new JTree(treeModel);
		tree.setCellRenderer(new U2A_AccountCellRenderer());
		// Single selection keeps refreshDisplay working on exactly one path.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// regAccountsNode must be set before loadBrowseView, which clears it and refills it.
		regAccountsNode = addNode(regAccounts);

		// Build the browse tree
		loadBrowseView(null, null);

		// Tree listeners:
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			// Every selection change, including the one made by loadBrowseView, reloads the
			// right-hand list for the selected node.
			public void valueChanged(TreeSelectionEvent e) {
				refreshDisplay(e.getPath());
			}
		});

		tree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int r = tree.getRowForLocation(e.getX(), e.getY());
				TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());

				// A click below the last row gives -1 and a null path, so the node is only read
				// for real rows.
				if (r != -1) {
					DefaultMutableTreeNode node =
						(DefaultMutableTreeNode)selPath.getLastPathComponent();
	
					Object nodeInfo = node.getUserObject();
					// A non-right double click does nothing; any other click shows the node's text
					// in the status bar.
					if (e.getClickCount() >= 2 && !SwingUtilities.isRightMouseButton(e)){
						// Double-click: no action
					} else if (SwingUtilities.isRightMouseButton(e)) {
						showStatus(nodeInfo.toString());
					} else {
						showStatus(nodeInfo.toString());
					}

				}
			}
			
			// Popup menu
			public void mousePressed(MouseEvent e) { 
					maybeShowPopup(e); 
			}

			public void mouseReleased(MouseEvent e) { 
				maybeShowPopup(e);
			}

			// Runs on both press and release, because Swing reports the popup trigger on either
			// one depending on the platform.
			private void maybeShowPopup(MouseEvent e) {
				int r = tree.getRowForLocation(e.getX(), e.getY());
				TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());

				if (r == -1)
					return;
					
				DefaultMutableTreeNode node =
					(DefaultMutableTreeNode)selPath.getLastPathComponent();
				// The row under the pointer is selected before the trigger test, so any press or
				// release on a row moves the selection and fires refreshDisplay.
				tree.setSelectionPath(selPath);

				if (!e.isPopupTrigger())
					return;
				// No popup menu is shown for the tree
				Object obj = node.getUserObject();
			}
		});

		trView = new JScrollPane(tree);

		// The list starts by showing regAccounts in account layout, with mode 2 as its last
		// argument; AcctPopupListener receives its mouse events.
		tblView = new U2A_FileList(this.db, 
			regAccounts, acctTitles, acctWidths, acctHeights, new AcctPopupListener(), 2);
		tblView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Any selection change in the list recomputes which File and popup items are enabled.
		tblView.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					refreshMenuDisplay();
				}
			}
		);
		trView.setPreferredSize(new Dimension(200, 500));
		tblView.setPreferredSize(new Dimension(500, 500));

		// Matches the mode given to the U2A_FileList constructor and the View menu's List item,
		// which starts checked.
		tblDisplayMode = 2;

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
												true,
												trView,
												tblView);
		splitPane.setDividerLocation(200);

		// Setup the status bar at the bottom of the screen
		sbStatusBar = new JLabel[5];

		sbStatusBar[0] = new JLabel(" ");

		sbStatusBar[0].setBorder(UDA_Utilities.loweredBorder);
		
		// Add the status bar labels
		JPanel statusPanel = new JPanel(new GridLayout(1, 0, 5, 0));
		statusPanel.add(sbStatusBar[0]);
		statusPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
		add(statusPanel, BorderLayout.SOUTH);
	
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);

		// The frame is packed first so that getSize returns its natural size, which the centering
		// step below uses.
		packFrame();

		panelSize = rootPanel.getSize();
		Dimension frameSize = getSize();
	
		// Keeps the packed width but only half the height: for example, a packed frame of 700x600
		// gives 700x300.
		prefSize = new Dimension(frameSize.width, frameSize.height / 2);

		setFrameBounds((panelSize.width-prefSize.width)/2, (panelSize.height-prefSize.height)/2-10,
			prefSize.width, prefSize.height);

		setFramePreferredSize(prefSize);
		setFrameIcon(UDA_Utilities.filetool_16_img);

		// Open a thread for updating the status line:
		statusThread = new StatusThread();
		// As a daemon the thread does not keep the JVM alive; dispose also interrupts it.
		statusThread.setDaemon(true);
		statusThread.start();

		// The menu must exist before refreshMenuDisplay, which calls repMenuBar.triggerMenu.
		generateMenuBar();

		// Generate the popup menu for the file list
		generateAcctPopupMenu();

		// The flags must be in statsHash before refreshMenuDisplay triggers the menu, because
		// items whose key has no flag cannot be evaluated.
		setCurrentStates();
		refreshMenuDisplay();
	}

	private void setCurrentStates() {
		
		// Snapshot of the connection state taken once at construction; isAlwaysOn is set to true
		// so that items keyed on it stay enabled.
		statsHash.put("isUV", new Boolean(db.isUV()));
		statsHash.put("isConnected", new Boolean(db.isConnected()));
		statsHash.put("isUnix", new Boolean(db.isUnix()));
		statsHash.put("isRunning", new Boolean(db.isRunning()));
		statsHash.put("isAlwaysOn", new Boolean(true));

	}

	/**
	 * Appends obj as the last child of the root and returns the new node.
	 */
	private DefaultMutableTreeNode addNode(Object obj) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(obj);
		treeModel.insertNodeInto(node, treeTop, treeTop.getChildCount());
		return node;
	}

	/**
	 * Also links each account to its node through trNode, which the double-click handler uses to
	 * select the account in the tree.
	 */
	private void addAccountNodes(DefaultMutableTreeNode parent, U2A_AccountGroup accounts) {
		for (int i = 0; i < accounts.size(); i++) {
			
			U2A_Account a = accounts.accountAt(i);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(a);
			a.trNode = node;
			treeModel.insertNodeInto(node, parent, parent.getChildCount());
		}
	}

	/**
	 * Does nothing until the status thread exists; otherwise it hands the text to the thread,
	 * which applies it on the event thread.
	 */
	private void showStatus(String str) {
		if (statusThread != null)
			statusThread.showStatusMessage(str);
	}

	// -----------------------------------------------------------
	//  Load the accounts and account files
	//

	/**
	* Load the account names from UV.ACCOUNTS file into 
	* the account object passed in
	*/
	private void loadAccounts(U2A_AccountGroup regAccounts){
		int ec;

		// The group is emptied first, so a failed or empty reply leaves no accounts.
		regAccounts.resetContent();
		StringBuffer sb = new StringBuffer();

		// Operation 207 takes no argument; a nonzero return code is reported and the group stays
		// empty.
		if ((ec = repRpcCall(207, "", sb)) != 0) {
			UDA_Utilities.reportError(lsLabel, FLE_UNABLETOGETACCOUNTS);

		} else if (sb.length() == 0) {
			// An empty reply with return code 0 means there are no accounts, and the group is only
			// refreshed.
			regAccounts.refreshContent();

		} else {
			// Entries are separated by db.marks[1], and value 1 of entry i is the account name.
			U2A_DynArray dAccts = new U2A_DynArray(this.db, sb.toString());
			
			int i;
			for (i = 1; i <= dAccts.dcount(this.db.marks[1]); i++) {
				
				String acctName = dAccts.extract(i, 1, 1).toString();
				int acctType = 0;
				int acctMod = 0;
				
				// Values 2 and 3 are parsed as integers; text that will not parse leaves them at
				// 0.
				try { acctType = Integer.parseInt(dAccts.extract(i, 2, 1).toString());
				} catch (Exception e) {}

				try { acctMod = Integer.parseInt(dAccts.extract(i, 3, 1).toString());
				} catch (Exception e) {}

				// Only the name reaches the account object; the parsed type and modulus values are
				// not passed on.
				regAccounts.refreshAccount(new U2A_Account(acctName));
			}
		}
	}

	/**
	* Load the files from the passed in account
	*/
	private void loadAccountFiles(U2A_Account account){
		StringBuffer sb = new StringBuffer();
		int x;

		// The skip test selects the target. With a specific account, only that account is
		// processed. With null, account != acct is always true, so unloaded accounts are skipped
		// and accounts already loaded are reloaded. For example, with null and an account whose
		// isLoaded() is true: true && (false || false) is false, so that account is processed.
		for (x = 0; x < regAccounts.size(); x++) {
			U2A_Account acct = regAccounts.accountAt(x);

			if ((account != acct) &&
			    (account != null || !acct.isLoaded()))
				continue;

			// Load up all the files in the account:
			showStatus("Loading " + acct.toString());
			// The old file lists are cleared before the refill, so accounts are not listed twice
			// when they are reloaded.
			acct.refreshContent();

			int ec;
			U2A_DynArray dFiles;

			// The same buffer is reused across accounts, so it is emptied before each call.
			sb.delete(0, sb.length());
			// Operation 211 receives the account name and DataDict (0 for data, 1 for dictionary)
			// separated by db.marks[1]; on failure the reply text is added to the error message.
			if ((ec = repRpcCall(211, acct.toString() + db.marks[1] +
				DataDict, sb)) != 0) {
				// report that the account files could not be read
				switch(ec) {
					// Codes 7, 26, 47 and 52 have their own messages; any other nonzero code is
					// skipped silently.
					case 7 :
						UDA_Utilities.reportError(lsLabel,
							FLE_CANTOPEN_FILE + ". Error message: " + sb);
						break;
			
					case 26 :
						UDA_Utilities.reportError(lsLabel,
							FLE_CANTREAD_FILEENTRY + ". Error message: " + sb);
						break;

					case 47 :
						UDA_Utilities.reportError(lsLabel,
							FLE_BADUVACCOUNT + ". Error message: " + sb);
						break;

					case 52 :
						UDA_Utilities.reportError(lsLabel,
							FLE_BADACCOUNT + acct.toString() + ". Error message: " + sb);
						break;
				
					default :
						break;
				}
				// A failed account is left empty and still marked as loaded, so selecting it again
				// does not repeat the call; continue also skips the MD file lookup.
				acct.refreshContent();
				acct.setLoaded(true);
				continue;
			}

			// Each entry of the reply gives a file name and two more values, and all three are
			// passed to U2A_File in order.
			if (sb.length() > 0) {
				dFiles = new U2A_DynArray(db, sb.toString());
				int fileCount = dFiles.dcount(db.marks[1]);
	
				// For accounts with more than 100 files, every tenth file updates the status bar:
				// 250 files show 10 of 250, 20 of 250 and so on, up to 250 of 250.
				for (int i = 1; i <= fileCount; i++) {
					// fill in each file in the account
	
					acct.addFile(new U2A_File(acct, 
						dFiles.extract(i, 1, 1).toString(),
						dFiles.extract(i, 2, 1).toString(),
						dFiles.extract(i, 3, 1).toString()));
					
					// Update loading status for heavy accounts
					if (fileCount > 100 && (i % 10) == 0)
						showStatus("Loading " + i + " of " + fileCount + " files");
				}
			} else  {
				acct.refreshContent();
			}
						
			// Check for any MD files:
			
			// Clear the buffer before reuse:
			sb.delete(0, sb.length());
			// Operation 212 takes only the account name; value 1 and value 2 of each entry become
			// the MD file's name and type.
			ec = repRpcCall(212, acct.name, sb);
			if (ec == 0 && sb.length() > 0) {
				dFiles = new U2A_DynArray(db, sb.toString());
				
				int fileCount = dFiles.dcount(db.marks[1]);
				U2A_MDFile mdFile;
				StringBuffer sbMDFiles = new StringBuffer();
				
				for (int i = 1; i <= fileCount; i++) {
	
					// fill in each MD file in the account
					mdFile = new U2A_MDFile(acct, 
						dFiles.extract(i, 1, 1).toString(),
						dFiles.extract(i, 2, 1).toString());
					
					acct.addMDFile(mdFile);
					
					// The inner buffer is cleared before each MD file so that one member list
					// cannot mix with the next.
					sbMDFiles.delete(0, sbMDFiles.length());
					// Operation 213 sends the account, MD name, MD type and DataDict, joined by
					// db.marks[1], and returns the MD file's members in the same three-value
					// layout as operation 211.
					ec = repRpcCall(213,
						acct.name + db.marks[1] +
						mdFile.name + db.marks[1] + 
						mdFile.type + db.marks[1] +
						DataDict,					
						sbMDFiles);
	
					// An empty reply with return code 0 adds no members; only a nonzero code is
					// reported.
					if (ec == 0 && sbMDFiles.length() > 0) {
						U2A_DynArray dMDFiles= new U2A_DynArray(db, sbMDFiles.toString());
						
						int mdFileCount = dMDFiles.dcount(db.marks[1]);
						
						for (int j = 1; j  <= mdFileCount; j++) {
			
							// fill in each file of the MD file
							mdFile.addFile(new U2A_File(mdFile,
								dMDFiles.extract(j, 1, 1).toString(),
								dMDFiles.extract(j, 2, 1).toString(),
								dMDFiles.extract(j, 3, 1).toString()));						
						}
					} else if (ec != 0) {

						// Unlike the account-level listing, code 52 has no message here and the
						// reply text is not added.
						switch(ec) {
							case 7 :
								UDA_Utilities.reportError(lsLabel, FLE_CANTOPEN_FILE);
								break;
					
							case 26 :
								UDA_Utilities.reportError(lsLabel, FLE_CANTREAD_FILEENTRY);
								break;
		
							case 47 :
								UDA_Utilities.reportError(lsLabel, FLE_BADUVACCOUNT);
								break;
				
							default :
								break;
						}
					}
	
					// An MD file is marked as loaded even when its member listing failed.
					mdFile.setLoaded(true);
				}
			} else if (ec != 0) {
				// A failed MD listing is reported, but the account's regular files stay loaded.
				switch(ec) {
					case 7 :

						UDA_Utilities.reportError(lsLabel, FLE_CANTOPEN_FILE);
						break;
			
					case 26 :
						UDA_Utilities.reportError(lsLabel, FLE_CANTREAD_FILEENTRY);
						break;

					case 47 :

						UDA_Utilities.reportError(lsLabel, FLE_BADUVACCOUNT);
						break;
					
					default :
						break;
				}	
			}	
			// Reached on every path that did not fail operation 211, so an account that was
			// processed is never left unloaded.
			acct.setLoaded(true);
		}
	}
	
	/**
	* Load the browse view of the accounts
	*/
	private void loadBrowseView(String selAccount, String selFile){
		
		DefaultMutableTreeNode rootNode = null;
		DefaultMutableTreeNode acctNode = null;

		// remove all children nodes from the accounts object
		regAccountsNode.removeAllChildren();

		// if no accounts just return
		if (regAccounts.size() == 0){
			// Reloading with no children clears the displayed accounts; the selection is left
			// unchanged.
			treeModel.reload();
			return;
		}

		int x;
		DefaultMutableTreeNode node = null;
		DefaultMutableTreeNode fileNode = null;
		U2A_Account acct = null;
		U2A_MDFile mdFile;
	
		acct = null;
		mdFile = null;
		// The tree holds only accounts and their MD files; plain files appear only in the
		// right-hand list.
		for (x = 0; x < regAccounts.size(); x++) {
			// Add the account node and remember it if selected.
			acct = regAccounts.accountAt(x);
			node = new DefaultMutableTreeNode(acct);
			acct.trNode = node;
			treeModel.insertNodeInto(node, regAccountsNode, regAccountsNode.getChildCount());
		
			// An account node is chosen only when no file name is given, so a file match below
			// always takes priority.
			if (selAccount != null && selFile == null)
				if (acct.name.equals(selAccount))
					acctNode = node;

			// Add the MD files nested under the account:
			if (acct.mdSize() > 0) {
		
				// Each MD file also gets its trNode link, like the accounts.
				for (int y = 0; y < acct.mdSize(); y++) {
					mdFile = (U2A_MDFile)acct.mdElementAt(y);
	
					fileNode = new DefaultMutableTreeNode(mdFile);
					mdFile.trNode = fileNode;
					
					treeModel.insertNodeInto(fileNode, node, node.getChildCount());
	
					// With no account name, any account's MD file with a matching name qualifies,
					// and the last match in loop order wins.
					if (selAccount == null || (selAccount != null && acct.name.equals(selAccount)))
						if (selFile != null)
							if (mdFile.name.equals(selFile))
								rootNode = fileNode;
				}
			}
		}

		// Reload browse view nodes:
		treeModel.reload();
		TreePath pathToRoot;
		// The path is chosen by precedence: first the MD file node, then the account node, then
		// the Accounts group. Selecting it fires refreshDisplay through the tree listener.
		if (rootNode != null)
			pathToRoot = new TreePath(rootNode.getPath());
		else if (acctNode != null)
			pathToRoot = new TreePath(acctNode.getPath());
		else
			pathToRoot = new TreePath(regAccountsNode.getPath());

		// Expand the tree root.
		tree.expandPath(pathToRoot);

		// select current selections
		tree.setSelectionPath(pathToRoot);

	}

	// ------------------------------------------------------------
	//  Menu Refresh routines
	//

	/**
	* Generate the main menu for the panel.
	*/
	protected void generateMenuBar() {

		// In each addMenu call, the last string names the statsHash key that enables the item, and
		// an optional trailing boolean gives a check item its initial state.
		repMenuBar = new U2A_MenuBar();
		U2A_MenuBar.MenuNode mnuFile = null,
					  mnuView = null,
					  mnuHelp = null;
		
		mnuFile = repMenuBar.addMenu("repNULL", "File", 'F', "isAlwaysOn");
		repMenuBar.addMenu(mnuFile, "mnuFileProperties", "Properties", 'i', "fileSelected");
		repMenuBar.addMenu(mnuFile, "mnuFileStatistics", "Statistics", 'S', "fileSelected");
		repMenuBar.addMenu(mnuFile, "mnuFileDiagnosics", "Diagnostics", 'D', "fileSelected");
		repMenuBar.addMenu(mnuFile, "mnuFileRepair", "Repair", 'R', "fileSelected");
		// A null caption entry is placed between groups of items.
		repMenuBar.addMenu(mnuFile, "repNULL", null, ' ', "isAlwaysOn");
		repMenuBar.addMenu(mnuFile, "mnuClose", "Close", 'C', "isAlwaysOn");

		mnuView = repMenuBar.addMenu("repNULL", "View", 'V', "isAlwaysOn");
		repMenuBar.addMenu(mnuView, "mnuToolBar", "Toolbar", 'T', "isRepairable", true);
		repMenuBar.addMenu(mnuView, "mnuStatusBar", "Status Bar", 'B', "isRepairable", true);
		repMenuBar.addMenu(mnuView, "mnuNULL", null, ' ', "isAlwaysOn");
		repMenuBar.addMenu(mnuView, "mnuLargeIcons", "Large Icons", 'g', "isAlwaysOn", false);
		repMenuBar.addMenu(mnuView, "mnuSmallIcons", "Small Icons", 'm', "isAlwaysOn", false);
		repMenuBar.addMenu(mnuView, "mnuList", "List", 'L', "isAlwaysOn", true);
		repMenuBar.addMenu(mnuView, "mnuDetails", "Details", 'D', "isAlwaysOn", false);
		repMenuBar.addMenu(mnuView, "mnuNULL", null, ' ', "isAlwaysOn");
		repMenuBar.addMenu(mnuView, "mnuRefresh", "Refresh", 'R', "isAlwaysOn");

		mnuHelp = repMenuBar.addMenu("repHelp", "Help", 'H', "isAlwaysOn");
		repMenuBar.addMenu(mnuHelp, "mnuHelpContents", "Contents", 'C', "isAlwaysOn");
		repMenuBar.addMenu(mnuHelp, "mnuHelpFileTool", "FileTool", 'F', "isAlwaysOn");

		repMenuBar.buildMenu(this);
	}

	/**
	* Get a reference to the main panel menubar.
	*/
	public JMenuBar getMenuBar() {
		return repMenuBar;
	}

	/**
	* Generate the popup menu that appears when right
	* clicking on the account list
	*/
	protected void generateAcctPopupMenu(){
		
		acctPopup = new JPopupMenu();

		popFileProperties = new JMenuItem("Properties");
		popFileStatistics = new JMenuItem("Statistics");

		popFileDiagnosics = new JMenuItem("Diagnostics");
		popFileRepair = new JMenuItem("Repair");

		popFileDictionary = new JCheckBoxMenuItem("Dictionary");

		acctPopup.add(popFileProperties);
		acctPopup.add(popFileStatistics);

		acctPopup.add(new JSeparator());
		
		acctPopup.add(popFileDiagnosics);
		acctPopup.add(popFileRepair);

		acctPopup.add(new JSeparator());
		
		acctPopup.add(popFileDictionary);

		// One listener serves all popup items and dispatches on the event source, so each item
		// runs the same method as its File menu entry.
		ActionListener aListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object o = e.getSource();

				if (o == popFileProperties)
					mnuFileProperties();
				else if (o == popFileStatistics)
					mnuFileStatistics();
				else if (o == popFileDiagnosics)
					mnuFileDiagnosics();
				else if (o == popFileRepair)
					mnuFileRepair();
				else if (o == popFileDictionary)
					mnuFileDictionary();
			}
		};

		popFileProperties.addActionListener(aListener);
		popFileStatistics.addActionListener(aListener);
		popFileDiagnosics.addActionListener(aListener);
		popFileRepair.addActionListener(aListener);
		popFileDictionary.addActionListener(aListener);
	}

	// ------------------------------------------------------------
	//  Menu Command Routines
	//

	public void mnuClose() {
		this.dispose();
	}

	void dispose() {
		// Interrupting makes the thread's wait throw, which ends its loop; the null check covers a
		// dispose before the thread was created.
		if (statusThread != null)
			statusThread.interrupt();
		super.dispose();
	}


	/**
	* Refresh the display and all its contents
	*/

	private void refreshDisplay(TreePath tPath) {
		// Selection has changed on the tree view
		// Update the table view to match.

		UDALog.println("Selected TREEPATH="+tPath);
		// A null path, for example when the selection is cleared, leaves the list and
		// currentAccountObject unchanged.
		if (tPath != null) {
			DefaultMutableTreeNode nCurrent =
				(DefaultMutableTreeNode)tPath.getLastPathComponent();

			// Get the account of the selected node.
			DefaultMutableTreeNode nAcct = null;
			// Paths run root, Accounts, account, MD file; the Accounts node has only two
			// components, so getPathComponent(2) throws, the exception is caught, and nAcct stays
			// null.
			try { nAcct = (DefaultMutableTreeNode)tPath.getPathComponent(2);
			} catch (Exception e) {}
			if (nAcct != null)
				currentAccountObject = (U2A_Account)nAcct.getUserObject();
			else
				currentAccountObject = null;
			
			// The branch is chosen by the runtime class of the node's user object; the database
			// root matches no branch and leaves the list as it is.
			Object currentObj = nCurrent.getUserObject();

			UDALog.println("Selected on " + currentObj + " class=" + currentObj.getClass()+" in "+currentAccountObject);
			// Refresh table view according to the selected node.
			if (currentObj instanceof U2A_AccountGroup) {
		
				U2A_AccountGroup acctGroup = (U2A_AccountGroup)currentObj;
		
				tblView.resetFileListData((U2A_Account)currentObj, acctTitles, acctWidths, acctHeights, 0);
				refreshMenuDisplay();

			} else if (currentObj instanceof U2A_MDFile) {
				U2A_MDFile mdFile = (U2A_MDFile)currentObj;
				
				tblView.resetFileListData((U2A_Account)currentObj, regTitles, regWidths, regHeights, 2);
				refreshMenuDisplay();

			} else if (currentObj instanceof U2A_Account) {
				U2A_Account acct = (U2A_Account)currentObj;

				// An account is loaded on first selection. loadBrowseView then rebuilds the tree
				// and reselects this account, which re-enters this method; by then the account is
				// loaded, so the recursion stops.
				if (!acct.isLoaded()) {
					loadAccountFiles(acct);
					loadBrowseView(acct.name, null);
				}
							
				// Runs even after a reload, so the list always shows the account's current
				// content.
				tblView.resetFileListData((U2A_Account)currentObj, regTitles, regWidths, regHeights, 2);
				refreshMenuDisplay();
			
			}
		}
	}

	/**
	 * The returned strings equal the View menu captions, because setMenuItemChecked looks items up
	 * by these labels; an unknown mode gives an empty string.
	 */
	private String getDisplayModeString(int displayMode) {
		String ret = "";

		switch(displayMode){
			case 0: ret = "Large Icons" ; break;
			case 1: ret = "Small Icons" ; break;
			case 2: ret = "List" ; break;
			case 3: ret = "Details" ; break;
		}

		return ret;
	}

	/**
	 * The old item is unchecked only when the mode actually changes, and then the new one is
	 * checked; exceptions from the menu bar are ignored.
	 */
	private void updateDispalyCheckButtons(int newDisplayMode){
		// turn off old check button
		if(tblDisplayMode != newDisplayMode){
			try { repMenuBar.setMenuItemChecked(
				getDisplayModeString(tblDisplayMode), false);
			} catch (Exception e) {}
		}

		// Updated between the two menu calls so that the uncheck uses the old mode and the check
		// uses the new one.
		tblDisplayMode = newDisplayMode;

		// turn on new check button
		try { repMenuBar.setMenuItemChecked(
				getDisplayModeString(tblDisplayMode), true);
			} catch (Exception e) {}
	}

	/**
	* View menu items for switching the file view
	*/
	public void mnuLargeIcons() {
		// The list changes first and the check marks follow, so a failure in the menu bar cannot
		// leave the list in the old mode.
		if (tblView != null) {
			tblView.changeDisplayMode(0);
			updateDispalyCheckButtons(0);
		}
	}

	/**
	* View menu items for switching the file view
	*/
	public void mnuSmallIcons() {
		if (tblView != null){
			tblView.changeDisplayMode(1);
			updateDispalyCheckButtons(1);
		}
	}

	/**
	* View menu items for switching the file view
	*/
	public void mnuList() {
		if (tblView != null) {
			tblView.changeDisplayMode(2);
			updateDispalyCheckButtons(2);
		}
	}

	/**
	* View menu items for switching the file view
	*/
	public void mnuDetails() {
		if (tblView != null) {
			tblView.changeDisplayMode(3);	
			updateDispalyCheckButtons(3);
		}
	}

	/**
	* Reload the accounts, their files and the browse view
	*/
	public void mnuRefresh() {
		// The order matters: accounts first, then the files of accounts already loaded, then the
		// tree, which ends up selecting the Accounts root.
		loadAccounts(regAccounts);
		loadAccountFiles(null);
		loadBrowseView(null, null);
	}

	/**
	* Help Menu Command
	*/
	public void mnuHelpContents() {
		this.db.showHelpTopic("Administering servers");
	}

	/**
	* Help Menu Command
	*/
	public void mnuHelpFileTool() {
		this.db.showHelpTopic("Administering UniVerse Files");
	}

	/**
	* Show the properties of the selected files.
	*/

	public void mnuFileProperties(){
		// The dialog gets the current selection as a Vector and pages through it with Back and
		// Forward.
		PropertiesForm pForm = new PropertiesForm(UDA_Utilities.mainFrame,
			"Properties - " + db.toStringWithoutVersion(), getSelectedCells());
		pForm.pack();
		pForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		pForm.setVisible(true);
	}

	public void mnuFileStatistics(){
		StatisticsForm sForm = new StatisticsForm(UDA_Utilities.mainFrame,
			"Statistics - " + db.toStringWithoutVersion(), getSelectedCells());
		sForm.pack();
		sForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		sForm.setVisible(true);
	}

	/**
	 * The same dialog class serves diagnostics and repair; the final flag selects repair mode.
	 */
	public void mnuFileDiagnosics(){
		DiagnosicsForm dForm = new DiagnosicsForm(UDA_Utilities.mainFrame,
			"Diagnostic Run - " + db.toStringWithoutVersion(), getSelectedCells(), false);
		dForm.pack();
		dForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dForm.setVisible(true);
	}

	/**
	 * With true the run adds the repair operation after the diagnostic stages and labels the setup
	 * dialog "Repair Setup".
	 */
	public void mnuFileRepair(){
		DiagnosicsForm dForm2 = new DiagnosicsForm(UDA_Utilities.mainFrame,
			"Repair Run - " + db.toStringWithoutVersion(), getSelectedCells(), true);
		dForm2.pack();
		dForm2.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dForm2.setVisible(true);
	}

	/**
	* Change the state of files listed from (Dictionary/Data)
	* to the other and reload the account files.
	*/
	public void mnuFileDictionary(){

		// Later listings and all dialogs read DataDict, so files opened afterwards follow this
		// choice.
		if (popFileDictionary.isSelected())
			DataDict = DICT;
		else
			DataDict = DATA;

		// Only accounts already loaded are refetched, now under the new DataDict.
		loadAccountFiles(null);

		TreePath selPath = tree.getSelectionPath();
		String acctName = null, mdFileName = null;
		
		if (selPath != null) {
			DefaultMutableTreeNode nCurrent =
				(DefaultMutableTreeNode)selPath.getLastPathComponent();

			// Get the account of the selected node.
			DefaultMutableTreeNode nAcct = null;
			// The same path layout as in refreshDisplay: component 2 is the account when present,
			// and a shorter path leaves it null.
			try { nAcct = (DefaultMutableTreeNode)selPath.getPathComponent(2);
			} catch (Exception e) {}
			U2A_Account currentAccountObject = null;
			if (nAcct != null)
				currentAccountObject = (U2A_Account)nAcct.getUserObject();
			
			Object currentObj = nCurrent.getUserObject();

			if (currentObj instanceof U2A_MDFile)
				mdFileName = ((U2A_MDFile)currentObj).name;
			if (currentAccountObject != null)
				acctName = currentAccountObject.name;
		}
		
		// The tree is rebuilt and reselects the same account or MD file, which refreshes the list
		// with the newly loaded content.
		loadBrowseView(acctName, mdFileName);
	}
	// ---------------------------------------------------------------- 
	// Other Methods
	//

	public AbstractButton[] getPanelButtons(){
		// Returns an empty array, so this panel adds no toolbar buttons.
		AbstractButton[] buttons = {};
		return buttons;
	}


	/**
	 * Invoke UniRPC with the given opCode and argument. Take the
	 * args and return values from the given {@link StringBuffer}.
	 */
	private synchronized int repRpcCall(int p_opCode, String p_arg,
		StringBuffer p_buffer) {
		// Synchronized on the panel, so calls made through this helper run one at a time; the
		// dialogs call db.operateGeneric directly and are not covered by this lock.
		return db.operateGeneric(p_opCode, p_arg, p_buffer);
	}
	
	/**
	* Get a command line string for the list of selected items
	*/
	private String getSelections(Vector selCells) {
		// Returns null for an empty selection rather than an empty string.
		if (selCells.size() <= 0)
			return null;

		// The account and MD prefix are taken from the first item only, so every selected item is
		// assumed to share that item's parent.
		U2A_File f = (U2A_File)selCells.elementAt(0);
		StringBuffer sbArg = new StringBuffer();
		String acctName = "";
		String filePrefix = "";

		if (f.account instanceof U2A_MDFile) {
			U2A_MDFile mdFile = (U2A_MDFile)f.account;
			// For an item inside an MD file, the suffix carries the MD name and the account is the
			// MD file's parent account.
			filePrefix = "" + db.marks[2] + mdFile.name;
			acctName = mdFile.account.name;
		} else {
			filePrefix = "" + db.marks[2];
			acctName = f.account.name;
		}

		// Selection list
		for (int i = 0; i < selCells.size(); i++) {

			U2A_File osEntry = (U2A_File)selCells.elementAt(i);

			// append a new marked string
			if(i != 0)
				sbArg.append(db.marks[1]);
			// Each entry is account, db.marks[2], file name, then the suffix. For files F1 and F2
			// in account A (M1 and M2 stand for the two marks), the result is A M2 F1 M2 M1 A M2
			// F2 M2; inside an MD file MD1, each entry ends with M2 MD1.
			sbArg.append(acctName + db.marks[2] + osEntry.name +
				filePrefix);
		}
		return sbArg.toString();
	}

	/**
	* Get the selected cells of the left hand pane.  This routine can be used
	* in the branching code.  It is expected the calling code will
	* do differing things depending on what type the object in the vector is
	*/
	protected Vector getSelectedCells() {
		int selectedCol[], selectedRow[];

		// Both selections are read up front because the cell-mode branch needs the full set of
		// selected columns.
		selectedCol = tblView.getSelectedColumns();
		selectedRow = tblView.getSelectedRows();

		Vector ret = new Vector();
		
		// With nothing selected an empty Vector is returned, never null, so callers can test
		// size().
		if (selectedCol.length <= 0 && selectedRow.length <= 0)
			return ret;

		// In row-selection mode only column 0 of each selected row is taken, which is where the
		// item object is.
		if (!tblView.getColumnSelectionAllowed()){
			for(int i= 0; i < selectedRow.length; i++){
				ret.addElement(tblView.getValueAt(selectedRow[i], 0));
			}
		} else
			for (int i= 0; i < selectedRow.length; i++) {
				// In cell mode each selected cell, walked row by row, contributes its value, and
				// empty cells are skipped.
				for (int j = 0; j < selectedCol.length; j++) {
					if (tblView.isCellSelected(selectedRow[i], selectedCol[j]) &&
						tblView.getValueAt(selectedRow[i], selectedCol[j]) != null) {
	
						ret.addElement(tblView.getValueAt(selectedRow[i], selectedCol[j]));
					}
				}
			}

		return ret;
	}

	/**
	 * Exceptions from the menu bar, such as an unknown id, are swallowed.
	 */
	private void setMenuItemEnabled(String id, boolean enabledFlag) {
		try { repMenuBar.setMenuItemEnabled(id, enabledFlag);
		} catch (Exception e) {}
	}

	/**
	* Get the selected cells and Toggle the File toolbar/menubar and 
	* popup menus.
	*/
	protected void refreshMenuDisplay() {
		
		Vector selRows = getSelectedCells();
		boolean isValid = false;

		// The flag becomes true as soon as any selected item is a file or an MD file; a selection
		// of accounts alone keeps the file actions disabled.
		if (selRows.size() > 0) {
			int i;
			for (i = 0; i < selRows.size(); i++) {
				Object obj = selRows.elementAt(i);
				
				if (obj instanceof U2A_File || obj instanceof U2A_MDFile) {
					isValid = true;
					break;
				}
			}
		}
		// The fileSelected key is what the File menu's Properties, Statistics, Diagnostics and
		// Repair items are tied to in generateMenuBar.
		statsHash.put("fileSelected", new Boolean(isValid));
		
		popFileProperties.setEnabled(isValid);
		popFileStatistics.setEnabled(isValid);
		popFileDiagnosics.setEnabled(isValid);
		popFileRepair.setEnabled(isValid);
		popFileDictionary.setEnabled(isValid);
		
		// The menu bar re-evaluates every item against the updated flags.
		repMenuBar.triggerMenu(statsHash);

	}

	/**
	* Convert the given code into an error
	*/
	private String FileToolError(int ec) {

		// Each known code maps to its message text; an unknown code becomes its decimal text, for
		// example 42 gives "42".
		String ret = "";
		
		switch (ec) {
case FILEE_INVALID_FILETYPE: ret =	FLE_INVALID_FILETYPE; break;
case FILEE_UNABLE_TO_OPEN_OVER: ret = FLE_UNABLE_TO_OPEN_OVER; break;
case FILEE_UNABLE_TO_OPEN_DATA: ret = FLE_UNABLE_TO_OPEN_DATA; break;
case FILEE_DATA_NO_OVER: ret = FLE_DATA_NO_OVER; break;
case FILEE_UNABLE_TO_DBOPEN_FILE: ret = FLE_UNABLE_TO_DBOPEN_FILE; break;
case FILEE_NO_LOCK: ret = FLE_NO_LOCK; break;
case FILEE_FILE_TOO_SMALL: ret = FLE_FILE_TOO_SMALL; break;
case FILEE_BAD_SEEK: ret = FLE_BAD_SEEK; break;
case FILEE_BAD_READ_FREECHAIN: ret = FLE_BAD_READ_FREECHAIN; break;
case FILEE_UNSUPPORTED_FILE_REV: ret= FLE_UNSUPPORTED_FILE_REV; break;
case FILEE_BAD_READ_GROUP: ret = FLE_BAD_READ_GROUP; break;
case FILEE_BAD_GROUP_NUM : ret = FLE_BAD_GROUP_NUM; break;
case FILEE_TYPE1FILE : ret = FLE_TYPE1FILE; break;
case FILEE_TYPE19FILE : ret = FLE_TYPE19FILE; break;
case FILEE_UNSUPPORTED_64BIT : ret = FLE_UNSUPPORTED_64BIT; break;
case FILEE_DATA_OVER_ULIMIT : ret = FLE_DATA_OVER_ULIMIT; break;
case FILEE_OVER_OVER_ULIMIT : ret = FLE_OVER_OVER_ULIMIT; break;

case FILEE_BAD_SEEK_PRIMARY : ret = FLE_BAD_SEEK_PRIMARY; break;
case FILEE_BAD_SEEK_OVER : ret = FLE_BAD_SEEK_OVER; break;
case FILEE_SEEK_FAILED : ret = FLE_SEEK_FAILED; break;

case FILEE_CANT_CREATE_LOGDIR : ret = FLE_CANT_CREATE_LOGDIR; break;
case FILEE_CANT_CREATE_LOGFILE : ret = FLE_CANT_CREATE_LOGFILE; break;
case FILEE_CANT_CREATE_DUMPDIR : ret = FLE_CANT_CREATE_DUMPDIR; break;
case FILEE_CANT_CREATE_DUMPFILE : ret = FLE_CANT_CREATE_DUMPFILE; break;
case FILEE_WRITE_FAILED_SHORT : ret = FLE_WRITE_FAILED_SHORT; break;
case FILEE_BAD_SCAN_LEVEL : ret = FLE_BAD_SCAN_LEVEL; break;

case FILEE_FATAL : ret = FLE_FATAL; break;

// Codes 1002 and 1015 have no named constant and are matched by their literal values.
case 1002 :  ret = FLE_FILETOOL_SRV_FAILED; break;

case 1015 :  ret = FLE_FILETOOL_SRV_NOTFOUND; break;

		// Because of this fallback the method never returns an empty string.
		default : ret = String.valueOf(ec);
		}

		return ret;
	}

	// ****************************************************************
	//  Inner Classes
	//

	/**
	* StatusThread 
	*/
	class StatusThread extends Thread {
		
		/**
		 * Latest text handed in by showStatusMessage; guarded by this thread object's monitor.
		 */
		private String msg;
		/**
		 * Set by showStatusMessage and cleared by run under the same monitor, so a message is
		 * shown at most once.
		 */
		private boolean pending = false;

		public void run() {
			// The loop ends when the thread is interrupted, which happens when the panel is
			// closed.
			while (true) {
				String text;
				try {
					synchronized(this) {
						// The loop guards against wakeups that arrive without a new message.
						while (!pending)
							wait();
						// Only the latest text is taken: if two messages arrive before the thread
						// wakes, only the second one is shown.
						pending = false;
						text = msg;
					}
				} catch (Exception e) {
					// An interrupt, sent by dispose, ends the thread.
					return;
				}

				final String shown = text;
				// The label is updated on the event dispatch thread, not on this one.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { sbStatusBar[0].setText(shown); }
				});
			}
		}

		/**
		 * Must be synchronized to call notify; the call never blocks on the label update.
		 */
		public synchronized void showStatusMessage(String msg) {
			this.msg = msg;
			pending = true;
			notify();
		}
	}

	/**
	* AcctPopupListener is used to listen for
	* right mouse button clicks.  If clicked get the file(s) selected
	* and show the generated popup menu.
	*/
	class AcctPopupListener extends MouseAdapter {

		/**
		* When clicking the left mouse button twice (double-click)
		* on an account, select the account in the tree.
		*
		*/
		public void mouseClicked(MouseEvent e) {

			// Single clicks and right-button clicks are ignored; only left double clicks continue.
			if (e.getClickCount() < 2 || SwingUtilities.isRightMouseButton(e))
				return;

			Vector selFiles = getSelectedCells();

			// A double click acts only when exactly one item is selected.
			if (selFiles.size() != 1)
				return;

			// An account was double-clicked: select its node in the tree.
			U2A_FileItem item = (U2A_FileItem)selFiles.elementAt(0);
			
			// Double-clicking a file does nothing; for an account, selecting its tree node fires
			// refreshDisplay, which loads and lists that account.
			if (item instanceof U2A_Account) {
				U2A_Account cAcct = (U2A_Account)item;
				
				// trNode is null for an account that was never placed in the tree.
				if (cAcct.trNode != null) {
					
					tree.setSelectionPath(new TreePath(cAcct.trNode.getPath()));
				}
			}
		}

		/**
		 * called on mouse down
		 */
		public void mousePressed(MouseEvent e) { 
				// Called on press and on release because the popup trigger arrives on different
				// events depending on the platform.
				maybeShowPopup(e); 
		}

		/**
		 * called on mouse up
		 */
		public void mouseReleased(MouseEvent e) { 
			maybeShowPopup(e);
		}

		/**
		* Select the clicked cell if needed and show the popup menu.
		*/
		private void maybeShowPopup(MouseEvent e) {

			if (e.isPopupTrigger()) {
			
				Vector selFiles = getSelectedCells();

				// With at most one selected item, the cell under the pointer replaces the
				// selection; a multiple selection is kept so that the menu acts on all of it.
				if (selFiles.size() <= 1) {
					
					// Single cell right clicked: Select.
					JTable fi = tblView.getTable();
					int row = fi.rowAtPoint(e.getPoint());
					int column = fi.columnAtPoint(e.getPoint());
				
					// rowAtPoint and columnAtPoint return -1 outside the table, and then the
					// selection is left as it was.
					if (row >= 0 && column >= 0) {
						// Select cell
						if (fi.getCellSelectionEnabled()) {
							fi.setRowSelectionInterval(row, row);
							fi.setColumnSelectionInterval(column, column);
						} else {
							fi.setRowSelectionInterval(row, row);
						}
					}
					// Multiple cells selected: Leave alone.
				}
				// Menu states are recomputed for the selection just made, before the menu is
				// shown.
				refreshMenuDisplay();
				
				Point p = e.getPoint();
				
				// The point is adjusted for the menu's size before showing, through the list's
				// acctPane.
				p = tblView.acctPane.adjustPopupLocation(p, acctPopup.getPreferredSize(), e.getComponent());
				acctPopup.show(e.getComponent(), p.x, p.y);
			}
		}
	}

	// ---------------------------------------------------------------- 
	//  Dialogs used by FileFix 
	//

	/**
	 * Class to implement the Statistics top level dialog
	 * 
	 * @see U2A_CommonDialog
	 */ 
	class StatisticsForm extends U2A_CommonDialog {

		private JLabel lbName, lbDate, lbType, 
			lbSep, lbMod;

		private U2A_TextField txtName, txtDate, txtType, 
			txtSep, txtMod;

		private JLabel lbReads, lbReadUs, lbWrites, lbWriteUs,
			lbOvReads, lbOvWrites, lbOfReads, lbDeletes,
			lbSelects, lbReadLs, lbOpens, lbClearfiles,
			lbWriteLocked, lbWriteBlocked, lbReadUConflict,
			lbReadLConflict, lbCompression;

		private U2A_TextField  txtReads, txtReadUs, 
			txtWrites, txtWriteUs, txtOvReads,
			txtOvWrites, txtOfReads, txtDeletes,
			txtSelects, txtReadLs, txtOpens, 
			txtClearfiles, txtWriteLocked, txtWriteBlocked, 
			txtReadUConflict, txtReadLConflict, txtCompression;

		private JPanel statpane;
		private JButton btnBack, btnForward, 
			btnHelp, btnOK;

		/**
		 * Items selected when the dialog opened; fileNo indexes the one currently shown and moves
		 * with Back and Forward.
		 */
		private Vector allItems;
		private int fileNo;

		/**
		 * setupPane must run before loadFileStats, which writes into the fields it creates;
		 * allItems must hold at least one item because element 0 is read at once.
		 */
		public StatisticsForm (Frame f, String title, Vector allItems) {
			super(f, title, false);
			Container c = getContentPane();
			c.add(setupPane());
			this.allItems = allItems;
			fileNo = 0;
			loadFileStats();
			setButtonStatus();
		}

		private JPanel setupPane() {

			// Spacing in pixels shared by every grid gap and inner border in this dialog.
			int gap = 5;

			lbName = new JLabel("Name: ");
			lbDate = new JLabel("Date: ");
			lbType = new JLabel("Type: ");
			lbSep = new JLabel("Separation: ");
			lbMod = new JLabel("Modulus: ");
			
			txtName = new U2A_TextField(20);
			txtName.setEditable(false);
			txtDate = new U2A_TextField();
			txtDate.setEditable(false);
			txtType = new U2A_TextField();
			txtType.setEditable(false);
			txtSep = new U2A_TextField();
			txtSep.setEditable(false);
			txtMod = new U2A_TextField();
			txtMod.setEditable(false);
		
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(lbName, BorderLayout.WEST);
			panel.add(txtName, BorderLayout.CENTER);
			JPanel panel2 = new JPanel(new BorderLayout());
			panel2.add(lbDate, BorderLayout.WEST);
			panel2.add(txtDate, BorderLayout.CENTER);
			// Name and date sit side by side in a single-row grid, so the two get equal width.
			JPanel panel3 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel3.add(panel);
			panel3.add(panel2);
		
			JPanel panel4 = new JPanel(new BorderLayout());
			panel4.add(lbType, BorderLayout.WEST);
			panel4.add(txtType, BorderLayout.CENTER);
			JPanel panel5 = new JPanel(new BorderLayout());
			panel5.add(lbSep, BorderLayout.WEST);
			panel5.add(txtSep, BorderLayout.CENTER);
			JPanel panel6 = new JPanel(new BorderLayout());
			panel6.add(lbMod, BorderLayout.WEST);
			panel6.add(txtMod, BorderLayout.CENTER);
			JPanel panel7 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel7.add(panel4);
			panel7.add(panel5);
			panel7.add(panel6);
		
			// Stacks the two info rows vertically under the titled File Information border.
			JPanel panel8 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel8.add(panel3);
			panel8.add(panel7);
			TitledBorder b = new TitledBorder(null, 
				"File Information", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder eb = new EmptyBorder(0, gap, gap, gap);
			panel8.setBorder(new CompoundBorder(b, eb));
		
			lbReads = new JLabel("Reads: ");
			lbReadUs = new JLabel("ReadUs: ");
			lbWrites = new JLabel("Writes: ");
			lbWriteUs = new JLabel("Write Updates: ");
			lbOvReads = new JLabel("Oversize Reads: ");
			lbOvWrites = new JLabel("Oversize Writes: ");
			lbOfReads = new JLabel("Overflow Reads: ");
			lbDeletes = new JLabel("Deletes: ");
			lbSelects = new JLabel("Selects: ");
			lbReadLs = new JLabel("ReadLs: ");
			lbOpens = new JLabel("Opens: ");
			lbClearfiles = new JLabel("Cleadfiles: ");
			lbWriteLocked = new JLabel("Write to locked: ");
			lbWriteBlocked = new JLabel("Writes blocked: ");
			lbReadUConflict = new JLabel("ReadU lock conflict: ");
			lbReadLConflict = new JLabel("ReadL conflicts: ");
			lbCompression = new JLabel("Compression: ");
		
			txtReads = new U2A_TextField();
			txtReads.setEditable(false);
			txtReadUs = new U2A_TextField();
			txtReadUs.setEditable(false);
			txtWrites = new U2A_TextField();
			txtWrites.setEditable(false);
			txtWriteUs = new U2A_TextField();
			txtWriteUs.setEditable(false);
			txtOvReads = new U2A_TextField();
			txtOvReads.setEditable(false);
			txtOvWrites = new U2A_TextField();
			txtOvWrites.setEditable(false);
			txtOfReads = new U2A_TextField();
			txtOfReads.setEditable(false);
			txtDeletes = new U2A_TextField();
			txtDeletes.setEditable(false);
			txtSelects = new U2A_TextField();
			txtSelects.setEditable(false);
			txtReadLs = new U2A_TextField();
			txtReadLs.setEditable(false);
			txtOpens = new U2A_TextField();
			txtOpens.setEditable(false);
			txtClearfiles = new U2A_TextField();
			txtClearfiles.setEditable(false);
			txtWriteLocked = new U2A_TextField();
			txtWriteLocked.setEditable(false);
			txtWriteBlocked = new U2A_TextField();
			txtWriteBlocked.setEditable(false);
			txtReadUConflict = new U2A_TextField();
			txtReadUConflict.setEditable(false);
			txtReadLConflict = new U2A_TextField();
			txtReadLConflict.setEditable(false);
			txtCompression = new U2A_TextField();
			txtCompression.setEditable(false);
		
			// Labels and fields sit in two parallel single-column grids, so each label lines up
			// with the field added at the same position; adding one without the other shifts every
			// row below.
			JPanel panel9 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel9.add(lbReads);
			panel9.add(lbReadUs);
			panel9.add(lbWrites);
			panel9.add(lbWriteUs);
			panel9.add(lbOvReads);
			panel9.add(lbOvWrites);
			panel9.add(lbOfReads);
			panel9.add(lbDeletes);
			panel9.add(lbSelects);
			JPanel panel10 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel10.add(txtReads);
			panel10.add(txtReadUs);
			panel10.add(txtWrites);
			panel10.add(txtWriteUs);
			panel10.add(txtOvReads);
			panel10.add(txtOvWrites);
			panel10.add(txtOfReads);
			panel10.add(txtDeletes);
			panel10.add(txtSelects);
		
			JPanel panel11 = new JPanel(new BorderLayout());
			panel11.add(panel9, BorderLayout.WEST);
			panel11.add(panel10, BorderLayout.CENTER);
		
			JPanel panel12 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel12.add(lbReadLs);
			panel12.add(lbOpens);
			panel12.add(lbClearfiles);
			panel12.add(lbWriteLocked);
			panel12.add(lbWriteBlocked);
			panel12.add(lbReadUConflict);
			panel12.add(lbReadLConflict);
			panel12.add(lbCompression);
			// A blank filler makes this column nine rows long like the left one, so the two halves
			// stay aligned.
			panel12.add(new JLabel());
			JPanel panel13 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel13.add(txtReadLs);
			panel13.add(txtOpens);
			panel13.add(txtClearfiles);
			panel13.add(txtWriteLocked);
			panel13.add(txtWriteBlocked);
			panel13.add(txtReadUConflict);
			panel13.add(txtReadLConflict);
			panel13.add(txtCompression);
			panel13.add(new JLabel());
		
			JPanel panel14 = new JPanel(new BorderLayout());
			panel14.add(panel12, BorderLayout.WEST);
			panel14.add(panel13, BorderLayout.CENTER);
		
			// Twice the gap separates the two statistics columns.
			statpane = new JPanel(new GridLayout(1, 0, gap + gap, 0));
			statpane.add(panel11);
			statpane.add(panel14);
			b = new TitledBorder(null, 
				"Statistics", TitledBorder.LEFT, TitledBorder.TOP);
			statpane.setBorder(new CompoundBorder(b, eb));
				
			btnBack = new JButton("Back");
			btnBack.setMnemonic('B');
			btnForward = new JButton("Forward");
			btnForward.setMnemonic('F');
		
			// Back and Forward change fileNo by one, reload the statistics and update the buttons;
			// the bounds are kept only by setButtonStatus disabling the buttons at the ends.
			ActionListener aListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					String cmd = e.getActionCommand();
					
					if (cmd.equals("Back")) {
						fileNo--;
						loadFileStats();
						setButtonStatus();
					} else if (cmd.equals("Forward")) {
						fileNo++;
						loadFileStats();
						setButtonStatus();
					}
				}
			};
	
			btnBack.addActionListener(aListener);
			btnForward.addActionListener(aListener);
	
			JPanel pane = new JPanel(new GridLayout(1, 0, gap, 0));
			pane.add(btnBack);
			pane.add(btnForward);
		
			JPanel pane2 = new JPanel(new GridLayout(1, 0, gap, 0));
			btnHelp = new JButton("Help");
			btnOK = new JButton("OK");
			pane2.add(btnHelp);
			pane2.add(btnOK);
		
			JPanel panel15 = new JPanel(new BorderLayout());
			panel15.add(pane, BorderLayout.WEST);
			panel15.add(pane2, BorderLayout.EAST);
			panel15.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
		
			JPanel panel16 = new JPanel(new BorderLayout());
			panel16.add(panel8, BorderLayout.NORTH);
			panel16.add(statpane, BorderLayout.SOUTH);
		
				JPanel completePanel = new JPanel(new BorderLayout());
				completePanel.setBorder(BorderFactory.
					createEmptyBorder(10, 10, 10, 10));
				completePanel.add(panel16, BorderLayout.NORTH);
				completePanel.add(panel15, BorderLayout.SOUTH);
	
				// Closing the window counts as a cancel (-1), while OK stores 0.
				addWindowListener(new WindowAdapter() { 
					public void windowClosing(WindowEvent e) { 
						setVisible(false);
						dialogReturn = -1;
					} 
					public void windowOpened(WindowEvent e) {
						btnOK.requestFocus();
					}
				});
		
				btnHelp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						db.showHelpTopic("View File Statistics");
					}
				});
			
				btnOK.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setVisible(false);
						dialogReturn = 0;
					}
				});
	
				return completePanel;
		}

		private void loadFileStats() {

			String dictID, recID, acctName;
			U2A_File f;
			U2A_MDFile mdFile;
			boolean isDict;
			
			// Items are either MD files or regular files, and each kind is resolved differently
			// below.
			Object obj = allItems.elementAt(fileNo);
			
			// For an MD file itself, its own name is both the dictionary ID and the record ID, and
			// the dictionary flag follows DataDict.
			if (obj instanceof U2A_MDFile) {
				mdFile = (U2A_MDFile)obj;
			
				dictID = mdFile.name;
				isDict = (DataDict == DICT);
				acctName = mdFile.account.name;
				recID = mdFile.name;
			} else {
				f = (U2A_File)obj;
			
				// For a file inside an MD file, the MD file's name is the dictionary ID and the
				// account is the MD file's parent.
				if (f.account instanceof U2A_MDFile) {
					mdFile = (U2A_MDFile)f.account;
					
					dictID = mdFile.name;
					isDict = (DataDict == DICT);
					acctName = mdFile.account.name;
				} else {
					// For a regular file the dictionary ID is the file's own name and the flag is
					// always 1; the data view is then handled after operation 7.
					dictID = f.name;
					isDict = true;
					acctName = f.account.name;
				}
				recID = f.name;
			}

			StringBuffer sbOut = new StringBuffer();
			// Operation 7 sends the account, db.marks[2], the flag 1 or 0, db.marks[1] and the
			// dictionary ID, and its reply gives the IDs used by operation 214.
			int ec = db.operateGeneric(7,
					acctName + db.marks[2] +
					(isDict ? 1 : 0) +
					db.marks[1] +
					dictID,
					sbOut);
			// An empty reply with return code 0 also falls to the error branch, where no code
			// matches and the message is empty.
			if (ec == 0 && sbOut.length() > 0) {
					
				U2A_DynArray d = new U2A_DynArray(db, sbOut.toString());
			
				// If the selected file is a data file, then
				// change to the actual target file id to make sure
				// the recid is valid:
				String newRecID, newDictID;

				// Only a regular file viewed as data takes value 2 of the reply as its dictionary
				// ID; for example, with DataDict set to DATA the ID comes from the reply, with
				// DICT it stays recID.
				if (isDict && DataDict != DICT) {
					// Overwrite the dictionary ID:
					newDictID = d.extract(1, 2, 0).toString();
				} else
					newDictID = recID;
					
				// Value 1 of the reply becomes the record ID in every case.
				newRecID = d.extract(1, 1, 0).toString();

				sbOut.delete(0, sbOut.length());

				// Operation 214 takes the resolved dictionary and record IDs separated by
				// db.marks[1] and returns the statistics record read below.
				ec = db.operateGeneric(214,
					newDictID +
					db.marks[1] +
					newRecID,
					sbOut);

				if (ec == 0) {
					U2A_DynArray dStats = new U2A_DynArray(db, sbOut.toString());
					
					// The name shows the item as selected, not the resolved IDs.
					txtName.setText(recID);
					// Field 4 holds the type, field 2 the modulus and field 3 the separation; the
					// same positions are used in PropertiesForm.
					txtType.setText(dStats.extract(4, 1, 1).toString());
					txtMod.setText(dStats.extract(2, 1, 1).toString());
					txtSep.setText(dStats.extract(3, 1, 1).toString());
					
					// Field 43 fills the date, and field 47 is a flag; text that will not parse
					// leaves readStats at 0.
					String str = dStats.extract(43, 1, 1).toString();
					int readStats = 0;
					
					try { readStats = Integer.parseInt(dStats.extract(47, 1, 1).toString());
					} catch (Exception e) {}
		
					// The counters are greyed out and set to zero when the date is empty or field
					// 47 equals 1; for example, a date with field 47 at 0 shows the real counters.
					if (str.length() == 0 ||
						readStats == 1) {
		
						statpane.setEnabled(false);
		
						lbReads.setEnabled(false);
						lbReadUs.setEnabled(false);
						lbWrites.setEnabled(false);
						lbWriteUs.setEnabled(false);
						lbOvReads.setEnabled(false);
						lbOvWrites.setEnabled(false);
						lbOfReads.setEnabled(false);
						lbDeletes.setEnabled(false);
						lbSelects.setEnabled(false);
						lbReadLs.setEnabled(false);
						lbOpens.setEnabled(false);
						lbClearfiles.setEnabled(false);
						lbWriteLocked.setEnabled(false);
						lbWriteBlocked.setEnabled(false);
						lbReadUConflict.setEnabled(false);
						lbReadLConflict.setEnabled(false);
						lbCompression.setEnabled(false);
		
		
						txtDate.setText("");

						// Every counter shows "0" rather than being left blank while disabled.
						txtReads.setText("0");
						txtReadUs.setText("0");
						txtWrites.setText("0");
						txtWriteUs.setText("0");
						txtOvReads.setText("0");
						txtOvWrites.setText("0");
						txtOfReads .setText("0");
						txtDeletes.setText("0");
						txtSelects.setText("0");
						txtReadLs.setText("0");
						txtOpens.setText("0");
						txtClearfiles.setText("0");
						txtWriteLocked.setText("0");
						txtWriteBlocked.setText("0");
						txtReadUConflict.setText("0");
						txtReadLConflict.setText("0");
						txtCompression.setText("0");
		
		
		
					} else {
		
						statpane.setEnabled(true);
		
						lbReads.setEnabled(true);
						lbReadUs.setEnabled(true);
						lbWrites.setEnabled(true);
						lbWriteUs.setEnabled(true);
						lbOvReads.setEnabled(true);
						lbOvWrites.setEnabled(true);
						lbOfReads.setEnabled(true);
						lbDeletes.setEnabled(true);
						lbSelects.setEnabled(true);
						lbReadLs.setEnabled(true);
						lbOpens.setEnabled(true);
						lbClearfiles.setEnabled(true);
						lbWriteLocked.setEnabled(true);
						lbWriteBlocked.setEnabled(true);
						lbReadUConflict.setEnabled(true);
						lbReadLConflict.setEnabled(true);
						lbCompression.setEnabled(true);
											
						// Each counter comes from one field between 29 and 46; the order of the
						// calls does not follow the field numbers.
						txtDate.setText(dStats.extract(43, 1, 1).toString());
						txtReads.setText(dStats.extract(29, 1, 1).toString());
						txtReadUs.setText(dStats.extract(30, 1, 1).toString());
						txtWrites.setText(dStats.extract(31, 1, 1).toString());
						txtWriteUs.setText(dStats.extract(32, 1, 1).toString());
						txtOvReads.setText(dStats.extract(33, 1, 1).toString());
						txtOvWrites.setText(dStats.extract(34, 1, 1).toString());
						txtOfReads .setText(dStats.extract(35, 1, 1).toString());
						txtDeletes.setText(dStats.extract(41, 1, 1).toString());
						txtSelects.setText(dStats.extract(42, 1, 1).toString());
						txtReadLs.setText(dStats.extract(44, 1, 1).toString());
						txtOpens.setText(dStats.extract(46, 1, 1).toString());
						txtClearfiles.setText(dStats.extract(40, 1, 1).toString());
						txtWriteLocked.setText(dStats.extract(37, 1, 1).toString());
						txtWriteBlocked.setText(dStats.extract(38, 1, 1).toString());
						txtReadUConflict.setText(dStats.extract(39, 1, 1).toString());
						txtReadLConflict.setText(dStats.extract(45, 1, 1).toString());
						txtCompression.setText(dStats.extract(36, 1, 1).toString());				
		
					}
		
				} else {
					// access violation on the file
					UDA_Utilities.reportError(dialogTitle, 
						FileToolError(ec));

					// The counters keep their previous values after this error.
					return;
				}
	
			} else {
				String errMsg = "";
				// unable to get the path to the file
				switch (ec) {
					// Codes 47 and 52 to 56 have messages; 55 and 56 give the same text, and any
					// other code reports an empty message.
					case 47:
						errMsg = FLE_CANTREADPATH + acctName;
						break;
					case 52:
						errMsg = FLE_BADACCOUNT + acctName;
						break;
					case 53:
						errMsg = FLE_CANTOPEN_FILE + acctName + ", " + recID;
						break;
					case 54:
						errMsg = recID + FLE_NOTAFILE + acctName;
						break;
					case 55:
						errMsg = FLE_BADFILEPATH + acctName + ", " + recID;
						break;
					case 56:
						errMsg = FLE_BADFILEPATH + acctName + ", " + recID;
						break;
					default:
						break;
				}

				UDA_Utilities.reportError(dialogTitle, errMsg);
			}
		}

		protected void setButtonStatus() {
			// Both buttons are off for a single item; otherwise Back needs fileNo > 0 and Forward
			// needs fileNo < size - 1. With three items, fileNo 0 enables only Forward and fileNo
			// 2 only Back.
			if (allItems.size() <= 1) {
				btnBack.setEnabled(false);
				btnForward.setEnabled(false);
			} else {
				if (fileNo < allItems.size() - 1)
					btnForward.setEnabled(true);
				else
					btnForward.setEnabled(false);
				if (fileNo > 0)
					btnBack.setEnabled(true);
				else
					btnBack.setEnabled(false);
			}
		}
	}

	/**
	 * Class to implement the Properties top level dialog
	 * 
	 * @see U2A_CommonDialog
	 */ 
	class PropertiesForm extends U2A_CommonDialog {

		private JLabel lbName, lbType, 
			lbSep, lbMod;

		private U2A_TextField txtName, txtType, 
			txtSep, txtMod;

		private JLabel lbSplitLoad, lbMergeLoad, 
			lbCurrentMod, lbBaseMod, lbNextSplit, 
			lbLargeRecSize, lbSelectCount;

		private U2A_TextField txtSplitLoad, txtMergeLoad, 
			txtCurrentMod, txtBaseMod, txtNextSplit, 
			txtLargeRecSize, txtSelectCount;

		private JLabel lbFileVersion, lbSICAData, lbSchema, 
			lbFreeChain, lbPartBlock, lbMkdbStamp, lbReadOnly;

		private U2A_TextField txtFileVersion, txtSICAData, txtSchema,
			txtFreeChain, txtPartBlock, txtMkdbStamp;

		private JCheckBox ckbReadOnly;

		private JLabel lbMapname, lbMapcsum, 
			lbSortname, lbSortcsum;

		private U2A_TextField txtMapname, txtMapcsum, 
			txtSortname, txtSortcsum;

		private JLabel lbTransFileNo, lbCheckpoint, lbInconsistent;

		private U2A_TextField txtTransFileNo, txtCheckpoint;

		private JCheckBox ckbInconsistent;

		private JLabel lbIndexFile;

		private U2A_TextField txtIndexFile;

		private JLabel lbBackupTime, lbClearfileTime, 
			lbBackupType;

		private U2A_TextField txtBackupTime, txtClearfileTime;

		private JRadioButton rbFull, rbWeekly, rbDaily;

		private JLabel lbFileCount;

		private U2A_TextField txtFileCount;

		private JRadioButton rbCount, rbBackup;

		private JCheckBox ckbFileChanged;

		private JLabel lbState, lbID;

		private JRadioButton rbPublication, rbSubscription, rbFailover;

		private U2A_TextField txtID;

		private JButton btnBack, btnForward, 
			btnHelp, btnOK;

		private Vector allItems;
		private int fileNo;

		/**
		 * setupPane builds all six tabs before loadFileProps fills them, in the same order as the
		 * statistics dialog.
		 */
		public PropertiesForm (Frame f, String title, Vector allItems) {
			super(f, title, false);
			Container c = getContentPane();
			c.add(setupPane());
			this.allItems = allItems;
			fileNo = 0;
			loadFileProps();
			setButtonStatus();
		}

		private JPanel setupPane() {

			int gap = 5;

			btnBack = new JButton("Back");
			btnBack.setMnemonic('B');
			btnForward = new JButton("Forward");
			btnForward.setMnemonic('F');
		
			// Back and Forward step through allItems exactly as in the statistics dialog, relying
			// on setButtonStatus for the bounds.
			ActionListener aListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					if (cmd.equals("Back")) {
						fileNo--;
						loadFileProps();
						setButtonStatus();
					} else if (cmd.equals("Forward")) {
						fileNo++;
						loadFileProps();
						setButtonStatus();
					}
				}
			};
	
			btnBack.addActionListener(aListener);
			btnForward.addActionListener(aListener);
	
			JPanel pane = new JPanel(new GridLayout(1, 0, gap, 0));
			pane.add(btnBack);
			pane.add(btnForward);
		
			JPanel pane2 = new JPanel(new GridLayout(1, 0, gap, 0));
			btnHelp = new JButton("Help");
			btnOK = new JButton("OK");
		
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					db.showHelpTopic("View File Properties");
				}
			});
		
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = 0;
				}
			});
			
			pane2.add(btnHelp);
			pane2.add(btnOK);
		
			JPanel panel12 = new JPanel(new BorderLayout());
			panel12.add(pane, BorderLayout.WEST);
			panel12.add(pane2, BorderLayout.EAST);
			panel12.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));

			// Each tab's helper creates the fields that loadFileProps later fills, so every helper
			// must run before the first load.
			JTabbedPane jt = new JTabbedPane();

			jt.addTab("Base Info ", null, getBaseInfoPane(), "Base File Information");
			jt.addTab("Header", null, getHeaderPane(), "Header Information");
			jt.addTab("NLS ", null, getNLSPane(), "National Language Support Information");
			jt.addTab("Trans Logging ", null, getTransPane(), "Transaction Logging Information");
			jt.addTab("Indexes ", null, getIndexPane(), "Index Information");
			jt.addTab("Backup + Repl. ", null, getBackupPane(), "Backup and Replication Information");

			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.setBorder(BorderFactory.
				createEmptyBorder(10, 10, 10, 10));
			completePanel.add(jt, BorderLayout.NORTH);
			completePanel.add(panel12, BorderLayout.SOUTH);
	
			addWindowListener(new WindowAdapter() { 
				public void windowClosing(WindowEvent e) { 
					setVisible(false);
					dialogReturn = -1;
				} 
				public void windowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});

			return completePanel;
		}

		private JPanel getBaseInfoPane() {

			int gap = 5;

			lbName = new JLabel("Name: ");
			lbType = new JLabel("Type: ");
			lbSep = new JLabel("Separation: ");
			lbMod = new JLabel("Modulus: ");
			
			txtName = new U2A_TextField(20);
			txtName.setEditable(false);
			txtType = new U2A_TextField();
			txtType.setEditable(false);
			txtSep = new U2A_TextField();
			txtSep.setEditable(false);
			txtMod = new U2A_TextField();
			txtMod.setEditable(false);
		
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(lbName, BorderLayout.WEST);
			panel.add(txtName, BorderLayout.CENTER);
			JPanel panel3 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel3.add(panel);
		
			JPanel panel4 = new JPanel(new BorderLayout());
			panel4.add(lbType, BorderLayout.WEST);
			panel4.add(txtType, BorderLayout.CENTER);
			JPanel panel5 = new JPanel(new BorderLayout());
			panel5.add(lbSep, BorderLayout.WEST);
			panel5.add(txtSep, BorderLayout.CENTER);
			JPanel panel6 = new JPanel(new BorderLayout());
			panel6.add(lbMod, BorderLayout.WEST);
			panel6.add(txtMod, BorderLayout.CENTER);
			JPanel panel7 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel7.add(panel4);
			panel7.add(panel5);
			panel7.add(panel6);
		
			JPanel panel8 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel8.add(panel3);
			panel8.add(panel7);
			TitledBorder b = new TitledBorder(null, 
				"File Information", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder eb = new EmptyBorder(0, gap, gap, gap);
			panel8.setBorder(new CompoundBorder(b, eb));
		
			lbSplitLoad = new JLabel("Split Load: ");
			lbMergeLoad = new JLabel("Merge Load: ");
			lbCurrentMod = new JLabel("Current Mod: ");
			lbBaseMod = new JLabel("Base Mod: ");
			lbNextSplit = new JLabel("Next Split: ");
			lbLargeRecSize = new JLabel("Large Rec Size: ");
			lbSelectCount = new JLabel("Select Count: ");
		
			txtSplitLoad = new U2A_TextField();
			txtSplitLoad.setEditable(false);
			txtMergeLoad = new U2A_TextField();
			txtMergeLoad.setEditable(false);
			txtCurrentMod = new U2A_TextField();
			txtCurrentMod.setEditable(false);
			txtBaseMod = new U2A_TextField();
			txtBaseMod.setEditable(false);
			txtNextSplit = new U2A_TextField();
			txtNextSplit.setEditable(false);
			txtLargeRecSize = new U2A_TextField();
			txtLargeRecSize.setEditable(false);
			txtSelectCount = new U2A_TextField();
			txtSelectCount.setEditable(false);
		
			JPanel panel9 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel9.add(lbSplitLoad);
			panel9.add(lbMergeLoad);
			panel9.add(lbCurrentMod);
			panel9.add(lbBaseMod);
			JPanel panel10 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel10.add(txtSplitLoad);
			panel10.add(txtMergeLoad);
			panel10.add(txtCurrentMod);
			panel10.add(txtBaseMod);
		
			JPanel panel11 = new JPanel(new BorderLayout());
			panel11.add(panel9, BorderLayout.WEST);
			panel11.add(panel10, BorderLayout.CENTER);
		
			JPanel panel12 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel12.add(lbNextSplit);
			panel12.add(lbLargeRecSize);
			panel12.add(lbSelectCount);
			panel12.add(new JLabel());
			
			JPanel panel13 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel13.add(txtNextSplit);
			panel13.add(txtLargeRecSize);
			panel13.add(txtSelectCount);
			panel13.add(new JLabel());
		
			JPanel panel14 = new JPanel(new BorderLayout());
			panel14.add(panel12, BorderLayout.WEST);
			panel14.add(panel13, BorderLayout.CENTER);
		
			JPanel psSettings = new JPanel(new GridLayout(1, 0, gap + gap, 0));
			psSettings.add(panel11);
			psSettings.add(panel14);
			b = new TitledBorder(null, 
				"Dynamic File Settings", TitledBorder.LEFT, TitledBorder.TOP);
			psSettings.setBorder(new CompoundBorder(b, eb));

			JPanel allItems = new JPanel(new BorderLayout());
			allItems.add(panel8, BorderLayout.NORTH);
			allItems.add(psSettings, BorderLayout.SOUTH);

			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.add(allItems, BorderLayout.NORTH);
	
			return completePanel;
		}

		private JPanel getHeaderPane() {

			int gap = 5;

			lbFileVersion = new JLabel("File Version: ");
			lbSICAData = new JLabel("SICA Data: ");
			lbSchema = new JLabel("Schema: ");
			lbFreeChain = new JLabel("Free Chain: ");
			lbPartBlock = new JLabel("Part Block: ");
			lbMkdbStamp = new JLabel("mkdbstamp: ");
			lbReadOnly = new JLabel("Read Only: ");
		
			txtFileVersion = new U2A_TextField();
			txtFileVersion.setEditable(false);
			txtSICAData = new U2A_TextField();
			txtSICAData.setEditable(false);
			txtSchema = new U2A_TextField();
			txtSchema.setEditable(false);
			txtFreeChain = new U2A_TextField();
			txtFreeChain.setEditable(false);
			txtPartBlock = new U2A_TextField();
			txtPartBlock.setEditable(false);
			txtMkdbStamp = new U2A_TextField();
			txtMkdbStamp.setEditable(false);
			// The read-only box is a plain check box, filled from field 11 in loadFileProps.
			ckbReadOnly = new JCheckBox();
		
			JPanel panel = new JPanel(new GridLayout(0, 1, 0, gap));
			panel.add(lbFileVersion);
			panel.add(lbSICAData);
			panel.add(lbSchema);
			panel.add(lbFreeChain);
			panel.add(lbPartBlock);
			panel.add(lbMkdbStamp);
			panel.add(lbReadOnly);
		
			JPanel panel2 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel2.add(txtFileVersion);
			panel2.add(txtSICAData);
			panel2.add(txtSchema);
			panel2.add(txtFreeChain);
			panel2.add(txtPartBlock);
			panel2.add(txtMkdbStamp);
			panel2.add(ckbReadOnly);
		
			JPanel panel3 = new JPanel(new BorderLayout());
			panel3.add(panel, BorderLayout.WEST);
			panel3.add(panel2, BorderLayout.CENTER);

			TitledBorder b = new TitledBorder(null, 
				"File Header", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder eb = new EmptyBorder(0, gap, gap, gap);
			panel3.setBorder(new CompoundBorder(b, eb));
		
			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.add(panel3, BorderLayout.NORTH);

			return completePanel;
		}

		private JPanel getNLSPane() {

			int gap = 5;

			lbMapname = new JLabel("Map Name: ");
			lbMapcsum = new JLabel("Map CkSum: ");
			lbSortname = new JLabel("Sort Name: ");
			lbSortcsum = new JLabel("Sort CkSum: ");
		
			txtMapname = new U2A_TextField();
			txtMapname.setEditable(false);
			txtMapcsum = new U2A_TextField();
			txtMapcsum.setEditable(false);
			txtSortname = new U2A_TextField();
			txtSortname.setEditable(false);
			txtSortcsum = new U2A_TextField();
			txtSortcsum.setEditable(false);
		
			JPanel panel = new JPanel(new GridLayout(0, 1, 0, gap));
			panel.add(lbMapname);
			panel.add(lbMapcsum);
			panel.add(lbSortname);
			panel.add(lbSortcsum);
		
			JPanel panel2 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel2.add(txtMapname);
			panel2.add(txtMapcsum);
			panel2.add(txtSortname);
			panel2.add(txtSortcsum);
		
			JPanel panel3 = new JPanel(new BorderLayout());
			panel3.add(panel, BorderLayout.WEST);
			panel3.add(panel2, BorderLayout.CENTER);

			TitledBorder b = new TitledBorder(null, 
				"National Language Support", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder eb = new EmptyBorder(0, gap, gap, gap);
			panel3.setBorder(new CompoundBorder(b, eb));
		
			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.add(panel3, BorderLayout.NORTH);

			return completePanel;
		}

		private JPanel getTransPane() {

			int gap = 5;

			lbTransFileNo = new JLabel("File Number: ");
			lbInconsistent = new JLabel("  Inconsistent: ");
			lbCheckpoint = new JLabel("Last Checkpoint Log: ");
		
			txtTransFileNo = new U2A_TextField();
			txtTransFileNo.setEditable(false);
			txtCheckpoint = new U2A_TextField();
			txtCheckpoint.setEditable(false);
			ckbInconsistent = new JCheckBox();
		
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(lbInconsistent, BorderLayout.WEST);
			panel.add(ckbInconsistent, BorderLayout.EAST);
			JPanel panel2 = new JPanel(new BorderLayout());
			panel2.add(txtTransFileNo, BorderLayout.CENTER);
			panel2.add(panel, BorderLayout.EAST);
			
			JPanel t1 = new JPanel(new GridLayout(0, 1, 0, gap));
			t1.add(lbTransFileNo);
			t1.add(lbCheckpoint);
	
			JPanel t2 = new JPanel(new GridLayout(0, 1, 0, gap));
			t2.add(panel2);
			t2.add(txtCheckpoint);
			
			JPanel t3 = new JPanel(new BorderLayout());
			t3.add(t1, BorderLayout.WEST);
			t3.add(t2, BorderLayout.CENTER);
			
			TitledBorder b = new TitledBorder(null, 
				"Transaction Logging", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder eb = new EmptyBorder(0, gap, gap, gap);
			t3.setBorder(new CompoundBorder(b, eb));

			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.add(t3, BorderLayout.NORTH);

			return completePanel;
		}

		private JPanel getIndexPane() {

			int gap = 5;

			lbIndexFile = new JLabel("Index File: ");
			txtIndexFile = new U2A_TextField();
			txtIndexFile.setEditable(false);

			JPanel p1 = new JPanel(new BorderLayout());
			p1.add(lbIndexFile, BorderLayout.WEST);
			p1.add(txtIndexFile, BorderLayout.CENTER);
			
			TitledBorder b = new TitledBorder(null, 
				"Indexes", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder eb = new EmptyBorder(0, gap, gap, gap);
			p1.setBorder(new CompoundBorder(b, eb));

			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.add(p1, BorderLayout.NORTH);
		
			return completePanel;
		}

		private JPanel getBackupPane() {

			int gap = 5;

			lbBackupTime = new JLabel("Backup Time: ");
			lbClearfileTime = new JLabel("Clearfile Time: ");
			lbBackupType = new JLabel("Backup Type: ");
		
			txtBackupTime = new U2A_TextField();
			txtBackupTime.setEditable(false);
			txtClearfileTime = new U2A_TextField();
			txtClearfileTime.setEditable(false);
			rbFull = new JRadioButton("Full");
			rbWeekly = new JRadioButton("Weekly");
			rbDaily = new JRadioButton("Daily");
		
			JPanel panel7 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel7.add(rbFull);
			panel7.add(rbWeekly);
			panel7.add(rbDaily);
			// Within a ButtonGroup, selecting one button clears the others. If loadFileProps finds
			// several of values 1 to 3 of field 10 nonzero, the last one applied stays selected;
			// for example, 0, 1, 0 leaves Weekly.
			ButtonGroup bGroup = new ButtonGroup();
			bGroup.add(rbFull);
			bGroup.add(rbWeekly);
			bGroup.add(rbDaily);
		
			JPanel panel8 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel8.add(lbBackupTime);
			panel8.add(lbClearfileTime);
			panel8.add(lbBackupType);
			
			JPanel panel9 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel9.add(txtBackupTime);
			panel9.add(txtClearfileTime);
			panel9.add(panel7);
			
			JPanel panel10 = new JPanel(new BorderLayout());
			panel10.add(panel8, BorderLayout.WEST);
			panel10.add(panel9, BorderLayout.CENTER);
			
			lbFileCount = new JLabel("File Count: ");
			txtFileCount = new U2A_TextField();
			txtFileCount.setEditable(false);
		
			rbCount = new JRadioButton("Count");
			rbBackup = new JRadioButton("Backup/Restore");
			ckbFileChanged = new JCheckBox("File Changed");
		
			JPanel panel11 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel11.add(rbCount);
			panel11.add(rbBackup);
			panel11.add(ckbFileChanged);
			// File Changed is left out of this group, so it can be checked together with Count or
			// Backup/Restore.
			ButtonGroup bGroup2 = new ButtonGroup();
			bGroup2.add(rbCount);
			bGroup2.add(rbBackup);
		
			JPanel panel12 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel12.add(lbFileCount);
			panel12.add(new JLabel());
		
			JPanel panel13 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel13.add(txtFileCount);
			panel13.add(panel11);
		
			JPanel panel14 = new JPanel(new BorderLayout());
			panel14.add(panel12, BorderLayout.WEST);
			panel14.add(panel13, BorderLayout.CENTER);
		
			TitledBorder b = new TitledBorder(null, 
				"Count Info", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder eb = new EmptyBorder(0, gap, gap, gap);
			panel14.setBorder(new CompoundBorder(b, eb));
		
			JPanel panel15 = new JPanel(new BorderLayout());
			panel15.add(panel10, BorderLayout.NORTH);
			panel15.add(panel14, BorderLayout.SOUTH);
			
			b = new TitledBorder(null, 
				"UVBackup", TitledBorder.LEFT, TitledBorder.TOP);
			panel15.setBorder(new CompoundBorder(b, eb));
		
			lbState = new JLabel("State: ");
			lbID = new JLabel("ID: ");
			rbPublication = new JRadioButton("Publication");
			rbSubscription = new JRadioButton("Subscription");
			rbFailover = new JRadioButton("Failed Over");
			txtID = new U2A_TextField();
			txtID.setEditable(false);
		
			JPanel panel16 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel16.add(rbPublication);
			panel16.add(rbSubscription);
			panel16.add(rbFailover);
			// The three replication states are exclusive, matching the single value read from
			// field 19.
			ButtonGroup bGroup3 = new ButtonGroup();
			bGroup3.add(rbPublication);
			bGroup3.add(rbSubscription);
			bGroup3.add(rbFailover);
		
			JPanel panel17 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel17.add(lbState);
			panel17.add(lbID);
			JPanel panel18 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel18.add(panel16);
			panel18.add(txtID);
		
			JPanel panel19 = new JPanel(new BorderLayout());
			panel19.add(panel17, BorderLayout.WEST);
			panel19.add(panel18, BorderLayout.CENTER);
			
			b = new TitledBorder(null, 
				"Replication", TitledBorder.LEFT, TitledBorder.TOP);
			panel19.setBorder(new CompoundBorder(b, eb));

			JPanel repl = new JPanel(new BorderLayout());
			repl.add(panel15, BorderLayout.NORTH);
			repl.add(panel19, BorderLayout.SOUTH);

			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.add(repl, BorderLayout.NORTH);
		
			return completePanel;
		}

		private void loadFileProps() {

			boolean isDict;
			String recID, dictID, acctName;
			U2A_File f;
			U2A_MDFile mdFile;
			
			// Resolves the account, dictionary ID and record ID exactly as
			// StatisticsForm.loadFileStats does, including the dictionary flag.
			Object obj = allItems.elementAt(fileNo);
			
			if (obj instanceof U2A_MDFile) {
				mdFile = (U2A_MDFile)obj;
			
				dictID = mdFile.name;
				isDict = (DataDict == DICT);
				acctName = mdFile.account.name;
				recID = mdFile.name;
			} else {
				f = (U2A_File)obj;
			
				if (f.account instanceof U2A_MDFile) {
					mdFile = (U2A_MDFile)f.account;
					
					dictID = mdFile.name;
					isDict = (DataDict == DICT);
					acctName = mdFile.account.name;
				} else {
					dictID = f.name;
					isDict = true;
					acctName = f.account.name;
				}
				recID = f.name;
			}

			StringBuffer sbOut = new StringBuffer();
			int ec = db.operateGeneric(7,
					acctName + db.marks[2] +
					(isDict ? 1 : 0) +
					db.marks[1] +
					dictID,
					sbOut);
			if (ec == 0 && sbOut.length() > 0) {

				U2A_DynArray d = new U2A_DynArray(db, sbOut.toString());
			
				// If the selected file is a data file, then
				// change to the actual target file id to make sure
				// the recid is valid:
				String newRecID, newDictID;

				// A regular file viewed as data takes its dictionary ID from value 2 of the
				// operation 7 reply.
				if (isDict && DataDict != DICT) {
					// Overwrite the dictionary ID:
					newDictID = d.extract(1, 2, 0).toString();
				} else
					newDictID = recID;
					
				newRecID = d.extract(1, 1, 0).toString();

				sbOut.delete(0, sbOut.length());

				ec = db.operateGeneric(214,
					newDictID +
					db.marks[1] +
					newRecID,
					sbOut);

				if (ec == 0) {
					U2A_DynArray dStats = new U2A_DynArray(db, sbOut.toString());
					
					// Fields 4, 2 and 3 give type, modulus and separation, as in the statistics
					// dialog.
					txtName.setText(recID);
					txtType.setText(dStats.extract(4, 1, 1).toString());
					txtMod.setText(dStats.extract(2, 1, 1).toString());
					txtSep.setText(dStats.extract(3, 1, 1).toString());
		
					// The header tab reads fields 1, 20, 27, 5, 11 and 24.
					txtFileVersion.setText(dStats.extract(1, 1, 1).toString());
					txtSICAData.setText(dStats.extract(20, 1, 1).toString());
					txtSchema.setText(dStats.extract(27, 1, 1).toString());
					txtFreeChain.setText(dStats.extract(5, 1, 1).toString());
					txtMkdbStamp.setText(dStats.extract(11, 1, 1).toString());
					txtPartBlock.setText(dStats.extract(24, 1, 1).toString());
		
					try { if (Integer.parseInt(dStats.extract(11, 1, 1).toString()) == 1)
						ckbReadOnly.setSelected(true);
					else
						ckbReadOnly.setSelected(false);
					} catch (Exception e) {}
		
					txtBackupTime.setText(dStats.extract(8, 1, 1).toString());
					txtClearfileTime.setText(dStats.extract(7, 1, 1).toString());
					txtFileCount.setText(dStats.extract(9, 1, 1).toString());
		
					// Values 1 to 6 of field 10 are separate flags: nonzero selects the matching
					// button and zero deselects it; text that will not parse leaves that button
					// unchanged.
					try { if (Integer.parseInt(dStats.extract(10, 1, 1).toString()) != 0)
						rbFull.setSelected(true);
					else
						rbFull.setSelected(false);
					} catch (Exception e) {}

					try { if (Integer.parseInt(dStats.extract(10, 1, 2).toString()) != 0)
						rbWeekly.setSelected(true);
					else
						rbWeekly.setSelected(false);
					} catch (Exception e) {}

					try { if (Integer.parseInt(dStats.extract(10, 1, 3).toString()) != 0)
						rbDaily.setSelected(true);
					else
						rbDaily.setSelected(false);
					} catch (Exception e) {}

					try { if (Integer.parseInt(dStats.extract(10, 1, 4).toString()) != 0)
						rbCount.setSelected(true);
					else
						rbCount.setSelected(false);
					} catch (Exception e) {}

					try { if (Integer.parseInt(dStats.extract(10, 1, 5).toString()) != 0)
						rbBackup.setSelected(true);
					else
						rbBackup.setSelected(false);
					} catch (Exception e) {}

					try { if (Integer.parseInt(dStats.extract(10, 1, 6).toString()) != 0)
						ckbFileChanged.setSelected(true);
					else
						ckbFileChanged.setSelected(false);
					} catch (Exception e) {}

					// Field 19 gives the replication state: 0 disables the section, and 1, 2 and 4
					// select publication, subscription and failed over. Any other nonzero value
					// enables the section without changing the selected state.
					int replication = 0;
					try { replication = Integer.parseInt(dStats.extract(19, 1, 1).toString());
					} catch (Exception e) {}
		
					if (replication == 0) {
						lbState.setEnabled(false);
						lbID.setEnabled(false);
						rbPublication.setEnabled(false);
						rbSubscription.setEnabled(false);
						rbFailover.setEnabled(false);
					} else {
						lbState.setEnabled(true);
						lbID.setEnabled(true);
						rbPublication.setEnabled(true);
						rbSubscription.setEnabled(true);
						rbFailover.setEnabled(true);
		
						if (replication == 1)
							rbPublication.setSelected(true);
						else if (replication == 2)
							rbSubscription.setSelected(true);
						else if (replication == 4)
							rbFailover.setSelected(true);
		
						txtID.setText(dStats.extract(12, 1, 1).toString());
					}
		
					// NLS names come from fields 14 and 16 and their checksums from fields 13 and
					// 15.
					txtMapname.setText(dStats.extract(14, 1, 1).toString());
					txtMapcsum.setText(dStats.extract(13, 1, 1).toString());
					txtSortname.setText(dStats.extract(16, 1, 1).toString());
					txtSortcsum.setText(dStats.extract(15, 1, 1).toString());
		
					// Transaction logging uses fields 17 and 23, and field 22 nonzero marks the
					// file as inconsistent.
					txtTransFileNo.setText(dStats.extract(17, 1, 1).toString());
					txtCheckpoint.setText(dStats.extract(23, 1, 1).toString());
		
					try { if (Integer.parseInt(dStats.extract(22, 1, 1).toString()) != 0)
						ckbInconsistent.setSelected(true);
					else
						ckbInconsistent.setSelected(false);
					} catch (Exception e) {}

					// Field 28 fills the index file name.
					txtIndexFile.setText(dStats.extract(28, 1, 1).toString());
		
					// Field 47 equal to 1 enables the dynamic file settings, the reverse of its
					// effect in the statistics dialog; text that will not parse counts as 0.
					int readStats = 0;
					try { readStats = Integer.parseInt(dStats.extract(47, 1, 1).toString());
					} catch (Exception e) {}
		
					if (readStats == 1) {
						lbSplitLoad.setEnabled(true);
						lbMergeLoad.setEnabled(true);
						lbCurrentMod.setEnabled(true);
						lbBaseMod.setEnabled(true);
						lbNextSplit.setEnabled(true);
						lbLargeRecSize.setEnabled(true);
						lbSelectCount.setEnabled(true);
		
						// Split and merge loads get a percent sign, so a field value of 80 shows
						// as 80%.
						txtSplitLoad.setText(dStats.extract(49, 1, 1).toString() + "%");
						txtMergeLoad.setText(dStats.extract(50, 1, 1).toString() + "%");
						txtCurrentMod.setText(dStats.extract(51, 1, 1).toString());
						txtBaseMod.setText(dStats.extract(52, 1, 1).toString());
						txtNextSplit.setText(dStats.extract(56, 1, 1).toString());
						txtLargeRecSize.setText(dStats.extract(53, 1, 1).toString());
						txtSelectCount.setText(dStats.extract(55, 1, 1).toString());				
		
					} else {
		
						lbSplitLoad.setEnabled(false);
						lbMergeLoad.setEnabled(false);
						lbCurrentMod.setEnabled(false);
						lbBaseMod.setEnabled(false);
						lbNextSplit.setEnabled(false);
						lbLargeRecSize.setEnabled(false);
						lbSelectCount.setEnabled(false);
						
						// When the settings do not apply, the fields are blanked so that values
						// from the previous item do not remain.
						txtSplitLoad.setText("");
						txtMergeLoad.setText("");
						txtCurrentMod.setText("");
						txtBaseMod.setText("");
						txtNextSplit.setText("");
						txtLargeRecSize.setText("");
						txtSelectCount.setText("");				
		
					}
		
		
				} else {
					// access violation on the file
					UDA_Utilities.reportError(dialogTitle, 
						FileToolError(ec));

					return;
				}
	
			} else {
				String errMsg = "";
				// unable to get the path to the file
				switch (ec) {
					case 47:
						errMsg = FLE_CANTREADPATH + acctName;
						break;
					case 52:
						errMsg = FLE_BADACCOUNT + acctName;
						break;
					case 53:
						errMsg = FLE_CANTOPEN_FILE + acctName + ", " + recID;
						break;
					case 54:
						errMsg = recID + FLE_NOTAFILE + acctName;
						break;
					case 55:
						errMsg = FLE_BADFILEPATH + acctName + ", " + recID;
						break;
					case 56:
						errMsg = FLE_BADFILEPATH + acctName + ", " + recID;
						break;
					default:
						break;
				}

				UDA_Utilities.reportError(dialogTitle, errMsg);
			}
		}

		/**
		 * Same bounds rules as the statistics dialog: a single item disables both buttons,
		 * otherwise each end disables one button.
		 */
		protected void setButtonStatus() {
			if (allItems.size() <= 1) {
				btnBack.setEnabled(false);
				btnForward.setEnabled(false);
			} else {
				if (fileNo < allItems.size() - 1)
					btnForward.setEnabled(true);
				else
					btnForward.setEnabled(false);
				if (fileNo > 0)
					btnBack.setEnabled(true);
				else
					btnBack.setEnabled(false);
			}				
		}
	}

	/**
	* FileStat class is a data class. This class when loading a tables
	* display for the diagnostics form and this holds the information about
	* a single line of the display.
	*/
	class FileStat extends UDA_AbsData {
		
		/**
		 * Keeps the file itself so that run() can resolve its IDs without going back to the list.
		 */
		public U2A_File afile;
		public String acct;
		public String name;
		public String status;
		public String errors;
		public String action;
		/**
		 * Holds the error details written to column 0; elementAt never returns it, so the visible
		 * Account column is unaffected.
		 */
		public String errmsg;

		/**
		 * errmsg stays null until a run writes column 0, and showDialogErrors uses that to ignore
		 * rows that have not been run.
		 */
		FileStat(U2A_File afile, String acct, String name) {
			this.afile = afile;
			this.acct = acct;
			this.name = name;
			this.status = "";
			this.errors = "";
			this.action = "";
		}
		
		/**
		 * Columns 0 to 4 match DiagnosicsForm's titles: account, file, status, errors, action; any
		 * other column gives null.
		 */
		public Object elementAt(int col) {
			switch(col) {
				case 0 :
					return acct;
				case 1 :
					return name;
				case 2 :
					return status;
				case 3 :
					return errors;
				case 4 :
					return action;
			}
			return null;
		}

		/**
		 * Writing column 0 stores error details, not the account; column 1 and other columns are
		 * ignored, so the file name cannot be changed.
		 */
		public void setElementAt(int col, Object value){
			switch(col) {
				case 0 :
					errmsg = (String)value;
					break;
				case 2 :
					status = (String)value;
					break;
				case 3 :
					errors = (String)value;
					break;
				case 4 :
					action = (String)value;
					break;
			}
		}
	}

	/**
	* ErrorStat class is a data class. This class used to load up a tables
	* display for the error details form, and this holds the information about a
	* single line of the display.
	*/
	class ErrorStat extends UDA_AbsData {
	
		public String type;
		public String desc;
		public String group;
		public String record;

		ErrorStat(String type, String desc, String group, String record) {
			this.type = type;
			this.desc = desc;
			this.group = group;
			this.record = record;
		}
		/**
		 * Columns 0 to 3 match ErrorDetailForm's titles: severity, description, group and record.
		 */
		public Object elementAt(int col){
			switch(col) {
				case 0 :
					return type;
				case 1 :
					return desc;
				case 2:
					return group;
				case 3:
					return record;
			}
			return null;
		}

		/**
		 * Rows are read-only; writes are ignored.
		 */
		public void setElementAt(int col, Object value){}
	}

	/**
	 * Class to implement the error details dialog
	 * 
	 * @see U2A_CommonDialog
	 */ 
	class ErrorDetailForm extends U2A_CommonDialog {

		private JLabel lbAccount, lbName;

		private U2A_TextField txtAccount, txtName;

		private UDA_TablePanel tblErrs;
		private JButton btnHelp, btnOK;

		private String tblTitles[] = { FLT_TYPE, FLT_PROBLEM, FLT_GROUP, FLT_RECORDBLK};
		private int tblWidths[] = {5, 28, 7, 8};

		/**
		 * The row passed in must have a non-null errmsg, which showDialogErrors checks before
		 * opening the dialog.
		 */
		public ErrorDetailForm(Frame f, String title, FileStat fs) {
			super(f, title, false);
			Container c = getContentPane();
			c.add(setupPane());
			loadErrors(fs);
		}

		private JPanel setupPane() {

			int gap = 5;

			lbAccount = new JLabel("Account: ");
			lbName = new JLabel("Name: ");
		
			txtAccount = new U2A_TextField();
			txtAccount.setEditable(false);
			txtName = new U2A_TextField();
			txtName.setEditable(false);
		
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(lbAccount, BorderLayout.WEST);
			panel.add(txtAccount, BorderLayout.CENTER);
			JPanel panel2 = new JPanel(new BorderLayout());
			panel2.add(lbName, BorderLayout.WEST);
			panel2.add(txtName, BorderLayout.CENTER);
		
			JPanel panel3 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel3.add(panel);
			panel3.add(panel2);
			panel3.setBorder(BorderFactory.createEmptyBorder(0, 0, gap, 0));
		
			// The table starts empty and is filled by loadErrors.
			tblErrs = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblErrs.setPreferredSize(new Dimension(450, 250));
		
			btnHelp = new JButton("Help");
		
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});

			btnOK = new JButton("OK");
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = 0;
				}
			});
		
			JPanel panel4 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel4.add(btnOK);
		
			JPanel panel5 = new JPanel(new BorderLayout());
			panel5.add(panel4, BorderLayout.EAST);
			panel5.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));

			JPanel panel6 = new JPanel(new BorderLayout());
			panel6.add(panel3, BorderLayout.NORTH);
			panel6.add(tblErrs, BorderLayout.CENTER);

			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.setBorder(BorderFactory.
				createEmptyBorder(gap * 2, gap * 2, gap * 2, gap * 2));
			completePanel.add(panel6, BorderLayout.NORTH);
			completePanel.add(panel5, BorderLayout.SOUTH);
	
			addWindowListener(new WindowAdapter() { 
				public void windowClosing(WindowEvent e) { 
					setVisible(false);
					dialogReturn = -1;
				} 
				public void windowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});
		
			return completePanel;
		}
		
		private void loadErrors(FileStat fs) {
			txtAccount.setText(fs.acct);
			txtName.setText(fs.name);
			
			Vector col = new Vector();

			// fs.errmsg is parsed as a dynamic array; entry i is read as field 1, value i, with
			// the details in its subvalues.
			U2A_DynArray dStats = new U2A_DynArray(db, fs.errmsg);
			String nFatal = "";
			
			// Extract each failure message
			for (int i = 1; i <= dStats.dcount(db.marks[2]); i++) {

				// Subvalue 4 carries the severity; an empty value marks an entry with no error and
				// is skipped.
				nFatal = dStats.extract(1, i, 4).toString();

				if (nFatal.length() <= 0)
					continue;

				int iFatal = 0;
				try { iFatal = Integer.parseInt(nFatal);
				} catch (Exception e) {}

				// 1 means non fatal, 2 fatal, and any other number, including text that will not
				// parse, is shown as fixed; for example, "3" gives Fixed.
				if (iFatal == 1)
					nFatal = FLT_NONFATAL;
				else if (iFatal == 2)
					nFatal = FLT_FATAL;
				else
					nFatal = FLT_FIXED;

				// Subvalues 1, 5 and 6 give the description, group number and record block.
				col.addElement(new ErrorStat(nFatal,
					dStats.extract(1, i, 1).toString(),
					dStats.extract(1, i, 5).toString(),
					dStats.extract(1, i, 6).toString()));
			}
		
			// The table is replaced in one step with the collected rows.
			tblErrs.resetData(col);
		}
	}

	/**
	 * Class to implement the diagnostics and repair run dialog
	 * 
	 * @see U2A_CommonDialog
	 */ 
	class DiagnosicsForm extends U2A_CommonDialog implements Runnable {

		private JLabel lbAccount, lbName, lbStage;

		private U2A_TextField txtAccount, txtName, txtStage;

		private UDA_TablePanel tblFiles;
		private JButton btnHelp, btnClose, btnStart;

		/**
		 * Five columns in the order FileStat.elementAt serves them; status and errors are updated
		 * by run().
		 */
		private String tblTitles[] = {FLT_ACCOUNT, FLT_FILE, FLT_STATUS, FLT_ERRORS, FLT_ACTION};
		private int tblWidths[] = {8, 10, 8, 5, 15};

		/**
		 * Selection passed in by the panel; MD file entries are dropped by loadFiles.
		 */
		private Vector allItems;
		
		/**
		 * Chooses whether run() adds the repair operation after the diagnostic stages.
		 */
		private boolean isRepair;

		// diag settings set from the diag setup dialog
		private String settings;
		
		/**
		 * settings stays null until the setup dialog's OK stores a value; run() only starts after
		 * that happens.
		 */
		public DiagnosicsForm (Frame f, String title, Vector allItems, boolean fix) {
			super(f, title, false);
			this.allItems = allItems;
			isRepair = fix;
			Container c = getContentPane();
			c.add(setupPane());
			// The table is filled once here, and every run, including a rerun, overwrites the same
			// rows.
			loadFiles();
			setButtonStatus();
		}

		private JPanel setupPane() {

			int gap = 5;

			lbAccount = new JLabel("Account: ");
			lbName = new JLabel("Name: ");
			lbStage = new JLabel("Stage: ");
		
			txtAccount = new U2A_TextField();
			txtAccount.setEditable(false);
			txtName = new U2A_TextField(20);
			txtName.setEditable(false);
			txtStage = new U2A_TextField();
			txtStage.setEditable(false);
		
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(lbName, BorderLayout.WEST);
			panel.add(txtName, BorderLayout.CENTER);
			JPanel panel2 = new JPanel(new GridLayout(1, 0, gap, 0));
			panel2.add(txtAccount);
			panel2.add(panel);
		
			JPanel panel3 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel3.add(lbAccount);
			panel3.add(lbStage);
		
			JPanel panel4 = new JPanel(new GridLayout(0, 1, 0, gap));
			panel4.add(panel2);
			panel4.add(txtStage);
		
			JPanel panel5 = new JPanel(new BorderLayout());
			panel5.add(panel3, BorderLayout.WEST);
			panel5.add(panel4, BorderLayout.CENTER);
			panel5.setBorder(BorderFactory.createEmptyBorder(0, 0, gap, 0));
		
			tblFiles = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblFiles.addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						ListSelectionModel lsm =
							(ListSelectionModel)e.getSource();
						int firstIndex = lsm.getMinSelectionIndex();
					}
				}
			);

			// A double click on any cell opens the error details of the selected row.
			tblFiles.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						int r = tblFiles.getTable().rowAtPoint(e.getPoint());
						int c = tblFiles.getTable().columnAtPoint(e.getPoint());
						if (r != -1 && c != -1)
							showDialogErrors();
					}
				}
			});
			// Single selection makes getSelectedData return exactly one row.
			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblFiles.setPreferredSize(new Dimension(450, 250));
		
			JPanel panel6 = new JPanel(new GridLayout(1, 0, gap, 0));
			btnHelp = new JButton("Help");
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					db.showHelpTopic("Running File Diagnostics");
					}
			});
			btnClose = new JButton("Close");
		
			// Close disposes the dialog while a run thread may still be going.
			btnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dialogReturn = -1;
					dispose();
				}
			});

			btnStart = new JButton("Start");
		
			// Start opens the setup dialog and launches the run only if it is confirmed.
			btnStart.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					do_Start();
				}
			});
			panel6.add(btnHelp);
			panel6.add(btnClose);
			panel6.add(btnStart);
		
			panel6.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
		
			JPanel panel7 = new JPanel(new BorderLayout());
			panel7.add(panel6, BorderLayout.EAST);

			JPanel panel8 = new JPanel(new BorderLayout());
			panel8.add(panel5, BorderLayout.NORTH);
			panel8.add(tblFiles, BorderLayout.CENTER);
		
			JPanel completePanel = new JPanel(new BorderLayout());
			completePanel.setBorder(BorderFactory.
				createEmptyBorder(gap * 2, gap * 2, gap * 2, gap * 2));
			completePanel.add(panel8, BorderLayout.NORTH);
			completePanel.add(panel7, BorderLayout.SOUTH);
	
			addWindowListener(new WindowAdapter() { 
				public void windowClosing(WindowEvent e) { 
					setVisible(false);
					dialogReturn = -1;
				} 
				public void windowOpened(WindowEvent e) {
					btnStart.requestFocus();
				}
			});
		
			return completePanel;
		}

		private void loadFiles() {
			// load the entries into the list
			Vector col = new Vector();

			for (int i = 0; i < allItems.size(); i++) {

				// MD files themselves are not diagnosed; only real files get rows, so a selection
				// of MD files alone gives an empty table.
				if (allItems.elementAt(i) instanceof U2A_MDFile)
					continue;

				U2A_File f = (U2A_File)allItems.elementAt(i);
				String acct;
				
				// The account column shows the real account, which for a file inside an MD file is
				// the MD file's parent.
				if (f.account instanceof U2A_MDFile)
					acct = ((U2A_MDFile)f.account).account.name;
				else
					acct = f.account.name;

				col.addElement(new FileStat(f, acct, f.name));
			}
			
			tblFiles.resetData(col);
		}

		private void do_Start() {

			String title;
			
			if (isRepair)
				title = "Repair Setup - ";
			else
				title = "Diagnostics Setup - ";

			// The setup dialog is built with true as its third argument, unlike the other dialogs
			// here.
			DiagSetupForm diagSetup = new DiagSetupForm(UDA_Utilities.mainFrame,
					title + db.toStringWithoutVersion(), isRepair);
			diagSetup.pack();

			diagSetup.setLocationRelativeTo(UDA_Utilities.mainFrame);
			// The code reads the result right after this call returns, so it relies on the setup
			// dialog staying open until the user closes it.
			diagSetup.setVisible(true);

			// check the return status
			if (diagSetup.getValue() == 0) {
				// user hit ok continue

				btnStart.setEnabled(false);
				// The worker thread runs this form's run(); Start stays disabled until the run
				// re-enables it at the end.
				Thread aThread = new Thread(this);
				aThread.start();

				// Only the label changes; a rerun goes through the setup dialog again.
				btnStart.setText("Rerun");
			}
		}

		public void run() {

			// errCount is reset for each file after operation 7 succeeds.
			int ec = 0, errCount=0;
			String str, str2, dictID, recID, acctName, newDictID, newRecID;
			FileStat fStat;
			boolean isDict;
			U2A_File f;
			U2A_MDFile mdFile;
			U2A_DynArray dStats, d;
			StringBuffer sbOut;

			// Rows are visited in order until getData returns null, past the last row.
			for (int fileNo = 0; (fStat=(FileStat)tblFiles.getData(fileNo)) != null; fileNo++) {
				// Column 2 is the status; it is set to running before any server call for this
				// row.
				tblFiles.setValueAt(FLT_RUNNING, fileNo, 2);

				f = fStat.afile;

				// IDs are resolved the same way as in the properties and statistics dialogs, with
				// the flag always 1 for regular files.
				if (f.account instanceof U2A_MDFile) {
					mdFile = (U2A_MDFile)f.account;
					
					dictID = mdFile.name;
					isDict = (DataDict == DICT);
					acctName = mdFile.account.name;
				} else {
					dictID = f.name;
					isDict = true;
					acctName = f.account.name;
				}
				recID = f.name;

				// A new buffer for each file keeps replies from different files apart.
				sbOut = new StringBuffer();

				// load up the displays from the file stats info

				ec = db.operateGeneric(7,
						acctName + db.marks[2] +
						(isDict ? 1 : 0) +
						db.marks[1] +
						dictID,
						sbOut);

				// Any failure of operation 7, or an empty reply, goes to the else branch below,
				// which reports the access error.
				if (ec == 0 && sbOut.length() > 0) {
						
					d = new U2A_DynArray(db, sbOut.toString());

					// Data files are checked under their target file id
					if (isDict && DataDict != DICT)
						newDictID = d.extract(1, 2, 0).toString();
					else
						newDictID = recID;

					// Value 1 of the reply is the record ID given to every stage.
					newRecID = d.extract(1, 1, 0).toString();

					// Counts restart for each file, so the errors column shows only this file's
					// total.
					errCount = 0;
					// The name shows the resolved dictionary ID, which for a data file comes from
					// the operation 7 reply.
					txtName.setText(newDictID);
					txtAccount.setText(acctName);
					txtStage.setText("");

					sbOut.delete(0, sbOut.length());

					// Operation 215 receives the IDs plus the setup settings; each later stage
					// runs only if every stage before it returned 0.
					ec = db.operateGeneric(215,
							newDictID + db.marks[1] +
							newRecID + db.marks[1] +
							settings,
							sbOut);

					if (ec == 0) {

						// The stage text is set before each call, so it names the stage that is
						// running or that failed.
						txtStage.setText(FLT_DIAGPHY);
						sbOut.delete(0, sbOut.length());

						ec = db.operateGeneric(217,
							newDictID + db.marks[1] +
							newRecID + db.marks[1] +
							settings,
							sbOut);

						if (ec == 0) {
							dStats = new U2A_DynArray(db, sbOut.toString());
							// Field 1 of each stage reply is an error count added to the total; a
							// reply that will not parse adds nothing. For example, stage counts 2,
							// 0, 1, 0, 0 give 3.
							try { errCount = errCount + Integer.parseInt(dStats.extract(1, 0, 0).toString());
							} catch (Exception e) {}

							// The errors column is updated after each stage, so progress shows
							// while the file is still being checked.
							tblFiles.setValueAt(String.valueOf(errCount), fileNo, 3);

							txtStage.setText(FLT_DIAGHEADER);
							sbOut.delete(0, sbOut.length());

							ec = db.operateGeneric(218,
									newDictID + db.marks[1] +
									newRecID + db.marks[1] +
									settings,
									sbOut);

							if (ec == 0) {
								dStats = new U2A_DynArray(db, sbOut.toString());
								try { errCount = errCount + Integer.parseInt(dStats.extract(1, 0, 0).toString());
								} catch (Exception e) {}

								tblFiles.setValueAt(String.valueOf(errCount), fileNo, 3);

								txtStage.setText(FLT_DIAGGROUPS);
								sbOut.delete(0, sbOut.length());

								// Operations 219 to 221 are sent with an empty argument, with no
								// IDs or settings.
								ec = db.operateGeneric(219, "", sbOut);

								if (ec == 0) {
									dStats = new U2A_DynArray(db, sbOut.toString());
									try { errCount = errCount + Integer.parseInt(dStats.extract(1, 0, 0).toString());
									} catch (Exception e) {}

									tblFiles.setValueAt(String.valueOf(errCount), fileNo, 3);
	
									txtStage.setText(FLT_DIAGDATA);
									sbOut.delete(0, sbOut.length());
	
									ec = db.operateGeneric(220, "", sbOut);
	
									if (ec == 0) {
										dStats = new U2A_DynArray(db, sbOut.toString());
										try { errCount = errCount + Integer.parseInt(dStats.extract(1, 0, 0).toString());
										} catch (Exception e) {}
	
										tblFiles.setValueAt(String.valueOf(errCount), fileNo, 3);
	
										txtStage.setText(FLT_DIAGMISC);
										sbOut.delete(0, sbOut.length());

										ec = db.operateGeneric(221, "", sbOut);
	
										if (ec == 0) {
											dStats = new U2A_DynArray(db, sbOut.toString());
											try { errCount = errCount + Integer.parseInt(dStats.extract(1, 0, 0).toString());
											} catch (Exception e) {}
	
											tblFiles.setValueAt(String.valueOf(errCount), fileNo, 3);
	
											// In repair mode operation 223 runs only after all
											// five diagnostic stages succeed.
											if (isRepair) {
	
												txtStage.setText(FLT_FIX);
												sbOut.delete(0, sbOut.length());

												ec = db.operateGeneric(223,
														newDictID + db.marks[1] +
														newRecID,
														sbOut);

												if (ec == 0) {
													dStats = new U2A_DynArray(db, sbOut.toString());
													// The repair count replaces the total instead of
													// adding to it: 3 errors found and a reply of 1
													// shows 1.
													try { errCount = Integer.parseInt(dStats.extract(1, 0, 0).toString());
													} catch (Exception e) {}
													tblFiles.setValueAt(String.valueOf(errCount), fileNo, 3);
												}
											}
										}
									}
								}
							}
						}
					}				

					// Stays empty unless details are fetched below, and an empty string still
					// counts as details, so the row becomes openable.
					str = "";
					
					// Any nonzero code other than FILEE_FATAL marks the row skipped and shows the
					// message for the code in the Action column.
					if (ec != 0 && ec != FILEE_FATAL) {

						tblFiles.setValueAt(FLT_SKIPPED, fileNo, 3);
						tblFiles.setValueAt(FileToolError(ec), fileNo, 4);

					} else {
						sbOut.delete(0, sbOut.length());

						// Operation 222 returns the details in field 2; the row is marked fatal
						// and shows the message of the last entry.
						if (ec == FILEE_FATAL) {

							// Access values are in a subvalue:
							ec = db.operateGeneric(222, "", sbOut);

							if (ec == 0) {
								str = new U2A_DynArray(db, (sbOut.toString())).
									extract(2, 0, 0).toString();

								dStats = new U2A_DynArray(db, str);
								// dcount gives the index of the last entry, so with 3 entries,
								// subvalue 7 of entry 3 is shown.
								str2 = dStats.extract(dStats.dcount(db.marks[1]), 0, 7).toString();
	
								tblFiles.setValueAt(FLT_FATAL, fileNo, 3);
								tblFiles.setValueAt(str2, fileNo, 4);

							} else {

								 tblFiles.setValueAt(FileToolError(ec), fileNo, 4);
								 tblFiles.setValueAt(FLT_SKIPPED, fileNo, 3);
							}

						} else {

							// These codes are tested in the branch reached only when ec is 0 or
							// FILEE_FATAL was handled above.
							if (ec == FILEE_TYPE1FILE ||
								ec == FILEE_TYPE19FILE)
								tblFiles.setValueAt(FLT_SKIPPED, fileNo, 3);

							// A positive count asks for repair in the Action column and fetches
							// the details; with a count of zero nothing more is fetched.
							if (errCount > 0) {

								tblFiles.setValueAt(FLT_RUNREPAIR, fileNo, 4);

								ec = db.operateGeneric(222, "", sbOut);

								if (ec == 0) {
									str = new U2A_DynArray(db, (sbOut.toString())).
										extract(2, 0, 0).toString();

								} else {

									tblFiles.setValueAt(FileToolError(ec), fileNo, 4);
									tblFiles.setValueAt(FLT_SKIPPED, fileNo, 3);
								}
							}
						}
					}

					// the error details are kept in column 0
					tblFiles.setValueAt(str, fileNo, 0);

					// Operation 216 follows every file whose operation 7 succeeded, whatever the
					// later stages returned; its return code and reply are not used.
					db.operateGeneric(216, "", null);

				} else {
					// The reason comes from the return code of operation 7; codes 55 and 56 share
					// a message and any other code leaves it empty.
					String errStr = "";
					// no access to account or file
					switch(ec) {
						case 47 :
							errStr = FLE_CANTREADPATH + acctName;
							break;
						case 52 :
							errStr = FLE_BADACCOUNT + acctName;
							break;
						case 53 :
							errStr = FLE_CANTOPEN_FILE + acctName + ", " + recID;
							break;
						case 54 :
							errStr = recID + FLE_NOTAFILE + acctName;
							break;
						case 55 :
							errStr = FLE_BADFILEPATH + acctName + ", " + recID;
							break;
						case 56 :
							errStr = FLE_BADFILEPATH + acctName + ", " + recID;
							break;
						default :
							break;
					}
					// An access failure shows its reason in the Action column and marks the Errors
					// column as skipped.
					tblFiles.setValueAt(errStr, fileNo, 4);
					tblFiles.setValueAt(FLT_SKIPPED, fileNo, 3);
				}

				// Every row ends with Finished in its status column, whether it passed, failed or
				// was skipped.
				txtStage.setText(FLT_FINISHED);
				tblFiles.setValueAt(FLT_FINISHED, fileNo, 2);

			}
			// Start becomes usable again only after every row has been processed.
			btnStart.setEnabled(true);
		}

		private void showDialogErrors() {
			// No selected row, no dialog.
			if (tblFiles.getSelectedRow() < 0)
				return;

			
			// The row object is read directly, with errmsg set by the last run's write to column
			// 0.
			FileStat fStat = (FileStat)tblFiles.getSelectedData();
			// Rows that have not been run yet have a null errmsg and open nothing.
			if (fStat.errmsg == null)
				return;
			
			// show check errors dialog
			ErrorDetailForm checkErrDiag = new ErrorDetailForm(UDA_Utilities.mainFrame,
				"Setup - " + db.toStringWithoutVersion(), fStat);

			checkErrDiag.pack();
			checkErrDiag.setLocationRelativeTo(UDA_Utilities.mainFrame);
			checkErrDiag.setVisible(true);

		}

		/**
		 * Class to implement the diagnostics/repair setup dialog
		 * 
		 * @see U2A_CommonDialog
		 */ 
		class DiagSetupForm extends U2A_CommonDialog {
			
			private JLabel lbLevel;
			private UDA_Spinner spLevel;
			private JRadioButton rbAll, rbFatal, rbNone;
			
			private JCheckBox ckbOutput, ckbLogging;
			private U2A_TextField txtOutput, txtLogging;

			private JButton btnHelp, btnClose, btnOK;

			/**
			 * Copied from the enclosing form and sent as the second value of the settings.
			 */
			private boolean isRepair;

			/**
			 * The pane is built before setButtonStatus, which disables the text fields while their
			 * check boxes are clear.
			 */
			public DiagSetupForm(Frame f, String title, boolean isRepair){
				super(f, title, true);
				this.isRepair = isRepair;
				Container c = getContentPane();
			
				c.add(setupPane());
				setButtonStatus();
			}

			private JPanel setupPane() {

				int gap = 5;

				lbLevel = new JLabel("Level ");
				spLevel = new UDA_Spinner(5, 3, 1, 10, false);
				rbAll = new JRadioButton("All");
				// Fatal is the initial reporting choice and becomes value 1 in the settings.
				rbFatal = new JRadioButton("Fatal", true);
				rbNone = new JRadioButton("None");
		
				ButtonGroup bGroup = new ButtonGroup();
				bGroup.add(rbAll);
				bGroup.add(rbFatal);
				bGroup.add(rbNone);
		
				JPanel panel6 = new JPanel(new BorderLayout());
				panel6.add(lbLevel, BorderLayout.WEST);
				panel6.add(spLevel, BorderLayout.CENTER);
		
				JPanel panel7 = new JPanel(new GridLayout(1, 0, gap, 0));
				panel7.add(rbAll);
				panel7.add(rbFatal);
				panel7.add(rbNone);
				panel7.setBorder(BorderFactory.createEmptyBorder(0, gap, 0, 0));
		
				JPanel panel8 = new JPanel(new BorderLayout());
				panel8.add(panel6, BorderLayout.CENTER);
				panel8.add(panel7, BorderLayout.EAST);
		
				TitledBorder b = new TitledBorder(null, 
					"Diag Settings", TitledBorder.LEFT, TitledBorder.TOP);
				EmptyBorder eb = new EmptyBorder(0, gap, gap, gap);
				panel8.setBorder(new CompoundBorder(b, eb));
		
				ckbOutput = new JCheckBox("Outpath  ");
				ckbLogging = new JCheckBox("Logging  ");
		
				ActionListener aListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setButtonStatus();
					}
				};

				ckbOutput.addActionListener(aListener);
				ckbLogging.addActionListener(aListener);

				txtOutput = new U2A_TextField(20);
				txtLogging = new U2A_TextField(20);
		
				// Pressing Enter in either text field acts like OK, but only while OK is enabled.
				ActionListener bListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (btnOK.isEnabled())
							btnOK.doClick();
					}
				};

				txtOutput.addActionListener(bListener);
				txtLogging.addActionListener(bListener);

				JPanel panel9 = new JPanel(new GridLayout(0, 1, 0, gap));
				panel9.add(ckbOutput);
				panel9.add(ckbLogging);
		
				JPanel panel10 = new JPanel(new GridLayout(0, 1, 0, gap));
				panel10.add(txtOutput);
				panel10.add(txtLogging);
		
				JPanel panel11 = new JPanel(new BorderLayout());
				panel11.add(panel9, BorderLayout.WEST);
				panel11.add(panel10, BorderLayout.CENTER);
		
				b = new TitledBorder(null, 
					"Reporting", TitledBorder.LEFT, TitledBorder.TOP);
				panel11.setBorder(new CompoundBorder(b, eb));
		
				btnHelp = new JButton("Help");
				btnClose = new JButton("Close");
				btnOK = new JButton("OK");
		
				// Close and the window close button give -1; OK gives 0 after settings are built.
				ActionListener cListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String cmd = e.getActionCommand();
						
						if (cmd.equals("Help")) {
						} else if (cmd.equals("Close")) {
							setVisible(false);
							dialogReturn = -1;
						} else if (cmd.equals("OK")) {
							// Settings are built before the dialog hides, so they are set by the
							// time do_Start reads the result.
							getSettings();
							setVisible(false);
							dialogReturn = 0;
						}
					}
				};

				btnHelp.addActionListener(cListener);
				btnClose.addActionListener(cListener);
				btnOK.addActionListener(cListener);

				JPanel panel12 = new JPanel(new GridLayout(1, 0, gap, 0));
				panel12.add(btnClose);
				panel12.add(btnOK);
		
				JPanel panel13 = new JPanel(new BorderLayout());
				panel13.add(panel12, BorderLayout.EAST);
				panel13.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
		
				JPanel panel14 = new JPanel(new BorderLayout());
				panel14.add(panel8, BorderLayout.NORTH);
				panel14.add(panel11, BorderLayout.SOUTH);
		
				JPanel completePanel = new JPanel(new BorderLayout());
				completePanel.setBorder(BorderFactory.
					createEmptyBorder(10, 10, 10, 10));
				completePanel.add(panel14, BorderLayout.NORTH);
				completePanel.add(panel13, BorderLayout.SOUTH);
	
				addWindowListener(new WindowAdapter() { 
					public void windowClosing(WindowEvent e) { 
						setVisible(false);
						dialogReturn = -1;
					} 
					public void windowOpened(WindowEvent e) {
						btnOK.requestFocus();
					}
				});

				return completePanel;
			}

			private void getSettings() {
				// Maps the radio buttons to All 0, Fatal 1 and None 2.
				int iFile = -1;

				if (rbAll.isSelected())
					iFile = 0;
				else if (rbFatal.isSelected())
					iFile = 1;
				else
					iFile = 2;

				StringBuffer sbSettings = new StringBuffer();
				// Settings are seven values joined by db.marks[1]: level, repair flag, reporting
				// choice, output flag, output path, logging flag and log path. For level 3, a
				// diagnostic run, Fatal, both boxes clear and empty paths, the result is 3 M 0 M 1
				// M 0 M M 0 M, where M is db.marks[1].
				sbSettings.append(spLevel.getValue());
				sbSettings.append(db.marks[1]);

				if (isRepair)
					sbSettings.append(1);
				else
					sbSettings.append(0);
				sbSettings.append(db.marks[1]);

				sbSettings.append(iFile);
				sbSettings.append(db.marks[1]);

				if (ckbOutput.isSelected())
					sbSettings.append(1);
				else
					sbSettings.append(0);
				sbSettings.append(db.marks[1]);

				// The output path is sent even when its box is clear; the flag before it tells the
				// server whether to use it.
				sbSettings.append(txtOutput.getText() +
					db.marks[1]);

				if (ckbLogging.isSelected())
					sbSettings.append(1);
				else
					sbSettings.append(0);

				sbSettings.append(db.marks[1] +
					txtLogging.getText());
		
				// settings is the enclosing DiagnosicsForm's field, so the outer form's run()
				// reads this value.
				settings = sbSettings.toString();
			}

			/**
			 * Each text field is enabled only while its check box is ticked; the check box
			 * listeners call this on every change.
			 */
			protected void setButtonStatus() {
				if (ckbOutput.isSelected())
					txtOutput.setEnabled(true);
				else
					txtOutput.setEnabled(false);
				if (ckbLogging.isSelected())
					txtLogging.setEnabled(true);
				else
					txtLogging.setEnabled(false);
			}
		}
	}
}
