package com.ibm.u2.uniadmin;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Performance monitor panel showing UniVerse performance counters as a line chart.
 */
public class UVA_PerfMonitor extends UDA_Panel
{
    /**
     * Combo box data in pre-base category.
     */
    public final String [] uv_combo_pre_base = {
        "Miscellaneous", "File Statistics", "Locks",
        "Record statistics", "Overflow/Oversize", "Dynamic File",
        "User counters"
    };

    /**
     * Items in Miscellaneous category.
     */
    final String [] uv_misc = {
        "Licenses Taken", "Process Count", "Group Leaders", "Logging State", "Log File Size"
    };

    /**
     * Descriptions of items.
     */
    final String [] uv_misc_help = {
        "Licenses Taken is the number of base UniVerse license slots that are currently in use.",
        "The Process Count displays the total number of UniVerse processes running on the system.",
        "Displays the number of UniVerse process group leaders. Each logged on user is a process leader. In addition, any phantoms or UV/Net connections are also process leaders.",
        "Logging State indicates the current status of Transaction Logging. 0=uninitialised, 1=inactive, 2=initialising, 3=warm start, 4=enabled, 5=suspended, 7=full, 8=crashed",
        "Log File Size gives the size (in blocks) of the current Transaction Logging log file."
    };

    /**
     * Items in File Statistics category.
     */
    final String [] uv_file_stat = {
        "File Compactions/sec", "File Clears/sec", "File Selects/sec", "File OPENs/sec"
    };

    /**
     * Descriptions of items.
     */
    final String [] uv_file_stat_help = {
        "Displays the rate of group compaction operations after a record delete.",
        "Displays the rate at which CLEAR.FILE operations are performed.",
        "Displays the rate of file SELECT/SCAN operations.",
        "Displays the rate of file open operations."
    };

    /**
     * Items in Locks category.
     */
    final String [] uv_locks = {
        "File Writes to Locked Records/sec", "File Blocked Record Writes/sec",
        "File READU lock collisions/sec"
    };

    /**
     * Descriptions of items.
     */
    final String [] uv_locks_help = {
        "Displays the rate of write operations against locked records.",
        "Displays the rate at which write operations are blocked due to a record lock.",
        "Displays the rate at which attempts are made to gain a READU lock on an already locked record."
    };

    /**
     * Items in Record Statistics category.
     */
    final String [] uv_recd_stat = {
        "File READs/sec", "File READUs/sec", "File WRITEs/sec", "File WRITEUs/sec",
        "File Record Deletes/sec", "File READLs/sec", "File READL Conflict/sec"
    };

    /**
     * Descriptions of items.
     */
    final String [] uv_recd_stat_help = {
        "Displays the rate of file READ operations.",
        "Displays the rate of file READU operations.",
        "Displays the rate of WRITE operations.",
        "Displays the rate of WRITEU operations.",
        "Displays the rate of record deletes.",
        "Displays the rate of READL operations.",
        "Displays the rate of failure of READL operations due to an existing lock."
    };

    /**
     * Items in Overflow statistics category.
     */
    final String [] uv_overflow = {
        "File Overflow Reads/sec", "File Oversized Reads/sec", "File Oversized Writes/sec"
    };

    /**
     * Descriptions of items.
     */
    final String [] uv_overflow_help = {
        "Displays the rate of read operations on overflow blocks.",
        "Displays the rate of read operations on oversized records.",
        "Displays the rate of write operations on oversized records."
    };

    /**
     * Items in Dynamic file statistics category.
     */
    final String [] uv_dynamic = {
        "Type 30 files in use", "Type 30 file usage", "Type 30 splits/sec",
        "Type 30 merges/sec"
    };

    /**
     * Descriptions of items.
     */
    final String [] uv_dynamic_help = {
        "Displays the total number of Type 30 (Dynamic) files that are in use. For optimum performance this value should be near, but always less than the tunable parameter T30FILE.",
        "Displays the total number of OPENs that are currently active on all type 30 (Dynamic) files by all processes.",
        "Display the rate of splits in Type 30 (Dynamic) files.",
        "Display the rate of merges in Type 30 (Dynamic) files."
    };

    /**
     * Items in User counters category.
     */
    final String [] uv_user_counter = {
        "User Counter 1", "User Counter 1/sec", "User Counter 2", "User Counter 2/sec",
        "User Counter 3", "User Counter 3/sec", "User Counter 4", "User Counter 4/sec", "User Counter 5",
        "User Counter 5/sec"
    };

    /**
     * Descriptions of items.
     */
    final String [] uv_user_counter_help = {
        "User Counter 1 is an incrementing value set by a BASIC ASSIGN statement to SYSTEM(3001). Its meaning is defined by the BASIC program.",
        "User Counter 1/sec is the rate of change of User Counter 1.",
        "User Counter 2 is an incrementing value set by a BASIC ASSIGN statement to SYSTEM(3002). Its meaning is defined by the BASIC program.",
        "User Counter 2/sec is the rate of change of User Counter 2.",
        "User Counter 3 is an incrementing value set by a BASIC ASSIGN statement to SYSTEM(3003). Its meaning is defined by the BASIC program.",
        "User Counter 3/sec is the rate of change of User Counter 3.",
        "User Counter 4 is an incrementing value set by a BASIC ASSIGN statement to SYSTEM(3004). Its meaning is defined by the BASIC program.",
        "User Counter 4/sec is the rate of change of User Counter 4.",
        "User Counter 5 is an incrementing value set by a BASIC ASSIGN statement to SYSTEM(3005). Its meaning is defined by the BASIC program.",
        "User Counter 5/sec is the rate of change of User Counter 5."
    };

