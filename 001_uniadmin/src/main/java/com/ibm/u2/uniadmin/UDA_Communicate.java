/*
 * Opens and drives an RPC link to an administration service on a server, taking one of two paths
 * chosen by db.isUV(). On the isUV path it logs in through a UniSession and reuses that session's
 * connection and packets, then sends an initial UV_rpcCall whose reply supplies G_UVHome and
 * G_OSExec. Otherwise it opens a UniRPCConnection to a service named from the database version and
 * sends a login packet. Both paths can prompt for credentials and retry while db.tryMoreTimes
 * holds. Callers then send requests with UV_rpcCall or UDA_rpcCall and read the reply left in
 * inPacket through the get methods.
 */
package com.ibm.u2.uniadmin;

import asjava.uniclientlibs.UniErrorMessage;
import asjava.uniclientlibs.UniString;
import asjava.uniclientlibs.UniTokens;
import asjava.uniobjects.UniCommand;
import asjava.uniobjects.UniSession;
import asjava.uniobjects.UniSessionException;
import asjava.unirpc.UniRPCConnection;
import asjava.unirpc.UniRPCException;
import asjava.unirpc.UniRPCPacket;

import java.awt.Cursor;
import java.security.AccessControlException;

/**
 * Holds the RPC connection to the admin service of a UniVerse or UniData server.
 */
public class UDA_Communicate {
    /**
     * connectUVServer treats these two login-failure codes as retryable rather than fatal.
     */
    private final int rpcBAD_LOGINNAME = 80011;
    private final int rpcBAD_PASSWORD = 80019;
    private final int rpcErrorMin = 81001;
    private final int rpcErrorMax = 81028;
    private final String rpcErrorMessage[] = { "Bad connection",
	    "No connection", "Rpc not initialized", "Invalid argument type",
	    "Wrong rpc version", "Bad sequential number", "No more connections",
	    "Bad parameter", "Rpc call failed", "Argument count failed",
	    "Unknown host", "Fork failed", "Can't open service file",
	    "Can't find service", "Rpc call timeout",
	    "Connection refused: UniRPC service may not be started",
	    "Socket initialization failed", "Service paused", "Bad transport",
	    "Bad pipe", "Pipe write error", "Pipe read error",
	    "Connection error", "Don't support multiplex",
	    "Don't support encryption", "Don't support compression",
	    "Bad encryption", "Bad compression" };
    private final String CPE_CANTOPENDEVICEFILE = "Unable to open &&DEVICE&& file";
    private final String CPE_CANTOPENUVACCOUNT = "Unable to open UV.ACCOUNT file";
    private final String CPE_CANTOPENVOC = "Unable to open VOC file in UVHOME account";
    private final String CPE_CMDERROR = "Error: ";
    private final String CPE_CMDSERVERERROR = "Error from server: ";
    private final String CPE_NOTADMIN = "You must be an administrator to use the UniAdmin tool";
    private final String CPE_SERVERALREADYDEFINED = "Server already defined";
    private final String CPE_SERVERCONNECTED = "There is an active connection for this server. Cannot delete server definition.";
    private final String CPE_APPLETFAILED = "Failed to start up admin executable";
    private final String CPE_CONNECTFAILED = "Unable to open connection.";
    private final String CPE_CANNOTTALKTOSERVER = "Unable to talk to server";
    private final String CPE_SERVERFAILEDTOINITIALISE = "Server failed to initialize";
    private final String CPE_ADMINSERVICESOPEN = "Admin Services have failed to shutdown";
    private final String CPQ_DELETESERVER = "Delete Server";
    private final String CPQ_SHUTDOWNSERVICES = "Admin services are open. Do you want to shut down open services ?";
    private final String CPT_EMPTYSTRING = "";
    private final String CPS_EMPTYSTRING = "";
    private final String CPS_LOADING = "Loading ";
    private final String CPS_INITIALISING = "Initializing ";
    private final String CPS_CONNECTINGTO = "Connecting to ";

