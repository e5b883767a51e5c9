/*
 * Holds one column value as a BigDecimal plus the null flag kept by the base class through nullify
 * and unnullify. Values come in as raw bytes through fromDatabase or as Java types through the
 * from* setters. They go out as bytes through toDatabase, as text through toString, or as Java
 * types through the to* getters. Each path here that sets the null flag also sets mValue to null,
 * so every getter checks isNull first and returns 0, false or null instead of reading mValue. The
 * connection given to the constructors supplies the byte encoding and the null markers for both
 * directions.
 */
package com.ibm.u2.jdbc;

import java.math.BigDecimal;
import java.sql.SQLException;

//===================================================================================
// The UniJDBCBaseDecimal class maintains an individual value in the frame of
// reference of java.math.BigDecimal.
//===================================================================================
public class UniJDBCBaseDecimal extends UniJDBCObject
{
	/**
	 * Null whenever a path in this class marks the value as NULL; otherwise its scale is whatever
	 * the source gave, for example 2 for the text 1.50.
	 */
	protected BigDecimal mValue;

	public UniJDBCBaseDecimal (UniJDBCConnection conn, int ifxType)
	{
		initialize(conn, ifxType);
		// There is no nullify call here, so the null flag stays in whatever state initialize left
		// it.
		mValue = null;
	}

	public UniJDBCBaseDecimal (UniJDBCConnection conn, int ifxType, BigDecimal value)
	{
		initialize(conn, ifxType);
		if (value != null)
		{
			mValue = cloneBigDecimal(value);
			unnullify();
		}
		else
		{
			mValue = null;
			nullify();
		}
	}
	
	//===============================================================================
	// obtains a value from the database
	//===============================================================================
	public void fromDatabase (byte[] dbValue)
	{
		// Three cases end as NULL: the connection's null marker, bytes that decode to null, and
		// text that BigDecimal rejects, such as 12abc. The parse failure is swallowed rather than
		// raised, unlike in fromString.
		if(!mConnection.isNullValue(dbValue))
		{
			String text = mConnection.decodeBytes(dbValue);
			if (text != null)
			{
                try
                {
                    mValue = new BigDecimal(text);
                    unnullify();
                    // Returning here skips the fall-through below that clears the value and sets
                    // the flag.
                    return;
                }
                catch (NumberFormatException nfe) {}
            }
        }
        mValue = null;
        nullify();
	}

	//===============================================================================
	// returns the value as raw bytes to be passed back to the database
	//===============================================================================
	public byte[] toDatabase ()
	{
		// BigDecimal.toString may use exponent notation, so a value built from the text 1E+3 is
		// sent as 1E+3, not 1000.
		if (isNull())
			return mConnection.getNullDatabaseValue();
		else
			return mConnection.encodeString(mValue.toString());
	}

    //==========================================================================
    // Converts internal object representation to a string representation
    //==========================================================================
    public String toString ()
    {
    	if (isNull())
    		return mConnection.getNullDisplay();
    	else
    		return mValue.toString();
    }

    //==========================================================================
    // All of the following "to*" convert the stored BigDecimal value to the
    // proper type.
    //==========================================================================

	public int toInt () throws SQLException
	{
		if (isNull())
			return 0;
		// intValue drops the fraction, and past the int range it keeps only the low 32 bits: 7.9
		// gives 7.
		return mValue.intValue();
	}
	
	public boolean toBoolean () throws SQLException
	{
		if (isNull())
			return false;
		// This goes through intValue, so any value strictly between -1 and 1, such as 0.5,
		// truncates to 0 and yields false.
		return (mValue.intValue() != 0);
	}

	public float toFloat () throws SQLException
	{
		if (isNull())
			return 0.0F;
		return mValue.floatValue();
	}

	public short toShort () throws SQLException
	{
		if (isNull())
			return 0;
		// The int result is narrowed again: 70000 becomes 4464, since 70000 - 65536 = 4464.
		return (short)(mValue.intValue());
	}

	public long toLong () throws SQLException
	{
		if (isNull())
			return 0;
		return mValue.longValue();
	}

	public double toDouble () throws SQLException
	{
		if (isNull())
			return 0;
		return mValue.doubleValue();
	}

	public BigDecimal toDecimal ()
	{
		if (isNull())
			return null;
		else
		{
			BigDecimal result = cloneBigDecimal(mValue);
			return result;
		}
	}

	public BigDecimal toDecimal (int scale)
	{
		if (isNull())
			return null;
		else
		{
			BigDecimal result = cloneBigDecimal(mValue);
			// Rounds half away from zero: 2.345 at scale 2 gives 2.35, and -2.345 gives -2.35.
			result = result.setScale(scale, BigDecimal.ROUND_HALF_UP);
			return result;
		}
	}

