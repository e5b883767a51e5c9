/*
 * Swing panel for administering a database's dead lock process: it shows whether the process is
 * active, lists the dead locks pending, and lets the user start, shut down, configure and resolve
 * them. Each button action calls a status-returning method on db, reports a nonzero result through
 * UDA_Utilities.reportError, then calls getLoggingState, which flips the controls through
 * setButtons; if the state could be read, getDeadlocks reloads the table. ConfigDeadLockingForm
 * either starts the process at once or saves a boot-time configuration, building a
 * db.marks[1]-delimited string in which the interval is typed in minutes but sent in seconds.
 * LogDeadLock displays examined log text read-only.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_DeadLocks extends UDA_Panel
{
    /**
     * Message texts grouped by prefix: DLE errors, DLH tooltips, DLI information, DLQ questions,
     * DLS status lines and DLT titles; every dialog shows them under lsLabel as caption.
     */
    private final String DLE_BADINIT = " Bad init";
    private final String DLE_UNABLETOCREATECONFIGFILE = "Unable to create the config file";
    private final String DLE_UNABLETOGETCONFIG = "Unable to read config file";
    private final String DLE_UNABLETOGETDEADLOCKS = "Unable to get the dead locks";
    private final String DLE_UNABLETOGETLOGSTATE = "Unable to get the dead lock logging state";
    private final String DLE_UNABLETOOPENCONFIGFILE = " Unable to open the config file";
    private final String DLE_UNABLETORESOLVEDEADLOCK = "Unable to resolve dead lock";
    private final String DLE_UNABLETOSAVEDEADLOCK = "Unable to save configuration to file";
    private final String DLE_UNABLETOSHUTDEADLOCK = "Unable to shut the dead lock process down";
    private final String DLE_UNABLETOSTARTDEADLOCK = "Unable to start dead lock process";

    private final String DLE_BADINTERVAL = "Bad interval value";
    private final String DLH_EXIT = "Exit dead lock administration";
    private final String DLH_REFRESH = "Refresh dead lock state";
    private final String DLH_SHUTDOWN = "Shutdown dead locking";
    private final String DLH_ENABLE = "Enable dead locking";
    private final String DLH_RESOLVE = "Resolve dead lock";
    private final String DLH_PURGE = "Purge dead lock log file";
    private final String DLH_EXAMINE = "Examine dead lock log file";
    private final String DLH_LOGDIR = "Full pathname of Log Directory";
    private final String DLH_CONFIG = "Configure Dead locking";
    private final String DLH_EXITNOCHANGE = "Exit without saving changes";
    private final String DLH_EXITNOSTART = "Exit without starting the dead lock process";
    private final String DLH_SAVE = "Save setting to config file";
    private final String DLH_STARTDEADLOCK = "Start the dead lock process";
    private final String DLI_NODEADLOCKLOG = "Log file is empty";
    private final String DLI_RECORDSPURGED = " records purged.";
    private final String DLI_FILETOLARGE = "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.";
    private final String DLQ_REALLYENABLE = "Enable dead locking?";
    private final String DLQ_REALLYSHUTDOWN = "Shutdown dead locking?";
    private final String DLQ_REALLYPURGE = "Purge dead lock log?";
    private final String DLS_GETTINGINFOFILE = "Reading log file...";
    private final String DLS_GETTINGCONFIG = "Getting config data...";
    private final String DLS_GETTINGDEADLOCKS = "Getting current dead locks...";
    private final String DLS_GETTINGLOGSTATE = "Getting the logging state...";
    private final String DLS_PURGINGDEADLOCKLOG = "Purging the dead lock log file...";
    private final String DLS_RESOLVINGDEADLOCK = "Resolving dead lock...";
    private final String DLS_STARTINGDEADLOCK = "Starting the dead lock process...";
    private final String DLS_SAVINGDEADLOCK = "Saving the dead lock configuration...";
    private final String DLS_SHUTINGDEADLOCK = "Shutting the dead lock process down...";
    private final String DLT_TITLE = "Dead Locks";
    private final String DLT_LOGFILE = "Dead lock Log File";
    private final String DLT_ENABLEDEADLOCK = "Enable Dead Locking";
    private final String DLT_CONFIGDEADLOCK = "Configure Dead Locks";
    private final String DLT_USER = "User No";
    private final String DLT_MESSAGE = "Dead Lock Detail";

    /**
     * Column titles and widths are parallel arrays in the same order that
     * DeadLockInfo_UV.elementAt returns its columns: index 0 user number, index 1 detail.
     */
    private final String [] tblTitles = {DLT_USER,DLT_MESSAGE};
    private final int [] tblWidth = {10,40};

    private UDA_Database db;
    /**
     * Rows shown in tblDeadlocks; getDeadlocks replaces it with a new Vector on each refresh and
     * hands that one to the table through resetData.
     */
    private Vector deadlocks;
    //dead locks table
    private UDA_TablePanel tblDeadlocks;

	private U2A_TextField txtState;
	private JCheckBox ckbStartParam;

	private JButton btnEnable;
	private JButton btnShutdown;
	private JButton btnConfig;
	private JButton btnResolve;
	private JButton btnRefresh;
	private JButton btnClose;
	private JButton btnHelp;

	/**
	 * Panel title, used as the caption of every error, information and question dialog this class
	 * raises.
	 */
	private String lsLabel;


	/**
	 * Builds the dead lock administration panel.
	 *
	 * @param l_pdlg a UDA_MainPanel value
	 * @param ls_title a String value
	 * @param lv_db the database to administer
	 */
	public UVA_DeadLocks(UDA_MainPanel l_pdlg, String ls_title, UDA_Database lv_db)
	{
		// db must be set before the getLoggingState call further down, which queries it.
		db = lv_db;
		lsLabel	= ls_title;
		deadlocks = new Vector();

		JLabel lbState = new JLabel("State: ");
		txtState = new U2A_TextField();
		// Read-only display; setButtons writes "Active" or "Inactive" into it.
		txtState.setEnabled(false);

		// Start dead locking - no config file - only at boot or if config.
		ckbStartParam = new JCheckBox("Specify start parameters", false);

		btnEnable = new JButton("Enable");
		btnEnable.setActionCommand("Enable");
		btnEnable.setMnemonic('E');
        btnEnable.setToolTipText(DLH_ENABLE);
		btnShutdown = new JButton("Shutdown");
		btnShutdown.setActionCommand("Shutdown");
		btnShutdown.setMnemonic('S');
        btnShutdown.setToolTipText(DLH_SHUTDOWN);
		btnConfig = new JButton("Config...");
		btnConfig.setActionCommand("Config");
		btnConfig.setMnemonic('C');
		btnConfig.setToolTipText(DLH_CONFIG);

		// The table starts with the still-empty deadlocks vector; rows only appear once
		// getDeadlocks calls resetData.
		tblDeadlocks = new UDA_TablePanel ( tblTitles, deadlocks, tblWidth );
		tblDeadlocks.addListSelectionListener(new ListSelectionListener()	{
			public void valueChanged ( ListSelectionEvent e )	{
				// The event source is the table's selection model; a minimum index of -1 means
				// nothing is selected, which keeps Resolve disabled.
				if ( ( (ListSelectionModel) e.getSource() ).getMinSelectionIndex() >= 0 )	{
					btnResolve.setEnabled(true);
				} else {
                	btnResolve.setEnabled(false);
                }
			}
		}
		);
		// set single selection in the table
		tblDeadlocks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Fixes the table's starting size at 350 by 130 pixels so the pending list has room before
		// any rows arrive.
		tblDeadlocks.setPreferredSize(new Dimension(350, 130));

		// Created after the selection listener above refers to it; the listener only runs on a
		// later user selection, by which time this field is set.
		btnResolve = new JButton("Resolve");
		btnResolve.setActionCommand("Resolve");
		btnResolve.setMnemonic('R');
		btnResolve.setToolTipText(DLH_RESOLVE);
		btnResolve.setEnabled(false);

		btnClose = new JButton("Close");
		btnClose.setActionCommand("Close");
		btnClose.setMnemonic('l');
	    btnClose.setToolTipText(DLH_EXIT);

		btnRefresh = new JButton("Refresh");
		btnRefresh.setActionCommand("Refresh");
		btnRefresh.setMnemonic('f');
		btnRefresh.setToolTipText(DLH_REFRESH);

		btnHelp = new JButton("Help");

		// The nested BorderLayout panels, each with an empty JPanel in CENTER, keep the state
		// field, buttons and Resolve button packed to the top instead of stretching.
		JPanel stateHPanel = new JPanel( new BorderLayout() );
		stateHPanel.add(txtState,BorderLayout.CENTER);
		stateHPanel.add(ckbStartParam,BorderLayout.SOUTH);

		JPanel stateTmpHPanel = new JPanel( new BorderLayout() );
		stateTmpHPanel.add(stateHPanel,BorderLayout.NORTH);
		stateTmpHPanel.add(new JPanel(),BorderLayout.CENTER);

		JPanel stateSubHPanel = new JPanel( new BorderLayout() );
		stateSubHPanel.add(lbState,BorderLayout.NORTH);
		stateSubHPanel.add(new JPanel(),BorderLayout.CENTER);

		// Doubles the width of the label column so the "State:" label leaves a gap before the
		// state field.
		Dimension dim1 = stateSubHPanel.getPreferredSize();
		stateSubHPanel.setPreferredSize(new Dimension(dim1.width*2,dim1.height));

		JPanel stateLHPanel = new JPanel( new BorderLayout() );
		stateLHPanel.add(stateSubHPanel,BorderLayout.WEST);
		stateLHPanel.add(stateTmpHPanel,BorderLayout.CENTER);


		JPanel BtnTmpVPanel = new JPanel( new BorderLayout() );
		JPanel btnLHPanel = new JPanel( new GridLayout(0,1,0,5) );
		btnLHPanel.add(btnEnable);
		btnLHPanel.add(btnShutdown);
		btnLHPanel.add(btnConfig);
		BtnTmpVPanel.add(btnLHPanel,BorderLayout.NORTH);
		BtnTmpVPanel.add(new JPanel(),BorderLayout.CENTER);


		JPanel stateMainHPanel = new JPanel( new BorderLayout() );
		stateMainHPanel.add(stateLHPanel,BorderLayout.WEST);
		stateMainHPanel.add(BtnTmpVPanel,BorderLayout.EAST);

		TitledBorder stateBorderTitle = new TitledBorder(null,"Dead Lock State",TitledBorder.LEFT,TitledBorder.TOP);
        EmptyBorder stateBorderIndent = new EmptyBorder(0,0,0,0);
		stateMainHPanel.setBorder(new CompoundBorder(stateBorderTitle,stateBorderIndent));

		JPanel closeHPanel = new JPanel(new GridLayout(0,1,0,5));
		closeHPanel.setBorder(BorderFactory.createEmptyBorder(15,10,10,5));
		closeHPanel.add(btnClose);
		closeHPanel.add(btnRefresh);
		closeHPanel.add(btnHelp);

		JPanel tmpclosehPane = new JPanel( new BorderLayout() );
		tmpclosehPane.add(closeHPanel,BorderLayout.NORTH);
		tmpclosehPane.add(new JPanel(),BorderLayout.CENTER);

		JPanel stateMainVPanel = new JPanel( new BorderLayout() );
		stateMainVPanel.add(stateMainHPanel,BorderLayout.CENTER);
		stateMainVPanel.add(tmpclosehPane,BorderLayout.EAST);

		JPanel btnresolveHPanel = new JPanel(new BorderLayout());
		btnresolveHPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,5));
		btnresolveHPanel.add(btnResolve,BorderLayout.NORTH);
		btnresolveHPanel.add(new JPanel(),BorderLayout.CENTER);

		JPanel deadlockMainHPanel = new JPanel(new BorderLayout());
		deadlockMainHPanel.add(tblDeadlocks,BorderLayout.CENTER);
		deadlockMainHPanel.add(btnresolveHPanel,BorderLayout.EAST);

		TitledBorder deadlockBorderTitle = new TitledBorder(null,"Dead Locks Pending",TitledBorder.LEFT,TitledBorder.TOP);
        deadlockMainHPanel.setBorder(new CompoundBorder(deadlockBorderTitle,stateBorderIndent));

		// One listener serves all seven buttons and dispatches on the action command; the Help
		// button has no explicit command, so Swing uses its text "Help".
		ActionListener alListener = new ActionListener() {


                public void actionPerformed(ActionEvent ae) {


                        String s = ae.getActionCommand();
						if( s.equals("Close") )
							dispose();
						else if( s.equals("Refresh") )	{
							// getLoggingState returns true whenever the state was read, active or
							// inactive, and false only when dlGetLogState fails.
							if( getLoggingState() )	{	 // no point if inactive 
								getDeadlocks();
                            }
						} else if( s.equals("Help") )	{
                            db.showHelpTopic("Administering Deadlocks");

                        } else if( s.equals("Enable") ) {
                            // Start. Check for parameters
                            if(ckbStartParam.isEnabled() && ckbStartParam.isSelected())
                            {
	                            // The dialog is modal, so setVisible below blocks until it closes;
	                            // its OK button starts the process through do_OK, and the refresh
	                            // that follows then sees the new state.
	                            ConfigDeadLockingForm dlForm = new ConfigDeadLockingForm(UDA_Utilities.mainFrame,DLT_ENABLEDEADLOCK+" - "+db.toStringWithoutVersion(),
                                    getDLConfig(), true);
                                dlForm.pack();
                                dlForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
                                dlForm.setVisible(true);
                            }
                            else if ( (s = getDLConfig()) != null )
                            startDeadLocking(s);	// just go
						        if( getLoggingState() ) // they may not start it after selecting enable
			                        getDeadlocks(); // refresh the list
						} else if( s.equals("Shutdown") ) {
                            // Shutdown
                            if( UDA_Utilities.askDialog(lsLabel,DLQ_REALLYSHUTDOWN) )
                                if( db.dlShutdownDeadLocking() != 0 )
                                    UDA_Utilities.reportError(lsLabel,DLE_UNABLETOSHUTDEADLOCK);
                            // The state is re-read whether or not the user confirmed, so the panel
                            // always ends with current buttons.
                            if( getLoggingState() )	// state may be inactive 
                                getDeadlocks();
                        } else if( s.equals("Config") ) {
	                      // false opens the form in save-configuration mode, which adds the
	                      // boot-time checkbox and the Purge and Examine buttons.
	                      ConfigDeadLockingForm dlForm = new ConfigDeadLockingForm(UDA_Utilities.mainFrame,DLT_CONFIGDEADLOCK+" - "+db.toStringWithoutVersion(),
                                getDLConfig(), false);
                            dlForm.pack();
                            dlForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
                            dlForm.setVisible(true);
                        } else if( s.equals("Resolve") ) {
                            // A row must be selected; the table's data is cast to DeadLockInfo_UV
                            // because getDeadlocks only fills it with that type.
                            if (tblDeadlocks.getSelectedRow() >= 0)	{
                                DeadLockInfo_UV   deadlock = (DeadLockInfo_UV)tblDeadlocks.getSelectedData();
                                if( deadlock != null )	{
                                    // The text passed is toString, "userno detail": a row with
                                    // user "12" and detail "abc" sends "12 abc".
                                    if( db.dlResolveDeadLock(deadlock.toString()) != 0 )	{
                                        UDA_Utilities.reportError(lsLabel,DLE_UNABLETORESOLVEDEADLOCK); 
                                    }
                                }
                            }
                            // they refresh and retry		 
                            if( getLoggingState() ) // state may be inactive
                                getDeadlocks();
                        }
                }
            };

		btnEnable.addActionListener(alListener);
		btnShutdown.addActionListener(alListener);
		btnConfig.addActionListener(alListener);
		btnClose.addActionListener(alListener);
		btnRefresh.addActionListener(alListener);
		btnHelp.addActionListener(alListener);
		btnResolve.addActionListener(alListener);




		// Initial load: sets the buttons from the current state and fills the table before the
		// layout is added below.
		if(getLoggingState())
			getDeadlocks();


		//Setup the form;		
		setLayout(new BorderLayout());
		add(stateMainVPanel,BorderLayout.NORTH);
		add(deadlockMainHPanel,BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		// For an internal frame we need frames
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();
		// Parent size is read so the frame can be centred over it.
		Dimension pnlDim = l_pdlg.getSize();
		Dimension intDim = getSize();
		intDim = new Dimension(intDim.width,intDim.height/2);// allow for 2x initial work area
		// Example: a 800x600 parent and a packed 400x300 panel give a 400x150 frame placed at
		// x=(800-400)/2=200 and y=(600-150)/2-10=215, ten pixels above centre.
		setFrameBounds((pnlDim.width-intDim.width)/2,
			((pnlDim.height-intDim.height)/2)-10,
			intDim.width,intDim.height);
		setFramePreferredSize(intDim);

		setFrameIcon(UDA_Utilities.deadlock_16_img);

	}


	/********************************************************************
	 *
	 *  getLoggingState
	 *
	 *  Inputs: -
	 *
	 *  Returns: true if the state was read, false on error
	 *
	 *  Consequences:- gets logging state and calls setButtons with
	 * true for active, false for inactive depending on the returned state.
	 * Errors   Unable to get the dead lock logging state; return from dlGetLogState
	 * flags
	 *
	 *******************************************************************/
	private boolean getLoggingState(){
		// Reads the state from db: -1 is treated as a read failure, 0 as inactive and any other
		// value as active.
		int state;
		boolean	  result;


		if((state = db.dlGetLogState())== -1)
		{
			UDA_Utilities.reportError(lsLabel,DLE_UNABLETOGETLOGSTATE);
			result = false;
		}
		else
		{

			setButtons((state!=0)?true:false);	// activate/deactivate depending on state
			result = true;
		}

		return(result);
	}
	/********************************************************************
	 *
	 *  getDLConfig
	 *
	 *  Inputs: -
	 *
	 *  Returns: Returns configuration values in string
	 *
	 *  Consequences:-   gets Dead lock configuration raw data from dead lock
	 * config file
	 * Errors  Unable to get dead lock config data;
	 * return from dlGetConfig
	 *
	 *******************************************************************/
	private String getDLConfig()
	{
		String ls_ret = null;



		// dlGetConfig fills sb and returns 0 on success; on any other return the partial buffer is
		// discarded and null is returned.
		StringBuffer sb = new StringBuffer();
		if(db.dlGetConfig(sb) != 0)
		{
			UDA_Utilities.reportError(lsLabel,DLE_UNABLETOGETCONFIG);
		}
		else
		{
			ls_ret = sb.toString();
		}
		return(ls_ret);
	}

	/********************************************************************
	 *
	 *  getDeadlocks
	 *
	 *  Inputs: -
	 *
	 *  Returns: -
	 *
	 *  Consequences:- gets dead locks.
	 *
	 *******************************************************************/
	private void getDeadlocks()
	{
		int i;


		// Each refresh builds a new row list, so a failed call reports the error and leaves the
		// table showing its previous rows.
		U2A_DynArray data = null;
		String ls_TempStr = db.dlListDeadLocks();
		deadlocks = new Vector();

		if(ls_TempStr == null)
		{
			UDA_Utilities.reportError(lsLabel,DLE_UNABLETOGETDEADLOCKS);
		}
		else
		{
			data = new U2A_DynArray(db,ls_TempStr);
			// dcount counts the entries of the list delimited by db.marks[1]; entries are numbered
			// from 1, so the loop runs 1..dcount and an empty list adds no rows.
			int dcount = data.dcount(db.marks[1]);
			for(i=1;i<=dcount;i++)
			{				
				// Position (i,1,1) of each entry gives the user number and (i,2,1) the detail,
				// matching the two table columns.
				String userno=data.extract(i,1,1).toString();
				String detail=data.extract(i,2,1).toString();
                deadlocks.add(new DeadLockInfo_UV(userno,detail));
			}
			tblDeadlocks.resetData(deadlocks);
		}

	}

	/********************************************************************
	 *
	 *  startDeadLocking
	 *
	 *  Inputs: -
	 *
	 *  Returns: -
	 *
	 *  Consequences:- Starts dead locking process with specified configuration.
	 * Error Unable to start dead lock process;
	 * return from dlStartDeadLocking 
	 *
	 *******************************************************************/
	private void startDeadLocking(String ls_str)
	{
		// ls_str is the raw configuration text, either from getDLConfig or built by do_OK; any
		// nonzero result is reported with one generic message.
		if(db.dlStartDeadLocking(ls_str) != 0)
		{
			UDA_Utilities.reportError(lsLabel,DLE_UNABLETOSTARTDEADLOCK);
		}

	}


	/********************************************************************
	 *
	 *  saveDeadLockingConfig
	 *
	 *  Inputs: -
	 *
	 *  Returns: true if the configuration was saved
	 *
	 *  Consequences:- Saves specified dead lock configuration to dead lock
	 * config file.
	 * Error Unable to save configuration to file;
	 * return from dlSaveDeadLockingConfig flags
	 *
	 *******************************************************************/
	private boolean saveDeadLockingConfig(String ls_str)
	{
		int i;
		boolean lb_ret;


		// The return code is kept in i so its value picks the message: 18 and 71 get their own
		// texts, any other nonzero code the generic one.
		if((i = db.dlSaveDeadLockingConfig(ls_str))!= 0)
		{
			switch(i)
			{
			case 18:
				UDA_Utilities.reportError(lsLabel,DLE_UNABLETOOPENCONFIGFILE);
				break;
			case 71:
				UDA_Utilities.reportError(lsLabel,DLE_UNABLETOCREATECONFIGFILE);
				break;
			default:
				UDA_Utilities.reportError(lsLabel,DLE_UNABLETOSAVEDEADLOCK);
			}
		}
		// Only a zero code counts as saved; do_OK keeps the dialog open when this is false.
		lb_ret = (i == 0);
		return(lb_ret);
	}




	/********************************************************************
	 *
	 *  setButtons
	 *
	 *  Inputs:
	 * bActive true if dead locking is active
	 *
	 *  Returns: -
	 *
	 *  Consequences: Sets the state of Buttons
	 * Sets state component displays "Active" or "Inactive"
	 *
	 *******************************************************************/
	private void setButtons(boolean bActive)
	{

		// Active and inactive are mirror images: Enable and the start-parameter checkbox are
		// usable only while inactive, Shutdown only while active.
		if(bActive == true)
		{
			//state of DeadLocks active
			txtState.setText("Active");
			btnEnable.setEnabled(false);
			btnShutdown.setEnabled(true);			
			ckbStartParam.setEnabled(false);
			tblDeadlocks.setEnabled(false);
			// While active the table is disabled and Resolve forced off; in the inactive branch
			// Resolve is left alone, and the table's selection listener decides it.
			btnResolve.setEnabled(false);
		}
		else
		{
			//state of DeadLocks inactive
			txtState.setText("Inactive");
			btnEnable.setEnabled(true);
			btnShutdown.setEnabled(false);
			ckbStartParam.setEnabled(true);
			tblDeadlocks.setEnabled(true);
		}
	}	   /*
   *	The expected panel buttons ...
   */
	@Override
	public AbstractButton[]	getPanelButtons()	{
        // Only Close and Refresh are offered to the containing frame as panel buttons.
        AbstractButton[] buttons = new AbstractButton[] {btnClose,btnRefresh};
        return buttons;
    }

	/**
	 * Modal dialog for dead lock parameters; toStart chooses between starting the process with
	 * these values and saving them to the config file.
	 */
	class ConfigDeadLockingForm extends JDialog{
		private JLabel lbInterval, lbLogDirectory;
		/**
		 * Three mutually exclusive resolution strategies; the index of the selected one is the
		 * option number written to, and read from, the config string.
		 */
		private JRadioButton[] rb_opts = new JRadioButton[3];
		private U2A_TextField txtInterval;
		private PathBrowser txtLogDirectory;
		private JButton btnPurge, btnExamine;
		private JCheckBox ckbStartup;
		private JButton bt_OK, bt_Cancel, bt_Help;
		private boolean toStart;
		/**
		 * Set to -1 when the window is closed, 0 after a successful OK and 2 on Cancel.
		 */
		private int dialogReturn;

		/**
		 * dsChanged starts false and is never set anywhere in this file.
		 */
		private boolean dsChanged = false;

		/**
		 * setupPane must run first because it creates the fields that LoadConfigs and
		 * setButtonStatus fill and read.
		 */
		public ConfigDeadLockingForm(Frame parent, String title, String configs, boolean toStart){
			super(parent, title, true);
			this.toStart = toStart;
			getContentPane().add(setupPane(this.toStart));
			if(configs != null)
				LoadConfigs(configs);
			else
				setButtonStatus();
			setResizable(false);
		}

		private JPanel setupPane(boolean toStart){

			lbInterval = new JLabel("Check for dead locks every (mins)  ");
			lbLogDirectory = new JLabel("Log Directory: ");
			txtInterval = new U2A_TextField(10);
			rb_opts[0] = new JRadioButton("Terminate a transaction at random", false);   // DEFAULT
			rb_opts[1] = new JRadioButton("Terminate the newest transaction", false);
			rb_opts[2] = new JRadioButton("Terminate the transaction with the fewest dead locks", false);

			ButtonGroup bg = new ButtonGroup();
			bg.add(rb_opts[0]);
			bg.add(rb_opts[1]);
			bg.add(rb_opts[2]);

			// Shared path field with a browse button; its pathField and browseBtn are used
			// directly below.
			txtLogDirectory = new PathBrowser(db, "",1);


			JPanel resolutionPPanel = new JPanel(new GridLayout(0,1,0,0));
			resolutionPPanel.add(rb_opts[0]);
			resolutionPPanel.add(rb_opts[1]);
			resolutionPPanel.add(rb_opts[2]);
			TitledBorder resolutionBTitle = new TitledBorder(null,"Resolution strategy",TitledBorder.LEFT,TitledBorder.TOP);
			EmptyBorder resolutionBIndent = new EmptyBorder(0,5,0,5);
			resolutionPPanel.setBorder(new CompoundBorder(resolutionBTitle,resolutionBIndent));


			JPanel intervalHpanel = new JPanel(new BorderLayout());
			intervalHpanel.add(lbInterval,BorderLayout.WEST);
			intervalHpanel.add(txtInterval,BorderLayout.CENTER);

			JPanel resolutionIPanel = new JPanel(new BorderLayout());
			ckbStartup = new JCheckBox("Start the dead lock process at boot time", false);			
			// Start mode shows only the interval and strategy; save mode adds the boot-time
			// Startup box below the strategies.
			if(toStart)  // dialog with parameters to start
			{
				resolutionIPanel.add(intervalHpanel,BorderLayout.NORTH);
				resolutionIPanel.add(resolutionPPanel,BorderLayout.SOUTH);
			}
			else  // dialog with parameters for start at boot
			{
				JPanel startupcheckPanel = new JPanel(new BorderLayout());
				startupcheckPanel.add(ckbStartup,BorderLayout.CENTER);

				TitledBorder evenTBTitle = new TitledBorder(null,"Startup",TitledBorder.LEFT,TitledBorder.TOP);
				EmptyBorder evenBIndent = new EmptyBorder(0,5,0,5);
				startupcheckPanel.setBorder(new CompoundBorder(evenTBTitle,evenBIndent));

				JPanel contentsHPanel = new JPanel(new BorderLayout());
				contentsHPanel.add(resolutionPPanel,BorderLayout.NORTH);
				contentsHPanel.add(startupcheckPanel,BorderLayout.SOUTH);
				resolutionIPanel.add(intervalHpanel,BorderLayout.NORTH);
				resolutionIPanel.add(contentsHPanel,BorderLayout.SOUTH);
			}

			JPanel btnSubVPanel = new JPanel(new GridLayout(0,1,0,10));
			bt_OK = new JButton("OK");
			bt_OK.setActionCommand("OK");
			bt_Cancel = new JButton("Cancel");
			bt_Cancel.setActionCommand("Cancel");
			if(toStart)
			{
				bt_OK.setToolTipText(DLH_STARTDEADLOCK);
				bt_Cancel.setToolTipText(DLH_EXITNOSTART);
			}
			else
			{
				bt_OK.setToolTipText(DLH_SAVE);
				bt_Cancel.setToolTipText(DLH_EXITNOCHANGE);
			}
			bt_Help = new JButton("Help");
			bt_Help.setActionCommand("Help");
			btnSubVPanel.add(bt_OK);
			btnSubVPanel.add(bt_Cancel);
			btnSubVPanel.add(bt_Help);

			JPanel btnTmpVPanel = new JPanel(new BorderLayout());
			btnTmpVPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
			btnTmpVPanel.add(btnSubVPanel,BorderLayout.NORTH);

			JPanel resopHPanel = new JPanel(new BorderLayout());
			resopHPanel.add(resolutionIPanel,BorderLayout.WEST);
			resopHPanel.add(btnTmpVPanel,BorderLayout.EAST);

			JPanel logdirectoryPanel = new JPanel(new BorderLayout());
			TitledBorder evenTBTitle1 = new TitledBorder(null,"Log File",TitledBorder.LEFT,TitledBorder.TOP);
			EmptyBorder evenBIndent1 = new EmptyBorder(0,5,0,5);
			logdirectoryPanel.setBorder(new CompoundBorder(evenTBTitle1,evenBIndent1));

			// In start mode the log directory is only passed on; Purge and Examine exist only in
			// save mode, which is why setButtonStatus touches them only when toStart is false.
			if(toStart) // dialog with parameters to start
			{
				logdirectoryPanel.add(txtLogDirectory,BorderLayout.CENTER);
			}
			else
			{
				btnPurge = new JButton("Purge...");  
				btnPurge.setActionCommand("Purge");  
				btnPurge.setToolTipText(DLH_PURGE);
				btnExamine = new JButton("Examine...");  
				btnExamine.setActionCommand("Examine");
				btnExamine.setToolTipText(DLH_EXAMINE);
				ActionListener alListener = new ActionListener() {

						public void actionPerformed(ActionEvent ae) {

							String s = ae.getActionCommand();
							if( s.equals("Purge")) {
								if( UDA_Utilities.askDialog(lsLabel,DLQ_REALLYPURGE) ) {
									// Purging uses the directory currently typed in the field, not
									// the saved one.
									if (db.dlPurgeDeadLockingLog(txtLogDirectory.getText()) == 0 )
										UDA_Utilities.reportInformation(lsLabel,"Dead lock log file purged.");
									else

										UDA_Utilities.reportError(lsLabel,"Failed to purge dead lock log file.");
								}
							} else if (s.equals("Examine")){
								StringBuffer sb = new StringBuffer();
								// The examine call fills sb with log text and returns a status
								// code.
								int i = db.dlExamineDeadLockingLog(txtLogDirectory.getText(),sb);
								// 68: log too large, only its tail was returned
								if(i != 0 && (i!=68 || sb.toString().equals("")))
								{
									UDA_Utilities.reportInformation(lsLabel,DLI_NODEADLOCKLOG);
								}
								else
								{
									// With code 68 the size notice is shown first, then the log
									// dialog opens with the returned tail.
									if(i==68)
										UDA_Utilities.reportInformation(lsLabel,DLI_FILETOLARGE);
									{
										// The braces form a plain block, so this dialog opens for
										// both code 0 and code 68.
										LogDeadLock dlg = new LogDeadLock(UDA_Utilities.mainFrame,"Dead Lock Log File - "+db.toStringWithoutVersion(),
											      sb.toString());
										dlg.pack();
										dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
										dlg.setVisible(true);
									}
								}
							}
						}
					};

				btnPurge.addActionListener(alListener);
				btnExamine.addActionListener(alListener);
				Dimension btexple = btnExamine.getPreferredSize();
				// The browse button keeps its own height but takes Examine's width, and Purge and
				// Examine are given the same size, so the three buttons line up in the grid.
				Dimension btbwp = txtLogDirectory.browseBtn.getPreferredSize();
				Dimension btdim = new Dimension(btexple.width,btbwp.height);
				txtLogDirectory.browseBtn.setPreferredSize(btdim);
				btnPurge.setPreferredSize(btdim);
				btnExamine.setPreferredSize(btdim);

				JPanel purgeHPanel = new JPanel(new BorderLayout());
				purgeHPanel.add(new JPanel(),BorderLayout.CENTER);
				purgeHPanel.add(btnPurge,BorderLayout.EAST);
				JPanel examineHPanel = new JPanel(new BorderLayout());
				examineHPanel.add(new JPanel(),BorderLayout.CENTER);
				examineHPanel.add(btnExamine,BorderLayout.EAST);

				JPanel logdirbtnsubVPanel = new JPanel(new GridLayout(0,1,0,5));
				logdirbtnsubVPanel.add(txtLogDirectory);
				logdirbtnsubVPanel.add(purgeHPanel);
				logdirbtnsubVPanel.add(examineHPanel);
				logdirectoryPanel.add(logdirbtnsubVPanel,BorderLayout.CENTER);
			}

			// Pressing Enter in the interval or path field acts like OK, but only when
			// setButtonStatus has enabled it.
			ActionListener alEnter = new ActionListener() {
					public void actionPerformed(ActionEvent ae) {

						// if OK is enabled , go ahead and do it!
						if(bt_OK.isEnabled())
							bt_OK.doClick();

					}
				};
			txtInterval.addActionListener(alEnter);
			txtLogDirectory.pathField.addActionListener(alEnter);

			// Every insert, remove or change in either field re-runs setButtonStatus, so OK and
			// the log buttons follow the typed values.
			myDocumentListener myDsListener = new myDocumentListener();
			txtInterval.getDocument().addDocumentListener(myDsListener);
			txtLogDirectory.pathField.getDocument().addDocumentListener(myDsListener);

			JPanel container = new JPanel(new BorderLayout());
			container.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			container.add(resopHPanel, BorderLayout.NORTH);
			container.add(logdirectoryPanel, BorderLayout.SOUTH);

			// add WindowListener
			addWindowListener(new WindowAdapter(){
					@Override
					public void windowClosing(WindowEvent we){
						setVisible(false);
						// Closing the window counts as neither OK nor Cancel.
						dialogReturn = -1;
					}

					@Override
					public void windowOpened(WindowEvent we){
						bt_OK.requestFocus();
					}
				});
			// add actionListener
			bt_OK.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						// The dialog hides only when do_OK succeeds; on a bad interval or failed
						// save it stays open for correction.
						if(do_OK()){								 
							setVisible(false);
							dialogReturn = 0;
						}
					}		
				});
			bt_Cancel.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						setVisible(false);
						dialogReturn = 2;}		
				});
			bt_Help.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						db.showHelpTopic("Configuring the Deadlock Manager");

                    }		
				});

			return container;

		}

		/**
		 * configs is a db.marks[1]-delimited string: field 1 the interval in seconds, field 2 the
		 * boot-time flag, field 3 the strategy index, field 4 the log directory.
		 */
		private void LoadConfigs(String configs){
			UDALog.println("Configs: " + configs);
			U2A_DynArray data = new U2A_DynArray(db,configs);
			// Interval
			int interval=0;
			try	{
				// A missing or non-numeric field 1 leaves the interval at 0, which displays as "0"
				// and keeps OK disabled.
				interval = Integer.parseInt(data.extract(1).toString());
			}
			catch(Exception e) {} 			

			// Seconds become whole minutes by integer division: 300 shows "5", 90 shows "1".
			txtInterval.setText(String.valueOf(interval/60));
			int option=0;
			try 
			{
				// option first holds the boot flag and then the strategy; if field 3 fails to
				// parse it keeps field 2's value, so a flag of 1 with a bad field 3 selects
				// rb_opts[1].
				option=Integer.parseInt(data.extract(2).toString());
				ckbStartup.setSelected((option != 0));
				option=Integer.parseInt(data.extract(3).toString());
			} 
			catch(Exception e){}
			// Out-of-range values, such as 3 or -1, fall back to the first strategy, as does a
			// failure on field 2, which leaves option at 0.
			if((option >= 0) && (option < rb_opts.length))
				rb_opts[option].setSelected(true);
			else
			{
				rb_opts[0].setSelected(true); // default
			}
			txtLogDirectory.setText(data.extract(4).toString());

			// Re-checks OK and the log buttons after the fields have been filled.
			setButtonStatus();
		}

		/**
		 * Builds the parameter string and either starts the process or saves it; returns false
		 * only in save mode, on a bad interval or a failed save.
		 */
		private boolean do_OK(){
			boolean result = true;

			int i;
			StringBuffer sb= new StringBuffer();

			if(toStart) // start parameters
			{
				// Start string layout: the typed minutes as seconds, an empty second field, the
				// option index, then the log directory. The delimiter is db.marks[1].
				sb.append(String.valueOf(Integer.parseInt(txtInterval.getText())*60)).append(db.marks[1]).append(db.marks[1]);
				// The empty loop stops at the first selected radio button; with none selected i
				// ends at rb_opts.length, 3.
				for(i=0;i<rb_opts.length && !rb_opts[i].isSelected(); i++);
				sb.append(i).append(db.marks[1]).append(txtLogDirectory.getText());
				startDeadLocking(sb.toString());
			}
			else
			{
				i = -1;
				try {
					// Interval >0  in mins units
					i = Integer.parseInt(txtInterval.getText());
				}
				catch(Exception e) {}	
				// Zero, negative and non-numeric text all leave i at or below 0 and are rejected.
				if(i<= 0)
				{	
					UDA_Utilities.reportError(lsLabel,DLE_BADINTERVAL);	
					result=false;
				}
				else
				{
					// Example: interval "5", boot checked, second strategy, directory D gives 300,
					// 1, 1 and D, each separated by db.marks[1].
					sb.append(String.valueOf(i*60)).append(db.marks[1]);
					if(ckbStartup.isSelected())
						sb.append("1").append(db.marks[1]);
					else
						sb.append("0").append(db.marks[1]);
					for(i=0;i<rb_opts.length && !rb_opts[i].isSelected(); i++);
					sb.append(i).append(db.marks[1]).append(txtLogDirectory.getText());
					// On failure saveDeadLockingConfig has already shown the error, so only the
					// result is set here.
					if(!saveDeadLockingConfig(sb.toString()))
						result = false;
				}
			}
			return(result);

		}

		/**
		 * OK needs both fields non-empty and the interval a positive integer; "0", "-2" or "abc"
		 * disable it.
		 */
		private void setButtonStatus(){		  
			boolean bEnabled = true;
			int i;

			if(txtInterval.getText().equals(""))
				bEnabled = false;
			else if(txtLogDirectory.getText().equals(""))
				bEnabled = false;
			else 
			{
				i = -1;
				try {
					i = Integer.parseInt(txtInterval.getText());
				}
				catch(Exception e) {}	
				if(i <= 0)
					bEnabled = false;
			}
			bt_OK.setEnabled(bEnabled);
			if(!toStart)
			{
				if(txtLogDirectory.getText().equals(""))
				{					
					btnPurge.setEnabled(false);
					btnExamine.setEnabled(false);
				}
				else
				{
					btnPurge.setEnabled(true);
					btnExamine.setEnabled(true);
				}
			}
		}
		/**
		 * Each of the three document notifications just re-runs setButtonStatus.
		 */
		class myDocumentListener implements DocumentListener{
			public void changedUpdate(DocumentEvent de){
				setStatus(de);
			}
			public void insertUpdate(DocumentEvent de){
				setStatus(de);
			}
			public void removeUpdate(DocumentEvent de){
				setStatus(de);
			}
			private void setStatus(DocumentEvent de){				
				setButtonStatus();
			}
		} // end of myDocumentListener
	}


	/**
	 * Modal, read-only viewer for the text returned by the examine call.
	 */
	class LogDeadLock extends JDialog {
		private JTextArea txtLogs;
		private JButton btnClose;


		public LogDeadLock(Frame parent, String title, String lsLog){
			super(parent, title, true);
			// setupPane creates txtLogs, so it must run before setText.
			getContentPane().add(setupPane());
			txtLogs.setText(lsLog);
		}

		private JPanel setupPane(){

			btnClose = new JButton("Close");
			btnClose.setMnemonic('C');

			JPanel BtnPnl = UDA_Utilities.createHorizontalPanel(false);
			BtnPnl.add(Box.createHorizontalGlue());
			BtnPnl.add(btnClose);
			BtnPnl.add(Box.createHorizontalGlue());	

			JPanel btnHPanel = new JPanel(new BorderLayout());
			btnHPanel.setBorder(BorderFactory.createEmptyBorder(10,0,5,0));
			btnHPanel.add(BtnPnl,BorderLayout.CENTER);

			// A 20-row by 80-column text area; only its inner JTextArea is kept, to set the text
			// and lock editing.
			UDA_TextArea uda_txtLogs = new UDA_TextArea(20,80);
			txtLogs = uda_txtLogs.getTextArea();
			txtLogs.setEditable(false);

			JPanel container = new JPanel(new BorderLayout());
			container.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			container.add(uda_txtLogs, BorderLayout.CENTER);
			container.add(btnHPanel, BorderLayout.SOUTH);

			// add WindowListener
			addWindowListener(new WindowAdapter(){
					@Override
					public void windowClosing(WindowEvent we){
						setVisible(false);
					}

					@Override
					public void windowOpened(WindowEvent we){
						btnClose.requestFocus();
					}
				});
			btnClose.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						setVisible(false);
					}		
				});


			return container;

		}

	}

	/**
	 * One table row: user number and detail as returned by dlListDeadLocks.
	 */
	class DeadLockInfo_UV extends UDA_AbsData	{

       	public  String      userno;          
       	public  String      detail;          

        public DeadLockInfo_UV(String l_userno, String l_detail)
        {
            userno = l_userno;
            detail	= l_detail;
        }

		@Override
		public Object elementAt(int i)	{
			// Column 0 is the user number and column 1 the detail; any other index gives null.
			switch(i)	{
			  case 0:
				return userno;
			  case 1:
				return detail;
			  default:
				return null;
			}
		}

		@Override
		public void setElementAt( int i, Object element)	{ /*not used*/ }

		@Override
		public String toString()	{
			// This "userno detail" text is what the Resolve action sends to dlResolveDeadLock.
			return userno + " " + detail;
		}
	}


}
