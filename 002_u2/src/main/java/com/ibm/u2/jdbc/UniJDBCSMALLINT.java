package com.ibm.u2.jdbc;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC SMALLINT object implementation.
 */
public class UniJDBCSMALLINT extends UniJDBCObject
    {
    /**
     * Every path that nullifies also sets this to 0, so the numeric getters return 0 for a null
     * value.
     */
    private short mValue;

    /**
     * Constructor.
     * @param conn Associated connection object.
     */
    public UniJDBCSMALLINT(UniJDBCConnection conn)
	{
	initialize(conn, Types.SMALLINT);
	mValue = 0;
	}

    /**
     * Constructor.
     * @param conn Associated connection object.
     * @param value Initial value.
     */
    public UniJDBCSMALLINT(UniJDBCConnection conn, short value)
	{
	initialize(conn, Types.SMALLINT);
	mValue = value;
	// Only this constructor marks the new object non-null.
	unnullify();
	}

	/*----------------------------------------------------------------
	 *                       E F F I C I E N T   M E T H O D S
	 *----------------------------------------------------------------
	 */

    /**
     * Efficient fromDatabase override for integer.
     * @param dbValue Raw bytes read from the database.
     */
    public void fromDatabase(byte[] dbValue)
	{
	// A null marker, bytes that do not decode, or text that is not a short (such as "12.5" or
	// "40000") all end here as null with value 0. No exception is thrown.
	if(!mConnection.isNullValue(dbValue))
	    {
	    String s = mConnection.decodeBytes(dbValue);
	    if(s != null)
		{
		try
		    {
		    mValue = Short.parseShort(s);
		    unnullify();
		    return;
		    }
		catch(NumberFormatException nfe) {}
		}
	    }
	mValue = 0;
	nullify();
	}

    /**
     * Efficient toDatabase override for integer.
     */
    public byte[] toDatabase()
	{
	if(isNull())
	    {
	    return mConnection.getNullDatabaseValue();
	    }
	// A null value is written as the connection's null database value, not as "0".
	return mConnection.encodeString(new Short(mValue).toString());
	}

    /**
     * Value as a string.
     * @return String representation of value.
     */
    public String toString()
	{
	if(isNull())
	    {
	    return mConnection.getNullDisplay();
	    }
	return new Short(mValue).toString();
	}




	/*----------------------------------------------------------------
	 *                       T O   A S    M E T H O D S
	 *----------------------------------------------------------------
	 */

    /**
     * The value as an integer.
     * @return Value of object as integer.
     */
    public int toInt() throws SQLException
	{
	// The null state is not checked here. A null object yields 0, and toBoolean yields false.
	return (int)mValue;
	}

    /**
     * The value as a boolean.
     * @return Value of object as boolean.
     */
    public boolean toBoolean() throws SQLException
	{
	return (int)mValue != 0;
	}

    /**
     * The value as a floating point number.
     * @return Value of object as floating point.
     */
    public float toFloat() throws SQLException
	{
	return (float)mValue;
	}

    /**
     * The value as a short integer.
     * @return Value of object as short integer.
     */
    public short toShort() throws SQLException
	{
	return mValue;
	}

    /**
     * The value as a long integer.
     * @return Value of object as long integer.
     */
    public long toLong() throws SQLException
	{
	return (long)mValue;
	}

    /**
     * The value as a double-precision floating point number.
     * @return Value of object as double-precision floating point number.
     */
    public double toDouble() throws SQLException
	{
	return (double)mValue;
	}

    /**
     * The value as a BigDecimal.
     * @return Value of object as BigDecimal.
     */
    public BigDecimal toDecimal()
	{
	if(isNull()) return null;
	// A double holds every short exactly, so no precision is lost.
	BigDecimal d = new BigDecimal((double)mValue);
	return d;
	}

    /**
     * The value as a BigDecimal.
     * @param scale Max scale for BigDecimal.
     * @return Value as BigDecimal.
     */
    public BigDecimal toDecimal(int scale)
	{
	if(isNull()) return null;
	BigDecimal d = new BigDecimal((double)mValue);
	// For a whole number, a positive scale only adds zeros (5 with scale 2 gives 5.00). A negative
	// scale rounds: 15 with scale -1 gives 2E+1.
	d = d.setScale(scale, BigDecimal.ROUND_HALF_UP);
	return d;
	}

    /**
     * The value as an Object.
     * @return Value as an Object class object.
     */
    public Object toObject()
	{
	if(isNull()) return null;
	// Returned as an Integer, not a Short.
	return new Integer((int)mValue);
	}

	/*----------------------------------------------------------------
	 *                       F R O M   A S    M E T H O D S
	 *----------------------------------------------------------------
	 */

    /**
     * Takes the value from an integer.
     * @param value See description.
     */
    public void fromInt(int value) throws SQLException
	{
	// The cast keeps only the low 16 bits. For example, 40000 becomes 40000 - 65536 = -25536.
	mValue = (short)value;
	unnullify();
	}

    /**
     * Takes the value from an Integer.
     * @param value See description.
     */
    public void fromInt(Integer value) throws SQLException
	{
	if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = (short) value.intValue();
			unnullify();
		}
	}

    /**
     * Takes the value from a String.
     * @param text See description.
     */
    public void fromString(String text) throws SQLException
	{
	if(text == null)
	    {
	    mValue = 0;
	    nullify();
	    }
	else
	    {
	    try
		{
		// parseShort rejects text outside -32768..32767 and any fraction. On failure the previous
		// value and null state are kept, and 951025 is thrown.
		mValue = Short.parseShort(text);
		}
	    catch (NumberFormatException nfe)
		{
		throw mMsgFactory.createException(951025);
		}
	    unnullify();
	    }
	}

    /**
     * Takes the value from a BigDecimal.
     * @param value See description.
     */
    public void fromDecimal(BigDecimal value) throws SQLException
	{
	if(value == null)
	    {
	    mValue = 0;
	    nullify();
	    }
	else
	    {
	    // shortValue drops the fraction and keeps the low 16 bits. For example, 70000 becomes
	    // 70000 - 65536 = 4464.
	    mValue = value.shortValue();
	    unnullify();
	    }
	}

    /**
     * Takes the value from a BigDecimal.
     * @param value See description.
     * @param scale Scale to which to constrain value.
     */
    public void fromDecimal(BigDecimal value, int scale) throws SQLException
	{
	if(value == null)
	    {
	    mValue = 0;
	    nullify();
	    }
	else
	    {
	    // The scale argument is ignored.
	    mValue = value.shortValue();
	    unnullify();
	    }
	}

    /**
     * Takes the value from a byte.
     * @param b See description.
     */
    public void fromByte(byte b) throws SQLException
	{
	mValue = (short)b;
	unnullify();
	}

    /**
     * Takes the value from a Byte.
     * @param value See description.
     */
    public void fromByte(Byte value) throws SQLException
	{
	if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = (short)value.byteValue();
			unnullify();
		}
	}

    /**
     * Takes the value from a boolean.
     * @param b See description.
     */
    public void fromBoolean(boolean b) throws SQLException
	{
	if(b)
	    mValue = 1;
	else
	    mValue = 0;
	unnullify();
	}

    /**
     * Takes the value from a Boolean.
     * @param value See description.
     */
    public void fromBoolean(Boolean value) throws SQLException
	{
	if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			if (value.booleanValue())
				mValue = 1;
			else
				mValue = 0;
			unnullify();
		}
	}

    /**
     * Takes the value from a float.
     * @param f See description.
     */
    public void fromFloat(float f) throws SQLException
	{
	// The float is truncated toward zero to an int, then cut to 16 bits. So 40000.7f gives -25536,
	// and NaN gives 0.
	mValue = (short)f;
	unnullify();
	}

    /**
     * Takes the value from a Float.
     * @param value See description.
     */
    public void fromFloat(Float value) throws SQLException
	{
	if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = (short)value.floatValue();
			unnullify();
		}
	}

    /**
     * Takes the value from a long.
     * @param l See description.
     */
    public void fromLong(long l) throws SQLException
	{
	// Only the low 16 bits are kept, as in fromInt.
	mValue = (short)l;
	unnullify();
	}

    /**
     * Takes the value from a Long.
     * @param value See description.
     */
    public void fromLong(Long value) throws SQLException
	{
	if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = (short)value.longValue();
			unnullify();
		}
	}

    /**
     * Takes the value from a short.
     * @param s See description.
     */
    public void fromShort(short s) throws SQLException
	{
	mValue = s;
	unnullify();
	}

    /**
     * Takes the value from a Short.
     * @param value See description.
     */
    public void fromShort(Short value) throws SQLException
	{
	if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = value.shortValue();
			unnullify();
		}
	}

    /**
     * Takes the value from a double.
     * @param d See description.
     */
    public void fromDouble(double d) throws SQLException
	{
	// Same conversion as fromFloat: truncate to an int, then keep 16 bits.
	mValue = (short)d;
	unnullify();
	}

    /**
     * Takes the value from a Double.
     * @param value See description.
     */
    public void fromShort(Double value) throws SQLException
	{
	if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			// Non-null values convert exactly as in fromDouble.
			mValue = (short)value.doubleValue();
			unnullify();
		}
	}
	
}
