package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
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
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_Replication extends U2A_ReplicationAdapter {

    /**
     * This is the base for the modal detail dialogs here. It holds the title, a changed flag and
     * the result code read through getValue.
     */
    class PubSubDetail extends JDialog {
        protected boolean    bCreate;
        protected String     dialogTitle;	// title of the dialog
        protected boolean    dtChanged = false;
        /**
         * Subclasses set this when the dialog is hidden. It starts at 0, the same value that OK or
         * Close sets.
         */
        protected int	     dialogReturn;

        public PubSubDetail(Frame aFrame, String aTitle, boolean modal) {
            super(aFrame, aTitle, modal);
            dialogTitle = aTitle;
        }

        public int getValue(){
            return dialogReturn;
        }

        public boolean isChanged() {
            return dtChanged;
        }

	/**
	 * This is empty by default; subclasses that check their input override it.
	 */
	protected void setButtonStatus(){}

        class myDocumentListener implements javax.swing.event.DocumentListener {
            public	void changedUpdate(DocumentEvent e) {
                setStatus(e);
            }

            public	void insertUpdate(DocumentEvent e) {
                setStatus(e);
            }

            public	void removeUpdate(DocumentEvent e) {
                setStatus(e);
            }

            /**
             * Every kind of text change ends up in setButtonStatus, so subclasses only need to
             * override that one method to keep their buttons in step with the fields.
             */
            private void setStatus(DocumentEvent e) {
                setButtonStatus();
            }
        }
    }

    class RepSysAdmin extends PubSubDetail {
        /**
         * This class displays the systems available for replication
         */
        private String[] tbltitles = {"System Name", "Frequency"};
        private int[] tblcolwidths = {115, 50};

        private JLabel		lbSys;
        private UDA_TablePanel	tblSys;
        private JButton       	btnClose;
        private JButton       	btnAdd;
        private JButton       	btnDelete;
        private JButton       	btnDetail;
        private JButton       	btnHelp;
	private Vector allSys = new Vector<RepSysInfo>();
        private RemotePubForm 	pubForm;


        public RepSysAdmin(Frame aFrame, String aTitle){
            this(aFrame, aTitle, null);
        }

        public RepSysAdmin(Frame aFrame, String aTitle, RemotePubForm apubForm) {
            super(aFrame, aTitle, true);

            pubForm = apubForm;

            getContentPane().add(setupPane());

            // The table and the Delete and Detail buttons must exist before the first load, so
            // setupPane has to run first. LoadRepSystems fills tblSys and disables both buttons.
            LoadRepSystems();

            setResizable(true);
        }

        private JPanel setupPane(){
            lbSys = new JLabel("Systems");
            tblSys = new UDA_TablePanel(tbltitles, allSys, tblcolwidths);
            tblSys.setPreferredSize(new Dimension(200, 250));
            tblSys.setToolTipText("Select a system");
            tblSys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tblSys.getTable().addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e){
                    // A double-click on a cell acts like pressing Detail. A click outside any row
                    // or column is ignored.
                    if(e.getClickCount() == 2){
                        int row = tblSys.getTable().rowAtPoint(e.getPoint());
                        int col = tblSys.getTable().columnAtPoint(e.getPoint());

                        if(row != -1 && col != -1)
                            btnDetail.doClick();
                    }
                }
            });

            tblSys.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    // A value of -1 means nothing is selected, so Delete and Detail are enabled
                    // only while a row is selected.
                    int minIndex = lsm.getMinSelectionIndex();
                    if(minIndex >= 0){
                        btnDelete.setEnabled(true);
                        btnDetail.setEnabled(true);
                    } else {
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

            // Zero rows lets the grid grow to as many rows as there are buttons, in a single
            // column with 5 pixel gaps.
            JPanel pnlButtons = new JPanel(new GridLayout(0,1,0,5));
            pnlButtons.add(btnClose);
            pnlButtons.add(btnAdd);
            pnlButtons.add(btnDelete);
            pnlButtons.add(btnDetail);
            pnlButtons.add(btnHelp);

            JPanel pnlBut = new JPanel(new BorderLayout());
            pnlBut.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
            pnlBut.add(pnlButtons, BorderLayout.NORTH);

            // Main Container -- add all the panels
            JPanel pnlContainer_L = new JPanel(new BorderLayout());
            pnlContainer_L.add(lbSys, BorderLayout.NORTH);
            pnlContainer_L.add(tblSys, BorderLayout.CENTER);

            JPanel pnlContainer = new JPanel(new BorderLayout());
            pnlContainer.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
            pnlContainer.add(pnlContainer_L, BorderLayout.CENTER);
            pnlContainer.add(pnlBut, BorderLayout.EAST);

            //
            // ** Adding listeners
            //
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                }

                public void WindowOpened(WindowEvent e) {
                    btnClose.requestFocus();
                }
            });

            // Buttons ActionListeners
            ActionListener lsButton = new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    String action = e.getActionCommand();
                    if(action.equals("Close")){
                        setVisible(false);
                        dialogReturn = 0;
                        // When a publication form was supplied, it reloads its own list of systems
                        // so it sees additions and deletions made here.
                        if(pubForm != null){
                            pubForm.loadPubSystems();
                        }
                    } else if(action.equals("Add")){
                        RepSysDetail nwSysDialog = new RepSysDetail(UDA_Utilities.mainFrame, "Rep System Details - "+db.toStringWithoutVersion(), null);
                        nwSysDialog.pack();
                        nwSysDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        nwSysDialog.setVisible(true);

                        // The detail dialog is modal, so setVisible blocks until the dialog is
                        // hidden, and getValue then holds the user's choice. Only 0 (OK) triggers
                        // a reload; Cancel sets 2 and closing the window sets -1.
                        if(nwSysDialog.getValue() == 0)
                            LoadRepSystems();

                    } else if(action.equals("Delete")){
                        if(repSysDelete())
                            LoadRepSystems();

                    } else if(action.equals("Detail")){
                        // Detail can also arrive from a double-click, so the selection is checked
                        // again before it is read.
                        if(tblSys.getSelectedRow() >= 0){
                            RepSysInfo selSys = (RepSysInfo)tblSys.getSelectedData();
                            RepSysDetail selSysDialog = new RepSysDetail(UDA_Utilities.mainFrame, "Rep System Details - "+db.toStringWithoutVersion(), selSys);
                            selSysDialog.pack();
                            selSysDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                            selSysDialog.setVisible(true);

                            if(selSysDialog.getValue() == 0)
                                LoadRepSystems();

                        }
                    } else if(action.equals("Help")){
                        db.showHelpTopic("Creating a of Publishing Systems for the Subscriber");
                    }
                }
            };

            btnClose.addActionListener(lsButton);
            btnAdd.addActionListener(lsButton);
            btnDelete.addActionListener(lsButton);
            btnDetail.addActionListener(lsButton);
            btnHelp.addActionListener(lsButton);

            return pnlContainer;
        }

        private boolean repSysDelete(){
            boolean bRet = false;

            if(tblSys.getSelectedRow() >= 0){
                if(UDA_Utilities.askDialog(dialogTitle, "Are you sure you wish to delete this system?")){
                    RepSysInfo selSys = (RepSysInfo)tblSys.getSelectedData();

                    int ret;
                    showStatus("Deleting system...");
                    ret = repRpcCall(201, selSys.id, null);

                    if(ret != 0){
                        switch(ret){
                            // Code 77 is reported as information rather than as an error.
                            case 77:	UDA_Utilities.reportInformation(dialogTitle, "The system has active subscriptions on it");
                            break;
                            default:	UDA_Utilities.reportError(dialogTitle, "Unable to delete system");
                        }
                    }

                    showStatus("");
                    // This returns true once the user has confirmed and the request was sent,
                    // whatever code came back, so the caller reloads the list in every case.
                    bRet = true;
                }
            }
            return bRet;
        }

        private void LoadRepSystems(){
            java.lang.StringBuffer reply = new java.lang.StringBuffer();
            int ret = 0;

            showStatus("Getting system information...");
            ret = repRpcCall(197, "1", reply);

            if(ret != 0){
                UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
            } else {
                // allSys is replaced only on success. After a failed request the table keeps its
                // previous rows.
                allSys = new Vector<RepSysInfo>();

                U2A_DynArray sysrec = new U2A_DynArray(db, reply.toString());
                // Each system is one field of the reply, separated by marks[1]. Values 1, 2 and 3
                // of that field go to RepSysInfo as id, name and frequency, in that order.
                int numSys = sysrec.dcount(db.marks[1]);

                for(int pos=1; pos<=numSys; pos++){
                    RepSysInfo aSys = new RepSysInfo(sysrec.extract(pos,1,0).toString(),
                    sysrec.extract(pos,2,0).toString(),
                    sysrec.extract(pos,3,0).toString());
                    allSys.addElement(aSys);
                }

                tblSys.resetData(allSys);
                tblSys.clearSelection();
            }

            showStatus("");
            // Both buttons are disabled after every load, even when the request failed and a row
            // may still be selected. The selection listener enables them again on the next
            // selection change.
            btnDelete.setEnabled(false);
            btnDetail.setEnabled(false);
        }

        protected void setButtonStatus(){
        }

    }

    class RepSysInfo extends UDA_AbsData {
        public String id;
        public String sysname;
        public String freq;

        RepSysInfo(String id, String sysname, String freq){
            this.id = id;
            this.sysname = sysname;
            this.freq = freq;
        }

        /**
         * Column 0 is the system name and column 1 the frequency, matching tbltitles. The id is
         * kept for requests but never shown.
         */
        public Object elementAt(int col){
            if(col == 0)
                return sysname;
            else if(col == 1)
                return freq;
            else
                return null;
        }

        /**
         * Writing a cell has no effect on the stored data; changes go through RepSysDetail.
         */
        public void setElementAt(int col, Object o){
        }

    }

    class RepSysDetail extends PubSubDetail {
        /*
         * This class displays the details of the System for replication
         */
        private JLabel 		lbSysname;
        private JLabel 		lbDesc;
        private U2A_TextField 	txtSysname;
        private U2A_TextField 	txtDesc;
        private JCheckBox	ckbHotStandby;
        private JLabel		lbFreq;
        private UDA_Spinner 	spFreq;
        private JButton	 	btnOK;
        private JButton	 	btnCancel;
        private JButton	 	btnHelp;
        private RepSysInfo 	repsys;

        public RepSysDetail(Frame aFrame, String aTitle, RepSysInfo repsys) {
            super(aFrame, aTitle, true);
            this.repsys = repsys;

            lbSysname = new JLabel("System Name: ");
            lbDesc = new JLabel("Description: ");
            txtSysname = new U2A_TextField(20);
            txtDesc = new U2A_TextField(20);

            DocumentListener docUpdate = new DocumentListener() {
                public	void changedUpdate(DocumentEvent e) {
                    setStatus(e);
                }

                public	void insertUpdate(DocumentEvent e) {
                    setStatus(e);
                }

                public	void removeUpdate(DocumentEvent e) {
                    setStatus(e);
                }

                private void setStatus(DocumentEvent e) {
                    setButtonStatus();
                }
            };

            txtSysname.getDocument().addDocumentListener(docUpdate);
            txtDesc.getDocument().addDocumentListener(docUpdate);

            ActionListener acUpdate = new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    // Pressing Enter in either text field submits only when OK is enabled, so an
                    // empty name cannot be submitted this way.
                    if(btnOK.isEnabled()){
                        btnOK.doClick();
                    }
                }
            };

            txtSysname.addActionListener(acUpdate);
            txtDesc.addActionListener(acUpdate);

            ckbHotStandby = new JCheckBox("Hot Standby");
            // This listener uses lbFreq and spFreq, which are only assigned further down. That
            // works because it runs on a click, after the constructor has finished.
            ckbHotStandby.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if(ckbHotStandby.isSelected()){
                        lbFreq.setEnabled(false);
                        spFreq.setEnabled(false);
                    } else {
                        lbFreq.setEnabled(true);
                        spFreq.setEnabled(true);
                    }
                }
            });

            lbFreq = new JLabel("Frequency ");
            spFreq = new UDA_Spinner(1, 5, 1, 1440, false);

            JPanel pnlFreq = new JPanel(new BorderLayout());
            pnlFreq.add(lbFreq, BorderLayout.WEST);
            pnlFreq.add(spFreq, BorderLayout.CENTER);
            pnlFreq.setBorder(BorderFactory.createEmptyBorder(0,3,0,0));

            JPanel pnlEntrys = new JPanel(new BorderLayout());
            pnlEntrys.add(ckbHotStandby, BorderLayout.WEST);
            pnlEntrys.add(pnlFreq, BorderLayout.EAST);

            JPanel tmpPnl = new JPanel(new BorderLayout());
            JPanel tmpPanel_1 = new JPanel(new GridLayout(0,1,0,4));
            JPanel tmpPanel_2 = new JPanel(new GridLayout(0,1,0,4));

            tmpPanel_1.add(lbSysname);
            tmpPanel_1.add(lbDesc);
            tmpPanel_1.add(new JLabel());

            tmpPanel_2.add(txtSysname);
            tmpPanel_2.add(txtDesc);
            tmpPanel_2.add(pnlEntrys);

            tmpPnl.add(tmpPanel_2, BorderLayout.CENTER);
            tmpPnl.add(tmpPanel_1, BorderLayout.WEST);

            JPanel pnlEntry = new JPanel(new BorderLayout());
            pnlEntry.add(tmpPnl, BorderLayout.NORTH);

            btnOK = new JButton("OK");
            btnCancel = new JButton("Cancel");
            btnHelp = new JButton("Help");

            JPanel pnlButtons = new JPanel(new GridLayout(0,1,0,5));
            pnlButtons.add(btnOK);
            pnlButtons.add(btnCancel);
            pnlButtons.add(btnHelp);

            JPanel pnlBut = new JPanel(new BorderLayout());
            pnlBut.add(pnlButtons, BorderLayout.NORTH);
            pnlBut.setBorder(BorderFactory.createEmptyBorder(10,10,0,0));

            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                    dialogReturn = -1;
                }

                public void WindowOpened(WindowEvent e) {
                    btnOK.requestFocus();
                }
            });

            btnOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    // The dialog stays open when do_OK returns false, so the user can correct the
                    // entry.
                    if(do_OK()){
                        setVisible(false);
                        dialogReturn = 0;
                    }
                }
            });

            btnCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            btnHelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    db.showHelpTopic("Creating a of Publishing Systems for the Subscriber");
                }
            });

            JPanel pnlContainer = new JPanel(new BorderLayout());
            pnlContainer.add(pnlEntry, BorderLayout.CENTER);
            pnlContainer.add(pnlBut, BorderLayout.EAST);
            pnlContainer.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            getContentPane().add(pnlContainer);

            if(repsys != null){
                StringBuffer reply = new java.lang.StringBuffer();
                int ret = 0;

                showStatus("Getting system information...");
                // Returns further details about the system
                ret = repRpcCall(198, repsys.id, reply);

                if(ret != 0){
                    UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
                } else {
                    U2A_DynArray sysdetailrec = new U2A_DynArray(db, reply.toString());
                    txtSysname.setText(sysdetailrec.extract(1).toString());
                    txtDesc.setText(sysdetailrec.extract(2).toString());

                    try {
                        // Field 5 holds the hot standby flag. Any nonzero number checks the box,
                        // and a value that does not parse leaves it unchecked.
                        if(Integer.parseInt(sysdetailrec.extract(5).toString()) != 0){
                            ckbHotStandby.setSelected(true);
                        } else {
                            ckbHotStandby.setSelected(false);
                        }
                    } catch(Exception e){
                        ckbHotStandby.setSelected(false);
                    }

                    if(ckbHotStandby.isSelected()){
                        lbFreq.setEnabled(false);
                        spFreq.setEnabled(false);
                    } else {
                        // The frequency from field 3 is applied only when hot standby is off. If
                        // it does not parse, the spinner keeps its initial value.
                        try {
                            spFreq.setValue(Integer.parseInt(sysdetailrec.extract(3).toString()));
                        } catch(Exception e){}
                    }
                }
                showStatus("");

                // The name and the hot standby mode are fixed once a system exists. Only the
                // description and frequency can be changed here.
                txtSysname.setEnabled(false);
                ckbHotStandby.setEnabled(false);
                btnOK.setEnabled(true);
                bCreate = false;
            } else {
                bCreate = true;
            }
            // For an existing system this overrides the unconditional enable above. If the detail
            // request failed, the name field stays empty and OK ends up disabled. For a new system
            // OK starts disabled until a name is typed.
            setButtonStatus();
        }

        protected void setButtonStatus(){
            if(txtSysname.getText().length() > 0){
                btnOK.setEnabled(true);
            } else {
                btnOK.setEnabled(false);
            }
        }

        private boolean do_OK(){
            boolean ret = true;

            if(bCreate){
                // Five fields are joined by marks[1]: name, description, frequency, an empty
                // fourth field, and the hot standby flag as "1" or "0". For example, name "A",
                // description "B", frequency 5 and hot standby off give A, B, 5, an empty field,
                // then 0.
                String entry = txtSysname.getText() +db.marks[1]+ txtDesc.getText() +
                db.marks[1]+ String.valueOf(spFreq.getValue()) +
                db.marks[1]+ db.marks[1]+
                (ckbHotStandby.isSelected()?"1":"0");

                showStatus("Adding new system...");
                int e = repRpcCall(199, entry, null);

                if(e != 0){
                    switch(e){
                        case    7:	UDA_Utilities.reportInformation(dialogTitle, "Unable to open UDRSYS file");
                        ret = false;
                        break;

                        case   82:	UDA_Utilities.reportInformation(dialogTitle, "The host system already has a hot standby entry");
                        ret = false;
                        break;

                        case   76:	UDA_Utilities.reportInformation(dialogTitle, "The system already exists");
                        ret = false;
                        break;

                        case 1011:	UDA_Utilities.reportInformation(dialogTitle, "The remote host can not be found");
                            ret = false;
                            break;

                        case 1014:	UDA_Utilities.reportInformation(dialogTitle, "The UDR service is not available on the remote");
                            ret = false;
                            break;

                        case 1016:	UDA_Utilities.reportInformation(dialogTitle, "The Uni RPC daemon/service is not running on the remote system");
                            ret = false;
                            break;

                        default:	UDA_Utilities.reportError(dialogTitle, "Unable to add system");
                    }
                }
                // The dialog is marked as changed after every attempt, whether or not the request
                // succeeded.
                dtChanged = true;
            } else {
                // This uses the same five-field layout as an add, but the first field carries the
                // stored id instead of the name, which cannot be edited here. The spinner value is
                // sent even when hot standby has disabled it.
                String entry = repsys.id +db.marks[1]+ txtDesc.getText() +
                db.marks[1]+ String.valueOf(spFreq.getValue()) +
                db.marks[1]+ db.marks[1]+
                (ckbHotStandby.isSelected()?"1":"0");

                int e;
                showStatus("Updating system details...");
                e = repRpcCall(200, entry, null);

                if(e != 0){
                    switch(e){
                        case 77: UDA_Utilities.reportInformation(dialogTitle, "The system has hot backup subscribers, you must remove them first before changing the hot backup mode");
                        ret = false;
                        break;

                        default: UDA_Utilities.reportError(dialogTitle, "Unable to change system details");
                        ret = false;
                    }
                }
                dtChanged = true;
            }

            showStatus("");
            return ret;
        }
    }
}
