/*
 * Holds one column value as a primitive double plus the base class's null flag, and writes 0 into
 * mValue beside each nullify call. Text for the database and for toString goes through one shared
 * DecimalFormat, guarded by its own lock. Text coming back is read with Double.parseDouble. The
 * primitive to* getters skip the isNull check, so a value nulled on these paths reads as 0 or
 * false, while toDecimal and toObject return null.
 */
package com.ibm.u2.jdbc;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//===================================================================================
// The UniJDBCBaseDouble class maintains an individual value in the frame of
// reference of a java double.
//===================================================================================
public class UniJDBCBaseDouble extends UniJDBCObject
{
	/**
	 * Holds 0 whenever a path in this class marks the value as NULL; a 0 alone does not mean NULL,
	 * so callers must ask isNull.
	 */
	protected double mValue;

	/**
	 * Whole numbers print with no decimal point and large ones with no exponent: 3.0 prints as 3
	 * and 1e20 as 100000000000000000000. The leading # drops a lone zero before the point, so 0.25
	 * prints as .25, which Double.parseDouble still accepts. Digits past the sixteenth fractional
	 * place are rounded in DecimalFormat's default half-even mode.
	 */
	private final static String DoubleFormat = "#.################";  // At most 16 fractional digits.
	
	/**
	 * Built with the symbols of Locale.ROOT, so the decimal separator is '.' whatever the JVM
	 * locale, as Double.parseDouble reads it back. DecimalFormat is not thread-safe, so each use
	 * holds its lock.
	 */
	private static DecimalFormat _doubleFormat = new DecimalFormat(DoubleFormat, DecimalFormatSymbols.getInstance(Locale.ROOT));
	
	public UniJDBCBaseDouble (UniJDBCConnection conn, int ifxType)
	{
		initialize(conn, ifxType);
		// The null flag is not touched here, so it stays as initialize left it.
		mValue = 0;
	}

	public UniJDBCBaseDouble (UniJDBCConnection conn, int ifxType, double value)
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
		// A null marker, bytes that decode to null, and text that Double.parseDouble rejects all
		// end as NULL with mValue 0. The parse error is not raised, unlike in fromString.
		if(!mConnection.isNullValue(dbValue))
		{
			String text = mConnection.decodeBytes(dbValue);
			if (text != null)
			{
                try
                {
                    mValue = Double.parseDouble(text);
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
		// The same formatter serves toString, so a non-null value is sent and shown as the same
		// text.
		if (isNull())
			return mConnection.getNullDatabaseValue();
		else
			synchronized (_doubleFormat) { return mConnection.encodeString(_doubleFormat.format(mValue)); }
	}

    //==========================================================================
    // Converts internal object representation to a string representation
    //==========================================================================
    public String toString ()
    {
    	if (isNull())
    		return mConnection.getNullDisplay();
    	else
    		synchronized (_doubleFormat) { return _doubleFormat.format(mValue); }
    }

    //==========================================================================
    // All of the following "to*" convert the stored double value to the
    // proper type.
    //==========================================================================

	public int toInt () throws SQLException
	{
		// Casts truncate toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values past
		// the int range clamp to its bounds.
		return (int)mValue;
	}

	public boolean toBoolean () throws SQLException
	{
		return (mValue != 0);
	}

	public float toFloat () throws SQLException
	{
		return (float)mValue;
	}

	public short toShort () throws SQLException
	{
		// This goes through int first: 40000.7 becomes 40000, then -25536 as a short, since 40000
		// - 65536 = -25536.
		return (short)(int)mValue;
	}

	public long toLong () throws SQLException
	{
		return (long)mValue;
	}

	public double toDouble () throws SQLException
	{
		return mValue;
	}

	public BigDecimal toDecimal ()
	{
		if (isNull())
			return null;
		else
		{
			// new BigDecimal(double) keeps the exact binary expansion, so 0.1 yields
			// 0.1000000000000000055511151231257827021181583404541015625. A NaN or infinite mValue
			// makes the constructor throw NumberFormatException.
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
			// Rounds half up after the exact expansion, so 0.1 at scale 2 gives 0.10.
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
			return new Double(mValue);
	}

    //==========================================================================
    // IMPORTANT: These all represent an assignment of a new value to the
    // internal representation. These set the stored value, lose any previous
    // value, reset the "null" indicator, and they may raise an SQLException
    //==========================================================================

    public void fromInt (int value) throws SQLException
    {
    	mValue = (double)value;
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
	    	mValue = value.intValue();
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
	    		// Double.parseDouble also accepts text such as NaN and Infinity. On failure the
	    		// assignment never happens, so mValue and the null flag keep their earlier state.
	    		mValue = Double.parseDouble(value);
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
	    	// doubleValue rounds to the nearest double, so digits beyond about 17 significant
	    	// places are lost.
	    	mValue = value.doubleValue();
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
	    	mValue = value.doubleValue();
	    	unnullify();
    	}
    }

	public void fromByte (byte value) throws SQLException
	{
		mValue = (double)value;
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
			mValue = (double)value.byteValue();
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
		mValue = (double)value;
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
			mValue = (double)value.floatValue();
			unnullify();
		}
	}

	public void fromLong (long value) throws SQLException
	{
		// Longs above 2^53 lose precision: 9007199254740993 is stored as 9007199254740992.
		mValue = (double)value;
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
			mValue = (double)value.longValue();
			unnullify();
		}
	}

	public void fromShort (short value) throws SQLException
	{
		mValue = (double)value;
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
			mValue = (double)value.shortValue();
			unnullify();
		}
	}

	public void fromDouble (double value) throws SQLException
	{
		mValue = value;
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
			mValue = value.doubleValue();
			unnullify();
		}
	}
}
