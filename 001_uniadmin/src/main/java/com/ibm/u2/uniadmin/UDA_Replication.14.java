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
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_Replication extends U2A_ReplicationAdapter{
    /**********************************************************************
     * Titles for various tables
     */
    private String[] repObjTitles 	 = {"File Name", "Data", "Dict"};
    /**
     * Widths pair index by index with repObjTitles, so both arrays must keep the same length.
     */
    private int[]    repObjColwidths = {120, 20, 20};

    private String[] repObjTitles72 	 = {"File Name", "Data", "Dict", "Sub Writable"};
    /**
     * This is the UD72 layout with one more column. Titles and widths must again match in length.
     */
    private int[]    repObjColwidths72 = {120, 20, 20, 30};

    /**
     * This is the base of the modal detail dialogs. dialogReturn is 0 after OK, 2 after Cancel and
     * -1 after the window is closed. It reads 0 until a button or close sets it.
     */
    class PubSubDetail extends JDialog
    {
        protected boolean bCreate;
        protected String dialogTitle;
        protected int dialogReturn;
        protected boolean dtChanged = false;

        public PubSubDetail (Frame frame, String title, boolean bModal)
        {
            super (frame, title, bModal);
            dialogTitle = title;
        }

        public int getValue()
        {
            return dialogReturn;
        }

        public boolean isChanged (){
            return dtChanged;
        }

        /**
         * This is empty here. Document edits and combo selections all route through it, so it is
         * the single place to refresh button state.
         */
        protected void setButtonStatus() {
        }

        /**
         * Inserts, removals and attribute changes are all handled the same way, so any text edit
         * refreshes the buttons.
         */
        class myDocumentListener implements DocumentListener {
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
        }
    }

    /**********************************************************************
     * Subscribing and Publishing Rcf configuration panel
     */
    class RepSubRcfDetail extends PubSubDetail
    {
        // Left Panel
        private JLabel  lbGroup, lbAcct, lbAcctPath,
                lbNLog, lbBufsz, lbNRw, lbRwflags, lbLargeRecsz, lbFileSpace,
                lbLevel;
        private JComboBox cboLevel, cboSys, cboGroup;
        private U2A_TextField txtAcctPath;
        private JComboBox cboAcct;

        // right Uppon Panel
        private U2A_TextField txtFailover;
        private UDA_Spinner spNLog, spBufsz, spNRw, spLargeRecsz, spFileSpace;
        private JCheckBox ckbRWvf, ckbRWskip, ckbRWignore;

        // middle panel
        private UDA_TablePanel tblObjs;
        private JButton btnObjAdd;
        private JButton btnObjDetail;
        private JButton btnObjDelete;
        private JPanel paneIncludedObjects;

        // right panel
        private UDA_TablePanel tblExcludedObjs;
        private JButton btnExObjAdd;
        private JButton btnExObjDelete;
        private JPanel paneExcludedObjs;

        private JPanel paneObjects;

        // Distribution
        private String[] distitles = {"System Name", "Type",
                "Hot Standby", "Is Local"};
        private int[] discolwidths = {120, 20, 30, 20};
        private UDA_TablePanel tblDis;
        private JButton btnDisAdd;
        private JButton btnDisDetail;
        private JButton btnDisDelete;

        // OK, Cancel and Help
        private JButton btnOK;
        private JButton btnCancel;
        private JButton btnHelp;

        private Vector	allRcf;

        // Output
        private RepRcfInfo reprcf;
        private RepSysInfo repsys;
        private boolean forpub;

        // internal used
        private UVA_AccountRep acctPub;
        private Vector foreignSys;
        private Vector foreignRcf;
        private String localSysname;
        private RepDistrib newSubDis;


        /**
         * A null inRcf opens the dialog in create mode. A non-null inRcf opens modify mode, with
         * the system, group and account locked. bPub decides whether the Add buttons for files
         * appear.
         */
        public RepSubRcfDetail(Frame frame, String title,
                               RepRcfInfo inRcf, RepSysInfo inSys,
                               Vector allRcf, boolean bPub
        )
        {
            super(frame, title, true);
            this.allRcf = allRcf;
            reprcf = inRcf;
            repsys = inSys;
            forpub = bPub;

            // Load replication systems; keep the local name, list the others
            Vector foreignTemp = loadRepSysFile(null);
            foreignSys = new Vector();
            for (int i = 0; i < foreignTemp.size(); ++i)
            {
                RepSysInfo rsi = (RepSysInfo) foreignTemp.elementAt(i);
                if (rsi.isLocal)
                {
                    localSysname = ((RepSysInfo) foreignTemp.elementAt(i)).id;
                }
                else
                {
                    foreignSys.addElement(foreignTemp.elementAt(i));
                }
            }

            // Padding for components
            int padding = 5;

            // The combo is built on foreignSys itself. Clearing the selection leaves no system
            // chosen on open, although a non-empty list would otherwise select its first entry.
            cboSys = new JComboBox(foreignSys);
            cboSys.setSelectedIndex(-1);
            ActionListener alplain = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    JComboBox cb = (JComboBox) e.getSource();
                    Object nextJob = cb.getSelectedItem();
                    RepSysInfo sysinfo = (RepSysInfo) nextJob;

                    // The group list is emptied first so groups from a previously chosen system
                    // never remain selectable.
                    cboGroup.removeAllItems();
                    RepRcfInfo rcfinfo;
                    // A null item means the system selection was cleared, so the group choice is
                    // disabled until a system is picked.
                    if (sysinfo == null)
                    {
                        lbGroup.setEnabled(false);
                        cboGroup.setEnabled(false);
                    }
                    else
                    {
                        // The request carries the system address and version, each ended by a
                        // newline. Only configurations reporting local publishing are offered as
                        // groups.
                        foreignRcf =
                                loadRepConfigFile(
                                        sysinfo.addr
                                                + "\n" + sysinfo.version
                                                + "\n");

                        for (int i = 0; i < foreignRcf.size(); ++i)
                        {
                            rcfinfo = (RepRcfInfo) foreignRcf.elementAt(i);
                            if (rcfinfo.isLocalPublishing())
                            {
                                cboGroup.addItem(rcfinfo);
                            }
                        }

                        // No group is preselected, so the user must choose one explicitly.
                        cboGroup.setSelectedIndex(-1);

                        lbGroup.setEnabled(true);
                        cboGroup.setEnabled(true);
                    }

                    setButtonStatus();
                }
            };

            // The listener is attached only after the selection is cleared, so that reset does not
            // load a remote config. No selection may fire before cboGroup and lbGroup exist,
            // because the listener uses both.
            cboSys.addActionListener(alplain);

            cboGroup = new JComboBox();
            cboGroup.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent aevent)
                {
                    resetObjects();
                    setButtonStatus();
                }
            });

            // The item order is tied to reprcf.level, which is used as an index below: 0 is FILE,
            // 1 is ACCOUNT. A level outside 0..1 makes setSelectedIndex throw.
            cboLevel = new JComboBox(new String[]{"FILE", "ACCOUNT"});
            cboLevel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent aevent)
                {
                    resetObjectPane();
                }
            });

            lbLevel = new JLabel("  Level: ");
            lbGroup = new JLabel("  Group ID: ");
            // Pane for all items on LHS
            JPanel paneGroup = new JPanel(new BorderLayout());
            paneGroup.add(cboGroup, "Center");
            JPanel paneLevel = new JPanel(new BorderLayout());
            paneLevel.add(cboLevel, "Center");
            paneLevel.add(lbLevel, "West");
            // The level selector is shown only for UD72 databases.
            if(db.isUD72())
                paneGroup.add(paneLevel, "East");

            // Panel for one row
            JPanel paneSys = new JPanel(new BorderLayout());
            paneSys.add(cboSys, "West");

            // Line: 3rd row for account
            lbAcct = new JLabel("Into Account: ");
            lbAcctPath = new JLabel("  Account Path: ");
            txtAcctPath = new U2A_TextField(20);
            txtAcctPath.setEditable(false);
            // getAccountNames must return a Vector, or this cast throws ClassCastException.
            cboAcct = new JComboBox((Vector)db.getAccountNames());

            cboAcct.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent aevent)
                {
                    JComboBox jcomboboxtemp = (JComboBox)
                            aevent.getSource();

                    String accName = (String)jcomboboxtemp.getSelectedItem();
                    if (accName != null)
                    {
                        txtAcctPath.setText(getAccountPath(accName));

                        // The account lookup runs only when the chosen name differs from the
                        // cached acctPub. acctPub is what both file selection dialogs receive.
                        if (acctPub == null || !acctPub.name.equals(accName))
                        {
                            acctPub = findAccount(accName);
                        }
                    }

                    setButtonStatus();
                }
            });

            JPanel paneAcctPath = new JPanel(new BorderLayout());
            paneAcctPath.add(txtAcctPath, "Center");
            paneAcctPath.add(lbAcctPath, "West");
            JPanel paneAcct = new JPanel(new BorderLayout());
            paneAcct.add(cboAcct, "West");
            paneAcct.add(paneAcctPath, "Center");

            // Left panel to contain all of the items
            JPanel paneLeft = new JPanel(new BorderLayout());

            // Labels and fields sit in two parallel one-column grids. Rows line up only while both
            // grids get the same number of components in the same order.
            JPanel labelPane = new JPanel(new GridLayout(0, 1, 0, padding));
            JPanel fieldPane = new JPanel(new GridLayout(0, 1, 0, padding));

            labelPane.add(new JLabel("From System: "));
            labelPane.add(lbGroup);
            labelPane.add(lbAcct);

            fieldPane.add(paneSys);
            fieldPane.add(paneGroup);
            fieldPane.add(paneAcct);

            paneLeft.add(labelPane, "West");
            paneLeft.add(fieldPane, "Center");

            // Configuration field parts
            lbNLog = new JLabel("N_LOGINFO: ");
            lbBufsz = new JLabel("REP_BUFSZ: ");
            lbLargeRecsz = new JLabel("LARGE_RECSZ: ");
            lbFileSpace = new JLabel("RESERVED_FILE_SPACE: ");            
            lbNRw = new JLabel("N_REPWRITE: ");
            lbRwflags = new JLabel("RW Configuration:  ");

            txtFailover = new U2A_TextField();

            spNLog = new UDA_Spinner(8, 6, 0, Integer.MAX_VALUE, false);
            JPanel paneNLog = new JPanel(new BorderLayout());
            paneNLog.add(spNLog, "Center");
            paneNLog.add(new JLabel("  in 1/2 KB"), "East");

            spBufsz = new UDA_Spinner(512, 7, 0, Integer.MAX_VALUE, false);
            JPanel paneBufsz = new JPanel(new BorderLayout());
            paneBufsz.add(spBufsz, "Center");
            paneBufsz.add(new JLabel("  in KB"), "East");

            spNRw = new UDA_Spinner(4, 4, 0, 512, false);
            JPanel paneNRw = new JPanel(new BorderLayout());
            paneNRw.add(spNRw, "Center");
            paneNRw.add(lbNRw, "West");

            spLargeRecsz = new UDA_Spinner(64, 5, 0, Integer.MAX_VALUE, false);
            JPanel paneLargeRecsz = new JPanel(new BorderLayout());
            paneLargeRecsz.add(spLargeRecsz, "Center");
            paneLargeRecsz.add(new JLabel("  in KB"), "East");

            spFileSpace = new UDA_Spinner(500, 5, 0, Integer.MAX_VALUE, false);


            ckbRWvf = new JCheckBox("RW_REEVALUATE_VF", true);
            ckbRWskip = new JCheckBox("RW_SKIP_TRIGGER", true);
            ckbRWignore = new JCheckBox("RW_IGNORE_ERROR", true);

            JPanel paneRfs = new JPanel(new BorderLayout());

            JPanel labelPane2 = new JPanel(new GridLayout(0, 1, 0, padding));
            JPanel fieldPane2 = new JPanel(new GridLayout(0, 1, 0, padding));

            labelPane2.add(new JLabel("RFS Failover System: "));
            labelPane2.add(lbNLog);
            labelPane2.add(lbBufsz);
            labelPane2.add(lbLargeRecsz);

            // The label is added under the same UD72 condition as spFileSpace below, which keeps
            // the two grids aligned.
            if (db.isUD72()) {
                labelPane2.add(lbFileSpace);
            }

            fieldPane2.add(txtFailover);
            fieldPane2.add(paneNLog);
            fieldPane2.add(paneBufsz);
            fieldPane2.add(paneLargeRecsz);
            // This must stay paired with the lbFileSpace condition above. Otherwise every later
            // label sits beside the wrong field.
            if (db.isUD72()) {
                fieldPane2.add(spFileSpace);
            }

            paneRfs.add(labelPane2, "West");
            paneRfs.add(fieldPane2, "Center");

            JPanel cfgpane = new JPanel(new BorderLayout());
            cfgpane.add(paneRfs, "North");

            JPanel rfpane = new JPanel(new GridLayout(0, 1, 0, padding));
            rfpane.add(paneNRw);
            rfpane.add(ckbRWvf);
            rfpane.add(ckbRWskip);
            rfpane.add(ckbRWignore);


            // Window pane all items
            JPanel paneConfig = new JPanel(new BorderLayout(padding + padding, 0));
            paneConfig.add(cfgpane, "Center");
            paneConfig.add(rfpane, "East");

            TitledBorder tb0 = new TitledBorder(null, "RW Configuration:",
                    TitledBorder.LEFT, TitledBorder.TOP);
            CompoundBorder cb = new CompoundBorder(tb0, new EmptyBorder(0, padding, padding, padding));
            rfpane.setBorder(cb);

            TitledBorder tb = new TitledBorder(null, "Configuration",
                    TitledBorder.LEFT, TitledBorder.TOP);
            CompoundBorder cb1 = new CompoundBorder(tb, new EmptyBorder(padding, padding, padding, padding));
            paneConfig.setBorder(cb1);

            // Events
            DocumentListener dlplain   = new myDocumentListener();
            // OK is clicked only while it is enabled, so do_OK still decides whether the dialog
            // closes.
            ActionListener   alplain3  = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (btnOK.isEnabled())
                    {
                        btnOK.doClick();
                    }
                }
            };

            //----------------------------------------------------
            // Included items
            //----------------------------------------------------


            UDA_TableModel tableModel = new UDA_TableModel(
                    (db.isUD72() ? repObjTitles72 : repObjTitles), new Vector(),
                    (db.isUD72() ? repObjColwidths72 : repObjColwidths),
                    null, null)
            {
                // Only mapped columns 1 to 3 are editable (Data, Dict and, on UD72, Sub Writable).
                // The file name column is read only.
                public boolean isCellEditable(int row, int col)
                {
                    return ((colMapping[col] == 1)
                            || (colMapping[col] == 2)
                            || (colMapping[col] == 3));
                }

                public void setValueAt(Object value, int row, int col)
                {
                    UDALog.println("Value is " + value + " class=" + value.getClass()
                            + "row=" + row + " col=" + col);

                    // When absData is set it takes the edit. Otherwise the value goes into the row
                    // object at the mapped column, with the row index used as given.
                    if (absData != null)
                    {
                        absData.setValueAt(value, row, col);
                    }
                    else
                    {
                        UDA_AbsData temp = (UDA_AbsData) data.elementAt(row);
                        temp.setElementAt(colMapping[col], value);
                    }
                }

            };


            // Main table to define object node
            tblObjs = new UDA_TablePanel((db.isUD72() ? repObjTitles72 : repObjTitles), new Vector(),
                    (db.isUD72() ? repObjColwidths72 : repObjColwidths), null, null,
                    tableModel);
            // Single selection keeps Detail and Delete acting on exactly one row.
            tblObjs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tblObjs.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e) {
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    // The minimum index is -1 when nothing is selected, which disables the row
                    // buttons.
                    if (lsm.getMinSelectionIndex() >= 0) {
                        btnObjDetail.setEnabled(true);
                        btnObjDelete.setEnabled(true);
                    } else {
                        btnObjDetail.setEnabled(false);
                        btnObjDelete.setEnabled(false);
                    }
                }
            });

            btnObjAdd = new JButton("Add...");
            btnObjAdd.setActionCommand("Add");
            btnObjAdd.setToolTipText("Add a file");
            btnObjDetail = new JButton("Detail...");
            btnObjDetail.setActionCommand("Detail");
            btnObjDetail.setToolTipText("See details of this entry");
            btnObjDetail.setEnabled(false);
            btnObjDelete = new JButton("Delete");
            btnObjDelete.setActionCommand("Delete");
            btnObjDelete.setToolTipText("Remove a file");
            btnObjDelete.setEnabled(false);

            ActionListener alpylnms = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String cmd = e.getActionCommand();
                    if (cmd.equals("Add"))
                    {
                        // acctPub is still null here if no account has been chosen or the lookup
                        // found none.
                        FileSelection dls = new FileSelection(UDA_Utilities.mainFrame, "Select files to publish - " + db.toStringWithoutVersion(),
                                allRcf, acctPub);
                        dls.pack();
                        dls.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        dls.setVisible(true);

                        // Files are added only when the selection dialog returns 0.
                        if (dls.getValue() == 0)
                        {
                            repObjectAdd(dls.tblFiles.getSelectedCells());
                        }
                    }
                    else if (cmd.equals("Delete"))
                    {
                        repObjectDelete();
                    }
                }
            };

            btnObjAdd.addActionListener(alpylnms);
            btnObjDetail.addActionListener(alpylnms);
            btnObjDelete.addActionListener(alpylnms);

            JPanel paneBtnPul = new JPanel(new GridLayout(0, 1, 0, 5));
            // Adding files is offered only when publishing. Delete is always available.
            if (forpub)
            {
                paneBtnPul.add(btnObjAdd);
            }
            paneBtnPul.add(btnObjDelete);
            JPanel outerPaneBtn = new JPanel(new BorderLayout());
            outerPaneBtn.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            outerPaneBtn.add(paneBtnPul, "North");

            paneIncludedObjects = new JPanel(new BorderLayout());
            paneIncludedObjects.add(tblObjs, "Center");
            paneIncludedObjects.add(outerPaneBtn, "East");

            TitledBorder tb1 = new TitledBorder(null, "Files",
                    TitledBorder.LEFT, TitledBorder.TOP);
            CompoundBorder cb2 = new CompoundBorder(tb1, new EmptyBorder(padding, padding, padding, padding));
            paneIncludedObjects.setBorder(cb2);

            //----------------------------------------------------
            // Excluded items
            //----------------------------------------------------


            UDA_TableModel tableModel1 = new UDA_TableModel(
                    repObjTitles, new Vector(),
                    repObjColwidths,
                    null, null)
            {
                // The excluded table always uses the three-column layout, so only Data and Dict
                // are editable here.
                public boolean isCellEditable(int row, int col)
                {
                    return ((colMapping[col] == 1)
                            || (colMapping[col] == 2));
                }

                public void setValueAt(Object value, int row, int col)
                {
                    UDALog.println("Value is " + value + " class=" + value.getClass()
                            + "row=" + row + " col=" + col);

                    if (absData != null)
                    {
                        absData.setValueAt(value, row, col);
                    }
                    else
                    {
                        UDA_AbsData temp = (UDA_AbsData) data.elementAt(row);
                        temp.setElementAt(colMapping[col], value);
                    }
                }

            };


            // Main table to define object node
            tblExcludedObjs = new UDA_TablePanel(repObjTitles, new Vector(),
                    repObjColwidths, null, null,
                    tableModel1);
            tblExcludedObjs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            tblExcludedObjs.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e) {
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.getMinSelectionIndex() >= 0) {
                        btnExObjDelete.setEnabled(true);
                    } else {
                        btnExObjDelete.setEnabled(false);
                    }
                }
            });

            btnExObjAdd = new JButton("Add...");
            btnExObjAdd.setActionCommand("Add");
            btnExObjAdd.setToolTipText("Add an excluded file");

            btnExObjDelete = new JButton("Delete");
            btnExObjDelete.setActionCommand("Delete");
            btnExObjDelete.setToolTipText("Remove an excluded file");
            btnExObjDelete.setEnabled(false);

            ActionListener excludedObjectListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String cmd = e.getActionCommand();
                    if (cmd.equals("Add"))
                    {
                        FileSelection dls = new FileSelection(UDA_Utilities.mainFrame, "Select files to exclude - " + db.toStringWithoutVersion(),
                                allRcf, acctPub, false);
                        dls.pack();
                        dls.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        dls.setVisible(true);

                        if (dls.getValue() == 0)
                        {
                            repExcludedObjectAdd(dls.tblFiles.getSelectedCells());
                        }
                    }
                    else if (cmd.equals("Delete"))
                    {
                        repExcludedObjectDelete();
                    }
                }
            };

            btnExObjAdd.addActionListener(excludedObjectListener);
            btnExObjDelete.addActionListener(excludedObjectListener);

            JPanel paneBtnExluded = new JPanel(new GridLayout(0, 1, 0, 5));
            // For excluded files, both Add and Delete appear only when publishing.
            if (forpub)
            {
                paneBtnExluded.add(btnExObjAdd);
                paneBtnExluded.add(btnExObjDelete);
            }

            JPanel outerPaneBtnForFiles = new JPanel(new BorderLayout());
            outerPaneBtnForFiles.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            outerPaneBtnForFiles.add(paneBtnExluded, "North");

            paneExcludedObjs = new JPanel(new BorderLayout());
            paneExcludedObjs.add(tblExcludedObjs, "Center");
            paneExcludedObjs.add(outerPaneBtnForFiles, "East");

            tb1 = new TitledBorder(null, "Excluded Files",
                    TitledBorder.LEFT, TitledBorder.TOP);
            cb2 = new CompoundBorder(tb1, new EmptyBorder(padding, padding, padding, padding));
            paneExcludedObjs.setBorder(cb2);

            // Distribution Table
            UDA_TableModel tableDistribModel = new UDA_TableModel(
                    distitles, new Vector(),
                    discolwidths,
                    null, null)
            {
                public boolean isCellEditable(int row, int col)
                {
                    return ((colMapping[col] == 1)
                            || (colMapping[col] == 2));
                }

                // Row indexes are mapped through parentTable.mapRow before reading data. Only
                // local rows accept edits. The type of a publishing row never changes. Hot Standby
                // (column 2) changes only while the row is standbyable.
                public void setValueAt(Object value, int row, int col)
                {
                    RepDistrib temp = (RepDistrib) data.elementAt(parentTable.mapRow(row));
                    if (!temp.isLocal())
                    {
                        return;
                    }

                    Character c = (Character) temp.elementAt(1);
                    if (colMapping[col] == 1)
                    {
                        if (!temp.isPublishing())
                        {
                            temp.setElementAt(1, value);

                            // Hot standby is cleared when the new type cannot have it
                            if (!temp.isStandbyable())
                            {
                                temp.setElementAt(2, Boolean.FALSE);
                                fireCellUpdated(row, 2);
                            }

                        }
                    }
                    else
                    {
                        if (temp.isStandbyable())
                        {
                            temp.setElementAt(colMapping[col], value);
                        }
                    }
                }
            };

            JComboBox combo = new JComboBox();
            combo.addItem("Realtime Subscribing");
            combo.addItem("Immediate Subscribing");
            combo.addItem("Delayed Subscribing");

            tblDis = new UDA_TablePanel(distitles, new Vector(),
                    discolwidths, null, null,
                    tableDistribModel);
            // The column is looked up by its header text, so renaming "Type" in distitles breaks
            // this lookup. The editor stores the chosen combo String as the cell value.
            tblDis.tableView.getColumn("Type").setCellEditor(new DefaultCellEditor(combo));
            tblDis.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tblDis.getTable().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // A double click on any cell acts like the Detail button. rowAtPoint and
                    // columnAtPoint return -1 outside the table cells.
                    if (e.getClickCount() == 2) {
                        int row = tblDis.getTable().rowAtPoint(e.getPoint());
                        int col = tblDis.getTable().columnAtPoint(e.getPoint());
                        if (row != -1 && col != -1) {
                            btnDisDetail.doClick();
                        }
                    }
                }
            });

            tblDis.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e) {
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.getMinSelectionIndex() >= 0) {
                        btnDisDetail.setEnabled(true);
                        btnDisDelete.setEnabled(true);
                    } else {
                        btnDisDetail.setEnabled(false);
                        btnDisDelete.setEnabled(false);
                    }
                }
            });

            btnDisAdd = new JButton("Add...");
            btnDisAdd.setActionCommand("Add");
            btnDisAdd.setToolTipText("Add a file");
            btnDisDetail = new JButton("Detail...");
            btnDisDetail.setActionCommand("Detail");
            btnDisDetail.setToolTipText("See details of this entry");
            btnDisDetail.setEnabled(false);
            btnDisDelete = new JButton("Delete");
            btnDisDelete.setActionCommand("Delete");
            btnDisDelete.setToolTipText("Remove a file");
            btnDisDelete.setEnabled(false);

            ActionListener alpylndis = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String cmd = e.getActionCommand();
                    if (cmd.equals("Add"))
                    {
                    }
                    else if (cmd.equals("Detail"))
                    {
                    }
                    else if (cmd.equals("Delete"))
                    {
                        repDistribDelete();
                    }
                }
            };

            btnDisAdd.addActionListener(alpylndis);
            btnDisDetail.addActionListener(alpylndis);
            btnDisDelete.addActionListener(alpylndis);

            JPanel btnpanedis = new JPanel(new GridLayout(0, 1, 0, 5));
            btnpanedis.add(btnDisAdd);
            btnpanedis.add(btnDisDelete);
            btnpanedis.add(btnDisDetail);

            JPanel outerPaneBtnForCaps = new JPanel(new BorderLayout());
            outerPaneBtnForCaps.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            outerPaneBtnForCaps.add(btnpanedis, "North");

            JPanel paneDisCaps = new JPanel(new BorderLayout());
            paneDisCaps.add(tblDis, "Center");

            tb1 = new TitledBorder(null, "Distributions",
                    TitledBorder.LEFT, TitledBorder.TOP);
            cb2 = new CompoundBorder(tb1, new EmptyBorder(padding, padding, padding, padding));
            paneDisCaps.setBorder(cb2);
            paneDisCaps.setPreferredSize(new Dimension(400, 150));

            paneObjects = new JPanel(new BorderLayout());
            paneObjects.setPreferredSize(new Dimension(460, 320));
            paneExcludedObjs.setPreferredSize(new Dimension(460, 150));

            paneObjects.add(paneIncludedObjects, "Center");
            // The excluded files pane is placed only on UD72 databases.
            if (db.isUD72()) {
                paneObjects.add(paneExcludedObjs, "South");
            }

            JPanel paneObjsCent = new JPanel(new BorderLayout());
            paneObjsCent.add(paneObjects, "Center");
            paneObjsCent.add(paneDisCaps, "South");

            JPanel paneMain = new JPanel(new BorderLayout());
            paneMain.add(paneLeft, "North");
            paneMain.add(paneObjsCent, "Center");

            //Combine 2 parts
            JPanel paneSub = new JPanel(new BorderLayout());
            paneSub.add(paneMain, "Center");
            paneSub.add(paneConfig, "South");

            // OK, Cancel and Help
            String btnOKstring = "OK";
            // "Subscribe" applies when a system is passed in. Modify mode replaces the label with
            // "Update" further down.
            if (repsys != null)
            {
                btnOKstring = "Subscribe";
            }

            btnOK = new JButton(btnOKstring);
            btnCancel = new JButton("Cancel");
            btnHelp = new JButton("Help");

            JPanel paneBtnSub = new JPanel(new GridLayout(0, 1, 0, padding));
            paneBtnSub.add(btnOK);
            paneBtnSub.add(btnCancel);
            paneBtnSub.add(btnHelp);

            JPanel outerBtnPane = new JPanel(new BorderLayout());
            outerBtnPane.add(paneBtnSub, "North");
            outerBtnPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

            //Real Dialog
            addWindowListener(new WindowAdapter()
            {
                // Closing the window returns -1, which callers can tell apart from Cancel's 2.
                public void windowClosing(WindowEvent e)
                {
                    setVisible(false);
                    dialogReturn = -1;
                }

                @Override
                public void windowOpened(WindowEvent winevent)
                {
                    btnOK.requestFocus();
                }
            });

            btnOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // When do_OK returns false the dialog stays open and dialogReturn is left
                    // unchanged.
                    if (do_OK())
                    {
                        setVisible(false);
                        dialogReturn = 0;
                    }
                }
            });

            btnCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            btnHelp.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    db.showHelpTopic("System Details Dialog Box");
                }
            });

            JPanel paneGlobal = new JPanel(new BorderLayout());
            paneGlobal.add(paneSub, "Center");
            paneGlobal.add(outerBtnPane, "East");
            paneGlobal.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            getContentPane().add(paneGlobal);

            // Set defaults
            cboLevel.setEnabled(forpub);

            if (reprcf != null)
            {
                // Modify mode
                bCreate = false;

                // Selecting the system fires its listener, which clears and reloads the group list
                // from that system. So reprcf must be added and selected in cboGroup only after
                // this call, or it would be wiped.
                RepSysInfo rsys = getPublishingSys(foreignSys, reprcf);
                if (rsys != null)
                {
                    cboSys.setSelectedItem(rsys);
                }
                else
                {
                    cboSys.setSelectedIndex(-1);
                }

                cboGroup.addItem(reprcf);
                cboGroup.setSelectedItem(reprcf);
                cboLevel.setSelectedIndex(reprcf.level);

                // The stored account may not be one of the listed names. In that case the raw
                // value is shown as the path and the account is resolved by path instead.
                if (!setCboSelectedAccount(reprcf.account))
                {
                    cboAcct.setSelectedIndex(-1);
                    txtAcctPath.setText(reprcf.account);
                    acctPub = findAccountWithPath(reprcf.account);
                }
                setSubParameters(reprcf);

                // The group selection above fires resetObjects through the cboGroup listener. The
                // tables are filled from reprcf only after that, so the stored files and
                // distributions are what stay shown.
                tblObjs.resetData(reprcf.includedObjs);
                tblObjs.clearSelection();

                tblExcludedObjs.resetData(reprcf.excludedObjs);
                tblExcludedObjs.clearSelection();

                tblDis.resetData(reprcf.distribs);
                tblDis.clearSelection();

                btnOK.setText("Update");

                // In modify mode the system, group and account identify the existing
                // configuration, so they cannot be changed.
                cboSys.setEnabled(false);
                cboGroup.setEnabled(false);
                cboAcct.setEnabled(false);
            }
            else
            {
                // Create New mode.
                bCreate = true;

                // Create mode starts with no account and the FILE level.
                cboAcct.setSelectedIndex(-1);
                cboLevel.setSelectedIndex(0);
                tblObjs.resetData(new Vector());
                tblObjs.clearSelection();

                tblExcludedObjs.resetData(new Vector());
                tblExcludedObjs.clearSelection();

                // A new configuration starts with one distribution row for the local system name.
                newSubDis = new RepDistrib(getLocalSysName(), 'I', false, true);
                repDistribAdd(newSubDis);
                tblDis.clearSelection();
            }

            // This is a final refresh once all defaults and selections are in place.
            setButtonStatus();
        }

    }

}
