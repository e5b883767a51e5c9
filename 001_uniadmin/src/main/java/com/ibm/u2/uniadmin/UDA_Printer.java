package com.ibm.u2.uniadmin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Use Java 2D and the new printing API.
 *
 */
public class UDA_Printer implements Printable {
    
  /**
   * Thrown by the constructor when the print dialog is declined or printing throws.
   */
  public static class PrintCanceledException extends Exception {
      public PrintCanceledException(String msg) {
	  super(msg);
      }
  }
  
  protected boolean initialized;   // Have we been initialized yet?
  protected Object lock;           // object for synchronization
  protected PrinterJob job;        // the job, printer and page format
  protected Graphics page;         // graphics object for each page
  protected String jobname;        // The name of this print job
  protected int fontsize;          // the requested point size of the font
  protected String time;           // The date and time of the print
  protected Dimension pagesize;    // the size of the page
  protected int pagedpi;           // number of pts per inch for the page
  protected Font font;             // the fixed-width font we use
  protected Font headerfont;       // The font for the header and footer
  protected FontMetrics metrics;   // for character length
  protected FontMetrics headermetrics;// for header length
  protected int x0, y0;            // origin of the text area
  protected int width,height;      // size of the text area
  protected int headery;           // baseline of the header
  protected int footery;
  protected int charwidth;         
  protected int linewidth;
  protected int lineheight;
  protected int lineascent;        // character height and space
  protected int chars_per_line;    // chars per line at our point size
  protected int lines_per_page;    // lines per page at this point size
  protected int charnum = 0;       // current character on this line
  protected int linenum = 0;       // current line on this page
  protected int pagenum = 0;       // current page number
  /**
   * Margins are in inches.
   */
  double leftmargin, rightmargin, topmargin, bottommargin;
  String contents;
  char[] contents_buf;
  protected int contents_idx;
  protected int contents_len;
  protected Vector contents_pos;
  protected int totalPages;
  private boolean last_char_was_return = false;
  private static String footer = "UniData Admin Tool";

  protected static Properties printprops = new Properties();

  // Constructor: specify the print job name and the font size in pts.
  // The margins are specified in inches.
  public UDA_Printer(Frame frame, String jobname, int fontsize, double leftmargin, double rightmargin,
                    double topmargin, double bottommargin, String contents) throws PrintCanceledException {

    // All printing happens inside this constructor: job.print() calls print() back once per page.
    this.lock = new Object();      // initialize the lock
    this.initialized = false;

    // Check the value of margins
    this.contents = contents;
    this.leftmargin = leftmargin;
    this.rightmargin = rightmargin;
    this.topmargin = topmargin;
    this.bottommargin = bottommargin;
    // Right and bottom margins are raised to at least 0.75 inch; left and top are used as given.
    if (this.rightmargin < 0.75)
	this.rightmargin = 0.75;
    if (this.bottommargin < 0.75)
	this.bottommargin = 0.75;

    this.jobname = jobname;        // Remember the print job name
    this.fontsize = fontsize;      // and the font size
     
    printprops.list(System.out);
    job = PrinterJob.getPrinterJob();
    job.setPrintable(this);
    if (job.printDialog()) {
	try {
	    job.print();
	} catch (Exception e) {throw new PrintCanceledException("Error happened during printing");}
    } else {
	throw new PrintCanceledException("User cancelled print request");
    }
  }

  /** 
   * Called from print() once the page size is known. This method
   * initializes all of the font metrics and such.
   */
  private void init(Graphics g) {
     // Layout is computed once, from the size of the first page printed.
     if (initialized) return;
     
     // At 72 points per inch, a 612x792 page with margins 1, 0.75, 1, 0.75 gives x0=72, y0=72,
     // width=486, height=666.
     x0 = (int)(leftmargin*pagedpi);	
     y0 = (int)(topmargin*pagedpi);
     width = pagesize.width - (int)((leftmargin+rightmargin)*pagedpi);
     height = pagesize.height - (int)((topmargin+bottommargin)*pagedpi);
    UDALog.println("Width=" + width + " Height=" + height);

     // Specify a default font and get metrics for it
     font = new Font("Monospaced", Font.PLAIN, fontsize);
     // Must run after width and height are set, because it divides them by the character and line
     // size.
     setPrintProps(g);
    
     // Do the same thing for the small header font
    UDALog.println("to get header metrics");
     headerfont = new Font("SansSerif", Font.PLAIN, fontsize);
     headermetrics = g.getFontMetrics(headerfont);
     // The header baseline is set so the header ends 1/8 inch (9 points) above the text area; the
     // footer mirrors this below it.
     headery = y0-(int)(0.125*pagedpi)-(headermetrics.getHeight()) + headermetrics.getAscent();     
     footery = y0+height+(int)(0.125*pagedpi)+(headermetrics.getHeight()) - headermetrics.getAscent();

    UDALog.println("Headery=" + headery + " footery=" + footery);

     // Get a date format and time for use in page footers.
    UDALog.println("to get dateformat");
     DateFormat format = DateFormat.getDateTimeInstance(DateFormat.LONG,
					 DateFormat.SHORT);
    
    
     format.setTimeZone(TimeZone.getDefault());
     time = format.format(new Date());
     UDALog.println("return from init()");
     // Must follow setPrintProps: the layout pass breaks lines and pages using chars_per_line and
     // lines_per_page.
     totalPages = parseContents(contents);
     UDALog.println("Content totalpages=" + totalPages);
     UDALog.println("Content separator=");
    for (int j=0; true;j++) {
	if (retrievePos(j) < 0)
	    break;
	UDALog.println(retrievePos(j));	
    }	
	

     initialized = true;
  }


