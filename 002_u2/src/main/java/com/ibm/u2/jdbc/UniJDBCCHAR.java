package com.ibm.u2.jdbc;

/**
 * The UniJDBCCHAR object contains of database column type CHAR(n).
 */
public class UniJDBCCHAR extends UniJDBCBaseString {

    /**
     * Constructs a new UniJDBCCHAR object with null value.
     *
     * @param conn
     *            the connection associate with this object
     */
    public UniJDBCCHAR(UniJDBCConnection conn) {
        super(conn, 1);
    }

    /**
     * Constructs a new UniJDBCCHAR object with specified values.
     *
     * @param conn
     *            the connection associate with this object
     * @param value
     *            the value to to fill this object with
     */
    public UniJDBCCHAR(UniJDBCConnection conn, String value) {
        super(conn, 1, value);
    }

    /**
     * With a positive precision the text is cut to that many chars, for example precision 5 turns
     * "ABCDEFG" into "ABCDE". Shorter text is returned as is, without padding.
     */
    public String toString() {
        if (isNull()) {
            return mConnection.getNullDisplay();
        } else {
            if (mPrecision > 0) {
                int len = mValue.length();
                String ret;
                if (len > mPrecision) {
                    ret = mValue.substring(0, mPrecision);
                } else {
                    ret = mValue;
                }
                return ret;
            } else {
                return mValue;
            }
        }
    }

}
