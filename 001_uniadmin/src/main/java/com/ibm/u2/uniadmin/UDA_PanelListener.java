package com.ibm.u2.uniadmin;

import java.util.EventListener;

/** 
 *  These listener methods are called based on 
 *  events from a UDA_Panel.
 * 
 */
public interface UDA_PanelListener extends EventListener {
    
    /**
     * Called when the panel has been opened
     */
    void UDA_PanelOpened(UDA_PanelEvent e);

    /**
     * Called when the panel is being closed
     */
    void UDA_PanelClosing(UDA_PanelEvent e);

    /**
     * Called when the panel has been closed
     */
    
    void UDA_PanelClosed(UDA_PanelEvent e);

    /**
     * Called when the panel has been activated
     */
    void UDA_PanelActivated(UDA_PanelEvent e);
    
	/**
	 * Called when the panel has been deactivated. UDA_Panel picks which of these five to call from
	 * the event id.
	 */
	void UDA_PanelDeactivated(UDA_PanelEvent e);
}
