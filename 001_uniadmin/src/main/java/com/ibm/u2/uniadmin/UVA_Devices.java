/*
 * Swing panel that lists, creates, edits and deletes tape, printer and other device records on the
 * server behind UDA_Database. The outer panel lists the names of the kind picked by the radio
 * buttons. New and Detail load NLS map names (and, for Detail, the selected record), open one of
 * four modal CommonDetail dialogs, then reload the list after the dialog closes. Each dialog
 * splits the record with U2A_DynArray into controls and keeps the loaded values. On OK it compares
 * them, rebuilds the whole attribute-marked record and sends it with PutDeviceDetail. A rename
 * writes the new name before deleting the old one, and duplicate checks search only the kind
 * currently listed.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  <p>The Devices panel allows users to define new devices, modify existing device definitions and remove 
 *     old definitions that are no longer required.  The panel supports the definition of tapes, printers 
 *     and other types of device.</p>
 */
public class UVA_Devices extends UDA_Panel
{
    // Error messages
    private final String DVE_BADINIT = "Unable to initialize Device administration";
    private final String DVE_BLKSIZEOUTOFRANGE = "Block size out of range";
    private final String DVE_DEVNOTWRITTEN = "Unable to write device record to &DEVICE&";
    private final String DVE_DEVNOTDELETED = "Unable to delete device record from &DEVICE&";
    private final String DVE_INVALIDACCBLKSIZE = "Account transfer block size must be numeric";
    private final String DVE_INVALIDBLKSIZE = "Block size must be numeric or null";
    private final String DVE_INVALIDCARTRIDGEBLKSIZE = "Block size must be a multiple of 512 for cartridge tapes";
    private final String DVE_INVALIDNAME = "Device name must start with a letter";
    private final String DVE_INVALIDWORDLEN = "Word Length must be between 5 and 8";
    /**
     * DVE_NODETAILS and DVE_NOLIST are prefixes rather than whole messages. getDeviceDetails
     * appends the device name and DVT_SINGLEQUOTE to the first. reloadDeviceList appends the
     * lowercase kind to the second, giving for example "Unable to get list of printers".
     */
    private final String DVE_NODETAILS = "Unable to get details for device '";
    private final String DVE_NOLIST = "Unable to get list of ";
    private final String DVE_PATHSSAME = "Rewind path and no-rewind path must be different";
    private final String DVE_TAPETESTFAILED = "Failed to run tape tests";

    // Hint messages
    private final String DVH_ACCBLKSIZE = "Block size to be used for account transfer";
    private final String DVH_BACKUPSHELL = "UNIX command to use to backup to this device";
    private final String DVH_BLOCKSIZE = "Block size for cartridge or floppy devices";
    private final String DVH_BROWSEDRIVER = "Browse for pathname of printer driver";
    private final String DVH_BROWSEPRINTER = "Browse for printer device pathname";
    private final String DVH_CHANGEANDEXIT = "Make any changes to device definition and exit";
    private final String DVH_CLOSEONREAD = "Move tape forward on close";
    private final String DVH_CRMODE = "CR mode translation";
    private final String DVH_DELETEDEVICE = "Delete selected device";
    private final String DVH_DEVDESC = "Description of the device";
    private final String DVH_DEVFIELD = "Corresponds to the field number in &&DEVICE&&";
    private final String DVH_DEVICEDETAILS = "Show details of selected device";
    private final String DVH_DEVICELIST = "Double-click to see device details";
    private final String DVH_DEVNAME = "Name that the device is to be known by in UniVerse";
    private final String DVH_DEVTYPE = "Device type other than tapes or printers";
    private final String DVH_ENABLEPRINTING = "Enable printing on this printer";
    private final String DVH_ENABLEQUEUING = "Enable queueing on this printer";
    private final String DVH_EXIT = "Exit device administration";
    private final String DVH_EXITNOCHANGE = "Exit without changing device definition";
    private final String DVH_EXPANDTABS = "Expand tabs";
    private final String DVH_FLOWCONTROL = "PTERM style flow control";
    private final String DVH_LISTOTHERS = "Display list of other devices";
    private final String DVH_LISTPRINTERS = "Display list of printers";
    private final String DVH_LISTTAPES = "Display list of tapes";
    private final String DVH_LOCKFILES = "Pathname to be used for lockfile (not an existing file)";
    private final String DVH_MULTIREAD = "Return multiple EOF indications";
    private final String DVH_NEW = "Create a new device";
    private final String DVH_NOREWIND = "UNIX pathname of no-rewind device";
    private final String DVH_OFFLINESHELL = "UNIX command to take this device offline";
    private final String DVH_PARITY = "Parity that the printer uses";
    private final String DVH_PRINTERDESC = "Description of the printer";
    private final String DVH_PRINTERDRIVER = "Pathname of printer driver";
    private final String DVH_PRINTERFORM = "Name of form to be mounted on this printer";
    private final String DVH_PRINTERNAME = "Name that the printer is to be known by in UniVerse";
    private final String DVH_PRINTEROPTS = "Additional PTERM style options";
    private final String DVH_PRINTERPATH = "Pathname of the device to print to";
    private final String DVH_RESTORESHELL = "UNIX command to restore from this device";
    private final String DVH_REWIND = "UNIX pathname of rewind device";
    private final String DVH_REWINDSHELL = "UNIX command to rewind this device";
    private final String DVH_ROTATE = "Include device in rotating file pool";
    private final String DVH_SKIPSHELL = "UNIX command to skip a logical tape block";
    private final String DVH_TAPEDEV = "NT tape device name";
    private final String DVH_TAPETEST = "Run tape test to determine tape characteristics";
    private final String DVH_WORDLEN = "Number of bits that make up a word on this printer";

    private final String DVI_CANNOTRENAME = 
        "A device entry of this name already exists, device not renamed";
    private final String DVI_DEVICEENTRYEXISTS = 
        "A device entry of this name already exists, device not created";

    // Query messages
    private final String DVQ_DELETESTART = "Are you sure you want to delete device entry '";
    private final String DVQ_NONTPRINTER =
        "This printer does not exist on the server, do you still wish to save the device definition?";
    /**
     * Closes the delete question built in the Delete handler: DVQ_DELETESTART, then the selected
     * name, then this text. A device TAPE1 gives "Are you sure you want to delete device entry
     * 'TAPE1'?".
     */
    private final String DVQ_QUERYEND = "'?";
    private final String DVQ_TEST = "To run the tape tests you need to mount a tape on the device. \n" +
        "This may change some of the device characteristics. \n" +
        "Do you wish to continue?";

    // Status messages
    private final String DVS_DELETING = "Deleting device...";
    private final String DVS_DEVICEDETAILS = "Getting device details...";
    private final String DVS_TESTINGTAPE = "Running tape tests (can take up to 15 minutes)...";
    private final String DVS_UPDATINGDEVLIST = "Updating list of devices...";

    // Various tokens
    private final String DVT_ANYWHERE = "A (Anywhere)";
    /**
     * Tape type and read/write position labels begin with the code that is actually stored. do_OK,
     * validateTapeDetails and do_TestTape keep the text before the first space of a tape type
     * label, so "DC (Dflt cartridge)" yields DC. do_OK keeps the first character of a position
     * label, so "E (Load point or EOF)" yields E. Editing these labels changes what is written to
     * the server.
     */
    private final String DVT_CARTRIDGE = "C (Cartridge)";
    private final String DVT_DEFAULT9 = "DT (Dflt 9-track)";
    private final String DVT_DEFAULTC = "DC (Dflt cartridge)";
    private final String DVT_DEVPATH = "Pathnames";
    private final String DVT_EOF = "E (Load point or EOF)";
    private final String DVT_FLOPPY = "F (Floppy)";
    private final String DVT_LOADPOINT = "L (Load point)";
    private final String DVT_NINETRACK = "T (9-track)";
    private final String DVT_NTDEVICE = "Device:";
    private final String DVT_NTDEVPATH = "Device Pathname";
    private final String DVT_OTHERCAP = "Other";
    private final String DVT_OTHERLOWER = "other devices";
    private final String DVT_PRINTERSCAP = "Printers";
    private final String DVT_PRINTERSLOWER = "printers";
    private final String DVT_REW = "Rewind:";
    private final String DVT_SINGLEQUOTE = "'";
    private final String DVT_TAPESCAP = "Tapes";
    private final String DVT_TAPESLOWER = "tapes";
    private final String DVT_TITLE = "Devices";
    private final String DVT_VARIABLE = "variable";
    private final String DVT_NTSHELLCAPTION = "DOS Commands";
    private final String DVT_UNIXSHELLCAPTION = "Shell Commands";
    
    // Wizard messages
    private final String DVW_NONTPRINTER = "This device uses an NT printer which does not exist on the server.";

    // Some data
    private String[] devTypes = {"Tapes", "Printers", "Other"};
    /**
     * Both arrays are indexed by TapeIX, PrinterIX and OtherIX. devTypes supplies the radio labels
     * and the heading above the list. devTypesLower names the kind in the list-load error.
     */
    private String[] devTypesLower = {"tapes", "printers", "other"};

    // Tape fields (relative to device record)     
    private final int DESC = 1;           // description: description
    /**
     * Field positions are 1-based within the record that getDeviceDetails returns, and position 1
     * is the description; the device name is not counted. Tape (TP) and printer (PR) constants
     * share numbers because the two layouts use the same positions differently. For example, 6 is
     * the rewind path in a tape record and the driver in a printer record, so the prefix tells
     * which layout a constant indexes.
     */
    private final int DEVPATH = 2;        // device path: tapeDevPath
    private final int TPBLOCKSIZE = 3;    // default block size (9-track SPOOLER)
    private final int DEVTYPE = 4;        // devtype    
    private final int LOCKFILE = 5;        // lock file    
    private final int TPREWPATH = 6;      // rewind path: tapeRewindPath
    private final int PRDRIVER = 6;       // Printer driver
    private final int TPNOREWPATH = 7;    // no rewind path: tapeNoRewindPath 
    private final int PRFORM = 7;         // Printer form
    private final int TPBACKUP = 8;       // UNIX tape backup command: tapeBackupCmd + 
    private final int PRFLOW = 8;         // Printer flow control protocol
    private final int TPRESTORE = 9;      // UNIX tape restore command: tapeRestoreCmd + 
    private final int PRPRINT = 9;        // Printer enable printing
    private final int TPSKIP = 10;        // UNIX tape skip command: tapeSkipCmd + 
    private final int PRQUEUE = 10;       // Printer enable queueing
    private final int TPREWIND = 11;      // UNIX tape rewind command: tapeRewindCmd + 
    private final int PRBAUD = 11;        // Printer baudrate
    private final int TPOFFLINE = 12;     // UNIX tape offline command: tapeOfflineCmd + 
    private final int PRPARITY = 12;      // Printer parity
    private final int TPRWPOS = 13;       // rew/write position: tapeRW_Position +    
    private final int PRCR = 13;          // Printer carriage return mode
    private final int TPCLOSEONREAD = 14; // close on read: tapeCloseOnRead +    
    private final int PRTABS = 14;        // Printer enable tab expansion
    private final int TPMULTIREAD = 15;   // multiple read at EOF: tapeMultiRead + 
    private final int PRFF = 15;          // Printer formfeed delay
    private final int TPACCBLKSIZE = 16;  // account transfer block size: accountTransferBlkSize +    
    private final int PRLF = 16;          // Printer linefeed delay
    private final int TPADDTOFILEPOOL = 17;// add To File Pool: tapeToFilePool + 
    private final int PRWORDLEN = 17;     // Printer word length
    private final int PROPTIONS = 18;     // Other printer options
    /**
     * NLSMAP is read at position 19 by both the tape and the NT printer loaders. The Unix printer
     * loader reads the same position by its literal number.
     */
    private final int NLSMAP = 19;        // NLS map name
    private final int NDELAY = 20;        // NDELAY printer locking

    /**
     * These indexes choose the entry of devTypes and devTypesLower. The same values 0, 1 and 2 are
     * also sent to the server as the kind code by reloadDeviceList, getDeviceDetails, deleteDevice
     * and deleteRenamed, so they tie the list, the lookups and the deletes to one kind.
     */
    private final int TapeIX = 0;
    private final int PrinterIX = 1;
    private final int OtherIX = 2;

    // Indexes into db.marks
    private final int ATTR_MARK = 1;
    /**
     * Indexes into db.marks. ATTR_MARK separates the fields of a record and the parts of a
     * request. VALUE_MARK separates values inside one field, which only the Unix printer dialog
     * uses, for its two lock files in field 5.
     */
    private final int VALUE_MARK = 2;

    // Server operation codes
    private final int PutDeviceDetail = 24;
    /**
     * Operation codes handed to db.operateGeneric to choose the server call. Listing, fetching and
     * deleting from the outer panel go through the devGetList, devGetDeviceDetails and
     * devDeleteDevice helpers instead.
     */
    private final int DeleteDeviceDetail = 25;
    private final int TapeDevTest = 26;
    private final int GetNTPrinters = 28;

    /**
     * Shared by the outer panel and every inner dialog, which reach it through the enclosing
     * instance for marks, platform checks, help topics and server calls.
     */
    private UDA_Database db;  // the database connection information
    /**
     * Upper bound on the default tape block size. validateTapeDetails checks it only when the
     * server is UNIX.
     */
    private int maxBlkSize;
    /**
     * Rebuilt by getNLSMaps before each dialog is created, because the tape and printer dialogs
     * build their NLS map combo boxes from this Vector.
     */
    private Vector allNLSMaps;
    /**
     * Names shown for the current kind. reloadDeviceList replaces this Vector and isAlreadyExisted
     * searches it, so a duplicate check only sees names of the kind whose list was last loaded.
     */
    private Vector allDevNames;

    private JList lstDevNames;
    private JLabel lbDevType;
    private JRadioButton rb_tapes, rb_printers, rb_other;
    private JButton btnClose, btnNew, btnDetail, btnDelete, btnHelp;

    /**
     * Title used for every error, information and question dialog raised by the panel and its
     * inner dialogs.
     */
    private String lsLabel;
    
