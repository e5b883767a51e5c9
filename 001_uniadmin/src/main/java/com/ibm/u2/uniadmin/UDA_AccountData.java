package com.ibm.u2.uniadmin;

import java.awt.Dimension;
import java.awt.FontMetrics;

/** Table data for the items of an account, laid out according to the display mode.
 */
public class UDA_AccountData implements UDA_AbsDataArray {
  /**
   * Indexed by display mode 0 to 3. Modes 0 to 2 show one column kind; mode 3 shows one column per
   * title.
   */
  String[][] titles= {{"filename"}, {"filename"}, {"filename"}, {"@ID", "File Name", "Dict Name", "File Type", "Modulus"}};
  /**
   * Mode 0 heights and mode 1 and 2 widths are overwritten by calculateCellDimension.
   */
  int[][] colWidth= {{130}, {200}, {200}, {100, 200, 200, 20, 20}};
  int[] colHeight= {80, 18, 18, 18};
  UDA_AccountItem[] items;
  int displayMode;
  int rows, cols;

  /** Class constructor with a given array of items.
   * @param it item array being constructed
   */
  public UDA_AccountData(UDA_AccountItem[] it) {
    // Leaves displayMode 0 and rows and cols 0 until calculateCellDimension runs, so every cell
    // reads as null.
    items= it;
  }

  /** Class constructor with a given array of items, a table mode and font metrics.
   *  @param it the item array to be constructed.
   *  @param mode table display mode of a explorer.
   *  @param size size of the component devoted to table.
   *  @param metrics font metrics for the table display
   */
  public UDA_AccountData(UDA_AccountItem[] it, int mode, Dimension size, FontMetrics metrics) {
    items= it;
    calculateCellDimension(mode, size, metrics);
  }

  /** Calculate the appearance of the table.
   * @param mode table display mode.
   * @param size size of the component devoted to table.
   * @param metrics font metrics for the table display
   */
  public void calculateCellDimension(int mode, Dimension size, FontMetrics metrics) {
    displayMode= mode;
    // Shrinks the caller's Dimension in place, reserving a 10 by 25 margin.
    size.width-= 10;
    size.height-= 25;

    switch (mode) {
      case 0:
      case 1:
        // items are laid out row by row
        if (mode == 0)
          colHeight[mode]= calcMaximumHeight(items, colWidth[mode][0], metrics);
        if (mode == 1)
          colWidth[mode][0]= calcMaximumWidth(items, metrics);

        // Row-major layout. For example, a width of 640 leaves 630; 630/130 gives 4 columns, and
        // 10 items need 3 rows.
        cols= size.width / colWidth[mode][0];
        if (cols < 1)
          cols= 1;
        // Columns are capped at the item count so no column is wholly empty.
        if (cols > items.length && items.length > 0)
          cols= items.length;
        rows= items.length / cols;
        if (items.length % cols != 0)
          rows+= 1;
      break;

      case 2:
        // items are laid out column by column
        colWidth[mode][0]= calcMaximumWidth(items, metrics);
        // Column-major layout. For example, a height of 400 leaves 375; 375/18 gives 20 rows, and
        // 45 items need 3 columns.
        rows= size.height / colHeight[mode];
        if (rows < 1)
          rows= 1;
        if (rows > items.length && items.length > 0)
          rows= items.length;
        cols= items.length / rows;
        if (items.length % rows != 0)
          cols+= 1;
      break;

      case 3:
        // one item per row, one column per title
        cols= titles[mode].length;
        rows= items.length;
      break;
    }
  }

  /** Get the total number of rows.
   * @return number of rows
   */
  public int getRowCount() {
    return rows;
  }

  /** Get the total number of columns.
   * @return number of colunms
   */
  public int getColumnCount() {
    return cols;
  }

  /** Get the width of indicated columns.
   * @param col index of column
   * @return width of the column
   */
  public int getColumnWidth(int col) {
    // Only mode 3 has per-column widths; the other modes share one width.
    if (displayMode == 3)
      return colWidth[displayMode][col];
    else
      return colWidth[displayMode][0];
  }

  /** Get the name of indicated columns.
   * @param col index of column
   * @return name of the column
   */
  public String getColumnName(int col) {
    if (displayMode == 3)
      return titles[displayMode][col];
    else
      return titles[displayMode][0];
  }

