package com.ibm.u2.uniadmin;

/**
 * This class stores the information about the disk where the UV/UD database
 * resides. The information stored here include    
 *   - The filesystem name
 *   - The total size of the disk volume
 *   - The size of the free portion of disk
 *   - The percentage of total disk space in use 
 */


public class UDA_DiskInfo extends UDA_AbsData {

    private String fsysName; 
    private Long totalSpace;
    private Long freeSpace;
    private Integer percentage;
   
    /**
     * Sizes are given in 512-byte blocks; -1 means unknown.
     */
    public UDA_DiskInfo(String inFsysName, int freeSpaceV, int totalSpaceV ) { 
        fsysName = inFsysName;
        // Multiplying by 512L does the math in long. For example, 8388608 blocks give 4294967296
        // bytes, which would overflow int.
        if (totalSpaceV != -1)
        	totalSpace =  new Long(totalSpaceV * 512L);
        else
        	totalSpace = null;
        if (freeSpaceV != -1)
        	freeSpace = new Long(freeSpaceV * 512L);
        else
        	freeSpace = null;
        // Set only when both sizes are known and total is non-zero, otherwise null. For example,
        // total 1000 and free 250 give 75; fractions truncate.
        if (totalSpaceV != 0 && totalSpaceV != -1 && freeSpaceV != -1)
        	percentage = new Integer((int)(((double)(totalSpace.longValue() - freeSpace.longValue()) / (double)totalSpace.longValue()) * 100.0));
    }

    
    /**
     * Column order: 0 name, 1 total, 2 free, 3 percent used; any other index gives null.
     */
    public Object elementAt(int index) {
        switch(index) {
        case 0: 
            return fsysName;
        case 1:
            return totalSpace;
        case 2:
            return freeSpace;
        case 3:
            return percentage;
        default:
            return null;
        }
    }

    public void setElementAt(int index, Object di) { 
	//no reason for UDA_DiskInfo objects to be set.
    }

    public String toString() {
	return fsysName +
	      "=" + 
	      totalSpace +
	      ":" +
	      freeSpace +
	      "(" + percentage + " used)";
    }
    /**
     * Unboxes the Long, so the size must have been known (not -1) at construction.
     */
    public long getTotalSpace() {
    	return this.totalSpace;
    }
    public long getFreeSpace() {
    	return this.freeSpace;
    }
    /**
     * Integer division truncates. For example, 1536 gives "1KB" and 1572864 gives "1MB"; values
     * under 1024 carry no unit.
     */
    public String toString(long intLong) {
    	if( intLong < 1024 ) {
    		return  "" + intLong;
    	} else if( intLong < (1024 * 1024) ) {
    		//KB
    		return (intLong/1024) + "KB";
    	} else {
    		return
    			(intLong/1024)/1024 + "MB";
    	}
    }
    
}
