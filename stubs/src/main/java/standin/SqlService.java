/*
 * Stand-in server (stubs/), not the real database server: the SQL services (uvserver, udserver and
 * any other service that is not an admin one), for the JDBC driver. One object per client
 * connection. Each request is a packet whose function code sits at argc-2; the reply uses the
 * layout the driver reads. Statements run on an embedded H2 database (one per server, started
 * from DATA/sql/init.sql, or the --db URL); each client gets its own H2 connection, so
 * transactions stay per client.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import asjava.unirpc.UniRPCPacket;

public class SqlService implements Service
{
	/** Day 0 of the server's internal dates. */
	static final LocalDate DAY0 = LocalDate.of(1967, 12, 31);
	static final byte NULL_MARK = (byte) 0x80;
	/** The JDBC constant of each of the server's isolation codes 0-4 that the driver sends. */
	static final int[] JDBC_LEVEL = { 0, 1, 2, 4, 8 };

	/** The database URL of each server whose database is set up. */
	private static final Map<StandInServer, String> databases = new WeakHashMap<StandInServer, String>();

	private final StandInServer server;
	private Connection db;
	private boolean ud;
	private int nextCursor = 1;
	private final Map<Integer, Cursor> cursors = new HashMap<Integer, Cursor>();
	private String lastError;
	private int iso;

	/** One server cursor: the prepared statement, its parameters and its open result. */
	private static class Cursor
	{
		String sql;
		PreparedStatement ps;
		boolean call;
		int[] paraTypes, sqlTypes;
		byte[][] values;
		ResultSet rs;
		boolean hasRow;
		List<String> outValues = new ArrayList<String>();
	}

	public SqlService(StandInServer server, int connection, String service)
	{
		this.server = server;
		this.ud = service.startsWith("ud");
	}

	/** The server's database, set up by its first client: H2 runs DATA/sql/init.sql if present. */
	private static synchronized String database(StandInServer server) throws SQLException
	{
		String url = databases.get(server);
		if (url == null) {
			url = server.option("db", "jdbc:h2:mem:standin-" + System.identityHashCode(server) + ";DB_CLOSE_DELAY=-1");
			File init = new File(server.data, "sql/init.sql");
			try (Connection c = DriverManager.getConnection(url)) {
				if (init.isFile())
					c.createStatement().execute("RUNSCRIPT FROM '" + init.getAbsolutePath().replace("'", "''") + "'");
			}
			databases.put(server, url);
		}
		return url;
	}

	/** The logon shows no password in the log. */
	public List<Object> logged(List<Object> request)
	{
		if (function(request) != 12)
			return request;
		List<Object> shown = new ArrayList<Object>(request);
		shown.set(1, "****");
		return shown;
	}

	/** Ends the session when its client is gone: an open transaction is rolled back. */
	public void close()
	{
		try {
			if (db != null)
				db.close();
		}
		catch (SQLException e) { }
	}

	static int function(List<Object> request)
	{
		Object f = request.size() >= 2 ? request.get(request.size() - 2) : null;
		return f instanceof Integer ? (Integer) f : -1;
	}

	public List<Object> handle(List<Object> req) throws Exception
	{
		try {
			if (db == null)
				db = DriverManager.getConnection(database(server));
			switch (function(req)) {
			case 12: return logon(req);
			case 18: return setOption(req);
			case 13: return reply(0, 0, nextCursor++);
			case 0: return associate(req);
			case 16: return describe(cursor(req));
			case 6: return define(req);
			case 1: return bind(req);
			case 9: return execute(cursor(req));
			case 10: return fetch(cursor(req), integer(req, 1));
			case 17: return outParams(cursor(req));
			case 2: return cancel(cursor(req));
			case 3: return close(integer(req, 0));
			case 15: return begin(integer(req, 1));
			case 4: return endTransaction(true);
			case 14: return endTransaction(false);
			case 8: return lastError == null ? reply(0, 100, new byte[0], 0) : reply(0, 0, lastError.getBytes(StandardCharsets.ISO_8859_1), 0);
			case 11: db.close(); db = null; return reply(0, 0);
			default: return error(new SQLException("Unknown request " + function(req), "HY000"));
			}
		}
		catch (SQLException e) {
			return error(e);
		}
	}

	private List<Object> logon(List<Object> req) throws Exception
	{
		String user = UniRPCPacket.text(req.get(0));
		int rc = server.checkLogin(user, StandInServer.unscramble(UniRPCPacket.text(req.get(1))));
		if (rc != 0) {
			lastError = "Logon refused for user " + user + " (" + rc + ")";
			return reply(0, code("28000"), 0, 0, 0, 0, 0);
		}
		// log number 1, server version 11 (the major of the version in the admin data, uv/8.txt)
		return reply(0, 0, 1, 0, 11, 0, (int) ProcessHandle.current().pid());
	}

	private List<Object> setOption(List<Object> req)
	{
		if (integer(req, 0) == 1002)
			ud = true;
		return reply(0, 0);
	}

	private List<Object> associate(List<Object> req) throws SQLException
	{
		int ref = integer(req, 0);
		close(ref);
		Cursor c = new Cursor();
		c.sql = UniRPCPacket.text(req.get(1)).trim();
		if (c.sql.endsWith(";"))
			c.sql = c.sql.substring(0, c.sql.length() - 1);
		c.call = c.sql.regionMatches(true, 0, "call ", 0, 5);
		int params = 0, flag = 3;
		// the UD flavour's connect-time setting means nothing to this database: a no-op
		if (!c.sql.regionMatches(true, 0, "SET QUOTED_IDENTIFIER", 0, 21)) {
			c.ps = db.prepareStatement(c.sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			params = c.ps.getParameterMetaData().getParameterCount();
			flag = c.call ? 1 : c.ps.getMetaData() != null ? 2 : 3;
		}
		c.paraTypes = new int[params];
		c.sqlTypes = new int[params];
		c.values = new byte[params][];
		cursors.put(ref, c);
		return reply(0, 0, params, flag);
	}

	/** Column descriptions: after the execute for a call, else from the prepared statement. */
	private List<Object> describe(Cursor c) throws SQLException
	{
		ResultSetMetaData md = c.rs != null ? c.rs.getMetaData() : c.ps == null ? null : c.ps.getMetaData();
		int n = md == null ? 0 : md.getColumnCount();
		List<Object> r = reply(0, 0, n);
		for (int i = 1; i <= n; i++)
			r.add(columnDescription(md, i));
		r.add(0);
		return r;
	}

	private byte[] columnDescription(ResultSetMetaData md, int i) throws SQLException
	{
		byte[] name = md.getColumnLabel(i).getBytes(StandardCharsets.ISO_8859_1);
		byte[] table = String.valueOf(md.getTableName(i)).getBytes(StandardCharsets.ISO_8859_1);
		int prec = md.getPrecision(i);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		List<Integer> ints = new ArrayList<Integer>(Arrays.asList(i, localType(md.getColumnType(i)), prec, md.getScale(i),
				md.getColumnDisplaySize(i), md.isNullable(i), 0, 0, prec, 0));
		if (!ud)
			ints.add(md.isAutoIncrement(i) ? 1 : 0);
		ints.addAll(Arrays.asList(name.length, name.length, table.length, 0, 0));
		b.write(bigEndian(ints), 0, ints.size() * 4);
		b.write(name, 0, name.length);
		b.write(name, 0, name.length);
		b.write(table, 0, table.length);
		b.write(0);
		return b.toByteArray();
	}

	/** The driver's local type codes (1 CHAR ... 12 VARCHAR) for a database column type. */
	static int localType(int sqlType)
	{
		switch (sqlType) {
		case Types.CHAR: return 1;
		case Types.INTEGER: case Types.TINYINT: return 4;
		case Types.SMALLINT: return 5;
		case Types.DECIMAL: case Types.NUMERIC: case Types.BIGINT: return 3;
		case Types.REAL: case Types.FLOAT: return 6;
		case Types.DOUBLE: return 8;
		case Types.DATE: return 9;
		case Types.TIME: return 10;
		default: return 12;
		}
	}

	private List<Object> define(List<Object> req) throws SQLException
	{
		Cursor c = cursor(req);
		int i = parameter(c, integer(req, 1));
		c.sqlTypes[i] = integer(req, 3);
		c.paraTypes[i] = integer(req, 6);
		return reply(0, 0);
	}

	private List<Object> bind(List<Object> req) throws SQLException
	{
		Cursor c = cursor(req);
		int n = integer(req, 1);
		for (int i = 0; i < n; i++)
			c.values[parameter(c, i + 1)] = (byte[]) req.get(i + 2);
		return reply(0, 0);
	}

	private List<Object> execute(Cursor c) throws SQLException
	{
		closeResult(c);
		int count = 0;
		if (c.ps != null) {
			for (int i = 0; i < c.values.length; i++)
				c.ps.setObject(i + 1, value(c.values[i], c.sqlTypes[i]));
			if (c.ps.execute()) {
				c.rs = c.ps.getResultSet();
				c.hasRow = c.rs.next();
				// a call's output parameters take the first result row's columns, in order
				for (int i = 1; c.call && c.hasRow && i <= c.rs.getMetaData().getColumnCount(); i++)
					c.outValues.add(c.rs.getString(i));
			}
			else
				count = c.ps.getUpdateCount();
		}
		return reply(0, 0, count, iso);
	}

	/** A bound value in the form the driver sends it: text, NULL mark, day count or seconds (UD: dates and times as text). */
	private Object value(byte[] v, int localType)
	{
		if (v == null || (v.length == 1 && v[0] == NULL_MARK))
			return null;
		String s = new String(v, StandardCharsets.ISO_8859_1);
		if (localType == 9 && !ud)
			return DAY0.plusDays(Long.parseLong(s.trim()));
		if (localType == 10 && !ud)
			return LocalTime.ofSecondOfDay(Long.parseLong(s.trim()));
		return s;
	}

	/** One batch of rows, up to about maxBytes of data; moreFlag tells if rows remain. */
	private List<Object> fetch(Cursor c, int maxBytes) throws SQLException
	{
		if (c.rs == null || !c.hasRow)
			return reply(0, 0, 0, new byte[0], new byte[0], iso);
		int cols = c.rs.getMetaData().getColumnCount(), rows = 0;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		List<Integer> entries = new ArrayList<Integer>();
		while (c.hasRow && (rows == 0 || data.size() < maxBytes)) {
			for (int i = 1; i <= cols; i++) {
				byte[] v = encode(c.rs, i);
				entries.addAll(Arrays.asList(data.size(), v.length, 1));
				data.write(v, 0, v.length);
			}
			rows++;
			c.hasRow = c.rs.next();
		}
		List<Integer> header = new ArrayList<Integer>(Arrays.asList(rows, data.size(), c.hasRow ? 1 : 0, entries.size() / 3));
		header.addAll(entries);
		return reply(0, 0, rows, bigEndian(header), data.toByteArray(), iso);
	}

	private static byte[] bigEndian(List<Integer> values)
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int v : values)
			b.write(new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v }, 0, 4);
		return b.toByteArray();
	}

	private byte[] encode(ResultSet rs, int i) throws SQLException
	{
		int type = rs.getMetaData().getColumnType(i);
		Object o = type == Types.DATE ? rs.getObject(i, LocalDate.class) : type == Types.TIME ? rs.getObject(i, LocalTime.class) : rs.getString(i);
		if (o != null && (type == Types.DECIMAL || type == Types.NUMERIC))
			o = rs.getBigDecimal(i).toPlainString();
		if (o == null)
			return new byte[] { NULL_MARK };
		if (o instanceof LocalDate)
			o = ChronoUnit.DAYS.between(DAY0, (LocalDate) o);
		else if (o instanceof LocalTime)
			o = ((LocalTime) o).toSecondOfDay();
		return o.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private List<Object> outParams(Cursor c)
	{
		List<Object> r = reply(0, 0, 0);
		int n = 0;
		for (int i = 0; i < c.paraTypes.length; i++) {
			if (c.paraTypes[i] == 2 || c.paraTypes[i] == 4) {
				String v = n < c.outValues.size() ? c.outValues.get(n) : null;
				r.add(v == null ? new byte[] { NULL_MARK } : v.getBytes(StandardCharsets.ISO_8859_1));
				n++;
			}
		}
		r.set(2, n);
		return r;
	}

	private List<Object> cancel(Cursor c) throws SQLException
	{
		closeResult(c);
		return reply(0, 0);
	}

	private List<Object> close(int ref) throws SQLException
	{
		Cursor c = cursors.remove(ref);
		if (c != null && c.ps != null)
			c.ps.close();
		return reply(0, 0);
	}

	private void closeResult(Cursor c) throws SQLException
	{
		if (c.rs != null)
			c.rs.close();
		c.rs = null;
		c.hasRow = false;
		c.outValues.clear();
	}

	private List<Object> begin(int level) throws SQLException
	{
		iso = level;
		db.setAutoCommit(false);
		return reply(0, 0, JDBC_LEVEL[iso]);
	}

	private List<Object> endTransaction(boolean commit) throws SQLException
	{
		if (commit)
			db.commit();
		else
			db.rollback();
		db.setAutoCommit(true);
		// the driver reads a commit's answer as the code for its next begin, a rollback's as the level
		return reply(0, 0, commit ? iso : JDBC_LEVEL[iso]);
	}

	private Cursor cursor(List<Object> req) throws SQLException
	{
		Cursor c = cursors.get(integer(req, 0));
		if (c == null)
			throw new SQLException("Invalid cursor " + req.get(0), "24000");
		return c;
	}

	private static int parameter(Cursor c, int index) throws SQLException
	{
		if (index < 1 || index > c.values.length)
			throw new SQLException("Invalid parameter number " + index, "07009");
		return index - 1;
	}

	/** The server code of an SQLSTATE: the state read as a base-36 number, as the driver decodes it. */
	static int code(String sqlState)
	{
		return Integer.parseInt(sqlState == null || sqlState.length() != 5 ? "HY000" : sqlState, 36);
	}

	private List<Object> error(SQLException e)
	{
		lastError = e.getMessage();
		return reply(0, code(e.getSQLState()), 0, 0, 0, 0);
	}

	private static int integer(List<Object> req, int i)
	{
		Object v = req.get(i);
		return v instanceof Integer ? (Integer) v : Integer.parseInt(UniRPCPacket.text(v).trim());
	}

	private static List<Object> reply(Object... args)
	{
		return new ArrayList<Object>(Arrays.asList(args));
	}
}