  /**  Return the height of columns.
   * @return height of columns
   */
  public int getColumnHeight() {
    return colHeight[displayMode];
  }

  /** Return the class of item.
   * @return first column's class
   */
  public Class getColumnClass(int col) {
    // The class of the first cell, whatever col is given.
    return getValueAt(0, 0).getClass();
  }

  /** Checks the possibility of automatic decision for the column's width
   * @return boolean value based on the mode
   */
  public boolean isAutoResizeable() {
    return displayMode == 3;
  }

  /** Return the item denoted by <code>(rowIndex, colIndex)</code>.
   * @param rowIndex row index of item
   * @param colIndex column index of item
   * @return comprehensive item
   */
  public Object getValueAt(int rowIndex, int colIndex) {
    try {
      if (displayMode == 0 || displayMode == 1) {
        if (colIndex >= cols)
          return null;
        // Row-major index. For example, with 4 columns, cell (2,1) is item 9. Cells past the last
        // item in the final row return null.
        if (rowIndex * cols + colIndex >= items.length)
		  return (null);
        return(items[rowIndex * cols + colIndex]);  
      }
      else if (displayMode == 2) {
        if (rowIndex >= rows)
          return null;
        // Column-major index: with 20 rows, cell (1,3) is item 23.
        if (colIndex * rows + rowIndex >= items.length)
          return null;
        return(items[colIndex * rows + rowIndex]);
      }
      else if (displayMode == 3) {
        if (rowIndex >= rows)
          return null;
        return(items[rowIndex]);
      }
    }
    catch(Exception e) {
       System.out.println("Exception: getValueAt(): row=" + rowIndex + " col=" + colIndex);
       return null;
    }
    return null;
  }

  /** Change the item denoted by <code>(rowIndex, colIndex)</code> to <code>o</code>.
   * @param o item to substitute
   * @param rowIndex row index of item
   * @param colIndex comprehensive index of item
   */
  public void setValueAt(Object o, int rowIndex, int colIndex) {
    // Uses the same index mapping as getValueAt. Writes outside the items are ignored, and o must
    // be a UDA_AccountItem.
    if (displayMode == 0 || displayMode == 1) {
      if (colIndex >= cols)
        return;
      if (rowIndex * cols + colIndex >= items.length)
        return;
      items[rowIndex * cols + colIndex]= (UDA_AccountItem)o;
    }
    else if (displayMode == 2) {
      if (rowIndex >= rows)
        return;
      if (colIndex * rows + rowIndex >= items.length)
        return;
      items[colIndex * rows + rowIndex]= (UDA_AccountItem)o;
    }
    else if (displayMode == 3) {
      if (rowIndex >= rows)
        return;
      items[rowIndex]= (UDA_AccountItem)o;
    }
  }

  /** Do nothing.
   * @param index index to insert item
   * @param o item to insert
   */
  public void insertData(int index, UDA_AbsData o) {}

  /** Do nothing.
   * @param index index of data
   */
  public UDA_AbsData getData(int index) {
    return null;
  }

  /** Do nothing.
   * @param o item to append
   */
  public void appendData(UDA_AbsData o) {}

  /** Do nothing.
   * @param index index of item to be removed
   */
  public void removeData(int index) {}

  /** Return the number of items.
   * @return number of items
   */
  public int itemCount() {
    return items.length;
  }

  //
  // private methods
  //

  private int calcMaximumWidth(UDA_AccountItem[] items, FontMetrics metrics) {
    int temp, width= 0;
    for (int i= 0; i < items.length; i++) {
	  temp= metrics.stringWidth(items[i].id);
	  if (width < temp)
	    width= temp;
    }
    // Adds 20 pixels of padding to the widest id.
    return (width + 20);
  }

  private int calcMaximumHeight(UDA_AccountItem[] items, int width, FontMetrics metrics) {
    int temp, height= 0, h;
    for (int i= 0; i < items.length; i++) {
	  temp= metrics.stringWidth(items[i].id);
      // Number of lines the id needs at this width, rounded up. For example, a 300-pixel id at
      // width 130 needs 3 lines.
      h= temp / width;
      if (temp % width != 0)
        h+= 1;
      if (height < h)
        height= h;
    }
    // For example, a font height of 14 and 3 lines give (14+4)*3+50 = 104.
    return (metrics.getHeight() + 4) * height + 50;
  }
}
