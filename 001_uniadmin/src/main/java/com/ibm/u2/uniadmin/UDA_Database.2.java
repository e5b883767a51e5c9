package com.ibm.u2.uniadmin;
import java.util.Vector;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Holds one server's database tree branch, its connection state, the feature flags that decide
 * which items appear, and the server's mark characters.
 */
public class UDA_Database {

    private UDA_MainPanel rootPanel;

    // nodes
    private DefaultMutableTreeNode dbTop;
    private JTree dbTree;
    private DefaultTreeModel dbTreeModel;

    DefaultMutableTreeNode currentAcctNode;
    private UDA_AccountPanel acctPanel;
    private UDA_InternalFrame acctFrame;

    private boolean alwaysPrompt; // internal flag for prompting for server name
    public boolean tryMoreTimes; // internal flag for trying more times

    /**
     * Set by connectDatabase and cleared when the connection check fails or when the connections
     * are closed.
     */
    public UDA_Communicate firstConnection; //normal connection
    private Vector connectionPool;

    private boolean connected;
    /**
     * True once the feature nodes have been added under dbTop for the current connection.
     */
    private boolean nodeAdded;

    private boolean isUV;
    private boolean isUnix;

    public char fileSeparatorChar;
    public String fileSeparatorString;

    private boolean licensing;
    private boolean newhome;
    private boolean accounts;
    private boolean locks;
    private boolean users;
    private boolean uniConfiguration;


    private boolean RFS;
    private boolean journaling;
    private boolean objects;
    private boolean monitors;
    private boolean lockingtools;
    private boolean configuration;

    public boolean UDTelnet;
    public boolean UDSerial;
    public boolean NFA;
    public boolean UniDataServices;

    private UDA_FSTreeNode rootDirectory;

    private UDA_FileChooser fileDialog;

    /**
     * addDatabaseItems strips one trailing separator from this value.
     */
    public String G_UVHome = ""; /* remote client UVHOME or local UVHOME*/

    public Character[] marks;
    public byte[] marksByte;

    private UDA_ServerDesc serverDesc;


    /**
     * Pairs a pooled connection with an in-use flag. The one-argument constructor marks the
     * connection as used.
     */
    class ConnectionPlusFlag {
        private UDA_Communicate connection;
        private boolean used;

        public ConnectionPlusFlag(UDA_Communicate c, boolean u) {
            connection = c;
            used = u;
        }

        public ConnectionPlusFlag(UDA_Communicate c) {
            this(c, true);
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean b) {
            used = b;
        }

        public UDA_Communicate getConnection() {
            return connection;
        }
    }


    /**
     * Builds the UniData feature nodes. Each node is appended at the end of dbTop, so the order of
     * the blocks below is the order shown in the tree. On Unix the telnet, serial, NFA and UniData
     * Services flags are turned off. The journaling flag is cleared for UD72 and stays cleared in
     * the field. These flag changes happen even when no tree or model exists.
     */
    private synchronized void ud_addDatabaseItems() {

        if (isUnix) {
            setUDTelnet(false);
            setUDSerial(false);
            setNFA(false);
            setUniDataServices(false);
        } else {
            setNFA(true);
            setUniDataServices(true);
            // for RFS
            if (isUD71()) {
                setRFS(true);
            } else {
                setRFS(false);
            }
        }

        // 7.2: journaling will be discarded
        journaling = (journaling && !isUD72());

        if ((dbTreeModel != null) && (dbTree != null)) {

            // The full version shows every enabled feature. Otherwise only the Performance Monitor
            // group and, for UD71, the Replication Monitor are shown.
            if (rootPanel.isFullVersion()) {
                DefaultMutableTreeNode node;

                System.out.println("RFS flag = " + RFS);

                if (accounts) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Accounts",
                                    "ManageAccounts",
                                    UDA_Utilities.accounts_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                if (configuration && uniConfiguration) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Configuration Editor",
                                    "ConfigureUniData",
                                    UDA_Utilities.confedit_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // For data encryption
                if (isUD72()) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Data Encrypt Configure",
                                    "ManageDataEncrypt",
                                    UDA_Utilities.data_encrypt_icon));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }

