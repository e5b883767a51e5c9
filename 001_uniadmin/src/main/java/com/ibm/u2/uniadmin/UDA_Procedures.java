/*
 * Routes the admin client's menu actions to the current database connection and to view panels
 * placed on the main panel's desktop. Most actions come as a pair: a no-argument form that calls
 * the boolean form with false, and a boolean form that fetches the database from
 * UDA_Utilities.getDatabase(), builds a UDA_Panel, adds it in a UDA_InternalFrame to the cached
 * displayPane unless popDialog is true, and returns the panel so a caller can host it elsewhere.
 * Null comes back when there is no database, when a framed view has no display pane, or when the
 * server data a panel needs cannot be read. Help is shown by one HtmlHelpThread per help kind,
 * which either opens an in-process frame or starts a separate Java process and sends it topic
 * lines over a local socket made by the static helpers at the end. Account browsing fetches
 * account items, merge-sorts them with shuttleSort and shows them in a UDA_AccountPanel.
 */
package com.ibm.u2.uniadmin;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Interacting with user; display information on current frame/pane; 
 */

public class UDA_Procedures
{
	/**
	 * Main panel that receives status messages, toolbar and status bar toggles, tile and cascade
	 * requests and the current account panel; it is also the parent handed to every panel built
	 * here.
	 */
	public UDA_MainPanel rootPanel;
	/**
	 * Menu bar given to the two-argument constructor; the one-argument constructor leaves it null.
	 */
	private UDA_MainMenuBar mainMenuBar;
	/**
	 * Desktop that framed views are added to. Each method that needs it fetches it from
	 * rootPanel.getDisplayPane() only while it is null and then keeps it, so a null result is
	 * retried on the next call and non-popup requests return null until a pane exists.
	 */
	private JComponent displayPane = null; 
	/**
	 * Tree node whose user object is the UDA_DatabaseItem of the account to browse;
	 * procAccountExplore reads it and needs it to be non-null.
	 */
	private DefaultMutableTreeNode currentTreeNode;

	
	/* ================================================================= */
	
	private JFrame showHelpContentFrame_UV = null;
    /**
     * Help state is held separately for the two help kinds chosen by the uv flag. The frame fields
     * are only filled in the in-process mode used under an applet; the thread fields hold the
     * current HtmlHelpThread, which createHelpPane replaces once isActive() turns false.
     */
    private HtmlHelpThread showHelpContentThread_UV = null;
    private JFrame showHelpContentFrame_UD = null;
    private HtmlHelpThread showHelpContentThread_UD = null;


	/**
	 * Both dialogs are rebuilt on every use; the fields only keep the last one shown.
	 */
	private UDA_AboutDialog aboutBox;
	private UDA_ExitDialog exitBox;

	/* Print */
	private static PrintJob printJob = null;

	/**
	 * UDA_Procedures constructor.
	 */

	public UDA_Procedures(UDA_MainPanel panel, UDA_MainMenuBar mb)
	{
		/* Create an instance variable to the main panel for this document. */

		rootPanel = panel;
		mainMenuBar = mb;
		// No account node is selected until setCurrentTreeNode or invokeAccountExplore sets one.
		currentTreeNode = null;
	}
	/**
	 * Same as the two-argument form with a null menu bar.
	 */
	public UDA_Procedures(UDA_MainPanel panel)
	{
		/* Create an instance variable to the main panel for this document. */

		rootPanel = panel;
		mainMenuBar = null;
		currentTreeNode = null;
	}

	/**
	 * Only the root panel is swapped; a displayPane already cached from the previous root panel
	 * stays in use, because it is only fetched while null.
	 */
	public void setRootPanel(UDA_MainPanel panel)
	{
		rootPanel = panel;
	}


	/**
	 * Maximises a framed view, ignoring a veto or any other failure, in which case the frame keeps
	 * the size it already has.
	 */
	private void setMaximum(UDA_InternalFrame frame)
	{
		try
		{
			frame.setMaximum(true);
		}
		catch (PropertyVetoException e)
		{}
		catch (Exception e)
		{}
	}

	/* ================================================================= */

	public String procOsCommand(String cmd)
	{
		// Runs cmd through the current database and returns its output string, or null when no
		// database is selected.
		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;
		else
			return database.osCommand(cmd);
	}


	public void procOsCommandWithThread(String cmd)
	{
		procOsCommandWithThread(cmd, false);
	}


	/**
	 * Same check as procOsCommand but through the database's threaded variant; popDialog is passed
	 * on and the panel it returns, if any, is handed back.
	 */
	public UDA_Panel procOsCommandWithThread(String cmd, boolean popDialog)
	{
		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;
		else
			return database.osCommandWithThread(cmd, popDialog);
	}

	public void procFileServer()
	{
	}


	public void procFileLegend()
	{
	}


	public void procFilePageSetup()
	{
		// printJob is static, so the page-setup dialog appears only until one job has been
		// obtained, for all instances together. If the user cancels, getPrintJob gives null and
		// the next call asks again.
		if (printJob == null)
		{
			Frame frame = UDA_Utilities.getFrame();
			printJob = frame.getToolkit().getPrintJob(frame,"UDAdmin",new Properties());
		}
	}


	public void procFilePrint()
	{
		Frame frame = UDA_Utilities.getFrame();

		try
		{
			// Prints a fixed two-line sample through UDA_Printer; cancelling the print dialog
			// surfaces as PrintCanceledException and is ignored.
			new UDA_Printer(frame,"Print Test",8,.5,.5,.5,.5,"This is a test line.\nNew Line.\n");
		}
		catch (UDA_Printer.PrintCanceledException pce)
		{
		}
	}


	public void procFileExit()
	{
		// Under an applet the method returns at once, without asking or exiting.
		if (UDA_Utilities.isApplet())
			return;
		exitBox = new UDA_ExitDialog("Are you sure that you want to exit UniAdmin?", "Confirm Exiting");
		exitBox.pack();
		exitBox.setLocationRelativeTo(UDA_Utilities.mainFrame);
		exitBox.setVisible(true);

		// Only a dialog value of 0 leads to exit; any other value keeps the program running.
		// Sessions are stopped before System.exit, since nothing after that call runs.
		if (exitBox.getValue() == 0)
		{
			rootPanel.stopAllSessions();
			System.exit(0);
		}
	}


	/* ------------------------------------------------------------------ */

	public void procViewToolbar()
	{
		// The status text is shown first, then the tool bar's visibility is flipped, so two calls
		// return it to its earlier state.
		rootPanel.displayStatus("View Tool Bar");
		rootPanel.flipToolBar();
	}


	/* ------------------------------------------------------------------ */

	public void procViewStatusbar()
	{
		rootPanel.displayStatus("View Status Bar");
		rootPanel.flipStatusBar();
	}


	/* ------------------------------------------------------------------ */

	public void procViewRefresh()
	{
		// Only shows a status message; nothing is reloaded.
		rootPanel.displayStatus("View Refresh");
	}


	/* ================================================================= */

	private void createHelpPane(final boolean uv)
	{
		// Makes sure an active help thread exists for the chosen kind. A new thread is built when
		// none exists or the old one has failed, stopped or is shutting down; otherwise the
		// existing thread is kept and nothing happens. The wait and default cursor changes are
		// queued on the event dispatch thread in that order, so the default cursor is set after
		// the wait cursor.
		if (uv) { //UV
            if (showHelpContentThread_UV == null  ||  !showHelpContentThread_UV.isActive())
            {
				SwingUtilities.invokeLater(new Runnable() {
                    	public void run()
                    	{
                    		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    	}
                });
                // The old thread's socket is closed before the field is overwritten, so the link
                // to an older help process is not left open.
                if (showHelpContentThread_UV != null)
                	showHelpContentThread_UV.closeWriter();
                // The constructor does the whole start-up on the calling thread: forking the help
                // process, connecting its socket with retries and starting the reader; start() is
                // only called afterwards.
                showHelpContentThread_UV = new HtmlHelpThread(uv);
                showHelpContentThread_UV.start();
				SwingUtilities.invokeLater(new Runnable() {
                    	public void run()
                    	{
                    		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    	}
                });
			}
		}
		else { //UD
            // Same sequence as the branch above, using the second pair of fields.
            if (showHelpContentThread_UD == null  ||  !showHelpContentThread_UD.isActive())
            {
				SwingUtilities.invokeLater(new Runnable() {
                    	public void run()
                    	{
                    		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    	}
                });
                if (showHelpContentThread_UD != null)
                	showHelpContentThread_UD.closeWriter();
                showHelpContentThread_UD = new HtmlHelpThread(uv);
                showHelpContentThread_UD.start();
				SwingUtilities.invokeLater(new Runnable() {
                    	public void run()
                    	{
                    		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    	}
                });
			}
		}
	}


	/**
	 * Stops both help kinds; a field still null because that kind was never opened is skipped.
	 */
	public void stopHtmlHelp()
	{
        if (showHelpContentThread_UV != null)
        	showHelpContentThread_UV.stopHtmlHelp();
        if (showHelpContentThread_UD != null)
        	showHelpContentThread_UD.stopHtmlHelp();
	}


	/* ------------------------------------------------------------------ */

    public void procHelpContentUD()
    {
        // Each help kind opens at a fixed starting topic.
        procHelpContent("Administering Servers", false);
    }
    
    public void procHelpContentUV()
    {
        procHelpContent("Registering Servers", true);
    }

	/**
	 * After createHelpPane the thread field for the chosen kind is non-null, so gotoTopic can be
	 * called on it directly. A null helpID only makes sure help is open; the nested uv test runs
	 * only for a non-null topic.
	 */
	public void procHelpContent(String helpID, boolean uv)
	{
		createHelpPane(uv);
		if (helpID != null)
		if (uv)
			showHelpContentThread_UV.gotoTopic(helpID);
		else
			showHelpContentThread_UD.gotoTopic(helpID);
	}


	/**
	 * Same steps as procHelpContent, so both entry points behave alike.
	 */
	public void procHelpTopic(String helpID, boolean uv)
	{
		createHelpPane(uv);
		if (helpID != null)
		if (uv)
			showHelpContentThread_UV.gotoTopic(helpID);
		else
			showHelpContentThread_UD.gotoTopic(helpID);
	}


	/**
	 * Clearing a frame field makes the next in-process gotoTopic or forkHtmlPane for that kind
	 * build a fresh frame and pane.
	 */
	public void resetShowHelpContentFrame(boolean uv)
	{
		if (uv)
			showHelpContentFrame_UV = null;
		else
			showHelpContentFrame_UD = null;
	}


	/* ------------------------------------------------------------------ */

	public void procServerSetAccount()
	{
		procServerSetAccount(false);
	}


	/**
	 * Builds the set-account panel for the current database. The display pane is fetched before
	 * the database check, so it is cached even when null is returned. In popup mode the panel is
	 * returned without a frame; otherwise a frame titled with the database name is added and
	 * shown.
	 */
	public UDA_Panel procServerSetAccount(boolean popDialog)
	{
		rootPanel.displayStatus("Set Server Account");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();
		// Popup mode needs no display pane, so there only a missing database stops the call.
		if (database == null || (displayPane == null && !popDialog))
			return null;

		UDA_SetAccount setAcctPane = new UDA_SetAccount(rootPanel, "Setting Account - "
		                            + database.toStringWithoutVersion(), database);
		if (!popDialog)
		{
		    UDA_InternalFrame dbFrame = new UDA_InternalFrame(rootPanel, "Setting Account - "
	                     + database.toStringWithoutVersion(), database, setAcctPane);
			displayPane.add(dbFrame);
			dbFrame.show();
		}

		return setAcctPane;
	}


	/* ================================================================= */

