/*
 * Administers one database server in the GUI: it owns that server's branch of the navigation tree,
 * a small pool of RPC connections, and one method for each administration request. The first
 * pickConnection opens a connection, reads home, rights, run status, host type and version from
 * the server, and builds the tree items through addDatabaseItems. Later calls reuse an idle pooled
 * connection or open another. Nearly every request follows one order: pickConnection, a numbered
 * UV_rpcCall or UDA_rpcCall chosen by isUV, then reading either one reply or a stream in which
 * error code -2 carries a chunk and an RPC call of -3 fetches the next one until code 0, and
 * finally releaseConnection. State such as isUnix, marks, udtStatus and the feature flags is
 * filled in while connecting and then read by the tree builders, list parsers and path helpers.
 * Long jobs are handed to controller panels that run on their own UDA_Thread, inside internal
 * frames of the display pane.
 */
package com.ibm.u2.uniadmin;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.JMenuItem;
import java.beans.PropertyVetoException;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import java.util.StringTokenizer;
import asjava.uniclientlibs.UniString;
import java.awt.Cursor;

// Represents connection to a local/remote database server
/**
 * Holds one server's database tree branch, its connection state, the feature flags that decide
 * which items appear, and the server's mark characters.
 *
 * Front end for one database server's administration actions. Each server call picks a connection,
 * makes a numbered RPC call and releases the connection on every path that obtained one. UniVerse
 * servers use UV_rpcCall, and other servers use UDA_rpcCall.
 *
 * Issues administration requests over a pooled connection, choosing the UniVerse or UniData
 * protocol by isUV. Every method that picks a connection releases it before returning.
 *
 * Administration calls for one server's Telnet, Terminal (serial) and UniRPC settings. Every
 * method picks a connection, makes its RPC calls and releases the connection on each exit path, so
 * any new early return must release it too.
 *
 * <p>GUI class for a connection to a UniVerse or UniData database.
 */
public class UDA_Database {

  /**
   * Consecutive feature ids from 0 up to 29, each defined as the previous one plus one. Inserting
   * or removing a name in the middle therefore renumbers every constant after it, and any stored
   * or compared values shift with them.
   */
  public final static int ServerName		    = 0;
  public final static int Accounts		    = ServerName+1;
  public final static int Backup_uv		    = Accounts+1;
  public final static int ConfigEditor		    = Backup_uv+1;
  public final static int DataSources_uv	    = ConfigEditor+1;
  public final static int DeadLocks_uv		    = DataSources_uv+1;
  public final static int Devices		    = DeadLocks_uv+1;
  public final static int DisplayFreeDiskSpace	    = Devices+1;
  public final static int FileTool		    = DisplayFreeDiskSpace+1;
  public final static int FreeSpace		    = FileTool+1;
  public final static int Journaling_ud		    = FreeSpace+1;
  public final static int Import_uv		    = Journaling_ud+1;
  public final static int Licensing		    = Import_uv+1;
  public final static int Locks			    = Licensing+1;
  public final static int PerformanceMonitorUdtMon_ud = Locks+1;
  public final static int PerformanceMonitorRfsMonitor_ud = PerformanceMonitorUdtMon_ud+1;
  public final static int NetworkServicesTelnet	    = PerformanceMonitorRfsMonitor_ud+1;
  public final static int NetworkServicesSerial_ud  = NetworkServicesTelnet+1;
  public final static int NetworkServicesUniRPC	    = NetworkServicesSerial_ud+1;
  public final static int NetworkServicesObjectCallServer_ud = NetworkServicesUniRPC+1;
  public final static int NetworkServicesObjectCallServer_Database = NetworkServicesObjectCallServer_ud+1;
  public final static int NetworkServicesNFA_ud     = NetworkServicesObjectCallServer_Database+1;
  public final static int Replication		    = NetworkServicesNFA_ud+1;
  public final static int Restore_uv		    = Replication+1;
  public final static int SharedPrograms	    = Restore_uv+1;
  public final static int ToolsUplTool_ud	    = SharedPrograms+1;
  public final static int ToolsGlmTool_ud	    = ToolsUplTool_ud+1;
  public final static int ToolsNewHome_ud	    = ToolsGlmTool_ud+1;
  public final static int TransactionLogging_uv	    = ToolsNewHome_ud+1;
  public final static int Users			    = TransactionLogging_uv+1;

  /**
   * Marker text that ends a tool's start-up output. getUplControl and getGlmControl search each
   * streamed chunk for this same text and keep only what comes before it.
   */
  final static String EoF = "EoF.\n";

  /**
   * Shared zero-length array that the list getters return when no connection or no data is
   * available, so callers can loop over the result without a null check. Because it has no
   * elements, sharing one instance is harmless.
   */
  final static String[] emptyStringList = new String[0];

  private static final int startIdx = 3;
  private static final int configIdx = 3;
  /**
   * connIdx is 6, the same slot that getMenuText and getMenuCommand overwrite with the Connect or
   * Disconnect entry.
   */
  private static final int connIdx = 6;
  /**
   * Index 0 is used while disconnected and index 1 while connected. connCommand below follows the
   * same order, so the two arrays must stay aligned.
   */
  private static final String[] connString = { "Connect", "Disconnect" };
  private static final String[] connCommand = { "ServerConnect", "ServerDisconnect" };
  /**
   * Context-menu labels. The null slots have no fixed label here, and slot 6 is rewritten by
   * getMenuText on every call. The array is static, so every UDA_Database shares it and sees the
   * last rewrite.
   */
  public static String[] menuTxt = { "Properties", "Un-Register", null, "Database Info", "Configure...", null, null };
  /**
   * Command names that match menuTxt index by index, so both arrays must keep the same length and
   * order. Slot 6 is filled by getMenuCommand from connCommand.
   */
  public static String[] menuCmd = { "ServerEdit", "ServerUnregister", null, "ShowServerInfo", "ConfigureUniData", null, null
  };
  /**
   * Enable flags that match the menu arrays index by index. getMenuEnabled rewrites slots 0, 1, 3
   * and 4 on each call. Being static, the flags reflect whichever database was asked last.
   */
  public static boolean[] menuEnabled = { true, true, true, true, true, true, true };

  private String toStringOutput = null;
  /**
   * Cache for toStringFull, built on the first call and returned unchanged afterwards. A later
   * setversion, setplatform or setserverName call does not alter it.
   */
  private String toStringFullOutput = null;
  // for user interface
  private UDA_MainPanel rootPanel;
  /**
   * Fetched lazily from rootPanel the first time a window is to be shown. While it stays null,
   * only modal or headless runs can go ahead.
   */
  private JComponent displayPane = null;
  // nodes
  private DefaultMutableTreeNode dbTop;
  /**
   * Tree nodes are added only while both dbTree and dbTreeModel are non-null, that is, after
   * setDatabaseTree has been called.
   */
  private JTree dbTree;
  private DefaultTreeModel dbTreeModel;

  DefaultMutableTreeNode accountFolder;
  /**
   * Parent node that the account explorer fills. addIntoAccountNode, removeAccountChildNodes and
   * getTreeNodeForItem all dereference it, so setCurrentAccountNode must run before any of them.
   */
  DefaultMutableTreeNode currentAcctNode;
  private UDA_AccountPanel acctPanel;
  private UDA_InternalFrame acctFrame;

  // user name for connections to this db.
  public String username;
  // password for connections to this db.
  private String passwd;
  // internal flag for prompting for server name
  private boolean alwaysPrompt;
  // internal flag for trying more times
  public boolean tryMoreTimes;
  /**
   * Set by connectDatabase and cleared when the connection check fails or when the connections
   * are closed.
   */
  //normal connection
  public UDA_Communicate firstConnection;
  /**
   * Holds ConnectionPlusFlag entries. An empty pool is what makes pickConnection open the first
   * connection and reload all server details, so replacing the pool with an empty one restarts
   * that setup.
   */
  private Vector connectionPool;
  private boolean connected;
  // run-level of UniData, 1003 means running
  private int udtStatus;
  /**
   * Both start at 1011, and the query methods reset them to 1011 before asking the server.
   * getTelnetStatus and getSerialStatus read 1011 as "query again".
   */
  public int telnetStatus, serialStatus;
  /**
   * Guards addDatabaseItems so the tree items are built once per connection. disconnectDatabase
   * clears it after removing the nodes, which lets the next connection rebuild the branch.
   */
  private boolean nodeAdded;
  // true if the server side runs with root-equivalent rights
  /** Is this user root (UNIX) or Administrator (NT) on the connection */
  private boolean isRoot;

  // udtHome: UniData home directory on the server
  // udtBin: UniData bin directory on the server
  public String udtHome, udtBin, defaultAccount;
  /**
   * Whether this connection is UniVerse rather than UniData; several methods take a different RPC
   * path on it.
   */
  // true for UniVerse, false for UniData
  /** UniVerse, we're looking at a UniVerse database */
  private boolean isUV;
  /**
   * Set by setUVVersion as at-least tests on the reported version. For UniData servers nothing in
   * this class sets them, so they keep their default false.
   */
  public boolean isUV101;
  public boolean isUV102;
  public boolean isUV103;
  public boolean isUV100;
  // hostname or IP-address for this db.
  /** Name of the server hosting this database */
  public String serverName;
  // the displayed descriptive name for this db.
  private String dbname;
  // claims to be what OS it's running on, not to be trusted.
  private String platform;
  // host type indicator
  /** The server runs on UNIX */
  private boolean isUnix;
  // RPC port for the server connection
  private int rpcPort;
  // UniData version string
  public String version;
  /**
   * Assigned in addDatabaseItems from isUnix: '/' on Unix and '\' otherwise. Until then it holds
   * the default char, which isAbsolutePath, isFullPath and the path builders would compare
   * against.
   */
  public char fileSeparatorChar;
  public String fileSeparatorString;

  /** UniData release level */
  private String udRelease;

  /**
   * Feature switches read by the tree builders. The constructor sets all of them to true except
   * RFS and objects. Apart from setRFS and setObjects, the only change in this class is that
   * journaling is turned off for servers where isUD72 holds.
   */
  private boolean licensing, newhome, accounts, devices, locks, users, uniConfiguration, RFS, journaling, objects, tools,
      monitors, lockingtools, configuration, acct_explore;
  /**
   * Switches for the Network Services sub-items. ud_addDatabaseItems overwrites NFA and
   * UniDataServices, and on Unix also UDTelnet and UDSerial, before it reads them.
   */
  public boolean UDTelnet, UDSerial, NFA, UniDataServices;

  /**
   * Cached remote file-system root for the file chooser. getRoots reuses it once it is built,
   * uv_getRoots rebuilds it on every call, and disconnectDatabase drops it.
   */
  private UDA_FSTreeNode rootDirectory;
  private UDA_FileChooser fileDialog;
  /**
   * Last configuration read by getTelnetConfig; it is reset to null when that read fails.
   */
  public UDA_TelnetData tnetData;
  public UDA_SerialData serialData;

  /**
   * Set by uv_getRoots. On non-Unix servers it is the first volume's first two characters plus the
   * separator; on Unix it is the separator alone.
   */
  private String RootPath;

  // UniVerse globals
  /* remote client UVHOME or local UVHOME*/
  // Set UV_HOME path
  public String G_UVHome = "";
  //c:\cmd or c:\winnt\system32\cmd or /bin/sh
  public String G_OSExec = "";
  /**
   * Version text reported by a UniVerse server, keeping only its first line. It stays null for
   * UniData or when the query fails, and several UniVerse tree items are shown only when it is
   * set.
   */
  public String G_UVVersion = null;
  public boolean G_Debug = false;
  // the picked mark object.
  // Used while parsing DynArray
  public Character[] marks;
  /**
   * Byte form of the six mark characters, filled in the same order as marks by connectDatabase. In
   * the character form, marks[1] is the separator that the list parsers split on and that the
   * UniVerse request builders insert between fields.
   */
  public byte[] marksByte;
  private UDA_ServerDesc serverDesc ;

  /**
   * Starts disconnected with an empty pool. The 1001 and 1011 status values stay until
   * checkUDTStatus or the status queries replace them.
   */
  public UDA_Database(UDA_MainPanel rootPanel, UDA_ServerDesc desc) {
    this.rootPanel = rootPanel;
    connected = false;
    firstConnection = null;
    connectionPool = new Vector();
    // Must run before isUV or version is read, because both come only from the descriptor; isUD60
    // and the tree builders rely on them.
    setServerInfo(desc) ;
    isRoot = false;
    udtStatus = 1001;
    telnetStatus = 1011;
    serialStatus = 1011;
    licensing = true;
    newhome = true;
    accounts = true;
    devices = true;
    locks = true;
    users = true;
    uniConfiguration = true;
    journaling = true;
    tools = true;
    monitors = true;
    lockingtools = true;
    configuration = true;
    acct_explore = true;

    currentAcctNode = null;
    acctPanel = null;
    acctFrame = null;

    RFS = false;
    UDTelnet = false;
    UDSerial = false;
    NFA = false;
    UniDataServices = false;
    objects = false;
    nodeAdded = false;
    rootDirectory = null;
    fileDialog = null;
    tnetData = null;
    dbTreeModel = null;
    dbTree = null;
  }

  // Initialize variables from server descriptor
  public void setServerInfo(UDA_ServerDesc serverDesc)
  {
    UDALog.println("This server=" + serverDesc);
    // The descriptor is kept because its tree path and menu item are used when connecting and
    // disconnecting, and its host type and transport are updated in pickConnection.
    this.serverDesc = serverDesc;
    serverName = serverDesc.serverName ;
    dbname = serverDesc.dbname ;
    version = serverDesc.version;
    platform = serverDesc.platform;
    rpcPort = serverDesc.rpcPort;
    isUV = serverDesc.isUV();
    username = serverDesc.userid ;
    passwd = serverDesc.passwd ;
    alwaysPrompt = serverDesc.alwaysPrompt;
    tryMoreTimes = serverDesc.tryMoreTimes;
  }

  /**
   * Compares only the first character of version. "6.1" gives '6' >= '6', which is true, while
   * "5.2" is false. UniVerse is always false, and an empty version throws
   * StringIndexOutOfBoundsException.
   */
  public boolean isUD60() {
    if (!this.isUV && version.charAt(0) >= '6')
      return true;
    else
      return false;
  }

  /**
   * Any UniData version whose first character is '7' or higher passes, so "7.1", "7.2" and "8.0"
   * are all true.
   */
  public boolean isUD71() {
      if (!this.isUV && version.charAt(0) >= '7')
	return true;
      else return false;
  }

  /**
   * True when the first character is above '7', or when it is '7' and the second character is '2'
   * or higher; "72" passes and "71" does not. A one-character version "7" throws, because the
   * second character is read.
   */
  public boolean isUD72(){
    if (!this.isUV && ((version.charAt(0) == '7' && version.charAt(1) >= '2') || version.charAt(0) > '7'))
      return true;
    else return false;
  }

  public boolean isUV() {
    return isUV;
  }

  /*
   * Parses the major and minor numbers of G_UVVersion and sets the
   * isUV100/101/102/103 flags as ">= version" checks.
   */
  private boolean setUVVersion() {
    if (G_UVVersion != null) {
      int v1 = 0;
      int v2 = 0;
      int v3 = 0;
      int i;
      // Builds the major number v1 from the characters before the first dot, then steps i past the
      // dot. For "10.3.1" this gives v1 = 10, with i pointing at '3'.
      for (i = 0; i < G_UVVersion.length(); i++) {
	if (G_UVVersion.charAt(i) == '.') {
	  i++;
	  break;
	}
	v1 = v1 * 10 + (G_UVVersion.charAt(i) - (int) '0');
      }
      // Reads the minor number up to the next dot or the end of the text. For "10.3.1" the result
      // is v2 = 3.
      while ((i < G_UVVersion.length()) && (G_UVVersion.charAt(i) != '.')) {
	v2 = v2 * 10 + (G_UVVersion.charAt(i) - (int) '0');
	i++;
      }
      // Each flag is an at-least test. 10.2 sets isUV100, isUV101 and isUV102 but not isUV103, and
      // any major above 10 sets all four.
      if ((v1 == 10 && v2 >= 3) || v1 > 10)
	isUV103 = true;
      else
	isUV103 = false;
      if ((v1 == 10 && v2 >= 2) || v1 > 10)
	isUV102 = true;
      else
	isUV102 = false;
      if ((v1 == 10 && v2 >= 1) || v1 > 10)
	isUV101 = true;
      else
	isUV101 = false;
      if (v1 >= 10)
	isUV100 = true;
      else
	isUV100 = false;
    }
    else {
      isUV101 = false;
      isUV100 = false;
    }
    // Returns the 10.1 flag. pickConnection ignores this value and reads the fields instead.
    return isUV101;
  }

  public boolean isUV103() {
    return isUV103;
  }

  public boolean isUV102() {
    return isUV102;
  }

  public boolean isUV101() {
    return isUV101;
  }

  public boolean isUV100() {
    return isUV100;
  }

  /**
   * UniVerse reports G_UVVersion, or an empty string before it is known; UniData reports the
   * descriptor's version. toString2 uses this so both server kinds print a version.
   */
  public String getVersionString() {
    if (this.isUV) {
      if (G_UVVersion != null)
	return G_UVVersion;
      else
	return "";
    }
    else
      return version;
  }

  public boolean isRFS() {
    return RFS;
  }

  public void setRFS(boolean rfs) {
    RFS = rfs;
  }

  public void setObjects(boolean o) {
    objects = o;
  }

  public void setUDTelnet(boolean t) {
    UDTelnet = t;
  }

  public void setUDSerial(boolean s) {
    UDSerial = s;
  }

  public void setNFA(boolean n) {
    NFA = n;
  }

  public void setUniDataServices(boolean u) {
    UniDataServices = u;
  }

  /**
   * Must be called before the first connection completes. The tree builders skip everything while
   * dbTree or dbTreeModel is null, and addDatabaseItems expands the tree path stored here.
   */
  public void setDatabaseTree(DefaultTreeModel model, JTree dt, DefaultMutableTreeNode top, TreePath path) {
    dbTreeModel = model;
    dbTree = dt;
    dbTop = top;
    serverDesc.setTreePath(path) ;
  }