    /** 
     * Initialising the Devices Panel.
     *
     * @param mainPanel UDA_MainPanel, the main application panel that holds admin panels
     * @param lState String, the label used for message dialogs
     * @param database UDA_Database, the database connection
     * @param iMaxBlkSize int, the maximum tape block size
     */
    public UVA_Devices(UDA_MainPanel mainPanel, String lState, UDA_Database database, 
                    int iMaxBlkSize)
    {
        super();

        db = database;
        lsLabel = lState;
        maxBlkSize = iMaxBlkSize;

        // Create the device names Jlist and its label
        allDevNames = new Vector();
        // The heading starts at Tapes to match rb_tapes, which starts selected. The radio listener
        // keeps it in step afterwards.
        lbDevType = new JLabel(devTypes[TapeIX]);

        // The list starts on the empty allDevNames Vector. reloadDeviceList later builds a new
        // Vector and hands it over with setListData, so refreshing the list means calling that
        // method rather than editing the old Vector.
        lstDevNames = new JList(allDevNames);
        lstDevNames.setToolTipText(DVH_DEVICELIST);
        JScrollPane spDevNames = new JScrollPane(lstDevNames);
        spDevNames.setPreferredSize(new Dimension(250, 350));

        lstDevNames.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstDevNames.addListSelectionListener(new ListSelectionListener() 
        {
            public void valueChanged(ListSelectionEvent e) 
            {
                // Acts only on the final event of a selection gesture. Detail and Delete both read
                // getSelectedValue, so they are enabled only while an index is selected and are
                // disabled again when the selection becomes empty.
                if (!e.getValueIsAdjusting()) 
                {
                    if (lstDevNames.getMinSelectionIndex() >= 0) 
                    {
                    	btnDetail.setEnabled(true);
                        btnDelete.setEnabled(true);
                    }
                    else 
                    {
                    	btnDetail.setEnabled(false);
                        btnDelete.setEnabled(false);
                    }
                }
            }
        });
        
        lstDevNames.addMouseListener(new MouseAdapter()
        {
        		public void mouseClicked(MouseEvent e)
        		{
        			// A double-click goes through the Detail button, so it takes the same path and
        			// the same enabled check as pressing Detail.
        			if (e.getClickCount() == 2) btnDetail.doClick();
        		}
        	});
        
        // Create the devType radio buttons
        rb_tapes = new JRadioButton(devTypes[TapeIX], true);
        rb_printers = new JRadioButton(devTypes[PrinterIX], false);
        rb_other = new JRadioButton(devTypes[OtherIX], false); 
        // The group keeps one kind chosen at a time. Every handler decides the kind by asking
        // which button is selected, not by remembering the last click.
        ButtonGroup group = new ButtonGroup();
        group.add(rb_tapes);
        group.add(rb_printers);
        group.add(rb_other);

        // Handle selecting one of the radio buttons
        ActionListener dtListener = new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // Shared by the three radio buttons. It sets the heading and the New button for
                // the chosen kind and then reloads the list.
                JRadioButton rb = (JRadioButton) e.getSource();

                if (rb == rb_tapes)
                {
                    lbDevType.setText(devTypes[TapeIX]);
                    btnNew.setEnabled(true);
                }
                else
                if (rb == rb_printers)
                {
                    lbDevType.setText(devTypes[PrinterIX]);
                    // On a non-UNIX server New is disabled for printers, and picking Tapes or
                    // Other enables it again. On UNIX this branch leaves New as it was, which is
                    // enabled unless a non-UNIX printer choice disabled it.
                    if (!db.isUnix())
                    	btnNew.setEnabled(false);
                }
                else
                {
                    lbDevType.setText(devTypes[OtherIX]);  
                    btnNew.setEnabled(true);
                }

                // Reloading replaces allDevNames, which clears the old selection and with it
                // Detail and Delete.
                reloadDeviceList();       
            }
        };

        rb_tapes.addActionListener(dtListener);
        rb_printers.addActionListener(dtListener);
        rb_other.addActionListener(dtListener);

        // Set up the radio buttons panel
        JPanel pnlDeviceType = new JPanel(new GridLayout(0,1,0,0));
        pnlDeviceType.add(rb_tapes);
        pnlDeviceType.add(rb_printers);
        pnlDeviceType.add(rb_other);

        JPanel padJP1 = new JPanel(new BorderLayout());
        padJP1.add(pnlDeviceType, BorderLayout.NORTH);
        JPanel padJP2 = new JPanel();
        padJP1.add(padJP2, BorderLayout.CENTER);

        Border border1 = new TitledBorder(null, "Device Type", TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder border2 = new EmptyBorder(0,5,0,5);
        pnlDeviceType.setBorder(new CompoundBorder(border1, border2));

        // create the buttons
        btnClose = new JButton("Close");
        btnClose.setActionCommand("Close");
        btnClose.setMnemonic('C');
        btnClose.setToolTipText(DVH_EXIT);

        btnNew = new JButton("New...");
        btnNew.setActionCommand("New");
        btnNew.setMnemonic('N');
        btnNew.setToolTipText(DVH_NEW);

        btnDetail = new JButton("Detail...");
        btnDetail.setActionCommand("Detail");
        btnDetail.setMnemonic('D');
        btnDetail.setToolTipText(DVH_DEVICEDETAILS);

        btnDelete = new JButton("Delete...");
        btnDelete.setActionCommand("Delete");
        btnDelete.setMnemonic('e');
        btnDelete.setToolTipText(DVH_DELETEDEVICE);

        btnHelp = new JButton("Help...");
        btnHelp.setActionCommand("Help");
        btnHelp.setMnemonic('H');
        
        JPanel pnlButton = new JPanel(new GridLayout(0,1,0,10));
        pnlButton.add(btnClose);
        pnlButton.add(btnNew);
        pnlButton.add(btnDetail);
        pnlButton.add(btnDelete);
        pnlButton.add(btnHelp);
        
        // Nothing is selected until the first reload and a click, so both buttons that need a
        // selection start disabled.
        btnDetail.setEnabled(false);
        btnDelete.setEnabled(false);

        // handle button clicks
        ActionListener btnListener = new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // One listener serves all five buttons and dispatches on the action command set
                // when each button was built.
                String cmd = e.getActionCommand();
                if (cmd.equals("Close"))
                    dispose();
                else
                if (cmd.equals("New"))
                {
                	// Before showing the Device Detail dialog. Get the list of NLS maps.
                	getNLSMaps();
                    
                	CommonDetail dThis;
                	// New passes null for both the name and the record, and every dialog
                	// constructor treats that as create mode with empty or default controls.
                	if (rb_tapes.isSelected()) 
                	{
                		dThis = new TapeDetail(UDA_Utilities.mainFrame, "Tape Details - " + db.toStringWithoutVersion(), null, null);
                	}
                	else 
                	if (rb_printers.isSelected()) 
                	{
                		// A UNIX server gets the full printer field editor. Other servers get
                		// NTPrinterDetail, which picks a server printer name, an NLS map and a
                		// description.
                		if (db.isUnix())
                			dThis = new UnixPrinterDetail(UDA_Utilities.mainFrame, "Printer Details - " + db.toStringWithoutVersion(), null, null);
                		else
                			dThis = new NTPrinterDetail(UDA_Utilities.mainFrame, "Printer Details - " + db.toStringWithoutVersion(), null, null);
                	}
                	else // other devices
                	{
                		dThis = new DeviceDetail(UDA_Utilities.mainFrame, "Device Details - " + db.toStringWithoutVersion(), null, null);
                	}

                	// The dialogs are modal, because CommonDetail passes true to JDialog.
                	// setVisible(true) therefore blocks until the dialog hides itself, so the
                	// reload after it sees any record the dialog wrote.
                	dThis.pack();
                	dThis.setLocationRelativeTo(UDA_Utilities.mainFrame);
                	dThis.setVisible(true);

                	reloadDeviceList();     
                }
                else
                if (cmd.equals("Detail"))
                {
                	// Before showing the Device Detail dialog. Get the list of NLS maps.
                	getNLSMaps();

                	// Once click on the Detail button, query for Device detail information
                	String sRet = getDeviceDetails();
                	// getDeviceDetails has already shown an error naming the device, so no dialog
                	// opens when the fetch fails.
                	if (sRet == null)
                		return;   // getDeviceDetails has already reported the failure
                    
                    CommonDetail dThis;
                	if (rb_tapes.isSelected()) 
                	{
                		// The selected name and its fetched record put the dialog in edit mode.
                		// The name is later compared against the edited one to tell a change from
                		// a rename.
                		dThis = new TapeDetail(UDA_Utilities.mainFrame, "Tape Details - " + db.toStringWithoutVersion(),  
                				(String)lstDevNames.getSelectedValue(), sRet);
                	}
                	else 
                	if (rb_printers.isSelected()) 
                	{
                		if (db.isUnix())
                			dThis = new UnixPrinterDetail(UDA_Utilities.mainFrame, "Printer Details - " + db.toStringWithoutVersion(), 
                				(String)lstDevNames.getSelectedValue(), sRet);
                		else
                			dThis = new NTPrinterDetail(UDA_Utilities.mainFrame, "Printer Details - " + db.toStringWithoutVersion(), 
                				(String)lstDevNames.getSelectedValue(), sRet);
                	}
                	else // other devices
                	{
                		dThis = new DeviceDetail(UDA_Utilities.mainFrame, "Device Details - " + db.toStringWithoutVersion(), 
                				(String)lstDevNames.getSelectedValue(), sRet);
                	}

                	dThis.pack();
                	dThis.setLocationRelativeTo(UDA_Utilities.mainFrame);
                	dThis.setVisible(true);
                	
                    reloadDeviceList();          
                }
                else
                if (cmd.equals("Delete"))
                {
                	// The question names the selected device; deletion only happens if the user
                	// answers yes.
                	String message = DVQ_DELETESTART +
                		(String)lstDevNames.getSelectedValue() + DVQ_QUERYEND;
                	if (UDA_Utilities.askDialog(lsLabel, message))
                	{
                		// The list is reloaded after the delete so the removed name disappears and
                		// Detail and Delete return to disabled.
                		deleteDevice();
                		reloadDeviceList();
                	}
                }                	
                else
                if (cmd.equals("Help"))
                    db.showHelpTopic("Administering Devices");
            }
        };

        // Add listeners
        btnClose.addActionListener(btnListener);
        btnNew.addActionListener(btnListener);
        btnDetail.addActionListener(btnListener);
        btnDelete.addActionListener(btnListener);
        btnHelp.addActionListener(btnListener);

        // Layout the UI
        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        buttonPanel.add(pnlButton, BorderLayout.NORTH);
        
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(spDevNames, BorderLayout.CENTER);
        centerPanel.add(padJP1, BorderLayout.EAST);
        
        JPanel toppanel = new JPanel(new BorderLayout());
        toppanel.add(centerPanel, BorderLayout.CENTER);
        toppanel.add(buttonPanel, BorderLayout.EAST);
        
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(lbDevType, BorderLayout.NORTH);
        add(toppanel, BorderLayout.CENTER);        

        // Final touches
        setFrameResizable(true);
        setFrameMaximizable(true);
        setFrameIconifiable(true);
        setFrameClosable(true);

        packFrame();
        // Centres the frame on the main panel and lifts it 10 pixels. A main panel of 800x600 and
        // a child of 400x300 give x = (800-400)/2 = 200 and y = (600-300)/2 - 10 = 140.
        Dimension dThis = mainPanel.getSize();
        Dimension dChild = getSize();
        setFrameBounds((dThis.width - dChild.width) / 2, (dThis.height - dChild.height)/2 -10, 
            dChild.width, dChild.height);

        setFramePreferredSize(dChild);
        setFrameIcon(UDA_Utilities.devices_16_img);

        // The first load uses the Tapes kind, since rb_tapes starts selected.
        reloadDeviceList();
    }


    /**
     * Deletes the selected entry of the current kind on the server. It assumes a selection exists,
     * which holds because Delete is enabled only while the list has one.
     */
    private void deleteDevice()
    {
    	int nType = 0;
        if (rb_tapes.isSelected())
            nType = TapeIX;
        else
        if (rb_printers.isSelected())
            nType = PrinterIX;
        else
            nType = OtherIX;
        
        // The request is the selected name, the attribute mark, then the kind index. Deleting
        // TAPE1 while Tapes is chosen sends TAPE1, the mark, then 0.
        StringBuffer sb = new StringBuffer();
        sb.append((String)lstDevNames.getSelectedValue());
        sb.append(db.marks[ATTR_MARK]);
        sb.append(nType);
        
        db.devDeleteDevice(sb.toString());

    }

    
    /** Load the details of the selected device name
     * 
     *
     */
    private String getDeviceDetails()
    {
    	// Builds the same name, mark and kind request as deleteDevice. devGetDeviceDetails fills
    	// sbRet with the record and returns 0 on success. Any other return code reports an error
    	// naming the device and returns null, which the Detail handler takes as its cue not to
    	// open a dialog.
    	StringBuffer sbRet = new StringBuffer();
    	int nType = 0;
        if (rb_tapes.isSelected())
            nType = TapeIX;
        else
        if (rb_printers.isSelected())
            nType = PrinterIX;
        else
            nType = OtherIX;

        // What to send: device name + type
        StringBuffer sbData = new StringBuffer();
        sbData.append((String)lstDevNames.getSelectedValue());
        sbData.append(db.marks[ATTR_MARK]);
        sbData.append(nType);
        
        // The record written into sbRet starts at the description. Positions follow the
        // DESC..NDELAY constants, with the device name kept out of it.
        int irc = db.devGetDeviceDetails(sbData.toString(), sbRet);
        if (irc != 0)
        {
        	UDA_Utilities.reportError(lsLabel, DVE_NODETAILS + 
        		(String)lstDevNames.getSelectedValue() + DVT_SINGLEQUOTE);
        	return null;
        }
        
        return(sbRet.toString());
    }

    /** Reload the complete device list
     * 
     *
     */
    private void reloadDeviceList()
    {
        // Reloads the names for the kind chosen by the radio buttons, always building a new Vector
        // so that a failed call leaves the list empty instead of showing another kind's names.
        int nType = 0;
        if (rb_tapes.isSelected())
            nType = TapeIX;
        else
        if (rb_printers.isSelected())
            nType = PrinterIX;
        else
            nType = OtherIX;

        // The kind index is sent as its decimal string, for example "1" for printers.
        String sList = db.devGetList(String.valueOf(nType));

        allDevNames = new Vector();

        if (sList != null) 
        {
            U2A_DynArray da = new U2A_DynArray(db, sList);
            int itemcount = da.count();
            // Takes items 1 through da.count()+1 of the reply and adds each as a string, in server
            // order.
            for (int i = 1; i <= itemcount+1; ++i)
                allDevNames.add(da.extract(i).toString());
        }
        else 
            UDA_Utilities.reportError(lsLabel, DVE_NOLIST + devTypesLower[nType]);

        // setListData replaces the list's contents with the new Vector. isAlreadyExisted reads the
        // same Vector, so the duplicate checks match what the user sees.
        lstDevNames.setListData(allDevNames); 
    }
    
    /**
     * Replaces allNLSMaps with the server's NLS map names, using the same count()+1 item loop as
     * reloadDeviceList. A null reply leaves the Vector empty and shows no error, so the dialogs
     * then open with an empty NLS combo. It must run before a dialog is constructed, because each
     * dialog builds its NLS combo from the Vector current at that moment.
     */
    private void getNLSMaps()
    {
    	String sList = db.devGetNLSMaps();
        
        allNLSMaps = new Vector();

        if (sList != null) 
        {
            U2A_DynArray da = new U2A_DynArray(db, sList);
            int itemcount = da.count();
            for (int i = 1; i <= itemcount+1; ++i)
            	allNLSMaps.add(da.extract(i).toString());
        }
    }
    
    /** Check if a matching device name is already existed
     * 
     * 
     * @param 	name	input device name to be compared
     * @return
     */
    private boolean isAlreadyExisted(String name)
    {
        // Only the input is trimmed, and the comparison is case-sensitive. " TAPE1 " therefore
        // matches a listed TAPE1, while "tape1" does not. Only the kind whose list was last loaded
        // is searched.
        String sThis = name.trim();
        
        for (int i=0;i<allDevNames.size();i++)
        {
        	if (sThis.equals((String)allDevNames.elementAt(i)))
        		return true;
        }
        
        return false;
    }

    /**
     * Returns the panel's five buttons in the order they are laid out.
     */
    public AbstractButton[] getPanelButtons()
    {
        return (new AbstractButton[]{btnClose, btnNew, btnDetail, btnDelete, btnHelp});
    }
    
    /** Base dialog shared by the device detail dialogs
     * 
     *
     */
    class CommonDetail extends JDialog
    {
    	/**
    	 * True when the dialog was opened by New. Each subclass constructor sets it before
    	 * building and loading, and do_OK, the Help buttons and deleteRenamed read it.
    	 */
    	protected boolean bCreateAccount;
        /**
         * 0 after OK succeeded, 2 after Cancel and -1 when the window was closed; getValue returns
         * it.
         */
        protected int dialogReturn;
        /**
         * Set to true only after a record was written, and to false when OK found nothing to save;
         * isAccountChanged reports it.
         */
        protected boolean dtChanged = false;
    	
    	/**
    	 * The dialog is always created modal, which lets the outer panel reload its list as soon
    	 * as setVisible(true) returns.
    	 */
    	public CommonDetail(Frame parent, String name, boolean boolVal)
    	{
    		super(parent, name, true);
    	}
    	
    	public int getValue()
    	{
    		return dialogReturn;
    	}
    	
    	/**
    	 * Reports whether the last OK wrote a record, as opposed to closing with no change.
    	 */
    	public boolean isAccountChanged()
    	{
    		return dtChanged;
    	}
    	
        // This method enables/disables the controls depending on the user's selection(s)
    	protected void setButtonStatus()
    	{
    	}

    	/**
    	 * Once a renamed device's new record is written, deletes the entry under its old name and
    	 * reports a failed delete. Does nothing when creating or when the name is unchanged.
    	 */
    	protected void deleteRenamed(String oldName, String newName, int typeIX)
    	{
    		// bCreateAccount is tested first, so oldName may be null in create mode without harm.
    		// Callers run this only after PutDeviceDetail returned 0. A failed write therefore
    		// never loses the old entry, while a failed delete after a good write may leave both
    		// names and is only reported.
    		if (bCreateAccount || oldName.equals(newName))
    			return;
    		StringBuffer sbData = new StringBuffer();
    		sbData.append(oldName);
    		sbData.append(db.marks[ATTR_MARK]);
    		sbData.append(typeIX);
    		// The delete request has the same name, mark and kind form as the outer panel's
    		// deleteDevice, but goes through operateGeneric with the delete operation code.
    		if (db.operateGeneric(DeleteDeviceDetail, sbData.toString(), null) != 0)
    			UDA_Utilities.reportError(lsLabel, DVE_DEVNOTDELETED);
    	}
    	
        // DocumentListener for the text fields
        class myDocumentListener implements DocumentListener 
        {
            /**
             * Every insert, remove or attribute change in a watched field calls the dialog's
             * setButtonStatus, so the OK button follows the text as the user types.
             */
            public void changedUpdate(DocumentEvent e) { setStatus(e); }
            public void insertUpdate(DocumentEvent e) { setStatus(e); }
            public void removeUpdate(DocumentEvent e) { setStatus(e); }
            
            /**
             * Dispatches virtually, so the override of the dialog that created this listener runs,
             * not the empty base method.
             */
            private void setStatus(DocumentEvent e)
            {
            	setButtonStatus();
            }
        }
    }
    
    /**
     * Tape editor. It loads a tape record into name, path, type, position, flag, block size and
     * command controls, hiding on non-UNIX servers the controls that the record keeps from its
     * loaded values. do_TestTape can ask the server to probe a mounted tape and fill several
     * controls from the result.
     */
    class TapeDetail extends CommonDetail
    {
    	// Tape Types - Human descriptions
        private String[] tapeTypes = {DVT_DEFAULT9, DVT_DEFAULTC, DVT_NINETRACK, DVT_CARTRIDGE, DVT_FLOPPY};  // Tape type
        /**
         * The index order is L, E, A. The loader and do_TestTape map a stored E to 1, A to 2 and
         * any other letter to 0.
         */
        private String[] rwPositions = {DVT_LOADPOINT, DVT_EOF, DVT_ANYWHERE};  // Rewind/write position 
    	
        private Vector nlsMaps = new Vector();
    	private JLabel lbTapeName, lbTapeType, lbDescription;
        private U2A_TextField txtTapeName, txtDescription;
        /**
         * Items come from tapeTypes in the order DT, DC, T, C, F. LoadTapeDetail maps the stored
         * code to that index, and setButtonStatus treats indexes 0 and 1 as the types that can be
         * tested.
         */
        private JComboBox cboTapeType;
        private JLabel lbNoRewind,lbRewind, lbLockFile;
        private PathBrowser txtNoRewind, txtRewind, txtLockFile;
        private JLabel lbDevice;
        private JLabel lbNLSMap;
        private JLabel lbRWPosition;
        private JComboBox cboNLSMap, cboRWPosition;
    	private JButton btnTestTape;
    	
    	private JCheckBox ckbClose,  ckbMultiple, ckbRotate;
    	private JLabel lbDefault, lbAcctTransfer;
        private U2A_TextField txtDefault, txtAcctTransfer;

        private JLabel lbCmdBackup, lbCmdRestore, lbCmdSkip, lbCmdRewind, lbCmdOffline;
        private U2A_TextField txtCmdBackup, txtCmdRestore, txtCmdSkip, txtCmdRewind, txtCmdOffline;
        private JButton bt_OK, bt_Cancel, bt_Help;
        
        // Tape detail information
        String oldTapeName, oldTapeDesc; 
        /**
         * The old* fields hold the values as loaded. do_OK compares them against the controls to
         * decide whether to write. On non-UNIX servers it also writes several of them back
         * unchanged, because those fields have no visible control. All of them stay unset in
         * create mode.
         */
        String oldTapePath, oldBlockSize;
        String oldTapeType; // Tape type
        int oldTapeTypeIndex;
        String oldTapeLockFile, oldRewindPath, oldNoRewindPath; 
        String oldTapeBackup, oldTapeRestore, oldTapeSkip, oldTapeRewind, oldTapeOffline; 
        int oldTapeRWPos;
        boolean oldTapeCloseOnRead;
        boolean oldTapeMultiRead;
        String oldTapeAccBlockSize; 
        boolean oldTapeAddToFilePool;
        String oldNLSMap;

        public TapeDetail(Frame parent, String tiTle, String name, String sTapeDetail)
    	{       
            // A null record means create mode.
            super(parent, tiTle, true);
            
            if (sTapeDetail == null)
            	bCreateAccount = true;
            else 
            	bCreateAccount = false;

            // setupPane must run before LoadTapeDetail, because loading writes into the controls
            // that setupPane creates.
            Container cPane = this.getContentPane();
            cPane.add(setupPane());
            
            LoadTapeDetail(name, sTapeDetail);
            
            this.setResizable(false);    		
    	}

        private JPanel setupPane()
        {
        	final int MGAP = 4;
        	
    		// Tape Name | Tape Type | 
        	lbTapeName = new JLabel("Tape Name: ");
        	lbTapeType = new JLabel("Tape Type: ");
        	lbDescription = new JLabel("Description: ");
        	
            txtTapeName = new U2A_TextField(8);
            txtDescription = new U2A_TextField(20);

            cboTapeType = new JComboBox(tapeTypes);

            lbTapeName.setLabelFor(txtTapeName); 
            lbTapeName.setDisplayedMnemonic('T');
            lbTapeType.setLabelFor(cboTapeType);
            lbTapeType.setDisplayedMnemonic('y');
            lbDescription.setLabelFor(txtDescription); 
            lbDescription.setDisplayedMnemonic('D');
            
            ActionListener txtListener = new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                	// Choosing DT, index 0, sets the default block size to 0, a value
                	// validateTapeDetails accepts for DT and T. Any type change also re-runs
                	// setButtonStatus, so Test Tape follows the new type.
                	if (((JComboBox)e.getSource()).getSelectedIndex() == 0)
                		txtDefault.setText("0");   // If Tape Type = DT, default block size is 0.
                	
                    setButtonStatus();
                }
            };
            
            cboTapeType.addActionListener(txtListener);

            JPanel topPanel1 = UDA_Utilities.createHorizontalPanel(false);
            topPanel1.add(lbTapeName);
            topPanel1.add(txtTapeName);
            topPanel1.add(lbTapeType);
            topPanel1.add(cboTapeType);
            
            topPanel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
            lbDescription.setPreferredSize(lbTapeName.getPreferredSize());
            
            JPanel topPanel2 = new JPanel(new BorderLayout());
            topPanel2.add(lbDescription, BorderLayout.WEST);
            topPanel2.add(txtDescription, BorderLayout.CENTER);

            JPanel topPanel = new JPanel(new BorderLayout());
            topPanel.add(topPanel1, BorderLayout.NORTH);
            topPanel.add(topPanel2, BorderLayout.CENTER);
            
            // No rewind: | Rewind: | Lock file:
        	lbNoRewind = new JLabel("No Rewind: ");
        	lbRewind = new JLabel("Rewind: ");
        	lbLockFile = new JLabel("Lock File: ");
        	lbDevice = new JLabel("Device: ");
        	
            txtNoRewind = new PathBrowser(db, "", 2);
            txtRewind = new PathBrowser(db, "", 2);
            txtLockFile = new PathBrowser(db, "", 2);

        	JPanel pathLabel = new JPanel(new GridLayout(0, 1, 0, MGAP));
        	JPanel pathText = new JPanel(new GridLayout(0, 1, 0, MGAP));
       	
            Border border1 = new TitledBorder(null, "Dead Lock State", TitledBorder.LEFT, TitledBorder.TOP);
            Border border2 = new TitledBorder(null, "Pathnames", TitledBorder.LEFT, TitledBorder.TOP);

            // On UNIX all three path browsers are shown. Otherwise only txtRewind appears,
            // labelled Device, between empty labels so the grid keeps three rows. The hidden
            // browsers still exist and are read by do_OK and do_TestTape, so they must stay
            // constructed.
            if (db.isUnix())
            {
            	pathLabel.add(lbNoRewind);
            	pathLabel.add(lbRewind);
            	pathLabel.add(lbLockFile);
            
            	pathText.add(txtNoRewind);
            	pathText.add(txtRewind);
            	pathText.add(txtLockFile);
            }
            else
            {
            	pathLabel.add(new JLabel());
            	pathLabel.add(lbDevice);
            	pathLabel.add(new JLabel());

            	pathText.add(new JLabel());
            	pathText.add(txtRewind);
            	pathText.add(new JLabel());
            	
            	border2 = new TitledBorder(null, DVT_NTDEVPATH, TitledBorder.LEFT, TitledBorder.TOP);
            }

        	JPanel pathInfo = new JPanel(new BorderLayout());
        	pathInfo.add(pathLabel, BorderLayout.WEST);
        	pathInfo.add(pathText, BorderLayout.CENTER);
            
            EmptyBorder border3 = new EmptyBorder(0,5,0,5);
        	pathInfo.setBorder(new CompoundBorder(border2, border3));
            
            // NLS Map: | RW position: | 
        	lbNLSMap = new JLabel("NLS Map: ");
        	lbRWPosition = new JLabel("Read/Write Position: ");
        	
            // The combo is built from the Vector that getNLSMaps just loaded, so it shows the
            // server's map names.
            cboNLSMap = new JComboBox(UVA_Devices.this.allNLSMaps);
            cboRWPosition = new JComboBox(rwPositions);
            
            btnTestTape = new JButton("Test Tape");
            btnTestTape.setMnemonic('s');
            ActionListener btnListener = new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                	do_TestTape();
                }
            };
            
            btnTestTape.addActionListener(btnListener);
            
        	JPanel nlsLabel = new JPanel(new GridLayout(0, 1, 0, MGAP));
        	JPanel nlsText = new JPanel(new GridLayout(0, 1, 0, MGAP));

        	nlsLabel.add(lbNLSMap);
        	nlsLabel.add(lbRWPosition);
        	
        	nlsText.add(cboNLSMap);
        	nlsText.add(cboRWPosition);
        	
        	JPanel nlsPanel = new JPanel(new BorderLayout());
        	nlsPanel.add(nlsLabel, BorderLayout.WEST);
        	nlsPanel.add(nlsText, BorderLayout.CENTER);

        	JPanel padJP1 = new JPanel(new BorderLayout());
        	padJP1.add(btnTestTape, BorderLayout.NORTH);
        	
        	JPanel padJP2 = new JPanel();
        	padJP1.add(padJP2, BorderLayout.CENTER);

        	padJP1.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));

        	JPanel nlsRWPos = new JPanel(new BorderLayout());
        	nlsRWPos.add(nlsPanel, BorderLayout.CENTER);
        	nlsRWPos.add(padJP1, BorderLayout.EAST);
        	nlsRWPos.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
            
            // Flag check boxes
        	ckbClose = new JCheckBox("Close On Read");
        	ckbMultiple = new JCheckBox("Multiple Read at EOF");
        	ckbRotate = new JCheckBox("Add To Rotating File Pool");

            JPanel pnlCbox = new JPanel(new GridLayout(0,1,0,MGAP));
            pnlCbox.add(ckbClose);
            pnlCbox.add(ckbMultiple);

            // The rotating pool flag is only offered on UNIX. Elsewhere do_OK writes back the
            // loaded flag instead.
            if (db.isUnix())
                pnlCbox.add(ckbRotate);
            
            Border border4 = new TitledBorder(null, "Flags", TitledBorder.LEFT, TitledBorder.TOP);
            EmptyBorder border5 = new EmptyBorder(0,5,0,5);
            pnlCbox.setBorder(new CompoundBorder(border4, border5));

            // Block Size panels - Default and Account Transfer
        	lbDefault = new JLabel("Default: ");
        	lbAcctTransfer = new JLabel("Account Transfer: ");
        	
            txtDefault = new U2A_TextField(5);
            txtAcctTransfer = new U2A_TextField(5);
            
        	JPanel blockSizeLabel = new JPanel(new GridLayout(0, 1, 0, MGAP));
        	JPanel blockSizeText = new JPanel(new GridLayout(0, 1, 0, MGAP));
        	
        	blockSizeLabel.add(lbDefault);
        	blockSizeLabel.add(lbAcctTransfer);
        	
        	blockSizeText.add(txtDefault);
        	blockSizeText.add(txtAcctTransfer);
        	
        	JPanel blockSizeInfo = new JPanel(new BorderLayout());
        	blockSizeInfo.add(blockSizeLabel, BorderLayout.WEST);
        	blockSizeInfo.add(blockSizeText, BorderLayout.CENTER);
            
            JPanel pnlBlocksize = new JPanel(new BorderLayout());
            pnlBlocksize.add(blockSizeInfo, BorderLayout.NORTH);
            
            Border border6 = new TitledBorder(null, "Block Size", TitledBorder.LEFT, TitledBorder.TOP);
            pnlBlocksize.setBorder(new CompoundBorder(border6, border5));

            // Unix command line | 
        	lbCmdBackup = new JLabel("Backup: ");
        	lbCmdRestore = new JLabel("Restore: ");
        	lbCmdSkip = new JLabel("Skip: ");
        	lbCmdRewind = new JLabel("Rewind: ");
        	lbCmdOffline = new JLabel("Offline: ");
        	
            txtCmdBackup = new U2A_TextField();
            txtCmdRestore = new U2A_TextField();
            txtCmdSkip = new U2A_TextField();
            txtCmdRewind = new U2A_TextField();
            txtCmdOffline = new U2A_TextField();
            
        	JPanel cmdLabel = new JPanel(new GridLayout(0, 1, 0, MGAP));
        	JPanel cmdText = new JPanel(new GridLayout(0, 1, 0, MGAP));

        	TitledBorder border7;
        	// UNIX shows all five shell commands. Other servers show only skip and rewind, padded
        	// to five rows with empty labels, and do_OK carries backup, restore and offline over
        	// from the loaded record.
        	if (db.isUnix())
            {
            	cmdLabel.add(lbCmdBackup);
            	cmdLabel.add(lbCmdRestore);
            	cmdLabel.add(lbCmdSkip);
            	cmdLabel.add(lbCmdRewind);
            	cmdLabel.add(lbCmdOffline);
            
            	cmdText.add(txtCmdBackup);
            	cmdText.add(txtCmdRestore);
            	cmdText.add(txtCmdSkip);
            	cmdText.add(txtCmdRewind);
            	cmdText.add(txtCmdOffline);
            	
            	border7 = new TitledBorder(null, DVT_UNIXSHELLCAPTION, TitledBorder.LEFT, TitledBorder.TOP);
            }
            else
            {
            	cmdLabel.add(new JLabel());
            	cmdLabel.add(new JLabel());
            	cmdLabel.add(lbCmdSkip);
            	cmdLabel.add(lbCmdRewind);
            	cmdLabel.add(new JLabel());

            	cmdText.add(new JLabel());
            	cmdText.add(new JLabel());
            	cmdText.add(txtCmdSkip);
            	cmdText.add(txtCmdRewind);
            	cmdText.add(new JLabel());

            	border7 = new TitledBorder(null, DVT_NTSHELLCAPTION, TitledBorder.LEFT, TitledBorder.TOP);
            }
            
        	JPanel cmdInfo = new JPanel(new BorderLayout());
        	cmdInfo.add(cmdLabel, BorderLayout.WEST);
        	cmdInfo.add(cmdText, BorderLayout.CENTER);
            
            cmdInfo.setBorder(new CompoundBorder(border7, border5));
            // -------------------------------------------------
            // Button Panel
            // -------------------------------------------------
            JPanel pnlToolBox = new JPanel(new GridLayout(0,1,0,5));
            bt_OK = new JButton("OK");
            bt_OK.setActionCommand("OK");
            bt_Cancel = new JButton("Cancel");
            bt_Cancel.setActionCommand("Cancel");
            bt_Help = new JButton("Help");
            bt_Help.setActionCommand("Help");
            
            pnlToolBox.add(bt_OK);
            pnlToolBox.add(bt_Cancel);
            pnlToolBox.add(bt_Help);
            
            JPanel padJP3 = new JPanel(new BorderLayout());
            padJP3.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
            padJP3.add(pnlToolBox, BorderLayout.NORTH);

            // Pressing Enter in a text field clicks OK
            ActionListener enterOKListener = new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    if (bt_OK.isEnabled())
                        bt_OK.doClick();
                }
            };
            
            // Enter in any of these text fields presses OK, but only while OK is enabled, so the
            // same rules apply as for a mouse click.
            txtTapeName.addActionListener(enterOKListener);
            txtDescription.addActionListener(enterOKListener);
            txtCmdBackup.addActionListener(enterOKListener);
            txtCmdRestore.addActionListener(enterOKListener);
            txtCmdSkip.addActionListener(enterOKListener);
            txtCmdRewind.addActionListener(enterOKListener);
            txtCmdOffline.addActionListener(enterOKListener);
            
            // The listener watches the name and the two path fields, which are the fields
            // setButtonStatus checks before enabling OK.
            myDocumentListener lis = new myDocumentListener();
            txtTapeName.getDocument().addDocumentListener(lis);
            txtNoRewind.pathField.getDocument().addDocumentListener(lis);
            txtRewind.pathField.getDocument().addDocumentListener(lis);           

            // Layout
            JPanel padJP4 = new JPanel(new BorderLayout());
            padJP4.add(topPanel, BorderLayout.NORTH);
            padJP4.add(pathInfo, BorderLayout.CENTER);

            JPanel paneTop = new JPanel(new BorderLayout());
            paneTop.add(padJP4, BorderLayout.CENTER);
            paneTop.add(nlsRWPos, BorderLayout.SOUTH);

            JPanel pnlLeft2 = new JPanel(new BorderLayout());
            pnlLeft2.add(pnlCbox, BorderLayout.WEST);
            pnlLeft2.add(pnlBlocksize, BorderLayout.CENTER);
            
            // Shell Options panel
            JPanel paneShellOpt = new JPanel(new BorderLayout());
            paneShellOpt.add(pnlLeft2, BorderLayout.NORTH);
            paneShellOpt.add(cmdInfo, BorderLayout.CENTER); 
            // Just group the layout
            JPanel paneBottom = new JPanel(new BorderLayout());
            paneBottom.add(paneShellOpt, BorderLayout.CENTER); 
            paneBottom.add(padJP3, BorderLayout.EAST);
            // Main pane
            JPanel pnlTape = new JPanel(new BorderLayout());
            pnlTape.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pnlTape.add(paneTop, BorderLayout.NORTH);
            pnlTape.add(paneBottom, BorderLayout.SOUTH);
            
            addWindowListener(new WindowAdapter() 
            {
                // Closing the window hides the dialog without saving and marks the result as -1.
                public void windowClosing(WindowEvent e) 
                {
                    setVisible(false);
                    dialogReturn = -1;
                }

                public void WindowOpened(WindowEvent e)
                {
                    bt_OK.requestFocus();
                }
            });       
            
                
            bt_OK.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                   // The dialog hides only when do_OK succeeds. A validation, duplicate or write
                   // failure keeps it open so the user can correct the input.
                   if (do_OK())
                   {
                       setVisible(false);
                       dialogReturn = 0;
                   }
                }
            });
            
            bt_Cancel.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            bt_Help.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                	// The help topic depends on both create versus edit mode and the server
                	// platform.
                	if (bCreateAccount)
					{
						if(db.isUnix()){  //UNIX
						    db.showHelpTopic("Defining a New Tape Device on UNIX");
						}
						else{
						    db.showHelpTopic("Defining a New Tape Device on Windows Platforms");
						}
					}
                	else
					{
						if(db.isUnix()){  //UNIX
						    db.showHelpTopic("Viewing and Modifying a Tape Device on UNix");
						}
						else{
						    db.showHelpTopic("Viewing and Modifying a Tape Device on Windows Platforms");
						}
					}
						
                }
            });
             
            return pnlTape;
        }
        
        /** Load detailed information to Tape Device
         * 
         *
         */
        private void LoadTapeDetail(String oldTapeName, String sTapeDetail)
        {   
	            // Create mode checks close-on-read and multiple read at EOF and sets the account
	            // transfer size to 8192. OK stays disabled until setButtonStatus sees a name and
	            // the required paths, and on UNIX the browsers start at /dev, or at / for the lock
	            // file.
	            if (sTapeDetail == null)
	            {
	            	ckbClose.setSelected(true);
	            	ckbMultiple.setSelected(true);
	            	txtAcctTransfer.setText("8192");
	            	// In create mode OK stays disabled until a name and paths are entered.
	            	bt_OK.setEnabled(false);
	            	// The starting folders only matter on UNIX, where all three browsers are
	            	// visible.
	            	if (db.isUnix())
	            	{
	            		txtLockFile.setInitPath("/");
	            		txtRewind.setInitPath("/dev");
	            		txtNoRewind.setInitPath("/dev");
	            	}
	            }
	            else
	            {
	            	this.oldTapeName = oldTapeName;
	            	
	            	System.out.println("TAPE DETAILS: " + sTapeDetail);
	            	U2A_DynArray da = new U2A_DynArray(db, sTapeDetail);
	            	
	            	oldTapeDesc = da.extract(DESC).toString();
	
	            	oldTapePath = da.extract(DEVPATH).toString();	
	            	oldBlockSize = da.extract(TPBLOCKSIZE).toString();
	            	oldTapeType = da.extract(DEVTYPE).toString();
	            	// Codes outside the five known ones leave the index at -1, which clears the
	            	// type combo's selection. DT and DC enable Test Tape, and T, C and F disable
	            	// it.
	            	oldTapeTypeIndex = -1;
	            	if (oldTapeType.equals("DT"))
	            	{
	            		oldTapeTypeIndex = 0;
	            		btnTestTape.setEnabled(true);
	            	}
	            	else
	            	if (oldTapeType.equals("DC"))
	            	{
	            		oldTapeTypeIndex = 1;
	            		btnTestTape.setEnabled(true);
	            	}
	            	else
	            	if (oldTapeType.equals("T"))
	            	{
	            		oldTapeTypeIndex = 2;
	            		btnTestTape.setEnabled(false);
	            	}
	            	else
	            	if (oldTapeType.equals("C"))
	            	{
	            		oldTapeTypeIndex = 3;
	            		btnTestTape.setEnabled(false);
	            	}
	            	else
	            	if (oldTapeType.equals("F"))
	            	{
	            		oldTapeTypeIndex = 4;
	            		btnTestTape.setEnabled(false);
	            	}
	   	            	
	            	oldTapeLockFile = da.extract(LOCKFILE).toString();
	            	oldRewindPath = da.extract(TPREWPATH).toString();
	            	oldNoRewindPath = da.extract(TPNOREWPATH).toString();
	            	oldTapeBackup = da.extract(TPBACKUP).toString();
	            	oldTapeRestore = da.extract(TPRESTORE).toString();
	            	oldTapeSkip = da.extract(TPSKIP).toString();
	            	oldTapeRewind = da.extract(TPREWIND).toString();
	            	oldTapeOffline = da.extract(TPOFFLINE).toString();

	            	// The read/write letter maps to the combo index, for example E to 1 and A to
	            	// 2. A blank or unknown letter gives 0, which is Load point.
	            	String sRWTYPE = da.extract(TPRWPOS).toString();
	            	if (sRWTYPE.equals("E"))
                		oldTapeRWPos = 1;
	            	else
	            	if (sRWTYPE.equals("A"))
                		oldTapeRWPos = 2;
                	else
                		oldTapeRWPos = 0;            	
	            	
	            	// Flags are stored as Y or something else. Trimming lets "Y " still read as
	            	// true, and anything else, including empty, reads as false.
	            	String sCOR = da.extract(TPCLOSEONREAD).toString();
	            	sCOR = sCOR.trim();
	            	
	            	if (sCOR.equals("Y"))
	            		oldTapeCloseOnRead = true;
	            	else
	            		oldTapeCloseOnRead = false;

	            	String sMTR = da.extract(TPMULTIREAD).toString();
	            	sMTR = sMTR.trim();
	            	
	            	if (sMTR.equals("Y"))
	            		oldTapeMultiRead = true;
	            	else
	            		oldTapeMultiRead = false;
	            	
	            	// The account transfer block size is kept as text, so do_OK compares it as
	            	// text.
	            	oldTapeAccBlockSize = da.extract(TPACCBLKSIZE).toString();  
	            	
	            	String sTTFP = da.extract(TPADDTOFILEPOOL).toString();
	            	sTTFP = sTTFP.trim();
	            	if (sTTFP.equals("Y"))
	            		oldTapeAddToFilePool = true;
	            	else
	            		oldTapeAddToFilePool = false;
	            	
	            	oldNLSMap = da.extract(NLSMAP).toString();
	            	
                    // ---------------------------------------------
                	// Preload information to each control
                	// ---------------------------------------------
                	// Page 1: Default, Device, Rewind, Rewind position type
                	cboRWPosition.setSelectedIndex(oldTapeRWPos);
        	  	    // The name typed into the field triggers the document listener, so
        	  	    // setButtonStatus runs and sets OK for edit mode.
        	  	    txtTapeName.setText(oldTapeName);
	  	            txtDescription.setText(oldTapeDesc);
	  	            
	  	            txtDefault.setText(oldBlockSize);
	  	            
	  	            txtRewind.setText(oldRewindPath);
                  
	  	            // On a non-UNIX server the single Device field falls back to field 2 when the
	  	            // rewind path in field 6 is empty. This matches do_OK, which writes that one
	  	            // path into fields 2, 6 and 7 there.
	  	            if (!db.isUnix() && oldRewindPath.length() == 0)                  
	  	            	txtRewind.setText(oldTapePath); 
	  	            
	  	            // Selecting the type fires the combo's listener, which runs setButtonStatus
	  	            // again.
	  	            cboTapeType.setSelectedIndex(oldTapeTypeIndex);	  	                        	                    	
                	
                    // Page 2: account transfer block size
                	txtAcctTransfer.setText(oldTapeAccBlockSize);

                	// Page 3: 
                	cboRWPosition.setSelectedIndex(oldTapeRWPos);
                	ckbClose.setSelected(oldTapeCloseOnRead);
                	ckbMultiple.setSelected(oldTapeMultiRead);
                    cboNLSMap.setSelectedItem(oldNLSMap);
  
                	txtCmdSkip.setText(oldTapeSkip);
                	txtCmdRewind.setText(oldTapeRewind);
 	            
                	// These controls are only visible on UNIX, so they are filled only there.
                	// Their old values stay in the old* fields and are written back on other
                	// platforms.
                	if (db.isUnix())
                  	{
	                    txtNoRewind.setText(oldNoRewindPath);
	                    
	                    // An empty no-rewind path falls back to field 2. On UNIX do_OK writes the
	                    // no-rewind path into field 2, so the two fields normally agree.
	                    if (oldNoRewindPath.length() == 0)
	                    {
	                    	txtNoRewind.setText(oldTapePath);
	                    	txtNoRewind.setInitPath("/dev");  // default
	                    }
	                  	              	
	                    if (oldRewindPath.length() == 0)
	                    	txtRewind.setInitPath("/dev");
	                    
	                    txtLockFile.setText(oldTapeLockFile);
	                    
	  		            txtCmdBackup.setText(oldTapeBackup);
	  		            txtCmdRestore.setText(oldTapeRestore);
	  		            txtCmdOffline.setText(oldTapeOffline);
	  		            
	  		            ckbRotate.setSelected(oldTapeAddToFilePool);
	  		            
	  		            if (oldTapeLockFile.length() == 0)
	  		            	txtLockFile.setInitPath("/");
	                }
 
	            }   		
        }
        
        /** Validate the information of Tape device
         * 
         * 
         * @return
         */
        private boolean validateTapeDetails()
        {      	
        	// Device checking
        	char[] sDev = txtTapeName.getText().trim().toCharArray();
        	// Reads the first character of the trimmed name. OK is enabled only while the trimmed
        	// name is non-empty, so a first character exists when this runs from OK. Only a
        	// leading digit is rejected.
        	if (Character.isDigit(sDev[0]))
        	{
                UDA_Utilities.reportError(lsLabel, DVE_INVALIDNAME);  
                return false; 
       	    }
        	
        	// The two paths are compared as typed, without trimming, and only on UNIX, where both
        	// are shown.
        	if (db.isUnix())
        	{
        	     // Non Rewind path and Rewind path are different
        	     if (txtRewind.getText().equals(txtNoRewind.getText())) 
        	     {
        	          UDA_Utilities.reportError(lsLabel, DVE_PATHSSAME);
        	          return false;
        	     }
        	}
        	
        	// Default value checking
        	if (txtDefault.getText().length()!=0)
        	{
        		// An empty default block size passes without checks. Any text that does not parse
        		// as an int, such as "4k", is rejected.
        		int iBlockSize = 0;
        		// Check if block size is a numeric value
        		try 
        		{
        			iBlockSize = Integer.parseInt(txtDefault.getText());
        		}
        		catch (Exception numEx) 
        		{
        			UDA_Utilities.reportError(lsLabel, DVE_INVALIDBLKSIZE);
        			return false;
        		}
            	
        		// Takes the code before the first space of the selected label, for example DT from
        		// "DT (Dflt 9-track)".
        		String sTapeType = (String) cboTapeType.getSelectedItem();
            	String iType = sTapeType.substring(0, sTapeType.indexOf(' '));
            	
            	// A zero block size is accepted for 9-track tapes
            	if (iBlockSize!=0 || !(iType.equals("DT")||iType.equals("T")))
            	{
	        		// A block size of 0 skips the range checks only for DT and T. Otherwise the
	        		// size must be at least 16, and on UNIX at most maxBlkSize. For example, 0 on
	        		// a C tape fails and 8 on any type fails.
	        		if (iBlockSize<16)
	        		{
	        			UDA_Utilities.reportError(lsLabel, DVE_BLKSIZEOUTOFRANGE);
	        		    return false;
	        		}
	        		else
	        		{
	         		    // The upper limit is applied only on UNIX, where maxBlkSize comes from the
	         		    // constructor.
	         		    if (db.isUnix())    // But the maximum block size may be varied from platforms.
	         		    {
	         		    	if (iBlockSize > maxBlkSize)
	         		    	{
	         		            UDA_Utilities.reportError(lsLabel, DVE_BLKSIZEOUTOFRANGE);
	        		            return false;
	         		    	}
	         		    }
	        		}
	        		
	        		// Cartridge types need a multiple of 512. 1024 passes, while 1000 leaves a
	        		// remainder of 488 and is rejected.
	        		if (iType.equals("C") || iType.equals("DC")) 
	 	            {
	        			if (iBlockSize%512 >0)
	        			{
	      		            UDA_Utilities.reportError(lsLabel, DVE_INVALIDCARTRIDGEBLKSIZE);
	      		            return false;
	        			}
	 	            }
            	}
        	}
        	
        	// Account Transfer Block Size checking
        	if (txtAcctTransfer.getText().length()!=0)
        	{
        		// The account transfer size only has to parse as an int; no range is checked.
        		try 
        		{
        			int iBlockSize = Integer.parseInt(txtAcctTransfer.getText());
        		}
        		catch (Exception numEx) 
        		{
                    UDA_Utilities.reportError(lsLabel, DVE_INVALIDACCBLKSIZE);
                    return false;
        		}
        	}
        	
        	return true;
        }
        
        /** commit created/changed contents to server
         * 
         * 
         * @return 	true/false
         */
        private boolean do_OK()
        {
        	// Stays false unless this is a create, a rename, or a compared field differs. When it
        	// stays false the dialog closes without writing.
        	boolean bToCommit = false;
        	    	
	            // Validation runs first, so no duplicate check or server call happens on bad
	            // input.
	            if (!validateTapeDetails()) 
	            	return false;
	            
	            // Create a new device or rename/change an existing one
	            if (bCreateAccount) 
	            {
	            	// A new name already in the current tape list is refused with an information
	            	// message, and the dialog stays open.
	            	if (isAlreadyExisted(txtTapeName.getText())) 
	            	{
	            		UDA_Utilities.reportInformation(lsLabel, DVI_DEVICEENTRYEXISTS);
	            		return false;
	            	}
	            	else
	            		bToCommit = true;
	            }
	            else 
	            {
	            	// The name is unchanged, so only the contents are compared. Lock file,
	            	// no-rewind path, backup, offline and pool flag are compared only on UNIX,
	            	// since elsewhere they have no control and are written back as loaded.
	            	if (oldTapeName.equals(txtTapeName.getText()))
	            	{
	            		// Check if any data is changed
	            		if (!oldTapeDesc.equals(txtDescription.getText()))
	            			bToCommit = true;
	          	            
	            		if (!oldRewindPath.equals(txtRewind.getText()))
	            			bToCommit = true;
	            	
	            		if (!oldBlockSize.equals(txtDefault.getText()))
	            			bToCommit = true;
	            		
	            		if (!oldTapeAccBlockSize.equals(txtAcctTransfer.getText()))
	            			bToCommit = true;
	            	
		            	if (oldTapeTypeIndex != cboTapeType.getSelectedIndex())
		            		bToCommit = true;
	            	
	            		if (ckbMultiple.isSelected() != oldTapeMultiRead)
	            			bToCommit = true;
	            		
	            		if (ckbClose.isSelected() != oldTapeCloseOnRead)
	            			bToCommit = true;
	            		
	            		if (oldTapeRWPos != cboRWPosition.getSelectedIndex())
	            			bToCommit = true;
	            		
	            		if (!oldNLSMap.equals((String)cboNLSMap.getSelectedItem()))
	            			bToCommit = true;
	            		
	                    if (!oldTapeRestore.equals(txtCmdRestore.getText()))
	                    	bToCommit = true;
	                  	            
	                    if (!oldTapeSkip.equals(txtCmdSkip.getText()))
	                    	bToCommit = true;
	                    
	                    if (!oldTapeRewind.equals(txtCmdRewind.getText()))
	                    	bToCommit = true;
                    	
	                    // These comparisons cover the UNIX-only controls. The rewind command is
	                    // compared again here, with the same outcome as the check above.
	                    if (db.isUnix())
	                    { 
	                        if (!oldNoRewindPath.equals(txtNoRewind.getText()))
	                        	bToCommit = true;
	                        
	                        if (!oldTapeLockFile.equals(txtLockFile.getText()))
	                        	bToCommit = true;
	                  	            
	                        if (!oldTapeBackup.equals(txtCmdBackup.getText()))
	                        	bToCommit = true;
	                  	            
	                        if (!oldTapeRewind.equals(txtCmdRewind.getText()))
	                        	bToCommit = true;
	                  	            
	                        if (!oldTapeOffline.equals(txtCmdOffline.getText()))
	                        	bToCommit = true;
	                  	            
	                        if (oldTapeAddToFilePool != ckbRotate.isSelected())
	                        	bToCommit = true;
	                    	}
	            		}
	            	else
	            	{
		            	// A rename must not collide with an existing name. The old entry is
		            	// deleted under the tape type code after the record under the new name is
		            	// written.
		            	if (isAlreadyExisted(txtTapeName.getText()))
		            	{
		            		// Refusing the rename here keeps both the existing entry and the old
		            		// one untouched.
		            		UDA_Utilities.reportInformation(lsLabel, DVI_CANNOTRENAME);
		            		return false;
		            	}
		            	else // original setting is deleted once the new record is written
		            	{
		                    bToCommit = true;
		            	}
	            	}
	            }
	            
            	// Builds the whole record in field order: the name, then fields 1 to 19, each
            	// preceded by the attribute mark. Field 4 is the type code, field 18 is empty and
            	// field 19 is the NLS map. Every field is written even when only one changed.
            	if (bToCommit)
            	{   
            		StringBuffer sbDevDetail = new StringBuffer();
            		sbDevDetail.append(txtTapeName.getText());
            		sbDevDetail.append(db.marks[ATTR_MARK]);
            		sbDevDetail.append(txtDescription.getText());
            		
	                // Field 2 gets the no-rewind path on UNIX and the single visible path
	                // elsewhere, mirroring how LoadTapeDetail falls back to field 2.
	                if (db.isUnix())
	                	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtNoRewind.getText());
	                else
	                    sbDevDetail.append(db.marks[ATTR_MARK]).append(txtRewind.getText());

					// The type code for field 4 is cut from the label, so choosing "C (Cartridge)"
					// writes C.
					String sTapeType = (String) cboTapeType.getSelectedItem();
					String iType = sTapeType.substring(0, sTapeType.indexOf(' '));

					sbDevDetail.append(db.marks[ATTR_MARK]).append(txtDefault.getText());
					sbDevDetail.append(db.marks[ATTR_MARK]).append(iType);				
					
					// NT tape PATHS| number 5
                    if (db.isUnix())
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtLockFile.getText());
                    else
                        sbDevDetail.append(db.marks[ATTR_MARK]).append(oldTapeLockFile);  // lock file
                
                    // Paths
                	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtRewind.getText());	       // Rewind 
                    // Fields 6 to 12 are the rewind path, the no-rewind path and five commands. On
                    // non-UNIX servers field 7 repeats the visible path, and backup, restore and
                    // offline come from the loaded values.
                    if (db.isUnix())
                    {
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtNoRewind.getText());	 // NoRewind
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtCmdBackup.getText());
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtCmdRestore.getText());
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtCmdSkip.getText());
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtCmdRewind.getText());
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtCmdOffline.getText());
                    }
                    else
                    {
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtRewind.getText());	 // NoRewind
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(oldTapeBackup);
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(oldTapeRestore);
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtCmdSkip.getText());
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtCmdRewind.getText());
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append(oldTapeOffline);
                    }
                    
                    // rew/write position
                    String sRwPos = (String) cboRWPosition.getSelectedItem();
                    // Field 13 is the first letter of the position label, for example L for "L
                    // (Load point)".
                    sbDevDetail.append(db.marks[ATTR_MARK]).append(sRwPos.substring(0,1));
                    
                    // Close after write
                    if (ckbClose.isSelected())
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append("Y");
                    else
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append("N");
                    
                    // multiple end of file
                    if (ckbMultiple.isSelected())
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append("Y");
                    else
                    	sbDevDetail.append(db.marks[ATTR_MARK]).append("N");
                            
                    // Field 16 is the account transfer block size text as typed, which validation
                    // only required to be numeric or empty.
                    sbDevDetail.append(db.marks[ATTR_MARK]).append(txtAcctTransfer.getText());

					// Add to Rotation Pool
                    if (db.isUnix())
                    {
	                    if (ckbRotate.isSelected())
	                    	sbDevDetail.append(db.marks[ATTR_MARK]).append("Y");
	                    else
	                    	sbDevDetail.append(db.marks[ATTR_MARK]).append("N"); 	                                        	
                    }
                    else
                    {
                    	// Without a visible checkbox, field 17 repeats the loaded pool flag.
                    	if (oldTapeAddToFilePool)
                    		sbDevDetail.append(db.marks[ATTR_MARK]).append(("Y"));
                    	else
                    		sbDevDetail.append(db.marks[ATTR_MARK]).append(("N"));
                    }
                    
                    // Field 18 is left empty
                    sbDevDetail.append(db.marks[ATTR_MARK]);
                    // NLS Map name                         
                    sbDevDetail.append(db.marks[ATTR_MARK]).append((String)cboNLSMap.getSelectedItem()); 
                    // Add the new device.
		            int iRC = db.operateGeneric(PutDeviceDetail, sbDevDetail.toString(), null); 
		            
		            // Only after a successful write is the old entry removed on rename and the
		            // dialog marked as having changed something.
		            if (iRC==0) // successful
		            {
		            	deleteRenamed(oldTapeName, txtTapeName.getText(), TapeIX);
		            	dtChanged = true;
		            	return true;
		            }
		            else
		            {
		            	UDA_Utilities.reportError(lsLabel, DVE_DEVNOTWRITTEN);
		    			return false;
		            }
            	}
            	else // nothing changed
            	{
            		// Returning true with no write still closes the dialog. dtChanged tells the
            		// caller that nothing was saved.
            		dtChanged = false;
                    return true;
            	}
           
        }
        
        /** Call Tape test
         * 
         * 
         * @return
         */
        private boolean do_TestTape()
        {
            // Refuses identical rewind and no-rewind paths before asking anything. It returns
            // false then, and true when the user declines or when the test succeeds.
            if (txtNoRewind.getText().equals(txtRewind.getText()))
            {
  	          UDA_Utilities.reportError(lsLabel, DVE_PATHSSAME);
  	          return false;
            }
 
            if (UDA_Utilities.askDialog(lsLabel, DVQ_TEST))
            {
                // The request is the rewind path, the no-rewind path, the current default block
                // size text (possibly empty) and the tape type code, separated by attribute marks.
                StringBuffer sbData = new StringBuffer();
                sbData.append(txtRewind.getText());
                if (db.isUnix())
                	sbData.append(db.marks[ATTR_MARK]).append(txtNoRewind.getText());
                else
                    sbData.append(db.marks[ATTR_MARK]).append(txtNoRewind.getText());
                
                // If defined, send the current block size.                                       
                sbData.append(db.marks[ATTR_MARK]).append(txtDefault.getText());

				String sTapeType = (String) cboTapeType.getSelectedItem();
				String iType = sTapeType.substring(0, sTapeType.indexOf(' '));

                sbData.append(db.marks[ATTR_MARK]).append(iType);
                // -------------------------------------------------------                           
                // Execute the tape tests                                                            
                // Apply the newly returned values to their controls.                                
                // -------------------------------------------------------                           
                StringBuffer sbRet = new StringBuffer();
                
                // On failure the server's own text is shown if it returned any, otherwise
                // DVE_TAPETESTFAILED, and no control is changed.
                int irc = db.operateGeneric(TapeDevTest, sbData.toString(), sbRet);
                if (irc != 0) //0 is success
                {
                    if (sbRet.length()!= 0)
                    	UDA_Utilities.reportError(lsLabel, sbRet.toString());  // ErrorMessage
                    else
                        UDA_Utilities.reportError(lsLabel, DVE_TAPETESTFAILED);        
                    return false;
                }
                   
                // Result fields 1 to 7 are the block size, backup command, restore command,
                // read/write letter, close flag, multiple read flag and account transfer size, and
                // each is applied to its control.
                U2A_DynArray da = new U2A_DynArray(db, sbRet.toString());

                // Default block size
                int iBlockSize = 0;
            	try 
            	{
            		// A missing or non-numeric block size leaves iBlockSize at 0, and 0 leaves the
            		// default block size field as it was.
            		iBlockSize = Integer.parseInt(da.extract(1).toString());
            	}
            	catch (Exception numEx) 
            	{
            		// Don't worry about it
            	}
            	
            	// Only a non-zero result replaces the field; for example, "512" writes 512.
            	if (iBlockSize != 0)
            		txtDefault.setText(String.valueOf(iBlockSize));
            	
                // Backup command
                txtCmdBackup.setText(da.extract(2).toString());

                // Restore command
                txtCmdRestore.setText(da.extract(3).toString());

                // Read/write position
               	String sRWTYPE = da.extract(4).toString();
               	// Maps the returned letter like LoadTapeDetail does: E to 1, A to 2 and anything
               	// else to 0.
               	int nRWTYPE_IX = 0;     
            	if (sRWTYPE.equals("E"))
            		nRWTYPE_IX = 1;
            	else
            	if (sRWTYPE.equals("A"))
            		nRWTYPE_IX = 2;

            	cboRWPosition.setSelectedIndex(nRWTYPE_IX);
                
                // Close on read
                String sCOR = da.extract(5).toString();
            	sCOR = sCOR.trim();
            	if (sCOR.equals("Y"))
            		ckbClose.setSelected(true);
            	else
            		ckbClose.setSelected(false);
                        
                // Multiple read at EOF
            	String sMTR = da.extract(6).toString();
               	sMTR = sMTR.trim();
            	if (sMTR.equals("Y"))
            		ckbMultiple.setSelected(true);
            	else
            		ckbMultiple.setSelected(false);
 
            	// Account transfer block size
            	txtAcctTransfer.setText(da.extract(7).toString().trim());
            }        
            
            return true;
        }

        // This method enables/disables the controls depending on the user's selection(s)
        protected void setButtonStatus()
        {
        	// OK needs a non-blank name and rewind path, plus a non-blank no-rewind path on UNIX.
        	// The checks stop at the first blank field.
        	boolean bValid = true;
        	
        	if (txtTapeName.getText().trim().length() == 0)
        		bValid = false;         // device name  
        	else 
        	if (txtRewind.getText().trim().length() == 0)
            	bValid = false; // rewind path  
        	else
        	if (db.isUnix())
        	{   
            	if (txtNoRewind.getText().trim().length() == 0) 
            		bValid = false; // No rewind path 
        	}

        	bt_OK.setEnabled(bValid);
        	// Test Tape is enabled only when OK is and the type is DT or DC (index 0 or 1). For
        	// example, a complete T tape cannot be tested.
        	int iTapeTypeIX = cboTapeType.getSelectedIndex();
        	if (bValid && (iTapeTypeIX==0||iTapeTypeIX==1))
        	    btnTestTape.setEnabled(true);
            else
        	    btnTestTape.setEnabled(false);
        }
    
    }
    
    /**
     * Generic editor for other devices. It shows the name, the description and 19 free text fields
     * labelled Field #2 to Field #20, which map one to one onto record fields 2 to 20. Field #4 is
     * fixed by platform and cannot be edited.
     */
    class DeviceDetail extends CommonDetail
    {
                
    	private JLabel lbDeviceName, lbDescription;
        private U2A_TextField txtDeviceName, txtDescription;
        /**
         * One text field per record field from 2 to 20, so index i holds record field i+2.
         */
        private int numFields = 19;
        private JLabel[] lbFields = new JLabel[numFields];
        private U2A_TextField[] txtFields = new U2A_TextField[numFields];
        private JButton bt_OK, bt_Cancel, bt_Help;

        // Device detail information
        private String oldDevName, oldDevDesc; 
        /**
         * Values as loaded, compared field by field in do_OK. Index 2 is set from the platform in
         * both modes, so it never counts as a change.
         */
        private String[] oldFields = new String[numFields];
        
        public DeviceDetail(Frame parent, String tiTle, String name, String sDevDetail)
    	{       
            super(parent, tiTle, true);
            
            // Create mode is decided by a null name here, while TapeDetail uses a null record; New
            // passes null for both.
            if (name == null)
            	bCreateAccount = true;
            else 
            	bCreateAccount = false;

            Container cPane = this.getContentPane();
            cPane.add(setupPane());
            
            LoadDeviceDetail(name, sDevDetail);
    	}

        private JPanel setupPane()
        {
        	final int MGAP = 4;
        	
            lbDeviceName = new JLabel("Device Name: ");
            lbDeviceName.setDisplayedMnemonic('N');
            lbDeviceName.setLabelFor(txtDeviceName);
            txtDeviceName = new U2A_TextField(10);
            txtDeviceName.setToolTipText(DVH_DEVNAME);

            lbDescription = new JLabel("Description: ");
            lbDescription.setDisplayedMnemonic('D');
            lbDescription.setLabelFor(txtDescription);  
            txtDescription = new U2A_TextField(30);
            txtDescription.setToolTipText(DVH_DEVDESC);
            
        	Dimension size = lbDeviceName.getPreferredSize();
        	lbDescription.setPreferredSize(size);

            // Label numbers are offset by 2 from the index, so txtFields[0] is shown as "Field
            // #2".
            for (int i=0;i<numFields;i++)
            {
            	lbFields[i] = new JLabel("Field #" + (i+2) + ": "); 
            	txtFields[i] = new U2A_TextField(15);
            	lbFields[i].setPreferredSize(size);
            	
            	txtFields[i].setToolTipText(DVH_DEVFIELD);
            }
            
            // -------------------------------------------------
            // Button Panel
            // -------------------------------------------------
            JPanel pnlToolBox = new JPanel(new GridLayout(0,1,0,5));
            bt_OK = new JButton("OK");
            bt_OK.setActionCommand("OK");
            bt_OK.setToolTipText(DVH_CHANGEANDEXIT);
            
            bt_Cancel = new JButton("Cancel");
            bt_Cancel.setActionCommand("Cancel");
            bt_Cancel.setToolTipText(DVH_EXITNOCHANGE);

            bt_Help = new JButton("Help");
            bt_Help.setActionCommand("Help");
            
            pnlToolBox.add(bt_OK);
            pnlToolBox.add(bt_Cancel);
            pnlToolBox.add(bt_Help);
            
            JPanel padJP3 = new JPanel(new BorderLayout());
            padJP3.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            padJP3.add(pnlToolBox, BorderLayout.NORTH);
         
            
            // -------------------------------------------------
            // Layout
            // -------------------------------------------------
            JPanel padJP1 = new JPanel(new BorderLayout());
        	JPanel pnlLabel = new JPanel(new GridLayout(0, 1, 0, MGAP));
        	JPanel pnlText = new JPanel(new GridLayout(0, 1, 0, MGAP));
        	
        	pnlLabel.add(lbDeviceName);
        	pnlLabel.add(lbDescription);
        	pnlLabel.add(lbFields[0]);
        	pnlLabel.add(lbFields[1]);
        	pnlLabel.add(lbFields[2]);
        	
        	JPanel padJP2 = new JPanel(new BorderLayout());
        	padJP2.add(txtDeviceName, BorderLayout.WEST);
        	JPanel pad1 = new JPanel();
        	padJP2.add(pad1, BorderLayout.CENTER);
        	
        	pnlText.add(padJP2);
        	pnlText.add(txtDescription);
        	
        	JPanel padJP11 = new JPanel(new BorderLayout());
        	padJP11.add(txtFields[0], BorderLayout.WEST);
        	padJP11.add(new JPanel(), BorderLayout.CENTER);
        	
        	pnlText.add(padJP11);
        	
        	JPanel padJP4 = new JPanel(new BorderLayout());
        	padJP4.add(txtFields[1], BorderLayout.WEST);
        	padJP4.add(new JPanel(), BorderLayout.CENTER);
        	
        	pnlText.add(padJP4);
        	
        	JPanel padJP5 = new JPanel(new BorderLayout());
        	padJP5.add(txtFields[2], BorderLayout.WEST);
        	padJP5.add(new JPanel(), BorderLayout.CENTER);
        	
        	pnlText.add(padJP5);
        
            padJP1.add(pnlLabel, BorderLayout.WEST);
            padJP1.add(pnlText, BorderLayout.EAST);
             
            JPanel padJP6 = new JPanel(new BorderLayout());
            padJP6.add(padJP1, BorderLayout.WEST);
            padJP6.add(padJP3, BorderLayout.EAST);
        	
            JPanel padJP8 = new JPanel(new BorderLayout());
            JPanel pnlLabel1 = new JPanel(new GridLayout(0, 1, 0, MGAP));
            
            // Fields at indexes 0 to 2 sit in the top block beside the name. Indexes 3 to 10 fill
            // the left column and 11 to 18 the right, so all 19 are placed.
            for (int i=3;i<=10;i++)
            	pnlLabel1.add(lbFields[i]);
            
            JPanel pnlText1 = new JPanel(new GridLayout(0, 1, 0, MGAP));
            for (int i=3;i<=10;i++)
            	pnlText1.add(txtFields[i]);
            
        	padJP8.add(pnlLabel1, BorderLayout.WEST);
        	padJP8.add(pnlText1, BorderLayout.EAST);
        	
            JPanel padJP9 = new JPanel(new BorderLayout());
            JPanel pnlLabel2 = new JPanel(new GridLayout(0, 1, 0, MGAP));
            
            for (int i=11;i<=18;i++)
            	pnlLabel2.add(lbFields[i]);
            
            JPanel pnlText2 = new JPanel(new GridLayout(0, 1, 0, MGAP));
            for (int i=11;i<=18;i++)
            	pnlText2.add(txtFields[i]);
            
            padJP9.add(pnlLabel2, BorderLayout.WEST);
            padJP9.add(pnlText2, BorderLayout.EAST);
            padJP9.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            
            JPanel padJP10 = new JPanel(new BorderLayout());
            padJP10.add(padJP8, BorderLayout.WEST);
            padJP10.add(padJP9, BorderLayout.EAST);
            padJP10.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
            
            JPanel pnlDevDetail = new JPanel(new BorderLayout());
            pnlDevDetail.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pnlDevDetail.add(padJP6, BorderLayout.NORTH);
            pnlDevDetail.add(padJP10, BorderLayout.SOUTH);
        	
            ActionListener enterOKListener = new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    if (bt_OK.isEnabled())
                        bt_OK.doClick();
                }
            };
            
            txtDeviceName.addActionListener(enterOKListener);
            txtDescription.addActionListener(enterOKListener);
            for (int i=0;i<numFields;i++)
            	txtFields[i].addActionListener(enterOKListener);
            
            // Only the name is watched, because setButtonStatus checks only the name.
            myDocumentListener lis = new myDocumentListener();
            txtDeviceName.getDocument().addDocumentListener(lis);
            
            addWindowListener(new WindowAdapter() 
            {
                public void windowClosing(WindowEvent e) 
                {
                    setVisible(false);
                    dialogReturn = -1;
                }
                
                public void WindowOpened(WindowEvent e)
                {
                    bt_OK.requestFocus();
                }
            });      
                
            bt_OK.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                   if (do_OK())
                   {
                       setVisible(false);
                       dialogReturn = 0;
                   }
                }
            });
            
            bt_Cancel.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            bt_Help.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                	if (bCreateAccount)
   						db.showHelpTopic("Configuring Other Devices");
                	else
   						db.showHelpTopic("Viewing Details about a Device");
                	
                }
            });
             
            return pnlDevDetail;
        }
                
        /** Load detailed information to other Device
         * 
         *
         */
        private void LoadDeviceDetail(String oldDevName, String sDevDetail)
        {   
       	            // Create mode fills record field 4 from the platform, O on UNIX and S
       	            // otherwise, and stores the same value as the old value. OK stays disabled
       	            // until a name is typed.
       	            if (bCreateAccount)
		            {
       	            	txtFields[2].setText(oldFields[2] = db.isUnix()?"O":"S");
       	            	
       	            	bt_OK.setEnabled(false);
		            }
		            else
		            {
		            	System.out.println("Device detail:" + sDevDetail);
		            	this.oldDevName = oldDevName;
		            	
		            	U2A_DynArray da = new U2A_DynArray(db, sDevDetail);
		            	
		            	// Record field 1 is the description, and fields 2 and 3 go to txtFields[0]
		            	// and txtFields[1].
		            	oldDevDesc = da.extract(1).toString();
		            	
		            	txtDeviceName.setText(oldDevName);
		            	txtDescription.setText(oldDevDesc);
		            	
		            	txtFields[0].setText(oldFields[0] = da.extract(2).toString());
		            	txtFields[1].setText(oldFields[1] = da.extract(3).toString());
		            	
		            	txtFields[2].setText(oldFields[2]=db.isUnix()?"O":"S");

		            	// The remaining fields follow the i+2 mapping, for example txtFields[3]
		            	// holds record field 5. Field 4 was already replaced by the platform value
		            	// above.
		            	for (int i=3;i<numFields;i++)
		            		txtFields[i].setText(oldFields[i] = da.extract(i+2).toString());
		            	
		            	// Allow to modify
		            	bt_OK.setEnabled(true);
	     	      	}
		            
		            // Field 4 is read-only in both modes, so the platform value is always the one
		            // written.
		            txtFields[2].setEditable(false);
        }
            
        // This method enables/disables the controls depending on the user's selection(s)
        protected void setButtonStatus()
        {
        	boolean bValid = true;
        	
        	// Only a non-blank name is required; all 19 fields may be empty.
        	if (txtDeviceName.getText().trim().length() == 0)
        		bValid = false;         // device name  
         
        	bt_OK.setEnabled(bValid);
        }
 
        /** commit created/changed contents to server
         * 
         * 
         * @return 	true/false
         */
        private boolean do_OK()
        {
        	boolean bToCommit = false;
        	    	
	        String sDev = txtDeviceName.getText();
        	// Device checking
        	char[] cDev = sDev.toCharArray();
        	// Rejects a name whose first character is a digit. The name is not trimmed here, and
        	// OK is only enabled when the trimmed name is non-empty.
        	if (Character.isDigit(cDev[0]))
        	{
                UDA_Utilities.reportError(lsLabel, DVE_INVALIDNAME);  
                return false; 
       	    }

        	if (bCreateAccount) 
        	{
            	if (isAlreadyExisted(sDev)) 
            	{
            		UDA_Utilities.reportInformation(lsLabel, DVI_DEVICEENTRYEXISTS);
            		return false;
            	}     		
        		bToCommit = true;
        	}
        	else 
        	{
        		// An unchanged name compares the description and then each field, stopping at the
        		// first difference, since one difference is enough to write.
        		if (oldDevName.equals(sDev))
        		{            	    
        			if (!oldDevDesc.equals(txtDescription.getText()))
        				bToCommit = true;

                    for (int i=0;i<numFields;i++)
                    {
                    	if (!oldFields[i].equals(txtFields[i].getText()))
                        {
                    		bToCommit = true;
                    		break;
                        }                
                    }
        		}
        		else
        		{
            		if (isAlreadyExisted(sDev))
            		{
            			UDA_Utilities.reportInformation(lsLabel, DVI_CANNOTRENAME);
            			return false;
            		}
            		else // original setting is deleted once the new record is written
            		{
                        bToCommit = true;
            		}
        		}
        	}
        	
        	if (bToCommit)
        	{   
                // ---------------------------------------------------------------------------
        		// Build the device record: name, description and the 19 fields
        		// ---------------------------------------------------------------------------
                StringBuffer sbDevDetail = new StringBuffer();
                // The record is the name, the description and the 19 fields in index order, each
                // preceded by the attribute mark, so txtFields[i] lands in record field i+2.
                sbDevDetail.append(sDev);
                sbDevDetail.append(db.marks[ATTR_MARK]);
                sbDevDetail.append(txtDescription.getText());
                for (int i=0;i<numFields;i++)
                	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtFields[i].getText());

                System.out.println("PUTDEVICE: " + sbDevDetail.toString());
                int iRC = db.operateGeneric(PutDeviceDetail, sbDevDetail.toString(), null); 
                if (iRC != 0)
                {
                    UDA_Utilities.reportError(lsLabel, DVE_DEVNOTWRITTEN);
                    return false;
                }
                
                // The old entry goes only after a successful write of the new record, under the
                // Other kind.
                deleteRenamed(oldDevName, sDev, OtherIX);
                dtChanged = true;
        	}
        	else
        	{
        		dtChanged = false;
        	}
        	
            return true;
        }
    }

    /**
     * Printer editor for UNIX servers. It maps record fields 1 to 19 onto text fields, path
     * browsers, combo boxes, radio groups, checkboxes and a word-length spinner. Coded settings
     * are stored 1-based and held as 0-based indexes into the arrays below, so array order defines
     * the stored codes.
     */
    class UnixPrinterDetail extends CommonDetail
    {
        /**
         * Stored 1-based in field 16: the selected index plus 1 is written and the loader
         * subtracts 1. For example, ".10 sec" is index 2 and is stored as 3.
         */
        private final String[] LFDelays = {"None", ".08 sec", ".10 sec", ".16 sec", ".18 sec", ".26 sec", "Teletype 37", "col + .08 sec", "col + .16 sec"};
        /**
         * Stored 1-based in field 15. For example, "FF 2 secs" is index 2 and is stored as 3.
         */
        private final String[] FFDelays = {"No FF", "FF No Delay", "FF 2 secs"};
        /**
         * Stored 1-based in field 11. For example, "9600" is index 10 and is stored as 11, which
         * create mode selects by default.
         */
        private final String[] Baudrates = {"75", "110", "134.5", "150", "300", "600", "1200", "1800", "2400", "4800", "9600", "19200"};
        
        private JLabel lbPrinterName, lbDescription, lbForm, lbBaudrate, lbWordLength;
        private U2A_TextField txtPrinterName, txtDescription, txtForm;
        private JComboBox cboBaudrate;
        private UDA_Spinner spWordLength;
        private JLabel lbDevice;
        private JLabel lbDriver;
        private PathBrowser txtDevice;
        private PathBrowser txtDriver;
        private JCheckBox ckbEnablePrinting, ckbEnableQueuing, ckbTabExpansion;
        private JRadioButton rbNoConversion, rbLFCR, rbCRLF, rbNoCR;
        /**
         * Button i is written as i+1 into field 13, and the loader selects rbCRModes[code - 1].
         */
        private JRadioButton[] rbCRModes = new JRadioButton[4];  // CR Mode
        private JRadioButton rbNone, rbDTR, rbXAny, rbXStarts;
        /**
         * Button i is written as i+1 into field 8. The default, XON/XOFF starts, is index 3 and is
         * stored as 4.
         */
        private JRadioButton[] rbFlowControls = new JRadioButton[4];  // Flow Control
        /**
         * Field 5 holds two values split by the value mark; txtLockFile1 is value 1 and
         * txtLockFile2 is value 2.
         */
        private PathBrowser txtLockFile1;    // Lock file no rewind + lock file rewind
        private PathBrowser txtLockFile2;    // Lock file no rewind + lock file rewind
        private JLabel lbNLSMap;
        private JComboBox cboNLSMap;
        private JLabel lbLineFeed, lbFormFeed;
        private JComboBox cboLineFeed, cboFormFeed;
        private JRadioButton rbParityNone, rbParityEven, rbParityOdd;
        /**
         * Button i is written as i+1 into field 12, so None is stored as 1 and Odd as 3.
         */
        private JRadioButton[] rbParitys = new JRadioButton[3];  // Parity
        private JLabel lbOtherOptions;
        private U2A_TextField txtOtherOptions;
        private JButton bt_OK, bt_Cancel, bt_Help;

        // Unix Printer detail information
        private String oldDevName, oldDevDesc; 
        /**
         * Loaded values compared in do_OK. Coded settings are kept as 0-based indexes that are
         * used directly into the button arrays and combos.
         */
        private String oldPrinterPath, oldPrinterLockFile1, oldPrinterLockFile2; 
        private String oldPrinterDriver, oldPrinterForm;
        private int oldPrinterFlow;
        private boolean oldPrinterPrint, oldPrinterQueue;
        private int oldPrinterBaud, oldPrinterParity, oldPrinterCRMode;
        private boolean oldPrinterTabs;
        private int oldPrinterFFDelay, oldPrinterLFDelay, oldPrinterWordLen;
        private String oldPrinterOpts;
        private String oldNLSMapName;
        
        public UnixPrinterDetail(Frame parent, String tiTle, String name, String sPrinterDetail)
    	{       
            super(parent, tiTle, true);
            
            // Create mode comes from a null name. The record is only parsed in edit mode.
            if (name == null)
            	bCreateAccount = true;
            else 
            	bCreateAccount = false;

            Container cPane = this.getContentPane();
            cPane.add(setupPane());
            
            LoadUnixPrinterDetail(name, sPrinterDetail);
    	}

        private JPanel setupPane()
        {
        	final int MGAP = 4;
        	
            lbPrinterName = new JLabel("Printer Name: ");
            lbBaudrate = new JLabel("Baud Rate: ");
            lbDescription = new JLabel("Description: ");
            lbForm = new JLabel("Form: ");
            lbWordLength = new JLabel("Word Length: ");
            
            txtPrinterName = new U2A_TextField();
            txtDescription = new U2A_TextField();
            txtForm = new U2A_TextField();
            
            cboBaudrate = new JComboBox(Baudrates);
            spWordLength = new UDA_Spinner(8, 2, 5, 8, false);
                        
            // -------------------------------------------------
            // Label and Text
            // -------------------------------------------------
            // Page 1
            // first row (Printer name, Baud rate)
            JPanel pnl1 = UDA_Utilities.createHorizontalPanel(false);
            pnl1.add(lbPrinterName);
            pnl1.add(txtPrinterName);
            pnl1.add(lbBaudrate);
            pnl1.add(cboBaudrate);
            pnl1.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
            
            // second row
            Dimension size = lbPrinterName.getPreferredSize();
        	lbDescription.setPreferredSize(size);
        	lbForm.setPreferredSize(size);
        	
            JPanel pnl2 = new JPanel(new BorderLayout());
        	pnl2.add(lbDescription, BorderLayout.WEST);
        	pnl2.add(txtDescription, BorderLayout.CENTER);
        	
        	JPanel pnlTopRows = new JPanel(new BorderLayout());
        	pnlTopRows.add(pnl1, BorderLayout.NORTH);
        	pnlTopRows.add(pnl2, BorderLayout.CENTER);
        	pnlTopRows.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        	
        	JPanel pnl3 = new JPanel(new BorderLayout());
        	pnl3.add(lbForm, BorderLayout.WEST);
        	pnl3.add(txtForm, BorderLayout.CENTER);
        	
        	JPanel pnl4 = new JPanel(new BorderLayout());
        	pnl4.add(lbWordLength, BorderLayout.WEST);
        	pnl4.add(spWordLength, BorderLayout.EAST);
        	pnl4.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        	
        	JPanel pnl5 = new JPanel(new BorderLayout());
        	pnl5.add(pnl3, BorderLayout.CENTER);
        	pnl5.add(pnl4, BorderLayout.EAST);

           	JPanel pnlCenter = new JPanel(new BorderLayout());
           	pnlCenter.add(pnlTopRows, BorderLayout.CENTER);
           	pnlCenter.add(pnl5, BorderLayout.SOUTH);
           	pnlCenter.setBorder(BorderFactory.createEmptyBorder(0, MGAP, 0, 0));
           	// Page 1
           	// Printer | Driver |
           	lbDevice = new JLabel("Device: ");
            lbDriver = new JLabel("Driver: ");
            
            txtDevice = new PathBrowser(db, "", 2);
            txtDriver = new PathBrowser(db, "", 2);
            
            JPanel pnlLabel = new JPanel(new GridLayout(0, 1, 0, MGAP));
         	JPanel pnlPathText = new JPanel(new GridLayout(0, 1, 0, MGAP));

         	pnlLabel.add(lbDevice);
         	pnlLabel.add(lbDriver);
         	
         	pnlPathText.add(txtDevice);
         	pnlPathText.add(txtDriver);   
         	
         	JPanel pnlPath = new JPanel(new BorderLayout());
         	pnlPath.add(pnlLabel, BorderLayout.WEST);
         	pnlPath.add(pnlPathText, BorderLayout.CENTER);
            
            Border border1 = new TitledBorder(null, "Pathnames", TitledBorder.LEFT, TitledBorder.TOP);
            EmptyBorder border2 = new EmptyBorder(0,5,3,5);
            pnlPath.setBorder(new CompoundBorder(border1, border2));
            
            // Page 2 - Flags(three checkboxes), CR Mode (4 radiobuttons), Flow Control (4 radiobuttons)
            ckbEnablePrinting = new JCheckBox("Enable Printing", true);
            ckbEnableQueuing = new JCheckBox("Enable Queuing", true);
            ckbTabExpansion = new JCheckBox("Tab Expansion", true);
            
            ckbEnablePrinting.setToolTipText(DVH_ENABLEPRINTING);
            ckbEnableQueuing.setToolTipText(DVH_ENABLEQUEUING);
            ckbTabExpansion.setToolTipText(DVH_EXPANDTABS);
            
            JPanel pnlFlags = new JPanel(new GridLayout(0,1,0,0));
            pnlFlags.add(ckbEnablePrinting);
            pnlFlags.add(ckbEnableQueuing);
            pnlFlags.add(ckbTabExpansion);
            
            Border border3 = new TitledBorder(null, "Flags", TitledBorder.LEFT, TitledBorder.TOP);
            pnlFlags.setBorder(new CompoundBorder(border3, border2));
            
            // CR Modes
            rbCRModes[0] = rbNoConversion = new JRadioButton("No Conversion", true); // Cr Mode
            rbCRModes[1] = rbLFCR = new JRadioButton("LF->CR/LF");
            rbCRModes[2] = rbCRLF = new JRadioButton("CR->LF");
            rbCRModes[3] = rbNoCR = new JRadioButton("No CR@(0,0)");
            
            ButtonGroup group1 = new ButtonGroup();
            group1.add(rbNoConversion);
            group1.add(rbLFCR);
            group1.add(rbCRLF);
            group1.add(rbNoCR);
            
            JPanel pnlCRMode = new JPanel(new GridLayout(0,1,0,0));
            pnlCRMode.add(rbNoConversion);
            pnlCRMode.add(rbLFCR);
            pnlCRMode.add(rbCRLF);
            pnlCRMode.add(rbNoCR);
            
            Border border4 = new TitledBorder(null, "CR Mode", TitledBorder.LEFT, TitledBorder.TOP);
            pnlCRMode.setBorder(new CompoundBorder(border4, border2));

            // Flow Control
            rbFlowControls[0] = rbNone = new JRadioButton("None"); // Flow Control
            rbFlowControls[1] = rbDTR = new JRadioButton("DTR");
            rbFlowControls[2] = rbXAny = new JRadioButton("XON/XOFF any");
            // XON/XOFF starts is preselected, which matches the create-mode default set again in
            // LoadUnixPrinterDetail.
            rbFlowControls[3] = rbXStarts = new JRadioButton("XON/XOFF starts", true);
            
            ButtonGroup group2 = new ButtonGroup();
            group2.add(rbNone);
            group2.add(rbDTR);
            group2.add(rbXAny);
            group2.add(rbXStarts);
            
            // Flow Control Panel
            JPanel pnlFlowControls = new JPanel(new GridLayout(0,1,0,0));
            pnlFlowControls.add(rbNone);
            pnlFlowControls.add(rbDTR);
            pnlFlowControls.add(rbXAny);
            pnlFlowControls.add(rbXStarts);
            
            Border border5 = new TitledBorder(null, "Flow Control", TitledBorder.LEFT, TitledBorder.TOP);
            pnlFlowControls.setBorder(new CompoundBorder(border5, border2));

            // Group them to one panel
            JPanel pnl3Panel = new JPanel(new GridLayout(1,0,MGAP,0));
            pnl3Panel.add(pnlFlags);
            pnl3Panel.add(pnlCRMode);
            pnl3Panel.add(pnlFlowControls);
            
            // Page 3 - lock file, NLS map
            txtLockFile1 = new PathBrowser(db, "", 2);
            txtLockFile2 = new PathBrowser(db, "", 2);
           
            JPanel pnlLockFile = new JPanel(new GridLayout(0, 1, 0, MGAP));
         	pnlLockFile.add(txtLockFile1);
         	pnlLockFile.add(txtLockFile2);
          
            Border border6 = new TitledBorder(null, "Lock Files", TitledBorder.LEFT, TitledBorder.TOP);
            pnlLockFile.setBorder(new CompoundBorder(border6, border2));
            
        	lbNLSMap = new JLabel("NLS Map:");
            cboNLSMap = new JComboBox(UVA_Devices.this.allNLSMaps);
            
            JPanel pnlNLSMap = new JPanel(new GridLayout(0, 1, 0, MGAP));
            pnlNLSMap.add(lbNLSMap);        
            pnlNLSMap.add(cboNLSMap);

            JPanel pnlNLSPanel = new JPanel(new BorderLayout());
            pnlNLSPanel.add(pnlNLSMap, BorderLayout.NORTH);
            pnlNLSPanel.add(new JPanel(), BorderLayout.CENTER);

            JPanel pnl4Panel = new JPanel(new GridLayout(1,0,MGAP,0));
            pnl4Panel.add(pnlLockFile);
            pnl4Panel.add(pnlNLSPanel);

            // Page 4 - Line Feed, Form Feed, Parity 
            lbLineFeed = new JLabel("Line Feed: ");
            lbFormFeed  = new JLabel("Form Feed: ");

            cboLineFeed = new JComboBox(LFDelays);
            cboFormFeed = new JComboBox(FFDelays);

            JPanel pnlDLabel = new JPanel(new GridLayout(0, 1, 0, MGAP));
            pnlDLabel.add(lbLineFeed);        
            pnlDLabel.add(lbFormFeed);

            JPanel pnlDText = new JPanel(new GridLayout(0, 1, 0, MGAP));
            pnlDText.add(cboLineFeed);        
            pnlDText.add(cboFormFeed);

            JPanel pnlDelay = new JPanel(new BorderLayout());
            pnlDelay.add(pnlDLabel, BorderLayout.WEST);        
            pnlDelay.add(pnlDText, BorderLayout.CENTER);
          
            JPanel pnlDelays = new JPanel(new BorderLayout());
            pnlDelays.add(pnlDelay, BorderLayout.NORTH);
            pnlDelays.add(new JPanel(), BorderLayout.CENTER);
            
            Border border7 = new TitledBorder(null, "Delays", TitledBorder.LEFT, TitledBorder.TOP);
            pnlDelays.setBorder(new CompoundBorder(border7, border2));

            // Parity
            rbParitys[0] = rbParityNone = new JRadioButton("None");
            rbParitys[1] = rbParityEven = new JRadioButton("Even");
            rbParitys[2] = rbParityOdd = new JRadioButton("Odd");

            ButtonGroup group3 = new ButtonGroup();
            group3.add(rbParityNone);
            group3.add(rbParityEven);
            group3.add(rbParityOdd);

            JPanel pnlParityRB = new JPanel(new GridLayout(0, 1, 0, 0));
            pnlParityRB.add(rbParityNone); 
            pnlParityRB.add(rbParityEven);
            pnlParityRB.add(rbParityOdd);
            
            Border border8 = new TitledBorder(null, "Parity", TitledBorder.LEFT, TitledBorder.TOP);
            pnlParityRB.setBorder(new CompoundBorder(border8, border2));
            
            // 3 panel together - Delay, Parity
            JPanel padJP5 = new JPanel(new BorderLayout());
            padJP5.add(pnlDelays, BorderLayout.CENTER);
            padJP5.add(pnlParityRB, BorderLayout.EAST);
            // Other options 
            lbOtherOptions = new JLabel("Other Options: ");
            txtOtherOptions = new U2A_TextField();
            JPanel pnlOtherOptions = new JPanel(new BorderLayout());
       	    pnlOtherOptions.add(lbOtherOptions, BorderLayout.WEST);
            pnlOtherOptions.add(txtOtherOptions, BorderLayout.CENTER);
            pnlOtherOptions.setBorder(BorderFactory.createEmptyBorder(MGAP, 0, 0, 0));
            
            JPanel pnl5Panel = new JPanel(new BorderLayout());
            pnl5Panel.add(padJP5, BorderLayout.NORTH);
            pnl5Panel.add(pnlOtherOptions, BorderLayout.SOUTH);
            // -------------------------------------------------
            // Button Panel
            // -------------------------------------------------
            JPanel pnlToolBox = new JPanel(new GridLayout(0,1,0,5));
            bt_OK = new JButton("OK");
            bt_OK.setActionCommand("OK");
            bt_OK.setToolTipText(DVH_CHANGEANDEXIT);
            
            bt_Cancel = new JButton("Cancel");
            bt_Cancel.setActionCommand("Cancel");
            bt_Cancel.setToolTipText(DVH_EXITNOCHANGE);

            bt_Help = new JButton("Help");
            bt_Help.setActionCommand("Help");
            
            pnlToolBox.add(bt_OK);
            pnlToolBox.add(bt_Cancel);
            pnlToolBox.add(bt_Help);

            JPanel padJP6 = new JPanel(new BorderLayout());
            padJP6.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
            padJP6.add(pnlToolBox, BorderLayout.NORTH);

            JPanel paneCenter = new JPanel(new BorderLayout());
            paneCenter.add(pnl5Panel, BorderLayout.CENTER);
            paneCenter.add(padJP6, BorderLayout.EAST);
         
            // -------------------------------------------------
            // Layout
            // -------------------------------------------------
            ActionListener enterOKListener = new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    if (bt_OK.isEnabled())
                        bt_OK.doClick();
                }
            };
            
            txtPrinterName.addActionListener(enterOKListener);
            txtDescription.addActionListener(enterOKListener);
            
            // Both the name and the device path are watched, because setButtonStatus requires both
            // before OK is enabled.
            myDocumentListener lis = new myDocumentListener();
            txtPrinterName.getDocument().addDocumentListener(lis);
            
            txtDevice.pathField.getDocument().addDocumentListener(lis);
            
            JPanel pnl1Panel = new JPanel(new BorderLayout());
            pnl1Panel.add(pnlCenter, BorderLayout.NORTH);
            pnl1Panel.add(pnlPath, BorderLayout.SOUTH);
        
            JPanel padJP7 = new JPanel(new BorderLayout());
            padJP7.add(pnl1Panel, BorderLayout.NORTH);
            padJP7.add(pnl3Panel, BorderLayout.SOUTH);
            
            JPanel padJP8 = new JPanel(new BorderLayout());
            padJP8.add(padJP7, BorderLayout.NORTH);
            padJP8.add(pnl4Panel, BorderLayout.SOUTH);
            
            JPanel paneUniPrinter = new JPanel(new BorderLayout());
            paneUniPrinter.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            paneUniPrinter.add(padJP8, BorderLayout.NORTH);
            paneUniPrinter.add(paneCenter, BorderLayout.CENTER);
            
            addWindowListener(new WindowAdapter() 
            {
                public void windowClosing(WindowEvent e) 
                {
                    setVisible(false);
                    dialogReturn = -1;
                }
                
                public void WindowOpened(WindowEvent e)
                {
                    bt_OK.requestFocus();
                }
            });      
                
            bt_OK.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                   if (do_OK())
                   {
                       setVisible(false);
                       dialogReturn = 0;
                   }
                }
            });
            
            bt_Cancel.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            bt_Help.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                	if (bCreateAccount)
   						db.showHelpTopic("Defining a New Printer on UNIX");
                	else
   						db.showHelpTopic("Viewing and Modifying a Printer Definition on UNIX");
                	
                }
            });
                        
            return paneUniPrinter;
        }
        
        /** Load detailed information to Unix Printer
         * 
         *
         */
        private void LoadUnixPrinterDetail(String oldDevName, String sPrinterDetail)
        {  
	            // Create mode sets the defaults: XON/XOFF starts, printing and queuing on, 9600
	            // baud (index 10), no parity, no CR conversion, tab expansion on, no delays and
	            // word length 8. OK stays off until a name and a path are entered.
	            if (bCreateAccount)
	            {
	            	rbXStarts.setSelected(true);
	            	ckbEnablePrinting.setSelected(true);
	            	ckbEnableQueuing.setSelected(true);
	            	cboBaudrate.setSelectedIndex(10); // 9600
	            	rbParityNone.setSelected(true);

	            	rbNoConversion.setSelected(true);
	            	ckbTabExpansion.setSelected(true);
	            	cboLineFeed.setSelectedIndex(0); // None
	            	cboFormFeed.setSelectedIndex(0); // No FF
	            	spWordLength.setValue(8);
	            	
	           		bt_OK.setEnabled(false);
	            }
	            else
	            {
	            	this.oldDevName = oldDevName;
	            	
	            	// The record starts at the description. Field 2 is the device path, fields 3
	            	// and 4 are not shown, and field 5 carries the two lock files.
	            	U2A_DynArray da = new U2A_DynArray(db, sPrinterDetail);
	            	
	            	oldDevDesc = da.extract(1).toString();
	            	
	            	oldPrinterPath = da.extract(2).toString();
	            	
	            	// Reads value 1 and value 2 of field 5, which do_OK writes back around the
	            	// value mark.
	            	oldPrinterLockFile1 = da.extract(5, 1, 0).toString(); 
	            	oldPrinterLockFile2 = da.extract(5, 2, 0).toString(); 
	            	oldPrinterDriver = da.extract(6).toString();
	            	oldPrinterForm = da.extract(7).toString();
	            	
	            	String sFlow = da.extract(8).toString();
	            	oldPrinterFlow = 0;
	    			try 
	    			{
	    				// Converts the stored 1-based code to an index; for example, "4" becomes
	    				// 3, XON/XOFF starts. An empty or non-numeric field leaves 0, the first
	    				// button, and the same fallback applies to baud, parity, CR mode and both
	    				// delays.
	    				oldPrinterFlow = Integer.parseInt(sFlow) - 1;	
	    			}
	    			catch (Exception numEx)
	    			{
	    			}
	    			
	    			String sPrint = da.extract(9).toString();
	            	// Only "1" means on; "0", empty or anything else reads as off. This matches
	            	// do_OK, which writes 1 or 0.
	            	if (sPrint.equals("1"))
	            		oldPrinterPrint = true;
	            	else
	            		oldPrinterPrint = false;

	            	String sQueue = da.extract(10).toString();
	            	if (sQueue.equals("1"))
	            		oldPrinterQueue = true;
	            	else
	            		oldPrinterQueue = false;	
	            	
	            	String sBaud = da.extract(11).toString();
	            	oldPrinterBaud = 0;
	    			try 
	    			{
	    				oldPrinterBaud = Integer.parseInt(sBaud) - 1;	
	    			}
	    			catch (Exception numEx)
	    			{
	    			}
	            	
	            	String sParity = da.extract(12).toString();
	            	oldPrinterParity = 0;
	    			try 
	    			{
	    				oldPrinterParity = Integer.parseInt(sParity) - 1;	
	    			}
	    			catch (Exception numEx)
	    			{
	    			}
	    			
	    			String sCRMode = da.extract(13).toString();
	            	oldPrinterCRMode = 0;
	    			try 
	    			{
	    				oldPrinterCRMode = Integer.parseInt(sCRMode) - 1;	
	    			}
	    			catch (Exception numEx)
	    			{
	    			}
	    			
	            	String sTabs = da.extract(14).toString();
	            	if (sTabs.equals("1"))
	            		oldPrinterTabs = true;
	            	else
	            		oldPrinterTabs = false;

	    			String sFFDL = da.extract(15).toString();
	            	oldPrinterFFDelay = 0;
	    			try 
	    			{
	    				oldPrinterFFDelay = Integer.parseInt(sFFDL) - 1;	
	    			}
	    			catch (Exception numEx)
	    			{
	    			}
	    			
	    			String sLFDL = da.extract(16).toString();
	            	oldPrinterLFDelay = 0;
	    			try 
	    			{
	    				oldPrinterLFDelay = Integer.parseInt(sLFDL) - 1;	
	    			}
	    			catch (Exception numEx)
	    			{
	    			}
	    	  	            	
	    			try 
	    			{
	    				// The word length is stored as the number itself, not as an index; if it
	    				// does not parse, 0 is used.
	    				oldPrinterWordLen = Integer.parseInt(da.extract(17).toString());	
	    			}
	    			catch (Exception numEx)
	    			{
	    				oldPrinterWordLen = 0;
	    			}
	            	
	            	oldPrinterOpts = da.extract(18).toString();  
	            	oldNLSMapName = da.extract(19).toString(); 
            	    // Page 1
	  	            txtPrinterName.setText(this.oldDevName);
	  	            txtDescription.setText(oldDevDesc);
	  	            
	  	            txtDevice.setText(oldPrinterPath);
	                txtLockFile1.setText(oldPrinterLockFile1);
	                txtLockFile2.setText(oldPrinterLockFile2);
	  	            txtDriver.setText(oldPrinterDriver);
	    	        txtForm.setText(oldPrinterForm);
	    	           	
	                // The loaded indexes select buttons and combo entries directly. do_OK later
	                // asks whether the button at the same index is still selected.
	                rbFlowControls[oldPrinterFlow].setSelected(true); // Flow is zero based
	                
	                ckbEnablePrinting.setSelected(oldPrinterPrint); 
	                ckbEnableQueuing.setSelected(oldPrinterQueue);  	            
	                
	                cboBaudrate.setSelectedIndex(oldPrinterBaud); 
	                
	                rbParitys[oldPrinterParity].setSelected(true);                  
	                rbCRModes[oldPrinterCRMode].setSelected(true);
	                
	                ckbTabExpansion.setSelected(oldPrinterTabs);
	                cboLineFeed.setSelectedIndex(oldPrinterLFDelay);
	                cboFormFeed.setSelectedIndex(oldPrinterFFDelay);
	                
	                spWordLength.setValue(oldPrinterWordLen);
	                txtOtherOptions.setText(oldPrinterOpts);

	                cboNLSMap.setSelectedItem(oldNLSMapName);
	                
	                bt_OK.setEnabled(true);
		      	}   		
        }
            
        /** Commit the created/changed printer definition to server
         * 
         * 
         * @return 	true/false
         */
        private boolean do_OK()
        {
        	boolean bToCommit = false;
        	    	
	        String sDev = txtPrinterName.getText();
        	
	        // Word length must be from 5 to 8, so 4 or 9 is rejected before any duplicate or
	        // change check.
	        int iWordLen = spWordLength.getValue();
 	        if (iWordLen>8 || iWordLen<5)
	        {
	        	UDA_Utilities.reportError(lsLabel, DVE_INVALIDWORDLEN); 
	            return false;
	        }
        	
	        // A new name already present in the current printer list is refused, and the dialog
	        // stays open.
	        if (bCreateAccount) 
        	{
            	if (isAlreadyExisted(sDev)) 
            	{
            		UDA_Utilities.reportInformation(lsLabel, DVI_DEVICEENTRYEXISTS);
            		return false;
            	}     		
        		bToCommit = true;
        	}
        	else 
        	{
        		// With the name unchanged, every control is compared against its loaded value. For
        		// radio groups the check is whether the button at the loaded index is still
        		// selected.
        		if (oldDevName.equals(sDev))
        		{            	    
        			if (!oldDevDesc.equals(txtDescription.getText()))
        				bToCommit = true;

        				if (!oldPrinterPath.equals(txtDevice.getText()))
        					bToCommit = true;

        				if (!oldPrinterDriver.equals(txtDriver.getText()))
        					bToCommit = true;

        				if (!oldPrinterForm.equals(txtForm.getText()))
        					bToCommit = true;
        		
        				if (!oldPrinterLockFile1.equals(txtLockFile1.getText()))
        					bToCommit = true;

        				if (!oldPrinterLockFile2.equals(txtLockFile2.getText()))
        					bToCommit = true;

        				// The flow group has exactly one button per stored code, so "not still
        				// selected" means another code was picked.
        				if (!rbFlowControls[oldPrinterFlow].isSelected())
        					bToCommit = true;
        	            
        				if (oldPrinterPrint != ckbEnablePrinting.isSelected())
        				{
        					bToCommit = true;
        				}
        		
        				if (oldPrinterQueue != ckbEnableQueuing.isSelected())
        				{
        					bToCommit = true;
        				}
        		
        				if (oldPrinterBaud != cboBaudrate.getSelectedIndex())
        				{
        					bToCommit = true;
        				}
        				
        				if (!rbParitys[oldPrinterParity].isSelected())
        					bToCommit = true;
        				
        				if (!rbCRModes[oldPrinterCRMode].isSelected())
        					bToCommit = true;
        			              
        				if (oldPrinterTabs != ckbTabExpansion.isSelected())
        				{
        					bToCommit = true;
        				}
        				if (oldPrinterFFDelay != cboFormFeed.getSelectedIndex())
        				{
        					bToCommit = true;
        				}
        				if (oldPrinterLFDelay != cboLineFeed.getSelectedIndex())
        				{
        					bToCommit = true;
        				}
        				if (oldPrinterWordLen != spWordLength.getValue())
        				{
        					bToCommit = true;
        				}
        				
        				if (!oldPrinterOpts.equals(txtOtherOptions.getText()))
        					bToCommit = true;

        				if (!oldNLSMapName.equals((String)cboNLSMap.getSelectedItem()))
        					bToCommit = true;
        			}
        		else
        		{
            		if (isAlreadyExisted(sDev))
            		{
            			UDA_Utilities.reportInformation(lsLabel, DVI_CANNOTRENAME);
            			return false;
            		}
            		else // original setting is deleted once the new record is written
            		{
                        bToCommit = true;
            		}
        		}
        	}
        	
        	if (bToCommit)
        	{   
                // Writes fields 1 and 2, the description and the device path. Field 3 follows as
                // an empty field, and field 4 is the constant P.
                StringBuffer sbDevDetail = new StringBuffer();
                sbDevDetail.append(sDev);  // Device name
                sbDevDetail.append(db.marks[ATTR_MARK]).append(txtDescription.getText()); // Device description
                sbDevDetail.append(db.marks[ATTR_MARK]).append(txtDevice.getText()); // Device PATH
                                
                sbDevDetail.append(db.marks[ATTR_MARK]);

                // Field 5 is lock file 1, the value mark, then lock file 2. Fields 6 and 7 are the
                // driver and the form.
                sbDevDetail.append(db.marks[ATTR_MARK]).append("P");
                sbDevDetail.append(db.marks[ATTR_MARK]).append(txtLockFile1.getText());
                sbDevDetail.append(db.marks[VALUE_MARK]).append(txtLockFile2.getText());
                sbDevDetail.append(db.marks[ATTR_MARK]).append(txtDriver.getText());
                sbDevDetail.append(db.marks[ATTR_MARK]).append(txtForm.getText());
                
				// Writes the 1-based position of the selected flow button into field 8, or leaves
				// the field empty if none is selected.
				String sFlowData = "";
				for (int i=0;i<rbFlowControls.length;i++)
				{
					if (rbFlowControls[i].isSelected())
					{
						sFlowData = String.valueOf(i+1);
						break;
					}
				}
				sbDevDetail.append(db.marks[ATTR_MARK]).append(sFlowData);
				
				if (ckbEnablePrinting.isSelected())
					sbDevDetail.append(db.marks[ATTR_MARK]).append("1");
			    else
				    sbDevDetail.append(db.marks[ATTR_MARK]).append("0");
				
				if (ckbEnableQueuing.isSelected())
					sbDevDetail.append(db.marks[ATTR_MARK]).append("1");
			    else
			    	sbDevDetail.append(db.marks[ATTR_MARK]).append("0");

				String sBaudData = String.valueOf(cboBaudrate.getSelectedIndex() + 1);
				sbDevDetail.append(db.marks[ATTR_MARK]).append(sBaudData);

        		// sBaudData is reused as scratch text. The parity loop and then the CR loop each
        		// overwrite it with the 1-based position of their selected button, for fields 12
        		// and 13.
        		for (int i=0;i<rbParitys.length;i++)
        		{
					if (rbParitys[i].isSelected())
					{
						sBaudData = String.valueOf(i+1);
						break;
					}
        		}
        		sbDevDetail.append(db.marks[ATTR_MARK]).append(sBaudData); 
        		
        		for (int i=0;i<rbCRModes.length;i++)
        		{
					if (rbCRModes[i].isSelected())
					{
						sBaudData = String.valueOf(i+1);
						break;
					}
        		}
       		    sbDevDetail.append(db.marks[ATTR_MARK]).append(sBaudData); 
        		            		
				if (ckbTabExpansion.isSelected())
					sbDevDetail.append(db.marks[ATTR_MARK]).append("1");
				else
					sbDevDetail.append(db.marks[ATTR_MARK]).append("0");
				
				// Field 15 is the form feed code and field 16 the line feed code, in the same
				// order the loader reads them.
				sbDevDetail.append(db.marks[ATTR_MARK]).append(String.valueOf(cboFormFeed.getSelectedIndex()+1));
				
				sbDevDetail.append(db.marks[ATTR_MARK]).append(String.valueOf(cboLineFeed.getSelectedIndex()+1));

            	sbDevDetail.append(db.marks[ATTR_MARK]).append(spWordLength.getValue()); 

            	sbDevDetail.append(db.marks[ATTR_MARK]).append(txtOtherOptions.getText());

            	// 20 fields total
            	sbDevDetail.append(db.marks[ATTR_MARK]).append((String)cboNLSMap.getSelectedItem());
            	
                System.out.println("PUTDEVICE: " + sbDevDetail.toString());
                int iRC = db.operateGeneric(PutDeviceDetail, sbDevDetail.toString(), null); 
                if (iRC != 0)
                {
                    UDA_Utilities.reportError(lsLabel, DVE_DEVNOTWRITTEN);
                    return false;
                }
                
                // The old name is removed under the printer kind only after the new record was
                // written.
                deleteRenamed(oldDevName, sDev, PrinterIX);
                dtChanged = true;
        	}
        	else
        	{
        		dtChanged = false;
        	}
        	
            return true;
        }
       
        // This method enables/disables the controls depending on the user's selection(s)
        protected void setButtonStatus()
        {
        	boolean bValid = true;
        	
        	// OK needs both a non-blank printer name and a non-blank device path.
        	if (txtPrinterName.getText().trim().length() == 0)
        		bValid = false;         // printer name
        	
        	if (txtDevice.getText().trim().length() == 0)
        		bValid = false;         // device name  

        	bt_OK.setEnabled(bValid);
        }
    }
    
    /**
     * Printer dialog for non-UNIX servers. The device name is chosen from, or typed into, a list
     * of printers the server reports, and the same name is written as the device path. Every field
     * other than the description and NLS map is written empty.
     */
    class NTPrinterDetail extends CommonDetail
    {
    	private JLabel lbPrinter, lbNLSMap, lbDescription;
        private JComboBox cboPrinter, cboNLSMap;    		
        private U2A_TextField txtDescription;
        
        private JButton bt_OK, bt_Cancel, bt_Help;
        /**
         * The printer names reported by the server, filled by loadNTPrinterList and used by
         * validNTPrinter to test whether a name exists there.
         */
        private Vector allPrinters;
        // Printer detail information
        private String oldDevName, oldDevDesc; 
        private String oldNLSMap;
        
        public NTPrinterDetail(Frame parent, String tiTle, String name, String sPrinterDetail)
    	{       
            super(parent, tiTle, true);
            
            // Create mode comes from a null name.
            if (name == null)
            	bCreateAccount = true;
            else 
            	bCreateAccount = false;

            Container cPane = this.getContentPane();
            cPane.add(setupPane());
            // The printer list is loaded after setupPane creates cboPrinter and before the detail
            // is loaded, since LoadNTPrinterDetail checks the stored name against allPrinters.
            loadNTPrinterList();
            LoadNTPrinterDetail(name, sPrinterDetail);
    	}

        private JPanel setupPane()
        {
        	final int MGAP = 4;
        	
        	lbPrinter = new JLabel("Printer Name: ");
        	lbPrinter.setDisplayedMnemonic('P');
        	lbPrinter.setLabelFor(cboPrinter);          	
        	lbNLSMap = new JLabel("NLS Map: ");
        	lbNLSMap.setDisplayedMnemonic('N');
        	lbNLSMap.setLabelFor(cboNLSMap);
            lbDescription = new JLabel("Description: ");
            lbDescription.setDisplayedMnemonic('D');
            lbDescription.setLabelFor(txtDescription);  
            
            cboPrinter = new JComboBox();
            cboNLSMap = new JComboBox(allNLSMaps);

            ActionListener cboListener = new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setButtonStatus();
                }
            };
            
            // Both combos are editable, so a name or map not in the lists can be typed. Their
            // action events re-run setButtonStatus.
            cboPrinter.setEditable(true);
            cboNLSMap.setEditable(true);

            cboPrinter.addActionListener(cboListener);
            cboNLSMap.addActionListener(cboListener);
            
            ItemListener cboItemListener = new ItemListener() 
            {
                public void itemStateChanged(ItemEvent e) 
                {
                    setButtonStatus();
                }
            };
            
            // Item events on the printer combo also re-run setButtonStatus, so choosing from the
            // list updates OK as typing does.
            cboPrinter.addItemListener(cboItemListener);

            txtDescription = new U2A_TextField(20);
            
            lbDescription = new JLabel("Description: ");
            lbDescription.setDisplayedMnemonic('D');
            lbDescription.setLabelFor(txtDescription);  
            txtDescription = new U2A_TextField(20);
            txtDescription.setToolTipText(DVH_DEVDESC);
                        
            // -------------------------------------------------
            // Label and Text
            // -------------------------------------------------
         	JPanel pnlTop = new JPanel(new GridLayout(0, 1, 0, 5));
         	pnlTop.add(lbPrinter);
            pnlTop.add(cboPrinter);
            pnlTop.add(lbNLSMap);
            pnlTop.add(cboNLSMap);

            // -------------------------------------------------
            // Button Panel
            // -------------------------------------------------
            JPanel pnlToolBox = new JPanel(new GridLayout(0,1,0,5));
            bt_OK = new JButton("OK");
            bt_OK.setActionCommand("OK");
            bt_OK.setToolTipText(DVH_CHANGEANDEXIT);
            
            bt_Cancel = new JButton("Cancel");
            bt_Cancel.setActionCommand("Cancel");
            bt_Cancel.setToolTipText(DVH_EXITNOCHANGE);

            bt_Help = new JButton("Help");
            bt_Cancel.setActionCommand("Help");
            
            pnlToolBox.add(bt_OK);
            pnlToolBox.add(bt_Cancel);
            pnlToolBox.add(bt_Help);
            
            JPanel pnlButton = new JPanel(new BorderLayout());
            pnlButton.setBorder(BorderFactory.createEmptyBorder(0, 10 ,0, 0));
            pnlButton.add(pnlToolBox, BorderLayout.NORTH);
                     
            // -------------------------------------------------
            // Layout
            // -------------------------------------------------
            JPanel pnl1Panel = new JPanel(new BorderLayout());
            pnl1Panel.add(pnlTop, BorderLayout.WEST);
            pnl1Panel.add(pnlButton, BorderLayout.EAST);
            
         	JPanel pnlDescription = new JPanel(new GridLayout(0, 1, 0, MGAP));
         	pnlDescription.add(lbDescription);
            pnlDescription.add(txtDescription);
            pnlDescription.setBorder(BorderFactory.createEmptyBorder(MGAP, 0, 0, 0));
        	
            ActionListener enterOKListener = new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    if (bt_OK.isEnabled())
                        bt_OK.doClick();
                }
            };
            
            addWindowListener(new WindowAdapter() 
            {
                public void windowClosing(WindowEvent e) 
                {
                    setVisible(false);
                    dialogReturn = -1;
                }
                
                public void WindowOpened(WindowEvent e)
                {
                    bt_OK.requestFocus();
                }
            });      
                
            bt_OK.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                   if (do_OK())
                   {
                       setVisible(false);
                       dialogReturn = 0;
                   }
                }
            });
            
            bt_Cancel.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            bt_Help.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                	if (bCreateAccount)
   						db.showHelpTopic("Configuring Printers");
                	else
   						db.showHelpTopic("Viewing and Modifying a Printer Definition");                	
                }
            });
             
            // Layout
            JPanel paneNTPrinter = new JPanel(new BorderLayout());
            paneNTPrinter.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            paneNTPrinter.add(pnl1Panel, BorderLayout.NORTH);
            paneNTPrinter.add(pnlDescription, BorderLayout.SOUTH);
            
            return paneNTPrinter;
        }
        
        /**
         * Fills allPrinters and the printer combo from the server's printer list, using the same
         * count()+1 item loop as the outer panel. On a non-zero return both stay empty and no
         * error is shown.
         */
        private void loadNTPrinterList()
        {
        	StringBuffer sbRet = new  StringBuffer();
        	allPrinters = new Vector();
        	cboPrinter.removeAllItems();
	            
            // The request text is empty; the reply comes back in sbRet.
            if (db.operateGeneric(GetNTPrinters, "", sbRet) == 0)
            {
                System.out.println("ALL NT Printers:" + sbRet.toString());
                U2A_DynArray da = new U2A_DynArray(db, sbRet.toString());
                int nCount = da.count();
                // The same string is added to both, so the combo's items and allPrinters stay in
                // the same order.
                for (int i=1;i<=nCount+1;i++)
                {
                	allPrinters.add(da.extract(i).toString());
                	cboPrinter.addItem(da.extract(i).toString());
                }
            }
        }

        /**
         * Trims the name and compares it exactly against the server's list; for example, "HP1 "
         * matches HP1.
         */
        private boolean validNTPrinter(String sDev)
        {
            String sThis = sDev.trim();
            
            for (int j=0;j<allPrinters.size();j++)
            {
            	if (sThis.equals((String)allPrinters.elementAt(j)))
            		return true;
            }

            return false;
        }
        
        /** Load detailed information to NT Printer
         * 
         *
         */
        private void LoadNTPrinterDetail(String oldDevName, String sPrinterDetail)
        {  
	            // In create mode OK stays disabled until both combos have non-empty values.
	            if (bCreateAccount)
	            {
	           		bt_OK.setEnabled(false);
	            }
	            else
	            {
	            	this.oldDevName = oldDevName;
	            	
	            	U2A_DynArray da = new U2A_DynArray(db, sPrinterDetail);
	            	
	            	// Only the description (field 1) and the NLS map (field 19) are read; the
	            	// other fields are not used by this dialog.
	            	oldDevDesc = da.extract(1).toString();
	            	// 20 fields total - fixed value
	            	oldNLSMap = da.extract(NLSMAP).toString();
	            	
	            	// A stored name missing from the server list is reported. Either way the combo shows
	            	// the stored name; the editable combo keeps one that is not in the list.
	            	if (!validNTPrinter(oldDevName))
	            	{
		                UDA_Utilities.reportInformation(lsLabel, DVW_NONTPRINTER);
	            	}
	            	// The stored name is selected even when it is not in the server list, since
	            	// the editable combo keeps a value that is not among its items.
	            	cboPrinter.setSelectedItem(oldDevName);
	            	
	            	txtDescription.setText(oldDevDesc);
	            	
	            	cboNLSMap.setSelectedItem(oldNLSMap);	            

	            	bt_OK.setEnabled(true);
		      	}   		
        }
            
        // This method enables/disables the controls depending on the user's selection(s)
        protected void setButtonStatus()
        {
        	boolean bValid = true;
        	
        	// OK needs a non-empty printer name and a non-empty NLS map; a null selection counts
        	// as empty.
        	if (cboPrinter.getSelectedItem() == null || ((String)cboPrinter.getSelectedItem()).length() == 0)
        		bValid = false;         // device name
        	
        	if (cboNLSMap.getSelectedItem() == null || ((String)cboNLSMap.getSelectedItem()).length()==0)
        		bValid = false;
        	
        	bt_OK.setEnabled(bValid);
        }
 
        /** commit created/changed contents to server
         * 
         * 
         * @return 	true/false
         */
        private boolean do_OK()
        {
        	boolean bToCommit = false;
        	    	
	        // The device name is whatever the editable combo holds, whether picked from the list
	        // or typed.
	        String sDev = (String)cboPrinter.getSelectedItem();
	        
	        System.out.println("NT printer name:" + sDev);
	        
            // A name the server did not report asks for confirmation, and answering no keeps the
            // dialog open without saving.
            if (!validNTPrinter(sDev))
            {
                if (!UDA_Utilities.askDialog(lsLabel, DVQ_NONTPRINTER))
                    return false;
            }
         	
        	// Device checking
        	char[] cDev = sDev.toCharArray();
        	// Rejects a name whose first character is a digit, after the printer-list question.
        	if (Character.isDigit(cDev[0]))
        	{
                UDA_Utilities.reportError(lsLabel, DVE_INVALIDNAME);  
                return false; 
       	    }

        	if (bCreateAccount) 
        	{
            	if (isAlreadyExisted(sDev)) 
            	{
            		UDA_Utilities.reportInformation(lsLabel, DVI_DEVICEENTRYEXISTS);
            		return false;
            	}     		
        		bToCommit = true;
        	}
        	else 
        	{
        		// With the name unchanged, only the description and the NLS map can differ, since
        		// they are the only other inputs.
        		if (oldDevName.equals(sDev))
        		{            	    
        			if (!oldDevDesc.equals(txtDescription.getText()))
        				bToCommit = true;
        			
        			if (!oldNLSMap.equals((String)cboNLSMap.getSelectedItem()))
	            			bToCommit = true;
        		}
        		else
        		{
            		if (isAlreadyExisted(sDev))
            		{
            			UDA_Utilities.reportInformation(lsLabel, DVI_CANNOTRENAME);
            			return false;
            		}
            		else // original setting is deleted once the new record is written
            		{
                        bToCommit = true;
            		}
        		}
        	}
        	
        	if (bToCommit)
        	{   
                // Builds name, description, then the same name as the device path in field 2, then
                // an empty field 3, P in field 4, empty fields 5 to 18, and the NLS map in field
                // 19.
                StringBuffer sbDevDetail = new StringBuffer();
                sbDevDetail.append(sDev);  // Device name
                sbDevDetail.append(db.marks[ATTR_MARK]).append(txtDescription.getText()); // Device description
                // The printer name doubles as the device path, so a rename also changes field 2.
                sbDevDetail.append(db.marks[ATTR_MARK]).append(sDev); // Device PATH
                                
                sbDevDetail.append(db.marks[ATTR_MARK]);

                sbDevDetail.append(db.marks[ATTR_MARK]).append("P");
                // Lock1 + Lock2
                sbDevDetail.append(db.marks[ATTR_MARK]);
   	            // Driver
                sbDevDetail.append(db.marks[ATTR_MARK]);
                // FORM
                sbDevDetail.append(db.marks[ATTR_MARK]);
                // Flow control
                sbDevDetail.append(db.marks[ATTR_MARK]);
                // Enabled/Disabled
                sbDevDetail.append(db.marks[ATTR_MARK]);
                // Enabled/Disabled Queue
                sbDevDetail.append(db.marks[ATTR_MARK]);
                
                // Baudrate
                sbDevDetail.append(db.marks[ATTR_MARK]);
        		// Parity
        		sbDevDetail.append(db.marks[ATTR_MARK]); 
        		// CR Function
       		    sbDevDetail.append(db.marks[ATTR_MARK]); 
        		// Tab expansion	            		
				sbDevDetail.append(db.marks[ATTR_MARK]);
				// FF 
				sbDevDetail.append(db.marks[ATTR_MARK]);
				// LF
				sbDevDetail.append(db.marks[ATTR_MARK]);
            	// Word Length 
            	sbDevDetail.append(db.marks[ATTR_MARK]);
            	// Other options
            	sbDevDetail.append(db.marks[ATTR_MARK]);
            	// NLS Map
            	sbDevDetail.append(db.marks[ATTR_MARK]);
            	System.out.println("NT Printer NLSMAP:" + (String)cboNLSMap.getSelectedItem());
            	// The NLS map follows the last mark directly, placing it in field 19 where
            	// LoadNTPrinterDetail reads it.
            	sbDevDetail.append((String)cboNLSMap.getSelectedItem());

                int iRC = db.operateGeneric(PutDeviceDetail, sbDevDetail.toString(), null); 
                if (iRC != 0)
                {
                    UDA_Utilities.reportError(lsLabel, DVE_DEVNOTWRITTEN);
                    return false;
                }
                // The old name is removed under the printer kind only after the write above
                // succeeded.
                deleteRenamed(oldDevName, sDev, PrinterIX);
                dtChanged = true;
        	}
        	else
        	{
        		dtChanged = false;
        	}
        	
            return true;
        }
    }
}
