/*
 * Varchar value: passes the connection, the SQL_VARCHAR token and any initial string to
 * UniJDBCBaseString.
 */
package com.ibm.u2.jdbc;

public class UniJDBCVARCHAR extends UniJDBCBaseString
{
    public UniJDBCVARCHAR(UniJDBCConnection conn)
    {
        super(conn, UniJDBCTokens.SQL_VARCHAR);
    }

    public UniJDBCVARCHAR(UniJDBCConnection conn, String ts)
    {
        super(conn, UniJDBCTokens.SQL_VARCHAR, ts);
    }

}
