/*
 * Supplies the SSL adapter with an account's path, read from the account details the database
 * returns.
 */
package com.ibm.u2.uniadmin;

/**
 * <code>UVA_SSLConfigure</code> provides the account path lookup used by the
 * SSL management adapter.
 */
public class UVA_SSLConfigure extends U2A_SSLAdapter {

	public UVA_SSLConfigure(UDA_MainPanel rootPanel, String title, UDA_Database db) {
		super(rootPanel, title, db);
	}
	
	/**
	 * Reports an error and returns null when no details exist. Otherwise the details are parsed as
	 * a dynamic array and element (1,1,0) is the path.
	 */
	protected String getAccountPath(String acct) {
		String strArPath;
		String accoutDets = db.accountDets(acct);
		if(accoutDets == null) {
			UDA_Utilities.reportError(lsLabel, "Unable to get detailed infomation about account: "+ acct);
			return null;
		}
		U2A_DynArray accountDA = new U2A_DynArray( db, accoutDets );
		strArPath = accountDA.extract(1,1,0).toString();
		return strArPath;
	}

}
