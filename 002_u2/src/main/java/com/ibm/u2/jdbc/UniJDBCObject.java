/*
 * Base type for value holders that convert one column or parameter value between Java types and
 * the byte form sent to or read from the database. Subclasses implement fromDatabase and
 * toDatabase and override only the to* and from* conversions they support. Every other conversion
 * falls through to a default here that throws a localized SQLException built by the connection's
 * message factory. initialize must run before anything else, because it supplies the connection
 * and message factory that toString and those defaults rely on. Each value also carries a null
 * flag, a type code, and a precision and scale.
 */
package com.ibm.u2.jdbc;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Class for internal datatype conversions
 *
 * Unsupported conversions throw message 951020 (to* methods)
 * or 951021 (from* methods).
 */
public abstract class UniJDBCObject 
{
  /**
   * Called for required initialization/reinitialization of the object
   */
  public void initialize(
	UniJDBCConnection connection, 
    int sqlType)
	{
	  // The connection must be non-null, since its message factory is fetched below. Calling this
	  // again reuses the object: the value becomes null and precision and scale return to 0.
	  this.mConnection = connection;
	  this.mIsNull = true;
	  this.mUniJDBCType = sqlType;
	  this.mPrecision = 0;
	  this.mScale = 0;
	  // Taken once from the connection, so later conversion errors use that connection's locale
	  // and bundles.
	  this.mMsgFactory = connection.getMsgFactory();
	}

  /**
   * Subclasses decode raw database bytes into their own value here; the null flag is theirs to
   * maintain.
   */
  public abstract void fromDatabase(
    byte data[]);

  /**
   * Counterpart of fromDatabase, giving the bytes sent to the database for the current value.
   */
  public abstract byte[] toDatabase();

  /**
   * Stored without any range check; initialize resets it to 0.
   */
  public void setPrecision(
    int prec)
  {
    mPrecision = prec;
  }

  public int getPrecision()
  {
    return mPrecision;
  }

  /**
   * Stored without any range check; initialize resets it to 0.
   */
  public void setScale(
    int scale)
  {
    mScale = scale;
  }

  public int getScale()
  {
    return mScale;
  }

  /**
   * Final, like nullify and unnullify, so subclasses cannot change how the null state is tracked.
   * A fresh object and a freshly initialized one both report true.
   */
  public final boolean isNull()
  {
    return mIsNull;
  }

  public final void nullify()
  {
    mIsNull = true;
  }

  /**
   * Only clears the flag; it does not check that a value has been stored.
   */
  public final void unnullify()
  {
    mIsNull = false;
  }

  /**
   * Package-private, but returns the same field as getDataType.
   */
  int getUniJDBCType()
  {
    return mUniJDBCType;
  }

  public int getDataType()
  {
    return mUniJDBCType;
  }

  /**
   * Marks the value null but keeps the type code, precision and scale set earlier.
   */
  public void clear()
  {
    this.nullify();
  }  

  /**
   * Does nothing at this level.
   */
  public void clearWarning()
  {
  }  

  /**
   * Returns an equal value whose scale is max(scale, 0). For example, 1.50 keeps scale 2, while
   * 1E+3 (scale -3) comes back as 1000 with scale 0. A null argument throws NullPointerException.
   */
  public BigDecimal cloneBigDecimal(
    BigDecimal value)
  {
    return value.movePointLeft(0);
  }

  public String toString()
  {
    // A null value shows the connection's configured null display. Otherwise the output is
    // Object.toString unless a subclass overrides it.
    if (isNull())
      return mConnection.getNullDisplay();
    else
      return super.toString();
  }

