/*
 * Holds one lock row parsed from a space-separated text line, where non-Unix lines carry an extra
 * ino_high field after the file name. The three-argument constructor uses StringTokenizer with
 * fixed token counts. The two-argument constructor uses split, lets the record id span several
 * tokens and joins all trailing tokens into the date text. elementAt and setElementAt map table
 * column indices to fields, shifting by one from index 6 on non-Unix hosts. getReaduLock joins the
 * identifying fields into one string.
 */
package com.ibm.u2.uniadmin;

import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

// ------------------------------------------------------------
public class UDA_LockInfo extends UDA_AbsData {
// ------------------------------------------------------------
    private boolean isUnix; 
    
    public String tid ;
    public String pid;
    public String uid;
    public String usrname;
    public String tty;
    public String filename;
    public String ino_high;
    public String ino ;
    public String dno ;
    public String record_id;
    public String mode ;
    /**
     * Parsed by UDA_Utilities.parseUniDataDate; stays null if parsing fails in the three-argument
     * constructor.
     */
    public Date datetime;
    
    // ------------------------------------
    public UDA_LockInfo( String line, boolean isUnix, boolean nt ) {
    // ------------------------------------
        this.isUnix = isUnix;
        UDALog.println( "LOCKLINE:" + (line) );
        
        String tline;
        // Strips one trailing newline so it does not stick to the last token.
        if ( line.endsWith("\n") ) {
        	tline = line.substring(0,line.length()-1);
        } else {
        	tline = line;
        }
        // Only spaces separate tokens, and runs of spaces count as one gap.
        StringTokenizer toks = new StringTokenizer( tline, " ", false );
        // Counted before any token is consumed, so it reflects the whole line.
        int numTokens = toks.countTokens();
        try {
        	tid = toks.nextToken();
        	pid = toks.nextToken();
        	uid = toks.nextToken();
        	usrname = toks.nextToken();
        	tty = toks.nextToken();
        	filename = toks.nextToken();
        	if (!isUnix) {
        		ino_high = toks.nextToken();
        	}
        	ino = toks.nextToken();
        	dno = toks.nextToken();
        	// record_id can be empty so make sure we only get if available
        	if (numTokens <= (isUnix ? 12 : 13)) {
        		// A single space stands in for a missing record id.
        		record_id = new String(" ");
        	} else {
        		record_id = toks.nextToken();
        	}
        	mode = toks.nextToken();
        	String szDate = toks.nextToken();
        	// The time is two tokens joined by a space, plus an optional third.
        	String szTime = toks.nextToken()+" ";
        	szTime += toks.nextToken();
        	if (toks.hasMoreTokens()) {
        		szTime += " ";
        		szTime += toks.nextToken();
        	}
            datetime = UDA_Utilities.parseUniDataDate(szDate+" "+szTime);
        } catch (java.lang.NumberFormatException ee) {
            System.err.println( "NumberFormatException->" + ee );
        }  catch( Exception e ) {
            System.err.println( "Exception->" + e );
        }  
    }
    
    // ------------------------------------
    public UDA_LockInfo( String line, boolean isUnix ) {
    // ------------------------------------
    	this.isUnix = isUnix;
        UDALog.println( "LOCKLINE:" + (line) );
        
        String tline;
        if ( line.endsWith("\n") ) {
        	tline = line.substring(0,line.length()-1);
        } else {
        	tline = line;
        }
        // split on a single space keeps empty strings between adjacent spaces, so field positions
        // depend on exact spacing.
        String[] toks = tline.split( " ");
        // Defaults to empty strings so a short line leaves blanks rather than nulls in these
        // fields.
        tid= "";
        pid = "";
        uid = "";
        usrname = "";
        tty = "";
        filename = "";
        ino_high = "";
        ino = "";
        dno = "";
        record_id ="";

        try {
          int curToken = 0;
          tid = toks[curToken++];
          pid = toks[curToken++];
          uid = toks[curToken++];
          usrname = toks[curToken++];
          tty = toks[curToken++];
          filename = toks[curToken++];
          if (!isUnix) {
        	  ino_high = toks[curToken++];
          }
          ino = toks[curToken++];
          dno = toks[curToken++];
          // curLen is the index after dno: 8 on Unix, 9 otherwise.
          int curLen = curToken;
          // Five trailing tokens are reserved for mode plus four date/time tokens; anything beyond
          // them is the record id. For example, a 15-token Unix line gives a two-token record id
          // at indices 8 and 9, mode at 10 and the date at 11 to 14. A 13-token Unix line has no
          // record id.
          if (toks.length <= curLen +5) {
        	  record_id = "";
          } else {
        	  record_id = toks[curToken++];
        	  for (int i=1; i<toks.length-curLen-5; i++) {
        		  record_id += " "+toks[curToken++];
        	  }
          }
          mode = toks[curToken++];
          String szDate = toks[curToken++];
          // Every remaining token is appended to the date text, however many there are.
          while (curToken< toks.length) {
        	  szDate +=" "+toks[curToken++];
          }
          datetime = UDA_Utilities.parseUniDataDate(szDate);
        }  catch( Exception e ) {
            // On any failure the fields parsed so far are kept and the time is set to the current
            // moment.
            datetime = new Date();
            System.err.println( "Exception->" + e );
        }
    }
    
