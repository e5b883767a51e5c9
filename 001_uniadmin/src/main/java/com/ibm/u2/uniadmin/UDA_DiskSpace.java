/*
 * Turns a server's disk-free report into DiskInfo rows, shows them in a table, and draws a text
 * summary and pie chart for the selected row. The table panel owns the DiskInfo objects, and
 * GraphPanel holds a reference to whichever one is selected. setBlockSize changes those shared
 * objects in place and then tells the table its rows changed. Refresh re-fetches the data, swaps
 * the rows, restores the selected row index, and reapplies the 1024-byte choice, because new rows
 * start with raw counts.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Arc2D;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**Disk space panel.
 */
public class UDA_DiskSpace extends UDA_Panel {
	/**
	 * The headers line up by index with DiskInfo.elementAt columns 0 to 3, and colWidth gives each
	 * column's width in the same order.
	 */
	final String[] titles = {"File System", "Total Size", "Free Space", "%Used"};
	final int[] colWidth = {120, 90, 90, 50};
	private UDA_Database db;
	private UDA_MainPanel rootPanel;	
	private UDA_TablePanel dfPane;
	private GraphPanel graphPane;
	private JRadioButton rb512, rb1024;
	private JButton btnClose, btnRefresh, btnHelp;
	
	
	/** Create and initialize the JInternalFrame object that will be
	 *  used for displaying the disk space information.
	 */
	public UDA_DiskSpace(UDA_MainPanel mp, UDA_Database db, String dfResult) {
		this.rootPanel = mp;
		this.db = db;
		// Generate the initial data.
		UDALog.println("Data="+dfResult);
		// db must already be set before this call, because getDiskInfo chooses its parser with
		// db.isUV().
		Vector diskInfoList = getDiskInfo(dfResult);

		// Create radio buttons for the block size
		rb512 = new JRadioButton ("512 bytes", true);
		rb1024 = new JRadioButton("1024 bytes");

		// Both radio buttons share this listener, and setBlockSize reads which button is selected
		// rather than which one fired the event.
		ActionListener blkSizeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setBlockSize();
			}
		};
		rb512.addActionListener(blkSizeListener);
		rb1024.addActionListener(blkSizeListener);
		// The group makes the two choices exclusive, and rb512 starts selected.
		ButtonGroup blkSizeRadioGroup = new ButtonGroup();
		blkSizeRadioGroup.add(rb512);
		blkSizeRadioGroup.add(rb1024);
		
		JPanel radioPane = new JPanel(new GridLayout(0, 1, 0, 0));
		radioPane.add(rb512);
		radioPane.add(rb1024);

		JPanel blkSizePane = new JPanel(new BorderLayout());
		blkSizePane.add(radioPane, BorderLayout.NORTH);
		blkSizePane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		TitledBorder blkSizeBdr = new TitledBorder(null, "Block Size", TitledBorder.LEFT,
												  TitledBorder.TOP);
		EmptyBorder blkSizeBdn = new EmptyBorder(5, 5, 5, 5);
		radioPane.setBorder(new CompoundBorder(blkSizeBdr, blkSizeBdn));
				
		//	Initiate the Close/Refresh buttons
		btnClose = new JButton("Close");
		btnClose.setMnemonic('C');
		btnRefresh = new JButton("Refresh");
		btnRefresh.setMnemonic('R');
		
		//	The Help button is created but not added to the button panel.
		btnHelp = new JButton("Help");
		btnHelp.setMnemonic('H');

		JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		btnPanel.add(btnClose);		
		btnPanel.add(btnRefresh);		

		JPanel tmpBtnPane = new JPanel(new BorderLayout());
		tmpBtnPane.add(btnPanel, BorderLayout.NORTH);
		tmpBtnPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		/**
		 * Event handling for each of the buttons.
		 */
		ActionListener btnListener = new ActionListener() {
			// Help has no action, and it is never added to the button panel.
			public void actionPerformed(ActionEvent e) {
				JButton btn = (JButton)e.getSource();
				if (btn == btnClose)
					dispose();	// destroy the internal frame
				else if (btn == btnRefresh)
					refreshDiskInfo();
				else if (btn == btnHelp)
					;	// no action
			}
		};
		btnClose.addActionListener(btnListener);
		btnRefresh.addActionListener(btnListener);
		btnHelp.addActionListener(btnListener);		

		// Create a table for displaying the result
		dfPane = new UDA_TablePanel(titles, diskInfoList, colWidth);
		// The index is not used; displaySelectedDisk asks dfPane for the selection itself.
		dfPane.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				int index = lsm.getMinSelectionIndex();
				displaySelectedDisk();
			}
		});
		dfPane.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dfPane.setPreferredSize(new Dimension(400, 120));
		dfPane.clearSelection();

		graphPane = new GraphPanel();
		graphPane.setPreferredSize(new Dimension(250, 160));

		JPanel tmpPane1 = new JPanel(new BorderLayout());
		tmpPane1.add(blkSizePane, BorderLayout.WEST);
		tmpPane1.add(dfPane, BorderLayout.CENTER);
		tmpPane1.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

		JPanel tmpPane2 = new JPanel(new BorderLayout());
		tmpPane2.add(graphPane, BorderLayout.CENTER);
		tmpPane2.add(tmpBtnPane, BorderLayout.EAST);
		tmpPane2.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
	
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(tmpPane1, BorderLayout.CENTER);
		contentPane.add(tmpPane2, BorderLayout.SOUTH);
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Add all components to the ContentPane.
		setLayout(new BorderLayout());
		add(contentPane, BorderLayout.CENTER);
	

		//	Set internal Frame properties.
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		Dimension dsk = mp.getSize();
		Dimension frmSize = new Dimension(500, 400);
		// Centres the 500x400 frame on the main panel, 10 pixels above centre; a 900x700 panel
		// gives x=200 and y=140, and a panel smaller than the frame gives negative coordinates.
		setFrameBounds((dsk.width-frmSize.width)/2, (dsk.height-frmSize.height)/2-10, 
				   frmSize.width, frmSize.height);	
		setFramePreferredSize(frmSize);
		setFrameIcon(UDA_Utilities.diskspace_16_img);

		//	Select the first row.
		if (dfPane.getRowCount() >= 1)
			dfPane.tableView.setRowSelectionInterval(0, 0);
	}

	/** Form the list of DiskInfo object from the data array elements.
	 */
	Vector getDiskInfo(String data) {
		Vector diskInfoList = new Vector();
		// In the UV reply, each entry in the marks[1] count holds the name in value 1, free blocks
		// in value 2 and total blocks in value 3. A number that fails to parse sets both free and
		// total to 0 for that row only, and the row is still added.
		if (db.isUV()) {
			U2A_DynArray da = new U2A_DynArray(db, data);
			int cnt = da.dcount(db.marks[1]);
			for (int i = 1; i <= cnt; i++) {
				int free, total;
				try {
					free = Integer.parseInt(da.extract(i, 2, 1).toString());
					total = Integer.parseInt(da.extract(i, 3, 1).toString());
				}
				catch (Exception e) {
					free = total = 0;
				}
				diskInfoList.addElement(new DiskInfo(da.extract(i, 1, 1).toString(), 
						free, total));
			}
		}
		else {
			// A non-UV reply has one line per file system, with the name, free blocks and total
			// blocks separated by tabs. The first malformed line ends parsing, so rows before it
			// are kept and later lines are dropped.
			StringTokenizer stk = new StringTokenizer(data, "\n", false);
			try {
				while (stk.hasMoreTokens()) {
					StringTokenizer stk1 = new StringTokenizer(stk.nextToken(), "\t");
					diskInfoList.addElement(new DiskInfo(stk1.nextToken(),
							 Integer.parseInt(stk1.nextToken()), Integer.parseInt(stk1.nextToken())));
				}
			}
			catch (Exception e) {}
		}
		return diskInfoList;
	}

	
	/**	Graph the currently selected disk.
	 */
	void displaySelectedDisk() {
		// With no selection the graph keeps showing the last disk drawn, and only a multiple
		// selection clears it.
		if (dfPane.isMultipleSelected())
			graphPane.clearDiskUsage();
		else if (dfPane.getSelectedRow() >= 0) {
			DiskInfo diskInfo = (DiskInfo)dfPane.getSelectedData();
			graphPane.drawDiskUsage(diskInfo);
		}
	}

	/**
	 * Refresh the diskspace data and display it properly.
	 */
	 private void refreshDiskInfo() {
		// Regenerate the initial data.
		String data = null;
		if (db.isUV() == true) {
			StringBuffer sb = new StringBuffer();
			// 29 requests the disk space information from the server.
			if (db.operateGeneric(29, "", sb) != 0)
				data = null;			
			else
				data = sb.toString();			
		}
		else {
			data = db.getDiskSpace();
		}
		
		Vector diskInfoList;

		// If the fetch fails, the table is emptied rather than left with stale rows.
		if (data != null) {	
			diskInfoList = getDiskInfo(data);
		}
		else {
			diskInfoList = new Vector();
		}
		
		// Check which row is selected before resetting the data.
		int selectedRow = dfPane.getSelectedRow();
		dfPane.resetData(diskInfoList);
		
		if (selectedRow != -1 && selectedRow < dfPane.getRowCount())
			dfPane.tableView.setRowSelectionInterval(selectedRow, selectedRow);

		// New DiskInfo rows show raw block counts, which is the same as the 512-byte view, so
		// rescaling is only needed when 1024 is chosen.
		if (rb512.isSelected() == false)
			setBlockSize();
	 }
	 

	/**
	 * Apply the selected block size to all rows.
	 */
	private void setBlockSize() {
		int newBlkSize = 512;

		if (rb512.isSelected() == true) {
			newBlkSize = 512;
		}
		else {
			newBlkSize = 1024;
		}

		int idx = 0;
		int selectedRow = dfPane.getSelectedRow();

		DiskInfo di = null;
		// The loop relies on getData returning null after the last row.
		while ((di = (DiskInfo)dfPane.getData(idx++)) != null) {
			di.setBlkSize(newBlkSize);
		}

		dfPane.fireRowsUpdated(0, dfPane.getRowCount()-1);
		// The previously selected row index is selected again after the update notice.
		if (selectedRow != -1 )
			dfPane.tableView.setRowSelectionInterval(selectedRow, selectedRow);
	}
	
	/** Return the panel buttons.
	 */
	public AbstractButton[] getPanelButtons() {	
		return null;
	}

	
	/**	Panel for graphing the disk usage.
	 */
	class GraphPanel extends JComponent {
		/**
		 * A null di leaves the panel blank apart from clearing it.
		 */
		DiskInfo di;
		int width, height;
		
		/**
		 * Draw the disk usage figures and the pie chart.
		 */
		public void paint(Graphics g) {
			Graphics2D g2d = (Graphics2D)g;
			width = getSize().width;
			height = getSize().height;
			
			g2d.clearRect(1, 1, width, height);
			
			if (di != null) {
				FontMetrics fm = g2d.getFontMetrics();
				int fontH = fm.getHeight();
				int ascent = fm.getAscent();
				// Starting y at the ascent keeps the first line of text inside the panel.
				int x, y = ascent;
				final int sep = 20;	//Horizontal separator.
				
				//	Grab the strings to be displayed.
				String capacityStr = "Capacity:";
				String totalSpaceStr = di.getTotalSpace() + " bytes";
				String human_totalSpaceStr = di.getTotalSpaceString();
				String usedSpaceStr = "Used space:";
				String human_usedSpaceStr = di.getTotalSpace()-di.getFreeSpace() + " bytes";
				String human_usedSpace = di.getUsedSpaceString(); 
				String freeSpaceStr = "Free space:";
				String human_freeSpaceStr = di.getFreeSpace() + " bytes";
				String human_freeSpace = di.getFreeSpaceString();
				
				//	Determine the widths of the text columns.
				int w = fm.stringWidth(capacityStr);
				if (w < fm.stringWidth(usedSpaceStr))
					w = fm.stringWidth(usedSpaceStr);
				if (w < fm.stringWidth(freeSpaceStr))
					w = fm.stringWidth(freeSpaceStr);
				int firstColW = w + sep;
				
				w = fm.stringWidth(totalSpaceStr);
				if (w < fm.stringWidth(human_usedSpaceStr))
					w = fm.stringWidth(human_usedSpaceStr);
				if (w < fm.stringWidth(human_freeSpaceStr))
					w = fm.stringWidth(human_freeSpaceStr);
				int midPtX = firstColW + w + sep;
				
				w = fm.stringWidth(human_totalSpaceStr);
				if (w < fm.stringWidth(human_usedSpace))
					w = fm.stringWidth(human_usedSpace);
				if (w < fm.stringWidth(human_freeSpace))
					w = fm.stringWidth(human_freeSpace);
				int lastColW = w;
 
				y += 2;
				// Centres the whole text block; width 250 with midPtX 160 and lastColW 50 gives
				// x=20.
				x = (width-(midPtX+lastColW))/2;
				g2d.setPaint(Color.black);

				//	Draw the 1st row: The total capacity. 
				g2d.drawString(capacityStr, x, y);
				g2d.drawString(totalSpaceStr, 
						x+(midPtX-fm.stringWidth(totalSpaceStr))-sep, y);
				g2d.drawString(human_totalSpaceStr, 
						x+midPtX+(lastColW-fm.stringWidth(human_totalSpaceStr)), y);
							  

				//	Draw the 2nd row: the used space.
				y += fontH;
				g2d.drawString(usedSpaceStr, x, y);
				g2d.drawString(human_usedSpaceStr, 
						x+(midPtX-fm.stringWidth(human_usedSpaceStr))-sep, y);
				g2d.drawString(human_usedSpace, 
						x+midPtX+(lastColW-fm.stringWidth(human_usedSpace)), y);
			
				//	Draw the sign representing the used space.
				g2d.setPaint(Color.blue);
				// The blue square left of the used row is the legend for the blue pie slice; the
				// cyan one below it matches the free slice.
				g2d.fill3DRect(x-fontH-2, y-ascent+1, fontH-2, fontH-2, true);

				//	Draw the 3rd row: The free space.		
				y += fontH;
				g2d.setPaint(Color.black);
				g2d.drawString(freeSpaceStr, x, y);
				g2d.drawString(human_freeSpaceStr, 
						x+(midPtX-fm.stringWidth(human_freeSpaceStr))-sep, y);
				g2d.drawString(human_freeSpace, 
						x+midPtX+(lastColW-fm.stringWidth(human_freeSpace)), y);
			
				//	Draw the sign representing the free space.
				g2d.setPaint(Color.cyan);
				g2d.fill3DRect(x-fontH-2, y-ascent+1, fontH-2, fontH-2, true);

				y += fontH;
				int ovalW = 200, ovalH = 160;

				// Ensure that the pie chart will have a reasonable height and width.
				if (ovalH > height-y-fontH) {
					ovalH = height-y-fontH;
					ovalW = ovalH*5/4;
					if (ovalW > width) {
						ovalW = width;
					}
				}
				if (ovalW > width) {
					ovalW = width;
					ovalH = ovalW*4/5;
					if (ovalH > height-y-fontH) {
						ovalH = height-y-fontH;
					}
				}

				//	Draw the pie chart as soon as we've got the right height and width to use.
				if (di.getTotalSpace() != 0) {
					// Despite its name, freePercent is an angle in degrees, truncated. Free 250 of
					// total 1000 gives 90, so cyan covers 0 to 90 degrees and blue covers the
					// other 270.
					int freePercent = (int)(((double)di.getFreeSpace()/(double)di.getTotalSpace())*360);
					g2d.setPaint(Color.cyan);
					g2d.fill(new Arc2D.Double((width-ovalW)/2, 2+y, ovalW, ovalH, 0, freePercent, Arc2D.PIE));
					g2d.setPaint(Color.blue);
					g2d.fill(new Arc2D.Double((width-ovalW)/2, 2+y, ovalW, ovalH, freePercent, 360-freePercent, Arc2D.PIE));
				}
			}
		}

		/**	Clear the disk usage drawn in the graph panel.
		 */
		public void clearDiskUsage() {
			di = null;
			repaint();
		}
		
		
		/**	Draw the disk usage in the graph panel.
		 */
		public void drawDiskUsage(DiskInfo di) {
			this.di = di;				
			repaint();
		}
	}

	
	/**
	 * Disk space information for a single file system.
	 */
	class DiskInfo extends UDA_AbsData {
		private String fsysName;
		/**
		 * total and free hold the raw counts as parsed, where -1 means unknown. totalSpace and
		 * freeSpace are the values shown after block-size scaling, or null when unknown.
		 */
		private int total, free;
		private Long totalSpace, freeSpace;
		private Integer percentage;
		private int blkSize;	// size in bytes
	
		/**
		 * Create a new DiskInfo from the specified parameters.		 
		 */
		public DiskInfo(String fsysName, int free, int total) {
			this.fsysName = fsysName;
			this.total = total;
			if (total != -1)
				this.totalSpace = new Long(total);
			else
				this.totalSpace = null;
			this.free = free;
			if (free != -1)
				this.freeSpace = new Long(free);
			else
				this.freeSpace = null;
			// The percentage used is rounded half up; total 1000 and free 333 give 66.7+0.5, which
			// is cast to 67.
			if (total == 0 || total == -1 || free == -1)
				this.percentage = new Integer(0);
			else {
				double percent = ((double)(totalSpace.longValue()-freeSpace.longValue()) /
						 		totalSpace.longValue())*100 + 0.5;		
				this.percentage = new Integer((int)percent);
			}
		}

		public void setBlkSize(int size) {
			// blkSize starts at 0, so the first call always recomputes. Counts are taken as
			// 512-byte blocks and scaled with integer division, so a total of 1001 at size 1024
			// shows 500.
			if (size != this.blkSize) {
				if (total != -1)
					this.totalSpace = new Long((long)total*512/(long)size);
				else
					this.totalSpace = null;
				if (free != -1)
					this.freeSpace = new Long((long)free*512/(long)size);
				else
					this.freeSpace = null;
				this.blkSize = size;
			}
		}

		/**
		 * The column order matches the titles array in the outer class.
		 */
		public Object elementAt(int i) {
			switch (i) {
				case 0:
					return(fsysName);
				case 1:
					return(totalSpace);
				case 2:
					return(freeSpace);
				case 3:
					return percentage;
				default:
					return(null);
			}			
		}		

		// The data is read-only.
		public void setElementAt(int i, Object obj) {}
	
		/**
		 * The String representation of the disk info.
		 */
		public String toString() {
			return(fsysName+"="+totalSpace+":"+freeSpace+"("+percentage+" used)");
		}
		
		public long getTotalSpace() {
			// The byte figures always come from the raw counts times 512, whatever block size is
			// selected. The 512L makes the multiplication use long, so it does not overflow int.
			return total*512L;
		}
		
		public String getTotalSpaceString() {
			return toString(total*512L);
		}
		
		public long getFreeSpace() {
			return free*512L;
		}
		
		public String getFreeSpaceString() {
			return toString(free*512L);
		}
		
		public String getUsedSpaceString() {
			return toString((total-free)*512L);
		}
		
		/**
		 * Below 1024 the bare number is returned. KB and MB use truncating division, and GB keeps
		 * at most two decimals by cutting the string rather than rounding: 1100 MB gives
		 * 1.07421875, which is shown as "1.07GB", while 1536 MB gives "1.5GB".
		 */
		public String toString(long byteVal) {
			long val;
			String strVal;
			if (byteVal < 1024)
				return "" + byteVal;
			val = byteVal / 1024;
			if (val < 1024)
				return val + "KB";
			val /= 1024;
			if (val < 1024)
				return val + "MB";
			strVal = String.valueOf(val / 1024.0);
			int idx = strVal.indexOf('.');
			if (idx != -1 && ((idx+2) < strVal.length()))
				strVal = strVal.substring(0, idx+3);
			return strVal + "GB";
		}
	}
}
