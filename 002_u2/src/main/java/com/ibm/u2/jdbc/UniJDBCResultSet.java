package com.ibm.u2.jdbc;

import java.sql.ResultSet;

/**
 * The driver's result set: a statement reuses one instance, resetting it for each execution and
 * marking it closed with the statement.
 */
public interface UniJDBCResultSet extends ResultSet
{
	void reset();

	void markClosed();
}
