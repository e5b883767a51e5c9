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

public class UDA_Replication extends U2A_ReplicationAdapter
{
	private UDA_ReplicationMonitor monitor;
	private UDA_InternalFrame monitorFrame;

	/**
	 * Each titles array and its widths array must have the same length. The 72 variants add the
	 * Sub Writable column.
	 */
	private String[] repObjTitles = {"File Name","Data","Dict"};
	private int[] repObjColwidths = {120,20,20};
	private String[] repObjTitles72 = {"File Name","Data","Dict","Sub Writable"};
	private int[] repObjColwidths72 = {120,20,20,30};
	private String[] repAliasTitles = {"Alias Name","Dict","Account"};
	private int[] repAliasColwidths = {80,20,120};

	/**
	 * These are distinct bits, so they can be combined with OR.
	 */
	private final int RW_IGNORE_ERROR = 0x0001;
	private final int RW_REEVALUTE_VF = 0x0002;
	private final int RW_SKIP_TRIGGER =  0x0004;

	private final int dftLargeRecsz = 64;
	private final int dftFileSpaceValue = 500;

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
			PublishingState = 1;
			SubscriptionState = 1;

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

}
