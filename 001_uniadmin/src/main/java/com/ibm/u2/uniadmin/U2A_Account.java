package com.ibm.u2.uniadmin;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/*
	Represents an Account.
	This class is the composite because it can have sub files and
	sub accounts. It provides the getLevel, getSize and getFullPath
	functionalities of the composite.

*/

public class U2A_Account extends U2A_FileItem {
	/**
	 * Null means this account is at the top of the tree; getLevel, getFullPath and the combo-box
	 * methods stop walking up there.
	 */
	public U2A_Account account;	// the account which contains this account
	protected boolean loaded;	// indicates if this acct is loaded w/ files.
	protected Vector Files;  // vector of Files in this account
	protected Vector MDFiles; // vector of Meta Data Files in the account.
	protected String absolutePath; // holds the 'absolute path' of this account.
	public DefaultMutableTreeNode trNode;	// cross link to the tree node
	
	public U2A_Account(U2A_Account acct, String aName, String type) {
		account = acct;
		name = aName;
		this.type = type;
		loaded = false;
	    file_type = 0;
		Files = new Vector();
		MDFiles= new Vector();
	
	}

	public U2A_Account (U2A_Account acct, String aName) {
		this(acct, aName, null);
	}

	public U2A_Account(String aName) {
		this(null, aName, null);	
	}

	/**
	 * Only empties both lists; the loaded flag is left as it was.
	 */
	public void refreshContent() {
		Files.removeAllElements();
		MDFiles.removeAllElements();
    }
	
	// add a file to this account
	public void addFile(U2A_File aFile) {
		Files.addElement(aFile);
	}

	// add an account to this account
	public void addAccount(U2A_Account acct) {
		Files.addElement(acct);
	}

	// add an MD file to this account.
	
	public void addMDFile(U2A_MDFile aFile) {
		MDFiles.addElement(aFile);

    }
	
	public int size() { return Files.size()+MDFiles.size(); }
	
	public int regSize() {
		return Files.size();
	}
	
	public int mdSize() {
		return MDFiles.size();
	}
	
	/**
	 * Regular entries come first, then MD files. For example, with 3 files and 2 MD files, index 4
	 * returns MDFiles[1] and index 5 or more returns null.
	 */
	public Object elementAt(int index) {
	    int regCount = Files.size();
	    if (index < regCount) {
	        // Not a MD file.
	        return Files.elementAt(index);
	    } else if ( index <( regCount + MDFiles.size())) {
	        // an MD type file
	        return MDFiles.elementAt(index-regCount);
        } else {
            return null;
        }
	}
	
	public Object mdElementAt(int index) {
	    if (index < MDFiles.size()) {
            return MDFiles.elementAt(index);
        } else {
            return null;
        }
	}
	
	public void setElementAt(Object obj, int index) {
	    int regSize = Files.size();
	    if ( index < regSize) {
	        // Inserting at index+1 before removing index leaves the new element at position index.
	        // An index past both lists is ignored.
	        Files.insertElementAt((U2A_File) obj, index+1);
	        Files.removeElementAt(index);
	    } else if (index < (regSize + MDFiles.size())) {
	        MDFiles.insertElementAt((U2A_File) obj, index-regSize+1);
	        MDFiles.removeElementAt(index-regSize);
	    }
	}
		
	public boolean isLoaded() { return loaded; }

	public void setLoaded(boolean b) { loaded = b; }

	public String toString(){ return name; 	}

	public String stringAt(int i) {
		if (i == 0) return name;
		if (i == 1) return type;
		return null;
	}

	public int fileDecoration() { return -1;}
	
	// get the no.of sub accounts. (Get the group count)
	public int accountSize() {
		int ret = 0;
		for (int i=0; i<Files.size(); i++) {
			U2A_FileItem fi = (U2A_FileItem) Files.elementAt(i);
			if (fi instanceof U2A_Account) {
				ret++;
			}
		}
		return ret;
	}
	
	/**
	 * Searches Files only and returns the first match. Every entry's name must be non-null.
	 */
	public Object elementWithName(String name, boolean lowerCaseOK) {
	
		for (int i=0; i<Files.size(); i++) {
			U2A_FileItem fi = (U2A_FileItem) Files.elementAt(i);
			if (lowerCaseOK) {
				if (fi.name.equalsIgnoreCase(name)) 
					return fi;
			}
			else  {
				if (fi.name.equals(name)) 
					return fi;
			}
		}
		return null;
	}
	
	// get the acct at @index position.
	public U2A_Account acctElementAt(int index) {
		int count = 0;
		for (int i=0; i<Files.size(); i++) {
			U2A_FileItem fi = (U2A_FileItem) Files.elementAt(i);
			if (fi instanceof U2A_Account) {
				if (index == count) {
					return (U2A_Account) fi;
				}
				count++;
			}
		}
		return null;
	}
	
