/*
 * Runs a remote performance-monitor command and shows its statistics in a Swing panel. smPanel
 * builds the option fields and buttons. Its doUdtMon method turns the chosen category, interval
 * and users into a udtmon_remote command line, then starts smPanel itself on a worker thread. The
 * worker's run method sends that command over a pooled connection and loops on the replies. It
 * splits the streamed output into frames and shows each one, while Pause, Resume and Cancel on the
 * event thread steer it through the volatile rpcAction and actionPaused fields. MyDialog lets the
 * user mark which users to monitor, and its added and removed lists feed the next command.
 * User-defined categories are appended after the built-in ones in the category combo box.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Frame content that places smPanel in the centre and sets the frame's size and decorations; the
 * button fields are shared with smPanel so getPanelButtons can hand them out.
 */
public class UDA_UdtMon52 extends UDA_Panel  {

	private UDA_Database db;
	private UDA_MainPanel rootPanel;
	
	private JButton buttonRun, buttonCancel, buttonExit, buttonPause;
	private JButton buttonResume, buttonList, buttonHelp, buttonNew;
	
	private smPanel sm;
	/**
	 * Worker thread running smPanel.run; doUdtMon replaces it on each run.
	 */
	private Thread uniThread;
	/**
	 * Sentinel values stored in smPanel.actionPaused; 0 there means no pause or resume is pending.
	 */
	private static int UDTMON_PAUSE = -98, UDTMON_RESUME = -99;
	private static String UDTMON_DEFAULT_INTERVAL = "3";
	
	/**
	 * Category labels shown in the combo box on this platform; index i pairs with c_codes[i]. The
	 * smPanel constructor sets it to the base array or to an extended copy.
	 */
	private String[] c_combo;
	private static String[] c_combo_base = {	
										"All Display", "UniData User",
                                        "File I/O", "Dynamic File", "Index Statistics",
                                        "Program Control", "Dynamic Array", "Lock Statistics",
                                        "Sequential I/O", "Data Conversion", "Mglm Performance"};
	private int[] c_codes;
	/**
	 * Display codes parallel to c_combo_base, one per label in the same order.
	 */
	private static int[] c_codes_base = {  	
										99999, 0, 
										1, 2, 3, 4, 5, 6,	
                                        7, 8, 9};

	/**
	 * The mode box is disabled right after it is created, so Text Display stays selected.
	 */
	private static String[] m_combo = {"Text Display", "Graphic Display"};

	 /**
	  * Builds smPanel before sizing the frame; smPanel assigns the button fields that
	  * getPanelButtons returns.
	  */
	 public UDA_UdtMon52( UDA_Database db, UDA_MainPanel rootPanel){
	 	super();
		this.rootPanel = rootPanel;
		this.db = db;
		Border b = BorderFactory.createEmptyBorder(10,10,10,10);
		sm = new smPanel(db);
		sm.setBorder(b);
		Container container = this;
		container.setLayout( new BorderLayout());
		container.add( sm, BorderLayout.CENTER);
		
		this.setFrameResizable(true);
		this.setFrameMaximizable(true);
		this.setFrameIconifiable(true);
		this.setFrameClosable(true);
		setFrameBounds(30,30,590,440);
		setFramePreferredSize( new Dimension(590,440)); 
		setFrameIcon(UDA_Utilities.UDAdmin_icon);
		
	 }	

	 /**
	  * Only flags cancellation through smPanel.do_Exit; the cancel code goes out with the worker's
	  * next remote call.
	  */
	 public void do_Exit() {
		sm.do_Exit();
	 }
	 
/**
 * Holds the option widgets, the marked-user list and the frame-parsing state. It implements
 * Runnable, so the same object builds the command on the event thread and runs the remote loop on
 * uniThread.
 */
class smPanel extends JPanel implements Runnable {
								
	private UDA_UdtMonCEdit52 ecat;
	
	/**
	 * Parallel lists of user-defined category names and their space-separated item strings,
	 * refilled by setCategories; index i of catNames pairs with index i of catItems.
	 */
	private Vector catNames = new Vector(),
						catItems = new Vector();
	/**
	 * Length of the frame now shown in smResult, so the next frame replaces exactly that range; it
	 * is read and written only inside event-thread tasks.
	 */
	private int textlength=0;
	/**
	 * Marker that ends one frame of streamed output; run splits replies on it.
	 */
	private String eof;
	/**
	 * User ids marked for monitoring; the list outlives each MyDialog and is used to pre-check
	 * their rows.
	 */
	private Vector markedUsers;
	private UDA_Database db;
	/**
	 * Written by button handlers on the event thread and read by the worker loop, hence volatile.
	 * rpcAction is the code sent with every follow-up remote call; actionPaused holds 0,
	 * UDTMON_PAUSE or UDTMON_RESUME.
	 */
	private volatile int rpcAction, actionPaused;
	/**
	 * dialogReturn is set by MyDialog: 0 for Done, 2 for Cancel, -1 when the window is closed.
	 */
	private int category, interval, dialogReturn;
	/**
	 * Null until the selection dialog is first opened; once it is set, doUdtMon takes users from
	 * it instead of pid_tf.
	 */
	private MyDialog userdlg;
	private JComboBox c_cb, m_cb;
	private UDA_Spinner  interval_tf;
	private U2A_TextField pid_tf;
	private JTextArea smResult;
	private UDA_TextArea textA;
	private String cmdString;

