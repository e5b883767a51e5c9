/*
 * Builds one help entry from buffered lines: the name comes from the first line and the text from
 * the rest.
 */
package com.ibm.u2.uniadmin;

import java.util.Vector;

class ConfigItem
{
  public String pName;
  public String pHelp;
  
  ConfigItem(Vector v)
  {
    pName = ((String)v.elementAt(0)).substring(1);
    String sData = "", s;
    int SLength = v.size();
    int i, sLength;
    char ch;
    for (int j = 1; j < SLength; j++)
    {
      s = (String)v.elementAt(j);
      i = 0;
      if (j == 1)
          i = s.indexOf(':') + 1;
      sLength = s.length();
      for (; i < sLength; i++)
      {
        ch = s.charAt(i);
        if (((ch != ' ') && (ch != '\t'))) break;
      }
      // For example, "Desc: foo" and "  bar" give "foo bar ".
      sData += s.substring(i) + " ";
    }
    pHelp = sData;
  }
}
