package com.ibm.u2.jdbc;

/**
 * Messages
 *
 */
public class UniJDBCErrorTokens 
{
/**
 *******************************************************************************
 * Data Type messages - used in "convert" and "not supported type" 
 * general error exceptions
 *******************************************************************************
 */

   /**
    * Token used to identify a boolean.
    */
    public final static String M_boolean = "boolean";
    
    /**
    * Token used to identify a Boolean object.
    */
    public final static String M_Boolean = "Boolean object";
    
    /**
    * Token used to identify a byte.
    */
    public final static String M_byte = "byte";
    
    /**
    * Token used to identify a Byte object.
    */
    public final static String M_Byte = "Byte object";
    
    /**
    * Token used to identify a byte array.
    */
    public final static String M_byteArray = "byte array";
    
    /**
    * Token used to identify a short.
    */
    public final static String M_short = "short";
    
    /**
    * Token used to identify a Short object.
    */
    public final static String M_Short = "Short object";
    
    /**
    * Token used to identify an int.
    */
    public final static String M_int = "int";

    /**
    * Token used to identify an Integer object.
    */
    public final static String M_Integer = "Integer object";

    /**
    * Token used to identify a long.
    */
    public final static String M_long = "long";
    
    /**
    * Token used to identify a Long object.
    */
    public final static String M_Long = "Long object";
    
    /**
    * Token used to identify a float.
    */
    public final static String M_float = "float";
    
    /**
    * Token used to identify a Float object.
    */
    public final static String M_Float = "Float object";
    
    /**
    * Token used to identify a double.
    */
    public final static String M_double = "double";
    
    /**
    * Token used to identify a Double object.
    */
    public final static String M_Double = "Double object";
    
    /**
    * Token used to identify a BigDecimal object.
    */
    public final static String M_BigDec = "BigDecimal";
    
    /**
    * Token used to identify a Time object.
    */
    public final static String M_Time = "Time object";
    
    /**
    * Token used to identify a Date object.
    */
    public final static String M_Date = "Date object";
    
    /**
    * Token used to identify a Timestamp object.
    */
    public final static String M_Timestamp = "Timestamp object";

    /**
    * Token used to identify a binary stream.
    */
    public final static String M_BinaryStream = "Binary stream";
    
    /**
    * Token used to identify an Ascii stream.
    */
    public final static String M_AsciiStream = "Ascii stream";
    
    /**
    * Token used to identify a Unicode stream.
    */
    public final static String M_UnicodeStream = "Unicode stream";


   /**
    * Token used to identify a String object.
    */
    public final static String M_String = "String object";
    
    /**
    * Token used to identify a generic Object object.
    */
    public final static String M_Object = "Object";


