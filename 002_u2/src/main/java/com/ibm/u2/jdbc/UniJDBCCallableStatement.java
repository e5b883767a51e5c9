package com.ibm.u2.jdbc;

import java.sql.CallableStatement;

/**
 * A prepared statement that calls a server procedure or subroutine.
 */
public interface UniJDBCCallableStatement extends UniJDBCPreparedStatement, CallableStatement
{
}
