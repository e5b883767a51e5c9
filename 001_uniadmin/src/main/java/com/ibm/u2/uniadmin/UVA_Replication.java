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

public class UVA_Replication extends U2A_ReplicationAdapter {

	/**
	 * Each row holds the action name, the menu label, and a boolean expression over statsHash keys
	 * that decides whether the item is enabled.
	 */
	private String[][] pubMenus = {{"repPubStart", "Start Publishing", "!isPublishRunning && !isPublishDisabled && !isPublishFull"},
  								    {"repPubStop", "Stop Publishing", "isPublishRunning"},
  								    {"repPubResume", "Resume Publishing", "!isPublishDisabled && isPublishFull"},
  								    {"repPubConfigure", "Configure Publishing", "isAlwaysOn"}};

	private String[][] subMenus = {{"repSubStart", "Start Subscribing", "!isSubscribeRunning && !isSubscribeDisabled"},
		 								   {"repSubStop", "Stop Subscribing", "isSubscribeRunning"},
		 								   {"repSubConfigure", "Configure Subscribing", "isAlwaysOn"}};

	private JPopupMenu acctPopup;
    private JMenuItem popFilePublish, popFileUnpublish, popFileSubscribe, 
	                  popFileUnsubscribe, popFileProperties, popFileRepair; 