 /**
  * These are compile-time constants, so Java copies their values into the classes that use them. A
  * changed value takes effect only after those classes are recompiled too. SS_SUCCESS is 930000,
  * not 0, so success cannot be tested by comparing a code with zero.
  */
 public static final int SS_SUCCESS     =930000;   
 public static final int SS_DISCONNECT_ERR =930001;  
 public static final int SS_ALREADY_CONNECTED         = 930002;
 public static final int SS_NOT_CONNECTED             = 930003;
 public static final int SS_INVALID_LENGTH            = 930004;   
 public static final int SS_RESTRICTED_DATA           = 930005;   
 public static final int SS_NO_DSN                    = 930006;   
 public static final int SS_INVALID_CURSOR            = 930007;   
 public static final int SS_STRING_TRUNCATED          = 930008;   
 public static final int SS_OUT_OF_RANGE              = 930009;   
 public static final int SS_INSUFF_PARAMS             = 930010;   
 public static final int SS_FUNC_SEQ_ERR             = 930011;   
 public static final int SS_DATA_TRUNC                = 930012;   
 public static final int SS_INVALID_COLUMN            = 930013;   
 public static final int SS_NOT_SUPPORTED             = 930014;   /* CLIAPI error */
 public static final int SS_INVALID_XACT_CODE         = 930015;   /* CLIAPI error */
 public static final int SS_NOT_CAPABLE               = 930016;   
 public static final int SS_INVALID_XACT_STATE        = 930017;   /* CLIAPI error */
 public static final int SS_BAD_NET                   = 930018;   /* MW error */
 public static final int SS_CFGFILE_ERR               = 930019;   
 public static final int SS_ILL_CFG_OPTION            = 930020;   
 public static final int SS_MW_CNCT_FAIL              = 930021;   /* MW error */
 public static final int SS_MW_BAD_CNCT_PARAM         = 930022;   /* MW error */
 public static final int SS_SQLINK                    = 930023;   
 public static final int SS_INVALID_CURSOR_NAME       = 930024;   
 public static final int SS_DUPLICATE_CURSOR          = 930025;   
 public static final int SS_NO_CURSOR_NAME            = 930026;   
 public static final int SS_SERVER                    = 930027;   
 public static final int SS_BAD_DATA_TYPE             = 930028;   /* MW error */
 public static final int SS_NULL_PTR                  = 930029;   
 public static final int SS_ILLEGAL_DESCRIPTOR        = 930030;   
 public static final int SS_ILLEGAL_PARAMETER         = 930031;   /* MW error */
 public static final int SS_INVALID_SQL_TYPE          = 930032;   /* MW error */
 public static final int SS_ILL_OPT                   = 930033;   
 public static final int SS_FRACTION_TRUNCATED        = 930034;   
 public static final int SS_UNCONFIG_SOURCE           = 930035;   
 public static final int SS_ILL_OPT_VAL               = 930036;   
 public static final int SS_BAD_DATA                  = 930037;   /* MW error */
 public static final int SS_XACT_COMM_FAIL            = 930038;   
 public static final int SS_ILLEGAL_VARIABLE          = 930039;   /* MW error      */
 public static final int SS_MW_CURSOR_FAIL            = 930040;   /* MW error */
 public static final int SS_BAD_DATE                  = 930041;   
 public static final int SS_USERS_EXCEEDED            = 930042;   
 public static final int SS_LICENSE_EXPIRED           = 930043;   
 public static final int SS_NOT_AUTHORIZED            = 930044;  
 /**
  * Values 930000 to 930045 run without gaps up to here. 930046 to 930050 are not assigned in this
  * class.
  */
 public static final int SS_BAD_EXP_DATE              = 930045; 

 /**
  * 930052 is skipped between these two.
  */
 public static final int SS_ROW_TOO_BIG               = 930051;   /* UV/ODBC error */
 public static final int SS_INFO_OUT_OF_RANGE         = 930053;   /* SQLGetInfo error */

 public static final int SS_UV_SINGLE_ENV             = 930054;   
 public static final int SS_UV_MV_TRUNCATED           = 930055;   
 public static final int SS_MEM_ALLOC_FAIL            = 930056;   
 public static final int SS_BAD_MAPERROR              = 930057;
 public static final int SS_BAD_SQLTYPE               = 930058;
 public static final int SS_RPC_ERR                   = 930059;
 public static final int SS_NO_SQLINK                 = 930060;   
 public static final int SS_ILLEGAL_NEST              = 930061;   
 public static final int SS_COMM_FAIL_DISCON          = 930062;   
 public static final int SS_NEED_UID                  = 930063;
 public static final int SS_NEED_PWD                  = 930064;
 /**
  * 930065 and 930066 are not assigned. Numbering resumes at 930067.
  */
 public static final int SS_COLUMN_MV                 = 930067;
 public static final int SS_1NF_CONN                  = 930068;
 public static final int SS_FUNC_OUT_OF_RANGE         = 930069;
 public static final int SS_NO_MV_PARAM               = 930070;
 public static final int SS_NO_ODBC                   = 930071;
 /**
  * This is a separate value from SS_NOT_CAPABLE (930016). The two codes are not interchangeable.
  */
 public static final int SS_NOT_CAPABLE2              = 930072;
 public static final int SS_INVALID_SB_LENGTH         = 930073;
 public static final int SS_ILLEGAL_OUT_PARAM         = 930074;
 public static final int SS_WIDE_VARIABLE             = 930075;
 public static final int SS_INVALID_OP                = 930076;

