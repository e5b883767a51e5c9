package com.ibm.u2.uniadmin;

import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JComponent;

public class UDA_Database {
  static final String[] emptyStringList = new String[0] ;
  private static final String[] connString  = { "Connect", "Disconnect" };
  private static final String[] connCommand = { "ServerConnect", "ServerDisconnect" };
  public static String[] menuTxt = {
    "Properties", "Un-Register", null, "Database Info", "Configure...", null, null
  };
  public static String[] menuCmd = {
    "ServerEdit", "ServerUnregister", null, "ShowServerInfo", "ConfigureUniData", null, null
  };
  public static boolean[] menuEnabled = {
    true, true, true , true, true, true, true
  };
  public String username;		// user name for connections to this db.
  private String passwd;		// password for connections to this db.
  private boolean alwaysPrompt;
  public UDA_Communicate firstConnection;
  private Vector connectionPool;
  private boolean connected;
  private int udtStatus;		// run-level of UniData, 1003 means running
  private boolean isRoot;		// true if the server side runs with root-equivalent rights
  public String udtHome;		// UniData home directory on the server
  public String udtBin;			// UniData bin directory on the server
  public String defaultAccount;
  private boolean isUV;			// true for UniVerse, false for UniData
  public String serverName;		// hostname or IP-address for this db.
  private String dbname;		// the displayed descriptive name for this db.
  private String platform;		// claims to be what OS it's running on, not to be trusted.
  private boolean isUnix;		// host type indicator
  private int rpcPort;			// RPC port for the server connection
  public String version;		// UniData version string
  private String udRelease;
  public String G_UVHome = ""; // Set UV_HOME path
  public String G_OSExec = ""; //c:\cmd or c:\winnt\system32\cmd or /bin/sh
  public String G_UVVersion = null;
  // the picked mark object.
  public Character[] marks; // Used while parsing DynArray
  private String toStringFullOutput = null;
  private UDA_ServerDesc serverDesc;
  private UDA_MainPanel rootPanel;
  private JComponent displayPane = null;

  // a pooled connection together with its in-use flag
  class ConnectionPlusFlag
  {
    private UDA_Communicate connection ;
    private boolean used ;
    public ConnectionPlusFlag ( UDA_Communicate connection , boolean used )
    {
      this.connection = connection ;
      this.used = used ;
    }
    public ConnectionPlusFlag ( UDA_Communicate communicate )
    {
      this ( communicate , true ) ;
    }
    public boolean isUsed () { return used ; }
    public void setUsed ( boolean used ) { this.used = used ; }
    public UDA_Communicate getConnection() { return connection ; }
  }// ConnectionPlusFlag class

