/*
 * Stand-in server (stubs/), not the real database server: the SQL services (uvserver, udserver and
 * any other service that is not an admin one), for the JDBC driver. Placeholder that refuses every
 * request with a non-zero code; the JDBC issue fills it in.
 */
package standin;

import java.util.Arrays;
import java.util.List;

public class SqlService implements Service
{
	public SqlService(StandInServer server, int connection, String service)
	{
	}

	public List<Object> handle(List<Object> request)
	{
		return Arrays.<Object>asList(81009, 81009);
	}
}
