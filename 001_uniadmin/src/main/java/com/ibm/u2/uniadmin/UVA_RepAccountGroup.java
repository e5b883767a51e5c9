/*
 * Groups replication accounts and picks the group's icon from the adapter's publish or subscribe
 * running state. Accounts are merged in by name, so a refreshed entry updates the stored one
 * instead of adding a duplicate.
 */
package com.ibm.u2.uniadmin;

/**
 * Class <code>UVA_RepAccountGroup</code> specifies a replication account
 * group.
 */
public class UVA_RepAccountGroup extends U2A_AccountGroup {
    // Icon identifier
    private int iconIdx = -1;
    private U2A_ReplicationAdapter rep;
    
    /**
     * Leaves the adapter null and the icon index at -1, so getIconIndex returns -1 without ever
     * touching the adapter.
     */
    public UVA_RepAccountGroup(String title) {
        this(title, null, -1);
    }

    public UVA_RepAccountGroup(String title, U2A_ReplicationAdapter rep,
            int iconIdx) {
        super(title);
        this.iconIdx = iconIdx;
        this.rep = rep;
    }

    public String toString() {
        return name;
    }

    /**
     * On a name match only PubState and SubState are copied onto the stored item, and the passed
     * object is dropped. With no match it is appended. If names repeat, the first match wins.
     */
    public void refreshAccount(UVA_AccountRep account_item) {
        boolean existFlag = false;
        for (int i=0; i<Files.size(); i++) {
            UVA_AccountRep item = (UVA_AccountRep)Files.elementAt(i);
            if (item.name.equals(account_item.name)) {
                existFlag = true;
                item.PubState=account_item.PubState;
                item.SubState=account_item.SubState;
                break;
            }
        }
        // If there is no such a account_item, then add it
        if (!existFlag)
            Files.addElement(account_item);
    }

    /**
     * Index 0 reports 1 while publishing runs and 0 otherwise, and index 1 does the same for
     * subscription. Index 2 maps to 2, and any other index gives -1.
     */
    public int getIconIndex() {
        switch (iconIdx) {
            case 0: {
                    // Publication inner group
                    if ( rep.isPublishRunning()) 
                        return 1;
                    else
                        return 0;
                }
            case 1: {
                    // Subscription inner group
                    if (rep.isSubscriptionRunning())
                        return 1;
                    else
                        return 0; 
                }
            case 2: return 2;
        }

        return -1;
    }
}
