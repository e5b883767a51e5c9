/*
 * A row of data, read and replaced by index through elementAt and setElementAt.
 */
package com.ibm.u2.uniadmin;

public abstract class UDA_AbsData {
  public abstract Object elementAt(int i);
  public abstract void setElementAt(int i, Object o);
}
