package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_Replication extends U2A_ReplicationAdapter {

    // Base dialog for the replication detail dialogs
    class PubSubDetail extends JDialog {
        protected boolean bCreate;
        protected String dialogTitle;
        protected int dialogReturn;
        protected boolean dtChanged = false;

        public PubSubDetail(Frame c, String dialogTitle, boolean modal) {
            super(c, dialogTitle, modal);
            this.dialogTitle = dialogTitle;
        }

        public int getValue() {
            return dialogReturn;
        }

        public boolean isChanged() {
            return dtChanged;
        }

        protected void setButtonStatus() {
        }

        // Refreshes the button state whenever a watched document changes
        class myDocumentListener implements DocumentListener {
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
                PubSubDetail.this.setButtonStatus();
            }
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

    class AcctPubWrapper {
        public UVA_AccountRep acct;
        public UVA_AccountRep pubAcct;

        public AcctPubWrapper(UVA_AccountRep a) {
            acct = a;
            pubAcct = null;
        }

        // Collect the published files of the account
        public void generatePubAcct() {
            pubAcct = new UVA_AccountRep(acct.name);
            for (int i = 0; i < acct.regSize(); i++) {
                UVA_FileRep f = (UVA_FileRep)acct.elementAt(i);
                if (f.RepState == 1) {
                    pubAcct.addFile(f);
                }
            }
            for (int i = 0; i < acct.mdSize(); i++) {
                UVA_MDFileRep f = (UVA_MDFileRep)acct.mdElementAt(i);
                if (f.RepState == 1) {
                    pubAcct.addMDFile(f);
                }
            }
        }

        @Override
        public String toString() {
            return acct.toString();
        }
    }

    class AcctSubWrapper {
        public UVA_AccountRep acct;
        public UVA_AccountRep subAcct;

        public AcctSubWrapper(UVA_AccountRep a) {
            acct = a;
            subAcct = null;
        }

        // Collect the subscribed files of the account
        public void generateSubAcct() {
            subAcct = new UVA_AccountRep(acct.name);
            for (int i = 0; i < acct.regSize(); i++) {
                UVA_FileRep f = (UVA_FileRep)acct.elementAt(i);
                if (f.RepState == 2) {
                    subAcct.addFile(f);
                }
            }
            for (int i = 0; i < acct.mdSize(); i++) {
                UVA_MDFileRep f = (UVA_MDFileRep)acct.mdElementAt(i);
                if (f.RepState == 2) {
                    subAcct.addMDFile(f);
                }
            }
        }

        @Override
        public String toString() {
            return acct.toString();
        }
    }
}
