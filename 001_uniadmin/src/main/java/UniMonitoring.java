/*
 * Starts the monitoring tool as a desktop application through main and UniMonitoringApp, or as an
 * applet through the no-argument init. Both reach init(Frame, String[]), which shows a splash
 * image, picks the hosting window, records proxy parameters in applet mode and sizes the window
 * from the screen. It then builds the root panel, overrides look-and-feel fonts and puts the panel
 * on screen. Setup matches UniAdmin except that LoadThread_run marks the root panel as not the
 * full version and builds menus and toolbar with false. Static mainFrame and rootPanel hold the
 * shared state that the accessors and exitProgram rely on after init.
 */
import com.ibm.u2.uniadmin.UDALog;
import com.ibm.u2.uniadmin.UDA_LoadImage;
import com.ibm.u2.uniadmin.UDA_MainMenuBar;
import com.ibm.u2.uniadmin.UDA_RootPanel;
import com.ibm.u2.uniadmin.UDA_Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
This is the start class for the monitoring tool
*/
public class UniMonitoring extends JApplet
{
    /**
     * Holds the root panel for the application and tear-off cases; null when the applet is
     * embedded.
     */
    private 	JFrame 	jf = null;
    private 	JLabel	splashLabel = null;
    private 	JWindow	splashScreen = null;
    /**
     * Overwritten by init from the screen size; the values here are only initial.
     */
    public static int WIDTH  = 600;
    public static int HEIGHT = 450;
    public boolean showToolBar, tearoff;
    private static Dimension screenSize;
    /**
     * Assigned in init; may be null when an embedded applet has no Frame above it.
     */
    public 		static Frame mainFrame;
    /**
     * UniMonitoringApp clears this before init, and the applet entry init sets it.
     */
    public static boolean isApplet = false;

    public static final int NONE = 0;
       public static final int BLUE = 1;
       public static final int YELLOW = 2;
       public static final int RED = 3;

    /**
    Creates the UniMonitoring object and starts the application
    */
    public static void main (String args[])
    {
	new UniMonitoringApp (new UniMonitoring(), args);
    }

