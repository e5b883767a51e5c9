/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. Text for an RPC or session error code.
 */
package asjava.uniclientlibs;

public class UniErrorMessage
{
	private static final String[] RPC_TEXTS = { "Bad connection",
		"No connection", "Rpc not initialized", "Invalid argument type",
		"Wrong rpc version", "Bad sequential number", "No more connections",
		"Bad parameter", "Rpc call failed", "Argument count failed",
		"Unknown host", "Fork failed", "Can't open service file",
		"Can't find service", "Rpc call timeout",
		"Connection refused: UniRPC service may not be started",
		"Socket initialization failed", "Service paused", "Bad transport",
		"Bad pipe", "Pipe write error", "Pipe read error",
		"Connection error", "Don't support multiplex",
		"Don't support encryption", "Don't support compression",
		"Bad encryption", "Bad compression" };

	/**
	 * The second argument is not used; callers pass null.
	 */
	public static String getErrorMessage(int code, Object unused)
	{
		if (code >= 81001 && code <= 81028)
			return RPC_TEXTS[code - 81001];
		if (code == 80011)
			return "Bad login name";
		if (code == 80019)
			return "Bad password";
		return "Error " + code;
	}
}
