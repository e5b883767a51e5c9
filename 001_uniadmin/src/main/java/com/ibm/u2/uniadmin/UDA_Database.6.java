package com.ibm.u2.uniadmin;

import asjava.uniclientlibs.UniString;

import java.awt.Cursor;
import java.util.Vector;

/**
 * Issues administration requests over a pooled connection, choosing the UniVerse or UniData
 * protocol by isUV. Every method that picks a connection releases it before returning.
 */
public class UDA_Database {

    public int telnetStatus;

    private boolean isUV;
    private boolean isUnix;

    public String fileSeparatorString;

    /**
     * marks[1] separates fields inside requests and inside joined reply entries.
     */
    public Character[] marks;


    public Vector getUDAccounts(String ownerFilter) {
        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return null;

        if (getUDTStatus() == 1002) {
            releaseConnection(u2Conn);
            UDA_Utilities.reportError("Account Browsing - " + toString(),
                        "UniData is not running.");
            return null;
        }

        // A null filter is sent as a single space.
        if (u2Conn.UDA_rpcCall(31, ownerFilter == null ? " " : ownerFilter) != 0) {
            releaseConnection(u2Conn);
            return null;
        }

        Vector accounts = new Vector();

        // Reply protocol shared by the UniData loops here: error code 0 ends the list, -2 means
        // the values hold one more row, and anything else is an error whose message is value 0.
        // rpcCall(-3) fetches the next row.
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
            accounts.addElement(new UVA_AccountRep(
                        u2Conn.getStringValue(0), tmp.extract(1,1,0).toString()));
            if (u2Conn.UDA_rpcCall(-3) != 0)
                break;
        }

        releaseConnection(u2Conn);