  // The first call opens the first connection and loads the server settings;
  // later calls reuse an idle pooled connection or open a new one.
  public synchronized UDA_Communicate pickConnection() {
    UDA_Communicate ans = null;
    int no_conns = connectionPool.size();
    if ( no_conns == 0 ) {
      boolean connected_ok;
      UDA_Communicate another_connection;
      UDA_Utilities.displayStatus("Connecting " + this.toString()) ;
      another_connection = new UDA_Communicate(serverName, this, alwaysPrompt, username, passwd, rpcPort);
      connected_ok  = another_connection.checkConnection();
      if (! connected_ok) { // if connection failed, returns null
	return null;
      }
      firstConnection = another_connection;
      // Later connections reuse these credentials with prompting off, so only the first connection
      // can prompt.
      username = new String(firstConnection.username);
      passwd = new String(firstConnection.passwd);
      if (! this.isUV) {
	// get home, bin, rights and server log settings from the server.
	if ((another_connection.UDA_rpcCall(5, version) == 0) &&
	    (another_connection.getErrorCode() == 0) ) {
	  udtHome = another_connection.getStringValue(0);
	  udtBin = another_connection.getStringValue(1);
	  defaultAccount = udtHome + "demo";
	  if (another_connection.getIntValue(2) != 0) {
	    isRoot = true;
	  } else {
	    isRoot = false;
	  }
	  UDALog.setLogFileNameServer(firstConnection.getStringValue(3));
	  UDALog.setLogLevelServer(firstConnection.getIntValue(4));
	  UDALog.setLogModeServer(firstConnection.getIntValue(5) == 1);
	  if (another_connection.getArgumentCount() > 7) {
	    udRelease = firstConnection.getStringValue(6);
	  } else {
	    udRelease = null;
	  }
	  UDALog.println("UDTHOME=" + udtHome + " UDTBIN=" + udtBin + " isRoot="+isRoot + " default account=" + defaultAccount);
	  UDALog.println("serverLog=" + UDALog.getLogFileNameServer() +
		      " serverLogLevel=" + UDALog.getLogLevelServer() +
		      " append=" + UDALog.getLogModeServer());
	  // For UniData, G_UVHome mirrors the UniData home directory.
	  this.G_UVHome = udtHome.substring(0);
	} // rpc connect == 0
	// This must run before setHostType, because checkUDTStatus is what sets isUnix on the UniData
	// path.
	checkUDTStatus(another_connection);
	serverDesc.setHostType((isUnix ? "Unix" : "NT"));
	serverDesc.saveServers();
      } else {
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
	  try {
	    // A missing or non-numeric error text counts as -1, which leaves G_UVVersion null.
	    errno =  Integer.parseInt(another_connection.G_Error);
	  } catch (Exception e) {errno = -1;}
	  if (errno == 0) {
	    G_UVVersion = another_connection.G_Buffer.toString();
	    int i = G_UVVersion.indexOf('\n');
	    // Only the first line of the reply is kept as the version.
	    if (i != -1)
	      G_UVVersion = G_UVVersion.substring(0,i);
	  } else {
	    G_UVVersion = null;
	  }
	  UDALog.println("UV Version "+G_UVVersion);
	  setUVVersion();
	}
      }
      addDatabaseItems();
      connected = true;
      UDA_Utilities.displayStatus (this.toString() + " connected") ;
      // The one-argument constructor marks the connection used, because it goes straight to the
      // caller.
      connectionPool.add(new ConnectionPlusFlag(another_connection));
      UDA_Utilities.displayDBName(this);
      return another_connection;
    } else {
      // 2nd etc connection
      UDALog.println("Connection total #" + no_conns);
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
	ans = new UDA_Communicate(serverName, this, false, username, passwd, rpcPort);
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
    int no_conns = connectionPool.size();
    for (int i = 0; i < no_conns; i++) {
      ConnectionPlusFlag conPlusFlag = (ConnectionPlusFlag)connectionPool.elementAt(i);
      // The match is by identity, not equals.
      if (conPlusFlag.getConnection() == aConnection) {
	conPlusFlag.setUsed(false);
	return true;
      }
    }
    return false;
  } // releaseConnection
  /**
   * The menu arrays are static and shared by every database. Each call rewrites slot 6 with the
   * connect or disconnect entry for this instance.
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
   * Slots 2, 5 and 6 are never changed here and stay enabled. Properties and Un-Register are
   * allowed only while disconnected, Info and Configure only while connected.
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
   * UniVerse always counts as running. UniData counts as running only when the last status read
   * was 1003.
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
   * Returns 1001 when no connection can be picked. For UniVerse, or while disconnected, it returns
   * the last stored status without asking the server.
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
  @Override
  public String toString() {
    // The version is appended only for UniData; UniVerse ends with ":UV ".
    return serverName + " (" + platform + ")" + ((isUV) ? ":UV " : ":UD " + version);
  }
  public String toStringWithoutVersion() {
    return serverName + " (" + platform + ")" + ((isUV) ? ":UV " : ":UD ");
  }
  public String toStringFull () {
    // The text is built once and cached, so later calls to setversion, setserverName or
    // setplatform do not change it.
    if (toStringFullOutput == null) {
      toStringFullOutput = (isUV ? "UniVerse" : "UniData " + version) + " on " + serverName + " (" + platform + ")";
    }
    return toStringFullOutput;
  }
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
    // If the call or the server reports an error, udtStatus and isUnix keep their previous values.
    if ((the_connection.UDA_rpcCall(12) == 0) && (the_connection.getErrorCode() == 0)) {
      udtStatus = the_connection.getIntValue(0);
      isUnix = (the_connection.getIntValue(1) != 0);
      UDALog.println("UDT Status=" + udtStatus + ", isUnix=" + isUnix);
    }
  }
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
	// Counts the fields separated by marks[1]; the loop then takes fields 2 through that count.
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
  releaseConnection(a_connection);
  // The result is never null; no connection, a failed call or no parse result all give an empty
  // array.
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
// On Windows, field 1 holds the domain and each later field is a user. With four fields D, a, b
// and c, dcount gives 4, and the loop yields D\a, D\b and D\c.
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
String usrList = null;
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return null;
// Returns null when no connection is available or the server reports a non-zero error.
if ((a_connection.UV_rpcCall(32,"","","") == 0) && (a_connection.G_Error.equals("0")))
usrList = a_connection.G_Buffer.toString();
releaseConnection(a_connection);
return usrList;
}
// Loads the users for UniVerse or UniData.
public String[] loadUsers()
{
if (isUV()) {
java.util.Vector al=new java.util.Vector();
String res = uv_getUserList();
U2A_DynArray uda_dynarray_obj=null;
if (res != null && res.length() > 0)
{
uda_dynarray_obj = new U2A_DynArray(this, res);
// On Unix every field is a user. On Windows field 1 is skipped.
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
// For UniVerse the result is never null; no reply or an empty reply gives an empty array.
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
if (isUV()) {
String token=null;
java.util.Vector al=new java.util.Vector();
String res = uv_getGlobalUserList();
U2A_DynArray uda_dynarray_obj=null;
if (res != null && res.length() > 0)
{
uda_dynarray_obj = new U2A_DynArray(this, res);
// Field 1 is the domain, which is prefixed to every later field.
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
public String getJrnlDevList(String filter_str) {
UDA_Communicate a_connection = pickConnection();
String journal_device_list_str = null;
if (a_connection == null) return null;
// The server expects the filter followed by a newline.
if ((a_connection.UDA_rpcCall(3083, filter_str + "\n") == 0) && (a_connection.getErrorCode() == 0)) {
journal_device_list_str = a_connection.getStringValue(0);
}
releaseConnection(a_connection);
return journal_device_list_str;
} //getJrnlDevList
public int setJrnlDevList(String filter_str, String journalDeviceToBeAdded) {
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return -1;
// The filter and the device are sent as one string, separated by a newline. Returns 0 on success
// and -1 on any failure; the connection is released on both paths.
if ((a_connection.UDA_rpcCall(3084, filter_str + "\n" + journalDeviceToBeAdded) == 0) && (a_connection.getErrorCode() == 0)) {
releaseConnection(a_connection);
return 0;
}
releaseConnection(a_connection);
return -1;
}//setJrnlDevList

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
public int setJrnlConfig(String tmpStr,String tmpFileStr) {
UDA_Communicate a_connection= pickConnection();
if (a_connection ==null) {return -1;}
// Returns 0 on success and -1 when there is no connection or the call fails.
if ((a_connection.UDA_rpcCall(3082, tmpStr + "\n"+ tmpFileStr) == 0) && (a_connection.getErrorCode() == 0)) {
releaseConnection(a_connection);
return 0;
}
releaseConnection(a_connection);
return -1;
}//setJrnlConfig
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
public String[] getGlobalGroupList () {
UDA_Communicate a_connection = pickConnection();
if (a_connection == null) return emptyStringList;
String[] ans = null;
if ((a_connection.UDA_rpcCall(17, "null") == 0) && (a_connection.getErrorCode() == 0)) {
String result = a_connection.getStringValue(0);
if (!isUnix() ) {
U2A_DynArray tmp=new U2A_DynArray(this,result);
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
UDA_Communicate a_connection = pickConnection() ;
if (a_connection == null) return null;
if (a_connection.UDA_rpcCall(6, major) != 0) {
releaseConnection(a_connection);
return null;
}
String osResult1 = new String();
// -2 means more output follows, -3 asks the server for it
do {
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
// The display pane is looked up once and then cached. A non-modal run needs it; a modal run goes
// ahead without a frame.
if( displayPane == null )
displayPane = rootPanel.getDisplayPane();
if (( displayPane == null ) && ! isModal )
return null;
UDA_Database currOwner = this;
// panelTitle is passed both as the heading and as the argument for command 6.
UDA_UniDataController currThread = new UDA_UniDataController(rootPanel, panelTitle, currOwner, 6, panelTitle, isModal);
if (!isModal) {
UDA_InternalFrame runWin = new UDA_InternalFrame (rootPanel, panelTitle + " - " + this.toString(), currOwner, currThread);
displayPane.add(runWin);
try {
// A veto on selection is ignored, and the frame is still packed and shown.
runWin.setSelected(true);
} catch (PropertyVetoException exc) {
}
runWin.pack();
runWin.show();
}
// The controller runs on its own thread, so the caller gets the panel back before the command
// finishes.
new UDA_Thread(currThread).start () ;
return currThread;
} // end osCommandWithThread
public String getSbcsPrograms()
{
UDA_Communicate a_connection = pickConnection() ;
if (a_connection == null) return null;
String osResult1 = new String();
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
/**
 * Runs a server command with udtBin as its argument, in a frame unless modal. Returns null when
 * non-modal and no display pane exists.
 */
private UDA_Panel dbCommand ( String heading , int command_id , boolean isModal )
{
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
} // UDA_Database
