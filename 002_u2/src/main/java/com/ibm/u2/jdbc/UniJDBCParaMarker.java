package com.ibm.u2.jdbc;

public class UniJDBCParaMarker
{
  public UniJDBCParaMarker()
  {
    // A new marker is in the same state as one just cleared.
    this.clear();
  }

  public void clear()
  {
    // Resets to an input parameter with no value and defaulted registered type and scale. sqlType
    // is left as it was.
    dataType = 99;
	prec = 0;
	scale = 0;
    paraType = 1;
	regSqlType = -9999999;
	regScale = -1;
	mValue = null;  
  }
  
  public void setValue(UniJDBCObject value)
  {
	// value must be non-null. Both types are taken from the value and overwrite earlier
	// setDataType or setSQLType calls. Both read the same field of the value, so they end up
	// equal.
	mValue = value;
	dataType = value.getDataType();
    sqlType = value.getUniJDBCType();
  }

  public UniJDBCObject getValue()
  {
	return mValue;
  }
 
  public boolean hasBeenSet()
  {
    // Output-only parameters count as set without a value; input and input-output ones need one.
    if (isInput())
      return (mValue != null);
    else
      return true;
  }
  
  // Parameter types: 1 = input, 2 = input-output, 4 = output
  public boolean isInput()
  {
    return ((paraType == 1)
	    || (paraType == 2));
  }

  public boolean isOutput()
  {
	return ((paraType == 4)
	    || (paraType == 2));
  }

  public int getSQLType()
  {
	  return sqlType;
  }

  public void setSQLType(int sqlType)
  {
	  this.sqlType = sqlType;
  }
  
  public int getDataType()
  {
	  return dataType;
  }

  public void setDataType(int dataType)
  {
	  this.dataType = dataType;
  }

  public int getParaType()
  {
	  return paraType;
  }

  public void setParaType(int paraType)
  {
	  this.paraType = paraType;
  }  

  private static final String EMPTY_STRING = new String();
  private static final byte[] EMPTY_BYTES = new byte[0];

  public String getString()
  {
    // Without a value this returns an empty string, not the connection's null display.
    if (mValue != null)
	  return mValue.toString();
	else
	  return EMPTY_STRING;
  }

  public byte[] getDatabaseValue()
  {
	if (mValue != null)
	  return mValue.toDatabase();
	else
	  return EMPTY_BYTES;
  }

  public int getPrec()
  {
	  return prec;
  }

  public int getScale()
  {
	  return scale;
  }

  public void setRegSQLType(int type)
  {
	  regSqlType = type;
  }
	
  public int getRegSQLType()
  {
	  return regSqlType;
  }
	
  public void setRegScale(int scale)
  {
	  regScale = scale;	
  }
	
  public int getRegScale()
  {
	  return regScale;
  }

  private boolean truncated = false;
  private boolean bindMvCol = false;
  private boolean bindMvPara = false;
  private int sqlType;			// The "standard" datatype converted from uditype (the externally convertable type)
  private int dataType;			// The datatype supplied by the user (e.g. Types.VARCHAR)
  private int paraType;			// Input, ouput, input-ouput or return
  private int prec = 0;			// The known: precision of the database data.
  private int scale = 0;		// The known: scale of the database data.
  private int regSqlType;		// The intended data type of DB data taken from registry or defaulted.	
  private int regScale; 		// The intended decimal scale of DB data taken from registry or defaulted.
  private UniJDBCObject mValue;	// The data itself.

}
