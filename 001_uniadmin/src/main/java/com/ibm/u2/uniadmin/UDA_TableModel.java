/*
 * Adapts row data to a JTable in one of two modes. In the first, it delegates every call to a
 * UDA_AbsDataArray. In the second, it reads a Vector of UDA_AbsData rows through colMapping, which
 * maps each visible column to an index into titles, colWidth and the row. resetData switches to
 * the second mode by clearing absData. insertData and appendData fire row-inserted events, while
 * setValueAt and removeElementAt fire none, leaving callers to use the fire helpers afterwards.
 */
package com.ibm.u2.uniadmin;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class UDA_TableModel extends AbstractTableModel
{
    protected String[] titles;
    protected int[] colWidth;
    protected Vector data;
    protected UDA_AbsDataArray absData;

    protected Object[] objArray;
    
    public UDA_TablePanel parentTable;

    public Vector unselectedFields;
    public Vector selectedFields;

    /**
     * Visible column index to source column index; used only when absData is null.
     */
    protected int[] colMapping;

    UDA_TableModel(String[] t, Vector d, int[] w)
    {
	this(t, d, w, null, null);
    }

    UDA_TableModel(String[] t, Vector d, int[] w, Object[] objArray)
    {
	this(t, d, w, objArray, null);
    }

    /**
     * A null vector becomes an empty one. Field lists and mapping are built only without absData.
     * At first every title is selected and the mapping is the identity, e.g. three widths give {0,
     * 1, 2}.
     */
    UDA_TableModel(String[] t, Vector d, int[] w, Object[] objArray, UDA_AbsDataArray absData)
    {
	titles = t;
	colWidth = w;

	if (d == null)
	    data = new Vector();
	else
	    data = d;

	this.objArray = objArray;
	this.absData = absData;

	if (absData == null)
	{
	    unselectedFields = new Vector();
	    selectedFields = new Vector();

	    for (int i = 0; i < t.length; i++)
		selectedFields.add(t[i]);

	    colMapping = new int[w.length];
	    for (int i = 0; i < w.length; i++)
		colMapping[i] = i;
	}

    }

    public void setParentTable(UDA_TablePanel tp)
    {
	parentTable = tp;
    }

    /**
     * Example: titles {"A","B","C"} with selection {"C","A"} gives colMapping[0]=2 and [1]=0.
     * Names not found in titles, and slots past the selection's size, keep their old values. An
     * empty selection returns without firing any event.
     */
    public void changeSelectedFields(Vector uFields, Vector sFields)
    {
	unselectedFields = uFields;
	selectedFields = sFields;

	if (selectedFields.size() <= 0)
	    return;

	String str;
	int j;
	for (int i = 0; i < selectedFields.size(); i++)
	{
	    str = (String) selectedFields.elementAt(i);
	    for (j = 0; j < titles.length; j++)
		if (str.equals(titles[j]))
		{
		    colMapping[i] = j;
		    break;
		}
	}

	fireTableStructureChanged();

	if (parentTable != null)
	    parentTable.setColumnWidths();
    }

    /**
     * Columns beyond the mapping's length pass through unchanged.
     */
    public int mappingColumn(int col)
    {
	if (col < colMapping.length)
	    return colMapping[col];
	else
	    return col;
    }

    public void resetData(Vector d)
    {
	data = d;
	absData = null;
	fireTableDataChanged();
    }

    public int getColumnCount()
    {
	if (absData != null)
	    return absData.getColumnCount();
	else
	    return selectedFields.size();
    }

    public int getRowCount()
    {
	if (absData != null)
	    return absData.getRowCount();
	else
	    return data.size();
    }

    public Object getValueAt(int row, int col)
    {
	if (absData != null)
	    return absData.getValueAt(row, col);
	else
	    return ((UDA_AbsData) data.elementAt(row)).elementAt(mappingColumn(col));
    }

    public String getColumnName(int col)
    {
	if (absData != null)
	    return absData.getColumnName(col);
	else
	    return titles[colMapping[col]];
    }

    public int getColumnWidth(int col)
    {
	if (absData != null)
	    return absData.getColumnWidth(col);
	else
	    return colWidth[colMapping[col]];
    }

    /**
     * Column types come from objArray first, then absData. Otherwise the class is read from row
     * 0's value, which needs at least one row.
     */
    public Class getColumnClass(int col)
    {
	if (objArray != null) 
	{
	    return objArray[colMapping[col]].getClass();
	} else if (absData != null) {
	    return absData.getColumnClass(col);
	} else {
	    return getValueAt(0, col).getClass();

	}
    }

    public boolean isCellEditable(int row, int col)
    { 
	return false; 
    }

    /**
     * Replaces the whole row object in the vector and fires no event.
     */
    public void setValueAt(Object value, int row)
    {
	data.removeElementAt(row);
	data.add(row, value);
    }

    public void setValueAt(Object value, int row, int col)
    {
	if (absData != null)
	    absData.setValueAt(value, row, col);
	else
	    ((UDA_AbsData) data.elementAt(row)).setElementAt(mappingColumn(col), value);
    }

    public void fireCellUpdated(int row, int col)
    {
	fireTableCellUpdated(row, col);
    }

    public void fireRowsUpdated(int startRow, int endRow)
    {
	fireTableRowsUpdated(startRow, endRow);
    }

    public void fireRowsDeleted(int row1, int row2)
    {
	fireTableRowsDeleted(row1, row2);
    }

    public UDA_AbsData elementAt(int row)
    {
	if (absData != null)
	    return absData.getData(row);
	try{
	    return (UDA_AbsData) data.elementAt(row);
	} catch (Exception e) {
	    return null;
	}
    }

    public void removeElementAt(int row)
    {
	if (absData != null)
	    absData.removeData(row);
	else
	    data.removeElementAt(row);
    }

    public void insertData(UDA_AbsData elem, int pos)
    {
	if (absData != null)
	{
	    // An oversized position is clamped to the row count, e.g. pos 10 with 4 rows inserts at 4,
	    // and the event reports the clamped position.
	    if (pos > absData.itemCount()) pos = absData.itemCount();

	    absData.insertData(pos, elem);
	} else {
	    if (pos > data.size()) pos = data.size();
	    data.add(pos, elem);
	}

	fireTableRowsInserted(pos, pos);
    }

    public void appendData(UDA_AbsData elem)
    {
	if (absData != null)
	    insertData(elem, absData.itemCount());
	else
	    insertData(elem, data.size());
    }
}