	public smPanel(UDA_Database db){
		this.db = db;
		uniThread = null;
		userdlg = null;
		markedUsers = new Vector();
		ecat = new UDA_UdtMonCEdit52(UDA_UdtMon52.this, UDA_UdtMon52.this.db);
		// Both branches use the same frame marker; only the non-Unix branch extends the lists with
		// one extra entry, code 10, keeping c_combo and c_codes the same length.
		if ( db.isUnix() )
			{ eof = "end of one frame\n"; c_combo = c_combo_base; c_codes = c_codes_base;}
		else {
			eof = "end of one frame\n";
			c_combo = new String[c_combo_base.length +1];	
			c_codes = new int[c_codes_base.length + 1];	
			for ( int i =0; i < c_combo_base.length; i++){
				c_combo[i] = c_combo_base[i];	
				c_codes[i] = c_codes_base[i];	
			}
			c_codes[c_combo_base.length] = 10;	
			c_combo[c_combo_base.length] = "Msg Statistics";
		}


	
		// This is the application-wide tooltip manager, so the 6-second dismiss delay applies to
		// every tooltip, not only this panel's.
		ToolTipManager mgr = ToolTipManager.sharedInstance();
		mgr.setDismissDelay(6000);

		
		GridBagConstraints gbc1 = new GridBagConstraints();
	    JPanel jp = new JPanel (new GridLayout(0, 1, 0, 10));
		jp.setBorder(BorderFactory.createEmptyBorder(20, 15, 20, 10));
	    
		buttonCancel = new JButton("Cancel"); buttonCancel.setActionCommand("Cancel");
		buttonExit = new JButton("Exit"); buttonExit.setActionCommand("Exit");
		buttonHelp = new JButton("Help"); buttonHelp.setActionCommand("Help");
		buttonPause = new JButton("Pause"); buttonPause.setActionCommand("Pause");
		buttonResume = new JButton("Resume"); buttonResume.setActionCommand("Resume");
		buttonList = new JButton("Select..."); buttonList.setActionCommand("Select");
		buttonRun = new JButton("Run"); buttonRun.setActionCommand("Run");
		buttonNew = new JButton("Category"); buttonNew.setActionCommand("Category");
		
		
		// The Resume button's preferred size is copied to the other buttons so they line up.
		Dimension d1 = buttonResume.getPreferredSize();
		buttonCancel.setPreferredSize(d1);
		buttonExit.setPreferredSize(d1);
		buttonHelp.setPreferredSize(d1);
		buttonPause.setPreferredSize(d1);
		buttonRun.setPreferredSize(d1);
		buttonNew.setPreferredSize(d1);
		
		buttonRun.setToolTipText("Start udtmon process");
		buttonCancel.setToolTipText("Stop udtmon process");
		buttonExit.setToolTipText("Stop udtmon process and close this window");
		buttonPause.setToolTipText("Terminate the current sampling, new options can then be specified");
		buttonResume.setToolTipText("Resume udtmon process with new options");
		buttonList.setToolTipText("Add/Remove UniData users for Monitoring");
		buttonNew.setToolTipText("Create/Modify user-defined categories");
		
		buttonRun.setMnemonic('R');
		buttonCancel.setMnemonic('a');
		buttonExit.setMnemonic('E');
		buttonPause.setMnemonic('P');
		buttonResume.setMnemonic('m');
		buttonList.setMnemonic('S');
		buttonHelp.setMnemonic('H');
		buttonNew.setMnemonic('C');
		
		// Start idle: only Run, Select, Category and Exit are active until a run begins.
		buttonCancel.setEnabled(false);
		buttonPause.setEnabled(false);
		buttonResume.setEnabled(false);
		buttonHelp.setEnabled(false);
		
		gbc1.gridx = 0; gbc1.gridy = GridBagConstraints.RELATIVE; gbc1.gridwidth = 2; gbc1.gridheight = 1;
		gbc1.insets = new Insets( 5, 5, 8, 5);
		
		jp.add(buttonNew, gbc1);
		jp.add(buttonExit, gbc1);
		jp.add(buttonHelp, gbc1);

		// One listener serves every button and dispatches on the event source; all handlers run on
		// the event thread.
		ActionListener action = new ActionListener () {
			public void actionPerformed( ActionEvent e ) {
				JButton b = (JButton) e.getSource();
				if ( b == buttonRun ) {
					// Run resets the action code to -3 and clears any pending pause before
					// building the command.
					rpcAction = -3;
					actionPaused = 0;
					if ( doUdtMon() == -1)
						UDA_UdtMon52.this.dispose();
				}
				else if ( b == buttonCancel)  {
					// Cancel only records -4; the worker sends it with its next remote call, and
					// the finally block then reports the run as cancelled.
					rpcAction = -4;
					actionPaused = 0;
				}
				else if ( b == buttonPause)  {
					// Locked so this write cannot fall between the worker's check for
					// UDTMON_RESUME and its reset to 0.
					synchronized (smPanel.this) { actionPaused = UDTMON_PAUSE; }
					buttonPause.setEnabled(false);
					buttonResume.setEnabled(true);
					//allows user to change the selections when udtmon is paused
					buttonNew.setEnabled(true);
					buttonList.setEnabled(true);
					rootPanel.displayStatus("Udtmon paused");
				}
				else if ( b == buttonResume )  {
					// The worker picks this up after the current reply, sends the new options,
					// then resets the flag to 0.
					actionPaused = UDTMON_RESUME;
					buttonPause.setEnabled(true);
					buttonResume.setEnabled(false);
					buttonNew.setEnabled(false);
					buttonList.setEnabled(false);
					rootPanel.displayStatus("Udtmon resumed ...");
				}
				else if ( b == buttonList ) {
					doListUser();
				}
				else if ( b == buttonExit) {
					rpcAction = -4;
					UDA_UdtMon52.this.dispose();
				}
				else if ( b == buttonNew ) {
					if ( ecat == null ) {
						new UDA_UdtMonCEdit52(UDA_UdtMon52.this, UDA_UdtMon52.this.db);
					} else {
						ecat.saveCurrentCategory();
						ecat.setVisible(true);
					}
				}
				else if ( b == buttonHelp )  {
				}
			}
		};

		buttonRun.addActionListener( action );
		buttonCancel.addActionListener( action );
		buttonExit.addActionListener( action );
		buttonPause.addActionListener( action );
		buttonResume.addActionListener( action );
		buttonList.addActionListener( action );
		buttonHelp.addActionListener( action);
		buttonNew.addActionListener( action );

		JPanel optionsPanel = new JPanel();
		TitledBorder tb = new TitledBorder(null, "Options", TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder eb = new EmptyBorder(10,15,10,15);
		Border cb = new CompoundBorder(tb, eb);
		optionsPanel.setBorder(cb);
		optionsPanel.setLayout(new BorderLayout());

		// The initial labels are replaced right away by setCategories below, once the editor's
		// categories are known.
		c_cb = new JComboBox(c_combo);
		m_cb = new JComboBox( m_combo );
		interval_tf = new UDA_Spinner(3,9,1, 3600, false);
		pid_tf = new U2A_TextField(10);
		Dimension d = interval_tf.getPreferredSize();
		c_cb.setPreferredSize(d); 
		m_cb.setPreferredSize(d); 
		pid_tf.setPreferredSize(d); 

		// Must come after c_cb is created, since setCategories clears it and refills it with the
		// built-in labels followed by the user categories.
		setCategories(ecat.getCategories());
	
		c_cb.setAlignmentX(0.0f);
		m_cb.setAlignmentX(0.0f);
		m_cb.setEnabled(false); // bcoz graphic display is not implemented
		GridBagConstraints gbc = new GridBagConstraints( );
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.NONE;
	
		JPanel fieldsPanel = new JPanel( new GridBagLayout());
		gbc.gridx = 0; gbc.gridy = GridBagConstraints.RELATIVE; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.insets = new Insets( 2, 5, 2, 5 );
		gbc.anchor = GridBagConstraints.WEST;
		JLabel tempLa;
		tempLa = new JLabel( "Category:", 2 ); 
		fieldsPanel.add(tempLa, gbc );
		tempLa.setToolTipText("Select specific statistics to display");
		tempLa = new JLabel( "Display Mode:", 2 ); 
		fieldsPanel.add(tempLa, gbc );
		tempLa.setToolTipText("Statistics can be displayed either in text or graphic mode");

		gbc.gridx++; gbc.gridy = 0; 
		gbc.fill = GridBagConstraints.HORIZONTAL;
		fieldsPanel.add(c_cb, gbc );
		gbc.gridy = 1;
		fieldsPanel.add(m_cb, gbc );
		gbc.gridx++; gbc.gridy = 0; 
		gbc.fill = GridBagConstraints.NONE;
		tempLa = new JLabel( "  Time interval:", 2 ); 
		tempLa.setDisplayedMnemonic('T');
		tempLa.setToolTipText("Samping interval can be between 1 - 3600 seconds (with default 3)");
		fieldsPanel.add( tempLa, gbc );
		gbc.gridy = 1;
		tempLa = new JLabel( "  Process ID:", 2 ); 
		tempLa.setDisplayedMnemonic('P');
		tempLa.setToolTipText("Specify process ID to obtain information on a specific user");
		fieldsPanel.add( tempLa, gbc );

		gbc.gridx++; gbc.gridy = 0; 
		gbc.fill = GridBagConstraints.HORIZONTAL;
		interval_tf.getTextField().setFocusAccelerator('T');
		fieldsPanel.add( interval_tf, gbc );
		gbc.gridy = 1;
		pid_tf.setFocusAccelerator('P');
		fieldsPanel.add( pid_tf, gbc );

		JPanel runPanel = new JPanel( new GridBagLayout() );
		gbc.gridy = 0; gbc.gridx =0;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.insets = new Insets( 15, 2, 5, 2 );
		runPanel.add( buttonRun, gbc );
		gbc.gridx++;
		runPanel.add( buttonPause, gbc );
		gbc.gridx++;
		runPanel.add( buttonResume, gbc );
		gbc.gridx++;
		runPanel.add( buttonCancel, gbc );

		gbc.gridx += 2;
		gbc.gridwidth = 3;
		gbc.insets = new Insets( 15, 20, 5, 5 );

		runPanel.add(buttonList, gbc);

		optionsPanel.add(fieldsPanel, BorderLayout.CENTER);
		optionsPanel.add(runPanel, BorderLayout.SOUTH);

		JPanel northPanel = new JPanel (new BorderLayout());
		northPanel.add(optionsPanel, BorderLayout.CENTER);
		northPanel.add(jp, BorderLayout.EAST);

		// Output area: each complete frame replaces the previous one in smResult.
		textA = new UDA_TextArea();
		smResult = textA.getTextArea();

		smResult.setEditable(false);
		Font old =smResult.getFont();
		Font smfnt = new Font(old.getName(), Font.BOLD, 11);
		smResult.setFont(smfnt);
		smResult.setToolTipText("Statistics display area, you can resize the window to see more information");

		setLayout( new BorderLayout() );
		add (northPanel, BorderLayout.NORTH);
		add( textA, BorderLayout.CENTER );
	}


	/**
	 * Modal user picker. It lists current users with a checkbox column and records additions and
	 * removals in pending lists. It merges them into markedUsers only when Done is pressed.
	 */
	public class MyDialog extends JDialog{
	   
	   private JButton b_add, b_remove, b_refresh, b_ok, b_cancel;
	   private UDA_Database db;
	   private UDA_TablePanel users;
	   private Vector addedUsers, removedUsers;
	   
	   private final String[] titles = {
									  "Added?", "UDTNO", "USRNBR", 
									  "UID", "USRNAME",   "USRTYPE",  
									  "TTY",           "Login Time" };
									
	   /**
	    * Column widths, one per title in the same order.
	    */
	   private final int[] colWidth = { 10, 10, 12, 10, 14, 14, 10, 26};	  

	   private final Boolean True = new Boolean(true);
	   private final Boolean False = new Boolean(false);

	   public MyDialog(Frame f, String s, UDA_Database db) {
		  // true makes the dialog modal, so show() in doListUser blocks until the dialog is hidden
		  // and dialogReturn is set.
		  super(f,s,true);
		  this.db=db;
		  Vector users = getUsers();
		  this.users = new UDA_TablePanel(titles, users, colWidth);
		  this.users.disableSortingColumn(0);
		  // Table height is 17 pixels per user, clamped to 170..600; for example 5 users give 85,
		  // raised to 170, and 40 users give 680, cut to 600.
		  int n = users.size()*17;
		  if ( n < 170 ) n = 170;
		  if ( n > 600 ) n = 600;
		  Dimension d = new Dimension (580, n);
		  JTable uTable = this.users.getTable();
		  uTable.setPreferredScrollableViewportSize(d);
		  uTable.setShowHorizontalLines(true);
		  uTable.setShowVerticalLines(true);

		  addedUsers = new Vector();
		  removedUsers = new Vector();
		  
		  JPanel jp = new JPanel (new GridLayout(0, 1, 0, 10));
		  jp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		  b_add = new JButton("Add"); jp.add(b_add);
		  b_remove = new JButton("Remove"); jp.add(b_remove);
		  b_refresh = new JButton("Refresh"); jp.add(b_refresh);
		  b_cancel = new JButton("Cancel"); jp.add(b_cancel);
		  b_ok = new JButton("Done"); jp.add(b_ok);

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

		  JPanel eastPanel = new JPanel (new BorderLayout());
		  eastPanel.add(jp, BorderLayout.NORTH);
		  getContentPane().add(this.users, BorderLayout.CENTER);
		  getContentPane().add(eastPanel, BorderLayout.EAST);

		  pack();
		  // Closing with the window control hides the dialog and reports -1, leaving the pending
		  // lists as they are.
		  addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {
				setVisible(false);
				dialogReturn = -1;
			 }
			 public void windowOpened(WindowEvent e) {
				b_add.requestFocus();
			 }
		  });
	
		  ActionListener action = new ActionListener () {
			 public void actionPerformed( ActionEvent e ) {
				JButton b = (JButton) e.getSource();
				// Done merges the pending lists into markedUsers. The same lists stay readable
				// through getAddedUsers and getRemovedUsers for building the command.
				if ( b == b_ok ) {
					setVisible(false);
					dialogReturn = 0;
					addUsers(addedUsers);
					removeUsers(removedUsers);
					showMarked();
				}
				else if ( b == b_add) 
					doAdd();
				else if ( b == b_remove)
					doRemove();
				else if (b == b_refresh )
					doRefresh();
				else if (b == b_cancel ){
					setVisible(false);
					dialogReturn = 2;
					// discard the pending selection changes
					addedUsers.removeAllElements();
					removedUsers.removeAllElements();
					showMarked();				
				}
			 }
		  };
		  b_add.addActionListener( action );
		  b_remove.addActionListener( action );
		  b_refresh.addActionListener( action );
		  b_ok.addActionListener( action );
		  b_cancel.addActionListener( action );
       				
	   }
	
