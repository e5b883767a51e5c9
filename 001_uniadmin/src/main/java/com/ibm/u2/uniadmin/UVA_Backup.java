/*
 * Builds a form that turns the user's choices into one uvbackup command line and runs it on the
 * server through UVA_RunCommand. The constructor lays out four areas: the device area (a disk path
 * or an ordered list of tape devices), the block size, the backup type and reporting choices, and
 * an option area. getOptionPane rebuilds the option area whenever the option combo changes. Radio,
 * list, combo and Add/Remove events call setButtonStatus, which enables Backup only when the
 * current choices are complete. On Backup, makeBackupCommand resolves the source path through the
 * database helpers, and on Windows it first writes a uvwalk listing to a temporary command file;
 * it then appends flags, label and destination and wraps the result in G_OSExec.
 */
package com.ibm.u2.uniadmin;

import asjava.uniobjects.UniCommand;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Besides the widgets, the state carried between events is the two device vectors, the last
 * account whose files were loaded, and the Windows command file name.
 */
public class UVA_Backup extends UDA_Panel
{
    /**
     * Option captions; their order in the two arrays below must match the BK_ index constants.
     */
    private final String BKT_BACKUP_ALL ="Entire System";
    private final String BKT_BACKUP_ALLACCOUNTS ="All UniVerse Accounts";
    private final String BKT_BACKUP_ONEACCOUNT ="A UniVerse Account & Subdirectories";
    private final String BKT_BACKUP_FILE ="A File in a UniVerse Account";
    private final String BKT_BACKUP_PATH ="A Directory and Subdirectories";

    // Strings used to populate the option drop-down box
    String[] unix_options = {
        BKT_BACKUP_ALL,
        BKT_BACKUP_ALLACCOUNTS,
        BKT_BACKUP_ONEACCOUNT,
        BKT_BACKUP_FILE,
        BKT_BACKUP_PATH
    };

    /**
     * The Windows list leaves out the entire-system entry, so each index here is one less than its
     * BK_ constant; every reader of cboOption adds one when db.isUnix() is false.
     */
    String[] nt_options = {
        BKT_BACKUP_ALLACCOUNTS,
        BKT_BACKUP_ONEACCOUNT,
        BKT_BACKUP_FILE,
        BKT_BACKUP_PATH
    };

    /**
     * Indices into unix_options. Example: on Windows the file option sits at index 2 of nt_options
     * and becomes 2+1 = 3 = BK_FILE after the shift.
     */
    private final int BK_ALL = 0;
    private final int BK_ALLACCOUNTS = 1;
    private final int BK_ONEACCOUNT = 2;
    private final int BK_FILE = 3;
    private final int BK_PATH = 4;

    /**
     * Passed to makeBackupCommand; the Backup button passes BR_IMMEDIATE.
     */
    private final int BR_IMMEDIATE = 0;
    private final int BR_SCHEDULED = 1;

    /**
     * Unit increment for the block-size spinner; BLOCKSIZE_MAX is replaced by the constructor's
     * blockSize before the spinner is built.
     */
    private final int BLOCKSIZE_QUANTUM = 512;
    private int BLOCKSIZE_MAX = 8192;
    
    private UDA_Database db;
    
    // Widgets that don't depend on where the backup is being run
    private JRadioButton rb_disk;
    private JRadioButton rb_tape;
    
    private PathBrowser txtTargetPath;

    private JLabel lbAvlDev;
    private JLabel lbSelDev;
    private JButton btnAdd;
    private JButton btnRemove;
    private JList  lstAvlDev;
    private JList  lstSelDev;
    /**
     * Backing data for the two device lists. The JLists are refreshed from these with setListData
     * after every move, so the vectors hold the real state; lstSelDevVector order becomes the
     * order of the -t arguments.
     */
    private Vector lstAvlDevVector;
    private Vector lstSelDevVector;

    private JPanel pnlDisk;    
    private JPanel pnlTape;
    /**
     * Whichever of pnlDisk and pnlTape is currently shown in the center of pnlDevice; the radio
     * handler swaps it.
     */
    private JPanel currPnlSrc;
    private JPanel pnlDevice;
    
    private JLabel lbBlockSize;
    private UDA_Spinner spBlockSize;

    private JRadioButton rb_full;
    private JRadioButton rb_weekly;
    private JRadioButton rb_daily;

    private JRadioButton rb_none;
    private JRadioButton rb_file;
    private JRadioButton rb_item;

    private JPanel pnlMiddle;

    private JLabel lbBkLabel;
    private U2A_TextField txtBkLabel;
    
    private JLabel lbOption;
    private JComboBox cboOption;

    // These ones depend on the selection on the lbBkLabel / cbOption drop down list
    private JLabel lbAccount;
    private JComboBox cboAccount;
    /**
     * Account whose files were last loaded into cboFile; checkFileList compares against it to skip
     * reloading.
     */
    private String OldAccountName = null;

    private JLabel lbFile;
    private JComboBox cboFile;
    private JCheckBox ckbDictionary;

    private JLabel lbPathname;
    private PathBrowser txtPathname;

    private JPanel pnlOption;

    private JPanel pnlWhole;
    
    private JButton btnClose;
    private JButton btnBackup;
    private JButton btnHelp;

    private String lsLabel;

    /**
     * Windows only: server path of the uvwalk command file, set by makeBackupCommand and used
     * again by the Backup handler after the run.
     */
    private String CmdFile;
    
    // Constants
    private final String BKE_BADACCOUNT = "Unable to access account: ";
    private final String BKE_BADFILEPATH = "Invalid paths in VOC record for file: ";
    private final String BKE_BADINIT = "Unable to initialize Backup";
    private final String BKE_BADSOURCE = "Source path does not exist, or is not a directory";
    private final String BKE_BLOCKSIZENOTNUMERIC = "Block Size must be numeric";
    private final String BKE_CANTGETPATHS = "Unable to get pathnames for accounts";
    private final String BKE_CANTOPENFILE = "Unable to access file: ";
    private final String BKE_CANTREADPATH = "Unable to read account path from UV.ACCOUNT for account: ";
    private final String BKE_NODEVICE = "No output device or file selected!";
    private final String BKE_NOTAFILE = " is not a file in account: ";
    private final String BKE_REMOVE_ERR = "Error removing file: ";
    private final String BKE_TARGET_BADDIR = "The directory for the target file does not exist, please create this before continuing.";
    private final String BKE_TARGET_DIR = "A directory cannot be defined for output.";
    private final String BKE_TARGET_NOTDEVICE = "Device not found.";

