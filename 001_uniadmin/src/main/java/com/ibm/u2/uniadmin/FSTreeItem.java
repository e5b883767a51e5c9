/*
 * Tree node whose toString is its name; it is a directory when flagged 'D' or 'd'.
 */
package com.ibm.u2.uniadmin;

class FSTreeItem
{
  private String name;
  public boolean isDir, isExpanded;

  public FSTreeItem(String fn, char D)
  {
    name = fn;
    isDir = (D == 'D' | D == 'd');
    isExpanded = false;
  }

  public String toString()
  {
    return name;
  }
}