	public UDA_Panel procServerManager(int action, String dlg, boolean popDialog)
	{
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		// Status goes through UDA_Utilities rather than rootPanel, with text appended to the
		// title, for example "Register Server processing ...".
		UDA_Utilities.displayStatus(dlg + " processing ...");

		UDA_RegisterServer regServerPane = new UDA_RegisterServer(rootPanel, action, dlg,
					UDA_Utilities.getAllSystem());
		if (!popDialog)
		{
			UDA_InternalFrame regServerFrame = new UDA_InternalFrame(rootPanel, dlg, null, regServerPane);
			displayPane.add(regServerFrame);
			try
			{
				regServerFrame.setSelected(true);
			}
			catch (PropertyVetoException e1)
			{
			}

			regServerFrame.pack();
			regServerFrame.show();
		}

		return regServerPane;
	}


	/* ------------------------------------------------------------------ */

	/**
	 * Procedure of Register Server.
	 */

	public void procServerRegister()
	{
	   	// The three wrapper pairs differ only in the action number (1, 2 or 3) and title they
	   	// pass; how the number is used is up to UDA_RegisterServer.
	   	procServerManager(1, "Register Server", false);
	}

	public UDA_Panel procServerRegister(boolean popDialog)
	{
	   	return procServerManager(1, "Register Server", popDialog);
	}

	/* ------------------------------------------------------------------ */

	/**
	 * Procedure of Server Definition.
	 */

	public void procServerEdit()
	{
		procServerManager(2, "Server Definition", false);
	}

	public UDA_Panel procServerEdit(boolean popDialog)
	{
		return procServerManager(2, "Server Definition", popDialog);
	}

	/* ------------------------------------------------------------------ */

	/**
	 * Procedure of Un-Register Server.
	 */

	public void procServerUnregister()
	{
		procServerManager(3, "Un-Register Server", false);
	}

	public UDA_Panel procServerUnregister(boolean popDialog)
	{
		return procServerManager(3, "Un-Register Server", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procServerUniData()
	{
	   	procServerUniData(false);
	}

	/**
	 * Start, pause and stop control is handled wholly by database.serverTrafficControl, which
	 * builds and returns its own panel.
	 */
	public UDA_Panel procServerUniData(boolean popDialog)
	{
		rootPanel.displayStatus("Server UniData start/pause/stop");

		UDA_Database database = UDA_Utilities.getDatabase();
		if (database == null)
			return null;

		return database.serverTrafficControl(popDialog);
	}


	/* ------------------------------------------------------------------ */

	public void procServerUniStart()
	{
		procServerUniStart(false);
	}


	public UDA_Panel procServerUniStart(boolean popDialog)
	{
		rootPanel.displayStatus("Server UniData Start");

		UDA_Database database = UDA_Utilities.getDatabase();
		if (database == null)
			return null;

		// Start is only attempted while checkConnection() succeeds; the pause, continue and stop
		// actions below call the database without that check.
		if (database.checkConnection())
			return database.startUD(popDialog);
		else
			return null;
	}


	/* ------------------------------------------------------------------ */

	public void procServerUniPause()
	{
		procServerUniPause(false);
	}


	public UDA_Panel procServerUniPause(boolean popDialog)
	{
		rootPanel.displayStatus("Server UniData Pause");

		UDA_Database database = UDA_Utilities.getDatabase();
		if (database == null)
			return null;

		return database.pauseUD(popDialog);
	}



	/* ------------------------------------------------------------------ */

	public void procServerUniContinue()
	{
		procServerUniContinue(false);
	}


	public UDA_Panel procServerUniContinue(boolean popDialog)
	{
		rootPanel.displayStatus("Server UniData Continue");

		UDA_Database database = UDA_Utilities.getDatabase();
		if (database == null)
			return null;

		return database.resumeUD(popDialog);
	}


	/* ------------------------------------------------------------------ */

	public void procServerUniStop()
	{
		procServerUniStop(false);
	}


	public UDA_Panel procServerUniStop(boolean popDialog)
	{
		rootPanel.displayStatus("Server UniData Stop");
		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;
		else
			return database.stopUD(popDialog);
	}


	/* ------------------------------------------------------------------ */

	public void procServerConnect()
	{
		// triggerMenu runs even when no database is selected, so menu states are updated for a
		// null database as well.
		UDA_Database database = UDA_Utilities.getDatabase();
		if (database != null)
			database.connectDatabase();
		UDA_Utilities.triggerMenu(database);
	}


	/* ------------------------------------------------------------------ */

	public void procServerDisconnect()
	{
		UDA_Database database = UDA_Utilities.getDatabase();
		if (database != null)
		{
			// After disconnecting, the tree path is collapsed; with no database neither step runs,
			// but the menus are still refreshed.
			database.disconnectDatabase();
			UDA_Utilities.collapsePath();
		}
		UDA_Utilities.triggerMenu(database);
	}


	/* ------------------------------------------------------------------ */

	public void procServerErrorLogs()
	{
	   	procServerErrorLogs(false);
	}

	public UDA_Panel procServerErrorLogs(boolean popDialog)
	{
		rootPanel.displayStatus("Server UniData ErrorLogs");
		UDA_Database database = UDA_Utilities.getDatabase();

		// The nested if-else returns null both for a missing database and for a failed connection
		// check; only a live connection reaches showErrorLogs.
		if (database != null)
		if (database.checkConnection())
			return database.showErrorLogs(popDialog);
		else
			return null;
		else
			return null;
	}


	/* ------------------------------------------------------------------ */

	public void procServerLogs()
	{
	   	procServerLogs(false);
	}

	public UDA_Panel procServerLogs(boolean popDialog)
	{
		// Same shape as procServerErrorLogs, delegating to showLogs.
		rootPanel.displayStatus("Server UniData Logs");
		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		if (database.checkConnection())
			return database.showLogs(popDialog);
		else
			return null;
		else
			return null;
	}


	public void procShowServerInfo()
	{
	   	procShowServerInfo(false);
	}

	public UDA_Panel procShowServerInfo(boolean popDialog)
	{
		// Builds the server information view. The database is checked before the display pane, so
		// a missing database returns null without caching the pane.
		rootPanel.displayStatus("Server Information");

	   	UDA_Database database = UDA_Utilities.getDatabase();

	   	if (database == null)
			return null;

		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;
		U2A_ShowServerInfo dbq = new U2A_ShowServerInfo(rootPanel, "Database Information - "
	                + database.toStringWithoutVersion(), database);
		if (!popDialog)
		{
		    UDA_InternalFrame dbFrame = new UDA_InternalFrame(rootPanel, "Database Information - "
	                + database.toStringWithoutVersion(), database, dbq);
			displayPane.add(dbFrame);

			try
			{
				// Selecting the frame brings it to the front of the desktop; a veto is ignored and
				// the frame is still packed and shown.
				dbFrame.setSelected(true);
			}
			catch (PropertyVetoException e1)
			{
			}
			dbFrame.pack();
			dbFrame.show();
		}

		return dbq;
	}


	/* ------------------------------------------------------------------ */

	/* Configurations menu */


	public void procConfigureUniData()
	{
	   	procConfigureUniData(false);
	}

	/**
	 * Reads the configuration table first and returns null if that fails, before the display pane
	 * is touched. Unlike the other builders, popup mode also calls setPopDialog(true) on the
	 * panel, and framed mode maximises the frame after packing it.
	 */
	public UDA_Panel procConfigureUniData(boolean popDialog)
	{
		UDA_ConfigUniData recordPane = null;
		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
			Object[][] RecData = database.getConfiguration();

			if (RecData == null)
				return null;

			if (displayPane == null)
				displayPane = rootPanel.getDisplayPane();

			if (displayPane == null && !popDialog)
				return null;

			UDA_Utilities.displayStatus("Configuration Editor");

			recordPane = new UDA_ConfigUniData(rootPanel, "Configuration Editor - "
	                + database.toStringWithoutVersion(), database, RecData);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "Configuration Editor - "
		                + database.toStringWithoutVersion(), database, recordPane);
				displayPane.add(udFrame);

				try
				{
					udFrame.setSelected(true);
				}
				catch (PropertyVetoException e)
				{
				}
				udFrame.pack();
				setMaximum(udFrame);
				udFrame.show();
			}
			else
			{
				recordPane.setPopDialog(true);
			}
		}