	// counts the account itself plus all its sub accounts, recursively
	public int getSize(U2A_Account aAcct) {
		int num = 0;
		num += 1;
		int cnt = aAcct.accountSize();
		for (int i=0; i<cnt; i++) {
			U2A_Account subAcct = aAcct.acctElementAt(i);
			if (subAcct != null)
				num += getSize(subAcct);
		}
		
		return num;	    
	}
	
	public int getSize() {
		return getSize(this);
	}
	
	
	// number of entries for the account combo box.
	public int getCboSize(U2A_Account moduleAcct) {
		int ret = 0;
		if (moduleAcct == null || moduleAcct.account == null) {
			ret += accountSize();
		}
		else {
			int level = 1; // add one for the moduleAcct.
			U2A_Account fa = moduleAcct.account;
			while (fa.account != null) {
				level += 1;
				fa = fa.account;
				
			}
			ret = level + fa.accountSize();
		}
		return ret;
	}
	
	// combo box selection index 0 to <size()-1. But the accounts index 1 to size()
	// so return @index-1.
	public U2A_Account getCboAcctElementAt(U2A_Account moduleAcct, int index) {
	    if (index == 0)
	        return this;
		U2A_Account ret = null;
		index--;	
		int level = 0;
		U2A_Account fa = this, newChild = null;
		if (moduleAcct != null && moduleAcct.account != null) {
			newChild = moduleAcct;
			fa = moduleAcct.account;
			// newChild ends as the root's direct child on moduleAcct's path; level counts the
			// steps between it and moduleAcct.
			while (fa.account != null) {
				level++;
				newChild = fa;
				fa = fa.account;
			}
		}
		if (level == 0) {
			ret = fa.acctElementAt(index);
		}
		else {	// need to work backward.
			int cnt = 0;
			int fnIndex = fa.accountSize();
			for (cnt = 0; cnt<fnIndex; cnt++) {
				if (fa.acctElementAt(cnt) == newChild) {
					break;
				}
			}
			// cnt has the index of newChild in Account fa.
			if (index <= cnt) {
				ret = fa.acctElementAt(index);
			}
			else if (index > cnt + level) {
				ret = fa.acctElementAt(index-level);
			}
			else {
				ret = moduleAcct;
				// For example, with root -> A -> B -> M, index cnt+1 gives B and cnt+2 gives M.
				for (int i=level - (index - cnt); i>0 && ret != null; i--) {
					ret = ret.account;
				}
				
			}
		}
		
		return ret;
	}	
	
	
	// depth-first lookup; index 0 is the account itself
	public U2A_Account getAcctElementAt(U2A_Account aAcct, int index) {
		if (index == 0) return aAcct;
		int cnt = aAcct.accountSize();
		if (cnt == 0) return null;
		index--;
		for (int i=0; i<cnt; i++) {
			U2A_Account subAcct = aAcct.acctElementAt(i);
			if (subAcct != null) {
				if (index < subAcct.getSize())
					return getAcctElementAt(subAcct, index);
				else 
					index -= subAcct.getSize();
			}
		}
		return null;
	}
	
	
	public U2A_Account getAcctElementAt(int index) {
		return getAcctElementAt(this, index);
	}

	public int getLevel(U2A_Account aAcct) { 	
		if (aAcct.account == null) {
			// we are at the top of the tree
			return 0;
		}	
		else {
			return getLevel(aAcct.account) + 1;
		}
	}
	
	public int getLevel() {
		return getLevel(this);
	}
	
  /**
   * Stops at the first U2A_AccountGroup, so group names never appear. For example, del "/" with
   * group -> X -> Y on Y gives "X/Y/".
   */
  public String getFullPath(String del) {
				
		StringBuffer buff = new StringBuffer();
		
		// insert this account name if it doesnt have del at the end
		if (!name.endsWith(del)) {
		    buff.append(name+del);
		}
		else {
		    buff.append(name);
		}
		
		U2A_Account acct = account;
		// An ancestor name gets del added unless it equals del exactly; this account's own name
		// only skips del when it already ends with it.
		while (acct != null && !(acct instanceof U2A_AccountGroup)) {
		    // check if name has del already
		    if (acct.name.equals(del)) 
		        buff.insert(0, acct.name);
		    else
				// insert at the beginning of the string.
				buff.insert(0, acct.name+del);
			acct = acct.account;
		} 
		
		return buff.toString();
	}
  
  /* Sets the absolute path of this account.
   */
  public void setAbsolutePath(String path) {
      absolutePath = path;
  }
  
  public String getAbsolutePath() {
      return absolutePath;
  }

}
