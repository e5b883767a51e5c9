package com.ibm.u2.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.net.URL;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * This class is a concrete implementation of java.sql.ResultSet Interface.
 * <p>
 * In detail:
 * <ol>
 * <li>Only forward-only, read-only result sets are supported; scrolling and
 * updating methods throw a not-supported SQLException.
 * <li>Column index and column name based getXXX field accessors are supported.
 * <li>Retrieving data into diffrent typed java objects is supported
 * but with restrictions.
 * </ol>
 *
 * @see UniJDBCProtocol
 */
public class UniJDBCResultSetImpl implements UniJDBCResultSet {

    protected UniJDBCConnection mConnection;
    /**
     * This is null until the first getter call after construction. It then holds the most recently
     * read column, which wasNull() depends on.
     */
    protected UniJDBCObject mLastColumn = null;
    protected UniJDBCTrace mTrace;
    protected UniJDBCMsgFactory mMsgFactory;
    private UniJDBCStatement mStatement;
    private UniJDBCProtocol mProtocol;
    /* Result warnings are remembered in this results object. */
    private SQLWarning mResultWarnings;
    /**
     * This is set false only by close() on a non-internal statement, or by markClosed(). reset()
     * sets it true again.
     */
    private boolean mIsOpen;
    /**
     * This is true only while the cursor is on a row returned by the protocol. It gates every
     * column getter.
     */
    private boolean mHasNextRow;
    /**
     * This counts rows delivered since construction or since the last reset(), and is compared
     * against the statement's maxRows.
     */
    private int mRowCount;

    /**
     * Constructor.
     *
     * @param statement
     *            The valid statement instance
     */
    public UniJDBCResultSetImpl(UniJDBCStatement statement) throws SQLException {
        // The connection and protocol both come from the statement. The trace and message factory
        // come from that connection, so they must be ready before this runs.
        mConnection = statement.getUniJDBCConnection();
        mStatement = statement;
        mProtocol = statement.getUniJDBCProtocol();
        mIsOpen = true;
        mHasNextRow = false;
        mRowCount = 0;
        mTrace = mConnection.getTrace();
        mMsgFactory = mConnection.getMsgFactory();
    }

    /**
     * Creates a result set that is bound only to a connection.
     * <p>
     * There is no the corresponding UniJDBCStatement and UniJDBCProtocol
     * instances.
     *
     * @param connection
     *            The valid UniJDBCConnection instance
     */
    public UniJDBCResultSetImpl(UniJDBCConnection connection) {
        // Here mStatement and mProtocol stay null. next(), getMetaData(), findColumn() and the
        // column getters all dereference one of them, so they need a result set built from a
        // statement.
        mConnection = connection;
        mStatement = null;
        mProtocol = null;
        mIsOpen = true;
        mHasNextRow = false;
        mRowCount = 0;
        mTrace = connection.getTrace();
        mMsgFactory = connection.getMsgFactory();
    }

    /**
     * Gets the owner statement of this result set.
     *
     * @return UniJDBCStatement.
     */
    public UniJDBCStatement getUniJDBCStatement() {
        // This is null for a result set built from a connection alone.
        return mStatement;
    }

    /**
     * Resets this result set and makes it ready for next use.
     */
    public synchronized void reset() {
        // Reset reopens the result set and rewinds the row count, so maxRows counting starts again
        // from zero. mLastColumn and mResultWarnings are kept, so wasNull() still refers to the
        // last column read before the reset.
        mIsOpen = true;
        mHasNextRow = false;
        mRowCount = 0;
    }

    /**
     * Marks this result set closed.
     */
    public synchronized void markClosed() {
        // Only the flag changes; nothing is sent to the protocol or the statement. After this,
        // every accessor that checks mIsOpen throws 951053.
        mIsOpen = false;
    }

    /**
     * This always throws. The return statements after each call exist only to satisfy the
     * compiler.
     */
    private void notSupport() throws SQLException {
        throw mMsgFactory
                .createException(951016);
    }

