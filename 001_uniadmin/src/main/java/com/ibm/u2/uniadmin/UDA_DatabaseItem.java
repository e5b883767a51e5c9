/*
 * Describes one database entry in the admin tree: toString gives the description, and a one-entry
 * popup menu labelled "Open ..." carries the item's action command, enabled according to
 * triggerCondition. The shorter constructors chain to the full one, defaulting triggerCondition to
 * true, the icon to UDA_Utilities.dbitem_icon, and the target object and account path to null. The
 * item also caches account data with a refreshed flag, which setAccountData raises and
 * setAccountRefreshed can lower without discarding the data. The menu getters return the item's
 * own arrays, so changes made through them affect the item.
 */
package com.ibm.u2.uniadmin;

import javax.swing.ImageIcon;

public class UDA_DatabaseItem {

    private String description;
    private String actionCommand;
    private boolean triggerCondition;
    private ImageIcon icon;
    private Object targetObject;
    private UDA_AccountData acctData;
    private boolean acctRefreshed;
    private String acctPath;
    private String [] menuTxt = {"Open ..."};
    private String [] menuCmd;
    private boolean [] menuEnabled;

    
    public UDA_DatabaseItem( String description, String actionCommand ) {
	this( description, actionCommand, true, UDA_Utilities.dbitem_icon, null,null);
    }

    
    public UDA_DatabaseItem( String description, String actionCommand, ImageIcon icon ) {
	this( description, actionCommand, true, icon, null,null);
    }

    
    public UDA_DatabaseItem( String description, String actionCommand, ImageIcon icon, Object o, String acctPath ) {
	this( description, actionCommand, true, icon, o, acctPath);
    }

    
    public UDA_DatabaseItem( String description, String actionCommand, boolean triggerCondition ) {
	this( description, actionCommand, triggerCondition, UDA_Utilities.dbitem_icon, null, null);
    }


    public UDA_DatabaseItem( String description,      String actionCommand, boolean triggerCondition,
                            ImageIcon icon, Object targetObject, String acctPath) {
	this.description = description;
	this.actionCommand = actionCommand;
	this.triggerCondition = triggerCondition;
	this.icon = icon;
	this.targetObject = targetObject;
	this.acctRefreshed = false;
	this.acctData = null;
	this.acctPath = acctPath;
	// These single-element arrays line up by index with menuTxt: entry 0 has the text "Open ...",
	// the command actionCommand and the enabled state triggerCondition.
	menuCmd = new String[1];
	menuCmd[0] = actionCommand;
	menuEnabled = new boolean [1];
	menuEnabled[0] = triggerCondition;
    }


    public String getActionCommand() {
	return actionCommand;
    }


    public String[] getMenuText() {
	return menuTxt;
    }


    public String[] getMenuCommand() {
	return menuCmd;
    }


    public boolean[] getMenuEnabled() {
	return menuEnabled;
    }


    public ImageIcon getIcon() {
	return icon;
    }


    public String getAccountPath() {
	return acctPath;
    }


    public Object getTargetObject() {
	return targetObject;
    }


    public void setAccountData(UDA_AccountData acctData) {
	this.acctData = acctData;
	this.acctRefreshed = true;
    }


    public UDA_AccountData getAccountData() {
	return acctData;
    }


    public void setAccountRefreshed(boolean acctRefreshed) {
	this.acctRefreshed = acctRefreshed;
    }


    public boolean isAccountRefreshed() {
	return acctRefreshed;
    }


    public String toString() {
	return description;
    }
}
