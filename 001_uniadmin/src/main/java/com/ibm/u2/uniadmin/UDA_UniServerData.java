/*
 * Stores one table row as an array of string cells, sized at construction from an object array or
 * by fixed constructors for 4, 5, 8, 10 or 12 columns. elementAt returns null and setElementAt
 * does nothing for an index outside 0..columns-1. toString joins the cells with semicolons.
 */
package com.ibm.u2.uniadmin;

public class UDA_UniServerData extends UDA_AbsData
{
	public String[] fld;

	private int columns = 0;

	/**
	 * The first columnCount entries of data are cast to String. data needs at least that many
	 * entries, and a non-String entry throws ClassCastException.
	 */
	public UDA_UniServerData( int columnCount, Object[] data )
	{
		
		columns = columnCount;
		fld = new String[columns];
		for( int i = 0; i < columns; i++ )
			fld[i] = (String)data[i];
	}

	public UDA_UniServerData( String col1, String col2, String col3, String col4 )
	{
		columns = 4;
		fld = new String[columns];
		fld[0] = col1;
		fld[1] = col2;
		fld[2] = col3;
		fld[3] = col4;
	}

	public UDA_UniServerData( String col1, String col2, String col3, String col4, String col5 )
	{
		columns = 5;
		fld = new String[columns];
		fld[0] = col1;
		fld[1] = col2;
		fld[2] = col3;
		fld[3] = col4;
		fld[4] = col5;
	}
	public UDA_UniServerData( String col1, String col2, String col3, String col4,
		String col5, String col6, String col7, String col8 )
	{
		columns = 8;
		fld = new String[columns];
		fld[0] = col1;
		fld[1] = col2;
		fld[2] = col3;
		fld[3] = col4;
		fld[4] = col5;
		fld[5] = col6;
		fld[6] = col7;
		fld[7] = col8;
	}
	public UDA_UniServerData( String col1, String col2, String col3, String col4,
		String col5, String col6, String col7, String col8, String col9,
			String col10 )
	{
		columns = 10;
		fld = new String[columns];
		fld[0] = col1;
		fld[1] = col2;
		fld[2] = col3;
		fld[3] = col4;
		fld[4] = col5;
		fld[5] = col6;
		fld[6] = col7;
		fld[7] = col8;
		fld[8] = col9;
		fld[9] = col10;
	}

	public UDA_UniServerData( String col1, String col2, String col3, String col4,
		String col5, String col6, String col7, String col8, String col9,
			String col10, String col11, String col12 )
	{
		columns = 12;
		fld = new String[columns];
		fld[0] = col1;
		fld[1] = col2;
		fld[2] = col3;
		fld[3] = col4;
		fld[4] = col5;
		fld[5] = col6;
		fld[6] = col7;
		fld[7] = col8;
		fld[8] = col9;
		fld[9] = col10;
		fld[10] = col11;
		fld[11] = col12;
	}
	public Object elementAt( int index )
	{
		if( index < 0 || index > columns - 1 )
		{
			return null;
		}

		return fld[index];
	}

	public void setElementAt( int index, Object value )
	{
		if( index < 0 || index > columns - 1 )
		{
			return;
		}

		// value must be a String or null; any other type throws ClassCastException.
		fld[index] = (String)value;
	}

	public String toString()
	{
		// Concatenation writes a null cell as "null"; for example, cells "a", "b", null give
		// "a;b;null".
		String retstr = new String();
		int i;

		for( i = 0; i < columns - 1; i++ )
		{
			retstr += ( fld[i] + ";" );
		}
		retstr += fld[columns - 1];
		return retstr;
	}
}
