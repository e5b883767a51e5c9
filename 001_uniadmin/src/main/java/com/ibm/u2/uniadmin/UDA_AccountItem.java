/*
 * Models one entry in an account's file listing: an account, a directory, a multi-level directory
 * or file, a regular file, an OS file, or a file held inside one of these. The constructor builds
 * a comma-joined path from the parent's name and turns the type string into a numeric code.
 * compareTo and the is* tests read that code. getString, getFilestatString and toString then
 * present the stored names and type.
 */
package com.ibm.u2.uniadmin;

public class UDA_AccountItem {

	private final String FILETYPE_DIR="DIR";
	private final String FILETYPE_MULTIDIR="LD";
	private final String FILETYPE_MULTIFILE="LF";
	private final String FILETYPE_REGULAR="F";
	private final String FILETYPE_DIR_FILE="DIR.";
	private final String FILETYPE_MULTIDIR_FILE="LD.";
	private final String FILETYPE_MULTIFILE_FILE="LF.";
	private final String FILETYPE_OSFILE="OS";
	private final String FILETYPE_ACCT="ACC";
	
	private final int FILETYPE_DIR_NUM=0;
	private final int FILETYPE_MULTIDIR_NUM=1;
	private final int FILETYPE_MULTIFILE_NUM=2;
	private final int FILETYPE_REGULAR_NUM=3;
	private final int FILETYPE_DIR_FILE_NUM=4;
	private final int FILETYPE_MULTIDIR_FILE_NUM=5;
	private final int FILETYPE_MULTIFILE_FILE_NUM=6;
	private final int FILETYPE_OSFILE_NUM=7;
	private final int FILETYPE_ACCT_NUM=8;	
	
	public String id;
	public int ftype_num;
	public String fname;  // for DICT (file)
	public String dicname;  // for file
	public String rel_name;
	public String rel_ftype;
	private int modulus;
	
	/**
	 * Leaves fname and dicname null, so getFilestatString prints no Dict Name line.
	 */
	public UDA_AccountItem(UDA_AccountItem rel, String id, String rel_ftype) 
	{
		this(rel,id,rel_ftype,null,null);
	}
	
public UDA_AccountItem(UDA_AccountItem rel, String id, String rel_ftype, String fname, String dicname) 
{
	this.id=id;
	this.fname=fname;
	this.dicname=dicname;
	if (rel != null)
	{
		// Chains with the parent's own path, so a grandchild reads like "ACCT,DIRX,F1".
		this.rel_name=rel.getName()+","+id;
		// an item of the same type as its non-regular parent is a file inside it
		if (!rel.isRegular())
		{
			// For example, a parent with type "LD" and a child passed "ld" gives "ld.", which then
			// maps to code 5, a multi-level directory file.
			if (rel.getRealFtype().compareToIgnoreCase(rel_ftype)==0)	this.rel_ftype=rel_ftype+".";
			else this.rel_ftype=rel_ftype;
		}
		else this.rel_ftype=rel_ftype;
	}
	else 
	{
		this.rel_name=id;
		this.rel_ftype=rel_ftype;
	}
	// Matching ignores case, and rel_ftype must be non-null or compareToIgnoreCase throws; a
	// string matching none of these leaves ftype_num at its default 0, the same code as DIR.
	if (this.rel_ftype.compareToIgnoreCase(FILETYPE_ACCT)==0)	this.ftype_num=FILETYPE_ACCT_NUM;
	else if (this.rel_ftype.compareToIgnoreCase(FILETYPE_DIR)==0)	this.ftype_num=FILETYPE_DIR_NUM;
	else if (this.rel_ftype.compareToIgnoreCase(FILETYPE_MULTIDIR)==0)	this.ftype_num=FILETYPE_MULTIDIR_NUM;
	else if (this.rel_ftype.compareToIgnoreCase(FILETYPE_MULTIFILE)==0)	this.ftype_num=FILETYPE_MULTIFILE_NUM;
	else if (this.rel_ftype.compareToIgnoreCase(FILETYPE_REGULAR)==0)	this.ftype_num=FILETYPE_REGULAR_NUM;
	else if (this.rel_ftype.compareToIgnoreCase(FILETYPE_DIR_FILE)==0)	this.ftype_num=FILETYPE_DIR_FILE_NUM;
	else if (this.rel_ftype.compareToIgnoreCase(FILETYPE_MULTIDIR_FILE)==0)	this.ftype_num=FILETYPE_MULTIDIR_FILE_NUM;
	else if (this.rel_ftype.compareToIgnoreCase(FILETYPE_MULTIFILE_FILE)==0)	this.ftype_num=FILETYPE_MULTIFILE_FILE_NUM;
	else if (this.rel_ftype.compareToIgnoreCase(FILETYPE_OSFILE)==0)	this.ftype_num=FILETYPE_OSFILE_NUM;
	// Nothing shown here changes modulus afterwards, so getString(4) returns "0".
	this.modulus=0;
}

/**
 * Groups items by type code first, from DIR at 0 to ACC at 8, then by id ignoring case; codes stay
 * within 0 to 8, so the subtraction cannot overflow.
 */
public int compareTo(UDA_AccountItem another)
{
	if (this.ftype_num==another.ftype_num)	return this.id.compareToIgnoreCase(another.id);
	else	return this.ftype_num-another.ftype_num;
}

public boolean isRegular()
{
	int i=this.ftype_num;
	if (i==FILETYPE_REGULAR_NUM) return true;
	else	return false;
}

public boolean isDir()
{
	int i=this.ftype_num;
	if (i==FILETYPE_DIR_NUM) return true;
	else	return false;
}

public boolean isMultidir()
{
	int i=this.ftype_num;
	if (i==FILETYPE_MULTIDIR_NUM) return true;
	else	return false;
}

public boolean isMultidirFile()
{
	int i=this.ftype_num;
	if (i==FILETYPE_MULTIDIR_FILE_NUM) return true;
	else	return false;
}

public boolean isMultifile()
{
	int i=this.ftype_num;
	if (i==FILETYPE_MULTIFILE_NUM) return true;
	else	return false;
}

public boolean isMultifileFile()
{
	int i=this.ftype_num;
	if (i==FILETYPE_MULTIFILE_FILE_NUM) return true;
	else	return false;
}

public boolean isOSFile()
{
	int i=this.ftype_num;
	if (i==FILETYPE_OSFILE_NUM) return true;
	else	return false;
}

public boolean isAccount()
{
	int i=this.ftype_num;
	if (i==FILETYPE_ACCT_NUM) return true;
	else	return false;
}

public String getId()
{
	return this.id;
}

public String getName()
{
	return this.rel_name;
}

public String getRealFtype()
{
	return	this.rel_ftype;
}

/**
 * Index 1 gives fname, 2 gives dicname, 3 gives the possibly dot-suffixed type, and 4 gives
 * modulus as text; any other index gives null.
 */
public String getString(int i)
{
	switch(i)
	{
		case 1:
			return this.fname;
		case 2:
			return this.dicname;
		case 3:
			return this.rel_ftype;
		case 4:
			return String.valueOf(this.modulus);
		default:
			return null;
	}
}

public String getFilestatString()
{
	// Lines end with a newline, and the Dict Name line appears only when dicname was given.
	if (this.dicname != null)	return "File Name:" + this.rel_name + "\nFile Type:" + this.rel_ftype + "\nDict Name:" + this.dicname + "\n";
	else	return "File Name:" + this.rel_name + "\nFile Type:" + this.rel_ftype + "\n";
}

@Override
public String toString() 
{
	return this.id+" "+this.rel_name+" "+this.rel_ftype;
}


}
