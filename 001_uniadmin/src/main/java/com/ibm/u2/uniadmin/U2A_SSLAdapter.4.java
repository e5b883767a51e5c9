package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base panel holding the database handle that the nested SSL panels and dialogs use for every
 * server call.
 */
public abstract class U2A_SSLAdapter extends UDA_Panel {
    private int gap;
    protected UDA_Database db;

    /**
     * A container can clear the passwords of any of these panels through resetPasswordFields
     * without knowing the concrete class.
     */
    abstract class SSLPanel extends JPanel {
        public abstract void resetPasswordFields();
    }

    /**
     * Panel for the SCR records of one account. The user picks an account, the records load into
     * the list, then a record is added, deleted or opened with its password.
     */
    private class SCRecord extends SSLPanel {
        JComboBox cboAcct;
        U2A_TextField txtAcctPath;
        JList lstSCR;
        JPasswordField txtPass;
        JButton btnAdd, btnDelete, btnDetail, btnHelp;

        public SCRecord() {
            super();
            JPanel p78 = new JPanel(new BorderLayout());
            p78.add(setupPane(), BorderLayout.NORTH);
            setLayout(new BorderLayout());
            add(p78, BorderLayout.WEST);
            // Runs after setupPane has created every button and field. The path starts empty, so
            // Add, Delete and Detail all start disabled.
            setButtonStatus();
        }

        JPanel setupPane() {
            DocumentListener docLsnr = new DocumentListener() {
                public void changedUpdate(DocumentEvent e) { setStatus(e); }
                public void insertUpdate(DocumentEvent e) { setStatus(e); }
                public void removeUpdate(DocumentEvent e) { setStatus(e); }
                private void setStatus(DocumentEvent e) {
                    setButtonStatus();
                }
            };
            ActionListener txtPwdLsnr = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Pressing Enter in the password field acts as Detail only when the button is
                    // enabled, so the same preconditions apply.
                    if (btnDetail.isEnabled()) btnDetail.doClick();
                }
            };

            // When db.isUV() is true, the names come back as a dynamic array and are split into a
            // Vector. Otherwise the result is cast and used as a Vector directly.
            Object o = db.getAccountNames();
            Vector v = null;
            if (db.isUV()) {
                v = new Vector<String>();
                if (o != null) {
                    U2A_DynArray dyn = new U2A_DynArray(db, o);
                    int count = dyn.count();
                    for (int i=1; i<=count+1; i++) {
                        Object o1 = dyn.extract(i);
                        v.add(o1.toString());
                    }
                }
            }else v = (Vector) o;
            
