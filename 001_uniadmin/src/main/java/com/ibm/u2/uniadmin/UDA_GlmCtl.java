/*
 * Holds five integer settings parsed in fixed order from a string separated by spaces or newlines,
 * together with the connection passed in.
 */
package com.ibm.u2.uniadmin;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class UDA_GlmCtl {
    public UDA_Communicate conn;
    public int n_tct;
    public int n_bucket;
    public int bucket_sz;
    public int n_self_bucket;
    public int mem_segsz;		/* shared mem allocsize */

    public UDA_GlmCtl(UDA_Communicate conn, String s) throws NumberFormatException, NoSuchElementException, Exception {
	this.conn = conn;
	// A missing token throws NoSuchElementException and a non-integer token throws
	// NumberFormatException; tokens after the fifth are ignored.
	StringTokenizer st = new StringTokenizer(s, " \n", false);
	n_tct = Integer.parseInt(st.nextToken());
        n_bucket = Integer.parseInt(st.nextToken());
        bucket_sz = Integer.parseInt(st.nextToken());
	n_self_bucket = Integer.parseInt(st.nextToken());
        mem_segsz = Integer.parseInt(st.nextToken());
    }
}