 public static final int SS_NLS_OFF                   = 930077;
public static final int SS_NLS_ITEM_NOTFOUND            =930078; 
public static final int SS_NLS_INVALID_CATEGORY_ENTRY   =930079; 
public static final int SS_NLS_LOCALE_OFF               =930080; 
public static final int SS_NLS_LOCALE_NAME_NOT_LOADED   =930081; 
public static final int SS_NLS_LOCALE_CAT_NUM_INVALID   =930082; 
public static final int SS_NLS_MV_LOCALE_ARRAY_BAD      =930083; 
public static final int SS_NLS_INTERNAL_ERROR           =930084; 
/**
 * 930085 is not assigned in this class. 930086 to 930088 appear further down, out of numeric
 * order.
 */
public static final int SS_CONFLICT_EUROCODE            =930089;

/**
 * From here the values are not in ascending order. Callers pass only the number to the message
 * factory, so a new code must be checked against the whole class, not just the last line, to avoid
 * reusing a number.
 */
public static final int SS_NLS_NO_MAP_GIVEN             =930187;
public static final int SS_NO_COLS_YET                  =930181;
public static final int SS_ILL_REG_VAL                  =930086;   
public static final int SS_FILE_NO_ACCESS               =930087;   
public static final int SS_ILL_FETCH_DIR                =930088;

/**
* Parameter options errors.
*/
public static final int SS_ILL_CMD_FOR_PARAMOPT         =930183;
/**
 * Among 930181 to 930187, the values 930182, 930185 and 930186 are unassigned. The codes after
 * this one use the 95xxxx range, which the URL checks in UniJDBCDriver and the empty-chain case in
 * UniJDBCExceptionSupport draw from.
 */
public static final int SS_ILL_PARAMTYPE_FOR_PARAMOPT   =930184;

   /**
    * The specified prepared statement is already closed.
    * SS_STMT_CLOSED.
    */
    public static final int SS_STMT_CLOSED = 951000;


   /**
    * The specified cursor is not open, it is already closed or not executed yet.
    * SS_CURSOR_NOT_OPEN.
    */
    public static final int SS_CURSOR_NOT_OPEN = 951001;   


   /**
    * The fetch direction is not supported.
    * SS_FETCH_DIR_NOT_SUPPORTED.
    */
    public static final int SS_FETCH_DIR_NOT_SUPPORTED = 950002;


   /**
    * Column does not represent an out parmeter.
    * SS_NOT_A_OUT_PARAM.
    */
    public static final int SS_NOT_A_OUT_PARAM = 951003;


   /**
    * Out parameter has no value.
    * SS_OUT_PARAM_HAS_NO_VALUE.
    */
    public static final int SS_OUT_PARAM_HAS_NO_VALUE = 950004;


   /**
    * The column is an out parmeter.  Use otherGet methods to get the value.
    * SS_NO_LAST_VALUE.
    */
    public static final int SS_NO_LAST_VALUE =  951005;


   /**
    * The specified SQL type is not supported.
    * SS_SQL_TYPE_NOT_SUPPORTED.
    */
    public static final int SS_SQL_TYPE_NOT_SUPPORTED = 950006;


   /**
    * The specified method is not supported.
    * SS_METHOD_NOT_SUPPORTED.
    */
    public static final int SS_METHOD_NOT_SUPPORTED  = 951007;



   /**
    * The specified encoding is not supported.
    * SS_UNSUPPORTED_ENCODING.
    */
    public static final int SS_UNSUPPORTED_ENCODING = 951010;


   /**
    * Unsupported Operation.
    * SS_NOT_SUPPOTRED.
    */

   public static final int SS_NOT_SUPPOTRED=951011;


   /**
    * The specified Result Set Type is not supported.
    * SS_UNSUPPORTED_RS_TYPE.
    */
    public static final int SS_UNSUPPORTED_RS_TYPE = 951012;


   /**
    * The specified Result Set Concurrency is not supported.
    * SS_UNSUPPORTED_RS_CONC.
    */
    public static final int SS_UNSUPPORTED_RS_CONC = 951013;


