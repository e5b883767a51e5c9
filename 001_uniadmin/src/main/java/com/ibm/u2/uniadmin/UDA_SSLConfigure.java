/*
 * Resolves an account name to its directory path by asking the database for that account's
 * details.
 */
package com.ibm.u2.uniadmin;

public class UDA_SSLConfigure extends U2A_SSLAdapter {

    public UDA_SSLConfigure(UDA_MainPanel rootPanel,
                            String title,
                            UDA_Database db)
    {
        super(rootPanel, title, db);
    }
    
    protected String getAccountPath(String acctName)
    {
        String stringDollarPathList = db.accountDets(acctName);
        
        // A null reply reports the error against lsLabel and returns null to the caller.
        if (stringDollarPathList == null) {
            UDA_Utilities.reportError(lsLabel, ("Unable to get detailed infomation about account: "+ acctName));
            return null;
        }
        
        // The details arrive as a dynamic array string, and the value at position 1, 1, 0 is taken
        // as the path.
        U2A_DynArray dollarPathList = new U2A_DynArray(db, stringDollarPathList);
        String acctPath = dollarPathList.extract(1, 1, 0).toString();
        return acctPath;
    }
}