    /**
     * This method is implemented to do all the actual printing work
     * for the UDA_Printer class. 
     */
    public int print(Graphics g, PageFormat pf, int pagenum)
	throws PrinterException {
	this.page = g;  // Remember the graphics context and render style
	double x0 = pf.getWidth();
	double y0 = pf.getHeight();
	UDALog.println("Page size=" + x0 + " " + y0);
	double x1 = pf.getImageableWidth();
	double y1 = pf.getImageableHeight();
	UDALog.println("Imagable page size=" + x1 + " " + y1 + "x0=" +
			    pf.getImageableX() + " " + pf.getImageableY());	
	
	// Java 2D page coordinates are in 1/72 inch.
	this.pagedpi = 72;
	this.pagesize = new Dimension((int)x0,(int)y0);
	init(page);
	UDALog.println("In print(): Width=" + width + " Height=" + height); 
	// totalPages counts pages (see parseContens), and contents_pos holds one more offset than
	// that. Entries n and n+1 bound page n.
	if (pagenum >= totalPages) return Printable.NO_SUCH_PAGE;
	int idx=retrievePos(pagenum);
	int idx_end=retrievePos(pagenum+1);
	UDALog.println("Page:" + pagenum + " idx=" + idx + " idx_end=" + idx_end);
	if (idx ==-1 || idx_end == -1)
	    return Printable.NO_SUCH_PAGE;
	UDALog.println("To call write()");
	return write(pagenum, contents_buf, idx, idx_end);
	
    }

  
    /** Compute the font metrics and the number of characters per line
     * and lines per page. */
    protected void setPrintProps(Graphics g) {
	metrics = g.getFontMetrics(font);
	this.lineheight = metrics.getHeight();
	this.lineascent = metrics.getAscent();
	this.charwidth = metrics.charWidth('a');
	this.chars_per_line = width / charwidth;
	this.lines_per_page = height / lineheight;
    }

    /**
     * Draws contents_buf[idx..idx_end) for one page, then the footer. Returns 0, which is
     * Printable.PAGE_EXISTS.
     */
    public int write(int pagenum, char[] contents_buf, int idx, int idx_end) {
	synchronized(lock) {
	    int i = idx;
	    // Widens the clip to the whole page so the header and footer outside the imageable area
	    // are drawn.
	    page.setClip(0,0,pagesize.width,pagesize.height);
	    page.setColor(Color.black);
	     UDALog.println("Clip=" + page.getClip() + " Color=" + page.getColor());
	    this.pagenum = pagenum;
	    // write sets pagenum to the zero-based index and newpage increments it, so the header
	    // shows pages from 1.
	    newpage();
	    
	    while(i < idx_end) {
		if (contents_buf[i] == '\n') {
		    // A '\n' right after '\r' is skipped, so CRLF makes one line break.
		    if (!last_char_was_return) {
			if (newline())
			    break;
		    }
		} else if (contents_buf[i] == '\r') {
		    newline();
		    last_char_was_return = true;
		} else {
		    last_char_was_return = false;
		    // Control whitespace other than tab is dropped without taking a column.
		    if (!Character.isWhitespace(contents_buf[i]) || 
			Character.isSpaceChar(contents_buf[i]) ||
			contents_buf[i] == '\t') {
			if (charnum >= chars_per_line) {
			    if (newline()) {
				break;
			    }
			}
			if (Character.isSpaceChar(contents_buf[i])) charnum++;
			else if (contents_buf[i] == '\t') charnum += (8- (charnum%8));
			else { 
			    // y is the text baseline: the line's top plus the font ascent.
			    page.drawChars(contents_buf, 
					   i,
					   1, x0 + charnum*charwidth,
					   y0 + linenum*lineheight + lineascent);
			    charnum++;
			}
		    }
		}
		i++;
	    }
	    footer();
	    return 0;
	}
    }

