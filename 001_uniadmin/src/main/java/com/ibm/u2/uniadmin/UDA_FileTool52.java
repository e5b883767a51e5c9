/*
 * Builds a tabbed Swing window that composes UniData file-utility command lines, runs them on the
 * server over an RPC connection and streams their output into a text area. The outer panel creates
 * one ftPanel per entry of the parallel opCodes/opCmds/opHelp arrays and keeps opCode in step with
 * the selected tab. Each ftPanel holds a command field that the user may type directly or that
 * formOptions rewrites from the Options dialog, the Browse result and the file/group fields. Run
 * goes through doFileTools, which checks and rewrites the text, then starts a worker thread whose
 * run method sends the command and pulls output chunks until the server reports an end. Option
 * widgets are created lazily by initOptions, so doOption calls it before laying them out, and
 * formOptions reads them only once hasOptions has been set by a confirmed dialog.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * FileTool GUI part
 */

public class UDA_FileTool52 extends UDA_Panel {

/**
 * Database handle from the caller; each tab panel receives the same object and uses it for
 * browsing, for connections and for the server binary path.
 */
private UDA_Database db;
/**
 * Main application panel; its size decides this window's bounds and it receives the status-line
 * messages from tab changes and from running utilities.
 */
private UDA_MainPanel rootPanel;
/**
 * Op code of the utility whose tab is visible; starts as the requested one and is replaced by the
 * tab change listener whenever another tab is chosen.
 */
private int opCode;

// - for Tabbed Panes
private static ftPanel guide;
private static ftPanel dumpgroup;
private static ftPanel fixgroup;
private static ftPanel fixfile;
private static ftPanel verify2;
private static ftPanel checkover;
private static ftPanel memresize;
private static ftPanel udfile;
private static ftPanel fileview;
private static ftPanel filever;
private static ftPanel convcode;
private static ftPanel convdata;
private static ftPanel convidx;
private static ftPanel convmark;
private static ftPanel shfbuild;
private static JPanel dummy_panel;
// -

// Drop-down menus of selection lists
private static String d_combo[] = { "1", "2", "3" };

/**
 * Item lists for the guide combo boxes: d_combo feeds d_cb, h_combo h_cb and n_combo n_cb.
 * formOneOption glues the chosen item straight after the flag, so picking "2" in d_cb yields "
 * -d2".
 */
private static String h_combo[] = { "a", "0", "1" };

private static String n_combo[] = { "a", "b", "e", "p", "s" };

/**
 * Items for the memresize TYPE combo; index 0 ("No Change") makes formOptions leave TYPE out, any
 * other index appends " TYPE " plus the item.
 */
private static String t_combo[] = { "No Change", "0", "1" };

/**
 * Items for the memresize block factor combo; index 0 is omitted, otherwise the item follows the
 * modulo after a comma, so modulo 101 with index 2 gives "101,2" and the last index gives "101,0".
 */
private static String s_combo[] = { "No Change", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "0" };

// Default values of text fields for guide
private static String aDefault = "GUIDE_ADVICE.LIS";

/**
 * Guide output file names are used twice: initOptions pre-fills the fields with them and the
 * four-argument formOneOption drops an option whose field still equals its default, so an
 * untouched advice file adds nothing to the command.
 */
private static String eDefault = "GUIDE_ERRORS.LIS";

private static String iDefault = "GUIDE_INPUT.DAT";

private static String fDefault = "GUIDE_FIXUP.LIS";

private static String sDefault = "GUIDE_STATS.LIS";
// -

private static final int opCodes[] = { 
    181, // guide
    187, // verify2
    194, // filever
    188, // checkover
    182, // dumpgroup
    183, // fixgroup
    184, // fixfile
    185, // udfile
    190, // convcode
    191, // convdata
    192, // convidx
    193, // convmark
    186, // memresize
    195 // shfbuild
    };

/**
 * Static, so one array is shared by every window of this class; each constructor overwrites all
 * fourteen slots and getOpIndex matches tabs by identity against what was written last. The named
 * panel fields above are read only here at class load, while they are still null.
 */
private static final ftPanel opPtrs[] = { guide, verify2, filever,
        checkover, dumpgroup, fixgroup, fixfile, udfile,
        convcode, convdata, convidx, convmark, memresize, shfbuild };

/**
 * opCodes, opPtrs, opCmds and opHelp are parallel: index i gives one utility's RPC op code, its
 * panel, its command word and its tab tooltip, so entries must be added or reordered in all four
 * together. The command word is also the prefix doFileTools demands at the start of the typed
 * command.
 */
private static final String opCmds[] = { "guide", "verify2", "filever",
        "checkover", "dumpgroup", "fixgroup", "fixfile", "udfile",
        "convcode", "convdata", "convidx", "convmark", "memresize", "shfbuild" };

/**
 * Tooltips shown on the tabs, one per opCmds entry in the same order.
 */
private static final String opHelp[] = { 
"Check file integrity and analyze performance data ",
"Check file corruption",
"Display file version and integer format",
"Check file overflow",
"Dump one group",
"Fix one group",
"Fix one or more files",
"Change UniData file type",
"Convert Unibasic object file integer format",
"Convert data file integer format",
"Convert index file integer format",
"Convert UniData file marks",
"Resize UniData file",
"Create sequentially hashed file",
};

/**
 * Opens the window without an account path or account list, so every tab is built with the short
 * ftPanel constructor and its directory field shows the database's default account.
 */
public UDA_FileTool52(int opCode, String dirFile, UDA_Database database, UDA_MainPanel rootPanel) {
    this(opCode, dirFile, database, rootPanel, null, null);
}

/**
 * Builds all fourteen tabs, selects the one whose op code matches opCode and fits the frame inside
 * the main panel. Only when both acctPath and acctsVec are given does each tab start with acctPath
 * in its directory field and the account list in its file field; otherwise the panels fall back to
 * the database default account.
 */
public UDA_FileTool52(int opCode, String dirFile, UDA_Database database, UDA_MainPanel rootPanel, String acctPath, Vector acctsVec) {
    
    this.rootPanel = rootPanel;
    this.opCode = opCode;
    this.db = database;
    
    // Build a space-separated list of the account ids
    
    String list = new String(); 
    // Concatenates each account's id followed by a space, so accounts A and B give "A B " with a
    // trailing space; with a null vector the list stays empty.
    if ( acctsVec != null ) { 
        for ( int n=0; n<acctsVec.size(); ++n) {
            UDA_AccountItem acct = (UDA_AccountItem) acctsVec.elementAt(n);
            String shortName = acct.getId();
            list += shortName + " ";
        }
    }
    
    // Five-pixel empty margin shared by every tab panel.
    Border bb = BorderFactory.createEmptyBorder(5, 5, 5, 5);
    
    // Prepare the panel with Tabbed Panes
    JTabbedPane tabbedPane = new JTabbedPane();
    // One pass per utility: build its panel, register it as a tab with its tooltip, and select it
    // if it matches the requested op code. An op code matching no entry leaves the first added
    // tab, guide, selected, since JTabbedPane selects the first tab it is given.
    for (int i = 0; i < opCodes.length; i++) {
        if ( acctPath != null && acctsVec != null ) {
            opPtrs[i] = new ftPanel(opCmds[i], database, opCodes[i], acctPath, list );
        } else {
        opPtrs[i] = new ftPanel(opCmds[i], database, opCodes[i]);
        }
        opPtrs[i].setBorder(bb);
        tabbedPane.addTab(opCmds[i], null, opPtrs[i], opHelp[i]);
        if (opCode == opCodes[i]) {
            tabbedPane.setSelectedComponent(opPtrs[i]);
        }
    }
    // Keeps opCode and the status line in step with the visible tab. getOpIndex finds the panel by
    // identity in opPtrs; -1 leaves opCode unchanged, and for the verify2 tab the status becomes
    // "UniData verify2 utility".
    tabbedPane.addChangeListener(
            new ChangeListener() {
                public void stateChanged(ChangeEvent evt) {
                    JTabbedPane pane = (JTabbedPane) evt.getSource();
                    ftPanel selectedPoint = (ftPanel) pane.getSelectedComponent();
                    if (selectedPoint == dummy_panel)
                        return;
                    int idx = getOpIndex(selectedPoint);
                    if (idx > -1) {
                        UDA_FileTool52.this.opCode = opCodes[idx];
                        String help = "UniData " + opCmds[idx] + " utility";
                        UDA_FileTool52.this.rootPanel.displayStatus(help);
                    }
                }
            });
    
    // Control the layout of the contents (main Panel)
    Container contents = this;
    contents.setLayout(new BorderLayout());
    contents.add(tabbedPane, BorderLayout.CENTER);
    
    // Setup the size, etc of the component
    setFrameResizable(true);
    setFrameMaximizable(true);
    setFrameIconifiable(true);
    setFrameClosable(true);
    // Sizes the frame 30 pixels smaller than the main panel in each dimension and places it at
    // (15,15), leaving an even 15-pixel margin; a 1000x700 main panel gives a 970x670 frame.
    Dimension tpSize = rootPanel.getSize();
    setFrameBounds(15, 15, tpSize.width - 30, tpSize.height - 30);
    setFramePreferredSize(new Dimension(tpSize.width - 30, tpSize.height - 30));
    setFrameIcon(UDA_Utilities.UDAdmin_icon);
}

/**
 * Returns null: each tab carries its own Run, Cancel and Exit buttons instead of offering any
 * through this hook.
 */
@Override
public AbstractButton[] getPanelButtons() {
    return null;
}

// -

private int getOpIndex(ftPanel de) {
    // Linear search by reference over opPtrs; returns the first matching index or -1, so the
    // convdata panel yields 9.
    int idx = -1;
    for (int i = 0; i < opCodes.length; i++) {
        if (de == opPtrs[i]) {
            idx = i;
            break;
        }
    }
    return idx;
}
// -

// -------------- The following code handles Options dialogs--------------------------

class ftPanel extends JPanel implements Runnable {

    /**
     * Run starts disabled on every tab but checkover and is enabled by any edit of the command
     * field; Cancel is enabled only while a command is being started or is running.
     */
    private JButton buttonRun; // buttons
    
    private JButton buttonCancel;
    
    private JButton buttonExit;
    
    /**
     * Options is disabled for checkover, filever and convcode, and run() keeps that rule when it
     * restores the buttons.
     */
    private JButton buttonOption; // Option button
    
    private JButton buttonBrowse; // Browse button
    
    /**
     * Command line that is actually executed; typed by hand or rewritten wholesale by formOptions,
     * and every insert or delete in it enables Run.
     */
    private U2A_TextField cmd_tf; // text field props
    
    /**
     * File name field; null on the checkover tab. dumpgroup, fixgroup and fixfile also get a group
     * field next to it.
     */
    private U2A_TextField file_tf;
    
    private U2A_TextField dir_tf;
    
    private U2A_TextField group_tf;
    
    /**
     * Fixfile-only field created by initOptions; Enter in it rebuilds the command through
     * handleTextField, paired with d_ck.
     */
    private U2A_TextField rec_tf;
    
    /**
     * Read-only output area; run appends each chunk received from the server here.
     */
    private U2A_TextArea ftResult; // Command output area
    
    private UDA_TextArea textA;
    
    /**
     * Recreated by every doPassword call, so it always starts empty.
     */
    private JPasswordField pswd_tf; // password text field
    
    /**
     * Text doPassword compares the entered password against before opening the fileview More
     * Options dialog.
     */
    private String default_pswd = "<password>";
    
    /**
     * Full request built by doFileTools and read by the worker thread: working directory, a space,
     * db.udtBin, the command text and a newline.
     */
    private String cmdString;
    
    /**
     * Option widgets named after the flag they emit. Which ones exist depends on opCode, because
     * initOptions creates only the set that utility uses; the rest stay null.
     */
    private JCheckBox a_ck, b_ck, c_ck, d_ck, e_ck, f_ck, h_ck, i_ck, k_ck, l_ck, m_ck, n_ck, o_ck; // Options check boxes
    
    private JCheckBox p_ck, r_ck, s_ck, t_ck, v_ck, w_ck, y_ck, dict_ck, restore_ck;
    
    private JCheckBox kn_ck, ks_ck, hdp_ck, hbl_ck, hnf_ck, hbt_ck, hnv_ck, hop_ck, hgn_ck, hht_ck, fg_ck, fo_ck, fb_ck;
    
    /**
     * Fileview text fields; block, group, key, length, offset and random values are checked as
     * integers by validateData.
     */
    private U2A_TextField ktn_tf, kln_tf, dl_tf, ds_tf, sln_tf, son_tf, scn_tf, sgn_tf, block_tf, prmfile_tf, ovfile_tf, random_tf, vstring_tf;
    
    private U2A_TextField a_tf, b_tf, c_tf, d_tf, e_tf, f_tf, h_tf, i_tf, l_tf, m_tf, o_tf, p_tf, r_tf, s_tf, v_tf, w_tf; // text fields
    
    private U2A_TextField modulo_tf, sep_tf, tmppath_tf, type_tf, memory_tf, parttbl_tf;
    
    /**
     * Combo boxes: d_cb, h_cb and n_cb belong to guide, t_cb and s_cb to memresize.
     */
    private JComboBox d_cb, h_cb, n_cb, t_cb, s_cb; // combo Box menus
    
    /**
     * Radio buttons for udfile, shfbuild and memresize, grouped in ButtonGroups by initOptions so
     * only one of each pair or trio is selected.
     */
    private JRadioButton r_rb, s_rb, d_rb, a_rb, k_rb, t_rb, n_rb, e_rb, m_rb, dyn_rb, static_rb, keyonly_rb, keydata_rb;
    
    /**
     * Reply code sent after each output chunk: doFileTools sets -3 before starting, Cancel and
     * Exit set -4. Volatile because the button handlers write it on the event thread while run
     * reads it on the worker thread.
     */
    private volatile int rpcAction;
    
    /**
     * dialogReturn is written by MyDialog: 0 for OK after validation, 2 for Cancel, -1 when the
     * window is closed; callers read it after the modal show() returns.
     */
    private int opCode, dialogReturn;
    
    /**
     * Non-null and alive while a command runs; doFileTools refuses to start a second one until it
     * ends.
     */
    private Thread uniThread;
    
    private String cmd;
    
