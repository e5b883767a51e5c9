/*
 * Answers JDBC metadata questions for one UniJDBCConnectionImpl, given to the constructor together
 * with that connection's message factory. Most answers are fixed constants. Connection-specific
 * ones (URL, user, product, isolation, read-only) are read from the connection on each call, and
 * driver version numbers come from a fresh UniJDBCDriver. Unanswerable questions build an
 * exception from the shared factory with code 951007 and throw it. getTypeInfo is the one method
 * that builds data: it fills a client result set with a row per local type, described by the
 * connection's object builder. The feature answers agree: only forward-only, read-only result sets
 * are supported, so every change-visibility and change-detection query returns false.
 */
package com.ibm.u2.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Connection.getMetaData(): answers what the connection itself knows (driver, URL, user, database
 * type and version, the driver's types, which JDBC features the driver has). The catalog queries
 * and the SQL dialect's limits and rules would need the server, which the driver cannot ask for
 * them: those throw 951007.
 */
public class UniJDBCDatabaseMetaData implements DatabaseMetaData
{
	/**
	 * The connection this metadata describes, handed back unchanged by getConnection; its settings
	 * are read on each call, so later changes to the connection show up here.
	 */
	private UniJDBCConnectionImpl mConnection;
	/**
	 * Taken from the connection once in the constructor and used by every unsupported method to
	 * build the 951007 exception.
	 */
	private UniJDBCMsgFactory mMsgFactory;

	/**
	 * Calls conn.getMsgFactory() right away, so a null connection fails here with a
	 * NullPointerException rather than on a later metadata call.
	 */
	public UniJDBCDatabaseMetaData(UniJDBCConnectionImpl conn)
	{
		mConnection = conn;
		mMsgFactory = conn.getMsgFactory();
	}

	/**
	 * The factory only builds the exception; the method throws it. Callers therefore get an
	 * SQLException for code 951007, never a guessed true or false.
	 */
	public boolean allProceduresAreCallable() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean allTablesAreSelectable() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * False for every result set type, like the insert and update variants: with only
	 * forward-only, read-only sets (see supportsResultSetType), there are no visible changes to
	 * detect.
	 */
	public boolean deletesAreDetected(int type) throws SQLException { return false; }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * Agrees with supportsGetGeneratedKeys below, which also reports false.
	 */
	public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
	public ResultSet getAttributes(String catalog, String schemaPattern, String namePattern, String columnNamePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getCatalogSeparator() throws SQLException { throw mMsgFactory.createException(951007); }
	public String getCatalogTerm() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getCatalogs() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getClientInfoProperties() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getColumnPrivileges(String catalog, String schemaPattern, String namePattern, String columnNamePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getColumns(String catalog, String schemaPattern, String namePattern, String columnNamePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * Returns the same object given to the constructor, not a new connection.
	 */
	public Connection getConnection() throws SQLException { return mConnection; }
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * Only the product version string is known (getDatabaseProductVersion), so the numeric major
	 * and minor parts throw instead.
	 */
	public int getDatabaseMajorVersion() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getDatabaseMinorVersion() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * Picks the product from the connection's isUniverse flag: true gives DBMSTYPE_UNIVERSE,
	 * anything else DBMSTYPE_UNIDATA, so exactly one of the two constants is always returned.
	 */
	public String getDatabaseProductName() throws SQLException { return mConnection.isUniverse() ? UniJDBCConnection.DBMSTYPE_UNIVERSE : UniJDBCConnection.DBMSTYPE_UNIDATA; }
	/**
	 * Converts whatever getServerVersion returns with String.valueOf, so the text is that value's
	 * plain string form.
	 */
	public String getDatabaseProductVersion() throws SQLException { return String.valueOf(mConnection.getServerVersion()); }
	/**
	 * Reports the connection's current isolation level, so after a setTransactionIsolation call
	 * this answer follows it.
	 */
	public int getDefaultTransactionIsolation() throws SQLException { return mConnection.getTransactionIsolation(); }
	/**
	 * Builds a new driver instance on each call just to read its version; getDriverVersion calls
	 * this and the minor variant, so it constructs two drivers.
	 */
	public int getDriverMajorVersion() { return new UniJDBCDriver().getMajorVersion(); }
	public int getDriverMinorVersion() { return new UniJDBCDriver().getMinorVersion(); }
	public String getDriverName() throws SQLException { return "UniJDBC"; }
	/**
	 * Joins the two driver numbers with a dot, so this string always matches getDriverMajorVersion
	 * and getDriverMinorVersion.
	 */
	public String getDriverVersion() throws SQLException { return getDriverMajorVersion() + "." + getDriverMinorVersion(); }
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getExtraNameCharacters() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String namePattern, String columnNamePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getFunctions(String catalog, String schemaPattern, String namePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getIdentifierQuoteString() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * Fixed at JDBC 4.3 together with getJDBCMinorVersion below.
	 */
	public int getJDBCMajorVersion() throws SQLException { return 4; }
	public int getJDBCMinorVersion() throws SQLException { return 3; }
	/**
	 * The dialect's size limits are not held by the connection, so every getMax* method throws
	 * 951007 rather than returning 0 (which JDBC would read as "no limit").
	 */
	public int getMaxBinaryLiteralLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxCatalogNameLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxCharLiteralLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxColumnNameLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxColumnsInGroupBy() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxColumnsInIndex() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxColumnsInOrderBy() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxColumnsInSelect() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxColumnsInTable() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxConnections() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxCursorNameLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxIndexLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxProcedureNameLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxRowSize() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxSchemaNameLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxStatementLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxStatements() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxTableNameLength() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxTablesInSelect() throws SQLException { throw mMsgFactory.createException(951007); }
	public int getMaxUserNameLength() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * The function lists, like the keyword list and the identifier-quoting answers, are dialect
	 * rules and throw too.
	 */
	public String getNumericFunctions() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String namePattern, String columnNamePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getProcedureTerm() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getProcedures(String catalog, String schemaPattern, String namePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String namePattern, String columnNamePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public int getResultSetHoldability() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * No RowId type is offered, so the lifetime query reports ROWID_UNSUPPORTED instead of
	 * throwing.
	 */
	public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_UNSUPPORTED; }
	public String getSQLKeywords() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * sqlStateSQL is the constant inherited from DatabaseMetaData.
	 */
	public int getSQLStateType() throws SQLException { return sqlStateSQL; }
	public String getSchemaTerm() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getSchemas() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getSearchStringEscape() throws SQLException { throw mMsgFactory.createException(951007); }
	public String getStringFunctions() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getSuperTables(String catalog, String schemaPattern, String namePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String namePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getSystemFunctions() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String namePattern) throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getTableTypes() throws SQLException { throw mMsgFactory.createException(951007); }
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getTimeDateFunctions() throws SQLException { throw mMsgFactory.createException(951007); }
	// One row per local type the object builders build, as the builder describes it; what only the
	// server knows (precision, scales, create parameters) stays null. The columns are described in
	// UniJDBCTypeInfo.properties.
	public ResultSet getTypeInfo() throws SQLException
	{
		// The column layout comes from the named resource, so the values array below must list its
		// columns in the same order, one value per column.
		UniJDBCResultSetMetaDataImpl meta = new UniJDBCResultSetMetaDataImpl(mConnection, "com.ibm.u2.jdbc.UniJDBCTypeInfo");
		// The rows are built in this method with createRow; the method makes no server request of
		// its own.
		UniJDBCClientResultSet rs = new UniJDBCClientResultSet(mConnection, meta);
		// The per-database builder supplies both the type descriptions and the value objects
		// stored in each cell.
		UniJDBCObjectBuilder ob = mConnection.getObjectBuilder();
		// Nine local types, one row each, in this order. Types missing here, such as SQL_NUMERIC,
		// SQL_TIMESTAMP or SQL_BIGINT, get no row.
		int[] types = {UniJDBCTokens.SQL_CHAR, UniJDBCTokens.SQL_DECIMAL, UniJDBCTokens.SQL_INTEGER, UniJDBCTokens.SQL_SMALLINT,
			UniJDBCTokens.SQL_FLOAT, UniJDBCTokens.SQL_DOUBLE, UniJDBCTokens.SQL_VARCHAR, UniJDBCTokens.SQL_DATE, UniJDBCTokens.SQL_TIME};
		for (int t : types) {
			// True only for types that map to CHAR, VARCHAR or LONGVARCHAR, so the quote prefix
			// and suffix and the case-sensitive flag are set just for SQL_CHAR and SQL_VARCHAR.
			boolean text = ob.isLocalTypeCaseSensitive(t);
			// the flags are 1 or 0, as the string objects read a boolean
			Object[] values = {ob.getLocalTypeName(t), ob.toSQLType(t), null, text ? "'" : null, text ? "'" : null, null, typeNullable,
				text ? 1 : 0, typeSearchable, 0, 0, 0, null, null, null, null, null, ob.isLocalTypeSigned(t) ? 10 : null};
			// The loop runs to row.length, so the row must have no more than the 18 entries in
			// values, or values[i] goes out of range.
			UniJDBCObject[] row = rs.createRow();
			for (int i = 0; i < row.length; i++) {
				// Metadata columns are 1-based while the row array is 0-based, hence i + 1. Each
				// value is converted to its column's type, not to t.
				int local = meta.getColumnInfo(i + 1).sqlType;
				// A null cell still gets an object, an empty one of the column's type from
				// createObject. Other values, such as the 1 or 0 flags, are converted to that type
				// by toJDBCObject.
				row[i] = values[i] == null ? ob.createObject(local) : ob.toJDBCObject(values[i], local);
			}
		}
		// The caller receives a result set holding all nine rows.
		return rs;
	}
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getURL() throws SQLException { return mConnection.getURL(); }
	public String getUserName() throws SQLException { return mConnection.getUserName(); }
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean insertsAreDetected(int type) throws SQLException { return false; }
	public boolean isCatalogAtStart() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean isReadOnly() throws SQLException { return mConnection.isReadOnly(); }
	/**
	 * True when iface is any type this object implements, for example DatabaseMetaData.class or
	 * UniJDBCDatabaseMetaData.class. Nothing is wrapped, so no inner object is ever checked.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
	public boolean locatorsUpdateCopy() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean nullPlusNonNullIsNull() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean nullsAreSortedAtEnd() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean nullsAreSortedAtStart() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean nullsAreSortedHigh() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean nullsAreSortedLow() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
	public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
	public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
	public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
	public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
	public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
	public boolean storesLowerCaseIdentifiers() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean storesMixedCaseIdentifiers() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean storesUpperCaseIdentifiers() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsANSI92FullSQL() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsBatchUpdates() throws SQLException { return false; }
	/**
	 * Catalog-qualified names are answered false directly, while the schema counterparts below
	 * throw 951007.
	 */
	public boolean supportsCatalogsInDataManipulation() throws SQLException { return false; }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
	public boolean supportsColumnAliasing() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsConvert() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsConvert(int fromType, int toType) throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsCoreSQLGrammar() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsCorrelatedSubqueries() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsExpressionsInOrderBy() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsExtendedSQLGrammar() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsFullOuterJoins() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
	public boolean supportsGroupByBeyondSelect() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsGroupByUnrelated() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsGroupBy() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsLikeEscapeClause() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsLimitedOuterJoins() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsMinimumSQLGrammar() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsMixedCaseIdentifiers() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsMultipleOpenResults() throws SQLException { return false; }
	public boolean supportsMultipleResultSets() throws SQLException { return false; }
	public boolean supportsMultipleTransactions() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsNamedParameters() throws SQLException { return false; }
	public boolean supportsNonNullableColumns() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsOrderByUnrelated() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsOuterJoins() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsPositionedDelete() throws SQLException { return false; }
	public boolean supportsPositionedUpdate() throws SQLException { return false; }
	/**
	 * Only the pair TYPE_FORWARD_ONLY with CONCUR_READ_ONLY is accepted. For example,
	 * TYPE_SCROLL_INSENSITIVE with CONCUR_READ_ONLY returns false.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY; }
	public boolean supportsResultSetHoldability(int holdability) throws SQLException { return false; }
	public boolean supportsResultSetType(int type) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY; }
	public boolean supportsSavepoints() throws SQLException { return false; }
	public boolean supportsSchemasInDataManipulation() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsSelectForUpdate() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsStatementPooling() throws SQLException { return false; }
	/**
	 * Stored procedures and call syntax are reported as supported, matching
	 * UniJDBCCallableStatement.
	 */
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return true; }
	public boolean supportsStoredProcedures() throws SQLException { return true; }
	public boolean supportsSubqueriesInComparisons() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsSubqueriesInExists() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsSubqueriesInIns() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsTableCorrelationNames() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * Accepts all five Connection level constants, TRANSACTION_NONE included; any other int, such
	 * as -1, gives false.
	 */
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException { return level == Connection.TRANSACTION_NONE || level == Connection.TRANSACTION_READ_UNCOMMITTED || level == Connection.TRANSACTION_READ_COMMITTED || level == Connection.TRANSACTION_REPEATABLE_READ || level == Connection.TRANSACTION_SERIALIZABLE; }
	public boolean supportsTransactions() throws SQLException { return true; }
	public boolean supportsUnionAll() throws SQLException { throw mMsgFactory.createException(951007); }
	public boolean supportsUnion() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * Succeeds only when isWrapperFor agrees, and then returns this object itself; any other
	 * interface gets the same 951007 exception as the unsupported queries.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw mMsgFactory.createException(951007); }
	public boolean updatesAreDetected(int type) throws SQLException { return false; }
	public boolean usesLocalFilePerTable() throws SQLException { throw mMsgFactory.createException(951007); }
	/**
	 * Ends the unsupported group: file-storage questions, like the other dialect and storage
	 * rules, throw 951007.
	 */
	public boolean usesLocalFiles() throws SQLException { throw mMsgFactory.createException(951007); }
}
