/*
 * Table contract with cell access by row and column, and item access to UDA_AbsData entries;
 * UDA_AccountData lays its items into this grid.
 */
package com.ibm.u2.uniadmin;

public interface UDA_AbsDataArray {
  public int getRowCount();
  public int getColumnCount();
  public int getColumnWidth(int i);
  public String getColumnName(int i);
  public Class getColumnClass(int i);

  public Object getValueAt(int i, int j);
  public void setValueAt(Object o, int i, int j);

  public UDA_AbsData getData(int n);
  public void appendData(UDA_AbsData data);
  public void insertData(int n, UDA_AbsData data);
  public void removeData(int n);
  public int itemCount();
}
