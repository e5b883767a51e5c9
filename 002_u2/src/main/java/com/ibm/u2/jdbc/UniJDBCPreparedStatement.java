package com.ibm.u2.jdbc;

import java.sql.PreparedStatement;

/**
 * A statement prepared on the server when it is built, so the protocol only executes it.
 */
public interface UniJDBCPreparedStatement extends UniJDBCStatement, PreparedStatement
{
}
