/*
 * Lets the user pick a backup source, either a disk file path on the server or an ordered list of
 * tape devices, and checks that source's label through db.operateGeneric before opening a modal
 * dialog for choosing what to restore. The outer panel keeps the verified label details and the
 * device string in restoreDetails and restoreDevices, which the dialog's constructor and its
 * command builders read, so Continue must verify the source before RestoreForm is built.
 * RestoreForm swaps in a selection pane per restore option, collects accounts, files, records or
 * directories into a list, and turns the options into an operating system command run in a
 * UVA_RunCommand window. A nested RenameDialog edits one list entry into a search=replacement
 * pair.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel that configures its enclosing frame through UDA_Panel's setFrame methods; its Continue
 * button leads through do_Restore to RestoreForm. The overridden setButtonStatus is re-run after
 * every source, list or selection change.
 */
public class UVA_Restore extends UDA_Panel {

    private final String RST_TITLE = "UVRestore";

    private final String RSS_GETTING_ACCOUNTS = "Retrieving list of UniVerse accounts...";
    private final String RSS_GETTING_DEVICES = "Retrieving list of tape devices...";
    private final String RSS_GETTING_FILEPATH = "Retrieving pathname of UniVerse file...";
    private final String RSS_GETTING_FILES = "Retrieving list of files...";
    private final String RSS_GETTING_PATH = "Retrieving UniVerse account pathnames...";
    private final String RSS_RUNNING_INDEX = "Running index process...";
    private final String RSS_RUNNING_RESTORE = "Running restore process...";
    private final String RSS_FINISHED_RESTORE = "Restore complete.";
    private final String RSS_READING_LABEL = "Reading the label from the backup tape/file...";

    private final String RSH_CHOOSE_FILE = "Choose a file to restore";
    private final String RSH_LIST_RECORDS = "You have selected these records to be restored";
    private final String RSH_OPT_TAPE = "Select this option to restore from tape";
    private final String RSH_OPT_DISK = "Select this option to restore from a disk file";
    private final String RSH_CHOOSE_DEVICE = "Select a uniVerse device";
    private final String RSH_SELECTED_DEVICE = "Devices selected to restore from. Drag and drop to change the order";
    private final String RSH_ADD_DEVICE = "Add one or more devices to the list of selected devices";
    private final String RSH_REMOVE_DEVICE = "Remove one or more devices from the list of selected devices";
    private final String RSH_CHOOSE_RESTORE = "Choose how much to restore";
    private final String RSH_CHOOSE_ACCOUNT = "Select an account from the UV.ACCOUNT file";
    private final String RSH_ADD_ACCOUNT = "Add an account to the list of accounts to be restored";
    private final String RSH_REMOVE_ACCOUNT = "Remove one or more accounts from the list of accounts to be restored";
    private final String RSH_ADD_FILE = "Add a file to the list of files to be restored";
    private final String RSH_REMOVE_FILE = "Remove one or more files from the list of files to be restored";
    private final String RSH_ENTER_RECORD = "Enter a record ID to be restored";
    private final String RSH_ADD_RECORD = "Add a record to the list of records to be restored";
    private final String RSH_REMOVE_RECORD = "Remove one or more records from the list of records to be restored";
    private final String RSH_ENTER_PATH = "Enter the full pathname of a backup file on disk";
    private final String RSH_ADD_PATH = "Add a directory to the list of directories to be restored";
    private final String RSH_REMOVE_PATH = "Remove one or more directories from the list of directories to be restored";
    private final String RSH_CHECK_EXISTING = "Check this box to prevent uvrestore from creating files automatically";
    private final String RSH_CHECK_PROMPT = "Check this box to prompt before restoring each file or record";
    private final String RSH_CHECK_OVERWRITE = "Check this box to remove old disk files when restoring";
    private final String RSH_CHECK_DICT = "Check this box to restore the dictionary portion of the file";
    private final String RSH_CHOOSE_REPORT = "Select the level of detail to be reported during the restore";
    private final String RSH_RESTORE_CONTINUE = "Continue the restore with the selected devices";
    private final String RSH_RESTORE_CANCEL = "Exit restore";
    private final String RSH_CLOSE = "Exit UVRestore";
    private final String RSH_INDEX = "Show a list of the files on the tape";
    private final String RSH_RESTORE = "Run the selected restore";
    private final String RSH_RENAME_ACCOUNT = "Specify a new directory for an account being restored";
    private final String RSH_RENAME_FILE = "Specify a new name for a file being restored";
    private final String RSH_RENAME_RECORD = "Specify a new name for a record being restored";
    private final String RSH_RENAME_PATH = "Specify a new name for a directory being restored";
    private final String RSH_LIST_FILES = "You have selected these files to be restored";
    private final String RSH_BROWSE_FILE = "Browse the server filesystem for a backup file";
    private final String RSH_BROWSE_ACCOUNT = "Browse the server filesystem for a directory";


    /**
     * Error texts passed to UDA_Utilities.reportError; those ending in ': ' or starting with a
     * space are joined with an account, file or path name before display.
     */
    private final String RSE_BADINIT = "Unable to initialize Restore";
    private final String RSE_NODEVICE = "No output device or file selected.";
    private final String RSE_CANTOPENFILE = "Unable to access file: ";
    private final String RSE_NOTDEVICE = "Device is not defined in &DEVICE& file";
    private final String RSE_TARGET_NOTDEVICE = "Device not found.";
    private final String RSE_NOTBACKUP = "This tape or file does not contain a valid UVbackup image";
    private final String RSE_SOURCE_ERROR = "Error reading backup file label";
    private final String RSE_CANTGETPATHS = "Unable to get pathnames for accounts";
    private final String RSE_CANTREADPATH = "Unable to read account path from UV.ACCOUNT for account: ";
    private final String RSE_BADACCOUNT = "Unable to access account: ";
    private final String RSE_NOTAFILE = " is not a file in account: ";
    private final String RSE_BADFILEPATH = "Invalid paths in VOC record for file: ";
    
    private final String RST_SENDCAPTION = "Respond";
    
    /**
     * Labels of the restore-option combo; their positions in restoreOptionsNT and
     * restoreOptionsUnix fix the combo indexes that RestoreForm's RS_ constants name.
     */
    private final String RST_RESTORE_ALL = "Entire Image";
    private final String RST_RESTORE_ALLACCOUNTS = "All Accounts in UV.ACCOUNT File";
    private final String RST_RESTORE_ONEACCOUNT = "Selected UniVerse Accounts";
    private final String RST_RESTORE_FILES = "Files in a UniVerse Account";
    private final String RST_RESTORE_RECORDS = "Records in a UniVerse File";
    private final String RST_RESTORE_PATH_NT = "Selected Windows NT Directories";
    private final String RST_RESTORE_PATH_UNIX = "Selected UNIX Directories";

    /**
     * Server connection used for every lookup, help topic and path convention (separator
     * character, isUnix, home and exec prefixes).
     */
    private UDA_Database db;

    /**
     * Details text from VerifyBackupSource's second lookup; left empty when that lookup fails or
     * the label is declined. RestoreForm reads fields 1, 4 and 6 of it for its header.
     */
    private String restoreDetails;
    /**
     * Restore source handed to RestoreForm: the disk path, or the tape devices joined with
     * db.marks[1] in list order, set by do_Restore just before the dialog opens.
     */
    private String restoreDevices;

    private JRadioButton rb_disk;
    private JRadioButton rb_tape;

    private PathBrowser txtSourcePath;

    private JLabel lbAvlDev;
    private JLabel lbSelDev;

    private JButton btnAdd;
    private JButton btnRemove;

    private JList lstAvlDev;
    private JList lstSelDev;
    /**
     * Backing data for the two device lists; setListData is called again after every change to
     * refresh the JLists, and a device is moved between the vectors rather than copied.
     */
    private Vector lstAvlDevVector;
    private Vector lstSelDevVector;

    private JPanel pnlDisk;
    private JPanel pnlTape;

    /**
     * Whichever of pnlDisk or pnlTape currently sits in pnlDevice's center; the radio listener
     * compares against it so the panel already shown is not swapped again.
     */
    private JPanel currPnlSrc;
    private JPanel pnlDevice;
    private JPanel pnlWhole;
    private JButton btnContinue;
    private JButton btnCancel;
    private JButton btnHelp;

    /**
     * Title used for the error and confirmation dialogs of both this panel and RestoreForm.
     */
    private String lsLabel;

