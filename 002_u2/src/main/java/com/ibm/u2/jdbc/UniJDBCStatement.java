package com.ibm.u2.jdbc;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Internal UniJDBC interface extends the JDBC Statement to provide access to 
 * internal functionality.  Implemented by UniJDBCStatementImpl.
 *
 */
public interface UniJDBCStatement extends Statement
{
    /******CONSTANTS******/
    public static final int STATEMENT = 0;
    /**
     * These identify the kind of statement object, not the SQL statement type.
     */
    public static final int PREPAREDSTATEMENT = 1;
    public static final int CALLABLESTATEMENT = 2;

    /* Statement types reported by the protocol after execution. */
    public static final int STMTTYPE_CALL    = 0x1;
    /**
     * These are compared with the protocol's getStatementType() after execution.
     */
    public static final int STMTTYPE_SELECT  = 0x2;
    public static final int STMTTYPE_DATAM   = 0x3;



  
    /*****METHODS*****/
    public String getCommandString();
    public UniJDBCConnection getUniJDBCConnection();
    public void markInternalStatement(boolean flag);
    public boolean isInternalStatement();
    public UniJDBCProtocol getUniJDBCProtocol();
    /**
     * Setting the count replaces the parameter array (see setqmarks).
     */
    public int getqmarks();
    public void setqmarks(int count);
    public int getStatementType();
    public String getCursorName();
    public boolean isCursorOpen();

    // closes the statement's open cursor on the server
    public void closeCursor() throws SQLException; 
}
