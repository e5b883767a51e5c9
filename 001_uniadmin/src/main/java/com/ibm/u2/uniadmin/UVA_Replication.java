/*
 * Builds the replication administration panel for one database connection: a tree of Publishing,
 * Subscribing and Accounts groups beside a file list, a status bar, menus, and the modal dialogs
 * used to publish, subscribe, configure, sync and fail over. Every server interaction goes through
 * repRpcCall, which sends a numbered request with a string argument and gets back a mark-delimited
 * reply that U2A_DynArray parses. Account file lists are loaded lazily on first selection, then
 * stamped with publication and subscription IDs; the tree and table are rebuilt from those flags
 * after each action. A Swing timer polls the server state every three seconds and stores boolean
 * flags in statsHash, whose keys drive menu enablement through string expressions.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import java.util.Vector;
import javax.swing.JSeparator;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JDialog;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.awt.Container;
import javax.swing.JOptionPane;
import javax.swing.Box;
import javax.swing.JProgressBar;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

/**
 * This class is used to implement the display of replication.
 */
public class UVA_Replication extends U2A_ReplicationAdapter {

	/**
	 * Each row is action name, label and enable expression. The action name must name a public
	 * method of this class: UDA_ActionListener's constructor throws NoSuchMethodException
	 * otherwise, and the item is then disabled. The expression is evaluated against statsHash
	 * keys. genPubPopupMenu builds the tree popup from these rows and generateMenuBar reuses them
	 * for the Publishing menu, so both stay consistent. For example, once the server reports state
	 * 3 (Full), isPublishFull is true, so Start is disabled while Resume is enabled.
	 */
	private String[][] pubMenus = {{"repPubStart", "Start Publishing", "!isPublishRunning && !isPublishDisabled && !isPublishFull"},
  								    {"repPubStop", "Stop Publishing", "isPublishRunning"},
  								    {"repPubResume", "Resume Publishing", "!isPublishDisabled && isPublishFull"},
  								    {"repPubConfigure", "Configure Publishing", "isAlwaysOn"}};

	/**
	 * Same three-column layout as pubMenus, used for the Subscribing group popup and menu. There
	 * is no Resume row and no full flag for subscribing: RefreshRepState only ever sets the
	 * running and disabled keys for this side.
	 */
	private String[][] subMenus = {{"repSubStart", "Start Subscribing", "!isSubscribeRunning && !isSubscribeDisabled"},
		 								   {"repSubStop", "Stop Subscribing", "isSubscribeRunning"},
		 								   {"repSubConfigure", "Configure Subscribing", "isAlwaysOn"}};

	/**
	 * Popup for the file list, built once by generateAcctPopupMenu and shown over the table by
	 * AcctPopupListener.
	 */
	private JPopupMenu acctPopup;
    /**
     * Items of acctPopup. refreshMenuDisplay enables each one from the current table selection,
     * and one shared listener dispatches by comparing the event source with these fields, so the
     * fields must keep the same instances that were added to the popup.
     */
    private JMenuItem popFilePublish, popFileUnpublish, popFileSubscribe, 
	                  popFileUnsubscribe, popFileProperties, popFileRepair; 

