package com.ibm.u2.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * Implements the JDBC Statement.  There is one instance of this class per 
 * statement that is created from a connection instance.  It handles all 
 * communication to the server for statements that originate from external 
 * sources and any preprocessing for the protocol handler.
 */
public class UniJDBCStatementImpl implements UniJDBCStatement
{
    
    /******Member Fields******/
    protected UniJDBCConnection mConnection;
    protected UniJDBCProtocol mProtocol;
    private SQLWarning mStmtWarnings = null;     // warnings for this statement
    private boolean mInternalStmtFlag = false;

    protected int mStatementType;
    protected UniJDBCParaMarker[] mParameters;  // List to hold parms 
    /**
     * Each statement has one server cursor, so every execute closes the previous one first.
     */
    protected boolean mCursorOpen = false; // open cursor to this prepared stmt
    protected String mCursorName = null;
    protected String mCommandString = null;
    protected boolean mEscapeProcessing = true;
    /**
     * The same result set object is reused for every query and reset after each execution.
     */
    protected UniJDBCResultSet mSavedResult = null;
    protected int mNumQMarks = 0;   // number of question marks found by parse
    protected int mUpdateCount = -1;
    /**
     * This is set to false only by execute(). getResultSet() or getMoreResults() sets it back to
     * true, so the pending result is handed out once.
     */
    protected boolean mResultSetReturned = true; // false while a ResultSet is waiting to be returned - (for getMoreResults())

    protected boolean mClosed = false;

    protected UniJDBCMsgFactory mMsgFactory;
    protected UniJDBCTrace mTrace;


    /**
     * Every unsupported operation throws 951007.
     */
    protected void notSupport() throws SQLException
    {
        throw mMsgFactory.createException(951007);
    }

    /**
     * Constructor for UniJDBCStatementImpl, to be used by a Connection class.
     * @param parentConnection Used to get to the protocol implementation.
     */
    public UniJDBCStatementImpl(UniJDBCConnection parentConnection) throws SQLException
    {
	mConnection = parentConnection;
	// Each statement gets its own protocol instance from the connection.
	mProtocol = parentConnection.createProtocol();
	mMsgFactory = parentConnection.getMsgFactory();
	mTrace = parentConnection.getTrace();

	//Use 'mSavedResult to hold result of query for this statement   
	mSavedResult  = new  UniJDBCResultSetImpl( (UniJDBCStatement)this);
    }

    /**
     * Gets the string containing the actual command sent to db.
     * @return The command string that would be sent to the database.
     */
    public String getCommandString()
    {
	return mCommandString; 
    }

    /**
     * Gets the connection stored in this statement.
     * @return The Connection that this statement belongs too.
     */
    public UniJDBCConnection getUniJDBCConnection()
    {
	return mConnection;
    }

    /**
     * Marks this Statement as an internal statement that was created for
     * internal processing.
     */
    public void markInternalStatement(boolean flag)
    {
	mInternalStmtFlag = flag;
    }

    /**
     * Checks if this Statement is internal or external.
     * An Internal Statement was created for internal driver processing by an
     * instance of UniJDBC.  
     * @return true if this statement is internal, false if external.
     */
    public boolean isInternalStatement()
    {
	return mInternalStmtFlag;
    }

    /**
     * Gets this Statements protocol driver.
     * @return The UniJDBC protocol driver for this Statement.
     */
    public UniJDBCProtocol getUniJDBCProtocol()
    {
	return mProtocol;
    }

    /**
     * Gets the number of question marks in a statement.
     */
    public int getqmarks()
    {
	return mNumQMarks; 
    }

    /**
     * Keep track of the number of question marks in a statement.
     * @param count The number of question marks found in a statement.
     */
    public void setqmarks(int count)
    {
	mNumQMarks = count;
	// Any earlier parameter bindings are discarded. A count of zero leaves no array at all.
	if(count == 0)
	    mParameters = null;
	else
	    mParameters = new UniJDBCParaMarker[count];
    }	    

    /**
     * Get the type of statement.
     * @return The statement type.
     */
    public int getStatementType()
    {
	return mStatementType;
    }

    /**
     * Gets the name of the cursor associtated with this Statement.
     * @return The cursor name.
     */
    public String getCursorName()
    {
	return mCursorName;
    }


    /**
     * Checks to see if the Statement has an open cursor.
     * @return true if cursor exists, false otherwise
     */
    public boolean isCursorOpen()
    {
	return mCursorOpen;
    }

