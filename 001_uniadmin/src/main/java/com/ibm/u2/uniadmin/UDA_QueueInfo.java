/*
 * Holds one lock-queue row as eight string fields, parsed either from space-separated tokens or
 * from fixed character columns. elementAt and setElementAt map indexes 0 to 7 onto the fields in
 * the same order toString joins them, which gives table code uniform access by column.
 */
package com.ibm.u2.uniadmin;

import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 */
public class UDA_QueueInfo  extends UDA_AbsData {
	public String filename;
    public String record_id;
    public String mode;
    public String ownwaiter;
    public String unbr;
    public String uno;
    public String tty;
    public String currtime;


    /**
     * Fewer than two tokens give a placeholder row: every field is " " for zero tokens or "--" for
     * one, and the time is taken from UDA_Utilities.ts_calendar. Otherwise at least ten tokens are
     * read, and fewer throws NoSuchElementException.
     */
    public UDA_QueueInfo(String qinfo, boolean isReal) {
	StringTokenizer st;
	String temp=qinfo;

	// Only one trailing newline is removed, so a trailing "\r\n" leaves the "\r" in place.
	if (temp.endsWith("\n"))
	    temp = temp.substring(0,temp.length()-1);
  
        st = new StringTokenizer(temp, " ", false);

        int counttoken = st.countTokens();
	Date date;
	// use fake object if there is no real object

        if (counttoken<2) {
	    UDALog.println("UDA_QueueInfo: fake "+counttoken+"->"+qinfo);

	    String str;
	    if (counttoken < 1)
		str=new String(" ");
	    else
		str=new String("--");

	    filename = str;
	    record_id = str;
            mode = str;
            ownwaiter = str;
            unbr = str;
            uno = str;
            tty = str;
            date = UDA_Utilities.ts_calendar.getTime();
            currtime = DateFormat.getDateTimeInstance().format(date);
	
	} else {
	    UDALog.println("UDA_QueueInfo: real "+counttoken+"->"+qinfo);
	    filename = st.nextToken();
	    record_id = st.nextToken();
            mode = st.nextToken();
            ownwaiter = st.nextToken();
            unbr = st.nextToken();
            uno = st.nextToken();
            tty = st.nextToken();
            String str = st.nextToken();
            // The date comes from token 8 plus tokens 9 and 10, and an 11th if present, joined by
            // spaces for parseUniDataDate.
            String tmp = st.nextToken()+" ";
            tmp +=st.nextToken();    
            if (st.hasMoreTokens()) {
		tmp+=" ";
		tmp +=st.nextToken();
	    }
	    date = UDA_Utilities.parseUniDataDate(str+" "+tmp);
            currtime = DateFormat.getDateTimeInstance().format(date);
	}	
	
    }

    /**
     * Each field is cut from a fixed column range with one separator column between fields. A
     * short line throws inside the try, and that exception is swallowed. For example, a
     * 40-character line fills filename through ownwaiter, then unbr needs index 45 and fails, so
     * unbr, uno, tty and currtime stay "".
     */
    public UDA_QueueInfo(String qinfo){
	String temp=qinfo;
	if (temp.endsWith("\n"))
	    temp = temp.substring(0,temp.length()-1);

	filename = "";
	record_id = "";
	mode = "";
	ownwaiter = "";
	unbr = "";
	uno = "";
	tty = "";
	currtime = "";
	try {
	    filename = temp.substring(0,12);
	    record_id = temp.substring(13,25);
	    mode = temp.substring(26,27);
	    ownwaiter = temp.substring(28,37);
	    unbr = temp.substring(38,45);
	    uno = temp.substring(46,50);
	    tty = temp.substring(51,58);
	    currtime = temp.substring(59);
	} catch (Exception e) {}
    }

    /**
     * Any index outside 0 to 7 returns null.
     */
    public Object elementAt(int loc) {
        Object o;
        switch (loc) {
            case 0:
                o = filename;
                break;
            case 1:
                o = record_id;
                break;
            case 2:
                o = mode;
                break;
            case 3:
                o = ownwaiter;
                break;
            case 4:
                o = unbr;
                break;
            case 5:
                o = uno;
                break;
            case 6:
                o = tty;
                break;
	    case 7:
		o = currtime;
		break;
            default:
                o = null;
                break;
        }    
        return o;
    }

    /**
     * An index outside 0 to 7 is ignored, and a non-String obj throws ClassCastException.
     */
    public void setElementAt(int loc, Object obj) {

        switch (loc) {
            case 0:
                filename = (String)obj;
                break;
            case 1:
                record_id = (String)obj;
                break;
            case 2:
                mode = (String)obj;
                break;
            case 3:
                ownwaiter = (String)obj;
                break;
            case 4:
                unbr = (String)obj;
                break;
            case 5:
                uno = (String)obj;
                break;
            case 6:
                tty = (String)obj;
                break;
	    case 7:
		currtime = (String)obj;
		break;
        }
        
    }

	public String toString(){
	    return filename + " " + record_id + " " + mode + " " + 
		ownwaiter + " " + unbr + " " + uno + " " + tty + " " + 
		currtime;

	}
}