	   /**
	    * Marks every selected row as added. Each user goes into addedUsers once and is dropped
	    * from removedUsers, and its checkbox is set without events. One update for the rows from
	    * the first to the last visited then repaints them.
	    */
	   private void doAdd() {
	   	  int firstRow = -1, lastRow = -1;
	   	  int row = this.users.getSelectedRow();
	   	  firstRow = row;
	   	  if ( row < 0) return ;
	   	  do{
	   	  	lastRow = row;
	   	  	String s = ((myUser)this.users.getSelectedData()).getUser();
	   	  	if ( addedUsers.indexOf(s) < 0)
	   	  	   addedUsers.addElement(s);
	   	  	removedUsers.removeElement(s);
	   	  	this.users.setValueAtNoFire(True, row, 0);
	   	  	row = this.users.getSelectedNextRow();
	   	  } while ( row >= 0);
	   	  
	   	  users.fireRowsUpdated(firstRow, lastRow);	  
	   	  
	   }
	   
	   /**
	    * Counterpart of doAdd for removal; here each cell change fires its own event and a
	    * full-table update follows.
	    */
	   private void doRemove() {
		  int row = this.users.getSelectedRow();
		  if ( row >= 0 ) {
			 do {
				String s = ((myUser)this.users.getSelectedData()).getUser();
				if ( removedUsers.indexOf(s) < 0 )
				   removedUsers.addElement(s);
				addedUsers.removeElement(s);
				this.users.setValueAt(False, row, 0);
				row = this.users.getSelectedNextRow();
			 }while ( row >= 0);
		  
			 this.users.fireRowsUpdated();
		  }
	   }

