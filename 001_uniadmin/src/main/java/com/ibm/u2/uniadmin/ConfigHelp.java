/*
 * Parses a help file into a list of ConfigItem entries and looks up a variable's description by
 * name. The constructor buffers lines until the next line starting with '*', then turns the buffer
 * into one ConfigItem. lookup searches helpData in file order.
 */
package com.ibm.u2.uniadmin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/* Reads the help text for configuration variables from a help file.
Each entry starts with a line beginning with '*' followed by the variable
name; lookup(name) returns the description for that variable.
*/

public class ConfigHelp
{
  private static final int MaxLines = 32;
  public Vector helpData = new Vector();

  public ConfigHelp(String filename)
  {
    // Any exception while reading ends parsing, and helpData keeps the entries already added.
    try
    {
      BufferedReader reader = new BufferedReader(new FileReader(filename));
      Vector buffer = new Vector();
      String s;
      while (true)
      {
        s = reader.readLine();
        if (s == null) break;
        // Blank lines are dropped, so they neither end an entry nor show up in its text.
        if (s.length() == 0) continue;
        // A '*' line starts a new entry, so the lines buffered so far are closed into the previous
        // one.
        if (s.charAt(0) == '*')
        {
          // The size check stops a leading '*' line from producing an empty item.
          if (buffer.size() != 0)
          {
            helpData.addElement(new ConfigItem(buffer));
            // Clearing the buffer afterwards is safe because ConfigItem copies the strings out in
            // its constructor.
            buffer.removeAllElements();
          }
        }
        buffer.addElement(s);
      }
      // END WHILE
      if (buffer.size() != 0)
         helpData.addElement(new ConfigItem(buffer));
      reader.close();
    }
    catch (IOException e) { }
    catch (Exception e) { }
  }

  /**
   * Returns the first match, so with duplicate names the earlier entry wins; a null or unknown
   * name falls through to the placeholder.
   */
  public String lookup(String s)
  {
    String r = null;
    int size = helpData.size();
    for (int i=0; i<size; i++)
    {
      ConfigItem item = (ConfigItem)helpData.elementAt(i);
      if (item.pName.equals(s))
      {
         r = item.pHelp;
         break;
      }
    }
    // An empty help text only comes from an entry with just its '*' name line, because ConfigItem
    // appends a space after every text line.
    if (r == null || r.equals(""))
       r = "==No Description==";

    return r;
  }
  
  public static void main(String[] argv)
  {
    ConfigHelp ch;
    ch = new ConfigHelp("udtconf.help");
    for (int i = 0; i < ch.helpData.size(); i++)
    {
             ConfigItem ci = (ConfigItem)ch.helpData.elementAt(i);
             UDALog.println(ci.pName);
             UDALog.println(ci.pHelp);
    }
    UDALog.println("lookup="+ch.lookup("SYS_PV"));
    UDALog.println("lookup="+ch.lookup("NULL_FLAG"));
  
  }
}