    /**
     * Closes the cursor associated with this statement with the database.
     */
    public synchronized void closeCursor() throws SQLException
    {
	if (mTrace.mLevel >= 5)
	    mTrace.writeTrace("UniJDBCStatement#closeCursor():enter" + this);

    	// The cursor cannot be closed on a statement that is already closed; that throws 951000.
    	if(mClosed)
            throw mMsgFactory.createException(951000);

	if (mCursorOpen)
	    {
	    if (mTrace.mLevel >= 5)
		mTrace.writeTrace(new StringBuffer("UniJDBCStatement#closeCursor()" +
			":to executeClose() on protocol").append(this).append(", and set mCursorOpen to false.").toString());

	    mProtocol.executeClose(this);
	    // The flag is cleared only after executeClose returns. If that call throws, the cursor
	    // still counts as open.
	    mCursorOpen = false;
	    }

	if (mTrace.mLevel >= 5)
	    mTrace.writeTrace("UniJDBCStatement#closeCursor():leave" + this);
    }

    /*----------------------------------------------------------------
     *  ********************** JDBC (UniJDBCStatement) ****************
     *----------------------------------------------------------------
     */
    /**
     * Executes a query and returns its result set.
     * @param sql is the statement to be executed
     * @return The result set of the query
     */
    public ResultSet executeQuery(String sql) throws SQLException
    {
	if (mClosed)
	{
	    throw  mMsgFactory.createException(951000);
	}

        // The previous cursor must be closed before a new query reuses this statement.
        if (mCursorOpen)
        {
            mProtocol.executeClose(this);
	    mCursorOpen = false;
        }

	// With escape processing on, the text passes through the connection's nativeSQL before it is
	// sent.
	if (mEscapeProcessing)
	  mCommandString = mConnection.nativeSQL (sql);
	else
	  mCommandString = sql;

	mProtocol.executeStatementQuery(this);
	mCursorOpen = true;
	// The result set is reset only after the new query has run, so it reads the new cursor. Every
	// call returns the same object.
	mSavedResult.reset();  

	return mSavedResult; 
    }

    /**
     * Executes a data manipulation statement, insert, update, or delete and
     * returns the update count.
     * @param sql is the statement to be executed
     * @return The number of rows affected, or -1 if not a data manipulation statement
     */
    public int executeUpdate(String sql) throws SQLException
    {
	if (mClosed)
	{
	    throw  mMsgFactory.createException(951000);
	}

        if (mCursorOpen)
        {
            mProtocol.executeClose(this);
	    mCursorOpen = false;
        }

	if (mEscapeProcessing)
	  mCommandString = mConnection.nativeSQL (sql);
	else
	  mCommandString = sql;

	mProtocol.executeStatementQuery(this);

	// The cursor is marked open for every statement type. Non-DML statements give -1.
	mCursorOpen = true;
	mSavedResult.reset();
	if (mProtocol.getStatementType() == STMTTYPE_DATAM)
	    return mProtocol.getUpdateCount();
	else
	    return -1;
    }

    /**
     * Closes this Statement and deletes it from its parent Connection's
     * Statement list.
     */
    public void close() throws SQLException
    {

	if (mTrace.mLevel >= 5)
	    mTrace.writeTrace("UniJDBCStatement#close():enter" + this);

	// Closing twice has no effect.
	if(mClosed)
	    return;

	if (mCursorOpen)
	{
	    mProtocol.executeClose(this);
	    mCursorOpen = false;
	}
	// This runs after the server cursor is closed. If executeClose throws, the statement stays
	// open and stays in the connection's list.
	mSavedResult.markClosed();
	mConnection.removeFromStmtList(this);
	mClosed = true;
	if (mTrace.mLevel >= 5)
	    mTrace.writeTrace("UniJDBCStatement#close():leave");
    }


    /**
     * Returns the maximum number of bytes that should be returned for
     * character/binary column values.
     * @return Size of the maximum field value in bytes.
     */
    private int mMaxFileds=0;
    public int getMaxFieldSize() throws SQLException
    {
	return mMaxFileds; 
    }

    /**
     * Sets the maximum number of characters/bytes that should be returned for
     * character/binary column values.
     * @param max Size of the maximum field value in bytes.
     */
    public void setMaxFieldSize(int max) throws SQLException
    {
	mMaxFileds=max;
    }

    /**
     * Returns the maximum number of rows that a ResultSet can contain.
     * @return Maximum number of rows that any ResultSet object can contain.
     */
    private int mMaxRows=0;  // default is unlimited
    public int getMaxRows() throws SQLException
    {
	return mMaxRows;
    }