  /**
   * Builds the UniVerse branch under dbTop in display order, appending each node at getChildCount.
   * Items gated on G_UVVersion appear only when the version query in pickConnection succeeded.
   */
  private synchronized void uv_addDatabaseItems() {
      if (dbTreeModel != null && dbTree!= null)
      {
	  DefaultMutableTreeNode menuItem = null;
	  if (this.rootPanel.isFullVersion()) {
	    if (accounts) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Accounts", "ManageAccounts",
									 UDA_Utilities.accounts_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Backup", "ManageBackup", UDA_Utilities.backup_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    if (configuration && uniConfiguration) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Configuration Editor", "ConfigureUniData",
									 UDA_Utilities.confedit_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    if (this.isUV102()) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Data Encrypt Configure", "ManageDataEncrypt",
									 UDA_Utilities.data_encrypt_icon));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Data Sources", "ManageDataSources",
								       UDA_Utilities.datasrc_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Dead Locks", "ManageDeadLocks",
								       UDA_Utilities.deadlock_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Devices", "ManageDevices", UDA_Utilities.devices_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    if (G_UVVersion != null) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Disk Space", "RetrieveDiskSpace",
									 UDA_Utilities.diskspace_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("File Tool", "ManageFileTool", UDA_Utilities.filetool_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Import", "ManageImport", UDA_Utilities.import_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    if (G_UVVersion != null) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("License", "ManageLicense", UDA_Utilities.license_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    if (locks) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Locks", "ManageLocks", UDA_Utilities.locks_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }

	    // The folder is inserted through the model first. Its children are then attached with add
	    // on the node itself, which sends no model event for them.
	    DefaultMutableTreeNode menuItemFolder = new DefaultMutableTreeNode("Network Services");
	    dbTreeModel.insertNodeInto(menuItemFolder, dbTop, dbTop.getChildCount());
	    // On Unix the only child is UniRPC. Otherwise it is Telnet, plus NT Services when the
	    // version is known.
	    if (isUnix) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("UniRPC", "ManageNetworkServices",
									 UDA_Utilities.network_16_img));
	      menuItemFolder.add(menuItem);
	    }
	    else {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Telnet", "ManageNetworkServices",
									 UDA_Utilities.network_16_img));
	      menuItemFolder.add(menuItem);
	    
	      if (G_UVVersion != null) {
		menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("NT Services", "ManageNTServices",
									   UDA_Utilities.dbitem_icon));
		menuItemFolder.add(menuItem);
	      }
	    }
	    if (G_UVVersion != null) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Performance Monitor", "ManagePerfMonitor",
									 UDA_Utilities.udtmon_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Replication", "ManageReplication",
								       UDA_Utilities.replicat_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Restore", "ManageRestore", UDA_Utilities.restore_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Shared Programs", "ManageSharedPrograms",
								       UDA_Utilities.shared_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    if (isUnix) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Spooler", "ManageSpooler", UDA_Utilities.spooler_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    if (this.isUV101()) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("SSL Configure", "ManageSSL"));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Transaction Logging", "ManageTransactionLogging",
								       UDA_Utilities.translog_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("UniVerse Command", "ManageUVCommand",
								       UDA_Utilities.uvcmd_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    if (users) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Users", "ManageUsers", UDA_Utilities.users_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	  }// if fullVersion

	  else if (G_UVVersion != null) {
	    // Builds that are not the full version get only Performance Monitor, and only when the
	    // server version is known.
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Performance Monitor", "ManagePerfMonitor",
								       UDA_Utilities.udtmon_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	  }

      } // if dbTreeModel
  }


    // a pooled connection together with its in-use flag
    /**
     * Pairs a pooled connection with an in-use flag. The one-argument constructor marks the
     * connection as used.
     * Internal class for flag for used connection.
     */
    class ConnectionPlusFlag {
        private UDA_Communicate connection;
        /**
         * True while a caller holds the connection. pickConnection sets it when handing the
         * connection out, and releaseConnection clears it.
         */
        private boolean used;

        /**
         * Creates a connection entry with its used flag.
         *
         * @param uc A UDA_Communicate connection
         * @param isUsed Flag for used connection
         */
        public ConnectionPlusFlag(UDA_Communicate c, boolean u) {
            connection = c;
            used = u;
        }

        /**
         * Creates a connection entry marked as used.
         *
         * @param uc A UDA_Communicate connection
         */
        public ConnectionPlusFlag(UDA_Communicate c) {
            // New pool entries start as used because pickConnection hands them straight to the
            // caller that caused them to be opened.
            this(c, true);
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean b) {
            used = b;
        }

        public UDA_Communicate getConnection() {
            return connection;
        }
    }// ConnectionPlusFlag class


    /**
     * Sets the UniData service flags from isUnix before building, so checkUDTStatus must already
     * have run. Unlike the UniVerse builder, this flag setup happens even when no tree is
     * attached.
     */
    private synchronized void ud_addDatabaseItems() {

        // On Unix the Telnet, Serial, NFA and services items are forced off. Otherwise NFA and
        // services are on, RFS follows isUD71, and UDTelnet and UDSerial keep whatever their
        // setters left.
        if (isUnix) {
            setUDTelnet(false);
            setUDSerial(false);
            setNFA(false);
            setUniDataServices(false);
        } else {
            setNFA(true);
            setUniDataServices(true);
            // for RFS
            if (isUD71()) {
                setRFS(true);
            } else {
                setRFS(false);
            }
        }

        // 7.2: journaling will be discarded
        journaling = (journaling && !isUD72());

        // Everything from here needs the tree. The flags changed above stay updated even when the
        // tree is missing.
        if ((dbTreeModel != null) && (dbTree != null)) {

            if (rootPanel.isFullVersion()) {
                DefaultMutableTreeNode node;

                System.out.println("RFS flag = " + RFS);

                if (accounts) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Accounts",
                                    "ManageAccounts",
                                    UDA_Utilities.accounts_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                if (configuration && uniConfiguration) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Configuration Editor",
                                    "ConfigureUniData",
                                    UDA_Utilities.confedit_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // For data encryption
                if (isUD72()) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Data Encrypt Configure",
                                    "ManageDataEncrypt",
                                    UDA_Utilities.data_encrypt_icon));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }

                node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Devices",
                                        "ManageDevices",
                                        UDA_Utilities.devices_16_img));
                dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());

                // Disk Space only apply to UD60
                if (isUD60()) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Disk Space",
                                            "RetrieveDiskSpace",
                                            UDA_Utilities.diskspace_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // if ud71, for EDA
                if (isUD71()) {

                    // EDA is a plain folder node. Its two children are attached with add after the
                    // folder has been inserted through the model.
                    DefaultMutableTreeNode eda = new DefaultMutableTreeNode("EDA Configuration");
                    dbTreeModel.insertNodeInto(eda, dbTop, dbTop.getChildCount());

                    eda.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("EDA Initialization",
                                                       "EDAInitDB",
                                                       UDA_Utilities.eda_init_icon)));

                    eda.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("EDA Data Sources",
                                                       "EDAEditDataSource",
                                                       UDA_Utilities.eda_datasource)));
                }//end of  if(isUD71)


                node = new DefaultMutableTreeNode(new UDA_DatabaseItem("File Tool",
                                    "ManageFileTool",
                                    UDA_Utilities.filetool_16_img));
                dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());

                // journaling was already turned off above for servers that pass isUD72, so this
                // item is absent for them.
                if (journaling) {
                    DefaultMutableTreeNode j = new DefaultMutableTreeNode(new UDA_DatabaseItem("Journaling",
                                               "JournalAdmin"));
                    dbTreeModel.insertNodeInto(j, dbTop, dbTop.getChildCount());
                }


                if (licensing) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("License",
                                                      "ManageLicense",
                                                      UDA_Utilities.license_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }



                if (locks) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Locks",
                                    "ManageLocks",
                                    UDA_Utilities.locks_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // Log Level only apply to UD60 on non-Unix servers
                if (isUD60() && (!isUnix())) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Event Logging Level",
                                                      "ManageLoggingLevel"));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // The whole Network Services folder depends on configuration, and UniRPC Services
                // is always its last child.
                if (configuration) {
                    DefaultMutableTreeNode r = new DefaultMutableTreeNode("Network Services");
                    dbTreeModel.insertNodeInto(r, dbTop, dbTop.getChildCount());

                    // objects starts false and only setObjects changes it. NFA and the object-call
                    // items are nested under it, and the object-call pair is shown only when
                    // isUD60 is false.
                    if (objects) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Database Admin",
                                                         "DatabaseAdmin",
                                                         UDA_Utilities.dbitem_icon)));
                        if (NFA) {
                            r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("NFA Server",
                                                             "NFA",
                                                             UDA_Utilities.dbitem_icon)));
                        }

                        if (!isUD60()) {
                            r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Object Call Database Admin",
                                                             "ObjCallDatabaseAdmin",
                                                             UDA_Utilities.dbitem_icon)));

                            r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Object Call Server",
                                                             "ObjCall",
                                                             UDA_Utilities.dbitem_icon)));
                        }
                    }

                    // UDSerial Server
                    if (UDSerial) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UDSerial Server",
                                                         "ConfigureSerial",
                                                         UDA_Utilities.configserial_icon)));
                    }


                    // UDTelnet Service
                    if (UDTelnet) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UDTelnet Server",
                                                         "ConfigureTelnet",
                                                         UDA_Utilities.configtelnet_icon)));
                    }

                    if (UniDataServices) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UniData Services",
                                                         "UniDataServices",
                                                         UDA_Utilities.dbitem_icon)));
                    }


                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UniRPC Services",
                                                     "ManageNetworkServices",
                                                     UDA_Utilities.network_16_img)));
                }


                if (monitors) {
                    DefaultMutableTreeNode pm = new DefaultMutableTreeNode("Performance Monitor");
                    dbTreeModel.insertNodeInto(pm, dbTop, dbTop.getChildCount());

                    pm.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UniData Monitor",
                                                      "ManagePerfMonitor",
                                                      UDA_Utilities.udtmon_16_img)));


                    // RFS is set above only on non-Unix servers, so on Unix this item appears only
                    // if setRFS was called from outside.
                    if (RFS == true) {

                        pm.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("RFS Monitor",
                                                          "Sysmon",
                                                          UDA_Utilities.udtmon_16_img)));

                    }
                }

                // Replication only available in UD6x
                if (isUD60()) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Replication",
                                                      "ManageReplication",
                                                      UDA_Utilities.replicat_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // The RFS Configuration folder holds the Logging and Archive editors, which use
                // the same icon.
                if (RFS == true) {
                    DefaultMutableTreeNode r = new DefaultMutableTreeNode("RFS Configuration");
                    dbTreeModel.insertNodeInto(r, dbTop, dbTop.getChildCount());

                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Logging Configuration",
                                                     "ConfigureLogging",
                                                     UDA_Utilities.confedit_16_img)));

                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Archive Configuration",
                                                     "ConfigureArchive",
                                                     UDA_Utilities.confedit_16_img)));
                }

                node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Shared Programs",
                                                  "ManageSharedPrograms",
                                                  UDA_Utilities.shared_16_img));
                dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());


                if (isUD60()) {

                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("SSL Configure",
                                                      "ManageSSL"));

                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // The Tools folder holds the UPL and GLM lock tools, plus New Home when newhome is
                // set.
                if (lockingtools) {
                    DefaultMutableTreeNode r = new DefaultMutableTreeNode("Tools");
                    dbTreeModel.insertNodeInto(r, dbTop, dbTop.getChildCount());

                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UPL Tool",
                                                     "UplTool",
                                                     UDA_Utilities.locktools_icon)));

                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("GLM Tool",
                                                     "GlmTool",
                                                     UDA_Utilities.locktools_icon)));
                    if (newhome) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("New Home",
                                                         "ManageUdtHome")));
                    }
                }


                // Users is added last
                if (users) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Users",
                                                      "ManageUsers",
                                                      UDA_Utilities.users_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }

            } // end if(rootPanel.isFullVersion())
            else {

                // Builds that are not the full version get only the monitors and, when isUD71
                // holds, the replication monitor.
                if (monitors) {
                    DefaultMutableTreeNode pm = new DefaultMutableTreeNode("Performance Monitor");
                    dbTreeModel.insertNodeInto(pm, dbTop, dbTop.getChildCount());

                    pm.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UniData Monitor",
                                                      "ManagePerfMonitor",
                                                      UDA_Utilities.udtmon_16_img)));

                    if (RFS == true) {
                        pm.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("RFS Monitor",
                                                          "Sysmon",
                                                          UDA_Utilities.udtmon_16_img)));


                    }
                }

                // The replication monitor is inserted at top level, not under Performance Monitor.
                if (isUD71()) {
                    DefaultMutableTreeNode node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Replication Monitor",
                                                      "ManageReplicationMonitoring",
                                                      UDA_Utilities.replicat_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }
            }

        } // end if((dbTreeModel!=null)&&(dbTree!=null))

    }

    /**********************************************************************
     * Add the database items to the database tree.
     ***********************************************************************/
    private synchronized void addDatabaseItems() {
        // A repeated call does nothing until disconnectDatabase clears nodeAdded.
        if (nodeAdded) {
            return;
        }

        // isUnix was set just before this, by checkUDTStatus for UniData or from the connection's
        // host type for UniVerse. This method must therefore run after those steps in
        // pickConnection.
        if (isUnix) {
            fileSeparatorChar = '/';
            fileSeparatorString = "/";
        } else {
            fileSeparatorChar = '\\';
            fileSeparatorString = "\\";
        }

        // Removes one trailing separator only. "/u2/" becomes "/u2", while "/u2//" keeps one
        // separator.
        if (G_UVHome.endsWith(fileSeparatorString)) {
            G_UVHome = G_UVHome.substring(0, G_UVHome.length() - 1);
        }

        // UniVerse external
        if (isUV) {
            uv_addDatabaseItems();
        } else {
            ud_addDatabaseItems();
        } // end UniData

        // dbTree and the stored tree path must be set here; both are dereferenced unconditionally
        // after the builders return.
        dbTree.expandPath((TreePath) serverDesc.treePath);
        dbTree.scrollPathToVisible((TreePath)serverDesc.treePath);

        // Set last, so an exception while building leaves the flag false and a later call tries
        // again.
        nodeAdded = true;
    }

    
       /******************************************************************
        * Called by the Account Explorer to maintain a container
        * for the current node under which to place items.
        ******************************************************************/
    public void setCurrentAccountNode(DefaultMutableTreeNode node) {
        currentAcctNode = node;
    }

    /*******************************************************************
     * Accepts an account item from the account explorer
     * and displays it under the currentAcctNode
     *******************************************************************/
    public int addIntoAccountNode(UDA_AccountItem acctItem, String database) {
        // Returns 1 when a node was added and 0 when the item is none of the four kinds. The tests
        // run in order, so an item that is a directory is never also treated as multidir,
        // multifile or account.
        int i = 0;
        DefaultMutableTreeNode newNode = null;
        boolean added = false;

        if (acctItem.isDir()) {
            newNode = new DefaultMutableTreeNode(new UDA_DatabaseItem(acctItem.getId(),
                                                 "AccountExplore",
                                                 UDA_Utilities.folder_icon,
                                                 acctItem,
                                                 database));
            added = true;
        } else if (acctItem.isMultidir() || acctItem.isMultidirFile()) {
            // Multi Dir Item
            newNode = new DefaultMutableTreeNode(new UDA_DatabaseItem(acctItem.getId(),
                                                 "AccountExplore",
                                                 UDA_Utilities.folder_item_icon,
                                                 acctItem,
                                                 database));
            added = true;
        } else if (acctItem.isMultifile()) {
            // Multi File Item
            newNode = new DefaultMutableTreeNode(new UDA_DatabaseItem(acctItem.getId(),
                                                 "AccountExplore",
                                                 UDA_Utilities.folder_doc_icon,
                                                 acctItem,
                                                 database));
            added = true;
        } else if (acctItem.isAccount()) {
            // Account Item
            newNode = new DefaultMutableTreeNode(new UDA_DatabaseItem(acctItem.getId(),
                                                 "AccountExplore",
                                                 UDA_Utilities.account_item_icon,
                                                 acctItem,
                                                 database));
            added = true;
        }

        if (added) {
            // currentAcctNode must be set. The child is added to the node directly, which fires no
            // model event; nodeStructureChanged, as removeAccountChildNodes uses it, makes the
            // tree pick up the change.
            currentAcctNode.add(newNode);
            i = 1;
        }
        return i;
    }

    /*******************************************************************
     * Called by the Account Explorer to remove children of a node
     * representing the current account in the database tree.
     *******************************************************************/
    public void removeAccountChildNodes() {
        UDALog.println("Remove children");
        // remove existing children
        currentAcctNode.removeAllChildren();
        UDALog.println("Current children #" + currentAcctNode.getChildCount());
        // removeAllChildren on the node alone sends no event, so the model is told to reload this
        // subtree.
        dbTreeModel.nodeStructureChanged(currentAcctNode);
    }

    /*******************************************************************
     * Expands the currently selected path in the database tree.
     *******************************************************************/
    public void expandCurrentAccountPath() {
        TreePath path = dbTree.getSelectionPath();
        if (path != null) {
            dbTree.expandPath(path);
        }
    }

    /*******************************************************************
     * Return the tree node for the given account item (if it exists)
     * from the currentAcctNode.
     *******************************************************************/
    public DefaultMutableTreeNode getTreeNodeForItem(UDA_AccountItem thisTrgObj) {

        DefaultMutableTreeNode tn = null;
        int i, ccnt = currentAcctNode.getChildCount();

        if (ccnt <= 0) {
            return null;
        }

        UDA_DatabaseItem eo;
        // Matches by identity, not equals, so only the exact UDA_AccountItem instance held by a
        // child's UDA_DatabaseItem is found. Every child's user object must be a UDA_DatabaseItem,
        // or the cast throws.
        for (i = 0; i < ccnt; i++) {
            tn = (DefaultMutableTreeNode)currentAcctNode.getChildAt(i);
            eo = (UDA_DatabaseItem)tn.getUserObject();
            if ((UDA_AccountItem)eo.getTargetObject() == thisTrgObj) {
                break;
            }
        }

        // i reaches ccnt only when the loop ended without a match.
        if (i >= ccnt) {
            return null;
        }

        // The path is formed by appending the child to the current selection, so the result points
        // at the child only when currentAcctNode is the selected node. Without a selection the
        // child is still returned, but nothing is selected.
        TreePath currentPath = dbTree.getSelectionPath();
        if (currentPath != null) {

            Object[] pe = currentPath.getPath();
            for (int j = 0; j < pe.length; j++) {
                UDALog.println("Treepath " + j + " " + pe[j]);
            }

            TreePath acctPath = currentPath.pathByAddingChild(tn);
            if (acctPath != null) {
                dbTree.setSelectionPath(acctPath);
                expandCurrentAccountPath();
            }
        }
        return tn;
    }

    public void setAccountPanel(UDA_AccountPanel panel) {
        acctPanel = panel;
    }

    public UDA_AccountPanel getAccountPanel() {
        return acctPanel;
    }

    public void setAccountFrame(UDA_InternalFrame frame) {
        acctFrame = frame;
    }

    public UDA_InternalFrame getAccountFrame() {
        return acctFrame;
    }


    /**************************************************************
     * Connect to the database with the given prompting option.
     **************************************************************/
    public synchronized boolean connectDatabase(boolean alwaysPromptOption) {
        // remember the current settings
        boolean alwaysPromptDefault = alwaysPrompt;
        // Overrides the prompt setting and turns off retries for this one attempt, then restores
        // alwaysPrompt afterwards.
        alwaysPrompt = alwaysPromptOption;
        tryMoreTimes = false;

        connectDatabase();

        alwaysPrompt = alwaysPromptDefault;
        // tryMoreTimes ends up true whatever it held before, including a value copied from the
        // server descriptor.
        tryMoreTimes = true;

        return connected;
    }

    /************************************************************
     * Connect to the database and read its mark characters.
     ************************************************************/
    public synchronized boolean connectDatabase() {
        // An existing session returns at once, without testing the link.
        if (connected == true) {
            return connected;
        }

        // create first connection

        firstConnection = pickConnection();

        if (firstConnection == null) {
            return (false);
        }



        // A live but failed link clears firstConnection and reports failure.
        if (firstConnection.checkConnection() == false) {
            firstConnection = null;
            return (false);
        }


        // Caches the six mark characters so parsers can split replies without a connection. Index
        // 1 is the field separator used throughout this class.
        marks = new Character[6];
        marks[0] = firstConnection.getMarkCharacter(0);
        marks[1] = firstConnection.getMarkCharacter(1);
        marks[2] = firstConnection.getMarkCharacter(2);
        marks[3] = firstConnection.getMarkCharacter(3);
        marks[4] = firstConnection.getMarkCharacter(4);
        marks[5] = firstConnection.getMarkCharacter(5);

        marksByte = new byte[6];

        marksByte[0] = firstConnection.getMarkByte(0);
        marksByte[1] = firstConnection.getMarkByte(1);
        marksByte[2] = firstConnection.getMarkByte(2);
        marksByte[3] = firstConnection.getMarkByte(3);
        marksByte[4] = firstConnection.getMarkByte(4);
        marksByte[5] = firstConnection.getMarkByte(5);

        // The connection picked above is marked idle again so later requests can reuse it;
        // firstConnection still refers to it.
        releaseConnection(firstConnection);

        connected = true;
        UDA_Utilities.displayStatus(toString() + " connected");
        ((JMenuItem)(serverDesc.menuItem)).setEnabled(!connected);
        return connected;
    }

    public void closeConnections() {
        // Closes the pooled connections only when firstConnection is set, while connected is
        // cleared in every case.
        if (firstConnection != null) {
            for (int i = 0; i < connectionPool.size(); i++) {
                ConnectionPlusFlag conn = (ConnectionPlusFlag)connectionPool.elementAt(i);
                conn.getConnection().UDA_rpcClose();
            }
            firstConnection = null;
            // A fresh empty pool makes the next pickConnection repeat the full first-connection
            // setup.
            connectionPool = new Vector();
        }
        connected = false;
    }

    public synchronized void disconnectDatabase() {
        closeConnections();

        if (acctFrame != null) {
            acctFrame.dispose();
        }

        acctFrame = null;
        acctPanel = null;

        // Removing the nodes and clearing nodeAdded lets addDatabaseItems rebuild the branch on
        // the next connect.
        if (dbTop != null) {
            dbTop.removeAllChildren();
            dbTreeModel.reload();
            nodeAdded = false;
        }
        // The cached roots and chooser belong to the closed session, and browsePath would
        // otherwise reuse them.
        rootDirectory = null;
        fileDialog = null;
        // dbTree and the descriptor's menu item must exist; both are dereferenced without a check.
        dbTree.setSelectionPath((TreePath)serverDesc.treePath);
        ((JMenuItem)(serverDesc.menuItem)).setEnabled(!connected);
    }

    public int numConnections() {
        return (connectionPool != null) ? connectionPool.size() : 0;
    }


    /**
     * Reports the cached flag only; no request is sent to the server.
     */
    public boolean checkConnection() {
        return connected;
    }

    public boolean isConnected() {
        return connected;
    }

    
      /*******************************************************************
       * Return the first connection when connected.
       *******************************************************************/
    public synchronized UDA_Communicate getConnection() {
        // Returns the shared first connection without marking it used, so callers of this method
        // share it with pool users.
        if (connected) {
            return firstConnection;
        }

        return null;
    }

  // The first call opens the first connection and loads the server settings;
  // later calls reuse an idle pooled connection or open a new one.
  public synchronized UDA_Communicate pickConnection() {
    UDA_Communicate ans = null;
    int no_conns = connectionPool.size();
    // An empty pool means this is the session's first connection, so all server details are loaded
    // here before the connection is returned.
    if ( no_conns == 0 ) {
      boolean connected_ok;
      UDA_Communicate another_connection;
      UDA_Utilities.displayStatus("Connecting " + this.toString()) ;
      // Opened with the current prompt setting and stored credentials. The connection can end up
      // with different credentials, which are copied back below.
      another_connection = new UDA_Communicate(serverName, this, alwaysPrompt, username, passwd, rpcPort);
      connected_ok  = another_connection.checkConnection();
      if (! connected_ok) { // if connection failed, returns null
	return null;
      }
      firstConnection = another_connection;
      // The credentials accepted on this connection are kept, so later connections in the else
      // branch open without prompting.
      username = new String(firstConnection.username);
      passwd = new String(firstConnection.passwd);
      // UniData: RPC 5, sent with the version, returns home, bin, a root flag and server log
      // settings by position.
      if (! this.isUV) {
	// get home, bin, rights and server log settings from the server.
	if ((another_connection.UDA_rpcCall(5, version) == 0) &&
	    (another_connection.getErrorCode() == 0) ) {
	  // Values 0 and 1 give the home and bin directories on the server.
	  udtHome = another_connection.getStringValue(0);
	  udtBin = another_connection.getStringValue(1);
	  // The default account is udtHome with "demo" appended and no separator added, so a home of
	  // "/u/ud/" gives "/u/ud/demo".
	  defaultAccount = udtHome + "demo";
	  if (another_connection.getIntValue(2) != 0) {
	    isRoot = true;
	  } else {
	    isRoot = false;
	  }
	  UDALog.setLogFileNameServer(firstConnection.getStringValue(3));
	  UDALog.setLogLevelServer(firstConnection.getIntValue(4));
	  UDALog.setLogModeServer(firstConnection.getIntValue(5) == 1);
	  // Value 6 is read only when more than seven values came back; otherwise udRelease stays
	  // null, and getUdRelease returns null.
	  if (another_connection.getArgumentCount() > 7) {
	    udRelease = firstConnection.getStringValue(6);
	  } else {
	    udRelease = null;
	  }
	  UDALog.println("UDTHOME=" + udtHome + " UDTBIN=" + udtBin + " isRoot="+isRoot + " default account=" + defaultAccount);
	  UDALog.println("serverLog=" + UDALog.getLogFileNameServer() +
		      " serverLogLevel=" + UDALog.getLogLevelServer() +
		      " append=" + UDALog.getLogModeServer());
	  // UniData stores its home in G_UVHome too, which addDatabaseItems trims of a trailing
	  // separator. substring(0) returns the same string.
	  this.G_UVHome = udtHome.substring(0);
	} // rpc connect == 0
	// Runs even when RPC 5 failed. It sets udtStatus and isUnix, which the host type written below
	// and the tree builders depend on.
	checkUDTStatus(another_connection);
	serverDesc.setHostType((isUnix ? "Unix" : "NT"));
	serverDesc.saveServers();
      } else {
	// UniVerse: home, shell and host type come from the connection object itself rather than from
	// a separate request.
	this.G_UVHome = firstConnection.G_UVHome;
	this.G_OSExec = firstConnection.G_OSExec;
	// host type 1 is Unix
	isUnix = (firstConnection.getHostType() == 1) ? true : false;
	serverDesc.setHostType((isUnix ? "Unix" : "NT"));
	serverDesc.setTransport(firstConnection.getTransport());
	serverDesc.saveServers();
	// ask the server for its UniVerse version
	if ((another_connection.UV_rpcCall(8,"","","") == 0)) {
	  int errno;
	  // G_Error is text. A value that does not parse becomes -1, which leaves the version null.
	  try {
	    errno =  Integer.parseInt(another_connection.G_Error);
	  } catch (Exception e) {errno = -1;}
	  if (errno == 0) {
	    G_UVVersion = another_connection.G_Buffer.toString();
	    // Only the first line of the reply is kept; a two-line reply keeps just the text before
	    // its first newline.
	    int i = G_UVVersion.indexOf('\n');
	    if (i != -1)
	      G_UVVersion = G_UVVersion.substring(0,i);
	  } else {
	    G_UVVersion = null;
	  }
	  UDALog.println("UV Version "+G_UVVersion);
	  // Must run after G_UVVersion is set, because addDatabaseItems below reads the flags it
	  // computes.
	  setUVVersion();
	}
      }
      // The tree is built before connected is set and before the connection joins the pool, so the
      // builders cannot rely on either.
      addDatabaseItems();
      connected = true;
      UDA_Utilities.displayStatus (this.toString() + " connected") ;
      // The first entry joins the pool as used, and the caller must hand it back with
      // releaseConnection.
      connectionPool.add(new ConnectionPlusFlag(another_connection));
      UDA_Utilities.displayDBName(this);
      return another_connection;
    } else {
      // 2nd etc connection
      UDALog.println("Connection total #" + no_conns);
      // Scans in pool order and takes the first idle connection, marking it used before returning
      // it.
      for (int i = 0; i < no_conns; i++) {
	ConnectionPlusFlag ans_running;
	ans_running = (ConnectionPlusFlag)connectionPool.elementAt(i);
	UDALog.println("Connection #" + i + " isUsed=" + ans_running.isUsed());
	if (!ans_running.isUsed()) {
	  ans = ans_running.getConnection();
	  ans_running.setUsed(true);
	  break;
	} // idle existing connection
      } // scan connection-pool
      if (ans == null) {
	// no idle connection, open another one
	UDA_Utilities.displayStatus ("Connecting " + this.toString()) ;
	// Extra connections never prompt; they reuse the credentials captured from the first
	// connection.
	ans = new UDA_Communicate(serverName, this, false, username, passwd, rpcPort);
	// A failed extra connection returns null without changing the pool or the connected flag.
	if (!ans.checkConnection()) {
	  ans = null;
	} else {
	  connectionPool.add(new ConnectionPlusFlag(ans));
	  UDA_Utilities.displayDBName(this);
	}
      }
      return ans;
    }
  } //  UDA_Database.pickConnection()
  // Marks the given connection as idle again.
  // Returns false if the connection is not in the connection pool.
  public synchronized boolean releaseConnection (UDA_Communicate aConnection) {
    // Matches by reference. A connection that is not in the pool, for example after
    // closeConnections replaced the pool, leaves everything unchanged and gives false.
    int no_conns = connectionPool.size();
    for (int i = 0; i < no_conns; i++) {
      ConnectionPlusFlag conPlusFlag = (ConnectionPlusFlag)connectionPool.elementAt(i);
      if (conPlusFlag.getConnection() == aConnection) {
	conPlusFlag.setUsed(false);
	return true;
      }
    }
    return false;
  } // releaseConnection
  /**
   * Rewrites slot 6 of the shared static array and returns that array itself, so callers see any
   * later rewrite.
   */
  public String[] getMenuText() {
    if (connected) {
      menuTxt[6] = connString[1];
    } else {
      menuTxt[6] = connString[0];
    }
    return menuTxt;
  }
  public String[] getMenuCommand() {
    if (connected) {
      menuCmd[6] = connCommand[1];
    } else {
      menuCmd[6] = connCommand[0];
    }
    return menuCmd;
  }
  /**
   * Properties and Un-Register (slots 0 and 1) are enabled only while disconnected, and Database
   * Info and Configure (slots 3 and 4) only while connected. Slots 2, 5 and 6 keep their values.
   */
  public boolean[] getMenuEnabled() {
    if (connected) {
      menuEnabled[0] = false;
      menuEnabled[1] = false;
      menuEnabled[3] = true;
      menuEnabled[4] = true;
    } else {
      menuEnabled[0] = true;
      menuEnabled[1] = true;
      menuEnabled[3] = false;
      menuEnabled[4] = false;
    }
    return menuEnabled;
  }
  /**
   * UniVerse always counts as running. UniData counts as running only when the last stored status
   * is 1003, which can be out of date until refreshUDTStatus runs.
   */
  public boolean isRunning() {
    if (isUV()) {
      return true;
    } else {
      // 1003 is the running state of UniData
      if (udtStatus == 1003)
	return true;
      return false;
    }
  }
  /**
   * Queries only a connected UniData server. When no connection can be picked it returns 1001 and
   * leaves udtStatus unchanged.
   */
  public /* synchronized */ int refreshUDTStatus() {
    if ( ! isUV () && isConnected()) {
      UDA_Communicate another_connection = pickConnection();
      if (another_connection == null) {
	return 1001;
      }
      checkUDTStatus(another_connection);
      releaseConnection(another_connection);
    }
    return udtStatus;
  }
  public int getUDTStatus() {
    return udtStatus;
  }
  /**
   * The ternary binds before the concatenation only on its right side, so the version is appended
   * for UniData alone: "host (plat):UV " against "host (plat):UD 7.1".
   */
  @Override
  public String toString() {
    return serverName + " (" + platform + ")" + ((isUV) ? ":UV " : ":UD " + version);
  }
  public String toStringWithoutVersion() {
    return serverName + " (" + platform + ")" + ((isUV) ? ":UV " : ":UD ");
  }
  /**
   * Built once on the first call and then reused; see toStringFullOutput.
   */
  public String toStringFull () {
    if (toStringFullOutput == null) {
      toStringFullOutput = (isUV ? "UniVerse" : "UniData " + version) + " on " + serverName + " (" + platform + ")";
    }
    return toStringFullOutput;
  }
  /**
   * Includes the current pool size, so the text changes as connections are opened.
   */
  public String toString2 () {
    return ((isUV) ? "UniVerse " : "UniData ") + getVersionString() + " on " + serverName + " (" + platform + ")" + ":" + connectionPool.size() + " connection(s)";
  }
  public UDA_ServerDesc getServerDesc() {
    return serverDesc;
  }
  public void setserverName(String serverName) {
    this.serverName = serverName;
  }
  public void setdbname(String dbname) {
    this.dbname = dbname;
  }
  public void setversion(String version) {
    this.version = version;
  }
  public void setplatform(String platform) {
    this.platform = platform;
  }
  public boolean setDefaultAccount(String defaultAccount) {
    this.defaultAccount = defaultAccount;
    return true;
  }
  // reads the UniData status and the host type from the server
  public void checkUDTStatus(UDA_Communicate the_connection) {
    // RPC 12 returns the run level in value 0 and a non-zero value 1 for Unix. When the call
    // fails, both fields keep their earlier values, so isUnix can stay at its default false.
    if ((the_connection.UDA_rpcCall(12) == 0) && (the_connection.getErrorCode() == 0)) {
      udtStatus = the_connection.getIntValue(0);
      isUnix = (the_connection.getIntValue(1) != 0);
      UDALog.println("UDT Status=" + udtStatus + ", isUnix=" + isUnix);
    }
  }
  /**
   * UniData user list from RPC 10. Non-Unix replies are a dynamic array whose first field is
   * skipped; Unix replies are plain text that TextParser splits.
   */
  public String[] getUserList () {
    UDA_Communicate a_connection = pickConnection();
    if (a_connection == null) return emptyStringList;
    String[] ans = null;
    if ((a_connection.UDA_rpcCall(10, "null") == 0) && (a_connection.getErrorCode() == 0)) {
      String result = a_connection.getStringValue(0);
      if (!isUnix()) {
	U2A_DynArray tmp=new U2A_DynArray(this,result);
	// the first field is skipped, the users start at field 2
	tmp.extract(1).toString();
	// dcount on marks[1] gives the number of fields, and fields 2 to that count are collected. A
	// reply with a single field gives an empty array.
	int totalUsers=tmp.dcount(marks[1]);
	java.util.Vector al=new java.util.Vector();
	for (int i=2;i <= totalUsers;i++)
	  {
	    String usr=tmp.extract(i).toString();
	    al.add(usr);
	  }

	ans = new String[ al.size() ];
	al.copyInto(ans);
	} else {
		ans = (new TextParser(result)).getStrings() ;
		}
	}
  // Released on every path after a connection was obtained, including when the RPC or the server
  // code failed.
  releaseConnection(a_connection);
  return (ans != null) ? ans : emptyStringList;
  } // getUserList