    private final String BKH_ADD_DEVICE = "Add one or more devices to the list of selected devices";
    private final String BKH_BACKUP_LATER = "Schedule the selected backup to be run later";
    private final String BKH_BACKUP_NOW = "Run the selected backup now";
    private final String BKH_BROWSE_DIR = "Browse the server filesystem for a directory to back up";
    private final String BKH_BROWSE_TARGET = "Browse the server filesystem for a file to back up to";
    private final String BKH_CHECK_DICT = "Check this box to back up the dictionary portion of the file";
    private final String BKH_CHOOSE_ACCOUNT = "Select an entry from the UV.ACCOUNT file";
    private final String BKH_CHOOSE_DEVICE = "Select a UniVerse device";
    private final String BKH_CHOOSE_DISPLAY = "Select what should be displayed during the backup";
    private final String BKH_CHOOSE_FILE = "Choose a file to be backed up";
    private final String BKH_CHOOSE_SOURCE = "Select the kind of backup you want";
    private final String BKH_CHOOSE_TYPE = "Determine the granularity of the backup";
    private final String BKH_CLOSE = "Exit the backup function";
    private final String BKH_ENTER_DIR = "Enter the full pathname of a directory to back up";
    private final String BKH_ENTER_LABEL = "Enter up to 60 characters for image identification";
    private final String BKH_ENTER_TARGET = "Enter the full pathname of a disk file to make the backup to";
    private final String BKH_OPT_DISK = "Select this option to make a backup to a disk file";
    private final String BKH_OPT_TAPE = "Select this option to make a backup to tape";
    private final String BKH_REMOVE_DEVICE = "Remove one or more devices from the list of selected devices";
    private final String BKH_SELECTED_DEVICE = "Devices selected for backup. Drag and drop to change the order";
    private final String BKH_SET_BLOCKSIZE = "Specify the blocksize in increments of 512 bytes";

    private final String BKQ_TARGET_EXISTS = "exists.  Do you want to delete this file?";

    private final String BKS_CHECKING_SOURCE = "Verifying the directory path...";
    private final String BKS_FINISHED_BACKUP = "Backup complete.";
    private final String BKS_GETTING_ACCOUNTS = "Retrieving list of UniVerse accounts...";
    private final String BKS_GETTING_DEVICES = "Retrieving list of tape devices...";
    private final String BKS_GETTING_FILEPATH = "Retrieving pathname of UniVerse file...";
    private final String BKS_GETTING_FILES = "Retrieving list of files...";
    private final String BKS_GETTING_PATH = "Retrieving UniVerse account pathnames...";
    private final String BKS_RUNNING_BACKUP = "Running backup process...";

    private final String BKT_SENDCAPTION = "Respond";
    private final String BKT_TITLE = "UVBackup";

    private final String BKW_BLOCKSIZE_ERR = "Blocksize entered was not a multiple of 512. It has been rounded down to a multiple of 512.";
    private final String BKW_NO_QUOTES = "You cannot enter single or double quotation marks in a backup label.";

