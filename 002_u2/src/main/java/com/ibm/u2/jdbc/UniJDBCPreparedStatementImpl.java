/*
 * Prepared statements that run over the connection's protocol object. The constructor sets the
 * command text, optionally rewriting it through the connection's nativeSQL, has the protocol
 * prepare it, and keeps the parameter markers the protocol reports. Each setter turns a Java value
 * into a typed UniJDBC value object and stores it in the marker at a 1-based index. The three
 * execute methods share the mExecuted flag: a repeat run first cancels the earlier one through the
 * protocol, then calls executeStatementQuery, resets the shared mSavedResult and sets the flag
 * again.
 */
package com.ibm.u2.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.net.URL;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.RowId;
import java.sql.SQLXML;

public class UniJDBCPreparedStatementImpl extends UniJDBCStatementImpl implements UniJDBCPreparedStatement {
	/**
	 * Markers fetched from the protocol right after prepare; may be null, which every index check
	 * treats as having no parameters.
	 */
	protected UniJDBCParaMarker[] mParameters;
	/**
	 * True once an execute method has completed; the next execution then cancels the previous one
	 * before running again.
	 */
	private boolean mExecuted = false;

	public UniJDBCPreparedStatementImpl(UniJDBCConnection conn, String sql) throws SQLException {
		super(conn);
		// The command text must be in place before executePrepare, since the protocol receives
		// this statement and reads it from there.
		if(mEscapeProcessing){
			mCommandString = mConnection.nativeSQL(sql);
		}else{
			mCommandString = sql;
		}
		mProtocol.executePrepare(this);
		// Read after executePrepare, so it holds the markers of this prepare.
		mParameters = mProtocol.getParameters();
		mCursorOpen = true;
		mExecuted = false;
	}

	// Only validates the parameter index; the value is not stored.
	public void setInput(int index, UniJDBCObject value) throws SQLException {
		if(mParameters == null || index < 0 || index > mParameters.length) throw mMsgFactory.createException(930009);
	}
	protected UniJDBCParaMarker getParaMarker(int paraIndex) throws SQLException{
		// JDBC numbers parameters from 1; with three markers, index 1 maps to slot 0, while 0 and
		// 4 become -1 and 3 and both throw 930009.
		paraIndex--;
		if(mParameters == null || paraIndex < 0 || paraIndex >= mParameters.length){
			throw mMsgFactory.createException(930009);
		}
		return mParameters[paraIndex];
	}

	public java.sql.ResultSet executeQuery() throws SQLException{
		if(mTrace.mLevel>=5) mTrace.writeTrace("executeQuery() on statement:enter:"+this);
		if(mClosed) throw mMsgFactory.createException(951071);
		// The flag is cleared before the new run, so if executeStatementQuery throws, a later call
		// will not cancel a second time.
		if(mExecuted){
			mProtocol.executeCancel();
			mExecuted = false;
		}
		mProtocol.executeStatementQuery(this);
		if(mTrace.mLevel>=5) mTrace.writeTrace("executeQuery() on statement:leave:"+this);
		// The same result object is returned on every call; resetting it makes reading begin with
		// the new run.
		mSavedResult.reset();
		mExecuted = true;
		return mSavedResult;
	}

	public int executeUpdate() throws SQLException{
		if(mClosed) throw mMsgFactory.createException(951071);
		if(mExecuted){
			mProtocol.executeCancel();
			mExecuted = false;
		}
		mProtocol.executeStatementQuery(this);
		mSavedResult.reset();
		mExecuted = true;
		// The count is read from the protocol after the run, so it belongs to this execution.
		return mProtocol.getUpdateCount();
	}