public String[] getGlobalUserList () {
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return emptyStringList;
String[] ans = null;
if ((a_connection.UDA_rpcCall(16, "null") == 0) && (a_connection.getErrorCode() == 0)) {
String result = a_connection.getStringValue(0);
if (!isUnix()) {
U2A_DynArray tmp=new U2A_DynArray(this,result);
// Field 1 is a domain that is put in front of each name with a backslash; fields "DOM", "ann" give
// "DOM\ann".
String edir=tmp.extract(1).toString();
int totalUsers=tmp.dcount(marks[1]);
java.util.Vector al=new java.util.Vector();
for (int i=2;i <= totalUsers;i++)
{
// prefix the domain to the user
String usr= edir+"\\"+tmp.extract(i).toString();
al.add(usr);
}

ans = new String[ al.size() ];
al.copyInto(ans);
} else {
ans = (new TextParser(result)).getStrings() ;
}
}
releaseConnection(a_connection);
return (ans != null) ? ans : emptyStringList;
}
// UniVerse user list
public String uv_getUserList()
{
// UniVerse list from RPC 32. Success needs both a zero call result and G_Error equal to "0";
// anything else gives null.
String usrList = null;
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return null;
if ((a_connection.UV_rpcCall(32,"","","") == 0) && (a_connection.G_Error.equals("0")))
usrList = a_connection.G_Buffer.toString();
releaseConnection(a_connection);
return usrList;
}
// Loads the users for UniVerse or UniData.
public String[] loadUsers()
{
// On Unix every field is a user name; elsewhere field 1 is skipped, as in getUserList. An empty or
// failed reply gives an empty array, never null.
if (isUV()) {
java.util.Vector al=new java.util.Vector();
String res = uv_getUserList();
U2A_DynArray uda_dynarray_obj=null;
if (res != null && res.length() > 0)
{
uda_dynarray_obj = new U2A_DynArray(this, res);
if (isUnix())
{
for (int i=1;i <= uda_dynarray_obj.dcount(marks[1]);i++)
al.add(uda_dynarray_obj.extract(i).toString());
}
else
{
uda_dynarray_obj.extract(1).toString();
int totalUsers=uda_dynarray_obj.dcount(marks[1]);
for (int i=2;i <= totalUsers;i++)
al.add(uda_dynarray_obj.extract(i).toString());
}
}
String[] ans = new String[al.size()];
al.copyInto(ans);
return ans;
}
else
return getUserList();
}
// UniVerse global user list
private String uv_getGlobalUserList()
{
// UniVerse global list from RPC 39, returned raw, or null unless G_Error is "0".
String usrList=null;
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return null;
if ((a_connection.UV_rpcCall(39,"","","") == 0) && (a_connection.G_Error.equals("0")))
usrList = a_connection.G_Buffer.toString();
releaseConnection(a_connection);
return usrList;
}
// Loads the global users for UniVerse or UniData.
public String[] loadGlobalUsers()
{
// Names from the UniVerse global list get the field-1 domain and a backslash in front, for example
// "D\bob". UniData goes to getGlobalUserList.
if (isUV()) {
String token=null;
java.util.Vector al=new java.util.Vector();
String res = uv_getGlobalUserList();
U2A_DynArray uda_dynarray_obj=null;
if (res != null && res.length() > 0)
{
uda_dynarray_obj = new U2A_DynArray(this, res);
// Unlike loadUsers, field 1 is always treated as the domain, including on Unix.
token=uda_dynarray_obj.extract(1).toString();
int totalUsers=uda_dynarray_obj.dcount(marks[1]);
for (int i=2;i <= totalUsers;i++)
al.add(token+"\\"+uda_dynarray_obj.extract(i).toString());
}
String[] ans = new String[al.size()];
al.copyInto(ans);
return ans;
}
else
return getGlobalUserList();
}
/**
 * The filter is sent followed by a newline. The result is value 0, or null when there is no
 * connection, the call fails or the server code is non-zero.
 */
public String getJrnlDevList(String filter_str) {
UDA_Communicate a_connection = pickConnection();
String journal_device_list_str = null;
if (a_connection == null) return null;
if ((a_connection.UDA_rpcCall(3083, filter_str + "\n") == 0) && (a_connection.getErrorCode() == 0)) {
journal_device_list_str = a_connection.getStringValue(0);
}
releaseConnection(a_connection);
return journal_device_list_str;
} //getJrnlDevList
/**
 * Returns 0 on success and -1 for no connection, a failed call or a server error. The device
 * follows the filter after a newline.
 */
public int setJrnlDevList(String filter_str, String journalDeviceToBeAdded) {
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return -1;
if ((a_connection.UDA_rpcCall(3084, filter_str + "\n" + journalDeviceToBeAdded) == 0) && (a_connection.getErrorCode() == 0)) {
releaseConnection(a_connection);
return 0;
}
releaseConnection(a_connection);
return -1;
}//setJrnlDevList

/**
 * Same request layout as getJrnlDevList, using RPC 3085.
 */
public String getJrnlFileList(String filter_str) {
UDA_Communicate a_connection = pickConnection();
String journal_file_list_str = null;
if (a_connection == null) return null;
if ((a_connection.UDA_rpcCall(3085, filter_str + "\n") == 0) && (a_connection.getErrorCode() == 0)) {
journal_file_list_str = a_connection.getStringValue(0);
}
releaseConnection(a_connection);
return journal_file_list_str;
} // getjrnlfilelist
/**
 * RPC 3081 with the text and a newline; returns value 0 or null.
 */
public String getJrnlConfig(String tmpStr) {
UDA_Communicate a_connection= pickConnection();
String str=null;
if (a_connection ==null) return null;
if ((a_connection.UDA_rpcCall(3081, tmpStr + "\n") == 0) && (a_connection.getErrorCode() == 0)) {
str=a_connection.getStringValue(0);
}
releaseConnection(a_connection);
return str;
}//getJrnlConfig
/**
 * RPC 3082 sends the text, a newline and the file text. It returns 0 or -1, like setJrnlDevList.
 */
public int setJrnlConfig(String tmpStr,String tmpFileStr) {
UDA_Communicate a_connection= pickConnection();
if (a_connection ==null) {return -1;}
if ((a_connection.UDA_rpcCall(3082, tmpStr + "\n"+ tmpFileStr) == 0) && (a_connection.getErrorCode() == 0)) {
releaseConnection(a_connection);
return 0;
}
releaseConnection(a_connection);
return -1;
}//setJrnlConfig
/**
 * Group counterpart of getUserList using RPC 11: non-Unix replies skip field 1, and Unix replies
 * go through TextParser.
 */
public String[] getGroupList () {
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return emptyStringList;
String[] ans = null;
if ((a_connection.UDA_rpcCall(11, "null") == 0) && (a_connection.getErrorCode() == 0)) {
String result = a_connection.getStringValue(0);
if (!isUnix() ) {
U2A_DynArray tmp=new U2A_DynArray(this,result);
// the first field is skipped, the groups start at field 2
tmp.extract(1).toString();
int totalGroups=tmp.dcount(marks[1]);
java.util.Vector al=new java.util.Vector();
for (int i=2;i <= totalGroups;i++)
al.add(tmp.extract(i).toString());
ans = new String[ al.size() ];
al.copyInto(ans);
} else {
ans = (new TextParser(result)).getStrings() ;
}
}
releaseConnection(a_connection);
return (ans != null) ? ans : emptyStringList;
} // getGroupList
/**
 * Group counterpart of getGlobalUserList using RPC 17, with field 1 as the domain prefix.
 */
