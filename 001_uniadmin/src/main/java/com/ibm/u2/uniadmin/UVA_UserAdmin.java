/*
 * Builds an internal-frame panel that lists interactive users and background processes from a
 * database, lets the operator log out selected entries, and sends messages to users. The
 * constructor fetches the license limit and the user listing, parses the listing into two vectors
 * of row objects, and hands each vector to its own lockPanel table. Refresh runs the same
 * fetch-and-parse path again and pushes the new vectors into both panes. A logout inside either
 * pane ends by clicking Refresh, so the tables and the pie graph stay in step with the server. The
 * inner lockPanel reads the outer maxLicUsers and buttonRefresh, so both must exist before a pane
 * is built or used.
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

public class UVA_UserAdmin extends UDA_Panel
{
	private static String UST_PID = "Pid";
	private static String UST_USER= "User Name";
	private static String UST_WHO = "User #";
	private static String UST_PORT = "Port Name";
	private static String UST_LASTLOGGEDIN = "Last Logged In";
	private static String UST_LASTCOMMAND = "Last Command";
	private static String UST_PRINTERSEG = "Printer Segment";

	/**
	 * Titles and widths are parallel arrays, one width per column; the title order must match the
	 * index order of UVA_UserInfo.elementAt.
	 */
	final String[] userTitles = {UST_PID, UST_USER, UST_WHO, UST_PORT, UST_LASTLOGGEDIN, UST_LASTCOMMAND};
	final int[]userColWidth = {45, 90, 45, 75, 85, 135};

	/**
	 * Unix background rows have four columns and no user number, matching the four-argument
	 * UVA_BackUserInfo built in extractUserData; the NT set below has five.
	 */
	final String[] backUserTitles_unix = {UST_PID, UST_USER, UST_PRINTERSEG, UST_LASTCOMMAND};
	final int[] backUserColWidth_unix = {45, 80, 90, 80};

	final String[] backUserTitles_nt = {UST_PID, UST_USER, UST_WHO, UST_PRINTERSEG, UST_LASTCOMMAND};
	final int[] backUserColWidth_nt = {45, 100, 45, 90, 150};


	private JButton buttonDone, buttonRefresh, buttonMessage, buttonHelp;
	private Vector userData;
	private Vector backUserData;
    lockPanel userPane, backUserPane;
	/**
	 * License limit passed to the pie graph: -1 when the query fails, and 0 when its reply is not
	 * an integer.
	 */
	private int maxLicUsers;
	private UDA_Database db;
	private String title;

	public UVA_UserAdmin(UDA_MainPanel parent, String title, UDA_Database db)
	{
		super();
		this.db = db;
		this.title = title;
		// Must run before the panes are built, because lockPanel's constructor reads maxLicUsers
		// for the pie graph; likewise extractUserData must fill userData and backUserData first.
		maxLicUsers = getMaxLicUsers();
		String info = getUsers();
		extractUserData(info);
		userPane = new lockPanel(userTitles, userColWidth, db, userData, false);
		// The background pane's column set depends on the platform and must agree with how
		// extractUserData builds its rows.
		if(this.db.isUnix()){
			backUserPane = new lockPanel(backUserTitles_unix, backUserColWidth_unix, db, backUserData, true);
		}else{
			backUserPane = new lockPanel(backUserTitles_nt, backUserColWidth_nt, db, backUserData, true);
		}
		int margin = 10;
		EmptyBorder bdr = new EmptyBorder(5, 0, 5, 0);
		TitledBorder tb = new TitledBorder(null, "Interactive Users",TitledBorder.LEFT,TitledBorder.TOP);
		userPane.setBorder(new CompoundBorder(tb, bdr));
		TitledBorder tb1 = new TitledBorder(null, "Background Processes",TitledBorder.LEFT,TitledBorder.TOP);
		backUserPane.setBorder(new CompoundBorder(tb1, bdr));
       //create button panel
		JPanel buttonPane = new JPanel(new GridLayout(0, 1, 0, 10));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(15, 10, 10, 5));
        buttonDone = new JButton("Close");
		buttonDone.setActionCommand("Close");
        buttonRefresh = new JButton("Refresh");
		buttonRefresh.setActionCommand("Refresh");
        buttonMessage = new JButton("Message...");
		buttonMessage.setActionCommand("Message");
        buttonHelp = new JButton("Help");
		buttonHelp.setActionCommand("Help");
		buttonPane.add(buttonDone);
		buttonPane.add(buttonRefresh);
		buttonPane.add(buttonMessage);
		buttonPane.add(buttonHelp);
   		// One listener serves all four buttons and dispatches on the action command set above.
   		ActionListener eventlistener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            UDALog.println("command:"+command);
			if(command.equals("Close")) {
				dispose();
			}else if(command.equals("Refresh")) {
				String info = getUsers();
				// getUsers returns an empty string on failure, so a failed refresh leaves both
				// tables showing their previous rows.
				if(info!= null && info.length() >0){
					extractUserData(info);
					userPane.resetLockData(userData);
					backUserPane.resetLockData(backUserData);
				}
			}else if(command.equals("Message")) {
				// The user list comes from a separate query; the selected interactive user, or
				// null, is passed along so the message dialog can start with it.
				String messusers = db.uv_getMessUsers();		//get user list
				if(messusers == null){
					UDA_ErrorDialog d = new UDA_ErrorDialog("Error happened to get message users.\n", title);
					d.pack();
					d.setLocationRelativeTo(UDA_Utilities.mainFrame);
					d.show();
				}else{
					usUserMessage msgDlg = new usUserMessage(UDA_Utilities.mainFrame, "Send Message to Users - "+db.toStringWithoutVersion(), db, extractUserList(messusers), userPane.getSelectedUser());
					msgDlg.pack();
					msgDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
					msgDlg.setVisible(true);
				}
			}else if(command.equals("Help")) {
				db.showHelpTopic("UniVerse User Administration");
			}
        }
		};
	    buttonDone.addActionListener(eventlistener);
	    buttonRefresh.addActionListener(eventlistener);
	    buttonMessage.addActionListener(eventlistener);
	    buttonHelp.addActionListener(eventlistener);

		JPanel p2 = new JPanel(new BorderLayout());
		p2.add(buttonPane, BorderLayout.NORTH);
		JPanel junk = new JPanel(new BorderLayout());
		junk.add(backUserPane, BorderLayout.CENTER);
		junk.add(p2, BorderLayout.EAST);
		// One-column grid: interactive users on top, and below them the background processes with
		// the button column on their right.
		setLayout(new GridLayout(0, 1, 2*margin, 0));
		add(userPane);
		add(junk);

		//set internal frame props
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		Dimension ds = parent.getSize();
		// The frame fills the parent less a 10-pixel margin on each side; for example, an 800x600
		// parent gives a 780x580 frame at (10,10).
		setFrameBounds(10, 10, ds.width-2*margin, ds.height-2*margin);
		setFramePreferredSize(new Dimension(ds.width-2*margin, ds.height-2*margin));
		setFrameIcon(UDA_Utilities.users_16_img);
	}

	/**
	 * Queries operation 263 and parses the reply as the licensed user count; a nonzero return code
	 * yields -1, and an unparsable reply leaves 0.
	 */
	private int getMaxLicUsers(){
		StringBuffer info = new StringBuffer();
		int ret = db.operateGeneric(263, "", info);
		int max = 0;
		if(ret == 0){
			try{
				max = Integer.parseInt(info.toString());
			}catch(Exception e){}
		}else
			max = -1;
		return max;
	}

	/**
	 * Operation 81 returns the user listing; any nonzero return code becomes an empty string,
	 * which extractUserData treats as no users.
	 */
	private String getUsers(){
		StringBuffer info = new StringBuffer();
		int ret = db.operateGeneric(81, "", info);
		if(ret == 0)
			return info.toString();
		return "";
	}

	/**
	 * Always replaces both vectors with new ones, so panes holding the old vectors keep them until
	 * resetLockData is called. Field 1 of the reply holds interactive users and field 2 holds
	 * background processes.
	 */
	private void extractUserData(String info){
		System.out.println("To extract user data->"+info);
		userData = new Vector();
		backUserData = new Vector();
		if(info.length() == 0)
			return;
		U2A_DynArray da_info = new U2A_DynArray(db, info);
		String userInfo = da_info.extract(1, 0, 0).toString();
		byte[] m1 = userInfo.getBytes();
	 	// Shifts each delimiter down one level, index 2 to 1 and then 3 to 2, so every entry
	 	// becomes a top-level element whose columns are reachable as extract(i, column, 1). The
	 	// order matters: converting 3 to 2 first would let the next step turn those into index 1
	 	// as well, splitting columns into separate entries.
	 	byte[] m2 = UDA_Utilities.convert(m1, db.marksByte[2], db.marksByte[1]);
		byte[] m3 = UDA_Utilities.convert(m2, db.marksByte[3], db.marksByte[2]);
		U2A_DynArray da_user = new U2A_DynArray(db, m3);
		
		String backInfo = da_info.extract(2, 0, 0).toString();
		m1 = backInfo.getBytes();
	 	m2 = UDA_Utilities.convert(m1, db.marksByte[2], db.marksByte[1]);
		m3 = UDA_Utilities.convert(m2, db.marksByte[3], db.marksByte[2]);
		U2A_DynArray da_back = new U2A_DynArray(db, m3);
		UVA_UserInfo ui;
		UVA_BackUserInfo bi;
		// Columns 1 to 6 follow userTitles order: pid, user, who, port, last login, last command.
		int user_count = da_user.dcount(db.marks[1]);
		for(int i=1; i<=user_count; i++){
			ui = new UVA_UserInfo(da_user.extract(i, 1, 1).toString(), da_user.extract(i, 2, 1).toString(), da_user.extract(i, 3, 1).toString(), da_user.extract(i, 4, 1).toString(), da_user.extract(i, 5, 1).toString(), da_user.extract(i, 6, 1).toString());
			userData.addElement(ui);
		}
		int back_count = da_back.dcount(db.marks[1]);
		for(int i=1; i<=back_count; i++){
			// Four columns on Unix and five elsewhere, matching backUserTitles_unix and
			// backUserTitles_nt.
			if(db.isUnix()){
				bi = new UVA_BackUserInfo(da_back.extract(i, 1, 1).toString(), da_back.extract(i, 2, 1).toString(), da_back.extract(i, 3, 1).toString(), da_back.extract(i, 4, 1).toString());
			}else{
				bi = new UVA_BackUserInfo(da_back.extract(i, 1, 1).toString(), da_back.extract(i, 2, 1).toString(), da_back.extract(i, 3, 1).toString(), da_back.extract(i, 4, 1).toString(), da_back.extract(i, 5, 1).toString());
			}
			backUserData.addElement(bi);
		}
	}

	/**
	 * Splits the message-user reply on the marks[1] delimiter and returns each element as a
	 * string, in reply order.
	 */
	private Vector extractUserList(String users)
	{
		Vector ul = new Vector();
		U2A_DynArray da_Users = new U2A_DynArray(db, users);
		int count = da_Users.dcount(db.marks[1]);
		for(int i=1; i<=count; i++)
			ul.add(da_Users.extract(i).toString());
		return ul;
	}

	/**
	 * Wraps one table with a logout button. The interactive variant adds a pie graph of current
	 * users against maxLicUsers; the background variant has no graph, so graphPane stays null
	 * there.
	 */
	class lockPanel extends JPanel{
      private UDA_TablePanel tableWrapper;
	  private JButton clear;
	  private UDA_Database db;
	  private Vector data;
	  private boolean isBack;
	  private U2A_PieGraph graphPane;

	  lockPanel(String[] titles, int[] widths, UDA_Database db, Vector data, boolean isBack)
      {
		 this.db = db;
		 // A null vector is replaced by an empty one so the table and the isEmpty check below have
		 // something to read.
		 if(data == null)
            this.data = new Vector();
		 else
            this.data = data;
		 this.isBack = isBack;
         tableWrapper = new UDA_TablePanel(titles, this.data, widths);
		 // Logout is enabled only while some row is selected; getMinSelectionIndex is -1 for an
		 // empty selection.
		 ListSelectionListener lsl = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
			   ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			   int selectedRow = lsm.getMinSelectionIndex();
			   if(selectedRow >= 0)
			   {
				  clear.setEnabled(true);
			   }else
				  clear.setEnabled(false);
			}
		 };
		 tableWrapper.addListSelectionListener(lsl);
		 JPanel tablePanel = new JPanel(new BorderLayout());
		 if(isBack){
           clear = new JButton("Logout Background Process");
		   graphPane = null;
		   tablePanel.add(tableWrapper, BorderLayout.CENTER);
		 }else {
           clear = new JButton("Logout Interactive User");
		   graphPane = new U2A_PieGraph(maxLicUsers, this.data.size());
		   graphPane.setPreferredSize(new Dimension(180, 200));
		   JPanel p3 = new JPanel(new BorderLayout());
           int margin = 5;
           EmptyBorder bdr = new EmptyBorder(margin, margin, margin, margin);
           TitledBorder tb = new TitledBorder(null, "",TitledBorder.LEFT,TitledBorder.TOP);
		   p3.setBorder(new CompoundBorder(tb, bdr));
		   p3.add(graphPane, BorderLayout.CENTER);
		   p3.setPreferredSize(new Dimension(180, 200));
		   tableWrapper.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, margin));
		   tablePanel.add(tableWrapper, BorderLayout.CENTER);
		   tablePanel.add(p3, BorderLayout.EAST);
		 }
		 clear.setActionCommand("Logout");
		 // With no rows there is nothing to select, so the button starts disabled.
		 if(this.data.isEmpty())
			clear.setEnabled(false);
   		 ActionListener listener = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           if(e.getActionCommand().equals("Logout")){
              int selectedRow = tableWrapper.getSelectedRow();
              if(selectedRow >= 0){
			    UDA_AskDialog askD = new UDA_AskDialog("Do you really want to log out the selected processes?", "Confirm Logout Users");
				askD.pack();
				askD.setLocationRelativeTo(UDA_Utilities.mainFrame);
				askD.setVisible(true);
				// A dialog value of 1 cancels the whole logout.
				if(askD.getValue() == 1)
					return;
              
			    UVA_UserInfo lockInfo;
			    UVA_BackUserInfo back_lockInfo;
				// Each pass logs out what getSelectedData returns, then getSelectedNextRow moves
				// on until it returns a negative index.
				do{
					if(isBack){
						 back_lockInfo = (UVA_BackUserInfo)tableWrapper.getSelectedData();
						 db.uv_logoutUser(back_lockInfo);
						 UDALog.println("lock Clear: row = "+selectedRow+" info= "+back_lockInfo);
					}else{
						 lockInfo = (UVA_UserInfo)tableWrapper.getSelectedData();
						 db.uv_logoutUser(lockInfo);
						 UDALog.println("user Clear: row = "+selectedRow+" info= "+lockInfo);
					}
					selectedRow = tableWrapper.getSelectedNextRow();
                } while(selectedRow >= 0);
				//after logout users, at least one a user be removed.
				buttonRefresh.doClick();
              }
           }
         }
   		 };
	     clear.addActionListener(listener);

		 JPanel buttonPane = UDA_Utilities.createHorizontalPanel(false);

		 buttonPane.add(Box.createHorizontalGlue());
		 buttonPane.add(clear);
		 buttonPane.add(Box.createHorizontalGlue());
		 JPanel p2 = new JPanel(new BorderLayout());
		 p2.setBorder(BorderFactory.createEmptyBorder(10, 0, 5, 0));		 
		 p2.add(buttonPane, BorderLayout.CENTER);
		 setLayout(new BorderLayout());
		 add(tablePanel, BorderLayout.CENTER);
	     add(p2, BorderLayout.SOUTH);
      }

	  /**
	   * Replaces this pane's rows; only the interactive pane redraws its graph, using the current
	   * maxLicUsers and the new row count.
	   */
	  public void resetLockData(Vector data){
	     this.data = data;
		 tableWrapper.resetData(this.data);
		 if(graphPane != null)
            graphPane.drawGraph(maxLicUsers, this.data.size());
	  }

	  /**
	   * Returns the user name of the selected row, or null when nothing is selected.
	   */
	  public String getSelectedUser(){
         if(tableWrapper.getSelectedRow() >= 0){
			if(isBack)
				return ((UVA_BackUserInfo)tableWrapper.getSelectedData()).user;
			else
				return ((UVA_UserInfo)tableWrapper.getSelectedData()).user;
		 }
		 return null;
	  }
   }
/**
 * Returns the four frame buttons in the order they appear in the button column.
 */
public AbstractButton[] getPanelButtons(){
	   return new AbstractButton[]{buttonDone, buttonRefresh, buttonMessage, buttonHelp};
   }
}
