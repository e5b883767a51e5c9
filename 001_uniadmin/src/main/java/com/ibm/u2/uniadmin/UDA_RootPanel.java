/*
 * Builds the application's top-level panel and provides the window actions that run on its display
 * pane. Either constructor wires in a UDA_AllSystem whose display pane holds the internal frames.
 * When that pane is a JDesktopPane, a MyDesktopManager is installed so that tiling, cascading and
 * resizing work; otherwise those actions return without doing anything. The second constructor
 * creates its own menu bar, tool bar and status labels and stacks them with arrangeLayout, which
 * flipToolBar and flipStatusBar run again to show or hide a row. Menu and tool bar requests are
 * forwarded only after a null check, so the panel still works when either bar is absent.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The main panel of the application on which other GUI components are put.
 */

public class UDA_RootPanel extends javax.swing.JPanel implements UDA_MainPanel {

    protected UDA_MainMenuBar     mainMenuBar;  /* The root menu bar. */

    protected	UDA_ToolBar         mainToolBar;  /* The root tool bar. */
    /**
     * Holds the server tree and its display pane; it is never null after construction, because the
     * first constructor creates one when none is passed and the second always creates one.
     */
    protected UDA_AllSystem       allSystem;
    protected JComponent          displayPane;
    /**
     * Null when the display pane is not a JDesktopPane; tileFrames, cascadeFrames and
     * resizeActiveFrame check for this and then do nothing.
     */
    protected MyDesktopManager    desktopManager;
    /**
     * When true, cascadeFrames gives every frame three quarters of the pane's width and height; it
     * is false unless setSameFrameSize changes it.
     */
    private   boolean             setSameSize;
    /**
     * Visibility flags recorded by arrangeLayout, so that each flip method can invert one flag and
     * keep the other.
     */
    protected boolean							showToolBar;
    protected boolean							showStatus;

    protected JLabel              mainStatusLabel;
    protected JLabel              databaseNameLabel;
    
    private Cursor initialCursor;
    
    //If the version is full version
    private boolean isFullVersion = true;

/**
 * Construct a panel to be rooted in a frame in the application. It will
 * contain such components as a menu bar on the top and a mddle area to
 * display sub-frames such as the list of servers, accounts, archives.
 */

    public UDA_RootPanel(UDA_MainMenuBar menuBar, UDA_ToolBar toolBarbar,
                         UDA_AllSystem system, String filter, JLabel mianStatus,
                         JLabel dbNameStatus
                         ) {
        // Requests a double-buffered panel.
        super(true);

        setName("mainpanel");
        mainMenuBar = menuBar;
        if (mainMenuBar != null) {
            // Hands the menu bar a back reference to this panel.
            mainMenuBar.setRootPanel(this);
        }

        mainToolBar = toolBarbar;

        if (system != null) {
            allSystem = system;
        } else {
            allSystem = new UDA_AllSystem(this);
        }
        // Called on both branches, so a system object passed in from outside is also given this
        // panel.
        allSystem.setRootPanel(this);
        displayPane = allSystem.getDisplayPane();

        // Only a JDesktopPane can take a desktop manager; any other kind of pane leaves
        // desktopManager null.
        if (displayPane instanceof javax.swing.JDesktopPane) {
            desktopManager = new MyDesktopManager(displayPane);
            setDesktopManager((javax.swing.JDesktopPane)displayPane, desktopManager);
        } else {
            desktopManager = null;
        }

        mainStatusLabel = mianStatus;
        databaseNameLabel = dbNameStatus;

        // Set static variables for statusPanel and DatabaseNamePanel
        UDA_Utilities.setStatusPanel(mainStatusLabel);
        UDA_Utilities.setDBNamePanel(databaseNameLabel);
        UDA_Utilities.setAllSystem(allSystem);

        // This constructor places only the system component, which fills the panel; the menu bar,
        // tool bar and labels are kept as fields but are not added here.
        setLayout(new BorderLayout());
        add(allSystem);
    }
    
/**
 *  Constructor 
 *  - given the account list with palette
 */
    public UDA_RootPanel(String filter, boolean nopalette, boolean ShowAdvertisePage) {
        super(true);
        
        // Remembers the frame cursor as it was when this panel was built.
        initialCursor = UDA_Utilities.getFrameCursor();
        UDA_Utilities.setIniDirectory(filter);
        setName("mainpanel");

        mainMenuBar = new UDA_MainMenuBar(this);

        mainToolBar = new UDA_ToolBar(this);
        // A tool bar that cannot float stays in its row of the grid layout instead of being
        // dragged out.
        mainToolBar.setFloatable(false);

        allSystem = new UDA_AllSystem(this, nopalette);
        displayPane = allSystem.getDisplayPane();

        if (displayPane instanceof javax.swing.JDesktopPane) {
            desktopManager = new MyDesktopManager(displayPane);
            setDesktopManager((javax.swing.JDesktopPane)displayPane, desktopManager);
        } else {
            desktopManager = null;
        }

        setSameSize = false;

        // A single space, rather than empty text, gives each label a text-height preferred size,
        // so the status row has height before any message is shown.
        mainStatusLabel = new JLabel(" ");
        mainStatusLabel.setBorder(UDA_Utilities.loweredBorder);
        databaseNameLabel = new JLabel(" ");
        databaseNameLabel.setBorder(UDA_Utilities.loweredBorder);
        databaseNameLabel.setPreferredSize(new Dimension(350,10));

        // Set static variables for statusPanel and DatabaseNamePanel
        UDA_Utilities.setStatusPanel(mainStatusLabel);
        UDA_Utilities.setDBNamePanel(databaseNameLabel);
        UDA_Utilities.setAllSystem(allSystem);

        // Whether the tool bar row is shown follows the ShowAdvertisePage argument, while the
        // status row always starts visible.
        arrangeLayout(ShowAdvertisePage,true);
        setPreferredSize(new Dimension(UDA_Utilities.WIDTH ,UDA_Utilities.HEIGHT));
    }

