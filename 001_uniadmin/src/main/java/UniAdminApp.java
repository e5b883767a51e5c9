import javax.swing.JFrame;

/**
This is an entry point for the administrator
*/
class UniAdminApp extends JFrame
{
    /**
    This initializes the frame
    @param uadmin instance of the UniAdmin object
    @param args Arguments to main
    */
    UniAdminApp (UniAdmin uadmin, String[] args)
    {
	/* Give the frame a title. */
	super ("UniAdmin");

	/* Mark uadmin as being an application. */
	uadmin.isApplet = false;

	/* Initialize the applet. */
	uadmin.init (this, args);

	/* Finally, startup the application. */
	uadmin.start ();
    }
}
