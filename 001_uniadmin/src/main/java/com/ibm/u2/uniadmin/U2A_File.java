/*
 * Describes one file as a row with name, type, dictionary and either a modulus or a pathname. The
 * constructors that take a pathname set isudt, and stringAt uses that flag to pick which value
 * fills column 2.
 */
package com.ibm.u2.uniadmin;

public class U2A_File extends U2A_FileItem
{
	public U2A_Account account;
	public String dict;
	public String type;
	public String modulus;
	public String pathname;
    private boolean isudt;
    
	public U2A_File(String name, String dict, String type)
    {
        this.name = name;
        this.dict = dict;
        this.type = type;
        file_type = resolveFileType(type);
        isudt = false;
    }
    
    public U2A_File(String name, String type, String pathname, String dict)
    {
        this.name = name;
        this.dict = dict;
        this.type = type;
        this.pathname = pathname;
        file_type = resolveFileType(type);
        isudt = true;
    }

	public U2A_File(U2A_Account account, String name, String type, String modulus)
	{
		this.account = account;
		this.name = name;
		this.type = type;
		this.modulus = modulus;
		file_type = resolveFileType(type);
        isudt = false;
	}

	public U2A_File(U2A_Account account, String name, String type, String pathname, String dict)
	{
		this.account = account;
		this.name = name;
		this.type = type;
		this.pathname = pathname;
		this.dict = dict;
		file_type = resolveFileType(type);
        isudt = true;
	}

	/**
	 * Always returns -1, whatever the file type.
	 */
	public int fileDecoration()
	{
		return -1;
	}

	/**
	 * Returns null when the file was built without an account.
	 */
	public String getAccountPath()
	{
		if (account != null)
		{
			return account.getAbsolutePath();
		}
		return null;
	}

	public String toString()
	{
		return name;
	}

	/**
	 * Columns 0 to 3 map to name, type, pathname or modulus, and dict; any other index returns
	 * null.
	 */
	public String stringAt(int columnIndex)
	{
		String s = null;
		switch (columnIndex)
		{
			case 0:
				s = name;
				break;
			case 1:
				s = type;
				break;
			case 2:
                if (isudt)
                {
                    s = pathname;
                }
                else
                {
				    s = modulus;
                }
				break;
			case 3:
				s = dict;
				break;
		}
		return s;
	}
}
