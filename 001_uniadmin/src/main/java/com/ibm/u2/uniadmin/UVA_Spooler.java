/*
 * Builds a Swing administration panel for a print spooler. It has a printer selector with status
 * fields, a table of the selected printer's queued jobs, and buttons and menus that act on a job,
 * a printer or the whole spooler. Spooler requests go through db.operateGeneric with a numeric
 * code and a string whose parts are joined by db.marks delimiters; replies come back the same way
 * and are split with U2A_DynArray. After most actions the panel clicks its Refresh button, which
 * re-reads the printer through spoolerGetDetails and recomputes button and menu enablement from
 * the flags in statsHash. Inner dialogs handle configuration, log viewing, printed-job search, job
 * changes, form mounting and printer groups.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//
// UniVerse Administrator spooler panel class
//

public class UVA_Spooler extends UDA_Panel {
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	// /////////////////////////////////////////////////////////////////////////////////////////////////////

	private final String SPE_BADACTLOG = "Invalid path for Activity log.";

	/**
	 * Message texts are grouped by prefix: SPE for errors, SPI for information and tool tips, SPQ
	 * for confirmation questions, SPT for titles and labels, SPW for warnings. Several end in an
	 * open quote, so the caller appends a name and then closes it with SPT_END, SPI_ENDINFO or
	 * SPQ_QUERYEND.
	 */
	private final String SPE_BADERRLOG = "Invalid path for Error log.";

	private final String SPE_BADINIT = "Unable to initialize spooler administration.";

	private final String SPE_BADRANGE = "'From' value must be smaller than 'To' value.";

	private final String SPE_BADSPOOLDIR = "Invalid spool directory.";

	private final String SPE_CANTLISTPRINTERS = "Unable to list printers.";

	private final String SPE_CANTOPENTMPFILE = "Unable to create a temporary file, changes not saved.";

	private final String SPE_CANTWRITEUVRC = "Unable to write to temporary uv.rc file, changes not saved.";

	/**
	 * Ends with an open quote; ConfigDialog.do_OK appends the failure text from the server and
	 * then SPT_END, giving for example Failed to restart spooler: '<text>'.
	 */
	private final String SPE_FAILEDRESTART = "Failed to restart spooler: '";

	private final String SPE_INVALIDMINS = "Minutes value must be less than 60.";

	private final String SPE_MODIFYFAILED = "Failed to modify job.";

	private final String SPE_NOCONFIGINFO = "Unable to get spooler configuration details";

	private final String SPE_NONNUMERIC = "Numeric value required.";

	private final String SPE_NOFROMTO = "'From' and 'To' values required.";

	private final String SPE_NOPRINTERDETS = "Unable to get printer details from the usplog file.";

	private final String SPE_NORESTART = "Spooler not restarted, changes not saved.";

	private final String SPE_NOUVRCACCESS = "Unable to open uv.rc file, changes not saved.";

	private final String SPE_USDSCRIPT = "Command line was: '";

	private final String SPE_UNEXPECTEDSERVERERR = "An unexpected error was returned from the server. Error code: ";

	private final String SPI_ADDPRINTER = "Add printer(s) to selected print group";

	private final String SPI_ADDUSER = "Add user(s) to selected print group";

	private final String SPI_ALLLINES = "Print all lines of the job";

	private final String SPI_ALLPAGES = "Print all pages of the job";

	private final String SPI_ALLOWINGQUEUEING = "Allowing queuing on printer '";

	private final String SPI_CANCEL = "Exit without applying changes";

	private final String SPI_CLOSE = "Close this window";

	private final String SPI_CONFIGOK = "Spooler parameters have been saved, original parameters have been saved in '";

	private final String SPI_CONTJOB = "Continue a suspended job";

	private final String SPI_COPIES = "Use the spin button to change the number of copies";

	private final String SPI_DEFER = "Defer job to a specified time, or by an amount of time";

	private final String SPI_DELPGROUP = "Delete selected printer group.";

	/**
	 * Closes the quoted printer name after SPI_RESTARTPRINTING and SPI_ALLOWINGQUEUEING, so those
	 * messages end in a quote without a question mark.
	 */
	private final String SPI_ENDINFO = "'";

	private final String SPI_FORMJOB = "Change form that job will print on";

	private final String SPI_FORMNAME = "Enter form name:";

	private final String SPI_HOLDJOB = "Put job on hold";

	private final String SPI_KILLJOB = "Remove job from spool queue";

	private final String SPI_LOGENABLE = "Enable spooler logging";

	private final String SPI_LOGFILE = "Pathname of log file, or directory to contain logfile";

	private final String SPI_MODIFYJOB = "Modify job characteristics";

	private final String SPI_NOPGROUPS = "No printer groups defined";

	private final String SPI_NOTPRINTED = "No job with these specifications has been printed.";

	private final String SPI_OK = "Apply changes and exit";

	private final String SPI_ORDER = "If checked, jobs will be printed in chronological order";

	private final String SPI_PGROUPDETS = "View/modify details of selected printer group.";

	private final String SPI_PGROUPLIST = "Double click or select and press 'Detail...' button to view/modify.";

	private final String SPI_PGROUPNEW = "Create new printer group.";

	private final String SPI_PRINTEDAT = "Find all jobs matching this criteria which have been printed";

	private final String SPI_PRINTERS = "Printers in selected print group";

	private final String SPI_PRIORITY = "Use the spin button to change the priority of the job";

	private final String SPI_RANGELINES = "Print selected lines only";

	private final String SPI_RANGEPAGES = "Print selected pages only";

	private final String SPI_RELJOB = "Release a held print job";

	private final String SPI_REMPRINTER = "Remove selected printer from print group";

	private final String SPI_REMUSER = "Remove selected user from print group";

	private final String SPI_REPRINTJOB = "Keep job on print queue";

	private final String SPI_RESTARTPRINTING = "Restarting printing on '";

	private final String SPI_RETAIN = "Retain job in queue after printing";

	private final String SPI_SAVEPGRP = "Save all changes made to printer groups";

	private final String SPI_SEARCHINFO = "Enter a combination of file name, job id and user name as search criteria";

	private final String SPI_SPOOLDIR = "Pathname of UniVerse spooler directory";

	private final String SPI_SPRESTARTEDNEW = "Spooler has been restarted using new settings";

	private final String SPI_SPRESTARTEDOLD = "Spooler has been restarted using old settings, changes have not been saved.";

	private final String SPI_SUSPENDJOB = "Suspend a print job";

	private final String SPI_TIMER = "Use spin button to change the spooler timeout value";

	private final String SPI_USERS = "Users in selected print group";

	private final String SPQ_CHANGECONFIG = "Are you sure you want to change the spooler configuration?";

	private final String SPQ_CONTINUEPRINTER = "Continue printer '";

	private final String SPQ_DELETEPRINTERGROUP = "Delete printer group '";

	private final String SPQ_DISALLOWQUEUEING = "Disallow queuing on printer '";

	private final String SPQ_FROMPG = "' from printer group '";

	private final String SPQ_HALTPRINTING = "Halt printing on printer '";

	private final String SPQ_KILLJOB = "Kill job '";

	private final String SPQ_PGROUPINCOMPLETE = "This printer group definition is incomplete. If you exit now, these details will be lost. Do you really want to exit?";

	private final String SPQ_PGROUPNOTSAVED = "You have not saved this printer group definition. If you exit now, these details will be lost. Do you really want to exit?";

	/**
	 * Closes a quoted name and turns the text into a question; for job 17, SPQ_KILLJOB + "17" +
	 * this gives Kill job '17'?
	 */
	private final String SPQ_QUERYEND = "'?";

	private final String SPQ_REMOVEPRINTER = "Remove printer '";

	private final String SPQ_REMOVEUSER = "Remove user '";

	private final String SPQ_RESETSPOOLER = "Reset spooler?";

	private final String SPQ_RESTARTSPOOLER = "Restart the spooler?";

	private final String SPQ_SAVEPGROUPS = "Do you wish to save this printer group definition?";

	private final String SPQ_STARTSPOOLER = "Start spooler?";

	private final String SPQ_STOPSPOOLER = "Stop spooler?";

	private final String SPQ_SUSPENDPRINTER = "Suspend printer '";

	private final String SPQ_SETUPERROR = "You must define both users and printers for a printer group definition.";

	private final String SPS_CONFIGURING = "Changing spooler configuration...";

	private final String SPS_GETTINGCONFIG = "Getting spooler configuration data...";

	private final String SPS_GETTINGJOBINFO = "Getting job characteristics...";

	private final String SPS_GETTINGJOBLIST = "Getting list of jobs in printer queue...";

	private final String SPS_GETTINGPGRPS = "Getting printer group data...";

	private final String SPS_GETTINGPRINTERS = "Getting list of printers...";

	private final String SPS_MODIFYING = "Modifying job characteristics...";

	private final String SPS_SEARCHING = "Searching log file...";

	private final String SPS_SAVINGPGRPS = "Saving printer group data...";

	private final String SPT_ACTION = "Action";

	private final String SPT_ACTIVE = "Active";

	private final String SPT_ACTIVITYLOG = "Activity Log File";

	private final String SPT_ADDUSER = "Add User";

	private final String SPT_BANNER = "UniVerse";

	private final String SPT_DISABLED = "Disabled";

	private final String SPT_ENABLED = "Enabled";

	private final String SPT_END = "'.";

	private final String SPT_ERRORLOG = "Error Log File";

	private final String SPT_ERROR = "Error";

	private final String SPT_HALTED = "Halted";

	private final String SPT_JOBCOPIES = "Cps";

	private final String SPT_JOBDELAY = "Delay";

	private final String SPT_JOBDESC = "Job Description";

	private final String SPT_JOBFILE = "File";

	private final String SPT_JOBFORM = "Form";

	private final String SPT_JOBNO = "Job#";

	private final String SPT_JOBOWNER = "User";

	private final String SPT_JOBPRINTER = "Printer";

	private final String SPT_JOBPRIORITY = "Pri";

	private final String SPT_JOBSIZE = "Size";

	private final String SPT_JOBSTATUS = "Status";

	private final String SPT_JOBTIME = "Time";

	private final String SPT_JOBUID = "UID";

	private final String SPT_MOUNTFORM = "Mount Form";

	private final String SPT_TITLE = "Spooler";

	private final String SPT_UNKNOWN = "Unknown";

	private final String SPT_USERNAME = "User Name:";

	private final String SPW_BADCOPY = "Error copying new settings: '";

	private final String SPW_NOJOBDETAILS = "No details available for this job";

	private final String SPW_SPOOLERNOTRUNNING = "The spooler daemon is not running";

	/**
	 * Column positions of the jobs table. SpoolerJobInfo.elementAt maps each one to a field, and
	 * tblTitles and tblWidths list the headers and widths in the same order, so all three must
	 * change together.
	 */
	private final int JOBNUMBER = 0, JOBDESC = 1, JOBOWNER = 2, JOBPRIORITY = 3, JOBFORM = 4, JOBSIZE = 5, JOBCOPIES = 6,
			JOBSTATUS = 7, JOBDELAY = 8;

	/**
	 * Return codes that are tested by name. ERR_NOSPOOLER is checked in spoolerGetDetails and the
	 * rest in ConfigDialog.do_OK; any other non-zero code there is reported with its number
	 * appended to SPE_UNEXPECTEDSERVERERR.
	 */
	private final int ERR_NOSPOOLER = 25, ERR_CANTOPENUVRC = 35, ERR_BADSPOOLDIR = 36, ERR_BADERRLOG = 37,
			ERR_BADACTLOG = 38, ERR_CANTOPENTMPFILE = 39, ERR_CANTWRITEUVRC = 40;

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// VARIABLES
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	private UDA_Database db;

	/**
	 * Header texts for the nine job columns, indexed by JOBNUMBER through JOBDELAY.
	 */
	private final String[] tblTitles = { SPT_JOBNO, SPT_JOBDESC, SPT_JOBOWNER, SPT_JOBPRIORITY, SPT_JOBFORM, SPT_JOBSIZE,
			SPT_JOBCOPIES, SPT_JOBSTATUS, SPT_JOBDELAY };

	/**
	 * Initial column widths, one for each entry of tblTitles and in the same order.
	 */
	private final int[] tblWidths = { 35, 90, 40, 30, 70, 40, 28, 50, 50 };

	/**
	 * Named Boolean flags that U2A_MenuBar.triggerMenu receives with the condition strings given
	 * to addMenu, such as printerDefined and jobSelected. Only setCurrentStates, setSpoolerRunning
	 * and setButtonStatus write it, and the menus see a change only when setButtonStatus next runs
	 * triggerMenu.
	 */
	private Hashtable statsHash = new Hashtable();

	// UI Components

	private U2A_MenuBar spoolerMenuBar;

	private JLabel lbPrinter;

	private JLabel lbStatus;

	private JLabel lbQueuing;

	private JLabel lbForm;

	private JComboBox cboPrinter;

	/**
	 * Holds the same printer names as cboPrinter, in the same order. ModifyJobDialog builds its
	 * combo from this vector and is handed the main combo's selected index, so the two must stay
	 * aligned.
	 */
	private Vector cboPrinterVector;

	private U2A_TextField txtStatus;

	private U2A_TextField txtQueuing;

	private U2A_TextField txtForm;

	/**
	 * SpoolerJobInfo rows shown in tblJobs; spoolerGetDetails assigns a new Vector on each refresh
	 * and passes it to resetData instead of clearing the old one.
	 */
	private Vector tblJobsVector;

	private UDA_TablePanel tblJobs;

	private JButton btnRefresh;

	private JButton btnModify;

	private JButton btnSuspend;

	private JButton btnContinue;

	private JButton btnHold;

	private JButton btnRelease;

	private JButton btnReprint;

	private JButton btnKill;

	/**
	 * Title used for the error and confirmation dialogs that the panel raises itself; the inner
	 * dialogs mostly use SPT_TITLE instead.
	 */
	private String lsLabel;

	/*
	 * CONSTRUCTOR
	 */
	public UVA_Spooler(UDA_MainPanel parent, String label, UDA_Database database) {
		super();

		db = database;
		lsLabel = label;

		// Table Vector
		tblJobsVector = new Vector();

		// Assign Components
		lbPrinter = new JLabel("Printer: ");

		lbStatus = new JLabel("Printer Status: ");

		lbQueuing = new JLabel("Queuing: ");

		lbForm = new JLabel("Form: ");

		cboPrinter = new JComboBox();
		// Choosing a printer reloads its form, status and jobs. Adding or removing items
		// programmatically, as in getDeviceList, can also change the selection and run this
		// listener, which is why the menu bar must exist before the combo is filled.
		cboPrinter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if ((JComboBox) e.getSource() == cboPrinter) {
					spoolerGetDetails();
				}
				setButtonStatus();
			}
		});

		// The three status fields only display server values, so they are neither editable nor
		// focusable.
		txtStatus = new U2A_TextField(8);
		txtStatus.setEditable(false);
		txtStatus.setEnabled(false);

		txtQueuing = new U2A_TextField(8);
		txtQueuing.setEditable(false);
		txtQueuing.setEnabled(false);

		txtForm = new U2A_TextField(20);
		txtForm.setEditable(false);
		txtForm.setEnabled(false);

		// Assemble Panel
		final JPanel queuingP = new JPanel(new BorderLayout());
		queuingP.add(lbQueuing, BorderLayout.WEST);
		queuingP.add(txtQueuing, BorderLayout.EAST);
		queuingP.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		final JPanel statusP = new JPanel(new BorderLayout());
		statusP.add(txtStatus, BorderLayout.CENTER);
		statusP.add(queuingP, BorderLayout.EAST);

		int gap = 4;

		final JPanel statusP1 = new JPanel(new GridLayout(0, 1, 0, gap));
		statusP1.add(lbStatus);
		statusP1.add(lbForm);

		final JPanel statusP2 = new JPanel(new GridLayout(0, 1, 0, gap));
		statusP2.add(statusP);
		statusP2.add(txtForm);

		final JPanel statusP3 = new JPanel(new BorderLayout());
		statusP3.add(statusP1, BorderLayout.WEST);
		statusP3.add(statusP2, BorderLayout.CENTER);
		statusP3.setBorder(BorderFactory.createEmptyBorder(0, gap, 0, 0));

		final JPanel selP1 = new JPanel(new BorderLayout());
		selP1.add(lbPrinter, BorderLayout.WEST);
		selP1.add(cboPrinter, BorderLayout.CENTER);

		final JPanel selP2 = new JPanel(new BorderLayout());
		selP2.add(selP1, BorderLayout.NORTH);
		selP2.add(new JPanel(), BorderLayout.CENTER);

		final JPanel northP = UDA_Utilities.createHorizontalPanel(false);
		northP.add(selP2);
		northP.add(Box.createHorizontalGlue());
		northP.add(statusP3);

		tblJobs = new UDA_TablePanel(tblTitles, tblJobsVector, tblWidths);
		// A double-click on a cell goes through the Modify button, so it uses the same action
		// listener as a click on that button.
		tblJobs.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					final int row = tblJobs.getTable().rowAtPoint(e.getPoint());
					final int column = tblJobs.getTable().columnAtPoint(e.getPoint());
					// rowAtPoint and columnAtPoint return -1 outside the cells, so double-clicking
					// the empty area below the last row does nothing.
					if ((row != -1) && (column != -1)) {
						btnModify.doClick();
					}
				}
			}
		});

		// Any selection change re-runs setButtonStatus, which sets jobSelected and the enabled
		// state of the job buttons and the menus.
		tblJobs.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				final int first = lsm.getMinSelectionIndex();
				setButtonStatus();
			}
		});

		// Single selection is needed because the job actions read one job through getSelectedData.
		tblJobs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		btnRefresh = new JButton("Refresh");
		btnRefresh.setMnemonic('R');

		btnModify = new JButton("Modify...");
		btnModify.setToolTipText(SPI_MODIFYJOB);
		btnModify.setMnemonic('M');
		// The label "Modify..." differs from the command the shared listener tests, so the command
		// is set explicitly; the other buttons keep their label as the command.
		btnModify.setActionCommand("Modify");

		btnSuspend = new JButton("Suspend");
		btnSuspend.setToolTipText(SPI_SUSPENDJOB);
		btnSuspend.setMnemonic('u');

		btnContinue = new JButton("Continue");
		btnContinue.setToolTipText(SPI_CONTJOB);
		btnContinue.setMnemonic('C');

		btnHold = new JButton("Hold");
		btnHold.setToolTipText(SPI_HOLDJOB);
		btnHold.setMnemonic('o');

		btnRelease = new JButton("Release");
		btnRelease.setToolTipText(SPI_RELJOB);
		btnRelease.setMnemonic('l');

		btnReprint = new JButton("Reprint");
		btnReprint.setToolTipText(SPI_REPRINTJOB);
		btnReprint.setMnemonic('e');

		btnKill = new JButton("Kill");
		btnKill.setToolTipText(SPI_KILLJOB);
		btnKill.setMnemonic('k');

		// One listener serves all eight buttons and dispatches on the action command string; each
		// branch returns once it has handled its command.
		final ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final String command = e.getActionCommand();

				if (command.equals("Close")) {
					return;
				}
				if (command.equals("Refresh")) {
					spoolerRefreshJob();
					return;
				}
				if (command.equals("Modify")) {
					spoolerModifyJob();
					return;
				}
				if (command.equals("Suspend")) {
					spoolerSuspendJob();
					return;
				}
				if (command.equals("Continue")) {
					spoolerContinueJob();
					return;
				}
				if (command.equals("Hold")) {
					spoolerHoldJob();
					return;
				}
				if (command.equals("Release")) {
					spoolerReleaseJob();
					return;
				}
				if (command.equals("Reprint")) {
					spoolerReprintJob();
					return;
				}
				if (command.equals("Kill")) {
					spoolerKillJob();
					return;
				}
			}
		};

		// Every button is wired to the same dispatcher, so a new button needs a matching command
		// branch above.
		btnRefresh.addActionListener(al);
		btnModify.addActionListener(al);
		btnSuspend.addActionListener(al);
		btnContinue.addActionListener(al);
		btnHold.addActionListener(al);
		btnRelease.addActionListener(al);
		btnReprint.addActionListener(al);
		btnKill.addActionListener(al);

		final JPanel buttonsP = new JPanel(new GridLayout(0, 1, 0, gap));

		buttonsP.add(btnRefresh);
		buttonsP.add(btnModify);
		buttonsP.add(btnSuspend);
		buttonsP.add(btnContinue);
		buttonsP.add(btnHold);
		buttonsP.add(btnRelease);
		buttonsP.add(btnReprint);
		buttonsP.add(btnKill);

		final JPanel buttonsPp = new JPanel(new BorderLayout());
		buttonsPp.add(buttonsP, BorderLayout.NORTH);
		buttonsPp.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));

		final JPanel mainP = new JPanel(new BorderLayout());
		mainP.add(tblJobs, BorderLayout.CENTER);
		mainP.add(buttonsPp, BorderLayout.EAST);

		final CompoundBorder cb = new CompoundBorder(
				new TitledBorder(null, "Jobs", TitledBorder.LEFT, TitledBorder.CENTER), new EmptyBorder(0, gap, gap,
						gap));
		mainP.setBorder(cb);

		setLayout(new BorderLayout());
		add(northP, BorderLayout.NORTH);
		add(mainP, BorderLayout.CENTER);

		// Panel Properties
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);

		// Centre this inside the parent
		packFrame();

		// The frame is sized to the packed width and half the packed height, then centred in the
		// parent and raised by 10 pixels. For a parent of 800x600 and a packed size of 500x400 the
		// bounds become x 150, y 190, width 500, height 200.
		final Dimension mainFSize = parent.getSize();
		final Dimension myFSize = this.getSize();

		final Dimension newSize = new Dimension(myFSize.width, myFSize.height / 2);

		setFrameBounds(((mainFSize.width - newSize.width) / 2), ((mainFSize.height - newSize.height) / 2) - 10,
				newSize.width, newSize.height);

		setFramePreferredSize(newSize);

		setFrameIcon(UDA_Utilities.spooler_16_img);

		// Order matters: the menu bar must exist before anything reaches setButtonStatus, which
		// calls triggerMenu. The printer list must be filled before setCurrentStates counts its
		// items and before spoolerGetDetails reads the selected printer.
		generateMenuBar();
		getDeviceList();
		setCurrentStates();
		spoolerGetDetails();
		setButtonStatus();
	}

	/**
	 * Builds the Printer, Job, Spooler and Help menus. Each item gets an action name, which
	 * matches a public method of this class with the same name, and a condition over the statsHash
	 * keys that decides whether it is enabled. Renaming either side means renaming the other.
	 * Entries with a null label use the spoolerNULL action.
	 */
	private void generateMenuBar() {
		String spoolerNULL = "spoolerNULL";

		spoolerMenuBar = new U2A_MenuBar();

		// Printer Menu
		U2A_MenuBar.MenuNode mnLeft = spoolerMenuBar.addMenu(spoolerNULL, "Printer", 'P', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnLeft, "spoolerMountForm", SPT_MOUNTFORM, 'F', "printerDefined && spoolerRunning");
		// Allow Printing and Allow Queuing take an extra true argument. spoolerGetDetails sets
		// their checked state from the printer's status bits, and their handlers read that state
		// to decide which way to switch.
		spoolerMenuBar.addMenu(mnLeft, "spoolerAllowPrinting", "Allow Printing", 'F', "printerDefined && spoolerRunning", true);
		spoolerMenuBar.addMenu(mnLeft, "spoolerAllowQueuing", "Allow Queuing", 'Q', "printerDefined && spoolerRunning", true);
		spoolerMenuBar.addMenu(mnLeft, spoolerNULL, null, ' ', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnLeft, "spoolerPrinterGroups", "Printer Groups", 'G', "printerDefined && spoolerRunning");
		spoolerMenuBar.addMenu(mnLeft, spoolerNULL, null, ' ', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnLeft, "spoolerExit", "Exit", 'x', "isAlwaysOn");

		// Job Menu
		U2A_MenuBar.MenuNode mnCentre = spoolerMenuBar.addMenu(spoolerNULL, "Job", 'J', "printerDefined && spoolerRunning && jobSelected");
		// The Job menu itself needs a running spooler and a selected job, while its items test
		// only printerDefined and jobSelected.
		spoolerMenuBar.addMenu(mnCentre, "spoolerSuspendJob", "Suspend Job", 'u', "printerDefined && jobSelected");
		spoolerMenuBar.addMenu(mnCentre, "spoolerContinueJob", "Continue Job", 'C', "printerDefined && jobSelected");
		spoolerMenuBar.addMenu(mnCentre, "spoolerHoldJob", "Hold Job", 'o', "printerDefined && jobSelected");
		spoolerMenuBar.addMenu(mnCentre, "spoolerReleaseJob", "Release Job", 'l', "printerDefined && jobSelected");
		spoolerMenuBar.addMenu(mnCentre, "spoolerReprintJob", "Reprint Job", 'e', "printerDefined && jobSelected");
		spoolerMenuBar.addMenu(mnCentre, "spoolerKillJob", "Kill Job", 'K', "printerDefined && jobSelected");
		spoolerMenuBar.addMenu(mnCentre, spoolerNULL, null, ' ', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnCentre, "spoolerModifyJob", "Modify Job Characteristics...", 'M',
				"printerDefined && spoolerRunning && jobSelected");

		// Spooler Menu
		U2A_MenuBar.MenuNode mnRight = spoolerMenuBar.addMenu(spoolerNULL, "Spooler", 'S', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnRight, "spoolerConfig", "Configure Spooler...", 'C', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnRight, "spoolerReset", "Reset Spooler", 'R', "spoolerRunning");
		spoolerMenuBar.addMenu(mnRight, "spoolerStart", "Start Spooler", 'S', "!spoolerRunning");
		spoolerMenuBar.addMenu(mnRight, "spoolerStop", "Stop Spooler", 't', "spoolerRunning");
		spoolerMenuBar.addMenu(mnRight, spoolerNULL, null, ' ', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnRight, "spoolerErrorLog", "Read Error Log...", 'E', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnRight, "spoolerActivityLog", "Read Activity Log...", 'A', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnRight, spoolerNULL, null, ' ', "isAlwaysOn");
		spoolerMenuBar.addMenu(mnRight, "spoolerPrintedAt", "File Printed At...", 'F', "isAlwaysOn");

		// Help Menu
		spoolerMenuBar.addMenu("spoolerHelp", "Help", 'H', "isAlwaysOn");

		// Build it
		spoolerMenuBar.buildMenu(this);
	}

	// Fill the Printer Combo Box
	private void getDeviceList() {
		// Code 21 with argument "1" returns the printer names, one per field. On success both
		// cboPrinter and cboPrinterVector are rebuilt from the reply in the same order. On a
		// non-zero return an error is reported and the existing items stay as they were.
		final StringBuffer datap = new StringBuffer();

		final int rtn_val = db.operateGeneric(21, "1", datap);
		if (rtn_val != 0) {
			UDA_Utilities.reportError(lsLabel, SPE_CANTLISTPRINTERS);
			return;
		}

		cboPrinter.removeAllItems();
		cboPrinterVector = new Vector();

		final U2A_DynArray ddataDA = new U2A_DynArray(db, datap.toString());
		final int count = ddataDA.count();
		for (int i = 1; i <= count + 1; i++) {
			final String data = ddataDA.extract(i).toString();
			cboPrinter.addItem(data);
			cboPrinterVector.addElement(data);
		}
	}

	/**
	 * Seeds statsHash with facts queried from db and with printerDefined, which is true when
	 * getDeviceList put at least one printer in the combo. It is called only from the constructor,
	 * so printerDefined is not recomputed after a later refresh.
	 */
	private void setCurrentStates() {
		statsHash.put("isUV", new Boolean(db.isUV()));
		statsHash.put("isConnected", new Boolean(db.isConnected()));
		statsHash.put("isUnix", new Boolean(db.isUnix()));
		statsHash.put("isRunning", new Boolean(db.isRunning()));
		statsHash.put("isAlwaysOn", new Boolean(true));

		if (cboPrinter.getItemCount() > 0) {
			System.out.println("Printer Defined.");
			statsHash.put("printerDefined", new Boolean(true));
		} else {
			System.out.println("No Printer Defined.");
			statsHash.put("printerDefined", new Boolean(false));
		}

	}

	/**
	 * spoolerRunning is written only here. spoolerGetDetails calls this after querying a printer,
	 * so the flag is absent from statsHash until the first query for a non-empty printer name.
	 */
	private void setSpoolerRunning(boolean running) {
		if (running) {
			System.out.println("Spooler Running");
			statsHash.put("spoolerRunning", new Boolean(true));
		} else {
			System.out.println("Not Spooler Running");
			statsHash.put("spoolerRunning", new Boolean(false));
		}

	}

	// Enable the job buttons and menus when a job is selected
	@Override
	protected void setButtonStatus() {
		// The job buttons and jobSelected need both at least one printer and a selected row
		// (selRow >= 0). The final triggerMenu call re-evaluates every menu condition, so changes
		// made to statsHash elsewhere reach the menus through this method.
		int selRow = tblJobs.getSelectedRow();

		if (cboPrinter.getItemCount() > 0 && selRow >= 0) {
			statsHash.put("jobSelected", new Boolean(true));

			btnModify.setEnabled(true);
			btnSuspend.setEnabled(true);
			btnContinue.setEnabled(true);
			btnHold.setEnabled(true);
			btnRelease.setEnabled(true);
			btnReprint.setEnabled(true);
			btnKill.setEnabled(true);
		} else {
			statsHash.put("jobSelected", new Boolean(false));

			btnModify.setEnabled(false);
			btnSuspend.setEnabled(false);
			btnContinue.setEnabled(false);
			btnHold.setEnabled(false);
			btnRelease.setEnabled(false);
			btnReprint.setEnabled(false);
			btnKill.setEnabled(false);
		}

		spoolerMenuBar.triggerMenu(statsHash);
	}

	/**
	 * Action for the menu headers and for the null-label entries in generateMenuBar; it only
	 * prints a line to standard output.
	 */
	public void spoolerNULL() {
		System.out.println("NULL Action");
	}

	/**
	 * Reloads the selected printer. The reply to code 51 has the form name in field 1, a status
	 * number in field 2 and one job per field from field 3 on, with each job's values separated by
	 * db.marks[2]. Jobs are first rebuilt into a new string with the user name and delay
	 * normalised, then split again into SpoolerJobInfo rows. ERR_NOSPOOLER marks the spooler as
	 * not running and shows Unknown.
	 */
	private void spoolerGetDetails() {
		final String printerName = (String) cboPrinter.getSelectedItem();

		// With no printer selected, for example an empty combo, the table, the status fields and
		// spoolerRunning keep their previous values.
		if (printerName == null || printerName.equals("")) {
			return;
		}

		// Builds a fixed nine-character string from code points 14 through 22. A job whose user
		// value equals it exactly is shown with the banner text instead.
		final StringBuffer additionalsB = new StringBuffer();
		for (int i = 14; i <= 22; i++) {
			additionalsB.append((new Character((char) i)).toString());
		}
		final String additionals = additionalsB.toString();

		final StringBuffer datap = new StringBuffer();

		// The table is emptied before the request, so a failed query leaves no jobs from the
		// previously selected printer on screen.
		tblJobsVector = new Vector();
		tblJobs.resetData(tblJobsVector);

		final int rv = db.operateGeneric(51, printerName, datap);
		if (rv != 0) {
			// Only ERR_NOSPOOLER clears the status fields and sets spoolerRunning to false. Other
			// non-zero codes report an error and leave spoolerRunning at its last value.
			if (rv == ERR_NOSPOOLER) {
				txtQueuing.setText(SPT_UNKNOWN);
				txtStatus.setText(SPT_UNKNOWN);
				txtForm.setText("");
				setSpoolerRunning(false);
				UDA_Utilities.reportError(lsLabel, SPW_SPOOLERNOTRUNNING);
			} else {
				UDA_Utilities.reportError(lsLabel, SPE_NOPRINTERDETS);
			}
			setButtonStatus();
			return;
		} else {
			setSpoolerRunning(true);
		}

		final U2A_DynArray detailsDA = new U2A_DynArray(db, datap.toString());

		txtForm.setText(detailsDA.extract(1).toString());

		// Field 2 is a bit set: value 1 means queuing is allowed and value 2 means printing is.
		// For example "3" shows Enabled in both fields, and "2" shows queuing Disabled and status
		// Enabled. A non-numeric value parses as 0 and shows both Disabled; an empty field shows
		// Unknown.
		final String qstat = detailsDA.extract(2).toString();

		if (qstat.equals("")) {
			txtQueuing.setText(SPT_UNKNOWN);
			txtStatus.setText(SPT_UNKNOWN);
		} else {
			int qStatInt = 0;
			try {
				qStatInt = Integer.parseInt(qstat);
			} catch (final Exception e) {
			}

			if ((qStatInt & 1) != 0) {
				txtQueuing.setText(SPT_ENABLED);
			} else {
				txtQueuing.setText(SPT_DISABLED);
			}

			if ((qStatInt & 2) != 0) {
				txtStatus.setText(SPT_ENABLED);
			} else {
				txtStatus.setText(SPT_DISABLED);
			}

			// The menu check marks follow the same two bits. Any exception from the menu bar here
			// is ignored, so the refresh still continues to the job list.
			try {
				spoolerMenuBar.setMenuItemChecked("Allow Queuing", (qStatInt & 1) != 0);
				spoolerMenuBar.setMenuItemChecked("Allow Printing", (qStatInt & 2) != 0);
			} catch (final Exception e) {
			}
		}

		// Counts the db.marks[1] fields; more than two means at least one job field follows the
		// form and status fields.
		int nJobs = detailsDA.dcount(db.marks[1]);

		if (nJobs > 2) {
			final StringBuffer tmp = new StringBuffer();
			for (int i = 3; i <= nJobs; i++) {
				// create a separate buffer for the two fields that are derived
				final String infoStr = detailsDA.extract(i).toString();

				// The first rebuilt job gets no leading db.marks[1], so the jobs in tmp are
				// numbered from field 1 when split again.
				if (i == 3) {
					tmp.append(UDA_Utilities.field(infoStr, db.marks[2].charValue(), 1, 1));
				} else {
					tmp.append(db.marks[1]).append(
							UDA_Utilities.field(infoStr, db.marks[2].charValue(), 1, 1));
				}

				// Value 2 is the user column; values 1 and 3 to 8 are copied unchanged, in the
				// order of the Job# to Status columns.
				String userName = UDA_Utilities.field(infoStr, db.marks[2], 2, 1);
				if (userName.equals(additionals)) {
					userName = "UniVerse";
				}

				tmp.append(db.marks[2]).append(userName);

				tmp.append(db.marks[2]).append(
						UDA_Utilities.field(infoStr, db.marks[2].charValue(), 3, 1));
				tmp.append(db.marks[2]).append(
						UDA_Utilities.field(infoStr, db.marks[2].charValue(), 4, 1));
				tmp.append(db.marks[2]).append(
						UDA_Utilities.field(infoStr, db.marks[2].charValue(), 5, 1));
				tmp.append(db.marks[2]).append(
						UDA_Utilities.field(infoStr, db.marks[2].charValue(), 6, 1));
				tmp.append(db.marks[2]).append(
						UDA_Utilities.field(infoStr, db.marks[2].charValue(), 7, 1));
				tmp.append(db.marks[2]).append(
						UDA_Utilities.field(infoStr, db.marks[2].charValue(), 8, 1));

				// delay is held as hours:minutes
				String spoolDelayHours = UDA_Utilities.field(UDA_Utilities.field(infoStr, db.marks[2], 9, 1),
						':', 1, 1);
				// Value 9 holds the delay as hours:minutes; the text before the colon is the hours
				// and the text after it the minutes.
				String spoolDelayMins = UDA_Utilities.field(UDA_Utilities.field(infoStr, db.marks[2], 9, 1),
						':', 2, 1);

				// Both parts are parsed together, so if either one is not a number both are
				// treated as 0 and the delay column is left empty.
				int intHours;
				int intMins;

				// extract integer value from String
				try {
					intHours = Integer.parseInt(spoolDelayHours);
					intMins = Integer.parseInt(spoolDelayMins);
				} catch (final Exception e) {
					intHours = 0;
					intMins = 0;
				}

				// if the extracted date
				// contains values of all zero
				// then do not set the values
				if (intHours == 0 && intMins == 0) {
					// A zero delay still appends the value separator, so every rebuilt job keeps
					// nine values and the empty Delay column stays in place.
					tmp.append(db.marks[2]);

				} else {
					// A single-digit part gets one leading zero, so "1:5" is shown as "01:05"
					// while "12:30" stays unchanged.
					if (intHours < 10)
						spoolDelayHours = "0" + spoolDelayHours;

					if (intMins < 10)
						spoolDelayMins = "0" + spoolDelayMins;

					tmp
							.append(db.marks[2]).append(spoolDelayHours).append(":").append(spoolDelayMins);
				}

			}
			// Second pass: the rebuilt string has one field per job and one value per column, and
			// each field becomes one SpoolerJobInfo row.
			final U2A_DynArray jobStrings = new U2A_DynArray(db, tmp.toString());

			nJobs = jobStrings.dcount(db.marks[1]);

			for (int i = 1; i <= nJobs; i++) {
				final SpoolerJobInfo newJob = new SpoolerJobInfo(jobStrings.extract(i, 1, 1).toString(), jobStrings
						.extract(i, 2, 1).toString(), jobStrings.extract(i, 3, 1).toString(), jobStrings.extract(i, 4, 1)
						.toString(), jobStrings.extract(i, 5, 1).toString(), jobStrings.extract(i, 6, 1).toString(),
						jobStrings.extract(i, 7, 1).toString(), jobStrings.extract(i, 8, 1).toString(), jobStrings
								.extract(i, 9, 1).toString());
				tblJobsVector.addElement(newJob);
			}
			tblJobs.resetData(tblJobsVector);
		}
	}

	/**
	 * Asks for a form name in a modal dialog and sends the printer name and form to code 57. An
	 * empty or blank name is sent as the literal [NULL]. Cancel or closing the window sends
	 * nothing and skips the refresh.
	 */
	public void spoolerMountForm() {
		final MountFormDialog mfD = new MountFormDialog(UDA_Utilities.mainFrame, SPT_MOUNTFORM, SPI_FORMNAME);
		mfD.pack();
		mfD.setLocationRelativeTo(UDA_Utilities.mainFrame);
		mfD.setVisible(true);

		if (mfD.getValue() == JOptionPane.OK_OPTION) {
			final String input = mfD.getText().trim();
			String formname = input;

			if (input.equals("")) {
				formname = "[NULL]";

			}
			// The argument is the selected printer name, one db.marks[1] delimiter, then the
			// trimmed form name.
			final String datap = (String) cboPrinter.getSelectedItem() + db.marks[1] + formname;

			db.operateGeneric(57, datap, null);

			btnRefresh.doClick();
		}
	}

	/**
	 * Treats the menu item's checked state as the requested state. If it is unchecked, the user is
	 * asked to confirm halting and "0" is sent; if checked, the user confirms restarting and "1"
	 * is sent. Either is followed by db.marks[1] and the printer name, to code 67. The refresh
	 * runs even when the user declines, and spoolerGetDetails then resets the check mark from the
	 * server's status bits.
	 */
	public void spoolerAllowPrinting() {
		boolean yup = false;

		try {
			yup = spoolerMenuBar.isMenuItemChecked("Allow Printing");
		} catch (final Exception e) {
			System.out.println(e);
			return;
		}

		final String devicename = (String) cboPrinter.getSelectedItem();

		if (!yup) {
			if (UDA_Utilities.askDialog(SPT_TITLE, SPQ_HALTPRINTING + devicename + SPQ_QUERYEND)) {
				db.operateGeneric(67, "0" + db.marks[1] + devicename, null);
			}
		} else {
			if (UDA_Utilities.askDialog(SPT_TITLE, SPI_RESTARTPRINTING + devicename + SPI_ENDINFO)) {
				db.operateGeneric(67, "1" + db.marks[1] + devicename, null);
			}
		}

		btnRefresh.doClick();

	}

	/**
	 * Same pattern as spoolerAllowPrinting, using the Allow Queuing check mark and code 68.
	 */
	public void spoolerAllowQueuing() {
		boolean yup = false;

		try {
			yup = spoolerMenuBar.isMenuItemChecked("Allow Queuing");
		} catch (final Exception e) {
			System.out.println(e);
			return;
		}

		final String devicename = (String) cboPrinter.getSelectedItem();

		if (!yup) {
			if (UDA_Utilities.askDialog(SPT_TITLE, SPQ_DISALLOWQUEUEING + devicename + SPQ_QUERYEND)) {
				db.operateGeneric(68, "0" + db.marks[1] + devicename, null);
			}
		} else {
			if (UDA_Utilities.askDialog(SPT_TITLE, SPI_ALLOWINGQUEUEING + devicename + SPI_ENDINFO)) {
				db.operateGeneric(68, "1" + db.marks[1] + devicename, null);
			}
		}
		btnRefresh.doClick();

	}

	/**
	 * Fetches the group definitions with code 69. On a non-zero return or an empty reply the user
	 * is told there are no groups, and the dialog opens with an empty string and so with no
	 * groups. The dialog is not modal, so this method returns as soon as it is shown.
	 */
	public void spoolerPrinterGroups() {
		final StringBuffer datap = new StringBuffer();
		String pgroups = "";

		final int rtn_val = db.operateGeneric(69, "", datap);

		if ((rtn_val != 0) || (datap.toString().length() < 1)) {
			UDA_Utilities.reportInformation(SPT_TITLE, SPI_NOPGROUPS);
		} else {
			new U2A_DynArray(db, datap.toString());
			pgroups = datap.toString();
		}

		final PrinterGroupDialog pgD = new PrinterGroupDialog(UDA_Utilities.mainFrame, "Define Printer Group -"
				+ db.toStringWithoutVersion(), pgroups);
		pgD.pack();
		pgD.setLocationRelativeTo(UDA_Utilities.mainFrame);
		pgD.setVisible(true);

	}

	public void spoolerHelp() {
		db.showHelpTopic("Spooler Administration");
	}

	/**
	 * Action of the Printer menu's Exit item; it closes the panel through UDA_Panel.dispose.
	 */
	public void spoolerExit() {
		dispose();
	}

	/**
	 * Fetches the selected job's settings by job number with code 64 and opens the modal
	 * ModifyJobDialog. It passes the current printer index, which must match the index in
	 * cboPrinterVector that the dialog's combo is built from. Nothing happens without a selected
	 * row.
	 */
	public void spoolerModifyJob() {
		final int selRow = tblJobs.getSelectedRow();

		if (selRow >= 0) {
			final SpoolerJobInfo selectedJob = (SpoolerJobInfo) tblJobs.getSelectedData();

			final StringBuffer datap = new StringBuffer();

			final int rtn_val = db.operateGeneric(64, selectedJob.jobno, datap);
			if (rtn_val != 0) {
				UDA_Utilities.reportError(SPT_TITLE, SPW_NOJOBDETAILS);
			} else {
				final ModifyJobDialog mjD = new ModifyJobDialog(UDA_Utilities.mainFrame, "Modify Spooler Job -"
						+ db.toStringWithoutVersion(), cboPrinter.getSelectedIndex(), selectedJob.jobno, datap
						.toString());
				mjD.pack();
				mjD.setLocationRelativeTo(UDA_Utilities.mainFrame);
				mjD.setVisible(true);

				if (mjD.getValue() == JOptionPane.OK_OPTION) {
					btnRefresh.doClick();
					// The refresh rebuilds the table rows, so the previous row index is selected
					// again after OK.
					tblJobs.getTable().setRowSelectionInterval(selRow, selRow);
				}
			}
		}
	}

	/**
	 * Confirms and then sends the selected printer name to code 54. The selected job is not read,
	 * and nothing happens when no printer is selected.
	 */
	public void spoolerSuspendJob() {
		final String pName = (String) cboPrinter.getSelectedItem();
		if (pName == null || pName.length() < 1) {
			return;
		}

		if (UDA_Utilities.askDialog(lsLabel, SPQ_SUSPENDPRINTER + pName + SPQ_QUERYEND)) {
			db.operateGeneric(54, pName, null);
			btnRefresh.doClick();
		}
	}

	/**
	 * Confirms and then sends the selected printer name to code 53, followed by a refresh; an
	 * empty selection is ignored.
	 */
	public void spoolerContinueJob() {
		final String pName = (String) cboPrinter.getSelectedItem();
		if (pName == null || pName.length() < 1) {
			return;
		}

		if (UDA_Utilities.askDialog(lsLabel, SPQ_CONTINUEPRINTER + pName + SPQ_QUERYEND)) {
			db.operateGeneric(53, pName, null);
			btnRefresh.doClick();
		}
	}

	/**
	 * Confirms and then sends "2", db.marks[1] and the job number to code 55. This is the same
	 * request shape that spoolerCommonJob builds for its other codes.
	 */
	public void spoolerKillJob() {
		if (tblJobs.getSelectedRow() >= 0) {
			final SpoolerJobInfo kjJob = (SpoolerJobInfo) tblJobs.getSelectedData();
			if (UDA_Utilities.askDialog(lsLabel, SPQ_KILLJOB + kjJob.jobno + SPQ_QUERYEND)) {
				final StringBuffer datap = new StringBuffer();
				datap.append(2).append(db.marks[1]).append(kjJob.jobno);
				db.operateGeneric(55, datap.toString(), null);
				btnRefresh.doClick();
			}
		}
	}

	public void spoolerRefreshJob() {
		spoolerGetDetails();
		setButtonStatus();
	}

	/**
	 * Shared request for hold (1), release (3) and reprint (4) without confirmation. For job 17
	 * and release the argument is "3", db.marks[1], "17", sent to code 55. Nothing is sent without
	 * a selected row.
	 */
	private void spoolerCommonJob(int code) {
		if (tblJobs.getSelectedRow() >= 0) {
			final SpoolerJobInfo selectedJob = (SpoolerJobInfo) tblJobs.getSelectedData();
			final StringBuffer datap = new StringBuffer();
			datap.append(code).append(db.marks[1]).append(selectedJob.jobno);
			db.operateGeneric(55, datap.toString(), null);
			btnRefresh.doClick();
		}
	}

	public void spoolerReleaseJob() {
		spoolerCommonJob(3);
	}

	public void spoolerHoldJob() {
		spoolerCommonJob(1);
	}

	public void spoolerReprintJob() {
		spoolerCommonJob(4);
	}

	/**
	 * Code 52 returns the current configuration; an empty reply or a non-zero return is reported
	 * and no dialog opens. ConfigDialog is not modal, so this returns immediately.
	 */
	public void spoolerConfig() {
		final StringBuffer datap = new StringBuffer();

		final int rtn_val = db.operateGeneric(52, "", datap);

		if ((rtn_val != 0) || (datap.toString().length() < 1)) {
			UDA_Utilities.reportError(lsLabel, SPE_NOCONFIGINFO);
		} else {

			final ConfigDialog cfgD = new ConfigDialog(UDA_Utilities.mainFrame, "Configure Spooler - "
					+ db.toStringWithoutVersion(), datap.toString());
			cfgD.pack();
			cfgD.setLocationRelativeTo(UDA_Utilities.mainFrame);
			cfgD.setVisible(true);
		}
	}

	public void spoolerPrintedAt() {
		final PrintedAtDialog patD = new PrintedAtDialog(UDA_Utilities.mainFrame, "Printed At - "
				+ db.toStringWithoutVersion());
		patD.pack();
		patD.setLocationRelativeTo(UDA_Utilities.mainFrame);
		patD.setVisible(true);
	}

	/**
	 * Reset, start and stop each confirm first, then send code 60, 61 or 62 with no data and
	 * refresh. The refresh is what updates spoolerRunning and the menus.
	 */
	public void spoolerReset() {
		if (UDA_Utilities.askDialog(lsLabel, SPQ_RESETSPOOLER)) {
			db.operateGeneric(60, "", null);
			btnRefresh.doClick();
		}
	}

	public void spoolerStart() {
		if (UDA_Utilities.askDialog(lsLabel, SPQ_STARTSPOOLER)) {
			db.operateGeneric(61, "", null);
			btnRefresh.doClick();
		}
	}

	public void spoolerStop() {
		if (UDA_Utilities.askDialog(lsLabel, SPQ_STOPSPOOLER)) {
			db.operateGeneric(62, "", null);
			btnRefresh.doClick();
		}
	}

	/**
	 * Appends the server description to the caption. A zero return shows the reply text in a
	 * LogFileDialog; any other code only shows a fixed notice.
	 */
	private void showLogMessages(int operation, String caption) {
		final StringBuffer datap = new StringBuffer();

		caption += " - " + db.toStringWithoutVersion();

		if (db.operateGeneric(operation, "", datap) == 0) {
			final LogFileDialog lfD = new LogFileDialog(UDA_Utilities.mainFrame, caption, datap.toString());
			lfD.pack();
			lfD.setLocationRelativeTo(UDA_Utilities.mainFrame);
			lfD.setVisible(true);
		} else {
			UDA_Utilities.reportInformation(caption, "No log message available.");
		}
	}

	/**
	 * The error log uses code 58 and the activity log code 59, both through showLogMessages.
	 */
	public void spoolerErrorLog() {
		showLogMessages(58, SPT_ERRORLOG);
	}

	public void spoolerActivityLog() {
		showLogMessages(59, SPT_ACTIVITYLOG);
	}

	public JMenuBar getMenuBar() {
		return spoolerMenuBar;
	}

	/**
	 * Returns a new array on each call, holding the job buttons in the order they appear in the
	 * button column.
	 */
	@Override
	public AbstractButton[] getPanelButtons() {
		AbstractButton[] panelButtons = { btnRefresh, btnModify, btnSuspend, btnContinue, btnHold, btnRelease,
				btnReprint, btnKill };
		return panelButtons;
	}

	/**
	 * One row of the jobs table. elementAt returns the field for a column constant and null for
	 * any other index. The field named from holds the Form column.
	 */
	public class SpoolerJobInfo extends UDA_AbsData {
		public String jobno, desc, user, pri, from, size, cps, status, delay;

		public SpoolerJobInfo(String jobno, String desc, String user, String pri, String from, String size, String cps,
				String status, String delay) {
			this.jobno = jobno;
			this.desc = desc;
			this.user = user;
			this.pri = pri;
			this.from = from;
			this.size = size;
			this.cps = cps;
			this.status = status;
			this.delay = delay;
		}

		/**
		 * Case labels are the column constants, so the switch follows the order of tblTitles.
		 */
		public Object elementAt(int i) {
			switch (i) {
			case JOBNUMBER:
				return jobno;
			case JOBDESC:
				return desc;
			case JOBOWNER:
				return user;
			case JOBPRIORITY:
				return pri;
			case JOBFORM:
				return from;
			case JOBSIZE:
				return size;
			case JOBCOPIES:
				return cps;
			case JOBSTATUS:
				return status;
			case JOBDELAY:
				return delay;
			default:
				return null;
			}
		}

		public void setElementAt(int i, Object ob) {
		}

		public String toString() {
			return jobno + " " + desc + " " + user + " " + pri + " " + from + " " + size + " " + cps + " " + status
					+ " " + delay;
		}
	}

	// INNER CLASS Log File Dialog
	class LogFileDialog extends JDialog {
		private JTextArea txtLogs;

		private JButton btnClose;

		/**
		 * Non-modal, read-only viewer for log text passed in as one string. Both the Close button
		 * and the window's close box only hide the dialog.
		 */
		public LogFileDialog(Frame parent, String caption, String log) {
			super(parent, caption, false);

			final UDA_TextArea textA = new UDA_TextArea(20, 70);
			txtLogs = textA.getTextArea();
			txtLogs.setEditable(false);

			btnClose = new JButton("Close");
			btnClose.setMnemonic('C');

			final JPanel bP1 = UDA_Utilities.createHorizontalPanel(false);
			bP1.add(Box.createHorizontalGlue());
			bP1.add(btnClose);
			bP1.add(Box.createHorizontalGlue());

			final JPanel bP2 = new JPanel(new BorderLayout());
			bP2.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			bP2.add(bP1, BorderLayout.CENTER);

			// On open the focus goes to Close, so Enter or Space dismisses the log straight away.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
				}

				public void windowOpened(WindowEvent e) {
					btnClose.requestFocus();
				}
			});

			btnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});

			final JPanel contentP = new JPanel(new BorderLayout());

			contentP.add(textA, BorderLayout.CENTER);
			contentP.add(bP2, BorderLayout.SOUTH);

			contentP.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(contentP);

			txtLogs.setText(log);
		}
	}

	// INNER CLASS Spooler Configuration Dialog
	class ConfigDialog extends JDialog {
		private JLabel lbSpoolDir;

		private JLabel lbTimer;

		private JLabel lbErrLog;

		private JLabel lbActLog;

		private PathBrowser txtSpoolDir;

		private PathBrowser txtErrLog;

		private PathBrowser txtActLog;

		private UDA_Spinner spTimer;

		private JCheckBox ckbLogging;

		private JCheckBox ckbOrder;

		private JButton btnOK;

		private JButton btnCancel;

		private JButton btnHelp;

		private int dialogReturn;

		/**
		 * oldSpoolDir through oldOrder hold the values loaded from the reply. do_OK compares the
		 * controls with them to decide whether anything needs sending.
		 */
		private String oldSpoolDir;

		private String oldErrLog;

		private String oldActLog;

		private int oldTimer;

		private boolean oldLogging;

		private boolean oldOrder;

		/**
		 * Edits the six spooler settings returned by code 52. setupPane must run first because
		 * loadSpoolerConfig writes into the components it creates. setButtonStatus then sets the
		 * OK button from the loaded paths. Cancelling or closing the window sends code 66 with no
		 * data.
		 */
		public ConfigDialog(Frame parent, String caption, String data) {
			super(parent, caption, false);

			getContentPane().add(setupPane());

			loadSpoolerConfig(data);
			setButtonStatus();
		}

		private JPanel setupPane() {
			// C o m p o n e n t s
			lbSpoolDir = new JLabel("Spool Directory: ");
			lbTimer = new JLabel("Timer Value: ");
			lbErrLog = new JLabel("Error Log Directory: ");
			lbActLog = new JLabel("Activity Log Directory : ");

			txtSpoolDir = new PathBrowser(db, "", 1);
			txtSpoolDir.setToolTipText(SPI_SPOOLDIR);

			txtErrLog = new PathBrowser(db, "", 1);
			txtErrLog.setToolTipText(SPI_LOGFILE);

			txtActLog = new PathBrowser(db, "", 1);
			txtActLog.setToolTipText(SPI_LOGFILE);

			// Every edit of any of the three paths re-checks whether OK may be enabled.
			final DocumentListener dl = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					setStatus(e);
				}

				public void insertUpdate(DocumentEvent e) {
					setStatus(e);
				}

				public void removeUpdate(DocumentEvent e) {
					setStatus(e);
				}

				private void setStatus(DocumentEvent e) {
					setButtonStatus();
				}
			};

			// The listener is attached to each PathBrowser's pathField document, so it catches
			// typed edits as well as text set through setText.
			txtSpoolDir.pathField.getDocument().addDocumentListener(dl);
			txtErrLog.pathField.getDocument().addDocumentListener(dl);
			txtActLog.pathField.getDocument().addDocumentListener(dl);

			ckbLogging = new JCheckBox("Logging Enabled");
			ckbLogging.setToolTipText(SPI_LOGENABLE);

			ckbOrder = new JCheckBox("Chronological Order");
			ckbOrder.setToolTipText(SPI_ORDER);

			spTimer = new UDA_Spinner(10, 5);
			spTimer.setToolTipText(SPI_TIMER);

			// A s s e m b l e
			final JPanel topLeft = new JPanel(new BorderLayout());
			topLeft.add(lbTimer, BorderLayout.WEST);
			topLeft.add(spTimer, BorderLayout.CENTER);

			final JPanel topRight = new JPanel(new BorderLayout());
			topRight.add(topLeft, BorderLayout.NORTH);
			topRight.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			final JPanel cP2 = new JPanel(new BorderLayout());
			cP2.add(ckbOrder, BorderLayout.WEST);
			cP2.add(topRight, BorderLayout.EAST);

			final JPanel cP3 = new JPanel(new BorderLayout());
			cP3.add(cP2, BorderLayout.WEST);
			cP3.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

			final JPanel cP4 = new JPanel(new BorderLayout());
			cP4.add(lbSpoolDir, BorderLayout.WEST);
			cP4.add(txtSpoolDir, BorderLayout.CENTER);

			final JPanel cP5 = new JPanel(new BorderLayout());
			cP5.add(cP4, BorderLayout.NORTH);
			cP5.add(cP3, BorderLayout.SOUTH);

			final int gap = 2;
			final JPanel topP = new JPanel(new GridLayout(0, 1, 0, gap));
			topP.add(ckbLogging);
			topP.add(lbErrLog);
			topP.add(txtErrLog);
			topP.add(lbActLog);
			topP.add(txtActLog);

			final CompoundBorder cb = new CompoundBorder(new TitledBorder(null, "Logging", TitledBorder.LEFT,
					TitledBorder.CENTER), new EmptyBorder(5, 5, 5, 5));
			topP.setBorder(cb);

			btnOK = new JButton("OK");
			btnOK.setToolTipText(SPI_OK);

			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText(SPI_CANCEL);

			btnHelp = new JButton("Help");

			final JPanel rightP1 = new JPanel(new GridLayout(0, 1, 0, gap + 2));
			rightP1.add(btnOK);
			rightP1.add(btnCancel);
			rightP1.add(btnHelp);

			final JPanel rightP2 = new JPanel(new BorderLayout());
			rightP2.add(rightP1, BorderLayout.NORTH);
			rightP2.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));

			final JPanel mainP = new JPanel(new BorderLayout());
			mainP.add(topP, BorderLayout.CENTER);
			mainP.add(rightP2, BorderLayout.EAST);

			// L i s t e n e r s
			addWindowListener(new WindowAdapter() {
				// Closing the window counts as Cancel and sends code 66 before hiding.
				public void windowClosing(WindowEvent e) {
					do_Cancel();
					setVisible(false);
				}

				public void windowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});

			// The dialog hides only when do_OK returns true; a bad path reported by the server
			// keeps it open with that field selected.
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = JOptionPane.OK_OPTION;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					do_Cancel();
					setVisible(false);
					dialogReturn = JOptionPane.CANCEL_OPTION;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					db.showHelpTopic("Changing the Spooler Configuration");
				}
			});

			// A s s e m b l e
			final JPanel cP = new JPanel(new BorderLayout());
			cP.add(cP5, BorderLayout.NORTH);
			cP.add(mainP, BorderLayout.SOUTH);

			// P r o p e r t i e s
			cP.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			// Widens the panel to one and a half times its packed width so long paths fit; a width
			// of 400 becomes 600.
			final Dimension prefSize = cP.getPreferredSize();
			cP.setPreferredSize(new Dimension((prefSize.width * 3) / 2, prefSize.height));

			return cP;
		}

		/*
		 * DO_OK
		 */
		private boolean do_OK() {
			// Compares every control with its loaded value. With no change it returns true, and
			// the dialog closes without contacting the server.
			boolean valid = true;
			boolean changes = false;
			boolean restart = false;

			if (!txtSpoolDir.getText().equals(oldSpoolDir)) {
				changes = true;
			}

			if (!txtErrLog.getText().equals(oldErrLog)) {
				changes = true;
			}

			if (!txtActLog.getText().equals(oldActLog)) {
				changes = true;
			}

			if (ckbLogging.isSelected() != oldLogging) {
				changes = true;
			}

			if (ckbOrder.isSelected() != oldOrder) {
				changes = true;
			}

			if (spTimer.getValue() != oldTimer) {
				changes = true;
			}

			// Declining the first question returns false and keeps the dialog open. The second
			// question only sets the restart flag that is sent with the settings.
			if (changes) {
				if (!UDA_Utilities.askDialog(SPT_TITLE, SPQ_CHANGECONFIG)) {
					return false;
				}

				restart = UDA_Utilities.askDialog(SPT_TITLE, SPQ_RESTARTSPOOLER);
				int restartInt = 0;
				if (restart) {
					restartInt = 1;
				}

				// Request fields in order: spool directory, error log, activity log, logging "1"
				// or "0", order "1" or "0", timer, and restart 1 or 0, separated by db.marks[1].
				final StringBuffer datap = new StringBuffer();
				datap.append(txtSpoolDir.getText());
				datap.append(db.marks[1]).append(txtErrLog.getText());
				datap.append(db.marks[1]).append(txtActLog.getText());
				if (ckbLogging.isSelected()) {
					datap.append(db.marks[1]).append("1");
				} else {
					datap.append(db.marks[1]).append("0");
				}
				if (ckbOrder.isSelected()) {
					datap.append(db.marks[1]).append("1");
				} else {
					datap.append(db.marks[1]).append("0");
				}
				datap.append(db.marks[1]).append(spTimer.getValue());
				datap.append(db.marks[1]).append(restartInt);

				final StringBuffer retData = new StringBuffer();

				final int rtn_val = db.operateGeneric(65, datap.toString(), retData);

				// A zero return carries a status in field 1 of retData. Status 0 is success and
				// statuses 1 to 4 report copy or restart failures using text from the following
				// fields. A status that does not parse is treated as 0.
				switch (rtn_val) {
				case 0:
					final U2A_DynArray correctDA = new U2A_DynArray(db, retData.toString());
					int correctVal = 0;

					try {
						correctVal = Integer.parseInt(correctDA.extract(1).toString());
					} catch (final Exception e) {
					}

					switch (correctVal) {
					case 0: {
						// success
						final String backup = correctDA.extract(2).toString();
						// For success, field 2 names where the previous settings were saved; the
						// restart note is added only when a restart was requested.
						String info = SPI_CONFIGOK + backup + SPT_END;
						if (restartInt == 1) {
							info += "\n" + SPI_SPRESTARTEDNEW;
						}
						UDA_Utilities.reportInformation(SPT_TITLE, info);
					}
						break;

					case 1: {
						// unexpected error - new settings not copied
						final String error = correctDA.extract(2).toString();
						String info = SPW_BADCOPY + error + SPT_END;
						if (restartInt == 1) {
							info += "\n" + SPI_SPRESTARTEDOLD;
						}
						UDA_Utilities.reportInformation(SPT_TITLE, info);
					}
						break;

					case 2: {
						// unexpected error - new settings not copied,
						// unexpected error -> spooler not restarted
						final String error = correctDA.extract(2).toString();
						final String failed = correctDA.extract(3).toString();
						final String usdcmd = correctDA.extract(4).toString();
						UDA_Utilities.reportInformation(SPT_TITLE, SPW_BADCOPY + error + SPT_END + "\n" + SPE_FAILEDRESTART
								+ failed + SPT_END + "\n" + SPE_USDSCRIPT + usdcmd + SPT_END);
					}
						break;

					case 3: {
						// failed to restart - spooler started with old settings
						final String failed = correctDA.extract(2).toString();
						final String usdcmd = correctDA.extract(3).toString();
						UDA_Utilities.reportInformation(SPT_TITLE, SPE_FAILEDRESTART + failed + SPT_END + "\n"
								+ SPE_USDSCRIPT + usdcmd + SPT_END + "\n" + SPI_SPRESTARTEDOLD);
					}
						break;

					case 4:
						// failed to restart - spooler not restarted, changes not saved
						final String failed = correctDA.extract(2).toString();
						final String usdcmd = correctDA.extract(3).toString();
						UDA_Utilities.reportInformation(SPT_TITLE, SPE_FAILEDRESTART + failed + SPT_END + "\n"
								+ SPE_USDSCRIPT + usdcmd + SPT_END + "\n" + SPE_NORESTART);
						break;

					default:
						break;
					}
					break;

				// Non-zero returns are reported as errors. Only the three bad-path codes return
				// false, so for every other code the dialog still closes.
				case ERR_CANTOPENUVRC:
					UDA_Utilities.reportError(SPT_TITLE, SPE_NOUVRCACCESS);
					break;

				// Selecting the whole path and focusing it lets the user retype the value the
				// server rejected.
				case ERR_BADSPOOLDIR:
					UDA_Utilities.reportError(SPT_TITLE, SPE_BADSPOOLDIR);
					txtSpoolDir.pathField.selectAll();
					txtSpoolDir.requestFocus();
					valid = false;
					break;

				case ERR_BADERRLOG:
					UDA_Utilities.reportError(SPT_TITLE, SPE_BADERRLOG);
					txtErrLog.pathField.selectAll();
					txtErrLog.requestFocus();
					valid = false;
					break;

				case ERR_BADACTLOG:
					UDA_Utilities.reportError(SPT_TITLE, SPE_BADACTLOG);
					txtActLog.pathField.selectAll();
					txtActLog.requestFocus();
					valid = false;
					break;

				case ERR_CANTOPENTMPFILE:
					UDA_Utilities.reportError(SPT_TITLE, SPE_CANTOPENTMPFILE);
					break;

				case ERR_CANTWRITEUVRC:
					UDA_Utilities.reportError(SPT_TITLE, SPE_CANTWRITEUVRC);
					break;

				default:
					UDA_Utilities.reportError(SPT_TITLE, SPE_UNEXPECTEDSERVERERR + rtn_val);
					break;
				}
			}

			return valid;
		}

		/*
		 * DO_CANCEL
		 */
		private boolean do_Cancel() {
			// Sends code 66 with no data on every Cancel or window close and always reports
			// success.
			db.operateGeneric(66, "", null);
			return true;
		}

		/*
		 * LOADSPOOLERCONFIG
		 */
		private void loadSpoolerConfig(String s) {
			// Fields 1 to 3 are the three paths, 4 and 5 are flags where any non-zero number means
			// on, and 6 is the timer.
			final U2A_DynArray configDA = new U2A_DynArray(db, s);

			int configInt = 0;

			oldSpoolDir = configDA.extract(1).toString();
			oldErrLog = configDA.extract(2).toString();
			oldActLog = configDA.extract(3).toString();

			oldLogging = false;
			oldOrder = false;
			oldTimer = -1;

			// The three numbers are parsed in one try block. A bad field 4 leaves logging, order
			// and timer at false, false and -1; a bad field 6 keeps the flags already read.
			try {
				configInt = Integer.parseInt(configDA.extract(4).toString());
				if (configInt != 0) {
					oldLogging = true;
				}

				configInt = Integer.parseInt(configDA.extract(5).toString());
				if (configInt != 0) {
					oldOrder = true;
				}

				configInt = Integer.parseInt(configDA.extract(6).toString());
				oldTimer = configInt;
			} catch (final Exception e) {
			}

			txtSpoolDir.setText(oldSpoolDir);
			txtErrLog.setText(oldErrLog);
			txtActLog.setText(oldActLog);
			ckbLogging.setSelected(oldLogging);
			ckbOrder.setSelected(oldOrder);
			spTimer.setValue(oldTimer);
		}

		private void setButtonStatus() {
			// OK needs all three paths to be non-empty; any blank path disables it.
			if (txtSpoolDir.getText().length() <= 0 || txtErrLog.getText().length() <= 0
					|| txtActLog.getText().length() <= 0) {
				btnOK.setEnabled(false);
			} else {
				btnOK.setEnabled(true);
			}
		}
	}

	// INNER CLASS Printed At Dialog
	class PrintedAtDialog extends JDialog {

		/**
		 * Headers for the search results, in the order PATJobInfo.elementAt returns its fields.
		 */
		private final String[] patTitles = { SPT_JOBNO, SPT_JOBUID, SPT_JOBFILE, SPT_JOBTIME, SPT_JOBPRINTER };

		private final int[] patWidths = { 4, 5, 9, 7, 7 };

		private JLabel lbDesc;

		private JLabel lbJobID;

		private JLabel lbUserName;

		private U2A_TextField txtDesc;

		private U2A_TextField txtJobID;

		private U2A_TextField txtUserName;

		private UDA_TablePanel tblOutput;

		private JButton btnClose;

		private JButton btnFind;

		private JButton btnHelp;

		private int dialogReturn;

		/**
		 * Searches the records of printed jobs by description, job id and user name with code 56
		 * and lists the matches. The dialog is not modal.
		 */
		public PrintedAtDialog(Frame parent, String caption) {
			super(parent, caption, false);

			getContentPane().add(setupPane());
			setButtonStatus();
		}

		private JPanel setupPane() {
			// C o m p o n e n t s
			lbDesc = new JLabel("Job Description: ");
			lbJobID = new JLabel("Job ID: ");
			lbUserName = new JLabel(SPT_USERNAME + " ");

			txtDesc = new U2A_TextField();
			txtDesc.setToolTipText(SPI_SEARCHINFO);
			txtJobID = new U2A_TextField();
			txtJobID.setToolTipText(SPI_SEARCHINFO);
			txtUserName = new U2A_TextField();
			txtUserName.setToolTipText(SPI_SEARCHINFO);

			final DocumentListener dl = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					setStatus(e);
				}

				public void insertUpdate(DocumentEvent e) {
					setStatus(e);
				}

				public void removeUpdate(DocumentEvent e) {
					setStatus(e);
				}

				private void setStatus(DocumentEvent e) {
					setButtonStatus();
				}
			};

			txtDesc.getDocument().addDocumentListener(dl);
			txtJobID.getDocument().addDocumentListener(dl);
			txtUserName.getDocument().addDocumentListener(dl);

			// S e l e c t if you press enter on a text field
			final ActionListener al = new ActionListener() {
				// Enter in any criterion field runs Find, but only while Find is enabled, that is
				// with at least one criterion filled in.
				public void actionPerformed(ActionEvent e) {
					if (btnFind.isEnabled()) {
						btnFind.doClick();
					}
				}
			};

			txtDesc.addActionListener(al);
			txtJobID.addActionListener(al);
			txtUserName.addActionListener(al);

			// A s s e m b l e
			final JPanel labelsP = new JPanel(new GridLayout(0, 1, 0, 4));
			labelsP.add(lbDesc);
			labelsP.add(lbJobID);
			labelsP.add(lbUserName);

			final JPanel fieldsP = new JPanel(new GridLayout(0, 1, 0, 4));
			fieldsP.add(txtDesc);
			fieldsP.add(txtJobID);
			fieldsP.add(txtUserName);

			final JPanel fieldPP = new JPanel(new BorderLayout());
			fieldPP.add(labelsP, BorderLayout.WEST);
			fieldPP.add(fieldsP, BorderLayout.CENTER);

			final JPanel fieldPPP = new JPanel(new BorderLayout());
			fieldPPP.add(fieldPP, BorderLayout.NORTH);

			tblOutput = new UDA_TablePanel(patTitles, new Vector(), patWidths);

			btnClose = new JButton("Close");
			btnClose.setToolTipText(SPI_CLOSE);

			btnFind = new JButton("Find");
			btnFind.setToolTipText(SPI_PRINTEDAT);

			btnHelp = new JButton("Help");

			final JPanel buttonsP = new JPanel(new GridLayout(0, 1, 0, 4));
			buttonsP.add(btnClose);
			buttonsP.add(btnFind);
			buttonsP.add(btnHelp);

			final JPanel rightP = new JPanel(new BorderLayout());
			rightP.add(buttonsP, BorderLayout.NORTH);
			rightP.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 0));

			final JPanel panelOne = new JPanel(new BorderLayout());
			panelOne.add(fieldPPP, BorderLayout.CENTER);
			panelOne.add(rightP, BorderLayout.EAST);

			// L i s t e n e r s
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
				}

				public void windowOpened(WindowEvent e) {
					btnClose.requestFocus();
				}
			});

			btnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = JOptionPane.OK_OPTION;
				}
			});

			btnFind.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					do_Find();
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					db.showHelpTopic("Determining When a Job Was Printed");
				}
			});

			// A s s e m b l e
			final JPanel cP = new JPanel(new BorderLayout());
			cP.add(panelOne, BorderLayout.NORTH);
			cP.add(tblOutput, BorderLayout.CENTER);

			// P r o p e r t i e s
			cP.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			cP.setPreferredSize(new Dimension(400, 300));

			return cP;
		}

		/*
		 * DO_FIND
		 */
		private void do_Find() {
			// The request is the three field texts joined by db.marks[1], with empty fields sent
			// as empty values.
			final StringBuffer datap = new StringBuffer();

			final Vector tVector = new Vector();

			final String inputData = txtDesc.getText() + db.marks[1] + txtJobID.getText()
					+ db.marks[1] + txtUserName.getText();

			db.operateGeneric(56, inputData, datap);
			// Only the reply text is tested, not the return code. An empty reply shows a notice
			// and leaves the table empty through the resetData call below.
			if (datap.toString().length() == 0) {
				UDA_Utilities.reportInformation(SPT_TITLE, SPI_NOTPRINTED);
			} else {
				final U2A_DynArray dParse = new U2A_DynArray(db, datap.toString());
				final int nJobs = dParse.dcount(db.marks[1]);
				for (int i = 1; i <= nJobs; i++) {
					// Each reply field is one printed job with five values: number, UID, file,
					// time and printer.
					final PATJobInfo newJob = new PATJobInfo(dParse.extract(i, 1, 1).toString(), dParse
							.extract(i, 2, 1).toString(), dParse.extract(i, 3, 1).toString(), dParse.extract(i, 4, 1)
							.toString(), dParse.extract(i, 5, 1).toString());
					tVector.addElement(newJob);
				}
			}
			tblOutput.resetData(tVector);
		}

		private void setButtonStatus() {
			// Find is enabled only when at least one criterion is non-empty.
			if (txtDesc.getText().length() <= 0 && txtJobID.getText().length() <= 0
					&& txtUserName.getText().length() <= 0) {
				btnFind.setEnabled(false);
			} else {
				btnFind.setEnabled(true);
			}
		}

		/**
		 * One result row; indices 0 to 4 follow patTitles, and any other index returns null.
		 */
		class PATJobInfo extends UDA_AbsData {
			public String jobno, uid, file, time, prn;

			public PATJobInfo(String jobno, String uid, String file, String time, String prn) {
				this.jobno = jobno;
				this.uid = uid;
				this.file = file;
				this.time = time;
				this.prn = prn;
			}

			public Object elementAt(int i) {
				switch (i) {
				case 0:
					return jobno;
				case 1:
					return uid;
				case 2:
					return file;
				case 3:
					return time;
				case 4:
					return prn;
				default:
					return null;
				}
			}

			public void setElementAt(int i, Object ob) {
			}

			public String toString() {
				return jobno + " " + uid + " " + file + " " + time + " " + prn;
			}
		}
	}

	// INNER CLASS Modify Job Dialog
	class ModifyJobDialog extends JDialog {
		private JLabel lbJobID;

		private JLabel lbCopies;

		private U2A_TextField txtJobID;

		private UDA_Spinner spCopies;

		private JCheckBox ckbRetain;

		private JLabel lbPrinter;

		private JLabel lbForm;

		private JLabel lbPriority;

		private JComboBox cboPrinter;

		private U2A_TextField txtForm;

		private UDA_Spinner spPriority;

		private JRadioButton rbPageAll;

		private JRadioButton rbPageRange;

		private JRadioButton[] rbPages = new JRadioButton[2];

		private JLabel lbPageFrom;

		private JLabel lbPageTo;

		private U2A_TextField txtPageFrom;

		private U2A_TextField txtPageTo;

		private JRadioButton rbDelayBy;

		private JRadioButton rbDeferUntil;

		private JRadioButton[] rbDefers = new JRadioButton[2];

		private JLabel lbHours;

		private JLabel lbMins;

		private U2A_TextField txtHours;

		private U2A_TextField txtMins;

		private JRadioButton rbLineAll;

		private JRadioButton rbLineRange;

		private JRadioButton[] rbLines = new JRadioButton[2];

		private JLabel lbLineFrom;

		private JLabel lbLineTo;

		private U2A_TextField txtLineFrom;

		private U2A_TextField txtLineTo;

		private JButton btnOK;

		private JButton btnCancel;

		private JButton btnHelp;

		private int dialogReturn;

		/**
		 * Index of the job's printer in the combo at load time; do_OK compares indices, not names,
		 * to detect a change.
		 */
		private int oldPrinter;

		/**
		 * Index into rbDefers of the deferral radio selected at load time; loadJobDetails always
		 * sets it to 0.
		 */
		private int oldDefer;

		private int oldCopies;

		private String oldForm;

		private int oldPriority;

		private boolean oldRetain;

		/**
		 * 0 when the job prints all pages and 1 for a range; used as an index into rbPages.
		 * oldLines works the same way with rbLines.
		 */
		private int oldPages;

		private int oldPageFrom;

		private int oldPageTo;

		private int oldLines;

		private int oldLineFrom;

		private int oldLineTo;

		/**
		 * Delay text as loaded, zero-padded, or empty for a 0:0 delay; do_OK compares the fields
		 * with these exact strings.
		 */
		private String oldHours;

		private String oldMins;

		/**
		 * Modal editor for one job: copies, retain flag, printer, form, priority, page and line
		 * ranges and deferral. setupPane must run before the printer index is selected because it
		 * creates the combo. loadJobDetails stores the current values in the old fields and fills
		 * the controls.
		 */
		public ModifyJobDialog(Frame parent, String caption, int selectedDevice, String jobID, String datap) {
			super(parent, caption, true);

			getContentPane().add(setupPane());

			oldPrinter = selectedDevice;
			// selectedDevice is an index into the main combo; it selects the same printer here
			// only because both combos hold the same names in the same order.
			cboPrinter.setSelectedIndex(oldPrinter);

			loadJobDetails(jobID, datap);

			setButtonStatus();
		}

		private JPanel setupPane() {
			// C o m p o n e n t s
			lbJobID = new JLabel("Job ID: ");
			lbCopies = new JLabel("Copies: ");

			txtJobID = new U2A_TextField(10);

			spCopies = new UDA_Spinner(1, 4);
			spCopies.setToolTipText(SPI_COPIES);

			ckbRetain = new JCheckBox();
			ckbRetain.setToolTipText(SPI_RETAIN);

			final JPanel topLeft1 = new JPanel(new BorderLayout());
			topLeft1.add(lbJobID, BorderLayout.WEST);
			topLeft1.add(txtJobID, BorderLayout.EAST);

			final JPanel topLeft2 = new JPanel(new BorderLayout());
			topLeft2.add(lbCopies, BorderLayout.WEST);
			topLeft2.add(spCopies, BorderLayout.EAST);
			topLeft2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

			final JPanel topLeft3 = new JPanel(new BorderLayout());
			topLeft3.add(topLeft1, BorderLayout.WEST);
			topLeft3.add(topLeft2, BorderLayout.EAST);

			final JPanel topLeftTop = new JPanel(new BorderLayout());
			topLeftTop.add(topLeft3, BorderLayout.WEST);
			topLeftTop.add(ckbRetain, BorderLayout.EAST);

			lbPrinter = new JLabel("Printer Name: ");
			lbForm = new JLabel("Form Name: ");
			lbPriority = new JLabel("Priority: ");

			// Built from the panel's printer vector, so item indices match the main combo's and
			// can be compared with oldPrinter.
			cboPrinter = new JComboBox(cboPrinterVector);
			txtForm = new U2A_TextField();
			txtForm.setToolTipText(SPI_FORMJOB);
			spPriority = new UDA_Spinner(100, 3);

			final int gap = 4;

			final JPanel labelsP = new JPanel(new GridLayout(0, 1, 0, gap));
			labelsP.add(lbPrinter);
			labelsP.add(lbForm);
			labelsP.add(lbPriority);

			final JPanel fieldsP = new JPanel(new GridLayout(0, 1, 0, gap));
			fieldsP.add(cboPrinter);
			fieldsP.add(txtForm);
			fieldsP.add(spPriority);

			final JPanel tLeft2L = new JPanel(new BorderLayout());
			tLeft2L.add(labelsP, BorderLayout.WEST);
			tLeft2L.add(fieldsP, BorderLayout.EAST);

			final CompoundBorder cbLeftL = new CompoundBorder(new TitledBorder(null, "Destination",
					TitledBorder.LEFT, TitledBorder.CENTER), new EmptyBorder(5, 5, 5, 5));

			tLeft2L.setBorder(cbLeftL);

			// Index 0 is All and index 1 is a range; the arrays let oldPages and oldLines select
			// the radio that was loaded.
			rbPages[0] = rbPageAll = new JRadioButton("All", true);
			rbPageAll.setToolTipText(SPI_ALLPAGES);
			rbPages[1] = rbPageRange = new JRadioButton("Pages", false);
			rbPageRange.setToolTipText(SPI_RANGEPAGES);

			final ButtonGroup bgPages = new ButtonGroup();
			bgPages.add(rbPageAll);
			bgPages.add(rbPageRange);

			lbPageFrom = new JLabel("From: ");
			lbPageTo = new JLabel("To: ");
			txtPageFrom = new U2A_TextField(5);
			txtPageTo = new U2A_TextField(5);

			// Choosing All clears and disables the range fields, so the old numbers cannot be
			// sent; choosing the range radio re-enables them.
			rbPageAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					txtPageFrom.setText("");
					txtPageTo.setText("");
					txtPageFrom.setEnabled(false);
					txtPageTo.setEnabled(false);
				}
			});

			rbPageRange.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					txtPageFrom.setEnabled(true);
					txtPageTo.setEnabled(true);
				}
			});

			final JPanel rPage2R = new JPanel(new BorderLayout());
			rPage2R.add(lbPageTo, BorderLayout.WEST);
			rPage2R.add(txtPageTo, BorderLayout.EAST);
			rPage2R.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			final JPanel rPage2L = new JPanel(new BorderLayout());
			rPage2L.add(lbPageFrom, BorderLayout.WEST);
			rPage2L.add(txtPageFrom, BorderLayout.EAST);

			final JPanel rPage2 = new JPanel(new BorderLayout());
			rPage2.add(rPage2L, BorderLayout.WEST);
			rPage2.add(rPage2R, BorderLayout.EAST);
			rPage2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			final JPanel rPages = new JPanel(new GridLayout(0, 1, 0, gap));
			rPages.add(rbPageAll);
			rPages.add(rbPageRange);
			rPages.add(rPage2);

			final CompoundBorder cbRight = new CompoundBorder(new TitledBorder(null, "Pages to Print",
					TitledBorder.LEFT, TitledBorder.CENTER), new EmptyBorder(5, 5, 5, 5));

			rPages.setBorder(cbRight);

			// rbDefers[0] is Delay By and rbDefers[1] is Defer Until; do_OK places the time in a
			// different request position for each.
			rbDefers[0] = rbDelayBy = new JRadioButton("Delay By");
			rbDefers[1] = rbDeferUntil = new JRadioButton("Defer Until");

			rbDelayBy.setToolTipText(SPI_DEFER);
			rbDeferUntil.setToolTipText(SPI_DEFER);

			lbHours = new JLabel("Hours");
			lbMins = new JLabel("Mins");
			txtHours = new U2A_TextField(3);
			txtMins = new U2A_TextField(3);

			txtHours.setToolTipText(SPI_DEFER);
			txtMins.setToolTipText(SPI_DEFER);

			final JPanel panelInner = new JPanel(new BorderLayout());

			panelInner.add(txtHours, BorderLayout.WEST);
			panelInner.add(new JLabel(":"), BorderLayout.EAST);

			final JPanel hoursPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			final JPanel minsPanel = new JPanel(new GridLayout(0, 1, 0, gap));

			hoursPanel.add(lbHours);
			hoursPanel.add(panelInner);
			minsPanel.add(lbMins);
			minsPanel.add(txtMins);

			// Panel to hold the hours panel and the minutes panel
			final JPanel sRightP = new JPanel(new BorderLayout());
			sRightP.add(hoursPanel, BorderLayout.WEST);
			sRightP.add(minsPanel, BorderLayout.EAST);
			sRightP.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			final JPanel sLeftP = new JPanel(new GridLayout(0, 1, 0, gap));
			sLeftP.add(rbDelayBy);
			sLeftP.add(rbDeferUntil);

			// Panel to hold the right hand side panel
			final JPanel sRight1 = new JPanel(new BorderLayout());
			sRight1.add(sLeftP, BorderLayout.WEST);
			sRight1.add(sRightP, BorderLayout.EAST);

			final CompoundBorder cbLeft1L = new CompoundBorder(new TitledBorder(null, "Defer Printing",
					TitledBorder.LEFT, TitledBorder.CENTER), new EmptyBorder(5, 5, 5, 5));

			sRight1.setBorder(cbLeft1L);

			rbLines[0] = rbLineAll = new JRadioButton("All", true);
			rbLineAll.setToolTipText(SPI_ALLLINES);
			rbLines[1] = rbLineRange = new JRadioButton("Lines", false);
			rbLineRange.setToolTipText(SPI_RANGELINES);

			final ButtonGroup bgLines = new ButtonGroup();
			bgLines.add(rbLineAll);
			bgLines.add(rbLineRange);

			lbLineFrom = new JLabel("From: ");
			lbLineTo = new JLabel("To: ");
			txtLineFrom = new U2A_TextField(5);
			txtLineTo = new U2A_TextField(5);

			rbLineAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					txtLineFrom.setText("");
					txtLineTo.setText("");
					txtLineFrom.setEnabled(false);
					txtLineTo.setEnabled(false);
				}
			});

			rbLineRange.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					txtLineFrom.setEnabled(true);
					txtLineTo.setEnabled(true);
				}
			});

			final JPanel rLine2R = new JPanel(new BorderLayout());
			rLine2R.add(lbLineTo, BorderLayout.WEST);
			rLine2R.add(txtLineTo, BorderLayout.EAST);
			rLine2R.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			final JPanel rLine2L = new JPanel(new BorderLayout());
			rLine2L.add(lbLineFrom, BorderLayout.WEST);
			rLine2L.add(txtLineFrom, BorderLayout.EAST);

			final JPanel rLine2 = new JPanel(new BorderLayout());
			rLine2.add(rLine2L, BorderLayout.WEST);
			rLine2.add(rLine2R, BorderLayout.EAST);
			rLine2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			final JPanel rLines = new JPanel(new GridLayout(0, 1, 0, gap));
			rLines.add(rbLineAll);
			rLines.add(rbLineRange);
			rLines.add(rLine2);

			final CompoundBorder cbLeft2R = new CompoundBorder(new TitledBorder(null, "Lines to Print", TitledBorder.LEFT,
					TitledBorder.CENTER), new EmptyBorder(5, 5, 5, 5));

			rLines.setBorder(cbLeft2R);

			final JPanel rLeftP = new JPanel(new BorderLayout());
			rLeftP.add(tLeft2L, BorderLayout.NORTH);
			rLeftP.add(sRight1, BorderLayout.SOUTH);

			final JPanel lRightP = new JPanel(new BorderLayout());
			lRightP.add(rPages, BorderLayout.NORTH);
			lRightP.add(rLines, BorderLayout.SOUTH);

			final JPanel leftM = new JPanel(new BorderLayout());
			leftM.add(rLeftP, BorderLayout.WEST);
			leftM.add(lRightP, BorderLayout.EAST);

			final JPanel lTop = new JPanel(new BorderLayout());
			lTop.add(topLeftTop, BorderLayout.NORTH);
			lTop.add(leftM, BorderLayout.SOUTH);

			final DocumentListener dl = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					setStatus(e);
				}

				public void insertUpdate(DocumentEvent e) {
					setStatus(e);
				}

				public void removeUpdate(DocumentEvent e) {
					setStatus(e);
				}

				private void setStatus(DocumentEvent e) {
					setButtonStatus();
				}
			};
			txtForm.getDocument().addDocumentListener(dl);
			txtPageFrom.getDocument().addDocumentListener(dl);
			txtPageTo.getDocument().addDocumentListener(dl);
			txtLineFrom.getDocument().addDocumentListener(dl);
			txtLineTo.getDocument().addDocumentListener(dl);
			txtHours.getDocument().addDocumentListener(dl);
			txtMins.getDocument().addDocumentListener(dl);

			btnOK = new JButton("OK");
			btnOK.setToolTipText(SPI_OK);
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText(SPI_CANCEL);
			btnHelp = new JButton("Help");

			final JPanel bP1 = new JPanel(new GridLayout(0, 1, 0, 4));
			bP1.add(btnOK);
			bP1.add(btnCancel);
			bP1.add(btnHelp);

			final JPanel rightMain = new JPanel(new BorderLayout());
			rightMain.add(bP1, BorderLayout.NORTH);
			rightMain.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));

			addWindowListener(new WindowAdapter() {
				// Closing the window hides the dialog without setting dialogReturn, which keeps
				// its initial 0.
				public void windowClosing(WindowEvent e) {
					do_Cancel();
					setVisible(false);
				}

				public void windowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});

			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = JOptionPane.OK_OPTION;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					do_Cancel();
					setVisible(false);
					dialogReturn = JOptionPane.CANCEL_OPTION;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					db.showHelpTopic("Changing Print Job Characteristics");
				}
			});

			// Assemble
			final JPanel mainP = new JPanel(new BorderLayout());
			mainP.add(lTop, BorderLayout.WEST);
			mainP.add(rightMain, BorderLayout.EAST);

			mainP.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return mainP;
		}

		/*
		 * DO_OK
		 */
		private boolean do_OK() {
			// Builds the request after the job id in a fixed order: copies, retain, printer, form,
			// priority, pages, lines, timer. Each is preceded by db.marks[1] and left empty when
			// unchanged. A validation error returns false and keeps the dialog open. Once built,
			// the request is sent only if something changed, and a server failure is reported but
			// the dialog still closes.
			boolean changes = false;
			final StringBuffer datap = new StringBuffer();

			datap.append(txtJobID.getText());

			// copies
			if (spCopies.getValue() != oldCopies) {
				// Copies are sent as the spinner's number only when it differs from the loaded
				// count.
				changes = true;
				datap.append(db.marks[1]).append(spCopies.getValue());
			} else {
				datap.append(db.marks[1]);
			}

			// retain
			if (ckbRetain.isSelected() != oldRetain) {
				changes = true;
				if (ckbRetain.isSelected()) {
					datap.append(db.marks[1]).append("1");
				} else {
					datap.append(db.marks[1]).append("0");
				}
			} else {
				datap.append(db.marks[1]);
			}

			// Printer name
			if (cboPrinter.getSelectedIndex() != oldPrinter) {
				// The change test compares combo indices, but the printer's name is what gets
				// sent.
				changes = true;
				datap.append(db.marks[1]).append((String) cboPrinter.getSelectedItem());
			} else {
				datap.append(db.marks[1]);
			}

			// Form name
			if (!txtForm.getText().equals(oldForm)) {
				changes = true;
				// An emptied form is sent as the literal [NULL], as in spoolerMountForm, because
				// an empty field means unchanged.
				if (txtForm.getText().length() < 1) {
					datap.append(db.marks[1]).append("[NULL]");
				} else {
					datap.append(db.marks[1]).append(txtForm.getText());
				}
			} else {
				datap.append(db.marks[1]);
			}

			// priority
			if (spPriority.getValue() != oldPriority) {
				changes = true;
				datap.append(db.marks[1]).append(spPriority.getValue());
			} else {
				datap.append(db.marks[1]);
			}

			// Now deal with the pages
			int pFrom = 0, pTo = 0;

			// Both numbers are parsed together for the unchanged test. If From does not parse, To
			// is not parsed either and stays 0.
			try {
				pFrom = Integer.parseInt(txtPageFrom.getText());
				pTo = Integer.parseInt(txtPageTo.getText());

			} catch (final Exception e) {
			}

			// Unchanged means the loaded radio is still selected and either it is All or both
			// numbers equal the loaded range. For example, a job loaded as 2-5 with the fields
			// still 2 and 5 sends an empty field.
			if (rbPages[oldPages].isSelected()
					&& (!rbPages[1].isSelected() || (pFrom == oldPageFrom && pTo == oldPageTo))) {
				datap.append(db.marks[1]);
			} else {
				changes = true;
				if (rbPages[0].isSelected()) {
					// All pages is sent as "0".
					datap.append(db.marks[1]).append("0");
				} else {
					final String fromStr = txtPageFrom.getText();
					final String toStr = txtPageTo.getText();
					// Range mode needs at least one bound; both fields empty is rejected and focus
					// goes to From.
					if (fromStr.length() < 1 && toStr.length() < 1) {
						txtPageFrom.selectAll();
						UDA_Utilities.reportError(SPT_TITLE, SPE_NOFROMTO);
						txtPageFrom.requestFocus();
						return false;
					}

					if (fromStr.length() > 0) {
						try {
							pFrom = Integer.parseInt(fromStr);
						} catch (final Exception e) {
							txtPageFrom.selectAll();
							UDA_Utilities.reportError(SPT_TITLE, SPE_NONNUMERIC);
							txtPageFrom.requestFocus();
							return false;
						}
					}

					if (toStr.length() > 0) {
						try {
							pTo = Integer.parseInt(toStr);
						} catch (final Exception e) {
							txtPageTo.selectAll();
							UDA_Utilities.reportError(SPT_TITLE, SPE_NONNUMERIC);
							txtPageTo.requestFocus();
							return false;
						}
					}

					if (fromStr.length() > 0 && toStr.length() > 0) {
						// From must be strictly below To, so From 4 and To 4 are rejected.
						if (pFrom >= pTo) {
							txtPageFrom.selectAll();
							UDA_Utilities.reportError(SPT_TITLE, SPE_BADRANGE);
							txtPageFrom.requestFocus();
							return false;
						}
					}

					// Encodings: both bounds give "3-7", only To gives "0-7", only From gives "3".
					if (fromStr.length() < 1) {
						datap.append(db.marks[1]).append("0-").append(toStr);
					} else {
						if (toStr.length() < 1) {
							datap.append(db.marks[1]).append(fromStr);
						} else {
							datap.append(db.marks[1]).append(fromStr).append("-").append(toStr);
						}
					}
				}
			}

			// Now deal with the Lines
			int lFrom = 0, lTo = 0;

			try {
				lFrom = Integer.parseInt(txtLineFrom.getText());
				lTo = Integer.parseInt(txtLineTo.getText());
			} catch (final Exception e) {

			}

			if (rbLines[oldLines].isSelected()
					&& (!rbLines[1].isSelected() || (lFrom == oldLineFrom && lTo == oldLineTo))) {
				datap.append(db.marks[1]);
			} else {
				changes = true;
				if (rbLines[0].isSelected()) {
					// All lines is sent as "0 0", unlike the "0" used for pages.
					datap.append(db.marks[1]).append("0 0");
				} else {
					final String fromStr = txtLineFrom.getText();
					final String toStr = txtLineTo.getText();
					if (fromStr.length() < 1 && toStr.length() < 1) {
						txtLineFrom.selectAll();
						UDA_Utilities.reportError(SPT_TITLE, SPE_NOFROMTO);
						txtLineFrom.requestFocus();
						return false;
					}

					if (fromStr.length() > 0) {
						try {
							lFrom = Integer.parseInt(fromStr);
						} catch (final Exception e) {
							txtLineFrom.selectAll();
							UDA_Utilities.reportError(SPT_TITLE, SPE_NONNUMERIC);
							txtLineFrom.requestFocus();
							return false;
						}
					}

					if (toStr.length() > 0) {
						try {
							lTo = Integer.parseInt(toStr);
						} catch (final Exception e) {
							txtLineTo.selectAll();
							UDA_Utilities.reportError(SPT_TITLE, SPE_NONNUMERIC);
							txtLineTo.requestFocus();
							return false;
						}
					}

					if (fromStr.length() > 0 && toStr.length() > 0) {
						if (lFrom >= lTo) {
							txtLineFrom.selectAll();
							UDA_Utilities.reportError(SPT_TITLE, SPE_BADRANGE);
							txtLineFrom.requestFocus();
							return false;
						}
					}

					if (fromStr.length() < 1) {
						datap.append(db.marks[1]).append("0-").append(toStr);
					} else {
						if (toStr.length() < 1) {
							datap.append(db.marks[1]).append(fromStr);
						} else {
							datap.append(db.marks[1]).append(fromStr).append("-").append(toStr);
						}
					}
				}
			}

			// Now deal with the Timer
			if (rbDefers[oldDefer].isSelected() && txtHours.getText().equals(oldHours)
					&& txtMins.getText().equals(oldMins)) {
				datap.append(db.marks[1]);
			} else {
				// The timer counts as changed when a different deferral radio is selected or
				// either text differs from the loaded padded text.
				changes = true;

				// Get the latest text values
				String theHours = txtHours.getText();
				String theMins = txtMins.getText();
				int intHours = 0;
				int intMins = 0;

				if (theHours.length() > 0) {
					try {
						intHours = Integer.parseInt(theHours);
					} catch (final Exception e) {
						txtHours.selectAll();
						UDA_Utilities.reportError(SPT_TITLE, SPE_NONNUMERIC);
						txtHours.requestFocus();
						return false;
					}
				}

				if (theMins.length() > 0) {
					try {
						intMins = Integer.parseInt(theMins);
					} catch (final Exception e) {
						txtMins.selectAll();
						UDA_Utilities.reportError(SPT_TITLE, SPE_NONNUMERIC);
						txtMins.requestFocus();
						return false;
					}

					// Minutes must be 0 to 59. A single-digit value is zero-padded in the field,
					// while the request below uses the text read before the padding.
					if (intMins > 59) {
						txtMins.selectAll();
						UDA_Utilities.reportError(SPT_TITLE, SPE_INVALIDMINS);
						txtMins.requestFocus();
						return false;
					} else if (intMins < 10) {
						txtMins.setText("0" + String.valueOf(intMins));
					}
				}

				// The timer is sent as one db.marks[1] delimiter, plus a second one only for Delay
				// By, so the two modes land in different positions. Empty parts become 00; Delay
				// By with hours 2 and no minutes yields two delimiters then "2:00".
				datap.append(db.marks[1]);
				if (rbDefers[0].isSelected()) {
					datap.append(db.marks[1]);
				}

				if (theHours.length() < 1) {
					datap.append("00:");
				} else {
					datap.append(theHours).append(":");
				}

				if (theMins.length() < 1) {
					datap.append("00");
				} else {
					datap.append(theMins);
				}
			}

			if (changes) {
				// Code 63 receives the whole request, including the empty fields that mark
				// unchanged settings.
				final int rv = db.operateGeneric(63, datap.toString(), null);
				if (rv != 0) {
					UDA_Utilities.reportError(SPT_TITLE, SPE_MODIFYFAILED);
				}
			}
			return true;
		}

		/*
		 * DO_CANCEL
		 */
		private boolean do_Cancel() {
			return true;
		}

		/*
		 * LOADJOBDETAILS
		 */
		private void loadJobDetails(String jobID, String specs) {
			// Reply fields: 1 copies (default 1), 2 retain flag, 3 form, 4 priority (default 100),
			// 5 and 6 the page range, 7 and 8 the line range, 9 and 10 the delay hours and
			// minutes.
			txtJobID.setText(jobID);

			// Delay By is always preselected, whatever the job's deferral.
			oldDefer = 0;
			rbDefers[oldDefer].setSelected(true);

			final U2A_DynArray specsDA = new U2A_DynArray(db, specs);

			oldCopies = 1;
			try {
				oldCopies = Integer.parseInt(specsDA.extract(1).toString());
			} catch (final Exception e) {
			}

			oldRetain = false;
			try {
				if (Integer.parseInt(specsDA.extract(2).toString()) != 0) {
					oldRetain = true;
				}
			} catch (final Exception e) {
			}

			oldForm = specsDA.extract(3).toString();

			oldPriority = 100;
			try {
				oldPriority = Integer.parseInt(specsDA.extract(4).toString());
			} catch (final Exception e) {
			}

			oldPageFrom = 0;
			oldPageTo = 0;
			// Each pair is parsed in one try block, so a bad first value leaves both bounds at 0,
			// which then reads as All.
			try {
				oldPageFrom = Integer.parseInt(specsDA.extract(5).toString());
				oldPageTo = Integer.parseInt(specsDA.extract(6).toString());
			} catch (final Exception e) {
			}

			oldLineFrom = 0;
			oldLineTo = 0;
			try {
				oldLineFrom = Integer.parseInt(specsDA.extract(7).toString());
				oldLineTo = Integer.parseInt(specsDA.extract(8).toString());
			} catch (final Exception e) {
			}

			oldHours = specsDA.extract(9).toString();
			oldMins = specsDA.extract(10).toString();

			int hInt = 0;
			int mInt = 0;
			try {
				hInt = Integer.parseInt(oldHours);
				mInt = Integer.parseInt(oldMins);
			} catch (final Exception e) {
			}

			// if the extracted date
			// contains values of all zero
			// then do not set the values
			if (hInt == 0 && mInt == 0) {
				// A 0:0 delay shows empty fields. Other values get single-digit parts zero-padded,
				// so 1 and 5 become 01 and 05, and those padded strings become the values do_OK
				// compares against.
				oldHours = "";
				oldMins = "";
			} else {
				if (hInt < 10) {
					oldHours = "0" + oldHours;
				}

				if (mInt < 10) {
					oldMins = "0" + oldMins;
				}
			}

			spCopies.setValue(oldCopies);
			ckbRetain.setSelected(oldRetain);
			// Once a job is retained, the checkbox is disabled, so retain cannot be switched off
			// from here.
			if (oldRetain) {
				ckbRetain.setEnabled(false);
			} else {
				ckbRetain.setEnabled(true);
			}

			txtForm.setText(oldForm);
			spPriority.setValue(oldPriority);

			// Page bounds 0 and 0 mean All; otherwise the range radio is selected and a bound of 0
			// is shown as an empty field.
			if (oldPageFrom == 0 && oldPageTo == 0) {
				oldPages = 0;
				rbPages[oldPages].setSelected(true);
				txtPageFrom.setText("");
				txtPageTo.setText("");
			} else {
				oldPages = 1;
				rbPages[oldPages].setSelected(true);

				if (oldPageFrom == 0) {
					txtPageFrom.setText("");
				} else {
					txtPageFrom.setText(String.valueOf(oldPageFrom));
				}

				if (oldPageTo == 0) {
					txtPageTo.setText("");
				} else {
					txtPageTo.setText(String.valueOf(oldPageTo));
				}
			}

			if (oldLineFrom == 0 && oldLineTo == 0) {
				oldLines = 0;
				rbLines[oldLines].setSelected(true);
				txtLineFrom.setText("");
				txtLineTo.setText("");
			} else {
				oldLines = 1;
				rbLines[oldLines].setSelected(true);

				if (oldLineFrom == 0) {
					txtLineFrom.setText("");
				} else {
					txtLineFrom.setText(String.valueOf(oldLineFrom));
				}

				if (oldLineTo == 0) {
					txtLineTo.setText("");
				} else {
					txtLineTo.setText(String.valueOf(oldLineTo));
				}
			}

			txtHours.setText(oldHours);
			txtMins.setText(oldMins);
		}

		private void setButtonStatus() {
		}

		public int getValue() {
			// Returns 0, the value of JOptionPane.OK_OPTION, unless Cancel was pressed, because
			// closing the window leaves the field at its initial 0.
			return dialogReturn;
		}
	}

	// INNER CLASS Mount Form Dialog
	class MountFormDialog extends JDialog {
		private JLabel lbPrompt;

		private U2A_TextField txtInput;

		private JButton btnOK;

		private JButton btnCancel;

		private int dialogReturn;

		private String inputString;

		/**
		 * Modal prompt for one line of text. getText returns what was typed when OK was pressed,
		 * and getValue tells which way the dialog closed: OK_OPTION, CANCEL_OPTION, or
		 * DEFAULT_OPTION for the close box.
		 */
		public MountFormDialog(Frame parent, String caption, String prompt) {
			super(parent, caption, true);

			// C o m p o n e n t s
			lbPrompt = new JLabel(prompt);

			txtInput = new U2A_TextField(10);

			final ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in the text field presses OK, so typing a name and pressing Enter
					// accepts it.
					btnOK.doClick();
				}
			};

			txtInput.addActionListener(al);

			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");

			// A s s e m b l e
			final JPanel tP1 = new JPanel(new BorderLayout());
			tP1.add(lbPrompt, BorderLayout.NORTH);
			tP1.add(txtInput, BorderLayout.CENTER);

			final JPanel tP2 = new JPanel(new BorderLayout());
			tP2.add(tP1, BorderLayout.NORTH);

			final JPanel bP1 = new JPanel(new GridLayout(0, 1, 0, 5));
			bP1.add(btnOK);
			bP1.add(btnCancel);

			final JPanel bP2 = new JPanel(new BorderLayout());
			bP2.add(bP1, BorderLayout.NORTH);
			bP2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			// L i s t e n e r s
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					// The close box reports DEFAULT_OPTION, so spoolerMountForm treats it like
					// Cancel.
					dialogReturn = JOptionPane.DEFAULT_OPTION;
				}

				public void windowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});

			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = JOptionPane.OK_OPTION;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = JOptionPane.CANCEL_OPTION;
				}
			});

			// Assemble
			final JPanel cP = new JPanel(new BorderLayout());
			cP.add(tP2, BorderLayout.CENTER);
			cP.add(bP2, BorderLayout.EAST);

			cP.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(cP);
		}

		// ACCESSORS
		public int getValue() {
			return dialogReturn;
		}

		public String getText() {
			return inputString;
		}

		// MUTATORS
		private boolean do_OK() {
			// Captures the text only on OK; after Cancel getText returns whatever an earlier OK
			// stored, or null.
			inputString = txtInput.getText();
			return true;
		}
	}

	// INNER CLASS Printer Group Dialog
	class PrinterGroupDialog extends JDialog {
		private JLabel lbPGroup;

		private JComboBox cboPGroup;

		private JList lstUsers;

		private JButton btnUserAdd;

		private JButton btnUserRemove;

		private Vector lstUsersVector;

		private JList lstPrinters;

		private JButton btnPrinterAdd;

		private JButton btnPrinterRemove;

		private Vector lstPrintersVector;

		private JButton btnClose;

		private JButton btnSave;

		private JButton btnDelete;

		private JButton btnHelp;

		private int dialogReturn;

		/**
		 * Name of the group whose users and printers are currently in the two lists; empty before
		 * the first group is loaded.
		 */
		private String currentGroup;

		/**
		 * True after an add or remove changed the current group; cleared by WritePGroupData and
		 * when the user switches groups.
		 */
		private boolean pGrpChanged;

		/**
		 * One record per group, in the same order as the names in cboPGroup, so a combo index also
		 * selects its record.
		 */
		private Vector pGroupData;

		private String title;

		/**
		 * Edits printer groups, each a record of a name, its users and its printers.
		 * savePGroupData and do_DeleteGroup keep pGroupData and the combo aligned, and each save
		 * or delete writes the whole list back with code 70. Unsaved edits of the current group
		 * are tracked in pGrpChanged, which changePrinterGroup and do_Close ask about before
		 * discarding.
		 */
		public PrinterGroupDialog(Frame parent, String caption, String pgroups) {
			super(parent, caption, false);
			currentGroup = "";
			pGrpChanged = false;

			title = caption; // Save this for convenience

			getContentPane().add(setupPane());

			loadPrinterGroups(pgroups);

			setButtonStatus();
		}

		private JPanel setupPane() {
			// C o m p o n e n t s
			lbPGroup = new JLabel("Printer Group: ");

			cboPGroup = new JComboBox();
			// Editable, so a typed name that is not in the list becomes a selection with index -1;
			// that loads empty lists, and a later save adds it as a new group.
			cboPGroup.setEditable(true);

			cboPGroup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if ((JComboBox) e.getSource() == cboPGroup) {
						changePrinterGroup();
					}
					setButtonStatus();
				}
			});

			// A s s e m b l e
			final JPanel topP = new JPanel(new BorderLayout());
			topP.add(lbPGroup, BorderLayout.WEST);
			topP.add(cboPGroup, BorderLayout.CENTER);

			final ListSelectionListener lsl = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Adjusting events are skipped, so the buttons update once per completed
					// selection.
					if (!e.getValueIsAdjusting()) {
						setButtonStatus();
					}
				}
			};

			lstUsers = new JList();
			lstUsers.addListSelectionListener(lsl);
			lstUsers.setToolTipText(SPI_USERS);

			final JScrollPane lstUPane = new JScrollPane(lstUsers);

			btnUserAdd = new JButton("Add...");
			btnUserAdd.setActionCommand("Add");
			btnUserAdd.setMnemonic('A');
			btnUserAdd.setToolTipText(SPI_ADDUSER);

			btnUserRemove = new JButton("Remove");
			btnUserRemove.setActionCommand("Remove");
			btnUserRemove.setMnemonic('R');
			btnUserRemove.setToolTipText(SPI_REMUSER);

			// The add and remove buttons of both lists share the commands "Add" and "Remove", so
			// users and printers each need their own listener to tell them apart.
			final ActionListener ul = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final String command = e.getActionCommand();
					if (command.equals("Add")) {
						if (do_AddUser()) {
							pGrpChanged = true;
						}
					} else {
						if (command.equals("Remove")) {
							if (do_RemoveUser()) {
								pGrpChanged = true;
							}
						}
					}
					setButtonStatus();
				}
			};

			btnUserAdd.addActionListener(ul);
			btnUserRemove.addActionListener(ul);

			final int gap = 4;
			final JPanel upPGroup = new JPanel(new GridLayout(0, 1, 0, gap));

			upPGroup.add(btnUserAdd);
			upPGroup.add(btnUserRemove);

			final JPanel USeparate = new JPanel(new BorderLayout());
			USeparate.add(upPGroup, BorderLayout.NORTH);
			USeparate.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			final JPanel lRMainP = new JPanel(new BorderLayout());

			lRMainP.add(lstUPane, BorderLayout.CENTER);
			lRMainP.add(USeparate, BorderLayout.EAST);

			final CompoundBorder cbTop = new CompoundBorder(new TitledBorder(null, "Users in Group", TitledBorder.LEFT,
					TitledBorder.CENTER), new EmptyBorder(5, 5, 5, 5));
			lRMainP.setBorder(cbTop);

			lstPrinters = new JList();
			lstPrinters.addListSelectionListener(lsl);
			lstPrinters.setToolTipText(SPI_PRINTERS);

			final JScrollPane pAPane = new JScrollPane(lstPrinters);

			btnPrinterAdd = new JButton("Add...");
			btnPrinterAdd.setActionCommand("Add");
			btnPrinterAdd.setMnemonic('d');
			btnPrinterAdd.setToolTipText(SPI_ADDPRINTER);

			btnPrinterRemove = new JButton("Remove");
			btnPrinterRemove.setActionCommand("Remove");
			btnPrinterRemove.setMnemonic('e');
			btnPrinterRemove.setToolTipText(SPI_REMPRINTER);

			final ActionListener pl = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final String command = e.getActionCommand();
					if (command.equals("Add")) {
						if (do_AddPrinter()) {
							pGrpChanged = true;
						}
					} else {
						if (command.equals("Remove")) {
							if (do_RemovePrinter()) {
								pGrpChanged = true;
							}
						}
					}
					setButtonStatus();
				}
			};

			btnPrinterAdd.addActionListener(pl);
			btnPrinterRemove.addActionListener(pl);

			final JPanel pPGroup = new JPanel(new GridLayout(0, 1, 0, gap));

			pPGroup.add(btnPrinterAdd);
			pPGroup.add(btnPrinterRemove);

			final JPanel PSeparate = new JPanel(new BorderLayout());
			PSeparate.add(pPGroup, BorderLayout.NORTH);
			PSeparate.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			final JPanel LAMainP = new JPanel(new BorderLayout());

			LAMainP.add(pAPane, BorderLayout.CENTER);
			LAMainP.add(PSeparate, BorderLayout.EAST);

			final CompoundBorder cbBottom = new CompoundBorder(new TitledBorder(null, "Printers in Group",
					TitledBorder.LEFT, TitledBorder.CENTER), new EmptyBorder(5, 5, 5, 5));

			LAMainP.setBorder(cbBottom);

			final JPanel lRP = new JPanel(new GridLayout(0, 1, 0, 0));
			lRP.add(lRMainP);
			lRP.add(LAMainP);

			final JPanel centreP = new JPanel(new BorderLayout());
			centreP.add(topP, BorderLayout.NORTH);
			centreP.add(lRP, BorderLayout.CENTER);

			btnClose = new JButton("Close");
			btnClose.setMnemonic('C');
			btnClose.setToolTipText(SPI_CLOSE);

			btnSave = new JButton("Save");
			btnSave.setMnemonic('S');
			btnSave.setToolTipText(SPI_SAVEPGRP);

			btnDelete = new JButton("Delete");
			btnDelete.setMnemonic('l');
			btnDelete.setToolTipText(SPI_DELPGROUP);

			btnHelp = new JButton("Help");

			final JPanel rightP1 = new JPanel(new GridLayout(0, 1, 0, gap));
			rightP1.add(btnClose);
			rightP1.add(btnSave);
			rightP1.add(btnDelete);
			rightP1.add(btnHelp);

			final JPanel rightP2 = new JPanel(new BorderLayout());
			rightP2.add(rightP1, BorderLayout.NORTH);
			rightP2.setBorder(BorderFactory.createEmptyBorder(30, 5, 0, 0));

			// L i s t e n e r s
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Closing the window goes through the same unsaved-change prompt as the Close
					// button.
					if (do_Close()) {
						setVisible(false);
					}
				}

				public void windowOpened(WindowEvent e) {
					btnClose.requestFocus();
				}
			});

			// The commands are the button labels; every branch ends in setButtonStatus.
			final ActionListener gl = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final String command = e.getActionCommand();
					if (command.equals("Close")) {
						if (do_Close()) {
							dialogReturn = JOptionPane.OK_OPTION;
							setVisible(false);
						}
					} else {
						if (command.equals("Save")) {
							do_SaveGroups();
						} else {
							if (command.equals("Delete")) {
								do_DeleteGroup();
							} else {
								if (command.equals("Help")) {
									db.showHelpTopic("Creating a Printer Group");
								}
							}
						}
					}
					setButtonStatus();
				}
			};

			btnClose.addActionListener(gl);
			btnSave.addActionListener(gl);
			btnDelete.addActionListener(gl);
			btnHelp.addActionListener(gl);

			// A s s e m b l e
			final JPanel cP = new JPanel(new BorderLayout());
			cP.add(centreP, BorderLayout.CENTER);
			cP.add(rightP2, BorderLayout.EAST);

			// P r o p e r t i e s
			cP.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			cP.setPreferredSize(new Dimension(350, 300));

			return cP;
		}

		// M U T A T O R S
		private void loadPrinterGroups(String pgroupData) {
			// Each reply field is one group record. The whole field goes into pGroupData and its
			// first value, the name, into the combo.
			final U2A_DynArray tDA = new U2A_DynArray(db, pgroupData);
			final int nPGroups = tDA.dcount(db.marks[1]);

			pGroupData = new Vector();
			cboPGroup.removeAllItems();
			for (int i = 1; i <= nPGroups; i++) {
				// The record is stored before its name is added, because adding the first name can
				// select it and run changePrinterGroup, which reads pGroupData at that index.
				pGroupData.addElement(tDA.extract(i, 0, 0).toString());
				cboPGroup.addItem(tDA.extract(i, 1, 0).toString());
			}

			if (cboPGroup.getItemCount() == 0) {
				lstUsersVector = new Vector();
				lstPrintersVector = new Vector();
			} else {
				// Selecting the first group loads its lists; with no groups the lists are only
				// created empty.
				cboPGroup.setSelectedIndex(0);
			}
		}

		/**
		 * Linear search that re-parses each record and compares its first value with name; returns
		 * the position, or -1 when no record matches.
		 */
		private int GetIndex(String name) {
			boolean found = false;
			int count;

			for (count = 0; count < pGroupData.size(); count++) {
				final U2A_DynArray DA = new U2A_DynArray(db, (String) pGroupData.elementAt(count));
				final String tempName = DA.extract(1, 1, 0).toString();
				if (name.equals(tempName)) {
					found = true;
					break;
				}
			}

			if (found) {
				return count;
			} else {
				return -1;
			}
		}

		/**
		 * Refuses to save without at least one user and one printer, focusing the add button of
		 * the empty list. The record is the name, db.marks[2], users joined by db.marks[3],
		 * db.marks[2], and printers joined by db.marks[3]. On success all groups are written back.
		 */
		private boolean savePGroupData() {
			// This assumes that currentGroup is defined, otherwise we
			// don't know which one to save

			if (lstUsersVector.size() == 0 || lstPrintersVector.size() == 0) {
				UDA_Utilities.reportError(title, SPQ_SETUPERROR);
				if (lstUsersVector.size() == 0) {
					btnUserAdd.requestFocus();
				} else {
					btnPrinterAdd.requestFocus();
				}
				return false;
			}

			final StringBuffer tempBuf = new StringBuffer();

			// For group A with users u1 and u2 and printer p1 this builds A, u1 and u2 as
			// sub-values, then p1, using those delimiters.
			tempBuf.append(currentGroup).append(db.marks[2]);

			for (int i = 0; i < lstUsersVector.size(); i++) {
				tempBuf.append((String) lstUsersVector.elementAt(i));
				if (i < lstUsersVector.size() - 1) {
					tempBuf.append(db.marks[3]);
				}
			}

			tempBuf.append(db.marks[2]);

			for (int i = 0; i < lstPrintersVector.size(); i++) {
				tempBuf.append((String) lstPrintersVector.elementAt(i));
				if (i < lstPrintersVector.size() - 1) {
					tempBuf.append(db.marks[3]);
				}
			}

			final int index = GetIndex(currentGroup);

			// A new name is appended to both the combo and pGroupData, which keeps them aligned.
			if (index == -1) {
				cboPGroup.addItem(currentGroup);
				pGroupData.addElement(tempBuf.toString());
			} else {
				// Inserting after the old record and then removing it replaces the record in
				// place, so its index still matches the combo.
				pGroupData.insertElementAt(tempBuf.toString(), index + 1);
				pGroupData.removeElementAt(index);
			}

			WritePGroupData();
			return true;
		}

		/**
		 * Joins the non-empty records with db.marks[1] and sends the whole set to code 70, then
		 * clears pGrpChanged.
		 */
		private void WritePGroupData() {
			final StringBuffer tempBuf = new StringBuffer();

			for (int i = 0; i < pGroupData.size(); i++) {
				final String s = (String) pGroupData.elementAt(i);
				if (s.length() > 0) {
					if (tempBuf.length() == 0) {
						tempBuf.append(s);
					} else {
						tempBuf.append(db.marks[1]).append(s);
					}
				}
			}

			// The full list replaces what the server holds; there is no per-group update.
			db.operateGeneric(70, tempBuf.toString(), null);

			pGrpChanged = false;
		}

		/**
		 * Runs whenever the combo fires. With unsaved edits the user may save first; a failed save
		 * puts the previous name back and keeps its lists. Otherwise the lists are reloaded from
		 * the record at the combo's selected index.
		 */
		private void changePrinterGroup() {
			// catch any changes to the currently selected printer group
			final String newGroup = (String) cboPGroup.getSelectedItem();
			// Reselecting the current name returns at once, which also ends the re-selections this
			// method makes on the combo.
			if (newGroup == null || newGroup.equals(currentGroup)) {
				return;
			}

			// has anything been changed for "old" group yet?
			if (pGrpChanged) {
				if (UDA_Utilities.askDialog(SPT_TITLE, SPQ_SAVEPGROUPS)) {
					if (!savePGroupData()) {
						// Restoring the old name makes the combo fire again, and the check above
						// stops that nested call.
						cboPGroup.setSelectedItem(currentGroup);
						if (lstPrintersVector.size() == 0) {
							btnPrinterAdd.requestFocus();
						} else {
							btnUserAdd.requestFocus();
						}
						return;
					} else {
						cboPGroup.setSelectedItem(newGroup);
					}
				} else {
					cboPGroup.setSelectedItem(newGroup);
				}
				pGrpChanged = false;
			}
			// at this point, either we've saved the group,
			// or not - in which case, do nothing, or no
			// changes have been made, so do nothing
			// now, change the contents of the list and text boxes

			lstUsersVector = new Vector();
			lstPrintersVector = new Vector();
			lstUsers.setListData(lstUsersVector);
			lstPrinters.setListData(lstPrintersVector);

			// Read after the save prompt because the combo selection may have been reset above.
			currentGroup = (String) cboPGroup.getSelectedItem();

			final int index = cboPGroup.getSelectedIndex();

			System.out.println("New group=" + currentGroup + " Index=" + index);

			// Index -1 means a typed name that is not in the list yet, so it starts with empty
			// user and printer lists.
			if (index != -1) {
				final U2A_DynArray DA = new U2A_DynArray(db, (String) pGroupData.elementAt(index));
				final String usersString = DA.extract(1, 2, 0).toString();
				final U2A_DynArray usersDA = new U2A_DynArray(db, usersString);

				// Value 2 of the record holds the users and value 3 the printers, each split into
				// sub-values by db.marks[3].
				final int nHolders = usersDA.dcount(db.marks[3]);

				lstUsersVector = new Vector();
				for (int i = 1; i <= nHolders; i++) {
					lstUsersVector.addElement(usersDA.extract(1, 1, i).toString());
				}
				lstUsers.setListData(lstUsersVector);

				final String printerString = DA.extract(1, 3, 0).toString();
				final U2A_DynArray printerDA = new U2A_DynArray(db, printerString);

				final int nPrinters = printerDA.dcount(db.marks[3]);

				lstPrintersVector = new Vector();
				for (int i = 1; i <= nPrinters; i++) {
					lstPrintersVector.addElement(printerDA.extract(1, 1, i).toString());
				}
				lstPrinters.setListData(lstPrintersVector);
			} else {
				lstUsersVector = new Vector();
				lstUsers.setListData(lstUsersVector);

				lstPrintersVector = new Vector();
				lstPrinters.setListData(lstPrintersVector);
			}
		}

		/**
		 * With unsaved edits the user must confirm closing; an incomplete group, missing users or
		 * printers, gets a different warning. Answering yes discards the edits.
		 */
		private boolean do_Close() {
			if (pGrpChanged) {
				if (lstUsersVector.size() == 0 || lstPrintersVector.size() == 0) {
					if (UDA_Utilities.askDialog(title, SPQ_PGROUPINCOMPLETE)) {
						return true;
					} else {
						return false;
					}

				} else {
					if (UDA_Utilities.askDialog(title, SPQ_PGROUPNOTSAVED)) {
						return true;
					}
					return false;
				}
			}
			return true;
		}

		/**
		 * Does nothing without unsaved edits. A failed save focuses the add button of the missing
		 * list.
		 */
		private void do_SaveGroups() {
			if (!pGrpChanged) {
				return;
			}

			// save the current group
			if (!savePGroupData()) {
				if (lstPrintersVector.size() == 0) {
					btnPrinterAdd.requestFocus();
				} else {
					btnUserAdd.requestFocus();
				}
			} else {
				// Reselects the saved name; if it still has no combo index, the lists are reloaded
				// through changePrinterGroup.
				cboPGroup.setSelectedItem(currentGroup);
				if (cboPGroup.getSelectedIndex() < 0) {
					changePrinterGroup();
				}
				setButtonStatus();
			}
		}

		/**
		 * Removes the selected name from the combo and its record at the same index, clears the
		 * lists and writes the remaining groups. A typed name that is not in the list removes
		 * nothing, but the write still happens. The first remaining group is then selected.
		 */
		private void do_DeleteGroup() {
			final String gpName = (String) cboPGroup.getSelectedItem();
			if (UDA_Utilities.askDialog(title, SPQ_DELETEPRINTERGROUP + gpName + SPQ_QUERYEND)) {
				final int index = GetIndex((String) cboPGroup.getSelectedItem());
				if (index >= 0) {
					cboPGroup.removeItemAt(index);
					pGroupData.removeElementAt(index);
				}

				lstUsersVector = new Vector();
				lstUsers.setListData(lstUsersVector);
				lstPrintersVector = new Vector();
				lstPrinters.setListData(lstPrintersVector);

				WritePGroupData();

				if (cboPGroup.getItemCount() > 0) {
					cboPGroup.setSelectedIndex(0); // select first in the list
				}
			}
		}

		/**
		 * Offers every user from code 32 in a modal picker, or an empty list if the request fails.
		 * The picker appends directly to lstUsersVector, so after a change only the JList needs
		 * refreshing. True marks the group as changed.
		 */
		private boolean do_AddUser() {
			final StringBuffer datap = new StringBuffer();
			String users = "";

			int rv = db.operateGeneric(32, "", datap);
			if (rv == 0) {
				users = datap.toString();
			}

			final Vector fullUserVector = new Vector();
			U2A_DynArray uDA = new U2A_DynArray(db, users);
			int nUsers = uDA.dcount(db.marks[1]);
			for (int i = 1; i <= nUsers; i++) {
				fullUserVector.addElement(uDA.extract(i).toString());
			}

			final AddUserPrinterDialog aupD = new AddUserPrinterDialog(UDA_Utilities.mainFrame, "Add User - "
					+ db.toStringWithoutVersion(), lstUsersVector, "Users", fullUserVector);
			aupD.pack();
			aupD.setLocationRelativeTo(UDA_Utilities.mainFrame);
			aupD.setVisible(true);

			// does something need saving?
			if (aupD.getValue() == JOptionPane.OK_OPTION) {
				// Only OK with at least one new entry counts as a change; Cancel, the close box,
				// or picking only existing entries returns false.
				if (aupD.isChanged()) {
					lstUsers.setListData(lstUsersVector);
					return true;
				}
			}

			return false;
		}

		/**
		 * Removes every selected user. Working from the highest index down means each removal
		 * cannot shift an index still to be checked. Returns true whenever anything was selected.
		 */
		private boolean do_RemoveUser() {
			final int minIndex = lstUsers.getMinSelectionIndex();
			if (minIndex < 0) {
				return false;
			}

			final int maxIndex = lstUsers.getMaxSelectionIndex();
			// The selection model is only reset by setListData afterwards, so isSelectedIndex
			// still reports the original selection during removal.
			for (int i = maxIndex; i >= minIndex + 1; i--) {
				if (lstUsers.isSelectedIndex(i)) {
					lstUsersVector.removeElementAt(i);
				}
			}
			if (lstUsers.isSelectedIndex(minIndex)) {
				lstUsersVector.removeElementAt(minIndex);
			}
			lstUsers.setListData(lstUsersVector);
			return true;
		}

		/**
		 * Offers every printer from the same code-21 request getDeviceList uses, or an empty list
		 * on failure. Chosen printers are appended directly to lstPrintersVector.
		 */
		private boolean do_AddPrinter() {
			final StringBuffer datap = new StringBuffer();
			String printers = "";

			// get the list of current printers...
			int rv = db.operateGeneric(21, "1", datap);

			if (rv == 0) {
				printers = datap.toString();
			}

			final Vector fullPrinterVector = new Vector();
			final U2A_DynArray uDA = new U2A_DynArray(db, printers);
			final int nPrinters = uDA.dcount(db.marks[1]);
			for (int i = 1; i <= nPrinters; i++) {
				fullPrinterVector.addElement(uDA.extract(i).toString());
			}

			final AddUserPrinterDialog aupD = new AddUserPrinterDialog(UDA_Utilities.mainFrame, "Add Printer - "
					+ db.toStringWithoutVersion(), lstPrintersVector, "Printers", fullPrinterVector);
			aupD.pack();
			aupD.setLocationRelativeTo(UDA_Utilities.mainFrame);
			aupD.setVisible(true);

			// does something need saving?
			if (aupD.getValue() == JOptionPane.OK_OPTION) {
				if (aupD.isChanged()) {
					lstPrinters.setListData(lstPrintersVector);
					return true;
				}
			}

			return false;
		}

		/**
		 * Same top-down removal as do_RemoveUser, applied to the printer list.
		 */
		private boolean do_RemovePrinter() {
			final int minIndex = lstPrinters.getMinSelectionIndex();
			if (minIndex < 0) {
				return false;
			}

			final int maxIndex = lstPrinters.getMaxSelectionIndex();
			for (int i = maxIndex; i >= minIndex + 1; i--) {
				if (lstPrinters.isSelectedIndex(i)) {
					lstPrintersVector.removeElementAt(i);
				}
			}
			if (lstPrinters.isSelectedIndex(minIndex)) {
				lstPrintersVector.removeElementAt(minIndex);
			}
			lstPrinters.setListData(lstPrintersVector);
			return true;
		}

		/**
		 * Delete needs a non-empty group name. Save additionally needs unsaved edits and both
		 * lists non-empty. Each Remove button needs a selection in its own list.
		 */
		private void setButtonStatus() {
			final String s = (String) cboPGroup.getSelectedItem();

			if (s == null || s.length() < 1) {
				btnDelete.setEnabled(false);
				btnSave.setEnabled(false);
			} else {
				btnDelete.setEnabled(true);
				// Save stays disabled for an incomplete group, so savePGroupData's own check is
				// reached only through a group switch.
				if (!pGrpChanged || lstUsersVector.size() <= 0 || lstPrintersVector.size() <= 0) {
					btnSave.setEnabled(false);
				} else {
					btnSave.setEnabled(true);
				}
			}

			if (lstUsers.getSelectedIndex() != -1) {
				btnUserRemove.setEnabled(true);
			} else {
				btnUserRemove.setEnabled(false);
			}

			if (lstPrinters.getSelectedIndex() != -1) {
				btnPrinterRemove.setEnabled(true);
			} else {
				btnPrinterRemove.setEnabled(false);
			}
		}
	}

	// INNER CLASS Add User/Printer Dialog
	class AddUserPrinterDialog extends JDialog {
		private JLabel lbPrompt;

		private JList lstData;

		private JButton btnOK;

		private JButton btnCancel;

		private JButton btnHelp;

		private int dialogReturn;

		private Vector retData;

		private boolean changed;

		/**
		 * Modal multi-select picker over fullList. OK appends the chosen entries that are not
		 * already present to the caller's vector and sets changed. Cancel or the close box leaves
		 * the vector untouched and reports CANCEL_OPTION or DEFAULT_OPTION.
		 */
		public AddUserPrinterDialog(Frame parent, String title, Vector existing, String promptstring, Vector fullList) {
			super(parent, title, true);

			// Keeps the caller's vector itself rather than a new one, so do_OK's additions appear
			// directly in the caller's list.
			retData = existing;
			changed = false;

			// C o m p o n e n t s
			lbPrompt = new JLabel(promptstring);
			lstData = new JList(fullList);

			final JScrollPane lstPane = new JScrollPane(lstData);

			final ListSelectionListener sl = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						setButtonStatus();
					}
				}
			};

			lstData.addListSelectionListener(sl);

			final MouseAdapter ml = new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// A double-click accepts the selection through the OK button's listener.
					if (e.getClickCount() == 2) {
						btnOK.doClick();
					}
				}
			};

			lstData.addMouseListener(ml);

			// A s s e m b l e
			final JPanel tP = new JPanel(new BorderLayout());
			tP.add(lbPrompt, BorderLayout.NORTH);
			tP.add(lstPane, BorderLayout.CENTER);

			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");

			final JPanel rP = new JPanel(new GridLayout(0, 1, 0, 5));
			rP.add(btnOK);
			rP.add(btnCancel);
			rP.add(btnHelp);

			final JPanel bP2 = new JPanel(new BorderLayout());
			bP2.add(rP, BorderLayout.NORTH);
			bP2.setBorder(BorderFactory.createEmptyBorder(20, 10, 0, 0));

			// L i s t e n e r s
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					dialogReturn = JOptionPane.DEFAULT_OPTION;
				}

				public void windowOpened(WindowEvent e) {
					// Focus starts on Cancel, so pressing Enter right after opening adds nothing.
					btnCancel.requestFocus();
				}
			});

			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = JOptionPane.OK_OPTION;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = JOptionPane.CANCEL_OPTION;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The topic is built from the prompt text, giving for example Adding Users to
					// a Printer Group.
					db.showHelpTopic("Adding " + lbPrompt.getText() + " to a Printer Group");
				}
			});

			// Assemble
			final JPanel cP = new JPanel(new BorderLayout());
			cP.add(tP, BorderLayout.CENTER);
			cP.add(bP2, BorderLayout.EAST);

			cP.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			cP.setPreferredSize(new Dimension(220, 200));

			getContentPane().add(cP);
			setButtonStatus();
		}

		// ACCESSORS
		public int getValue() {
			return dialogReturn;
		}

		public boolean isChanged() {
			return changed;
		}

		// MUTATORS
		/*
		 * DO_OK The newly selected data POSSIBLY has some duplicates from the
		 * existing data. Therefore, check for existence of the data in the list
		 * already and add it if it doesn't exist
		 */
		private boolean do_OK() {
			final Object[] newData = lstData.getSelectedValues();
			final int ranger = retData.size(); // 0 if nothing, else non zero
			for (int i = 0; i < newData.length; i++) {
				// search the existing retData to ensure we don't duplicate
				int count;
				for (count = 0; count < ranger; count++) {
					if (((String) retData.elementAt(count)).equals((String) newData[i])) {
						break;
					}
				}
				// count reaches ranger only when no existing entry matched. ranger is the size
				// before this call, so entries added in this loop are not compared with each
				// other.
				if (count >= ranger) {
					retData.addElement((String) newData[i]);
					changed = true;
				}
			}

			return true;
		}

		private void setButtonStatus() {
			// OK needs at least one selected entry.
			if (lstData.getSelectedIndex() != -1) {
				btnOK.setEnabled(true);
			} else {
				btnOK.setEnabled(false);
			}
		}
	}
}
