/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. A command run through a session, its output read block by block.
 * Requests exec [1002, command, blockSize], nextBlock [1003], reply [1004, text], cancel [1005];
 * each reply is [0, status, response, systemReturnCode]. Status 0 complete, 1 the command waits
 * for a reply, 2 more output waits.
 */
package asjava.uniobjects;

import asjava.unirpc.UniRPCConnection;
import asjava.unirpc.UniRPCException;
import asjava.unirpc.UniRPCPacket;

public class UniCommand
{
	private final UniRPCConnection connection;
	private final String command;
	private int blockSize;
	private int status;
	private String response = "";
	private int systemReturnCode;

	UniCommand(UniRPCConnection connection, String command)
	{
		this.connection = connection;
		this.command = command;
	}

	/**
	 * 0 = the whole output in one block.
	 */
	public void setBlockSize(int blockSize)
	{
		this.blockSize = blockSize;
	}

	public void exec() throws UniSessionException
	{
		send(1002, command, Integer.valueOf(blockSize));
	}

	public void nextBlock() throws UniSessionException
	{
		send(1003);
	}

	public void reply(String text) throws UniSessionException
	{
		send(1004, text);
	}

	public void cancel() throws UniSessionException
	{
		send(1005);
	}

	public int status()
	{
		return status;
	}

	public String response()
	{
		return response;
	}

	public int getSystemReturnCode()
	{
		return systemReturnCode;
	}

	private void send(int code, Object... args) throws UniSessionException
	{
		try {
			UniRPCPacket out = new UniRPCPacket(connection);
			UniRPCPacket in = new UniRPCPacket(connection);
			out.write(0, code);
			for (int i = 0; i < args.length; i++) {
				if (args[i] instanceof Integer)
					out.write(i + 1, ((Integer) args[i]).intValue());
				else
					out.write(i + 1, (String) args[i]);
			}
			connection.call(out, in);
			int rc = in.readInteger(0);
			if (rc != 0)
				throw new UniSessionException(rc);
			status = in.readInteger(1);
			response = in.readString(2);
			systemReturnCode = in.readInteger(3);
		}
		catch (UniRPCException e) {
			throw new UniSessionException(e.getErrorCode());
		}
	}
}