    /**
     * Used by both constructors to install the manager on the desktop pane.
     */
    void setDesktopManager(javax.swing.JDesktopPane desktopPane,
                           MyDesktopManager desktopManager) {
        desktopPane.setDesktopManager(desktopManager);
    }


    /**
     * Lays out the panel's rows from scratch with a GridBagLayout. Callers must call removeAll
     * first, because every call creates a new status panel and an old one would otherwise stay
     * among the children.
     */
    private void arrangeLayout(boolean tool, boolean status)    {
		
        showToolBar = tool;
        showStatus  = status;
		
        GridBagLayout gridBagL = new GridBagLayout();
        setLayout(gridBagL);
		
        GridBagConstraints gridBagC = new GridBagConstraints();
        gridBagC.fill=GridBagConstraints.BOTH;
        // REMAINDER ends the row after each component, so the components stack vertically in the
        // order in which they are added below.
        gridBagC.gridwidth = GridBagConstraints.REMAINDER;

        if (mainMenuBar != null) {
            gridBagL.setConstraints(mainMenuBar, gridBagC);
        }
        if (mainToolBar != null) {
            gridBagL.setConstraints(mainToolBar, gridBagC);
        }

        // Only the system component gets weight, so it absorbs all extra width and height while
        // the bars and the status row keep their preferred heights.
        gridBagC.weightx = 1.0;
        gridBagC.weighty = 1.0;
        gridBagL.setConstraints(allSystem, gridBagC);

        gridBagC.weightx = 0.0;
        gridBagC.weighty = 0.0;
		
        // One row with zero columns lets GridLayout make one equal-width column for each label
        // added.
        JPanel statusPanel = new JPanel(new GridLayout(1, 0, 0, 0));
        if (mainStatusLabel != null) {
            statusPanel.add(mainStatusLabel);
        }
		
        if (databaseNameLabel != null){
            if (mainStatusLabel != null){
                statusPanel.add(databaseNameLabel);
            }
            else{
                statusPanel.add(databaseNameLabel);
            }
        }	
        gridBagL.setConstraints(statusPanel, gridBagC);

        if ( mainMenuBar != null )
        {
            add(mainMenuBar);
        }
        // The tool bar's constraints are set above even when it is hidden; it is simply not added
        // when tool is false.
        if ( tool && mainToolBar != null )
        {
            add(mainToolBar);
        }
		
		
        add(allSystem);
		
        if ( status )
        {
            add(statusPanel);
        }
    }
	
    /**
     * Every child must be removed first, because arrangeLayout adds them all again; validate then
     * lays out the new set of rows.
     */
    public void flipToolBar() {
        // Flip the toolbar.
        removeAll();
        arrangeLayout(!showToolBar, showStatus);
        validate();
    }

    /**
     * Same rebuild as flipToolBar, inverting only the status flag.
     */
    public void flipStatusBar() {
        // Flip the statusbar.
        removeAll();
        arrangeLayout(showToolBar, !showStatus);
        validate();
    }

/**
 * Register a defined server in the menu bar.
 */

    public void registerDefinedServerInMenuBar(UDA_ServerDesc desc) {
        if ( mainMenuBar != null )
        {
            mainMenuBar.registerDefinedServer(desc);
        }
    }

/**
 * Unregister a defined server in the menu bar.
 */

