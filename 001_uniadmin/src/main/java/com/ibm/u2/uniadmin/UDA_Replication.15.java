package com.ibm.u2.uniadmin;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter {
    private Calendar baseDate;

    class PubSubDetail extends JDialog {

        class myDocumentListener implements DocumentListener {
            /**
             * Every kind of text change just recomputes the button states.
             */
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
        }

        protected boolean bCreate;

        protected String dialogTitle;

        protected int dialogReturn;

        protected boolean dtChanged = false;

        public PubSubDetail(Frame parent, String title, boolean bModal) {
            super(parent, title, bModal);
            dialogTitle = title;
        }

        public int getValue() {
            return dialogReturn;
        }

        public boolean isChanged() {
            return dtChanged;
        }

        protected void setButtonStatus() {
        }
    }

    /**
     * Replication Group Detail dialog. This dialog is used for both create
     * and update.
     * 
     * @see RepRcfInfo
     */
    class RepSubRcfDetail extends PubSubDetail {

        private JComboBox cboLevel, cboGroup;

        private U2A_TextField txtAcctPath;

        private JComboBox cboAcct;

        private U2A_TextField txtFailover;

        private UDA_Spinner spNLog, spBufsz, spNRw, spLargeRecsz, spFileSpace;

        private JCheckBox ckbRWvf, ckbRWskip, ckbRWignore;

        private UDA_TablePanel tblObjs;

        private JButton btnObjAdd;

        private JPanel paneIncludedObjects;

        private UDA_TablePanel tblExcludedObjs;

        private JPanel paneExcludedObjs;

        private JPanel paneObjects;

        private UDA_TablePanel tblDis;

        private JButton btnOK;

        private Vector allRcf;

        private UVA_AccountRep acctPub;

        private Vector foreignSys;

        private RepDistrib newSubDis;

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

    }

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

}
