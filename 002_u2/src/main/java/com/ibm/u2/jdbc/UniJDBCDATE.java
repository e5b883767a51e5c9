package com.ibm.u2.jdbc;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;

/**

    The class is for representing the DATE JDBC types. It is saved
    as an long in the database as the difference from 31/12/67.

    If it is Universe, the value represents the
    number of days since December 31, 1967

    So, we need this class to represent the fields.
*/

public class UniJDBCDATE extends UniJDBCObject {

	private Date mValue;   // Null if not set
	
	/**
		Constructor.
	*/
	public UniJDBCDATE(UniJDBCConnection conn) {
		// fromDatabase: a null marker, text that does not decode or is not an integer, and a day
		// count outside the calendar range all become SQL null.
		this.initialize(conn, 9);
		mValue = null;
	}
	
	public void fromDatabase(byte[] dbValue) {
		if (! mConnection.isNullValue(dbValue)) {
			String s = mConnection.decodeBytes(dbValue);
			if (s != null) {
				try {
					int d = Integer.parseInt(s);
					mValue = convertFromInternal(d);
					unnullify();
					return;
				} catch (Exception ex) {}
			}
		}
		nullify();
		mValue = null;
	}

	public byte[] toDatabase() { 

		if (isNull()) {
			return mConnection.getNullDatabaseValue();
		}
		
		// For UniData the yyyy-mm-dd text is sent instead of a day count.
		if (! mConnection.isUniverse()) {
			return mConnection.encodeString(toString());
		}
		
		// Transform the Java date to the internal day count
		int days = convertToInternal(mValue);
		return mConnection.encodeString((new Long(days)).toString());
	}

	public Object toObject() {
		return toDate();
	}
	
	public String toString() {
		if (isNull()) {
			return mConnection.getNullDisplay();
		}

		return mValue.toString();
	}

	public Date toDate() {
		return mValue;
	}
	
	public Time toTime() {
		return new Time(mValue.getTime());
	}

	/**
		Sets the value from the string
		
		@param s The string to set
	*/
	public void fromString(String s) {
		mValue = Date.valueOf(s);
		// Date.valueOf throws IllegalArgumentException unless s has the form yyyy-[m]m-[d]d.
		unnullify();
	}

	/**
		From long
	*/
	public void fromLong(long l) throws SQLException{
		mValue = new Date(l);
		unnullify();
	}

	/**
		From Long
	*/
	public void fromLong(Long l) throws SQLException{
		mValue = new Date(l.longValue());
		unnullify();
	}

	/**
		From Date
	*/
	public void fromDate(Date date) throws SQLException{
		mValue = date;
		unnullify();
	}
	
	/**
		From Date
	*/
	public void fromDate(Date date, Calendar c) throws SQLException{
	}
	
	// Internal day count of December 31, 1967
	private static final int U_BASE_DATE = 718796;
	/**
	 * This is indexed by month number 1 to 12 and holds the days before that month in a non-leap
	 * year. Index 13 is 365 and index 0 is unused.
	 */
	private static final int[] dmsize1 = { 0, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365 };
	private static final int[] dmsize = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	
	
	// Converts the database day count to a Java date
	private Date convertFromInternal(int interdate) throws Exception{

		int year = 0;
		int mon = 0;
		int day = 0;

		// Day 0 maps to 1967-12-31 and day 1 to 1968-01-01. For example, DateToInternal(1968,1,1)
		// = 718797 = 1 + U_BASE_DATE.
		int i = interdate + U_BASE_DATE;
		int year_adj = i / 365;
		int year_adj1 = year_adj - 1;
		int k = year_adj1 / 100;
		// i/365 overestimates the year. Subtracting the leap days so far, divided by 365, brings
		// it close, and the j check below corrects an estimate that is one year too high.
		year = year_adj - ((year_adj1 >> 2) - k + (k >> 2)) / 365;

		int j = DateToInternal(year, 1, 1);
		if (j > i)
		{
			year--;
			j -= 365 + leapyear(year);
		}
		else
		{
			if (j + 365 + leapyear(year) < i)
			{
				throw new Exception("Bad internal date");
			}
		}
		int diff = i - j;
		if (leapyear(year) == 1) {
			for (mon = 2; mon < 14; mon++) {
				if (mon == 3){
					// In a leap year one day is taken off from March onward to absorb Feb 29. For
					// example, Mar 1 1968 has diff 60, which becomes 59, which gives month 3, day
					// 1.
					diff--;
				}
				if (diff < dmsize1[mon]) {
					mon--;
					day = diff - dmsize1[mon] + 1;
					break;
				}
			}
			if (mon == 2) {
				// Every February day in a leap year went through the decrement before matching, so
				// the day is restored. For example, Feb 29 1968 has diff 59, which gives day 28,
				// and then 29.
				day++;
			}
		} else {
			for (mon = 2; mon < 14; mon++) {
				if (diff < dmsize1[mon]) {
					mon--;
					day = diff - dmsize1[mon] + 1;
					break;
				}
			}
		}

		if (mon >= 14) {
			throw new Exception("Bad internal date.");
		}

		return Date.valueOf(toDateString(year, mon, day));
	}
	
	/**
	 * Construct the date string (yyyy-mm-dd) from year, month, day.
	 */
	private String toDateString(int year, int month, int day) {
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("-");
		
		if (month < 10) {
			sb.append("0").append(month);
		} else {
			sb.append(month);
		}
		
		sb.append("-");
		
		if (day < 10) {
			sb.append("0").append(day);
		} else {
			sb.append(day);
		}
		
		return sb.toString();
	}
	
	private int DateToInternal(int year, int month, int day) {

		int year1 = year - 1;
		int k = year1 / 100;
		// Worked example: DateToInternal(1967,12,31) = 717955 + 491 - 19 + 4 + 31 + 334 = 718796,
		// which is U_BASE_DATE.
		int internal_date = year * 365 + (year1 >> 2) - k + (k >> 2) + day;
		internal_date += dmsize1[month];
		if (leapyear(year) == 1 && month > 2) {
			internal_date++;
		}
		return internal_date;
	}
	
	/**
	 * Returns 1 if the year is a leap year, otherwise 0.
	 */
	private int leapyear(int year) {
		return ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) ? 1 : 0;
	}

	/**
	 * Converts a Java date to the database day count.
	 */
	private int convertToInternal(Date date) {

		String ds = date.toString();
		// This relies on Date.toString giving yyyy-mm-dd with a four-digit year.
		int year = Integer.parseInt(ds.substring(0, 4));
		int month = Integer.parseInt(ds.substring(5, 7));
		int day = Integer.parseInt(ds.substring(8, 10));

		int days = dmsize[month - 1];
		if (leapyear(year) == 1 && month == 2) {
			days++;
		}

		int n = DateToInternal(year, month, day);
		int elpdays = n - U_BASE_DATE;

		return elpdays;
	}
}