            cboAcct = new JComboBox(v);
            // The selection is cleared before the listener is attached, so this does not load any
            // SCR names.
            cboAcct.setSelectedIndex(-1);
            cboAcct.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JComboBox cbo = (JComboBox) e.getSource();
                    String acct = (String) cbo.getSelectedItem();
                    // A null selection leaves the path and list unchanged, but the buttons are
                    // still refreshed.
                    if (acct != null) {
                        String acctPath = getAccountPath(acct);
                        txtAcctPath.setText(acctPath);
                        loadSCRNames(acctPath);
                    }
                    setButtonStatus();
                }
            });
            txtAcctPath = new U2A_TextField(15);
            txtAcctPath.setEditable(false);
            JPanel p9 = new JPanel(new BorderLayout());
            p9.add(txtAcctPath, BorderLayout.CENTER);
            p9.add(new JLabel("  Path  "), BorderLayout.WEST);

            JPanel p10 = new JPanel(new BorderLayout());
            p10.add(p9, BorderLayout.CENTER);
            p10.add(cboAcct, BorderLayout.WEST);
            JPanel p1 = new JPanel(new BorderLayout());
            p1.add(p10, BorderLayout.SOUTH);
            p1.add(new JLabel("SCR Database"), BorderLayout.NORTH);

            lstSCR = new JList();
            JScrollPane scrlPane = new JScrollPane(lstSCR);
            scrlPane.setPreferredSize(new Dimension(200, 220));
            lstSCR.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            lstSCR.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Events fired while the selection is still changing are skipped; buttons
                    // update once it settles.
                    if (!e.getValueIsAdjusting()) setButtonStatus();
                }
            });
            lstSCR.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e) {
                    // A double-click follows the same enabled check as the Detail button.
                    if (e.getClickCount() == 2 && btnDetail.isEnabled()) btnDetail.doClick();
                }
            });
            btnAdd = new JButton("Add...");
            btnAdd.setToolTipText("Add a new SCR record");
            btnAdd.setMnemonic('A');
            btnDelete = new JButton("Delete");
            btnDelete.setToolTipText("Delete selected SCR record");
            btnDelete.setMnemonic('t');
            btnDetail = new JButton("Detail...");
            btnDetail.setToolTipText("show the details of selected SCR record");
            btnDetail.setMnemonic('D');
            btnHelp = new JButton("Help");
            btnHelp.setMnemonic('H');
            ActionListener a = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The command defaults to the button text, so renaming a button label also
                    // requires changing the matching string here.
                    String cmd = e.getActionCommand();
                    if (cmd.equals("Add...")) {
                        SCRDetail dlg = new SCRDetail(UDA_Utilities.mainFrame,
                            "New SCR Record - " + db.toStringWithoutVersion(),
                            null, txtAcctPath.getText(), null, lstSCR);
                        dlg.pack();
                        dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        dlg.setVisible(true);
                        // The list reloads only when the dialog returns 0 and reports a change;
                        // cancelling leaves the list as it is.
                        if (dlg.getValue() == 0 && dlg.isChanged()) loadSCRNames(txtAcctPath.getText());
                    }else if (cmd.equals("Detail...")) {
                        // The record is fetched with the typed password before any dialog opens. A
                        // null result means nothing was selected or the error was already
                        // reported, so no dialog is shown.
                        String sb = loadSCRRecord(txtAcctPath.getText(), (String) lstSCR.getSelectedValue(), new String(txtPass.getPassword()));
                        if (sb == null) return;
                        SCRDetail dlg = new SCRDetail(UDA_Utilities.mainFrame,
                            "SCR Record Details - " + db.toStringWithoutVersion(),
                            sb, txtAcctPath.getText(), new String(txtPass.getPassword()), lstSCR);
                        dlg.pack();
                        dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        dlg.setVisible(true);
                        if (dlg.getValue() == 0 && dlg.isChanged()) loadSCRNames(txtAcctPath.getText());
                    }else if (cmd.equals("Delete")) {
                        String scrName = (String) lstSCR.getSelectedValue();
                        if (scrName == null) return;
                        if (UDA_Utilities.askDialog(
                                "SCR Record - " + db.toStringWithoutVersion(),
                                "Do you really want to delete SCR record "+scrName)) {
                            deleteSCRRecord(txtAcctPath.getText(), scrName);
                            loadSCRNames(txtAcctPath.getText());
                        }
                    }else if (cmd.equals("Help")) {
                        db.showHelpTopic("Creating a Security Context Record");
                    }
                }
            };
            btnAdd.addActionListener(a);
            btnDetail.addActionListener(a);
            btnDelete.addActionListener(a);
            btnHelp.addActionListener(a);
            // A single-column grid gives the buttons equal width, with gap pixels between rows.
            JPanel p = new JPanel(new GridLayout(0, 1, 0, gap));
            p.add(btnAdd);
            p.add(btnDelete);
            p.add(btnDetail);
            p.add(btnHelp);
            JPanel pn = new JPanel(new BorderLayout());
            pn.add(p, BorderLayout.NORTH);
            pn.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

            JPanel p4 = new JPanel(new BorderLayout());
            p4.add(scrlPane, BorderLayout.CENTER);
            p4.add(pn, BorderLayout.EAST);
            JPanel p5 = new JPanel(new BorderLayout());
            p5.add(p4, BorderLayout.CENTER);
            p5.add(new JLabel("SCR Record"), BorderLayout.NORTH);
            p5.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

            txtPass = new JPasswordField(10);
            txtPass.getDocument().addDocumentListener(docLsnr);
            txtPass.addActionListener(txtPwdLsnr);
            JPanel p2 = new JPanel(new BorderLayout());
            p2.add(txtPass, BorderLayout.WEST);
            JPanel p3 = new JPanel(new BorderLayout());
            p3.add(p2, BorderLayout.SOUTH);
            p3.add(new JLabel("Password for SCR Record"), BorderLayout.NORTH);

            JPanel pnl = new JPanel(new BorderLayout());
            pnl.add(p1, BorderLayout.NORTH);
            pnl.add(p5, BorderLayout.CENTER);
            pnl.add(p3, BorderLayout.SOUTH);
            pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            return pnl;
        }

        /**
         * Add needs an account path. Delete also needs a selected record. Detail additionally
         * needs a non-empty password.
         */
        protected void setButtonStatus() {
            if (txtAcctPath.getText().length() > 0) {
                btnAdd.setEnabled(true);
                if (lstSCR.getMinSelectionIndex() >= 0) {
                    btnDelete.setEnabled(true);
                    if (txtPass.getPassword() != null && txtPass.getPassword().length > 0) {
                        btnDetail.setEnabled(true);
                    }else btnDetail.setEnabled(false);
                }else {
                    btnDelete.setEnabled(false);
                    btnDetail.setEnabled(false);
                }
            }else {
                btnAdd.setEnabled(false);
                btnDelete.setEnabled(false);
                btnDetail.setEnabled(false);
            }
        }

        // load SCR names into list box
        private void loadSCRNames(String path) {
            Object o = db.getSCRNames(path);
            Vector v = null;
            if (db.isUV()) {
                v = new Vector<String>();
                if (o != null) {
                    U2A_DynArray dyn = new U2A_DynArray(db, o);
                    int count = dyn.count();
                    for (int i=1; i<=count+1; i++) {
                        Object o1 = dyn.extract(i);
                        v.add(o1.toString());
                    }
                }
            }else v = (Vector) o;
            
            // A null or empty result clears the list, so names from the previous account are not
            // left showing.
            if (v != null && v.size() > 0) {
                String[] items = new String[v.size()];
                v.copyInto(items);
                // A clone serves as the source array and items as the target, and items is then
                // shown in the list.
                UDA_Utilities.shuttlesort((String[]) items.clone(), items, 0, items.length);
                lstSCR.setListData(items);
            }else lstSCR.setListData(new Vector());
        }

        // load detailed information of the selected SCR
        private String loadSCRRecord(String acctPath, String scrName, String pwd) {
            // Returns null when the path is empty, nothing is selected, or the server call fails.
            // Only the failure case reports an error.
            if (acctPath.length() > 0 && scrName != null) {
                StringBuffer sb = new StringBuffer();
                // Request fields are separated by db.marks[1] in the order path, record name,
                // password. The operation code depends on db.isUV().
                if (db.operateGeneric(db.isUV()? 287 : 410,
                    acctPath+db.marks[1]+scrName+db.marks[1]+pwd, sb) != 0) {
                    UDA_Utilities.reportError("Loading SCR record - " + db.toStringWithoutVersion(),
                        "Failed to get SCR record." + "\nError message: " + sb.toString());
                    return null;
                }
                return sb.toString();
            }
            return null;
        }

        /**
         * A failure is only reported here. The caller reloads the list whether or not the delete
         * succeeded.
         */
        private void deleteSCRRecord(String acctPath, String scrName) {
            if (acctPath.length() > 0 && scrName != null) {
                StringBuffer sb = new StringBuffer();
                if (db.operateGeneric(db.isUV()? 290 : 413,
                    acctPath+db.marks[1]+scrName, sb) != 0) {
                    UDA_Utilities.reportError("Deleting SCR record - " + db.toStringWithoutVersion(),
                        "Failed to delete SCR record." + "\nError message: " + sb.toString());
                }
            }
        }
        
        /**
         * The explicit refresh keeps the buttons in step even when the field was already empty and
         * clearing it fires no document event.
         */
        public void resetPasswordFields() {
            txtPass.setText("");
            setButtonStatus();
        }
    }


    /**
     * Dialog that gathers key and certificate request settings and sends them as one request
     * string.
     */
    private class GenCertRequest extends U2A_CommonDialog {
        JRadioButton rbOld;
        PathBrowser txtPrivKeyFile, txtPubKeyFile, txtParamFile, txtCertFile;
        JPasswordField txtPrivPass, txtPrivPassConfirm;
        JRadioButton rbRSA;
        UDA_Spinner spLen;
        JRadioButton rbPEM;
        JRadioButton rbMD5;
        JRadioButton rbCertPEM;
        JComboBox cboCountry;
        U2A_TextField txtState, txtLocality, txtOrg, txtUnit, txtName, txtEmail;

        /**
         * Fields are positional, separated by marks[1]: mode flag, private key file, public key
         * file, parameter file, private key password, 1 if RSA else 2, key length, 1 if PEM else
         * 2, certificate file, 1 if MD5 else 2, 1 if request PEM else 2, then the subject.
         * Reordering any append changes the meaning of every later field.
         */
        private boolean createCertificateRequest() {
            StringBuffer sb = new StringBuffer();
            if (rbOld.isSelected()) sb.append("0").append(db.marks[1]);
            else sb.append("1").append(db.marks[1]);
            sb.append(txtPrivKeyFile.getText()).append(db.marks[1]);
            sb.append(txtPubKeyFile.getText()).append(db.marks[1]);
            sb.append(txtParamFile.getText()).append(db.marks[1]);
            // append(char[]) adds the password characters themselves, not the array reference.
            sb.append(txtPrivPass.getPassword()).append(db.marks[1]);
            if (rbRSA.isSelected()) sb.append(String.valueOf(1));
            else sb.append(String.valueOf(2));
            sb.append(db.marks[1]);
            sb.append(String.valueOf(spLen.getValue())).append(db.marks[1]);
            if (rbPEM.isSelected()) sb.append(String.valueOf(1));
            else sb.append(String.valueOf(2));
            sb.append(db.marks[1]);
            sb.append(txtCertFile.getText()).append(db.marks[1]);
            if (rbMD5.isSelected()) sb.append(String.valueOf(1));
            else sb.append(String.valueOf(2));
            sb.append(db.marks[1]);
            if (rbCertPEM.isSelected()) sb.append(String.valueOf(1));
            else sb.append(String.valueOf(2));
            sb.append(db.marks[1]);

            String country = (String) cboCountry.getSelectedItem();
            // Only the first two characters of the selected item become the C value. A null
            // selection, or an item shorter than two characters, throws here.
            sb.append("C=").append(country.substring(0, 2));
            // Subject parts are joined by marks[2]. Fields that are blank or whitespace-only are
            // left out, while non-blank ones are appended untrimmed. For example, with only State
            // filled the subject is C=xx, marks[2], ST=value.
            if (txtState.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("ST=").append(txtState.getText());
            }
            if (txtLocality.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("L=").append(txtLocality.getText());
            }
            if (txtOrg.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("O=").append(txtOrg.getText());
            }
            if (txtUnit.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("OU=").append(txtUnit.getText());
            }
            if (txtName.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("CN=").append(txtName.getText());
            }
            if (txtEmail.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("Email=").append(txtEmail.getText());
            }

            StringBuffer sb1 = new StringBuffer();
            int ins = db.isUV()? 282 : 403;
            int ret = db.operateGeneric(ins, sb.toString(), sb1);
            if (ret != 0) {
                UDA_Utilities.reportError("Creating certificate request - " + db.toStringWithoutVersion(),
                    "Failed to create certificate request." + "\nError message: " + sb1.toString());
            }else {
                UDA_Utilities.reportInformation("Creating certificate request - " + db.toStringWithoutVersion(),
                        sb1.toString());
            }
            // Returns true only for a 0 return code. The server message is shown in both cases.
            return (ret == 0)? true : false;
        }

        public void resetPasswordFields() {
            // setText(null) empties the field the same way an empty string would.
            txtPrivPass.setText(null);
            txtPrivPassConfirm.setText(null);
        }
    }

}
