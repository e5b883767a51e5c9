package com.ibm.u2.uniadmin;
import java.util.StringTokenizer;
import java.util.Vector;

// Represents connection to a local/remote database server
public class UDA_Database {
  /**
   * Whether this connection is UniVerse rather than UniData; several methods take a different RPC
   * path on it.
   */
  private boolean isUV;
  public String serverName;
  private boolean isUnix;
  public char fileSeparatorChar;
  public String fileSeparatorString;
  private UDA_FileChooser fileDialog;
  private String RootPath;
  /**
   * marks[1] is the field separator used to build UniVerse lock requests and to count
   * dynamic-array fields.
   */
  public Character[] marks;

  // Get all locks on this database.
  public Vector getLocks(int rpc_opcode) {
    // Checked before taking a connection, so nothing needs releasing on this early exit.
    if(getUDTStatus() == 1002) { /* server is down */
      UDA_Utilities.reportError("Lock Administration - "+toString(), "UniData is not running.");
      return null;
    }

    Vector lockinfos = new Vector();

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn==null)
      return null;
    // Returns null on any failure and an empty Vector only when the server reports no locks. Every
    // exit path releases the connection.
    if (conn.UDA_rpcCall(rpc_opcode) != 0 ) {
      releaseConnection(conn);
      return null;
    }
    for (;;) {
      // 0 means all pieces have been read, -2 means a piece is waiting in string value 0, and any
      // other code is an error.
      int stat = conn.getErrorCode();
      UDALog.println("Errcode ="+ stat);
      if (stat == 0) /* Done. */
        break;
      if (stat != -2) {
        String errstr = conn.getStringValue(0);
        UDALog.println("ERR: " + errstr);
        releaseConnection(conn);
        return null;
      }
      try {
        // 116 yields queue entries and 113 synchronization locks; every other opcode is parsed as
        // file/record locks.
        if(rpc_opcode == 116)
          lockinfos.addElement(new UDA_QueueInfo(conn.getStringValue(0)));
        else if(rpc_opcode == 113) {
          lockinfos.addElement(new UDA_SemLockInfo(conn.getStringValue(0), isUnix));
        } else
          lockinfos.addElement(new UDA_LockInfo(conn.getStringValue(0), isUnix));
      } catch(Exception e) { }
      // Opcode -3 asks for the next piece. Entries that fail to parse are skipped silently.
      if (conn.UDA_rpcCall(-3) != 0) /* Fetch the next piece. */
      {
         releaseConnection(conn);
	return null;
      }
    }
   releaseConnection(conn);
  return lockinfos;
  }


  // Get all locks on this UniVerse database.
  public String uv_getLocks() {
    StringBuffer ldata = new StringBuffer();
    if(operateGeneric(91, "", ldata) == 0)
	return ldata.toString();
    else
	return null;
  }

  // Release a file/record lock on this database.
  public boolean releaseReaduLock(UDA_LockInfo linfo) {
    int stat;
    String lck;

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    // The connection is already held here, so it must be released on this exit.
    if(getUDTStatus() == 1002) {
      releaseConnection(conn);
      return false;
    }

    lck = linfo.getReaduLock();
    UDALog.println("To release lock "+lck);
    if (conn.UDA_rpcCall(112, lck) != 0) {
      stat = -1;
    }
    else
      stat = 0;
    releaseConnection(conn);
    return (stat == 0);
  }

  // Release a file/record lock on this UniVerse database.
  public boolean uv_releaseReaduLock(UVA_LockInfo linfo) {
    int stat;
    StringBuffer lck = new StringBuffer();

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    // Request layout is a kind code ("3" for FX, otherwise "2") followed by fields joined with
    // marks[1].
    if(linfo.type.equals("FX"))
	lck.append("3");
    else
    	lck.append("2");
    lck.append(marks[1]).append(linfo.device);
    lck.append(marks[1]).append(linfo.inode);
    lck.append(marks[1]).append(linfo.netnode);
    lck.append(marks[1]).append(linfo.user);
    lck.append(marks[1]).append(linfo.type);
    lck.append(marks[1]).append(linfo.recid);

    // Success needs both a good RPC and "0" in string value 3. A refusal (1) and an RPC failure
    // (-1) both reach the caller as false.
    if (conn.UV_rpcCall(
            92, lck.toString(), "", "") == 0) {
      if (conn.getStringValue(3).equals("0"))
        stat = 0;
      else
        stat = 1;
    } else {
      stat = -1;
    }
    releaseConnection(conn);
    return (stat == 0);
  }

  // Release a synchronization (global) lock on this database.
  public boolean releaseSemLock(UDA_SemLockInfo linfo) {
    int stat;
    String lck;
    if(getUDTStatus() == 1002)
      return false;

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    lck = linfo.getSemLock();
    UDALog.println("To release lock "+lck);
    if (conn.UDA_rpcCall(114, lck) != 0)
      stat = -1;
    else
      stat = 0;
    releaseConnection(conn);
    return (stat == 0);
  }

  // Release a group lock on this UniVerse database.
  public boolean uv_releaseSemLock(UVA_SemLockInfo linfo) {
    int stat;
    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    StringBuffer lck = new StringBuffer();
    // Kind code "1" marks a group lock; the last field is the group address instead of a record
    // id.
    lck.append("1");
    lck.append(marks[1]).append(linfo.device);
    lck.append(marks[1]).append(linfo.inode);
    lck.append(marks[1]).append(linfo.netnode);
    lck.append(marks[1]).append(linfo.user);
    lck.append(marks[1]).append(linfo.type);
    lck.append(marks[1]).append(linfo.groupaddr);

    if (conn.UV_rpcCall(
            92, lck.toString(), "", "") == 0) {
      if (conn.getStringValue(3).equals("0"))
        stat = 0;
      else
        stat = 1;
    } else {
      stat = -1;
    }
    releaseConnection(conn);
    return (stat == 0);
  }

  // Release all locks of the specified User on this UniVerse database.
  public boolean uv_releaseUserLocks(String user) {
    // An empty user returns false without contacting the server.
    if(user.length() <= 0) return false;

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    int stat;
    if (conn.UV_rpcCall(
            93, user, "", "") == 0) {
      if (conn.getStringValue(3).equals("0"))
        stat = 0;
      else
        stat = 1;
    } else {
      stat = -1;
    }
    releaseConnection(conn);
    return (stat == 0);
  }

  // Start an UPL Control at server side.
  public UDA_UplCtl getUplControl() {
    UDA_UplCtl uplCtl = null;
    String uplmsg = null;
    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return null;

    // The reply streams until the "EoF.\n" marker, and only the text before it is kept. If the
    // first error code is not -2, the message stays empty but non-null, and construction is still
    // tried.
    if (conn.UDA_rpcCall(220) == 0) {
      UDALog.println("UPL Tool should be started.");
      uplmsg = new String();
      for(;;) {
        if(conn.getErrorCode() != -2)
          break;
        String data = conn.getStringValue(0);
        int idx = data.indexOf("EoF.\n");
        if(idx >= 0) {
          uplmsg += data.substring(0, idx);
          break;
        } else {
          uplmsg += data;
        }
        if(conn.UDA_rpcCall(-3) != 0) {
          releaseConnection(conn);
          uplmsg = null;
          break;
        }
      }
    }
    else
    {
       releaseConnection(conn);
    }
    UDALog.println("UPL Ctl="+uplmsg);
    if(uplmsg == null)
      return null;

    // On success the connection stays with the UPL control.
    try {
      // On success the connection belongs to the control and is not released here.
      uplCtl = new UDA_UplCtl(conn, uplmsg);
    }
    catch(Exception e) {
      UDA_Utilities.reportError("UniData UPL Tool - "+toString(), "Error happened to start UPL Tool.\n"+uplmsg);
      uplCtl = null;
      releaseConnection(conn);
      }
    return uplCtl;
  }

  // Start an GLM Control at server side.
  public UDA_GlmCtl getGlmControl() {
    UDA_GlmCtl glmCtl = null;
    String glmmsg = null;
    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return null;

    if (conn.UDA_rpcCall(230) == 0) {
      UDALog.println("GLM Tool should be started.");
      glmmsg = new String();
      for(;;) {
        if(conn.getErrorCode() != -2)
          break;
        String data = conn.getStringValue(0);
        // Same streaming protocol as the UPL control: pieces are collected until "EoF.\n".
        int idx = data.indexOf("EoF.\n");
        if(idx >= 0) {
          glmmsg += data.substring(0, idx);
          break;
        } else {
          glmmsg += data;
        }
        if(conn.UDA_rpcCall(-3) != 0) {
          glmmsg = null;
          releaseConnection(conn);
         }
      }
    }
    else
    {
       releaseConnection(conn);
    }

    UDALog.println("GLM Ctl="+glmmsg);
    if(glmmsg == null)
      return null;



    try {
      // On success the connection belongs to the GLM control.
      glmCtl = new UDA_GlmCtl(conn, glmmsg);
    }
    catch(Exception e) {
      UDA_Utilities.reportError("UniData GLM Tool - "+toString(), "Error happened to start GLM Tool.\n"+glmmsg);
      glmCtl = null;

      releaseConnection(conn);
    }
    return glmCtl;
  }

  // Is the specified path a absolute (full) path
  public boolean isAbsolutePath(String path) {
    // Paths shorter than two characters are never absolute, even a lone separator on Unix.
    if(path.length() < 2)
     return false;
    char sep1 = path.charAt(0);
    char sep2 = path.charAt(1);
    boolean bAbs = false;
    if(isUnix()) bAbs = (sep1 == fileSeparatorChar);
    else bAbs = (sep1 == fileSeparatorChar || sep1 == '/' || sep2 == ':');
    return bAbs;
  }

  // Is the specified path a full path
  public boolean isFullPath(String path) {
    if(isUnix()) return path.startsWith(fileSeparatorString);
    else {
      // Needs at least three characters, for example "C:\"; only a drive-rooted path counts.
      boolean bFull =  Character.isLetter(path.charAt(0)) && path.charAt(1) == ':' &&
      path.charAt(2) == fileSeparatorChar;
      return bFull;
    }
  }

  // Get contents of the directory specified by the FSTreeNode.
  public boolean getDirContents(UDA_FSTreeNode parent, String path) {
    boolean stat = true;
    String errstr;

    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    if(!isUV()) {
      // Opcode 2 streams pieces, each holding '|'-separated entries. An entry's first character is
      // its type and the rest is its name. An error partway through keeps the entries read so far.
      if (conn.UDA_rpcCall(2, path) != 0) {
        stat = false;
        } else {
        Vector files = new Vector();
        for (;;) {
          int errcode = conn.getErrorCode();
          UDALog.println("Errcode ="+ errcode);
          if (errcode == 0) /* Done. */
            break;
          if (errcode != -2) {
            errstr = conn.getStringValue(0);
            UDALog.println("ERR: " + errstr);
            break;
          }
          String line = conn.getStringValue(0);
          files.addElement(line);

          if (conn.UDA_rpcCall(-3) != 0) {
            break;
          }
        }

        Vector tokenvector = new Vector();
        for(int i=0; i<files.size(); i++) {
          StringTokenizer tokens = new StringTokenizer((String)files.elementAt(i), "|", false);
          while(tokens.hasMoreTokens()) {
            tokenvector.addElement(tokens.nextToken());
          }
        }

        String[] f = new String[tokenvector.size()];
        tokenvector.copyInto(f);
        // Sort the files.
        if(isUnix()) shuttleSort((String[]) f.clone(), f, 0, f.length);
        else shuttleSortIgnoreCase((String[]) f.clone(), f, 0, f.length);

        // First character of each entry is its type, the rest is its name.
        parent.removeAllChildren();
        for(int i=0; i<f.length; i++) {
          parent.addChildItem(f[i].substring(1), f[i].charAt(0));
        }
      }
    } else { // UniVerse
	UDALog.println("To get content of " + path);
	if (conn.UV_rpcCall(1, path, "", "") == 0 && conn.G_Error.equals("0")) {
 	   parent.removeAllChildren();
           U2A_DynArray attr = new U2A_DynArray(this, conn.G_Buffer);
           int attrs = attr.count();
	   // Attribute 1 is skipped, and "D.." (the parent entry) is never added as a child.
	   for(int j=2; j<=attrs+1; j++) {
		String attrvalue = attr.extract(j).toString();
		UDALog.println("FileLine "+ attrvalue);
		if(attrvalue.equals("D..")) continue;
		parent.addChildItem(attrvalue.substring(1), attrvalue.charAt(0));
     	   }
        }
     }
    releaseConnection(conn);
    return stat;
  }

  // Get contents of the directory specified by the FSTreeNode.
  public UDA_FSTreeNode getDirContents(UDA_FSTreeNode dir) {
    getDirContents(dir, dir.getAbsolutePath(fileSeparatorChar));
    return dir;
  }

  private UDA_FSTreeNode rootDirectory;
  // Get list of top level directories on the remote UniData system
  public UDA_FSTreeNode getRoots() {
    // Cached after the first call; uv_getRoots overwrites this cache on every call.
    if(rootDirectory != null)
      return rootDirectory;

    rootDirectory = new UDA_FSTreeNode(serverName, 'D');
    getDirContents(rootDirectory, fileSeparatorString);
    return rootDirectory;
  }

  // Get list of top level directories on the remote UniVerse system
  public UDA_FSTreeNode uv_getRoots() {
     rootDirectory = new UDA_FSTreeNode(serverName, 'D');
    UDA_Communicate conn;
    conn = null;
    if(!isUnix()) {
    	conn = pickConnection(); /* Get a available connection */
    	if(conn == null) return rootDirectory;

    	if (conn.UV_rpcCall(4, "", "", "") == 0 && conn.G_Error.equals("0")) {
	    U2A_DynArray vl = new U2A_DynArray(this, conn.G_Buffer);
	    int vols = vl.count();

	    for(int j=1; j<=vols+1; j++) {
		if(j == 1)
		 RootPath = vl.extract(j).toString().substring(0, 2) + fileSeparatorString;
		rootDirectory.addChildItem(vl.extract(j).toString(), 'D');
      	    }
    	}
    	releaseConnection(conn);
    }
    else {
         // Unix has a single root, the separator itself.
         RootPath = fileSeparatorString;
         rootDirectory.addChildItem(fileSeparatorString, 'D');
    }
    return rootDirectory;
  }

  // Private method. get logical drives on a U2 WINNT server.
  private boolean ud_getDrives(U2A_AccountGroup parent) {
    boolean stat = true;
    String errstr;
    UDA_Communicate conn;
    conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    if (conn.UDA_rpcCall(2, fileSeparatorString) != 0) {
      stat = false;
      releaseConnection(conn);
      return stat;
    } else {
      Vector files = new Vector();
      for (;;) {
        int errcode = conn.getErrorCode();
        if (errcode == 0) /* Done. */
          break;
        if (errcode != -2) {
          errstr = conn.getStringValue(0);
          UDALog.println("ERR: " + errstr);
          break;
        }
        String line = conn.getStringValue(0);
        files.addElement(line);

        if (conn.UDA_rpcCall(-3) != 0) {
          break;
        }
      }

      // Released before parsing, since the data is already buffered.
      releaseConnection(conn);

      Vector tokenvector = new Vector();
      for(int i=0; i<files.size(); i++) {
        StringTokenizer tokens = new StringTokenizer((String)files.elementAt(i), "|", false);
        while(tokens.hasMoreTokens()) {
          tokenvector.addElement(tokens.nextToken());
        }
      }

      String[] f = new String[tokenvector.size()];
      tokenvector.copyInto(f);
      for(int i=0; i<f.length; i++) {
        // Only entries typed 'D' become drive accounts.
        if(f[i].charAt(0) == 'D') {
          parent.refreshAccount(new U2A_Account(parent, f[i].substring(1),
                               "Folder"));
        }
      }
    }
    return stat;
 }

  // Get logical drives on this remote UniData system.
  public U2A_AccountGroup getDrives() {
    U2A_AccountGroup allDrives = new U2A_AccountGroup(serverName);
    if(!isUnix()) {
     if(isUV()) {
        StringBuffer ldata = new StringBuffer();
        if(operateGeneric(4, "", ldata) == 0) {
	    U2A_DynArray dl = new U2A_DynArray(this, ldata.toString());
	    // Each field's first two characters form the drive name, e.g. "C:".
	    int drives = dl.dcount(marks[1]);
	    for(int j=1; j<=drives; j++) {
		allDrives.refreshAccount(new U2A_Account(allDrives,
                            dl.extract(j).toString().substring(0, 2),
                            "Folder"));
      	    }
	}
      }
      else
         ud_getDrives(allDrives);
    }
    else {
		allDrives.refreshAccount(new U2A_Account(allDrives,
                                       fileSeparatorString,
                                       "Folder"));
    }

    // Marked loaded even when the server call failed, so it is not fetched again automatically.
    allDrives.setLoaded(true);
    return allDrives;
  }

  // Get contents of specified account on this remote UniData system.
  public boolean getContents(U2A_Account account, String path) {
    boolean stat = true;
    String errstr;

    UDALog.println("To get content of " + path);
    UDA_Communicate conn;

    // Existing content is refreshed before loading, so failures leave it refreshed but possibly
    // empty.
    account.refreshContent();

    if(!isUV()) {
      conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

      if (conn.UDA_rpcCall(2, path) != 0) {
        releaseConnection(conn);
        return false;
        } else {
        Vector files = new Vector();
        for (;;) {
          int errcode = conn.getErrorCode();
          UDALog.println("Errcode ="+ errcode);
          if (errcode == 0) /* Done. */
            break;
          if (errcode != -2) {
            errstr = conn.getStringValue(0);
            UDALog.println("ERR: " + errstr);
            break;
          }
          String line = conn.getStringValue(0);
          files.addElement(line);

          if (conn.UDA_rpcCall(-3) != 0) {
            break;
          }
        }

        releaseConnection(conn);

        Vector tokenvector = new Vector();
        for(int i=0; i<files.size(); i++) {
          StringTokenizer tokens = new StringTokenizer((String)files.elementAt(i), "|", false);
          while(tokens.hasMoreTokens()) {
            tokenvector.addElement(tokens.nextToken());
          }
        }

        String[] f = new String[tokenvector.size()];
        tokenvector.copyInto(f);

        // Sort the files.
        if(isUnix()) shuttleSort((String[]) f.clone(), f, 0, f.length);
        else shuttleSortIgnoreCase((String[]) f.clone(), f, 0, f.length);

        for(int i=0; i<f.length; i++) {
          if(f[i].charAt(0) == 'D')
            account.addAccount(new U2A_Account(account, f[i].substring(1), "Folder"));
          else
            account.addFile(new U2A_File(account, f[i].substring(1), "File", null));
        }
      }
    } else { // UniVerse
	StringBuffer ldata = new StringBuffer();
        if(operateGeneric(1, path, ldata) == 0) {
		U2A_DynArray attr = new U2A_DynArray(this, ldata.toString());
    		int attrs = attr.dcount(marks[1]);
		Vector files = new Vector();
	        // Starts at field 2 and skips "D..", matching getDirContents.
	        for(int j=2; j<=attrs; j++) {
			String attrvalue = attr.extract(j).toString();
			UDALog.println("FileLine "+ attrvalue);
			if(attrvalue.equals("D..")) continue;
			files.addElement(attrvalue);
		}
        	String[] f = new String[files.size()];
        	files.copyInto(f);

        // Sort the files.
        if(isUnix()) shuttleSort((String[]) f.clone(), f, 0, f.length);
        else shuttleSortIgnoreCase((String[]) f.clone(), f, 0, f.length);

		for(int j=0; j<f.length; j++) {
			String attrvalue = f[j];
          		if(attrvalue.charAt(0) == 'D')
            		   account.addAccount(new U2A_Account(account, attrvalue.substring(1),
                                                "Folder"));
          		else
            		   account.addFile(new U2A_File(account, attrvalue.substring(1),
                                                 "File", null));
        	}
        }
    }

    // stat is false only on a UniData RPC or connection failure; the UniVerse branch always
    // reports true.
    account.setLoaded(true);
    return stat;
  }

  // Create a new folder under the specified UDA_FSTreeNode.
  public boolean newFolder(UDA_FSTreeNode parent, String newFolder) {
    // For example "/u2/data" + '/' + "new" gives "/u2/data/new".
    String path = parent.getAbsolutePath(fileSeparatorChar) + fileSeparatorChar
                  + newFolder;
    UDA_Communicate conn = pickConnection(); /* Get a available connection */
    if(conn == null) return false;

    if (conn.UDA_rpcCall(13, path) != 0) {
      releaseConnection(conn);
      return false;
    }

    int stat = conn.getErrorCode();
    if(stat == 0) {
      return true;
    }
    else {
      // A nonzero error code carries the server's message in string value 0, which is shown to the
      // user.
      String errmsg = conn.getStringValue(0);
      UDA_ErrorDialog dlg = new UDA_ErrorDialog("Failed to create new folder "+newFolder+" on "+ toString()+":\n"+errmsg+".", "Failed to create new folder");
      dlg.pack();
      dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
      dlg.show();
    }
    return false;
  }

  // Choose a path at the file system of this UniData remote system.
  public String[] browsePath(String initialPath) {
    // Choose type 1 is the default filter.
    return browsePath(initialPath, 1);
  }

  // Choose a path at the file system of this UniData remote system.
  public String[] browsePath(String initialPath, int chooseType) {
    // The dialog is rebuilt when the shared chooser was closed or last used by another database;
    // otherwise only its filter changes.
    if(fileDialog == null || UDA_FileChooser.dialog == null ||
       UDA_FileChooser.database != this)
    {
      if(isUV())
          uv_getRoots();
      else
          getRoots();
      fileDialog = new UDA_FileChooser(UDA_Utilities.mainFrame, rootDirectory, "File Chooser",
                          "Choose", this);
      fileDialog.setFileFilter(chooseType);
      fileDialog.setSelectionMode(0);
    }
    else
      fileDialog.setFileFilter(chooseType);

    // 0 means the user confirmed; cancel returns null.
    if(fileDialog.showDialog(null, "") == 0) {
      String[] path = UDA_FileChooser.getSelectedDirectory();
      String[] files = UDA_FileChooser.getSelectedFiles();
      UDALog.println("Chooser returned: path ="+path+",files="+files);

      // Element 0 of the result is the directory, the rest are the chosen files.
      String pathstr = "";
      int n;
      // Windows skips element 0. Elsewhere elements 0 and 1 are skipped and a leading separator is
      // added, so {a, b, c, d} gives "/c/d/" on Unix.
      if(isWinnt())     n = 1;
      else {
        pathstr = fileSeparatorString;
        n = 2;
      }
      for(; n<path.length; n++)
        pathstr += path[n]+fileSeparatorString;
      String[] result = new String[files.length+1];
      result[0] = pathstr;
      for(int i=0; i<files.length; i++)
        result[i+1] = files[i];
      return result;
    }
    else
      UDALog.println("FileChooser cancelled");
    return null;
  }

  // Merge sort of from[low..high) into to[]; both arrays must start with the same contents.
  public void shuttleSort(String[] from, String[] to, int low, int high) {
    if(high - low < 2)
      return;
    int middle = (low + high) / 2;
    shuttleSort(to, from, low, middle);
    shuttleSort(to, from, middle, high);
    int p = low;
    int q = middle;
    // Both halves already in order: just copy them.
    if(high - low >= 4 && from[middle-1].compareTo(from[middle]) <= 0) {
      for(int i=low; i<high; i++)
        to[i] = from[i];
      return;
    }
    for(int i=low; i<high; i++) {
      // Ties take the left element, which keeps the sort stable.
      if(q < high && (p >= middle || from[p].compareTo(from[q]) > 0))
        to[i] = from[q++];
      else
        to[i] = from[p++];
    }
  }

  // Same as shuttleSort, but ignoring case.
  public void shuttleSortIgnoreCase(String[] from, String[] to, int low, int high) {
    if(high - low < 2)
      return;
    int middle = (low + high) / 2;
    shuttleSortIgnoreCase(to, from, low, middle);
    shuttleSortIgnoreCase(to, from, middle, high);
    int p = low;
    int q = middle;
    // Both halves already in order: just copy them.
    if(high - low >= 4 && from[middle-1].compareToIgnoreCase(from[middle]) <= 0) {
      for(int i=low; i<high; i++)
        to[i] = from[i];
      return;
    }
    for(int i=low; i<high; i++) {
      if(q < high && (p >= middle || from[p].compareToIgnoreCase(from[q]) > 0))
        to[i] = from[q++];
      else
        to[i] = from[p++];
    }
  }

}
