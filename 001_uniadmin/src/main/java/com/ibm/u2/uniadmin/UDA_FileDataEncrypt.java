/*
 * Lets the user list, encrypt and decrypt the data of files picked in this tool's view. The File
 * menu and the right-click menu both lead to three handlers, and each one opens a dialog built
 * from the current selection. Server work goes through db.operateGeneric with an account path and
 * a file name. The encryption-info reply is split into EncryptInfo rows by parseEncryptInfo.
 * EncryptFileForm gathers algorithm, key and password for the whole record or for each dictionary
 * field and turns them into one parameter string. DecryptFileForm extends it: it drops the
 * algorithm, lists only fields that are already encrypted, and sends a different operation code.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_FileDataEncrypt extends UDA_FileTool {

    /**
     * Offered in the algorithm combo boxes. Swing selects the first entry by default, so an
     * untouched combo yields "AES192". The EncryptFileForm combo is editable, so a name typed
     * there, even one not in this list, is passed on as is.
     */
    public static final String[] encryptAlgorithms = {"AES192", "AES256", "AES128", "DES3", "DES", "RC4", "RC2"};

    // for context menu
    private JMenuItem popListEncrypt;
    /**
     * These items are kept as fields so that refreshMenuDisplay can enable or disable them and the
     * shared popup listener can tell them apart by identity.
     */
    private JMenuItem popEncrypt;
    private JMenuItem popDecrypt;

    /**
     * constructor.
     * 
     * @param mp       the main interface that owns us
     * @param pan      the title of this tool
     * @param database the db this tool is connecting to
     */
    public UDA_FileDataEncrypt(UDA_MainPanel mp, String pan, UDA_Database database) {
        super(mp, pan, database);
    }

    /**
     * Builds the menu tree. The last string argument of each addMenu is a state key. The three
     * File items use "fileSelected", which is the key refreshMenuDisplay stores in statsHash
     * before it calls triggerMenu.
     */
    protected void generateMenuBar() {
        String mn;
        U2A_MenuBar.MenuNode treePointer;

        repMenuBar = new U2A_MenuBar();

        mn = "File";
        treePointer = repMenuBar.addMenu("repNULL", mn, 'F', "isAlwaysOn");
        repMenuBar.addMenu(treePointer, "mnuListEncrypt", "List Encrypt Info", 'i', "fileSelected");
        repMenuBar.addMenu(treePointer, "mnuEncrypt", "Encrypt File", 'E', "fileSelected");
        repMenuBar.addMenu(treePointer, "mnuDecrypt", "Decrypt File", 'D', "fileSelected");

        mn = "View";
        treePointer = repMenuBar.addMenu("repNULL", mn, 'V', "isAlwaysOn");
        repMenuBar.addMenu(treePointer, "mnuToolBar", "Toolbar", 'T', "isRepairable", true);
        repMenuBar.addMenu(treePointer, "mnuStatusBar", "Status Bar", 'B', "isRepairable", true);
        repMenuBar.addMenu(treePointer, "mnuNULL", null, ' ', "isAlwaysOn");
        repMenuBar.addMenu(treePointer, "mnuLargeIcons", "Large Icons", 'g', "isAlwaysOn", false);
        repMenuBar.addMenu(treePointer, "mnuSmallIcons", "Small Icons", 'm', "isAlwaysOn", false);
        repMenuBar.addMenu(treePointer, "mnuList", "List", 'L', "isAlwaysOn", true);
        repMenuBar.addMenu(treePointer, "mnuDetails", "Details", 'D', "isAlwaysOn", false);
        repMenuBar.addMenu(treePointer, "mnuNULL", null, ' ', "isAlwaysOn");
        repMenuBar.addMenu(treePointer, "mnuRefresh", "Refresh", 'R', "isAlwaysOn");
        // Help
        mn = "Help";
        treePointer = repMenuBar.addMenu("repHelp", mn, 'H', "isAlwaysOn");
        repMenuBar.addMenu(treePointer, "mnuHelpContents", "Contents", 'C', "isAlwaysOn");
        repMenuBar.addMenu(treePointer, "mnuHelpEncrypt", "Data Encrypt", 't', "isAlwaysOn");

        // Runs after every addMenu call so that the menu is built from the complete tree.
        repMenuBar.buildMenu(this);
    }// end of generateMenuBar

    /**
     * Builds the right-click menu with the same three actions as the File menu. One listener
     * serves all three items and dispatches by comparing the event source with the stored item
     * references.
     */
    protected void generateAcctPopupMenu() {
        acctPopup = new JPopupMenu();
        popListEncrypt = new JMenuItem("List Encrypt Info");
        popEncrypt = new JMenuItem("Encrypt File");
        popDecrypt = new JMenuItem("Decrypt File");
        acctPopup.add(popListEncrypt);
        acctPopup.add(popEncrypt);
        acctPopup.add(popDecrypt);
        // add listener
        ActionListener propListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The cast holds because this listener is added only to the three JMenuItems
                // below.
                JMenuItem cmpt = (JMenuItem) evt.getSource();
                if (cmpt == popListEncrypt) {
                    mnuListEncrypt();
                } else if (cmpt == popEncrypt) {
                    mnuEncrypt();
                } else if (cmpt == popDecrypt) {
                    mnuDecrypt();
                }
            }
        };
        popListEncrypt.addActionListener(propListener);
        popEncrypt.addActionListener(propListener);
        popDecrypt.addActionListener(propListener);
    }

    /**
     * refresh the statistical info and then menu display
     */
    protected void refreshMenuDisplay() {
        // Works out whether the selection contains at least one U2A_File. For example, a selection
        // of an account plus one file gives true, and an empty selection gives false. The result
        // drives both the menu-bar state and the popup items.
        Vector selObj;
        selObj = getSelectedCells();
        // first, refresh stats
        boolean stat = false;
        if (selObj.size() > 0) {
            for (int i = 0; i < selObj.size(); ++i) {
                if (selObj.elementAt(i) instanceof U2A_File) {
                    stat = true;
                    break;
                }
            } // end of for
        } // end if
        // Must be stored before triggerMenu runs, because the File menu items were registered
        // under this key in generateMenuBar.
        statsHash.put("fileSelected", new Boolean(stat));
        // then, for popup menu
        popListEncrypt.setEnabled(stat);
        popEncrypt.setEnabled(stat);
        popDecrypt.setEnabled(stat);
        // then, general
        repMenuBar.triggerMenu(statsHash);
    } // end of refresh menu

    // menu listener, list file encryption info
    public void mnuListEncrypt() {
        // Passes the whole selection. EncryptInfoForm casts each element it shows to U2A_MDFile or
        // U2A_File, so every selected item must be one of those. This dialog, like the other two,
        // is created with false as the third argument, while FieldEncryptInfoDetail passes true
        // and reads its result right after setVisible.
        EncryptInfoForm f = new EncryptInfoForm(UDA_Utilities.mainFrame, "File Encrytion Info - "
                + db.toStringWithoutVersion(), getSelectedCells());
        f.pack();
        f.setLocationRelativeTo(UDA_Utilities.mainFrame);
        f.setVisible(true);
    }

    // menu listener, encrypt file
    public void mnuEncrypt() {
        // Receives the whole selection, but EncryptFileForm keeps fileNo at 0, so only the first
        // selected item is encrypted.
        EncryptFileForm f = new EncryptFileForm(UDA_Utilities.mainFrame, "Encrypt File - "
                + db.toStringWithoutVersion(), getSelectedCells());
        f.pack();
        f.setLocationRelativeTo(UDA_Utilities.mainFrame);
        f.setVisible(true);
    }

    // menu listener, decrypt file
    public void mnuDecrypt() {
        // As with encryption, only the first selected item is acted on, because DecryptFileForm
        // inherits the fixed fileNo of 0.
        DecryptFileForm f = new DecryptFileForm(UDA_Utilities.mainFrame, "Decrypt File - "
                + db.toStringWithoutVersion(), getSelectedCells());
        f.pack();
        f.setLocationRelativeTo(UDA_Utilities.mainFrame);
        f.setVisible(true);
    }

    //-----------------------------------------------------------------------------
    // parse the encryption info returned by the server, one entry per value of field 1
    private Vector<EncryptInfo> parseEncryptInfo(String einfo) {
        Vector<EncryptInfo> res = new Vector<EncryptInfo>();
        U2A_DynArray dEnc = new U2A_DynArray(db, einfo);
        int cnt = dEnc.dcount(1);
        for (int i = 1; i <= cnt; i++) {
            res.add(new EncryptInfo(dEnc.extract(1, i, 1).toString(), dEnc.extract(1, i, 4).toString(),
                    dEnc.extract(1, i, 3).toString(), dEnc.extract(1, i, 2).toString()));
        }
        return res;
    }

    // /////////////////////////////////////////////////////////////
    // ////////////////// inner class used as table data
    // ///////////////
    // /////////////////////////////////////////////////////////////
    class EncryptInfo extends UDA_AbsData {
        /**
         * Location parsed from the reply. Both a literal -1 and any text that fails to parse (for
         * example an empty string) become -1, which marks the row as whole-record.
         */
        private int locint;
        private String fld;
        public String alg;
        public String key;

        /**
         * Parameter order is location, field name, algorithm, key. This differs from the order of
         * the reply positions, which parseEncryptInfo maps for you.
         */
        public EncryptInfo(String l, String f, String a, String k) {
            try {
                locint = Integer.parseInt(l);
            } catch (Exception ex) {
                locint = -1;
            }
            // Whole-record rows get the "Whole Record" label instead of a field name. As a result,
            // the name lookup in DecryptFileForm.isEncryptedField only matches such a row if a
            // dictionary field has exactly that name.
            if (locint == -1)
                fld = "Whole Record";
            else
                fld = f;
            alg = a;
            key = k;
        }

        /**
         * Column order follows EncryptInfoForm's titles: Field, Algorithm, Key. Any other index
         * yields null.
         */
        public Object elementAt(int col) {
            switch (col) {
                case 0:
                    return fld;
                case 1:
                    return alg;
                case 2:
                    return key;
                default:
                    return null;
            }
        }

        /**
         * Ignores writes, so table edits never change these rows.
         */
        public void setElementAt(int col, Object value) {
        }

        /**
         * DecryptFileForm uses this to switch the form into whole-record mode when any row covers
         * the whole record.
         */
        public boolean isWholeRecord() {
            return locint == -1;
        }
    }

    // /////////////////////////////////////////////////////////////
    // ////////////////// utility function
    // ////////////////////////////////
    // /////////////////////////////////////////////////////////////
    protected String getTrueFilePath(Object fileObj, String type) {
        String fname, ffile, fdict;
        U2A_Account acct;
        String path;
        if (fileObj instanceof U2A_MDFile) {
            U2A_MDFile mdf = (U2A_MDFile) fileObj;
            fname = mdf.name;
            fdict = mdf.dict;
            acct = mdf.account;
            ffile = mdf.name;
        } else {
            U2A_File uf = (U2A_File) fileObj;
            if (uf.account instanceof U2A_MDFile) {
                U2A_MDFile mdf1 = (U2A_MDFile) uf.account;
                fname = mdf1.name;
                fdict = mdf1.dict;
                acct = mdf1.account;
            } else {
                fname = uf.name;
                fdict = uf.dict;
                acct = uf.account;
            }
            ffile = uf.name;
        }
        if (type.length() == 0)
            return fname;
        else if (type.equals("full")) {
            path = acct.getAbsolutePath();
            return path + db.fileSeparatorString + fname;
        } else if (type.equals("acctpath"))
            return acct.getAbsolutePath();
        else if (type.equals("work"))
            return ffile;
        else
            return fdict;
    }

    // ////////////////////////////////////////////////////////////////////
    // //////////////// View File Encryption Info Form /////////////////
    // //////////////////////////////////////////////////////////////////
    class EncryptInfoForm extends U2A_CommonDialog {
        /**
         * The items to browse, shared by reference with the caller. fileNo indexes into it, and
         * Previous and Next move through it one item at a time.
         */
        private Vector allItems;
        private String[] tbltitles = {"Field", "Algorithm", "Key"};
        private int[] tblcolwidths = {90, 30, 60};
        private U2A_TextField txtDataFile;
        private U2A_TextField txtDictFile;
        private UDA_TablePanel tblInfo;
        private JButton btnBack;
        private JButton btnForward;
        private JButton btnHelp;
        private JButton btnOK;
        /**
         * Stays in the range 0 to allItems.size()-1 because setButtonStatus disables Previous at 0
         * and Next at the last index.
         */
        private int fileNo; // record the current viewed file

        /**
         * setupPane must run before loadEncryptInfo, because loading writes into txtDataFile and
         * tblInfo, which setupPane creates. An empty items vector makes elementAt(0) throw in
         * loadEncryptInfo.
         */
        public EncryptInfoForm(Frame frm, String title, Vector items) {
            super(frm, title, false);
            Container pane = getContentPane();
            pane.add(setupPane());
            allItems = items;
            fileNo = 0;
            loadEncryptInfo();
            setButtonStatus();
        }

        private JPanel setupPane() {
            JPanel labelPanel, fieldPanel, tablePanel, pan;
            int marg = 5;

            txtDataFile = new U2A_TextField(20);
            txtDataFile.setEditable(false);
            txtDictFile = new U2A_TextField(20);
            txtDictFile.setEditable(false);
            // Starts with no rows. loadEncryptInfo fills the table through resetData for each file
            // viewed.
            tblInfo = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
            tblInfo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tblInfo.setPreferredSize(new Dimension(600, 400));
            tablePanel = new JPanel(new BorderLayout());
            tablePanel.add(new JLabel("Encrypted Fields:"), BorderLayout.NORTH);
            tablePanel.add(tblInfo, BorderLayout.CENTER);

            labelPanel = new JPanel(new GridLayout(0, 1, 0, marg));
            labelPanel.add(new JLabel("Data File:  "));
            labelPanel.add(new JLabel("Dict File:  "));

            fieldPanel = new JPanel(new GridLayout(0, 1, 0, marg));
            fieldPanel.add(txtDataFile);
            fieldPanel.add(txtDictFile);

            pan = new JPanel(new BorderLayout());
            pan.add(labelPanel, BorderLayout.WEST);
            pan.add(fieldPanel, BorderLayout.CENTER);
            pan.setBorder(BorderFactory.createEmptyBorder(0, 0, marg, 0));

            JPanel infoPanel = new JPanel(new BorderLayout());
            infoPanel.add(pan, BorderLayout.NORTH);
            infoPanel.add(tablePanel, BorderLayout.CENTER);

            // "next/back" buttons, equally separated horizontally
            btnBack = new JButton("Previous File");
            btnBack.setMnemonic('B');
            btnForward = new JButton("Next File");
            btnForward.setMnemonic('F');
            ActionListener btnListener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String cmd = evt.getActionCommand();
                    // Dispatch compares the action command, which defaults to the button text.
                    // Renaming either button means changing these strings too.
                    if (cmd.equals("Previous File")) {
                        // The index changes before the reload. Going below 0 is prevented only by
                        // setButtonStatus disabling Previous at the first item.
                        fileNo--;
                        loadEncryptInfo();
                        setButtonStatus();
                    } else if (cmd.equals("Next File")) {
                        fileNo++;
                        loadEncryptInfo();
                        setButtonStatus();
                    }
                }
            };
            btnBack.addActionListener(btnListener);
            btnForward.addActionListener(btnListener);
            JPanel nextBackPan = new JPanel(new GridLayout(1, 0, marg, 0));
            nextBackPan.add(btnBack);
            nextBackPan.add(btnForward);
            JPanel nextback = new JPanel(new BorderLayout());
            nextback.add(nextBackPan, BorderLayout.WEST);
            nextback.setBorder(BorderFactory.createEmptyBorder(marg, 0, 0, 0));

            JPanel mainPane = new JPanel(new BorderLayout());
            mainPane.add(infoPanel, BorderLayout.CENTER);
            mainPane.add(nextback, BorderLayout.SOUTH);
            // done! next/back

            // help/ok
            btnHelp = new JButton("Help");
            btnOK = new JButton("OK");
            btnHelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    db.showHelpTopic("View File Encrytion Info");
                }
            });
            btnOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    setVisible(false);
                    // OK leaves dialogReturn at 0, and closing the window sets it to -1.
                    dialogReturn = 0;
                }
            });
            JPanel helpOK = new JPanel(new GridLayout(0, 1, 0, marg));
            helpOK.add(btnOK);
            helpOK.add(btnHelp);
            JPanel buttonPanel = new JPanel(new BorderLayout());
            buttonPanel.add(helpOK, BorderLayout.NORTH);
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
            // done~

            // and combine them all
            pan = new JPanel(new BorderLayout());
            pan.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pan.add(mainPane, BorderLayout.CENTER);
            pan.add(buttonPanel, BorderLayout.EAST);
            // register window adapter
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    setVisible(false);
                    dialogReturn = -1;
                }

                public void windowOpened(WindowEvent evt) {
                    btnOK.requestFocus();
                }
            });
            return pan;
        }

        /**
         * Resolves names for the item at fileNo. For a U2A_File inside a U2A_MDFile account, only
         * the account comes from the MD file. The data and dict names stay the U2A_File's own,
         * unlike getTrueFilePath, which takes the MD file's name.
         */
        private void loadEncryptInfo() {
            Object objForm = allItems.elementAt(fileNo);
            String fname, acctPath, fdict;
            U2A_Account acct;

            if (objForm instanceof U2A_MDFile) {
                U2A_MDFile mdf = (U2A_MDFile) objForm;
                fname = mdf.name;
                acct = mdf.account;
                fdict = mdf.dict;
            } else {
                U2A_File uf = (U2A_File) objForm;
                if (uf.account instanceof U2A_MDFile) {
                    U2A_MDFile mdf = (U2A_MDFile) uf.account;
                    acct = mdf.account;
                } else {
                    acct = uf.account;
                }
                fname = uf.name;
                fdict = uf.dict;
            }
            // With no account, acctPath stays null. The string concatenations below then render it
            // as the text "null".
            if (acct != null)
                acctPath = acct.getAbsolutePath();
            else
                acctPath = null;

            txtDataFile.setText(acctPath + db.fileSeparatorString + fname);
            txtDictFile.setText(acctPath + db.fileSeparatorString + fdict);

            StringBuffer info = new StringBuffer();
            // Sends operation 507 with the account path and file name joined by db.marks[1], for
            // example "/u/acct" + mark + "CUST". A return of 0 means the reply in info holds the
            // encryption info. Otherwise info holds the error text.
            if (db.operateGeneric(507, acctPath + db.marks[1] + fname, info) == 0) {
                Vector ddetail = parseEncryptInfo(info.toString());
                tblInfo.resetData(ddetail);
            } else {
                // On failure the table is not reset, so it keeps showing the previous file's rows.
                UDA_Utilities.reportError(dialogTitle,
                        "Failed to get file encryption info. Error message :" + info.toString());
            }
        }// end of load Info

        /**
         * With zero or one item both buttons are off. With three items: index 0 enables only Next,
         * index 1 enables both, and index 2 enables only Previous.
         */
        protected void setButtonStatus() {
            if (allItems.size() <= 1) {
                btnBack.setEnabled(false);
                btnForward.setEnabled(false);
                return;
            }
            if (fileNo < allItems.size() - 1)
                btnForward.setEnabled(true);
            else
                btnForward.setEnabled(false);
            if (fileNo > 0)
                btnBack.setEnabled(true);
            else
                btnBack.setEnabled(false);
        }
    }// end of EncryptInfoForm class

    // ////////////////////////////////////////////////////////////////////
    // //////////////// Encrypt File Form /////////////////////////////////
    // //////////////////////////////////////////////////////////////////
    class EncryptFileForm extends U2A_CommonDialog {
        /**
         * These titles match FieldKeyPair.elementAt indexes 0 to 4. The blank first title heads
         * the selected flag. DecryptFileForm picks columns by these strings, so they also act as
         * column identifiers.
         */
        protected String[] tbltitles = {"", "@ID", "Algorithm", "Key", "Password"};
        private int[] tblcolwidths = {5, 80, 40, 60, 60};
        /**
         * Set from the constructor before setupPane runs. It decides whether the algorithm label
         * and combo are added to the layout, and it is passed to FieldEncryptInfoDetail as its
         * readonly flag.
         */
        boolean forDecrypt;
        protected Vector allItems;
        /**
         * Stays 0 in this form and in DecryptFileForm, so every action targets the first selected
         * item.
         */
        protected int fileNo;
        /**
         * This and the four fields below are resolved once in the constructor from item 0 through
         * getTrueFilePath. loadDictionary reads dataFileFullPath, and DecryptFileForm also reads
         * acctPath and workFile.
         */
        protected String dataFile;
        protected String dictFile;
        protected String dataFileFullPath;
        protected String acctPath;
        protected String workFile;
        // left part
        private U2A_TextField txtDataFile;
        private U2A_TextField txtDictFile;
        private JLabel lbSys;
        protected UDA_TablePanel tblSys;
        /**
         * FieldKeyPair rows given to tblSys through resetData. Set, Unset and Apply change these
         * objects in place, and reloadDictInfo hands the same vector back to the table to redraw
         * them.
         */
        protected Vector allFields;
        private JButton btnSet;
        private JButton btnUnset;
        private JButton btnUnsetAll;
        private JPanel tblpane;
        // right part
        protected U2A_TextField txtParams;
        protected JCheckBox chkWholeRecord;
        protected JLabel lbAlg;
        protected JComboBox cboAlg;
        protected JComboBox cboKey;
        protected JPasswordField txtPass;
        private JButton chkUseSame;
        protected JButton btnEncrypt;
        protected JButton btnCancel;
        private UDA_TextArea txtResult;
        protected int dialogReturn;

        public EncryptFileForm(Frame frm, String title, Vector items) {
            // The three-argument form always opens in encrypt mode.
            this(frm, title, items, false);
        }

        /**
         * The order matters. forDecrypt must be set before setupPane lays out the algorithm
         * controls, and setupPane must create the text fields before they are filled. The paths
         * must be resolved before LoadDictInfo, because loadDictionary (and DecryptFileForm's
         * override, which runs from here) reads them.
         */
        public EncryptFileForm(Frame frm, String title, Vector items, boolean master) {
            super(frm, title, false);
            forDecrypt = master;
            allItems = items;
            fileNo = 0;
            JPanel pan = setupPane();
            pan.setSize(new Dimension(300, 200));
            getContentPane().add(pan);

            // get the paths
            Object objForm = allItems.elementAt(fileNo);
            dataFile = getTrueFilePath(objForm, "");
            // "DICT " matches none of getTrueFilePath's named types, so this returns the dict
            // name.
            dictFile = getTrueFilePath(objForm, "DICT ");
            dataFileFullPath = getTrueFilePath(objForm, "full");
            acctPath = getTrueFilePath(objForm, "acctpath");
            workFile = getTrueFilePath(objForm, "work");

            txtDataFile.setText(dataFile);
            txtDictFile.setText(dictFile);

            // load dictionary info
            LoadDictInfo();
        }// end of Encrypt Form

        private JPanel setupPane() {
            JPanel midPanel, fileInfoPanel, lblPanel, fldPanel, pan, detail;
            int marg = 5;

            // set up file names panel
            txtDataFile = new U2A_TextField(20);
            txtDataFile.setEditable(false);
            txtDictFile = new U2A_TextField(20);
            txtDictFile.setEditable(false);
            lblPanel = new JPanel(new GridLayout(0, 1, 0, marg));
            lblPanel.add(new JLabel("Data File:  "));
            lblPanel.add(new JLabel("Dict File:  "));
            fldPanel = new JPanel(new GridLayout(0, 1, 0, marg));
            fldPanel.add(txtDataFile);
            fldPanel.add(txtDictFile);

            fileInfoPanel = new JPanel(new BorderLayout());
            fileInfoPanel.add(lblPanel, BorderLayout.WEST);
            fileInfoPanel.add(fldPanel, BorderLayout.CENTER);
            fileInfoPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, marg, 0));

            // set up the right part
            txtParams = new U2A_TextField();
            // Whatever the user types here is placed verbatim at the start of the parameter string
            // built by composeParametes.
            txtParams
                    .setToolTipText("specify encrypt parameters in format: [ [[type] [modulo] [separation]] | [[30 | dynamic] [parameter [value]...]] ] [USING partition]");
            chkWholeRecord = new JCheckBox("Whole record");
            chkWholeRecord.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    enableWholeRecord();
                }
            });
            cboAlg = new JComboBox(encryptAlgorithms);
            cboAlg.setEditable(true);
            // The key combo is filled from the database's key names. If the list is empty, no key
            // is selected.
            cboKey = new JComboBox(db.loadDataEncryptKeyNames(1));
            txtPass = new JPasswordField(16);
            chkUseSame = new JButton("Apply");
            chkUseSame.setToolTipText("Use above encrypt info for all selected fields");
            // make what has been selected apply to all fields
            chkUseSame.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    setAllValues((String) cboAlg.getSelectedItem(), (String) cboKey.getSelectedItem(), txtPass
                            .getText());
                    setButtonStatus();
                }
            });

            tblpane = setupTablePane();

            // --> result message
            txtResult = new UDA_TextArea(4, 30);

            JPanel pan1 = new JPanel(new GridLayout(0, 1, 0, 5));
            pan1.add(new JLabel("Parameters:"));
            pan1.add(txtParams);
            pan1.add(chkWholeRecord);

            JPanel pan2 = new JPanel(new BorderLayout());
            pan2.add(fileInfoPanel, BorderLayout.NORTH);
            pan2.add(pan1, BorderLayout.SOUTH);
            // done! the left part

            // set up the middle part
            JPanel pan3 = new JPanel(new GridLayout(0, 1, 0, 5));
            lbAlg = new JLabel("Algorithm: ");
            // In decrypt mode the algorithm label and combo are never added to the panel, so no
            // row is left for them.
            if (!forDecrypt)
                pan3.add(lbAlg);
            pan3.add(new JLabel("Key:"));
            pan3.add(new JLabel("Password: "));

            JPanel pan4 = new JPanel(new GridLayout(0, 1, 0, 5));
            if (!forDecrypt)
                pan4.add(cboAlg);
            pan4.add(cboKey);
            pan4.add(txtPass);

            JPanel pan5 = new JPanel(new BorderLayout());
            pan5.add(pan3, BorderLayout.WEST);
            pan5.add(pan4, BorderLayout.EAST);

            TitledBorder tb = new TitledBorder(null, "Encrypt Info", TitledBorder.LEFT, TitledBorder.TOP);
            EmptyBorder eb = new EmptyBorder(0, 5, 5, 5);
            pan5.setBorder(new CompoundBorder(tb, eb));

            JPanel pan6 = new JPanel(new BorderLayout());
            pan6.add(pan5, BorderLayout.WEST);
            // done!
            // combine the middle panel and result panel
            pan3 = new JPanel(new BorderLayout());
            pan3.add(new JLabel("Result message:"), BorderLayout.NORTH);
            pan3.add(txtResult, BorderLayout.SOUTH);

            pan4 = new JPanel(new BorderLayout());
            pan4.add(tblpane, BorderLayout.CENTER);
            pan4.add(txtResult, BorderLayout.SOUTH);
            JPanel applyPanel = new JPanel(new BorderLayout());
            applyPanel.add(chkUseSame, BorderLayout.WEST);
            pan5 = new JPanel(new BorderLayout());
            pan5.add(pan2, BorderLayout.NORTH);
            pan5.add(pan6, BorderLayout.CENTER);
            pan5.add(applyPanel, BorderLayout.SOUTH);

            midPanel = new JPanel(new BorderLayout());
            midPanel.add(pan5, BorderLayout.NORTH);
            midPanel.add(pan4, BorderLayout.CENTER);

            // now combine them
            btnCancel = new JButton("Cancel");
            btnCancel.setToolTipText("Close the form");
            btnCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    setVisible(false);
                    dialogReturn = 0;
                }
            });
            btnEncrypt = new JButton("Encrypt");
            btnEncrypt.setToolTipText("Encrypt the selected file");
            // Calls doAction, which DecryptFileForm overrides, so the same button decrypts in that
            // form.
            btnEncrypt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    doAction();
                }
            });
            pan3 = new JPanel(new GridLayout(0, 1, 0, 5));
            pan3.add(btnEncrypt);
            pan3.add(btnCancel);

            detail = new JPanel(new BorderLayout());
            detail.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
            detail.add(pan3, BorderLayout.NORTH);

            pan = new JPanel(new BorderLayout());
            pan.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pan.add(detail, BorderLayout.EAST);
            pan.add(midPanel, BorderLayout.CENTER);

            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    setVisible(false);
                    dialogReturn = -1;
                }

                public void windowOpened(WindowEvent evt) {
                    btnCancel.requestFocus();
                }
            });

            txtResult.setVisible(false);
            return pan;
        }// end of setup Pane

        private JPanel setupTablePane() {
            JPanel pan, sysPane, lblPanel, middlePan;

            tblSys = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
            tblSys.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            // A double-click on any cell acts like pressing Set... for the current selection.
            tblSys.getTable().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getClickCount() == 2) {
                        int row = tblSys.getTable().rowAtPoint(evt.getPoint());
                        int col = tblSys.getTable().columnAtPoint(evt.getPoint());
                        if (row != -1 && col != -1) {
                            btnSet.doClick();
                        }
                    }
                }
            });
            tblSys.setPreferredSize(new Dimension(600, 400));

            // Every selection change recomputes both buttons. Set needs all selected keys to
            // match, and Unset needs any selection.
            tblSys.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent evt) {
                    ListSelectionModel mdl = (ListSelectionModel) evt.getSource();
                    int row = mdl.getMinSelectionIndex();
                    btnSet.setEnabled(enableButtonSet());
                    btnUnset.setEnabled(enableButtonUnset());
                }
            });

            btnSet = new JButton("Set...");
            btnSet.setToolTipText("Set encryption info for the selected field");
            btnUnset = new JButton("Unset");
            btnUnset.setToolTipText("Clear encryption info for the selected field");
            btnUnsetAll = new JButton("Unset All");
            btnUnsetAll.setToolTipText("Clear encryption info for fields");
            // one listener for all three buttons
            ActionListener btnListener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String cmd = evt.getActionCommand();
                    if (cmd.equals("Set...")) {
                        // popout properties form, with command OK and Cancel
                        FieldKeyPair selected[] = getSelectedFields();
                        FieldEncryptInfoDetail propFrm = new FieldEncryptInfoDetail(UDA_Utilities.mainFrame,
                                "Field Encrypt Info - " + db.toStringWithoutVersion(), selected, allFields,
                                forDecrypt);
                        propFrm.pack();
                        propFrm.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        propFrm.setVisible(true);
                        if (propFrm.getValue() == 0) {
                            reloadDictInfo(-1);
                        }
                    } else if (cmd.equals("Unset")) {
                        // Clears every selected row. With no selection the array is empty and the
                        // table is not reloaded.
                        FieldKeyPair selected[] = getSelectedFields();
                        for (int i = 0; i < selected.length; i++) {
                            selected[i].unsetValues();
                        }
                        if (selected.length > 0)
                            reloadDictInfo(-1);
                    } else if (cmd.equals("Unset All")) {
                        unsetAllValues();
                    }
                }
            };
            btnSet.addActionListener(btnListener);
            btnUnset.addActionListener(btnListener);
            btnUnsetAll.addActionListener(btnListener);
            lblPanel = new JPanel(new GridLayout(0, 1, 0, 5));
            lblPanel.add(new JLabel());
            lblPanel.add(btnSet);
            lblPanel.add(btnUnset);
            lblPanel.add(btnUnsetAll);

            pan = new JPanel(new BorderLayout());
            pan.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            pan.add(lblPanel, BorderLayout.NORTH);

            sysPane = new JPanel(new BorderLayout());
            sysPane.add(lbSys = new JLabel("Fields Encryption Info:"), BorderLayout.NORTH);
            sysPane.add(tblSys, BorderLayout.CENTER);

            middlePan = new JPanel(new BorderLayout());
            middlePan.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
            middlePan.add(sysPane, BorderLayout.CENTER);
            middlePan.add(pan, BorderLayout.EAST);

            return middlePan;
        }

        /**
         * Checking Whole record hides the field table and the Apply button. composeParametes then
         * ignores the per-field rows, although their values are kept.
         */
        private void enableWholeRecord() {
            boolean stat = !chkWholeRecord.isSelected();

            chkUseSame.setVisible(stat);
            tblpane.setVisible(stat);
            chkUseSame.setEnabled(stat);
            setButtonStatus();
        }

        // "Set..." is only enabled when all selected fields share the same key
        private boolean enableButtonSet() {
            boolean stat = true;
            String per = null;
            int idx;

            if (tblSys.getSelectedRow() >= 0) {
                per = ((FieldKeyPair) tblSys.getSelectedData()).key;
            } else
                return false;

            while (true) {
                idx = tblSys.getSelectedNextRow();
                if (idx >= 0) {
                    if (!((FieldKeyPair) tblSys.getSelectedData()).key.equals(per)) {
                        stat = false;
                        break;
                    }
                } else
                    break;
            }
            return stat;
        }

        private boolean enableButtonUnset() {
            return tblSys.getSelectedRow() >= 0;
        }

        /**
         * Gathers the rows of the current selection in the order getSelectedNextRow reports them.
         * With no selection it returns a zero-length array.
         */
        private FieldKeyPair[] getSelectedFields() {
            Vector ves = new Vector();
            int idx;

            if (tblSys.getSelectedRow() >= 0) {
                ves.add((FieldKeyPair) (tblSys.getSelectedData()));
                while (true) {
                    idx = tblSys.getSelectedNextRow();
                    if (idx >= 0)
                        ves.add((FieldKeyPair) (tblSys.getSelectedData()));
                    else
                        break;
                }
            }
            FieldKeyPair res[] = new FieldKeyPair[ves.size()];
            ves.copyInto(res);
            return res;
        }

        // compose the encrypt paramter
        protected String composeParametes() {
            StringBuffer info = new StringBuffer();
            String comma = ",";
            String finfo;
            info.append(txtParams.getText());
            if (chkWholeRecord.isSelected()) {
                info.append(" WHOLERECORD" + comma);
                info.append(cboAlg.getSelectedItem() + comma).append((String) cboKey.getSelectedItem() + comma).append(
                        new String(txtPass.getPassword()) + " ");
            } else {
                for (int i = 0; i < allFields.size(); i++) {
                    finfo = ((FieldKeyPair) allFields.elementAt(i)).toFieldInfo();
                    if (finfo.length() > 0)
                        info.append(" " + finfo);
                }
            }
            return info.toString();
        }// done, the action parameter

        /**
         * Resolves the paths again from objForm and sends the account path, db.marks[1], the data
         * file name, a space and the parameters under the given operation code. On success it
         * opens an EncryptInfoForm for just this item so the user sees the resulting encryption
         * info.
         */
        protected boolean doActionCommon(Object objForm, int cmd, String errInfo) {
            String fdataFile = getTrueFilePath(objForm, "");
            String fdictFile = getTrueFilePath(objForm, "DICT ");
            String acctPath = getTrueFilePath(objForm, "acctpath");
            String enParams = composeParametes();
            StringBuffer info = new StringBuffer();

            // An empty string is possible only when Parameters is blank and Whole record is off
            // with no field set. Text typed in Parameters alone is enough to pass this check.
            if (enParams.length() <= 0) {
                UDA_Utilities.reportError(dialogTitle, "Must specify whole record or fields.");
                return false;
            }
            if (db.operateGeneric(cmd, acctPath + db.marks[1] + fdataFile + " " + enParams, info) == 0) {
                // show the detail result
                Vector v = new Vector();
                v.add(objForm);
                EncryptInfoForm f = new EncryptInfoForm(UDA_Utilities.mainFrame, "File Encrytion Info - "
                        + db.toStringWithoutVersion(), v);
                f.pack();
                f.setLocationRelativeTo(UDA_Utilities.mainFrame);
                f.setVisible(true);
                return true;
            } else {
                UDA_Utilities.reportError(dialogTitle, errInfo + info.toString());
                return false;
            }
        }// end

        /**
         * Operation 509 is the encrypt request. DecryptFileForm replaces it with 510.
         */
        protected boolean doAction() {
            Object objForm = allItems.elementAt(fileNo);
            return doActionCommon(objForm, 509, "Failed to encrypt file. Error message: ");
        }// end of doAction()

        protected void setButtonStatus() {
        }

        /**
         * Keeps dictionary records whose attribute 2 is "D" in either case and whose attribute 3
         * is not the text "0". Each kept record becomes an unset FieldKeyPair named by attribute
         * 1. A null dictionary result gives an empty vector, so this version never returns null.
         */
        protected Vector loadDictionary() {
            Vector al, res;
            U2A_DynArray item;

            al = new Vector();
            res = db.ud_loadDictionary(dataFileFullPath);
            if (res != null) {
                for (int i = 0; i < res.size(); i++) {
                    item = new U2A_DynArray((String) res.elementAt(i));
                    if (item.extract(2).toString().equalsIgnoreCase("D")
                            && !item.extract(3).toString().equals("0"))
                        al.add(new FieldKeyPair(item.extract(1).toString()));
                }
            }
            return al;
        }

        /**
         * A null result switches the form to whole-record mode with the checkbox locked on. Only
         * DecryptFileForm's loadDictionary can return null, so only decrypt mode reaches that
         * branch.
         */
        private void LoadDictInfo() {
            allFields = loadDictionary();
            // show result by setting top description:
            // 1. indicating it's whole record
            if (allFields == null) {
                chkWholeRecord.setSelected(true);
                chkWholeRecord.setEnabled(false);
                enableWholeRecord();
            }
            // 2. indicating fields information
            else {
                tblSys.resetData(allFields);
                tblSys.clearSelection();
                btnSet.setEnabled(false);
                btnUnset.setEnabled(false);
            }
        }// end of LoadDictInfo

        /**
         * A non-negative sel reselects that one row, even if several were selected before. A
         * negative sel clears the selection and disables Set and Unset to match the empty
         * selection.
         */
        private void reloadDictInfo(int sel) {
            tblSys.resetData(allFields);
            if (sel >= 0) {
                tblSys.getTable().setRowSelectionInterval(sel, sel); // reselect it
            } else {
                tblSys.clearSelection();
                btnSet.setEnabled(false);
                btnUnset.setEnabled(false);
            }
        }

        /**
         * Clears every row, selected or not, then redraws with no selection.
         */
        private void unsetAllValues() {
            for (int i = 0; i < allFields.size(); i++) {
                ((FieldKeyPair) allFields.elementAt(i)).unsetValues();
            }
            reloadDictInfo(-1);
        }

        /**
         * Returns without changes when the algorithm or key is empty. The password may be empty.
         * The previously selected first row is reselected after the redraw.
         */
        private void setAllValues(String alg, String key, String pwd) {
            if (alg.length() <= 0 || key.length() <= 0)
                return;
            int sel = tblSys.getSelectedRow();
            for (int i = 0; i < allFields.size(); i++) {
                ((FieldKeyPair) allFields.elementAt(i)).setValues(alg, key, pwd);
            }
            reloadDictInfo(sel);
        }

        // ////////////////////////////////////////////////////////////////////
        // ///////////// inner class, for field encrypt detail
        // ////////////////////////////////////////////////////////////////
        // ////////////////////////////////////////////////////////////////////
        class FieldEncryptInfoDetail extends U2A_CommonDialog {
            private JLabel lbAlg;
            private JComboBox cboAlg;
            private JComboBox cboKey;
            private JPasswordField txtPass;
            private JButton btnOK;
            private JButton btnCancel;
            private Vector allDicts;
            private FieldKeyPair fldKeyPair[];

            // assume selected fields has same algorithm and key & password
            public FieldEncryptInfoDetail(Frame frm, String title, FieldKeyPair selected[], Vector allFields,
                                          boolean readonly) {
                // Passes true as the third argument, unlike the other dialogs. The Set... handler
                // reads getValue right after setVisible, so it depends on this call waiting for
                // the user.
                super(frm, title, true);
                fldKeyPair = selected;
                allDicts = allFields;

                JPanel left, right, pan;
                int marg = 5;
                cboAlg = new JComboBox(encryptAlgorithms);
                cboKey = new JComboBox(db.loadDataEncryptKeyNames(1));
                txtPass = new JPasswordField(16);

                left = new JPanel(new GridLayout(0, 1, 0, 5));
                lbAlg = new JLabel("Algorithm: ");
                // In readonly (decrypt) mode the algorithm controls are left out of the layout,
                // and they are also hidden below.
                if (!readonly)
                    left.add(lbAlg);
                left.add(new JLabel("Key:"));
                left.add(new JLabel("Password: "));
                right = new JPanel(new GridLayout(0, 1, 0, 5));
                if (!readonly)
                    right.add(cboAlg);
                right.add(cboKey);
                right.add(txtPass);
                pan = new JPanel(new BorderLayout());
                pan.add(left, BorderLayout.WEST);
                pan.add(right, BorderLayout.EAST);
                // hide algorithm if forDecrypt
                if (readonly) {
                    cboAlg.setVisible(false);
                    lbAlg.setVisible(false);
                }

                // to enable OK button
                DocumentListener listen = new DocumentListener() {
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
                txtPass.getDocument().addDocumentListener(listen);
                // Pressing Enter in the password field clicks OK only when OK is enabled.
                ActionListener al = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (btnOK.isEnabled())
                            btnOK.doClick();
                    }
                };
                txtPass.addActionListener(al);

                JPanel pan2 = new JPanel(new BorderLayout());
                pan2.add(pan, BorderLayout.NORTH);

                btnOK = new JButton("OK");
                btnCancel = new JButton("Cancel");
                right = new JPanel(new GridLayout(0, 1, 0, marg));
                right.add(btnOK);
                right.add(btnCancel);
                JPanel btnPanel = new JPanel(new BorderLayout());
                btnPanel.add(right, BorderLayout.NORTH);
                btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
                // register window adapter
                addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent evt) {
                        setVisible(false);
                        dialogReturn = -1;
                    }

                    public void windowOpened(WindowEvent evt) {
                        btnOK.requestFocus();
                    }
                });
                // event for button
                btnOK.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        if (do_OK()) {
                            setVisible(false);
                            dialogReturn = 0;
                        }
                    }
                });
                btnCancel.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        setVisible(false);
                        dialogReturn = 2;
                    }
                });
                // combine two panels
                pan = new JPanel(new BorderLayout());
                pan.add(pan2, BorderLayout.CENTER);
                pan.add(btnPanel, BorderLayout.EAST);
                pan.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                getContentPane().add(pan);
                // done~

                // find correct values for these fields
                if (fldKeyPair != null && fldKeyPair.length > 0) {
                    cboKey.setSelectedItem(fldKeyPair[0].key);
                    txtPass.setText(fldKeyPair[0].pwd);
                    cboAlg.setSelectedItem(fldKeyPair[0].alg);
                    btnOK.setEnabled(true);
                    bCreate = false;
                } else
                    bCreate = true;
                setButtonStatus();
            }// end of Constructor

            /**
             * Swing selects the first entry of a non-empty combo by default, so OK is disabled in
             * practice only when the key list loaded from the database is empty.
             */
            protected void setButtonStatus() {
                // both key and algorithm must be chosen
                if (cboKey.getSelectedIndex() != -1 && cboAlg.getSelectedIndex() != -1)
                    btnOK.setEnabled(true);
                else
                    btnOK.setEnabled(false);
            }

            /**
             * Writes the same algorithm, key and password into every selected row and marks each
             * as set. In readonly mode the algorithm written is whatever the hidden combo holds,
             * either the prefilled value or "AES192" by default. It returns true in every case, so
             * OK always closes the dialog.
             */
            private boolean do_OK() {
                for (int i = 0; i < fldKeyPair.length; i++) {
                    fldKeyPair[i].setValues((String) cboAlg.getSelectedItem(), (String) cboKey.getSelectedItem(),
                            new String(txtPass.getPassword()));
                }
                return true;
            }
        }// end of inner class

        // ////////////////////////////////////////////////////////////////////
        // /////////////// inner class, to hold 1 field information
        // ///////////////
        // ////////////////////////////////////////////////////////////////////
        class FieldKeyPair extends UDA_AbsData {
            /**
             * Becomes true through setValues and false through unsetValues. It is shown in column
             * 0 and decides whether toFieldInfo and toFieldInfoNoAlg produce any text.
             */
            private Boolean selected;
            private String id;
            public String alg;
            public String key;
            /**
             * Holds the real password, which the parameter strings use. The table shows only
             * echoPwd's masked form.
             */
            public String pwd;

            public FieldKeyPair(String name) {
                selected = Boolean.FALSE;
                id = name;
                alg = "";
                key = "";
                pwd = "";
            }

            public Object elementAt(int i) {
                switch (i) {
                    case 0:
                        return selected;
                    case 1:
                        return id;
                    case 2:
                        return alg;
                    case 3:
                        return key;
                    case 4:
                        return echoPwd();
                    default:
                        return null;
                }
            }

            public void setElementAt(int i, Object value) {
            }

            /**
             * Assigning the fields directly, as DecryptFileForm does for the key, does not mark
             * the row as selected. Only this method does.
             */
            public void setValues(String alg, String key, String pwd) {
                this.alg = alg;
                this.key = key;
                this.pwd = pwd;
                selected = Boolean.TRUE;
            }

            public void unsetValues() {
                alg = "";
                key = "";
                pwd = "";
                selected = Boolean.FALSE;
            }

            /*
             * ID,ALG,KEY[,PASSWORD]
             */
            public String toFieldInfo() {
                if (selected.booleanValue()) {
                    if (pwd.length() <= 0)
                        return id + "," + alg + "," + key;
                    else
                        return id + "," + alg + "," + key + "," + pwd;
                }
                return "";
            }

            /**
             * Same as toFieldInfo without the algorithm, for example "NAME,K1,pw". DecryptFileForm
             * uses it.
             */
            public String toFieldInfoNoAlg() {
                if (selected.booleanValue()) {
                    if (pwd.length() <= 0)
                        return id + "," + key;
                    else
                        return id + "," + key + "," + pwd;
                }
                return "";
            }

            /**
             * Masks one star per character, so "abc" shows as "***".
             */
            private String echoPwd() {
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < pwd.length(); i++)
                    buf.append('*');
                return buf.toString();
            }
        } // end of inner class
    }// end of EncryptFileForm class

    // ////////////////////////////////////////////////////////////////////
    // //////////////// Decrypt File /////////////////////////////////////
    // //////////////////////////////////////////////////////////////////
    class DecryptFileForm extends EncryptFileForm {
        public DecryptFileForm(Frame frm, String title, Vector items) {
            // The EncryptFileForm constructor runs first and calls this class's loadDictionary
            // override during LoadDictInfo. The relabelling and column changes below therefore
            // apply after the fields are loaded.
            super(frm, title, items, true);
            // change labels
            btnEncrypt.setText("Decrypt");
            btnEncrypt.setToolTipText("Decrypt this file");
            // The algorithm controls were already left out of the layout because forDecrypt is
            // true. Hiding them here also keeps them invisible if they are shown anywhere else.
            cboAlg.setVisible(false);
            lbAlg.setVisible(false);
            // hide unneeded columns
            Vector showPids = new Vector();
            showPids.addElement(tbltitles[0]);
            showPids.addElement(tbltitles[1]);
            showPids.addElement(tbltitles[3]);
            showPids.addElement(tbltitles[4]);
            Vector hidePids = new Vector();
            hidePids.addElement(tbltitles[2]);
            tblSys.getModel().changeSelectedFields(hidePids, showPids);
        }// end

        /**
         * Linear search by field name that returns the first matching info row, or null when the
         * field is not encrypted.
         */
        private EncryptInfo isEncryptedField(FieldKeyPair ffk, Vector<EncryptInfo> encInfo) {
            for (EncryptInfo ei : encInfo) {
                if (ffk.id.equals(ei.fld))
                    return ei;
            }
            return null;
        }

        /**
         * Queries the encryption info first, using workFile rather than dataFile. If any entry
         * covers the whole record, it returns null so LoadDictInfo locks the form into
         * whole-record mode. If the query fails or returns nothing, encInfo stays null and every
         * "D" field is listed. Otherwise only fields named in the info are listed, with their key
         * prefilled.
         */
        protected Vector loadDictionary() {
            // load file encrytion info first.
            StringBuffer info = new StringBuffer();
            boolean whole = false;
            Vector<EncryptInfo> encInfo = null;
            if (db.operateGeneric(507, acctPath + db.marks[1] + workFile, info) == 0) {
                if (info.toString().length() > 0) {
                    encInfo = parseEncryptInfo(info.toString());
                    for (EncryptInfo ei : encInfo) {
                        if (ei.isWholeRecord()) {
                            whole = true;
                        }
                    }
                }
            }
            // failed to get the encryption info
            else {
                UDA_Utilities.reportError(dialogTitle,
                        "Failed to get file encryption info. Error message :" + info.toString());
                encInfo = null;
            }
            if (whole)
                return null;
            // then, continue to load dictionary.
            Vector al, res;
            U2A_DynArray item;

            al = new Vector();
            res = db.ud_loadDictionary(dataFileFullPath);
            if (res != null) {
                for (int i = 0; i < res.size(); i++) {
                    item = new U2A_DynArray((String) res.elementAt(i));
                    if (item.extract(2).toString().equalsIgnoreCase("D")
                            && !item.extract(3).toString().equals("0")) {
                        FieldKeyPair ffk = new FieldKeyPair(item.extract(1).toString());
                        if (encInfo == null)
                            al.add(ffk);
                        else {
                            EncryptInfo ei = isEncryptedField(ffk, encInfo);
                            if (ei != null) {
                                // Only the key is copied. The row stays unselected, so it adds
                                // nothing to the parameters until the user sets it with Set... or
                                // Apply.
                                ffk.key = ei.key;
                                al.add(ffk);
                            }
                        }
                    }
                }
            }
            return al;
        }

        /**
         * Same as the base version without the algorithm. Whole record with key K1 and password pw
         * gives " WHOLERECORD,K1,pw ", and field rows contribute toFieldInfoNoAlg text such as "
         * NAME,K1,pw".
         */
        protected String composeParametes() {
            StringBuffer info = new StringBuffer();
            String comma = ",";
            String finfo;
            info.append(txtParams.getText());
            if (chkWholeRecord.isSelected()) {
                info.append(" WHOLERECORD" + comma);
                info.append((String) cboKey.getSelectedItem() + comma).append(new String(txtPass.getPassword()) + " ");
            } else {
                for (int i = 0; i < allFields.size(); i++) {
                    finfo = ((FieldKeyPair) allFields.elementAt(i)).toFieldInfoNoAlg();
                    if (finfo.length() > 0)
                        info.append(" " + finfo);
                }
            }
            return info.toString();
        }

        /**
         * Sends operation 510 through the shared request path. On success it opens the
         * encryption-info view, and on failure it reports the decrypt error message.
         */
        protected boolean doAction() {
            Object objForm = allItems.elementAt(fileNo);
            return doActionCommon(objForm, 510, "Failed to decrypt file. Error message: ");
        }
    }
}// end of class
