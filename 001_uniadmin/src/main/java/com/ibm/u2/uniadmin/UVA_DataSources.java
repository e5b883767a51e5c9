/*
 * Shows the server's UniVerse data source entries in a list inside an internal frame and lets the
 * user create, view, change or delete them. The list is filled from a delimited string of names
 * through U2A_DynArray; after any create, change or delete that succeeds or reports a change, it
 * is refilled from db.dsGetDataSourceEntries. New and Detail both open the modal DsDetail dialog.
 * The dialog writes a record of name, DBMS type, network type, service name and hostname, joined
 * by db.marks[1], through db, and tells the caller through getValue and isAccountChanged whether
 * to reload. The Delete button sends the selected name straight to db.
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
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_DataSources extends UDA_Panel
{
    /**
     * Error texts passed to reportError. The delete handler and LoadDsDetails pick among them by
     * the numeric return code from db.
     */
    private final String DSE_BADENTRY = " Data source entry is bad!";
    private final String DSE_BADINIT = " Bad init";
    private final String DSE_CHANGEFAILED = "Failed to change entry";
    private final String DSE_ENTRYNOTFOUND = "Entry was not found in file";
    private final String DSE_NOFILE = " Unable to open or find file";

    /**
     * Tooltip texts for the panel buttons and the list, and for the dialog's OK and Cancel
     * buttons.
     */
    private final String DSH_DSDETAILS = "Show details of UniVerse data source";
    private final String DSH_DSLIST = "Double click to see account details";
    private final String DSH_DELETEDS = "Delete selected UniVerse data source";
    private final String DSH_EXIT = "Exit data source administration";
    private final String DSH_EXITNOCHANGE = "Exit without saving changes";
    private final String DSH_NEW = "Create a new UniVerse Data Source";
    private final String DSH_SAVEANDEXIT = "Save changes and exit";

    /**
     * Information texts shown by do_OK after a create, an update, an unchanged save or a duplicate
     * name.
     */
    private final String DSI_DATASOURCEADDED = "Added New data source";
    private final String DSI_DATASOURCEENTRYEXISTS =
        "Data source entry already exists";
    private final String DSI_DATASOURCECHANGED = "Data source details changed";
    private final String DSI_DATASOURCENOTCHANGED =
        "Data source details have not changed";

    private final String DSQ_SAVE =
        "Changes to data source details have not been saved. Do you really want to exit?";
    private final String DSQ_REALLYDELETE =
        "Do you really want to delete this data source ?";

    private final String DSS_DSDETAILS = "Getting data source details...";
    private final String DSS_CHANGINGDATASOURCE =
        "Updating the data source...";
    private final String DSS_CREATINGDATASOURCE = "Creating data source...";
    private final String DSS_DELETINGDATASOURCE = "Deleting account...";
    private final String DSS_DELETINGENTRY =
        "Deleting data source entry...";
    private final String DSS_GETTINGDSLIST =
        "Getting list of data sources...";
    private final String DSS_UPDATINGDSLIST =
        "Updating data source list...";

    private final String DST_TITLE = "Data Source";

    /**
     * Server connection used for every data source read, write and delete, for help topics, for
     * the Unix check and for the field separator db.marks[1].
     */
    private UDA_Database db;

    private JLabel lbDataSources;
    /**
     * Names shown in dsList. reloadDataSourceEntries replaces this Vector with a new one rather
     * than clearing it, and isAlreadyExisted scans it for duplicates.
     */
    private Vector allDsNames;
    private JList dsList;

    private JButton btnClose;
    private JButton btnNew;
    private JButton btnDetail;
    private JButton btnDelete;
    private JButton btnHelp;

    /**
     * Title used for every confirmation, error and information dialog raised from this panel and
     * its dialog.
     */
    private String lsLabel;

    /**
     * Builds the list from dsentries, wires the buttons, lays out the panel and sizes and centres
     * the frame inside parent. dsentries may be null, which leaves the list empty.
     */
    public UVA_DataSources(UDA_MainPanel parent, String label,
                    UDA_Database da_Database, String dsentries)
    {
        super();

        db = da_Database;
        lsLabel = label;

        allDsNames = new Vector();
        // The parsing below matches reloadDataSourceEntries. It extracts positions 1 through
        // count()+1 of the dynamic array and adds each one as a name.
        if (dsentries != null)
        {
            U2A_DynArray dsEntriesArray =
                new U2A_DynArray(db, dsentries);
            int numEntries = dsEntriesArray.count();
            for (int i=1; i<=numEntries+1; i++)
            {
                allDsNames.add(
                    dsEntriesArray.extract(i).toString());
            }
        }

        lbDataSources = new JLabel("UniVerse Data Sources"); 

        // The JList is built on the allDsNames Vector. Later refreshes pass a new Vector through
        // setListData instead of changing this one.
        dsList = new JList(allDsNames);
        dsList.setToolTipText(DSH_DSLIST);
        JScrollPane listScrollPane = new JScrollPane(dsList);
        listScrollPane.setPreferredSize( new Dimension(250, 350) );
        dsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Detail and Delete are enabled only while a row is selected. Events still adjusting, such
        // as during a mouse drag, are ignored, so the buttons change once per completed selection.
        dsList.addListSelectionListener(
            new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (! e.getValueIsAdjusting())
                    {
                        if (dsList.getMinSelectionIndex() >= 0)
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
            }
        );
        // A double-click is routed through the Detail button, so it follows the same path as
        // pressing it.
        dsList.addMouseListener(
            new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    if (e.getClickCount() == 2)
                    {
                        btnDetail.doClick();
                    }
                }
            }
        );

        btnClose = new JButton("Close");
        btnClose.setActionCommand("Close");
        btnClose.setMnemonic(KeyEvent.VK_C);
        btnClose.setToolTipText(DSH_EXIT);
        btnNew = new JButton("New...");
        btnNew.setActionCommand("New");
        btnNew.setMnemonic(KeyEvent.VK_N);
        btnNew.setToolTipText(DSH_NEW);
        btnDetail = new JButton("Detail...");
        btnDetail.setActionCommand("Detail");
        btnDetail.setMnemonic(KeyEvent.VK_D);
        btnDetail.setToolTipText(DSH_DSDETAILS);
        btnDelete = new JButton("Delete...");
        btnDelete.setActionCommand("Delete");
        btnDelete.setMnemonic(KeyEvent.VK_E);
        btnDelete.setToolTipText(DSH_DELETEDS);
        btnHelp = new JButton("Help...");
        btnHelp.setActionCommand("Help");
        btnHelp.setMnemonic(KeyEvent.VK_H);

        // One column with 10 pixels between rows. The buttons are added in the same order that
        // getPanelButtons returns.
        JPanel pnlButtons = new JPanel(new GridLayout(0,1,0,10));
        pnlButtons.add(btnClose);
        pnlButtons.add(btnNew);
        pnlButtons.add(btnDetail);
        pnlButtons.add(btnDelete);
        pnlButtons.add(btnHelp);
        // Both buttons start disabled because no row is selected yet. The selection listener above
        // turns them on.
        btnDetail.setEnabled(false);
        btnDelete.setEnabled(false);
        // One listener serves all five buttons and dispatches on the action command strings set
        // above.
        ActionListener bal =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    String command = ae.getActionCommand();
                    if (command.equals("Close"))
                    {
                        dispose();
                    }
                    else if (command.equals("New"))
                    {
                        // Passing null as the account name puts DsDetail into create mode. The
                        // constructor runs the modal dialog, and setVisible blocks until OK,
                        // Cancel or window close hides it.
                        DsDetail addDataSource =
                            new DsDetail(UDA_Utilities.mainFrame,
                            "Account Details - "
                            + db.toStringWithoutVersion(), null);
                        addDataSource.pack();
                        addDataSource.setLocationRelativeTo(
                            UDA_Utilities.mainFrame);
                        addDataSource.setVisible(true);
                        // The list is reloaded only when the user confirmed with OK and the dialog
                        // flagged a change.
                        if (addDataSource.getValue() == JOptionPane.OK_OPTION)
                        {
                            if (addDataSource.isAccountChanged())
                            {
                                reloadDataSourceEntries();
                            }
                        }
                    }
                    else if (command.equals("Detail"))
                    {
                        // The selected name is passed in, so DsDetail loads that entry's details
                        // in its constructor before the dialog is shown.
                        DsDetail detailDataSource =
                            new DsDetail(UDA_Utilities.mainFrame,
                            "Account Details - "
                            + db.toStringWithoutVersion(),
                            (String)(dsList.getSelectedValue()));
                        detailDataSource.pack();
                        detailDataSource.setLocationRelativeTo(
                            UDA_Utilities.mainFrame);
                        // LoadDsDetails cancels the dialog when the entry cannot be read; it is then not shown.
                        if (detailDataSource.getValue() != JOptionPane.CANCEL_OPTION)
                            detailDataSource.setVisible(true);
                        // For an edit, isAccountChanged is also true when the update call returned
                        // an error, so the list is reloaded in that case as well.
                        if (detailDataSource.getValue() == JOptionPane.OK_OPTION)
                        {
                            if (detailDataSource.isAccountChanged())
                            {
                                reloadDataSourceEntries();
                            }
                        }
                    }
                    else if (command.equals("Delete"))
                    {
                        // Asks for confirmation first. Declining leaves both the server and the
                        // list untouched.
                        if (UDA_Utilities.askDialog(lsLabel,
                            DSQ_REALLYDELETE))
                        {
                            // Deletes by the selected name. A return of 0 means success and leads
                            // to a reload.
                            int rc =
                                db.dsDeleteDataSourceEntry((String)(dsList.getSelectedValue()));
                            // Return code 18 is reported with the no-file message, 72 with the
                            // entry-not-found message, and any other nonzero code with the
                            // bad-entry message. The list is left as it was.
                            if (rc != 0)
                            {
                                switch(rc)
                                {
                                    case 18:
                                        UDA_Utilities.reportError(lsLabel,
                                            DSE_NOFILE);
                                        break;
                                    case 72:
                                        UDA_Utilities.reportError(lsLabel,
                                            DSE_ENTRYNOTFOUND);
                                        break;
                                    default:
                                        UDA_Utilities.reportError(lsLabel,
                                            DSE_BADENTRY);
                                }
                            }
                            else
                            {
                                reloadDataSourceEntries();
                            }
                        }
                    }
                    else if (command.equals("Help"))
                    {
                        // Opens a fixed help topic through db.
                        db.showHelpTopic("Administering Data Sources");
                    }
                }
            };
        btnClose.addActionListener(bal);
        btnNew.addActionListener(bal);
        btnDetail.addActionListener(bal);
        btnDelete.addActionListener(bal);
        btnHelp.addActionListener(bal);

        // Wrapping the button grid in the NORTH of a BorderLayout keeps the buttons at their
        // preferred height at the top, instead of stretching them down the list's height.
        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        buttonPanel.add(pnlButtons, BorderLayout.NORTH);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(listScrollPane, BorderLayout.CENTER);
        bottomPanel.add(buttonPanel, BorderLayout.EAST);

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(lbDataSources, BorderLayout.NORTH);
        add(bottomPanel, BorderLayout.CENTER);

        // Frame settings go through UDA_Panel, then packFrame sizes the frame so getSize below
        // returns the packed size used for centring.
        setFrameResizable(true);
        setFrameMaximizable(true);
        setFrameIconifiable(true);
        setFrameClosable(true);
        packFrame();
        Dimension dParent = parent.getSize();
        Dimension dMine = getSize();
        // Centres the frame in the parent, raised 10 pixels. For example, a parent of 800x600 and
        // a panel of 400x420 give x = (800-400)/2 = 200 and y = (600-420)/2 - 10 = 80.
        setFrameBounds(
            (dParent.width - dMine.width)/2,
            (dParent.height - dMine.height)/2 - 10,
            dMine.width,
            dMine.height);
        setFramePreferredSize(dMine);
        setFrameIcon(UDA_Utilities.datasrc_16_img);
    }

    /**
     * Fetches the current entry list from the server and rebuilds allDsNames with the same
     * extraction loop as the constructor. A null result leaves the list empty.
     */
    private void reloadDataSourceEntries()
    {
        String dsentries = db.dsGetDataSourceEntries();
        allDsNames = new Vector();
        if (dsentries != null)
        {
            U2A_DynArray dsEntriesArray =
                new U2A_DynArray(db, dsentries);
            int numEntries = dsEntriesArray.count();
            for (int i=1; i<=numEntries+1; i++)
            {
                allDsNames.add(
                    dsEntriesArray.extract(i).toString());
            }
        }
        // setListData replaces the list model, which clears the selection. The selection listener
        // then disables Detail and Delete again.
        dsList.setListData(allDsNames);
    }

    /**
     * Case-sensitive exact match of newEntry against every name currently in allDsNames, using
     * String.equals. It returns false for an empty list. It reflects the list as last loaded, not
     * the server.
     */
    private boolean isAlreadyExisted(String newEntry)
    {
        for (int i=0; i<allDsNames.size(); i++)
        {
            if (newEntry.equals((String)(allDsNames.elementAt(i))))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the panel's five buttons in their on-screen order.
     */
    public AbstractButton[] getPanelButtons()
    {
        return new AbstractButton[]{ btnClose, btnNew, btnDetail,
            btnDelete, btnHelp};
    }


    /**
     * Modal dialog for one data source. With a null name it creates an entry, and otherwise it
     * shows an existing entry and lets the user change it. It records how it was closed in
     * dialogReturn and whether anything was written in dsChanged.
     */
    class DsDetail extends JDialog
    {
        /**
         * The combo box indexes follow this array: 0 is UNIVERSE and 1 is ODBC. setupForDBMSType,
         * LoadDsDetails, do_OK and setButtonStatus all test these index values.
         */
        private String DBMSTypes[] = { "UNIVERSE", "ODBC" };

        private JLabel lbDsName;
        private JLabel lbDBMSType;
        private JLabel lbServiceName;
        private JLabel lbHostname;

        private U2A_TextField txtDsName;
        private JRadioButton rb_tcpip;
        private JRadioButton rb_lan;
        private JComboBox cboDBMSType;
        private U2A_TextField txtServiceName;
        private U2A_TextField txtHostname;
        
        private JButton bt_OK;
        private JButton bt_Cancel;
        private JButton bt_Help;

        /**
         * Holds the two network radio buttons under a titled border, so setupForDBMSType can
         * enable or disable the group as a whole.
         */
        private JPanel netPane;

        /**
         * True in create mode. It decides whether the name field is editable, which branch do_OK
         * takes and which help topic is shown.
         */
        private boolean bCreateAccount;
        /**
         * The old* fields hold the values as loaded from the server. do_OK compares the form
         * against them to decide whether an update is needed. oldDBMSType stays 0 in create mode.
         */
        private String oldDsName = null;
        private int oldNetworkType;
        private int oldDBMSType;
        private String oldServiceName;
        private String oldHostname;
        /**
         * Starts at 0, which is the value of JOptionPane.OK_OPTION. The OK, Cancel and
         * window-closing handlers set it, and callers read it after the modal dialog is hidden.
         */
        private int dialogReturn;
        /**
         * Set by do_OK. It is true after a create or after any update was sent, and false when an
         * edit found nothing different.
         */
        private boolean dsChanged = false;

        /**
         * The call order matters. setupPane must build the fields and the Cancel listener before
         * LoadDsDetails fills them, because on a read error LoadDsDetails clicks Cancel.
         */
        public DsDetail(Frame frame, String title, String accountName)
        {
            super(frame, title, true);
            if (accountName == null)
            {
                bCreateAccount = true;
            }
            else
            {
                bCreateAccount = false;
            }

            getContentPane().add(setupPane());
            LoadDsDetails(accountName);
            setResizable(false);
        }

        /**
         * Builds the form and its button column, and wires every listener. It returns the root
         * panel, which the constructor adds as the content pane.
         */
        private JPanel setupPane()
        {
            lbDsName = new JLabel("Data Source  ");
            lbDsName.setDisplayedMnemonic(KeyEvent.VK_D);
            lbDBMSType = new JLabel("DBMS Type  ");
            lbDBMSType.setDisplayedMnemonic(KeyEvent.VK_T);
            lbServiceName = new JLabel("Service Name  ");
            lbServiceName.setDisplayedMnemonic(KeyEvent.VK_S);
            lbHostname = new JLabel("Hostname  ");
            lbHostname.setDisplayedMnemonic(KeyEvent.VK_H);

            // The three text fields are 10 columns wide. The document listener added below
            // re-evaluates the OK button on every edit.
            txtDsName = new U2A_TextField(10);
            rb_tcpip = new JRadioButton("TCP/IP", true);
            rb_lan = new JRadioButton("Lan Pipes", false);
            ButtonGroup bg = new ButtonGroup();
            bg.add(rb_tcpip);
            bg.add(rb_lan);
            // Lan Pipes cannot be chosen on Unix servers. setupForDBMSType keeps it disabled there
            // when the type goes back to UNIVERSE.
            if (db.isUnix())
            {
                rb_lan.setEnabled(false);
            }
            // Changing the DBMS type refreshes which fields are enabled and then the OK state,
            // because ODBC does not need a hostname.
            cboDBMSType = new JComboBox(DBMSTypes);
            cboDBMSType.addActionListener(new
                    ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        setupForDBMSType();
                        setButtonStatus();
                    }
                }
            );
            txtServiceName = new U2A_TextField(10);
            txtHostname = new U2A_TextField(10);
            lbDsName.setLabelFor(txtDsName);
            lbDBMSType.setLabelFor(cboDBMSType);
            lbServiceName.setLabelFor(txtServiceName);
            lbHostname.setLabelFor(txtHostname);

            // Single-column grid, so TCP/IP sits above Lan Pipes inside the titled, padded border.
            netPane = new JPanel(new GridLayout(0, 1, 0, 0));
            netPane.add(rb_tcpip);
            netPane.add(rb_lan);
            TitledBorder tb =
                new TitledBorder(null, "Network type",
                    TitledBorder.LEFT, TitledBorder.TOP);
            EmptyBorder eb = new EmptyBorder(0, 5, 0, 5);
            netPane.setBorder(new CompoundBorder(tb, eb));

            // The layout has labels in column 0 and fields in column 1, spanning 2 columns. The
            // network panel spans rows 1–4 under the name, across three columns. The DBMS type,
            // service name and hostname are in rows 5–7.
            JPanel detailsPane = new JPanel(new GridBagLayout());
            detailsPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(2, 2, 2, 2);
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            detailsPane.add(lbDsName, gbc);

            gbc.gridy = 1;
            gbc.gridwidth = 3;
            gbc.gridheight = 4;
            detailsPane.add(netPane, gbc);

            gbc.gridy = 5;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            detailsPane.add(lbDBMSType, gbc);
            gbc.gridy = 6;
            detailsPane.add(lbServiceName, gbc);
            gbc.gridy = 7;
            detailsPane.add(lbHostname, gbc);

            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 2;
            detailsPane.add(txtDsName, gbc);
            gbc.gridy = 5;
            detailsPane.add(cboDBMSType, gbc);
            gbc.gridy = 6;
            detailsPane.add(txtServiceName, gbc);
            gbc.gridy = 7;
            detailsPane.add(txtHostname, gbc);

            JPanel pnlButtons = new JPanel(new GridLayout(0,1,0,10));
            bt_OK = new JButton("OK");
            bt_OK.setActionCommand("OK");
            bt_OK.setToolTipText(DSH_SAVEANDEXIT);
            bt_Cancel = new JButton("Cancel");
            bt_Cancel.setActionCommand("Cancel");
            bt_Cancel.setToolTipText(DSH_EXITNOCHANGE);
            bt_Help = new JButton("Help");
            bt_Help.setActionCommand("Help");
            pnlButtons.add(bt_OK);
            pnlButtons.add(bt_Cancel);
            pnlButtons.add(bt_Help);

            JPanel btnPane = new JPanel(new BorderLayout());
            btnPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            btnPane.add(pnlButtons, BorderLayout.NORTH);

            // Pressing Enter in any of the text fields acts as OK, but only while OK is enabled,
            // so an incomplete form cannot be submitted from the keyboard.
            ActionListener al =
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        if (bt_OK.isEnabled())
                        {
                            bt_OK.doClick();
                        }
                    }
                };
            txtDsName.addActionListener(al);
            txtServiceName.addActionListener(al);
            txtHostname.addActionListener(al);

            // One listener shared by all three documents. Every insert, remove or attribute change
            // ends in setButtonStatus.
            myDocumentListener mdl = new myDocumentListener();
            txtDsName.getDocument().addDocumentListener(mdl);
            txtServiceName.getDocument().addDocumentListener(mdl);
            txtHostname.getDocument().addDocumentListener(mdl);
            JPanel dialogPane = new JPanel(new BorderLayout());
            dialogPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            dialogPane.add(detailsPane, BorderLayout.CENTER);
            dialogPane.add(btnPane, BorderLayout.EAST);
            // Closing the window counts as CLOSED_OPTION. The caller's checks for OK_OPTION then
            // skip the reload.
            addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    setVisible(false);
                    dialogReturn = JOptionPane.CLOSED_OPTION;
                }
                public void windowOpened(WindowEvent e)
                {
                    bt_OK.requestFocus();
                }
            });
            // The dialog is hidden only when do_OK reports success. On failure or a duplicate name
            // it stays open so the user can correct the form.
            bt_OK.addActionListener(new
                ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        if (do_OK())
                        {
                            setVisible(false);
                            dialogReturn = JOptionPane.OK_OPTION;
                        }
                    }
                }
            );
            bt_Cancel.addActionListener(new
                ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        setVisible(false);
                        dialogReturn = JOptionPane.CANCEL_OPTION;
                    }
                }
            );
            // Shows a different help topic for create mode and edit mode.
            bt_Help.addActionListener(new
                ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        if (bCreateAccount)
                            db.showHelpTopic("Creating a New Data Source");
                        else
                            db.showHelpTopic("Viewing Data Source Details");
                    }
                }
            );
            return dialogPane;
        }


        /**
         * Tells how the dialog was closed: OK_OPTION, CANCEL_OPTION or CLOSED_OPTION. It is
         * meaningful once setVisible has returned.
         */
        public int getValue()
        {
            return (dialogReturn);
        }


        /**
         * Tells whether do_OK created an entry or sent an update, so the caller knows to reload
         * the list.
         */
        public boolean isAccountChanged()
        {
            return (dsChanged);
        }

        
        /**
         * Enables or disables fields for the selected DBMS type. ODBC (index 1) disables the
         * hostname, the labels and the network radios but leaves their text and selection as they
         * are. UNIVERSE enables them again.
         */
        private void setupForDBMSType()
        {
            if (cboDBMSType.getSelectedIndex() == 1)    // ODBC
            {
                txtHostname.setEnabled(false);
                lbServiceName.setEnabled(false);
                lbHostname.setEnabled(false);
                rb_tcpip.setEnabled(false);
                rb_lan.setEnabled(false);
                netPane.setEnabled(false);
            }
            else
            {
                // Choosing UNIVERSE always resets the service name to uvserver. That is why
                // LoadDsDetails puts the loaded name back afterwards.
                txtServiceName.setText("uvserver");
                txtHostname.setEnabled(true);
                lbHostname.setEnabled(true);
                rb_tcpip.setEnabled(true);
                rb_lan.setEnabled(! db.isUnix());
                netPane.setEnabled(true);
                lbServiceName.setEnabled(true);
            }
            // The service name field ends up disabled for either type, so the user can only see
            // its value, never type into it.
            txtServiceName.setEnabled(false);
        }

        
        /**
         * In edit mode it reads the entry's details from the server and fills the form, keeping
         * the old* copies for change detection. In create mode it only applies the default DBMS
         * layout.
         */
        private void LoadDsDetails(String dsname)
        {
            if (! bCreateAccount)
            {
                oldDsName = dsname;
                txtDsName.setText(dsname);
                StringBuffer dsdetails = new StringBuffer();
                // The details come back through the StringBuffer argument, and the int is a return
                // code where 0 means success.
                int ireturn =
                    db.dsGetDataSourceDetails(dsname, dsdetails);
                // It reports with the same code-to-message mapping as the delete handler. It then
                // clicks Cancel, which sets dialogReturn to CANCEL_OPTION, so the caller does not
                // show the dialog.
                if (ireturn != 0)
                {
                    switch(ireturn)
                    {
                        case 18:
                            UDA_Utilities.reportError(lsLabel,
                                DSE_NOFILE);
                            break;
                        case 72:
                            UDA_Utilities.reportError(lsLabel,
                                DSE_ENTRYNOTFOUND);
                            break;
                        default:
                            UDA_Utilities.reportError(lsLabel,
                                DSE_BADENTRY);
                    }
                    bt_Cancel.doClick();
                    return;
                }
                // The details record has no name field. Position 1 is the DBMS type, 2 the network
                // type, 3 the service name and 4 the hostname.
                U2A_DynArray dsdArray = new U2A_DynArray(db,
                    dsdetails.toString());
                // For an ODBC entry the old network and host values are set to placeholders: -1
                // and empty strings. do_OK then skips the network comparison for it.
                if (dsdArray.extract(1).toString().equals("ODBC"))
                {
                    oldDBMSType = 1;
                    cboDBMSType.setSelectedIndex(1);
                    oldServiceName = "";
                    oldHostname = "";
                    oldNetworkType = -1;
                }
                else
                {
                    oldDBMSType = 0;
                    cboDBMSType.setSelectedIndex(0);
                    String ntypestr = dsdArray.extract(2).toString();

                    // TCP/IP maps to 0 and LAN to 1. Any other text, including an empty field,
                    // falls back to 0, so TCP/IP is shown.
                    if (ntypestr.equals("TCP/IP"))
                    {
                        oldNetworkType = 0;
                    }
                    else if (ntypestr.equals("LAN"))
                    {
                        oldNetworkType = 1;
                    }
                    else
                    {
                        oldNetworkType = 0;
                    }
                    
                    if (oldNetworkType == 0)
                    {
                        rb_tcpip.setSelected(true);
                    }
                    else
                    {
                        rb_lan.setSelected(true);
                    }
                    oldServiceName = dsdArray.extract(3).toString();
                    txtServiceName.setText(oldServiceName);
                    oldHostname = dsdArray.extract(4).toString();
                    txtHostname.setText(oldHostname);
                }
            }
            // This runs after the fields are filled, so for UNIVERSE it overwrites the service
            // name with uvserver. The next statement restores the loaded value for an existing
            // UNIVERSE entry.
            setupForDBMSType();
            if (! bCreateAccount && oldDBMSType == 0)
            {
                txtServiceName.setText(oldServiceName);
            }
        }


        /**
         * Writes the form to the server and returns whether the dialog may close. It returns false
         * only for a duplicate name in create mode or a failed server call. An edit with nothing
         * changed returns true without writing.
         */
        private boolean do_OK()
        {
            int network_type = 1;
            boolean ret_status = false;

            StringBuffer dsdetails = new StringBuffer();
            boolean bDetailsChanged = false;

            // Create mode. A name already in the list is refused before anything is sent to the
            // server.
            if(bCreateAccount)
            {
                if (isAlreadyExisted(txtDsName.getText()))
                {
                    UDA_Utilities.reportInformation(lsLabel,
                        DSI_DATASOURCEENTRYEXISTS);
                    return false;
                }
                // Builds name, type, network, service and host joined by db.marks[1]. For example,
                // a UNIVERSE entry named A1 on TCP/IP gives A1, UNIVERSE, TCP/IP, uvserver, and
                // the host name, joined by db.marks[1]. For ODBC, the disabled radio and hostname
                // values are still written.
                dsdetails.append(txtDsName.getText());
                dsdetails.append(db.marks[1]).append((String)(cboDBMSType.getSelectedItem()));
                if (rb_tcpip.isSelected())
                {
                    dsdetails.append(db.marks[1]).append("TCP/IP");
                }
                else
                {
                    dsdetails.append(db.marks[1]).append("LAN");
                }
                dsdetails.append(db.marks[1]).append(txtServiceName.getText());
                dsdetails.append(db.marks[1]).append(txtHostname.getText());

                // A return code of 0 marks success, sets dsChanged and reports that the entry was
                // added. Any other value is reported as a failed change, and the dialog stays
                // open.
                int rc = db.dsCreateDataSourceEntry(
                    dsdetails.toString(), null);
                if (rc == 0)
                {
                    ret_status = true;
                    dsChanged = true;
                    UDA_Utilities.reportInformation(lsLabel,
                        DSI_DATASOURCEADDED);
                }
                else
                {
                    UDA_Utilities.reportError(lsLabel,
                        DSE_CHANGEFAILED);
                    ret_status = false;
                }
            }
            else        // Changing account
            {
                // Edit mode. The record is built in the same order as in create mode, and
                // bDetailsChanged is set if any compared field differs from the old* values.
                dsdetails.append(txtDsName.getText());
                if (cboDBMSType.getSelectedIndex() != oldDBMSType)
                {
                    bDetailsChanged = true;
                }
                dsdetails.append(db.marks[1]).append(
                    (String)(cboDBMSType.getSelectedItem()));
                // The network choice is compared only when the entry was loaded as UNIVERSE. For
                // example, an entry loaded with TCP/IP (oldNetworkType 0) and saved with Lan Pipes
                // selected counts as changed.
                if (oldDBMSType != 1)
                {
                    if (oldNetworkType == 0 && ! rb_tcpip.isSelected())
                    {
                        bDetailsChanged = true;
                    }
                    else if (oldNetworkType == 1 && ! rb_lan.isSelected())
                    {
                        bDetailsChanged = true;
                    }
                }
                if (rb_tcpip.isSelected())
                {
                    dsdetails.append(db.marks[1]).append("TCP/IP");
                }
                else
                {
                    dsdetails.append(db.marks[1]).append("LAN");
                }
                // For an entry loaded as ODBC the old service name and host are empty strings. Any
                // text now in those fields therefore counts as a change.
                if ( ! oldServiceName.equals(txtServiceName.getText()))
                {
                    bDetailsChanged = true;
                }
                if ( ! oldHostname.equals(txtHostname.getText()))
                {
                    bDetailsChanged = true;
                }

                dsdetails.append(db.marks[1]).append(txtServiceName.getText());
                dsdetails.append(db.marks[1]).append(txtHostname.getText());
                // The server is called only when something differs. Otherwise the user is told
                // nothing changed, and the dialog closes with dsChanged false.
                if (bDetailsChanged)
                {
                    int rc = db.dsUpdateDataSourceEntry(
                        dsdetails.toString(), null);
                    if (rc != 0)
                    {
                        UDA_Utilities.reportError(lsLabel,
                            DSE_CHANGEFAILED);
                        ret_status = false;
                    }
                    else
                    {
                        ret_status = true;
                    }
                    // dsChanged is set once the update has been sent, whatever its return code.
                    // ret_status alone decides whether the dialog closes.
                    dsChanged = true;
                }
                else
                {
                    UDA_Utilities.reportInformation(lsLabel,
                        DSI_DATASOURCENOTCHANGED);
                    dsChanged = false;
                    ret_status = true;
                }
            }

            return ret_status;
        }


        /**
         * Keeps the name field editable only in create mode. It enables OK when the name is
         * non-empty and, unless ODBC (index 1) is selected, the hostname is non-empty too. For
         * example, with UNIVERSE selected, name "X" and an empty hostname, OK is disabled.
         */
        private void setButtonStatus()
        {
            if (bCreateAccount)
               txtDsName.setEnabled(true);
            else
                txtDsName.setEnabled(false);
            boolean status = true;

            if (txtDsName.getText().equals(""))
            {
                status = false;
            }
            else if (cboDBMSType.getSelectedIndex() != 1)
            {
                if (txtHostname.getText().equals(""))
                {
                    status = false;
                }
            }
            bt_OK.setEnabled(status);
        }


        /**
         * Forwards every document change of the three text fields to setButtonStatus; the event
         * itself is not inspected.
         */
        class myDocumentListener implements DocumentListener
        {
            public void changedUpdate(DocumentEvent e)
            {
                setStatus(e);
            }
            
            public void insertUpdate(DocumentEvent e)
            {
                setStatus(e);
            }
            
            public void removeUpdate(DocumentEvent e)
            {
                setStatus(e);
            }
            
            private void setStatus(DocumentEvent e)
            {
                setButtonStatus();
            }
        }
    
    }



}
