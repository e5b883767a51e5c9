/*
 * Holds one column value as a primitive float plus the base class's null flag; every path here
 * that sets the flag also writes 0 to mValue. Database bytes are parsed with Float.parseFloat and
 * written back, as toString also does, as Float.toString text. The primitive to* getters read
 * mValue without checking isNull, so a value nulled on these paths reads as 0 or false, while
 * toDecimal and toObject return null. Values from wider types are narrowed to float on the way in,
 * so precision is lost at assignment rather than on read.
 */
package com.ibm.u2.jdbc;

import java.math.BigDecimal;
import java.sql.SQLException;

//===================================================================================
// The UniJDBCBaseFloat class maintains an individual value in the frame of
// reference of a java float.
//===================================================================================
public class UniJDBCBaseFloat extends UniJDBCObject
{
	/**
	 * Only about 7 significant decimal digits survive; a 0 does not by itself mean NULL.
	 */
	protected float mValue;
	
	public UniJDBCBaseFloat (UniJDBCConnection conn, int ifxType)
	{
		initialize(conn, ifxType);
		// The null flag is not touched here, so it stays as initialize left it.
		mValue = 0;
	}

	public UniJDBCBaseFloat (UniJDBCConnection conn, int ifxType, float value)
	{
		initialize(conn, ifxType);
		mValue = value;
		unnullify();
	}
	
	//===============================================================================
	// obtains a value from the database
	//===============================================================================
	public void fromDatabase (byte[] dbValue)
	{
		// A null marker, bytes that decode to null, and text Float.parseFloat rejects all end as
		// NULL with mValue 0, without raising an error.
		if(!mConnection.isNullValue(dbValue))
		{
			String text = mConnection.decodeBytes(dbValue);
			if (text != null)
			{
                try
                {
                    mValue = Float.parseFloat(text);
                    unnullify();
                    return;
                }
                catch (NumberFormatException nfe) {}
            }
        }
        mValue = 0;
        nullify();
	}

	//===============================================================================
	// returns the value as raw bytes to be passed back to the database
	//===============================================================================
	public byte[] toDatabase ()
	{
		// Float.toString switches to exponent form at 10^7 and above, so 1.0E7F is sent as the
		// text 1.0E7, which Float.parseFloat reads back.
		if (isNull())
			return mConnection.getNullDatabaseValue();
		else
			return mConnection.encodeString(new Float(mValue).toString());
	}

    //==========================================================================
    // Converts internal object representation to a string representation
    //==========================================================================
    public String toString ()
    {
    	if (isNull())
    		return mConnection.getNullDisplay();
    	else
    		return new Float(mValue).toString();
    }

    //==========================================================================
    // All of the following "to*" convert the stored float value to the
    // proper type.
    //==========================================================================

	public int toInt () throws SQLException
	{
		// Truncates toward zero, so 2.9F gives 2. NaN gives 0, and out-of-range values clamp to
		// the int bounds.
		return (int)mValue;
	}
	
	public boolean toBoolean () throws SQLException
	{
		return (mValue != 0);
	}

	public float toFloat () throws SQLException
	{
		return mValue;
	}

	public short toShort () throws SQLException
	{
		// This goes through int first, so 70000.5F becomes 70000, then 4464 as a short.
		return (short)(int)mValue;
	}

	public long toLong () throws SQLException
	{
		return (long)mValue;
	}

	public double toDouble () throws SQLException
	{
		// Widening is exact but exposes the float's binary value: 0.1F returns
		// 0.10000000149011612.
		return mValue;
	}

	public BigDecimal toDecimal ()
	{
		if (isNull())
			return null;
		else
		{
			// The float is widened to double, then expanded exactly: 0.1F gives
			// 0.100000001490116119384765625. NaN or infinity makes the constructor throw
			// NumberFormatException.
			BigDecimal result = new BigDecimal(mValue);
			return result;
		}
	}