    /**
     * Gets column value by column index.
     * <p>
     * Sets the internal 'UniJDBCObject mLastColumn' field.
     *
     * @param columnIndex
     *            The column index
     */
    protected void getColumnValue(int columnIndex) throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        if (!mHasNextRow) {
            throw mMsgFactory.createException(
                    951051);
        }
        // The fetched value is kept in mLastColumn so that wasNull() reports on whichever getter
        // ran last. The closed check comes before the row check, so a closed result set reports
        // 951053 even when it has no current row.
        mLastColumn = mProtocol.getColumnValue(columnIndex);
    }

    /**
     * Gets column value by column name.
     * <p>
     * Sets the mLastColumn field.
     *
     * @param columnName
     *            The column name
     */
    protected void getColumnValue(String columnName) throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        if (!mHasNextRow) {
            throw mMsgFactory.createException(
                    951051);
        }
        // The name is resolved through the protocol on every call. Nothing is cached here, and an
        // unknown name fails in the protocol lookup.
        int index = mProtocol.getColumnIndex(columnName);
        mLastColumn = mProtocol.getColumnValue(index);
    }

    /**
     * Moves the ResultSet's cursor to next row.
     * <p>
     * If there are no more valid rows, return false. Prescribed by JDBC 3.0.
     * <p>
     * Note: if this result set has a most row limit set by owner
     * UniJDBCStatement#maxRows, only maxRows rows are allowed to be returned by
     * this result set!
     *
     * @throws SQLException
     *             if the result set is closed
     * @see java.sql.Statement#setMaxRows
     */
    public boolean next() throws SQLException {
        if (!mIsOpen) {
            // Level 1 traces the closed state, and then the call throws 951053; it does not return
            // false.
            if (mTrace.mLevel >= 1) {
                mTrace.writeTrace("ResultSet is closed. return false.");
            }
            throw mMsgFactory
                    .createException(951053);
        }
        // A maxRows of zero or less means no limit. Once mRowCount has reached a positive limit,
        // this returns false without asking the protocol, so rows past the limit are never read.
        // For example, with maxRows 3 the third call returns true and sets mRowCount to 3, and the
        // fourth call returns false here. mHasNextRow is cleared as well, so column getters then
        // throw 951051.
        int rows = mStatement.getMaxRows();
        /*
         * We treat 'max rows' value as 'the biggest numbers of rows that could
         * be returned'.
         */
        if (rows > 0 && mRowCount >= rows) {
            // Level 2 traces each row decision. Level 5 is used only for enter and leave in
            // close().
            if (mTrace.mLevel >= 2) {
                mTrace.writeTrace("ResultSet:over-maximum rows. return false.");
            }
            mHasNextRow = false;
            return false;
        }

        // mHasNextRow is the flag every column getter checks, so after the last row they throw
        // 951051 instead of reading past the end. mRowCount only counts rows actually delivered,
        // which keeps the maxRows check above exact.
        mHasNextRow = mProtocol.nextRow();
        if (mHasNextRow) {
            mRowCount++;
        }
        if (mTrace.mLevel >= 2) {
            mTrace.writeTrace("mHasNextRow=" + mHasNextRow + ",mRowCount="
                    + mRowCount);
        }
        return mHasNextRow;
    }

    /**
     * Closes this ResultSet.
     * <p>
     * If the owning statement is an internal statement, that statement is
     * closed instead.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public void close() throws SQLException {
        if (mTrace.mLevel >= 5) {
            mTrace.writeTrace(
                    "UniJDBCResultSetImpl#close():enter" + String.valueOf(this));
        }
        // Closing an already closed result set throws rather than returning quietly. Callers that
        // may close twice must check first.
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        /*
         * An internal owning statement is closed as a whole.
         *
         * @see UniJDBCStatement#isInternalStatement()
         */
        if (mStatement != null && mStatement.isInternalStatement()) {
            if (mTrace.mLevel >= 2) {
                mTrace.writeTrace(
                        "UniJDBCResultSetImpl#Internal-statement-detected:call mStatement.close():"
                                + String.valueOf(this));
            }
            // The owning statement is closed as a whole. This branch does not set mIsOpen itself.
            mStatement.close();
        } else {
            if (mTrace.mLevel >= 2) {
                mTrace.writeTrace(
                        "UniJDBCResultSetImpl#close():set mIsOpen to flase for rs:"
                                + String.valueOf(this));
            }
            mIsOpen = false;
        }

        if (mTrace.mLevel >= 5) {
            mTrace.writeTrace(
                    "UniJDBCResultSetImpl#close():leave" + String.valueOf(this));
        }
    }

    /**
     * Checks if the last column retrieved is SQL NULL or not.
     *
     * @return true if the last column value is NULL; false if no column has
     *         been read yet
     */
    public boolean wasNull() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        // Before any getter has run, this returns false instead of throwing.
        if (mLastColumn == null) {
            return false;
        }
        return mLastColumn.isNull();
    }

    /**
     * Gets the value of a column in the current row as a Java string in the
     * JVM-internal Unicode encoding form.
     * <p>
     * Prescribed by JDBC 3.0.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public String getString(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        // The trace at level 2 logs the full column value.
        String ret = mLastColumn.toString();
        if (mTrace.mLevel >= 2) {
            mTrace.writeTrace(
                    "getString(" + columnIndex + ") returns '" + ret + "'");
        }
        return ret;
    }

    /**
     * Gets the value of a column in the current row as a boolean value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public boolean getBoolean(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        // How a value maps to true or false is decided by the column object.
        return mLastColumn.toBoolean();
    }

    /**
     * Gets the value of a column in the current row as a byte value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public byte getByte(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        // Range handling for the narrowing conversion is left to the column object.
        return mLastColumn.toByte();
    }

    /**
     * Gets the value of a column in the current row as a short value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public short getShort(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toShort();
    }

    /**
     * Gets the value of a column in the current row as a int value.
     * <p>
     * Prescribed by JDBC 3.0.
     *
     * @throws SQLException
     *             if the result set is closed
     *
     */
    public int getInt(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toInt();
    }

    /**
     * Gets the value of a column in the current row as a long value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public long getLong(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toLong();
    }

    /**
     * Gets the value of a column in the current row as a float value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public float getFloat(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toFloat();
    }

    /**
     * Gets the value of a column in the current row as a double value.
     *
     * @throws SQLException
     *             if the result set is closed
     */

    public double getDouble(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toDouble();
    }

    /**
     * Gets the value of a column in the current row as a
     * java.math.BigDecimal object
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public BigDecimal getBigDecimal(int columnIndex, int scale)
            throws SQLException {
        getColumnValue(columnIndex);
        // The scale is passed unchanged to the column object, which decides any rounding.
        return mLastColumn.toDecimal(scale);
    }

    /**
     * Gets the value of a column in the current row as a byte array value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public byte[] getBytes(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toBytes();
    }

    /*
     * Date retrieving methods
     */
    /**
     * Gets the value of a column in the current row as a java.sql.Date object
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.sql.Date getDate(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toDate();
    }

    /*
     * Time retrieving methods
     */
    /**
     * Gets the value of a column in the current row as a java.sql.Time object
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public Time getTime(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toTime();
    }

    /*
     * Timestamp retrieving methods
     */
    /**
     * Gets the value of a column in the current row as a java.sql.Timestamp
     * object
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toTimestamp();
    }

    /*
     * A column value can be retrieved as a stream of ASCII characters and then
     * read in chunks from the stream.
     */
    /**
     * Gets the value of a column in the current row as a stream of ascii
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.io.InputStream getAsciiStream(int columnIndex)
            throws SQLException {
        getColumnValue(columnIndex);
        // The stream is built by the column object from the value just fetched, and it reflects
        // only that value.
        return mLastColumn.toAsciiStream();
    }

    /*
     * A column value can be retrieved as a stream of Unicode characters and
     * then read in chunks from the stream
     */
    /**
     * Gets the value of a column in the current row as a stream of Unicode
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.io.InputStream getUnicodeStream(int columnIndex)
            throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toUnicodeStream();
    }

    /*
     * A column value can be retrieved as a stream of uninterpreted bytes and
     * then read in chunks from the stream
     */
    /**
     * Gets the value of a column in the current row as a java binary stream
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.io.InputStream getBinaryStream(int columnIndex)
            throws SQLException {
        getColumnValue(columnIndex);
        return mLastColumn.toBinaryStream();
    }

    /**
     * Gets the owner statement of this ResultSet.
     */
    public Statement getStatement() throws SQLException {
        // This is null for a result set built from a connection alone.
        return mStatement;
    }

    /**
     * Gets the value of a column in the current row as a Java string in the
     * JVM-internal Unicode encoding form.
     * <p>
     * Prescribed by JDBC 3.0.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public String getString(String columnName) throws SQLException {
        getColumnValue(columnName);
        // The trace at level 2 logs the full column value together with the column name.
        String ret = mLastColumn.toString();
        if (mTrace.mLevel >= 2) {
            mTrace.writeTrace(
                    "getString('" + columnName + "') returns '" + ret + "'");
        }
        return ret;
    }

    /**
     * Gets the value of a column in the current row as a boolean value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public boolean getBoolean(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toBoolean();
    }

    /**
     * Gets the value of a column in the current row as a byte value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public byte getByte(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toByte();
    }

    /**
     * Gets the value of a column in the current row as a short value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public short getShort(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toShort();
    }

    /**
     * Gets the value of a column in the current row as a int value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public int getInt(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toInt();
    }

    /**
     * Gets the value of a column in the current row as a long value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public long getLong(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toLong();
    }

    /**
     * Gets the value of a column in the current row as a float value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public float getFloat(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toFloat();
    }

    /**
     * Gets the value of a column in the current row as a double value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public double getDouble(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toDouble();
    }

    /**
     * Gets the value of a column in the current row as a java.math.BigDecimal
     * object
     *
     * @throws SQLException
     *             if the result set is closed
     */

    public BigDecimal getBigDecimal(String columnName, int scale)
            throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toDecimal(scale);
    }

    /**
     * Gets the value of a column in the current row as a byte array value.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public byte[] getBytes(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toBytes();
    }

    /*
     * Date retrieving methods
     */

    /**
     * Gets the value of a column in the current row as a java.sql.Date object
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.sql.Date getDate(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toDate();
    }

    /*
     * Time retrieving methods
     */

    /**
     * Gets the value of a column in the current row as a java.sql.Time object
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public Time getTime(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toTime();
    }

    /*
     * Timestamp retrieving methods
     */

    /**
     * Gets the value of a column in the current row as a java.sql.Timestamp
     * object
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public Timestamp getTimestamp(String columnName) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toTimestamp();
    }

    /*
     * A column value can be retrieved as a stream of ASCII characters and then
     * read in chunks from the stream.
     */

    /**
     * Gets the value of a column in the current row as a stream of ascii
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.io.InputStream getAsciiStream(String columnName)
            throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toAsciiStream();
    }

    /*
     * A column value can be retrieved as a stream of Unicode characters and
     * then read in chunks from the stream
     */

    /**
     * Gets the value of a column in the current row as a stream of Unicode
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.io.InputStream getUnicodeStream(String columnName)
            throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toUnicodeStream();
    }

    /*
     * A column value can be retrieved as a stream of uninterpreted bytes and
     * then read in chunks from the stream
     */

    /**
     * Gets the value of a column in the current row as a java binary stream
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.io.InputStream getBinaryStream(String columnName)
            throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toBinaryStream();
    }

    /*
     * Get the first warning reported by calls on this ResultSet.
     *
     * Pending protocol warnings are moved onto this result set's warning
     * chain, and the protocol's warnings are cleared.
     *
     * @return The warnings for this result set. null if there are none.
     *
     * @exception SQLException if the result set is closed
     */
    public SQLWarning getWarnings() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        // mProtocol is null for a result set built from a connection alone. Then only warnings
        // already added to this result set are returned.
        if (mProtocol != null) {
            SQLWarning protWarn = mProtocol.getWarnings();
            if (protWarn != null) {
                // The new warnings are appended before the protocol is cleared. Reversing the
                // order would drop them. They go at the tail, so older warnings stay first in the
                // chain.
                addWarning(protWarn);
                mProtocol.clearWarnings();
            }
        }
        return mResultWarnings;
    }

    /**
     * Clears all warnings reported for this <code>ResultSet</code> object.
     * After a call to this method, the method <code>getWarnings</code> will
     * return null until a new warning is reported for this ResultSet object.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public void clearWarnings() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        // Only this result set's chain is dropped. Protocol warnings not yet moved over will still
        // show up on the next getWarnings() call.
        mResultWarnings = null;
    }

    /*
     * Internal routine to add a warning to the warning chain.
     */
    private void addWarning(SQLWarning warn) {
        if (mResultWarnings == null) {
            mResultWarnings = warn;
        } else {
            SQLWarning prev = mResultWarnings;
            // The chain is walked to its tail on every add, so the cost grows with the number of
            // warnings already held.
            while (prev.getNextWarning() != null) {
                prev = prev.getNextWarning();
            }
            prev.setNextWarning(warn);
        }
    }

    /**
     * Gets the current cursor name.
     *
     * @return Always null; cursor names are unsupported.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public String getCursorName() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        // Cursor names are not supported. The open check still runs so that a closed result set
        // fails the same way as the other accessors.
        return null;
    }

    /**
     * Gets the number and types of the columns of this result set, as
     * reported by the protocol.
     *
     * @throws SQLException
     *             if the result set is closed
     */
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        // Column count and types come from the protocol and are not kept in this object. Unlike
        // the getters, this needs no current row.
        return mProtocol.getResultSetMetaData();
    }

    /**
     * Gets the value of a column in the current row as a Java object
     *
     * <p>
     * This method will return the value of the given column as a Java object.
     * The type of the Java object will be the default Java Object type
     * corresponding to the column's SQL type.
     * </p>
     *
     * @param columnIndex
     *            the first column is 1, the second is 2...
     *
     * @return Object holding the column value.
     *
     * @exception SQLException
     *                if a database access error occurs
     */
    public Object getObject(int columnIndex) throws SQLException {
        getColumnValue(columnIndex);
        // The Java type returned is whatever the column object maps its SQL type to.
        return mLastColumn.toObject();
    }

    /*
     * Mapping function to map column name => column id
     */
    /**
     * Given a SQL column name, map it back to the column id that needs to be
     * used in calling the other member functions.
     *
     * @param columnName
     *            the SQL name of the column.
     *
     * @return The column id of the column.
     *
     * @exception SQLException
     *                if a database access error occurs
     */
    public int findColumn(String columnName) throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        // Unlike the name-based getters, this does not check mHasNextRow. It can map a name before
        // the first next() call or after the last row.
        return mProtocol.getColumnIndex(columnName);
    }

    /**
     * Gets the value of a column in the current row as a Java object
     *
     * <p>
     * This method will return the value of the given column as a Java object.
     * The type of the Java object will be the default Java Object type
     * corresponding to the column's SQL type.
     * </p>
     *
     * @param columnName
     *            the SQLname of the column.
     *
     * @return Object holding the column value.
     *
     * @exception SQLException
     *                if a database access error occurs
     */
    public Object getObject(String columnName) throws SQLException {
        getColumnValue(columnName);
        // The Java type returned is whatever the column object maps its SQL type to.
        return mLastColumn.toObject();
    }

    /* advanced get routines */
    /**
     * Not supported.
     *
     * @param columnIndex
     *            The first column is columnIndex 1,etc.
     * @throws SQLException
     *             always
     */
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        // Reader access is not supported. Use getString() or one of the stream getters instead.
        notSupport();
        return null;
    }

    /**
     * Not supported.
     *
     * @param columnName
     *            The SQLname of the column needed to fetch.
     * @throws SQLException
     *             always
     */
    public Reader getCharacterStream(String columnName) throws SQLException {
        notSupport();
        return null;
    }

    /**
     * Gets the value of a column in the current row as a
     * java.math.BigDecimal object, with full precision.
     *
     * @param columnIndex
     *            The first column is columnIndex 1, etc.
     * @return A java.math.BigDecimal object holds the column value.
     */
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        this.getColumnValue(columnIndex);
        // No scale is passed, so the column object keeps its full precision.
        return mLastColumn.toDecimal();
    }

    /**
     * Gets the value of a column in the current row as a
     * java.math.BigDecimal object, with full precision.
     *
     * @param columnName
     *            The SQLname of the column needed to fetch.
     * @return A java.math.BigDecimal object holds the column value.
     */
    public BigDecimal getBigDecimal(String columnName) throws SQLException {
        this.getColumnValue(columnName);
        return mLastColumn.toDecimal();
    }

    /*
     * Scrollable ResultSet methods: not supported, this result set is
     * forward-only. Each throws a not-supported SQLException.
     */
    public boolean isBeforeFirst() throws SQLException {
        // Position queries need scrolling, so they throw the same not-supported error.
        notSupport();
        return false;
    }

    public boolean isAfterLast() throws SQLException {
        notSupport();
        return false;
    }

    public boolean isFirst() throws SQLException {
        notSupport();
        return false;
    }

    public boolean isLast() throws SQLException {
        notSupport();
        return false;
    }

    public void beforeFirst() throws SQLException {
        notSupport();
    }

    public void afterLast() throws SQLException {
        notSupport();
    }

    public boolean first() throws SQLException {
        notSupport();
        return false;
    }

    public boolean last() throws SQLException {
        notSupport();
        return false;
    }

    public int getRow() throws SQLException {
        notSupport();
        return 0;
    }

    /**
     * Absolute and relative moves would break the forward-only row count that maxRows relies on.
     */
    public boolean absolute(int row) throws SQLException {
        notSupport();
        return false;
    }

    public boolean relative(int rows) throws SQLException {
        notSupport();
        return false;
    }

    public boolean previous() throws SQLException {
        notSupport();
        return false;
    }

    /**
     * Give a hint as to the direction in which the rows in this result set will
     * be processed.
     *
     * @param direction
     *            the initial direction for processing rows
     *
     * @throws SQLException
     *             Feched row direction can be only fetch-forward.
     */
    public void setFetchDirection(int direction) throws SQLException {
        // FETCH_FORWARD is accepted without any effect, and this method skips the closed check.
        // Any other direction throws the not-supported error.
        if (direction != ResultSet.FETCH_FORWARD) {
            notSupport();
        }
    }

    /**
     * Gets the result set fetch direction.
     *
     * @return Always FETCH_FORWARD.
     *
     * @exception SQLException
     *                If the result set is closed.
     */
    public int getFetchDirection() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        // Only forward fetching exists, so the value is fixed. It can still throw when the result
        // set is closed.
        return ResultSet.FETCH_FORWARD;
    }

    /**
     * Gives the JDBC driver a hint as to the number of rows that should be
     * fetched. The hint is ignored.
     *
     * @param rows
     *            The number of rows to fetch
     *
     * @exception SQLException
     *                If the result set is closed.
     */
    public void setFetchSize(int rows) throws SQLException {
        // The hint is ignored. The only effect is the closed check.
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
    }

    /**
     * Gets the number of rows that should be fetched.
     *
     * @return Always 0.
     *
     * @exception SQLException
     *                If the result set is closed.
     */
    public int getFetchSize() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        // Zero is the JDBC value for "no hint", which matches the ignored setFetchSize().
        return 0;
    }

    /**
     * Returns the type of this result set.
     *
     * @return the result set type (always TYPE_FORWARD_ONLY)
     *
     * @exception SQLException
     *                If the result set stream is closed.
     * @see java.sql.ResultSet
     */
    public int getType() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        return ResultSet.TYPE_FORWARD_ONLY;
    }

    /**
     * Returns the concurrency of this result set.
     *
     * @return the concurrency type (always CONCUR_READ_ONLY)
     *
     * @exception SQLException
     *                If the result set stream is closed.
     */
    public int getConcurrency() throws SQLException {
        if (!mIsOpen) {
            throw mMsgFactory
                    .createException(951053);
        }
        return ResultSet.CONCUR_READ_ONLY;
    }

    /*
     * Row updating methods: not supported, this result set is read-only. Each
     * throws a not-supported SQLException.
     */
    public boolean rowUpdated() throws SQLException {
        // Row change detection is not supported on this read-only result set.
        notSupport();
        return false;
    }

    public boolean rowInserted() throws SQLException {
        notSupport();
        return false;
    }

    public boolean rowDeleted() throws SQLException {
        notSupport();
        return false;
    }

    public void updateNull(int columnIndex) throws SQLException {
        notSupport();
    }

    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        notSupport();
    }

    public void updateByte(int columnIndex, byte x) throws SQLException {
        notSupport();
    }

    public void updateShort(int columnIndex, short x) throws SQLException {
        notSupport();
    }

    public void updateInt(int columnIndex, int x) throws SQLException {
        notSupport();
    }

    public void updateLong(int columnIndex, long x) throws SQLException {
        notSupport();
    }

    public void updateFloat(int columnIndex, float x) throws SQLException {
        notSupport();
    }

    public void updateDouble(int columnIndex, double x) throws SQLException {
        notSupport();
    }

    public void updateBigDecimal(int columnIndex, BigDecimal x)
            throws SQLException {
        notSupport();
    }

    public void updateString(int columnIndex, String x) throws SQLException {
        notSupport();
    }

    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        notSupport();
    }

    public void updateDate(int columnIndex, Date x) throws SQLException {
        notSupport();
    }

    public void updateTime(int columnIndex, Time x) throws SQLException {
        notSupport();
    }

    public void updateTimestamp(int columnIndex, Timestamp x)
            throws SQLException {
        notSupport();
    }

    public void updateAsciiStream(int columnIndex, InputStream x, int length)
            throws SQLException {
        notSupport();
    }

    public void updateBinaryStream(int columnIndex, InputStream x, int length)
            throws SQLException {
        notSupport();
    }

    public void updateCharacterStream(int columnIndex, Reader x, int length)
            throws SQLException {
        notSupport();
    }

    public void updateObject(int columnIndex, Object x, int scale)
            throws SQLException {
        notSupport();
    }

    public void updateObject(int columnIndex, Object x) throws SQLException {
        notSupport();
    }

    public void updateNull(String columnName) throws SQLException {
        notSupport();
    }

    public void updateBoolean(String columnName, boolean x)
            throws SQLException {
        notSupport();
    }

    public void updateByte(String columnName, byte x) throws SQLException {
        notSupport();
    }

    public void updateShort(String columnName, short x) throws SQLException {
        notSupport();
    }

    public void updateInt(String columnName, int x) throws SQLException {
        notSupport();
    }

    public void updateLong(String columnName, long x) throws SQLException {
        notSupport();
    }

    public void updateFloat(String columnName, float x) throws SQLException {
        notSupport();
    }

    public void updateDouble(String columnName, double x)
            throws SQLException {
        notSupport();
    }

    public void updateBigDecimal(String columnName, BigDecimal x)
            throws SQLException {
        notSupport();
    }

    public void updateString(String columnName, String x)
            throws SQLException {
        notSupport();
    }

    public void updateBytes(String columnName, byte[] x)
            throws SQLException {
        notSupport();
    }

    public void updateDate(String columnName, Date x)
            throws SQLException {
        notSupport();
    }

    public void updateTime(String columnName, Time x)
            throws SQLException {
        notSupport();
    }

    public void updateTimestamp(String columnName, Timestamp x)
            throws SQLException {
        notSupport();
    }

    public void updateAsciiStream(String columnName, InputStream x,
            int length) throws SQLException {
        notSupport();
    }

    public void updateBinaryStream(String columnName, InputStream x,
            int length) throws SQLException {
        notSupport();
    }

    public void updateCharacterStream(String columnName, Reader x, int length)
            throws SQLException {
        notSupport();
    }

    public void updateObject(String columnName, Object x, int scale)
            throws SQLException {
        notSupport();
    }

    public void updateObject(String columnName, Object x)
            throws SQLException {
        notSupport();
    }

    /**
     * Insert, update and delete operations all throw, because this result set is read-only.
     */
    public void insertRow() throws SQLException {
        notSupport();
    }

    public void updateRow() throws SQLException {
        notSupport();
    }

    public void deleteRow() throws SQLException {
        notSupport();
    }

    public void refreshRow() throws SQLException {
        notSupport();
    }

    public void cancelRowUpdates() throws SQLException {
        notSupport();
    }

    public void moveToInsertRow() throws SQLException {
        notSupport();
    }

    public void moveToCurrentRow() throws SQLException {
        notSupport();
    }

    /*
     * Type-mapped, REF, BLOB, CLOB and ARRAY accessors: not supported. Each
     * throws a not-supported SQLException.
     */
    public Object getObject(int columnIndex, Map map) throws SQLException {
        // A custom type map is not supported, even when it is empty.
        notSupport();
        return null;
    }

    public Ref getRef(int i) throws SQLException {
        notSupport();
        return null;
    }

    public Blob getBlob(int i) throws SQLException {
        notSupport();
        return null;
    }

    public Clob getClob(int i) throws SQLException {
        notSupport();
        return null;
    }

    public Array getArray(int i) throws SQLException {
        notSupport();
        return null;
    }

    public Object getObject(String columnName, Map map)
            throws SQLException {
        notSupport();
        return null;
    }

    public Ref getRef(String colname) throws SQLException {
        notSupport();
        return null;
    }

    public Blob getBlob(String colname) throws SQLException {
        notSupport();
        return null;
    }

    public Clob getClob(String colname) throws SQLException {
        notSupport();
        return null;
    }

    public Array getArray(String colname) throws SQLException {
        notSupport();
        return null;
    }

    /**
     * Gets the value of a column in the current row as a java.sql.Date object
     *
     * @param columnIndex
     *            First column is the '1'
     * @param cal
     *            The calendar to be used in construction the java.sql.Date
     *            object
     *
     * @return A java.sql.Date object of the column value
     */
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        getColumnValue(columnIndex);
        // The calendar is passed through to the column object, which builds the Date from it.
        return mLastColumn.toDate(cal);
    }

    /**
     * Gets the value of a column in the current row as a java.sql.Date object
     *
     * @param columnName
     *            Column name
     * @param cal
     *            The calendar to be used in construction the java.sql.Date
     *            object
     *
     * @return A java.sql.Date object of the column value
     */
    public Date getDate(String columnName, Calendar cal) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toDate(cal);
    }

    /**
     * Gets the value of a column in the current row as a java.sql.Time object
     *
     * @param columnIndex
     *            First column is the '1'
     * @param cal
     *            The calendar to be used in construction the java.sql.Time
     *            object
     *
     * @return A java.sql.Time object of the column value
     */
    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        getColumnValue(columnIndex);
        // The calendar is passed through to the column object, which builds the Time from it.
        return mLastColumn.toTime(cal);
    }

    /**
     * Gets the value of a column in the current row as a java.sql.Time object
     *
     * @param columnName
     *            Column name
     * @param cal
     *            The calendar to be used in construction the java.sql.Time
     *            object
     *
     * @return java.sql.Time object of the column value
     */
    public Time getTime(String columnName, Calendar cal) throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toTime(cal);
    }

    /**
     * Gets the value of a column in the current row as a java.sql.Timestamp
     * object
     *
     * @param columnIndex
     *            First column is the '1'
     * @param cal
     *            The calendar to be used in construction the java.sql.Timestamp
     *            object
     *
     * @return A java.sql.Timestamp object of the column value
     */
    public Timestamp getTimestamp(int columnIndex, Calendar cal)
            throws SQLException {
        getColumnValue(columnIndex);
        // The calendar is passed through to the column object, which builds the Timestamp from it.
        return mLastColumn.toTimestamp(cal);
    }

    /**
     * Gets the value of a column in the current row as a java.sql.Timestamp
     * object
     *
     * @param columnName
     *            Column name
     * @param cal
     *            The calendar to be used in construction the java.sql.Timestamp
     *            object
     *
     * @return A java.sql.Timestamp object of the column value
     */
    public Timestamp getTimestamp(String columnName, Calendar cal)
            throws SQLException {
        getColumnValue(columnName);
        return mLastColumn.toTimestamp(cal);
    }

	// JDBC 3.0 and 4.x methods
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { notSupport(); return null; }
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { notSupport(); return null; }
	public URL getURL(String columnLabel) throws SQLException { notSupport(); return null; }
	public URL getURL(int columnIndex) throws SQLException { notSupport(); return null; }
	public boolean isClosed() throws SQLException { return !mIsOpen; }
	public int getHoldability() throws SQLException { notSupport(); return 0; }
	public RowId getRowId(int columnIndex) throws SQLException { notSupport(); return null; }
	public RowId getRowId(String columnLabel) throws SQLException { notSupport(); return null; }
	public NClob getNClob(String columnLabel) throws SQLException { notSupport(); return null; }
	public NClob getNClob(int columnIndex) throws SQLException { notSupport(); return null; }
	public SQLXML getSQLXML(String columnLabel) throws SQLException { notSupport(); return null; }
	public SQLXML getSQLXML(int columnIndex) throws SQLException { notSupport(); return null; }
	public String getNString(String columnLabel) throws SQLException { return getString(columnLabel); }
	public String getNString(int columnIndex) throws SQLException { return getString(columnIndex); }
	public Reader getNCharacterStream(int columnIndex) throws SQLException { return getCharacterStream(columnIndex); }
	public Reader getNCharacterStream(String columnLabel) throws SQLException { return getCharacterStream(columnLabel); }
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { notSupport(); }
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { updateAsciiStream(columnLabel, x, (int) length); }
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { updateAsciiStream(columnIndex, x, (int) length); }
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { notSupport(); }
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { notSupport(); }
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { notSupport(); }
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { updateBinaryStream(columnLabel, x, (int) length); }
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { updateBinaryStream(columnIndex, x, (int) length); }
	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException { notSupport(); }
	public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException { notSupport(); }
	public void updateCharacterStream(int columnIndex, Reader reader, long length) throws SQLException { updateCharacterStream(columnIndex, reader, (int) length); }
	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException { updateCharacterStream(columnLabel, reader, (int) length); }
	public void updateRef(String columnLabel, Ref x) throws SQLException { notSupport(); }
	public void updateRef(int columnIndex, Ref x) throws SQLException { notSupport(); }
	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { notSupport(); }
	public void updateBlob(String columnLabel, InputStream x) throws SQLException { notSupport(); }
	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { notSupport(); }
	public void updateBlob(int columnIndex, InputStream x) throws SQLException { notSupport(); }
	public void updateBlob(String columnLabel, Blob x) throws SQLException { notSupport(); }
	public void updateBlob(int columnIndex, Blob x) throws SQLException { notSupport(); }
	public void updateClob(int columnIndex, Reader reader) throws SQLException { notSupport(); }
	public void updateClob(String columnLabel, Reader reader) throws SQLException { notSupport(); }
	public void updateClob(String columnLabel, Clob x) throws SQLException { notSupport(); }
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException { notSupport(); }
	public void updateClob(int columnIndex, Clob x) throws SQLException { notSupport(); }
	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException { notSupport(); }
	public void updateArray(String columnLabel, Array x) throws SQLException { notSupport(); }
	public void updateArray(int columnIndex, Array x) throws SQLException { notSupport(); }
	public void updateRowId(int columnIndex, RowId x) throws SQLException { notSupport(); }
	public void updateRowId(String columnLabel, RowId x) throws SQLException { notSupport(); }
	public void updateNString(int columnIndex, String x) throws SQLException { updateString(columnIndex, x); }
	public void updateNString(String columnLabel, String x) throws SQLException { updateString(columnLabel, x); }
	public void updateNClob(String columnLabel, NClob x) throws SQLException { notSupport(); }
	public void updateNClob(int columnIndex, Reader reader) throws SQLException { notSupport(); }
	public void updateNClob(String columnLabel, Reader reader) throws SQLException { notSupport(); }
	public void updateNClob(int columnIndex, NClob x) throws SQLException { notSupport(); }
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException { notSupport(); }
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException { notSupport(); }
	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { notSupport(); }
	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { notSupport(); }
	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException { updateCharacterStream(columnLabel, reader, (int) length); }
	public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException { notSupport(); }
	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException { notSupport(); }
	public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException { updateCharacterStream(columnIndex, reader, (int) length); }
	public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); notSupport(); return null; }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
