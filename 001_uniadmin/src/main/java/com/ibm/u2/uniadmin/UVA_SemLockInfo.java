/*
 * Holds one row of eleven text fields, stored exactly as given and exposed column by column for a
 * table.
 */
package com.ibm.u2.uniadmin;

public class UVA_SemLockInfo extends UDA_AbsData {

	public String device;
	public String inode;
	public String netnode;
	public String user;
	public String type;
	public String groupaddr;
	public String reclocks;
	public String grpread;
	public String grpshared;
	public String grpexclusive;
	public String bad;

	public UVA_SemLockInfo(String device,
	                       String inode,
	                       String netnode,
	                       String user,
	                       String type,
	                       String groupaddr,
	                       String reclocks,
	                       String grpread,             
	                       String grpshared,
	                       String grpexclusive,
	                       String bad) {
		this.device = device;
		this.inode = inode;
		this.netnode = netnode;
		this.user = user;
		this.type = type;
		this.groupaddr = groupaddr;
		this.reclocks = reclocks;
		this.grpread = grpread;             
		this.grpshared = grpshared;
		this.grpexclusive = grpexclusive;
		this.bad = bad;
	}

	/**
	 * Columns follow the declared field order, from device at 0 to bad at 10; any other index
	 * returns null.
	 */
	public Object elementAt(int col_idx) {
		switch (col_idx) {
		case 0:
			return device;
		case 1:
			return inode;
		case 2:
			return netnode;
		case 3:
			return user;
		case 4:
			return type;
		case 5:
			return groupaddr;
		case 6:
			return reclocks;
		case 7:
			return grpread;
		case 8:
			return grpshared;
		case 9:
			return grpexclusive;
		case 10:
			return bad;
		}
		return null;
	}

	/**
	 * Ignores every write, so a row keeps the values it was built with.
	 */
	public void setElementAt(int col_idx, Object col_val) {

	}

	/**
	 * Joins all eleven fields with single spaces; a null field appears as the text "null".
	 */
	public String toString() {
		return device + " " + inode + " " + netnode + " " + user + " " + type + " " + groupaddr
				+ " " + reclocks + " " + grpread + " " + grpshared + " " + grpexclusive + " " + bad;
	}
	
	/**
	 * Returns the same space-joined text as toString.
	 */
	public String getReaduLock() {
		return this.toString();
	}
}
