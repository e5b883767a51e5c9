/*
 * Holds one logged-in user row for the admin table and exposes its seven fields by column index 0
 * to 6, in the order of usUserAdmin's column titles. One constructor parses a date string with
 * UDA_Utilities.parseUniDataDate, and the other stores a Date as given.
 */
package com.ibm.u2.uniadmin;

import java.util.Date;

public class usUserInfo extends UDA_AbsData {
    public Integer 	udtno;
    public Integer 	usrnbr;
    public Integer 	uid;
    public String 	usrname;
    public String 	usrtype;
    public String 	tty;
    public Date 	datetime;
	
    public usUserInfo(int udtno, int usrnbr, int uid, String usrname, String usrtype, String tty, String date) {
        super();
        this.udtno = new Integer(udtno);
        this.usrnbr = new Integer(usrnbr);
        this.uid = new Integer(uid);
        this.usrname = usrname;
        this.usrtype = usrtype;
        this.tty = tty;
        this.datetime = UDA_Utilities.parseUniDataDate(date);
    }
    public usUserInfo(int udtno, int usrnbr, int uid, String usrname, String usrtype, String tty, Date dat) {
        super();
        this.udtno = new Integer(udtno);
        this.usrnbr = new Integer(usrnbr);
        this.uid = new Integer(uid);
        this.usrname = usrname;
        this.usrtype = usrtype;
        this.tty = tty;
        this.datetime = dat;
    }

    /**
     * Any column outside 0 to 6 returns null.
     */
    public Object elementAt(int column) {
        switch(column){
        case 0:
            return udtno;
        case 1:
            return usrnbr;
        case 2:
            return uid;
        case 3:
            return usrname;
        case 4:
            return usrtype;
        case 5:
            return tty;
        case 6:
            return datetime;
        }
        return null;
    }
    /**
     * Casts val to the field's type, so a value of the wrong class throws ClassCastException;
     * columns outside 0 to 6 are silently ignored.
     */
    public void setElementAt(int column, Object val) {
        switch(column){
        case 0:
            udtno = (Integer)val;
            break;
        case 1:
            usrnbr = (Integer)val;
            break;
        case 2:
            uid = (Integer)val;
            break;
        case 3:
            usrname = (String)val;
            break;
        case 4:
            usrtype = (String)val;
            break;
        case 5:
            tty = (String)val;
            break;
        case 6:
            datetime = (Date)val;
            break;
        }
    }

    /**
     * Returns usrnbr as text; for example, 42 becomes "42".
     */
    public String getUser() {
        return usrnbr.toString();
    }

    /**
     * Joins the fields with spaces in column order, and a null field prints as "null".
     */
    public String toString() {
        String str;
        str= udtno + " ";
        str += usrnbr + " ";
        str += uid + " ";
        str += usrname + " ";
        str += usrtype + " ";
        str += tty + " ";
        str += datetime;
        return str;
    }

}