	   /**
	    * Reloads the table from the database. Checkboxes follow markedUsers, so additions not yet
	    * confirmed with Done show unchecked again while staying in addedUsers.
	    */
	   private void doRefresh() { this.users.resetData(getUsers());}

	   private Vector getUsers() { //note: markedUsers is declared in the main class
		  Vector us = db.getUsers(), users = new Vector();
		  // Returns an empty vector when the database gives null or only the title row.
		  if ( us != null && us.size() > 1) {
			 // element 0 holds the titles
			 for ( int i = 1; i < us.size(); i ++) {
				
			 	usUserInfo usr = (usUserInfo)us.elementAt(i);
			 	String s = usr.getUser();
			 	boolean b = isMarked(s);
				users.addElement(new myUser(b, usr));
			 }
		  }
		  return users;
	   }
	   
	   private void removeRedundancy() {
	   	  for( int i = 0; i < addedUsers.size(); i ++ ) {
	   	  	String s = (String)addedUsers.elementAt(i);
	   	  	
	   	  	int index = removedUsers.indexOf(s);
	   	  	if ( index >= 0) {
	   	  	   removedUsers.removeElementAt(index);
	   	  	   addedUsers.removeElementAt(i);
	   	  	}
	   	  }
	   }
		  

	   /**
	    * These return the dialog's own lists, which doUdtMon, doListUser and run read after the
	    * dialog closes.
	    */
	   public Vector getAddedUsers() {
	      return addedUsers;}
	   
