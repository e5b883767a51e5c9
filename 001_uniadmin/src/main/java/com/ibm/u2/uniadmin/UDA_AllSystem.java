/*
 * Builds the administration panel whose left side is a JTree of configured database servers and
 * whose right side is a display pane, both held in a split pane. Server descriptions read from the
 * ini directory become UDA_Database nodes under a single UDA_DBGroup root. Adding, updating and
 * removing a server keeps the UDA_AllServers store, the main panel's menu bar and the tree model
 * in step. Selection changes and double clicks pass the server node on the selected path to the
 * main panel's triggerMenu, and a double click on a database item runs a procedure chosen by
 * reflection. Only the two-argument constructor creates the tree and split pane, so the tree and
 * split-pane methods need it to have run first.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
* the class to show all db servers, individual db/server and db items, using a JTree
*/
public class UDA_AllSystem extends JPanel {
	/**
	 * Dark blue fill that the renderer's paint draws behind the text of the selected cell.
	 */
	protected static final Color selectedBGColor = new Color(0, 0, 128);

	/**
	 * Main panel that receives menu and resize notifications; only the two-argument constructor or
	 * setRootPanel assigns it, and most methods use it without a null check.
	 */
	private UDA_MainPanel rootPanel = null;

	protected UDA_PopupMenu popup;
	protected DefaultTreeModel treeModel;
	protected JTree tree;
	protected DefaultMutableTreeNode top;
	protected JScrollPane treeView = null;
	/**
	 * Right-hand display pane; the single-argument constructor makes it this panel itself.
	 */
	protected JComponent jdesktop = null;
	protected JSplitPane jsplitpane;
	public UDA_AllServers allServers;
	/**
	 * Row under the last handled mouse event, or -1 when the pointer is not over a row; both
	 * listener methods overwrite it.
	 */
	private int selRow;
	protected UDA_AccountPanel accountPanel;

    /*
     * Constructor: creates an empty panel without tree or desktop pane.
     */
    public UDA_AllSystem()
    {
	    super();
	    
		tree = null;
		treeView = null;
		rootPanel = null;
		
		jdesktop = null;
    }

	/*
	 * Constructor: uses this panel itself as an invisible display pane.
	 */	
	public UDA_AllSystem (UDA_MainPanel panel) {
		super();

		// The panel argument is not stored, so rootPanel stays null until setRootPanel is called.
		treeView = null;
		tree = null;
		rootPanel = null;

		// create an invisible desktop pane
		jdesktop = this;
		// Since jdesktop is this panel, these calls configure the panel itself, and the setLayout
		// after them sets the same kind of layout again.
		jdesktop.setOpaque(false);
		jdesktop.setLayout(new BorderLayout());
		setLayout(new BorderLayout());
		
		return;
	}

