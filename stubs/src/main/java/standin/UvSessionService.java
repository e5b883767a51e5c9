/*
 * Stand-in server (stubs/), not the real database server: the UniVerse session service (uvcs).
 * Logon [1001, user, password XOR 0xFF, account] -> [0, hostType 1 (Unix), transport 1 (TCP/IP)]
 * or [80011 | 80019]; after a good logon, line 1 of DATA/uv/logon.txt (if there; @param blocks
 * match the user name) is the reply instead, e.g. "0\ti:2\ti:1" for an NT host. Subroutine call
 * [52, 4, "*vmadmsub", code, params, "", ""] ->
 * [0, code, params, G_Buffer, G_Error] from DATA/uv/<code>.txt (line 1 G_Error, the other lines
 * G_Buffer; no file: "0" and ""). Licence apply, update, configuration and authorisation (262,
 * 264, 265, 266) are always refused, whatever the data folder holds. Commands (exec [1002, command,
 * blockSize], nextBlock [1003], reply [1004, text], cancel [1005] -> [0, status, block, 0]) are
 * never run: the output is DATA/uvcmd/<sha1 of the command>.txt or else DATA/uvcmd/default.txt,
 * handed out in blocks (status 2 while more waits, then 0); at a line "@reply" in it the command
 * waits for a reply (status 1) and the reply request takes the text after that line.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import asjava.unirpc.UniRPCPacket;

final class UvSessionService implements Service
{
	private static final int LOGON = 1001, EXEC = 1002, NEXT_BLOCK = 1003, REPLY = 1004, CANCEL = 1005;
	private static final int SUBROUTINE = 52;
	private static final String ASK = "@reply\n";

	private final StandInServer server;
	private final int id;
	private final String service;
	private boolean loggedOn;
	private String pending = "";
	private int blockSize;

	UvSessionService(StandInServer server, int id, String service)
	{
		this.server = server;
		this.id = id;
		this.service = service;
	}

	public List<Object> handle(List<Object> request) throws Exception
	{
		int code = ((Integer) request.get(0)).intValue();
		if (code == LOGON) {
			int rc = server.checkLogin(arg(request, 1), StandInServer.unscramble(arg(request, 2)));
			loggedOn = rc == 0;
			Script s = loggedOn ? Script.load(new File(server.data, "uv/logon.txt"), arg(request, 1)) : null;
			if (s != null && !s.lines.isEmpty())
				return Script.values(s.lines.get(0));
			return loggedOn ? Arrays.<Object>asList(0, 1, 1) : Arrays.<Object>asList(rc);
		}
		if (!loggedOn)
			return Arrays.<Object>asList(80011);
		switch (code) {
		case SUBROUTINE:
			return adminCall(request);
		case EXEC:
			pending = output(arg(request, 1));
			blockSize = ((Integer) request.get(2)).intValue();
			return block();
		case NEXT_BLOCK:
		case REPLY:
			return block();
		case CANCEL:
			pending = "";
			return block();
		}
		return Arrays.<Object>asList(81009);
	}

	public List<Object> logged(List<Object> request)
	{
		if (!request.get(0).equals(LOGON))
			return request;
		List<Object> shown = new ArrayList<Object>(request);
		shown.set(2, "***");
		return shown;
	}

	private List<Object> adminCall(List<Object> request) throws IOException
	{
		if (!"*vmadmsub".equals(arg(request, 2)))
			return Arrays.<Object>asList(81009);
		int code = Integer.parseInt(arg(request, 3).trim());
		String param = arg(request, 4);
		String error = "0", buffer = "";
		if (code == 262 || code >= 264 && code <= 266) {
			error = "1";
			buffer = "Licence update and authorisation are refused by the stand-in server";
		}
		else {
			Script s = server.script(id, service, "uv", code, param);
			if (s != null && !s.lines.isEmpty()) {
				error = Script.unescape(s.lines.get(0));
				buffer = Script.unescape(String.join("\n", s.lines.subList(1, s.lines.size())));
			}
		}
		return Arrays.<Object>asList(0, arg(request, 3), param, buffer, error);
	}

	private List<Object> block()
	{
		int ask = pending.indexOf(ASK), end = ask < 0 ? pending.length() : ask;
		int n = blockSize > 0 && end > blockSize ? blockSize : end;
		String text = pending.substring(0, n);
		pending = pending.substring(n == ask ? n + ASK.length() : n);
		return Arrays.<Object>asList(0, n == ask ? 1 : pending.isEmpty() ? 0 : 2, text, 0);
	}

	private String output(String command) throws IOException, NoSuchAlgorithmException
	{
		StringBuilder name = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(UniRPCPacket.lowBytes(command)))
			name.append(String.format("%02x", b & 0xFF));
		File file = new File(server.data, "uvcmd/" + name + ".txt");
		if (!file.isFile()) {
			server.log(id, service, "MISSING", Arrays.asList("uvcmd/" + name + ".txt"));
			file = new File(server.data, "uvcmd/default.txt");
		}
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1) : "";
	}

	private static String arg(List<Object> request, int index)
	{
		return index < request.size() ? UniRPCPacket.text(request.get(index)) : "";
	}
}