    UDA_Database db ;
    public UniSession uvSession;
    /**
     * The connection and both packets are shared by every call method. Each request overwrites
     * outPacket and its reply replaces inPacket, so a reply must be read before the next request
     * is sent.
     */
    private UniRPCConnection connection;
    private UniRPCPacket outPacket, inPacket;
    private int connection_id;
    /**
     * Set only by a successful login and cleared by UDA_rpcClose.
     */
    private boolean connected;

    private UDA_LoginDialog logDialog;

    int adminCode ;
    String params ;
    int returnCode, errCode;
    /**
     * Set only by a successful UV_rpcCall, from reply arguments 4 and 3.
     */
    String G_Error;
    UniString G_Buffer;
    public String G_UVHome = null;
    public String G_OSExec = null;
    public String username ;
    public String passwd ;
    boolean isUvSession = false;

    /**
     * Connects during construction. Failures are reported to the user and leave connected false
     * rather than throwing, so check checkConnection() afterwards.
     */
    public UDA_Communicate( String p2, UDA_Database db2, boolean needLogin, String p4, String p5, int p6 ) 
    {
	db = db2;
	connected = false ;
	UDALog.println ("Connect to server " + p2 ) ;
	 if ( db.isUV() ) 
	     connectUVServer (p2, db2, needLogin, p4, p5, p6);
	 else 
	     connectUDServer (p2, db2, needLogin, p4, p5, p6);
    }
    private void connectUDServer(String p2, UDA_Database db2, boolean needLogin, String p4, String p5, int p6) 
    {
	// When needLogin is set, a dialog pre-filled with p4 and p5 collects the credentials. A
	// non-zero dialog value ends the attempt without a connection.
	if ( needLogin ) {
	    logDialog = new UDA_LoginDialog (UDA_Utilities.mainFrame, p4, p5);
	    logDialog.pack();
	    UDA_Utilities.setLocationRelativeTo(logDialog);
	    logDialog.show();
	    if ( logDialog.getValue() != 0 ) return ;
	    username = logDialog.getIDText();
	    passwd = logDialog.getPasswordText();
            UDALog.println ("Login ID:" + username ) ;
	}
	else {
	    username = p4 ;
	    passwd = p5 ;
		
	}

	// Each pass opens a fresh connection and sends one login. A rejected login closes it and, when
	// tryMoreTimes is set, prompts again before the next pass.
	do {
	    try {
		UDA_Utilities.mainFrame.setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		connection = new UniRPCConnection();
		connection.setHost(p2);
		connection.setPort(p6);

		// A version starting "52" uses the bare service name; any other version is appended whole,
		// so "61" gives "udadmin61". The version must be non-empty, and at least two characters
		// long when it starts with '5'.
		if (db2.version.charAt(0)=='5' && db2.version.charAt(1)=='2')
		    connection.setService("udadmin");
		else
		    connection.setService("udadmin"+db2.version);

		if ( UDA_Utilities.isApplet && UDA_Utilities.proxyHost != null ) {
		    connection.setProxyHost(UDA_Utilities.proxyHost);
		    connection.setProxyPort(UDA_Utilities.proxyPort);
		    connection.setProxyToken(UDA_Utilities.proxyToken);
		}

		// Versions starting with '5' connect with argument 1; all others use the no-argument form.
		if( db2.version.charAt(0)=='5' )
		    connection.connect(1);
		else
		    connection.connect();

		outPacket = new UniRPCPacket(connection);
		inPacket = new UniRPCPacket(connection);

		UDA_Utilities.mainFrame.setCursor (
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }
	    catch ( UniRPCException uniRpcException ) {
		// The connection is closed directly here because connected is still false, and
		// UDA_rpcClose would do nothing.
		try { connection.close (); } catch (Exception eee) { }
		UDA_Utilities.mainFrame.setCursor (
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		UDALog.println ("uniRpcException:"+uniRpcException);
		showError (uniRpcException.getErrorCode(),
		    "RPC Connection Error... " ) ;
		return ;
	    }

	    try {
		UDA_Utilities.mainFrame.setCursor (
                    Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The login request carries call number 15 in argument 0 and the credentials in argument
		// 1.
		outPacket.write (0, 15) ;

		// login is sent as user id, 0xFF, then the scrambled password
		String str ;
		str = username + (char) 0xFF + new String (encrypt (passwd)) ;
		char[] strch = str.toCharArray() ;
		byte[] byts = new byte [strch.length] ;
		// Each char is narrowed to its low 8 bits, so any character above 255 loses its high byte.
		for (int i=0; i<strch.length; i++) 
		    byts [i] = (byte) strch[i] ;

		outPacket.write (1, byts) ;
		connection.call (outPacket, inPacket);

		UDA_Utilities.mainFrame.setCursor (
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }
	    catch ( UniRPCException uniRpcException ) {
		UDA_Utilities.mainFrame.setCursor (
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		showError (uniRpcException.getErrorCode(),
		    "RPC Connection Error 2" ) ;
		try { connection.close (); } catch (Exception eee) { }
		UDA_rpcClose () ;
		return ;
	    }
	    try {
		// Argument 0 of the reply holds the login result, and zero means the login was accepted.
		returnCode = inPacket.readInteger(0);
	    }
	    catch ( UniRPCException e ) {
		UDA_Utilities.mainFrame.setCursor (
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		showError (e.getErrorCode(), "RPC Connection Error 3" );
		try { connection.close (); } catch (Exception eee) { }
		UDA_rpcClose ();
		return ;
	    }
	    errCode = returnCode;
      
	    if ( errCode != 0 ) {
		try { connection.close (); } catch (Exception eee) { }
		showError (errCode, "Login Error") ;
		if ( db2.tryMoreTimes == false ) return ;
		logDialog = new UDA_LoginDialog(UDA_Utilities.mainFrame, 
		    username, passwd ) ;
		logDialog.pack();
		UDA_Utilities.setLocationRelativeTo(logDialog);
		logDialog.show();
		if ( logDialog.getValue() != 0 ) return ;
		username = logDialog.getIDText();
		passwd = logDialog.getPasswordText();
		UDALog.println ("Login ID:" + username ) ;
	    }
	    else
		connected = true ;
	} while ( db2.tryMoreTimes && ! connected ) ;
      
	if ( connected ) {
	    // Once logged in, a non-zero timeout is cleared to 0; a failure to change it is ignored.
	    if ( connection.getTimeoutSeconds()!= 0) {
		try { connection.setTimeoutSeconds (0); }
		catch (Exception e) {}
	    }
	    connection.getTimeoutSeconds() ;
	}
    }
    /**
     * UniSession performs the login inside connect(). The session's own connection and packets are
     * then borrowed, so later calls share them.
     */
    private void connectUVServer(String p2, UDA_Database db2, boolean needLogin, String p4, String p5, int p6) 
    {
	if ( needLogin ) {
	    logDialog = new UDA_LoginDialog(UDA_Utilities.mainFrame, p4, p5);
	    logDialog.pack();
	    UDA_Utilities.setLocationRelativeTo(logDialog);
	    logDialog.show();
	    if ( logDialog.getValue() != 0 ) return ;
	    username = logDialog.getIDText();
	    passwd = logDialog.getPasswordText();
            UDALog.println ("Login ID:" + username ) ;
	} else {
	    username = p4 ;
	    passwd = p5 ;
		
	}

	do{
	    try {
		uvSession = new UniSession();
		connection = uvSession.connection;
		uvSession.setHostName(p2 );
		uvSession.setHostPort(p6);
		uvSession.setConnectionString("uvcs");
		uvSession.setAccountPath("UV");
		if ( UDA_Utilities.isApplet && UDA_Utilities.proxyHost != null ) {
		    uvSession.setProxyHost(UDA_Utilities.proxyHost);
		    uvSession.setProxyPort(UDA_Utilities.proxyPort);
		    uvSession.setProxyToken(UDA_Utilities.proxyToken);
		}
		UDA_Utilities.mainFrame.setCursor (
                    Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		uvSession.setUserName(username);
		uvSession.setPassword(passwd);
		try{ 
		    uvSession.connect (); 
		}
		catch ( AccessControlException ee ) {
		    ee.printStackTrace();
		    if ( UDA_Utilities.proxyHost == null ) 
			UDA_Utilities.reportError ("Connection failed", 
			    "You need to run proxy server to connect " + p2);
		    else 
			UDA_Utilities.reportError ("Connection failed", 
			    "Failed to connect " +p2+
				". Make sure proxy server is correct and port number and access token are correct."); 
		    return ;
		}
		outPacket = uvSession.getOutPacket() ;
		inPacket = uvSession.getInPacket() ;

		// After a successful connect, argument 0 of the session's last reply is read as the login
		// status.
		errCode = getErrorCode () ;
	    } catch (UniSessionException uniEx) {
		System.out.println ("uniSessionException:"+uniEx) ;
		errCode = uniEx.getErrorCode() ;
		// A bad login name or password falls through to the retry prompt below. Any other session
		// error is reported and ends the attempt.
		if ( errCode != rpcBAD_LOGINNAME 
		     && errCode != rpcBAD_PASSWORD ) {
		    showError (errCode, "RPC Connection Error 1" ) ;
		    return ;
		}
	    } finally {
		UDA_Utilities.mainFrame.setCursor (
		    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }
      
	    if ( errCode != 0 ) {
		showError (errCode, "Login Error" ) ;
		if ( db2.tryMoreTimes == false ) return ;
		logDialog = new UDA_LoginDialog(UDA_Utilities.mainFrame, 
		    username, passwd ) ;
		logDialog.pack();
		UDA_Utilities.setLocationRelativeTo(logDialog);
		logDialog.show();
		if ( logDialog.getValue() != 0 ) return ;
		username = logDialog.getIDText();
		passwd = logDialog.getPasswordText();
		UDALog.println ("Login ID:" + username ) ;
	    }
	    else
		connected = true ;
	} while ( db2.tryMoreTimes && ! connected ) ;
      
	if ( connection.getTimeoutSeconds()!= 0) {
	    try { connection.setTimeoutSeconds (0); }
	    catch (Exception e) {}
	}
	connection.getTimeoutSeconds() ;
      
	UDALog.println ("Now to initialize server") ;
	// Admin code 0, with empty credentials and parameters, initializes the server side. A G_Error
	// of "0" means success.
	int rpcCallError = UV_rpcCall (0, "", "", "") ;
	if ( rpcCallError != 0 ) {
	    UDA_rpcClose () ;
	    connected = false ;
	} else if ( G_Error.equals ("0") == false ) {
	    UDA_rpcClose () ;
	    connected = false ;
	    String str = "Loging Error" ;
	    int intError ;
	    // A non-numeric G_Error becomes -1 and takes the default message. For example, "17" equals
	    // 0x11 and reports both the device-file message and the raw server error.
	    try { intError = new Integer (G_Error).intValue() ; }
	    catch ( Exception e ) { intError = -1 ; }
	    switch ( intError ) {
	    case 1 :
		UDA_Utilities.reportError (str, CPE_CANTOPENVOC) ;
		break ;
	    case 2 :
		UDA_Utilities.reportError (str, CPE_CANTOPENUVACCOUNT) ;
		break ;
	    case 0x11 :
		UDA_Utilities.reportError (str, CPE_CANTOPENDEVICEFILE) ;
		UDA_Utilities.reportError (str, CPE_CMDSERVERERROR+G_Error) ;
		break ;
	    case 0x21 :
		UDA_Utilities.reportError (str, CPE_NOTADMIN) ;
		break ;
	    default :
		UDA_Utilities.reportError (str, CPE_CMDSERVERERROR+G_Error) ;
	    }
	} else {
	    // On success, fields 1 and 2 of the returned dynamic array are kept for later use.
	    U2A_DynArray dynArray = new U2A_DynArray (db2, G_Buffer) ;
	    G_UVHome   = dynArray.extract(1).toString() ;
	    G_OSExec = dynArray.extract(2).toString() ;
	}
    }

    /**
     * loc must be 0 to 5. An out-of-range loc, a failed session lookup or a null mark gives null;
     * otherwise the first character of the mark string is returned.
     */
    public Character getMarkCharacter (int loc) 
    {
	String mark ;
	if ( loc < 0 || loc > 5 ) return null ;

	if ( db.isUV() ) {
	    try { mark = uvSession.getMarkCharacter (loc); }
	    catch (Exception e) { mark = null ; }
	} else
	    mark = UniTokens.defaultMarkArray [loc] ;

	if ( mark == null ) return null ;
	char[] chars = mark.toCharArray() ;
	return new Character (chars[0]) ;
    }

    /**
     * Uses the same 0 to 5 range as getMarkCharacter. An out-of-range loc or a failed session
     * lookup gives 0.
     */
    public byte getMarkByte (int loc)
    {
	if ( loc < 0 || loc > 5 ) return 0 ;
	if ( db.isUV() ) {
	    byte mark ;
	    try { mark = uvSession.getMarkByte (loc); }
	    catch (Exception e) { mark = 0 ; }
	    return mark ;
	} else
	    return UniTokens.b_marks [loc] ;
    }

    /**
     * Any failure gives null, including when no UniSession was created.
     */
    public UniCommand getUVCommand (String name)
    {
	try { return uvSession.command (name); }
	catch (Exception e) { return null ; }
    }

    public int getTransport () 
    {
	// The non-isUV path reports 0 here, as getHostType does.
	if ( db.isUV() )
	    return uvSession.getTransport() ;
	else
	    return 0;
    }

    public int getHostType () 
    {
	if ( db.isUV() )
	    return uvSession.getHostType() ;
	else
	    return 0;
    }

    /**
     * Sends one admin request as arguments 0 to 6; the username and passwd parameters shadow the
     * fields of the same names. A non-zero status closes the link, reports the error and
     * disconnects the database. G_Error and G_Buffer are refreshed only on success, so after a
     * failure they keep their earlier values.
     */
    public int UV_rpcCall (int adminCode, String username, 
	String passwd, String params)
    {
	errCode = 0 ;
	try {
	    outPacket.write (0, 52);
	    outPacket.write (1, 4) ;
	    outPacket.write (2, "*vmadmsub");
	    outPacket.write (3, adminCode+"");
	    outPacket.write (4, username);
	    outPacket.write (5, passwd);
	    outPacket.write (6, params);
	    connection.call (outPacket, inPacket);
	    // If argument 0 cannot be read, getErrorCode returns -1 and has already closed the
	    // connection.
	    errCode = getErrorCode () ;
	}
	catch ( UniRPCException urpcex ) {
	    errCode = urpcex.getErrorCode() ;
	}
	finally {
	    if ( errCode != 0 ) {
		UDA_rpcClose ();
		showError (errCode, "RPC Call Error" );
	    }
	}
	
	if ( errCode == 0 ) {
	    G_Error = getStringValue (3) ;
	    G_Buffer = getUniStringValue (2) ;
	}

	return errCode ;
    }

    /**
     * Sends a bare call number in argument 0 and leaves the reply in inPacket for the get methods.
     * Returns 0 on success, or the RPC error code after closing the link and reporting.
     */
    public int UDA_rpcCall (int callNo)
    {
	errCode = 0 ;
	try {
	    outPacket.write (0, callNo) ;
	    connection.call (outPacket, inPacket) ;
	}
	catch ( UniRPCException ere ) {
	    errCode = ere.getErrorCode() ;
	    UDA_rpcClose () ;
	    showError (errCode, "RPC Call Error" );
	}

	return errCode ;
    }

    public int UDA_rpcCall (int callNo, String params) {
	errCode = 0 ;
	try {
	    outPacket.write (0, callNo);
	    // The string travels as a char array in argument 1.
	    outPacket.write (1, params.toCharArray());
	    connection.call (outPacket, inPacket) ;
	}
	catch ( UniRPCException ere ) {
	    errCode = ere.getErrorCode() ;
	    ere.printStackTrace();
	    UDA_rpcClose () ;
	    showError (errCode, "RPC Call Error" );
	}

	return errCode ;
    }

    public int UDA_rpcCall (int callNo, int iparam) {
	errCode = 0 ;
	try {
	    outPacket.write (0, callNo);
	    // The integer travels in argument 1.
	    outPacket.write (1, iparam);
	    connection.call (outPacket, inPacket) ;
	}
	catch ( UniRPCException ere ) {
	    errCode = ere.getErrorCode() ;
	    UDA_rpcClose () ;
	    showError (errCode, "RPC Call Error" );
	}

	return errCode ;
    }

    /**
     * Only a connection that finished login is closed here, because connected guards the close.
     */
    public void UDA_rpcClose () {
	if ( connected ) {
	    try { connection.close () ; }
	    catch (UniRPCException uniRpcException) { }
	    connected = false ;
	}
    }

    public boolean checkConnection () {
	return connected ;
    }

    public int getArgumentCount () {
	return inPacket.getArgumentCount();
    }

    /**
     * Reply values are numbered from 0 but stored from argument 1, because argument 0 holds the
     * status; order 0 reads argument 1. Type 3 is read as a string and any other type as a char
     * array. A read failure gives null.
     */
    public String getStringValue (int order) {
	try 
	{
	    if ( inPacket.readType (order + 1) == 3 )
		return (inPacket.readString (order + 1));
	    else
		return new String (inPacket.readCharArray (order + 1)) ;
	} 
	catch ( UniRPCException ere ) {
	    ere.printStackTrace();
	}

	return null ;
    }

    /**
     * Uses the same order+1 numbering and type test as getStringValue, wrapping the text in a
     * UniString bound to uvSession. A read failure gives null.
     */
    public UniString getUniStringValue (int order) {
	try 
	{
	    if ( inPacket.readType (order + 1) == 3 )
		return new UniString (uvSession, inPacket.readString (order + 1)) ;
	    else
		return new UniString (uvSession, new String (inPacket.readCharArray (order + 1))) ;
	} 
	catch ( UniRPCException ere ) {
	    ere.printStackTrace();
	}

	return null ;
    }

    public int getIntValue (int order) {
	try {
	    // A read failure returns -1, which cannot be told apart from a stored value of -1.
	    return inPacket.readInteger (order + 1) ;
	} 
	catch ( UniRPCException ere ) {
	    ere.printStackTrace();
	}

	return -1 ;
    }

    public int getErrorCode () {
	// A read failure closes the link and returns -1, which callers treat as an error status.
	try { return inPacket.readInteger(0) ; }
	catch (UniRPCException uniRpcException) {
	    UDA_rpcClose () ;
	    uniRpcException.printStackTrace();
	}
	
	return -1 ;
    }

    /**
     * Every reported error also disconnects the database, so callers return right after calling
     * this.
     */
    public void showError (int errorCode, String str) {
	String message = UniErrorMessage.getErrorMessage (errorCode, null);
	UDA_Utilities.reportError (str, message);
	db.disconnectDatabase();
    }

    /**
     * XORs each character with 0xFF and returns the resulting char array; for example, 'A' (0x41)
     * becomes 0xBE. A null input gives null.
     */
    protected char[] encrypt (String s)
    {
	if ( s == null ) return null;
	char key = 0xFF, chars[] = new char [s.length()];

	s.getChars (0, s.length(), chars, 0);
	for (int i=0; i<chars.length; i++)
	    chars [i] ^= key ;

	byte[] bytes ;
	bytes = new String (chars).getBytes();
	for (int i=0; i<bytes.length; i++)
	    bytes[i] ^= 0xFFFFFFFF ;

	return chars ;
    }

}
