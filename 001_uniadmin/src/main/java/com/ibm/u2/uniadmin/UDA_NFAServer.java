/*
 * A plain holder for one NFA server definition, read and written directly through public string
 * fields. The defaults are program nfa.server, port 1155, basic type U, log level 0, security
 * enabled and UNIX clients off, and toString joins all twelve fields with semicolons.
 */
package com.ibm.u2.uniadmin;

public class UDA_NFAServer {

	private static final int IS_NORMAL = 0;
	private static final int IS_DELETED = 1;
	private static final int IS_ADDED = 2;
	private static final int IS_MODIFIED = 3;
	/**
	 * The constructor sets this to IS_NORMAL.
	 */
	private int status; //deleted, added, modified

	public String m_ServerName = null;
	public String m_UdtHome = null;
    public String m_UdtBin = null;
	public String m_ProgramName = "nfa.server";
	public String m_LogDir = null;
	public String m_PortNumber = "1155";
	public String m_BasicType = "U";
	public String m_LogLevel = "0";
	/**
	 * "1" means enabled and "0" disabled, the same values the NFA dialog reads and writes.
	 */
	public String m_Security = "1";
    public String m_UnixClient = "0";
	public String m_UserName = null;
	public String m_Password = null;


	public UDA_NFAServer() {
		status = IS_NORMAL;
	}

	public String toString() {
		return (m_ServerName + ";" + m_UdtHome
					+ ";" + m_UdtBin + ";" + m_ProgramName + ";" + m_LogDir
					+ ";" + m_PortNumber + ";" + m_BasicType + ";" + m_LogLevel
					+ ";" + m_Security + ";" + m_UnixClient + ";" + m_UserName
					+ ";" + m_Password);

	}
}
