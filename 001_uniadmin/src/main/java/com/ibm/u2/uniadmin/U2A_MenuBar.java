/*
 * Builds a Swing menu bar from a tree of description nodes. Callers first register menus and items
 * with addMenu, each call hanging a new node under the root or under a node returned earlier.
 * buildMenu then walks the tree once to create the Swing components and wire action listeners to a
 * target object. Afterwards, triggerMenu re-evaluates each node's enable condition against a
 * symbol table, and the by-name methods read or change components stored in the descriptions.
 * Those by-name calls fail with an exception until buildMenu has attached the components.
 */
package com.ibm.u2.uniadmin;

import java.util.Hashtable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.DefaultMutableTreeNode;

public class U2A_MenuBar extends JMenuBar {
	
	private U2A_MenuBar thisMenu;
	private MenuNode rootNode;
	
	public U2A_MenuBar() {
		super();
		thisMenu = this;
		// The root's name becomes the bar's component name in buildMenu, and its own component
		// stays null, so triggerMenuItems never enables or disables the root itself.
		rootNode = new MenuNode("NULL", "menubar", ' ', "isAlwaysOn");
	}
	
	public MenuNode addMenu (String menuAction,
                           String menuName,
                           char menuMnemonic,
                           String menuEnabledCondition) {
		// A null parent attaches the new node directly under the root, making it a top-level menu.
		return (addMenu(null,
				menuAction,
				menuName,
				menuMnemonic,
				menuEnabledCondition));
	}
	
	/**
	 * parentMenu must be a MenuNode returned by an earlier addMenu call, or the cast fails. A node
	 * becomes a submenu only by getting children; without children it is built as a plain item. A
	 * null name or action makes it a separator.
	 */
	public MenuNode addMenu (Object parentMenu,
						   String menuAction,
                           String menuName,
                           char menuMnemonic,
                           String menuEnabledCondition) {
		MenuNode subMenu = new MenuNode(menuAction,
				menuName,
				menuMnemonic,
				menuEnabledCondition);
		
		if (parentMenu == null) {
			rootNode.add(subMenu);
		}
		else {
			((MenuNode)parentMenu).addChildMenu(subMenu);
		}
		return subMenu;
	}

	/**
	 * Same as the overload above, but the description is flagged as a check button, and
	 * checkButtonValue is its initial selected state.
	 */
	public MenuNode addMenu (Object parentMenu,
			   String menuAction,
            String menuName,
            char menuMnemonic,
            String menuEnabledCondition,
            boolean checkButtonValue) {
		MenuNode subMenu = new MenuNode(menuAction,
				menuName,
				menuMnemonic,
				menuEnabledCondition,
				checkButtonValue);

		if (parentMenu == null) {
			rootNode.add(subMenu);
		}
		else {
			((MenuNode)parentMenu).addChildMenu(subMenu);
		}
		return subMenu;
	}
	
	public void buildMenu(Object parentObj) {
		buildMenu(parentObj, thisMenu, rootNode);
	}

	/**
	 * Names parentMenu after the node, then builds each child in order: a separator, a leaf item
	 * (a check box when flagged), or a JMenu that recurses. The component is stored in the child's
	 * description for the later lookups and then added to the parent.
	 */
	private void buildMenu (Object parentObj, JComponent parentMenu, MenuNode node) {
		MenuItemDescription menuItemDescr = (MenuItemDescription)node.getUserObject();
		MenuNode menuItemNode;
		MenuItemDescription menuItemItemDescr;
		int count = node.getChildCount();
		parentMenu.setName(menuItemDescr.toString());
		for (int i = 0; i < count; ++i) {
			menuItemNode = (MenuNode)node.getChildAt(i);
			menuItemItemDescr = (MenuItemDescription) menuItemNode.getUserObject();
			// The separator test comes first, so a node with a null id or action becomes a
			// separator even if it has children, and those children are never built.
			if (menuItemItemDescr.isSeparator()) {
				menuItemItemDescr.setMenuItem(new JSeparator());
			} else if (menuItemNode.isLeaf()) {
				JMenuItem menuItemMenuItem;
				if (menuItemItemDescr.isCheckButton()) {
					menuItemMenuItem = new JCheckBoxMenuItem(menuItemItemDescr.toString());
					((JCheckBoxMenuItem)menuItemMenuItem).setSelected(menuItemItemDescr.getButtonValue());
				} else {
					menuItemMenuItem = new JMenuItem(menuItemItemDescr.toString());
				}
				menuItemMenuItem.setMnemonic(menuItemItemDescr.getMnemonic());
				menuItemMenuItem.setFont(UDA_Utilities.menuFont);
				menuItemItemDescr.setMenuItem(menuItemMenuItem);
				buildMenuItem (parentObj, (JMenuItem)menuItemItemDescr.getMenuItem(), menuItemNode);
			}
			else {
				JMenu menu = new JMenu(menuItemItemDescr.toString());
				menu.setMnemonic(menuItemItemDescr.getMnemonic());
				menu.setFont(UDA_Utilities.menuFont);
				menuItemItemDescr.setMenuItem(menu);
				buildMenu ( parentObj, (JMenu)menuItemItemDescr.getMenuItem(), menuItemNode);
			}
			parentMenu.add(menuItemItemDescr.getMenuItem());
		}
	}
	
