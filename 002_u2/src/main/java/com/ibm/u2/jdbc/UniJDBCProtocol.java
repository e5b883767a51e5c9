/*
 * The operations connections and statements call on the server link: opening, reopening and
 * closing the database, transactions, preparing and running statements, and fetching rows, column
 * values, warnings, update counts and parameter markers. The prepared statement calls
 * executePrepare before getParameters, and calls executeCancel before running a statement a second
 * time.
 */
package com.ibm.u2.jdbc;

import java.sql.SQLException;
import java.sql.SQLWarning;

public interface UniJDBCProtocol{
	/**
	 * Four mode numbers, 0 to 3; executeReopenDatabase takes its mode as an int.
	 */
	int CONNECT_MODE_NEW = 0;
	int CONNECT_MODE_REUSE = 1;
	int CONNECT_MODE_KEEPRPC = 2;
	int CONNECT_MODE_RECONNECT = 3;
	void executeOpenDatabase(UniJDBCProperties jciProp) throws SQLException;
	void executeReopenDatabase(UniJDBCProperties jciProp, int mode) throws SQLException;
	UniJDBCResultSetMetaData getResultSetMetaData();
	void clearWarnings();
	SQLWarning getWarnings();
	UniJDBCProtocol duplicate() throws SQLException;
	/**
	 * The prepared statement's execute reads 2 as a result set and 3 as an update count, and reads
	 * 1 as a result set only on UniVerse.
	 */
	int getStatementType();
	/**
	 * Called after executePrepare to get the markers of the statement just prepared.
	 */
	UniJDBCParaMarker[] getParameters() throws SQLException;
	boolean getAutoCommit() throws SQLException;
	void setAutoCommit(boolean autocommit) throws SQLException;
	int getIsoLevel() throws SQLException;
	void setIsoLevel(int isoLevel) throws SQLException;
	void executeCommit() throws SQLException;
	void executeRollback() throws SQLException;
	void executeCloseDatabase() throws SQLException;
	void executeCommand(UniJDBCStatement stmt) throws SQLException;
	void executePrepare(UniJDBCStatement stmt) throws SQLException;
	void executeStatementQuery(UniJDBCStatement stmt) throws SQLException;
	int getUpdateCount() throws SQLException;
	/** The server version that the logon reply carried. */
	int getServerVersion();
	void executeStatementQuery(UniJDBCStatement stmt, UniJDBCResultSetMetaData rsMeta) throws SQLException;
	void executeCancel() throws SQLException;
	boolean nextRow() throws SQLException;
	UniJDBCObject getColumnValue(int index) throws SQLException;
	int getColumnIndex(String colName) throws SQLException;
	void executeClose(UniJDBCStatement stmt) throws SQLException;
	void executeRelease(UniJDBCStatement stmt) throws SQLException;
	void executeExecute(UniJDBCStatement stmt) throws SQLException;
	void executeExecute(UniJDBCStatement stmt, UniJDBCResultSetMetaData meta) throws SQLException;
	/**
	 * Makes row number row of a kept fetch batch (header and data as the server sent them) the
	 * current row.
	 */
	void setRowData(byte[] header, byte[] data, int row);
}