	/*
	 * Constructor: creates the server tree and a desktop pane side by side in a split pane.
	 */	
	public UDA_AllSystem(UDA_MainPanel panel, boolean setTree) {
		super();

		rootPanel = panel;
		treeView = null;

		// set up the ContentPanel
		setLayout(new BorderLayout());
		
		// create an invisible desktop pane
		jdesktop = new JDesktopPane();
		jdesktop.setOpaque(false);
		jdesktop.setBackground(new Color(0, 128, 128));
		
		// The root holds a UDA_DBGroup, so every server node added later sits at path depth 2,
		// which is why the listeners read path component 1 to find the server.
		top = new DefaultMutableTreeNode(new UDA_DBGroup());

        //Create a tree that allows one selection at a time.
        treeModel = new DefaultTreeModel(top);
		tree = new JTree(treeModel);
		tree.setCellRenderer(new UDA_TreeCellRenderer());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Listen for when the selection changes.
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				
				TreePath tp = e.getPath();
				//It might be null, because we might receive an event when everything is unselected.
				if (tp != null) {
					Object tov = null;
					// Selecting only the root gives a path count of 1 and sends null to
					// triggerMenu; selecting an item deeper under a server still sends that
					// server's database.
					if (tp.getPathCount() > 1) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getPathComponent(1);
						tov = node.getUserObject();
					}
					UDALog.println("New Tree Node: " + tov + " to trigger menu");
					triggerMenu(tov);

					DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
					// The status bar shows the text of the deepest selected node, not the
					// server's.
					String s = node.getUserObject().toString();
					UDA_Utilities.displayStatus(s);
				}
				return;
			}
		});

		tree.addMouseListener(new AllSysListener());

        //Create the scroll pane and add the tree to it.
        treeView = new JScrollPane(tree);

		Dimension minimumSize = new Dimension(100, 50);
		treeView.setMinimumSize(minimumSize);

		// The root is expanded so the server nodes show at once.
		tree.expandPath(new TreePath(top.getPath()));

        //Add the scroll panes to a split pane.
        jsplitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
        jsplitpane.setLeftComponent(treeView);
        jsplitpane.setRightComponent(jdesktop);
        // The divider starts 175 pixels from the left edge.
        jsplitpane.setDividerLocation(175);

		// The tree and the desktop both resize when the divider moves, so the main panel re-lays
		// out its active frame and account panel on either event.
		ComponentAdapter compRes = new ComponentAdapter() {
			public void componentResized(ComponentEvent ce) {
				UDALog.println("Component resized");
				rootPanel.resizeActiveFrame();
				rootPanel.rearrangeAccountPanel();

				return;
			}
		};

		treeView.addComponentListener(compRes);
		jdesktop.addComponentListener(compRes);

        //Add the split pane to this panel.
        add("Center", jsplitpane);
        
        return;
    } // UDA_AllSystem()

	
    /**
     * Replaces any earlier store with descriptions read from the ini directory, then registers
     * each one in the menu bar and appends a database node for it. Needs rootPanel, the tree and
     * top, which the two-argument constructor provides.
     */
    public void loadServerDescriptions() {
		//Load the preference of server setting
		allServers = new UDA_AllServers(UDA_Utilities.getIniDirectory());
		
		// Load defined server settings to the main menu
		int len = allServers.getNumOfServers();
		for (int i = 0; i < len; i++) {
			UDALog.println("To creat db " + allServers.getServerDesc(i));
			
			rootPanel.registerDefinedServerInMenuBar(allServers.getServerDesc(i));
						
			UDA_Database db = new UDA_Database(rootPanel, allServers.getServerDesc(i));
			// RFS is enabled only here; addNode enables objects, UDTelnet and UDSerial again after
			// the tree is attached.
			db.setRFS(true);
			db.setObjects(true);
			// to have both UDTelnet and UDSerial added
			db.setUDTelnet(true);
			db.setUDSerial(true);

			addNode(tree, top, db);
		}
		
		return;
	}

	public void setRootPanel(UDA_MainPanel panel) {
		rootPanel = panel;
		return;
	}
	
	public void setAccountPanel(UDA_AccountPanel thePanel) {
		accountPanel = thePanel;

		return;		
	}
	
	public UDA_AccountPanel getAccountPanel() {
		return accountPanel;
	}

	public void setAccountPanelAsRightComponent(UDA_AccountPanel panel) {
		// Swaps the display pane on the right of the split for the account panel.
		jsplitpane.setRightComponent(panel);
		return;
	}
	
	public JComponent getDisplayPane() {
		return jdesktop;
	}

	public JScrollPane getTreeView(){
		return treeView;
	}

    public void setSelectionRow(int rowNum){
		tree.setSelectionRow(rowNum);
		return;
		}

    public void setSelectionPath(DefaultMutableTreeNode node){
		tree.setSelectionPath(new TreePath(node.getPath()));
		return;
		}

    public int getSelectionRow(){
		// Gives -1 when nothing is selected.
		return tree.getMinSelectionRow();
		}

  private DefaultMutableTreeNode addNode(JTree tree, DefaultMutableTreeNode parent,
		UDA_Database db) {
	// The node is appended through the model rather than by add, so the tree is told about the
	// insertion and shows it at once.
	DefaultMutableTreeNode node = new DefaultMutableTreeNode(db);
	treeModel.insertNodeInto(node, parent, parent.getChildCount());
	UDALog.println("Node " + db + " added");

	TreePath tp = new TreePath(node.getPath());
	// The database gets its own node, path, model and tree, which lets it manage the subtree under
	// its node.
	db.setDatabaseTree(treeModel, tree, node, tp);
	db.setObjects(true);
	db.setUDTelnet(true);
	db.setUDSerial(true);		
					
	tree.expandPath(tp);
	tree.scrollPathToVisible(tp);
	return node;
} // addNode()

