package com.ibm.u2.uniadmin;

/*
 * A line device entry: sequence id and device path, the first two columns of a tape entry.
 */


public class UDA_LineInfo extends UDA_TapeInfo
{
   public UDA_LineInfo(int sID, String devPath)
   {
      super(sID, devPath, null, 0);
   }

   /**
    * Takes the id and the path as text; an id that is null or not an integer becomes 0.
    */
   public UDA_LineInfo(String s[])
   {
      super(s[0], s[1], null, null);
   }

   /**
    * The saved form, read back by UDA_DeviceConfig.parseInput: the path is the last field, so it
    * may hold spaces.
    */
   public String toString()
   {
      return String.valueOf(seqID) + " " + devPath;
   }
}
