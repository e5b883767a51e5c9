/*
 * Provides the label "U2 Servers" and a one-entry menu whose command is "ServerRegister"; every
 * field is public static, so all instances and getters share and return the same arrays.
 */
package com.ibm.u2.uniadmin;

public class UDA_DBGroup {

    public static String[] menuTxt = {"Register Server..."};
    public static String[] menuCmd = {"ServerRegister"};
    public static String groupName = new String("U2 Servers");
    public static boolean[] menuEnabled = {true};


    public UDA_DBGroup() {
    }


    public String[] getMenuText() {
	return menuTxt;
    }


    public String[] getMenuCommand()   {
	return menuCmd;
    }


    public boolean[] getMenuEnabled() {
	return menuEnabled;
    }


    public String toString() {
	return groupName;
    }
}
