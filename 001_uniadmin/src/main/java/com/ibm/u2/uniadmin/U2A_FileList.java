/*
 * Shows an account's items as cells in a JTable, in one of four layouts: large icons, small icons,
 * a list, or a details table with one item per row. FileListData maps the flat item sequence onto
 * rows and columns for the current mode, and its calculateCellDimension must run before a table is
 * built so the row and column counts are set. Every mode change, reload, refresh or resize goes
 * through forceChangeDisplayMode, which discards the table panel and builds a new one via
 * setAcctPane. The selection listener, mouse listener and selection mode are kept on this object
 * so they can be reapplied to each new panel.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class U2A_FileList extends UDA_Panel
{
	/**
	 * Display mode constants; they also index the per-mode entries of titles, colWidths and
	 * colHeights in FileListData.
	 */
	public static final int DISP_LARGE_ICON_MODE	= 0;
	public static final int DISP_SMALL_ICON_MODE	= 1;
	public static final int DISP_LIST_MODE	= 2;
	public static final int DISP_DETAILS_MODE	= 3;

	/**
	 * Shared by all instances: each constructor overwrites it with metrics for
	 * UDA_Utilities.acctFont, and AcctItemRenderer fills it from the Graphics if it is still null.
	 */
	static FontMetrics fmetrics=null;

	private int selectionMode;
	public UDA_TablePanel acctPane;
	private JTable tableView;
	private UDA_TableModel dataModel;
	private ListSelectionListener tblSelectionListener;
	private UDA_Database db;
	private int displayMode;
	/**
	 * Mode and size of the last build; paint compares against these to decide whether to rebuild,
	 * and -1 makes the first paint rebuild.
	 */
	private int savedDisplayMode=-1;
	private int savedWidth=-1;
	private int savedHeight=-1;

	private MouseListener msListener;
	private FileListData lstData;
	private JPopupMenu popup;

	private Vector selectedCells;

	public  U2A_FileList(UDA_Database db, U2A_Account acc, String titles[][], int [][]colWidths, int colHeights[], MouseListener msl)
	{
		this(db, acc, titles, colWidths, colHeights, msl, DISP_LARGE_ICON_MODE);
	}

	/**
	 * lstData must exist before setAcctPane, which sizes cells from the current panel size; before
	 * layout that size is still zero, so counts fall to their minimums and paint rebuilds once the
	 * size differs.
	 */
	public  U2A_FileList(UDA_Database db, U2A_Account acc, String titles[][], int [][]colWidths, int colHeights[], MouseListener msl, int dispMode)
	{
		super();
		this.db = db;

		msListener = msl;
		this.fmetrics = this.getFontMetrics(UDA_Utilities.acctFont);
		this.lstData = new FileListData(acc, titles, colWidths, colHeights);
		this.tblSelectionListener = null;

		setAcctPane(dispMode);
		this.setLayout( new BorderLayout());
		this.add(acctPane, BorderLayout.CENTER);
	}

	/**
	 * Builds a fresh UDA_TablePanel around lstData for the given mode, then reapplies renderer,
	 * grid lines, row height, listeners and selection mode, since none of them carry over from the
	 * previous panel. It does not add the panel to this container; the constructor and
	 * forceChangeDisplayMode do that.
	 */
	private void setAcctPane(int dispMode)
	{
		displayMode = dispMode;
		// Sets lstData's row and column counts and may widen its cell width and height before the
		// panel reads them.
		lstData.calculateCellDimension(displayMode, this.getSize(), fmetrics);
		acctPane = new UDA_TablePanel(null, null, null, null, lstData);
		if (tblSelectionListener != null)
			acctPane.addListSelectionListener(tblSelectionListener);
		tableView = acctPane.getTable();
		dataModel = acctPane.getModel();

		// Only the details view has named columns; other modes drop the header so the grid shows
		// bare cells.
		if (displayMode != DISP_DETAILS_MODE)
			tableView.setTableHeader(null);

		tableView.setDefaultRenderer(U2A_FileItem.class, new FileItemRenderer());

		// In icon and list modes columns keep their computed widths and each cell is one item, so
		// single cells, not whole rows, are selectable.
		if (!lstData.isAutoResizeable())
		{
			tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tableView.setColumnSelectionAllowed(true);
		}
		else
			tableView.setColumnSelectionAllowed(false);
		tableView.setRowSelectionAllowed(true);

		// Turn on Horizontal and Vertical lines for DETAILS MODE
		if (dispMode == DISP_DETAILS_MODE)
		{
			tableView.setShowHorizontalLines(true);
			tableView.setShowVerticalLines(true);
		}
		else
		{
			tableView.setShowHorizontalLines(false);
			tableView.setShowVerticalLines(false);
		}

		tableView.setRowHeight(lstData.getColumnHeight());

		if (msListener != null)
			acctPane.resetMouseListener(msListener);

		// selectionMode must already hold the wanted value before a rebuild for it to reach the
		// new panel.
		acctPane.setSelectionMode( selectionMode);
	}

	public JTable getTable()
	{
		return tableView;
	}

	/**
	 * Rebuilds the grid for a new account while keeping the current titles, widths, heights,
	 * selection mode and display mode.
	 */
	public void reloadFileListData(U2A_Account acc)
	{
		if (lstData != null)
			resetFileListData(acc, lstData.titles, lstData.colWidths, lstData.colHeights, selectionMode);
	}

	/**
	 * setSelectionMode acts on the panel about to be replaced; forceChangeDisplayMode then applies
	 * selectionMode to the new one through setAcctPane.
	 */
	public void resetFileListData(U2A_Account acc, String titles[][], int [][]colWidths, int colHeights[], int selMode)
	{
		lstData = new FileListData(acc, titles, colWidths, colHeights);
		setSelectionMode(selMode);
		selectionMode = selMode;
		forceChangeDisplayMode(displayMode);
	}

	public void setSelectionMode(int mode)
	{
		selectionMode = mode;
		acctPane.setSelectionMode(mode);
	}

	/**
	 * Only the latest listener is remembered, so only it is reattached when the panel is rebuilt.
	 */
	public void addListSelectionListener(ListSelectionListener lSelListener)
	{
		tblSelectionListener = lSelListener;
		if (tblSelectionListener != null)
			acctPane.addListSelectionListener(tblSelectionListener);
	}

	public int[] getSelectedColumns()
	{
		return tableView.getSelectedColumns();
	}

	public int[] getSelectedRows()
	{
		return tableView.getSelectedRows();
	}

	public boolean getColumnSelectionAllowed()
	{
		return tableView.getColumnSelectionAllowed();
	}

	public boolean isCellSelected( int row, int column)
	{
		return tableView.isCellSelected(row, column);
	}

	/**
	 * In details mode the view row is translated with acctPane.mapRow before indexing the data;
	 * grid modes use the row as given.
	 */
	public Object getValueAt( int row, int column)
	{
		if (displayMode == DISP_DETAILS_MODE)
			return lstData.getValueAt(acctPane.mapRow(row), column);
		else
			return lstData.getValueAt(row, column);
	}

	/**
	 * With column selection off (details mode) each selected row yields its column-0 item;
	 * otherwise every selected cell holding a non-null item is collected, which skips the empty
	 * trailing cells of a partly filled grid. Nothing selected gives an empty Vector.
	 */
	public Vector getSelectedCells()
	{
		int selColumn[];
		int selRow[];
		selColumn = getSelectedColumns();
		selRow = getSelectedRows();

		Vector selval = new Vector();
		if (selColumn.length <= 0 && selRow.length <= 0)
			return selval;

		if (!getColumnSelectionAllowed())
		{
			for (int ii = 0; ii < selRow.length; ii++)
				selval.addElement( getValueAt(selRow[ii], 0));
		}
		else
		{
			for (int ii = 0; ii < selRow.length; ii++)
			{
				for (int jj = 0; jj < selColumn.length; jj++)
				{
					if (isCellSelected(selRow[ii], selColumn[jj]))
					{
						if (getValueAt( selRow[ii], selColumn[jj]) != null)
							selval.addElement( getValueAt(selRow[ii], selColumn[jj]));
					}
				}
			}
		}
		return selval;
	}

	/**
	 * When the display mode or size differs from the last build, this pass rebuilds the panel for
	 * the new size and records it instead of painting; otherwise it paints normally.
	 */
	public void paint(Graphics g)
	{
		Dimension dims = getSize();
		if (savedDisplayMode == displayMode
			&& savedWidth == dims.width && savedHeight == dims.height)
		{
			super.paint(g);
		}
		else
		{
			forceChangeDisplayMode(displayMode);
			savedWidth = dims.width;
			savedHeight = dims.height;
		}
	}


	public int getDisplayMode()
	{
		return displayMode;
	}

	// Private method forceChangeDisplayMode(): Force to re-init displayMode regardlessly ...
	private void forceChangeDisplayMode(int dispMode)
	{
		// Records the mode first so the paint check matches, then swaps the old panel for a newly
		// built one and revalidates the layout.
		savedDisplayMode = dispMode;
		setAcctPane(dispMode);
		this.removeAll();
		this.add(acctPane, BorderLayout.CENTER);
		this.validate();
	}

	public void refreshDisplay()
	{
		forceChangeDisplayMode(displayMode);
		acctPane.clearSelection();		// After refresh, set everything to unselected
	}

	// Method changeDisplayMode(): Only re-init if a mode change is requested
	public void changeDisplayMode(int dispMode)
	{
		if (displayMode == dispMode)
			return;
		forceChangeDisplayMode(dispMode);
	}


	public void changeToDisplayLargeIcon()
	{
		changeDisplayMode(DISP_LARGE_ICON_MODE);
	}


	public void changeToDisplaySmallIcon()
	{
		changeDisplayMode(DISP_SMALL_ICON_MODE);
	}


	public void changeToDisplayList()
	{
		changeDisplayMode(DISP_LIST_MODE);
	}


	public void changeToDisplayDetails()
	{
		changeDisplayMode(DISP_DETAILS_MODE);
	}

	/**
	 * Setting displayMode to -1 makes changeDisplayMode see a change and rebuild in the same mode;
	 * nothing happens while the component is hidden.
	 */
	public void rearrangeFileList()
	{
		int savedMode = displayMode;
		if (isVisible())
		{
			displayMode = -1;
			changeDisplayMode(savedMode);
		}
	}

	public AbstractButton[] getPanelButtons()
	{
		return null;
	}

	// --- RENDERING FILE ITEMS ---
	class FileItemRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Reuses the default label and sets icon and text for the mode. A null value, as in the
		 * empty trailing cells of a grid, returns null instead of a component.
		 */
		public Component getTableCellRendererComponent( JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel renderedData;
			renderedData = (JLabel)super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);

			U2A_FileItem acctItem = (U2A_FileItem)value;
			if (acctItem == null)
				return null;
			if (displayMode == DISP_DETAILS_MODE && column != 0)
			{
				// Detail columns other than the first show text only
				renderedData.setIcon(null);
				renderedData.setText(acctItem.stringAt(column));
			}
			else
			{
				// LARGE ICON MODE needs to have all these extra settings:
				if (displayMode == DISP_LARGE_ICON_MODE)
				{
					renderedData.setVerticalTextPosition(JLabel.BOTTOM);
					renderedData.setVerticalAlignment(JLabel.CENTER);
					renderedData.setHorizontalAlignment(JLabel.CENTER);
					renderedData.setHorizontalTextPosition(JLabel.CENTER);
				}
				// The first flag picks the large icon set in large-icon mode; selection state,
				// file type and decoration select the image.
				renderedData.setIcon( UDA_Utilities.getFileImageIcon(
					(displayMode == DISP_LARGE_ICON_MODE), isSelected,
					acctItem.fileType(), acctItem.fileDecoration()));

				renderedData.setText( acctItem.name);
			}
			return renderedData;
		}
	}

	// --- RENDERING TABLE ITEMS ---
	class AcctItemRenderer extends JComponent implements TableCellRenderer
	{
		Border	unselectedBorder = null;
		Border	selectedBorder = null;
		boolean	isBordered = true;
		/**
		 * Per-cell state captured by getTableCellRendererComponent and read by the following
		 * paint, so for each cell those two calls must come in that order.
		 */
		boolean	selected;
		U2A_FileItem acctItem;
		int column;
		ImageIcon thisIcon;
		ImageIcon decorIcon;
		Color bkcolor;
		Color selcolor;
		int cellWidth;
		int cellHeight;
		int fh;

		public AcctItemRenderer()
		{
			super();
			setOpaque(true);
		}

		/**
		 * Draws one details column as text clipped to the cell with a 2-pixel margin; column 4 is
		 * right-aligned by subtracting its text width from the cell width.
		 */
		private void paintColumn(Graphics g, int columnId)
		{
			int textX;
			int textY;

			switch (columnId)
			{
			case 4:	// Last column is right-aligned
				int stringWid = fmetrics.stringWidth(acctItem.stringAt(columnId));
				textX = (cellWidth-stringWid-2);
				break;

			default:
				textX = 2;
				break;
			}
			textY = fh - 4;
			g.setColor( Color.black);
			g.setClip( 0, 0, cellWidth-2, cellHeight);
			String coldata = acctItem.stringAt(columnId);
			if (coldata != null)
				g.drawString(coldata, textX, textY);
		}

		/**
		 * Draws the icon with its decoration overlay, then the name. In large-icon mode the icon
		 * is centred at the top and the name goes below it, wrapped over several lines when wider
		 * than the cell; other modes put the icon at the left and the name on one line after it.
		 */
		public void paint(Graphics g)
		{
			if (acctItem == null)
				return;

			int stringWid;
			int textX;
			int textY;
			int icoWid = 0;
			int icoHei = 0;

			g.setFont( UDA_Utilities.acctFont);
			if (fmetrics==null)
				fmetrics = g.getFontMetrics();
			fh = fmetrics.getHeight();

			if (displayMode == DISP_DETAILS_MODE && column != 0)
			{
				paintColumn(g, column);
				return;
			}

			if (displayMode == DISP_LARGE_ICON_MODE)
				thisIcon = UDA_Utilities.getImageIcon_48( selected, acctItem.fileType());
			else
				thisIcon = UDA_Utilities.getImageIcon( selected, acctItem.fileType());
			decorIcon = UDA_Utilities.getDecorImageIcon( selected, acctItem.fileDecoration());

			stringWid = fmetrics.stringWidth(acctItem.name);
			icoWid = thisIcon.getIconWidth();
			icoHei = thisIcon.getIconHeight();

			if (displayMode == DISP_LARGE_ICON_MODE)
			{
				g.drawImage( thisIcon.getImage(), (cellWidth-icoWid)/2, 1, this);

				if (decorIcon != null)
				{
					Image decorImg = decorIcon.getImage();
					// The decoration image is drawn at twice its own width and height over the
					// large icon.
					g.drawImage( decorImg, (cellWidth-icoWid)/2, 1, 2*decorImg.getWidth(this), 2*decorImg.getHeight(this), this);
				}
			}
			else
			{
				g.drawImage( thisIcon.getImage(), 1, 1, this);

				if (decorIcon != null)
					g.drawImage( decorIcon.getImage(), 1, 1, this);
			}

			g.setPaintMode();
			int aLoT = 1;
			int lineLen = 1;

			if (displayMode == DISP_LARGE_ICON_MODE)
			{
				if (stringWid <= cellWidth)
				{
					aLoT = 1;
					lineLen = stringWid;
				}
				else
				{
					// Line count is the ceiling of text width over cell width: text 250 wide in a
					// 100-wide cell gives 250/100 = 2, plus 1 for the remainder, so 3 lines.
					aLoT = stringWid / cellWidth;
					if (stringWid % cellWidth != 0)
						aLoT++;
					lineLen = stringWid / aLoT;
				}
				// This textX serves only the single-line case; wrapped lines recompute it per line
				// from their own width.
				textX = (cellWidth - stringWid)/2;
				textY = icoHei + fh;
			}
			else
			{
				aLoT = 1;
				lineLen = stringWid;
				textX = icoWid + 2;
				textY = fh - 4;
			}

			g.setClip( 0, 0, cellWidth-2, cellHeight);
			if (aLoT <= 1)
			{
				if (selected)
				{
					g.setColor(selcolor);
					g.fillRect( textX, textY-fmetrics.getAscent(), stringWid, fh);
					g.setColor( Color.white);
				}
				else
					g.setColor( Color.black);
				g.drawString( acctItem.name, textX, textY);
			}
			else
			{
				char chararray[] = new char[acctItem.name.length()];
				acctItem.name.getChars(0,acctItem.name.length(),chararray,0);

				int wid;
				int offset = 0;
				int width;
				int offset2 = 1;
				for(int ii = 0; ii < aLoT; ii++)
				{
					// Find how many characters fit into one cell line
					for ( offset2=1;
						offset2+offset < chararray.length;
						offset2++)
					{
						wid = fmetrics.charsWidth( chararray,
							offset, offset2);
						if (wid > cellWidth)
							break;
					}
					// The scan stops at the first prefix wider than the cell, so one character is
					// dropped; reaching the end of the name takes all remaining characters
					// instead.
					if (offset2 + offset >= chararray.length)
						offset2 = chararray.length-offset;
					else
						offset2--;

					width = fmetrics.charsWidth( chararray,
						offset, offset2);
					textX = (cellWidth - width)/2;
					if (selected)
					{
						g.setColor(selcolor);
						// Wrapped lines highlight the full cell width, while a single line
						// highlights only its text width.
						g.fillRect( 0, textY-fmetrics.getAscent(), cellWidth, fh);
						g.setColor( Color.white);
					}
					else
						g.setColor( Color.black);
					g.drawChars( chararray,
						offset, offset2, textX, textY);
					textY += fh;
					offset += offset2;
				}
			}
		}

		/**
		 * Stores the cell's selection flag, colours, size and item for paint and returns this
		 * component itself, so one instance serves every cell.
		 */
		public Component getTableCellRendererComponent(
			JTable tbl, Object value, boolean isSel, boolean hasFoc,
			int row, int col)
		{
			this.selected = isSel;

			this.bkcolor = tbl.getBackground();
			this.selcolor = tbl.getSelectionBackground();
			cellHeight = tbl.getRowHeight();
			cellWidth = tbl.getColumnModel().getColumn(col).getWidth();

			acctItem = (U2A_FileItem)value;
			column = col;
			System.out.println("" + "TBL SIZE="+tbl.getSize()
				+" row="+row
				+" col="+col
				+"rowHei="+cellHeight
				+" colwid="+cellWidth);
			return this;
		}
	}

	/**
	 * Adapts the account's flat item sequence to a table: icon modes lay items out row by row,
	 * list mode column by column, and details mode uses one row per item. The titles, colWidths
	 * and colHeights arrays are indexed by display mode and are the caller's own arrays, so width
	 * and height adjustments here change them in place.
	 */
	public class FileListData implements UDA_AbsDataArray
	{
		String titles[][];
		int [][]colWidths;
		int colHeights[];
		U2A_Account items;
		int displayMode;
		int rows;
		int cols;

		public FileListData(U2A_Account itms, String titl[][], int colW[][], int colH[])
		{
			items = itms;
			titles = titl;
			colWidths = colW;
			colHeights = colH;
		}

		/**
		 * Sets rows and cols for the mode and returns the widest item width plus padding;
		 * panelDims is reduced in place by 10 and 25 pixels.
		 */
		public int calculateCellDimension(int dispMode, Dimension panelDims, FontMetrics fmetrics)
		{
			displayMode = dispMode;
			panelDims.width -= 10;		// adjust to allow horizontal correction
			panelDims.height -= 25;		// adjust to allow vertical correction

			int maxWidth = calcMaximumWidth(items, fmetrics);
			switch (displayMode)
			{
			// For ICON modes, find the best fit, rectangular cell
			case DISP_LARGE_ICON_MODE:
			case DISP_SMALL_ICON_MODE:
				if (displayMode==DISP_LARGE_ICON_MODE)
					colHeights[displayMode] = calcMaximumHeight(items, colWidths[displayMode][0], fmetrics);
				if (colWidths[displayMode][0] < maxWidth)
					colWidths[displayMode][0] = maxWidth;

				// Example: a 510-wide panel becomes 500, with 100-wide cells cols = 5, and 12
				// items give rows = 12/5 = 2 plus 1 for the remainder, so 3. cols is capped at the
				// item count, and zero items give zero columns and zero rows.
				cols = panelDims.width / colWidths[displayMode][0];
				if (cols < 1)
					cols = 1;
				if (cols > items.size())
					cols = items.size();
				if (cols > 0)
				{
					rows = items.size() / cols;
					if (items.size() % cols !=0 )
						rows++;
				}
				else
					rows = 0;
				break;
			case DISP_LIST_MODE:
				if (colWidths[displayMode][0] < maxWidth)
					colWidths[displayMode][0] = maxWidth;
				// List mode fills columns top to bottom: height 225 becomes 200, with 20-pixel
				// rows that is 10 rows, and 25 items need 25/10 = 2 plus 1, so 3 columns.
				rows = panelDims.height / colHeights[displayMode];
				if (rows < 1)
					rows = 1;
				if (rows > items.size())
					rows = items.size();
				if (rows != 0)
				{
					cols = items.size() / rows;
					if (items.size() % rows != 0 )
						cols++;
				}
				else
					cols = 0;
				break;
			case DISP_DETAILS_MODE:
				cols = titles[displayMode].length;
				rows = items.size();
				break;
			default:
				break;
			}
			return maxWidth;
		}

		public int getRowCount()
		{
			return rows;
		}

		public int getColumnCount()
		{
			return cols;
		}

		public int getColumnWidth(int column)
		{
			if (displayMode == DISP_DETAILS_MODE)
				return colWidths[displayMode][column];
			return colWidths[displayMode][0];
		}

		public String getColumnName(int column)
		{
			if (displayMode == DISP_DETAILS_MODE)
				return titles[displayMode][column];
			return titles[displayMode][0];
		}

		public int getColumnHeight()
		{
			return colHeights[displayMode];
		}

		/**
		 * Every column reports the runtime class of the item at cell (0,0), so all cells share
		 * whichever default renderer the table holds for that class.
		 */
		public Class getColumnClass(int column)
		{
			return getValueAt( 0, 0).getClass();
		}

		public boolean isAutoResizeable()
		{
			return (displayMode == DISP_DETAILS_MODE);
		}

		/**
		 * Icon modes index row-major (row 1, column 2 with 5 columns is item 7); list mode indexes
		 * column-major (column 2, row 4 with 10 rows is item 24). If elementAt throws for a cell
		 * past the last item, the catch logs it and returns null.
		 */
		public Object getValueAt(int row, int column)
		{
			try
			{
				switch (displayMode)
				{
				case DISP_LARGE_ICON_MODE:
				case DISP_SMALL_ICON_MODE:
					if (column < cols)
						return items.elementAt( row*cols+ column);
					else
						return null;
				case DISP_LIST_MODE:
					if (row < rows)
						return items.elementAt( column*rows + row);
					else
						return null;
				case DISP_DETAILS_MODE:
					if (row < rows)
						return items.elementAt( row);
					else
						return null;
				}
				return null;
			}
			catch (Exception e)
			{
				System.out.println("Exception: getValueAt(): row="+row+" col="+column);
				return null;
			}
		}

		/**
		 * Uses the same index mapping as getValueAt, so a value written to a cell is read back
		 * from that cell.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
			switch (displayMode)
			{
			case DISP_LARGE_ICON_MODE:
			case DISP_SMALL_ICON_MODE:
				if (columnIndex < cols)
					items.setElementAt( (UDA_AccountItem)aValue, rowIndex*cols+columnIndex);
				break;
			case DISP_LIST_MODE:
				if (rowIndex < rows)
					items.setElementAt( (UDA_AccountItem)aValue, columnIndex*rows + rowIndex);
				break;
			case DISP_DETAILS_MODE:
				if (rowIndex < rows)
					items.setElementAt( (UDA_AccountItem)aValue, rowIndex);
				break;
			}
		}

		public void insertData(int index, UDA_AbsData obj) {}
		public UDA_AbsData getData(int index) {return null;}
		public void appendData(UDA_AbsData obj) {}
		public void removeData(int index) {}
		public int itemCount() {return items.size();}

		/**
		 * Widest item string in the font plus a fixed 40 pixels; with no items it returns 40.
		 */
		private int calcMaximumWidth(U2A_Account itms, FontMetrics fmetrics)
		{
			int s;
			int maximumWidth = 0;
			for (int ii = 0; ii < itms.size(); ii++)
			{
				s = fmetrics.stringWidth(itms.elementAt(ii).toString());
				if (maximumWidth < s)
					maximumWidth = s;
			}
			return maximumWidth + 40;
		}

		/**
		 * Each item's line count is its width divided by cellWid, rounded up; the largest count
		 * times (font height + 4), plus 50, is returned. Example: 3 lines at font height 14 give
		 * 3*18+50 = 104.
		 */
		private int calcMaximumHeight(U2A_Account itms, int cellWid, FontMetrics fmetrics)
		{
			int s;
			int nLines = 0;
			int maximumLines = 0;
			for (int ii = 0; ii < itms.size(); ii++)
			{
				s = fmetrics.stringWidth(itms.elementAt(ii).toString());
				nLines = s / cellWid;
				if (s % cellWid != 0)
					nLines++;
				if (maximumLines < nLines)
					maximumLines = nLines;
			}
			return maximumLines*(fmetrics.getHeight()+4)+50;
		}
	}
}