    /**
    Initializes the UniMonitoring Application
    */
    public void init (Frame frame, String[] args)
    {
	jf = null;
	JApplet japp = null;
	tearoff = false;

	createSplashScreen();
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		showSplashScreen();
	    }
	});

	if (!isApplet) {
	    mainFrame = frame;
	    jf = (JFrame)frame;
	    Locale 	locale = Locale.getDefault();
	    System.out.println("Current Locale="+locale.toString()+ " - "+locale.getDisplayName());
	}
	else {
	    // A missing Tear.Off parameter reads as false, so the applet draws inside its page.
	    boolean to = Boolean.valueOf(getParameter("Tear.Off")).booleanValue();

	    if (to) {
		tearoff = true;
	    	jf = new JFrame("UniAdmin");
	    	mainFrame = jf;
	    } else {
		tearoff = false;
		// Walks up parents to the first Frame; with none found, mainFrame ends up null.
		Container parent = getParent();
		while (parent!=null) {
		    if (parent instanceof Frame)
			break;
		    parent = parent.getParent();
		}
	    	mainFrame = (Frame)parent;
	    	japp = this;
	    }
	    String ph = getParameter("Proxy.Host");
	    String pp = getParameter("Proxy.Port");
	    // Survives when Proxy.Port is missing or malformed, as the parse exception is swallowed.
	    int port = 31448;
	    try {
		port = Integer.parseInt(pp);
	    } catch (Exception _ex) {}
	    pp = getParameter("Proxy.Token");
	    // Applies only when no Proxy.Token parameter is given.
	    if (pp==null)
		pp = "PROXY_TOKEN_PLACEHOLDER";
	    UDA_Utilities.setProxyInfo(ph, port, pp);
	}

	UDA_Utilities.setApplet(isApplet);
	UDA_Utilities.setMainFrame(mainFrame);
	UDALog.setToFile(!isApplet);

	// For instance, 1280x1024 yields 960x768; 1024x768 yields 768x576, lifted to 800x660; screens
	// under 800 wide are used in full.
	screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	if (screenSize.width<800) {
	    WIDTH = screenSize.width;
	    HEIGHT = screenSize.height;
	}
	else {
	    WIDTH = screenSize.width * 3/4;
	    HEIGHT= screenSize.height * 3/4;
	    if (WIDTH<800)
		    WIDTH = 800;
	    if (HEIGHT<660)
		    HEIGHT = 660;
	}

	showToolBar = true;
	// WIDTH falls under 800 only on a screen narrower than 800, and only then is the toolbar left
	// out.
	if (WIDTH<800) {
	    showToolBar = false;
	}

	// The embedded applet is styled directly; otherwise jf is styled and given its size and close
	// handler.
	if(isApplet && !tearoff)
	{
	    createMainFrame(japp);
	}
	else
	{
	    createMainFrame(jf );
	}
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}
	catch (Exception ex) {
	}

	// Must finish before the placement code below, which adds rootPanel to a container.
	LoadThread_run(args);
	// Replaces every ".font" default except TextArea.font with the text font; the menu entries
	// after the loop then take the menu font.
	Enumeration keys = UIManager.getLookAndFeelDefaults().keys();
	while( keys.hasMoreElements() ) {
    	  String key = (String)keys.nextElement();
    	  if( key.endsWith(".font") && !key.equals("TextArea.font")){
    	     UIManager.put( key, UDA_Utilities.textFont);
    	  }
	}

	UIManager.put("Menu.font", UDA_Utilities.menuFont );
	UIManager.put("MenuBar.font", UDA_Utilities.menuFont );
	UIManager.put("MenuItem.font", UDA_Utilities.menuFont );
	UIManager.put("Menu.acceleratorFont", UDA_Utilities.menuFont );
	UIManager.put("MenuItem.acceleratorFont", UDA_Utilities.menuFont );
	UIManager.put("CheckBoxMenuItem.acceleratorFont", UDA_Utilities.menuFont );
	UIManager.put("RadioButtonMenuItem.acceleratorFont", UDA_Utilities.menuFont );

	if(isApplet && !tearoff)
	{
	    // removeAll drops the splash label the applet showed, then the root panel fills the
	    // centre.
	    japp.getContentPane ().removeAll ();
	    japp.getContentPane ().add ("Center", rootPanel);
	    mainFrame.setIconImage( UDA_Utilities.UDAdmin_image);
	}
         else
         {
	     // Done on the event dispatch thread: pack, then the computed size, centring, showing, and
	     // only then hiding the splash.
	     SwingUtilities.invokeLater(new Runnable() {
	    	public void run() {
	    	    jf.getContentPane ().add ("Center", rootPanel);
		    jf.pack();
		    mainFrame.setSize(WIDTH, HEIGHT);
              // Example: a 960x768 frame on 1280x1024 lands at 160, 128.
              mainFrame.setLocation( screenSize.width/2 - WIDTH/2, screenSize.height/2 - HEIGHT/2 );
		    mainFrame.setIconImage( UDA_Utilities.UDAdmin_image);
	            mainFrame.show();
	            hideSplash();
	            rootPanel.requestFocus();
	    	}
	     });
         }
	}
    /**
     * Set during loading and used by init to fill the window and by exitProgram to stop sessions.
     */
    private static UDA_RootPanel rootPanel;



    public void createSplashScreen() {
	// Only the application gets a splash window, centered from its packed size; the applet later
	// shows the label inside itself.
	splashLabel = new JLabel(UDA_LoadImage.loadImageIconFromFile("images/uniadmin.jpg"));
	if (!isApplet) {
	    splashScreen = new JWindow();
	    splashScreen.getContentPane().add(splashLabel);
	    splashScreen.pack();
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    splashScreen.setLocation (screenSize.width/2 - (splashScreen.getSize()).width/2,
			      screenSize.height/2 - (splashScreen.getSize()).height/2);
	}
    }

    public void showSplashScreen() {
	if (isApplet) {
	    add(splashLabel, "Center");
	    validate();
	    repaint();
	} else {
	    splashScreen.show();
	}
    }

    /**
     * Has an effect only in application mode, where splashScreen must already have been created.
     */
    public void hideSplash() {
	if (!isApplet) {
	    splashScreen.setVisible(false);
	    splashScreen = null;
	    splashLabel = null;
	}
    }

    /**
    Initializes the UniMonitoring applet
    */
    public void init () {
	// Marks applet mode before delegating; args are null, so no ini directory is used.
	isApplet = true;
	init(null, null);
    }

    /**
    Starts the UniMonitoring applet
    */
    public void start ()
    {
    }

    /**
    Stops the UniMonitoring applet
    */
    public void stop ()
    {
    }

    public ImageIcon createImageIcon(String name) {
	String path = "/images/" + name;
	java.net.URL imgURL = getClass().getResource(path);
	return (new ImageIcon (imgURL));
    }

    /**
     * Sizes a wait-cursor window to the image and centers it with the static screenSize, which
     * init sets.
     */
    private static Window showLogo ()
    {
	ImageIcon       ii = UDA_LoadImage.loadImageIconFromFile("images/uvbck2561.jpg");
	JPanel          jp = new JPanel ();

	jp.setLayout (new BoxLayout (jp, BoxLayout.Y_AXIS));
	jp.add ("Center", new JLabel (ii));

	Dimension s = new Dimension (ii.getIconWidth (), ii.getIconHeight ());
	JWindow   w = new JWindow ();
	w.getContentPane ().add (jp);
	w.setSize (s);
	w.setLocation (screenSize.width  / 2 - s.width  / 2,
		       screenSize.height / 2 - s.height / 2);
	w.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
	w.show ();

	return w;
    }

    /**
    Stops all sessions and exits the application
    */
    public static void exitProgram()
    {
	// Stops every session through rootPanel, then ends the JVM; needs rootPanel to exist.
	rootPanel.stopAllSessions();
	System.exit(0);
    }

    /**
    Creates the frame for the application
    */
    public static void createMainFrame ( JFrame frame  )
    {
	// Closing the frame shuts down the whole process.
	frame.addWindowListener (new WindowAdapter () {
		public void windowClosing (WindowEvent e) {
		    exitProgram();
		}
	    });

	frame.setName ("mainframe");
	frame.setForeground (Color.black);
	frame.setBackground (Color.lightGray);
	frame.setSize (WIDTH, HEIGHT);
	frame.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
	frame.getContentPane ().setLayout (new BorderLayout ());
    }

    /**
    Creates the frame for the application
    */
    protected static void createMainFrame ( JApplet applet  )
    {
	// Styles the applet without sizing it or adding a close handler.
	applet.setName ("mainframe");
	applet.setForeground (Color.black);
	applet.setBackground (Color.lightGray);
	applet.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
	applet.getContentPane ().setLayout (new BorderLayout ());
    }

    public static synchronized Container getRootComponent()
    {
	return mainFrame;
    }

    /**
    Returns a reference to the frame
    @return Frame the main frame
    */
    public static synchronized Frame getFrame ()
    {
	   return mainFrame;
    }

    /**
    Returns a reference to the frame's cursor
    @return Cursor the frame's cursor
    */
    public static synchronized Cursor getFrameCursor ()
    {
	return mainFrame.getCursor ();
    }

    /**
    Changes the cursor of the frame's object
    @param newCursor Change the cursor to this object
    */
    public static synchronized void setFrameCursor (Cursor newCursor)
    {
	mainFrame.setCursor (newCursor);
    }

    /**
    Loads the image icons, builds the root panel and starts the session
    */

    private void LoadThread_run(String[] arguments)
    {
	// Loads icons, takes the ini directory from the first argument if any, builds the root panel,
	// menu and toolbar, loads server descriptions and starts the session.
	UDA_Utilities.loadImageIcons ();
	String iniDirectory=null;
	if (arguments!=null && arguments.length>0) {
	    UDALog.println("Ini Directory="+arguments[0]);
	    iniDirectory=arguments[0];
	}
	rootPanel =  new UDA_RootPanel (iniDirectory,true,showToolBar);
	// Sets the panel to the non-full version before its menu and toolbar are built.
	rootPanel.setFullVersion(false);

	((UDA_MainMenuBar) rootPanel.getMainMenuBar()).buildMenu (false);
	rootPanel.getMainToolBar().loadToolBarItems(false);
	rootPanel.getAllSystem().loadServerDescriptions();
	rootPanel.startSession();
    }


    /**
     * Same loading steps on a separate thread, writing the shared rootPanel, but without the
     * setFullVersion call.
     */
    class LoadThread extends Thread
    {
        String[] arguments;
	JFrame jf = null;
	JApplet japp = null;

	/**
	Creates the thread for the Mainframe
	@param arguments Arguments for the Mainframe
	@param jframe the JFrame
	*/
	public LoadThread (String[] arguments, JFrame jframe, JApplet japplet  )
	{
	    this.arguments = arguments;
	    jf  = jframe;
	    japp = japplet		;
	}

	/**
	Runs the thread for main frame resources
	*/
	public void run ()
	{

	    UDA_Utilities.loadImageIcons ();
	    String iniDirectory=null;
	    if (arguments!=null && arguments.length>0) {
		UDALog.println("Ini Directory="+arguments[0]);
		iniDirectory=arguments[0];
	    }
	    rootPanel =  new UDA_RootPanel (iniDirectory,true,showToolBar);
	   ((UDA_MainMenuBar) rootPanel.getMainMenuBar()).buildMenu (false);
	    rootPanel.getMainToolBar().loadToolBarItems(false);
	    rootPanel.getAllSystem().loadServerDescriptions();
	    rootPanel.startSession();
	}
    }
}