   /**
    * Unsupported Operation.
    * SS_UNSUPPORTED.
    */
    public static final int SS_UNSUPPORTED = 951014;


   /**
    * The specified type is not supported.
    * SS_UNSUPPORTED_TYPE.
    */
    public static final int SS_UNSUPPORTED_TYPE = 951015;


   /**
    * The specified function is not supported.
    * SS_UNSUPPORTED_FUNC.
    */
    public static final int SS_UNSUPPORTED_FUNC = 951016;


   /**
    * Cannot convert type <token> to <token>.
    * SS_CANNOT_CONVERT_TO.
    */
    public static final int SS_CANNOT_CONVERT_TO = 951020;

   /**
    * Cannot convert <token> from <token>.
    * SS_CANNOT_CONVERT_FROM.
    */
    public static final int SS_CANNOT_CONVERT_FROM = 951021;



   /**
    * Unable to convert string to float.
    * SS_UNABLE_CONVERT_STRING_TO_FLOAT.
    */
    public static final int SS_UNABLE_CONVERT_STRING_TO_FLOAT = 951022;

   /**
    * Unable to convert string to decimal.
    * SS_UNABLE_CONVERT_STRING_TO_DECIMAL.
    */
    public static final int SS_UNABLE_CONVERT_STRING_TO_DECIMAL = 951023;


   /**
    * Unable to convert string to integer.
    * SS_UNABLE_CONVERT_STRING_TO_INTEGER.
    */
    public static final int SS_UNABLE_CONVERT_STRING_TO_INTEGER = 951024;


   /**
    * Unable to convert string to short.
    * SS_UNABLE_CONVERT_STRING_TO_SHORT.
    */
    public static final int SS_UNABLE_CONVERT_STRING_TO_SHORT = 951025;


   /**
    * Bad eurocode
    * SS_BAD_EUROCODE.
    */
    public static final int SS_BAD_EUROCODE = 951029;

   /**
    * Bad JDBC connection URL.
    * SS_BAD_CONNECTION_URL.
    */
    public static final int SS_BAD_CONNECTION_URL = 951032;

   /**
    * Missing user name or password.
    * SS_MISSING_USERNAME_PASSWORD.
    */
    public static final int SS_MISSING_USERNAME_PASSWORD = 951033;

   /**
    * NULL is not allow for native SQL.
    * SS_NULL_FOR_NATIVE_SQL.
    */
    public static final int SS_NULL_FOR_NATIVE_SQL = 951034;

   /**
    * Missing host name or DSN in connection URL.
    * SS_MISSING_HOSTNAME.
    */
    public static final int SS_MISSING_HOSTNAME = 951036;


   /**
    * Missing port number in DSN URL.
    * SS_MISSING_PORTNUM.
    */
    public static final int SS_MISSING_PORTNUM = 951037;

   /**
    * Missing account name or path in DSN URL.
    * SS_MISSING_ACCT.
    */
    public static final int SS_MISSING_ACCT = 951038;

   /**
    * Bad port number in DSN URL.
    * SS_BAD_PORTNUM.
    */
    public static final int SS_BAD_PORTNUM = 951039;

   /**
    * Invalid rollback statement.
    * SS_INVALID_TX_ROLLBACK.
    */
    public static final int SS_INVALID_TX_ROLLBACK = 951040;

   /**
    * Unable to lock connection object for transaction session ID.
    * SS_CANNOT_LOCK_SESSION.
    */
    public static final int SS_CANNOT_LOCK_SESSION = 951041;

   /**
    * Cannot start a transaction.
    * SS_CANNOT_START_TX.
    */
    public static final int SS_CANNOT_START_TX = 951042;

   /**
    * Cannot turn off transaction auto mode.
    * SS_CANNOT_TURNOFF_TX_AUTO.
    */
    public static final int SS_CANNOT_TURNOFF_TX_AUTO = 951043;


   /**
    * Cannot set transaction Isolation level.
    * SS_TX_BAD_ISO_LEVEL.
    */

    public static final int SS_TX_BAD_ISO_LEVEL = 951044;

   /**
    * Cannot commit a transaction.
    * SS_TX_COMMIT_ERROR.
    */
    public static final int SS_TX_COMMIT_ERROR = 951045;

