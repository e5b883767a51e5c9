package com.ibm.u2.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Result set metadata with a lookup from column name to its 1-based index.
 */
public interface UniJDBCResultSetMetaData extends ResultSetMetaData
{
	int getColumnIndex(String columnName) throws SQLException;
}
