package com.ibm.u2.uniadmin;

/**
 * Plain holder for one Object Call database entry. The string fields are public and stay null
 * until set.
 */
public class UDA_ObjCallDatabaseData  {
    private final static int IS_NORMAL   = 0;      // Not changed by user
    private final static int IS_DELETED  = 1;      // U2 Account deleted
    private final static int IS_ADDED    = 2;      // User added a U2 Account
    private final static int IS_MODIFIED = 3;      // U2 Account modified by user

    private int status;

    // Conceptually, we create a U2 Database in memory and then add to it the
    // information describing the U2 Database. This void can then be passed around
    // (to the "Add Database" dialogue, for display in the UDAdmin Databases table,...)

    public String m_DatabaseName                = null;
    public String m_UdtHome                     = null;
    public String m_UdtBin                      = null;
    public String m_VocDir                      = null;
    public String m_OwnerName                   = null;

    public UDA_ObjCallDatabaseData()
    {
        status = IS_NORMAL;
    }


    // For debugging
    public String toString() {
        // Fields are joined with ';', and an unset field prints as "null".
        return  m_DatabaseName+";"+m_UdtHome+";"+m_UdtBin+";"+m_VocDir+";"+m_OwnerName;
    }
}
