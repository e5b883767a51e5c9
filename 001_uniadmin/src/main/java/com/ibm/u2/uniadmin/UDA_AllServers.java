package com.ibm.u2.uniadmin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
  * UniServer configuration listings for viewing and editing
  * the list of available servers
  */
public class UDA_AllServers
{
    private final int    numOfFields = 10;

	private final static String iFName      = "UNIADMIN.INI";

	private String    iniFileName;
	private Vector    servers = new Vector();

	public UDA_AllServers(String dirPath)
	{
		//
		//  Read the UNIADMIN.INI file into the Server Description
		//  Table.
		//
		boolean   nMore;
		char[]    x;
		String    curr;
		BufferedReader inFile = null;
		int       i,j,l,m;

		x = new char[1024];
		curr = null;

		// In an applet nothing is read and iniFileName stays null; saveServers checks isApplet()
		// before using it.
		nMore = UDA_Utilities.isApplet;
		if ( nMore )
			return;			// Applets have no servers

		try {
			// iniFileName is set before the open, so a missing file gives an empty list and
			// saveServers can still create the file. dirPath is joined without a separator, so it
			// must end with one.
			if (dirPath == null)
				iniFileName = iFName;
			else
				iniFileName = dirPath + iFName;
			UDALog.println("IniFileName=" + iniFileName);
			inFile = new BufferedReader( new FileReader(iniFileName) );
		}
		catch (IOException e) {
			return;					// No file
		}

		try {
			while (true) {
				String []  fields = new String[numOfFields];
				curr = inFile.readLine();
				if (curr == null)
					break;

				j = 0;
				l = 0;
				m = 0;
				UDALog.println("This Line: " + curr);
				// Each line has the form name=f1,f2,... and must contain '='. For example,
				// "srv=a,b,c" gives fields[0]="srv", fields[1]="a", fields[2]="b" and
				// fields[3]="c", with j=4 and fields 4 to 9 set to null.
				l = curr.indexOf('=',m);
				if (l == -1) {
					UDALog.println("Bad server Description: " + curr);	// ignore it
					continue;
				}
				fields[j++] = curr.substring(m,l);
				m = l + 1;
				for (int i2=j; i2 <9; i2++) {
					l = curr.indexOf(',',m);
					if (l == -1) {
						fields[j] = curr.substring(m);
					}
					else {
						fields[j] = curr.substring(m,l);
					}
					UDALog.println(fields[j]);
					j++;
					if (l == -1)
						break;
					m = l + 1;
				}
				// Once slots 0 to 8 are filled, slot 9 takes the text from m to the end of the
				// line, commas included. readLine has already stripped the line terminator, so no
				// '\n' is ever found.
				if (j >= 9) {
					// Rest of the line is the last field
					l = curr.indexOf('\n',m);
					if (l == -1) {
						fields[j] = curr.substring(m);
					}
					else {
						fields[j] = curr.substring(m,l);
					}
					j++;
				}
				// A line with fewer than three fields is skipped, for example "srv=a", which gives
				// j=2.
				if (j < 3) {
					UDALog.println("Bad server Description: " + curr);	// ignore it
					continue;
				}
				for (i=j; i < numOfFields; i++) {
					fields[i] = null;
				}
				
				// Only "1" and "2" are recognised; any other value, or a missing field, gives 0.
				// Only the literal "false" marks a server as remote.
				int  typeConf = 0;
				// Translate the string
				if (fields[4] != null) {
					if (fields[4].equals("1"))
						typeConf = 1;
					else if (fields[4].equals("2"))
						typeConf = 2;
				}

				boolean	 isLocal = true;
				if ((fields[5] != null) && (fields[5].equals("false")))
					isLocal = false;

				UDA_ServerDesc desc = new UDA_ServerDesc( this,
					fields[0], fields[1], fields[2], fields[3],
					typeConf,  fields[6], fields[7],
					isLocal, true, true,
					(fields[8] != null) ? fields[8].equalsIgnoreCase("uv") : false,
					fields[9] );
				servers.addElement(desc);
			}
		}
		catch( java.io.IOException e) {
		}
		finally {
			try {
				inFile.close();
			}
			catch( java.io.IOException e) {
			}
		}
	}

	/**
	  *  Returns the number of servers
	  */
	public int getNumOfServers()
	{
		return servers.size();
	}

	/**
	  *  Returns the specified server, by index
	  */
	public UDA_ServerDesc getServerDesc(int index)
	{
		return (UDA_ServerDesc)servers.elementAt(index);
	}

