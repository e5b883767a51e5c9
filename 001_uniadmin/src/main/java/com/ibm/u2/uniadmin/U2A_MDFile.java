/*
 * An entry inside a parent account, reporting that account's path as its own and deriving its file
 * type from its type string; stringAt yields the name for column 0, the type for column 1, and
 * null for every other column.
 */
package com.ibm.u2.uniadmin;

public class U2A_MDFile extends U2A_Account
{
	public U2A_Account account;
	String dict;

	public U2A_MDFile(U2A_Account acc, String n, String t)
	{
		super(n);
		account = acc;
		type = t;
		file_type = resolveFileType(type);
	}

	public String getAccountPath()
	{
		return account.getAbsolutePath();
	}

	public String stringAt(int i)
	{
		String retval;
		switch(i)
		{
		case 0:
			retval = name;
			break;
		case 1:
			retval = type;
			break;
		case 2:
			retval = null;
			break;
		case 3:
			retval = null;
			break;
		default:
			retval = null;
		}
		return retval;
	}
}
