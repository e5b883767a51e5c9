package com.ibm.u2.uniadmin;

import java.awt.AWTEvent;

/** 
 * 
 */

public class UDA_PanelEvent extends AWTEvent {


    /**
     * The panel ids lie in 25549..25555; 25552 and 25553 have no constant here. UDA_Panel
     * dispatches only on the five named ids.
     */
    public static final int INTERNAL_FRAME_FIRST = 25549;
    public static final int INTERNAL_FRAME_LAST = 25555;

    /**
     * The panel opened event type.
     */
    public static final int UDA_PANEL_OPENED = 25549;

    /**
     * The "panel is closing" event.
     */
    public static final int UDA_PANEL_CLOSING = 25550;

    /**
     * The panel closed event.
     */
    public static final int UDA_PANEL_CLOSED = 25551;

    /**
     * The panel activated event type.
     */
    public static final int UDA_PANEL_ACTIVATED = 25554;

    /**
     * The panel deactivated event type.
     */
    public static final int UDA_PANEL_DEACTIVATED = 25555;

    /**
     * Constructor that creates a panel event
     */

    public UDA_PanelEvent(UDA_Panel f, int id) {
	// The panel becomes the event source.
	super(f, id);
    }

    /**
     * Returns a parameter string identifying this event.
     * This method is useful for event-logging and for debugging.
     *
     * @return a string identifying the event and its attributes
     */
    public String paramString() {
	String typeStr;
	// Returns only the type name, without the source or other fields; any other id gives "unknown
	// type".
	switch(id) {
	case UDA_PANEL_OPENED:
	    typeStr = "UDA_PANEL_OPENED";
	    break;
	case UDA_PANEL_CLOSING:
	    typeStr = "UDA_PANEL_CLOSING";
	    break;
	case UDA_PANEL_CLOSED:
	    typeStr = "UDA_PANEL_CLOSED";
	    break;
	case UDA_PANEL_ACTIVATED:
	    typeStr = "UDA_PANEL_ACTIVATED";
	    break;
	case UDA_PANEL_DEACTIVATED:
	    typeStr = "UDA_PANEL_DEACTIVATED";
	    break;
	default:
	    typeStr = "unknown type";
	}
	return typeStr;
    }

};