    private void insertPos(int pos) {
	this.contents_pos.addElement(new Integer(pos));
    }

  private int retrievePos(int pg) {
      // -1 means past the last recorded offset.
      if (pg >= this.contents_pos.size()) return -1;
      return ((Integer)(contents_pos.elementAt(pg))).intValue();
  }
  
  public int parseContents(String buf) {
      int len=buf.length();
      char[] content_buf = new char[len];
      buf.getChars(0,len,content_buf,0);
      return parseContens(content_buf, 0, len);
  }

    /**
     * Runs the same line and page rules as write() without drawing, and records the offset where
     * each page starts. Returns the page count: one per full page plus one for a trailing partial
     * page. With 60 lines per page, 130 lines give 3.
     */
    public int parseContens(char[] contents_buf, int idx, int contents_len ) {

	int totalLines=0;
	synchronized (this.lock) {
	    this.contents_buf = contents_buf;
	    this.contents_idx = idx;
	    this.contents_len = contents_len;
	    int i = idx;
	    contents_pos = new Vector();
	    newpage2();
	    insertPos(i);
	    for (; i < idx + contents_len; i++) {
		if (contents_buf[i] == '\n') {
		    if (!last_char_was_return) {
			if (newline2()) {
			    totalLines++;
			} else 
			    continue;
			// The recorded offset is that of the character after the one that ended the page.
			insertPos(i + 1);
		    }
		}
		if (contents_buf[i] == '\r') {
		    if (newline2()) {
			insertPos(i + 1);
			totalLines++;
		    }
		    last_char_was_return = true;
		} else {
		    last_char_was_return = false;
		    if (!Character.isWhitespace(contents_buf[i]) || 
			Character.isSpaceChar(contents_buf[i]) ||
			contents_buf[i] == '\t') {
			if (charnum >= chars_per_line) {
			    if (newline2()) {
				totalLines++;
				insertPos(i);
			    }
			}
			if (Character.isSpaceChar(contents_buf[i])) charnum++;
			else if (contents_buf[i] == '\t') charnum += (8- (charnum%8));
			else {
			    charnum++;
			}
		    }
		}
	    }
	    if (charnum!=0 || linenum!=0) {
		totalLines++;
	    }
	    // End sentinel. parseContents always passes idx 0, so this is the end of the text.
	    insertPos(contents_len);
	    return totalLines;
	}
    }


    /**
     * Starts a new page and draws its header.
     */
    public void pageBreak() {
	synchronized(lock) { newpage(); }
    }

    /** Return the number of characters that fit per line (at fontsize)*/
    public int getCharacterPerLine() { 
	return chars_per_line; 
    }
    /** Return the number of lines that fit per page (at fontsize) */
    public int getLinesPerPage() { return lines_per_page; }
    
    /** 
     * Increment linenum and reset charnum.  Return true if we are
     * at the end of the page. 
     */
    protected boolean newline() {

	charnum = 0;
	linenum++;
	if (linenum >= lines_per_page) {
	    linenum = 0;
	    return true;
	}
	return false;
    }

    /**
     * Same rule as newline(), used by the layout pass.
     */
    protected boolean newline2() {
		charnum = 0;
		linenum++;
		if (linenum >= lines_per_page) {
			linenum = 0;
			return true;
		}
		return false;
	}

	/**
	 * Resets the position like newpage() but draws nothing.
	 */
	protected void newpage2() {
	    linenum = 0;
	    charnum = 0;
	    pagenum++;
	}

    /** Increment pagenum, and reset charnum and linenum. */
    protected void newpage() {
	linenum = 0;
	charnum = 0;
	pagenum++;

         // Output the header
         UDALog.println("Print Header x=0 headery=" + headery);
         page.setFont(headerfont);
 
         page.drawString(jobname, x0, headery);
         String s = "Page " + pagenum;
         int w = headermetrics.stringWidth(s);
         UDALog.println("x=" + (x0 + (width -w)) + " y=" + headery + " String=" + s);
         page.drawString(s, x0 + (width-w), headery);
         page.setFont(font);

         int y = headery + headermetrics.getDescent() + 1;
         page.drawLine(x0, y, x0+width, y);
    }

    /**
     * Draws the fixed footer text on the left and the print time right-aligned.
     */
    protected void footer() {

	UDALog.println("Print Footer: x=" + x0 + " y=" + footery);
        page.setFont(headerfont);
        page.drawString(footer, x0, footery);        
        int w = headermetrics.stringWidth(time);
        page.drawString(time, x0 + (width-w), footery);
	
    }
    

}
