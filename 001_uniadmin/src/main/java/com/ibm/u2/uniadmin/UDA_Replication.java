package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.beans.PropertyVetoException;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import java.awt.Cursor;
import java.awt.Frame;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import java.awt.Insets;
import java.awt.event.MouseListener;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import java.util.StringTokenizer;
import javax.swing.JOptionPane;
import javax.swing.DefaultCellEditor;
import java.text.DateFormat;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import java.awt.Component;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class provides replication tool to manipulate the replication
 * functions in UniVerse system.
 * Nested dialogs for replication maintenance; the RPC calls, status display and help lookups they
 * use come from the enclosing adapter.
 */
@SuppressWarnings("serial")
public class UDA_Replication extends U2A_ReplicationAdapter
{
	/** The replication monitor, while one is open; only one monitor frame is kept at a time */
	private UDA_ReplicationMonitor monitor;
	/** UDA_InternalFrame wrapper of the monitor */
	private UDA_InternalFrame monitorFrame;

	/**
	 * Each titles array and its widths array must have the same length. The 72 variants add the
	 * Sub Writable column.
	 * Each title array must be the same length as its width array. The UD72 pair adds the Sub
	 * Writable column that isCellEditable refers to as column 3.
	 */
	/**********************************************************************
	 * Titles for various tables
	 */
	private String[] repObjTitles = {"File Name","Data","Dict"};
	/**
	 * Widths pair index by index with repObjTitles, so both arrays must keep the same length.
	 */
	private int[] repObjColwidths = {120,20,20};
	private String[] repObjTitles72 = {"File Name","Data","Dict","Sub Writable"};
	/**
	 * This is the UD72 layout with one more column. Titles and widths must again match in length.
	 */
	private int[] repObjColwidths72 = {120,20,20,30};
	/* Column titles of the alias table */
	private String[] repAliasTitles = {"Alias Name","Dict","Account"};
	/* Column widths of the alias table */
	private int[] repAliasColwidths = {80,20,120};

	/**
	 * These are distinct bits, so they can be combined with OR.
	 */
	private final int RW_IGNORE_ERROR = 0x0001;
	private final int RW_REEVALUTE_VF = 0x0002;
	private final int RW_SKIP_TRIGGER =  0x0004;

	private final int dftLargeRecsz = 64;
	private final int dftFileSpaceValue = 500;

	/** Root panel that hosts the diagnosis utility frame */
	private UDA_MainPanel rootPanel;

	//--- Panels
	private GroupPanel tblPubGrp, tblSubGrp;

	private Calendar baseDate;

	public UDA_Replication(UDA_MainPanel rootPanel, String name, UDA_Database database)
	{
		super(name, database);
		this.rootPanel = rootPanel;

		//--- Create account groups
		pubAccounts = new UVA_RepAccountGroup("Publishing",this,0);
		subAccounts = new UVA_RepAccountGroup("Subscribing",this,1);
		regAccounts = new UVA_RepAccountGroup("Accounts",this,2);

		//--- Add the accounts to the regular account group
		loadAccounts(regAccounts);
		loadAccountFiles(null);

		// One configuration fetch feeds both panels. true selects publishing groups, and false
		// selects subscribed groups.
		Vector rvData = loadRepConfigFile(null);

		//--- Make the panels

		tblPubGrp = new GroupPanel(rvData, true);
		tblSubGrp = new GroupPanel(rvData, false);

		TitledBorder pubTb = new TitledBorder(null, "Publishing Groups",
		  TitledBorder.LEFT, TitledBorder.TOP);

		EmptyBorder eb = new EmptyBorder(0,0,0,0);
		tblPubGrp.setBorder( new CompoundBorder(pubTb, eb));

		TitledBorder subTb = new TitledBorder(null, "Subscribed Groups",
		  TitledBorder.LEFT, TitledBorder.TOP);

		tblSubGrp.setBorder(new CompoundBorder(subTb, eb));

		JPanel leftMainPanel = new JPanel(new GridLayout(0,1,0,0));
		leftMainPanel.add(tblPubGrp);
		leftMainPanel.add(tblSubGrp);

		//--- The buttons
		ActionListener butListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String command = evt.getActionCommand();
				if ( command.equals("Close") ) {
					repClose();
				} else if ( command.equals("System Definition") ) {
					repConfigRSD();
				} else if ( command.equals("Replication Tool") ) {
					repAdminTool();
				} else if ( command.equals("Diagnosis Utility") ) {
					repDiagTool();
				} else if ( command.equals("Recovery Logs") ) {
					repRecoverLogs();
				} else if ( command.equals("Monitor Replications") ) {
					repMonitorReps();
				} else if ( command.equals("Help") ) {
					db.showHelpTopic("UniData Data Replication");
				}
			}

		};

		JButton closeButton = new JButton("Close");
		closeButton.setMnemonic('C');
		JButton configButton = new JButton("System Definition");
		configButton.setMnemonic('S');
		JButton toolButton = new JButton("Replication Tool");
		toolButton.setMnemonic('T');
		JButton diagButton = new JButton("Diagnosis Utility");
		diagButton.setMnemonic('U');
		JButton recoverButton = new JButton("Recovery Logs");
		recoverButton.setMnemonic('v');
		JButton monitorButton = new JButton("Monitor Replications");
		monitorButton.setMnemonic('M');
		JButton helpButton = new JButton("Help");
		helpButton.setMnemonic('H');

		closeButton.addActionListener(butListener);
		configButton.addActionListener(butListener);
		toolButton.addActionListener(butListener);
		diagButton.addActionListener(butListener);
		recoverButton.addActionListener(butListener);
		// The monitor button is always shown, but it responds only when db.isUD71() is true.
		if (db.isUD71()) {
			monitorButton.addActionListener(butListener);
		}
		helpButton.addActionListener(butListener);

		JPanel gridPanel = new JPanel(new GridLayout(0,1,0,5));
		gridPanel.add(closeButton);
		gridPanel.add(configButton);
		gridPanel.add(toolButton);
		gridPanel.add(diagButton);
		gridPanel.add(recoverButton);
		gridPanel.add(monitorButton);
		gridPanel.add(helpButton);

		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.add(gridPanel, BorderLayout.NORTH);
		panel2.setBorder(BorderFactory.createEmptyBorder(10,10,0,0));

		//--- Setup the big panel and add it to the frame

		setLayout(new BorderLayout(0,0));
		add(leftMainPanel, BorderLayout.CENTER);
		add(panel2, BorderLayout.EAST);

		setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);

		// The frame is packed first so getSize() returns the packed size. The height is then
		// halved and the frame centred in rootPanel, 10 pixels high. Example: root 1000x800 and
		// packed 400x600 give 400x300 at x 300, y 240.
		packFrame();
		Dimension sz1 = rootPanel.getSize();
		Dimension sz2 = getSize();
		Dimension sz3 = new Dimension(sz2.width,sz2.height/2);
		setFrameBounds((sz1.width-sz3.width)/2,(sz1.height-sz3.height)/2-10,
					   sz3.width,sz3.height);
		setFramePreferredSize(sz3);

		setFrameIcon(UDA_Utilities.replicat_16_img);
	
	} //--- Constructor


	//-------------------------------------------------------------------

	private void setCurrentStates()
	{
		statsHash.put("isUV", new Boolean(db.isUV()));
		statsHash.put("isConnected", new Boolean(db.isConnected()));
		statsHash.put("isUnix", new Boolean(db.isUnix()));
		statsHash.put("isRunning", new Boolean(db.isRunning()));
		statsHash.put("isAlwaysOn",new Boolean(true));
	}

	private void setPublishingRunning(boolean isRunning)
	{
		statsHash.put("isPublishRunning", new Boolean(isRunning));
	}

	private void setPublishingDisabled(boolean isDisabled)
	{
		statsHash.put("isPublishDisabled", new Boolean(isDisabled));
	}

	private void setPublishingFull(boolean isFull)
	{
		statsHash.put("isPublishFull", new Boolean(isFull));
	}

	private void setSubscribingRunning(boolean isRunning)
	{
		statsHash.put("isSubscribeRunning", new Boolean(isRunning));
	}

	private void setSubscribingDisabled(boolean isDisabled)
	{
		statsHash.put("isSubscribeDisabled", new Boolean(isDisabled));
	}

	private void setRepairable(boolean isRepairable)
	{
		statsHash.put("isRepairable",new Boolean(isRepairable));
	}

	private void setPublishable(boolean isPublishable)
	{
		statsHash.put("isPublishable", new Boolean(isPublishable));
	}

	private void setProperties(boolean isRunning)
	{
		statsHash.put("isProperties",new Boolean(isRunning));
	}

	/**
	 * Queries the replication server state and updates the status bar,
	 * the state flags and the menus.
	 */
	private synchronized void RefreshRepState()
	{
		// The states from before the query are kept so that the tree is rebuilt only when a state
		// actually changed, not on every refresh.
		int OldRealPublishingState = PublishingState;
		int OldRealSubscriptinoState = SubscriptionState;
		StringBuffer sb = new StringBuffer();

		// Request 350 takes an empty argument, and any non-zero return counts as failure. On
		// failure both states and all flags keep their old values, so the tree is not reloaded,
		// but the menus are still re-triggered below.
		if(repRpcCall( 350, "", sb) != 0)
		{
			sbStatusBar[2].setText("Unable to get the state of the replication server");
			sbStatusBar[4].setText("Unable to get the state of the replication server");
			UDA_Utilities.reportError(lsLabel, "Unable to get the state of the replication server");
		}
		else
		{
			U2A_DynArray da = new U2A_DynArray(db,sb.toString());
			// -1 stays in place when field 1 is missing or not an integer, because the parse error
			// is swallowed.
			PublishingState = -1;
			String sln = null;
			try
			{
				sln = da.extract(1).toString();
				PublishingState = Integer.parseInt(sln);
			} catch ( Exception e) {
				;
			}

			SubscriptionState = PublishingState;

			if(PublishingState == 1)
			{
				// Both flags are cleared first so that only the branch that applies can set one of
				// them.
				setPublishingDisabled(false);
				setPublishingFull(false);
				sbStatusBar[2].setText("Enabled");
				setPublishingRunning(true);

			} 
			else 
			{
				// Both flags are cleared before the switch, so at most the matching case sets one.
				// Crashed and Disabled set the disabled flag, and Full sets the full flag.
				setPublishingDisabled(false);
				setPublishingFull(false);
             	setPublishingRunning(false);
             	String publishingText = null;

             	// A code with no case, such as -1, leaves publishingText null and passes null to
             	// the status bar.
             	switch(PublishingState) 
				{
                	case 2:
                   		publishingText = "Crashed";
						setPublishingDisabled(true);
                   		break;
                	case 3:
                   		publishingText = "Full";
						setPublishingFull(true);
						break;
                	case 7:
                   		publishingText = "Shuting down";
                   		break;
                	case 6:
                   		publishingText = "Initializing";
						break;
	               	case 5:
                   		publishingText = "Disabled";
						setPublishingDisabled(true);
    	               	break;
        	        case 4:
            	       	publishingText = "Suspended";
                	   	break;
                	case 0:
                   		publishingText = "Uninitialized";
	                   	break;
    	        }
				sbStatusBar[2].setText(publishingText);
			}
          	if(SubscriptionState == 1)
			{
				sbStatusBar[4].setText("Enabled");
				setSubscribingRunning(true);
				setSubscribingDisabled(false);

			} 
			else 
			{
				String subscribingText = null;
				setSubscribingRunning(false);
				// Unlike publishing, a Full subscription sets no flag here. Only Crashed and
				// Disabled mark subscribing as disabled.
				setSubscribingDisabled(false);
				switch(SubscriptionState) 
				{
               		case 2:
          	        	subscribingText = "Crashed";
						setSubscribingDisabled(true);
            	       	break;
    	           	case 3:
        	           	subscribingText = "Full";
						break;
                	case 7:
                   		subscribingText = "Shuting down";
						break;
                	case 6:
                    	subscribingText = "Initializing";
						break;
                	case 5:
                   		subscribingText = "Disabled";
						setSubscribingDisabled(true);
						break;
                	case 4:
                   		subscribingText = "Suspended";
						break;
                	case 0:
                   		subscribingText = "Uninitialized";
						break;
            	}
				sbStatusBar[4].setText(subscribingText);
			}
		}

		// reload() collapses the tree, so the accounts node is expanded and selected again
		// afterwards.
		if ( (OldRealPublishingState != PublishingState) || 
			 (OldRealSubscriptinoState != SubscriptionState) )
		{
   			treeModel.reload();
			TreePath tp = new TreePath(regAccountsNode.getPath());
			tree.expandPath(tp);
			tree.setSelectionPath(tp);
		}
		// This runs on every call, including a failed query, using whatever flags statsHash holds
		// at that point.
		repMenuBar.triggerMenu(statsHash);

	}

	@Override
	public boolean isPublishRunning()
	{
		return (PublishingState == 1);
	}

	@Override
	public boolean isSubscriptionRunning()
	{
		return (SubscriptionState == 1);
	}

	//-------------------------------------------------------------------

	//--- Tree operations

	private DefaultMutableTreeNode addNode(Object child)
	{
		DefaultMutableTreeNode childNode =
			new DefaultMutableTreeNode(child);
		// The node is appended as the last child of treeTop.
		treeModel.insertNodeInto(childNode, treeTop, treeTop.getChildCount());
		return childNode;
	}

	private void addAccountNodes(DefaultMutableTreeNode parentNode,
								UVA_RepAccountGroup vec)
	{
		for ( int i=0 ; i<vec.size() ; i++ ) {
			UVA_AccountRep acc = (UVA_AccountRep)vec.accountAt(i);
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(acc);
			// The account keeps a reference to its own tree node.
			acc.trNode = childNode;
			treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
		}
	}

	private void showStatus(String status)
	{
		// This does nothing until a status thread exists.
		if ( statusThread != null )
			statusThread.showStatusMessage(status);
	}

	//-------------------------------------------------------------------

	//--- Load all the replication systems for this server

	private Vector loadRepSysFile(String mvdataspec)
	{
		Vector vec = new Vector();
		StringBuffer outdata = new StringBuffer();
		
		showStatus("Getting system information...");
		// Request 352 sends a null spec as an empty string. Records are split on db.marks[1], and
		// each record's field count decides which optional fields are read.
		if  (repRpcCall( 352, ((mvdataspec==null)?"":mvdataspec), outdata) != 0)
		{
			UDA_Utilities.reportError(lsLabel,"Unable to get the system information");
		} 
		else
		{
			String indata = outdata.toString().trim();
			if ( indata.length() > 0 ) 
			{
				U2A_DynArray da = new U2A_DynArray(db,indata);
				
				int ct = da.dcount(db.marks[1]);
			
				for ( int i = 1 ; i <= ct ; i++) 
				{
					String rsdConns = "0";
					String rsdFileSpaceValueforSubs = "";
					int flags = da.dcount(i);
					// Fields 12 and 13 are read only when the record has at least 12 fields.
					// Otherwise the connections value defaults to "0" and the file space value to
					// "".
					if( flags >= 12)
					{
						rsdConns = da.extract(i,12,0).toString();
						rsdFileSpaceValueforSubs = da.extract(i,13,0).toString();

					}

					String rsdOptions = "0";
					String rsdSecretWord = "0";
					String rsdLargLogSize = "";
					String vfileEnv = "";
					// Fields 8 to 11 are read only when the record has at least 8 fields.
					// Otherwise options and the secret word default to "0", and the rest default
					// to "".
					if( flags >= 8)
					{
						rsdOptions = da.extract(i,8,0).toString();
						rsdSecretWord = da.extract(i,9,0).toString();
						rsdLargLogSize = da.extract(i,10,0).toString();
						vfileEnv =  da.extract(i,11,0).toString();
					}

					RepSysInfo sisn = new RepSysInfo(da.extract(i,1,0).toString(), da.extract(i,2,0).toString(), 
									  da.extract(i,3,0).toString(), da.extract(i,4,0).toString(),
									  da.extract(i,5,0).toString(), da.extract(i,6,0).toString(),
									  da.extract(i,7,0).toString(),rsdOptions, rsdSecretWord,rsdLargLogSize, 
									  vfileEnv, rsdConns,rsdFileSpaceValueforSubs);
 
					vec.addElement(sisn);
				}
			}
		}
		// The status is cleared whether or not the request succeeded.
		showStatus("");
		return vec;
	}

	private String getLocalSysName()
	{
		String sysname = null;
		// Each call issues a new request 352. The first local system wins, and the result is null
		// when none is local.
		Vector vec = loadRepSysFile(null);

		for(int i =0;i<vec.size();i++)
		{
			RepSysInfo infoObj = (RepSysInfo)vec.elementAt(i);
			if( infoObj.isLocal ) 
			{
				sysname = infoObj.id;
				break;
			}
		}

		return sysname;
	}
	
	private Vector getForeignSystems()
	{
		Vector vec = new Vector();
		Vector allSysVec = loadRepSysFile(null);

		for(int i =0;i<allSysVec.size();i++)
		{
			RepSysInfo infoObj = (RepSysInfo)allSysVec.elementAt(i);
			if( !infoObj.isLocal ) 
				vec.addElement(infoObj);
			
		}
		return vec;

	}

	private RepDistrib getLocalDistrib(Vector distribVec)
	{
		RepDistrib localObj = null;

		for(int i= 0; i< distribVec.size();i++)
		{
			RepDistrib distribObj = (RepDistrib)distribVec.elementAt(i);
			if(distribObj.isLocal() == true)
			{
				localObj = distribObj;
				break;
			}
		}

		return localObj;
	}

	/**
	 * This overload matches on sysname rather than the local flag. The first match wins, and it
	 * returns null when nothing matches.
	 */
	private RepDistrib getLocalDistrib(Vector distribVec, String targetSysname)
	{
		RepDistrib resultObj = null;
		for(int i =0 ; i < distribVec.size(); i++)
		{
			RepDistrib locDObj = (RepDistrib)distribVec.elementAt(i);
			if(locDObj.sysname.equals(targetSysname))
			{
				resultObj = locDObj;
				break;
			}
		}

		return resultObj;
	}

	private RepSysInfo getRepSysEquals(Vector repSysVec,String sysname)
	{
		RepSysInfo resultSys = null;

		for(int i=0; i< repSysVec.size() ; i++)
		{
			RepSysInfo rsysObj = (RepSysInfo)repSysVec.elementAt(i);
			if( rsysObj.id.equals(sysname)) 
			{
				resultSys = rsysObj;
				break;
			}
		}

		return resultSys;
	}
	//-------------------------------------------------------------------

	//--- Load the replication config groups for this server

	private Vector loadRepConfigFile(String spec)
	{
		Vector vRepRcfInfo = new Vector();
		
		StringBuffer sbuf = new StringBuffer();
		showStatus("Getting config information...");
		// Request 355 sends a null spec as an empty string. On failure the returned vector is
		// empty.
		if  ( repRpcCall(355, ((spec==null)?"":spec), sbuf) != 0) {
			UDA_Utilities.reportError(lsLabel,"Unable to get the system config");
		}
		else
		{
			RepRcfInfo rep;
			String indata = sbuf.toString().trim();
			if ( indata.length() > 0 ) {
				U2A_DynArray da = new U2A_DynArray(db,indata);
				int ct = da.dcount(db.marks[1]);
				for ( int i = 1 ; i <= ct ; i++) 
				{
					// The constructor takes fields out of order: 1, 2, 7, 8, 9, then 3 to 6, then
					// 10. UD72 adds fields 11 and 12 at the end.
					if(db.isUD72()) {
						rep = new RepRcfInfo(da.extract(i,1,0).toString(), da.extract(i,2,0).toString(), 
										 da.extract(i,7,0).toString(), da.extract(i,8,0).toString(),
										 da.extract(i,9,0).toString(),
										 da.extract(i,3,0).toString(), da.extract(i,4,0).toString(), 
										 da.extract(i,5,0).toString(), da.extract(i,6,0).toString(),
										 da.extract(i,10,0).toString(),da.extract(i,11,0).toString(),
										 da.extract(i,12,0).toString());
					} 
					else 
					{
						rep = new RepRcfInfo(da.extract(i,1,0).toString(), da.extract(i,2,0).toString(), 
										 da.extract(i,7,0).toString(), da.extract(i,8,0).toString(),
										 da.extract(i,9,0).toString(),
										 da.extract(i,3,0).toString(), da.extract(i,4,0).toString(), 
										 da.extract(i,5,0).toString(), da.extract(i,6,0).toString(),
										 da.extract(i,10,0).toString());
					}
					vRepRcfInfo.addElement(rep);

				}
	
			}
		}
		return vRepRcfInfo;
	}
 
	private void LoadRCFDetail()
	{
		// One request feeds both tables, and each table picks its own groups from the same data.
		Vector rvData = loadRepConfigFile(null);
		tblPubGrp.loadTable(rvData);
		tblSubGrp.loadTable(rvData);
     	showStatus("");

	}
	//-------------------------------------------------------------------

	private UVA_AccountRep findAccount(String accName) {
		for ( int i=0 ; i<regAccounts.size() ; i++ ) {
			UVA_AccountRep accrep = (UVA_AccountRep)regAccounts.accountAt(i);
			if ( accrep.name.equals(accName) )
				return accrep;
		}
		return null;
	}

	private UVA_AccountRep findAccountWithPath(String accPath) {
		for ( int i=0 ; i<regAccounts.size() ; i++ ) {
			UVA_AccountRep accrep = (UVA_AccountRep)regAccounts.accountAt(i);
			if ( accrep.acctPath.equals(accPath) )
				return accrep;
		}
		return null;
	}

	//--- Load the account names into the group

	private void loadAccounts(U2A_AccountGroup accounts)
	{
		// The group is emptied first so that accounts gone from the server disappear. A null or
		// empty name list leaves the group empty and refreshed.
		accounts.resetContent();
		Vector vec = (Vector)db.getAccountNames();
		if ( vec == null || vec.size()==0 ) {
			accounts.refreshContent();
		} else {
			for ( int i=0 ; i<vec.size() ; i++ ) {
				String accName = (String)vec.elementAt(i);
				// Each account costs one getAccountPath call.
				String accPath = getAccountPath(accName);
				accounts.refreshAccount(new UVA_AccountRep(accName,accPath));
			}
		}
	}

	//--- Zero the replication state of an account

	private void resetReplicationFlagsForAccount(UVA_AccountRep accrep)
	{
		// This zeroes regular files, multi-level files and the subfiles under each multi-level
		// file. Anything skipped here would keep a stale mark after the groups are scanned again.
		UVA_FileRep filerep;
		for ( int i=0 ; i<accrep.regSize() ; i++ ) {
			filerep = (UVA_FileRep)accrep.elementAt(i);
			filerep.setDictID(0,0);
			filerep.setFileID(0,0);
		}

		UVA_MDFileRep mdfilerep;
		for ( int i=0 ; i<accrep.mdSize() ; i++ ) {
			mdfilerep = (UVA_MDFileRep)accrep.mdElementAt(i);
			mdfilerep.setFileID(0,mdfilerep.type,0);
			mdfilerep.setDictID(0,0);
			for ( int j=0 ; j<mdfilerep.regSize() ; j++ ) {
				filerep = (UVA_FileRep)mdfilerep.elementAt(j);
				filerep.setDictID(0,0);
				filerep.setFileID(0,0);
			}
		}
	}

	private void setRepstatForAccountFile(UVA_AccountRep accrep,
											String name,
											boolean dict,
											int reptype)
	{
		// A name with a comma carries the owning file's name as a prefix
		String type = null;
		String tname = name;
		int comma = name.indexOf(",");
		if ( comma != -1 ) {
			type = name.substring(0,comma);
			tname = name.substring(comma+1).trim();
		}
		if ( type == null ) {
			UVA_FileRep filerep;
			// Find the regular file based on the name
			for ( int i=0 ; i<accrep.regSize() ; i++ ) {
				filerep = (UVA_FileRep)accrep.elementAt(i);
				if ( tname.equals(filerep.name) ) {
					filerep.setDictID(0,reptype);
					filerep.setFileID(0,reptype);
					return;
				}
			}
			UVA_MDFileRep mdfilerep;
			// Find a non-LF multi-level file based on the name
			for ( int i=0 ; i<accrep.mdSize() ; i++ ) {
				mdfilerep = (UVA_MDFileRep)accrep.mdElementAt(i);
				// Multi-level files of type "LF" are never matched by bare name. They can only be
				// reached through the comma form.
				if ( !mdfilerep.type.equals("LF") && tname.equals(mdfilerep.name) ) {
					mdfilerep.setDictID(0, reptype);
					mdfilerep.setFileID(0,reptype);
					return;
				}
			}
		} else {
			UVA_MDFileRep mdfile;
			for ( int i=0 ; i<accrep.mdSize() ; i++ ) {
				mdfile = (UVA_MDFileRep)accrep.mdElementAt(i);
				if ( type.equals(mdfile.name) ) {
					UVA_FileRep file;
					for ( int j=0 ; j<mdfile.regSize() ; j++ ) {
						file = (UVA_FileRep)mdfile.elementAt(j);
						if ( tname.equals(file.name) ) {
							file.setDictID(0,reptype);
							file.setFileID(0,reptype);
							// Marking a subfile also marks its parent with the same type.
							mdfile.setDictID(0,reptype);
							mdfile.setFileID(0,reptype);
							return;
						}
					}
					// Once the parent is found, the search stops even if no subfile matched, and
					// later parents with the same name are not checked.
					return;
				}
			}
		}
	}

	//-------------------------------------------------------------------

	//--- Scan the config groups for included objects, and set the
	//--- necessary flags

	private void loadPublicationsForAccount(UVA_AccountRep accrep,
											Vector vRepSysInfo)
	{
		// Only this loader resets the flags. loadSublicationsForAccount does not reset, so its
		// marks survive only if it runs after this one.
		resetReplicationFlagsForAccount(accrep);

		showStatus("Setting publications for "+accrep.name);
		RepRcfInfo obj;
		RepObject repobj;
		for ( int i=0 ; i<vRepSysInfo.size() ; i++ ) {
			obj = (RepRcfInfo)vRepSysInfo.elementAt(i);
			if ( !obj.isLocalPublishing() )
				continue;

			// Groups are matched on the account path, not the account name.
			if ( obj.account.equals(accrep.acctPath) ) {
				//-----------------------------------------------------------
				// Handle the repobj's defined with the current account
				//-----------------------------------------------------------

				for ( int j=0 ; j<obj.includedObjs.size() ; j++ ) {
					repobj = (RepObject)obj.includedObjs.elementAt(j);
					setRepstatForAccountFile(accrep, repobj.objname, repobj.pub_dict, 1);
				}
			} 

			//-----------------------------------------------------------
			// Now handle aliases that point into the current account
			//-----------------------------------------------------------

			for ( int j=0 ; j<obj.includedObjs.size() ; j++ ) {
				repobj = (RepObject)obj.includedObjs.elementAt(j);
				for ( int k=0 ; k<repobj.aliases.size() ; k++ ) {
					RepAlias alias = (RepAlias)repobj.aliases.elementAt(k);
					if ( alias.accname.equals(accrep.acctPath) ) {
						setRepstatForAccountFile(accrep, alias.aliasname, alias.is_dict, 1);
					}
				}
			}
		}
		showStatus("");
	}

	private void loadSublicationsForAccount(UVA_AccountRep accrep,
											Vector vRepSysInfo)
	{
		showStatus("Loading sublications for "+accrep.name);
		RepRcfInfo obj;
		RepObject repobj;
		for ( int i=0 ; i<vRepSysInfo.size() ; i++ ) {
			obj = (RepRcfInfo)vRepSysInfo.elementAt(i);
			if ( !obj.isLocalSubscribing() )
				continue;
			if ( obj.account.equals(accrep.acctPath) ) {
				//-----------------------------------------------------------
				// Handle the repobj's defined with the current account
				//-----------------------------------------------------------

				for ( int j=0 ; j<obj.includedObjs.size() ; j++ ) {
					repobj = (RepObject)obj.includedObjs.elementAt(j);
					// Type 2 marks a subscription, and type 1 marks a publication. Where both
					// apply to one file, the later call wins.
					setRepstatForAccountFile(accrep, repobj.objname, repobj.pub_dict, 2);
				}
			} 

			//-----------------------------------------------------------
			// Now handle aliases that point into the current account
			//-----------------------------------------------------------

			for ( int j=0 ; j<obj.includedObjs.size() ; j++ ) {
				repobj = (RepObject)obj.includedObjs.elementAt(j);
				for ( int k=0 ; k<repobj.aliases.size() ; k++ ) {
					RepAlias alias = (RepAlias)repobj.aliases.elementAt(k);
					if ( alias.accname.equals(accrep.acctPath) ) {
						setRepstatForAccountFile(accrep, alias.aliasname, alias.is_dict, 2);
					}
				}
			}
		}
		showStatus("");
	}


    /** A class represents the publication information of a account */
    class AcctPubWrapper {
        public UVA_AccountRep acct;      // The original account representation
        public UVA_AccountRep pubAcct;         // The copy of original account representation only with publishing files

        public AcctPubWrapper(UVA_AccountRep acct) {
            this.acct = acct;
            this.pubAcct = null;
        }

        /** Create an account representation with only publishing files */
        // Collect the published files of the account
        public void generatePubAcct() {
            // pubAcct stays null until this runs; only regular and MD files whose RepState is 1
            // are added.
            pubAcct = new UVA_AccountRep(acct.name);
            /** Add regular files */
            for (int i = 0; i < acct.regSize(); i++) {
                UVA_FileRep repFile = (UVA_FileRep) acct.elementAt(i);
                if (repFile.RepState == 1)
                    pubAcct.addFile(repFile);
            }
            /** Add MD files */
            for (int i = 0; i < acct.mdSize(); i++) {
                UVA_MDFileRep repMDFile = (UVA_MDFileRep) acct.mdElementAt(i);
                if (repMDFile.RepState == 1)
                    pubAcct.addMDFile(repMDFile);
            }
        }

        public String toString() {
            return acct.toString();
        }
    }

    /** A class represents the subscription information of a account */
    class AcctSubWrapper {
        public UVA_AccountRep acct;      // The original account representation
        public UVA_AccountRep subAcct;         // The copy of original account representation only with subscribing files

        public AcctSubWrapper(UVA_AccountRep acct) {
            this.acct = acct;
            this.subAcct = null;
        }

        /** Create an account representation with only subscribing files */
        // Collect the subscribed files of the account
        public void generateSubAcct() {
            // subAcct stays null until this runs; only files whose RepState is exactly 2 are
            // added, not 3.
            subAcct = new UVA_AccountRep(acct.name);
            /** Add regular files */
            for (int i = 0; i < acct.regSize(); i++) {
                UVA_FileRep repFile = (UVA_FileRep) acct.elementAt(i);
                if (repFile.RepState == 2)
                    subAcct.addFile(repFile);
            }
            /** Add MD files */
            for (int i = 0; i < acct.mdSize(); i++) {
                UVA_MDFileRep repMDFile = (UVA_MDFileRep) acct.mdElementAt(i);
                if (repMDFile.RepState == 2)
                    subAcct.addMDFile(repMDFile);
            }
        }

        public String toString() {
            return acct.toString();
        }
    }


    /**
     * Only the first distribution marked as publishing is used. Null is returned when there is
     * none, or when no system view has an id equal to its system name.
     */
    private RepSysInfo getPublishingSys(Vector repSysViews, RepRcfInfo replInfo) {
        String publishingSysname = null;
        for (int i = 0; i < replInfo.distribs.size(); i++) {
            RepDistrib distrib = (RepDistrib) replInfo.distribs.elementAt(i);
            if (distrib.isPublishing()) {
                publishingSysname = distrib.sysname;
                break;
            }
        }
        if (publishingSysname == null)
            return null;
        /** Find out corresponding RepSysInfo object */
        RepSysInfo publishingSys = null;
        for (int i = 0; i < repSysViews.size(); i++) {
            RepSysInfo repSysInfo = (RepSysInfo) repSysViews.elementAt(i);
            if (repSysInfo.id.equals(publishingSysname)) {
                publishingSys = repSysInfo;
                break;
            }
        }
        return publishingSys;
    }
    /** Get the full path of the given account */
    private String getAccountPath(String acctName) {
        String detsInfo = db.accountDets(acctName);
        if (detsInfo == null) {
            UDA_Utilities.reportError(lsLabel, "Unable to get detailed information about account: " + acctName);
            return null;
        }
        /** The first field is acct full path. */
        U2A_DynArray dets = new U2A_DynArray(db, detsInfo);
        // The first field of the account details holds the account's full path. Null means the
        // details could not be read, and the error has already been reported.
        return dets.extract(1, 1, 0).toString();
    }
    /** If uva_acct is null, do LOAD for all loaded accounts, else do LOAD for uva_acct */
    private void loadAccountFiles(UVA_AccountRep uva_acct) {
        UVA_AccountRep currAcct;
        for (int i = 0; i < regAccounts.size(); i++) {
            currAcct = (UVA_AccountRep) regAccounts.accountAt(i);
            // Accounts are matched by reference, so an account that is not held in regAccounts is
            // never loaded. With a null argument, only accounts already loaded are reloaded.
            if (uva_acct == currAcct || (uva_acct == null && currAcct.isLoaded())) {
                showStatus("Loading " + currAcct.toString());
                currAcct.refreshContent();
                String acctFullPath = getAccountPath(currAcct.name);
                // When the account path cannot be read, the account is skipped without calling
                // setLoaded, so an account that was not loaded stays that way.
                if (acctFullPath == null)
                    continue;
                /** Load account VOC */
                Vector vocFiles = db.retrieveFileItems(acctFullPath + db.fileSeparatorString + "VOC", "ALL", false);
                if (vocFiles == null) {
                    UDA_Utilities.reportError(lsLabel, "Unable to access account '" + currAcct.name + "'");
                    continue; /** Just ignore this account, it seems not a valid account */
                }
                if (vocFiles == null || vocFiles.size() <= 0) {
                    currAcct.setLoaded(true);
                    continue; /** The account may have no files */
                }
                /**
                 * Access each UVA_MDFileRep files, and add the corresponding UVA_FileRep to
                 * UVA_MDFileRep object
                 */
                UDA_AccountItem acctItem;
                UVA_MDFileRep uva_mdFile;
                String pathOrName;
                Vector uva_files;
                UVA_FileRep uva_file;
                for (int k = 0; k < vocFiles.size(); k++) {
                    acctItem = (UDA_AccountItem) vocFiles.elementAt(k);
                    if (acctItem.isRegular()) {
                        uva_file = new UVA_FileRep(currAcct, acctItem.id, acctItem.rel_ftype, acctItem.fname, acctItem.dicname, 0, 0);
                        currAcct.addFile(uva_file);
                    } else {
                        /** Added uva_mdFile to the result file list */
                        uva_mdFile = new UVA_MDFileRep(currAcct, acctItem.id, acctItem.rel_ftype, 0, 0);
                        currAcct.addMDFile(uva_mdFile);
                        /** Skip the file which is an empty pointer file */
                        if (uva_mdFile.fileType() == 7)
                            continue;
                        /** The VOC entry may hold a full path or a name relative to the account */
                        if (db.isFullPath(acctItem.fname))
                            pathOrName = acctItem.fname;
                        else
                            pathOrName = acctFullPath + db.fileSeparatorString + uva_mdFile.name;
                        uva_files = db.retrieveFileItems(pathOrName, uva_mdFile.type, true);
                        // A file that cannot be read is only reported as information; the MD file
                        // stays in the account without being marked loaded, and loading goes on
                        // with the next VOC entry.
                        if (uva_files == null) {
                            UDA_Utilities.reportInformation(lsLabel, "Unable to access " + uva_mdFile.type + " file '" + uva_mdFile.name+ "' in account '" + currAcct.name + "'");
                            uva_mdFile.refreshContent();
                            continue; /** Just ignore this error, and do LOAD for next file */
                        }
                        for (int j = 0; j < uva_files.size(); j++) {
                            acctItem = (UDA_AccountItem) uva_files.elementAt(j);
                            /** No dictionary is kept for the files inside an MD file */
                            uva_file = new UVA_FileRep(uva_mdFile, acctItem.id, acctItem.rel_ftype, "", "", 0, 0);
                            uva_mdFile.addFile(uva_file);
                        }
                        uva_mdFile.setLoaded(true);
                    }
                    /** Display progress ONLY for long lists */
                    if (vocFiles.size() > 100 && k % 10 == 0)
                        showStatus("Loading " + k + " of " + vocFiles.size() + " files");
                }
                currAcct.setLoaded(true);
            }
        }
    }
    private void refreshReplicationFlags(UVA_AccountRep uva_acct) {
        if (uva_acct == null)
            return;
        // The configuration file is read again on every call; loadBrowseView reads it once and
        // passes it to the two-argument form for all accounts.
        Vector configFiles = loadRepConfigFile(null);
        refreshReplicationFlags(uva_acct, configFiles);
    }
    /**
     * Loads the publications and subscriptions of the account and, if the account is loaded,
     * recomputes the publishing and subscribing states of the account and its MD files.
     */
    private void refreshReplicationFlags(UVA_AccountRep uva_acct, Vector configFiles) {
        if (uva_acct == null)
            return;
        loadPublicationsForAccount(uva_acct, configFiles);
        loadSublicationsForAccount(uva_acct, configFiles);
        // Publications and subscriptions are still loaded for an account that is not loaded, but
        // its PubState and SubState keep their previous values.
        if (!uva_acct.isLoaded())
            return; /** Don't refresh flags for new account, JUST return */
        // Subscribed counts include RepState 2 and 3, while AcctSubWrapper only gathers RepState
        // 2. Both counts cover regular files only; MD files are merged in after the MD loop.
        int pubFiles = 0, imptFiles = 0;
        for (int i = 0; i < uva_acct.regSize(); i++) {
            UVA_FileRep uva_file = (UVA_FileRep) uva_acct.elementAt(i);
            if (uva_file.RepState == 1)
                pubFiles++;
            else if (uva_file.RepState == 2 || uva_file.RepState == 3)
                imptFiles++;
        }
        // Full (2) only when every regular file publishes, partial (1) when some do, 0 otherwise.
        // For example, 4 of 4 gives 2, 1 of 4 gives 1, and an account with no regular files gives
        // 0.
        if (pubFiles == uva_acct.regSize() && pubFiles > 0)
            uva_acct.PubState = 2;
        else if (pubFiles > 0)
            uva_acct.PubState = 1;
        else
            uva_acct.PubState = 0;
        if (imptFiles == uva_acct.regSize() && imptFiles > 0)
            uva_acct.SubState = 2;
        else if (imptFiles > 0)
            uva_acct.SubState = 1;
        else
            uva_acct.SubState = 0;

        UVA_MDFileRep uva_mdFile;
        int pubMDs = 0, imptMDs = 0;
        for (int i = 0; i < uva_acct.mdSize(); i++) {
            pubFiles = imptFiles = 0;
            uva_mdFile = (UVA_MDFileRep) uva_acct.mdElementAt(i);
            for (int j = 0; j < uva_mdFile.regSize(); j++) {
                UVA_FileRep uva_file = (UVA_FileRep) uva_mdFile.elementAt(j);
                if (uva_file.RepState == 1)
                    pubFiles++;
                else if (uva_file.RepState == 2 || uva_file.RepState == 3)
                    imptFiles++;
            }
            /** Synchronize LF's file id with the number of its published files */
            if (uva_mdFile.type.equals("LF")) { /** Only for LF type file */
                // For an LF file the id is set to the count of its published files; for example, 3
                // published files give setFileID(3, "LF", 1), and none gives setFileID(0, "LF",
                // 0).
                if (pubFiles > 0)
                    uva_mdFile.setFileID(pubFiles, uva_mdFile.type, 1);
                else
                    uva_mdFile.setFileID(0, uva_mdFile.type, 0);
            }
            /** Set the MD file's state from the states of the files inside it */
            if (pubFiles == uva_mdFile.regSize() && pubFiles > 0) {
                uva_mdFile.PubState = 2;
                pubMDs++;
            } else if (pubFiles > 0) {
                uva_mdFile.PubState = 1;
                pubMDs++;
            } else
                uva_mdFile.PubState = 0;
            if (imptFiles == uva_mdFile.regSize() && imptFiles > 0) {
                uva_mdFile.SubState = 2;
                imptMDs++;
            } else if (imptFiles > 0) {
                uva_mdFile.SubState = 1;
                imptMDs++;
            } else
                uva_mdFile.SubState = 0;
        }
        /**
         * Synchronize the account's flags with its MD files: the account stays full only if
         * it was full and every MD file takes part, otherwise any taking part MD file makes it partial
         **/
        if (pubMDs == uva_acct.mdSize() && uva_acct.PubState == 2)
            uva_acct.PubState = 2;
        else if (pubMDs > 0)
            uva_acct.PubState = 1;
        if (imptMDs == uva_acct.mdSize() && uva_acct.SubState == 2)
            uva_acct.SubState = 2;
        else if (imptMDs > 0)
            uva_acct.SubState = 1;
    }

    /***************************************************************************
     *  Section udadb.lsrep.tree_view --BEGIN
     **************************************************************************/

    private void loadBrowseView(String s1, String s2) {
        // The accounts type is saved before the rebuild; it selects which tree gets the restored
        // selection, and 0 means the registered accounts tree.
        int saveAccountsType = inAccountsType;
        DefaultMutableTreeNode selectedNode, fileNode;
        selectedNode = fileNode = null;
        regAccountsNode.removeAllChildren();
        /** Load all the replication files in the current account (if selected) */
        Vector configFiles = loadRepConfigFile(null);
        UVA_MDFileRep uva_mdFile;
        UVA_AccountRep uva_acct;
        /*
         * For each regAcount, set its flag according to if there is file states or not.
         */
        DefaultMutableTreeNode tmp, parentNode;
        for (int i = 0; i < regAccounts.size(); i++) {
            uva_acct = (UVA_AccountRep) regAccounts.accountAt(i);
            // Flags must be recomputed before reloadPubSubTreeView, which decides from PubState
            // and SubState which accounts and MD files go into the publishing and subscribing
            // trees.
            refreshReplicationFlags(uva_acct, configFiles);
            tmp = parentNode = new DefaultMutableTreeNode(uva_acct);
            // Each account and MD file keeps its node in this tree through trNode;
            // reloadPubSubTreeView does not change trNode, so it keeps pointing here.
            uva_acct.trNode = tmp;
            /** Add the account node to the tree */
            treeModel.insertNodeInto(parentNode, regAccountsNode, regAccountsNode.getChildCount());
            /** Check to see if we have this account selected */
            if (s1 != null && s2 == null && uva_acct.name.equals(s1))
                selectedNode = parentNode;
            /** Add its MD files */
            if (uva_acct.mdSize() > 0)
                for (int j = 0; j < uva_acct.mdSize(); j++) {
                    uva_mdFile = (UVA_MDFileRep) uva_acct.mdElementAt(j);
                    /** Exclude NON-ACCESSIBLE file for REP */
                    if (uva_mdFile.fileType() == 7)
                        continue;
                    tmp = fileNode = new DefaultMutableTreeNode(uva_mdFile);
                    /** Register the current node with the tree model */
                    uva_mdFile.trNode = tmp;
                    treeModel.insertNodeInto(fileNode, parentNode, parentNode.getChildCount());
                    /** Also check to see if this file is the one selected */
                    if ((s1 == null || s1 != null && uva_acct.name.equals(s1)) && s2 != null && uva_mdFile.name.equals(s2)) {
                        selectedNode = fileNode;
                    }
                }
        }
        reloadPubSubTreeView(s1, saveAccountsType, null);
        if (saveAccountsType == 0) {
            TreePath newPath;
            if (selectedNode != null)
                newPath = new TreePath(selectedNode.getPath());
            else if (currentAccountsNode != null)
                newPath = new TreePath(currentAccountsNode.getPath());
            else
                newPath = new TreePath(regAccountsNode.getPath());
            tree.expandPath(newPath);
            tree.setSelectionPath(newPath);
        }
    }
    private void reloadPubSubTreeView() {
        String currAcctName = null;
        if (currentAccountObject != null)
            currAcctName = currentAccountObject.name;
        reloadPubSubTreeView (currAcctName, inAccountsType, currentSelectedNode);
    }
    private void reloadPubSubTreeView(String currAcctName, int saveAccountsType, DefaultMutableTreeNode saveNode) {
        DefaultMutableTreeNode fileNode;
        DefaultMutableTreeNode selectedNode = null;
        /** Clear the publishing and subscribing nodes */
        pubAccountsNode.removeAllChildren();
        subAccountsNode.removeAllChildren();
        /** Collapse the expanded top nodes, remembering which ones were expanded */
        TreePath newPath1 = new TreePath(pubAccountsNode.getPath());
        TreePath newPath2 = new TreePath(subAccountsNode.getPath());
        TreePath newPath3 = new TreePath(regAccountsNode.getPath());
        boolean expanded1, expanded2, expanded3;
        expanded1 = expanded2 = expanded3 = false;
        // The top nodes are collapsed before their children change and treeModel.reload() runs,
        // and they are expanded again afterwards. Only the nodes that were open before are
        // reopened.
        if (tree.isExpanded(newPath1)) {
            tree.collapsePath(newPath1);
            expanded1 = true;
        }
        if (tree.isExpanded(newPath2)) {
            tree.collapsePath(newPath2);
            expanded2 = true;
        }
        if (tree.isExpanded(newPath3)) {
            tree.collapsePath(newPath3);
            expanded3 = true;
        }
        /** OK, we can now proceeding with the nodes, since they're closed */
        pubAccounts.refreshContent();
        subAccounts.refreshContent();
        /** Now add any nodes that need to be added */
        UVA_MDFileRep uva_mdFile;
        UVA_AccountRep uva_acct;
        DefaultMutableTreeNode pubParentNode = null;
        DefaultMutableTreeNode subParentNode = null;
        for (int i = 0; i < regAccounts.size(); i++) {
            uva_acct = (UVA_AccountRep) regAccounts.accountAt(i);
            /** Plus pub|sub account into pubAccounts|SubAccounts */
            if (uva_acct.PubState > 0) {
                // The wrapper's toString gives the account's own text, so the node shows the
                // account name. The same UVA_MDFileRep object can sit under both the publishing
                // and the subscribing node.
                pubParentNode = new DefaultMutableTreeNode(new AcctPubWrapper(uva_acct));
                treeModel.insertNodeInto(pubParentNode, pubAccountsNode, pubAccountsNode.getChildCount());
                pubAccounts.refreshAccount(uva_acct);
            }
            if (uva_acct.SubState > 0) {
                subParentNode = new DefaultMutableTreeNode(new AcctSubWrapper(uva_acct));
                treeModel.insertNodeInto(subParentNode, subAccountsNode, subAccountsNode.getChildCount());
                subAccounts.refreshAccount(uva_acct);
            }
            /** Check to see if we have this account selected */
            if (currAcctName != null && uva_acct.name.equals(currAcctName)) {
                // Type 1 restores the selection in the publishing tree; any other non-zero type
                // uses the subscribing tree.
                if (saveAccountsType == 1)
                    selectedNode = pubParentNode;
                else
                    selectedNode = subParentNode;
            }
            /** Add the MD files that hold published or subscribed files */
            if (uva_acct.mdSize() > 0)
                for (int j = 0; j < uva_acct.mdSize(); j++) {
                    uva_mdFile = (UVA_MDFileRep) uva_acct.mdElementAt(j);
                    if (uva_mdFile.PubState > 0) {
                        fileNode = new DefaultMutableTreeNode(uva_mdFile);
                        treeModel.insertNodeInto(fileNode, pubParentNode, pubParentNode.getChildCount());
                    }
                    if (uva_mdFile.SubState > 0) {
                        fileNode = new DefaultMutableTreeNode(uva_mdFile);
                        treeModel.insertNodeInto(fileNode, subParentNode, subParentNode.getChildCount());
                    }
                }
        }
        treeModel.reload();
        /** OK, now restore whatever the state of the tree was before we began */
        if (expanded1)
            tree.expandPath(newPath1);
        if (expanded2)
            tree.expandPath(newPath2);
        if (expanded3)
            tree.expandPath(newPath3);
        // With no matching account node, the selection falls back to the publishing or subscribing
        // top node. In the registered accounts view, the node passed in is selected again instead.
        if (saveAccountsType != 0) {
            TreePath newPath;
            if (selectedNode != null) {
                newPath = new TreePath(selectedNode.getPath());
            } else {
                if (saveAccountsType == 1)
                    newPath = new TreePath(pubAccountsNode.getPath());
                else
                    newPath = new TreePath(subAccountsNode.getPath());
            }
            tree.expandPath(newPath);
            tree.setSelectionPath(newPath);
        } else {
            /** Otherwise go back to the saved node, if any */
            if (saveNode != null) {
                TreePath newPath = new TreePath(saveNode.getPath());
                tree.expandPath(newPath);
                tree.setSelectionPath(newPath);
            }
        }
    }

    /***************************************************************************
     * Section udadb.lsrep.tree_view --END
     **************************************************************************/


    /***************************************************************************
     * Section udadb.lsrep.dynamic_menu --Begin
     **************************************************************************/

    public void repClose() {
        dispose();
    }
    /** Return the menu item label of the given display mode */
    private String getDisplayModeString(int displayMode) {
        String statement;
        switch (displayMode) {
            case 0 :
                statement = "Large Icons";
                break;
            case 1 :
                statement = "Small Icons";
                break;
            case 2 :
                statement = "List";
                break;
            case 3 :
                statement = "Details";
                break;
            default :
                statement = "";
        }
        return statement;
    }
    /** Update the check marks of the display mode menu items for the given mode */
    private void updateDispalyCheckButtons(int curMode) {
        // The previous mode's menu item is unchecked only when the mode changes. A failure to set
        // a check mark is ignored, and a mode outside 0 to 3 maps to an empty label.
        if (tblDisplayMode != curMode) {
            try {
                repMenuBar.setMenuItemChecked(getDisplayModeString(tblDisplayMode), false);
            } catch (Exception e) {
                // do nothing
            }
        }
        tblDisplayMode = curMode;
        try {
            repMenuBar.setMenuItemChecked(getDisplayModeString(tblDisplayMode), true);
        } catch (Exception e) {
            // do nothing
        }
    }

    public void repLargeIcons() {
        if (tblView != null) {
            tblView.changeDisplayMode(0);
            updateDispalyCheckButtons(0);
        }
    }

    public void repSmallIcons() {
        if (tblView != null) {
            tblView.changeDisplayMode(1);
            updateDispalyCheckButtons(1);
        }
    }

    public void repList() {
        if (tblView != null) {
            tblView.changeDisplayMode(2);
            updateDispalyCheckButtons(2);
        }
    }

    public void repDetails() {
        if (tblView != null) {
            tblView.changeDisplayMode(3);
            updateDispalyCheckButtons(3);
        }
    }

    public void repConfigRSD() {
        RSDConfig rsdConfig = new RSDConfig(UDA_Utilities.mainFrame, "Replication System Definition - " + db.toStringWithoutVersion());
        rsdConfig.pack();
        rsdConfig.setLocationRelativeTo(UDA_Utilities.mainFrame);
        rsdConfig.setVisible(true);
    }

    public void repConfigRCF() {
        RCFConfig rcfConfig = new RCFConfig(UDA_Utilities.mainFrame, "Replication Configuration File - " + db.toStringWithoutVersion());
        rcfConfig.pack();
        rcfConfig.setLocationRelativeTo(UDA_Utilities.mainFrame);
        rcfConfig.setVisible(true);
    }

    /** Open the replication admin tool dialog */
    public void repAdminTool() {
        AdminTool adminTool = new AdminTool(UDA_Utilities.mainFrame, "Replication Admin Tool - " + db.toStringWithoutVersion());
        adminTool.pack();
        adminTool.setLocationRelativeTo(UDA_Utilities.mainFrame);
        adminTool.setVisible(true);
    }


    /** Open the replication diagnosis utility in its own frame */
    public void repDiagTool() {
        StringBuffer sysName = new StringBuffer();
        // On success the buffer holds the system name handed to RepTool; on failure the same
        // buffer holds the error message that is shown.
        int ret = repRpcCall(351, "", sysName);
        if (ret != 0) {
            UDA_Utilities.reportError(lsLabel, "Failed to start Replication Diagnosis Utility.\nError message: " + sysName.toString());
        } else {    // Create the diagTool UDA_Panel.
            final RepTool repToolPane = new RepTool(rootPanel,
                       "Replication Diagnosis Utility - " + db.toStringWithoutVersion(),
                       db, sysName.toString());
            // Display the window.
            UDA_InternalFrame frame = new UDA_InternalFrame(rootPanel,
                    "Replication Diagnosis Utility - " + db.toStringWithoutVersion(),
                    db, repToolPane);
            // Closing the frame disconnects the tool's session.
            frame.addInternalFrameListener(
                    new InternalFrameAdapter() {
                        public void internalFrameClosing(InternalFrameEvent e) {
                            repToolPane.toDisconnect();
                        }
                    });
            //Add the window to the root panel pane and show it.
            rootPanel.getDisplayPane().add(frame);
            try {
                // A veto on selecting the frame is ignored, and the frame is still packed and
                // shown.
                frame.setSelected(true);
            } catch (PropertyVetoException e2) {
            }
            frame.pack();
            frame.show();
        }
    }
    /** Open the recovery logs dialog */
    public void repRecoverLogs() {
        baseDate = Calendar.getInstance();
        baseDate.set(1967, 12 - 1, 31, 0, 0, 0);
        RecoveryLogs recoverLogs = new RecoveryLogs(UDA_Utilities.mainFrame, "Replication Recovery Logs - " + db.toStringWithoutVersion());
        recoverLogs.pack();
        recoverLogs.setLocationRelativeTo(UDA_Utilities.mainFrame);
        recoverLogs.setVisible(true);
    }
    /**
     * Show the replication monitor; an open monitor frame is brought to the front
     * instead of creating another one
     */
    public void repMonitorReps() {
        // A new monitor is built unless both fields are set. The closing listener clears both
        // fields, so the next call creates a fresh monitor after the old one has been stopped.
        if (monitor == null || monitorFrame == null) {
            monitor = new UDA_ReplicationMonitor("Replication Monitoring", db);
            UDA_PanelAdapter panelAdapter = new UDA_PanelAdapter() {
                public void UDA_PanelClosing(UDA_PanelEvent panelEvent) {
                    monitor.do_stop(); // Gracefully stop the monitor
                    monitor = null;
                    monitorFrame = null;
                }
            };
            monitor.addUDA_PanelListener(panelAdapter);
            monitorFrame = UDA_Utilities.getAllProcedures().procManageReplicationMonitor(monitor);
            return;
        } else {
            /** Simply make the existing one intact and front */
            monitorFrame.activateFrame(); // Bring it front
            try {
                // A veto on maximizing is only printed; the frame was already brought to the
                // front.
                monitorFrame.setMaximum(true);
            } catch (PropertyVetoException vetoE) {
                System.out.println("vetoE=" + vetoE);
            }
        }
    }

    /***************************************************************************
     * Section udadb.lsrep.dynamic_menu --END
     **************************************************************************/


    /***************************************************************************
     * Section udadb.lsrep.common_menu --Begin
     **************************************************************************/
    public void repRefresh() {
        // Order matters: accounts are listed first, then files of loaded accounts are read, then
        // the tree is rebuilt, which recomputes the flags, and last the service state is
        // refreshed.
        loadAccounts(regAccounts);
        loadAccountFiles(null);
        loadBrowseView(null, null);
        RefreshRepState();
    }
    /** Resume publishing after a full state */
    public void repPubResume() {
        int ret = repRpcCall(205, "", null);
        if (ret != 0)
            UDA_Utilities.reportError(lsLabel, "Unable to resume after a full state");
        // The state timer is restarted whether or not the call succeeded, so the shown service
        // state is refreshed either way.
        refreshRepStateTimer.restart();
    }

    /** Start publish service */
    public void repPubStart() {
        // always true: the resume branch is never taken
        if (0 == 0) {
            int ret = repRpcCall(184, "1", null);
            if (ret != 0)
                UDA_Utilities.reportError(lsLabel, "Publishing service failed to start");
        } else {
            int ret = repRpcCall(205, "", null);
            if (ret != 0)
                UDA_Utilities.reportError(lsLabel, "Unable to resume after a full state");
        }

        refreshRepStateTimer.restart();
    }
    /**
     * Stop the publish service after the user confirms
     */
    public void repPubStop() {
        // Declining the prompt returns before the call, and the state timer is not restarted.
        if (!UDA_Utilities.askDialog(lsLabel, "Stop publishing service?"))
            return;
        int ret = repRpcCall(184, "2", null);
        if (ret != 0)
            UDA_Utilities.reportError(lsLabel, "Unable to shutdown the publishing service");
        refreshRepStateTimer.restart();
    }
    /** Open a dialog box that displays the publishing configuration settings. */
    public void repPubConfigure() {
        PublishConfig pubConfig = new PublishConfig(UDA_Utilities.mainFrame, "Publishing Config - " + db.toStringWithoutVersion());
        pubConfig.pack();
        pubConfig.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pubConfig.setVisible(true);
    }
    /** Open the dialog box for the publishing systems administration. */
    public void repPubSync() {
        RepSyncAdmin pubSync = new RepSyncAdmin(UDA_Utilities.mainFrame, "Publishing Systems Admin - " + db.toStringWithoutVersion());
        pubSync.pack();
        pubSync.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pubSync.setVisible(true);
    }

    /** Start subscribe service */
    public void repSubStart() {
        int ret = repRpcCall(184, "3", null);
        if (ret != 0)
            UDA_Utilities.reportError(lsLabel, "Subscriptor failed to start");
        refreshRepStateTimer.restart();
    }
    /**
     * Stop the subscribe service after the user confirms
     */
    public void repSubStop() {
        // Declining the prompt returns before the call, and the state timer is not restarted.
        if (!UDA_Utilities.askDialog(lsLabel, "Stop subscribing service?"))
            return;
        int ret = repRpcCall(184, "4", null);
        if (ret != 0)
            UDA_Utilities.reportError(lsLabel, "Unable to shutdown the subscriptor");
        refreshRepStateTimer.restart();
    }
    /** Open a dialog box that displays subscription configuration settings. */
    public void repSubConfigure() {
        SubscribeConfig subConfig = new SubscribeConfig(UDA_Utilities.mainFrame, "Subscription Config - " + db.toStringWithoutVersion());
        subConfig.pack();
        subConfig.setLocationRelativeTo(UDA_Utilities.mainFrame);
        subConfig.setVisible(true);
    }

			//////////////////////////////////////////
			//    Private Methods
			///////////////////////////////////////////
	synchronized private int repRpcCall( int eventCode, String input, 
					     StringBuffer out )
	{
	    UDA_Utilities.mainFrame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
	    
	    int rc = db.operateGeneric( eventCode, input, out );

	    UDA_Utilities.mainFrame.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
	    return rc;
	}

	private Vector expandAccountFiles( UVA_AccountRep subObjects, int ReplFlag )
	{
	    Vector result = new Vector();


	    // The first account expanded becomes currentAccountObject and stays so; later calls leave
	    // it unchanged.
	    if(currentAccountObject == null)
		currentAccountObject = subObjects;

	    int i = 0;
	    for( i=0; i<subObjects.regSize(); i++ ){
		UVA_FileRep fRep = (UVA_FileRep)subObjects.elementAt(i);
		if( fRep.RepState == ReplFlag )
		    result.addElement(fRep);
	    }
	    UVA_MDFileRep mdRep;
	    for( i=0; i<subObjects.mdSize(); i++ ){
		mdRep = (UVA_MDFileRep)subObjects.mdElementAt(i);
		// "LF" entries are added whatever their RepState. Other MD entries must match ReplFlag.
		if(mdRep.type.equals("LF"))
		    result.addElement(mdRep);
		else
		    if( mdRep.RepState == ReplFlag )
			result.addElement(mdRep);
	    }
	    return result;
	}
	
	// Adds the entries with the given replication state; "LF" files contribute their sub-files
	private void addLFPartfiles( Vector cols, Object subobject, int ReplFlag )
	{
	    int j=0;
	    // Objects that are neither MD files nor accounts are added without checking their state.
	    if( subobject instanceof UVA_MDFileRep ) {
		UVA_MDFileRep mfRep = (UVA_MDFileRep)subobject;
		if(mfRep.type.equals("LF")){
		    for( j=0; j<mfRep.regSize(); j++){
			UVA_FileRep fRep = (UVA_FileRep)mfRep.elementAt(j);
			if( fRep.RepState == ReplFlag )
			    cols.addElement(fRep);
		    }
		}
		else
		    if( mfRep.RepState == ReplFlag )
			cols.addElement(subobject);
	    }
	    else if( subobject instanceof UVA_AccountRep ){
		UVA_AccountRep arep = (UVA_AccountRep)subobject;
		if(currentAccountObject == null)
		    currentAccountObject = arep;

		int i = 0;
		for( i=0; i<arep.regSize(); i++ ){
		    UVA_FileRep fRep = (UVA_FileRep)arep.elementAt(i);
		    if( fRep.RepState == ReplFlag )
			cols.addElement(fRep);
		}
		UVA_MDFileRep mdRep;
		for( i=0; i<arep.mdSize(); i++ ){
		    mdRep = (UVA_MDFileRep)arep.mdElementAt(i);
		    // An LF entry is never added itself; only its sub-files with a matching RepState are.
		    if(mdRep.type.equals("LF")){ 
			for( j=0; j<mdRep.regSize(); j++){ 
			    UVA_FileRep fRep = (UVA_FileRep)mdRep.elementAt(j);
			    if( fRep.RepState == ReplFlag )
				cols.addElement(fRep);
			}
		    }     
		    else
			if( mdRep.RepState == ReplFlag )
			    cols.addElement(mdRep);
		}
	    }
	    else
		cols.addElement(subobject);
	}

	private Vector getSelectedCellsWithLFPartfiles( int ReplFlag )
	{
	    int[] cols = tblView.getSelectedColumns();
	    int[] rows = tblView.getSelectedRows();
	    Vector SelectedCellsWithLFPartfiles = new Vector();
		
	    if( cols.length<=0 && rows.length<=0 ) return SelectedCellsWithLFPartfiles;

	    // In row-selection mode only column 0 of each row is used. In cell mode, empty (null)
	    // cells are skipped.
	    if( ! tblView.getColumnSelectionAllowed() ){
		for( int i=0; i < rows.length; i++)
		    addLFPartfiles( SelectedCellsWithLFPartfiles, tblView.getValueAt(rows[i],0), ReplFlag );
	    }
	    else{
		for( int i=0; i < rows.length; i++)
		    for( int j=0; j < cols.length; j++)
			if( tblView.isCellSelected(rows[i],cols[j]) )
			    if( tblView.getValueAt( rows[i],cols[j] ) != null )
				addLFPartfiles( SelectedCellsWithLFPartfiles, tblView.getValueAt(rows[i],cols[j]), ReplFlag );
	    }
	    return SelectedCellsWithLFPartfiles;
	}

	private void setMenuItemEnabled( String menuStr, boolean bTrueFalse )
	{    
	    // Any exception from the menu bar is ignored, so callers carry on.
	    try{
		repMenuBar.setMenuItemEnabled( menuStr, bTrueFalse );
	    }catch(Exception e){
	    }
        }

        @Override
        public AbstractButton[] getPanelButtons(){return new AbstractButton[0];}

	// Base dialog for Publish / Subscribe
	/**
	 * Base for the modal detail dialogs. Callers read getValue() and isChanged() after the dialog
	 * hides.
	 * Base for modal detail dialogs; getValue reports 0 for OK, 2 for Cancel, -1 for window close,
	 * and isChanged whether the server data changed.
	 * Base for the modal detail dialogs. Subclasses set dialogReturn (0 OK, 2 Cancel) and
	 * dtChanged, which callers read once the dialog closes.
	 * Base dialog: dialogReturn stays 0 unless a subclass sets it, and subclasses override
	 * setButtonStatus to react to text edits.
	 * Base for the modal publish/subscribe dialogs. Subclass handlers set dialogReturn before the
	 * caller reads it through getValue.
	 * Base dialog for publication and subscription details. It tracks the create/edit mode, the
	 * dialog's return value and whether a save reached the server.
	 * This is the base of the modal detail dialogs. dialogReturn is 0 after OK, 2 after Cancel and
	 * -1 after the window is closed. It reads 0 until a button or close sets it.
	 */
	// ------------------------------------------------------------------------------------
	/* Base class for the replication detail dialogs. */
	/** Base class for publishing and subscribing parameter. */
	/**
	 * Base dialog holding the title and a return code, which the caller reads through getValue
	 * after the dialog is hidden.
	 */
	// Base dialog for the replication detail dialogs
	class PubSubDetail extends JDialog {
	    /* true = Create, false = Update */
	    // is this window is in "create" mode
	    protected boolean    bCreate;
	    // title of dialog
	    /* Dialog Title to use */
	    protected String     dialogTitle;
	    /**
	     * Set to 0 for OK, 2 for Cancel and -1 for a closed window. Being an int field, it reads 0
	     * before any of these happen.
	     * Set to 0 by OK or Close, 2 by Cancel and -1 when the window is closed; it also reads 0
	     * before any of these, which callers treat as OK together with isChanged().
	     * Set when the dialog hides: -1 when the window is closed, 0 after OK succeeds, 2 on
	     * Cancel.
	     * Holds 0 on success and 2 on cancel or failure. RecoveryLogs also uses -1 when its window
	     * is closed.
	     */
	    // return value of dialog
	    /**
	     * Set by subclasses to 0 for OK, 2 for Cancel and -1 when the window is closed.
	     */
	    /* Return value when dialog closes */
	    /**
	     * This is set to a JOptionPane option constant when the dialog is hidden. Callers read it
	     * through getValue.
	     */
	    protected int        dialogReturn;
	    // Indicates if data has been changed by the user
	    /**
	     * Set to true only after a successful save in do_OK, so callers can tell through
	     * isChanged() whether they need to refresh.
	     * No code in this class sets this flag.
	     */
	    // default: not change
	    protected boolean    dtChanged = false;

	    /**
	     * dialogTitle is kept so every message box the dialog raises carries the dialog's own title.
	     */
	    // 0: ok, 2:cancel, -1: close
	    /**
	     * Create a new PubSubDetail window
	     */
	    // constructor
	    /**
	     * Construct a pub/sub dialog
	     *
	     * @param owner The owner frame.
	     * @param title The name of the dialog.
	     * @param modal <code>true</code> if the dialog is modal;
	     *<code>false</code> otherwise.
	     */
	    public PubSubDetail( Frame frame, String title, boolean isMod ){
		// The third JDialog argument is the modal flag, so bCreate decides whether the dialog blocks
		// its owner.
		// get the JFrame
		super( frame, title, isMod );
		dialogTitle = title;
	    }
	    // 0 OK, 2 Cancel
	    /*
	     * Get the return value of this modal dialog
	     */
	    /** Return the value chosen by the end-user.
	     *
	     * @return <code>OK</code> if OK button is chosen by the
	     *end-user; <code>Cancel</code> otherwise.
	     */
	    // Result code of the dialog
	    public int getValue(){return dialogReturn;}
	    // Holds what the last closing action stored. It stays 0 until a button sets it.

	    // returns true if data is changed by the user
	    /**
	     * Starts false; callers reload their data only when this is true and getValue() is 0.
	     */
	    /*
	     * Return true if anything has changed.
	     */
	    /**
	     * Return if any value is changed by the end-user.
	     *
	     * @return <code>true</code> if any value is changed by the end-user;
	     *<code>false</code> otherwise.
	     */
	    public boolean isChanged(){return dtChanged;}

	    

	    /**
	     * Called on every text change through myDocumentListener. It does nothing here; subclasses
	     * supply the behaviour.
	     * The base version does nothing, so the document listener below has no effect unless a
	     * subclass overrides this.
	     */
	    // Subclasses enable or disable their buttons here
	    /**
	     * Hook that subclasses override to enable or disable their buttons as input changes.
	     * Does nothing here; subclasses override it to update their buttons after each text edit.
	     */
	    /*
	     * Setup OK  button
	     * Default behaviour for PubSubDetail does nothing.
	     */
	    // subclasses refresh the state of their buttons here
	    /**
	     * Does nothing here; subclasses override it to enable or disable buttons as the fields
	     * change.
	     * Empty here. Subclasses override it to enable or disable their buttons.
	     * This is empty here. Document edits and combo selections all route through it, so it is
	     * the single place to refresh button state.
	     * Hook called whenever watched text changes; subclasses override it to enable or disable
	     * their OK button.
	     * Subclasses override this to enable their controls. myDocumentListener sends every document
	     * change here.
	     */
	    /** Perform actions when a value in text field is changed. */
	    /**
	     * The base version does nothing; the document listener below routes every text change here
	     * so subclasses can update their buttons.
	     * Empty here. Subclasses override it to enable their buttons, and myDocumentListener calls
	     * it on every document change.
	     * Empty hook; subclasses override it to enable or disable buttons. myDocumentListener calls it
	     * on every insert, remove or attribute change.
	     */
	    protected void setButtonStatus()
	    {
	    // Do nothing.  Shall be overridden in inner classes.
	    }

	    /**
	     * Every kind of document change, attribute changes included, calls setButtonStatus, so
	     * buttons are refreshed on each edit.
	     * Every kind of text edit is routed to setButtonStatus, so a subclass only has to override
	     * that one method to react to typing.
	     * Every kind of text change, including attribute-only changes, is sent to the same
	     * setButtonStatus() refresh.
	     * Sends every document change to the outer dialog's setButtonStatus, so a subclass
	     * override decides the button state.
	     * Sends every document change, including attribute changes, to setButtonStatus.
	     */
	    /*
	     * Documentlistener, needed to monitor changes in textfield
	     */
	    /**
	     * Sends every kind of document change to setButtonStatus of the enclosing dialog.
	     * Every text change, whatever its kind, re-runs setButtonStatus so the buttons follow what
	     * is typed.
	     * Inserts, removals and attribute changes are all handled the same way, so any text edit
	     * refreshes the buttons.
	     * Routes any text change to setButtonStatus, so subclasses can re-check their buttons on
	     * each edit.
	     */
	    /* Inner classes to listen to textfields and enable/disable OK buttons */
	    /**
	     * All three kinds of document change lead to the same recheck of the button states.
	     */
	    /** Base class to monitor the value changes in text field. */
	    // Refreshes the button state whenever a watched document changes
	    class myDocumentListener implements DocumentListener{
		
		/**
		 * Every kind of text change just recomputes the button states.
		 */
		public void changedUpdate( DocumentEvent e )
		{
		    setStatus( e );
		}
		
		public void insertUpdate( DocumentEvent e )
		{
		    setStatus( e );
		}
		
		public void	removeUpdate( DocumentEvent e )
		{
		    setStatus( e );
		}
		/**
		 * Calls through PubSubDetail.this so the subclass override of setButtonStatus runs on
		 * every insert, remove or attribute change.
		 * The event itself is not used; any change just rechecks the buttons.
		 */
		//--------------------------------------------
		// Private methods.
		private void setStatus( DocumentEvent e )
		{
		    // Every kind of document change, whether insert, remove or attribute, goes through
		    // the same hook.
		    // Every text change goes to setButtonStatus, which subclasses override. The base
		    // version does nothing.
		    setButtonStatus();
		}
	    } // End of myDocumentListener
	// class PubSubDetail
	// end of class PubSubDetail
	/* PubSubDetail */
	// End of PubSubDetail class
	}  // *** End class PubSubDetail


        public void repFileRepair(){
	    Vector selectedCells = tblView.getSelectedCells();

	    // Repair only runs when exactly one cell is selected. Otherwise nothing happens.
	    if(selectedCells.size() == 1){
		Object subObject = selectedCells.elementAt(0);
		int fileID = 0;
		int dms	= 0;
		String label  = "";
		String type   = "";
		String parent = "";
		String mdLabel = "";
		
		if(subObject instanceof UVA_MDFileRep){
		    UVA_MDFileRep rrep = (UVA_MDFileRep)subObject;
		    parent	= rrep.parent.name;
		    fileID	= rrep.FileID;
		    dms		= rrep.DictID;
		    label	= rrep.name;
		    type	= rrep.type;
		    mdLabel	= rrep.name;
		}
		else{
		    // Anything that is not a UVA_MDFileRep is cast as a UVA_FileRep.
		    UVA_FileRep rrep = (UVA_FileRep)subObject;
		    // For a sub-file of an MD file, parent is the MD file's own parent and mdLabel is the
		    // MD file's name. For a plain file, mdLabel stays empty.
		    if( rrep.parent instanceof UVA_MDFileRep ){
			UVA_MDFileRep subMdFile = (UVA_MDFileRep)rrep.parent;
			parent	= subMdFile.parent.name;
			mdLabel	= subMdFile.name;
		    }
		    else{
			parent = rrep.parent.name;
			mdLabel	= "";
		    }
		    fileID = rrep.FileID;
		    dms	   = rrep.DictID;
		    label  = rrep.name;
		    type   = rrep.type;
		}		
		
		// The dictionary ID is always sent as 0, whatever DictID the selection carried.
		dms = 0;
		// Only F, M and MD types go to the server; every other type gets a message only. The
		// request joins fileID, dms, parent, label, type and mdLabel with db.marks[1], in that
		// order, and a return of 0 means success.
		if( type.equals("F") || type.equals("M") || type.equals("MD"))
		    if( repRpcCall( 210, String.valueOf(fileID)+db.marks[1]+String.valueOf(dms)+db.marks[1]+parent+db.marks[1]+label+db.marks[1]+type+db.marks[1]+mdLabel , null  ) != 0 )
			UDA_Utilities.reportInformation( lsLabel, "'"+label+"'"+
							 "was NOT repaired due to server error!"                );
		    else
			UDA_Utilities.reportInformation( lsLabel, "'"+label+"'"+" successfully repaired."              );
		else
		    UDA_Utilities.reportInformation( lsLabel, "'"+
						     label +"'"+
						     " can not be repaired because repairing Q pointers is not supported. \nPlease run repair on the file itself.");
		// Flags, tree and table are refreshed after both success and failure.
		refreshReplicationFlags ( currentAccountObject );
		reloadPubSubTreeView();
		tblView.refreshDisplay();
	    }
	}
	
    public void repSubSystems(){
	RepSysAdmin pubsubsysadmin = new RepSysAdmin( UDA_Utilities.mainFrame, 
						      "Publishing Systems Admin - "+db.toStringWithoutVersion() );
	pubsubsysadmin.pack();
	pubsubsysadmin.setLocationRelativeTo( UDA_Utilities.mainFrame);
	pubsubsysadmin.setVisible(true);
    }

    public void repSubFailover(){
	RepFailoverAdmin pubsubfoadmin = new RepFailoverAdmin( UDA_Utilities.mainFrame,
							       "Publishing Systems Admin - "+db.toStringWithoutVersion() );
	pubsubfoadmin.pack();
	pubsubfoadmin.setLocationRelativeTo( UDA_Utilities.mainFrame);
	pubsubfoadmin.setVisible(true);
    }

    public void repHelpContents(){
	db.showHelpTopic( "Starting UniVerse Admin" );
    }
    public void repHelpReplication(){
	db.showHelpTopic( "Replication" );
	
    }


   //Remote Publication Form
   class RemotePubForm extends PubSubDetail {
      // tree used for the files
      private DefaultMutableTreeNode trTop;
      private DefaultTreeModel trModel;
      private JTree trFiles;
      private JScrollPane scrFiles;
      private JButton btnOK;
      private JButton btnCancel;
      private JButton btnAdd;
      private JButton btnHelp;

      //accessible data
      public int PubID;
      public int PubIDDict;
      public String PubAccount;
      public String PubSystem;
      public int PubSystemID;
      public boolean PubHotStandby;
      public String PubFilename;
      public String PubDictname;
      public String PubDesc;


      /**
       * setupPane must run before loadPubSystems, because loading fills trTop and trModel and
       * expands the path in trFiles.
       */
      public RemotePubForm(Frame f, String aTitle) {
         super(f, aTitle, true);

         getContentPane().add(setupPane());

         loadPubSystems();

         // OK starts disabled and is enabled only by the selection listener.
         btnOK.setEnabled(false);
      }

      private JPanel setupPane() {
         JPanel pnlRight;
         JPanel pnlDialog;


         // The root is labelled "Publishing Servers". Below it come servers, then accounts, then
         // files.
         trTop = new DefaultMutableTreeNode(new PubGroups());
         trModel = new DefaultTreeModel(trTop);
         trFiles = new JTree(trModel);

         TreeCellRenderer tcr = new U2A_AccountCellRenderer();
         trFiles.setCellRenderer(tcr);

         // Single selection, so do_OK works on exactly one selected path.
         trFiles.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

         //add the tree to a scroller pane
         JScrollPane jspFiles = new JScrollPane(trFiles);
         jspFiles.setPreferredSize(new Dimension(200, 250));


         trFiles.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent tse) {

               TreePath p = tse.getPath();

               if (p != null) {
                  DefaultMutableTreeNode selnode = (DefaultMutableTreeNode) p.getLastPathComponent();


                  // A server's publications are fetched when it is selected while isLoaded reports
                  // false.
                  if (selnode.getUserObject() instanceof UVA_RepAccountGroup) {
                     PubServer pg = (PubServer) selnode.getUserObject();
                     if (! pg.isLoaded()) {
                        loadPublications(pg);
                     }
                     btnOK.setEnabled(false);

                  } else if (selnode.getUserObject() instanceof UVA_MDFileRep) {
                     UVA_MDFileRep tmp = (UVA_MDFileRep) selnode.getUserObject();
                     // A node typed LF can never be accepted. Any other multi-file node can be
                     // accepted only once it has a positive FileID.
                     if (tmp.type.equals("LF")) {
                        btnOK.setEnabled(false);

                     } else {
                        if (tmp.FileID > 0) {
                           btnOK.setEnabled(true);

                        } else {
                           btnOK.setEnabled(false);
                        }
                     }

                  } else if (selnode.getUserObject() instanceof UVA_AccountRep) {

                     UVA_AccountRep ar = (UVA_AccountRep) selnode.getUserObject();
                     if (!ar.isLoaded()) {
                        loadAccountFiles(ar);


                        // The browse view is loaded with inAccountsType set to 0. The saved value
                        // is put back right after that call.
                        int savetype = inAccountsType;
                        inAccountsType = 0;

                        loadBrowseView(ar.name, null);

                        inAccountsType = savetype;
                     }

                     btnOK.setEnabled(false);

                  } else {

                     btnOK.setEnabled(!(selnode.getUserObject() instanceof PubGroups));

                  }


               }
            }
         });

         //create the buttons
         btnOK = new JButton("OK");
         btnOK.setActionCommand("OK");

         btnCancel = new JButton("Cancel");
         btnCancel.setActionCommand("Cancel");

         btnAdd = new JButton("Add...");
         btnAdd.setActionCommand("Add");

         btnHelp = new JButton("Help");
         btnHelp.setActionCommand("Help");



         //declare listener
         ActionListener l = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
               int rc;
               String s = ae.getActionCommand();

               // The dialog closes only if do_OK accepts the selection. Otherwise it stays open
               // with dialogReturn unchanged.
               if (s.equals("OK")) {
                  if (do_OK()) {
                     RemotePubForm.this.setVisible(false);
                     RemotePubForm.this.dialogReturn = 0;
                  }

               } else if (s.equals("Cancel")) {
                  RemotePubForm.this.setVisible(false);
                  RemotePubForm.this.dialogReturn = 2;


               } else if (s.equals("Add")) {
                  RepSysAdmin ua = null;
                  String title = "Publishing Systems Admin - " + db.toStringWithoutVersion();
                  ua = new RepSysAdmin(UDA_Utilities.mainFrame, title, RemotePubForm.this);
                  ua.pack();
                  ua.setLocationRelativeTo(UDA_Utilities.mainFrame);
                  ua.setVisible(true);

                  rc = ua.getValue();
                  // The server list is reloaded only when the admin dialog returns 0.
                  if (rc == 0) {
                     loadPubSystems();
                  }



               } else if (s.equals("Help")) {
                  db.showHelpTopic("Available Publications Dialog Box");

               }

            }
         };
         btnOK.addActionListener(l);
         btnCancel.addActionListener(l);
         btnAdd.addActionListener(l);

         btnHelp.addActionListener(l);


         //now add them to the JPanel
         JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, 4));
         pnlButtons.add(btnOK);
         pnlButtons.add(btnCancel);
         pnlButtons.add(btnAdd);
         pnlButtons.add(btnHelp);

         pnlRight = new JPanel(new BorderLayout());
         pnlRight.add(pnlButtons, BorderLayout.NORTH);
         pnlRight.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

         pnlDialog = new JPanel(new BorderLayout());
         pnlDialog.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

         pnlDialog.add(jspFiles, BorderLayout.WEST);
         pnlDialog.add(pnlRight, BorderLayout.EAST);

         //We need to be able to cancel a window, too.
         WindowListener wl = new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent we) {
               RemotePubForm.this.setVisible(false);
               RemotePubForm.this.dialogReturn = -1;
            }

            public void WindowOpened(WindowEvent we) {
               btnOK.requestFocus();
            }

         };
         addWindowListener(wl);






         return pnlDialog;
      }


      /**
       * RPC 202 returns system IDs, server names and hot-standby flags as fields 1 to 3. If the
       * call fails the current tree is left as it is. If it succeeds the root is emptied and
       * rebuilt, which drops any publications already loaded.
       */
      private void loadPubSystems() {
         StringBuffer outputData = new StringBuffer();
         int rc;

         rc = repRpcCall(202, "", outputData);
         if (rc != 0) {
            UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");

         } else {
            trTop.removeAllChildren();

            U2A_DynArray outputDa = new U2A_DynArray(db, outputData.toString());

            String sysid = outputDa.extract(1).toString();
            String servers = outputDa.extract(2).toString();
            String standby = outputDa.extract(3).toString();

            U2A_DynArray daSysIds = new U2A_DynArray(db, sysid);
            U2A_DynArray daHotStandby = new U2A_DynArray(db, standby);

            // The server names come back separated by marks[2], so they are converted to marks[1]
            // separators. That way da.dcount(marks[1]) gives one row per server and extract(row,
            // 1, 1) gives its name. For example, three names in one field become three rows.
            servers = UDA_Utilities.convert(servers, db.marks[2].charValue(), db.marks[1].charValue());
            U2A_DynArray da = new U2A_DynArray(db, servers);

            int dcount = da.dcount(db.marks[1]);
            for (int row = 1; row <= dcount; row++) {
               String pub_server = da.extract(row, 1, 1).toString();

               // The system ID and standby flag are taken from the same position in their own
               // lists. The ID, server and standby lists must therefore be in the same order.
               PubServer pub = new PubServer(pub_server, daSysIds.extract(1, row, 1).toString(), daHotStandby.extract(1, row, 1).toString());


               DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(pub);
               // The node is kept on the server object so that loadPublications knows where to
               // attach the server's accounts.
               pub.trnode = dmtn;



               trModel.insertNodeInto(dmtn, trTop, trTop.getChildCount());
            }



            trModel.reload(trTop);
            TreePath p = new TreePath(trTop.getPath());
            trFiles.expandPath(p);
         }

      }

      /**
       * RPC 203 with the server name returns one row per published file: 1 file ID, 2 file name, 3
       * account, 4 description, 5 type, 6 parent, 7 dictionary name. Rows may come in any order.
       * Each step looks for an existing node by name, so a later row for the same file fills in
       * the node an earlier row created.
       */
      private void loadPublications(PubServer ps) {

         DefaultMutableTreeNode pub_dmtn;
         UVA_AccountRep ar;
         UVA_FileRep fr;
         UVA_FileRep ffr;

         DefaultMutableTreeNode ardmtn;
         DefaultMutableTreeNode frdmtn;
         UVA_MDFileRep mdfile;
         int x;



         pub_dmtn = ps.trnode;


         StringBuffer outputData = new StringBuffer();
         int rc;

         rc = repRpcCall(203, ps.toString(), outputData);

         if (rc != 0) {
            UDA_Utilities.reportError(dialogTitle, "Unable to get the list of published files");

         } else {
            //to make this work, we shall clean the node under
            pub_dmtn.removeAllChildren();

            //a data array is returned
            U2A_DynArray daData = new U2A_DynArray(db, outputData.toString());

            int dcnt = daData.dcount(db.marks[1]);

            for (int i = 1; i <= dcnt; i++) {
               UVA_FileRep fil;
               int id_file;
               String data_account;
               String data_filename;
               String data_desc;
               String data_ftype;
               String data_parent;
               String data_dictname;



               //decode the data
               try {
                  // An empty or non-numeric ID becomes 0. A file node with ID 0 keeps OK disabled
                  // when it is selected.
                  id_file = Integer.parseInt(daData.extract(i, 1, 1).toString());

               } catch (Exception e) {
                  id_file = 0;
               }
               data_filename = daData.extract(i, 2, 1).toString();
               data_account = daData.extract(i, 3, 1).toString();
               data_desc = daData.extract(i, 4, 1).toString();
               data_ftype = daData.extract(i, 5, 1).toString();
               data_parent = daData.extract(i, 6, 1).toString();
               data_dictname = daData.extract(i, 7, 1).toString();


               //processing
               //if no record exists under the parents already
               //create
               //else attach
               ar = null;
               DefaultMutableTreeNode dtn = null;


               // Children of a server node are cast to UVA_AccountRep and matched by their
               // toString. dtn stays non-null only when a match was found.
               for (x = 0; x < pub_dmtn.getChildCount(); x ++) {
                  dtn = (DefaultMutableTreeNode) pub_dmtn.getChildAt(x);
                  ar = (UVA_AccountRep) dtn.getUserObject();

                  if (ar.toString().equals(data_account)) {
                     break;
                  } else {
                     dtn = null;
                  }
               }
               // if not found, create
               if (dtn == null) {
                  //create account rep record

                  ar = new UVA_AccountRep(data_account);
                  dtn = new DefaultMutableTreeNode(ar);
                  trModel.insertNodeInto(dtn, pub_dmtn, pub_dmtn.getChildCount());
               }



               if (data_ftype.equals("F") || data_ftype.equals("Q")) {
                  fr = null;
                  ardmtn = null;

                  for (x = 0; x < dtn.getChildCount(); x++) {
                     DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                     Object o = chld.getUserObject();
                     if (o instanceof UVA_FileRep) {
                        fr = (UVA_FileRep) o;
                        if (fr.toString().equals(data_filename)) {
                           ardmtn = chld;
                           break;
                        }
                     }
                  }
                  if (ardmtn == null) {
                     //create the fileRep
                     fil = new UVA_FileRep(ar,
                                               data_filename,
                                               data_dictname,
                                               data_ftype,
                                               -1, -1);
                     DefaultMutableTreeNode dmnt = new DefaultMutableTreeNode(fil);
                     trModel.insertNodeInto(dmnt, dtn, dtn.getChildCount());

                     fil.FileID = id_file;
                     fil.setDescription(data_desc);

                  } else {
                     // attach
                     fr.FileID = id_file;
                     // On attach the new description is put in front of the stored one. D rows
                     // instead add theirs after it, so a file's data text comes before its
                     // dictionary text whatever the row order.
                     fr.setDescription(data_desc + fr.desc);

                  }

               } else if (data_ftype.equals("DF")) {
                  // use the filename, we don't have its parent
                  mdfile = null;
                  ardmtn = null;


                  for (x = 0; x < dtn.getChildCount(); x++) {
                     DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                     Object o = chld.getUserObject();
                     if (o instanceof UVA_MDFileRep) {
                        mdfile = (UVA_MDFileRep) o;
                        if (mdfile.toString().equals(data_filename)) {
                           ardmtn = chld;
                           break;
                        }
                     }
                  }

                  if (ardmtn == null) {
                     //create the fileRep
                     mdfile = new UVA_MDFileRep(ar,
                                                 data_filename,
                                                 data_ftype, 0, 0);
                     DefaultMutableTreeNode dmnt = new DefaultMutableTreeNode(mdfile);
                     trModel.insertNodeInto(dmnt, dtn, dtn.getChildCount());

                     mdfile.FileID = id_file;
                     mdfile.setDescription(data_desc);

                  } else {
                     // attach
                     mdfile.resetFileType("DF");
                     mdfile.FileID = id_file;
                     mdfile.setDescription(data_desc + mdfile.desc);

                  }

               } else if (data_ftype.equals("M") || data_ftype.equals("MD")) {
                  ardmtn = null;
                  mdfile = null;
                  for (x = 0; x < dtn.getChildCount(); x++) {
                     DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                     Object o = chld.getUserObject();
                     if (o instanceof UVA_MDFileRep) {
                        mdfile = (UVA_MDFileRep) o;
                        if (mdfile.toString().equals(data_parent)) {
                           ardmtn = chld;
                           break;
                        }
                     }
                  }
                  // A parent multi-file node may be created here before its own DF row arrives.
                  // Its type is then overwritten by every member row, so the last M or MD row for
                  // that parent decides between LF and DF.
                  if (ardmtn == null) {
                     // create mdfile
                     mdfile = new UVA_MDFileRep(ar,
                                                    data_parent,
                                                    data_ftype, 0, 0);

                     ardmtn = new DefaultMutableTreeNode(mdfile);
                     trModel.insertNodeInto(ardmtn, dtn, dtn.getChildCount());

                  }

                  //do the file record
                  if (data_ftype.equals("M")) {
                     // LF parents cannot be picked. The selection listener keeps OK disabled for
                     // them, and do_OK sends PubIDDict as 0 for them.
                     mdfile.resetFileType("LF");
                  } else {
                     mdfile.resetFileType("DF");
                  }

                  frdmtn = null;
                  ffr = null;
                  for (x = 0; x < ardmtn.getChildCount(); x++) {
                     frdmtn = (DefaultMutableTreeNode) ardmtn.getChildAt(x);
                     ffr = (UVA_FileRep) frdmtn.getUserObject();
                     if (ffr.toString().equals(data_filename)) {
                        break;
                     } else {
                        frdmtn = null;
                        ffr = null;
                     }
                  }

                  if (frdmtn == null) {
                     //create
                     fil = new UVA_FileRep(mdfile,
                                               data_filename,
                                               data_dictname,
                                               data_ftype,
                                               -1, -1);

                     DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(fil);
                     trModel.insertNodeInto(dmtn, ardmtn, ardmtn.getChildCount());

                     fil.FileID = id_file;
                     fil.setDescription(data_desc);
                  } else {
                     //attach
                     ffr.FileID = id_file;
                     ffr.setDescription(data_desc + ffr.desc);

                  }

               } else if (data_ftype.equals("D")) {

                  // uses parent (key), if defined, name if not
                  // first, if parent is not empty
                  ardmtn = null;
                  frdmtn = null;
                  mdfile = null;
                  fr = null;
                  // A D row with a parent is a dictionary inside a multi-file. If the file name
                  // equals the parent, the dictionary belongs to the parent node itself. Otherwise
                  // it belongs to the member of that name. D rows set DictID and never FileID.
                  if (data_parent.length() > 0) {
                     // find entry
                     for (x = 0; x < dtn.getChildCount(); x++) {
                        DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                        Object tmpmd = chld.getUserObject();
                        if (tmpmd instanceof UVA_MDFileRep) {
                           mdfile = (UVA_MDFileRep) tmpmd;
                           if (mdfile.toString().equals(data_parent)) {
                              ardmtn = chld;
                              break;
                           }
                        }
                     }

                     if (ardmtn == null) {
                        //create
                        mdfile = new UVA_MDFileRep(ar,
                                                       data_parent,
                                                       data_ftype, 0, 0);
                        ardmtn = new DefaultMutableTreeNode(mdfile);
                        trModel.insertNodeInto(ardmtn, dtn, dtn.getChildCount());

                     }

                     // case when parentfile = file
                     if (data_filename.equals(data_parent)) {

                        mdfile.dict = data_dictname;
                        mdfile.DictID = id_file;
                        mdfile.setDescription(mdfile.desc + data_desc);



                     } else {

                        // do the file record
                        frdmtn = null;
                        ffr = null;
                        for (x = 0; x < ardmtn.getChildCount(); x++) {
                           frdmtn = (DefaultMutableTreeNode) ardmtn.getChildAt(x);
                           ffr = (UVA_FileRep) frdmtn.getUserObject();
                           if (ffr.toString().equals(data_filename)) {
                              break;
                           } else {
                              ffr = null;
                              frdmtn = null;
                           }
                        }
                        if (frdmtn == null) {
                           fil = new UVA_FileRep(mdfile,
                                                     data_filename,
                                                     data_dictname,
                                                     data_ftype,
                                                     -1, -1);

                           DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(fil);
                           trModel.insertNodeInto(dmtn, ardmtn, ardmtn.getChildCount());

                           fil.DictID = id_file;
                           fil.setDescription(data_desc);
                        } else {
                           //attach
                           ffr.dict = data_dictname;
                           ffr.DictID = id_file;
                           ffr.setDescription(ffr.desc + data_desc);

                        }
                     }



                  } else {
                     // else (no parent), then use name
                     // find entry
                     for (x = 0; x < dtn.getChildCount(); x++) {
                        DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                        if (chld.getUserObject() instanceof UVA_FileRep) {
                           fr = (UVA_FileRep) chld.getUserObject();
                           if (fr.toString().equals(data_filename)) {
                              frdmtn = chld;
                              break;
                           }
                        }
                     }
                     if (frdmtn == null) {
                        //create
                        fil = new UVA_FileRep(ar,
                                                  data_filename,
                                                  data_dictname,
                                                  data_ftype,
                                                  -1, -1);
                        DefaultMutableTreeNode dmnt = new DefaultMutableTreeNode(fil);
                        trModel.insertNodeInto(dmnt, dtn, dtn.getChildCount());

                        fil.DictID = id_file;
                        fil.setDescription(data_desc);


                     } else {
                        // attach
                        fr.dict = data_dictname;
                        fr.DictID = id_file;
                        fr.setDescription(fr.desc + data_desc);
                     }
                  }

               }


            }

            // The whole model is reloaded because the attach branches change user objects in place
            // and never notify the model.
            trModel.reload();

            TreePath p = new TreePath(pub_dmtn.getPath());
            trFiles.expandPath(p);

         }


      }



      /**
       * The system ID is 0 if it does not parse. Hot standby is true for any non-zero integer, so
       * "2" gives true, while "0", "" or text give false.
       */
      class PubServer extends UVA_RepAccountGroup {
         int sysid;
         boolean hotstandby;
         public DefaultMutableTreeNode trnode;

         public PubServer(String serv, String sysid_str, String hotstandby_str) {
            super(serv);

            try {
               sysid = Integer.parseInt(sysid_str);

            } catch (Exception e) {
               sysid = 0;
            }

            try {
               int itmp = Integer.parseInt(hotstandby_str);
               if (itmp == 0) {
                  hotstandby = false;
               } else {
                  hotstandby = true;
               }

            } catch (Exception e) {
               hotstandby = false;
            }


         }

      }

      /**
       * Copies the selected entry into the public Pub* fields for the caller. Returns true only
       * for a file or multi-file node. Path component 1 is the server node just below the root,
       * which supplies the system name, ID and standby flag.
       */
      private boolean do_OK() {
         boolean bExists = false;

         TreePath tp = trFiles.getSelectionPath();

         if (tp == null) {
            return bExists;
         }

         DefaultMutableTreeNode srctn =  (DefaultMutableTreeNode) tp.getLastPathComponent();
         DefaultMutableTreeNode dsttn = (DefaultMutableTreeNode) tp.getPathComponent(1);
         PubServer pub = (PubServer) dsttn.getUserObject();
         Object o = srctn.getUserObject();

         if (o instanceof UVA_RepAccountGroup) {
            return false;

         } else if (o instanceof UVA_MDFileRep) {
            UVA_MDFileRep tmp = (UVA_MDFileRep) o;

            PubID = tmp.FileID;

            PubAccount = tmp.parent.name;
            PubSystem = pub.toString();
            PubSystemID = pub.sysid;
            PubHotStandby = pub.hotstandby;
            PubFilename = tmp.name;
            PubDictname = tmp.dict;
            PubDesc = tmp.desc;
            // An LF parent has no dictionary of its own to publish, so it reports a dictionary ID
            // of 0.
            if (tmp.type.equals("LF")) {
               PubIDDict = 0;
            } else {
               PubIDDict = tmp.DictID;
            }

            bExists = true;

         } else if (o instanceof UVA_FileRep) {
            UVA_FileRep tmp = (UVA_FileRep) o;

            PubID = tmp.FileID;

            if (tmp.parent instanceof UVA_MDFileRep) {

               // For a member of a multi-file, the parent is the multi-file node, so the account
               // name comes from that node's parent.
               PubAccount = ((UVA_MDFileRep) tmp.parent).parent.name;
            } else {
               PubAccount = tmp.parent.name;

            }
            PubSystem = pub.toString();
            PubSystemID = pub.sysid;
            PubHotStandby = pub.hotstandby;
            PubFilename = tmp.name;
            PubDictname = tmp.dict;
            PubDesc = tmp.desc;
            PubIDDict = tmp.DictID;

            bExists = true;
         } else if (o instanceof UVA_AccountRep) {
            // ignore
            UVA_AccountRep tmp = (UVA_AccountRep) o;

            bExists = false;
         }
         return bExists;

      }


      @Override
      protected void setButtonStatus() {/*not needed*/}


      class PubGroups {
         @Override
         public String toString() { return "Publishing Servers"; }
      }


   }

  // ================================================================================
  // Form for Publishing systems maintenance
  // ================================================================================
  class RepSysAdmin extends PubSubDetail {
    private String[] tbltitles = { "System Name", "Frequency" };

    /**
     * One width per entry in tbltitles, in the same order.
     */
    private int[] tblcolwidths = { 115, 50 };
    private JLabel lbSys;
    private UDA_TablePanel tblSys;
    private JButton btnClose, btnAdd, btnDelete, btnDetail, btnHelp;
    private Vector allSys = new Vector();
    private RemotePubForm pubForm;

    public RepSysAdmin(Frame f, String title) {
      this(f, title, null);
    }

    /**
     * pf may be null, as the two-argument constructor passes. Close then just hides the dialog
     * without refreshing a publishing form.
     */
    public RepSysAdmin(Frame f, String title, RemotePubForm pf) {
      super(f, title, false);
      pubForm = pf;
      getContentPane().add(setupPane());
      LoadRepSystems();
      setResizable(true);
    }

    private JPanel setupPane() {
      lbSys = new JLabel("Systems");

      tblSys = new UDA_TablePanel(tbltitles, allSys, tblcolwidths);
      tblSys.setPreferredSize(new Dimension(200, 250));
      tblSys.setToolTipText("Select a system");

      tblSys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      tblSys.getTable().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // A double-click only counts when it lands on a cell (rowAtPoint and columnAtPoint
          // return -1 outside). It goes through btnDetail.doClick, so the Detail handler's checks
          // apply.
          if (e.getClickCount() == 2) {
            int row = tblSys.getTable().rowAtPoint(e.getPoint());
            int column = tblSys.getTable().columnAtPoint(e.getPoint());
            if (row != -1 && column != -1) {
              btnDetail.doClick();
            }
          }
        }
      });
      tblSys.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          ListSelectionModel lsm = (ListSelectionModel) e.getSource();
          // Delete and Detail act on the selected row, so they are enabled only while a row is
          // selected.
          if (lsm.getMinSelectionIndex() >= 0) {
            btnDelete.setEnabled(true);
            btnDetail.setEnabled(true);
          }
          else {
            btnDelete.setEnabled(false);
            btnDetail.setEnabled(false);
          }
        }
      });

      btnClose = new JButton("Close");
      btnClose.setActionCommand("Close");

      btnAdd = new JButton("Add...");
      btnAdd.setActionCommand("Add");
      btnAdd.setToolTipText("Add the system");

      btnDelete = new JButton("Delete");
      btnDelete.setActionCommand("Delete");
      btnDelete.setToolTipText("Remove a system");

      btnDetail = new JButton("Detail...");
      btnDetail.setActionCommand("Detail");
      btnDetail.setToolTipText("See details of this entry");

      btnHelp = new JButton("Help");
      btnHelp.setActionCommand("Help");

      JPanel pnBtn = new JPanel(new GridLayout(0, 1, 0, 5));
      pnBtn.add(btnClose);
      pnBtn.add(btnAdd);
      pnBtn.add(btnDelete);
      pnBtn.add(btnDetail);
      pnBtn.add(btnHelp);

      JPanel pnBtnPanel = new JPanel(new BorderLayout());
      pnBtnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      pnBtnPanel.add(pnBtn, BorderLayout.NORTH);

      JPanel pnPanel = new JPanel(new BorderLayout());
      pnPanel.add(lbSys, BorderLayout.NORTH);
      pnPanel.add(tblSys, BorderLayout.CENTER);

      JPanel pnMain = new JPanel(new BorderLayout());
      pnMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      pnMain.add(pnPanel, BorderLayout.CENTER);
      pnMain.add(pnBtnPanel, BorderLayout.EAST);

      addWindowListener(new WindowAdapter() {
        // The dialog is hidden rather than disposed, so its state is kept if it is shown again.
        public void windowClosing(WindowEvent e) {
          setVisible(false);
        }

        public void WindowOpened(WindowEvent e) {
          btnClose.requestFocus();
        }
      });
      ActionListener cmdListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String command = e.getActionCommand();

          if (command.equals("Close")) {
            setVisible(false);
            dialogReturn = 0;
            // Refreshes the calling publishing form so it shows systems added or deleted here.
            if (pubForm != null) {
              pubForm.loadPubSystems();
            }
          }

          else if (command.equals("Add")) {
            RepSysDetail sysDtl = new RepSysDetail(UDA_Utilities.mainFrame,
                "Rep System Details - " + db.toStringWithoutVersion(), null, null);
            sysDtl.pack();
            sysDtl.setLocationRelativeTo(UDA_Utilities.mainFrame);
            sysDtl.setVisible(true);
            // The list is reloaded only when the detail dialog reports 0.
            if (sysDtl.getValue() == 0) {
              LoadRepSystems();
            }
          }

          else if (command.equals("Delete")) {
            if (repSysDelete()) {
              LoadRepSystems();
            }
          }

          else if (command.equals("Detail")) {
            // Checked again because this handler is also reached by double-click.
            if (tblSys.getSelectedRow() >= 0) {
              RepSysInfo sys = (RepSysInfo) tblSys.getSelectedData();
              RepSysDetail sysDtl = new RepSysDetail(UDA_Utilities.mainFrame,
                  "Rep System Details - " + db.toStringWithoutVersion(), sys, null);
              sysDtl.pack();
              sysDtl.setLocationRelativeTo(UDA_Utilities.mainFrame);
              sysDtl.setVisible(true);
              if (sysDtl.getValue() == 0) {
                LoadRepSystems();
              }
            }
          }

          else if (command.equals("Help")) {
            db.showHelpTopic("Publishing Systems Dialog Box");
          }
        }
      };
      btnClose.addActionListener(cmdListener);
      btnAdd.addActionListener(cmdListener);
      btnDelete.addActionListener(cmdListener);
      btnDetail.addActionListener(cmdListener);
      btnHelp.addActionListener(cmdListener);
      return pnMain;
    }

    private boolean repSysDelete() {
      boolean result = false;

      // Returns true whenever the user confirmed the delete, whatever the call returned, so the
      // caller reloads the list after success and after failure.
      if (tblSys.getSelectedRow() >= 0) {
        String msg = "Are you sure you wish to delete this system?";
        if (UDA_Utilities.askDialog(dialogTitle, msg)) {
          RepSysInfo sys = (RepSysInfo) tblSys.getSelectedData();

          showStatus("Deleting system...");
          // 0 succeeds silently; 77 is shown as information rather than an error; any other status
          // is shown as an error.
          switch (repRpcCall(201, sys.id, null)) {
          case 0:
            break;
          case 77:
            // System has active subscriptions
            UDA_Utilities
                .reportInformation(dialogTitle, "The system has active subscriptions on it");
            break;
          default:
            UDA_Utilities.reportError(dialogTitle, "Unable to delete system");
            break;
          }
          showStatus("");
          result = true;
        }
      }

      return result;
    }

    private void LoadRepSystems() {
      // Get system information
      StringBuffer smbuf = new StringBuffer();
      showStatus("Getting system information...");
      if (repRpcCall(197, "1", smbuf) != 0) {
        UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
      }
      else {
        // A new Vector is built on each load and handed to the table through resetData.
        allSys = new Vector();
        U2A_DynArray sysList = new U2A_DynArray(db, smbuf.toString());
        int dcmax = sysList.dcount(db.marks[1]);
        for (int count = 1; count <= dcmax; count++) {
        }
        tblSys.resetData(allSys);
        // No row is selected after a reload, so Delete and Detail are disabled below to match.
        tblSys.clearSelection();
      }

      showStatus("");
      btnDelete.setEnabled(false);
      btnDetail.setEnabled(false);
    }

    // Nothing can be changed in this dialog;
    // so changes to data cannot be detected
    protected void setButtonStatus() {
    }
  }

  class UnpublishForm extends PubSubDetail implements Runnable {
    private JLabel lbAccount, lbFile;
    private JLabel txtAccount, txtFile;
    private JProgressBar pbUnpub;
    private String accountName;
    private String accountPath;
    private Vector tblData;
    private ProgressThread pbThread;

    public UnpublishForm(Frame f, String title, Vector data) {
      super(f, title, true);

      lbAccount = new JLabel("Account: ");
      lbFile = new JLabel("File: ");
      txtAccount = new JLabel();
      txtFile = new JLabel();
      Dimension d = txtFile.getSize();
      txtFile.setPreferredSize(new Dimension(200, d.height));
      JPanel p1 = new JPanel(new BorderLayout());
      JPanel pnLabel = new JPanel(new GridLayout(0, 1, 0, 4));
      JPanel pnValue = new JPanel(new GridLayout(0, 1, 0, 4));
      pnLabel.add(lbAccount);
      pnLabel.add(lbFile);
      pnValue.add(txtAccount);
      pnValue.add(txtFile);
      p1.add(pnLabel, BorderLayout.WEST);
      p1.add(pnValue, BorderLayout.CENTER);
      // The bar runs from 0 to the number of items passed in.
      pbUnpub = new JProgressBar(0, data.size());
      pbUnpub.setStringPainted(true);

      JPanel pn = new JPanel(new BorderLayout());
      pn.add(p1, BorderLayout.NORTH);
      pn.add(pbUnpub, BorderLayout.SOUTH);
      pn.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      getContentPane().add(pn);

      loadPublications(data);

      pbThread = new ProgressThread();
      pbThread.start();

      (new Thread(this)).start();
    }

    /**
     * A publication adds one entry when RepState is 1 and another when RepStateDict is 1, so it
     * yields zero, one or two entries. Any element that is not a UVA_MDFileRep must be a
     * UVA_FileRep, or the cast throws.
     */
    void loadPublications(Vector publications) {
      String accFlName;
      accountName = null;

      tblData = new Vector();

      for (int idx = 0; idx < publications.size(); idx++) {
        Object tmp = publications.elementAt(idx);

        if (tmp instanceof UVA_MDFileRep) {
          UVA_MDFileRep tmpFile = (UVA_MDFileRep) tmp;
          if (tmpFile.RepState == 1) {
            tblData.addElement(new RepObject(tmp, tmpFile.name, true, false, null, false));
          }
          if (tmpFile.RepStateDict == 1) {
            tblData.addElement(new RepObject(tmp, tmpFile.name, false, true, null, false));
          }
          // The account is taken from the first publication only; later ones are assumed to share
          // it.
          if (accountName == null) {
            accountName = tmpFile.parent.name;
          }
        }
        else {
          UVA_FileRep tmpFile = (UVA_FileRep) tmp;
          // A file under an MD file rep takes its account from the MD's parent, one level further
          // up.
          if (tmpFile.parent instanceof UVA_MDFileRep) {
            UVA_MDFileRep tmpMD = (UVA_MDFileRep) tmpFile.parent;
            accFlName = tmpMD.name;
            if (accountName == null) {
              accountName = tmpMD.parent.name;
            }
          }
          else {
            accFlName = "";
            if (accountName == null) {
              accountName = tmpFile.parent.name;
            }
          }
          if (tmpFile.RepState == 1) {
            tblData.addElement(new RepObject(tmp, tmpFile.name, true, false, null, false));
          }
          if (tmpFile.RepStateDict == 1) {
            tblData.addElement(new RepObject(tmp, tmpFile.name, false, true, null, false));
          }
        }
      }
      accountPath = getAccountPath(accountName);
      txtAccount.setText(accountName);
    }

    /**
     * Runs on the thread started by the constructor. The dialog is modal, so a caller that shows
     * it stays blocked until dispose here closes it after the unpublish work.
     */
    public void run() {
      do_Unpublish();
      dispose();
    }

    public void do_Unpublish() {
      int j;

      // Load the Rcf records
      Vector rcfGroups = loadRepConfigFile(null);

      // Each entry is removed from every local publishing group whose account matches this form's
      // account path. The bar advances once per entry, not once per group.
      for (int idx = 0; idx < tblData.size(); idx++) {
        RepObject br = (RepObject) tblData.elementAt(idx);
        for (j = 0; j < rcfGroups.size(); j++) {
          RepRcfInfo rcg = (RepRcfInfo) rcfGroups.elementAt(j);
          if (rcg.isLocalPublishing() && rcg.account.equals(accountPath)) {
            rcg.unpublishObject(br);
          }
        }
        pbThread.increment(1);
      }

      // Save the changed RcfInfo groups
      StringBuffer errmsg = new StringBuffer();
      for (int idx = 0; idx < rcfGroups.size(); idx++) {

        RepRcfInfo rcg = (RepRcfInfo) rcfGroups.elementAt(idx);
        // Only groups flagged as changed are sent back. The first failed save stops the loop, so
        // earlier groups stay saved and later ones are never sent.
        if (rcg.contentChanged) {
          if (repRpcCall(356, rcg.toStringFull(), errmsg) != 0) {
            UDA_Utilities.reportError(dialogTitle,
                "Unable to change group details.\nError message: " + errmsg.toString());
            return;
          }
          else {
            // The buffer is cleared after each successful call, so a later error message is not
            // appended to older text.
            errmsg.delete(0, errmsg.length());
          }
        }
      }
    }

    /**
     * Each increment call stores the step and wakes the waiting loop, which then advances the bar
     * by that step. The loop ends once value reaches the bar maximum, which is the number of items
     * given to UnpublishForm.
     */
    class ProgressThread extends Thread {
      private int value;
      private int incr;

      public ProgressThread() {
        value = pbUnpub.getMinimum();
      }

      public void run() {
        // With an empty item list, the minimum and maximum are both 0, so the loop never runs and
        // the thread ends at once.
        while (value < pbUnpub.getMaximum()) {
          try {
            synchronized (this) {
              wait();
            }
          }
          catch (Exception e) {
          }
          value += incr;
          pbUnpub.setValue(value);
        }
      }

      synchronized public void setContent(String acc, String fl) {
        txtFile.setText(fl);
        txtAccount.setText(acc);
      }

      synchronized public void increment(int amount) {
        this.incr = amount;
        this.notify();
      }
    }
  }

  class PubFileDetail extends UDA_AbsData {
    public Object target;
    public String id;
    public String file;
    public String dict;
    public String pubfile;
    public String pubdict;
    public String type;
    public String mdname;
    public String desc;
    public String acclist; // Account list

    PubFileDetail(Object o, String fl, String dt, String ds, String pf, String pd, String mn, String tp,
        String al) {
      target = o;
      file = fl;
      dict = dt;
      desc = ds;
      pubfile = pf;
      pubdict = pd;
      type = tp;
      mdname = mn;
      acclist = al;
    }

    /**
     * Column indices 0 to 7. target and id are not exposed as columns.
     */
    public Object elementAt(int index) {
      switch (index) {
      case 0:
        return file;
      case 1:
        return dict;
      case 2:
        return desc;
      case 3:
        return pubfile;
      case 4:
        return pubdict;
      case 5:
        return mdname;
      case 6:
        return type;
      case 7:
        return acclist;
      }
      return null;
    }

    /**
     * Only description, published file, published dictionary and account list (2, 3, 4, 7) can be
     * set. Other indices are ignored, and values must be Strings.
     */
    public void setElementAt(int index, Object value) {
      switch (index) {
      case 2:
        desc = (String) value;
        break;
      case 3:
        pubfile = (String) value;
        break;
      case 4:
        pubdict = (String) value;
        break;
      case 7:
        acclist = (String) value;
        break;
      }
    }
  }

  class SubFileDetail extends UDA_AbsData {
    public Object target;
    public String id;
    public String file;
    public String dict;
    public String type;
    public String mdname;
    public String desc;
    public String hotstandby;
    public int pubsystemid;
    public int pubid;
    public int pubiddict;
    public String pubsysname;
    public String pubfile;
    public String pubdict;
    public String pubaccount;
    public String pubdesc;

    /**
     * pubdesc is not set here, so it stays null until setElementAt(9, ...) assigns it.
     */
    SubFileDetail(Object o, String fl, String dt, String tp, String mn) {
      target = o;
      file = fl;
      dict = dt;
      type = tp;
      mdname = mn;
      desc = "";
      hotstandby = "No";
      pubsystemid = 0;
      pubid = 0;
      pubiddict = 0;
      pubsysname = "";
      pubfile = "";
      pubdict = "";
      pubaccount = "";
    }

    public Object elementAt(int index) {
      switch (index) {
      case 0:
        return file;
      case 1:
        return pubfile;
      case 2:
        return dict;
      case 3:
        return pubdict;
      case 4:
        return pubaccount;
      case 5:
        return pubsysname;
      case 6:
        return hotstandby;
      case 7:
        return desc;
      case 8:
        return type;
      case 9:
        return mdname;
      }
      return null;
    }

    public void setElementAt(int index, Object value) {
      switch (index) {
      case 0:
        // Writes do not use the same field layout as elementAt. Indices 0, 2 and 8 write
        // pubsystemid, pubid and pubiddict and need an Integer. Index 9 writes pubdesc. Reading
        // those indices returns file, dict, type and mdname instead.
        pubsystemid = ((Integer) value).intValue();
        break;
      case 1:
        pubfile = (String) value;
        break;
      case 2:
        pubid = ((Integer) value).intValue();
        break;
      case 3:
        pubdict = (String) value;
        break;
      case 4:
        pubaccount = (String) value;
        break;
      case 5:
        pubsysname = (String) value;
        break;
      case 6:
        hotstandby = (String) value;
        break;
      case 7:
        desc = (String) value;
        break;
      case 8:
        pubiddict = ((Integer) value).intValue();
        break;
      case 9:
        pubdesc = (String) value;
        break;

      }
    }
  }

  /**
   * Read-only viewer for a block of text. Close only hides the dialog.
   */
  class PubInfoFileForm extends PubSubDetail {

    public PubInfoFileForm(Frame f, String title, String data) {
      super(f, title, true);

      // Set up and layout controls
      U2A_TextArea txtFldHist = new U2A_TextArea(data, 18, 75);
      txtFldHist.setEditable(false);
      JScrollPane scPane = new JScrollPane(txtFldHist);
      JButton btnOk = new JButton("Close");
      btnOk.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setVisible(false);
        }
      });

      JPanel pnButton = UDA_Utilities.createHorizontalPanel(false);
      pnButton.add(Box.createHorizontalGlue());
      pnButton.add(btnOk);
      pnButton.add(Box.createHorizontalGlue());
      pnButton.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

      JPanel pnMain = new JPanel(new BorderLayout());
      pnMain.add(scPane, BorderLayout.CENTER);
      pnMain.add(pnButton, BorderLayout.SOUTH);
      pnMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      getContentPane().add(pnMain);
    }
  }

  class PublishConfig extends PubSubDetail {
    private JLabel lbLogDir;
    private PathBrowser txtLogDir;
    private JLabel lbLogSize;
    private JLabel lbCurrentLog;
    private JLabel lbOldestLog;
    private UDA_Spinner spLogSize;
    private U2A_TextField txtCurrentLog;
    private U2A_TextField txtOldestLog;
    private JLabel lbPubInfo;
    private JLabel lbVerbosity;
    private JButton btnExamine;
    private JButton btnClear;
    private UDA_Spinner spVerbosity;
    private JCheckBox ckbBootStart;
    private JButton btnOK;
    private JButton btnCancel;
    private JButton btnHelp;

    public PublishConfig(Frame frame, String s) {
      // The dialog is not modal, so this constructor returns right after loading, and the caller
      // does not wait for OK or Cancel.
      super(frame, s, false);
      getContentPane().add(setupPane());
      LoadPublishConfig();
    }

    /**
     * Builds the form: the log dir at the top, the Log File and Info File groups below it, the
     * boot-start box at the bottom, and the OK, Cancel and Help buttons down the right side.
     */
    private JPanel setupPane() {
      int gap = 4;
      lbLogDir = new JLabel("Log / Info Dir: ");
      txtLogDir = new PathBrowser(20, db, "", 1);
      JPanel jpanel = new JPanel(new BorderLayout());
      jpanel.add(lbLogDir, "West");
      jpanel.add(txtLogDir, "Center");
      lbLogSize = new JLabel("Log File Size in (4K blocks) ");
      lbCurrentLog = new JLabel("Current Log ");
      lbOldestLog = new JLabel("Oldest Log ");
      spLogSize = new UDA_Spinner(0, 5, 0, 0x7ffe, false);
      txtCurrentLog = new U2A_TextField(8);
      txtOldestLog = new U2A_TextField(8);
      JPanel jpanel1 = new JPanel(new BorderLayout());
      jpanel1.add(lbCurrentLog, "West");
      jpanel1.add(txtCurrentLog, "Center");
      JPanel jpanel2 = new JPanel(new BorderLayout());
      jpanel2.add(lbOldestLog, "West");
      jpanel2.add(txtOldestLog, "Center");
      JPanel jpanel3 = new JPanel(new GridLayout(1, 0, gap, 0));
      jpanel3.add(jpanel1);
      jpanel3.add(jpanel2);
      JPanel jpanel4 = new JPanel(new BorderLayout());
      jpanel4.add(lbLogSize, "West");
      jpanel4.add(spLogSize, "East");
      JPanel jpanel5 = new JPanel(new BorderLayout());
      jpanel5.add(jpanel4, "West");
      JPanel jpanel6 = new JPanel(new GridLayout(0, 1, 0, gap));
      jpanel6.add(jpanel5);
      jpanel6.add(jpanel3);
      // The arguments 1 and 2 are TitledBorder.LEADING and TitledBorder.TOP.
      TitledBorder titledborder = new TitledBorder(null, "Log File", 1, 2);
      EmptyBorder emptyborder = new EmptyBorder(0, 5, 5, 5);
      jpanel6.setBorder(new CompoundBorder(titledborder, emptyborder));
      lbPubInfo = new JLabel("Publishing Information File ");
      lbVerbosity = new JLabel("Verbosity Level ");
      btnExamine = new JButton("Examine...");
      btnExamine.setActionCommand("Examine");
      btnExamine.setToolTipText("Examine the log file");
      btnClear = new JButton("Clear");
      btnClear.setToolTipText("Clear the info file");
      ActionListener actionlistener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          String command = event.getActionCommand();
          if (command.equals("Examine"))
            do_Examine();
          else if (command.equals("Clear"))
            do_Clear();
        }
      };
      btnExamine.addActionListener(actionlistener);
      btnClear.addActionListener(actionlistener);
      spVerbosity = new UDA_Spinner(0, 2, 0, 9, false);
      JPanel jpanel7 = new JPanel(new BorderLayout());
      jpanel7.add(lbVerbosity, "West");
      jpanel7.add(spVerbosity, "East");
      JPanel jpanel8 = new JPanel(new BorderLayout());
      jpanel8.add(jpanel7, "West");
      JPanel jpanel9 = new JPanel(new GridLayout(0, 1, 0, gap));
      JPanel jpanel10 = new JPanel(new GridLayout(0, 1, 0, gap));
      jpanel9.add(lbPubInfo);
      jpanel9.add(jpanel8);
      jpanel10.add(btnExamine);
      jpanel10.add(btnClear);
      JPanel jpanel11 = new JPanel(new BorderLayout());
      jpanel11.add(jpanel9, "West");
      jpanel11.add(jpanel10, "East");
      JPanel jpanel12 = new JPanel(new BorderLayout());
      jpanel12.add(jpanel11, "West");
      TitledBorder titledborder1 = new TitledBorder(null, "Info File", 1, 2);
      jpanel12.setBorder(new CompoundBorder(titledborder1, emptyborder));
      ckbBootStart = new JCheckBox("Start the publishing service at boot time");
      JPanel jpanel13 = new JPanel(new BorderLayout());
      jpanel13.add(jpanel, "North");
      jpanel13.add(jpanel6, "South");
      JPanel jpanel14 = new JPanel(new BorderLayout());
      jpanel14.add(jpanel12, "North");
      jpanel14.add(ckbBootStart, "South");
      JPanel jpanel15 = new JPanel(new GridLayout(0, 1, 0, gap));
      btnOK = new JButton("OK");
      btnOK.setToolTipText("Apply changes and exit");
      btnCancel = new JButton("Cancel");
      btnCancel.setToolTipText("Exit without applying changes");
      btnHelp = new JButton("Help");
      jpanel15.add(btnOK);
      jpanel15.add(btnCancel);
      jpanel15.add(btnHelp);
      JPanel jpanel16 = new JPanel(new BorderLayout());
      jpanel16.add(jpanel15, "North");
      jpanel16.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      JPanel jpanel17 = new JPanel(new BorderLayout());
      jpanel17.add(jpanel13, "North");
      jpanel17.add(jpanel14, "South");
      JPanel jpanel18 = new JPanel(new BorderLayout());
      jpanel18.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      jpanel18.add(jpanel17, "Center");
      jpanel18.add(jpanel16, "East");
      // Pressing Enter in a text field acts like the OK button
      ActionListener actionlistener1 = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          if (btnOK.isEnabled())
            btnOK.doClick();
        }
      };
      txtLogDir.addActionListener(actionlistener1);
      txtCurrentLog.addActionListener(actionlistener1);
      txtOldestLog.addActionListener(actionlistener1);
      // Closing with the window control counts as a cancel, with a return value of -1.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent event) {
          setVisible(false);
          dialogReturn = -1;
        }

        @Override
        public void windowOpened(WindowEvent event) {
          // Focus starts on OK so that pressing Enter right away applies the loaded values.
          btnOK.requestFocus();
        }
      });
      btnOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // The dialog stays open when saving fails, so the user can correct the values and try
          // again.
          if (do_OK()) {
            setVisible(false);
            dialogReturn = 0;
          }
        }
      });
      // Cancel hides the dialog without sending anything to the server.
      btnCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          setVisible(false);
          dialogReturn = 2;
        }
      });
      btnHelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          db.showHelpTopic("Publishing Config Dialog Box");
        }
      });
      return jpanel18;
    }

    /**
     * Fills the form from the config record. A failed fetch reports an error and leaves every
     * field at its default.
     */
    void LoadPublishConfig() {
      // Default shown when the fetch fails or field 2 does not parse.
      spLogSize.setValue(1);
      StringBuffer stringbuffer = new StringBuffer();
      showStatus("Getting config information...");
      if (repRpcCall(182, "", stringbuffer) != 0)
        UDA_Utilities.reportError(lsLabel, "Unable to get the config information");
      else {
        U2A_DynArray config = new U2A_DynArray(db, stringbuffer.toString());
        txtLogDir.setText(config.extract(1).toString());
        try {
          // A missing or non-numeric field throws, and the exception is swallowed, so the spinner
          // keeps the value of 1 set at the top of this method.
          spLogSize.setValue(Integer.parseInt(config.extract(2).toString()));
        } catch (Exception ignored) {
        }
        txtCurrentLog.setText(config.extract(3).toString());
        try {
          // The box is only ever turned on here; it starts unchecked because each dialog builds a
          // new one.
          if (Integer.parseInt(config.extract(4).toString()) != 0)
            ckbBootStart.setSelected(true);
        } catch (Exception ignored) {
        }
        try {
          spVerbosity.setValue(Integer.parseInt(config.extract(7).toString()));
        } catch (Exception ignored) {
        }
        txtOldestLog.setText(config.extract(8).toString());
      }
      showStatus("");
    }

    private void do_Clear() {
      // The clear request is only sent after the user confirms.
      if (UDA_Utilities.askDialog(lsLabel, "Clear replication info file?")) {
        showStatus("Clearing the publishing info file...");
        // Passing null means no reply is collected; only the return code is checked.
        if (repRpcCall(186, "1" + db.marks[1] + txtLogDir.getText(), null) != 0)
          UDA_Utilities.reportError(lsLabel, "Unable to clear this information file");
        showStatus("");
      }
    }

    private void do_Examine() {
      StringBuffer stringbuffer = new StringBuffer();
      showStatus("Getting the log...");
      // The log dir is trimmed before it is sent here. do_Clear sends it as typed.
      int result = repRpcCall(185, "1" + db.marks[1] + txtLogDir.getText().trim(), stringbuffer);
      // 68 means the file was truncated to its last part
      if ((result == 0 || result == 68) && stringbuffer.length() > 0) {
        if (result == 68)
          UDA_Utilities.reportInformation(lsLabel, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");
        PubInfoFileForm pubinfofileform = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel, stringbuffer.toString());
        pubinfofileform.pack();
        pubinfofileform.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pubinfofileform.setVisible(true);
      } else
        UDA_Utilities.reportInformation(lsLabel, "Log file is empty");
      showStatus("");
    }

    private boolean do_OK() {
      boolean saved = true;
      showStatus("Saving replication config information...");
      StringBuffer stringbuffer = new StringBuffer();
      // The record starts with a "REP" tag; the eight fields after it line up with the positions
      // LoadPublishConfig reads (1 log dir, 2 size, 3 current log, 4 boot flag, 7 verbosity, 8
      // oldest log), so moving or dropping one field shifts every field behind it.
      stringbuffer.append("REP").append(db.marks[1]);
      stringbuffer.append(txtLogDir.getText()).append(db.marks[1]);
      stringbuffer.append(spLogSize.getValue()).append(db.marks[1]);
      stringbuffer.append(txtCurrentLog.getText()).append(db.marks[1]);
      if (ckbBootStart.isSelected())
        stringbuffer.append("1").append(db.marks[1]);
      else
        stringbuffer.append("0").append(db.marks[1]);
      // two empty fields before the verbosity level
      stringbuffer.append(db.marks[1]).append(db.marks[1]);
      stringbuffer.append(spVerbosity.getValue()).append(db.marks[1]);
      stringbuffer.append(txtOldestLog.getText());
      int result;
      // Codes 71 and 18 get their own messages; any other nonzero code gets the general one. In
      // every failure case false is returned, which keeps the dialog open.
      if ((result = repRpcCall(183, stringbuffer.toString(), null)) != 0) {
        switch (result) {
        case 71:
          UDA_Utilities.reportError(lsLabel, "Unable to create the config file");
          break;

        case 18:
          UDA_Utilities.reportError(lsLabel, "Unable to open the config file");
          break;

        default:
          UDA_Utilities.reportError(lsLabel, "Unable to save the config information");
          break;
        }
        saved = false;
      }
      showStatus("");
      return saved;
    }
  }

  class RSDConfig extends PubSubDetail {
    private String tbltitles61[] = {
        "System", "Hostname", "DHCP", "Version", "Auto Resume", "Sync Interval", "Authorization"
    };
    private String tbltitles71[] = {
        "System", "Hostname", "DHCP", "Version", "Auto Resume", "Sync Interval", "Authorization", "Timeout", "Exception Action"
    };
    private int tblcolwidths61[] = {
        60, 80, 10, 20, 10, 20, 10
    };
    private int tblcolwidths71[] = {
        60, 80, 10, 20, 10, 20, 10, 20, 50
    };
    /**
     * Set in the constructor to the 6.1 or 7.1 pair; each titles array must have the same length
     * as its widths array (7 and 9).
     */
    private String tbltitles[];
    private int tblcolwidths[];
    private UDA_TablePanel tblSys;
    private Vector allSys;
    private JButton btnClose;
    private JButton btnAdd;
    private JButton btnDetail;
    private JButton btnDelete;
    private JButton btnConnect;

    public RSDConfig(Frame frame, String s) {
      super(frame, s, false);
      // The version check has to come before setupPane(), because the table is built from these
      // arrays.
      if (db.isUD71()) {
        tbltitles = tbltitles71;
        tblcolwidths = tblcolwidths71;
      } else {
        tbltitles = tbltitles61;
        tblcolwidths = tblcolwidths61;
      }
      getContentPane().add(setupPane());
      LoadRSDConfig();
    }

    private JPanel setupPane() {
      tblSys = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
      // 0 is ListSelectionModel.SINGLE_SELECTION, so Detail, Delete and Connection always act on
      // exactly one row.
      tblSys.setSelectionMode(0);
      tblSys.getTable().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent event) {
          // A double-click acts like Detail only when it lands on a real cell. rowAtPoint and
          // columnAtPoint return -1 for empty space below the rows.
          if (event.getClickCount() == 2) {
            int row = tblSys.getTable().rowAtPoint(event.getPoint());
            int column = tblSys.getTable().columnAtPoint(event.getPoint());
            if (row != -1 && column != -1)
              btnDetail.doClick();
          }
        }

      });
      tblSys.setPreferredSize(new Dimension(600, 400));
      tblSys.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent event) {
          // getMinSelectionIndex() returns -1 when nothing is selected, so all three row actions
          // are disabled whenever the selection is empty.
          if (((ListSelectionModel) event.getSource()).getMinSelectionIndex() >= 0) {
            btnDetail.setEnabled(true);
            btnDelete.setEnabled(true);
            btnConnect.setEnabled(true);
          } else {
            btnDetail.setEnabled(false);
            btnDelete.setEnabled(false);
            btnConnect.setEnabled(false);
          }
        }
      });
      btnClose = new JButton("Close");
      btnClose.setToolTipText("Close the form");
      btnAdd = new JButton("Add...");
      btnAdd.setActionCommand("Add");
      btnAdd.setToolTipText("Add the system");
      btnDetail = new JButton("Detail...");
      btnDetail.setActionCommand("Detail");
      btnDetail.setToolTipText("See details of this entry");
      btnDelete = new JButton("Delete");
      btnDelete.setActionCommand("Delete");
      btnDelete.setToolTipText("Remove a system");
      btnConnect = new JButton("Set Connection");
      btnConnect.setActionCommand("Connection");
      btnConnect.setToolTipText("Set connection  information");
      ActionListener actionlistener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          String command = event.getActionCommand();
          if (command.equals("Close")) {
            setVisible(false);
            dialogReturn = 0;
          } else if (command.equals("Add")) {
            // A null info tells the dialog to add a new system. allSys is passed along with it so
            // the dialog can see the existing entries.
            RepSysDetail repsysdetail = new RepSysDetail(UDA_Utilities.mainFrame, "Rep System Details - " + db.toStringWithoutVersion(), null, allSys);
            repsysdetail.pack();
            repsysdetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
            repsysdetail.setVisible(true);
            if (repsysdetail.getValue() == 0 && repsysdetail.isChanged())
              LoadRSDConfig();
          } else if (command.equals("Detail")) {
            if (tblSys.getSelectedRow() >= 0) {
              RepSysInfo selectedInfo = (RepSysInfo) tblSys.getSelectedData();
              RepSysDetail selectedDetail = new RepSysDetail(UDA_Utilities.mainFrame, "Rep System Details - " + db.toStringWithoutVersion(), selectedInfo, allSys);
              selectedDetail.pack();
              selectedDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
              selectedDetail.setVisible(true);
              if (selectedDetail.getValue() == 0 && selectedDetail.isChanged())
                LoadRSDConfig();
            }
          } else if (command.equals("Connection")) {
            if (tblSys.getSelectedRow() >= 0) {
              RepSysInfo connectionInfo = (RepSysInfo) tblSys.getSelectedData();
              RepSysConnection repsysconnection = new RepSysConnection(UDA_Utilities.mainFrame, "Set Rep System Connection - " + db.toStringWithoutVersion(), connectionInfo, allSys);
              repsysconnection.pack();
              repsysconnection.setLocationRelativeTo(UDA_Utilities.mainFrame);
              repsysconnection.setVisible(true);
              if (repsysconnection.getValue() == 0 && repsysconnection.isChanged())
                LoadRSDConfig();
            }
          } else if (command.equals("Delete") && repSysDelete())
            LoadRSDConfig();
        }
      };
      btnClose.addActionListener(actionlistener);
      btnAdd.addActionListener(actionlistener);
      btnDetail.addActionListener(actionlistener);
      btnDelete.addActionListener(actionlistener);
      btnConnect.addActionListener(actionlistener);
      JPanel jpanel = new JPanel(new GridLayout(0, 1, 0, 5));
      jpanel.add(btnClose);
      jpanel.add(btnAdd);
      jpanel.add(btnDelete);
      jpanel.add(btnDetail);
      // Connection settings exist only for 7.1, so the button is added to the panel only in that
      // case.
      if (db.isUD71())
        jpanel.add(btnConnect);
      JPanel jpanel1 = new JPanel(new BorderLayout());
      jpanel1.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      jpanel1.add(jpanel, "North");
      JPanel jpanel2 = new JPanel(new BorderLayout());
      jpanel2.add(new JLabel("Systems"), "North");
      jpanel2.add(tblSys, "Center");
      JPanel jpanel3 = new JPanel(new BorderLayout());
      jpanel3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      jpanel3.add(jpanel2, "Center");
      jpanel3.add(jpanel1, "East");
      addWindowListener(new WindowAdapter() {
        // Unlike PublishConfig, closing the window leaves dialogReturn unchanged.
        public void windowClosing(WindowEvent event) {
          setVisible(false);
        }

        @Override
        public void windowOpened(WindowEvent event) {
          btnClose.requestFocus();
        }
      });
      return jpanel3;
    }

    /**
     * Reloads the whole system list from the file and drops the selection, so no row action stays
     * enabled for a row that may have changed.
     */
    private void LoadRSDConfig() {
      allSys = loadRepSysFile(null);
      tblSys.resetData(allSys);
      tblSys.clearSelection();
      btnDelete.setEnabled(false);
      btnDetail.setEnabled(false);
    }

    /**
     * Nothing is asked and nothing is deleted unless a row is selected and the user confirms.
     */
    private boolean repSysDelete() {
      boolean deleted = false;
      if (tblSys.getSelectedRow() >= 0)
        if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you wish to delete this system?")) {
          RepSysInfo repsysinfo = (RepSysInfo) tblSys.getSelectedData();
          StringBuffer stringbuffer = new StringBuffer();
          showStatus("Deleting system...");
          if (repRpcCall(354, repsysinfo.id, stringbuffer) != 0)
            UDA_Utilities.reportError(dialogTitle, "Unable to delete system.\nError message: " + stringbuffer.toString());
          showStatus("");
          // This becomes true as soon as the user confirms, even when the delete call fails, so
          // the caller reloads the list in both cases.
          deleted = true;
        }
      return deleted;
    }
  }

	protected class RepSysInfo extends UDA_AbsData {
		public String		id;
		public String		hostname;
		public String		addr;
		public String		version;
		public Boolean		autoresume;
		public int			syncintval;
		public Integer		syncInt;
		public boolean		isLocal;
		public Boolean		dhcp;
		public Boolean		authorization;
		public String		loginName;
		public String		loginPasswd;
		public int			timeout;
		public Integer		timeoutInt;
		public String		exceptionAction;

		/**
		 * Each flag is read from its first character only, so empty or null flag strings throw.
		 * autoresume, dhcp and authorization count as true when that character is '1', 'y' or 't'
		 * in any case, so "Yes", "TRUE" and "1" all give true. isLocal is not lowercased, so only
		 * a lowercase 'y' makes it true.
		 */
		RepSysInfo(String id, String hostname, String addr, String version, String autoresume, String isLocal,
				   String dhcp, String authorization, String loginName, String loginPasswd) {
			this.id = id;
			this.hostname = hostname;
			this.addr = addr;
			this.version = version;

			// system has auto-resume option turned on?
			char ar = autoresume.toLowerCase().charAt(0);
			if ((ar == '1') || (ar == 'y') || (ar == 't'))
				this.autoresume = new Boolean(true);
			else
				this.autoresume = new Boolean(false);

			// local system?
			if (isLocal.charAt(0) == 'y')
				this.isLocal = true;
			else
				this.isLocal = false;

			// system uses dhcp?
			ar = dhcp.toLowerCase().charAt(0);
			if ((ar == '1') || (ar == 'y') || (ar == 't'))
				this.dhcp = new Boolean(true);
			else
				this.dhcp = new Boolean(false);

			// system has authorization setup?
			ar = authorization.toLowerCase().charAt(0);
			if ((ar == '1') || (ar == 'y') || (ar == 't'))
				this.authorization = new Boolean(true);
			else
				this.authorization = new Boolean(false);

			this.loginName = loginName;
			this.loginPasswd = loginPasswd;
		}

		/**
		 * A sync interval or timeout that does not parse as an int becomes 0. For example, "" or
		 * "abc" gives 0 and "30" gives 30.
		 */
		RepSysInfo(String id, String hostname, String addr, String version,
				   String autoresume, String syncintval, String isLocal,
				   String dhcp, String authorization, String loginName, String loginPasswd, String timeout, String exceptionAction) {
			this(id, hostname, addr, version, autoresume, isLocal, dhcp, authorization, loginName, loginPasswd);

			try {
				this.syncintval = Integer.parseInt(syncintval);
			} catch (Exception e) {
				this.syncintval = 0;
			}
			// The Integer copies are what elementAt and toStringFull use, so they must be set
			// whenever the ints change.
			this.syncInt = new Integer(this.syncintval);

			try {
				this.timeout = Integer.parseInt(timeout);
			} catch (Exception e) {
				this.timeout = 0;
			}
			this.timeoutInt = new Integer(this.timeout);

			this.exceptionAction = exceptionAction;

		}

		/**
		 * The int values are stored as given, with no range check.
		 */
		RepSysInfo(String id, String hostname, String addr, String version,
				   String autoresume, int syncintval, String isLocal,
				   String dhcp, String authorization, String loginName, String loginPasswd, int timeout, String exceptionAction) {
			this(id, hostname, addr, version, autoresume, isLocal, dhcp, authorization, loginName, loginPasswd);

			this.syncintval = syncintval;
			this.syncInt = new Integer(this.syncintval);

			this.timeout = timeout;
			this.timeoutInt = new Integer(this.timeout);

			this.exceptionAction = exceptionAction;
		}

		/**
		 * Column order for table display. Column 2 is the dhcp flag, not addr. Indexes outside 0
		 * to 8 return null.
		 */
		public Object elementAt(int i) {
			switch (i) {
				case 0: // id
					return this.id;
				case 1: // hostname
					return this.hostname;
				case 2: // flag indicates dhcp is set
					return this.dhcp;
				case 3: // version
					return this.version;
				case 4: // autoresume flag
					return this.autoresume;
				case 5:
					return this.syncInt;
				case 6: // authorization flag
					return this.authorization;
				case 7: 
					return this.timeoutInt;
				case 8:
					return this.exceptionAction;
					
				default:
					return null;
			}
		}

		public void setElementAt(int i, Object o) {
		}

		/**
		 * Builds one KEY=value line per field. Flags are written as 1 or 0, e.g.
		 * "AUTORESUME=1\nSYNCINTVAL=30\n". TIMEOUT is added only when timeoutSupported is true.
		 * EXCEPTION_ACTION is added only then, and only when it is non-empty.
		 */
		public String toStringFull(boolean timeoutSupported) {
			return "SYSTEM=" + this.id + "\n" + "HOSTNAME=" +
						this.hostname + "\n" + "VERSION=" + this.version + "\n" +
							"AUTORESUME=" + (this.autoresume.booleanValue()? "1" : "0") + "\n" +
								"SYNCINTVAL=" + this.syncInt + "\n" + "DHCP=" + (this.dhcp.booleanValue()?"1":"0") +
									"\n" + "AUTHORIZATION=" + (this.authorization.booleanValue()?"1":"0") + "\n" +
									(timeoutSupported ? ("TIMEOUT=" + this.timeoutInt + "\n" + 
											(((this.exceptionAction != null) && (this.exceptionAction.length() > 0))?("EXCEPTION_ACTION=" + this.exceptionAction + "\n"):"")):"");
		}
		
		public String toString() {
			return id;
		}
	}

	/**
	 * Edits the login name and password used to reach a replication system.
	 */
	class RepSysConnection extends PubSubDetail {
		// Labels
		private JLabel lbLoginName;
		private JLabel lbPasswd;
		private JLabel lbRePasswd;

		// Text fields
		private U2A_TextField txtLoginName;
		private JPasswordField txtPasswd;
		private JPasswordField txtRePasswd;

		// Buttons
		private JButton btnOK;
		private JButton btnCancel;
		private JButton btnHelp;

		// Information
		private Vector allSys;
		private RepSysInfo repsys;

		/**
		 * Constructor
		 *
		 * @param _frame Parent frame
		 * @param _title Dialog title
		 */
		public RepSysConnection(Frame _frame,
									String _title,
									RepSysInfo _repsys,
									Vector _allSys) {
			super(_frame, _title, true);
			repsys = _repsys;
			allSys = _allSys;

			int spacing = 5;

			// Create labels and fields
			lbLoginName = new JLabel("Login Name: ");
			lbPasswd = new JLabel("Login Password: ");
			lbRePasswd = new JLabel("Re-enter Password: ");

			txtLoginName = new U2A_TextField(15);
			txtLoginName.setToolTipText("Use this login name to log into remote system");
			txtPasswd = new JPasswordField();
			txtPasswd.setToolTipText("Use this password to log into remote system");
			txtRePasswd = new JPasswordField();
			txtRePasswd.setToolTipText("Re-enter the password, two password must match");

			// Listener for changes
			DocumentListener l = new DocumentListener() {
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
			txtLoginName.getDocument().addDocumentListener(l);
			txtPasswd.getDocument().addDocumentListener(l);
			txtRePasswd.getDocument().addDocumentListener(l);

			// Listener for enter key
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (btnOK.isEnabled())
						btnOK.doClick();
				}
			};
			txtLoginName.addActionListener(al);
			txtPasswd.addActionListener(al);
			txtRePasswd.addActionListener(al);

			// Put all together
			JPanel pInput = new JPanel(new BorderLayout());
			JPanel pLabel = new JPanel(new GridLayout(0, 1, 0, spacing));
			JPanel pText = new JPanel(new GridLayout(0, 1, 0, spacing));

			pLabel.add(lbLoginName);
			pLabel.add(lbPasswd);
			pLabel.add(lbRePasswd);

			pText.add(txtLoginName);
			pText.add(txtPasswd);
			pText.add(txtRePasswd);

			pInput.add(pText, BorderLayout.CENTER);
			pInput.add(pLabel, BorderLayout.WEST);

			JPanel pCenter = new JPanel(new BorderLayout());
			pCenter.add(pInput, BorderLayout.NORTH);

			// Buttons
			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");

			JPanel pButton = new JPanel(new GridLayout(0, 1, 0, spacing));
			pButton.add(btnOK);
			pButton.add(btnCancel);
			pButton.add(btnHelp);

			JPanel pEast = new JPanel(new BorderLayout());
			pEast.add(pButton, BorderLayout.NORTH);
			pEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					dialogReturn = -1;
				}

				public void WindowOpened(WindowEvent e) { 
					btnOK.requestFocus();
				}
			});

			// Listeners for buttons
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (do_OK()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = 2;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					db.showHelpTopic("System Details Dialog Box");
				}
			});

			// Assemble the dialog content
			JPanel p = new JPanel(new BorderLayout());
			p.add(pCenter, BorderLayout.CENTER);
			p.add(pEast, BorderLayout.EAST);

			p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getContentPane().add(p);

			// A null repsys puts the dialog in create mode. do_OK reads repsys.id, so OK needs a
			// non-null repsys.
			if (repsys != null) {
				// set fields.
				txtLoginName.setText(repsys.loginName);
				txtPasswd.setText(repsys.loginPasswd);
				txtRePasswd.setText(repsys.loginPasswd);
				showStatus("");
				btnOK.setEnabled(true);
				bCreate = false;
			}
			else
				bCreate = true;
			// Runs after the fields are filled, so the enabled state reflects the loaded passwords
			// and overrides the earlier setEnabled(true).
			setButtonStatus();
		}

		/**
		 * OK is enabled only when both password fields match exactly. Two empty fields also count
		 * as a match.
		 */
		protected void setButtonStatus() {
			String t1 = new String(txtPasswd.getPassword());
			String t2 = new String(txtRePasswd.getPassword());

			if ((t1.length() != t2.length()) || !(t1.equals(t2)))
				btnOK.setEnabled(false);
			else
				btnOK.setEnabled(true);

			return;
		}

		/**
		 * Set the connection
		 */
		private boolean do_OK() {
			StringBuffer sb = new StringBuffer();

			// Build the command
			sb.append("setconnect");
			sb.append(" -user ").append(txtLoginName.getText());
			sb.append(" -passwd ").append(new String(txtPasswd.getPassword()));
			sb.append(" ").append(repsys.id);

			StringBuffer resp = new StringBuffer();
			if (repRpcCall(360, sb.toString(), resp) == 0) {
				dtChanged = true;
				return true;
			}
			else 
				UDA_Utilities.reportError(dialogTitle, "Unable to change connection information.\nError message: " + resp.toString());

			return false;
		}
	}

	class RepSysDetail extends PubSubDetail {
		/**
		 * The first entry is the default selection for a new system.
		 */
		String[] versions = { "72", "71", "61", "60" };

		private JLabel lbSysname, lbHostname, lbAddr, lbDHCP, lbVersion, lbAuto,
		lbSync, lbLoginCheck, lbTimeout, lbExceptionAction;
		private U2A_TextField txtSysname, txtHostname, txtAddr;
		private JCheckBox chkDHCP;
		private JComboBox cboVersion;
		private UDA_Spinner spSync;
		private JRadioButton rbAutoYes, rbAutoNo;
		private UDA_Spinner spTimeout;
		private JPanel timep;
		private PathBrowser bt_Browse;
		private U2A_TextField txtExceptionAction;
		private JCheckBox chkAuthorization;
		private boolean showDHCP;
		private JButton btnOK, btnCancel, btnHelp;
		private Vector allSys;
		private RepSysInfo repsys;	// null if it is to add a new physical system
		private String chkedHostname = "", chkedVersion = "";
		
		public RepSysDetail(Frame owner, String title, RepSysInfo sys, Vector allSys) {
			super(owner, title, true);
			this.repsys = sys;
			this.allSys = allSys;
			showDHCP = true;

			// init components
			int i_gap = 5;
			lbSysname = new JLabel("System ID: ");
			lbHostname = new JLabel("Host Name: ");
			lbAddr = new JLabel("Address: ");
			lbDHCP = new JLabel("  DHCP: ");
			lbVersion = new JLabel("Version: ");
			lbAuto = new JLabel("Auto Resume: ");
			lbSync = new JLabel("Sync Interval: ");
			lbLoginCheck = new JLabel("Connect Authorization: ");
			lbTimeout = new JLabel("Timeout: ");
			lbExceptionAction = new JLabel("Exception Action: ");
			txtSysname = new U2A_TextField(20);
			txtSysname.setToolTipText("Enter unique id for the system");
			txtHostname = new U2A_TextField(20);
			txtHostname.setToolTipText("Enter host name or ip address");
			txtAddr = new U2A_TextField(20);
			chkDHCP = new JCheckBox();
			chkDHCP.setToolTipText("Check if this system is DHCP enabled");
			cboVersion = new JComboBox(versions);
			rbAutoYes = new JRadioButton("Yes", true);
			rbAutoNo = new JRadioButton("No", false);
			ButtonGroup autoGroup = new ButtonGroup();
			autoGroup.add(rbAutoYes);
			autoGroup.add(rbAutoNo);
			JPanel rbPanel = new JPanel(new GridLayout(1, 0, i_gap, 0));
			rbPanel.add(rbAutoYes);
			rbPanel.add(rbAutoNo);
			spSync = new UDA_Spinner(0, 5);
			JPanel spSyncPanel = new JPanel(new BorderLayout());
			spSyncPanel.add(spSync, BorderLayout.CENTER);
			spSyncPanel.add(new JLabel("  minutes"), BorderLayout.EAST);
			chkAuthorization = new JCheckBox();
			chkAuthorization.setToolTipText("Check if the remote system should be authorized");
			spTimeout = new UDA_Spinner(0, 5);
			
			timep = new JPanel(new BorderLayout());
			timep.add(spTimeout, BorderLayout.CENTER);
			timep.add(new JLabel("  seconds"), BorderLayout.EAST);
			bt_Browse = new PathBrowser(db, db.G_UVHome, 2);
			txtExceptionAction = bt_Browse.pathField;
			txtExceptionAction.setToolTipText("Specify an action to be taken when a group exception occurs.\n" +
					"It is either a shell script for Unix or a batch program for Windows.");
			// add listeners
			DocumentListener dl = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) { setStatus(e); }
				public void insertUpdate(DocumentEvent e) { setStatus(e); }
				public void removeUpdate(DocumentEvent e) { setStatus(e); }

				private void setStatus(DocumentEvent e) {
					setButtonStatus();
				}
			};
			txtSysname.getDocument().addDocumentListener(dl);
			txtHostname.getDocument().addDocumentListener(dl);
			txtAddr.getDocument().addDocumentListener(dl);
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setButtonStatus();
				}
			};
			rbAutoYes.addActionListener(al);
			rbAutoNo.addActionListener(al);
			al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// DHCP forces Auto Resume to No; clearing DHCP does not switch it back.
					if (chkDHCP.isSelected())
						rbAutoNo.setSelected(true);
					setButtonStatus();
				}
			};
			chkDHCP.addActionListener(al);
			al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in a text field acts as OK, but only while OK is enabled.
					if (btnOK.isEnabled()) btnOK.doClick();
				}
			};
			txtSysname.addActionListener(al);
			txtHostname.addActionListener(al);
			txtAddr.addActionListener(al);

			// set up the main dialog
			JPanel mp = new JPanel(new BorderLayout());
			JPanel lp = new JPanel(new GridLayout(0, 1, 0, i_gap));
			JPanel cp = new JPanel(new GridLayout(0, 1, 0, i_gap));
			lp.add(lbSysname);
			lp.add(lbHostname);
			lp.add(lbVersion);
			lp.add(lbAuto);
			lp.add(lbSync);
			if (showDHCP) lp.add(lbLoginCheck);
			lp.add(lbTimeout);
			lp.add(lbExceptionAction);
			JPanel hostPanel = new JPanel(new BorderLayout());
			hostPanel.add(txtHostname, BorderLayout.CENTER);
			if (showDHCP) {
				JPanel dhcpPanel = new JPanel(new BorderLayout());
				dhcpPanel.add(lbDHCP, BorderLayout.WEST);
				dhcpPanel.add(chkDHCP, BorderLayout.EAST);
				hostPanel.add(dhcpPanel, BorderLayout.EAST);
			}
			cp.add(txtSysname);
			cp.add(hostPanel);
			cp.add(cboVersion);
			cp.add(rbPanel);
			cp.add(spSyncPanel);
			if (showDHCP) cp.add(chkAuthorization);
			cp.add(timep);
			cp.add(bt_Browse);
			mp.add(cp, BorderLayout.CENTER);
			mp.add(lp, BorderLayout.WEST);
			JPanel mainp = new JPanel(new BorderLayout());
			mainp.add(mp, BorderLayout.NORTH);

			// set up the right side of the screen
			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");
			JPanel panelPanel = new JPanel(new GridLayout(0, 1, 0, i_gap));
			panelPanel.add(btnOK);
			panelPanel.add(btnCancel);
			panelPanel.add(btnHelp);
			JPanel eastPanel = new JPanel(new BorderLayout());
			eastPanel.add(panelPanel, BorderLayout.NORTH);
			eastPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			// add the rest of listeners
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					// Closing the window reports -1, distinct from Cancel's 2.
					dialogReturn = -1;
				}
				public void WindowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (do_OK()) {
						setVisible(false);
						// 0 is set only after do_OK succeeds; a failure leaves the dialog showing.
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
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					db.showHelpTopic("System Details Dialog Box");
				}
			});

			// populate the major panel
			JPanel op = new JPanel(new BorderLayout());
			op.add(mainp, BorderLayout.CENTER);
			op.add(eastPanel, BorderLayout.EAST);
			op.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getContentPane().add(op);

			// Timeout and exception action apply only to UD71 servers, so they are hidden
			// otherwise.
			if (! db.isUD71()) {
				timep.setVisible(false);
				lbTimeout.setVisible(false);
				lbExceptionAction.setVisible(false);
				bt_Browse.setVisible(false);
			}
			if (sys != null) {
				txtSysname.setText(sys.id);
				txtHostname.setText(sys.hostname);
				txtAddr.setText(sys.addr);
				cboVersion.setSelectedItem(sys.version);
				if (sys.autoresume) {
					rbAutoYes.setSelected(true);
				} else {
					rbAutoNo.setSelected(true);
				}
				spSync.setValue(sys.syncintval);
				chkDHCP.setSelected(sys.dhcp);

				chkAuthorization.setSelected(sys.authorization);

				// Timeout and exception action are loaded only when shown, which the UD71 check
				// above decides.
				if (lbTimeout.isVisible()) {
					spTimeout.setValue(sys.timeout);
					txtExceptionAction.setText(sys.exceptionAction);
				}
				showStatus("");
				// The system id identifies an existing system, so it cannot be changed while
				// editing.
				txtSysname.setEditable(false);
				btnOK.setEnabled(true);
				bCreate = false;
				// New systems keep every option enabled until the host name loses focus or the
				// version changes.
				enableFields();
			} else {
				bCreate = true;
			}
			setButtonStatus();
			// Added after the fields are filled in, so the setSelectedItem call above does not
			// trigger enableFields; the existing-system branch calls it explicitly instead.
			cboVersion.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enableFields();
				}
			});
			txtHostname.addFocusListener(new FocusListener() {				
				public void focusGained(FocusEvent e) {
					
				}
				
				public void focusLost(FocusEvent e) {
					enableFields();					
				}
			});
		}

		/**
		 * OK needs both a system id and a host name; the text is not trimmed, so spaces count.
		 */
		protected void setButtonStatus() {
			if ((txtSysname.getText().length() == 0) || (txtHostname.getText().length() == 0))
				btnOK.setEnabled(false);
			else
				btnOK.setEnabled(true);
		}

		private void enableFields(boolean enable) {
			lbAuto.setEnabled(enable);
			rbAutoNo.setEnabled(enable);
			rbAutoYes.setEnabled(enable);
			lbSync.setEnabled(enable);
			spSync.setEnabled(enable);
			lbLoginCheck.setEnabled(enable);
			chkAuthorization.setEnabled(enable);
			lbTimeout.setEnabled(enable);
			spTimeout.setEnabled(enable);
			lbExceptionAction.setEnabled(enable);
			txtExceptionAction.setEnabled(enable);
		}
		
		private void enableFields() {
			String hostname = txtHostname.getText().trim();
			String version = (String)cboVersion.getSelectedItem();
			// Before UD72, or while the host name or version is blank, nothing is asked of the
			// server and every option stays enabled.
			if (! db.isUD72() || hostname.length() <= 0 || version.length() <= 0) {
				enableFields(true);
				return;
			}
			// Skip the server call when this host name and version were already checked, since
			// focus loss and version changes fire often. The pair is recorded before the call, so
			// a failed call is not repeated either.
			if (chkedHostname.equals(hostname) && chkedVersion.equals(version)) return;
			boolean local = checkLocalHostname(hostname, version);
			// A local host disables the auto resume, sync, authorization, timeout and exception
			// action controls.
			enableFields(! local);
		}
		
		
		private boolean checkLocalHostname(String hostname, String version) {
			if (! db.isUD72()) return false;
			chkedHostname = hostname;
			chkedVersion = version;
			StringBuffer errmsg = new StringBuffer();
			int rt = repRpcCall(368, 
					hostname + db.marks[1] + version, errmsg);
			if (rt != 0) return false;
			// Any nonzero return code counts as not local; otherwise a reply starting with "1"
			// means local.
			return errmsg.toString().startsWith("1");
		}
		
		private boolean validateHostname(String hostname) {
			// ask the server whether the host name is valid
			StringBuffer errmsg = new StringBuffer();
			int rt = repRpcCall(362,
					hostname, errmsg);
			if (rt != 0) return false;
			boolean valid = false;
			
			try
			{
				// The reply must parse as an integer; zero, or anything unparsable, counts as
				// invalid.
				int nValid = Integer.parseInt(errmsg.toString());
				if (nValid == 0)
					valid = false;
				else
					valid = true;
			}
			catch (Exception ex)
			{
				valid = false;
			}
			
			if (!valid)
			{
				// An invalid host can still be saved if the user agrees; the answer becomes the
				// result.
				return UDA_Utilities.askDialog(dialogTitle, 
						"Invalid host name or the machine is not reachable.\nDo you want to save this system definition anyway?");
			}
			
			return true;
		}

		private boolean do_OK() {
			boolean fSuccess = true;
			String sysname = txtSysname.getText(), hostname = txtHostname.getText();
			// The duplicate id check runs only when creating, and compares ids exactly, so case
			// differences pass. A null allSys skips it.
			if (bCreate) {
				if (allSys != null)
					for (int i = 0; i < allSys.size(); i ++)
						if (((RepSysInfo)allSys.elementAt(i)).id.equals(sysname)) {
							UDA_Utilities.reportError(dialogTitle, "The system already exists");
							return false;
						}
				if (validateHostname(hostname)) {
					RepSysInfo sysinfo = new RepSysInfo(sysname, hostname,
							txtAddr.getText(), (String)cboVersion.getSelectedItem(),
							rbAutoYes.isSelected() ? "1" : "0", spSync.getValue(),
							"n",
							chkDHCP.isSelected() ? "1" : "0",
									chkAuthorization.isSelected() ? "1" : "0", "", "", spTimeout.getValue(), txtExceptionAction.getText());
					StringBuffer errmsg = new StringBuffer();
					showStatus("Adding new system...");
					// The same call 353 serves both adding and updating a system.
					int rt = repRpcCall(353, sysinfo.toStringFull(db.isUD71()), errmsg);
					if (rt != 0) {
						UDA_Utilities.reportError(dialogTitle, "Unable to add system.\nError message: " + errmsg.toString());
						fSuccess = false;
					} else
						dtChanged = true;
				} else {
					// Returning false keeps the dialog open with the host name selected for
					// retyping.
					txtHostname.selectAll();
					txtHostname.requestFocus();
					fSuccess = false;
				}
			} else {
				if (validateHostname(hostname)) {
					RepSysInfo sysinfo = new RepSysInfo(sysname, hostname,
							txtAddr.getText(), (String)cboVersion.getSelectedItem(),
							rbAutoYes.isSelected() ? "1" : "0", spSync.getValue(),
							"n",
							chkDHCP.isSelected() ? "1" : "0",
									chkAuthorization.isSelected() ? "1" : "0", "", "", spTimeout.getValue(), txtExceptionAction.getText());

					StringBuffer errmsg = new StringBuffer();
					showStatus("Updating system details...");
					int rt = repRpcCall(353, sysinfo.toStringFull(db.isUD71()), errmsg);

					if (rt != 0) {
						UDA_Utilities.reportError(dialogTitle, "Unable to change system details.\nError message: " + errmsg.toString());
						fSuccess = false;
					} else
						dtChanged = true;
				} else {
					txtHostname.selectAll();
					txtHostname.requestFocus();
					fSuccess = false;
				}
			}
			// reconfigure only if a system's details were changed
			if (dtChanged) {
				StringBuffer errmsg = new StringBuffer();
				int rt = repRpcCall(360, "reconfig", errmsg);

				if (rt != 0) {
						UDA_Utilities.reportError(dialogTitle, "Unable to change system details.\nError message: " + errmsg.toString());
				}
			}

			showStatus("");
			return fSuccess;
		}
	}


	/**
	 * A sub-dialog for selecting files
	 *
	 */
	class FileSelection extends PubSubDetail
	{
   		/** Toggle buttons for the file list display modes */
   		private JToggleButton[] btnModes;

   		/** Action button which jumps one level up in the folder hierarchy */
   		private JButton btnUpLevel;
		/** Action button which accepts the selection */
		private JButton btnOK;
		/** Action button which cancels out of this dialog */
		private JButton btnCancel;
   		/** Field holding the current account name */
   		private U2A_TextField txtPath;
   		/** Field holding the current account path */
   		private U2A_TextField txtAcctPath;
   		/** List of files in the folder */
   		public U2A_FileList tblFiles;
   		/** Current display mode for the file list */
   		private int tblDisplayMode;
   		/** The dialog title */
   		private String title;

   		/** The information about current account */
	   	UVA_AccountRep acct;
	   	/** The account currently being viewed in the "Choose File" dialog */
	    U2A_Account currentAcct;


   		MouseListener mListener;


   		// When false, do_OK accepts the selection without checking it
   		boolean conflictCheck = true;



   		public FileSelection(Frame parent, String title, Vector rcfAcctInfo, UVA_AccountRep acct, boolean bConflict)
   		{
   			this(parent, title, rcfAcctInfo, acct);
   			// Set after the delegating constructor has built the dialog; do_OK reads it only when
   			// OK is clicked.
   			conflictCheck = bConflict;
   		}


   		/**
   		 * Builds the dialog for choosing files of the given account,
   		 * loading the account's files first if needed
   		 *
   		 * @param owner The parent window for the dialog
   		 * @param title The dialog title
   		 */
   		public FileSelection(Frame owner, String title, Vector rcfAcctInfo,
                  UVA_AccountRep acct)
   		{
   			super(owner, title, true);

   			this.acct = acct;
			this.title = title;

			// Set before setupPane, because the account path field is filled from acct.acctPath.
			acct.acctPath = getAccountPath(acct.name);


	   	    // Files and replication flags are loaded only on first use; an already loaded account
	   	    // keeps its existing flags.
	   	    if(!acct.isLoaded()) {
	   	    	loadAccountFiles(acct);
		   	   	refreshReplicationFlags(acct, rcfAcctInfo);
	   	    }

			getContentPane().add(setupPane());

			// This must follow setupPane, which creates tblFiles and btnModes. The display mode is
			// used as an index into btnModes, so it must be 0 to 3.
			tblDisplayMode = tblFiles.getDisplayMode();
			btnModes[tblDisplayMode].setSelected(true);
   	 	}


   		private JPanel setupPane()
   		{

		    // Build upper panel (showing path)
		    btnUpLevel = new JButton(UDA_Utilities.dir_up_icon);
		    btnUpLevel.setToolTipText("Up One Level");
		    btnUpLevel.setMargin(new Insets(0,0,0,0));
		    btnUpLevel.setEnabled(false);
		    // The array index of each button is the display mode value passed to changeDisplayMode
		    // and the file list.
		    btnModes = new JToggleButton[4];
		    btnModes[0] = new JToggleButton(UDA_Utilities.disp_large_icon);
		    btnModes[0].setToolTipText("Large Icons");
		    btnModes[0].setMargin(new Insets(0,0,0,0));
		    btnModes[1] = new JToggleButton(UDA_Utilities.disp_small_icon);
		    btnModes[1].setToolTipText("Small Icons");
		    btnModes[1].setMargin(new Insets(0,0,0,0));
		    btnModes[2] = new JToggleButton(UDA_Utilities.disp_list_icon);
		    btnModes[2].setToolTipText("List");
		    btnModes[2].setMargin(new Insets(0,0,0,0));
		    btnModes[3] = new JToggleButton(UDA_Utilities.disp_details_icon);
		    btnModes[3].setToolTipText("Details");
		    btnModes[3].setMargin(new Insets(0,0,0,0));
		    ButtonGroup btnGrp = new ButtonGroup();
		    btnGrp.add(btnModes[0]);
		    btnGrp.add(btnModes[1]);
		    btnGrp.add(btnModes[2]);
		    btnGrp.add(btnModes[3]);

			ActionListener btnListener = new ActionListener()
		    {
		        public void actionPerformed(ActionEvent e)
		        {
		            AbstractButton ab = (AbstractButton)(e.getSource());

		            if(ab == btnUpLevel) {
		                upOneLevel();
		            }
		            else if(ab == btnModes[0]) {
		                changeDisplayMode(0);
		            }
		            else if(ab == btnModes[1]) {
		                changeDisplayMode(1);
		            }
		            else if(ab == btnModes[2]) {
		                changeDisplayMode(2);
		            }
		            else if(ab == btnModes[3]) {
		                changeDisplayMode(3);
		            }
		        }
		    };
		    btnUpLevel.addActionListener(btnListener);
		    btnModes[0].addActionListener(btnListener);
		    btnModes[1].addActionListener(btnListener);
		    btnModes[2].addActionListener(btnListener);
		    btnModes[3].addActionListener(btnListener);

			int nSpace = 5;

		    JPanel pnl = new JPanel(new GridLayout(1, 0, 0, 0));
		    pnl.add(btnUpLevel);
		    pnl.add(btnModes[0]);
		    pnl.add(btnModes[1]);
		    pnl.add(btnModes[2]);
		    pnl.add(btnModes[3]);
		    pnl.setBorder(BorderFactory.createEmptyBorder(0, nSpace, 0, 0));

		    txtPath = new U2A_TextField(acct.name);
		    txtPath.setEditable(false);

		    JPanel pnl1 = new JPanel(new BorderLayout());
		    pnl1.add(txtPath,"Center");
		    pnl1.add(new JLabel("Account: "),"West");

		    txtAcctPath = new U2A_TextField(acct.acctPath);
		    txtAcctPath.setEditable(false);

		    JPanel pnl2 = new JPanel(new BorderLayout());
		    pnl2.add(txtAcctPath,"Center");
		    pnl2.add(new JLabel("Account Path: "),"West");

		    pnl2.setBorder(BorderFactory.createEmptyBorder(0, nSpace, 0, 0));

		    JPanel pnl3 = new JPanel(new BorderLayout());
		    pnl3.add(pnl1, "West");
		    pnl3.add(pnl2, "Center");

		    JPanel pnlPath = new JPanel(new BorderLayout());
		    pnlPath.add(pnl3, "Center");
		    pnlPath.add(pnl, "East");



		    // Double-clicking a single account entry opens it
		    mListener = new MouseAdapter() {
			    @Override
				public void mouseClicked(MouseEvent e) {
                        if((e.getClickCount() >= 2) && !SwingUtilities.isRightMouseButton(e)) {
                    		Vector v = tblFiles.getSelectedCells();
                    		if(v.size() == 1) {
                            	U2A_FileItem switchVic = (U2A_FileItem)(v.elementAt(0));
                                // Only a single selected account entry of type "LF" is opened.
                                // Right-button double clicks and multiple selections are ignored.
                                if(switchVic instanceof U2A_Account && switchVic.type.equals("LF")) {
                                    currentAcct = (U2A_Account)switchVic;
                                    // Browsing goes only one level below the starting account,
                                    // since upOneLevel always returns straight to acct.
                                    btnUpLevel.setEnabled(true);
		                		    tblFiles.reloadFileListData(currentAcct);
                                }
		                   	 }
		                }
		       }
		    };

		    // Build the file list
			currentAcct = acct;
			tblFiles = new U2A_FileList(db, currentAcct, regTitles, regWidths,
			   			                regHeights, mListener, 3);
			tblFiles.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tblFiles.setBorder(BorderFactory.createEmptyBorder(nSpace, 0, nSpace, 0));




		    // Build the bottom panel
		    btnOK = new JButton("OK");
		    btnOK.setMnemonic('O');
		    btnCancel = new JButton("Cancel");
		    btnCancel.setMnemonic('C');

		    JPanel pnlb1 = new JPanel(new GridLayout(1, 0, nSpace, 0));
		    pnlb1.add(btnOK);
		    pnlb1.add(btnCancel);

		    JPanel pnlb2 = new JPanel(new BorderLayout());
		    pnlb2.add(pnlb1, "East");

		    ActionListener btnListener2 = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            AbstractButton ab = (AbstractButton)(e.getSource());
		            if(ab == btnOK) {
		                // If do_OK returns false the dialog stays open and dialogReturn is
		                // unchanged.
		                if(do_OK()) {
		                	setVisible(false);
		                	dialogReturn = 0;
		                }
		            }
		            else{
		            	// Any other button, meaning Cancel, closes with 2.
		            	setVisible(false);
		            	dialogReturn = 2;
		            }
		        }
		    };
		    btnOK.addActionListener(btnListener2);
		    btnCancel.addActionListener(btnListener2);




			// Construct the dialog
			JPanel pnlMain = new JPanel(new BorderLayout());
			pnlMain.add(tblFiles, BorderLayout.CENTER);
			pnlMain.add(pnlPath, BorderLayout.NORTH);
			pnlMain.add(pnlb2, BorderLayout.SOUTH);
			pnlMain.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			pnlMain.setPreferredSize(new Dimension(600, 480));

			return pnlMain;
   		}






		/**
		 * Moves up one level in the folder hierarchy
		 */
		private void upOneLevel()
		{
			// Does nothing when already at the starting account, so the list is not reloaded
			// needlessly.
			if (currentAcct!=acct){
				currentAcct = acct;
				tblFiles.reloadFileListData(currentAcct);
				btnUpLevel.setEnabled(false);
			}
		}

		/**
		 * Changes the display mode for the file list
		 *
		 * @param item The new display mode
		 */
		private void changeDisplayMode(int item) {
		    // Re-selecting the current mode does not rebuild the list.
		    if(tblDisplayMode != item) {
				tblFiles.changeDisplayMode(item);
		        tblDisplayMode = item;
		    }
		}


		private boolean do_OK() {

			if (!conflictCheck) return true;

			tblFiles.getSelectedCells();

			return true;
		}

	} // end class FileSelection *************************




	/**
	 * A simple panel containing a button bar and panel is used to manage RCF details.
	 *
	 */
	class GroupPanel extends JPanel
	{
		private String[] tbltitles = {"Group", "Account"};
		private int[] tblcolwidths = {50, 150};

		private UDA_TablePanel tblRcf;

		private JButton btnAdd;
		private JButton btnDetail;
		private JButton btnDelete;

		private Vector allRcf;
		private boolean forpub;

		private String rcftitle;


		public GroupPanel(Vector allRcf, boolean b)
		{
			this.allRcf = allRcf;
			this.forpub = b;

			// The flag passed as b selects both the title and, through forpub, which dialog class
			// Add and Detail open.
			if(b)
				rcftitle = "Publishing Group Details - " + db.toStringWithoutVersion();
			else
				rcftitle = "Subscribed Group Details - " + db.toStringWithoutVersion();

			setLayout(new BorderLayout());

			// setupPane must run before loadTable, which uses tblRcf and the Detail and Delete
			// buttons it creates.
			add(setupPane());

			loadTable(allRcf);
		}


		private JPanel setupPane()
		{
			// Starts empty; rows are supplied by loadTable.
			tblRcf = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
			tblRcf.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		    MouseListener mouseListener = new MouseAdapter() {
		        public void mouseClicked(MouseEvent e) {
		            // A double click on a real cell acts like the Detail button. Clicks below the
		            // last row give -1 and are ignored.
		            if(e.getClickCount() == 2) {
		                int row = tblRcf.getTable().rowAtPoint(e.getPoint());
						int col = tblRcf.getTable().columnAtPoint(e.getPoint());
		                if((row != -1) && (col != -1)) {
		                	 btnDetail.doClick();
		                }
		      		}
		   		}
	   		};
		    tblRcf.getTable().addMouseListener(mouseListener);

		    // When non-empty selection, enable/disable
		    // some buttons accordingly
			ListSelectionListener lsl = new ListSelectionListener() {
		        public void valueChanged(ListSelectionEvent e) {
		            // The minimum selection index is -1 when nothing is selected.
		            boolean hasSelection = (((ListSelectionModel)(e.getSource())).getMinSelectionIndex() >= 0);
		            if(hasSelection) {
		            	btnDetail.setEnabled(true);
                        btnDelete.setEnabled(true);
		            }
		            else {
		            	btnDetail.setEnabled(false);
                        btnDelete.setEnabled(false);
		            }
		        }
		    };
		    tblRcf.addListSelectionListener(lsl);

		    tblRcf.setPreferredSize(new Dimension(400, 250));


			btnAdd = new JButton("Add...");
		    btnAdd.setActionCommand("Add");
		    btnAdd.setToolTipText("Add a group");

		    btnDetail = new JButton("Detail...");
		    btnDetail.setActionCommand("Detail");
		    btnDetail.setToolTipText("See details of this entry");

		    btnDelete = new JButton("Delete");
		    btnDelete.setActionCommand("Delete");
		    btnDelete.setToolTipText("Remove a group");


			// Listen to button events
		    ActionListener btnListener = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            RepRcfDetail  rcfDetail;
					RepSubRcfDetail  subRcfDetail;

					String cmd = e.getActionCommand();

					if(cmd.equals("Add")) {

						if(forpub) {
		            		// A null group tells the detail dialog to create a new group.
		            		rcfDetail = new RepRcfDetail(UDA_Utilities.mainFrame, rcftitle, null, allRcf, forpub);
		                	rcfDetail.pack();
		                	rcfDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
		           	     	rcfDetail.setVisible(true);

							// The table is reloaded only when the dialog closed with OK and
							// reports a change.
							if(rcfDetail.getValue()==0) {
			                	if (rcfDetail.isChanged())
			                		LoadRCFDetail();
							}
						}
						else
						{
		            		subRcfDetail = new RepSubRcfDetail(UDA_Utilities.mainFrame, rcftitle, null, allRcf, forpub);
		                	subRcfDetail.pack();
		                	subRcfDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
		           	     	subRcfDetail.setVisible(true);

							if(subRcfDetail.getValue()==0) {
			                	if (subRcfDetail.isChanged())
			                		LoadRCFDetail();
							}
						}
					}
					else if(cmd.equals("Detail")) {

						// Detail does nothing when no row is selected.
						if(tblRcf.getSelectedRow() >= 0) {
		                	RepRcfInfo rcfInfo = (RepRcfInfo)tblRcf.getSelectedData();

		                	if(forpub) {
		            			rcfDetail = new RepRcfDetail(UDA_Utilities.mainFrame, rcftitle, rcfInfo, allRcf, forpub);
		                		rcfDetail.pack();
		                		rcfDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
		           	     		rcfDetail.setVisible(true);

								if(rcfDetail.getValue()==0) {
			                		if (rcfDetail.isChanged())
			                			LoadRCFDetail();
								}
		                	}
							else {
				                subRcfDetail = new RepSubRcfDetail(UDA_Utilities.mainFrame, rcftitle, rcfInfo, allRcf, forpub);
				                subRcfDetail.pack();
				                subRcfDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
				                subRcfDetail.setVisible(true);

								if(subRcfDetail.getValue()==0) {
			                		if (subRcfDetail.isChanged())
			                			LoadRCFDetail();
								}
							}
						}
					}
					else if (cmd.equals("Delete")) {
						if (repRcfDelete())
							LoadRCFDetail();
					}
		        }
		    };
			btnAdd.addActionListener(btnListener);
			btnDetail.addActionListener(btnListener);
		    btnDelete.addActionListener(btnListener);

			// Now lay'em out
		    JPanel p_btn = new JPanel(new GridLayout(0, 1, 0, 5));
		    p_btn.add(btnAdd);
		    p_btn.add(btnDelete);
		    p_btn.add(btnDetail);


			JPanel p_Table = new JPanel(new BorderLayout());
			p_Table.add(tblRcf, BorderLayout.CENTER);

			JPanel p_btnPanel = new JPanel(new BorderLayout());
			p_btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			p_btnPanel.add(p_btn, BorderLayout.NORTH);

			JPanel p_main = new JPanel(new BorderLayout());
			p_main.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			p_main.add(p_Table, BorderLayout.CENTER);
			p_main.add(p_btnPanel, BorderLayout.EAST);

			return p_main;
		}


		// return true if deleted
		private boolean repRcfDelete()
		{
			// With no selected row, or if the user declines, nothing is sent and false is
			// returned.
			if(tblRcf.getSelectedRow() >= 0) {
				if(UDA_Utilities.askDialog("Replication Configuration File",
						 "Are you sure you wish to delete this group?")) {
					RepRcfInfo rcfInfo = (RepRcfInfo)tblRcf.getSelectedData();

					// Remote systems are only told about the deletion when
					// the local system is part of the group's distribution
					RepDistrib distrib = getLocalDistrib(rcfInfo.distribs);
					if(distrib != null)
					{
							// For each remote system of the distribution, send
							// the group id and our system name (opcode 359)
							StringBuffer buffer = new StringBuffer();
							StringBuffer buffer2 = new StringBuffer();

							// The system file is read once, before the loop, and shared by every
							// lookup.
							Vector repSysVec = loadRepSysFile(null);

							for(int i=0; i<rcfInfo.distribs.size(); i++) {
								RepDistrib distrib2 = (RepDistrib)(rcfInfo.distribs.elementAt(i));

								if(!distrib2.isLocal()) {
									// Remote systems with no matching entry in the replication
									// system file are skipped without any message.
									RepSysInfo repSys = getRepSysEquals(repSysVec, distrib2.sysname);

									if(repSys != null) {
										// Address and version are each newline-terminated; the
										// mark then comes straight before the group id.
										buffer.append(repSys.addr).append("\n");
										buffer.append(repSys.version).append("\n");
										buffer.append(db.marks[1]);
										buffer.append(rcfInfo.grpid).append("\n");
										// distrib is the local entry found above, not distrib2, so
										// every remote system receives the same local system name.
										buffer.append(distrib.sysname);

										// A failure on one remote system is reported but does not
										// stop the loop; the remaining systems are still sent the
										// deletion.
										int res = repRpcCall(359, buffer.toString(), buffer2);

										if(res != 0) {
											UDA_Utilities.reportError("Deleting Group - " + db.toStringWithoutVersion(),
	     											          "Failed to update group " + rcfInfo.grpid + " on system "
	     											          + repSys.id + ".\nError message: " + buffer2.toString());
										}

										// Both buffers are emptied after each call so the next
										// remote system's request and error text start fresh;
										// without this, requests would pile up across systems.
										buffer.delete(0, buffer.length());
										buffer2.delete(0, buffer2.length());
									}
								}
							}
					}


					// The local group is deleted with opcode 357 whatever the remote calls
					// returned.
					StringBuffer buffer = new StringBuffer();
					showStatus("Deleting group...");
					int res = repRpcCall(357, rcfInfo.grpid, buffer);
					if(res != 0) {
						UDA_Utilities.reportError("Replication Configuration File",
		                            "Unable to delete group.\nError message: " + buffer.toString());
					}

					showStatus("");
					// True here means the user confirmed the deletion, so the caller reloads the
					// table even if the call above reported an error.
					return true;
				}
			}
			return false;
		}


		public void loadTable(Vector allRcf)
		{
			// Replaces the stored list so later Add and Detail dialogs receive the current groups.
			this.allRcf = allRcf;

			Vector grps = new Vector();

			RepRcfInfo rcfInfo;

			for(int i=0; i<allRcf.size(); i++) {
				rcfInfo = (RepRcfInfo)(allRcf.elementAt(i));

				// Publishing panels show only groups the local system publishes; subscribing
				// panels show only those it subscribes to.
				if(forpub) {
					if(rcfInfo.isLocalPublishing())
						grps.addElement(rcfInfo);
				}
				else {
					if(rcfInfo.isLocalSubscribing())
						grps.addElement(rcfInfo);
				}

			}
			tblRcf.resetData(grps);
			tblRcf.clearSelection();
			showStatus("");
			// Set explicitly because clearSelection fires no selection event when nothing was
			// selected, which would leave the buttons in their prior state.
			btnDelete.setEnabled(false);
			btnDetail.setEnabled(false);
		}

	}

	// *****************************************************
	// The replication client configuration dialog box
	// *****************************************************
	class RCFConfig extends PubSubDetail {
		private String tbltitles[] = { "Group", "Account" } ;
		private int tblcolwidths[] = { 60, 120 } ;

		private JButton btnClose ;
		private JButton btnAdd ;
		private JButton btnDelete ;
		private JButton btnDetail ;
		private Vector allRcf;

		private UDA_TablePanel tblRcf;

		public RCFConfig(Frame fb, String title) {
			super (fb, title, false) ;
			JPanel mainPane = setupPane() ;
			this.getContentPane().add(mainPane) ;
			// Must run after setupPane, because it uses tblRcf and the buttons.
			LoadRCFDetail();
		}
		private JPanel setupPane() {
			tblRcf = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
			tblRcf.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblRcf.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent me) {
					// A double-click on a cell goes through the Detail button, so it follows the
					// same path as pressing it.
					if (me.getClickCount() == 2) {
						int r = tblRcf.getTable().rowAtPoint(me.getPoint());
						int c  = tblRcf.getTable().columnAtPoint(me.getPoint());
						if (r != -1 && c != -1) {
							btnDetail.doClick();
						}
					}
				}
			});
			tblRcf.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					javax.swing.ListSelectionModel lsm = (javax.swing.ListSelectionModel)e.getSource();
					int row = lsm.getMinSelectionIndex(); // Selected row
					if (row >= 0){
						btnDetail.setEnabled(true);
						btnDelete.setEnabled(true);
					}
					else{
						btnDetail.setEnabled(false);
						btnDelete.setEnabled(false);
					}

				}
			});
			tblRcf.setPreferredSize(new Dimension(400, 200));
			btnClose = new JButton ("Close");
			btnClose.setToolTipText("Close the form");
			btnAdd = new JButton ("Add...");
			btnAdd.setActionCommand("Add");
			btnAdd.setToolTipText("Add a group");
			btnDetail = new JButton ("Detail...");
			btnDetail.setActionCommand("Detail");
			btnDetail.setToolTipText("See details of this entry");
			btnDelete = new JButton ("Delete");
			btnDelete.setActionCommand("Delete");
			btnDelete.setToolTipText("Remove a group");

			// One listener serves all four buttons and dispatches on the action command. Close has
			// no explicit command, so its command is its label, "Close".
			ActionListener btnAdd_ac = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String cmd = ae.getActionCommand();
					if ( cmd.equals("Close")) {
						RCFConfig.this.setVisible(false);
						dialogReturn = 0;
					}
					else if ( cmd.equals("Add")) {
						RepRcfDetail detail = new RepRcfDetail(UDA_Utilities.mainFrame,
								"Rep Group Details - " + db.toStringWithoutVersion(),
								null,allRcf,false);
						detail.pack();
						detail.setLocationRelativeTo(UDA_Utilities.mainFrame);
						detail.setVisible(true);
						// The list is reloaded only when the dialog returned OK and reports a
						// change.
						if (detail.getValue() == JOptionPane.OK_OPTION ) {
							if ( detail.isChanged() )
								LoadRCFDetail();
						}
					}
					else if ( cmd.equals("Detail")) {
						if ( tblRcf.getSelectedRow() < 0 )
							return;
						RepRcfInfo currentRcf = ( RepRcfInfo ) tblRcf.getSelectedData();
						RepRcfDetail detail = new RepRcfDetail(UDA_Utilities.mainFrame,
								"Rep Group Details - " + db.toStringWithoutVersion(),
								currentRcf,allRcf,false);
						detail.pack();
						detail.setLocationRelativeTo(UDA_Utilities.mainFrame);
						detail.setVisible(true);
						if (detail.getValue() == JOptionPane.OK_OPTION ) {
							if ( detail.isChanged() )
								LoadRCFDetail();
						}
					}
					else if ( cmd.equals("Delete")) {
						if ( repRcfDelete() )
							LoadRCFDetail();
					}
				}
			} ;

			btnClose.addActionListener(btnAdd_ac);
			btnAdd.addActionListener(btnAdd_ac);
			btnDetail.addActionListener(btnAdd_ac);
			btnDelete.addActionListener(btnAdd_ac);

			// panel buttons
			JPanel panelbtns = new JPanel(new GridLayout(0,1,0,5));

			panelbtns.add(btnClose);
			panelbtns.add(btnAdd);
			panelbtns.add(btnDelete);
			panelbtns.add(btnDetail);

			// east panel
			JPanel panelEast = new JPanel(new BorderLayout());
			panelEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			panelEast.add(panelbtns, BorderLayout.NORTH);

			// labels
			JPanel panelMain = new JPanel(new BorderLayout());
			panelMain.add(new JLabel("Groups"),BorderLayout.NORTH);
			panelMain.add(tblRcf, BorderLayout.CENTER);

			// The main panel
			JPanel basePanel = new JPanel(new BorderLayout());
			basePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			basePanel.add(panelMain, BorderLayout.CENTER);
			basePanel.add(panelEast, BorderLayout.EAST);

			addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false) ;
				}
				public void WindowOpened(WindowEvent e) {
					btnClose.requestFocus() ;
				}
			}) ;
			return basePanel;
		}

		private boolean repRcfDelete() {
			boolean valread = false;
			if (tblRcf.getSelectedRow() >= 0) {
				if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you wish to delete this group?")) {
					RepRcfInfo currentRcf = ( RepRcfInfo ) tblRcf.getSelectedData();

					StringBuffer strBuf = new StringBuffer();
					UDA_Replication.this.showStatus("Deleting group...");
					if (UDA_Replication.this.repRpcCall(357, currentRcf.grpid,
							strBuf) != 0) {
						UDA_Utilities.reportError(dialogTitle,
								"Unable to delete group.\nError message: " +
								strBuf.toString());
					}
					UDA_Replication.this.showStatus("");
					// Returns true whenever the user confirmed, even if the call failed, so the
					// list is reloaded to show the actual state.
					valread = true;
				}
			}
			return valread;
		}

		/**
		 * allRcf is replaced so that later Add and Detail dialogs get the fresh list. Clearing the
		 * selection is why both buttons are then disabled.
		 */
		private void LoadRCFDetail() {
			Vector v = loadRepConfigFile(null);
			allRcf = v;
			tblRcf.resetData(v);
			tblRcf.clearSelection();

			UDA_Replication.this.showStatus("");
			btnDelete.setEnabled(false);
			btnDetail.setEnabled(false);
		}
	} // *** End RCFConfig

	class RepRcfInfo extends UDA_AbsData {
		public String grpid ;
		public int level   ;
		public String account ;
		public Vector includedObjs ;
		public Vector excludedObjs ;
		public Vector distribs  ;
		public String failovername ;

		int nloginfo ;
		int rep_bufsz ;
		int large_recsz ;
		int rsvd_filespace ; // for UD72
		int n_rw ;
		int rwflags ;
		public boolean contentChanged ;


		/**
		 * Create a new RepRcfInfo object from a message buffer,
		 * using default level and reserved file space
		 */

		RepRcfInfo(String grpid, String account,String repobj, String distr, String failover, String loginfo,
				String bufsz, String numrw, String rwflags, String recsz)  {
			// Arguments go in the order level, recsz, rswspace. Because "0" is passed for level
			// and reserved space, both parse to 0 here and the 500 fallback is never used.
			this(grpid,account, repobj, distr, failover, loginfo, bufsz, numrw, rwflags, "0", recsz , "0") ;

		}

		/**
		 * Create a new RepRcfInfo object
		 * from a message buffer
		 */
		RepRcfInfo(String grpid, String account, String repobj, String distr, String failover, String loginfo,
				String bufsz, String numrw, String rwflags, String level, String recsz, String rswspace)  {
			this.grpid = grpid;
			this.account = account;

			String parseBuffer;

			includedObjs = new Vector() ;
			excludedObjs = new Vector();
			if (repobj.length() > 0)  {
				// The object list arrives separated by marks[3]; converting those to marks[1] lets
				// dcount and extract on marks[1] split it into one entry per object. Entries are
				// numbered from 1, so the loop runs from 1 to dcount inclusive.
				parseBuffer = UDA_Utilities.convert(repobj, db.marks[3].charValue(), db.marks[1].charValue());
				U2A_DynArray tempArray = new U2A_DynArray(db, parseBuffer) ;
				for (int i =1 ; i <= tempArray.dcount(db.marks[1]) ; i++) {
					RepObject rObject = new RepObject(tempArray.extract(i).toString()) ;
					if (rObject.isExcluded()) {
						// Entries with the same name are folded together rather than listed twice.
						// For example, "d CUST" followed by "dA CUST" ends as one CUST entry with
						// both pub_dict and pub_file set.
						mergeObject( excludedObjs, rObject);
					}
					else {
						mergeObject( includedObjs, rObject);
					}
				}
			}
			distribs = new Vector();
			if (distr.length() > 0)  {
				parseBuffer = UDA_Utilities.convert(distr, db.marks[3].charValue(), db.marks[1].charValue());
				U2A_DynArray tempArray = new U2A_DynArray(db, parseBuffer) ;
				for (int i =1 ; i <= tempArray.dcount(db.marks[1]) ; i++) {
					RepDistrib rDist = new RepDistrib(tempArray.extract(i).toString());
					distribs.addElement(rDist);
				}
			}
			this.failovername = failover ;

			// A value that does not parse leaves the field at its Java default of 0. Only
			// rsvd_filespace (500), level (0) and large_recsz (64) have explicit fallbacks.
			try   {nloginfo = Integer.parseInt(loginfo) ;     }
			catch (Exception n)   {       }

			try   {rep_bufsz = Integer.parseInt(bufsz) ;      }
			catch (Exception n)    {      }

			try   {n_rw = Integer.parseInt(numrw) ;     }
			catch (Exception n)   {       }

			try   {this.rwflags = Integer.parseInt(rwflags) ;   }
			catch (Exception n)   {       }



			try   {rsvd_filespace = Integer.parseInt(rswspace) ;   }
			catch (Exception n)   { rsvd_filespace = 500 ;     }

			try   {this.level = Integer.parseInt(level) ;   }
			catch (Exception n)   {  this.level = 0 ;    }

			try   {large_recsz = Integer.parseInt(recsz) ;}
			catch (Exception n)    {large_recsz = 64 ;  }
		}

		/**
		 * Create a new RepRcfInfo object
		 * from the given values
		 */
		RepRcfInfo(String grpid, String account, Vector repobj, Vector excludeobj, Vector distr, String failover, int loginfo,
				int bufsz, int numrw, int rwflags, int level, int recsz, int rswspace)  {
			this.grpid = grpid;
			this.account = account;
			// The vectors are kept by reference, so later changes by the caller show up here.
			// distribs may be null through this constructor.
			this.includedObjs = repobj;
			this.excludedObjs = excludeobj ;
			this.distribs = distr;
			this.failovername = failover ;
			this.nloginfo = loginfo ;
			this.rep_bufsz = bufsz ;
			this.n_rw = numrw ;
			this.rwflags = rwflags ;
			this.rsvd_filespace = rswspace ;
			this.level = level	;
			this.large_recsz = recsz ;
		}

		/*
       * Add objects to includedObjs.
       */
		public void addObjects(Vector objs) {
			if (includedObjs == null)
				includedObjs = objs ;
			else {
				// Entries are appended without merging, so a name may appear twice. When the list
				// was null, the caller's vector becomes this object's list.
				includedObjs.addAll(objs) ;
			}
		}

		/*
		 * unpublish a replication object
		 */
		public boolean unpublishObject(RepObject obj) {
			if (includedObjs == null)
				return false ;
			// Only the first matching entry is removed. subWritable plays no part in the match.
			for (int i=0; i < includedObjs.size(); i++) {
				if (((RepObject) includedObjs.elementAt(i)).equals(obj)) {
					includedObjs.removeElementAt(i) ;
					contentChanged = true ;
					return true ;
				}
			}
			return false ;
		}

		/*
		 *  Add a distribution to distribs.
		 * if sysname does not exists, add it.
		 * if sysname exists, fixup the setting.
		 */
		public void addDistrib(RepDistrib newDist) {
			if (distribs == null) {
				distribs = new Vector() ;
				distribs.addElement(newDist) ;
			}
			else {
				for (int i=0 ; i < distribs.size(); i++) {
					// A distribution with the same sysname is replaced at its own position, so the
					// list order is kept.
					if (((RepDistrib) distribs.elementAt(i)).sysname.equals(newDist.sysname)) {
						distribs.removeElementAt(i) ;
						distribs.insertElementAt(newDist,i) ;
						return ;
					}
				}
				distribs.addElement(newDist) ;
			}
		}
		/**
		 * Returns true if the local node is acting as a source for any of the remote nodes.
		 */
		public boolean isLocalPublishing() {
			// Assumes distribs is not null. The message-buffer constructors always set it, but the
			// value constructor may not.
			for (int i =0 ; i < distribs.size();i++) {
				if (((RepDistrib) distribs.elementAt(i)).isLocalPublishing())
					return true ;
			}

			return false ;
		}

		/**
		 * Returns true if the local node is acting as a destination for any of the remote nodes.
		 */
		public boolean isLocalSubscribing() {
			for (int i =0 ; i < distribs.size();i++) {
				if (((RepDistrib) distribs.elementAt(i)).isLocalSubscribing())
					return true ;
			}

			return false ;
		}
		/**
		 * Column indices match tbltitles: 0 is the group and 1 is the account.
		 */
		public Object elementAt(int index) {
			switch (index) {
			case 0 : return grpid ;
			case 1 : return account  ;
			}
			return null ;
		}
		public void setElementAt(int index, Object obj) {
		}
		/**
		 * Returns true if this replication group is created on the specified account
		 */
		public boolean isInAccount(String acc) {
			return account.equals(acc) ;
		}

		/*
		 * Merge a replication file/dictionary into a list of objects.
		 * An object with the same name already in the list gets the flags combined.
		 */
		private void mergeObject(Vector ItemList, RepObject rObject ) {
			boolean isFound = false ;
			for (int i=0 ; i< ItemList.size() ; i++) {
				RepObject  rCurrent  = (RepObject) ItemList.elementAt(i);
				// Only the name is compared and flags are ORed together. isExcluded is not
				// checked, because the caller has already split entries into included and excluded
				// lists.
				if (!rCurrent.objname.equals(rObject.objname)) continue ;
				// same file or dict is found.
				rCurrent.pub_file |= rObject.pub_file ;
				rCurrent.pub_dict |= rObject.pub_dict ;
				rCurrent.subWritable |= rObject.subWritable ;
				isFound = true ;
				break ;
			}
			if (!isFound) {
				ItemList.addElement(rObject) ;
			}

		}
		/**
		 * Returns the full text
		 */
		public String toStringFull() {
			int i ;
			StringBuffer buff = new StringBuffer() ;
			buff.append("GROUP=") ;
			buff.append(grpid).append("\n") ;
			// LEVEL is written only on UD72. 0 means FILE and any other value means ACCOUNT.
			if (db.isUD72()) buff.append("LEVEL=").append(level == 0 ? "FILE" : "ACCOUNT").append("\n") ;

			buff.append("ACCOUNT=") ;
			buff.append(account).append("\n\n") ;

			buff.append("# Definition of replication objects\n") ;
			for (i=0; i< includedObjs.size(); i++)
				buff.append(((RepObject) includedObjs.elementAt(i)).toStringFull()) ;
			for (i=0; i< excludedObjs.size(); i++)
				buff.append(((RepObject) excludedObjs.elementAt(i)).toStringFull()) ;
			buff.append("\n") ;

			buff.append("# Definition of replication distributions\n") ;
			for (i=0; i< distribs.size(); i++)
				buff.append(((RepDistrib) distribs.elementAt(i)).toStringFull()) ;
			buff.append("\n") ;

			if (failovername != null && failovername.length()> 0) {
				buff.append("# Definition of Failover System\n") ;
				buff.append("RFSFAILOVER=").append(failovername) ;
				buff.append("\n\n") ;
			}

			buff.append("# Definition of tunable parameters\n") ;
			if (db.isUD72()) buff.append("RESERVED_FILE_SPACE=").append(String.valueOf(rsvd_filespace)).append("\n") ;
			buff.append("N_LOGINFO=").append(String.valueOf(nloginfo)).append("\n") ;
			buff.append("REP_BUFSZ=").append(String.valueOf(rep_bufsz)).append("\n") ;
			buff.append("LARGE_RECSZ=").append(String.valueOf(large_recsz)).append("\n") ;
			buff.append("N_REPWRITER=").append(String.valueOf(n_rw)).append("\n") ;
			// rwflags is a bit set: 1 is ignore-error, 2 is reevaluate and 4 is skip-trigger. For
			// example, rwflags = 5 writes RW_REEVALUATE_VF=0, RW_IGNORE_ERROR=1 and
			// RW_SKIP_TRIGGER=1.
			buff.append("RW_REEVALUATE_VF=").append(String.valueOf( (rwflags & 2) == 0 ? 0 : 1)).append("\n") ;
			buff.append("RW_IGNORE_ERROR=").append(String.valueOf( (rwflags & 1) == 0 ? 0 : 1)).append("\n") ;
			buff.append("RW_SKIP_TRIGGER=").append(String.valueOf( (rwflags & 4) == 0 ? 0 : 1)).append("\n") ;

			return buff.toString() ;
		}
		/**
		 * Returns a description of this object
		 */

		public String toString() {
			return grpid ;
		}

	} // end class RepRcfInfo

	class RepObject extends  UDA_AbsData {
		Object target ;
		public String objname  ;
		public boolean pub_file ;
		public boolean pub_dict ;
		Vector aliases ;
		boolean hasAlias ;
		boolean subWritable ;
		boolean isExcluded ;
		boolean showSubWritable ;

		/**
		 * Create a new RepObject object from a message buffer
		 */
		RepObject(String line) {
			// The first line is the object itself and every later line is an alias. The line must
			// contain at least one character other than a newline, or nextToken has nothing to
			// return.
			StringTokenizer tokenlizer = new StringTokenizer(line,"\n",false);
			int nToken = tokenlizer.countTokens() ;
			String parseline = null ;
			// With a single token the whole line is used as given, including any leading or
			// trailing newline.
			if (nToken == 1) {
				parseline = line ;
			}
			else {
				parseline = tokenlizer.nextToken();
			}

			// Determine replication objects
			if (parseline.startsWith("eX ")) {
				isExcluded = true ;
				parseline = parseline.substring(3) ;
			}
			else {
				if (parseline.startsWith("sW ")) {
					subWritable = true ;
					parseline = parseline.substring(3) ;
				}
			}
			if (parseline.startsWith("d ") || parseline.startsWith("D ")) {
				pub_dict = true ;
				pub_file = false ;
				this.objname = parseline.substring(2) ;
			}
			else {
				if (parseline.startsWith("dA ")) {
					pub_dict = false ;
					pub_file = true ;
					this.objname = parseline.substring(3) ;
				}
				else {
					// A bare name means data and dictionary together on UD72, but data only
					// otherwise. This matches how toStringFull writes it back.
					if (db.isUD72()) {  // FILE= DATA name DICT name
						pub_file = true ;
						pub_dict = true ;
					}
					else {
						pub_file = true ;
						pub_dict = false ;
					}
					this.objname = parseline ;
				}
			}

			aliases = new Vector() ;
			int i ;
			for (i= 1; i < nToken ; i++) {
				aliases.addElement(new RepAlias(tokenlizer.nextToken())) ;
			}
			this.hasAlias =  (aliases != null && aliases.size() > 0) ;

		}

		/**
		 * Create a new RepObject object with the following parameters
		 */
		RepObject(Object target, String objname, boolean ispublished, boolean isdict, Vector alias, boolean subWritable) {
			this.target = target ;
			this.objname = objname ;
			this.pub_file = ispublished ;
			this.pub_dict = isdict ;
			this.subWritable = subWritable ;
			if (alias == null) aliases = new Vector() ;
			else aliases = alias ;
			this.hasAlias =  (aliases != null && aliases.size() > 0) ;
		}

		/*
		 * copy constructor
		 */
		RepObject(RepObject old) {
			// isExcluded is not copied, so the copy starts as included. Aliases are copied one by
			// one, unlike copyDetails.
			this.target = old.target ;
			this.objname = old.objname ;
			pub_file = old.pub_file ;
			pub_dict = old.pub_dict ;
			subWritable = old.subWritable ;

			this.aliases = new Vector() ;

			for (int i=0; i < old.aliases.size(); i++)
				this.aliases.addElement(new RepAlias ((RepAlias ) old.aliases.elementAt(i))) ;
			this.hasAlias =  (aliases != null && aliases.size() > 0) ;
		}
		/*
		 * Compare to objects without comparing sub-writable attribute
		 */
		public boolean equals(RepObject c) {
			// This overloads Object.equals rather than overriding it, so it applies only where the
			// argument is typed RepObject. Vector lookups do not use it. Two objects match on name
			// plus at least one shared published kind.
			return objname.equals(c.objname) && ((this.pub_file && c.pub_file ) || ( this.pub_dict && c.pub_dict)) ;
		}
		/*
		 * Copy details of replication file/dictionary from another object to this object
		 */
		public void copyDetails(RepObject c) {
			// The alias vector is shared with c, not copied.
			aliases = c.aliases;
			hasAlias =  (aliases != null && aliases.size() > 0) ;
		}
		public Object elementAt(int index) {
			switch(index) {
			case 0 :  return objname ;
			case 1 :  return pub_file ? Boolean.TRUE : Boolean.FALSE;
			case 2 :  return pub_dict ? Boolean.TRUE : Boolean.FALSE ;
			case 3 :  return subWritable ? Boolean.TRUE : Boolean.FALSE;
			case 4 :  return hasAlias ? Boolean.TRUE : Boolean.FALSE;
			}
			return null ;
		}
		/**
		 * Index 0 (the name) cannot be changed. Index 4 expects a Vector or null.
		 */
		public void setElementAt(int index, Object obj){
			switch(index) {
			case 1 : pub_file = ((Boolean) obj).booleanValue(); break ;
			case 2 : pub_dict = ((Boolean) obj).booleanValue(); break ;
			case 3 : subWritable = ((Boolean) obj).booleanValue(); break ;
			case 4 : aliases = (Vector) obj ;
			hasAlias = aliases != null && aliases.size() > 0;
			break ;
			}
		}
		/**
		 * Returns the full formatted description
		 */
		public String  toStringFull() {
			StringBuffer bf = new StringBuffer() ;
			if (db.isUD72()) {
				if (isExcluded) bf.append("EXCLUDED_FILE=") ;
				else bf.append("FILE=");
				if (subWritable) bf.append("SUB_WRITEABLE ") ;

				if (pub_file && pub_dict) {
					bf.append(objname).append("\n") ;
				}
				else {
					if (pub_file) bf.append("DATA ").append(objname).append("\n") ;
					else if (pub_dict) bf.append("DICT ").append(objname).append("\n") ;
				}
			}
			else {
				// Outside UD72, data and dictionary each get their own FILE= line, so an object
				// with both flags writes two lines.
				if (pub_file){
					bf.append("FILE=") ;
					bf.append(objname).append("\n") ;
				}
				if (pub_dict) {
					bf.append("FILE=") ;
					bf.append("DICT ") ;
					bf.append(objname).append("\n") ;
				}

			}


			return bf.toString() ;
		}
		public String toString() {
			return objname ;
		}
		/*
		 * Is a replication object excluded by this object
		 */
		public boolean isExcluded() {
			return isExcluded ;
		}
		public void setExcluded(boolean ise) {
			isExcluded = ise;
		}
	} // end class RepObject

	/**
	 * Name Class:
	 * 		RepAlias
	 * Description:
	 *		contains the information of a alias. such as name, accName, and its flag.
	 *		contains the constructor that knows the permanent expression of an alias, 
	 * 		as wells as the way to appear in console.
	 */
	class RepAlias extends UDA_AbsData
	{
		String aliasname;
		boolean is_dict;
		String accname;
		/**
		 * Boxed copy of is_dict returned as column 1. Every place that sets is_dict also rebuilds
		 * it, so the two stay equal.
		 */
		Boolean IsDict;
		
		/**
		 * Parses "name:account", where a leading "d " or "D " marks a dictionary alias and is
		 * stripped, so "D CUST:SALES" gives aliasname "CUST", is_dict true and accname "SALES". A
		 * detail without a colon throws NoSuchElementException.
		 */
		RepAlias( String detail )
		{
	        StringTokenizer str = new StringTokenizer( detail, ":", false );
	        String tmp = str.nextToken();
	        if ( tmp.startsWith("d ") || tmp.startsWith("D ") )
				{is_dict = true; aliasname = tmp.substring(2);}
	        else
				{
					is_dict = false;
					aliasname = tmp;
				}
	        accname = str.nextToken();
	        IsDict = new Boolean(is_dict);
		}

		RepAlias( String aliasname, boolean is_dict, String accname )
		{
			this.aliasname = aliasname;
			this.is_dict = is_dict;
			IsDict = new Boolean(is_dict);
			this.accname = accname;
		}
	
		// copy constructor
		RepAlias( RepAlias Alias )
		{
			aliasname = Alias.aliasname;
			copyDetails( Alias );
		}

		/**
		 * Leaves aliasname unchanged, so only the dictionary flag and account are taken from the
		 * other alias.
		 */
		public void copyDetails( RepAlias Alias )
		{
			is_dict = Alias.is_dict;
			IsDict = new Boolean(is_dict);
			accname = Alias.accname;
		}
		
		public Object elementAt( int i )
		{
			switch( i ){
			case 0: return aliasname;
			case 1: return IsDict;
			case 2: return accname;
			default:
				return null;
			}
		}
	
		public void setElementAt( int i, Object o )
		{
			// do nothing here, since there no changeable info in this class.
		}
		
		public String toStringFull()
		{
			StringBuffer ret = new StringBuffer();
			ret.append("ALIAS=");
			if ( is_dict )
				ret.append("DICT ");
			ret.append(aliasname).append(":").append(accname).append("\n");
			return ret.toString();
		}

		/**
		 * Prints the flag as "true" or "false", not as the "D " prefix the string constructor
		 * reads.
		 */
		public String toString()
		{
			return aliasname + ":" + is_dict + ":" + accname;
		}
	}

	/**
	 * Name Class:
	 * 		RepDistrib
	 * Description:
	 *		contains the information of a dictrib. such as name, type(publishing/subcribing),
	 * 		hot standby, and the local info. 
	 *		contains the constructors that know the permanent expression of a command of distribution, 
	 * 		as wells as the way to appear in console.
	 */
	class RepDistrib extends UDA_AbsData
	{
		String sysname;
		Character type;          // 'P','R','I' etc.
		Boolean standby;
		boolean isLocal;         // indicate whether this system is local

		/**
		 * Reads newline-separated fields: system name, type, standby flag, then an optional local
		 * flag. "SYS1\nR\nY" gives type 'R', standby true and isLocal false. StringTokenizer skips
		 * empty lines, and fewer than three fields throws.
		 */
		RepDistrib( String detail )
		{
			StringTokenizer str = new StringTokenizer( detail, "\n", false );

			sysname = str.nextToken();
			type = new Character( str.nextToken().charAt(0) );
			char bStandby = str.nextToken().charAt(0);
			if ( bStandby == 'Y' || bStandby == 'y' )
				standby = new Boolean( true );
			else
				standby = new Boolean( false );
			// The fourth field may be absent. Any failure reading it leaves the system non-local.
			try{
				char bLocal = str.nextToken().charAt(0);
				if (bLocal=='y' || bLocal=='Y') isLocal = true;
				else isLocal = false;
			}
			catch(Exception e)
			{
				isLocal = false;
			}
		}
	
		// constructor
		RepDistrib( String sysname, char type, boolean standby, boolean isLocal )
		{
			// A null name is stored as the text "NULL", so toString and column 0 never return
			// null.
			if ( sysname == null )
				this.sysname = "NULL";
			else 
				this.sysname = sysname;;
			this.type = new Character( type );
			this.standby = new Boolean( standby );
			this.isLocal = isLocal;
		}
	
		/**
		 * Needs distrib.standby to be non-null. The system name and isLocal are kept.
		 */
		public void copyDetails( RepDistrib distrib )
		{
			// system name is not changeable
			this.type = new Character( distrib.type );
			this.standby = new Boolean(distrib.standby.booleanValue());
		}
		
		public boolean isLocalPublishing(){
			return (isLocal&&((type.charValue()=='P')||(type.charValue()=='p')));
		}
		
		public boolean isLocalSubscribing(){
			// Every type other than 'P' or 'p' counts as subscribing.
			return (isLocal&&((type.charValue()!='P')&&(type.charValue()!='p')));
		}
		
		public boolean isPublishing(){
			return (type.charValue()=='P')||(type.charValue()=='p');
		}
		
		public boolean isStandbyable() {
			return (type.charValue()=='R')||(type.charValue()=='r')||(type.charValue()=='I')||(type.charValue()=='i');
		}

		public boolean isLocal(){
			return isLocal;
		}

		/**
		 * Column order matches distitles and discolwidths in RepRcfDetail.
		 */
		public Object elementAt( int i )
		{
			switch( i ){
			case 0: return sysname;
			case 1: return type;
			case 2: return standby;
			case 3: return (isLocal?"Yes":"No");
			default:
				return null;
			}
		}
	
		public void setElementAt( int i, Object o )
		{
			// pay attention here:
			// the system name of a distributor CANNOT be changed

			// the type is taken from the first character of the given string
			if ( i == 1 ) 
			{
				String s = (String)o;
				type = new Character( s.charAt(0) );
			}
	
			// The Standby of a distributor can be changed.
			if ( i == 2 ) standby = (Boolean) o;
		}
		
		public String toStringFull()
		{
			StringBuffer ret = new StringBuffer();
			char t = type.charValue();
			ret.append("DISTRIBUTION=").append(t);
			// Only uppercase 'R' or 'I' with standby set add 'B', so standby R on "SYS1" gives
			// "DISTRIBUTION=RB:SYS1".
			if (( t=='R' || t=='I')&&
					standby.booleanValue())
				ret.append('B');
			ret.append(":").append(sysname).append("\n");
			return ret.toString();
		}
		public String toString()
		{
			return sysname;
		}
	}

	/**
	 * Modal dialog for one replication configuration. With reprcf null it creates a new one;
	 * otherwise it shows reprcf for update.
	 * dialog for replication rcf (rep group) detail.
	 */
	class RepRcfDetail extends PubSubDetail
	{
		private JLabel lbGroup;
		private JLabel lbLevel;
		private JLabel lbAcct;
		private JLabel lbAcctPath;
		private JLabel lbNLog;
		private JLabel lbBufsz;
		private JLabel lbNRw;
		private JLabel lbRwflags;
		private JLabel lbLargeRecsz;
		private JLabel lbFileSpace;

		private U2A_TextField txtGroup;
		private U2A_TextField txtAcctPath;
		private JComboBox cboLevel;
		private JComboBox cboAcct;
		private UDA_Spinner spNLog;
		private UDA_Spinner spBufsz;
		private UDA_Spinner spNRw;
		private UDA_Spinner spLargeRecsz;
		private UDA_Spinner spFileSpace;
		private JCheckBox ckbRWvf;
		private JCheckBox ckbRWskip;
		private JCheckBox ckbRWignore;
		
		private JComboBox cboFailover;

		private UDA_TablePanel tblObjs;			// included
		private JButton btnObjAdd;
		private JButton btnObjDetail;
		private JButton btnObjDelete;
		private JPanel paneIncludedObjects;
			
		private UDA_TablePanel tblExcludedObjs;
		private JPanel paneExcludedObjs;
		private JButton btnExObjAdd;
		private JButton btnExObjDelete;
		
		private JPanel paneObjects;
		
		private String distitles[] = { "System Name", "Type", "Hot Standby", "Is Local" };
	    private int discolwidths[] = {120, 20, 30, 20 };
		private UDA_TablePanel tblDis;
		private JButton btnDisAdd;
		private JButton btnDisDetail;
		private JButton btnDisDelete;
		
		private JButton btnOK;
		private JButton btnCancel;
		private JButton btnHelp;

		private Vector allRcf;
		private RepRcfInfo reprcf;
		private RepSysInfo repsys;
		private boolean forpub;
		private UVA_AccountRep acctPub;

		public RepRcfDetail( Frame parent, String title, RepRcfInfo reprcf, Vector objs, boolean bCreate )
		{
			this( parent, title, reprcf, null, objs, bCreate );
		}

		public RepRcfDetail(Frame parent, String title, RepRcfInfo reprcf, RepSysInfo repsys, Vector allRcf, boolean forpub) {
			super(parent, title, true);
			this.allRcf=allRcf;
			this.reprcf=reprcf;
			this.repsys=repsys;
			this.forpub=forpub;

			int gap = 5;
			lbGroup = new JLabel("Group ID: ");
			lbLevel = new JLabel("  Level: ");
			lbAcct = new JLabel("Account: ");
			lbAcctPath = new JLabel("  Account Path: ");
			txtGroup = new U2A_TextField(20);
			cboLevel = new JComboBox(new String[] { "FILE", "ACCOUNT" });
			cboLevel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RepRcfDetail.this.resetObjectPane();
				}
			});
			txtAcctPath = new U2A_TextField(20);
			txtAcctPath.setEditable(false);
			cboAcct = new JComboBox((Vector)UDA_Replication.this.db.getAccountNames());
			cboAcct.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String acctName = (String)((JComboBox)e.getSource()).getSelectedItem();
					// The name is null after setSelectedIndex(-1), and then the path text is left
					// as it was.
					if (acctName != null) {
						txtAcctPath.setText(UDA_Replication.this.getAccountPath(acctName));
						// The account is looked up again only when the chosen name differs from
						// the one already held.
						if (acctPub == null || !acctPub.name.equals(acctName)) {
							acctPub = UDA_Replication.this.findAccount(acctName);
						}
					}
					// Changing the account has no document event, so the buttons are re-evaluated
					// here.
					RepRcfDetail.this.setButtonStatus();
				}
			});

			JPanel paneLevel = new JPanel(new BorderLayout());
			paneLevel.add(cboLevel, BorderLayout.CENTER);
			paneLevel.add(lbLevel, BorderLayout.WEST);
			JPanel paneGroup = new JPanel(new BorderLayout());
			paneGroup.add(txtGroup, BorderLayout.CENTER);
			// The level combo is shown only on UD72, but it is still created and given a selection
			// in both cases.
			if (UDA_Replication.this.db.isUD72()) {
				paneGroup.add(paneLevel, BorderLayout.EAST);
			}
			JPanel paneAcctPath = new JPanel(new BorderLayout());
			paneAcctPath.add(txtAcctPath, BorderLayout.CENTER);
			paneAcctPath.add(lbAcctPath, BorderLayout.WEST);
			JPanel paneAcct = new JPanel(new BorderLayout());
			paneAcct.add(cboAcct, BorderLayout.WEST);
			paneAcct.add(paneAcctPath, BorderLayout.CENTER);
			JPanel paneTop = new JPanel(new BorderLayout());
			JPanel paneTopLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel paneTopFields = new JPanel(new GridLayout(0, 1, 0, gap));
			paneTopLabels.add(lbGroup);
			paneTopLabels.add(lbAcct);
			paneTopFields.add(paneGroup);
			paneTopFields.add(paneAcct);
			paneTop.add(paneTopLabels, BorderLayout.WEST);
			paneTop.add(paneTopFields, BorderLayout.CENTER);

			lbNLog = new JLabel("N_LOGINFO: ");
			lbBufsz = new JLabel("REP_BUFSZ: ");
			lbLargeRecsz = new JLabel("LARGE_RECSZ: ");
			lbFileSpace = new JLabel("RESERVED_FILE_SPACE: ");
			lbNRw = new JLabel("N_REPWRITE: ");
			lbRwflags = new JLabel("RW Configuration:  ");

			// failover candidates: an empty entry followed by every non-local system
			Vector repSystems = UDA_Replication.this.loadRepSysFile(null);
			Vector failoverNames = new Vector();
			// The empty first entry stands for no failover system and is what stays selected for a
			// new configuration.
			failoverNames.addElement(new String());
			for (int idx=0; idx<repSystems.size(); idx++) {
				RepSysInfo sysInfo = (RepSysInfo)repSystems.elementAt(idx);
				if (!sysInfo.isLocal) {
					failoverNames.addElement(sysInfo.id);
				}
			}
			cboFailover = new JComboBox(failoverNames);

			// Each unit label next to a spinner must match the divisor used when a stored value is
			// loaded into it.
			spNLog = new UDA_Spinner(8, 6, 0, Integer.MAX_VALUE, false);
			JPanel paneNLog = new JPanel(new BorderLayout());
			paneNLog.add(spNLog, BorderLayout.CENTER);
			paneNLog.add(new JLabel("  in 1/2 KB"), BorderLayout.EAST);
			spBufsz = new UDA_Spinner(512, 7, 0, Integer.MAX_VALUE, false);
			JPanel paneBufsz = new JPanel(new BorderLayout());
			paneBufsz.add(spBufsz, BorderLayout.CENTER);
			paneBufsz.add(new JLabel("  in KB"), BorderLayout.EAST);
			spLargeRecsz = new UDA_Spinner(64, 6, 0, Integer.MAX_VALUE, false);
			JPanel paneLargeRecsz = new JPanel(new BorderLayout());
			paneLargeRecsz.add(spLargeRecsz, BorderLayout.CENTER);
			paneLargeRecsz.add(new JLabel("  in KB"), BorderLayout.EAST);
			spFileSpace = new UDA_Spinner(500, 6, 0, Integer.MAX_VALUE, false);
			spNRw = new UDA_Spinner(4, 4, 0, 512, false);
			JPanel paneNRw = new JPanel(new BorderLayout());
			paneNRw.add(spNRw, BorderLayout.CENTER);
			paneNRw.add(lbNRw, BorderLayout.WEST);
			ckbRWvf = new JCheckBox("RW_REEVALUATE_VF", true);
			ckbRWskip = new JCheckBox("RW_SKIP_TRIGGER", true);
			ckbRWignore = new JCheckBox("RW_IGNORE_ERROR", true);

			JPanel paneConfig = new JPanel(new BorderLayout());
			JPanel paneConfigLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel paneConfigFields = new JPanel(new GridLayout(0, 1, 0, gap));
			paneConfigLabels.add(new JLabel("RFS Failover System: "));
			paneConfigLabels.add(lbNLog);
			paneConfigLabels.add(lbBufsz);
			paneConfigLabels.add(lbLargeRecsz);
			// Labels and fields go into two single-column grids, so each conditional label needs
			// its matching field at the same position, or the rows shift.
			if (UDA_Replication.this.db.isUD72()) {
				paneConfigLabels.add(lbFileSpace);
			}
			paneConfigFields.add(cboFailover);
			paneConfigFields.add(paneNLog);
			paneConfigFields.add(paneBufsz);
			paneConfigFields.add(paneLargeRecsz);
			if (UDA_Replication.this.db.isUD72()) {
				paneConfigFields.add(spFileSpace);
			}
			paneConfig.add(paneConfigLabels, BorderLayout.WEST);
			paneConfig.add(paneConfigFields, BorderLayout.CENTER);
			JPanel paneConfigNorth = new JPanel(new BorderLayout());
			paneConfigNorth.add(paneConfig, BorderLayout.NORTH);
			JPanel paneRW = new JPanel(new GridLayout(0, 1, 0, gap));
			paneRW.add(paneNRw);
			paneRW.add(ckbRWvf);
			paneRW.add(ckbRWskip);
			paneRW.add(ckbRWignore);
			JPanel paneConfiguration = new JPanel(new BorderLayout(gap + gap, 0));
			paneConfiguration.add(paneConfigNorth, BorderLayout.CENTER);
			paneConfiguration.add(paneRW, BorderLayout.EAST);
			TitledBorder rwBorder = new TitledBorder(null, "RW Configuration:", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder rwPad = new EmptyBorder(0, gap, gap, gap);
			paneRW.setBorder(new CompoundBorder(rwBorder, rwPad));
			TitledBorder configBorder = new TitledBorder(null, "Configuration", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder pad = new EmptyBorder(gap, gap, gap, gap);
			paneConfiguration.setBorder(new CompoundBorder(configBorder, pad));

			DocumentListener dl=new DocumentListener() {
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
					RepRcfDetail.this.setButtonStatus();
				}
			};
			// Every edit of the group ID re-runs setButtonStatus, which decides whether OK is
			// enabled.
			txtGroup.getDocument().addDocumentListener(dl);
			ActionListener enterAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in the group field acts as OK only when OK is enabled, so the same
					// checks apply.
					if (btnOK.isEnabled()) {
						btnOK.doClick();
					}
				}
			};
			txtGroup.addActionListener(enterAction);

			UDA_TableModel objTableModel = new UDA_TableModel(UDA_Replication.this.db.isUD72()
					? UDA_Replication.this.repObjTitles72 : UDA_Replication.this.repObjTitles, new Vector(),
					UDA_Replication.this.db.isUD72() ? UDA_Replication.this.repObjColwidths72
					: UDA_Replication.this.repObjColwidths, null, null) {
				public boolean isCellEditable(int row, int col) {
					if (UDA_Replication.this.db.isUD72()) {
						// colMapping turns the view column into a model column. On UD72 the Data,
						// Dict and Sub Writable columns (1-3) can be edited. Column 0, the file
						// name, never can.
						return colMapping[col] == 1 || colMapping[col] == 2 || colMapping[col] == 3;
					}
					return colMapping[col] == 1 || colMapping[col] == 2;
				}
				public void setValueAt(Object value, int row, int col) {
					// value must be non-null here, because getClass() is called on it for the log
					// line.
					UDALog.println("Value is " + value + " class=" + value.getClass() + "row=" + row + " col=" + col);
					// When absData is set it holds the rows; otherwise each row is a UDA_AbsData
					// updated at its model column.
					if (absData != null) {
						absData.setValueAt(value, row, col);
					} else {
						((UDA_AbsData)data.elementAt(row)).setElementAt(colMapping[col], value);
					}
				}
			};
			tblObjs = new UDA_TablePanel(UDA_Replication.this.db.isUD72() ? UDA_Replication.this.repObjTitles72
					: UDA_Replication.this.repObjTitles, new Vector(),
					UDA_Replication.this.db.isUD72() ? UDA_Replication.this.repObjColwidths72
					: UDA_Replication.this.repObjColwidths, null, null, objTableModel);
			tblObjs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblObjs.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// getMinSelectionIndex is -1 when nothing is selected, so Detail and Delete
					// are enabled only with a row selected.
					if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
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
			ActionListener objAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					if (cmd.equals("Add")) {
						FileSelection dlgSel = new FileSelection(UDA_Utilities.mainFrame,
								"Select files to publish - " + UDA_Replication.this.db.toStringWithoutVersion(),
								RepRcfDetail.this.allRcf, RepRcfDetail.this.acctPub);
						dlgSel.pack();
						dlgSel.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlgSel.setVisible(true);
						// 0 is the selection dialog's OK result; any other value adds nothing.
						if (dlgSel.getValue() == 0) {
							RepRcfDetail.this.repObjectAdd(dlgSel.tblFiles.getSelectedCells());
						}
					} else if (cmd.equals("Detail")) {
						if (tblObjs.getSelectedRow() >= 0) {
							RepObject repobj = (RepObject)tblObjs.getSelectedData();
							RepObjectDetail dlgDetail = new RepObjectDetail(UDA_Utilities.mainFrame,
									"Rep Object Details - " + UDA_Replication.this.db.toStringWithoutVersion(),
									repobj, RepRcfDetail.this);
							dlgDetail.pack();
							dlgDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
							dlgDetail.setVisible(true);
						}
					} else if (cmd.equals("Delete")) {
						RepRcfDetail.this.repObjectDelete();
					}
				}
			};
			btnObjAdd.addActionListener(objAction);
			btnObjDetail.addActionListener(objAction);
			btnObjDelete.addActionListener(objAction);
			JPanel paneObjBtn = new JPanel(new GridLayout(0, 1, 0, 5));
			// Add appears only when editing for a publisher; Delete is shown in both cases.
			if (forpub) {
				paneObjBtn.add(btnObjAdd);
			}
			paneObjBtn.add(btnObjDelete);
			JPanel paneObjBtnOuter = new JPanel(new BorderLayout());
			paneObjBtnOuter.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			paneObjBtnOuter.add(paneObjBtn, BorderLayout.NORTH);
			paneIncludedObjects = new JPanel(new BorderLayout());
			paneIncludedObjects.add(tblObjs, BorderLayout.CENTER);
			paneIncludedObjects.add(paneObjBtnOuter, BorderLayout.EAST);
			TitledBorder filesBorder = new TitledBorder(null, "Files", TitledBorder.LEFT, TitledBorder.TOP);
			paneIncludedObjects.setBorder(new CompoundBorder(filesBorder, pad));

			// The excluded table always uses the three-column layout, even on UD72, so only Data
			// and Dict are editable in it.
			UDA_TableModel exObjTableModel = new UDA_TableModel(UDA_Replication.this.repObjTitles, new Vector(),
					UDA_Replication.this.repObjColwidths, null, null) {
				public boolean isCellEditable(int row, int col) {
					return colMapping[col] == 1 || colMapping[col] == 2;
				}
				public void setValueAt(Object value, int row, int col) {
					UDALog.println("Value is " + value + " class=" + value.getClass() + "row=" + row + " col=" + col);
					if (absData != null) {
						absData.setValueAt(value, row, col);
					} else {
						((UDA_AbsData)data.elementAt(row)).setElementAt(colMapping[col], value);
					}
				}
			};
			tblExcludedObjs = new UDA_TablePanel(UDA_Replication.this.repObjTitles, new Vector(),
					UDA_Replication.this.repObjColwidths, null, null, exObjTableModel);
			tblExcludedObjs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblExcludedObjs.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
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
			ActionListener exObjAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					if (cmd.equals("Add")) {
						FileSelection dlgSel = new FileSelection(UDA_Utilities.mainFrame,
								"Select files to exclude - " + UDA_Replication.this.db.toStringWithoutVersion(),
								RepRcfDetail.this.allRcf, RepRcfDetail.this.acctPub, false);
						dlgSel.pack();
						dlgSel.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlgSel.setVisible(true);
						if (dlgSel.getValue() == 0) {
							RepRcfDetail.this.repExcludedObjectAdd(dlgSel.tblFiles.getSelectedCells());
						}
					} else if (cmd.equals("Delete")) {
						RepRcfDetail.this.repExcludedObjectDelete();
					}
				}
			};
			btnExObjAdd.addActionListener(exObjAction);
			btnExObjDelete.addActionListener(exObjAction);
			JPanel paneExObjBtn = new JPanel(new GridLayout(0, 1, 0, 5));
			if (forpub) {
				paneExObjBtn.add(btnExObjAdd);
				paneExObjBtn.add(btnExObjDelete);
			}
			JPanel paneExObjBtnOuter = new JPanel(new BorderLayout());
			paneExObjBtnOuter.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			paneExObjBtnOuter.add(paneExObjBtn, BorderLayout.NORTH);
			paneExcludedObjs = new JPanel(new BorderLayout());
			paneExcludedObjs.add(tblExcludedObjs, BorderLayout.CENTER);
			paneExcludedObjs.add(paneExObjBtnOuter, BorderLayout.EAST);
			TitledBorder exFilesBorder = new TitledBorder(null, "Excluded Files", TitledBorder.LEFT, TitledBorder.TOP);
			paneExcludedObjs.setBorder(new CompoundBorder(exFilesBorder, pad));

			tblDis = new UDA_TablePanel(distitles, new Vector(), discolwidths);
			tblDis.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Double-click opens the row's details; the first click has already selected the row,
			// which enables Detail.
			tblDis.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						int row = tblDis.getTable().rowAtPoint(e.getPoint());
						int col = tblDis.getTable().columnAtPoint(e.getPoint());
						// rowAtPoint and columnAtPoint give -1 outside the cells, so clicks on
						// empty table space are ignored.
						if (row != -1 && col != -1) {
							btnDisDetail.doClick();
						}
					}
				}
			});
			tblDis.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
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
			ActionListener disAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					if (cmd.equals("Add")) {
						RepDistribDetail dlgDetail = new RepDistribDetail(UDA_Utilities.mainFrame,
								"Rep Distribution Details - " + UDA_Replication.this.db.toStringWithoutVersion(), null,
								RepRcfDetail.this);
						dlgDetail.pack();
						dlgDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlgDetail.setVisible(true);
					} else if (cmd.equals("Detail")) {
						if (tblDis.getSelectedRow() >= 0) {
							RepDistrib repDis = (RepDistrib)tblDis.getSelectedData();
							RepDistribDetail dlgDetail = new RepDistribDetail(UDA_Utilities.mainFrame,
									"Rep Distribution Details - " + UDA_Replication.this.db.toStringWithoutVersion(),
									repDis, RepRcfDetail.this);
							dlgDetail.pack();
							dlgDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
							dlgDetail.setVisible(true);
						}
					} else if (cmd.equals("Delete")) {
						RepRcfDetail.this.repDistribDelete();
					}
				}
			};
			btnDisAdd.addActionListener(disAction);
			btnDisDetail.addActionListener(disAction);
			btnDisDelete.addActionListener(disAction);
			JPanel paneDisBtn = new JPanel(new GridLayout(0, 1, 0, 5));
			paneDisBtn.add(btnDisAdd);
			paneDisBtn.add(btnDisDelete);
			paneDisBtn.add(btnDisDetail);
			JPanel paneDisBtnOuter = new JPanel(new BorderLayout());
			paneDisBtnOuter.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			paneDisBtnOuter.add(paneDisBtn, BorderLayout.NORTH);
			JPanel paneDis = new JPanel(new BorderLayout());
			paneDis.add(tblDis, BorderLayout.CENTER);
			TitledBorder disBorder = new TitledBorder(null, "Distributions", TitledBorder.LEFT, TitledBorder.TOP);
			paneDis.setBorder(new CompoundBorder(disBorder, pad));
			paneDis.setPreferredSize(new Dimension(460, 125));

			paneObjects = new JPanel(new BorderLayout());
			paneObjects.setPreferredSize(new Dimension(460, 320));
			paneExcludedObjs.setPreferredSize(new Dimension(460, 150));
			paneObjects.add(paneIncludedObjects, BorderLayout.CENTER);
			// The excluded-files pane is shown only on UD72, but tblExcludedObjs is still built
			// and filled either way.
			if (UDA_Replication.this.db.isUD72()) {
				paneObjects.add(paneExcludedObjs, BorderLayout.SOUTH);
			}
			JPanel paneLists = new JPanel(new BorderLayout());
			paneLists.add(paneObjects, BorderLayout.CENTER);
			paneLists.add(paneDis, BorderLayout.SOUTH);
			JPanel paneMain = new JPanel(new BorderLayout());
			paneMain.add(paneTop, BorderLayout.NORTH);
			paneMain.add(paneLists, BorderLayout.CENTER);
			JPanel paneBody = new JPanel(new BorderLayout());
			paneBody.add(paneMain, BorderLayout.CENTER);
			paneBody.add(paneConfiguration, BorderLayout.SOUTH);

			// The label is Subscribe when a system is given and OK otherwise; it is replaced by
			// Update when an existing configuration is loaded.
			btnOK = new JButton(repsys == null ? "OK" : "Subscribe");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");
			JPanel paneBtn = new JPanel(new GridLayout(0, 1, 0, gap));
			paneBtn.add(btnOK);
			paneBtn.add(btnCancel);
			paneBtn.add(btnHelp);
			JPanel paneBtnOuter = new JPanel(new BorderLayout());
			paneBtnOuter.add(paneBtn, BorderLayout.NORTH);
			paneBtnOuter.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					RepRcfDetail.this.setVisible(false);
					// The caller blocked in setVisible(true) resumes only after this handler
					// returns, so setting dialogReturn after hiding still reaches it. -1 marks a
					// window close, as opposed to 0 for OK and 2 for Cancel.
					RepRcfDetail.this.dialogReturn=-1;
				}
				@Override
				public void windowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (RepRcfDetail.this.do_OK()) {
						RepRcfDetail.this.setVisible(false);
						RepRcfDetail.this.dialogReturn=0;
					}
				}
			});
			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RepRcfDetail.this.setVisible(false);
					RepRcfDetail.this.dialogReturn=2;
				}
			});
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					UDA_Replication.this.db.showHelpTopic("System Details Dialog Box");
				}
			});

			JPanel paneContent = new JPanel(new BorderLayout());
			paneContent.add(paneBody, BorderLayout.CENTER);
			paneContent.add(paneBtnOuter, BorderLayout.EAST);
			paneContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getContentPane().add(paneContent);

			// For an existing configuration the group ID and account are locked, and bCreate is
			// false.
			if (reprcf != null) {
				txtGroup.setText(reprcf.grpid);
				// setSelectedIndex fires the level combo's action listener, so resetObjectPane
				// runs here, before the object tables below are filled.
				cboLevel.setSelectedIndex(reprcf.level);
				// account not in the list: show its path instead
				if (!setCboSelectedAccount(reprcf.account)) {
					cboAcct.setSelectedIndex(-1);
					txtAcctPath.setText(reprcf.account);
					acctPub = UDA_Replication.this.findAccountWithPath(reprcf.account);
				}
				// setSelectedItem on this non-editable combo leaves the selection unchanged if the
				// stored name is not among the non-local systems.
				if (reprcf.failovername != null && reprcf.failovername.length() > 0) {
					cboFailover.setSelectedItem(reprcf.failovername);
				}
				// Stored values are in bytes and the spinners show 1/2 KB and KB units, so
				// nloginfo 4096 shows as 8 and rep_bufsz 524288 shows as 512. Integer division
				// drops any remainder, so 1000 bytes shows as 1.
				spNLog.setValue(reprcf.nloginfo / 512);
				spBufsz.setValue(reprcf.rep_bufsz / 1024);
				spLargeRecsz.setValue(reprcf.large_recsz);
				spFileSpace.setValue(reprcf.rsvd_filespace);
				spNRw.setValue(reprcf.n_rw);
				// rwflags bits: 1 = ignore error, 2 = reevaluate VF, 4 = skip trigger
				if ((reprcf.rwflags & 2) != 0) {
					ckbRWvf.setSelected(true);
				} else {
					ckbRWvf.setSelected(false);
				}
				if ((reprcf.rwflags & 4) != 0) {
					ckbRWskip.setSelected(true);
				} else {
					ckbRWskip.setSelected(false);
				}
				if ((reprcf.rwflags & 1) != 0) {
					ckbRWignore.setSelected(true);
				} else {
					ckbRWignore.setSelected(false);
				}
				// Selection is cleared after each reset, so Detail and Delete start disabled.
				tblObjs.resetData(reprcf.includedObjs);
				tblObjs.clearSelection();
				tblExcludedObjs.resetData(reprcf.excludedObjs);
				tblExcludedObjs.clearSelection();
				tblDis.resetData(reprcf.distribs);
				tblDis.clearSelection();
				btnOK.setText("Update");
				txtGroup.setEditable(false);
				cboAcct.setEnabled(false);
				bCreate = false;
			} else {
				cboLevel.setSelectedIndex(0);
				cboAcct.setSelectedIndex(-1);
				tblObjs.resetData(new Vector());
				tblObjs.clearSelection();
				tblExcludedObjs.resetData(new Vector());
				tblExcludedObjs.clearSelection();
				// A new configuration starts with the local system as its only distribution, of
				// type 'P'.
				repDistribAdd(new RepDistrib(UDA_Replication.this.getLocalSysName(), 'P', false, true));
				tblDis.clearSelection();
				bCreate = true;
			}
			// Run once after all fields are filled, so the initial button state matches the loaded
			// values.
			setButtonStatus();
		}


	private void repObjectDelete()
	{
	    tblObjs.removeSelectedRows();
	}

	
	public boolean repObjectAdd(Vector values)
	{
	    String	strname = null;
	    Object uo = null;
	    RepObject repobj = null;
	    Vector	allobjs=new Vector();

	    // getData(k++) advances inside the condition. Collection stops at the first null, so rows
	    // are read up to the first gap.
	    for (int k=0;	(repobj=(RepObject)tblObjs.getData(k++)) != null;) {
		allobjs.addElement(repobj);
	    }

	    int n=allobjs.size();
	    int i;

	    for (int j=0;j<values.size();j++) {
		uo = values.elementAt(j);

		if (uo instanceof UVA_MDFileRep) {
		    strname = ((UVA_MDFileRep)uo).name;
		} else {
		    // uo instanceof UVA_FileRep
		    UVA_FileRep fr = (UVA_FileRep) uo;
		    if (fr.parent instanceof UVA_MDFileRep) {
			// A file under an MD file is named "parent,name", for example "P,F". This composite is
			// what objname is matched against.
			strname = new String(
			    fr.parent.name + "," + 
			    fr.name
			);
		    } else {
			strname = fr.name;
		    }
		}
		// The loop breaks with i < n on a match. i == n means no existing row has this name.
		for (i=0;i<n;i++) {
		    repobj = (RepObject)allobjs.elementAt(i);
		    if (repobj.objname.equals(strname)) {
			break;
		    }
		}

		// An existing row is flagged again instead of being duplicated. The dictionary flag is set
		// only when isUD72().
		if (i < n) {
			// find it
		    if (UDA_Replication.this.db.isUD72()) {
			repobj.pub_dict = true;
			repobj.pub_file = true;
		    } else {
			repobj.pub_file = true;
		    }
		    continue;
		}
		// add it
		if (UDA_Replication.this.db.isUD72()) {
		    repobj = new RepObject(acctPub, strname, true, true, null, false);
		} else {
		    repobj = new RepObject(acctPub, strname, true, false, null, false);
		}
		allobjs.addElement(repobj);
	    }

	    tblObjs.resetData(allobjs);

	    return true;
	}


	public boolean repObjectAdd(RepObject repobj)
	{
	    RepObject	obj = null;

	    for (int i=0; (obj=(RepObject)tblObjs.getData(i)) != null; i++) {
		// An object counts as a duplicate only if its name and both publish flags all match. The
		// same name with different flags is accepted.
		if (obj.objname.equals(repobj.objname) 
		    && obj.pub_file == repobj.pub_file && obj.pub_dict == repobj.pub_dict) {
		    UDA_Utilities.reportError(
			dialogTitle, "The object already exists");
		    return false;
		}
	    }

	    tblObjs.appendData(repobj);
	    return	true;
	}


	public boolean repObjectUpdate(RepObject repobj)
	{
	    RepObject	obj = null;

	    for (int i=0; (obj=(RepObject)tblObjs.getData(i)) != null; i++) {
		if (obj.objname.equals(repobj.objname) 
		    && obj.pub_file == repobj.pub_file && obj.pub_dict == repobj.pub_dict) {
		    obj.copyDetails(repobj);
		    tblObjs.fireRowsUpdated();
		    return true;
		}
	    }

	    UDA_Utilities.reportError(
		dialogTitle, "The object doesn't exist");
	    return	false;
	}


	private boolean repObjectRemove(RepObject repobj)
	{
	    RepObject	obj = null;

	    // i has already been incremented when the body runs, so the matching row is i - 1. The
	    // match is by name alone.
	    for (int i=0; (obj=(RepObject)tblObjs.getData(i++)) != null; ) {
		if (obj.objname.equals(repobj.objname)) {
		    int ri = i - 1;
		    tblObjs.getTable().setRowSelectionInterval(ri, ri);
		    tblObjs.removeSelectedRows();
		    return true;
		}
	    }

	    return true;
	}


	public boolean repExcludedObjectAdd(Vector values)
	{
	    String	strname = null;
	    Object uo = null;
	    RepObject repobj = null;
	    Vector	allobjs=new Vector();

	    for (int k=0;	(repobj=(RepObject)tblExcludedObjs.getData(k++)) != null;) {
		allobjs.addElement(repobj);
	    }

	    int n=allobjs.size();
	    int i;

	    for (int j=0;j<values.size();j++) {
		uo = values.elementAt(j);

		if (uo instanceof UVA_MDFileRep) {
		    strname = ((UVA_MDFileRep)uo).name;
		} else {
		    // uo instanceof UVA_FileRep
		    UVA_FileRep fr = (UVA_FileRep) uo;
		    if (fr.parent instanceof UVA_MDFileRep) {
			strname = new String(
			    fr.parent.name + "," + 
			    fr.name
			);
		    } else {
			strname = fr.name;
		    }
		}
		for (i=0;i<n;i++) {
		    repobj = (RepObject)allobjs.elementAt(i);
		    if (repobj.objname.equals(strname)) {
			break;
		    }
		}

		// An excluded row that already exists always gets both flags set, whatever the database
		// type.
		if (i < n) {
			// find it
		    repobj.pub_dict = true;
		    repobj.pub_file = true;
		    continue;
		}
		// add it
		repobj = new RepObject(
		    acctPub, strname, true, true, null, false);
		// New rows in this table are marked excluded, which keeps them apart from included
		// objects.
		repobj.setExcluded(true);
		allobjs.addElement(repobj);
	    }

	    tblExcludedObjs.resetData(allobjs);

	    return true;
	}


	public void repExcludedObjectDelete()
	{
	    tblExcludedObjs.removeSelectedRows();
	}


	private void repDistribDelete()
	{
	    tblDis.removeSelectedRows();
	}


	public boolean repDistribAdd(RepDistrib dis)
	{
	    RepDistrib	dis1 = null;

	    for (int i=0; (dis1=(RepDistrib)tblDis.getData(i)) != null; i++) {
		if (dis1.sysname.equals(dis.sysname)) {
		    UDA_Utilities.reportError(
			dialogTitle, "The distribution already exists");
		    return false;
		}
	    }

	    tblDis.appendData(dis);
	    return true;
	}


	public boolean repDistribUpdate(RepDistrib dis)
	{
	    RepDistrib	dis1 = null;

	    for (int i=0; (dis1=(RepDistrib)tblDis.getData(i)) != null; i++) {
		if (dis1.sysname.equals(dis.sysname)) {
		    dis1.copyDetails(dis);
		    tblDis.fireRowsUpdated();
		    return true;
		}
	    }

	    UDA_Utilities.reportError(
		dialogTitle, "The distribution doesn't exist");
	    return	false;
	}


	protected void setButtonStatus()
	{
	    // Buttons are managed only in create mode; in edit mode their state is left as it is. A
	    // selected index of -1 means no account is chosen, and OK also needs a non-empty group
	    // name.
	    if (bCreate) {
		if (txtGroup.getText().length()>0 
		    && cboAcct.getSelectedIndex() != -1)
		    btnOK.setEnabled(true);
		else
		    btnOK.setEnabled(false);

		if (cboAcct.getSelectedIndex() != -1) {
		    btnObjAdd.setEnabled(true);
		    btnExObjAdd.setEnabled(true);
		} else {
		    btnObjAdd.setEnabled(false);
		    btnExObjAdd.setEnabled(false);
		}
	    }
	}

	
	private boolean    setCboSelectedAccount(String path)
	{
	    String	s=null;

	    // Items are read until getItemAt returns null. Each item is compared by its resolved
	    // account path, not by the item text.
	    for (int i=0; (s=(String)cboAcct.getItemAt(i++)) != null; ) {
		if (path.equals(UDA_Replication.this.getAccountPath(s))) {
		    cboAcct.setSelectedItem(s);
		    return true;
		}
	    }
	    return false;
	}


	private RepRcfInfo	constructRcfInfo()
	{
	    RepObject	repobj;
	    Vector	repobjs = new Vector();

	    for (int i=0; (repobj=(RepObject)tblObjs.getData(i++)) != null; ) {
		repobjs.addElement(repobj);
	    }
	    Vector	exrepobjs = new Vector();

	    for (int i=0; (repobj=(RepObject)tblExcludedObjs.getData(i++)) != null; ) {
		exrepobjs.addElement(repobj);
	    }
	    
	    RepDistrib	reprcf;
	    Vector	repdis = new Vector();

	    for (int i=0; (reprcf=(RepDistrib)tblDis.getData(i++)) != null; ) {
		repdis.addElement(reprcf);
	    }

	    // Each checkbox sets its own bit, so all three together give 7 and only skip gives 4.
	    int rw = 0;
	    if (ckbRWvf.isSelected()) {
		rw |= 2;
	    }
	    if (ckbRWskip.isSelected()) {
		rw |= 4;
	    }
	    if (ckbRWignore.isSelected()) {
		rw |= 1;
	    }

	    // Spinner values are scaled before sending: an spNLog of 4 becomes 2048 and an spBufsz of
	    // 4 becomes 4096.
	    RepRcfInfo ri = new RepRcfInfo(
		txtGroup.getText(),		// group
		txtAcctPath.getText(),	// acct path
		repobjs,				// objects
		exrepobjs,				// excluded objects
		repdis,					// distributions
		(String)cboFailover.getSelectedItem(),					// failover
		spNLog.getValue() * 512, 				// nlogblk
		spBufsz.getValue()*1024,				// bufsz
		spNRw.getValue(),				// nrw
		rw, 					// rw flags
		cboLevel.getSelectedIndex(), 			// level
		spLargeRecsz.getValue(),				// large recsz
		spFileSpace.getValue()			// file space
		);

	    return ri;
	}


	private void resetObjectPane()
	{
	    // Cleared first so that a later call does not add the panes a second time.
	    paneObjects.removeAll();
	    // Level index 0 shows only the included objects. Any other level adds the excluded pane
	    // below them.
	    if (cboLevel.getSelectedIndex() == 0) {
		paneObjects.add(
		    paneIncludedObjects,
		    java.awt.BorderLayout.CENTER);
	    } else {
		paneObjects.add(
		    paneIncludedObjects,
		    java.awt.BorderLayout.CENTER);
		paneObjects.add(
		    paneExcludedObjs,
		    java.awt.BorderLayout.SOUTH);
	    }

	    // The layout must be recomputed after the children change, or the pane keeps its old
	    // arrangement.
	    paneObjects.invalidate();
	    paneObjects.validate();
	    paneObjects.revalidate();
	}


	private boolean do_OK()
	{
	    boolean	rc = true;
	    int i;
	    String grpid = txtGroup.getText();

	    // The duplicate group check runs only on create. When allRcf is null it is skipped.
	    if (bCreate) {
		// add
		if (allRcf != null) {
		    for (i=0; i<allRcf.size(); i++) {
			if (((RepRcfInfo)allRcf.elementAt(i)).grpid.equals(grpid)) {
			    UDA_Utilities.reportError(
				dialogTitle, "The group already exists");
			    return false;
			}
		    }
		}

		RepRcfInfo ri = constructRcfInfo();
		StringBuffer	result = new StringBuffer();
		UDA_Replication.this.showStatus("Adding new group...");
		int ret = UDA_Replication.this.repRpcCall(
		    356, 
		    ri.toStringFull(), 
		    result
		);
		if (ret != 0) {
		    rc = false;
		    UDA_Utilities.reportError(
			dialogTitle, "Unable to add group.\n"
			+ "Error message: " + result.toString());
		} else {
		    dtChanged = true;
		}
	    } else {
		// edit
		RepRcfInfo ri = constructRcfInfo();
		StringBuffer	result = new StringBuffer();
		UDA_Replication.this.showStatus("Updating group details...");
		// Editing sends the same call and the same full string as adding.
		int ret = UDA_Replication.this.repRpcCall(
		    356, 
		    ri.toStringFull(), 
		    result
		);
		if (ret != 0) {
		    rc = false;
		    UDA_Utilities.reportError(
			dialogTitle, "Unable to change group details.\n"
			+ "Error message: " + result.toString());
		} else {
		    dtChanged = true;
		}
	    }

	    // The status line is cleared whether the call succeeded or failed.
	    UDA_Replication.this.showStatus("");
	    return rc;
	}
	}	// end of class RepRcfDetail


    /**
     * dialog for replication group detail of a publication or subscription.
     */
    /**********************************************************************
     * Subscribing and Publishing Rcf configuration panel
     */
    /**
     * Replication Group Detail dialog. This dialog is used for both create
     * and update.
     *
     * @see RepRcfInfo
     */
    class RepSubRcfDetail extends PubSubDetail {

	// Left Panel
	private JLabel  lbGroup, lbAcct, lbAcctPath, 
			lbNLog, lbBufsz, lbNRw, lbRwflags, 
			lbLargeRecsz, lbFileSpace, lbLevel;

	private JComboBox  cboLevel;
	private JComboBox  cboSys;
	private JComboBox  cboGroup;

	private U2A_TextField txtAcctPath;
	private JComboBox  cboAcct;
	// right Uppon Panel
	private U2A_TextField txtFailover;
	private UDA_Spinner spNLog, spBufsz, spNRw, spLargeRecsz, spFileSpace;
	private JCheckBox	   ckbRWvf, ckbRWskip, ckbRWignore;

	// middle panel
	private UDA_TablePanel	tblObjs;
	private JButton btnObjAdd, btnObjDetail, btnObjDelete;
	private JPanel paneIncludedObjects;

	// right panel
	private UDA_TablePanel	tblExcludedObjs;
	private JButton btnExObjAdd, btnExObjDelete;
	private JPanel paneExcludedObjs;

	private JPanel	paneObjects;

	private UDA_TablePanel	tblDis;
	private JButton btnDisAdd, btnDisDetail, btnDisDelete;

	// Distribution
	private String[]	distitles = 
	{
	    "System Name", "Type", "Hot Standby","Is Local"
	};
	private int[]		discolwidths =
	{120, 20, 30, 20};

	// OK, Cancel and Help
	private JButton		btnOK, btnCancel, btnHelp;

	private Vector	allRcf;
	// Output
	private RepRcfInfo	reprcf;
	private RepSysInfo	repsys;
	private boolean		forpub;		// for publication: true; for subscription: false
	// internal used
	private UVA_AccountRep	acctPub;


	private Vector	foreignRcf;
	private Vector	foreignSys;
	private String	localSysname;

	private RepDistrib
		// new created subscription distrib data
		newSubDis;


	public RepSubRcfDetail( Frame u2amf, String dlgtitle, 
	    RepRcfInfo reprcf, Vector allrcf, boolean format)
	{
	    this(u2amf, dlgtitle, reprcf, null, allrcf, format);
	}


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

        private void setSubParameters(RepRcfInfo rcf) {
            txtFailover.setText(rcf.failovername);
            // The spinners show nloginfo in units of 512 and rep_bufsz in units of 1024, and
            // constructRcfInfo multiplies them back. For example, nloginfo 2048 shows as 4, and
            // rep_bufsz 8192 shows as 8. Integer division drops any remainder.
            spNLog.setValue(rcf.nloginfo / 512);
            spBufsz.setValue(rcf.rep_bufsz / 1024);
            spLargeRecsz.setValue(rcf.large_recsz);
            spNRw.setValue(rcf.n_rw);
            spFileSpace.setValue(rcf.rsvd_filespace);
            // The bit-to-checkbox mapping (0x02, 0x04, 0x01) must match the one in
            // constructRcfInfo, or flags will change on each save.
            if ((rcf.rwflags & 0x02) != 0)
                ckbRWvf.setSelected(true);
            else
                ckbRWvf.setSelected(false);
            if ((rcf.rwflags & 0x04) != 0)
                ckbRWskip.setSelected(true);
            else
                ckbRWskip.setSelected(false);
            if ((rcf.rwflags & 0x01) != 0)
                ckbRWignore.setSelected(true);
            else
                ckbRWignore.setSelected(false);
        }

        private void repObjectDelete() {
            tblObjs.removeSelectedRows();
        }

        /**
         * Handles the Add button for sub-RCF. It will add the selected files
         * one by one into the RCF objects list. If a file name already exists,
         * then it marks its data as published. If a file name doesn't exist,
         * then it adds a new item for that account file.
         */
        public boolean repObjectAdd(Vector files) {
            int i, j, k;
            String objname;
            RepObject old;
            Vector objs = new Vector();

            // Copies the current rows; the loop ends at the first null from getData.
            for (j = 0; (old = (RepObject) tblObjs.getData(j++)) != null;)
                objs.addElement(old);

            // j is fixed before the loop, so only rows already in the table are matched. Names
            // added during this call are not compared with each other.
            j = objs.size();
            for (i = 0; i < files.size(); i++) {
                Object fobj = files.elementAt(i);
                // Any element that is not a UVA_MDFileRep is cast to UVA_FileRep, and other types
                // throw ClassCastException.
                if (fobj instanceof UVA_MDFileRep)
                    objname = ((UVA_MDFileRep) fobj).name;
                else
                    objname = ((UVA_FileRep) fobj).name;
                for (k = 0; k < j; k++) {
                    old = (RepObject) objs.elementAt(k);
                    if (old.objname.equals(objname))
                        break;
                }
                if (k < j) {
                    // An existing row only gains pub_file; its other settings stay as they are.
                    old.pub_file = true;
                } else {
                    old = new RepObject(acctPub, objname, true, false, null, false);
                    objs.addElement(old);
                }
            }

            tblObjs.resetData(objs);
            return true;
        }

        public boolean repObjectAdd(RepObject old) {
            int i;
            RepObject robj;

            // A duplicate means the same name with the same pub_file and pub_dict. The same name
            // with different flags is added as a separate row.
            for (i = 0; (robj = (RepObject) tblObjs.getData(i++)) != null;) {
                if (robj.objname.equals(old.objname)) {
                    if (robj.pub_file == old.pub_file && robj.pub_dict == old.pub_dict) {
                        UDA_Utilities.reportError(dialogTitle, "The object already exists");
                        return false;
                    }
                }
            }

            tblObjs.appendData(old);
            return true;
        }

        public boolean repObjectUpdate(RepObject old) {
            int i;
            RepObject robj;

            // An update only matches a row with the same name and both flags equal. Otherwise an
            // error is reported and false is returned.
            for (i = 0; (robj = (RepObject) tblObjs.getData(i++)) != null;) {
                if (robj.objname.equals(old.objname)) {
                    if (robj.pub_file == old.pub_file && robj.pub_dict == old.pub_dict) {
                        robj.copyDetails(old);
                        tblObjs.fireRowsUpdated();
                        return true;
                    }
                }
            }

            UDA_Utilities.reportError(dialogTitle, "The object doesn't exist");
            return false;
        }

        private void repDistribDelete() {
            tblDis.removeSelectedRows();
        }

        public boolean repDistribAdd(RepDistrib robj) {
            int i;
            RepDistrib old;

            // Distributions are unique by sysname.
            for (i = 0; (old = (RepDistrib) tblDis.getData(i++)) != null;) {
                if (old.sysname.equals(robj.sysname)) {
                    UDA_Utilities.reportError(dialogTitle, "The distribution already exists");
                    return false;
                }
            }

            if (robj != null)
                tblDis.appendData(robj);
            return true;
        }

        public boolean repDistribUpdate(RepDistrib old) {
            int i;
            RepDistrib robj;

            for (i = 0; (robj = (RepDistrib) tblDis.getData(i++)) != null;) {
                if (robj.sysname.equals(old.sysname)) {
                    robj.copyDetails(old);
                    tblDis.fireRowsUpdated();
                    return true;
                }
            }

            UDA_Utilities.reportError(dialogTitle, "The distribution doesn't exist");
            return false;
        }

        private void resetObjects() {
            // Objects and settings are reloaded from the chosen group only in create mode.
            if (bCreate) {
                RepRcfInfo rcf = (RepRcfInfo) cboGroup.getSelectedItem();
                if (rcf != null) {
                    tblObjs.resetData(rcf.includedObjs);
                    tblExcludedObjs.resetData(rcf.excludedObjs);
                    // The vector is cloned so that appending newSubDis alters only the table, not
                    // the group's own distribs vector.
                    tblDis.resetData((Vector) rcf.distribs.clone());
                    if (bCreate)
                        setSubParameters(rcf);
                    tblDis.appendData(newSubDis);
                    cboLevel.setSelectedIndex(rcf.level);
                } else {
                    tblObjs.resetData(new Vector());
                    tblExcludedObjs.resetData(new Vector());
                    tblDis.resetData(new Vector());
                    cboLevel.setSelectedIndex(0);
                }
            }
        }

        public boolean repExcludedObjectAdd(Vector files) {
            return true;
        }

        public void repExcludedObjectDelete() {
            tblExcludedObjs.removeSelectedRows();
        }

        private void resetObjectPane() {
            // removeAll comes first so that switching back to level 0 drops the excluded-objects
            // pane.
            paneObjects.removeAll();
            // Level 0 shows only included objects. Any other level also shows excluded objects.
            if (cboLevel.getSelectedIndex() == 0)
                paneObjects.add(paneIncludedObjects, BorderLayout.CENTER);
            else {
                paneObjects.add(paneIncludedObjects, BorderLayout.CENTER);
                paneObjects.add(paneExcludedObjs, BorderLayout.SOUTH);
            }
            paneObjects.invalidate();
            paneObjects.validate();
            paneObjects.revalidate();
        }

        protected void setButtonStatus() {
            // Only create mode changes the buttons. OK needs both a group and an account; Add
            // needs an account.
            if (bCreate) {
                if (cboGroup.getSelectedIndex() == -1 || cboAcct.getSelectedIndex() == -1)
                    btnOK.setEnabled(false);
                else
                    btnOK.setEnabled(true);
                if (cboAcct.getSelectedIndex() == -1)
                    btnObjAdd.setEnabled(false);
                else
                    btnObjAdd.setEnabled(true);
            }
        }

        private boolean setCboSelectedAccount(String accountPath) {
            String path;
            int i;

            // getItemAt returns null past the last item, which ends the loop. accountPath must not
            // be null.
            for (i = 0; (path = (String) cboAcct.getItemAt(i++)) != null;) {
                // Items are compared by the path getAccountPath derives from them, not by the item
                // text itself.
                if (accountPath.equals(getAccountPath(path))) {
                    cboAcct.setSelectedItem(path);
                    return true;
                }
            }

            return false;
        }

        private RepRcfInfo constructRcfInfo() {
            RepObject old, tmp;
            RepDistrib dis;
            Vector objs = new Vector();
            int i, j;
            for (i = 0; (old = (RepObject) tblObjs.getData(i++)) != null;)
                objs.addElement(old);
            Vector excludedObjs = new Vector();
            for (j = 0; (tmp = (RepObject) tblExcludedObjs.getData(j++)) != null;)
                excludedObjs.addElement(tmp);
            Vector distribs = new Vector();
            for (j = 0; (dis = (RepDistrib) tblDis.getData(j++)) != null;)
                distribs.addElement(dis);

            int flags = 0;
            // These are the same bits that setSubParameters reads back into the checkboxes.
            if (ckbRWvf.isSelected())
                flags |= 0x02;
            if (ckbRWskip.isSelected())
                flags |= 0x04;
            if (ckbRWignore.isSelected())
                flags |= 0x01;

            // The group id and level are always taken from the selected group, never from the text
            // fields. A group must be selected.
            RepRcfInfo rcf = (RepRcfInfo) cboGroup.getSelectedItem();
            String name = rcf.grpid;

            RepRcfInfo tmp2 = new RepRcfInfo(name, txtAcctPath.getText(), objs, excludedObjs, distribs, txtFailover
                    .getText(), spNLog.getValue() * 512, spBufsz.getValue() * 1024, spNRw.getValue(), flags, rcf.level,
                    spLargeRecsz.getValue(), spFileSpace.getValue());

            return tmp2;
        }

        private boolean do_OK() {
            boolean bResult = true;
            // This needs a selected group; with none, getSelectedItem returns null and grpid
            // throws. In create mode setButtonStatus keeps OK disabled until a group is chosen.
            RepRcfInfo old = (RepRcfInfo) cboGroup.getSelectedItem();
            String name = old.grpid;

            if (bCreate) {
                // In create mode, a group id that already exists in allRcf is rejected before
                // anything is sent.
                if (allRcf != null) {
                    for (int j = 0; j < allRcf.size(); j++) {
                        old = (RepRcfInfo) allRcf.elementAt(j);
                        if (old.grpid.equals(name)) {
                            UDA_Utilities.reportError(dialogTitle, "The group already exists");
                            return false;
                        }
                    }
                }

                old = constructRcfInfo();
                StringBuffer errMsg = new StringBuffer();
                showStatus("Adding new group...");
                // Create and update send the same call with the full group text. Only the status
                // and error messages differ.
                if (repRpcCall(356, old.toStringFull(), errMsg) != 0) {
                    bResult = false;
                    UDA_Utilities.reportError(dialogTitle, "Unable to add group.\nError message: " + errMsg.toString());
                } else {
                    dtChanged = true;
                }
            } else {
                old = constructRcfInfo();
                StringBuffer errMsg = new StringBuffer();
                showStatus("Updating group details...");
                if (repRpcCall(356, old.toStringFull(), errMsg) != 0) {
                    bResult = false;
                    UDA_Utilities.reportError(dialogTitle, "Unable to change group details.\nError message: "
                            + errMsg.toString());
                } else {
                    dtChanged = true;
                }
            }

            if (bResult) {
                int j;
                // After a successful save, the local system's distribution is taken from the saved
                // group and sent to every distribution system found in foreignSys. Systems not
                // found there are skipped. A failure on one system is reported but does not change
                // the result, and the loop goes on.
                newSubDis = getLocalDistrib(old.distribs, getLocalSysName());
                StringBuffer cmdBuf = new StringBuffer();
                StringBuffer errMsg = new StringBuffer();
                for (j = 0; j < old.distribs.size(); j++) {
                    RepDistrib dis = (RepDistrib) old.distribs.elementAt(j);
                    RepSysInfo res = getRepSysEquals(foreignSys, dis.sysname);
                    if (res != null) {
                        cmdBuf.append(res.addr).append("\n").append(res.version).append("\n");
                        cmdBuf.append(db.marks[1]).append(old.grpid).append("\n");
                        cmdBuf.append(newSubDis.toStringFull());
                        if (repRpcCall(358, cmdBuf.toString(), errMsg) != 0) {
                            UDA_Utilities.reportError(dialogTitle, "Failed to update group " + old.grpid
                                    + " on system " + res.id + ".\nError message: " + errMsg.toString());
                        }
                        // The buffers are cleared after each system, so each command carries only
                        // that system's address, version, group id and distribution.
                        cmdBuf.delete(0, cmdBuf.length());
                        errMsg.delete(0, errMsg.length());
                    }
                }
            }

            showStatus("");
            return bResult;
        }

    }	// end of class RepSubRcfDetail

    /**
     * Class for storing replication log information.
     */
    class RepLogInfo extends UDA_AbsData {
        /**
         * Type of operation.
         */
        String op;

        /**
         * Object name.
         */
        String obj;

        /**
         * Datafile key.
         */
        String key;

        /**
         * Log sequence number.
         */
        String lsn;

        /**
         * New tuple.
         */
        String newtpl;

        /**
         * Old Version.
         */
        String oldvf;

        /**
         * New Version.
         */
        String newvf;

        /**
         * Operation status.
         */
        String status;

        /**
         * If the object is dictionary file.
         */
        boolean isdict;

        RepLogInfo(String op, String status, String obj, String key, String lsn, String newtpl, String oldvf,
                String newvf, String isdict) {
            this.op = op;
            this.status = status;
            this.obj = obj;
            this.key = key;
            this.lsn = lsn;
            this.newtpl = newtpl;
            this.oldvf = oldvf;
            this.newvf = newvf;
            // Any non-blank value marks a dictionary entry. A null argument throws.
            this.isdict = (isdict.trim().length() > 0);
        }

        /**
         * Element at the index.
         */
        public Object elementAt(int index) {
            // Columns: 0 op, 1 object, 2 dictionary flag as a Boolean, 3 key, 4 status. Any other
            // index returns null.
            switch (index) {
            case 0:
                return op;
            case 1:
                return obj;
            case 2:
                return (isdict ? Boolean.TRUE : Boolean.FALSE);
            case 3:
                return key;
            case 4:
                return status;
            }
            return null;
        }

        /**
         * Log entries are read-only; nothing is set.
         */
        public void setElementAt(int index, Object o) {
        }

        public String toString() {
            return op;
        }
    }

    /**
     * Class for storing the received replication logs of a group.
     */
    class RepRecvLogs {
        Calendar ts;

        public String tsfmt;

        public String grpname;

        public String account;

        public String recv_status;

        public String failover;

        public Vector logs;

        RepRecvLogs(String line) {
            U2A_DynArray line1 = new U2A_DynArray(db, line);
            grpname = line1.extract(1).toString();
            int sec = 0;
            try {
                sec = Integer.parseInt(line1.extract(2).toString());
            } catch (Exception ex) {
            }
            // baseDate is cloned so that adding seconds never shifts the shared base. A missing or
            // non-numeric seconds field leaves sec at 0, so ts equals baseDate.
            ts = (Calendar) baseDate.clone();
            ts.add(Calendar.SECOND, sec);

            // Uses the default locale's date and time format.
            DateFormat df = DateFormat.getDateTimeInstance();
            tsfmt = df.format(ts.getTime());
            String ops = line1.extract(3).toString();
            // Each list field arrives with marks[2] between values. Converting these to marks[1]
            // lets the dcount and extract calls below split them.
            ops = UDA_Utilities.convert(ops, db.marks[2].charValue(), db.marks[1].charValue());
            String status = line1.extract(4).toString();
            status = UDA_Utilities.convert(status, db.marks[2].charValue(), db.marks[1].charValue());
            account = line1.extract(5).toString();
            String objs = line1.extract(6).toString();
            objs = UDA_Utilities.convert(objs, db.marks[2].charValue(), db.marks[1].charValue());
            String keys = line1.extract(7).toString();
            keys = UDA_Utilities.convert(keys, db.marks[2].charValue(), db.marks[1].charValue());
            String lsns = line1.extract(8).toString();
            lsns = UDA_Utilities.convert(lsns, db.marks[2].charValue(), db.marks[1].charValue());
            String tpls = line1.extract(9).toString();
            tpls = UDA_Utilities.convert(tpls, db.marks[2].charValue(), db.marks[1].charValue());
            String oldvf = line1.extract(10).toString();
            oldvf = UDA_Utilities.convert(oldvf, db.marks[2].charValue(), db.marks[1].charValue());
            String newvf = line1.extract(11).toString();
            newvf = UDA_Utilities.convert(newvf, db.marks[2].charValue(), db.marks[1].charValue());
            recv_status = line1.extract(12).toString();
            failover = line1.extract(13).toString();
            String isdict = line1.extract(14).toString();
            isdict = UDA_Utilities.convert(isdict, db.marks[2].charValue(), db.marks[1].charValue());

            U2A_DynArray temp1 = new U2A_DynArray(db, ops);
            // The row count is the longest of the nine lists. For example, 3 ops and 2 statuses
            // give 3 rows.
            int max = temp1.dcount(db.marks[1]);
            U2A_DynArray temp2 = new U2A_DynArray(db, status);
            int num = temp2.dcount(db.marks[1]);
            if (max < num)
                max = num;
            U2A_DynArray temp3 = new U2A_DynArray(db, objs);
            num = temp3.dcount(db.marks[1]);
            if (max < num)
                max = num;
            U2A_DynArray temp4 = new U2A_DynArray(db, keys);
            num = temp4.dcount(db.marks[1]);
            if (max < num)
                max = num;
            U2A_DynArray temp5 = new U2A_DynArray(db, lsns);
            num = temp5.dcount(db.marks[1]);
            if (max < num)
                max = num;
            U2A_DynArray temp6 = new U2A_DynArray(db, tpls);
            num = temp6.dcount(db.marks[1]);
            if (max < num)
                max = num;
            U2A_DynArray temp7 = new U2A_DynArray(db, oldvf);
            num = temp7.dcount(db.marks[1]);
            if (max < num)
                max = num;
            U2A_DynArray temp8 = new U2A_DynArray(db, newvf);
            num = temp8.dcount(db.marks[1]);
            if (max < num)
                max = num;
            U2A_DynArray temp9 = new U2A_DynArray(db, isdict);
            num = temp9.dcount(db.marks[1]);
            if (max < num)
                max = num;

            logs = new Vector();
            // extract is indexed from 1, so rows run 1 through max.
            for (int i = 1; i <= max; i++) {
                RepLogInfo log = new RepLogInfo(temp1.extract(i).toString(), temp2.extract(i).toString(), temp3
                        .extract(i).toString(), temp4.extract(i).toString(), temp5.extract(i).toString(), temp6.extract(
                        i).toString(), temp7.extract(i).toString(), temp8.extract(i).toString(), temp9.extract(i)
                        .toString());
                logs.addElement(log);
            }
        }

        public String toString() {
            return grpname;
        }
    }
	class RecoveryLogs extends PubSubDetail
	{
		private JLabel lbTimestamp;
		private JLabel lbGroup;
		private JLabel lbRecvStatus;
		private JComboBox cboTimestamp;
		private JComboBox cboGroup;
		private U2A_TextField txtAccount;
		private U2A_TextField txtFailover;
		private JComboBox cboToSys;
		private JComboBox cboToAccount;
		private JButton btnResync;
		private JCheckBox ckbIgnoreError;

		private String [] logtitles = {
			"Operation", "Object", "Dict", "Key", "status"
		};
		private int [] logcolwidths = { 40, 80, 10, 60, 20 };
		private UDA_TablePanel tblLogs;

		private JButton btnOK, btnCancel, btnHelp;

		// logs
		private RepRecvLogs[] allLogs;

		public RecoveryLogs(Frame owner, String dialogTitle)
		{
			super(owner, dialogTitle, true);
			int gap = 5;

			Vector vecSys = loadRepSysFile(null);
			if (vecSys == null)
			{
				vecSys = new Vector();
			}

			// vecLogs may be null if failed to get the recovery logs
			Vector vecLogs = loadRecoveryLogs();
			// allLogs stays null when loading fails, and genTimestampItems then gives an empty
			// list.
			if (vecLogs != null)
			{
				allLogs = new RepRecvLogs[vecLogs.size()];
				vecLogs.copyInto(allLogs);
				// sort according to the time stamp
				shuttleSortTimestamp(allLogs.clone(), allLogs, 0, allLogs.length);
			}
			else
			{
				allLogs = null;
			}
			// One entry per log, so logs that share a time stamp repeat the same text.
			Vector vecTimestamps = genTimestampItems(allLogs);

			lbTimestamp = new JLabel("Time Stamp: ");
			lbGroup = new JLabel("Group ID: ");

			cboGroup = new JComboBox();
			cboGroup.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					if (cboGroup.getSelectedIndex() != -1)
					{
						resetTableItems();
					}
					setButtonStatus();
				}
			});

			cboTimestamp = new JComboBox(vecTimestamps);
			// Starts with no selection, so groups and the table stay empty until a time stamp is
			// picked.
			cboTimestamp.setSelectedIndex(-1);
			cboTimestamp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					if (cboTimestamp.getSelectedIndex() != -1)
					{
						resetGroupItems(allLogs);
					}
					setButtonStatus();
				}
			});
			txtAccount = new U2A_TextField();
			txtAccount.setEditable(false);
			txtFailover = new U2A_TextField();
			txtFailover.setEditable(false);

			// {{ top panel
			// {{ top left panel
			JPanel pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
			pLabel.add(lbTimestamp);
			pLabel.add(new JLabel("Account:"));
			pLabel.add(new JLabel("Recovery Status: "));
			JPanel pTxt = new JPanel(new GridLayout(0, 1, 0, gap));
			pTxt.add(cboTimestamp);
			pTxt.add(txtAccount);
			pTxt.add(lbRecvStatus = new JLabel());
			JPanel pAcct = new JPanel(new BorderLayout());
			pAcct.add(pTxt, BorderLayout.CENTER);
			pAcct.add(pLabel, BorderLayout.WEST);
			// }} top left panel

			// {{ top right panel
			pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
			pLabel.add(lbGroup);
			pLabel.add(new JLabel("Failover: "));
			pLabel.add(new JLabel());
			pTxt = new JPanel(new GridLayout(0, 1, 0, gap));
			pTxt.add(cboGroup);
			pTxt.add(txtFailover);
			pTxt.add(new JLabel());
			JPanel pDesc = new JPanel(new BorderLayout());
			pDesc.add(pTxt, BorderLayout.CENTER);
			pDesc.add(pLabel, BorderLayout.WEST);
			// }} top right panel

			JPanel pTop = new JPanel(new GridLayout(1, 0, gap, 0));
			pTop.add(pAcct);
			pTop.add(pDesc);
			pTop.setBorder(BorderFactory.createEmptyBorder(0, 0, gap, 0));
			// }} top panel

			// center panel
			tblLogs =
			    new UDA_TablePanel(logtitles, new Vector(), logcolwidths);
			// Multiple selection lets several logs be applied in one batch.
			tblLogs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tblLogs.setPreferredSize(new Dimension(400, 300));
			tblLogs.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					setButtonStatus();
				}
			});

			cboToSys = new JComboBox(vecSys);
			cboToSys.setSelectedIndex(-1);
			cboToSys.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					reloadToAccountItems();
					setButtonStatus();
				}
			});
			cboToAccount = new JComboBox();
			// Editable, so the selected item can be typed text that is not in the list.
			cboToAccount.setEditable(true);
			cboToAccount.setToolTipText("Select an account directory, or type in one.");
			cboToAccount.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					setButtonStatus();
				}
			});
			btnResync = new JButton("Apply");
			btnResync.setMnemonic('A');
			btnResync.setToolTipText(
			    "Apply the selected missing transactions to specified account on the selected system");
			btnResync.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					do_Resync();
				}
			});
			ckbIgnoreError = new JCheckBox("Ignore Error");
			// {{ to panel
			// {{ left part
			JPanel pToSide = new JPanel(new BorderLayout());
			// {{ label part
			pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
			pLabel.add(new JLabel("System: "));
			pLabel.add(new JLabel("Account: "));
			// }} label part
			// {{ txt part
			pTxt = new JPanel(new GridLayout(0, 1, 0, gap));
			pTxt.add(cboToSys);
			pTxt.add(cboToAccount);
			// }} txt part
			pToSide.add(pTxt,   BorderLayout.CENTER);
			pToSide.add(pLabel, BorderLayout.WEST);
			// }} Left part
			// {{ right part
			JPanel pToTop = new JPanel(new BorderLayout());
			pToTop.add(btnResync, BorderLayout.NORTH);
			pToTop.add(ckbIgnoreError, BorderLayout.SOUTH);
			pToTop.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			// }} right part
			JPanel pToPanel = new JPanel(new BorderLayout());
			pToPanel.add(pToSide, BorderLayout.CENTER);
			pToPanel.add(pToTop, BorderLayout.EAST);
			TitledBorder b1 = new TitledBorder(null, "Apply To", TitledBorder.LEFT, TitledBorder.CENTER);
			EmptyBorder b2 = new EmptyBorder(0, 5, 0, 5);
			pToPanel.setBorder(new CompoundBorder(b1, b2));
			// }} to panel

			JPanel pCenter = new JPanel(new BorderLayout());
			pCenter.add(pTop, BorderLayout.NORTH);
			pCenter.add(tblLogs, BorderLayout.CENTER);
			pCenter.add(pToPanel, BorderLayout.SOUTH);

			btnOK = new JButton("Close");
			btnOK.setMnemonic('C');
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");
			JPanel pBtns = new JPanel(new GridLayout(0, 1, 0, gap));
			pBtns.add(btnOK);
			pBtns.add(btnHelp);

			JPanel pEast = new JPanel(new BorderLayout());
			pEast.add(pBtns, BorderLayout.NORTH);
			pEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			this.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					// -1 marks a window close, distinct from Close (0) and Cancel (2).
					dialogReturn = -1;
				}

				public void WindowOpened(WindowEvent e)
				{
					btnOK.requestFocus();
				}
			});

			btnOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					if (do_OK())
					{
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});
			btnCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					setVisible(false);
					dialogReturn = 2;
				}
			});
			btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					db.showHelpTopic("System Details Dialog Box");
				}
			});

			JPanel pContent = new JPanel(new BorderLayout());
			pContent.add(pCenter, BorderLayout.CENTER);
			pContent.add(pEast, BorderLayout.EAST);
			pContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(pContent);

			// Sets the Apply button's initial state; nothing is selected yet, so it starts
			// disabled.
			setButtonStatus();
		}

		private void resetTimestampItems(Vector itemlist)
		{
			cboTimestamp.removeAllItems();
			if (itemlist != null)
			{
				for (int i = 0; i < itemlist.size(); i++)
				{
					RepRecvLogs rlog = (RepRecvLogs) itemlist.elementAt(i);
					cboTimestamp.addItem(rlog.tsfmt);
				}
				cboTimestamp.setSelectedIndex(-1);
			}
		}

		private Vector genTimestampItems(RepRecvLogs[] itemlist)
		{
			Vector vecItems = new Vector();
			if (itemlist != null)
			{
				for (int i = 0; i < itemlist.length; i++)
				{
					vecItems.addElement(itemlist[i].tsfmt);
				}
			}
			return vecItems;
		}

		/**
		 * Lists every log whose formatted time stamp matches the selection. The leading blank
		 * entry is not a RepRecvLogs, so choosing it clears the details and the table.
		 */
		private void resetGroupItems(RepRecvLogs[] itemlist)
		{
			cboGroup.removeAllItems();
			txtAccount.setText(null);
			txtFailover.setText(null);
			lbRecvStatus.setText(null);
			if (cboTimestamp.getSelectedIndex() != -1)
			{
				if (itemlist != null)
				{
					cboGroup.addItem("");
					String txt = (String) cboTimestamp.getSelectedItem();
					for (int i = 0; i < itemlist.length; i++)
					{
						RepRecvLogs rlog = itemlist[i];
						if (rlog.tsfmt.equals(txt))
						{
							cboGroup.addItem(rlog);
						}
					}
				}
			}
		}

		private void resetTableItems()
		{
			Object obj = cboGroup.getSelectedItem();
			// The instanceof check keeps the blank first entry from being treated as a log.
			if (cboGroup.getSelectedIndex() != -1 && (obj instanceof RepRecvLogs))
			{
				RepRecvLogs rlg = (RepRecvLogs) obj;
				txtAccount.setText(rlg.account);
				txtFailover.setText(rlg.failover);
				lbRecvStatus.setText(rlg.recv_status);
				tblLogs.resetData(rlg.logs);
			}
			else
			{
				tblLogs.resetData(new Vector());
				txtAccount.setText(null);
				txtFailover.setText(null);
				lbRecvStatus.setText(null);
			}
		}

		/**
		 * Returns null if no connection is available, the opening call fails, or the server
		 * reports an error. The connection is released on every path once picked.
		 */
		private Vector loadRecoveryLogs()
		{
			UDA_Communicate conn = db.pickConnection();
			if (conn == null)
			{
				return null;
			}

			if (conn.UDA_rpcCall(365, " ") != 0)
			{
				db.releaseConnection(conn);
				return null;
			}

			Vector vecLogs = new Vector();
			while (true)
			{
				// A code of 0 ends the list. Any code other than 0 or -2 carries an error message
				// in value 0.
				int rc = conn.getErrorCode();
				if (rc == 0)
				{
					break;
				}

				// -2 means another log record is available
				if (rc != -2)
				{
					// errormessage
					String msg = conn.getStringValue(0);
					UDALog.println("ERR: " + msg);
					UDA_Utilities.reportError(
						"Getting Recovery Logs - " + db.toStringWithoutVersion(), msg);
					vecLogs = null;
					break;
				}

				// With code -2, value 1 holds one encoded log record.
				vecLogs.addElement(new RepRecvLogs(conn.getStringValue(1)));

				// fetch the next record
				rc = conn.UDA_rpcCall(-3);
				// A failed fetch ends the loop quietly and keeps the records gathered so far.
				if (rc != 0)
				{
					break;
				}
			}

			db.releaseConnection(conn);

			return vecLogs;
		}

		/**
		 * Rebuilds the account choices for the chosen system: local accounts when isLocal,
		 * otherwise the accounts on the remote system. A null result leaves the list empty.
		 */
		private void reloadToAccountItems()
		{
			cboToAccount.removeAllItems();
			if (cboToSys.getSelectedIndex() != -1)
			{
				RepSysInfo rsys = (RepSysInfo) cboToSys.getSelectedItem();
				Vector vecAcctRep;
				if (rsys.isLocal)
				{
					// get all local accounts
					vecAcctRep = db.getUDAccounts(null);
				}
				else
				{
					// get all remote accounts on that remote system
					vecAcctRep = db.getUDAccounts(rsys.addr + "\n" + rsys.version + "\n");
				}
				if (vecAcctRep != null)
				{
					for (int i = 0; i < vecAcctRep.size(); i++)
					{
						UVA_AccountRep acctrec = (UVA_AccountRep) vecAcctRep.elementAt(i);
						cboToAccount.addItem(acctrec.acctPath);
					}
				}
			}
		}

		// merge sort by time stamp, newest first; fr_list and to_list swap roles at each level
		public void shuttleSortTimestamp(
		    RepRecvLogs[] fr_list,
		    RepRecvLogs[] to_list,
		    int low,
		    int high)
		{
			if (high - low < 2)
			{
				return;
			}
			int middle = (low + high) / 2;
			shuttleSortTimestamp(to_list, fr_list, low, middle);
			shuttleSortTimestamp(to_list, fr_list, middle, high);

			int p = low;
			int q = middle;

			// both halves already in order relative to each other: just copy
			if (high - low >= 4 && fr_list[middle - 1].ts.after(fr_list[middle].ts))
			{
				for (int i = low; i < high; i++)
				{
					to_list[i] = fr_list[i];
				}
				return;
			}

			// Merge Process
			for (int i = low; i < high; i++)
			{
				// Takes the right-half entry unless the left one is strictly newer. For example,
				// left {10:05} and right {10:07} give 10:07, then 10:05.
				if (q < high && (p >= middle || !fr_list[p].ts.after(fr_list[q].ts)))
				{
					to_list[i] = fr_list[q++];
				}
				else
				{
					to_list[i] = fr_list[p++];
				}
			}
		}

		/**
		 * An account that is only whitespace does not count. do_Resync trims the account the same
		 * way before use.
		 */
		protected void setButtonStatus()
		{
			// btnResync will be enabled if for all of the following is true:
			// 1. at least one log is selected
			// 2. a system is selected
			// 3. a account is specified
			String acct = (String) cboToAccount.getSelectedItem();
			boolean isOK =
			    tblLogs.getSelectedRow() >= 0
			        && cboToSys.getSelectedIndex() != -1
			        && acct != null
			        && acct.trim().length() > 0;

			btnResync.setEnabled(isOK);
		}

		private boolean do_OK()
		{
			return true;
		}

		private void do_Resync()
		{
			// Does nothing without a selected row, since setButtonStatus may not have run since
			// the selection changed.
			int row = tblLogs.getSelectedRow();
			if (row < 0)
			{
				return;
			}
			Vector vecLogs = new Vector();
			// Collects the data of every selected row and stops when getSelectedNextRow returns a
			// negative value.
			while (true)
			{
				RepLogInfo rli = (RepLogInfo) tblLogs.getSelectedData();
				vecLogs.addElement(rli);
				if (tblLogs.getSelectedNextRow() < 0)
				{
					break;
				}
			}
			RepSysInfo rtoSys = (RepSysInfo) cboToSys.getSelectedItem();
			String toAcct = ((String) cboToAccount.getSelectedItem()).trim();
			ResyncForm dlg = new ResyncForm(
				UDA_Utilities.mainFrame,
				"Applying to " + rtoSys.id,
				rtoSys,
				toAcct,
				ckbIgnoreError.isSelected(),
				vecLogs);
			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);

			// 0 means the batch was applied, and any other value is reported with the form's error
			// message.
			if (dlg.getValue() == 0)
			{
				return;
			}
			UDA_Utilities.reportError(
			    "Applying to " + rtoSys.id + " failed.",
			    "Error message: " + dlg.getErrorMessage());
		}
	}

	// ------------------------------------------------------------------------------------
	class ResyncForm extends PubSubDetail implements Runnable
	{
		private JProgressBar pbUnsub;
		private U2A_TextField txtOp;
		private U2A_TextField txtObj;
		private U2A_TextField txtKey;
		private Vector items;
		private ProgressThread pbThread;
		private RepSysInfo tosys;
		private String toaccount;
		private boolean ignoreError;
		private String errMessage;

		public ResyncForm(
		    Frame owner,
		    String dialogTitle,
		    RepSysInfo rsys,
		    String acct,
		    boolean ignore,
		    Vector vecItems)
		{
			super(owner, dialogTitle, true);
			items = vecItems;
			tosys = rsys;
			toaccount = acct;
			ignoreError = ignore;

			// The maximum is one more than the item count, so the final increment after the send
			// fills the bar. For example, 3 logs give a maximum of 4: three per-item steps plus
			// one.
			pbUnsub = new JProgressBar(0, items.size() + 1);
			pbUnsub.setStringPainted(true);

			int gap = 5;

			JPanel pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
			pLabel.add(new JLabel("System :"));
			pLabel.add(new JLabel("Account :"));
			pLabel.add(new JLabel("Operation :"));
			pLabel.add(new JLabel("Object :"));
			pLabel.add(new JLabel("Key :"));
			JPanel pTxt = new JPanel(new GridLayout(0, 1, 0, gap));
			pTxt.add(new U2A_TextField(rsys.id, 20));
			pTxt.add(new U2A_TextField(acct));
			pTxt.add(txtOp = new U2A_TextField());
			pTxt.add(txtObj = new U2A_TextField());
			pTxt.add(txtKey = new U2A_TextField());
			JPanel pop = new JPanel(new BorderLayout());
			pop.add(pTxt, BorderLayout.CENTER);
			pop.add(pLabel, BorderLayout.WEST);
			pop.setBorder(BorderFactory.createEmptyBorder(gap, 0, gap, 0));

			JPanel pContent = new JPanel(new BorderLayout());
			pContent.add(new JLabel("Applying..."), BorderLayout.NORTH);
			pContent.add(pop, BorderLayout.CENTER);
			pContent.add(pbUnsub, BorderLayout.SOUTH);
			pContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(pContent);

			pbThread = new ProgressThread();
			pbThread.start();

			new Thread(this).start();
		}

		/**
		 * dispose ends the modal setVisible call in do_Resync, which then reads dialogReturn and
		 * errMessage.
		 */
		public void run()
		{
			Resync();
			dispose();
		}

		// get the record/file's content according to ID
		private String getRecord(String recID)
		{
			StringBuffer sbContent = new StringBuffer();

			// Get the key's data
			if (recID.length() > 0 && repRpcCall(366, recID, sbContent) != 0)
			{
				// Failed to get detail
				errMessage = "Failed to get detail for '" + recID + "'";
				return null;
			}
			return sbContent.toString();
		}

		/**
		 * Builds one request for the whole batch: an optional remote header wrapped in marks[1],
		 * the error option, the target account, then seven marks[0]-terminated fields per log. Any
		 * failed fetch or unknown operation stops the loop, and nothing is sent.
		 */
		public void Resync()
		{
			boolean bSucc = true;
			StringBuffer all_sb = new StringBuffer();

			if (!tosys.isLocal)
			{
				// The remote address and version use the same newline-separated form that
				// reloadToAccountItems passes to getUDAccounts.
				all_sb.append(db.marks[1]).append(
				    tosys.addr + "\n" + tosys.version + "\n").append(
				    db.marks[1]);
			}

			if (ignoreError)
			{
				all_sb.append("IgnoreError").append(db.marks[0]);
			}
			else
			{
				all_sb.append("none").append(db.marks[0]);
			}
			all_sb.append(toaccount).append(db.marks[0]);
			for (int i = 0; i < items.size(); i++)
			{
				RepLogInfo rlog = (RepLogInfo) items.elementAt(i);
				pbThread.setContent(rlog.op, rlog.obj, rlog.key);
				String tpl = null, oldvf = null, newvf = null;
				if (rlog.op.equalsIgnoreCase("Insert"))
				{
					if ((tpl = getRecord(rlog.newtpl)) == null)	// New Data
					{
						bSucc = false;
						break;
					}
					if ((oldvf = getRecord(rlog.oldvf)) == null)	// Old VF Data
					{
						bSucc = false;
						break;
					}
					if ((newvf = getRecord(rlog.newvf)) == null)	// New VF Data
					{
						bSucc = false;
						break;
					}
				}
				else if (rlog.op.equalsIgnoreCase("Delete"))
				{
					if ((oldvf = getRecord(rlog.oldvf)) == null)	// Old VF Data
					{
						bSucc = false;
						break;
					}
				}
				else if (rlog.op.equalsIgnoreCase("Clear File"))
				{
					// do nothing
				}
				else
				{
					errMessage = "Operation '" + rlog.op + "' is not supported";
					bSucc = false;
					break;
				}

				// append all the pieces to form a record to be sent to remote
				all_sb.append(rlog.op).append(db.marks[0]);
				all_sb.append(rlog.obj).append(db.marks[0]);
				all_sb.append(rlog.key).append(db.marks[0]);
				if (tpl != null)
				{
					all_sb.append(tpl);
				}
				all_sb.append(db.marks[0]);
				if (oldvf != null)
				{
					all_sb.append(oldvf);
				}
				all_sb.append(db.marks[0]);
				if (newvf != null)
				{
					all_sb.append(newvf);
				}
				all_sb.append(db.marks[0]);
				if (rlog.isdict)
				{
					all_sb.append("D");
				}
				else
				{
					all_sb.append("");
				}
				all_sb.append(db.marks[0]);

				pbThread.increment(1);
			}

			if (bSucc)
			{
				// afterall, send all to remote
				StringBuffer sbResp = new StringBuffer();
				// On failure the response text becomes the error shown by do_Resync.
				if (repRpcCall(367, all_sb.toString(), sbResp) == 0)
				{
					// done
					dialogReturn = 0;
				}
				else
				{
					// failed
					dialogReturn = 2;
					errMessage = sbResp.toString();
				}
			}
			else
			{
				dialogReturn = 2;
			}
			pbThread.increment(1);
		}

		class ProgressThread extends Thread
		{
			private int value, incr;

			public ProgressThread()
			{
				value = pbUnsub.getMinimum();
			}

			public void run()
			{
				// Exits only once the accumulated increments reach the bar's maximum.
				while (value < pbUnsub.getMaximum())
				{
					try
					{
						synchronized (this)
						{
							wait();
						}
					}
					catch (Exception ex)
					{
					}

					value += incr;
					pbUnsub.setValue(value);
				}
			}

			public void setContent(String op, String obj, String key)
			{
				txtOp.setText(op);
				txtObj.setText(obj);
				txtKey.setText(key);
			}

			public synchronized void increment(int amount)
			{
				incr = amount;
				notify();
			}
		}

		private String getErrorMessage()
		{
			return errMessage;
		}

	}	// ResyncForm

   /**
    * Alias table with Add, Delete and Detail buttons. Detail and Delete are enabled only while a
    * row is selected.
    */
   class RepAliasPanel extends JPanel
   {
      private UDA_TablePanel tblAlias;
      private JButton btnAliasAdd;
      private JButton btnAliasDetail;
      private JButton btnAliasDelete;
      private String title;

      RepAliasPanel(String tl)
      {
         super();
         title = tl;

         /* Create the object table to be added to the panel */
         tblAlias = new UDA_TablePanel(repAliasTitles, new Vector(), repAliasColwidths);
         // Single selection keeps getSelectedData, Detail and Delete working on at most one row.
         tblAlias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         /* Add MouseListener to allow double-clicking to expand entries */
         tblAlias.getTable().addMouseListener(new MouseAdapter()
            {
               public void mouseClicked(MouseEvent event)
               {
                  // A double-click goes through the Detail button, so both paths open the dialog
                  // the same way. Clicks outside any row or column give -1 and are ignored.
                  if (event.getClickCount() == 2)
                  {
                     int row = tblAlias.getTable().rowAtPoint(event.getPoint());
                     int col = tblAlias.getTable().columnAtPoint(event.getPoint());
                     if (row != -1 && col != -1)
                        btnAliasDetail.doClick();
                  }
               }
            });
         tblAlias.addListSelectionListener(new ListSelectionListener()
            {
               public void valueChanged(ListSelectionEvent e)
               {
                  ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                  // The minimum index is -1 when nothing is selected, which disables Detail and
                  // Delete.
                  if (lsm.getMinSelectionIndex() >= 0)
                  {
                     btnAliasDetail.setEnabled(true);
                     btnAliasDelete.setEnabled(true);
                  }
                  else
                  {
                     btnAliasDetail.setEnabled(false);
                     btnAliasDelete.setEnabled(false);
                  }
               }
            });

         /* Create the buttons */
         btnAliasAdd = new JButton("Add...");
         btnAliasAdd.setActionCommand("Add");
         btnAliasAdd.setToolTipText("Add an alias");

         btnAliasDetail = new JButton("Detail...");
         btnAliasDetail.setActionCommand("Detail");
         btnAliasDetail.setToolTipText("See details of this entry");
         btnAliasDetail.setEnabled(false);

         btnAliasDelete = new JButton("Delete");
         btnAliasDelete.setActionCommand("Delete");
         btnAliasDelete.setToolTipText("Remove an alias");
         btnAliasDelete.setEnabled(false);

         /* Add action listeners */
         ActionListener btnpressed = new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  String command = event.getActionCommand();
                  if (command.equals("Add"))
                  {
                     // Passing null data opens the detail dialog for a new alias rather than an
                     // existing one.
                     RepAliasDetail infodialog = new RepAliasDetail(UDA_Utilities.mainFrame, "Rep Alias Details - " + db.toStringWithoutVersion(), null, RepAliasPanel.this);
                     infodialog.pack();
                     infodialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                     infodialog.setVisible(true);
                  }
                  else if (command.equals("Detail"))
                  {
                     // Guards against Detail firing with no row selected.
                     if (tblAlias.getSelectedRow() >= 0)
                     {
                        RepAlias theData = (RepAlias) tblAlias.getSelectedData();
                        RepAliasDetail infodialog = new RepAliasDetail(UDA_Utilities.mainFrame, "Rep Alias Details - " + db.toStringWithoutVersion(), theData, RepAliasPanel.this);
                        infodialog.pack();
                        infodialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        infodialog.setVisible(true);
                     }
                  }
                  else if (command.equals("Delete"))
                     repAliasDelete();
               }
            };

         btnAliasAdd.addActionListener(btnpressed);
         btnAliasDetail.addActionListener(btnpressed);
         btnAliasDelete.addActionListener(btnpressed);

         /* Create a button panel */
         JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, 5));
         btnPanel.add(btnAliasAdd);
         btnPanel.add(btnAliasDelete);
         btnPanel.add(btnAliasDetail);
         JPanel btnPanel2 = new JPanel(new BorderLayout());
         btnPanel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
         btnPanel2.add(btnPanel, BorderLayout.NORTH);

         /* The main panel is the object panel, with buttons to the east. */
         setLayout(new BorderLayout());
         add(tblAlias, BorderLayout.CENTER);
         add(btnPanel2, BorderLayout.EAST);
         setPreferredSize(new Dimension(400, 200));
         TitledBorder title1 = new TitledBorder(null, "Aliases", TitledBorder.LEFT, TitledBorder.TOP);
         int inset = 5;
         EmptyBorder brdr = new EmptyBorder(inset, inset, inset, inset);
         setBorder(new CompoundBorder(title1, brdr));
      }

      public void resetData(Vector newData)
      {
         tblAlias.resetData(newData);
         // Clearing the selection after loading new data lets the selection listener disable
         // Detail and Delete, so they never act on a row from the old data.
         tblAlias.clearSelection();
      }


      /**
       * With single selection mode this removes at most one row.
       */
      private void repAliasDelete()
      {
         /* Remove the selected Alias(s) (no confirm) */
         tblAlias.removeSelectedRows();
      }


      /**
       * Reports an error and returns false when the name and dictionary flag already exist.
       * Otherwise the alias is appended as the new last row.
       */
      public boolean repAliasAdd(RepAlias newData)
      {
         /* See if this is a duplicate Alias */
         int i = 0;
         RepAlias repalias;

         // The table signals its end by returning null from getData, so the scan stops at the
         // first null. An alias is a duplicate only when both its name and its dictionary flag
         // match, so the same name may exist once as a data alias and once as a dictionary alias.
         while ((repalias = (RepAlias) tblAlias.getData(i++)) != null)
         {
            if (repalias.aliasname.equals(newData.aliasname) && repalias.is_dict == newData.is_dict)
            {
               UDA_Utilities.reportError(title, "The alias already exists");
               return false;
            }
         }

         /* Add the new data */
         tblAlias.appendData(newData);
         return true;
      }


      /**
       * If the alias already exists, then update it.
       */
      public boolean repAliasUpdate(RepAlias newData)
      {
         /* See if this is an existing Alias */
         int i = 0;
         RepAlias repalias;

         // Uses the same name-plus-dictionary key as repAliasAdd. The matching row object is
         // changed in place rather than replaced.
         while ((repalias = (RepAlias) tblAlias.getData(i++)) != null)
         {
            if (repalias.aliasname.equals(newData.aliasname) && repalias.is_dict == newData.is_dict)
            {
               // The row keeps its position and object identity and only its details change, so
               // the table must be told to repaint.
               repalias.copyDetails(newData);
               /* Update the table */
               tblAlias.fireRowsUpdated();
               return true;
            }
         }

         /* If we didn't find an existing alias, report an error */
         UDA_Utilities.reportError(title, "The alias doesn't exist");
         return false;
      }


      /**
       * Collects every row into a new Vector in table order. The elements are whatever getData
       * returns, not copies made here.
       */
      public Vector getAliases()
      {
         Vector v_aliases = new Vector();
         int i = 0;
         RepAlias repalias;
         while ((repalias = (RepAlias) tblAlias.getData(i++)) != null)
            v_aliases.addElement(repalias);

         return v_aliases;
      }
   } /* RepAliasPanel */


   /*
    * This dialog allows a user to add or update an object of a publish / subscribe
    */
   class RepObjectDetail extends PubSubDetail
   {
      /* Data Fields */
      private JLabel lbName;
      private U2A_TextField txtName;
      private JCheckBox ckbDict;
      private JCheckBox ckbSubWritable;
      private RepAliasPanel aliasPane;

      /* Buttons */
      private JButton btnOK, btnCancel, btnHelp;

      private RepRcfDetail reprcf;
      private RepObject repobj;

      /* Constructor for this dialog box */
      public RepObjectDetail(Frame parent, String title, RepObject repObject, RepRcfDetail reprcf)
      {
         super(parent, title, true);
         repobj = repObject;
         this.reprcf = reprcf;

         int inset = 5;

         /*
          * Create the data fields, checkboxes, radiobuttons, etc. and put them in a panel
          */

         /* Create the name label */
         lbName = new JLabel("File Name: ");

         /* Create the name input textfield */
         txtName = new U2A_TextField(20);

         /* Create the dictionary checkbox */
         ckbDict = new JCheckBox("Dictionary");

         /* Create the sub_writable checkbox */
         ckbSubWritable = new JCheckBox("Sub Writable");

         /* Create the panel for checkbox components */
         JPanel ckbPanel = new JPanel(new BorderLayout());
         ckbPanel.add(ckbDict, BorderLayout.WEST);
         ckbPanel.add(ckbSubWritable, BorderLayout.EAST);
         ckbPanel.setBorder(BorderFactory.createEmptyBorder(0, inset, 0, 0));

         /* Create the panel for the name label and field (for resizing the name field) */
         JPanel pbName = new JPanel(new BorderLayout());
         pbName.add(txtName, BorderLayout.CENTER);
         pbName.add(lbName, BorderLayout.WEST);

         /* Create the main panel for the above components */
         JPanel pbMain = new JPanel(new BorderLayout());
         pbMain.add(pbName, BorderLayout.CENTER);
         pbMain.add(ckbPanel, BorderLayout.EAST);

         /* Add listeners for changes to the editable text box */
         DocumentListener mydc = new DocumentListener()
            {
               public void changedUpdate(DocumentEvent e) { setStatus(e); }
               public void insertUpdate(DocumentEvent e) { setStatus(e); }
               public void removeUpdate(DocumentEvent e) { setStatus(e); }

               private void setStatus(DocumentEvent e)
               {
                  setButtonStatus();
               }
            };
         txtName.getDocument().addDocumentListener(mydc);

         /* Add an actionlistener for hitting the carriage return in the text box */
         ActionListener al = new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  // Enter submits only when OK is enabled, so it cannot get round the empty-name
                  // check.
                  if (btnOK.isEnabled())
                     btnOK.doClick();
               }
            };
         txtName.addActionListener(al);

         /* Create an alias panel */
         aliasPane = new RepAliasPanel(title);

         /* Create a center panel and add this panel and the main panel above */
         JPanel ctr = new JPanel(new BorderLayout());
         ctr.add(pbMain, BorderLayout.CENTER);
         ctr.add(aliasPane, BorderLayout.SOUTH);
         /*
          * Buttons Create the push buttons and place them on their own panel
          */
         btnOK = new JButton("OK");
         btnCancel = new JButton("Cancel");
         btnHelp = new JButton("Help");

         JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, inset));
         btnPanel.add(btnOK);
         btnPanel.add(btnCancel);
         btnPanel.add(btnHelp);
         JPanel btnPanel2 = new JPanel(new BorderLayout());
         btnPanel2.add(btnPanel, BorderLayout.NORTH);
         btnPanel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

         /* Set the default close operation for the dialog window */
         addWindowListener(new WindowAdapter()
            {
               public void windowClosing(WindowEvent e)
               {
                  // Closing the window returns -1, which callers can tell apart from Cancel (2)
                  // and OK (0).
                  setVisible(false);
                  dialogReturn = -1;
               }

               public void WindowOpened(WindowEvent e)
               {
                  btnOK.requestFocus();
               }
            });

         /* Add actionlisteners to the buttons */
         btnOK.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  // A false result from the profile keeps the dialog open with the user's input so
                  // it can be corrected. dialogReturn is left unchanged.
                  if (do_OK())
                  {
                     setVisible(false);
                     dialogReturn = 0;
                  }
                  /* else leave dlg visible for fixing */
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

         /*
          * Add the buttons and edit panel to the content pane of the dialog
          */
         JPanel content = new JPanel(new BorderLayout());
         content.add(ctr, BorderLayout.CENTER);
         content.add(btnPanel2, BorderLayout.EAST);
         content.setBorder(BorderFactory.createEmptyBorder(inset * 2, inset * 2, inset * 2, inset * 2));
         getContentPane().add(content);

         /* Set the detail information for the passed object */
         if (repObject != null)
         {
            txtName.setText(repObject.objname);
            if (repObject.pub_dict)
               ckbDict.setSelected(true);
            else
               ckbDict.setSelected(false);

            /* Set the aliases */
            aliasPane.resetData(repObject.aliases);

            /*
             * Once populated, then we can't change the Name or the Dictionary check box
             */
            btnOK.setText("Update");
            txtName.setEditable(false);
            ckbDict.setEnabled(false);

            bCreate = false;
         }
         else
         {
            bCreate = true;
         }

         /* Set the status of the OK button */
         setButtonStatus();
      } /* RepObjectDetail constructor */

      /* Set the buttons to the appropriate enabled state */
      protected void setButtonStatus()
      {
         /*
          * If there is text in the name field, then the OK button can be
          * turned on, otherwise, turn off the button (can't create "" or NULL names)
          */
         if (txtName.getText().length() > 0)
         {
            btnOK.setEnabled(true);
         }
         else
            btnOK.setEnabled(false);
      }


      /* Response to OK button */
      private boolean do_OK()
      {
         // The second and third arguments are always opposite values of the Dictionary box.
         RepObject iobject = new RepObject(null, txtName.getText(), !ckbDict.isSelected(), ckbDict.isSelected(), aliasPane.getAliases(), ckbSubWritable.isSelected());

         /* Create or Update the object in replication profile */
         boolean res;

         // bCreate picks add or update in the profile. The result is returned so that a failure
         // keeps the dialog open.
         if (bCreate)
            res = reprcf.repObjectAdd(iobject);
         else
            res = reprcf.repObjectUpdate(iobject);

         return res;
      }
   } /* RepObjectDetail */

   class RepDistribDetail extends PubSubDetail
   {
      /* Data fields */
      private JLabel lbSysid;
      private JLabel lbMode;
      private JComboBox cboSysid;
      private JRadioButton rbPub;
      private JRadioButton rbSub;
      private JRadioButton rbImm;
      private JRadioButton rbPeriod;
      private JCheckBox ckbHot;

      /* Buttons */
      private JButton btnOK, btnCancel, btnHelp;

      private RepRcfDetail reprcf;
      private RepDistrib repdis;

      /* Constructor for this dialog box */
      public RepDistribDetail(Frame parent, String title, RepDistrib repDistrib, RepRcfDetail reprcf)
      {
         super(parent, title, true);
         repdis = repDistrib;
         this.reprcf = reprcf;

         /*
          * Create the data fields, checkboxes, radiobuttons, etc. and put them in a panel
          */
         int inset = 5;

         /* Create the field labels */
         lbSysid = new JLabel("System Name: ");
         lbMode = new JLabel("Replication Mode: ");

         /*
          * Load the REP.SYS file and establish the options for the Sysid combo
          */
         Vector v_sysid = new Vector();
         // An existing distribution offers only its own system name, so the combo cannot be
         // pointed at another system. A new one lists every id read from the REP.SYS file.
         if (repDistrib != null)
         {
            v_sysid.addElement(repDistrib.sysname);
         }
         else
         {
            Vector v_repsys = loadRepSysFile(null);
            for (int i = 0; i < v_repsys.size(); i++)
            {
               RepSysInfo repsysinfo = (RepSysInfo) v_repsys.elementAt(i);
               v_sysid.addElement(repsysinfo.id);
            }
         }
         // A JComboBox built from a non-empty Vector selects its first item, so OK starts enabled
         // whenever at least one system id was found. With none, the selected index is -1 and OK
         // stays disabled. No listener reruns setButtonStatus for this combo, so its state is
         // fixed here.
         cboSysid = new JComboBox(v_sysid);

         /* Create the replication mode radiobuttons */
         rbPub = new JRadioButton("Publishing", false);
         rbSub = new JRadioButton("Realtime Subscribing  ", false);
         rbImm = new JRadioButton("Immediate Subscribing", false);
         rbPeriod = new JRadioButton("Delayed Subscribing", false);
         /* Create a radiobutton group and add the buttons to the group. */
         ButtonGroup rbgroup = new ButtonGroup();
         rbgroup.add(rbPub);
         rbgroup.add(rbSub);
         rbgroup.add(rbImm);
         rbgroup.add(rbPeriod);
         /*
          * Create the Hot checkbox which will appear on the same line as the realtime
          * subscribe radiobutton
          */
         ckbHot = new JCheckBox("Hot Standby");
         /* Create a panel for this row (realtime sub) */
         JPanel ckbPanel = new JPanel(new BorderLayout());
         ckbPanel.add(rbSub, BorderLayout.WEST);
         ckbPanel.add(ckbHot, BorderLayout.EAST);
         /* Add action listeners to each of the radiobuttons */
         ActionListener rbpressed = new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  JRadioButton rb = (JRadioButton) event.getSource();
                  // Hot Standby applies only to Realtime and Immediate subscribing. Publishing and
                  // Delayed disable it.
                  if (rb == rbSub || rb == rbImm)
                     ckbHot.setEnabled(true);
                  else if (rb == rbPub || rb == rbPeriod)
                     ckbHot.setEnabled(false);
               }
            };
         rbPub.addActionListener(rbpressed);
         rbSub.addActionListener(rbpressed);
         rbImm.addActionListener(rbpressed);
         rbPeriod.addActionListener(rbpressed);

         /* Create the main panel for the above components */
         JPanel pbMain = new JPanel(new BorderLayout());
         /* Create a panel to keep the text and input areas spaced in columns */
         JPanel pbTxtpanel = new JPanel(new GridLayout(0, 1, 0, inset));
         JPanel pbInpanel = new JPanel(new GridLayout(0, 1, 0, inset));

         pbTxtpanel.add(lbSysid);
         pbTxtpanel.add(lbMode);
         // Three blank labels give the label column five rows, matching the five input rows (combo
         // plus four mode rows). Without them the two GridLayouts would split the height
         // differently and the labels would not line up with their inputs.
         pbTxtpanel.add(new JLabel());
         pbTxtpanel.add(new JLabel());
         pbTxtpanel.add(new JLabel());

         pbInpanel.add(cboSysid);
         pbInpanel.add(rbPub);
         pbInpanel.add(ckbPanel);
         pbInpanel.add(rbImm);
         pbInpanel.add(rbPeriod);

         /* Add these two panels to the main panel */
         pbMain.add(pbInpanel, BorderLayout.CENTER);
         pbMain.add(pbTxtpanel, BorderLayout.WEST);

         /*
          * Buttons Create the push buttons and place them on their own panel
          */
         btnOK = new JButton("OK");
         btnCancel = new JButton("Cancel");
         btnHelp = new JButton("Help");

         JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, inset));
         btnPanel.add(btnOK);
         btnPanel.add(btnCancel);
         btnPanel.add(btnHelp);
         JPanel btnPanel2 = new JPanel(new BorderLayout());
         btnPanel2.add(btnPanel, BorderLayout.NORTH);
         btnPanel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

         /* Set the default close operation for the dialog window */
         addWindowListener(new WindowAdapter()
            {
               public void windowClosing(WindowEvent e)
               {
                  setVisible(false);
                  dialogReturn = -1;
               }

               public void WindowOpened(WindowEvent e)
               {
                  btnOK.requestFocus();
               }
            });

         /* Add actionlisteners to the buttons */
         btnOK.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  if (do_OK())
                  {
                     setVisible(false);
                     dialogReturn = 0;
                  }
                  /* else leave dlg visible for fixing */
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

         /*
          * Add the buttons and edit panel to the content pane of the dialog
          */
         JPanel content = new JPanel(new BorderLayout());
         content.add(pbMain, BorderLayout.CENTER);
         content.add(btnPanel2, BorderLayout.EAST);
         content.setBorder(BorderFactory.createEmptyBorder(inset * 2, inset * 2, inset * 2, inset * 2));
         getContentPane().add(content);

         /* Set the detail information for the passed object */
         if (repDistrib != null)
         {
            cboSysid.setSelectedItem(repDistrib.sysname);
            // Upper and lower case codes are both accepted. Any other code leaves no mode
            // selected, and do_OK then saves it as 'D'.
            switch (repDistrib.type)
            {
               case 'R':
               case 'r':
                  rbSub.setSelected(true);
                  ckbHot.setEnabled(true);
                  if (repDistrib.standby)
                     ckbHot.setSelected(true);
                  else
                     ckbHot.setSelected(false);
                  break;
               case 'I':
               case 'i':
                  rbImm.setSelected(true);
                  ckbHot.setEnabled(true);
                  if (repDistrib.standby)
                     ckbHot.setSelected(true);
                  else
                     ckbHot.setSelected(false);
                  break;
               case 'P':
               case 'p':
                  rbPub.setSelected(true);
                  ckbHot.setEnabled(false);
                  break;
               case 'D':
               case 'd':
                  rbPeriod.setSelected(true);
                  ckbHot.setEnabled(false);
                  break;
            }

            /*
             * An existing distribution is being modified, so the system can't be changed
             */
            btnOK.setText("Update");
            cboSysid.setEnabled(false);

            bCreate = false;
         }
         else
         {
            /* Set the default values for add: */
            rbPub.setSelected(true);
            // New distributions default to Publishing, so Hot Standby starts disabled to match.
            ckbHot.setEnabled(false);

            bCreate = true;
         }

         /* Set the status of the OK button */
         setButtonStatus();
      } /* RepDistribDetail constructor */

      /* Set the buttons to the appropriate enabled state */
      protected void setButtonStatus()
      {
         /*
          * If a system is selected, then the OK button can be
          * turned on, otherwise, turn off the button
          */
         if (cboSysid.getSelectedIndex() != -1)
         {
            btnOK.setEnabled(true);
         }
         else
            btnOK.setEnabled(false);
      }

      /* Response to OK button */
      private boolean do_OK()
      {
         /* Gather the appropriate information to create the Distrib object */
         boolean bstandby = ckbHot.isSelected();
         int ttype;

         // Codes are always written back in upper case. ttype is an int holding a char and is cast
         // back when the object is built.
         if (rbPub.isSelected())
            ttype = 'P';
         else if (rbSub.isSelected())
            ttype = 'R';
         else if (rbImm.isSelected())
            ttype = 'I';
         else
            ttype = 'D';

         /* Create the RepDistrib object */
         RepDistrib newDistrib = new RepDistrib((String) cboSysid.getSelectedItem(), (char) ttype, bstandby, false);

         /* Create or Update the distribution in replication profile */
         boolean res;

         // Same add-or-update choice as for objects; false keeps the dialog open.
         if (bCreate)
            res = reprcf.repDistribAdd(newDistrib);
         else
            res = reprcf.repDistribUpdate(newDistrib);

         /* Return if it worked or not */
         return res;
      }
   } /* RepDistribDetail */

   class TargetInfo extends UDA_AbsData
   {
      public String type;   
      public String sysid;
      public String disid;

      TargetInfo(String t, String s, String d)
      {
         type = t;
         sysid = s;
         disid = d;
      }

      /**
       * Indexes 0 to 2 map to type, sysid and disid. Any other index returns null.
       */
      public Object elementAt(int index)
      {
         switch (index)
         {
         case 0 :
            return type;
         case 1 :
            return sysid;
         case 2 :
            return disid;
         }
         return null;
      }

      /**
       * Any other index is ignored. A value that is not a String throws ClassCastException.
       */
      public void setElementAt(int index, Object value)
      {
         switch (index)
         {
         case 0 :
            type = (String)value;
            break;
         case 1 :
            sysid = (String)value;
            break;
         case 2 :
            disid = (String)value;
         }
      }

      public String toStringFull()
      {
         StringBuffer buf = new StringBuffer();
         buf.append(type).append(" ").append(sysid);
         // disid must not be null. An empty disid drops the DISTRIB part, so ("Publishing", "S1",
         // "") gives "Publishing S1".
         if (disid.length() > 0)
            buf.append(" DISTRIB ").append(disid);
         return buf.toString();
      }

      /**
       * Combo boxes and lists show only the sysid.
       */
      public String toString()
      {
         return sysid;
      }
   }

   class TargetDetail extends PubSubDetail
   {
      private JLabel lbSysid;
      private JLabel lbGroup;
      private JLabel lbDisid;

      private JRadioButton rbPub;
      private JRadioButton rbSub;
      private JRadioButton rbGroup;
      private JComboBox cboSysid;
      private JComboBox cboGroup;
      private JComboBox cboDisid;

      private JButton btnOK;
      private JButton btnCancel;
      private JButton btnHelp;
      private AdminTool admTool;

      public TargetDetail(Frame owner, String title, TargetInfo tarinfo, AdminTool admTool)
      {
         super(owner, title, true);

         this.admTool = admTool;

         int space = 5;

         rbPub = new JRadioButton ("Publishing");
         rbSub = new JRadioButton ("Subscribing");
         rbGroup = new JRadioButton ("Group");
         ButtonGroup grp = new ButtonGroup();
         grp.add(rbPub); grp.add(rbSub); grp.add(rbGroup);

         ActionListener al = new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               setButtonStatus();
            }
         };
         rbPub.addActionListener(al);
         rbSub.addActionListener(al);
         rbGroup.addActionListener(al);

         lbSysid = new JLabel("System ID: ");
         cboSysid = new JComboBox(admTool.allSys);         
         cboSysid.setSelectedIndex(-1);
         
         JPanel jp_sysid = new JPanel(new BorderLayout());
         jp_sysid.add(cboSysid, BorderLayout.CENTER);
         jp_sysid.add(lbSysid, BorderLayout.WEST);

         cboSysid.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               setButtonStatus();
            }
         });

         lbGroup = new JLabel("Group Name: ");
         cboGroup = new JComboBox(admTool.allRcf);
         cboGroup.setSelectedIndex(-1);

         JPanel jp_grp = new JPanel(new BorderLayout());
         jp_grp.add(cboGroup, BorderLayout.CENTER);
         jp_grp.add(lbGroup, BorderLayout.WEST);
         
         // Refill the distrib list from the selected group
         cboGroup.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
            	RepRcfInfo rcf = (RepRcfInfo)((JComboBox)ev.getSource()).getSelectedItem();
            	// Items left over from the previous group are removed, and a null selection leaves
            	// the list empty. No distrib is preselected, so the user has to choose one again.
            	cboDisid.removeAllItems();
            	if (rcf != null)
            	{
            		for(int idx=0; idx<rcf.distribs.size(); idx++)
	            	    cboDisid.addItem(rcf.distribs.elementAt(idx));
            	}
            	cboDisid.setSelectedIndex(-1);
            }    		
         });

         cboDisid = new JComboBox();
         cboDisid.setSelectedIndex(-1);
         
         lbDisid = new JLabel("Distrib System ID: ");

         JPanel jp_did = new JPanel(new BorderLayout());
         jp_did.add(cboDisid, BorderLayout.CENTER);
         jp_did.add(lbDisid, BorderLayout.WEST);

         cboDisid.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               setButtonStatus();
            }
         });
         
         JPanel jp_main = new JPanel(new BorderLayout());
         JPanel jp_lb = new JPanel(new GridLayout(0, 1, 0, space));
         JPanel jp_fd = new JPanel(new GridLayout(0, 1, 0, space));

         jp_lb.add(rbPub);
         jp_lb.add(rbSub);
         jp_lb.add(rbGroup);
         jp_lb.add(new JLabel());

         jp_fd.add(jp_sysid);
         jp_fd.add(new JLabel());
         jp_fd.add(jp_grp);
         jp_fd.add(jp_did);

         jp_main.add(jp_lb, BorderLayout.WEST);
         jp_main.add(jp_fd, BorderLayout.CENTER);

         btnOK = new JButton("OK");
         btnCancel = new JButton("Cancel");
         btnHelp = new JButton("Help");

         JPanel jp_btn1 = new JPanel(new GridLayout(0, 1, 0, space));
         jp_btn1.add(btnOK);
         jp_btn1.add(btnCancel);
         jp_btn1.add(btnHelp);
         
         JPanel jp_btn = new JPanel(new BorderLayout());
         jp_btn.add(jp_btn1, BorderLayout.NORTH);
         jp_btn.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

         this.addWindowListener(new WindowAdapter()
         {
            public void windowClosing(WindowEvent we)
            {
               setVisible(false);
               dialogReturn = JOptionPane.CLOSED_OPTION;
            }
            public void windowOpened(WindowEvent we)
            {
               btnOK.requestFocus();
            }
         });

         btnOK.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               if (do_OK())
               {
                  setVisible(false);
                  dialogReturn = JOptionPane.OK_OPTION;
               }
            }
         });

         btnCancel.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               setVisible(false);
               dialogReturn = JOptionPane.CANCEL_OPTION;
            }
         });

         btnHelp.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               // Both dialogs open the same help topic.
               db.showHelpTopic("System Details Dialog Box");
            }
         });

         JPanel jp_content = new JPanel(new BorderLayout());
         jp_content.add(jp_main, BorderLayout.CENTER);
         jp_content.add(jp_btn, BorderLayout.EAST);

         jp_content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
         getContentPane().add(jp_content);

         // Any type other than Publishing or Subscribing, compared without regard to case, is
         // loaded as a group entry. If a search finds no match it returns -1, which leaves that
         // combo with no selection, so OK stays disabled.
         if (tarinfo != null)
         {
            if (tarinfo.type.equalsIgnoreCase("Publishing"))
            {
               rbPub.setSelected(true);
               int idx = srchSysidIndex(tarinfo.sysid);
               cboSysid.setSelectedIndex(idx);
            }
            else if (tarinfo.type.equalsIgnoreCase("Subscribing"))
            {
               rbSub.setSelected(true);
               int idx = srchSysidIndex(tarinfo.sysid);
               cboSysid.setSelectedIndex(idx);
            }
            else
            {
               rbGroup.setSelected(true);
               int idx = srchGroupIndex(tarinfo.sysid);
               // Selecting the group fires the cboGroup listener, which refills cboDisid from that
               // group's distribs. The distrib search below depends on this happening first.
               // Swapping the two steps would search an empty list and always clear the distrib
               // selection.
               cboGroup.setSelectedIndex(idx);
               idx = srchDisidIndex(tarinfo.disid);
               cboDisid.setSelectedIndex(idx);
            }

            bCreate = false;
         }
         else
         {
            bCreate = true;
            rbPub.setSelected(true);
         }

         // Calling setSelected on a radio button does not fire its ActionListener, so this
         // explicit call is what sets the first enabled state of the fields and the OK button.
         setButtonStatus();
      }

      /**
       * Returns the first item whose toString equals sysid exactly, case-sensitive, or -1 if none
       * matches. Every item must be a RepSysInfo or the cast fails.
       */
      int srchSysidIndex (String sysid)
      {
         int idx = -1;
         for (int i = 0; i < cboSysid.getItemCount(); i++)
            if (((RepSysInfo)cboSysid.getItemAt(i)).toString().equals(sysid))
            {
               idx = i;
               break;
            }
         return idx;
      }
      
      /**
       * Same search over cboGroup, where every item must be a RepRcfInfo.
       */
      int srchGroupIndex (String group)
      {
         int idx = -1;
         for (int i = 0; i < cboGroup.getItemCount(); i++)
            if (((RepRcfInfo)cboGroup.getItemAt(i)).toString().equals(group))
            {
               idx = i;
               break;
            }
         return idx;
      }
      
      /**
       * Same search over cboDisid, where every item must be a RepDistrib.
       */
      int srchDisidIndex (String disid)
      {
         int idx = -1;
         for (int i = 0; i < cboDisid.getItemCount(); i++)
            if (((RepDistrib)cboDisid.getItemAt(i)).toString().equals(disid))
            {
               idx = i;
               break;
            }
         return idx;
      }

      /**
       * Publishing and Subscribing use only the system combo, and Group uses the group and distrib
       * combos. If no radio button is selected, the fields keep their state and OK is disabled.
       */
      protected void setButtonStatus()
      {
         if (rbPub.isSelected() || rbSub.isSelected())
         {
        	lbSysid.setEnabled(true);
            cboSysid.setEnabled(true);
            lbGroup.setEnabled(false);
            cboGroup.setEnabled(false);
            lbDisid.setEnabled(false);
            cboDisid.setEnabled(false);
         }
         else if (rbGroup.isSelected())
         {
            lbSysid.setEnabled(false);
            cboSysid.setEnabled(false);
            lbGroup.setEnabled(true);
            cboGroup.setEnabled(true);
            lbDisid.setEnabled(true);
            cboDisid.setEnabled(true);
         }

         boolean enable_ok = false;

         if (rbPub.isSelected() || rbSub.isSelected())
         {
            if (cboSysid.getSelectedIndex() != -1)
               enable_ok = true;
         }
         else if (rbGroup.isSelected())
         {
            // A group target needs both a group and a distrib before it can be accepted.
            if (cboGroup.getSelectedIndex() != -1)
               if (cboDisid.getSelectedIndex() != -1)
                  enable_ok = true;
         }
         else
            enable_ok = false;

         btnOK.setEnabled(enable_ok);
      }

      /**
       * The casts below need a non-null selection. They rely on setButtonStatus enabling OK only
       * when every combo needed for the chosen type has a selection. This method always returns
       * true, so OK always closes the dialog.
       */
      private boolean do_OK()
      {
         boolean bRet;
         TargetInfo ti;
         if (rbPub.isSelected())
         {
        	 RepSysInfo selectedSys = (RepSysInfo)cboSysid.getSelectedItem();
        	 // Publishing and Subscribing targets store an empty disid rather than null, because
        	 // toStringFull calls length() on it.
        	 ti = new TargetInfo("Publishing", selectedSys.toString(), "");
         }
         else if (rbSub.isSelected())
         {
        	 RepSysInfo selectedSys = (RepSysInfo)cboSysid.getSelectedItem();
        	 ti = new TargetInfo("Subscribing", selectedSys.toString(), "");
         }
         else
         {
        	 RepRcfInfo selectedRcf = (RepRcfInfo)cboGroup.getSelectedItem();
        	 RepDistrib selectedDisid = (RepDistrib)cboDisid.getSelectedItem();
        	 // For a group, the group name goes into sysid and the distrib into disid. For
        	 // example, group G1 with distrib D1 gives "Group G1 DISTRIB D1" in toStringFull.
        	 ti = new TargetInfo("Group", selectedRcf.toString(), selectedDisid.toString());
         }

         if (bCreate)
         {
            admTool.addTarget(ti);
            bRet = true;
         }
         else
         {
        	admTool.updateTarget(ti);
            bRet = true;
         }
         return bRet;
      }
   }

   class RepAliasDetail extends PubSubDetail
   {
	   private JLabel lbAlias;
	   private JLabel lbAcct;
	   private U2A_TextField txtAlias;       
	   private U2A_TextField txtAcct;
	   private JCheckBox ckbDict;
	   private JButton btnOK;
	   private JButton btnCancel;
	   private JButton btnHelp;
	   private RepAliasPanel allalias;
      
	   private RepAlias repalias;

	   public RepAliasDetail(Frame owner, String title, RepAlias ra, RepAliasPanel allalias)
	   {
		   super(owner, title, true);

		   this.repalias = ra;
		   this.allalias = allalias;
		   
		   int space = 5;
		   
		   lbAlias =  new JLabel("Alias Name: ");
		   lbAcct = new JLabel("Account: ");
		   txtAlias = new U2A_TextField(20);
		   txtAcct = new U2A_TextField(20);
		   ckbDict = new JCheckBox("Dictionary");
		   
		   JPanel jp_retype = new JPanel(new BorderLayout());
		   jp_retype.add(ckbDict, BorderLayout.EAST);
		   jp_retype.setBorder(BorderFactory.createEmptyBorder(0, space, 0, 0));

		   JPanel jp_retypeField = new JPanel(new BorderLayout());
		   jp_retypeField.add(txtAlias, BorderLayout.CENTER);
		   jp_retypeField.add(jp_retype, BorderLayout.EAST);
		   
		   DocumentListener dl = new DocumentListener()
		   {
		   public void changedUpdate(DocumentEvent ev)
		   {
			   setStatus(ev);		   
		   }
		   public void insertUpdate(DocumentEvent ev)
		   {
			   setStatus(ev);
		   }
		   public void removeUpdate(DocumentEvent ev)
		   {
			   setStatus(ev);
		   }
		   private void setStatus(DocumentEvent ev)
		   {
			   setButtonStatus();
		   }}
		   ;
		   // This listener calls setButtonStatus, which uses btnOK. Text must not be set before
		   // btnOK is created below; the setText calls for an existing alias come after it.
		   txtAlias.getDocument().addDocumentListener(dl);
		   txtAcct.getDocument().addDocumentListener(dl);

		   // Enter in a text field acts as the OK button
		   ActionListener al = new ActionListener()
		   {
		   public void actionPerformed(ActionEvent ev)
		   {
			   // Enter in either field submits only while OK is enabled, so the same rule applies
			   // as for a click.
			   if (btnOK.isEnabled())
				   btnOK.doClick();
		   }
		   };
		   txtAlias.addActionListener(al);
		   txtAcct.addActionListener(al);

		   JPanel jp_main = new JPanel(new BorderLayout());
		   JPanel jp_lb = new JPanel(new GridLayout(0, 1, 0, space));
		   JPanel jp_fd = new JPanel(new GridLayout(0, 1, 0, space));

		   jp_lb.add(lbAlias);
		   jp_lb.add(lbAcct);

		   jp_fd.add(jp_retypeField);
		   jp_fd.add(txtAcct);

		   jp_main.add(jp_fd, BorderLayout.CENTER);
		   jp_main.add(jp_lb, BorderLayout.WEST);
		   
		   JPanel jp_fields = new JPanel(new BorderLayout());
		   jp_fields.add(jp_main, BorderLayout.NORTH);

		   btnOK = new JButton("OK");
		   btnCancel = new JButton("Cancel");
		   btnHelp = new JButton("Help");

		   JPanel jp_btn1 = new JPanel(new GridLayout(0, 1, 0, space));
		   jp_btn1.add(btnOK);
		   jp_btn1.add(btnCancel);
		   jp_btn1.add(btnHelp);
		   
		   JPanel jp_btn = new JPanel(new BorderLayout());
		   jp_btn.add(jp_btn1, BorderLayout.NORTH);
		   jp_btn.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		   this.addWindowListener(new WindowAdapter()
		   {
		   public void windowClosing(WindowEvent we)
		   {
			   setVisible(false);
			   dialogReturn = JOptionPane.CLOSED_OPTION;
		   }
		   public void windowOpened(WindowEvent we)
		   {
			   btnOK.requestFocus();
		   }});

		   btnOK.addActionListener(new ActionListener()
		   {
		   public void actionPerformed(ActionEvent ev)
		   {
			   if (do_OK())
			   {
				   setVisible(false);
				   dialogReturn = JOptionPane.OK_OPTION;
			   }
		   }});

		   btnCancel.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent ev)
			   {
				   setVisible(false);
				   dialogReturn = JOptionPane.CANCEL_OPTION;
			   }
		   });

		   btnHelp.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent ev)
			   {
				   db.showHelpTopic("System Details Dialog Box");
			   }
		   });

		   JPanel jp_content = new JPanel(new BorderLayout());
		   jp_content.add(jp_fields, BorderLayout.CENTER);
		   jp_content.add(jp_btn, BorderLayout.EAST);

		   jp_content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		   getContentPane().add(jp_content);

		   // When editing, the alias name and dictionary flag are locked and only the account can
		   // change. The OK button is relabelled Update.
		   if (ra != null)
		   {
			  txtAlias.setText(ra.aliasname);
			  ckbDict.setSelected(ra.is_dict);

			  txtAcct.setText(ra.accname);              
			  btnOK.setText("Update");
			  txtAlias.setEditable(false);
			  ckbDict.setEnabled(false);
			  bCreate = false;
		   }
		   else
			  bCreate = true;
		   
		   setButtonStatus();
	   }

	   /**
	    * Enable/Disable the buttons depending on the data entered
	    */
	   protected void setButtonStatus()
	   {
		   boolean enable_ok = false;

		   // OK is enabled when either field has text; both do not need to be filled.
		   if ((txtAlias.getText().length() > 0) || 
			   (txtAcct.getText().length() > 0))
		   {
			   enable_ok = true;
		   }

		   btnOK.setEnabled(enable_ok);
	   }

	   /**
	    * Execute the code when the OK button is pushed.
	    */
	   private boolean do_OK()
	   {
		   boolean bRet;

		   // A new RepAlias is built from the field contents and handed on; ra itself is not
		   // changed here.
		   RepAlias ra = new RepAlias(txtAlias.getText(), ckbDict.isSelected(), txtAcct.getText());
		   
		   if (bCreate)
		   {
			   // If the add or update returns false, the dialog stays open with the values
			   // entered.
			   bRet = allalias.repAliasAdd(ra);
		   }
		   else
		   {
			   bRet = allalias.repAliasUpdate(ra);
		   }
		   return bRet;
	   }
   }

	/** Provide all kinds of replication administration. */
	
	class AdminTool extends PubSubDetail
	{
		/**
		 * tblTitles and tblWidths are parallel and must stay the same length, in the column order
		 * used by updateTarget.
		 */
		private String[] tblTitles = {"Type", "Sys ID or Group Name", "Distrib Sys ID"};
		private int[] tblWidths = {30, 90, 70};
		private UDA_TablePanel tblTargets;
		private JRadioButton rbAll;
		private JRadioButton rbSelected;
		private Vector allTargets = new Vector();
		private JToggleButton rbReport;
		private JToggleButton rbSync;
		private JToggleButton rbReconfig;
		private JToggleButton rbSuspend;
		private JToggleButton rbFailover;
		private JToggleButton rbReset;
		private JToggleButton btnFuncs[];
		private JComboBox cboSysid;
		private JCheckBox ckbNoresume;
		private JCheckBox ckbWait;
		private JCheckBox ckbForce;
		private JRadioButton rbPub;
		private JRadioButton rbSubto;
		private JRadioButton rbBack;
		private JRadioButton rbNone;
		private U2A_TextArea txtResult;
		private JButton btnAdd;
		private JButton btnDelete;
		private JButton btnDetail;
		private JButton btnOK;
		private JButton btnCancel;

		public Vector allSys;
		public Vector allRcf;
		
		/**
		 * Construct a replication admin tool dialog.
		 *
		 * @param owner The owner frame.
		 * @param title The name of the dialog.
		 */
				
		public AdminTool(Frame owner, String title)
		{
			// Modeless, so the dialog can stay open while the user does other work.
			super(owner, title, false);
			
			// allSys must exist before setupPane runs, because the sysid combo box is built on
			// this vector; a null result becomes an empty list.
			allSys = loadRepSysFile(null);
			if (allSys == null)
			{
				allSys = new Vector();
			}
			
			getContentPane().add(setupPane());
			
			allRcf = loadRepConfigFile(null);
			if (allRcf == null)
			{
				allRcf = new Vector();
			}
			
			// Runs after setupPane because it reads the widgets created there, and sets the first
			// enable states for the default Report/All choice.
			setButtonStatus();
		}
		
		//--------------------------------------------
		// Protected methods.
		//--------------------------------------------
		
		/** Perform actions when a value in text field is changed. */
		
		protected void setButtonStatus()
		{
			if (rbReconfig.isSelected())
			{
				rbNone.setSelected(true);
				
				ckbNoresume.setEnabled(false);
				ckbWait.setEnabled(false);
				ckbForce.setEnabled(false);
				
				rbPub.setEnabled(false);
				rbSubto.setEnabled(false);
				cboSysid.setEnabled(false);
				rbBack.setEnabled(false);
				
				rbAll.setEnabled(false);
				rbSelected.setEnabled(false);
				
				// Rows typed under Selected are stashed in allTargets before the table is emptied,
				// so the else branch at 344 can put them back.
				if (rbSelected.isSelected())
				{
					if (saveAllTargets())
					{
						tblTargets.resetData(new Vector());
					}
				}
				
				btnAdd.setEnabled(false);
				btnDelete.setEnabled(false);
				btnDetail.setEnabled(false);
			}
			else
			{
				if (rbSuspend.isSelected())
				{
					// Every function but Failover forces "no options". Failover is the only one
					// that reads pub, subto or back, and it starts from a neutral choice.
					rbNone.setSelected(true);
					
					ckbNoresume.setEnabled(false);
					ckbWait.setEnabled(false);
					ckbForce.setEnabled(false);

					rbPub.setEnabled(false);
					rbSubto.setEnabled(false);
					cboSysid.setEnabled(false);
					rbBack.setEnabled(false);
				}
				else
				{
					if (rbSync.isSelected())
					{
						rbNone.setSelected(true);
						
						ckbNoresume.setEnabled(true);
						ckbWait.setEnabled(true);
						ckbForce.setEnabled(true);
						
						rbPub.setEnabled(false);
						rbSubto.setEnabled(false);
						cboSysid.setEnabled(false);
						rbBack.setEnabled(false);
					}
					else
					{
						if (rbFailover.isSelected())
						{
							ckbNoresume.setEnabled(false);
							ckbWait.setEnabled(false);
							ckbForce.setEnabled(false);

							rbPub.setEnabled(true);
							rbSubto.setEnabled(true);
							// The sysid list is usable only with subto, the only option that sends
							// a system id.
							if (rbSubto.isSelected())
							{
								cboSysid.setEnabled(true);
							}
							else
							{
								cboSysid.setEnabled(false);
							}
							rbBack.setEnabled(true);
						}
						else
						{
							if (rbReset.isSelected())
							{
								rbNone.setSelected(true);
								
								ckbNoresume.setEnabled(true);
								ckbWait.setEnabled(false);
								ckbForce.setEnabled(false);

								rbPub.setEnabled(false);
								rbSubto.setEnabled(false);
								cboSysid.setEnabled(false);
								rbBack.setEnabled(false);
							}
							else
							{
								if (rbReport.isSelected())
								{
									rbNone.setSelected(true);
									
									ckbNoresume.setEnabled(false);
									ckbWait.setEnabled(false);
									ckbForce.setEnabled(false);

									rbPub.setEnabled(false);
									rbSubto.setEnabled(false);
									cboSysid.setEnabled(false);
									rbBack.setEnabled(false);
								}
							}
						}
					}
				}
				rbAll.setEnabled(true);
				rbSelected.setEnabled(true);
				
				if (rbAll.isSelected())
				{
					if (saveAllTargets())
					{
						tblTargets.resetData(new Vector());
					}
					
					btnAdd.setEnabled(false);
					btnDelete.setEnabled(false);
					btnDetail.setEnabled(false);
					
					// An enabled combo with index -1 means subto has no system yet, so Execute
					// stays off.
					if (cboSysid.isEnabled())
					{
						if (cboSysid.getSelectedIndex() == -1)
						{
							btnOK.setEnabled(false);
						}
						else
						{
							btnOK.setEnabled(true);
						}
					}
					else
					{
						btnOK.setEnabled(true);
					}
				}
				else
				{
					// Selected mode shows the stashed list again each time the status is
					// recomputed.
					tblTargets.resetData(allTargets);
					
					btnAdd.setEnabled(true);

					if (tblTargets.getSelectedRow() != -1)
					{
						btnDelete.setEnabled(true);
						btnDetail.setEnabled(true);
					}
					
					// Under Selected, Execute needs at least one target row, and a system too when
					// subto is active.
					if (tblTargets.getRowCount() > 0)
					{
						if (cboSysid.isEnabled())
						{
							if (cboSysid.getSelectedIndex() == -1)
							{
								btnOK.setEnabled(false);
							}
							else
							{
								btnOK.setEnabled(true);
							}
						}
						else
						{
							btnOK.setEnabled(true);
						}
					}
					else
					{
						btnOK.setEnabled(false);
					}
				}
			}
		}
		
		//--------------------------------------------
		// Private methods.
		//--------------------------------------------
		
		/** Setup all of the widgets to construct the dialog. */
		
		private JPanel setupPane()
		{
			// Setup the function radio buttons.
			
			ActionListener al;
			
			// Index order follows the order of the buttons along the function row.
			btnFuncs = new JToggleButton[6];
			
			// Report starts selected, so the first Execute sends a report.
			btnFuncs[0] = rbReport = new JToggleButton("Report", true);
			rbReport.setToolTipText("reports the current statuses of specified replications");
			btnFuncs[1] = rbSync = new JToggleButton("Sync", false);
			rbSync.setToolTipText("synchronizes the publishing objects and subscribing objects in replication groups");
			btnFuncs[2] = rbReconfig = new JToggleButton("Reconfig", false);
			rbReconfig.setToolTipText("reconfigures the replication configurations when system is running");
			btnFuncs[3] = rbSuspend = new JToggleButton("Suspend", false);
			rbSuspend.setToolTipText("makes the replication groups into suspension mode");
			btnFuncs[4] = rbFailover = new JToggleButton("Failover", false);
			rbFailover.setToolTipText("changes the replication directions on local system");
			btnFuncs[5] = rbReset = new JToggleButton("Reset", false);
			rbReset.setToolTipText("clears the saved replication logs in Replication Log Reserve file");
			// One listener is shared by the function, option and target radios, so any change
			// re-evaluates every enable state.
			al = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setButtonStatus();
				}
			};
			rbReport.addActionListener(al);
			rbSync.addActionListener(al);
			rbReconfig.addActionListener(al);
			rbSuspend.addActionListener(al);
			rbFailover.addActionListener(al);
			rbReset.addActionListener(al);
			
			ButtonGroup functionGroup = new ButtonGroup();
			functionGroup.add(rbReport);
			functionGroup.add(rbSync);
			functionGroup.add(rbReconfig);
			functionGroup.add(rbSuspend);
			functionGroup.add(rbFailover);
			functionGroup.add(rbReset);
			
			ButtonGroup functionGroup2 = new ButtonGroup();
			functionGroup2.add(rbReport);
			functionGroup2.add(rbSync);
			functionGroup2.add(rbReconfig);
			functionGroup2.add(rbSuspend);
			functionGroup2.add(rbFailover);
			functionGroup2.add(rbReset);

			int hg;
			JPanel ppFunction;

			// hg (5) is reused as the gap and inset for the later panels.
			ppFunction = new JPanel(new GridLayout(1, 0, hg = 5, 0));
			ppFunction.add(rbReport);
			ppFunction.add(rbSync);
			ppFunction.add(rbReconfig);
			ppFunction.add(rbSuspend);
			ppFunction.add(rbFailover);
			ppFunction.add(rbReset);
			
			// Setup the options checkboxes and radio buttons.
			
			ckbNoresume = new JCheckBox("noresume", false);
			ckbWait = new JCheckBox("wait", false);
			ckbForce = new JCheckBox("force", false);
			
			rbPub = new JRadioButton("pub", false);
			rbSubto = new JRadioButton("subto:", false);
			rbBack = new JRadioButton("back", false);
			rbNone = new JRadioButton("no options", true);
			
			// Option radios need the listener so the sysid combo follows the subto choice.
			rbPub.addActionListener(al);
			rbBack.addActionListener(al);
			rbSubto.addActionListener(al);
			rbNone.addActionListener(al);
			
			// Setup the sysid combo box.
			
			cboSysid = new JComboBox(allSys);
			// Starts with no system chosen, so subto always needs an explicit pick.
			cboSysid.setSelectedIndex(-1);
			cboSysid.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setButtonStatus();
				}
			});
			
			ButtonGroup optionsGroup = new ButtonGroup();
			optionsGroup.add(rbPub);
			optionsGroup.add(rbSubto);
			optionsGroup.add(rbBack);
			optionsGroup.add(rbNone);

			JPanel ppOptions;
			
			ppOptions = new JPanel(new GridLayout(0, 1, 0, 0));
			ppOptions.add(ckbNoresume);
			ppOptions.add(ckbWait);
			ppOptions.add(ckbForce);
			ppOptions.add(rbPub);
			ppOptions.add(rbSubto);
			ppOptions.add(cboSysid);
			ppOptions.add(rbBack);
			ppOptions.add(rbNone);
			
			TitledBorder titledBorder;
			titledBorder = new TitledBorder(null, "Options",
				TitledBorder.LEFT, TitledBorder.TOP);
			
			EmptyBorder emptyBorder = new EmptyBorder(0, 5, 0, 5);
			ppOptions.setBorder(new CompoundBorder(titledBorder, emptyBorder));
			
			JPanel p;
			
			p = new JPanel(new BorderLayout());
			p.add(ppOptions, "North");
			
			// Setup the targets panel.
			
			rbAll = new JRadioButton("All", true);
			rbSelected = new JRadioButton("Selected:", false);
			
			rbAll.addActionListener(al);
			rbSelected.addActionListener(al);
			
			tblTargets = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblTargets.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblTargets.getTable().addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					// A double-click on a real cell acts like pressing Detail. Clicks outside the
					// cells give -1 and are ignored.
					if (e.getClickCount() == 2)
					{
						int row = tblTargets.getTable().rowAtPoint(e.getPoint());
						int col = tblTargets.getTable().columnAtPoint(e.getPoint());
						if (row != -1 && col != -1)
						{
							btnDetail.doClick();
						}
					}
				}
			});
			tblTargets.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					// getMinSelectionIndex is -1 when nothing is selected, which disables Delete
					// and Detail.
					if (lsm.getMinSelectionIndex() >= 0)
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
			});
			tblTargets.getModel().addTableModelListener(new TableModelListener()
			{
				public void tableChanged(TableModelEvent e)
				{
					// All and Reconfig handle Execute in setButtonStatus. This listener keeps it
					// in step with table edits only while Selected is active.
					if (rbSelected.isEnabled() && rbSelected.isSelected())
					{
						if (tblTargets.getRowCount() > 0)
						{
							btnOK.setEnabled(true);
						}
						else
						{
							btnOK.setEnabled(false);
						}
					}
				}
			});
			tblTargets.setPreferredSize(new Dimension(300, 200));
			
			ButtonGroup targetsGroup = new ButtonGroup();
			targetsGroup.add(rbAll);
			targetsGroup.add(rbSelected);
			
			JPanel ppAllSelect = new JPanel(new GridLayout(1, 0, hg, 0));
			ppAllSelect.add(rbAll);
			ppAllSelect.add(rbSelected);

			btnAdd = new JButton("Add...");
			btnDelete = new JButton("Delete");
			btnDetail = new JButton("Detail...");
			
			btnDelete.setEnabled(false);
			btnDetail.setEnabled(false);
			
			al = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String action = e.getActionCommand();
					// Action commands default to the button labels, so these strings must match
					// the texts given at 574-576; renaming a button without changing its text here
					// silences it.
					if (action.equals("Add..."))
					{
						// A new target passes null data, while Detail passes the selected row's
						// TargetInfo. The owner dialog is passed along with it.
						TargetDetail dlg = new TargetDetail(UDA_Utilities.mainFrame,
							"Target Details - " + db.toStringWithoutVersion(), null, AdminTool.this);
						dlg.pack();
						dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlg.setVisible(true);
					}
					else
					{
						if (action.equals("Detail..."))
						{
							if (tblTargets.getSelectedRow() >= 0)
							{
								// Rows hold TargetInfo objects, as appended by addTarget.
								TargetInfo data = (TargetInfo)tblTargets.getSelectedData();
								TargetDetail dlg = new TargetDetail(UDA_Utilities.mainFrame,
									"Target Details - " + db.toStringWithoutVersion(), data, AdminTool.this);
								dlg.pack();
								dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
								dlg.setVisible(true);
							}
						}
						else
						{
							if (action.equals("Delete"))
							{
								tblTargets.removeSelectedRows();
							}
						}
					}
				}
			};
			btnAdd.addActionListener(al);
			btnDelete.addActionListener(al);
			btnDetail.addActionListener(al);
			
			JPanel ppActions;
			
			ppActions = new JPanel(new GridLayout(0, 1, 0, hg));
			ppActions.add(btnAdd);
			ppActions.add(btnDelete);
			ppActions.add(btnDetail);
			
			JPanel ppActions2;
			
			ppActions2 = new JPanel(new BorderLayout());
			ppActions2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			ppActions2.add(ppActions, "North");

			JPanel ppListActions;
			
			ppListActions = new JPanel(new BorderLayout());
			ppListActions.add(tblTargets, "Center");
			ppListActions.add(ppActions2, "East");
			
			JPanel ppTargets;
			
			ppTargets = new JPanel(new BorderLayout());
			ppTargets.add(ppAllSelect, "North");
			ppTargets.add(ppListActions, "Center");
			
			titledBorder = new TitledBorder(null, "Targets",
				TitledBorder.LEFT, TitledBorder.TOP);
			ppTargets.setBorder(new CompoundBorder(titledBorder, emptyBorder));

			// Setup for the result panel.
			
			JPanel ppResult;
			
			ppResult = new JPanel(new BorderLayout());
			ppResult.add(new JLabel("Status: "), "West");
			ppResult.add(new JScrollPane(txtResult = new U2A_TextArea(4, 50)), "Center");
			txtResult.setEditable(false);
			ppResult.setBorder(BorderFactory.createEmptyBorder(hg, 0, 0, 0));
			
			JPanel ppExec;
			
			ppExec = new JPanel(new BorderLayout());
			ppExec.add(p, "West");
			ppExec.add(ppTargets, "Center");
			
			JPanel ppExec2;
			
			ppExec2 = new JPanel(new BorderLayout());
			ppExec2.add(ppExec, "Center");
			ppExec2.add(ppResult, "South");
			
			JPanel ppMain;
			
			ppMain = new JPanel(new BorderLayout());
			ppMain.add(ppFunction, "North");
			ppMain.add(ppExec2, "Center");
			
			// Setup the buttons.
			
			btnOK = new JButton("Execute");
			// The command is set apart from the "Execute" label so the handler at 697 matches
			// "OK", whatever the button text.
			btnOK.setActionCommand("OK");
			btnOK.setToolTipText("execute the selected admin function");
			btnCancel = new JButton("Cancel");

			al = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String command = e.getActionCommand();
					if (command.equals("Cancel"))
					{
						setVisible(false);
						// Cancel hides the dialog and records 0 as the return value.
						dialogReturn = 0;
					}
					else if (command.equals("OK"))
					{
						do_OK();
					}
				}
			};
			btnOK.addActionListener(al);
			btnCancel.addActionListener(al);

			JPanel ppButtons;
			
			ppButtons = new JPanel(new GridLayout(0, 1, 0, hg));
			ppButtons.add(btnOK);
			ppButtons.add(btnCancel);
			
			JPanel ppButtons2;
			
			ppButtons2 = new JPanel(new BorderLayout());
			ppButtons2.setBorder(BorderFactory.createEmptyBorder(36, 10, 0, 0));
			ppButtons2.add(ppButtons, "North");
			
			// Setup main client panel - Compose everything together.
			
			JPanel ppClient;
			
			ppClient = new JPanel(new BorderLayout());
			ppClient.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			ppClient.add(ppMain, "Center");
			ppClient.add(ppButtons2, "East");

			this.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Closing the window only hides it. The dialog and its table contents are
					// kept.
					setVisible(false);
				}
				
				public void WindowOpened(WindowEvent e)
				{
					btnCancel.requestFocus();
				}
			});

			return ppClient;
		}
		
		//--------------------------------------------
		// Private methods.
		//--------------------------------------------
		
		/** Save all targets because they will be dispatched when selected. */
		
		private boolean saveAllTargets()
		{
			// An empty table returns false and leaves the earlier allTargets alone, so switching
			// modes with an empty table does not wipe the saved list.
			if (tblTargets.getRowCount() <= 0)
			{
				return false;
			}
			allTargets = new Vector();
			int i = 0;
			TargetInfo data;
			// The loop ends at the first null from getData, so it relies on getData returning null
			// past the last row.
			while ((data = (TargetInfo)tblTargets.getData(i++)) != null)
			{
				allTargets.addElement(data);
			}
			return true;
		}
		
		/**
		 * Add a target group or object to the target table.
		 *
		 * @param info The target added to the table.
		 */
		
		void addTarget(TargetInfo info)
		{
			tblTargets.appendData(info);
		}
		
		/**
		 * Modify the selected target group or object in the target table.
		 *
		 * @param info The target values to put into the selected row.
		 */
		
		void updateTarget(TargetInfo info)
		{
			int row = tblTargets.getSelectedRow();
			if (row != -1)
			{
				// Column indexes follow tblTitles: 0 type, 1 sys id or group name, 2 distrib sys
				// id. Without a selected row nothing changes.
				tblTargets.setValueAt(info.type, row, 0);
				tblTargets.setValueAt(info.sysid, row, 1);
				tblTargets.setValueAt(info.disid, row, 2);
			}
		}
		
		/** Generate the target result string to be send to the underlying process. */
		
		private String genTargetString()
		{
			StringBuffer targetBuffer = new StringBuffer();
			
			// All sends the single word "ALL". Otherwise each row's toStringFull() is sent, each
			// followed by a space.
			if (rbAll.isSelected())
			{
				targetBuffer.append("ALL");
			}
			else
			{
				int i = 0;
				TargetInfo data;
				while ((data = (TargetInfo)tblTargets.getData(i++)) != null)
				{
					targetBuffer.append(data.toStringFull()).append(" ");
				}
			}
			
			return targetBuffer.toString();
		}
		
		/** Do "OK". */
		
		private void do_OK()
		{
			int rc;
			
			// Build the request buffer to be sent.
			
			String funcBuf = "";
			String optsBuf = null;
			String trgtBuf;
			
			trgtBuf = genTargetString();
			
			// Do the 'REPORT' function here.
			
			if (rbReport.isSelected())
			{
				funcBuf = "report ";
				optsBuf = null;
			}
			else
			{
				if (rbSync.isSelected())
				{
					funcBuf = "sync ";
					optsBuf = "";
					if (ckbNoresume.isSelected())
					{
						optsBuf += "-noresume ";
					}
					if (ckbWait.isSelected())
					{
						optsBuf += "-wait ";
					}
					if (ckbForce.isSelected())
					{
						optsBuf += "-force ";
					}
				}
				else
				{
					if (rbReconfig.isSelected())
					{
						funcBuf = "reconfig ";
						optsBuf = null;
						// Reconfig never carries targets or options, which is why setButtonStatus
						// disables the target and option widgets for it.
						trgtBuf = null;
					}
					else
					{
						if (rbSuspend.isSelected())
						{
							funcBuf = "suspend ";
							optsBuf = null;
						}
						else
						{
							if (rbFailover.isSelected())
							{
								funcBuf = "failover ";

								if (rbPub.isSelected())
								{
									optsBuf = "-pub ";
								}
								else if (rbBack.isSelected())
								{
									optsBuf = "-back ";
								}
								else if (rbSubto.isSelected())
								{
									// setButtonStatus keeps Execute disabled while subto is chosen
									// and no system is picked, so an item is selected whenever
									// this runs.
									optsBuf = "-subto " + cboSysid.getSelectedItem() + " ";
								}
								else
								{
									optsBuf = null;
								}
							}
							else
							{
								if (rbReset.isSelected())
								{
									funcBuf = "reset ";
									
									if (ckbNoresume.isSelected())
									{
										optsBuf = "-noresume ";
									}
									else
									{
										optsBuf = null;
									}
								}
							}
						}
					}
				}
			}
			
			// Build and send the whole request buffer here.
			
			StringBuffer sb = new StringBuffer();
			// The request is the function word, then options, then targets, each ending in a
			// space. Sync with wait and force on All gives "sync -wait -force ALL"; Reconfig gives
			// just "reconfig ".
			sb.append(funcBuf);
			if (optsBuf != null)
			{
				sb.append(optsBuf);
			}
			if (trgtBuf != null)
			{
				sb.append(trgtBuf);
			}
			
			String dat;
			StringBuffer outDataBuf = new StringBuffer();
			// A non-zero rc shows the reply untouched; on success every db.marks[1] character is
			// turned into a newline, so a multi-mark reply prints one item per line.
			rc = repRpcCall(360, sb.toString(), outDataBuf);
			if (rc != 0)
			{
				txtResult.setText(outDataBuf.toString());
			}
			else
			{
				dat = UDA_Utilities.convert(
					outDataBuf.toString(), db.marks[1].charValue(), '\n');
				txtResult.setText(dat);
			}
		}
	}
	
	/** Replication Tool Panel */
	
	/* **************************************************
	 *                                                   *
	 * RepTool Class                                    *
	 *                                                   *
	 ************************************************** */
	public class RepTool extends UDA_Panel
	{
		/**
		 * The show codes are distinct values from 1 to 5.
		 */
		final int showConfig = 1;
		final int showGroup = 2;
		final int showSema = 3;
		final int showWaiting = 4;
		final int showIPC = 5;
		
		/**
		 * End-of-file and end-of-line marker strings, each ending in a newline.
		 */
		final String EoF = "EoF.\n";	  // End of File
		final String EoL = "EoL.\n";
		
		////////////////////////////////////////////////////////////////////////////
		UDA_Database db;				  // the database
		UDA_Communicate connection;
		
		/**
		 * The panels read these counts only once, when they are built; values set later do not reach
		 * fields or spinners already shown.
		 */
		// number of publishing groups
		private int numGroup;
		// number of semapores
		private int numSema;
		// maximum number of systems
		private int numSys;
		// max number of accounts
		private int numAcc;
		// maximum size in bytes of a message
		private int numTSize;
		// maximum number of messages
		private int numTMod;
		// max pool size
		private int numPSize;
		// number of receiving thread
		private int numTCA;
		
		////////////////////////////////////////////////////////////////////////////
		JTabbedPane tabbedPane;
		
		private JButton buttonDone;
		private JButton buttonHelp;

      public RepTool(UDA_MainPanel mp, String type, UDA_Database db, String oName)
  	{

        this.db = db;
        connection = null;
	    // Done before the panels are built, since CommPanel and CtlPanel read numGroup, numSema
	    // and the other counts in their constructors.
	    toConnect();

        JPanel control = new CtlPanel();
        JPanel genericInfo = new CommPanel(db, 1);
        JPanel groupInfo = new CommPanel(db, 2);
        JPanel semaInfo = new CommPanel(db, 3);
        JPanel waitingInfo = new CommPanel(db, 4);
        JPanel ipcInfo = new CommPanel(db, 5);

        // One empty border is shared by all six panels; it holds only insets, so sharing it makes
        // no difference between panels.
        Border bd = BorderFactory.createEmptyBorder(10, 10, 5, 10);
        control.setBorder(bd);
        genericInfo.setBorder(bd);
        groupInfo.setBorder(bd);
        semaInfo.setBorder(bd);
        waitingInfo.setBorder(bd);
        ipcInfo.setBorder(bd);

        tabbedPane = new JTabbedPane();
        tabbedPane.addTab("Control Data ", null, control, "Show the Replication Control Data");
        tabbedPane.addTab("Configuration ", null, genericInfo, "Show the Replication Configuration");
        tabbedPane.addTab("Groups ", null, groupInfo, "List Replication Groups");
        tabbedPane.addTab("Semaphores ", null, semaInfo, "Show Replication Semaphores");
        tabbedPane.addTab("Waiting Mechanism ", null, waitingInfo, "Show Replication Waiting Mechanism");
        tabbedPane.addTab("IPCs", null, ipcInfo, "Show Replication IPCs");

        // The control tab is not a CommPanel and is ignored; each other tab refreshes itself the
        // first time it is selected.
        tabbedPane.addChangeListener(new ChangeListener()
          {
    	    public void stateChanged(ChangeEvent e)
    	      {
    	        Component c = tabbedPane.getSelectedComponent();
    	        if (c instanceof CommPanel)
    	          {
    	            CommPanel cp = (CommPanel)c;
    	            cp.tryClick();
    	          }
    	      }
          });

        JPanel tabbedPanel = new JPanel(new GridLayout(0, 1));
        tabbedPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
        tabbedPanel.add(tabbedPane);

        JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 10, 0));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 10, 5));
        JButton closeButton = new JButton("Close");
        closeButton.setActionCommand("Done");
        JButton helpButton = new JButton("Help");
        helpButton.setActionCommand("Help");

        buttonPanel.add(closeButton);
        buttonPanel.add(helpButton);
                        
        ActionListener actList = new ActionListener()
          {
    	    public void actionPerformed(ActionEvent ae)
    	      {
    	        String cmd = ae.getActionCommand();
    	        UDALog.println("command:"+cmd);
    	        if (cmd.equals("Done"))
    		      {
    		        // Disconnects before the frame is disposed.
    		        toDisconnect();
    		        dispose();
    		      }
    	        else if (cmd.equals("Help"))
    	          {
    	          }

    	      }
    	    };

        closeButton.addActionListener(actList);
        helpButton.addActionListener(actList);

        JPanel EelementsOnRight = new JPanel(new BorderLayout());
        EelementsOnRight.add(buttonPanel, BorderLayout.EAST);
        setLayout(new BorderLayout());
        add(tabbedPanel, BorderLayout.CENTER);
        add(EelementsOnRight, BorderLayout.SOUTH);

        setFrameResizable(true);
        setFrameMaximizable(true);
        setFrameIconifiable(true);
        setFrameClosable(true);

        // The frame sits at (10, 30) and is 20 narrower and 60 shorter than the main panel; an 800
        // by 600 main panel gives 780 by 540.
        Dimension dim = mp.getSize();
        Dimension dim1 = new Dimension(dim.width - 20, dim.height - 60);
        setFrameBounds(10, 30, dim1.width, dim1.height);
        setFramePreferredSize(dim1);
        setFrameIcon(UDA_Utilities.UDAdmin_icon);
  	}

      ////////////////////////////////////////////////////////////////////////////
  
      //
     // Control Panel
    //
    class CtlPanel extends JPanel
    {
    	
      private JLabel lbSys, lbAcc, lbGrp, lbTSize, lbTMod, lbPSize, lbTCA, lbSema;

      private U2A_TextField txtSys, txtAcc, txtGrp, txtTSize, txtTMod, txtPSize;
      private U2A_TextField txtTCA, txtSema;

      CtlPanel()
        {

    	  // Column width of each read-only count field.
    	  final int TADTWIDTH = 5;

    	  lbSys = new JLabel("Number of Rep Systems: ");
          lbAcc = new JLabel("Number of Rep Accounts: ");
          lbGrp = new JLabel("Number of Rep Groups: ");
          lbTSize = new JLabel("Rep Object Table Size: ");
          lbTMod = new JLabel("Rep Object Table Modulo: ");
          lbPSize = new JLabel("Rep Object Pool Size: ");
          lbTCA = new JLabel("TCA Size: ");
          lbSema = new JLabel("Number of Rep Semaphores: ");

          // Each field shows its count as it was when this panel was built; nothing here updates
          // it.
          txtSys = new U2A_TextField(String.valueOf(numSys), TADTWIDTH);
          txtSys.setEditable(false);
          txtAcc = new U2A_TextField(String.valueOf(numAcc), TADTWIDTH);
          txtAcc.setEditable(false);
          txtGrp = new U2A_TextField(String.valueOf(numGroup), TADTWIDTH);
          txtGrp.setEditable(false);
          txtTSize = new U2A_TextField(String.valueOf(numTSize), TADTWIDTH);
          txtTSize.setEditable(false);
          txtTMod = new U2A_TextField(String.valueOf(numTMod), TADTWIDTH); 
          txtTMod.setEditable(false);
          txtPSize = new U2A_TextField(String.valueOf(numPSize), TADTWIDTH);
          txtPSize.setEditable(false);
          txtTCA = new U2A_TextField(String.valueOf(numTCA), TADTWIDTH); 
          txtTCA.setEditable(false);
          txtSema = new U2A_TextField(String.valueOf(numSema), TADTWIDTH); 
          txtSema.setEditable(false);
          
          JPanel conPanel1, conPanel2, conPanel3;
          
          conPanel1 = new JPanel(new GridLayout(0, 1, 0, 5));
          conPanel1.add(lbSys);
          conPanel1.add(lbAcc);
          conPanel1.add(lbGrp);
          conPanel1.add(lbTSize);
          conPanel1.add(lbTMod);
          conPanel1.add(lbPSize);
          conPanel1.add(lbTCA);
          conPanel1.add(lbSema);

          conPanel2 = new JPanel(new GridLayout(0, 1, 0, 5));
          conPanel2.add(txtSys);
          conPanel2.add(txtAcc);
          conPanel2.add(txtGrp);
          conPanel2.add(txtTSize);
          conPanel2.add(txtTMod);
          conPanel2.add(txtPSize);
          conPanel2.add(txtTCA);
          conPanel2.add(txtSema);
          
          conPanel3 = new JPanel(new BorderLayout());
          conPanel3.add(conPanel2, BorderLayout.CENTER);
          conPanel3.add(conPanel1, BorderLayout.WEST);
          
          JPanel ctlPanel1 = new JPanel(new BorderLayout());          
          ctlPanel1.add(conPanel3, BorderLayout.NORTH);

          // complete the panel
          this.setLayout(new BorderLayout());
          this.add(ctlPanel1, BorderLayout.WEST);       	  
        }
    }    
    

    ////////////////////////////////////////////////////////////////////////////
    
    class CommPanel extends JPanel
    {

      /**
       * Returned by genOpString when no group function is selected, which happens only when
       * numGroup is 0 and all group buttons start unselected.
       */
      final String NO_GRP_OPSTR = "No_Grp_Opstr";

      private U2A_TextArea txtOutput;
      private JButton refresh;
      private JToggleButton btnGen, btnSys, btnAcc, btnObj, btnGrp;
      private UDA_Spinner spGrpno;
      private JToggleButton btnGinfo, btnObjs, btnBuf, btnDis, btnWlist, btnLogs;

      private JRadioButton rbLSN, rbLIEF, rbLIB, rbLIRF;
      private U2A_TextField txtLSN;
      private JLabel lbLSN;

      private JToggleButton btnSing, btnAll;
      private UDA_Spinner spSema;
      
      private UDA_Database db;
      private int opcode;
      private boolean clicked;

      CommPanel(UDA_Database db, int opcode)
        {
          this.db = db;
          this.opcode = opcode;
          clicked = false;

          final int TADVGAP = 5;

          JPanel oPanel = null;
          switch(opcode)
            {
          	  case 1: // Generic Info
          		btnGen = new JToggleButton("Genernal Info", true);
          		btnSys = new JToggleButton("System Table", false);
          		btnAcc = new JToggleButton("Account Table", false);
          		btnObj = new JToggleButton("Object Table", false);
          		btnGrp = new JToggleButton("Group Config", false);

          		ActionListener actListen = new ActionListener()
            	  {
    	    	    public void actionPerformed(ActionEvent ae)
    	    	      {
            	        // The refresh field is set later in the constructor, but this runs only on
            	        // a click, after construction.
            	        refresh.doClick();
            	      }
            	  };
            	btnGen.addActionListener(actListen);
            	btnSys.addActionListener(actListen);
            	btnAcc.addActionListener(actListen);
            	btnObj.addActionListener(actListen);
            	btnGrp.addActionListener(actListen);

            	ButtonGroup bg = new ButtonGroup();
            	bg.add(btnGen);
            	bg.add(btnSys);
            	bg.add(btnAcc);
            	bg.add(btnObj);
            	bg.add(btnGrp);

            	oPanel = new JPanel(new GridLayout(1, 0, TADVGAP, 0));
            	oPanel.add(btnGen);
            	oPanel.add(btnSys);
            	oPanel.add(btnAcc);
            	oPanel.add(btnObj);
            	oPanel.add(btnGrp);
            	break;
            	
          	  case 2: // Group Info
          		spGrpno = new UDA_Spinner(0, 4, 0, numGroup-1, false);
          		JPanel bPanel = new JPanel(new BorderLayout());
          		bPanel.add(spGrpno, BorderLayout.CENTER);
          		bPanel.add(new JLabel("Group "), BorderLayout.WEST);
          		
          		// With no groups, no function button is selected and all are disabled.
          		boolean activeFlag = (numGroup > 0) ? true : false;
          		btnGinfo = new JToggleButton("Gen. Info", activeFlag);
          		btnObjs = new JToggleButton("Objects", false);
          		btnBuf = new JToggleButton("Buffer Pointers", false);
          		btnDis = new JToggleButton("Distributions", false);
          		btnWlist = new JToggleButton("Waiting Lists", false);
          		btnLogs = new JToggleButton("Logs", false);

          		ActionListener btnListen = new ActionListener()
            	  {
    	    	    public void actionPerformed(ActionEvent ae)
    	    	      {
    	    	    	setButtonStatus();
    	    	    	// Selecting "Logs for an LSN" with an empty or non-numeric field disables
    	    	    	// Refresh, so no request is sent until a number is entered.
    	    	    	if (refresh.isEnabled())
    	    	    	  refresh.doClick();
            	      }
            	  };
            	btnGinfo.addActionListener(btnListen);
            	btnObjs.addActionListener(btnListen);
            	btnBuf.addActionListener(btnListen);
            	btnDis.addActionListener(btnListen);
            	btnWlist.addActionListener(btnListen);
            	btnLogs.addActionListener(btnListen);

            	// This is the variable declared under case 1; switch cases share one scope, so it
            	// is assigned here, not declared again.
            	bg = new ButtonGroup();
            	bg.add(btnGinfo);
            	bg.add(btnObjs);
            	bg.add(btnBuf);
            	bg.add(btnDis);
            	bg.add(btnWlist);
            	bg.add(btnLogs);

            	if (activeFlag == false)
            	  {
            		btnGinfo.setEnabled(false);
            		btnObjs.setEnabled(false);
            		btnBuf.setEnabled(false);
            		btnDis.setEnabled(false);
            		btnWlist.setEnabled(false);
            		btnLogs.setEnabled(false);            		
            	  }
            	
            	txtLSN = new U2A_TextField();
            	txtLSN.setToolTipText("Enter LSN number or LIB slot number");
            	myDocumentListener myDL = new myDocumentListener();
            	txtLSN.getDocument().addDocumentListener(myDL);
            	// Every edit re-runs setButtonStatus, so Refresh is enabled only while the field
            	// holds an integer.
            	txtLSN.getDocument().addDocumentListener(new DocumentListener()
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
          	  	protected void setStatus(DocumentEvent e)
          	  	{
          		  setButtonStatus(); 	    	    	  
          	  	}          	  			
          	  });
            	// Pressing Enter in the field re-evaluates the buttons and refreshes if a valid
            	// number is present.
            	txtLSN.addActionListener(btnListen);
            	lbLSN = new JLabel("LSN or LIB Slot");
            	rbLSN = new JRadioButton("Logs for an LSN", false);
            	rbLIEF = new JRadioButton("Logs in LIEF", true);
            	rbLIB = new JRadioButton("Logs in LIB", false);
            	rbLIRF = new JRadioButton("Logs in LIRF", false);

            	rbLSN.addActionListener(btnListen);
            	rbLIEF.addActionListener(btnListen);
            	rbLIB.addActionListener(btnListen);
            	rbLIRF.addActionListener(btnListen);

            	ButtonGroup bgLogs = new ButtonGroup();
            	bgLogs.add(rbLSN);
            	bgLogs.add(rbLIEF);
            	bgLogs.add(rbLIB);
            	bgLogs.add(rbLIRF);
            	
          		// The grid fills row by row, five to a row; the empty labels keep the blank cell
          		// under "Logs" in rows two and three so the radio buttons and LSN field line up.
          		oPanel = new JPanel(new GridLayout(3, 5, TADVGAP, TADVGAP));
          		oPanel.add(bPanel);
                oPanel.add(btnBuf);
                oPanel.add(btnLogs);
                oPanel.add(rbLSN);
                oPanel.add(rbLIB);
                oPanel.add(btnGinfo);
                oPanel.add(btnDis);
                oPanel.add(new JLabel());
                oPanel.add(rbLIEF);
                oPanel.add(rbLIRF);
            	oPanel.add(btnObjs);
                oPanel.add(btnWlist);
                oPanel.add(new JLabel());
                oPanel.add(lbLSN);
                oPanel.add(txtLSN);
            	break;
            	
          	  case 3: // Semaphore
          		btnSing = new JToggleButton("Single Semaphore", true);
          		btnAll = new JToggleButton("All Semaphores", false);

          		ActionListener semaListen = new ActionListener()
            	  {
    	    	    public void actionPerformed(ActionEvent ae)
    	    	      {
            	        refresh.doClick();
            	      }
            	  };
            	btnSing.addActionListener(semaListen);
            	btnAll.addActionListener(semaListen);

            	bg = new ButtonGroup();
            	bg.add(btnSing);
            	bg.add(btnAll);

            	spSema = new UDA_Spinner(0, 4, 0, numSema-1, false);
          		JPanel sPanel = new JPanel(new BorderLayout());
          		sPanel.add(spSema, BorderLayout.CENTER);
          		sPanel.add(new JLabel("Sema No. "), BorderLayout.WEST);

          		ActionListener semaListen1 = new ActionListener()
            	  {
    	    	    public void actionPerformed(ActionEvent ae)
    	    	      {
    	    	    	// Runs alongside semaListen; the number spinner is usable only in
    	    	    	// single-semaphore mode.
    	    	    	if (btnSing.isSelected())
    	    	          spSema.setEnabled(true);
    	    	    	else
    	    	          spSema.setEnabled(false);
            	      }
            	  };
            	btnSing.addActionListener(semaListen1);
            	btnAll.addActionListener(semaListen1);
            	
            	oPanel = new JPanel(new GridLayout(1, 0, TADVGAP, 0));
              	oPanel.add(btnSing);
              	oPanel.add(sPanel);
              	oPanel.add(btnAll);
            	break;
            	
              // These tabs have no function buttons; oPanel stays null, so no "Functions" box is
              // added.
              case 4: // Waiting Mechanism
              case 5: // IPC Info

              default:
            	break;
            }
                    	
          // textArea for Output
          txtOutput = new U2A_TextArea(10, 60);
          txtOutput.setEditable(false);

          refresh = new JButton("Refresh");
          ActionListener actlsn1 = new ActionListener()
            {
          	  public void actionPerformed(ActionEvent ae)
          	    {
          		  execute();
          	    }
            };
          refresh.addActionListener(actlsn1);

          JPanel btnPane = UDA_Utilities.createHorizontalPanel(false);
          btnPane.add(refresh);

          JPanel pFrame = new JPanel(new BorderLayout());
          pFrame.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
          pFrame.add(btnPane, BorderLayout.EAST);

          JPanel tPanel = new JPanel(new BorderLayout());
          tPanel.add(new JScrollPane(txtOutput), BorderLayout.CENTER);
          tPanel.setBorder(BorderFactory.createEmptyBorder(TADVGAP, 0, 0, 0));

          JPanel allPane = new JPanel(new BorderLayout());
          allPane.add(tPanel);
          if (oPanel != null)
          	{
              Border tb = new TitledBorder(null, "Functions", TitledBorder.LEFT, TitledBorder.TOP);
              Border eb = new EmptyBorder(0, TADVGAP, TADVGAP, TADVGAP);
              oPanel.setBorder(new CompoundBorder(tb, eb));
              allPane.add(oPanel, BorderLayout.NORTH);
          	}
          this.setLayout(new BorderLayout());
          this.add(allPane, BorderLayout.CENTER);
          this.add(pFrame, BorderLayout.SOUTH);
          
          // Needs refresh, created above, so it must run after the button exists; it sets the
          // initial enabled state of the log controls.
          setButtonStatus();
        }


    	protected void setButtonStatus()
    	{
          // Only the group panel creates the log controls; on other tabs those fields are null, so
          // this must return first.
          if (opcode != 2)
        	return;
          
          // When no group exists no button is selected, so this branch leaves Refresh enabled; the
          // request then becomes the no-group marker.
          if (btnLogs.isSelected())
        	{
        	  // Enable activiation choice and evaluate whether textfield should be enabled
        	  rbLSN.setEnabled(true);
              rbLIEF.setEnabled(true);
              rbLIB.setEnabled(true);
              rbLIRF.setEnabled(true);
              
              // If LSN or LIB is selected then it needs to be specified
              if ((rbLSN.isSelected()) || (rbLIB.isSelected())) 
                {
            	  lbLSN.setEnabled(true);
            	  txtLSN.setEnabled(true);
            	  
            	  // Refresh is active only if a valid number has been entered
            	  if (txtLSN.getText().trim().length() > 0)
            	  {
            	  	int validTest = -1;
            	    try {
            	 	  validTest = Integer.parseInt(txtLSN.getText());
            	 	  refresh.setEnabled(true);
            	    } catch (Exception x) {
            	 	  refresh.setEnabled(false);
            	    }
            	  }
            	  else
            	  {
            		  refresh.setEnabled(false);
            	  }
                }
              else
                {
            	  // LIEF and LIRF need no number, so the field is disabled and Refresh stays
            	  // enabled.
            	  lbLSN.setEnabled(false);
  	              txtLSN.setEnabled(false);
  	              refresh.setEnabled(true);
                }
        	}
          else
            {
        	  // Disable log-related choices
        	  rbLSN.setEnabled(false);
              rbLIEF.setEnabled(false);
              rbLIB.setEnabled(false);
              rbLIRF.setEnabled(false);
              lbLSN.setEnabled(false);
              txtLSN.setEnabled(false);
              refresh.setEnabled(true);
            }

          	  
    	}
    	
    	/**
    	 * Auto-refreshes only the first time this tab is shown. If Refresh is disabled then,
    	 * clicked stays false and the next selection tries again.
    	 */
    	public void tryClick()
    	  {
            if (clicked == false && refresh.isEnabled())
              {
                refresh.doClick();
                clicked = true;
              }
    	  }

    	/**
    	 * Builds the newline-separated request for this tab. Examples: "Account Table" gives
    	 * "1\n3\n0\n"; group 2 with "Objects" gives "2\n2\n2\n0\n"; all semaphores gives
    	 * "3\n2\n0\n"; semaphore 5 gives "3\n1\n5\n0\n". Returns null for an unknown opcode.
    	 */
    	private String genOpString()
    	  {
    		String oString = null;
      		switch(opcode)
    		  {
    		  	case 1:
    		  	  int btnNum;
    		      if (btnGen.isSelected())
    				btnNum = 1;
    		      else if (btnSys.isSelected())
    			    btnNum = 2;
    		      else if (btnAcc.isSelected())
    			    btnNum = 3;
    		      else if (btnObj.isSelected())
	    		    btnNum = 4;
    		      else
    			    btnNum = 5;
	  			  oString = String.valueOf(opcode) + '\n'
	 			          + String.valueOf(btnNum) + '\n'
	 			          + "0\n";
	 			  break;
	 			  
    		  	case 2:
    		      if (btnGinfo.isSelected())
    		    	oString = "1\n0\n";
    		      else if (btnObjs.isSelected())
    		      	oString = "2\n0\n";
    		      else if (btnBuf.isSelected())
      		      	oString = "3\n0\n";
    		      else if (btnDis.isSelected())
      		      	oString = "4\n0\n";
    		      else if (btnWlist.isSelected())
      		      	oString = "5\n0\n";
    		      else if (btnLogs.isSelected())
    		      {
    		    	// Text that does not parse as an integer is sent as 0.
    		    	int tempLSN = 0;      
    		    	if (rbLSN.isSelected())
    		    	{
                      try {
    		    	    tempLSN = Integer.parseInt(txtLSN.getText());
                      } catch (Exception x) {
              	        tempLSN = 0;
                      }
      		      	  // With LSN 57 in group 1 the full request is "2\n1\n6\n1\n57\n0\n0\n".
      		      	  oString = "6\n1\n"
      		      		      + String.valueOf(tempLSN)
      		      		 	  + "\n0\n0\n";
    		    	}
    		    	else if (rbLIB.isSelected())
    		    	{
                      try {
    		    	    tempLSN = Integer.parseInt(txtLSN.getText());
                      } catch (Exception x) {
              	    	tempLSN = 0;
            	  	  }
      		      	  // The LIB form carries an extra "-1" line after the slot number that the LSN
      		      	  // form does not have.
      		      	  oString = "6\n3\n"
      		      		      + String.valueOf(tempLSN)
      		      		 	  + "\n-1\n0\n0\n";
    		    	}
    		        else if (rbLIEF.isSelected())
      		      	  oString = "6\n2\n0\n0\n";
      		        else // (rbLIRF.isSelected())
      		      	  oString = "6\n4\n0\n0\n";
    		      }    
    		      else
    		    	oString = NO_GRP_OPSTR;

    		      // The marker is returned without the opcode and group prefix, so execute can
    		      // match it by equality.
    		      if (oString.equals(NO_GRP_OPSTR) == false)
    		        oString = String.valueOf(opcode) + '\n'
    		                + spGrpno.getValue() + '\n' 
    		                + oString;
    			  break;
    		  	case 3:
    		      if (btnAll.isSelected())
    		    	oString = String.valueOf(opcode) + '\n'
    		                + "2\n0\n";
    		      else
    		      	oString = String.valueOf(opcode) + '\n'
    		                + "1\n" + spSema.getValue() + "\n0\n";
    		      break;  
    		    // Waiting and IPC requests are only the opcode line, e.g. "4\n"; control then
    		    // falls into default and breaks.
    		    case 4: // Waiting Mechanism
    		    case 5: // IPC Info
    			  oString = String.valueOf(opcode) + '\n';
    		      
    		      default:
    			    // Not used
    			    break;
    		  }
    			
    		return oString;
    	  }
    		
    	public void execute()
    	  {
          // A missing connection gets one reconnect attempt; if that fails, the refresh does
          // nothing and the output is left as it was.
          if (connection == null)
      	    {
      	      toConnect();
              if (connection == null)
                return;
      	    }

          String opString = genOpString();
          // Null comes only from an opcode with no request format, so nothing is sent.
          if (opString == null)
        	return;
          else if (opString.equals(NO_GRP_OPSTR))
        	{
        	  txtOutput.setText("No replication group defined.");
        	  return;
        	}

          System.out.println("OPSTR:" + opString);
          
          StringBuffer sb = new StringBuffer();
          connection.UDA_rpcCall(-3, opString);
          // Keep fetching reply chunks until the end-of-data marker arrives
          String cache;
          // The request is sent once with opString; while a reply chunk lacks the "EoF.\n" marker,
          // the whole chunk is kept and UDA_rpcCall(-3) with no request is called again for the
          // next chunk. Only the text before the marker in the last chunk is kept.
          for (; (cache = connection.getStringValue(0)).
        	            indexOf("EoF.\n") < 0;
        	          connection.UDA_rpcCall(-3))
            {
          	  sb.append(cache);
            }

          // Anything after the marker in the final chunk is dropped.
          int idx = cache.indexOf("EoF.\n");
          sb.append(cache.substring(0, idx));
          txtOutput.setText(sb.toString());
    	  }
    }

		private void toConnect()
		{
			if (connection == null) {
				connection = db.pickConnection();
			}
			if (connection != null) {
				StringBuffer tmpStr = new StringBuffer();
				// leaving this block early keeps the connection open
				readConfig:
				if (connection.UDA_rpcCall(361, "") == 0) {
					do {
						// An error code of -2 means more reply data follows; any other code ends
						// reading with the connection still held.
						if (connection.getErrorCode() != -2) {
							break readConfig;
						}
						String temp = connection.getStringValue(0);
						// The reply arrives in chunks until the "EoF.\n" marker, and only the text
						// before the marker is kept.
						int pos = temp.indexOf("EoF.\n");
						if (pos >= 0) {
							tmpStr.append(temp.substring(0, pos));
							break readConfig;
						} else {
							tmpStr.append(temp);
						}
					} while (connection.UDA_rpcCall(-3) == 0);
					db.releaseConnection(connection);
					connection = null;
				} else {
					db.releaseConnection(connection);
					connection = null;
				}
				U2A_DynArray uArr = new U2A_DynArray(db, tmpStr);

				// Fields 1 to 4 and 6 to 9 are read and field 5 is skipped; if any one fails to
				// parse, all eight limits fall back to 0, including those already set.
				try {
					numGroup = Integer.parseInt(uArr.extract(1).toString());
					numSema =  Integer.parseInt(uArr.extract(2).toString());
					numSys =   Integer.parseInt(uArr.extract(3).toString());
					numAcc =   Integer.parseInt(uArr.extract(4).toString());
					numTSize = Integer.parseInt(uArr.extract(6).toString());
					numTMod =  Integer.parseInt(uArr.extract(7).toString());
					numPSize = Integer.parseInt(uArr.extract(8).toString());
					numTCA =   Integer.parseInt(uArr.extract(9).toString());
				} catch (Exception e) {
					numGroup = numSema = numSys =numAcc = 0;
					numTSize = numTMod = numPSize = numTCA = 0;
				}
			}
		}

		public void toDisconnect()
		{
			// Connection is non-null here only when toConnect stopped reading early, so "0\n" is
			// sent on call -3 before the connection is released.
			if (connection != null) {
				connection.UDA_rpcCall(-3, "0\n");
				db.releaseConnection(connection);
				connection = null;
			}
		}

		public AbstractButton[] getPanelButtons()
		{
			AbstractButton btn[] = { buttonDone, buttonHelp };
			return btn;
		}
	////////////////////////////////////////////////////////////////////////////
	} // End of RepTool class

	/* **************************************************
	 * SubscribeForm Class
	 ************************************************** */

	class SubscribeForm extends PubSubDetail
	{
		private JLabel			lbFilename, lbDictname, lbAccount, lbDesc, lbFiletype;
		private U2A_TextField	txtFilename, txtDictname, txtAccount, txtDesc, txtFiletype;
		private JCheckBox		ckbFileSubscribe, ckbDictSubscribe;
		private JLabel			lbSys, lbGroup, lbMode;
		private JComboBox		cboSys, cboGroup;
		private JRadioButton	rbSub, rbImm, rbPeriod;
		private JCheckBox		ckbHot;
		private JButton			btnContinue, btnCancel, btnHelp;

		private String			localSysname;
		private Vector			foreignSys;

		private boolean			fromMainScreen;

		private SubscriptionForm subscriptions;
		UVA_MDFileRep			mdFileItem;
		UVA_FileRep				fileItem;

		public SubscribeForm(Frame parent, String title,
				U2A_FileItem item, SubscriptionForm subs, boolean create)
		{
			super(parent, title, true);

			bCreate = create;	// is this window is in "create" mode

			// split the systems into the local one and the foreign ones
			Vector tmpSys = UDA_Replication.this.loadRepSysFile(null);
			foreignSys = new Vector();
			for (int i=0; i< tmpSys.size(); i++) {
				RepSysInfo sys = (RepSysInfo)tmpSys.elementAt(i);
				if (sys.isLocal) {
					localSysname = sys.id;
				} else {
					foreignSys.addElement(sys);
				}
			}
			// The panel must be built before LoadSubDetails, because loading writes into the text
			// fields, checkboxes and combo boxes.
			getContentPane().add(setupPane());

			// A non-null subs means the dialog was opened from the subscription screen; a null
			// subs means it was opened from the main screen with a file item.
			if (subs != null) {
				fromMainScreen = false;
				LoadSubDetails(subs);
			} else {
				fromMainScreen = true;
				LoadSubDetails(item);
			}

			cboSys.setSelectedIndex(-1);
			txtAccount.setEditable(false);

			setButtonStatus();
		}

		//----- setupPane  ----------------------------------------------
		private JPanel setupPane()
		{
			final int horzGap = 5;	// horizental gap
			final int vertGap = 5;	// vertical gap

			final Border gap_10 = BorderFactory.createEmptyBorder(0, horzGap, vertGap, horzGap);
			final Border gap_0_10 = BorderFactory.createEmptyBorder(0, horzGap, 0 , 0);

			// Figure 1 - Subscribing File
			lbFilename = new JLabel("Filename ");
			lbDictname = new JLabel("Dictname ");
			lbAccount = new JLabel("Account ");
			lbDesc = new JLabel("Desc ");
			lbFiletype = new JLabel("File Type ");

			txtFilename = new U2A_TextField(20);
			txtDictname = new U2A_TextField();
			txtAccount = new U2A_TextField();
			txtDesc = new U2A_TextField();
			txtFiletype = new U2A_TextField();

			ckbFileSubscribe = new JCheckBox("Subscribe");
			ckbDictSubscribe = new JCheckBox("Subscribe");

			JPanel pnlFile1 = new JPanel(new BorderLayout());

			JPanel pnlFile1a = new JPanel(new GridLayout(0, 1, 0, vertGap));
			JPanel pnlFile1b = new JPanel(new GridLayout(0, 1, 0, vertGap));

			pnlFile1a.add(txtFilename);
			pnlFile1a.add(txtDictname);
			pnlFile1a.add(txtAccount);
			pnlFile1a.add(txtDesc);
			pnlFile1a.add(txtFiletype);

			pnlFile1b.add(ckbFileSubscribe);
			pnlFile1b.add(ckbDictSubscribe);
			// Three blank labels pad this column to five rows, so the two checkboxes line up with
			// the filename and dictname rows.
			pnlFile1b.add(new JLabel());
			pnlFile1b.add(new JLabel());
			pnlFile1b.add(new JLabel());
			pnlFile1b.setBorder(gap_0_10);

			pnlFile1.add(pnlFile1a, BorderLayout.CENTER);
			pnlFile1.add(pnlFile1b, BorderLayout.EAST);
			pnlFile1.setBorder(gap_0_10);

			JPanel pnlFile = new JPanel(new BorderLayout());

			JPanel pnlFile_Label = new JPanel(new GridLayout(0, 1, 0, vertGap));

			pnlFile_Label.add(lbFilename);
			pnlFile_Label.add(lbDictname);
			pnlFile_Label.add(lbAccount);
			pnlFile_Label.add(lbDesc);
			pnlFile_Label.add(lbFiletype);

			pnlFile.add(pnlFile1, BorderLayout.CENTER);
			pnlFile.add(pnlFile_Label, BorderLayout.WEST);

			TitledBorder border1 = new TitledBorder(null, "Subscribing File",
					TitledBorder.LEFT, TitledBorder.TOP);
			pnlFile.setBorder(new CompoundBorder(border1, gap_10));

			// Figure 2 - Publishing Group
			lbSys = new JLabel("System Name ");
			lbGroup = new JLabel("Group ");

			cboSys = new JComboBox(foreignSys);
			// The reset happens before the listener is attached, because the listener uses
			// cboGroup, which is not created until after the listener is added.
			cboSys.setSelectedIndex(-1);

			ActionListener task2 = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JComboBox cb = (JComboBox)e.getSource();
					RepSysInfo rci = (RepSysInfo) cb.getSelectedItem();
					cboGroup.removeAllItems();
					if (rci == null) {
						lbGroup.setEnabled(false);
						cboGroup.setEnabled(false);
					} else {
						// The system address and version are sent newline-terminated, and only
						// groups that publish locally are offered.
						Vector vectRcf = loadRepConfigFile(rci.addr + "\n" + rci.version + "\n");
						for (int i=0; i<vectRcf.size(); i++) {
							RepRcfInfo ref = (RepRcfInfo)vectRcf.elementAt(i);
							if (ref.isLocalPublishing()) {
								cboGroup.addItem(ref);
							}
						}
						// No group is preselected, so Continue stays disabled until the user picks
						// one.
						cboGroup.setSelectedIndex(-1);	// Select nothing
						lbGroup.setEnabled(true);
						cboGroup.setEnabled(true);
					}
					setButtonStatus();
				}
			};
			cboSys.addActionListener(task2);

			cboGroup = new JComboBox();
			cboGroup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setButtonStatus();
				}
			});

			JPanel pnlOut1 = new JPanel(new BorderLayout());

			JPanel pnlOut1_Label = new JPanel(new GridLayout(0, 1, 0, vertGap));
			pnlOut1_Label.add(lbSys);
			pnlOut1_Label.add(lbGroup);

			JPanel pnlOut1_Field = new JPanel(new GridLayout(0, 1, 0, vertGap));
			pnlOut1_Field.add(cboSys);
			pnlOut1_Field.add(cboGroup);

			pnlOut1.add(pnlOut1_Field, BorderLayout.CENTER);
			pnlOut1.add(pnlOut1_Label, BorderLayout.WEST);

			TitledBorder border2 = new TitledBorder(null, "Publishing Group",
					TitledBorder.LEFT, TitledBorder.TOP);
			pnlOut1.setBorder(new CompoundBorder(border2, gap_10));

			// Figure 3 - Replication Mode
			lbMode = new JLabel("Replication Mode: ");
			rbSub = new JRadioButton("Realtime Subscribing  ", false);
			rbImm = new JRadioButton("Immediate Subscribing", true);
			rbPeriod = new JRadioButton("Delayed Subscribing", false);
			ButtonGroup group = new ButtonGroup();
			group.add(rbSub);
			group.add(rbImm);
			group.add(rbPeriod);

			ckbHot = new JCheckBox("Hot Standby", false);

			JPanel pnlIn1 = new JPanel(new BorderLayout());
			pnlIn1.add(rbSub, BorderLayout.WEST);
			pnlIn1.add(ckbHot, BorderLayout.EAST);

			ActionListener task3 = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					JRadioButton rb = (JRadioButton)e.getSource();
					// Hot Standby is only available for realtime and immediate modes; choosing
					// delayed disables the box without clearing it.
					if (rb == rbSub || rb == rbImm) {
						ckbHot.setEnabled(true);
					} else if (rb == rbPeriod) {
						ckbHot.setEnabled(false);
					}
				}
			};
			rbSub.addActionListener(task3);
			rbImm.addActionListener(task3);
			rbPeriod.addActionListener(task3);

			JPanel pnlIn = new JPanel(new BorderLayout());

			JPanel pnlIn_Label = new JPanel(new GridLayout(0, 1, 0, vertGap));
			JPanel pnlIn_Field = new JPanel(new GridLayout(0, 1, 0, vertGap));

			pnlIn_Label.add(lbMode);
			// Two blank labels keep the mode label on the first of the three mode rows.
			pnlIn_Label.add(new JLabel());
			pnlIn_Label.add(new JLabel());

			pnlIn_Field.add(pnlIn1);
			pnlIn_Field.add(rbImm);
			pnlIn_Field.add(rbPeriod);

			pnlIn.add(pnlIn_Field, BorderLayout.CENTER);
			pnlIn.add(pnlIn_Label, BorderLayout.WEST);

			// Figure 4 - layout
			// Upper panel
			JPanel pnlCtr1 = new JPanel(new BorderLayout());
			pnlCtr1.add(pnlFile, BorderLayout.NORTH);
			pnlCtr1.add(pnlOut1, BorderLayout.SOUTH);

			// Center panel
			JPanel pnlCtr = new JPanel(new BorderLayout());
			pnlCtr.add(pnlCtr1, BorderLayout.NORTH);
			pnlCtr.add(pnlIn, BorderLayout.SOUTH);

			// Button panel
			JPanel pnlBtn = new JPanel(new GridLayout(0, 1, 0, vertGap));

			btnContinue = new JButton("Continue");
			btnContinue.setToolTipText("Apply changes and exit");
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Exit without applying changes");
			btnHelp = new JButton("Help");

			pnlBtn.add(btnContinue);
			pnlBtn.add(btnCancel);
			pnlBtn.add(btnHelp);

			JPanel pnlBtnAlign = new JPanel(new BorderLayout());
			pnlBtnAlign.setBorder(new EmptyBorder(0, 2*horzGap, 0, 0));
			// The buttons are placed NORTH so they stay at the top at their natural height instead
			// of stretching.
			pnlBtnAlign.add(pnlBtn, BorderLayout.NORTH);

			// Main panel
			JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.setBorder(new EmptyBorder(2*vertGap, 2*horzGap, 2*vertGap, 2*horzGap));
			mainPanel.add(pnlCtr, BorderLayout.CENTER);
			mainPanel.add(pnlBtnAlign, BorderLayout.EAST);

			addWindowListener(new WindowAdapter()
			{
				// Return codes: -1 when the window is closed, 0 after a successful Continue, 2
				// after Cancel.
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					dialogReturn = -1;
				}
				public void windowOpened(WindowEvent e)
				{
					// Continue gets the focus on open, so Enter triggers it.
					btnContinue.requestFocus();
				}
			});

			btnContinue.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					if (do_Continue()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					setVisible(false);
					dialogReturn = 2;
				}
			});

			btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					db.showHelpTopic("The Subscribe Dialog Box");
				}
			});

			return mainPanel;
		}

		//----- LoadSubDetails -------------------------------------------
		void LoadSubDetails(U2A_FileItem item)
		{
			if (bCreate) {		// create mode
				if (item instanceof UVA_MDFileRep) {
					mdFileItem = (UVA_MDFileRep)item;
					txtAccount.setText(mdFileItem.parent.name);
					txtFilename.setText(mdFileItem.name);
					txtFiletype.setText(mdFileItem.type);
					txtDictname.setText(mdFileItem.dict);
				} else {
					fileItem = (UVA_FileRep)item;
					// For a file under an MD entry, the account name comes from the MD entry's
					// parent rather than the file's direct parent.
					if (fileItem.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep mdParent = (UVA_MDFileRep)fileItem.parent;
						txtAccount.setText(mdParent.parent.name);
					} else {
						txtAccount.setText(fileItem.parent.name);
					}
					txtFilename.setText(fileItem.name);
					txtFiletype.setText(fileItem.type);
					txtDictname.setText(fileItem.dict);
				}
				// New subscriptions start with the file subscribed and the dictionary not
				// subscribed.
				ckbFileSubscribe.setSelected(true);
				ckbDictSubscribe.setSelected(false);
			} else {					// edit mode
				btnContinue.setText("OK");
				btnContinue.setEnabled(true);
				boolean fileSub;
				boolean dictSub;
				if (item instanceof UVA_MDFileRep) {
					mdFileItem = (UVA_MDFileRep) item;
					txtAccount.setText(mdFileItem.parent.name);
					txtFilename.setText(mdFileItem.name);
					txtFiletype.setText(mdFileItem.type);
					txtDictname.setText(mdFileItem.dict);

					// A replication state of 2 is shown as subscribed, and any other value is
					// shown as unsubscribed.
					fileSub = mdFileItem.RepState == 2;
					dictSub = mdFileItem.RepStateDict == 2;
				} else {
					fileItem = (UVA_FileRep) item;
					if (fileItem.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep mdParent = (UVA_MDFileRep)fileItem.parent;
						txtAccount.setText(mdParent.parent.name);
					} else {
						txtAccount.setText(fileItem.parent.name);
					}
					txtFilename.setText(fileItem.name);
					txtFiletype.setText(fileItem.type);
					txtDictname.setText(fileItem.dict);
					fileSub = fileItem.RepState == 2;	// File
					dictSub = fileItem.RepStateDict == 2;	// Dict
				}

				ckbFileSubscribe.setSelected(fileSub);
				ckbDictSubscribe.setSelected(dictSub);
			}
		} // End of LoadSubDetails

		//---- LoadSubDetails -------------------------------------------
		void LoadSubDetails(SubscriptionForm subs)	// load from the selected row of the subscription screen
		{
			// Setting subscriptions makes setButtonStatus skip the system and group check, because
			// the group is taken from the subscription screen.
			subscriptions = subs;
			RepObject curRep = (RepObject)subscriptions.tblFiles.getSelectedData();
			if (curRep == null) {
				btnCancel.doClick();
			}
			LoadSubDetails((U2A_FileItem) curRep.target);
			ckbFileSubscribe.setSelected(curRep.pub_file);
			ckbDictSubscribe.setSelected(curRep.pub_dict);

			// the publishing group is fixed here
			lbSys.setEnabled(false);
			lbGroup.setEnabled(false);
			cboSys.setEnabled(false);
			cboGroup.setEnabled(false);
			cboGroup.setSelectedItem(subscriptions.getCurrentGroup());

			btnContinue.setText("OK");
		} // End of LoadSubDetails

		//---- do_Continue ----------------------------------------------
		private boolean do_Continue()
		{
			boolean bContinue = true;
			showStatus("");

			// Only create mode does any work here; edit mode always returns true, so the dialog
			// closes.
			if (bCreate) {			// Create subscription
				if (fromMainScreen) {
					RepSysInfo systemName = (RepSysInfo)cboSys.getSelectedItem();
					RepRcfInfo groupName = (RepRcfInfo)cboGroup.getSelectedItem();
					if (systemName == null || groupName == null) {
						btnContinue.setEnabled(false);
						return false;
					}
					int mod;		// modify type
					if (rbSub.isSelected()) {
						mod = 'R';
					} else if (rbImm.isSelected()) {
						mod = 'I';
					} else if (rbPeriod.isSelected()) {
						mod = 'D';
					} else {
						btnContinue.setEnabled(false);
						return false;
					}
					RepDistrib distribute = new RepDistrib(localSysname,
							(char)mod, ckbHot.isSelected(), true);
					// The distribution is added to the group before the group detail dialog opens,
					// so that dialog shows it.
					groupName.addDistrib(distribute);
					RepRcfDetail dlg = new RepRcfDetail(UDA_Utilities.mainFrame,
							"Rep Group Details - " + db.toStringWithoutVersion(),
							groupName, systemName, null, false);
					dlg.pack();
					dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
					dlg.setVisible(true);
					// Any result other than 0 from the detail dialog keeps this dialog open.
					if (dlg.getValue() != 0) {
						bContinue = false;
					}
				} else {	// create subscription from subscribe screen
					// In the subscription table, column 1 holds the file flag and column 2 holds
					// the dictionary flag for the selected row.
					int selRow = subscriptions.tblFiles.getSelectedRow();
					if (ckbFileSubscribe.isSelected()) {
						subscriptions.tblFiles.setValueAt(Boolean.TRUE, selRow, 1);
					} else {
						subscriptions.tblFiles.setValueAt(Boolean.FALSE, selRow, 1);
					}

					if (ckbDictSubscribe.isSelected()) {
						subscriptions.tblFiles.setValueAt(Boolean.TRUE, selRow, 2);
					} else {
						subscriptions.tblFiles.setValueAt(Boolean.FALSE, selRow, 2);
					}
				}
			}
			return bContinue;
		}

		//------ setButtonStatus -------------------------------------------
		protected void setButtonStatus()
		{
			boolean enable = true;

			// When opened from the main screen, both a system and a group must be selected before
			// Continue is enabled.
			if (subscriptions == null) {	// a system and a group must be chosen
				if (cboSys.getSelectedItem() == null || cboGroup.getSelectedItem() == null) {
					enable = false;
				}
			}

			if (enable) {
				btnContinue.setEnabled(true);
			} else {
				btnContinue.setEnabled(false);
			}
		} // End of setButtonStatus

	} // End of SubscribeForm Class
	
	/**
	 * Modal dialog listing the files to subscribe for one account. It sends one subscribe request
	 * per file and, where a dictionary publication ID is set, one more for its dictionary.
	 */
	class SubscriptionForm extends PubSubDetail
	{
		private String[] tblTitles = {"File", "Sub File", "Sub Dict"};
		private int[]    tblWidths = { 120, 20, 20}; 
		
		private JLabel lbAccount;
		private JLabel lbAccPath;
		private JLabel lbGroup;
		private U2A_TextField txtAccount;
		private U2A_TextField txtAccPath;
		private JComboBox cboGroup;
		public UDA_TablePanel tblFiles;
		private Vector tblData;

		public String accountName;	
		public String accountPath;

		//Variables used for the dialog buttons
    	private JButton btnHelp;
		private JButton btnCancel;
		private JButton btnProperties;
		private JButton btnSubscribe;

		public SubscriptionForm(Frame parent, String title, Vector v)
		{
			super(parent, title, true);
			getContentPane().add(setupPane());
			// This must follow setupPane, since it writes into tblFiles, txtAccount and
			// txtAccPath.
			LoadSubscriptions(v);
	
			// This runs after LoadSubscriptions because the filter compares each group's account
			// to accountPath, which that call sets.
			Vector localGroups = loadRepConfigFile(null);
	
			for (int i=0; i<localGroups.size(); i++)
			{
				RepRcfInfo g = (RepRcfInfo)localGroups.elementAt(i);
				if ( (g.account.equals(accountPath)) && (g.isLocalSubscribing()) )
					cboGroup.addItem(g.grpid);
			}
			// The box starts with no group chosen. getCurrentGroup returns whatever is later
			// picked or typed into the editable box.
			cboGroup.setSelectedIndex(-1);
		}
		

		private JPanel setupPane()
		{
			int gap = 5;
			lbAccount = new JLabel("Account: ");
			lbAccPath = new JLabel("Account Path: ");
	
			txtAccount = new U2A_TextField(16);
			txtAccPath = new U2A_TextField(16);
			
			lbGroup = new JLabel("In Group: ");
			cboGroup = new JComboBox();
			cboGroup.setEditable(true);
			cboGroup.addActionListener(new ActionListener() 
			{ 	public void actionPerformed(ActionEvent ae)
				{ 
						setButtonStatus();
		 			}
		 		});
	
			cboGroup.addActionListener(new ActionListener() 
			{ 	public void actionPerformed(ActionEvent ae)
				{ 
					setButtonStatus();
				} 
			});
	
			JPanel groupPanel = new JPanel(new BorderLayout());
			groupPanel.add(lbGroup, BorderLayout.WEST); 
			groupPanel.add(cboGroup, BorderLayout.CENTER);
			
			JPanel panelAcc = new JPanel(new GridLayout(1,0, gap,0));
			panelAcc.add(txtAccount);
			panelAcc.add(groupPanel);
			
			JPanel panelFields = new JPanel(new BorderLayout());
	        
	        JPanel panelFieldText = new JPanel(new GridLayout(0,1, 0, gap));
	        panelFieldText.add(lbAccount);
	        panelFieldText.add(lbAccPath);
	        
	        JPanel panelFieldLine = new JPanel(new GridLayout(0,1, 0, gap));

	        panelFieldLine.add(panelAcc);
	        panelFieldLine.add(txtAccPath);

	        panelFields.add(panelFieldLine, BorderLayout.CENTER);
	        panelFields.add(panelFieldText, BorderLayout.WEST);
	        panelFields.setBorder(BorderFactory.createEmptyBorder(0, 0, gap, 0));
	        
			// The table starts empty; LoadSubscriptions fills it through resetData.
			tblFiles = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblFiles.addListSelectionListener(new ListSelectionListener()
	        { 
				public void valueChanged(ListSelectionEvent lse)
	            { 
					// Properties is enabled only while a row is selected.
					if ( ((ListSelectionModel)lse.getSource()).getMinSelectionIndex() >= 0 )
					{
						btnProperties.setEnabled(true);
	                } 
	                else
	                { 
	                	btnProperties.setEnabled(false); 
	                }  
	            } 
	        });
	        tblFiles.getTable().addMouseListener(new MouseAdapter()
	        { 
	        	public void mouseClicked(MouseEvent e)
	            { 
	        		if (e.getClickCount() == 2)
	                {
	                	int row = tblFiles.getTable().rowAtPoint(e.getPoint());
	                	int col = tblFiles.getTable().columnAtPoint(e.getPoint());
	                    
	                	// Double-clicks outside any cell are ignored. On a cell they act like
	                	// Properties.
	                	if ((row != -1) && (col != -1)) 
	                    btnProperties.doClick();
	                }
	            }
	        });
			// Only one row can be selected at a time, and Properties acts on that row.
			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblFiles.setPreferredSize(new Dimension(450, 250));
		
		 	JPanel panelButtons = new JPanel(new GridLayout(1,0, gap, 0));
			btnHelp = new JButton("Help");
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Cancel account publication");
			btnProperties = new JButton("Properties");
			btnProperties.setToolTipText("Display the properties of the selected file");
			btnProperties.setEnabled(false);
			btnSubscribe = new JButton("Subscribe");
			btnSubscribe.setToolTipText("Publish all listed files");
			
		 	panelButtons.add(btnHelp);
         	panelButtons.add(btnCancel);
         	panelButtons.add(btnProperties);
         	panelButtons.add(btnSubscribe);
         	
         	JPanel panelControl = new JPanel(new BorderLayout());
		 	panelControl.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
         	panelControl.add(panelButtons, BorderLayout.EAST);
         	
         	//Now put it all together        
         	JPanel panelTop = new JPanel(new BorderLayout());
         	panelTop.add(panelFields, BorderLayout.NORTH);
         	panelTop.add(tblFiles, BorderLayout.CENTER);
         	
         	JPanel contentPane = new JPanel(new BorderLayout());
         	contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
         	contentPane.add(panelTop, BorderLayout.CENTER);
         	contentPane.add(panelControl, BorderLayout.SOUTH);        
         	
         	ActionListener enterListener = new ActionListener()
	         {
				public void actionPerformed(ActionEvent e)
	        	 { 
					// Enter in the account field acts as Subscribe, but only while the button is
					// enabled.
					if ( btnSubscribe.isEnabled() ) 
					btnSubscribe.doClick();
	        	}
	         };
	         
	         txtAccount.addActionListener(enterListener);
	         
	         myDocumentListener dl = new myDocumentListener();
	         txtAccount.getDocument().addDocumentListener(dl);
	         
	         addWindowListener(new WindowAdapter()
	         {
				public void windowClosing(WindowEvent e)
	        	 { 
					setVisible(false);
	        		// Closing the window reports -1, which is distinct from CANCEL_OPTION and
	        		// OK_OPTION.
	        		dialogReturn = -1; 
	        	} 
	        	 
	        	 public void WindowOpened(WindowEvent e)
	        	 { 
	        		btnSubscribe.requestFocus(); 
	        	}
	         });
	         
	         btnProperties.addActionListener(new ActionListener()
	         {
	        	 public void actionPerformed(ActionEvent ae)
	        	 { 
	        		do_Properties(); 
	        	}
	         });
	         
	         btnSubscribe.addActionListener(new ActionListener()
	         {
	        	 public void actionPerformed(ActionEvent ae)
	        	 { 
	        		//Subscribe the files
	        		 if ( do_Subscribe() )
	        		 {
	        			 setVisible(false);
	        			 dialogReturn = JOptionPane.OK_OPTION;
	        		 }
	        	}
	         });
	         
	         btnCancel.addActionListener(new ActionListener()
	         {
	        	 public void actionPerformed(ActionEvent e)
	        	 { 
	        		 setVisible(false);
	        		 dialogReturn = JOptionPane.CANCEL_OPTION;   
	        	}
	         });
	         
	         btnHelp.addActionListener(new ActionListener()
	         {
	        	 public void actionPerformed(ActionEvent e)
	        	 { 
	        		 db.showHelpTopic("Account Subscribing Dialog Box");
	        	}
	         });
	         
	         return contentPane;
		}
		
 		public Object getCurrentGroup()
 		{
 			return cboGroup.getSelectedItem();
 		}
 			
		void LoadSubscriptions(Vector v)
		{
	        // The account comes from the first element: the parent of an MD file, or the parent of
	        // a file (its grandparent when the parent is an MD file). With an empty vector it
	        // stays null.
	        accountName = null;
	        tblData = new Vector();
			//Then the selected files that are to be subscribed
			for (int j=0; j<v.size(); j++)
			{
				Object o = v.elementAt(j);
				if (o instanceof UVA_MDFileRep)
				{
					UVA_MDFileRep f = (UVA_MDFileRep)o;
					tblData.addElement(new RepObject(o, f.name, true, false, null, false));
					if (accountName == null)
						accountName = f.parent.name;
				}
				else
				{
					// Every element that is not a UVA_MDFileRep must be a UVA_FileRep, or this
					// cast throws ClassCastException.
					UVA_FileRep f = (UVA_FileRep)o;
					String fileName;
					if (f.parent instanceof UVA_MDFileRep)
					{
						UVA_MDFileRep md = (UVA_MDFileRep)f.parent;
						fileName = md.name;
						if (accountName == null)
							accountName = md.parent.name;
					}
					else
					{
						fileName = "";
						if (accountName == null)
							accountName = f.parent.name;
					}
					tblData.addElement(new RepObject(o, f.name, true,false, null, false));
				}
			}
		    tblFiles.resetData(tblData);
	
		    accountPath = getAccountPath(accountName);
			txtAccount.setText(accountName);
			txtAccPath.setText(accountPath);
		}
		
		//Handle the Properties click
		private void do_Properties()
		{
			// Without a selected row, Properties does nothing.
			if (tblFiles.getSelectedRow() >= 0)
			{
				SubscribeForm dlg = new SubscribeForm(UDA_Utilities.mainFrame, lsLabel, null, this, true);
				dlg.pack();
				dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dlg.setVisible(true);
			}
		}
		
		//Handle the Subscribe button
		private boolean do_Subscribe()
		{
			int retVal;
			
			//Run through the list of subscriptions
			SubFileDetail rep;
			U2A_DynArray res;
			
			StringBuffer rpcResult = new StringBuffer();
			String reqInfo = null;
			int pubFileID = 0; 

			int i = 0;
			// Reads rows from index 0 until getData returns null. Rows whose pubid is zero or less
			// are skipped and send no request.
			while ( (rep = (SubFileDetail)tblFiles.getData(i++)) != null )
			{
				if (rep.pubid > 0)
				{
					//Subscribe the file
					reqInfo =  	rep.file						// 1 subscribing filename
							+ 	db.marks[1] + txtAccount.getText() 	// 2 subscribing account name
							+ 	db.marks[1] + rep.desc 					// 3  comments
							+ 	db.marks[1] + rep.type 					// 4  file type
							+ 	db.marks[1] + ((rep.hotstandby.equals("Yes")) ? "1" : "0") 	// 5  hot backup
							+ 	db.marks[1] + rep.mdname 				// 6  fully qualified pathname
							+ 	db.marks[1] + String.valueOf(0) 				// 7  always 0
							+ 	db.marks[1] + "" 				// 8  empty
							+ 	db.marks[1]     				// 9  empty
							+ 	db.marks[1] + String.valueOf(rep.pubsystemid)   //10 system ID
        		
			        		//Now add the publishing attributes
							+ 	db.marks[1] + String.valueOf(rep.pubid) 			//11 publication ID
							+	db.marks[1] + rep.pubfile			//12 publishing file, account, dict and description
							+	db.marks[2] + rep.pubaccount
							+	db.marks[2] + rep.pubdict
							+	db.marks[2] + rep.pubdesc;
					
					// The buffer is reused across rows, so it is emptied first. Otherwise one
					// row's result would be appended to the previous one.
					rpcResult.delete(0, rpcResult.length());
					retVal = repRpcCall(192, reqInfo, rpcResult);	
					if (retVal != 0)
					{
						// Known return codes get their own message, and any other nonzero code
						// gets a generic error. Either way the loop goes on to the next row.
						switch (retVal)
						{
							case 74:
								UDA_Utilities.reportInformation(dialogTitle, "'" + rep.file + "'" + " is already marked for replication and can not be replicated a second time!");
								break;
							case 78:
								UDA_Utilities.reportInformation(dialogTitle, "The publication specified already has a hot backup subscription");
								break;
							case 73:
								UDA_Utilities.reportInformation(dialogTitle, "'" + rep.file + "'" + " is a Type 1 or 19 file and can not be replicated!");
								break;
							case 53:
								UDA_Utilities.reportInformation(dialogTitle, "'" + rep.file + "'" + " is not valid to be replicated!");
								break;
							case 93:
								UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision. Please resize your file.");
								break;
							default:
								UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
								break;
						}
					}
					else
					{
						//Record the file ID returned by the RPC call
						res = new U2A_DynArray(db, rpcResult.toString());
						Object oTarget = rep.target;
						UVA_MDFileRep targetMD = null;
						UVA_FileRep target = null;
						
						if (oTarget instanceof UVA_MDFileRep)
						{
							targetMD = (UVA_MDFileRep)oTarget;
							// If the first value is missing or not a number, FileID is set to 0,
							// but the target still gets RepState 2.
							try { targetMD.FileID = Integer.parseInt(res.extract(1, 1, 1).toString());}
							catch(Exception e) { targetMD.FileID = 0; }	
							targetMD.RepState = 2;
							
							//Update the same file attributes in the part file
							targetMD.updatePartFileID();
							
							//Store the system name
							targetMD.System = rep.pubsysname;
							// The returned file ID goes into field 7 of the dictionary request
							// below, so the file must be subscribed before its dictionary.
							pubFileID = targetMD.FileID;
						}
						else
						{
							target = (UVA_FileRep)oTarget;
							try { target.FileID = Integer.parseInt(res.extract(1, 1, 1).toString()); }
							catch(Exception e) { target.FileID = 0; }
							target.RepState = 2;

							//Store the system name
							target.System = rep.pubsysname;
							pubFileID = target.FileID;
						}
						
						// The dictionary is subscribed only when the file request returned 0 and
						// the row has a dictionary publication ID above zero.
						if ((rep.pubiddict) > 0)
						{
							//Now for the rpc subscription call for the dictionary (if any)
							String lsRec;
							StringBuffer lsRetRec = new StringBuffer();
							lsRec =  	rep.file						// 1  subscribing filename
								+ 	db.marks[1] + txtAccount.getText() 	// 2  subscribing account name
								+ 	db.marks[1] + "" 				// 3  empty
								+ 	db.marks[1] + "D" 				// 4  D (dictionary)
								+ 	db.marks[1] + ((rep.hotstandby.equals("Yes")) ? "1" : "0") 	// 5  hot backup
								+ 	db.marks[1] + rep.mdname 				// 6  fully qualified pathname
								+ 	db.marks[1] + String.valueOf(pubFileID) 			// 7  subscribing file ID
								+ 	db.marks[1] + rep.dict 				    // 8  dictionary name
								+ 	db.marks[1]                             // 9  empty
								+ 	db.marks[1] + String.valueOf(rep.pubsystemid)      //10 system ID
				
			        		    //Now add the publishing attributes
								+	db.marks[1] + String.valueOf(rep.pubiddict)  //11 publication ID of the dictionary
								+	db.marks[1] + rep.pubfile			//12 publishing file, account, dict and description
								+	db.marks[2] + rep.pubaccount
								+	db.marks[2] + rep.pubdict
								+	db.marks[2] + rep.pubdesc;
							
							retVal = repRpcCall(192, lsRec, lsRetRec);	
							if (retVal != 0)
							{
								switch (retVal)
								{
									case 74:
										//Not reported for M type files
										if (!rep.type.equals("M"))
										{
											UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + rep.file + "'" + " is already marked for replication and can not be replicated a second time!");
										}
										break;
									case 73:
										UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + rep.file + "'" + " is a Type 1 or 19 file and can not be replicated!");
										break;
									case 53:
										UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + rep.file + "'" + " is not valid to be replicated!");
										break;
									case 93:
										UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision. Please resize your file.");
										break;
									default:
										UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
										break;
								}
							}
							else
							{
								//Record the dictionary ID, only if there was no error
								if (targetMD != null)
								{
									try { targetMD.DictID = Integer.parseInt(res.extract(1, 1, 1).toString()); }
									catch(Exception e) {targetMD.DictID = 0; }
									targetMD.RepStateDict = 2;
									
									//Update the same dictionary attributes in the part file
									targetMD.updatePartDictID();
								}
								else
								{
									try { target.DictID = Integer.parseInt(res.extract(1, 1, 1).toString());}
									catch(Exception e) {target.DictID = 0;  }
									target.RepStateDict = 2;
								}
							}
						}
					}
				}
			}
			// This is reached after every row has been tried. Failures on a row are only reported,
			// so the dialog always closes with OK_OPTION.
			return true;  //To indicate that we succeed
		}
		
		protected void setButtonStatus()
		{
			// This is called on every edit of the account field. Subscribe is enabled only while
			// that field holds at least one character.
			if (txtAccount.getText().length() < 1)
				btnSubscribe.setEnabled(false);
			else
				btnSubscribe.setEnabled(true);
		}
	}

  class UnsubscribeForm extends PubSubDetail implements Runnable {
    private JLabel lbAccount;
    private JLabel lbFile;
    private JLabel txtAccount;
    private JLabel txtFile;
    private JProgressBar pbUnsub;
    private Vector items;

    private ProgressThread pbThread;

    public UnsubscribeForm(Frame f, String msg, Vector vData)
    {
      super(f, msg, true);
      // The caller's Vector is kept, not copied; each index is read once by the unsubscribe loop.
      items = vData;

      lbAccount = new JLabel("Account: ");
      lbFile = new JLabel("File: ");
      txtAccount = new JLabel();
      txtFile = new JLabel();

      Dimension d = txtFile.getSize();
      // A fixed width of 200 keeps the dialog from resizing as file names of different length are
      // shown.
      txtFile.setPreferredSize(new Dimension(200, d.height));

      // Left panel: label
      JPanel panelL = new JPanel(new BorderLayout());
      JPanel panel1L = new JPanel(new GridLayout(0, 1, 0, 4));
      JPanel panel1R = new JPanel(new GridLayout(0, 1, 0, 4));

      panel1L.add(lbAccount);
      panel1L.add(lbFile);
      panel1R.add(txtAccount);
      panel1R.add(txtFile);
      panelL.add(panel1L, BorderLayout.WEST);
      panelL.add(panel1R, BorderLayout.CENTER);

      // Right panel: progress bar as a file counter
      pbUnsub = new JProgressBar(0, items.size());
      pbUnsub.setStringPainted(true);

      // left and right panel
      JPanel panelLR = new JPanel(new BorderLayout());
      panelLR.add(panelL, BorderLayout.NORTH);
      panelLR.add(pbUnsub, BorderLayout.SOUTH);
      panelLR.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      getContentPane().add(panelLR);

      // Both threads start while the dialog is still being built. Labels and the bar are updated
      // from these threads, not from the event thread.
      pbThread = new ProgressThread();
      pbThread.start();
      Thread t = new Thread(this);
      t.start();  // run() is called in this thread
    }

    public void run()
    {
      // The dialog is modal, so this worker thread is what closes it: dispose() runs only after
      // every item has been tried, whatever each call returned.
      do_Unsubcribe();	// call repRpcCall
      this.dispose();
    }

    public void do_Unsubcribe()
    {
      // Check ids and unsubscribe
      Object oRep = null;
      int fileid = 0, dictid = 0;
      int rc = 0;

      String rpcData = null, acctName = null, fileName = null;
      boolean dok = false;
      for(int i=0; i<items.size(); i++)
      {
        UVA_MDFileRep mdfRep = null;
        UVA_FileRep fRep = null;
        oRep = items.elementAt(i);
        if(oRep instanceof UVA_MDFileRep)
        {
          mdfRep = (UVA_MDFileRep)oRep;
          // The account name is taken from the first item only and reused in the request for every
          // later item, so the items are expected to share one account.
          if(acctName == null) 
            acctName = mdfRep.parent.name;
          fileid = mdfRep.FileID;
          dictid = mdfRep.DictID;
          fileName = mdfRep.name;
        }
        else	// UVA_FileRep
        {
          fRep = (UVA_FileRep)oRep;
          // A file whose parent is a UVA_MDFileRep is one level deeper, so its account is the
          // grandparent. Any item that is not a UVA_MDFileRep is cast to UVA_FileRep, and any
          // other type throws here.
          if(fRep.parent instanceof UVA_MDFileRep)
          {
            UVA_MDFileRep parentRep = (UVA_MDFileRep)fRep.parent;
            txtAccount.setText(parentRep.parent.name);
            if(acctName == null) 
              acctName = parentRep.parent.name;
          }
          else
          {
            txtAccount.setText(fRep.parent.name);
            if(acctName == null) 
              acctName = fRep.parent.name;
          }
          fileid = fRep.FileID;
          dictid = fRep.DictID;
          fileName = fRep.name; 
        }

        // Shows the account and file being processed before the slow server calls run.
        pbThread.setContent(acctName, fileName);
        dok = true;

        // Order matters: the dictionary is unsubscribed first. If that call fails, dok is cleared
        // and the data file is left subscribed. Items with no dictionary (dictid 0) go straight to
        // the data file.
        if(dictid > 0)
        {
          // The request is id, field mark, file name, field mark, account, e.g. "12" + mark +
          // "CUSTOMERS" + mark + "DEMO". It is the same shape for the dictionary and the data
          // file; only the id differs.
          rpcData = String.valueOf(dictid) + db.marks[1] + fileName + db.marks[1] + acctName;
          rc = repRpcCall(193, rpcData, null);
          if(rc != 0) 
          {
            switch(rc)
            {
              case 75:	// not mark for subscription
                UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + fileName + "'" + " is not marked for subscription!"); 
                break;
              case 73:	// type 1/19
                UDA_Utilities.reportInformation(dialogTitle, " is a Type 1 or 19 file and can not be replicated!"); 
                break;
              case 53: 
                UDA_Utilities.reportInformation(dialogTitle, " is not valid to be replicated!");
                break;
              default:
                UDA_Utilities.reportError(dialogTitle, "Unable to unsubscribe the file");
                break;
            }
            dok = false;
          } 
          else
          {
            // Only after the server accepts the request are the local id and state zeroed, so the
            // tree matches the server. A multi-part file also passes the change on through
            // updatePartDictID.
            if(mdfRep != null)
            {
              mdfRep.DictID = 0;
              mdfRep.RepStateDict = 0;
              mdfRep.updatePartDictID();
            }
            else
            {
              fRep.DictID	= 0;
              fRep.RepStateDict = 0;
            }
          }
        }

        if(dok && fileid > 0)
        {
          rpcData = String.valueOf(fileid) + db.marks[1] + fileName + db.marks[1] + acctName;
          rc = repRpcCall(193, rpcData, null);
          if(rc != 0) 
          {
            switch(rc)
            {
              case 75:
                UDA_Utilities.reportInformation(dialogTitle, "'" + fileName + "'" + " is not marked for subscription!"); 
                break;
              case 73:
                UDA_Utilities.reportInformation(dialogTitle, " is a Type 1 or 19 file and can not be replicated!"); 
                break;
              case 53:
                UDA_Utilities.reportInformation(dialogTitle, " is not valid to be replicated!");
                break;
              default:
                UDA_Utilities.reportError(dialogTitle, "Unable to unsubscribe the file");
                break;
            }
          } 
          else
          {
            if(mdfRep != null)
            {
              mdfRep.FileID	= 0;
              mdfRep.RepState = 0;
              mdfRep.updatePartFileID();
            }
            else
            {
              fRep.FileID	= 0;
              fRep.RepState = 0;
            }
          }
        }

        pbThread.increment(1);	// increase by 1
      }    
    }

    class ProgressThread extends Thread
    {
      private int value;
      private int incr;

      public ProgressThread()
      {
        value = pbUnsub.getMinimum();
      }
      
      public void run()
      {
        // The loop ends once value reaches the bar maximum, which is items.size(). It wakes once
        // per increment() call, so it finishes after one increment per item. With no items the
        // maximum is 0 and the loop never runs.
        while(value < pbUnsub.getMaximum())
        {
          try
          {
            synchronized(this)
            {
              this.wait();
            }
          }
          catch(Exception e){
          }

          value += incr;

          pbUnsub.setValue(value);
        }
      } 

      public synchronized void setContent(String acct, String fName)
      {
        txtFile.setText(fName);
        txtAccount.setText(acct);
      }
      
      /**
       * incr is stored, not added up. Each wake-up adds the last stored step once.
       */
      public synchronized void increment(int inc)
      {
        incr = inc;
        this.notify(); // wake up the progress loop
      }
    }
  }

  class SubscribeConfig extends PubSubDetail
  {
    private JLabel lbLogDir;
    private PathBrowser txtLogDir;
    private JLabel lbSubInfo;
    private JLabel lbVerbosity;
    private UDA_Spinner spVerbosity;
    private JButton btnExamineSub;
    private JButton btnClearSub;
    private JLabel lbPubInfo;
    private JLabel lbPubInfo2;
    private JComboBox cboSystems;
    private JButton btnExaminePub;
    private JButton btnClearPub;
    private JCheckBox ckbBootStart;
    private JButton btnOK;
    private JButton btnCancel;
    private JButton btnHelp;

    public SubscribeConfig(Frame f, String msg)
    {
      // Not modal: the constructor returns before the user acts, and the config is fetched from
      // the server here, before the dialog is shown.
      super(f, msg, false);
      
      getContentPane().add(setupPane());
      LoadSubscribeConfig();
    }

    private JPanel setupPane()
    {
      final int INSET = 4;

      //Top Panel: Log dir
      lbLogDir = new JLabel("Info Directory ");
      txtLogDir = new PathBrowser(20, db, "", 1);

      JPanel panelLogDir = new JPanel(new BorderLayout());
      panelLogDir.add(lbLogDir, BorderLayout.WEST);
      panelLogDir.add(txtLogDir, BorderLayout.CENTER);

      lbSubInfo = new JLabel("Subscribing Information File ");
      lbVerbosity = new JLabel("Verbosity Level ");
      // Verbosity is limited to 0 through 9.
      spVerbosity = new UDA_Spinner(0,2,0,9,false);

      JPanel panelSubInfo = new JPanel(new BorderLayout());
      // The verbosity label sits on the left edge and the spinner on the right edge of its own
      // panel.
      panelSubInfo.add(lbVerbosity, BorderLayout.WEST);	// this is just to align
      panelSubInfo.add(spVerbosity, BorderLayout.EAST);

      JPanel panelSubInfo2 = new JPanel(new BorderLayout()); // this is just to align
      panelSubInfo2.add(panelSubInfo, BorderLayout.WEST);

      btnExamineSub = new JButton("Examine...");
      btnExamineSub.setActionCommand("Examine");
      btnExamineSub.setToolTipText("Examine the log file");
      btnClearSub = new JButton("Clear");
      btnClearSub.setToolTipText("Clear the info file");

      // Dispatch is by action command. The Examine button sets "Examine" explicitly, but Clear
      // relies on its label as the default command, so renaming the Clear button stops it working.
      ActionListener al = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          String command = e.getActionCommand();

          if(command.equals("Examine")) do_ExamineSub();
          else if(command.equals("Clear")) do_ClearSub();
        }
      };

      btnExamineSub.addActionListener(al);
      btnClearSub.addActionListener(al);

      JPanel panelSubInfoF = new JPanel(new GridLayout(0, 1, 0, INSET));
      JPanel panelSubDetails = new JPanel(new GridLayout(0, 1, 0, INSET));
      panelSubInfoF.add(lbSubInfo);
      panelSubInfoF.add(panelSubInfo2);
      panelSubDetails.add(btnExamineSub);
      panelSubDetails.add(btnClearSub);

      JPanel panelSub = new JPanel(new BorderLayout());
      panelSub.add(panelSubInfoF, BorderLayout.WEST);
      panelSub.add(panelSubDetails, BorderLayout.EAST);

      lbPubInfo = new JLabel("Publisher/Subscriber ");
      lbPubInfo2 = new JLabel("information files ");

      JPanel panelPubInfoL = new JPanel(new GridLayout(0, 1, 0, -1));
      panelPubInfoL.add(lbPubInfo);
      panelPubInfoL.add(lbPubInfo2);

      cboSystems = new JComboBox();
      JPanel panelPubInfoR = new JPanel(new BorderLayout());
      panelPubInfoR.add(cboSystems, BorderLayout.NORTH);

      JPanel panelPubList = new JPanel(new BorderLayout());
      panelPubList.add(panelPubInfoL, BorderLayout.WEST);
      panelPubList.add(panelPubInfoR, BorderLayout.CENTER);

      JPanel panelPubInfo = new JPanel(new BorderLayout());
      panelPubInfo.add(panelPubList, BorderLayout.NORTH);

      btnExaminePub = new JButton("Examine...");
      btnExaminePub.setActionCommand("Examine");
      btnExaminePub.setToolTipText("Examine the log file");
      btnClearPub = new JButton("Clear");
      btnClearPub.setToolTipText("Clear the info file");

      ActionListener al2 = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          String command = e.getActionCommand();

          if(command.equals("Examine")) do_ExaminePub();
          else if(command.equals("Clear")) do_ClearPub();
        }
      };

      btnExaminePub.addActionListener(al2);
      btnClearPub.addActionListener(al2);

      JPanel panelPubInfoF = new JPanel(new GridLayout(0, 1, 0, INSET));
      JPanel panelPubDetails = new JPanel(new GridLayout(0, 1, 0, INSET));
      panelPubInfoF.add(panelPubInfo);
      panelPubDetails.add(btnExaminePub);
      panelPubDetails.add(btnClearPub);
      panelPubDetails.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

      JPanel panelPub = new JPanel(new BorderLayout());
      panelPub.add(panelPubInfoF, BorderLayout.CENTER);
      panelPub.add(panelPubDetails, BorderLayout.EAST);

      JPanel panelInfoField = new JPanel(new GridLayout(0, 1, 0, INSET));	// this is just for the border and title
      panelInfoField.add(panelSub);
      panelInfoField.add(panelPub);

      TitledBorder tb = new TitledBorder(null, "Info Files", TitledBorder.LEFT, TitledBorder.TOP);
      EmptyBorder eb = new EmptyBorder(0, 5, 5, 5);
      panelInfoField.setBorder(new CompoundBorder(tb, eb));

      //Bottom Panel:
      ckbBootStart = new JCheckBox("Start the publishing service at boot time");

      JPanel panelInfo = new JPanel(new BorderLayout());
      panelInfo.add(panelLogDir, BorderLayout.NORTH);
      panelInfo.add(panelInfoField, BorderLayout.SOUTH);

      JPanel panelActionL = new JPanel(new GridLayout(0, 1, 0, INSET));
      btnOK = new JButton("OK");
      btnOK.setToolTipText("Apply changes and exit");
      btnCancel = new JButton("Cancel");
      btnCancel.setToolTipText("Exit without applying changes");
      btnHelp = new JButton("Help");

      panelActionL.add(btnOK);
      panelActionL.add(btnCancel);
      panelActionL.add(btnHelp);

      JPanel panelAction = new JPanel(new BorderLayout());
      panelAction.add(panelActionL, BorderLayout.NORTH);
      panelAction.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

      JPanel panelConfig = new JPanel(new BorderLayout());
      panelConfig.add(panelInfo, BorderLayout.NORTH);
      panelConfig.add(ckbBootStart, BorderLayout.SOUTH);

      JPanel panelConfigAction = new JPanel(new BorderLayout());
      panelConfigAction.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      panelConfigAction.add(panelConfig, BorderLayout.CENTER);
      panelConfigAction.add(panelAction, BorderLayout.EAST);	// right most

      // This is the listener for the log dir
      ActionListener alLogDir = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Press Enter
          if(btnOK.isEnabled())
            btnOK.doClick();
        }
      };

      txtLogDir.addActionListener(alLogDir);

      addWindowListener(new WindowAdapter() 
      {
        public void windowClosing(WindowEvent e) 
        {
          setVisible(false);
          // Return codes read by getValue: -1 window closed, 0 saved with OK, 2 cancelled.
          dialogReturn = -1;
        }

        public void WindowOpened(WindowEvent e)
        {
          btnOK.requestFocus(); // set focus to ok button
        }
      });

      btnOK.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The dialog stays open when saving fails, so the user can correct the values and retry.
          if(do_OK()) // save data successful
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
          db.showHelpTopic("Subscription Config Dialog Box");
        }
      });

      return panelConfigAction;
    }

    void LoadSubscribeConfig()
    {
      // to get config
      StringBuffer rpcData = new StringBuffer();
      int rc = 0;
      showStatus("Getting config information...");
      rc = repRpcCall(182, "", rpcData);
      if(rc != 0)
        UDA_Utilities.reportError(lsLabel, "Unable to get the config information");
      else
      {
        String strRpcData = rpcData.toString();
        U2A_DynArray da = new U2A_DynArray(db, strRpcData);
        // Reply layout: field 5 is the info directory, 6 the boot-start flag (non-zero means on),
        // 7 the verbosity level.
        txtLogDir.setText(da.extract(5).toString());
        try
        {
          String bootstart = da.extract(6).toString();
          if(Integer.parseInt(bootstart) != 0)
            ckbBootStart.setSelected(true);
        }
        catch(Exception ex) {}	// keep the default (not selected)

        try
        {
          spVerbosity.setValue(Integer.parseInt(da.extract(7).toString()));
        }
        catch(Exception ex) {}
      }

      // Get nodes
      showStatus("Getting system information...");
      // The buffer is reused, so it is emptied first and the system reply is not mixed with the
      // config reply.
      rpcData.delete(0, rpcData.length());
      rc = repRpcCall(202, "", rpcData);
      if(rc != 0)
        UDA_Utilities.reportError(lsLabel, "Unable to get the system information");
      else
      {
        String strRpcData = rpcData.toString();
        U2A_DynArray da = new U2A_DynArray(db, strRpcData);
        String str = da.extract(2).toString();
        // The system list comes as values inside field 2. Turning those marks into field marks
        // lets the list be parsed again and read one field per entry.
        str = UDA_Utilities.convert(str, db.marks[2].charValue(), db.marks[1].charValue()); // replace F2 to F1
        cboSystems.removeAllItems();
        da = new U2A_DynArray(db, str);
        int max = da.count();
        for(int i=1; i<=max+1; i++)
          cboSystems.addItem(da.extract(i).toString());
      }
      showStatus("");
    }

    private void do_ClearSub()
    {
      if(UDA_Utilities.askDialog(this.dialogTitle, "Clear replication info file?"))
      {
        showStatus("Clearing the publishing info file...");
        String rpcData = "2" + db.marks[1] + txtLogDir.getText().trim();
        int rc = repRpcCall(186, rpcData, null);
        if(rc != 0)
          UDA_Utilities.reportError(this.dialogTitle, "Unable to clear this information file");
      }
    } 

    private void do_ExamineSub()
    {
      showStatus("Getting the log...");
      String rpcData = "2" + db.marks[1] + txtLogDir.getText().trim();
      StringBuffer sb = new StringBuffer();
      int rc = repRpcCall(185, rpcData, sb);
      // Only 0 and 68 return log text; any other code, or an empty reply, is shown as an empty
      // log.
      if(!(rc == 0 || rc == 68) || sb.length() <= 0)
        UDA_Utilities.reportInformation(this.dialogTitle, "Log file is empty");
      else
      {
        // 68 still carries data, trimmed to the tail of the file, so the contents are shown after
        // the warning.
        if(rc == 68) // more than max
         UDA_Utilities.reportInformation(this.dialogTitle, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");

        PubInfoFileForm pifForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel, sb.toString());
        pifForm.pack();
        pifForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pifForm.setVisible(true);
      }
    }

    private void do_ClearPub()
    {
      if(UDA_Utilities.askDialog(this.dialogTitle, "Clear replication info file?"))
      {
        showStatus("Clearing the publishing info file...");
        String selSystem = (String) cboSystems.getSelectedItem();
        // The publisher/subscriber file is named from the chosen system plus ".info" inside the
        // info directory; code "3" selects this kind. The subscriber file uses "2" and needs only
        // the directory.
        String rpcData = "3" + db.marks[1] + txtLogDir.getText().trim() + db.marks[1] + selSystem + ".info";
        int rc = repRpcCall(186, rpcData, null);
        if(rc != 0)
          UDA_Utilities.reportError(this.dialogTitle, "Unable to clear this information file");
        showStatus("");
      }
    }

    private void do_ExaminePub()
    {
      String selSystem = (String) cboSystems.getSelectedItem();
      String rpcData = "3" + db.marks[1] + txtLogDir.getText().trim() + db.marks[1] + selSystem + ".info";

      showStatus("Getting the log...");
      StringBuffer sb = new StringBuffer();
      int rc = repRpcCall(185, rpcData, sb);
      if(!(rc == 0 || rc == 68) || sb.length() <= 0)
        UDA_Utilities.reportInformation(this.dialogTitle, "Log file is empty");
      else
      {
        if(rc == 68) // more than max
         UDA_Utilities.reportInformation(this.dialogTitle, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");

        PubInfoFileForm pifForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel, sb.toString());
        pifForm.pack();
        pifForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pifForm.setVisible(true);
      }
      showStatus("");
    }

    private boolean do_OK()
    {
      // Save the config information
      StringBuffer sbRpcData = new StringBuffer();
      // "SUB" takes the first field, then four empty fields follow. Log dir, boot flag and
      // verbosity therefore land in fields 6, 7 and 8, one place later than fields 5, 6 and 7 read
      // back in LoadSubscribeConfig.
      sbRpcData.append("SUB").append(db.marks[1]);
      sbRpcData.append(db.marks[1]).append(db.marks[1]);
      sbRpcData.append(db.marks[1]).append(db.marks[1]);
      sbRpcData.append(txtLogDir.getText()).append(db.marks[1]); // log dir
      // Start publishing service at boot time
      if(ckbBootStart.isSelected())
        sbRpcData.append("1").append(db.marks[1]); // 1: yes, otherwise 0
      else
        sbRpcData.append("0").append(db.marks[1]); // 1: yes, otherwise 0
      sbRpcData.append(spVerbosity.getValue()).append(db.marks[1]);

      showStatus("Saving replication config information...");
      // Only a 0 return counts as saved; 71 and 18 get their own messages, and every other code
      // gets a generic one.
      int rc = repRpcCall(183, sbRpcData.toString(), null);
      boolean bOK = false;
      if(rc != 0) 
      {
        bOK = false;
        switch(rc)
        {
          case 71:
            UDA_Utilities.reportError(dialogTitle, "Unable to create the config file");
            break;
          case 18:
            UDA_Utilities.reportError(dialogTitle, "Unable to open the config file");
            break;
          default:
            UDA_Utilities.reportError(dialogTitle, "Unable to save the config information");
            break;
        }
      } 
      else bOK = true;

      return bOK;
    }
  }

    class RepFailoverAdmin extends PubSubDetail {
        private String[] tbltitles = {"System Name"};
        private int[] tblcolwidths = {110};

        private JLabel lbSys;
        private UDA_TablePanel tblSys;

        private JButton btnOK;
        private JButton btnCancel;
        private JButton btnHelp;

        private Vector allSys = new Vector();

        public RepFailoverAdmin(Frame c, String title) {
            super(c, title, false);

            getContentPane().add(setupPane());

            LoadFailoverSystems();
            setResizable(true);
        }

        //////////////////////
        // Private methods
        //////////////////////

        // Layout the components
        private JPanel setupPane() {
            lbSys = new JLabel("Systems");

            tblSys = new UDA_TablePanel(tbltitles, allSys, tblcolwidths);
            tblSys.setPreferredSize(new Dimension(200, 250));
            tblSys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tblSys.addListSelectionListener(
                    new ListSelectionListener() {
                        @Override
                        public void valueChanged(ListSelectionEvent e) {
                            ListSelectionModel lsm =
                                (ListSelectionModel)e.getSource();
                            if (lsm.getMinSelectionIndex() >= 0) {
                                btnOK.setEnabled(true);
                            } else {
                                btnOK.setEnabled(false);
                            }
                        }
                    });

            btnOK = new JButton("OK");
            btnCancel = new JButton("Cancel");
            btnHelp = new JButton("Help");

            JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 5));
            buttonPanel.add(btnOK);
            buttonPanel.add(btnCancel);
            buttonPanel.add(btnHelp);

            JPanel east = new JPanel(new BorderLayout());
            east.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            east.add(buttonPanel, BorderLayout.NORTH);

            JPanel panel = new JPanel(new BorderLayout());

            panel.add(lbSys, BorderLayout.NORTH);
            panel.add(tblSys, BorderLayout.CENTER);

            JPanel mainpane = new JPanel(new BorderLayout());
            mainpane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            mainpane.add(panel, BorderLayout.CENTER);
            mainpane.add(east, BorderLayout.EAST);

            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                }

                @Override
                public void windowOpened(WindowEvent e) {
                    btnCancel.requestFocus();
                }
            }); // End window listener

            ActionListener btnHandler = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String sC = e.getActionCommand();
                    if (sC.equals("OK")) {
                        do_OK();
                    } else {
                        if (sC.equals("Cancel")) {
                            setVisible(false);
                            dialogReturn = -1;
                        } else {
                            if (sC.equals("Help")) {
                                db.showHelpTopic("Fail Over Dialog Box");
                            }
                        }
                    }
                }
            };
            btnOK.addActionListener(btnHandler);
            btnCancel.addActionListener(btnHandler);
            btnHelp.addActionListener(btnHandler);
            return mainpane;
        }

        // Load the failover systems for the table pane
        private void LoadFailoverSystems() {
            StringBuffer rs = new StringBuffer();
            int i;

            showStatus("Getting system information...");
            if (repRpcCall(197, "2", rs) != 0) {
                UDA_Utilities.reportError(dialogTitle,
                                          "Unable to get the system information");
            } else {
                allSys = new Vector();
                U2A_DynArray daHotList = new U2A_DynArray(db, rs.toString());

                int hlcnt = daHotList.dcount(db.marks[1]);
                for (i = 1; i <= hlcnt; i++) {
                }
                tblSys.resetData(allSys);
                tblSys.clearSelection();
            }
            showStatus("");
            btnOK.setEnabled(false);
        }

        private void do_OK() {
            int selrow = tblSys.getSelectedRow();
            if (selrow >= 0) {
                RepSysInfo currentSelection =
                    (RepSysInfo)tblSys.getSelectedData();

                showStatus("Failing over...");
                if (repRpcCall(206, currentSelection.id,
                               null) != 0) {
                    UDA_Utilities.reportError(dialogTitle,
                                              "The fail over has failed");
                } else {
                    UDA_Utilities.reportInformation(dialogTitle,
                                                    "The fail over has completed");
                }
                showStatus("");
                btnOK.setEnabled(false);
                LoadFailoverSystems();
            }
        }

        protected void setButtonStatus() {
        }
    }

    class RepSyncAdmin extends PubSubDetail {
        private JLabel lbSys;
        private U2A_TextField txtSys;

        private JButton btnSync;
        private JButton btnClose;
        private JButton btnHelp;

        public RepSyncAdmin(Frame c, String title) {
            super(c, title, false);

            getContentPane().add(setupPane());

            LoadHotSystems();
            setResizable(true);
            setButtonStatus();
        }

        //////////////////////
        // Private methods
        //////////////////////

        // Layout the components
        private JPanel setupPane() {
            lbSys = new JLabel("Hot Standby System ");
            txtSys = new U2A_TextField(15);
            txtSys.setEnabled(false);
            txtSys.setEditable(false);

            btnSync = new JButton("Sync Up...");
            btnSync.setActionCommand("Sync");
            btnClose = new JButton("Close");
            btnHelp = new JButton("Help");

            JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 5));
            buttonPanel.add(btnSync);
            buttonPanel.add(btnClose);
            buttonPanel.add(btnHelp);

            JPanel east = new JPanel(new BorderLayout());
            east.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            east.add(buttonPanel, BorderLayout.NORTH);

            JPanel panel = new JPanel(new BorderLayout());

            panel.add(lbSys, BorderLayout.WEST);
            panel.add(txtSys, BorderLayout.CENTER);

            JPanel mainpane = new JPanel(new BorderLayout());
            mainpane.add(panel, BorderLayout.NORTH);

            JPanel btnPane = new JPanel(new BorderLayout());
            btnPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            btnPane.add(mainpane, BorderLayout.CENTER);
            btnPane.add(east, BorderLayout.EAST);

            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                }

                @Override
                public void windowOpened(WindowEvent e) {
                    btnClose.requestFocus();
                }
            }); // End window listener

            ActionListener btnHandler = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String sC = e.getActionCommand();
                    if (sC.equals("Sync")) {
                        do_SyncUp();
                    } else {
                        if (sC.equals("Close")) {
                            setVisible(false);
                            dialogReturn = -1;
                        } else {
                            if (sC.equals("Help")) {
                                db.showHelpTopic("The Sync Dialog Box");
                            }
                        }
                    }
                }
            };

            btnSync.addActionListener(btnHandler);
            btnClose.addActionListener(btnHandler);

            btnHelp.addActionListener(btnHandler);
            return btnPane;
        }

        // Load the Hot Standby system
        private void LoadHotSystems() {
            StringBuffer rs = new StringBuffer();

            showStatus("Getting system information...");
            if (repRpcCall(197, "3", rs) != 0) {
                UDA_Utilities.reportError(dialogTitle,
                                          "Unable to get the system information");
            } else {
                U2A_DynArray daHot = new U2A_DynArray(db, rs.toString());
                txtSys.setText(daHot.extract(1, 2, 0).toString());
            }
            showStatus("");
        }

        private void do_SyncUp() {
            StringBuffer rs = new StringBuffer();

            showStatus("Synchronizing system...");

            if (repRpcCall(197, "3", rs) != 0) {
                UDA_Utilities.reportError(dialogTitle, "The fail over has failed");
            } else {
                U2A_DynArray daHot = new U2A_DynArray(db, rs.toString());
                String hotSys = daHot.extract(1, 2, 0).toString();

                String syncCmd =
                        db.G_OSExec + " '" + db.G_UVHome +
                                "/bin/uvdrupdd -sp " + hotSys + "'";
                UVA_RunCommand command =
                        new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel,
                                           db, syncCmd, null, 400);

                command.pack();
                command.setLocationRelativeTo(UDA_Utilities.mainFrame);
                command.setVisible(true);
            }
            showStatus("");
        }

        protected void setButtonStatus() {
            if (txtSys.getText().length() > 0) {
                btnSync.setEnabled(true);
            } else {
                btnSync.setEnabled(false);
            }
        }
    }

/* UDA_Replication */
// End of UDA_Replication
} // end class UDA_Replication
