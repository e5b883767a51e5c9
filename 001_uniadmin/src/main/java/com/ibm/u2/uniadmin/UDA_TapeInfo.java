/*
 * Holds one tape device entry with four columns: sequence id, device path, rewind path and block
 * count. The constructors take typed values, four strings or a four-element array. elementAt and
 * setElementAt map column indexes 0 to 3 onto the fields and return the numbers as strings. Text
 * that does not parse falls back to 0 for the sequence id and 4096 for the block count.
 */
package com.ibm.u2.uniadmin;

/*
 * A tape device entry: sequence id, device paths and block count.
 */


public class UDA_TapeInfo extends UDA_AbsData
{
   public int seqID;
   public String devPath = null;
   public String rewPath = null;
   public int numBlock;

   public UDA_TapeInfo(int sID, String devPath, String rewPath, int nBlk)
   {
      this.seqID = sID;
      this.devPath = devPath;
      this.rewPath = rewPath;
      this.numBlock = nBlk;
   }

   /**
    * Any parse failure, including a null string, is caught, so bad input never aborts
    * construction; for example ("x", d, r, "") gives seqID 0 and numBlock 4096.
    */
   public UDA_TapeInfo(String id, String dev, String rew, String blk)
   {
      try
      {
         this.seqID = Integer.parseInt(id);
      }
      catch (Exception ex)
      {
         this.seqID = 0;
      }
      this.devPath = dev;
      this.rewPath = rew;
      try
      {
         this.numBlock = Integer.parseInt(blk);
      }
      catch (Exception ex)
      {
         this.numBlock = 4096;
      }
   }

   /**
    * The array needs at least four elements, each a String or null, since each one is cast before
    * the string constructor runs.
    */
   public UDA_TapeInfo(Object s[])
   {
      this((String)s[0], (String)s[1], (String)s[2], (String)s[3]);
   }

   public Object elementAt(int col)
   {
      switch (col)
      {
         case 0:
            return String.valueOf(seqID);
         case 1:
            return devPath;
         case 2:
            return rewPath;
         case 3:
            return String.valueOf(numBlock);
         default:
            return null;
      }
   }

   /**
    * Values are cast to String, and the numeric columns use the same 0 and 4096 fallbacks as the
    * constructor; indexes outside 0 to 3 change nothing.
    */
   public void setElementAt(int col, Object value)
   {
      switch (col)
      {
         case 0:
            try
            {
               seqID = Integer.parseInt((String)value);
            }
            catch (Exception ex)
            {
               seqID = 0;
            }
            break;
         case 1:
            devPath = (String)value;
            break;
         case 2:
            rewPath = (String)value;
            break;
         case 3:
            try
            {
               this.numBlock = Integer.parseInt((String)value);
            }
            catch (Exception ex)
            {
               this.numBlock = 4096;
            }
            break;
      }
   }

   public String getSeqID()
   {
      return String.valueOf(seqID);
   }

   public String toString()
   {
      return String.valueOf(seqID) + " " + devPath + " " + rewPath + " " + String.valueOf(numBlock);
   }
}