    /**
     * All the items for items in appropriate category.
     */
    public final String [][] uv_titles = {
        uv_misc, uv_file_stat, uv_locks, uv_recd_stat, uv_overflow, uv_dynamic, uv_user_counter
    };

    /**
     * All the descriptions for items in appropriate category.
     */
    public final String [][] uv_titles_help = {
        uv_misc_help, uv_file_stat_help, uv_locks_help, uv_recd_stat_help, uv_overflow_help, uv_dynamic_help, uv_user_counter_help
    };

    /**
     * A pushbutton to start the monitor thread.
     */
    private JButton btnStart;

    /**
     * A pushbutton to stop the thread.
     */
    private JButton btnStop;

    /**
     * A pushbutton to add a counter.
     */
    private JButton btnAdd;

    /**
     * A pushbutton to modify the selected counter.
     */
    private JButton btnModify;

    /**
     * A pushbutton to delete the selected counters.
     */
    private JButton btnDelete;

    /**
     * A pushbutton for options.
     */
    private JButton btnOptions;

    /**
     * A pushbutton for config.
     */
    private JButton btnConfig;

    /**
     * A button to exit the performance monitor.
     */
    private JButton btnExit;

    /**
     * The real graphic for the line chart on this panel.
     */
    private UDA_UdtMonLines graphicA;

    /**
     * A table panel with a list for the used categories on this panel.
     */
    private UDA_TablePanel tblCounters;

    /**
     * The sleeping interval every time the running thread wakes up.
     */
    private int showInterval = 3;

    /**
     * The dialog used to add or modify a counter.
     */
    private UDA_UdtMonGEdit gcat;

    /**
     * The first data string received after clicking start button.
     */
    private String firstData;

    /**
     *  The thread used to get performance data from host.
     */
    private RunningThread runThread;

    /**
     *  The framework for this panel.
     */
    private UDA_MainPanel rootPanel;

    /**
     *  The database server for this administer client.
     */
    private UDA_Database db;

    /**
     *  The second part of the title on the dialog.
     */
    private String lsLabel;

    /**
     *  A hashtable holding the states used to trigger the menu items.
     */
    private Hashtable statsHash = new Hashtable();

    /**
     *  The menu bar for this panel. It is a U2A_MenuBar.
     */
    private U2A_MenuBar pfMenuBar;

    /**
     *  The string to put on the menu item "Start Monitor".
     */
    private String pfStartMonitor = "Start Monitor";

    /**
     *  The string to put on the menu item "Stop Monitor".
     */
    private String pfStopMonitor = "Stop Monitor";

    /**
     *  The string to put on the menu item "Modify Counter".
     */
    private String pfModifyCounter = "Modify Counter";

    /**
     *  The string to put on the menu item "Delete Counter".
     */
    private String pfDeleteCounter = "Delete Counter";

