/*
 * Parses a line of seven integers, separated by spaces or newlines, into public fields in a fixed
 * order, and keeps the connection the line came from. A missing token throws
 * NoSuchElementException and a non-numeric token throws NumberFormatException, both of which reach
 * the caller. Tokens beyond the seventh are ignored.
 */
package com.ibm.u2.uniadmin;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class UDA_UplCtl
{
	public UDA_Communicate conn;
	public int l_ntbls;
	public int num_latch;
	public int cleanup_flag;
	public int num_bucket;
	public int num_node;
	public int mglm_bucket_size;
	public int mglm_memsz;

    public UDA_UplCtl( UDA_Communicate inputConn, String inputString ) 
	throws NumberFormatException, NoSuchElementException, Exception
    {
	conn = inputConn;

	StringTokenizer st = 
	    new StringTokenizer( inputString, " \n", false );

	st.countTokens();

	l_ntbls = Integer.parseInt( st.nextToken() );
	num_latch = Integer.parseInt( st.nextToken() );
	cleanup_flag = Integer.parseInt( st.nextToken() );
	num_bucket = Integer.parseInt( st.nextToken() );
	num_node = Integer.parseInt( st.nextToken() );
	mglm_bucket_size = Integer.parseInt( st.nextToken() );
	mglm_memsz = Integer.parseInt( st.nextToken() );
    }
}
