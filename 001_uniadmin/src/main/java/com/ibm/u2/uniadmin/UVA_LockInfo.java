package com.ibm.u2.uniadmin;

/******************************************************************************
   Class defining the information that is contained in a single file/record
   lock.
******************************************************************************/
public class UVA_LockInfo extends UDA_AbsData {
  private boolean isUnix;

  // The information in a file/record lock
  public String device;
  public String inode;
  public String netnode;
  public String user;
  public String type;
  public String pid;
  public String loginid;
  public String recid;
  public String bad;
  /**************************************************************
   The constructor
****************************************************************/
  public UVA_LockInfo (String device,
                       String inode,
                       String netnode,
                       String user,
                       String type,
                       String pid,
                       String loginid,
                       String recid,
                       String bad) {
    this.device = device;
    this.inode = inode;
    this.netnode = netnode;
    this.user = user;
    this.type = type;
    this.pid = pid;
    this.loginid = loginid;
    this.recid = recid;
    this.bad = bad;
  }

  /**************************************************************
   Method that allows the data to be retrieved using a
   numeric literal.
  **************************************************************/
  public Object elementAt (int i) {
    // Indexes 0 to 8 follow the readuTitles column order. Any other index returns null.
    switch (i) {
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
        return pid;
      case 6:
        return loginid;
      case 7:
        return recid;
      case 8:
        return bad;
    }
    return null;
  }  // End elementAt

  /*************************************************************
   The required method to allow the elements in the class
   to be set using a numeric literal.
   In this table, changing values is not allowed.
  *************************************************************/
  public void setElementAt (int i, Object a) {
  }

  public String toString() {
    // Space-separated, for example "d i n u t p l r b". A null field prints as "null".
    return device + " " + inode + " " +
           netnode + " " + user + " " + type + " " +
           pid + " " + loginid + " " + recid + " "+ bad;

  }

  public String getReaduLock() {
    // Returns the same space-separated text as toString().
    return this.toString();
  }
}  // End of UVA_LockInfo class
