package com.ibm.u2.uniadmin;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class UVA_Replication extends U2A_ReplicationAdapter {

	/**
	 * Wraps an account for the publishing branch of the tree; the node shows the account's own
	 * text. pubAcct stays null until generatePubAcct() is called.
	 */
	class AcctPubWrapper {
		public UVA_AccountRep acct;
		public UVA_AccountRep pubAcct; // temp generated, only contains all published file

		public AcctPubWrapper(UVA_AccountRep a) {
			acct = a;
			pubAcct = null;
		}

		/**
		 * Each call builds a fresh account holding only the entries whose RepState is 1, with both
		 * regular and MD files.
		 */
		public void generatePubAcct() {
			pubAcct = new UVA_AccountRep(acct.name);
			int i;

			for (i = 0; i < acct.regSize(); i++) {
				UVA_FileRep fp = (UVA_FileRep) acct.elementAt(i);

				if (fp.RepState == 1) {
					pubAcct.addFile(fp);
				}
			}
			for (i = 0; i < acct.mdSize(); i++) {
				UVA_MDFileRep fpMD = (UVA_MDFileRep) acct.mdElementAt(i);

				if (fpMD.RepState == 1) {
					pubAcct.addMDFile(fpMD);
				}
			}
		}

		public String toString() {
			return acct.toString();
		}
	}

	/**
	 * The subscribing counterpart of AcctPubWrapper.
	 */
	class AcctSubWrapper {
		public UVA_AccountRep acct;
		public UVA_AccountRep subAcct; // temp generated, only contains all subscribed file

		public AcctSubWrapper(UVA_AccountRep a) {
			acct = a;
			subAcct = null;
		}

		/**
		 * Each call builds a fresh account holding only the entries whose RepState is 2.
		 */
		public void generateSubAcct() {
			subAcct = new UVA_AccountRep(acct.name);
			int i;

			for (i = 0; i < acct.regSize(); i++) {
				UVA_FileRep fp = (UVA_FileRep) acct.elementAt(i);

				if (fp.RepState == 2) {
					subAcct.addFile(fp);
				}
			}
			for (i = 0; i < acct.mdSize(); i++) {
				UVA_MDFileRep fpMD = (UVA_MDFileRep) acct.mdElementAt(i);

				if (fpMD.RepState == 2) {
					subAcct.addMDFile(fpMD);
				}
			}
		}

		public String toString() {
			return acct.toString();
		}
	}


	/**
	 * Each row holds a menu id, a label and the condition string that enables the item.
	 */
	private String subMenus[][] = {
		{"repSubStart","Start Subscribing", "!isSubscribeRunning && !isSubscribeDisabled"},
		{"repSubStop","Stop Subscribing", "isSubscribeRunning"},
		{"repSubConfigure","Configure Subscribing","isAlwaysOn"}
	};
	private JPopupMenu acctPopup;
	private JMenuItem popFilePublish, popFileUnpublish;
	private JMenuItem popFileSubscribe, popFileUnsubscribe;
	private JMenuItem popFileProperties, popFileRepair;

	/**
	 * Rebuilds both the publishing and subscribing branches from regAccounts. A pos of 1 selects
	 * the named account's publishing node, and any other non-zero pos selects its subscribing
	 * node. If that node is not found, the branch root is selected. A pos of 0 selects setNode
	 * instead, when it is given.
	 */
	private void reloadPubSubTreeView(String select, int pos, DefaultMutableTreeNode setNode) {
		DefaultMutableTreeNode selObj = null;

		pubAccountsNode.removeAllChildren();
		subAccountsNode.removeAllChildren();

		TreePath pubTP = new TreePath(pubAccountsNode.getPath());
        TreePath subTP = new TreePath(subAccountsNode.getPath());
        TreePath regTP = new TreePath(regAccountsNode.getPath());

        // Each branch's expanded state is recorded and the branch collapsed before reload() runs,
        // so the state can be reapplied afterwards. Without this, every rebuild would leave the
        // branches closed.
        boolean pubExpand = false;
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

        pubAccounts.refreshContent();
		subAccounts.refreshContent();

		DefaultMutableTreeNode nPub = null;
		DefaultMutableTreeNode nSub = null;
		for (i=0; i<regAccounts.size(); i++) {
			UVA_AccountRep a = (UVA_AccountRep) regAccounts.accountAt(i);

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

			// When pos is 1, the publishing node is taken; for any other pos, the subscribing
			// node.
			if (select != null && a.name.equals(select)) {
				if (pos == 1) selObj = nPub;
				else selObj = nSub;
			}

			// MD files hang under the account nodes held in nPub and nSub, once per side on which
			// they are published or subscribed.
			if (a.mdSize() > 0) {
				for (j=0; j<a.mdSize(); j++) {
					UVA_MDFileRep md = (UVA_MDFileRep) a.mdElementAt(j);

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

		// reload() discards the view's expansion, so the saved states are restored only after this
		// call.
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
			tree.expandPath(selTP);
        	tree.setSelectionPath(selTP);
		} else if (setNode != null) {
			TreePath selTP = new TreePath(setNode.getPath());
			tree.expandPath(selTP);
        	tree.setSelectionPath(selTP);
		}
	}

	/**
	 * The first column of each entry matches a public method name in this class, for example
	 * repClose or repRefresh. Renaming either side separates the item from its action.
	 */
	private void generateMenuBar() {
		repMenuBar = new U2A_MenuBar();
		U2A_MenuBar.MenuNode fileM = repMenuBar.addMenu("repNULL","File",'F',"isAlwaysOn");
			repMenuBar.addMenu(fileM, "repFileRepair", "Repair", 'R', "isRepairable");
			repMenuBar.addMenu(fileM, "repNULL", null, ' ', "isAlwaysOn");

			repMenuBar.addMenu(fileM, "repClose", "Close", 'C', "isAlwaysOn");

		U2A_MenuBar.MenuNode viewM = repMenuBar.addMenu("repNULL","View",'V',"isAlwaysOn");
			repMenuBar.addMenu(viewM, "repToolBar", "Toolbar", 'T', "isRepairable", true);
			repMenuBar.addMenu(viewM, "repStatusBar", "Status Bar", 'B', "isRepairable", true);
			repMenuBar.addMenu(viewM, "repNULL", null, ' ', "isAlwaysOn");
			repMenuBar.addMenu(viewM, "repLargeIcons", "Large Icons", 'g', "isAlwaysOn", false);
			repMenuBar.addMenu(viewM, "repSmallIcons", "Small Icons", 'm', "isAlwaysOn", false);
			repMenuBar.addMenu(viewM, "repList", "List", 'L', "isAlwaysOn", true);
			repMenuBar.addMenu(viewM, "repDetails", "Details", 'D', "isAlwaysOn", false);
			repMenuBar.addMenu(viewM, "repNULL", null, ' ', "isAlwaysOn");
			repMenuBar.addMenu(viewM, "repRefresh", "Refresh", 'R', "isAlwaysOn");

		U2A_MenuBar.MenuNode pubM = repMenuBar.addMenu("repNULL", "Publishing", 'P', "isAlwaysOn");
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

		// One listener serves all the popup items and tells them apart by object identity, so it
		// must compare against the same fields that were registered.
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

	public void repClose() {
		dispose();
	}

	/**
	 * Any mode outside 0 to 3 gives an empty label.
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
	 * The View menu items are looked up by their label text. Those labels must match
	 * getDisplayModeString exactly, or the check marks are not updated. Any failure here is
	 * ignored.
	 */
	private void updateDispalyCheckButtons(int tm) {
		// The previous mode is unchecked only when it differs, so choosing the current mode again
		// leaves its item checked.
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
	 * With no selection, or a node that is neither an account nor an account group, nothing
	 * happens. A group reloads every account, while an account refreshes only itself.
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
	 * The publishing calls restart the state timer, so the enabled menu conditions follow the new
	 * service state.
	 */
	public void repPubResume() {
		if (repRpcCall(205,"",null) != 0)
			UDA_Utilities.reportError(lsLabel,"Unable to resume after a full state");

		refreshRepStateTimer.restart();
	}

	public void repPubStart() {
		// The resume branch is never taken; start is always requested
		if (0 == 0) {
			// The action passed to call 184 is paired with its error text: "1" starts publishing,
			// "2" stops it, "3" starts subscribing and "4" stops it.
			if (repRpcCall(184,"1",null) != 0)
				UDA_Utilities.reportError(lsLabel,"Publishing service failed to start");
		} else {
			if (repRpcCall(205,"",null) != 0)
				UDA_Utilities.reportError(lsLabel,"Unable to resume after a full state");
		}

		refreshRepStateTimer.restart();
	}

	/**
	 * The stop is sent and the timer restarted only after the user confirms.
	 */
	public void repPubStop() {
		if (UDA_Utilities.askDialog(lsLabel,"Stop publishing service?")) {
			if (repRpcCall(184,"2",null) != 0)
				UDA_Utilities.reportError(lsLabel,"Unable to shutdown the publishing service");

			refreshRepStateTimer.restart();
		}
	}

	public void repPubConfigure() {
		PublishConfig dlg = new PublishConfig(UDA_Utilities.mainFrame,"Publishing Config - "+db.toStringWithoutVersion());
		dlg.pack();
		dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dlg.setVisible(true);
	}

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
	 * A single selected account is expanded into its files with mode 0; a single MD file is used
	 * as it is.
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

		// One item opens the single-file form, and several open the batch form.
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
			// An empty selection returns before the flags, tree and table are refreshed.
			return;
		}

		// Flags, tree and table are refreshed in this order, because the tree rebuild reads the
		// account states set by refreshReplicationFlags.
		refreshReplicationFlags(currentAccountObject);
		reloadPubSubTreeView();
		tblView.refreshDisplay();
	}

	/**
	 * Works like repFilePublish, but an account selection is expanded with mode 1, and the user
	 * must confirm before the form opens.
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
	 * 2 opens the subscribe form, both with false where repFilePublish and repFileSubscribe pass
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

			if (decoration == 1) {
				PublishForm dlg = new PublishForm(UDA_Utilities.mainFrame,lsLabel,(U2A_FileItem) selObj,null,false);
				dlg.pack();
				dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dlg.setVisible(true);
			} else if (decoration == 2) {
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
	 * One item opens SubscribeForm, several open SubscriptionForm, and an empty selection returns
	 * without refreshing.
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
}
