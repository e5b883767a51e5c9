package com.ibm.u2.uniadmin;

import java.awt.Frame;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class UDA_Replication extends U2A_ReplicationAdapter
{

    /**
     * Base dialog for publication and subscription details. It tracks the create/edit mode, the
     * dialog's return value and whether a save reached the server.
     */
    class PubSubDetail	extends	JDialog
	{
	    protected boolean bCreate;
	    protected String dialogTitle;
	    protected int dialogReturn;
	    /**
	     * Set to true only after a successful save in do_OK, so callers can tell through
	     * isChanged() whether they need to refresh.
	     */
	    protected boolean dtChanged=false;


	    /**
	     * Every text change, whatever its kind, re-runs setButtonStatus so the buttons follow what
	     * is typed.
	     */
	    class myDocumentListener implements DocumentListener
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

		    private void setStatus(DocumentEvent e)
			{
			    setButtonStatus();
			}
		}


	    public	PubSubDetail( Frame u2amf, String dlgtitle, boolean format)
		{
		    super ( u2amf, dlgtitle, format );
		    dialogTitle = dlgtitle;
		}


	    public int getValue()
		{
		    return dialogReturn;
		}


	    public	boolean	isChanged()
		{
		    return dtChanged;
		}

	    /**
	     * Empty here. Subclasses override it to enable or disable their buttons.
	     */
	    protected void setButtonStatus()
		{
		}

	}	// end of class PubSubDetail


    /**
     * dialog for replication rcf (rep group) detail.
     */
    class RepRcfDetail extends PubSubDetail {

	private U2A_TextField txtGroup;
	private U2A_TextField txtAcctPath;
	private JComboBox  cboLevel;
	private JComboBox  cboAcct;
	private UDA_Spinner spNLog, spBufsz, spNRw, spLargeRecsz, spFileSpace;
	private JCheckBox	   ckbRWvf, ckbRWskip, ckbRWignore;
	private JComboBox		cboFailover;

	private UDA_TablePanel	tblObjs;
	private JButton btnObjAdd;
	private JPanel paneIncludedObjects;

	private UDA_TablePanel	tblExcludedObjs;
	private JPanel paneExcludedObjs;
	private JButton btnExObjAdd;

	private JPanel	paneObjects;

	private UDA_TablePanel	tblDis;

	private JButton		btnOK;

	private Vector	allRcf;
	private UVA_AccountRep	acctPub;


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
    class RepSubRcfDetail extends PubSubDetail {

	private JLabel  lbGroup, lbAcct, lbAcctPath, 
			lbNLog, lbBufsz, lbNRw, lbRwflags, 
			lbLargeRecsz, lbFileSpace, lbLevel;

	private JComboBox  cboLevel;
	private JComboBox  cboSys;
	private JComboBox  cboGroup;

	private U2A_TextField txtAcctPath;
	private JComboBox  cboAcct;
	private U2A_TextField txtFailover;
	private UDA_Spinner spNLog, spBufsz, spNRw, spLargeRecsz, spFileSpace;
	private JCheckBox	   ckbRWvf, ckbRWskip, ckbRWignore;

	private UDA_TablePanel	tblObjs;
	private JButton btnObjAdd, btnObjDetail, btnObjDelete;
	private JPanel paneIncludedObjects;

	private UDA_TablePanel	tblExcludedObjs;
	private JButton btnExObjAdd, btnExObjDelete;
	private JPanel paneExcludedObjs;

	private JPanel	paneObjects;

	private UDA_TablePanel	tblDis;
	private JButton btnDisAdd, btnDisDetail, btnDisDelete;

	private String[]	distitles = 
	{
	    "System Name", "Type", "Hot Standby","Is Local"
	};
	private int[]		discolwidths =
	{120, 20, 30, 20};

	private JButton		btnOK, btnCancel, btnHelp;

	private Vector	allRcf;
	private RepRcfInfo	reprcf;
	private RepSysInfo	repsys;
	private boolean		forpub;		// for publication: true; for subscription: false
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

    }	// end of class RepSubRcfDetail

}