    /**
     * Sets the maximum number of rows returned by any ResultSet.
     * @param max Maximum number of rows to set.
     */
    public void setMaxRows(int max) throws SQLException
    {
	mMaxRows=max;
    }

    /**
     * Sets escape processing on or off for this statement.
     * @param enable Set to true if enable escape processing.
     */
    public void setEscapeProcessing(boolean enable) throws SQLException
    {
	mEscapeProcessing=enable;
    }

    /**
     * Always returns 0.
     * @return The query timeout, always 0.
     */
    public int getQueryTimeout() throws SQLException
    {
	return 0;
    }

    /**
     * Does nothing.
     * @param seconds The timeout value to set.
     */
    public void setQueryTimeout(int seconds) throws SQLException
    {
    }

	/**
	 * Cancels the current executing database query by asking the
	 * protocol to send a cancel to the server when a cursor is open.
	 */
    public void cancel() throws SQLException
    {
	if(mClosed)
	    throw mMsgFactory.createException (951000);

	// Without an open cursor, cancel does nothing.
	if( mCursorOpen ) 
	    mProtocol.executeCancel();
    }

    /**
     * Gets the first SQLWarning for this statement, after moving any
     * warnings of the saved result set onto this statement.
     * @return The first SQLWarning for this statement or null.
     */
    public SQLWarning getWarnings() throws SQLException
    {

	// check cursor for warnings
	if( mSavedResult != null) {
	    SQLWarning resultWarn = mSavedResult.getWarnings();
	    if( resultWarn != null) {
		// Result set warnings are moved onto this chain and then cleared there, so each warning is
		// appended only once.
		addWarning(resultWarn);
		mSavedResult.clearWarnings();
	    }
	}
	return mStmtWarnings; 
    }
    
    /**
     * Resets the first SQLWarning for this Statement to null.
     */
    public void clearWarnings() throws SQLException
    {
	if( mSavedResult != null)
	    mSavedResult.clearWarnings();

	mStmtWarnings = null;
    }

    /**
     * Adds SQLWarning to this Statement's SQLWarning list.
     * @param warn
     */
    private void addWarning(SQLWarning warn)
    {
	if (mStmtWarnings == null)
	    mStmtWarnings = warn;
	else {
	    SQLWarning prev;
	    // Walks to the end of the chain, so new warnings are appended in arrival order.
	    for(prev = mStmtWarnings ;
		prev.getNextWarning() != null;
		prev=prev.getNextWarning() )
		;    //move up if there are multiple warnings
	    prev.setNextWarning(warn);
	}
    }


    /**
     * Save a name for the cursor opened for this Statement.
     * @param name Name of the cursor for this Statement
     */
    public void setCursorName(String name) throws SQLException
    {
	mCursorName = name;
    }


    /**
     * Executes a statement and uses the statement type reported by the
     * protocol to decide what kind of result it produced:
     *           1 = call
     *           2 = select
     *           3 = data manipulation
     * @param sql The actual SQL statement to execute
     * @return True if the statement produced a result set
     */
    public boolean execute(String sql) throws SQLException
    {
	if (mClosed)
	{
	    throw  mMsgFactory.createException(951000);
	}

        if (mCursorOpen)
        {
            mProtocol.executeClose(this);
	    mCursorOpen = false;
        }

	if (mEscapeProcessing)
	  mCommandString = mConnection.nativeSQL (sql);
	else
	  mCommandString = sql;

	mProtocol.executeStatementQuery(this);
	int stmtType = mProtocol.getStatementType();
	mUpdateCount = -1;
	mSavedResult.reset();

	// SELECT leaves a result set pending and returns true. DML records the update count and
	// returns false. CALL returns true only on a UniVerse connection; otherwise it returns false.
	if ( stmtType == STMTTYPE_SELECT)
	    {
		mResultSetReturned = false;
		mCursorOpen = true;
		return true;
	    }
	else if (stmtType == STMTTYPE_DATAM)
	    {
		mUpdateCount = mProtocol.getUpdateCount();
		mCursorOpen = true;
	    }
	else if (stmtType == STMTTYPE_CALL)
	    {
		if (mConnection.isUniverse())
		    {
		    mResultSetReturned = false;
		    mCursorOpen = true;
		    return true;
		    }
	    }
	return false;
    }


    /**
     * Returns the currently open ResultSet for a statement.
     * @return The result set if current statement is a query.
     */
    public ResultSet getResultSet() throws SQLException
    {
	if (mClosed)
	{
	    throw  mMsgFactory.createException(951000);
	}
	
	if (mCursorOpen == false)
	{
	    throw  mMsgFactory.createException(951001);
	}

	// Each execute hands out its result set once; any later call gets null.
	if (mResultSetReturned)
	    return null;
	mResultSetReturned = true;
	return mSavedResult; 
    }