	/**
	  *  Returns the specified server, by server name
	  */
	public UDA_ServerDesc getServerDesc(String serverName)
	{
		UDA_ServerDesc  aServ, foundServ;

		foundServ = null;
		for (int i=0; i< servers.size(); i++) {
			aServ = (UDA_ServerDesc)servers.elementAt(i);
			// The first name match wins; the method returns null when there is no match.
			if (aServ.serverName.equals(serverName)) {
				foundServ = aServ;
				break;
			}
		}
		return foundServ;
	}

	/**
	  *	Adds a server to the internal list of servers
	  */
	public boolean addServerDesc(UDA_ServerDesc sDesc)
	{
		// Duplicates are detected by the toString4 key. If the save fails, the new entry is
		// removed again so the list matches the file.
		boolean  oldElement = false;
		UDA_ServerDesc aDesc;
		int      cSize = servers.size();

		for (int i=0; i<cSize; i++) {
			aDesc = (UDA_ServerDesc)servers.elementAt(i);
			if (aDesc.toString4().equals(sDesc.toString4())) {
				oldElement = true;
				break;
			}
		}
		if (! oldElement) {
			servers.addElement(sDesc);
			boolean updatedServers = saveServers();
			if (!updatedServers) {
				servers.removeElement(sDesc);
			}
			return updatedServers;
		}
		else
			return false;
	}

	/**
	  *	updates a server in the internal list of servers
	  *	If the key fields are unchanged, this replaces the current
	  *	entry in the list.
	  *	If the key has changed, this may replace the current entry in
	  * the list, or may create a new entry
	  */
	public boolean updateServerDesc(UDA_ServerDesc oldDesc, UDA_ServerDesc newDesc)
	{
		boolean  newElement = false;
		UDA_ServerDesc aDesc;
		int      cSize = servers.size();
		int      elementNum = -1;
		
		for (int i=0; i<cSize; i++) {
			aDesc = (UDA_ServerDesc)servers.elementAt(i);
			if (aDesc.toString4().equals(newDesc.toString4())) {
				elementNum = i;
				newElement = true;
				break;
			}
		}
		// The update is rejected when the new key belongs to an entry other than oldDesc. If
		// oldDesc is not in the list, newDesc is appended. The list keeps the change even if
		// saving fails.
		int oldElementNum = servers.indexOf(oldDesc);
		if (newElement && (elementNum != oldElementNum))
			return false;
		if (oldElementNum >= 0) {
			servers.setElementAt(newDesc, oldElementNum);
		}
		else {
			servers.addElement(newDesc);
		}
		return saveServers();
	}

	/**
	  *	Deletes a server from the internal list of servers
	  */
	public boolean removeServerDesc(UDA_ServerDesc sDesc)
	{
		// The list is saved even when sDesc was not in it.
		servers.removeElement(sDesc);
		return saveServers();
	}

	/**
	 *  Saves the list of servers to UNIADMIN.INI
	 */
	public boolean saveServers()
	{
		int  cSize = servers.size();
		UDA_ServerDesc aDesc;
		BufferedWriter  outfile;
		String    x;

		if (UDA_Utilities.isApplet())
			return true;			// Applets have no servers

		try {
			// FileWriter truncates the file, so every save rewrites the whole list as one
			// toString2 line per server.
			outfile = new BufferedWriter( new FileWriter(iniFileName) );
		} catch(IOException e) {
			return false;
		}

		try {
			for (int i=0; i<cSize; i++) {
				aDesc = (UDA_ServerDesc)servers.elementAt(i);
				x = aDesc.toString2();
				outfile.write(x,0,x.length());
				outfile.newLine();
			}
		}
		catch(java.io.IOException e) {
			try {
				outfile.close();
			}
			catch(java.io.IOException e2) {
			}
			return false;
		}

		try {
			outfile.close();
		}
		catch(java.io.IOException e) {
			return false;
		}
		return true;
	}

	/**
	  *  This is passed an object that was used to handle a MenuItem.
	  *  It finds the server whose menuItem field == the passed in
	  *  item, and returns the associated TreePath object.
	  *  If no match, returns null.
	  */
	public Object getTreePath(Object menuItem)
	{
		UDA_ServerDesc  sDesc;

		for (int i=0; i<servers.size(); i++) {
			sDesc = (UDA_ServerDesc)servers.elementAt(i);
			// Matching is by identity, not by equals.
			if (sDesc.menuItem == menuItem)
				return sDesc.treePath;
		}
		return null;
	}
}
