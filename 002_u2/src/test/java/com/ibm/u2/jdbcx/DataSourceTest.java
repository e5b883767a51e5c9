/*
 * Checks the javax.sql side of the driver against StandIn's server. It covers a plain data source,
 * one without a user, a pooled connection whose handle close is logical, a refresh that fails
 * after the login file changes, the pool manager found by JNDI name, and data sources rebuilt from
 * their JNDI references. configure fills in the settings the tests share, and one runs SELECT 1 to
 * show a connection works.
 */
package com.ibm.u2.jdbcx;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.u2.jdbc.StandIn;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Data sources, pooled connections, the pool manager and JNDI references against the stand-in server. */
class DataSourceTest {
	@BeforeAll
	static void jndi() {
		// Sets the JVM-wide initial context factory, so that each InitialContext in these tests
		// binds into MemoryContextFactory's map.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MemoryContextFactory.class.getName());
	}

	/**
	 * Generic, so that each subclass of UniJDBCCoreDataSource comes back as its own type without a
	 * cast.
	 */
	private static <T extends UniJDBCCoreDataSource> T configure(T ds) {
		ds.setServerHost("localhost");
		ds.setServerPort(StandIn.PORT);
		ds.setAccount("DEMO");
		ds.setUser("demo");
		ds.setPassword("secret");
		return ds;
	}

	private static int one(Connection c) throws Exception {
		ResultSet rs = c.createStatement().executeQuery("SELECT 1");
		assertTrue(rs.next());
		return rs.getInt(1);
	}

	@Test
	void dataSourceConnects() throws Exception {
		try (Connection c = configure(new UniJDBCDataSource()).getConnection()) {
			assertEquals(1, one(c));
		}
	}

	@Test
	void aDataSourceWithoutAUserGivesTheDriversError() throws Exception {
		UniJDBCDataSource ds = new UniJDBCDataSource();
		ds.setServerHost("localhost");
		ds.setServerPort(StandIn.PORT);
		ds.setAccount("DEMO");
		SQLException e = assertThrows(SQLException.class, ds::getConnection);
		// A missing user gives 951033 with SQLSTATE 28000, the invalid-authorization class.
		assertEquals(951033, e.getErrorCode());
		assertEquals("28000", e.getSQLState());
	}

	@Test
	void closingAPooledConnectionsHandleIsLogical() throws Exception {
		UniJDBCConnectionPoolDataSource cpds = configure(new UniJDBCConnectionPoolDataSource());
		cpds.setUniJDBCCCPMPCRefreshMode(UniJDBCConnectionPoolDataSource.REFRESH_MODE_RECONNECT);
		PooledConnection pc = cpds.getPooledConnection("demo", "secret");
		List<ConnectionEvent> closed = new ArrayList<>();
		pc.addConnectionEventListener(new ConnectionEventListener() {
			public void connectionClosed(ConnectionEvent e) { closed.add(e); }
			public void connectionErrorOccurred(ConnectionEvent e) { }
		});
		Connection c = pc.getConnection();
		c.close();
		// Closing the handle fires exactly one connectionClosed event.
		assertEquals(1, closed.size());
		// The handle still runs a query after close, so that close was only logical. pc.close()
		// then closes it for real, and the handle reports closed.
		assertEquals(1, one(c));
		pc.close();
		assertTrue(c.isClosed());
	}

	@Test
	void aRefreshThatFailsIsReportedAndNoLongerCountedAsRunning() throws Exception {
		UniJDBCConnectionPoolDataSource cpds = configure(new UniJDBCConnectionPoolDataSource());
		cpds.setUniJDBCCCPMPCRefreshMode(UniJDBCConnectionPoolDataSource.REFRESH_MODE_RECONNECT);
		PooledConnection pc = cpds.getPooledConnection("demo", "secret");
		List<ConnectionEvent> errors = new ArrayList<>();
		pc.addConnectionEventListener(new ConnectionEventListener() {
			public void connectionClosed(ConnectionEvent e) { }
			public void connectionErrorOccurred(ConnectionEvent e) { errors.add(e); }
		});
		Connection c = pc.getConnection();
		Path logins = new File(StandIn.DATA, "logins.txt").toPath();
		// Changing the stored password makes the refresh done on close fail. The finally restores
		// it so later tests can still log on.
		Files.write(logins, "demo:changed\n".getBytes(StandardCharsets.ISO_8859_1));
		try {
			assertThrows(SQLException.class, c::close);
		} finally {
			Files.write(logins, "demo:secret\n".getBytes(StandardCharsets.ISO_8859_1));
		}
		// The failure reaches connectionErrorOccurred once, and the refresh count drops back to 0.
		assertEquals(1, errors.size());
		assertEquals(0, cpds.getRefreshConnectionCount());
	}

	@Test
	void poolManagerHandsOutTheReturnedConnection() throws Exception {
		UniJDBCConnectionPoolDataSource cpds = configure(new UniJDBCConnectionPoolDataSource());
		cpds.setUniJDBCCCPMPCRefreshMode(UniJDBCConnectionPoolDataSource.REFRESH_MODE_REUSE);
		// The pool manager is given a JNDI name, so the data source is bound under that name
		// first.
		new InitialContext().bind("jdbc/pool", cpds);
		UniJDBCConnectionPoolManager cpm = new UniJDBCConnectionPoolManager("jdbc/pool");
		Connection c = cpm.getConnection();
		c.close();
		assertEquals(1, cpm.getFreeCount());
		// In reuse mode the closed handle goes to the free list, and the same object is handed out
		// again.
		assertSame(c, cpm.getConnection());
		assertEquals(1, one(c));
	}

	@Test
	void referencesTurnBackIntoWorkingDataSources() throws Exception {
		UniJDBCDataSource ds = configure(new UniJDBCDataSource());
		// getReference and the matching factory rebuild the data source. Null name, context and
		// environment suffice for these factories.
		UniJDBCDataSource back = (UniJDBCDataSource) new UniJDBCDataSourceFactory().getObjectInstance(ds.getReference(), null, null, null);
		try (Connection c = back.getConnection()) {
			assertEquals(1, one(c));
		}
		UniJDBCConnectionPoolDataSource cpds = configure(new UniJDBCConnectionPoolDataSource());
		UniJDBCConnectionPoolDataSource cpdsBack = (UniJDBCConnectionPoolDataSource) new UniJDBCConnectionPoolDataSourceFactory().getObjectInstance(cpds.getReference(), null, null, null);
		PooledConnection pc = cpdsBack.getPooledConnection("demo", "secret");
		assertEquals(1, one(pc.getConnection()));
		pc.close();
	}
}