		return recordPane;
	}


	public void procConfigureTelnet()
	{
	   	procConfigureTelnet(false);
	}

	public UDA_Panel procConfigureTelnet(boolean popDialog)
	{
		rootPanel.displayStatus("Configure UDTelnet Server");

	   	UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;

		if (database.checkConnection())
			return database.configTelnet(popDialog);
		else
			return null;
	}


	public void procConfigureSerial()
	{
	   	procConfigureSerial(false);
	}

	public UDA_Panel procConfigureSerial(boolean popDialog)
	{
		rootPanel.displayStatus("Configure UDSerial Server");

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;

		if (database.checkConnection())
			return database.configSerial(popDialog);
		else
			return null;
	}


	public void procConfigureLogging()
	{
	   	procConfigureLogging(false);
	}

	public UDA_Panel procConfigureLogging(boolean popDialog)
	{
		// Logging configuration view. A null log config from the server shows a warning dialog
		// centred on the main frame and returns null, in popup and framed mode alike. The final
		// false passed to UDA_LogConfig separates this use from procConfigureArchive, which passes
		// true to the same panel class.
		rootPanel.displayStatus("Configure Logging");

		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
			String allLines = database.getLogConfig();
			if (allLines == null)
			{
				UDA_WarningDialog warnDlg = new UDA_WarningDialog( "Failed to get logconfig file"
						   , "Logging Config - " + database.toStringWithoutVersion() );
				warnDlg.pack();
				warnDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
				warnDlg.show();
				return null;
			}

			UDA_LogConfig recordPane = new UDA_LogConfig(rootPanel, "Logging Config - "
	            + database.toStringWithoutVersion(), database, allLines, false);

			if (!popDialog)
			{
				UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "Logging Config - "
	                + database.toStringWithoutVersion(), database, recordPane);

				displayPane.add(udFrame);
				udFrame.show();
			}
			return recordPane;
		}
		else
			return null;
	}


	public void procConfigureArchive()
	{
	   	procConfigureArchive(false);
	}

	public UDA_Panel procConfigureArchive(boolean popDialog)
	{
		// Archive configuration view, built with the same UDA_LogConfig panel as
		// procConfigureLogging.
		rootPanel.displayStatus("Configure Archive");

		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
			String allLines = database.getArchiveConfig();
			// A missing archive config is handled by connection state: with the connection down,
			// null comes back silently; with it up, the user is asked whether to go on, a dialog
			// value of 1 cancels, and any other value builds the panel with allLines still null.
			if (allLines == null)
			{
				if (!database.checkConnection())
					return null;
				else
				{
					UDA_AskDialog allInOneDlg = new UDA_AskDialog("Can not open archconfig file. Do you want to continue?",
			             "Confirm to create new archconfig");
					allInOneDlg.pack();
					allInOneDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
					allInOneDlg.setVisible(true);

					if (allInOneDlg.getValue() == 1)
							return null;
				}
			}

			// The panel title carries no database name, while the frame title below does.
			UDA_LogConfig recordPane = new UDA_LogConfig(rootPanel, "Archive Config", database, allLines, true);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "Archive Config - "
	                + database.toStringWithoutVersion(), database, recordPane);
				displayPane.add(udFrame);
				udFrame.show();
			}

			return recordPane;
		}
		else
			return null;
	}

	/* ------------------------------------------------------------------ */

	public void procJournalAdmin()
	{
	   	procJournalAdmin(false);
	}

	public UDA_Panel procJournalAdmin(boolean popDialog)
	{
		// Journal administration view; when framed it is selected, packed and maximised.
		rootPanel.displayStatus("Journal Admin");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();
	    if (database == null)
			return null;
		JrnlAdmin recordPane = new JrnlAdmin(rootPanel, "Journal Admin - "
	                + database.toStringWithoutVersion(), database);

		if (!popDialog)
		{
		    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "Journal Admin - "
		                + database.toStringWithoutVersion(), database, recordPane);
			displayPane.add(udFrame);

			try
			{
				udFrame.setSelected(true);
			}
			catch (PropertyVetoException e)
			{
			}
			udFrame.pack();
			setMaximum(udFrame);
			udFrame.show();
		}
	    return recordPane;
	}


	public void procManageLoggingLevel()
	{
	   	procManageLoggingLevel(false);
	}

	public UDA_Panel procManageLoggingLevel(boolean popDialog)
	{
		rootPanel.displayStatus("Journal Admin");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();

	    if (database != null)
	    {
			// The level table goes to UDA_LogLevel as returned by the database.
			Object logconfig[][] = database.getLogLevelConfiguration();

		    UDA_LogLevel recordPane = new UDA_LogLevel(rootPanel, "Logging Level Admin - "
                + database.toStringWithoutVersion(), database, logconfig);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "Logging Level Admin - "
		                + database.toStringWithoutVersion(), database, recordPane);
				displayPane.add(udFrame);

				try
				{
					udFrame.setSelected(true);
				}
				catch (PropertyVetoException e)
				{
				}
				udFrame.pack();
				udFrame.show();
			}
		    return recordPane;
	    }
	    return null;
	}


	public void procManageUdtHome()
	{
		procManageUdtHome(false);
	}

	public UDA_Panel procManageUdtHome(boolean popDialog)
	{
		// The dangling else binds to the inner if: with a database, a framed request lacking a
		// display pane returns null and any other request builds the panel; with no database the
		// code falls through to the final return null.
		rootPanel.displayStatus("Manage UniData Home");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		String dlgTitle;
		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		if (displayPane == null && !popDialog)
			return null;
		else
		{
			dlgTitle = "Creating UniData Home";
			UDA_NewUdtHome newUdtDlg = new UDA_NewUdtHome(rootPanel, dlgTitle + " - "
	                + database.toStringWithoutVersion(), database);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, dlgTitle + " - "
	                        + database.toStringWithoutVersion(), database, newUdtDlg);
				displayPane.add(udFrame);

				try
				{
					udFrame.setSelected(true);
				}
				catch (PropertyVetoException e)
				{
				}
				udFrame.pack();
				udFrame.show();
			}
			return newUdtDlg;
		}
		return null;
	}


	public void procManageAccounts()
	{
		procManageAccounts(false);
	}

	public UDA_Panel procManageAccounts(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Accounts");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		String dlgTitle;
		UDA_Database database = UDA_Utilities.getDatabase();
		UDA_Panel dlg = null;


		if (database != null)
		if (displayPane == null && !popDialog)
			return null;
		else
		{
			// Servers for which isUV(), isUD60() and isUD71() are all false get the new-account
			// panel; the others get the account admin panel fed by getAccountNames(), and a null
			// list returns null. The title chosen here is reused for the frame.
			if (!database.isUV() && !database.isUD60() && !database.isUD71())
			{
				dlgTitle = "Creating UniData Account";
				dlg = new UDA_NewAccount(rootPanel, dlgTitle, database);
			}
			else
			{
				Object alist = database.getAccountNames();
				if (alist == null)
					return null;
				if (database.isUV())
					dlgTitle = "UniVerse Accounts Admin";
				else
					dlgTitle = "UniData Accounts Admin";
				dlg = new UDA_AccountAdmin(rootPanel, dlgTitle, database, alist);
			}

			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, dlgTitle + " - "
	                        + database.toStringWithoutVersion(), database, dlg);
				displayPane.add(udFrame);
				udFrame.show();
			}
			return dlg;
		}
		return null;
	}


	public void procManageBackup()
	{
		procManageBackup(false);
	}

	public UDA_Panel procManageBackup(boolean popDialog)
	{
		rootPanel.displayStatus("UVBackup");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		if (displayPane == null && !popDialog)
			return null;
		else
		{
			// The maximum block size is read from the server before the backup panel is built and
			// is handed to it.
			int max_block_size = database.getMaxBlockSize();
			UVA_Backup backup = new UVA_Backup(rootPanel, "UniVerse Backup", database, max_block_size);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "UniVerse Backup - "
	                      + database.toStringWithoutVersion(), database, backup);
				displayPane.add(udFrame);
				udFrame.show();
			}
			return backup;
		}
		return null;
	}


	public void procManageRestore()
	{
	   	procManageRestore(false);
	}

	public UDA_Panel procManageRestore(boolean popDialog)
	{
		rootPanel.displayStatus("UVBackup");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		if (displayPane == null && !popDialog)
			return null;
		else
		{
			database.getMaxBlockSize();
			UVA_Restore restore = new UVA_Restore(rootPanel, "UniVerse Restore Device", database);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "UniVerse Restore Device - "
	                      + database.toStringWithoutVersion(), database, restore);
				displayPane.add(udFrame);
				udFrame.show();
			}
			return restore;
		}
		return null;
	}


	public void procManageDataSources()
	{
	   	procManageDataSources(false);
	}

	public UDA_Panel procManageDataSources(boolean popDialog)
	{
		rootPanel.displayStatus("Manage DataSources");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		if (displayPane == null && !popDialog)
			return null;
		else
		{
			// The data source entries are passed to UVA_DataSources as returned.
			String allLines = database.dsGetDataSourceEntries();

			UVA_DataSources ds = new UVA_DataSources(rootPanel, "UniVerse Data Sources", database, allLines);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "UniVerse Data Sources - "
	                    + database.toStringWithoutVersion(), database, ds);
				displayPane.add(udFrame);
				udFrame.show();
			}
			return ds;
		}
		return null;
	}


	public void procManageDeadLocks()
	{
       	procManageDeadLocks(false);
	}

	public UDA_Panel procManageDeadLocks(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Dead Locking");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		if (displayPane == null && !popDialog)
			return null;
		else
		{
			UVA_DeadLocks dl = new UVA_DeadLocks(rootPanel, "UniVerse Dead Lock Administration", database);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "UniVerse Dead Lock Admin - "
	                    + database.toStringWithoutVersion(), database, dl);
				displayPane.add(udFrame);
				udFrame.show();
			}
			return dl;
		}
		return null;
	}


	public void procManageDevices()
	{
	   	procManageDevices(false);
	}

	public UDA_Panel procManageDevices(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Devices");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();
		UDA_Panel pane = null;

		if (database != null)
		if (displayPane == null && !popDialog)
			return null;
		else
		{
			String title;

			// The branch on isUV() picks the device panel; only the first branch reads the maximum
			// block size and passes it on.
			if (database.isUV())
			{
				title = "Maintain UniVerse Devices";
				pane = new UVA_Devices(rootPanel, title, database, database.getMaxBlockSize());
			}
			else
			{
				title = "Maintain UniData Devices";
				pane = new UDA_DeviceConfig(rootPanel, title, database);
			}

			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, title + " - "
	                      + database.toStringWithoutVersion(), database, pane);
				displayPane.add(udFrame);
				udFrame.show();
			}
			return pane;
		}
		return null;
	}


	public void procManageFileTool()
	{
		procManageFileTool(false);
	}

	public UDA_Panel procManageFileTool(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Filetools");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();
		UDA_Panel pane = null;
		UDA_InternalFrame udFrame = null;
		String title;

		if (database != null)
		{
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				// Three file tool panels are chosen by server type: isUV() first, then isUD60(),
				// and otherwise a UDA_FileTool52 opened with tool index 181.
				if (database.isUV())
				{
					title = "UniVerse File Tool";
					pane = new UVA_FileTool(rootPanel, "UniVerse File Tool", database);
				}
				else if (database.isUD60())
				{
					title = "UniData File Tool";
					pane = new UDA_FileTool(rootPanel, "UniData File Tool", database);
				}
				else
				{
					//respective filetool pane
					pane = new UDA_FileTool52(181, "Guide", database, rootPanel);
					title = "UniData File Tools";
				}

				if (!popDialog)
				{
				    // The frame gets the panel's own menu bar for the first two kinds; each cast
				    // matches the branch that built pane, and the UDA_FileTool52 case gets a null
				    // menu bar.
				    udFrame = new UDA_InternalFrame(rootPanel, title + " - "
		                      + database.toStringWithoutVersion(), database, pane,
		                      (database.isUV()) ? ((UVA_FileTool)pane).getMenuBar() : (database.isUD60()) ? ((UDA_FileTool)pane).getMenuBar() : null);
					displayPane.add(udFrame);
					udFrame.show();
				}
				return pane;
			}
		}
		return null;
	}

	public void procManageImport()
	{
		procManageImport(false);
	}


	public UDA_Panel procManageImport(boolean popDialog)
	{
		UDA_InternalFrame udFrame = null;

		rootPanel.displayStatus("Manage Devices");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				// Import panel; no server-type check is made before building it.
				UVA_Import pane = new UVA_Import(rootPanel, "UniVerse Import Account", database);
				if (!popDialog)
				{
				    udFrame = new UDA_InternalFrame(rootPanel, "UniVerse Import Account - "
		                      + database.toStringWithoutVersion(), database, pane);
					displayPane.add(udFrame);
					udFrame.show();
				}
				return pane;
			}
		}
		return null;
	}


