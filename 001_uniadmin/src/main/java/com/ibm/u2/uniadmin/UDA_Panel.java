/*
 * An abstract Swing panel that carries two kinds of state: registrations of UDA_PanelListener,
 * kept in JPanel's inherited listenerList, and frame settings that subclasses record ahead of
 * time. fireUDA_PanelEvent sends an event id to the registered listeners, and dispose uses it to
 * announce closing. The setFrame* methods and packFrame only store values. setFrameFeatures later
 * copies them onto a UDA_InternalFrame, so they must be set before that call to take effect.
 * Subclasses supply their buttons and can override setButtonStatus, which the inner document
 * listener calls on every text edit.
 */
package com.ibm.u2.uniadmin;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 */
public abstract class UDA_Panel extends JPanel
{
	/**
         *	constructor
        */
    public UDA_Panel()
    {
	}
    
    /**
  	Adds a UDA_PanelListener to this panel.
  	The panel fires off panel events to all registered listeners.

  	@param l The panel listener.

   */
    public void addUDA_PanelListener(UDA_PanelListener l)
	{
	    listenerList.add(UDA_PanelListener.class, l);
	}
    
    /**
    	Removes a specified UDA_PanelListener from the list of
    	panel listeners configured for this panel.

    	@param l The panel listener.
    */
    public void removeUDA_PanelListener(UDA_PanelListener l)
    {
	    listenerList.remove(UDA_PanelListener.class, l);
	}

    /**
     * getListenerList returns class/listener pairs, so the loop steps by two and starts at the
     * last pair; the most recently added listener is notified first. A single event object is
     * created and shared by all listeners, and an id that matches no case notifies nobody.
     */
    protected void fireUDA_PanelEvent(int eventid)
    {
    	// Guaranteed to return a non-null array
    	Object[] listeners = listenerList.getListenerList();
    	UDA_PanelEvent ev = null;
    	// Process the listeners last to first, notifying
    	// those that are interested in this event
    	for (int i = listeners.length - 2; i >= 0 ; i-=2)
    	{
    		if (listeners[i] == UDA_PanelListener.class)
  	    	{
  		    	// Lazily create the event:
  		    	if (ev == null)
  			    ev = new UDA_PanelEvent(this, eventid);

  		    // Dispatch the event
  		    switch (ev.getID())
  		    {
  			case UDA_PanelEvent.UDA_PANEL_OPENED:
  			    ((UDA_PanelListener)listeners[i+1]).UDA_PanelOpened(ev);
  			    break;
  			case UDA_PanelEvent.UDA_PANEL_CLOSING:
			    ((UDA_PanelListener)listeners[i+1]).UDA_PanelClosing(ev);
  			    break;
  			case UDA_PanelEvent.UDA_PANEL_CLOSED:
			    ((UDA_PanelListener)listeners[i+1]).UDA_PanelClosed(ev);
  			    break;
  			case UDA_PanelEvent.UDA_PANEL_ACTIVATED:
			    ((UDA_PanelListener)listeners[i+1]).UDA_PanelActivated(ev);
  			    break;
  			case UDA_PanelEvent.UDA_PANEL_DEACTIVATED:
			    ((UDA_PanelListener)listeners[i+1]).UDA_PanelDeactivated(ev);
  			    break;
  			}
  	    	}
    	}
    }
    
    /**
     * Fires only the CLOSING event; nothing here removes the panel or notifies CLOSED.
     */
    void dispose()
    {
	fireUDA_PanelEvent(UDA_PanelEvent.UDA_PANEL_CLOSING);
    }

    /* Attributes of this panel */
    private boolean f_resizable = false;
    private boolean f_iconifiable = false;
    private boolean f_maximizable = false;
    private boolean f_closable = false;
    /**
     * A value of -1 marks the bounds as unset, so setFrameFeatures skips setBounds until
     * setFrameBounds supplies a non-negative origin and a positive size.
     */
    private int bound_x = -1;
    private int bound_y;
    private int bound_w;
    private int bound_h;
    private Dimension f_preferredSize = null;
    private Icon f_Icon  = null;
    private boolean f_packRequested = false;

    protected void setFrameResizable(boolean resizable)
    {
	f_resizable = resizable;
    }

    protected void setFrameIconifiable(boolean iconifiable)
    {
	f_iconifiable = iconifiable;
    }

    protected void setFrameMaximizable(boolean maximizable)
    {
	f_maximizable = maximizable;
    }

    protected void setFrameClosable(boolean closable)
    {
	f_closable = closable;
    }

    public void setFrameBounds(int x, int y, int width, int height)
    {
	    bound_x = x;
	    bound_y = y;
	    bound_w = width;
	    bound_h = height;
    }

    public void setFramePreferredSize(Dimension preferredSize)
    {
	f_preferredSize = preferredSize;
    }

    public void setFrameIcon(Icon icon)
    {
	f_Icon = icon;
    }

    /**
     * A pack request overrides the stored bounds and preferred size: the frame is sized to its
     * content and centred in dsize, raised 5 pixels. For example, an 800x600 dsize and a 400x300
     * packed frame give x=200, y=150-5=145. The icon is applied in both cases.
     */
    public void setFrameFeatures(UDA_InternalFrame frame, Dimension dsize)
    {
	    frame.setResizable(f_resizable);
      	frame.setIconifiable(f_iconifiable);
      	frame.setMaximizable(f_maximizable);
      	frame.setClosable(f_closable);
        if (f_packRequested) {
           frame.pack();
           Dimension fsize = frame.getSize();
           frame.setBounds((dsize.width-fsize.width)/2, (dsize.height-fsize.height)/2 -5, fsize.width,fsize.height);
           frame.setPreferredSize(fsize);
	}
	else {
	    if (bound_x >=0 && bound_y >=0 && bound_w >0 && bound_h>0) 
      		frame.setBounds(bound_x,bound_y,bound_w,bound_h);
	    if (f_preferredSize != null && f_preferredSize.width>0 && f_preferredSize.height>0)
		frame.setPreferredSize(f_preferredSize);
		    
	}
	if (f_Icon != null)
	    frame.setFrameIcon(f_Icon);
    }

    /**
     * The request stays set once made, because nothing clears f_packRequested.
     */
    protected void packFrame() {
	f_packRequested = true;
    }

    public abstract AbstractButton[] getPanelButtons();

    /**
     * A no-op hook that subclasses override to enable or disable their buttons from the current
     * field contents.
     */
    protected void setButtonStatus()
    {
	return;
    }

    /**
     * Every insert, remove or attribute change in a watched document calls setButtonStatus; the
     * event details are ignored.
     */
    class myDocumentListener implements DocumentListener{
	public void changedUpdate (DocumentEvent e){
	    setStatus(e);
	}
	public void insertUpdate (DocumentEvent e){
	    setStatus(e);
	}
	public void removeUpdate (DocumentEvent e){
	    setStatus(e);
	}
	private void setStatus(DocumentEvent e){
	    setButtonStatus();
	}
    }
}
