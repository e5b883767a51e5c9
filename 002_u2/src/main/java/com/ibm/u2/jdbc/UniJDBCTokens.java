/*
 * Shared integer and string constants for the driver: SQL type codes, parameter modes, server
 * message numbers, connection states, return codes, transaction settings and option identifiers.
 * Values are distinct within most groups, but several repeat across groups, such as -1 for both
 * SQL_LONGVARCHAR and SQL_ERROR, 99 for SQL_C_DEFAULT and SQL_NEED_DATA, and 42 for both
 * current-isolation entries, so a bare number only makes sense together with the group it came
 * from.
 */
package com.ibm.u2.jdbc;

public class UniJDBCTokens
{

    // HSTMT statement parameter modes
    public static final int	SQL_PARAM_INPUT = 1;
    /**
     * Input, input-output and output are 1, 2 and 4, so each mode is a single bit.
     */
    public static final int	SQL_PARAM_INPUT_OUTPUT  = 2;
    public static final int	SQL_PARAM_OUTPUT = 4;

    // SQL Types
	public static final int SQL_CHAR = 1;
    public static final int SQL_NUMERIC = 2;
    public static final int SQL_DECIMAL = 3;
    public static final int SQL_INTEGER = 4;
    public static final int SQL_SMALLINT = 5;
    /**
     * UnidataObjectBuilder.toLocalType only ever yields SQL_FLOAT, SQL_DATE, SQL_TIME or
     * SQL_VARCHAR from this group.
     */
    public static final int SQL_FLOAT = 6;
    public static final int SQL_REAL = 7;
    public static final int SQL_DOUBLE = 8;
    public static final int SQL_DATE = 9;
    public static final int SQL_TIME = 10;
	public static final int SQL_TIMESTAMP = 11;
    public static final int SQL_VARCHAR = 12;

    // The Universe values for the data types.
    public static final int SQL_STRING = 13;

    // ODBC 3.0 SQL Types
	public static final int SQL_LONGVARCHAR = -1;
	/**
	 * These codes are negative, so they cannot collide with the positive type codes above.
	 */
	public static final int SQL_BINARY = -2;
	public static final int SQL_VARBINARY = -3;
	public static final int SQL_LONGVARBINARY = -4;
	public static final int	SQL_BIGINT = -5;
	public static final int	SQL_TINYINT = -6;
	public static final int SQL_BIT	= -7;
	public static final int	SQL_WCHAR = (-8);
	public static final int	SQL_WVARCHAR = (-9);
	public static final int	SQL_WLONGVARCHAR = (-10);

    // SQL C types - we only use the default type.
	public static final int SQL_C_DEFAULT = 99;

   	public static final int SQL_UV_DEFAULT_PARAMETER = 0;

    /**
     * A sentinel outside every type code listed here.
     */
    public static final int SQL_UNDEFINED_TYPE = -9999999;
    /**
     * UnidataObjectBuilder applies a scale only when it is zero or more, so this -1 leaves the
     * scale unset.
     */
    public static final int SQL_UNDEFINED_SCALE = -1;

    // These are the OS Types passed to the server.
	public static final int	Windows = 0;
    public static final int	UNIX = 1;

    public static final int SQL_OS_UID = 996;
    public static final int SQL_OS_PWD = 995;

   public static final String UD_UCI_SERVICE = "udserver";
   public static final String UV_UCI_SERVICE = "uvserver";

    // Communication definitions.

    public static final int DEFAULT_TIMEOUT = 0;

    public static final int UCI_RPC_VERSION = 4;
    public static final int UCI_CLIENT_VERSION = 8;


	/**
	 * Server message numbers run consecutively from 0 to 20 with no gaps.
	 */
	public static final int UVSRV_ASSOCIATE = 0;
	public static final int UVSRV_BIND = 1;
	public static final int UVSRV_CANCEL = 2;
	public static final int UVSRV_CLOSE = 3;
	public static final int UVSRV_COMMIT = 4;
	public static final int UVSRV_CONNECT = 5;
	public static final int UVSRV_DEFINE = 6;
	public static final int UVSRV_DISCONNECT = 7;
	public static final int UVSRV_ERRORMESSAGE = 8;
	public static final int UVSRV_EXEC = 9;
	public static final int UVSRV_FETCH = 10;
	public static final int UVSRV_LOGOFF = 11;
	public static final int UVSRV_LOGON = 12;
	public static final int UVSRV_OPEN = 13;
	public static final int UVSRV_ROLLBACK = 14;
	public static final int UVSRV_TXBEGIN = 15;
	public static final int UVSRV_nDESCRIBE = 16;
	public static final int UVSRV_OUTPARAMS = 17;
	public static final int UVSRV_CONNECTOPTS = 18;
	public static final int UVSRV_GETINFO = 19;
	public static final int UVSRV_DEFBINDEXEC = 20;

	/**
	 * Equals the highest message number, UVSRV_DEFBINDEXEC, so the range is 0 to 20 inclusive.
	 */
	public static final int UVSRVMAXMESSNO = 20;

    // Connection states
    public static final int STATE0 = 0;
    public static final int STATE1 = 1;
    public static final int STATE2 = 2;
    public static final int STATE3 = 3;
    public static final int STATE4 = 4;

