package com.ibm.u2.uniadmin;

/**
 * Carries all information necessary for maintaining in-memory representation of an
 * U2 Server (ObjectCall Server).
 */
public class UDA_ObjCallServer {
    private final static int IS_NORMAL   = 0;      // Not changed by user
    private final static int IS_DELETED  = 1;      // U2 Account deleted
    private final static int IS_ADDED    = 2;      // User added a U2 Account
    private final static int IS_MODIFIED = 3;      // U2 Account modified by user

    private int status;

    // Conceptually, we create a U2 Server in memory and then add to it the
    // information describing the U2 Server. This void can then be passed around
    // (to the "Add Server" dialogue, for display in the UDAdmin Servers table,...)
    public String m_ServerName                = null;
    /**
     * A new entry opened in add mode starts with port "4343" and log level "0" instead of blank
     * fields. All values are held as strings, and the dialog parses the numeric ones.
     */
    public String m_PortNumber                = "4343";
    public String m_UdtHome                 = null;
    public String m_UdtBin                  = null;
    public String m_DatabaseDir             = null;
    public String m_MessageDir              = null;
    public String m_LogLevel                = "0";
    public String m_LogDir                  = null;

    public UDA_ObjCallServer()
    {
        status = IS_NORMAL;
    }

    // For debugging
    public String toString() {
        // Fields are joined with ';', and an unset field prints as "null".
        return  m_ServerName+";"+m_PortNumber+";"+m_UdtHome+";"+m_UdtBin+";"+m_DatabaseDir+";"+m_MessageDir+";"+m_LogLevel+";"+m_LogDir;
    }
}
