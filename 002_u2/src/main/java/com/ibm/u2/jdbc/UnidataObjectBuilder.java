/*
 * Converts between JDBC type codes, Java objects and the driver's value classes, which here come
 * in only four local kinds: float, date, time and varchar. toLocalType maps a java.sql.Types code
 * to one of those tokens, and createObject instantiates the matching value class. The toJDBCObject
 * overloads build a filled value, either by the argument's runtime class or through its string
 * form for a requested local type. toJAVAObject goes the other way, reading a value back as a
 * Double, Date, Time or String.
 */
package com.ibm.u2.jdbc;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

public class UnidataObjectBuilder extends UniJDBCObjectBuilder
{

    public UnidataObjectBuilder(UniJDBCConnection connection)
    {
        super(connection);
    }

    /**
     * Every numeric JDBC type, BIT and TINYINT included, collapses to SQL_FLOAT; the listed
     * unsupported kinds throw, and any code not listed becomes SQL_VARCHAR.
     */
    public int  toLocalType(int JDBCtype)
    throws SQLException
    {
        int local_type;

        switch (JDBCtype) {
            case Types.BIT:
            case Types.TINYINT:
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                local_type = UniJDBCTokens.SQL_FLOAT;
                break;

            // BIGINT, TIMESTAMP, binary and object kinds are rejected with the message factory's
            // exception rather than mapped.
            case Types.BIGINT:
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
            case Types.BINARY:
            case Types.NULL:
            case Types.TIMESTAMP:
            case Types.JAVA_OBJECT:
            case Types.DISTINCT:
            case Types.STRUCT:
            case Types.ARRAY:
            case Types.BLOB:
            case Types.CLOB:
            case Types.REF:
                throw mMsgFactory.createException(950006);

            case Types.LONGVARCHAR:
            case Types.CHAR:
            case Types.VARCHAR:
                local_type = UniJDBCTokens.SQL_VARCHAR;
                break;

            case Types.DATE:
                local_type = UniJDBCTokens.SQL_DATE;
                break;

            case Types.TIME:
                local_type = UniJDBCTokens.SQL_TIME;
                break;

            default:
                // Everything else is treated as a string.
                local_type = UniJDBCTokens.SQL_VARCHAR;
                break;
        }

        return(local_type);
    }

    public UniJDBCObject createObject(int localType)
    {
        UniJDBCObject object;

        switch(localType) {
            // All seven numeric tokens share the one UniJDBCFLOAT class.
            case UniJDBCTokens.SQL_SMALLINT:
            case UniJDBCTokens.SQL_DECIMAL:
            case UniJDBCTokens.SQL_INTEGER:
            case UniJDBCTokens.SQL_NUMERIC:
            case UniJDBCTokens.SQL_REAL:
            case UniJDBCTokens.SQL_FLOAT:
            case UniJDBCTokens.SQL_DOUBLE:
                object = new UniJDBCFLOAT(mConnection);
                break;
            case UniJDBCTokens.SQL_DATE:
                object = new UniJDBCDATE(mConnection);
                break;
            case UniJDBCTokens.SQL_TIME:
                object = new UniJDBCTIME(mConnection);
                break;
            // Any token not handled above, SQL_VARCHAR, SQL_BIGINT and SQL_STRING among them,
            // yields a UniJDBCVARCHAR.
            default:
                object = new UniJDBCVARCHAR(mConnection);
                break;
        }

        return(object);
    }

