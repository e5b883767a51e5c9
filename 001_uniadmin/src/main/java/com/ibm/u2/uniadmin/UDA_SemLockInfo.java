/*
 * Parses one space-separated line of lock information into named string fields and exposes them as
 * indexed columns. The isUnix flag sets the layout: Unix lines carry two extra fields, ino and
 * dno, after the file name, giving 11 columns instead of 9. elementAt, setElementAt and toString
 * all follow that same order, and getSemLock combines the pid and lock number.
 */
package com.ibm.u2.uniadmin;

import java.util.StringTokenizer;

/**
 * Class for semlocking data.
 */

public class UDA_SemLockInfo
    extends UDA_AbsData
{
    public String tid;
    public String pid;
    public String uid;
    public String usrname;
    public String tty;
    public String filename;
    public String ino;
    public String dno;
    public String locknum;
    public String mode;
    public String currtime;

    /**
     * Fixed at construction; when true, every column after filename moves along by two.
     */
    private boolean isUnix;
    /**
     * Constructor.
     */
    public UDA_SemLockInfo(String s, boolean isUnix)
    {
        this.isUnix = isUnix;

        // Only one trailing newline is removed, so the last time token does not carry it; runs of
        // spaces are already skipped by the tokenizer.
        if ( s.endsWith("\n") )
        {
            s = s.substring(0, s.length()-1);
        }

        StringTokenizer st = new StringTokenizer(s, " ", false);
        st.countTokens();
        // A line that is too short runs out of tokens and the exception is swallowed, leaving the
        // fields read so far set and the rest null.
        try
        {
            tid = st.nextToken();
            pid = st.nextToken();
            uid = st.nextToken();
            usrname = st.nextToken();
            tty = st.nextToken();
            filename = st.nextToken();
            if(isUnix==true)
            {
                ino = st.nextToken();
                dno = st.nextToken();
            }
            locknum = st.nextToken();
            mode = st.nextToken();
            // The time is rebuilt from the next three tokens plus an optional fourth, joined by
            // single spaces; any tokens after that are ignored. For example, a non-Unix line of 12
            // tokens fills 8 fields and builds the time from tokens 9 to 12.
            String tmp = st.nextToken();
            tmp += " ";
            tmp += st.nextToken();
            tmp += " ";
            tmp += st.nextToken();
            if ( st.hasMoreTokens() )
                tmp += " " + st.nextToken();
            currtime = tmp;
        }
        catch ( NumberFormatException e )
        {
        }
        catch ( Exception e ) {
        }
    }

    /**
     * The index follows the parse order; an index outside 0-10 on Unix, or outside 0-8 otherwise,
     * returns null.
     */
    public Object elementAt(int index) {
        if ( isUnix == true )
        {
            switch (index) {
            case 0: return tid;
            case 1: return pid;
            case 2: return uid;
            case 3: return usrname;
            case 4: return tty;
            case 5: return filename;
            case 6: return ino;
            case 7: return dno;
            case 8: return locknum;
            case 9: return mode;
            case 10: return currtime;
            }
        }
        else
        {
            switch (index) {
            case 0: return tid;
            case 1: return pid;
            case 2: return uid;
            case 3: return usrname;
            case 4: return tty;
            case 5: return filename;
            case 6: return locknum;
            case 7: return mode;
            case 8: return currtime;
            }
        }
        return null;
    }
    
    /**
     * Uses the same mapping as elementAt. Out-of-range indices are ignored, and a non-null value
     * that is not a String throws ClassCastException.
     */
    public void setElementAt(int index, Object value) {
        if ( isUnix == true )
        {
            switch (index) {
            case 0: tid = (String)value;
                break;
            case 1: pid = (String)value;
                break;
            case 2: uid = (String)value;
                break;
            case 3: usrname = (String)value;
                break;
            case 4: tty = (String)value;
                break;
            case 5: filename = (String)value;
                break;
            case 6: ino = (String)value;
                break;
            case 7: dno = (String)value;
                break;
            case 8: locknum = (String)value;
                break;
            case 9: mode = (String)value;
                break;
            case 10: currtime = (String)value;
                break;
            }
        }
        else
        {
            switch (index) {
            case 0: tid = (String)value;
                break;
            case 1: pid = (String)value;
                break;
            case 2: uid = (String)value;
                break;
            case 3: usrname = (String)value;
                break;
            case 4: tty = (String)value;
                break;
            case 5: filename = (String)value;
                break;
            case 6: locknum = (String)value;
                break;
            case 7: mode = (String)value;
                break;
            case 8: currtime = (String)value;
                break;
            }
        }
    }
    /**
     * Joins the fields again in column order with single spaces; null fields print as "null".
     */
    public String toString() {
        if(isUnix==true)
        {
            String s = tid + " " + pid + " " + uid + " " + usrname + " " +
                tty + " " + filename + " " + ino + " " + dno + " " + locknum + " " + mode + " " + currtime;
            return s;
        }
        else
        {
            String s = tid + " " + pid + " " + uid + " " + usrname + " " +
                tty + " " + filename + " " + locknum + " " + mode + " " + currtime;
            return s;
        }
    }
    /**
     * Returns the pid and the lock number as one space-separated string.
     */
    public String getSemLock() {
        return pid + " " + locknum;
    }
}
