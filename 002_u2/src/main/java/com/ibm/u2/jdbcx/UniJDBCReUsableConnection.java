package com.ibm.u2.jdbcx;

import com.ibm.u2.jdbc.UniJDBCConnection;
import java.sql.SQLException;

/**
 * A physical connection kept by a pool: close() is logical, hardClose() closes it for real.
 */
public interface UniJDBCReUsableConnection extends UniJDBCConnection
{
	void hardClose() throws SQLException;
}