	   public Vector getRemovedUsers() {
	      return removedUsers;}

	   /**
	    * Table row wrapper that prepends the checkbox value as column 0.
	    */
	   class myUser extends usUserInfo {

		  //add a boolean element to the usUserInfo so that the table can show
		  //a column of checkboxes, and we know which ('s checkbox) is selected		  
		  public Boolean added ;

		  myUser( boolean checked, usUserInfo us) { 
			 super(us.udtno.intValue(), us.usrnbr.intValue(), us.uid.intValue(), 
				   us.usrname, us.usrtype, us.tty, us.datetime);
			 added = new Boolean(checked);
		  }
		  myUser( usUserInfo us) { this(false, us);}

		  /**
		   * Column 0 is the flag; column n maps to column n-1 of the wrapped user data.
		   */
		  public Object elementAt( int n) {
			 if ( n == 0) return added;
			 else return super.elementAt(n-1);
		  }
		 
		  public void setElementAt(int n, Object o) {
			 if ( n == 0) added = (Boolean) o;
			 else super.setElementAt(n, o);
		  }
	   }		  
	}  //end of MyDialog

	/**
	 * Builds the command line from the options and starts the worker. For example code 3, interval
	 * 5 and dialog users 12 and 15 give udtBin followed by "udtmon_remote -c 3 -t 5 -p 12 -p 15".
	 * Returns 0 without starting a thread when a selected user category has no items.
	 */
	public int doUdtMon(){
		try{
		cmdString = db.udtBin + "udtmon_remote";
		category = getDispCode();
		cmdString += " -c " + category;
		cmdString += " -t " + getInterval();
		// Once the dialog has been opened, its lists are used and pid_tf is ignored; removed users
		// go out as -m flags.
		if (userdlg != null) {
		 	Vector addedUsers = userdlg.getAddedUsers();
		 	for(int i = 0; i < addedUsers.size(); i ++){
		 		cmdString += " -p " + (String)addedUsers.elementAt(i);
		 	}
		 	Vector removedUsers = userdlg.getRemovedUsers();
		 	for ( int i=0; i < removedUsers.size(); i++ ) {
		 		cmdString += " -m " + (String) removedUsers.elementAt(i);	
		 	}
		} else if ( pid_tf.getText().length() != 0)
		 	cmdString += " -p " + pid_tf.getText();
		// Code 11 means a user-defined category: its items are looked up by name in catNames, and
		// each space-separated item is sent as its own -i flag.
		if (category == 11) { 
			String catName = (String) c_cb.getSelectedItem();
		 	UDALog.println("user category selected: " + catName);
		 	int index = catNames.indexOf(catName);
		 	UDALog.println("user category idx selected: " + index);
		 		
		 	if(isEmptyCategory(catName, index))
		 		return 0;

		 	StringTokenizer st = new StringTokenizer( (String)catItems.elementAt(index), " ", false );
		 	while ( st.hasMoreTokens()){
				String s = st.nextToken();
				cmdString += " -i " + s;
		 	}
		}
		UDALog.println("cmd = " + cmdString);
		//XXX: graphic mode is not implemented yet XXX
		if ( ((String) m_cb.getSelectedItem()).equals(m_combo[1])) {
		}
		uniThread = new Thread(this);
		}
		finally{
			buttonCancel.setEnabled(false);
		}
		// The worker enables Cancel and Pause itself once it has a connection.
		uniThread.start();
		return 0;
	}