	public void setNull(int paraIndex, int sqlType) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObjectBuilder builder = mConnection.getObjectBuilder();
		// The JDBC type is mapped to a local type, and the builder creates an object of that type;
		// no value is given to it before it is stored.
		int u2type = builder.toLocalType(sqlType);
		UniJDBCObject value = builder.createObject(u2type);
		jciParaMarker.setValue(value);
	}

	public void setBoolean(int paraIndex, boolean x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObject value;
		// On UniVerse, boolean and int map to INTEGER, byte and short to SMALLINT, long and
		// BigDecimal to DECIMAL, and double to DOUBLE. On any other server each of these becomes
		// FLOAT.
		if(mConnection.isUniverse()){
			value = new UniJDBCINTEGER(mConnection);
		}else{
			value = new UniJDBCFLOAT(mConnection);
		}
		value.fromBoolean(x);
		jciParaMarker.setValue(value);
	}
	public void setByte(int paraIndex, byte x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObject value;
		if(mConnection.isUniverse()){
			value = new UniJDBCSMALLINT(mConnection);
		}else{
			value = new UniJDBCFLOAT(mConnection);
		}
		value.fromByte(x);
		jciParaMarker.setValue(value);
	}
	public void setShort(int paraIndex, short x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObject value;
		if(mConnection.isUniverse()){
			value = new UniJDBCSMALLINT(mConnection);
		}else{
			value = new UniJDBCFLOAT(mConnection);
		}
		value.fromShort(x);
		jciParaMarker.setValue(value);
	}
	public void setInt(int paraIndex, int x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObject value;
		if(mConnection.isUniverse()){
			value = new UniJDBCINTEGER(mConnection);
		}else{
			value = new UniJDBCFLOAT(mConnection);
		}
		value.fromInt(x);
		jciParaMarker.setValue(value);
	}
	public void setLong(int paraIndex, long x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObject value;
		if(mConnection.isUniverse()){
			value = new UniJDBCDECIMAL(mConnection);
		}else{
			value = new UniJDBCFLOAT(mConnection);
		}
		value.fromLong(x);
		jciParaMarker.setValue(value);
	}
	public void setFloat(int paraIndex, float x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		// Unlike the other numeric setters, a float becomes FLOAT whatever the server.
		UniJDBCFLOAT value = new UniJDBCFLOAT(mConnection);
		value.fromFloat(x);
		jciParaMarker.setValue(value);
	}
	public void setDouble(int paraIndex, double x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObject value;
		if(mConnection.isUniverse()){
			value = new UniJDBCDOUBLE(mConnection);
		}else{
			value = new UniJDBCFLOAT(mConnection);
		}
		value.fromDouble(x);
		jciParaMarker.setValue(value);
	}
	public void setBigDecimal(int paraIndex, BigDecimal x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObject value;
		if(mConnection.isUniverse()){
			value = new UniJDBCDECIMAL(mConnection);
		}else{
			value = new UniJDBCFLOAT(mConnection);
		}
		value.fromDecimal(x);
		jciParaMarker.setValue(value);
	}
	public void setString(int paraIndex, String x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		// Strings, byte arrays, timestamps and streams are all stored as VARCHAR.
		UniJDBCVARCHAR value = new UniJDBCVARCHAR(mConnection);
		value.fromString(x);
		jciParaMarker.setValue(value);
	}
	public void setBytes(int paraIndex, byte[] x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCVARCHAR value = new UniJDBCVARCHAR(mConnection);
		value.fromBytes(x);
		jciParaMarker.setValue(value);
	}
	public void setDate(int paraIndex, Date x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCDATE value = new UniJDBCDATE(mConnection);
		value.fromDate(x);
		jciParaMarker.setValue(value);
	}
	public void setTime(int paraIndex, Time x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCTIME value = new UniJDBCTIME(mConnection);
		value.fromTime(x);
		jciParaMarker.setValue(value);
	}
	public void setTimestamp(int paraIndex, Timestamp x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		// Date and time have their own value types, but a timestamp is stored as VARCHAR.
		UniJDBCVARCHAR value = new UniJDBCVARCHAR(mConnection);
		value.fromTimestamp(x);
		jciParaMarker.setValue(value);
	}
	public void setAsciiStream(int paraIndex, InputStream fin, int length) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCVARCHAR value = new UniJDBCVARCHAR(mConnection);
		value.fromAsciiStream(fin, length);
		jciParaMarker.setValue(value);
	}

	public void setUnicodeStream(int paraIndex, InputStream fin, int length) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCVARCHAR value = new UniJDBCVARCHAR(mConnection);
		value.fromUnicodeStream(fin, length);
		jciParaMarker.setValue(value);
	}

	public void setBinaryStream(int paraIndex, InputStream fin, int length) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCVARCHAR value = new UniJDBCVARCHAR(mConnection);
		// The binary stream goes through the same fromAsciiStream conversion that setAsciiStream
		// uses.
		value.fromAsciiStream(fin, length);
		jciParaMarker.setValue(value);
	}
	public void clearParameters() throws SQLException{
		if(mParameters != null){
			// Each marker is cleared in place and the array is kept, so indices stay valid; with
			// no markers this does nothing.
			for(int i=0; i<mParameters.length; i++)
				mParameters[i].clear();
		}
	}
	public void setObject(int paraIndex, Object x) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObjectBuilder builder = mConnection.getObjectBuilder();
		// The builder picks the value type from x alone, since no SQL type is given.
		UniJDBCObject value = builder.toJDBCObject(x);
		jciParaMarker.setValue(value);
	}
	public void setObject(int paraIndex, Object x, int sqlType, int scale) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCObjectBuilder builder = mConnection.getObjectBuilder();
		// The SQL type is mapped as in setNull; the scale is passed to the builder, and the
		// three-argument form sends 0.
		int u2type = builder.toLocalType(sqlType);
		UniJDBCObject value = builder.toJDBCObject(x, u2type, scale);
		jciParaMarker.setValue(value);
	}
	public void setObject(int paraIndex, Object x, int sqlType) throws SQLException{
		setObject(paraIndex, x, sqlType, 0);
	}

	public boolean execute() throws SQLException{
		if(mClosed) throw mMsgFactory.createException(951071);
		if(mExecuted){
			mProtocol.executeCancel();
			mExecuted = false;
		}
		mProtocol.executeStatementQuery(this);
		mSavedResult.reset();
		mExecuted = true;
		// statement type 2 yields a result set, 3 an update count
		int stmtType = mProtocol.getStatementType();
		// A type 2 statement returns true with a result pending, and a type 3 stores the update
		// count and returns false. A type 1 counts as a result set only on UniVerse. Any other
		// case returns false with mUpdateCount left as it was.
		if(stmtType == 2){
			mResultSetReturned = false;
			mCursorOpen = true;
			return true;
		}else if(stmtType == 3){
			mUpdateCount = mProtocol.getUpdateCount();
			mCursorOpen = true;
		}else if(stmtType == 1 && mConnection.isUniverse()){
			mResultSetReturned = false;
			mCursorOpen = true;
			return true;
		}
		return false;
	}

	// Following methods are not supported yet
	public void addBatch() throws SQLException{
		this.notSupport();
	} 
	public void setCharacterStream(int index, Reader reader, int length) throws SQLException{
		this.notSupport();
	}
	public void setRef(int index, Ref ref) throws SQLException{
		this.notSupport();
	}
	public void setBlob(int index, Blob blob) throws SQLException{
		this.notSupport();
	}
	public void setClob(int index, Clob clob) throws SQLException{
		this.notSupport();
	}
	public void setArray(int index, Array array) throws SQLException{
		this.notSupport();
	}
	/**
	 * Taken straight from the protocol, with no closed check.
	 */
	public ResultSetMetaData getMetaData() throws SQLException{
		return mProtocol.getResultSetMetaData();
	}

	public void setDate(int paraIndex, Date x, Calendar c) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCDATE value = new UniJDBCDATE(mConnection);
		// Same as the plain setDate except that the calendar is passed to the conversion.
		value.fromDate(x, c);
		jciParaMarker.setValue(value);
	}
	public void setTime(int paraIndex, Time x, Calendar c) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCTIME value = new UniJDBCTIME(mConnection);
		value.fromTime(x, c);
		jciParaMarker.setValue(value);
	}
	public void setTimestamp(int paraIndex, Timestamp x, Calendar c) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		UniJDBCVARCHAR value = new UniJDBCVARCHAR(mConnection);
		value.fromTimestamp(x, c);
		jciParaMarker.setValue(value);
	}
	public void setNull(int paraIndex, int jdbcType, String typeName) throws SQLException{
		UniJDBCParaMarker jciParaMarker = getParaMarker(paraIndex);
		// Neither jdbcType nor typeName is used; the marker always gets a nullified VARCHAR.
		UniJDBCVARCHAR value = new UniJDBCVARCHAR(mConnection);
		value.nullify();
		jciParaMarker.setValue(value);
	}

	// JDBC 3.0 and 4.x methods
	public void setURL(int parameterIndex, URL x) throws SQLException { notSupport(); }
	/**
	 * The long length is narrowed by the int cast, then handled as in the int overload.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { setAsciiStream(parameterIndex, x, (int) length); }
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { notSupport(); }
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { notSupport(); }
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { setBinaryStream(parameterIndex, x, (int) length); }
	/**
	 * This delegates to the int overload, which calls notSupport, so it ends the same way as the
	 * unsupported setters.
	 */
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { setCharacterStream(parameterIndex, reader, (int) length); }
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException { notSupport(); }
	public void setBlob(int parameterIndex, InputStream x) throws SQLException { notSupport(); }
	public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException { notSupport(); }
	public void setClob(int parameterIndex, Reader reader) throws SQLException { notSupport(); }
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { notSupport(); }
	/**
	 * The null return is reached only if notSupport returns normally.
	 */
	public ParameterMetaData getParameterMetaData() throws SQLException { notSupport(); return null; }
	public void setRowId(int parameterIndex, RowId x) throws SQLException { notSupport(); }
	/**
	 * Handled exactly like setString, so the value is stored as VARCHAR.
	 */
	public void setNString(int parameterIndex, String x) throws SQLException { setString(parameterIndex, x); }
	/**
	 * This goes through the unsupported setCharacterStream overload.
	 */
	public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { setCharacterStream(parameterIndex, reader, (int) length); }
	public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException { notSupport(); }
	public void setNClob(int parameterIndex, NClob x) throws SQLException { notSupport(); }
	public void setNClob(int parameterIndex, Reader reader) throws SQLException { notSupport(); }
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { notSupport(); }
	public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException { notSupport(); }
}