   /**
    * Error rollback current transaction.
    * SS_TX_ERR_ROLLBACK_CUR.
    */
    public static final int SS_TX_ERR_ROLLBACK_CUR = 951046;

   /**
    * Error starting a new transaction.
    * SS_TX_ERR_START_NEW.
    */
    public static final int SS_TX_ERR_START_NEW = 951047;

   /**
    * Unable to commit transaction in AutoCommit mode.
    * SS_TX_COMMIT_AUTOMODE.
    */
    public static final int SS_TX_COMMIT_AUTOMODE = 951048;

   /**
    * Unable to roll back transaction in AutoCommit mode.
    * SS_TX_ROLLBACK_AUTOMODE.
    */
    public static final int SS_TX_ROLLBACK_AUTOMODE = 951049;

   /**
    * No more row to be retrieved.
    * SS_NO_MORE_ROWS.
    */
    public static final int SS_NO_MORE_ROWS = 951050;  

   /**
    * No next row available.
    * SS_NO_NEXT_ROW_AVAIL.
    */
    public static final int SS_NO_NEXT_ROW_AVAIL = 951051;  

   /**
    * Column index is out of range.
    * SS_OUT_RANGE.
    */
    public static final int SS_OUT_RANGE = 951052;  

   /**
    * The ResultSet is closed.
    * SS_RS_CLOSED.
    */
    public static final int SS_RS_CLOSED = 951053;  

   /**
    * Invalid column index.
    * SS_INVALID_COL_INDEX.
    */
    public static final int SS_INVALID_COL_INDEX = 951054;  

   /**
    * Invalid column name.
    * SS_INVALID_COL_NAME.
    */
    public static final int SS_INVALID_COL_NAME = 951055;  


   /**
    * Wrong number of arguments.
    * SS_BAD_NUM_OF_ARG.
    */
    public static final int SS_BAD_NUM_OF_ARG = 951070;  
   

   /**
    * Prepared Statement is closed.
    * SS_PREPARED_STMT_CLOSED.
    */
    public static final int SS_PREPARED_STMT_CLOSED = 951071;  
   
   /**
    * Unable to load class.
    * SS_UNABLE_TO_LOAD.
    */
    public static final int SS_UNABLE_TO_LOAD =  951072;  
   

   /**
    * Cannot find key.
    * SS_CANNOT_FIND_KEY.
    */
    public static final int SS_CANNOT_FIND_KEY =  951073;  
   

   /**
    * InputStream IO Read error.
    * SS_INPUTSTREAM_READ_ERROR.
    */
    public static final int SS_INPUTSTREAM_READ_ERROR =   951074;  
   


   /**
    * Error in escape syntax: must be enclosed in {}.
    * SS_ERROR_ESCAPE_FMT.
    */
    public static final int SS_ERROR_ESCAPE_FMT =   951075;  
   
   /**
    * Error in escape syntax: outer join policy must be one of LEFT|RIGHT|FULL.
    * SS_ERROR_OUTJOIN.
    */
    public static final int SS_ERROR_OUTJOIN =   951076;  
   

   /**
    * Cannot have more connection.
    * SS_EXCEED_MAX_CONN.
    */
    public static final int SS_EXCEED_MAX_CONN =  951100;

   /**
    * System Internal error.
    * SS_SYSINTRL.
    */
    public static final int SS_SYSINTRL =  951101;


   /**
    * Connection parameters must contain both username and password.
    * SS_CPM_INVALID_PARAM.
    */
    public static final int SS_CPM_INVALID_PARAM =  951102;
	

   /**
    * Wrong username/password, or permission denied.
    * SS_WRONG_USER_PASSWD.
    */
    public static final int SS_WRONG_USER_PASSWD =  951103;
   

   /**
    * Could not open file due to file2/file3 driver error.
    * SS_CNTLDDRV.
    */
    public static final int SS_CNTLDDRV =  951104;
              

 
   /**
    * Unable to retrieve server error text.
    */
    static String NOERRTXT = "Unable to retrieve server error text";
}


// End of UniJDBCErrorTokens.java
