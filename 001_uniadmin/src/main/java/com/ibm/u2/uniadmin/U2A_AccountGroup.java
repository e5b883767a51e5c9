package com.ibm.u2.uniadmin;

import java.util.Vector;

/* This class represents a group of all the accounts in the Database.
   Each entry of the group is a U2A_Account.
*/

public class U2A_AccountGroup extends U2A_Account {
	
	public U2A_AccountGroup(String aName){
		super(aName);
		
	}
	
	/**
	 * Counts only Files; MD files are not included.
	 */
	public int size() {
		return Files.size();
	}

	
	public String toString(){ return name; 	}


	
	public void resetContent() {
		loaded = false;
		Files = new Vector();
	
	}
	/**
	 * Unlike resetContent, this marks the group loaded. A new Vector is assigned, so the old
	 * Vector object keeps its contents.
	 */
	public void refreshContent() {
		loaded = true;
		Files = new Vector();
	
	}
	
	/* Adds account <acct> if no account with the same name is in the group.
	*/
	public void refreshAccount(U2A_Account acct) {
		boolean found = false;
		for (int i=0; i<Files.size(); i++) {
			U2A_Account elAcct = (U2A_Account) Files.elementAt(i);
			// Exact, case-sensitive name match; the account already present is kept.
			if (elAcct.name.equals(acct.name)) {
				found = true;
				break;
			}
		}
		if (!found) {
			Files.addElement(acct);
		}
			
	}
	
	public U2A_Account accountAt(int i) {
		// Any out-of-range index returns null instead of throwing.
		try {
			return (U2A_Account) Files.elementAt(i);
		}
		catch (Exception e) { return null; }  
	}
		

	
}