    /**
     *  The constructor of this class.
     * @param rootPanel is the parent which holds all the panels in this administor client.
     * @param lsLabel is the second part of the title displayed on the dialog.
     * @param db is the database server for this administer client.
     */
    public UVA_PerfMonitor(UDA_MainPanel rootPanel, String lsLabel, UDA_Database db)
    {
        this.db = db;
        this.rootPanel = rootPanel;
        this.lsLabel = lsLabel;

        //set up the start, stop, add, modify, delete, options, config and exit buttons
        btnStart = new JButton(UDA_Utilities.udtmon_run_icon);
        btnStart.setToolTipText("Start performance monitor");
        btnStop = new JButton(UDA_Utilities.udtmon_stop_icon);
        btnStop.setToolTipText("Stop performance monitor");
        btnAdd = new JButton(UDA_Utilities.udtmon_add_icon);
        btnAdd.setToolTipText("Add counter");
        btnModify = new JButton(UDA_Utilities.udtmon_modify_icon);
        btnModify.setToolTipText("Modify selected counter");
        btnDelete = new JButton(UDA_Utilities.udtmon_delete_icon);
        btnDelete.setToolTipText("Delete selected counter");
        btnOptions = new JButton(UDA_Utilities.udtmon_options_icon);
        btnOptions.setToolTipText("Options");
        btnConfig = new JButton(UDA_Utilities.confedit_24_img);
        btnConfig.setToolTipText("Config performance data");

        btnExit = new JButton("Exit");
        btnExit.setToolTipText("Exit performance monitor");

        ActionListener buttonListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // The listener is registered only on JButtons, so this cast always holds.
                JButton source = (JButton)event.getSource();

                if (source == btnStart)
                    do_Start();
                else if (source == btnStop)
                    do_Stop();
                else if (source == btnAdd)
                    addCounter();
                else if (source == btnModify)
                    modifyCounter();
                else if (source == btnDelete)
                    deleteCounters();
                else if (source == btnOptions)
                    setOptions();
                else if (source == btnConfig)
                    setConfig();
                else if (source == btnExit)
                    do_Exit();

                // Every button action can change the row count, the thread or the selection, so
                // all enabled states are recomputed afterwards.
                setButtonStatus();
            }
        };
        btnStart.addActionListener(buttonListener);
        btnStop.addActionListener(buttonListener);
        btnAdd.addActionListener(buttonListener);
        btnModify.addActionListener(buttonListener);
        btnDelete.addActionListener(buttonListener);
        btnOptions.addActionListener(buttonListener);
        btnConfig.addActionListener(buttonListener);
        btnExit.addActionListener(buttonListener);

        // Implementation of tool bar
        Insets insets = new Insets(0, 0, 0, 0);
        // Zero margins keep the icon buttons tight. Exit is not on the toolbar, so it keeps its
        // default margin.
        btnStart.setMargin(insets);
        btnStop.setMargin(insets);
        btnAdd.setMargin(insets);
        btnModify.setMargin(insets);
        btnDelete.setMargin(insets);
        btnOptions.setMargin(insets);
        btnConfig.setMargin(insets);

        JPanel pStart = new JPanel(new GridLayout(1, 0, 0, 0));
        pStart.add(btnStart);
        pStart.add(btnStop);

        JPanel pEdit = new JPanel(new GridLayout(1, 0, 0, 0));
        pEdit.add(btnAdd);
        pEdit.add(btnModify);
        pEdit.add(btnDelete);
        // The empty side borders put a 5 pixel gap between the edit group and its neighbours.
        pEdit.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        JPanel pOption = new JPanel(new GridLayout(1, 0, 0, 0));
        pOption.add(btnOptions);
        pOption.add(btnConfig);

        JPanel pLeft = new JPanel(new BorderLayout());
        pLeft.add(pStart, BorderLayout.WEST);
        pLeft.add(pEdit, BorderLayout.EAST);

        JPanel pBar = new JPanel(new BorderLayout());
        pBar.add(pLeft, BorderLayout.WEST);
        pBar.add(pOption, BorderLayout.EAST);

        JPanel pNorth = new JPanel(new BorderLayout());
        pNorth.add(pBar, BorderLayout.WEST);
        pNorth.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

        //Get an array from server to initialize the graphicA.
        Object[][] savedConf = getConfig();

        int maxScale = 100;         // Default vertical maximum
        // Row 0 of the configuration supplies the vertical maximum. It is used only when it parsed
        // as a number, so a missing or non-numeric value keeps the default of 100. A stored 250.7
        // becomes 250 through intValue.
        if (savedConf != null && savedConf[0][2] instanceof Double)
            maxScale = ((Double)savedConf[0][2]).intValue();

        // graphicA must be assigned before generateAllLines runs, because each new line reads
        // graphicA.gnumber.
        graphicA = new UDA_UdtMonLines(db, true, maxScale);
        graphicA.setAllLines(generateAllLines(savedConf));

        tblCounters = new UDA_TablePanel(null, null, null, null, graphicA);
        JTable table = tblCounters.getTable();
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setDefaultRenderer(Color.class, new U2A_ColorCellRenderer());
        table.clearSelection();

        tblCounters.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                // getMinSelectionIndex returns -1 when nothing is selected. Delete accepts any
                // selection, while Modify needs min equal to max, which means a single row.
                int firstIndex = lsm.getMinSelectionIndex();
                int endIndex = lsm.getMaxSelectionIndex();

                if (firstIndex >= 0 )
                {
                    btnDelete.setEnabled(true);
                    setMenuItemEnabled(pfDeleteCounter, true);

                    if (endIndex == firstIndex)
                    {
                        btnModify.setEnabled(true);
                        setMenuItemEnabled(pfModifyCounter, true);
                    }
                    else
                    {
                        btnModify.setEnabled(false);
                        setMenuItemEnabled(pfModifyCounter, false);
                    }
                }
                else
                {
                    btnDelete.setEnabled(false);

                    btnModify.setEnabled(false);
                    setMenuItemEnabled(pfModifyCounter, false);
                    setMenuItemEnabled(pfDeleteCounter, false);
                }

                tblCounters.setSelectedMinMax(firstIndex, lsm.getMaxSelectionIndex());
            }
        });

        tblCounters.setPreferredSize(new Dimension(400, 90));

        JPanel pBase = new JPanel(new BorderLayout());
        pBase.add(graphicA, BorderLayout.CENTER);
        pBase.add(tblCounters, BorderLayout.SOUTH);

        this.setLayout(new BorderLayout());
        this.add(pBase, BorderLayout.CENTER);
        this.add(pNorth, BorderLayout.NORTH);
        this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The preferred size must be set before packFrame so that packing uses it.
        this.setPreferredSize(new Dimension(500, 440));
        this.setFrameResizable(true);
        this.setFrameMaximizable(true);
        this.setFrameIconifiable(true);
        this.setFrameClosable(true);
        this.packFrame();

        this.setFrameIcon(UDA_Utilities.udtmon_16_img);

        // Build the menu bar and initialise the button states
        generateMenuBar();
        setCurrentStates();
        setButtonStatus();
    }

    /**
     *  The helper function which will generate an instance of U2A_MenuBar for the whole panel.
     */
    private void generateMenuBar()
    {
        pfMenuBar = new U2A_MenuBar();

        //do the File menu
        U2A_MenuBar.MenuNode fileMenu = pfMenuBar.addMenu("PMNull", "File", 'F', "isAlwaysOn");
        // The Start and Stop titles likewise come from pfStartMonitor and pfStopMonitor, which the
        // thread and setButtonStatus use to toggle them.
        pfMenuBar.addMenu(fileMenu, "do_Start", pfStartMonitor, 'S', "!isPMRunning");
        pfMenuBar.addMenu(fileMenu, "do_Stop", pfStopMonitor, 't', "isPMRunning");
        pfMenuBar.addMenu(fileMenu, "PMNull", null, ' ', "isAlwaysOn");
        pfMenuBar.addMenu(fileMenu, "do_Exit", "Exit", 'x', "isAlwaysOn");

        //do the Edit menu
        U2A_MenuBar.MenuNode editMenu = pfMenuBar.addMenu("PMEdit", "Edit", 'E', "isAlwaysOn");
        pfMenuBar.addMenu(editMenu, "addCounter", "Add Counter", 'A', "isAlwaysOn");
        // The Modify and Delete titles come from the pf fields so that setMenuItemEnabled can find
        // these items by the same text.
        pfMenuBar.addMenu(editMenu, "modifyCounter", pfModifyCounter, 'M', "isAlwaysOn");
        pfMenuBar.addMenu(editMenu, "deleteCounters", pfDeleteCounter, 'D', "isAlwaysOn");

        //do the Options menu
        U2A_MenuBar.MenuNode optionsMenu = pfMenuBar.addMenu("PMNull", "Options", 'O', "isAlwaysOn");
        pfMenuBar.addMenu(optionsMenu, "setOptions", "Chart...", 'C', "isAlwaysOn");
        pfMenuBar.addMenu(optionsMenu, "setConfig", "Configuration...", 'f', "isAlwaysOn");

        //do the help menu
        U2A_MenuBar.MenuNode helpMenu = pfMenuBar.addMenu("PMNull", "Help", 'H', "isAlwaysOn");
        pfMenuBar.addMenu(helpMenu, "PMHelpContents", "Contents", 'C', "isAlwaysOn");
        pfMenuBar.addMenu(helpMenu, "PMHelpMonitor", "Performance Monitor", 'P', "isAlwaysOn");

        //try to build the menu.
        pfMenuBar.buildMenu(this);

        return;
    }

    /**
     *  Get the menu bar for this frame.
     */
    public JMenuBar getMenuBar()
    {
        return pfMenuBar;
    }

    /**
     *  Set the current states for the application.
     */
    private void setCurrentStates()
    {
        // These keys must match the condition names passed to addMenu in generateMenuBar.
        statsHash.put("isPMRunning", new Boolean(db.isRunning()));
        statsHash.put("isAlwaysOn", new Boolean(true));

        pfMenuBar.triggerMenu(statsHash);
        return;
    }

    /**
     *  The helper fuction which will try to call U2A_MenuBar.setMenuItemEnabled(String, boolean).
     *  Any exception thrown is ignored.
     *
     *  @param menuName is the title of the menu item to be enabled/disabled.
     *  @param enabled is the true/false flag specifies the desired states for that menu item.
     */
    private void setMenuItemEnabled(String menuName, boolean enabled)
    {
        try
        {
            // Failures are swallowed so that a missing menu item never blocks the button updates
            // around this call.
            pfMenuBar.setMenuItemEnabled(menuName, enabled);
        }
        catch (Exception e)
        {
            // ignored
        }

        return;
    }

    /**
     * Support function used to find the default scale from the table which can be got
     * from server.
     */
    private double getDefaultScale(Object [][] savedConf, String displayName)
    {
        if (savedConf == null)
            return 1.0;

        // Configuration names use underscores where the display names use spaces, so "File
        // READs/sec" is looked up as "File_READs/sec". The match ignores case, and the first
        // matching row with a numeric value wins. Otherwise the scale is 1.0, which is also the
        // result when there is no configuration at all.
        String targetVal = UDA_Utilities.convert(displayName, ' ', '_');

        for (int i = 0; i < savedConf.length; i++)
        {
            if (targetVal.equalsIgnoreCase((String)savedConf[i][0]) && savedConf[i][2] instanceof Double)
                return ((Double)savedConf[i][2]).doubleValue();
        }

        return 1.0;
    }

    /**
     * Function used to generate all the available lines. It is just used when this
     * panel is first show up.
     */
    private Vector generateAllLines(Object [][] savedConf)
    {
        Vector allLines = new Vector();

        // Line i, j takes its name from uv_titles[i][j] and its category from
        // uv_combo_pre_base[i]. The two arrays must keep the same order and length, and
        // uv_titles_help must mirror uv_titles item for item. Each line starts with the current
        // showInterval.
        for (int i = 0; i < uv_titles.length; i++)
        {
            for (int j = 0; j < uv_titles[i].length; j++)
            {
                allLines.addElement(new
                    UDA_UdtMonOneLine(uv_titles[i][j], uv_combo_pre_base[i],
                                      graphicA.gnumber, i, j,
                                      getDefaultScale(savedConf, uv_titles[i][j]),
                                      showInterval));
            }
        }

        return allLines;
    }

    /**
     * Function used to return all lines information.
     */
    public UDA_UdtMonLines getAllLines()
    {
        return graphicA;
    }

    /**
     * Function used to reset all the default scale based on the array got from server.
     * It will re-scale the graphic based on new default settings.
     */
    private void resetAllScale()
    {
        Object [][] savedConf;

        if ((savedConf = getConfig()) == null)
            return;

        // The vertical maximum is reset only when row 0 holds a number.
        if (savedConf[0][2] instanceof Double)
        {
            int highestValue = ((Double)savedConf[0][2]).intValue();
            graphicA.setVerticalMaximum(highestValue);
        }

        // Every known line is rescaled, not just those in the table, using the same lookup as at
        // startup.
        for (int i = 0; i < graphicA.allLines.size(); i++)
        {
            UDA_UdtMonOneLine oneLine;
            oneLine = (UDA_UdtMonOneLine)graphicA.allLines.elementAt(i);
            graphicA.modifyDefaultScale(oneLine, getDefaultScale(savedConf, oneLine.lineName));
        }
    }

    /**
     * The accessor to refer to showInterval value.
     */
    public int getShowInterval()
    {
        return showInterval;
    }

    /**
     * Function used to modify the data displayed for the given counter.
     * If the counter is not yet in the table, it is looked up among all lines
     * and appended to the table.
     */
    public void appendData(Color newColor, double defaultScale,
                           BasicStroke newStroke, int uvCat, int uvIndex)
    {
        int i = 0, fExist = 0;
        UDA_UdtMonOneLine finalOut = null;

        //Check if the category is in the list
        while ((finalOut = (UDA_UdtMonOneLine)tblCounters.getData(i)) != null)
        {
            if (uvCat == finalOut.uvCat && uvIndex == finalOut.uvIndex)
            {
                fExist = 1;
                break;
            }

            ++i;
        }

        if (0 == fExist)        //It is not in the list
        {
            // If the counter is not yet in the table, it is taken from the full list built at
            // startup. When it is in neither place, the call changes nothing.
            for (i = 0; i < graphicA.allLines.size(); i++)
            {
                finalOut = (UDA_UdtMonOneLine)graphicA.allLines.elementAt(i);

                if (uvCat == finalOut.uvCat && uvIndex == finalOut.uvIndex)
                {
                    fExist = 1;
                    break;
                }
            }

            if (0 != fExist)    //Is in the category list
            {
                graphicA.modifyElement(finalOut, newColor, defaultScale, newStroke);
                // Only a counter found in the full list reaches this point, so every table row
                // refers to one of the lines owned by graphicA.
                tblCounters.appendData(finalOut);
            }
        }
        else
        {
            graphicA.modifyElement(finalOut, newColor, defaultScale, newStroke);
            tblCounters.fireRowsUpdated(i, i);
        }

        return;
    }

    /**
     * Start the monitor thread after getting the first performance data from host.
     * Does nothing if the thread is already running.
     */
    public void do_Start()
    {
        if (null == runThread)      //The first time
        {
            StringBuffer tmpData = new StringBuffer();

            firstData = null;

            // A nonzero status or an empty reply aborts the start. runThread then stays null, so
            // the buttons go back to the idle state.
            if (0 != db.operateGeneric(241, "", tmpData) || 0 >= tmpData.length())
            {
                UDA_Utilities.reportError(lsLabel, "Failed to get performance data from host.");
                return;
            }

            // This first sample is handed to the thread through firstData. The thread plots it
            // before it makes its own first request.
            firstData = tmpData.toString();

            runThread = new RunningThread();
            runThread.startRunning();
        }
    }

    /**
     * Stop the monitor thread.
     */
    public void do_Stop()
    {
        if (null != runThread)
        {
            // The thread is not interrupted. It sees the flag only after its current request and
            // sleep finish, so it can keep running for up to showInterval seconds after this
            // returns. runThread is cleared at once, so a later do_Start builds a new thread.
            runThread.stopRunning();
            runThread = null;
        }
    }

    /**
     * Append one category on this page, a dialog will be called.
     */
    public void addCounter()
    {
        if (null == gcat)
            gcat = new UDA_UdtMonGEdit(this, this.db);
        else
            gcat.setLine(null);     // This line means "adding" operation

        gcat.setVisible(true);
        // When the dialog returns 0 and at least one counter is shown, monitoring starts at once.
        // do_Start does nothing if a thread already exists.
        if (0 == gcat.getValue())
        {
            if (graphicA.getRowCount() > 0)
                do_Start();
        }

        return;
    }

    /**
     * This function will remove all the categories selected on this form.
     * If there is no category left on this form, the running thread will be
     * automatically stoped.
     */
    public void deleteCounters()
    {
        tblCounters.removeSelectedRows();

        // Removing the last counter stops the thread and redraws the chart so that nothing stale
        // is left showing.
        if (graphicA.getRowCount() <= 0)
        {
            do_Stop();
            graphicA.forceRedraw();
        }

        return;
    }

    /**
     * The modify pushbutton.
     */
    public void modifyCounter()
    {
        // Editing applies to exactly one row, which matches the enabled state of the Modify
        // button.
        if (tblCounters.getSelectedRow() >= 0 && ! tblCounters.isMultipleSelected())
        {
            UDA_UdtMonOneLine oneLine = (UDA_UdtMonOneLine)tblCounters.getSelectedData();

            if (null == gcat)
                gcat = new UDA_UdtMonGEdit(this, this.db);

            gcat.setLine(oneLine);
            gcat.setVisible(true);
        }

        return;
    }

    /**
     * Wrapper for force redraw on the graphic area. This function must be called
     * whenever the graphic area need to show the changes in settings or scales.
     */
    public void forceRedraw()
    {
        graphicA.forceRedraw();
    }

    /**
     * The thread function which will get datas from host and pass them to the graph
     * part of this page to show the lines, sleeping showInterval seconds between
     * requests.
     */
    class RunningThread extends Thread
    {
        volatile boolean stopFlag = false;

        @Override
        public void run()
        {
            btnStart.setEnabled(false);
            btnStop.setEnabled(true);
            setMenuItemEnabled(pfStartMonitor, false);
            setMenuItemEnabled(pfStopMonitor, true);

            // With no counters shown, the loop is skipped. The button and menu states are still
            // switched and then restored at the end.
            if (graphicA.getRowCount() <= 0)
                stopFlag = true;

            /**
             * The first time, check if data from first command is
             * valid, if so, add the data first.
             */
            StringBuffer tmpData = new StringBuffer();

            // firstData is filled only by do_Start. The sleep after plotting it keeps the gap to
            // the next sample at showInterval seconds, the same as between later samples.
            if (null != firstData)          //Need to get data first
            {
                graphicA.addFirstData(firstData);
                graphicA.forceRedraw();

                //Sleep for the beginning data
                try
                {
                    // The interval is in seconds: a showInterval of 3 sleeps 3000 ms. An interrupt
                    // only cuts the sleep short; the loop goes on.
                    Thread.sleep((long)(showInterval * 1000.0), 0);
                }
                catch (InterruptedException ex)
                {
                }
            }
            else
            {
                UDA_Utilities.reportError(lsLabel, "Failed to get performance data from server.");
                stopFlag = true;
            }

            int retCode;

            while (!stopFlag)
            {
                // The same buffer is reused on every pass, so it is emptied before each request.
                tmpData.delete(0, tmpData.length());

                // A nonzero status ends monitoring without any message. Control falls through to
                // the state reset below.
                if (0 != (retCode = db.operateGeneric(241, "", tmpData)))
                {
                    if (runThread == this)
                        runThread = null;
                    break;
                }

                // The table is refreshed only when addData reports a change. All rows, 0 through
                // count - 1, are redrawn.
                if (graphicA.addData(tmpData.toString()))
                    tblCounters.fireRowsUpdated(0, graphicA.getRowCount() - 1);

                try
                {
                    Thread.sleep((long)(showInterval * 1000.0), 0);
                }
                catch (InterruptedException ex)
                {
                }
            }

            //Restore all the components' status
            btnStart.setEnabled(true);
            btnStop.setEnabled(false);
            setMenuItemEnabled(pfStartMonitor, true);
            setMenuItemEnabled(pfStopMonitor, false);
        }

        public synchronized void stopRunning()
        {
            stopFlag = true;
        }

        public synchronized void startRunning()
        {
            stopFlag = false;
            // Thread.start may be called only once per object, so a stopped RunningThread cannot
            // be restarted. do_Start always creates a fresh one.
            start();
        }
    }

    /**
     * This class is used as a dialog accept the input of user for vertical grid,
     * horizontal grid, the vertical maximum and the meter interval.
     */
    class OptionsForm extends U2A_CommonDialog
    {
        private JCheckBox ckbVertGrid;
        private JCheckBox ckbHorizGrid;
        private U2A_TextField txtInt;
        private U2A_TextField txtMax;

        private JButton btnOK;
        private JButton btnCancel;

        /**
         * The graph whose display options are edited.
         */
        private UDA_UdtMonLines graph;

        public OptionsForm(Frame owner, String title, UDA_UdtMonLines graph)
        {
            super(owner, title, true);

            this.graph = graph;

            getContentPane().add(setupPane());

            addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    setVisible(false);
                    // Closing the window reports -1, Cancel reports 2 and OK reports 0.
                    dialogReturn = -1;          //Canceled from dialog
                }

                @Override
                public void windowOpened(WindowEvent e)
                {
                    btnCancel.requestFocus();
                }
            });

            setButtonStatus();
        }

        /**
         * Function used to setup the panel which hold all the components and pushbuttons.
         */
        private JPanel setupPane()
        {
            ckbVertGrid = new JCheckBox("Vertical Grid", graph.getShowVerticalGrid());
            ckbVertGrid.setMnemonic('V');
            ckbHorizGrid = new JCheckBox("Horizontal Grid", graph.getShowHorizontalGrid());
            ckbHorizGrid.setMnemonic('H');

            JLabel lblInt = new JLabel("Interval (seconds): ");
            JLabel lblMax = new JLabel("Vertical Maximum: ");

            txtInt = new U2A_TextField(String.valueOf(showInterval), 10);
            txtMax = new U2A_TextField(String.valueOf(graph.getVerticalMaximum()), 10);

            myDocumentListener aListener = new myDocumentListener();

            txtInt.getDocument().addDocumentListener(aListener);
            txtMax.getDocument().addDocumentListener(aListener);

            //Trigger the OK button if Enter is pressed.
            ActionListener listener2 = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (btnOK.isEnabled())
                        btnOK.doClick();
                }
            };

            txtInt.addActionListener(listener2);
            txtMax.addActionListener(listener2);

            JPanel pCentre = new JPanel(new GridLayout(0, 1, 5, 0));
            pCentre.add(ckbVertGrid);
            pCentre.add(ckbHorizGrid);
            pCentre.add(lblInt);
            pCentre.add(txtInt);
            pCentre.add(lblMax);
            pCentre.add(txtMax);

            btnOK = new JButton("OK");
            btnCancel = new JButton("Cancel");

            ActionListener dialogListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    JButton source = (JButton)event.getSource();

                    if (source == btnOK)
                    {
                        if (do_OK())
                        {
                            setVisible(false);
                            dialogReturn = 0;   // "OK" selected
                        }
                    }
                    else if (source == btnCancel)
                    {
                        setVisible(false);
                        dialogReturn = 2;   // "Cancel" selected
                    }
                }
            };

            btnOK.addActionListener(dialogListener);
            btnCancel.addActionListener(dialogListener);

            //now to layout all the buttons on this form
            JPanel pEast = new JPanel(new GridLayout(0, 1, 0, 5));
            pEast.add(btnOK);
            pEast.add(btnCancel);

            JPanel pDialogButtons = new JPanel(new BorderLayout());
            pDialogButtons.add(pEast, BorderLayout.NORTH);
            pDialogButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

            JPanel pAll = new JPanel(new BorderLayout());
            pAll.add(pCentre, BorderLayout.CENTER);
            pAll.add(pDialogButtons, BorderLayout.EAST);
            pAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            return pAll;
        }

        /**
         * The OK function when click OK button on this form.
         */
        private boolean do_OK()
        {
            int newInt, newMax;

            try
            {
                // A value that does not parse keeps the dialog open, because false stops the OK
                // handler from hiding it.
                newInt = Integer.parseInt(txtInt.getText());
                newMax = Integer.parseInt(txtMax.getText());
            }
            catch (Exception ex)
            {
                return false;
            }

            boolean fChanged = false;

            if (graph.getShowVerticalGrid() != ckbVertGrid.isSelected())
            {
                graph.setShowVerticalGrid(ckbVertGrid.isSelected());
                fChanged = true;
            }

            if (graph.getShowHorizontalGrid() != ckbHorizGrid.isSelected())
            {
                graph.setShowHorizontalGrid(ckbHorizGrid.isSelected());
                fChanged = true;
            }

            if (graph.getVerticalMaximum() != newMax)
            {
                graph.setVerticalMaximum(newMax);
                fChanged = true;
            }

            if (showInterval != newInt)
            {
                showInterval = newInt;
                // showInterval is read by the running thread before each sleep, so a new interval
                // takes effect after the current sleep. An interval change alone does not force a
                // redraw.
                graph.setUVInterval(newInt);
            }

            if (fChanged)
            {
                graph.forceRedraw();
            }

            return true;
        }

        /**
         * Enable/disable the OK button according to the validness of the value
         * set on the form.
         */
        @Override
        protected void setButtonStatus()
        {
            boolean enabled = true;
            try
            {
                // OK is enabled only when both fields are whole numbers greater than zero. Because
                // the Enter key clicks OK only while it is enabled, do_OK is reached only through
                // this same check.
                if (Integer.parseInt(txtInt.getText()) <= 0)
                    enabled = false;
                if (Integer.parseInt(txtMax.getText()) <= 0)
                    enabled = false;
            }
            catch (Exception ex)
            {
                enabled = false;
            }

            btnOK.setEnabled(enabled);
        }
    }

    /**
     * This class is used as a dialog to edit the performance configuration on the server.
     */
    class ConfDialog extends U2A_CommonDialog
    {
        UDA_ConfigUniData cfPane;

        public ConfDialog(Frame owner, String title, Object [][] savedConf)
        {
            super(owner, title, true);

            ActionListener listener2 = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setVisible(false);
                }
            };

            // listener2 hides this dialog when the pane fires its action. The pane is given the
            // request number 243 and the configuration already read.
            cfPane = new UDA_ConfigUniData(rootPanel,
                title, UVA_PerfMonitor.this.db, savedConf, 243,
                listener2);
            getContentPane().add(cfPane);
        }

        @Override
        public boolean isChanged()
        {
            return cfPane.isConfigChanged();
        }
    }

    /**
     * Wrapper to get configuration information from server.
     */
    private Object [][] getConfig()
    {
        Object [][] savedConf;

        StringBuffer tmpData = new StringBuffer();

        if (0 != db.operateGeneric(242, "", tmpData))
            return (Object [][])null;

        U2A_DynArray dy = new U2A_DynArray(db, tmpData.toString());
        int count = dy.count();

        savedConf = new Object [count + 1][4];
        // The array gets count + 1 rows and this loop fills every one of them, reading attributes
        // 1 through count + 1 of the reply. Each row holds: 0 the name, 1 the raw value text, 2
        // the value as a Double or the same text when it is not numeric, 3 the third attribute.
        for (int i = 1; i <= count + 1; i++)
        {
            savedConf[i - 1][0] = dy.extract(i, 1, 1).toString();

            String origVal;
            Object dblConv;
            origVal = dy.extract(i, 2, 1).toString();
            try
            {
                // When the value does not parse as a number, the raw string is stored instead.
                // Readers must therefore test "instanceof Double" before casting column 2, as
                // getDefaultScale and resetAllScale do.
                dblConv = new Double(Double.parseDouble(origVal));
            }
            catch (NumberFormatException ex)
            {
                dblConv = origVal;
            }

            savedConf[i - 1][1] = origVal;
            savedConf[i - 1][2] = dblConv;

            //This is an attribute for each category
            savedConf[i - 1][3] = dy.extract(i, 3, 1).toString();
        }

        return savedConf;
    }

    /**
     * Wrapper for set config performance data onto server.
     */
    public void setConfig()
    {
        Object [][] savedConf;

        if ((savedConf = getConfig()) != null)
        {
            ConfDialog cfDialog = new ConfDialog(UDA_Utilities.mainFrame,
                                                 lsLabel, savedConf);
            cfDialog.pack();
            cfDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
            cfDialog.setVisible(true);
            cfDialog.getValue();

            //Check if anything changed
            if (cfDialog.isChanged())
            {
                resetAllScale();
                graphicA.forceRedraw();
            }
        }
    }

    /**
     * Used to set options like Vertical Grid, Horizontal Grid and Interval.
     */
    public void setOptions()
    {
        OptionsForm oDialog = new OptionsForm(UDA_Utilities.mainFrame,
                                              "Performance Monitor Options - " +
                                              db.toStringWithoutVersion(), graphicA);
        oDialog.pack();
        oDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
        oDialog.setVisible(true);
    }

    /**
     *  Activate the help contents for this page.
     */
    public void PMHelpContents()
    {
        db.showHelpTopic("Administering Servers");
        return;
    }

    /**
     *  Stop the monitor and close this panel.
     */
    public void do_Exit()
    {
        // The thread is told to stop before the panel is disposed. It may still finish its current
        // sleep afterwards.
        do_Stop();
        dispose();
        return;
    }

    /**
     *  Helper function which will enable/disable every buttion on this page.
     */
    @Override
    protected void setButtonStatus()
    {
        // Start and Stop are both disabled while no counter is shown. Otherwise the choice depends
        // only on whether runThread is set, not on whether the thread is still alive.
        if (graphicA.getRowCount() > 0)     // There's something to display, start should be selected
        {
            if (null == runThread)
            {
                btnStart.setEnabled(true);
                btnStop.setEnabled(false);
                setMenuItemEnabled(pfStartMonitor, true);
                setMenuItemEnabled(pfStopMonitor, false);
            }
            else
            {
                btnStart.setEnabled(false);
                btnStop.setEnabled(true);
                setMenuItemEnabled(pfStartMonitor, false);
                setMenuItemEnabled(pfStopMonitor, true);
            }
        }
        else        // Right now there's nothing to display on this panel
        {
            btnStart.setEnabled(false);
            btnStop.setEnabled(false);
            setMenuItemEnabled(pfStartMonitor, false);
            setMenuItemEnabled(pfStopMonitor, false);
        }

        //for the modify and delete buttons
        if (tblCounters.getSelectedRow() >= 0 )
        {
            btnDelete.setEnabled(true);
            setMenuItemEnabled(pfDeleteCounter, true);

            //It will only be enabled when it is one category/counter.
            //ie, only one row on the list is highlited.
            if (! tblCounters.isMultipleSelected())
            {
                btnModify.setEnabled(true);
                setMenuItemEnabled(pfModifyCounter, true);
            }
            else
            {
                btnModify.setEnabled(false);
                setMenuItemEnabled(pfModifyCounter, false);
            }
        }
        else        // Right now there's nothing else to delete on this panel
        {
            btnDelete.setEnabled(false);

            btnModify.setEnabled(false);
            setMenuItemEnabled(pfDeleteCounter, false);
            setMenuItemEnabled(pfModifyCounter, false);
        }
    }

    /**
     *  Return all buttons on this panel.
     */
    @Override
    public AbstractButton [] getPanelButtons()
    {
        // Only Exit is handed out as a panel button; the other buttons stay on this panel's own
        // toolbar.
        return new AbstractButton [] { btnExit };
    }
}
