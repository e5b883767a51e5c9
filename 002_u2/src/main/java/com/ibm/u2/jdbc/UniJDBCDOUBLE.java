package com.ibm.u2.jdbc;

/**
 * <code>UniJDBCDOUBLE</code>
 * <p>
 * Object representing the UniVerse double data type.
 *
 */
public class UniJDBCDOUBLE
   extends UniJDBCBaseDouble
{
   //----------------------------------------------------------------------------------------------
   //  UniJDBCDOUBLE constructors
   //----------------------------------------------------------------------------------------------

   /**
    * UniJDBCDOUBLE constructor.  Create a null object.
    *
    * @param conn   - connection for this object
    */
   public UniJDBCDOUBLE (UniJDBCConnection conn)
   {
      // 8 is the double type code
      super (conn, 8);
   }

      
   /**
    * UniJDBCDOUBLE constructor.  Create an object to hold the provided value.
    *
    * @param conn   - connection for this object
    * @param value  - value for the object
    */
   public UniJDBCDOUBLE (UniJDBCConnection conn, double value)
   {
      // UniJDBCFLOAT shares this base class and passes 6 instead, so this code is what tells the
      // two types apart. Keep it equal to the one in the null constructor above.
      super (conn, 8, value);
   }
   
}
