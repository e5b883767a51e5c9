/*
 * Shows, in an internal frame, the programs the server reports as loaded in shared memory, each
 * with its reference count. The constructor builds a table with Close and Refresh buttons, sizes
 * the frame and centres it over the parent, then fills the table once. Refresh fills it again. A
 * fill asks the database for a text listing, splits the text after its header into name and count
 * tokens, wraps each pair as a table row, and hands the new row list to the table panel.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UDA_Catalog extends UDA_Panel {
    /**
     * Titles and widths are matched by index, and ShmProgInfo.elementAt serves column 0 as the
     * name and column 1 as the count.
     */
    private final String[] tblTitles = { "Program Name", "Ref. Count"};
    private final int[] tblWidths = { 120, 60};

    private UDA_Database db;

    private JLabel lbFiles;
    /**
     * A new Vector is made on each refresh, so the table only sees new rows through resetData.
     */
    private Vector tblFilesVector;
    private UDA_TablePanel tblFiles;
    private JButton btnClose, btnRefresh;
    private String lsLabel;

    public UDA_Catalog(UDA_MainPanel parent, String label, UDA_Database db) {
	this.db = db;
	lsLabel = label;
	tblFilesVector = new Vector();

	lbFiles = new JLabel("Programs Running in Shared Memory: ");
	tblFiles = new UDA_TablePanel(tblTitles, tblFilesVector, tblWidths);
	tblFiles.setPreferredSize(new Dimension(400, 240));
	int gap = 5;
	btnClose = new JButton("Close");
	btnClose.setMnemonic('C');
	btnRefresh = new JButton("Refresh");
	btnRefresh.setMnemonic('R');
	ActionListener lst = new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		// Both buttons share this listener and are told apart by action command. For a JButton
		// that defaults to its text, so renaming the Close button would make it refresh instead.
		if (ev.getActionCommand().equals("Close")) {
		    dispose();
		} else {
		    updateRunningShm();
		}
	    }
	};
	btnClose.addActionListener(lst);
	btnRefresh.addActionListener(lst);

	JPanel panel1 = new JPanel(new GridLayout(0, 1, 0, gap));
	panel1.add(btnClose);
	panel1.add(btnRefresh);

	JPanel panel0 = new JPanel(new BorderLayout());
	panel0.add(panel1, BorderLayout.NORTH);
	panel0.setBorder(BorderFactory.createEmptyBorder(15, 10, 0, 0));

	JPanel panel2 = new JPanel(new BorderLayout());
	panel2.add(tblFiles, BorderLayout.CENTER);
	panel2.add(lbFiles, BorderLayout.NORTH);

	setLayout(new BorderLayout());
	add(panel2 , BorderLayout.CENTER);
	add(panel0 , BorderLayout.EAST);
	setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	setFrameResizable(true);
	setFrameMaximizable(true);
	setFrameIconifiable(true);
	setFrameClosable(true);

	packFrame();

	// center a half-height frame over the parent panel
	Dimension parentDim = parent.getSize();
	Dimension dim = getSize();
	dim = new Dimension(dim.width, dim.height / 2);
	// With an 800x600 parent and a packed size of 500x400, the frame becomes 500x200 at
	// x=(800-500)/2=150 and y=(600-200)/2-10=190.
	setFrameBounds((parentDim.width - dim.width) / 2, (parentDim.height - dim.height) / 2 - 10, dim.width, dim.height);
	setFramePreferredSize(dim);
	setFrameIcon(UDA_Utilities.shared_16_img);

	// Filling here makes the frame open already populated.
	updateRunningShm();
    }

    /**
     * Rebuilds the row list from db.getSbcsPrograms(). A null reply leaves the table empty. A
     * reply without the "Reference Count" header is shown to the user as an information message,
     * and the table is emptied.
     */
    private void updateRunningShm() {
	String buf = db.getSbcsPrograms();
	tblFilesVector = new Vector();
	if (buf != null) {
	    String label = "Reference Count";
	    int idx = buf.indexOf(label);
	    if (idx != -1) {
		// the text after the header is a list of "name count" pairs
		char[] chars = buf.substring(idx + label.length()).toCharArray();
		int i = 0;
		int j;
		int len;
		// Each pass skips whitespace, takes one token as the name and the next as the count. For
		// example, the text "\n PROG1  3\r\n PROG2 x" gives the rows (PROG1, 3) and (PROG2, 1).
		while (true) {
		    while (i < chars.length
			    && (chars[i] == '\n' || chars[i] == ' ' || chars[i] == '\t' || chars[i] == '\r'))
			++i; // skip leading spaces
		    if (i >= chars.length)
			break;
		    for (j = i; j < chars.length; j++) {
			if (chars[j] == '\n' || chars[j] == ' ' || chars[j] == '\t' || chars[j] == '\r')
			    break;
		    }
		    // A name that runs to the very end of the text, with no whitespace after it, has no
		    // count; it is dropped and the scan ends.
		    if (j >= chars.length)
			break;
		    len = j - i;
		    String prog = new String(chars, i, len);
		    UDALog.println("SBCS-SUB:" + prog + " len=" + len);

		    i = j + 1;
		    while (i < chars.length
			    && (chars[i] == '\n' || chars[i] == ' ' || chars[i] == '\t' || chars[i] == '\r'))
			++i; // skip leading spaces
		    if (i >= chars.length)
			break;
		    for (j = i; j < chars.length; j++) {
			if (chars[j] == '\n' || chars[j] == ' ' || chars[j] == '\t' || chars[j] == '\r')
			    break;
		    }
		    // The count token may run to the end of the text, where j equals chars.length and the
		    // token is still taken whole.
		    len = j - i;
		    String info = new String(chars, i, len);
		    UDALog.println("SBCS-SUB:" + info + " len=" + len);
		    tblFilesVector.addElement(new ShmProgInfo(prog, info));
		    i = j + 1;
		}
		tblFiles.resetData(tblFilesVector);
		// Returning here skips the information message below, which is only for replies without
		// the header.
		return;
	    }
	    UDA_Utilities.reportInformation(lsLabel, buf);
	}
	tblFiles.resetData(tblFilesVector);
    }

    /**
     * A read-only table row holding one program name and its count.
     */
    public class ShmProgInfo extends UDA_AbsData {
	public String prog;
	public Integer cnt;

	public ShmProgInfo(String p, String c) {
	    prog = p;
	    try {
		// A count that does not parse as an int, such as a non-numeric token, is stored as 1.
		cnt = new Integer(Integer.parseInt(c));
	    } catch (Exception ex) {
		cnt = new Integer(1);
	    }
	}
        public Object elementAt(int idx) {
              switch (idx) {
              case 0:
                  return prog;
              case 1:
                  return cnt;
              }
              // Any column index other than 0 or 1 gives null.
              return null;
        }
        /** should not be allowed to change. */
        public void setElementAt(int idx, Object val) {
        }
	public String toString() {
	    return prog + " " + cnt;
	}
    }

    public AbstractButton[] getPanelButtons() {
	return new AbstractButton[] { btnClose, btnRefresh };
    }

}
