/*
 * Builds an administration panel for a server's network services and picks one of two layouts with
 * db.isUnix(): either a port field with a list of host nodes, or a tabbed editor for telnet
 * parameters, service control and user login entries. Every server read or write goes through
 * db.operateGeneric with an operation number, an argument string whose fields are split by
 * db.marks[1], and an optional StringBuffer that receives a reply. Replies are parsed with
 * U2A_DynArray by field position. Values read from the server are kept in the old* fields, and
 * setButtonStatus compares the controls against them to decide whether Save is enabled. do_Save
 * writes a record whose field positions match the ones loadTelnetParameters reads. The nested
 * dialogs edit users, their domain and local machine entries, and host nodes; callers reload their
 * tables when a dialog's getValue() returns 0.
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

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The two layouts share btnClose, btnHelp and txtPort, but tblHosts, btnAdd, btnModify and
 * btnRemove exist only on the Unix layout, and the telnet controls and btnSave exist only on the
 * other one. Any method that touches them must be reached only from the matching branch, which is
 * why setButtonStatus and getPanelButtons test db.isUnix() before using them.
 */
public class   UVA_NetworkServices extends UDA_Panel
{

	/**
	 * The message constants are grouped by prefix according to how the code shows them: NSE
	 * strings go to reportError, NSH strings become tool tips, NSQ strings are questions passed to
	 * askDialog, and NSI and NSW strings go to reportInformation.
	 */
	private final String	NSE_BADINIT             		= "Unable to initialize network services administration";
	private final String 	NSE_FAILEDPORTCHANGE    		= "Unable to change port number";
	private final String 	NSE_FAILEDTELNETSAVE    		= "Unable to save changes";
	private final String 	NSE_FAILEDUPDATE        		= "Unable to update hosts file";
	private final String 	NSE_FAILEDUSERINFO      		= "Unable to get user login account info";
	private final String 	NSE_FAILEDUSERINFOWRITE 		= "Unable to write user to UV.LOGINS file";
	private final String 	NSE_NOINFO              		= "Unable to get network services data from host";
	private final String 	NSE_NOSTATUSINFO        		= "Unable to get network services status data from host. You may not have enough privileges.";
	private final String 	NSE_NONNUMERIC		 			= "Value must be numeric";

	private final String 	NSE_NONNUMERICPORT		 		= "Port number must be numeric";

	private final String 	NSE_UNABLETODELETEUSER   		= "Unable to delete user";

	private final String 	NSH_ADDNODE             		= "Add a node to the hosts file";
	private final String 	NSH_ADDUSER             		= "Add user account details";
	private final String 	NSH_ADDACC              		= "Add a new user account";
	private final String 	NSH_BROWSE              		= "Search for user account location";
	private final String 	NSH_CHANGERPCPORT       		= "Change port number for RPC daemon";
	private final String 	NSH_CLOSE               		= "Close the form";
	private final String 	NSH_DELACC              		= "Delete a user account";
	private final String	NSH_DELUSER						= "Remove user account details";
	private final String 	NSH_DETAIL              		= "Show user account details";
	private final String 	NSH_EDITACC             		= "Change user account information";
	private final String 	NSH_EXIT                		= "Exit network services administration";
	private final String 	NSH_MODIFYNODE          		= "Modify selected node in the hosts file";
	private final String 	NSH_NODES               		= "List of nodes in hosts file";
	private final String 	NSH_QUIT                		= "Exit, do not save changes";
	private final String 	NSH_REMOVENODE          		= "Remove selected node from hosts file";
	private final String 	NSH_RPCPORTNO           		= "Port number used by RPC daemon";
	private final String 	NSH_SAVE                		= "Exit, saving changes";
	private final String 	NSH_SAVETELNETDATA      		= "Save changes";
	private final String 	NSH_USERS               		= "Maintain user account details";

	private final String 	NSI_CANTOPEN            		= "Unable to open UV.LOGINS file on server";
	private final String 	NSI_DOMAINEXISTS        		= "A user entry for this domain already exists";
	private final String 	NSI_LOCALEXISTS         		= "A user entry for this machine already exists";
	private final String 	NSI_USERDELETED         		= "User has been deleted";
	private final String 	NSI_USEREXISTS          		= "A record for this user already exists";
	private final String 	NSI_USERUPDATED         		= "User account information updated";

	private final String 	NSQ_CREATESYNONYM       		= "A node with this IP address already exists, do you want to create a synonym?";
	private final String 	NSQ_DELETEUSER          		= "Are you sure you wish to delete this user ?";
	/**
	 * NSQ_REMOVESTART and NSQ_REMOVEEND wrap the node in the removal question, with the name and
	 * address joined by a space. For a node "node1" with address "addrA" the prompt reads: Are you
	 * sure you want to remove node 'node1 addrA' from the hosts file?
	 */
	private final String 	NSQ_REMOVEEND           		= "' from the hosts file?";
	private final String 	NSQ_REMOVESTART         		= "Are you sure you want to remove node '";
	private final String 	NSQ_SAVETELNETINFO      		= "You have not saved changes. Do you really want to exit?";

	private final String 	NSS_ADDINGNODE          		= "Adding node to hosts file...";
	private final String 	NSS_DELETINGUSER        		= "Deleting user account info...";
	private final String 	NSS_GETTINGINFO         		= "Getting network services data...";
	private final String 	NSS_GETTINGUSERINFO     		= "Getting user login account data...";
	private final String 	NSS_MODIFYINGNODE       		= "Modifying node in hosts file...";
	private final String 	NSS_REMOVINGNODE        		= "Removing node from hosts file...";
	private final String 	NSS_SETTINGPORT         		= "Changing port number...";
	private final String 	NSS_SETTINGTELNETINFO   		= "Saving changes...";
	private final String 	NSS_UPDATINGUSERDETAILS 		= "Updating user account info...";

	private final String 	NST_ADDNODE             		= " - Add Node";
	private final String 	NST_CHANGEPORT          		= "Change Port Number";
	private final String 	NST_MODIFYNODE          		= " - Modify Node";
	private final String 	NST_NEWPORT             		= "Enter new Port number";
	private final String 	NST_NODEADDR            		= "IP Address";
	private final String 	NST_NODENAME            		= "Machine Name";
	private final String 	NST_TITLE               		= "Network Services";

	private final String 	NSW_NODEEXISTS          		= "A node of this name already exists";

	/**
	 * Every server call, every help lookup and the layout choice go through this object. Its marks
	 * array also supplies the delimiters: marks[1] separates fields, and marks[2] and marks[3]
	 * separate the entries and parts of the domain and local machine lists.
	 */
	private UDA_Database	db;

	private JLabel			lbPort;
	private JLabel			lbSslPort;
	private U2A_TextField	txtPort;
	private U2A_TextField	txtSslPort;
	private JButton			btnChange;

	private JRadioButton	rbHomeAcc;
	private JRadioButton	rbHomeDir;
	private JRadioButton	rbAnyAcc;
	private JRadioButton	rbAnyDir;
	private JRadioButton	rbUVAcc;
	private JRadioButton	rbUVDir;

	/**
	 * The array index of each policy button is the number exchanged with the server in field 2 of
	 * the parameter record. Reordering the assignments in setupNTTelnetPane would change which
	 * policy a stored number selects.
	 */
	private JRadioButton[]	rbUserPolicys = new JRadioButton[6];

	private JLabel			lbMaxAttempts;
	private JLabel			lbLogonPause;
	private JLabel			lbTimeout;
	private JLabel			lbTermPause;
	private U2A_TextField	txtMaxAttempts;
	private U2A_TextField	txtLogonPause;
	private U2A_TextField	txtTimeout;
	private U2A_TextField	txtTermPause;

	private JLabel			lbKeepAlive;
	private JLabel			lbKeepAliveInterval;
	private JLabel			lbKeepAliveTime;
	private JLabel			lbTcpMaxDataRetransmissions;
	private JCheckBox		ckbKeepAlive;
	private U2A_TextField	txtKeepAliveInterval;
	private U2A_TextField	txtKeepAliveTime;
	private U2A_TextField	txtTcpMaxDataRetransmissions;

	private U2A_TextField	txtBacklog;
	private JCheckBox		ckbDetachProc;
	private JCheckBox		ckbCreateDesktop;
	private JCheckBox		ckbLoginCache;

	private JLabel			lbEventLogging;
	private JLabel			lbBanner;
	private JLabel			lbSslBanner;
	private JLabel			lbBacklog;
	private JCheckBox		ckbError;
	private JCheckBox		ckbWarning;
	private JCheckBox		ckbInformation;
	private U2A_TextArea	txtBanner;
	private U2A_TextArea	txtSslBanner;
	private JButton			btnStart;
	private JButton			btnStop;
	private JButton			btnPause;
	private JButton			btnResume;

	private String[]		tbltitles = { "User ID", "Description" };
	private int[]			tblcolwidths = { 120, 130 };

	private JLabel			lbUsers;
	private UDA_TablePanel	tblUsers;
	private JButton			btnAddUser;
	private JButton			btnDelete;
	private JButton			btnDetail;
	/**
	 * This vector only seeds tblUsers when the table is built. LoadTelnetUsers replaces it with a
	 * new vector and hands that one to resetData.
	 */
	private Vector			allUsers = new Vector();

	private UDA_TablePanel	tblHosts;
	private JButton			btnAdd;
	private JButton			btnModify;
	private JButton			btnRemove;

	private JButton			btnClose;
	private JButton			btnHelp;
//NT
	private JButton			btnUsers;
	private JButton			btnSave;

	/**
	 * Holds the policy index last read from the server. It starts at 1 to match the preselected
	 * Home Directory button. setButtonStatus and do_Save compare it with the selected button to
	 * detect a policy change.
	 */
	private int				idxUserPolicys;
	/**
	 * The old* fields are a snapshot of the values from the last successful loadTelnetParameters.
	 * A successful save calls the loader again, which refreshes the snapshot, so Save is compared
	 * against the server's state rather than against the first values shown.
	 */
	private String			oldPort;
	private String			oldSslPort;
	private String			oldMaxAttempts;
	private String			oldLogonPause;
	private String			oldTimeout;
	private String			oldTermPause;
	private String			oldKeepAliveInterval;
	private String			oldKeepAliveTime;
	private String			oldTcpMaxDataRetransmissions;
	private boolean			oldKeepAliveFlag;
	/**
	 * Set to true once a parameter reply has more than 11 fields. While it is false, the loader
	 * disables the keep-alive checkbox, the backlog field, the three process checkboxes and the
	 * SSL controls, so that do_Save does not send fields 12 to 18.
	 */
	private boolean			bBacklog;
	private boolean			oldDetachProc;
	private boolean			oldCreateDesktop;
	private boolean			oldLoginCache;
	private String			oldBacklog;
	/**
	 * A bit mask of the logging checkboxes: 1 for Error, 2 for Warning, 4 for Information. The
	 * loader sets it to -1 when the reply has no logging field. A mask built from the checkboxes
	 * is always between 0 and 7, so -1 never matches one.
	 */
	private int				oldEventLogging;
	private String			oldBanner;
	private String			oldSslBanner;

	/**
	 * Used as the title for the error, information and question dialogs raised by the main panel.
	 */
	private String			lsLabel;

	/**
	 * setupPane both builds the components and loads the server data. The server calls therefore
	 * run during construction, and any load error dialog appears before the frame is placed.
	 */
	public   UVA_NetworkServices( UDA_MainPanel			theMain,
			                      String				theLabel,
								  UDA_Database			theDB)
	{
		super();

		this.db      = theDB;
		this.lsLabel = theLabel;

		setLayout(   new BorderLayout() );
		setBorder(   BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

		add( setupPane(), BorderLayout.CENTER);

		setFrameResizable(     true   );
		setFrameMaximizable(   true   );
		setFrameIconifiable(   true   );
		setFrameClosable(      true   );

		// packFrame has to run before getSize so that d2 holds the packed size used for centring.
		packFrame();

		Dimension d1 = theMain.getSize();
		Dimension d2 = getSize();

		// Centres the frame on the main panel and lifts it by 10 pixels. For a 1000x700 main panel
		// and a 400x300 frame this gives x = (1000-400)/2 = 300 and y = (700-300)/2 - 10 = 190.
		setFrameBounds( (d1.width-d2.width)/2, (d1.height-d2.height)/2-10,
				        d2.width, d2.height );
		setFramePreferredSize( d2 );
		setFrameIcon(UDA_Utilities.network_16_img );
	}

	/**
	 * On Unix it returns the port and host pane and fills it from the server. Otherwise it places
	 * the Parameters and Users tabs above a Close/Save/Help bar and then runs three loads. btnSave
	 * is created before the loads because loadTelnetParameters ends by disabling it.
	 */
	private JPanel
	        setupPane()
	{
		JPanel panel;

		if (db.isUnix()) {
			panel = setupUnixUniRPCPane();
			// This must run after setupUnixUniRPCPane because it writes into txtPort and tblHosts
			// and updates the Modify and Remove buttons.
			loadRPCData();
		} else {
			JTabbedPane  tp = new JTabbedPane();

			tp.addTab( "Parameters", null, setupNTTelnetPane(), "" );
			tp.addTab( "Users ", null, setupUserPane (), "" );

			btnClose = new JButton(         "Close" );
			btnClose.setActionCommand(      "Close" );
			btnClose.setToolTipText(        NSH_EXIT );

			btnSave = new JButton(          "Save" );
			btnSave.setActionCommand(       "Save" );
			btnSave.setToolTipText(         NSH_SAVETELNETDATA );

			btnHelp = new JButton(          "Help..." );
			btnHelp.setActionCommand(       "Help" );
			btnHelp.setMnemonic(            'H' );

			JPanel panel2 = new JPanel( new GridLayout( 1, 0, 5, 0 ) );
			panel2.add( btnClose );
			panel2.add( btnSave );
			panel2.add( btnHelp );

			// Save is enabled only while setButtonStatus finds a difference from the loaded
			// values, so its enabled state serves as the unsaved-changes flag. Close asks before
			// discarding those changes. Answering no keeps the panel open without releasing the
			// lock.
			ActionListener listener = new ActionListener() {
				public void actionPerformed( ActionEvent ae )
				{
					String ls_Command = ae.getActionCommand();

					if (ls_Command.equals("Close")) {
						if (btnSave.isEnabled())
							if (UDA_Utilities.askDialog( lsLabel, NSQ_SAVETELNETINFO ) == false)
								return;
						// The lock is released before dispose, on the same path the Unix Close
						// handler uses.
						releaseNetLock();
						dispose();
					} else if (ls_Command.equals("Users")) {
						TelnetUserAdmin  dlg = new TelnetUserAdmin( UDA_Utilities.mainFrame, "User Administration - "+db.toStringWithoutVersion() );
						dlg.pack();
						dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
						dlg.setVisible(true);
					} else if (ls_Command.equals("Save")){
						  do_Save();
					}else if (ls_Command.equals("Help")){
						  db.showHelpTopic("Administering Network Services");
					}
				}
			};

			btnClose.addActionListener(listener );
			btnSave.addActionListener( listener );
			btnHelp.addActionListener( listener );

			JPanel panel3 = new JPanel( new BorderLayout() );
			panel3.setBorder( BorderFactory.createEmptyBorder( 15, 10, 0, 0 ) );
			panel3.add( panel2, BorderLayout.EAST  );

			panel = new JPanel( new BorderLayout() );
			panel.add( tp      , BorderLayout.CENTER );
			panel.add( panel3  , BorderLayout.SOUTH  );

			// The order matters: loadTelnetParameters decides whether lbEventLogging is enabled,
			// and loadTelnetStatus returns at once when it is not. Loading the status first would
			// query the service on servers whose reply has no logging field.
			loadTelnetParameters();
			loadTelnetStatus();
			LoadTelnetUsers();
		}

		return panel;

	}

	/**
	 * Sends operation 114 with an empty argument and no reply buffer. The returned status is
	 * ignored, so Close proceeds to dispose whatever the server answers.
	 */
	public void
			releaseNetLock()
	{
		db.operateGeneric(114, "", null);
	}

	/**
	 * Edits in the port text field are not saved directly. The port changes only through the
	 * Change dialog, and host nodes change only through HostDialog or Remove. Every successful or
	 * failed write is followed by loadRPCData, so the screen shows what the server reports.
	 */
	private JPanel
			setupUnixUniRPCPane()
	{

		String[]                   titles = {   NST_NODENAME, NST_NODEADDR };
		int[]                      widths = { 120, 130 };

// Create the global components that are needed early on
		myDocumentListener			lsn = new myDocumentListener();

		// btnSave is never created on this layout, so the null check turns Enter in the port field
		// into a no-op instead of a NullPointerException.
		ActionListener			alsn  = new ActionListener() {
			public void actionPerformed(ActionEvent ae ) { 	if (btnSave != null && btnSave.isEnabled())  btnSave.doClick(); }
		};

		lbPort = new JLabel( "Port #: " );
		lbPort.setDisplayedMnemonic('P');
		txtPort = new U2A_TextField(5);
		lbPort.setLabelFor(txtPort);
		txtPort.getDocument().addDocumentListener( lsn );
		txtPort.addActionListener( alsn );

		btnChange = new JButton(    "Change..." );
		btnChange.setActionCommand( "Change" );
		btnChange.setMnemonic( 'C' );
		btnChange.setToolTipText( NSH_CHANGERPCPORT );

		JPanel panel0 = new JPanel( new BorderLayout() );
		panel0.add( btnChange, BorderLayout.EAST );
		panel0.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );

		JPanel panel1 = new JPanel( new BorderLayout() );
		panel1.add( txtPort   , BorderLayout.CENTER );
		panel1.add( panel0     , BorderLayout.EAST );
		panel1.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );

