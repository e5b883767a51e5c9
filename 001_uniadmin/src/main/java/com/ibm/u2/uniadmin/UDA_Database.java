package com.ibm.u2.uniadmin;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class UDA_Database {

  /**
   * Tool indices run from 0 (ServerName) to 29 (Users), each one more than the previous constant.
   * Inserting or removing a constant shifts every later value by one.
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

  final static String EoF = "EoF.\n";

  final static String[] emptyStringList = new String[0];

  private static final int startIdx = 3;
  private static final int configIdx = 3;
  private static final int connIdx = 6;
  private static final String[] connString = { "Connect", "Disconnect" };
  private static final String[] connCommand = { "ServerConnect", "ServerDisconnect" };
  /**
   * menuTxt, menuCmd and menuEnabled are parallel arrays of seven slots matched by index, so they
   * must keep the same length and order. They are static, so a change made through one database is
   * seen by every other.
   */
  public static String[] menuTxt = { "Properties", "Un-Register", null, "Database Info", "Configure...", null, null };
  public static String[] menuCmd = { "ServerEdit", "ServerUnregister", null, "ShowServerInfo", "ConfigureUniData", null, null
  };
  public static boolean[] menuEnabled = { true, true, true, true, true, true, true };

  private String toStringOutput = null;
  private String toStringFullOutput = null;
  private UDA_MainPanel rootPanel;
  private JComponent displayPane = null;
  private DefaultMutableTreeNode dbTop;
  private JTree dbTree;
  private DefaultTreeModel dbTreeModel;

  DefaultMutableTreeNode accountFolder;
  DefaultMutableTreeNode currentAcctNode;
  private UDA_AccountPanel acctPanel;
  private UDA_InternalFrame acctFrame;

  public String username;
  private String passwd;
  private boolean alwaysPrompt;
  public boolean tryMoreTimes;
  public UDA_Communicate firstConnection;
  private Vector connectionPool;
  private boolean connected;
  private int udtStatus;
  public int telnetStatus, serialStatus;
  private boolean nodeAdded;
  private boolean isRoot;

  public String udtHome, udtBin, defaultAccount;
  private boolean isUV;
  public boolean isUV101;
  public boolean isUV102;
  public boolean isUV103;
  public boolean isUV100;
  public String serverName;
  private String dbname;
  private String platform;
  private boolean isUnix;
  private int rpcPort;
  public String version;
  public char fileSeparatorChar;
  public String fileSeparatorString;

  private String udRelease;

  private boolean licensing, newhome, accounts, devices, locks, users, uniConfiguration, RFS, journaling, objects, tools,
      monitors, lockingtools, configuration, acct_explore;
  public boolean UDTelnet, UDSerial, NFA, UniDataServices;

  private UDA_FSTreeNode rootDirectory;
  private UDA_FileChooser fileDialog;
  public UDA_TelnetData tnetData;
  public UDA_SerialData serialData;

  private String RootPath;

  // UniVerse globals
  public String G_UVHome = "";
  public String G_OSExec = "";
  public String G_UVVersion = null;
  public boolean G_Debug = false;
  public Character[] marks;
  public byte[] marksByte;
  private UDA_ServerDesc serverDesc ;

  /**
   * desc must not be null because setServerInfo reads its fields right away. Connection state
   * starts as disconnected with an empty pool.
   */
  public UDA_Database(UDA_MainPanel rootPanel, UDA_ServerDesc desc) {
    this.rootPanel = rootPanel;
    connected = false;
    firstConnection = null;
    connectionPool = new Vector();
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

    // Optional services start switched off and are turned on only through their setters.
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

  public boolean isUD60() {
    // Only the first character of version is compared, so version must be non-empty.
    if (!this.isUV && version.charAt(0) >= '6')
      return true;
    else
      return false;
  }

  public boolean isUD71() {
      if (!this.isUV && version.charAt(0) >= '7')
	return true;
      else return false;
  }

  public boolean isUD72(){
    // When version starts with '7' it must have at least two characters.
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
      for (i = 0; i < G_UVVersion.length(); i++) {
	if (G_UVVersion.charAt(i) == '.') {
	  i++;
	  break;
	}
	// Every character before the first '.' is taken as a decimal digit, so the major part must be
	// digits only.
	v1 = v1 * 10 + (G_UVVersion.charAt(i) - (int) '0');
      }
      while ((i < G_UVVersion.length()) && (G_UVVersion.charAt(i) != '.')) {
	v2 = v2 * 10 + (G_UVVersion.charAt(i) - (int) '0');
	i++;
      }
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
    // The result is isUV101 alone; callers that need the other levels read the fields.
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
   * Never returns null for UniVerse: an unknown UniVerse version yields "". For other servers
   * version is returned as stored.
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
   * Must run before uv_addDatabaseItems, which needs the model and tree set here. It also needs
   * the descriptor from setServerInfo, which the constructor always supplies.
   */
  public void setDatabaseTree(DefaultTreeModel model, JTree dt, DefaultMutableTreeNode top, TreePath path) {
    dbTreeModel = model;
    dbTree = dt;
    dbTop = top;
    serverDesc.setTreePath(path) ;
  }

  /**
   * Appends one node per tool under dbTop, always at getChildCount(), so the order of these calls
   * is the order shown in the tree. Does nothing until setDatabaseTree has supplied the model and
   * tree.
   */
  private synchronized void uv_addDatabaseItems() {
      if (dbTreeModel != null && dbTree!= null)
      {
	  DefaultMutableTreeNode menuItem = null;
	  if (this.rootPanel.isFullVersion()) {
	    if (accounts) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Accounts", "ManageAccounts",
									 UDA_Utilities.accounts_16_img));
	      // insertNodeInto goes through the model so an attached JTree is told about each new
	      // child.
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Backup", "ManageBackup", UDA_Utilities.backup_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    if (configuration && uniConfiguration) {
	      menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Configuration Editor", "ConfigureUniData",
									 UDA_Utilities.confedit_16_img));
	      dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	    }
	    // Reads the flags last set by setUVVersion; they stay false until it runs.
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
	    // Disk Space, License, NT Services and Performance Monitor are only offered once the
	    // UniVerse version string is known.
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

	    // The folder is inserted into dbTop first; its children are then attached to the folder
	    // node itself.
	    DefaultMutableTreeNode menuItemFolder = new DefaultMutableTreeNode("Network Services");
	    dbTreeModel.insertNodeInto(menuItemFolder, dbTop, dbTop.getChildCount());
	    // Unix servers list UniRPC here, the others list Telnet instead.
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
	    menuItem = new DefaultMutableTreeNode(new UDA_DatabaseItem("Performance Monitor", "ManagePerfMonitor",
								       UDA_Utilities.udtmon_16_img));
	    dbTreeModel.insertNodeInto(menuItem, dbTop, dbTop.getChildCount());
	  }

      } // if dbTreeModel
  }

}
