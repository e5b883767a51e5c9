/*
 * Holds one RPC service's name, executable, network type and port as public strings, with defaults
 * of TCP/IP and 3600. toString joins the four with semicolons in that order.
 */
package com.ibm.u2.uniadmin;

public class UDA_UniRPCServiceData
{
    private final static int IS_NORMAL = 0;
    private final static int IS_DELETED = 1;
    private final static int IS_ADDED = 2;
    private final static int IS_MODIFIED = 3;

    private int status;

    public String m_ServiceName = null;
    public String m_ExecutableName = null;
    public String m_NetworkType = "TCP/IP";
    public String m_PortNumber = "3600";

    public UDA_UniRPCServiceData()
    {
	status = IS_NORMAL;
    }

    public String toString()
    {
	return m_ServiceName + ";" + m_ExecutableName +";"+ 
	m_NetworkType + ";" + m_PortNumber;
    }
	
}
