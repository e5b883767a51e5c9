import javax.swing.JFrame;

/**
This is an entry point for the monitoring tool
*/
class UniMonitoringApp extends JFrame
{
    /**
    This initializes the frame
    @param uadmin instance of the UniMonitoring object
    @param args Arguments to main
    */
    UniMonitoringApp (UniMonitoring uadmin, String[] args)
    {
	/* Give the frame a title. */
	super ("UniMonitoring");

	/* Mark uadmin as being an application. */
	uadmin.isApplet = false;

	/* Initialize the applet. */
	uadmin.init (this, args);

	/* Finally, startup the application. */
	uadmin.start ();
    }
}
