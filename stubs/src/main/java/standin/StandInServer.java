/*
 * Stand-in server (stubs/), not the real database server: a plain program that lets the admin
 * tool and the JDBC driver run against this machine. It listens on localhost only and speaks the
 * frame protocol of the replacement client library (asjava.unirpc.UniRPCPacket). The admin
 * services answer from the data folder and run nothing; every request and reply is appended to
 * DATA/requests.log. Start: java standin.StandInServer --port 31438 --data stubs/data
 * (other "--name value" settings are kept for the services, see option).
 */
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import asjava.unirpc.UniRPCPacket;

public class StandInServer
{
	public final File data;
	private final Map<String, String> options;
	private final ServerSocket serverSocket;
	private final AtomicInteger connections = new AtomicInteger();

	/**
	 * Binds to the loopback address; port 0 takes a free port (see getPort).
	 */
	public StandInServer(int port, File data, Map<String, String> options) throws IOException
	{
		this.data = data;
		this.options = options;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException
	{
		Map<String, String> options = new HashMap<String, String>();
		for (int i = 0; i < args.length; i += 2) {
			if (!args[i].startsWith("--") || i + 1 == args.length) {
				System.err.println("usage: java standin.StandInServer --port N --data DIR [--name value ...]");
				System.exit(2);
			}
			options.put(args[i].substring(2), args[i + 1]);
		}
		StandInServer server = new StandInServer(Integer.parseInt(options.getOrDefault("port", "31438")),
			new File(options.getOrDefault("data", "stubs/data")), options);
		System.out.println("Stand-in server on localhost:" + server.getPort() + ", data folder " + server.data);
		server.run();
	}

	public int getPort()
	{
		return serverSocket.getLocalPort();
	}

	/**
	 * A setting given as "--name value" on the command line (or in the constructor's map).
	 */
	public String option(String name, String otherwise)
	{
		return options.containsKey(name) ? options.get(name) : otherwise;
	}

	/**
	 * Accepts connections on a background thread (for tests); main runs run() itself.
	 */
	public void start()
	{
		Thread t = new Thread(this::run, "standin-accept");
		t.setDaemon(true);
		t.start();
	}

	public void close() throws IOException
	{
		serverSocket.close();
	}

	private void run()
	{
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				int id = connections.incrementAndGet();
				Thread t = new Thread(() -> serve(socket, id), "standin-" + id);
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e) {
				if (!serverSocket.isClosed())
					System.err.println("stand-in: " + e);
			}
		}
	}

	private void serve(Socket socket, int id)
	{
		String service = "";
		Service handler = null;
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			List<Object> hello = UniRPCPacket.readFrame(in);
			if (hello.size() > 2 && "STANDIN".equals(UniRPCPacket.text(hello.get(0))))
				service = UniRPCPacket.text(hello.get(2));
			log(id, service, "open", hello);
			handler = open(id, service);
			reply(out, id, service, Arrays.<Object>asList(handler == null ? 81014 : 0));
			while (handler != null) {
				List<Object> request;
				try {
					request = UniRPCPacket.readFrame(in);
				}
				catch (EOFException e) {
					break;
				}
				List<Object> answer;
				try {
					log(id, service, ">", handler.logged(request));
					answer = handler.handle(request);
				}
				catch (Exception e) {
					log(id, service, "ERROR", Arrays.asList(e.toString()));
					answer = Arrays.<Object>asList(81009);
				}
				reply(out, id, service, answer);
			}
		}
		catch (IOException e) {
			log(id, service, "ERROR", Arrays.asList(e.toString()));
		}
		finally {
			if (handler != null)
				handler.close();
			log(id, service, "close", Arrays.asList());
		}
	}

	private Service open(int id, String service)
	{
		if (service.startsWith("udadmin"))
			return new UdAdminService(this, id, service);
		if (service.equals("uvcs"))
			return new UvSessionService(this, id, service);
		if (service.length() == 0)
			return null;
		return new SqlService(this, id, service);
	}

	private void reply(DataOutputStream out, int id, String service, List<Object> answer) throws IOException
	{
		log(id, service, "<", answer);
		UniRPCPacket.writeFrame(out, answer);
	}

	/**
	 * Appends one line to DATA/requests.log at once: time, connection, service, what (">" request,
	 * "<" reply, or a note such as MISSING), then the arguments TAB-separated, ints as i:N and
	 * marks as \F \V \S \T \I.
	 */
	public synchronized void log(int connection, String service, String what, List<?> args)
	{
		StringBuilder b = new StringBuilder();
		b.append(LocalDateTime.now()).append('\t').append(connection).append('\t').append(service).append('\t').append(what);
		for (Object v : args)
			b.append('\t').append(v instanceof Integer ? "i:" + v : Script.escape(UniRPCPacket.text(v)));
		b.append('\n');
		try (OutputStream out = new FileOutputStream(new File(data, "requests.log"), true)) {
			out.write(UniRPCPacket.lowBytes(b.toString()));
		}
		catch (IOException e) {
			System.err.println("stand-in: " + e);
		}
	}

	/**
	 * 0 when DATA/logins.txt (lines "user:password") is absent or lists the user with this
	 * password; else 80019 for a known user, 80011 for an unknown one.
	 */
	public int checkLogin(String user, String password) throws IOException
	{
		File logins = new File(data, "logins.txt");
		if (!logins.isFile())
			return 0;
		int rc = 80011;
		for (String line : Files.readAllLines(logins.toPath(), StandardCharsets.ISO_8859_1)) {
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).equals(user)) {
				if (line.substring(colon + 1).equals(password))
					return 0;
				rc = 80019;
			}
		}
		return rc;
	}

	/**
	 * Undoes the password scrambling of the logons: each char XOR 0xFF, low 8 bits.
	 */
	public static String unscramble(String s)
	{
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++)
			c[i] = (char) ((c[i] ^ 0xFF) & 0xFF);
		return new String(c);
	}

	/**
	 * The reply file DATA/<flavour>/<code>.txt, or null (noted as MISSING in the log).
	 */
	Script script(int id, String service, String flavour, int code, String param) throws IOException
	{
		Script s = Script.load(new File(data, flavour + "/" + code + ".txt"), param);
		if (s == null)
			log(id, service, "MISSING", Arrays.asList(flavour + "/" + code + ".txt"));
		return s;
	}
}
