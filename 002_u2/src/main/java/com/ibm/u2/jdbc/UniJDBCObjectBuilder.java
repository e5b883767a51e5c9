package com.ibm.u2.jdbc;

import java.sql.JDBCType;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Base of the per-database object builders. Subclasses map JDBC types to local type codes
 * (UniJDBCTokens SQL_*) and build value objects; the helpers here describe a local type code.
 */
public abstract class UniJDBCObjectBuilder
{
	protected UniJDBCConnection mConnection;
	protected UniJDBCMsgFactory mMsgFactory;

	public UniJDBCObjectBuilder(UniJDBCConnection conn)
	{
		mConnection = conn;
		mMsgFactory = conn.getMsgFactory();
	}

	public abstract int toLocalType(int javaType) throws SQLException;

	public abstract UniJDBCObject createObject(int localType);

	public abstract UniJDBCObject toJDBCObject(Object javaObject) throws SQLException;

	public abstract UniJDBCObject toJDBCObject(Object javaObject, int localType) throws SQLException;

	public abstract UniJDBCObject toJDBCObject(Object javaObject, int localType, int precision) throws SQLException;

	public abstract Object toJAVAObject(UniJDBCObject obj, int localType, int scale) throws SQLException;

	// Character data compares case-sensitively, numbers and dates do not.
	public boolean isLocalTypeCaseSensitive(int localType)
	{
		int sqlType = toSQLType(localType);
		return sqlType == Types.CHAR || sqlType == Types.VARCHAR || sqlType == Types.LONGVARCHAR;
	}

	public boolean isLocalTypeSigned(int localType)
	{
		switch (toSQLType(localType)) {
			case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.SMALLINT:
			case Types.FLOAT: case Types.REAL: case Types.DOUBLE: case Types.BIGINT: case Types.TINYINT:
				return true;
			default:
				return false;
		}
	}

	// Whole-number types have scale 0; for the others the column's own scale applies.
	public int getLocalTypeScale(int localType)
	{
		switch (toSQLType(localType)) {
			case Types.INTEGER: case Types.SMALLINT: case Types.BIGINT: case Types.TINYINT:
				return 0;
			default:
				return UniJDBCTokens.SQL_UNDEFINED_SCALE;
		}
	}

	// The local codes equal the java.sql.Types codes except for date and time; an unknown code is
	// a string, as createObject treats it.
	public int toSQLType(int localType)
	{
		switch (localType) {
			case UniJDBCTokens.SQL_DATE:
				return Types.DATE;
			case UniJDBCTokens.SQL_TIME:
				return Types.TIME;
			case UniJDBCTokens.SQL_TIMESTAMP:
				return Types.TIMESTAMP;
			case UniJDBCTokens.SQL_CHAR: case UniJDBCTokens.SQL_NUMERIC: case UniJDBCTokens.SQL_DECIMAL:
			case UniJDBCTokens.SQL_INTEGER: case UniJDBCTokens.SQL_SMALLINT: case UniJDBCTokens.SQL_FLOAT:
			case UniJDBCTokens.SQL_REAL: case UniJDBCTokens.SQL_DOUBLE: case UniJDBCTokens.SQL_LONGVARCHAR:
			case UniJDBCTokens.SQL_BIGINT: case UniJDBCTokens.SQL_TINYINT: case UniJDBCTokens.SQL_BIT:
				return localType;
			default:
				return Types.VARCHAR;
		}
	}

	public String getLocalTypeName(int localType)
	{
		return JDBCType.valueOf(toSQLType(localType)).getName();
	}
}