	public UVA_Replication(UDA_MainPanel uvAdmin, String asProfileName, UDA_Database database){
		super(asProfileName, database);

		StringBuffer sb = new StringBuffer();
		int rc = repRpcCall(209, RepAdminClientVersion, sb);
		if (rc != 0) {
			UDA_Utilities.reportError(lsLabel, "Failed to negotiate with server. Possibly, server version not supported.");
			dispose();
		} else {
			// The server's version is the first field of the reply to call 209.
			String serverVersion = (new U2A_DynArray(db, sb.toString())).extract(1).toString();
			int serverVersionNumber ;
			try {
				serverVersionNumber = Integer.parseInt(serverVersion);
			} catch(Exception e) {
				serverVersionNumber = 0;
			}
			// Accept only servers whose version is above 2 and not above this client's version. A
			// missing or non-numeric reply parses as 0 and is rejected too.
			if (
					serverVersionNumber <= 2 
					|| serverVersionNumber > UVA_Replication.RepAdminClientVersionNumber) {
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
	 	subAccounts = new UVA_RepAccountGroup("Subscribing", this, 1);
	 	regAccounts = new UVA_RepAccountGroup("Accounts", this, 2);
	 	loadAccounts(regAccounts);

		//Create a tree that allows one selection at a time.
		treeTop = new DefaultMutableTreeNode(db);
		treeModel = new DefaultTreeModel(treeTop);
		tree = new JTree(treeModel);
		tree.setCellRenderer(new U2A_AccountCellRenderer());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		pubAccountsNode = addNode(pubAccounts);
		subAccountsNode = addNode(subAccounts);
		regAccountsNode = addNode(regAccounts);
		loadBrowseView(null, null);

		//Listen for tree selection changes.
		tree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent tse){

				TreePath p = tse.getPath();
				if (p == null)
					return;

				DefaultMutableTreeNode dmtn, dmtnSelected;

					dmtn = (DefaultMutableTreeNode)p.getLastPathComponent();
					dmtnSelected = dmtn;

				currentSelectedNode = dmtn;
				DefaultMutableTreeNode nodeSelInfo;
				try {
					// Component 1 is the group node (Publishing, Subscribing or Accounts) and
					// component 2 is the account-level node. Selecting a group gives a path of
					// length 2, so component 2 throws and both fields end up null, even though
					// component 1 succeeded.
					currentAccountsNode = (DefaultMutableTreeNode)p.getPathComponent(1);
					nodeSelInfo = (DefaultMutableTreeNode)p.getPathComponent(2);
				} catch (Exception ex) {
					nodeSelInfo = null;
					currentAccountsNode = null;
				}
				if (nodeSelInfo != null){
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
				// 0 means regular accounts, 1 published, 2 subscribed.
				inAccountsType = 0;	// Default to REGULAR accounts
				if (nodeSelInfo1 instanceof UVA_RepAccountGroup){
					// Regular accounts are reloaded lazily when their group is selected and has
					// not been loaded yet.
					if (nodeSelInfo1 == regAccounts && ! regAccounts.isLoaded()) {
						loadAccounts(regAccounts);
						loadBrowseView(null, null);
					}
					tblView.resetFileListData((U2A_Account)nodeSelInfo1, acctTitles, acctWidths, acctHeights, 0);
				} else if (nodeSelInfo1 instanceof AcctPubWrapper) {
					inAccountsType = 1;	// Published accounts
					AcctPubWrapper w = (AcctPubWrapper)nodeSelInfo1;
					if (! w.acct.isLoaded()){	// load account files
						UVA_AccountRep acct = w.acct;
						tree.clearSelection();
						loadAccountFiles(acct);
						loadBrowseView(acct.name, null);
					}
					// The filtered view is built once and cached. Later changes to file states
					// show only if pubAcct is reset to null.
					if (w.pubAcct == null)	// restructure the account to get published info.
						w.generatePubAcct();
					// Account content uses display mode 2. Group nodes use the account titles with
					// mode 0.
					tblView.resetFileListData(w.pubAcct, regTitles, regWidths, regHeights, 2);
				} else if (nodeSelInfo1 instanceof AcctSubWrapper) {
					inAccountsType = 2;	// Subscribed accounts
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
					tblView.resetFileListData((U2A_Account)nodeSelInfo1, regTitles, regWidths, regHeights, 2);
					
				} else if (nodeSelInfo1 instanceof UVA_AccountRep){
					UVA_AccountRep curSelAccount = (UVA_AccountRep)nodeSelInfo1;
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
			public void mouseClicked(MouseEvent e){
			}
			// Both press and release are checked because Swing reports the popup trigger on press
			// on some platforms and on release on others.
			public void mousePressed(MouseEvent e){
				maybeShowPopup(e);
			}
			public void mouseReleased(MouseEvent e){
				maybeShowPopup(e);
			}
			private void maybeShowPopup(MouseEvent e){
				int selRow = tree.getRowForLocation(e.getX(), e.getY());
				TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());				
				// getRowForLocation returns -1 when the click is not on a row. The clicked row is
				// selected first so that any popup refers to it.
				if (selRow != -1){
					DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)selPath.getLastPathComponent();
					tree.setSelectionPath(selPath);
					if (e.isPopupTrigger()){
						Object nodeSelInfo = dmtn.getUserObject();
						if (nodeSelInfo instanceof UVA_RepAccountGroup){
							JPopupMenu popupMenu = null;
							if (nodeSelInfo == pubAccounts)
								popupMenu = genPubPopupMenu();
							else if (nodeSelInfo == subAccounts)
								popupMenu = genSubPopupMenu();
							// Only the Publishing and Subscribing groups have popups. A new menu
							// is built each time so that enablement reflects the current
							// statsHash.
							if (popupMenu != null){
								tree.add(popupMenu);
								popupMenu.show(tree, e.getX(), e.getY());
							}
						}
					}
				}
			}
		});
		trView = new JScrollPane(tree);

		tblView = new U2A_FileList(db, regAccounts, acctTitles, acctWidths, acctHeights, new AcctPopupListener(), 2);
	
		tblView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	// can't be multiple selection
		tblView.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lse){
				refreshMenuDisplay();
			}
		});

		trView.setPreferredSize(new Dimension(200, 500));
		tblView.setPreferredSize(new Dimension(500, 500));
		tblDisplayMode = 2;

		//Create a split pane with the two scroll panes in it.
		JSplitPane splitPane = 
        				new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, trView, tblView);
		splitPane.setDividerLocation(200);

		// Index 0 is the general message cell, 2 shows the publishing state and 4 the subscribing
		// state. Indices 1 and 3 are fixed captions.
		sbStatusBar = new JLabel[5];
		sbStatusBar[0] = new JLabel(" ");
		sbStatusBar[0].setBorder(UDA_Utilities.loweredBorder);
		sbStatusBar[1] = new JLabel("Publishing  ");
		sbStatusBar[2] = new JLabel(" ");
		sbStatusBar[2].setBorder(UDA_Utilities.loweredBorder);
		sbStatusBar[3] = new JLabel("Subscribing  ");
		sbStatusBar[4] = new JLabel(" ");
		sbStatusBar[4].setBorder(UDA_Utilities.loweredBorder);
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

		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();
	
		Dimension dParent = uvAdmin.getSize();
		Dimension dMyPref = getSize();
		// The preferred height is halved and the frame is centred in the parent, 10 px above
		// centre. For example, a 700x1000 preference in a 1200x900 parent gives bounds (250, 190,
		// 700, 500).
		Dimension dMyNew = new Dimension((int)dMyPref.getWidth(), (int)(dMyPref.getHeight() * 0.50));
		setFrameBounds((int)(dParent.width - dMyNew.width)/2, (int)(dParent.height - dMyNew.height)/2 - 10, (int)dMyNew.getWidth(), (int)dMyNew.getHeight());
		setFramePreferredSize(dMyNew);
		setFrameIcon(UDA_Utilities.replicat_16_img);
	
    				statusThread = new StatusThread();
    				statusThread.start();

		generateMenuBar();
		generateAcctPopupMenu();
 
		// statsHash must hold the static flags, including isAlwaysOn, before the first refresh
		// evaluates menu expressions against it.
		setCurrentStates();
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
	 * The poll timer is stopped before disposal so it does not keep querying a closed window.
	 */
	void dispose() {
		if (refreshRepStateTimer != null) {
			refreshRepStateTimer.stop();
		}
		super.dispose();
	}

	private void setCurrentStates(){
		// These flags are captured once here and are not updated by the periodic poll.
		statsHash.put("isUV", new Boolean(db.isUV()));
		statsHash.put("isConnected", new Boolean(db.isConnected()));
		statsHash.put("isUnix", new Boolean(db.isUnix()));
		statsHash.put("isRunning", new Boolean(db.isRunning()));
		// Always true, so the menu entries guarded by "isAlwaysOn" (the Configure items) stay
		// enabled.
		statsHash.put("isAlwaysOn", new Boolean(true));		// menus that should always be enabled 
	}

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

	private synchronized void RefreshRepState(){
		int oldPubState = PublishingState;
		int oldSubState = SubscriptionState;
		
		StringBuffer sb = new StringBuffer();
		int rc;
		rc = repRpcCall(181, "", sb);
		// On RPC failure both states keep their previous values, so the tree is not reloaded. Only
		// the status texts and the error report change.
		if (rc != 0){
			sbStatusBar[2].setText("Unable to get the state of the replication server");
			sbStatusBar[4].setText("Unable to get the state of the replication server");
			UDA_Utilities.reportError(lsLabel, "Unable to get the state of the replication server");
		} 
		else 
		{
            U2A_DynArray dynArr = new U2A_DynArray(db, sb.toString());
            // The state stays -1 when the field is missing or not numeric. A state outside 0..7
            // then leaves the status text null.
            PublishingState = -1;
            try {
                PublishingState = Integer.parseInt(dynArr.extract(1).toString());
            } catch (Exception e) {}
            SubscriptionState = -1;
            try {
                SubscriptionState = Integer.parseInt(dynArr.extract(2).toString());
            } catch (Exception e) {}
            
            String sPubState = null;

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
           			// States 2 (crashed) and 5 (disabled) set isPublishDisabled, and 3 (full) sets
           			// isPublishFull. With these flags, Start is offered only when the server is
           			// neither running, disabled nor full, and Resume only when full but not
           			// disabled.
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
   		
          		// Subscribing has no "full" flag, so state 3 only changes the text.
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
		
		// The tree is rebuilt only when either state changed. reload() collapses the tree, so the
		// regular accounts node is expanded and selected again, which fires the selection listener
		// and shows the account table.
		if (oldPubState != PublishingState || oldSubState != SubscriptionState){
			treeModel.reload();
			DefaultMutableTreeNode	node = regAccountsNode;
			TreePath path = new TreePath(node.getPath());
			tree.expandPath(path);
			tree.setSelectionPath(path);
		}
		// Menu enablement is re-evaluated on every poll, even when neither state changed.
		repMenuBar.triggerMenu(statsHash);
	}
	
	public boolean isPublishRunning() {
		return PublishingState == 1;
	}
	public boolean isSubscriptionRunning() {
		return SubscriptionState == 1;
	}

	private DefaultMutableTreeNode addNode(Object child){
		DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
		// Groups are appended, so the tree order follows the call order: Publishing, Subscribing,
		// Accounts.
		treeModel.insertNodeInto(childNode, treeTop, treeTop.getChildCount());
	    return childNode;
	}

	private void addAccountNodes(DefaultMutableTreeNode apParentNode, UVA_RepAccountGroup asAccounts){
		UVA_AccountRep rep;
		for(int i=0; i<asAccounts.size(); i++){
			rep = (UVA_AccountRep)asAccounts.accountAt(i);
			DefaultMutableTreeNode s = new DefaultMutableTreeNode(rep);
			// Each account keeps a back-reference to its own tree node.
			rep.trNode = s;
			treeModel.insertNodeInto(s, apParentNode, apParentNode.getChildCount());
		}
	}

    private void showStatus(String asMessage){
    	if (statusThread != null)
    	    statusThread.showStatusMessage(asMessage);
	}

	private JPopupMenu genPubPopupMenu()
	{
    	JPopupMenu popMenu = new JPopupMenu();
    	for (int i = 0; i < pubMenus.length; i++){
       		// Every item in these menus shares the mnemonic S.
       		JMenuItem item = new JMenuItem(pubMenus[i][1], KeyEvent.VK_S);
    		item.setEnabled(UDA_Utilities.evaluateBooleanExpr(pubMenus[i][2],  statsHash));
       		try {
       		    // If no handler can be bound for the action name, the item stays visible but
       		    // disabled instead of failing.
       		    item.addActionListener (new UDA_ActionListener(this, pubMenus[i][0], null));
       		} catch (NoSuchMethodException ex) {
       			item.setEnabled(false);
       		}
   			popMenu.add(item);
    	}
    	return popMenu;
	}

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
	 * Tree node wrapper that lists only the files and metadata files with RepState 1 (published).
	 * toString delegates so the node shows the account's own text.
	 */
	class AcctPubWrapper {
		public UVA_AccountRep acct, pubAcct;
		public AcctPubWrapper(UVA_AccountRep acct) {
			this.acct = acct;
			pubAcct = null;
		}
		public void generatePubAcct() {
			pubAcct = new UVA_AccountRep(acct.name);
			UVA_FileRep fr;
			for (int i=0; i<acct.regSize(); i++) {
				fr = (UVA_FileRep)acct.elementAt(i);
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
	 * Same as AcctPubWrapper, but for RepState 2 (subscribed).
	 */
	class AcctSubWrapper {
		public UVA_AccountRep acct, subAcct;
		public AcctSubWrapper(UVA_AccountRep acct) {
			this.acct = acct;
			subAcct = null;
		}
		public void generateSubAcct() {
			subAcct = new UVA_AccountRep(acct.name);
			UVA_FileRep fr;
			for (int i=0; i<acct.regSize(); i++) {
				fr = (UVA_FileRep)acct.elementAt(i);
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

}	// end of class UVA_Replication