    //==========================================================================
    // Converts internal object representation to a java object reference
    //==========================================================================
	public Object toObject ()
	{
		if (isNull())
			return null;
		else
			return mValue;
	}

    //==========================================================================
    // IMPORTANT: These all represent an assignment of a new value to the
    // internal representation. These set the stored value, lose any previous
    // value, reset the "null" indicator, and they may raise an SQLException
    //==========================================================================

    public void fromInt (int value) throws SQLException
    {
    	// Every int converts to double exactly, so 5 becomes the BigDecimal 5 with scale 0.
    	mValue = new BigDecimal((double)value);
    	unnullify();
    }

    public void fromInt (Integer value) throws SQLException
    {
    	if (value == null)
    	{
			mValue = null;
			nullify();
    	}
    	else
    	{
	    	mValue = new BigDecimal((double)value.intValue());
	    	unnullify();
    	}
    }

    public void fromString (String value) throws SQLException
    {
    	if (value == null)
    	{
			mValue = null;
			nullify();
    	}
    	else
    	{
	    	try
	    	{
	    		// If the constructor throws, the assignment and unnullify are never reached, so
	    		// mValue and the null flag keep their earlier state.
	    		mValue = new BigDecimal(value);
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
    		mValue = null;
    		nullify();
    	}
    	else
    	{
	    	mValue = cloneBigDecimal(value);
	    	unnullify();
    	}
    }

    public void fromDecimal (BigDecimal value, int scale) throws SQLException
    {
    	if (value == null)
    	{
    		mValue = null;
    		nullify();
    	}
    	else
    	{
	    	mValue = cloneBigDecimal(value);
	    	// The stored value carries the requested scale after half-up rounding, so 1.005 at
	    	// scale 2 is stored as 1.01.
	    	mValue = mValue.setScale(scale, BigDecimal.ROUND_HALF_UP);
	    	unnullify();
    	}
    }

	public void fromByte (byte value) throws SQLException
	{
		mValue = new BigDecimal((double)value);
		unnullify();
	}

	public void fromByte (Byte value) throws SQLException
	{
		if (value == null)
		{
			mValue = null;
			nullify();
		}
		else
		{
			mValue = new BigDecimal((double)value.byteValue());
			unnullify();
		}
	}

	public void fromBoolean (boolean value) throws SQLException
	{
		// new BigDecimal(1.0) and new BigDecimal(0.0) give 1 and 0 with scale 0, so toString
		// yields 1 or 0.
		if (value)
			mValue = new BigDecimal(1.0);
		else
			mValue = new BigDecimal(0.0);
		unnullify();
	}

	public void fromBoolean (Boolean value) throws SQLException
	{
		if (value == null)
		{
			mValue = null;
			nullify();
		}
		else
		{
			if (value.booleanValue())
				mValue = new BigDecimal(1.0);
			else
				mValue = new BigDecimal(0.0);
			unnullify();
		}
	}

	public void fromFloat (float value) throws SQLException
	{
		// The float is widened to double and expanded exactly, so 0.1F is stored as
		// 0.100000001490116119384765625, not 0.1.
		mValue = new BigDecimal(value);
		unnullify();
	}

	public void fromFloat (Float value) throws SQLException
	{
		if (value == null)
		{
			mValue = null;
			nullify();
		}
		else
		{
			mValue = new BigDecimal(value.floatValue());
			unnullify();
		}
	}

	public void fromLong (long value) throws SQLException
	{
		// Every long is stored exactly with scale 0: 9007199254740993 is stored as
		// 9007199254740993.
		mValue = BigDecimal.valueOf(value);
		unnullify();
	}

	public void fromLong (Long value) throws SQLException
	{
		if (value == null)
		{
			mValue = null;
			nullify();
		}
		else
		{
			mValue = BigDecimal.valueOf(value.longValue());
			unnullify();
		}
	}

	public void fromShort (short value) throws SQLException
	{
		mValue = new BigDecimal((double)value);
		unnullify();
	}

	public void fromShort (Short value) throws SQLException
	{
		if (value == null)
		{
			mValue = null;
			nullify();
		}
		else
		{
			mValue = new BigDecimal((double)value.shortValue());
			unnullify();
		}
	}

	public void fromDouble (double value) throws SQLException
	{
		// new BigDecimal(double) keeps the full binary expansion: 0.1 becomes
		// 0.1000000000000000055511151231257827021181583404541015625.
		mValue = new BigDecimal(value);
		unnullify();
	}

	public void fromDouble (Double value) throws SQLException
	{
		if (value == null)
		{
			mValue = null;
			nullify();
		}
		else
		{
			mValue = new BigDecimal(value.doubleValue());
			unnullify();
		}
	}
}
