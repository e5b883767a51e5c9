package com.ibm.u2.uniadmin;
import java.util.Vector;

/**
 * <p>GUI class for a connection to a UniVerse or UniData database.
 */	
public class UDA_Database
{
	/** Name of the server hosting this database */
	public	String serverName;

	/** UniVerse, we're looking at a UniVerse database */
	private	boolean	isUV;

	/** The server runs on UNIX */
	private	boolean	isUnix;

	/** UniData release level */
	private String udRelease;

	/** Is this user root (UNIX) or Administrator (NT) on the connection */
	private boolean isRoot;

	/**	Get list of UniData databases configured through the Server
	 */
	public String getUDDatabases ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of databases */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		// If the first call fails, no chunks are read and null is returned. Null therefore means
		// failure and "" means an empty list.
		if(uc.UDA_rpcCall(244) == 0) 
			{
			// Paging protocol: error code -2 means this reply holds one chunk and more follow, so
			// the chunk is appended and RPC -3 asks for the next one. 0 ends the list, and any
			// other code is logged and makes the method return null.
			do 
				{
				int errcd;
				if ((errcd = uc.getErrorCode ()) == 0) 
					{
					// On code 0 the reply's string value is not read, so the list is only what the
					// -2 chunks carried. A list with no chunks comes back as "" rather than null.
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
	 * Returns a message for the user when no connection can be picked, the name is empty or the
	 * Server reports an error code; otherwise returns null. The update, delete and restart methods
	 * below follow the same convention.
	 */
	public String addUDDatabase (UDA_DatabaseData dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;
			
		if (uc == null)
			return ("Unable to pick connection");

		if (dbData.m_DatabaseName.length() <= 0)
			return ("Please enter the Database Name");
			
		// The whole record is sent as its toString() form. On an error code, string value 0 holds
		// the Server's message.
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

	public String getObjCallServers ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of call servers */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(248) == 0) 
			{
			// Same paging as getUDDatabases: -2 appends a chunk and RPC -3 fetches the next, 0
			// returns what was gathered, and any other code is logged and returns null.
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

	public String addObjCallServer (UDA_ObjCallServer dbData)
		{
		UDA_Communicate uc = pickConnection ();
		String errMsg = null;
			
		if (uc == null)
			return ("Unable to pick connection");

		// Both the server name and the port number must be non-empty before anything is sent.
		if (dbData.m_ServerName.length() <= 0)
			return ("Please enter the Server Name");
			
		if (dbData.m_PortNumber.length() <= 0)
			return ("Please enter the Port Number");
			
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
			
		// Restart sends only the server name, whereas add, update and delete send the whole
		// record.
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

	public String getObjCallDatabases ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of DO databases */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(253) == 0) 
			{
			// Same -2/-3 paging as getUDDatabases, and null again means failure rather than an
			// empty list.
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
			return ("Please enter the Database Name");
			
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

	public String getNFAServers ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of networkfile servers */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(257) == 0) 
			{
			// Same -2/-3 paging as getUDDatabases, and null again means failure rather than an
			// empty list.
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

		// Both the server name and the port number must be non-empty before anything is sent.
		if (dbData.m_ServerName.length() <= 0)
			return ("Please enter the Server Name");
			
		if (dbData.m_PortNumber.length() <= 0)
			return ("Please enter the Port Number");
			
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
			
		// Restart sends only the server name, whereas add, update and delete send the whole
		// record.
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

	public String getUDServices ()
		{
		UDA_Communicate uc;

		/* Let the Server know we want the list of UniData services */
		String out = new String ("");

		if ((uc = pickConnection ()) == null)
				return (null);

		if(uc.UDA_rpcCall(270) == 0) 
			{
			// Same -2/-3 paging as getUDDatabases, and null again means failure rather than an
			// empty list.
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
		// 8192 is also the result when no connection can be picked, the call fails or the Server
		// reports an error.
		int ret = 8192; /* default block size */

		UDA_Communicate uc;
		if((uc = pickConnection()) == null) {
			return (ret);
		}
		// The 0x16 reply carries the block size as text in G_Buffer, and it is used only when
		// G_Error is "0".
		if(uc.UV_rpcCall(0x16, "", "", "") == 0) {
			if(uc.G_Error.equals("0")) {
				try {
					ret = Integer.parseInt(uc.G_Buffer.toString());
					// Zero, a negative number or unparsable text falls back to 8192, so callers
					// always get a positive size.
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
		String	out = null;
		UDA_Communicate uc;
		if ((uc = pickConnection ()) == null)
			{
			return null;
			}
		// G_Buffer is taken only when the call succeeds and G_Error is "0". Any other outcome
		// returns null.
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
		// The device list is requested with the argument "0", unlike the account lists.
		return getDataList(0x15, "0");
		}

	public String getAccountList() 
		{
		return getDataList(0x1f, "");
		}

	/** Get all account file list */
	public String getAccountFileList(String acctPath) 
		{
		// acctPath is passed through unchanged; null is returned on any failure, as in
		// getDataList.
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
		int	ret = 0;
		String tmp = operateGeneric (162, "");
		// -1 is returned when operateGeneric gives null, kept apart from the 0 and 1 state values.
		if (tmp == null)
			ret = -1;
		else
			{
			// Only the first field of the reply decides the state: "" or "0" gives 0 and anything
			// else gives 1. For example, a reply whose first field is "2" gives 1.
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
		UDA_Communicate uc;
		boolean ret = true;
		if ((uc = pickConnection ()) == null)
			{
			// The message is appended to whatever out already holds; out must not be null.
			out.append ("Unable to pick connection");
			return false;
			}

		// A failed call returns false without writing to out. Only a Server error code puts the
		// Server's message into out.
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

		// A non-zero result means the call itself failed. Null is returned without reporting
		// anything to the user.
		if(uc.UDA_rpcCall(452," ") != 0) 
			{
			releaseConnection (uc);
			return null;
			}
		Vector out = new Vector();
		int errcd;
	
		// Same -2/-3 paging as the string lists, but each chunk becomes one array element instead
		// of being concatenated. Code 0 ends the loop with the elements gathered so far.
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
			  // Clearing out makes the method return null after the error has been reported, while
			  // an empty list gives a zero-length array.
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
				// UNIX hosts use shuttleSort and NT hosts use shuttleSortIgnoreCase over the whole
				// range 0..length. The clone is the source array and outstring receives the order.
				if(isUnix())
					shuttleSort((String[])outstring.clone(), outstring, 0, outstring.length);
				else
					shuttleSortIgnoreCase((String[])outstring.clone(), outstring, 0, outstring.length);
			}
		return outstring;
		}

	/** 
	 * Get data source names from host
	*/
	public Object getEDADSNames ()
		{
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
			ret = (String[])getUDEDADSNames();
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

		if(uc.UDA_rpcCall(456," ") != 0) 
			{
			releaseConnection (uc);
			return null;
			}
		Vector out = new Vector();
		int errcd;
	
		// Same -2/-3 paging and null-on-error rule as getUDEDADSNames.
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
				// Sorted the same way as the data source names: UNIX with shuttleSort, NT with
				// shuttleSortIgnoreCase.
				if(isUnix())
					shuttleSort((String[])outstring.clone(), outstring, 0, outstring.length);
				else
					shuttleSortIgnoreCase((String[])outstring.clone(), outstring, 0, outstring.length);
			}
		return outstring;
		}

	/** 
	 * Get ODBC driver names from host 
	*/
	public Object getEDADriverNames()
		{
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
			ret = (String[])getUDEDADriverNames();
		return (Object)ret;
		}

	/** 
	 * Get data source details from name 
	*/
	public String getEDADSDetails(String dsName)
		{
		/* Ask the Server for the details of the data source */
		UDA_Communicate uc;

		if ((uc = pickConnection ()) == null)
				return (null);

		String out = null;
		if(!isUV)
			{
			// Details are returned only when the Server reports code 0; any error leaves the
			// result null.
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
			// A failed call returns false and leaves out unchanged.
			if(uc.UDA_rpcCall(454, data) != 0) 
				{
				releaseConnection (uc);
				return false;
				}
			boolean outstring = true;
			// The result is true only when the Server reports error code 0.
			outstring &= (uc.getErrorCode () == 0);
			// The Server's message is appended whether or not the error code is 0, so out may hold
			// text on success as well.
			out.append(uc.getStringValue (0));
			releaseConnection (uc);
			return outstring;
		}

	}

	public boolean deleteEDADS (String dsName, StringBuffer out)
		{
		UDA_Communicate uc;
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
		return (isUnix);
		}

    /** Return whether or not the server is running WinNT */
	public boolean isWinnt () 
		{ 	
		// Any host not flagged as UNIX counts as NT; there is no third case.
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

	public void showHelpContent(String helpTopic) 
		{
		// getAllProcedures is checked for null first, so help requests do nothing when it is
		// unset.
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
	 * Internal class for flag for used connection.
	 */
	class ConnectionPlusFlag
		{
		/**
		 * used tells whether this connection is currently in use.
		 */
		private UDA_Communicate connection;
		private boolean used;
		
		/**
		 * Creates a connection entry with its used flag.
		 * 
		 * @param uc A UDA_Communicate connection
		 * @param isUsed Flag for used connection
		 */
		public ConnectionPlusFlag(UDA_Communicate uc, boolean isUsed)
			{
			connection = uc;
			used = isUsed;
			}
		/**
		 * Creates a connection entry marked as used.
		 * 
		 * @param uc A UDA_Communicate connection
		 */
		public ConnectionPlusFlag(UDA_Communicate uc)
			{
			// The one-argument form marks the connection as in use.
			this(uc, true);
			}

		public boolean isUsed()
			{
			return used;
			}
		public void setUsed(boolean flag)
			{
			used = flag;
			}
		public UDA_Communicate getConnection()
			{
			return connection;
			}
		}

	/**
	 * Get the UniData release number
	 * @return UniData release number
	 */
	public String getUdRelease ()
		{
		return this.udRelease;
		}

	}
