/*
 * Implements the output-parameter side of a callable statement on top of the prepared-statement
 * parameter markers. registerOutParameter puts a marker into output mode, records the local type
 * and scale, and creates an empty value object for it when it has none. The index-based getters
 * then fetch that marker's value object through getParamValue and let the value convert itself.
 * getParamValue also stores the fetched object in mLastValue, which wasNull reads, so wasNull
 * answers only for the most recent getter call. Name-based access and the Ref, Blob, Clob, Array,
 * URL, RowId, NClob and SQLXML types go to notSupport, and the Uni-prefixed registration and
 * null-setting methods have empty bodies.
 */
package com.ibm.u2.jdbc;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

public class UniJDBCCallableStatementImpl extends UniJDBCPreparedStatementImpl
        implements UniJDBCCallableStatement {

    /**
     * Value object from the most recent getParamValue call that passed its checks. Each call
     * clears it first, so after a failed lookup wasNull throws instead of reporting the previous
     * parameter's nullness.
     */
    private UniJDBCObject mLastValue = null;

    /**
     * Passes the SQL text to the prepared-statement constructor unchanged. Output parameters are
     * registered afterwards, one call per index, through registerOutParameter.
     */
    public UniJDBCCallableStatementImpl(UniJDBCConnection conn, String sql)
            throws SQLException {
        super(conn, sql);
    }

    /**
     * The three UniRegisterOutParameter overloads have empty bodies. They leave the marker's mode,
     * registered type, scale and value untouched, so output registration that getParamValue
     * accepts comes from registerOutParameter.
     */
    public void UniRegisterOutParameter(int parameterIndex, int ifxType)
            throws SQLException {

    }

    public void UniRegisterOutParameter(int parameterIndex, int ifxType,
            String name) throws SQLException {

    }

    public void UniRegisterOutParameter(int parameterIndex, int ifxType,
            int scale) throws SQLException {

    }

    /**
     * Returns a constant false, and getOutParameters returns a constant null. Neither reads the
     * parameter markers or anything set by registerOutParameter.
     */
    public boolean hasOutParameter() {
        return false;
    }

    public Vector getOutParameters() {
        return null;
    }

    /**
     * Both UniSetNull overloads have empty bodies and do not change any parameter marker.
     */
    public void UniSetNull(int i, int ifxType) throws SQLException {
    }

    public void UniSetNull(int i, int ifxType, String name) throws SQLException {
    }

    /**
     * Lookup shared by every index-based getter. It clears mLastValue, requires the marker to be
     * in output mode (error 951003) and to hold a value object (error 950004), and only then
     * records the value for wasNull and returns it.
     */
    private UniJDBCObject getParamValue(int paramIndex)
            throws SQLException {
        mLastValue = null;
        UniJDBCParaMarker param = getParaMarker(paramIndex);
        // Markers put into output mode by registerOutParameter pass this check. A marker used only
        // as an input fails it.
        if (!param.isOutput()) {
            throw mMsgFactory.createException(951003);
        }

        UniJDBCObject value = param.getValue();
        // A missing value object ends in an exception here, so the getters never call a conversion
        // method on null.
        if (value == null) {
            throw mMsgFactory.createException(950004);
        }
        mLastValue = value;
        return value;
    }

    /**
     * Registers with scale -1. The -1 is stored as the marker's registered scale and later passed
     * to toJAVAObject by getObject.
     */
    public void registerOutParameter(int paramIndex, int sqlType)
            throws SQLException {
        registerOutParameter(paramIndex, sqlType, -1);
    }

    /**
     * Maps the java.sql.Types code to the connection's local type code through the object builder.
     * The parameter-index lookup happens only after that conversion.
     */
    public void registerOutParameter(int paramIndex, int sqlType, int scale)
            throws SQLException {
        UniJDBCObjectBuilder builder = mConnection.getObjectBuilder();
        int u2SqlType = builder.toLocalType(sqlType);
        UniJDBCParaMarker param = getParaMarker(paramIndex);
        // mark the parameter as an output parameter
        param.setParaType(2);

        // A value object already on the marker is kept, and only an empty marker gets a new object
        // built for the registered type. If an index is registered twice with different types, the
        // first object stays, while the registered type and scale below are overwritten.
        if (param.getValue() == null) {
            param.setValue(builder.createObject(u2SqlType));
        }
        // The registered type and scale are stored apart from the value object because getObject
        // uses them, not the value's own class, to choose the Java result.
        param.setRegSQLType(u2SqlType);
        param.setRegScale(scale);
    }

    /**
     * Reports the nullness of the value returned by the latest getter. Throws 951005 when no
     * getter has passed getParamValue's checks since its last call, for example before any getter
     * runs or right after one fails.
     */
    public boolean wasNull() throws SQLException {
        if (mLastValue == null) {
            throw mMsgFactory.createException(951005);
        }
        return mLastValue.isNull();
    }

    /**
     * Each index-based getter below follows the same two steps: getParamValue, which also updates
     * wasNull's state, then the value's own conversion method. How null and bad text are handled
     * depends on the value's class. For a string-backed value, toInt returns 0 when null and
     * throws 951020 for "abc".
     */
    public String getString(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toString();
    }

    public boolean getBoolean(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toBoolean();
    }

    public byte getByte(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toByte();
    }

    public short getShort(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toShort();
    }

    public int getInt(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toInt();
    }

    public long getLong(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toLong();
    }

    public float getFloat(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toFloat();
    }

    public double getDouble(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toDouble();
    }

    /**
     * Rounding is done by the value's toDecimal(scale). For a string-backed value holding "1.25"
     * with scale 1, it rounds half up to 1.3.
     */
    public BigDecimal getBigDecimal(int paramIndex, int scale)
            throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toDecimal(scale);
    }

    public byte[] getBytes(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toBytes();
    }

    public Date getDate(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toDate();
    }

    public Time getTime(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toTime();
    }

    public Timestamp getTimestamp(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toTimestamp();
    }

    /**
     * getParamValue runs first, so the output and value checks and the mLastValue update happen
     * before the registered type and scale are read from the same marker. With the default
     * registration, the scale passed to toJAVAObject is -1.
     */
    public Object getObject(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        UniJDBCParaMarker param = getParaMarker(paramIndex);
        int u2type = param.getRegSQLType();
        int scale = param.getRegScale();

        UniJDBCObjectBuilder builder = mConnection.getObjectBuilder();
        Object object = builder.toJAVAObject(value, u2type, scale);
        return object;
    }

    public BigDecimal getBigDecimal(int paramIndex) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toDecimal();
    }

    /**
     * Type-map, Ref, Blob, Clob and Array access by index all call notSupport. The trailing return
     * null only satisfies the method signature.
     */
    public Object getObject(int i, Map map) throws SQLException {
        notSupport();
        return null;
    }

    public Ref getRef(int i) throws SQLException {
        notSupport();
        return null;
    }

    public Blob getBlob(int i) throws SQLException {
        notSupport();
        return null;
    }

    public Clob getClob(int i) throws SQLException {
        notSupport();
        return null;
    }

    public Array getArray(int i) throws SQLException {
        notSupport();
        return null;
    }

    /**
     * The Calendar variants pass the calendar to the value's own toDate, toTime or toTimestamp
     * overload. They use the same getParamValue checks and wasNull tracking as the plain getters.
     */
    public Date getDate(int paramIndex, Calendar cal) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toDate(cal);
    }

    public Time getTime(int paramIndex, Calendar cal) throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toTime(cal);
    }

    public Timestamp getTimestamp(int paramIndex, Calendar cal)
            throws SQLException {
        UniJDBCObject value = getParamValue(paramIndex);
        return value.toTimestamp(cal);
    }

    /**
     * Registration by SQL type name is not handled. Only the int-type overloads above change a
     * marker.
     */
    public void registerOutParameter(int paramIndex, int sqlType,
            String typeName) throws SQLException {
        notSupport();
    }

	// JDBC 3.0 and 4.x methods
	public boolean getBoolean(String parameterName) throws SQLException { notSupport(); return false; }
	/**
	 * Every name-based getter and setter in this block calls notSupport, because parameter markers
	 * in this class are looked up only by index.
	 */
	public byte getByte(String parameterName) throws SQLException { notSupport(); return 0; }
	public short getShort(String parameterName) throws SQLException { notSupport(); return 0; }
	public int getInt(String parameterName) throws SQLException { notSupport(); return 0; }
	public long getLong(String parameterName) throws SQLException { notSupport(); return 0; }
	public float getFloat(String parameterName) throws SQLException { notSupport(); return 0; }
	public double getDouble(String parameterName) throws SQLException { notSupport(); return 0; }
	public byte[] getBytes(String parameterName) throws SQLException { notSupport(); return null; }
	public void setBoolean(String parameterName, boolean x) throws SQLException { notSupport(); }
	public void setByte(String parameterName, byte x) throws SQLException { notSupport(); }
	public void setShort(String parameterName, short x) throws SQLException { notSupport(); }
	public void setInt(String parameterName, int length) throws SQLException { notSupport(); }
	public void setLong(String parameterName, long length) throws SQLException { notSupport(); }
	public void setFloat(String parameterName, float x) throws SQLException { notSupport(); }
	public void setDouble(String parameterName, double x) throws SQLException { notSupport(); }
	/**
	 * The Class-typed getObject is unsupported in both its name form and its index form, unlike
	 * the plain getObject(int) above.
	 */
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException { notSupport(); return null; }
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException { notSupport(); return null; }
	public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException { notSupport(); return null; }
	public Object getObject(String parameterName) throws SQLException { notSupport(); return null; }
	public Ref getRef(String parameterName) throws SQLException { notSupport(); return null; }
	public Array getArray(String parameterName) throws SQLException { notSupport(); return null; }
	public void setURL(String parameterName, URL x) throws SQLException { notSupport(); }
	public Timestamp getTimestamp(String parameterName) throws SQLException { notSupport(); return null; }
	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException { notSupport(); return null; }
	public String getString(String parameterName) throws SQLException { notSupport(); return null; }
	public java.math.BigDecimal getBigDecimal(String parameterName) throws SQLException { notSupport(); return null; }
	public Time getTime(String parameterName, Calendar cal) throws SQLException { notSupport(); return null; }
	public Time getTime(String parameterName) throws SQLException { notSupport(); return null; }
	public void setTime(String parameterName, Time x) throws SQLException { notSupport(); }
	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException { notSupport(); }
	public void setDate(String parameterName, Date x) throws SQLException { notSupport(); }
	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException { notSupport(); }
	public Date getDate(String parameterName, Calendar cal) throws SQLException { notSupport(); return null; }
	public Date getDate(String parameterName) throws SQLException { notSupport(); return null; }
	public URL getURL(String parameterName) throws SQLException { notSupport(); return null; }
	/**
	 * URL access is unsupported for index parameters as well as named ones.
	 */
	public URL getURL(int parameterIndex) throws SQLException { notSupport(); return null; }
	public void setNull(String parameterName, int sqlType) throws SQLException { notSupport(); }
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException { notSupport(); }
	public void setBigDecimal(String parameterName, java.math.BigDecimal x) throws SQLException { notSupport(); }
	public void setString(String parameterName, String x) throws SQLException { notSupport(); }
	public void setBytes(String parameterName, byte[] x) throws SQLException { notSupport(); }
	public void setTimestamp(String parameterName, Timestamp x) throws SQLException { notSupport(); }
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException { notSupport(); }
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException { notSupport(); }
	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException { notSupport(); }
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException { notSupport(); }
	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException { notSupport(); }
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException { notSupport(); }
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException { notSupport(); }
	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException { notSupport(); }
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException { notSupport(); }
	public void setObject(String parameterName, Object x) throws SQLException { notSupport(); }
	public void setCharacterStream(String parameterName, Reader reader) throws SQLException { notSupport(); }
	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException { notSupport(); }
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException { notSupport(); }
	public void setBlob(String parameterName, Blob x) throws SQLException { notSupport(); }
	public void setBlob(String parameterName, InputStream x, long length) throws SQLException { notSupport(); }
	public void setBlob(String parameterName, InputStream x) throws SQLException { notSupport(); }
	public void setClob(String parameterName, Reader reader, long length) throws SQLException { notSupport(); }
	public void setClob(String parameterName, Clob x) throws SQLException { notSupport(); }
	public void setClob(String parameterName, Reader reader) throws SQLException { notSupport(); }
	public void setRowId(String parameterName, RowId x) throws SQLException { notSupport(); }
	public void setNString(String parameterName, String x) throws SQLException { notSupport(); }
	public void setNCharacterStream(String parameterName, Reader reader) throws SQLException { notSupport(); }
	public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException { notSupport(); }
	public void setNClob(String parameterName, Reader reader) throws SQLException { notSupport(); }
	public void setNClob(String parameterName, NClob x) throws SQLException { notSupport(); }
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException { notSupport(); }
	public void setSQLXML(String parameterName, SQLXML x) throws SQLException { notSupport(); }
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException { notSupport(); }
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException { notSupport(); }
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException { notSupport(); }
	public Blob getBlob(String parameterName) throws SQLException { notSupport(); return null; }
	public Clob getClob(String parameterName) throws SQLException { notSupport(); return null; }
	/**
	 * RowId, NClob and SQLXML access are unsupported even by index.
	 */
	public RowId getRowId(int parameterIndex) throws SQLException { notSupport(); return null; }
	public RowId getRowId(String parameterName) throws SQLException { notSupport(); return null; }
	public NClob getNClob(String parameterName) throws SQLException { notSupport(); return null; }
	public NClob getNClob(int parameterIndex) throws SQLException { notSupport(); return null; }
	public SQLXML getSQLXML(String parameterName) throws SQLException { notSupport(); return null; }
	public SQLXML getSQLXML(int parameterIndex) throws SQLException { notSupport(); return null; }
	public String getNString(String parameterName) throws SQLException { notSupport(); return null; }
	/**
	 * Reuses getString, so it applies the same output check, wasNull tracking and value-specific
	 * string conversion.
	 */
	public String getNString(int parameterIndex) throws SQLException { return getString(parameterIndex); }
	public Reader getNCharacterStream(String parameterName) throws SQLException { notSupport(); return null; }
	/**
	 * Forwards to getCharacterStream(int), which calls notSupport, so character streams by index
	 * are unavailable under either name.
	 */
	public Reader getNCharacterStream(int parameterIndex) throws SQLException { return getCharacterStream(parameterIndex); }
	public Reader getCharacterStream(int parameterIndex) throws SQLException { notSupport(); return null; }
	public Reader getCharacterStream(String parameterName) throws SQLException { notSupport(); return null; }
}
