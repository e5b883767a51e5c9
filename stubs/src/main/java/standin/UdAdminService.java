/*
 * Stand-in server (stubs/), not the real database server: the UniData admin service (udadmin,
 * udadmin<version>). Logon [15, user 0xFF password-XOR-0xFF bytes] -> [0] or [80011 | 80019].
 * A positive function code starts a conversation answered line by line from DATA/ud/<code>.txt:
 * line 1 answers the code, each later -3, -2 or 0 request takes the next line. When the lines run
 * out -2 gets [-3] (send more), -3 and 0 get [0]; -4 (cancel) always gets [0] and ends it. No file:
 * [0, "" x 8]. Licence authorisation (code 25) is always refused, whatever the data folder holds.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import asjava.unirpc.UniRPCPacket;

final class UdAdminService implements Service
{
	private static final int LOGON = 15;
	private static final int AUTHORISE_LICENCE = 25;

	private final StandInServer server;
	private final int id;
	private final String service;
	private boolean loggedOn;
	private Script script;
	private int next;

	UdAdminService(StandInServer server, int id, String service)
	{
		this.server = server;
		this.id = id;
		this.service = service;
	}

	public List<Object> handle(List<Object> request) throws IOException, InterruptedException
	{
		int code = ((Integer) request.get(0)).intValue();
		String param = request.size() > 1 ? UniRPCPacket.text(request.get(1)) : "";
		if (code == LOGON) {
			int sep = param.indexOf('\u00FF');
			int rc = sep < 0 ? 80011 : server.checkLogin(param.substring(0, sep), StandInServer.unscramble(param.substring(sep + 1)));
			loggedOn = rc == 0;
			return Arrays.<Object>asList(rc);
		}
		if (!loggedOn)
			return Arrays.<Object>asList(80011);
		if (code == AUTHORISE_LICENCE) {
			script = null;
			return Arrays.<Object>asList(1, "Licence authorisation is refused by the stand-in server");
		}
		if (code > 0) {
			script = server.script(id, service, "ud", code, param);
			next = 0;
			if (script == null) {
				List<Object> empty = new ArrayList<Object>(Collections.nCopies(9, (Object) ""));
				empty.set(0, 0);
				return empty;
			}
			script.lines.removeIf(String::isEmpty);
		}
		if (code == -4)
			script = null;
		if (script != null && code <= 0 && script.every > 0)
			Thread.sleep(script.every);
		if (script != null && next < script.lines.size())
			return Script.values(script.lines.get(next++));
		if (script != null && script.repeat && next > 0)
			return Script.values(script.lines.get(next - 1));
		return Arrays.<Object>asList(code == -2 ? -3 : 0, "");
	}

	public List<Object> logged(List<Object> request)
	{
		if (!request.get(0).equals(LOGON) || request.size() < 2)
			return request;
		String param = UniRPCPacket.text(request.get(1));
		return Arrays.<Object>asList(LOGON, param.substring(0, param.indexOf('\u00FF') + 1) + "***");
	}
}