    // ODBC return types.
    public static final int SQL_ERROR = (-1);
    public static final int SQL_SUCCESS = 0;
    public static final int SQL_SUCCESS_WITH_INFO = 1;
    public static final int SQL_NEED_DATA = 99;
    public static final int SQL_NO_DATA_FOUND = 100;

    // OleDB direct methods.
    public static final int SQL_AUTOCOMMIT = 102;

    // SetConnectOption and SetStmtOption defines
    public static final int SQL_TXN_ISOLATION = 108;

	/* SQL_TXN_isolation options */
	public static final int TX_NO_ISOLATION				= 000;
	/**
	 * Leading zeros make these octal literals in Java; 000 to 004 still equal 0 to 4.
	 */
	public static final int TX_READ_UNCOMMITTED			= 001;
	public static final int TX_READ_COMMITTED			= 002;
	public static final int TX_REPEATABLE_READ			= 003;
	public static final int TX_SERIALIZABLE 			= 004;
	public static final int TX_CURRENT_ISOLATION		= 42;

    //SQLEndtran definitions.
    public static final int SQL_COMMIT = 001;
    /**
     * Also octal literals, equal to 1, 2 and 3.
     */
    public static final int SQL_ROLLBACK = 002;
    public static final int SQL_BEGIN_TRANSACTION = 003;

    // Transaction Isolation Levels
    public static final int SQL_TXN_READ_UNCOMMITTED = 001;
    /**
     * Octal literals: 001, 002, 004, 010 and 020 are 1, 2, 4, 8 and 16, one bit per level, unlike
     * the sequential TX_ values above.
     */
    public static final int SQL_TXN_READ_COMMITTED = 002;
    public static final int SQL_TXN_REPEATABLE_READ = 004;
    public static final int SQL_TXN_SERIALIZABLE	= 010;
    public static final int SQL_TXN_VERSIONING = 020;
    public static final int SQL_TXN_CURRENT = 42;

    // SQL_OPTS definitions
    public static final int OPTS_EMPTY_NULL	= 0x0001;
    /**
     * Values 1 and 2 occupy separate bits, so the two flags can be combined with OR.
     */
    public static final int OPTS_TX_PRIVATE	= 0x0002;

    // SQL_OPTS defines.
    public static final int SQL_MAX_ROWSIZE = 1001;
    /**
     * Option identifiers run from 1001 to 1022; the _ON and _OFF entries are the values 1 and 0
     * that go with SQL_DATA_MODEL, SQL_EMPTY_NULL and SQL_TX_PRIVATE.
     */
    public static final int SQL_DATA_MODEL = 1002;
    public static final int SQL_1NF_MODE_ON = 1;
    public static final int SQL_1NF_MODE_OFF = 0;
    public static final int SQL_EMPTY_NULL = 1003;
    public static final int SQL_EMPTY_NULL_ON = 1;
    public static final int SQL_EMPTY_NULL_OFF = 0;
    public static final int SQL_TX_PRIVATE = 1004;
    public static final int SQL_TX_PRIVATE_ON = 1;
    public static final int SQL_TX_PRIVATE_OFF = 0;
    public static final int SQL_UVNLS_MAP = 1005;
    public static final int SQL_UVNLS_LOCALE = 1006;
    public static final int SQL_UVNLS_LC_TIME = 1007;
    public static final int SQL_UVNLS_LC_NUMERIC = 1008;
    public static final int SQL_UVNLS_LC_MONETARY = 1009;
    public static final int SQL_UVNLS_LC_CTYPE = 1010;
    public static final int SQL_UVNLS_LC_COLLATE = 1011;
    public static final int SQL_UVNLS_LC_ALL = 1012;
    public static final int SQL_UVNLS_SQL_NULL = 1013;
    public static final int SQL_UVNLS_TEXT_MARK = 1014;
    public static final int SQL_UVNLS_SUBVALUE_MARK = 1015;
    public static final int SQL_UVNLS_VALUE_MARK = 1016;
    public static final int SQL_UVNLS_FIELD_MARK = 1017;
    public static final int SQL_UVNLS_ITEM_MARKa = 1018;
    public static final int SQL_LIC_DEV_SUBKEY = 1019;
    public static final int SQL_INTERNAL1 = 1020;
    public static final int SQL_INTERNAL2 = 1021;
    public static final int SQL_EUROCODE = 1022;

    // License subkey definitions and values.
    public static final int MAXSUBKEYLEN = 24;
    public static final int MINMDILEN = 37;
    public static final int SENDDEVINFO = 0;
    public static final int DONTSENDDEVINFO = 1;

    // Bitmapped interface types for logon.
    public static final int UVODBC_CLIENT = 0x00000001<<1;
    /**
     * The shifts give UVODBC_CLIENT 2, UDODBC_CLIENT 4 and OLEDB_CLIENT 8, distinct bits with bit
     * 0 left unused.
     */
    public static final int UDODBC_CLIENT = UVODBC_CLIENT <<1;
    public static final int OLEDB_CLIENT = UDODBC_CLIENT << 1;

}