	public BigDecimal toDecimal (int scale)
	{
		if (isNull())
			return null;
		else
		{
			BigDecimal result = new BigDecimal(mValue);
			result = result.setScale(scale, BigDecimal.ROUND_HALF_UP);
			return result;
		}
	}

    //==========================================================================
    // Converts internal object representation to a java object reference
    //==========================================================================
	public Object toObject ()
	{
		// A non-null value comes back as a Double holding the widened value, not as a Float.
		if (isNull())
			return null;
		else
			return new Double(mValue);
	}

    //==========================================================================
    // IMPORTANT: These all represent an assignment of a new value to the
    // internal representation. These set the stored value, lose any previous
    // value, reset the "null" indicator, and they may raise an SQLException
    //==========================================================================

    public void fromInt (int value) throws SQLException
    {
    	mValue = (float)value;
    	unnullify();
    }

    public void fromInt (Integer value) throws SQLException
    {
    	if (value == null)
    	{
			mValue = 0;
			nullify();
    	}
    	else
    	{
	    	mValue = (float)value.intValue();
	    	unnullify();
    	}
    }

    public void fromString (String value) throws SQLException
    {
    	if (value == null)
    	{
			mValue = 0;
			nullify();
    	}
    	else
    	{
	    	try
	    	{
	    		// On a parse failure the assignment never happens, so mValue and the null flag
	    		// keep their earlier state.
	    		mValue = Float.parseFloat(value);
	    	}
	    	catch (NumberFormatException nfe)
	    	{
	    		throw mMsgFactory.createException(951022);
	    	}
	    	unnullify();
    	}
    }

    public void fromDecimal (BigDecimal value) throws SQLException
    {
    	if (value == null)
    	{
    		mValue = 0;
    		nullify();
    	}
    	else
    	{
	    	// floatValue rounds to the nearest float and gives Infinity for magnitudes past
	    	// Float.MAX_VALUE.
	    	mValue = value.floatValue();
	    	unnullify();
    	}
    }

    public void fromDecimal (BigDecimal value, int scale) throws SQLException
    {
    	if (value == null)
    	{
    		mValue = 0;
    		nullify();
    	}
    	else
    	{
	    	mValue = value.floatValue();
	    	unnullify();
    	}
    }

	public void fromByte (byte value) throws SQLException
	{
		mValue = (float)value;
		unnullify();
	}

	public void fromByte (Byte value) throws SQLException
	{
		if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = (float)value.byteValue();
			unnullify();
		}
	}

	public void fromBoolean (boolean value) throws SQLException
	{
		if (value)
			mValue = 1;
		else
			mValue = 0;
		unnullify();
	}

	public void fromBoolean (Boolean value) throws SQLException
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

	public void fromFloat (float value) throws SQLException
	{
		mValue = value;
		unnullify();
	}

	public void fromFloat (Float value) throws SQLException
	{
		if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = value;
			unnullify();
		}
	}

	public void fromLong (long value) throws SQLException
	{
		// Longs above 2^24 lose precision: 16777217 is stored as 16777216.
		mValue = (float)value;
		unnullify();
	}

	public void fromLong (Long value) throws SQLException
	{
		if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = (float)value.longValue();
			unnullify();
		}
	}

	public void fromShort (short value) throws SQLException
	{
		mValue = (float)value;
		unnullify();
	}

	public void fromShort (Short value) throws SQLException
	{
		if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = (float)value.shortValue();
			unnullify();
		}
	}

	public void fromDouble (double value) throws SQLException
	{
		// The cast rounds to the nearest float: 1e39 becomes Infinity and 1e-50 becomes 0.
		mValue = (float)value;
		unnullify();
	}

	public void fromDouble (Double value) throws SQLException
	{
		if (value == null)
		{
			mValue = 0;
			nullify();
		}
		else
		{
			mValue = (float)value.doubleValue();
			unnullify();
		}
	}
}
