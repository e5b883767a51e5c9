package com.ibm.u2.uniadmin;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class UDA_Replication extends U2A_ReplicationAdapter {

    /** The replication monitor, while one is open; only one monitor frame is kept at a time */
    private UDA_ReplicationMonitor monitor;

    /** UDA_InternalFrame wrapper of the monitor */
    private UDA_InternalFrame monitorFrame;

    /** Root panel that hosts the diagnosis utility frame */
    private UDA_MainPanel rootPanel;


    /** A class represents the publication information of a account */
    class AcctPubWrapper {
        public UVA_AccountRep acct;      // The original account representation
        public UVA_AccountRep pubAcct;         // The copy of original account representation only with publishing files

        public AcctPubWrapper(UVA_AccountRep acct) {
            this.acct = acct;
            this.pubAcct = null;
        }

        /** Create an account representation with only publishing files */
        public void generatePubAcct() {
            // pubAcct stays null until this runs; only regular and MD files whose RepState is 1
            // are added.
            pubAcct = new UVA_AccountRep(acct.name);
            /** Add regular files */
            for (int i = 0; i < acct.regSize(); i++) {
                UVA_FileRep repFile = (UVA_FileRep) acct.elementAt(i);
                if (repFile.RepState == 1)
                    pubAcct.addFile(repFile);
            }
            /** Add MD files */
            for (int i = 0; i < acct.mdSize(); i++) {
                UVA_MDFileRep repMDFile = (UVA_MDFileRep) acct.mdElementAt(i);
                if (repMDFile.RepState == 1)
                    pubAcct.addMDFile(repMDFile);
            }
        }

        public String toString() {
            return acct.toString();
        }
    }

    /** A class represents the subscription information of a account */
    class AcctSubWrapper {
        public UVA_AccountRep acct;      // The original account representation
        public UVA_AccountRep subAcct;         // The copy of original account representation only with subscribing files

        public AcctSubWrapper(UVA_AccountRep acct) {
            this.acct = acct;
            this.subAcct = null;
        }

        /** Create an account representation with only subscribing files */
        public void generateSubAcct() {
            // subAcct stays null until this runs; only files whose RepState is exactly 2 are
            // added, not 3.
            subAcct = new UVA_AccountRep(acct.name);
            /** Add regular files */
            for (int i = 0; i < acct.regSize(); i++) {
                UVA_FileRep repFile = (UVA_FileRep) acct.elementAt(i);
                if (repFile.RepState == 2)
                    subAcct.addFile(repFile);
            }
            /** Add MD files */
            for (int i = 0; i < acct.mdSize(); i++) {
                UVA_MDFileRep repMDFile = (UVA_MDFileRep) acct.mdElementAt(i);
                if (repMDFile.RepState == 2)
                    subAcct.addMDFile(repMDFile);
            }
        }

        public String toString() {
            return acct.toString();
        }
    }


    /**
     * Only the first distribution marked as publishing is used. Null is returned when there is
     * none, or when no system view has an id equal to its system name.
     */
    private RepSysInfo getPublishingSys(Vector repSysViews, RepRcfInfo replInfo) {
        String publishingSysname = null;
        for (int i = 0; i < replInfo.distribs.size(); i++) {
            RepDistrib distrib = (RepDistrib) replInfo.distribs.elementAt(i);
            if (distrib.isPublishing()) {
                publishingSysname = distrib.sysname;
                break;
            }
        }
        if (publishingSysname == null)
            return null;
        /** Find out corresponding RepSysInfo object */
        RepSysInfo publishingSys = null;
        for (int i = 0; i < repSysViews.size(); i++) {
            RepSysInfo repSysInfo = (RepSysInfo) repSysViews.elementAt(i);
            if (repSysInfo.id.equals(publishingSysname)) {
                publishingSys = repSysInfo;
                break;
            }
        }
        return publishingSys;
    }
    /** Get the full path of the given account */
    private String getAccountPath(String acctName) {
        String detsInfo = db.accountDets(acctName);
        if (detsInfo == null) {
            UDA_Utilities.reportError(lsLabel, "Unable to get detailed information about account: " + acctName);
            return null;
        }
        /** The first field is acct full path. */
        U2A_DynArray dets = new U2A_DynArray(db, detsInfo);
        // The first field of the account details holds the account's full path. Null means the
        // details could not be read, and the error has already been reported.
        return dets.extract(1, 1, 0).toString();
    }
    /** If uva_acct is null, do LOAD for all loaded accounts, else do LOAD for uva_acct */
    private void loadAccountFiles(UVA_AccountRep uva_acct) {
        UVA_AccountRep currAcct;
        for (int i = 0; i < regAccounts.size(); i++) {
            currAcct = (UVA_AccountRep) regAccounts.accountAt(i);
            // Accounts are matched by reference, so an account that is not held in regAccounts is
            // never loaded. With a null argument, only accounts already loaded are reloaded.
            if (uva_acct == currAcct || (uva_acct == null && currAcct.isLoaded())) {
                showStatus("Loading " + currAcct.toString());
                currAcct.refreshContent();
                String acctFullPath = getAccountPath(currAcct.name);
                // When the account path cannot be read, the account is skipped without calling
                // setLoaded, so an account that was not loaded stays that way.
                if (acctFullPath == null)
                    continue;
                /** Load account VOC */
                Vector vocFiles = db.retrieveFileItems(acctFullPath + db.fileSeparatorString + "VOC", "ALL", false);
                if (vocFiles == null) {
                    UDA_Utilities.reportError(lsLabel, "Unable to access account '" + currAcct.name + "'");
                    continue; /** Just ignore this account, it seems not a valid account */
                }
                if (vocFiles == null || vocFiles.size() <= 0) {
                    currAcct.setLoaded(true);
                    continue; /** The account may have no files */
                }
                /**
                 * Access each UVA_MDFileRep files, and add the corresponding UVA_FileRep to
                 * UVA_MDFileRep object
                 */
                UDA_AccountItem acctItem;
                UVA_MDFileRep uva_mdFile;
                String pathOrName;
                Vector uva_files;
                UVA_FileRep uva_file;
                for (int k = 0; k < vocFiles.size(); k++) {
                    acctItem = (UDA_AccountItem) vocFiles.elementAt(k);
                    if (acctItem.isRegular()) {
                        uva_file = new UVA_FileRep(currAcct, acctItem.id, acctItem.rel_ftype, acctItem.fname, acctItem.dicname, 0, 0);
                        currAcct.addFile(uva_file);
                    } else {
                        /** Added uva_mdFile to the result file list */
                        uva_mdFile = new UVA_MDFileRep(currAcct, acctItem.id, acctItem.rel_ftype, 0, 0);
                        currAcct.addMDFile(uva_mdFile);
                        /** Skip the file which is an empty pointer file */
                        if (uva_mdFile.fileType() == 7)
                            continue;
                        /** The VOC entry may hold a full path or a name relative to the account */
                        if (db.isFullPath(acctItem.fname))
                            pathOrName = acctItem.fname;
                        else
                            pathOrName = acctFullPath + db.fileSeparatorString + uva_mdFile.name;
                        uva_files = db.retrieveFileItems(pathOrName, uva_mdFile.type, true);
                        // A file that cannot be read is only reported as information; the MD file
                        // stays in the account without being marked loaded, and loading goes on
                        // with the next VOC entry.
                        if (uva_files == null) {
                            UDA_Utilities.reportInformation(lsLabel, "Unable to access " + uva_mdFile.type + " file '" + uva_mdFile.name+ "' in account '" + currAcct.name + "'");
                            uva_mdFile.refreshContent();
                            continue; /** Just ignore this error, and do LOAD for next file */
                        }
                        for (int j = 0; j < uva_files.size(); j++) {
                            acctItem = (UDA_AccountItem) uva_files.elementAt(j);
                            /** No dictionary is kept for the files inside an MD file */
                            uva_file = new UVA_FileRep(uva_mdFile, acctItem.id, acctItem.rel_ftype, "", "", 0, 0);
                            uva_mdFile.addFile(uva_file);
                        }
                        uva_mdFile.setLoaded(true);
                    }
                    /** Display progress ONLY for long lists */
                    if (vocFiles.size() > 100 && k % 10 == 0)
                        showStatus("Loading " + k + " of " + vocFiles.size() + " files");
                }
                currAcct.setLoaded(true);
            }
        }
    }
    private void refreshReplicationFlags(UVA_AccountRep uva_acct) {
        if (uva_acct == null)
            return;
        // The configuration file is read again on every call; loadBrowseView reads it once and
        // passes it to the two-argument form for all accounts.
        Vector configFiles = loadRepConfigFile(null);
        refreshReplicationFlags(uva_acct, configFiles);
    }
    /**
     * Loads the publications and subscriptions of the account and, if the account is loaded,
     * recomputes the publishing and subscribing states of the account and its MD files.
     */
    private void refreshReplicationFlags(UVA_AccountRep uva_acct, Vector configFiles) {
        if (uva_acct == null)
            return;
        loadPublicationsForAccount(uva_acct, configFiles);
        loadSublicationsForAccount(uva_acct, configFiles);
        // Publications and subscriptions are still loaded for an account that is not loaded, but
        // its PubState and SubState keep their previous values.
        if (!uva_acct.isLoaded())
            return; /** Don't refresh flags for new account, JUST return */
        // Subscribed counts include RepState 2 and 3, while AcctSubWrapper only gathers RepState
        // 2. Both counts cover regular files only; MD files are merged in after the MD loop.
        int pubFiles = 0, imptFiles = 0;
        for (int i = 0; i < uva_acct.regSize(); i++) {
            UVA_FileRep uva_file = (UVA_FileRep) uva_acct.elementAt(i);
            if (uva_file.RepState == 1)
                pubFiles++;
            else if (uva_file.RepState == 2 || uva_file.RepState == 3)
                imptFiles++;
        }
        // Full (2) only when every regular file publishes, partial (1) when some do, 0 otherwise.
        // For example, 4 of 4 gives 2, 1 of 4 gives 1, and an account with no regular files gives
        // 0.
        if (pubFiles == uva_acct.regSize() && pubFiles > 0)
            uva_acct.PubState = 2;
        else if (pubFiles > 0)
            uva_acct.PubState = 1;
        else
            uva_acct.PubState = 0;
        if (imptFiles == uva_acct.regSize() && imptFiles > 0)
            uva_acct.SubState = 2;
        else if (imptFiles > 0)
            uva_acct.SubState = 1;
        else
            uva_acct.SubState = 0;

        UVA_MDFileRep uva_mdFile;
        int pubMDs = 0, imptMDs = 0;
        for (int i = 0; i < uva_acct.mdSize(); i++) {
            pubFiles = imptFiles = 0;
            uva_mdFile = (UVA_MDFileRep) uva_acct.mdElementAt(i);
            for (int j = 0; j < uva_mdFile.regSize(); j++) {
                UVA_FileRep uva_file = (UVA_FileRep) uva_mdFile.elementAt(j);
                if (uva_file.RepState == 1)
                    pubFiles++;
                else if (uva_file.RepState == 2 || uva_file.RepState == 3)
                    imptFiles++;
            }
            /** Synchronize LF's file id with the number of its published files */
            if (uva_mdFile.type.equals("LF")) { /** Only for LF type file */
                // For an LF file the id is set to the count of its published files; for example, 3
                // published files give setFileID(3, "LF", 1), and none gives setFileID(0, "LF",
                // 0).
                if (pubFiles > 0)
                    uva_mdFile.setFileID(pubFiles, uva_mdFile.type, 1);
                else
                    uva_mdFile.setFileID(0, uva_mdFile.type, 0);
            }
            /** Set the MD file's state from the states of the files inside it */
            if (pubFiles == uva_mdFile.regSize() && pubFiles > 0) {
                uva_mdFile.PubState = 2;
                pubMDs++;
            } else if (pubFiles > 0) {
                uva_mdFile.PubState = 1;
                pubMDs++;
            } else
                uva_mdFile.PubState = 0;
            if (imptFiles == uva_mdFile.regSize() && imptFiles > 0) {
                uva_mdFile.SubState = 2;
                imptMDs++;
            } else if (imptFiles > 0) {
                uva_mdFile.SubState = 1;
                imptMDs++;
            } else
                uva_mdFile.SubState = 0;
        }
        /**
         * Synchronize the account's flags with its MD files: the account stays full only if
         * it was full and every MD file takes part, otherwise any taking part MD file makes it partial
         **/
        if (pubMDs == uva_acct.mdSize() && uva_acct.PubState == 2)
            uva_acct.PubState = 2;
        else if (pubMDs > 0)
            uva_acct.PubState = 1;
        if (imptMDs == uva_acct.mdSize() && uva_acct.SubState == 2)
            uva_acct.SubState = 2;
        else if (imptMDs > 0)
            uva_acct.SubState = 1;
    }

    /***************************************************************************
     *  Section udadb.lsrep.tree_view --BEGIN
     **************************************************************************/

    private void loadBrowseView(String s1, String s2) {
        // The accounts type is saved before the rebuild; it selects which tree gets the restored
        // selection, and 0 means the registered accounts tree.
        int saveAccountsType = inAccountsType;
        DefaultMutableTreeNode selectedNode, fileNode;
        selectedNode = fileNode = null;
        regAccountsNode.removeAllChildren();
        /** Load all the replication files in the current account (if selected) */
        Vector configFiles = loadRepConfigFile(null);
        UVA_MDFileRep uva_mdFile;
        UVA_AccountRep uva_acct;
        /*
         * For each regAcount, set its flag according to if there is file states or not.
         */
        DefaultMutableTreeNode tmp, parentNode;
        for (int i = 0; i < regAccounts.size(); i++) {
            uva_acct = (UVA_AccountRep) regAccounts.accountAt(i);
            // Flags must be recomputed before reloadPubSubTreeView, which decides from PubState
            // and SubState which accounts and MD files go into the publishing and subscribing
            // trees.
            refreshReplicationFlags(uva_acct, configFiles);
            tmp = parentNode = new DefaultMutableTreeNode(uva_acct);
            // Each account and MD file keeps its node in this tree through trNode;
            // reloadPubSubTreeView does not change trNode, so it keeps pointing here.
            uva_acct.trNode = tmp;
            /** Add the account node to the tree */
            treeModel.insertNodeInto(parentNode, regAccountsNode, regAccountsNode.getChildCount());
            /** Check to see if we have this account selected */
            if (s1 != null && s2 == null && uva_acct.name.equals(s1))
                selectedNode = parentNode;
            /** Add its MD files */
            if (uva_acct.mdSize() > 0)
                for (int j = 0; j < uva_acct.mdSize(); j++) {
                    uva_mdFile = (UVA_MDFileRep) uva_acct.mdElementAt(j);
                    /** Exclude NON-ACCESSIBLE file for REP */
                    if (uva_mdFile.fileType() == 7)
                        continue;
                    tmp = fileNode = new DefaultMutableTreeNode(uva_mdFile);
                    /** Register the current node with the tree model */
                    uva_mdFile.trNode = tmp;
                    treeModel.insertNodeInto(fileNode, parentNode, parentNode.getChildCount());
                    /** Also check to see if this file is the one selected */
                    if ((s1 == null || s1 != null && uva_acct.name.equals(s1)) && s2 != null && uva_mdFile.name.equals(s2)) {
                        selectedNode = fileNode;
                    }
                }
        }
        reloadPubSubTreeView(s1, saveAccountsType, null);
        if (saveAccountsType == 0) {
            TreePath newPath;
            if (selectedNode != null)
                newPath = new TreePath(selectedNode.getPath());
            else if (currentAccountsNode != null)
                newPath = new TreePath(currentAccountsNode.getPath());
            else
                newPath = new TreePath(regAccountsNode.getPath());
            tree.expandPath(newPath);
            tree.setSelectionPath(newPath);
        }
    }
    private void reloadPubSubTreeView() {
        String currAcctName = null;
        if (currentAccountObject != null)
            currAcctName = currentAccountObject.name;
        reloadPubSubTreeView (currAcctName, inAccountsType, currentSelectedNode);
    }
    private void reloadPubSubTreeView(String currAcctName, int saveAccountsType, DefaultMutableTreeNode saveNode) {
        DefaultMutableTreeNode fileNode;
        DefaultMutableTreeNode selectedNode = null;
        /** Clear the publishing and subscribing nodes */
        pubAccountsNode.removeAllChildren();
        subAccountsNode.removeAllChildren();
        /** Collapse the expanded top nodes, remembering which ones were expanded */
        TreePath newPath1 = new TreePath(pubAccountsNode.getPath());
        TreePath newPath2 = new TreePath(subAccountsNode.getPath());
        TreePath newPath3 = new TreePath(regAccountsNode.getPath());
        boolean expanded1, expanded2, expanded3;
        expanded1 = expanded2 = expanded3 = false;
        // The top nodes are collapsed before their children change and treeModel.reload() runs,
        // and they are expanded again afterwards. Only the nodes that were open before are
        // reopened.
        if (tree.isExpanded(newPath1)) {
            tree.collapsePath(newPath1);
            expanded1 = true;
        }
        if (tree.isExpanded(newPath2)) {
            tree.collapsePath(newPath2);
            expanded2 = true;
        }
        if (tree.isExpanded(newPath3)) {
            tree.collapsePath(newPath3);
            expanded3 = true;
        }
        /** OK, we can now proceeding with the nodes, since they're closed */
        pubAccounts.refreshContent();
        subAccounts.refreshContent();
        /** Now add any nodes that need to be added */
        UVA_MDFileRep uva_mdFile;
        UVA_AccountRep uva_acct;
        DefaultMutableTreeNode pubParentNode = null;
        DefaultMutableTreeNode subParentNode = null;
        for (int i = 0; i < regAccounts.size(); i++) {
            uva_acct = (UVA_AccountRep) regAccounts.accountAt(i);
            /** Plus pub|sub account into pubAccounts|SubAccounts */
            if (uva_acct.PubState > 0) {
                // The wrapper's toString gives the account's own text, so the node shows the
                // account name. The same UVA_MDFileRep object can sit under both the publishing
                // and the subscribing node.
                pubParentNode = new DefaultMutableTreeNode(new AcctPubWrapper(uva_acct));
                treeModel.insertNodeInto(pubParentNode, pubAccountsNode, pubAccountsNode.getChildCount());
                pubAccounts.refreshAccount(uva_acct);
            }
            if (uva_acct.SubState > 0) {
                subParentNode = new DefaultMutableTreeNode(new AcctSubWrapper(uva_acct));
                treeModel.insertNodeInto(subParentNode, subAccountsNode, subAccountsNode.getChildCount());
                subAccounts.refreshAccount(uva_acct);
            }
            /** Check to see if we have this account selected */
            if (currAcctName != null && uva_acct.name.equals(currAcctName)) {
                // Type 1 restores the selection in the publishing tree; any other non-zero type
                // uses the subscribing tree.
                if (saveAccountsType == 1)
                    selectedNode = pubParentNode;
                else
                    selectedNode = subParentNode;
            }
            /** Add the MD files that hold published or subscribed files */
            if (uva_acct.mdSize() > 0)
                for (int j = 0; j < uva_acct.mdSize(); j++) {
                    uva_mdFile = (UVA_MDFileRep) uva_acct.mdElementAt(j);
                    if (uva_mdFile.PubState > 0) {
                        fileNode = new DefaultMutableTreeNode(uva_mdFile);
                        treeModel.insertNodeInto(fileNode, pubParentNode, pubParentNode.getChildCount());
                    }
                    if (uva_mdFile.SubState > 0) {
                        fileNode = new DefaultMutableTreeNode(uva_mdFile);
                        treeModel.insertNodeInto(fileNode, subParentNode, subParentNode.getChildCount());
                    }
                }
        }
        treeModel.reload();
        /** OK, now restore whatever the state of the tree was before we began */
        if (expanded1)
            tree.expandPath(newPath1);
        if (expanded2)
            tree.expandPath(newPath2);
        if (expanded3)
            tree.expandPath(newPath3);
        // With no matching account node, the selection falls back to the publishing or subscribing
        // top node. In the registered accounts view, the node passed in is selected again instead.
        if (saveAccountsType != 0) {
            TreePath newPath;
            if (selectedNode != null) {
                newPath = new TreePath(selectedNode.getPath());
            } else {
                if (saveAccountsType == 1)
                    newPath = new TreePath(pubAccountsNode.getPath());
                else
                    newPath = new TreePath(subAccountsNode.getPath());
            }
            tree.expandPath(newPath);
            tree.setSelectionPath(newPath);
        } else {
            /** Otherwise go back to the saved node, if any */
            if (saveNode != null) {
                TreePath newPath = new TreePath(saveNode.getPath());
                tree.expandPath(newPath);
                tree.setSelectionPath(newPath);
            }
        }
    }

    /***************************************************************************
     * Section udadb.lsrep.tree_view --END
     **************************************************************************/


    /***************************************************************************
     * Section udadb.lsrep.dynamic_menu --Begin
     **************************************************************************/

    public void repClose() {
        dispose();
    }
    /** Return the menu item label of the given display mode */
    private String getDisplayModeString(int displayMode) {
        String statement;
        switch (displayMode) {
            case 0 :
                statement = "Large Icons";
                break;
            case 1 :
                statement = "Small Icons";
                break;
            case 2 :
                statement = "List";
                break;
            case 3 :
                statement = "Details";
                break;
            default :
                statement = "";
        }
        return statement;
    }
    /** Update the check marks of the display mode menu items for the given mode */
    private void updateDispalyCheckButtons(int curMode) {
        // The previous mode's menu item is unchecked only when the mode changes. A failure to set
        // a check mark is ignored, and a mode outside 0 to 3 maps to an empty label.
        if (tblDisplayMode != curMode) {
            try {
                repMenuBar.setMenuItemChecked(getDisplayModeString(tblDisplayMode), false);
            } catch (Exception e) {
                // do nothing
            }
        }
        tblDisplayMode = curMode;
        try {
            repMenuBar.setMenuItemChecked(getDisplayModeString(tblDisplayMode), true);
        } catch (Exception e) {
            // do nothing
        }
    }

    public void repLargeIcons() {
        if (tblView != null) {
            tblView.changeDisplayMode(0);
            updateDispalyCheckButtons(0);
        }
    }

    public void repSmallIcons() {
        if (tblView != null) {
            tblView.changeDisplayMode(1);
            updateDispalyCheckButtons(1);
        }
    }

    public void repList() {
        if (tblView != null) {
            tblView.changeDisplayMode(2);
            updateDispalyCheckButtons(2);
        }
    }

    public void repDetails() {
        if (tblView != null) {
            tblView.changeDisplayMode(3);
            updateDispalyCheckButtons(3);
        }
    }

    public void repConfigRSD() {
        RSDConfig rsdConfig = new RSDConfig(UDA_Utilities.mainFrame, "Replication System Definition - " + db.toStringWithoutVersion());
        rsdConfig.pack();
        rsdConfig.setLocationRelativeTo(UDA_Utilities.mainFrame);
        rsdConfig.setVisible(true);
    }

    public void repConfigRCF() {
        RCFConfig rcfConfig = new RCFConfig(UDA_Utilities.mainFrame, "Replication Configuration File - " + db.toStringWithoutVersion());
        rcfConfig.pack();
        rcfConfig.setLocationRelativeTo(UDA_Utilities.mainFrame);
        rcfConfig.setVisible(true);
    }

    /** Open the replication admin tool dialog */
    public void repAdminTool() {
        AdminTool adminTool = new AdminTool(UDA_Utilities.mainFrame, "Replication Admin Tool - " + db.toStringWithoutVersion());
        adminTool.pack();
        adminTool.setLocationRelativeTo(UDA_Utilities.mainFrame);
        adminTool.setVisible(true);
    }


    /** Open the replication diagnosis utility in its own frame */
    public void repDiagTool() {
        StringBuffer sysName = new StringBuffer();
        // On success the buffer holds the system name handed to RepTool; on failure the same
        // buffer holds the error message that is shown.
        int ret = repRpcCall(351, "", sysName);
        if (ret != 0) {
            UDA_Utilities.reportError(lsLabel, "Failed to start Replication Diagnosis Utility.\nError message: " + sysName.toString());
        } else {    // Create the diagTool UDA_Panel.
            final RepTool repToolPane = new RepTool(rootPanel,
                       "Replication Diagnosis Utility - " + db.toStringWithoutVersion(),
                       db, sysName.toString());
            // Display the window.
            UDA_InternalFrame frame = new UDA_InternalFrame(rootPanel,
                    "Replication Diagnosis Utility - " + db.toStringWithoutVersion(),
                    db, repToolPane);
            // Closing the frame disconnects the tool's session.
            frame.addInternalFrameListener(
                    new InternalFrameAdapter() {
                        public void internalFrameClosing(InternalFrameEvent e) {
                            repToolPane.toDisconnect();
                        }
                    });
            //Add the window to the root panel pane and show it.
            rootPanel.getDisplayPane().add(frame);
            try {
                // A veto on selecting the frame is ignored, and the frame is still packed and
                // shown.
                frame.setSelected(true);
            } catch (PropertyVetoException e2) {
            }
            frame.pack();
            frame.show();
        }
    }
    private Calendar baseDate;
    /** Open the recovery logs dialog */
    public void repRecoverLogs() {
        baseDate = Calendar.getInstance();
        baseDate.set(1967, 12 - 1, 31, 0, 0, 0);
        RecoveryLogs recoverLogs = new RecoveryLogs(UDA_Utilities.mainFrame, "Replication Recovery Logs - " + db.toStringWithoutVersion());
        recoverLogs.pack();
        recoverLogs.setLocationRelativeTo(UDA_Utilities.mainFrame);
        recoverLogs.setVisible(true);
    }
    /**
     * Show the replication monitor; an open monitor frame is brought to the front
     * instead of creating another one
     */
    public void repMonitorReps() {
        // A new monitor is built unless both fields are set. The closing listener clears both
        // fields, so the next call creates a fresh monitor after the old one has been stopped.
        if (monitor == null || monitorFrame == null) {
            monitor = new UDA_ReplicationMonitor("Replication Monitoring", db);
            UDA_PanelAdapter panelAdapter = new UDA_PanelAdapter() {
                public void UDA_PanelClosing(UDA_PanelEvent panelEvent) {
                    monitor.do_stop(); // Gracefully stop the monitor
                    monitor = null;
                    monitorFrame = null;
                }
            };
            monitor.addUDA_PanelListener(panelAdapter);
            monitorFrame = UDA_Utilities.getAllProcedures().procManageReplicationMonitor(monitor);
            return;
        } else {
            /** Simply make the existing one intact and front */
            monitorFrame.activateFrame(); // Bring it front
            try {
                // A veto on maximizing is only printed; the frame was already brought to the
                // front.
                monitorFrame.setMaximum(true);
            } catch (PropertyVetoException vetoE) {
                System.out.println("vetoE=" + vetoE);
            }
        }
    }

    /***************************************************************************
     * Section udadb.lsrep.dynamic_menu --END
     **************************************************************************/


    /***************************************************************************
     * Section udadb.lsrep.common_menu --Begin
     **************************************************************************/
    public void repRefresh() {
        // Order matters: accounts are listed first, then files of loaded accounts are read, then
        // the tree is rebuilt, which recomputes the flags, and last the service state is
        // refreshed.
        loadAccounts(regAccounts);
        loadAccountFiles(null);
        loadBrowseView(null, null);
        RefreshRepState();
    }
    /** Resume publishing after a full state */
    public void repPubResume() {
        int ret = repRpcCall(205, "", null);
        if (ret != 0)
            UDA_Utilities.reportError(lsLabel, "Unable to resume after a full state");
        // The state timer is restarted whether or not the call succeeded, so the shown service
        // state is refreshed either way.
        refreshRepStateTimer.restart();
    }

    /** Start publish service */
    public void repPubStart() {
        // always true: the resume branch is never taken
        if (0 == 0) {
            int ret = repRpcCall(184, "1", null);
            if (ret != 0)
                UDA_Utilities.reportError(lsLabel, "Publishing service failed to start");
        } else {
            int ret = repRpcCall(205, "", null);
            if (ret != 0)
                UDA_Utilities.reportError(lsLabel, "Unable to resume after a full state");
        }

        refreshRepStateTimer.restart();
    }
    /**
     * Stop the publish service after the user confirms
     */
    public void repPubStop() {
        // Declining the prompt returns before the call, and the state timer is not restarted.
        if (!UDA_Utilities.askDialog(lsLabel, "Stop publishing service?"))
            return;
        int ret = repRpcCall(184, "2", null);
        if (ret != 0)
            UDA_Utilities.reportError(lsLabel, "Unable to shutdown the publishing service");
        refreshRepStateTimer.restart();
    }
    /** Open a dialog box that displays the publishing configuration settings. */
    public void repPubConfigure() {
        PublishConfig pubConfig = new PublishConfig(UDA_Utilities.mainFrame, "Publishing Config - " + db.toStringWithoutVersion());
        pubConfig.pack();
        pubConfig.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pubConfig.setVisible(true);
    }
    /** Open the dialog box for the publishing systems administration. */
    public void repPubSync() {
        RepSyncAdmin pubSync = new RepSyncAdmin(UDA_Utilities.mainFrame, "Publishing Systems Admin - " + db.toStringWithoutVersion());
        pubSync.pack();
        pubSync.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pubSync.setVisible(true);
    }

    /** Start subscribe service */
    public void repSubStart() {
        int ret = repRpcCall(184, "3", null);
        if (ret != 0)
            UDA_Utilities.reportError(lsLabel, "Subscriptor failed to start");
        refreshRepStateTimer.restart();
    }
    /**
     * Stop the subscribe service after the user confirms
     */
    public void repSubStop() {
        // Declining the prompt returns before the call, and the state timer is not restarted.
        if (!UDA_Utilities.askDialog(lsLabel, "Stop subscribing service?"))
            return;
        int ret = repRpcCall(184, "4", null);
        if (ret != 0)
            UDA_Utilities.reportError(lsLabel, "Unable to shutdown the subscriptor");
        refreshRepStateTimer.restart();
    }
    /** Open a dialog box that displays subscription configuration settings. */
    public void repSubConfigure() {
        SubscribeConfig subConfig = new SubscribeConfig(UDA_Utilities.mainFrame, "Subscription Config - " + db.toStringWithoutVersion());
        subConfig.pack();
        subConfig.setLocationRelativeTo(UDA_Utilities.mainFrame);
        subConfig.setVisible(true);
    }
}
