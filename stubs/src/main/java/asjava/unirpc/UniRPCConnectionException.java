/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. A connection that could not be opened.
 */
package asjava.unirpc;

public class UniRPCConnectionException extends UniRPCException
{
	public UniRPCConnectionException(int code)
	{
		super(code);
	}

	public UniRPCConnectionException(int code, String message)
	{
		super(code, message);
	}
}
