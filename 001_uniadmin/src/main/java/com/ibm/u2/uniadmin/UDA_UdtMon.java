/*
 * Builds a performance-monitor window that starts a remote udtmon_remote command through a
 * connection taken from the database object. It shows the output either as replaced text or as
 * chart lines with a counter table. The outer panel owns the menu bar and the menu actions, while
 * the inner smPanel builds the controls, assembles the command from the chosen category, interval,
 * users and display mode, and runs the remote exchange on its own thread. Swing handlers set the
 * shared fields rpcAction and actionPaused, and the worker reads them before each follow-up RPC
 * call; this is how stop, pause and resume reach the remote side. Menu commands only click the
 * matching toolbar button when it is enabled, so menu and toolbar share one enable state kept by
 * setButtonStatus.
 */
package com.ibm.u2.uniadmin;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Holds the chart, counter table and buttons shared with the inner smPanel. Most button and table
 * fields here are assigned inside smPanel's constructor, so nothing that reads them may run before
 * sm is created.
 */
public class UDA_UdtMon extends UDA_Panel {
	// Class variables
	private UDA_Database db;
	/**
	 * Receives the status-line messages for started, paused, resumed, cancelled and finished runs.
	 */
	private UDA_MainPanel rootPanel;

	/**
	 * Text buttons for the Run, Pause, Resume and Cancel controls; btnStart and btnStop reach the
	 * same doRun and doStop from the icon bar.
	 */
	public JButton buttonRun, buttonCancel, buttonPause, buttonResume;
	private JButton buttonExit, buttonList, buttonHelp, buttonNew;

	/**
	 * Icon toolbar buttons. The menu actions do_Start, do_Stop, addCounter, modifyCounter,
	 * deleteCounters and do_Options work only by clicking these, so their enabled state also gates
	 * the menu.
	 */
	private JButton bt_traffic_icon, btnStart, btnStop, bt_add_icon, bt_modify_icon, bt_delete_icon, bt_options_icon;
	public smPanel sm;
	/**
	 * Counter table built over graphicA; appendData scans it by row index, and setButtonStatus
	 * reads its selection to enable Modify and Delete.
	 */
	private UDA_TablePanel tblCounters;
	private JTable tableView;
    /**
     * State flags passed to the menu bar; setCurrentStates is the only place that puts a flag
     * here, and it puts only isAlwaysOn.
     */
    private Hashtable statsHash = new Hashtable();

    U2A_MenuBar pfMenuBar;
    /**
     * Menu item labels. setMenuItemEnabled looks items up by these same strings, so a changed
     * label stays in step between the menu and the enable calls.
     */
    private String pfStartMonitor = "Start Monitor";
    private String pfStopMonitor = "Stop Monitor";
    private String pfModifyCounter = "Modify Counter";
    private String pfDeleteCounter = "Delete Counter";

	// Constants
	private static int UDTMON_PAUSE = -98, UDTMON_RESUME = -99;
	private static String UDTMON_DEFAULT_INTERVAL = "3";