	/**
	 * Setup runs in a fixed order: version check, account list, tree and its listeners, file
	 * table, layout and frame bounds, status thread, menus, initial state and finally the polling
	 * timer. Later steps depend on earlier ones: RefreshRepState needs repMenuBar and the status
	 * labels, refreshMenuDisplay needs the popup items and tblView, and the first tree build runs
	 * before the selection listener exists, so it never reaches tblView before that is created.
	 */
	public UVA_Replication(UDA_MainPanel uvAdmin, String asProfileName, UDA_Database database){
		super(asProfileName, database);

		StringBuffer sb = new StringBuffer();
		// Negotiation: this client's version string is sent, and field 1 of the reply holds the
		// server's version number. A non-zero return code means the call itself failed.
		int rc = repRpcCall(209, RepAdminClientVersion, sb);
		if (rc != 0) {
			UDA_Utilities.reportError(lsLabel, "Failed to negotiate with server. Possibly, server version not supported.");
			dispose();
		} else {
			// A missing or non-numeric version parses to 0 below, which the range check then
			// rejects.
			String serverVersion = (new U2A_DynArray(db, sb.toString())).extract(1).toString();
			int serverVersionNumber ;
			try {
				serverVersionNumber = Integer.parseInt(serverVersion);
			} catch(Exception e) {
				serverVersionNumber = 0;
			}
			// Accepted servers report a version from 3 up to this client's own version number. For
			// example, if RepAdminClientVersionNumber is 4, a server reporting 3 or 4 passes,
			// while 2, 5 or an unparseable value (0) leads to the error and dispose().
			if (
					serverVersionNumber <= 2 
					|| serverVersionNumber > RepAdminClientVersionNumber) {
				UDA_Utilities.reportError(lsLabel, "The version " 
						+ RepAdminClientVersion 
						+ " Admin client can NOT talk to a version " 
						+ serverVersion 
						+ " server! Please upgrade your Admin client or UniVerse server.");
				dispose();
			}
		}
 		
	 	// Create account collections
	 	pubAccounts = new UVA_RepAccountGroup("Publishing", this, 0);
	 	// Only regAccounts is loaded from the server. pubAccounts and subAccounts are refilled by
	 	// reloadPubSubTreeView from the PubState and SubState of the regular accounts.
	 	subAccounts = new UVA_RepAccountGroup("Subscribing", this, 1);
	 	regAccounts = new UVA_RepAccountGroup("Accounts", this, 2);
	 	// Loaded before the tree exists, so that loadBrowseView below has account objects to turn
	 	// into nodes.
	 	loadAccounts(regAccounts);

		//Create a tree that allows one selection at a time.
		treeTop = new DefaultMutableTreeNode(db);
		treeModel = new DefaultTreeModel(treeTop);
		tree = new JTree(treeModel);
		tree.setCellRenderer(new U2A_AccountCellRenderer());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The three group nodes are appended in this order under the root. In any tree path, index
		// 1 is therefore one of these groups and index 2 an account-level node; the selection
		// listener and RemotePubForm-style path handling rely on that layout.
		pubAccountsNode = addNode(pubAccounts);
		subAccountsNode = addNode(subAccounts);
		regAccountsNode = addNode(regAccounts);
		// Builds the Accounts subtree and the two replication groups. It runs before the selection
		// listener is attached, which matters because tblView, the listener's target, is only
		// created further down.
		loadBrowseView(null, null);

		//Listen for tree selection changes.
		tree.addTreeSelectionListener(new TreeSelectionListener(){
			// Every selection change updates the shared cursor fields currentSelectedNode,
			// currentAccountsNode, currentAccountObject and inAccountsType. It loads an account's
			// files the first time it is needed and points tblView at the matching content. Other
			// methods read those fields later: the publish and subscribe actions recompute flags
			// for currentAccountObject, and loadBrowseView uses inAccountsType and
			// currentAccountsNode to decide what to reselect.
			public void valueChanged(TreeSelectionEvent tse){

				TreePath p = tse.getPath();
				// With no path the handler stops at once, and the shared fields keep their
				// previous values.
				if (p == null)
					return;

				DefaultMutableTreeNode dmtn, dmtnSelected;

					dmtn = (DefaultMutableTreeNode)p.getLastPathComponent();
					dmtnSelected = dmtn;

				currentSelectedNode = dmtn;
				DefaultMutableTreeNode nodeSelInfo;
				try {
					// Index 1 is the group node and index 2 the account or wrapper node beneath
					// it. A shorter path makes getPathComponent throw: selecting the root leaves
					// both null, and selecting a group node first sets currentAccountsNode and
					// then resets it to null in the handler, so group selections also end with
					// both fields null.
					currentAccountsNode = (DefaultMutableTreeNode)p.getPathComponent(1);
					nodeSelInfo = (DefaultMutableTreeNode)p.getPathComponent(2);
				} catch (Exception ex) {
					nodeSelInfo = null;
					currentAccountsNode = null;
				}
				if (nodeSelInfo != null){
					// Wrapper nodes from the Publishing and Subscribing groups are unwrapped, so
					// currentAccountObject always refers to a regular account object, the one
					// refreshReplicationFlags recomputes after publish or subscribe actions.
					Object obj = nodeSelInfo.getUserObject();
					if (obj instanceof UVA_AccountRep)
						currentAccountObject = (UVA_AccountRep)obj;
					else if (obj instanceof AcctPubWrapper)
						currentAccountObject = ((AcctPubWrapper)obj).acct;
					else if (obj instanceof AcctSubWrapper)
						currentAccountObject = ((AcctSubWrapper)obj).acct;
					else
						currentAccountObject = null;
				} else {
					currentAccountObject = null;
				}
			
				Object nodeSelInfo1 = dmtnSelected.getUserObject();
				// inAccountsType records which group the selection belongs to; loadBrowseView
				// reads it to decide whether to reselect inside the Accounts subtree (0) or inside
				// a replication group through reloadPubSubTreeView.
				inAccountsType = 0;	// Default to REGULAR accounts
				if (nodeSelInfo1 instanceof UVA_RepAccountGroup){
					// The Accounts group refetches its list when it has not been marked loaded and
					// then rebuilds the browse tree, so selecting the group after a failed load
					// tries again.
					if (nodeSelInfo1 == regAccounts && ! regAccounts.isLoaded()) {
						loadAccounts(regAccounts);
						loadBrowseView(null, null);
					}
					// A group node shows its accounts with the account column set and mode 0; the
					// account and file views below use the regular file columns and mode 2.
					tblView.resetFileListData((U2A_Account)nodeSelInfo1, acctTitles, acctWidths, acctHeights, 0);
				} else if (nodeSelInfo1 instanceof AcctPubWrapper) {
					inAccountsType = 1;	// Published accounts
					AcctPubWrapper w = (AcctPubWrapper)nodeSelInfo1;
					if (! w.acct.isLoaded()){	// load account files
						UVA_AccountRep acct = w.acct;
						// The selection is cleared, the account's files and flags are loaded, and
						// loadBrowseView rebuilds every tree. Because inAccountsType is already 1,
						// that rebuild reselects the new wrapper for this account in the
						// Publishing group, which re-enters this listener with a loaded account;
						// when control returns here the code continues with the old wrapper.
						tree.clearSelection();
						loadAccountFiles(acct);
						loadBrowseView(acct.name, null);
					}
					// pubAcct is built once per wrapper. Wrappers are recreated on every
					// reloadPubSubTreeView, so a tree rebuild after a publish action is what
					// brings a fresh filtered list.
					if (w.pubAcct == null)	// restructure the account to get published info.
						w.generatePubAcct();
					tblView.resetFileListData(w.pubAcct, regTitles, regWidths, regHeights, 2);
				} else if (nodeSelInfo1 instanceof AcctSubWrapper) {
					inAccountsType = 2;	// Subscribed accounts
					// Mirror of the published branch: inAccountsType 2 makes the rebuild reselect
					// this account under the Subscribing group, and subAcct keeps only entries
					// with RepState 2.
					AcctSubWrapper w = (AcctSubWrapper)nodeSelInfo1;
					if (! w.acct.isLoaded()){	// load account files
						UVA_AccountRep acct = w.acct;
						tree.clearSelection();
						loadAccountFiles(acct);
						loadBrowseView(acct.name, null);
					}
					if (w.subAcct == null)	// restructure the account to get subscribed info.
						w.generateSubAcct();
					tblView.resetFileListData(w.subAcct, regTitles, regWidths, regHeights, 2);
				} else if (nodeSelInfo1 instanceof UVA_MDFileRep){
					// is a meta data file
					UVA_MDFileRep mdFile = (UVA_MDFileRep)nodeSelInfo1;
					// An MD file node shows its part files in the regular file columns, the same
					// layout as an account.
					tblView.resetFileListData((U2A_Account)nodeSelInfo1, regTitles, regWidths, regHeights, 2);
					
				} else if (nodeSelInfo1 instanceof UVA_AccountRep){
					UVA_AccountRep curSelAccount = (UVA_AccountRep)nodeSelInfo1;
					// An unloaded account is loaded on first selection. With inAccountsType 0,
					// loadBrowseView finds this account's new node by name and selects it, which
					// fires this listener again; by then the account is loaded and only the table
					// update runs.
					if (! curSelAccount.isLoaded()){	// load account files
						loadAccountFiles(curSelAccount);
						loadBrowseView(curSelAccount.name, null);
					}

					tblView.resetFileListData((U2A_Account)nodeSelInfo1, regTitles, regWidths, regHeights, 2);
				} 
				
			}
		});

		//This listener shows the popup menu on the tree.
		tree.addMouseListener(new MouseAdapter(){
			// Nothing happens on click. The popup trigger is checked on both press and release
			// because Swing platforms report it on different ones of those two events.
			public void mouseClicked(MouseEvent e){
			}
			public void mousePressed(MouseEvent e){
				maybeShowPopup(e);
			}
			public void mouseReleased(MouseEvent e){
				maybeShowPopup(e);
			}
			private void maybeShowPopup(MouseEvent e){
				// Row and path are both looked up at the mouse point; a row of -1 means the click
				// missed every node and nothing happens.
				int selRow = tree.getRowForLocation(e.getX(), e.getY());
				TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());				
				if (selRow != -1){
					DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)selPath.getLastPathComponent();
					// The node under the pointer is selected even for ordinary clicks, so the
					// selection listener runs before any popup appears and the popup acts on that
					// node.
					tree.setSelectionPath(selPath);
					if (e.isPopupTrigger()){
						Object nodeSelInfo = dmtn.getUserObject();
						// Only the Publishing and Subscribing group nodes have popups. Every other
						// node, including the Accounts group, leaves popupMenu null and shows
						// nothing.
						if (nodeSelInfo instanceof UVA_RepAccountGroup){
							JPopupMenu popupMenu = null;
							// A fresh menu is generated for each trigger, so its enabled items
							// reflect statsHash as last written by RefreshRepState.
							if (nodeSelInfo == pubAccounts)
								popupMenu = genPubPopupMenu();
							else if (nodeSelInfo == subAccounts)
								popupMenu = genSubPopupMenu();
							if (popupMenu != null){
								tree.add(popupMenu);
								popupMenu.show(tree, e.getX(), e.getY());
							}
						}
					}
				}
			}
		});
		// The tree scrolls inside trView, the left side of the split pane.
		trView = new JScrollPane(tree);

		// The file list starts on the Accounts group with the account columns; AcctPopupListener
		// receives the table's mouse events for double-clicks and the right-click popup.
		tblView = new U2A_FileList(db, regAccounts, acctTitles, acctWidths, acctHeights, new AcctPopupListener(), 2);
	
		tblView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	// can't be multiple selection
		// Every table selection change re-runs refreshMenuDisplay, so the file items of both the
		// popup and the menu bar always match what is selected.
		tblView.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lse){
				refreshMenuDisplay();
			}
		});

		trView.setPreferredSize(new Dimension(200, 500));
		tblView.setPreferredSize(new Dimension(500, 500));
		// Mode 2 is the one getDisplayModeString calls List, the View item that generateMenuBar
		// creates checked. Keeping this field in step lets updateDispalyCheckButtons uncheck the
		// right item on the first mode change.
		tblDisplayMode = 2;

		//Create a split pane with the two scroll panes in it.
		JSplitPane splitPane = 
        				new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, trView, tblView);
		// The divider starts at 200 pixels, the same width as the tree's preferred size.
		splitPane.setDividerLocation(200);

		// Five status cells: index 0 is a bordered general cell, 1 and 3 are fixed captions, and 2
		// and 4 are the bordered cells where RefreshRepState writes the publishing and subscribing
		// state text.
		sbStatusBar = new JLabel[5];
		sbStatusBar[0] = new JLabel(" ");
		sbStatusBar[0].setBorder(UDA_Utilities.loweredBorder);
		sbStatusBar[1] = new JLabel("Publishing  ");
		sbStatusBar[2] = new JLabel(" ");
		sbStatusBar[2].setBorder(UDA_Utilities.loweredBorder);
		sbStatusBar[3] = new JLabel("Subscribing  ");
		sbStatusBar[4] = new JLabel(" ");
		sbStatusBar[4].setBorder(UDA_Utilities.loweredBorder);
		// One row with any number of equal-width columns and 5-pixel gaps, so the general cell,
		// the publishing pair and the subscribing pair each take a third of the width.
		JPanel p = new JPanel(new GridLayout(1, 0, 5, 0));
		JPanel pub = new JPanel(new BorderLayout());
		pub.add(sbStatusBar[1], BorderLayout.WEST);
		pub.add(sbStatusBar[2], BorderLayout.CENTER);
		JPanel sub = new JPanel(new BorderLayout());
		sub.add(sbStatusBar[3], BorderLayout.WEST);
		sub.add(sbStatusBar[4], BorderLayout.CENTER);
		p.add(sbStatusBar[0]);
		p.add(pub);
		p.add(sub);
		p.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
		
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
		add(p, BorderLayout.SOUTH);

		// The frame is made resizable, maximizable, iconifiable and closable, then packed, so
		// getSize below reports the packed size.
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();
	
		// The window keeps its packed width, takes half its packed height and is centred in the
		// main panel, lifted 10 pixels. For example, a 1000x800 parent and a 700x600 packed size
		// give a 700x300 window at x 150, y 240.
		Dimension dParent = uvAdmin.getSize();
		Dimension dMyPref = getSize();
		Dimension dMyNew = new Dimension((int)dMyPref.getWidth(), (int)(dMyPref.getHeight() * 0.50));
		setFrameBounds((dParent.width - dMyNew.width)/2, (dParent.height - dMyNew.height)/2 - 10, (int)dMyNew.getWidth(), (int)dMyNew.getHeight());
		setFramePreferredSize(dMyNew);
		setFrameIcon(UDA_Utilities.replicat_16_img);
	
    				// The status thread must exist before the first showStatus with a message;
    				// showStatus skips the call while statusThread is null.
    				statusThread = new StatusThread();
    				statusThread.start();

		// The menu bar and the account popup are created before the state refresh below, because
		// RefreshRepState calls repMenuBar.triggerMenu and refreshMenuDisplay enables the popFile
		// items.
		generateMenuBar();
		generateAcctPopupMenu();
 
		// Static keys go into statsHash first; RefreshRepState then adds the publishing and
		// subscribing keys, so those keys exist when triggerMenu evaluates the expressions.
		setCurrentStates();
		// One immediate poll, so the status bar and menus are right before the timer's first tick.
		RefreshRepState();	// get initial state
		refreshMenuDisplay();

		// poll the replication server state every 3 seconds
		refreshRepStateTimer = new Timer(1000 * 3, new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				RefreshRepState();
			}
		});
			
		refreshRepStateTimer.setInitialDelay(1000 * 3);
		refreshRepStateTimer.setRepeats(true);
		refreshRepStateTimer.start();
		
	}	// end of constructor

	/**
	 * The timer is stopped before the panel is disposed, so no poll runs afterwards. The null test
	 * matters because the constructor and loadAccounts can call dispose before the timer has been
	 * created.
	 */
	void dispose() {
		if (refreshRepStateTimer != null) {
			refreshRepStateTimer.stop();
		}
		super.dispose();
	}

	/**
	 * Fills statsHash with connection facts and the constant isAlwaysOn key used by menus that are
	 * always enabled. These values are read once here and are not refreshed by the polling timer.
	 */
	private void setCurrentStates(){
		statsHash.put("isUV", new Boolean(db.isUV()));
		statsHash.put("isConnected", new Boolean(db.isConnected()));
		statsHash.put("isUnix", new Boolean(db.isUnix()));
		statsHash.put("isRunning", new Boolean(db.isRunning()));
		statsHash.put("isAlwaysOn", new Boolean(true));		// menus that should always be enabled 
	}

	/**
	 * Each setter stores a Boolean under one statsHash key named in the menu expressions; the
	 * value takes effect at the next repMenuBar.triggerMenu call or popup build.
	 */
	private void setPublishingRunning(boolean b) {
		statsHash.put("isPublishRunning", new Boolean(b));
	}
	private void setPublishingDisabled(boolean b) {
		statsHash.put("isPublishDisabled", new Boolean(b));
	}
	private void setPublishingFull(boolean b) {
		statsHash.put("isPublishFull", new Boolean(b));
	}
	private void setSubscribingRunning(boolean b) {
		statsHash.put("isSubscribeRunning", new Boolean(b));
	}
	private void setSubscribingDisabled(boolean b) {
		statsHash.put("isSubscribeDisabled", new Boolean(b));
	}
	private void setRepairable(boolean b) {
		statsHash.put("isRepairable", new Boolean(b));
	}
	private void setPublishable(boolean b) {
		statsHash.put("isPublishable", new Boolean(b));
	}
	private void setProperties(boolean b) {
		statsHash.put("isProperties", new Boolean(b));
	}

	/**
	 * Polls the replication server and maps its state onto the status bar, the statsHash flags
	 * and, when it changed, the tree. It is synchronized on this panel, like repRpcCall, so two
	 * refreshes cannot run at once. Reply field 1 is the publishing state and field 2 the
	 * subscribing state; the state numbers and their meanings are those written into the status
	 * text below.
	 */
	private synchronized void RefreshRepState(){
		// Previous states are kept so the tree is rebuilt only when either state actually changes.
		int oldPubState = PublishingState;
		int oldSubState = SubscriptionState;
		
		StringBuffer sb = new StringBuffer();
		int rc;
		rc = repRpcCall(181, "", sb);
		// On failure the state fields keep their previous values, so the change test below does
		// not rebuild the tree; the menus are still re-evaluated from the old flags.
		if (rc != 0){
			sbStatusBar[2].setText("Unable to get the state of the replication server");
			sbStatusBar[4].setText("Unable to get the state of the replication server");
			UDA_Utilities.reportError(lsLabel, "Unable to get the state of the replication server");
		} 
		else 
		{
            U2A_DynArray dynArr = new U2A_DynArray(db, sb.toString());
            // Reset to -1 before parsing, so a missing or non-numeric field yields -1, a value
            // that matches none of the states below and differs from any valid previous state.
            PublishingState = -1;
            try {
                PublishingState = Integer.parseInt(dynArr.extract(1).toString());
            } catch (Exception e) {}
            SubscriptionState = -1;
            try {
                SubscriptionState = Integer.parseInt(dynArr.extract(2).toString());
            } catch (Exception e) {}
            
            String sPubState = null;

          	// Only state 1 counts as running. Every other state first clears all three publish
          	// flags, then sets disabled for Crashed (2) and Disabled (5), and full for Full (3).
          	// Traced through pubMenus: state 4 leaves every flag false, so Start is enabled; state
          	// 3 enables Resume and disables Start; state 2 disables both Start and Resume.
          	if(PublishingState == 1)	// Enabled
        	{
        		setPublishingDisabled(false);
        		setPublishingFull(false);
          		sbStatusBar[2].setText("Enabled");
        		setPublishingRunning(true);
        	}
          	else 
          	{
          		setPublishingDisabled(false);
          		setPublishingFull(false);
          		setPublishingRunning(false);
        		
        		if (PublishingState == 0)
        			sPubState = "Uninitialized";
        		else if (PublishingState == 2)
        		{
           			sPubState = "Crashed";
              		setPublishingDisabled(true);
        		}
        		else if (PublishingState == 3)
        		{
           			sPubState = "Full";
           			setPublishingFull(true);
        		}
        		else if (PublishingState == 4)
           			sPubState = "Suspended";
        		else if (PublishingState == 5)
        		{
           			sPubState = "Disabled";
           			setPublishingDisabled(true);
        		}
        		else if (PublishingState == 6)
           			sPubState = "Initializing";
        		else if (PublishingState == 7)
           			sPubState = "Shuting down";
	          	// States outside 0 and 2 through 7, including the -1 parse fallback, leave
	          	// sPubState null, and that null is what goes to the label.
	          	sbStatusBar[2].setText(sPubState);
    		}
	          
        	// subscribe state
          	if(SubscriptionState == 1)	// Enabled
          	{
          		sbStatusBar[4].setText("Enabled");
          		setSubscribingRunning(true);
          		setSubscribingDisabled(false);
          	} 
          	else 
          	{
          		String sSubState = null;
          		setSubscribingRunning(false);
          		setSubscribingDisabled(false);
   		
          		if (SubscriptionState == 0)
          			sSubState = "Uninitialized";
          		else if (SubscriptionState == 2)
          		{
          			sSubState = "Crashed";
              		setSubscribingDisabled(true);
          		}
          		else if (SubscriptionState == 3)
          			sSubState = "Full";
          		else if (SubscriptionState == 4)
          			sSubState = "Suspended";
          		else if (SubscriptionState == 5)
          		{
          			sSubState = "Disabled";
              		setSubscribingDisabled(true);
          		}
          		else if (SubscriptionState == 6)
          			sSubState = "Initializing";
          		else if (SubscriptionState == 7)
          			sSubState = "Shuting down";
	          	sbStatusBar[4].setText(sSubState);
        	}
        }
		
		// When either state changes, the whole tree model is reloaded, which collapses it; the
		// Accounts group is then expanded and selected as the starting point after the rebuild.
		if (oldPubState != PublishingState || oldSubState != SubscriptionState){
			treeModel.reload();
			DefaultMutableTreeNode	node = regAccountsNode;
			TreePath path = new TreePath(node.getPath());
			tree.expandPath(path);
			tree.setSelectionPath(path);
		}
		// Menu enablement is re-evaluated on every poll, even when neither state changed; the
		// selection's file items are then set again from the selection.
		repMenuBar.triggerMenu(statsHash);
		refreshMenuDisplay();
	}
	
	/**
	 * Public views of the polled states; only state 1 counts as running, matching the mapping in
	 * RefreshRepState.
	 */
	public boolean isPublishRunning() {
		return PublishingState == 1;
	}
	public boolean isSubscriptionRunning() {
		return SubscriptionState == 1;
	}

	/**
	 * Appends a node as the last child of the root through the model, so the view is notified, and
	 * returns it for use as a group anchor.
	 */
	private DefaultMutableTreeNode addNode(Object child){
		DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
		treeModel.insertNodeInto(childNode, treeTop, treeTop.getChildCount());
	    return childNode;
	}

	/**
	 * Appends one node per account of the group under apParentNode and stores each node in the
	 * account's trNode, the link AcctPopupListener follows to select an account in the tree from a
	 * table double-click.
	 */
	private void addAccountNodes(DefaultMutableTreeNode apParentNode, UVA_RepAccountGroup asAccounts){
		UVA_AccountRep rep;
		for(int i=0; i<asAccounts.size(); i++){
			rep = (UVA_AccountRep)asAccounts.accountAt(i);
			DefaultMutableTreeNode s = new DefaultMutableTreeNode(rep);
			rep.trNode = s;
			treeModel.insertNodeInto(s, apParentNode, apParentNode.getChildCount());
		}
	}

    /**
     * Status messages go through the status thread; the call does nothing while that thread has
     * not been created.
     */
    private void showStatus(String asMessage){
    	if (statusThread != null)
    	    statusThread.showStatusMessage(asMessage);
	}

	/**
	 * Builds the Publishing group popup from pubMenus. Each item is enabled by evaluating its
	 * expression against statsHash; if UDA_ActionListener cannot bind the row's action name, the
	 * item stays disabled whatever the expression says. Every item uses S as its mnemonic.
	 */
	private JPopupMenu genPubPopupMenu()
	{
    	JPopupMenu popMenu = new JPopupMenu();
    	for (int i = 0; i < pubMenus.length; i++){
       		JMenuItem item = new JMenuItem(pubMenus[i][1], KeyEvent.VK_S);
    		item.setEnabled(UDA_Utilities.evaluateBooleanExpr(pubMenus[i][2],  statsHash));
       		try {
       		    item.addActionListener (new UDA_ActionListener(this, pubMenus[i][0], null));
       		} catch (NoSuchMethodException ex) {
       			item.setEnabled(false);
       		}
   			popMenu.add(item);
    	}
    	return popMenu;
	}

	/**
	 * Subscribing counterpart of genPubPopupMenu, built the same way from subMenus.
	 */
	private JPopupMenu genSubPopupMenu()
	{
    	JPopupMenu popMenu = new JPopupMenu();
    	for (int i = 0; i < subMenus.length; i++){
       		JMenuItem item = new JMenuItem(subMenus[i][1], KeyEvent.VK_S);
    		item.setEnabled(UDA_Utilities.evaluateBooleanExpr(subMenus[i][2],  statsHash));
       		try {
       		    item.addActionListener (new UDA_ActionListener(this, subMenus[i][0], null));
       		} catch (NoSuchMethodException ex) {
       			item.setEnabled(false);
       		}
   			popMenu.add(item);
    	}
    	return popMenu;
	}

	/**
	 * Wraps an account placed under the Publishing group, so the tree listener can tell it from
	 * the same account under Accounts. toString delegates to the account, so both nodes show the
	 * same label.
	 */
	class AcctPubWrapper {
		// temp generated, only contains all published file
		public UVA_AccountRep acct, pubAcct;
		/**
		 * pubAcct starts null; the tree listener builds it with generatePubAcct the first time
		 * this wrapper is selected.
		 */
		public AcctPubWrapper(UVA_AccountRep acct) {
			this.acct = acct;
			pubAcct = null;
		}
		/**
		 * Each call builds a fresh account holding only the entries whose RepState is 1, with both
		 * regular and MD files.
		 */
		// creates a new AccountRep object based on acct and adds
		//  only publish files to pubAcct
		public void generatePubAcct() {
			pubAcct = new UVA_AccountRep(acct.name);
			UVA_FileRep fr;
			for (int i=0; i<acct.regSize(); i++) {
				fr = (UVA_FileRep)acct.elementAt(i);
				// Example: an account holding F1 (RepState 1), F2 (0) and F3 (2) gives a pubAcct
				// containing only F1. MD files are tested on their own RepState, not on their part
				// files.
				if (fr.RepState == 1){
					pubAcct.addFile(fr);
				}
			}
			for (int i=0; i<acct.mdSize(); i++) {
				UVA_MDFileRep mdfr = (UVA_MDFileRep)acct.mdElementAt(i);
				if (mdfr.RepState == 1){
					pubAcct.addMDFile(mdfr);
				}
			}
		}
		public String toString() {
			return acct.toString();
		}
	}	// end of class AcctPubWrapper

	/**
	 * Subscribing counterpart of AcctPubWrapper: same label, distinct type for the tree listener,
	 * and its filtered list is built on first selection.
	 */
	class AcctSubWrapper {
		// temp generated, only contains all subscribed file
		public UVA_AccountRep acct, subAcct;
		public AcctSubWrapper(UVA_AccountRep acct) {
			this.acct = acct;
			subAcct = null;
		}
		/**
		 * Each call builds a fresh account holding only the entries whose RepState is 2.
		 */
		// creates a new AccountRep object based on acct and adds
		//  only subscribe files to subAcct
		public void generateSubAcct() {
			subAcct = new UVA_AccountRep(acct.name);
			UVA_FileRep fr;
			for (int i=0; i<acct.regSize(); i++) {
				fr = (UVA_FileRep)acct.elementAt(i);
				// Only RepState 2 passes; entries with RepState 3, which
				// loadSublicationsForAccount assigns when the publisher's system name is known,
				// are not listed here.
				if (fr.RepState == 2){
					subAcct.addFile(fr);
				}
			}
			for (int i=0; i<acct.mdSize(); i++) {
				UVA_MDFileRep mdfr = (UVA_MDFileRep)acct.mdElementAt(i);
				if (mdfr.RepState == 2){
					subAcct.addMDFile(mdfr);
				}
			}
		}
		public String toString() {
			return acct.toString();
		}
	}	// end of class AcctSubWrapper


    /**
        Load an account-based list of accounts into the given RepGroup
    */
    private void loadAccounts(UVA_RepAccountGroup rep)
    {
        // Emptied first, so repeated calls such as those from repRefresh replace the list instead
        // of adding to it.
        rep.resetContent();
        StringBuffer ab=new StringBuffer();
        // Each reply entry is one account: value 1 name, value 2 publishing state, value 3
        // subscribing state. dcount on db.marks[1] gives the number of entries.
        int gerr=repRpcCall(207, "", ab); // account list
        if (gerr!=0) {
            UDA_Utilities.reportError(lsLabel, "Unable to load UniVerse accounts");
            // A failed list closes the panel; the group is then not marked loaded.
            dispose();
        } else {
            if (ab.length()>0) {
                U2A_DynArray o=new U2A_DynArray(db, ab.toString());
                int count=o.dcount(db.marks[1]);
                String accName;
                int accPubState,accSubState;
                for (int i=1; i<=count; i++) {
                    accName=o.extract(i,1,1).toString();
                    try {
                        // Non-numeric states default to 0; reloadPubSubTreeView only lists
                        // accounts whose state is above 0, so such an account appears only under
                        // Accounts.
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
            // Marked loaded even when the reply was empty, so the selection listener does not
            // refetch on every click of the Accounts group.
            rep.setLoaded(true);
        }
    }

    /**
     * Zeroes the file and dictionary IDs and states of every regular file, MD file and MD part
     * file of the account. The publication and subscription loaders only set entries that appear
     * in the server lists, so without this reset a file absent from the new lists would keep its
     * previous ID and state.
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

    /**
     * Stamps the account's objects with publication IDs. RPC 189 lists the account's published
     * files, each entry holding value 1 ID, 2 name, 3 type and 5 parent MD name. An entry is
     * matched by name to a regular file, an MD file or a part file of an MD file, and marked with
     * state 1. The flags are reset first, so calling this alone leaves only publication marks.
     */
    private void loadPublicationsForAccount(UVA_AccountRep acct)
    {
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
                    // fileid is declared outside the loop, so a non-numeric ID leaves the previous
                    // entry's value in place (0 for the first entry).
                    fileid=Integer.parseInt(o.extract(i,1,1).toString());
                } catch (Exception e) { } // endtry
                name=o.extract(i,2,1).toString();
                type=o.extract(i,3,1).toString();
                parent=o.extract(i,5,1).toString();

                // Type DF marks the MD file itself, found by the parent name. Example: an entry
                // with ID 12, type DF and parent ORDERS sets file ID 12, type DF and state 1 on MD
                // file ORDERS; the first MD file with that name wins.
                if (type.equals("DF")) { // multilevel file
                    for (j=0; j<acct.mdSize(); j++) {
                        mdfr=(UVA_MDFileRep)acct.mdElementAt(j);
                        if (mdfr.name.equals(parent)) {
                            mdfr.setFileID(fileid, type, 1);
                            break;
                        }
                    }
                } else { // multilevel subfile
                    // A non-empty parent means the entry belongs to an MD file: a D entry whose
                    // name equals the parent is that MD file's own dictionary, while any other
                    // entry is matched by name against the MD file's part files.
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
                        // An entry with no parent is a regular file of the account; a D entry sets
                        // its dictionary ID, any other type its file ID. The first matching name
                        // wins.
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
                // Only lists longer than 100 entries report progress, every tenth entry; for 250
                // entries the messages come at 10, 20 and so on up to 250.
                if (count>100 && i%10==0)
                    showStatus("Loading " + i + " of " + count + " pubs");
            } // endfor
        }
    }

    /**
     * Adds subscription marks after loadPublicationsForAccount has reset and set the publication
     * marks; it does no reset itself. It first collects the known publishing system names, then
     * reads the subscribed files (value 1 ID, 2 name, 3 type, 5 parent, 6 system) and matches them
     * as the publication loader does. A matched entry gets state 3 when its system is among the
     * known names, otherwise 2, and file IDs also record the system name.
     */
    private void loadSublicationsForAccount(UVA_AccountRep acct)
    {
        showStatus("Loading " + acct.name);
        StringBuffer ab=new StringBuffer();
        // Starts empty, so when the system-information call fails no system counts as known and
        // every subscription gets state 2.
        String[] systemNames=new String[0];
        String paramStr="";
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
                // Value 2 of each system entry is the system name; the names are kept in
                // systemNames for the lookups below.
                as.append(db.marks[1]).append(o.extract(i,2,0).toString());
                systemNames[i-1]=o.extract(i,2,0).toString();
            }
            paramStr=as.toString();
        }
        // The reply buffer is reused, so it is emptied before the second call; otherwise the
        // subscription reply would be appended to the system list.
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

                // Type DF: the MD file itself, found by the parent name, receives the ID, type,
                // state code and system name, and the search stops at the first match.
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
                            // Example: with systemNames {HOSTA, HOSTB}, an entry from HOSTB gets
                            // state 3 and one from HOSTC gets state 2.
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
                                    // This part-file loop and the regular-file loop below have no
                                    // break, so every file with the matching name is updated,
                                    // unlike the publication loader, which stops at the first.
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

    /**
     * Loads file lists for one account or, with null, for every account not yet loaded. For each
     * account its content is cleared, RPC 208 gives the regular files, RPC 231 the MD files and
     * RPC 232 each MD file's part files, and then the publication and subscription marks are
     * applied. Accounts are marked loaded at the end, so the tree listener and expandAccountFiles
     * skip them afterwards.
     */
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
            // Accounts are compared by identity, so acct must be the same object held in
            // regAccounts; a separate object with the same name matches nothing and nothing is
            // loaded.
            if (acct==ac || (acct==null && !ac.isLoaded())) {
                showStatus("Loading " + ac.toString());
                ac.refreshContent();
                // The buffer is shared across accounts and calls, so it is cleared before each
                // request.
                ab.delete(0, ab.length());
                gerr=repRpcCall(208, ac.toString(), ab); // file list
                if (gerr!=0) {
                    if (ab.length()>0)
                        UDA_Utilities.reportError(lsLabel, "Unable to load UniVerse files. Error message: "+ab);
                    else
                        UDA_Utilities.reportError(lsLabel, "Unable to load UniVerse files from account "+ac.toString());
                    // A failed file list still marks the account loaded, so it is not refetched on
                    // every selection; no publication or subscription marks are applied to it.
                    ac.setLoaded(true);
                } else {
                    if (ab.length()>0) {
                        o=new U2A_DynArray(db, ab.toString());
                        count=o.dcount(db.marks[1]);
                        for (j=1; j<=count; j++) {
                            ac.addFile(new UVA_FileRep(ac, o.extract(j,1,1).toString(), o.extract(j,2,1).toString(), o.extract(j,3,1).toString(), 0,0));
                            if (count>100 && j%10==0)
                                showStatus("Loading "+j+" of "+count+" files");
                        } // endfor
                    }
                    ab.delete(0, ab.length());
                    // MD file info is requested only after the regular file list succeeded. A
                    // non-zero code is reported through the switch further down; a successful call
                    // with an empty reply simply adds no MD files.
                    gerr=repRpcCall(231, ac.name, ab); // multi-level file info
                    if (gerr==0 && ab.length()>0) {
                        o=new U2A_DynArray(db, ab.toString());
                        count=o.dcount(db.marks[1]);
                        as=new StringBuffer();
                        for (j=1; j<=count; j++) {
                            pf=new UVA_MDFileRep(ac, o.extract(j,1,1).toString(), o.extract(j,3,1).toString(), o.extract(j,2,1).toString(), 0, 0);
                            ac.addMDFile(pf);
                            as.delete(0, as.length());
                            // The part-file request names the account, the MD file and its type
                            // joined by db.marks[1]; its reply goes to the separate buffer as.
                            gerr=repRpcCall(232, ac.name + db.marks[1] + pf.name + db.marks[1] + pf.type, as); // multi-level subfile info
                            if (gerr==0 && as.length()>0) {
                                U2A_DynArray u=new U2A_DynArray(db, as.toString());
                                int d=u.dcount(db.marks[1]);
                                for (k=1; k<=d; k++)
                                    pf.addFile(new UVA_FileRep(pf, u.extract(k,1,1).toString(), u.extract(k,2,1).toString(), u.extract(k,3,1).toString(), 0, 0));
                            } else if (gerr!=0) {
                                // Codes 7, 26 and 47 get specific messages; other non-zero codes
                                // are not reported.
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
                            // Each MD file is marked loaded even when its part files could not be
                            // read.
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
                    // Marks are applied only after every file and MD file exists, because the
                    // loaders update only objects they can find by name.
                    loadPublicationsForAccount(ac);
                    loadSublicationsForAccount(ac);
                    ac.setLoaded(true);
                } // endif
            } // endif
        } // endfor
        showStatus("");
    }

    /**
     * Reloads the publication and subscription marks of one account and derives PubState and
     * SubState for the account and its MD files, the values reloadPubSubTreeView uses for group
     * membership. At each level the state is 2 when every counted file is published (or
     * subscribed), 1 when some are and 0 when none are. Subscribed counts both RepState 2 and 3.
     */
    private void refreshReplicationFlags(UVA_AccountRep acc)
    {
        if (acc==null)
            return;
        // Explicit reset before the loaders; loadPublicationsForAccount resets as well, and
        // loadSublicationsForAccount must run after it because it does not.
        resetReplicationFlagsForAccount(acc);
        loadPublicationsForAccount(acc);
        loadSublicationsForAccount(acc);
        // States are derived only for loaded accounts; an unloaded one keeps whatever the account
        // list gave it.
        if (acc.isLoaded()) {
            int i, j, publ, subl, pmd, smd; UVA_FileRep fr; UVA_MDFileRep rep;
            publ=subl=0;
            for (i=0; i<acc.regSize(); i++) {
                fr=(UVA_FileRep)acc.elementAt(i);
                if (fr.RepState==1)
                    publ++;
                else if (fr.RepState==2 || fr.RepState==3)
                    subl++;
            }
            // An account with no regular files never gets 2 here, because publ is then 0; with MD
            // files it can still reach 1 through pmd below.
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
                // For LF MD files the file ID is overwritten with the count of published part
                // files, and the state becomes 1 when that count is non-zero, so an LF entry looks
                // published whenever any of its parts is.
                if (rep.type.equals("LF")) {
                    if (publ>0)
                        rep.setFileID(publ, rep.type, 1);
                    else
                        rep.setFileID(0, rep.type, 0);
                }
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
            // The account keeps 2 only if all its regular files are published and every MD file
            // has some published part; otherwise any MD activity makes it 1. Example: 4 of 4
            // regular files published and 1 of 2 MD files with published parts gives pmd 1, so the
            // account drops from 2 to 1. With pmd 0 the regular-file value stands.
            if (pmd==acc.mdSize() && acc.PubState==2)
                acc.PubState=2;
            else if (pmd>0)
                acc.PubState=1;
            // Same combination for subscriptions using smd.
            if (smd==acc.mdSize() && acc.SubState==2)
                acc.SubState=2;
            else if (smd>0)
                acc.SubState=1;
        }
    }

    /**
     * Returns the publishing systems as PubServer objects, always a Vector, empty on failure. RPC
     * 202 returns field 1 system IDs, field 2 names and field 3 hot standby flags, each as values
     * of a single field. The i-th name is paired with the i-th ID and flag. Example: names A and B
     * with IDs 3 and 7 give PubServer(A, 3, ...) and PubServer(B, 7, ...).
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
            // Converting db.marks[2] to db.marks[1] turns each name value into its own entry, so
            // dcount gives the number of systems.
            String convertNames = UDA_Utilities.convert(systemNames, db.marks[2].charValue(), db.marks[1].charValue());
            U2A_DynArray stringArray=new U2A_DynArray(db, convertNames);
            int count=stringArray.dcount(db.marks[1]);
            // IDs and hot standby flags are read by value position i within their single field,
            // names by entry i.
            for (int i=1; i<=count; i++)
                vec.addElement(new PubServer(stringArray.extract(i,1,1).toString(), IDlist.extract(1,i,1).toString(), standbyList.extract(1,i,1).toString()));
        }
        return vec;
    }

    /**
     * Rebuilds the Accounts subtree with one node per account and its MD files as children
     * (regular files appear only in the table), then rebuilds the replication groups. In the
     * Accounts view (inAccountsType 0) it expands, and when an account name is given selects, the
     * first of: the node for selFile, the node for selAccount, the last group node, or the
     * Accounts group. Each account and MD file gets trNode set to its new node.
     */
    private void loadBrowseView(String selAccount, String selFile)
    {
        int viewMode=inAccountsType;
        DefaultMutableTreeNode accNode=null; DefaultMutableTreeNode FileNode=null;
        // Children are removed straight from the node; the view learns of the change through the
        // insertNodeInto calls and the full reload in reloadPubSubTreeView.
        regAccountsNode.removeAllChildren();
        for (int i=0; i<regAccounts.size(); i++) {
            UVA_AccountRep acc=(UVA_AccountRep)regAccounts.accountAt(i);
            DefaultMutableTreeNode nAc=new DefaultMutableTreeNode(acc);
            acc.trNode=nAc;
            treeModel.insertNodeInto(nAc, regAccountsNode, regAccountsNode.getChildCount());
            // The account node is remembered only when no file is requested.
            if (selAccount!=null && selFile==null && acc.name.equals(selAccount))
                accNode=nAc;
            if (acc.mdSize()>0) {
                for (int j=0; j<acc.mdSize(); j++) {
                    UVA_MDFileRep mdFile=(UVA_MDFileRep)acc.mdElementAt(j);
                    DefaultMutableTreeNode nF=new DefaultMutableTreeNode(mdFile);
                    mdFile.trNode=nF;
                    treeModel.insertNodeInto(nF, nAc, nAc.getChildCount());
                    // With a null selAccount, an MD file of that name in any account matches, and
                    // the last such account wins.
                    if ((selAccount==null || (selAccount!=null && acc.name.equals(selAccount))) && selFile!=null && mdFile.name.equals(selFile))
                        FileNode=nF;
                }
            }
        }
        // The replication groups are rebuilt on every browse rebuild so they reflect current
        // PubState and SubState; for view modes 1 and 2 that call also makes the selection.
        reloadPubSubTreeView(selAccount, viewMode, null);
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
            // Without an account name the path is only expanded, not selected.
            if (selAccount!=null)
            tree.setSelectionPath(selPath);
        }
    }

    /**
     * Rebuilds the replication groups with the current account, group kind and node, so after a
     * publish or subscribe action the tree returns to the same place.
     */
    private void reloadPubSubTreeView()
    {
        reloadPubSubTreeView((currentAccountObject==null) ? null : currentAccountObject.name, inAccountsType, currentSelectedNode);
    }

    /**
     * A publishing system shown as a group node: the group name is the system name, with its
     * numeric system ID, hot standby flag and tree node alongside. loadPubSystemNames creates
     * these; RemotePubForm and AutoSubAcc read them.
     */
    class PubServer extends UVA_RepAccountGroup
    {
        int sysid;
        boolean hotstandby;
        /**
         * Set by RemotePubForm.loadPubSystems, so loadPublications knows which node to fill.
         */
        public DefaultMutableTreeNode trnode;

        /**
            Constructs an PubServer object;
        */
        public PubServer(String nameVal, String sysidVal, String hotstandbyVal)
        {
            super(nameVal);
            // A non-numeric ID becomes 0; any non-zero number means hot standby, and a non-numeric
            // flag means none.
            try {
                sysid=Integer.parseInt(sysidVal);
            } catch (Exception e) {
                sysid=0;
            }
            try {
                hotstandby=Integer.parseInt(hotstandbyVal)==0 ? false : true;
            } catch (Exception e) {
                hotstandby=false;
            }
        }
    }

	/**
	 * Rebuilds the Publishing and Subscribing groups from regAccounts. An account with PubState
	 * above 0 appears under Publishing as an AcctPubWrapper, one with SubState above 0 under
	 * Subscribing, each with its MD files of matching state as children. Expansion of all three
	 * groups is recorded and restored around the model reload. pos 1 or 2 then selects the wrapper
	 * for select in that group, or the group itself if absent; pos 0 selects setNode when given.
	 */
	private void reloadPubSubTreeView(String select, int pos, DefaultMutableTreeNode setNode) {
		DefaultMutableTreeNode selObj = null;

		pubAccountsNode.removeAllChildren();
		subAccountsNode.removeAllChildren();

		TreePath pubTP = new TreePath(pubAccountsNode.getPath());
        TreePath subTP = new TreePath(subAccountsNode.getPath());
        TreePath regTP = new TreePath(regAccountsNode.getPath());

        boolean pubExpand = false;
        // Each group's expanded state is recorded and the group collapsed; the expandPath calls
        // after the reload restore it.
        if (tree.isExpanded(pubTP)) {
        	tree.collapsePath(pubTP);
        	pubExpand = true;
        }
        boolean subExpand = false;
        if (tree.isExpanded(subTP)) {
        	tree.collapsePath(subTP);
        	subExpand = true;
        }
        boolean regExpand = false;
        if (tree.isExpanded(regTP)) {
        	tree.collapsePath(regTP);
        	regExpand = true;
        }
        int i, j;

        // The group collections are refilled alongside the nodes so their contents match the tree.
        pubAccounts.refreshContent();
		subAccounts.refreshContent();

		DefaultMutableTreeNode nPub = null;
		DefaultMutableTreeNode nSub = null;
		for (i=0; i<regAccounts.size(); i++) {
			UVA_AccountRep a = (UVA_AccountRep) regAccounts.accountAt(i);
			nPub = null;
			nSub = null;

			if (a.PubState > 0) {
				nPub = new DefaultMutableTreeNode(new AcctPubWrapper(a));
				treeModel.insertNodeInto(nPub, pubAccountsNode, pubAccountsNode.getChildCount());
				pubAccounts.refreshAccount(a);
			}

			if (a.SubState > 0) {
				nSub = new DefaultMutableTreeNode(new AcctSubWrapper(a));
				treeModel.insertNodeInto(nSub, subAccountsNode, subAccountsNode.getChildCount());
				subAccounts.refreshAccount(a);
			}

			if (select != null && a.name.equals(select)) {
				// Any pos other than 1 takes the subscribing node; for pos 0 the value goes
				// unused, because the selection step below reads selObj only when pos is not 0.
				if (pos == 1) selObj = nPub;
				else selObj = nSub;
			}

			if (a.mdSize() > 0) {
				for (j=0; j<a.mdSize(); j++) {
					UVA_MDFileRep md = (UVA_MDFileRep) a.mdElementAt(j);

					// MD nodes go under the account's wrapper node, so this relies on an account
					// with an MD file above state 0 being above 0 itself. refreshReplicationFlags
					// ensures that by raising the account to at least 1 whenever pmd or smd is
					// non-zero.
					if (md.PubState > 0) {
						DefaultMutableTreeNode nMD = new DefaultMutableTreeNode(md);
						treeModel.insertNodeInto(nMD, nPub, nPub.getChildCount());
					}

					if (md.SubState > 0) {
						DefaultMutableTreeNode nMD = new DefaultMutableTreeNode(md);
						treeModel.insertNodeInto(nMD, nSub, nSub.getChildCount());
					}
				}
			}
		}

		// One full reload publishes all the node changes to the view.
		treeModel.reload();

		if (pubExpand) tree.expandPath(pubTP);
		if (subExpand) tree.expandPath(subTP);
		if (regExpand) tree.expandPath(regTP);
		if (pos != 0) {
			TreePath selTP;

			if (selObj != null) selTP = new TreePath(selObj.getPath());
			else {
				if (pos == 1) selTP = new TreePath(pubAccountsNode.getPath());
				else selTP = new TreePath(subAccountsNode.getPath());
			}
			// Selecting fires the tree listener, which loads the account if needed and updates
			// tblView.
			tree.expandPath(selTP);
        	tree.setSelectionPath(selTP);
		} else if (setNode != null) {
			TreePath selTP = new TreePath(setNode.getPath());
			tree.expandPath(selTP);
        	tree.setSelectionPath(selTP);
		}
	}

	/**
	 * Builds the menu bar. Each entry gives an action name, label, mnemonic and an enable
	 * expression over statsHash keys; View entries also give an initial checked state. repNULL
	 * entries with a null label sit between item groups. The Publishing and Subscribing menus
	 * reuse the pubMenus and subMenus rows, so edits to those arrays reach the tree popups and the
	 * menu bar alike. buildMenu binds the actions to this panel.
	 */
	private void generateMenuBar() {
		repMenuBar = new U2A_MenuBar();
		U2A_MenuBar.MenuNode fileM = repMenuBar.addMenu("repNULL","File",'F',"isAlwaysOn");
			repMenuBar.addMenu(fileM, "repFileRepair", "Repair", 'R', "isRepairable");
			repMenuBar.addMenu(fileM, "repNULL", null, ' ', "isAlwaysOn");

			repMenuBar.addMenu(fileM, "repClose", "Close", 'C', "isAlwaysOn");

		U2A_MenuBar.MenuNode viewM = repMenuBar.addMenu("repNULL","View",'V',"isAlwaysOn");
			// Toolbar and Status Bar are enabled by isRepairable, the flag refreshMenuDisplay
			// resets to false on every call.
			repMenuBar.addMenu(viewM, "repToolBar", "Toolbar", 'T', "isRepairable", true);
			repMenuBar.addMenu(viewM, "repStatusBar", "Status Bar", 'B', "isRepairable", true);
			repMenuBar.addMenu(viewM, "repNULL", null, ' ', "isAlwaysOn");
			repMenuBar.addMenu(viewM, "repLargeIcons", "Large Icons", 'g', "isAlwaysOn", false);
			repMenuBar.addMenu(viewM, "repSmallIcons", "Small Icons", 'm', "isAlwaysOn", false);
			// List starts checked, matching tblDisplayMode 2 set in the constructor.
			repMenuBar.addMenu(viewM, "repList", "List", 'L', "isAlwaysOn", true);
			repMenuBar.addMenu(viewM, "repDetails", "Details", 'D', "isAlwaysOn", false);
			repMenuBar.addMenu(viewM, "repNULL", null, ' ', "isAlwaysOn");
			repMenuBar.addMenu(viewM, "repRefresh", "Refresh", 'R', "isAlwaysOn");

		U2A_MenuBar.MenuNode pubM = repMenuBar.addMenu("repNULL", "Publishing", 'P', "isAlwaysOn");
			// Publish and Unpublish use one key in opposite senses; refreshMenuDisplay afterwards
			// sets these items directly by label from the table selection.
			repMenuBar.addMenu(pubM, "repFilePublish", "Publish", 'P', "isPublishable");
			repMenuBar.addMenu(pubM, "repFileUnpublish", "Unpublish", 'U', "!isPublishable");
			repMenuBar.addMenu(pubM, "repFileProperties", "Properties", 'o', "isProperties");
			repMenuBar.addMenu(pubM, "repNULL", null, ' ', "isAlwaysOn");
			repMenuBar.addMenu(pubM, pubMenus[0][0],pubMenus[0][1],'S',pubMenus[0][2]);
			repMenuBar.addMenu(pubM, pubMenus[1][0],pubMenus[1][1],'t',pubMenus[1][2]);
			repMenuBar.addMenu(pubM, pubMenus[2][0],pubMenus[2][1],'R',pubMenus[2][2]);
			repMenuBar.addMenu(pubM, pubMenus[3][0],pubMenus[3][1],'C',pubMenus[3][2]);
			repMenuBar.addMenu(pubM, "repNULL", null, ' ', "isAlwaysOn");
			repMenuBar.addMenu(pubM, "repPubSync", "Sync...", 'y', "isAlwaysOn");

		U2A_MenuBar.MenuNode subM = repMenuBar.addMenu("repNULL", "Subscribing", 'S', "isAlwaysOn");
			repMenuBar.addMenu(subM, "repFileSubscribe", "Subscribe", 'S', "isSubscribable");
			repMenuBar.addMenu(subM, "repFileUnsubscribe", "Unsubscribe", 'U', "!isSubscribable");
			repMenuBar.addMenu(subM, "repFileProperties", "Properties", 'o', "isProperties");
			repMenuBar.addMenu(subM, "repNULL", null, ' ', "isAlwaysOn");
			repMenuBar.addMenu(subM, subMenus[0][0],subMenus[0][1],'t',subMenus[0][2]);
			repMenuBar.addMenu(subM, subMenus[1][0],subMenus[1][1],'o',subMenus[1][2]);
			repMenuBar.addMenu(subM, subMenus[2][0],subMenus[2][1],'C',subMenus[2][2]);
			repMenuBar.addMenu(subM, "repNULL", null, ' ', "isAlwaysOn");
			repMenuBar.addMenu(subM, "repSubSystems", "Systems", 'y', "isAlwaysOn");
			repMenuBar.addMenu(subM, "repSubFailover", "Failover", 'F', "isAlwaysOn");

		U2A_MenuBar.MenuNode helpM = repMenuBar.addMenu("repHelp", "Help", 'H', "isAlwaysOn");
			repMenuBar.addMenu(helpM, "repHelpContents", "Contents", 'C', "isAlwaysOn");
			repMenuBar.addMenu(helpM, "repHelpReplication", "Replication", 'R', "isAlwaysOn");

		repMenuBar.buildMenu(this);
	}

	/**
	 * Builds the file popup once. A single listener compares the event source with each item and
	 * calls the same public rep* action the menu bar uses, so both entry points behave the same.
	 */
	private void generateAcctPopupMenu() {
		acctPopup = new JPopupMenu();

		popFilePublish = new JMenuItem("Publish");
		popFileUnpublish = new JMenuItem("Unpublish");

		popFileSubscribe = new JMenuItem("Subscribe");
		popFileUnsubscribe = new JMenuItem("Unsubscribe");

		popFileProperties = new JMenuItem("Properties");

		popFileRepair = new JMenuItem("Repair");

		acctPopup.add(popFilePublish);
		acctPopup.add(popFileUnpublish);
		acctPopup.add(new JSeparator());

		acctPopup.add(popFileSubscribe);
		acctPopup.add(popFileUnsubscribe);
		acctPopup.add(new JSeparator());

		acctPopup.add(popFileProperties);
		acctPopup.add(new JSeparator());

		acctPopup.add(popFileRepair);

		ActionListener menuListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JMenuItem source = (JMenuItem) e.getSource();

				if (source == popFilePublish) repFilePublish();
				else if (source == popFileUnpublish) repFileUnpublish();
				else if (source == popFileSubscribe) repFileSubscribe();
				else if (source == popFileUnsubscribe) repFileUnsubscribe();
				else if (source == popFileProperties) repFileProperties();
				else if (source == popFileRepair) repFileRepair();
			}
		};

		popFilePublish.addActionListener(menuListener);
		popFileUnpublish.addActionListener(menuListener);

		popFileSubscribe.addActionListener(menuListener);
		popFileUnsubscribe.addActionListener(menuListener);

		popFileProperties.addActionListener(menuListener);

		popFileRepair.addActionListener(menuListener);
	}

	/**
	 * Close action from the File menu; dispose also stops the polling timer.
	 */
	public void repClose() {
		dispose();
	}

	/**
	 * Maps a display mode to its View item label, which setMenuItemChecked uses as the key, so
	 * these labels must match those in generateMenuBar. Unknown modes map to an empty label.
	 */
	private String getDisplayModeString(int mode) {
		String ret;

		switch(mode) {
			case 0:
				ret = "Large Icons";
			break;
			case 1:
				ret = "Small Icons";
			break;
			case 2:
				ret = "List";
			break;
			case 3:
				ret = "Details";
			break;
			default:
				ret = "";
				break;
		}

		return ret;
	}

	/**
	 * Moves the View check mark: the previous mode's item is unchecked only when the mode changes,
	 * then the new one is checked. Going from 2 to 3 unchecks List and checks Details. Exceptions
	 * from the menu bar are ignored.
	 */
	private void updateDispalyCheckButtons(int tm) {
		if (tblDisplayMode != tm) {
			try {
				repMenuBar.setMenuItemChecked(getDisplayModeString(tblDisplayMode),false);
			} catch (Exception e) {}
		}

		tblDisplayMode = tm;

		try {
			repMenuBar.setMenuItemChecked(getDisplayModeString(tblDisplayMode),true);
		} catch (Exception e) {}
	}

	/**
	 * The four view actions switch the table's display mode and then the check marks; they do
	 * nothing while tblView does not exist.
	 */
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

	/**
	 * Reloads from the server for the selected tree node. A group node reloads the account list,
	 * then loadAccountFiles(null) loads every account not yet marked loaded, and the browse tree
	 * is rebuilt; an account node reloads only that account and reselects it. Wrapper and MD file
	 * nodes are ignored. The state poll at the end brings the status and menus up to date.
	 */
	public void repRefresh() {
		TreePath selTP = tree.getSelectionPath();
		if (selTP == null) return;

		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) selTP.getLastPathComponent();
        Object selObj = treeNode.getUserObject();

        UVA_AccountRep acctObj = null;

        if (selObj instanceof UVA_AccountRep) acctObj = (UVA_AccountRep) selObj;
        else if (!(selObj instanceof UVA_RepAccountGroup)) return;

        if (acctObj == null) {
			loadAccounts(regAccounts);
			loadAccountFiles(null);

			loadBrowseView(null, null);
		} else {
			regAccounts.refreshAccount(acctObj);
			loadAccountFiles(acctObj);

			loadBrowseView(acctObj.name, null);
		}

		RefreshRepState();
	}

	/**
	 * Asks the server to resume publishing after a Full state, then restarts the timer, so the
	 * next poll follows one full interval later.
	 */
	public void repPubResume() {
		if (repRpcCall(205,"",null) != 0)
			UDA_Utilities.reportError(lsLabel,"Unable to resume after a full state");

		refreshRepStateTimer.restart();
	}

	public void repPubStart() {
		// The resume branch is never taken; start is always requested
		if (0 == 0) {
			// The argument of this control call selects the operation: the four calls in this
			// class send 1 to start and 2 to stop publishing, 3 to start and 4 to stop
			// subscribing, as their messages show.
			if (repRpcCall(184,"1",null) != 0)
				UDA_Utilities.reportError(lsLabel,"Publishing service failed to start");
		} else {
			if (repRpcCall(205,"",null) != 0)
				UDA_Utilities.reportError(lsLabel,"Unable to resume after a full state");
		}

		refreshRepStateTimer.restart();
	}

	public void repPubStop() {
		// Stopping needs confirmation; declining sends nothing and leaves the timer as it was.
		if (UDA_Utilities.askDialog(lsLabel,"Stop publishing service?")) {
			if (repRpcCall(184,"2",null) != 0)
				UDA_Utilities.reportError(lsLabel,"Unable to shutdown the publishing service");

			refreshRepStateTimer.restart();
		}
	}

	/**
	 * PublishConfig is created non-modal, so this returns as soon as the dialog is shown.
	 */
	public void repPubConfigure() {
		PublishConfig dlg = new PublishConfig(UDA_Utilities.mainFrame,"Publishing Config - "+db.toStringWithoutVersion());
		dlg.pack();
		dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dlg.setVisible(true);
	}

	/**
	 * Opens the hot standby sync dialog, which is also non-modal.
	 */
	public void repPubSync() {
		RepSyncAdmin dlg = new RepSyncAdmin(UDA_Utilities.mainFrame,"Publishing Systems Admin - "+db.toStringWithoutVersion());
		dlg.pack();
		dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dlg.setVisible(true);
	}

	public void repSubStart() {
		if (repRpcCall(184,"3",null) != 0)
			UDA_Utilities.reportError(lsLabel,"Subscriptor failed to start");

		refreshRepStateTimer.restart();
	}

	public void repSubStop() {
		if (UDA_Utilities.askDialog(lsLabel,"Stop subscribing service?")) {
			if (repRpcCall(184,"4",null) != 0)
				UDA_Utilities.reportError(lsLabel,"Unable to shutdown the subscriptor");

			refreshRepStateTimer.restart();
		}
	}

	public void repSubConfigure() {
		SubscribeConfig dlg = new SubscribeConfig(UDA_Utilities.mainFrame,"Subscription Config - "+db.toStringWithoutVersion());
		dlg.pack();
		dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dlg.setVisible(true);
	}

	/**
	 * Publishes the current table selection. A single account expands to its unpublished regular
	 * files and non-LF MD files plus all its LF MD files; a single MD file stays as it is. One
	 * resulting item opens PublishForm, several open PublicationForm, and none returns without a
	 * refresh. Both dialogs are modal, so the refresh below runs only after they close.
	 */
	public void repFilePublish() {
		Vector sel = getSelectedCells();

		if (sel.size() == 1) {
			Object selObj = sel.elementAt(0);

			if (selObj instanceof UVA_MDFileRep) {
				// A single MD file is used as selected
			} else {
				if (selObj instanceof UVA_AccountRep) {
					sel = expandAccountFiles((UVA_AccountRep) selObj, 0);
				}
			}
		}

		if (sel.size() == 1) {
			PublishForm dlg = new PublishForm(UDA_Utilities.mainFrame, "Publish - "+db.toStringWithoutVersion(), (U2A_FileItem) sel.elementAt(0), null, true);
			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);
		} else if (sel.size() > 1) {
			PublicationForm dlg = new PublicationForm(UDA_Utilities.mainFrame, "Publish - "+db.toStringWithoutVersion(), sel);
			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);
		} else {
			return;
		}

		// currentAccountObject is the account of the tree selection, or the account
		// expandAccountFiles adopted when none was set; a null value makes refreshReplicationFlags
		// return at once.
		refreshReplicationFlags(currentAccountObject);
		reloadPubSubTreeView();
		tblView.refreshDisplay();
	}

	/**
	 * Unpublishes the selection after confirmation; a single account expands to its published
	 * regular and non-LF MD files plus every LF MD file. UnpublishForm does its work on its own
	 * thread and disposes itself, after which the modal setVisible returns and the views are
	 * refreshed.
	 */
	public void repFileUnpublish() {
		Vector sel = getSelectedCells();

		if (sel.size() == 1) {
			Object selObj = sel.elementAt(0);

			if (selObj instanceof UVA_MDFileRep) {
				// A single MD file is used as selected
			} else {
				if (selObj instanceof UVA_AccountRep) {
					sel = expandAccountFiles((UVA_AccountRep) selObj, 1);
				}
			}
		}

		if (sel.size() > 0 && UDA_Utilities.askDialog(lsLabel, "Are you sure you wish to unpublish the selected files?")) {
			UnpublishForm dlg = new UnpublishForm(UDA_Utilities.mainFrame, "Unpublish - "+db.toStringWithoutVersion(), sel);
			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);

			refreshReplicationFlags(currentAccountObject);
			reloadPubSubTreeView();
			tblView.refreshDisplay();
		}
	}

	/**
	 * Acts only on exactly one selected cell. Decoration 1 opens the publish form, and decoration
	 * 2 or 3 opens the subscribe form, both with false where repFilePublish and repFileSubscribe pass
	 * true. Other values open nothing, but the views are still refreshed.
	 */
	public void repFileProperties() {
		Vector sel = getSelectedCells();

		if (sel.size() == 1) {
			Object selObj = sel.elementAt(0);

			int decoration;

			if (selObj instanceof UVA_MDFileRep) {
				UVA_MDFileRep md = (UVA_MDFileRep) selObj;
				decoration = md.fileDecoration();
			} else {
				UVA_FileRep fi = (UVA_FileRep) selObj;
				decoration = fi.fileDecoration();
			}

			// Decoration values come from fileDecoration. In edit mode the forms fetch the
			// existing publication or subscription from the server by the item's file ID.
			if (decoration == 1) {
				PublishForm dlg = new PublishForm(UDA_Utilities.mainFrame,lsLabel,(U2A_FileItem) selObj,null,false);
				dlg.pack();
				dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dlg.setVisible(true);
			} else if (decoration == 2 || decoration == 3) {
				SubscribeForm dlg = new SubscribeForm(UDA_Utilities.mainFrame, lsLabel, (U2A_FileItem) selObj, null, false);
				dlg.pack();
				dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dlg.setVisible(true);
			}

			refreshReplicationFlags(currentAccountObject);
			reloadPubSubTreeView();
			tblView.refreshDisplay();
		}
	}

	/**
	 * Subscribes the selection; LF MD files and accounts are expanded into their members with
	 * RepState 0. One item opens SubscribeForm, several open SubscriptionForm, which first shows
	 * the auto-subscribe prompt, and none returns without a refresh.
	 */
	public void repFileSubscribe() {
		Vector sel = getSelectedCellsWithLFPartfiles(0);

		if (sel.size() == 1) {
			SubscribeForm dlg = new SubscribeForm(UDA_Utilities.mainFrame,"Subscribe - "+db.toStringWithoutVersion(), (U2A_FileItem) sel.elementAt(0), null, true);
			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);
		} else if (sel.size() > 1) {
			SubscriptionForm dlg = new SubscriptionForm(UDA_Utilities.mainFrame, "Subscribe - "+db.toStringWithoutVersion(), sel);
			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);
		} else {
			return;
		}

		refreshReplicationFlags(currentAccountObject);
		reloadPubSubTreeView();
		tblView.refreshDisplay();
	}

	// ---------------------------------------------------
	// PublishForm
	// ---------------------------------------------------
	//
	// Publish dialog
	//
	class PublishForm extends PubSubDetail {
		//Columns headers for System Table
		private String[] tblSysTitles = { "System Name" };
		//Columns widths for System Table
		private int[] tblSysWidths = { 7 };
		//Columns headers for Subscribers Table
		private String[] tblSubsTitles = { "File","Account", "Type",
				"System Name" };
		//Columns widths for Subscribers Table
		private int[] tblSubsWidths = { 7, 7, 5, 6 };

		// Components
		private JLabel lbFilename;
		private JLabel lbDictname;
		private JLabel lbAccount;
		private JLabel lbDesc;
		private JLabel lbFiletype;

		/**
		 * Filled by LoadPubDetails; the constructor then makes every field except txtDesc
		 * read-only.
		 */
		private U2A_TextField txtFilename;
		private U2A_TextField txtDictname;
		private U2A_TextField txtAccount;
		private U2A_TextField txtDesc;
		private U2A_TextField txtFiletype;

		/**
		 * The dictionary can only be published together with the file; the listeners in setupPane
		 * keep the two checkboxes consistent.
		 */
		private JCheckBox ckbFilePublish;
		private JCheckBox ckbDictPublish;

		/**
		 * tblSystem holds the access list of system names as PubSys rows; tblSubs lists remote
		 * subscribers as PubSubfile rows.
		 */
		private UDA_TablePanel tblSystem;
		private UDA_TablePanel tblSubs;

		private JButton btnAdd;
		private JButton btnDelete;
		private JButton btnRemove;
		private JButton btnPublish;
		private JButton btnCancel;
		private JButton btnHelp;
		/**
		 * true when opened for a file item from the main window, false when opened from
		 * PublicationForm; in create mode do_Publish either calls the server or writes back into
		 * the PublicationForm row.
		 */
		private boolean fromMainScreen;

		//Publication Form
		private PublicationForm publications;

		/**
		 * Exactly one of these is set when the form is opened for a file item; both stay null when
		 * it is opened from PublicationForm.
		 */
		UVA_MDFileRep mdFileItem;
		UVA_FileRep fileItem;
		/**
		 * Publication IDs of the file and its dictionary, filled only in edit mode;
		 * do_removeRemoteSub and the edit branch of do_Publish send them.
		 */
		private int FileID;
		private int DictID;
		/**
		 * Name of the MD file involved: the MD file's own name, the parent MD file's name for a
		 * part file, or empty for a regular file.
		 */
		private String MDName;
		/**
		 * File type sent in the publish requests; LF and M change how the dictionary is handled in
		 * do_Publish.
		 */
		private String PubType;
		/**
		 * Dictionary checkbox state at load time; in edit mode do_Publish publishes or unpublishes
		 * the dictionary only when the current state differs.
		 */
		private boolean OrgckbDict;

		/**
		 * bCreate is stored before LoadPubDetails, which branches on it. The filename, dictionary,
		 * account and type fields are then locked, leaving only the description editable.
		 */
		public PublishForm(Frame jfframe, String title, U2A_FileItem fileItem,
				PublicationForm publications, boolean bCreate) {
			super(jfframe, title, true);
			this.bCreate = bCreate;
			getContentPane().add(setupPane());

			if (publications != null) {
				fromMainScreen = false;
				LoadPubDetails(publications);
			} else {
				fromMainScreen = true;
				LoadPubDetails(fileItem);
			}

			txtFilename.setEditable(false);
			txtDictname.setEditable(false);
			txtAccount.setEditable(false);
			txtFiletype.setEditable(false);
		}

		// row data type "System Name"
		class PubSys extends UDA_AbsData
		{
			/**
			 * One access-list row with a single column; edits through setElementAt are ignored.
			 */
			public String sysname;

			PubSys(String val)
			{
				sysname = val;
			}
			@Override
			public Object elementAt(int pos)
			{
				if(pos == 0)
					return sysname;
				else
					return null;
			}
			@Override
			public void setElementAt(int pos, Object val)
			{
			}
		}

		// Row data type "Subscribed Files"
		class PubSubfile extends UDA_AbsData
		{
			/**
			 * One subscriber row. key1 and key2 are not shown but identify the subscription for
			 * removal; type is File or Dict and decides which publication ID do_removeRemoteSub
			 * sends.
			 */
			public String key1, key2, file, acc, type;
			public String sys;

			PubSubfile(String key1, String key2, String file, String acc,
			           String type, String sys)
			{
				this.key1 = key1;
				this.key2 = key2;
				this.file = file;
				this.acc = acc;
				this.type = type;
				this.sys = sys;
			}
			@Override
			public Object elementAt(int pos)
			{
				switch(pos)
				{
					case 0: return file;
					case 1: return acc;
					case 2: return type;
					case 3: return sys;
					default: return null;
				}
			}

			@Override
			public void setElementAt(int pos, Object val)
			{
			}
		}

		//-----------------------------
		// Sets up the Publish Form Config to be displayed
		//-----------------------------
		private JPanel setupPane()
		{
			////////////////////////////////////////
			// 1. Create components for top left panel
			//////////////

			int extraSpace = 4;

			// JLabels
			lbFilename = new JLabel("Filename ");
			lbDictname = new JLabel("Dictname ");
			lbAccount  = new JLabel("Account ");
			lbDesc     = new JLabel("Desc ");
			lbFiletype = new JLabel("File Type ");
			// TextFields
			txtFilename = new U2A_TextField();
			txtDictname  = new U2A_TextField();
			txtAccount  = new U2A_TextField();
			txtDesc    = new U2A_TextField();
			txtFiletype = new U2A_TextField();
			// JCheckBox
			ckbFilePublish = new JCheckBox("Publish");
			ckbFilePublish.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Unchecking the file unchecks the dictionary, and checking the dictionary
					// checks the file, so the dictionary is never selected without its file.
					if(!ckbFilePublish.isSelected())
					{
						ckbDictPublish.setSelected(false);
					}
				}
			});

			ckbDictPublish = new JCheckBox("Publish");
			ckbDictPublish.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(ckbDictPublish.isSelected())
					{
						ckbFilePublish.setSelected(true);
					}
				}
			});
			////////////////////////////////////////
			// 2. Layout components for top left panel
			//////////////

			JPanel p = new JPanel(new BorderLayout());
			JPanel p1, p2, pch;

			p1 = new JPanel(new GridLayout(0, 1, 0, extraSpace));  // add txt fields
			pch = new JPanel(new GridLayout(0, 1, 0, extraSpace));  // add check buttons
			p1.add(txtFilename);
			p1.add(txtDictname);
			p1.add(txtAccount);
			p1.add(txtDesc);
			p1.add(txtFiletype);

			pch.add(ckbFilePublish);
			pch.add(ckbDictPublish);
			pch.add(new JLabel());
			pch.add(new JLabel());
			pch.add(new JLabel());
			pch.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			p.add(p1, BorderLayout.CENTER);
			p.add(pch, BorderLayout.EAST);
			p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			p2 = new JPanel(new BorderLayout());
			p1 = new JPanel(new GridLayout(0, 1, 0, extraSpace));  // Only labels
			p1.add(lbFilename);
			p1.add(lbDictname);
			p1.add(lbAccount);
			p1.add(lbDesc);
			p1.add(lbFiletype);
			p2.add(p, BorderLayout.CENTER);
			p2.add(p1, BorderLayout.WEST);

			TitledBorder b = new TitledBorder(null, "Published File", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder bb = new EmptyBorder(0, 5, 0, 5);
			p2.setBorder(new CompoundBorder(b, bb));

			////////////////////////////////////////
			// 3. Create components for bottom left panel
			//////////////

			btnAdd = new JButton("Add...");
			btnAdd.setMnemonic('A');
			btnAdd.setActionCommand("Add");
			btnAdd.setToolTipText("Add an access control system");

			btnDelete = new JButton("Delete");
			btnDelete.setMnemonic('D');
			btnDelete.setToolTipText("Delete an access control system");
			btnDelete.setEnabled(false);

			// Panel's action listeners
			ActionListener al = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String cmd = e.getActionCommand();

					if(cmd.equals("Add"))
					{
						// Add asks for a system name and appends it when the input dialog returns
						// 0; Delete removes the selected rows. Changes stay local until do_Publish
						// sends the joined list.
						UDA_InputDialog dlg = new UDA_InputDialog(UDA_Utilities.mainFrame,
							"", "System Name ", "Add System" + " - " + db.toStringWithoutVersion());

						dlg.pack();
						dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlg.setVisible(true);
						if(dlg.getValue() == 0)
							tblSystem.appendData(new PubSys(dlg.getIDText()));
					}
					else if(cmd.equals("Delete"))
						tblSystem.removeSelectedRows();
				}
			};
			btnAdd.addActionListener(al);
			btnDelete.addActionListener(al);

			////////////////////////////////////////
			// 4. Layout components for bottom left panel
			//////////////

			p1 = new JPanel(new GridLayout(0, 1, 0, 4));  // Add Add/Delete btns

			p1.add(btnAdd);
			p1.add(btnDelete);

			p = new JPanel(new BorderLayout());
			p.add(p1, BorderLayout.NORTH);
			p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			tblSystem = new UDA_TablePanel(tblSysTitles, new Vector(), tblSysWidths);
			tblSystem.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent event)
				{
					ListSelectionModel lsm = (ListSelectionModel)event.getSource();
					// Delete is enabled only while a row is selected.
					if(lsm.getMinSelectionIndex() >= 0)
						btnDelete.setEnabled(true);
					else
						btnDelete.setEnabled(false);
				}
			});

			tblSystem.setPreferredSize(new Dimension(100, 100));

			p1 = new JPanel(new BorderLayout());  // contain add/remove btns
			p1.add(tblSystem, BorderLayout.CENTER);
			p1.add(p, BorderLayout.EAST);

			b = new TitledBorder(null, "Access List", TitledBorder.LEFT,
			                     TitledBorder.TOP);
			p1.setBorder(new CompoundBorder(b, bb));

			////////////////////////////////////////
			// 5. Create components for bottom right panel
			//////////////

			btnRemove = new JButton("Remove");
			btnRemove.setMnemonic('R');
			btnRemove.setToolTipText("Remove a subscription");
			btnRemove.setEnabled(false);
			btnRemove.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The row is removed from the table only after the server confirmed the
					// removal.
					if(do_removeRemoteSub())
						tblSubs.removeSelectedRows();
				}
			});

			////////////////////////////////////////
			// 6. Layout components for bottom right panel
			//////////////

			p = new JPanel(new BorderLayout());
			p.add(btnRemove, BorderLayout.NORTH);
			p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			tblSubs = new UDA_TablePanel(tblSubsTitles, new Vector(), tblSubsWidths);
			tblSubs.setPreferredSize(new Dimension(200, 100));
			tblSubs.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent event)
				{
					ListSelectionModel lsm = (ListSelectionModel)event.getSource();
					if(lsm.getMinSelectionIndex() >= 0)
						btnRemove.setEnabled(true);
					else
						btnRemove.setEnabled(false);
				}
			});

			JPanel p3 = new JPanel(new BorderLayout());

			p3.add(tblSubs, BorderLayout.CENTER);
			p3.add(p, BorderLayout.EAST);

			b = new TitledBorder(null, "Subscribing Files", TitledBorder.LEFT,
			                     TitledBorder.TOP);

			p3.setBorder(new CompoundBorder(b, bb));

			////////////////////////////////////////
			// 7. Create components for right frame
			//////////////

			p = new JPanel(new GridLayout(0, 1, 0, 4));  // Add Publish/Cancel/Help btns

			btnPublish = new JButton("Publish");
			btnPublish.setToolTipText("Apply changes and exit");
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Exit without applying changes");
			btnHelp = new JButton("Help");
			p.add(btnPublish);
			p.add(btnCancel);
			p.add(btnHelp);

			JPanel pRight = new JPanel(new BorderLayout());
			pRight.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
			pRight.add(p, BorderLayout.NORTH);

			////////////////////////////////////////
			// 8. Create components for top and bottom frame
			//////////////

			JPanel PanelTop = new JPanel(new BorderLayout());
			PanelTop.add(p2, BorderLayout.CENTER);
			PanelTop.add(pRight, BorderLayout.EAST);
			JPanel PanelBottom = new JPanel(new BorderLayout());
			PanelBottom.add(p1, BorderLayout.WEST);
			PanelBottom.add(p3, BorderLayout.CENTER);
			JPanel PanelAll = new JPanel(new BorderLayout());
			PanelAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			PanelAll.add(PanelTop, BorderLayout.NORTH);
			PanelAll.add(PanelBottom, BorderLayout.SOUTH);

			////////////////////////////////////////
			// 9. Event listener
			//////////////

			ActionListener alTxt = new ActionListener()
			{
				public void actionPerformed(ActionEvent m)
				{
					// Enter in any text field presses Publish when it is enabled.
					if(btnPublish.isEnabled())
						btnPublish.doClick();
				}
			};
			txtFilename.addActionListener(alTxt);
			txtDictname.addActionListener(alTxt);
			txtAccount.addActionListener(alTxt);
			txtDesc.addActionListener(alTxt);
			txtFiletype.addActionListener(alTxt);
			myDocumentListener ddl = new myDocumentListener();
			txtFilename.getDocument().addDocumentListener(ddl);
			txtDictname.getDocument().addDocumentListener(ddl);
			txtAccount.getDocument().addDocumentListener(ddl);
			txtDesc.getDocument().addDocumentListener(ddl);
			txtFiletype.getDocument().addDocumentListener(ddl);

			addWindowListener(new WindowAdapter()
				{
					@Override
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					dialogReturn = -1;
				}
			public void WindowOpened(WindowEvent e)
			{
				btnPublish.requestFocus();
			}
				});

			btnPublish.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The dialog closes with 0 only when do_Publish reports success; otherwise it
					// stays open for corrections.
					if(do_Publish())
					{
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});
			btnCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Cancel hides the dialog with result 2 and sends nothing.
					setVisible(false);
					dialogReturn = 2;
				}
			});
			btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					db.showHelpTopic("Publishing One UniVerse File");
				}
			});

			return PanelAll;
		}  // setupPane()

		//-----------------------------
		// Loads data to the form
		//-----------------------------
		void LoadPubDetails(PublicationForm pubform)
		{
			// Fills the form from the selected row of the PublicationForm table. With no row
			// selected, Cancel is clicked at once, so the dialog is already hidden with result 2
			// before it is shown. The row's access list text is split into tblSystem and the
			// button becomes OK.
			this.publications = pubform;
			PubFileDetail fd = (PubFileDetail)pubform.tblFiles.getSelectedData();
			if(fd == null)  // nothing selected
			{
				btnCancel.doClick();
				return;
			}

			txtAccount.setText(pubform.accountName);
			txtFilename.setText(fd.file);
			txtFiletype.setText(PubType = fd.type);
			txtDictname.setText(fd.dict);
			txtDesc.setText(fd.desc);
			MDName = fd.mdname;
			// Rows store Yes and No as text, as written by LoadPublications, do_PubDict and
			// do_Publish.
			if(fd.pubfile.equals("Yes"))
				ckbFilePublish.setSelected(true);
			else
				ckbFilePublish.setSelected(false);

			if(fd.pubdict.equals("Yes"))
				ckbDictPublish.setSelected(true);
			else
				ckbDictPublish.setSelected(false);

			loadSystemsArray(fd.acclist);
			OrgckbDict = ckbDictPublish.isSelected();

			btnPublish.setText("OK");
			Object target = fd.target;
		}

		void LoadPubDetails(U2A_FileItem fi)
		{
			// Create mode fills the fields from the item, forces and locks the file checkbox and
			// starts with the dictionary unchecked. Edit mode also reads the live publication from
			// the server by FileID.
			if(bCreate)
			{
				if(fi instanceof UVA_MDFileRep)
				{
					mdFileItem = (UVA_MDFileRep)fi;
					txtAccount.setText(mdFileItem.parent.name);
					txtFilename.setText(mdFileItem.name);
					txtFiletype.setText(PubType = mdFileItem.type);
					txtDictname.setText(mdFileItem.dict);
					MDName = mdFileItem.name;
				}
				else
				{
					// A part file's account is its MD parent's parent and its MDName is the parent
					// MD file's name; a regular file's parent is the account itself.
					fileItem = (UVA_FileRep)fi;
					if(fileItem.parent instanceof UVA_MDFileRep)
					{
						UVA_MDFileRep fr = (UVA_MDFileRep)fileItem.parent;
						txtAccount.setText(fr.parent.name);
						MDName = fr.name;
					}
					else
					{
						txtAccount.setText(fileItem.parent.name);
						MDName = "";
					}
					txtFilename.setText(fileItem.name);
					txtFiletype.setText(PubType = fileItem.type);
					txtDictname.setText(fileItem.dict);
				}
				ckbFilePublish.setEnabled(false);
				ckbFilePublish.setSelected(true);
				ckbDictPublish.setSelected(false);

				OrgckbDict = ckbDictPublish.isSelected();
			}
			else
			{
				btnPublish.setText("OK");
				btnPublish.setEnabled(true);

				if(fi instanceof UVA_MDFileRep)
				{
					mdFileItem = (UVA_MDFileRep)fi;
					FileID = mdFileItem.FileID;
					txtAccount.setText(mdFileItem.parent.name);
					txtFilename.setText(mdFileItem.name);
					txtFiletype.setText(PubType = mdFileItem.type);
					txtDictname.setText(mdFileItem.dict);
					MDName = mdFileItem.name;
				}
				else
				{
					fileItem = (UVA_FileRep)fi;
					FileID = fileItem.FileID;
					if((fileItem.parent) instanceof UVA_MDFileRep)
					{
						UVA_MDFileRep fr = (UVA_MDFileRep)fileItem.parent;
						txtAccount.setText(fr.parent.name);
						MDName = fr.name;
					}
					else
					{
						txtAccount.setText(fileItem.parent.name);
						MDName = "";
					}
					txtFilename.setText(fileItem.name);
					txtFiletype.setText(PubType = fileItem.type);
					txtDictname.setText(fileItem.dict);

				}
				// RPC 190 returns the publication record: field 1 file name, 2 account, 3
				// description, 6 access systems, 8 subscribers and 11 the dictionary's publication
				// ID. The server values overwrite the fields filled from the local item.
				StringBuffer publicationXML = new StringBuffer();
				if(UVA_Replication.this.repRpcCall(190, String.valueOf(FileID), publicationXML) != 0)
				{
					System.out.println("Error : A");
					UDA_Utilities.reportError(UVA_Replication.this.lsLabel, "Unable to get the list of published files");
					txtFilename.setText("<ERROR>");
				}
				else
				{
					U2A_DynArray da = new U2A_DynArray(UVA_Replication.this.db, publicationXML.toString());

					txtFilename.setText(da.extract(1).toString());
					txtAccount.setText(da.extract(2).toString());
					txtDesc.setText(da.extract(3).toString());

					loadSystemsArray(da.extract(6).toString());

					// subscribers: value marks become field marks, subvalue marks become value marks
					String sSubscribers = da.extract(8).toString();
					sSubscribers = UDA_Utilities.convert(UDA_Utilities.convert(sSubscribers, UVA_Replication.this.db.marks[2], UVA_Replication.this.db.marks[1]), UVA_Replication.this.db.marks[3], UVA_Replication.this.db.marks[2]);

					Vector data = new Vector();

					U2A_DynArray daSubs = new U2A_DynArray(UVA_Replication.this.db, sSubscribers);
					// Each subscriber entry holds values 1 and 2, the hidden keys, then 3 file, 4
					// account and 5 system.
					for(int i = 1; i <= daSubs.dcount(UVA_Replication.this.db.marks[1]); i++)
						data.addElement(new PubSubfile( daSubs.extract(i, 1, 0).toString(),
						                                daSubs.extract(i, 2, 0).toString(),
						                                daSubs.extract(i, 3, 0).toString(),
						                                daSubs.extract(i, 4, 0).toString(),
						               "File", daSubs.extract(i, 5, 0).toString()));

					tblSubs.resetData(data);

					ckbFilePublish.setSelected(true);

					try
					{
						// A missing or non-numeric dictionary ID counts as 0, which means the
						// dictionary is not published.
						DictID = Integer.parseInt(da.extract(11).toString());
					}
					catch(Exception e)
					{
						DictID = 0;
					}
					if(DictID > 0)
						ckbDictPublish.setSelected(true);
					else
						ckbDictPublish.setSelected(false);
					OrgckbDict = ckbDictPublish.isSelected();

					// A published dictionary has its own publication record; its subscribers are
					// appended with type Dict so their removal uses DictID.
					if(DictID != 0)
					{
						publicationXML = new StringBuffer();
						if(UVA_Replication.this.repRpcCall(190, String.valueOf(DictID), publicationXML) != 0)
						{
							System.out.println("Error : B");

							UDA_Utilities.reportError(UVA_Replication.this.lsLabel, "Unable to get the list of published files");
						}
						else
						{
							da = new U2A_DynArray(UVA_Replication.this.db, publicationXML.toString());
							sSubscribers = da.extract(8).toString();
							sSubscribers = UDA_Utilities.convert(UDA_Utilities.convert(sSubscribers, UVA_Replication.this.db.marks[2], UVA_Replication.this.db.marks[1]), UVA_Replication.this.db.marks[3], UVA_Replication.this.db.marks[2]);

							da = new U2A_DynArray(UVA_Replication.this.db, sSubscribers);
							for(int i = 1; i <= da.dcount(UVA_Replication.this.db.marks[1]); i++)
								tblSubs.appendData(new PubSubfile( da.extract(i, 1, 0).toString(),
			               da.extract(i, 2, 0).toString(),
			               da.extract(i, 3, 0).toString(),
			               da.extract(i, 4, 0).toString(),
			               "Dict", da.extract(i, 5, 0).toString()));
						}
					}
				}

				// In edit mode the file checkbox is always on and locked; only the dictionary can
				// be toggled.
				ckbFilePublish.setEnabled(false);
				ckbFilePublish.setSelected(true);
			}
		}

		/**
		 * Removes the selected remote subscription. The key is the publication ID (FileID for File
		 * rows, DictID for Dict rows), key1 and key2 joined by db.marks[1]. Returns true only when
		 * the server call succeeds, and false when nothing is selected.
		 */
		private boolean do_removeRemoteSub()
		{
			boolean deleteRet = false;

			int sel = tblSubs.getSelectedRow();
			if(sel >= 0)
			{
				PubSubfile pfi = (PubSubfile)tblSubs.getSelectedData();
				String key;
				if(pfi.type.equals("File"))
					key = String.valueOf(FileID) + UVA_Replication.this.db.marks[1]  + pfi.key1 + UVA_Replication.this.db.marks[1] + pfi.key2;
				else
					key = String.valueOf(DictID) + UVA_Replication.this.db.marks[1] + pfi.key1 + UVA_Replication.this.db.marks[1] + pfi.key2;

				if(UVA_Replication.this.repRpcCall(204, key, null) != 0)
					UDA_Utilities.reportError(UVA_Replication.this.lsLabel, "Unable to remove the remote subscription!");
				else
					deleteRet = true;
			}
			return deleteRet;
		}

    @SuppressWarnings("unchecked")
    private String getSystemsArray()
    {
      StringBuffer data=new StringBuffer();
      PubSys p;
      for(int i=0;(p = (PubSys) tblSystem.getData(i))!=null;i++)
        if(i==0)
          data.append(p.sysname);
        else
          data.append(db.marks[2]).append(p.sysname);
      return(data.toString());
    }

    /**
     * Reverse of getSystemsArray: the db.marks[2] separators become db.marks[1], so each name is
     * its own field, and every field becomes a PubSys row replacing the table data.
     */
    private void loadSystemsArray(String systems)
    {
      int n;
      String list;
      U2A_DynArray array;
      PubSys p;
      String temp = UDA_Utilities.convert(systems, db.marks[2].charValue(), db.marks[1].charValue() );
      array = new U2A_DynArray(db, temp);
      n = array.dcount(db.marks[1]);
      Vector<PubSys> v = new Vector<PubSys>();
      for (int i = 1; i <= n; i++) 
      {
        list = array.extract(i).toString();
        p = new PubSys(list);
        v.addElement(p);
      }
      tblSystem.resetData(v);
    }

    /**
     * Applies the form. Create from the main window publishes through RPC 187 and records the
     * returned ID on the item; create from PublicationForm only writes the row back; edit mode
     * toggles the dictionary if needed and then updates description and systems through RPC 191.
     * Returns false only for the reported rule violations, which keeps the dialog open.
     */
    private boolean do_Publish()
    {
      boolean successful=true;

      if (bCreate) {
        String systems = this.getSystemsArray();
        if (fromMainScreen) {
          // Publish record fields: file, account, description, type, access systems, dictionary
          // flag and MD name. The flag is 1 only for an LF file with the dictionary checked; an F
          // file with the dictionary checked sends 0 here and publishes its dictionary with a
          // second request below.
          String linesIn = this.txtFilename.getText() + db.marks[1] +
                         this.txtAccount.getText() + db.marks[1] +
                         this.txtDesc.getText() + db.marks[1] +
                         PubType + db.marks[1] +
                         systems + db.marks[1] +
                         ((this.ckbDictPublish.isSelected()&&PubType.equals("LF"))?("1"):("0")) + db.marks[1] + MDName;
          StringBuffer linesOut = new StringBuffer();
          int lrpc = repRpcCall(187, linesIn, linesOut);
          if (lrpc==0)
          {
            // The new publication ID is value 1 of the reply; a non-numeric reply stores 0. For an
            // MD file, updatePartFileID is called after its ID changes.
            U2A_DynArray out = new U2A_DynArray(db, linesOut.toString());
            // Store the ID of the published file
            if (mdFileItem != null) {
              try {
                mdFileItem.FileID = Integer.parseInt(out.extract(1,1,1).toString());
              } catch (Exception e) {
                mdFileItem.FileID=0;
              }
              mdFileItem.RepState = 1;
              mdFileItem.updatePartFileID();
            } else {
              try {
                fileItem.FileID = Integer.parseInt(out.extract(1,1,1).toString());
              } catch (Exception e) {
                fileItem.FileID=0;
              }
              fileItem.RepState = 1;
            }
            // Dictionary publish record: type D, an empty description, the new file ID in the
            // sixth field and the dictionary name after the MD name.
            if ((this.ckbDictPublish.isSelected())&&!PubType.equals("LF")) {
              // Publish the dictionary
              linesIn = this.txtFilename.getText() + db.marks[1] +
                        this.txtAccount.getText() + db.marks[1] +
                        "" + db.marks[1] +
                        "D" + db.marks[1] +
                        systems + db.marks[1] +
                        out.extract(1,1,1).toString() + db.marks[1] + MDName +
                        db.marks[1] + this.txtDictname.getText();
              linesOut = new StringBuffer();
              lrpc = repRpcCall(187, linesIn, linesOut);
              if (lrpc==0)
              {
                out  = new U2A_DynArray(db, linesOut.toString());
                if (mdFileItem != null) {
                  try {
                  mdFileItem.DictID = Integer.parseInt(out.extract(1,1,1).toString());
                  } catch (Exception e) {
                    mdFileItem.DictID = 0;
                  }
                  mdFileItem.RepStateDict = 1;
                  mdFileItem.updatePartDictID();
                } else {
                  try {
                    fileItem.DictID = Integer.parseInt(out.extract(1,1,1).toString());
                  } catch (Exception e) {
                    fileItem.DictID = 0;
                  }
                  fileItem.RepStateDict = 1;
                }
              }
              else if(lrpc==53)
              {
                UDA_Utilities.reportInformation(
                  lsLabel,
                  "The Dict of '"+this.txtFilename.getText()+"'"+" is not valid to be replicated!");
                successful=false;
              }
              else if(lrpc==73)
              {
                UDA_Utilities.reportInformation(
                  lsLabel,
                  "The Dict of '"+this.txtFilename.getText()+"'"+" is a Type 1 or 19 file and can not be replicated!");
                successful=false;
              }
              else if(lrpc==74)
              {
                // For type M, code 74 on the dictionary is neither reported nor counted as a
                // failure.
                if(!PubType.equals("M"))
                {
                  UDA_Utilities.reportInformation(
                    lsLabel,
                    "The Dict of '"+this.txtFilename.getText()+"'"+" is already marked for replication and can not be replicated a second time!");
                  successful=false;
                }
              }
              else if(lrpc==93)
              {
                UDA_Utilities.reportInformation(
                  lsLabel,
                  "This file is of a non supported revision. Please resize your file.");
                successful=false;
              }
              else
              {
                // Other codes report an error but leave successful true, so the dialog still
                // closes.
                UDA_Utilities.reportError(
                  lsLabel,
                  "Unable to publish the file");
              }
            }
          }
          else if(lrpc==53)
          {
            UDA_Utilities.reportInformation(
              lsLabel,
              "'"+this.txtFilename.getText()+"'"+" is not valid to be replicated!");
            successful=false;
          }
          else if(lrpc==73)
          {
            UDA_Utilities.reportInformation(
              lsLabel,
              "'"+this.txtFilename.getText()+"'"+" is a Type 1 or 19 file and can not be replicated!");
            successful=false;
          }
          else if(lrpc==74)
          {
            UDA_Utilities.reportInformation(
              lsLabel,
              "'"+this.txtFilename.getText()+"'"+" is already marked for replication and can not be replicated a second time!");
            successful=false;
          }
          else if(lrpc==93)
          {
            UDA_Utilities.reportInformation(
              lsLabel,
              "This file is of a non supported revision. Please resize your file.");
            successful=false;
          }
          else
          {
            UDA_Utilities.reportError(
              lsLabel,
              "Unable to publish the file");
          }
        } else {
          // Column numbers are PubFileDetail indexes: 2 description, 3 publish-file flag, 4
          // publish-dictionary flag, 7 access list.
          int row = publications.tblFiles.getSelectedRow();
          publications.tblFiles.setValueAt(this.txtDesc.getText(), row, 2);
          if (this.ckbFilePublish.isSelected())
            publications.tblFiles.setValueAt("Yes", row, 3);
          else
            publications.tblFiles.setValueAt("No", row, 3);
          if (this.ckbDictPublish.isSelected())
            publications.tblFiles.setValueAt("Yes", row, 4);
          else
            publications.tblFiles.setValueAt("No", row, 4);
          publications.tblFiles.setValueAt(systems, row, 7);
        }
      } else {
        // Change an existing publication. There are two main things that can be changed.
        // 1. The dictionary state, i.e. it can go from published to
        //    not published from the system or vice-versa
        // 2. The publication details, i.e. the description and name of target systems
        String systems = this.getSystemsArray();
        // First do the dictionary state
        if (this.ckbDictPublish.isSelected() != OrgckbDict) {
          // Change the state of the dictionary. 'On' to 'Off' or vice-versa
          String linesIn;
          StringBuffer linesOut;
          int lrpc;
          // Dictionary turned on: the same record as in create mode, but with the stored FileID in
          // the parent field and the current description.
          if (this.ckbDictPublish.isSelected()) {
            // Publish the dictionary
            linesIn = this.txtFilename.getText() + db.marks[1] +
                    this.txtAccount.getText() + db.marks[1] +
                    this.txtDesc.getText() + db.marks[1] +
                    "D" + db.marks[1] +
                    systems + db.marks[1] +
                    String.valueOf(FileID) + db.marks[1] + MDName +
                    db.marks[1] + this.txtDictname.getText();
            linesOut = new StringBuffer();
            lrpc = repRpcCall(187, linesIn, linesOut);
            if (lrpc==0)
            {
              U2A_DynArray out = new U2A_DynArray(db, linesOut.toString());
              if (mdFileItem != null) {
                try {
                  mdFileItem.DictID = Integer.parseInt(out.extract(1,1,1).toString());
                } catch (Exception e) {
                  mdFileItem.DictID = 0;
                }
                mdFileItem.RepStateDict = 1;
                mdFileItem.updatePartDictID();
              } else {
                try {
                  fileItem.DictID = Integer.parseInt(out.extract(1,1,1).toString());
                } catch (Exception e) {
                  fileItem.DictID = 0;
                }
                fileItem.RepStateDict = 1;
              }
            }
            else if(lrpc==53)
            {
              UDA_Utilities.reportInformation(
                lsLabel,
                "The Dict of '"+this.txtFilename.getText()+"'"+" is not valid to be replicated!");
              successful=false;
            }
            else if(lrpc==73)
            {
              UDA_Utilities.reportInformation(
                lsLabel,
                "The Dict of '"+this.txtFilename.getText()+"'"+" is a Type 1 or 19 file and can not be replicated!");
              successful=false;
            }
            else if(lrpc==74)
            {
              if(!PubType.equals("M"))
              {
                UDA_Utilities.reportInformation(
                  lsLabel,
                  "The Dict of '"+this.txtFilename.getText()+"'"+" is already marked for replication and can not be replicated a second time!");
                successful=false;
              }
            }
            else if(lrpc==93)
            {
              UDA_Utilities.reportInformation(
                lsLabel,
                "This file is of a non supported revision. Please resize your file.");
              successful=false;
            }
            else
            {
              UDA_Utilities.reportError(
                lsLabel,
                "Unable to publish the file");
            }
          } else {
            // Unpublish the dictionary
            if(UDA_Utilities.askDialog(lsLabel, "Are you sure you wish to unpublish the dictionary for this file?"))
            {
              // Dictionary turned off, after confirmation: RPC 188 with the dictionary ID, file
              // name and account; on success the local dictionary ID and state are cleared.
              linesIn = String.valueOf(DictID) + db.marks[1] + this.txtFilename.getText()
                  + db.marks[1] + this.txtAccount.getText();
              lrpc = repRpcCall(188, linesIn, null);
              if (lrpc!=0)
              {
                if(lrpc==53)
                {
                  UDA_Utilities.reportInformation(
                    lsLabel,
                    "The Dict of '"+this.txtFilename.getText()+"'"+" is not valid to be replicated!");
                }
                else if(lrpc==73)
                {
                  UDA_Utilities.reportInformation(
                    lsLabel,
                    "The Dict of '"+this.txtFilename.getText()+"'"+" is a Type 1 or 19 file and can not be replicated!");
                }
                else if(lrpc==74)
                {
                  if(!PubType.equals("M"))
                  {
                    UDA_Utilities.reportInformation(
                      lsLabel,
                      "The Dict of '"+this.txtFilename.getText()+"'"+" is already marked for replication and can not be replicated a second time!");
                    successful=false;
                  }
                }
                else
                {
                  UDA_Utilities.reportError(
                    lsLabel,
                    "Unable to unpublish the file");
                }
              } else {
                if (mdFileItem != null) {
                  mdFileItem.DictID = 0;
                  mdFileItem.RepStateDict = 0;
                  mdFileItem.updatePartDictID();
                } else {
                  fileItem.DictID = 0;
                  fileItem.RepStateDict = 0;
                }
              }
            }
          }
        }
        // Then do any changes in the title or the target record
        String linesIn =
          String.valueOf(this.FileID) + db.marks[1] +
          this.txtDesc.getText() + db.marks[1] +
          systems;
        int lrpc = repRpcCall(191, linesIn, null);
        if (lrpc != 0) {
          UDA_Utilities.reportError(lsLabel, "Unable to change published file details");
        }
        // Also need to change the dictionary if it was published
        if (this.DictID > 0) {
          if (this.ckbDictPublish.isSelected()) {
            linesIn =
              String.valueOf(this.DictID) + db.marks[1] +
              "" + db.marks[1] +
              systems;
            lrpc = repRpcCall(191, linesIn, null);
            if (lrpc != 0) {
              UDA_Utilities.reportError(lsLabel, "Unable to change published file details");
            }
          }
        }
      }

      return successful;
    }

    protected void setButtonStatus()
    {

    }
	}

	/**
	 * Unsubscribes after confirmation. Only entries with RepState 2 are collected, with LF MD
	 * files and accounts expanded into such members; an empty collection does nothing.
	 */
	public void repFileUnsubscribe() {
		Vector fileItemRep = getSelectedCellsWithLFPartfiles(2);
		if (fileItemRep.size() > 0 ){
			if (UDA_Utilities.askDialog(lsLabel,
					"Are you sure you wish to unsubscribe the selected files?")){					
				UnsubscribeForm dialog = new UnsubscribeForm(UDA_Utilities.mainFrame,
						"Unsubscribe - "+ db.toStringWithoutVersion(),
						fileItemRep);
				dialog.pack();
				dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dialog.setVisible(true);
						
				refreshReplicationFlags(currentAccountObject);
				reloadPubSubTreeView();
				
				tblView.refreshDisplay();	
			}
		}
	}

	/**
	 * Repairs one selected file. The record holds file ID, dictionary ID, account, file name, type
	 * and MD name; only types F, M and MD are sent, and any other type gets an explanatory message
	 * instead. Views are refreshed whatever the outcome.
	 */
	public void repFileRepair(){
		Vector cells = getSelectedCells();
		if (cells.size() == 1){
			String tmpstr;
			// the dictionary id is always sent to the server as 0
			int DictID = 0;
			int FileID;
			String FileName;
			String FileType;
			String MDName;
			
			Object selected = cells.elementAt(0);
						
			if (selected instanceof UVA_MDFileRep) {
		    /* Repair for a selected MD file */					    	
				UVA_MDFileRep mdData = (UVA_MDFileRep)selected;				
				tmpstr = mdData.parent.name;
				FileID = mdData.FileID;	
				FileName = mdData.name;
				FileType =  mdData.type;
				MDName = mdData.name;
			} else {
				UVA_FileRep fileData = (UVA_FileRep)selected;
				if (fileData.parent instanceof UVA_MDFileRep){
					UVA_MDFileRep mdData = (UVA_MDFileRep)fileData.parent;
			/* repair for a selected file within MD	 file */
					tmpstr = mdData.parent.name;
					MDName = mdData.name;
				} else {
			/* repair for a selected file within an account */
					tmpstr = fileData.parent.name;	
					MDName = "";
				}
				FileID = fileData.FileID;			
				FileName = fileData.name;
				FileType =  fileData.type;
			}
			
			// Example: a regular file CUST of type F with ID 5 in account SALES sends 5, 0, SALES,
			// CUST, F and an empty MD name, separated by db.marks[1].
			if ( FileType.equals("F") || FileType.equals("M") || FileType.equals("MD") ) {
				String temp = String.valueOf(FileID)+db.marks[1]+
							  String.valueOf(DictID)+db.marks[1]+
							  tmpstr + db.marks[1] +
							  FileName + db.marks[1] +
							  FileType +db.marks[1]+ MDName;
				if (repRpcCall(210, temp, null)!=0){					
					UDA_Utilities.reportInformation (lsLabel,
							"'"+FileName+"'"+
							"was NOT repaired due to server error!");
				}else{					
					UDA_Utilities.reportInformation (lsLabel,
							"'"+FileName+"'"+
							" successfully repaired.");	
				}
			} else {
				UDA_Utilities.reportInformation (lsLabel,
						"'"+FileName+"'"+
						" can not be repaired because repairing Q pointers is not supported. \n" +
						"Please run repair on the file itself.");		
			}
			refreshReplicationFlags(currentAccountObject);
			reloadPubSubTreeView();
			tblView.refreshDisplay();
		}
	}

	public void repSubSystems() {
		RepSysAdmin dialog = new RepSysAdmin(UDA_Utilities.mainFrame,
				"Publishing Systems Admin - "+ db.toStringWithoutVersion());
		dialog.pack();
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dialog.setVisible(true);
	}

	public void repSubFailover() {
		RepFailoverAdmin dialog = new RepFailoverAdmin(UDA_Utilities.mainFrame,
				"Publishing Systems Admin - "+ db.toStringWithoutVersion());
		dialog.pack();
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dialog.setVisible(true);
	}

	public void repHelpContents() {
		db.showHelpTopic("Administering Servers");
	}

	public void repHelpReplication() {
		db.showHelpTopic("UniVerse Replication");
	}

	/**
	 * Every server request passes through here: the request number and its argument go to
	 * db.operateGeneric, which fills repReturnStr and returns 0 on success or an error code that
	 * callers map to messages. Being synchronized on the panel, requests from the progress
	 * dialogs' worker threads and from the event thread never overlap. Callers pass null when they
	 * read no reply.
	 */
	private synchronized int repRpcCall(int RPC, String repString,
			StringBuffer repReturnStr) {
		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(
				Cursor.WAIT_CURSOR));
		int rpc_status = db.operateGeneric(RPC, repString,
				repReturnStr);
		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(
				Cursor.DEFAULT_CURSOR));
		return(rpc_status);
	}

	/*
	 * method: getSelectedCells
	 * description: get the selected cells from the table.
	 */
	private Vector getSelectedCells() {
	// Returns the table objects behind the current selection. In row mode each selected row
	// contributes its column 0 object; in cell mode each selected non-null cell contributes its
	// object, so a view with several items per row can return several objects from one row. An
	// empty selection gives an empty Vector.
	int[] selectedColumns = tblView.getSelectedColumns();
	int[] selectedRows = tblView.getSelectedRows();

	Vector cells = new Vector();
	
	// Both arrays must be empty for the early return.
	if ((selectedColumns.length <= 0) && (selectedRows.length <= 0))
		return cells;
	
	if(!tblView.getColumnSelectionAllowed() ) {
		for( int i=0; i<selectedRows.length; i++ ) {
			Object curCell = tblView.getValueAt( selectedRows[i], 0 );
			cells.addElement( curCell );
		}
	} else {
		for( int i=0; i<selectedRows.length; i++ ) {
			for( int j=0; j<selectedColumns.length; j++ ) {
				if (tblView.isCellSelected(selectedRows[i], selectedColumns[j])){
					if ( tblView.getValueAt(selectedRows[i], selectedColumns[j]) != null){
						Object curCell = tblView.getValueAt( 
							selectedRows[i], selectedColumns[j] );
						cells.addElement( curCell );
					}
				}
			}
		}
	}
	return cells;
	}

	/**
	 * Expands an account into the members to act on: regular files and non-LF MD files whose
	 * RepState equals tmpFlag, plus every LF MD file whatever its state. Example with tmpFlag 0:
	 * F1 (0), F2 (1), an LF file and a DF file with state 0 give F1, the LF file and the DF file.
	 * The account is adopted as currentAccountObject when none is set, and loaded first if needed.
	 */
	private Vector expandAccountFiles(UVA_AccountRep accountData, int tmpFlag){
		Vector files = new Vector();
		if ( currentAccountObject == null ) {
			currentAccountObject = accountData;
		}
		if(!accountData.isLoaded() ) { 
			loadAccountFiles(accountData);
		}							
		/*
		 * Account
		 * 		Component1
		 * 		Component2
		 */ 
		for( int cI = 0; cI < accountData.regSize(); cI++ ) {
			UVA_FileRep componentData = 
					(UVA_FileRep) accountData.elementAt(cI);
			if (componentData.RepState == tmpFlag) 
				files.addElement(componentData);
		}
		
		/*
		 * Account
		 * MD.File
		 * 		lmf.1
		 * 		lmf.3
		 */
		for( int ci = 0; ci < accountData.mdSize(); ci++) {
			UVA_MDFileRep mdComponentData = 					
			         (UVA_MDFileRep) accountData.mdElementAt(ci);
			if (mdComponentData.type.equals("LF")) {
				files.addElement(mdComponentData);


			} else {
				if (mdComponentData.RepState == tmpFlag) 
					files.addElement(mdComponentData);
			}
		}				
		return files;
	}

	/**
	 * Unlike expandAccountFiles, LF MD files are replaced by their part files with matching state.
	 * Anything that is neither an MD file nor an account, such as a regular file, is added without
	 * a state check.
	 */
	private void addLFPartfiles(Vector fileItemRep,Object selected,int tmpFlag){
		/*
		 * adds the selected item, or the part files of a selected
		 * LF file or account whose state matches tmpFlag, to fileItemRep.
		 */
	if (selected instanceof UVA_MDFileRep) {
		/*
		 * Account
		 * MD.File
		 * 		lmf.1
		 * 		lmf.3
		 */
		UVA_MDFileRep mdData = (UVA_MDFileRep)selected;
		if (mdData.type.equals("LF")) {
			for( int i = 0; i < mdData.regSize(); i++) {
				UVA_FileRep fileData = (UVA_FileRep)
			                          mdData.elementAt(i);
				if (fileData.RepState == tmpFlag)
					fileItemRep.addElement(fileData);
			}
		} else {
			if (mdData.RepState == tmpFlag) 
				fileItemRep.addElement(selected);
		}
	} else if (selected instanceof UVA_AccountRep) {
		/*
		 * Account
		 * 		SubComponent1
		 * 		SubComponent2
		 */
		UVA_AccountRep accountData = (UVA_AccountRep)selected;
		if ( currentAccountObject == null ) {
			currentAccountObject = accountData;
		}
		if(!accountData.isLoaded() ) { 
			loadAccountFiles(accountData);
		}				
		for( int i = 0; i < accountData.regSize(); i++ ) {
			UVA_FileRep fileItem = 
			              (UVA_FileRep) accountData.elementAt(i);
			if (fileItem.RepState == tmpFlag){
				fileItemRep.addElement(fileItem);
			}
		}
				
			for( int i = 0; i < accountData.mdSize(); i++) {
				UVA_MDFileRep mdFile = 					
			(UVA_MDFileRep) accountData.mdElementAt(i);
				
				/*
				 * Account
				 * MD.File
				 * 		SubComponent1
				 * 		SubComponent2
				 */
				if (mdFile.type.equals("LF")) {
					for (int j=0; j< mdFile.regSize(); j++){
						UVA_FileRep subMDFile = 
								(UVA_FileRep) mdFile.elementAt(j);	
					
						if (subMDFile.RepState == tmpFlag){
							fileItemRep.addElement(subMDFile);
						}
					}
				} else {
					if (mdFile.RepState == tmpFlag){
						fileItemRep.addElement(mdFile);
					}
				}
			}
		} else { 
				fileItemRep.addElement(selected);
		}
	}

	/**
	 * Same traversal as getSelectedCells, but each selected object goes through addLFPartfiles, so
	 * one selected row can add several files.
	 */
	private Vector getSelectedCellsWithLFPartfiles(int tmpFlag) {
		/*
		 * collects the selected cells, expanding LF files and
		 * accounts into their part files.
		 */
	
	int[] selectedColumns = tblView.getSelectedColumns();
	int[] selectedRows = tblView.getSelectedRows();
	Object selected;

	Vector fileItemRep = new Vector();
	
	if ((selectedColumns.length <= 0) && 
		  (selectedRows.length <= 0))
		return fileItemRep;
	
	if(!tblView.getColumnSelectionAllowed() ) {
		for( int i=0; i<selectedRows.length; i++ ) {
			selected = tblView.getValueAt( selectedRows[i], 0 );
			addLFPartfiles(fileItemRep,selected,tmpFlag);
		}
	} else {
		for( int i=0; i<selectedRows.length; i++ ) {
			for( int j=0; j<selectedColumns.length; j++ ) {
				if (tblView.isCellSelected(selectedRows[i], selectedColumns[j])){
					if ( tblView.getValueAt(selectedRows[i], selectedColumns[j]) != null){
						selected =  tblView.getValueAt( selectedRows[i], selectedColumns[j] );
						addLFPartfiles(fileItemRep,selected,tmpFlag);	
					}
				}
			}
		}
	}
	return fileItemRep;
	}

	/**
	 * Menu bar items are addressed by label; a label the bar does not know throws, and the
	 * exception is ignored.
	 */
	private void setMenuItemEnabled( String menuItem, boolean state){
		try{
			repMenuBar.setMenuItemEnabled(menuItem, state);
		}catch(Exception e){}
	}

	/**
	 * Recomputes the file items of the popup and the menu bar from the table selection. Everything
	 * is disabled first, then: an LF MD file enables all four publish and subscribe items; a DF
	 * file, regular file or account enables by its decoration or pub_sub value; several items
	 * enable by counts. Publish and Unpublish also need publishing to be running (state 1).
	 */
	private void refreshMenuDisplay() {
	  
		popFilePublish.setEnabled(false);
		popFileUnpublish.setEnabled(false);
		setMenuItemEnabled("Publish",false);
		setMenuItemEnabled("Unpublish",false);
		popFileSubscribe.setEnabled(false);
		popFileUnsubscribe.setEnabled(false);
		setMenuItemEnabled("Subscribe",false);
		setMenuItemEnabled("Unsubscribe",false);
		popFileProperties.setEnabled(false);
		popFileRepair.setEnabled(false);
		setMenuItemEnabled("Properties",false);
		setMenuItemEnabled("Repair",false);
		
	    Vector cells = getSelectedCells();
	    int fileFlag;
	    // isRepairable is reset here and not set true anywhere in this method, so the menu
	    // expressions that use it evaluate false after each refresh.
	    setRepairable(false);
	    if (cells.size() == 1) {
		    Object selected = cells.elementAt(0);
			if (selected instanceof UVA_MDFileRep) {
				UVA_MDFileRep mdFile = (UVA_MDFileRep)selected;
				fileFlag = mdFile.fileDecoration();
				// LF files enable publish, unpublish, subscribe and unsubscribe whatever their
				// decoration or the publishing state, and never Properties or Repair; the
				// subscribe actions then expand them into part files.
				if (mdFile.type.equals("LF")) {	
					popFilePublish.setEnabled(true);
					popFileUnpublish.setEnabled(true);
					popFileSubscribe.setEnabled(true);
					popFileUnsubscribe.setEnabled(true);
					popFileProperties.setEnabled(false);
					popFileRepair.setEnabled(false);

					setMenuItemEnabled("Publish",true);
					setMenuItemEnabled("Unpublish",true);
					setMenuItemEnabled("Subscribe",true);
					setMenuItemEnabled("Unsubscribe",true);
					setMenuItemEnabled( "Properties", false);
					setMenuItemEnabled( "Repair", false);
				} else if (mdFile.type.equals("DF")) {
						 // For a DF file, decoration 0 offers Publish, Subscribe and Repair; 1
						 // offers Unpublish and Properties; 2 and 3 offer Unsubscribe and Properties.
						 // Any other value, and any MD type other than LF or DF, enables nothing.
						 if (fileFlag ==0) {
							 if (PublishingState == 1){
							     popFilePublish.setEnabled(true);	
							     setMenuItemEnabled("Publish",true);
							 }
							 popFileSubscribe.setEnabled(true);
							 popFileRepair.setEnabled(true);
							 setMenuItemEnabled("Subscribe",true);
							 setMenuItemEnabled("Repair",true);
						} else if (fileFlag == 1) {
							if (PublishingState == 1){		
							    popFileUnpublish.setEnabled(true);
							    setMenuItemEnabled("Unpublish",true);
							}
							 popFileProperties.setEnabled(true);
							 setMenuItemEnabled( "Properties", true);								
						} else if( fileFlag == 2 || fileFlag == 3) {
							popFileUnsubscribe.setEnabled(true);
							popFileProperties.setEnabled(true);
							setMenuItemEnabled("Unsubscribe",true);
							setMenuItemEnabled( "Properties", true);												
						}								 
				}
			} else if (selected instanceof UVA_AccountRep) {
			    UVA_AccountRep accountData = (UVA_AccountRep)selected;					
				// pub_sub 0 offers all four actions (publishing ones only while running), 1 only
				// Unpublish, 2 only Unsubscribe; any other value leaves everything disabled.
				if (accountData.pub_sub == 0) {
					if (PublishingState == 1){
					   popFilePublish.setEnabled(true);
					   popFileUnpublish.setEnabled(true);
					   setMenuItemEnabled("Publish",true);
					   setMenuItemEnabled("Unpublish",true);
					}
					popFileSubscribe.setEnabled(true);
					popFileUnsubscribe.setEnabled(true);
					setMenuItemEnabled("Subscribe",true);
					setMenuItemEnabled("Unsubscribe",true);								
				} else if (accountData.pub_sub == 1){
					if (PublishingState == 1){
					  popFileUnpublish.setEnabled(true);
					  setMenuItemEnabled("Unpublish",true);
					}
				} else if (accountData.pub_sub == 2){
					popFileUnsubscribe.setEnabled(true);
					setMenuItemEnabled("Unsubscribe",true);
				}
			} else {
				UVA_FileRep itemData = (UVA_FileRep)selected;
	
			    fileFlag = itemData.fileDecoration();
				 
				 // Regular files follow the same decoration rules as DF files.
				 if (fileFlag ==0)  {
				     if (PublishingState == 1){			 	
					     popFilePublish.setEnabled(true);
					     setMenuItemEnabled("Publish",true);
				     }
					 popFileSubscribe.setEnabled(true);
					 popFileRepair.setEnabled(true);
					 setMenuItemEnabled("Subscribe",true);
					 setMenuItemEnabled("Repair",true);
				} else if (fileFlag == 1){
				   if (PublishingState == 1){			 	
					    popFileUnpublish.setEnabled(true);
					    setMenuItemEnabled("Unpublish",true);
				   }
					popFileProperties.setEnabled(true);
					setMenuItemEnabled( "Properties", true);								
				} else if( fileFlag == 2 || fileFlag == 3) {
					popFileUnsubscribe.setEnabled(true);
					popFileProperties.setEnabled(true);
					setMenuItemEnabled("Unsubscribe",true);
					setMenuItemEnabled( "Properties", true);												
				}
			}
		} else if (cells.size() > 1) {
			// Counts over the selection, skipping LF MD files: tmpfileCount items, fileCountU with
			// decoration 1, fileCountS with 2 or 3. Publish and Subscribe need none of them
			// replicated, Unpublish needs all published and Unsubscribe all subscribed. Example:
			// decorations 0, 0 and 1 enable nothing. A selection of only LF files leaves every
			// count at 0 and enables all four.
			int tmpfileCount = 0;
			int fileCountU = 0;
			int fileCountS = 0;
			for( int i = 0; i < cells.size(); i++ ) {
				Object selected = cells.elementAt(i);
				int itemFlag;
				if (selected instanceof UVA_MDFileRep) {
					UVA_MDFileRep mdFile = (UVA_MDFileRep)selected;
					if (mdFile.type.equals("LF")){
						continue;
					}
					itemFlag = mdFile.fileDecoration();	
				} else if (selected instanceof UVA_AccountRep) {
					UVA_AccountRep accountData = (UVA_AccountRep)
					                               selected;	
					itemFlag = accountData.fileDecoration();									
				} else {
					UVA_FileRep fileDefine = (UVA_FileRep) selected;
				    itemFlag = fileDefine.fileDecoration();
				}
				tmpfileCount++;
				if (itemFlag == 1){
				   fileCountU++;	
				} else if (itemFlag == 2 || itemFlag == 3){
				   fileCountS++;
				}
			}
			if (PublishingState == 1){				
				if ((fileCountU+fileCountS)==0){
					popFilePublish.setEnabled(true);
					setMenuItemEnabled("Publish",true);
				}
				if (tmpfileCount==fileCountU){
					popFileUnpublish.setEnabled(true);
					setMenuItemEnabled("Unpublish",true);
				}							
			}
			if ((fileCountU+fileCountS)==0){
				popFileSubscribe.setEnabled(true);
				setMenuItemEnabled("Subscribe",true);
			}
			if (tmpfileCount==fileCountS){
				popFileUnsubscribe.setEnabled(true);
				setMenuItemEnabled("Unsubscribe",true);
			}
		}
	}

	@Override
	public AbstractButton[] getPanelButtons() {
		// This panel contributes no extra buttons to its container.
		return (new AbstractButton[]{});
	}

	/**
	 * Table mouse handling: a double left-click on an account selects that account's tree node
	 * through trNode, which loads it in the tree listener; the popup trigger shows acctPopup.
	 */
	class AcctPopupListener extends MouseAdapter{
		 public void mouseClicked(MouseEvent e) {
			 // Two or more clicks qualify; right-button double-clicks are ignored.
			 if( e.getClickCount() >= 2 ) {
				 if(!SwingUtilities.isRightMouseButton(e)){
					 Vector objects = getSelectedCells();
					 if (objects.size() == 1) {
						 U2A_FileItem selected = (U2A_FileItem)objects.elementAt(0);
						 if (selected instanceof UVA_AccountRep) {
							 UVA_AccountRep data = (UVA_AccountRep) selected;
							 // trNode is set when the tree is built; a null link leaves the tree
							 // selection unchanged.
							 if ( data.trNode != null) {
								 tree.setSelectionPath(new TreePath(data.trNode.getPath()));
							 }

						 }
					 }
				 }
			 }
		 }
		
        public void mousePressed(MouseEvent e) {
        	maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
        	maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) { 
            	// With at most one selected item, the cell under the pointer becomes the
            	// selection, so a right-click acts on what is under the mouse; a larger selection
            	// is kept so the popup acts on all of it.
            	if (getSelectedCells().size() <= 1) {
                	JTable table = tblView.getTable();
                	int row = table.rowAtPoint(e.getPoint());
                	int col = table.columnAtPoint(e.getPoint());
                	if (row >= 0 && col >= 0) {
                		if (table.getCellSelectionEnabled()) {
	                		table.setRowSelectionInterval(row, row);	//single selection only
	                		table.setColumnSelectionInterval(col, col);
                		}	else {
	                		table.setRowSelectionInterval(row, row);	//single selection only                			
                		}
                	}
                }
                // Items are recomputed before showing because the selection may just have changed,
                // and the table pane adjusts the position so the popup fits.
                refreshMenuDisplay();
                Point position = e.getPoint();
                Point p = tblView.acctPane.adjustPopupLocation(position, acctPopup.getPreferredSize(), e.getComponent());
                acctPopup.show(e.getComponent(), p.x, p.y);
            }
        }
    }

	// ---------------------------------------------------
	// PubSubDetail
	// ---------------------------------------------------
	//
	// Internal class to the main module
	//
	/**
	 * This is the base for the modal detail dialogs here. It holds the title, a changed flag and
	 * the result code read through getValue.
	 */
	////////////////////////////////////////////////////////////////////////////////////
	//
	//				Dialog base: PubSubDetail
	////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Base dialog for publish and subscribe detail forms. It records which button closed it
	 * (dialogReturn) and whether data changed (dtChanged).
	 */
	// Pub/Sub pop up dialogs
	class PubSubDetail extends javax.swing.JDialog {
		/**
		 * dialogReturn holds the result read through getValue.
		 */
		// create new subscription?
		// Base class for the publication and subscription dialog boxes
		protected boolean bCreate;
		// title of the dialog
		// Members for managing the dialog
		protected String dialogTitle;
		protected int dialogReturn; 
		protected boolean dtChanged = false;
		
		// =====================
		// Constructor
		public PubSubDetail(Frame jfFrame, String title, boolean bModal) {
            // The title is kept as dialogTitle, the caption the subclasses pass to their error and
            // information messages.
            super(jfFrame, title, bModal);
            dialogTitle = title;
          }
		
		/**
		 * 0 means published, 2 cancelled and -1 closed from the window frame, as set by
		 * PublishForm. Before any of these it keeps the default 0.
		 */
		// =====================
		// Public methods
		// returns an integer to indicate button clicked
		// 0 = OK, 2 = Cancel, -1 = window closed
		// Get the value in dialogReturn
		/** Result of the dialog */
		public int getValue(){
			return dialogReturn;
		}
		
		// notifies the caller on the outcome of this dialog
		/** Has the data been changed? */
		public boolean isChanged(){
			return dtChanged;
		}
		
	    /**
	     * A no-op here; subclasses override it to recompute button states. Every document change
	     * routes here through myDocumentListener.
	     */
	    // This method sets the state of the Ok button -- either
	    // enabled or disabled
	    /** Set the enabled status of the button */
	    /**
	     * Hook called on every document change through myDocumentListener. Subclasses use it to
	     * enable or disable buttons.
	     */
	    // overridden by the detail dialogs to refresh their buttons
	    protected void setButtonStatus() {
	    	
	    	// Do nothing here
	    	//Override me!
	    }

		/**
		 * Every text change goes to setButtonStatus(), which does nothing here unless a subclass
		 * overrides it.
		 */
		// refreshes the button state on every text change
		// Document Listener used in adding, editing and filtering
		// to detect changes in the data entered
		// - this is used for deactivation of the Ok button
		/**
		 * Every text change recomputes the button state. The base setButtonStatus does nothing, so
		 * subclasses decide what is enabled.
		 */
		// Refresh the button status whenever the document changes
		// refreshes the dialog's buttons on every document change
		class myDocumentListener
				implements javax.swing.event.DocumentListener {
			// Update the button status whenever the document changes
			public void changedUpdate(
					javax.swing.event.DocumentEvent dI) {
				setStatus(dI);
			}

			public void insertUpdate(
					javax.swing.event.DocumentEvent dI) {
				setStatus(dI);
			}

			public void removeUpdate(
					javax.swing.event.DocumentEvent dI) {
				setStatus(dI);
			}

			private void setStatus(
					javax.swing.event.DocumentEvent dI) {
				// Calls the outer dialog's method, so a subclass override is the one that runs.
				// Calls the subclass override through the outer instance, so each dialog refreshes
				// its own buttons.
				setButtonStatus();
			}
		}
  }

	/**
	 * Dialog for publishing several files of one account at once. Each row is a PubFileDetail;
	 * Properties edits the selected row through a PublishForm in create mode, and Publish sends
	 * every row marked Yes.
	 */
	class PublicationForm
		extends PubSubDetail {
		private String[] tblTitles =
			{
				"File",
				"Dictionary",
				"Description",
				"Pub File",
				"Pub Dict",
				"Multi./Dist. Name",
				"Type",
				"Access List"
		};
		/**
		 * Widths line up with the eight titles, which in turn match the PubFileDetail.elementAt
		 * indexes 0 to 7.
		 */
		private int[] tblWidths = { 120, 120, 100, 45, 45, 100, 25, 100 };
		private JLabel lbAccount;
		private U2A_TextField txtAccount;
		private JCheckBox ckbPubDict;
		public UDA_TablePanel tblFiles;
		private Vector tblData;
		public String accountName;
		private JButton btnHelp;
		private JButton btnCancel;
		private JButton btnProperties;
		private JButton btnPublish;

		/**
		 * The table must exist before LoadPublications fills it, hence setupPane first.
		 */
		public PublicationForm(Frame frame, String title, Vector data) {
			super(frame, title, true);
			getContentPane().add(setupPane());
			LoadPublications(data);
		}

		private JPanel setupPane() {
			int gap = 4;

			lbAccount = new JLabel("Account: ");
			txtAccount = new U2A_TextField(16);

			JPanel pane1 = new JPanel(new BorderLayout());
			pane1.add(lbAccount, "West");
			pane1.add(txtAccount, "Center");

			JPanel pane2 = new JPanel(new BorderLayout());
			pane2.add(pane1, "West");
			pane2.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

			tblFiles = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblFiles.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ListSelectionModel lsm = (ListSelectionModel) e.getSource();
					// Properties is enabled while a row is selected; a double-click on a cell
					// clicks it.
					if (!(lsm.getMinSelectionIndex() < 0))
						btnProperties.setEnabled(true);
					else
						btnProperties.setEnabled(false);
				}
			});
			tblFiles.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (evt.getClickCount() == 2) {
						Point point = evt.getPoint();
						int row = tblFiles.getTable().rowAtPoint(point);
						int col = tblFiles.getTable().columnAtPoint(point);
						if (row == -1 || col == -1)
							return;
						else
							btnProperties.doClick();
					}
				}
			});
			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblFiles.setPreferredSize(new Dimension(450, 250));

			// Toggle Pub Dict sets the dictionary column of every row through do_PubDict.
			ckbPubDict = new JCheckBox("Toggle Pub Dict");
			ckbPubDict.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					do_PubDict();
				}
			});

			pane1 = new JPanel(new GridLayout(1, 0, gap, 0));
			pane1.add(btnHelp = new JButton("Help"));
			pane1.add(btnCancel = new JButton("Cancel"));
			btnCancel.setToolTipText("Cancel account publication");
			pane1.add(btnProperties = new JButton("Properties"));
			btnProperties.setToolTipText("Display the properties of the selected file");
			btnProperties.setEnabled(false);
			pane1.add(btnPublish = new JButton("Publish"));
			btnPublish.setToolTipText("Publish all listed files");

			JPanel pane3 = new JPanel(new BorderLayout());
			pane3.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			pane3.add(ckbPubDict, "West");
			pane3.add(pane1, "East");

			JPanel pane4 = new JPanel(new BorderLayout());
			pane4.add(pane2, "North");
			pane4.add(tblFiles, "Center");

			JPanel pane5 = new JPanel(new BorderLayout());
			pane5.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pane5.add(pane4, "Center");
			pane5.add(pane3, "South");

			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in the account field presses Publish when it is enabled.
					if (btnPublish.isEnabled()) {
						btnPublish.doClick();
					}
				}
			};
			txtAccount.addActionListener(al);

			myDocumentListener myDocListener = new myDocumentListener();
			txtAccount.getDocument().addDocumentListener(myDocListener);

			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					dialogReturn = -1;
				}

				public void windowOpened(WindowEvent e) {
					btnPublish.requestFocus();
				}
			});

			btnProperties.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					do_Properties();
				}
			});

			btnPublish.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closes with 0 after do_Publish, which always returns true.
					if (do_Publish()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = 2;
				}
			});
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					db.showHelpTopic("Publishing Multiple UniVerse Files");
				}
			});
			return pane5;
		}

		/**
		 * Turns the selected items into rows marked for file publishing but not dictionary
		 * publishing, with empty description and access list. The account name comes from the
		 * first item, following the parent chain one level further for MD part files.
		 */
		void LoadPublications(Vector data) {
			int itemCnt;
			UVA_FileRep fr = null;
			UVA_MDFileRep mdfile;
			PubFileDetail pubdetail;
			Object obj;
			accountName = null;
			tblData = new Vector();
			itemCnt = data.size();
			for (int x = 0; x < itemCnt; x++) {
				obj = data.elementAt(x);
				if (obj instanceof UVA_MDFileRep) {
					mdfile = (UVA_MDFileRep) obj;
					pubdetail = new PubFileDetail(
						obj,
						mdfile.name,
						mdfile.dict,
						"",
						"Yes",
						"No",
						mdfile.name,
						mdfile.type,
						"");
					tblData.addElement(pubdetail);
					if (accountName == null)
						accountName = mdfile.parent.name;
				} else {
					fr = (UVA_FileRep) obj;
					String fname;
					if (fr.parent instanceof UVA_MDFileRep) {
						mdfile = (UVA_MDFileRep) fr.parent;
						fname = mdfile.name;
						if (accountName == null)
							accountName = mdfile.parent.name;
					} else {
						fname = "";
						if (accountName == null)
							accountName = fr.parent.name;
					}
					pubdetail =
						new PubFileDetail(
							obj,
							fr.name,
							fr.dict,
							"",
							"Yes",
							"No",
							fname,
							fr.type,
							"");
					tblData.addElement(pubdetail);
				}
			}
			tblFiles.resetData(tblData);
			txtAccount.setText(accountName);
		}

		/**
		 * Sets column 4 for all rows: checked gives Yes except for Q rows, which always get No;
		 * unchecked gives No everywhere.
		 */
		private void do_PubDict() {
			PubFileDetail pubdata;
			boolean selected;
			int x;
			selected = ckbPubDict.isSelected();
			x = 0;
			while ((pubdata = (PubFileDetail) tblFiles.getData(x)) != null) {
				if (selected) {
					if (pubdata.type.equals("Q"))
						tblFiles.setValueAt("No", x, 4);
					else
						tblFiles.setValueAt("Yes", x, 4);
				} else
					tblFiles.setValueAt("No", x, 4);
				x++;
			}
		}

		/**
		 * The PublishForm opened here is bound to this form and reads the selected row; with no
		 * row selected nothing opens.
		 */
		private void do_Properties() {
			PublishForm pf;
			// Make sure an item has been selected.
			if (tblFiles.getSelectedRow() >= 0) {
				// Set up the PublishForm dialog box.
				pf =
					new PublishForm(
						UDA_Utilities.mainFrame,
						lsLabel,
						null,
						this,
						true);
				pf.pack();
				pf.setLocationRelativeTo(UDA_Utilities.mainFrame);
				pf.setVisible(true);
			}
		}

		/**
		 * Publishes every row with pubfile Yes through RPC 187. An error is reported and the loop
		 * moves on, so one failure does not stop the rest; on success the returned ID and state 1
		 * go to the row's target object. A non-LF row with pubdict Yes then publishes its
		 * dictionary with the new file ID as parent. Always returns true.
		 */
		private boolean do_Publish() {
			int x;
			StringBuffer str = new StringBuffer();
			String inrec;
			int rpcerr;
			int fid = 0;
			U2A_DynArray dttmp;
			Object tobj;
			UVA_MDFileRep mdfile = null;
			UVA_FileRep fr = null;
			PubFileDetail pubdata;
			x = 0;
			// x advances in the loop condition, so continue still moves to the next row.
			while ((pubdata = (PubFileDetail) tblFiles.getData(x++)) != null) {
				// Example record for file CUST in SALES with access list A: CUST, SALES,
				// description, F, A, 0 and an empty MD name, separated by db.marks[1].
				if (pubdata.pubfile.equals("Yes"))
					inrec =
						pubdata.file
							+ db.marks[1]
							+ accountName
							+ db.marks[1]
							+ pubdata.desc
							+ db.marks[1]
							+ pubdata.type
							+ db.marks[1]
							+ pubdata.acclist
							+ db.marks[1]
							+ (
								(
									pubdata.pubdict.equals("Yes")
										&& pubdata.type.equals("LF"))
									? "1"
									: "0")
							+ db.marks[1]
							+ pubdata.mdname;
				else
					continue;
				str.delete(0, str.length());
				rpcerr = repRpcCall(187, inrec, str);
				if (rpcerr != 0) {
					switch (rpcerr) {
						case 53 :
							UDA_Utilities.reportInformation(
								lsLabel,
								"'"
									+ pubdata.file
									+ "'"
									+ " is not valid to be replicated!");
							continue;
						case 73 :
							UDA_Utilities.reportInformation(
								lsLabel,
								"'"
									+ pubdata.file
									+ "'"
									+ " is a Type 1 or 19 file and can not be replicated!");
							continue;
						case 74 :
							UDA_Utilities.reportInformation(
								lsLabel,
								"'"
									+ pubdata.file
									+ "'"
									+ " is already marked for replication and can not be replicated a second time!");
							continue;
						case 93 :
							UDA_Utilities.reportInformation(
								lsLabel,
								"This file is of a non supported revision. Please resize your file.");
							continue;
						default :
							UDA_Utilities.reportError(
								lsLabel,
								"Unable to publish the file");
							continue;
					} // end switch
				}
				dttmp = new U2A_DynArray(db, str.toString());
				tobj = pubdata.target;
				if (tobj instanceof UVA_MDFileRep) {
					mdfile = (UVA_MDFileRep) tobj;
					try {
						mdfile.FileID =
							Integer.parseInt(
								dttmp.extract(1, 1, 1).toString());
					} catch (Exception x1) {
						mdfile.FileID = 0;
					}
					mdfile.RepState = 1;
					mdfile.updatePartFileID();
					fid = mdfile.FileID;
				} else {
					fr = (UVA_FileRep) tobj;
					try {
						fr.FileID =
							Integer.parseInt(
								dttmp.extract(1, 1, 1).toString());
					} catch (Exception x1) {
						fr.FileID = 0;
					}
					fr.RepState = 1;
					fid = fr.FileID;
				}
				// PUBLISH THE DICTIONARY
				if (pubdata.pubdict.equals("Yes")
					&& !pubdata.type.equals("LF")) {
					inrec =
						pubdata.file
							+ db.marks[1]
							+ accountName
							+ db.marks[1]
							+ ""
							+ db.marks[1]
							+ "D"
							+ db.marks[1]
							+ pubdata.acclist
							+ db.marks[1]
							+ fid
							+ db.marks[1]
							+ pubdata.mdname
							+ db.marks[1]
							+ pubdata.dict;
					//Publish the dict file
					str.delete(0, str.length());
					rpcerr = repRpcCall(187, inrec, str);
					if (rpcerr != 0) {
						switch (rpcerr) {
							case 53 :
								UDA_Utilities.reportInformation(
									lsLabel,
									"The Dict of "
										+ "'"
										+ pubdata.file
										+ "'"
										+ " is not valid to be replicated!");
								continue;
							case 73 :
								UDA_Utilities.reportInformation(
									lsLabel,
									"The Dict of "
										+ "'"
										+ pubdata.file
										+ "'"
										+ " is a Type 1 or 19 file and can not be replicated!");
								continue;
							case 74 :
								// Code 74 on the dictionary of a Q file is not reported.
								if (!pubdata.type.equals("Q")) {
									UDA_Utilities.reportInformation(
										lsLabel,
										"The Dict of "
											+ "'"
											+ pubdata.file
											+ "'"
											+ " is already marked for replication and can not be replicated a second time!");
								}
								continue;
							case 93 :
								UDA_Utilities.reportInformation(
									lsLabel,
									"This file is of a non supported revision. Please resize your file.");
								continue;
							default :
								UDA_Utilities.reportError(
									lsLabel,
									"Unable to publish the file");
								continue;
						} // end switch
					}
					dttmp = new U2A_DynArray(db, str.toString());
					if (tobj instanceof UVA_MDFileRep) {
						try {
							mdfile.DictID =
								Integer.parseInt(
									dttmp.extract(1, 1, 1).toString());
						} catch (Exception x1) {
							mdfile.DictID = 0;
						}
						mdfile.RepStateDict = 1;
						mdfile.updatePartDictID();
					} else {
						try {
							fr.DictID =
								Integer.parseInt(
									dttmp.extract(1, 1, 1).toString());
						} catch (Exception x1) {
							fr.DictID = 0;
						}
						fr.RepStateDict = 1;
					}
				}
			}
			return true;
		}

		/**
		 * Publish needs a non-empty account name.
		 */
		protected void setButtonStatus() {
			if (txtAccount.getText().length() < 1)
				btnPublish.setEnabled(false);
			else
				btnPublish.setEnabled(true);
		}

	}

	/**
	 * Dialog for choosing a remote publication to subscribe to. The tree shows publishing systems,
	 * their accounts and published files, loaded per system on first selection. OK is enabled only
	 * for a file node or a non-LF MD file with an ID, and do_OK copies the choice into the public
	 * Pub fields that SubscribeForm.do_Specify reads.
	 */
	class RemotePubForm extends PubSubDetail
	{
		private DefaultMutableTreeNode trTop;
		private DefaultTreeModel trModel;
		private JTree trFiles;
		private JScrollPane scrFiles;
		private JButton btnOK, btnCancel, btnAdd, btnHelp;

	/**
	 * Results of do_OK, read by the caller after the modal dialog closes with 0.
	 */
	public int PubID;
	public int PubIDDict;
	public String PubAccount;
	public String PubSystem;
	public int PubSystemID;
	public boolean PubHotStandby;
	public String PubFilename;
	public String PubDictname;
	public String PubDesc;

	/**
	 * Root user object; only its label is used.
	 */
	class PubGroups
	{
		public String toString()
		{
			return "Publishing Servers";
		}
	}

	/**
	 * Systems are loaded at construction; OK waits for a usable selection.
	 */
	public RemotePubForm(Frame parent, String title)
	{
		super(parent, title, true);

		Container cp = getContentPane();
		cp.add(setupPane());
		loadPubSystems();

		// disable the OK button
		btnOK.setEnabled(false);
	}

	private JPanel setupPane()
	{
		trTop = new DefaultMutableTreeNode(new PubGroups());
		trModel = new DefaultTreeModel(trTop);

		trFiles = new JTree(trModel);
		trFiles.setCellRenderer(new U2A_AccountCellRenderer());
		trFiles.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		JScrollPane scrFiles = new JScrollPane(trFiles);
		scrFiles.setPreferredSize(new Dimension(200, 250));
		trFiles.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent evt)
			{
				TreePath path = evt.getPath();
				if (path != null)
				{
					DefaultMutableTreeNode o = (DefaultMutableTreeNode) path.getLastPathComponent();
					Object obj = o.getUserObject();
					// Group nodes in this tree are the PubServer objects created by
					// loadPubSystems, so this cast holds.
					if (obj instanceof UVA_RepAccountGroup)
					{
						PubServer grp = (PubServer) obj;
						if (!grp.isLoaded())
						{
							loadPublications(grp);
						}
						btnOK.setEnabled(false);
					}
					else
						if (obj instanceof UVA_MDFileRep)
						{
							UVA_MDFileRep f = (UVA_MDFileRep) obj;
							// LF MD files cannot be chosen; other MD files need a publication ID
							// above 0.
							if (f.type.equals("LF"))
								btnOK.setEnabled(false);
							else
								if (f.FileID > 0)
									btnOK.setEnabled(true);
								else
									btnOK.setEnabled(false);
						}
						else
							if (obj instanceof UVA_AccountRep)
							{
								UVA_AccountRep grp = (UVA_AccountRep) obj;
								if (!grp.isLoaded())
								{
									loadAccountFiles(grp);
									// browse the account with inAccountsType cleared, then restore it
									int save = inAccountsType;
									inAccountsType = 0;
									loadBrowseView(grp.name, null);
									inAccountsType = save;
								}
								btnOK.setEnabled(false);
							}
							else
								btnOK.setEnabled(!(obj instanceof PubGroups));
				}
			}
		});

		btnOK = new JButton("OK");
		btnOK.setActionCommand("OK");

		btnCancel = new JButton("Cancel");
		btnCancel.setActionCommand("Cancel");

		btnAdd = new JButton("Add...");
		btnAdd.setActionCommand("Add");

		btnHelp = new JButton("Help");
		btnHelp.setActionCommand("Help");

		ActionListener buttonListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String cmd = e.getActionCommand();
				// OK closes only when do_OK accepted the selection. Add opens the system list
				// bound to this form, and when it closes with OK_OPTION the server list is
				// reloaded.
				if (cmd.equals("OK"))
				{
					if (do_OK())
					{
						setVisible(false);
						dialogReturn = JOptionPane.OK_OPTION;
					}
				}
				else
					if (cmd.equals("Cancel"))
					{
						setVisible(false);
						dialogReturn = JOptionPane.CANCEL_OPTION;
					}
					else
						if (cmd.equals("Add"))
						{
							RepSysAdmin d = new RepSysAdmin(UDA_Utilities.mainFrame,
							                                "Publishing Systems Admin - "
							                                + db.toStringWithoutVersion(), RemotePubForm.this);
							d.pack();
							d.setLocationRelativeTo(UDA_Utilities.mainFrame);
							d.setVisible(true);
							if (d.getValue() == JOptionPane.OK_OPTION)
							{
								loadPubSystems();
							}
						}
						else
							if (cmd.equals("Help"))
							{
								db.showHelpTopic("Available Publications Dialog Box");
							}

			}

		};

		btnOK.addActionListener(buttonListener);
		btnCancel.addActionListener(buttonListener);
		btnAdd.addActionListener(buttonListener);
		btnHelp.addActionListener(buttonListener);

		JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 4));
		buttonPanel.add(btnOK);
		buttonPanel.add(btnCancel);
		buttonPanel.add(btnAdd);
		buttonPanel.add(btnHelp);

		JPanel msPanel = new JPanel(new BorderLayout());
		msPanel.add(buttonPanel, BorderLayout.NORTH);
		msPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		JPanel vPanel = new JPanel(new BorderLayout());
		vPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		vPanel.add(scrFiles, BorderLayout.WEST);
		vPanel.add(msPanel, BorderLayout.EAST);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
				dialogReturn = JOptionPane.DEFAULT_OPTION;
			}

			public void WindowOpened(WindowEvent e)
			{
				btnOK.requestFocus();
			}
		});

		return vPanel;
	}

	/**
	 * Replaces the server nodes with the current system list; each PubServer keeps its node so
	 * loadPublications can fill it, and the root is expanded to show them.
	 */
	private void loadPubSystems()
	{
		Vector tvctr = loadPubSystemNames(dialogTitle);

		if (tvctr != null)
		{
			trTop.removeAllChildren();
			for (int l = 0; l < tvctr.size(); l++)
			{
				PubServer server = (PubServer) tvctr.elementAt(l);
				DefaultMutableTreeNode snode = new DefaultMutableTreeNode(server);
				server.trnode = snode;
				trModel.insertNodeInto(snode, trTop, trTop.getChildCount());
			}
			trModel.reload(trTop);
			TreePath path = new TreePath(trTop.getPath());
			trFiles.expandPath(path); // this opens the top node
		}
	}

	/**
	 * Fills a server node from RPC 203, merging entries into account and file nodes by name. Types
	 * F and Q create file nodes; DF creates an MD node named by the file; M and MD create an MD
	 * node named by the MD file with the file as a part; D attaches a dictionary ID to the MD file
	 * itself, to one of its part files or to a regular file. An existing node takes the new ID and
	 * has its description concatenated.
	 */
	private void loadPublications(PubServer grp)
	{
		// Load the group node in the tree with publication info

		DefaultMutableTreeNode srvnode = grp.trnode;
		UVA_AccountRep rep = null;
		DefaultMutableTreeNode repnode = null;
		UVA_FileRep frep = null;
		DefaultMutableTreeNode fnode = null;
		StringBuffer result = new StringBuffer();

		String sys = grp.toString();
		int ret = repRpcCall(203, sys, result);
		if (ret == 0)
		{
			srvnode.removeAllChildren();

			U2A_DynArray dyn = new U2A_DynArray(db,result.toString());
			int nitems = dyn.dcount(db.marks[1]);

			// parse into [1=pub id,2=file,3=acct,4=desc,5=type,
			// 6=md file,7=dict file]

			for (int l = 1; l <= nitems; l++)
			{
				int pubid;
				try
				{
					pubid = Integer.parseInt(dyn.extract(l, 1, 1).toString());
				} catch (Exception e)
				{
					pubid = 0;
				}
				String file = dyn.extract(l, 2, 1).toString();
				String acct = dyn.extract(l, 3, 1).toString();
				String desc = dyn.extract(l, 4, 1).toString();
				String type = dyn.extract(l, 5, 1).toString();
				String mdfile = dyn.extract(l, 6, 1).toString();
				String dfile = dyn.extract(l, 7, 1).toString();

				// check account node
				boolean found = false;
				repnode = null;
				rep = null;
				for (int ll = 0; ll < srvnode.getChildCount(); ll++)
				{
					repnode = (DefaultMutableTreeNode) srvnode.getChildAt(ll);
					rep = (UVA_AccountRep) repnode.getUserObject();
					// Account nodes are matched by label under this server only; a new
					// UVA_AccountRep is created the first time an account name appears.
					if (rep.toString().equals(acct))
					{
						found = true;
						break;
					}
				}
				if (!found)
				{
					rep = new UVA_AccountRep(acct);
					repnode = new DefaultMutableTreeNode(rep);
					trModel.insertNodeInto(repnode, srvnode, srvnode.getChildCount());
				}

				// Example: CUST as F with ID 10 followed by CUST as D with ID 11 gives one CUST
				// node with file ID 10 and dictionary ID 11.
				if (type.equals("F") || type.equals("Q"))
				{
					//check for pre-existing file
					found = false;
					fnode = null;
					frep = null;
					for (int ll = 0; ll < repnode.getChildCount(); ll++)
					{
						fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
						Object obj = fnode.getUserObject();
						if (!(obj instanceof UVA_FileRep))
							continue;
						frep = (UVA_FileRep) fnode.getUserObject();
						if (frep.toString().equals(file))
						{
							found = true;
							break;
						}
					}
					if (!found)
					{
						// create a new file node
						frep = new UVA_FileRep(rep, file, dfile, type, -1, -1);
						fnode = new DefaultMutableTreeNode(frep);
						trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
						frep.FileID = pubid;
						frep.setDescription(desc);
					}
					else
					{
						// add the public id
						frep.FileID = pubid;
						frep.setDescription(desc + frep.desc);
					}
				}
				else
					if (type.equals("DF"))
					{
						//check for pre-existing file
						found = false;
						// DF entries name the MD file directly in the file value.
						fnode = null;
						frep = null;
						UVA_MDFileRep mdrep = null;
						String f = file;
						for (int ll = 0; ll < repnode.getChildCount(); ll++)
						{
							fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
							Object obj = fnode.getUserObject();
							if (!(obj instanceof UVA_MDFileRep))
								continue;
							mdrep = (UVA_MDFileRep) obj;
							if (mdrep.toString().equals(f))
							{
								found = true;
								break;
							}
						}
						if (!found)
						{
							// create a new file node
							mdrep = new UVA_MDFileRep(rep, f, type, 0, 0);
							fnode = new DefaultMutableTreeNode(mdrep);
							trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
							// add the public id
							mdrep.FileID = pubid;
							mdrep.setDescription(desc);
						}
						else
						{
							mdrep.resetFileType("DF");
							// add the public id
							mdrep.FileID = pubid;
							mdrep.setDescription(desc + mdrep.desc);
						}
					}
					else
						if (type.equals("M") || type.equals("MD"))
						{
							//check for pre-existing file
							found = false;
							fnode = null;
							frep = null;
							UVA_MDFileRep mdrep = null;
							// For M and MD entries the MD node is named by value 6 and the file
							// becomes a part file under it, each node created on first sight.
							for (int ll = 0; ll < repnode.getChildCount(); ll++)
							{
								fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
								Object obj = fnode.getUserObject();
								if (!(obj instanceof UVA_MDFileRep))
									continue;
								mdrep = (UVA_MDFileRep) obj;
								if (mdrep.toString().equals(mdfile))
								{
									found = true;
									break;
								}
							}
							if (!found)
							{
								// create a new file node
								mdrep = new UVA_MDFileRep(rep, mdfile, type, 0, 0);
								fnode = new DefaultMutableTreeNode(mdrep);
								trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
							}

							// The MD node's type is set again from every such entry: M makes it
							// LF, MD makes it DF.
							if (type.equals("M"))
								mdrep.resetFileType("LF");
							else
								mdrep.resetFileType("DF");

							//check for pre-existing file
							found = false;
							DefaultMutableTreeNode chnode = null;
							UVA_FileRep chrep = null;
							for (int ll = 0; ll < fnode.getChildCount(); ll++)
							{
								chnode = (DefaultMutableTreeNode) fnode.getChildAt(ll);
								chrep = (UVA_FileRep) chnode.getUserObject();
								if (chrep.toString().equals(file))
								{
									found = true;
									break;
								}
							}
							if (!found)
							{
								// create a new file node
								frep = new UVA_FileRep(mdrep, file, dfile, type, -1, -1);
								chnode = new DefaultMutableTreeNode(frep);
								trModel.insertNodeInto(chnode, fnode, fnode.getChildCount());
								frep.FileID = pubid;
								frep.setDescription(desc);
							}
							else
							{
								// add the public id
								chrep.FileID = pubid;
								chrep.setDescription(desc + chrep.desc);
							}
						}
						else
							if (type.equals("D"))
							{
								//check for pre-existing mdfile
								found = false;
								fnode = null;
								frep = null;
								UVA_MDFileRep mdrep = null;
								// A dictionary entry with an MD name belongs to the MD file itself
								// when the names are equal, otherwise to a part file; without an
								// MD name it belongs to a regular file node.
								if (mdfile.length() > 0)
								{
									for (int ll = 0; ll < repnode.getChildCount(); ll++)
									{
										fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
										Object obj = fnode.getUserObject();
										if (!(obj instanceof UVA_MDFileRep))
											continue;
										mdrep = (UVA_MDFileRep) obj;
										if (mdrep.toString().equals(mdfile))
										{
											found = true;
											break;
										}
									}
									if (!found)
									{
										// create a new file node
										mdrep = new UVA_MDFileRep(rep, mdfile, type, 0, 0);
										fnode = new DefaultMutableTreeNode(mdrep);
										trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
									}
									if (file.equals(mdfile))
									{
										mdrep.dict = dfile;
										mdrep.DictID = pubid;
										mdrep.setDescription(mdrep.desc + desc);
									}
									else
									{
										//check for pre-existing file
										found = false;
										DefaultMutableTreeNode chnode = null;
										UVA_FileRep chrep = null;
										for (int ll = 0; ll < fnode.getChildCount(); ll++)
										{
											chnode = (DefaultMutableTreeNode) fnode.getChildAt(ll);
											chrep = (UVA_FileRep) chnode.getUserObject();
											if (chrep.toString().equals(file))
											{
												found = true;
												break;
											}
										}
										if (!found)
										{
											// create a new file node
											frep = new UVA_FileRep(mdrep, file, dfile, type, -1, -1);
											chnode = new DefaultMutableTreeNode(frep);
											trModel.insertNodeInto(chnode, fnode, fnode.getChildCount());
											frep.DictID = pubid;
											frep.setDescription(desc);
										}
										else
										{
											// add the public id
											chrep.dict = dfile;
											chrep.DictID = pubid;
											chrep.setDescription(chrep.desc + desc);
										}
									}
								}
								else
								{
									//check for pre-existing file
									found = false;
									fnode = null;
									frep = null;
									for (int ll = 0; ll < repnode.getChildCount(); ll++)
									{
										fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
										Object obj = fnode.getUserObject();
										if (!(obj instanceof UVA_FileRep))
											continue;
										frep = (UVA_FileRep) fnode.getUserObject();
										if (frep.toString().equals(file))
										{
											found = true;
											break;
										}
									}
									if (!found)
									{
										// create a new file node
										frep = new UVA_FileRep(rep, file, dfile, type, -1, -1);
										fnode = new DefaultMutableTreeNode(frep);
										trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
										frep.DictID = pubid;
										frep.setDescription(desc);
									}
									else
									{
										// add the public id
										frep.dict = dfile;
										frep.DictID = pubid;
										frep.setDescription(frep.desc + desc);
									}
								}
							}

			}
			// A full reload shows the new nodes, and the server node is expanded.
			trModel.reload();

			TreePath path = new TreePath(srvnode.getPath());
			trFiles.expandPath(path); // this opens the node

		}
		else
		{
			System.out.println("Error : C");
			UDA_Utilities.reportError(dialogTitle, "Unable to get the list of published files");
		}
	}

	/**
	 * Copies the selected file's details and its system's ID and hot standby flag into the Pub
	 * fields. Path index 1 is always the system node. LF MD files give no dictionary ID. Group and
	 * account nodes, or no selection, return false and keep the dialog open.
	 */
	private boolean do_OK()
	{
		// determine what was selected in the tree
		boolean valid = false;
		TreePath path = trFiles.getSelectionPath();
		if (path == null)
			return valid;

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) path.getPathComponent(1);
		PubServer svr = (PubServer) pnode.getUserObject();
		Object obj = node.getUserObject();

		if (obj instanceof UVA_RepAccountGroup)
		{
			valid = false;
		}
		else
			if (obj instanceof UVA_MDFileRep)
			{
				UVA_MDFileRep f = (UVA_MDFileRep) obj;
				PubID = f.FileID;
				PubAccount = f.parent.name;
				PubSystem = svr.toString();
				PubSystemID = svr.sysid;
				PubHotStandby = svr.hotstandby;
				PubFilename = f.name;
				PubDictname = f.dict;
				PubDesc = f.desc;
				if (f.type.equals("LF"))
					PubIDDict = 0;
				else
					PubIDDict = f.DictID;
				valid = true;
			}
			else
				if (obj instanceof UVA_FileRep)
				{
					UVA_FileRep f = (UVA_FileRep) obj;
					PubID = f.FileID;
					if (f.parent instanceof UVA_MDFileRep)
						PubAccount = ((UVA_MDFileRep) f.parent).parent.name;
					else
						PubAccount = f.parent.name;
					PubSystem = svr.toString();
					PubSystemID = svr.sysid;
					PubHotStandby = svr.hotstandby;
					PubFilename = f.name;
					PubDictname = f.dict;
					PubDesc = f.desc;
					PubIDDict = f.DictID;
					valid = true;
				}
				else
					if (obj instanceof UVA_AccountRep)
					{
						UVA_AccountRep grp = (UVA_AccountRep) obj;
						valid = false;
					}

		return valid;
	}

	protected void setButtonStatus()
	{
	}

	}

    /**
     * Lists replication systems from RPC 197 with argument 1 and lets the user add, edit or delete
     * them. Add and Detail open RepSysDetail and reload the list when it closes with 0; Delete
     * reloads after a confirmed attempt. When opened from RemotePubForm, Close also reloads that
     * form's server list.
     */
    class RepSysAdmin extends PubSubDetail {
        /**
         * This class displays the systems available for replication
         */
        private String[] tbltitles = {"System Name", "Frequency"};
        private int[] tblcolwidths = {115, 50};

        private JLabel		lbSys;
        private UDA_TablePanel	tblSys;
        private JButton       	btnClose;
        private JButton       	btnAdd;
        private JButton       	btnDelete;
        private JButton       	btnDetail;
        private JButton       	btnHelp;
	/**
	 * Rows are RepSysInfo objects; the list is replaced, not edited, on each load.
	 */
	private Vector allSys = new Vector<RepSysInfo>();
        private RemotePubForm 	pubForm;


        public RepSysAdmin(Frame aFrame, String aTitle){
            this(aFrame, aTitle, null);
        }

        /**
         * pubForm may be null, as with the two-argument constructor used from the Subscribing
         * menu.
         */
        public RepSysAdmin(Frame aFrame, String aTitle, RemotePubForm apubForm) {
            super(aFrame, aTitle, true);

            pubForm = apubForm;

            getContentPane().add(setupPane());

            LoadRepSystems();

            setResizable(true);
        }

        private JPanel setupPane(){
            lbSys = new JLabel("Systems");
            tblSys = new UDA_TablePanel(tbltitles, allSys, tblcolwidths);
            tblSys.setPreferredSize(new Dimension(200, 250));
            tblSys.setToolTipText("Select a system");
            tblSys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tblSys.getTable().addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e){
                    // A double-click on a row opens its details.
                    if(e.getClickCount() == 2){
                        int row = tblSys.getTable().rowAtPoint(e.getPoint());
                        int col = tblSys.getTable().columnAtPoint(e.getPoint());

                        if(row != -1 && col != -1)
                            btnDetail.doClick();
                    }
                }
            });

            tblSys.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    int minIndex = lsm.getMinSelectionIndex();
                    if(minIndex >= 0){
                        btnDelete.setEnabled(true);
                        btnDetail.setEnabled(true);
                    } else {
                        btnDelete.setEnabled(false);
                        btnDetail.setEnabled(false);
                    }
                }
            });

            btnClose = new JButton("Close");
            btnClose.setActionCommand("Close");

            btnAdd = new JButton("Add...");
            btnAdd.setActionCommand("Add");
            btnAdd.setToolTipText("Add the system");

            btnDelete = new JButton("Delete");
            btnDelete.setActionCommand("Delete");
            btnDelete.setToolTipText("Remove a system");

            btnDetail = new JButton("Detail...");
            btnDetail.setActionCommand("Detail");
            btnDetail.setToolTipText("See details of this entry");

            btnHelp = new JButton("Help");
            btnHelp.setActionCommand("Help");

            JPanel pnlButtons = new JPanel(new GridLayout(0,1,0,5));
            pnlButtons.add(btnClose);
            pnlButtons.add(btnAdd);
            pnlButtons.add(btnDelete);
            pnlButtons.add(btnDetail);
            pnlButtons.add(btnHelp);

            JPanel pnlBut = new JPanel(new BorderLayout());
            pnlBut.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
            pnlBut.add(pnlButtons, BorderLayout.NORTH);

            // Main Container -- add all the panels
            JPanel pnlContainer_L = new JPanel(new BorderLayout());
            pnlContainer_L.add(lbSys, BorderLayout.NORTH);
            pnlContainer_L.add(tblSys, BorderLayout.CENTER);

            JPanel pnlContainer = new JPanel(new BorderLayout());
            pnlContainer.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
            pnlContainer.add(pnlContainer_L, BorderLayout.CENTER);
            pnlContainer.add(pnlBut, BorderLayout.EAST);

            //
            // ** Adding listeners
            //
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                }

                public void WindowOpened(WindowEvent e) {
                    btnClose.requestFocus();
                }
            });

            // Buttons ActionListeners
            ActionListener lsButton = new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    String action = e.getActionCommand();
                    if(action.equals("Close")){
                        setVisible(false);
                        // dialogReturn 0 equals JOptionPane.OK_OPTION, the value RemotePubForm
                        // checks after this dialog closes.
                        dialogReturn = 0;
                        if(pubForm != null){
                            pubForm.loadPubSystems();
                        }
                    } else if(action.equals("Add")){
                        RepSysDetail nwSysDialog = new RepSysDetail(UDA_Utilities.mainFrame, "Rep System Details - "+db.toStringWithoutVersion(), null);
                        nwSysDialog.pack();
                        nwSysDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        nwSysDialog.setVisible(true);

                        if(nwSysDialog.getValue() == 0)
                            LoadRepSystems();

                    } else if(action.equals("Delete")){
                        if(repSysDelete())
                            LoadRepSystems();

                    } else if(action.equals("Detail")){
                        if(tblSys.getSelectedRow() >= 0){
                            RepSysInfo selSys = (RepSysInfo)tblSys.getSelectedData();
                            RepSysDetail selSysDialog = new RepSysDetail(UDA_Utilities.mainFrame, "Rep System Details - "+db.toStringWithoutVersion(), selSys);
                            selSysDialog.pack();
                            selSysDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                            selSysDialog.setVisible(true);

                            if(selSysDialog.getValue() == 0)
                                LoadRepSystems();

                        }
                    } else if(action.equals("Help")){
                        db.showHelpTopic("Creating a of Publishing Systems for the Subscriber");
                    }
                }
            };

            btnClose.addActionListener(lsButton);
            btnAdd.addActionListener(lsButton);
            btnDelete.addActionListener(lsButton);
            btnDetail.addActionListener(lsButton);
            btnHelp.addActionListener(lsButton);

            return pnlContainer;
        }

        /**
         * Deletes the selected system by its ID through RPC 201. Returns true whenever the user
         * confirmed, even when the server refused, so the caller reloads the list either way.
         */
        private boolean repSysDelete(){
            boolean bRet = false;

            if(tblSys.getSelectedRow() >= 0){
                if(UDA_Utilities.askDialog(dialogTitle, "Are you sure you wish to delete this system?")){
                    RepSysInfo selSys = (RepSysInfo)tblSys.getSelectedData();

                    int ret;
                    showStatus("Deleting system...");
                    ret = repRpcCall(201, selSys.id, null);

                    if(ret != 0){
                        switch(ret){
                            // Code 77 is reported as the system having active subscriptions; every
                            // other code gets a generic error.
                            case 77:	UDA_Utilities.reportInformation(dialogTitle, "The system has active subscriptions on it");
                            break;
                            default:	UDA_Utilities.reportError(dialogTitle, "Unable to delete system");
                        }
                    }

                    showStatus("");
                    bRet = true;
                }
            }
            return bRet;
        }

        /**
         * Each entry holds value 1 ID, 2 name and 3 frequency. On failure the old rows stay.
         * Delete and Detail are disabled because the selection has been cleared.
         */
        private void LoadRepSystems(){
            java.lang.StringBuffer reply = new java.lang.StringBuffer();
            int ret = 0;

            showStatus("Getting system information...");
            ret = repRpcCall(197, "1", reply);

            if(ret != 0){
                UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
            } else {
                allSys = new Vector<RepSysInfo>();

                U2A_DynArray sysrec = new U2A_DynArray(db, reply.toString());
                int numSys = sysrec.dcount(db.marks[1]);

                for(int pos=1; pos<=numSys; pos++){
                    RepSysInfo aSys = new RepSysInfo(sysrec.extract(pos,1,0).toString(),
                    sysrec.extract(pos,2,0).toString(),
                    sysrec.extract(pos,3,0).toString());
                    allSys.addElement(aSys);
                }

                tblSys.resetData(allSys);
                tblSys.clearSelection();
            }

            showStatus("");
            btnDelete.setEnabled(false);
            btnDetail.setEnabled(false);
        }

        protected void setButtonStatus(){
        }

    }

    /**
     * Row type for system tables: column 0 name and column 1 frequency; the ID is kept for server
     * calls but not shown. Edits are ignored.
     */
    class RepSysInfo extends UDA_AbsData {
        public String id;
        public String sysname;
        public String freq;

        RepSysInfo(String id, String sysname, String freq){
            this.id = id;
            this.sysname = sysname;
            this.freq = freq;
        }

        public Object elementAt(int col){
            if(col == 0)
                return sysname;
            else if(col == 1)
                return freq;
            else
                return null;
        }

        public void setElementAt(int col, Object o){
        }

    }

    /**
     * Editor for one replication system. A null repsys means create: name, description, frequency
     * and hot standby are entered and sent with RPC 199. Otherwise the details are read with RPC
     * 198 and only description and frequency can change, sent with RPC 200.
     */
    class RepSysDetail extends PubSubDetail {
        /*
         * This class displays the details of the System for replication
         */
        private JLabel 		lbSysname;
        private JLabel 		lbDesc;
        private U2A_TextField 	txtSysname;
        private U2A_TextField 	txtDesc;
        private JCheckBox	ckbHotStandby;
        private JLabel		lbFreq;
        private UDA_Spinner 	spFreq;
        private JButton	 	btnOK;
        private JButton	 	btnCancel;
        private JButton	 	btnHelp;
        private RepSysInfo 	repsys;

        public RepSysDetail(Frame aFrame, String aTitle, RepSysInfo repsys) {
            super(aFrame, aTitle, true);
            this.repsys = repsys;

            lbSysname = new JLabel("System Name: ");
            lbDesc = new JLabel("Description: ");
            txtSysname = new U2A_TextField(20);
            txtDesc = new U2A_TextField(20);

            // Any text change recomputes the OK button.
            DocumentListener docUpdate = new DocumentListener() {
                public	void changedUpdate(DocumentEvent e) {
                    setStatus(e);
                }

                public	void insertUpdate(DocumentEvent e) {
                    setStatus(e);
                }

                public	void removeUpdate(DocumentEvent e) {
                    setStatus(e);
                }

                private void setStatus(DocumentEvent e) {
                    setButtonStatus();
                }
            };

            txtSysname.getDocument().addDocumentListener(docUpdate);
            txtDesc.getDocument().addDocumentListener(docUpdate);

            ActionListener acUpdate = new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    if(btnOK.isEnabled()){
                        btnOK.doClick();
                    }
                }
            };

            txtSysname.addActionListener(acUpdate);
            txtDesc.addActionListener(acUpdate);

            ckbHotStandby = new JCheckBox("Hot Standby");
            // A hot standby system has no frequency, so the frequency controls are disabled while
            // the box is checked.
            ckbHotStandby.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if(ckbHotStandby.isSelected()){
                        lbFreq.setEnabled(false);
                        spFreq.setEnabled(false);
                    } else {
                        lbFreq.setEnabled(true);
                        spFreq.setEnabled(true);
                    }
                }
            });

            lbFreq = new JLabel("Frequency ");
            spFreq = new UDA_Spinner(1, 5, 1, 1440, false);

            JPanel pnlFreq = new JPanel(new BorderLayout());
            pnlFreq.add(lbFreq, BorderLayout.WEST);
            pnlFreq.add(spFreq, BorderLayout.CENTER);
            pnlFreq.setBorder(BorderFactory.createEmptyBorder(0,3,0,0));

            JPanel pnlEntrys = new JPanel(new BorderLayout());
            pnlEntrys.add(ckbHotStandby, BorderLayout.WEST);
            pnlEntrys.add(pnlFreq, BorderLayout.EAST);

            JPanel tmpPnl = new JPanel(new BorderLayout());
            JPanel tmpPanel_1 = new JPanel(new GridLayout(0,1,0,4));
            JPanel tmpPanel_2 = new JPanel(new GridLayout(0,1,0,4));

            tmpPanel_1.add(lbSysname);
            tmpPanel_1.add(lbDesc);
            tmpPanel_1.add(new JLabel());

            tmpPanel_2.add(txtSysname);
            tmpPanel_2.add(txtDesc);
            tmpPanel_2.add(pnlEntrys);

            tmpPnl.add(tmpPanel_2, BorderLayout.CENTER);
            tmpPnl.add(tmpPanel_1, BorderLayout.WEST);

            JPanel pnlEntry = new JPanel(new BorderLayout());
            pnlEntry.add(tmpPnl, BorderLayout.NORTH);

            btnOK = new JButton("OK");
            btnCancel = new JButton("Cancel");
            btnHelp = new JButton("Help");

            JPanel pnlButtons = new JPanel(new GridLayout(0,1,0,5));
            pnlButtons.add(btnOK);
            pnlButtons.add(btnCancel);
            pnlButtons.add(btnHelp);

            JPanel pnlBut = new JPanel(new BorderLayout());
            pnlBut.add(pnlButtons, BorderLayout.NORTH);
            pnlBut.setBorder(BorderFactory.createEmptyBorder(10,10,0,0));

            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                    dialogReturn = -1;
                }

                public void WindowOpened(WindowEvent e) {
                    btnOK.requestFocus();
                }
            });

            btnOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    if(do_OK()){
                        setVisible(false);
                        dialogReturn = 0;
                    }
                }
            });

            btnCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            btnHelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    db.showHelpTopic("Creating a of Publishing Systems for the Subscriber");
                }
            });

            JPanel pnlContainer = new JPanel(new BorderLayout());
            pnlContainer.add(pnlEntry, BorderLayout.CENTER);
            pnlContainer.add(pnlBut, BorderLayout.EAST);
            pnlContainer.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            getContentPane().add(pnlContainer);

            // Detail reply: field 1 name, 2 description, 3 frequency and 5 hot standby flag. The
            // frequency is loaded only for systems that are not hot standby.
            if(repsys != null){
                StringBuffer reply = new java.lang.StringBuffer();
                int ret = 0;

                showStatus("Getting system information...");
                // Returns further details about the system
                ret = repRpcCall(198, repsys.id, reply);

                if(ret != 0){
                    UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
                } else {
                    U2A_DynArray sysdetailrec = new U2A_DynArray(db, reply.toString());
                    txtSysname.setText(sysdetailrec.extract(1).toString());
                    txtDesc.setText(sysdetailrec.extract(2).toString());

                    try {
                        if(Integer.parseInt(sysdetailrec.extract(5).toString()) != 0){
                            ckbHotStandby.setSelected(true);
                        } else {
                            ckbHotStandby.setSelected(false);
                        }
                    } catch(Exception e){
                        ckbHotStandby.setSelected(false);
                    }

                    if(ckbHotStandby.isSelected()){
                        lbFreq.setEnabled(false);
                        spFreq.setEnabled(false);
                    } else {
                        try {
                            spFreq.setValue(Integer.parseInt(sysdetailrec.extract(3).toString()));
                        } catch(Exception e){}
                    }
                }
                showStatus("");

                // In edit mode the name and the hot standby mode are fixed.
                txtSysname.setEnabled(false);
                ckbHotStandby.setEnabled(false);
                btnOK.setEnabled(true);
                bCreate = false;
            } else {
                bCreate = true;
            }
            setButtonStatus();
        }

        /**
         * OK needs a non-empty system name.
         */
        protected void setButtonStatus(){
            if(txtSysname.getText().length() > 0){
                btnOK.setEnabled(true);
            } else {
                btnOK.setEnabled(false);
            }
        }

        /**
         * Sends the entry and reports known server codes; returns false for those, which keeps the
         * dialog open.
         */
        private boolean do_OK(){
            boolean ret = true;

            if(bCreate){
                // Create record: name, description, frequency, an empty field and the hot standby
                // flag, separated by db.marks[1]. Example: HOSTB, test, 5, empty, 0.
                String entry = txtSysname.getText() +db.marks[1]+ txtDesc.getText() +
                db.marks[1]+ String.valueOf(spFreq.getValue()) +
                db.marks[1]+ db.marks[1]+
                (ckbHotStandby.isSelected()?"1":"0");

                showStatus("Adding new system...");
                int e = repRpcCall(199, entry, null);

                // Listed codes keep the dialog open; the default case reports an error but returns
                // true.
                if(e != 0){
                    switch(e){
                        case    7:	UDA_Utilities.reportInformation(dialogTitle, "Unable to open UDRSYS file");
                        ret = false;
                        break;

                        case   82:	UDA_Utilities.reportInformation(dialogTitle, "The host system already has a hot standby entry");
                        ret = false;
                        break;

                        case   76:	UDA_Utilities.reportInformation(dialogTitle, "The system already exists");
                        ret = false;
                        break;

                        case 1011:	UDA_Utilities.reportInformation(dialogTitle, "The remote host can not be found");
                            ret = false;
                            break;

                        case 1014:	UDA_Utilities.reportInformation(dialogTitle, "The UDR service is not available on the remote");
                            ret = false;
                            break;

                        case 1016:	UDA_Utilities.reportInformation(dialogTitle, "The Uni RPC daemon/service is not running on the remote system");
                            ret = false;
                            break;

                        default:	UDA_Utilities.reportError(dialogTitle, "Unable to add system");
                    }
                }
                // dtChanged is set after any attempt, successful or not.
                dtChanged = true;
            } else {
                // Update record: same layout, with the system ID in place of the name.
                String entry = repsys.id +db.marks[1]+ txtDesc.getText() +
                db.marks[1]+ String.valueOf(spFreq.getValue()) +
                db.marks[1]+ db.marks[1]+
                (ckbHotStandby.isSelected()?"1":"0");

                int e;
                showStatus("Updating system details...");
                e = repRpcCall(200, entry, null);

                if(e != 0){
                    switch(e){
                        case 77: UDA_Utilities.reportInformation(dialogTitle, "The system has hot backup subscribers, you must remove them first before changing the hot backup mode");
                        ret = false;
                        break;

                        default: UDA_Utilities.reportError(dialogTitle, "Unable to change system details");
                        ret = false;
                    }
                }
                dtChanged = true;
            }

            showStatus("");
            return ret;
        }
    }

    /**
     * Modal progress dialog that unpublishes a list of items. Opening the window starts a worker
     * thread running do_Unpublish, which reports each item to ProgressThread; when the list is
     * done the worker disposes the dialog on the event thread, which lets the caller's setVisible
     * return.
     */
    class UnpublishForm extends PubSubDetail implements Runnable {
    	private JLabel lbAccount, lbFile;
    	private JLabel txtAccount, txtFile;
    	private JProgressBar pbUnpub;
    	private Vector items;
    	private ProgressThread pbThread;
    	
       	public UnpublishForm(Frame parent, String title, Vector items) {
    		super(parent, title, true); 
    		
    		this.items = items;
    		lbAccount = new JLabel("Account: ");
    		lbFile = new JLabel("File: ");
    		txtAccount = new JLabel();
    		txtFile = new JLabel();
    		Dimension dim = txtFile.getSize();
    		txtFile.setPreferredSize(new Dimension(200, dim.height));
    		   		    		
    		JPanel pInfo = new JPanel(new BorderLayout());
    		JPanel pLabels = new JPanel(new GridLayout(0, 1, 0, 4));
    		JPanel pValues = new JPanel(new GridLayout(0, 1, 0, 4));
    		pLabels.add(lbAccount);
    		pLabels.add(lbFile);
    		pValues.add(txtAccount);
    		pValues.add(txtFile);
    		pInfo.add(pLabels, BorderLayout.WEST);
    		pInfo.add(pValues, BorderLayout.CENTER);
    		
       		// One progress step per item; the bar's maximum is also what ends ProgressThread's
       		// loop.
       		pbUnpub = new JProgressBar(0, items.size());
       		pbUnpub.setStringPainted(true);

    		JPanel pKeyin = new JPanel(new BorderLayout());
    		pKeyin.add(pInfo, BorderLayout.NORTH);
    		pKeyin.add(pbUnpub, BorderLayout.SOUTH);
    		pKeyin.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    		
    		getContentPane().add(pKeyin);
    		pbThread = new ProgressThread();
    		pbThread.start();
    		// The work starts once the modal dialog is open, and run() disposes the dialog on the
    		// event thread when the last item is done.
    		addWindowListener(new WindowAdapter() {
    			public void windowOpened(WindowEvent e) {
    				new Thread(UnpublishForm.this).start();
    			}
    		});
    	}
		
    	public void run() {
    		do_Unpublish();
    		SwingUtilities.invokeLater(new Runnable() {
    			public void run() {
    				UnpublishForm.this.dispose();
    			}
    		});
    	}
    	
		/**
		 * For each item the dictionary is unpublished first, and the file only if that succeeded
		 * or there was no dictionary, both with RPC 188. The record is ID, file name, account,
		 * type and MD name. The account comes from the first item and is reused for every later
		 * one.
		 */
		public void do_Unpublish() {
			int sysid, pubsysid;
			int rc;
			boolean unpubOK;
			String md, filename, desc, params, pubaccount = null;
			UVA_FileRep ufr;
			UVA_MDFileRep umdfr;
			Object obj;
			
			for (int i = 0; i < items.size(); i ++) {
				obj = items.elementAt(i);
				umdfr = null;
				ufr = null;
				md = "";
				if (obj instanceof UVA_MDFileRep) {
					umdfr = (UVA_MDFileRep)obj;
					if (pubaccount == null) pubaccount = umdfr.parent.name;
					sysid = umdfr.FileID;
					pubsysid = umdfr.DictID;
					filename = umdfr.name;
					// desc holds the item's type, sent as the fourth record value.
					desc = umdfr.type;
				} else {
					ufr = (UVA_FileRep)obj;
					if (ufr.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep mdParent = (UVA_MDFileRep)ufr.parent;
						txtAccount.setText(mdParent.parent.name);
						if (pubaccount == null) pubaccount = mdParent.parent.name;
						md = mdParent.name;
					} else {
						txtAccount.setText(ufr.parent.name);
						if (pubaccount == null) pubaccount = ufr.parent.name;
					}
					sysid = ufr.FileID;
					pubsysid = ufr.DictID;
					filename = ufr.name;
					desc = ufr.type;
				}
				
				// Shows the current account and file before the calls.
				pbThread.setContent(pubaccount, filename);
				unpubOK = true;
				// Unpublish the dictionary first; the data file is only unpublished if that succeeds
				if (pubsysid > 0) {
					params = String.valueOf(pubsysid) + UVA_Replication.this.db.marks[1] + filename
						+ UVA_Replication.this.db.marks[1] + pubaccount + UVA_Replication.this.db.marks[1] + desc 
						+ UVA_Replication.this.db.marks[1] + md;
					rc = repRpcCall(188, params, null);
					if (rc != 0) {
						switch (rc) {
							case 53:
								UDA_Utilities.reportInformation(dialogTitle, " is not valid to be replicated!");
								break;
							case 73:
								UDA_Utilities.reportInformation(dialogTitle, " is a Type 1 or 19 file and can not be replicated!");
								break;
							case 75:
								UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + filename + "'" + " is not marked for publication!");
								break;
							default:
								UDA_Utilities.reportError(dialogTitle, "Unable to unpublish the file");
								break;
						}
						// A failed dictionary call skips the file call for this item.
						unpubOK = false;
					} else if (umdfr != null) {
						umdfr.DictID = 0;
						umdfr.RepStateDict = 0;
						umdfr.updatePartDictID();
					} else {
						ufr.DictID = 0;
						ufr.RepStateDict = 0;
					}	
				}
									
				if (unpubOK && sysid > 0) {
					params = String.valueOf(sysid) + UVA_Replication.this.db.marks[1] + filename
						+ UVA_Replication.this.db.marks[1] + pubaccount + UVA_Replication.this.db.marks[1] + desc
						+ UVA_Replication.this.db.marks[1] + md;
					rc = repRpcCall(188, params, null);
					if (rc != 0) {
						switch (rc) {
							case 53:
								UDA_Utilities.reportInformation(dialogTitle, " is not valid to be replicated!");
								break;
							case 73:
								UDA_Utilities.reportInformation(dialogTitle, " is a Type 1 or 19 file and can not be replicated!");
								break;
							case 75:
								UDA_Utilities.reportInformation(dialogTitle, "'" + filename + "'" + " is not marked for publication!");
								break;
							default:
								UDA_Utilities.reportError(dialogTitle, "Unable to unpublish the file");
								break;
						}
					} else if (umdfr != null) {
						umdfr.FileID = 0;
						umdfr.RepState = 0;
						umdfr.updatePartFileID();
					} else {
						ufr.FileID = 0;
						ufr.RepState = 0;
					}
				}
				// The step counts even after failures, so the bar reaches its maximum and
				// ProgressThread stops.
				pbThread.increment(1);
			}
		}
		
		class ProgressThread extends Thread {
			private int value, incr;
			
			public ProgressThread() {
				value = pbUnpub.getMinimum();
			}
			
			public void run() {
				// Each pass applies the steps added by increment() since the last pass. The loop
				// ends at the bar maximum, so it never runs for an empty list.
				while (value < pbUnpub.getMaximum()) {
					try {
						synchronized (this) {
							while (incr == 0)
								wait();
							value += incr;
							incr = 0;
						}
					} catch (Exception ex) {}
					pbUnpub.setValue(value);
				}					
			}
			
			/**
			 * Both methods are synchronized on the thread object, the same monitor run waits on.
			 */
			public synchronized void setContent(String acc, String file) {
				txtFile.setText(file);
				txtAccount.setText(acc);
			}
			
			/**
			 * Adds pending steps and wakes run, which applies them and resets the pending count.
			 */
			public synchronized void increment(int inc) {
				incr += inc;
				notify();
			}
			
		}
    }

	/**
	 * Row of PublicationForm. Columns 0 to 7 are file, dictionary, description, publish-file flag,
	 * publish-dictionary flag, MD name, type and access list; only description, the two Yes/No
	 * flags and the access list can be written. target is the UVA_FileRep or UVA_MDFileRep the row
	 * publishes.
	 */
	class PubFileDetail extends UDA_AbsData {
		public Object target;
		public String id, file, dict, pubfile, pubdict, type, mdname, desc, acclist;
		
		/**
		 * Argument order: target, file, dictionary, description, publish-file flag,
		 * publish-dictionary flag, MD name, type, access list; the MD name comes before the type
		 * here, unlike the column order.
		 */
		PubFileDetail(Object u, String f, String dt, String d, String pf, String pd, String mn, String t, String al) {
			target = u;
			file = f;
			dict = dt;
			desc = d;
			pubfile = pf;
			pubdict = pd;
			type = t;
			mdname = mn;
			acclist = al;
		}
		
		public Object elementAt(int idx) {
			switch(idx) {
				case 0: return file;
				case 1: return dict;
				case 2: return desc;
				case 3: return pubfile;
				case 4: return pubdict;
				case 5: return mdname;
				case 6: return type;
				case 7: return acclist;
			}
			return null;
		}
		
		public void setElementAt(int idx, Object s) {
			switch(idx) {
				case 2: desc = (String)s; break;
				case 3: pubfile = (String)s; break;
				case 4: pubdict = (String)s; break;
				case 7: acclist = (String)s; break;
			}
		}
	}

	/**
	 * Row of SubscriptionForm. elementAt and setElementAt use different index meanings: reading
	 * index 0 gives the file name, while writing index 0 stores the publishing system ID. Writes
	 * to 0, 2 and 8 expect Integer values (system ID, publication ID, dictionary publication ID);
	 * the others take Strings. SubscribeForm writes back with exactly these indexes.
	 */
	class SubFileDetail extends UDA_AbsData {
		public Object target;
		public String id, file, dict, type, mdname;
		public String desc, hotstandby;
		public int pubsystemid, pubid, pubiddict;
		public String pubsysname, pubfile, pubdict, pubaccount, pubdesc;
		
		/**
		 * pubdesc starts empty until it is set through index 9.
		 */
		SubFileDetail(Object u, String f, String dt, String t, String mn) {
			target = u;
			file = f;
			dict = dt;
			type = t;
			mdname = mn;
			desc = "";
			hotstandby = "No";
			pubsystemid = 0;
			pubid = 0;
			pubiddict = 0;
			pubsysname = "";
			pubfile = "";
			pubdict = "";
			pubdesc = "";
			pubaccount = "";			
		}
		
		public Object elementAt(int idx) {
			switch(idx) {
				case 0: return file;
				case 1: return pubfile;
				case 2: return dict; 
				case 3: return pubdict;
				case 4: return pubaccount;
				case 5: return pubsysname;
				case 6: return hotstandby;
				case 7: return desc;
				case 8: return type;
				case 9: return mdname;
			}
			return null;
		}
		
		public void setElementAt(int idx, Object i) {
			switch (idx) {
				case 0: pubsystemid = ((Integer)i).intValue();
					break;
				case 1: pubfile = (String)i;
					break;
				case 2: pubid = ((Integer)i).intValue();
					break;
				case 3: pubdict = (String)i;
					break;
				case 4: pubaccount = (String)i;
					break;
				case 5: pubsysname = (String)i;
					break;
				case 6: hotstandby = (String)i;
					break;
				case 7: desc = (String)i;
					break;
				case 8: pubiddict = ((Integer)i).intValue();
					break;
				case 9: pubdesc = (String)i;
					break;
			}
		}
	}

	/**
	 * Read-only text viewer for a log or info file, 18 rows by 75 columns; Close only hides it.
	 */
	class PubInfoFileForm extends PubSubDetail {
		public PubInfoFileForm(Frame parent, String title, String info) {
			super(parent, title, true);
			U2A_TextArea taList = new U2A_TextArea(info, 18, 75);
			taList.setEditable(false);

			JScrollPane spList = new JScrollPane(taList);

			JButton bRet = new JButton("Close");
			bRet.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});

			JPanel pButtons = UDA_Utilities.createHorizontalPanel(false);
			pButtons.add(Box.createHorizontalGlue());
			pButtons.add(bRet);
			pButtons.add(Box.createHorizontalGlue());
			pButtons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

			JPanel pFileInfo = new JPanel(new BorderLayout());
			pFileInfo.add(spList, BorderLayout.CENTER);
			pFileInfo.add(pButtons, BorderLayout.SOUTH);
			pFileInfo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getContentPane().add(pFileInfo);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////
	//
	//				Dialog: PublishConfig
	////////////////////////////////////////////////////////////////////////////////////

	class PublishConfig extends PubSubDetail {

		private JLabel lbLogDir;
		private PathBrowser txtLogDir;
		private JLabel lbLogSize;
		private JLabel lbCurrentLog;
		private JLabel lbOldestLog;
		private UDA_Spinner spLogSize;
		private U2A_TextField txtCurrentLog;
		private U2A_TextField txtOldestLog;

		private JLabel lbPubInfo;
		private JLabel lbVerbosity;
		private JButton btnExamine;
		private JButton btnClear;
		private UDA_Spinner spVerbosity;

		private JCheckBox ckbBootStart;
		private JButton btnOK;
		private JButton btnCancel;
		private JButton btnHelp;

		private final String BTN_EXAMINE = "Examine";
		private final String BTN_CLEAR = "Clear";

		/**
		 * Non-modal configuration dialog; its fields are filled from the server right after the
		 * panel is built.
		 */
		public PublishConfig(Frame frame, String title) {
			super(frame, title, false);
			getContentPane().add(setupPane());
			LoadPublishConfig();
		}

		private JPanel setupPane()
		{
			int i=4;
			lbLogDir=new JLabel("Log / Info Dir: ");
			
			txtLogDir=new PathBrowser(20, db, "", 1);
							
			JPanel logDir=new JPanel(new BorderLayout());
			logDir.add(lbLogDir, BorderLayout.WEST);
			logDir.add(txtLogDir, BorderLayout.CENTER);
						
			lbLogSize=new JLabel("Log File Size in (4K blocks) ");
			lbCurrentLog=new JLabel("Current Log ");
			lbOldestLog=new JLabel("Oldest Log ");
			
			spLogSize=new UDA_Spinner(0,5,0,32766, false);
			txtCurrentLog=new U2A_TextField(8);
			txtOldestLog=new U2A_TextField(8);
			
			JPanel logSelect=new JPanel(new BorderLayout());
			logSelect.add(lbCurrentLog, BorderLayout.WEST);
			logSelect.add(txtCurrentLog, BorderLayout.CENTER);
			
			JPanel logOldest=new JPanel(new BorderLayout());
			logOldest.add(lbOldestLog, BorderLayout.WEST);
			logOldest.add(txtOldestLog, BorderLayout.CENTER);
			
			JPanel twoLogs=new JPanel(new GridLayout(1, 0, i, 0));
			twoLogs.add(logSelect);
			twoLogs.add(logOldest);
			
			JPanel logSize=new JPanel(new BorderLayout());
			logSize.add(lbLogSize, BorderLayout.WEST);
			logSize.add(spLogSize, BorderLayout.EAST);
			
			JPanel logEntry=new JPanel(new BorderLayout());
			logEntry.add(logSize,BorderLayout.WEST);
			
			JPanel logPane= new JPanel(new GridLayout(0,1,0,i));
			logPane.add(logEntry);
			logPane.add(twoLogs);
			
			TitledBorder logBorder=new TitledBorder(null,"Log File", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder logOuterBorder=new EmptyBorder(0,5,5,5);
			logPane.setBorder(new CompoundBorder(logBorder,logOuterBorder));
			
			//info file
			lbPubInfo=new JLabel("Publishing Information File ");
			lbVerbosity=new JLabel("Verbosity Level ");
			
			btnExamine=new JButton("Examine...");
			btnExamine.setActionCommand(BTN_EXAMINE);
			btnExamine.setToolTipText("Examine the log file");
			
			btnClear=new JButton("Clear");
			btnClear.setToolTipText("Clear the info file");
			ActionListener btnActionListener= new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					String command= e.getActionCommand();
					if (command.equals(BTN_EXAMINE))
						do_Examine();
					else if (command.equals(BTN_CLEAR))
						do_Clear();					
				}
			};
			
			btnExamine.addActionListener(btnActionListener);
			btnClear.addActionListener(btnActionListener);
			
			spVerbosity=new UDA_Spinner(0,2,0,9, false);
			
			JPanel verbosity=new JPanel(new BorderLayout());
			verbosity.add(lbVerbosity, BorderLayout.WEST);
			verbosity.add(spVerbosity,BorderLayout.EAST);
						
			JPanel entry=new JPanel(new BorderLayout());
			entry.add(verbosity, BorderLayout.WEST);
			
			JPanel entryPane=new JPanel(new GridLayout(0,1,0,i));
			JPanel entryButtons=new JPanel(new GridLayout(0,1,0,i));
			
			
			entryPane.add(lbPubInfo);
			entryPane.add(entry);
			
			entryButtons.add(btnExamine);
			entryButtons.add(btnClear);
			
			JPanel infoPane=new JPanel(new BorderLayout());
			infoPane.add(entryPane, BorderLayout.WEST);			
			infoPane.add(entryButtons, BorderLayout.EAST);
			
			JPanel info=new JPanel(new BorderLayout());
			info.add(infoPane,BorderLayout.WEST);
			TitledBorder infoBorder=new TitledBorder(null,"Info File", TitledBorder.LEFT, TitledBorder.TOP);
			info.setBorder(new CompoundBorder(infoBorder,logOuterBorder));
			
			ckbBootStart=new JCheckBox("Start the publishing service at boot time");
			
			//Upper	Panel-->>
			JPanel topPane=new JPanel(new BorderLayout());
			topPane.add(logDir,BorderLayout.NORTH);
			topPane.add(logPane,BorderLayout.SOUTH);
			
			JPanel infomationPane=new JPanel(new BorderLayout());
			infomationPane.add(info,BorderLayout.NORTH);
			infomationPane.add(ckbBootStart,BorderLayout.SOUTH);
			
			JPanel leftPane=new JPanel(new GridLayout(0,1,0,i));
			
			//control buttons
			btnOK=new JButton("OK");
			btnOK.setToolTipText("Apply changes and exit");
			
			btnCancel=new JButton("Cancel");
			btnCancel.setToolTipText("Exit without applying changes");
			
			btnHelp=new JButton("Help");
			
			leftPane.add(btnOK);
			leftPane.add(btnCancel);
			leftPane.add(btnHelp);
			
			JPanel controlButtons=new JPanel(new BorderLayout());
			controlButtons.add(leftPane, BorderLayout.NORTH);
			controlButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			JPanel controlPane=new JPanel(new BorderLayout());
			controlPane.add(topPane, BorderLayout.NORTH);
			controlPane.add(infomationPane, BorderLayout.SOUTH);
			JPanel mainPane=new JPanel(new BorderLayout());
			mainPane.setBorder(BorderFactory.createEmptyBorder(
                    10, //top
                    10, //left
                    10, //bottom
                    10) //right
            );
			
			mainPane.add(controlPane, BorderLayout.CENTER);
			mainPane.add(controlButtons, BorderLayout.EAST);
			
			ActionListener enterListener=new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					if(btnOK.isEnabled())
						btnOK.doClick();
					
				}};
			
			txtLogDir.addActionListener(enterListener);
			txtCurrentLog.addActionListener(enterListener);
			txtOldestLog.addActionListener(enterListener);
			
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent evt) {
					setVisible(false);
					dialogReturn = -1;
				}
				@Override
				public void windowOpened(WindowEvent evt) {
					btnOK.requestFocus(); // preset focus on the first control
				}
			});
			
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setVisible(false);
					dialogReturn = 2;
				}
			});
			
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					db.showHelpTopic("The Publishing Config Dialog Box");
				}
			});
			
			return mainPane;
		}
		
		/**
		 * Reads the config record with RPC 182: field 1 directory, 2 log size, 3 current log, 4
		 * boot start, 7 verbosity, 8 oldest log. Numeric fields that do not parse keep the
		 * spinner's current value, which is why the log size starts at 1. do_OK writes the same
		 * values one field later, behind a leading tag.
		 */
		void LoadPublishConfig() {
			spLogSize.setValue(1);


			StringBuffer responseText= new StringBuffer();
			showStatus("Getting config information...");

			if (repRpcCall(182, "", responseText) != 0) {
				UDA_Utilities.reportError(lsLabel, "Unable to get the config information");
			} else {
				// extract and display config infomation from response (DynArray)
				U2A_DynArray dyamArray= new U2A_DynArray(db,responseText.toString());

				txtLogDir.setText(dyamArray.extract(1).toString());
				try
				{
					spLogSize.setValue(Integer.parseInt(dyamArray.extract(2).toString()));
				}catch(Exception ex)
				{
					
				}
				
				txtCurrentLog.setText(dyamArray.extract(3).toString());
				
				try
				{
					int hotstart=Integer.parseInt(dyamArray.extract(4).toString());
					// Boot start is only ever switched on here; a zero or unparseable value leaves
					// the checkbox as it was.
					if(hotstart!=0)
						ckbBootStart.setSelected(true);
					
				}catch(Exception e)
				{
					
				}
				
				try
				{
					spVerbosity.setValue(Integer.parseInt(dyamArray.extract(7).toString()));
				}catch(Exception e)
				{
					
				}
				
				txtOldestLog.setText(dyamArray.extract(8).toString());
			}

			showStatus("");
		}
		
		/**
		 * Clears the publishing info file after confirmation: RPC 186 with selector 1 and the
		 * directory. SubscribeConfig uses selector 2 for its own file and 3 for a per-system file.
		 */
		private void do_Clear(){
			// clear info file
			if (UDA_Utilities.askDialog(lsLabel, "Clear replication info file?")) {
				showStatus("Clearing the publishing info file...");

				if (repRpcCall(186, "1" + db.marks[1] + txtLogDir.getText(), null) != 0) {
					UDA_Utilities.reportError(lsLabel,  "Unable to clear this information file");
				}
				
				showStatus(""); // clear message window
			}
			
		}

		/**
		 * Fetches the info file with RPC 185. Code 68 still returns content; any other error, or
		 * an empty reply, is shown as an empty log.
		 */
		private void do_Examine(){
			// show current info file entries in a text pad
			StringBuffer responseText= new StringBuffer();

			showStatus("Getting the log...");

			int rc = repRpcCall(185, "1" + db.marks[1] + txtLogDir.getText().trim(), responseText);
			if ((rc != 0 && rc != 68) || responseText.length() <= 0) {
				UDA_Utilities.reportInformation(lsLabel, "Log file is empty");
			} else {
				if (rc == 68) {
					// only the tail of an oversized log is returned
					UDA_Utilities.reportInformation(lsLabel, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");
				} // end if (rc == 68)

				PubInfoFileForm logForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel, responseText.toString());
				logForm.pack();
				logForm.setLocationRelativeTo(UDA_Utilities.mainFrame); // center child window to parent
				logForm.setVisible(true);
			} // end if
	
			showStatus(""); // clear message window
		}
		
		/**
		 * Write record: REP, directory, log size, current log, boot flag, two empty fields,
		 * verbosity and oldest log, which are the read fields 1 to 4, 7 and 8, each one field
		 * later behind the tag. RPC 183 codes 18 and 71 get specific messages; any error keeps the
		 * dialog open.
		 */
		private boolean do_OK()
		{
			showStatus("Saving replication config information...");

			StringBuffer writeBuffer= new StringBuffer();

			// compose the write record
			writeBuffer.append("REP").append(db.marks[1]);
			writeBuffer.append(txtLogDir.getText()).append(db.marks[1]);
			writeBuffer.append(spLogSize.getValue()+"").append(db.marks[1]);
			writeBuffer.append(txtCurrentLog.getText()).append(db.marks[1]);
			if(ckbBootStart.isSelected())
				writeBuffer.append("1").append(db.marks[1]);
			else
				writeBuffer.append("0").append(db.marks[1]);
			
			writeBuffer.append(db.marks[1]).append(db.marks[1]);
			writeBuffer.append(spVerbosity.getValue()+"").append(db.marks[1]);
			writeBuffer.append(txtOldestLog.getText());

			int rc;
			if ((rc = repRpcCall(183, writeBuffer.toString(), null)) != 0) {
				switch (rc) {
				case 18:
					UDA_Utilities.reportError(lsLabel, "Unable to open the config file");
					break;
				case 71:
					UDA_Utilities.reportError(lsLabel, "Unable to create the config file");
					break;
				default:
					UDA_Utilities.reportError(lsLabel, "Unable to save the config information");
				} // end switch (rc)
					showStatus(""); // clear message window
					return false;
			} // end if

			showStatus(""); // clear message window
			return true;
		}
		
	} // end class PublishConfig

	////////////////////////////////////////////////////////////////////////////////////
	//
	//  	Dialog: SubscribeForm
	//
	////////////////////////////////////////////////////////////////////////////////////
	class SubscribeForm extends PubSubDetail{

		private JLabel lbFilename;
		private JLabel lbDictname;
		private JLabel lbAccount;
		private JLabel lbDesc;
		private JLabel lbFiletype;
		private U2A_TextField txtFilename;
		private U2A_TextField txtDictname;
		private U2A_TextField txtAccount;
		private U2A_TextField txtDesc;
		private U2A_TextField txtFiletype;
		
		/**
		 * The file checkbox is forced on and locked in the constructor and re-enabled only when
		 * editing a SubscriptionForm row; the dictionary checkbox follows the same coupling as in
		 * PublishForm.
		 */
		private JCheckBox ckbFileSubscribe;
		private JCheckBox ckbDictSubscribe;
		private JCheckBox ckbHotStandby;
        /**
         * Whether the chosen publication's system offers hot standby; it decides whether the hot
         * standby checkbox is enabled after loading.
         */
        private boolean hotStandbySupported;
        
        private JLabel lbPubSysName;
        private JLabel lbPubFilename;
        private JLabel lbPubDictname;
        private JLabel lbPubAccount;
        private JLabel lbPubDesc;
        
        private U2A_TextField txtPubSysname;
		private U2A_TextField txtPubFilename;
		private U2A_TextField txtPubDictname;
		private U2A_TextField txtPubAccount;
		private U2A_TextField txtPubDesc;
		
		private JButton btnSpecify;
		
		private JButton btnSubscribe;
		private JButton btnCancel;
		private JButton btnHelp;
		
        /**
         * true when opened for a file item from the main window, false when opened from
         * SubscriptionForm to edit a row.
         */
        private boolean fromMainScreen;
		
		private SubscriptionForm subscriptions;
		
		//////////////////
		//Member vaiables
		// used to set datas if the fileItem passed is a MDFile
		UVA_MDFileRep mdFileItem;
		// used to set datas if the fileItem passed is a File
		UVA_FileRep fileItem;
		
		
		// ID of remote system
		private int PubSystemID;
		// file to be subscribed to
		private int PubID;
		// dict to be subscribed to
		private int PubIDDict;
		// file view ID
		private int FileID;
		// dict ID
		private int DictID;
		// UD sub file name
		private String MDName;
		// file type
		private String SubType;
		/**
		 * Dictionary checkbox state after loading; in edit mode the dictionary is subscribed or
		 * unsubscribed only when this differs.
		 */
		private boolean OrgckbDict;
        
		/**
		 * Order matters: the checkbox defaults are set before loading so LoadSubDetails can
		 * override them, OrgckbDict is captured after loading, and setButtonStatus runs last so
		 * the button reflects the loaded IDs.
		 */
		public SubscribeForm(Frame parent, String title, U2A_FileItem fileListItem, SubscriptionForm pubs, boolean bCreate) 
		{
			super(parent, title, true);
			this.bCreate = bCreate;
			getContentPane().add(setupPane());
			
			ckbFileSubscribe.setEnabled(false);
			ckbFileSubscribe.setSelected(true);
			
			hotStandbySupported=false;
			
			if(pubs!=null)
			{
			    fromMainScreen=false;
				LoadSubDetails(pubs);
			}
			else
			{
			    fromMainScreen=true;
				// fill out the subscribe form with object information
				LoadSubDetails(fileListItem);		
			}			
			OrgckbDict=ckbDictSubscribe.isSelected();
			if(hotStandbySupported)				
				ckbHotStandby.setEnabled(true);
			else
				ckbHotStandby.setEnabled(false);
			
			txtFilename.setEditable(false);
			txtDictname.setEditable(false);
			txtAccount.setEditable(false);
			txtFiletype.setEditable(false);
			
			setButtonStatus();
		}

    private JPanel setupPane() {

		int gap = 4;

	// Subscribing file

    // subscribe-to file and dictionary

    	lbFilename = new JLabel ("Filename ");
	    lbDictname = new JLabel ("Dictname ");
	    lbAccount  = new JLabel ("Account ");
	    lbDesc     = new JLabel ("Desc ");
	    lbFiletype = new JLabel ("File Type ");

		txtFilename = new U2A_TextField (20);
		txtDictname = new U2A_TextField();
		txtAccount  = new U2A_TextField();
		txtDesc     = new U2A_TextField();
		txtFiletype = new U2A_TextField();

        ckbFileSubscribe = new JCheckBox ("Subscribe");
        ckbDictSubscribe = new JCheckBox ("Subscribe");
        ckbHotStandby    = new JCheckBox ("Hot Standby");

        // Same coupling as in PublishForm: no dictionary subscription without the file.
        ckbFileSubscribe.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                if (!ckbFileSubscribe.isSelected()) ckbDictSubscribe.setSelected(false);
            }
        });
        ckbDictSubscribe.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                if (ckbDictSubscribe.isSelected()) ckbFileSubscribe.setSelected(true);
            }
        });
        
        JPanel subFieldsWrap = new JPanel    (new BorderLayout());
        JPanel subFieldsPane = new JPanel    (new GridLayout (0, 1, 0, gap));
        JPanel subCheckPane  = new JPanel    (new GridLayout (0, 1, 0, gap));

        subFieldsPane.add (txtFilename );
        subFieldsPane.add (txtDictname );
        subFieldsPane.add (txtAccount  );
        subFieldsPane.add (txtDesc     );
        subFieldsPane.add (txtFiletype );

        subCheckPane.add  (ckbFileSubscribe);
        subCheckPane.add  (ckbDictSubscribe);
        subCheckPane.add (new JLabel());
        subCheckPane.add (new JLabel());
        subCheckPane.add (ckbHotStandby);
        subCheckPane.setBorder    (BorderFactory.createEmptyBorder (0, 5, 0, 0));

        subFieldsWrap.add (subFieldsPane, BorderLayout.CENTER);
        subFieldsWrap.add (subCheckPane,  BorderLayout.EAST);
        subFieldsWrap.setBorder   (BorderFactory.createEmptyBorder (0, 5, 0, 0));

        JPanel subscribingPane = new JPanel    (new BorderLayout());
        JPanel subLabelsPane   = new JPanel    (new GridLayout (0, 1, 0, gap));
	    subLabelsPane.add (lbFilename);
	    subLabelsPane.add (lbDictname);
	    subLabelsPane.add (lbAccount);
	    subLabelsPane.add (lbDesc);
	    subLabelsPane.add (lbFiletype);

        subscribingPane.add (subFieldsWrap, BorderLayout.CENTER);
        subscribingPane.add (subLabelsPane, BorderLayout.WEST);

       	TitledBorder subscribingTitle = new TitledBorder (null, "Subscribing File", TitledBorder.LEFT, TitledBorder.TOP);
       	EmptyBorder  innerBorder      = new EmptyBorder (0, 5, 5, 5);

        subscribingPane.setBorder (new CompoundBorder (subscribingTitle, innerBorder));

	// Published file

        lbPubSysName  = new JLabel ("System Name ");
        lbPubFilename = new JLabel ("Filename ");
        lbPubDictname = new JLabel ("Dictname ");
        lbPubAccount  = new JLabel ("Account ");
        lbPubDesc     = new JLabel ("Desc ");

        txtPubSysname  = new U2A_TextField();
        txtPubFilename = new U2A_TextField();
        txtPubDictname = new U2A_TextField();
        txtPubAccount  = new U2A_TextField();
        txtPubDesc     = new U2A_TextField();

        JPanel pubFieldsPane = new JPanel    (new BorderLayout());
        JPanel pubLabelsPane = new JPanel    (new GridLayout (0, 1, 0, gap));
        JPanel pubTextPane   = new JPanel    (new GridLayout (0, 1, 0, gap));
        pubLabelsPane.add (lbPubSysName);
        pubLabelsPane.add (lbPubFilename);
        pubLabelsPane.add (lbPubDictname);
        pubLabelsPane.add (lbPubAccount);
        pubLabelsPane.add (lbPubDesc);

        pubTextPane.add (txtPubSysname  );
        pubTextPane.add (txtPubFilename );
        pubTextPane.add (txtPubDictname );
        pubTextPane.add (txtPubAccount  );
        pubTextPane.add (txtPubDesc     );

        pubFieldsPane.add (pubLabelsPane, BorderLayout.WEST);
        pubFieldsPane.add (pubTextPane,   BorderLayout.CENTER);

        btnSpecify = new JButton ("Specify...");
	    btnSpecify.setMnemonic  ('S');
	    btnSpecify.setActionCommand  ("Specify");
	    btnSpecify.setToolTipText    ("Specify a publication");

	    ActionListener specifyListener = new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Specify opens the remote publication chooser.
				if (e.getActionCommand().equals ("Specify")) do_Specify();
		    }
	    };
	    btnSpecify.addActionListener   (specifyListener);
	    
	    JPanel specifyPane = new JPanel (new BorderLayout());
	    specifyPane.add (btnSpecify, BorderLayout.NORTH);
	    specifyPane.setBorder (BorderFactory.createEmptyBorder (0, 5, 0, 0));

	    JPanel publishedPane = new JPanel (new BorderLayout());
	    publishedPane.add (pubFieldsPane,   BorderLayout.CENTER);
	    publishedPane.add (specifyPane,     BorderLayout.EAST);

   		TitledBorder publishedTitle = new TitledBorder (null, "Published File", TitledBorder.LEFT, TitledBorder.TOP);

        publishedPane.setBorder   (new CompoundBorder (publishedTitle, innerBorder));

        JPanel buttonGrid = new JPanel (new GridLayout (0, 1, 0, gap));

        btnSubscribe = new JButton ("Subscribe");
        btnSubscribe.setToolTipText ("Apply changes and exit");

        btnCancel = new JButton ("Cancel");
        btnCancel.setToolTipText ("Exit without applying changes");

        btnHelp = new JButton ("Help");
        
        buttonGrid.add (btnSubscribe);
        buttonGrid.add (btnCancel);
        buttonGrid.add (btnHelp);

	    JPanel buttonPane = new JPanel    (new BorderLayout());      
        buttonPane.setBorder    (BorderFactory.createEmptyBorder (10, 10, 0, 0)); 
        buttonPane.add (buttonGrid, BorderLayout.NORTH);

		JPanel centerPane = new JPanel (new BorderLayout());
		centerPane.add (subscribingPane, BorderLayout.NORTH);
		centerPane.add (publishedPane,   BorderLayout.SOUTH);

        JPanel rootPane = new JPanel (new BorderLayout());
        rootPane.setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
        rootPane.add (centerPane,   BorderLayout.CENTER);
		rootPane.add (buttonPane,   BorderLayout.EAST);

	// Add listeners

        ActionListener subscribeOnEnter = new ActionListener() {
            public void actionPerformed (ActionEvent ae) {
                if (btnSubscribe.isEnabled())
                    btnSubscribe.doClick();
            }
        };
        txtDesc.addActionListener (subscribeOnEnter);

		addWindowListener (new WindowAdapter() {
            public void windowClosing (WindowEvent e) {
                setVisible (false);
                dialogReturn = -1;
            }
            public void WindowOpened (WindowEvent e) {
                btnSubscribe.requestFocus();
            }});

		btnSubscribe.addActionListener (new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                	// Closes with 0 only when do_Subscribe succeeded.
                	if (do_Subscribe()) {
	                	setVisible(false);
	                	dialogReturn = 0;
                	}
            	}
		});

		btnCancel.addActionListener (new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    setVisible(false);
                    dialogReturn = 2;
            	}
		});

		btnHelp.addActionListener (new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    
                    db.showHelpTopic ("Subscribing One UniVerse File");
            	}
		});

		return rootPane;
    }

   	/**
   	 * Fills the form from the selected SubscriptionForm row, cancelling at once when none is
   	 * selected. The dictionary is checked when the row names a publishing dictionary, hot standby
   	 * follows the row, and the button becomes OK. PubID and PubSystemID are not taken from the row
   	 * and keep their 0 defaults, so setButtonStatus leaves OK disabled until Specify picks a
   	 * publication.
   	 */
   	void LoadSubDetails (SubscriptionForm subscriptions) {	// single subcription re-load

		this.subscriptions = subscriptions;

        ckbFileSubscribe.setEnabled (true);
        ckbFileSubscribe.setSelected(true);

        SubFileDetail SFD = (SubFileDetail) subscriptions.tblFiles.getSelectedData();

        if (SFD == null) {
        	btnCancel.doClick();
        	return;
        }

        txtAccount.setText  ( subscriptions.accountName);
        txtFilename.setText ( SFD.file);
        txtPubFilename.setText( SFD.pubfile);
        txtDictname.setText ( SFD.dict);
        txtPubDictname.setText( SFD.pubdict);

        if (SFD.pubdict.length() > 0)
        	ckbDictSubscribe.setSelected (true);
        else
        	ckbDictSubscribe.setSelected (false);

        txtPubAccount.setText( SFD.pubaccount);
        txtPubSysname.setText( SFD.pubsysname);

        if (SFD.hotstandby.equals("Yes")) {
            hotStandbySupported = true;
            ckbHotStandby.setSelected (true);
       	} else
       		ckbHotStandby.setSelected (false);

        txtDesc.setText (SFD.desc);

        SubType = SFD.type;

        txtFiletype.setText (SubType);

        MDName = SFD.mdname;

        btnSubscribe.setText("OK");
	}

   	/**
   	 * Create mode fills the local side from the item and clears the publication IDs, so a
   	 * publication must be chosen with Specify. Edit mode also reads the existing subscription from
   	 * the server by FileID.
   	 */
   	void LoadSubDetails (U2A_FileItem curUDA) 
   	{                      
    	if (bCreate) 
    	{
    		if (curUDA instanceof UVA_MDFileRep) 
			{
	     		mdFileItem = (UVA_MDFileRep)curUDA;
	     		
	         	txtAccount.setText( mdFileItem.parent.name);
	        	txtFilename.setText( mdFileItem.name);
	        	SubType = mdFileItem.type;
	        	txtFiletype.setText( SubType);
	        	txtDictname.setText( mdFileItem.dict);

	        	MDName = mdFileItem.name;			// UD MD name

			} else {
                fileItem = (UVA_FileRep)curUDA;

                if (fileItem.parent instanceof UVA_MDFileRep) {
                    UVA_MDFileRep MDFileRep = (UVA_MDFileRep)fileItem.parent;
                    
	                txtAccount.setText ( MDFileRep.parent.name);
	                MDName = MDFileRep.name;			// UD MD name
                } else {
                    txtAccount.setText( fileItem.parent.name);
                    MDName = "";								// not UD
                }

                txtFilename.setText( fileItem.name);
                SubType = fileItem.type;
                txtFiletype.setText( SubType);
                
	        	txtDictname.setText( fileItem.dict);
	        }

            ckbDictSubscribe.setSelected (false);
   	        ckbHotStandby.setSelected (false);

            PubSystemID = 0;
     	    PubID       = 0;
       	    PubIDDict   = 0;

        } else {                            // not create during load

            btnSubscribe.setText("OK");
           	btnSubscribe.setEnabled(true);
			
			if (curUDA instanceof UVA_MDFileRep) 
			{
		     	mdFileItem = (UVA_MDFileRep)curUDA;

		     	FileID = mdFileItem.FileID;
		     	DictID = mdFileItem.DictID;

	         	txtAccount.setText(mdFileItem.parent.name);
	        	txtFilename.setText(mdFileItem.name);
	        	SubType = mdFileItem.type;
	        	txtFiletype.setText (SubType);
	        	txtDictname.setText (mdFileItem.dict);

       			MDName = mdFileItem.name;	// UD MD file name

			} else {
                fileItem = (UVA_FileRep) curUDA;

               	FileID = fileItem.FileID;
               	DictID = fileItem.DictID;

                if (fileItem.parent instanceof UVA_MDFileRep)
                {
                    UVA_MDFileRep MDFileRep = (UVA_MDFileRep)fileItem.parent;
                    
	                txtAccount.setText(MDFileRep.parent.name);

	                MDName = MDFileRep.name;			// UD MD name
                } else {
                    txtAccount.setText( fileItem.parent.name);
                    MDName = "";	// not a UD file
                }

                txtFilename.setText( fileItem.name);
                SubType = fileItem.type;
                txtFiletype.setText( SubType);

	        	txtDictname.setText( fileItem.dict);
	        }
    	}

    if (!bCreate) {
   		showStatus ("Getting subscription information...");

    	StringBuffer sReply = new StringBuffer ();
		// RPC 195 returns the subscription: field 1 file, 2 account, 3 description, 4 publication
		// ID, 6 type, 7 hot standby, 8 the publication's file, account, dictionary and description
		// as values, 9 parsed into PubSystemID, PubIDDict and the dictionary check, and 17 the
		// system name.
		if (repRpcCall (195, String.valueOf(FileID), sReply) != 0)
		{
	    	UDA_Utilities.reportError (lsLabel, "Unable to get the subscription information");

    		txtFilename.setText ("<ERROR>");
    	} else {

	   		U2A_DynArray MS = new U2A_DynArray (db, sReply.toString());

            txtFilename.setText (MS.extract(1).toString());
            txtAccount.setText  (MS.extract(2).toString());
            txtDesc.setText     (MS.extract(3).toString());
            txtFiletype.setText (MS.extract(6).toString());

            int hs = 0;

            try {
            	hs = Integer.parseInt (MS.extract(7).toString());
           		// A hot standby subscription stays hot standby; the checkbox is locked on.
           		if (hs != 0) {
           			ckbHotStandby.setSelected (true);
           			ckbHotStandby.setEnabled  (false);
           			hotStandbySupported = true;
           		} else
           			ckbHotStandby.setSelected (false);

           	} catch (Exception e) {}

           	PubID = 0;
            try {
                PubID = Integer.parseInt (MS.extract(4).toString());
           	} catch (Exception e) {}

           	PubSystemID = 0;
            try {
                PubSystemID = Integer.parseInt (MS.extract(9).toString());
           	} catch (Exception e) {}

            txtPubFilename.setText ( MS.extract(8,1,0).toString());
            txtPubAccount.setText  ( MS.extract(8,2,0).toString());
            txtPubDictname.setText ( MS.extract(8,3,0).toString());
            txtPubDesc.setText     ( MS.extract(8,4,0).toString());

            PubIDDict = 0;
            try {
                PubIDDict = Integer.parseInt (MS.extract(9).toString());
           	} catch (Exception e) {}

            if (PubIDDict == 0 && txtPubDictname.getText().length() > 0) 
            	PubIDDict = 999999999;	// dict is published but its ID is unknown

            int DictID = 0;
           	try {
           		DictID = Integer.parseInt (MS.extract(9).toString());
           		if (DictID != 0) {
           			ckbDictSubscribe.setSelected (true);
           		} else
           			ckbDictSubscribe.setSelected (false);

           	} catch (Exception e) {}

            // The dictionary subscription can be toggled only when the publication names a
            // dictionary.
            if (txtPubDictname.getText().length() > 0)
            	ckbDictSubscribe.setEnabled( true);
            else
            	ckbDictSubscribe.setEnabled( false);

            txtPubSysname.setText( MS.extract(17).toString());

	   		showStatus ("");
			// In edit mode the publication itself cannot be changed.
			btnSpecify.setEnabled( false);
    	}
    }
	return;
  }