	/**
	 * Opens a fresh dialog each time, so its pending lists start empty while markedUsers keeps
	 * earlier choices. Unless the dialog is cancelled, the added user ids are copied into pid_tf
	 * as a space-separated list.
	 */
	private void doListUser() {
		userdlg = new MyDialog(UDA_Utilities.mainFrame, "Current UniData Users", db);
		//Display dialog relative to this panel
		userdlg.setLocationRelativeTo(this);
		userdlg.setResizable(true);
		userdlg.show();

		if ( dialogReturn != 2) {
		 	String uids="";
		 	Vector addedUsers = userdlg.getAddedUsers();
		 	for(int i = 0; i < addedUsers.size(); i ++){
		 	     uids += " " + (String)addedUsers.elementAt(i);
		 	}
		 	pid_tf.setText(uids);
		}
	}

	/**
	 * Maps the combo index to a display code; any index past c_codes is a user category and gives
	 * 11. On Unix, with 11 built-ins, index 11 is the first user category. Elsewhere index 11 is
	 * Msg Statistics (code 10) and user categories start at 12.
	 */
	private int getDispCode() {
		int idx = c_cb.getSelectedIndex();
		if ( idx < c_codes.length )
			return c_codes[idx];
		else return 11;
	}
		
	/**
	 * Also stores the spinner value in the interval field.
	 */
	private String getInterval() {
		interval = interval_tf.getValue();
		return String.valueOf( interval );
	}

