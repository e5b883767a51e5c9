package com.ibm.u2.jdbc;

import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/* Result set metadata backed by a list of column descriptions.  Columns
 * can be looked up by number (first column is 1) or by name.  The list is
 * either passed in directly or loaded from a resource bundle.
 */
public class UniJDBCResultSetMetaDataImpl implements UniJDBCResultSetMetaData
{
    /**
     * Each element is a UniJDBCColumnDesc; the element at position i describes column i+1.
     */
    private Vector mColumnList;
    private int mNumberOfColumns;
    private UniJDBCConnection mConnection;
    private UniJDBCMsgFactory mMsgFactory;
    private UniJDBCObjectBuilder mObjectBuilder;

    /**
     * Constructor.
     */
    public UniJDBCResultSetMetaDataImpl(UniJDBCConnection connection, Vector columnDescList)
	{
	mConnection = connection;
	mMsgFactory = connection.getMsgFactory();
	mObjectBuilder = connection.getObjectBuilder();
	mColumnList = columnDescList;
	// The count is taken once, here. The vector is kept by reference, so columns added to it later
	// lie outside the range that getColumnInfo accepts.
	mNumberOfColumns = columnDescList.size();
	}

    /**
     * Constructor.
     * When a vector is not available, a property file can be used.
     * The property file name is specified as a constructor parameter, and
     * must be available on the UniJDBC classpath.
     * @param connection Connection object this ResultSet belongs to.
     * @param resourceName Name of a resource file from which to initialize.
     */
    public UniJDBCResultSetMetaDataImpl(UniJDBCConnection connection, String resourceName) throws SQLException
	{
	mConnection = connection;
	mMsgFactory = connection.getMsgFactory();
	mObjectBuilder = connection.getObjectBuilder();
	try
	    {
	    ResourceBundle rb = ResourceBundle.getBundle(resourceName);
	    loadColumns(rb);
	    }
	catch(MissingResourceException mre)
	    {
	    // A bundle that cannot be found is reported as 951072, with the resource name.
	    throw mMsgFactory.createException(951072, new Object[]{resourceName});
	    }
	}

    private void loadColumns(ResourceBundle rb) throws SQLException
	{
	Vector vec = new Vector();
	try
	    {
	    String cols = rb.getString("columns");
	    // Comma, space and semicolon all separate names, and runs of them count as one. For
	    // example, "A, B;C" gives the three columns A, B and C, in that order. A blank value gives
	    // zero columns.
	    StringTokenizer tok = new StringTokenizer(cols, ", ;");
	    while(tok.hasMoreTokens())
		{
		String columnName = tok.nextToken();
		UniJDBCColumnDesc cdesc = new UniJDBCColumnDesc(rb, columnName);
		vec.addElement(cdesc);
		}
	    }
	catch(MissingResourceException mre)
	    {
	    // Reached when the bundle has no "columns" key.
	    throw mMsgFactory.createException(951073);
	    }
	// The fields are set only after every column has been built.
	mColumnList = vec;
	mNumberOfColumns = vec.size();
	}

    /*----------------------------------------------------------------
     *                 U N I J D B C   M E T H O D S
     *----------------------------------------------------------------
     */
    /**
     * Gets information for a column.
     * @param columnIndex -- first column is 1; second is 2; ...
     */
    public UniJDBCColumnDesc getColumnInfo(int columnIndex) throws SQLException
	{
	// Valid indexes run from 1 to the column count. Zero, negative numbers and anything past the
	// last column are all rejected with 951054.
	if(columnIndex < 1 || columnIndex > mNumberOfColumns)
	    throw mMsgFactory.createException(951054, new Object[]{new Integer(columnIndex)});
	return (UniJDBCColumnDesc)mColumnList.elementAt(columnIndex - 1);
	}

