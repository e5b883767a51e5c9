/*
 * Pairs an integer with a string so that one call can return both values together.
 */
package com.ibm.u2.uniadmin;

public class LicnRetVal {
	
	public int ival;
	public String sval;
	
	public LicnRetVal(int i, String s) {
		ival = i;
		sval = s;
	}
}
