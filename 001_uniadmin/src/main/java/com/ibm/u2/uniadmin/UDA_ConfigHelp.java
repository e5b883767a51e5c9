/*
 * Loads a help text resource found next to this class and splits it into named entries, then
 * answers lookups by name. The constructor skips blank lines and starts a new entry at each line
 * beginning with '*' once the current entry holds lines. Each entry takes its name from its first
 * line and joins the other lines into one description. Every exception is caught and ignored, so a
 * missing or unreadable resource leaves helpData short or empty, and lookup then returns its
 * placeholder text.
 */
package com.ibm.u2.uniadmin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class UDA_ConfigHelp {
    private final static int MaxLines = 32;
    public Vector helpData = new Vector();

    public UDA_ConfigHelp (String helpFile) {
	try {
	    Class classs = Class.forName("com.ibm.u2.uniadmin.UDA_ConfigHelp");
	    InputStream helpFileStream = classs.getResourceAsStream (helpFile);
	    
	    BufferedReader reader = new BufferedReader(
		   new InputStreamReader(helpFileStream));
	    
	    String line;
	    Vector aItem = new Vector();
	    line = reader.readLine();
	    while ( line != null) {
		if (line.length() == 0) {
		    line = reader.readLine();
		    continue;
		}
		// A '*' line closes the pending entry only when one exists, so a leading '*' line creates
		// no empty entry; lines before any '*' still form the first entry.
		if (line.charAt(0) == '*' && aItem.size() != 0) {
		    helpData.addElement(new ConfigItem(aItem));
		    // Clearing is harmless because ConfigItem copies the lines into strings and keeps no
		    // reference to this vector.
		    aItem.removeAllElements(); 
		}
		aItem.addElement(line);
		line = reader.readLine();
	    }
	    if (aItem.size() != 0)
		helpData.addElement(new ConfigItem(aItem));
	    reader.close();
	}catch (ClassNotFoundException e) {
	} 
	catch (IOException e) {
	}
	catch (Exception e) {
	}
    }
    
    public String lookup(String name) {
	String desc = null;
	int i, end = helpData.size();
	ConfigItem ci;
	for (i = 0; i < end; i++) {
	    ci = (ConfigItem) helpData.elementAt(i);
	    // The first match wins, so a duplicated name keeps the earlier description.
	    if (ci.pName.equals(name)) {
		desc = ci.pHelp;
		break;
	    }
	} 
	if (desc == null || desc.equals(""))
	    desc =  "==No Description==";
	return desc;
    }

    public static void main (String[] angv) {
	UDA_ConfigHelp cHelp = new UDA_ConfigHelp("udtconf.help");
	for ( int j = 0; j < cHelp.helpData.size(); j++) {
	    ConfigItem ci = (ConfigItem) cHelp.helpData.elementAt(j);
	    System.out.println(ci.pName);
	    System.out.println(ci.pHelp);
	}
	System.out.println("lookup="+cHelp.lookup("SYS_PV"));
	System.out.println("lookup="+cHelp.lookup("NULL_FLAG"));
    }
    class ConfigItem {
	public String pName;
	public String pHelp;
	ConfigItem(Vector v) {
	    String line;
	    int j = 0, st, sl, end;
	    // first line is "*NAME", the rest is the description
	    line = (String) v.elementAt(0);
	    String name = line.substring(1);
	    String desc = "";

	    end = v.size();
	    for (int i = 1; i < end; i++) {
		line = (String) v.elementAt(i);
		if (i == 1) {
		    // On the first description line, text up to the first ':' is dropped; with no ':'
		    // indexOf gives -1 and st is 0. For example, "Type: int" gives st 5, the space is
		    // skipped, and the line contributes "int".
		    st = line.indexOf(':') + 1;
		}
		else st = 0;
		
		for (j = st,  sl = line.length(); j < sl; j++) {
		    if (line.charAt(j) == ' ' || line.charAt(j) == '\t')
			continue;
		    else break;
		}
		// Each line adds a trailing space, so lines "a" and "b" give "a b ".
		desc += line.substring(j) + " ";
	    }
	    pName = name;
	    pHelp = desc;
	}
    }
}
