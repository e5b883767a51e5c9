package com.ibm.u2.uniadmin;

import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Loads accounts, files and their publish and subscribe state from the server through numbered
 * replication calls. The results are kept in the account reps and shown in the tree.
 */
public class UVA_Replication
extends U2A_ReplicationAdapter
{
    /**
        Load an account-based list of accounts into the given RepGroup
    */
    private void loadAccounts(UVA_RepAccountGroup rep)
    {
        // Existing content is dropped before the reload. setLoaded is reached only when the
        // account list call succeeds. On failure, the error is reported and dispose is called
        // instead.
        rep.resetContent();
        StringBuffer ab=new StringBuffer();
        int gerr=repRpcCall(207, "", ab); // account list
        if (gerr!=0) {
            UDA_Utilities.reportError(lsLabel, "Unable to load UniVerse accounts");
            dispose();
        } else {
            if (ab.length()>0) {
                U2A_DynArray o=new U2A_DynArray(db, ab.toString());
                // Each entry in the reply is separated by the first mark. It holds the name, the
                // publish state and the subscribe state. A state that does not parse as an integer
                // is taken as 0.
                int count=o.dcount(db.marks[1]);
                String accName;
                int accPubState,accSubState;
                for (int i=1; i<=count; i++) {
                    accName=o.extract(i,1,1).toString();
                    try {
                        accPubState=Integer.parseInt(o.extract(i,2,1).toString());
                    } catch (Exception e) {
                        accPubState=0;
                    }
                    try {
                        accSubState=Integer.parseInt(o.extract(i,3,1).toString());
                    } catch (Exception e) {
                        accSubState=0;
                    }
                    rep.refreshAccount(new UVA_AccountRep(accName, accPubState, accSubState));
                }
            }
            rep.setLoaded(true);
        }
    }

    /**
     * Clears the file ID and dictionary ID, along with their replication flags, on every regular
     * file, multilevel file and multilevel subfile of the account.
     */
    private void resetReplicationFlagsForAccount(UVA_AccountRep acct)
    {
        int i, j;
        UVA_FileRep fr;
        UVA_MDFileRep mdfr;
        for (i=0; i<acct.regSize(); i++) {
            fr=(UVA_FileRep)acct.elementAt(i);
            fr.setDictID(0,0);
            fr.setFileID(0,0);
        }
        for (i=0; i<acct.mdSize(); i++) {
            mdfr=(UVA_MDFileRep)acct.mdElementAt(i);
            mdfr.setFileID(0,mdfr.type,0);
            mdfr.setDictID(0,0);
            for (j=0; j<mdfr.regSize(); j++) {
                fr=(UVA_FileRep)mdfr.elementAt(j);
                fr.setDictID(0,0);
                fr.setFileID(0,0);
            }
        }
    }

    private void loadPublicationsForAccount(UVA_AccountRep acct)
    {
        // The reset must come first, because the publication and subscription loads only set flags
        // on files named in the server reply. Files missing from the reply keep the zeroed IDs and
        // therefore read as not replicated.
        resetReplicationFlagsForAccount(acct);
        showStatus("Loading " + acct.name);
        StringBuffer ab=new StringBuffer();
        int gerr=repRpcCall(189, acct.name, ab); // published files
        if (gerr!=0) {
            System.out.println("Error : F: acct.name="+acct.name+" gerr="+gerr);
            UDA_Utilities.reportError(lsLabel, "Unable to get the list of published files");
        } else if (ab.length()>0) {
            // Progress is shown for long lists
            U2A_DynArray o=new U2A_DynArray(db, ab.toString());
            int count=o.dcount(db.marks[1]);
            String name, type, parent; int fileid=0;
            UVA_MDFileRep mdfr; UVA_FileRep fr;
            int i,j;
            for (i=1; i<=count; i++) {
                try {
                    fileid=Integer.parseInt(o.extract(i,1,1).toString());
                } catch (Exception e) { } // endtry
                name=o.extract(i,2,1).toString();
                type=o.extract(i,3,1).toString();
                parent=o.extract(i,5,1).toString();

                // A "DF" entry is a multilevel file and is matched by its parent name. A "D" entry
                // whose name equals its parent is that multilevel file's own dictionary. Other
                // entries with a parent are subfiles matched by name. Entries with an empty parent
                // are regular files of the account.
                if (type.equals("DF")) { // multilevel file
                    for (j=0; j<acct.mdSize(); j++) {
                        mdfr=(UVA_MDFileRep)acct.mdElementAt(j);
                        if (mdfr.name.equals(parent)) {
                            mdfr.setFileID(fileid, type, 1);
                            break;
                        }
                    }
                } else { // multilevel subfile
                    if (parent.length()>0) {
                        for (j=0; j<acct.mdSize(); j++) {
                            mdfr=(UVA_MDFileRep)acct.mdElementAt(j);
                            if (mdfr.name.equals(parent)) {
                                if (type.equals("D") && name.equals(parent))
                                    mdfr.setDictID(fileid, 1);
                                else {
                                    for (int k=0; k<mdfr.regSize(); k++) {
                                        fr=(UVA_FileRep)mdfr.elementAt(k);
                                        if (fr.name.equals(name)) {
                                            if (type.equals("D"))
                                                fr.setDictID(fileid, 1);
                                            else
                                                fr.setFileID(fileid, type, 1);
                                            break;
                                        } // endif
                                    } // endfor
                                }
                                break;
                            } // endif
                        } // endfor
                    } else { // regular file
                        for (j=0; j<acct.regSize(); j++) {
                            fr=(UVA_FileRep)acct.elementAt(j);
                            if (fr.name.equals(name)) {
                                if (type.equals("D"))
                                    fr.setDictID(fileid, 1);
                                else
                                    fr.setFileID(fileid, type, 1);
                                break;
                            }
                        }
                    }
                }
                // Progress is shown only for lists over 100 entries, and then every 10th entry.
                // For example, 250 entries update the status at 10, 20, …, 250.
                if (count>100 && i%10==0)
                    showStatus("Loading " + i + " of " + count + " pubs");
            } // endfor
        }
    }

    private void loadSublicationsForAccount(UVA_AccountRep acct)
    {
        showStatus("Loading " + acct.name);
        StringBuffer ab=new StringBuffer();
        String[] systemNames=new String[0];
        String paramStr="";
        // If this call fails, systemNames stays empty. Every subscription below then gets code 2,
        // and the subscription list is still loaded.
        int gerr=repRpcCall(197, "4", ab); // system information
        if (gerr!=0)
            UDA_Utilities.reportError(lsLabel, "Unable to get the system information. Error message: "+ab);
        else {
            // Collect the system names of known publishers (field 2 of each entry)
            U2A_DynArray o=new U2A_DynArray(db, ab.toString());
            StringBuffer as=new StringBuffer();
            int count=o.dcount(db.marks[1]);
            systemNames=new String[count];
            for (int i=1; i<=count; i++) {
                as.append(db.marks[1]).append(o.extract(i,2,0).toString());
                systemNames[i-1]=o.extract(i,2,0).toString();
            }
            paramStr=as.toString();
        }
        // The buffer is reused for the next call and must be emptied, or the replies would be
        // concatenated.
        ab.delete(0, ab.length());
        gerr=repRpcCall(194, acct.name, ab); // subscribed files
        if (gerr!=0)
            UDA_Utilities.reportError(lsLabel, "Unable to get the subscription information. Error message: "+ab);
        else if (ab.length()>0) {
            U2A_DynArray o=new U2A_DynArray(db, ab.toString());
            int count=o.dcount(db.marks[1]);
            int fileid=0; String name, type, parent, sysname; boolean isKnownPublisher;
            UVA_MDFileRep pf; UVA_FileRep mf;
            int i, j, k, sCode;
            for (i=1; i<=count; i++) {
                try {
                    fileid=Integer.parseInt(o.extract(i,1,1).toString());
                } catch (Exception e) { } // endtry
                name=o.extract(i,2,1).toString();
                type=o.extract(i,3,1).toString();
                parent=o.extract(i,5,1).toString();
                sysname=o.extract(i,6,1).toString();

                if (type.equals("DF")) {  // multilevel file
                    for (j=0; j<acct.mdSize(); j++) {
                        pf=(UVA_MDFileRep)acct.mdElementAt(j);
                        if (pf.name.equals(parent)) {
                            isKnownPublisher=false;
                            for (k=0; k<systemNames.length; k++) {
                                if (systemNames[k].equals(sysname)) {
                                    isKnownPublisher=true;
                                    break;
                                }
                            }
                            // Code 3 marks a subscription whose publishing system is in the system
                            // list, and code 2 marks one whose publisher is not listed.
                            // refreshReplicationFlags counts both codes as subscribed.
                            sCode=isKnownPublisher ? 3 : 2;
                            pf.setFileID(fileid, type, sCode, sysname);
                            break;
                        }
                    }
                } else {  // multilevel subfile
                    if (parent.length()>0) {
                        for (j=0; j<acct.mdSize(); j++) {
                            pf=(UVA_MDFileRep)acct.mdElementAt(j);
                            if (pf.name.equals(parent)) {
                                if (type.equals("D") && name.equals(parent)) {
                                    isKnownPublisher=false;
                                    for (k=0; k<systemNames.length; k++) {
                                        if (systemNames[k].equals(sysname)) {
                                            isKnownPublisher=true;
                                            break;
                                        }
                                    }
                                    sCode=isKnownPublisher ? 3 : 2;
                                    pf.setDictID(fileid, sCode);
                                } else {
                                    for (k=0; k<pf.regSize(); k++) {
                                        mf=(UVA_FileRep)pf.elementAt(k);
                                        if (mf.name.equals(name)) {
                                            isKnownPublisher=false;
                                            for (int m=0; m<systemNames.length; m++) {
                                                if (systemNames[m].equals(sysname)) {
                                                    isKnownPublisher=true;
                                                    break;
                                                }
                                            }
                                            sCode=isKnownPublisher ? 3 : 2;
                                            if (type.equals("D"))
                                                mf.setDictID(fileid, sCode);
                                            else
                                                mf.setFileID(fileid, type, sCode, sysname);
                                        }
                                    }
                                }
                            } // endif
                        } // endfor
                    } else {  // regular file
                        for (j=0; j<acct.regSize(); j++) {
                            mf=(UVA_FileRep)acct.elementAt(j);
                            if (mf.name.equals(name)) {
                                isKnownPublisher=false;
                                for (k=0; k<systemNames.length; k++) {
                                    if (systemNames[k].equals(sysname)) {
                                        isKnownPublisher=true;
                                        break;
                                    }
                                }
                                sCode=isKnownPublisher ? 3 : 2;
                                if (type.equals("D"))
                                    mf.setDictID(fileid, sCode);
                                else
                                    mf.setFileID(fileid, type, sCode, sysname);
                            }
                        }
                    }
                }
                if (count>100 && i%10==0)
                    showStatus("Loading " + i + " of " + count + " subs");
            } // endfor
        }
    }

    private void loadAccountFiles(UVA_AccountRep acct)
    {
        UVA_AccountRep ac; UVA_MDFileRep pf;
        StringBuffer ab=new StringBuffer();
        StringBuffer as;
        U2A_DynArray o;
        int gerr;
        int i,j,k,count;
        for (i=0; i<regAccounts.size(); i++) {
            ac=(UVA_AccountRep)regAccounts.accountAt(i);
            // A non-null acct reloads only that account. A null acct loads every account not yet
            // loaded.
            if (acct==ac || (acct==null && !ac.isLoaded())) {
                showStatus("Loading " + ac.toString());
                ac.refreshContent();
                ab.delete(0, ab.length());
                gerr=repRpcCall(208, ac.toString(), ab); // file list
                if (gerr!=0) {
                    if (ab.length()>0)
                        UDA_Utilities.reportError(lsLabel, "Unable to load UniVerse files. Error message: "+ab);
                    else
                        UDA_Utilities.reportError(lsLabel, "Unable to load UniVerse files from account "+ac.toString());
                    // The account is marked loaded even after a failure, so a later pass with a
                    // null acct does not retry it.
                    ac.setLoaded(true);
                } else {
                    if (ab.length()>0) {
                        o=new U2A_DynArray(db, ab.toString());
                        count=o.dcount(db.marks[1]);
                        for (j=1; j<=count; j++) {
                            // Files are created with IDs and flags of 0. The publication and
                            // subscription loads set them later.
                            ac.addFile(new UVA_FileRep(ac, o.extract(j,1,1).toString(), o.extract(j,2,1).toString(), o.extract(j,3,1).toString(), 0,0));
                            if (count>100 && j%10==0)
                                showStatus("Loading "+j+" of "+count+" files");
                        } // endfor
                    }
                    ab.delete(0, ab.length());
                    gerr=repRpcCall(231, ac.name, ab); // multi-level file info
                    if (gerr==0 && ab.length()>0) {
                        o=new U2A_DynArray(db, ab.toString());
                        count=o.dcount(db.marks[1]);
                        as=new StringBuffer();
                        for (j=1; j<=count; j++) {
                            // The constructor receives fields 1, 3 and 2 in that order, unlike the
                            // regular file list, which passes fields 1, 2 and 3.
                            pf=new UVA_MDFileRep(ac, o.extract(j,1,1).toString(), o.extract(j,3,1).toString(), o.extract(j,2,1).toString(), 0, 0);
                            ac.addMDFile(pf);
                            as.delete(0, as.length());
                            // The request value is the account name, the multilevel file name and
                            // its type, separated by the first mark.
                            gerr=repRpcCall(232, ac.name + db.marks[1] + pf.name + db.marks[1] + pf.type, as); // multi-level subfile info
                            if (gerr==0 && as.length()>0) {
                                U2A_DynArray u=new U2A_DynArray(db, as.toString());
                                int d=u.dcount(db.marks[1]);
                                for (k=1; k<=d; k++)
                                    pf.addFile(new UVA_FileRep(pf, u.extract(k,1,1).toString(), u.extract(k,2,1).toString(), u.extract(k,3,1).toString(), 0, 0));
                            } else if (gerr!=0) {
                                // Only codes 7, 26 and 47 are reported, and other nonzero codes
                                // are silent. The multilevel file is marked loaded either way.
                                switch (gerr) {
                                    case 7:
                                        UDA_Utilities.reportError(lsLabel, "Unable to access file:  "+pf.name);
                                        break;
                                    case 26:
                                        UDA_Utilities.reportError(lsLabel, "Unable to read the file entry from the remote VOC filling in multi-level details");
                                        break;
                                    case 47:
                                        UDA_Utilities.reportError(lsLabel, "Unable to open or read from the UV.ACCOUNTS file  .Error message:"+as.toString());
                                        break;
                                } // endswitch
                            }
                            pf.setLoaded(true);
                        } // endfor
                    } else if (gerr!=0) {
                        switch (gerr) {
                            case 7:
                                UDA_Utilities.reportError(lsLabel, "Unable to access file:  .Error message:"+ab.toString());
                                break;
                            case 26:
                                UDA_Utilities.reportError(lsLabel, "Unable to read the file entry from the remote VOC reading in multi-level files for an account");
                                break;
                            case 47:
                                UDA_Utilities.reportError(lsLabel, "Unable to open or read from the UV.ACCOUNTS file  .Error message:"+ab.toString());
                                break;
                        } // endswitch
                    } // endif
                    // Publications and subscriptions are matched by name against the files and
                    // multilevel files added above. They must therefore be loaded after both file
                    // lists are in place.
                    loadPublicationsForAccount(ac);
                    loadSublicationsForAccount(ac);
                    ac.setLoaded(true);
                } // endif
            } // endif
        } // endfor
        showStatus("");
    }

    /**
     * Reloads the replication flags for one account and recomputes the publish and subscribe
     * states of the account and of each multilevel file. A null account is ignored.
     */
    private void refreshReplicationFlags(UVA_AccountRep acc)
    {
        if (acc==null)
            return;
        resetReplicationFlagsForAccount(acc);
        loadPublicationsForAccount(acc);
        loadSublicationsForAccount(acc);
        if (acc.isLoaded()) {
            int i, j, publ, subl, pmd, smd; UVA_FileRep fr; UVA_MDFileRep rep;
            publ=subl=0;
            for (i=0; i<acc.regSize(); i++) {
                fr=(UVA_FileRep)acc.elementAt(i);
                // RepState 1 means published, and 2 or 3 means subscribed. Any other value counts
                // as neither.
                if (fr.RepState==1)
                    publ++;
                else if (fr.RepState==2 || fr.RepState==3)
                    subl++;
            }
            // The rule is 2 when all regular files are published, 1 when some are, and 0 when none
            // are. For example, 3 of 5 published gives 1. An account with no regular files gets 0.
            if (publ==acc.regSize() && publ>0)
                acc.PubState=2;
            else if (publ>0)
                acc.PubState=1;
            else
                acc.PubState=0;
            if (subl==acc.regSize() && subl>0)
                acc.SubState=2;
            else if (subl>0)
                acc.SubState=1;
            else
                acc.SubState=0;
            pmd=smd=0;
            for (i=0; i<acc.mdSize(); i++) {
                publ=subl=0;
                rep=(UVA_MDFileRep)acc.mdElementAt(i);
                for (j=0; j<rep.regSize(); j++) {
                    fr=(UVA_FileRep)rep.elementAt(j);
                    if (fr.RepState==1)
                        publ++;
                    else if (fr.RepState==2 || fr.RepState==3)
                        subl++;
                }
                // For an "LF" multilevel file, the file ID becomes the number of published
                // subfiles, with flag 1. With no published subfiles, the ID and flag are set to 0.
                if (rep.type.equals("LF")) {
                    if (publ>0)
                        rep.setFileID(publ, rep.type, 1);
                    else
                        rep.setFileID(0, rep.type, 0);
                }
                // A multilevel file with any published subfile counts toward pmd, whether it is
                // partly or fully published.
                if (publ==rep.regSize() && publ>0) {
                    rep.PubState=2;
                    pmd++;
                } else if (publ>0) {
                    rep.PubState=1;
                    pmd++;
                } else
                    rep.PubState=0; //NOT_PUBLISHED
                if (subl==rep.regSize() && subl>0) {
                    rep.SubState=2;
                    smd++;
                } else if (subl>0) {
                    rep.SubState=1;
                    smd++;
                } else
                    rep.SubState=0; //NOT_SUBSCRIBED
            }
            // The account keeps state 2 only if its regular files were all published and every
            // multilevel file has at least one published subfile. Otherwise any multilevel file
            // with a published subfile raises the state to 1. If none has one, the state from the
            // regular files is kept.
            if (pmd==acc.mdSize() && acc.PubState==2)
                acc.PubState=2;
            else if (pmd>0)
                acc.PubState=1;
            if (smd==acc.mdSize() && acc.SubState==2)
                acc.SubState=2;
            else if (smd>0)
                acc.SubState=1;
        }
    }


    /**
     * Reply fields 1, 2 and 3 hold parallel lists of system IDs, system names and hot standby
     * values. The result is empty when the call fails.
     */
    private Vector loadPubSystemNames(String repName)
    {
        Vector vec = new Vector();
        StringBuffer sb = new StringBuffer();
        int gerr = repRpcCall(202, "", sb); // publishing system information
        if (gerr!=0)
            UDA_Utilities.reportError(repName, "Unable to get the system information");
        else {
            U2A_DynArray dynlist = new U2A_DynArray(db, sb.toString());
            String systemIDs = dynlist.extract(1).toString();        // list of System ID,s
            String systemNames = dynlist.extract(2).toString();      // list of System Names
            String hotStandbyList = dynlist.extract(3).toString();        // list of hotStandby values
            U2A_DynArray IDlist = new U2A_DynArray(db, systemIDs);
            U2A_DynArray standbyList = new U2A_DynArray(db, hotStandbyList);
            // The names arrive separated by the second mark. They are converted to the first mark
            // so they can be counted and extracted per entry. The i-th name is paired with the
            // i-th value in the ID list and the standby list.
            String convertNames = UDA_Utilities.convert(systemNames, db.marks[2].charValue(), db.marks[1].charValue());
            U2A_DynArray stringArray=new U2A_DynArray(db, convertNames);
            int count=stringArray.dcount(db.marks[1]);
            for (int i=1; i<=count; i++)
                vec.addElement(new PubServer(stringArray.extract(i,1,1).toString(), IDlist.extract(1,i,1).toString(), standbyList.extract(1,i,1).toString()));
        }
        return vec;
    }

    /**
     * Rebuilds the account tree with one node per account and one child per multilevel file. Each
     * rep keeps its node in trNode.
     */
    private void loadBrowseView(String selAccount, String selFile)
    {
        int viewMode=inAccountsType;
        DefaultMutableTreeNode accNode=null; DefaultMutableTreeNode FileNode=null;
        regAccountsNode.removeAllChildren();
        for (int i=0; i<regAccounts.size(); i++) {
            UVA_AccountRep acc=(UVA_AccountRep)regAccounts.accountAt(i);
            DefaultMutableTreeNode nAc=new DefaultMutableTreeNode(acc);
            acc.trNode=nAc;
            treeModel.insertNodeInto(nAc, regAccountsNode, regAccountsNode.getChildCount());
            // The account node is remembered only when no file is requested, so that a requested
            // file always takes precedence.
            if (selAccount!=null && selFile==null && acc.name.equals(selAccount))
                accNode=nAc;
            if (acc.mdSize()>0) {
                for (int j=0; j<acc.mdSize(); j++) {
                    UVA_MDFileRep mdFile=(UVA_MDFileRep)acc.mdElementAt(j);
                    DefaultMutableTreeNode nF=new DefaultMutableTreeNode(mdFile);
                    mdFile.trNode=nF;
                    treeModel.insertNodeInto(nF, nAc, nAc.getChildCount());
                    // With a null selAccount, a file of that name in any account matches, and the
                    // last match wins.
                    if ((selAccount==null || (selAccount!=null && acc.name.equals(selAccount))) && selFile!=null && mdFile.name.equals(selFile))
                        FileNode=nF;
                }
            }
        }
        reloadPubSubTreeView(selAccount, viewMode, null);
        // The selection priority is the requested file, then the requested account, then the
        // current accounts node, then the root. The path is always expanded, but it is selected
        // only when an account was requested.
        if (viewMode==0) {
            TreePath selPath=null;
            if (FileNode!=null)
                selPath=new TreePath(FileNode.getPath());
            else if (accNode!=null)
                selPath=new TreePath(accNode.getPath());
            else if (currentAccountsNode!=null)
                selPath=new TreePath(currentAccountsNode.getPath());
             else
                selPath=new TreePath(regAccountsNode.getPath());

            tree.expandPath(selPath);
            if (selAccount!=null)
            tree.setSelectionPath(selPath);
        }
    }

    private void reloadPubSubTreeView()
    {
        // Reuses the current account name, view type and selected node.
        reloadPubSubTreeView((currentAccountObject==null) ? null : currentAccountObject.name, inAccountsType, currentSelectedNode);
    }

    /**
     * A publishing system entry with its numeric system ID and hot standby flag.
     */
    class PubServer extends UVA_RepAccountGroup
    {
        int sysid;
        boolean hotstandby;
        public DefaultMutableTreeNode trnode;

        /**
            Constructs an PubServer object;
        */
        public PubServer(String nameVal, String sysidVal, String hotstandbyVal)
        {
            super(nameVal);
            try {
                // An ID that does not parse as an integer is stored as 0.
                sysid=Integer.parseInt(sysidVal);
            } catch (Exception e) {
                sysid=0;
            }
            try {
                // Any nonzero integer means hot standby. Text that does not parse means no hot
                // standby.
                hotstandby=Integer.parseInt(hotstandbyVal)==0 ? false : true;
            } catch (Exception e) {
                hotstandby=false;
            }
        }
    }
}
