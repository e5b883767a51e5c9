package com.ibm.u2.jdbc;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Struct;
import java.util.concurrent.Executor;

/**
	An UniJDBCConnectionImpl represents an UniJDBC connection to Universe.
*/
public class UniJDBCConnectionImpl implements UniJDBCConnection {

	// the protocol
	private UniJDBCProtocol mProtocol;

	// the url
	private String mURL;

	// the properties
	private UniJDBCProperties mProps;

	// Statement list
	private Vector mStmtList;

	// Whether the connection is opened
	private boolean mIsOpen = false;

	// Whether the connection is read only
	private boolean mReadOnly = false;

	// The connection warnings
	private SQLWarning mConnWarnings = null;

	// The message factory
	private UniJDBCMsgFactory mMsgFactory;
	
	// Whether connected to an Universe database. If false, connected
	// to a UniData database
	private boolean mIsUniverse = true;
	
	// Object builder
	private UniJDBCObjectBuilder mObjectBuilder = null;
	
	// Whether mutex is locked by the process
	private boolean mSessionMutexLocked = false;
	
	// The thread which locks the object
	private Thread mLockThread = null;
	
	/*
	    Tracing object
	*/
	private UniJDBCTrace mTrace;

	/**
	 * Kept as a one-character string built from a char array.
	 */
	private final String U2NullValue = new String(new char[] {'\u20ac'});
	
	
	/**
		Throws a SQLException indicating the method is not supported.
	*/
	private void thowNotSupported() throws SQLException {
		SQLException ex = new SQLException("Not supported.");
		throw ex;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.u2.jdbc.UniJDBCConnection#getTrace()
	 */
	public UniJDBCTrace getTrace() {
		return mTrace;
	}

	public String getclLocale() {
		return null;
	}

	/**
	 * Constructor.
	 */
	public UniJDBCConnectionImpl(String url, Properties propIn) throws SQLException {

		// The caller's Properties are wrapped once here, and later lookups such as the account
		// name and reopen settings read this wrapper.
		UniJDBCProperties prop = new UniJDBCProperties(propIn);
		mProps = prop;
		mStmtList = new Vector();
		
		// Tracing is set up before anything else so that every later step of construction can
		// write trace output.
		mTrace = new UniJDBCTrace();
		String traceLevel = prop.getProperty("tracelevel");
		if (traceLevel != null) {
			try {
				// A tracelevel that is not an integer is ignored and the default level stays.
				int level = Integer.parseInt(traceLevel);
				mTrace.setLevel(level);
			} catch (NumberFormatException nfe) {
			}
		}
		String traceFile = prop.getProperty("tracefile");
		if (traceFile != null) {
			mTrace.setTraceFile(traceFile);
		}

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#constructor#enter");
		}

		// create the message factory
		String language = prop.getProperty("language");
		String country = prop.getProperty("country");
		// A locale is used only when both language and country are given; either one alone falls
		// back to the default message factory.
		if (language != null && country != null) {
			if (mTrace.mLevel >= 2) {
				mTrace.writeTrace("Using language:" + language + ",country:" + country);
			}
			// The message factory must exist before the protocol opens the database, because
			// errors from here on are built through it.
			mMsgFactory = new UniJDBCMsgFactory(new Locale(language, country));
		} else {
			if (mTrace.mLevel >= 2) {
				mTrace.writeTrace("Using default language");
			}			
			mMsgFactory = new UniJDBCMsgFactory();
		}

		mURL = url;

		mProtocol = new UniJDBCProtocolU2Impl(this);
		mProtocol.executeOpenDatabase(prop);
		// This must be set before any createStatement call, which rejects a connection that is not
		// open with error 930003.
		mIsOpen = true;

		// mIsUniverse starts true, so this runs only if the protocol, built with this connection
		// and then opened, switched the type to UniData.
		if (! isUniverse()) {
			Statement stmt = createStatement();
			stmt.execute("SET QUOTED_IDENTIFIER ON;");
			stmt.close();
		}

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#constructor#leave");
		}

	}
	
	/**
		Returns the URL of the connection
	*/
	public String getURL() {
		return mURL;
	}
	
	/**
		Returns the UniJDBCMsgFactory of the connection
	*/
	public UniJDBCMsgFactory getMsgFactory() {
		return mMsgFactory;
	}

	/**
		Sets the type of database. Possible values are "UNIVERSE" and "UNIDATA"
	*/
	public void setDBMSType(String type) {
		// Any value other than "UNIDATA" (case-insensitive) is treated as Universe, and a null
		// type throws NullPointerException.
		if (type.equalsIgnoreCase("UNIDATA")) {
			mIsUniverse = false;
			mObjectBuilder = new UnidataObjectBuilder(this);
		} else {
			mIsUniverse = true;
			mObjectBuilder = new UniverseObjectBuilder(this);
		}
	}
		
	/**
		Whether the database is Universe
	*/
	public boolean isUniverse() {
		return mIsUniverse;
	}
	
	/**
		Returns the object builder
	*/
	public UniJDBCObjectBuilder getObjectBuilder() {
		return mObjectBuilder;
	}
	
	/**
		Creates the protocol for a new object
		
		@return A protocol object
	*/
	public UniJDBCProtocol createProtocol() throws SQLException {

		// Each statement or object gets its own duplicate of the connection's protocol rather than
		// sharing mProtocol.
		return mProtocol.duplicate();
	}

	/**
		Restores to default properties
	*/
	public void restoreDefaultProperties()  throws SQLException{
		// Statements are closed first, then autocommit is turned back on.
		closeAllStatements();
		setAutoCommit(true);
	}
	
	private String mNullDisplay = null;
	
	/**
		Returns the string to be used to display null
	*/
	public String getNullDisplay() {
		return mNullDisplay;
	}
	
	// By default, the null value is represented by -128
	private byte[] mDatabaseNullValue = {Byte.MIN_VALUE};

	/**
		Returns the byte array represents the null value in the database
	*/
	public byte[] getNullDatabaseValue() {
		return mDatabaseNullValue;
	}

	/**
		Sets the byte array represents the null value in the database
	*/
	public void setNullDatabaseValue(byte[] newValue) {
		if (newValue != null) {
			// A null argument is ignored, so the marker is never null. The given array is stored
			// as is, not copied.
			mDatabaseNullValue = newValue;
		}
	}

	/**
		Compares the byte array with the database null value
	*/
	public boolean isNullValue(byte[] bytes) {
		// A null array never matches the null marker. A match needs the same length and the same
		// bytes, so with the default marker only the one-byte array {-128} matches.
		if (bytes == null)
			return false;
		if (bytes.length != mDatabaseNullValue.length)
			return false;
		for (int i=0; i<bytes.length; i++) {
			if (bytes[i] != mDatabaseNullValue[i]) {
				return false;
			}
		}
		return true;
	}

	// Sample bytes used to check that an encoding is supported
	private static final byte[] _encodingTestData = {0x01, 0x02, 0x03, 0x41, 0x42, 0x30, 0x31};

	private String mClientEncoding = null;

	/**
		Sets the client encoding
	*/
	public void setClientEncoding(String encoding) throws SQLException {
		try {
			// The name is checked by decoding sample bytes. An unknown name raises 951010 with the
			// name and keeps the previous encoding.
			new String(_encodingTestData, encoding);
		} catch (UnsupportedEncodingException usee) {
			throw mMsgFactory.createException(951010,
					new Object[] {encoding});
		}
		mClientEncoding = encoding;
	}

	/**
		Decodes a byte array to Java String
		
		@param bytes The array to be decoded
		
		@return The String converted. Null if failed or bytes is null.
	*/
	public String decodeBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		if (mClientEncoding == null) {
			// With no client encoding set, the platform default charset is used.
			return new String(bytes);
		}
		try {
			return new String(bytes, mClientEncoding);
		} catch (Exception ex) {
			// A decoding failure also gives null, so callers cannot tell it apart from null input.
			return null;
		}
	}
	
	/**
		Encodes a Java String to a byte array
		
		@param value The String to be encoded
		
		@return The byte arrays. Null if failed or value is null.
	*/
	public byte[] encodeString(String value) {
		if (value == null) {
			return null;
		}
		if (mClientEncoding == null) {
			// With no client encoding set, the platform default charset is used, the same as in
			// decodeBytes.
			return value.getBytes();
		}
		try {
			return value.getBytes(mClientEncoding);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Locks the session of the thread
	 * @return Whether the lock of the session is obtained normally.
	 */
	public boolean lockSession() {
		// A timeout of -1 means waiting without a time limit until notified.
		return lockSession(-1L);
	}

	/**
	 * Locks the session of the thread
	 * @param timeOut The interval of each wait for the lock, in milli-seconds.
	 * If the timeOut value is 0 or less, wait without interval until notified
	 * @return Whether the lock of the session is obtained normally.
	 */
	public synchronized boolean lockSession(long timeOut) {
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#lockSession():Thread:" + Thread.currentThread().getName() + ":enter");
		}

		try {
			// The flag is checked again after every wake-up, because a timed wait or a notify does
			// not guarantee the lock is free. A positive timeout never gives up. It only sets how
			// often the check repeats. The lock is not reentrant, so a thread that already holds
			// it and calls again waits here.
			while (mSessionMutexLocked) {
				if (timeOut <= 0) {
					// wait until we can lock the mutex
					Thread.yield();
					this.wait();
				} else {
					Thread.yield();
					this.wait(timeOut);
				}
			}
			mLockThread = Thread.currentThread();
			mSessionMutexLocked = true;
			if (mTrace.mLevel >= 5) {
				mTrace.writeTrace("UniJDBCConnectionImpl#lockSession():Thread:" + Thread.currentThread().getName() + ":leave:locked");
			}
			return true;
		} catch (Exception e) {
			if (mTrace.mLevel >= 5) {
				mTrace.writeTrace("UniJDBCConnectionImpl#lockSession():Thread:" + Thread.currentThread().getName() + ":leave:error:" + e);
			}
			return false;
		}
	}

	/**
	 * Unlocks the session of the thread
	 */
	public synchronized void unlockSession() {
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#unlockSession():Thread:" + Thread.currentThread().getName() + ":enter");
		}
		
		if (mSessionMutexLocked) {
			if (mTrace.mLevel >= 5) {
				mTrace.writeTrace("UniJDBCConnectionImpl#unlockSession():Thread:" + Thread.currentThread().getName() + ":lock-released");
			}
			mSessionMutexLocked = false;
		}
		
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#unlockSession():Thread:" + Thread.currentThread().getName() + ":leave");
		}
		// notify wakes a single waiter, which then checks the flag again in lockSession. It is
		// called even when the lock was not held.
		this.notify();
	}
	
	/**
		Does nothing.
	*/
	public synchronized void markCursorsToClosed(boolean checkStmtType) {
	}
	
	/**
	*	Adds the statement to statement list
	*/
	private synchronized void addToStmtList(UniJDBCStatement stmt) {
		if (mStmtList == null) {
			mStmtList = new Vector();
		}
		mStmtList.addElement(stmt);
	}

	/**
	*	Removes the statment from the statement list
	*/
	public synchronized void removeFromStmtList(UniJDBCStatement stmt) {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#removeFromStmtList():enter");
		}

		// A null statement is only traced and otherwise ignored.
		if (stmt == null) {
			if (mTrace.mLevel >= 1) {
				mTrace.writeTrace("UniJDBCConnectionImpl#removeFromStmtList():leave:try to remove a null statment.");
			}
			return;
		}
		boolean removed = false;
		if (mStmtList != null) {
			removed = mStmtList.removeElement(stmt);

			if (mTrace.mLevel >= 1) {
				mTrace.writeTrace("UniJDBCConnectionImpl#removeFromStmtList():removed-flag:" + removed + ",number of statement left:" + mStmtList.size());
			}
		}
		
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#removeFromStmtList():leave");
		}
	}
	
	/**
	*	Checks if ANSIJoin flag is set for the database
	*	@return Always true
	*/
	public boolean isANSIJoin() {
		return true;
	}

	/**
	*	Checks if USVER flag is set for the database.
	*	@return Always false
	*/
	public boolean isUSVER() {
		return false;
	}

	/**
		Retrieves the user name the connection logged on with
	*/
	String getUserName() {
		return mProps.getProperty("user");
	}

	/**
		Retrieves the server version the logon reply carried
	*/
	int getServerVersion() {
		return mProtocol.getServerVersion();
	}

	/**
		Retrieves the database name
	*/
	public String getDbName() {
		return mProps.getProperty("account");
	}

	/**
	*	Returns Currency symbol
	*	@return The currency symbol
	*/
	public String getCurrency() {
		return "$";
	}

	/**
	*	Gets century specification
	*	@return Always "$"
	*/
	public String getdbCentury(){
		return "$";
	}
	 
	public String getdbTime() {
		return null;
	}
	 
	/**
	*	Returns whether server locale is enabled for US or Canadian locale. 
	*	@return Always false
	*/
	public boolean getdbLocaleProp(){
		return false;
	}

	/**
		Retrieves the Gregorian date format
	*/
	public String getglDate() {
		return null;
	}
	
	/**
		Retrieves Gregorian datetime format
	*/
	public String getglDateTime() {
		return null;
	}
	
	public long getdbTodayStart() {
		return 0;
	}

	public long getdbTodayDate() {
		return 0;
	}
	
	public boolean getuseDtenv() {
		return false;
	}
		
	/**
	*	Returns clLocale attribute
	*	@return Always false
	*/
	public boolean getclLocaleProp() {
		return false;
	}

	public String getdbDate() {
		return null;
	}

	/**
	*	Close the connection when garbage collected
	*/
	protected void finalize() throws Throwable {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#finalize():enter");
		}
		// A closed connection is skipped, since close would throw 930003. Errors are discarded
		// because there is no caller to report them to.
		if (mIsOpen) {
			try {
				close();
			} catch (SQLException ex) {
			}
		}
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#finalize():leave");
		}
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#clearWarnings()
	 */
	public void clearWarnings() throws SQLException {
		mConnWarnings = null;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#close()
	 */
	public synchronized void close() throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#close():enter");
		}

		// check the state
		if (! mIsOpen) {
			// Closing a connection that is already closed raises 930003 rather than doing nothing.
			throw mMsgFactory.createException(930003);
		}
		
		// close all the statements
		while (mStmtList.size() > 0) {
			UniJDBCStatement stmt = (UniJDBCStatement) mStmtList.elementAt(0);
			stmt.close();
		}

		// close connection
		mProtocol.executeCloseDatabase();
		mIsOpen = false;
		
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#close():leave");
		}
	}
	
	/**
		Closes all the statements without exception
	*/
	public synchronized void closeAllStatements() {
		// close all the statements
		if (mIsOpen) {
			while (mStmtList.size() > 0) {
				UniJDBCStatement stmt = (UniJDBCStatement) mStmtList.elementAt(0);
				try {
					stmt.close();
				} catch (SQLException ex) {
					if (mTrace.mLevel >= 1) {
						mTrace.writeTrace("UniJDBCConnectionImpl#closeAllStatements():error:" + ex);
					}
				}
			}
		}
	}

	/**
		Refreshes the connection

		@param mode 2 to refresh statements, 3 to refresh the connection
	*/
	public void refresh(int mode) throws SQLException{
		// Modes other than 2 and 3 are silently ignored.
		if (mode == 2 || mode == 3) {
			mProtocol.executeReopenDatabase(mProps, mode);
		}
	}
	
	/**
	 * @see java.sql.Connection #commit()
	 */
	public void commit() throws SQLException {
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#commit():enter");
		}

		mProtocol.executeCommit();
		
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#commit():leave");
		}
	}	

	/* (non-Javadoc)
	 * @see java.sql.Connection#createStatement()
	 */
	public synchronized Statement createStatement() throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#createStatement():enter");
		}

		if (! mIsOpen) {
			throw mMsgFactory.createException(930003);
		}

		UniJDBCStatement stmt = new UniJDBCStatementImpl(this);
		
		addToStmtList(stmt);

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#createStatement():leave");
		}

		return stmt;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#createStatement(int, int)
	 */
	public synchronized Statement createStatement(int rsType, int rsConcurrency)
		throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#createStatement(int,int):enter");
		}

		// Only forward-only, read-only result sets are accepted. This check comes before the open
		// check in createStatement.
		if (rsType != ResultSet.TYPE_FORWARD_ONLY) {
			throw mMsgFactory.createException(951012,
				new Object[] {new Integer(rsType)});
		}
		
		if (rsConcurrency != ResultSet.CONCUR_READ_ONLY) {
			throw mMsgFactory.createException(951013,
				new Object[] {new Integer(rsConcurrency)});
		}

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#createStatement(int,int):leave");
		}
		return createStatement();
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#getAutoCommit()
	 */
	public boolean getAutoCommit() throws SQLException {

		return mProtocol.getAutoCommit();
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#getCatalog()
	 */
	public String getCatalog() throws SQLException {
		thowNotSupported();
		return null;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#getMetaData()
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		return new UniJDBCDatabaseMetaData(this);
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#getTransactionIsolation()
	 */
	public int getTransactionIsolation() throws SQLException {

		int l = mProtocol.getIsoLevel();
		mTrace.writeTrace("getTransactionIsolation returns:" + l);
		return l;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#getTypeMap()
	 */
	public Map getTypeMap() throws SQLException {
		thowNotSupported();
		return null;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#getWarnings()
	 */
	public SQLWarning getWarnings() throws SQLException {
		SQLWarning protWarn;
		// Protocol warnings are moved onto the connection chain and then cleared in the protocol,
		// so that a later call does not append them a second time.
		if (mProtocol != null &&
			(protWarn = mProtocol.getWarnings()) != null)
		{
			addWarning(protWarn);
			mProtocol.clearWarnings();
		}
		return mConnWarnings;
	}

	private void addWarning(SQLWarning warn) {
		SQLWarning prev;
		if (mConnWarnings == null) {
			mConnWarnings = warn;
		} else {
			// New warnings go at the tail of the chain, keeping them in arrival order.
			for (prev = mConnWarnings; prev.getNextWarning() != null; prev = prev.getNextWarning())
				;
			prev.setNextWarning(warn);
		}
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#isClosed()
	 */
	public boolean isClosed() throws SQLException {
		return (! mIsOpen);
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#isReadOnly()
	 */
	public boolean isReadOnly() throws SQLException {
		return mReadOnly;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#nativeSQL(java.lang.String)
	 */
	public String nativeSQL(String sql) throws SQLException {

		UniJDBCNativeSQL translator = new UniJDBCNativeSQL(sql, this);
		return translator.getNewString();
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#prepareCall(java.lang.String)
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#pepareCall(String):enter");
		}
		if (! mIsOpen) {
			throw mMsgFactory.createException(930003);
		}

		UniJDBCCallableStatement stmt = 
			new UniJDBCCallableStatementImpl(this, sql);
		addToStmtList(stmt);

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#pepareCall(String):leave");
		}
		return stmt;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#prepareCall(java.lang.String, int, int)
	 */
	public CallableStatement prepareCall(String sql, int rsType, int rsConcurrency)
		throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#pepareCall(String,int,int):enter");
		}
		// The type and concurrency are checked before prepareCall, so an unsupported combination
		// fails even on a closed connection.
		checkTypeAndConcurrency(rsType, rsConcurrency);

		CallableStatement stmt = prepareCall(sql);

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#pepareCall(String,int,int):leave");
		}
		return stmt;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#prepareStatement(java.lang.String)
	 */
	public synchronized PreparedStatement prepareStatement(String sql) throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#pepareStatement(String):enter");
		}
		if (! mIsOpen) {
			throw mMsgFactory.createException(930003);
		}
		UniJDBCPreparedStatement stmt =
			new UniJDBCPreparedStatementImpl(this, sql);
		addToStmtList(stmt);

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#pepareStatement(String):leave");
		}
		return stmt;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#prepareStatement(java.lang.String, int, int)
	 */
	public synchronized PreparedStatement prepareStatement(String sql, int rsType, int rsConcurrency)
		throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#pepareStatement(String,int,int):enter");
		}
		checkTypeAndConcurrency(rsType, rsConcurrency);
		
		PreparedStatement stmt = prepareStatement(sql);

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#pepareStatement(String,int,int):leave");
		}
		return stmt;
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#setAutoCommit(boolean)
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#setAutoCommit():enter");
		}
		mProtocol.setAutoCommit(autoCommit);
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#setAutoCommit():leave");
		}
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#setCatalog(java.lang.String)
	 */
	public void setCatalog(String catalog) throws SQLException {
		thowNotSupported();
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#setReadOnly(boolean)
	 */
	public void setReadOnly(boolean readOnly) throws SQLException {
		mReadOnly = readOnly;
	}

	/**
		Checks that the result set type and concurrency are supported
	*/
	private void checkTypeAndConcurrency(int rsType, int rsConcurrency) throws SQLException {
		if (rsType != ResultSet.TYPE_FORWARD_ONLY) {
			throw mMsgFactory.createException(951012,
				new Object[] {new Integer(rsType)});
		}
		
		if (rsConcurrency != ResultSet.CONCUR_READ_ONLY) {
			throw mMsgFactory.createException(951013,
				new Object[] {new Integer(rsConcurrency)});
		}
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#rollback()
	 */
	public void rollback() throws SQLException {
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#rollback():enter");
		}
		if (! mIsOpen) {
			// A closed connection reports 951040 here, not the 930003 used by the statement
			// factories.
			throw mMsgFactory.createException(951040);
		}

		mProtocol.executeRollback();
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#rollback():leave");
		}
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#setTransactionIsolation(int)
	 */
	public void setTransactionIsolation(int level) throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#setTransactionIsolation():enter");
		}

		mProtocol.setIsoLevel(level);
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCConnectionImpl#setTransactionIsolation():leave");
		}
	}

	/* (non-Javadoc)
	 * @see java.sql.Connection#setTypeMap(java.util.Map)
	 */
	public void setTypeMap(Map map) throws SQLException {
		thowNotSupported();
	}

	// JDBC 3.0 and 4.x methods
	public boolean isValid(int timeout) throws SQLException { return !isClosed(); }
	public void abort(Executor executor) throws SQLException { throw mMsgFactory.createException(951007); }
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return createStatement(resultSetType, resultSetConcurrency); }
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw mMsgFactory.createException(951007); }
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { throw mMsgFactory.createException(951007); }
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw mMsgFactory.createException(951007); }
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return prepareStatement(sql, resultSetType, resultSetConcurrency); }
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return prepareCall(sql, resultSetType, resultSetConcurrency); }
	public void rollback(Savepoint savepoint) throws SQLException { throw mMsgFactory.createException(951007); }
	public void setHoldability(int holdability) throws SQLException { throw mMsgFactory.createException(951007); }
	public int getHoldability() throws SQLException { throw mMsgFactory.createException(951007); }
	public Savepoint setSavepoint() throws SQLException { throw mMsgFactory.createException(951007); }
	public Savepoint setSavepoint(String name) throws SQLException { throw mMsgFactory.createException(951007); }
	public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw mMsgFactory.createException(951007); }
	public Clob createClob() throws SQLException { throw mMsgFactory.createException(951007); }
	public Blob createBlob() throws SQLException { throw mMsgFactory.createException(951007); }
	public NClob createNClob() throws SQLException { throw mMsgFactory.createException(951007); }
	public SQLXML createSQLXML() throws SQLException { throw mMsgFactory.createException(951007); }
	public void setClientInfo(Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException(null, mMsgFactory.createException(951007)); }
	public void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException(null, mMsgFactory.createException(951007)); }
	public Properties getClientInfo() throws SQLException { throw mMsgFactory.createException(951007); }
	public String getClientInfo(String name) throws SQLException { throw mMsgFactory.createException(951007); }
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw mMsgFactory.createException(951007); }
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw mMsgFactory.createException(951007); }
	public void setSchema(String schema) throws SQLException { throw mMsgFactory.createException(951007); }
	public String getSchema() throws SQLException { throw mMsgFactory.createException(951007); }
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw mMsgFactory.createException(951007); }
	public int getNetworkTimeout() throws SQLException { throw mMsgFactory.createException(951007); }
	public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw mMsgFactory.createException(951007); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