    /**
     * Gets information for a column.
     * @param aName -- column name being looked for.
     */
    public UniJDBCColumnDesc getColumnInfo(String aName) throws SQLException
	{
	// The search is linear and the match is exact and case-sensitive. With duplicate names, the
	// first column wins. An unknown name gives 951055.
	for(int i=0; i<mNumberOfColumns; i++)
	    {
	    UniJDBCColumnDesc column = (UniJDBCColumnDesc)mColumnList.elementAt(i);
	    if(column.name.equals(aName))
		return column;
	    }
	throw mMsgFactory.createException(951055, new Object[]{aName});
	}

    /**
     * Gets index for a column.
     * @param aName -- column name being looked for.
     * @return Index (1-based) that corresponds to name argument.
     */
    public int getColumnIndex(String aName) throws SQLException
	{
	// Same matching rules as getColumnInfo(String). The result is 1-based, so the first column
	// gives 1.
	for(int i=0; i<mNumberOfColumns; i++)
	    {
	    UniJDBCColumnDesc column = (UniJDBCColumnDesc)mColumnList.elementAt(i);
	    if(column.name.equals(aName))
		return i+1;
	    }
	throw mMsgFactory.createException(951055, new Object[]{aName});
	}

	/*----------------------------------------------------------------
	 *                JDBC (UniJDBCResultSetMetaData) METHODS
	 *----------------------------------------------------------------
	 */

    public int getColumnCount( ) throws SQLException
	{
	return mNumberOfColumns;
	}

    public boolean isAutoIncrement( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	// Any nonzero flag counts as true. The same holds for searchable and updatable.
	return column.autoInc != 0;
	}
	
    public boolean isCaseSensitive( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return mObjectBuilder.isLocalTypeCaseSensitive(column.sqlType);
	}
	
    public boolean isSearchable( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return column.searchable != 0;
	}
	
    public boolean isCurrency( int columnIndex ) throws SQLException
	{
	// This call only validates the index, so a bad index still throws. The answer is always false.
	getColumnInfo(columnIndex);
	return false;
	}
	
    public int isNullable( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return column.nullable;
	}
	
    public boolean isSigned( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return mObjectBuilder.isLocalTypeSigned(column.sqlType);
	}

    public int getColumnDisplaySize( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return column.displaySize;
	}
    
    
    public String getColumnLabel( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return column.label;
	}
	
    public String getColumnName( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	// A non-empty label takes precedence over the name. A null label is returned as is, because
	// "".equals(null) is false.
	if(!"".equals(column.label))
	    return column.label;
	return column.name;
	}

    public String getSchemaName( int columnIndex ) throws SQLException
	{
	getColumnInfo(columnIndex);
	// Fixed value, returned only after the index check.
	return "SCHEM";
	}
	
    public int getPrecision( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return column.precision;
	}
	
    public int getScale( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	int scale = mObjectBuilder.getLocalTypeScale(column.sqlType);
	// A positive scale from the type mapping wins. Zero or a negative value falls back to the
	// column's own scale.
	if(scale > 0)
	    return scale;
	return column.scale;
	}
	
    public String getTableName( int columnIndex) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return column.table;
	}

    public String getCatalogName( int columnIndex ) throws SQLException
	{
	getColumnInfo(columnIndex);
	return "";
	}
	
    public int getColumnType( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return mObjectBuilder.toSQLType(column.sqlType);
	}
	
    public String getColumnTypeName( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return mObjectBuilder.getLocalTypeName(column.sqlType);
	}
	
    public boolean isReadOnly( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	// isReadOnly is the exact complement of isWritable, and isDefinitelyWritable gives the same
	// answer as isWritable.
	return column.updatable == 0;
	}
	
    public boolean isWritable( int columnIndex ) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return column.updatable != 0;
	}

    public boolean isDefinitelyWritable(int columnIndex) throws SQLException
	{
	UniJDBCColumnDesc column = getColumnInfo(columnIndex);
	return column.updatable != 0;
	}
	
    public String getColumnClassName(int columnIndex) throws SQLException
	{
	getColumnInfo(columnIndex);
	// The index is checked first, so a bad index reports 951054 rather than 930014.
	throw mMsgFactory.createException(930014);
	}

	// JDBC 3.0 and 4.x methods
	public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw mMsgFactory.createException(951007); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
