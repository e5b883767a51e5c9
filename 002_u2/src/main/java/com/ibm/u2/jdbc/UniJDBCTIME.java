/*
 * Holds one SQL TIME column value as a java.sql.Time and converts it between the wire form,
 * display text and Java objects. fromDatabase decodes a count of seconds since midnight into a
 * Time. toDatabase sends back the hh:mm:ss text, or seconds again when the connection reports
 * isUniverse(). The from* setters fill the value directly. Each setter calls unnullify, while a
 * null or unparseable database value calls nullify and clears mValue, so isNull and mValue change
 * together.
 */
package com.ibm.u2.jdbc;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;

public class UniJDBCTIME extends UniJDBCObject
{
    /**
     * Set to null whenever fromDatabase sees a null or unparseable database value.
     */
    private Time mValue;

    public UniJDBCTIME(UniJDBCConnection conn)
    {
        super();

        initialize(conn, UniJDBCTokens.SQL_TIME);

        mValue = null;
    }

    public void fromDatabase(byte[] dbValue)
    {
        // The database value is the number of seconds since midnight.
        if (!mConnection.isNullValue(dbValue)) {
            String s = mConnection.decodeBytes(dbValue);
            if (s != null) {
                try {
                    // Example: 45296 gives hour 45296/3600 = 12, remainder 2096, minute 2096/60 =
                    // 34, second 2096%60 = 56, so "12:34:56"; a non-numeric string lands in the
                    // catch below and the value becomes null.
                    int time = Integer.parseInt(s);
                    int hour = time / 3600;
                    int minute = (time % 3600) / 60;
                    int second = (time % 3600) % 60;

                    String ts = timeToString(hour, minute, second);
                    mValue = Time.valueOf(ts);
                    unnullify();
                    return;
                }
                catch (NumberFormatException nfe) 
                { /* fall through */ }
            }
        }
        nullify();
        mValue = null;
    }

    public byte[] toDatabase()
    {
        if (isNull()) {
            return mConnection.getNullDatabaseValue();
        }

        String ts = toString();
        // Only connections where isUniverse() is true get seconds since midnight; all others
        // receive the hh:mm:ss text itself.
        if (!mConnection.isUniverse()) {
            return mConnection.encodeString(ts);
        }

        // Now that we have a display value, turn it back into
        // seconds since midnight
        int hour = Integer.parseInt(ts.substring(0,2));
        // Relies on Time.toString producing fixed hh:mm:ss positions, so 12:34:56 gives 12*3600 +
        // 34*60 + 56 = 45296.
        int minute = Integer.parseInt(ts.substring(3,5));
        int second = Integer.parseInt(ts.substring(6,8));
        int tm = (hour * 3600) + (minute * 60) + second;
        String dbStr = (new Integer(tm)).toString();
        return mConnection.encodeString(dbStr);
    }

    public String toString()
    {
        if (isNull()) {
            return mConnection.getNullDisplay();
        }

        return (mValue.toString());
    }

    /**
     * Zero-pads each part below 10 to two digits, e.g. 7, 5, 9 gives "07:05:09".
     */
    private String timeToString(int hour, int minute, int second)
    {
        StringBuffer sb = new StringBuffer(16);

        if (hour < 10) {
            sb.append("0").append(hour);
        }
        else {
            sb.append(hour);
        }
        sb.append(":");
        if (minute < 10) {
            sb.append("0").append(minute);
        }
        else {
            sb.append(minute);
        }
        sb.append(":");
        if (second < 10) {
            sb.append("0").append(second);
        }
        else {
            sb.append(second);
        }

        return (sb.toString());  
    }

    public Date toDate()
    {
        if (mValue == null) {
            return null;
        }
        // Wraps the same millisecond count in a java.sql.Date; null when no time is held.
        return (new Date(mValue.getTime()));
    }

    public Time toTime()
    {
        // Returns the held Time object itself, or null when no value is set.
        return (mValue);
    }

    public Object toObject()
    {
        return (toTime());
    }

    public void fromString(String s)
    {
        mValue = Time.valueOf(s);
        unnullify();
    }

    public void fromLong(long l)
        throws SQLException
    {
        // Takes milliseconds since the epoch, as the java.sql.Time constructor does.
        mValue = new Time(l);
        unnullify();
    }

    public void fromLong(Long l)
        throws SQLException
    {
        mValue = new Time (l.longValue());
        unnullify();
    }

    public void fromTime(Time time)
        throws SQLException
    {
        // Stores a clone, so later changes to the caller's Time do not alter this value.
        mValue = (Time) time.clone();
        unnullify();
    }

    public void fromTime(Time time, Calendar c)
        throws SQLException
    {
        // Stores a clone exactly as the one-argument form does.
        mValue = (Time) time.clone();
        unnullify();  
    }

}
