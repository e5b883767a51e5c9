package com.ibm.u2.jdbc;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * <code>UniJDBCINTEGER</code>
 * <p><p>
 * Object that represents the UniVerse integer data type
 *
 *
 */
public class UniJDBCINTEGER
   extends UniJDBCObject
{
   /**
    * Value stored in the object.
    */
   private int mValue;

   //----------------------------------------------------------------------------------------------
   //  UniJDBCINTEGER constructors
   //----------------------------------------------------------------------------------------------

   /**
    * UniJDBCINTEGER constructor.  Create a null object.
    *
    * @param conn   - connection for this object
    */
   public UniJDBCINTEGER (UniJDBCConnection conn)
   {
      // 4 is the integer type code
      initialize (conn, 4);
      // unnullify is not called here. 0 is the placeholder value while the object is null.
      mValue = 0;
   }
   
   
   /**
    * UniJDBCINTEGER constructor.  Create an object to hold the provided value.
    *
    * @param conn   - connection for this object
    * @param value  - value for the object to hold
    */
   public UniJDBCINTEGER (UniJDBCConnection conn, int value)
   {
      initialize (conn, 4);
      mValue = value;
      unnullify ();
   }
   
   
   //----------------------------------------------------------------------------------------------
   //  UniJDBCINTEGER methods
   //----------------------------------------------------------------------------------------------

   /**
    * Set the value of the object from the specified byte representation 
    * of the database typed value.
    *
    * @param dbValue bytes containing the database type value representation
    */
   public void fromDatabase (byte [] dbValue)
   {
      // The database null marker is checked before any decoding.
      if (mConnection.isNullValue (dbValue))
      {
         mValue = 0;
         nullify ();
      }
      else
      {
         // A null result from decodeBytes falls through to the null result below.
         String s = mConnection.decodeBytes (dbValue);
         if (s != null)
         {
            try 
            {
               // parseInt is strict. "12.0", " 12" and values outside the int range all fail.
               mValue = Integer.parseInt (s); 
               unnullify ();
               return;
            } 
            catch (NumberFormatException e) {}
         }
         // Undecodable or non-integer text makes the object null rather than raising an error.
         mValue = 0;
         nullify ();
      }
   }
   
   
   /**
    * Convert the object to the database type value.
    *
    * @return One dimension array of bytes with the database typed value representation
    */
   public byte [] toDatabase ()
   {
      if (isNull ())
         return mConnection.getNullDatabaseValue ();
      else
      {
         // The value is sent as decimal text in the connection's encoding, for example -42 becomes
         // "-42".
         return mConnection.encodeString (new Integer (mValue).toString ());
      }
   }
   
   
   /**
    * Return the string representation of the object.
    *
    * @return String version this object
    */
   public String toString ()
   {
      if (isNull ())
         return mConnection.getNullDisplay ();
      else
         return (new Integer (mValue)).toString ();
   }
   
   
   /**
    * Get the value of the object as a Java2 <code>int</code> data type.
    *
    * @exception SQLException if the method is unable to convert the 
    *            content of the object to an <code>int</code> value.
    * @return The value of the object as a Java2 <code>int</code>.
    */
   public int toInt () throws SQLException
   {
      // A null object returns 0 here. Callers must check isNull to tell null apart from 0.
      return mValue;
   }
   
   
   /**
    * Get the value of the object as a Java2 <code>boolean</code> data type.
    *
    * If the value of this field is 0, the method returns <code>false</code>, 
    * otherwise, it returns <code>true</code>.
    *
    * @exception SQLException if the method is unable to convert the 
    *            content of the object to an <code>boolean</code> value.
    * @return The value of the object as a Java2 <code>boolean</code>.
    */
   public boolean toBoolean () throws SQLException
   {
      // Any non-zero value, such as -1, is true. A null object reads as false.
      return (mValue != 0);
   }
   
   
   /**
    * Get the value of the object as a Java2 <code>float</code> data type.
    *
    * @exception SQLException if the method is unable to convert the 
    *            content of the object to a <code>float</code> value.
    * @return The value of the object as a Java2 <code>float</code>.
    */
   public float toFloat () throws SQLException
   {
      // float holds 24 bits of mantissa, so ints beyond 16777216 in magnitude may round, for
      // example 16777217 becomes 16777216.0f.
      return (float) mValue;
   }
   
   
   /**
    * Get the value of the object as a Java2 <code>short</code> data type.
    *
    * @exception SQLException if the method is unable to convert the 
    *            content of the object to a <code>short</code> value.
    * @return The value of the object as a Java2 <code>short</code>.
    */
   public short toShort () throws SQLException
   {
      // Only the low 16 bits are kept, for example 70000 becomes 4464.
      return (short) mValue;
   }
   
   
   /**
    * Get the value of the object as a Java2 <code>long</code> data type.
    *
    * @exception SQLException if the method is unable to convert the 
    *            content of the object to a <code>long</code> value.
    * @return The value of the object as a Java2 <code>long</code>.
    */
   public long toLong () throws SQLException
   {
      return (long) mValue;
   }

   /**
    * Get the value of the object as a Java2 <code>double</code> data type.
    *
    * @exception SQLException if the method is unable to convert the 
    *            content of the object to a <code>double</code> value.
    * @return The value of the object as a Java2 <code>double</code>.
    */
   public double toDouble () throws SQLException
   {
      return (double) mValue;
   }
   
   
   /**
    * Get the value of the object as a Java2 <code>BigDecimal</code> object.
    *
    * @return The value of the object as a Java2 <code>BigDecimal</code>, if the object is null
    *         then return null.
    */
   public BigDecimal toDecimal ()
   {
      BigDecimal d;

      if (isNull ())
      {
         return null;
      } /* endif */

      // Every int is exact as a double, so the result equals mValue with scale 0.
      d = new BigDecimal (((double) mValue));
      return d;
   }
   
   
   /**
    * Get the value of the object as a Java2 <code>BigDecimal</code> object.
    *
    * @param scale  scale of the number of digits to the right of the decimal
    * @return The value of the object as a Java2 <code>BigDecimal</code>, if the object is null
    *         then return null.
    */
   public BigDecimal toDecimal (int scale)
   {
      BigDecimal d;

      if (isNull ())
      {
         return null;
      } /* endif */

      d = new BigDecimal (((double) mValue));
      // A positive scale only adds zeros, for example 7 at scale 2 gives 7.00. Rounding matters
      // only for a negative scale, for example 150 at scale -2 gives 2E+2.
      d = d.setScale (scale, BigDecimal.ROUND_HALF_UP);
      return d;
   }
   
   
   /**
    * Get the object as a Java2 <code>object</code> data type.
    *
    * @return The value of the object as a Java2 <code>object</code>.
    */
   public Object toObject ()
   {
      if (isNull () == true)
      {
         return null;
      } 
      else
      {
         // A null object gives null here, not an Integer of 0.
         return new Integer (mValue);
      } 
   }
   
   
   /**
    * Set the value of the object from the given <code>int</code> data type. 
    *
    * @param i  value to set the object to - this object now holds
    *           a copy of the value provided, not the value itself
    */
   public void fromInt (int i) throws SQLException
   {
      mValue = i;
      unnullify ();
   }
   
   
   /**
    * Set the value of the object from the given <code>Integer</code> data type.
    *
    * @param I  value to set the object to - this object now holds
    *           a copy of the value provided, not the value itself
    */
   public void fromInt (Integer I) throws SQLException
   {
      // A null wrapper makes the object SQL null and resets the value to 0. The other wrapper
      // setters below follow the same rule.
      if (I == null)
      {
         mValue = 0; 
         nullify ();
      }
      else
      {
         mValue = I.intValue (); 
         unnullify ();
      } 
   }
   
   
   /**
    * Set the value of the object from the given <code>String</code> data type.
    *
    * @param S  value to set the object to
    */
   public void fromString (String S) throws SQLException
   {
      if (S == null)
      {
         mValue = 0; 
         nullify ();
      }
      else
      {
         try 
         {
            // On a parse failure this throws before the assignment and before unnullify, so the
            // earlier value and null state are left unchanged.
            mValue = Integer.parseInt (S);
         }
         catch (NumberFormatException nfe) 
         {
            throw mMsgFactory.createException (UniJDBCErrorTokens.SS_UNABLE_CONVERT_STRING_TO_INTEGER);
         }
         unnullify ();
      } 
   }
   
   
   /**
    * Set the value of the object from the given <code>BigDecimal</code> data type.
    *
    * @param B value to set the object to - this object now holds
    *          a copy of the value provided, not the value itself
    */
   public void fromDecimal (BigDecimal B) throws SQLException
   {
      if (B == null)
      {
         mValue = 0;
         nullify ();
      }
      else
      {
         // intValue drops the fraction toward zero, for example 3.9 gives 3 and -3.9 gives -3.
         // Beyond the int range it keeps only the low 32 bits.
         mValue = B.intValue ();
         unnullify ();
      }
   }
   
   
   /**
    * Set the value of the object from the given <code>BigDecimal</code> data type.
    *
    * @param B value to set the object to - this object now holds
    *          a copy of the value provided, not the value itself
    */
   public void fromDecimal (BigDecimal B, int scale) throws SQLException
   {
      if (B == null)
      {
         mValue = 0;
         nullify ();
      }
      else
      {
         mValue = B.intValue ();
         unnullify ();
      }
   }
   
   
   /**
    * Set the value of the object from the given <code>byte</code> data type.
    *
    * @param b  value to set the object to
    */
   public void fromByte (byte b) throws SQLException
   {
      // The byte is widened with its sign, so (byte) 0xFF stores -1.
      mValue = b;
      unnullify ();
   }
   
   
   /**
    * Set the value of the object from the given <code>Byte</code> data type.
    *
    * @param B  value to set the object to
    */
   public void fromByte (Byte B) throws SQLException
   {
      if (B == null)
      {
         mValue = 0; 
         nullify ();
      }
      else
      {
         mValue = B.byteValue ();
         unnullify ();
      }
   }
   
   
   /**
    * Set the value of the object from the given <code>boolean</code> data type.
    *
    * If the value of this field is FALSE, the method sets this object's value to 0, 
    * otherwise, it sets this object's value to 1.
    *
    * @param b   value to set the object to
    */
   public void fromBoolean (boolean b) throws SQLException
   {
      if (b == false)
         mValue = 0;
      else
         mValue = 1;
      unnullify ();
   }
   
   
   /**
    * Set the value of the object from the given <code>Boolean</code> data type.
    *
    * If the value of this field is FALSE, the method sets this object's value to 0, 
    * otherwise, it sets this object's value to 1.
    *
    * @param B   value to set the object to
    */
   public void fromBoolean (Boolean B) throws SQLException
   {
      if (B == null)
      {
         mValue = 0; 
         nullify ();
      }
      else
      {
         if (B.booleanValue () == false)
            mValue = 0;
         else
            mValue = 1;
         unnullify ();
      }
   }
   
   
   /**
    * Set the value of the object from the given <code>float</code> data type.
    *
    * @param f   value to set the object to
    */
   public void fromFloat (float f) throws SQLException
   {
      // The cast truncates toward zero, NaN becomes 0, and out-of-range values clamp, for example
      // 1e10f stores 2147483647.
      mValue = (int) f;
      unnullify ();
   }
   
   
   /**
    * Set the value of the object from the given <code>Float</code> data type.
    *
    * @param F   value to set the object to
    */
   public void fromFloat (Float F) throws SQLException
   {
      if (F == null)
      {
         mValue = 0; 
         nullify ();
      }
      else
      {
         mValue = (int) F.floatValue ();
         unnullify ();
      }
   }
   
   
   /**
    * Set the value of the object from the given <code>long</code> data type.
    *
    * @param l   value to set the object to
    */
   public void fromLong (long l) throws SQLException
   {
      // Only the low 32 bits are kept, for example 4294967297L stores 1.
      mValue = (int) l;
      unnullify ();
   }
   
   
   /**
    * Set the value of the object from the given <code>Long</code> data type.
    *
    * @param L   value to set the object to
    */
   public void fromLong (Long L) throws SQLException
   {
      if (L == null)
      {
         mValue = 0; 
         nullify ();
      }
      else
      {
         mValue = (int) L.longValue ();
         unnullify ();
      }
   }
   
   
   /**
    * Set the value of the object from the given <code>short</code> data type.
    *
    * @param s   value to set the object to
    */
   public void fromShort (short s) throws SQLException
   {
      mValue = s;
      unnullify ();
   }
   
   
   /**
    * Set the value of the object from the given <code>Short</code> data type.
    *
    * @param S   value to set the object to
    */
   public void fromShort (Short S) throws SQLException
   {
      if (S == null)
      {
         mValue = 0; 
         nullify ();
      }
      else
      {
         mValue = S.shortValue ();
         unnullify ();
      }
   }

   /**
    * Set the value of the object from the given <code>double</code> data type.
    *
    * @param d   value to set the object to
    */
   public void fromDouble (double d) throws SQLException
   {
      // This follows the same truncation and clamping as the float cast, for example -2.7 stores
      // -2.
      mValue = (int) d;
      unnullify ();
   }
   
   
   /**
    * Set the value of the object from the given <code>Double</code> data type.
    *
    * @param D   value to set the object to
    */
   public void fromDouble (Double D) throws SQLException
   {
      // A non-null Double follows the same truncation and clamping as fromDouble.
      if (D == null)
      {
         mValue = 0; 
         nullify ();
      }
      else
      {
         mValue = (int) D.doubleValue ();
         unnullify ();
      }
   }
   
}