	/**
	 * Worker loop: sends the command, then handles each reply. Error code -2 means output is read
	 * and answered with rpcAction plus a string chosen from the pause state. Code 0 or any other
	 * code ends the loop. The finally block restores the idle buttons on the event thread and
	 * returns the connection.
	 */
	public void run(){
		int errno = 0;
		String sendout = "", results, pending="";
		int rpcEops = 0;
		UDA_Communicate communicate = db.pickConnection();
		// Without a connection the method returns before any button is changed.
		if (communicate == null) return;
		
		// Swing state is changed only through invokeLater, because this code runs on the worker
		// thread.
		SwingUtilities.invokeLater(new Runnable() { public void run() {
		buttonRun.setEnabled(false);
		buttonNew.setEnabled(false);
		buttonCancel.setEnabled(true);
		buttonPause.setEnabled(true);
		rootPanel.displayStatus("Udtmon started ...");
		}});
		try{
	  	// A non-zero result from the start call ends the run; the finally block still resets the
	  	// buttons.
	  	if ( communicate.UDA_rpcCall(210, cmdString) != 0 )
			return;
		  for(;;){
			errno = communicate.getErrorCode();
			if ( errno == 0 ) {
				// Code 0 ends the loop after the database status check.
				db.checkUDTStatus(communicate);
				break;
			}
			if ( errno == -2 ){
				results = communicate.getStringValue( 0 );
				// split the output into frames; an incomplete frame is kept for the next call
				while ( actionPaused != UDTMON_PAUSE) {
					results = pending + results;
					pending = "";
					// Example: with pending "B" and reply "C<marker>D", results becomes
					// "BC<marker>D". Frame "BC" is shown and results becomes "D", and the next
					// pass keeps "D" as pending for the following reply.
					int idx = results.indexOf(eof);
					if ( idx == -1) {
						pending = pending + new String (results);
						break;
					} else {
						// frame is final so the event-thread task can capture it; that task
						// removes the previous frame using textlength, appends this one and
						// records its length.
						final String frame = pending + results.substring(0, idx);
						SwingUtilities.invokeLater(new Runnable() { public void run() {
						smResult.replaceRange("", 0, textlength);
						smResult.append(frame);
						textlength = frame.length();
						}});
						pending = "";
						results = results.substring(idx + eof.length());
					}
				}
				// While paused, a reply's text is not split. The first paused reply answers "-1 1"
				// and sets rpcEops; later ones answer with an empty string until Resume.
				if ( actionPaused == UDTMON_PAUSE ){
					if ( rpcEops == 1 ) {
						sendout = "";
					} else {
						sendout = "-1 1";
						rpcEops = 1;
					}
				} else if ( actionPaused == UDTMON_RESUME) {
					sendout = getDispCode() + " " + getInterval();
					if (userdlg != null) {
					 	Vector addedUsers = userdlg.getAddedUsers();
					 	if (addedUsers.size() > 0) sendout += " -p";
					 	for(int i = 0; i < addedUsers.size(); i ++){
					 		sendout += " " + (String)addedUsers.elementAt(i);
					 	}
					 	Vector removedUsers = userdlg.getRemovedUsers();
					 	if (removedUsers.size() > 0) sendout += " -m";
					 	for(int i = 0; i < removedUsers.size(); i ++){
					 		sendout += " " + (String)removedUsers.elementAt(i);
					 	}
					}
					
					if ( getDispCode() == 11 ) {
						String catName = (String) c_cb.getSelectedItem();
					 	int index = catNames.indexOf(catName);
					 		
					 	// An empty user category turns the resume into a cancel: an empty string
					 	// is sent and rpcAction becomes -4.
					 	if(isEmptyCategory(catName, index)){
							sendout = "";
							rpcAction = -4;
						} else {
							sendout += " -i " + (String)catItems.elementAt(index);
					 	    // Resets to 0 only if the flag is still UDTMON_RESUME, under the same
					 	    // lock as Pause, so a Pause pressed meanwhile is kept.
					 	    synchronized (smPanel.this) { if ( actionPaused == UDTMON_RESUME ) actionPaused = 0; }
					    	rpcEops = 0;
						}
					} else {
						synchronized (smPanel.this) { if ( actionPaused == UDTMON_RESUME ) actionPaused = 0; }
						rpcEops = 0;
					}

				} else sendout = "";
			}	
			else	{
					// Any other code is treated as an error: its text is logged and the loop ends.
					results = communicate.getStringValue( 0 );
					UDALog.println("ERR: " + results);
					break;
			}
			// Every pass answers with the current rpcAction, so a -4 set since the last reply goes
			// out here; a non-zero result ends the loop.
			if ( communicate.UDA_rpcCall(rpcAction, sendout) != 0)
				break;		
		  }//for
		} finally {
		   SwingUtilities.invokeLater(new Runnable() { public void run() {
		   buttonRun.setEnabled(true);
		   buttonNew.setEnabled(true);
		   buttonList.setEnabled(true);
		   buttonCancel.setEnabled(false);
		   buttonPause.setEnabled(false);
		   buttonResume.setEnabled(false);
		   // -4 is the value set by Cancel, Exit, do_Exit and an empty category on resume.
		   if ( rpcAction == -4 )
		   		rootPanel.displayStatus("Udtmon cancelled");
		   else
		   	rootPanel.displayStatus("Udtmon finished");
		   }});
		   // The connection is handed back after every run, even when the loop ended early.
		   db.releaseConnection(communicate);
		}
	}

