/*
 * Converts values between Java objects and the driver's UniJDBC value holders, using small integer
 * codes to pick the holder type. toLocalType turns a java.sql.Types code into such a code, and
 * createObject turns a code into an empty holder bound to mConnection. toJDBCObject fills a holder
 * either by the value's runtime class or by parsing its string form for a given code. toJAVAObject
 * reads a holder back into a Java object for a code. createObject and toJAVAObject also accept
 * codes 2 and 7, which toLocalType never returns.
 */
package com.ibm.u2.jdbc;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

public class UniverseObjectBuilder extends UniJDBCObjectBuilder {
  public UniverseObjectBuilder(UniJDBCConnection conn) {
    super(conn);
  }
  // Maps a java.sql.Types code to the local type code used by createObject().
  public int toLocalType(int javaType) throws SQLException {
    int arrivalType;

    // Several SQL types share one code: TINYINT and BIT become 4 like INTEGER, and LONGVARCHAR
    // becomes 12 like VARCHAR; any type not listed, such as Types.OTHER, also ends up as 12.
    switch (javaType) {
      case Types.CHAR:
        arrivalType = 1;
        break;
      case Types.VARCHAR:
      case Types.LONGVARCHAR:
        arrivalType = 12;
        break;
          case Types.TINYINT:
            case Types.BIT:
            case Types.INTEGER:
        arrivalType = 4;
        break;
          case Types.SMALLINT:
        arrivalType = 5;
        break;
            case Types.DECIMAL:
            case Types.NUMERIC:
        arrivalType = 3;
        break;
          case Types.FLOAT:
        arrivalType = 6;
        break;
          case Types.REAL:
            case Types.DOUBLE:
        arrivalType = 8;
        break;
          case Types.DATE:
        arrivalType = 9;
        break;
          case Types.TIME:
        arrivalType = 10;
        break;
          case Types.BIGINT:
          // These types have no local code, so they fail with message 950006 instead of falling
          // through to the string default.
          case Types.NULL:
          case Types.TIMESTAMP:
          case Types.BINARY:
          case Types.VARBINARY:
          case Types.LONGVARBINARY:
          case Types.BLOB:
          case Types.CLOB:
          case Types.ARRAY:
          case Types.DISTINCT:
          case Types.STRUCT:
          case Types.REF:
          case Types.JAVA_OBJECT:
        throw mMsgFactory.createException(950006);

          default:
        arrivalType = 12;
    }

    return arrivalType;
  }
  /**
   * Returns a new holder on each call; every code without its own case, including 12, gets a
   * UniJDBCVARCHAR.
   */
  public UniJDBCObject createObject(int arrivalType) {
    UniJDBCObject arrivalObj;
    switch (arrivalType) {
      case 1:
        arrivalObj = new UniJDBCCHAR(mConnection);
        break;
      case 4:
        arrivalObj = new UniJDBCINTEGER(mConnection);
        break;
      case 5:
        arrivalObj = new UniJDBCSMALLINT(mConnection);
        break;
      case 2:
      case 3:
        arrivalObj = new UniJDBCDECIMAL(mConnection);
        break;
      case 6:
      case 7:
        arrivalObj = new UniJDBCFLOAT(mConnection);
        break;
      case 8:
        arrivalObj = new UniJDBCDOUBLE(mConnection);
        break;
      case 9:
        arrivalObj = new UniJDBCDATE(mConnection);
        break;
      case 10:
        arrivalObj = new UniJDBCTIME(mConnection);
        break;
      default:
        arrivalObj = new UniJDBCVARCHAR(mConnection);
    }
    return arrivalObj;
  }
  /**
   * Chooses the holder from the value's runtime class: Long is stored as DECIMAL, Byte as
   * SMALLINT, and any other class, such as java.sql.Timestamp, is stored as its toString() text; a
   * null argument reaches that last branch and toString() throws NullPointerException.
   */
  public UniJDBCObject toJDBCObject(Object javaObject) throws SQLException {
    UniJDBCObject obj;

    if (javaObject instanceof String) {
      UniJDBCVARCHAR instance = new UniJDBCVARCHAR(mConnection);

      instance.fromString((String)(javaObject));
      obj = instance;
    } else if (javaObject instanceof Date) {
      UniJDBCDATE instance = new UniJDBCDATE(mConnection);

      instance.fromDate((Date)(javaObject));
      obj = instance;
    } else if (javaObject instanceof Time) {
      UniJDBCTIME instance = new UniJDBCTIME(mConnection);

      instance.fromTime((Time)(javaObject));
      obj = instance;
    } else if (javaObject instanceof BigDecimal) {
      UniJDBCDECIMAL instance = new UniJDBCDECIMAL(mConnection);

      instance.fromDecimal((BigDecimal)(javaObject));
      obj = instance;
    } else if (javaObject instanceof Long) {
      UniJDBCDECIMAL instance = new UniJDBCDECIMAL(mConnection);

      instance.fromLong((Long)(javaObject));
      obj = instance;
    } else if (javaObject instanceof Double) {
      UniJDBCDOUBLE instance = new UniJDBCDOUBLE(mConnection);

      instance.fromDouble((Double)(javaObject));
      obj = instance;
    } else if (javaObject instanceof Float) {
      UniJDBCFLOAT instance = new UniJDBCFLOAT(mConnection);

      instance.fromFloat((Float)(javaObject));
      obj = instance;
    } else if (javaObject instanceof Integer) {
      UniJDBCINTEGER instance = new UniJDBCINTEGER(mConnection);

      instance.fromInt((Integer)(javaObject));
      obj = instance;
    } else if (javaObject instanceof Short) {
      UniJDBCSMALLINT instance = new UniJDBCSMALLINT(mConnection);

      instance.fromShort((Short)(javaObject));
      obj = instance;
    } else if (javaObject instanceof Byte) {
      UniJDBCSMALLINT instance = new UniJDBCSMALLINT(mConnection);

      instance.fromByte((Byte)(javaObject));
      obj = instance;
    } else {
      UniJDBCVARCHAR instance = new UniJDBCVARCHAR(mConnection);
      String valString = javaObject.toString();

      instance.fromString(valString);
      obj = instance;
    }
    return obj;
  }
  /**
   * Passes precision -1, so no scale is set on the holder.
   */
  public UniJDBCObject toJDBCObject(Object javaObject, int arrivalType) throws SQLException {
    return toJDBCObject(javaObject, arrivalType, -1);
  }
  public UniJDBCObject toJDBCObject(Object javaObject, int arrivalType,
      int precision) throws SQLException {
    String valString = javaObject.toString();
    UniJDBCObject obj = createObject(arrivalType);

    // Only a negative precision skips this, so 0 still sets a scale; the scale is set on the
    // holder before the string value is loaded into it.
    if (precision >= 0)
      obj.setScale(precision);
    obj.fromString(valString);
    return obj;
  }
  public Object toJAVAObject(UniJDBCObject obj, int arrivalType, int scale)
      throws SQLException {
    Object value = null;

    switch (arrivalType) {
      case 4:
      case 5:
        // For the numeric cases below, a SQL null leaves value as null instead of calling the
        // conversion.
        if (!obj.isNull()) {
          value = new Integer(obj.toInt());
        }
        break;

      case 2:
      case 3:
        // With scale -1 the holder's own scale is kept; otherwise toDecimal(scale) is asked for
        // that scale, e.g. toDecimal(2).
        if (scale == -1)
          value = obj.toDecimal();
        else
          value = (Object)obj.toDecimal(scale);
        break;

      case 7:
        if (!obj.isNull()) {
          value = new Float(obj.toDouble());
        }
        break;

      case 6:
      case 8:
        if (!obj.isNull()) {
          value = new Double(obj.toDouble());
        }
        break;

      // Date, time and string cases have no isNull check here, so their result is whatever the
      // holder's conversion returns.
      case 9:
        value = obj.toDate();
        break;
      case 10:
        value = obj.toTime();
        break;
      default:
        value = obj.toString();
    }
    return value;
  }
}
