package com.ibm.u2.uniadmin;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class UVA_Replication extends U2A_ReplicationAdapter {

	private JPopupMenu acctPopup;
	private JMenuItem popFilePublish;
	private JMenuItem popFileUnpublish;
	private JMenuItem popFileSubscribe;
	private JMenuItem popFileUnsubscribe;
	private JMenuItem popFileProperties;
	private JMenuItem popFileRepair;
	class PublishForm extends PubSubDetail {
		private String[] tblSysTitles = { "System Name" };
		private int[] tblSysWidths = { 7 };
		private String[] tblSubsTitles = { "File","Account", "Type",
				"System Name" };
		private int[] tblSubsWidths = { 7, 7, 5, 6 };

		private JLabel lbFilename;
		private JLabel lbDictname;
		private JLabel lbAccount;
		private JLabel lbDesc;
		private JLabel lbFiletype;

		private U2A_TextField txtFilename;
		private U2A_TextField txtDictname;
		private U2A_TextField txtAccount;
		private U2A_TextField txtDesc;
		private U2A_TextField txtFiletype;

		private JCheckBox ckbFilePublish;
		private JCheckBox ckbDictPublish;

		private UDA_TablePanel tblSystem;
		private UDA_TablePanel tblSubs;

		private JButton btnAdd;
		private JButton btnDelete;
		private JButton btnRemove;
		private JButton btnPublish;
		private JButton btnCancel;
		private JButton btnHelp;
		private boolean fromMainScreen;

		private PublicationForm publications;

		UVA_MDFileRep mdFileItem;
		UVA_FileRep fileItem;
		private int FileID;
		private int DictID;
		private String MDName;
		private String PubType;
		private boolean OrgckbDict;

		public PublishForm(Frame jfframe, String title, U2A_FileItem fileItem,
				PublicationForm publications, boolean bCreate) {
			super(jfframe, title, true);
			this.bCreate = bCreate;
			getContentPane().add(setupPane());

			// A non-null publications supplies the details and marks the dialog as not opened from
			// the main screen; otherwise the file item is used.
			if (publications != null) {
				fromMainScreen = false;
				LoadPubDetails(publications);
			} else {
				fromMainScreen = true;
				LoadPubDetails(fileItem);
			}

			// Name, dictionary, account and type are fixed, while the description stays editable.
			txtFilename.setEditable(false);
			txtDictname.setEditable(false);
			txtAccount.setEditable(false);
			txtFiletype.setEditable(false);
		}
	}


	public void repFileUnsubscribe() {
		// Collects files with RepState 2, expanding LF files and accounts into their part files.
		// Nothing happens when none match or the user declines.
		Vector fileItemRep = getSelectedCellsWithLFPartfiles(2);
		if (fileItemRep.size() > 0 ){
			if (UDA_Utilities.askDialog(lsLabel,
					"Are you sure you wish to unsubscribe the selected files?")){					
				UnsubscribeForm dialog = new UnsubscribeForm(UDA_Utilities.mainFrame,
						"Unsubscribe - "+ db.toStringWithoutVersion(),
						fileItemRep);
				dialog.pack();
				dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dialog.setVisible(true);
						
				// Once setVisible returns, the flags, tree and table are reloaded to show any
				// change.
				refreshReplicationFlags(currentAccountObject);
				reloadPubSubTreeView();
				
				tblView.refreshDisplay();	
			}
		}
	}
	
	public void repFileRepair(){
		Vector cells = getSelectedCells();
		if (cells.size() == 1){
			String tmpstr;
			// the dictionary id is always sent to the server as 0
			int DictID = 0;
			int FileID;
			String FileName;
			String FileType;
			String MDName;
			
			Object selected = cells.elementAt(0);
						
			if (selected instanceof UVA_MDFileRep) {
		    /* Repair for a selected MD file */					    	
				UVA_MDFileRep mdData = (UVA_MDFileRep)selected;				
				tmpstr = mdData.parent.name;
				FileID = mdData.FileID;	
				FileName = mdData.name;
				FileType =  mdData.type;
				MDName = mdData.name;
			} else {
				UVA_FileRep fileData = (UVA_FileRep)selected;
				if (fileData.parent instanceof UVA_MDFileRep){
					// The account name comes from the MD file's parent, one level above the
					// selected file.
					UVA_MDFileRep mdData = (UVA_MDFileRep)fileData.parent;
			/* repair for a selected file within MD	 file */
					tmpstr = mdData.parent.name;
					MDName = mdData.name;
				} else {
			/* repair for a selected file within an account */
					tmpstr = fileData.parent.name;	
					MDName = "";
				}
				FileID = fileData.FileID;			
				FileName = fileData.name;
				FileType =  fileData.type;
			}
			
			// Only types F, M and MD reach the server; any other type gets the message below and
			// no call is made.
			if ( FileType.equals("F") || FileType.equals("M") || FileType.equals("MD") ) {
				// Fields are joined with db.marks[1] in the order FileID, DictID, account, file
				// name, type, MD name. For example, FileID 12, account ACC, file CUST, type F and
				// no MD name give 12, 0, ACC, CUST, F and a trailing empty field.
				String temp = String.valueOf(FileID)+db.marks[1]+
							  String.valueOf(DictID)+db.marks[1]+
							  tmpstr + db.marks[1] +
							  FileName + db.marks[1] +
							  FileType +db.marks[1]+ MDName;
				// RPC 210 counts as success only when the status is 0; any other status is
				// reported as a server error.
				if (repRpcCall(210, temp, null)!=0){					
					UDA_Utilities.reportInformation (lsLabel,
							"'"+FileName+"'"+
							"was NOT repaired due to server error!");
				}else{					
					UDA_Utilities.reportInformation (lsLabel,
							"'"+FileName+"'"+
							" successfully repaired.");	
				}
			} else {
				UDA_Utilities.reportInformation (lsLabel,
						"'"+FileName+"'"+
						" can not be repaired because repairing Q pointers is not supported. \n" +
						"Please run repair on the file itself.");		
			}
			// The flags, tree and table are refreshed whether or not the repair ran or succeeded.
			refreshReplicationFlags(currentAccountObject);
			reloadPubSubTreeView();
			tblView.refreshDisplay();
		}
	}
	
	public void repSubSystems() {
		RepSysAdmin dialog = new RepSysAdmin(UDA_Utilities.mainFrame,
				"Publishing Systems Admin - "+ db.toStringWithoutVersion());
		dialog.pack();
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dialog.setVisible(true);
	}

	public void repSubFailover() {
		RepFailoverAdmin dialog = new RepFailoverAdmin(UDA_Utilities.mainFrame,
				"Publishing Systems Admin - "+ db.toStringWithoutVersion());
		dialog.pack();
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dialog.setVisible(true);
	}

	public void repHelpContents() {
		db.showHelpTopic("Administering Servers");
	}

	public void repHelpReplication() {
		db.showHelpTopic("UniVerse Replication");
	}

	/**
	 * Synchronized, so only one replication RPC runs through this panel at a time. The wait cursor
	 * covers the blocking call, and the status is returned unchanged.
	 */
	private synchronized int repRpcCall(int RPC, String repString,
			StringBuffer repReturnStr) {
		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(
				Cursor.WAIT_CURSOR));
		int rpc_status = db.operateGeneric(RPC, repString,
				repReturnStr);
		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(
				Cursor.DEFAULT_CURSOR));
		return(rpc_status);
	}

	
	/*
	 * method: getSelectedCells
	 * description: get the selected cells from the table.
	 */
	private Vector getSelectedCells() {
	int[] selectedColumns = tblView.getSelectedColumns();
	int[] selectedRows = tblView.getSelectedRows();

	Vector cells = new Vector();
	
	if ((selectedColumns.length <= 0) && (selectedRows.length <= 0))
		return cells;
	
	// Without column selection, each selected row is represented by its column 0 value. With it,
	// every selected non-null cell is taken. An empty Vector is returned when nothing is selected.
	if(!tblView.getColumnSelectionAllowed() ) {
		for( int i=0; i<selectedRows.length; i++ ) {
			Object curCell = tblView.getValueAt( selectedRows[i], 0 );
			cells.addElement( curCell );
		}
	} else {
		for( int i=0; i<selectedRows.length; i++ ) {
			for( int j=0; j<selectedColumns.length; j++ ) {
				if (tblView.isCellSelected(selectedRows[i], selectedColumns[j])){
					if ( tblView.getValueAt(selectedRows[i], selectedColumns[j]) != null){
						Object curCell = tblView.getValueAt( 
							selectedRows[i], selectedColumns[j] );
						cells.addElement( curCell );
					}
				}
			}
		}
	}
	return cells;
	}

	/**
	 * Returns the account's regular and MD files whose RepState equals tmpFlag, loading the
	 * account first if needed.
	 */
	private Vector expandAccountFiles(UVA_AccountRep accountData, int tmpFlag){
		Vector files = new Vector();
		if ( currentAccountObject == null ) {
			currentAccountObject = accountData;
		}
		if(!accountData.isLoaded() ) { 
			loadAccountFiles(accountData);
		}							
		/*
		 * Account
		 * 		Component1
		 * 		Component2
		 */ 
		for( int cI = 0; cI < accountData.regSize(); cI++ ) {
			UVA_FileRep componentData = 
					(UVA_FileRep) accountData.elementAt(cI);
			if (componentData.RepState == tmpFlag) 
				files.addElement(componentData);
		}
		
		/*
		 * Account
		 * MD.File
		 * 		lmf.1
		 * 		lmf.3
		 */
		for( int ci = 0; ci < accountData.mdSize(); ci++) {
			UVA_MDFileRep mdComponentData = 					
			         (UVA_MDFileRep) accountData.mdElementAt(ci);
			// LF MD entries are added whatever their RepState; all other entries must match
			// tmpFlag.
			if (mdComponentData.type.equals("LF")) {
				files.addElement(mdComponentData);


			} else {
				if (mdComponentData.RepState == tmpFlag) 
					files.addElement(mdComponentData);
			}
		}				
		return files;
	}
	
	
	private void addLFPartfiles(Vector fileItemRep,Object selected,int tmpFlag){
		/*
		 * adds the selected item, or the part files of a selected
		 * LF file or account whose state matches tmpFlag, to fileItemRep.
		 */
	if (selected instanceof UVA_MDFileRep) {
		/*
		 * Account
		 * MD.File
		 * 		lmf.1
		 * 		lmf.3
		 */
		UVA_MDFileRep mdData = (UVA_MDFileRep)selected;
		// An LF file is never added itself, only its part files whose RepState equals tmpFlag.
		if (mdData.type.equals("LF")) {
			for( int i = 0; i < mdData.regSize(); i++) {
				UVA_FileRep fileData = (UVA_FileRep)
			                          mdData.elementAt(i);
				if (fileData.RepState == tmpFlag)
					fileItemRep.addElement(fileData);
			}
		} else {
			if (mdData.RepState == tmpFlag) 
				fileItemRep.addElement(selected);
		}
	} else if (selected instanceof UVA_AccountRep) {
		/*
		 * Account
		 * 		SubComponent1
		 * 		SubComponent2
		 */
		UVA_AccountRep accountData = (UVA_AccountRep)selected;
		// The first account expanded becomes currentAccountObject if none is set, and its files
		// are loaded on demand before they are read.
		if ( currentAccountObject == null ) {
			currentAccountObject = accountData;
		}
		if(!accountData.isLoaded() ) { 
			loadAccountFiles(accountData);
		}				
		for( int i = 0; i < accountData.regSize(); i++ ) {
			UVA_FileRep fileItem = 
			              (UVA_FileRep) accountData.elementAt(i);
			if (fileItem.RepState == tmpFlag){
				fileItemRep.addElement(fileItem);
			}
		}
				
			for( int i = 0; i < accountData.mdSize(); i++) {
				UVA_MDFileRep mdFile = 					
			(UVA_MDFileRep) accountData.mdElementAt(i);
				
				/*
				 * Account
				 * MD.File
				 * 		SubComponent1
				 * 		SubComponent2
				 */
				if (mdFile.type.equals("LF")) {
					for (int j=0; j< mdFile.regSize(); j++){
						UVA_FileRep subMDFile = 
								(UVA_FileRep) mdFile.elementAt(j);	
					
						if (subMDFile.RepState == tmpFlag){
							fileItemRep.addElement(subMDFile);
						}
					}
				} else {
					if (mdFile.RepState == tmpFlag){
						fileItemRep.addElement(mdFile);
					}
				}
			}
		} else { 
				// Any other item is added regardless of tmpFlag.
				fileItemRep.addElement(selected);
		}
	}

	private Vector getSelectedCellsWithLFPartfiles(int tmpFlag) {
		/*
		 * collects the selected cells, expanding LF files and
		 * accounts into their part files.
		 */
	
	int[] selectedColumns = tblView.getSelectedColumns();
	int[] selectedRows = tblView.getSelectedRows();
	Object selected;

	Vector fileItemRep = new Vector();
	
	if ((selectedColumns.length <= 0) && 
		  (selectedRows.length <= 0))
		return fileItemRep;
	
	// Entries are not de-duplicated. Selecting an account and one of its matching files adds that
	// file twice.
	if(!tblView.getColumnSelectionAllowed() ) {
		for( int i=0; i<selectedRows.length; i++ ) {
			selected = tblView.getValueAt( selectedRows[i], 0 );
			addLFPartfiles(fileItemRep,selected,tmpFlag);
		}
	} else {
		for( int i=0; i<selectedRows.length; i++ ) {
			for( int j=0; j<selectedColumns.length; j++ ) {
				if (tblView.isCellSelected(selectedRows[i], selectedColumns[j])){
					if ( tblView.getValueAt(selectedRows[i], selectedColumns[j]) != null){
						selected =  tblView.getValueAt( selectedRows[i], selectedColumns[j] );
						addLFPartfiles(fileItemRep,selected,tmpFlag);	
					}
				}
			}
		}
	}
	return fileItemRep;
	}
	
	private void setMenuItemEnabled( String menuItem, boolean state){
		// Any exception from the menu bar is swallowed so the popup items are still updated.
		try{
			repMenuBar.setMenuItemEnabled(menuItem, state);
		}catch(Exception e){}
	}
	
	private void refreshMenuDisplay() {
	  
		// Everything is disabled first so each branch below only has to enable what applies.
		popFilePublish.setEnabled(false);
		popFileUnpublish.setEnabled(false);
		setMenuItemEnabled("Publish",false);
		setMenuItemEnabled("Unpublish",false);
		popFileSubscribe.setEnabled(false);
		popFileUnsubscribe.setEnabled(false);
		setMenuItemEnabled("Subscribe",false);
		setMenuItemEnabled("Unsubscribe",false);
		popFileProperties.setEnabled(false);
		popFileRepair.setEnabled(false);
		setMenuItemEnabled("Properties",false);
		setMenuItemEnabled("Repair",false);
		
	    Vector cells = getSelectedCells();
	    int fileFlag;
	    setRepairable(false);
	    if (cells.size() == 1) {
		    Object selected = cells.elementAt(0);
			if (selected instanceof UVA_MDFileRep) {
				UVA_MDFileRep mdFile = (UVA_MDFileRep)selected;
				fileFlag = mdFile.fileDecoration();
				// An LF MD file offers all four pub/sub actions but never Properties or Repair.
				if (mdFile.type.equals("LF")) {	
					popFilePublish.setEnabled(true);
					popFileUnpublish.setEnabled(true);
					popFileSubscribe.setEnabled(true);
					popFileUnsubscribe.setEnabled(true);
					popFileProperties.setEnabled(false);
					popFileRepair.setEnabled(false);

					setMenuItemEnabled("Publish",true);
					setMenuItemEnabled("Unpublish",true);
					setMenuItemEnabled("Subscribe",true);
					setMenuItemEnabled("Unsubscribe",true);
					setMenuItemEnabled( "Properties", false);
					setMenuItemEnabled( "Repair", false);
				} else if (mdFile.type.equals("DF")) {
						 // For a DF file, decoration 0 offers Publish, Subscribe and Repair; 1
						 // offers Unpublish and Properties; 2 offers Unsubscribe and Properties.
						 // Any other value, and any MD type other than LF or DF, enables nothing.
						 if (fileFlag ==0) {
							 // Publish and Unpublish are offered only when PublishingState is 1;
							 // Subscribe and Unsubscribe do not depend on it.
							 if (PublishingState == 1){
							     popFilePublish.setEnabled(true);	
							     setMenuItemEnabled("Publish",true);
							 }
							 popFileSubscribe.setEnabled(true);
							 popFileRepair.setEnabled(true);
							 setMenuItemEnabled("Subscribe",true);
							 setMenuItemEnabled("Repair",true);
						} else if (fileFlag == 1) {
							if (PublishingState == 1){		
							    popFileUnpublish.setEnabled(true);
							    setMenuItemEnabled("Unpublish",true);
							}
							 popFileProperties.setEnabled(true);
							 setMenuItemEnabled( "Properties", true);								
						} else if( fileFlag == 2) {
							popFileUnsubscribe.setEnabled(true);
							popFileProperties.setEnabled(true);
							setMenuItemEnabled("Unsubscribe",true);
							setMenuItemEnabled( "Properties", true);												
						}								 
				}
			} else if (selected instanceof UVA_AccountRep) {
			    UVA_AccountRep accountData = (UVA_AccountRep)selected;					
				// An account with pub_sub 0 allows all four actions, 1 allows only Unpublish and 2
				// allows only Unsubscribe.
				if (accountData.pub_sub == 0) {
					if (PublishingState == 1){
					   popFilePublish.setEnabled(true);
					   popFileUnpublish.setEnabled(true);
					   setMenuItemEnabled("Publish",true);
					   setMenuItemEnabled("Unpublish",true);
					}
					popFileSubscribe.setEnabled(true);
					popFileUnsubscribe.setEnabled(true);
					setMenuItemEnabled("Subscribe",true);
					setMenuItemEnabled("Unsubscribe",true);								
				} else if (accountData.pub_sub == 1){
					if (PublishingState == 1){
					  popFileUnpublish.setEnabled(true);
					  setMenuItemEnabled("Unpublish",true);
					}
				} else if (accountData.pub_sub == 2){
					popFileUnsubscribe.setEnabled(true);
					setMenuItemEnabled("Unsubscribe",true);
				}
			} else {
				UVA_FileRep itemData = (UVA_FileRep)selected;
	
			    fileFlag = itemData.fileDecoration();
				 
				 if (fileFlag ==0)  {
				     if (PublishingState == 1){			 	
					     popFilePublish.setEnabled(true);
					     setMenuItemEnabled("Publish",true);
				     }
					 popFileSubscribe.setEnabled(true);
					 popFileRepair.setEnabled(true);
					 setMenuItemEnabled("Subscribe",true);
					 setMenuItemEnabled("Repair",true);
				} else if (fileFlag == 1){
				   if (PublishingState == 1){			 	
					    popFileUnpublish.setEnabled(true);
					    setMenuItemEnabled("Unpublish",true);
				   }
					popFileProperties.setEnabled(true);
					setMenuItemEnabled( "Properties", true);								
				} else if( fileFlag == 2) {
					popFileUnsubscribe.setEnabled(true);
					popFileProperties.setEnabled(true);
					setMenuItemEnabled("Unsubscribe",true);
					setMenuItemEnabled( "Properties", true);												
				}
			}
		} else if (cells.size() > 1) {
			int tmpfileCount = 0;
			int fileCountU = 0;
			int fileCountS = 0;
			// LF entries are skipped and not counted, so a selection made only of LF files leaves
			// all three counts at 0 and enables every action below. Publish and Unpublish still
			// need PublishingState 1.
			for( int i = 0; i < cells.size(); i++ ) {
				Object selected = cells.elementAt(i);
				int itemFlag;
				if (selected instanceof UVA_MDFileRep) {
					UVA_MDFileRep mdFile = (UVA_MDFileRep)selected;
					if (mdFile.type.equals("LF")){
						continue;
					}
					itemFlag = mdFile.fileDecoration();	
				} else if (selected instanceof UVA_AccountRep) {
					UVA_AccountRep accountData = (UVA_AccountRep)
					                               selected;	
					itemFlag = accountData.fileDecoration();									
				} else {
					UVA_FileRep fileDefine = (UVA_FileRep) selected;
				    itemFlag = fileDefine.fileDecoration();
				}
				tmpfileCount++;
				// Flag 1 counts toward Unpublish, and flags 2 and 3 count toward Unsubscribe. Any
				// other value counts only in tmpfileCount.
				if (itemFlag == 1){
				   fileCountU++;	
				} else if (itemFlag == 2 || itemFlag == 3){
				   fileCountS++;
				}
			}
			if (PublishingState == 1){				
				if ((fileCountU+fileCountS)==0){
					popFilePublish.setEnabled(true);
					setMenuItemEnabled("Publish",true);
				}
				// Unpublish needs every counted item at flag 1. For example, flags 1, 1 and 0 give
				// tmpfileCount 3 and fileCountU 2, so neither Publish nor Unpublish is enabled.
				if (tmpfileCount==fileCountU){
					popFileUnpublish.setEnabled(true);
					setMenuItemEnabled("Unpublish",true);
				}							
			}
			if ((fileCountU+fileCountS)==0){
				popFileSubscribe.setEnabled(true);
				setMenuItemEnabled("Subscribe",true);
			}
			if (tmpfileCount==fileCountS){
				popFileUnsubscribe.setEnabled(true);
				setMenuItemEnabled("Unsubscribe",true);
			}
		}
	}
	@Override
	public AbstractButton[] getPanelButtons() {
		// Returns an empty array rather than null, because this panel adds no buttons of its own.
		return (new AbstractButton[]{});
	}

	class AcctPopupListener extends MouseAdapter{
		 public void mouseClicked(MouseEvent e) {
			 // A double left-click on an account cell selects that account's node in the tree, if
			 // it has one.
			 if( e.getClickCount() >= 2 ) {
				 if(!SwingUtilities.isRightMouseButton(e)){
					 Vector objects = getSelectedCells();
					 if (objects.size() == 1) {
						 U2A_FileItem selected = (U2A_FileItem)objects.elementAt(0);
						 if (selected instanceof UVA_AccountRep) {
							 UVA_AccountRep data = (UVA_AccountRep) selected;
							 if ( data.trNode != null) {
								 tree.setSelectionPath(new TreePath(data.trNode.getPath()));
							 }

						 }
					 }
				 }
			 }
		 }
		
        /**
         * isPopupTrigger is true on press on some platforms and on release on others, so both
         * handlers check it.
         */
        public void mousePressed(MouseEvent e) {
        	maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
        	maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) { 
            	// With at most one cell selected, the right-clicked cell becomes the selection so
            	// the menu acts on it; a larger selection is kept. A click outside any row or
            	// column (index -1) changes nothing.
            	if (getSelectedCells().size() <= 1) {
                	JTable table = tblView.getTable();
                	int row = table.rowAtPoint(e.getPoint());
                	int col = table.columnAtPoint(e.getPoint());
                	if (row >= 0 && col >= 0) {
                		if (table.getCellSelectionEnabled()) {
	                		table.setRowSelectionInterval(row, row);	//single selection only
	                		table.setColumnSelectionInterval(col, col);
                		}	else {
	                		table.setRowSelectionInterval(row, row);	//single selection only                			
                		}
                	}
                }
                // Menu states are recomputed after the selection change and before the menu is
                // shown.
                refreshMenuDisplay();
                Point position = e.getPoint();
                Point p = tblView.acctPane.adjustPopupLocation(position, acctPopup.getPreferredSize(), e.getComponent());
                acctPopup.show(e.getComponent(), p.x, p.y);
            }
        }
    }

	class PubSubDetail extends javax.swing.JDialog {
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn; 
		protected boolean dtChanged = false;
		
		public PubSubDetail(Frame jfFrame, String title, boolean bModal) {
            super(jfFrame, title, bModal);
            dialogTitle = title;
          }
		
		public int getValue(){
			return dialogReturn;
		}
		
		public boolean isChanged(){
			return dtChanged;
		}
		
	    protected void setButtonStatus() {
	    	
	    }

		/**
		 * Every text change calls setButtonStatus, which does nothing here; subclasses override it
		 * to update their buttons.
		 */
		class myDocumentListener
				implements javax.swing.event.DocumentListener {
			public void changedUpdate(
					javax.swing.event.DocumentEvent dI) {
				setStatus(dI);
			}

			public void insertUpdate(
					javax.swing.event.DocumentEvent dI) {
				setStatus(dI);
			}

			public void removeUpdate(
					javax.swing.event.DocumentEvent dI) {
				setStatus(dI);
			}

			private void setStatus(
					javax.swing.event.DocumentEvent dI) {
				setButtonStatus();
			}
		}
  }
	
}