	private void buildMenuItem(Object parentObj, JMenuItem menu, MenuNode node) {
		MenuItemDescription menuItemDescr = (MenuItemDescription)node.getUserObject();
		if (menuItemDescr.toString() != null) {
			menu.setName(menuItemDescr.toString());
			try {
				// Only leaves get listeners. A NoSuchMethodException while building the listener
				// for this action disables the item instead of aborting the whole build.
				menu.addActionListener(new UDA_ActionListener(parentObj,
						menuItemDescr.toCommand(),
						null));
			} catch (java.lang.NoSuchMethodException nme) {
				menu.setEnabled(false);
			}
		}
	}
	
	public void triggerMenu(Hashtable symtab) {
		triggerMenuItems(rootNode, symtab);
	}
	
	/**
	 * Visits nodes depth first, parent before children, setting each built component's enabled
	 * state from its condition. Separators are included because they also carry a component.
	 */
	private void triggerMenuItems(MenuNode node, Hashtable symtab) {
		MenuItemDescription menuItemDescr = (MenuItemDescription)node.getUserObject();
		MenuNode menuItemNode;
		int count = node.getChildCount();

		if (menuItemDescr.getMenuItem() != null)
			menuItemDescr.getMenuItem().setEnabled(menuItemDescr.isEnabledBy(symtab));
		
		for (int i = 0; i < count; ++i) {
			menuItemNode = (MenuNode)node.getChildAt(i);
			triggerMenuItems(menuItemNode, symtab);
		}
	}

	public boolean isMenuItemChecked (final String itemName) throws Exception {
		return isMenuItemChecked(rootNode, itemName);
	}
	
	/**
	 * Returns the state of the first usable match in depth-first order. A match that is unbuilt or
	 * is not a check box throws, and the parent's loop catches that and tries the next sibling.
	 * For example, if two items are named "X" and the first is a plain item, the second one's
	 * state is returned. A matching node's own children are not searched.
	 */
	private boolean isMenuItemChecked (MenuNode node, final String itemName) throws Exception {
		MenuItemDescription menuItemDescr = (MenuItemDescription)node.getUserObject();
		MenuNode menuItemNode;
		int count = node.getChildCount();

		if (menuItemDescr.toString().equals(itemName)) {
			JComponent menuItem = menuItemDescr.getMenuItem();
			if (menuItem == null)
				throw new Exception ("Menu "+itemName+" is null");
			if (menuItem instanceof JCheckBoxMenuItem)
				return (((JCheckBoxMenuItem)menuItem).isSelected());
			throw new Exception ("Menu "+itemName+" is not valid CheckBox menu item");
		} else {
			for (int i = 0; i < count; ++i) {
				try {
					menuItemNode = (MenuNode)node.getChildAt(i);
					return(isMenuItemChecked(menuItemNode, itemName));
				} catch (Exception e) {
					;  // try next node
				}
			}
		}
		throw new Exception ("Menu "+itemName+ " not found");
	}
	
	public void setMenuItemChecked (final String itemName, final boolean status) throws Exception {
		setMenuItemChecked(rootNode, itemName, status);
	}
	
	/**
	 * Unlike the query, this updates every matching node in the tree. found turns true when this
	 * node matches or when any child call returns without throwing. A child call returns normally
	 * only if its subtree held a match.
	 */
	private void setMenuItemChecked (MenuNode node, final String itemName, final boolean status) throws Exception {
		MenuItemDescription menuItemDescr = (MenuItemDescription)node.getUserObject();
		MenuNode menuItemNode;
		boolean found = false;
		int count = node.getChildCount();

		if (menuItemDescr.toString().equals(itemName)) {
			JComponent menuItem = menuItemDescr.getMenuItem();
			if (menuItem == null)
				throw new Exception ("Menu "+itemName+" is null");
			if (menuItem instanceof JCheckBoxMenuItem)
				((JCheckBoxMenuItem)menuItem).setSelected(status);
			else {
				// This throws before the children are searched, so matches below a non-check-box
				// node of the same name are skipped.
				throw new Exception ("Menu "+itemName+" is not valid CheckBox menu item");
			}
			found = true;
		}
		for (int i = 0; i < count; ++i) {
			try {
				menuItemNode = (MenuNode)node.getChildAt(i);
				setMenuItemChecked(menuItemNode, itemName, status);
				found = true;
			} catch (Exception e) {
				;  // try next node
			}
		}
		if (!found)
			throw new Exception ("Menu "+itemName+" not found");
	}