    public void unregisterDefinedServerInMenuBar(UDA_ServerDesc desc) {
        if ( mainMenuBar != null)
        {
            mainMenuBar.unregisterDefinedServer(desc);
        }
    }

/**
 * Re-register a defined server in the menu bar.
 */

    public void re_registerDefinedServerInMenuBar(UDA_ServerDesc oldDesc,
                                                  UDA_ServerDesc newDesc)    {
        if ( mainMenuBar != null)
        {
            mainMenuBar.re_registerDefinedServer(oldDesc, newDesc);
        }
    }


    public Object getMainMenuBar() {
        return mainMenuBar;
    }

    public UDA_ToolBar getMainToolBar() {
        return mainToolBar;
    }

    public JComponent getDisplayPane() {
        return displayPane;
    }

    /**
     * Returns the display pane's size rather than this panel's own bounds, so callers get the area
     * that is available to internal frames.
     */
    public Dimension getSize() {
        return displayPane.getSize();
    }

    public UDA_AllSystem getAllSystem() {
        return allSystem;
    }

/**
 * To initiate a session by clicking on the first server in the server list.
 * <p>
 *
 * This is normally used when the program starts.
 */

    public void startSession() {
        allSystem.setSelectionRow(0);  // initiate the first server in the list.
    }

/**
 * To stop all sessions. <p>
 *
 * This is normally used when the application is about to quit.
 */

    public void stopAllSessions() {
        // The help viewer is stopped only when the shared procedures object exists; after that,
        // the system component's connections are stopped.
        if (UDA_Utilities.getAllProcedures() != null) {
            UDA_Utilities.getAllProcedures().stopHtmlHelp();
        }
        allSystem.stopAllConnections();
    }

/**
 * Display message in the status bar.
 */

    public void displayStatus(String msg, String[] pars) {
        if ( mainStatusLabel == null )
        {
          return;
        }

        // A null array shows the message alone; otherwise the parameters follow it, each after one
        // space. For example, "Opening" with {"a","b"} shows "Opening a b".
        if ( pars == null )
        {
            mainStatusLabel.setText(msg);
        }
        else
        {
            mainStatusLabel.setText(msg + " " + String.join(" ", pars));
        }
    }

    public void displayStatus(String msg, String par) {
	// Wraps the single parameter in a one-element array so that it is shown after one space.
	displayStatus(msg, new String[] { par });
    }

    public void displayStatus(String msg) {
        // The cast picks the array overload, which shows the message with no parameters; a bare
        // null would match both overloads.
        displayStatus(msg, (String [])null);
    }

/**
 * Resize the size and location of the active frame to none that will
 * be kept visible within the desktop pane.
 */

    public void resizeActiveFrame(Object o) {

	// Anything other than a UDA_InternalFrame, including null, is ignored.
	if  ( o == null ||
	      (! (o instanceof UDA_InternalFrame)) )
        {
	    return;
	}

	UDA_InternalFrame frame = (UDA_InternalFrame) o;
	
	if ( desktopManager == null )
        {
	    return;
	}

	// Iconified frames keep their icon position and size.
	if ( frame == null ||
             frame.isIcon() )
        {
	    return ;                 // Do nothing on null
	}

	// A maximized frame is sized again through the desktop manager to fill the pane, which also
	// covers a pane whose size has changed.
	if ( frame.isMaximum() )
        {
	    desktopManager.maximizeFrame(frame);
	    return;
	}

	// This method never moves or shrinks a frame that cannot be resized.
	if ( ! frame.isResizable() )
        {
	    return;
	}

        // Each axis is checked on its own. When the far edge goes past the pane, the frame is cut
        // to the pane size if it is larger, then centered on that axis. For example, with pane
        // width 800, x 600 and width 300, the edge is at 900 > 800, so x becomes (800-300)/2 =
        // 250; a width of 1000 would become 800 with x 0. New bounds are applied only when an edge
        // stuck out.
        Rectangle bounds = frame.getBounds(null);
	Dimension size = displayPane.getSize();
        boolean changed = false;

        //shrink and center horizontally if it sticks out on the right
        if (bounds.x + bounds.width > size.width) {
           changed = true;
           if (bounds.width > size.width)
              bounds.width = size.width;
           bounds.x = (size.width - bounds.width)/2;
        }
        //shrink and center vertically if it sticks out at the bottom
        if (bounds.y + bounds.height > size.height) {
           changed = true;
           if (bounds.height > size.height)
              bounds.height = size.height;
           bounds.y = (size.height - bounds.height)/2;
        }

        //now set only if changed	
   	if (changed)
           frame.setBounds(bounds);
    }

    
    
/**
 * Set the panel to be the server/account list panel.
 */
    public void setAccountPanel(UDA_AccountPanel panel) {
        if ( allSystem != null )
        {
            allSystem.setAccountPanel(panel);
        }
    }

/**
 * Get the panel to be the server/account list panel.
 */
    public UDA_AccountPanel getAccountPanel()
    {
        if ( allSystem != null )
        {
            return allSystem.getAccountPanel();
        }
		
        return null;
    }
	
