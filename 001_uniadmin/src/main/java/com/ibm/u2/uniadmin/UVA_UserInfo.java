/*
 * Holds one interactive user row for the user table and exposes its six fields by column index, in
 * the same order as UVA_UserAdmin's userTitles.
 */
package com.ibm.u2.uniadmin;

public class UVA_UserInfo extends UDA_AbsData
{
	public String pid;
	public String user;
	public String who;
	public String port;
	public String lastloggedin;
	public String lastcommand;

	public UVA_UserInfo(String s1, String s2, String s3, String s4, String s5, String s6)
	{
		pid = s1;
		user = s2;
		who = s3;
		port = s4;
		lastloggedin = s5;
		lastcommand = s6;
	}

	/**
	 * Indexes outside 0 to 5 return null.
	 */
	public Object elementAt(int index)
	{
		switch(index)
		{
		case 0: return pid;
		case 1: return user;
		case 2: return who;
		case 3: return port;
		case 4: return lastloggedin;
		case 5: return lastcommand;
		default: return null;
		}
	}

	public void setElementAt(int i, Object obj)
	{
	}

	/**
	 * Joins all six fields with single spaces; the logout log lines use this form.
	 */
	public String toString(){
		String s = pid+" "+user+" "+who+" "+port+" "+lastloggedin+" "+lastcommand;
		return s;
	}

	public String getUser(){
		return pid;
	}
}