	public void setMenuItemEnabled (final String itemName, final boolean status) throws Exception {
		setMenuItemEnabled(rootNode, itemName, status);
	}
	
	/**
	 * Follows the same search as setMenuItemChecked but works on any component type, including
	 * menus and separators.
	 */
	private void setMenuItemEnabled (MenuNode node, final String itemName, final boolean status) throws Exception {
		MenuItemDescription menuItemDescr = (MenuItemDescription)node.getUserObject();
		MenuNode menuItemNode;
		boolean found = false;
		int count = node.getChildCount();

		if (menuItemDescr.toString().equals(itemName)) {
			JComponent menuItem = menuItemDescr.getMenuItem();
			if (menuItem == null)
				throw new Exception ("Menu "+itemName+" is null");
			menuItem.setEnabled(status);
			found = true;
		}
		for (int i = 0; i < count; ++i) {
			try {
				menuItemNode = (MenuNode)node.getChildAt(i);
				setMenuItemEnabled(menuItemNode, itemName, status);
				found = true;
			} catch (Exception e) {
				;  // try next node
			}
		}
		if (!found)
			throw new Exception ("Menu "+itemName+" not found");
	}

	/**
	 * The tree node's user object is always a MenuItemDescription, and toString delegates to it so
	 * the node shows the menu name.
	 */
	class MenuNode extends DefaultMutableTreeNode {

		public MenuNode(String menuAction,
                        String menuName,
                        char menuMnemonic,
                        String menuEnableCondition) {
			setUserObject(new MenuItemDescription(menuAction,
					menuName,
					menuMnemonic,
					menuEnableCondition));
		}
		
		public MenuNode(String menuAction,
                        String menuName,
                        char menuMnemonic,
                        String menuEnableCondition,
                        boolean checkButtonValue) {
			setUserObject(new MenuItemDescription(menuAction,
					menuName,
					menuMnemonic,
					menuEnableCondition,
					checkButtonValue));
		}
		
		public void addChildMenu(MenuNode subMenu) {
			add(subMenu);
		}

		public String toString() {
			return(((MenuItemDescription)getUserObject()).toString());
		}
	}
	
	/**
	 * Holds one entry's settings and, once buildMenu has run, the Swing component created for it.
	 */
	class MenuItemDescription {
		private String action;
		private String id;
		private char mnemonic;
		private String enabledCondition;
		private JComponent menuItem;
		private boolean isCheckButton;
		private boolean checkButtonValue;
		
		public MenuItemDescription(String a,
                             String i,
                             char m,
                             String ec) {
			this.action = a;
			this.id = i;
			this.mnemonic = m;
			this.enabledCondition = ec;
			this.menuItem = null;
			this.isCheckButton = false;
		}

		public MenuItemDescription(String a,
				String i,
				char m,
				String ec,
				boolean ic) {
			this(a,i,m,ec);
			// checkButtonValue is applied only when buildMenu creates the JCheckBoxMenuItem, and
			// is not kept in sync with it later.
			this.isCheckButton = true;
			this.checkButtonValue = ic;
		}

		
		public String toString() {
			// Shows dashes for a null id, so toString never returns null and the name comparisons
			// never meet a null.
			return (id == null ? "----------" : id);
		}
		
		public String toCommand() {
			// The literal "NULL" is passed on as the command when no action is set.
			return (action == null ? "NULL" : action);
		}

		public boolean isEnabledBy(Hashtable symtab) {
			return (UDA_Utilities.evaluateBooleanExpr(enabledCondition, symtab));
		}
		
		public boolean isSeparator() {
			return (id == null || action == null);
		}
		
		public void setMenuItem(JComponent menuItem) {
			this.menuItem = menuItem;
		}
		
		public JComponent getMenuItem() {
			return menuItem;
		}
		public char getMnemonic() {
			return mnemonic;
		}
		public boolean isCheckButton() {
			return isCheckButton;
		}
		public boolean getButtonValue() {
			return checkButtonValue;
		}
	}
}
// End: U2A_MenuBar.java