    /**
     * Builds the source controls, wires their listeners, loads the available devices and centres
     * the frame over p. Several listeners reference btnContinue and pnlWhole, which are created
     * further down; that works only because the listeners run after construction finishes.
     */
    public UVA_Restore(UDA_MainPanel p, String label, UDA_Database db) {
        super();

        this.db = db;
        lsLabel = label;

        rb_disk = new JRadioButton("Disk Pathname:", true);
        rb_disk.setToolTipText(RSH_OPT_DISK);

        rb_tape = new JRadioButton("Tape Device:", false);
        rb_tape.setToolTipText(RSH_OPT_TAPE);

        // Swaps the disk or tape panel into pnlDevice's center; remove, add, validate and repaint
        // are all needed because the layout changes after the panel is already displayed.
        ActionListener sourceListener = new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                JRadioButton src = (JRadioButton) evt.getSource();

                if (src == rb_disk) {
                    if (currPnlSrc != pnlDisk) {
                        pnlDevice.remove(currPnlSrc);
                        currPnlSrc = pnlDisk;
                        pnlDevice.add(currPnlSrc, BorderLayout.CENTER);
                        currPnlSrc.validate();
                        pnlWhole.validate();
                        pnlWhole.repaint();
                    }
                } else if (src == rb_tape) {
                    if (currPnlSrc != pnlTape) {
                        pnlDevice.remove(currPnlSrc);
                        currPnlSrc = pnlTape;
                        pnlDevice.add(currPnlSrc, BorderLayout.CENTER);
                        currPnlSrc.validate();
                        pnlWhole.validate();
                        pnlWhole.repaint();
                    }
                }

                // Re-evaluated because Continue's state depends on which source type is chosen.
                setButtonStatus();
            }
        };

        rb_disk.addActionListener(sourceListener);
        rb_tape.addActionListener(sourceListener);

        // The group makes the two source buttons exclusive; rb_disk starts selected, matching
        // currPnlSrc being set to pnlDisk below.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rb_disk);
        bg.add(rb_tape);

        // 2 = browse for a file
        txtSourcePath = new PathBrowser(this.db, "", 2);
        txtSourcePath.pathField.setToolTipText(RSH_ENTER_PATH);
        txtSourcePath.browseBtn.setToolTipText(RSH_BROWSE_FILE);

        lbAvlDev = new JLabel("Available Devices");
        lbSelDev = new JLabel("Selected Devices");

        lstAvlDev = new JList();
        lstAvlDev.setToolTipText(RSH_CHOOSE_DEVICE);

        lstSelDev = new JList();
        lstSelDev.setToolTipText(RSH_SELECTED_DEVICE);

        JScrollPane spAvlDev = new JScrollPane(lstAvlDev);
        JScrollPane spSelDev = new JScrollPane(lstSelDev);

        // force some size so they don't resize when toggling panels
        spAvlDev.setPreferredSize(new Dimension(120, 80));
        spSelDev.setPreferredSize(new Dimension(120, 80));

        btnAdd = new JButton("Add >");
        btnAdd.setActionCommand("Add");
        btnAdd.setToolTipText(RSH_ADD_DEVICE);

        btnRemove = new JButton("< Remove");
        btnRemove.setActionCommand("Remove");
        btnRemove.setToolTipText(RSH_REMOVE_DEVICE);

        // Add gets Remove's preferred size so both buttons have the same width in the grid column.
        Dimension removeDim = btnRemove.getPreferredSize();
        btnAdd.setPreferredSize(removeDim);

        lstAvlDevVector = new Vector();
        lstSelDevVector = new Vector();

        // Moves selected devices between the two lists. For Add each device must first pass
        // VerifyBackupSource, which asks the user to confirm its label; a rejected or unreadable
        // device stays in the available list.
        ActionListener transListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int minIdx;
                int maxIdx;
                int i;
                int selMax;
                String command = e.getActionCommand();

                System.out.println("COMMAND: " + command);

                if (command.equals("Add")) {
                    minIdx = lstAvlDev.getMinSelectionIndex();
                    if (minIdx < 0) {
                        return;
                    }
                    maxIdx = lstAvlDev.getMaxSelectionIndex();
                    System.out.println("Idxmin=" + minIdx + " idxMax=" + maxIdx);
                    // Indexes are walked from highest to lowest so each removal leaves lower
                    // indexes valid, and every moved device is inserted at the fixed position
                    // selMax, so earlier devices land in front of later ones. Example: two devices
                    // already selected, A at 1 and C at 3 chosen: C goes to index 2, then A is
                    // inserted at 2, giving A then C in their original order.
                    selMax = lstSelDevVector.size();
                    for (i = maxIdx; i >= minIdx + 1; --i) {
                        System.out.println("I = " + i);
                        if (lstAvlDev.isSelectedIndex(i)) {
                            if (VerifyBackupSource((String) lstAvlDevVector.elementAt(i))) {
                                lstSelDevVector.add(selMax, lstAvlDevVector.elementAt(i));
                                lstAvlDevVector.removeElementAt(i);
                            }
                        }
                    }
                    // The lowest index is handled after the loop because the loop stops at minIdx
                    // + 1.
                    if (lstAvlDev.isSelectedIndex(minIdx)) {
                        if (VerifyBackupSource((String) lstAvlDevVector.elementAt(minIdx))) {
                            lstSelDevVector.add(selMax, lstAvlDevVector.elementAt(minIdx));
                            lstAvlDevVector.removeElementAt(minIdx);
                        }
                    }
                } else if (command.equals("Remove")) {
                    minIdx = lstSelDev.getMinSelectionIndex();
                    if (minIdx < 0) {
                        return;
                    }
                    maxIdx = lstSelDev.getMaxSelectionIndex();
                    System.out.println("Idxmin=" + minIdx + " idxMax=" + maxIdx);
                    // Same descending walk and fixed insertion point as Add, but returning a
                    // device needs no verification.
                    selMax = lstAvlDevVector.size();
                    for (i = maxIdx; i >= minIdx + 1; --i) {
                        System.out.println("I = " + i);
                        if (lstSelDev.isSelectedIndex(i)) {
                            lstAvlDevVector.add(selMax, lstSelDevVector.elementAt(i));
                            lstSelDevVector.removeElementAt(i);
                        }
                    }
                    if (lstSelDev.isSelectedIndex(minIdx)) {
                        lstAvlDevVector.add(selMax, lstSelDevVector.elementAt(minIdx));
                        lstSelDevVector.removeElementAt(minIdx);
                    }
                }

                // Both lists are refreshed from their vectors even when nothing moved, so the
                // selection is reset either way.
                lstSelDev.setListData(lstSelDevVector);
                lstAvlDev.setListData(lstAvlDevVector);

                setButtonStatus();
            }
        };

        btnAdd.addActionListener(transListener);
        btnRemove.addActionListener(transListener);

        // Intermediate events while a selection is still being dragged are ignored; only the final
        // state re-evaluates the buttons.
        ListSelectionListener listListener = new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    setButtonStatus();
                }
            }
        };

        lstAvlDev.addListSelectionListener(listListener);
        lstSelDev.addListSelectionListener(listListener);

        // Set up panels for Disk and Tape Device Selections
        pnlDisk = new JPanel(new BorderLayout());
        pnlDisk.add(txtSourcePath, BorderLayout.NORTH);
        pnlDisk.add(new JPanel(), BorderLayout.CENTER);

        // Tape device pane
        JPanel pnlTapeGrid = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        pnlTapeGrid.add(lbAvlDev, gbc);
        gbc.gridy = 1;
        gbc.gridheight = 4;
        pnlTapeGrid.add(spAvlDev, gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        pnlTapeGrid.add(btnAdd, gbc);
        gbc.gridy = 2;
        pnlTapeGrid.add(btnRemove, gbc);
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        pnlTapeGrid.add(lbSelDev, gbc);
        gbc.gridy = 1;
        gbc.gridheight = 4;
        pnlTapeGrid.add(spSelDev, gbc);

        pnlTape = new JPanel(new BorderLayout());
        pnlTape.add(pnlTapeGrid, BorderLayout.NORTH);
        pnlTape.add(new JPanel(), BorderLayout.CENTER);

        // Set a fixed size for the device selection panels to keep them from resizing
        pnlDisk.setPreferredSize(new Dimension(350, 110));
        pnlTape.setPreferredSize(new Dimension(350, 110));

        // Device pane (disk or tape)
        pnlDevice = new JPanel(new BorderLayout());

        JPanel pnlType = new JPanel(new BorderLayout());
        pnlType.add(rb_disk, BorderLayout.WEST);
        pnlType.add(rb_tape, BorderLayout.EAST);

        pnlDevice.add(pnlType, BorderLayout.NORTH);
        currPnlSrc = pnlDisk;
        pnlDevice.add(currPnlSrc, BorderLayout.CENTER);

        TitledBorder titleBorder = new TitledBorder(null, "Restore Device",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION);
        EmptyBorder emptyBorder = new EmptyBorder(0, 5, 0, 5);
        pnlDevice.setBorder(new CompoundBorder(titleBorder, emptyBorder));

        UDA_Panel.myDocumentListener docListener = new UDA_Panel.myDocumentListener();
        txtSourcePath.pathField.getDocument().addDocumentListener(docListener);

        // Enter in the path field acts as Continue, but only while the button is enabled, so an
        // empty path does nothing.
        txtSourcePath.pathField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                if (btnContinue.isEnabled()) {
                    btnContinue.doClick();
                }
            }
        });

        //Main UVA_Restore buttons
        btnContinue = new JButton("Continue");
        btnContinue.setToolTipText(RSH_CLOSE);
        btnContinue.setActionCommand("Continue");
        btnContinue.setMnemonic('t');
        btnContinue.setToolTipText(RSH_RESTORE_CONTINUE);

        btnCancel = new JButton("Cancel");
        btnCancel.setActionCommand("Cancel");
        btnCancel.setMnemonic('C');
        btnCancel.setToolTipText(RSH_RESTORE_CANCEL);

        btnHelp = new JButton("Help");
        btnHelp.setActionCommand("Help");
        btnHelp.setMnemonic('H');

        JPanel pnlRStr = new JPanel(new GridLayout(0, 1, 0, 10));
        pnlRStr.add(btnContinue);
        pnlRStr.add(btnCancel);
        pnlRStr.add(btnHelp);

        // Continue's boolean result is ignored, so a failed or declined verification simply leaves
        // this panel open for another attempt.
        ActionListener popBtnListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String command = e.getActionCommand();

                if (command.equals("Cancel")) {
                    dispose();
                } else if (command.equals("Continue")) {
                    do_Restore();
                } else if (command.equals("Help")) {
                    //Goto help file
                    UVA_Restore.this.db.showHelpTopic("Restoring UniVerse Files");
                }

            }
        };

        btnContinue.addActionListener(popBtnListener);
        btnCancel.addActionListener(popBtnListener);
        btnHelp.addActionListener(popBtnListener);

        JPanel pnlButtons = new JPanel(new BorderLayout());
        pnlButtons.add(pnlRStr, BorderLayout.NORTH);
        pnlButtons.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));

        pnlWhole = new JPanel(new BorderLayout());
        pnlWhole.add(pnlDevice, BorderLayout.CENTER);
        pnlWhole.add(pnlButtons, BorderLayout.EAST);
        pnlWhole.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        setLayout(new BorderLayout());
        add(pnlWhole, BorderLayout.CENTER);

        setFrameResizable(false);
        setFrameMaximizable(false);
        setFrameIconifiable(true);
        setFrameClosable(true);

        // Devices are loaded before setButtonStatus and packFrame so the initial button states and
        // packed size reflect the filled list.
        checkDeviceList();
        setButtonStatus();
        packFrame();

        // Centres the frame over p, raised by 10 pixels. Example: p at 800x600 and this panel at
        // 400x200 give l = 200 and t = 190.
        Dimension pSize = p.getSize();
        Dimension ps = getSize();
        int l = (pSize.width - ps.width) / 2;
        int t = (pSize.height - ps.height) / 2 - 10;
        setFrameBounds(l, t, ps.width, ps.height);
        setFramePreferredSize(ps);
        setFrameIcon(UDA_Utilities.restore_16_img);
    }

    /**
     * Modal dialog for choosing what to restore and how, built from the details and devices
     * verified by the outer panel. The option combo decides which inputs are enabled, which Add
     * behaviour applies and how the selected list becomes command arguments in makeRestoreCommand.
     */
    class RestoreForm extends JDialog {

        /**
         * Indexes into cboOption, in the same order as restoreOptionsNT and restoreOptionsUnix;
         * some listeners switch on these constants and others on the equal literals 1 to 5.
         */
        private final int RS_ALL = 0;
        private final int RS_ALLACCOUNTS = 1;
        private final int RS_ONEACCOUNT = 2;
        private final int RS_FILES = 3;
        private final int RS_RECORDS = 4;
        private final int RS_PATH = 5;
        private final char RS_WILDCARD = '*';
        /**
         * Separates the search text from the replacement in a renamed list entry, as in OLD=NEW.
         */
        private final char DIVIDER = '=';
        private String[] restoreOptionsNT = {RST_RESTORE_ALL, RST_RESTORE_ALLACCOUNTS, RST_RESTORE_ONEACCOUNT,
            RST_RESTORE_FILES, RST_RESTORE_RECORDS, RST_RESTORE_PATH_NT};
        private String[] restoreOptionsUnix = {RST_RESTORE_ALL, RST_RESTORE_ALLACCOUNTS, RST_RESTORE_ONEACCOUNT,
            RST_RESTORE_FILES, RST_RESTORE_RECORDS, RST_RESTORE_PATH_UNIX};

        /**
         * Header texts filled by LoadRestoreDetails; setupPane turns them into labels, so the
         * constructor must load them first.
         */
        private String lbSourceText;
        private String lbDateText;
        private String lbTypeText;
        private String lbLabelText;

        private JLabel lbSource;
        private JLabel lbDate;
        private JLabel lbType;
        private JLabel lbLabel;
        private JLabel txtSource;
        private JLabel txtDate;
        private JLabel txtType;
        private JLabel txtLabel;

        private JComboBox cboOption;

        private JCheckBox ckbExisting;
        private JCheckBox ckbPrompt;
        private JCheckBox ckbOverwrite;

        private JRadioButton rb_none;
        private JRadioButton rb_file;
        private JRadioButton rb_item;

        private JLabel lbAccount;
        private JComboBox cboAccount;
        /**
         * Account whose files are currently in cboFile; checkFileList compares the selection
         * against it to avoid reloading.
         */
        private String OldAccountName = "";
        /**
         * Account whose path is held in thisAccountPath; getAccountPath returns early when asked
         * for it again.
         */
        private String savedAccountName = "";
        /**
         * Path of the selected account, added by Add under the account options; emptied after a
         * failed lookup, in which case addDirPath adds nothing.
         */
        private String thisAccountPath = "";

        private JLabel lbFile;
        private JComboBox cboFile;
        private JPanel filePane;
        private JCheckBox ckbDictionary;

        private JLabel lbRecord;
        private U2A_TextField txtRecord;

        private JLabel lbPathname;
        private PathBrowser txtPathname;

        private JButton btnAdd;
        private JButton btnRemove;
        private JButton btnRename;

        private JList lstSelected;
        /**
         * Entries shown in lstSelected and read by makeRestoreCommand; emptied whenever the
         * restore option changes.
         */
        private Vector lstSelectedVector = new Vector();

        private JPanel selectedPane;
        private JPanel pnlSelection;

        private JPanel pnlWhole;

        /**
         * Last option whose selection pane was built; lets the combo listener skip rebuilding when
         * the same option is picked again.
         */
        private int savedOption = -1;  // means none
        private JButton btnClose;
        private JButton btnRestore;
        private JButton btnIndex;
        private JButton btnHelp;

        /**
         * Set to 0 by Close and -1 when the dialog is closed from its window frame; returned by
         * getValue.
         */
        private int dialogReturn;  // 0=OK
        private boolean dsChanged = false;

        private Frame frame;

        /**
         * Order matters: setupPane reads the header texts LoadRestoreDetails sets, and
         * setButtonStatus reads the controls setupPane creates.
         */
        public RestoreForm(Frame frame, String title, String details, String devices) {
            super(frame, title, true);

            this.frame = frame;

            // Save initial values for first row of panel from details and devices:
            LoadRestoreDetails(details, devices);

            getContentPane().add(setupPane());

            setButtonStatus();
        }

        /**
         * Builds every control and returns the root panel. selectedPane and filePane are single
         * instances that each getSelectionPane call moves into a new panel, so both must exist
         * before the first getSelectionPane call near the end.
         */
        private JPanel setupPane() {

            lbSource = new JLabel("Source: ");
            lbDate = new JLabel("Date: ");
            lbType = new JLabel("Type: ");
            lbLabel = new JLabel("Label: ");

            txtSource = new JLabel(lbSourceText);
            txtDate = new JLabel(lbDateText);
            txtType = new JLabel(lbTypeText);
            txtLabel = new JLabel(lbLabelText);

            int pad = 4;
            JPanel p = new JPanel(new BorderLayout());

            JPanel p1 = new JPanel(new GridLayout(0, 1, 0, pad));
            JPanel p2 = new JPanel(new GridLayout(0, 1, 0, pad));

            p1.add(lbSource);
            p1.add(lbDate);
            p1.add(lbType);
            p1.add(lbLabel);

            p2.add(txtSource);
            p2.add(txtDate);
            p2.add(txtType);
            p2.add(txtLabel);

            p.add(p1, BorderLayout.WEST);
            p.add(p2, BorderLayout.CENTER);

            // Build Restore Options pane
            if (db.isUnix()) {
                cboOption = new JComboBox(restoreOptionsUnix);
            } else {
                cboOption = new JComboBox(restoreOptionsNT);
            }

            cboOption.setToolTipText(RSH_CHOOSE_RESTORE);

            // Shared by the option, account and file combos. A new option replaces the selection
            // pane and clears the list; an account change refreshes thisAccountPath; a file change
            // does nothing of its own. In every case the account and file lists are then checked
            // and the buttons re-evaluated.
            ActionListener comboListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    JComboBox cbo = (JComboBox) e.getSource();

                    if (cbo == cboOption) {
                        int typ = cboOption.getSelectedIndex();
                        if (typ != savedOption) {
                            savedOption = typ;
                            // The old pane is removed before the new one goes into pnlWhole's
                            // center (BorderLayout's default position); validate and repaint then
                            // lay out and redraw the changed tree.
                            pnlWhole.remove(pnlSelection);
                            pnlSelection = getSelectionPane(typ);
                            pnlWhole.add(pnlSelection);
                            pnlSelection.validate();
                            pnlWhole.validate();
                            pnlWhole.repaint();
                            // Entries from one option do not fit another, so the list is emptied
                            // before the new option's defaults are added.
                            lstSelectedVector.removeAllElements();
                            // Literal 1 is RS_ALLACCOUNTS: every account path is loaded into the
                            // list at once.
                            if (typ == 1) {
                                getLocalAccountPaths();
                            }
                            lstSelected.setListData(lstSelectedVector);
                        }
                    } else if (cbo == cboAccount) {
                        getAccountPath((String) cboAccount.getSelectedItem());
                    } else if (cbo == cboFile) {
                    }

                    // These run after every combo event; each returns early when its combo is
                    // disabled, and checkFileList also returns early when the account has not
                    // changed.
                    checkAccountList();
                    checkFileList();
                    setButtonStatus();
                }
            };

            cboOption.addActionListener(comboListener);

            ckbExisting = new JCheckBox("Existing Files Only");
            ckbExisting.setToolTipText(RSH_CHECK_EXISTING);

            ckbPrompt = new JCheckBox("Prompt Before Restoring");
            ckbPrompt.setToolTipText(RSH_CHECK_PROMPT);

            ckbOverwrite = new JCheckBox("Overwrite Disk files");
            ckbOverwrite.setToolTipText(RSH_CHECK_OVERWRITE);

            JPanel pnlOptions = new JPanel(new GridLayout(0, 1, 0, 0));
            pnlOptions.add(cboOption);
            pnlOptions.add(ckbExisting);
            pnlOptions.add(ckbPrompt);
            pnlOptions.add(ckbOverwrite);

            TitledBorder titleBorder;
            EmptyBorder emptyBorder;

            titleBorder = new TitledBorder(null, "Restore Options",
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION);
            emptyBorder = new EmptyBorder(0, 5, 5, 5);
            pnlOptions.setBorder(new CompoundBorder(titleBorder, emptyBorder));

            // Build Reporting Options pane
            rb_none = new JRadioButton("None", true);
            rb_file = new JRadioButton("File Level", false);
            rb_item = new JRadioButton("Item Level", false);

            ButtonGroup bg = new ButtonGroup();
            bg.add(rb_none);
            bg.add(rb_file);
            bg.add(rb_item);

            JPanel pnlReport = new JPanel(new GridLayout(0, 1, 0, 0));

            pnlReport.add(rb_none);
            pnlReport.add(rb_file);
            pnlReport.add(rb_item);

            titleBorder = new TitledBorder(null, "Reporting",
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION);
            emptyBorder = new EmptyBorder(0, 5, 5, 5);
            pnlReport.setBorder(new CompoundBorder(titleBorder, emptyBorder));

            lbAccount = new JLabel("Account: ");
            cboAccount = new JComboBox();
            cboAccount.setToolTipText(RSH_CHOOSE_ACCOUNT);
            cboAccount.addActionListener(comboListener);

            lbFile = new JLabel("File: ");
            cboFile = new JComboBox();
            cboFile.setToolTipText(RSH_CHOOSE_FILE);
            cboFile.addActionListener(comboListener);

            lbRecord = new JLabel("Record: ");
            txtRecord = new U2A_TextField();
            txtRecord.setToolTipText(RSH_ENTER_RECORD);

            ckbDictionary = new JCheckBox("Dictionary");
            ckbDictionary.setToolTipText(RSH_CHECK_DICT);

            lbPathname = new JLabel("Directory: ");
            // 1 = browse for a directory
            txtPathname = new PathBrowser(db, "", 1);
            txtPathname.pathField.setToolTipText(RSH_ENTER_PATH);
            txtPathname.browseBtn.setToolTipText(RSH_BROWSE_ACCOUNT);

            // Match the checkbox height to the file combo box
            Dimension size = cboFile.getPreferredSize();
            Dimension size2 = ckbDictionary.getPreferredSize();
            ckbDictionary.setPreferredSize(new Dimension(size2.width, size.height));

            filePane = new JPanel(new BorderLayout());
            filePane.add(cboFile, BorderLayout.CENTER);
            filePane.add(ckbDictionary, BorderLayout.EAST);

            // Selection pane
            btnAdd = new JButton("> Add");
            btnAdd.setActionCommand("Add");
            btnAdd.setMnemonic('A');

            btnRemove = new JButton("< Remove");
            btnRemove.setActionCommand("Remove");
            btnRemove.setMnemonic('v');

            btnRename = new JButton("Rename");
            btnRename.setActionCommand("Rename");
            btnRename.setMnemonic('n');

            // Add dispatches on the option index: account options add thisAccountPath, files add
            // the resolved file path, records add the typed record ID, and directories add the
            // typed path. The entire-image option has no case, and setButtonStatus keeps Add
            // disabled for it.
            ActionListener selectedListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    int minIdx;
                    int maxIdx;
                    int i;
                    String command = e.getActionCommand();

                    if (command.equals("Add")) {
                        switch (cboOption.getSelectedIndex()) {
                            case 1:
                            case 2:
                                addDirPath(thisAccountPath);
                                break;
                            case 3:
                                addFilePath();
                                break;
                            case 4:
                                addRecord(txtRecord.getText());
                                break;
                            case 5:
                                addDirPath(txtPathname.getText());
                                break;
                        }
                    } else if (command.equals("Remove")) {
                        minIdx = lstSelected.getMinSelectionIndex();
                        if (minIdx < 0) {
                            return;
                        }
                        maxIdx = lstSelected.getMaxSelectionIndex();
                        // Same descending walk as the device lists, so removing a higher index
                        // never shifts a lower one still to be checked; the minimum index is
                        // handled after the loop.
                        int selMax = lstSelectedVector.size();
                        for (i = maxIdx; i >= minIdx + 1; --i) {
                            if (lstSelected.isSelectedIndex(i)) {
                                lstSelectedVector.removeElementAt(i);
                            }
                        }
                        if (lstSelected.isSelectedIndex(minIdx)) {
                            lstSelectedVector.removeElementAt(minIdx);
                        }
                        lstSelected.setListData(lstSelectedVector);

                    } else if (command.equals("Rename")) {
                        // Rename is enabled only when exactly one entry is selected, so idx is
                        // that entry.
                        int idx = lstSelected.getSelectedIndex();
                        String name = (String) lstSelectedVector.elementAt(idx);

                        RenameDialog renDlg = new RenameDialog(UDA_Utilities.mainFrame,
                                "Edit Restore Selection - " + db.toStringWithoutVersion(), name);

                        renDlg.pack();
                        renDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        renDlg.setVisible(true);
                        // Only an OK result (0) replaces the entry, in place at the same index;
                        // Cancel or closing the window leaves the list as it was.
                        if (renDlg.getValue() == 0) {
                            String newName = renDlg.getResult();
                            lstSelectedVector.removeElementAt(idx);
                            lstSelectedVector.insertElementAt(newName, idx);
                            lstSelected.setListData(lstSelectedVector);
                        }
                        renDlg.dispose();
                    }
                    setButtonStatus();
                }
            };

            btnAdd.addActionListener(selectedListener);
            btnRemove.addActionListener(selectedListener);
            btnRename.addActionListener(selectedListener);

            JPanel pnlTrans = new JPanel(new GridLayout(1, 0, pad, 0));
            pnlTrans.add(btnAdd);
            pnlTrans.add(btnRemove);
            pnlTrans.add(btnRename);

            JPanel pnlTrans2 = new JPanel(new BorderLayout());
            pnlTrans2.add(pnlTrans, BorderLayout.WEST);
            pnlTrans2.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

            lstSelected = new JList();
            JScrollPane spSelected = new JScrollPane(lstSelected);
            spSelected.setPreferredSize(new Dimension(200, 100));

            ListSelectionListener selectListener = new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        setButtonStatus();
                    }
                }
            };

            lstSelected.addListSelectionListener(selectListener);

            selectedPane = new JPanel(new BorderLayout());
            selectedPane.add(pnlTrans2, BorderLayout.NORTH);
            selectedPane.add(spSelected, BorderLayout.CENTER);

            // The dialog starts on the entire-image option, matching the combo's initial index 0,
            // and savedOption is set so picking it again does not rebuild.
            pnlSelection = getSelectionPane(RS_ALL);
            savedOption = RS_ALL;

            // Main panel buttons
            btnClose = new JButton("Close");
            btnClose.setToolTipText(RSH_CLOSE);
            btnClose.setActionCommand("Close");
            btnClose.setMnemonic('C');

            btnRestore = new JButton("Restore");
            btnRestore.setActionCommand("Restore");
            btnRestore.setMnemonic('R');
            btnRestore.setToolTipText(RSH_RESTORE);

            btnIndex = new JButton("Image Index");
            btnIndex.setActionCommand("Index");
            btnIndex.setMnemonic('x');
            btnIndex.setToolTipText(RSH_INDEX);

            btnHelp = new JButton("Help");
            btnHelp.setActionCommand("Help");
            btnHelp.setMnemonic('H');

            JPanel pnlActs = new JPanel(new GridLayout(0, 1, 0, 5));
            pnlActs.add(btnClose);
            pnlActs.add(btnRestore);
            pnlActs.add(btnIndex);
            pnlActs.add(btnHelp);

            // Close disposes the dialog with return 0; Restore and Index build and run their
            // commands without closing it, so several runs can be started from one dialog.
            ActionListener restoreListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    String command = e.getActionCommand();
                    if (command.equals("Close")) {
                        dialogReturn = 0;
                        dispose();
                    } else if (command.equals("Restore")) {
                        do_Restore();
                    } else if (command.equals("Index")) {
                        do_Index();
                    } else if (command.equals("Help")) {
                        //Goto help file
                        db.showHelpTopic("Choosing What to Restore");
                    }
                }
            };

            btnClose.addActionListener(restoreListener);
            btnRestore.addActionListener(restoreListener);
            btnIndex.addActionListener(restoreListener);
            btnHelp.addActionListener(restoreListener);

            JPanel pnlButtons = new JPanel(new BorderLayout());
            pnlButtons.add(pnlActs, BorderLayout.NORTH);
            pnlButtons.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));

            JPanel p3 = new JPanel(new BorderLayout());
            p3.add(pnlReport, BorderLayout.NORTH);

            JPanel p4 = new JPanel(new BorderLayout());
            p4.add(pnlOptions, BorderLayout.WEST);
            p4.add(p3, BorderLayout.EAST);

            JPanel p5 = new JPanel(new BorderLayout());
            p5.add(p4, BorderLayout.WEST);

            JPanel p6 = new JPanel(new BorderLayout());
            p6.add(p, BorderLayout.NORTH);
            p6.add(p5, BorderLayout.SOUTH);

            JPanel p7 = new JPanel(new BorderLayout());
            p7.add(p6, BorderLayout.CENTER);
            p7.add(pnlButtons, BorderLayout.EAST);

            pnlWhole = new JPanel(new BorderLayout());
            pnlWhole.add(p7, BorderLayout.NORTH);
            pnlWhole.add(pnlSelection, BorderLayout.CENTER);

            // Record and directory edits re-evaluate the buttons, since Add depends on those
            // fields being non-empty.
            DocumentListener doclistener = new DocumentListener() {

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

            txtRecord.getDocument().addDocumentListener(doclistener);
            txtPathname.pathField.getDocument().addDocumentListener(doclistener);

            pnlWhole.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            // Closing from the window frame only hides the dialog and marks it cancelled; focus
            // starts on Close when it opens.
            addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                    dialogReturn = -1;  // means cancel
                }

                public void windowOpened(WindowEvent e) {
                    btnClose.requestFocus();
                }
            });

            return pnlWhole;
        }

        /**
         * Both strings are parsed with U2A_DynArray: field 1 of devices becomes the source text,
         * and fields 1, 4 and 6 of details become the date, type and label. With several tape
         * devices only the first one is shown as the source.
         */
        private void LoadRestoreDetails(String details, String devices) {
            UDALog.println("RSDetails:" + details + " rsdevices:" + devices);

            U2A_DynArray dtls = new U2A_DynArray(db, devices);

            lbSourceText = dtls.extract(1).toString();

            dtls = new U2A_DynArray(db, details);
            lbDateText = dtls.extract(1).toString();
            lbTypeText = dtls.extract(4).toString();
            lbLabelText = dtls.extract(6).toString();
        }

        /**
         * Fills the account combo from db.getAccountList only while it is enabled and empty; a
         * null list leaves it empty so a later call tries again. The loop extracts positions 1
         * through count() + 1. Adding the first item selects it, which fires the shared combo
         * listener and fetches that account's path.
         */
        private void checkAccountList() {
            String acctlst;

            if (!cboAccount.isEnabled()) {
                return;
            }

            if (cboAccount.getItemCount() < 1) {
                acctlst = db.getAccountList();
                if (acctlst != null) {
                    U2A_DynArray alst = new U2A_DynArray(db, acctlst);
                    int cnt = alst.count();
                    for (int i = 1; i <= cnt + 1; ++i) {
                        cboAccount.addItem(alst.extract(i).toString());
                    }
                }
            }
        }

        /**
         * Reloads the file combo through lookup 146 only when the selected account differs from
         * OldAccountName. OldAccountName is updated even for a null or empty selection, and a
         * non-zero error code leaves the combo emptied.
         */
        private void checkFileList() {
            String selectedAcct;
            StringBuffer sb;

            if (!cboFile.isEnabled()) {
                return;
            }

            selectedAcct = (String) cboAccount.getSelectedItem();
            // Compared by identity: an unchanged selection returns the same String object from the
            // combo, so the list is not fetched again.
            if (selectedAcct == OldAccountName) {
                return;  // already have the list
            }

            OldAccountName = selectedAcct;

            if (selectedAcct != null && !selectedAcct.equals("")) {
                cboFile.removeAllItems();

                sb = new StringBuffer();
                // 146 = list the files of an account
                int err = db.operateGeneric(146, selectedAcct, sb);
                if (err == 0) {
                    U2A_DynArray flst = new U2A_DynArray(db, sb.toString());
                    int cnt = flst.count();
                    for (int i = 1; i <= cnt + 1; ++i) {
                        cboFile.addItem(flst.extract(i).toString());
                    }
                }
            }
        }

        /**
         * Lookup 141 returns the paths separated by spaces; they are converted to
         * db.marks[1]-separated fields and each gets the file separator appended. Example on Unix:
         * "/u/a /u/b" yields "/u/a/" and "/u/b/". A non-zero code reports an error and adds
         * nothing.
         */
        private void getLocalAccountPaths() {
            StringBuffer answer = new StringBuffer();
            // 141 = get the pathnames of all accounts
            int err = db.operateGeneric(141, "", answer);
            if (err == 0) {
                String paths = UDA_Utilities.convert(answer.toString(), ' ', db.marks[1].charValue());
                U2A_DynArray list = new U2A_DynArray(db, paths);

                int idcnt = list.dcount(db.marks[1]);
                for (int i = 1; i <= idcnt; ++i) {
                    lstSelectedVector.addElement(list.extract(i).toString() + db.fileSeparatorString);
                }

            } else {
                UDA_Utilities.reportError(lsLabel, RSE_CANTGETPATHS);
            }
        }

        /**
         * Looks up an account's path and caches it with the name; errors 47 and 52 get specific
         * messages, other codes show the number, and the path is cleared. The name is cached
         * before the lookup, so a failed account is not looked up again until a different account
         * is chosen.
         */
        private void getAccountPath(String name) {
            String msg;
            StringBuffer sb;


            if (savedAccountName.equals(name)) {
                return;  // already have it
            }

            savedAccountName = name;

            sb = new StringBuffer();
            // 6 = get the pathname of an account
            int err = db.operateGeneric(6, name, sb);

            if (err == 0) {
                thisAccountPath = sb.toString();
            } else {
                msg = null;

                if (err == 47) { // Unable to retrieve account pathname
                    msg = RSE_CANTREADPATH;
                } else if (err == 52) {// Unable to initialize Account
                    msg = RSE_BADACCOUNT;
                } else {
                    msg = "Error code:" + err;
                }

                UDA_Utilities.reportError(lsLabel, msg);
                thisAccountPath = "";
            }
        }

        /**
         * Returns the file's path from lookup 7, or reports an error and returns null. Codes 47
         * and 52 to 56 get messages naming the account and file, with 55 and 56 sharing one; any
         * other code keeps "Error code: n". Callers treat null as nothing to add or no command to
         * build.
         */
        private String getFilePath(String account, String file) {
            // retrieve the full path of a file in an account
            String filepath;
            StringBuffer sb = new StringBuffer();
            String errMsg = "";

            // Account and file travel as one argument separated by the db.marks[1] delimiter; the
            // file may carry the "DICT " prefix added by the caller.
            String filename = account + db.marks[1] + file;

            // 7 = get the pathname of a file
            int err = db.operateGeneric(7, filename, sb);

            if (err == 0) {
                filepath = sb.toString();
            } else {
                errMsg = "Error code: " + err;

                if (err == 47) { // Unable to retrieve account pathname
                    errMsg = RSE_CANTREADPATH + account;
                } else if (err == 52) {// Unable to initialize Account
                    errMsg = RSE_BADACCOUNT + account;
                } else if (err == 53) {// Unable to access file
                    errMsg = RSE_CANTOPENFILE + account + ", " +  file;
                } else if (err == 54) {// Not a file
                    errMsg = file + RSE_NOTAFILE + account;
                } else if (err == 55) {
                    errMsg = RSE_BADFILEPATH + account + ", " + file;
                } else if (err == 56) { // Bad pathname encountered
                    errMsg = RSE_BADFILEPATH + account + ", " + file;
                }

                UDA_Utilities.reportError(lsLabel, errMsg);
                filepath = null;
            }
            return filepath;
        }

        /**
         * Makes a directory entry end with the file separator unless it ends with a wildcard. Unix
         * examples: "/u/acct" becomes "/u/acct/", while "/u/acct/" and "/u/ac*" stay as they are;
         * an empty string adds nothing, which is how a failed account lookup is skipped.
         */
        private void addDirPath(String dir) {
            if (dir.length() < 1) {
                return;
            }
            char lastChar = dir.charAt(dir.length() - 1);
            if (lastChar != db.fileSeparatorChar && lastChar != '*') {
                dir = dir + db.fileSeparatorString;
            }
            lstSelectedVector.addElement(dir);
            lstSelected.setListData(lstSelectedVector);
        }

        /**
         * Records go in unchanged; the file they belong to is resolved at command time from the
         * account and file combos, not stored with each record.
         */
        private void addRecord(String id) {
            lstSelectedVector.addElement(id);
            lstSelected.setListData(lstSelectedVector);
        }

        /**
         * With Dictionary checked the lookup name gets a "DICT " prefix, so CUSTOMERS becomes
         * "DICT CUSTOMERS"; the resolved path is stored, not the file name, and nothing is added
         * when resolution fails.
         */
        private void addFilePath() {
            String file = (String) cboFile.getSelectedItem();
            if (ckbDictionary.isSelected()) {
                file = "DICT " + file;
            }
            String filename = getFilePath((String) cboAccount.getSelectedItem(), file);
            if (filename != null) {
                lstSelectedVector.addElement(filename);
                lstSelected.setListData(lstSelectedVector);
            }
        }

        /**
         * Builds a new selection pane for an option, enabling only the inputs it uses. Every case
         * adds exactly three cells to each label column so the grid keeps three rows, with blank
         * labels filling unused rows. The shared selectedPane, and filePane for files and records,
         * is moved into the new pane, which is why callers discard the old one.
         */
        JPanel getSelectionPane(int typ) {
            JPanel pnlLabels1 = new JPanel(new GridLayout(0, 1, 0, 5));
            JPanel pnlLabels2 = new JPanel(new GridLayout(0, 1, 0, 5));

            switch (typ) {
                case RS_ALL:
                    pnlLabels1.add(new JLabel());
                    pnlLabels1.add(new JLabel());
                    pnlLabels1.add(new JLabel());

                    pnlLabels2.add(new JLabel());
                    pnlLabels2.add(new JLabel());
                    pnlLabels2.add(new JLabel());

                    cboAccount.setEnabled(false);
                    cboFile.setEnabled(false);
                    txtRecord.setEnabled(false);
                    txtPathname.setEnabled(false);

                    break;
                case RS_ALLACCOUNTS:
                    cboAccount.setEnabled(true);
                    cboFile.setEnabled(false);
                    txtRecord.setEnabled(false);
                    txtPathname.setEnabled(false);

                    pnlLabels1.add(lbAccount);
                    pnlLabels1.add(new JLabel());
                    pnlLabels1.add(new JLabel());

                    pnlLabels2.add(cboAccount);
                    pnlLabels2.add(new JLabel());
                    pnlLabels2.add(new JLabel());

                    break;
                case RS_ONEACCOUNT:
                    cboAccount.setEnabled(true);
                    cboFile.setEnabled(false);
                    txtRecord.setEnabled(false);
                    txtPathname.setEnabled(false);

                    // Options 2 to 4 load the account list here; option 1 relies on the combo
                    // listener's checkAccountList call after the pane is built.
                    checkAccountList();

                    pnlLabels1.add(lbAccount);
                    pnlLabels1.add(new JLabel());
                    pnlLabels1.add(new JLabel());

                    pnlLabels2.add(cboAccount);
                    pnlLabels2.add(new JLabel());
                    pnlLabels2.add(new JLabel());
                    break;
                case RS_FILES:
                    cboAccount.setEnabled(true);
                    cboFile.setEnabled(true);
                    txtRecord.setEnabled(false);
                    txtPathname.setEnabled(false);

                    checkAccountList();

                    pnlLabels1.add(lbAccount);
                    pnlLabels1.add(lbFile);
                    pnlLabels1.add(new JLabel());

                    pnlLabels2.add(cboAccount);
                    pnlLabels2.add(filePane);
                    pnlLabels2.add(new JLabel());

                    break;
                case RS_RECORDS:
                    cboAccount.setEnabled(true);
                    cboFile.setEnabled(true);
                    txtRecord.setEnabled(true);
                    txtPathname.setEnabled(false);

                    checkAccountList();

                    pnlLabels1.add(lbAccount);
                    pnlLabels1.add(lbFile);
                    pnlLabels1.add(lbRecord);

                    pnlLabels2.add(cboAccount);
                    pnlLabels2.add(filePane);
                    pnlLabels2.add(txtRecord);
                    break;
                case RS_PATH:
                    cboAccount.setEnabled(false);
                    cboFile.setEnabled(false);
                    txtRecord.setEnabled(false);
                    txtPathname.setEnabled(true);

                    pnlLabels1.add(new JLabel());
                    pnlLabels1.add(new JLabel());
                    pnlLabels1.add(lbPathname);

                    pnlLabels2.add(new JLabel());
                    pnlLabels2.add(new JLabel());
                    pnlLabels2.add(txtPathname);

                    break;
            }

            // The label column and the indent share a 70-pixel width so the selected list lines up
            // under the input column.
            Dimension prefSize = new Dimension(70, 60);
            pnlLabels1.setPreferredSize(prefSize);
            
            JPanel pnlLabels = new JPanel(new BorderLayout());
            pnlLabels.add(pnlLabels1, BorderLayout.WEST);
            pnlLabels.add(pnlLabels2, BorderLayout.CENTER);

            JPanel pnlIndent = new JPanel();
            pnlIndent.setPreferredSize(new Dimension(70, 60));
            
            JPanel pnlSel = new JPanel(new BorderLayout());
            pnlSel.add(pnlIndent, BorderLayout.WEST);
            pnlSel.add(selectedPane, BorderLayout.CENTER);

            JPanel pnl = new JPanel(new BorderLayout());
            pnl.add(pnlLabels, BorderLayout.NORTH);
            pnl.add(pnlSel, BorderLayout.CENTER);

            TitledBorder titleBorder;
            EmptyBorder emptyBorder;

            titleBorder = new TitledBorder(null, "Selection",
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION);
            emptyBorder = new EmptyBorder(5, 5, 5, 5);
            pnl.setBorder(new CompoundBorder(titleBorder, emptyBorder));


            return pnl;
        }

        public int getValue() {
            return dialogReturn;
        }

        /**
         * Both branches return the name between single quotes, so "My File" becomes 'My File' on
         * either platform.
         */
        private String QuoteName(String name, boolean unix) {
            if (unix) {
                return "'" + name + "'";
            } else {
                return "'" + name + "'";
            }
        }

        /**
         * Builds the program path under db.G_UVHome, the selection arguments for the option, the
         * reporting and check-box flags and one -t per device, then prefixes db.G_OSExec. Example
         * on Unix: a files restore of /u/a/F with File Level and device MT0 gives the program path
         * followed by -F '/u/a/F' -l -v -t MT0. Returns "" when a record restore cannot resolve
         * its file, so do_Restore runs nothing.
         */
        private String makeRestoreCommand() {
            StringBuffer sb;
            String cmd = "";
            sb = new StringBuffer();

            sb.append(db.G_UVHome);
            if (db.isUnix()) {
                sb.append("/bin/uvrestore");
            } else {
                sb.append("\\bin\\uvrestore");
            }

            switch (cboOption.getSelectedIndex()) {
                case RS_ALL:
                    break;
                case RS_ALLACCOUNTS:
                case RS_ONEACCOUNT:
                case RS_FILES:
                case RS_PATH:
                    // Each list entry becomes a quoted -F argument; on Windows backslashes become
                    // forward slashes first, so C:\acct\F becomes -F 'C:/acct/F'.
                    for (int i = 0; i < lstSelectedVector.size(); ++i) {
                        String path = (String) lstSelectedVector.elementAt(i);
                        if (!db.isUnix()) {
                            path = UDA_Utilities.convert(path, '\\', '/');
                        }
                        sb.append(" -F ").append(QuoteName(path, db.isUnix()));
                    }
                    break;
                // Records come from one file: its path is resolved from the current account and
                // file combos, with the DICT prefix if checked, followed by one -R per record ID
                // in list order.
                case RS_RECORDS:
                    String file = (String) cboFile.getSelectedItem();
                    if (ckbDictionary.isSelected()) {
                        file = "DICT " + file;
                    }

                    String filePath = getFilePath((String) cboAccount.getSelectedItem(), file);
                    if (filePath == null) {
                        return "";
                    }
                    sb.append(" -F ").append(QuoteName(filePath, db.isUnix()));

                    for (int i = 0; i < lstSelectedVector.size(); ++i) {
                        sb.append(" -R ").append(QuoteName((String) lstSelectedVector.elementAt(i), db.isUnix()));
                    }
                    break;
            }

            // Reporting None adds no flags; File Level adds -l -v and Item Level adds -l -V.
            if (rb_file.isSelected()) {
                sb.append(" -l -v");
            } else if (rb_item.isSelected()) {
                sb.append(" -l -V");
            }

            if (ckbExisting.isSelected()) {
                sb.append(" -n");
            }

            if (ckbOverwrite.isSelected()) {
                sb.append(" -U");
            }

            if (ckbPrompt.isSelected()) {
                sb.append(" -p");
            }

            // restoreDevices is split on db.marks[1]; names containing a space are quoted and
            // others appended bare, so MT0 and TAPE 1 give -t MT0 -t 'TAPE 1'.
            U2A_DynArray devices = new U2A_DynArray(db, restoreDevices);
            String deviceName;
            int cnt = devices.dcount(db.marks[1]);

            for (int i = 1; i <= cnt; ++i) {
                deviceName = devices.extract(i).toString();
                sb.append(" -t ").append(deviceName.indexOf(' ') != -1 ? QuoteName(deviceName, db.isUnix()) : deviceName);
            }

            
            // On Unix the whole argument string is placed between a backslash character on each
            // side after G_OSExec; on Windows each & is written as ^&, the Windows command-shell
            // escape, before G_OSExec and a space are prefixed.
            if (db.isUnix()) {
                String cmdParams = sb.toString();
                
                cmd = db.G_OSExec + " \\" + cmdParams + "\\";
            } else {
                String cmdParams = UDA_Utilities.convert(sb.toString(), '&', "^&");
                cmd = db.G_OSExec + " " + cmdParams;
            }

            return cmd;
        }

        /**
         * Nothing runs for an empty command; otherwise the command opens in a UVA_RunCommand
         * window over the main frame.
         */
        private void do_Restore() {
            String cmd = makeRestoreCommand();
            if (cmd.length() > 0) {
                // With db.G_Debug false the test short-circuits and runs without asking; in debug
                // mode the user sees the command and must confirm it.
                if (!db.G_Debug || UDA_Utilities.askDialog("UVRestore", cmd)) {
                    Frame pframe = UDA_Utilities.mainFrame;

                    UVA_RunCommand run = new UVA_RunCommand(pframe, lsLabel, db,
                            cmd, null, 100);
                    run.pack();
                    run.setLocationRelativeTo(pframe);
                    run.setVisible(true);
                }
            }
        }

        /**
         * Same device loop as in makeRestoreCommand, but names with a space go in double quotes,
         * which can sit inside the single quotes makeIndexCommand wraps around the whole command.
         */
        private String getDeviceSpecs() {
            StringBuffer sb = new StringBuffer();
            String deviceName;

            U2A_DynArray devices = new U2A_DynArray(db, restoreDevices);

            int cnt = devices.dcount(db.marks[1]);
            for (int i = 1; i <= cnt; ++i) {
                deviceName = devices.extract(i).toString();
                sb.append(" -t ").append(deviceName.indexOf(' ') != -1 ? "\"" + deviceName + "\"" : deviceName);
            }

            return sb.toString();
        }

        /**
         * The reporting level picks the listing flags: Item Level -i -V, File Level -i -v, None
         * -L. The program path and device specs are wrapped in single quotes after G_OSExec, as in
         * G_OSExec '<home path> -L -t MT0'.
         */
        private String makeIndexCommand() {
            StringBuffer sb;
            String cmd = "";

            sb = new StringBuffer();

            sb.append(db.G_UVHome);
            if (db.isUnix()) {
                sb.append("/bin/uvrestore");
            } else {
                sb.append("\\bin\\uvrestore");
            }
            if (rb_item.isSelected()) {
                sb.append(" -i -V");
            } else if (rb_file.isSelected()) {
                sb.append(" -i -v");
            } else {
                sb.append(" -L");
            }

            // With an empty device string no command is built, and do_Index then runs nothing.
            if (restoreDevices.length() < 1) {
                cmd = "";
            } else {
                cmd = db.G_OSExec + " '" + sb.toString() + getDeviceSpecs() + "'";
            }

            return cmd;
        }

        /**
         * Same confirm-and-run path as do_Restore, passing a different final parameter value to
         * UVA_RunCommand.
         */
        private void do_Index() {
            String cmd = makeIndexCommand();
            if (cmd.length() > 0) {
                if (!db.G_Debug || UDA_Utilities.askDialog("UVRestore", cmd)) {
                    Frame pframe = UDA_Utilities.mainFrame;

                    UVA_RunCommand run = new UVA_RunCommand(pframe, lsLabel, db,
                            cmd, null, 250);
                    run.pack();
                    run.setLocationRelativeTo(pframe);
                    run.setVisible(true);
                }
            }
        }

        /**
         * Add needs the current option's inputs filled: an account for options 1 and 2, account
         * and file for 3, those plus a record ID for 4, a directory for 5; it stays off for the
         * entire image. Remove needs any selection, Rename exactly one. Restore is always enabled
         * for the entire image and otherwise needs at least one list entry.
         */
        private void setButtonStatus() {
            int typ = cboOption.getSelectedIndex();

            boolean enabled = false;

            String account = (String) cboAccount.getSelectedItem();
            String file = (String) cboFile.getSelectedItem();

            switch (typ) {
                case RS_ALL:
                    enabled = false;
                    break;
                case RS_ALLACCOUNTS:
                case RS_ONEACCOUNT:
                    if (account != null && account.length() > 0) {
                        enabled = true;
                    }
                    break;
                case RS_FILES:
                    if (account != null && account.length() > 0 && file != null && file.length() > 0) {
                        enabled = true;
                    }
                    break;
                case RS_RECORDS:
                    if (account != null && account.length() > 0 && file != null && file.length() > 0 && txtRecord.getText().length() > 0) {
                        enabled = true;
                    }
                    break;
                case RS_PATH:
                    if (txtPathname.getText().length() > 0) {
                        enabled = true;
                    }
                    break;
                default:
                    enabled = false;
                    break;
            }

            btnAdd.setEnabled(enabled);

            int[] selected = lstSelected.getSelectedIndices();
            if (selected.length > 0) {
                btnRemove.setEnabled(true);
            } else {
                btnRemove.setEnabled(false);
            }

            if (selected.length == 1) {
                btnRename.setEnabled(true);
            } else {
                btnRename.setEnabled(false);
            }

            if (typ != RS_ALL && lstSelectedVector.size() <= 0) {
                btnRestore.setEnabled(false);
            } else {
                btnRestore.setEnabled(true);
            }

        }

        /**
         * Modal editor for one list entry, split at DIVIDER into Search For and Restore As; OK
         * joins them back. getValue returns 0 for OK, 2 for Cancel and -1 for the window close
         * box, and getResult the joined text.
         */
        class RenameDialog extends JDialog {

            private JLabel lbSearch;
            private JLabel lbRestore;
            private U2A_TextField txtSearch;
            private U2A_TextField txtRestore;
            private JButton btnOK;
            private JButton btnCancel;
            private int dialogReturn;  // 0=OK
            private String newName;

            public RenameDialog(Frame frame, String title, String name) {
                super(frame, title, true);

                lbSearch = new JLabel("Search For: ");
                lbRestore = new JLabel("Restore As: ");
                txtSearch = new U2A_TextField(20);
                txtRestore = new U2A_TextField();

                // Inside this class the unqualified setButtonStatus resolves to RenameDialog's own
                // method, not RestoreForm's.
                DocumentListener doclistener = new DocumentListener() {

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

                txtSearch.getDocument().addDocumentListener(doclistener);
                txtRestore.getDocument().addDocumentListener(doclistener);

                // Enter in either field acts as OK, but only while OK is enabled.
                ActionListener enterListener = new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        if (btnOK.isEnabled()) {
                            btnOK.doClick();
                        }
                    }
                };
                txtSearch.addActionListener(enterListener);
                txtRestore.addActionListener(enterListener);

                int pad = 4;

                JPanel p = new JPanel(new BorderLayout());

                JPanel pMain1 = new JPanel(new GridLayout(0, 1, 0, pad));
                JPanel pMain2 = new JPanel(new GridLayout(0, 1, 0, pad));

                pMain1.add(lbSearch);
                pMain1.add(lbRestore);

                pMain2.add(txtSearch);
                pMain2.add(txtRestore);

                p.add(pMain1, BorderLayout.WEST);
                p.add(pMain2, BorderLayout.CENTER);


                JPanel pPrompt = new JPanel(new BorderLayout());
                pPrompt.add(p, BorderLayout.NORTH);

                btnOK = new JButton("OK");
                btnCancel = new JButton("Cancel");

                JPanel pnlAction = new JPanel(new GridLayout(0, 1, 0, 5));
                pnlAction.add(btnOK);
                pnlAction.add(btnCancel);

                JPanel p2 = new JPanel(new BorderLayout());
                p2.add(pnlAction, BorderLayout.NORTH);
                p2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

                addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        setVisible(false);
                        dialogReturn = -1;  // means cancel
                    }

                    public void windowOpened(WindowEvent e) {
                        btnOK.requestFocus();
                    }
                });

                btnOK.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        if (do_OK()) {
                            setVisible(false);
                            dialogReturn = 0; // ok
                        }
                    }
                });

                btnCancel.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                        dialogReturn = 2;
                    }
                });

                JPanel whole = new JPanel(new BorderLayout());
                whole.add(pPrompt, BorderLayout.CENTER);
                whole.add(p2, BorderLayout.EAST);
                whole.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

                getContentPane().add(whole);

                // Splits at the first DIVIDER only: "OLD=NEW" fills OLD and NEW, "A=B=C" fills A
                // and B=C, and "PLAIN" fills only the search field, leaving OK disabled until a
                // replacement is typed.
                int idx = name.indexOf(DIVIDER);
                if (idx == -1) {
                    txtSearch.setText(name);
                } else {
                    String title2 = name.substring(0, idx);
                    String value2 = name.substring(idx + 1);
                    txtSearch.setText(title2);
                    txtRestore.setText(value2);
                }

                setButtonStatus();
            }

            /**
             * OK needs both fields non-blank after trimming; called once more at the end of the
             * constructor for the prefilled text.
             */
            protected void setButtonStatus() {
                boolean enabled = true;

                if (txtSearch.getText().trim().length() < 1) {
                    enabled = false;
                }
                if (txtRestore.getText().trim().length() < 1) {
                    enabled = false;
                }

                btnOK.setEnabled(enabled);
            }

            public int getValue() {
                return dialogReturn;
            }

            public String getResult() {
                return newName;
            }

            /**
             * Joins search and replacement with DIVIDER. Under the files option a relative
             * replacement is placed below the selected account name: account SALES and replacement
             * NEWF give OLD=SALES/NEWF on Unix. Always returns true, so OK always closes the
             * dialog.
             */
            private boolean do_OK() {

                if (txtRestore.getText().trim().length() < 1) {
                    newName = txtSearch.getText();
                } else {
                    String x = txtRestore.getText();
                    // Literal 3 is RS_FILES; db.isAbsolutePath decides whether the account prefix
                    // is needed.
                    if (cboOption.getSelectedIndex() == 3 //Files within an account
                            && !db.isAbsolutePath(x)) {
                        x = (String) cboAccount.getSelectedItem() + db.fileSeparatorString + x;
                    }
                    newName = txtSearch.getText() + DIVIDER + x;
                }

                return true;
            }
        }
    }

    /**
     * Continue needs a non-empty path for disk or at least one selected device for tape. Add and
     * Remove follow whether anything is selected in the available and selected device lists.
     */
    @Override
    protected void setButtonStatus() {

        boolean enabled = true;

        if (rb_disk.isSelected()) {
            if (txtSourcePath.getText().length() < 1) {
                enabled = false;
            }
        } else if (rb_tape.isSelected()) {
            if (lstSelDevVector.size() < 1) {
                enabled = false;
            }
        }

        btnContinue.setEnabled(enabled);

        String avail = (String) lstAvlDev.getSelectedValue();
        if (avail != null) {
            btnAdd.setEnabled(true);
        } else {
            btnAdd.setEnabled(false);
        }

        String selected = (String) lstSelDev.getSelectedValue();
        if (selected != null) {
            btnRemove.setEnabled(true);
        } else {
            btnRemove.setEnabled(false);
        }
    }

    /**
     * Loads available devices from db.getDeviceList only while the list is empty; a null result
     * leaves it empty. As with the account list, positions 1 through count() + 1 are extracted.
     */
    private void checkDeviceList() {
        String dlst;
        String avail;
        U2A_DynArray dev;
        int cnt;

        if (lstAvlDev.getModel().getSize() < 1) {
            dlst = db.getDeviceList();
            if (dlst != null) {
                lstAvlDevVector.removeAllElements();
                dev = new U2A_DynArray(db, dlst);
                cnt = dev.count();
                for (int i = 1; i <= cnt + 1; ++i) {
                    avail = dev.extract(i).toString();
                    lstAvlDevVector.addElement(avail);
                }
                lstAvlDev.setListData(lstAvlDevVector);
            }
        }
    }

    /**
     * Reads a device's or file's label with lookup 147, shows it with its db.marks[1] separators
     * turned into line breaks and asks for confirmation. On confirmation lookup 148 fills
     * restoreDetails; if that lookup fails the source still counts as verified with empty details.
     * Returns false for an empty name, a declined label or a read error.
     */
    private boolean VerifyBackupSource(String filename) {
        
        
        if (filename.length() < 1) {
            return false;
        }

        // Cleared first so a failed or declined check never leaves details from an earlier source.
        restoreDetails = "";

        StringBuffer devInfo = new StringBuffer();

        String msg = null;

        // 147 = read the backup label
        int err = db.operateGeneric(147, filename, devInfo);

        if (err == 0) {
            String label = devInfo.toString();
            if (!UDA_Utilities.askDialog(lsLabel,
                    UDA_Utilities.convert(label, db.marks[1].charValue(), '\n')
                    + "\n\nIs this the correct image to restore from?")) {
                return false;
            }
            StringBuffer details = new StringBuffer();
            // 148 = get the backup details for the label
            err = db.operateGeneric(148, devInfo.toString(), details);
            if (err == 0) {
                restoreDetails = details.toString();
            }
        } else {
            // Read errors 11, 7 and 61 get specific messages; any other code shows the generic
            // label-read message.
            msg = RSE_SOURCE_ERROR;
            if (err == 11) {
                msg = RSE_NOTDEVICE;
            } else if (err == 7) {
                msg = RSE_CANTOPENFILE + filename;
            } else if (err == 61) {
                msg = RSE_NOTBACKUP;
            }

            UDA_Utilities.reportError(lsLabel, msg);
            return false;
        }
        
        
        return true;
    }

    /**
     * Verifies the source and records it in restoreDevices before building the dialog, whose
     * constructor reads both fields. The dialog is modal, so setVisible returns only after it
     * closes, and the method then returns true.
     */
    private boolean do_Restore() {
        if (rb_tape.isSelected()) {
            if (lstSelDevVector.size() < 1) {
                return false;
            }
            // Only element 0 is checked again here; every selected device already passed
            // VerifyBackupSource when it was added.
            if (!VerifyBackupSource((String) lstSelDevVector.elementAt(0))) {
                return false;
            }
            StringBuffer dlist = new StringBuffer();
            // The first device starts the string so separators fall only between names: A, B and C
            // become A, mark, B, mark, C.
            dlist.append((String) lstSelDevVector.elementAt(0));
            for (int i = 1; i < lstSelDevVector.size(); ++i) {
                dlist.append(db.marks[1]).append((String) lstSelDevVector.elementAt(i));
            }
            restoreDevices = dlist.toString();
        } else if (rb_disk.isSelected()) {
            // A typed disk path has no add step, so it is verified each time Continue is pressed.
            if (!VerifyBackupSource(txtSourcePath.getText())) {
                return false;
            }
            restoreDevices = txtSourcePath.getText();
        }

        RestoreForm rs = new RestoreForm(UDA_Utilities.mainFrame,
                "UVRestore - " + db.toStringWithoutVersion(),
                restoreDetails, restoreDevices);

        rs.pack();
        rs.setLocationRelativeTo(UDA_Utilities.mainFrame);
        rs.setVisible(true);
        return true;
    }

    /**
     * Hands Continue, Cancel and Help to the caller in that fixed order.
     */
    @Override
    public AbstractButton[] getPanelButtons() {
        AbstractButton[] buttons = new AbstractButton[3];
        buttons[0] = btnContinue;
        buttons[1] = btnCancel;
        buttons[2] = btnHelp;
        return buttons;
    }
}
