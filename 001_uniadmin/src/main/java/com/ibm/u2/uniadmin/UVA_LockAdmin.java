/*
 * Builds a panel that lists database locks in two tables and offers buttons to close, refresh,
 * release all locks of a user id, and open help. extractLockData parses the lock string from the
 * database into the readuData and semaData vectors. Each lockPanel wraps one vector in a table
 * with its own Clear Locks button. Refresh, the User Id action and every Clear Locks action all
 * end by re-reading the string through db.uv_getLocks and handing freshly built vectors to both
 * panels. As a result, the tables show the server's state after each change rather than being
 * edited row by row.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_LockAdmin extends UDA_Panel  {
     // Define file/record lock titles.
    private static String LMT_DEVICE      = "Device";
    private static String LMT_INODE       = "Inode";
    private static String LMT_NETNODE     = "Net";
    private static String LMT_USER        = "User#";
    private static String LMT_TYPE        = "Lmode";
    private static String LMT_PID         = "Pid";
    private static String LMT_LOGINID     = "Login Id";
    private static String LMT_RECID       = "Record Id";
    private static String LMT_BAD         = "Bad";

    // Define group lock titles.
    private static String LMT_GROUPADDR    = "G-Address";
    private static String LMT_RECLOCKS     = "Rec Locks";
    private static String LMT_GRPREAD      = "RD";
    private static String LMT_GRPSHARED    = "SH";
    private static String LMT_GRPEXCLUSIVE = "EX";

    // Column titles for lock info.
    final String[] readuTitles = {
        LMT_DEVICE, LMT_INODE, LMT_NETNODE, LMT_USER, LMT_TYPE,
        LMT_PID, LMT_LOGINID, LMT_RECID, LMT_BAD};
    /**
     * Pixel widths matched by position to readuTitles. Both arrays hold nine entries and must stay
     * the same length.
     */
    final int[] readuColWidth = {65, 65, 35, 35, 35, 40, 110, 120, 16};

    final String[] semaTitles = {
        LMT_DEVICE, LMT_INODE, LMT_NETNODE, LMT_USER, LMT_TYPE,
        LMT_GROUPADDR, LMT_RECLOCKS, LMT_GRPREAD, LMT_GRPSHARED,
        LMT_GRPEXCLUSIVE, LMT_BAD};
    /**
     * Eleven widths, matched by position to semaTitles and to the eleven values passed to
     * UVA_SemLockInfo in extractLockData.
     */
    final int[] semaColWidth = {65, 65, 35, 35, 35, 57, 60, 12, 12, 12, 16};

    //Buttons
    private JButton buttonDone, buttonRefresh, buttonUserId, buttonHelp;

    // Vector data
    private Vector readuData;
    /**
     * Both vectors are replaced with new objects on every extractLockData call rather than cleared
     * in place. The panels only see the new vectors through resetLockData.
     */
    private Vector semaData;

    // The lock display
    lockPanel readuPane;
    /**
     * These are inner-class instances, so their Clear handlers can reach buttonRefresh to reload
     * both tables.
     */
    lockPanel semaPane;

    // The database object
    private UDA_Database db;

    // The latest user id entered. This value determines the default value
    // in the UserID dialog.
    private String currentUserId = "";

    /*************************************************************************
     Constructor
     *************************************************************************/
    public UVA_LockAdmin (   UDA_MainPanel mainPanel,
                              String title,
                              UDA_Database db,
                              String locksInfo) {
        //////////////////////////////////////////////////////////////////////
        // Initialize data
        this.db = db;

        // Extract the lock data
        extractLockData (locksInfo);
        // extractLockData has to run before the panels are built so that the vectors exist.
        // locksInfo must not be null, because its length is read.
        readuPane = new lockPanel (readuTitles, readuColWidth,
                                   db, readuData, false);
        // The true flag makes this panel's Clear button treat rows as UVA_SemLockInfo and release
        // them through uv_releaseSemLock.
        semaPane = new lockPanel (semaTitles, semaColWidth,
                                  db, semaData, true);

        //////////////////////////////////////////////////////////////////////
        //  GUI Construction below.
        EmptyBorder overRoad = new EmptyBorder (5, 0, 5, 0);
        TitledBorder t1 = new TitledBorder (null,
                                            "File/Record Locks",
                                            TitledBorder.LEFT,
                                            TitledBorder.TOP);
        // The title sits outside, and 5 pixels of padding sit inside above and below the table.
        readuPane.setBorder (new CompoundBorder (t1, overRoad));
        TitledBorder t2 = new TitledBorder (null,
                                            "Group Locks",
                                            TitledBorder.LEFT,
                                            TitledBorder.TOP);
        semaPane.setBorder (new CompoundBorder (t2, overRoad));

        // Buttons Panel.
        JPanel buttons = new JPanel (new GridLayout (0, 1, 0, 10));
        buttons.setBorder (BorderFactory.createEmptyBorder (15, 10, 10, 5));
        buttonDone = new JButton ("Close");
        buttonDone.setActionCommand ("Close");
        buttonRefresh = new JButton ("Refresh");
        buttonRefresh.setActionCommand ("Refresh");
        buttonUserId = new JButton ("User Id...");
        buttonUserId.setActionCommand ("UserId");
        buttonHelp = new JButton ("Help");
        buttonHelp.setActionCommand ("Help");
        buttons.add (buttonDone);
        buttons.add (buttonRefresh);
        buttons.add (buttonUserId);
        buttons.add (buttonHelp);

        // Register an action listener with all of the buttons.
        ActionListener bListener = new ActionListener() {
            // A single handler serves all four buttons, chosen by action command.
            public void actionPerformed(ActionEvent e) {
                String buttonCommand = e.getActionCommand();
                UDALog.println("command:" + buttonCommand);
                if (buttonCommand.equals ("Close")) {
                    dispose ();
                } else if (buttonCommand.equals ("Refresh")) {
                    // A null result leaves both tables as they were. An empty string empties both,
                    // because extractLockData starts from new vectors.
                    String newLocksInfo = db.uv_getLocks();
                    if (newLocksInfo != null) {
                        extractLockData (newLocksInfo);
                        readuPane.resetLockData (readuData);
                        semaPane.resetLockData (semaData);
                    }
                } else if (buttonCommand.equals ("UserId")) {
                    String userIdString = "User Id:";
                    // The dialog is pre-filled with the id entered last time, or with the empty
                    // string on first use.
                    UDA_InputDialog inputDialog = new UDA_InputDialog (
                                           UDA_Utilities.mainFrame,
                                           currentUserId,
                                           userIdString,
                                           "Clear User Locks - " +
                                           db.toStringWithoutVersion ());
                    inputDialog.pack ();
                    inputDialog.setLocationRelativeTo (UDA_Utilities.mainFrame);
                    inputDialog.setVisible (true);

                    // A value of 0 is taken as acceptance. Any other value releases nothing.
                    if (inputDialog.getValue() == 0) {
                        // The id is stored so the next dialog offers it again. After the release,
                        // doClick runs the Refresh branch above so both tables reload.
                        String userId = inputDialog.getIDText ();
                        // Save this value for possible future use.
                        currentUserId = userId;
                        // Clear locks for this id.
                        db.uv_releaseUserLocks (userId);

                        // Update the panel.
                        buttonRefresh.doClick ();
                    }

                } else if (buttonCommand.equals ("Help")) {
                    // Opens the help topic by its title string.
                    db.showHelpTopic ("Administering Locks");
                }
            }
        };

        buttonDone.addActionListener (bListener);
        buttonRefresh.addActionListener (bListener);
        buttonUserId.addActionListener (bListener);
        buttonHelp.addActionListener (bListener);

        // Arrange panels.
        // Position buttons to right of group locks.
        JPanel centerLocks = new JPanel (new BorderLayout());
        // Placing the buttons at NORTH keeps them at their natural height at the top of the column
        // beside the group lock table.
        centerLocks.add (buttons, BorderLayout.NORTH);

        JPanel groupLocks = new JPanel (new BorderLayout());
        groupLocks.add (semaPane, BorderLayout.CENTER);
        groupLocks.add (centerLocks, BorderLayout.EAST);

        Container contentPane = this;
        // The panel is one column of two equal rows: file/record locks on top, and group locks
        // with the button column beside them below.
        contentPane.setLayout (new GridLayout (0, 1, 20, 0));
        contentPane.add (readuPane);

        contentPane.add (groupLocks);

        // Specify frame characteristics.
        setFrameResizable (true);
        setFrameMaximizable (true);
        setFrameIconifiable (true);
        setFrameClosable (true);
        Dimension mfsize = mainPanel.getSize ();
        int x = 10;
        int y = 10;
        // The frame fills the main panel less a 10-pixel margin on each side. For a 1000x700
        // panel, the bounds are (10, 10, 980, 680).
        setFrameBounds (x, y, mfsize.width - (2 * x), mfsize.height -
                        (2 * y));
        setFramePreferredSize (new Dimension (mfsize.width - (2 * x),
                                              mfsize.height - (2 * y)));
        setFrameIcon (UDA_Utilities.locks_16_img);
    }  /* End Constructor */


    /*************************************************************************
     getPanelButtons lets the controlling panel get a list of the buttons on
     this panel.
     *************************************************************************/
    @Override
    public AbstractButton[] getPanelButtons () {
        // Returns the four buttons in the same order they appear in the button column.
        AbstractButton[] buttons = {buttonDone,
                                    buttonRefresh,
                                    buttonUserId,
                                    buttonHelp};
        return buttons;
    } // End getPanelButtons

    /*************************************************************************
     This method extracts the lock data into vectors.
     *************************************************************************/
    private void extractLockData (String locksInfo) {

        // New vectors are created before the empty check, so an empty input shows two empty tables
        // instead of keeping the old rows.
        readuData = new Vector();
        semaData = new Vector ();

        if (locksInfo.length() == 0) {
            return;
        }

        // The input holds three top-level fields, taken below with extract(1..3, 0, 0). Each field
        // is rewritten the same way before its entries are parsed.
        U2A_DynArray locksInfoDynArray = new U2A_DynArray (db, locksInfo);
        byte[] retBytes;

        U2A_DynArray strBufMv1 =
                        locksInfoDynArray.extract (1, 0, 0);
        // Replaces marksByte[2] with marksByte[1] first, then marksByte[3] with marksByte[2]. In
        // this order, bytes produced by the second pass are not rewritten again by the first. Each
        // lock's values then sit one delimiter level higher, where extract(i, k, 1) can reach
        // them.
        retBytes =
                 UDA_Utilities.convert (strBufMv1.toString ().getBytes (),
                                        db.marksByte[2], db.marksByte[1]);
        retBytes =
               UDA_Utilities.convert (retBytes,
                                      db.marksByte[3], db.marksByte[2]);
        // The first section holds file/record lock entries.
        U2A_DynArray readuLocks = new U2A_DynArray (db, retBytes);

        U2A_DynArray strBufMv2 =
                         locksInfoDynArray.extract (2, 0, 0);
        retBytes =
                 UDA_Utilities.convert (strBufMv2.toString ().getBytes (),
                                        db.marksByte[2], db.marksByte[1]);
        retBytes =
               UDA_Utilities.convert (retBytes,
                                      db.marksByte[3], db.marksByte[2]);

        // Entries from this second section are also added to readuData in the loop below, so they
        // appear in the File/Record Locks table.
        U2A_DynArray groupLocks = new U2A_DynArray (db, retBytes);

        U2A_DynArray strBufMv3 =
                         locksInfoDynArray.extract (3, 0, 0);
        retBytes =
               UDA_Utilities.convert (strBufMv3.toString ().getBytes (),
                                      db.marksByte[2], db.marksByte[1]);
        retBytes =
               UDA_Utilities.convert (retBytes,
                                      db.marksByte[3], db.marksByte[2]);

        // This third section is the only source of semaData, the rows of the Group Locks table.
        U2A_DynArray badLocks = new U2A_DynArray (db, retBytes);


        // Extract the readu locks.
        int n = readuLocks.dcount (db.marks[1]);

        // dcount on db.marks[1] gives the number of entries. Entry i supplies its nine values as
        // extract(i, k, 1) for k from 1 to 9. An empty section gives a count that adds no rows.
        for (int i = 1; i <= n; i++) {
            UVA_LockInfo lockInfo = new UVA_LockInfo (
                                             readuLocks.extract (i, 1, 1).toString (),
                                             readuLocks.extract (i, 2, 1).toString (),
                                             readuLocks.extract (i, 3, 1).toString (),
                                             readuLocks.extract (i, 4, 1).toString (),
                                             readuLocks.extract (i, 5, 1).toString (),
                                             readuLocks.extract (i, 6, 1).toString (),
                                             readuLocks.extract (i, 7, 1).toString (),
                                             readuLocks.extract (i, 8, 1).toString (),
                                             readuLocks.extract (i, 9, 1).toString ()
                                       );
            readuData.addElement (lockInfo);
        }

        // Extract the second set of file/record locks.
        n = groupLocks.dcount (db.marks[1]);

        for (int i = 1; i <= n; i++) {
            UVA_LockInfo lockInfo = new UVA_LockInfo (
                                             groupLocks.extract (i, 1, 1).toString (),
                                             groupLocks.extract (i, 2, 1).toString (),
                                             groupLocks.extract (i, 3, 1).toString (),
                                             groupLocks.extract (i, 4, 1).toString (),
                                             groupLocks.extract (i, 5, 1).toString (),
                                             groupLocks.extract (i, 6, 1).toString (),
                                             groupLocks.extract (i, 7, 1).toString (),
                                             groupLocks.extract (i, 8, 1).toString (),
                                             groupLocks.extract (i, 9, 1).toString ()
                                       );
            // This goes into readuData, not semaData, so both sections share one table.
            readuData.addElement (lockInfo);
        }
        // Extract the group locks.
        n = badLocks.dcount (db.marks[1]);

        // Each entry here supplies eleven values, matching the eleven columns of semaTitles.
        for (int i = 1; i <= n; i++) {
            UVA_SemLockInfo semLockInfo = new UVA_SemLockInfo (
                                             badLocks.extract (i, 1, 1).toString (),
                                            badLocks.extract (i, 2, 1).toString (),
                                            badLocks.extract (i, 3, 1).toString (),
                                            badLocks.extract (i, 4, 1).toString (),
                                            badLocks.extract (i, 5, 1).toString (),
                                            badLocks.extract (i, 6, 1).toString (),
                                            badLocks.extract (i, 7, 1).toString (),
                                            badLocks.extract (i, 8, 1).toString (),
                                            badLocks.extract (i, 9, 1).toString (),
                                            badLocks.extract (i, 10, 1).toString (),
                                            badLocks.extract (i, 11, 1).toString ()
                                     );
            semaData.addElement (semLockInfo);
        }
    } // End extractLockData

    /*************************************************************************
     This is the class used to provide the panel that displays the lock values.
     *************************************************************************/
    class lockPanel extends JPanel {

        /**
         * The table that renders data and reports the current selection.
         */
        private UDA_TablePanel tableWrapper; // The JTable
        /**
         * Enabled only while at least one row is selected.
         */
        private JButton clear;   // The button to clear locks
        private UDA_Database db;     // The database object
        private Vector data;  // The lock data
        /**
         * Decides which info class and release call the Clear action uses.
         */
        private boolean isGroup;   // True if group locks, else file/record lock


        /*************************************************************************
         Constructor
         *************************************************************************/
        lockPanel (String[] titles,
                            int[] columnWidth,
                            UDA_Database db,
                            Vector data,
                            boolean isGroup) {
            // Save values.
            this.db = db;
            // A null vector is replaced with an empty one, so the table always gets a list.
            if (data == null) {
                // Create an empty vector.
                this.data = new Vector();
            } else {
                this.data = data;
            }
            this.isGroup = isGroup;
            // Init table.
            tableWrapper = new UDA_TablePanel (titles, this.data, columnWidth);

            // The listener reads the clear field when it fires. The field is assigned later in
            // this constructor, before the panel is shown.
            tableWrapper.addListSelectionListener (new ListSelectionListener() {
                public void valueChanged (ListSelectionEvent e) {
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource ();
                    // getMinSelectionIndex returns -1 when nothing is selected, which disables the
                    // button.
                    if (lsm.getMinSelectionIndex () >= 0) {
                        // Lock is selected. Enable Clear button.
                        clear.setEnabled (true);
                    } else {
                        // No lock is selected. Disable Clear button.
                        clear.setEnabled (false);
                    }
                }
            });

            // Create the Clear button. It is initially disabled.
            clear = new JButton ("Clear Locks");
            clear.setActionCommand ("Clear Locks");
            // The button starts disabled because the new table has no selection yet.
            clear.setEnabled (false);

            ActionListener clearLocks = new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    if (e.getActionCommand ().equals ("Clear Locks")) {

                        // Confirm that the user really wants to clear the
                        // locks.
                        int row = tableWrapper.getSelectedRow ();
                        // Returns when nothing is selected, for example after a refresh cleared
                        // the selection.
                        if (row < 0) return;
                        String questionString =
                               "Are you sure that you want to release the " +
                               "selected lock(s)?";
                        UDA_AskDialog dialog = new UDA_AskDialog (
                                                       questionString,
                                                       "Confirm Releasing Locks"
                                               );
                        dialog.pack ();
                        dialog.setLocationRelativeTo (UDA_Utilities.mainFrame);
                        dialog.setVisible (true);

                        // A value of 1 is taken as declining, and nothing is released.
                        if (dialog.getValue() == 1) return;
                        // The do-while releases the current selected row before advancing.
                        // getSelectedNextRow moves through the remaining selected rows and ends
                        // the loop with a negative value. Each row's data comes from
                        // getSelectedData, and row is only used in the log line. Afterwards, the
                        // outer Refresh button reloads both tables.
                        do {
                            if (isGroup) {
                                UVA_SemLockInfo info = (UVA_SemLockInfo) tableWrapper.getSelectedData ();
                                db.uv_releaseSemLock (info);
                                UDALog.println ("lock Clear: row = " + row + " info= " + info);
                            } else {
                                UVA_LockInfo info = (UVA_LockInfo) tableWrapper.getSelectedData ();
                                db.uv_releaseReaduLock (info);
                                UDALog.println ("readu Clear: row = " + row + " info= " + info);
                            }
                            // This also moves the position that getSelectedData reads on the next
                            // pass.
                            row = tableWrapper.getSelectedNextRow ();
                        } while (row >= 0);

                        // Reset the lock information.
                        buttonRefresh.doClick ();
                    }
                }
            }; // End ActionListener

            clear.addActionListener (clearLocks);

            // The glue on both sides centres the Clear button in the strip below the table.
            JPanel clearSection = UDA_Utilities.createHorizontalPanel (false);
            clearSection.add (Box.createHorizontalGlue ());
            clearSection.add (clear);
            clearSection.add (Box.createHorizontalGlue ());

            JPanel southPanel = new JPanel (new BorderLayout ());
            southPanel.setBorder (BorderFactory.createEmptyBorder (10, 0, 5, 0));
            southPanel.add (clearSection, BorderLayout.CENTER);
            // Arrange controls
            setLayout (new BorderLayout ());
            add (tableWrapper, BorderLayout.CENTER);
            add (southPanel, BorderLayout.SOUTH);
        } // End Constructor for lockPanel class

        /*************************************************************************
         This method replaces the lock data of the panel with a new set of data
         and then calls the resetData method of the table which causes it to
         redisplay the lock data.
         *************************************************************************/
        public void resetLockData (Vector lockInfo) {
            // Keeps the new vector as this panel's data, then makes the table redisplay it.
            data = lockInfo;
            tableWrapper.resetData (data);
        } // End resetLockData

    } // End lockPanel class
}  // End UVA_LockAdmin class