        return accounts;
    }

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
            String[] names = new String[accounts.size()];
            accounts.copyInto(names);
            if (isUnix()) {
                // The clone is the sort source and names receives the result, so both must hold
                // the same entries when the sort starts.
                shuttleSort(names.clone(), names, 0, names.length);
            } else {
                shuttleSortIgnoreCase(names.clone(), names, 0, names.length);
            }

            // The Vector is refilled in sorted order so callers get the same object back.
            accounts.removeAllElements();
            for (int j = 0; j < names.length; j++)
                accounts.addElement(names[j]);
        }

        releaseConnection(u2Conn);

        return accounts;
    }

    /**
     * Returns the raw UniString buffer on UniVerse and a sorted Vector of names on UniData, or
     * null when the lookup fails.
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

        // An empty UniData account list opens a dialog for generating account information, then
        // the list is fetched once more; that second result is returned even if it is still empty.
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

    /**
     * Returns -1 without a connection or when the UniVerse call fails, and otherwise the parsed
     * G_Error; account details are appended only when it is "0". On UniData no request is made and
     * 0 is returned. A non-numeric G_Error leaves the result at 0.
     */
    public int checkAccDir(StringBuffer accountInfo, String account) {
		UDA_Communicate rpc = pickConnection();
        if (rpc == null) return -1;

		int rv = 0;
		if ( isUV ) {
			if(rpc.UV_rpcCall(38, account, "", "") == 0)
			{
				if(rpc.G_Error.equals("0"))
					accountInfo.append(rpc.G_Buffer);
				try
				{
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
     * Runs one request and returns its status: 0 on success, -1 when there is no connection, the
     * call fails or the UniVerse status is not an integer, and otherwise the server's error code.
     * Reply text, including error text, is appended to buff when it is not null.
     */
    public int operateGeneric(int opcode, String text, StringBuffer buff) {
        int rv = -1;

        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return -1;

        // The wait cursor is shown for the whole round trip and reset before the connection is
        // released.
        UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if (isUV) {
            if (u2Conn.UV_rpcCall( opcode, text, "", "") == 0) {
                try {
                    rv = Integer.parseInt(u2Conn.G_Error);
                }
                catch (Exception e) {
                    rv = -1;
                }
                if (buff != null) {
                    // On UniVerse, failure text separates its lines with marks[1]; they are turned
                    // into newlines so the message reads as plain text.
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
            // rv tracks the last error code, so if fetching the next row fails the loop ends with
            // rv still -2, which callers treat as failure.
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

                if (u2Conn.UDA_rpcCall(-3) != 0)
                    break;

            }
        }

        UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        releaseConnection(u2Conn);

        return rv;
    }

    /**
     * Any nonzero status yields null, so the error text collected in the buffer is discarded.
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

        // On UniData only the first reply code is checked; no rows are read.
        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return false;

        Vector v = new Vector();

        if (u2Conn.UDA_rpcCall(37, text) != 0) {
            releaseConnection(u2Conn);
            return false;
        }

        int errno = u2Conn.getErrorCode();

        releaseConnection(u2Conn);

        return errno == 0;
    }

    public boolean deleteAccount(String text) {
        return operateGeneric(34, text, null) == 0;
    }

    public int makeAccount(String text, StringBuffer buff) {
        return operateGeneric(35, text, buff);
    }

    public Vector uv_getAccountItems() {
        return uv_getAccountItems(null, null);
    }

    public Vector uv_getAccountItems(UDA_AccountItem item, String accountName) {
        UDA_Communicate u2uv = pickConnection();
        if (u2uv == null) return null;
        // A failed UniVerse call returns an empty Vector; null means only that no connection was
        // available.
        Vector list = new Vector();
	if (u2uv.UV_rpcCall(31, "", "", "") == 0)
	{
        // Value 2 holds the account list as a dynamic array and value 3 holds its status code.
        UDALog.println("Account list:" + u2uv.getStringValue(2)+" errorcode="+u2uv.getStringValue(3));
	    if (u2uv.getStringValue(3).equals("0"))
	    {
            list = new Vector();
            U2A_DynArray tmp = new U2A_DynArray(this, u2uv.getStringValue(2));
            int j = tmp.count();
            // reads count() + 1 entries from the dynamic array
            for (int i = 1; i <= j+1; i++)
            {
                // Items are typed "ACC" when no account is given and "F" for files inside an
                // account.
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

        // With no parent, the top level is listed: the VOC folder with type ALL.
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

        // Type ALL makes the server send four values per row, read with the four-argument
        // constructor; other types send two.
        boolean readLinkInf = (AccountType.compareToIgnoreCase("ALL") == 0);

        UDA_Communicate u2Conn = pickConnection();
        if (u2Conn == null) return null;

        // A status of 1002 is reported as UniData not running; the connection is released before
        // the dialog, so it is not held while the user reads it.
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

        // E.g. account "ACCT", separator "/", folder "VOC" and type "ALL" give "ACCT/VOC\nALL\n".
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

        // light forces the two-value row format even for ALL.
        boolean readLinkInf = (FileName.compareToIgnoreCase("ALL") == 0) && !light;

        // The status is checked before a connection is picked, so this early return has nothing to
        // release.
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

            // Errors here are not shown to the user; only the null result signals them.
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
        // The request is the account name, then each item name on its own line, ending in a NUL,
        // e.g. "ACCT\nA\nB\0" for items A and B.
        text += '\0';

        if (u2Conn.UDA_rpcCall(7, text) != 0) {
            releaseConnection(u2Conn);
            return;
        }

        Vector vectorList = new Vector();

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
            // Reply row j is paired with list element j, so the server must answer in request
            // order and with no more rows than list has items.
            UDA_AccountItem item = (UDA_AccountItem) list.elementAt(j);
            // A value of zero or less means the server sent only detail text: regular and
            // multifile items get their name prefixed, and other items fall back to their own
            // filestat string.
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
     * Returns a UniString on UniVerse and a Vector on UniData, or null on failure.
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
                    // A UniVerse status of "1" returns null without an error dialog; other nonzero
                    // statuses are reported, with a default message when the buffer is empty.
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

    /**
     * Returns null when the names could not be retrieved, an empty array for an empty list, and
     * otherwise the names sorted.
     */
    private String[] loadDEKeyNames()
    {
        Vector v = null;
        Object loaded = getDEKeyNames();

        if (isUV())
        {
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

    /**
     * With errmessage null, failures are not reported and the reply text is returned anyway, so
     * callers passing null get a non-null string whether or not the lookup succeeded.
     */
    public String loadDataEncryptKeyDetail(String keyname, String delim,
                                           String errmessage, String detailinfotype)
    {
        if (keyname == null)
            return null;

        StringBuffer sb = new StringBuffer();

        // The request is the key name and delim joined by marks[1]; UniVerse uses opcode 304 and
        // UniData 504.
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
        String[] keys = loadDEKeyNames();

        if(filter == 0 || keys == null)
            return keys;
        else
        {
            // Each key costs one detail request to learn its type; type 2 keys go to aes and every
            // other type goes to hash.
            Vector hash = new Vector();
            Vector aes = new Vector();
            
            for(int i = 0; i < keys.length; i++)
            {
                String ret = loadDataEncryptKeyDetail(keys[i], "", null, null);
                if(ret != null)
                {
                    U2A_DataEncryptKeyInfo info = new U2A_DataEncryptKeyInfo(this, ret);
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

            // Each entry joins value 0 and value 1 with marks[1].
            v.addElement(uconn.getStringValue(0) + marks[1] +
                         uconn.getStringValue(1));

            if (uconn.UDA_rpcCall(-3) != 0)
                break;

        }

        releaseConnection(uconn);

        return v;
    }

    /**
     * 1011 is the value this class treats as not yet known; it is set first, so any failure leaves
     * it in place and getTelnetStatus queries again.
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
     * Queries the server only while the status is still 1011; otherwise returns the cached value.
     */
    public int getTelnetStatus()
    {
        if(telnetStatus == 1011)
            queryTelnetStatus();
        return telnetStatus;
    }

    /**
     * A successful reply replaces the cached telnet status, and a server error is reported; a
     * failed call changes nothing and reports nothing.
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

}
