/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. A failed RPC call, carrying one of the error codes 81001-81028.
 */
package asjava.unirpc;

import asjava.uniclientlibs.UniErrorMessage;

public class UniRPCException extends Exception
{
	private final int errorCode;

	public UniRPCException(int code)
	{
		this(code, UniErrorMessage.getErrorMessage(code, null));
	}

	public UniRPCException(int code, String message)
	{
		super(message);
		errorCode = code;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