  public int toInt()
    throws SQLException
  {
    // The type name is passed as the message's only format argument, and the SQLState comes from
    // the factory's state table for this code.
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "int"
                                      });
  }

  public BigDecimal toDecimal()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "BigDecimal"
                                      });
  }

  public BigDecimal toDecimal(
    int scale)
    throws SQLException
  {
    // The scale argument is ignored by this default; it fails exactly like toDecimal().
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "BigDecimal"
                                      });
  }

  public byte toByte()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "byte"
                                      });
  }

  public byte[] toBytes()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "byte array"
                                      });
  }

  public boolean toBoolean()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "boolean"
                                      });
  }

  public Date toDate()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Date object"
                                      });
  }

  /**
   * The Calendar argument plays no part in this default.
   */
  public Date toDate(
    Calendar calendar)
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Date object"
                                      });
  }

  public float toFloat()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "float"
                                      });
  }

   public long toLong()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "long"
                                      });
  }

  public short toShort()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "short"
                                      });
  }

  public Time toTime()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Time object"
                                      });
  }

  public Time toTime(
    Calendar calendar)
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Time object"
                                      });
  }

  public double toDouble()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "double"
                                      });
  }

  public Timestamp toTimestamp()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Timestamp object"
                                      });
  }

  public Timestamp toTimestamp(
    Calendar calendar)
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Timestamp object"
                                      });
  }

  /**
   * A subclass that overrides none of these to* methods cannot return its value as any Java type.
   */
  public Object toObject()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Object"
                                      });
  }

  /**
   * Each stream default fails before producing a stream, so no stream is opened.
   */
  public InputStream toUnicodeStream()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Unicode stream"
                                      });
  }

  public InputStream toAsciiStream()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Ascii stream"
                                      });
  }

  public InputStream toBinaryStream()
    throws SQLException
  {
    throw mMsgFactory.createException(951020,
                                      new Object[] {
                                        "Binary stream"
                                      });
  }

  public void fromInt(
    int value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "int"
                                      });
  }

  /**
   * Boxed and primitive overloads are separate methods, so a subclass must override each form it
   * accepts. Overriding fromInt(int) alone still leaves this one throwing.
   */
  public void fromInt(
    Integer value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Integer object"
                                      });
  }

  /**
   * The value is never read here; the SQLException is thrown for any input, including null.
   */
  public void fromString(
    String value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "String object"
                                      });
  }

  public void fromDecimal(
    BigDecimal value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "BigDecimal"
                                      });
  }

  /**
   * The scale is ignored and the failure matches the one-argument fromDecimal.
   */
  public void fromDecimal(
    BigDecimal value, 
    int scale)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "BigDecimal"
                                      });
  }

  public void fromByte(
    byte value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "byte"
                                      });
  }

  public void fromByte(
    Byte value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Byte object"
                                      });
  }

  public void fromBytes(
    byte value[])
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "byte array"
                                      });
  }

  public void fromBoolean(
    boolean value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "boolean"
                                      });
  }

  public void fromBoolean(
    Boolean value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Boolean object"
                                      });
  }

  public void fromDate(
    Date date)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Date object"
                                      });
  }

  /**
   * As with the other Calendar overloads, the calendar is not consulted before the SQLException is
   * thrown.
   */
  public void fromDate(
    Date date, 
    Calendar calendar)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Date object"
                                      });
  }

  public void fromFloat(
    float value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "float"
                                      });
  }

  public void fromFloat(
    Float value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Float object"
                                      });
  }

  public void fromLong(
    long value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "long"
                                      });
  }

  public void fromLong(
    Long value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Long object"
                                      });
  }

  public void fromShort(
    short value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "short"
                                      });
  }

  public void fromShort(
    Short value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Short object"
                                      });
  }

  public void fromTime(
    Time time)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Time object"
                                      });
  }

  public void fromTime(
    Time time, 
    Calendar calendar)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Time object"
                                      });
  }

  public void fromDouble(
    double value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "double"
                                      });
  }

  public void fromDouble(
    Double value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Double object"
                                      });
  }

  public void fromTimestamp(
    Timestamp timestamp)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Timestamp object"
                                      });
  }

  public void fromTimestamp(
    Timestamp timestamp, 
    Calendar calendar)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Timestamp object"
                                      });
  }

  /**
   * Throws whatever the runtime type of the value, since this default does not dispatch to the
   * typed from* methods.
   */
  public void fromObject(
    Object value)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Object"
                                      });
  }

  public void fromUnicodeStream(
    InputStream stream, 
    int length)
    throws SQLException
  {
    // Neither the stream nor the length is touched, so the caller still owns the stream and must
    // close it.
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Unicode stream"
                                      });
  }

  public void fromAsciiStream(
    InputStream stream, 
    int length)
    throws SQLException
  {
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Ascii stream"
                                      });
  }

  public void fromBinaryStream(
    InputStream stream, 
    int length)
    throws SQLException
  {
    // The binary stream also stays unread and open.
    throw mMsgFactory.createException(951021,
                                      new Object[] {
                                        "Binary stream"
                                      });
  }

  /**
   * Set by initialize. toString needs it to render a null value.
   */
  protected UniJDBCConnection mConnection;
  /**
   * Starts true and is set true again by initialize, nullify and clear; only unnullify sets it
   * false.
   */
  protected boolean mIsNull = true;
  protected UniJDBCTrace mTrace = null;
  /**
   * Set by initialize. getUniJDBCType and getDataType both return it.
   */
  protected int mUniJDBCType;
  protected int mPrecision;
  protected int mScale;
  /**
   * Null until initialize runs, so calling any default conversion or toString on a null value
   * before that throws NullPointerException rather than the localized SQLException.
   */
  protected UniJDBCMsgFactory mMsgFactory;
}
