/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. A logged-on session on a connection to the session service named by
 * the connection string. Logon request [1001, user, password (each char XOR 0xFF), account path],
 * reply [0, hostType, transport] or [80011 | 80019 | other error]; the reply stays in the
 * session's in-packet.
 */
package asjava.uniobjects;

import asjava.uniclientlibs.UniTokens;
import asjava.unirpc.UniRPCConnection;
import asjava.unirpc.UniRPCException;
import asjava.unirpc.UniRPCPacket;

public class UniSession
{
	static final int LOGON = 1001;

	public UniRPCConnection connection = new UniRPCConnection();

	private String hostName;
	private int hostPort = 31438;
	private String connectionString = "uvcs";
	private String accountPath = "";
	private String userName = "";
	private String password = "";
	private UniRPCPacket outPacket, inPacket;
	private int hostType, transport;

	public UniSession()
	{
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public void setHostPort(int hostPort)
	{
		this.hostPort = hostPort;
	}

	public void setConnectionString(String connectionString)
	{
		this.connectionString = connectionString;
	}

	public void setAccountPath(String accountPath)
	{
		this.accountPath = accountPath;
	}

	public void setProxyHost(String proxyHost)
	{
		connection.setProxyHost(proxyHost);
	}

	public void setProxyPort(int proxyPort)
	{
		connection.setProxyPort(proxyPort);
	}

	public void setProxyToken(String proxyToken)
	{
		connection.setProxyToken(proxyToken);
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void connect() throws UniSessionException
	{
		connection.setHost(hostName);
		connection.setPort(hostPort);
		connection.setService(connectionString);
		try {
			connection.connect();
			outPacket = new UniRPCPacket(connection);
			inPacket = new UniRPCPacket(connection);
			char[] pw = password == null ? new char[0] : password.toCharArray();
			for (int i = 0; i < pw.length; i++)
				pw[i] ^= 0xFF;
			outPacket.write(0, LOGON);
			outPacket.write(1, userName);
			outPacket.write(2, new String(pw));
			outPacket.write(3, accountPath);
			connection.call(outPacket, inPacket);
			int rc = inPacket.readInteger(0);
			if (rc != 0) {
				connection.close();
				throw new UniSessionException(rc);
			}
			hostType = inPacket.readInteger(1);
			transport = inPacket.readInteger(2);
		}
		catch (UniRPCException e) {
			try { connection.close(); }
			catch (UniRPCException e2) { }
			throw new UniSessionException(e.getErrorCode());
		}
	}

	public UniRPCPacket getOutPacket()
	{
		return outPacket;
	}

	public UniRPCPacket getInPacket()
	{
		return inPacket;
	}

	public String getMarkCharacter(int index)
	{
		return UniTokens.defaultMarkArray[index];
	}

	public byte getMarkByte(int index)
	{
		return UniTokens.b_marks[index];
	}

	public UniCommand command(String command) throws UniSessionException
	{
		if (inPacket == null)
			throw new UniSessionException(81002);
		return new UniCommand(connection, command);
	}

	/**
	 * 1 = TCP/IP.
	 */
	public int getTransport()
	{
		return transport;
	}

	/**
	 * 1 = Unix.
	 */
	public int getHostType()
	{
		return hostType;
	}
}