    /**
     * hasOptions turns true only when an Options dialog is confirmed with OK and tells formOptions
     * to read the widgets; initOptions resets it. firstTime makes initOptions create the guide
     * widgets once and only reset them afterwards.
     */
    private boolean hasOptions, firstTime;
    
    private UDA_Database db;
    
    private JLabel lab;
    
    public ftPanel() {
        JPanel fileToolsPanel = new JPanel();
    }

    /**
     * Builds a tab with no preset directory or file list; the directory field falls back to the
     * database's default account.
     */
    public ftPanel(String cmd, UDA_Database de, int opCode) {
        // Constructor1
        this(cmd, de, opCode, null, null);
    }

    /**
     * Lays out the command, directory and file area with the Options and Browse buttons, the
     * scrolling output area, and the Run/Cancel/Exit row at the bottom. The field set depends on
     * opCode, and when dirFile and list are both given they overwrite the directory and file
     * fields at the very end, which fires the file listener and rebuilds the command line.
     */
    public ftPanel(String cmd, UDA_Database database, int opCode, String dirFile, String list) {
        // Common Panel Constructor2
        this.db = database;
        this.opCode = opCode;
        this.cmd = cmd;
        hasOptions = false;
        firstTime = true;
        uniThread = null;
        // The ToolTipManager dismiss delay set next is application-wide, so six seconds applies to
        // every tooltip in the program, not only these.
        GridBagConstraints gbc = new GridBagConstraints();
        // Register the panel for tool tips
        ToolTipManager.sharedInstance().setDismissDelay(6000);
        // Setup buttons basic: Run Cancel Exit
        JPanel bPanel = new JPanel(new GridBagLayout());
        buttonRun = new JButton("Run");
        buttonRun.setActionCommand("Run");
        buttonCancel = new JButton("Cancel");
        buttonCancel.setActionCommand("Cancel");
        buttonExit = new JButton("Exit");
        buttonExit.setActionCommand("Exit");
        // Setup buttons formats
        Dimension buttonOrgSize = buttonCancel.getPreferredSize();
        // Run and Exit take Cancel's preferred size so the three buttons have equal widths.
        buttonRun.setPreferredSize(buttonOrgSize);
        buttonExit.setPreferredSize(buttonOrgSize);
        buttonRun.setMnemonic('R');
        buttonCancel.setMnemonic('C');
        buttonExit.setMnemonic('E');
        // Setup the tip strings
        buttonRun.setToolTipText("Execute " + cmd + " utility");
        buttonCancel.setToolTipText("Cancel " + cmd + " execution");
        buttonExit.setToolTipText("Exit filetools window");
        // Disable Run/Cancel Buttons, until it is ok to use them
        if (opCode != 188) {
            // Checkover can run with just the preset command word and directory; the other tabs
            // wait for the first edit of the command field or a file name entering file_tf.
            buttonRun.setEnabled(false); // Disable buttons initially, except checkover
        }
        buttonCancel.setEnabled(false);
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        // Extra bottom inset keeps the button row off the window edge.
        gbc.insets = new Insets(5, 5, 8, 5); // Gives a little more space before RUN button
        bPanel.add(buttonRun, gbc);
        gbc.gridx += 2;
        bPanel.add(buttonCancel, gbc);
        gbc.gridx += 2;
        bPanel.add(buttonExit, gbc);
        // Register an action listener (for clicking buttons)
        ActionListener fts = new ActionListener() {
            // Shared handler for the three buttons, dispatched by source. Run launches the command
            // and then resets the option widgets through initOptions, so the next Options dialog
            // starts from defaults while the command text stays. Cancel only sets rpcAction to -4,
            // which run passes to the server with its next reply, so output may keep arriving
            // until then. Exit does the same and disposes the whole window, not only this tab.
            public void actionPerformed(ActionEvent ae) {
                JButton btn = (JButton) ae.getSource();
                
                if (btn == buttonRun) {
                	// Start Running UDT Command for the specific tabbed page
                    doFileTools();
                    initOptions();
                } else if (btn == buttonCancel) {
                	// Cancel the command
                    rpcAction = -4;
                    initOptions();
                } else if (btn == buttonExit) {
                	// Cancel the command
                    rpcAction = -4;
                    UDA_FileTool52.this.dispose();
                }
            }
        };
        buttonRun.addActionListener(fts);
        buttonCancel.addActionListener(fts);
        buttonExit.addActionListener(fts);
        // Command line, type it or use Options or Browse buttons to set the Options
        JPanel cmdPanel = new JPanel();
        // Setup a border for the cmdPanel with a title
        TitledBorder tb = new TitledBorder(null, "", TitledBorder.LEFT, TitledBorder.ABOVE_TOP);
        EmptyBorder eb = new EmptyBorder(10, 5, 10, 5);
        cmdPanel.setBorder(new CompoundBorder(tb, eb));
        cmdPanel.setLayout(new BorderLayout());
        GridBagConstraints gbc1 = new GridBagConstraints();
        // Command and labels panel, inside the border
        JPanel cmdPane = new JPanel(new GridBagLayout());
        // Line1
        gbc1.gridx = 0;
        // -1 equals GridBagConstraints.RELATIVE, so each component added with it goes in the row
        // after the previous one; the same trick is used throughout the option layouts.
        gbc1.gridy = -1;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.insets = new Insets(2, 2, 2, 2);
        gbc1.anchor = GridBagConstraints.EAST;
        cmdPane.add(lab = new JLabel("Command:", JLabel.RIGHT), gbc1);
        lab.setToolTipText("Enter file name/options directly or click Browse/Options button to choose");
        gbc1.gridx = 1;
        gbc1.gridwidth = 5;
        gbc1.weightx = 1.0;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.anchor = GridBagConstraints.WEST;
        cmdPane.add(cmd_tf = new U2A_TextField(30), gbc1);
        // Set before the document listener is attached below, so this initial command word does
        // not enable Run.
        cmd_tf.setText(cmd);
        // Put cursor in the cmd_tf
        cmd_tf.requestFocus();
        lab.setDisplayedMnemonic('m');
        cmd_tf.setFocusAccelerator('m');
        // Enter in the command field behaves like the Run button, including the option reset.
        cmd_tf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doFileTools();
                initOptions();
            }
        });
        // Any insert or delete, including the rewrite formOptions does through setText, enables
        // Run; only run() disables it again while a command executes.
        DocumentListener doclis = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                buttonRun.setEnabled(true);
            }

            public void removeUpdate(DocumentEvent e) {
                buttonRun.setEnabled(true);
            }

            public void changedUpdate(DocumentEvent e) {
                // Plain text components don't fire these events.
            }
        };
        cmd_tf.getDocument().addDocumentListener(doclis);
        // Line 2
        gbc1.gridx = 0;
        gbc1.gridy = 1;
        gbc1.gridwidth = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.anchor = GridBagConstraints.EAST;
        cmdPane.add(lab = new JLabel("Directory:", JLabel.RIGHT), gbc1);
        lab.setToolTipText("Directory the utility to work under, type or click Browse button to choose a different one");
        lab.setDisplayedMnemonic('D');
        group_tf = null;
        file_tf = null;
        // Field layout per utility: checkover gets one wide directory field; dumpgroup, fixgroup
        // and fixfile get narrow directory, file and group fields; every other utility gets
        // directory and file fields. Fields not created here stay null.
        if (opCode == 188) { // checkover
            gbc1.gridx = 1;
            gbc1.gridwidth = 5;
            gbc1.anchor = GridBagConstraints.WEST;
            gbc1.fill = GridBagConstraints.HORIZONTAL;
            cmdPane.add(dir_tf = new U2A_TextField(30), gbc1);
        } else if (opCode == 182 || opCode == 183 || opCode == 184) { // dumpgroup/fixgroup/fixfile
            gbc1.gridx = 1;
            gbc1.gridwidth = 1;
            gbc1.anchor = GridBagConstraints.WEST;
            gbc1.fill = GridBagConstraints.HORIZONTAL;
            cmdPane.add(dir_tf = new U2A_TextField(5), gbc1);
            gbc1.gridx = 2;
            gbc1.anchor = GridBagConstraints.EAST;
            cmdPane.add(lab = new JLabel("File:", JLabel.RIGHT), gbc1);
            lab.setToolTipText("File to be processed, type a name or click Browse button to choose");
            lab.setDisplayedMnemonic('F');
            gbc1.gridx = 3;
            gbc1.anchor = GridBagConstraints.WEST;
            cmdPane.add(file_tf = new U2A_TextField(5), gbc1);
            gbc1.gridx = 4;
            gbc1.anchor = GridBagConstraints.EAST;
            cmdPane.add(lab = new JLabel("Group:", JLabel.RIGHT), gbc1);
            lab.setToolTipText("Group to be processed");
            lab.setDisplayedMnemonic('G');
            gbc1.gridx = 5;
            gbc1.anchor = GridBagConstraints.WEST;
            cmdPane.add(group_tf = new U2A_TextField(5), gbc1);
        } else {
            gbc1.gridx = 1;
            gbc1.gridwidth = 2;
            gbc1.anchor = GridBagConstraints.WEST;
            gbc1.fill = GridBagConstraints.HORIZONTAL;
            cmdPane.add(dir_tf = new U2A_TextField(10), gbc1);
            gbc1.gridx = 3;
            gbc1.gridwidth = 1;
            gbc1.anchor = GridBagConstraints.EAST;
            cmdPane.add(lab = new JLabel("File:", JLabel.RIGHT), gbc1);
            lab.setToolTipText("File to be processed, type a name or click Browse button to choose");
            lab.setDisplayedMnemonic('F');
            gbc1.gridx = 4;
            gbc1.gridwidth = 2;
            gbc1.anchor = GridBagConstraints.WEST;
            cmdPane.add(file_tf = new U2A_TextField(10), gbc1);
        }
        dir_tf.setFocusAccelerator('D');
        // Pre-filled with the database's default account; doFileTools refuses to run while this
        // field is empty.
        dir_tf.setText(this.db.defaultAccount);
        if (file_tf != null) {
            file_tf.setFocusAccelerator('F');
            // Enter in the file field rebuilds the command; typing is also tracked by the document
            // listener added just below.
            file_tf.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    formOptions();
                }
            });

            // Rebuilds the command line on every keystroke that leaves the file field non-empty.
            MyDocumentListener myDocumentListener = new MyDocumentListener();
            file_tf.getDocument().addDocumentListener(myDocumentListener);
        }
        if (group_tf != null) {
            group_tf.setFocusAccelerator('G');
            // Group changes rebuild the command only on Enter; typing alone does not, because no
            // document listener is attached here.
            group_tf.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    formOptions();
                }
            });
        }
        // Put command text field and labels in the cmdPanel with border
        cmdPanel.add(cmdPane, BorderLayout.CENTER);
        // Setup Options button and Browse button on the GUI
        JPanel fcPanel = new JPanel(new GridBagLayout());
        // Put cmdPanel in fcPanel
        gbc1.gridy = 0;
        // gbc1 still carries the horizontal fill and weight 1.0 from the field rows, so the
        // bordered command panel stretches across the width; only row, column and insets are
        // reset.
        gbc1.gridx = 0;
        gbc1.insets = new Insets(5, 5, 5, 5);
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        fcPanel.add(cmdPanel, gbc1);

        buttonOption = new JButton("Options");
        buttonOption.setActionCommand("Options");
        buttonBrowse = new JButton("Browse...");
        buttonBrowse.setActionCommand("Browse");
        
        buttonOption.setMnemonic('O');
        buttonBrowse.setMnemonic('B');
        // Setup the tip strings
        buttonOption.setToolTipText("Click to specify command options");
        buttonBrowse.setToolTipText("Click to specify directory/file");
        // Checkover, filever and convcode have no options
        if (opCode == 188 || opCode == 194 || opCode == 190) {
            // These three utilities take no options, so their Options button is never enabled.
            buttonOption.setEnabled(false);
        }
        // Set up Options button action listener
        ActionListener fco = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                doOption(false);
            }
        };
        buttonOption.addActionListener(fco);
        // Set up Browse button action listener
        ActionListener fcb = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                doBrowse();
            }
        };
        buttonBrowse.addActionListener(fcb);
        // One column with a 10-pixel vertical gap stacks Options above Browse.
        JPanel fcbPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        fcbPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 20));
        fcbPanel.add(buttonOption);
        fcbPanel.add(buttonBrowse);
        JPanel topPane = new JPanel(new BorderLayout());
        // Put the fcbPanel and command panel on the topPane
        topPane.add(fcPanel, BorderLayout.CENTER);
        topPane.add(fcbPanel, BorderLayout.EAST);
        // Setup a scrolling text area, place it inside of the panel
        textA = new UDA_TextArea();
        // Output goes to the inner text area of the scrolling wrapper; run scrolls the wrapper's
        // vertical bar after each append.
        ftResult = textA.getTextArea();
        ftResult.setEditable(false);
        // Set up the layout of the mainPanel
        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.add(topPane, BorderLayout.NORTH);
        mainPane.add(textA, BorderLayout.CENTER);
        // Put all of them on the panel
        setLayout(new BorderLayout());
        add(bPanel, BorderLayout.SOUTH);
        add(mainPane, BorderLayout.CENTER);
        // Logs the preset path and file list to standard output.
        System.out.println("FtPanel: acctPath:" + dirFile + " files=" + list);
        // Show the input(active) directory if it has been choosen
        if (dirFile != null && list != null) {
            dir_tf.setText(dirFile);
            if (file_tf != null) {
                file_tf.setText(list);
            }
        }
    }// End of Common Panel Constructor2
	
    /**
     * Rebuilds the command whenever the file field changes to non-empty text and enables Run;
     * clearing the field leaves the previous command text as it was.
     */
    class MyDocumentListener implements DocumentListener {
        public void insertUpdate(DocumentEvent e) {
            update(e);
        }

        public void removeUpdate(DocumentEvent e) {
            update(e);
        }

        public void changedUpdate(DocumentEvent e) {
            // Plain text components do not fire these events
        }

        private void update(DocumentEvent e) {
            if (file_tf.getText().equals(""))
                return;
            formOptions();
            buttonRun.setEnabled(true);
        }
    }
	
    /**
     * Modal dialog wrapping a caller's panel with OK and Cancel. Because it is modal, the caller's
     * show() blocks until it is hidden and the caller then reads dialogReturn. doPassword reuses
     * it, so the password prompt's OK also runs validateData on the current options.
     */
    public class MyDialog extends JDialog { // To get Modality true

        private JButton ok_b = new JButton("OK");

        private JButton ok_c = new JButton("Cancel");

        public MyDialog(Frame frame, String titl, JPanel jp) {
            super(frame, titl, true);
            ok_b.setActionCommand("OK");
            ok_c.setActionCommand("Cancel");
            // OK takes Cancel's preferred size so both buttons match.
            Dimension buttonOrgSize = ok_c.getPreferredSize();
            ok_b.setPreferredSize(buttonOrgSize);
            // Setup the ok button, alignment, etc.
            JPanel buttonPane = new JPanel(new GridBagLayout());
            buttonPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridy = 0;
            gbc.gridx = 0;
            gbc.gridwidth = 2;
            gbc.gridheight = 1;
            gbc.ipadx = 15;
            gbc.insets = new Insets(5, 10, 5, 10);
            buttonPane.add(ok_b, gbc);
            gbc.gridx += 2;
            buttonPane.add(ok_c, gbc);
            ok_b.setMnemonic('O');
            ok_c.setMnemonic('C');
            // Put the ok_button and the panel on the top of the dialog
            getContentPane().add(jp, BorderLayout.NORTH);
            getContentPane().add(buttonPane, BorderLayout.SOUTH);
            pack();
            // Closing the window counts as its own result, -1, distinct from Cancel's 2; opening
            // it moves focus to OK.
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    MyDialog.this.setVisible(false);
                    dialogReturn = -1;
                }

                public void windowOpened(WindowEvent e) {
                    ok_b.requestFocus();
                }
            });
            // Set OK_Button action listener
            ActionListener ok = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
					// OK closes only when validateData passes, so a non-numeric or clashing field
					// keeps the dialog open with focus moved to that field.
					if (ftPanel.this.validateData()) {
                        MyDialog.this.setVisible(false);
                        dialogReturn = 0;
                    }
                }
            };
            ok_b.addActionListener(ok);
            ActionListener okc = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    MyDialog.this.setVisible(false);
                    dialogReturn = 2;
                }
            };
            ok_c.addActionListener(okc);
        }

    }// End of MyDialog

    // Browse button action handler, working directory and file name
    private void doBrowse() {
        // Asks the database for a path through its browser, passing the platform separator and
        // combine left at 0. A null result leaves the fields alone; otherwise element 0 fills the
        // directory and element 1 the file field, each only when non-null, and formOptions then
        // rebuilds the command.
        int combine = 0; // Default value
        if (db == null) {
            return;
        }
        String column[] = db.browsePath(db.fileSeparatorString, combine);
        if (column != null) {
            if (column[0] != null) {
                dir_tf.setText(column[0]);
            }
            if (column[1] != null) {
                file_tf.setText(column[1]);
            }

            formOptions(); // get default options
        }
    }

    // Handle the Options button action, and display the options dialogs
    private int doOption(boolean x6) {
        // Builds and shows the modal options dialog for this utility. x6 false is the normal
        // dialog, which first resets every option widget through initOptions; x6 true is the
        // fileview More Options dialog reached after the password check, which keeps current
        // values. Only OK marks hasOptions and rebuilds the command line; the return value is
        // always 0.
        JLabel lab;
        JButton moreButton;
        JPanel idpanel = new JPanel();
        String title = "Options";
        if (x6) {
            title = "More Options";
        }
        TitledBorder tb = new TitledBorder(null, title, TitledBorder.LEFT, TitledBorder.ABOVE_TOP);
        EmptyBorder eb = new EmptyBorder(10, 10, 10, 10);
        idpanel.setBorder(new CompoundBorder(tb, eb));
        idpanel.setLayout(new BorderLayout());
        /* Setup the command panel and options for different utilities */
        JPanel optionsPane;
        // Guide and fileview split their options into two column panels placed west and east, so
        // they use BorderLayout; the other utilities use one grid.
        if (opCode == 181 || opCode == 189) { // guide, fileview
            optionsPane = new JPanel(new BorderLayout());
        } else {
            optionsPane = new JPanel(new GridBagLayout());
        }
        GridBagConstraints gbc = new GridBagConstraints();
        // Must run before the layout below, because the widgets it places are created or reset by
        // initOptions.
        if (!x6) { // Initialize values and states of all options
            initOptions();
        }
        gbc.gridx = 0;
        gbc.gridy = -1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        // Defaults for the first column: column 0, each component in the next row, left aligned.
        gbc.insets = new Insets(1, 10, 1, 10);
        /* Layout options for different utilities */
        if (opCode == 181) {// Options for guide
            // The combos take a_tf's preferred size so they line up with the text fields beside
            // the other boxes.
            Dimension iD = a_tf.getPreferredSize();
            n_cb.setPreferredSize(iD);
            d_cb.setPreferredSize(iD);
            h_cb.setPreferredSize(iD);
            JPanel column1Panel = new JPanel(new GridBagLayout());
			/*
			 * Column1 looks like the following:
			 * a_ck a_tf
			 * b_ck b_tf
			 * e_ck e_tf
			 * f_ck f_tf
			 * i_ck i_tf
			 * d_ck d_cb
			 * h_ck h_cb
			 */
            column1Panel.add(a_ck, gbc); // 1st row
            column1Panel.add(b_ck, gbc); // 2nd
            column1Panel.add(e_ck, gbc);
            column1Panel.add(f_ck, gbc);
            column1Panel.add(i_ck, gbc);
            column1Panel.add(d_ck, gbc);
            column1Panel.add(h_ck, gbc);// 7th
            // Moves to column 2; resetting gridy to 0 puts the first field beside a_ck, and
            // switching back to relative rows makes each later field line up with the box added in
            // the same order.
            gbc.gridx += 2;// 3
            gbc.gridy = 0;
            gbc.gridwidth = 10;
            gbc.insets = new Insets(1, 5, 1, 10);
            column1Panel.add(a_tf, gbc);
            gbc.gridy = -1;
            column1Panel.add(b_tf, gbc);
            column1Panel.add(e_tf, gbc);
            column1Panel.add(f_tf, gbc);
            column1Panel.add(i_tf, gbc);
            column1Panel.add(d_cb, gbc);
            column1Panel.add(h_cb, gbc);
            // Column2 Panel
            JPanel column2Panel = new JPanel(new GridBagLayout());
            // column2Panel reuses gbc, so every value changed for column 1 is set back before its
            // boxes are added.
            gbc.gridx = 0;
            gbc.gridy = -1;
            gbc.gridwidth = 2;
            gbc.gridheight = 1;
            gbc.insets = new Insets(1, 10, 1, 5);
            gbc.anchor = GridBagConstraints.WEST;
            column2Panel.add(l_ck, gbc);
            column2Panel.add(m_ck, gbc);
            column2Panel.add(o_ck, gbc);
            column2Panel.add(r_ck, gbc);
            column2Panel.add(p_ck, gbc);
            column2Panel.add(s_ck, gbc);
            column2Panel.add(n_ck, gbc);
            gbc.insets = new Insets(1, 5, 1, 5);
            gbc.gridx += 2;
            gbc.gridy = 0;
            gbc.gridwidth = 10;
            column2Panel.add(l_tf, gbc);
            gbc.gridy = -1;
            column2Panel.add(m_tf, gbc);
            column2Panel.add(o_tf, gbc);
            column2Panel.add(r_tf, gbc);
            column2Panel.add(p_tf, gbc);
            column2Panel.add(s_tf, gbc);
            column2Panel.add(n_cb, gbc);
            // Add 2 columns panels to gbc
            optionsPane.add(column1Panel, BorderLayout.WEST);
            optionsPane.add(column2Panel, BorderLayout.EAST);
        } else if (opCode == 182) { // Dumpgroup
            // Dump-file box and non-printable box in column 0; the dump file field sits beside the
            // first, in row 0 of column 1.
            optionsPane.add(d_ck, gbc);
            optionsPane.add(p_ck, gbc);
            gbc.gridx += 1;
            gbc.gridy = 0;
            gbc.gridwidth = 5;
            optionsPane.add(d_tf, gbc);
        } else if (opCode == 183) { // Fixgroup
            optionsPane.add(i_ck, gbc);
            optionsPane.add(k_ck, gbc);
            gbc.gridx += 1;
            gbc.gridy = 0;
            gbc.gridwidth = 5;
            optionsPane.add(i_tf, gbc);
        } else if (opCode == 184) { // Fixfile
            // Six boxes in column 0 and their fields in column 1; t_ck and p_ck follow in column 1
            // under the four fields since they take no value.
            optionsPane.add(d_ck, gbc);
            optionsPane.add(i_ck, gbc);
            optionsPane.add(m_ck, gbc);
            optionsPane.add(w_ck, gbc);
            optionsPane.add(f_ck, gbc);
            optionsPane.add(k_ck, gbc);
            gbc.gridx += 1;
            gbc.gridy = 0;
            optionsPane.add(d_tf, gbc);
            gbc.gridy = -1;
            optionsPane.add(i_tf, gbc);
            optionsPane.add(m_tf, gbc);
            optionsPane.add(w_tf, gbc);
            optionsPane.add(t_ck, gbc);
            optionsPane.add(p_ck, gbc);
        } else if (opCode == 187) { // Verify Block address
            optionsPane.add(h_ck, gbc);
            optionsPane.add(o_ck, gbc);
            optionsPane.add(y_ck, gbc);
            gbc.gridx += 1;
            gbc.gridy = 0;
            gbc.gridwidth = 5;
            optionsPane.add(h_tf, gbc);
            gbc.gridy = -1;
            optionsPane.add(o_tf, gbc);
        } else if (opCode == 186) { // memresize
            // Labels in column 0 and their fields in column 1 spanning four cells; the second
            // label column lands at column 6 and its fields at column 7, so block factor, hash
            // type and part file sit beside modulo, temp path and memory.
            gbc.anchor = GridBagConstraints.WEST;
            optionsPane.add(lab = new JLabel("Modulo:", JLabel.RIGHT), gbc);
            lab.setDisplayedMnemonic('M');
            optionsPane.add(lab = new JLabel("Temp file path:", JLabel.RIGHT), gbc);
            lab.setDisplayedMnemonic('T');
            optionsPane.add(lab = new JLabel("Memory:", JLabel.RIGHT), gbc);
            lab.setDisplayedMnemonic('e');
            gbc.gridx += 1;
            gbc.gridy = 0;
            gbc.gridwidth = 4;
            optionsPane.add(modulo_tf, gbc);
            gbc.gridy = -1;
            optionsPane.add(tmppath_tf, gbc);
            optionsPane.add(memory_tf, gbc);
            gbc.gridx += 5;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            optionsPane.add(lab = new JLabel("Block factor:", JLabel.RIGHT), gbc);
            lab.setDisplayedMnemonic('B');
            gbc.gridy = -1;
            optionsPane.add(lab = new JLabel("Hash type:", JLabel.RIGHT), gbc);
            lab.setDisplayedMnemonic('H');
            optionsPane.add(lab = new JLabel("Part file:", JLabel.RIGHT), gbc);
            lab.setDisplayedMnemonic('P');
            gbc.gridx += 1;
            gbc.gridy = 0;
            gbc.gridwidth = 4;
            optionsPane.add(s_cb, gbc);
            gbc.gridy = -1;
            optionsPane.add(t_cb, gbc);
            optionsPane.add(parttbl_tf, gbc);
            // Next: check box
            gbc.gridx=0;
            // Dictionary and Restore go in the rows under the labels, while the Dynamic/Static
            // pair is pinned to rows 3 and 4 of column 3 and the key-only/key-and-data pair to the
            // same rows of column 6.
            gbc.gridwidth = 2;
            optionsPane.add(dict_ck, gbc);
            optionsPane.add(restore_ck, gbc);
            gbc.gridx += 3;
            gbc.gridy = 3;
            optionsPane.add(dyn_rb,gbc);
            gbc.gridy = 4;
            optionsPane.add(static_rb,gbc);
            gbc.gridx += 3;
            gbc.gridy = 3;
            optionsPane.add(keyonly_rb,gbc);
            gbc.gridy = 4;
            optionsPane.add(keydata_rb,gbc);
        } else if (opCode == 185) {
            // udfile has only three mutually exclusive choices and no values.
            optionsPane.add(r_rb, gbc);
            optionsPane.add(s_rb, gbc);
            optionsPane.add(d_rb, gbc);
        } else if (opCode == 191 || opCode == 192) {
            // Convdata and convidx offer only the sub-directory switch.
            optionsPane.add(r_ck, gbc);
        } else if (opCode == 193) {
            // Convmark fields start at row 1 of column 3, beside l_ck, s_ck and d_ck; t_ck in row
            // 0 takes no value.
            optionsPane.add(t_ck, gbc);
            optionsPane.add(l_ck, gbc);
            optionsPane.add(s_ck, gbc);
            optionsPane.add(d_ck, gbc);
            gbc.gridx += 3;
            gbc.gridy = 1;
            optionsPane.add(l_tf, gbc);
            gbc.gridy = -1;
            optionsPane.add(s_tf, gbc);
            optionsPane.add(d_tf, gbc);
        } else if (opCode == 195) {
            // Column 0 holds a, n, e and m radios then the b and i boxes; column 2 puts each group
            // partner on the same row (key-only beside append, alphabetic beside numeric) and each
            // of e, m, b and i beside its value field.
            optionsPane.add(a_rb, gbc);
            optionsPane.add(n_rb, gbc);
            optionsPane.add(e_rb, gbc);
            optionsPane.add(m_rb, gbc);
            optionsPane.add(b_ck, gbc);
            optionsPane.add(i_ck, gbc);
            gbc.gridx += 2;
            gbc.gridy = 0;
            optionsPane.add(k_rb, gbc);
            gbc.gridy = -1;
            optionsPane.add(t_rb, gbc);
            optionsPane.add(e_tf, gbc);
            optionsPane.add(m_tf, gbc);
            optionsPane.add(b_tf, gbc);
            optionsPane.add(i_tf, gbc);
        } else if (opCode == 189) { // fileview
            // Normal fileview options are four labelled fields plus a button leading to the
            // password prompt; the x6 branch lays out the extra fields and boxes in two columns.
            JPanel column1Panel = new JPanel(new GridBagLayout());
            gbc.anchor = GridBagConstraints.WEST;
            if (!x6) { // Regular Options
                column1Panel.add(new JLabel("Primary file:", JLabel.RIGHT), gbc);
                column1Panel.add(new JLabel("Overflow file:", JLabel.RIGHT), gbc);
                column1Panel.add(new JLabel("Group(n[-m]):", JLabel.RIGHT), gbc);
                column1Panel.add(new JLabel("Block(n[-m]):", JLabel.RIGHT), gbc);
                gbc.gridx += 1;
                gbc.gridy = 0;
                column1Panel.add(prmfile_tf, gbc);
                gbc.gridy = -1;
                column1Panel.add(ovfile_tf, gbc);
                column1Panel.add(group_tf, gbc);
                column1Panel.add(block_tf, gbc);
                moreButton = new JButton("More Options...");
                moreButton.setActionCommand("More Options");
                moreButton.setMnemonic('M');
                // The More Options button goes through doPassword, which opens doOption(true) only
                // after a matching password.
                ActionListener mobAL = new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        doPassword();
                    }
                };
                moreButton.addActionListener(mobAL);
                JLabel imho = new JLabel(" "); // Empty Label
                column1Panel.add(imho, gbc);
                gbc.anchor = GridBagConstraints.EAST;
                column1Panel.add(moreButton, gbc); // more options button
                optionsPane.add(column1Panel, BorderLayout.WEST);
            } else { // Extra Options for hidden features
                column1Panel.add(new JLabel("Key:", JLabel.RIGHT), gbc);
                column1Panel.add(new JLabel("Length of key:", JLabel.RIGHT), gbc);
                column1Panel.add(new JLabel("Record longer:", JLabel.RIGHT), gbc);
                column1Panel.add(new JLabel("Record shorter:", JLabel.RIGHT), gbc);
                column1Panel.add(kn_ck, gbc);
                column1Panel.add(ks_ck, gbc);
                column1Panel.add(hdp_ck, gbc);
                column1Panel.add(new JLabel("New value:", JLabel.RIGHT), gbc);
                gbc.gridx += 1;
                gbc.gridy = 0;
                column1Panel.add(ktn_tf, gbc);
                gbc.gridy = -1;
                column1Panel.add(kln_tf, gbc);
                column1Panel.add(dl_tf, gbc);
                column1Panel.add(ds_tf, gbc);
                column1Panel.add(hbl_ck, gbc);
                column1Panel.add(hnf_ck, gbc);
                column1Panel.add(hbt_ck, gbc);
                column1Panel.add(vstring_tf, gbc);
                JPanel column2Panel = new JPanel(new GridBagLayout());
                gbc.gridx = 0;
                gbc.gridy = -1;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.insets = new Insets(1, 5, 1, 5);
                gbc.anchor = GridBagConstraints.WEST;
                column2Panel.add(new JLabel("Offset pair:", JLabel.RIGHT), gbc);
                column2Panel.add(new JLabel("Offset smaller:", JLabel.RIGHT), gbc);
                column2Panel.add(new JLabel("Offset non-continuous:", JLabel.RIGHT), gbc);
                column2Panel.add(new JLabel("Offset < group header:", JLabel.RIGHT), gbc);
                column2Panel.add(hnv_ck, gbc);
                column2Panel.add(hop_ck, gbc);
                column2Panel.add(hgn_ck, gbc);
                column2Panel.add(new JLabel("Random change(n[-m]):", JLabel.RIGHT), gbc);
                gbc.gridx += 1;
                gbc.gridy = 0;
                column2Panel.add(sln_tf, gbc);
                gbc.gridy = -1;
                column2Panel.add(son_tf, gbc);
                column2Panel.add(scn_tf, gbc);
                column2Panel.add(sgn_tf, gbc);
                column2Panel.add(hht_ck, gbc);
                column2Panel.add(fg_ck, gbc);
                column2Panel.add(fo_ck, gbc);
                column2Panel.add(random_tf, gbc);
                optionsPane.add(column1Panel, BorderLayout.WEST);
                optionsPane.add(column2Panel, BorderLayout.EAST);
            }
        }
        idpanel.add(optionsPane, BorderLayout.CENTER);
        // Register ActionListener for corresponding options components:
        // 1> Checkbox listener
        ActionListener populateAL = new ActionListener() {
            // One handler for every option check box, dispatched by source and, where one box
            // means different things, by opCode. Most branches first sync the paired field through
            // handleCheckBox, then apply the exclusions between options. setSelected does not fire
            // action events, so boxes cleared or set here do not run their own branch.
            public void actionPerformed(ActionEvent evt) {
                JCheckBox cb = (JCheckBox) evt.getSource();
                if (cb == a_ck) {
                    handleCheckBox(a_ck, a_tf, aDefault);
                    // For guide, the advice file excludes the output file: checking -a unchecks -o
                    // and locks its field.
                    if (opCode == 181) {
                        if (a_ck.isSelected()) {
                            o_ck.setSelected(false);
                            o_tf.setEnabled(false);
                            o_tf.setEditable(false);
                        }
                    }
                } else if (cb == b_ck) {
                    handleCheckBox(b_ck, b_tf, "");
                } else if (cb == c_ck) {
                    handleCheckBox(c_ck, c_tf, "");
                } else if (cb == d_ck) {
                    if (opCode == 181) {
                        handleCheckBox(d_ck, d_cb);
                    } else {
                        handleCheckBox(d_ck, d_tf, "");
                        // For fixfile, -d excludes both -t and -i: checking it clears and disables
                        // them, unchecking re-enables them.
                        if (opCode == 184) {
                            if (d_ck.isSelected()) {
                                t_ck.setSelected(false);
                                t_ck.setEnabled(false);
                                i_ck.setSelected(false);
                                i_ck.setEnabled(false);
                            } else {
                                t_ck.setEnabled(true);
                                i_ck.setEnabled(true);
                            }
                        }
                        // For convmark, a new value excludes the language group ID; the l field is
                        // locked but keeps its text, which formOptions ignores while l_ck is
                        // unchecked.
                        if (opCode == 193) {
                            if (cb.isSelected()) {
                                l_ck.setSelected(false);
                                l_ck.setEnabled(false);
                                l_tf.setEditable(false);
                            } else {
                                l_ck.setEnabled(true);
                            }
                        }
                    }
                } else if (cb == e_ck) {
                    // Only guide has a default error file name; other utilities start the field
                    // empty.
                    if (opCode == 181) {
                        handleCheckBox(e_ck, e_tf, eDefault);
                        if (e_ck.isSelected()) {
                            o_ck.setSelected(false);
                            o_tf.setEnabled(false);
                            o_tf.setEditable(false);
                        }
                    } else
                        handleCheckBox(e_ck, e_tf, "");
                } else if (cb == f_ck) {
                    handleCheckBox(f_ck, f_tf, fDefault);
                } else if (cb == i_ck) {
                    if (opCode == 181) {
                        handleCheckBox(i_ck, i_tf, iDefault);
                    } else if (opCode == 184) {
                        // For fixfile, an input dump file excludes -d, the reverse of the rule in
                        // the d_ck branch.
                        handleCheckBox(i_ck, i_tf, "");
                        if (cb.isSelected()) {
                            d_ck.setSelected(false);
                            d_ck.setEnabled(false);
                        } else {
                            d_ck.setEnabled(true);
                        }
                    } else if (opCode == 195) {
                        handleCheckBox(i_ck, i_tf, "");
                    }
                } else if (cb == h_ck) {
                    // Guide's -h uses a combo box, verify2's a text field.
                    if (opCode == 181)
                        handleCheckBox(h_ck, h_cb);
                    else
                        handleCheckBox(h_ck, h_tf, "");
                } else if (cb == l_ck) {
                    handleCheckBox(l_ck, l_tf, "");
                    // For convmark, a language group ID excludes old and new values: both boxes
                    // are cleared and disabled and their fields locked, though their texts are
                    // kept; formOptions skips -s and -d whenever l_ck is checked.
                    if (opCode == 193) {
                        if (cb.isSelected()) {
                            s_ck.setSelected(false);
                            d_ck.setSelected(false);
                            s_ck.setEnabled(false);
                            d_ck.setEnabled(false);
                            s_tf.setEditable(false);
                            d_tf.setEditable(false);
                        } else {
                            s_ck.setEnabled(true);
                            d_ck.setEnabled(true);
                        }
                    }
                } else if (cb == m_ck) {
                    handleCheckBox(m_ck, m_tf, "");
                    // For guide, -h is only available while -m is checked; unchecking -m disables
                    // the box but does not clear it.
                    if (opCode == 181) { // Relationship between -m and -h
                        if (cb.isSelected()) {
                            h_ck.setEnabled(true);
                        } else {
                            h_ck.setEnabled(false);
                        }
                    }
                } else if (cb == n_ck) {
                    handleCheckBox(n_ck, n_cb);
                } else if (cb == o_ck) {
                    handleCheckBox(o_ck, o_tf, "");
                    // For guide, the output file excludes the advice, error and stats files:
                    // checking -o clears and locks all three, unchecking re-checks them with
                    // editable fields. Their texts are not reset here, so they keep whatever they
                    // held.
                    if (opCode == 181) {
                        if (cb.isSelected()) {
                            a_ck.setSelected(false);
                            a_tf.setEnabled(false);
                            a_tf.setEditable(false);
                            e_ck.setSelected(false);
                            e_tf.setEnabled(false);
                            e_tf.setEditable(false);
                            s_ck.setSelected(false);
                            s_tf.setEnabled(false);
                            s_tf.setEditable(false);
                        } else {

                            a_ck.setSelected(true);
                            a_tf.setEnabled(true);
                            a_tf.setEditable(true);
                            e_ck.setSelected(true);
                            e_tf.setEnabled(true);
                            e_tf.setEditable(true);
                            s_ck.setSelected(true);
                            s_tf.setEnabled(true);
                            s_tf.setEditable(true);
                        }
                    }
                } else if (cb == p_ck) {
                    handleCheckBox(p_ck, p_tf, "");
                } else if (cb == r_ck) {
                    // Convdata and convidx have no value field for -r, so the box is only read by
                    // formOptions.
                    if (opCode != 191 && opCode != 192)
                        handleCheckBox(r_ck, r_tf, "");
                } else if (cb == s_ck) {
                    // Only guide fills a default stats file name; for convmark the old value also
                    // excludes the language group ID.
                    if (opCode == 181) {
                        handleCheckBox(s_ck, s_tf, sDefault);
                        if (s_ck.isSelected()) {
                            o_ck.setSelected(false);
                            o_tf.setEnabled(false);
                            o_tf.setEditable(false);
                        }
                    } else
                        handleCheckBox(s_ck, s_tf, "");
                    if (opCode == 193) {
                        if (cb.isSelected()) {
                            l_ck.setSelected(false);
                            l_ck.setEnabled(false);
                            l_tf.setEditable(false);
                        } else {
                            l_ck.setEnabled(true);
                        }
                    }
                } else if (cb == t_ck) {
                    // For fixfile, display-only excludes -d, -f, -k and -p: checking it clears and
                    // disables all four, unchecking re-enables them without re-checking.
                    if (opCode == 184) {
                        if (cb.isSelected()) {
                            d_ck.setSelected(false);
                            f_ck.setSelected(false);
                            k_ck.setSelected(false);
                            p_ck.setSelected(false);
                            d_ck.setEnabled(false);// Display, fix,-k,-p
                            f_ck.setEnabled(false);
                            k_ck.setEnabled(false);
                            p_ck.setEnabled(false);
                        } else {
                            d_ck.setEnabled(true);
                            f_ck.setEnabled(true);
                            k_ck.setEnabled(true);
                            p_ck.setEnabled(true);
                        }
                    }
                } else if (cb == w_ck) {
                    handleCheckBox(w_ck, w_tf, "");
                }
            }
        };
        // 2> Text Field listener
        ActionListener tco = new ActionListener() {
            // Enter in a paired field rebuilds the command when the field is non-empty; fields are
            // matched by reference and rec_tf is paired with d_ck.
            public void actionPerformed(ActionEvent evt) {
                U2A_TextField tf = (U2A_TextField) evt.getSource();
                if (tf == a_tf) {
                    handleTextField(a_ck, a_tf);
                } else if (tf == b_tf) {
                    handleTextField(b_ck, b_tf);
                } else if (tf == c_tf) {
                    handleTextField(c_ck, c_tf);
                } else if (tf == d_tf) {
                    handleTextField(d_ck, d_tf);
                } else if (tf == e_tf) {
                    handleTextField(e_ck, e_tf);
                } else if (tf == f_tf) {
                    handleTextField(f_ck, f_tf);
                } else if (tf == h_tf) {
                    handleTextField(h_ck, h_tf);
                } else if (tf == i_tf) {
                    handleTextField(i_ck, i_tf);
                } else if (tf == l_tf) {
                    handleTextField(l_ck, l_tf);
                } else if (tf == m_tf) {
                    handleTextField(m_ck, m_tf);
                } else if (tf == o_tf) {
                    handleTextField(o_ck, o_tf);
                } else if (tf == p_tf) {
                    handleTextField(p_ck, p_tf);
                } else if (tf == r_tf) {
                    handleTextField(r_ck, r_tf);
                } else if (tf == s_tf) {
                    handleTextField(s_ck, s_tf);
                } else if (tf == w_tf) {
                    handleTextField(w_ck, w_tf);
                } else if ((JComboBox) evt.getSource() == d_cb) {
                    handleComboBox(d_ck, d_cb);
                } else if ((JComboBox) evt.getSource() == h_cb) {
                    handleComboBox(h_ck, h_cb);
                } else if ((JComboBox) evt.getSource() == n_cb) {
                    handleComboBox(n_ck, n_cb);
                } else if (tf == rec_tf) {
                    handleTextField(d_ck, rec_tf);
                }
            }
        };
        
		// 3> Radio button listener
        ActionListener tc = new ActionListener() {
            // Both members of each radio pair are registered because the ButtonGroup deselects the
            // partner without an event. Dynamic enables the key-only and key-and-data choices and
            // Static disables them; for shfbuild, the empty-percent and modulo fields are made
            // editable in turn.
            public void actionPerformed(ActionEvent evt) {
                JRadioButton rb = (JRadioButton) evt.getSource();
                if (rb == dyn_rb) {
                    if (dyn_rb.isSelected()) {
                        keyonly_rb.setEnabled(true);
                        keydata_rb.setEnabled(true);
                    } else {
                        keyonly_rb.setEnabled(false);
                        keydata_rb.setEnabled(false);
                    }
                } else if (rb == static_rb) {
                    if (static_rb.isSelected()) {
                        keyonly_rb.setEnabled(false);
                        keydata_rb.setEnabled(false);
                    } else {
                        keyonly_rb.setEnabled(true);
                        keydata_rb.setEnabled(true);
                    }
                } else if (rb == e_rb) {
                    if (rb.isSelected()) {
                        e_tf.setEditable(true);
                        m_tf.setEditable(false);
                    } else {
                        e_tf.setEditable(false);
                        m_tf.setEditable(true);
                    }
                } else if (rb == m_rb) {
                    if (rb.isSelected()) {
                        e_tf.setEditable(false);
                        m_tf.setEditable(true);
                    } else {
                        e_tf.setEditable(true);
                        m_tf.setEditable(false);
                    }
                }
            }
        };
        // Guide widgets survive across initOptions calls, so listeners are attached only while
        // a_ck has none, which avoids a second copy each time the dialog opens. Every other
        // utility gets fresh widgets from initOptions on each normal dialog and so needs its
        // listeners attached again.
        if (opCode == 181 && a_ck.getActionListeners().length == 0) {
            a_ck.addActionListener(populateAL);
            b_ck.addActionListener(populateAL);
            c_ck.addActionListener(populateAL);
            d_ck.addActionListener(populateAL);
            e_ck.addActionListener(populateAL);
            f_ck.addActionListener(populateAL);
            h_ck.addActionListener(populateAL);
            i_ck.addActionListener(populateAL);
            l_ck.addActionListener(populateAL);
            m_ck.addActionListener(populateAL);
            n_ck.addActionListener(populateAL);
            o_ck.addActionListener(populateAL);
            p_ck.addActionListener(populateAL);
            r_ck.addActionListener(populateAL);
            s_ck.addActionListener(populateAL);

            a_tf.addActionListener(tco);
            b_tf.addActionListener(tco);
            c_tf.addActionListener(tco);
            e_tf.addActionListener(tco);
            f_tf.addActionListener(tco);
            i_tf.addActionListener(tco);
            l_tf.addActionListener(tco);
            m_tf.addActionListener(tco);
            o_tf.addActionListener(tco);
            p_tf.addActionListener(tco);
            r_tf.addActionListener(tco);
            s_tf.addActionListener(tco);
        } else if (opCode == 182) {
            d_ck.addActionListener(populateAL);
            d_tf.addActionListener(tco);
        } else if (opCode == 183) {
            i_ck.addActionListener(populateAL);
            i_tf.addActionListener(tco);
        } else if (opCode == 184) {
            d_ck.addActionListener(populateAL);
            i_ck.addActionListener(populateAL);
            m_ck.addActionListener(populateAL);
            w_ck.addActionListener(populateAL);
            t_ck.addActionListener(populateAL);
            d_tf.addActionListener(tco);
            i_tf.addActionListener(tco);
            m_tf.addActionListener(tco);
            w_tf.addActionListener(tco);
            rec_tf.addActionListener(tco);
        } else if (opCode == 187) {
            h_ck.addActionListener(populateAL);
            o_ck.addActionListener(populateAL);
            h_tf.addActionListener(tco);
            o_tf.addActionListener(tco);
        } else if (opCode == 186) {
            dyn_rb.addActionListener(tc);
            static_rb.addActionListener(tc);
        } else if (opCode == 191) {
            r_ck.addActionListener(populateAL);
        } else if (opCode == 192) {
            r_ck.addActionListener(populateAL);
        } else if (opCode == 193) {
            t_ck.addActionListener(populateAL);
            l_ck.addActionListener(populateAL);
            s_ck.addActionListener(populateAL);
            d_ck.addActionListener(populateAL);
        } else if (opCode == 195) {
            b_ck.addActionListener(populateAL);
            i_ck.addActionListener(populateAL);
            e_rb.addActionListener(tc);
            m_rb.addActionListener(tc);
            a_rb.addActionListener(tc);
            k_rb.addActionListener(tc);
            n_rb.addActionListener(tc);
            t_rb.addActionListener(tc);
        }
        // Show the options dialog
        MyDialog igdf = new MyDialog(UDA_Utilities.mainFrame, cmd + " Options", idpanel);
        // show() blocks until the modal dialog is hidden by OK, Cancel or closing; dialogReturn
        // then tells which.
        igdf.setLocationRelativeTo(this); // Center the dialog box
        igdf.setResizable(false);
        igdf.show();
        // Assume: if dialogReturn is 0 (OK), the dialogReturn boxes are good to proceed
        if (dialogReturn == 0) {
            // Only a validated OK reaches here; the command line is rebuilt from the widgets,
            // replacing any typed options.
            hasOptions = true;
            formOptions(); // Get options and update cmd line command
        }
        return 0;
    }

    // Event handling: Run or Cancel button
    private void doFileTools() {
        // Checks the command text, rewrites it for the utilities that need extra flags and starts
        // the worker thread; a second Run while the previous thread is alive is ignored.
        if (uniThread != null && uniThread.isAlive())
            return;
        // The finally block turns Cancel off again on every early return, and leaves it on only if
        // the worker thread started and is still alive.
        try {
            buttonCancel.setEnabled(true);
            String data = cmd_tf.getText();
            // Empty text is refused before any parsing, so later steps can assume at least one
            // character.
            if (data.length() == 0) {
                JOptionPane.showMessageDialog(UDA_Utilities.mainFrame, "You must either enter a " + cmd + " command " + "or specify options/files", cmd, JOptionPane.ERROR_MESSAGE);
                return;
            }
            int i;
            // i ends as the count of leading spaces and tabs; it is reused below to locate the
            // command word for fixfile.
            for (i = 0; i < data.length(); i++) { // skip white space
                char c = data.charAt(i);
                if (c != ' ' && c != '\t')
                    break;
            }
            // Case-insensitive prefix check: "  DumpGroup CUST 3" passes, while the original text,
            // not the lower-cased copy, is what gets sent.
            String lower = data.substring(i).toLowerCase();
            if (lower == null || !lower.startsWith(cmd)) {
                JOptionPane.showMessageDialog(UDA_Utilities.mainFrame, "You must enter a " + cmd + " command", cmd, JOptionPane.ERROR_MESSAGE);
                return;
            }
            String path = dir_tf.getText();
            if (path.length() == 0) {
                JOptionPane.showMessageDialog(UDA_Utilities.mainFrame, "You must specify a working directory", cmd, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Guide always gets " -np" appended after whatever the user typed or formOptions
            // built.
            if (opCode == 181) {
                data += " -np";
            } else if (opCode == 182 || opCode == 183) {
                // Splits on spaces and tabs into at most twelve tokens; any beyond are dropped,
                // and unused slots stay "", which never starts with "-".
                String opts[] = { 
                    "", "", "", "",
                    "", "", "", "",
                    "", "", "", "" };
                int j = 0, ndx1 = 0, ndx2 = 0, max = opts.length; // discard more than opts.length
                StringTokenizer st = new StringTokenizer(data, " \t", false);
                while (j < max && st.hasMoreTokens()) {
                    opts[j++] = st.nextToken();
                }
                // Token 1 is taken as the file and token 2 as the group unless they begin with
                // "-", and those values are copied into the fields. ndx1 marks a missing file
                // token, which implies the group is missing too, and ndx2 a missing group token;
                // then the fields' current contents are used. A bare "dumpgroup" leaves token 1 as
                // "", which clears the file field so isEmpty rejects it.
                if (!opts[1].startsWith("-")) { // file
                    file_tf.setText(opts[1]);
                    if (!opts[2].startsWith("-")) { // group
                        group_tf.setText(opts[2]);
                    } else
                        ndx2 = 1;
                } else {
                    ndx1 = 1;
                    ndx2 = 1;
                }
                // A missing file or group stops the run with a message; the group must also parse
                // as an integer.
                if (isEmpty(file_tf, true))
                    return;
                if (isEmpty(group_tf, false))
                    return;
                // Fixgroup text without any "-" anywhere makes the user confirm that the group
                // will be emptied; a reply value of 1 aborts the run.
                if (opCode == 183 && data.indexOf("-") == -1) { // fixgroup without option
                    String msg = "Without specifying other options, fixgroup will make\n" + "group " + group_tf.getText() + " of file " + file_tf.getText()
                            + " empty.\n" + "Are you sure you want to proceed?";
                    UDA_AskDialog kuku = new UDA_AskDialog(msg, "Fixgroup");
                    kuku.pack();
                    kuku.setLocationRelativeTo(UDA_Utilities.mainFrame);
                    kuku.setVisible(true);
                    if (kuku.getValue() == 1) { // cancel
                        return;
                    }
                }
                // Rebuilds the line as command word, file, group and then the remaining tokens
                // from index nn. "dumpgroup CUST -p" with 5 in the group field becomes "dumpgroup
                // CUST 5 -p -r", while "dumpgroup CUST 5 -p" is kept as typed plus " -r".
                String cmx = opts[0];
                int nn = 3;
                if (ndx1 != 0) {
                    data = cmx + ' ' + file_tf.getText();
                    nn = 1; // skip less parameters
                } else
                    data = cmx + ' ' + opts[1];
                if (ndx2 != 0) {
                    data = data + ' ' + group_tf.getText();
                    if (ndx1 == 0) { // with file
                        nn = 2; // skip less parameters
                    }
                } else
                    data = data + ' ' + opts[2];
                for (int k = nn; k < j; k++) {
                    data += ' ' + opts[k];
                }
                data += " -r";
            } else if (opCode == 184) {
                // fixfile requires either -d or -t option
                if (data.indexOf("-t") == -1 && data.indexOf("-d") == -1) {
                    // The check looks for "-t" or "-d" anywhere in the text, not only as separate
                    // options.
                    JOptionPane.showMessageDialog(UDA_Utilities.mainFrame, "You must specify either -t or -d option", cmd, JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Replaces the leading command word, seven characters after i leading blanks, with
                // "fixfile -r", so "  fixfile -d CUST" becomes "fixfile -r -d CUST".
                String acmd = "fixfile -r";
                data = acmd + data.substring(i + 7); // fixfile -r
            }
            // Runtime starting
            cmdString = path + ' ' + db.udtBin + data + '\n';
            // The request joins the directory with a space and appends the command straight to
            // udtBin, so directory D, udtBin B and "filever CUST" give "D Bfilever CUST" plus a
            // newline. rpcAction is reset to -3 so a cancel from an earlier run does not carry
            // over.
            rpcAction = -3;
            uniThread = new Thread(this);
            uniThread.start();
        } finally {
            // Covers the returns above as well as a successful start.
            if (uniThread == null || !uniThread.isAlive())
                buttonCancel.setEnabled(false);
        }
    }

    // Runs the utility on the server and shows its output
    public void run() {// Run Runnable Interface, implement the run()
        // Worker thread body: takes a connection from the database, sends the op code with
        // cmdString, then loops pulling output until the server reports an end. Button states
        // follow the running state and are restored in the finally block, and the connection is
        // handed back to the database at the end.
        UDA_Communicate conn = db.pickConnection();
        if (conn == null) { // Pick connection failure
            UDA_ErrorDialog UDA_cmderr = new UDA_ErrorDialog("Pick connection failure, can not proceed", "UniData File Tools");
            UDA_cmderr.pack();
            UDA_cmderr.setLocationRelativeTo(UDA_Utilities.mainFrame);
            UDA_cmderr.show();
            buttonCancel.setEnabled(false);
            return;
        }
        // While running, only Cancel and Exit stay usable, so the command cannot be edited through
        // Options or Browse or started twice.
        buttonRun.setEnabled(false);
        buttonOption.setEnabled(false);
        buttonBrowse.setEnabled(false);
        buttonCancel.setEnabled(true);
        UDA_FileTool52.this.rootPanel.displayStatus("Processing started ...");
        int erc = 1;
        // A nonzero reply means the command never started: an error is shown, the buttons get
        // their idle states back and the connection is released before returning.
        if (conn.UDA_rpcCall(opCode, cmdString) != 0) { // Execute CMDSTRING RPC
            UDA_ErrorDialog UDA_cmderr = new UDA_ErrorDialog("rpcCall error, can not start " + cmd, "UniData File Tools");
            UDA_cmderr.pack();
            UDA_cmderr.setLocationRelativeTo(UDA_Utilities.mainFrame);
            UDA_cmderr.show();
            buttonRun.setEnabled(true);
            if (opCode != 188 && opCode != 194 && opCode != 190) { // checkover, filever, convcode have no options
                buttonOption.setEnabled(true);
            }
            buttonBrowse.setEnabled(true);
            buttonCancel.setEnabled(false);
            db.releaseConnection(conn);
            return;
        }
        // The wrapper's vertical scroll bar, pushed to its maximum after every chunk so the newest
        // output stays visible.
        JScrollBar jsb = textA.scroller.getVerticalScrollBar();
        try {
            for (;;) {
                // Per pass, code 0 ends normally and refreshes the server status, -2 means an
                // output chunk is waiting in string value 0, and any other code is an error whose
                // message is in string value 0. After each chunk the current rpcAction is sent
                // back, -3 as set at start or -4 after Cancel or Exit, and a nonzero reply ends
                // the loop.
                erc = conn.getErrorCode();
                UDALog.println("Guide: errcode=" + erc);
                if (erc == 0) // Normal end
                {
                    erc = 1;
                    db.checkUDTStatus(conn); // update UDT status
                    break;
                }
                // Any code other than 0 and -2 is shown with the server's message and ends the
                // loop.
                if (erc != -2) {
                    // Error end, UDT run fail
                    String ermsg = conn.getStringValue(0);
                    UDA_ErrorDialog UDA_cmderr = new UDA_ErrorDialog(cmd + " rpcCall error: " + ermsg, "UniData File Tools");
                    UDA_cmderr.pack();
                    UDA_cmderr.setLocationRelativeTo(UDA_Utilities.mainFrame);
                    UDA_cmderr.show();
                    break;
                }
                String cbArg = conn.getStringValue(0); // get output text
                ftResult.append(cbArg);
                jsb.setValue(jsb.getMaximum()); // scrolling bar
                erc = conn.UDA_rpcCall(rpcAction, "");
                if (erc != 0)
                    break;
            }
        } finally {
            // Runs on every way out of the loop, including an error, so the buttons and status
            // line never stay in the running state.
            jsb.setValue(jsb.getMaximum()); // scrolling bar
            // Runtime finished
            buttonRun.setEnabled(true);
            if (opCode != 188 && opCode != 194 && opCode != 190) { // checkover, filever, convcode have no options
                buttonOption.setEnabled(true);
            }
            buttonBrowse.setEnabled(true);
            buttonCancel.setEnabled(false);
            // The status line tells a cancelled run apart from a finished one only by rpcAction
            // still holding -4.
            if (rpcAction == -4) {
                UDA_FileTool52.this.rootPanel.displayStatus("Processing cancelled");
            } else {
                UDA_FileTool52.this.rootPanel.displayStatus("Processing finished");
            }
        }
        db.releaseConnection(conn);
    }

    /**
     * Selected: the field gets df (a guide default name, or "" for most boxes) and becomes
     * enabled, editable and focused. Cleared: its text is emptied and it turns read-only while
     * staying enabled. A null field, for boxes whose utility has none, is ignored.
     */
    private void handleCheckBox(JCheckBox op, U2A_TextField val, String df) {
        if (val == null)
            return;
        if (op.isSelected()) { // Handle Options selected
            val.setText(df);
            val.setEnabled(true);
            val.setEditable(true);
            val.requestFocus(); // Focus on the text field
        } else {
            val.setText("");
            val.setEditable(false);
        }
    }

    /**
     * Both states reset the selection to the first item, and only the enabled state follows the
     * box, so re-checking d_ck always starts d_cb at "1".
     */
    private void handleCheckBox(JCheckBox op, JComboBox combox) {
        if (op.isSelected()) { // Hand Options selected
            combox.setEnabled(true);
            combox.setSelectedIndex(0); // Reset it to default first
        }
        else {
            combox.setEnabled(false);
            combox.setSelectedIndex(0);
        }
    }

    /**
     * Rebuilds the command only when the field holds text; an empty field leaves the command line
     * as it is.
     */
    private void handleTextField(JCheckBox op, U2A_TextField val) {
        if (val == null)
            return;
        if (!val.getText().equals(""))
            formOptions();
    }

    /**
     * Rebuilds unless the chosen item is empty or begins with a space, the same rule formOneOption
     * uses to skip an item.
     */
    private void handleComboBox(JCheckBox op, JComboBox cb) {
        String opn = (String) cb.getSelectedItem();
        if (!(opn.equals("") || opn.substring(0, 1).equals(" ")))
            formOptions();
    }

    // Initialize values and states of all options by default
    private void initOptions() { // initOptions
        // Creates or resets the option widgets of this utility. Guide widgets are created only on
        // the first call and merely reset later; every other utility gets brand-new widgets on
        // each call, which drops earlier choices and listeners. Always clears hasOptions, so
        // formOptions ignores the widgets until an Options dialog is confirmed.
        if (opCode == 181) { // Guide
            if (firstTime){ // Declare only at the begining
                a_ck = new JCheckBox("Advice file(-a)", false);
                a_ck.setMnemonic('A');
                b_ck = new JCheckBox("Brief summary(-b)", false);
                b_ck.setMnemonic('B');
                // The -c box is always checked and disabled, and getOptionText knows its flag, but
                // formOptions never reads it.
                c_ck = new JCheckBox("Dynamic file(-c)", true);
                c_ck.setMnemonic('D');
                c_ck.setEnabled(false);
                d_ck = new JCheckBox("Stat level(-d)", false);
                d_ck.setMnemonic('t');
                e_ck = new JCheckBox("Error file(-e)", false);
                e_ck.setMnemonic('E');
                f_ck = new JCheckBox("Fixup file(-f)", false);
                f_ck.setMnemonic('F');
                h_ck = new JCheckBox("Hash type(-h)", false); 
                h_ck.setMnemonic('H');
                // Hash type starts disabled; only checking -m enables it.
                h_ck.setEnabled(false);
                i_ck = new JCheckBox("Input file(-i)", false);
                i_ck.setMnemonic('I');
                l_ck = new JCheckBox("# large rec(-l)", false);
                l_ck.setMnemonic('l');
                m_ck = new JCheckBox("Modulo check(-m)", false);
                m_ck.setMnemonic('M');
                n_ck = new JCheckBox("Suppress(-n)", false);
                n_ck.setMnemonic('u');
                // Output file is the one option checked by default, matching the " -o" formOptions
                // adds when no options were confirmed.
                o_ck = new JCheckBox("Output file(-o)", true);
                o_ck.setMnemonic('O');
                // Labelled "(-s)", and getOptionText gives p_ck the "-s" flag to match.
                p_ck = new JCheckBox("# small rec(-s)", false);
                p_ck.setMnemonic('s');
                r_ck = new JCheckBox("Report file(-r)", false);
                r_ck.setMnemonic('R');
                s_ck = new JCheckBox("Stats file(-s)", false);
                s_ck.setMnemonic('t');
                a_tf = new U2A_TextField(15);
                a_tf.setFocusAccelerator('A');
                b_tf = new U2A_TextField(15);
                b_tf.setFocusAccelerator('B');
                c_tf = new U2A_TextField(15);
                c_tf.setFocusAccelerator('D');
                c_tf.setEnabled(false);
                e_tf = new U2A_TextField(15);
                e_tf.setFocusAccelerator('E');
                f_tf = new U2A_TextField(15);
                f_tf.setFocusAccelerator('F');
                i_tf = new U2A_TextField(15);
                i_tf.setFocusAccelerator('I');
                l_tf = new U2A_TextField(15);
                l_tf.setFocusAccelerator('l');
                m_tf = new U2A_TextField(15);
                m_tf.setFocusAccelerator('M');
                o_tf = new U2A_TextField(15);
                o_tf.setFocusAccelerator('O');
                p_tf = new U2A_TextField(15);
                p_tf.setFocusAccelerator('s');
                r_tf = new U2A_TextField(15);
                r_tf.setFocusAccelerator('R');
                s_tf = new U2A_TextField(15);
                s_tf.setFocusAccelerator('t');
                // Combo Boxes
                d_cb = new JComboBox(d_combo);
                d_cb.setAlignmentX(Component.LEFT_ALIGNMENT);
                h_cb = new JComboBox(h_combo);
                h_cb.setAlignmentX(Component.LEFT_ALIGNMENT);
                n_cb = new JComboBox(n_combo);
                n_cb.setAlignmentX(Component.LEFT_ALIGNMENT);
            } else {
                a_ck.setSelected(false);
                b_ck.setSelected(false);
                c_ck.setSelected(true);
                c_ck.setEnabled(false);
                d_ck.setSelected(false);
                e_ck.setSelected(false);
                f_ck.setSelected(false);
                h_ck.setSelected(false);
                h_ck.setEnabled(false);
                i_ck.setSelected(false);
                l_ck.setSelected(false);
                m_ck.setSelected(false);
                n_ck.setSelected(false);
                o_ck.setSelected(true);
                p_ck.setSelected(false);
                r_ck.setSelected(false);
                s_ck.setSelected(false);
            }
            // Runs after both creation and reset: the input file is emptied, the four default
            // names refilled, every field but the output file disabled, and the combos disabled
            // until their boxes are checked.
            i_tf.setText("");
            a_tf.setText(aDefault);
            e_tf.setText(eDefault);
            f_tf.setText(fDefault);
            s_tf.setText(sDefault);
            a_tf.setEnabled(false);
            b_tf.setEnabled(false);
            c_tf.setEnabled(false);
            e_tf.setEnabled(false);
            f_tf.setEnabled(false);
            i_tf.setEnabled(false);
            l_tf.setEnabled(false);
            m_tf.setEnabled(false);
            o_tf.setEnabled(true);
            p_tf.setEnabled(false);
            r_tf.setEnabled(false);
            s_tf.setEnabled(false);
            d_cb.setEnabled(false);
            h_cb.setEnabled(false);
            n_cb.setEnabled(false);
            a_tf.setEditable(false);
            e_tf.setEditable(false);
            f_tf.setEditable(false);
            s_tf.setEditable(false);
            b_tf.setEditable(false);
            c_tf.setEditable(false);
            i_tf.setEditable(false);
            l_tf.setEditable(false);
            m_tf.setEditable(false);
            o_tf.setEditable(false);
            p_tf.setEditable(false);
            r_tf.setEditable(false);
            firstTime = false;
        } else if (opCode == 182) { // Dumpgroup
            // The dump file box starts checked with an editable field, so confirming the dialog
            // without a dump file name, or with the source file's name, fails validateFile.
            d_ck = new JCheckBox("Dump info file(-d)", true);
            d_ck.setMnemonic('D');
            p_ck = new JCheckBox("Convert non-printable(-p)", false);
            p_ck.setMnemonic('p');
            d_tf = new U2A_TextField(20);
            d_tf.setFocusAccelerator('D');
            d_tf.setEditable(true);
            d_tf.requestFocus();
        } else if (opCode == 183) { // Fixgroup
            // The input dump file box starts checked, so OK requires a name in i_tf that differs
            // from the file name.
            i_ck = new JCheckBox("Input dump file(-i)", true);
            i_ck.setMnemonic('I');
            k_ck = new JCheckBox("Do not clear group(-k)", false);
            k_ck.setMnemonic('D');
            i_tf = new U2A_TextField(20);
            i_tf.setFocusAccelerator('I');
        } else if (opCode == 184) { // Fixfile
            d_ck = new JCheckBox("Dump info file(-d)", true);
            d_ck.setMnemonic('D');
            p_ck = new JCheckBox("Convert non-printable(-p)", false);
            p_ck.setMnemonic('C');
            f_ck = new JCheckBox("Fix corruption(-f)", false);
            f_ck.setMnemonic('F');
            w_ck = new JCheckBox("Working directory(-w)", false);
            w_ck.setMnemonic('W');
            t_ck = new JCheckBox("Display only(-t)", false);
            t_ck.setMnemonic('p');
            i_ck = new JCheckBox("Input dump file(-i)", false);
            i_ck.setMnemonic('I');
            k_ck = new JCheckBox("Do not clear group(-k)", false);
            k_ck.setMnemonic('c');
            m_ck = new JCheckBox("Message file(-m)", false);
            m_ck.setMnemonic('M');
            // Text fields
            d_tf = new U2A_TextField(20);
            d_tf.setFocusAccelerator('D');
            i_tf = new U2A_TextField(20);
            i_tf.setFocusAccelerator('I');
            w_tf = new U2A_TextField(20);
            w_tf.setFocusAccelerator('W');
            m_tf = new U2A_TextField(20);
            m_tf.setFocusAccelerator('M');
            rec_tf = new U2A_TextField(20);
            rec_tf.setFocusAccelerator('R');
            // With -d checked by default, -i and -t start disabled, matching the exclusions the
            // check box handler enforces.
            i_ck.setEnabled(false);
            t_ck.setEnabled(false);
            d_tf.setEditable(true);
            i_tf.setEditable(false);
            w_tf.setEditable(false);
            m_tf.setEditable(false);
            rec_tf.setEditable(true);
        } else if (opCode == 187) { // Verify Block address
            // verify2 value fields start read-only until their boxes are checked; both must hold
            // integers for OK to pass.
            y_ck = new JCheckBox("Save info to file(-y)", false);
            y_ck.setMnemonic('S');
            l_ck = new JCheckBox("No longer used(-l)", false);
            l_ck.setMnemonic('N');
            h_ck = new JCheckBox("Block address(-h)", false);
            h_ck.setMnemonic('h');
            o_ck = new JCheckBox("Block address(-o)", false);
            o_ck.setMnemonic('o');
            h_tf = new U2A_TextField(20);
            o_tf = new U2A_TextField(20);
            h_tf.setEditable(false);
            o_tf.setEditable(false);
            h_tf.setFocusAccelerator('h');
            o_tf.setFocusAccelerator('o');
        } else if (opCode == 186) { // memresize
            // Static is the default storage choice, so the key-only and key-and-data choices start
            // disabled until Dynamic is picked.
            dict_ck = new JCheckBox("Dictionary",false);
            dict_ck.setMnemonic('D');
            restore_ck = new JCheckBox("Restore",false);
            restore_ck.setMnemonic('R');
            dyn_rb=new JRadioButton("Dynamic",false);
            dyn_rb.setMnemonic('D');
            static_rb=new JRadioButton("Static",true);
            static_rb.setMnemonic('D');
            keyonly_rb=new JRadioButton("Key only",true);
            keyonly_rb.setMnemonic('D');
            keydata_rb=new JRadioButton("Key and data",false);
            keydata_rb.setMnemonic('D');
            
            keyonly_rb.setEnabled(false);
            keydata_rb.setEnabled(false);
            
            ButtonGroup bg = new ButtonGroup();
            bg.add(dyn_rb);
            bg.add(static_rb);
            ButtonGroup bg_1 = new ButtonGroup();
            bg_1.add(keyonly_rb);
            bg_1.add(keydata_rb);
          
            // The block factor combo starts disabled with index 0 and becomes selectable only once
            // a modulo is typed.
            modulo_tf = new U2A_TextField(10);
            modulo_tf.setFocusAccelerator('M');
            s_cb = new JComboBox(s_combo);
            s_cb.setPreferredSize(modulo_tf.getPreferredSize());
            s_cb.setEnabled(false);
            tmppath_tf = new U2A_TextField(10);
            tmppath_tf.setFocusAccelerator('T');
            t_cb = new JComboBox(t_combo);
            t_cb.setPreferredSize(modulo_tf.getPreferredSize());
            memory_tf = new U2A_TextField(10);
            memory_tf.setFocusAccelerator('e');
            parttbl_tf = new U2A_TextField(10);
            parttbl_tf.setFocusAccelerator('P');
            
            // Block factor is only selectable once a modulo is entered
            DocumentListener dlis = new DocumentListener() {
                // Any insert enables the block factor; a delete disables and resets it only when
                // the modulo field ends up empty.
                public void insertUpdate(DocumentEvent e) {
                    s_cb.setEnabled(true);
                }

                public void removeUpdate(DocumentEvent e) {
                    if (modulo_tf.getText().equals("")) {
                        s_cb.setEnabled(false);
                        s_cb.setSelectedIndex(0);
                    }
                }

                public void changedUpdate(DocumentEvent e) {
                    // Plain text components don't fire these events.
                }
            };
            modulo_tf.getDocument().addDocumentListener(dlis);
            
        } else if (opCode == 185) {
            // Display current status is the default and adds no flag; only the other two choices
            // emit -r or -s.
            r_rb = new JRadioButton("Change to recoverable file", false);
            r_rb.setMnemonic('r');
            s_rb = new JRadioButton("Change to non-recoverable file", false);
            s_rb.setMnemonic('n');
            d_rb = new JRadioButton("Display current file status", true);
            d_rb.setMnemonic('D');
            // Create button group
            ButtonGroup bg = new ButtonGroup();
            bg.add(r_rb);
            bg.add(s_rb);
            bg.add(d_rb);
        } else if (opCode == 191 || opCode == 192) {
            // Created fresh on each call, so the sub-directory switch always starts unchecked.
            r_ck = new JCheckBox("Convert sub-directories", false);
            r_ck.setMnemonic('C');
        } else if (opCode == 193) {
            // The convmark value fields start read-only until their boxes are checked; old and new
            // values must hold integers for OK to pass.
            t_ck = new JCheckBox("Test only:", false);
            t_ck.setMnemonic('T');
            s_ck = new JCheckBox("Old value:", false);
            s_ck.setMnemonic('O');
            d_ck = new JCheckBox("New value:", false);
            d_ck.setMnemonic('N');
            l_ck = new JCheckBox("Language group ID:", false);
            l_ck.setMnemonic('L');
            l_tf = new U2A_TextField(10);
            l_tf.setFocusAccelerator('L');
            s_tf = new U2A_TextField(10);
            s_tf.setFocusAccelerator('O');
            d_tf = new U2A_TextField(10);
            d_tf.setFocusAccelerator('N');
            l_tf.setEditable(false);
            s_tf.setEditable(false);
            d_tf.setEditable(false);
        } else if (opCode == 195) {
            // Defaults are append-only, alphabetic and empty percent, with only the empty-percent
            // field editable.
            a_rb = new JRadioButton("Append only(-a)", true);
            a_rb.setMnemonic('A');
            k_rb = new JRadioButton("Key file only(-k)", false);
            k_rb.setMnemonic('K');
            t_rb = new JRadioButton("Alphabetic(-t)", true);
            t_rb.setMnemonic('t');
            n_rb = new JRadioButton("Numeric(-n)", false);
            n_rb.setMnemonic('N');
            e_rb = new JRadioButton("Empty percent(-e)", true);
            e_rb.setMnemonic('E');
            m_rb = new JRadioButton("Modulo(-m)", false);
            m_rb.setMnemonic('M');
            // Create button group
            ButtonGroup bg = new ButtonGroup();
            bg.add(a_rb);
            bg.add(k_rb);
            ButtonGroup bg_1 = new ButtonGroup();
            bg_1.add(t_rb);
            bg_1.add(n_rb);
            ButtonGroup bg_2 = new ButtonGroup();
            bg_2.add(e_rb);
            bg_2.add(m_rb);
            // Check Boxes
            b_ck = new JCheckBox("Block size multiplier(-b)", false);
            b_ck.setMnemonic('B');
            i_ck = new JCheckBox("Input file(-i)", false);
            i_ck.setMnemonic('I');
            // Text Fields
            e_tf = new U2A_TextField(10);
            e_tf.setFocusAccelerator('E');
            m_tf = new U2A_TextField(10);
            m_tf.setFocusAccelerator('M');
            b_tf = new U2A_TextField(10);
            b_tf.setFocusAccelerator('B');
            i_tf = new U2A_TextField(10);
            i_tf.setFocusAccelerator('I');
            e_tf.setEditable(true);
            m_tf.setEditable(false);
            b_tf.setEditable(false);
            i_tf.setEditable(false);
        } else if (opCode == 189) {
            // Fileview widgets all start empty or unchecked; formOptions emits only the fields
            // holding text and the boxes checked.
            prmfile_tf = new U2A_TextField(12);
            ovfile_tf = new U2A_TextField(12);
            block_tf = new U2A_TextField(12);
            group_tf = new U2A_TextField(12);
            ktn_tf = new U2A_TextField(10);
            kln_tf = new U2A_TextField(10);
            dl_tf = new U2A_TextField(10);
            ds_tf = new U2A_TextField(10);
            sln_tf = new U2A_TextField(10);
            scn_tf = new U2A_TextField(10);
            son_tf = new U2A_TextField(10);
            sgn_tf = new U2A_TextField(10);
            random_tf = new U2A_TextField(10);
            vstring_tf = new U2A_TextField(10);
            kn_ck = new JCheckBox("Number of keys", false);
            ks_ck = new JCheckBox("Key size", false);
            hdp_ck = new JCheckBox("Data position", false);
            hbl_ck = new JCheckBox("Byte left", false);
            hnf_ck = new JCheckBox("Next offset", false);
            hbt_ck = new JCheckBox("Block flag", false);
            hnv_ck = new JCheckBox("Next overflow", false);
            hop_ck = new JCheckBox("Opfile", false);
            hgn_ck = new JCheckBox("Group number", false);
            hht_ck = new JCheckBox("Hash type", false);
            fg_ck = new JCheckBox("Free block mismatch(g)", false);
            fo_ck = new JCheckBox("Free block mismatch(o)", false);
            fb_ck = new JCheckBox("Block count mismatch", false);
        }
        // Every call ends with no confirmed options, so the next formOptions falls back to the
        // typed command text.
        hasOptions = false;
    }// End of initOptions

    // Form the options correspondingly to dialogReturn and then update
    // the cmd command
    private void formOptions() {
        // Regenerates the whole command line from the file field, the directory field and, once
        // hasOptions is set, the option widgets, and writes it into cmd_tf, which enables Run.
        // Without confirmed options, dumpgroup, fixgroup, fixfile, verify2 and memresize keep
        // everything from the first "-" of the current command text, so typed options survive a
        // file change.
        String fn = file_tf.getText();
        String cmd = "";
        // Without confirmed options the result is "guide CUST -o". With them each checked box adds
        // its flag, so an advice file left at its default adds nothing while stats set to "S.LIS"
        // adds " -s S.LIS".
        if (opCode == 181) { // Guide
            cmd = "guide " + fn;
            if (hasOptions) { // selected options
                if (a_ck.isSelected()) {
                    cmd = formOneOption(cmd, a_ck, a_tf, aDefault);
                }
                if (b_ck.isSelected()) {
                    cmd = formOneOption(cmd, b_ck, b_tf);
                }
                if (d_ck.isSelected()) {
                    cmd = formOneOption(cmd, d_ck, d_cb);
                }
                if (e_ck.isSelected()) {
                    cmd = formOneOption(cmd, e_ck, e_tf, eDefault);
                }
                if (f_ck.isSelected()) {
                    cmd = formOneOption(cmd, f_ck, f_tf, fDefault);
                }
                if (h_ck.isSelected()) {
                    cmd = formOneOption(cmd, h_ck, h_cb);
                }
                if (i_ck.isSelected()) {
                    cmd = formOneOption(cmd, i_ck, i_tf);
                }
                if (l_ck.isSelected()) {
                    cmd = formOneOption(cmd, l_ck, l_tf);
                }
                if (m_ck.isSelected()) {
                    cmd = formOneOption(cmd, m_ck, m_tf);
                }
                if (n_ck.isSelected()) {
                    cmd = formOneOption(cmd, n_ck, n_cb);
                }
                if (o_ck.isSelected()) {
                    cmd = formOneOption(cmd, o_ck, o_tf);
                }
                if (p_ck.isSelected()) {
                    cmd = formOneOption(cmd, p_ck, p_tf);
                }
                if (r_ck.isSelected()) {
                    cmd = formOneOption(cmd, r_ck, r_tf);
                }
                if (s_ck.isSelected()) {
                    cmd = formOneOption(cmd, s_ck, s_tf, sDefault);
                }

            } else {
                cmd += " -o";
            }
        } else if (opCode == 182) { // Dumpgroup
            String gn = group_tf.getText();
            cmd = "dumpgroup " + fn + " " + gn;
            if (hasOptions) {
                // The dump file is glued to the flag: file CUST, group 5 and "out" give "dumpgroup
                // CUST 5 -dout", and a checked -p adds " -p".
                if (d_ck.isSelected() && d_tf.getText().length() > 0)
                    cmd += " -d" + d_tf.getText();
                if (p_ck.isSelected())
                    cmd += " -p";
            } else { // No Options specified in the dialogReturn options
                // Copies from the first hyphen anywhere in the current text, so "dumpgroup OLD 5
                // -p" with the file changed to ORD becomes "dumpgroup ORD 5 -p"; a hyphen inside a
                // file name would be taken as the start too.
                int xx = cmd_tf.getText().indexOf("-"); // Check if there are options in cmd
                if (xx != -1) {
                    cmd += " " + cmd_tf.getText().substring(xx);
                }
            }
        } else if (opCode == 183) { // Fixgroup
            String gn = group_tf.getText();
            cmd = "fixgroup " + fn + " " + gn;
            if (hasOptions) {
                if (i_ck.isSelected() && i_tf.getText().length() > 0)
                    cmd += " -i" + i_tf.getText();
                if (k_ck.isSelected())
                    cmd += " -k";
            } else { // No Options specified in the dialogReturn options
                int xx = cmd_tf.getText().indexOf("-"); // Check if there are options in cmd
                if (xx != -1) {
                    cmd += " " + cmd_tf.getText().substring(xx);
                }
            }
        } else if (opCode == 184) { // Fixfile
            // Options come before the file and group here: d "out" and k checked give "fixfile
            // -dout -k CUST 5".
            String gn = group_tf.getText();
            String acmd = "fixfile";
            if (hasOptions) {
                if (d_ck.isSelected())
                    acmd += (" -d" + d_tf.getText());
                if (i_ck.isSelected())
                    acmd += (" -i" + i_tf.getText());
                if (m_ck.isSelected())
                    acmd += (" -m" + m_tf.getText());
                if (w_ck.isSelected())
                    acmd += (" -w" + w_tf.getText());
                if (p_ck.isSelected())
                    acmd += " -p";
                if (k_ck.isSelected())
                    acmd += " -k";
                if (f_ck.isSelected())
                    acmd += " -f";
                if (t_ck.isSelected())
                    acmd += " -t";
                cmd = acmd + " " + fn + " " + gn;
            } else { // No Options specified in the dialogReturn options
                cmd = acmd + " " + fn + " " + gn;
                int xx = cmd_tf.getText().indexOf("-"); // Check if there are options in cmd
                if (xx != -1)
                    cmd += " " + cmd_tf.getText().substring(xx);
            }
        } else if (opCode == 187) { 
            // Verify Block address
            String acmd = "verify2";
            // verify2 also puts options before the file, with a space after each flag: "verify2 -h
            // 100 CUST".
            if (hasOptions) {
                if (h_ck.isSelected())
                    acmd += " -h " + h_tf.getText();
                if (o_ck.isSelected())
                    acmd += " -o " + o_tf.getText();
                if (y_ck.isSelected())
                    acmd += " -y";
            } else { // No Options specified in the dialogReturn options
                int xx = cmd_tf.getText().indexOf("-"); // Check if there are options in cmd
                if (xx != -1) {
                    acmd += " " + cmd_tf.getText().substring(xx);
                }
            }
            cmd = acmd + " " + fn;
        } else if (opCode == 186) {
            // Keywords follow the file: DICT checked, file ORDERS, modulo 101, block factor index
            // 2, Dynamic and key-only give "memresize DICT ORDERS 101,2 DYNAMIC KEYONLY".
            String acmd = "memresize";
            if (hasOptions) {
                if (dict_ck.isSelected())
                    acmd += " DICT" ;
                cmd = acmd + " " + fn ;
                if (modulo_tf.getText().length() > 0)
                    cmd += " " + modulo_tf.getText();
                if(s_cb.getSelectedIndex()!=0)
                    cmd += "," + (String)s_cb.getSelectedItem() ;
                if (tmppath_tf.getText().length()>0)
                    cmd += " TMPPATH " + tmppath_tf.getText();
                if(t_cb.getSelectedIndex()!=0)
                    cmd += " TYPE " + (String)t_cb.getSelectedItem() ;
                if (memory_tf.getText().length()>0)
                    cmd += " MEMORY " + memory_tf.getText();   
                if (restore_ck.isSelected())
                    cmd += " RESTORE";
                // Key-only or key-and-data is added only under DYNAMIC; STATIC is added when
                // Static is the selected choice.
                if (dyn_rb.isSelected()){
                    cmd += " DYNAMIC";
                    if (keyonly_rb.isSelected())
                        cmd += " KEYONLY";
                    else if(keydata_rb.isSelected())
                        cmd += " KEYDATA";
                }else if(static_rb.isSelected())
                    cmd += " STATIC" ;
                if (parttbl_tf.getText().length()>0)
                    cmd += " PARTTBL " + parttbl_tf.getText();
                    
            } else {
                int xx = cmd_tf.getText().indexOf("-");
                if (xx != -1) {
                    acmd += " " + cmd_tf.getText().substring(xx);
                }
                cmd = acmd + " " + fn;
            }
            
        } else if (opCode == 185) {
            // Only recoverable (-r) or non-recoverable (-s) adds a flag; the display choice gives
            // plain "udfile CUST".
            String acmd = "udfile";
            if (hasOptions) {
                if (r_rb.isSelected())
                    acmd += " -r";
                else if (s_rb.isSelected())
                    acmd += " -s";
            }
            cmd = acmd + " " + fn;
        } else if (opCode == 194) {
            cmd = "filever " + fn;
        } else if (opCode == 190) {
            cmd = "convcode " + fn;
        } else if (opCode == 191) {
            // "-s" is always present; with an empty file field the directory is converted instead,
            // so directory D gives "convdata -s D".
            String acmd = "convdata -s";
            if (hasOptions && r_ck.isSelected()) {
                acmd += " -r";
            }
            if (fn.length() > 0)
                cmd = acmd + " " + fn;
            else
                cmd = acmd + " " + dir_tf.getText();
        } else if (opCode == 192) {
            String acmd = "convidx -s";
            if (hasOptions && r_ck.isSelected()) {
                acmd += " -r";
            }
            if (fn.length() > 0)
                cmd = acmd + " " + fn;
            else
                cmd = acmd + " " + dir_tf.getText();
        } else if (opCode == 193) {
            // A language group ID is appended without a flag and replaces old and new values; with
            // l unchecked, s "1" and d "2" give "convmark -f -s 1 -d 2 CUST".
            String acmd = "convmark -f";
            if (hasOptions) {
                if (t_ck.isSelected())
                    acmd += " -t";
                if (l_ck.isSelected())
                    acmd += " " + l_tf.getText();
                else {
                    if (s_ck.isSelected())
                        acmd += " -s " + s_tf.getText();
                    if (d_ck.isSelected())
                        acmd += " -d " + d_tf.getText();
                }
            }
            if (fn.length() > 0)
                cmd = acmd + " " + fn;
            else
                cmd = acmd + " " + dir_tf.getText();
        } else if (opCode == 195) {
            // Each radio adds its flag and each value its field: append, alphabetic and empty
            // percent 20 give "shfbuild -f -a -t -e 20 CUST".
            String acmd = "shfbuild -f";
            if (hasOptions) {
                if (a_rb.isSelected())
                    acmd += " -a";
                if (k_rb.isSelected())
                    acmd += " -k";
                if (n_rb.isSelected())
                    acmd += " -n";
                if (t_rb.isSelected())
                    acmd += " -t";
                if (e_rb.isSelected())
                    acmd += " -e " + e_tf.getText();
                if (m_rb.isSelected())
                    acmd += " -m " + m_tf.getText();
                if (b_ck.isSelected())
                    acmd += " -b " + b_tf.getText();
                if (i_ck.isSelected())
                    acmd += " -i " + i_tf.getText();
            }
            cmd = acmd + " " + fn;
        } else if (opCode == 189) { // fileview
            // A primary file takes precedence over an overflow file and a group over a block;
            // later values are glued to their flags, so key text 3 gives " -kt3".
            String acmd = "fileview";
            if (hasOptions) {
                // Primary|Overflow
                if (prmfile_tf.getText().length() > 0)
                    acmd += " -p " + prmfile_tf.getText();
                else if (ovfile_tf.getText().length() > 0)
                    acmd += " -o " + ovfile_tf.getText();
                // Only one of group and block is emitted, the group when it holds text.
                if (group_tf.getText().length() > 0)
                    acmd += " -g " + group_tf.getText();
                else if (block_tf.getText().length() > 0)
                    acmd += " -b " + block_tf.getText();
                // More
                if (ktn_tf.getText().length() > 0)
                    acmd += " -kt" + ktn_tf.getText();
                if (kln_tf.getText().length() > 0)
                    acmd += " -kl" + kln_tf.getText();
                if (dl_tf.getText().length() > 0)
                    acmd += " -dl" + dl_tf.getText();
                if (ds_tf.getText().length() > 0)
                    acmd += " -ds" + ds_tf.getText();
                if (sln_tf.getText().length() > 0)
                    acmd += " -sl" + sln_tf.getText();
                if (son_tf.getText().length() > 0)
                    acmd += " -so" + son_tf.getText();
                if (scn_tf.getText().length() > 0)
                    acmd += " -sc" + scn_tf.getText();
                if (sgn_tf.getText().length() > 0)
                    acmd += " -sg" + sgn_tf.getText();
                if (random_tf.getText().length() > 0)
                    acmd += " -r" + random_tf.getText();
                if (vstring_tf.getText().length() > 0)
                    acmd += " -v" + vstring_tf.getText();
                if (kn_ck.isSelected())
                    acmd += " -kn";
                if (ks_ck.isSelected())
                    acmd += " -ks";
                if (hdp_ck.isSelected())
                    acmd += " -hdp";
                if (hbl_ck.isSelected())
                    acmd += " -hbl";
                if (hnf_ck.isSelected())
                    acmd += " -hnf";
                if (hbt_ck.isSelected())
                    acmd += " -hbt";
                if (hnv_ck.isSelected())
                    acmd += " -hnv";
                if (hop_ck.isSelected())
                    acmd += " -hop";
                if (hgn_ck.isSelected())
                    acmd += " -hgn";
                if (hht_ck.isSelected())
                    acmd += " -hht";
                if (fg_ck.isSelected())
                    acmd += " -fg";
                if (fo_ck.isSelected())
                    acmd += " -fo";
                if (fb_ck.isSelected())
                    acmd += " -fb";
            }
            cmd = acmd + " " + fn;
        }
        // Writing the text fires the command field's document listener, which enables Run.
        cmd_tf.setText(cmd);
    }// End of formOptions

    // Form options of each Option check box
    private String formOneOption(String cmd, JCheckBox op, U2A_TextField val) {
        // Appends the box's flag, a space and the field text. For m, p and s an empty field drops
        // the option entirely; for the others the flag is kept even when the text is empty, so
        // b_ck with empty b_tf adds " -b ".
        String optText = getOptionText(op);
        if (op == m_ck || op == p_ck || op == s_ck) { // Especially for m,p, and s options
            if (val.getText().length() == 0)
                return cmd;
        }
        cmd += optText + " " + val.getText();
        return cmd;
    }

    /**
     * Glues the item to the flag with no space, so n_cb "e" gives " -ne"; an empty item or one
     * starting with a space adds nothing.
     */
    private String formOneOption(String cmd, JCheckBox op, JComboBox cb) {
        String optText = getOptionText(op);
        String txt = (String) cb.getSelectedItem();
        if ((txt.length()) == 0 || txt.substring(0, 1).equals(" "))
            return cmd;
        else
            cmd += optText + txt;
        return cmd;
    }

    // Form options of each Option check box, skipping default values
    private String formOneOption(String cmd, JCheckBox op, U2A_TextField val, String df) {
        // Leaves the option out when the field still holds its default, so "GUIDE_ADVICE.LIS" adds
        // nothing while "MY.LIS" adds " -a MY.LIS".
        String txt = val.getText();
        if (txt.equals(df))
            return cmd;
        return formOneOption(cmd, op, val);
    }

    // Get the command string corresponding to some option check box
    private String getOptionText(JCheckBox op) {
        // Maps a check box to its flag with a leading space. p_ck and s_ck both give "-s",
        // matching the "(-s)" in both guide labels; a box not listed, such as w_ck, t_ck or y_ck,
        // yields just the space.
        String optText = " ";
        if (op == a_ck) {
            optText += "-a";
        } else if (op == b_ck) {
            optText += "-b";
        } else if (op == c_ck) {
            optText += "-c";
        } else if (op == d_ck) {
            optText += "-d";
        } else if (op == e_ck) {
            optText += "-e";
        } else if (op == f_ck) {
            optText += "-f";
        } else if (op == h_ck) {
            optText += "-h";
        } else if (op == i_ck) {
            optText += "-i";
        } else if (op == k_ck) {
            optText += "-k";
        } else if (op == l_ck) {
            optText += "-l";
        } else if (op == m_ck) {
            optText += "-m";
        } else if (op == n_ck) {
            optText += "-n";
        } else if (op == o_ck) {
            optText += "-o";
        } else if (op == p_ck) {
            optText += "-s";
        } else if (op == r_ck) {
            optText += "-r";
        } else if (op == s_ck) {
            optText += "-s";
        }
        return optText;
    }

    // Prompt for password, and handle it accordingly
    private void doPassword() {
        // Shows a modal password prompt inside MyDialog; only OK followed by a match against
        // default_pswd opens the More Options dialog through doOption(true), which keeps current
        // values. A mismatch shows a warning, and Cancel or closing does nothing.
        Border eb = BorderFactory.createEmptyBorder(15, 15, 15, 15);
        JPanel passwdPanel = new JPanel(new GridLayout(0, 1, 5, 0));
        passwdPanel.setBorder(eb);
        passwdPanel.add(new JLabel("You must enter a password to access additional options."));
        passwdPanel.add(new JLabel("Password:"));
        // A new field per call, so no earlier entry is shown in the prompt.
        pswd_tf = new JPasswordField(20);
        pswd_tf.setEchoChar('*');
        passwdPanel.add(pswd_tf);
        MyDialog pget = new MyDialog(UDA_Utilities.mainFrame, "Fileview password", passwdPanel);
        pget.setLocationRelativeTo(this);
        pget.setResizable(false);
        pget.show();
		// Assume: if dialogReturn is 0 (OK), the dialogReturn boxes are good to proceed
        if (dialogReturn == 0) {
            // The characters come from getPassword and are turned into a String only for the
            // comparison below.
            String str = new String(pswd_tf.getPassword());
            
            if (default_pswd.equals(str)) { // password is correct
                doOption(true);
            } else {
                JOptionPane.showMessageDialog(UDA_Utilities.mainFrame, "You are not authorized to access more options", cmd, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    // Verify number format
    private boolean isNumeric(U2A_TextField tf) {
        // Empty text counts as numeric, so optional fields pass. Otherwise the text must parse as
        // a Java int: "12" passes, while "12a", "1.5" or anything above 2147483647 fails, showing
        // an error and moving focus to the field.
        boolean rc = true;
        String str = tf.getText();
        if (str.length() == 0)
            return rc;
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException ne) {
            UDA_ErrorDialog idle = new UDA_ErrorDialog("Numeric value required: " + str, "UniData File Tools");
            idle.pack();
            idle.setLocationRelativeTo(UDA_Utilities.mainFrame);
            idle.show();
            rc = false;
            tf.requestFocus();
        }
        return rc;
    }

    // Validate group
    private boolean validateGroup(U2A_TextField tf) {
        // A group passes with the same rule as any numeric field, empty text included; isEmpty
        // rejects the empty case before calling this.
        boolean rc = true;
        rc = isNumeric(tf);
        return rc;
    }

    /**
     * Checked only when the box is selected: the target name must be non-empty and must differ
     * from the source file name, so file CUST with dump file CUST is refused. An empty source name
     * skips the second test.
     */
    private boolean validateFile(JCheckBox cb, U2A_TextField fn, U2A_TextField tf) {
        boolean rc = true;
        if (!cb.isSelected())
            return rc; // Not checked, good to go
        String afn = tf.getText();
        String bfn = fn.getText();
        if (afn.length() == 0) {// no name specified
            UDA_ErrorDialog idle = new UDA_ErrorDialog("A file name must be specified", "UniData File Tools");
            idle.pack();
            idle.setLocationRelativeTo(UDA_Utilities.mainFrame);
            idle.show();
            tf.requestFocus();
            return false;
        } else if (bfn.length() > 0 && bfn.equals(afn)) { // same as the source
            UDA_ErrorDialog idle = new UDA_ErrorDialog("File name specified can not be the same as the source file: " + bfn, "UniData File Tools");
            idle.pack();
            idle.setLocationRelativeTo(UDA_Utilities.mainFrame);
            idle.show();
            tf.requestFocus();
            return false;
        }
        return rc;
    }

    /**
     * Returns true when the run should stop: the field is empty (file or group message), or, for a
     * group, its text is not an integer.
     */
    private boolean isEmpty(U2A_TextField tf, boolean isFile) {
        boolean rc = false;
        String errMsg = "A file name must be specified.";
        if (isFile) {
            errMsg = "A file name must be specified.";
        } else {
            errMsg = "A group number must be specified.";
        }
        String fileName = tf.getText();
        if (fileName.length() == 0) {
            UDA_ErrorDialog idle = new UDA_ErrorDialog(errMsg, "UniData File Tools");
            idle.pack();
            idle.setLocationRelativeTo(UDA_Utilities.mainFrame);
            idle.show();
            tf.requestFocus();
            return true; // empty
        }
        if (!isFile) { // check if group value is numeric or not
            rc = !validateGroup(tf);
        }
        return rc;
    }

    // Validates data which means verify its numeric property
    private boolean validateData() {
        // Runs the integer check on this utility's numeric fields and stops at the first failure,
        // then checks the output file names of dumpgroup, fixgroup and fixfile. Utilities without
        // an entry here pass with no checks.
        U2A_TextField nums[] = new U2A_TextField[0];
        boolean isOK = true;
        if (opCode == 181) {// guide
            U2A_TextField numbers[] = { l_tf, m_tf, p_tf };
            nums = numbers;
        } else if (opCode == 187) {
            U2A_TextField numbers[] = { h_tf, o_tf };
            nums = numbers;
        } else if (opCode == 193) {
            U2A_TextField numbers[] = { s_tf, d_tf };
            nums = numbers;
        } else if (opCode == 186) {
            U2A_TextField numbers[] = { modulo_tf, memory_tf };
            nums = numbers;
        } else if (opCode == 195) {
            U2A_TextField numbers[] = { e_tf, m_tf, b_tf };
            nums = numbers;
        } else if (opCode == 189) {
            U2A_TextField numbers[] = { block_tf, group_tf, ktn_tf, kln_tf, dl_tf, ds_tf, sln_tf, scn_tf, son_tf, sgn_tf, random_tf, prmfile_tf, ovfile_tf };
            nums = numbers;
        }
        // isNumeric shows its own error and moves focus, so the first bad field is the one
        // reported.
        for (int i = 0; i < nums.length; i++) {
            isOK = isNumeric(nums[i]);
            if (!isOK)
                return false;
        }
        // Additional cross validations
        if (opCode == 182) {
            // Fixfile checks its input, dump, message and working-directory names in that order,
            // and the first failing one is reported.
            if (!validateFile(d_ck, file_tf, d_tf))
                return false;
        } else if (opCode == 183) {
            if (!validateFile(i_ck, file_tf, i_tf))
                return false;
        } else if (opCode == 184) {
            if (!validateFile(i_ck, file_tf, i_tf))
                return false;
            if (!validateFile(d_ck, file_tf, d_tf))
                return false;
            if (!validateFile(m_ck, file_tf, m_tf))
                return false;
            if (!validateFile(w_ck, file_tf, w_tf))
                return false;
        }
        return true;
    }// End of validateData

}
}