    // CONSTRUCTOR
    public UVA_Backup( UDA_MainPanel parent, String prop_label, UDA_Database db, int blockSize )
    {
        // db must be assigned first, because later steps such as the platform-dependent option
        // list and getOptionPane read it.
        this.db = db;
        this.lsLabel = prop_label;
        BLOCKSIZE_MAX = blockSize;

        // Backup file or tape device
        rb_disk = new JRadioButton("Disk Pathname:", true);
        rb_disk.setToolTipText( BKH_OPT_DISK );
        rb_tape = new JRadioButton("Tape Device:", false);
        rb_tape.setToolTipText( BKH_OPT_TAPE );
		// Swaps the center of pnlDevice between the disk-path panel and the tape-list panel; the
		// currPnlSrc check stops a repeated click on the same button from removing and re-adding
		// the panel.
		ActionListener rbHandler = new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
                JRadioButton curr = (JRadioButton)evt.getSource();

                if( curr == rb_disk ) {
                    if( currPnlSrc != pnlDisk ) {
                        pnlDevice.remove( currPnlSrc );
                        currPnlSrc = pnlDisk;
                        pnlDevice.add( currPnlSrc, BorderLayout.CENTER );
                        // The outer panel is revalidated and repainted because its children change
                        // after layout has run.
                        currPnlSrc.validate();
                        pnlWhole.validate();
                        pnlWhole.repaint();
                    }
                } else if( curr == rb_tape ) {
                    if( currPnlSrc != pnlTape ) {
                        pnlDevice.remove( currPnlSrc );
                        currPnlSrc = pnlTape;
                        pnlDevice.add( currPnlSrc, BorderLayout.CENTER );
                        currPnlSrc.validate();
                        pnlWhole.validate();
                        pnlWhole.repaint();
                    }
                }
                setButtonStatus();
            }
        };
        rb_disk.addActionListener( rbHandler );
        rb_tape.addActionListener( rbHandler );
        ButtonGroup fgSrc = new ButtonGroup();
        fgSrc.add( rb_disk );
        fgSrc.add( rb_tape );

        // Panel with path to file & button to open browser
        txtTargetPath = new PathBrowser( db, "", 2 );
        txtTargetPath.pathField.setToolTipText( BKH_ENTER_TARGET );
        txtTargetPath.browseBtn.setToolTipText( BKH_BROWSE_TARGET );

        // Tape devices

        lbAvlDev = new JLabel("Available Devices");
        lbSelDev = new JLabel("Selected Devices");

        lstAvlDev = new JList();
        lstAvlDev.setToolTipText( BKH_CHOOSE_DEVICE );
        lstSelDev = new JList();
        lstSelDev.setToolTipText( BKH_SELECTED_DEVICE );

        JScrollPane avlScroller = new JScrollPane( lstAvlDev );
        JScrollPane selScroller = new JScrollPane( lstSelDev );

        avlScroller.setPreferredSize( new Dimension( 120, 80 ) );
        selScroller.setPreferredSize( new Dimension( 120, 80 ) );

        btnAdd = new JButton("Add >");
        btnAdd.setActionCommand("Add");
        btnAdd.setToolTipText( BKH_ADD_DEVICE );
        btnRemove = new JButton("< Remove");
        btnRemove.setActionCommand("Remove");
        btnRemove.setToolTipText( BKH_REMOVE_DEVICE );
        btnAdd.setPreferredSize( btnRemove.getPreferredSize() );

        lstAvlDevVector = new Vector();
        lstSelDevVector = new Vector();

        // Moves selected devices between the two vectors. Indices run from the highest selection
        // down, so removing an entry never shifts the ones still to visit. Each moved entry is
        // inserted at ix, the target's size before the move, which keeps the moved entries in list
        // order. Example: with two devices already chosen and entries 1, 3 and 4 selected, 4 goes
        // to slot 2, 3 is inserted before it, then 1 before both, giving a1, a3, a4 after the
        // existing two.
        ActionListener butHandler = new ActionListener() {
            public void actionPerformed( ActionEvent ae ) {
                String command=ae.getActionCommand();

				System.out.println( "COMMAND: " + command );

                if( command.equals( "Add" ) ) {
                    int idxMin = lstAvlDev.getMinSelectionIndex();
                    // getMinSelectionIndex returns -1 when nothing is selected.
                    if( idxMin < 0 ) return;
                    int idxMax = lstAvlDev.getMaxSelectionIndex();
                    System.out.println( "Idxmin=" + idxMin + " idxMax=" + idxMax );
                    int ix = lstSelDevVector.size();
                    for( int i=idxMax; i>=idxMin+1; i-- ) {
                        System.out.println( "I = " + i );
                        // Each device must pass VerifyTargetPath before it moves; a device that
                        // fails the check, or that the user declines, stays in the available list.
                        if( lstAvlDev.isSelectedIndex(i) && VerifyTargetPath( (String)lstAvlDevVector.elementAt(i) ) ) {
                            lstSelDevVector.add( ix, lstAvlDevVector.elementAt(i) );
                            lstAvlDevVector.removeElementAt(i);
                        }
                    }
                    // The lowest selected index is handled last
                    if( lstAvlDev.isSelectedIndex( idxMin ) && VerifyTargetPath( (String)lstAvlDevVector.elementAt(idxMin) ) ) {
                        lstSelDevVector.add( ix, lstAvlDevVector.elementAt(idxMin) );
                        lstAvlDevVector.removeElementAt(idxMin);
                    }
                } else if( command.equals( "Remove" ) ) {
                    int idxMin = lstSelDev.getMinSelectionIndex();
                    if( idxMin < 0 ) return;
                    int idxMax = lstSelDev.getMaxSelectionIndex();
                    System.out.println( "Idxmin=" + idxMin + " idxMax=" + idxMax );
                    // Removal needs no verification; the entries go back to the end of the
                    // available list in their list order.
                    int ix = lstAvlDevVector.size();
                    for( int i=idxMax; i>=idxMin+1; i-- ) {
                        System.out.println( "I = " + i );
                        if( lstSelDev.isSelectedIndex(i) ) {
                            lstAvlDevVector.add( ix, lstSelDevVector.elementAt(i) );
                            lstSelDevVector.removeElementAt(i);
                        }
                    }
                    // The lowest selected index is handled last
                    if( lstSelDev.isSelectedIndex( idxMin ) ) {
                        lstAvlDevVector.add( ix, lstSelDevVector.elementAt(idxMin) );
                        lstSelDevVector.removeElementAt(idxMin);
                    }
                }
                // setListData replaces each list's model from its vector, which also clears that
                // list's selection.
                lstSelDev.setListData( lstSelDevVector );
                lstAvlDev.setListData( lstAvlDevVector );
                setButtonStatus();
            }
        };
        btnAdd.addActionListener(butHandler);
        btnRemove.addActionListener(butHandler);

        // Waits until a drag-selection settles before recomputing the Add, Remove and Backup
        // states.
        ListSelectionListener listHandler = new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent lse ) {
                if( !lse.getValueIsAdjusting() )
                    setButtonStatus();
            }
        };
        lstAvlDev.addListSelectionListener(listHandler);
        lstSelDev.addListSelectionListener(listHandler);

        // The empty center panels here and below soak up extra height so the real content stays at
        // the top.
        pnlDisk = new JPanel(new BorderLayout());
        pnlDisk.add( txtTargetPath, BorderLayout.NORTH );
        pnlDisk.add( new JPanel(), BorderLayout.CENTER ); // Dummy panel for spacing

        // Three-column grid: the available list and its label in column 0, Add and Remove in
        // column 1, the selected list in column 2; the lists span four rows so the buttons sit
        // beside them.
        JPanel pnlDiskTape = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets( 2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        pnlDiskTape.add( lbAvlDev, gbc );
        gbc.gridy = 1;
        gbc.gridheight = 4;
        pnlDiskTape.add( avlScroller, gbc );
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        pnlDiskTape.add( btnAdd, gbc );
        gbc.gridy = 2;
        pnlDiskTape.add( btnRemove, gbc );
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        pnlDiskTape.add( lbSelDev, gbc );
        gbc.gridy = 1;
        gbc.gridheight = 4;
        pnlDiskTape.add( selScroller, gbc );

        pnlTape = new JPanel(new BorderLayout());
        pnlTape.add( pnlDiskTape, BorderLayout.NORTH );
        pnlTape.add( new JPanel(), BorderLayout.CENTER ); // Dummy panel for spacing

        // Both source panels get the same preferred size, so switching between them does not
        // change the layout.
        pnlDisk.setPreferredSize( new Dimension( 350, 110 ) );
        pnlTape.setPreferredSize( new Dimension( 350, 110 ) );

        // The "Backup Device" frame
        pnlDevice = new JPanel(new BorderLayout());
        JPanel pnlSrc = new JPanel(new BorderLayout());
        pnlSrc.add( rb_disk, BorderLayout.WEST );
        pnlSrc.add( rb_tape, BorderLayout.EAST );
        pnlDevice.add( pnlSrc, BorderLayout.NORTH );
        // Disk is shown first, matching rb_disk being created selected.
        pnlDevice.add( currPnlSrc=pnlDisk, BorderLayout.CENTER );
        TitledBorder tb = new TitledBorder(null, "Backup Device",
            TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder eb = new EmptyBorder(0,5,0,5);
        CompoundBorder cb = new CompoundBorder( tb, eb );
        pnlDevice.setBorder(cb);

        lbBlockSize = new JLabel("Block Size: ");
        lbBlockSize.setDisplayedMnemonic( 'S' );
        // The spinner is built after BLOCKSIZE_MAX has taken the constructor's blockSize; each
        // arrow step changes the value by 512.
        spBlockSize = new UDA_Spinner( blockSize, 6, BLOCKSIZE_QUANTUM, BLOCKSIZE_MAX, false );
        lbBlockSize.setLabelFor( spBlockSize );
        spBlockSize.setUnitIncrement(BLOCKSIZE_QUANTUM);
        spBlockSize.setToolTipText( BKH_SET_BLOCKSIZE );

        rb_full = new JRadioButton("Full", true);
        rb_weekly = new JRadioButton("Weekly");
        rb_daily = new JRadioButton("Daily");

        rb_none = new JRadioButton("None", false);
        rb_file = new JRadioButton("File Level", true);
        rb_item = new JRadioButton("Item Level", false);

        JPanel pnlBlockSize = new JPanel(new BorderLayout());
        pnlBlockSize.add( lbBlockSize, BorderLayout.WEST );
        pnlBlockSize.add( spBlockSize, BorderLayout.CENTER );

        JPanel pnlBBlockSize = new JPanel(new BorderLayout());
        pnlBBlockSize.add( pnlBlockSize, BorderLayout.NORTH );
		pnlBBlockSize.setBorder( BorderFactory.createEmptyBorder(5, 0, 0, 10) );

        // Backup type
        ButtonGroup fg1 = new ButtonGroup();
        fg1.add(rb_full);
        fg1.add(rb_weekly);
        fg1.add(rb_daily);
        JPanel pnl1 = new JPanel(new GridLayout(0,1,0,0));
        pnl1.add(rb_full);
        pnl1.add(rb_weekly);
        pnl1.add(rb_daily);
        
        tb = new TitledBorder(null, "Backup Type:",
            TitledBorder.LEFT, TitledBorder.TOP);
        cb = new CompoundBorder( tb, eb );
    	pnl1.setBorder(cb);
    	
        // Backup report
        ButtonGroup fg2 = new ButtonGroup();
        fg2.add(rb_none);
        fg2.add(rb_file);
        fg2.add(rb_item);
        // Only the file-level and item-level buttons are placed; the empty label fills a third row
        // so this panel lines up with the three-row type panel.
        JPanel pnl2 = new JPanel(new GridLayout(0,1,0,0));
        pnl2.add(rb_file);
        pnl2.add(rb_item);
        pnl2.add(new JLabel());
        tb = new TitledBorder(null, "Reporting:",
            TitledBorder.LEFT, TitledBorder.TOP);
        cb = new CompoundBorder( tb, eb );
        pnl2.setBorder(cb);
		pnl2.setToolTipText( BKH_CHOOSE_DISPLAY );
		// Gives the type panel the reporting panel's size so the two frames match side by side.
		pnl1.setPreferredSize( pnl2.getPreferredSize() );
		pnl1.setToolTipText( BKH_CHOOSE_DISPLAY );

        JPanel pnlSel = new JPanel(new BorderLayout());
        pnlSel.add(pnl1,BorderLayout.WEST);
        pnlSel.add(pnl2,BorderLayout.EAST);

        pnlMiddle = new JPanel(new BorderLayout());
        pnlMiddle.add(pnlBBlockSize, BorderLayout.CENTER);
        pnlMiddle.add(pnlSel,BorderLayout.EAST);
		pnlMiddle.setBorder( BorderFactory.createEmptyBorder(5, 0, 5, 0) );

        lbBkLabel = new JLabel("Backup Label:");
        txtBkLabel = new U2A_TextField( 12 );
        txtBkLabel.setToolTipText( BKH_ENTER_LABEL );

        lbOption = new JLabel("Option:");

        // Picks the option list by server platform; every later read of the selected index depends
        // on this choice.
        if( db.isUnix() ) cboOption = new JComboBox(unix_options);
        else              cboOption = new JComboBox(nt_options);

        cboOption.setToolTipText( BKH_CHOOSE_TYPE );
		
        // Shared by the option, account and file combos. Only an option change rebuilds the option
        // pane. After any of these events it loads the account list if needed, reloads the files
        // if the account changed, and refreshes the buttons.
        ActionListener lstHandler = new ActionListener() {
            public void actionPerformed( ActionEvent ae ) {
                JComboBox cb = (JComboBox)ae.getSource();
                if( cb == cboOption ) {
					int ix = cboOption.getSelectedIndex();
                    // The new pane is added without a constraint, which BorderLayout places in
                    // CENTER, although the constructor first placed it at SOUTH.
                    pnlWhole.remove( pnlOption );
                    pnlOption = getOptionPane(ix);
                    pnlWhole.add( pnlOption );

                    pnlOption.validate();
                    pnlWhole.validate();
                    pnlWhole.repaint();
                }
                checkAccountList();
                checkFileList();
				setButtonStatus();
			}
        };
        cboOption.addActionListener(lstHandler);

        lbAccount = new JLabel("Account:");
        cboAccount = new JComboBox();
        cboAccount.setToolTipText( BKH_CHOOSE_ACCOUNT );
        cboAccount.addActionListener(lstHandler);

        lbFile = new JLabel("File:");
        cboFile = new JComboBox();
        cboFile.setToolTipText( BKH_CHOOSE_FILE );
        cboFile.addActionListener(lstHandler);
        
        ckbDictionary = new JCheckBox("Dictionary");
        ckbDictionary.setToolTipText( BKH_CHECK_DICT );

        lbPathname = new JLabel("Pathname:");
        txtPathname = new PathBrowser( db, "", 1 );
        txtPathname.pathField.setToolTipText( BKH_ENTER_DIR );
        txtPathname.browseBtn.setToolTipText( BKH_BROWSE_DIR );
        
        // Matches the checkbox height to the file combo so that row stays level.
        Dimension szFile = cboFile.getPreferredSize();
        Dimension szDict = ckbDictionary.getPreferredSize();
        ckbDictionary.setPreferredSize(new Dimension(szDict.width,szFile.height));

        // Builds the first option pane. It must come after all the option widgets above exist,
        // since getOptionPane enables and places them; on Windows index 0 maps to all accounts.
        pnlOption = getOptionPane(0);

        // One listener instance watches the documents of both path fields.
        myDocumentListener mdl = new myDocumentListener();
        txtTargetPath.pathField.getDocument().addDocumentListener( mdl );
        txtPathname.pathField.getDocument().addDocumentListener( mdl );

        btnClose  = new JButton("Close");
        btnClose.setToolTipText( BKH_CLOSE );
        btnClose.setActionCommand("Close");
        btnClose.setMnemonic(KeyEvent.VK_C);
        btnBackup = new JButton("Backup");
        btnBackup.setActionCommand("Backup");
        btnBackup.setMnemonic(KeyEvent.VK_B);
        btnBackup.setToolTipText( BKH_BACKUP_NOW );
        btnHelp   = new JButton("Help");
        btnHelp.setActionCommand("Help");
        btnHelp.setMnemonic(KeyEvent.VK_H);
        JPanel pAlign = new JPanel(new GridLayout(0,1,0,5));
        pAlign.add(btnClose);
        pAlign.add(btnBackup);
        pAlign.add(btnHelp);
        
        // Close disposes the frame. Backup checks the tape selection, builds the command,
        // optionally shows it for confirmation and then runs it. Help opens the help topic.
        ActionListener btnAction = new ActionListener() {
            public void actionPerformed( ActionEvent ae ) {
                String command=ae.getActionCommand();
                if( command.equals("Close") ) { // Close
                    dispose();
                } else if( command.equals("Backup") ) {

                    // A tape backup needs at least one selected device; this is checked before any
                    // server work starts.
                    if( rb_tape.isSelected() && lstSelDevVector.size()<1 ) {
                        UDA_Utilities.reportError( lsLabel, BKE_NODEVICE );
                        return;
                    }

                    // A null or empty result means an earlier step failed, so nothing is run.
                    String xCommand = makeBackupCommand( BR_IMMEDIATE );
					if( xCommand == null || xCommand.equals("") )
						return;

                    // Check if we are to run or display the message
                    if( db.G_Debug && !UDA_Utilities.askDialog( "UVBackup", xCommand ) )
                        return;

                    // Run the backup command and display its output
                    UVA_RunCommand rc = new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, xCommand, null, 100);

                    // The run dialog is sized to fit, centered on the main frame and shown.
                    rc.pack();
                    rc.setLocationRelativeTo(UDA_Utilities.mainFrame);
                    rc.setVisible(true);

                   // On Windows, calls operation 145 on CmdFile after the run; makeBackupCommand
                   // makes the same call on its failure paths once the command file exists.
                   if( !db.isUnix() ) db.operateGeneric( 145, CmdFile, null );

                } else if (command.equals("Help")) {
                    db.showHelpTopic("Creating Backups");
                }
            }
        };
        btnClose.addActionListener(btnAction);
        btnBackup.addActionListener(btnAction);
        btnHelp.addActionListener(btnAction);
        
        JPanel pnlAlign = new JPanel(new BorderLayout());
        pnlAlign.add( pAlign, BorderLayout.NORTH );
        pnlAlign.setBorder( BorderFactory.createEmptyBorder(5,5,0,0) );

        // Pull the device panel and button together to match the middle of
        // the other panels
        JPanel pnlShoot = new JPanel(new BorderLayout());
        // Puts the buttons to the right of the device frame so the two share its height.
        pnlShoot.add( pnlDevice, BorderLayout.CENTER );
        pnlShoot.add( pnlAlign, BorderLayout.EAST );

        JPanel top = new JPanel(new BorderLayout());
        top.add( pnlShoot, BorderLayout.CENTER );
        top.add( pnlMiddle, BorderLayout.SOUTH );
        
        // pnlWhole is the panel the option handler swaps pnlOption in and out of.
        pnlWhole = new JPanel(new BorderLayout());
        pnlWhole.add( top, BorderLayout.NORTH );
        pnlWhole.add( pnlOption, BorderLayout.SOUTH );
        pnlWhole.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        
        this.setLayout( new BorderLayout() );
        this.add( pnlWhole, BorderLayout.CENTER );

        this.setFrameResizable( false );
        this.setFrameMaximizable( false );
        this.setFrameIconifiable( true );
        this.setFrameClosable( true );
        
        // Loads the tape devices at startup; setButtonStatus then sets the starting enabled
        // states.
        checkDeviceList();
        setButtonStatus();

        this.packFrame();

        // Centers the frame on the parent and raises it 10 pixels. Example: a parent of 800x600
        // and a frame of 500x400 give x = 150 and y = 100 - 10 = 90.
        Dimension sizParent = parent.getSize();
        Dimension sxiDialog = this.getSize();
        this.setFrameBounds( (sizParent.width - sxiDialog.width)/2,
        	(sizParent.height - sxiDialog.height)/2 - 10, sxiDialog.width, sxiDialog.height );
        this.setFramePreferredSize( sxiDialog );
        this.setFrameIcon( UDA_Utilities.backup_16_img );
    }
	
	// WARNING - THE GETOPTIONPANE FUNCTION ASSUMES THAT IF YOU ARE RUNNING WINDOWS,
	// ENTIRE SYSTEM IS ELIMINATED
    JPanel getOptionPane( int ix ) {
		// Callers pass the raw combo index; this maps it to a BK_ constant.
		if( !db.isUnix() ) ix++;
        JPanel pnlLabel = new JPanel(new GridLayout(0,1,0,5));
        JPanel pnlItem = new JPanel(new GridLayout(0,1,0,5));
        // Each case sets which of the account, file and path widgets are enabled, and
        // checkAccountList and checkFileList skip loading for disabled widgets. Labels and inputs
        // go into two one-column grids so their rows line up.
        switch (ix) {
            case BK_ALL:
            case BK_ALLACCOUNTS:
                cboAccount.setEnabled(false);
                cboFile.setEnabled(false);
                txtPathname.setEnabled(false);
                pnlLabel.add(lbBkLabel);
                pnlLabel.add(lbOption);
                pnlItem.add(txtBkLabel);
                pnlItem.add(cboOption);
                break;
            case BK_ONEACCOUNT:
                cboAccount.setEnabled(true);
                cboFile.setEnabled(false);
                txtPathname.setEnabled(false);
                // The account combo is enabled first so that checkAccountList fetches the accounts
                // the first time this option is shown.
                checkAccountList();
                pnlLabel.add(lbBkLabel);
                pnlLabel.add(lbOption);
                pnlLabel.add(lbAccount);
                pnlItem.add(txtBkLabel);
                pnlItem.add(cboOption);
                pnlItem.add(cboAccount);
                break;
            case BK_FILE:
                cboAccount.setEnabled(true);
                cboFile.setEnabled(true);
                txtPathname.setEnabled(false);
                checkAccountList();
                pnlLabel.add(lbBkLabel);
                pnlLabel.add(lbOption);
                pnlLabel.add(lbAccount);
                pnlLabel.add(lbFile);
                pnlItem.add(txtBkLabel);
                pnlItem.add(cboOption);
                pnlItem.add(cboAccount);
                // The dictionary checkbox sits beside the file combo; when it is checked,
                // makeBackupCommand prefixes the file name with DICT.
                JPanel pnlFile = new JPanel(new BorderLayout());
                pnlFile.add( cboFile, BorderLayout.CENTER );
                pnlFile.add( ckbDictionary, BorderLayout.EAST );
                pnlItem.add( pnlFile );
                break;
            case BK_PATH:
                cboAccount.setEnabled(false);
                cboFile.setEnabled(false);
                txtPathname.setEnabled(true);
                pnlLabel.add(lbBkLabel);
                pnlLabel.add(lbOption);
                pnlLabel.add(lbPathname);
                pnlItem.add(txtBkLabel);
                pnlItem.add(cboOption);
                pnlItem.add(txtPathname);
            default:
                break;
        }
        JPanel pnlAlign = new JPanel(new BorderLayout());
        pnlAlign.add(pnlLabel, BorderLayout.WEST);
        pnlAlign.add(pnlItem, BorderLayout.CENTER);
        
        JPanel pnlOption = new JPanel(new BorderLayout());
        pnlOption.add(pnlAlign, BorderLayout.NORTH);
        pnlOption.add(new JPanel(), BorderLayout.CENTER); // Dummy panel for spacing
        pnlOption.setPreferredSize( new Dimension(100,120) );
        return( pnlOption );
    }

    /**
     * Returns the three action buttons in the order Close, Backup, Help.
     */
    public AbstractButton[] getPanelButtons( )
    {
        return( new AbstractButton[] { btnClose,btnBackup,btnHelp });
    }
    
    /**
     * Recomputes the enabled states from scratch. Backup needs a target (a non-empty disk path, or
     * at least one selected device) plus whatever the chosen option requires: an account, an
     * account and a file, or a path.
     */
    protected void setButtonStatus() {
        boolean bf = true;

        if( rb_disk.isSelected() && txtTargetPath.getText().equals("") )
            bf = false;
        if( rb_tape.isSelected() && lstSelDevVector.size()<1 )
            bf = false;

        int ix = cboOption.getSelectedIndex();
		// The ix>=0 guard keeps -1 (no selection) from becoming 0 = BK_ALL on Windows; -1 falls to
		// default and disables Backup.
		if( ix>=0 && !db.isUnix() ) ix++;
        switch (ix) {
            case BK_ALL:
            case BK_ALLACCOUNTS: // Don't do anything
                break;
            case BK_ONEACCOUNT:
                if( cboAccount.getSelectedItem() == null || ((String)cboAccount.getSelectedItem()).equals("") )
                    bf=false;
                break;
            case BK_FILE:
                if( cboAccount.getSelectedItem() == null || ((String)cboAccount.getSelectedItem()).equals("")
                    || cboFile.getSelectedItem() == null || ((String)cboFile.getSelectedItem()).equals("") )
                    bf=false;
                break;
            case BK_PATH:
                if( txtPathname.getText().equals("") )
                    bf=false;
                break;
            default:
                bf=false;
                break;
        }
        btnBackup.setEnabled(bf);

        // Add and Remove are enabled only while their source list has a selection.
        if( (String)lstAvlDev.getSelectedValue() != null )
        	btnAdd.setEnabled(true);
		else
        	btnAdd.setEnabled(false);
        if( (String)lstSelDev.getSelectedValue() != null )
        	btnRemove.setEnabled(true);
		else
        	btnRemove.setEnabled(false);
    }
    
    /**
     * Loads the server's device list only when the available list is empty; a null reply leaves
     * the list as it is.
     */
    private void checkDeviceList( ) {
        if (lstAvlDev.getModel().getSize() < 1) {
            String s = db.getDeviceList( );
            if (s != null) {
            	lstAvlDevVector.removeAllElements();
            	U2A_DynArray da = new U2A_DynArray( db, s );
            	int cnt = da.count();
                // Reads positions 1 through count()+1 of the dynamic array, one device per
                // position.
                for( int i=1; i<=cnt+1; i++ ) {
                    lstAvlDevVector.addElement( da.extract(i).toString() );
                }
                lstAvlDev.setListData( lstAvlDevVector );
            }
        }
    }

    /**
     * Does nothing while the account combo is disabled or already holds items, so the server is
     * queried only until the combo has been filled.
     */
    private void checkAccountList( ) {
        if (!cboAccount.isEnabled())
            return;
        if (cboAccount.getItemCount() < 1) {
            String s = db.getAccountList( );
            if (s != null) {
            	U2A_DynArray da = new U2A_DynArray( db, s );
            	int cnt = da.count();
            	// Same 1 through count()+1 walk as the device list, one account per position.
            	for( int i=1; i<=cnt+1; i++ )
                    cboAccount.addItem( da.extract(i).toString() );
            }
        }
    }
    
    /**
     * Reloads the file combo when the selected account differs from OldAccountName. The test
     * compares references, so getting the same String instance back from the combo counts as
     * unchanged. An empty name updates OldAccountName but leaves the previous files in place.
     */
    private void checkFileList( ) {
        if (!cboFile.isEnabled())
            return;
        String curAcct = (String)cboAccount.getSelectedItem();
        if (curAcct == OldAccountName)
            return;
        OldAccountName = curAcct;
        if (!curAcct.equals("")) {
            cboFile.removeAllItems( );
            String s = db.getAccountFileList( curAcct );
            if (s != null) {
            	U2A_DynArray da = new U2A_DynArray( db, s );
            	int cnt = da.count();
            	for( int i=1; i<=cnt+1; i++ )
                    cboFile.addItem( da.extract(i).toString() );
            }
        }
    }


    /**
     * Returns an empty path unchanged, returns the path itself when server operation 142 gives 0,
     * and otherwise reports an error and returns null; makeBackupCommand treats null and empty
     * alike.
     */
    private String VerifySourcePath( String s ) 
    {
        if( s.equals("") ) return("");
        int rs = db.operateGeneric( 142, s, null );
        if( rs != 0 ) {
            // Something happened
            UDA_Utilities.reportError( lsLabel, BKE_BADSOURCE );
            s = null;
            return s;
        } else {
            return(s);
        }
    }
    
    /**
     * Checks a disk file or device target on the server and returns whether it may be used.
     */
    private boolean VerifyTargetPath( String s ) 
    {
    	if( s.equals("") ) return( false );
    
        StringBuffer sb = new StringBuffer( );
		int rs = db.verifyBackupTargetPath( s, sb );
		if( rs == 0 ) {
			int x=0;
			// A result that is not a number leaves x at 0, and the target is accepted as it is.
			try { x=Integer.parseInt(sb.toString()); }
			catch( Exception ex ) {;}
			// A result of 3 means the target exists: the user is asked to delete it, and false is
			// returned if they decline or the removal fails.
			if( x == 3 ) {
				if( !UDA_Utilities.askDialog( lsLabel, "'"+s+"'"+BKQ_TARGET_EXISTS ) )
					return( false );
				// sb is cleared so the removal's message is not appended to the earlier result.
				sb.delete(0,sb.length());
				rs = db.removeBackupTargetPath( s, sb );
				if( rs != 0 ) {
					UDA_Utilities.reportError( lsLabel, BKE_REMOVE_ERR+sb.toString() );
					return( false );
				}
			}
			return( true );
		} else {		
			// Codes 11, 57 and 59 show their messages; any other nonzero code rejects the target
			// without a report.
			switch( rs ) {
				case 11:
					UDA_Utilities.reportError( lsLabel, BKE_TARGET_NOTDEVICE );
					break;
				case 57:
					UDA_Utilities.reportError( lsLabel, BKE_TARGET_DIR );
					break;
				case 59:
					UDA_Utilities.reportError( lsLabel, BKE_TARGET_BADDIR );
					break;
				default:;
			}
			return( false );
		}
    }

    /**
     * Builds the full server command or returns null. It maps the selected option to a source
     * path, builds the platform-specific source part, appends flags, label and destination,
     * escapes the & characters and wraps the result in G_OSExec with single quotes. Example on
     * Unix with source /, 8192 blocks, full, file-level, label wk1 and target /tmp/b.img: find /
     * -print | <G_UVHome>/bin/uvbackup -  -b 8192 -f -v -l "wk1" > /tmp/b.img, inside the wrapper.
     */
    private String makeBackupCommand( int recur ) {
        String xCommand = null; // command to be executed on the server
        int ix = cboOption.getSelectedIndex( );
		if( ix>=0 && !db.isUnix() ) ix++;
        String origPath = null;

        switch (ix) {
            case BK_ALL:
                origPath = "/";
                break;
            case BK_ALLACCOUNTS:
                origPath = getAccountPath( "" );
                break;
            case BK_ONEACCOUNT:
                origPath = getAccountPath( (String)cboAccount.getSelectedItem() );
                break;
            case BK_FILE:
                String fn = (String)cboFile.getSelectedItem( );
                // A dictionary backup looks up the path of the name prefixed with DICT.
                if( ckbDictionary.isSelected() ) fn = "DICT " + fn;
                origPath = getFilePath( (String)cboAccount.getSelectedItem(), fn );
                break;
            case BK_PATH:
                origPath = VerifySourcePath( txtPathname.getText() );
                // An invalid or empty path puts the focus back in the field.
                if( origPath == null || origPath.equals("") )
                	txtPathname.pathField.requestFocus();
                break;
            default:
                break;
        }

        // The helpers return an empty string or null on failure, so no command is built.
        if( origPath == null || origPath.equals("") )
            return( null );

        if( db.isUnix() ) {        
            // On Unix the find listing is piped straight into uvbackup.
            xCommand = "find "+ origPath +" -print | ";
            xCommand += db.G_UVHome + "/bin/uvbackup - ";
        } else {
            // Standard path for uvbackup
            String uvBackup = db.G_UVHome+"\\bin\\uvbackup";

            // Create a command file to store the output of the following walk command
			// First, figure out a unique filename to store the command
            
            Date dt = new Date();
            // The first candidate name comes from the current time in milliseconds. The loop
            // appends 'a' until server operation 143 reports 2 for the name, and gives up with
            // null if the operation itself fails. Example: backcmd12345, then backcmd12345a.
            CmdFile = db.G_UVHome+"\\backcmd"+dt.getTime();

            boolean bFileOkay = false;
            int rs;
            StringBuffer sb = new StringBuffer( );
            while( !bFileOkay ) {
                rs = db.operateGeneric( 143, CmdFile, sb );
                if( rs == 0 ) {
                    rs = 0;
                    try { rs = Integer.parseInt( sb.toString() ); } catch( Exception ex ) {;}
                    if( rs == 2 ) {
                        bFileOkay = true;
                    } else {
                        CmdFile = CmdFile + "a";
                    }
                } else {
                    return( null );
                }
                sb.delete(0,sb.length());
            }

            // Create this command to 'walk' the directory
            String escPath = UDA_Utilities.convert( origPath, '&', "^&" );
            String walk = db.G_OSExec+" '"+db.G_UVHome+"\\bin\\uvwalk -recurse " + escPath + "' > " + CmdFile;
            UDA_Communicate myCnx = db.pickConnection( );
            if( null == myCnx ) {
            	return( null );
            }
            // Runs the walk as a UniVerse command on a connection from the database. Exceptions
            // from exec are ignored; success is judged only by the check below.
            UniCommand cmd = myCnx.getUVCommand( walk );
        	if( cmd == null ) return(null);
        	try {
                cmd.exec( );
            } catch( Exception e ) {;}

            // Verify that the command file has been successfully created
            sb.delete( 0, sb.length( ) );
            // The command file must now report type 3; otherwise no backup command is built.
            rs = db.operateGeneric( 143, CmdFile, sb );
            if( rs != 0 ) return( null );
            int filetype = 0;
            try { filetype = Integer.parseInt( sb.toString( ) ); } catch( Exception ex ) {;}
            if( filetype != 3 ) {
                return( null );
            }
        
            // Windows extra parameter
            xCommand = uvBackup + " -cmdfil " + CmdFile;
        }
        
		// Flags follow: the block size from the spinner, then one of -f, -w or -d for the type,
		// then -v or -V for reporting.
		xCommand = xCommand + " -b " + spBlockSize.getValue();
        if (rb_full.isSelected()) {
            xCommand = xCommand + " -f";
        } else if (rb_weekly.isSelected()) {
            xCommand = xCommand + " -w";
        } else if (rb_daily.isSelected()) {
            xCommand = xCommand + " -d";
        }

        if (rb_file.isSelected()) {
            xCommand = xCommand + " -v";
        } else if (rb_item.isSelected()) {
            xCommand = xCommand + " -V";
        }

        if( !txtBkLabel.getText().equals("") ) {
            // Quotes in the label would break the quoting of the shell command
            if( txtBkLabel.getText().indexOf('\"') >= 0 || txtBkLabel.getText().indexOf('\'') >= 0 ) {
                // Once the Windows command file exists, each early return calls operation 145 on
                // it, as the Backup handler does after a run.
                UDA_Utilities.reportError( lsLabel, BKW_NO_QUOTES );
                if( !db.isUnix() ) db.operateGeneric( 145, CmdFile, null );
                txtBkLabel.requestFocus();
                return( null );
            }
            // The label goes inside double quotes, which is why quotes are rejected above.
            xCommand = xCommand + " -l \"" + txtBkLabel.getText() + "\"";
        }

		if( rb_disk.isSelected() ) {
			// The disk target is verified here as well, and a path containing a space is
			// double-quoted in the redirection.
			if( !VerifyTargetPath(txtTargetPath.getText()) ) {
				if( !db.isUnix() ) db.operateGeneric( 145, CmdFile, null );
				txtTargetPath.requestFocus();
				return( null );
			}
            xCommand += (" > "+(txtTargetPath.getText().indexOf(' ') >= 0 ? "\""+txtTargetPath.getText()+"\"" : txtTargetPath.getText()));
		} else if( rb_tape.isSelected() ) {
            // One -t per selected device, in the order of the selected list.
            int cnt = lstSelDevVector.size( );
			for( int i=0; i<cnt; i++ ) {
                xCommand += (" -t "+(String)lstSelDevVector.elementAt(i));
			}
		}
        // Escapes every & in the assembled command: with a backslash on Unix, with a caret on
        // Windows. On Windows the walk was escaped separately, so this pass covers the uvbackup
        // path, the label and the target.
        if( db.isUnix() ) {
            xCommand = UDA_Utilities.convert( xCommand, '&', "\\&" );
        } else {
            xCommand = UDA_Utilities.convert( xCommand, '&', "^&" );
        }
        // Wrapped in single quotes after G_OSExec, in the same way as the walk command.
        xCommand = db.G_OSExec+" '"+xCommand+"'";
        return(xCommand);
    }
    
    /**
    Looks up the server path of a file in an account; reports an error and
    returns an empty string on failure.
    */
    private String getFilePath( String sAcct, String sFNme ) {
        StringBuffer sb = new StringBuffer( );
        // The account and file name go as one argument, joined by the marks[1] delimiter.
        int rs = db.getFilePath( sAcct+db.marks[1]+sFNme, sb );
        String result;
        if( rs == 0 ) {
            result=sb.toString();
        } else {
            String msg = "";
            // Maps the helper's error codes to messages; an unlisted code reports an empty
            // message.
            switch(rs) {
				case 47:
					msg = BKE_CANTREADPATH + sAcct;
					break;
				case 55:
				case 56:
					msg = BKE_BADFILEPATH + sAcct + ", " + sFNme;
					break;
				case 52:
					msg = BKE_BADACCOUNT + sAcct;
					break;
				case 54:
					msg = sFNme + BKE_NOTAFILE + sAcct;
					break;
				case 53:
					msg = BKE_CANTOPENFILE + sAcct + ", " + sFNme;
					break;
				default:
					break;
            }
            UDA_Utilities.reportError( lsLabel, msg );
            result = "";
        }
        return(result);
    }
  
    /**
     Looks up the path of one account, or of all accounts when the name is empty;
     returns an empty string on failure.
     */
    private String getAccountPath( String sAcct ) {
        StringBuffer sb = new StringBuffer();
        int rs;
        // An empty name asks getLocalAccountPaths for all local accounts, which is how the
        // all-accounts option gets its source; any other name resolves a single account.
        if( sAcct.equals("") )
            rs = db.getLocalAccountPaths( "", sb );
        else
            rs = db.getAccountPath( sAcct, sb );

        String result;
        if( rs == 0 ) {
            result=sb.toString();
        } else {
            // Codes 47, 51 and 52 show messages; any other nonzero code returns the empty string
            // without a report.
            switch(rs) {
				case 47:
					UDA_Utilities.reportError( lsLabel, BKE_CANTREADPATH + sAcct );
					break;
				case 51:
					UDA_Utilities.reportError( lsLabel, BKE_CANTGETPATHS );
					break;
				case 52:
					UDA_Utilities.reportError( lsLabel, BKE_BADACCOUNT + sAcct );
					break;
				default:
					break;
            }
            result = "";
        }
        return( result );
    }
}
