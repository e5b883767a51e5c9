/*
 * Builds an AWT popup menu from the menu text, command and enabled arrays that a UDA_DBGroup,
 * UDA_Database or UDA_DatabaseItem supplies. The three arrays are read by the same index, so the
 * command and enabled arrays must be at least as long as the text array. A null text entry becomes
 * a separator.
 */
package com.ibm.u2.uniadmin;

import java.awt.MenuItem;
import java.awt.PopupMenu;

class UDA_PopupMenu extends PopupMenu {

    public boolean activeFlag;
	protected PopupMenu popup;

    public UDA_PopupMenu(UDA_MainMenuBar menuBar, Object o) {
	   super();
	   activeFlag = true;
	   popup = this;
	   String[] menutext    = null;
	   String[] menucommand = null;
	   boolean[] menuenabled = null;

	  if (o instanceof UDA_DBGroup) {
	      menutext    = ((UDA_DBGroup)o).getMenuText();
              menucommand = ((UDA_DBGroup)o).getMenuCommand();
              menuenabled = ((UDA_DBGroup)o).getMenuEnabled();
	  }
	  else if (o instanceof UDA_Database) {
	      menutext = ((UDA_Database)o).getMenuText();
              menucommand = ((UDA_Database)o).getMenuCommand();
              menuenabled = ((UDA_Database)o).getMenuEnabled();
	  }
	  else if (o instanceof UDA_DatabaseItem) {
	      menutext = ((UDA_DatabaseItem)o).getMenuText();
              menucommand = ((UDA_DatabaseItem)o).getMenuCommand();
              menuenabled = ((UDA_DatabaseItem)o).getMenuEnabled();
	  }
          else {
              // Other object types leave the menu empty and mark it inactive so callers can skip
              // showing it.
              activeFlag = false;
              return;
          }

       for (int j = 0; j < menutext.length; j++) {
	   if (menutext[j] == null)
	       popup.addSeparator();
	   else {
	       MenuItem menuItem = new MenuItem(menutext[j]);
	       menuItem.setActionCommand(menucommand[j]);
	       if (menuenabled[j]) {
		   try {
		       // The handler is looked up as "proc" plus the command, so command "X" needs a procX
		       // procedure. If it is absent, the item is shown disabled.
		       menuItem.addActionListener(new UDA_ActionListener(menuBar.getAllProcedures(),
									 "proc" + menucommand[j],null));
		   } catch (NoSuchMethodException e) {
		       // the procedure doesn't exist
		       menuItem.setEnabled(false);
		   }
	       }
	       else
		   menuItem.setEnabled(false);
	       popup.add(menuItem);
	   }
       }
    }

    public PopupMenu	getPopup(){return popup;}
}