//license
	public void procManageLicense()
	{
		procManageLicense(false);
	}

	public UDA_Panel procManageLicense(boolean popDialog)
	{
		rootPanel.displayStatus("Configure License");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();
		String title;
		UDA_Panel pane = null;

		if (database == null)
			return null;
		if (displayPane == null && !popDialog)
			return null;

		// For isUV() servers the host is probed first with operateGeneric(261, "", sb); any
		// non-zero result reports an error and returns null before a panel is built. Other servers
		// get UDA_License without a probe, and sb's content is not read afterwards.
		if (database.isUV())
		{
			StringBuffer sb = new StringBuffer();
			title = "UniVerse License";

			if (database.operateGeneric(261, "", sb) == 0)
				pane = new UVA_License(rootPanel, title, database);
			else
			{
				UDA_Utilities.reportError(title + " - "
		                      + database.toStringWithoutVersion(), "Cann't get License information from the host. The host may not support this functionality.");
				return null;
			}
		}
		else
		{
			title = "Configure UniData Product/License";
			pane = new UDA_License(rootPanel, title, database);
		}

		if (!popDialog)
		{
		    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, title + " - "
                      + database.toStringWithoutVersion(), database, pane);
			displayPane.add(udFrame);
			udFrame.show();
		}
		return pane;
	}


    public void procManageLocks()
    {
       	procManageLocks(false);
    }

	public UDA_Panel procManageLocks(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Locks");

	   	UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;

		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		String lockString = null;
		Vector locks = null;

		// Only one of lockString and locks is fetched, depending on isUV(); since the other stays
		// null, the test below returns null exactly when the fetch for that server type failed.
		if (database.isUV())
			lockString = database.uv_getLocks();
		else
			locks = database.getLocks(111);


		if (locks == null && lockString == null)
			return null;

		UDA_Panel lockPane = null;

		if (database.isUV())
			lockPane = new UVA_LockAdmin(rootPanel, "Lock Administration - "
	                + database.toStringWithoutVersion(), database, lockString);

		else
			lockPane = new UDA_LockAdmin(rootPanel, "Lock Administration - "
	                + database.toStringWithoutVersion(), database, locks);


		if (!popDialog)
		{
		   UDA_InternalFrame lockFrame = new UDA_InternalFrame(rootPanel, "Lock Administration - "
	                + database.toStringWithoutVersion(), database, lockPane);
	        displayPane.add(lockFrame);

			try
			{
				lockFrame.setSelected(true);
			}
			catch (PropertyVetoException e1)
			{
			}

			// The frame is packed, maximised and then shown, so it first appears at full desktop
			// size.
			lockFrame.pack();
			setMaximum(lockFrame);
			lockFrame.show();
		}

		return lockPane;
	}

	/* ------------------------------------------------------------------ */

	public void procManageNetworkServices()
	{
		procManageNetworkServices(false);
	}

	public UDA_Panel procManageNetworkServices(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Devices");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;
		if (displayPane == null && !popDialog)
			return null;

		if (database.isUV())
		{
			// Declared final so the closing listener below can call the panel.
			final UVA_NetworkServices naPaneCopy = new UVA_NetworkServices(rootPanel,
		                "UniVerse Network Services", database);
			if (!popDialog)
			{
				// The closing listener releases the pane's network lock when the frame closes; in
				// popup mode no listener is added, so releasing it is left to whoever hosts the
				// returned pane.
				InternalFrameAdapter iFrame = new InternalFrameAdapter()
				{
                     public void internalFrameClosing(InternalFrameEvent E)
                     {
						naPaneCopy.releaseNetLock();
                     }
				};

			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "UniVerse Network Services - "
 	                      + database.toStringWithoutVersion(), database, naPaneCopy);
				udFrame.addInternalFrameListener(iFrame);
				displayPane.add(udFrame);
				udFrame.show();
			}
			return naPaneCopy;
		}
		else
		{
			// Other servers get the RPC service list in a UDA_UniServer with 1 as its last
			// argument; the methods further down build the same class with 2 to 5. A null list
			// returns null.
			String result = database.getUniRPCServices();
			if (result == null)
				return null;
			UDA_UniServer unirpc = new UDA_UniServer(rootPanel, "UniRPC Services - "
	                + database.toStringWithoutVersion(), database, result, 1);
			if (!popDialog)
			{
			    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "UniRPC Services - "
	                      + database.toStringWithoutVersion(), database, unirpc);
				displayPane.add(udFrame);
				udFrame.show();
			}
			return unirpc;
		}

	}


	public void procManageNTServices()
	{
		procManageNTServices(false);
	}


	public UDA_Panel procManageNTServices(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Devices");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;
		if (displayPane == null && !popDialog)
			return null;

		String ud_title;
		UDA_Panel udDlg = null;

		if (database.isUV()) {
			ud_title = "UniVerse Services";
			udDlg = (UDA_Panel) new UVA_Services(rootPanel, "UniVerse Services", database);
		}
		else {
			ud_title = "UniData Services";
			// The fourth argument is null here, whereas procUniDataServices passes the list from
			// getUDServices().
			udDlg = (UDA_Panel) new UDA_Services(rootPanel, "UniData Services", database, null);
		}

		if (!popDialog)
		{
		    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, ud_title + " - "
                      + database.toStringWithoutVersion(), database, udDlg);
			displayPane.add(udFrame);
			udFrame.show();
		}

		return udDlg;
	}


	/* ------------------------------------------------------------------ */

	public void procManagePerfMonitor()
	{
	   	procManagePerfMonitor(false);
	}


	public UDA_Panel procManagePerfMonitor(boolean popDialog)
	{
		JMenuBar mb = null;
		UDA_Panel mainPanel = null;
		String ud_title = "";
		InternalFrameAdapter perfFrameAdapter = null;


		rootPanel.displayStatus("UV Performance Monitor");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;
		if (displayPane == null && !popDialog)
			return null;

		// Three monitor variants are built: isUV(), isUD60(), and any other server. Each gets a
		// closing listener that calls do_Exit on its panel, but only the first two supply a menu
		// bar, so the third leaves mb null for the frame.
		if (database.isUV())
		{
			final UVA_PerfMonitor udDlg = new UVA_PerfMonitor(rootPanel,
		                     "UniVerse Performance Monitor", database);
			mainPanel = udDlg;

			ud_title = "UniVerse Performance Monitor";
			perfFrameAdapter = new InternalFrameAdapter()
			{
				public void internalFrameClosing(InternalFrameEvent E)
				{
					udDlg.do_Exit();
				}
			};

			mb = udDlg.getMenuBar();
		}
 	    else
 	    {
			ud_title = "UniData Performance Monitor";

			// The non-UV monitors need the database to be running; otherwise an error is reported
			// and nothing is built.
			if (!database.isRunning())
			{
				UDA_Utilities.reportError(ud_title + " - "
	                                      + database.toStringWithoutVersion(), "UniData is not running.");

				return null;
			}

			UDALog.println("ISUD60=" + database.isUD60());

			if (database.isUD60())
			{
				final UDA_UdtMon udDlg = new UDA_UdtMon(database, rootPanel);
				mainPanel = (UDA_Panel) udDlg;
				mb = udDlg.getMenuBar();

				perfFrameAdapter = new InternalFrameAdapter()
				{
					public void internalFrameClosing(InternalFrameEvent E)
					{
						udDlg.do_Exit();
					}
				};
			}
			else
			{
				final UDA_UdtMon52 udDlg = new UDA_UdtMon52(database, rootPanel);
				mainPanel = (UDA_Panel) udDlg;
 				perfFrameAdapter = new InternalFrameAdapter()
				{
					public void internalFrameClosing(InternalFrameEvent E)
					{
						udDlg.do_Exit();
					}
				};
			}
	    }


		if (!popDialog)
		{
		    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, ud_title + " - "
                                         + database.toStringWithoutVersion(), database, mainPanel, mb);
			// The listener is only attached in framed mode; a popup panel gets none.
			if (perfFrameAdapter != null)
				udFrame.addInternalFrameListener(perfFrameAdapter);
			displayPane.add(udFrame);

			try
			{
				udFrame.setSelected(true);
			}
			catch (PropertyVetoException e)
			{
			}

			// Packed, maximised and then shown, as for the other monitor and lock views.
			udFrame.pack();
			setMaximum(udFrame);
			udFrame.show();
		}

		return mainPanel;
	}


	/* ------------------------------------------------------------------ */

	public void procManageReplication()
	{
	   	procManageReplication(false);
	}

	public UDA_Panel procManageReplication(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Replication");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;
		if (displayPane == null && !popDialog)
			return null;

		String repTitle;
		U2A_ReplicationAdapter repPane;
		if (database.isUV())
		{
			repPane = new UVA_Replication(rootPanel, "UniVerse Replication Admin", database);
			repTitle = "UniVerse Replication Admin";
		}
 	    else
 	    {
			repPane = new UDA_Replication(rootPanel, "UniData Replication Admin", database);
			repTitle = "UniData Replication Admin";
 	    }

		if (!popDialog)
		{
		    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel,
                                  repTitle + " - " + database.toStringWithoutVersion(), database, repPane, repPane.getMenuBar());
			displayPane.add(udFrame);
			udFrame.show();
		}

		return repPane;
	}


	public void procManageReplicationMonitoring()
	{
	   	procManageReplicationMonitoring(false);
	}


	public UDA_Panel procManageReplicationMonitoring(boolean popDialog)
	{
		rootPanel.displayStatus("Replication Monitoring");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;
		if (displayPane == null && !popDialog)
			return null;

		// Only isUD71() servers get the monitor; any other server returns null without a message.
		if (!database.isUD71())
			return null;

		// Newly created replication monitor view
		final UDA_ReplicationMonitor recordPane = new UDA_ReplicationMonitor("Replication Monitoring", database);
		// The panel listener is attached in both modes, before the frame decision.
		recordPane.addUDA_PanelListener(new RepMonitorAdapter(recordPane));

		if (!popDialog)
			procManageReplicationMonitor(recordPane);

		return recordPane;
	}


	/**
	 * Wraps an existing monitor panel in a maximised frame and returns the frame. It adds to the
	 * cached displayPane directly, so it must only be called once displayPane is set, as
	 * procManageReplicationMonitoring ensures by its earlier check; the title comes from the panel
	 * and its database.
	 */
	public UDA_InternalFrame procManageReplicationMonitor(UDA_ReplicationMonitor recordPane)
	{
		final UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, recordPane.getTitle() + " - "
		        + recordPane.getDB().toStringWithoutVersion(), recordPane.getDB(), recordPane);
		displayPane.add(udFrame);

		setMaximum(udFrame);
		udFrame.show();

		return udFrame;
	}


	/* ------------------------------------------------------------------ */

    public void procManageSharedPrograms()
    {
       	procManageSharedPrograms(false);
    }


	public UDA_Panel procManageSharedPrograms(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Shared Programs");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();
        UDA_Panel catalog;
        String t;

		// A null database fails this test and takes the else branch, where the inner if is skipped
		// and the final return null is reached.
		if (database != null && database.isUV())
        {
			if (database != null)
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				t = "UniVerse Catalog Shared Memory";
				catalog = new UVA_Catalog(rootPanel, t, database);
				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, t + " - "
                          + database.toStringWithoutVersion(), database, catalog);
					displayPane.add(udFrame);
					udFrame.show();
				}
				return catalog;
			}
			return null;
		}
		else
		{
			if (database != null)
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				t = "UniData Catalog Shared Memory";
				catalog = new UDA_Catalog(rootPanel, t, database);
				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, t + " - "
                          + database.toStringWithoutVersion(), database, catalog);
					displayPane.add(udFrame);
					udFrame.show();
				}
				return catalog;
			}
			return null;
		}
	}


	/* ------------------------------------------------------------------ */

    public void procManageSSL()
    {
       	procManageSSL(false);
    }


	public UDA_Panel procManageSSL(boolean popDialog)
	{
		rootPanel.displayStatus("SSL Configuration");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

	   	UDA_Database database = UDA_Utilities.getDatabase();
		UDA_Panel sslConf;
        String t;

		// Same layout as procManageSharedPrograms: the two branches differ only in title and panel
		// class, and a null database ends at the last return null.
		if (database != null && database.isUV())
        {
			if (database != null)
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				t = "UniVerse SSL Configuration";
				sslConf = new UVA_SSLConfigure(rootPanel, t, database);
				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, t + " - "
                          + database.toStringWithoutVersion(), database, sslConf);
					displayPane.add(udFrame);
					udFrame.show();
				}
				return sslConf;
			}
			return null;
		}
		else
		{
			if (database != null)
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				t = "UniData SSL Configuration";
				sslConf = new UDA_SSLConfigure(rootPanel, t, database);
				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, t + " - "
                          + database.toStringWithoutVersion(), database, sslConf);
					displayPane.add(udFrame);
					udFrame.show();
				}
				return sslConf;
			}
			return null;
		}
	}


	/* ------------------------------------------------------------------ */

    public void procManageDataEncrypt()
    {
       	procManageDataEncrypt(false);
    }

	public UDA_Panel procManageDataEncrypt(boolean popDialog)
	{
		rootPanel.displayStatus("Data Encrypt Management");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

	   	UDA_Database database = UDA_Utilities.getDatabase();
		U2A_DataEncrypt dataEncrypt;
        String t;

		if (database != null && database.isUV())
        {
			if (database != null)
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				// A key name list that cannot be loaded reports an error and returns null before
				// the panel is built; both branches are the same apart from the title.
				if (database.loadDataEncryptKeyNames(0) == null) {
					UDA_Utilities.reportError("Getting Data Encryption Key Names - "
		                                      + database.toStringWithoutVersion(), 
		                                      "Could not access keystore. Please use 'encman' to generate keystore if it doesn't exist.");
					return null;
				}
				t = "UniVerse Data Encrypt Configure";
				dataEncrypt = new U2A_DataEncrypt(rootPanel, t, database);
				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, t + " - "
                          + database.toStringWithoutVersion(), database, dataEncrypt);
					displayPane.add(udFrame);
					// Packed before maximising, then shown.
					udFrame.pack();
					setMaximum(udFrame);
					udFrame.show();
				}
				return dataEncrypt;
			}
			return null;
		}
		else
		{
			if (database != null)
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				if (database.loadDataEncryptKeyNames(0) == null) {
					UDA_Utilities.reportError("Getting Data Encryption Key Names - "
		                                      + database.toStringWithoutVersion(), 
		                                      "Could not access keystore. Please use 'encman' to generate keystore if it doesn't exist.");
					return null;
				}
				t = "UniData Data Encrypt Configure";
				dataEncrypt = new U2A_DataEncrypt(rootPanel, t, database);
				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, t + " - "
                          + database.toStringWithoutVersion(), database, dataEncrypt);
					displayPane.add(udFrame);
					udFrame.pack();
					setMaximum(udFrame);
					udFrame.show();
				}
				return dataEncrypt;
			}
			return null;
		}
	}


	/* ------------------------------------------------------------------ */

	public void procManageSpooler()
	{
		procManageSpooler(false);
	}


	public UDA_Panel procManageSpooler(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Devices");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();
		// spooler starts null, so a missing database yields null through the final return.
		UVA_Spooler spooler = null;
		String title;

		if (database != null)
		{
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				title = "UniVerse Spooler";
				spooler = new UVA_Spooler(rootPanel, title, database);

				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, title + " - "
		                    + database.toStringWithoutVersion(), database, spooler, spooler.getMenuBar());
					displayPane.add(udFrame);
					udFrame.show();
				}
			}
		}

		return spooler;
	}
	
	
	/* ------------------------------------------------------------------ */

	public void procManageTransactionLogging()
	{
		procManageTransactionLogging(false);
	}


	public UDA_Panel procManageTransactionLogging(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Devices");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();
		UVA_TransactionLogging transactionLogging = null;
		String title;

		if (database != null)
		{
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				title = "UniVerse Transaction Logging";
				transactionLogging = new UVA_TransactionLogging(rootPanel, title, database);

				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, title + " - "
		                    + database.toStringWithoutVersion(), database, transactionLogging, transactionLogging.getMenuBar());
					displayPane.add(udFrame);
					udFrame.show();
				}
			}
		}

		return transactionLogging;
	}

	/* ------------------------------------------------------------------ */

    public void procManageSBCS()
    {
       	procManageSBCS(false);
    }


	public UDA_Panel procManageSBCS(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Shared Programs");

	   	UDA_Database database = UDA_Utilities.getDatabase();

	   	// The database builds and returns the panel itself; popDialog is passed through.
	   	if (database != null)
			return database.sbcsProgs(popDialog);

	   	return null;
	}


	/* ------------------------------------------------------------------ */

	/*Manage Users*/
	public void procManageUsers()
	{
   		procManageUsers(false);
	}

	public UDA_Panel procManageUsers(boolean popDialog)
	{
		Vector users = null;
	   	UDA_Database database = UDA_Utilities.getDatabase();

	   	if (database == null)
			return null;

		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		// The user list is only fetched for non-UV servers, and a null list there returns null
		// before any panel is built.
		if (!database.isUV())
		{
			users = database.getUsers();
			if (users == null)
				return null;
		}

		UDA_Panel pane = null;
		if (database.isUV())
			pane = new UVA_UserAdmin(rootPanel, "User Administration - "
	                + database.toStringWithoutVersion(), database);
		else
			pane = new usUserAdmin(rootPanel, "User Administration - "
	                + database.toStringWithoutVersion(), database, users);

		if (!popDialog)
		{
		    UDA_InternalFrame userFrame = new UDA_InternalFrame(rootPanel, "User Administration - "
	                + database.toStringWithoutVersion(), database, pane);
	        displayPane.add(userFrame);

			try
			{
				userFrame.setSelected(true);
			}
			catch (PropertyVetoException e2)
			{
			}
			userFrame.pack();
			setMaximum(userFrame);
			userFrame.show();
		}
		return pane;
	}


	/* ------------------------------------------------------------------ */

	/* File Tools menu */

	public void procManageUVCommand()
	{
	   	procManageUVCommand(false);
	}


	public UDA_Panel procManageUVCommand(boolean popDialog)
	{
		rootPanel.displayStatus("Manage Devices");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		UDA_Database database = UDA_Utilities.getDatabase();
		UVA_Command cmd = null;
		String title;

		if (database != null)
		{
			if (displayPane == null && !popDialog)
				return null;
			else
			{
				title = "UniVerse Command";
				cmd = new UVA_Command(rootPanel, title, database);
				if (!popDialog)
				{
				    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, title + " - "
		                    + database.toStringWithoutVersion(), database, cmd);
					displayPane.add(udFrame);
					udFrame.show();
				}
			}
		}
		return cmd;
	}

	/* ================================================================= */

	/* Help menu */

	public void procHelpTopics()
	{
		rootPanel.displayStatus("Proc Help Topics");
	}


	public void procHelpAboutProgram()
	{
		rootPanel.displayStatus("Proc About UniAdmin");
		aboutBox = new UDA_AboutDialog("UniAdmin 1.3.8\n(C) Copyright Acme Corp. 1998-2010. All rights reserved.",
		 "About UniAdmin");
		aboutBox.pack();
		aboutBox.setLocationRelativeTo(UDA_Utilities.mainFrame);
		aboutBox.setVisible(true);
    }


	/* ================================================================= */


	/* ---------------------------------------------------------------------- */


	public UDA_Panel procFileTools(int toolIndex, String toolName, boolean popDialog)
	{
		return procFileTools(toolIndex, toolName, popDialog, null, null);
	}

	/**
	 * Shared body of the file tool actions. The server must be running, or an error is reported
	 * and null returned before the status or display pane is touched. Index 211 and 210 build
	 * their own monitor panels; any other index builds a UDA_FileTool52, opened on an account only
	 * when both acctPath and acctItems are given. With no database a status message is shown and
	 * null returned.
	 */
	public UDA_Panel procFileTools(int toolIndex, String toolName, boolean popDialog, String acctPath, Vector acctItems)
	{
		UDA_InternalFrame udFrame = null;
		UDA_Database database = UDA_Utilities.getDatabase();
		UDA_Panel toolPane;

		if (database != null)
		{
			if (!database.isRunning())
			{
				UDA_Utilities.reportError("UniData " + toolName + " Utilitity" + " - "
	                                      + database.toStringWithoutVersion(), "UniData is not running.");

				return null;
			}

			rootPanel.displayStatus("UniData " + toolName + " Utilitity");
			if (displayPane == null)
				displayPane = rootPanel.getDisplayPane();

			if (displayPane == null && !popDialog)
				return null;
			else
			{
			    String udTitle = "";
	            // Tool index picks the panel and the frame title; for example 184 takes the last
	            // branch and gives the title "File Tools".
	            if (toolIndex == 211)
				{
				    toolPane = new UDA_SysMon(database, rootPanel);
				    udTitle = "RFS Monitor";
		        }
				else if (toolIndex == 210)
				{
					toolPane = new UDA_UdtMon(database, rootPanel);
		    		udTitle = "Performance Monitor";
		        }
			   	else
			   	{
			   		UDALog.println("Procedures: acctpath:" + acctPath);

			   		if (acctPath != null && acctItems != null)
				        toolPane = new UDA_FileTool52(toolIndex, toolName, database, rootPanel, acctPath, acctItems);
				   	else
				       	toolPane = new UDA_FileTool52(toolIndex, toolName, database, rootPanel);
		    		udTitle = "File Tools";
			   	}

				if (!popDialog)
				{
					udFrame = new UDA_InternalFrame(rootPanel, udTitle + " - "
	                      + database.toStringWithoutVersion(), database, toolPane);

					// Only index 210 gets a closing listener; the cast holds because that index
					// built a UDA_UdtMon, and do_Exit runs when the frame closes.
					if (toolIndex == 210)
						udFrame.addInternalFrameListener(
							new InternalFrameAdapter() 
		                  	{ 
								public void internalFrameClosing(InternalFrameEvent E)
		                       	{	                           
		                           ((UDA_UdtMon)toolPane).do_Exit();
		                     	}
							}
	                   	);

					displayPane.add(udFrame);

					try
					{
						udFrame.setSelected(true);
					}
					catch (PropertyVetoException e2)
					{
					}

					udFrame.pack();
					setMaximum(udFrame);
					udFrame.show();
				}
			}

			return toolPane;
		}
		else
		{
			rootPanel.displayStatus("No UniData Server connected");
			return null;
		}
	}


	//Guide, Fixfile,
	public void procGuide()
	{
		// Each wrapper pair fixes a tool index and a name; procFileTools uses the name only in
		// titles and messages.
		procFileTools(181, "Guide", false);
	}

	public UDA_Panel procGuide(boolean popDialog)
	{
		return procFileTools(181, "Guide", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procFixfile()
	{
		procFileTools(184, "Fixfile", false);
	}

	public UDA_Panel procFixfile(boolean popDialog)
	{
		return procFileTools(184, "Fixfile", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procFixgroup()
	{
		procFileTools(183, "Fixgroup", false);
	}


	public UDA_Panel procFixgroup(boolean popDialog)
	{
		return procFileTools(183, "Fixgroup", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procDumpgroup()
	{
		procFileTools(182, "Dumpgroup", false);
	}


	public UDA_Panel procDumpgroup(boolean popDialog)
	{
		return procFileTools(182, "Dumpgroup", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procVerify2()
	{
		procFileTools(187, "Verify2", false);
	}


	public UDA_Panel procVerify2(boolean popDialog)
	{
		return procFileTools(187, "Verify2", popDialog);
	}

	/* ------------------------------------------------------------------ */

	// checkover, udfile, memresize
	public void procCheckover()
	{
		procFileTools(188, "Checkover", false);
	}


	public UDA_Panel procCheckover(boolean popDialog)
	{
		return procFileTools(188, "Checkover", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procMemresize()
	{
		procFileTools(186, "Memresize", false);
	}


	public UDA_Panel procMemresize(boolean popDialog)
	{
		return procFileTools(186, "Memresize", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procUdfile()
	{
		procFileTools(185, "Udfile", false);
	}


	public UDA_Panel procUdfile(boolean popDialog)
	{
		return procFileTools(185, "Udfile", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procFilever()
	{
		procFileTools(194, "Filever", false);
	}

	public UDA_Panel procFilever(boolean popDialog)
	{
		return procFileTools(194, "Filever", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procFileview()
	{
		procFileTools(189, "Fileview", false);
	}

	public UDA_Panel procFileview(boolean popDialog)
	{
		return procFileTools(189, "Fileview", popDialog);
	}

	/* ------------------------------------------------------------------ */


	/* ------------------------------------------------------------------ */

	public void procShfbuild()
	{
		procFileTools(195, "Shfbuild", false);
	}


	public UDA_Panel procShfbuild(boolean popDialog)
	{
		return procFileTools(195, "Shfbuild", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procConvdata()
	{
		procFileTools(191, "Convdata", false);
	}


	public UDA_Panel procConvdata(boolean popDialog)
	{
		return procFileTools(191, "Convdata", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procConvcode()
	{
		procFileTools(190, "Convcode", false);
	}


	public UDA_Panel procConvcode(boolean popDialog)
	{
		return procFileTools(190, "Convcode", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procConvidx()
	{
		procFileTools(192, "Convidx", false);
	}


	public UDA_Panel procConvidx(boolean popDialog)
	{
		return procFileTools(192, "Convidx", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public void procConvmark()
	{
		procFileTools(193, "Convmark", false);
	}


	public UDA_Panel procConvmark(boolean popDialog)
	{
		return procFileTools(193, "Convmark", popDialog);
	}

	/* ------------------------------------------------------------------ */

	public UDA_Panel procUdtmon(boolean popDialog)
	{
		// This index has only the boolean form; it reaches the 210 branch of procFileTools.
		return procFileTools(210, "Udtmon", popDialog);
	}

	public void procSysmon()
	{
		procFileTools(211, "Sysmon", false);
	}


	public UDA_Panel procSysmon(boolean popDialog)
	{
		return procFileTools(211, "Sysmon", popDialog);
	}

	/* ------------------------------------------------------------------ */


	/* ------------------------------------------------------------------ */

	public void procUplTool()
	{
	   	procUplTool(false);
	}


	public UDA_Panel procUplTool(boolean popDialog)
	{
		rootPanel.displayStatus("UPL Tool");
		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;

		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		// The control object is fetched from the database after the display pane checks, so a
		// failure here leaves any cached pane in place.
		UDA_UplCtl uplCtlObject = database.getUplControl();

		if (uplCtlObject == null) //dialog has been shown by itself
			return null;
		final UDA_UplTool uplCtlPane = new UDA_UplTool(rootPanel, "UPL Tool - "
	                + database.toStringWithoutVersion(), database, uplCtlObject);

		if (!popDialog)
		{
		    UDA_InternalFrame uplFrame = new UDA_InternalFrame(rootPanel, "UPL Tool - "
	                      + database.toStringWithoutVersion(), database, uplCtlPane);
			// Closing the frame makes the tool disconnect; in popup mode no listener is attached.
			uplFrame.addInternalFrameListener(new InternalFrameAdapter()
                      {
						  public void internalFrameClosing(InternalFrameEvent E)
                          {
							UDALog.println("UDA_InternalFrameClosing: to disconnect.");
                            uplCtlPane.toDisconnect();
                          }
                      });
	        displayPane.add(uplFrame);

			try
			{
				uplFrame.setSelected(true);
			}
			catch (PropertyVetoException e2)
			{
			}

			uplFrame.pack();
			setMaximum(uplFrame);
			uplFrame.show();
		}

		return uplCtlPane;
	}


	/* ------------------------------------------------------------------ */

	public void procGlmTool()
	{
	   	procGlmTool(false);
	}

	public UDA_Panel procGlmTool(boolean popDialog)
	{
		rootPanel.displayStatus("GLM Tool");
		UDA_Database database = UDA_Utilities.getDatabase();

		if (database == null)
			return null;

		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		// Same flow as procUplTool, using the GLM control object and panel.
		UDA_GlmCtl uplCtlObject = database.getGlmControl();
		if (uplCtlObject == null) //dialog has been shown by itself.
			return null;

		final UDA_GlmTool uplCtlPane = new UDA_GlmTool(rootPanel, "GLM Tool - "
	                + database.toStringWithoutVersion(), database, uplCtlObject);

		if (!popDialog)
		{
		    UDA_InternalFrame uplFrame = new UDA_InternalFrame(rootPanel, "GLM Tool - "
	                      + database.toStringWithoutVersion(), database, uplCtlPane);
		    uplFrame.addInternalFrameListener(new InternalFrameAdapter()
                      {
						public void internalFrameClosing(InternalFrameEvent E)
                        {
							UDALog.println("UDA_InternalFrameClosing: to disconnect.");
                          	uplCtlPane.toDisconnect();
                        }
                      });
		    displayPane.add(uplFrame);

			try
			{
				uplFrame.setSelected(true);
			}
			catch (PropertyVetoException e2)
			{
			}

			uplFrame.pack();
			setMaximum(uplFrame);
			uplFrame.show();

		}

		return uplCtlPane;
	}


	/* ------------------------------------------------------------------ */
	/* ================================================================= */

	/* TCS menu */

	public void procDatabaseAdmin()
	{
	   	procDatabaseAdmin(false);
	}


	public UDA_Panel procDatabaseAdmin(boolean popDialog)
	{
		rootPanel.displayStatus("Database Configuration");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

	   	UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{

			// The returned list is shown in a UDA_UniServer with 2 as its last argument; a null
			// list returns null.
			String results = database.getUDDatabases();
			if (results == null)
				return null;

			UDA_UniServer recordPane = new UDA_UniServer(rootPanel, "Database Configuration - "
	                + database.toStringWithoutVersion(), database, results, 2);

			if (!popDialog)
			{
			    UDA_InternalFrame rFrame = new UDA_InternalFrame(rootPanel, "Database Configuration - "
	                      + database.toStringWithoutVersion(), database, recordPane);
	        	displayPane.add(rFrame);
				rFrame.show();
			}
			return recordPane;
		}
		else
		return null;
	}

	/* ------------------------------------------------------------------ */

	//obj call server
	public void procObjCall()
	{
	   	procObjCall(false);
	}

	public UDA_Panel procObjCall(boolean popDialog)
	{
		rootPanel.displayStatus("ObjectCall Server Configuration");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
			// Same flow as procDatabaseAdmin, with the server list and 3 as last argument.
			String results = database.getObjCallServers();
			if (results == null)
				return null;

			UDA_UniServer recordPane = new UDA_UniServer(rootPanel, "ObjectCall Server Configuration - "
	                + database.toStringWithoutVersion(), database, results, 3);

			if (!popDialog)
			{
			    UDA_InternalFrame rFrame = new UDA_InternalFrame(rootPanel, "ObjectCall Server Configuration - "
	                      + database.toStringWithoutVersion(), database, recordPane);
	    		displayPane.add(rFrame);
				rFrame.show();
			}
			return recordPane;
		}
		else
			return null;
	}


	public void procObjCallDatabaseAdmin()
	{
	   	procObjCallDatabaseAdmin(false);
	}

	public UDA_Panel procObjCallDatabaseAdmin(boolean popDialog)
	{
		rootPanel.displayStatus("Object Call Database Configuration");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();
		if (database != null)
		{
			// Same flow again, with the database list and 4 as last argument.
			String results = database.getObjCallDatabases();
			if (results == null)
				return null;

			UDA_UniServer recordPane = new UDA_UniServer(rootPanel, "Object Call Database Configuration - "
	                + database.toStringWithoutVersion(), database, results, 4);
			if (!popDialog)
			{
   			    UDA_InternalFrame rFrame = new UDA_InternalFrame(rootPanel, "Object Call Database Configuration - "
	                      + database.toStringWithoutVersion(), database, recordPane);
	    		displayPane.add(rFrame);
				rFrame.show();
			}
			return recordPane;
		}
		else
			return null;
	}


	/* ------------------------------------------------------------------ */

//nfa
	public void procNFA()
	{
	   	procNFA(false);
	}


	public UDA_Panel procNFA(boolean popDialog)
	{
		rootPanel.displayStatus("NFA Server Configuration");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
			// Same flow again, with the server list and 5 as last argument.
			String results = database.getNFAServers();
			if (results == null)
				return null;

			UDA_UniServer recordPane = new UDA_UniServer(rootPanel, "NFA Server Configuration - "
	                + database.toStringWithoutVersion(), database, results, 5);

			if (!popDialog)
			{
    		    UDA_InternalFrame rFrame = new UDA_InternalFrame(rootPanel, "NFA Server Configuration - "
	                      + database.toStringWithoutVersion(), database, recordPane);
	    		displayPane.add(rFrame);
				rFrame.show();
			}
			return recordPane;
		}
		else
			return null;
	}


	/* ------------------------------------------------------------------ */


	/* ------------------------------------------------------------------ */


	public void procUniDataServices()
	{
		procUniDataServices(false);
	}


	public UDA_Panel procUniDataServices(boolean popDialog)
	{
		rootPanel.displayStatus("UniData Services");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
			// A null services list returns null; otherwise it is passed to UDA_Services, unlike
			// procManageNTServices, which passes null.
			String allLines = database.getUDServices();
			if (allLines == null)
				return null;

			UDA_Services service = new UDA_Services(rootPanel, "UniData Services - "
			                      + database.toStringWithoutVersion(), database, allLines);
    	    if (!popDialog)
			{
    		    UDA_InternalFrame udFrame = new UDA_InternalFrame(rootPanel, "UniData Services - "
	                      + database.toStringWithoutVersion(), database, service);
    			displayPane.add(udFrame);
    			udFrame.show();
			}
			return service;
		}
		else
			return null;
	}


	/* ------------------------------------------------------------------ */

	public void procEDAInitDB()
	{
		procEDAInitDB(false);
	}

   	public UDA_Panel procEDAInitDB(boolean popDialog)
	{
		rootPanel.displayStatus("EDA Initialization");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

	   	UDA_Database database = UDA_Utilities.getDatabase();
		if (database == null)
			return null;
		// The cast assumes a String array; a null result passes the cast and is caught by the
		// check below.
		String[] edads_names = (String[]) database.getEDADSNames();
		if (edads_names == null)
			return null;

	   	U2A_EDAInitDB edaInitDB = new U2A_EDAInitDB(rootPanel, "EDA Initialization - "
       			+ database.toStringWithoutVersion(), edads_names);

		if (!popDialog)
		{
		    UDA_InternalFrame imInitFrame = new UDA_InternalFrame(rootPanel, "EDA Initialization - "
	                      + database.toStringWithoutVersion(), database, edaInitDB);
			displayPane.add(imInitFrame);
			imInitFrame.show();
		}

		return edaInitDB;
   	}

	public void procEDAEditDataSource()
	{
		procEDAEditDataSource(false);
	}

   	public UDA_Panel procEDAEditDataSource(boolean popDialog)
	{
		rootPanel.displayStatus("EDA Data Source Admin");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

	   	UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
		    String Menu_imDSAdmin = "EDA Data Source Admin";
			if (displayPane == null && !popDialog)
				return null;
			else {

				// Both the data source names and the driver names must be read; either being null
				// returns null.
				String[] edads_names = (String[]) database.getEDADSNames();
				if (edads_names == null)
					return null;

				String[] edada_names = (String[]) database.getEDADriverNames();
				if (edada_names == null)
					return null;

		    	U2A_EDADataSourceAdmin edaDataSource = new U2A_EDADataSourceAdmin(rootPanel, Menu_imDSAdmin, database, edads_names, edada_names);

				if (!popDialog)
				{
				    UDA_InternalFrame imdsFrame = new UDA_InternalFrame(rootPanel, Menu_imDSAdmin + " - "
							  + database.toStringWithoutVersion(), database, edaDataSource);
					displayPane.add(imdsFrame);
					imdsFrame.show();
				}

				return edaDataSource;
			}
		}
		return null;
   	}


	/* ================================================================= */

	/**
	* Procedure of Tile Windows menu item.
	*/

	public void procTileWindows()
	{
		// Arranging the frames is left to the main panel.
		rootPanel.tileFrames();
	}


	/* ------------------------------------------------------------------ */

	/**
	* Procedure of Cascade Windows menu item.
	*/

	public void procCascadeWindows()
	{
		rootPanel.cascadeFrames();
	}


	/* ================================================================= */

	public void procClientLog()
	{
		rootPanel.displayStatus("Client side logging configuration");
		// The string argument selects the client or server logging dialog; it is packed and
		// centred on the main frame.
		UDA_EventLog clientLogDlg = new UDA_EventLog("Client");
		clientLogDlg.pack();
		clientLogDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		clientLogDlg.setVisible(true);
	}


	public void procServerLog()
	{
		rootPanel.displayStatus("Server side logging configuration");
		UDA_EventLog serverLogDlg = new UDA_EventLog("Server");
		serverLogDlg.pack();
		serverLogDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		serverLogDlg.setVisible(true);
	}


	/* ================================================================= */

	/* Tools menu */
	public void procRetrieveDiskSpace()
	{
	   	procRetrieveDiskSpace(false);
	}

	public UDA_Panel procRetrieveDiskSpace(boolean popDialog)
	{
		rootPanel.displayStatus("File System Usage");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

		if (displayPane == null && !popDialog)
			return null;

		UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
			String space = null;
			// For isUV() servers the report comes from operateGeneric(29, "", sb), and only a 0
			// result makes sb's text the report; other servers use getDiskSpace(). A null report
			// in either case shows an error and returns null.
			if (database.isUV())
			{
				StringBuffer sb = new StringBuffer();
				if (database.operateGeneric(29, "", sb) != 0)
					space = null; //Unsuccessful.
				else
					space = sb.toString(); //Show space
			}
			else 
				space = database.getDiskSpace();

			if (space == null)
			{
				UDA_Utilities.reportError("Disk Space - "
	            + database.toStringWithoutVersion(), "Cann't get disk space information from the server. " +
            		 "This function is only supported in UniVerse Release 10.0 and higher, and UniData 6.0 and higher.");
				return null;
			}

			// This framed view is maximised without being packed first.
			UDA_DiskSpace bar = new UDA_DiskSpace(rootPanel, database, space);
			if (!popDialog)
			{
			    UDA_InternalFrame dsFrame = new UDA_InternalFrame(rootPanel, "File System Usage - "
	                      + database.toStringWithoutVersion(), database, bar);
			    displayPane.add(dsFrame);
				setMaximum(dsFrame);
				dsFrame.show();
			}
			return bar;
		}

		return null;
	}


	/* ------------------------------------------------------------------ */

	public void setCurrentTreeNode(DefaultMutableTreeNode tnd)
	{
		currentTreeNode = tnd;
	}


	/* ----------------------------------------------------------------- */

	public void invokeAccountExplore(UDA_AccountItem aItem)
	{
		// Looks up the tree node for the item; when one is found it becomes the current node and
		// is opened in framed mode, otherwise nothing happens.
		UDA_Database database = UDA_Utilities.getDatabase();
		if (database != null)
		{
			DefaultMutableTreeNode tnd
			    = database.getTreeNodeForItem(aItem);

			if (tnd != null)
			{
				setCurrentTreeNode(tnd);
				procAccountExplore();
			}
		}
	}


	/* ------------------------------------------------------------------ */

	/* Explore Account */

	private void shuttleSort(UDA_AccountItem src[], UDA_AccountItem dest[],
	                         int low, int high)
	{
		// Merge sort that alternates two arrays: on entry src and dest must hold the same elements
		// in [low, high), and on return dest holds them sorted. The range is half-open, so a
		// length below 2 is already sorted.
		int length = high - low;

		// Nothing to sort for fewer than two elements

		if (length < 2)
		{
			return;
		}

		// Recursively sort halves of dest into src

		int mid = (low + high) / 2;

		// The recursive calls swap the arrays, so each half ends up sorted in src, ready to be
		// merged into dest.
		shuttleSort(dest, src, low, mid);
		shuttleSort(dest, src, mid, high);

		// If list is already sorted, just copy from src to dest.
		// This is an optimization that results in faster sorts
		// for nearly ordered lists.

		if (length >= 4 &&
		    src[mid - 1].compareTo(src[mid]) <= 0)
		{
			// When both halves are sorted and the last of the left half is not greater than the
			// first of the right, they already form one run; for example halves [a, b] and [c, d]
			// are copied as they stand.
			for (int i = low; i < high; i++)
			{
				dest[i] = src[i];
			}

			return;
		}

		// Merge sorted halves (now in src) into dest

		int destLow = low;
		int destHigh = high;
		int p = low;
		int q = mid;

		// Merges the halves, taking from the left on ties to keep equal items in order. For halves
		// [b, d] and [a, c]: a, then b, then c, then d once q reaches high.
		for (int i = destLow; i < destHigh; i++)
		{
			if (q >= destHigh ||
			    (p < mid &&
			     src[p].compareTo(src[q]) <= 0))
			{
				dest[i] = src[p++];
			}
			else
			{
				dest[i] = src[q++];
			}
		}
	}


	public UDA_AccountData getAccountData(UDA_Database db, UDA_DatabaseItem accountDBItem)
	{
		// Returns the account's cached data, or fetches, sorts and caches it on first use; null is
		// returned only when the fetch fails.
		UDA_AccountItem aiDB = (UDA_AccountItem)accountDBItem.getTargetObject();
		UDA_AccountData acctData;
		UDALog.println("getAccountData:" + accountDBItem.isAccountRefreshed());

		// Items are fetched only once per account item; after setAccountData the else branch
		// reuses the cached data.
		if (!accountDBItem.isAccountRefreshed())
		{
			int added = 0;
			UDALog.println("Now to get account items.");
			Vector v;

			if (db.isUV())
				v = db.uv_getAccountItems(aiDB, accountDBItem.getAccountPath());

			else
				v = db.getAccountItems(aiDB, accountDBItem.getAccountPath());

			if (v == null)
				return null;

			UDA_AccountItem ai[] = new UDA_AccountItem[v.size()];
			v.copyInto(ai);

			// The clone gives src the same contents as ai, as shuttleSort requires, and the sorted
			// result lands in ai.
			shuttleSort(ai.clone(), ai, 0, ai.length);

			acctData = new UDA_AccountData(ai);
			accountDBItem.setAccountData(acctData);
			// The account's child nodes are cleared and rebuilt from the sorted items, so the tree
			// order matches the data order; added totals what addIntoAccountNode returns for each
			// item.
			db.removeAccountChildNodes();

			for (int i=0; i<ai.length; i++)
			{
				UDALog.println("acctData[]: " + ai[i].getId() + ":" + ai[i].ftype_num);
				added +=
				        db.addIntoAccountNode(ai[i], accountDBItem.getAccountPath());
			}
		}
		else //existed
		{
			acctData = accountDBItem.getAccountData();
		}

		// The account path is expanded both after a fresh fetch and on cache reuse.
		db.expandCurrentAccountPath();
		return acctData;
	}

//explore
	public void procAccountExplore()
	{
	   	procAccountExplore(false);
	}

	public JComponent procAccountExplore(boolean popDialog)
	{
		rootPanel.displayStatus("Explore Account");
		if (displayPane == null)
			displayPane = rootPanel.getDisplayPane();

	   	UDA_Database database = UDA_Utilities.getDatabase();

		if (database != null)
		{
		    if (displayPane == null && !popDialog)
		    	return null;
		    else
		    {
				// The database learns the current account node before the panel is built.
				database.setCurrentAccountNode(currentTreeNode);

 	            // Only one framed account view is kept: an existing frame is disposed before a new
 	            // one is built, except in popup mode.
 	            if (database.getAccountPanel() != null)
	            {
		    		if (!popDialog)
	    				database.getAccountFrame().dispose();
	    		}

				UDALog.println("CurrentTreeNode:" + currentTreeNode);
				// currentTreeNode must be set and hold a UDA_DatabaseItem, or this line fails.
				UDA_DatabaseItem accountDBItem =
			    (UDA_DatabaseItem)currentTreeNode.getUserObject();

			    //(1) get back info
			    UDA_AccountData acctData;
				acctData = getAccountData(database, accountDBItem);

				if (acctData == null)
					return null;

				//(2)
				UDA_AccountPanel panel = new UDA_AccountPanel(rootPanel, database, accountDBItem, acctData);
				// The new panel is registered on both the root panel and the database, so the
				// view-mode methods below and later calls here find it.
				rootPanel.setAccountPanel(panel);
				database.setAccountPanel(panel);
	    		if (!popDialog)
	    		{
				    UDA_InternalFrame accFrame = new UDA_InternalFrame(rootPanel, "Account Browsing - "
	                      + database.toStringWithoutVersion(), database, panel);
					database.setAccountFrame(accFrame);
				    displayPane.add(accFrame);
				    setMaximum(accFrame);
					accFrame.show();
			    }
			}
			// Returns the panel just registered; a failed fetch has already returned null above.
			return database.getAccountPanel();
		}

		return null;
	}


	/* ------------------------------------------------------------------ */

	/* Popup */

	public void procDisplayAccountLargeIcon()
	{
		// Each view-mode action does nothing when no account panel is open.
		UDA_AccountPanel ap = rootPanel.getAccountPanel();

		if (ap != null)
			ap.changeToDisplayLargeIcon();
	}


	public void procDisplayAccountSmallIcon()
	{
		UDA_AccountPanel ap = rootPanel.getAccountPanel();

		if (ap != null)
			ap.changeToDisplaySmallIcon();
	}


	public void procDisplayAccountList()
	{
		UDA_AccountPanel ap = rootPanel.getAccountPanel();

		if (ap != null)
			ap.changeToDisplayList();
	}


	public void procDisplayAccountDetails()
	{
		UDA_AccountPanel ap = rootPanel.getAccountPanel();

		if (ap != null)
			ap.changeToDisplayDetails();
	}


	/* ================================================================= */
	/* ================================================================= */

	/* --------------------------------------------------------------------- 
	 * Utility methods for the HTML help
	 * --------------------------------------------------------------------- */

	class HtmlHelpThread extends Thread
	{
		/**
		 * Title used for the help frames and for error reports about starting help.
		 */
		private String hTitle = "UniAdmin Help";
		private PrintWriter outHtml;
		private BufferedReader inHtml;
		private U2A_HtmlHelp showHelpContentPane = null;
		private Process showHelpContentProcess = null;
		/**
		 * isProcess chooses between the forked process and the in-process pane; failed marks a
		 * start or write that could not be completed.
		 */
		private boolean isProcess, failed;
		/**
		 * Set when the help process is found to have closed its end of the socket.
		 */
		private boolean stopped = false;
		/**
		 * Set by stopHtmlHelp so that errors during shutdown do not start a new process.
		 */
		private boolean shuttingDown =false;
		private boolean bUV; //true: UV
		private Thread readAll; //thread that echoes the output of the help process
		/**
		 * Chosen by findFreePort while fields are initialised, before the constructor body runs,
		 * so the fork and the socket connection in the constructor use the same port; gotoTopic
		 * picks a new one when it restarts the process.
		 */
		private int helpTopicPort = UDA_Procedures.findFreePort();
		/**
		 * Socket to the help process; closeWriter sets it to null.
		 */
		private Socket topicSocket;

		/*
		 * @param uv If true, start UniVerse Help, else UniData Help
		 */
		HtmlHelpThread(boolean uv)
		{
			// Under an applet an in-process help pane is opened; otherwise a help process is
			// forked, connected and read. Any failure along the way only sets failed, so
			// isActive() reports it to createHelpPane.
			bUV = uv;
			failed = false;

			if (UDA_Utilities.isApplet())
			{
				showHelpContentPane = forkHtmlPane(bUV);
				isProcess = false;
			}
			else
			{
				showHelpContentProcess = forkHtmlProcess(bUV, helpTopicPort);
				if (showHelpContentProcess == null)
				{
					failed = true;
				}
				// isProcess is true even when the fork failed, so gotoTopic takes the process
				// branch and returns early on failed.
				isProcess = true;

				if (!failed) {
					openWriter();

					if (outHtml != null) {
						startReader();
					} else {
						failed = true;
					}
				}
			}
		}

		/**
		 * Active means none of failed, stopped or shuttingDown is set.
		 */
		public boolean isActive()
		{
			return !failed && !stopped && !shuttingDown;
		}

		/**
		 * Starts a background thread that echoes the help process's socket output to standard
		 * output.
		 */
		public void startReader() {
			System.out.println("To start Reader");
			readAll = new Thread()
			{
				public void run()
				{
					int b;
					try
					{

						// Polls every 100 ms until data is ready, before the blocking read loop
						// starts.
						while (!inHtml.ready())
						{
							try
							{
								sleep(100);
							}
							catch (Exception x) { }
						}

						// Echoes byte by byte until read returns -1 at end of stream; any
						// exception ends the thread silently.
						while ((b = inHtml.read()) != -1)
						{
							System.out.print((char) b);
						}

						System.out.println("Reader failed. ");
					}
					catch (Exception x) { }
				};
			};
			readAll.start();
		}

		/**
		 * Starts a new javaw.exe process with the HTML topic. This method uses the first javaw.exe that is detected.
		 * @param uv If true, start UniVerse Help, else UniData Help
		 * @return Process that runs the new HTML help
		 */
		private Process forkHtmlProcess(boolean uv, int port)
		{
			// Looks for javaw.exe under java.home, first in bin and then directly; if neither
			// exists, no process is started and null is returned.
			String SEP = File.separator;
			// Find javaw.exe. Try method 1 first
			String java_home_directory = "";
			java_home_directory = System.getProperty("java.home");
			String jawPath = java_home_directory + SEP + "bin" + SEP + "javaw.exe ";
			File jawExe = new File(jawPath);
			if (!jawExe.exists())
			{
				// Javaw.exe not found, try method 2
				jawPath = java_home_directory + SEP + "javaw.exe ";
				jawExe = new File(jawPath);
				if (!jawExe.exists())
					jawExe = null;
			}
			if (jawExe == null)
				return null;
			// Fork Html viewer with javaw.exe
			String userdir = System.getProperty("user.dir");//user (project) directory
			String cmd;
			// The two commands differ only in the jar and the main class; both pass the port as
			// -topicPort, and openWriter later connects to localhost on that same port.
			if (uv)
				cmd = jawExe.getAbsoluteFile() + " -classpath " + userdir + SEP + "UniAdminHelpUV.jar"
								+ " com.ibm.u2.uniadmin.U2A_HtmlHelp -topicPort " + String.valueOf(port);
			else
				cmd = jawExe.getAbsoluteFile() + " -classpath " + userdir + SEP + "UniAdminHelpUD.jar"
								+ " com.ibm.u2.uniadmin.UDA_HtmlHelp -topicPort " + String.valueOf(port);
			System.out.println("Fork UniAdmin help system..." + cmd);
			Process p = null;
			try
			{
				// exec splits the one command string on whitespace into program and arguments; an
				// IOException reports an error and leaves p null.
				p = Runtime.getRuntime().exec(cmd);
			}
			catch (java.io.IOException ioex)
			{
				UDA_Utilities.reportError(hTitle, "Failed to start UniAdmin Help\n" + cmd);
			}

			return p;
		}

		/**
		 * Opens a new help frame in the current java machine.
		 * @param uv If true, start UniVerse Help, else UniData Help
		 */
		private U2A_HtmlHelp forkHtmlPane(boolean uv)
		{
			// Builds a help frame for the chosen kind only when its frame field is null; otherwise
			// no new pane is made and the current showHelpContentPane value is returned unchanged.
			if (uv)
			{
				U2A_HtmlHelp htmlPane = showHelpContentPane;
				if (showHelpContentFrame_UV == null)
				{
					htmlPane = new U2A_HtmlHelp(rootPanel, hTitle, null, false, -1);
					showHelpContentFrame_UV = new JFrame(hTitle);
					showHelpContentFrame_UV.getContentPane().add(htmlPane);
					showHelpContentFrame_UV.setIconImage(UDA_Utilities.help_16_img.getImage());

					// The frame takes the main frame's size and is offset 80 left and 100 up,
					// clamped at 0; for a main frame at (50, 300) it is placed at (0, 200).
					Rectangle rectFrame = UDA_Utilities.mainFrame.getBounds();
					int xFrame = rectFrame.x - 80;
					int yFrame = rectFrame.y - 100;
					if (xFrame < 0)
						xFrame = 0;
					if (yFrame < 0)
						yFrame = 0;
					showHelpContentFrame_UV.setBounds(xFrame, yFrame, rectFrame.width, rectFrame.height);
					showHelpContentFrame_UV.setVisible(true);
				}
				return htmlPane;
			}
			else
			{
				U2A_HtmlHelp htmlPane = showHelpContentPane;
				if (showHelpContentFrame_UD == null)
				{
					htmlPane = new UDA_HtmlHelp(rootPanel, hTitle, null, -1);
					showHelpContentFrame_UD = new JFrame(hTitle);
					showHelpContentFrame_UD.getContentPane().add(htmlPane);
					showHelpContentFrame_UD.setIconImage(UDA_Utilities.help_16_img.getImage());

					Rectangle rectFrame = UDA_Utilities.mainFrame.getBounds();
					int xFrame = rectFrame.x - 80;
					int yFrame = rectFrame.y - 100;
					if (xFrame < 0)
						xFrame = 0;
					if (yFrame < 0)
						yFrame = 0;
					showHelpContentFrame_UD.setBounds(xFrame, yFrame, rectFrame.width, rectFrame.height);
					showHelpContentFrame_UD.setVisible(true);
				}
				return htmlPane;
			}
		}

		/**
		 * Creates a fork Help process or opens a new Help pane and goes to the specified topic. 
		 * If a Help process has been prevoiusly forked, it is reused.
		 * @param topic Help topic that the Help should start at. "" for Table of Contents
		 */
		public synchronized void gotoTopic(String topic)
		{

			// Synchronized, so topic writes and any restart of the help process do not interleave
			// across callers. In process mode the topic is written as one line to the socket; in
			// pane mode the pane is told directly.
			if (isProcess)
			{
				if (failed || stopped)
					return;
				UDALog.println("Sending topic " + topic);
				try
				{
					// A peer that has closed its end sets stopped, so later calls return early and
					// createHelpPane builds a new thread. Any exception, including one from a
					// socket already set to null by closeWriter, goes to the catch block.
					if (UDA_Procedures.isServerAlive(topicSocket))
					{
						outHtml.println(topic);
						outHtml.flush();
					}
					else
					{
						stopped = true;
					}
				}
				catch (Exception e)
				{
					// The old process is destroyed and waited for; an interrupt during the wait is
					// re-flagged on the thread.
					UDALog.println("To destroy  child ");
					showHelpContentProcess.destroy();
					try
					{
						UDALog.println("Child destroyed: exit code = " + showHelpContentProcess.waitFor());
					}
					catch (InterruptedException ie)
					{
						Thread.currentThread().interrupt();
					}

					// During shutdown the restart is skipped.
					if (shuttingDown)
						return; // The error was expected. We were just shutting down.
					// A fresh port is chosen so the new process and the new connection agree on
					// it.
					int topicPort = UDA_Procedures.findFreePort();
					helpTopicPort = topicPort;
					showHelpContentProcess = forkHtmlProcess(bUV, topicPort);

					if (showHelpContentProcess == null)
						return;

					openWriter();

					if (outHtml == null)
					{
						failed = true;
						return;
					}

					startReader();

					try
					{
						// The new process gets a second before the topic is sent again; a write
						// failure this time sets failed instead of restarting again.
						Thread.sleep(1000); //Wait for help startup
					}
					catch (Exception x)
					{ }

					{
						try
						{
							if (UDA_Procedures.isServerAlive(topicSocket))
							{
								UDALog.println("To write " + topic);
								outHtml.println(topic);
								outHtml.flush();
								UDALog.println("written " + topic);
							}
							else
							{
								stopped = true;
							}
						}
						catch (Exception writeEx)
						{
							writeEx.printStackTrace();
							failed = true;
							UDALog.println("Write Failed ");
						}
					}
				}
			}
			else //new pane
			{
				// In pane mode a missing frame is rebuilt unless shutting down, then the pane
				// moves to the topic and an iconified frame is restored and shown.
				if (bUV)
				{
					if (showHelpContentFrame_UV == null)
					{
						if (shuttingDown)
							return; // The error was expected. We were just shutting down.
						showHelpContentPane = forkHtmlPane(bUV);
					}

					showHelpContentPane.gotoTopic(topic);

					if (showHelpContentFrame_UV.getState() == Frame.ICONIFIED)
						showHelpContentFrame_UV.setState(Frame.NORMAL);
					showHelpContentFrame_UV.setVisible(true);
				}
				else
				{
					if (showHelpContentFrame_UD == null)
					{
						if (shuttingDown)
							return; // The error was expected. We were just shutting down.
                        showHelpContentPane = forkHtmlPane(bUV);
                    }
					
					showHelpContentPane.gotoTopic(topic);

					if (showHelpContentFrame_UD.getState() == Frame.ICONIFIED)
						showHelpContentFrame_UD.setState(Frame.NORMAL);
					showHelpContentFrame_UD.setVisible(true);
				}
			}
		}

		/**
		 * shuttingDown is set first so that a failed exit message does not fork a new process; the
		 * exit line is sent as an ordinary topic, then the socket is closed.
		 */
		public void stopHtmlHelp()
		{
			shuttingDown = true;
			gotoTopic("__$EXIT$__");
			closeWriter();
		}

		/**
		 * Shuts down both directions before closing; errors are ignored, and the field is cleared
		 * in any case.
		 */
		private void closeWriter()
		{
			if (topicSocket != null)
			{
				try
				{
					topicSocket.shutdownInput();
					topicSocket.shutdownOutput();
					topicSocket.close();
				}
				catch (IOException ioe)
				{ }
				topicSocket = null;
			}
		}

	/**
	 * Tries to obtain a socket connection to the Help process. Will retry 10 times after 0.5 sec,
	 * then give up. outHtml will not be set in this case.
	 */
	private void openWriter() {
		// Tries up to 10 times, sleeping 500 ms after each failed attempt, so a help process that
		// never listens costs about 5 seconds; on failure outHtml is left null for the caller to
		// check.
		int tries = 10;   
		while (tries-- > 0)
		{
			try
			{
				topicSocket = UDA_Procedures.getSocketFromChannel("localhost", helpTopicPort);

				outHtml = new PrintWriter(topicSocket.getOutputStream());

				inHtml =
								new BufferedReader(
										new InputStreamReader(topicSocket.getInputStream()));

			}
			catch (UnknownHostException uhe)
			{
				outHtml = null;
			}
			catch (IOException ioe)
			{
				outHtml = null;
			}

			if (outHtml != null)
			{
				break; // Writer is working, can leave the loop

			}
			try
			{
				Thread.sleep(500);
			}
			catch (Exception x2)
			{ }
		}
	}

	} //end Thread


	/* ================================================================= */

	public static int findFreePort()
	{
		// Binds a server socket to port 0 so the system picks a free port, reads it and closes the
		// socket; -1 is returned if binding fails.
		int port = -1;

		ServerSocket ss = null;
		try
		{
			ss = new ServerSocket(0);
			port = ss.getLocalPort();
		}
		catch (IOException ioex)
		{
			return -1;
		}
		finally
		{
			try
			{
				if (ss != null)
					ss.close();
			}
			catch (IOException e)
			{ }
		}

		return port;
	}


	/**
	 * Checks if the specified server socket is still up. If this fails because the 
	 * server is down or a communication error occurs, this method returns false.
	 * A true result indicates that by trying to read from the socket does not 
	 * result in an exception.
	 */
	public static boolean isServerAlive(Socket mySocket)
	{
		// Probes the socket with a one-byte non-blocking read. End of stream (-1) or an
		// IOException means the peer is gone and gives false; a read of 0 or 1 bytes gives true.
		// Sockets from getSocketFromChannel always have a channel, so the null-channel shortcut
		// does not apply to them.
		boolean value = true;
		SocketChannel channel = mySocket.getChannel();
		
		if (channel == null) return true;
		
		ByteBuffer bb = ByteBuffer.allocate(1);
		int res;
		int numRead = 0;
		try
		{
			channel.configureBlocking(false);
			// Blocking mode is restored right after the probe, since the reader thread reads the
			// socket's stream, which needs a blocking channel.
			res = channel.read(bb);
			channel.configureBlocking(true);
		}
		catch (IOException ioe)
		{
			return false;
		}

		int normalCode =  - 1;
		if (res == normalCode)
			value = false;
		
		return value;
	}

	/**
	 * Opens a blocking socket channel to the given host and port and returns its socket.
	 * @param host The server host name
	 * @param port Port 
	 * @return A socket connected to the host
	 */
	public static Socket getSocketFromChannel(String host, int port) throws IOException
	{
		// Resolves the host and opens a connected channel, then returns its socket so
		// isServerAlive can reach the channel later through getChannel.
		InetAddress inetAddress = InetAddress.getByName(host);
		SocketChannel sc = SocketChannel.open(new InetSocketAddress(inetAddress, port)); 
		sc.configureBlocking(true);
		
		return sc.socket();
	}
	
}
