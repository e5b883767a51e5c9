/*
 * Holds one background-user row for a table. The constructor chosen fixes the layout: the
 * four-argument one marks the row as Unix with no who value, and the five-argument one adds who as
 * the third column.
 */
package com.ibm.u2.uniadmin;

/**
 * Data class provides 5 columns' information.
 * elementAt() assigns right content according to Unix or others.
 *
 */
public class UVA_BackUserInfo extends UDA_AbsData {

    private boolean isUnix;

    public String pid;
    public String user;
    public String who;
    public String printerseg;
    public String lastcommand;

    public UVA_BackUserInfo(String pid, String user, String printerseg, String lastcommand)
    {
          this.pid = pid;
          this.user = user;
          this.printerseg = printerseg;
          this.lastcommand = lastcommand;
          this.who = null;

          this.isUnix=true;
    }

    public UVA_BackUserInfo(String pid, String user, String who, String printerseg, String lastcommand)
    {
          // The delegated constructor sets isUnix to true, so who and isUnix must be set after it.
          this(pid, user, printerseg, lastcommand);

          this.who = who;
          this.isUnix=false;
    }

    /**
     * On Unix, index 2 gives printerseg, 3 gives lastcommand and 4 gives null; otherwise index 2
     * gives who, 3 gives printerseg and 4 gives lastcommand. Any index outside 0 to 4 gives null.
     */
    public Object elementAt(int index)
    {
       switch (index)
       {
       case 0:  return pid;
       case 1:  return user;
       case 2:  return (isUnix? (Object)printerseg : who);
       case 3:  return (isUnix? (Object)lastcommand : printerseg);
       case 4:  return (isUnix?  null : lastcommand);
       }

       return null;
    }

    public void setElementAt(int index, Object oElement)
    {

    }

    public String toString()
    {
        // who and its space are added only when the row is not Unix.
        String str=pid+" "+user+" "+(isUnix? "" : (who+ " "))+ printerseg +" "+lastcommand;
        return str;
    }

    public String getUser()
    {
        return pid;
    }

}