	/**
	 * Membership uses equals on the user id string.
	 */
	public boolean isMarked(String u){
		if ( markedUsers.indexOf(u) >= 0 ) return true;
		else return false;
	}
	/**
	 * Adds each user once; users already marked are skipped.
	 */
	public void addUsers(Vector users){
		for ( int i =0; i < users.size(); i ++ ) {
			String u = (String)users.elementAt(i);
			if ( ! isMarked(u) )
				markedUsers.addElement(u);
		}
	}
	
	/**
	 * Vector.removeElement removes only the first match, which is enough because addUsers never
	 * stores duplicates.
	 */
	public void removeUsers(Vector users){
		for ( int i =0; i < users.size(); i ++ ) {
			String u = (String)users.elementAt(i);
			markedUsers.removeElement(u);
		}
	}
	
	/**
	 * Only logs the marked users; nothing in the window changes.
	 */
	public void showMarked() {
		String us="";
		for ( int i = 0; i < markedUsers.size(); i ++) {
			Object u = markedUsers.elementAt(i);
			us += " " + u;
		}
		UDALog.println("marked USers == " + us);
	}
	/**
	 * Rebuilds both lists and the combo box with built-in labels first, then user category names.
	 * User categories therefore sit at indexes from c_combo.length on, which is how getDispCode
	 * returns 11 for them.
	 */
	private void setCategories(Vector categories) {
		catNames.removeAllElements();
		catItems.removeAllElements();
		for(int i = 0; i < categories.size(); i ++){
		 	udtMonCategory cat = (udtMonCategory)categories.elementAt(i);
		 	catNames.addElement(cat.getName());
		 	catItems.addElement(cat.getItemsString());
		 	UDALog.println("cat name: " + cat.getName());
		 	UDALog.println("cat item: " + cat.getItemsString());
		}
		c_cb.removeAllItems();
		for(int i = 0; i < c_combo.length; i ++){
			c_cb.addItem(c_combo[i]);
		}
		for(int i = 0; i < catNames.size(); i ++)
		 	c_cb.addItem((String)catNames.elementAt(i));
  } 
	
	/**
	 * Same effect on the worker as Cancel, but the pause flag is left as it is.
	 */
	public void do_Exit() {
		rpcAction = -4;
	}	
	/**
	 * Treats a category as empty when there are no user categories at all or its item string is
	 * null. It then shows an error dialog and returns true, so the caller skips or cancels the
	 * run.
	 */
	private boolean isEmptyCategory(String catName, int index) {
	 	
	 	if ( (catItems == null) || (catItems.isEmpty()) || 
	 		  ( (String)catItems.elementAt(index) == null)  ) {
	 		
	 	    String msg = "Empty user-defined category ' " + catName + "' can not be monitored.\n";
	 		msg += "Please add items to the category by pushing 'Category' button on the right.";
			UDA_ErrorDialog myDialog = new UDA_ErrorDialog(msg, "Performance Monitor");
			myDialog.pack();
			myDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
			myDialog.show();
			return true;
	 	}
	 	return false;
	}
}  //smPanel

   /**
    * Rebuilds the category entries of the combo box from the given list.
    */
   public void setCategories( Vector categories ) {
	  sm.setCategories(categories);
   }

   /**
    * All eight buttons of the panel, in this fixed order.
    */
   public AbstractButton[] getPanelButtons() {
    	return new AbstractButton[] { buttonNew, buttonExit, buttonHelp, buttonRun,
			buttonPause,buttonResume, buttonCancel, buttonList };
   	}
 		
}