		JPanel panel2 = new JPanel( new BorderLayout() );
		panel2.add( lbPort,  BorderLayout.WEST );
		panel2.add( panel1,   BorderLayout.CENTER );

		TitledBorder    tb = new TitledBorder(  null, "RPC Port", TitledBorder.LEFT, TitledBorder.TOP );
		EmptyBorder     eb = new EmptyBorder(  0,5,5,5 );
		panel2 .setBorder( new CompoundBorder( tb, eb ));

		// The table starts empty. Rows are DomainLocalInfo objects whose acct member holds the
		// node's address, filled in by loadRPCData.
		tblHosts = new UDA_TablePanel( titles, new Vector(), widths );
		tblHosts.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		// rowAtPoint and columnAtPoint return -1 outside the cells, so double-clicking empty table
		// space does nothing. A double-click on a row forwards to Modify, which acts on the
		// selected row.
		tblHosts.getTable().addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{	if (e.getClickCount() == 2) {
					int            ln_Row = tblHosts.getTable().rowAtPoint( e.getPoint() );
					int            ln_Col = tblHosts.getTable().columnAtPoint( e.getPoint() );
					if (ln_Row != -1 && ln_Col != -1)
						btnModify.doClick();
				}
			}
		});

		// getMinSelectionIndex is -1 when nothing is selected. Modify and Remove are therefore
		// enabled exactly while a row is selected.
		tblHosts.addListSelectionListener(  new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{ if (((ListSelectionModel)e.getSource()).getMinSelectionIndex()  >=  0) {
					btnModify.setEnabled(  true );
					btnRemove.setEnabled(  true );
				} else {
					btnModify.setEnabled( false );
					btnRemove.setEnabled( false );
				}
			}
		});

		btnAdd = new JButton(       "Add..." );
		btnAdd.setActionCommand(    "Add" );
		btnAdd.setToolTipText(      NSH_ADDNODE );

		btnModify = new JButton(    "Modify..." );
		btnModify.setActionCommand( "Modify" );
		btnModify.setToolTipText(   NSH_MODIFYNODE );

		btnRemove = new JButton(    "Remove" );
		btnRemove.setActionCommand( "Remove" );
		btnRemove.setToolTipText(   NSH_REMOVENODE );

		ActionListener  listener = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{
				String ls_Cmd = ae.getActionCommand();

				if (ls_Cmd.equals("Change")) {
					//Change port no.,
					UDA_InputDialog dlg = new UDA_InputDialog( UDA_Utilities.mainFrame, txtPort.getText(),
							                                   NST_NEWPORT, NST_CHANGEPORT
					                                   +   " - "+ db.toStringWithoutVersion() );

					dlg.pack();
					dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
					dlg.setVisible(true);

					// parseInt only checks that the entry is numeric; the text itself is what gets
					// sent. The comparison with txtPort is by text, so entering "0080" while the
					// field shows "80" counts as a change and is sent as "0080".
					if( dlg.getValue() == 0 ) {
						int    nn;
						try {
							nn = Integer.parseInt( dlg.getIDText() );
						} catch( Exception e ) {
							UDA_Utilities.reportError( lsLabel, NSE_NONNUMERICPORT );
							return;
						}

						if ( dlg.getIDText().equals( txtPort.getText() ) == false ) {
							//Set the new port number and reload
							int    ln_Status = db.operateGeneric( 112, dlg.getIDText(), null );

							if( ln_Status != 0 )
								UDA_Utilities.reportError( lsLabel, NSE_FAILEDPORTCHANGE );

							loadRPCData();
						}
					}
				} else if (ls_Cmd.equals("Add")) {
					//Add a new node to the hosts file
					HostDialog             dlg = new HostDialog( UDA_Utilities.mainFrame, NST_ADDNODE
					           						      , tblHosts, -1 );

					dlg.pack();
					dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
					dlg.setVisible(true);

					if( dlg.getValue() == 0 && dlg.isChanged() )
						loadRPCData();

				} else if (ls_Cmd.equals("Modify")) {
					//Modify selected node
					int            ln_Row      = tblHosts.getSelectedRow();

					if (ln_Row >= 0) {
						HostDialog             dlg = new HostDialog( UDA_Utilities.mainFrame, NST_MODIFYNODE
								                                  , tblHosts, ln_Row );

						dlg.pack();
						dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
						dlg.setVisible(true);

						if( dlg.getValue() == 0 && dlg.isChanged() )
							loadRPCData();
					}
				} else if (ls_Cmd.equals("Remove")) {
					//Remove selected node from the hosts file
					int                  ln_Row = tblHosts.getSelectedRow();
					DomainLocalInfo 	 data;

					if( ln_Row >= 0 ) {
						data = (DomainLocalInfo)tblHosts.getSelectedData();

						if( UDA_Utilities.askDialog( NST_TITLE, NSQ_REMOVESTART + data.name +" "+ data.acct + NSQ_REMOVEEND ) ) {
							StringBuffer       sb = new StringBuffer();
							sb.append(2); // remove
							sb.append(db.marks[1]).append(data.name);
							sb.append(db.marks[1]).append(data.acct);

							int            ln_Status = db.operateGeneric( 113, sb.toString(), null );

							if( ln_Status != 0 )
								UDA_Utilities.reportError( NST_TITLE, NSE_FAILEDUPDATE );

							loadRPCData();
						}
					}
				}

				return;
			}
		};

		btnChange.addActionListener(  listener );
		btnAdd.addActionListener(     listener );
		btnModify.addActionListener(  listener );
		btnRemove.addActionListener(  listener );

		JPanel panel3 = new JPanel( new GridLayout(  0, 1, 0, 5 ) );
		panel3.add( btnAdd    );
		panel3.add( btnModify );
		panel3.add( btnRemove );

		JPanel panel4 = new JPanel( new BorderLayout() );
		panel4.add( panel3, BorderLayout.NORTH );
		panel4.setBorder( BorderFactory.createEmptyBorder( 0, 10, 0, 0 ) );

		JPanel rpcPanel = new JPanel( new BorderLayout() );
		rpcPanel.add( tblHosts, BorderLayout.CENTER );
		rpcPanel.add( panel4  , BorderLayout.EAST   );

		tb  = new TitledBorder(   null, "Hosts", TitledBorder.LEFT, TitledBorder.TOP );
		eb  = new EmptyBorder(0,5,5,5);
		rpcPanel.setBorder( new CompoundBorder( tb, eb ));

		btnClose = new JButton( "Close" );
		btnClose.setActionCommand( "Close" );
		btnClose.setToolTipText(   NSH_EXIT );

		btnHelp = new JButton( "Help..." );
		btnHelp.setActionCommand( "Help" );
		btnHelp.setMnemonic( 'H' );

		JPanel panel5 = new JPanel( new GridLayout(  0, 1, 0, 5 ) );
		panel5.add( btnClose  );
		panel5.add( btnHelp );

		// The second handler covers Close and Help in the side column. Close here does not ask
		// about unsaved changes because this layout has no editable state that needs saving.
		listener = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{ String ls_Cmd = ae.getActionCommand();

				if (ls_Cmd.equals("Close")) {
					releaseNetLock();
					dispose();
				} else if (ls_Cmd.equals("Help")){
					db.showHelpTopic("Administering the UniRPC on UNIX Systems");
				}
			}
		};

		btnClose.addActionListener( listener );
		btnHelp.addActionListener(  listener );

		JPanel panel6 = new JPanel( new BorderLayout() );
		panel6.add( panel5, BorderLayout.NORTH );
		panel6.setBorder( BorderFactory.createEmptyBorder( 10, 10, 0, 0 ) );

		JPanel panel7 = new JPanel( new BorderLayout() );
		panel7.add( panel2, BorderLayout.NORTH );

		JPanel panel9 = new JPanel( new BorderLayout() );
		panel9.add( panel7, BorderLayout.WEST );
		panel9.add( panel6, BorderLayout.EAST );

		JPanel panel8 = new JPanel( new BorderLayout() );

		panel8.add( panel9, BorderLayout.NORTH );
		panel8.add( rpcPanel, BorderLayout.CENTER );
		panel8.setPreferredSize( new Dimension( 320, 250 ) );

		return panel8;

	}

	/**
	 * Reads the reply to operation 111. Field 1 is the port. Every later field is one host, with
	 * value 1 as its name and value 2 as its address; the loop therefore starts at 2. A reply of
	 * three fields gives the port plus two hosts. On a non-zero status the port and table keep
	 * their previous contents.
	 */
	private void
			loadRPCData()
	{
		StringBuffer           sb = new StringBuffer();
		int                    ln_Status;

		ln_Status = db.operateGeneric( 111, "", sb );
		if ( ln_Status != 0 )
			UDA_Utilities.reportError( lsLabel, NSE_NOINFO );
		else {
			U2A_DynArray dynArray = new U2A_DynArray( db, sb.toString() );

			txtPort.setText( dynArray.extract( 1 ).toString() );
			int nn = dynArray.dcount( db.marks[1] );
			Vector        v = new Vector();
			for( int i=2 ; i<=nn ; i++ ) {
				v.addElement( new DomainLocalInfo( dynArray.extract( i, 1, 1 ).toString(),
										   dynArray.extract( i, 2, 1 ).toString() ) );
			}

			// Row indices from before the reload no longer match, so the selection is cleared and
			// Modify and Remove are disabled until a new row is picked.
			tblHosts.resetData( v );
			tblHosts.clearSelection();
			btnModify.setEnabled( false );  //Disable modify/remove buttons
			btnRemove.setEnabled( false );
		}
	}

	/**
	 * The default texts set here, such as "992", "4", "30" and "1000", stay on screen for any
	 * field that a short parameter reply does not overwrite. The ToolTipManager delay applies to
	 * the shared tooltip manager, so it affects every tooltip in the application, not only this
	 * pane.
	 */
	private JPanel
			setupNTTelnetPane()
	{

// Create the global components that are needed early on
		ToolTipManager.sharedInstance().setDismissDelay(10000);
		// A single myDocumentListener instance is attached to the document of every editable text
		// field in this pane. The alsn action listener turns Enter in a field into a Save click,
		// but only while Save is enabled.
		myDocumentListener lsn = new myDocumentListener();

		ActionListener alsn  = new ActionListener() {
			// Unlike the Unix pane, there is no null check: btnSave is created in setupPane right
			// after this method returns and before any user input can arrive.
			public void actionPerformed(ActionEvent ae ) { 	if( btnSave.isEnabled() ) btnSave.doClick(); }
		};

		lbPort = new JLabel("Port #: ");
		lbPort.setDisplayedMnemonic('P');
		txtPort = new U2A_TextField( 4 );
		lbPort.setLabelFor(txtPort);
		txtPort.getDocument().addDocumentListener( lsn );
		txtPort.addActionListener( alsn );

		JPanel    panel9 = new JPanel(new BorderLayout());
		panel9.add(txtPort, BorderLayout.WEST);
		panel9.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );

		JPanel    panel01 = new JPanel(new BorderLayout());
		panel01.add(lbPort, BorderLayout.WEST);
		panel01.add(panel9, BorderLayout.CENTER);
		TitledBorder    tb = new TitledBorder(null, "Telnet Port", TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder     eb = new EmptyBorder(0,5,5,5);
		panel01.setBorder(new CompoundBorder(tb, eb));

		lbSslPort = new JLabel("Port #: ");
		lbSslPort.setDisplayedMnemonic('o');
		txtSslPort = new U2A_TextField( "992", 4 );
		lbSslPort.setLabelFor(txtSslPort);
		txtSslPort.setToolTipText("SSL socket port number");
		txtSslPort.getDocument().addDocumentListener( lsn );
		txtSslPort.addActionListener( alsn );

		JPanel    panel19 = new JPanel(new BorderLayout());
		panel19.add(txtSslPort, BorderLayout.WEST);
		panel19.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );

		JPanel    panel01ssl = new JPanel(new BorderLayout());
		panel01ssl.add(lbSslPort, BorderLayout.WEST);
		panel01ssl.add(panel19, BorderLayout.CENTER);
		tb = new TitledBorder(null, "SSL Port", TitledBorder.LEFT, TitledBorder.TOP);
		eb = new EmptyBorder(0,5,5,5);
		panel01ssl.setBorder(new CompoundBorder(tb, eb));

		// The array index of each button must stay equal to the number the server uses for that
		// policy. Home Directory starts selected at index 1, and idxUserPolicys is set to 1 to
		// match, so an unloaded pane shows no pending policy change.
		rbUserPolicys[0] = rbHomeAcc = new JRadioButton("Home Account");
		rbHomeAcc.setMnemonic('H');
		rbUserPolicys[1] = rbHomeDir = new JRadioButton("Home Directory", true);
		rbHomeDir.setMnemonic('D');
		idxUserPolicys = 1;
		rbUserPolicys[2] = rbAnyAcc  = new JRadioButton("Any Account");
		rbAnyAcc.setMnemonic('A');
		rbUserPolicys[3] = rbAnyDir  = new JRadioButton(  "Any Directory"  );
		rbAnyDir.setMnemonic('i');
		rbUserPolicys[4] = rbUVAcc   = new JRadioButton(  "UV Account"    );
		rbUVAcc.setMnemonic('U');
		rbUserPolicys[5] = rbUVDir   = new JRadioButton(  "UV Directory"  );
		rbUVDir.setMnemonic('r');

		ButtonGroup    bg = new ButtonGroup();
		bg .add( rbHomeAcc  );
		bg .add( rbHomeDir  );
		bg .add( rbAnyAcc   );
		bg .add( rbAnyDir   );
		bg .add( rbUVAcc    );
		bg .add( rbUVDir    );

		// Radio buttons and checkboxes have no document to listen to, so their action events call
		// setButtonStatus directly to re-evaluate Save.
		ActionListener ril = new ActionListener() {
			public void actionPerformed( ActionEvent ae ) {	setButtonStatus(); }
		};

		for (int radioIndex=0 ; radioIndex<rbUserPolicys.length ; radioIndex++)
			rbUserPolicys[radioIndex].addActionListener( ril );

		//Check border gaps on the 'Policy' panel to make sure everything lines up
		int ln_HGap = 4;
		JPanel panel12 = new JPanel( new GridLayout( 0, 1, 0, 0 ) );
		panel12.add( rbHomeAcc );
		panel12.add( rbHomeDir );
		panel12.add( rbAnyAcc );

		JPanel    panel13 = new JPanel( new GridLayout( 0, 1, 0, 0 ) );
		panel13.add( rbAnyDir );
		panel13.add( rbUVAcc );
		panel13.add( rbUVDir );

		JPanel panel14 = new JPanel( new GridLayout( 1, 0, ln_HGap, 0 ) );
		panel14.add( panel12 );
		panel14.add( panel13 );

		tb = new TitledBorder(   null,"User Policy",TitledBorder.LEFT,TitledBorder.TOP);
		eb = new EmptyBorder(0,5,5,5);
		panel14.setBorder(   new CompoundBorder( tb, eb ));

		lbMaxAttempts   = new JLabel("Max. Logon Attempts: ");
		lbLogonPause     = new JLabel("Logon Pause: ");
		lbTimeout  = new JLabel("Logon Timeout: ");
		lbTermPause     = new JLabel("Termination Pause: ");

		txtMaxAttempts   = new U2A_TextField( "4",5);
		txtMaxAttempts.setToolTipText("Defines the number of failed logon attempts a user is allowed before the Telnet connection is dropped");
		txtLogonPause     = new U2A_TextField( "4");
		txtLogonPause.setToolTipText("If a logon attempt fails, this is the pause between logon attempts (in seconds)");
		txtTimeout  = new U2A_TextField( "30" );
		txtTimeout.setToolTipText("<html>This is the time (in seconds) the system waits for a response to a logon prompt. " +
				"<br>As soon as this limit is reached, the Telnet connection is dropped</html>");
		txtTermPause     = new U2A_TextField( "4");
		txtTermPause.setToolTipText("This is the pause, after the final failed logon attempt before the Telnet connection is dropped");

		txtMaxAttempts.getDocument().addDocumentListener( lsn );
		txtLogonPause.getDocument().addDocumentListener( lsn );
		txtTimeout.getDocument().addDocumentListener( lsn );
		txtTermPause.getDocument().addDocumentListener( lsn );

		txtMaxAttempts.addActionListener( alsn );
		txtLogonPause.addActionListener( alsn );
		txtTimeout.addActionListener( alsn );
		txtTermPause.addActionListener( alsn );

		lbKeepAlive = new JLabel("Keep Alive: ");
		lbKeepAliveInterval     = new JLabel("Keep Alive Interval: ");
		lbKeepAliveTime  = new JLabel("Keep Alive Time: ");
		lbTcpMaxDataRetransmissions    = new JLabel("Max. Data Retransmissions: ");

		ckbKeepAlive   = new JCheckBox();
		ckbKeepAlive.setSelected(true);
		ckbKeepAlive.setToolTipText("<html>Determines whether TCP connections that request keep-alive packets result in " +
				"<br>keep-alive packets being sent. This feature is used to determine when <br>inactive connections can be disconnected. When a connection becomes <br>inactive, keep-alive packets are periodically exchanged. When 20 (the default value " +
				"<br>for TCPKeepTries) consecutive keep-alive packets go unanswered, <br>the connection is broken. This disconnect is initiated by the endpoint <br>that is sending keep-alive packets. </html>");
		txtKeepAliveInterval     = new U2A_TextField("1000");
		txtKeepAliveInterval.setToolTipText("<html>This parameter determines the interval (in milliseconds) separating keep alive " +
				"<br>retransmissions until a response is received. Once a response is received, " +
				"<br>the delay until the next keep alive transmission is again controlled by " +
				"<br>the value of KeepAliveTime. The connection will be aborted after the number " +
				"<br>of retransmissions specified by <em>Max. Data Retransmissions</em> have " +
				"<br>gone unanswered.</html>");
		txtKeepAliveTime   = new U2A_TextField("7200000");
		txtKeepAliveTime.setToolTipText("<html>The parameter controls how often (in milliseconds) TCP attempts to verify " +
				"<br>that an idle connection is still intact by sending a keep alive packet. " +
				"<br>If the remote system is still reachable and functioning, it will acknowledge " +
				"<br>the keep alive transmission. Keep alive packets are not sent by default. " +
				"<br>This feature may be enabled on a connection by an application.</html>");
		txtTcpMaxDataRetransmissions   = new U2A_TextField("5");
		txtTcpMaxDataRetransmissions.setToolTipText("<html>This parameter controls the number of times TCP will retransmit " +
				"<br>an individual data segment (non connect segment) before aborting the connection. " +
				"<br>The retransmission timeout is doubled with each successive retransmission " +
				"<br>on a connection. It is reset when responses resume. The base timeout value is " +
				"<br>dynamically determined by the measured round-trip time on the connection.</html>");

		txtKeepAliveInterval.getDocument().addDocumentListener( lsn );
		txtKeepAliveTime.getDocument().addDocumentListener( lsn );
		txtTcpMaxDataRetransmissions.getDocument().addDocumentListener( lsn );

		txtKeepAliveInterval.addActionListener( alsn );
		txtKeepAliveTime.addActionListener( alsn );
		txtTcpMaxDataRetransmissions.addActionListener( alsn );

		JPanel    panel4 = new JPanel(new BorderLayout());
		JPanel    panel1 = new JPanel(new GridLayout(0, 1, 0, ln_HGap));
		panel1.add(lbMaxAttempts);
		panel1.add(lbLogonPause);
		panel1.add(lbTimeout);
		panel1.add(lbTermPause);
		JPanel    panel2 = new JPanel(new GridLayout(0, 1, 0, ln_HGap));
		panel2.add(txtMaxAttempts);
		panel2.add(txtLogonPause);
		panel2.add(txtTimeout);
		panel2.add(txtTermPause);
		panel4.add(panel1, BorderLayout.WEST);
		panel4.add(panel2, BorderLayout.CENTER);
		tb = new TitledBorder(null, "Connection Parameters", TitledBorder.LEFT, TitledBorder.TOP);
		eb = new EmptyBorder(0,5,5,5);
		panel4.setBorder(new CompoundBorder(tb, eb));

		JPanel    panel5 = new JPanel(new BorderLayout());
		JPanel    panel6 = new JPanel(new GridLayout(0, 1, 0, ln_HGap));
		panel6.add(lbKeepAlive);
		panel6.add(lbKeepAliveInterval);
		panel6.add(lbKeepAliveTime);
		panel6.add(lbTcpMaxDataRetransmissions);
		JPanel    panel7 = new JPanel(new GridLayout(0, 1, 0, ln_HGap));
		panel7.add(ckbKeepAlive);
		panel7.add(txtKeepAliveInterval);
		panel7.add(txtKeepAliveTime);
		panel7.add(txtTcpMaxDataRetransmissions);
		panel5.add(panel6, BorderLayout.WEST);
		panel5.add(panel7, BorderLayout.CENTER);
		tb = new TitledBorder(null, "Keep Alive Parameters", TitledBorder.LEFT, TitledBorder.TOP);
		eb = new EmptyBorder(0,5,5,5);
		panel5.setBorder(new CompoundBorder(tb, eb));

		JPanel    panel8 = new JPanel(new GridLayout(1, 0, ln_HGap, 0));
		panel8.add(panel4);
		// When db.isUV100() is false an empty panel takes the second cell. This keeps the one-row
		// GridLayout at two columns, so Connection Parameters keeps half the width instead of
		// filling the row.
		if (db.isUV100())
			panel8.add(panel5);
		else
			panel8.add(new JPanel());

		lbBacklog = new JLabel("Backlog Queue: ");
		txtBacklog  = new U2A_TextField( "14", 3);
		txtBacklog.setToolTipText("Maximum length of the queue of pending telnet connects");
		txtBacklog.getDocument().addDocumentListener( lsn );

		JPanel panel81 = new JPanel(new BorderLayout());
		panel81.add(txtBacklog, BorderLayout.CENTER);
		panel81.add(lbBacklog, BorderLayout.WEST);
		JPanel panel82 = new JPanel(new BorderLayout());
		panel82.add(panel81, BorderLayout.WEST);

		// These checkboxes start selected. The loader overwrites them only when the reply has more
		// than 11 fields; otherwise it disables them and they keep these defaults.
		ckbDetachProc  = new JCheckBox("Detach Process ", true);
		ckbDetachProc.setToolTipText("Lets UniVerse Telnet Service create UniVerse process as a detached process.");
		ckbDetachProc.setHorizontalTextPosition(SwingConstants.LEFT);

		ckbCreateDesktop   = new JCheckBox("Create Desktop ", true);
		ckbCreateDesktop.setToolTipText("Lets UniVerse Telnet Service create its own WinStation/Desktop and assign it to the Universe process.");
		ckbCreateDesktop.setHorizontalTextPosition(SwingConstants.LEFT);

		ckbLoginCache   = new JCheckBox("Login Cache ", true);
		ckbLoginCache.setToolTipText("Lets UniVerse Telnet Service uses login cache.");
		ckbLoginCache.setHorizontalTextPosition(SwingConstants.LEFT);

		ckbKeepAlive.addActionListener(     ril );
		ckbDetachProc.addActionListener(    ril );
		ckbCreateDesktop.addActionListener( ril );
		ckbLoginCache.addActionListener(    ril );

		JPanel      panelmiscs = new JPanel(new GridLayout(1, 0, ln_HGap, 0));
		panelmiscs.add(panel82);
		panelmiscs.add(ckbDetachProc);
		panelmiscs.add(ckbCreateDesktop);
		panelmiscs.add(ckbLoginCache);
		tb = new TitledBorder(null,"Miscellaneous",TitledBorder.LEFT,TitledBorder.TOP);
		eb = new EmptyBorder(0,5,5,5);
		panelmiscs.setBorder(new CompoundBorder(tb, eb));

		JPanel   panel0 = new JPanel(new BorderLayout());
		panel0.add(panel8,  BorderLayout.NORTH);
		panel0.add(panelmiscs,  BorderLayout.SOUTH);

		lbEventLogging = new JLabel( "Event Logging Level: " );
		ckbError       = new JCheckBox( "Error" );
		ckbWarning     = new JCheckBox( "Warning" );
		ckbInformation = new JCheckBox( "Information" );

		ckbError.addActionListener(       ril );
		ckbWarning.addActionListener(     ril );
		ckbInformation.addActionListener( ril );

		JPanel panel10 = new JPanel( new GridLayout( 1, 0, ln_HGap, 0 ) );
		panel10 .add( ckbError );
		panel10 .add( ckbWarning );
		panel10 .add( ckbInformation );

		JPanel panel11  = new JPanel( new BorderLayout() );
		panel11.add(lbEventLogging, BorderLayout.WEST);
		panel11.add(panel10,         BorderLayout.CENTER);

		// Starting the old banner values as empty strings lets setButtonStatus and do_Save call
		// equals on them even when the reply never supplies a banner field.
		oldBanner = "";
		lbBanner = new JLabel( "Logon Banner: " );
		txtBanner = new U2A_TextArea( 2, 36 );

		txtBanner.getDocument().addDocumentListener( lsn );

		JPanel panel25 = new JPanel( new BorderLayout() );
		panel25.add( lbBanner , BorderLayout.NORTH  );
		// Giving the label column the preferred size of lbEventLogging makes the banner labels
		// line up with the logging label above them.
		panel25.setPreferredSize( lbEventLogging.getPreferredSize() );

		JPanel panel24 = new JPanel( new BorderLayout() );
		panel24.add( panel25 , BorderLayout.WEST   );
		panel24.add( new JScrollPane( txtBanner ) , BorderLayout.CENTER );

		oldSslBanner = "";
		lbSslBanner = new JLabel("SSL Logon Banner: ");
		txtSslBanner = new U2A_TextArea(2, 36);
		txtSslBanner.setToolTipText("Logon banner for SSL Telnet");
		txtSslBanner.getDocument().addDocumentListener(lsn);

		JPanel    panel251 = new JPanel(new BorderLayout());
		panel251.add(lbSslBanner, BorderLayout.NORTH);
		panel251.setPreferredSize(lbEventLogging.getPreferredSize());

		JPanel    panel24ssl = new JPanel(new BorderLayout());
		panel24ssl.add(panel251, BorderLayout.WEST);
		panel24ssl.add(new JScrollPane(txtSslBanner), BorderLayout.CENTER);

		JPanel    panelbanners = new JPanel(new GridLayout(0, 1, 0, ln_HGap));
		panelbanners.add(panel24);
		// The SSL banner row is added only when db.isUV101() holds; the same test decides whether
		// the SSL port panel appears.
		if (db.isUV101()) {
			panelbanners.add(panel24ssl);
		}

		JPanel panelbanners2 = new JPanel(new BorderLayout());
		panelbanners2.add(panel11, BorderLayout.NORTH);
		panelbanners2.add(panelbanners, BorderLayout.CENTER);

		btnStart  = new JButton("Start");
		btnStop   = new JButton("Stop");
		btnPause  = new JButton("Pause");
		btnResume = new JButton("Resume");

		JPanel panel29 = new JPanel(new GridLayout(0, 1, 0, 5));
		panel29.add(btnStart);
		panel29.add(btnStop);
		panel29.add(btnPause);
		panel29.add(btnResume);

		// Every service command is followed by loadTelnetStatus, so the four buttons are
		// re-enabled from the state the server reports after the command. The command's own return
		// status is not checked.
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent ae ) {
				String ls_Cmd = ae.getActionCommand();

				if (ls_Cmd.equals("Start")) {
					startTelnetService();
				} else if (ls_Cmd.equals("Stop")) {
					stopTelnetService();
				} else if (ls_Cmd.equals("Pause")) {
					pauseTelnetService();
				} else if (ls_Cmd.equals("Resume")) {
					resumeTelnetService();
				}

				loadTelnetStatus();
			}
		};

		btnStart.addActionListener(  listener );
		btnStop.addActionListener(   listener );
		btnPause.addActionListener(  listener );
		btnResume.addActionListener( listener );

		JPanel panel30  = new JPanel( new BorderLayout() );
		panel30.setBorder( BorderFactory.createEmptyBorder( 10, 10, 0, 0 ) );
		panel30.add( panel29, BorderLayout.NORTH  );

		JPanel panel20 = new JPanel(new GridLayout(1, 0, ln_HGap, 0));
		panel20.add(panel01);
		if (db.isUV101())
			panel20.add(panel01ssl);
		else
			panel20.add(new JPanel());

		JPanel panel16 = new JPanel( new BorderLayout() );
		panel16.add( panel20,  BorderLayout.NORTH  );
		panel16.add( panel14,  BorderLayout.SOUTH  );

		JPanel panel3 = new JPanel( new BorderLayout() );
		panel3.add( panel16, BorderLayout.CENTER );
		panel3.add( panel30, BorderLayout.EAST   );

		JPanel panel27 = new JPanel( new BorderLayout() );
		panel27.add( panel3 , BorderLayout.NORTH  );
		panel27.add( panel0 , BorderLayout.SOUTH  );

		JPanel panel35 = new JPanel( new BorderLayout() );
		panel35.add( panel27    , BorderLayout.NORTH  );
		panel35.add( panelbanners2  , BorderLayout.CENTER );

		panel35.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

		return panel35;

	}

	/**
	 * The Users tab mirrors TelnetUserAdmin with its own table and buttons. Add and Detail open
	 * TelnetUserDetail, which writes to the server itself, and this tab reloads its list when that
	 * dialog returns 0.
	 */
	private JPanel
			setupUserPane()
	{

// Create the global components that are needed early on
		lbUsers     = new JLabel(     "UniVerse Users" );
		tblUsers = new UDA_TablePanel( tbltitles, allUsers, tblcolwidths );
		tblUsers.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		tblUsers.getTable().addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{ 	if (e.getClickCount() == 2) {
					int     ln_Row = tblUsers.getTable().rowAtPoint( e.getPoint() );
					int     ln_Col = tblUsers.getTable().columnAtPoint( e.getPoint() );

					if( ln_Row != -1 && ln_Col != -1 )
						btnDetail.doClick();
				}
			}
		});
		tblUsers.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged( ListSelectionEvent e )
			{	if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
					btnDelete.setEnabled( true );
					btnDetail.setEnabled( true );
				} else {
					btnDelete.setEnabled( false );
					btnDetail.setEnabled( false );
				}
			}
		});

		btnAddUser = new JButton(    "Add User" );
		btnAddUser.setActionCommand( "AddUser" );
		btnAddUser.setToolTipText(   NSH_ADDUSER );

		btnDelete  = new JButton(    "Delete" );
		btnDelete.setActionCommand(  "Delete" );
		btnDelete.setToolTipText(    NSH_DELUSER );

		btnDetail  = new JButton(    "Detail..." );
		btnDetail.setActionCommand(  "Detail" );
		btnDetail.setToolTipText(    NSH_DETAIL );

		JPanel panel17 = new JPanel( new GridLayout(  0, 1, 0, 5 ) );
		panel17.add( btnAddUser  );
		panel17.add( btnDelete );
		panel17.add( btnDetail );

		JPanel panel18 = new JPanel( new BorderLayout() );
		panel18.add( panel17, BorderLayout.NORTH  );
		panel18.setBorder( BorderFactory.createEmptyBorder( 16, 10, 0, 0 ) );

		JPanel panel2 = new JPanel( new BorderLayout() );
		panel2.add( lbUsers  , BorderLayout.NORTH  );
		panel2.add( tblUsers , BorderLayout.CENTER );

		JPanel panel = new JPanel( new BorderLayout() );
		panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		panel.add( panel2  , BorderLayout.CENTER );
		panel.add( panel18 , BorderLayout.EAST   );
		panel.setPreferredSize( new Dimension( 300, 200 ) );

		ActionListener  listener = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{
				String ls_Cmd = ae.getActionCommand();

				if( ls_Cmd.equals("Close") ) {
					dispose();
				} else if( ls_Cmd.equals("AddUser") ) {
					// A null id puts TelnetUserDetail in create mode, with the user name field
					// left editable.
					TelnetUserDetail       dlg = new TelnetUserDetail( UDA_Utilities.mainFrame,
										            "User Account Details - "+db.toStringWithoutVersion(), null );
					dlg.pack();
					dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
					dlg.setVisible(true);

					if( dlg.getValue() == 0 ) {
						LoadTelnetUsers();
					}
				} else if( ls_Cmd.equals("Delete") ) {
					int      ln_Row = tblUsers.getSelectedRow();
					TelnetUserInfo data;
					if ( ln_Row >= 0 ) {
						// Deletion asks first, then sends operation 118 with the selected user's
						// id. The list is reloaded after both success and failure, so it matches
						// the server either way.
						if ( UDA_Utilities.askDialog( lsLabel, NSQ_DELETEUSER ) ) {
							data = (TelnetUserInfo)tblUsers.getSelectedData();
							int      ln_RC = db.operateGeneric( 118, data.id, null );
							if( ln_RC != 0 ) {
								UDA_Utilities.reportError( lsLabel, NSE_UNABLETODELETEUSER );
							} else {
								UDA_Utilities.reportInformation( lsLabel, NSI_USERDELETED );
							}

							LoadTelnetUsers();
						}
					}
				} else if( ls_Cmd.equals("Detail") ) {
					if( tblUsers.getSelectedRow() >= 0 ) {
						TelnetUserInfo     data = (TelnetUserInfo)tblUsers.getSelectedData();
						TelnetUserDetail       dlg = new TelnetUserDetail( UDA_Utilities.mainFrame,
							            "User Account Details - "+db.toStringWithoutVersion(), data.id );
						dlg.pack();
						dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
						dlg.setVisible(true);

						if( dlg.getValue() == 0 )
							LoadTelnetUsers();
					}
				} else if(ls_Cmd.equals("Help")){
								db.showHelpTopic("Administering Users");
							  }
			}
		};

		btnAddUser.addActionListener( listener );
		btnDelete.addActionListener(  listener );
		btnDetail.addActionListener(  listener );

		return panel;

	}

	/**
	 * Reads the reply to operation 117. Each field is one user, with value 1 as the id and value 2
	 * as the description, counted from field 1. A reply of three fields gives three rows. On a
	 * non-zero status the table keeps its previous rows.
	 */
	private void
			LoadTelnetUsers()
	{
		StringBuffer           sb = new StringBuffer();
		int                    ln_Status;

		ln_Status = db.operateGeneric( 117, "", sb );
		if ( ln_Status != 0 ) {
			UDA_Utilities.reportError( lsLabel, NSE_FAILEDUSERINFO );
		} else {
			allUsers = new Vector();

			U2A_DynArray dynArray = new U2A_DynArray( db, sb.toString() );

			int nn = dynArray.dcount( db.marks[1] );
			for( int i=1 ; i<=nn ; i++) {
				TelnetUserInfo Info = new TelnetUserInfo( dynArray.extract( i, 1, 1 ).toString(),
												   dynArray.extract( i, 2, 1 ).toString() );
				allUsers.addElement( Info );
			}

			// After the rows are replaced, the selection is cleared and Delete and Detail are
			// disabled, because old row indices may now point at different users.
			tblUsers.resetData( allUsers );
			tblUsers.clearSelection();

			btnDelete.setEnabled( false );
			btnDetail.setEnabled( false );
		}
	}

	/**
	 * The status query runs only when the parameter reply showed logging support. An error or an
	 * empty reply disables all four service buttons. Otherwise field 2 of the reply, trimmed and
	 * compared without case, sets them: Stopped allows Start only, Running allows Stop and Pause,
	 * Paused allows Stop and Resume, and Unknown allows all four. Any other text leaves the
	 * buttons as they were.
	 */
	private void
			loadTelnetStatus()
	{
		StringBuffer           sb = new StringBuffer();
		int                    ln_Status;

		if (lbEventLogging.isEnabled() == false)
			return;

		ln_Status = db.operateGeneric( 272, "uvtelnet", sb );
		if ( ln_Status != 0  ||  sb.toString().length() < 1 ) {
			UDA_Utilities.reportError( lsLabel, NSE_NOSTATUSINFO );
			btnStart.setEnabled( false );
			btnStop.setEnabled( false );
			btnPause.setEnabled( false );
			btnResume.setEnabled( false );
		} else {

			String            theStatus;
			U2A_DynArray      dynArray = new U2A_DynArray( db, sb.toString() );

			theStatus = dynArray.extract( 2 ).toString().trim();
			if (theStatus.equalsIgnoreCase( "Stopped" )) {
				btnStart.setEnabled( true );
				btnStop.setEnabled( false );
				btnPause.setEnabled( false );
				btnResume.setEnabled( false );
			} else if (theStatus.equalsIgnoreCase( "Running" )) {
				btnStart.setEnabled( false );
				btnStop.setEnabled( true );
				btnPause.setEnabled( true );
				btnResume.setEnabled( false );
			} else if (theStatus.equalsIgnoreCase( "Paused" )) {
				btnStart.setEnabled( false );
				btnStop.setEnabled( true );
				btnPause.setEnabled( false );
				btnResume.setEnabled( true );
			} else if (theStatus.equalsIgnoreCase( "Unknown" )) {
				btnStart.setEnabled( true );
				btnStop.setEnabled( true );
				btnPause.setEnabled( true );
				btnResume.setEnabled( true );
			}

		}
	}

	/**
	 * Reads the reply to operation 115 by position: 1 port, 2 policy index, 3 to 6 the connection
	 * values, 7 logging mask, 8 banner, 9 to 11 keep-alive values, 12 keep-alive flag, 13 detach,
	 * 14 create desktop, 15 backlog, 16 SSL port, 17 SSL banner, 18 login cache. Later groups are
	 * read only when the field count shows they are present. do_Save writes the same positions
	 * back.
	 */
	private void
			loadTelnetParameters()
	{
		StringBuffer           sb = new StringBuffer();
		int                    ln_Status;

		ln_Status = db.operateGeneric( 115, "", sb );
		if ( ln_Status != 0  ||  sb.toString().length() < 1 )
			UDA_Utilities.reportError( lsLabel, NSE_NOINFO );
		else {
			UDALog.println( "TELNET Param:" + sb.toString() );
			U2A_DynArray dynArray = new U2A_DynArray( db, sb.toString() );

			oldPort = dynArray.extract( 1 ).toString();
			txtPort.setText( oldPort );
			// A non-numeric field 2 keeps the previous index. The range check then ignores values
			// such as -1 or 6, so no button is selected for them and the current selection stays.
			try {
				idxUserPolicys = Integer.parseInt(dynArray.extract( 2 ).toString() );
			} catch (Exception exp) {
			}
			if (idxUserPolicys >= 0 && idxUserPolicys < rbUserPolicys.length)
				rbUserPolicys[idxUserPolicys].setSelected( true );

			oldMaxAttempts = dynArray.extract( 3 ).toString();
			oldLogonPause = dynArray.extract( 4 ).toString();
			oldTimeout = dynArray.extract( 5 ).toString();
			oldTermPause = dynArray.extract( 6 ).toString();

			txtMaxAttempts.setText( oldMaxAttempts );
			txtLogonPause.setText( oldLogonPause );
			txtTimeout.setText( oldTimeout );
			txtTermPause.setText( oldTermPause );

			boolean boolKeppAliveParameter = false;

			// More than six fields means the logging mask and banner are present. For example, a
			// reply of eight fields enables logging and the banner, but the keep-alive values stay
			// disabled because eight is not more than eight.
			if ( dynArray.dcount( db.marks[1] ) > 6 ) {
				lbEventLogging.setEnabled( true );
				oldEventLogging = 0;
				try {
					oldEventLogging = Integer.parseInt( dynArray.extract( 7 ).toString() );
				} catch( Exception exp ) {
					oldEventLogging = 0;
				}

				// Each bit drives one checkbox. A stored mask of 5 (binary 101) selects Error and
				// Information and clears Warning.
				if( (oldEventLogging & 1) != 0 )
					ckbError.setSelected( true );
				else
					ckbError.setSelected( false );
				if( (oldEventLogging & 2) != 0 )
					ckbWarning.setSelected( true );
				else
					ckbWarning.setSelected( false );
				if( (oldEventLogging & 4) != 0 )
					ckbInformation.setSelected( true );
				else
					ckbInformation.setSelected( false );

				oldBanner = dynArray.extract( 8 ).toString();
				txtBanner.setText( oldBanner );
				// Moving the caret to the start keeps the first line of a long banner in view.
				txtBanner.setCaretPosition( 0 );

				if ( dynArray.dcount( db.marks[1] ) > 8 ) {
					boolKeppAliveParameter = true;

					oldKeepAliveInterval = dynArray.extract( 9 ).toString();
					oldKeepAliveTime = dynArray.extract( 10 ).toString();
					oldTcpMaxDataRetransmissions = dynArray.extract( 11 ).toString();

					txtKeepAliveInterval.setText(oldKeepAliveInterval);
					txtKeepAliveTime.setText(oldKeepAliveTime);
					txtTcpMaxDataRetransmissions.setText(oldTcpMaxDataRetransmissions);
				}

				// More than eleven fields means fields 12 to 18 are present. Each flag is any
				// non-zero number. An empty or non-numeric value makes parseInt throw, and the
				// flag then falls back to true, which is also the checkbox default.
				if ( dynArray.dcount( db.marks[1] ) > 11 ) {
					oldKeepAliveFlag = true;
					try {
						oldKeepAliveFlag = Integer.parseInt( dynArray.extract( 12 ).toString() ) != 0;
					} catch( Exception exp ) {
						oldKeepAliveFlag = true;
					}
					ckbKeepAlive.setSelected( oldKeepAliveFlag );

					bBacklog = true;

					oldDetachProc = true;
					try {
						oldDetachProc = Integer.parseInt( dynArray.extract( 13 ).toString() ) != 0;
					} catch( Exception exp ) {
						oldDetachProc = true;
					}
					ckbDetachProc.setSelected( oldDetachProc );

					oldCreateDesktop = true;
					try {
						oldCreateDesktop = Integer.parseInt( dynArray.extract( 14 ).toString() ) != 0;
					} catch( Exception exp ) {
						oldCreateDesktop = true;
					}
					ckbCreateDesktop.setSelected( oldCreateDesktop );

					oldLoginCache = true;
					try {
					  // The login cache flag comes from field 18, the last position, even though
					  // it is read here before the backlog and SSL fields at 15 to 17.
					  oldLoginCache = Integer.parseInt( dynArray.extract( 18 ).toString() ) != 0;
					} catch( Exception exp ) {
					 oldLoginCache = true;
					}
					ckbLoginCache.setSelected( oldLoginCache );

					oldBacklog = dynArray.extract( 15 ).toString();
					txtBacklog.setText( oldBacklog );

					oldSslPort = dynArray.extract( 16 ).toString();
					txtSslPort.setText( oldSslPort );

					oldSslBanner = dynArray.extract( 17 ).toString();
					txtSslBanner.setText( oldSslBanner );
				}
			} else {
				//older server without event logging parameters
				oldEventLogging = -1;

				lbEventLogging.setEnabled( false );
				ckbError.setEnabled( false );
				ckbWarning.setEnabled( false );
				ckbInformation.setEnabled( false );

				lbBanner.setEnabled( false );
				txtBanner.setEnabled( false );

				btnStart.setEnabled( false );
				btnStop.setEnabled( false );
				btnPause.setEnabled( false );
				btnResume.setEnabled( false );
			}

			// The enabled state of lbKeepAliveInterval later serves as the signal for whether
			// fields 9 to 11 exist. Both do_Save and setButtonStatus test it before touching those
			// values.
			if ( boolKeppAliveParameter == false ) {
				lbKeepAliveInterval.setEnabled( false );
				lbKeepAliveTime.setEnabled( false );
				lbTcpMaxDataRetransmissions.setEnabled( false );

				txtKeepAliveInterval.setEnabled( false );
				txtKeepAliveTime.setEnabled( false );
				txtTcpMaxDataRetransmissions.setEnabled( false );
			}

			// When bBacklog is false, the disabled ckbKeepAlive stops do_Save from sending fields
			// 12 to 18, and the disabled txtBacklog and txtSslBanner stop setButtonStatus from
			// counting their changes.
			if ( bBacklog == false ) {
				lbKeepAlive.setEnabled( false );
				ckbKeepAlive.setEnabled( false );

				lbBacklog.setEnabled( false );
				txtBacklog.setEnabled( false );

				ckbDetachProc.setEnabled( false );
				ckbCreateDesktop.setEnabled( false );
				ckbLoginCache.setEnabled( false );

				lbSslPort.setEnabled( false );
				txtSslPort.setEnabled( false );
				lbSslBanner.setEnabled( false );
				txtSslBanner.setEnabled( false );
			}
		}

		// This runs after a failed load as well, so every load, including the one after a
		// successful save, leaves the pane with Save disabled.
		btnSave.setEnabled( false );
	}

	private void
			startTelnetService()
	{
		// The four service methods differ only in the operation number: 273 to 276, for start,
		// stop, pause and resume. Each ignores the status, and the calling listener refreshes the
		// buttons afterwards.
		db.operateGeneric( 273, "uvtelnet", null );
	}

	private void
			stopTelnetService()
	{
		db.operateGeneric( 274, "uvtelnet", null );
	}

	private void
			pauseTelnetService()
	{
		db.operateGeneric( 275, "uvtelnet", null );
	}

	private void
			resumeTelnetService()
	{
		db.operateGeneric( 276, "uvtelnet", null );
	}

	/**
	 * Builds a record in the layout loadTelnetParameters reads. Unchanged fields 1 to 7 are sent
	 * empty, while the banner, keep-alive values, flags, backlog and SSL fields carry their
	 * current values. A changed numeric field that is not a valid positive number stops the save
	 * with an error and focuses the field, and nothing is sent. Operation 116 runs only if
	 * something changed; a success reloads everything.
	 */
	private void
			do_Save()
	{
		StringBuffer           sb = new StringBuffer();
		boolean                changed = false;

		// The port is field 1, so it gets no leading mark. An unchanged port leaves the record
		// starting with the policy mark, which makes field 1 empty.
		if ( !txtPort.getText().equals( oldPort ) ) {
			if( UDA_Utilities.isValidPositiveNumber( txtPort.getText() ) == false ) {
				UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
				txtPort.selectAll();
				txtPort.requestFocus();
				return;
			}
			changed = true;

			sb.append( txtPort.getText() );
		}

      // A change is assumed when the stored index is out of range or its button is no longer
      // selected. The loop then finds the selected index; for example, Any Directory gives 3, so
      // the record gains the mark followed by 3.
      if( idxUserPolicys < 0 || idxUserPolicys >= rbUserPolicys.length || rbUserPolicys[idxUserPolicys].isSelected() == false ) {
         int idx = 0;
         while( idx < rbUserPolicys.length ) {
            if( rbUserPolicys[idx].isSelected() )
               break;
            ++idx;
         }

         changed = true;
		 sb .append( db.marks[1] ).append( idx );
      } else
			sb .append( db.marks[1] );

	  // Fields 3 to 6 follow one pattern: unchanged values become an empty field, and changed
	  // values are validated and then sent. For example, with only the timeout changed from 30 to
	  // 45 and M as the mark, the start of the record is "MMMM45M": fields 1 to 4 empty, field 5
	  // "45", field 6 empty.
	  if( txtMaxAttempts.getText().equals( oldMaxAttempts ) == false ) {
		if( UDA_Utilities.isValidPositiveNumber( txtMaxAttempts.getText() ) == false ) {
			UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
			txtMaxAttempts.selectAll();
			txtMaxAttempts.requestFocus();
			return;
		}
	    changed = true;
		sb .append( db.marks[1] ).append( txtMaxAttempts.getText() );
	  } else
			sb .append( db.marks[1] );

	  if( txtLogonPause.getText().equals( oldLogonPause ) == false ) {
			if( UDA_Utilities.isValidPositiveNumber( txtLogonPause.getText() ) == false ) {
				UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
				txtLogonPause.requestFocus();
				return;
			}

			changed = true;
			sb .append( db.marks[1] ).append( txtLogonPause.getText() );
	  } else
			sb .append( db.marks[1] );

	  if( txtTimeout.getText().equals( oldTimeout ) == false ) {
			if( UDA_Utilities.isValidPositiveNumber( txtTimeout.getText() ) == false ) {
				UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
				txtTimeout.requestFocus();
				return;
			}

			changed = true;
			sb .append( db.marks[1] ).append( txtTimeout.getText() );
	  } else
			sb .append( db.marks[1] );

	  if( txtTermPause.getText().equals( oldTermPause ) == false ) {
			if( UDA_Utilities.isValidPositiveNumber( txtTermPause.getText() ) == false ) {
				UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
				txtTermPause.requestFocus();
				return;
			}

			changed = true;
			sb .append( db.marks[1] ).append( txtTermPause.getText() );
	  } else
			sb .append( db.marks[1] );

	  // Fields 7 onward are written only when the loaded reply had them. This keeps a short record
	  // for servers whose reply stops at field 6.
	  if( lbEventLogging.isEnabled() ) {

		  // Rebuilds the mask the same way the loader decodes it. Error plus Warning gives 3,
		  // which is sent only if it differs from the loaded mask.
		  int nn = 0;
		  if( ckbError.isSelected() )
			nn |= 1;
		  if( ckbWarning.isSelected() )
			nn |= 2;
		  if( ckbInformation.isSelected() )
			nn |= 4;

			if( nn != oldEventLogging ) {
				changed = true;
				sb .append( db.marks[1] ).append( nn );
			} else
				sb .append( db.marks[1] );

			// Both branches append the current banner text, so the banner is always sent. The
			// comparison only decides whether it counts as a change.
			if( oldBanner.equals( txtBanner.getText() ) == false ) {
				changed = true;
				sb .append( db.marks[1] ).append( txtBanner.getText() );
			} else
				sb .append( db.marks[1] ).append( txtBanner.getText() );

			// The keep-alive values are always sent while their controls are enabled, but they are
			// validated only when edited. An unchanged value that would fail validation is still
			// sent as it is.
			if( lbKeepAliveInterval.isEnabled() ) {

				if( txtKeepAliveInterval.getText().equals( oldKeepAliveInterval ) == false ) {
					if( UDA_Utilities.isValidPositiveNumber( txtKeepAliveInterval.getText() ) == false ) {
						UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
						txtKeepAliveInterval.requestFocus();
						return;
					}

					changed = true;
					sb .append( db.marks[1] ).append( txtKeepAliveInterval.getText() );
				} else
					sb .append( db.marks[1] ).append( txtKeepAliveInterval.getText() );

				if( txtKeepAliveTime.getText().equals( oldKeepAliveTime ) == false ) {
					if( UDA_Utilities.isValidPositiveNumber( txtKeepAliveTime.getText() ) == false ) {
						UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
						txtKeepAliveTime.requestFocus();
						return;
					}

					changed = true;
					sb .append( db.marks[1] ).append( txtKeepAliveTime.getText() );
				} else
					sb .append( db.marks[1] ).append( txtKeepAliveTime.getText() );

				if( txtTcpMaxDataRetransmissions.getText().equals( oldTcpMaxDataRetransmissions ) == false ) {
					if( UDA_Utilities.isValidPositiveNumber( txtTcpMaxDataRetransmissions.getText() ) == false ) {
						UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
						txtTcpMaxDataRetransmissions.requestFocus();
						return;
					}

					changed = true;
					sb .append( db.marks[1] ).append( txtTcpMaxDataRetransmissions.getText() );
				} else
					sb .append( db.marks[1] ).append( txtTcpMaxDataRetransmissions.getText() );
			}

			// Fields 12 to 18 are written in reply order. Flags are sent as "1" or "0", and the
			// backlog and SSL port are validated only when edited.
			if( ckbKeepAlive.isEnabled() ) {

				if( ckbKeepAlive.isSelected() != oldKeepAliveFlag )
					changed = true;
				sb .append( db.marks[1] ).append( (ckbKeepAlive.isSelected() ? "1" : "0") );

				if( ckbDetachProc.isSelected() != oldDetachProc )
					changed = true;
				sb .append( db.marks[1] ).append( (ckbDetachProc.isSelected() ? "1" : "0") );

				if( ckbCreateDesktop.isSelected() != oldCreateDesktop )
					changed = true;
				sb .append( db.marks[1] ).append( (ckbCreateDesktop.isSelected() ? "1" : "0") );

				if( txtBacklog.getText().equals( oldBacklog ) == false ) {
					if( UDA_Utilities.isValidPositiveNumber( txtBacklog.getText() ) == false ) {
						UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
						txtBacklog.selectAll();
						txtBacklog.requestFocus();
						return;
					}

					changed = true;
				}
				sb .append( db.marks[1] ).append( txtBacklog.getText() );

				if( txtSslPort.getText().equals( oldSslPort ) == false ) {
					if( UDA_Utilities.isValidPositiveNumber( txtSslPort.getText() ) == false ) {
						UDA_Utilities.reportError( lsLabel, NSE_NONNUMERIC );
						txtSslPort.selectAll();
						txtSslPort.requestFocus();
						return;
					}

					changed = true;
				}
				sb .append( db.marks[1] ).append( txtSslPort.getText() );

				if( oldSslBanner.equals( txtSslBanner.getText() ) == false )
					changed = true;
				sb .append( db.marks[1] ).append( txtSslBanner.getText() );

				if( ckbLoginCache.isSelected() != oldLoginCache )
					changed = true;
				sb .append( db.marks[1] ).append( (ckbLoginCache.isSelected() ? "1" : "0") );
			}
      }

	  // With no change, Save is simply disabled and the server is not called. A failed write keeps
	  // the edits and Save enabled so the user can retry. A successful write reloads the
	  // parameters, which refreshes the snapshot and disables Save.
	  if ( changed ) {
	       UDALog.println( "Saving:"+ sb.toString() );
		   int ln_Status = db.operateGeneric( 116, sb.toString(), null );

		   if ( ln_Status != 0 ) {
			  UDA_Utilities.reportError( lsLabel, NSE_FAILEDTELNETSAVE );
		   } else {
			   loadTelnetParameters();
		   }
	   }     else btnSave.setEnabled( false );
	 }

	/**
	 * On Unix this only syncs Modify and Remove with the host selection. Otherwise it enables Save
	 * when any control differs from its loaded value. A numeric field counts only when it is a
	 * valid positive number, so typing "abc" into the port field leaves Save disabled unless
	 * something else changed.
	 */
	protected void
			setButtonStatus()
	{
		boolean changes = false;

		if (db.isUnix()) {
			if (tblHosts.getSelectedRow() >= 0) {
				btnModify.setEnabled(true);
				btnRemove.setEnabled(true);
			} else {
				btnModify.setEnabled(false);
				btnRemove.setEnabled(false);
			}
		} else {
			// Finds the position of the selected policy button. With Any Account selected the
			// index is 2, and it differs from a loaded index of 1.
			int ln_RadioIdx = 0;
			for (int radioIndex=0 ; radioIndex<rbUserPolicys.length ; radioIndex++ ) {
				if ( rbUserPolicys[radioIndex].isSelected() )
					break;
				++ln_RadioIdx;
			}

			if (ln_RadioIdx != idxUserPolicys)
				changes = true;

			if( UDA_Utilities.isValidPositiveNumber( txtPort.getText() ) && ( txtPort.getText().equals( oldPort ) == false ) )
				changes = true;
			// The SSL port counts only while its field is enabled, which happens only when the
			// reply had more than eleven fields.
			if( txtSslPort.isEnabled() == true )   {
				if( UDA_Utilities.isValidPositiveNumber( txtSslPort.getText() ) && ( txtSslPort.getText().equals( oldSslPort ) == false ) )
					changes = true;
			}

			if( UDA_Utilities.isValidPositiveNumber( txtMaxAttempts.getText() ) && ( txtMaxAttempts.getText().equals( oldMaxAttempts ) == false ) )
				changes = true;

			if( UDA_Utilities.isValidPositiveNumber( txtLogonPause.getText() ) && ( txtLogonPause.getText().equals( oldLogonPause ) == false ) )
				changes = true;

			if( UDA_Utilities.isValidPositiveNumber( txtTimeout.getText() ) && ( txtTimeout.getText().equals( oldTimeout ) == false ) )
				changes = true;
			if( UDA_Utilities.isValidPositiveNumber( txtTermPause.getText() ) && ( txtTermPause.getText().equals( oldTermPause ) == false ) )
				changes = true;

			// The mask and banner comparisons mirror do_Save, so Save lights up for exactly the
			// logging and banner edits that do_Save would send as changes.
			if( lbEventLogging.isEnabled() ) {
				int nn = 0;

				if( ckbError.isSelected() )
					nn |= 1;
				if( ckbWarning.isSelected() )
					nn |= 2;
				if( ckbInformation.isSelected() )
					nn |= 4;

				if( nn != oldEventLogging )
					changes = true;
				if( oldBanner.equals( txtBanner.getText() ) == false ) {
					changes = true;
				}
			}

			if( lbKeepAliveInterval.isEnabled() ) {
				if( UDA_Utilities.isValidPositiveNumber( txtKeepAliveInterval.getText() ) && ( txtKeepAliveInterval.getText().equals( oldKeepAliveInterval ) == false ) )
					changes = true;
				if( UDA_Utilities.isValidPositiveNumber( txtKeepAliveTime.getText() ) && ( txtKeepAliveTime.getText().equals( oldKeepAliveTime ) == false ) )
					changes = true;
				if( UDA_Utilities.isValidPositiveNumber( txtTcpMaxDataRetransmissions.getText() ) && ( txtTcpMaxDataRetransmissions.getText().equals( oldTcpMaxDataRetransmissions ) == false ) )
					changes = true;
			}

			if( ckbKeepAlive.isEnabled() ) {
				if( oldKeepAliveFlag != ckbKeepAlive.isSelected() )
					changes = true;
			}

			if( txtBacklog.isEnabled() ) {
				if( UDA_Utilities.isValidPositiveNumber( txtBacklog.getText() ) && ( txtBacklog.getText().equals( oldBacklog ) == false ) )
					changes = true;
				if( ckbDetachProc.isSelected() != oldDetachProc )
					changes = true;
				if( ckbCreateDesktop.isSelected() != oldCreateDesktop )
					changes = true;
				if( ckbLoginCache.isSelected() != oldLoginCache )
					changes = true;
			}

			if (txtSslBanner.isEnabled() == true) {
				if( oldSslBanner.equals( txtSslBanner.getText() ) == false )
					changes = true;
			}

			btnSave.setEnabled( changes );
		}
	 }

	 /**
	  * Returns the footer buttons for the active layout, in display order. The Unix layout has no
	  * Save button, so only Close and Help are returned there.
	  */
	 public AbstractButton[]
			          getPanelButtons()
	 {
		if (db.isUnix()) {
			AbstractButton[]         buttons_unix = { btnClose, btnHelp };
			return buttons_unix;
		} else {
			AbstractButton[]     buttons_ntx  = { btnClose, btnUsers, btnSave,btnHelp };
			return buttons_ntx;
		}
	 }

    /**
     * A two-column table row. For host nodes, name holds the machine name and acct its address;
     * for user entries, name holds the domain or machine name and acct the account path. Column
     * indices other than 0 and 1 read as null and are ignored on write.
     */
    class DomainLocalInfo extends UDA_AbsData
    {
	  public String  name,
				     acct;

      public DomainLocalInfo( String s1, String s2 ) 	{	name = s1; 	acct = s2; }

	  public Object     elementAt( int col_id )
      {
         switch( col_id ) {
            case 0 : return name;
            case 1 : return acct;
         }
         return null;
      }

		public void setElementAt( int col_id, Object obj )
		{
			switch( col_id ) {
					case 0 :            name = (String)obj;  return;
					case 1 :            acct = (String)obj;  return;
			}
		}
      /**
       * Joins the two columns with "=", so a row with name "node1" and acct "addrA" prints as
       * "node1=addrA".
       */
      public String toString()
      {  return name + "=" + acct; }

    }

	/**
	 * A row of the user tables: column 0 is the user id sent to the delete and detail operations,
	 * and column 1 is the description.
	 */
	class TelnetUserInfo extends UDA_AbsData
	{
        public String  id,
					   desc;

        public TelnetUserInfo( String id1, String desc1 )	{	id = id1; 	desc = desc1; }

		public Object     elementAt( int col_id )
        {
           switch( col_id ) {
              case 0 : return id;
              case 1 : return desc;
           }
           return null;
        }

   		public void setElementAt( int col_id, Object obj )
   		{
   			switch( col_id ) {
   					case 0 :            id = (String)obj;  return;
   					case 1 :            desc = (String)obj;  return;
   			}
   		}

	 	public String toString()
	 	{  return id + "=" + desc; }
	}

    /**
     * A separate dialog version of the Users tab, with Close and Help added to its button column.
     * It loads its list in the constructor, shows its messages under dialogTitle, and keeps its
     * own table, so edits made here do not refresh the main panel's Users tab.
     */
    class TelnetUserAdmin extends U2A_CommonDialog
    {

   	private String[]               tbltitles = { "User ID", "Description" };
	private int[]                  tblcolwidths = { 120, 130 };
   	
	private JLabel                 lbUsers;
	private UDA_TablePanel              tblUsers;
	private JButton                btnClose;
   	private JButton                btnAddUser;
	private JButton                btnDelete;
	private JButton                btnDetail;
	private JButton                btnHelp;
      	
	private Vector                 allUsers = new Vector();
      	
    public TelnetUserAdmin( Frame fr, String title)
    {
    	super( fr, title, false );
        Container       cp = getContentPane();
        	
        cp.add( setupPane() );
        	
	    LoadTelnetUsers();
        	
		setResizable(false);
	}
      	
	private JPanel setupPane()
	{
		final JPanel           panel;

		lbUsers     = new JLabel(     "UniVerse Users" );
		tblUsers = new UDA_TablePanel( tbltitles, allUsers, tblcolwidths );
		tblUsers.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		tblUsers.getTable().addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{ 	if (e.getClickCount() == 2) {
					int     ln_Row = tblUsers.getTable().rowAtPoint( e.getPoint() );
					int     ln_Col = tblUsers.getTable().columnAtPoint( e.getPoint() );
		
					if( ln_Row != -1 && ln_Col != -1 )
						btnDetail.doClick();
				}
			}
		});
		tblUsers.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged( ListSelectionEvent e )
			{	if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
					btnDelete.setEnabled( true );
					btnDetail.setEnabled( true );
				} else {
					btnDelete.setEnabled( false );
					btnDetail.setEnabled( false );
				}
			}
		});
		
		btnClose = new JButton( "Close" );
		btnClose.setActionCommand( "Close" );
		btnClose.setToolTipText(   NSH_CLOSE );
		
		btnAddUser = new JButton(    "Add User" );
		btnAddUser.setActionCommand( "AddUser" );
		btnAddUser.setToolTipText(   NSH_ADDUSER );
		
		btnDelete  = new JButton(    "Delete" );
		btnDelete.setActionCommand(  "Delete" );
		btnDelete.setToolTipText(    NSH_DELUSER );
		
		btnDetail  = new JButton(    "Detail..." );
		btnDetail.setActionCommand(  "Detail" );
      	btnDetail.setToolTipText(    NSH_DETAIL );
		
		btnHelp = new JButton( "Help" );
        btnHelp.setActionCommand( "Help" );
		
		JPanel panel17 = new JPanel( new GridLayout(  0, 1, 0, 5 ) );
		panel17.add( btnClose  );
		panel17.add( btnAddUser  );
		panel17.add( btnDelete );
      	panel17.add( btnDetail );
		panel17.add( btnHelp );
		
		JPanel panel18 = new JPanel( new BorderLayout() );
		panel18.setBorder( BorderFactory.createEmptyBorder( 0, 10, 0, 0 ) );
		panel18.add( panel17, BorderLayout.NORTH  );
		
		JPanel panel2 = new JPanel( new BorderLayout() );
		panel2.add( lbUsers  , BorderLayout.NORTH  );
		panel2.add( tblUsers , BorderLayout.CENTER );
		
		panel = new JPanel( new BorderLayout() );
		panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		panel.add( panel2  , BorderLayout.CENTER );
		panel.add( panel18 , BorderLayout.EAST   );
		
		// Closing the window only hides the dialog, while the Close button disposes of it.
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e )    {	setVisible(false); }
        
			public void WindowOpened(  WindowEvent e )	{	btnClose.requestFocus(); }
		});
      	
		ActionListener  listener = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{
				String ls_Cmd = ae.getActionCommand();
		        
				if( ls_Cmd.equals("Close") ) {
	         		dispose();
				} else if( ls_Cmd.equals("AddUser") ) {
					TelnetUserDetail       dlg = new TelnetUserDetail( UDA_Utilities.mainFrame,
									        "User Account Details - "+db.toStringWithoutVersion(), null );
					dlg.pack();
					dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
					dlg.setVisible(true);
					    
					if( dlg.getValue() == 0 ) {
						LoadTelnetUsers();
					}
		    	} else if( ls_Cmd.equals("Delete") ) {
            		int      ln_Row = tblUsers.getSelectedRow();
            		TelnetUserInfo id;
		        	if( ln_Row >= 0 ) {
			    		// The delete path matches the Users tab: confirm, send operation 118 with
			    		// the selected id, report the outcome, then reload the list whatever the
			    		// result.
			    		if ( UDA_Utilities.askDialog( dialogTitle, NSQ_DELETEUSER ) ) {
            				id = (TelnetUserInfo)tblUsers.getSelectedData();
					    	int      ln_RC = db.operateGeneric( 118, id.id, null );
					    	if( ln_RC != 0 ) {
					    		UDA_Utilities.reportError( dialogTitle, NSE_UNABLETODELETEUSER );
					    	} else {
					    		UDA_Utilities.reportInformation( dialogTitle, NSI_USERDELETED );
					    	}
			    
			    			LoadTelnetUsers();
			    		}
			    	}
				} else if( ls_Cmd.equals("Detail") ) {
		    		if( tblUsers.getSelectedRow() >= 0 ) {
		        		TelnetUserInfo      data = (TelnetUserInfo)tblUsers.getSelectedData();
				    	TelnetUserDetail       dlg = new TelnetUserDetail( UDA_Utilities.mainFrame, 
					    	            "User Account Details - "+db.toStringWithoutVersion(), data.id);
					   	dlg.pack();
					   	dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
					   	dlg.setVisible(true);
					    
					   	if( dlg.getValue() == 0 )
					    	LoadTelnetUsers();
					}
				} else if(ls_Cmd.equals("Help")){
					db.showHelpTopic("Administering Users");
				}
			}
		};
	        
		btnClose.addActionListener( listener );
		btnAddUser.addActionListener( listener );
		btnDelete.addActionListener(  listener );
	   	btnDetail.addActionListener(  listener );
		btnHelp.addActionListener(  listener );

		return panel;
	}	
	
    /**
     * Same parsing as the outer LoadTelnetUsers, one user per field with id and description as
     * values 1 and 2, but it fills this dialog's table and reports failures under dialogTitle.
     */
    private void
      LoadTelnetUsers()
    {
       StringBuffer           sb = new StringBuffer();
       int                    ln_Status;
	
       ln_Status = db.operateGeneric( 117, "", sb );
       if ( ln_Status != 0 ) {
	  UDA_Utilities.reportError( dialogTitle, NSE_FAILEDUSERINFO );
       } else {
          allUsers = new Vector();

	      U2A_DynArray dynArray = new U2A_DynArray( db, sb.toString() );
            
          int nn = dynArray.dcount( db.marks[1] );
          for( int i=1 ; i<=nn ; i++) {
             TelnetUserInfo Info = new TelnetUserInfo( dynArray.extract( i, 1, 1 ).toString(),
                                                dynArray.extract( i, 2, 1 ).toString() );
             allUsers.addElement( Info );
          }

		  tblUsers.resetData( allUsers );
		  tblUsers.clearSelection();
		
		  btnDelete.setEnabled( false );
		  btnDetail.setEnabled( false );
       }
    }
   }

   /**
    * Edits a single login account. A null id means a new account; otherwise the account is read
    * from the server and its name is locked. The domain and local machine tables are changed only
    * in memory through DomainLocalDialog, and nothing reaches the server until OK runs do_OK. OK
    * is enabled only when a user name and at least one row exist.
    */
   class TelnetUserDetail extends U2A_CommonDialog
   {
   	private String[]               domaintitles = { "Domain name", "Account/Pathname" };
	private int[]                  domainwidths = { 120, 130 };
   	private String[]               machtitles = { "Machine name", "Account/Pathname" };
   	private int[]                  machwidths = { 120, 130 };
   	
	private JLabel                 lbName;
	private JLabel                 lbDesc;
	private U2A_TextField               txtName;
	private U2A_TextField               txtDesc;
	private UDA_TablePanel               tblDomain;
	private UDA_TablePanel               tblLocalMachine;
  	private JButton                btnDomainAdd;
	private JButton                btnDomainDelete;
	private JButton                btnDomainDetail; 	
	private JButton                btnLocalAdd;
	private JButton                btnLocalDelete;
   	private JButton                btnLocalDetail;
	private JButton                bt_OK;
	private JButton                bt_Cancel;
	private JButton		           bt_Help;
   
   	private boolean				   bCreateAccount;
   	private String                 oldDsName = null;
   	private int                    oldNetworkType;
   	private int                    oldDBMSType;
   	private String                 oldServiceName;
   	private String                 oldHostname;
      	
   	private Vector                 domains = new Vector();
   	private Vector                 locals = new Vector();
   
    /**
     * Records how the dialog closed: 0 after a successful OK, 2 after Cancel, and -1 when the
     * window is closed.
     */
    private int                    dialogReturn;
    private boolean				   dsChanged = false;

    private Frame				   frame;

    /**
     * setupPane must run before LoadTelnetUserDetail, because the loader fills the tables and
     * calls setButtonStatus, which uses bt_OK.
     */
    public TelnetUserDetail( Frame fr, String title, String id )
    {
       super( fr, title, true );
       frame = fr;
       if ( id == null )
          bCreateAccount = true;
       else
          bCreateAccount = false;
	   Container       cp = getContentPane();
         
       cp.add( setupPane() );
       LoadTelnetUserDetail( id );
    }
         
	private JPanel setupPane()
	{
		final JPanel           root;
   
	   	lbName = new JLabel("User Name: ");
		lbDesc = new JLabel("User Description: ");
		txtName = new U2A_TextField();
      	txtDesc = new U2A_TextField();
   		
   		int      ln_HGap = 4;
		JPanel panel143 = new JPanel(new BorderLayout());
		JPanel panel145 = new JPanel(new GridLayout(0, 1, 0, ln_HGap));
		JPanel panel146 = new JPanel(new GridLayout(0, 1, 0, ln_HGap));
		panel145.add(lbName);
		panel145.add(lbDesc);
		panel146.add(txtName);
		panel146.add(txtDesc);
		panel143.add(panel145, BorderLayout.WEST);
		panel143.add(panel146, BorderLayout.CENTER);
		TitledBorder tb = new TitledBorder(null , "User Details", TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder eb = new EmptyBorder(0,5,5,5);
		panel143.setBorder(new CompoundBorder(tb, eb));
   
		tblDomain = new UDA_TablePanel( domaintitles, domains, domainwidths );
		tblDomain.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
   		
		tblDomain.getTable().addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{ 	if (e.getClickCount() == 2) {
					int     ln_Row = tblDomain.getTable().rowAtPoint( e.getPoint() );
					int     ln_Col = tblDomain.getTable().columnAtPoint( e.getPoint() );
						
					if( ln_Row != -1 && ln_Col != -1 )
						btnDomainDetail.doClick();
				}
			}
		});
		tblDomain.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged( ListSelectionEvent e )
			{	if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
					btnDomainDelete.setEnabled( true );
					btnDomainDetail.setEnabled( true );
				} else {
					btnDomainDelete.setEnabled( false );
					btnDomainDetail.setEnabled( false );
				}
			}
		});
			
		btnDomainAdd = new JButton( "Add..." );
		btnDomainAdd.setActionCommand( "DomainAdd" );
		btnDomainAdd.setToolTipText(   NSH_ADDACC );
			
		btnDomainDelete = new JButton( "Delete" );
		btnDomainDelete.setActionCommand( "DomainDelete" );
		btnDomainDelete.setToolTipText(   NSH_DELACC );
			
		btnDomainDetail = new JButton( "Detail..." );
		btnDomainDetail.setActionCommand( "DomainDetail" );
		btnDomainDetail.setToolTipText(   NSH_EDITACC );
			
		// Add opens DomainLocalDialog with row -1 and Detail opens it with the selected row.
		// Delete removes the selected row at once, without asking and without a server call.
		// setButtonStatus runs after each action because the row count decides whether OK is
		// enabled.
		ActionListener listener = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{
				String ls_Command = ae.getActionCommand();
					
				if( ls_Command.equals("DomainAdd") ) {
					DomainLocalDialog dlg = new DomainLocalDialog( frame, "Domain", tblDomain, -1 );
					dlg.pack();
					dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
					dlg.setVisible(true);
						
					if( dlg.getValue() == 0 )
						dsChanged = true;
					setButtonStatus();
				} else if( ls_Command.equals("DomainDelete") ) {
					tblDomain.removeSelectedRows();
					setButtonStatus();
				} else if( ls_Command.equals("DomainDetail") ) {
					int	nn = tblDomain.getSelectedRow();
		            if( nn >= 0 ) {
						DomainLocalDialog dlg = new DomainLocalDialog( frame, "Domain", tblDomain, nn );
						dlg.pack();
						dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
						dlg.setVisible(true);
						if( dlg.getValue() == 0 )
							dsChanged = true;
						setButtonStatus();
					}
				}
			}
		};
			
		btnDomainAdd.addActionListener(    listener );
		btnDomainDelete.addActionListener( listener );
		btnDomainDetail.addActionListener( listener );
		   		
		JPanel panel163 = new JPanel( new GridLayout(  0, 1, 0, ln_HGap ) );
		panel163.add( btnDomainAdd  );
		panel163.add( btnDomainDelete );
		panel163.add( btnDomainDetail );
		   		
		JPanel panel164 = new JPanel( new BorderLayout() );
		panel164.add( panel163, BorderLayout.NORTH  );
		panel164.setBorder( BorderFactory.createEmptyBorder( 0, 10, 0, 0 ) );
	   		
		JPanel panel148 = new JPanel( new BorderLayout() );
		panel148.add( tblDomain  , BorderLayout.CENTER );
		panel148.add( panel164   , BorderLayout.EAST   );
		tb = new TitledBorder(null, "Domains", TitledBorder.LEFT, TitledBorder.TOP );
		eb = new EmptyBorder(0,5,5,5);
		panel148.setBorder( new CompoundBorder( tb, eb ));

		tblLocalMachine = new UDA_TablePanel( machtitles, locals, machwidths );
		tblLocalMachine.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		tblLocalMachine.getTable().addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{ 	if (e.getClickCount() == 2) {
					int     ln_Row = tblLocalMachine.getTable().rowAtPoint( e.getPoint() );
					int     ln_Col = tblLocalMachine.getTable().columnAtPoint( e.getPoint() );
							
					if( ln_Row != -1 && ln_Col != -1 )
						btnLocalDetail.doClick();
				}
			}
		});
		tblLocalMachine.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged( ListSelectionEvent e )
			{	if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
					btnLocalDelete.setEnabled( true );
					btnLocalDetail.setEnabled( true );
				} else {
					btnLocalDelete.setEnabled( false );
					btnLocalDetail.setEnabled( false );
				}
			}
		});
			
		btnLocalAdd = new JButton( "Add..." );
		btnLocalAdd.setActionCommand( "LocalAdd" );
		btnLocalAdd.setToolTipText(   NSH_ADDACC );
			
		btnLocalDelete = new JButton( "Delete" );
		btnLocalDelete.setActionCommand( "LocalDelete" );
		btnLocalDelete.setToolTipText(   NSH_DELACC );
			
		btnLocalDetail = new JButton( "Detail..." );
		btnLocalDetail.setActionCommand( "LocalDetail" );
		btnLocalDetail.setToolTipText(   NSH_EDITACC );
			
		// The local machine buttons work exactly like the domain buttons, acting on
		// tblLocalMachine and its DomainLocalDialog caption.
		listener = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{
				String ls_Command = ae.getActionCommand();
					
				if( ls_Command.equals("LocalAdd") ) {
					DomainLocalDialog dlg = new DomainLocalDialog( frame, "Local Machine", tblLocalMachine, -1 );
					dlg.pack();
					dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
					dlg.setVisible(true);
						
					if( dlg.getValue() == 0 )
						dsChanged = true;
					setButtonStatus();
				} else if( ls_Command.equals("LocalDelete") ) {
					tblLocalMachine.removeSelectedRows();
					setButtonStatus();
				} else if( ls_Command.equals("LocalDetail") ) {
					int	nn = tblLocalMachine.getSelectedRow();
		            if( nn >= 0 ) {
						DomainLocalDialog dlg = new DomainLocalDialog( frame, "Local Machine", tblLocalMachine, nn );
						dlg.pack();
						dlg.setLocationRelativeTo( UDA_Utilities.mainFrame );
						dlg.setVisible(true);
						if( dlg.getValue() == 0 )
							dsChanged = true;
						setButtonStatus();
					}
				}
			}
		};
			
		btnLocalAdd.addActionListener(    listener );
		btnLocalDelete.addActionListener( listener );
		btnLocalDetail.addActionListener( listener );

		JPanel panel166 = new JPanel( new GridLayout(  0, 1, 0, ln_HGap ) );
		panel166.add( btnLocalAdd  );
		panel166.add( btnLocalDelete );
		panel166.add( btnLocalDetail );

		JPanel panel167 = new JPanel( new BorderLayout() );
		panel167.add( panel166, BorderLayout.NORTH  );
		panel167.setBorder( BorderFactory.createEmptyBorder( 0, 10, 0, 0 ) );

		JPanel panel151 = new JPanel( new BorderLayout() );
		panel151.add( tblLocalMachine , BorderLayout.CENTER );
		panel151.add( panel167        , BorderLayout.EAST   );
		tb = new TitledBorder(null,"Local Machines",TitledBorder.LEFT,TitledBorder.TOP);
		eb = new EmptyBorder(0,5,5,5);
		panel151.setBorder(new CompoundBorder(tb, eb ));
		   		
		JPanel panel162 = new JPanel( new GridLayout(  0, 1, 0, 5 ) );
		bt_OK = new JButton( "OK" );
		bt_OK.setActionCommand( "OK" );
		bt_OK.setToolTipText(   NSH_SAVE );
		   			
		bt_Cancel = new JButton(    "Cancel" );
		bt_Cancel.setActionCommand( "Cancel" );
		bt_Cancel.setToolTipText(   NSH_QUIT );
	   				
		bt_Help = new JButton( "Help" );
		bt_Help.setActionCommand( "Help" );
			
		panel162.add( bt_OK     );
		panel162.add( bt_Cancel );
		panel162.add( bt_Help );
		
		JPanel panel161 = new JPanel( new BorderLayout() );
		panel161.setBorder( BorderFactory.createEmptyBorder( 10, 10, 0, 0 ) );
		panel161.add( panel162, BorderLayout.NORTH  );
		   		
		// Enter in the name or description field presses OK, but only while OK is enabled.
		ActionListener enl = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{	if( bt_OK.isEnabled() )
					bt_OK.doClick();    }
		};

		txtName.addActionListener( enl );
		txtDesc.addActionListener( enl );
		// Every text change re-evaluates OK, so clearing the name disables it at once.
		DocumentListener sl = new DocumentListener() {
			public void changedUpdate( DocumentEvent e )   {  setStatus( e ); }
			public void insertUpdate(  DocumentEvent e )   {  setStatus( e ); }
			public void removeUpdate(  DocumentEvent e )   {  setStatus( e ); }
			   	
			private void setStatus( DocumentEvent e )	{  setButtonStatus(); }
		};
   		
		txtName.getDocument().addDocumentListener( sl );
		txtDesc.getDocument().addDocumentListener( sl );
   
		JPanel panel160 = new JPanel( new GridLayout( 0, 1, 10, 0 ) );
		panel160.add( panel148 );
		panel160.add( panel151 );
   		
		JPanel panel149 = new JPanel( new BorderLayout() );
		panel149.add( panel143, BorderLayout.NORTH  );
		panel149.add( panel160, BorderLayout.CENTER );
   
		root = new JPanel( new BorderLayout() );
		root.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		root.add( panel149, BorderLayout.CENTER );
		root.add( panel161,  BorderLayout.EAST   );
		
		root.setPreferredSize( new Dimension ( 500, 400 ) );
		
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e )
			{	setVisible( false );  	dialogReturn = -1; }
   			   			
			public void WindowOpened( WindowEvent e )	{	bt_OK.requestFocus(); }
		});
					  
		// The dialog hides only when do_OK succeeds. A duplicate-user reply keeps it open for
		// editing.
		bt_OK.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{	if( do_OK() ) {
					setVisible( false );
					dialogReturn = 0;
				}
			}
		});
		   			
		bt_Cancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{ 	setVisible( false );
				dialogReturn = 2;
			}
		});
		
		bt_Help.addActionListener(new ActionListener(){
			public void actionPerformed( ActionEvent ae ){
				db.showHelpTopic("Administering Users");
			}
		});

		return root;
	}	
		
    /**
     * Reads the account with operation 119 and shows specific messages for statuses 7 and 26.
     * Field 1 is the description, field 2 the domain list and field 3 the local machine list. In
     * create mode nothing is read, and only the row buttons and OK are reset.
     */
    private void
      LoadTelnetUserDetail( String id )
    {
       StringBuffer            sb;
       int                     ln_Status;

	   if ( bCreateAccount == false ) {
		// read details
		  sb = new StringBuffer();
		  ln_Status = db.operateGeneric( 119, id, sb );
		  if ( ln_Status != 0 ) {
			switch( ln_Status ) {
			 case 7:
			   UDA_Utilities.reportError( dialogTitle, "Cannot open file" );
			   break;
			 case 26:
			   UDA_Utilities.reportError( dialogTitle, "Cannot read record" );
			   break;
			 default:
			   UDA_Utilities.reportError( dialogTitle, NSE_FAILEDUSERINFO );
			   break;
			} // switch( ln_Status
		  } else {
			 txtName.setText( id );
		   
			 U2A_DynArray  dynArray = new U2A_DynArray( db, sb.toString() );
			 txtDesc.setText( dynArray.extract( 1 ).toString() );

			 String domaindet = dynArray.extract( 2 ).toString();

			 UDALog.println( "domaindet="+domaindet );

			 // convert is given marks[2]-to-marks[1] before marks[3]-to-marks[2]. In that order
			 // each stored entry becomes a field and its name and path become values. A stored "D1
			 // m3 P1 m2 D2 m3 P2" becomes "D1 m2 P1 m1 D2 m2 P2", which gives two rows. The
			 // reverse order would merge both kinds of mark into marks[1].
			 domaindet = UDA_Utilities.convert( domaindet, db.marks[2].charValue(), db.marks[1].charValue() );
	
			 UDALog.println( "domaindet="+domaindet );

			 domaindet = UDA_Utilities.convert( domaindet, db.marks[3].charValue(), db.marks[2].charValue() );

			 UDALog.println( "domaindet="+domaindet );

			 U2A_DynArray  domainArray = new U2A_DynArray( db, domaindet );

			 domains = new Vector();
			 int nn = domainArray.dcount( db.marks[1] );
			 for( int i=1 ; i<=nn ; i++ ) {
				System.out.println( "Domain["+i+"]="+domainArray.extract( i ).toString() );
			   DomainLocalInfo Info = new DomainLocalInfo( domainArray.extract( i, 1, 1 ).toString(),
													 domainArray.extract( i, 2, 1 ).toString() );
			   domains.addElement( Info );
			 }

			 tblDomain.resetData( domains );
			 tblDomain.clearSelection();

			 domaindet = dynArray.extract( 3 ).toString();

			 domaindet = UDA_Utilities.convert( domaindet, db.marks[2].charValue(), db.marks[1].charValue() );

			 domaindet = UDA_Utilities.convert( domaindet, db.marks[3].charValue(), db.marks[2].charValue() );

			 dynArray = new U2A_DynArray( db, domaindet );

			 locals = new Vector();
			 nn = dynArray.dcount( db.marks[1] );
			 for( int i=1 ; i<=nn ; i++ ) {
			   DomainLocalInfo Info = new DomainLocalInfo( dynArray.extract( i, 1, 1 ).toString(),
												 dynArray.extract( i, 2, 1 ).toString() );
			   locals.addElement( Info );
			 }

			 tblLocalMachine.resetData( locals );
			 tblLocalMachine.clearSelection();
		  }

		  // The name is locked for an existing account even after a failed read, because it
		  // identifies the record being edited.
		  txtName.setEnabled( false );
	   }
         
       // Nothing is selected after loading, so the row buttons start disabled, and OK is
       // re-evaluated against the loaded name and rows.
       btnDomainDelete.setEnabled( false );
	   btnDomainDetail.setEnabled( false );
	   btnLocalDelete.setEnabled( false );
	   btnLocalDetail.setEnabled( false );

       setButtonStatus();
    }

	/**
	 * Serialises a table for do_OK by reading rows until getData returns null. Entries are
	 * separated by marks[2], and name and path by marks[3]; names are upper-cased. Rows
	 * "dom1"/"P1" and "dom2"/"P2" give "DOM1 m3 P1 m2 DOM2 m3 P2". An empty table gives an empty
	 * string.
	 */
	private String getTableDataArray( UDA_TablePanel  theTable )
	{
		StringBuffer  sb = new StringBuffer();
		DomainLocalInfo     data;
		int             i;

		for( i=0 ; (data=(DomainLocalInfo)theTable.getData( i )) != null ; i++ ) {
			if( i != 0 )
				sb.append( db.marks[2] );
			sb.append( data.name.toUpperCase() ).append( db.marks[3] ).append( data.acct );
		}

		return sb.toString();
	}
	
    /**
     * Sends operation 120 with a create flag ("1" new, "0" existing), the lower-cased name, the
     * description and both lists, each as a field. Status 0 reports success and closes. Status 7
     * and any unlisted status report an error but still close. Status 76 reports that the user
     * exists and keeps the dialog open. For example, the name "Admin" is sent as "admin".
     */
    private boolean
       do_OK()
    {
	  String                  domaindet,
							  localdet;
	  StringBuffer            sb = new StringBuffer();
	  int                     ln_Status;
	   
      domaindet = getTableDataArray( tblDomain );
      localdet = getTableDataArray( tblLocalMachine );
      
	  if ( bCreateAccount == true )
		 sb .append( "1" );
	  else
		 sb .append( "0" );
	  sb.append( db.marks[1] ).append( txtName.getText().toLowerCase() );
	  sb.append( db.marks[1] ).append( txtDesc.getText() );
	  sb.append( db.marks[1] ).append( domaindet );
	  sb.append( db.marks[1] ).append( localdet );

	  ln_Status = db.operateGeneric( 120, sb.toString(), null );
	  boolean done = false;
	  if( ln_Status != 0 ) {
		 switch( ln_Status ) {
		 case 7:
			UDA_Utilities.reportInformation( dialogTitle, NSI_CANTOPEN );
			done = true;
			break;
		 case 76:
			UDA_Utilities.reportInformation( dialogTitle, NSI_USEREXISTS );
			done = false;
			break;
		 default:
			UDA_Utilities.reportInformation( dialogTitle, NSE_FAILEDUSERINFOWRITE );
			done = true;
			break;
		 }
	  } else {
	  	UDA_Utilities.reportInformation( dialogTitle, NSI_USERUPDATED );
	  	done = true;
	  }
	  dsChanged = done;
	  return done;
   }

   /**
    * Enables OK when a user name and at least one domain or local machine entry exist
    */
    protected void
       setButtonStatus()
    {
      boolean                 valid = false;

      // Trimming means a name made only of spaces does not count. At least one row in either table
      // is also required.
      if( (txtName.getText().trim().length() > 0) && ((tblDomain.getRowCount() > 0) || (tblLocalMachine.getRowCount() > 0))  ) {
         valid = true;
      }
      bt_OK.setEnabled( valid );
   }

   }  // TelnetUserDetail

   /**
    * Adds or edits one row of the domain or local machine table passed in, working on the table in
    * memory only. A row of -1 means add; any other row means edit, with the name locked. The
    * caption text names both the dialog and its field.
    */
   class DomainLocalDialog  extends U2A_CommonDialog
   {
   	private JLabel                 lbCaption;
	private JLabel                 lbAccount;
	private U2A_TextField               txtCaption;
	private PathBrowser            txtAccount;
	private JButton                btnOK;
	private JButton                btnCancel;
	private JButton		           btnHelp;
  
	private UDA_TablePanel               theTable;
	private int                    theRow;
   private int                    dialogReturn;

	public DomainLocalDialog( Frame fr, String capt, UDA_TablePanel  nt,int row)
	{
		super( fr, capt + " Account Details", true );
		theTable = nt;
		theRow   = row;
		
      	lbCaption = new JLabel( capt+": " );
		lbAccount = new JLabel( "Account: " );
		txtCaption = new U2A_TextField(10);
		txtAccount = new PathBrowser( db, "", 1 );
   		
		DocumentListener	dl = new DocumentListener() {
			public void changedUpdate( DocumentEvent e )   {  setStatus( e );          }
			public void insertUpdate(  DocumentEvent e )   {  setStatus( e );          }
			public void removeUpdate(  DocumentEvent e )   {  setStatus( e );          }
   				   		
			private void setStatus( DocumentEvent de )   {  setButtonStatus();         }
		};

		txtCaption.getDocument().addDocumentListener( dl );
		// The account field is a PathBrowser, so the listeners are attached to its inner
		// pathField. This lets typing in it update OK and lets Enter submit.
		txtAccount.pathField.getDocument().addDocumentListener( dl );

		ActionListener enl = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{	if ( btnOK.isEnabled() )
		    		btnOK.doClick(); }
		};

		txtCaption.addActionListener( enl );
		txtAccount.pathField.addActionListener( enl );

		JPanel accpan = new JPanel( new BorderLayout() );

      	int      ln_HGap = 4;
        JPanel lblPane = new JPanel( new GridLayout(  0, 1, 0, ln_HGap ) );
		JPanel edtPane = new JPanel( new GridLayout(  0, 1, 0, ln_HGap ) );
		
		lblPane.add( lbCaption );
		lblPane.add( lbAccount );
		edtPane.add( txtCaption );
		edtPane.add( txtAccount );

		accpan.add( edtPane, BorderLayout.CENTER );
		accpan.add( lblPane, BorderLayout.WEST   );

		TitledBorder    tb = new TitledBorder(   null, capt+" Account", TitledBorder.LEFT, TitledBorder.TOP );
		EmptyBorder     eb = new EmptyBorder(  0,5,5,5 );
		accpan.setBorder( new CompoundBorder( tb, eb ));

		JPanel p0 = new JPanel( new BorderLayout() );
		p0.add( accpan, BorderLayout.NORTH );

      	btnOK = new JButton( "OK" );
      	btnCancel = new JButton( "Cancel" );
      	btnHelp = new JButton( "Help" );
		
		JPanel p1 = new JPanel( new GridLayout(  0, 1, 0, 5 ) );
		p1.add( btnOK     );
		p1.add( btnCancel );
		p1.add( btnHelp );

		JPanel p2 = new JPanel( new BorderLayout() );
		p2.add( p1, BorderLayout.NORTH  );
		p2.setBorder( BorderFactory.createEmptyBorder( 10, 10, 0, 0 ) );

		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e )
			{	setVisible( false );  	dialogReturn = -1; }
   				
	    	public void WindowOpened( WindowEvent e )	{	btnOK.requestFocus(); }
		});
   		
    	btnOK.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{	if( do_OK() ) {
	     			setVisible( false );
	     			dialogReturn = 0;
	  			}
	    	}
		} );

		btnCancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{ 	setVisible( false );
			    dialogReturn = 2;
		    }
      	});

		btnHelp.addActionListener(new ActionListener(){
			public void actionPerformed( ActionEvent ae ){
				db.showHelpTopic("Adding a New User");
			}
		});
   		
		JPanel p = new JPanel( new BorderLayout() );
		p.add( p0, BorderLayout.CENTER );
		p.add( p2, BorderLayout.EAST   );
		p.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		this.getContentPane().add( p );

		// Edit mode reads the table's selected row rather than theRow. Callers pass the selected
		// row, so the two agree.
		if (theRow >= 0) {
			DomainLocalInfo     data = (DomainLocalInfo)theTable.getSelectedData();
			
			txtCaption.setText( data.name );
			txtAccount.setText( data.acct );

			txtCaption.setEnabled( false );
		}
		setButtonStatus();
	}

	/**
	 * OK needs both a non-blank name and a non-blank account after trimming.
	 */
	protected void
      setButtonStatus()
	{
		boolean                 valid = true;
		if( txtCaption.getText().trim().length() < 1 )   valid = false;
		if( txtAccount.getText().trim().length() < 1 )  valid = false;
     
		btnOK.setEnabled( valid );
	}

   /**
    * Editing changes only column 1, the account path, since the name is locked. Adding rejects a
    * name that equals an existing row exactly. The check is case-sensitive, so "dom" and "DOM" can
    * both be added here, although getTableDataArray later upper-cases both to "DOM".
    */
   private boolean
      do_OK()
   {
	  if (theRow >= 0) {
		theTable.setValueAt( txtAccount.getText(), theRow, 1 );
		return true;
	  } else {
		  int      nn;
		  DomainLocalInfo     data;
			
		  for( nn=0 ; (data=(DomainLocalInfo)theTable.getData( nn )) != null ; nn++ ) {
		  	if( txtCaption.getText().equals( data.name ) ) {
		  		UDA_Utilities.reportInformation( dialogTitle, "A user entry for this domain already exists" );
					
		  		return false;
		    }
		}
		DomainLocalInfo Info = new DomainLocalInfo( txtCaption.getText(), txtAccount.getText() );
		theTable.appendData( Info );
		return true;
	 }
	}

	}	// DomainLocalDialog
	
	/**
	 * Adds or modifies one host node and writes the change to the server itself with operation
	 * 113, rather than editing the table. A duplicate name blocks the change, while a duplicate
	 * address asks whether to create a synonym.
	 */
	class HostDialog  extends U2A_CommonDialog
	{   	
	private JLabel                 lbName;
	private JLabel                 lbAddr;
	private U2A_TextField               txtName;
	private U2A_TextField               txtAddr;
	private JButton                btnOK;
	private JButton                btnCancel;
	private UDA_TablePanel               theTable;
	private int                    theRow;
	
	private boolean                Changed;
	private String                 oldName;
	private String                 oldAddr;
	
	public HostDialog( Frame fr, String title, UDA_TablePanel eh, int row )
	{
		super( fr, title, true );
		theTable = eh;
		theRow   = row;

		lbName = new JLabel( "Machine Name: " );
		lbAddr = new JLabel( "IP Address: " );

		txtName = new U2A_TextField(10);
		txtAddr = new U2A_TextField();
		
		DocumentListener	dl = new DocumentListener() {
			public void changedUpdate( DocumentEvent e )   {  setStatus( e );          }
			public void insertUpdate(  DocumentEvent e )   {  setStatus( e );          }
			public void removeUpdate(  DocumentEvent e )   {  setStatus( e );          }
			
			private void setStatus( DocumentEvent de )   {  setButtonStatus();         }
		};
		
		txtName.getDocument().addDocumentListener( dl );
		txtAddr.getDocument().addDocumentListener( dl );
		
		ActionListener enl = new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{	if ( btnOK.isEnabled() )
	    			btnOK.doClick(); }
		};
		
		txtName.addActionListener( enl );
		txtAddr.addActionListener( enl );
		
		JPanel accpan = new JPanel( new BorderLayout() );
		
      	int      ln_HGap = 4;
		JPanel lblPane = new JPanel( new GridLayout(  0, 1, 0, ln_HGap ) );
		JPanel edtPane = new JPanel( new GridLayout(  0, 1, 0, ln_HGap ) );

		lblPane.add( lbName );
		lblPane.add( lbAddr );
		edtPane.add( txtName );
		edtPane.add( txtAddr );
		
		accpan.add( lblPane, BorderLayout.WEST   );
		accpan.add( edtPane, BorderLayout.CENTER );
		
		JPanel p0 = new JPanel( new BorderLayout() );
		p0.add( accpan, BorderLayout.NORTH );
		
      	btnOK = new JButton( "OK" );
		btnCancel = new JButton( "Cancel" );
		
		JPanel p1 = new JPanel( new GridLayout(  0, 1, 0, 5 ) );
		p1.add( btnOK     );
		p1.add( btnCancel );
		
		JPanel p2 = new JPanel( new BorderLayout() );
		p2.add( p1, BorderLayout.NORTH  );
		p2.setBorder( BorderFactory.createEmptyBorder( 0, 10, 0, 0 ) );
		
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e )
			{	setVisible( false );  	dialogReturn = -1; }
		
			public void WindowOpened( WindowEvent e )	{	btnOK.requestFocus(); }
	    });
		
	    btnOK.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{	if( do_OK() ) {
					setVisible( false );
					dialogReturn = 0;
	        	}
	    	}
	    } );
			
		btnCancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae )
			{ 	setVisible( false );
				dialogReturn = 2;
			}
		});

		JPanel p = new JPanel( new BorderLayout() );
		p.add( p0, BorderLayout.CENTER );
		p.add( p2, BorderLayout.EAST   );
		p.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		this.getContentPane().add( p );

		// In edit mode the old name and address are kept for the modify record. Selecting the name
		// lets typing replace it.
		if( theRow >= 0 ) {
			DomainLocalInfo     data = (DomainLocalInfo)theTable.getSelectedData();
			
			oldName = data.name;
			oldAddr = data.acct;

			txtName.setText( data.name );
			txtAddr.setText( data.acct );
			txtName.selectAll();
		}
		setButtonStatus();
		}

	/**
	* Enables OK when both name and address are filled in
	*/
	protected void
		setButtonStatus()
	{
	boolean                 valid = true;

	// OK needs both a non-blank name and a non-blank address after trimming.
	if( txtName.getText().trim().length() < 1 )  valid = false;
	if( txtAddr.getText().trim().length() < 1 )  valid = false;

	btnOK.setEnabled( valid );
	}

	/**
	 * Callers reload the host list only when the dialog returned 0 and this reports a change.
	 */
	public boolean
		isChanged()  { return dtChanged; }

	/**
	 * Add mode scans every row for equal names and addresses and sends "1", name and address.
	 * Modify mode checks only the parts that were edited and sends "3" with the old and new name
	 * and address. With M as the mark, renaming "n1"/"a1" to "n2"/"a1" sends "3Mn1Ma1Mn2Ma1". When
	 * nothing was edited, no call is made and it returns true.
	 */
	private boolean
		do_OK()
	{
		int          nn;
		DomainLocalInfo      data;
		StringBuffer sb = new StringBuffer();
		int          ln_Status;

		// The change flag is reset on every attempt, so a rejected earlier attempt cannot make a
		// later one look changed.
		dtChanged = false;
		boolean nameExists = false,
			addrExists = false;

		if( theRow < 0 ) {
			// The add scan does not stop at the first match, so one pass finds both a name clash
			// and an address clash. The name clash is reported first and blocks the add.
			for( nn=0 ; (data=(DomainLocalInfo)theTable.getData( nn )) != null ; nn++ ) {
				if( txtName.getText().equals( data.name ) )
					nameExists = true;
				if( txtAddr.getText().equals( data.acct ) )
					addrExists = true;
			}

			if( nameExists ) {
				UDA_Utilities.reportInformation( NST_TITLE, NSW_NODEEXISTS );
				txtName.selectAll();
				txtName.requestFocus();
				return false;
			}

			if( addrExists ) {
				if( UDA_Utilities.askDialog( NST_TITLE, NSQ_CREATESYNONYM ) == false ) {
					txtAddr.selectAll();
					txtAddr.requestFocus();
					return false;
				}
			}

			sb.append( 1);
			sb.append( db.marks[1] ).append( txtName.getText() );
			sb.append( db.marks[1] ).append( txtAddr.getText() );
			ln_Status = db.operateGeneric( 113, sb.toString(), null );
			if( ln_Status != 0 ) {
				UDA_Utilities.reportError( NST_TITLE, NSE_FAILEDUPDATE );
				return false;
			}

			dtChanged = true;
		} else {
			if( oldName.equals( txtName.getText() ) == false ) {
				// Searching only when the name was edited keeps the row being edited from matching
				// itself. Its stored name equals oldName, which is different from the new text.
				for( nn=0 ; (data=(DomainLocalInfo)theTable.getData( nn )) != null ; nn++ ) {
					if( txtName.getText().equals( data.name ) ) {
						nameExists = true;
						break;
					}
				}

				if( nameExists ) {
					UDA_Utilities.reportInformation( NST_TITLE, NSW_NODEEXISTS );
					txtName.selectAll();
					txtName.requestFocus();
					return false;
				}
				dtChanged = true;
			}

			if( oldAddr.equals( txtAddr.getText() ) == false ) {
				// The address is checked the same way. A matching address only asks for a synonym,
				// and answering no returns focus to the address field.
				for( nn=0 ; (data=(DomainLocalInfo)theTable.getData( nn )) != null ; nn++ ) {
					if( txtAddr.getText().equals( data.acct ) ) {
						addrExists = true;
						break;
					}
				}

				if( addrExists ) {
					if( UDA_Utilities.askDialog( NST_TITLE, NSQ_CREATESYNONYM ) == false ) {
						txtAddr.selectAll();
						txtAddr.requestFocus();
						return false;
					}
				}
				dtChanged = true;
			}

			// The modify record is sent only when the name or address actually changed. A failed
			// write returns false, so the dialog stays open.
			if( dtChanged ) {
				sb.append( 3 );
				sb.append( db.marks[1] ).append( oldName );
				sb.append( db.marks[1] ).append( oldAddr );
				sb.append( db.marks[1] ).append( txtName.getText() );
				sb.append( db.marks[1] ).append( txtAddr.getText() );

				ln_Status = db.operateGeneric( 113, sb.toString(), null );
				if( ln_Status != 0 ) {
					UDA_Utilities.reportError( NST_TITLE, NSE_FAILEDUPDATE );
					return false;
				}
			}
		}

		return true;
	}	//do_ok

	}	// HostDialog

}	// UVA_NetworkServices
