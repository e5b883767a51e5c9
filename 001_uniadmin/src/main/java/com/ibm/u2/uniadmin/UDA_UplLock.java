/*
 * Parses one lock row from a line of tokens separated by spaces or newlines: four integers, an
 * optional record id, then mode, level and type. elementAt and setElementAt expose these as
 * columns 0 to 7 in that order, returning null or doing nothing for other indices.
 */
package com.ibm.u2.uniadmin;

import java.util.StringTokenizer;

public class UDA_UplLock extends UDA_AbsData
{
    public Integer udtno;
    public Integer pid;
    public Integer ino;
    public Integer dno;
    public String record_id;
    public String mode;
    public String level;
    public String type;


    public UDA_UplLock( String inputString )
    {
	super();

	StringTokenizer st = 
	    new StringTokenizer( inputString, " \n", false );

	int countTokens = st.countTokens();

	try
	{

	    udtno = new Integer( Integer.parseInt( st.nextToken() ) );
	    pid = new Integer( Integer.parseInt( st.nextToken() ) );
	    ino = new Integer( Integer.parseInt( st.nextToken() ) );
	    dno = new Integer( Integer.parseInt( st.nextToken() ) );

// Record id field not present in some cases
	    if ( countTokens <= 7 )
	    {
		record_id = new String( " " );
	    }
	    else
	    {
		record_id = st.nextToken();
	    }

	    mode = st.nextToken();
	    level = st.nextToken();
	    type = st.nextToken();

	}
	catch ( NumberFormatException e )
	{
            return;
	}
	catch ( Exception e )
	{
            return;
	}
    }

    public Object elementAt( int index )
    {
	switch ( index )
	{
	    case 0: return udtno;
	    case 1: return pid;
	    case 2: return ino;
	    case 3: return dno;
	    case 4: return record_id;
	    case 5: return mode;
	    case 6: return level;
	    case 7: return type;
	}
	return null;
    }

    public void setElementAt( int index, Object value )
    {
	switch ( index )
	{
	    // Columns 0 to 3 need an Integer and 4 to 7 a String; any other type throws
	    // ClassCastException.
	    case 0: udtno = (Integer)value; break;
	    case 1: pid = (Integer)value; break;
	    case 2: ino = (Integer)value; break;
	    case 3: dno = (Integer)value; break;
	    case 4: record_id = (String)value; break;
	    case 5: mode = (String)value; break;
	    case 6: level = (String)value; break;
	    case 7: type = (String)value; break;
	}
    }

    public String toString()
    {
	String retstr = udtno + " " + pid + " " + ino + " " + dno + " " + 
	record_id + " " + mode + " " + level + " " + type;

	return retstr;
    }
}
