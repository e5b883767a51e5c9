package com.ibm.u2.jdbc;

import java.math.BigDecimal;

/**
 * <code>UniJDBCDECIMAL</code>
 * <p><p>
 * Decimal object.
 *
 */
public class UniJDBCDECIMAL
   extends UniJDBCBaseDecimal
{
   //----------------------------------------------------------------------------------------------
   //  UniJDBCDECIMAL constructors
   //----------------------------------------------------------------------------------------------

   /**
    * UniJDBCDECIMAL constructor.  Create a null object.
    *
    * @param conn   - connection for this object
    */
   public UniJDBCDECIMAL (UniJDBCConnection conn)
   {
      // 3 is the decimal type code
      super (conn, 3);
   }
   
   
   /**
    * UniJDBCDECIMAL constructor.  Create an object to hold
    * <code>value</code>.
    *
    * @param conn   - connection for this object
    * @param value  - value that the object should hold
    */
   public UniJDBCDECIMAL (UniJDBCConnection conn, BigDecimal value)
   {
      // Passes the same type code as the null constructor. The two constructors differ only in
      // whether a value is supplied, so the code must be changed in both places together.
      super (conn, 3, value);
   }
   
}
