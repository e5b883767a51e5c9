/*
 * Starts one test server per JVM the first time the class is used. It hands tests the server's
 * port, data folder, URLs, logged-on connections and request log. The data folder gets the SQL
 * init script from the stubs tree and a login file that admits demo with password secret.
 */
package com.ibm.u2.jdbc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import standin.StandInServer;

/** The stand-in server for the tests, started once: a temp data folder with the shipped init.sql and one login. */
public final class StandIn {
	public static final File DATA;
	public static final int PORT;

	static {
		try {
			DATA = Files.createTempDirectory("standin").toFile();
			new File(DATA, "sql").mkdir();
			// The relative path resolves against the working directory, so tests must run from a
			// folder beside stubs.
			Files.copy(Paths.get("../stubs/data/sql/init.sql"), new File(DATA, "sql/init.sql").toPath());
			Files.write(new File(DATA, "logins.txt").toPath(), "demo:secret\n".getBytes(StandardCharsets.ISO_8859_1));
			// Port 0 is passed, and the port actually used is read back with getPort.
			StandInServer server = new StandInServer(0, DATA, new HashMap<String, String>());
			server.start();
			PORT = server.getPort();
			Class.forName("com.ibm.u2.jdbc.UniJDBCDriver");
		} catch (Exception e) {
			// If setup fails, the class cannot be used at all: later uses of StandIn throw
			// NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * props is appended straight after the account, so it must start with ';' or be empty.
	 */
	public static String url(String props) {
		return "jdbc:ibm-u2://localhost:" + PORT + "/DEMO" + props;
	}

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(url(""), "demo", "secret");
	}

	public static String requestLog() throws IOException {
		return new String(Files.readAllBytes(new File(DATA, "requests.log").toPath()), StandardCharsets.ISO_8859_1);
	}
}