public String[] getGlobalGroupList () {
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return emptyStringList;
String[] ans = null;
if ((a_connection.UDA_rpcCall(17, "null") == 0) && (a_connection.getErrorCode() == 0)) {
String result = a_connection.getStringValue(0);
if (!isUnix() ) {
U2A_DynArray tmp=new U2A_DynArray(this,result);
// For fields "DOM", "staff", "ops" this yields "DOM\staff" and "DOM\ops".
String edir=tmp.extract(1).toString();
int totalGroups=tmp.dcount(marks[1]);
java.util.Vector al=new java.util.Vector();
for (int i=2;i <= totalGroups;i++)
// prefix the domain to the group
al.add(edir+"\\"+tmp.extract(i).toString());
ans = new String[ al.size() ];
al.copyInto(ans);
} else {
ans = (new TextParser(result)).getStrings() ;
}
}
releaseConnection(a_connection);
return (ans != null) ? ans : emptyStringList;
}
// UniVerse group list
private String uv_getGroupList()
{
// UniVerse group list from RPC 33, null unless G_Error is "0".
String grpList = null;
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return null;
if ((a_connection.UV_rpcCall(33,"","","") == 0) && (a_connection.G_Error.equals("0")))
grpList = a_connection.G_Buffer.toString();
releaseConnection(a_connection);
return grpList;
}
// Loads the groups for UniVerse or UniData.
public String[] loadGroups()
{
// Same splitting rules as loadUsers; an empty or failed reply gives an empty array.
if (isUV()) {
java.util.Vector al=new java.util.Vector();
String res = uv_getGroupList();
U2A_DynArray uda_dynarray_obj=null;
if (res != null && res.length() > 0)
{
uda_dynarray_obj = new U2A_DynArray(this, res);
if (isUnix())
{
for (int i=1;i <= uda_dynarray_obj.dcount(marks[1]);i++)
al.add(uda_dynarray_obj.extract(i).toString());
}
else
{
uda_dynarray_obj.extract(1).toString();
int totalUsers=uda_dynarray_obj.dcount(marks[1]);
for (int i=2;i <= totalUsers;i++)
al.add(uda_dynarray_obj.extract(i).toString());
}
}
String[] ans = new String[al.size()];
al.copyInto(ans);
return ans;
}
else
return getGroupList();
}
// UniVerse global group list
private String uv_getGlobalGroupList()
{
// UniVerse global group list from RPC 40, returned raw.
String grpList=null;
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return null;
if ((a_connection.UV_rpcCall(40,"","","") == 0) && (a_connection.G_Error.equals("0")))
grpList = a_connection.G_Buffer.toString();
releaseConnection(a_connection);
return grpList;
}
// Loads the global groups for UniVerse or UniData.
public String[] loadGlobalGroups()
{
// Prefixes every name after field 1 with the field-1 domain and a backslash; UniData goes to
// getGlobalGroupList.
if (isUV()) {
String token=null;
java.util.Vector al=new java.util.Vector();
String res = uv_getGlobalGroupList();
U2A_DynArray uda_dynarray_obj=null;
if (res != null && res.length() > 0)
{
uda_dynarray_obj = new U2A_DynArray(this, res);
token=uda_dynarray_obj.extract(1).toString();
int totalUsers=uda_dynarray_obj.dcount(marks[1]);
for (int i=2;i <= totalUsers;i++)
al.add(token+"\\"+uda_dynarray_obj.extract(i).toString());
}
String[] ans = new String[al.size()];
al.copyInto(ans);
return ans;
}
else
return getGlobalGroupList();
}
/*
osCommand -- Run a command in a shell
*/
public String osCommand (String major) {
// Runs the command through RPC 6 and collects streamed output. A failed first call gives null;
// after that the text gathered so far is returned even when an error code ends the stream.
UDA_Communicate a_connection = pickConnection() ;
if (a_connection == null) return null;
if (a_connection.UDA_rpcCall(6, major) != 0) {
releaseConnection(a_connection);
return null;
}
String osResult1 = new String();
// -2 means more output follows, -3 asks the server for it
do {
// Checked before appending, so the reply that carries code 0 is not added, and a first reply of 0
// gives an empty string.
int errorCode = a_connection.getErrorCode();
if (errorCode == 0) {
break;
}
if (errorCode != -2) {
String err_msg = a_connection.getStringValue(0);
UDALog.println ("ERR: " + err_msg) ;
break;
}
osResult1 += a_connection.getStringValue(0);
} while (a_connection.UDA_rpcCall(-3) == 0); // grab output
releaseConnection(a_connection);
return osResult1;
}
//osCommand, in threaded style
public UDA_Panel osCommandWithThread (String panelTitle, boolean isModal) {
// Without a display pane only modal runs go ahead. The controller runs on its own UDA_Thread, and
// the panel is returned at once, before the command finishes.
if( displayPane == null )
displayPane = rootPanel.getDisplayPane();
if (( displayPane == null ) && ! isModal )
return null;
UDA_Database currOwner = this;
UDA_UniDataController currThread = new UDA_UniDataController(rootPanel, panelTitle, currOwner, 6, panelTitle, isModal);
if (!isModal) {
UDA_InternalFrame runWin = new UDA_InternalFrame (rootPanel, panelTitle + " - " + this.toString(), currOwner, currThread);
displayPane.add(runWin);
try {
runWin.setSelected(true);
} catch (PropertyVetoException exc) {
}
runWin.pack();
runWin.show();
}
// The frame is shown before the thread starts, so output appears in an already visible window.
new UDA_Thread(currThread).start () ;
return currThread;
} // end osCommandWithThread
public String getSbcsPrograms()
{
UDA_Communicate a_connection = pickConnection() ;
if (a_connection == null) return null;
String osResult1 = new String();
// Same streaming loop as osCommand with RPC 141 and udtBin, except that any error returns null and
// discards partial output.
if (a_connection.UDA_rpcCall(141, udtBin) == 0) {
// -2 means more output follows, -3 asks the server for it
do {
int errorCode = a_connection.getErrorCode();
if (errorCode == 0)
{
releaseConnection(a_connection);
return osResult1;
}
if (errorCode != -2) {
String err_msg = a_connection.getStringValue(0);
UDALog.println ("ERR: " + err_msg) ;
break;
}
osResult1 += a_connection.getStringValue(0);
} while (a_connection.UDA_rpcCall(-3) == 0); //grab output
}
releaseConnection(a_connection);
return null;
}
public UDA_Panel sbcsProgs(boolean isModal)
{
return dbCommand ( "List SBCS programs - " + this.toString() , 141 , isModal ) ;
}
private UDA_Panel dbCommand ( String heading , int command_id , boolean isModal )
{
// Shared launcher for requests 141 and 171 to 174, each sending udtBin as its argument. It returns
// null only when a non-modal run has no display pane.
if( displayPane == null )
displayPane = rootPanel.getDisplayPane();
if (( displayPane == null ) && ! isModal )
return null;
UDA_Database currOwner = this;
UDA_UniDataController currThread = new UDA_UniDataController( rootPanel , heading , currOwner ,command_id , udtBin , isModal ) ;
if (! isModal ) {
UDA_InternalFrame runWin = new UDA_InternalFrame ( rootPanel , heading, currOwner, currThread );
displayPane.add(runWin);
try {
runWin.setSelected(true);
} catch (PropertyVetoException exc) {
}
runWin.pack();
runWin.show();
}
new UDA_Thread(currThread).start () ;
return currThread;
} // end dbCommand
/**
* It will handle only the Start UniData command.
* This method is used for UD.
*
* @param isModal	A boolean value specifying whether to pop up
*                        a window or not.
* @return	UniDataController  is a reference to the panel.
**/
public UDA_Panel startUD ( boolean isModal ) {
// Request 171 through dbCommand; the window title names this server.
return dbCommand ( "Start UniData - " +  this.toString() , 171 , isModal ) ;
}
/**
* It will handle only the Stop UniData command.
* This method is used for UD.
*
* @param isModal	A boolean value specifying whether to pop up
*                        a window or not.
* @return	UniDataController  is a reference to the panel.
**/
public UDA_Panel stopUD ( boolean isModal ) {
return dbCommand ("Stop UniData - " + this.toString() ,172, isModal ) ;
}
/**
* It will handle only the pause command.
* This method is used for UD.
*
* @param isModal	A boolean value specifying whether to pop up
*                        a window or not.
* @return	UniDataController  is a reference to the panel.
**/
public UDA_Panel pauseUD ( boolean isModal) {
return dbCommand ("Pause UniData - " + this.toString() , 173 , isModal );
}
/**
* It will handle only the resume command.
* This method is used for UD.
*
* @param isModal	A boolean value specifying whether to pop up
*                        a window or not.
* @return	UniDataController  is a reference to the panel.
**/
public UDA_Panel resumeUD ( boolean isModal) {
return dbCommand ("Resume UniData - " + this.toString() , 174 , isModal );
}

    
    /**
     * To create a Server Traffic Control panel.
     * 
     * @return UDA_Panel a Server Traffic Control panel if success otherwise null.
     *
     */
    public UDA_Panel serverTrafficControl(boolean headless)
    {
        // Without a display pane only headless calls proceed; they get the panel back with no
        // frame.
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (displayPane == null && headless == false) return null;
        
        final UDA_TrafficControl tcPanel = new UDA_TrafficControl(rootPanel, "Start/Stop/Pause - " + toString(), this);
        if(headless == false){
        	
        	UDA_InternalFrame tcframe = new UDA_InternalFrame(
            							  rootPanel,
            							  "Start/Stop/Pause - " + toString(),
            							  UDA_Database.this,
            							  tcPanel);
	        // Each time the frame is activated, the panel refreshes its icon and button states, so
	        // they follow start or stop actions taken elsewhere.
	        tcframe.addInternalFrameListener(new InternalFrameAdapter() {
	            public void internalFrameActivated(InternalFrameEvent e)
	            {
	                tcPanel.setImageIcon();
	                tcPanel.setEnabledButtons();
	            }
	        });

	        displayPane.add(tcframe);
	        try { tcframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	        tcframe.show();
        }

        return tcPanel;
    }

    /**
     * Uses veErrorLogs with 122, where showLogs uses 121. The panel is built before the frame, so
     * headless callers still receive it.
     */
    public UDA_Panel showErrorLogs(boolean headless)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (displayPane == null && headless == false) return null;

        veErrorLogs logPanel = new veErrorLogs(rootPanel, "Error Logs - " + toString(), 122, this);
        UDA_InternalFrame logframe = null;
        if(headless == false){
        	logframe = new UDA_InternalFrame(
				          rootPanel,
        						  "Error Logs - " + toString(),
        						  UDA_Database.this,
        						  logPanel);

	        displayPane.add(logframe);
	        try { logframe.setSelected(true); } catch (java.beans.PropertyVetoException pve) {};
	        logframe.show();
        }

        return logPanel;
    }

    public UDA_Panel showLogs(boolean headless)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (displayPane == null && headless == false) return null;

        veErrorLogs logPanel = new veErrorLogs(rootPanel, "Logs - " + toString(), 121, this);
        if(headless == false){
	        UDA_InternalFrame logframe = new UDA_InternalFrame(
	        						  rootPanel,
									  "Logs - " + toString(),
									  UDA_Database.this,
									  logPanel);
	
	        displayPane.add(logframe);
	        try { logframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	        logframe.show();
        }

        return logPanel;
    }

    /**
     * RPC 51 with the literal text "null" as argument; returns value 0 or null.
     */
    public String getLogConfig()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        String result = null;
        if (con.UDA_rpcCall(51, "null") == 0
	   	    &&
	   	    con.getErrorCode() == 0)
        {
            result = con.getStringValue(0);
        }

        releaseConnection(con);

        return result;
    }

    /**
     * Success means only that RPC 52 itself returned 0; the server error code is not read.
     */
    public boolean setLogConfig(String buf)
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return false;

        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (con.UDA_rpcCall(52, buf) == 0 /*get correct result*/)
        {
            releaseConnection(con);
            return true;
        }

        releaseConnection(con);
        return false;
    }

    public String getDeviceConfig(String dev)
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        String result = null;
        // The request is udtHome, the device and a trailing newline, each separated by a newline:
        // home "/u" and device "tty" give "/u\ntty\n".
        String param = udtHome + '\n' + dev + '\n';
        if (con.UDA_rpcCall(102, param) == 0
	   	    &&
	   	    con.getErrorCode() == 0)
        {
            result = con.getStringValue(0);
        }

        releaseConnection(con);

        return result;
    }

    public boolean setDeviceConfig(String dev, String param)
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return false;

        // Same layout as getDeviceConfig but without the trailing newline; the parameters are
        // appended after one more newline.
        String buf = udtHome + '\n' + dev;
        buf += ('\n' + param);

        if (con.UDA_rpcCall(103, buf) == 0 /*get correct result*/)
        {
            releaseConnection(con);
            return true;
        }

        releaseConnection(con);
        return false;
    }

    /**
     * RPC 61 with "null" as argument; returns value 0 or null.
     */
    public String getArchiveConfig()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        String result = null;
        if (con.UDA_rpcCall(61, "null") == 0
	   	    &&
	   	    con.getErrorCode() == 0)
        {
            result = con.getStringValue(0);
        }

        releaseConnection(con);

        return result;
    }

    /**
     * RPC 62; true only when the call returned 0.
     */
    public boolean setArchiveConfig(String param)
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return false;

        if (con.UDA_rpcCall(62, param) == 0 /*get correct result*/)
        {
            releaseConnection(con);

            return true;
        }

        releaseConnection(con);

        return false;
    }

    /**
     * Wraps the int in value 0 and the text in value 1 in a LicnRetVal. The result is null when
     * the call or the server code fails.
     */
    public LicnRetVal getProdList()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
	   	    if (con.UDA_rpcCall(21, "null") == 0
	   	    			  &&
	   	    con.getErrorCode() == 0)
	   	    {
	   	       ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
	   	    }

        releaseConnection(con);

        return ret;
    }

    public LicnRetVal getProdInfo() 
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
        if (con.UDA_rpcCall(22, "null") == 0
        		  &&
        con.getErrorCode() == 0)
        {
        	ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
        }

        releaseConnection(con);

        return ret;
    }

    /**
     * A server error is reported to the user with the message from value 1, and null is returned.
     * A failed call returns null without a message.
     */
    public LicnRetVal setProdInfo(String param) 
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
	   	    if(con.UDA_rpcCall(23, param) == 0) {
	   	    	if(con.getErrorCode() == 0)
	   	    		ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
	   	    	else{
	   	    		String tmpMsg=con.getStringValue(1);
	   	    		UDA_Utilities.reportError("License - " + toString(), tmpMsg);
	   	    	}
	   	    }

        releaseConnection(con);

        return ret;
    }

    /**
     * RPC 24 returns the same int-plus-text pair as getProdList.
     */
    public LicnRetVal getConfCode(String param) 
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
        if (con.UDA_rpcCall(24, param) == 0 
				&&
			con.getErrorCode() == 0)
		{
			ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
		}

        releaseConnection(con);

        return ret;
    }

    /**
     * Sends param first and paramEncrypt second, joined by a newline, in the reverse of the
     * argument order.
     */
    public LicnRetVal authProd(String paramEncrypt,String param) 
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
        if (con.UDA_rpcCall(25, param+'\n'+paramEncrypt) == 0 
				&&
			con.getErrorCode() == 0)
		{
			ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
		}

        releaseConnection(con);

        return ret;
    }

    /**
     * Returns rows of name, raw text and parsed value, with a fourth column on UniVerse. null
     * means no connection or a failed request.
     */
    public Object[][] getConfiguration()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) 
        {
            return null;
        }
        
        Object[][] data = null;
        
        UDALog.println("before UDA_rpcCall");
        // UniVerse: RPC 71 puts the table in value 2 and the status text in value 3; only status
        // "0" is parsed.
        if (isUV())
        {
		  if (con.UV_rpcCall(71, "", "", "") == 0)
		  {
		  	  
			  UDALog.println("Account list:"+con.getStringValue (2)+" errorcode="+con.getStringValue (3));
		      if(con.getStringValue (3).equals("0")){
			  		U2A_DynArray darr=new U2A_DynArray(this,con.getStringValue (2));
			  		// The array has count() + 1 rows. Row i reads positions 1, 2 and 3 of entry i;
			  		// column 1 keeps the raw text and column 2 holds an Integer when the text
			  		// parses, otherwise the text.
			  		int usercnt=darr.count();
			  		
		        	data=new Object[usercnt+1][4];
			  		
			  		for(int i=1;i<=usercnt+1;i++)
			  		{
			  			data[i-1][0]=darr.extract(i,1,1).toString();
			  			String tmp=darr.extract(i,2,1).toString();
			  			Object tmpd;
			  			try{
			  				tmpd=new Integer(Integer.parseInt(tmp));
			  			}catch(NumberFormatException e){
			  				tmpd=tmp;
			  			}
			  			data[i-1][1]=tmp;
			  			data[i-1][2]=tmpd;
			  			data[i-1][3]=darr.extract(i, 3, 1).toString();
			  			UDALog.println("Data["+(i-1)+"="+data[i-1]);
			  		}
		      }
		  }
        }
        else
        {
        	// UniData: RPC 41 returns "name=value" lines in value 0.
        	if (con.UDA_rpcCall(41, "null") == 0
           	    &&
           	    con.getErrorCode() == 0)
            {
           	 	String result = con.getStringValue(0);
           	 	int	i, j;
	           	int	numEntries = 0;

	               // The first pass counts newline-terminated lines to size the array; text after
	               // the last newline is not counted.
	               for (i=0; i < result.length();)
	               {
	               	j = result.indexOf('\n',i);
	               	
					if (j == -1) break;

					numEntries ++;
					i = j + 1;
				}
 	
           		 data=new Object[numEntries][3];
 	
	            // The second pass splits each line at its first '=', so "MAXU=40\n" gives "MAXU",
	            // "40" and Integer 40; a value that is not a number stays text in column 2.
	            for (i=numEntries=0; i < result.length();numEntries++)
				{
					j = result.indexOf('=', i);
					data[numEntries][0] = result.substring(i, j);

					i = j + 1;
					j = result.indexOf('\n', i);

					String tmp = result.substring(i, j);
					Object tmpd;
					try{
						tmpd=new Integer(Integer.parseInt(tmp));
					}catch(NumberFormatException e){
						tmpd=tmp;
					}
					data[numEntries][1]=tmp;
					data[numEntries][2]=tmpd;
					i = j + 1;
				}
            }
        }

        releaseConnection(con);

        return data;
    }

    //setConfiguration
    private boolean uv_setConfiguration(String parm)
	{
		// Saves through RPC 72. Once a connection is obtained it returns true, whatever the server
		// answered.
		UDA_Communicate con = pickConnection();
        if (con == null) return false;

        if (con.UV_rpcCall(72, parm, "", "") == 0)
		{
			if (con.getStringValue (3).equals("0"))
			{
				// On Unix the user may run the setup step now, which sends RPC 73 with the same
				// text; otherwise a warning says the setup must be run by hand. Other hosts only
				// get a restart warning.
				if(isUnix())
				{
					UDA_AskDialog dlg = new UDA_AskDialog("Configuration changes have been saved. For these changes to take effect, you need to restart UniVerse on the server. Before doing this, you should ensure that all users are logged out. Do you wish to run DBsetup now?",
								"Configuration Editor - " + toString());
					dlg.pack();
					dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
					dlg.setVisible(true);
					// 0 is the affirmative answer of UDA_AskDialog, the same convention
					// makeUdtHome relies on when it treats 1 as no.
					if (dlg.getValue() == 0)
					{
						con.UV_rpcCall(73,parm,"","");
					}
					else // show warning and return success without exec
					{
						UDA_WarningDialog wnDlg = new UDA_WarningDialog("You will need to run DBsetup manually",
									"Configuration Editor - " + toString());
						wnDlg.pack();
						wnDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
						wnDlg.show();
					}
				}
				else
				{
					//For Windows, Give warning here ...
					//Changes to the configuration parameters will not take
					//effect until all users have logged off and the
					//UniVerse services have been stopped and restarted.
					UDA_WarningDialog wnDlg = new UDA_WarningDialog("Changes to the configuration parameters will not take effect until all users have logged off and the UniVerse services have been stopped and restarted.","Configuration Editor - " + toString());
					wnDlg.pack();
					wnDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
					wnDlg.show();
				}
			}
			else
			{
				// A non-zero status shows value 2 with each marks[1] turned into a newline.
				String err_buffer = con.getStringValue(2);
				UDA_Utilities.reportInformation("Configuration Editor - " + toString(),UDA_Utilities.convert(err_buffer,marks[1].charValue(),'\n'));
			}
		}
		
		releaseConnection(con);
		return true;
	}



    public boolean setConfiguration(boolean	 check,
										   String 	 conf, boolean headless)
	{
		// UniVerse saves directly. For UniData, check=true runs request 43 as a checking job and
		// returns at once, while check=false sends request 42.
		if(isUV())
			return uv_setConfiguration(conf);
		

		String checkConfig = null;
		checkConfig = conf;

		if (displayPane == null) 
		{
			displayPane = rootPanel.getDisplayPane();
		}

		// Headless checking works without a display pane. With neither a pane nor headless, the
		// check is skipped and true is still returned.
		if((displayPane != null || headless == true)&& check==true)
		{
			if(headless == false){
				UDA_UniDataController controller = new UDA_UniDataController(
				     rootPanel,
					 "Checking Configuration - " + toString(),
					 this,
					 43,
					 checkConfig,
					 false);
	
				UDA_InternalFrame checkframe = new UDA_InternalFrame(
								  rootPanel,
								  "Checking Configuration - " + toString(),
						 		  UDA_Database.this,
						 		  controller);
	
				displayPane.add(checkframe);
	
				try { checkframe.setSelected(true); } catch (java.beans.PropertyVetoException pve) {};
	
				checkframe.pack();
				checkframe.show();
				UDA_Thread check_thd = new UDA_Thread(controller);
				check_thd.start();
			}else{
				// Headless mode runs the check through a controller dialog on mainFrame instead of
				// an internal frame and thread.
				new UDA_ControllerDialog(
									rootPanel,
									"Checking Configuration - " + toString(),
									this,
									43,
									checkConfig,
									UDA_Utilities.mainFrame).showDialog();
			}
		}

        // apply config immediately
		if ( check==false )
		{
			// The direct save returns false only when no connection can be picked; a failed RPC 42
			// still reaches the final return true.
			UDA_Communicate con = pickConnection();
			if (con == null) return false;			
			
			if (con.UDA_rpcCall(42, checkConfig) == 0 /*get correct result*/)
			{
				releaseConnection(con);
				return true;
			}
			releaseConnection(con);
		}

		return true;
	}

    /**
     * Same two-pass parse as the UniData branch of getConfiguration, but a value that is not a
     * number becomes 0, so "lvl=x" gives Integer 0.
     */
    public Object[][] getLogLevelConfiguration()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        Object[][] data = null;
		if (con.UDA_rpcCall(45, "null") == 0
	   	    &&
	   	    con.getErrorCode() == 0)
 	    {
	        String result = con.getStringValue(0);
	   		int	i, j;
	   		int	numEntries = 0;

 	    	for (i=0; i < result.length();)
 	    	{
				j = result.indexOf('\n', i);
				if(j == -1) break;			
				numEntries ++;
				i = j + 1;
			}
			data = new Object[numEntries][2];
			for (i=numEntries=0; i < result.length(); numEntries++)
			{
				j = result.indexOf('=', i);
				data[numEntries][0] = result.substring(i, j);

				i = j + 1;
				j = result.indexOf('\n', i);

				String tmp = result.substring(i, j);
				Integer tmpd;
				try{
					tmpd=new Integer(Integer.parseInt(tmp));
				}catch(NumberFormatException e){
					tmpd=new Integer(0);
				}
				data[numEntries][1]=tmpd;
				i = j + 1;
			}
	    }

        releaseConnection(con);

        return data;
    }

    /**
     * RPC 14 returns a non-zero value 0 when the folder exists. A failed call, or no connection,
     * reads as not existing.
     */
    public boolean osExistFolder(String path)
       {
           UDA_Communicate con = pickConnection();
           if (con == null) return false;

           int ret = 0;
           if (con.UDA_rpcCall(14, path) == 0)
           {
               ret = con.getIntValue(0);
           }

           releaseConnection(con);

           if ((ret != 0))
               return true;
           else
               return false;
       }
    public boolean makeUdtHome(String path, boolean headless)
    {
        // If the folder exists the user is asked first, and answer 1 cancels with false.
        if (osExistFolder(path)) {
            // The path exists; cleanup existing path?
			UDA_AskDialog askdialog =
				    new UDA_AskDialog("The directory '" + path
				    		  + "' exists, clean it up?", "Confirm cleaning directory up");
				 askdialog.pack();
				 askdialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
				 askdialog.setVisible(true);
            if (askdialog.getValue() == 1)
                return false;
        }

        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        // Request 34 runs on a controller thread, and true is returned at once. Without a pane and
        // without headless, nothing starts, yet true is still returned.
        if (displayPane != null || headless == true)
        {
            UDA_UniDataController controller = new UDA_UniDataController(
                                                  rootPanel,
                                                  "New UniData Home - " + toString(),
                                                  this,
                                                  34,
                                                  path,
                                                  headless);

            if(headless == false){
	                UDA_InternalFrame checkframe = new UDA_InternalFrame(
	                                                  rootPanel,
	                                                  "New UniData Home - " + toString(),
	                       		  						UDA_Database.this,
	                                                  controller);
	
	                displayPane.add(checkframe);
	                try { checkframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	                checkframe.pack();
	                checkframe.show();
            }
            UDA_Thread create_udthread = new UDA_Thread(controller);
            create_udthread.start();
        }

        return true;
    }

    /**
     * Packs three newline-terminated fields: ("acct", "grp", "r") gives "acct\ngrp\nr\n".
     */
    public boolean makeAccount(String name, String group, String realm, boolean headless)
    {
        String param = name + '\n';
        param  += group + '\n';
        param += realm + '\n';
        return makeAccount(param, headless);
    }

    public boolean makeAccount(String param, boolean headless)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        // Request 35 starts only when a display pane exists, headless or not; the method returns
        // true either way.
        if (displayPane != null)
        {
            UDA_UniDataController controller = new UDA_UniDataController(
                                                  rootPanel,
                                                  "New Account - " + toString(),
                                                  this,
                                                  35,
                                                  param,
                                                  headless);

            if(headless == false){
	                UDA_InternalFrame checkframe = new UDA_InternalFrame(
	                                                  rootPanel,
	                                                  "New Account - " + toString(),
	                       		  						UDA_Database.this,
	                                                  controller);
	
	                displayPane.add(checkframe);
	                try { checkframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	                checkframe.pack();
	                checkframe.show();
            }
            UDA_Thread create_udthread = new UDA_Thread(controller);
            create_udthread.start();
        }

        return true;
    }

    /**
     * Request 32 with the option text runs on a controller thread, in a frame unless headless.
     */
    public boolean genAccountList(String option, boolean headless, String drive)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (displayPane != null || headless)
        {
            UDA_UniDataController controller = new UDA_UniDataController(
                                                  rootPanel,
                                                  "Generate Account List - " + toString(),
                                                  this,
                                                  32,
                                                  option,
                                                  headless);
            if(headless == false){
	                UDA_InternalFrame accntlistframe = new UDA_InternalFrame(
	                                                  rootPanel,
	                                                  "Generate Account List - " + toString(),
	                        						UDA_Database.this,
	                                                  controller);
	                displayPane.add(accntlistframe);
	                try { accntlistframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	                accntlistframe.pack();
	                accntlistframe.show();
            }
            UDA_Thread acctls_thd = new UDA_Thread(controller);
            acctls_thd.start();
        }

        return true;
    }

    public Vector getUsers()
    {
        // Refuses at once when the stored status is 1002, which it reports as UniData not running.
        if (getUDTStatus() == 1002)
        {
            String errstr = "UniData is not running.";
            UDA_Utilities.reportError("User Administration - " + toString(), errstr);
            return null;
        }

        Vector list = new Vector();

        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        // RPC 131 returns licence counters first. The licence object becomes element 0 of the
        // list, and user records follow it.
        if (con.UDA_rpcCall(131) == 0 )
        {
            usUserLicensed licensed;

            int	max_users = con.getIntValue(0);
            int	low_users = con.getIntValue(1);
            int	max_ud_users = con.getIntValue(2);
            int	max_bi_users = con.getIntValue(3);
            // When isUD71 holds, values 4 to 6 also report counts in use, and any value of 0 or
            // below is stored as 0.
            if (isUD71())
            {
                int users_used = con.getIntValue(4);
                int ud_users_used = con.getIntValue(5);
                int bi_users_used = con.getIntValue(6);

                if(users_used <= 0) users_used = 0;
                if(ud_users_used <= 0) ud_users_used = 0;
                if(bi_users_used <= 0) bi_users_used = 0;
                
                licensed = new usUserLicensed(
                    						max_users,
                    						low_users,
                    						max_ud_users,
                    						max_bi_users,
                    						users_used,
                    						ud_users_used,
                    						bi_users_used);
            }
            else
            {
                licensed = new usUserLicensed(max_users,
                    						low_users,
                    						max_ud_users,
                    						max_bi_users);
            }
            list.addElement(licensed);
        }
        else
        {
        	releaseConnection(con);
        	return null;
        }

        // Get the user list
        con.UDA_rpcCall(-3);		// try to continue receive user info

        // The -3 call just above starts the user stream. Each reply with code -2 adds one
        // usUserInfo, code 0 returns the list, and any other code returns null.
        String	ret_err;
        int             		err_code;
        do
        {
            err_code = con.getErrorCode();
            if(err_code == 0)
            {
         		// No more user info
         		releaseConnection(con);
         		return list;
            }
            else if(err_code != -2)
            {
				ret_err = con.getStringValue(0);// Error Message
				UDALog.println("ERR: "+ret_err);
				break;
            }
            else
            {
				usUserInfo	tmp = new usUserInfo(con.getIntValue(0),
										con.getIntValue(1),
										con.getIntValue(2),
										con.getStringValue(3),
										con.getStringValue(4),
										con.getStringValue(5),
										con.getStringValue(6));
				list.addElement(tmp);
			}
		} while(con.UDA_rpcCall(-3) == 0);
        
        releaseConnection(con);
        return null;
    }

	public String uv_getUsers()
	  {
          String value=null;
	  	UDA_Communicate con;

          con = pickConnection();

          if (con == null) return null;

		  if (con.UV_rpcCall(81,"","","") == 0)
		  {
		  	  // Logs values 2 and 3, but success is decided by G_Error, and the result is
		  	  // G_Buffer.
		  	  UDALog.println("User list:"+con.getStringValue(2)+" errorcode="+con.getStringValue(3));
		      if(con.G_Error.equals ("0"))
		      {
		      	value=con.G_Buffer .toString();
		      }
		  }
		  releaseConnection(con);
		  return value;  
	  }

	  /**
	   * Kill a set user.
	   * @param usr a usUserInfo object representing user to logged out.
	   * @return TRUE if success, or FALSE.
	   */
	  public boolean logoutUser(usUserInfo usr)
	  {
		  // ret is 0 for success and 1 for a failed call or a non-zero server code. The connection
		  // is picked before the status check and released on every path.
		  UDA_Communicate con;
		  int ret=0;//err=1,succ=0

		  con = pickConnection();
		  if(con == null) return false;

		  if (getUDTStatus() == 1002)
		  {
		  	releaseConnection(con);
		  	return false;
		  }
		  
		  String user = usr.getUser();
		  UDALog.println("To logout user " + user);

		  if (con.UDA_rpcCall(132, user) == 0)
		  {
		  	// If the returned error code is not 0, consider the call failed
		  	if(con.getErrorCode()!=0)
		  		ret=1;
		  }
		  else
		  		ret=1;
		  	
		  releaseConnection(con);
		  return ret==0;		  		
	  }

	/**
	 * Logout one process. The definition of process is so wide to cover User Process/Background Jobs<p>
	 * of LPTRs/Phantoms, etc.
	 * @param pid String representing the process to logout in UniVerse
	 * @param who String identifying the user of the process
	 * @return boolean, whether successfully
	 */
	  private boolean uv_logoutUserWithPid(String pid, String who)
	  {
		  // An empty who is refused before any connection is picked.
		  if(who.length()<=0) return false;
		  UDA_Communicate con=pickConnection();
	      if (con == null) return false;
		  boolean r=false;
		  StringBuffer sb=new StringBuffer();
		  // The request is who, marks[1] and pid, so "ann" and "123" are joined by the field mark.
		  // Value 3 equal to "0" means success.
		  sb.append(who).append(marks[1]).append(pid);
		  if (con.UV_rpcCall(82, sb.toString(), "", "") == 0)
		  {
			  r=con.getStringValue (3).equals("0");
   		  }
	  	  releaseConnection(con);
	  	  return r;
	  }		
	/**
	 * Logout one process. The definition of process is so wide to cover User Process/Background Jobs<p>
	 * of LPTRs/Phantoms, etc.<p>
	 * @param usr UVA_BackUserInfo, the process to logout
	 * @return boolean, whether successfully
	 */
	public boolean uv_logoutUser(UVA_BackUserInfo usr)
	{
		// Both overloads pass pid and who through to the same RPC 82 request.
		return uv_logoutUserWithPid(usr.pid,usr.who);
	}
	
    /**
     * Logout one process. The definition of process is so wide to cover User Process/Background Jobs<p>
     * of LPTRs/Phantoms, etc.<p>
     * @param usr UVA_UserInfo, the process to logout
     * @return boolean, whether successfully
     */
    public boolean uv_logoutUser(UVA_UserInfo usr)
    {
        return uv_logoutUserWithPid(usr.pid,usr.who);
    }

    /**
     * RPC 84; returns value 2 only when value 3 is "0".
     */
    public String uv_getMessUsers()
    {
    	  String value=null;
		  UDA_Communicate con=pickConnection();
	      if (con == null) return null;
  		  if (con.UV_rpcCall(84,"","","") == 0)
		  {
			  	  UDALog.println("Account list:"+con.getStringValue (2)+" errorcode="+con.getStringValue (3));
			      if(con.getStringValue (3).equals("0"))
			      	value=con.getStringValue (2);
		  }
	  	  releaseConnection(con);
	  	  return value;
    }	
    
	/**
	 * An empty message is refused. Success needs RPC 83 to return 0 and value 3 to be "0".
	 */
	public boolean uv_messageUsers(String s)
	{
		if(s.length()<=0) return false;
		  UDA_Communicate con=pickConnection();
	      if (con == null) return false;
		  boolean r=false;
  		  if (con.UV_rpcCall(83,s,"","") == 0)
    	  	  r=con.getStringValue (3).equals("0");		  	
	  	  releaseConnection(con);
	  	  return r;
	}

  // Get all locks on this database.
  public Vector getLocks(int rpc_opcode) {
    // The stored status is checked before a connection is picked, so nothing has to be released on
    // that path.
    if(getUDTStatus() == 1002) { /* server is down */
      UDA_Utilities.reportError("Lock Administration - "+toString(), "UniData is not running.");
      return null;
    }

    // Each reply with code -2 adds one record: RPC 116 builds UDA_QueueInfo, 113 builds
    // UDA_SemLockInfo and any other opcode builds UDA_LockInfo.
    Vector lockinfos = new Vector();

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn==null)
      return null;
    if (conn.UDA_rpcCall(rpc_opcode) != 0 ) {
      releaseConnection(conn);
      return null;
    }
    for (;;) {
      int stat = conn.getErrorCode();
      UDALog.println("Errcode ="+ stat);
      if (stat == 0) /* Done. */
        break;
      if (stat != -2) {
        String errstr = conn.getStringValue(0);
        UDALog.println("ERR: " + errstr);
        releaseConnection(conn);
        return null;
      }
      // A record that fails to parse is dropped by the empty catch, so the list can be shorter
      // than what the server sent.
      try {
        if(rpc_opcode == 116)
          lockinfos.addElement(new UDA_QueueInfo(conn.getStringValue(0)));
        else if(rpc_opcode == 113) {
          lockinfos.addElement(new UDA_SemLockInfo(conn.getStringValue(0), isUnix));
        } else
          lockinfos.addElement(new UDA_LockInfo(conn.getStringValue(0), isUnix));
      } catch(Exception e) { }
      // A failed -3 fetch, like an error code, returns null and discards the records read so far.
      if (conn.UDA_rpcCall(-3) != 0) /* Fetch the next piece. */
      {
         releaseConnection(conn);
	return null;
      }
    }
   releaseConnection(conn);
  return lockinfos;
  }


  // Get all locks on this UniVerse database.
  public String uv_getLocks() {
    // Request 91 through operateGeneric; null unless the server status is 0.
    StringBuffer ldata = new StringBuffer();
    if(operateGeneric(91, "", ldata) == 0)
	return ldata.toString();
    else
	return null;
  }

  // Release a file/record lock on this database.
  public boolean releaseReaduLock(UDA_LockInfo linfo) {
    int stat;
    String lck;

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    // The connection is picked before the status check, so this path must release it.
    if(getUDTStatus() == 1002) {
      releaseConnection(conn);
      return false;
    }

    lck = linfo.getReaduLock();
    UDALog.println("To release lock "+lck);
    // Success means RPC 112 itself returned 0; the server error code is not read.
    if (conn.UDA_rpcCall(112, lck) != 0) {
      stat = -1;
    }
    else
      stat = 0;
    releaseConnection(conn);
    return (stat == 0);
  }

  // Release a file/record lock on this UniVerse database.
  public boolean uv_releaseReaduLock(UVA_LockInfo linfo) {
    int stat;
    StringBuffer lck = new StringBuffer();

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    // The leading code is 3 for type "FX" and 2 for any other type; uv_releaseSemLock uses 1. Six
    // fields follow, each preceded by marks[1].
    if(linfo.type.equals("FX"))
	lck.append("3");
    else
    	lck.append("2");
    lck.append(marks[1]).append(linfo.device);
    lck.append(marks[1]).append(linfo.inode);
    lck.append(marks[1]).append(linfo.netnode);
    lck.append(marks[1]).append(linfo.user);
    lck.append(marks[1]).append(linfo.type);
    lck.append(marks[1]).append(linfo.recid);

    // stat 1 means the call worked but the server refused, and -1 means the call failed. Only 0
    // counts as released.
    if (conn.UV_rpcCall(
            92, lck.toString(), "", "") == 0) {
      if (conn.getStringValue(3).equals("0"))
        stat = 0;
      else
        stat = 1;
    } else {
      stat = -1;
    }
    releaseConnection(conn);
    return (stat == 0);
  }

  // Release a synchronization (global) lock on this database.
  public boolean releaseSemLock(UDA_SemLockInfo linfo) {
    int stat;
    String lck;
    // The status check comes before picking a connection, unlike releaseReaduLock.
    if(getUDTStatus() == 1002)
      return false;

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    lck = linfo.getSemLock();
    UDALog.println("To release lock "+lck);
    if (conn.UDA_rpcCall(114, lck) != 0)
      stat = -1;
    else
      stat = 0;
    releaseConnection(conn);
    return (stat == 0);
  }

  // Release a group lock on this UniVerse database.
  public boolean uv_releaseSemLock(UVA_SemLockInfo linfo) {
    int stat;
    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    StringBuffer lck = new StringBuffer();
    // Code 1 leads, then device, inode, netnode, user, type and group address, each preceded by
    // marks[1].
    lck.append("1");
    lck.append(marks[1]).append(linfo.device);
    lck.append(marks[1]).append(linfo.inode);
    lck.append(marks[1]).append(linfo.netnode);
    lck.append(marks[1]).append(linfo.user);
    lck.append(marks[1]).append(linfo.type);
    lck.append(marks[1]).append(linfo.groupaddr);

    if (conn.UV_rpcCall(
            92, lck.toString(), "", "") == 0) {
      if (conn.getStringValue(3).equals("0"))
        stat = 0;
      else
        stat = 1;
    } else {
      stat = -1;
    }
    releaseConnection(conn);
    return (stat == 0);
  }

  // Release all locks of the specified User on this UniVerse database.
  public boolean uv_releaseUserLocks(String user) {
    // An empty user is refused before any connection is picked. RPC 93 succeeds only when value 3
    // is "0".
    if(user.length() <= 0) return false;

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    int stat;
    if (conn.UV_rpcCall(
            93, user, "", "") == 0) {
      if (conn.getStringValue(3).equals("0"))
        stat = 0;
      else
        stat = 1;
    } else {
      stat = -1;
    }
    releaseConnection(conn);
    return (stat == 0);
  }

  // Start an UPL Control at server side.
  public UDA_UplCtl getUplControl() {
    UDA_UplCtl uplCtl = null;
    String uplmsg = null;
    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return null;

    // RPC 220 streams the tool's start-up text as -2 replies.
    if (conn.UDA_rpcCall(220) == 0) {
      UDALog.println("UPL Tool should be started.");
      uplmsg = new String();
      for(;;) {
        if(conn.getErrorCode() != -2)
          break;
        String data = conn.getStringValue(0);
        // The marker can sit in the middle of a chunk; the text before it is kept and the rest of
        // that chunk is dropped.
        int idx = data.indexOf("EoF.\n");
        if(idx >= 0) {
          uplmsg += data.substring(0, idx);
          break;
        } else {
          uplmsg += data;
        }
        // A failed fetch releases the connection here and sets the text to null, so the null test
        // below returns without releasing twice.
        if(conn.UDA_rpcCall(-3) != 0) {
          releaseConnection(conn);
          uplmsg = null;
          break;
        }
      }
    }
    else
    {
       releaseConnection(conn);
    }
    UDALog.println("UPL Ctl="+uplmsg);
    // A null text covers a failed call or fetch. A call that returned 0 but never sent -2 leaves
    // an empty string, which still builds a control.
    if(uplmsg == null)
      return null;

    // On success the connection stays with the UPL control.
    try {
      // On success the control takes over the connection, so it stays marked used in the pool;
      // only a constructor failure releases it here.
      uplCtl = new UDA_UplCtl(conn, uplmsg);
    }
    catch(Exception e) {
      UDA_Utilities.reportError("UniData UPL Tool - "+toString(), "Error happened to start UPL Tool.\n"+uplmsg);
      uplCtl = null;
      releaseConnection(conn);
      }
    return uplCtl;
  }

  // Start an GLM Control at server side.
  public UDA_GlmCtl getGlmControl() {
    // Follows getUplControl step for step, with RPC 230 and UDA_GlmCtl.
    UDA_GlmCtl glmCtl = null;
    String glmmsg = null;
    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return null;

    if (conn.UDA_rpcCall(230) == 0) {
      UDALog.println("GLM Tool should be started.");
      glmmsg = new String();
      for(;;) {
        if(conn.getErrorCode() != -2)
          break;
        String data = conn.getStringValue(0);
        int idx = data.indexOf("EoF.\n");
        if(idx >= 0) {
          glmmsg += data.substring(0, idx);
          break;
        } else {
          glmmsg += data;
        }
        if(conn.UDA_rpcCall(-3) != 0) {
          glmmsg = null;
          releaseConnection(conn);
          break;
         }
      }
    }
    else
    {
       releaseConnection(conn);
    }

    UDALog.println("GLM Ctl="+glmmsg);
    if(glmmsg == null)
      return null;



    try {
      glmCtl = new UDA_GlmCtl(conn, glmmsg);
    }
    catch(Exception e) {
      UDA_Utilities.reportError("UniData GLM Tool - "+toString(), "Error happened to start GLM Tool.\n"+glmmsg);
      glmCtl = null;

      releaseConnection(conn);
    }
    return glmCtl;
  }

  // Is the specified path a absolute (full) path
  public boolean isAbsolutePath(String path) {
    // Strings shorter than two characters are never absolute.
    if(path.length() < 2)
     return false;
    char sep1 = path.charAt(0);
    char sep2 = path.charAt(1);
    boolean bAbs = false;
    // On Unix only a leading separator counts. Elsewhere a leading backslash, a leading '/' or a
    // colon in second place does, so "C:foo" is accepted.
    if(isUnix()) bAbs = (sep1 == fileSeparatorChar);
    else bAbs = (sep1 == fileSeparatorChar || sep1 == '/' || sep2 == ':');
    return bAbs;
  }

  // Is the specified path a full path
  public boolean isFullPath(String path) {
    if(isUnix()) return path.startsWith(fileSeparatorString);
    else {
      // A letter, a colon and the separator are all required: "D:\x" is full and "D:x" is not. A
      // string such as "D:" that passes the first two tests throws on the third character.
      boolean bFull =  Character.isLetter(path.charAt(0)) && path.charAt(1) == ':' &&
      path.charAt(2) == fileSeparatorChar;
      return bFull;
    }
  }

  // Get contents of the directory specified by the FSTreeNode.
  public boolean getDirContents(UDA_FSTreeNode parent, String path) {
    // stat is false only when the UniData RPC 2 call itself fails; the node's children are
    // replaced only after a successful listing.
    boolean stat = true;
    String errstr;

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    // UniData: RPC 2 streams '|'-separated entries, where each entry's first character is its type
    // and the rest is its name.
    if(!isUV()) {
      if (conn.UDA_rpcCall(2, path) != 0) {
        stat = false;
        } else {
        Vector files = new Vector();
        for (;;) {
          int errcode = conn.getErrorCode();
          UDALog.println("Errcode ="+ errcode);
          if (errcode == 0) /* Done. */
            break;
          if (errcode != -2) {
            errstr = conn.getStringValue(0);
            UDALog.println("ERR: " + errstr);
            break;
          }
          String line = conn.getStringValue(0);
          files.addElement(line);

          if (conn.UDA_rpcCall(-3) != 0) {
            break;
          }
        }

        Vector tokenvector = new Vector();
        for(int i=0; i<files.size(); i++) {
          // One chunk can hold several entries, so every chunk is split on '|': "Da|Fb" gives "Da"
          // and "Fb".
          StringTokenizer tokens = new StringTokenizer((String)files.elementAt(i), "|", false);
          while(tokens.hasMoreTokens()) {
            tokenvector.addElement(tokens.nextToken());
          }
        }

        // The clone serves as scratch space. Both arrays start equal, as shuttleSort requires, and
        // the sorted result lands in f: case-sensitive on Unix, case-insensitive elsewhere.
        String[] f = new String[tokenvector.size()];
        tokenvector.copyInto(f);
        // Sort the files.
        if(isUnix()) shuttleSort(f.clone(), f, 0, f.length);
        else shuttleSortIgnoreCase(f.clone(), f, 0, f.length);

        // First character of each entry is its type, the rest is its name.
        parent.removeAllChildren();
        // "Dsrc" becomes a child named "src" with type 'D'.
        for(int i=0; i<f.length; i++) {
          parent.addChildItem(f[i].substring(1), f[i].charAt(0));
        }
      }
    } else { // UniVerse
	UDALog.println("To get content of " + path);
	// UniVerse: RPC 1 returns a dynamic array whose entries start at field 2. The children are
	// cleared only when the call succeeds.
	if (conn.UV_rpcCall(1, path, "", "") == 0 && conn.G_Error.equals("0")) {
 	   parent.removeAllChildren();
           U2A_DynArray attr = new U2A_DynArray(this, conn.G_Buffer);
           int attrs = attr.count();
	   // Reads fields 2 to count() + 1 and skips the "D.." entry.
	   for(int j=2; j<=attrs+1; j++) {
		String attrvalue = attr.extract(j).toString();
		UDALog.println("FileLine "+ attrvalue);
		if(attrvalue.equals("D..")) continue;
		parent.addChildItem(attrvalue.substring(1), attrvalue.charAt(0));
     	   }
        }
     }
    releaseConnection(conn);
    return stat;
  }

  // Get contents of the directory specified by the FSTreeNode.
  public UDA_FSTreeNode getDirContents(UDA_FSTreeNode dir) {
    // Builds the path from the node with the server's separator and returns the same node after
    // filling it.
    getDirContents(dir, dir.getAbsolutePath(fileSeparatorChar));
    return dir;
  }
  // Get list of top level directories on the remote UniData system
  public UDA_FSTreeNode getRoots() {
    // Built once per session. The root is named after the server and filled from the separator
    // path.
    if(rootDirectory != null)
      return rootDirectory;

    rootDirectory = new UDA_FSTreeNode(serverName, 'D');
    getDirContents(rootDirectory, fileSeparatorString);
    return rootDirectory;
  }

  // Get list of top level directories on the remote UniVerse system
  public UDA_FSTreeNode uv_getRoots() {
     // Always rebuilds the root. On non-Unix servers RPC 4 lists the volumes; on Unix the root
     // gets one child named by the separator.
     rootDirectory = new UDA_FSTreeNode(serverName, 'D');
    UDA_Communicate conn;
    conn = null;
    if(!isUnix()) {
    	conn = pickConnection(); /* Get a available connection */
    	if(conn == null) return rootDirectory;

    	// Without a connection, or when the call fails, the empty root is returned.
    	if (conn.UV_rpcCall(4, "", "", "") == 0 && conn.G_Error.equals("0")) {
	    U2A_DynArray vl = new U2A_DynArray(this, conn.G_Buffer);
	    int vols = vl.count();

	    for(int j=1; j<=vols+1; j++) {
		// RootPath comes from the first volume only: "C:\data" gives "C:\". Entries 1 to count() +
		// 1 are each added as a directory.
		if(j == 1)
		 RootPath = vl.extract(j).toString().substring(0, 2) + fileSeparatorString;
		rootDirectory.addChildItem(vl.extract(j).toString(), 'D');
      	    }
    	}
    	releaseConnection(conn);
    }
    else {
         RootPath = fileSeparatorString;
         rootDirectory.addChildItem(fileSeparatorString, 'D');
    }
    return rootDirectory;
  }

  // Private method. get logical drives on a U2 WINNT server.
  private boolean ud_getDrives(U2A_AccountGroup parent) {
    // Lists the root with RPC 2 and keeps the entries whose type character is 'D' as folder
    // accounts.
    boolean stat = true;
    String errstr;
    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    if (conn.UDA_rpcCall(2, fileSeparatorString) != 0) {
      stat = false;
      releaseConnection(conn);
      return stat;
    } else {
      Vector files = new Vector();
      for (;;) {
        int errcode = conn.getErrorCode();
        if (errcode == 0) /* Done. */
          break;
        if (errcode != -2) {
          errstr = conn.getStringValue(0);
          UDALog.println("ERR: " + errstr);
          break;
        }
        String line = conn.getStringValue(0);
        files.addElement(line);

        if (conn.UDA_rpcCall(-3) != 0) {
          break;
        }
      }

      // Released before parsing, since the rest needs no server access.
      releaseConnection(conn);

      Vector tokenvector = new Vector();
      for(int i=0; i<files.size(); i++) {
        StringTokenizer tokens = new StringTokenizer((String)files.elementAt(i), "|", false);
        while(tokens.hasMoreTokens()) {
          tokenvector.addElement(tokens.nextToken());
        }
      }

      String[] f = new String[tokenvector.size()];
      tokenvector.copyInto(f);
      for(int i=0; i<f.length; i++) {
        // Entries of any other type are ignored, so only folders become drives.
        if(f[i].charAt(0) == 'D') {
          parent.refreshAccount(new U2A_Account(parent, f[i].substring(1),
                               "Folder"));
        }
      }
    }
    return stat;
 }

  // Get logical drives on this remote UniData system.
  public U2A_AccountGroup getDrives() {
    // Non-Unix UniVerse uses request 4, and non-Unix UniData lists the root; Unix gets one folder
    // named by the separator.
    U2A_AccountGroup allDrives = new U2A_AccountGroup(serverName);
    if(!isUnix()) {
     if(isUV()) {
        StringBuffer ldata = new StringBuffer();
        // Each UniVerse entry keeps its first two characters, so "C:\x" becomes the drive "C:".
        if(operateGeneric(4, "", ldata) == 0) {
	    U2A_DynArray dl = new U2A_DynArray(this, ldata.toString());
	    int drives = dl.dcount(marks[1]);
	    for(int j=1; j<=drives; j++) {
		allDrives.refreshAccount(new U2A_Account(allDrives,
                            dl.extract(j).toString().substring(0, 2),
                            "Folder"));
      	    }
	}
      }
      else
         ud_getDrives(allDrives);
    }
    else {
		allDrives.refreshAccount(new U2A_Account(allDrives,
                                       fileSeparatorString,
                                       "Folder"));
    }

    // The group is marked loaded even when the listing failed, so an empty group is not fetched
    // again.
    allDrives.setLoaded(true);
    return allDrives;
  }

  // Get contents of specified account on this remote UniData system.
  public boolean getContents(U2A_Account account, String path) {
    boolean stat = true;
    String errstr;

    UDALog.println("To get content of " + path);
    UDA_Communicate conn;

    // Clears the account before listing, so a failed listing leaves it empty.
    account.refreshContent();

    if(!isUV()) {
      conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

      if (conn.UDA_rpcCall(2, path) != 0) {
        releaseConnection(conn);
        return false;
        } else {
        Vector files = new Vector();
        for (;;) {
          int errcode = conn.getErrorCode();
          UDALog.println("Errcode ="+ errcode);
          if (errcode == 0) /* Done. */
            break;
          if (errcode != -2) {
            errstr = conn.getStringValue(0);
            UDALog.println("ERR: " + errstr);
            break;
          }
          String line = conn.getStringValue(0);
          files.addElement(line);

          if (conn.UDA_rpcCall(-3) != 0) {
            break;
          }
        }

        releaseConnection(conn);

        Vector tokenvector = new Vector();
        for(int i=0; i<files.size(); i++) {
          StringTokenizer tokens = new StringTokenizer((String)files.elementAt(i), "|", false);
          while(tokens.hasMoreTokens()) {
            tokenvector.addElement(tokens.nextToken());
          }
        }

        String[] f = new String[tokenvector.size()];
        tokenvector.copyInto(f);

        // Sort the files.
        if(isUnix()) shuttleSort(f.clone(), f, 0, f.length);
        else shuttleSortIgnoreCase(f.clone(), f, 0, f.length);

        // 'D' entries become sub-folder accounts and every other type becomes a file.
        for(int i=0; i<f.length; i++) {
          if(f[i].charAt(0) == 'D')
            account.addAccount(new U2A_Account(account, f[i].substring(1), "Folder"));
          else
            account.addFile(new U2A_File(account, f[i].substring(1), "File", null));
        }
      }
    } else { // UniVerse
	StringBuffer ldata = new StringBuffer();
        // UniVerse goes through request 1 of operateGeneric. Fields 2 to dcount are read, skipping
        // "D..", then sorted like the UniData entries.
        if(operateGeneric(1, path, ldata) == 0) {
		U2A_DynArray attr = new U2A_DynArray(this, ldata.toString());
    		int attrs = attr.dcount(marks[1]);
		Vector files = new Vector();
	        for(int j=2; j<=attrs; j++) {
			String attrvalue = attr.extract(j).toString();
			UDALog.println("FileLine "+ attrvalue);
			if(attrvalue.equals("D..")) continue;
			files.addElement(attrvalue);
		}
        	String[] f = new String[files.size()];
        	files.copyInto(f);

        // Sort the files.
        if(isUnix()) shuttleSort(f.clone(), f, 0, f.length);
        else shuttleSortIgnoreCase(f.clone(), f, 0, f.length);

		for(int j=0; j<f.length; j++) {
			String attrvalue = f[j];
          		if(attrvalue.charAt(0) == 'D')
            		   account.addAccount(new U2A_Account(account, attrvalue.substring(1),
                                                "Folder"));
          		else
            		   account.addFile(new U2A_File(account, attrvalue.substring(1),
                                                 "File", null));
        	}
        }
    }

    // Marked loaded after a listing or an empty result. Only a failed UniData call returns false
    // before this line.
    account.setLoaded(true);
    return stat;
  }

  // Create a new folder under the specified UDA_FSTreeNode.
  public boolean newFolder(UDA_FSTreeNode parent, String newFolder) {
    // The path is the node's absolute path, a separator and the new name: "/u" plus "x" gives
    // "/u/x".
    String path = parent.getAbsolutePath(fileSeparatorChar) + fileSeparatorChar
                  + newFolder;
    UDA_Communicate conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    if (conn.UDA_rpcCall(13, path) != 0) {
      releaseConnection(conn);
      return false;
    }

    int stat = conn.getErrorCode();
    if(stat == 0) {
      releaseConnection(conn);
      return true;
    }
    else {
      // A non-zero server code shows an error dialog after the connection is released, then the
      // method returns false.
      String errmsg = conn.getStringValue(0);
      releaseConnection(conn);
      UDA_ErrorDialog dlg = new UDA_ErrorDialog("Failed to create new folder "+newFolder+" on "+ toString()+":\n"+errmsg+".", "Failed to create new folder");
      dlg.pack();
      dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
      dlg.show();
    }
    return false;
  }

  // Choose a path at the file system of this UniData remote system.
  public String[] browsePath(String initialPath) {
    return browsePath(initialPath, 1);
  }

  // Choose a path at the file system of this UniData remote system.
  public String[] browsePath(String initialPath, int chooseType) {
    // UDA_FileChooser keeps its dialog and owner in static fields, so a new chooser is built when
    // there is none, when the dialog is gone, or when another database owns it.
    if(fileDialog == null || UDA_FileChooser.dialog == null ||
       UDA_FileChooser.database != this)
    {
      if(isUV())
          uv_getRoots();
      else
          getRoots();
      fileDialog = new UDA_FileChooser(UDA_Utilities.mainFrame, rootDirectory, "File Chooser",
                          "Choose", this);
      fileDialog.setFileFilter(chooseType);
      fileDialog.setSelectionMode(0);
    }
    else
      fileDialog.setFileFilter(chooseType);

    // Any other result is treated as cancelled and gives null.
    if(fileDialog.showDialog(null, "") == 0) {
      String[] path = UDA_FileChooser.getSelectedDirectory();
      String[] files = UDA_FileChooser.getSelectedFiles();
      UDALog.println("Chooser returned: path ="+path+",files="+files);

      // Element 0 of the result is the directory, the rest are the chosen files; with none chosen,
      // element 1 is empty, since callers read it.
      String pathstr = "";
      int n;
      // Element 0, the server, is skipped; on a UniVerse Unix server so is element 1, its "/"
      // node. Unix paths get a leading separator, so {a, b, c} gives "/b/c/" on UniData.
      if(isWinnt())     n = 1;
      else {
        pathstr = fileSeparatorString;
        n = isUV() ? 2 : 1;
      }
      for(; n<path.length; n++)
        pathstr += path[n]+fileSeparatorString;
      String[] result = new String[Math.max(files.length, 1)+1];
      result[0] = pathstr;
      result[1] = "";
      for(int i=0; i<files.length; i++)
        result[i+1] = files[i];
      return result;
    }
    else
      UDALog.println("FileChooser cancelled");
    return null;
  }

  // Merge sort of from[low..high) into to[]; both arrays must start with the same contents.
  public void shuttleSort(String[] from, String[] to, int low, int high) {
    if(high - low < 2)
      return;
    int middle = (low + high) / 2;
    // The recursion swaps the roles of the arrays, so each half ends up sorted in from before
    // being merged into to.
    shuttleSort(to, from, low, middle);
    shuttleSort(to, from, middle, high);
    int p = low;
    int q = middle;
    // Both halves already in order: just copy them.
    if(high - low >= 4 && from[middle-1].compareTo(from[middle]) <= 0) {
      for(int i=low; i<high; i++)
        to[i] = from[i];
      return;
    }
    for(int i=low; i<high; i++) {
      // The right head is taken only when the left half is used up or its head is greater, so
      // equal keys keep their left-first order. Merging [b,d] with [a,c] gives a, b, c, d.
      if(q < high && (p >= middle || from[p].compareTo(from[q]) > 0))
        to[i] = from[q++];
      else
        to[i] = from[p++];
    }
  }

  // Same as shuttleSort, but ignoring case.
  public void shuttleSortIgnoreCase(String[] from, String[] to, int low, int high) {
    if(high - low < 2)
      return;
    int middle = (low + high) / 2;
    shuttleSortIgnoreCase(to, from, low, middle);
    shuttleSortIgnoreCase(to, from, middle, high);
    int p = low;
    int q = middle;
    // Both halves already in order: just copy them.
    if(high - low >= 4 && from[middle-1].compareToIgnoreCase(from[middle]) <= 0) {
      for(int i=low; i<high; i++)
        to[i] = from[i];
      return;
    }
    for(int i=low; i<high; i++) {
      // compareToIgnoreCase treats "Apple" and "apple" as equal, so they keep their input order.
      if(q < high && (p >= middle || from[p].compareToIgnoreCase(from[q]) > 0))
        to[i] = from[q++];
      else
        to[i] = from[p++];
    }
  }


    public Vector getUDAccounts(String ownerFilter) {
        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return null;

        if (getUDTStatus() == 1002) {
            releaseConnection(u2Conn);
            UDA_Utilities.reportError("Account Browsing - " + toString(),
                        "UniData is not running.");
            return null;
        }

        // A null filter is sent as a single space. Each -2 reply gives a name in value 0 and a
        // dynamic array in value 1.
        if (u2Conn.UDA_rpcCall(31, ownerFilter == null ? " " : ownerFilter) != 0) {
            releaseConnection(u2Conn);
            return null;
        }

        Vector accounts = new Vector();

        for (;;) {
            int errno = u2Conn.getErrorCode();

            UDALog.println("Errcode =" + errno);

            if (errno == 0)
                break;

            if (errno != -2) {
                String messageString = u2Conn.getStringValue(0);
                UDALog.println("ERR: " + messageString);
                UDA_Utilities.reportError("Getting Account Names - " + toString(),
                                          messageString);
                accounts = null;
                break;
            }

            // The description is taken from the first value of the returned dynamic array
            U2A_DynArray tmp = new U2A_DynArray(this, u2Conn.getStringValue(1));
            // An error code other than -2 or 0 is reported to the user and the whole result
            // becomes null.
            accounts.addElement(new UVA_AccountRep(
                        u2Conn.getStringValue(0), tmp.extract(1,1,0).toString()));
            if (u2Conn.UDA_rpcCall(-3) != 0)
                break;
        }

        releaseConnection(u2Conn);

        return accounts;
    }

    /**
     * Same stream as getUDAccounts with a blank filter, keeping names only.
     */
    private Vector getUDAccountNames() {
        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return null;

        if (getUDTStatus() == 1002) {
            releaseConnection(u2Conn);
            UDA_Utilities.reportError("Account Browsing - " + toString(),
                        "UniData is not running.");
            return null;
        }

        if (u2Conn.UDA_rpcCall(31, " ") != 0) {
            releaseConnection(u2Conn);
            return null;
        }

        Vector accounts = new Vector();

        for (;;) {
            int errno = u2Conn.getErrorCode();

            UDALog.println("Errcode =" + errno);

            if (errno == 0)
                break;

            if (errno != -2) {
                String messageString = u2Conn.getStringValue(0);
                UDALog.println("ERR: " + messageString);
                UDA_Utilities.reportError("Getting Account Names - " + toString(),
                                          messageString);
                accounts = null;
                break;
            }

            accounts.addElement(u2Conn.getStringValue(0));

            if (u2Conn.UDA_rpcCall(-3) != 0)
                break;
        }

        // Sort the accounts, case-sensitively on Unix and case-insensitively elsewhere.
        if (accounts != null) {
            // Sorted into a copy that then replaces the Vector's contents in place.
            String[] names = new String[accounts.size()];
            accounts.copyInto(names);
            if (isUnix()) {
                shuttleSort(names.clone(), names, 0, names.length);
            } else {
                shuttleSortIgnoreCase(names.clone(), names, 0, names.length);
            }

            accounts.removeAllElements();
            for (int j = 0; j < names.length; j++)
                accounts.addElement(names[j]);
        }

        releaseConnection(u2Conn);

        return accounts;
    }

    /**
     * Returns different types: the raw G_Buffer for UniVerse, or a Vector of names for UniData.
     */
    public Object getAccountNames() {
        Object rv = null;
        Vector  accounts = null;

        if (isUV) {
            UDA_Communicate u2conn = pickConnection();
            if(u2conn == null) return null;

            if (u2conn.UV_rpcCall(31, "", "", "") == 0 &&
                u2conn.G_Error.equals("0")) {
                rv = u2conn.G_Buffer;
            }
            releaseConnection(u2conn);
        }
        else {
            accounts = getUDAccountNames();
            rv = accounts;
        }

        // An empty UniData list opens UDA_SrchAccount so account information can be generated,
        // then asks the server again.
        if (!isUV && accounts != null && accounts.size() == 0) {
            UDA_SrchAccount dlg = new UDA_SrchAccount(UDA_Utilities.mainFrame,
                    "Generate Account Information - " + toString(), this);
            dlg.pack();
            dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
            dlg.setVisible(true);

            rv = getUDAccountNames();
        }

        return rv;
    }

    public int checkAccDir(StringBuffer accountInfo, String account) {
		UDA_Communicate rpc = pickConnection();
        if (rpc == null) return -1;

		int rv = 0;
		// Only UniVerse sends RPC 38; UniData returns 0 without any request.
		if ( isUV ) {
			if(rpc.UV_rpcCall(38, account, "", "") == 0)
			{
				if(rpc.G_Error.equals("0"))
					accountInfo.append(rpc.G_Buffer);
				try
				{
					// The return value is the parsed G_Error. It stays 0 when the text does not
					// parse, and is -1 when the call fails.
					rv = Integer.parseInt(rpc.G_Error);
				}
				catch(Exception e)
				{
				}
			}
			else
			    rv = -1;
		}
        releaseConnection(rpc);
		return rv;
	}

    public String accountDets(String accountInfoString) {
        String rv = null;
        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return null;

        // UniVerse uses G_Buffer when G_Error is "0"; UniData uses value 0 when the code is 0.
        // Anything else gives null.
        if (isUV) {
            if (u2Conn.UV_rpcCall(36, accountInfoString, "", "") == 0
                && u2Conn.G_Error.equals("0"))
                rv = u2Conn.G_Buffer.toString();
        }
        else {
            if (u2Conn.UDA_rpcCall(36, accountInfoString) != 0) {
                releaseConnection(u2Conn);
                return null;
            }

            int errno = u2Conn.getErrorCode();
            if (errno != 0) {
                releaseConnection(u2Conn);
                return null;
            }

            rv = u2Conn.getStringValue(0);
        }

        releaseConnection(u2Conn);

        return rv;
    }


    /**
     * Central request helper that returns the server status: 0 means success, and -1 means no
     * connection or an unparsable reply. buff may be null when only the status matters.
     */
    public int operateGeneric(int opcode, String text, StringBuffer buff) {
        int rv = -1;

        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return -1;

        // mainFrame must exist. The wait cursor stays up for the whole exchange and is reset
        // before release.
        UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if (isUV) {
            if (u2Conn.UV_rpcCall( opcode, text, "", "") == 0) {
                try {
                    rv = Integer.parseInt(u2Conn.G_Error);
                }
                catch (Exception e) {
                    rv = -1;
                }
                // On a non-zero UniVerse status, buff receives the reply with each marks[1] turned
                // into a newline, ready to show as a message.
                if (buff != null) {
                    if (rv != 0)
                        buff.append(UDA_Utilities.convert(u2Conn.G_Buffer.toString(),
                                                          marks[1].charValue(),
                                                          '\n'));
                    else
                        buff.append(u2Conn.G_Buffer);
                }
            }
        }
        else if (u2Conn.UDA_rpcCall(opcode, text) == 0) {
            // UniData: -2 chunks are appended and more are fetched with -3. Code 0 appends value 0
            // and gives status 0; any other code appends the message and is returned.
            for (;;) {
                int errno = u2Conn.getErrorCode();
                rv = errno;
                if (errno == 0) {
                    if (buff != null) {
                        try {
                            String signal = u2Conn.getStringValue(0);
                            if (signal != null)
                                buff.append(signal);
                        }
                        catch (Exception e) {

                        }
                    }
                    rv = 0;
                    break;
                }

                if (errno != -2) {
                    if (buff != null) {
                        try {
                            buff.append(u2Conn.getStringValue(0));
                        }
                        catch (Exception e) {

                        }
                    }
                    rv = errno;
                    break;
                }

                if (buff != null)
                    buff.append(u2Conn.getStringValue(0));

                // A failed -3 fetch leaves rv at -2 from the last chunk, so callers see a non-zero
                // status.
                if (u2Conn.UDA_rpcCall(-3) != 0)
                    break;

            }
        }

        UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        releaseConnection(u2Conn);

        return rv;
    }

    /**
     * null for any non-zero status; the partial or error text is discarded.
     */
    public String operateGeneric(int opcode, String text) {
        StringBuffer sbuff = new StringBuffer();
        if (operateGeneric(opcode, text, sbuff) == 0)
            return sbuff.toString();
        return null;
    }

    public boolean changeAccount(String text) {
        if (isUV())
            return operateGeneric(37, text, null) == 0;

        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return false;

        Vector v = new Vector();

        // UniData checks only the first reply's code after RPC 37; UniVerse goes through
        // operateGeneric.
        if (u2Conn.UDA_rpcCall(37, text) != 0) {
            releaseConnection(u2Conn);
            return false;
        }

        int errno = u2Conn.getErrorCode();

        releaseConnection(u2Conn);

        return errno == 0;
    }

    /**
     * Request 34, true only for status 0.
     */
    public boolean deleteAccount(String text) {
        return operateGeneric(34, text, null) == 0;
    }

    /**
     * Request 35; the reply text, or the error text, is appended to buff.
     */
    public int makeAccount(String text, StringBuffer buff) {
        return operateGeneric(35, text, buff);
    }

    public Vector uv_getAccountItems() {
        return uv_getAccountItems(null, null);
    }

    /**
     * An empty Vector comes back when the call fails, and null only when there is no connection.
     */
    public Vector uv_getAccountItems(UDA_AccountItem item, String accountName) {
        UDA_Communicate u2uv = pickConnection();
        if (u2uv == null) return null;
        Vector list = new Vector();
	if (u2uv.UV_rpcCall(31, "", "", "") == 0)
	{
        UDALog.println("Account list:" + u2uv.getStringValue(2)+" errorcode="+u2uv.getStringValue(3));
	    if (u2uv.getStringValue(3).equals("0"))
	    {
            list = new Vector();
            U2A_DynArray tmp = new U2A_DynArray(this, u2uv.getStringValue(2));
            int j = tmp.count();
            // reads count() + 1 entries from the dynamic array
            for (int i = 1; i <= j+1; i++)
            {
                // Items are typed "ACC" when accountName is null and "F" otherwise.
                list.addElement(new UDA_AccountItem(item, tmp.extract(i).toString(), accountName == null ? "ACC" : "F"));
            }
	    }

	}
        releaseConnection(u2uv);
        return list;
    }

    public Vector getAccountItems(UDA_AccountItem ParentItem, String AccountName) {
        String folder;
        String AccountType;

        if (ParentItem == null)
        {
            folder = "VOC";
            AccountType = "ALL";
        }
        else
        {
            folder = ParentItem.getName();
            AccountType = ParentItem.getRealFtype();
            UDALog.println("getAccountItems: " + ParentItem.getName() + ":" + ParentItem.getRealFtype() + ":" + AccountType);
        }

        // A null parent lists the account's VOC with type "ALL". ALL replies carry four values per
        // item, and other types carry two.
        boolean readLinkInf = (AccountType.compareToIgnoreCase("ALL") == 0);

        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return null;

        if (getUDTStatus() == 1002) {
            releaseConnection(u2Conn);
            UDA_WarningDialog dialog = new UDA_WarningDialog(
                        "UniData is not running.",
                        "Account Browseing - " + toString());
            dialog.pack();
            dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
            dialog.show();
            return null;
        }

        // The request is account, separator, folder, newline, type, newline: account "/u/a",
        // folder "VOC" on Unix gives "/u/a/VOC\nALL\n".
        String text = AccountName + fileSeparatorString + folder + "\n" + AccountType + "\n";

        if (u2Conn.UDA_rpcCall(3, text) != 0) {
            releaseConnection(u2Conn);
            return null;
        }

        Vector vectorList = new Vector();

        for (;;) {
            int errno = u2Conn.getErrorCode();

            UDALog.println("Errcode =" + errno);

            if (errno == 0)
                break;

            if (errno != -2) {
                String messageString = u2Conn.getStringValue(0);
                UDALog.println("ERR: " + messageString);
                UDA_ErrorDialog dialog = new UDA_ErrorDialog(
                            messageString,
                            "Account Browsing - " + toString());
                dialog.pack();
                dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                dialog.show();
                vectorList = null;
                break;
            }

            // An error dialog stops the stream and makes the result null.
            if (readLinkInf) {
                UDALog.println(u2Conn.getStringValue(0) + "-" +
                             u2Conn.getStringValue(1) + "-" +
                             u2Conn.getStringValue(2));

                vectorList.addElement(new UDA_AccountItem(ParentItem,
                                                          u2Conn.getStringValue(0),
                                                          u2Conn.getStringValue(1),
                                                          u2Conn.getStringValue(2),
                                                          u2Conn.getStringValue(3)));
            }
            else {
                UDALog.println(u2Conn.getStringValue(0) + "-" +
                             u2Conn.getStringValue(1));

                vectorList.addElement(new UDA_AccountItem(ParentItem,
                                                          u2Conn.getStringValue(0),
                                                          u2Conn.getStringValue(1)));
            }

            if (u2Conn.UDA_rpcCall(-3) != 0)
                break;
        }

        releaseConnection(u2Conn);

        return vectorList;
    }

    public Vector retrieveFileItems(String AccountName, String FileName, boolean light) {

        // light forces the two-value form even for "ALL".
        boolean readLinkInf = (FileName.compareToIgnoreCase("ALL") == 0) && !light;

        // The status is checked before picking a connection. Unlike getAccountItems, an error code
        // just gives null without a dialog, and items have no parent.
        if (getUDTStatus() == 1002) {
            UDA_Utilities.reportError("Account Browsing - " + toString(),
                                      "UniData is not running.");
            return null;
        }

        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return null;

        String text = AccountName + "\n" + FileName + "\n";

        if (u2Conn.UDA_rpcCall(3, text) != 0) {
            releaseConnection(u2Conn);
            return null;
        }

        Vector vectorList = new Vector();

        for (;;) {
            int errno = u2Conn.getErrorCode();

            UDALog.println("Errcode =" + errno);

            if (errno == 0)
                break;

            if (errno != -2) {
                vectorList = null;
                break;
            }

            if (readLinkInf) {
                UDALog.println(u2Conn.getStringValue(0) + "-" +
                             u2Conn.getStringValue(1) + "-" +
                             u2Conn.getStringValue(2));

                vectorList.addElement(new UDA_AccountItem(null,
                                                          u2Conn.getStringValue(0),
                                                          u2Conn.getStringValue(1),
                                                          u2Conn.getStringValue(2),
                                                          u2Conn.getStringValue(3)));
            }
            else {
                UDALog.println(u2Conn.getStringValue(0) + "-" +
                             u2Conn.getStringValue(1));

                vectorList.addElement(new UDA_AccountItem(null,
                                                          u2Conn.getStringValue(0),
                                                          u2Conn.getStringValue(1)));
            }

            if (u2Conn.UDA_rpcCall(-3) != 0)
                break;

        }

        releaseConnection(u2Conn);

        return vectorList;
    }

    public void doFileStat(String AccountName, Vector list) {
        String text = AccountName;
        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return;

        for (int i = 0; i < list.size(); i++) {
            UDA_AccountItem item = (UDA_AccountItem) list.elementAt(i);
            text += "\n" + item.getName();
            UDALog.println("Id=" + item.getName() + " files=" + text);
        }
        // The account and each item name go on their own line, ended by a NUL character:
        // "acct\nF1\nF2\0".
        text += '\0';

        if (u2Conn.UDA_rpcCall(7, text) != 0) {
            releaseConnection(u2Conn);
            return;
        }

        Vector vectorList = new Vector();

        // The j-th -2 reply is matched to list element j by position, so the replies must come in
        // list order and never outnumber the list.
        for (int j = 0; ; j++) {
            int errno = u2Conn.getErrorCode();

            UDALog.println("Errcode =" + errno);

            if (errno == 0)
                break;

            if (errno != -2) {
                String messageString = u2Conn.getStringValue(0);
                UDALog.println("ERR: " + messageString);
                vectorList = null;
                break;
            }

            UDALog.println(u2Conn.getIntValue(0) + "-" +
                         u2Conn.getStringValue(1));
            UDA_AccountItem item = (UDA_AccountItem) list.elementAt(j);
            // When value 0 is zero or negative, regular and multifile-file items show their name
            // plus value 1, and other items show their own filestat string. Otherwise value 1 is
            // used as it is.
            if (u2Conn.getIntValue(0) <= 0) {
                if (item.isRegular() || item.isMultifileFile())
                    vectorList.addElement(item.getName() + "\n" +
                                          u2Conn.getStringValue(1));
                else
                    vectorList.addElement(item.getFilestatString());
            }
            else {
                vectorList.addElement(u2Conn.getStringValue(1));
            }

            if (u2Conn.UDA_rpcCall(-3) != 0)
                break;

        }
        releaseConnection(u2Conn);
        if (vectorList == null)
            return;

        for (int i = 0; i < vectorList.size(); i++)
            UDALog.println("i = " + i + " " + ( (String) vectorList.elementAt(i)));

        new UDA_FilePropertiesDialog(UDA_Utilities.mainFrame, "Checking Configuration - " + toString(), vectorList).showDialog();
    }

    /**
     * Returns a Vector of names for UniData from the RPC 409 stream, or the raw UniString for
     * UniVerse from RPC 286.
     */
    public Object getSCRNames(String acctname) {
        Vector v = null;
        UniString uv_list = null;
        UDA_Communicate uconn = pickConnection();
        if (uconn == null)
            return null;

        if (!isUV)
        {
            if (uconn.UDA_rpcCall(409, acctname) != 0) {
                releaseConnection(uconn);
                return null;
            }

            v = new Vector();

            for (;;) {
                int errno = uconn.getErrorCode();

                UDALog.println("Errcode =" + errno);

                if (errno == 0)
                    break;

                if (errno != -2) {
                    String messageString = uconn.getStringValue(0);
                    UDALog.println("ERR: " + messageString);
                    UDA_Utilities.reportWarning("Getting SCR Names - " + toStringWithoutVersion(),
                                              messageString);
                    v = null;
                    break;
                }

                //regular unidata
                v.addElement(uconn.getStringValue(0));

                if (uconn.UDA_rpcCall(-3) != 0)
                    break;

            }
        }
        else
        {
            if (uconn.UV_rpcCall(286, acctname, "", "") == 0) {
                if (uconn.G_Error.equals("0"))
                    uv_list = uconn.G_Buffer;
                else
                {
                    // On UniVerse a G_Error of "1" leaves the list null without a message; other
                    // codes are reported, with a default text when the buffer is empty.
                    if (!uconn.G_Error.equals("1"))
                    {
                        String t = uconn.G_Buffer.toString();
                        if (t.length() <= 0)
                            t = "Failed to get SCR names";
                        UDA_Utilities.reportError("Getting SCR Names - " + toStringWithoutVersion(), t);
                    }
                }
            }
        }

        releaseConnection(uconn);

        return (isUV ? (Object)uv_list : (Object)v);
    }

    /**
     * UniData streams names with RPC 501; UniVerse returns a buffer from RPC 301. An error is
     * shown as a warning or an error dialog.
     */
    private Object getDEKeyNames()
    {
        Vector v = null;
        UniString uv_list = null;

        UDA_Communicate uconn = pickConnection();
        if (uconn == null)
            return null;

        if (!isUV)
        {
            if (uconn.UDA_rpcCall(501, "") != 0) {
                releaseConnection(uconn);
                return null;
            }

            v = new Vector();

            for (;;) {
                int errno = uconn.getErrorCode();

                UDALog.println("Errcode =" + errno);

                if (errno == 0)
                    break;

                if (errno != -2) {
                    String messageString = uconn.getStringValue(0);
                    UDALog.println("ERR: " + messageString);
                    UDA_Utilities.reportWarning("Getting Data Encryption Key Names - " +
                                              toStringWithoutVersion(),
                                              messageString);
                    v = null;
                    break;
                }

                v.addElement(uconn.getStringValue(0));

                if (uconn.UDA_rpcCall(-3) != 0)
                    break;

            }
        }
        else
        {
            if (uconn.UV_rpcCall(301, "", "", "") == 0) {
                if (uconn.G_Error.equals("0"))
                    uv_list = uconn.G_Buffer;
                else
                {
                    String message = uconn.G_Buffer.toString();
                    if (message.length() <= 0)
                        message = "Failed to get data encryption key names";
                    UDA_Utilities.reportError("Getting Data Encryption Key Names - " +
                                              toStringWithoutVersion(),
                                              message);
                }
            }
        }

        releaseConnection(uconn);

        return (isUV ? (Object)uv_list : v);
    }

    private String[] loadDEKeyNames()
    {
        Vector v = null;
        Object loaded = getDEKeyNames();

        if (isUV())
        {
            // The UniVerse buffer is split into count() + 1 entries.
            if (loaded != null) {
                v = new Vector();
                U2A_DynArray tmp = new U2A_DynArray(this, loaded);
                int j = tmp.count();
                // reads count() + 1 entries from the dynamic array
                for (int i = 1; i <= j + 1; i++)
                    v.add(tmp.extract(i).toString());
            }
        }
        else
            v = (Vector)loaded;

        String[] rv = null;

        // null when loading failed, an empty array when the server listed nothing, otherwise the
        // names sorted by UDA_Utilities.shuttlesort.
        if (v != null)
        {
            if (v.size() > 0)
            {
                rv = new String[v.size()];
                v.copyInto(rv);
                UDA_Utilities.shuttlesort(rv.clone(), rv, 0, rv.length);
            }
            else
                rv = new String[0];
        }

        return rv;
    }

    public String loadDataEncryptKeyDetail(String keyname, String delim,
                                           String errmessage, String detailinfotype)
    {
        if (keyname == null)
            return null;

        StringBuffer sb = new StringBuffer();

        // The request is keyname, marks[1] and delim, sent as 304 on UniVerse or 504 on UniData.
        // With errmessage null, a failure returns the error text as if it were the detail.
        if (operateGeneric(isUV() ?
                           304 :
                           504,
                           keyname + marks[1] + delim,
                           sb) != 0 && errmessage != null)
        {
            UDA_Utilities.reportError(errmessage + " - " + toStringWithoutVersion(),
                                      detailinfotype + " for '" + keyname +
                                      "'.\nError message: "+sb.toString());
            return null;
        }

        return sb.toString();

    }

    //Public method to load data encrypt keys from server
    //filter -> 0 no filtering, 2 -> only keys of type 2, otherwise -> only keys of other types
    public String[] loadDataEncryptKeyNames(int filter)
    {
        // Filtering costs one detail request per key, and keys whose detail fails are left out of
        // both lists.
        String[] keys = loadDEKeyNames();

        if(filter == 0 || keys == null)
            return keys;
        else
        {
            Vector hash = new Vector();
            Vector aes = new Vector();
            
            for(int i = 0; i < keys.length; i++)
            {
                String ret = loadDataEncryptKeyDetail(keys[i], "", null, null);
                if(ret != null)
                {
                    U2A_DataEncryptKeyInfo info = new U2A_DataEncryptKeyInfo(this, ret);
                    // Type 2 keys go to the list returned for filter 2, and keys of any other type
                    // to the list for every other non-zero filter.
                    if (info.type == 2)
                       aes.add(keys[i]);
                    else
                       hash.add(keys[i]);
                }
            }

            if (filter == 2)
            {
                String[] rv = new String[aes.size()];
                aes.copyInto(rv);
                return rv;
            }
            else
            {
                String[] rv = new String[hash.size()];
                hash.copyInto(rv);
                return rv;
            }
        }
    }

    public Vector ud_loadDictionary(String acctname) {
        Vector v = null;

        UDA_Communicate uconn = pickConnection();
        if (uconn == null)
            return null;

        if (uconn.UDA_rpcCall(508, acctname) != 0) {
            releaseConnection(uconn);
            return null;
        }

        v = new Vector();

        for (;;) {
            int errno = uconn.getErrorCode();

            UDALog.println("Errcode =" + errno);

            if (errno == 0)
                break;

            if (errno != -2) {
                String messageString = uconn.getStringValue(0);
                UDALog.println("ERR: " + messageString);
                UDA_Utilities.reportWarning("Getting Data Encryption Key Names - " +
                                          toStringWithoutVersion(),
                                          messageString);
                v = null;
                break;
            }

            // Each entry joins value 0 and value 1 with marks[1]; an error code reports a warning
            // and gives null.
            v.addElement(uconn.getStringValue(0) + marks[1] +
                         uconn.getStringValue(1));

            if (uconn.UDA_rpcCall(-3) != 0)
                break;

        }

        releaseConnection(uconn);

        return v;
    }

    /**
     * Reset to 1011 first, so a failed query leaves the value that makes getTelnetStatus ask again
     * next time.
     */
    public int queryTelnetStatus()
    {
        telnetStatus = 1011;
        UDA_Communicate u2Conn = pickConnection();
        if(u2Conn == null) return telnetStatus;

        if (u2Conn.UDA_rpcCall(87) == 0 && u2Conn.getErrorCode() == 0) {
            telnetStatus = u2Conn.getIntValue(0);
            UDALog.println("Telnet Status=" + telnetStatus);
        }
        releaseConnection(u2Conn);
        return telnetStatus;
    }

    /**
     * Only queries when nothing is known yet, otherwise returns the stored status.
     */
    public int getTelnetStatus()
    {
        if(telnetStatus == 1011)
            queryTelnetStatus();
        return telnetStatus;
    }

    /**
     * requestCode is sent without an argument. Success stores value 0 as the new status, and a
     * server error is shown to the user.
     */
    public void operateTelnet(int requestCode)
    {
        UDA_Communicate u2Conn = pickConnection();
        if(u2Conn == null) return;
        if (u2Conn.UDA_rpcCall(requestCode) == 0) {
            if (u2Conn.getErrorCode() == 0) {
                telnetStatus = u2Conn.getIntValue(0);
                UDALog.println("Telnet Status=" + telnetStatus);
            }
            else {
                String messageString = u2Conn.getStringValue(0);
                UDA_Utilities.reportError("UniData Telnet Server - " + toString(),
                                          messageString);
            }
        }
        releaseConnection(u2Conn);
    }

	
	//-----------------------------------------------------------------------
	public UDA_TelnetData getTelnetConfig() {
		boolean rval = true;
		// 1016 is the status that configTelnet reports as not installed, so no read is tried.
		if (queryTelnetStatus() == 1016)
			return null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return null;
		}
		UDALog.println("Begin to read Telnet Config");
		// RPC 81 gives the general settings, with a third value when isUD60 holds. Each later -2
		// reply adds one user with six fields, until code 0.
		if(communicate.UDA_rpcCall(81) == 0) { 
			if(communicate.getErrorCode()==-2
					|| communicate.getErrorCode()==0) {
				tnetData = new UDA_TelnetData(communicate.getStringValue(0));  
				tnetData.addData(communicate.getStringValue(1));
				if(isUD60())
					tnetData.addData(communicate.getStringValue(2));
				// Error code -2 means another user record follows, 0 means the list is complete
				if(communicate.UDA_rpcCall(-3) == 0)  {
					for(;;) {
						int errCode = communicate.getErrorCode();
						if( errCode == 0)
							break;
						else if(errCode == -2) {
							tnetData.addUser(communicate.getStringValue(0),
									communicate.getStringValue(1),
									communicate.getStringValue(2),
									communicate.getStringValue(3),
									communicate.getStringValue(4),
									communicate.getStringValue(5)
									);						
							if(communicate.UDA_rpcCall(-3) != 0) {
								rval = false;
								break;
							}
						}
						else {
							String szErrMsg = communicate.getStringValue(0);
							UDALog.println("ERR: " + szErrMsg);
							rval = false;
							break;
						}
					}
				} else
					rval = false;
			} else  {
				String szErrMsg = "Failed to get registry data. Error message: \n" + communicate.getStringValue(0);
				UDA_Utilities.reportError("UniData Telnet Server - " + this.toString(), szErrMsg);
				releaseConnection(communicate);
				return null;
			}
		} else
			rval = false;
		// Any failure clears tnetData and returns null, so callers never get a partly filled
		// configuration.
		releaseConnection(communicate);
		if(!rval)
			tnetData = null;
		return rval?tnetData:null;
	}

	//-----------------------------------------------------------------------
	public boolean setTelnetConfig(UDA_TelnetData tnetData) {
		boolean rval = false;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)	
			return false;
		// getTelnetStatus queries the server only when the stored status is 1011.
		if(getTelnetStatus() == 1016) {
			releaseConnection(communicate);
			return false;
		}
		// Each value is sent while the server asks for more (-3); the last one is sent with call 0
		if(communicate.UDA_rpcCall(82) == 0) { 
			// Each send depends on the server answering -3 to the previous one. Once it answers
			// anything else, the remaining fields are skipped.
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_MaxLogon);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_TelnetSocket);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_PromptDomain);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_LogLevelError);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_LogLevelWarning);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_LogLevelInformation);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_AllowSpace);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_LogonBanner);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_DefaultConsoleTimeSlice);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_ConsoleIncrement);
			// When isUD60 is false the exchange ends at MaxWaitTime; otherwise twelve more values
			// follow, ending with SslBanner.
			if(!isUD60()) {
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(0, tnetData.m_MaxWaitTime);
			} else {
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_MaxWaitTime);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_SslSocket);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_LogonPause);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_LogonTimeout);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_TermPause);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_Backlog);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_DetachProcess);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_CreateDesktop);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_KeepAlive);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_KeepAliveInterval);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_KeepAliveTime);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_MaxRetrans);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(0, tnetData.m_SslBanner);
			}
			// Only a final code of 0 counts as saved; a sequence cut short shows a warning and
			// returns false.
			if(communicate.getErrorCode()==0) {
				rval = true;
			} else {
				UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to save changes on UniData Telnet Server", "UniData Telnet Server on " + serverName);
				m_warningDialog.pack();
				m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
				m_warningDialog.show();
			}
		} 
		releaseConnection(communicate);
		return rval;
	}
    
	//-----------------------------------------------------------------------
	public boolean delTelnetUserConfig(UDA_TelnetUser telnetUser) {
		// Deletes by user name with RPC 89; a non-zero code shows a warning and returns false.
		boolean rval = false;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)	
			return false;
		if(getTelnetStatus() == 1016) {
			releaseConnection(communicate);
			return false;
		}
		if(communicate.UDA_rpcCall(89, telnetUser.getUserName()) == 0) { 
			if(communicate.getErrorCode()==0) {
				rval = true;
			} else {
				UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to delete user "+telnetUser.getUserName()+ " from UniData Telnet Server", "UniData Telnet Server on " + serverName);
				m_warningDialog.pack();
				m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
				m_warningDialog.show();
			}
		} 
		releaseConnection(communicate);
		return rval;
	}

	//-----------------------------------------------------------------------
	public String setTelnetUserConfig(UDA_TelnetUser telnetUser) {
		// Returns null on success and otherwise a message, which is either a local text or value 0
		// from the server.
		String rval = null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return "Unable to get connection";
		}
		if(getTelnetStatus() == 1016) {
			releaseConnection(communicate);
			return "Unable to get Telnet status";
		}
		if(communicate.UDA_rpcCall(88) == 0) { 
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_UserName);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_CommandLine);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_UDTHOME);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_DefaultShell);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_StartupDir);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_ANSIV3);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_UseRedirectChars);			
			// The eighth field, bAskDir, is sent with call 0 to end the sequence.
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(0, telnetUser.m_bAskDir);			
			if(communicate.getErrorCode()==0) {
				rval = null;
			} else {
				rval = communicate.getStringValue(0);
				UDALog.println("ERR: " + rval);
			}
		} 
		releaseConnection(communicate);
		return rval;
	}

	//-----------------------------------------------------------------------
	public UDA_Panel configTelnet(boolean modal) {
		// Uses the stored telnetStatus, so a not-installed server is caught here only after an
		// earlier query; getTelnetConfig checks it again.
		if(telnetStatus == 1016) {
			UDA_Utilities.reportError("UniData Telnet Server - " + this.toString(),
										"UniData Telnet Server is not installed");
			return null;
		}
		if(getTelnetConfig() == null)
			return null;
		if(displayPane == null)
			displayPane = rootPanel.getDisplayPane();			
		if(displayPane==null && modal==false)
			return null;
		UDA_TelnetConfig panel = new UDA_TelnetConfig(rootPanel, "Telnet Server - " + this.toString(), this);
		if (modal == false) {
			UDA_InternalFrame iFrame = new UDA_InternalFrame(rootPanel, "Telnet Server - " + this.toString(), this, panel);
			displayPane.add(iFrame);
			try {
				iFrame.setSelected(true);
			} catch (PropertyVetoException e) {}
			iFrame.show();
		}
		return panel;
	}
	
	//====================================================================================================
	public int querySerialStatus()
	{
		// Same reset-then-query pattern as queryTelnetStatus, using RPC 97.
		serialStatus = 1011;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)
			return (serialStatus);
		if(communicate.UDA_rpcCall(97) == 0)
		{ 
			if(communicate.getErrorCode() == 0)
			{
				serialStatus = communicate.getIntValue(0);	
				UDALog.println("Serial Status=" + serialStatus);
			}
		}
		releaseConnection(communicate);
		return (serialStatus);
	}
	//-----------------------------------------------------------------------
	public int getSerialStatus()
	{
		// Queries only while the status is still 1011.
		if(serialStatus == 1011)
			querySerialStatus();
		return (serialStatus);
	}
	//-----------------------------------------------------------------------
	public void operateSerial(int command)
    {
		// Sends command with no argument; success stores value 0 as serialStatus.
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)
			return;
		if(communicate.UDA_rpcCall(command) == 0)
		{ 
			if(communicate.getErrorCode() == 0)
			{
				serialStatus = communicate.getIntValue(0);
				UDALog.println("Serial Status=" + serialStatus);
			}
			else
			{
				String szErrMsg = communicate.getStringValue(0);
				UDA_Utilities.reportError("UniData Terminal Server - " + this.toString(), szErrMsg);
			}		
		}
		releaseConnection(communicate);
    }
	//-----------------------------------------------------------------------
	public void operateSerialPort(int command, int idx)
    {
		// Acts only when the status is 1013, and otherwise returns quietly.
		if(getSerialStatus() != 1013)
			return;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)
			return;
		// Port and command share one integer, idx*10 + command: port 3 with command 2 sends 32, so
		// command must stay between 0 and 9.
		if(communicate.UDA_rpcCall(99, idx*10+command) == 0)
		{ 
			if(communicate.getErrorCode() != 0)
			{
				String szErrMsg = communicate.getStringValue(0);
				UDA_Utilities.reportError("UniData Terminal Server - " + this.toString(), szErrMsg);
			}		
		}
		releaseConnection(communicate);
    }
	//-----------------------------------------------------------------------
	public UDA_SerialData getSerialConfig() {
		if(querySerialStatus() == 1016)
			return null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)
			return null;
		if(communicate.UDA_rpcCall(91) == 0) { 
			serialData = new UDA_SerialData(
												communicate.getStringValue(0),
												communicate.getStringValue(1),
												communicate.getStringValue(2),
												communicate.getIntValue(3),
												communicate.getIntValue(4),
												communicate.getIntValue(5)
											);
			// RPC 91 gave six settings. The next -3 reply is read and its value is not kept.
			if(communicate.UDA_rpcCall(-3) == 0)
			{
				communicate.getIntValue(0);
			}
			// The following replies carry one port each, with twenty values, while the code is -2;
			// code 0 returns the filled data.
			if(communicate.UDA_rpcCall(-3) == 0)
			{
				for(;;) {
					int errCode = communicate.getErrorCode();
					if( errCode == 0)
					{
						releaseConnection(communicate);
						return serialData;
					}
					else if(errCode == -2)
					{
						serialData.addPort(
											communicate.getStringValue(0),
											communicate.getStringValue(1),
											communicate.getIntValue(2),
											communicate.getIntValue(3),
											communicate.getIntValue(4),
											communicate.getIntValue(5),
											communicate.getIntValue(6),
											communicate.getIntValue(7),
											communicate.getIntValue(8),
											communicate.getStringValue(9),
											communicate.getStringValue(10),
											communicate.getStringValue(11),
											communicate.getStringValue(12),
											communicate.getStringValue(13),
											communicate.getIntValue(14),
											communicate.getIntValue(15),
											communicate.getStringValue(16),
											communicate.getIntValue(17),
											communicate.getIntValue(18),
											communicate.getStringValue(19)
										);						
						if(communicate.UDA_rpcCall(-3) != 0)
							break;
					}
					else
					{
						String szErrMsg = communicate.getStringValue(0);
						UDALog.println("ERR: " + szErrMsg);
						break;
					}
				}
			}		
		} 
		// Any other ending clears serialData and returns null.
		releaseConnection(communicate);
		serialData = null;
		return null;
	}

	//-----------------------------------------------------------------------
	public boolean setSerialConfig(UDA_SerialData serialData) {
		boolean rval = false;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)	
			return false;
		if(getSerialStatus() == 1016) {
			releaseConnection(communicate);
			return false;
		}
		if(communicate.UDA_rpcCall(92) == 0) { 
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_csEscapeSeq);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_csrpTermType);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_csPrompt);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_LogLevelError);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_LogLevelWarning);
			// Six values in fixed order, the last sent with call 0; success needs a final code of
			// 0.
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(0, serialData.m_LogLevelInformation);
			if(communicate.getErrorCode()==0) {
				rval = true;
			} else {
				UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to save changes on UniData Terminal Server", "UniData Terminal Server on " + serverName);
				m_warningDialog.pack();
				m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
				m_warningDialog.show();
			}
		} 
		releaseConnection(communicate);
		return rval;
	}

	//-----------------------------------------------------------------------
	public boolean setSerialPortConfig(UDA_SerialPort serialPort) {

		boolean rval = false;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)	
			return false;
		if(getSerialStatus() == 1016) {
			releaseConnection(communicate);
			return false;
		}
		if(communicate.UDA_rpcCall(98) == 0) { 
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csPortName);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csComName);			
			UDALog.println("Baud Rate="+serialPort.m_dwBaudRate);
			// Nineteen values in fixed order. Boxed numbers are unboxed with intValue, so a null
			// one throws.
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwBaudRate.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwPortFlags);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_wDataBits.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_wParity.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_wStopBits.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwFlowCtrl.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_cslpTermType);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_cslpEscapeSeq);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csXonChar);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csXoffChar);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csModemInit);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwModemDelay);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwOutputSuppress);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csLoginScriptInit);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwLoginScriptDelay);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwAutoOpen);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(0, serialPort.m_csAutoComputerName);			
			if(communicate.getErrorCode()==0) {
				rval = true;
			} else {
				UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to save changes on port " + serialPort.getCommName() + " in UniData Terminal Server", "UniData Terminal Server on " + serverName);
				m_warningDialog.pack();
				m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
				m_warningDialog.show();
			}
		} 
		releaseConnection(communicate);
		return rval;
	}
	
	//-----------------------------------------------------------------------
	public UDA_Panel configSerial(boolean modal) {

		if(serialStatus == 1016) {
			UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("UniData Terminal Server is not installed", "UniData Terminal Server on " + serverName);
			m_warningDialog.pack();
			m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
			m_warningDialog.show();
			return null;
		}
		// A failed read shows a warning and opens no panel.
		if(getSerialConfig() == null) {
			UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to get registry data", "UniData Terminal Server on " + serverName);
			m_warningDialog.pack();
			m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
			m_warningDialog.show();
			return null;
		}
		if(displayPane == null)
			displayPane = rootPanel.getDisplayPane();			
		if(displayPane==null && modal==false)
			return null;
		UDA_SerialConfig panel = new UDA_SerialConfig(rootPanel, "Terminal Server - " + this.toString(), this);
		if (modal == false) {
			UDA_InternalFrame iFrame = new UDA_InternalFrame(rootPanel, "Terminal Server - " + this.toString(), this, panel);
			displayPane.add(iFrame);
			try {
				iFrame.setSelected(true);
			} catch (PropertyVetoException e) {}
			iFrame.show();
		}

		return panel;
	}

	//-----------------------------------------------------------------------
	public String getUniRPCServices() {
		String szService = new String();
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return null;
		}
		
		// UniVerse: RPC 297 returns value 2 when value 3 is "0". UniData: RPC 240 is streamed
		// until code 0, and any error returns null.
		if(isUV()) {
			if((communicate.UV_rpcCall(297, "", "", ""))==
				0) {
				if((communicate.getStringValue(3)).equals("0")) {
					releaseConnection(communicate);
					return communicate.getStringValue(2);
				}
			}
		}
		else {
			if(communicate.UDA_rpcCall(240) == 0) { 
				for(;;) {
					int errCode = communicate.getErrorCode();
					if( errCode == 0)
					{
						releaseConnection(communicate);
						return szService;
					}
					else if(errCode == -2)
					{
						szService = szService + communicate.getStringValue(0);
						if(communicate.UDA_rpcCall(-3) != 0)
							break;
					}
					else
					{
						String szErrMsg = communicate.getStringValue(0);
						UDALog.println("ERR: " + szErrMsg);
						UDA_Utilities.reportError("UniRPC Services - " + this.toString(), szErrMsg);
						break;
					}
				}
			}		
		}
		releaseConnection(communicate);
		return null;
	}

	/**
	 * Single reply with RPC 310: value 0 on code 0, otherwise null after logging the message.
	 */
	public String getDiskSpace() {
		String szDisk = new String();
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return null;
		}
		if(communicate.UDA_rpcCall(310) == 0) { 
				if(communicate.getErrorCode() == 0)
				{
					szDisk = szDisk + communicate.getStringValue(0);
					releaseConnection(communicate);
					return szDisk;					
				}
				else
				{
					String szErrMsg = communicate.getStringValue(0);
					UDALog.println("ERR: " + szErrMsg);
				}
		}		
		releaseConnection(communicate);
		return null;
	}
	public String addUniRPCService(UDA_UniRPCServiceData urpcServiceData) {
		String rval = null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return "Unable to pick connection";
		}
		// Empty names are rejected locally, releasing the connection first. The server's error
		// text is returned, or null on success or on a failed call.
		if(urpcServiceData.m_ServiceName.length()<=0) {
			releaseConnection(communicate);
			return "Please enter the Service Name";
		}
		if(urpcServiceData.m_ExecutableName.length()<=0) {
			releaseConnection(communicate);
			return "Please enter the Executable Name";
		}

		if(communicate.UDA_rpcCall(241, urpcServiceData.toString()) == 0)
		{ 
			if(communicate.getErrorCode() != 0)
			{
				String szErrMsg = communicate.getStringValue(0);
				rval = szErrMsg;
				UDALog.println("ERR: " + szErrMsg);
			}		
		}
		releaseConnection(communicate);
		return rval;
	}
	/**
	 * RPC 242 with the service text; returns the error text or null.
	 */
	public String updateUniRPCService(UDA_UniRPCServiceData urpcServiceData) {
		String rval = null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return "Unable to pick connection";
		}
		if(communicate.UDA_rpcCall(242, urpcServiceData.toString()) == 0) { 
			if(communicate.getErrorCode() != 0) {
				String szErrMsg = communicate.getStringValue(0);
				rval = szErrMsg;
				UDALog.println("ERR: " + szErrMsg);
			}		
		}
		releaseConnection(communicate);
		return rval;
	}

	/**
	 * RPC 243; returns the error text or null, as in updateUniRPCService.
	 */
	public String deleteUniRPCService(UDA_UniRPCServiceData urpcServiceData) {
		String rval = null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return "Unable to pick connection";
		}
		if(communicate.UDA_rpcCall(243, urpcServiceData.toString()) == 0) { 
			if(communicate.getErrorCode() == 0) {
				rval = null;
			} else {
				String szErrMsg = communicate.getStringValue(0);
				rval = szErrMsg;
				UDALog.println("ERR: " + szErrMsg);
			}		
		}
		releaseConnection(communicate);
		return rval;
	}

	/**	Get list of UniData databases configured through the Server
	 */
	public String getUDDatabases ()
		{
		// Streams the list with RPC 244. Partial output is discarded on an error code or a failed
		// fetch.
		UDA_Communicate uc;

		/* Let the Server know we want the list of databases */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(244) == 0) 
			{
			do 
				{
				int errcd;
				if ((errcd = uc.getErrorCode ()) == 0) 
					{
					releaseConnection (uc);
					return (out);
					}
				if (errcd != -2) 
					{
					String errMsg = uc.getStringValue (0);
					UDALog.println ("ERR: " + errMsg);
					break;
					}
				out += uc.getStringValue (0);
				} 
			while(uc.UDA_rpcCall(-3) == 0);
			}

		releaseConnection (uc);
		return (null);
		}

	/**
	 * Same pattern for databases: add 245, update 246, delete 247. An empty database name is
	 * refused locally.
	 */
	public String addUDDatabase (UDA_DatabaseData dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;
			
		if (uc == null)
			return ("Unable to pick connection");

		if (dbData.m_DatabaseName.length() <= 0)
			{
			releaseConnection (uc);
			return ("Please enter the Database Name");
			}
			
		if(uc.UDA_rpcCall(245, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String updateUDDatabase (UDA_DatabaseData dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable connect pick connection");
			
		if(uc.UDA_rpcCall(246, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String deleteUDDatabase (UDA_DatabaseData dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable connect pick connection");
			
		if(uc.UDA_rpcCall(247, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	/**
	 * Object call servers stream with RPC 248; add, update, delete and restart use 249 to 252.
	 */
	public String getObjCallServers ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of call servers */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(248) == 0) 
			{
			do 
				{
				int errcd;
				if ((errcd = uc.getErrorCode ()) == 0) 
					{
					releaseConnection (uc);
					return (out);
					}
				if (errcd != -2) 
					{
					String errMsg = uc.getStringValue (0);
					UDALog.println ("ERR: " + errMsg);
					break;
					}
				out += uc.getStringValue (0);
				} 
			while(uc.UDA_rpcCall(-3) == 0);
			}

		releaseConnection (uc);
		return (null);
		}

	/**
	 * Both the server name and the port must be non-empty before RPC 249 is sent.
	 */
	public String addObjCallServer (UDA_ObjCallServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;
			
		if (uc == null)
			return ("Unable to pick connection");

		if (dbData.m_ServerName.length() <= 0)
			{
			releaseConnection (uc);
			return ("Please enter the Server Name");
			}
			
		if (dbData.m_PortNumber.length() <= 0)
			{
			releaseConnection (uc);
			return ("Please enter the Port Number");
			}
			
		if(uc.UDA_rpcCall(249, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String updateObjCallServer (UDA_ObjCallServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(250, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String deleteObjCallServer (UDA_ObjCallServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(251, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String restartObjCallServer (UDA_ObjCallServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		// Restart sends only the server name, not the whole record.
		if(uc.UDA_rpcCall(252, dbData.m_ServerName) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	/**
	 * Object-call databases use RPC 253 to list and 254 to 256 to change.
	 */
	public String getObjCallDatabases ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of DO databases */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(253) == 0) 
			{
			do 
				{
				int errcd;
				if ((errcd = uc.getErrorCode ()) == 0) 
					{
					releaseConnection (uc);
					return (out);
					}
				if (errcd != -2) 
					{
					String errMsg = uc.getStringValue (0);
					UDALog.println ("ERR: " + errMsg);
					break;
					}
				out += uc.getStringValue (0);
				} 
			while(uc.UDA_rpcCall(-3) == 0);
			}

		releaseConnection (uc);
		return (null);
		}

	public String addObjCallDatabase (UDA_ObjCallDatabaseData dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;
			
		if (uc == null)
			return ("Unable to pick connection");

		if (dbData.m_DatabaseName.length() <= 0)
			{
			releaseConnection (uc);
			return ("Please enter the Database Name");
			}
			
		if(uc.UDA_rpcCall(254, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String updateObjCallDatabase (UDA_ObjCallDatabaseData dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(255, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String deleteObjCallDatabase (UDA_ObjCallDatabaseData dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(256, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	/**
	 * NFA servers stream with RPC 257; add, update, delete and restart use 258 to 261, with the
	 * same empty-field checks as object call servers.
	 */
	public String getNFAServers ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of networkfile servers */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(257) == 0) 
			{
			do 
				{
				int errcd;
				if ((errcd = uc.getErrorCode ()) == 0) 
					{
					releaseConnection (uc);
					return (out);
					}
				if (errcd != -2) 
					{
					String errMsg = uc.getStringValue (0);
					UDALog.println ("ERR: " + errMsg);
					break;
					}
				out += uc.getStringValue (0);
				} 
			while(uc.UDA_rpcCall(-3) == 0);
		}

		releaseConnection (uc);
		return (null);
		}

	public String addNFAServer (UDA_NFAServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;
			
		if (uc == null)
			return ("Unable to pick connection");

		if (dbData.m_ServerName.length() <= 0)
			{
			releaseConnection (uc);
			return ("Please enter the Server Name");
			}
			
		if (dbData.m_PortNumber.length() <= 0)
			{
			releaseConnection (uc);
			return ("Please enter the Port Number");
			}
			
		if(uc.UDA_rpcCall(258, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String updateNFAServer (UDA_NFAServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(259, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String deleteNFAServer (UDA_NFAServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(260, dbData.toString()) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String restartNFAServer (UDA_NFAServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(261, dbData.m_ServerName) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	/**
	 * Services stream with RPC 270; start and stop send the service name with 271 and 272.
	 */
	public String getUDServices ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of UniData services */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(270) == 0) 
			{
			do 
				{
				int errcd;
				if ((errcd = uc.getErrorCode ()) == 0) 
					{
					releaseConnection (uc);
					return (out);
					}
				if (errcd != -2) 
					{
					String errMsg = uc.getStringValue (0);
					UDALog.println ("ERR: " + errMsg);
					break;
					}
				out += uc.getStringValue (0);
				} 
			while(uc.UDA_rpcCall(-3) == 0);
			}

		releaseConnection (uc);
		return (null);
		}

	public String startUDService (String serviceName)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(271, serviceName) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	public String stopUDService (String serviceName)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;

		if (uc == null)
			return ("Unable to pick connection");
			
		if(uc.UDA_rpcCall(272, serviceName) == 0) 
			{
			if (uc.getErrorCode () != 0) 
				{
				/* Error, print it */
				errMsg = uc.getStringValue (0);
				UDALog.println ("ERR: " + errMsg);
				}
			}

		releaseConnection (uc);
		return errMsg;
		}

	/** Gets the maximum read block size for use with open/read large field.
	 * NOTE: this remote procedure call is for UniVerse databases ONLY.
	 * @return The maximum block size for block-by-block transfer.
	 */
	public int getMaxBlockSize() {
		// Falls back to 8192 when there is no connection, the call fails, G_Error is non-zero, or
		// the reply does not parse or is not positive.
		int ret = 8192; /* default block size */

		UDA_Communicate uc;
		if((uc = pickConnection()) == null) {
			return (ret);
		}
		if(uc.UV_rpcCall(0x16, "", "", "") == 0) {
			if(uc.G_Error.equals("0")) {
				try {
					ret = Integer.parseInt(uc.G_Buffer.toString());
					if(ret <= 0) {
						ret = 8192; /* default block size */
					}
				} catch (Exception e) {
					ret = 8192; /* default block size */
				}
			}
		}
		releaseConnection(uc);
		return ret;
	}

	/** Generic getDataList */
	private String getDataList (int proc, String s)
		{
		// Raw G_Buffer text of a UniVerse request when G_Error is "0", otherwise null.
		String	out = null;
		UDA_Communicate uc;
		if ((uc = pickConnection ()) == null)
			{
			return null;
			}
		if(uc.UV_rpcCall(proc, s, "", "") == 0) 
			{
			if(uc.G_Error.equals("0")) 
				{
				out = uc.G_Buffer.toString();
				}
			}
		releaseConnection (uc);
		return out;
		}

	/** Get devices list (UV specific) */
	public String getDeviceList() 
		{
		// The helpers below are thin wrappers around getDataList or operateGeneric, so their
		// results follow those status rules.
		return getDataList(0x15, "0");
		}

	public String getAccountList() 
		{
		return getDataList(0x1f, "");
		}

	/** Get all account file list */
	public String getAccountFileList(String acctPath) 
		{
		return getDataList(0x92, acctPath);
		}

	/** Verify whether or not the specified path for a Backup Target file is valid */
	public int verifyBackupTargetPath(String path, StringBuffer out) 
		{
		return operateGeneric (143, path, out);
		}

	/** This will remove the target path's history entry */
	public int removeBackupTargetPath(String path, StringBuffer out) 
		{
		return operateGeneric (145, path, out);
		}

	/** Send an RPC call to get a file's path */
	public int getFilePath(String fileName, StringBuffer out) 
		{
		return operateGeneric (7, fileName, out);
		}

	public int getLocalAccountPaths(String acct, StringBuffer out) 
		{
		return operateGeneric (141, acct, out);
		}

	public int getAccountPath(String acct, StringBuffer out) 
		{
		return operateGeneric (6, acct, out);
		}

	/* Data Source Begin */
	public String dsGetDataSourceEntries()
		{
		return operateGeneric (171,"");
		}

	public int dsGetDataSourceDetails(String dsname, StringBuffer out) 
		{
		return operateGeneric (172, dsname, out);
		}

	public int dsDeleteDataSourceEntry(String dsname) 
		{
		return operateGeneric (174, dsname, null);
		}

	public int  dsCreateDataSourceEntry(String  dsname, StringBuffer out) 
		{
		return operateGeneric (175, dsname, out);
		}

	public int dsUpdateDataSourceEntry(String dsname, StringBuffer out) 
		{
		return operateGeneric (173, dsname, out);
		}

	/* Data Source End*/

	/* DeadLocking Begin*/
	public int dlGetLogState() 
		{
		// Reads field 1 of request 162: empty or "0" gives 0, anything else gives 1, and a failed
		// request gives -1.
		int	ret = 0;
		String tmp = operateGeneric (162, "");
		if (tmp == null)
			ret = -1;
		else
			{
			String state = (new U2A_DynArray(this,tmp)).extract(1).toString();
			UDALog.println ("DL Log State " + state);
			if ((state.equals("")) || (state.equals("0")))
				ret = 0;
			else
				ret = 1;
			}
		return ret;
		}

	public String dlListDeadLocks() 
		{
		return operateGeneric (163, "");
		}

	public int dlGetConfig(StringBuffer out) 
		{
		return operateGeneric (161, "", out);
		}
		  
	public int dlStartDeadLocking(String config) 
		{
		return operateGeneric (164, config, null);
		}

	public int dlShutdownDeadLocking() 
		{
		return operateGeneric (165, "", null);
		}
		   
	public int  dlSaveDeadLockingConfig(String config) 
		{
		return operateGeneric (166, config, null);
		}

	public int dlResolveDeadLock(String config) 
		{
		return operateGeneric (169, config, null);
		}

	public int dlPurgeDeadLockingLog(String config) 
		{
		return operateGeneric (167, config, null);
		}

	public int dlExamineDeadLockingLog(String config, StringBuffer out) 
		{
		return operateGeneric (168, config, out);
		}
	/* DeadLocking End*/

	public int  devDeleteDevice(String dev) 
		{
		return operateGeneric (25, dev, null);
		}

	public int devGetDeviceDetails(String dev, StringBuffer out) 
		{
		return operateGeneric (23, dev, out);
		}

	public String devGetList(String select) 
		{
		return operateGeneric (21, select);
		}

	public String devGetNLSMaps() 
		{
		return operateGeneric (27, "");
		}

	/**
	 * Initialize EDA using the data source name provided
	 * 
	 * @param sDSName The name of the data source to initialize.
	 * @param out : if an error occurs this parameter will contain the error string
	 * @return : Status of the call
	 */
	public boolean edaInitDB (String sDSName, StringBuffer out)
		{
		// out receives "Unable to pick connection" or the server message. A failed call returns
		// false with out unchanged.
		UDA_Communicate uc;
		boolean ret = true;
		if ((uc = pickConnection ()) == null)
			{
			out.append ("Unable to pick connection");
			return false;
			}

		if(uc.UDA_rpcCall(450,  sDSName) == 0) 
			{
			int errcd = uc.getErrorCode ();
			if (errcd != 0)
				{
				/* Error, print it */
				String err = uc.getStringValue (0);
				out.append(err);
				UDALog.println ("ERR: " + err);
				ret = false;
				}
			}
		else
			ret = false;
		releaseConnection (uc);
		return ret;
		}

	/** 
	 * Get data source names from host
	 *
	 * @see UDA_Database#getEDADSNames
	*/
	private String[] getUDEDADSNames ()
		{
		// The names are sorted like the other lists: case-sensitive on Unix, case-insensitive
		// elsewhere.
		UDA_Communicate uc;

		if ((uc = pickConnection ()) == null)
				return (null);

		// When master is shutdown,  you still get an empty list instead of error
		// So check if the master is running here.

		if (getUDTStatus () == 1002) 
			{
			releaseConnection (uc);
			UDA_Utilities.reportError("EDA Data Source Names - "+toString(), "UniData is not running.");
			return null;
			}

		if(uc.UDA_rpcCall(452," ") != 0) 
			{
			releaseConnection (uc);
			return null;
			}
		Vector out = new Vector();
		int errcd;
	
		while (true)
			{
			errcd = uc.getErrorCode ();
			UDALog.println ("Errcode ="+errcd);
			if (errcd == 0)
				break;
			if (errcd != -2)
			  {
			  /* Error, print it */
			  String errMsg = uc.getStringValue (0);
			  UDALog.println ("ERR: " + errMsg);
			  UDA_Utilities.reportError("Getting EDA Data Source Names - "+toString(), errMsg);
			  out = null;
			  break;
			  }
			out.addElement(uc.getStringValue(0));

			// Get more elements until the Server sends code 0, which means finish
			if(!(uc.UDA_rpcCall(-3) == 0))
				break;
			}
		releaseConnection (uc);
		String[] outstring = null;
		if(out != null)
			{
				outstring = new String[out.size()];
				out.copyInto(outstring);
				if(isUnix())
					shuttleSort(outstring.clone(), outstring, 0, outstring.length);
				else
					shuttleSortIgnoreCase(outstring.clone(), outstring, 0, outstring.length);
			}
		return outstring;
		}

	/** 
	 * Get data source names from host
	*/
	public Object getEDADSNames ()
		{
		// On UniVerse only the connection is tried and null is returned; UniData returns the
		// sorted names from getUDEDADSNames.
		Object out = null;
		String[] ret = null;
		if(isUV)
			{
			UDA_Communicate uc;
			if((uc = pickConnection()) ==null)
				{
				return null;
				}
			releaseConnection(uc);
			}
		else
			ret = getUDEDADSNames();
		return ret;
		}

	private String[] getUDEDADriverNames()
		{
		UDA_Communicate uc;

		if ((uc = pickConnection ()) == null)
				return (null);

		// When master is shutdown,  you still get an empty list instead of error
		// So check if the master is running here.

		if (getUDTStatus () == 1002) 
			{
			releaseConnection (uc);
			UDA_Utilities.reportError("EDA Driver Names - "+toString(), "UniData is not running.");
			return null;
			}

		// RPC 456 streams driver names the same way getUDEDADSNames streams data sources.
		if(uc.UDA_rpcCall(456," ") != 0) 
			{
			releaseConnection (uc);
			return null;
			}
		Vector out = new Vector();
		int errcd;
	
		while (true)
			{
			errcd = uc.getErrorCode ();
			UDALog.println ("Errcode ="+errcd);
			if (errcd == 0)
				break;
			if (errcd != -2)
			  {
			  /* Error, print it */
			  String errMsg = uc.getStringValue (0);
			  UDALog.println ("ERR: " + errMsg);
			  UDA_Utilities.reportError("Getting EDA Driver Names - "+toString(), errMsg);
			  out = null;
			  break;
			  }
			out.addElement(uc.getStringValue(0));

			// Get more elements until the Server sends code 0, which means finish
			if(!(uc.UDA_rpcCall(-3) == 0))
				break;
			}
		releaseConnection (uc);
		String[] outstring = null;
		if(out != null)
			{
				outstring = new String[out.size()];
				out.copyInto(outstring);
				if(isUnix())
					shuttleSort(outstring.clone(), outstring, 0, outstring.length);
				else
					shuttleSortIgnoreCase(outstring.clone(), outstring, 0, outstring.length);
			}
		return outstring;
		}

	/** 
	 * Get ODBC driver names from host 
	*/
	public Object getEDADriverNames()
		{
		// Mirrors getEDADSNames for drivers.
		Object out = null;
		String[] ret = null;
		if(isUV)
			{
			UDA_Communicate uc;
			if((uc = pickConnection()) == null)
				{
				return null;
				}
			releaseConnection(uc);
			}
		else
			ret = getUDEDADriverNames();
		return (Object)ret;
		}

	/** 
	 * Get data source details from name 
	*/
	public String getEDADSDetails(String dsName)
		{
		/* Ask the Server for the details of the data source */
		UDA_Communicate uc;

		// UniData returns value 0 of RPC 453 on code 0; UniVerse gives null.
		if ((uc = pickConnection ()) == null)
				return (null);

		String out = null;
		if(!isUV)
			{
			if(uc.UDA_rpcCall(453, dsName) == 0) 
				{
				if (uc.getErrorCode () == 0)
					out = uc.getStringValue (0);
				}
			}
		releaseConnection (uc);
		return out;
		}

	/** 
	 * Save the data source properties
	 *
	 * @param data the data source properties
	 * @param out receives the message returned by the Server
	*/
	public boolean saveDSDetails(String data, StringBuffer out) 
		{
	   // UniVerse returns true at once. UniData appends value 0 to out whether or not the code was
	   // 0, and success needs code 0.
	   if(isUV())
	   {
	   return true;
	   }
	   else
	   {
			UDA_Communicate uc;
			if ((uc = pickConnection ()) == null)
				{
				return false;
				}
			Vector out2 = new Vector();
			if(uc.UDA_rpcCall(454, data) != 0) 
				{
				releaseConnection (uc);
				return false;
				}
			boolean outstring = true;
			outstring &= (uc.getErrorCode () == 0);
			out.append(uc.getStringValue (0));
			releaseConnection (uc);
			return outstring;
		}

	}

	public boolean deleteEDADS (String dsName, StringBuffer out)
		{
		UDA_Communicate uc;
		// For UniData, RPC 455 deletes by name; value 0 goes to out, and success needs error code
		// 0.
		boolean outstring = true;
		if ((uc = pickConnection ()) == null)
				return false;

		if (isUV || uc.UDA_rpcCall(455, dsName) == 0) 
			{
			outstring &= (uc.getErrorCode () == 0);
			out.append(uc.getStringValue (0));
			}
		else
			outstring = false;
		releaseConnection (uc);
		return outstring;
		}

    /**
     * RPC 458 for UniData, with the same reply handling as deleteEDADS.
     */
    public boolean testDataSourceConnection (String dsName, StringBuffer out)
		{
		UDA_Communicate uc;
		boolean outstring = true;
		if ((uc = pickConnection ()) == null)
				return false;

		if (isUV || uc.UDA_rpcCall(458, dsName) == 0) 
			{
			outstring &= (uc.getErrorCode () == 0);
			out.append(uc.getStringValue (0));
			}
		else
			outstring = false;
		releaseConnection (uc);
	    return outstring;
		}

    /** Return whether or not the server is running Unix */
	public boolean isUnix ()
		{
		// false until checkUDTStatus or the UniVerse host-type read in pickConnection sets it.
		return (isUnix);
		}

    /** Return whether or not the server is running WinNT */
	public boolean isWinnt () 
		{ 	
		return (!isUnix);
		}
	public boolean isRoot () 
		{ 	
		return isRoot; 
		}
	public String getServerName () 
		{
		return serverName; 
		}

	/**
	 * Does nothing when no procedures object is registered; the server kind selects the help set.
	 */
	public void showHelpContent(String helpTopic) 
		{
		if(UDA_Utilities.getAllProcedures() != null)
			{
			UDA_Utilities.getAllProcedures().procHelpContent(helpTopic, isUV());
			}
		}
	public void showHelpTopic(String helpTopic) 
		{
		if(UDA_Utilities.getAllProcedures() != null)
			{
			UDA_Utilities.getAllProcedures().procHelpTopic(helpTopic, isUV());
			}
		}

	/**
	 * Get the UniData release number
	 * @return UniData release number
	 */
	public String getUdRelease ()
		{
		// null unless RPC 5 returned more than seven values when connecting.
		return this.udRelease;
		}

} // UDA_Database
