/*
 * Exercises the driver end to end through DriverManager against the server that StandIn starts
 * once for the whole run. The tests cover logon and refusal, typed reads and bound parameters,
 * execute and its result sets, calls, transactions, escape translation, result-set and database
 * metadata, type info, server errors, config-file data sources, tracing, UniData values and
 * isolation levels. Every test opens its own connections with StandIn.connect or StandIn.url. Each
 * test that creates a table gives it its own name, because all tests share the one server.
 */
package com.ibm.u2.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Types;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/** The driver's jobs, each through DriverManager against the stand-in server. */
class DriverTest {
	/**
	 * Column list shared by the TYPED, BOUND and META tables. It has one column per value kind the
	 * tests read back: int, varchar, decimal with scale 2, double, date and time.
	 */
	private static final String TYPED = "(ID INT, NAME VARCHAR(20), PRICE DECIMAL(8,2), RATE DOUBLE, D DATE, TM TIME)";

	@Test
	void connectsThroughDriverManagerAndRefusesAWrongPassword() throws Exception {
		try (Connection c = StandIn.connect()) {
			assertFalse(c.isClosed());
		}
		// The same user with a bad password is rejected at logon. Both the error code and the
		// wording are pinned, so any change in how the driver maps the server's refusal shows up
		// here.
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(StandIn.url(""), "demo", "wrong"));
		assertEquals(930027, e.getErrorCode());
		assertTrue(e.getMessage().contains("refused"), e.getMessage());
	}

	@Test
	void executeUpdateCountsRowsAndQueriesReadTypedValuesByIndexAndName() throws Exception {
		try (Connection c = StandIn.connect(); Statement st = c.createStatement()) {
			st.executeUpdate("CREATE TABLE TYPED " + TYPED);
			// One multi-row INSERT, so the update count is the number of rows, 2. Row 2 is NULL in
			// every column but ID, so the getters' null handling can be checked below.
			assertEquals(2, st.executeUpdate("INSERT INTO TYPED VALUES (1, 'one', 12.50, 2.5, DATE '2024-02-29', TIME '12:34:56'),"
					+ " (2, NULL, NULL, NULL, NULL, NULL)"));
			ResultSet rs = st.executeQuery("SELECT * FROM TYPED ORDER BY ID");
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
			assertEquals("one", rs.getString("NAME"));
			assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(3));
			// Column names are matched without regard to case, so 'rate' finds RATE.
			assertEquals(2.5, rs.getDouble("rate"));
			assertEquals(Date.valueOf("2024-02-29"), rs.getDate(5));
			assertEquals(Time.valueOf("12:34:56"), rs.getTime("TM"));
			assertTrue(rs.next());
			assertNull(rs.getString("NAME"));
			// wasNull reports on the last getter called, here the NULL NAME.
			assertTrue(rs.wasNull());
			assertNull(rs.getDate(5));
			// getDate on the TIME column TM of the NULL row still gives null rather than a
			// conversion error.
			assertNull(rs.getDate("TM"));
			assertFalse(rs.next());
		}
	}

	@Test
	void preparedStatementBindsParameters() throws Exception {
		try (Connection c = StandIn.connect()) {
			c.createStatement().executeUpdate("CREATE TABLE BOUND " + TYPED);
			PreparedStatement ins = c.prepareStatement("INSERT INTO BOUND VALUES (?, ?, ?, ?, ?, ?)");
			ins.setInt(1, 7);
			ins.setString(2, "seven");
			ins.setBigDecimal(3, new BigDecimal("3.25"));
			ins.setNull(4, Types.DOUBLE);
			ins.setDate(5, Date.valueOf("1967-12-31"));
			ins.setTime(6, Time.valueOf("23:59:59"));
			assertEquals(1, ins.executeUpdate());
			PreparedStatement sel = c.prepareStatement("SELECT NAME, PRICE, RATE, D, TM FROM BOUND WHERE ID = ?");
			sel.setInt(1, 7);
			ResultSet rs = sel.executeQuery();
			assertTrue(rs.next());
			assertEquals("seven", rs.getString(1));
			assertEquals(new BigDecimal("3.25"), rs.getBigDecimal(2));
			// The DOUBLE bound with setNull reads back as 0.0, and wasNull tells it apart from a
			// stored zero.
			assertEquals(0.0, rs.getDouble(3));
			assertTrue(rs.wasNull());
			assertEquals(Date.valueOf("1967-12-31"), rs.getDate(4));
			assertEquals(Time.valueOf("23:59:59"), rs.getTime(5));
			// 9007199254740993 is 2^53 + 1, the first long a double cannot hold exactly. Reading
			// it back as a string checks that the bound long is not carried through a double,
			// which would give ...992.
			PreparedStatement big = c.prepareStatement("SELECT CAST(? AS BIGINT)");
			big.setLong(1, 9007199254740993L);
			rs = big.executeQuery();
			assertTrue(rs.next());
			assertEquals("9007199254740993", rs.getString(1));
			PreparedStatement dbl = c.prepareStatement("SELECT CAST(? AS DOUBLE)");
			dbl.setDouble(1, 2.5);
			rs = dbl.executeQuery();
			assertTrue(rs.next());
			assertEquals(2.5, rs.getDouble(1));
		}
	}

	@Test
	void executeHandsOutAFreshResultSetAndEndsItsResults() throws Exception {
		try (Connection c = StandIn.connect(); Statement st = c.createStatement()) {
			st.executeUpdate("CREATE TABLE EXE (ID INT)");
			// An INSERT through execute returns false. getMoreResults then ends the statement's
			// results, which JDBC reports as an update count of -1.
			assertFalse(st.execute("INSERT INTO EXE VALUES (1)"));
			assertFalse(st.getMoreResults());
			assertEquals(-1, st.getUpdateCount());
			PreparedStatement ps = c.prepareStatement("SELECT ID FROM EXE");
			// Two rounds, each closing the result set it got. The second round checks that both a
			// Statement and a PreparedStatement hand out a new result set once the previous one is
			// closed.
			for (int i = 0; i < 2; i++) {
				assertTrue(st.execute("SELECT ID FROM EXE"));
				try (ResultSet rs = st.getResultSet()) {
					assertTrue(rs.next());
				}
				assertTrue(ps.execute());
				try (ResultSet rs = ps.getResultSet()) {
					assertTrue(rs.next());
				}
			}
			// st is closed here and again by try-with-resources, so a second close must not throw.
			st.close();
		}
	}

	@Test
	void callableStatementReachesTheServerAsACall() throws Exception {
		try (Connection c = StandIn.connect()) {
			// The OUT value of the same parameter comes back upper-cased, "abc" to "ABC", proving
			// the call ran on the server.
			CallableStatement cs = c.prepareCall("{call SUB(?)}");
			cs.setString(1, "abc");
			cs.registerOutParameter(1, Types.VARCHAR);
			assertTrue(cs.execute());
			assertEquals("ABC", cs.getString(1));
		}
		// The server's request log must hold the translated call text between tabs, with braces
		// removed and CALL lower-cased.
		assertTrue(StandIn.requestLog().contains("\tcall SUB(?);\t"));
	}

	@Test
	void transactionsCommitAndRollBack() throws Exception {
		try (Connection c = StandIn.connect(); Connection other = StandIn.connect()) {
			Statement st = c.createStatement();
			st.executeUpdate("CREATE TABLE TX (ID INT)");
			// While auto-commit is on, commit is refused with error 951048.
			assertEquals(951048, assertThrows(SQLException.class, c::commit).getErrorCode());
			c.setAutoCommit(false);
			st.executeUpdate("INSERT INTO TX VALUES (1)");
			c.rollback();
			st.executeUpdate("INSERT INTO TX VALUES (2)");
			c.commit();
			// A second connection sees only row 2: the rolled-back 1 never became visible, and the
			// committed 2 did.
			ResultSet rs = other.createStatement().executeQuery("SELECT ID FROM TX");
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
			assertFalse(rs.next());
		}
	}

	@Test
	void nativeSqlTranslatesEscapes() throws Exception {
		try (Connection c = StandIn.connect()) {
			// {fn ucase(x)} becomes UPPER (x) with a space, and {d '...'} becomes the bare quoted
			// literal.
			assertEquals("SELECT UPPER (NAME) FROM T WHERE D = '2024-02-29'", c.nativeSQL("SELECT {fn ucase(NAME)} FROM T WHERE D = {d '2024-02-29'}"));
			// Braces inside a quoted string are not escapes and are left as they are.
			assertEquals("SELECT '{fn x' FROM T", c.nativeSQL("SELECT '{fn x' FROM T"));
			// A CALL escape loses its braces, and its keyword comes out lower-case.
			assertEquals("call SUB(?)", c.nativeSQL("{CALL SUB(?)}"));
		}
	}

	@Test
	void resultSetMetaDataDescribesTheColumns() throws Exception {
		try (Connection c = StandIn.connect()) {
			c.createStatement().executeUpdate("CREATE TABLE META " + TYPED);
			// Metadata comes from a prepared statement before it runs. The alias COST, not PRICE,
			// is reported as the column name.
			ResultSetMetaData md = c.prepareStatement("SELECT ID, PRICE AS COST, D FROM META").getMetaData();
			assertEquals(3, md.getColumnCount());
			assertEquals("COST", md.getColumnName(2));
			assertEquals(Types.INTEGER, md.getColumnType(1));
			assertEquals(Types.DECIMAL, md.getColumnType(2));
			// Scale 2 comes from the DECIMAL(8,2) column.
			assertEquals(2, md.getScale(2));
			assertEquals("DATE", md.getColumnTypeName(3));
			assertTrue(md.isSigned(2));
			assertFalse(md.isCaseSensitive(3));
		}
	}

	@Test
	void databaseMetaDataAnswersFromTheConnection() throws Exception {
		try (Connection c = StandIn.connect()) {
			DatabaseMetaData md = c.getMetaData();
			// getURL returns the URL exactly as it was passed.
			assertEquals(StandIn.url(""), md.getURL());
			assertEquals("demo", md.getUserName());
			assertEquals("UNIVERSE", md.getDatabaseProductName());
			assertEquals("1.0", md.getDriverVersion());
			assertTrue(md.supportsResultSetType(ResultSet.TYPE_FORWARD_ONLY));
			assertFalse(md.supportsResultSetType(ResultSet.TYPE_SCROLL_INSENSITIVE));
			// getTables is not supported. It throws 951007 with SQLSTATE 0A000, the
			// feature-not-supported class.
			SQLException e = assertThrows(SQLException.class, () -> md.getTables(null, null, "%", null));
			assertEquals(951007, e.getErrorCode());
			assertEquals("0A000", e.getSQLState());
		}
	}

	@Test
	void typeInfoListsTheDriversTypesAndTheProductVersionIsTheServers() throws Exception {
		try (Connection c = StandIn.connect()) {
			ResultSet rs = c.getMetaData().getTypeInfo();
			// getTypeInfo has 18 columns, with DATA_TYPE second as INTEGER.
			assertEquals(18, rs.getMetaData().getColumnCount());
			assertEquals("DATA_TYPE", rs.getMetaData().getColumnName(2));
			assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(2));
			StringBuilder types = new StringBuilder();
			while (rs.next())
				types.append(rs.getString("TYPE_NAME")).append('=').append(rs.getInt(2)).append(' ');
			// One row per type in ascending order of its java.sql.Types code: 1, 3, 4, 5, 6, 8,
			// 12, 91, 92.
			assertEquals("CHAR=1 DECIMAL=3 INTEGER=4 SMALLINT=5 FLOAT=6 DOUBLE=8 VARCHAR=12 DATE=91 TIME=92 ", types.toString());
			// The product version is the server's "11", not the driver's "1.0".
			assertEquals("11", c.getMetaData().getDatabaseProductVersion());
		}
	}

	@Test
	void serverErrorsCarryTheirSqlState() throws Exception {
		try (Connection c = StandIn.connect()) {
			// An unknown table yields SQLSTATE 42S02 and a message naming the table.
			SQLException e = assertThrows(SQLException.class, () -> c.createStatement().executeQuery("SELECT * FROM NO_SUCH_TABLE"));
			assertEquals("42S02", e.getSQLState());
			assertTrue(e.getMessage().contains("NO_SUCH_TABLE"), e.getMessage());
		}
	}

	@Test
	void aDataSourceSectionWithoutADbmsTypeConnectsWithItsOwnSettings() throws Exception {
		File cfg = File.createTempFile("uci", ".config");
		// A config file with a section named demo that has host, service and MAXFETCHBUFF but no
		// DBMSTYPE entry.
		Files.write(cfg.toPath(), "<demo>\nHOST = localhost\nSERVICE = uvserver\nMAXFETCHBUFF = 4096\n".getBytes());
		Properties props = new Properties();
		props.setProperty("user", "demo");
		props.setProperty("password", "secret");
		props.setProperty("configurl", cfg.toURI().toString());
		// The URL's host part, demo, matches the section header in the file given by configurl.
		try (Connection c = DriverManager.getConnection("jdbc:ibm-u2:demo:" + StandIn.PORT + "/DEMO", props)) {
			assertTrue(c.createStatement().executeQuery("SELECT 1").next());
		}
		// The section's MAXFETCHBUFF of 4096 must appear in the logged request, followed by 400,
		// 10 and 0. This shows that the section's own settings reached the server.
		assertTrue(StandIn.requestLog().contains("\ti:4096\ti:400\ti:10\ti:0"));
	}

	@Test
	void tracesToTheFileGiven() throws Exception {
		File trace = File.createTempFile("trace", ".txt");
		// With tracelevel 5 and a tracefile, the trace lines go to that file. The connection
		// constructor's enter line proves it.
		DriverManager.getConnection(StandIn.url(";tracelevel=5;tracefile=" + trace), "demo", "secret").close();
		assertTrue(new String(Files.readAllBytes(trace.toPath())).contains("UniJDBCConnectionImpl#constructor#enter"));
	}

	@Test
	void unidataConnectionsBuildUnidataValues() throws Exception {
		try (Connection c = DriverManager.getConnection(StandIn.url(";dbmstype=UNIDATA"), "demo", "secret")) {
			ResultSet rs = c.createStatement().executeQuery("SELECT 7");
			assertTrue(rs.next());
			// With dbmstype=UNIDATA, getObject gives a Double even for the integer 7.
			assertEquals(Double.valueOf(7), rs.getObject(1));
		}
	}

	@Test
	void isolationLevelsReadBackBeforeAndAfterCommit() throws Exception {
		// All four standard levels are tried. Each must read back unchanged after
		// setAutoCommit(false), after commit, and after auto-commit is turned back on.
		for (int level : new int[] { Connection.TRANSACTION_READ_UNCOMMITTED, Connection.TRANSACTION_READ_COMMITTED,
				Connection.TRANSACTION_REPEATABLE_READ, Connection.TRANSACTION_SERIALIZABLE }) {
			try (Connection c = StandIn.connect()) {
				c.setTransactionIsolation(level);
				c.setAutoCommit(false);
				assertEquals(level, c.getTransactionIsolation());
				c.commit();
				assertEquals(level, c.getTransactionIsolation());
				c.setAutoCommit(true);
				assertEquals(level, c.getTransactionIsolation());
			}
		}
	}
}