    /**
     * Picks the value class by the runtime type of x. java.sql.Timestamp is neither a
     * java.sql.Date nor a java.sql.Time, so it reaches the final branch and is stored as its
     * toString text. A null x matches no instanceof test and reaches x.toString(), which throws
     * NullPointerException.
     */
    public UniJDBCObject toJDBCObject(Object x)
    throws SQLException
    {
        UniJDBCObject value;

        if(x instanceof String) {
            UniJDBCVARCHAR varchar = new UniJDBCVARCHAR(mConnection);
            varchar.fromString((String) x);
            value = varchar;
        } else if ( x instanceof Date ) {
            UniJDBCDATE date = new UniJDBCDATE(mConnection);
            date.fromDate((Date) x);
            value = date;
        } else if ( x instanceof Time ) {
            UniJDBCTIME time = new UniJDBCTIME(mConnection);
            time.fromTime((Time) x);
            value = time;
        } else if ( x instanceof BigDecimal ) {
            UniJDBCFLOAT dec = new UniJDBCFLOAT(mConnection);
            dec.fromDecimal((BigDecimal) x);
            value = dec;
        } else if (x instanceof Long) {
            // Each boxed integral or floating type becomes a UniJDBCFLOAT through its own from*
            // setter.
            UniJDBCFLOAT i = new UniJDBCFLOAT(mConnection);
            i.fromLong((Long) x);
            value = i;
        } else if (x instanceof Double) {
            UniJDBCFLOAT d = new UniJDBCFLOAT(mConnection);
            d.fromDouble((Double)x);
            value = d;
        }
        else if (x instanceof Float) {
            UniJDBCFLOAT f = new UniJDBCFLOAT(mConnection);
            f.fromFloat((Float)x);
            value = f;
        }
        else if ( x instanceof Integer ) {
            UniJDBCFLOAT i = new UniJDBCFLOAT(mConnection);
            i.fromInt((Integer) x);
            value = i;
        } else if (x instanceof Short) {
            UniJDBCFLOAT i = new UniJDBCFLOAT(mConnection);
            i.fromShort((Short) x);
            value = i;
        } else if (x instanceof Byte) {
            UniJDBCFLOAT i = new UniJDBCFLOAT(mConnection);
            i.fromByte((Byte) x);
            value = i;
        } else {
            UniJDBCVARCHAR varchar = new UniJDBCVARCHAR(mConnection);
            varchar.fromString(x.toString());
            value = varchar;
        } 

        return(value);
    }

    public UniJDBCObject toJDBCObject(Object object, int u2type)
    throws SQLException
    {
        // SQL_UNDEFINED_SCALE is -1, so this path never calls setScale.
        return(toJDBCObject(object, u2type, UniJDBCTokens.SQL_UNDEFINED_SCALE));
    }

    public UniJDBCObject toJDBCObject(Object object, int u2type, int scale)
    throws SQLException
    {
        UniJDBCObject value;
        // Goes through the string form whatever the object's class, so the target class's
        // fromString does the parsing; a null object throws NullPointerException here.
        String str = object.toString();
        value = createObject(u2type);
        // Only a scale of zero or more is applied, and it is set before fromString runs.
        if(scale >= 0)
            value.setScale(scale);
        value.fromString(str);

        return(value);
    }

    /**
     * Numeric targets give a new Double, or null when the value is SQL null; the date, time and
     * default cases return the value's own toDate, toTime or toString result.
     */
    public Object toJAVAObject(UniJDBCObject jdbcObject, int targetU2Type, int scale)
    throws SQLException
    {
        Object object = null;

        switch (targetU2Type) {
            case UniJDBCTokens.SQL_SMALLINT:
            case UniJDBCTokens.SQL_DECIMAL:
            case UniJDBCTokens.SQL_INTEGER:
            case UniJDBCTokens.SQL_NUMERIC:
            case UniJDBCTokens.SQL_REAL:
            case UniJDBCTokens.SQL_FLOAT:
            case UniJDBCTokens.SQL_DOUBLE:
                if (!(jdbcObject.isNull()))
                    object = new Double(jdbcObject.toDouble());
                break;
            case UniJDBCTokens.SQL_DATE:
                object = jdbcObject.toDate();
                break;
            case UniJDBCTokens.SQL_TIME:
                object = jdbcObject.toTime();
                break;
            default:
                object = jdbcObject.toString();
                break;
        }

        return(object);
    }

}