/**
 * Returns whether the server ended up stored. With a username, the node is added and selected
 * first and a connection is tried, and the description is saved only if the connection check
 * passes; otherwise the menu entry and node are taken away again. Without a username, the
 * description is saved first and the menu entry and node are added only if saving succeeded.
 */
public boolean addServerNode(UDA_ServerDesc desc){
		boolean addFlag = true;
		UDA_Database newdb = new UDA_Database(rootPanel, desc);
		DefaultMutableTreeNode node = null;
		
		if (!desc.isUsernameNull()){
			rootPanel.registerDefinedServerInMenuBar(desc);
			node = addNode(tree, top, newdb);
			// snap to the node related with the new connection first
			setSelectionPath(node);
				
			newdb.connectDatabase(false);
			addFlag = newdb.checkConnection();
			if (addFlag) {
				// Menus are refreshed for the new database before its description is saved; if
				// saving then fails the node stays in the tree but false is returned.
				triggerMenu(newdb);
				addFlag = addServerDesc(desc);
			} else {
				// If not a valid connection, remove the node
				rootPanel.unregisterDefinedServerInMenuBar(desc);
				node.removeFromParent();
				treeModel.reload(node);
			}
		} else {
			if (addServerDesc(desc)){
				if (rootPanel != null) {
					rootPanel.registerDefinedServerInMenuBar(desc);
				}
				node = addNode(tree, top, newdb);
				setSelectionPath(node);
			} else {
				addFlag = false;
			}
		}
		return addFlag;
		} // addServerNode()
		
		/**
		 * Updates the store first, and only on success renames the menu entry and applies the new
		 * description to the database of the currently selected node. The selected node must be
		 * the edited server and hold a UDA_Database; with no selection only the store and menu
		 * change.
		 */
		public boolean updateServerNode(UDA_ServerDesc olddesc, UDA_ServerDesc desc)
		{
			boolean updateFlag = allServers.updateServerDesc(olddesc, desc);	
			if (updateFlag) {
				if (rootPanel != null) {
					rootPanel.re_registerDefinedServerInMenuBar(olddesc, desc);
				}

				DefaultMutableTreeNode node = getTreeNode();
				if (node == null)
					return updateFlag;

				UDA_Database db = (UDA_Database) node.getUserObject();
				db.setServerInfo(desc);
				treeModel.nodeChanged(node);
			}
			
			return updateFlag;
		}

		public boolean removeServerNode(UDA_ServerDesc desc)
		{
			// The menu entry is unregistered even when the store refuses the removal; the tree
			// node removed is the currently selected one.
			boolean removeFlag = allServers.removeServerDesc(desc);
			if (rootPanel != null) {
				rootPanel.unregisterDefinedServerInMenuBar(desc);
			}

			if (removeFlag) {
				DefaultMutableTreeNode node = getTreeNode();
				if (node == null)
					return removeFlag;

				node.removeFromParent();
				treeModel.reload(node);
			}
			
			return removeFlag;
		}

		public UDA_ServerDesc getServerDesc(String host){
		return allServers.getServerDesc(host);
		}
		
		public boolean addServerDesc(UDA_ServerDesc desc){

		return allServers.addServerDesc(desc);
		}
		
		/**
		 * Selects the tree path that the store has recorded for the given object, returning false
		 * when it has none.
		 */
		public boolean setCurrentServer(Object treeNode) {

		TreePath tp = (TreePath) allServers.getTreePath(treeNode);
		if (tp != null) {
			tree.setSelectionPath(tp);
			return true;
		} else {
			return false;
		}
		
	}

    /**
     * Builds a fixed hierarchy of plain string nodes under top: two categories, the second with an
     * RFS node that has two children of its own. Nodes are added directly rather than through the
     * model, so a tree already on screen would need a reload to show them.
     */
    private void createNodes(DefaultMutableTreeNode top) {
		DefaultMutableTreeNode category = null;
		DefaultMutableTreeNode book = null;
		DefaultMutableTreeNode other = null;

		category = new DefaultMutableTreeNode("UniData 4.1 on engine");
		top.add(category);

		other = new DefaultMutableTreeNode("Accounts");
		category.add(other);

		other = new DefaultMutableTreeNode("Configure file");
		category.add(other);

		other = new DefaultMutableTreeNode("Log Configure");
		category.add(other);
	
		other = new DefaultMutableTreeNode("Archive Configure");
		category.add(other);

		category = new DefaultMutableTreeNode("UniData 5.0 on NT");
		top.add(category);

		other = new DefaultMutableTreeNode("Licensing");
		category.add(other);
		other = new DefaultMutableTreeNode("Accounts");
		category.add(other);
		other = new DefaultMutableTreeNode("Devices");
		category.add(other);
		other = new DefaultMutableTreeNode("Locks");
		category.add(other);
		other = new DefaultMutableTreeNode("Users");
		category.add(other);
		other = new DefaultMutableTreeNode("UniData Configuration");
		category.add(other);
		book = new DefaultMutableTreeNode("RFS");	
		category.add(book);
		other = new DefaultMutableTreeNode("Logging Configuration");
		book.add(other);
		other = new DefaultMutableTreeNode("Archive Configuration");
		book.add(other);
		other = new DefaultMutableTreeNode("Journaling");
		category.add(other);
		other = new DefaultMutableTreeNode("UniObject");
		category.add(other);
		other = new DefaultMutableTreeNode("ObjCall");
		category.add(other);
		other = new DefaultMutableTreeNode("NFA");
		category.add(other);
		other = new DefaultMutableTreeNode("ODBC");
		category.add(other);
		other = new DefaultMutableTreeNode("OLDB");
		category.add(other);
		other = new DefaultMutableTreeNode("UDTelnet Server");
		category.add(other);
		other = new DefaultMutableTreeNode("UDSerial Server");
		category.add(other);

		return;
	}    

	/**
	 * Returns null when no tree was built, as with the first two constructors, or when nothing is
	 * selected.
	 */
	public DefaultMutableTreeNode getTreeNode() {
		if (tree == null)
			return null;

		TreePath tp = tree.getSelectionPath();
		if (tp != null) {
			return (DefaultMutableTreeNode) tp.getLastPathComponent();
		} else
			return null;
	}

    public Object getNodeObject() {
		if (tree == null)
			return null;

		TreePath tp = tree.getSelectionPath();
		if (tp != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
			return node.getUserObject();
		} else {
			return null;
		}
	}

    /**
     * Returns the user object of the server node on the selected path, for example the database
     * when one of its items is selected, or null for the root alone or no selection.
     */
    public Object getDBNodeObject()
    {
		if (tree == null)
			return null;

		TreePath tp = tree.getSelectionPath();
		if (tp != null && tp.getPathCount() >= 2) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getPathComponent(1);
			return node.getUserObject();
		} else {
			return null;
		}
	}

    public void collapsePath() {
		if (tree == null)
			return;
			
		TreePath tp = tree.getSelectionPath();
		if (tp != null) {
			tree.collapsePath(tp);
		}

		return;
	}

    public void expandPath() {
		if (tree == null)
			return;
		
		TreePath tp = tree.getSelectionPath();
		if (tp != null) {
			tree.expandPath(tp);
		}

		return;
	}

	/**
	 * UDA_TreeCellRenderer - to render the icon for different tree node
	 */
	class UDA_TreeCellRenderer
					  extends JLabel
					  implements TreeCellRenderer {
	  /**
	   * One renderer label is reused for every cell, so the selection state of the cell last
	   * configured is kept here for paint.
	   */
	  protected boolean selected;

	  /**
	   * The icon follows the type of the user object: the group icon, a database icon by its isUV
	   * flag, an item's own icon, then an open folder for expanded nodes, a closed folder for
	   * other non-leaves, and none for plain leaves.
	   */
	  public Component getTreeCellRendererComponent(
						JTree tree,
						Object value,
						boolean sel,
						boolean expanded,
						boolean leaf,
						int row,
						boolean hasFocus) {
	String s = tree.convertValueToText(value, sel,
						expanded, leaf, row, hasFocus);
	DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	Object tov = node.getUserObject();

	setText(s);
	setToolTipText(s);

	if (tov instanceof UDA_DBGroup) {
				setIcon(UDA_Utilities.dbs_icon);
			} else if (tov instanceof UDA_Database) {
				if (((UDA_Database) tov).isUV()) {
					setIcon(UDA_Utilities.db_uv_icon);
				} else {
					setIcon(UDA_Utilities.db_ud_icon);
				}
			} else if (tov instanceof UDA_DatabaseItem) {
				UDA_DatabaseItem dbi = (UDA_DatabaseItem) tov;
				setIcon(dbi.getIcon());
			} else if (expanded) {
				setIcon(UDA_Utilities.folder_open_icon);
			} else if (!leaf) {
				setIcon(UDA_Utilities.folder_icon);
			} else {
				setIcon(null);
			}
	  
	  // White text stands out on the dark blue selection fill, and black text is used otherwise.
	  if (sel) {
	  	setForeground(java.awt.Color.white);
	   } else {
	   	setForeground(java.awt.Color.black);
	   }
	   
	  selected = sel;
	  return this;
	  }
		 
	  public void paint(Graphics g) {
		Icon icon = getIcon();
		Color bColor;
		if (selected) {
			bColor = selectedBGColor;
		} else if (getParent() != null) {
			bColor = getParent().getBackground();
		} else {
			bColor = getBackground();
		}
		g.setColor(bColor);
		// leave the icon area unfilled so only the text is highlighted
		if (icon != null && getText() != null){
		  // The fill starts past the icon and gap, for example at x = 20 for a 16-pixel icon and a
		  // gap of 4, so only the text is highlighted.
		  int offset = (icon.getIconWidth() + getIconTextGap());
		  g.fillRect(offset, 0, getWidth() - offset, getHeight());
		  } else {
		  g.fillRect(0, 0, getWidth(), getHeight());
		  }
		  super.paint(g);
	  }
	}
	//------------------------------------------------------------------------------

	class AllSysListener extends MouseAdapter {
		/**
		 * Acts only on double or more clicks with a button other than the right one over a row.
		 * The node becomes the current node for the procedures. A database then connects, an item
		 * runs its procedure, and a childless group opens server registration. Last, menus are
		 * refreshed for the server on the clicked path.
		 */
		public void mouseClicked(MouseEvent e) {
			selRow = tree.getRowForLocation(e.getX(), e.getY());
			TreePath tp = tree.getPathForLocation(e.getX(), e.getY());
			if (selRow != -1) {
				if (e.getClickCount() >= 2 && !SwingUtilities.isRightMouseButton(e)) {
					// tp comes from the same point as selRow, so a row other than -1 means it is
					// not null.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
					UDA_Utilities.getAllProcedures().setCurrentTreeNode(node);

					Object tov = node.getUserObject();

					if (tov instanceof UDA_Database) {
						UDA_Database db = (UDA_Database) tov;						
						db.connectDatabase ();
					} else if (tov instanceof UDA_DatabaseItem) {
						UDA_DatabaseItem dbi = (UDA_DatabaseItem) tov;
						actionPerform(dbi);
						UDALog.println("AllSys: databaseItem " + dbi);
					} else if (tov instanceof UDA_DBGroup) {
						if (node.getChildCount() <= 0)
							UDA_Utilities.getAllProcedures().procServerRegister();
					}
					if (tp.getPathCount() >= 2) {
						DefaultMutableTreeNode dnode = (DefaultMutableTreeNode) tp.getPathComponent(1);
						tov = dnode.getUserObject();
					} else {
						tov = null;
					}
					triggerMenu(tov);

				}
			}
		} // mouseClicked()

		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		/**
		 * Called on both press and release because the platform decides which one is the popup
		 * trigger. Selects the row under the pointer, builds a new popup for that node's user
		 * object and shows it only if the popup reports itself active.
		 */
		private void maybeShowPopup(MouseEvent e) {
			selRow = tree.getRowForLocation(e.getX(), e.getY());
			TreePath tp = tree.getPathForLocation(e.getX(), e.getY());
			if (selRow != -1) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
				if (e.isPopupTrigger()) {
					tree.setSelectionRow(selRow);
					UDA_Utilities.getAllProcedures().setCurrentTreeNode(node);

					Object tov = node.getUserObject();
					popup = new UDA_PopupMenu((UDA_MainMenuBar)rootPanel.getMainMenuBar(), tov);

					if (!popup.activeFlag)
						return;
					else {
					
					treeView.add(popup);
					rootPanel.displayStatus("Displaying PopupMenu");
					JScrollBar dBar = treeView.getVerticalScrollBar();
					if (dBar != null) {
						int dVal = dBar.getValue();
						// The event y is in tree coordinates, which include the scroll offset, so
						// the vertical scroll value is subtracted; a click at y = 300 with a
						// scroll value of 200 shows the popup at y = 100 in the scroll pane.
						popup.show(treeView, e.getX(), e.getY() - dVal);
					} else {
						popup.show(treeView, e.getX(), e.getY());
					} // if

					return;
					}
				}
			}
		} // maybeShowPopup()
	}
	//------------------------------------------------------------------------------

	public void triggerMenu(Object tov) {
		// The main panel updates its menus for the given server object, which may be null.
		rootPanel.triggerMenu(tov);
		return;
	} // triggerMenu()


	public void triggerMenu() {
		// Uses the server on the current selection.
		triggerMenu(getDBNodeObject());
		return;
	}
	
	
	/**
	 * Invokes the procedure named "proc" + the item's action command by reflection.
	 */
	private void actionPerform(UDA_DatabaseItem dbi) {
		UDA_Procedures procImpl = UDA_Utilities.getAllProcedures();
		try {
			Class cls = procImpl.getClass();
			Class[] argsType = new Class[0];
			// getMethod finds only public methods with no parameters, for example procLocks for an
			// action command of "Locks"; every failure is printed to standard error rather than
			// rethrown.
			Method method = cls.getMethod("proc" + dbi.getActionCommand(), argsType);
			method.invoke(procImpl, null);
		} catch (NoSuchMethodException e1) {
			System.err.println("Can't find method " + dbi.getActionCommand());
		} catch (SecurityException e2) {
			System.err.println("Security Exception to invoke " + dbi.getActionCommand());
		} catch (IllegalAccessException e3) {
			System.err.println("Illegal Access to invoke " + dbi.getActionCommand());
		} catch (InvocationTargetException e4) {
			e4.printStackTrace();
			System.err.println("Target Exception for invoking " + dbi.getActionCommand());
		} catch (Exception e5) {
			System.err.println("Exception to invoke " + dbi.getActionCommand() + " Exception = " + e5);
		}

		return;
	} // actionPerform()
	
	public void stopAllConnections() {
		// Only direct children of the root are checked, and only databases that report a live
		// connection are closed.
		int len = top.getChildCount();
		DefaultMutableTreeNode node;
		UDA_Database db;
		
		for (int i=0; i<len; i++) {
			node = (DefaultMutableTreeNode) top.getChildAt(i);
			if (node.getUserObject() instanceof UDA_Database) {
				db = (UDA_Database) node.getUserObject();
				if (db.isConnected()) {
					UDALog.println("STOP db=" + db);
					db.closeConnections();
				}
								
			}
		}
		
		return;
	}

}