                node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Devices",
                                        "ManageDevices",
                                        UDA_Utilities.devices_16_img));
                dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());

                // Disk Space only apply to UD60
                if (isUD60()) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Disk Space",
                                            "RetrieveDiskSpace",
                                            UDA_Utilities.diskspace_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // if ud71, for EDA
                if (isUD71()) {

                    // Group nodes carry a plain String rather than a UDA_DatabaseItem. The group
                    // is inserted through the model first, and its children are attached directly
                    // to the node.
                    DefaultMutableTreeNode eda = new DefaultMutableTreeNode("EDA Configuration");
                    dbTreeModel.insertNodeInto(eda, dbTop, dbTop.getChildCount());

                    eda.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("EDA Initialization",
                                                       "EDAInitDB",
                                                       UDA_Utilities.eda_init_icon)));

                    eda.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("EDA Data Sources",
                                                       "EDAEditDataSource",
                                                       UDA_Utilities.eda_datasource)));
                }//end of  if(isUD71)


                node = new DefaultMutableTreeNode(new UDA_DatabaseItem("File Tool",
                                    "ManageFileTool",
                                    UDA_Utilities.filetool_16_img));
                dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());

                if (journaling) {
                    DefaultMutableTreeNode j = new DefaultMutableTreeNode(new UDA_DatabaseItem("Journaling",
                                               "JournalAdmin"));
                    dbTreeModel.insertNodeInto(j, dbTop, dbTop.getChildCount());
                }


                if (licensing) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("License",
                                                      "ManageLicense",
                                                      UDA_Utilities.license_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }



                if (locks) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Locks",
                                    "ManageLocks",
                                    UDA_Utilities.locks_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // Log Level only apply to UD60 on non-Unix servers
                if (isUD60() && (!isUnix())) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Event Logging Level",
                                                      "ManageLoggingLevel"));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                // The Network Services group needs configuration. Its entries depend on objects,
                // UDSerial, UDTelnet and UniDataServices. UniRPC Services is always its last
                // child.
                if (configuration) {
                    DefaultMutableTreeNode r = new DefaultMutableTreeNode("Network Services");
                    dbTreeModel.insertNodeInto(r, dbTop, dbTop.getChildCount());

                    if (objects) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Database Admin",
                                                         "DatabaseAdmin",
                                                         UDA_Utilities.dbitem_icon)));
                        if (NFA) {
                            r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("NFA Server",
                                                             "NFA",
                                                             UDA_Utilities.dbitem_icon)));
                        }

                        // The Object Call entries are added for every release except UD60.
                        if (!isUD60()) {
                            r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Object Call Database Admin",
                                                             "ObjCallDatabaseAdmin",
                                                             UDA_Utilities.dbitem_icon)));

                            r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Object Call Server",
                                                             "ObjCall",
                                                             UDA_Utilities.dbitem_icon)));
                        }
                    }

                    // UDSerial Server
                    if (UDSerial) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UDSerial Server",
                                                         "ConfigureSerial",
                                                         UDA_Utilities.configserial_icon)));
                    }


                    // UDTelnet Service
                    if (UDTelnet) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UDTelnet Server",
                                                         "ConfigureTelnet",
                                                         UDA_Utilities.configtelnet_icon)));
                    }

                    if (UniDataServices) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UniData Services",
                                                         "UniDataServices",
                                                         UDA_Utilities.dbitem_icon)));
                    }


                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UniRPC Services",
                                                     "ManageNetworkServices",
                                                     UDA_Utilities.network_16_img)));
                }


                if (monitors) {
                    DefaultMutableTreeNode pm = new DefaultMutableTreeNode("Performance Monitor");
                    dbTreeModel.insertNodeInto(pm, dbTop, dbTop.getChildCount());

                    pm.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UniData Monitor",
                                                      "ManagePerfMonitor",
                                                      UDA_Utilities.udtmon_16_img)));


                    if (RFS == true) {

                        pm.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("RFS Monitor",
                                                          "Sysmon",
                                                          UDA_Utilities.udtmon_16_img)));

                    }
                }

                // Replication only available in UD6x
                if (isUD60()) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Replication",
                                                      "ManageReplication",
                                                      UDA_Utilities.replicat_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                if (RFS == true) {
                    DefaultMutableTreeNode r = new DefaultMutableTreeNode("RFS Configuration");
                    dbTreeModel.insertNodeInto(r, dbTop, dbTop.getChildCount());

                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Logging Configuration",
                                                     "ConfigureLogging",
                                                     UDA_Utilities.confedit_16_img)));

                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("Archive Configuration",
                                                     "ConfigureArchive",
                                                     UDA_Utilities.confedit_16_img)));
                }

                node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Shared Programs",
                                                  "ManageSharedPrograms",
                                                  UDA_Utilities.shared_16_img));
                dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());


                if (isUD60()) {

                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("SSL Configure",
                                                      "ManageSSL"));

                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }


                if (lockingtools) {
                    DefaultMutableTreeNode r = new DefaultMutableTreeNode("Tools");
                    dbTreeModel.insertNodeInto(r, dbTop, dbTop.getChildCount());

                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UPL Tool",
                                                     "UplTool",
                                                     UDA_Utilities.locktools_icon)));

                    r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("GLM Tool",
                                                     "GlmTool",
                                                     UDA_Utilities.locktools_icon)));
                    if (newhome) {
                        r.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("New Home",
                                                         "ManageUdtHome")));
                    }
                }


                // Users is added last
                if (users) {
                    node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Users",
                                                      "ManageUsers",
                                                      UDA_Utilities.users_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }

            } // end if(rootPanel.isFullVersion())
            else {

                if (monitors) {
                    DefaultMutableTreeNode pm = new DefaultMutableTreeNode("Performance Monitor");
                    dbTreeModel.insertNodeInto(pm, dbTop, dbTop.getChildCount());

                    pm.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("UniData Monitor",
                                                      "ManagePerfMonitor",
                                                      UDA_Utilities.udtmon_16_img)));

                    if (RFS == true) {
                        pm.add(new DefaultMutableTreeNode(new UDA_DatabaseItem("RFS Monitor",
                                                          "Sysmon",
                                                          UDA_Utilities.udtmon_16_img)));


                    }
                }

                if (isUD71()) {
                    DefaultMutableTreeNode node = new DefaultMutableTreeNode(new UDA_DatabaseItem("Replication Monitor",
                                                      "ManageReplicationMonitoring",
                                                      UDA_Utilities.replicat_16_img));
                    dbTreeModel.insertNodeInto(node, dbTop, dbTop.getChildCount());
                }
            }

        } // end if((dbTreeModel!=null)&&(dbTree!=null))

    }

    /**********************************************************************
     * Add the database items to the database tree.
     ***********************************************************************/
    private synchronized void addDatabaseItems() {
        // Items are added once per connection. disconnectDatabase clears nodeAdded so the next
        // connect rebuilds the tree.
        if (nodeAdded) {
            return;
        }

        // The separator follows the server's platform (isUnix), not the platform this client runs
        // on.
        if (isUnix) {
            fileSeparatorChar = '/';
            fileSeparatorString = "/";
        } else {
            fileSeparatorChar = '\\';
            fileSeparatorString = "\\";
        }

        // Strips a single trailing separator so later code can append one. For example, "/usr/ud/"
        // becomes "/usr/ud", "x//" becomes "x/", and "/" becomes "".
        if (G_UVHome.endsWith(fileSeparatorString)) {
            G_UVHome = G_UVHome.substring(0, G_UVHome.length() - 1);
        }

        // UniVerse external
        if (isUV) {
            uv_addDatabaseItems();
        } else {
            ud_addDatabaseItems();
        } // end UniData

        // The server's own node is expanded so the newly added items show.
        dbTree.expandPath((TreePath) serverDesc.treePath);
        dbTree.scrollPathToVisible((TreePath)serverDesc.treePath);

        // Set only after the items were added and the node expanded. An exception before this
        // point leaves nodeAdded false.
        nodeAdded = true;
    }

    
       /******************************************************************
        * Called by the Account Explorer to maintain a container
        * for the current node under which to place items.
        ******************************************************************/
    public void setCurrentAccountNode(DefaultMutableTreeNode node) {
        currentAcctNode = node;
    }

    /*******************************************************************
     * Accepts an account item from the account explorer
     * and displays it under the currentAcctNode
     *******************************************************************/
    public int addIntoAccountNode(UDA_AccountItem acctItem, String database) {
        // Returns 1 when a node was added and 0 when the item is not a directory, multi-directory,
        // multi-file or account. currentAcctNode must be set beforehand. The child is added to the
        // node directly, without a model event.
        int i = 0;
        DefaultMutableTreeNode newNode = null;
        boolean added = false;

        if (acctItem.isDir()) {
            newNode = new DefaultMutableTreeNode(new UDA_DatabaseItem(acctItem.getId(),
                                                 "AccountExplore",
                                                 UDA_Utilities.folder_icon,
                                                 acctItem,
                                                 database));
            added = true;
        } else if (acctItem.isMultidir() || acctItem.isMultidirFile()) {
            // Multi Dir Item
            newNode = new DefaultMutableTreeNode(new UDA_DatabaseItem(acctItem.getId(),
                                                 "AccountExplore",
                                                 UDA_Utilities.folder_item_icon,
                                                 acctItem,
                                                 database));
            added = true;
        } else if (acctItem.isMultifile()) {
            // Multi File Item
            newNode = new DefaultMutableTreeNode(new UDA_DatabaseItem(acctItem.getId(),
                                                 "AccountExplore",
                                                 UDA_Utilities.folder_doc_icon,
                                                 acctItem,
                                                 database));
            added = true;
        } else if (acctItem.isAccount()) {
            // Account Item
            newNode = new DefaultMutableTreeNode(new UDA_DatabaseItem(acctItem.getId(),
                                                 "AccountExplore",
                                                 UDA_Utilities.account_item_icon,
                                                 acctItem,
                                                 database));
            added = true;
        }

        if (added) {
            currentAcctNode.add(newNode);
            i = 1;
        }
        return i;
    }

    /*******************************************************************
     * Called by the Account Explorer to remove children of a node
     * representing the current account in the database tree.
     *******************************************************************/
    public void removeAccountChildNodes() {
        UDALog.println("Remove children");
        // remove existing children
        currentAcctNode.removeAllChildren();
        UDALog.println("Current children #" + currentAcctNode.getChildCount());
        // Children were removed directly on the node, so the model must be told the structure
        // changed or the tree keeps showing stale rows.
        dbTreeModel.nodeStructureChanged(currentAcctNode);
    }

    /*******************************************************************
     * Expands the currently selected path in the database tree.
     *******************************************************************/
    public void expandCurrentAccountPath() {
        TreePath path = dbTree.getSelectionPath();
        if (path != null) {
            dbTree.expandPath(path);
        }
    }

    /*******************************************************************
     * Return the tree node for the given account item (if it exists)
     * from the currentAcctNode.
     *******************************************************************/
    public DefaultMutableTreeNode getTreeNodeForItem(UDA_AccountItem thisTrgObj) {

        DefaultMutableTreeNode tn = null;
        int i, ccnt = currentAcctNode.getChildCount();

        if (ccnt <= 0) {
            return null;
        }

        UDA_DatabaseItem eo;
        for (i = 0; i < ccnt; i++) {
            tn = (DefaultMutableTreeNode)currentAcctNode.getChildAt(i);
            eo = (UDA_DatabaseItem)tn.getUserObject();
            if ((UDA_AccountItem)eo.getTargetObject() == thisTrgObj) {
                break;
            }
        }

        if (i >= ccnt) {
            return null;
        }

        TreePath currentPath = dbTree.getSelectionPath();
        if (currentPath != null) {

            // Logs each element of the selected path. It does not affect the result.
            Object[] pe = currentPath.getPath();
            for (int j = 0; j < pe.length; j++) {
                UDALog.println("Treepath " + j + " " + pe[j]);
            }

            // The new path is the current selection plus the matched child. It is only a real tree
            // path when currentAcctNode is the selected node.
            TreePath acctPath = currentPath.pathByAddingChild(tn);
            if (acctPath != null) {
                dbTree.setSelectionPath(acctPath);
                expandCurrentAccountPath();
            }
        }
        return tn;
    }

    public void setAccountPanel(UDA_AccountPanel panel) {
        acctPanel = panel;
    }

    public UDA_AccountPanel getAccountPanel() {
        return acctPanel;
    }

    public void setAccountFrame(UDA_InternalFrame frame) {
        acctFrame = frame;
    }

    public UDA_InternalFrame getAccountFrame() {
        return acctFrame;
    }


    /**************************************************************
     * Connect to the database with the given prompting option.
     **************************************************************/
    public synchronized boolean connectDatabase(boolean alwaysPromptOption) {
        // remember the current settings
        boolean alwaysPromptDefault = alwaysPrompt;
        alwaysPrompt = alwaysPromptOption;
        tryMoreTimes = false;

        connectDatabase();

        alwaysPrompt = alwaysPromptDefault;
        tryMoreTimes = true;

        return connected;
    }

    /************************************************************
     * Connect to the database and read its mark characters.
     ************************************************************/
    public synchronized boolean connectDatabase() {
        // When already connected, this returns true at once without touching the server or
        // re-reading the marks.
        if (connected == true) {
            return connected;
        }

        // create first connection

        firstConnection = pickConnection();

        if (firstConnection == null) {
            return (false);
        }



        // Clearing firstConnection on a failed check stops a dead connection from being kept.
        // connected stays false.
        if (firstConnection.checkConnection() == false) {
            firstConnection = null;
            return (false);
        }


        // Reads all six mark characters, indexes 0 to 5, once per connection. Both forms are kept
        // in arrays of length 6. They remain null until the first successful connect.
        marks = new Character[6];
        marks[0] = firstConnection.getMarkCharacter(0);
        marks[1] = firstConnection.getMarkCharacter(1);
        marks[2] = firstConnection.getMarkCharacter(2);
        marks[3] = firstConnection.getMarkCharacter(3);
        marks[4] = firstConnection.getMarkCharacter(4);
        marks[5] = firstConnection.getMarkCharacter(5);

        marksByte = new byte[6];

        marksByte[0] = firstConnection.getMarkByte(0);
        marksByte[1] = firstConnection.getMarkByte(1);
        marksByte[2] = firstConnection.getMarkByte(2);
        marksByte[3] = firstConnection.getMarkByte(3);
        marksByte[4] = firstConnection.getMarkByte(4);
        marksByte[5] = firstConnection.getMarkByte(5);

        // firstConnection stays referenced after being handed to releaseConnection. getConnection
        // keeps returning it while connected is true.
        releaseConnection(firstConnection);

        // connected is set only after the marks are read, so any earlier return leaves it false.
        // The server's menu item is then disabled while connected.
        connected = true;
        UDA_Utilities.displayStatus(toString() + " connected");
        ((JMenuItem)(serverDesc.menuItem)).setEnabled(!connected);
        return connected;
    }

    /**
     * The pool is closed and replaced only when firstConnection is set. connected is cleared in
     * every case.
     */
    public void closeConnections() {
        if (firstConnection != null) {
            for (int i = 0; i < connectionPool.size(); i++) {
                ConnectionPlusFlag conn = (ConnectionPlusFlag)connectionPool.elementAt(i);
                conn.getConnection().UDA_rpcClose();
            }
            firstConnection = null;
            connectionPool = new Vector();
        }
        connected = false;
    }

    /**
     * Connections are closed first so connected is false when the menu item is re-enabled at the
     * end. Clearing dbTop and nodeAdded lets the next connect rebuild the items. dbTree and
     * serverDesc must be non-null here.
     */
    public synchronized void disconnectDatabase() {
        closeConnections();

        if (acctFrame != null) {
            acctFrame.dispose();
        }

        acctFrame = null;
        acctPanel = null;

        if (dbTop != null) {
            dbTop.removeAllChildren();
            dbTreeModel.reload();
            nodeAdded = false;
        }
        rootDirectory = null;
        fileDialog = null;
        dbTree.setSelectionPath((TreePath)serverDesc.treePath);
        ((JMenuItem)(serverDesc.menuItem)).setEnabled(!connected);
    }

    /**
     * Returns 0 when no pool exists yet.
     */
    public int numConnections() {
        return (connectionPool != null) ? connectionPool.size() : 0;
    }


    /**
     * Reports only the local flag. Unlike firstConnection.checkConnection(), it never contacts the
     * server.
     */
    public boolean checkConnection() {
        return connected;
    }

    public boolean isConnected() {
        return connected;
    }

    
      /*******************************************************************
       * Return the first connection when connected.
       *******************************************************************/
    public synchronized UDA_Communicate getConnection() {
        if (connected) {
            return firstConnection;
        }

        return null;
    }
}
