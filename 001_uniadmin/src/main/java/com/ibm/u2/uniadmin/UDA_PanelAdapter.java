package com.ibm.u2.uniadmin;

/** 
 * An abstract adapter class for receiving panel events.  
 * The methods in this class are empty; this class is provided 
 * as a convenience for creating listeners.
 *
 */
public abstract class UDA_PanelAdapter implements UDA_PanelListener {
    /** 
     * Invoked when a panel has been opened.
     */ 
    public void UDA_PanelOpened(UDA_PanelEvent e) {}

    /** 
     * Invoked when a panel is in the process of being closed.
     */ 
    public void UDA_PanelClosing(UDA_PanelEvent e) {}

    /** 
     * Invoked when a panel has been closed.
     */ 
    public void UDA_PanelClosed(UDA_PanelEvent e) {}
    /**
     * Activation and deactivation are empty too, so a subclass overrides only the callbacks it
     * needs.
     */
    public void UDA_PanelActivated(UDA_PanelEvent e) {}
    public void UDA_PanelDeactivated(UDA_PanelEvent e) {}
    
}
