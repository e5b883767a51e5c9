/*
 * Carries one database's name, UDTHOME path, account and trace level as public strings, all null
 * except the trace level, which starts as "0". toString joins them with semicolons, e.g.
 * "db;/u;/a;0", writing "null" for unset fields.
 */
package com.ibm.u2.uniadmin;

/**
 * Class implementation of one UNI database
 */


public class UDA_DatabaseData {

    private static final int IS_NORMAL    = 0;
    private static final int IS_DELETED   = 1;
    private static final int IS_ADDED     = 2;
    private static final int IS_MODIFIED  = 3;

    public String m_DatabaseName = null;
    public String m_UdtHome = null;
    public String m_UdtAccount = null;
    public String m_TraceLevel = "0";

    private int status;

    
    public UDA_DatabaseData() {
	status = IS_NORMAL;
    }
	
    public String toString () {

        String ret = m_DatabaseName + ";";
        ret += m_UdtHome + ";";
        ret += m_UdtAccount + ";";
        ret += m_TraceLevel;

        return ret;
    }

}