    /**
     * Returns the current result as an update count.
     * @return The update count or -1 if not an update
     */
    public int getUpdateCount() throws SQLException {
	if(mClosed)
	    throw mMsgFactory.createException(951000);
	int tmp = mUpdateCount;

	return tmp;
    }


    /**
     * Move to a Statement's next result, that is, returns true if there is 
     * an open result set that has not been returned yet.
     * @return True if more results are waiting, false otherwise.
     */

    public boolean getMoreResults() throws SQLException
    {
	if(mClosed)
	    throw mMsgFactory.createException(951000);

	mUpdateCount = -1;
	// A true result here consumes the pending result set, so getResultSet() afterwards returns
	// null.
	if ( (mCursorOpen) && !mResultSetReturned)  // there is an open cursor not returned
	    {
		mResultSetReturned = true;
		return true;
	    }
	return false;
    }


    /**
     * Sets the cursor movement direction and the default movement direction for 
     * result sets.
     * @param direction The requested fecth direction for the statement
     */
    public void setFetchDirection( int direction) throws SQLException
    {
	// Only FETCH_FORWARD is accepted; any other direction throws 950002.
	if (direction != ResultSet.FETCH_FORWARD)
	{
	    throw (mMsgFactory.createException(950002));
	}

    }

    /**
     * Returns the current fetch direction, which is always forward.
     * @return The current fetch direction
     */
    public int getFetchDirection()  throws SQLException
    {
	    return ResultSet.FETCH_FORWARD;
    }
	

    public int getFetchSize() throws SQLException {return 0;}
    public void setFetchSize(int size) throws SQLException{}    

    /**
     * Returns the concurrency mode of the result set associated with this
     * statement.
     * 
     * @return Always ResultSet.CONCUR_READ_ONLY
     */
    public int getResultSetConcurrency() throws SQLException
    {
	if(mClosed)
	    throw mMsgFactory.createException(951000);
	// Both concurrency and type require an open cursor; without one they throw 951001.
	if(!mCursorOpen)
	    throw mMsgFactory.createException(951001);
	return ResultSet.CONCUR_READ_ONLY;
    }


    /**
     * Returns the result set type for this statement.
     * @return The type of open cursor.
     */
    public int getResultSetType()  throws SQLException
    {
	if(mClosed)
	    throw mMsgFactory.createException(951000);
	if(!mCursorOpen)
	    throw mMsgFactory.createException(951001);
	return ResultSet.TYPE_FORWARD_ONLY; 
    }

    /**
     * UniJDBC does not support batch, so this method will throw an exception.
     */
    public void addBatch(String sql) throws SQLException
    {
	notSupport();
    }

    /**
     * UniJDBC does not support batch, so this method will throw an exception.
     */
    public void clearBatch() throws SQLException
    {
	notSupport();
    }

    /**
     * UniJDBC does not support batch, so this method will throw an exception.
     */
    public int[] executeBatch() throws SQLException
    {
	notSupport();
        // Never reached, because notSupport() always throws.
        return null;
    }

    /**
     * Returns the Connection this Statement uses.
     * @return The connection object this Statement is associated with.
     */
    public Connection getConnection() throws SQLException
    {
	if (mClosed)
	    throw mMsgFactory.createException(951000);
	return mConnection;
    }

	// JDBC 3.0 and 4.x methods
	public boolean execute(String sql, String[] columnNames) throws SQLException { notSupport(); return false; }
	public boolean execute(String sql, int[] columnIndexes) throws SQLException { notSupport(); return false; }
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException { notSupport(); return false; }
	public boolean isClosed() throws SQLException { return mClosed; }
	public int executeUpdate(String sql, String[] columnNames) throws SQLException { notSupport(); return 0; }
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { notSupport(); return 0; }
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException { notSupport(); return 0; }
	public boolean getMoreResults(int current) throws SQLException { return getMoreResults(); }
	public ResultSet getGeneratedKeys() throws SQLException { notSupport(); return null; }
	public int getResultSetHoldability() throws SQLException { notSupport(); return 0; }
	public void setPoolable(boolean poolable) throws SQLException { notSupport(); }
	public boolean isPoolable() throws SQLException { notSupport(); return false; }
	public void closeOnCompletion() throws SQLException { notSupport(); }
	public boolean isCloseOnCompletion() throws SQLException { notSupport(); return false; }
	public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); notSupport(); return null; }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