    // ------------------------------------
	@Override
	public Object elementAt(int i) {
    // ------------------------------------
        
        switch( i ) {
            // Indices follow the order of the lock table titles: Unix uses 0 to 10, non-Unix 0 to
            // 11 with ino_high at 6.
            case 0 :
                return tid;
            case 1 :
                return pid;
            case 2 :
                return uid;
            case 3 :
                return usrname;
            case 4 :
                return tty;
            case 5 :
                return filename;
            case 6 :
            	if (isUnix) {
            		return ino;
            	} else {
            		return ino_high;
            	}
            case 7 :
            	if (isUnix) {
            		return dno;
            	} else {
            		return ino;
            	}
            case 8 :
            	if (isUnix) {
            		return record_id;
            	} else {
            		return dno;
            	}
            case 9:
            	if (isUnix) {
            		return mode;
             	} else {
            		return record_id;
            	}
             case 10:
            	if (isUnix) {
                	// A null date is shown as a single-space string.
                	if( datetime == null ) {
                        return String.valueOf(' ');
                    }
                    return datetime;
            	} else {
            		return mode;
             	}
            case 11:
            	if (isUnix) {
            		// Unix rows have no column 11; this and any index past the switch return null.
            		return null;
            	} else {
                	if( datetime == null ) {
                        return String.valueOf(' ');
                    }
                    return datetime;
            	}
        }
        return null;
    }
    
    // -------------------------------------------------------------
    public String toString() {
    // -------------------------------------------------------------
    	if ( isUnix ) {
    		// The date is formatted with the default locale's date-time style, or a space when
    		// null.
    		return tid + " " + pid + " " + uid + " " + usrname + " " + tty + " " + filename +
    			" " + ino + " " +dno + " " + record_id + " " +mode + " " + 
    			(datetime == null ? " " : DateFormat.getDateTimeInstance().format(datetime));
    	} else {
    		return tid + " " + pid + " " + uid + " " + usrname + " " + tty + " " + filename +
			" " + ino_high + " " + ino + " " +dno + " " + record_id + " " +mode + " " + 
			(datetime == null ? " " : DateFormat.getDateTimeInstance().format(datetime));
    	}
    }

    // -------------------------------------------------------------
	@Override
	public void setElementAt(int i, Object o) {
    // -------------------------------------------------------------
        switch( i ) {
            // Casts o without checking, so a value of the wrong type throws ClassCastException.
            // The index mapping mirrors elementAt.
            case 0 :
                tid = (String)o;
                return;
            case 1 :
                pid = (String)o;
                return;
            case 2 :
                uid = (String)o;
                return;
            case 3 :
                usrname = (String)o;
                return;
            case 4 :
                tty = (String)o;
                return;
            case 5 :
                filename = (String)o;
                return;
            case 6 :
            	if (isUnix) {
            		ino = (String)o;
            	} else {
            		ino_high = (String)o;
            	}
                return;
            case 7 :
             	if (isUnix) {
            		dno = (String)o;
            	} else {
                    ino = (String)o;
            	}
               return;
            case 8 :
             	if (isUnix) {
                    record_id = (String)o;
            	} else {
                    dno = (String)o;
            	}
                return;
            case 9:
             	if (isUnix) {
                    mode = (String)o;
            	} else {
                    record_id = (String)o;
            	}
                return;
            case 10:
             	if (isUnix) {
                    datetime = (Date)o;
            	} else {
            		mode = (String)o;
            	}
                return;
            case 11:
            	// On Unix there is no column 11, so the value is ignored.
            	if (isUnix) {
            	} else {
                    datetime = (Date)o;
            	}
                return;
            default:
        }
    }
    
    // ------------------------------------
    public String getReaduLock() {
    // ------------------------------------
    	if (isUnix) {
    		// Joins pid, the inode fields and the record id with spaces; the non-Unix form adds
    		// ino_high, and a record id containing spaces adds further space-separated parts.
    		return pid + " " + ino + " " +dno +" "+ record_id;
    	} else {
    		return pid + " " + ino_high + " " + ino + " " +dno +" "+ record_id;
    	}
    }
    
 }