// ===================================
// Specify a publication

	private void do_Specify() {

		// Opens the remote chooser modally; only a result of 0 from its OK copies the publication,
		// system and hot standby support into the form.
		RemotePubForm remotePubForm = new RemotePubForm (

                UDA_Utilities.mainFrame,
                "Available Publications - " + db.toStringWithoutVersion());
		remotePubForm.pack();
        remotePubForm.setLocationRelativeTo (UDA_Utilities.mainFrame);
        remotePubForm.setVisible (true);

	    if (remotePubForm.getValue() == 0) {
	    	PubID     = remotePubForm.PubID;
	    	PubIDDict = remotePubForm.PubIDDict;

	    	txtPubSysname.setText( remotePubForm.PubSystem);
	    	txtPubAccount.setText( remotePubForm.PubAccount);
	    	PubSystemID = remotePubForm.PubSystemID;
	    	txtPubFilename.setText( remotePubForm.PubFilename);
	    	txtPubDesc.setText( remotePubForm.PubDesc);
		    txtPubDictname.setText( remotePubForm.PubDictname);

		    hotStandbySupported = remotePubForm.PubHotStandby;

		   	// Hot standby is preselected and enabled for a hot standby publisher unless the local
		   	// file is VOC.
		   	if (hotStandbySupported && !txtFilename.getText().equals("VOC")) {
		   		ckbHotStandby.setSelected (true);
		   		ckbHotStandby.setEnabled  (true);
	   		}

		    // Without a dictionary publication the dictionary checkbox is cleared and locked.
		    if (PubIDDict == 0) {
		    	ckbDictSubscribe.setSelected( false);
		    	ckbDictSubscribe.setEnabled ( false);
      	    }

		    setButtonStatus();
		}
  		return;	
	}

    /**
     * Applies the form: create from the main window sends RPC 192 for the file and, if checked,
     * for the dictionary; create from SubscriptionForm writes the row back; edit mode toggles the
     * dictionary subscription if needed and updates description and hot standby.
     */
    private boolean do_Subscribe() {
      boolean ret = true;
      String req;
      StringBuffer rep;
      int retval;
      U2A_DynArray retData;

      if (bCreate) {       // Create Mode
        if (fromMainScreen) { // Create subscription from MAIN screens

        // Subscribe record in the A1 to A12 layout labelled in SubscriptionForm.do_Subscribe:
        // file, account, description, type, hot standby flag, MD name, 0, two empty fields, system
        // ID, publication ID, then the publication's file, account, dictionary and description
        // joined by db.marks[2].
        req = txtFilename.getText() + db.marks[1] + txtAccount.getText() + db.marks[1] +
        txtDesc.getText() + db.marks[1] + SubType + db.marks[1] +
        (ckbHotStandby.isSelected() ? "1":"0") + db.marks[1] + MDName + db.marks[1] +
        0 + db.marks[1] + "" + db.marks[1] + db.marks[1] + PubSystemID +
        db.marks[1] + PubID + db.marks[1] + txtPubFilename.getText() +
        db.marks[2] + txtPubAccount.getText() + db.marks[2] + txtPubDictname.getText()
        + db.marks[2] + txtPubDesc.getText();
          showStatus("Subscribing files...");
          rep = new StringBuffer();
          retval = repRpcCall(192, req, rep);
          if (retval != 0) {
            switch (retval) {
              // 0x35, 0x49 and 0x4A are 53, 73 and 74, the codes reported the same way elsewhere;
              // 78 is the hot backup conflict.
              case 0x35:
                UDA_Utilities.reportInformation(dialogTitle, "'" + txtFilename.getText() + "'" +
                  " is not valid to be replicated!");
                ret = false;
                break;
              case 0x49:
                UDA_Utilities.reportInformation(dialogTitle, "'" + txtFilename.getText() + "'" +
                  " is a Type 1 or 19 file and can not be replicated!");
                ret = false;
                break;
              case 0x4A:
                UDA_Utilities.reportInformation(dialogTitle, "'" + txtFilename.getText() + "'" +
                    " is already marked for replication and can not be replicated a second time!");
                ret = false;
                break;
              case 78:
                UDA_Utilities.reportInformation(dialogTitle, "The publication specified already has a hot" +
                    " backup subscription");
                ret = false;
                break;
              case 93:
                UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision."
                  + " Please resize your file.");
                ret = false;
                break;
              default:
                UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
            }
          }
          else {
            // Value 1 of the reply is the new local subscription ID; the item is marked state 2
            // with the publisher's system name.
            int FileID1 = 0;
            retData = new U2A_DynArray(db, rep.toString());
            if (mdFileItem != null){
              try {
                mdFileItem.FileID = Integer.parseInt(retData.extract(1, 1, 1).toString());
              } catch (Exception err5) {
                mdFileItem.FileID = 0;
              }
              mdFileItem.RepState = 2;
              mdFileItem.updatePartFileID();
              mdFileItem.System = txtPubSysname.getText();
              FileID1 = mdFileItem.FileID;
            } else {
              try {
                fileItem.FileID = Integer.parseInt(retData.extract(1, 1, 1).toString());
              } catch (Exception err6) {
                fileItem.FileID = 0;
              }
              fileItem.RepState = 2;
              fileItem.System = txtPubSysname.getText();
              FileID1 = fileItem.FileID;
            }


            if (ckbDictSubscribe.isSelected()) {

              // Dictionary record: empty description, type D, the new file ID in A7, the
              // dictionary name in A8 and the dictionary's publication ID in A11.
              req = txtFilename.getText() + db.marks[1] + txtAccount.getText() + db.marks[1] +
              "" + db.marks[1] + "D" + db.marks[1] + (ckbHotStandby.isSelected() ? "1":"0") +
              db.marks[1] + MDName + db.marks[1] + String.valueOf(FileID1) + db.marks[1] +
              txtDictname.getText() + db.marks[1] + db.marks[1] + PubSystemID + db.marks[1] +
              String.valueOf(PubIDDict)+ db.marks[1] + txtPubFilename.getText() + db.marks[2] +
              txtPubAccount.getText() + db.marks[2] + txtPubDictname.getText() +
              db.marks[2] + txtPubDesc.getText();

              showStatus("Subscribing files...");

              rep =  new StringBuffer();
              retval = repRpcCall(192, req, rep);

              if (retval != 0) {
                switch (retval) {
                  case 0x35:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                      " is not valid to be replicated!");
                    ret = false;
                    break;
                  case 0x49:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                      " is a Type 1 or 19 file and can not be replicated!");
                    ret = false;
                    break;
                  case 0x4A:
                    if(!SubType.equals("M"))
                    {
                      UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                        " is already marked for replication and can not be replicated a second time!");
                      ret = false;
                    }
                    break;
                  case 93:
                    UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision."
                      + " Please resize your file.");
                    ret = false;
                    break;
                  default:
                    UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
                }
              }
              else {
                retData = new U2A_DynArray(db, rep.toString());
                if (mdFileItem != null) {
                  try {
                    mdFileItem.DictID = Integer.parseInt(retData.extract(1, 1, 1).toString());
                  } catch (Exception err5) {
                    mdFileItem.DictID = 0;
                  }
                  mdFileItem.RepStateDict = 2;
                  mdFileItem.updatePartDictID();
                } else {
                  try {
                    fileItem.DictID = Integer.parseInt(retData.extract(1, 1, 1).toString());
                  } catch (Exception err6) {
                    fileItem.DictID = 0;
                  }
                  fileItem.RepStateDict = 2;
                }
              }
            }
        }
        } 
        else { // Add subscription from SUBSCRIPTION screen
        
          // Writes back to the row through the SubFileDetail.setElementAt indexes: 7 description,
          // 1 publishing file, 2 publication ID, 0 system ID, 3 publishing dictionary, 8
          // dictionary publication ID, 4 account, 5 system, 6 hot standby, 9 publishing
          // description. Unchecked parts are cleared to empty text or 0.
          int selRowIndex = subscriptions.tblFiles.getSelectedRow();
          
          subscriptions.tblFiles.setValueAt(txtDesc.getText(), selRowIndex, 7);
          
          if (ckbFileSubscribe.isSelected()) {
            subscriptions.tblFiles.setValueAt(txtPubFilename.getText(), selRowIndex, 1);
            subscriptions.tblFiles.setValueAt(new Integer(PubID), selRowIndex, 2);
            subscriptions.tblFiles.setValueAt(new Integer(PubSystemID), selRowIndex, 0);
          } else {
            subscriptions.tblFiles.setValueAt("", selRowIndex, 1);
            subscriptions.tblFiles.setValueAt(new Integer(0), selRowIndex, 2);
            subscriptions.tblFiles.setValueAt(new Integer(0), selRowIndex, 0);
          }
          
          if (ckbDictSubscribe.isSelected()) {
            subscriptions.tblFiles.setValueAt(txtPubDictname.getText(), selRowIndex, 3);
            subscriptions.tblFiles.setValueAt(new Integer(PubIDDict), selRowIndex, 8);
          } else {
            subscriptions.tblFiles.setValueAt("", selRowIndex, 3);
            subscriptions.tblFiles.setValueAt(new Integer(0), selRowIndex, 8);
          }
          
          if (ckbFileSubscribe.isSelected() || ckbDictSubscribe.isSelected()) {
            subscriptions.tblFiles.setValueAt(txtPubAccount.getText(), selRowIndex, 4);
            subscriptions.tblFiles.setValueAt(txtPubSysname.getText(), selRowIndex, 5);
          } else {
            subscriptions.tblFiles.setValueAt("", selRowIndex, 4);
            subscriptions.tblFiles.setValueAt("", selRowIndex, 5);
          }
          
          if (ckbHotStandby.isSelected())
            subscriptions.tblFiles.setValueAt("Yes", selRowIndex, 6);
          else
            subscriptions.tblFiles.setValueAt("No", selRowIndex, 6);
          subscriptions.tblFiles.setValueAt(txtPubDesc.getText(), selRowIndex, 9);
        }
      }
      else { // Edit Mode
        int fid;
        
        // Dictionary toggled on: its publication ID is looked up in the system's publication list
        // (RPC 0xCB, which is 203) by type D, publishing file and account, then subscribed with
        // the existing FileID as parent. Toggled off: after confirmation RPC 0xC1 (193)
        // unsubscribes it by DictID.
        if (ckbDictSubscribe.isSelected() != OrgckbDict) {
          if (ckbDictSubscribe.isSelected()) {
            // Look up the publication ID of the dictionary on the publishing system
            PubIDDict = 0;
            rep = new StringBuffer();
            if ((retval = repRpcCall(0xCB, txtPubSysname.getText(), rep)) != 0) {
              System.out.println("Error : D");
              UDA_Utilities.reportError(dialogTitle, "Unable to get the list of published files");
            }
            else {
              retData = new U2A_DynArray(db, rep.toString());
              int rowCount = retData.dcount(db.marks[1]);
              for (int i = 1 ; i <= rowCount ; i++) {
                // The first entry with matching type, name and account and a numeric ID wins; an
                // entry whose ID does not parse is skipped and the search continues.
                if (retData.extract(i, 5, 1).toString().equals("D"))
                  if (retData.extract(i, 2, 1).toString().equals(txtPubFilename.getText()))
                    if (retData.extract(i, 3, 1).toString().equals(txtPubAccount.getText()))
                      try {
                        PubIDDict = Integer.parseInt(retData.extract(i, 1, 1).toString());
              break;
                      } catch (Exception err4) {}
              }
            }
            
            if (PubIDDict != 0){
              fid = FileID;

              req = txtFilename.getText() + db.marks[1] + txtAccount.getText() + db.marks[1] +
              "" + db.marks[1] + "D" + db.marks[1] + (ckbHotStandby.isSelected() ? "1":"0") +
              db.marks[1] + MDName + db.marks[1] + String.valueOf(fid) + db.marks[1] +
              txtDictname.getText() + db.marks[1] + db.marks[1] + PubSystemID + db.marks[1] +
              String.valueOf(PubIDDict)+ db.marks[1] + txtPubFilename.getText() + db.marks[2] +
              txtPubAccount.getText() + db.marks[2] + txtPubDictname.getText() +
              db.marks[2] + txtPubDesc.getText();

              rep =  new StringBuffer();
              showStatus("Subscribing files...");

              retval = repRpcCall(192, req, rep);
              if (retval != 0) {
                switch (retval) {
                  case 0x35:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                      " is not valid to be replicated!");
                    ret = false;
                    break;
                  case 0x49:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                      " is a Type 1 or 19 file and can not be replicated!");
                    ret = false;
                    break;
                  case 0x4A:
                    if(!SubType.equals("M"))
                    {
                      UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                        " is already marked for replication and can not be replicated a second time!");
                      ret = false;
                    }
                    break;
                  case 93:
                    UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision."
                      + " Please resize your file.");
                    ret = false;
                    break;
                  default:
                    UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
                }
              }
              else {
                retData = new U2A_DynArray(db, rep.toString());
                if (mdFileItem != null) {
                  try {
                    mdFileItem.DictID = Integer.parseInt(retData.extract(1, 1, 1).toString());
                  } catch (Exception err5) {
                    mdFileItem.DictID = 0;
                  }
                  mdFileItem.RepStateDict = 2;
                  mdFileItem.updatePartDictID();
                } else {
                  try {
                    fileItem.DictID = Integer.parseInt(retData.extract(1, 1, 1).toString());
                  } catch (Exception err5) {
                    fileItem.DictID = 0;
                  }
                  fileItem.RepStateDict = 2;
                }
              }
            }
            else
            // The Dict was not even found on the Remote
            UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
          } 
          else {
            if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you wish to unsubscribe the dictionary for this file?")) {
              rep = new StringBuffer();
              retval = repRpcCall(0xC1, String.valueOf(DictID) + db.marks[1] +
                      txtFilename.getText() + db.marks[1] + txtAccount.getText(), rep);
              if (retval != 0) {
                switch (retval) {
                  case 0x35:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                    " is not valid to be replicated!");
                    break;
                  case 0x49:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
              " is a Type 1 or 19 file and can not be replicated!");
                    break;
                  case 0x4A:
              if(!SubType.equals("M"))
              {
                UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                " is already marked for replication and can not be replicated a second time!");
                ret = false;
              }
                    break;
                  default:
                    UDA_Utilities.reportError(dialogTitle, "Unable to unsubscribe the file");
                }
              }
              else {
                if (mdFileItem != null) {
                  mdFileItem.DictID = 0;
                  mdFileItem.RepStateDict = 0;
                  mdFileItem.updatePartDictID();
                } else {
                  fileItem.DictID = 0;
                  fileItem.RepStateDict = 0;
                }
              }
            }
          }
        }
        showStatus("Updating subscription file details...");
        // Every edit updates the subscription details with RPC 0xC4: file ID, description and hot
        // standby flag.
        int retVal = repRpcCall(0xC4, String.valueOf(FileID) + db.marks[1] + txtDesc.getText() + db.marks[1] +
                (ckbHotStandby.isSelected() ? "1":"0"), null);
      if (retVal != 0)
      UDA_Utilities.reportError(dialogTitle, "Unable to change published file details");
      }
      showStatus("");
    return ret;
    }

    /**
     * With the file checked, OK needs a system ID and a publication ID, plus a dictionary
     * publication ID when the dictionary is checked; with the file unchecked OK is always allowed.
     * Example: file and dictionary checked with PubIDDict 0 disables OK.
     */
    @Override
    protected void setButtonStatus() {
      boolean isFine = false;
      
      if (ckbFileSubscribe.isSelected()) {
        if (PubSystemID != 0) {
          if (PubID != 0) {
            if (ckbDictSubscribe.isSelected()) {
              if (PubIDDict != 0)
            isFine = true;
            }
            else
              isFine = true;
          }
        }
      }
      else
        isFine = true;
      
      btnSubscribe.setEnabled(isFine);
    }
	}

	/**
	 * Prompt shown before SubscriptionForm: choosing a publishing system and one of its publishing
	 * accounts lets every listed file be bound automatically. do_OK stores the choice and the raw
	 * publication list in the SubscriptionForm fields that AutoSubFiles reads; Skip leaves them
	 * unset.
	 */
	class AutoSubAcc extends PubSubDetail {
		private JComboBox cboSystems, cboAccounts;
		private JCheckBox ckbAutoSubDict;
		private JCheckBox ckbAutoSubHotStandby;
		private JButton btnOK, btnSkip;
		private SubscriptionForm subform;
		private String pubBuffer;
		private String title;

		public AutoSubAcc(Frame frame, String sTitle, SubscriptionForm sform) {
			super(frame, sTitle, true);

			subform = sform;
			title = sTitle;
			getContentPane().add(setupPane());

			setButtonStatus();
		}

		JPanel setupPane() {
			final int iSpace = 4;
			JPanel cround = new JPanel(new BorderLayout());
			JPanel pnl2, pnl3;

			pnl2 = new JPanel(new GridLayout(0, 1, 0, iSpace));
			pnl3 = new JPanel(new GridLayout(0, 1, 0, iSpace));

			pnl2.add(new JLabel("System  "));
			pnl2.add(new JLabel("Account  "));
			pnl2.add(new JLabel());
			pnl2.add(new JLabel());
			pnl3.add(cboSystems = new JComboBox(loadPubSystemNames(this.title)));
			// No system starts selected, so OK stays disabled and no account list is loaded until
			// the user picks one.
			cboSystems.setSelectedIndex(-1);
			pnl3.add(cboAccounts = new JComboBox());
			pnl3.add(ckbAutoSubDict = new JCheckBox(" Subscribe Dictionaries"));
			pnl3.add(ckbAutoSubHotStandby = new JCheckBox(" Enable Hot Standby"));
			ckbAutoSubHotStandby.setEnabled(false);

			cround.add(pnl3, "Center");
			cround.add(pnl2, "West");
			cboSystems.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					reloadAutoPubAccounts();
					setButtonStatus();
				}
			});
			cboAccounts.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					setButtonStatus();
				}
			});
			
			JPanel cpnlOkCancel = new JPanel(new GridLayout(0, 1, 0, iSpace));
			cpnlOkCancel.add(btnOK = new JButton("OK"));
			btnOK.setMnemonic('O');
			cpnlOkCancel.add(btnSkip = new JButton("Skip"));
			btnSkip.setMnemonic('S');
			JPanel cp = new JPanel(new BorderLayout());
			cp.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			cp.add(cpnlOkCancel, "North");

			UDA_TextArea txa = new UDA_TextArea(5, 60, true);
			JTextArea ta = txa.getTextArea();
			ta.setLineWrap(true);
			ta.setWrapStyleWord(true);
			ta.setText("If you would like to automatically bind all the files "
					+ "you selected for subscription to a particular publishing system and account, then make your"
					+ " selection above. If you would like to specifiy the publications for each file individually"
					+ " then press Skip.");
			JPanel psl1 = new JPanel(new BorderLayout());
			psl1.add(cround, "Center");
			psl1.add(cp, "East");

			JPanel pnl = new JPanel(new BorderLayout());
			pnl.add(psl1, "North");
			pnl.add(txa, "Center");
			pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent ev) {
					setVisible(false);
					dialogReturn = -1;
				}

				@Override
				public void windowOpened(WindowEvent ev) {
					btnSkip.requestFocus();
				}
			});
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});
			btnSkip.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					setVisible(false);
					dialogReturn = 2;
				}
			});
			return pnl;
		}

		/**
		 * Loads the accounts that publish on the chosen system: RPC 203 lists its publications,
		 * the raw reply is kept in pubBuffer, and value 3 of each entry is added once to the
		 * account list. The hot standby checkbox follows the system's flag.
		 */
		private void reloadAutoPubAccounts() {
			if (cboSystems.getSelectedIndex() == -1)
				return;
			PubServer pr = (PubServer) cboSystems.getSelectedItem();
			String pubid = pr.toString();
			if (pr.hotstandby) {
				ckbAutoSubHotStandby.setSelected(true);
				ckbAutoSubHotStandby.setEnabled(true);
			} else {
				ckbAutoSubHotStandby.setSelected(false);
				ckbAutoSubHotStandby.setEnabled(false);
			}
			cboAccounts.removeAllItems();

			StringBuffer ls_buff = new StringBuffer();
			// 203: fetch the list of publications of the selected system
			int ret = repRpcCall(203, pubid, ls_buff);
			if (ret != 0) {
				System.out.println("Error : " + "E");
				UDA_Utilities.reportError(dialogTitle,
						"Unable to get the list of published files");
				pubBuffer = null;
			} else {
				pubBuffer = ls_buff.toString();
				// Now lets load the list of account names
				U2A_DynArray dapubs = new U2A_DynArray(db, ls_buff.toString());
				int ipubcnt = dapubs.dcount(db.marks[1]), i;
				Vector v = new Vector();
				for (i = 1; i <= ipubcnt; i++) {
					int intHotStdby = 0;
					try {
						intHotStdby = Integer.parseInt(dapubs.extract(i, 1, 1)
								.toString());
					} catch (Exception ex) {
						intHotStdby = 0;
					}
					String intSubType = dapubs.extract(i, 2, 1).toString();
					String account = dapubs.extract(i, 3, 1).toString();
					String filename = dapubs.extract(i, 4, 1).toString();
					String pubSystemName = dapubs.extract(i, 5, 1).toString();
					String chrPublishingAccountName = dapubs.extract(i, 6, 1)
							.toString();
					String chrPublicationName = dapubs.extract(i, 7, 1)
							.toString();
					// Duplicate account names are skipped with a linear search, keeping first-seen
					// order.
					boolean exists = false;
					for (int j = 0; j < v.size(); j++)
						if (account.equals((String) v.elementAt(j))) {
							exists = true;
							break;
						}
					if (!exists)
						v.addElement(account);
				}
				for (i = 0; i < v.size(); i++)
					cboAccounts.addItem((String) v.elementAt(i));
			}
		}

		/**
		 * Always returns true; without both selections the form's fields are left untouched. The
		 * caller's OK_OPTION test matches the 0 set after this returns.
		 */
		public boolean do_OK() {
			// Leave the subform unchanged if no selection is made
			if (cboSystems.getSelectedIndex() == -1
					|| cboAccounts.getSelectedIndex() == -1)
				return true;
			// Get the selected values and set the values in subform
			PubServer pr = (PubServer) cboSystems.getSelectedItem();
			subform.AutoSubSystemID = pr.sysid;
			subform.AutoSubSystem = pr.toString();
			subform.AutoSubAccount = (String) cboAccounts.getSelectedItem();
			subform.AutoSubDict = ckbAutoSubDict.isSelected();
			subform.AutoSubHotStandby = ckbAutoSubHotStandby.isSelected();
			subform.AutoSubBuffer = pubBuffer;
			return true;
		}

		protected void setButtonStatus() {
			if (cboSystems.getSelectedIndex() != -1
					&& cboAccounts.getSelectedIndex() != -1) {
				btnOK.setEnabled(true);
			} else {
				btnOK.setEnabled(false);
			}
		}
	}

	/**
	 * Dialog for subscribing several files of one account. Rows are SubFileDetail objects whose
	 * publication is chosen per row through Properties, a SubscribeForm bound to the row, or
	 * automatically from the AutoSubAcc choice. Subscribe sends every row that has a publication
	 * ID.
	 */
	class SubscriptionForm extends PubSubDetail {
		// Table table
		private String[] tblTitles = { "File", "Pub File", "Dictionary",
				"Pub Dict", "Pub Account", "Pub System", "Hot Standby",
				"Description", "Type", "Multi./Dist. Name" };
		private int[] tblWidths = { 90, 90, 90, 90, 90, 90, 65, 90, 25, 110 };

		// components for Account
		private JLabel lbAccount;
		private U2A_TextField txtAccount;

		public UDA_TablePanel tblFiles;

		private Vector tblData;

		public String accountName;
		/**
		 * AutoSub and the fields after it are written by AutoSubAcc.do_OK before LoadSubscriptions
		 * runs.
		 */
		public boolean AutoSub = false;
		public int AutoSubSystemID;
		public String AutoSubSystem;
		public String AutoSubAccount;
		public boolean AutoSubDict;
		public boolean AutoSubHotStandby;
		public String AutoSubBuffer;

		private JButton btnHelp;
		private JButton btnCancel;
		private JButton btnProperties;
		private JButton btnSubscribe;

		/**
		 * The auto-subscribe prompt is shown modally inside the constructor, so its answer is
		 * known before the rows are built and matched.
		 */
		public SubscriptionForm(Frame owner, String title, Vector list) {
			// Modal dialog
			super(owner, title, true);

			// Setup all of the components
			getContentPane().add(setupPane());
			/*
			 * Do Auto Subscribe
			 */
			AutoSubAcc f = null;
			f = new AutoSubAcc(owner, "Auto Subscribe - "
					+ db.toStringWithoutVersion(), this);
			f.pack();
			f.setLocationRelativeTo(UDA_Utilities.mainFrame);
			f.setVisible(true);
			if (f.getValue() == JOptionPane.OK_OPTION) {
				AutoSub = true;
			}

			// Do any initial population
			LoadSubscriptions(list, AutoSub);

		}

		// Create the Subscription Window
		private JPanel setupPane() {

			lbAccount = new JLabel("Account: ");
			txtAccount = new U2A_TextField(16);

			JPanel pnlHead = new JPanel(new BorderLayout());
			pnlHead.add(lbAccount, BorderLayout.WEST);
			pnlHead.add(txtAccount, BorderLayout.CENTER);

			JPanel pnlHeader = new JPanel(new BorderLayout());
			pnlHeader.add(pnlHead, BorderLayout.WEST);
			pnlHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

			tblFiles = new UDA_TablePanel(tblTitles, new Vector(),
					tblWidths);
			tblFiles.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent evt) {
					ListSelectionModel lsm = (ListSelectionModel) evt
							.getSource();
					if (lsm.getMinSelectionIndex() >= 0) {
						btnProperties.setEnabled(true);
					} else {
						btnProperties.setEnabled(false);
					}
				}
			});

			tblFiles.getTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						int row = tblFiles.getTable().rowAtPoint(e.getPoint());
						int column = tblFiles.getTable().columnAtPoint(e.getPoint());
						if (row == -1 || column == -1)
							return;
						btnProperties.doClick();
					}
				}
			});

			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			tblFiles.setPreferredSize(new Dimension(450, 250));

			JPanel pnlEnd = new JPanel(new GridLayout(1, 0, 4, 0));
			btnHelp = new JButton("Help");
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Cancel account publication");

			btnProperties = new JButton("Properties");
			btnProperties
					.setToolTipText("Display the properties of the selected file");
			btnProperties.setEnabled(false);

			btnSubscribe = new JButton("Subscribe");
			btnSubscribe.setToolTipText("Publish all listed files");

			pnlEnd.add(btnHelp);
			pnlEnd.add(btnCancel);
			pnlEnd.add(btnProperties);
			pnlEnd.add(btnSubscribe);

			JPanel pnlButtons = new JPanel(new BorderLayout());
			pnlButtons.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			pnlButtons.add(pnlEnd, BorderLayout.EAST);

			JPanel pnlBody = new JPanel(new BorderLayout());
			pnlBody.add(pnlHeader, BorderLayout.NORTH);
			pnlBody.add(tblFiles, BorderLayout.CENTER);

			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pnlAll.add(pnlBody, BorderLayout.CENTER);
			pnlAll.add(pnlButtons, BorderLayout.SOUTH);

			/*
			 * Enter in the account field subscribes
			 */
			ActionListener al = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					if (btnSubscribe.isEnabled()) {
						btnSubscribe.doClick();
					}
				}
			};

			txtAccount.addActionListener(al);

			/*
			 * Set up the document listeners
			 */
			myDocumentListener myDocListener = new myDocumentListener();
			txtAccount.getDocument().addDocumentListener(myDocListener);

			/*
			 * Handle the close events of the window
			 */
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					dialogReturn = JOptionPane.CLOSED_OPTION;
				}

				public void WindowOpened(WindowEvent e) {
					btnSubscribe.requestFocus();
				}
			});

			/*
			 * Respond to the form buttons
			 */
			btnProperties.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					do_Properties();
				}
			});

			btnSubscribe.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					boolean bOK = do_Subscribe();
					if (bOK) {
						setVisible(false);
						dialogReturn = JOptionPane.OK_OPTION;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					setVisible(false);
					dialogReturn = JOptionPane.CANCEL_OPTION;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					db.showHelpTopic("Subscribing Multiple UniVerse Files");
				}
			});

			return pnlAll;
		}

		/*
		 * Match the listed files against the auto subscribe publications;
		 * returns the number of files that got a publication
		 */
		int AutoSubFiles(Vector tbl) {
			int found = 0;
			String rectype;
			String mdname;

			U2A_DynArray AutoSubBufferDA = new U2A_DynArray(db, AutoSubBuffer);
			int pubcnt = AutoSubBufferDA.dcount(db.marks[1]);
			for (int pubs=1;pubs<=pubcnt;pubs++) {
				System.out.println("ONE PUB:" + AutoSubBufferDA.extract(pubs).toString());
				for (int f=0;f<tbl.size();f++) {
					SubFileDetail subfile = ((SubFileDetail) tbl.elementAt(f));
					String name = AutoSubBufferDA.extract(pubs,2).toString();
					System.out.println("Subfile.file="+subfile.file+"--name="+name);
					// The inner loop stops at the first row with that name, whether or not the
					// types matched.
					if (subfile.file.equals(name))  {
						rectype = AutoSubBufferDA.extract(pubs,5).toString();
						mdname = AutoSubBufferDA.extract(pubs,6).toString();
						System.out.println("rectype "+rectype+" mdname="+mdname+" subfile.type="+subfile.type+" subfile.mdname="+subfile.mdname);	
						if ((subfile.type.equals(rectype) && subfile.mdname.equals(mdname)) || (rectype.equals("D") && subfile.mdname.equals(mdname))) {
							if (rectype.equals("D")) {
								try {
									subfile.pubiddict = Integer.parseInt(AutoSubBufferDA.extract(pubs,1).toString());
									subfile.pubdict = AutoSubBufferDA.extract(pubs,7).toString();
								}
								catch (Exception e) {
									
								}
							}
							else {
								try {
									subfile.pubid = Integer.parseInt(AutoSubBufferDA.extract(pubs,1).toString());
									if (AutoSubHotStandby) subfile.hotstandby = "Yes";
									else subfile.hotstandby = "No";
									subfile.pubsystemid = AutoSubSystemID;
									subfile.pubsysname = AutoSubSystem;
									subfile.pubfile = name;
									subfile.pubaccount = AutoSubBufferDA.extract(pubs,3).toString();
									found++;
								} catch (Exception e) {
									
								}
							}
						}
						break;
					}
				}
			}
			return found;
		}

		/**
		 * Builds one row per selected item, with the account name from the first item. The field
		 * this.AutoSub, which the constructor also passes in as the argument, decides whether rows
		 * are matched automatically and the count reported.
		 */
		void LoadSubscriptions(Vector list, boolean AutoSub) {
			SubFileDetail item = null;
			int i;
			String name;

			accountName = null;

			tblData = new Vector();

			for (i = 0; i < list.size(); i++) {
				Object o = list.elementAt(i);

				if (o instanceof UVA_MDFileRep) {
					UVA_MDFileRep file = (UVA_MDFileRep) o;
					if (accountName == null)
						accountName = file.parent.name;
					item = new SubFileDetail(o, file.name, file.dict,
							file.type, file.name);
				} else {
					UVA_FileRep file = (UVA_FileRep) o;
					if (file.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep md = (UVA_MDFileRep) file.parent;
						name = md.name;
						if (accountName == null)
							accountName = md.parent.name;
					} else {
						name = "";
						if (accountName == null)
							accountName = file.parent.name;
					}
					item = new SubFileDetail(o, file.name, file.dict,
							file.type, name);
				}

				/*
				 * Add the file to the table
				 */
				
				tblData.addElement(item);

			}

			if (this.AutoSub) {
				i = AutoSubFiles(tblData);
				UDA_Utilities.reportInformation(
						dialogTitle, " "+i+" of "+tblData.size()+ " files selected for subscription were successfully auto subscribed.");
			}
			tblFiles.resetData(tblData);

			txtAccount.setText(accountName);

		}

		/**
		 * With a row selected, opens a SubscribeForm in create mode bound to this form; its OK
		 * writes back into that row.
		 */
		private void do_Properties() {
			int row = tblFiles.getSelectedRow();

			if (row < 0) {
				return;
			}

			/*
			 * Load the details requested
			 */
			SubscribeForm subdial = new SubscribeForm(
					UDA_Utilities.mainFrame,
					UVA_Replication.this.lsLabel,
					null,
					this, true);
			subdial.pack();
			subdial.setLocationRelativeTo(UDA_Utilities.mainFrame);
			subdial.setVisible(true);

		}

		/*
		 * Subscribe each listed file that has a publication, then its
		 * dictionary where one is published
		 */
		private boolean do_Subscribe() {
			SubFileDetail item = null;

			StringBuffer buf = new StringBuffer();
			int i = 0;
			while ((item = (SubFileDetail) tblFiles.getData(i++)) != null) {
				if (item.pubid <= 0)
					continue;
				String sub = item.file + db.marks[1] + // A1
						txtAccount.getText()
						+ db.marks[1] + // A2
						item.desc + db.marks[1] + // A3
						item.type + db.marks[1] + // A4
						(item.hotstandby.equals("Yes") ? "1" : "0")
						+ db.marks[1] + // A5
						item.mdname + db.marks[1] + // A6
						0 + db.marks[1] + // A7
						"" + db.marks[1] + // A8
						"" + db.marks[1] + // A9
						item.pubsystemid + db.marks[1] + // A10
						item.pubid + db.marks[1] + // A11
						item.pubfile + db.marks[2] + // A12 (1,1)
						item.pubaccount
						+ db.marks[2] + // A12 (1,2)
						item.pubdict + db.marks[2] + // A12 (1,3)
						item.pubdesc; // A12 (1,4)

				buf.delete(0, buf.length());
				int ret = repRpcCall(192, sub, buf);

				if (ret != 0) {
					// No message returned for that function from server. Added
					// error messages...
					switch (ret) {
					case 0x49:
						UDA_Utilities
								.reportInformation(
										dialogTitle,
										"'"
												+ item.file
												+ "'"
												+ " is a Type 1 or 19 file and can not be replicated!");
						break;
					case 0x4a:
						UDA_Utilities
								.reportInformation(
										dialogTitle,
										"'"
												+ item.file
												+ "'"
												+ " is already marked for replication and can not be replicated a second time!");
						break;

					case 0x4e:
						UDA_Utilities
								.reportInformation(
										dialogTitle,
										"The publication specified already has a hot backup subscription");
						break;

					case 0x35:
						UDA_Utilities.reportInformation(dialogTitle, "'"
								+ item.file + "'"
								+ " is not valid to be replicated!");
						break;

					case 0x5d:
						UDA_Utilities
								.reportInformation(
										dialogTitle,
										"This file is of a non supported revision. Please resize your file.");
						break;
					default:
						UDA_Utilities.reportError(dialogTitle,
								"Unable to subscribe the file");
						break;
					}

				} else {
					// Update the received ID
					U2A_DynArray repInfo = new U2A_DynArray(db, buf.toString());
					int fid = 0;

					Object target = item.target;
					UVA_MDFileRep mdFile = null;
					UVA_FileRep file = null;
					if (target instanceof UVA_MDFileRep) {
						mdFile = (UVA_MDFileRep) target;

						try {
							mdFile.FileID = Integer.parseInt(repInfo.extract(1,
									1, 1).toString());
						} catch (Exception ex) {
							mdFile.FileID = 0;
						}

						mdFile.RepState = 2;
						mdFile.updatePartFileID();
						mdFile.System = item.pubsysname;
						fid = mdFile.FileID;

					} else {
						file = (UVA_FileRep) target;

						try {
							file.FileID = Integer.parseInt(repInfo.extract(1,
									1, 1).toString());
						} catch (Exception ex) {
							file.FileID = 0;
						}

						file.RepState = 2;
						file.System = item.pubsysname;
						fid = file.FileID;
					}

					/*
					 * If the dictionary is published, subscribe it too
					 */
					if (item.pubiddict > 0) {
						// The dictionary subscription uses the new file ID, fid, as its parent in
						// A7.
						String sub2 = item.file
								+ db.marks[1] + // A1
								txtAccount.getText()
								+ db.marks[1] + // A2
								""
								+ db.marks[1] + // A3
								"D" + db.marks[1] + // A4
								(item.hotstandby.equals("Yes") ? "1" : "0")
								+ db.marks[1] + // A5
								item.mdname + db.marks[1]
								+ // A6
								fid + db.marks[1] + // A7
								item.dict
								+ db.marks[1]
								+ // A8
								"" + db.marks[1] + // A9
								item.pubsystemid
								+ db.marks[1] + // A10
								item.pubiddict
								+ db.marks[1] + // A11
								item.pubfile
								+ db.marks[2] + // A12 (1,1)
								item.pubaccount
								+ db.marks[2] + // A12 (1,2)
								item.pubdict
								+ db.marks[2] + // A12 (1,3)
								item.pubdesc; // A12 (1,4)
						buf = new StringBuffer();

						ret = repRpcCall(192, sub2, buf);
						if (ret == 0) {
							repInfo = new U2A_DynArray(db, buf.toString());
							// Update the dictionary ID
							if (mdFile != null) {
								try {
									mdFile.DictID = Integer
											.parseInt(repInfo.extract(1, 1, 1)
													.toString());
								} catch (Exception ex) {
									mdFile.DictID = 0;
								}
								mdFile.RepStateDict = 2;
								mdFile.updatePartDictID();

							} else {
								try {
									file.DictID = Integer.parseInt(repInfo
											.extract(1, 1, 1).toString());
								} catch (Exception ex) {
									file.DictID = 0;
								}

								file.RepStateDict = 2;
							}
						} else {
							// No message returned for that function from
							// server. Added error messages...
							switch (ret) {
							case 0x49:
								UDA_Utilities
										.reportInformation(
												dialogTitle,
												"The Dict of "
														+ "'"
														+ item.file
														+ "'"
														+ " is a Type 1 or 19 file and can not be replicated!");
								break;
							case 0x4a:
								// if when file is M,Dict is already been
								// replicated, just skip alert here
								if (!item.type.equals("M"))
									UDA_Utilities
											.reportInformation(
													dialogTitle,
													"The Dict of "
															+ "'"
															+ item.file
															+ "'"
															+ " is already marked for replication and can not be replicated a second time!");

								break;

							case 0x35:
								UDA_Utilities.reportInformation(dialogTitle,
										"The Dict of " + "'" + item.file + "'"
												+ " is not valid to be replicated!");
								break;

							case 0x5d:
								UDA_Utilities
										.reportInformation(
												dialogTitle,
												"This file is of a non supported revision. Please resize your file.");
								break;

							default:
								UDA_Utilities.reportError(dialogTitle,
										"Unable to subscribe the file");
								break;
							}
						}
					}
				}
			}
			return true;
		}

		// Validate the form before allowing Ok
		@Override
		protected void setButtonStatus() {

			/*
			 * Subscribing needs an account name
			 */
			if (txtAccount.getText().length() < 1) {
				btnSubscribe.setEnabled(false);
			} else {
				btnSubscribe.setEnabled(true);
			}
		} // setButtonStatus()

	} // class SubscriptionForm

	// UnSubscribe a file
	class UnsubscribeForm extends PubSubDetail implements Runnable {

		private JLabel lbAccount;
		private JLabel lbFile;

		private JLabel txtAccount;
		private JLabel txtFile;

		private JProgressBar pbUnsub;

		/**
		 * Items are the files collected by repFileUnsubscribe; the dialog works like UnpublishForm
		 * but uses RPC 193.
		 */
		private Vector items;
		private ProgressThread pbThread;

		public UnsubscribeForm(Frame owner, String title, Vector selected) {

			super(owner, title, true);
			items = selected;

			// LEFT side
			lbAccount = new JLabel("Account: ");
			lbFile = new JLabel("File: ");

			txtAccount = new JLabel();
			txtFile = new JLabel();

			Dimension dim = txtFile.getSize();
			txtFile.setPreferredSize(new Dimension(200, dim.height));

			JPanel infoLeft = new JPanel(new BorderLayout());

			JPanel lbInfo = new JPanel(new GridLayout(0, 1, 0, 4));
			JPanel txtInfo = new JPanel(new GridLayout(0, 1, 0, 4));

			lbInfo.add(lbAccount);
			lbInfo.add(lbFile);

			txtInfo.add(txtAccount);
			txtInfo.add(txtFile);

			infoLeft.add(lbInfo, BorderLayout.WEST);
			infoLeft.add(txtInfo, BorderLayout.CENTER);

			// Progress bar
			pbUnsub = new JProgressBar(0, items.size());

			pbUnsub.setStringPainted(true);

			JPanel topPanel = new JPanel(new BorderLayout());
			topPanel.add(infoLeft, BorderLayout.NORTH);
			topPanel.add(pbUnsub, BorderLayout.SOUTH);

			// Empty border
			topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(topPanel);

			pbThread = new ProgressThread();
			pbThread.start();

			// pbThread must exist before this worker starts, because do_Unsubcribe calls
			// pbThread.setContent and pbThread.increment on it. The worker starts once the modal
			// dialog is open.
			addWindowListener(new WindowAdapter() {
				public void windowOpened(WindowEvent e) {
					new Thread(UnsubscribeForm.this).start();
				}
			});
		}

		public void run() {
			do_Unsubcribe();

			// After finishing the unsubscribing
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					UnsubscribeForm.this.dispose();
				}
			});
		}

		/**
		 * For each item the dictionary subscription is removed first, and the file only if that
		 * succeeded or there was none. The record is ID, file name and account; the account comes
		 * from the first item and is reused.
		 */
		public void do_Unsubcribe() {

			String accName = null;

			for (int i = 0; i < items.size(); i++) {
				Object obj = items.elementAt(i);

				UVA_MDFileRep mdFileRep = null;
				UVA_FileRep fileRep = null;

				int FileID;
				int DictID;

				String name;

				if (obj instanceof UVA_MDFileRep) {
					mdFileRep = (UVA_MDFileRep) obj;

					if (accName == null)
						accName = mdFileRep.parent.name;

					FileID = mdFileRep.FileID;
					DictID = mdFileRep.DictID;
					name = mdFileRep.name;
				} else {
					fileRep = (UVA_FileRep) obj;

					if (fileRep.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep parentRep = (UVA_MDFileRep) fileRep.parent;

						txtAccount.setText(parentRep.parent.name);

						if (accName == null)
							accName = parentRep.parent.name;
					} else {
						txtAccount.setText(fileRep.parent.name);

						if (accName == null)
							accName = fileRep.parent.name;
					}

					FileID = fileRep.FileID;
					DictID = fileRep.DictID;
					name = fileRep.name;
				}

				pbThread.setContent(accName, name);

				boolean bContinue = true;

				// A dictionary ID of 0 means no dictionary subscription, so only the file call
				// runs.
				if (DictID > 0) {
					String data = String.valueOf(DictID)
							+ db.marks[1] + name + db.marks[1]
							+ accName;

					// 193: unsubscribe the file
					int iError = repRpcCall(193, data,
							null);

					if (iError != 0) {
						bContinue = false;

						switch (iError) {
						case 53:
							UDA_Utilities.reportInformation(dialogTitle,
									" is not valid to be replicated!");
							break;
						case 73:
							UDA_Utilities
									.reportInformation(dialogTitle,
											" is a Type 1 or 19 file and can not be replicated!");
							break;
						case 75:
							UDA_Utilities
									.reportInformation(dialogTitle,
											"The Dict of '" + name + "'"
													+ " is not marked for subscription!");
							break;
						default:
							UDA_Utilities.reportError(dialogTitle,
									"Unable to unsubscribe the file");
							break;
						}
					} else {
						if (mdFileRep != null) {
							mdFileRep.DictID = 0;
							mdFileRep.RepStateDict = 0;

							mdFileRep.updatePartDictID();
						} else {
							fileRep.DictID = 0;
							fileRep.RepStateDict = 0;
						}
					}
				} // End of Dict file

				if (bContinue && FileID > 0) {
					String data = String.valueOf(FileID) + db.marks[1]
							+ name + db.marks[1] + accName;

					// 193: unsubscribe the file
					int iError = repRpcCall(193, data,
							null);

					if (iError != 0) {

						switch (iError) {
						case 53:
							UDA_Utilities.reportInformation(dialogTitle,
									" is not valid to be replicated!");
							break;
						case 73:
							UDA_Utilities
									.reportInformation(dialogTitle,
											" is a Type 1 or 19 file and can not be replicated!");
							break;
						case 75:
							UDA_Utilities
									.reportInformation(dialogTitle, "'" + name
											+ "'"
											+ " is not marked for subscription!");
							break;
						default:
							UDA_Utilities.reportError(dialogTitle,
									"Unable to unsubscribe the file");
							break;
						}
					} else {
						if (mdFileRep != null) {
							mdFileRep.FileID = 0;
							mdFileRep.RepState = 0;

							mdFileRep.updatePartFileID();
						} else {
							fileRep.FileID = 0;
							fileRep.RepState = 0;
						}
					} // End of file
				}

				// Increment the progress bar
				pbThread.increment(1);
			} // End of for loop
		}

		class ProgressThread extends Thread {

			private int value;
			private int incr;

			public ProgressThread() {
				value = pbUnsub.getMinimum();
			}

			public void run() {

				// The thread waits until steps are pending and adds them after each wake-up. It
				// stops when value reaches items.size(). With an empty selection the maximum is 0,
				// so the loop never runs.
				while (value < pbUnsub.getMaximum()) {
					try {
						synchronized (this) {
							while (incr == 0)
								wait();
							value += incr;
							incr = 0;
						}
					} catch (Exception ex) {
					}
					pbUnsub.setValue(value);
				}
			}

			// This method called before incrementing the progress
			public synchronized void setContent(String account, String file) {
				txtFile.setText(file);
				txtAccount.setText(account);
			}

			// called to increment the progress
			public synchronized void increment(int count) {
				// Each call adds to the pending step and wakes the waiting run() loop. do_Unsubcribe
				// always passes 1, once per item, whether or not the RPCs succeeded.
				incr += count;

				notify();
			}
		}
	}

	// Subscribe Configuration
	class SubscribeConfig extends PubSubDetail {

		private JLabel lbLogDir;
		private PathBrowser txtLogDir;

		private JLabel lbSubInfo;
		private JLabel lbVerbosity;
		private UDA_Spinner spVerbosity;

		private JButton btnExamineSub;
		private JButton btnClearSub;


		private JLabel lbPubInfo;
		private JLabel lbPubInfo2;

		private JComboBox cboSystems;
		private JButton btnExaminePub;
		private JButton btnClearPub;

		private JCheckBox ckbBootStart;

		private JButton btnOK;
		private JButton btnCancel;

		private JButton btnHelp;

		/**
		 * Non-modal subscribing configuration dialog, filled right after construction.
		 */
		public SubscribeConfig(Frame owner, String title) {
			super(owner, title, false);

			JPanel mainPanel = setupPane();

			getContentPane().add(mainPanel);

			LoadSubscribeConfig();
		}

		// SetupPanel
		private JPanel setupPane() {

			int gap = 4;

			// Start Working;
			lbLogDir = new JLabel("Info Directory ");
			txtLogDir = new PathBrowser(20, db, "", 1);

			JPanel dirPanel = new JPanel(new BorderLayout());

			dirPanel.add(lbLogDir, BorderLayout.WEST);
			dirPanel.add(txtLogDir, BorderLayout.CENTER);

			// Subscribing Info
			lbSubInfo = new JLabel("Subscribing Information File ");

			lbVerbosity = new JLabel("Verbosity Level ");
			spVerbosity = new UDA_Spinner(0, 2, 0, 9, false);
			
			JPanel levelPanel = new JPanel(new BorderLayout());

			levelPanel.add(lbVerbosity, BorderLayout.WEST);
			levelPanel.add(spVerbosity, BorderLayout.EAST);

			JPanel verbosityPanel = new JPanel(new BorderLayout());
			verbosityPanel.add(levelPanel, BorderLayout.WEST);

			// Buttons
			btnExamineSub = new JButton("Examine...");
			btnExamineSub.setActionCommand("Examine");
			btnExamineSub.setToolTipText("Examine the log file");

			btnClearSub = new JButton("Clear");
			btnClearSub.setToolTipText("Clear the info file");

			// Add listener
			ActionListener actSub = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String action = ae.getActionCommand();

					if (action.equals("Examine")) {
						do_ExamineSub();
					} else if (action.equals("Clear")) {
						do_ClearSub();
					}
				}
			};

			btnExamineSub.addActionListener(actSub);
			btnClearSub.addActionListener(actSub);

			JPanel subPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel subBtnPanel = new JPanel(new GridLayout(0, 1, 0, gap));

			subPanel.add(lbSubInfo);
			subPanel.add(verbosityPanel);

			subBtnPanel.add(btnExamineSub);
			subBtnPanel.add(btnClearSub);

			JPanel py = new JPanel(new BorderLayout());
			py.add(subPanel, BorderLayout.WEST);
			py.add(subBtnPanel, BorderLayout.EAST);

			// Publishing Inforamtion
			lbPubInfo = new JLabel("Publisher/Subscriber ");
			lbPubInfo2 = new JLabel("information files ");

			// Pub Label
			JPanel pubInfoPanel = new JPanel(new GridLayout(0, 1, 0, -1));

			pubInfoPanel.add(lbPubInfo);
			pubInfoPanel.add(lbPubInfo2);

			cboSystems = new JComboBox();

			JPanel cbPanel = new JPanel(new BorderLayout());
			cbPanel.add(cboSystems, BorderLayout.NORTH);

			JPanel pubPanel1 = new JPanel(new BorderLayout());
			pubPanel1.add(pubInfoPanel, BorderLayout.WEST);
			pubPanel1.add(cbPanel, BorderLayout.CENTER);

			JPanel pubPanel = new JPanel(new BorderLayout());
			pubPanel.add(pubPanel1, BorderLayout.NORTH);

			// Button
			btnExaminePub = new JButton("Examine...");
			btnExaminePub.setActionCommand("Examine");
			btnExaminePub.setToolTipText("Examine the log file");

			btnClearPub = new JButton("Clear");
			btnClearPub.setToolTipText("Clear the info file");

			// Add listener
			ActionListener actPub = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String action = ae.getActionCommand();

					if (action.equals("Examine")) {
						do_ExaminePub();
					} else if (action.equals("Clear")) {
						do_ClearPub();
					}
				}
			};

			btnExaminePub.addActionListener(actPub);
			btnClearPub.addActionListener(actPub);

			JPanel pubCenterPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel pubBtnPanel = new JPanel(new GridLayout(0, 1, 0, gap));

			pubCenterPanel.add(pubPanel);
			pubBtnPanel.add(btnExaminePub);
			pubBtnPanel.add(btnClearPub);

			pubBtnPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			JPanel p2 = new JPanel(new BorderLayout());
			p2.add(pubCenterPanel, BorderLayout.CENTER);
			p2.add(pubBtnPanel, BorderLayout.EAST);

			// Group all info
			JPanel infoPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			infoPanel.add(py);
			infoPanel.add(p2);

			TitledBorder titleBorder = new TitledBorder(null, "Info Files", 
					TitledBorder.LEFT, TitledBorder.TOP);

			// Empty border
			EmptyBorder border = new EmptyBorder(0, 5, 5, 5);

			infoPanel.setBorder(new CompoundBorder(titleBorder, border));

			ckbBootStart = new JCheckBox("Start the publishing service at boot time");

			JPanel pInfo = new JPanel(new BorderLayout());
			pInfo.add(dirPanel, BorderLayout.NORTH);
			pInfo.add(infoPanel, BorderLayout.SOUTH);

			JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0,	gap));
			btnOK = new JButton("OK");
			btnOK.setToolTipText("Apply changes and exit");

			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Exit without applying changes");

			btnHelp = new JButton("Help");

			buttonPanel.add(btnOK);
			buttonPanel.add(btnCancel);
			buttonPanel.add(btnHelp);

			JPanel p4 = new JPanel(new BorderLayout());
			p4.add(buttonPanel, BorderLayout.NORTH);
			p4.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.add(pInfo, BorderLayout.NORTH);
			mainPanel.add(ckbBootStart, BorderLayout.SOUTH);

			JPanel emptyPanel = new JPanel(new BorderLayout());
			emptyPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			emptyPanel.add(mainPanel, BorderLayout.CENTER);
			emptyPanel.add(p4, BorderLayout.EAST);
			
			// Listeners
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					if (btnOK.isEnabled())
						btnOK.doClick();
				}
			};

			txtLogDir.addActionListener(al);

			// Add Window Listener
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					setVisible(false);

					dialogReturn = -1;
				}

				@Override
				public void windowOpened(WindowEvent pe) {
					btnOK.requestFocus();
				}
			});

			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					boolean success = do_OK();
					if (success) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});
			
			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					setVisible(false);

					dialogReturn = 2;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					db.showHelpTopic("Configuring the Subscribing System");
				}
			});
			
			return emptyPanel;
		}

		// Load Subscribing Config
		void LoadSubscribeConfig() {

			// Reads the same config record as PublishConfig, using field 5 directory, 6 boot start
			// and 7 verbosity. The publishing systems come from RPC 202 field 2, split into
			// entries and listed for the per-system info file buttons.
			StringBuffer sbData = new StringBuffer();

			showStatus("Getting config information...");

			// 182: get the config record
			int iResult = repRpcCall(182, "", sbData);

			if (iResult != 0) {
				UDA_Utilities.reportError(lsLabel,
							"Unable to get the config information");
			} else {
				U2A_DynArray record = new U2A_DynArray(db, sbData.toString());

				String data;

				data = record.extract(5).toString();
				txtLogDir.setText(data);

				try {
					data = record.extract(6).toString();
					int iMark = Integer.parseInt(data);

					if (iMark != 0)
						ckbBootStart.setSelected(true);
				} catch (Exception ex) {
				}

				try {
					data = record.extract(7).toString();
					int iLevel = Integer.parseInt(data);
					spVerbosity.setValue(iLevel);
				} catch (Exception ex) {
				}
			}

			showStatus("Getting system information...");

			sbData.delete(0, sbData.length());
			// 202: get the system list
			iResult = repRpcCall(202, "", sbData);

			if (iResult != 0) {
				UDA_Utilities.reportError(lsLabel,
							"Unable to get the system information");
			} else {
				U2A_DynArray record = new U2A_DynArray(db, sbData.toString());

				String data;

				// All Pub Files
				data = record.extract(2).toString();

				data = UDA_Utilities.convert(data, db.marks[2].charValue(), db.marks[1].charValue());

				cboSystems.removeAllItems();
				record = new U2A_DynArray(db, data);

				int iCount = record.count();

				for (int i = 1; i <= iCount + 1; i++) {
					data = record.extract(i).toString();
					cboSystems.addItem(data);
				}
			}

			showStatus("");
		}

		// Clear Sub Log
		private void do_ClearSub() {
			boolean result = UDA_Utilities.askDialog(dialogTitle,
					"Clear replication info file?");

			if (result) {

				String data;
				int iRet = 0;

				showStatus("Clearing the publishing info file...");

				// Selector 2 addresses the subscribing info file in the given directory.
				data = "2" + db.marks[1] + txtLogDir.getText().trim();

				// 186: clear the info file
				iRet = repRpcCall(186, data, null);

				if (iRet != 0) {
					UDA_Utilities.reportError(dialogTitle,
							"Unable to clear this information file");
				}
			}
		}

		// Examine Sub Log
		private void do_ExamineSub() {

			showStatus("Getting the log...");

			String data = "2" + db.marks[1] + txtLogDir.getText().trim();
			StringBuffer buffer = new StringBuffer();

			// 185: get the info file
			int iError = repRpcCall(185, data, buffer);

			// Code 68 still delivers content; any other code, or an empty reply, is reported as an
			// empty log.
			if ((iError == 0 || iError == 68) && buffer.length() > 0) {

				if (iError == 68)
					UDA_Utilities.reportInformation(dialogTitle,
							"This file is too large to view in the output window."
									+ " Only the last 16Kbytes will be displayed."
									+ " To view the entire file, login to the server and use an appropriate editor.");

				PubInfoFileForm fileForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel,
						buffer.toString());

				fileForm.pack();

				fileForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
				fileForm.setVisible(true);
			}

			else {
				UDA_Utilities.reportInformation(dialogTitle,
						"Log file is empty");
			}

		}

		// Clear Pub Log
		private void do_ClearPub() {

			boolean result = UDA_Utilities.askDialog(dialogTitle,
					"Clear replication info file?");

			if (result) {

				String data;
				String system;

				int iRet = 0;

				showStatus("Clearing the publishing info file...");

				system = (String) (cboSystems.getSelectedItem());
				// Selector 3 with a file name built from the chosen system. Example: directory
				// /rep and system HOSTA give 3, /rep, HOSTA.info.
				data = "3" + db.marks[1] + txtLogDir.getText().trim()
						+ db.marks[1] + system + ".info";

				// 186: clear the info file
				iRet = repRpcCall(186, data, null);

				if (iRet != 0) {
					UDA_Utilities.reportError(dialogTitle,
							"Unable to clear this information file");
				}

				showStatus("");
			}
		}

		// Examine Pub Log
		private void do_ExaminePub() {

			String data;
			String system;

			system = (String) (cboSystems.getSelectedItem());
			data = "3" + db.marks[1] + txtLogDir.getText().trim()
					+ db.marks[1] + system + ".info";

			showStatus("Getting the log...");

			StringBuffer buffer = new StringBuffer();

			// 185: get the info file
			int iError = repRpcCall(185, data, buffer);

			if ((iError == 0 || iError == 68) && buffer.length() > 0) {

				if (iError == 68)
					UDA_Utilities.reportInformation(dialogTitle,
							"This file is too large to view in the output window."
									+ " Only the last 16Kbytes will be displayed."
									+ " To view the entire file, login to the server and use an appropriate editor.");

				PubInfoFileForm fileForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel,
						buffer.toString());

				fileForm.pack();

				fileForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
				fileForm.setVisible(true);

			} else {
				UDA_Utilities.reportInformation(dialogTitle,
						"Log file is empty");
			}

			showStatus("");
		}

		// OK
		private boolean do_OK() {

			String data = null;
			int iRet = 0;

			StringBuffer buffer = new StringBuffer();

			// Write record: SUB, four empty fields, directory, boot flag and verbosity, ending
			// with a separator. The directory, boot flag and verbosity sit one field after their
			// read positions 5, 6 and 7.
			buffer.append("SUB").append(db.marks[1]);
			buffer.append(db.marks[1])
					.append(db.marks[1]);
			buffer.append(db.marks[1])
					.append(db.marks[1]);
			buffer.append(txtLogDir.getText()).append(db.marks[1]);

			if (ckbBootStart.isSelected()) {
				buffer.append("1").append(db.marks[1]);
			} else {
				buffer.append("0").append(db.marks[1]);
			}

			buffer.append(spVerbosity.getValue()).append(db.marks[1]);

			data = buffer.toString();

			showStatus("Saving replication config information...");

			// 183: save the config record
			iRet = repRpcCall(183, data, null);

			if (iRet != 0) {

				switch (iRet) {
				case 18:
					UDA_Utilities.reportError(dialogTitle,
							"Unable to open the config file");
					break;
				case 71:
					UDA_Utilities.reportError(dialogTitle,
							"Unable to create the config file");
					break;
				default:
					UDA_Utilities.reportError(dialogTitle,
							"Unable to save the config information");
					break;
				}

				return false;
			}

			return true;
		}
	}

	/**
	 * Fail-over dialog: lists systems from RPC 197 with argument 2 and, on OK, sends RPC 206 with
	 * the chosen system's ID, reports the result and reloads the list.
	 */
	class RepFailoverAdmin extends PubSubDetail {
		private String[]	tbltitles	= {"System Name"};
		private int[]		tblcolwidths = {110};

		private JLabel				lbSys;
		private UDA_TablePanel		tblSys;
		private JButton				btnOK, btnCancel, btnHelp;

		private Vector allSys = new Vector();

		public RepFailoverAdmin(Frame prntFrame, String title)
		{
			super(prntFrame, title, false);

			getContentPane().add(setupPane());
			LoadFailoverSystems();
			setResizable(true);
		}

		private JPanel setupPane()
		{
			// set up the components
			lbSys  = new JLabel("Systems");
			tblSys = new UDA_TablePanel(tbltitles, allSys, tblcolwidths);
			tblSys.setPreferredSize(new Dimension(200, 250));
			tblSys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblSys.addListSelectionListener(
					new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							ListSelectionModel model = (ListSelectionModel)e.getSource();
							int index = model.getMinSelectionIndex();
							if(index >= 0)
								btnOK.setEnabled(true);
							else btnOK.setEnabled(false);
						}
					});

			// command buttons
			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");

			JPanel controlPane = new JPanel(new GridLayout(0, 1, 0, 5));
			controlPane.add(btnOK);
			controlPane.add(btnCancel);
			controlPane.add(btnHelp);
			JPanel btnPane = new JPanel(new BorderLayout());
			btnPane.setBorder(BorderFactory.
					createEmptyBorder(0, 10, 0, 0));
			btnPane.add(controlPane, BorderLayout.NORTH);

			JPanel tblPanel = new JPanel(new BorderLayout());
			tblPanel.add(lbSys, BorderLayout.NORTH);
			tblPanel.add(tblSys, BorderLayout.CENTER);
			JPanel topPanel = new JPanel(new BorderLayout());
			topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			topPanel.add (tblPanel, BorderLayout.CENTER);
			topPanel.add (btnPane, BorderLayout.EAST);

			// set up the anonymous event handler
				addWindowListener(
						new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								setVisible(false);
							}

							@Override
							public void windowOpened(WindowEvent e) {
								btnCancel.requestFocus();
							}
						});

				ActionListener actionListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String command = e.getActionCommand();
						// The commands are the button labels, which JButton uses as its action
						// command when none is set.
						if(command.equals("OK")) {
							do_OK();
						} else if(command.equals("Cancel")) {
							setVisible(false);
							dialogReturn = -1;
						} else if(command.equals("Help")) {
							db.showHelpTopic("Turning On Fail-Over Mode");
						}
					}
				};				
				btnOK.addActionListener(actionListener);
				btnCancel.addActionListener(actionListener);
				btnHelp.addActionListener(actionListener);
				return topPanel;
		}

		/**
		 * Each entry gives value 1 ID and value 2 name; the frequency is left empty. OK is
		 * disabled until a row is selected again.
		 */
		private void LoadFailoverSystems()
		{
			StringBuffer response = new StringBuffer();

			// get the repInfo dynamic array from the server
			showStatus("Getting system information...");
			if(repRpcCall(197, "2", response) != 0) {
				UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
			} else {
				allSys = new Vector();
				U2A_DynArray lines = new U2A_DynArray(db, response.toString());
				int n = lines.dcount(db.marks[1]);
				for(int i=1; i<=n; i++) {
					RepSysInfo sysInfo = new RepSysInfo(lines.extract(i, 1, 0).toString(),
							lines.extract(i, 2, 0).toString(), "");
					allSys.addElement(sysInfo);
				}
				tblSys.resetData(allSys);
				tblSys.clearSelection();
			}
			showStatus("");
			btnOK.setEnabled(false);
		}

		private void do_OK()
		{
			if(tblSys.getSelectedRow()>=0) {
				RepSysInfo sysInfo = (RepSysInfo)tblSys.getSelectedData();

				showStatus("Failing over...");
				if(repRpcCall(206, sysInfo.id, null) != 0) {
					UDA_Utilities.reportError(dialogTitle, "The fail over has failed");
				} else {
					UDA_Utilities.reportInformation(dialogTitle, "The fail over has completed");
				}
				showStatus("");
				btnOK.setEnabled(false);
				LoadFailoverSystems();
			}
		}

		// need this method to activate the changeListener
		protected void setButtonStatus()
		{
		}

	} // end class RepFailOverAdmin

	/**
	 * Shows the hot standby system from RPC 197 with argument 3 and runs the server's sync command
	 * for it in UVA_RunCommand.
	 */
	class RepSyncAdmin extends PubSubDetail {
		private JLabel				lbSys;
		private U2A_TextField		txtSys;
		private JButton				btnSync, btnClose, btnHelp;

		public RepSyncAdmin(Frame prntFrame, String title)
		{
			super(prntFrame, title, false);

			getContentPane().add(setupPane());
			LoadHotSystems();
			setResizable(true);
			setButtonStatus();
		}

		private JPanel setupPane()
		{
			// set up the components
			lbSys  = new JLabel("Hot Standby System ");
			txtSys = new U2A_TextField(15);
			txtSys.setEnabled(false);
			txtSys.setEditable(false);

			// command buttons
			btnSync = new JButton("Sync Up...");
			btnSync.setActionCommand("Sync");
			btnClose = new JButton("Close");
			btnHelp = new JButton("Help");

			JPanel controlPane = new JPanel(new GridLayout(0, 1, 0, 5));
			controlPane.add(btnSync);
			controlPane.add(btnClose);
			controlPane.add(btnHelp);
			JPanel btnPane = new JPanel(new BorderLayout());
			btnPane.setBorder(BorderFactory.
					createEmptyBorder(0, 10, 0, 0));
			btnPane.add(controlPane, BorderLayout.NORTH);

			JPanel txtPanel = new JPanel(new BorderLayout());
			txtPanel.add(lbSys, BorderLayout.WEST);
			txtPanel.add(txtSys, BorderLayout.CENTER);
			JPanel tblPanel = new JPanel(new BorderLayout());
			tblPanel.add(txtPanel, BorderLayout.NORTH);
			JPanel topPanel = new JPanel(new BorderLayout());
			topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			topPanel.add (tblPanel, BorderLayout.CENTER);
			topPanel.add (btnPane, BorderLayout.EAST);

			// set up the anonymous event handler
				addWindowListener(
						new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								setVisible(false);
							}

							@Override
							public void windowOpened(WindowEvent e) {
								btnClose.requestFocus();
							}
						});

				ActionListener actionListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String command = e.getActionCommand();
						if(command.equals("Sync")) {
							do_SyncUp();
						} else if(command.equals("Close")) {
							setVisible(false);
							dialogReturn = -1;
						} else if(command.equals("Help")) {
							db.showHelpTopic("Reconciling the Hot Backup with the Publisher");
						}
					}
				};
				btnSync.addActionListener(actionListener);
				btnClose.addActionListener(actionListener);
				btnHelp.addActionListener(actionListener);
				return topPanel;
		}

		private void LoadHotSystems()
		{
			StringBuffer response = new StringBuffer();

			// get the repInfo dynamic array from the server
			showStatus("Getting system information...");
			if(repRpcCall(197, "3", response) != 0) {
				UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
			} else {
				U2A_DynArray lines = new U2A_DynArray(db, response.toString());
				txtSys.setText(lines.extract(1, 2, 0).toString());
			}
			showStatus("");
		}

		/**
		 * Rereads the system name and rejects names with a single quote or a line break, because
		 * the whole command is wrapped in single quotes for db.G_OSExec; the name then goes
		 * double-quoted as the argument of uvdrupdd -sp.
		 */
		private void do_SyncUp()
		{
			StringBuffer response = new StringBuffer();

			// get the repInfo dynamic array from the server
			showStatus("Synchronizing system...");
			if(repRpcCall(197, "3" , response) != 0) {
				UDA_Utilities.reportError(dialogTitle, "The fail over has failed");
			} else {
				U2A_DynArray lines = new U2A_DynArray(db, response.toString());

				String sysname = lines.extract(1, 2, 0).toString();
				if(sysname.indexOf('\'') >= 0 || sysname.indexOf('\n') >= 0 || sysname.indexOf('\r') >= 0) {
					UDA_Utilities.reportError(dialogTitle, "Invalid system name: " + sysname);
				} else {
					String cmd = db.G_OSExec + " '" + db.G_UVHome +
					"/bin/uvdrupdd -sp " + quoteShellArg(sysname) + "'";

					UVA_RunCommand runner = new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, cmd, null, 400);
					runner.pack();
					runner.setLocationRelativeTo(UDA_Utilities.mainFrame);
					runner.setVisible(true);
				}
			}

			showStatus("");
		}

		// wraps a value in double quotes so the shell passes it as one argument
		private String quoteShellArg(String s)
		{
			// Escapes backslash, double quote, dollar and backtick, the characters still special
			// inside double quotes. Example: A$B becomes "A\$B".
			StringBuffer sb = new StringBuffer("\"");
			for(int i=0; i<s.length(); i++) {
				char c = s.charAt(i);
				if(c == '\\' || c == '"' || c == '$' || c == '`') sb.append('\\');
				sb.append(c);
			}
			sb.append('"');
			return sb.toString();
		}

		// need this method to activate the changeListener
		protected void setButtonStatus()
		{
			// Sync is possible only once a system name has been loaded.
			if(txtSys.getText().length()>0) btnSync.setEnabled(true);
			else btnSync.setEnabled(false);
		}
	} // end class RepSyncAdmin
}	// end of class UVA_Replication
