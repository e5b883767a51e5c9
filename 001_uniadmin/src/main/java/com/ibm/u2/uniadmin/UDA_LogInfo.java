/*
 * Holds one log entry as five strings: path, flag, block size, start block and log length. It
 * exposes them by position 0 to 4 in the same order as the log table's columns, so table code can
 * read and write cells by index. Positions outside 0 to 4 read as null, and writes to them are
 * ignored.
 */
package com.ibm.u2.uniadmin;

public class UDA_LogInfo extends UDA_AbsData
{
	public String path;
    public String flag;
    public String blocksize;
    public String startblock;
    public String loglength;
	
    public UDA_LogInfo(String path, String flag, String blocksize, String startblock, String loglength)
    {
        this.path = path;
        this.flag = flag;
        this.blocksize = blocksize;
        this.startblock = startblock;
        this.loglength = loglength;
    }
    /**
     * Takes the fields from the first five array elements in that order; each must be a String or
     * null, as parseInput supplies them.
     */
    public UDA_LogInfo(Object data[])
    {
        path = (String)data[0];
        flag = (String)data[1];
        blocksize = (String)data[2];
        startblock = (String)data[3];
        loglength = (String)data[4];
    }

    public Object elementAt(int pos)
    {
    	switch(pos)
        {
          case 0:
             return(path);
          case 1:
             return(flag);	
          case 2:
             return(blocksize);	
          case 3:
             return(startblock);	
          case 4:
             return(loglength);	
          default:
             return(null);
        }
    }
    
    public void setElementAt(int pos, Object value)
    {
    	switch(pos)
        {
          case 0:
             path = (String)value;
             break;
          case 1:
             flag = (String)value;	
             break;
          case 2:
             blocksize = (String)value;	
             break;
          case 3:
             startblock = (String)value;	
             break;
          case 4:
             loglength = (String)value;	
             break;
          default:
             break;
        }
    }

    public String toString()
    {
      // Fields are separated by tabs, for example "/log\t021\t1024\t0\t500".
      return(path + "\t" + flag + "\t" + blocksize + "\t" + startblock + "\t" + loglength);
    }
    
}
