/*
 * Keeps every row of a result set in client memory. The producer calls createRow once per row and
 * fills the returned array of column values. next then walks the stored rows in creation order.
 * getColumnValue puts the chosen column of the current row into the inherited mLastColumn field,
 * and column names resolve to indexes through the metadata.
 */
package com.ibm.u2.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * An UniJDBCClientResultSet is a ResultSetImpl which stores all rows in client
 * memory.
 */
public class UniJDBCClientResultSet extends UniJDBCResultSetImpl {

    private UniJDBCResultSetMetaData mRsMetaData;

    /**
     * Row arrays in creation order, each with mColumnCount entries.
     */
    private Vector mRows;

    private int mColumnCount;

    /**
     * Zero-based cursor into mRows. It is -1 before the first row and stays on the last index once
     * next has returned false.
     */
    private int mCurrentIndex;

    private UniJDBCObject[] mCurrentRow;

    public UniJDBCClientResultSet(UniJDBCConnection connection,
            UniJDBCResultSetMetaData rsMetaData) throws SQLException {
        super(connection);

        mRsMetaData = rsMetaData;
        mRows = new Vector();
        mColumnCount = mRsMetaData.getColumnCount();
        mCurrentIndex = -1;
        mCurrentRow = null;

    }

    /**
     * Creates a new empty row at the end of row vector.
     *
     * @return the row created
     */
    public UniJDBCObject[] createRow() {

        // Entries start as null. The array is stored by reference, so the caller's later writes to
        // it are what next and getColumnValue see.
        UniJDBCObject[] row = new UniJDBCObject[mColumnCount];
        mRows.addElement(row);
        return row;

    }

    /**
     * Rewinds to before the first row without discarding any stored rows.
     */
    public void reset() {
        super.reset();
        mCurrentRow = null;
        mCurrentIndex = -1;
    }

    public boolean next() throws SQLException {

        // At the end, next clears mCurrentRow so getColumnValue throws 951050, but it does not
        // advance the index. With two rows, the index goes -1, 0, 1 and then stays at 1.
        if (mCurrentIndex + 1 >= mRows.size()) {
            mCurrentRow = null;
            return false;
        }

        mCurrentIndex++;
        mCurrentRow = (UniJDBCObject[]) mRows.elementAt(mCurrentIndex);
        return true;

    }

    protected void getColumnValue(int columnIndex) throws SQLException {

        if (mCurrentRow == null)
            throw mMsgFactory.createException(951050);

        // Column indexes are one-based, so column 1 reads array slot 0 and mColumnCount reads the
        // last slot.
        if ((columnIndex < 1) || (columnIndex > mColumnCount))
            throw mMsgFactory.createException(951052);

        mLastColumn = mCurrentRow[columnIndex - 1];
    }

    protected void getColumnValue(String columnName) throws SQLException {
        // Whatever index the metadata returns goes through the same current-row and range checks
        // as a numeric index.
        int columnIndex = mRsMetaData.getColumnIndex(columnName);
        getColumnValue(columnIndex);
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        return mRsMetaData;
    }

}