	// Normal category statistics
	private String c_combo[];
	/**
	 * Category labels paired by position with c_codes_base. smPanel's constructor fills the
	 * instance arrays c_combo and c_codes from these, adding one extra entry on non-Unix servers.
	 */
	private static String c_combo_base[] = { "All Display", "UniData User", "File I/O", "Dynamic File",
			"Index Statistics", "Program Control", "Dynamic Array", "Lock Statistics", "Sequential I/O",
			"Data Conversion", "Mglm Performance" };
	/**
	 * Code sent with -c for the category at the same combo index. getDispCode returns 11 for any
	 * index past its end, which marks a user-defined category.
	 */
	private int c_codes[];
	private static int c_codes_base[] = { 99999, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	// Display mode
	private static String m_combo[] = { "Text Display", "Graphic Display" };

	// Creator
	public UDA_UdtMon(UDA_Database db, UDA_MainPanel rootPanel) {
		// The inner panel is created first because its constructor assigns the toolbar buttons and
		// counter table that the menu actions and setButtonStatus use.
		this.rootPanel = rootPanel;
		this.db = db;
		Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		sm = new smPanel(db);
		sm.setBorder(emptyBorder);
		setLayout(new BorderLayout());
		add(sm, BorderLayout.CENTER);

		// Set up the panel as an internal frame
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		setFrameBounds(30,30,590,440);
		setFramePreferredSize(new Dimension(590,440));
		setFrameIcon(UDA_Utilities.udtmon_16_img);
        // generateMenuBar must come before setCurrentStates, which calls triggerMenu on pfMenuBar,
        // and before sm.setButtonStatus, which toggles menu items. With no chart lines yet, that
        // last call leaves Start and Stop disabled.
        generateMenuBar();
        setCurrentStates();
	    sm.setButtonStatus();
	}

	// Get graphic lines
	public UDA_UdtMonLines getAllLines(){
		// Returns the chart component owned by the inner panel, whose gnumber and modifyElement
		// appendData uses.
		return sm.graphicA;
	}
	
	//Append data
	public void appendData(String user, String itemtxt, Color co, double l, BasicStroke bs){
		// Adds a chart line for a user and category pair, or restyles the existing one. The scan
		// reads rows 0, 1, 2 and so on until getData returns null. On a match, line and i keep the
		// matching row; for example, a match at row 2 changes its colour, l and stroke and
		// repaints only row 2.
		UDA_UdtMonOneLine line;
		int flag = 0;
		int i = 0;
		while((line=(UDA_UdtMonOneLine)tblCounters.getData(i)) != null){
			if(user.equals(line.lineName) && itemtxt.equals(line.category)){
				flag = 1;
				break;
			}
			i++;
		}
		// No match was found: the new line takes graphicA's current gnumber and is appended as a
		// new table row.
		if(flag==0){
			line = new UDA_UdtMonOneLine(user, itemtxt, getAllLines().gnumber, co, l, bs);
			tblCounters.appendData(line);
		}else{
			getAllLines().modifyElement(line, co, l, bs);
			tblCounters.fireRowsUpdated(i, i);
		}
	}

	/**
	 * sm.do_Exit sets rpcAction to -4, so the worker's next RPC call carries that code even though
	 * the window is disposed right away.
	 */
	public void do_Exit() {
		sm.do_Exit();
		this.dispose();
	}

  	/**
  	 * Each entry pairs a handler name with a label, mnemonic and state key. do_Start, do_Stop,
  	 * do_Exit, addCounter, modifyCounter, deleteCounters and do_Options are public methods of this
  	 * class.
  	 */
  	private void generateMenuBar() {

        pfMenuBar = new U2A_MenuBar();

        U2A_MenuBar.MenuNode menu;
        menu = pfMenuBar.addMenu("PMNull", "File", 'F', "isAlwaysOn");
        pfMenuBar.addMenu(menu, "do_Start", pfStartMonitor, 'S', "!isPMRunning");
        pfMenuBar.addMenu(menu, "do_Stop", pfStopMonitor, 't', "isPMRunning");
        pfMenuBar.addMenu(menu, "PMNull", null, ' ', "isAlwaysOn");
        pfMenuBar.addMenu(menu, "do_Exit", "Exit", 'x', "isAlwaysOn");

        menu = pfMenuBar.addMenu("PMEdit", "Edit", 'E', "isAlwaysOn");
        pfMenuBar.addMenu(menu, "addCounter", "Add Counter", 'A', "isAlwaysOn");
        pfMenuBar.addMenu(menu, "modifyCounter", pfModifyCounter, 'M', "isAlwaysOn");
        pfMenuBar.addMenu(menu, "deleteCounters", pfDeleteCounter, 'D', "isAlwaysOn");

        menu = pfMenuBar.addMenu("PMNull", "Options", 'O', "isAlwaysOn");
        pfMenuBar.addMenu(menu, "do_Options", "Chart...", 'C', "isAlwaysOn");

        // The Help menu alone is given the isAlwaysOff key, which setCurrentStates never sets.
        menu = pfMenuBar.addMenu("PMNull", "Help", 'H', "isAlwaysOff");
        pfMenuBar.addMenu(menu, "PMHelpContents", "Contents", 'C', "isAlwaysOn");
        pfMenuBar.addMenu(menu, "PMHelpMonitor", "Performance Monitor", 'P', "isAlwaysOn");

        pfMenuBar.buildMenu(this);
    }

    public JMenuBar getMenuBar() {
        return pfMenuBar;
    }

	/**
	 * Only isAlwaysOn is set to true before triggerMenu. isPMRunning and isAlwaysOff get no entry
	 * in statsHash here.
	 */
	private void setCurrentStates() {
        statsHash.put("isAlwaysOn", new Boolean(true));
        pfMenuBar.triggerMenu(statsHash);
    }

    /**
     * Any exception from the menu bar is swallowed. A label with no matching item, or a call made
     * before pfMenuBar exists, then changes nothing and raises nothing.
     */
    private void setMenuItemEnabled(String bean, boolean flag) {
        try {
            pfMenuBar.setMenuItemEnabled(bean, flag);
        } catch (Exception e) {
        }
    }

    /**
     * Menu actions reuse the toolbar handlers through doClick, and only while the button is
     * enabled, so a disabled toolbar button makes the menu entry a no-op.
     */
    public void do_Start() {
    	if(btnStart.isEnabled()){
	    	btnStart.doClick();
    	}
    }
    
    public void do_Stop() {
    	if(btnStop.isEnabled()){
	    	btnStop.doClick();
    	}
    }
    
    public void addCounter() {
    	if(bt_add_icon.isEnabled()){
	    	bt_add_icon.doClick();
    	}
    }
    
    public void deleteCounters() {
    	if(bt_delete_icon.isEnabled()){
		    bt_delete_icon.doClick();
    	}
    }
    
    public void modifyCounter() {
    	if(bt_modify_icon.isEnabled()){
		    bt_modify_icon.doClick();
    	}
    }
    
    public void do_Options() {
    	if(bt_options_icon.isEnabled()){
		    bt_options_icon.doClick();
    	}
    }
  	
	/**
	 * Runnable: run() executes on runThread, which doUdtMon creates, while the handlers and
	 * dialogs here run from Swing events. Handlers write rpcAction and actionPaused, and the
	 * worker reads them on each loop pass.
	 */
	class smPanel extends JPanel implements Runnable {
		// Category editing panel
		private UDA_UdtMonCEdit ecat;
		/**
		 * The text-mode editor ecat is created eagerly; this graphic editor is created on its
		 * first use.
		 */
		private UDA_UdtMonGEdit gcat;
		/**
		 * Parallel vectors filled by setCategories: the name at index k pairs with the
		 * space-separated item string at index k.
		 */
		private Vector catNames = new Vector(), catItems = new Vector();

		// Text related
		private int textlength = 0;
		/**
		 * Frame delimiter searched for in the streamed output; the text before each delimiter is
		 * one complete sample to display.
		 */
		private String eof;

		// Class variables
		private Vector markedUsers;
		private UDA_Database db;
		/**
		 * null when no monitor runs. setButtonStatus uses this to choose whether Start or Stop is
		 * enabled.
		 */
		private Thread runThread; // udtmon in action or not
		/**
		 * Sent as the first argument of every follow-up RPC call: doRun sets -3 and doStop sets
		 * -4, as their comments note.
		 */
		private volatile int rpcAction; // remote command to execute
		/**
		 * 0 when running normally, otherwise UDTMON_PAUSE or UDTMON_RESUME. The worker resets a
		 * resume to 0 once it has built the resume command.
		 */
		private volatile int actionPaused; // udtmon paused or not
		/**
		 * Last values computed by getDispCode and getInterval.
		 */
		private int category, interval; // options
		/**
		 * Result of the user dialog: 0 for Done, 2 for Cancel, -1 when the window is closed.
		 * doListUser checks it after the modal dialog returns.
		 */
		private int dialogValue;

		/**
		 * Stays null until Select... is used. Once set, doUdtMon and the resume command take user
		 * lists from it instead of the Process ID field.
		 */
		private MyDialog userdlg; // dialog for user selection

		private JComboBox c_cb, m_cb; // category choice and display mode choice
		private UDA_Spinner interval_tf; // interval between samplings
		private U2A_TextField pid_tf; // user selection

		private JTextArea smResult; // text display area
		
		private UDA_TextArea textA;
		public UDA_UdtMonLines graphicA; // graphichal display area
		private JPanel graphicArea, displayArea;
		/**
		 * 0 for text and 1 for graphic. The display-mode listener sets it, and the worker reads it
		 * for each frame to choose where the frame goes.
		 */
		private int currentDisplayMode;

		/**
		 * Full command built by doUdtMon and sent by run() in its opening RPC call.
		 */
		private String cmdString;

		// For udtmon traffic
		private UDA_UdtMonControl traffic = null;


		// Creator
		public smPanel(UDA_Database db) {
			this.db = db;
			runThread = null;
			userdlg = null;

			markedUsers = new Vector();

			ecat = new UDA_UdtMonCEdit(UDA_UdtMon.this, this.db);
			gcat = null;

			// Non-Unix servers get an extra Msg Statistics category with code 10 after the shared
			// list, while Unix uses the static arrays directly. Either way, user categories added
			// later start at combo index c_combo.length.
			if (db.isUnix()) {
				eof = new String("end of one frame\n");
				c_combo = UDA_UdtMon.c_combo_base;
				c_codes = UDA_UdtMon.c_codes_base;
			} else {
				eof = "end of one frame\n";
				c_combo = new String[UDA_UdtMon.c_combo_base.length + 1];
				c_codes = new int[UDA_UdtMon.c_codes_base.length + 1];
				for (int i = 0; i < UDA_UdtMon.c_combo_base.length; i++) {
					c_combo[i] = UDA_UdtMon.c_combo_base[i];
					c_codes[i] = UDA_UdtMon.c_codes_base[i];
				}
				c_codes[UDA_UdtMon.c_combo_base.length] = 10;
				c_combo[UDA_UdtMon.c_combo_base.length] = "Msg Statistics";
			}

			final GridBagConstraints c = new GridBagConstraints();

			JPanel pnlbuttons = new JPanel(new GridLayout(0, 1, 0, 10));
			pnlbuttons.setBorder(BorderFactory.createEmptyBorder(20, 15, 20, 10));

			// Each button is stored in an outer-panel field, which is why the outer class must
			// create sm before anything reads those fields.
			UDA_UdtMon.this.buttonCancel = new JButton("Cancel");
			UDA_UdtMon.this.buttonCancel.setActionCommand("Cancel");

			UDA_UdtMon.this.buttonExit = new JButton("Close");
			UDA_UdtMon.this.buttonExit.setActionCommand("Close");

			UDA_UdtMon.this.buttonHelp = new JButton("Help");
			UDA_UdtMon.this.buttonHelp.setActionCommand("Help");

			UDA_UdtMon.this.buttonPause = new JButton("Pause");
			UDA_UdtMon.this.buttonPause.setActionCommand("Pause");

			UDA_UdtMon.this.buttonResume = new JButton("Resume");
			UDA_UdtMon.this.buttonResume.setActionCommand("Resume");

			UDA_UdtMon.this.buttonList = new JButton("Select...");
			UDA_UdtMon.this.buttonList.setActionCommand("Select");

			UDA_UdtMon.this.buttonRun = new JButton("Run");
			UDA_UdtMon.this.buttonRun.setActionCommand("Run");
			
			UDA_UdtMon.this.buttonNew = new JButton("Category");
			UDA_UdtMon.this.buttonNew.setActionCommand("Category");

			UDA_UdtMon.this.bt_traffic_icon = new JButton(
				UDA_Utilities.udtmon_traffic_icon
			);
			
			UDA_UdtMon.this.buttonRun.setActionCommand("UdtMonTraffic");
			UDA_UdtMon.this.bt_traffic_icon.setToolTipText("Start/stop udtmon process");
			
			UDA_UdtMon.this.btnStart = new JButton(
				UDA_Utilities.udtmon_run_icon
			);
			UDA_UdtMon.this.btnStart.setToolTipText("Start performance monitor");

			UDA_UdtMon.this.btnStop = new JButton(
				UDA_Utilities.udtmon_stop_icon
			);
			UDA_UdtMon.this.btnStop.setToolTipText("Stop performance monitor");
			// Stop starts disabled; setButtonStatus and run() toggle it afterwards.
			UDA_UdtMon.this.btnStop.setEnabled(false);
			
			UDA_UdtMon.this.bt_add_icon = new JButton(
				UDA_Utilities.udtmon_add_icon
			);
			UDA_UdtMon.this.buttonRun.setActionCommand("UdtMonAdd");
			UDA_UdtMon.this.bt_add_icon.setToolTipText("Add counter");
			
			UDA_UdtMon.this.bt_modify_icon = new JButton(
				UDA_Utilities.udtmon_modify_icon
			);
			UDA_UdtMon.this.buttonRun.setActionCommand("UdtMonModify");
			UDA_UdtMon.this.bt_modify_icon.setToolTipText("Modify selected counter");
			
			UDA_UdtMon.this.bt_delete_icon = new JButton(
				UDA_Utilities.udtmon_delete_icon
			);
			UDA_UdtMon.this.buttonRun.setActionCommand("UdtMonDelete");
			UDA_UdtMon.this.bt_delete_icon.setToolTipText("Delete selected counter");
			
			UDA_UdtMon.this.bt_options_icon = new JButton(
				UDA_Utilities.udtmon_options_icon
			);
			UDA_UdtMon.this.buttonRun.setActionCommand("UdtMonOptions");
			UDA_UdtMon.this.bt_options_icon.setToolTipText("Options");
				        
			UDA_UdtMon.this.bt_traffic_icon.setMargin(new Insets(0,0,0,0));
			UDA_UdtMon.this.btnStart.setMargin(new Insets(0,0,0,0));
			UDA_UdtMon.this.btnStop.setMargin(new Insets(0,0,0,0));
			UDA_UdtMon.this.bt_add_icon.setMargin(new Insets(0,0,0,0));
			UDA_UdtMon.this.bt_modify_icon.setMargin(new Insets(0,0,0,0));
			UDA_UdtMon.this.bt_delete_icon.setMargin(new Insets(0,0,0,0));
			UDA_UdtMon.this.bt_options_icon.setMargin(new Insets(0,0,0,0));
			
			// Set button area's properties
			Dimension d = UDA_UdtMon.this.buttonResume.getPreferredSize();
			// The text buttons all take Resume's preferred size so they line up at one width.
			UDA_UdtMon.this.buttonCancel.setPreferredSize(d);
			UDA_UdtMon.this.buttonHelp.setPreferredSize(d);
			UDA_UdtMon.this.buttonPause.setPreferredSize(d);
			UDA_UdtMon.this.buttonRun.setPreferredSize(d);
			UDA_UdtMon.this.buttonNew.setPreferredSize(d);
			
			UDA_UdtMon.this.buttonRun.setToolTipText("Start udtmon process");
			UDA_UdtMon.this.buttonCancel.setToolTipText("Stop udtmon process");
			UDA_UdtMon.this.buttonExit.setToolTipText("Stop udtmon process and close this window");
			UDA_UdtMon.this.buttonPause.setToolTipText("Terminate the current sampling, new options can then be specified");
			UDA_UdtMon.this.buttonResume.setToolTipText("Resume udtmon process with new options");
			UDA_UdtMon.this.buttonList.setToolTipText("Add/Remove UniData users for Monitoring");
			UDA_UdtMon.this.buttonNew.setToolTipText("Create/Modify user-defined categories");
			
			UDA_UdtMon.this.buttonRun.setMnemonic('R');
			UDA_UdtMon.this.buttonCancel.setMnemonic('a');
			UDA_UdtMon.this.buttonExit.setMnemonic('C');
			UDA_UdtMon.this.buttonPause.setMnemonic('P');
			UDA_UdtMon.this.buttonResume.setMnemonic('m');
			UDA_UdtMon.this.buttonList.setMnemonic('S');
			UDA_UdtMon.this.buttonHelp.setMnemonic('H');
			UDA_UdtMon.this.buttonNew.setMnemonic('C');

			// Enable/disable buttons per application requirement
			UDA_UdtMon.this.buttonCancel.setEnabled(false);
			// Among the text buttons only Run, Select..., Category and Close start enabled; run()
			// and the pause and resume handlers switch the rest.
			UDA_UdtMon.this.buttonPause.setEnabled(false);
			UDA_UdtMon.this.buttonResume.setEnabled(false);
			UDA_UdtMon.this.buttonHelp.setEnabled(false);

			// Add buttons to the first panel
			c.gridx = 0;
			c.gridy = GridBagConstraints.RELATIVE;
			c.gridwidth = 2;
			c.gridheight = 1;
			c.insets = new Insets(5, 5, 8, 5);

			pnlbuttons.add(UDA_UdtMon.this.buttonNew, c);
			pnlbuttons.add(UDA_UdtMon.this.buttonExit, c);
			pnlbuttons.add(UDA_UdtMon.this.buttonHelp, c);

			// One listener serves all text buttons and tells them apart by the identity of the
			// source button, not by action command.
			ActionListener evt;
			evt = new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					JButton button = (JButton) ev.getSource();
					if (button == UDA_UdtMon.this.buttonRun) {
						// Run udtmon with selected options
						doRun();
					} 
					else if (button == UDA_UdtMon.this.buttonCancel) {
						// Stop udtmon
						doStop();
					} 
					else if (button == UDA_UdtMon.this.buttonPause) {
						// Pause udtmon
						doPause();
					} 
					else if (button == UDA_UdtMon.this.buttonResume) {
						// Resume udtmon
						doResume();
					} 
					else if (button == UDA_UdtMon.this.buttonList) {
						// List users
						doListUser();
					} 
					else if (button == UDA_UdtMon.this.buttonExit) {
						// Close window
						rpcAction = -4; // kill udtmon before closing window
						UDA_UdtMon.this.dispose();
					} 
					else if (button == UDA_UdtMon.this.buttonNew) {
						// Category opens the editor that matches the display mode. An editor that
						// already exists has saveCurrentCategory called before it is shown again.
						if (currentDisplayMode == 0) {
							// Text mode
							if (ecat == null) {
								ecat = new UDA_UdtMonCEdit(UDA_UdtMon.this, UDA_UdtMon.this.db);
							} else {
								ecat.saveCurrentCategory();
							}
							ecat.setVisible(true);
						} else {
							// Graphic mode
							if (gcat == null) {
								gcat = new UDA_UdtMonGEdit(UDA_UdtMon.this, UDA_UdtMon.this.db);
							} else {
								gcat.saveCurrentCategory();
							}

							gcat.setVisible(true);
						}
					} 
					else if (button == UDA_UdtMon.this.buttonHelp) {
					}
				}
			};

			UDA_UdtMon.this.buttonRun.addActionListener(evt);
			UDA_UdtMon.this.buttonCancel.addActionListener(evt);
			UDA_UdtMon.this.buttonExit.addActionListener(evt);
			UDA_UdtMon.this.buttonPause.addActionListener(evt);
			UDA_UdtMon.this.buttonResume.addActionListener(evt);
			UDA_UdtMon.this.buttonList.addActionListener(evt);
			UDA_UdtMon.this.buttonHelp.addActionListener(evt);
			UDA_UdtMon.this.buttonNew.addActionListener(evt);

			ActionListener evtToolbar;
			// Listener for the icon toolbar; the menu actions reach these branches through
			// doClick.
			evtToolbar = new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					JButton button = (JButton) ev.getSource();
					if (button == UDA_UdtMon.this.bt_traffic_icon) {
						// Traffic icon is clicked
						if(traffic == null){
							// The traffic dialog is created once and reused, and its buttons are
							// refreshed before every showing.
							traffic = new UDA_UdtMonControl(UDA_UdtMon.this, UDA_UdtMon.this.db);
						}
						traffic.setEnabledButtons();
						traffic.setVisible(true);
					}else if (button == UDA_UdtMon.this.btnStart) {
						// Run udtmon with selected options
						doRun();
					} 
					else if (button == UDA_UdtMon.this.btnStop) {
						// stop udtmon
						doStop();
					} 
					else if (button == UDA_UdtMon.this.bt_add_icon) {
						// add counter
						if (currentDisplayMode == 0) {
							// Text mode
							if (ecat == null) {
								ecat = new UDA_UdtMonCEdit(UDA_UdtMon.this, UDA_UdtMon.this.db);
							} else {
								ecat.saveCurrentCategory();
							}
							ecat.setVisible(true);
						} else {
							// Graphic mode
							if (gcat == null) {
								gcat = new UDA_UdtMonGEdit(UDA_UdtMon.this, UDA_UdtMon.this.db);
							} else {
								gcat.saveCurrentCategory();
							}
							gcat.setVisible(true);
							// After setVisible returns, monitoring starts at once if the editor's
							// value is 0, Start is enabled and the chart has at least one line.
							if(gcat.getValue() == 0 
								&& UDA_UdtMon.this.btnStart.isEnabled() 
								&& graphicA.getRowCount() > 0){
								UDA_UdtMon.this.btnStart.doClick();
							}
						}
					}
					else if (button == UDA_UdtMon.this.bt_modify_icon) {
						// Modify counter
						if(currentDisplayMode != 0){
							if (gcat == null) {
								gcat = new UDA_UdtMonGEdit(UDA_UdtMon.this, UDA_UdtMon.this.db);
							} else {
								gcat.saveCurrentCategory();
							}
							UDA_UdtMonOneLine line = (UDA_UdtMonOneLine)UDA_UdtMon.this.tblCounters.getSelectedData();
							gcat.setLine(line);
							gcat.setVisible(true);
						}
					} 
					else if (button == UDA_UdtMon.this.bt_delete_icon) {
						// Delete selected counter
						UDA_UdtMon.this.tblCounters.removeSelectedRows();
					} 
					else if (button == UDA_UdtMon.this.bt_options_icon) {
						// Display options dialog
						setOptions();
					} 
				}
			};

			UDA_UdtMon.this.bt_traffic_icon.addActionListener(evtToolbar);
			UDA_UdtMon.this.btnStart.addActionListener(evtToolbar);
			UDA_UdtMon.this.btnStop.addActionListener(evtToolbar);
			UDA_UdtMon.this.bt_add_icon.addActionListener(evtToolbar);
			UDA_UdtMon.this.bt_modify_icon.addActionListener(evtToolbar);
			// Modify and Delete start disabled until the selection listener sees a selected
			// counter row.
			UDA_UdtMon.this.bt_modify_icon.setEnabled(false);
			UDA_UdtMon.this.bt_delete_icon.addActionListener(evtToolbar);
			UDA_UdtMon.this.bt_delete_icon.setEnabled(false);
			UDA_UdtMon.this.bt_options_icon.addActionListener(evtToolbar);

			JPanel pnlIcons;
			// Icon bar laid out in one row; the empty panels placed between groups act as spacers.
			pnlIcons = new JPanel(new GridBagLayout());
			c.gridy = 0;
			c.gridx = GridBagConstraints.RELATIVE;			
			c.gridwidth = 1;
			c.gridheight = 1;
			c.insets = new Insets(0,0,0,0);
			
			pnlIcons.add(UDA_UdtMon.this.btnStart, c);
			pnlIcons.add(UDA_UdtMon.this.btnStop, c);
			pnlIcons.add(new JPanel(), c);
			pnlIcons.add(UDA_UdtMon.this.bt_add_icon, c);
			pnlIcons.add(UDA_UdtMon.this.bt_modify_icon, c);
			pnlIcons.add(UDA_UdtMon.this.bt_delete_icon, c);
			pnlIcons.add(new JPanel(), c);
			pnlIcons.add(UDA_UdtMon.this.bt_options_icon, c);
			pnlIcons.add(new JPanel(), c);
			pnlIcons.add(UDA_UdtMon.this.bt_traffic_icon, c);
			
			// Set up options panel
			JPanel pnlOptions;
			TitledBorder border = new TitledBorder(null, "Options",
					TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder margin = new EmptyBorder(10, 15, 10, 15);

			pnlOptions = new JPanel();
			pnlOptions.setBorder(new CompoundBorder(border, margin));
			pnlOptions.setLayout(new BorderLayout());

			// Both combos start from the static lists; setCategories then replaces the category
			// combo's contents.
			c_cb = new JComboBox(UDA_UdtMon.this.c_combo);
			m_cb = new JComboBox(UDA_UdtMon.m_combo);
			interval_tf = new UDA_Spinner(3, 9, 1, 3600, false);
			pid_tf = new U2A_TextField(10);
			Dimension min = interval_tf.getPreferredSize();
			c_cb.setPreferredSize(min);
			m_cb.setPreferredSize(min);
			pid_tf.setPreferredSize(min);

			// Set up category combo box
			setCategories(ecat.getCategories());

			// setCategories above rebuilt c_cb with the base list followed by the user category
			// names read from the text editor.
			c_cb.setAlignmentX(Component.LEFT_ALIGNMENT);
			m_cb.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Swaps the single child of displayArea between textA and graphicArea. Only SELECTED
			// events act, so each change is handled once, and the currentDisplayMode check skips
			// rebuilding when the mode is already the chosen one.
			m_cb.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent iev) {
					if (iev.getStateChange() == ItemEvent.SELECTED) {
						if (m_cb.getSelectedIndex() == 0) {
							if(currentDisplayMode != 0){
								displayArea.removeAll();
								displayArea.add(textA, BorderLayout.CENTER);
								currentDisplayMode = 0;
								textA.validate();
								displayArea.repaint();
							}
						} else {
							if(currentDisplayMode != 1){
								displayArea.removeAll();
								displayArea.add(graphicArea, BorderLayout.CENTER);
								currentDisplayMode = 1;
								graphicA.validate();
								displayArea.validate();
								displayArea.repaint();
							}
						}
					}
				}
			});

			// Four-column grid in two rows: labels in column 0, combos in column 1, second labels
			// in column 2 and fields in column 3. gridx advances for each column and gridy resets
			// to 0.
			GridBagConstraints c2 = new GridBagConstraints();
			c2.weightx = 1.0;
			c2.fill = GridBagConstraints.NONE;

			JPanel pnlCategory = new JPanel(new GridBagLayout());

			c2.gridx = 0;
			c2.gridy = GridBagConstraints.RELATIVE;
			c2.gridwidth = 1;
			c2.gridheight = 1;
			c2.insets = new Insets(2, 5, 2, 5);
			c2.anchor = GridBagConstraints.WEST;

			JLabel label;
			pnlCategory.add(label = new JLabel("Category:", SwingConstants.LEFT),
					c2);
			label.setToolTipText("Select specific statistics to display");
			pnlCategory.add(label = new JLabel("Display Mode:", SwingConstants.LEFT),
				c2);
			label.setToolTipText("Statistics can be displayed either in text or graphic mode");
			c2.gridx++;
			c2.gridy = 0;
			c2.fill = GridBagConstraints.HORIZONTAL;
			pnlCategory.add(c_cb, c2);

			c2.gridy = 1;
			pnlCategory.add(m_cb, c2);

			c2.gridx++;
			c2.gridy = 0;
			c2.fill = GridBagConstraints.NONE;

			pnlCategory.add(label = new JLabel("  Time interval:", SwingConstants.LEFT),
					c2);
			label.setDisplayedMnemonic('T');
			label.setToolTipText("Samping interval can be between 1 - 3600 seconds (with default 3)");
			c2.gridy = 1;
			pnlCategory.add(label = new JLabel("  Process ID:", SwingConstants.LEFT),
					c2);
			label.setDisplayedMnemonic('P');
			label.setToolTipText("Specify process ID to obtain information on a specific user");

			c2.gridx++;
			c2.gridy = 0;
			c2.fill = GridBagConstraints.HORIZONTAL;
			interval_tf.getTextField().setFocusAccelerator('T');
			pnlCategory.add(interval_tf, c2);

			c2.gridy = 1;
			pid_tf.setFocusAccelerator('P');
			pnlCategory.add(pid_tf, c2);

			// Run, Pause, Resume and Cancel sit side by side. gridx is advanced twice before
			// Select..., leaving one column empty between them.
			JPanel pnl = new JPanel(new GridBagLayout());

			c2.gridy = 0;
			c2.gridx = 0;
			c2.gridwidth = 1;
			c2.gridheight = 1;
			c2.insets = new Insets(15, 2, 5, 2);

			pnl.add(UDA_UdtMon.this.buttonRun, c2);
			c2.gridx++;
			pnl.add(UDA_UdtMon.this.buttonPause, c2);
			c2.gridx++;
			pnl.add(UDA_UdtMon.this.buttonResume, c2);
			c2.gridx++;
			pnl.add(UDA_UdtMon.this.buttonCancel, c2);

			c2.gridx++;
			c2.gridx++;
			c2.gridwidth = 3;
			c2.insets = new Insets(15, 20, 5, 5);
			pnl.add(UDA_UdtMon.this.buttonList, c2);

			pnlOptions.add(pnlCategory, BorderLayout.CENTER);
			pnlOptions.add(pnl, BorderLayout.SOUTH);
			
			JPanel pnlIconLeft;
			pnlIconLeft = new JPanel(new BorderLayout());
			pnlIconLeft.add(pnlIcons, BorderLayout.WEST);
			pnlIconLeft.add(new JPanel(), BorderLayout.CENTER);
			
			JPanel pnlall = new JPanel(new BorderLayout());
			pnlall.add(pnlIconLeft, BorderLayout.WEST);
			// Adding buttonExit here takes it out of pnlbuttons, since a component has only one
			// parent, so Close appears at the right of the top strip.
			pnlall.add(UDA_UdtMon.this.buttonExit, BorderLayout.EAST);
			
			// Set up the final text display area
			textA = new UDA_TextArea();
			smResult = textA.getTextArea();
			
			// Graphic display area with its counter table
			graphicA = new UDA_UdtMonLines(db,false);
			// The table is given graphicA as its source; the worker uses graphicA.getRowCount to
			// size the row update it fires on this table.
			tblCounters = new UDA_TablePanel(null, null, null, null, graphicA);
			
			tableView = tblCounters.getTable();
			tableView.setShowHorizontalLines(false);
			tableView.setShowVerticalLines(false);
			// Cells of type Color are drawn by U2A_ColorCellRenderer.
			tableView.setDefaultRenderer(java.awt.Color.class, new U2A_ColorCellRenderer());
			tableView.clearSelection();
			
			// Every selection change recomputes the Start, Stop, Modify and Delete states.
			tblCounters.addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent lsEvent){
						setButtonStatus();
					}
				}
			);
			
			tblCounters.setPreferredSize(new Dimension(400, 90));
				        
			graphicArea = new JPanel(new BorderLayout());
			graphicArea.add(graphicA, BorderLayout.CENTER);
			graphicArea.add(tblCounters, BorderLayout.SOUTH);
			
			displayArea = new JPanel(new BorderLayout());
			displayArea.add(textA, BorderLayout.CENTER);
			// The text area is shown first; setSelectedIndex(1) at the end fires the mode
			// listener, which switches to the chart.
			currentDisplayMode = 0;

			smResult.setEditable(false);
			Font f = smResult.getFont();
			// Uses the area's current font family in bold at size 11.
			Font f_b = new Font(f.getName(), Font.BOLD, 11);
			smResult.setFont(f_b);
			smResult.setToolTipText("Statistics display area, you can resize the window to see more information");

			setLayout(new BorderLayout());
			add(pnlall, BorderLayout.NORTH);
			add(displayArea, BorderLayout.CENTER);
			add(pnlOptions, BorderLayout.SOUTH);
			pnlOptions.add(pnlbuttons, BorderLayout.EAST);

			//Default display mode is graphic 
			m_cb.setSelectedIndex(1);
			
		}

		// Actions
		public void doRun() {
			rpcAction = -3; // keep udtmon running
			// Clearing the pause flag means a new run starts with no pause or resume left over
			// from an earlier one.
			actionPaused = 0;

			if (doUdtMon() == -1) {
				UDA_UdtMon.this.dispose();
			}
		}

		/**
		 * Writes the flag under the smPanel lock, which the worker also takes when it clears a
		 * resume, so this pause is not lost to that reset. The worker sees the flag after its
		 * current RPC reply returns.
		 */
		public void doPause() {
			synchronized (smPanel.this) { actionPaused = UDTMON_PAUSE; }

			UDA_UdtMon.this.buttonPause.setEnabled(false);
			UDA_UdtMon.this.buttonResume.setEnabled(true);
			// While paused, Category and Select... become usable so options can change before
			// Resume.
			UDA_UdtMon.this.buttonNew.setEnabled(true);
			UDA_UdtMon.this.buttonList.setEnabled(true);
			
			rootPanel.displayStatus("Udtmon paused");
		}

		public void doResume() {
			// On its next pass the worker builds a new command from the current combo, interval
			// and user dialog, then resets this flag to 0.
			actionPaused = UDTMON_RESUME;

			UDA_UdtMon.this.buttonPause.setEnabled(true);
			UDA_UdtMon.this.buttonResume.setEnabled(false);
			UDA_UdtMon.this.buttonNew.setEnabled(false);
			UDA_UdtMon.this.buttonList.setEnabled(false);
			
			rootPanel.displayStatus("Udtmon resumed ...");
		}

		/**
		 * Takes effect when the worker makes its next RPC call, which passes rpcAction as its
		 * first argument.
		 */
		public void doStop() {
			rpcAction = -4; // kill udtmon
			actionPaused = 0;
		}

		/**
		 * Start and Stop depend on the chart having lines and on runThread: with lines and no
		 * thread Start is enabled, with a thread Stop is enabled, and with no lines both are
		 * disabled. Delete needs any selection, Modify needs exactly one row, and each menu item
		 * follows its button.
		 */
		public void setButtonStatus() {
			if(graphicA.getRowCount() > 0){
				if(runThread == null){
					UDA_UdtMon.this.btnStart.setEnabled(true);
					UDA_UdtMon.this.btnStop.setEnabled(false);
					UDA_UdtMon.this.setMenuItemEnabled(pfStartMonitor, true);
					UDA_UdtMon.this.setMenuItemEnabled(pfStopMonitor, false);
				}else{
					UDA_UdtMon.this.btnStart.setEnabled(false);
					UDA_UdtMon.this.btnStop.setEnabled(true);
					UDA_UdtMon.this.setMenuItemEnabled(pfStartMonitor, false);
					UDA_UdtMon.this.setMenuItemEnabled(pfStopMonitor, true);
				}
			}else{
				UDA_UdtMon.this.btnStart.setEnabled(false);
				UDA_UdtMon.this.btnStop.setEnabled(false);
				UDA_UdtMon.this.setMenuItemEnabled(pfStartMonitor, false);
				UDA_UdtMon.this.setMenuItemEnabled(pfStopMonitor, false);
			}
			if(UDA_UdtMon.this.tblCounters.getSelectedRow() >= 0){
				UDA_UdtMon.this.bt_delete_icon.setEnabled(true);
				UDA_UdtMon.this.setMenuItemEnabled(pfDeleteCounter, true);
				if(!UDA_UdtMon.this.tblCounters.isMultipleSelected()){
					UDA_UdtMon.this.bt_modify_icon.setEnabled(true);
					UDA_UdtMon.this.setMenuItemEnabled(pfModifyCounter, true);
				}else{
					UDA_UdtMon.this.bt_modify_icon.setEnabled(false);
					UDA_UdtMon.this.setMenuItemEnabled(pfModifyCounter, false);
				}
			}else{
				UDA_UdtMon.this.bt_delete_icon.setEnabled(false);
				UDA_UdtMon.this.bt_modify_icon.setEnabled(false);
				UDA_UdtMon.this.setMenuItemEnabled(pfDeleteCounter, false);
				UDA_UdtMon.this.setMenuItemEnabled(pfModifyCounter, false);
			}
		}
		
		// Dialog to set up user list
		public class MyDialog extends JDialog {
			/**
			 * Done and Cancel both hide the dialog. dialogValue, which belongs to the enclosing
			 * panel, records which button was used.
			 */
			private JButton b_add = new JButton("Add");
			private JButton b_remove = new JButton("Remove");
			private JButton b_refresh = new JButton("Refresh");
			private JButton b_ok = new JButton("Done");
			private JButton b_cancel = new JButton("Cancel");

			private UDA_Database db;
			private UDA_TablePanel users;
			/**
			 * Pending changes since this dialog was built. doAdd and doRemove each take the name
			 * out of the other list, so after either one a user sits in at most one list.
			 */
			private Vector addedUsers, removedUsers;
			
			/**
			 * Column 0 is the Added? flag served by myUser; the remaining titles match
			 * usUserInfo's columns shifted by one, and colWidth pairs with them by position.
			 */
			private final String[] titles = { "Added?", "UDTNO", "USRNBR",
					"UID", "USRNAME", "USRTYPE", "TTY", "Login Time" };
			private final int[] colWidth = { 10, 10, 12, 10, 14, 14, 10, 26 };
			
			private final Boolean True = new Boolean(true);
			private final Boolean False = new Boolean(false);
			// Creator
			public MyDialog(Frame parent, String title, UDA_Database db) {
				// Constructor for the user list dialog
				super(parent, title, true);
				this.db = db;
				Vector v = getUsers();

				users = new UDA_TablePanel(titles, v, colWidth);
				users.disableSortingColumn(0);
				
				// Uses 17 pixels per user, clamped to the range 170 to 600. For example, 5 users
				// give 85, raised to 170, and 40 users give 680, cut to 600.
				int height = 17 * v.size();
				if (height < 170)
					height = 170;
				if (height > 600)
					height = 600;
				Dimension size = new Dimension(580, height);

				JTable table = users.getTable();
				table.setPreferredScrollableViewportSize(size);
				table.setShowHorizontalLines(true);
				table.setShowVerticalLines(true);

				addedUsers = new Vector();
				removedUsers = new Vector();

				JPanel p;
				p = new JPanel(new GridLayout(0, 1, 0, 10));
				p.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
				p.add(b_add);
				p.add(b_remove);
				p.add(b_refresh);

				p.add(b_cancel);
				p.add(b_ok);

				b_add.setActionCommand("Add");
				b_remove.setActionCommand("Remove");
				b_refresh.setActionCommand("Refresh");
				b_ok.setActionCommand("Done");
				b_cancel.setActionCommand("Cancel");

				b_add.setMnemonic('A');
				b_remove.setMnemonic('R');
				b_refresh.setMnemonic('f');
				b_cancel.setMnemonic('C');
				b_ok.setMnemonic('D');

				JPanel p1 = new JPanel(new BorderLayout());
				p1.add(p, BorderLayout.NORTH);

				getContentPane().add(users, BorderLayout.CENTER);
				getContentPane().add(p1, BorderLayout.EAST);
				pack();

				addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						setVisible(false);
						// Closing the window gives -1. doListUser treats that like Done when it
						// refills the Process ID field, but the marked users are left unchanged.
						dialogValue = -1;
					}

					public void windowOpened(WindowEvent e) {
						b_add.requestFocus();
					}
				});
				
				ActionListener evt;
				evt = new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						JButton button = (JButton) ev.getSource();
						if (button == b_ok) {
							setVisible(false);
							// Done applies both lists to the marked users. Cancel clears both,
							// so the next run sends no -p or -m changes.
							dialogValue = 0;
							addUsers(addedUsers);
							removeUsers(removedUsers);
							showMarked();
						} else if (button == b_add) {
							doAdd();
						} else if (button == b_remove) {
							doRemove();
						} else if (button == b_refresh) {
							doRefresh();
						} else if (button == b_cancel) {
							setVisible(false);
							dialogValue = 2;
							addedUsers.removeAllElements();
							removedUsers.removeAllElements();
							showMarked();
						}
					}
				};

				b_add.addActionListener(evt);
				b_remove.addActionListener(evt);
				b_refresh.addActionListener(evt);
				b_ok.addActionListener(evt);
				b_cancel.addActionListener(evt);
			}
			
			private void doAdd() {
				// Walks every selected row, from getSelectedRow through getSelectedNextRow, until
				// -1. Flags are set without events, and one update covers min to max; for example,
				// rows 3 and 5 selected fire one update for rows 3 to 5.
				int current = users.getSelectedRow();
				int min = current;
				int max = current;
				while (current >= 0) {
					max = current;
					myUser mu = (myUser) users.getSelectedData();
					String s = mu.getUser();
					int index = addedUsers.indexOf(s);

					if (index < 0)
						addedUsers.addElement(s);

					removedUsers.removeElement(s);
					users.setValueAtNoFire(True, current, 0);
					current = users.getSelectedNextRow();
				}
				if(min >= 0)
					users.fireRowsUpdated(min, max);
			}

			private void doRemove() {
				// Same walk as doAdd, but each setValueAt fires on its own and a full-table update
				// follows the loop.
				int current = users.getSelectedRow();
				if (current >= 0) {
					do {
						String s = ((myUser) users.getSelectedData()).getUser();
						int index = removedUsers.indexOf(s);

						if (index < 0)
							removedUsers.addElement(s);

						addedUsers.removeElement(s);

						users.setValueAt(False, current, 0);
						current = users.getSelectedNextRow();
					} while (current >= 0);

					users.fireRowsUpdated();
				}
			}

			private void doRefresh() {
				// Re-reads the user list; isMarked sets each row's initial Added? flag.
				users.resetData(getUsers());
			}

			private Vector getUsers() {
				Vector v = db.getUsers();
				Vector ret = new Vector();

				// Element 0 of the database list is skipped, so a list with zero or one element
				// gives an empty table.
				if (v != null && v.size() > 1)
					for (int i = 1; i < v.size(); i++) {
						usUserInfo us = (usUserInfo) v.elementAt(i);
						String usr = us.getUser();
						boolean b = isMarked(usr);
						myUser mu = new myUser(b, us);
						ret.addElement(mu);
					}

				return ret;
			}

			private void removeRedundancy() {
				for (int i = 0; i < addedUsers.size(); i++) {
					String user = (String) addedUsers.elementAt(i);
					int idx = -1;
					if ((idx = removedUsers.indexOf(user)) >= 0) {
						removedUsers.removeElementAt(idx);
						addedUsers.removeElementAt(i);
					}
				}
			}

			public Vector getAddedUsers() {
				return addedUsers;
			}

			public Vector getRemovedUsers() {
				return removedUsers;
			}

			/**
			 * Adapts usUserInfo to the dialog table by adding a Boolean column 0.
			 */
			class myUser extends usUserInfo {
				public Boolean added;

				/**
				 * Copies every field of u through the super constructor and records whether the
				 * user is already marked.
				 */
				myUser(boolean b, usUserInfo u) {
					super(u.udtno.intValue(), u.usrnbr.intValue(),
							u.uid.intValue(), u.usrname, u.usrtype, u.tty,
							u.datetime);
					added = new Boolean(b);
				}

				myUser(usUserInfo u) {
					this(false, u);
				}

				/**
				 * Column 0 returns the flag; any other column c reads column c - 1 of the base
				 * user record.
				 */
				public Object elementAt(int c) {
					if (c == 0) {
						return added;
					} else
						return super.elementAt(c - 1);
				}

				public void setElementAt(int c, Object o) {
					if (c == 0)
						added = (Boolean) o;
					else
						super.setElementAt(c, o);
				}
			}
		}

		// Create options dialog
		public void setOptions() {
			// The dialog edits the chart's grid and vertical-maximum settings directly and writes
			// the interval back into the spinner.
			OptionsForm form = new OptionsForm(
				UDA_Utilities.mainFrame, 
				"Performance Monitor Options - " + db.toStringWithoutVersion(),
				graphicA
			);
			form.pack();
			form.setLocationRelativeTo(UDA_Utilities.mainFrame);
			form.setVisible(true);
			
			// Settings are applied by pausing and then resuming with the current options. The
			// resume is scheduled one sampling interval later, for example 3 s gives 3000 ms, so the
			// loop can send the pause first.
			if((form.getValue() == 0 || form.isChanged()) && runThread != null){
				doPause();
				javax.swing.Timer resumeTimer = new javax.swing.Timer(
					(int) (interval_tf.getValue() * 1000.0), new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							if (runThread != null)
								doResume();
						}
					});
				resumeTimer.setRepeats(false);
				resumeTimer.start();
			}
		}

		// Run udtmon
		public int doUdtMon() {
			// Builds cmdString from the form, creates the worker and starts it. Example: combo
			// index 2 maps to code 1; with interval 5 and Process ID text "12 x 34", the command
			// after udtBin is "udtmon_remote -c 1 -t 5 -p 12 -p 34", and x is logged and dropped.
			try {
				// Build the udtmon command from the form options
				cmdString = db.udtBin + "udtmon_remote";

				category = getDispCode();

				cmdString += " -c " + category;
				cmdString += " -t " + getInterval();

				// Once the user dialog has been used, its pending lists replace the Process ID
				// field, and each name gets its own -p or -m flag.
				if (userdlg != null) {
					Vector v = userdlg.getAddedUsers();
					for (int i = 0; i < v.size(); i++) {
						final String usrnum = (String) v.elementAt(i);
						cmdString += " -p " + usrnum;
					}
					v = userdlg.getRemovedUsers();
					for (int i = 0; i < v.size(); i++) {
						final String usrnum = (String) v.elementAt(i);
						cmdString += " -m " + usrnum;
					}
				} else if (pid_tf.getText().length() != 0) {
					// users from the process ID field
					StringTokenizer pids = new StringTokenizer(pid_tf.getText());
					while (pids.hasMoreTokens()) {
						String pid = pids.nextToken();
						if (isDigits(pid)) {
							cmdString += " -p " + pid;
						} else {
							UDALog.println("ignored process ID: " + pid);
						}
					}
				}

				// getDispCode returns 11 only for a combo index past the built-in categories.
				if (category == 11) {
					// User-defined category
					String catItem = (String) c_cb.getSelectedItem();
					UDALog.println("user category selected: " + catItem);
					int index = catNames.indexOf(catItem);
					UDALog.println("user category idx selected: " + index);

					// For an empty category the method returns 0 before any thread is created, so
					// nothing is started.
					if (isEmptyCategory(catItem, index)) {
						return 0;
					}
					
					// Items are split on spaces, so "a b" adds " -i a -i b".
					StringTokenizer st = new StringTokenizer((String) catItems
							.elementAt(index), " ", false);
					while (st.hasMoreTokens()) {
						String token = st.nextToken();
						cmdString += " -i " + token;
					}
				}

				if (((String) this.m_cb.getSelectedItem()).equals(m_combo[1])) {
					// if Graphic Display
					cmdString += " -g";
				}

				UDALog.println("cmd = " + cmdString);

				runThread = new Thread(this);
			} finally {
				// Cancel and Stop stay disabled until run() has a connection and enables them.
				UDA_UdtMon.this.buttonCancel.setEnabled(false);
				UDA_UdtMon.this.btnStop.setEnabled(false);
			}
			// run() executes on the new thread, and doUdtMon returns without waiting for it.
			runThread.start();

			return 0;
		}

		/**
		 * An empty string is rejected; Character.isDigit also accepts non-ASCII Unicode digits.
		 */
		private boolean isDigits(String s) {
			if (s.length() == 0)
				return false;
			for (int i = 0; i < s.length(); i++) {
				if (!Character.isDigit(s.charAt(i)))
					return false;
			}
			return true;
		}

		/**
		 * A new dialog is built each time, so pending lists from an earlier opening are dropped.
		 * show() blocks while the modal dialog is open. Unless Cancel set dialogValue to 2, the
		 * Process ID field is refilled with the added users, each preceded by a space.
		 */
		private void doListUser() {
			userdlg = new MyDialog(UDA_Utilities.mainFrame,
					"Current UniData Users", db);
			userdlg.setLocationRelativeTo(this);
			userdlg.setResizable(true);
			userdlg.show();

			if (dialogValue != 2) {
				String str = "";
				Vector v = userdlg.getAddedUsers();
				for (int i = 0; i < v.size(); i++) {
					str += " " + (String) v.elementAt(i);
				}
				pid_tf.setText(str);
			}
		}

		/**
		 * Example: on Unix, c_codes has 11 entries, so index 3 returns 2 and index 11, the first
		 * user category, returns 11. On other servers index 11 returns 10 and index 12 returns 11.
		 */
		private int getDispCode() {
			int index = this.c_cb.getSelectedIndex();

			if (index < c_codes.length)
				return c_codes[index];

			return 11;
		}

		/**
		 * Reads the spinner on every call and stores the value in interval; OptionsForm also calls
		 * this to prefill its field.
		 */
		private String getInterval() {
			interval = interval_tf.getValue();
			return String.valueOf(interval);
		}

		// Run udtmon on a separate thread
		public void run() {
			// The worker makes one opening RPC call with cmdString, then repeats calls passing
			// rpcAction and a command string. Each reply gives an error code and a chunk of text.
			String msg = "";
			String pending = ""; // text of an incomplete frame
			int stopUdtmon = 0;
			// With no connection the worker returns without touching any button. Both later exit
			// paths release the connection.
			UDA_Communicate rpcDB = db.pickConnection();

			if (rpcDB == null)
				return;

			// Disable run button
			UDA_UdtMon.this.buttonRun.setEnabled(false);
			UDA_UdtMon.this.btnStart.setEnabled(false);
			if(currentDisplayMode == 0)
				UDA_UdtMon.this.buttonNew.setEnabled(false);
			// Enable cancel and pause buttons
			UDA_UdtMon.this.buttonCancel.setEnabled(true);
			UDA_UdtMon.this.btnStop.setEnabled(true);
			UDA_UdtMon.this.buttonPause.setEnabled(true);
			
			rootPanel.displayStatus("Udtmon started ...");

			// A nonzero return from the opening call ends the run at once. runThread is cleared
			// first, so setButtonStatus offers Start again.
			if (rpcDB.UDA_rpcCall(210, cmdString) != 0) {
				runThread = null;
				setButtonStatus();
				db.releaseConnection(rpcDB);
				return;
			}else{
				setButtonStatus();
			}

			try {
				String cmd;
				do {
					// Error code 0 ends the loop quietly. Any code other than -2 is logged as an
					// error and ends the loop, and only -2 carries a chunk to process.
					int errorCode = rpcDB.getErrorCode();

					if (errorCode == 0)
						break;

					if (errorCode != (short) -2) {
						msg = rpcDB.getStringValue(0);

						UDALog.println("ERR: " + msg);

						break;
					}
					msg = rpcDB.getStringValue(0);

					// Find if there is end of one frame
					while(true){
						// While paused, the received chunk is not split into frames.
						if (actionPaused == UDTMON_PAUSE){
							break;
						}
						// Prepends the leftover of the previous chunk. Example: chunk "A\nend of
						// one frame\nB" yields frame "A\n" and leftover "B"; the next chunk
						// "C\nend of one frame\n" becomes "BC\n..." and yields frame "BC\n".
						msg = pending + msg;
						pending = "";
						int ret = msg.indexOf(eof);

						if (ret != -1) {
							String frame = pending + msg.substring(0, ret);

							if (currentDisplayMode == 0){
								// Deletes the previous frame's textlength characters and appends
								// the new frame, so only the latest sample stays on screen.
								smResult.replaceRange("", 0, textlength);
								smResult.append(frame);
								textlength = frame.length();
							} else {
								// addData parses the frame into the chart lines; when it returns
								// true, every table row is refreshed so the values show.
								if(graphicA.addData(frame)){
									tblCounters.fireRowsUpdated(0, graphicA.getRowCount()-1);
								}
							}
							pending = "";
							msg = msg.substring(ret + eof.length());
						}else{
							pending = pending + msg;
							break;
						}
					}
					
					// pause
					if (actionPaused == UDTMON_PAUSE) {
						// "-1 1" is sent only on the first pass after a pause, and empty strings
						// after that. stopUdtmon remembers that it was sent, and a resume clears
						// it.
						if (stopUdtmon == 1)
							cmd = "";
						else {
							cmd = "-1 1";
							stopUdtmon = 1;
						}
					} 
					else if (actionPaused == UDTMON_RESUME) {
						// resume
						cmd = this.getDispCode() + " " + this.getInterval();
						// The resume command is "<code> <interval>" followed by one -p and one -m,
						// each with its names. Example: code 2, interval 5 and added users 7 and 9
						// give "2 5 -p 7 9".
						if (userdlg != null) {
							Vector v = userdlg.getAddedUsers();
							int i;
							if (v.size() > 0)
								cmd += " -p";
							for (i = 0; i < v.size(); i++)
								cmd += " " + (String) v.elementAt(i);
							v = userdlg.getRemovedUsers();
							if (v.size() > 0)
								cmd += " -m";
							for (i = 0; i < v.size(); i++)
								cmd += " " + (String) v.elementAt(i);
						}

						if (this.getDispCode() != 11) {
							// Clears the resume only if no pause arrived in the meantime, since
							// doPause writes under the same lock.
							synchronized (smPanel.this) { if (actionPaused == UDTMON_RESUME) actionPaused = 0; }
							stopUdtmon = 0;
						} else {
							String catItem = (String) c_cb.getSelectedItem();
							int index = catNames.indexOf(catItem);
							
							// An empty user category on resume sends an empty command with
							// rpcAction -4, which ends the monitor.
							if(isEmptyCategory(catItem, index)){
								// This category is empty, so kill udtmon
								cmd = "";
								rpcAction = -4;
							}else{
								// Here the whole item string follows a single -i, unlike the one
								// -i per item in the opening command.
								cmd += " -i " 
									+ (String) catItems.elementAt(index);
	
								synchronized (smPanel.this) { if (actionPaused == UDTMON_RESUME) actionPaused = 0; }
								stopUdtmon = 0;
							}
						}

						// Find out if graphic display or not
						if (((String) this.m_cb.getSelectedItem()).equals(m_combo[1])) 
							cmd += " -g";
					} 
					else
						cmd = "";
				} while (rpcDB.UDA_rpcCall(rpcAction, cmd) == 0);
			} finally {
				// Runs on every exit from the loop, exceptions included. It resets all run
				// controls, clears runThread before setButtonStatus so Start reflects the chart,
				// and returns the connection.
				UDA_UdtMon.this.buttonRun.setEnabled(true);
				UDA_UdtMon.this.btnStart.setEnabled(true);
				UDA_UdtMon.this.buttonNew.setEnabled(true);
				UDA_UdtMon.this.buttonList.setEnabled(true);
				UDA_UdtMon.this.buttonCancel.setEnabled(false);
				UDA_UdtMon.this.btnStop.setEnabled(false);
				
				UDA_UdtMon.this.buttonPause.setEnabled(false);
				UDA_UdtMon.this.buttonResume.setEnabled(false);
				
				runThread = null;
				// The status text depends only on whether -4 was the last action set.
				if(rpcAction == -4)
					rootPanel.displayStatus("Udtmon cancelled");
				else
					rootPanel.displayStatus("Udtmon finished");

				setButtonStatus();
				db.releaseConnection(rpcDB);
			}
		}

		/**
		 * Exact string match against the users applied by Done.
		 */
		public boolean isMarked(String s) {
			if (markedUsers.indexOf(s) >= 0)
				return true;

			return false;
		}

		/**
		 * Skips names already marked, so markedUsers holds no duplicates.
		 */
		public void addUsers(Vector v) {
			for (int i = 0; i < v.size(); i++) {
				String str = (String) v.elementAt(i);
				if (isMarked(str) == false)
					markedUsers.addElement(str);
			}
		}

		/**
		 * removeElement drops one occurrence; since addUsers never adds duplicates, that removes
		 * the user completely.
		 */
		public void removeUsers(Vector v) {
			for (int i = 0; i < v.size(); i++) {
				String str = (String) v.elementAt(i);
				markedUsers.removeElement(str);
			}
		}

		/**
		 * Only logs the marked users as one space-separated line.
		 */
		public void showMarked() {
			String str = "";
			for (int i = 0; i < markedUsers.size(); i++) {
				str += " " + markedUsers.elementAt(i);
			}
			UDALog.println("marked USers == " + str);
		}

		/**
		 * Rebuilds both vectors and the combo, base labels first and then user category names. The
		 * user category at catNames index k therefore sits at combo index c_combo.length + k,
		 * which is how doUdtMon finds its items from the selected label. The outer setCategories
		 * forwards here.
		 */
		private void setCategories(Vector v) {
			catNames.removeAllElements();
			catItems.removeAllElements();
			for (int i = 0; i < v.size(); i++) {
				udtMonCategory c = (udtMonCategory) v.elementAt(i);
				catNames.addElement(c.getName());
				catItems.addElement(c.getItemsString());
				UDALog.println("cat name: " + c.getName());
				UDALog.println("cat item: " + c.getItemsString());
			}

			c_cb.removeAllItems();
			for (int i = 0; i < c_combo.length; i++)
				c_cb.addItem(c_combo[i]);
			for (int i = 0; i < catNames.size(); i++)
				c_cb.addItem((String) catNames.elementAt(i));
		}

		/**
		 * The kill code reaches the remote side only through the worker's next RPC call.
		 */
		public void do_Exit() {
			rpcAction = -4;
		}
		
		/**
		 * Shows an error dialog and returns true when there are no category items or the entry at
		 * index is null. Otherwise it returns false and shows nothing.
		 */
		private boolean isEmptyCategory(String catItem, int index) {
			// Test if this category is empty
			if (catItems == null	|| catItems.isEmpty() 
					|| (String) catItems.elementAt(index) == null) {
				UDA_ErrorDialog d = new UDA_ErrorDialog(
					"Empty user-defined category ' " + catItem + "' can not be monitored.\n"
					+ "Please add items to the category by pushing 'Category' button on the right.",
					"Performance Monitor"
				);
				d.pack();
				d.setLocationRelativeTo(UDA_Utilities.mainFrame);
				d.show();
				
				return true;
			}
			
			return false;
		}

		// Additional class for options dialog
		class OptionsForm extends U2A_CommonDialog {
			/**
			 * The checkboxes and text fields start from the chart's current settings and the
			 * spinner interval.
			 */
			private JCheckBox ckbVertGrid, ckbHorizGrid;
			private U2A_TextField txtInt, txtMax;
			private JButton btnOK, btnCancel;
			private UDA_UdtMonLines graph;

			// Creator
			public OptionsForm(Frame parent, String title, UDA_UdtMonLines graph) {
				// Constructor for the dialog
				super(parent, title, true);
				// Kept to read the current settings when the pane is built and to apply changes in
				// do_OK.
				this.graph = graph;
				getContentPane().add(setupPane());

				addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						setVisible(false);
						dialogReturn = -1;
					}

					public void windowOpened(WindowEvent e) {
						btnCancel.requestFocus();
					}
				});

				// Called after setupPane so OK starts enabled only when the prefilled values are
				// valid.
				setButtonStatus();
			}

			private JPanel setupPane() {

				ckbVertGrid = new JCheckBox("Vertical Grid", graph
						.getShowVerticalGrid());
				ckbVertGrid.setMnemonic('V');

				ckbHorizGrid = new JCheckBox("Horizontal Grid", graph
						.getShowHorizontalGrid());
				ckbHorizGrid.setMnemonic('H');

				JLabel intLabel = new JLabel("Interval (seconds): ");
				JLabel maxLabel = new JLabel("Vertical Maximum: ");
				// Prefilled through getInterval, which also refreshes smPanel's interval field.
				txtInt = new U2A_TextField(smPanel.this.getInterval(), 10);
				txtMax = new U2A_TextField(String.valueOf(graph
						.getVerticalMaximum()), 10);

				myDocumentListener mydocumentlistener = new myDocumentListener();
				txtInt.getDocument().addDocumentListener(mydocumentlistener);
				txtMax.getDocument().addDocumentListener(mydocumentlistener);

				// Pressing Enter in either field clicks OK, but only while OK is enabled.
				ActionListener clickAction = new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						if (btnOK.isEnabled())
							btnOK.doClick();
					}
				};

				txtInt.addActionListener(clickAction);
				txtMax.addActionListener(clickAction);

				JPanel pTop = new JPanel(new GridLayout(0, 1, 5, 0));
				pTop.add(ckbVertGrid);
				pTop.add(ckbHorizGrid);
				pTop.add(intLabel);
				pTop.add(txtInt);
				pTop.add(maxLabel);
				pTop.add(txtMax);

				btnOK = new JButton("OK");
				btnCancel = new JButton("Cancel");

				ActionListener btnAction = new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						JButton button = (JButton) ev.getSource();
						if (button == btnOK) {
							// OK hides the dialog only when do_OK accepts both numbers.
							if(do_OK()) {
								setVisible(false);
								dialogReturn = 0;
							}
						} else if (button == btnCancel) {
							setVisible(false);
							dialogReturn = 2;
						}
					}
				};

				btnOK.addActionListener(btnAction);
				btnCancel.addActionListener(btnAction);

				JPanel pButton = new JPanel(new GridLayout(0, 1, 0, 5));
				pButton.add(btnOK);
				pButton.add(btnCancel);

				JPanel pEast = new JPanel(new BorderLayout());
				pEast.add(pButton, BorderLayout.NORTH);
				pEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

				JPanel pMain = new JPanel(new BorderLayout());
				pMain.add(pTop, BorderLayout.CENTER);
				pMain.add(pEast, BorderLayout.EAST);
				pMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

				return pMain;
			}

			/**
			 * Both fields must parse as integers, or the dialog stays open. Grid and maximum
			 * changes force a redraw and set dtChanged. A new interval only updates the spinner
			 * and does not by itself set dtChanged.
			 */
			private boolean do_OK() {
				int int_v, max_v;
				
				try{
					int_v = Integer.parseInt(txtInt.getText());
					max_v = Integer.parseInt(txtMax.getText());
				}catch(Exception ex){
					return false;
				}
				
				boolean updated = false;

				if (graph.getShowVerticalGrid() != ckbVertGrid.isSelected()) {
					graph.setShowVerticalGrid(ckbVertGrid.isSelected());
					updated = true;
				}
				if (graph.getShowHorizontalGrid() != ckbHorizGrid.isSelected()) {
					graph.setShowHorizontalGrid(ckbHorizGrid.isSelected());
					updated = true;
				}
				if (graph.getVerticalMaximum() != max_v) {
					graph.setVerticalMaximum(max_v);
					updated = true;
				}
					
				if (smPanel.this.interval_tf.getValue() != int_v) {
					smPanel.this.interval_tf.setValue(int_v);
				}

				if (updated) {
					graph.forceRedraw();
					dtChanged = true;
				} else
					dtChanged = false;
				
				return true;
			}

			// Enable OK only when both fields hold positive integers
			@Override
			protected void setButtonStatus() {
				// Example: "5" and "100" enable OK, while "0", "-2" or "abc" in either field
				// disables it.
				boolean status = true;
				try {
					int int_v = Integer.parseInt(txtInt.getText());
					if (int_v <= 0) {
						status = false;
					}
					int max_v = Integer.parseInt(txtMax.getText());
					if (max_v <= 0) {
						status = false;
					}
				} catch (Exception e) {
					status = false;
				}
				btnOK.setEnabled(status);
			}
		}
	}
	
	/**
	 * Forwards a new category list so the combo and the category vectors are rebuilt together.
	 */
	public void setCategories(Vector v) {
		 sm.setCategories(v);
	}

	/**
	 * Lists the eight text buttons; the icon toolbar buttons are not included.
	 */
	@Override
	public AbstractButton[] getPanelButtons() {
		return new AbstractButton[] {
				buttonNew, buttonExit, buttonHelp, buttonRun, buttonPause, buttonResume, 
				buttonCancel, buttonList 
		};
	}	
}
