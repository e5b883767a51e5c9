/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. A failed session logon or command; 80011 bad login name, 80019 bad
 * password, else an RPC error code.
 */
package asjava.uniobjects;

import asjava.uniclientlibs.UniErrorMessage;

public class UniSessionException extends Exception
{
	private final int errorCode;

	public UniSessionException(int code)
	{
		super(UniErrorMessage.getErrorMessage(code, null));
		errorCode = code;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
