package com.ibm.u2.jdbc;

/**
 * <code>UniJDBCFLOAT</code>
 * <p>
 * Object representing the UniVerse float data type.
 *
 */
public class UniJDBCFLOAT
   extends UniJDBCBaseDouble
{
   //----------------------------------------------------------------------------------------------
   //  UniJDBCFLOAT constructors
   //----------------------------------------------------------------------------------------------

   /**
    * UniJDBCFLOAT constructor.  Create a null object.
    *
    * @param conn   - connection for this object
    */
   public UniJDBCFLOAT (UniJDBCConnection conn)
   {
      // 6 is the float type code
      super (conn, 6);
   }
   
      
   /**
    * UniJDBCFLOAT constructor.  Create an object to hold the provided value.
    *
    * @param conn   - connection for this object
    * @param value  - value for the object to hold
    */
   public UniJDBCFLOAT (UniJDBCConnection conn, double value)
   {
      // The value arrives as a double because the base class is shared with UniJDBCDOUBLE. Only
      // the code 6, matching the null constructor, marks this object as the float type.
      super (conn, 6, value);
   }
   
}
