package com.ibm.u2.uniadmin;

import java.awt.Cursor;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter {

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

	class PubSubDetail extends JDialog {
	    protected boolean    bCreate;
	    protected String     dialogTitle;
	    protected int        dialogReturn;
	    protected boolean    dtChanged = false;

	    public PubSubDetail( Frame frame, String title, boolean isMod ){
		super( frame, title, isMod );
		dialogTitle = title;
	    }
	    public int getValue(){return dialogReturn;}

	    public boolean isChanged(){return dtChanged;}

	    

	    /**
	     * Called on every text change through myDocumentListener. It does nothing here; subclasses
	     * supply the behaviour.
	     */
	    protected void setButtonStatus()
	    {
	    }

	    class myDocumentListener implements DocumentListener{
		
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
		private void setStatus( DocumentEvent e )
		{
		    setButtonStatus();
		}
	    }
	}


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
	RepSysAdmin pubsubsysadmin = new RepSysAdmin( (Frame)UDA_Utilities.mainFrame, 
						      "Publishing Systems Admin - "+db.toStringWithoutVersion() );
	pubsubsysadmin.pack();
	pubsubsysadmin.setLocationRelativeTo( UDA_Utilities.mainFrame);
	pubsubsysadmin.setVisible(true);
    }

    public void repSubFailover(){
	RepFailoverAdmin pubsubfoadmin = new RepFailoverAdmin( (Frame)UDA_Utilities.mainFrame,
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
}
