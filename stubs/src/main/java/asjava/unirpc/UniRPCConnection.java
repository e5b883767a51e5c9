/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. A TCP connection to host:port that opens a named service and then
 * exchanges packets (frames, see UniRPCPacket.writeFrame). The first frame is the hello
 * ["STANDIN", 1, service, connectArg, transportType], answered by [0] or [error code].
 * The proxy settings are kept only: the stand-in server is reached directly.
 */
package asjava.unirpc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UniRPCConnection
{
	private String host;
	private int port = 31438;
	private String service;
	private String proxyHost;
	private int proxyPort;
	private String proxyToken;
	private int transportType = 1;
	private int timeoutSeconds;

	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;

	public UniRPCConnection()
	{
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public void setService(String service)
	{
		this.service = service;
	}

	public void setProxyHost(String proxyHost)
	{
		this.proxyHost = proxyHost;
	}

	public void setProxyPort(int proxyPort)
	{
		this.proxyPort = proxyPort;
	}

	public void setProxyToken(String proxyToken)
	{
		this.proxyToken = proxyToken;
	}

	public void setTransportType(int transportType)
	{
		this.transportType = transportType;
	}

	/**
	 * Seconds a connect or a call may wait for the server; 0 waits for ever.
	 */
	public void setTimeoutSeconds(int seconds)
	{
		timeoutSeconds = seconds;
		if (socket != null) {
			try { socket.setSoTimeout(seconds * 1000); }
			catch (SocketException e) { }
		}
	}

	public int getTimeoutSeconds()
	{
		return timeoutSeconds;
	}

	public void connect() throws UniRPCConnectionException
	{
		connect(0);
	}

	public synchronized void connect(int connectArg) throws UniRPCConnectionException
	{
		if (socket != null)
			drop();
		if (host == null)
			throw new UniRPCConnectionException(81011);
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
			socket.setSoTimeout(timeoutSeconds * 1000);
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			List<Object> hello = Arrays.<Object>asList("STANDIN", 1, service, connectArg, transportType);
			int rc = (Integer) exchange(hello).get(0);
			if (rc != 0) {
				drop();
				throw new UniRPCConnectionException(rc);
			}
		}
		catch (UnknownHostException e) {
			drop();
			throw new UniRPCConnectionException(81011, e.toString());
		}
		catch (ConnectException e) {
			drop();
			throw new UniRPCConnectionException(81016, e.toString());
		}
		catch (UniRPCException e) {
			drop();
			throw new UniRPCConnectionException(e.getErrorCode(), e.getMessage());
		}
		catch (IOException e) {
			drop();
			throw new UniRPCConnectionException(81023, e.toString());
		}
	}

	/**
	 * Sends out, empties it and fills in with the reply.
	 */
	public synchronized void call(UniRPCPacket outPacket, UniRPCPacket inPacket) throws UniRPCException
	{
		if (socket == null)
			throw new UniRPCException(81002);
		List<Object> reply = exchange(outPacket.args);
		outPacket.args.clear();
		inPacket.args.clear();
		inPacket.args.addAll(reply);
	}

	public synchronized void close() throws UniRPCException
	{
		if (socket == null)
			return;
		try {
			socket.close();
		}
		catch (IOException e) {
			throw new UniRPCException(81001, e.toString());
		}
		finally {
			socket = null;
		}
	}

	private List<Object> exchange(List<Object> frame) throws UniRPCException
	{
		try {
			UniRPCPacket.writeFrame(out, new ArrayList<Object>(frame));
			List<Object> reply = UniRPCPacket.readFrame(in);
			if (reply.isEmpty() || !(reply.get(0) instanceof Integer))
				throw new IOException("bad reply");
			return reply;
		}
		catch (SocketTimeoutException e) {
			drop();
			throw new UniRPCException(81015, e.toString());
		}
		catch (IOException e) {
			drop();
			throw new UniRPCException(81001, e.toString());
		}
	}

	private void drop()
	{
		try { close(); }
		catch (UniRPCException e) { }
	}
}