    public void rearrangeAccountPanel()
    {
        if ( allSystem != null &&
             allSystem.getAccountPanel() != null) {
			
            allSystem.getAccountPanel().rearrangeAccountPanel();
        }
    }

/**
 * Resize the size and location of the active frame to none that will
 * be kept visible within the desktop pane.
 */
 
    public void resizeActiveFrame() {
        // Without a menu bar there is no way to find the active frame, so nothing happens.
        if ( mainMenuBar != null )
        {
            resizeActiveFrame( mainMenuBar.getCurrentActiveFrame() );
        }
    }


/**
 * Determine whether to make the to be aligned frames in same size.
 */
 
    public void setSameFrameSize(boolean aFlag) {
	setSameSize = aFlag;
    }

/**
 * Rearrange to make the active frames tiled in the desktop pane.
 */

    public void tileFrames() {
        // Tiles the open frames in columns across the pane; it does nothing without a menu bar, a
        // desktop manager or at least one open frame.
        if ( mainMenuBar != null &&
             desktopManager != null ) {

            Vector frames = mainMenuBar.getActiveFrames();

            if ( frames.isEmpty() )
            {
		return;
            }
            int numFrames = frames.size();

            // rows is the floor of the square root, so it is at least 1 when frames exist and cols
            // never divides by zero. The remainder numFrames - rows*cols is below rows, which is
            // at most cols, so limit is at least 1. The last remainder columns each take rows+1
            // frames.
            int rows = (int)Math.sqrt(numFrames);
            int cols = numFrames / rows;
            // columns holding only "rows" frames; the rest get one more
            int limit = cols - (numFrames - (rows * cols));

            int x = 0;
            int y = 0;
            int w = 0;
            int h = 0;
            // cyc counts the frames still to be placed in the current column.
            int cyc = rows;
            Dimension size = displayPane.getSize();
            // Ordinary columns use height/rows, and columns holding one extra frame use
            // height/(rows+1). For example, with 7 frames: rows is 2, cols 3, remainder 1 and
            // limit 2. The first two columns hold 2 half-height frames each, the last holds 3
            // frames of one-third height, and every column is width/3 wide.
            h = size.height / rows;
            int hx = size.height / (rows + 1);
            w = size.width / cols;

            for (int i = 0; i < frames.size(); i++)
            {
		UDA_InternalFrame frame = (UDA_InternalFrame) frames.elementAt(i);

		// A maximized or iconified frame is restored first so that the new bounds take effect; a
		// vetoed or failing restore is ignored and the frame is still given its bounds.
		if ( frame.isMaximum() )
                {
		    try
                    {
                        frame.setMaximum(false);
                    }
                    catch ( java.beans.PropertyVetoException e )
                    {
                    }
                    catch ( Exception e2 )
                    {
                    }
		}
		else if ( frame.isIcon() )
                {
		    try
                    {
                        frame.setIcon(false);
                    }
                    catch ( java.beans.PropertyVetoException e )
                    {
                    }
                    catch ( Exception e2 )
                    {
                    }
		}

                desktopManager.setBoundsForFrame(frame, x, y, w, h);
                y += h;

                // When a column is full, the position moves right by one column width and back to
                // the top; once limit columns are done, the remaining columns hold rows+1 shorter
                // frames.
                if (--cyc == 0)
                {
                    x += w;
                    y = 0;
                    if (--limit <= 0)
                    {
                    	cyc = rows + 1;
                        h = hx;
                    }
                    else
                    {
                        cyc = rows;			
                    }					
                }
            }
			
            // After the layout, the last frame in the list is selected unless it already is; a
            // veto leaves the selection as it was.
            UDA_InternalFrame frame = (UDA_InternalFrame) frames.lastElement();
            if ( ! frame.isSelected() )
            {
		try
                {
                    frame.setSelected(true);
                }
                catch ( java.beans.PropertyVetoException e2 )
                {
                }
            }
        }
    }

/**
 * Rearrange to make the active frames cascading in the desktop pane.
 */

