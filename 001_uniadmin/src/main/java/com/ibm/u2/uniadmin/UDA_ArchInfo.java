/*
 * Holds one row of archive information as four strings (path, block size, start block and log
 * length) that callers read and write by column index 0 to 3 and print as tab-separated text.
 */
package com.ibm.u2.uniadmin;

/**
 * UDA_ArchInfo - Archive Information element
 */
public class UDA_ArchInfo extends UDA_AbsData {
	public String path;
	public String blocksize;
	public String startblock;
	public String loglength;

	public UDA_ArchInfo(String rs_path, String rs_blocksize, String rs_startblock, String rs_loglength) {
		path = rs_path;
		blocksize = rs_blocksize;
		startblock = rs_startblock;
		loglength = rs_loglength;
		return;
	}

	public UDA_ArchInfo(Object objs[]) {
		// objs must hold at least four elements, each a String or null, in column order.
		path = (String) objs[0];
		blocksize = (String) objs[1];
		startblock = (String) objs[2];
		loglength = (String) objs[3];
		return;
	}

	public Object elementAt(int index) {
		Object obj = null;

		// An index outside 0 to 3 yields null here, and setElementAt ignores it.
		switch (index) {
			case 0 :
				obj = path;
				break;
			case 1 :
				obj = blocksize;
				break;
			case 2 :
				obj = startblock;
				break;
			case 3 :
				obj = loglength;
				break;
		}
		return obj;
	}

	public void setElementAt(int index, Object obj) {
		switch (index) {
			case 0 :
				path = (String) obj;
				break;
			case 1 :
				blocksize = (String) obj;
				break;
			case 2 :
				startblock = (String) obj;
				break;
			case 3 :
				loglength = (String) obj;
				break;
		}
		return;
	}

	public String toString() {
		return path + "\t" + blocksize + "\t" + startblock + "\t" + loglength;
	}

}
