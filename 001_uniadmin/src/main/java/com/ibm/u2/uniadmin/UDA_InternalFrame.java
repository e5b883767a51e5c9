/*
 * Wraps a UDA_Panel in a JInternalFrame that registers itself with the main menu bar, keeps that
 * registration in step with frame events, and closes when the panel reports it is closing. A frame
 * listener unregisters the frame on close, marks it active and shows its status text on
 * activation, and disposes the panel while the frame is closing.
 */
package com.ibm.u2.uniadmin;

import java.awt.Dimension;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/** 
  * UDA_InternalFrame hosting a UDA_Panel; closes when the panel's UDA_PanelListener reports closing.
  * <p>	
  */

 public class UDA_InternalFrame extends JInternalFrame 
 {
  
 private UDA_Panel	 myPanel;
 /**
  * Status text: the label, followed by the database version string when a database is given.
  */
 private String      funcStatus;
 /**
  * Handle returned by registerInternalFrame and passed back to unregister and activate calls; it
  * stays null when there is no menu bar.
  */
 private Object		 objRegistered;
 private UDA_MainMenuBar mainMenuBar;
 
 private InternalFrameListener ifl;

/** Default constructor
  * @param parent  UDA_MainPanel  
  * @param label   String
  * @param db      UDA_Database 
  */
  public UDA_InternalFrame(UDA_MainPanel parent, String label, UDA_Database db)
  {
   this(parent, label, db, null, null);
  }  		

  public UDA_InternalFrame(UDA_MainPanel parent, String label, UDA_Database db, UDA_Panel pane)
  {
   this(parent, label, db, pane, null);
  }  		

/** constructor
  * @param parent  UDA_MainPanel  
  * @param label   String
  * @param db      UDA_Database
  * @param panel   UDA_Panel 
  * @param menuB   JMenuBar  
  */
 public UDA_InternalFrame(UDA_MainPanel parent, String label, UDA_Database db, UDA_Panel panel, JMenuBar menuB)
  {
   super(label);
   this.myPanel 	= panel;
   if(db != null)
   	this.funcStatus 	= label+db.getVersionString();
   else
   	this.funcStatus 	= label;   	

   this.mainMenuBar		= (UDA_MainMenuBar)parent.getMainMenuBar();
   if(mainMenuBar != null)
   	this.objRegistered	= mainMenuBar.registerInternalFrame(db, this, funcStatus);

   ifl = new InternalFrameAdapter()
   {
		public void internalFrameClosed(InternalFrameEvent e)
		{
			UDALog.println("UDA_InternalFrameClosed: unregister internal frame.");

			if(mainMenuBar != null)
				mainMenuBar.unregisterInternalFrame(objRegistered);
		}
   		
		public void internalFrameActivated(InternalFrameEvent e)
		{
			UDALog.println("UDA_InternalFrameActivated: activate internal frame.");
   			if(mainMenuBar != null)
   				mainMenuBar.activateInternalFrame(objRegistered,true);
   				
			UDA_Utilities.displayStatus(funcStatus);
		}

		public void internalFrameClosing(InternalFrameEvent e)
		{
			UDALog.println("UDA_InternalFrameClosing..");
			if(myPanel != null)
				myPanel.dispose();	   
		}
   };
   
   addInternalFrameListener(ifl);

   // Without a panel, the frame keeps its listener but gets no content, icon or panel hook.
   if(myPanel == null)
   		return;

   // Any exception while setting up the content is caught and ignored, leaving the frame as far as
   // setup got.
   try
   {
   	if(menuB != null)
   		setJMenuBar(menuB);
	
   	setContentPane(myPanel);
		setFrameIcon(UDA_Utilities.UDAdmin_icon);
	 		
		if(myPanel instanceof UDA_Panel)
		{
			myPanel.setFrameFeatures(this,parent.getSize());
		   	// When the panel fires its closing event, the frame disposes itself.
		   	UDA_PanelAdapter panelAdapter = new UDA_PanelAdapter()
			{
				public void UDA_PanelClosing(UDA_PanelEvent p)
				{
					UDA_InternalFrame.this.dispose();	
				}					
			};

		   (myPanel).addUDA_PanelListener(panelAdapter);
		}
	} catch(Exception ex) {}
  }
 
 public void removeListener()
 {
 	// Detaches the frame listener, so later close and activate events no longer update the menu
 	// bar or dispose the panel.
 	this.removeInternalFrameListener(ifl);
 }
 
 public void activateFrame()
 {
   // Passes false where the activation listener passes true.
   if(mainMenuBar != null)
   	mainMenuBar.activateInternalFrame(objRegistered,false);
 }

 /**
 *  Set the features of the JInternal Frame.
 * @param resize boolean
 * @param iconify boolean
 * @param maximum boolean
 * @param close boolean
 */
 public void setAllAble(boolean resize, boolean iconify, boolean maximum, boolean close)
 {
   setResizable(resize);
   setIconifiable(iconify);
   setMaximizable(maximum);
   setClosable(close);
 }

 /**
 * setFrameSize
 * @param dim Dimension
 */
 public void setFrameSize(Dimension dim)
 {
   setPreferredSize(dim);
 }
 
 //------------------------------------------------
  
}
