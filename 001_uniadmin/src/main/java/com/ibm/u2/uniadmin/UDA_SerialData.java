/*
 * Holds the serial server's settings (escape sequence, terminal type, logon prompt and three
 * log-level flags) and a vector of UDA_SerialPort objects. Index lookups return null rather than
 * throwing when out of range. Only the six-argument constructor creates the ports vector, so
 * addPort needs an instance made that way, while lookups on the other form return null.
 */
package com.ibm.u2.uniadmin;

import java.util.Vector;

public class UDA_SerialData 
{
	public  String			m_csEscapeSeq;
	public String			m_csrpTermType;
	public String			m_csPrompt;
	public int				m_LogLevelError;
	public int				m_LogLevelWarning;
	public int				m_LogLevelInformation;

	/**
	 * A raw Vector of UDA_SerialPort; getPortAt casts each element on read.
	 */
	public Vector			ports;      // Ports data
	
	/**
	 * Leaves every field at its default, ports included; UDA_SerialConfig uses this form for the
	 * outgoing settings, which carry no ports.
	 */
	public UDA_SerialData()
	{
	}
	
	public UDA_SerialData(String EscapeSeq, String TermType, String Prompt, int loglevelerror, int loglevelwarning, int loglevelinformation)
	{
		m_csEscapeSeq = 		EscapeSeq;
		m_csrpTermType =		TermType;
		m_csPrompt = 			Prompt;
		m_LogLevelError = 		loglevelerror;
		m_LogLevelWarning = 	loglevelwarning;
		m_LogLevelInformation = loglevelinformation;
		
		// Initialize the ports Vector
		ports = new Vector();
	}
	
	public UDA_SerialPort addPort(String name, String device, int state, int seqno, int baudrate, int databits, int parity, int stopbits, int flowcontrol, String termtype, String OnConnect, String OnDisconnect, String HeaderP, String HeaderU, int OnConnectLen, int OnDisconnectLen, String LastChatError, int HeaderPLen, int HeaderULen, String SerialName)
	{
		UDA_SerialPort newPort = new UDA_SerialPort(name, device, state, seqno, baudrate, databits, parity, stopbits, flowcontrol, termtype, OnConnect, OnDisconnect, HeaderP, HeaderU, OnConnectLen, OnDisconnectLen, LastChatError, HeaderPLen, HeaderULen, SerialName);

		// Append port to the end of the vector
		ports.addElement(newPort);
			
		return newPort;
	}

	private UDA_SerialPort getPortAt(int idx)
	{
		// Guards against null ports and out-of-range indexes, so callers can raise the index until
		// null comes back, as getAllPorts and updateSerialData do.
		if (ports == null || idx < 0)
		{
			return null;
		}
		if (idx >= ports.size())
		{
			return null;
		}
		
		return (UDA_SerialPort) ports.elementAt(idx);
	}

	public UDA_SerialPort getPort(int idx)
	{
		return getPortAt(idx);
	}

	public Vector getAllPorts()
	{
		int idx = 0;
		Vector portCommNames = new Vector();
		UDA_SerialPort page = null;

		// Loop through ports, retrieve and store their names
		while ((page = this.getPortAt(idx++)) != null)
		{
			portCommNames.addElement(page.getCommName());
		}

		return portCommNames;
	}
	
	// Copy the new port data over the port at idx if it differs, marking it modified
	public boolean updatePort(int idx, UDA_SerialPort newPort)
	{
		UDA_SerialPort serially = getPortAt(idx);

		if (serially == null)
		{
			return false;
		}

		// Copies only when equals reports a difference; returns true only when a copy was made,
		// and false for an unchanged port or a bad index.
		if (!serially.equals(newPort))
		{
			serially.copy(newPort);
			serially.setModified();
			return true;
		}

		return false;
	}
}