    public void cascadeFrames() {
        // Cascades the open frames from the top-left corner, moving each one 24 pixels right and
        // down from the previous one.
        if ( mainMenuBar != null &&
             desktopManager != null ) {

            Vector frames = mainMenuBar.getActiveFrames();

            if ( frames.isEmpty() )
            {
		return;
            }

            int x = 0;
            int y = 0;
            Dimension size = displayPane.getSize();

            // Stays zero until the first wrap; the wrap branch below runs only while it is zero,
            // so the cascade restarts at most once.
            int hcycle = 0;

            for (int i = 0; i < frames.size(); i++)
            {
		UDA_InternalFrame frame = (UDA_InternalFrame) frames.elementAt(i);

                if ( frame.isMaximum() )
                {
		    try
                    {
                        frame.setMaximum(false);
                    }
                    catch ( java.beans.PropertyVetoException e )
                    {
                    }
                    catch ( Exception e2 )
                    {
                    }
		}
		else if ( frame.isIcon() )
                {
  		    try
                    {
                        frame.setIcon(false);
                    }
                    catch ( java.beans.PropertyVetoException e )
                    {
                    }
                    catch ( Exception e2 )
                    {
                    }
                }

		Rectangle bounds = frame.getBounds(null);

		// With same-size on, each frame takes three quarters of the pane's width and height before
		// it is placed; otherwise it keeps its own size.
		if ( setSameSize )
                {
                    bounds.width  = size.width * 3/4;
                    bounds.height = size.height * 3/4;
		}

                // A frame that would go past both the right and the bottom edge restarts the
                // cascade at x 12, y 0. For example, with a 400x300 frame in an 800x600 pane, the
                // eighteenth frame would sit at 408,408, past both edges, so it goes to 12,0
                // instead.
                if ( x + bounds.width  > size.width &&
                     y + bounds.height > size.height &&
                     hcycle == 0 )
                {
                    hcycle ++;

                    if ( hcycle % 2 == 1 )
                    {
                        x = hcycle * 12;
                        y = 0;
                        hcycle ++;
                    }
                    else
                    {
                        x = 0;
                        y = hcycle * 12;
                        hcycle ++;
                    }
                }

                // After a restart, a resizable frame that still goes past both edges is cut to end
                // at the pane's edges; a frame that goes past only one edge is left as it is.
                if ( x + bounds.width  > size.width &&
                     y + bounds.height > size.height )
                {
                    if ( frame.isResizable() )
                    {
                        if ( x + bounds.width  > size.width )
                        {
                            bounds.width  = size.width - x;
                        }
                        if ( y + bounds.height > size.height )
                        {
                            bounds.height = size.height - y;
                        }
		    }
                }

                desktopManager.setBoundsForFrame(frame, x, y, bounds.width, bounds.height);
                x += 24;
                y += 24;
            }

            // As in tileFrames, the last frame in the list ends up selected.
            UDA_InternalFrame frame = (UDA_InternalFrame) frames.lastElement();
            if ( ! frame.isSelected() )
            {
		try
                {
                    frame.setSelected(true);
                }
                catch ( java.beans.PropertyVetoException e2 )
                {
                }
            }
        }
    }

    public void triggerMenu(Object selected) {
	if ( mainMenuBar != null )
        {
	    mainMenuBar.triggerMenu(selected);
	}
    }

    public void triggerToolBar(Object selected) {
	if ( mainToolBar != null )
        {
	    mainToolBar.triggerToolBar(selected);
	}
    }
	
/**
 * Class MyDesktopManager.
 */

    class MyDesktopManager
        extends javax.swing.DefaultDesktopManager
    {
        private JComponent targetPane;

	public MyDesktopManager(JComponent targetPane) {
            this.targetPane = targetPane;
	}

	/**
	 * After the default close, tells the menu bar that no frame is picked.
	 */
	public void closeFrame(javax.swing.JInternalFrame frame) {
	    super.closeFrame(frame);
	    if ( mainMenuBar != null )
            {
                mainMenuBar.pickInternalFrame(null);
	    }
	}

	/**
	 * After iconifying, passes the iconified frame to the menu bar's pickInternalFrame.
	 */
	public void iconifyFrame(javax.swing.JInternalFrame frame) {
	    super.iconifyFrame(frame);
	    if ( mainMenuBar != null )
            {
                mainMenuBar.pickInternalFrame(frame);
	    }
	}
    }

    public boolean setCurrentServer(Object node)
    {
        return(this.allSystem.setCurrentServer(node));
    }
    
    /**
     * Returns true until setFullVersion changes it.
     */
    public boolean isFullVersion()
    {
    	return this.isFullVersion;
    }
    
    public void setFullVersion(boolean ifv)
    {
    	this.isFullVersion = ifv;
    }
};
