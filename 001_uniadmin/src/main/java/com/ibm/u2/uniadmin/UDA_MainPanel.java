package com.ibm.u2.uniadmin;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Defines methods that must be implemented by MainPanel objects.
 */
public interface UDA_MainPanel
{
	/** 
	 * Returns the display pane.
	 * 
	 * @return The JComponent object
	 */
	JComponent getDisplayPane();
	
	/** 
	 * Returns the JMenuBar of the main menu bar, for general purpose.  Frame can
	 * use this to do neccesary menu merging etc.
	 * 
	 * @return The JMenuBar object
	 */
	Object getMainMenuBar();
	
	/** 
	 * Returns the dimension (size) of the main panel.  DialogParent
	 * (parent for dialog box) would use this to optimize positioning
	 * information when placing the dialog box.
	 * 
	 * @return The Dimension holding the size of the Pane
	 */
	Dimension getSize();
	
	/** 
	 * Creates a new frame, session panel and account panel for client window
	 * session and then trigger session to start.
	 */
	void startSession();
	
	/** 
	 * Stops all session windows.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 */
	void stopAllSessions();
	
	/** 
	 * Displays the status parameter into the UI's status area, if any.
	 * @param status the status to display
	 */
	void displayStatus(String status);
	
	/** 
	 * Triggers any specified menu to initiate
	 * @param menuBar the menu bar that you wanna trigger
	 */
	void triggerMenu(Object menuBar);
	
	/** 
	 * Triggers any toolbar or equivalent UI to initiate
	 * @param toolBar the tool bar that you wanna trigger
	 */
	void triggerToolBar(Object toolBar);
	
	/** 
	 * Hide or show toolbar.  
	 * If invisible, then make it visible.
	 * If visible, make it invisible (hidden).
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 */
	void flipToolBar();
	
	/** 
	 * Hide or show status bar.
	 * If invisible, then make it visible.
	 * If visible, make it invisible (hidden).
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 */
	void flipStatusBar();
	
	/** 
	 * Resizes the current primary session frame.  This should normally be 
	 * the one that is supplied.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 *
	 * @param session the primary session window.
	 */
	void resizeActiveFrame(Object session);
	
	/** 
	 * Resizes the current primary session frame.  Current primary session
	 * window is found out internally.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 */
	void resizeActiveFrame();
	
	/** 
	 * Tiles all session windows.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 */
	void tileFrames();
	
	/** 
	 * Cascades all session windows.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 */
	void cascadeFrames();
	
	/** 
	 * Sets the Account Panel of the main panel.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 * @param value the account panel that you wanna set.
	 */
	void setAccountPanel(UDA_AccountPanel value);
	
	/** 
	 * Returns the Account Panel
	 * @return the account panel.
	 */
	UDA_AccountPanel getAccountPanel();
	
	/** 
	 * Re-arranges the account panel using its layout manager
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 */
	void rearrangeAccountPanel();
	
	/** 
	 * Sets the primary session to be the current server under-the-hood.  Will
	 * automatically re-arrange the currentServer sub-menu's menu item "bullet"
	 * state.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 * @param session The current primary session that you wanna set.
	 * @return true if it is successful
	 */
	boolean setCurrentServer(Object session);

	/** 
	 * Establishes the connection between current UI and resource.  It
	 * will trigger the currentServer submenu to add a item for
	 * specified UDA_ServerDesc.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 * @param desc the server desc
	 */
	void registerDefinedServerInMenuBar(UDA_ServerDesc desc);
	
	/** 
	 * Removes the connection between current UI and resource.  It
	 * will trigger main panel's currentServer submenu to remove
	 * the item for the specified UDA_ServerDesc. 
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 * @param desc the server desc
	 */
	void unregisterDefinedServerInMenuBar(UDA_ServerDesc desc);
	
	/** 
	 * Swaps the connection between current UI and resource, replacing
	 * the item for the old UDA_ServerDesc with the new one.
	 * For internal U2A use only.  Wrong actions may be taken if you call this.
	 * @param oldDesc old server desc
	 * @param newDesc new server desc
	 */
	void re_registerDefinedServerInMenuBar(UDA_ServerDesc oldDesc, UDA_ServerDesc newDesc);
	
	/** 
	 * Determines of this UDA is full version of "lite" version.
	 * @return true if it is full version
	 */
	boolean isFullVersion();
}
