/*
 * Stand-in server (stubs/), not the real database server: the seam between the server and the
 * service that one connection opened. StandInServer reads the hello frame, picks the service by
 * name (udadmin* -> UdAdminService, uvcs -> UvSessionService, any other -> SqlService), then for
 * each request frame logs it, calls handle and logs and sends the reply; close is called when the
 * client goes away. One Service object per connection, called from that connection's thread only.
 */
package standin;

import java.util.List;

public interface Service
{
	/**
	 * request: the client's arguments in order, each an Integer, String, char[] or byte[].
	 * Returns the reply arguments, same types; [0] must be an Integer (the status). An exception
	 * is logged and answered with [81009].
	 */
	List<Object> handle(List<Object> request) throws Exception;

	/**
	 * The request as the log shows it; a logon hides its password here.
	 */
	default List<Object> logged(List<Object> request)
	{
		return request;
	}

	default void close()
	{
	}
}
