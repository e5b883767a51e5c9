/*
 * Extends the standard JDBC Connection with driver-specific constants and operations that an
 * implementation must supply. The PROPERTY_ constants give lowercase key names for connection
 * settings, and the DBMSTYPE_ constants give two uppercase database-kind names. The methods cover
 * protocol creation, byte and string conversion, a configurable null value, session locking,
 * statement tracking, and database date, time and locale settings.
 */
package com.ibm.u2.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface UniJDBCConnection extends Connection {
    public static final String PROTOCOL_NAME = "ibm-u2";
    public static final String PROPERTY_LOGINTIMEOUT = "logintimeout";
    public static final String PROPERTY_DSNAME = "dsname";
    public static final String PROPERTY_DSDESC = "dsdesc";
    public static final String PROPERTY_HOST = "host";
    public static final String PROPERTY_PORT = "port";
    public static final String PROPERTY_PROXYHOST = "proxyhost";
    public static final String PROPERTY_PROXYPORT = "proxyport";
    public static final String PROPERTY_ODBCDSNAME = "odbcdsn";
    public static final String PROPERTY_CONFIGURL = "configurl";
    public static final String PROPERTY_ACCOUNT = "account";
    public static final String PROPERTY_USER = "user";
    public static final String PROPERTY_PASSWORD = "password";
    public static final String PROPERTY_DBMSTYPE = "dbmstype";
    public static final String PROPERTY_NETWORK = "network";
    public static final String PROPERTY_SERVICE = "service";
    public static final String PROPERTY_TRACELEVEL = "tracelevel";
    public static final String PROPERTY_TRACEFILE = "tracefile";
    public static final String PROPERTY_LANGUAGE = "language";
    public static final String PROPERTY_COUNTRY = "country";
    public static final String PROPERTY_EUROCODE = "eurocode";
    public static final String PROPERTY_CLIENTENCODING = "clientencoding";
    public static final String DBMSTYPE_UNIDATA = "UNIDATA";
    public static final String DBMSTYPE_UNIVERSE = "UNIVERSE";

    /**
     * Declared to throw SQLException, so a failure to build the protocol reaches the caller as a
     * JDBC error.
     */
    UniJDBCProtocol createProtocol() throws SQLException;

    boolean getclLocaleProp();

    String getdbCentury();

    boolean getdbLocaleProp();

    String getdbTime();

    long getdbTodayDate();

    long getdbTodayStart();

    boolean getuseDtenv();

    UniJDBCMsgFactory getMsgFactory();

    UniJDBCObjectBuilder getObjectBuilder();

    UniJDBCTrace getTrace();

    String getclLocale();

    String getURL();

    /**
     * Statement bookkeeping: removeFromStmtList takes one statement out of the tracked list, and
     * closeAllStatements acts on the whole list.
     */
    void closeAllStatements();

    String decodeBytes(byte[] bytes);

    byte[] encodeString(String value);

    /**
     * getNullDatabaseValue, setNullDatabaseValue and isNullValue share one byte pattern that
     * stands for a database null on this connection.
     */
    byte[] getNullDatabaseValue();

    String getCurrency();

    String getDbName();

    String getNullDisplay();

    void removeFromStmtList(UniJDBCStatement statement);

    void restoreDefaultProperties() throws SQLException;

    /**
     * numOfTries lets the caller bound how many attempts the refresh makes before it throws
     * SQLException.
     */
    void refresh(int numOfTries) throws SQLException;

    boolean isANSIJoin();

    boolean isUSVER();

    boolean isNullValue(byte[] value);

    boolean isUniverse();

    void markCursorsToClosed(boolean closed);

    /**
     * Both lockSession variants return a boolean, so callers must check the result before treating
     * the session as held; unlockSession is the matching release.
     */
    boolean lockSession();

    boolean lockSession(long timeout);

    void setDBMSType(String dbmsType);

    void setNullDatabaseValue(byte[] value);

    void unlockSession();

    String getglDateTime();

    String getglDate();

    void setClientEncoding(String encoding) throws SQLException;

    String getdbDate();
}
