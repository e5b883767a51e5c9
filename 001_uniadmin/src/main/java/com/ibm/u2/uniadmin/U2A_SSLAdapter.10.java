package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class U2A_SSLAdapter extends UDA_Panel
{
    private int gap ;
    protected UDA_Database db ;
    protected String lsLabel ;
    abstract class WizardPanel extends JPanel
    {
        /**
         * Returns false to keep the wizard on the current page. The implementations here report
         * the reason to the user themselves before returning false.
         */
        public abstract boolean canContinue() ;
    }
    abstract class ExtensionPanel extends JPanel
    {
        public ExtensionPanel()
        {
            setLayout(new BorderLayout()) ;
            // setupPanel() is called from this constructor, before a subclass's own field
            // initializers and constructor body have run, so an override must not rely on the
            // subclass's fields being set yet.
            add(setupPanel(), BorderLayout.NORTH) ;
        }
        abstract JPanel setupPanel() ;
        public abstract boolean checkIntegrity() ;
        public abstract void setResults() ;
        public void setDefaults() { }
    }
    /**
     * Checkbox plus label used as a progress marker. The box only shows state and cannot be
     * changed by the user.
     */
    class CheckLabel extends JPanel
    {
        JCheckBox ckb = new JCheckBox() ;
        JLabel lbl ;
        public CheckLabel(String l)
        {
            lbl = new JLabel(l) ;
            // Both parts start disabled, and the box is never enabled here, so the user cannot
            // tick it. setSelected marks it and enables only the label.
            ckb.setEnabled(false) ;
            lbl.setEnabled(false) ;
            setLayout(new BorderLayout()) ;
            add(ckb, BorderLayout.WEST) ;
            add(lbl, BorderLayout.CENTER) ;
        }
        public void setSelected(boolean b)
        { ckb.setSelected(b); lbl.setEnabled(b) ; }
        public void setBackColor(Color c)
        { ckb.setBackground(c); this.setBackground(c) ; }
    }
    /**
     * Modal dialog for the random seed file name, its length and the list of source files. It
     * edits scrpane.randomInputFiles in place, so changes stay even if the caller ignores the
     * return value.
     */
    class RandomInputFiles extends U2A_CommonDialog
    {
        PathBrowser txtName ;
        UDA_Spinner spRandomLen ;
        JList lstFiles ;
        JButton btnOK, btnAdd, btnDelete ;
        SCRDetail scrpane ;
        public RandomInputFiles(Frame parent, String title, SCRDetail scrpane)
        {
            super(parent, title, true);
            this.scrpane = scrpane ;
            txtName = new PathBrowser(25, db, "", 2) ;
            // A blank seed field defaults to a ".rnd" file in the account directory. For example,
            // acctPath "/u2/acct" with separator "/" gives "/u2/acct/.rnd".
            if (this.scrpane.txtRandom.getText().trim().length() == 0)
            {
                txtName.setText(this.scrpane.acctPath + db.fileSeparatorString+".rnd");
            }
            else
                txtName.setText(this.scrpane.txtRandom.getText().trim());
            JPanel pName = new JPanel(new BorderLayout()) ;
            pName.add(new JLabel("File Name"), BorderLayout.NORTH) ;
            pName.add(txtName, BorderLayout.SOUTH) ;
            spRandomLen = new UDA_Spinner(1024, 5) ;
            // The seed file length may not go below 1024 bytes.
            spRandomLen.setMinimum(1024) ;
            spRandomLen.setMaximum(Integer.MAX_VALUE) ;
            spRandomLen.setValue(this.scrpane.randomSeedLength) ;
            JPanel pNoBytes = new JPanel(new BorderLayout()) ;
            pNoBytes.add(spRandomLen, BorderLayout.WEST) ;
            JPanel pSpNoBytes = new JPanel(new BorderLayout()) ;
            pSpNoBytes.add(new JLabel("File Length"), BorderLayout.NORTH);
            pSpNoBytes.add(pNoBytes, BorderLayout.SOUTH) ;
            int B = 5 ;
            JPanel pFile = new JPanel(new BorderLayout()) ;
            pFile.add(pName, BorderLayout.NORTH) ;
            pFile.add(pSpNoBytes, BorderLayout.SOUTH) ;
            TitledBorder tb1 = new TitledBorder(null, "Random Seed File", TitledBorder.LEFT, TitledBorder.TOP) ;
            EmptyBorder tb2 = new EmptyBorder(0, B, B, B) ;
            CompoundBorder tBorder = new CompoundBorder(tb1, tb2) ;
            pFile.setBorder(tBorder);
            // The list reads the shared randomInputFiles vector but gets no change events from it,
            // so every add or removal is followed by setListData to redraw the list.
            lstFiles = new JList(this.scrpane.randomInputFiles) ;
            lstFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION) ;
            lstFiles.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent evt)
                {
                    // Only the final event of a selection change updates the buttons, not each
                    // intermediate one while the selection is still moving.
                    if (evt.getValueIsAdjusting() == false)
                        setButtonStatus() ;
                }
            });
            JScrollPane scp = new JScrollPane(lstFiles) ;
            scp.setPreferredSize(new Dimension(250, 100)) ;
            JPanel pList = new JPanel(new BorderLayout()) ;
            pList.add(new JLabel("Random Seed Source Files"), BorderLayout.NORTH) ;
            pList.add(scp, BorderLayout.CENTER) ;
            pList.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
            JPanel pC = new JPanel(new BorderLayout()) ;
            pC.add(pFile, BorderLayout.NORTH) ;
            pC.add(pList, BorderLayout.CENTER) ;
            btnOK = new JButton("OK") ;
            btnOK.setMnemonic('O') ;
            btnOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // The seed file name is copied back only when at least one source file is
                    // listed. With an empty list the old txtRandom text is kept, yet the dialog
                    // still returns 0.
                    if (RandomInputFiles.this.scrpane.randomInputFiles.size() > 0)
                        RandomInputFiles.this.scrpane.txtRandom.setText(txtName.getText().trim()) ;
                    RandomInputFiles.this.setVisible(false) ;
                    dialogReturn = 0 ;
                }
            });
            btnAdd = new JButton("Add") ;
            btnAdd.setMnemonic('A') ;
            btnAdd.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    RandAddFile dlg = new RandAddFile(UDA_Utilities.mainFrame, "Add Random Seed Source File - "+db.toStringWithoutVersion(), RandomInputFiles.this.scrpane.randomInputFiles) ;
                    dlg.pack() ;
                    dlg.setLocationRelativeTo(UDA_Utilities.mainFrame) ;
                    dlg.setVisible(true) ;
                    if (dlg.getValue() == 0)
                    {
                        if (((RandAddFile)dlg).isChanged())
                        {
                            // RandAddFile has already appended to this same vector, so only the
                            // display needs refreshing, and only when Add, not Cancel, closed it.
                            lstFiles.setListData(RandomInputFiles.this.scrpane.randomInputFiles);
                        }
                    }
                }
            });
            btnDelete = new JButton("Delete") ;
            btnDelete.setMnemonic('D') ;
            btnDelete.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    removeSelectedItem() ;
                }
            });
            JPanel pBtn = new JPanel(new GridLayout(0, 1, 0, B)) ;
            pBtn.add(btnOK) ;
            pBtn.add(btnAdd) ;
            pBtn.add(btnDelete) ;
            JPanel pButton = new JPanel(new BorderLayout()) ;
            pButton.add(pBtn, BorderLayout.NORTH) ;
            pButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            JPanel p = new JPanel(new BorderLayout()) ;
            p.add(pC, BorderLayout.CENTER) ;
            p.add(pButton, BorderLayout.EAST) ;
            p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            getContentPane().add(p) ;
            setButtonStatus() ;
        }
        private void removeSelectedItem()
        {
            // With single selection the minimum index is the selected row. -1 means nothing is
            // selected, so nothing is removed.
            int ind = lstFiles.getMinSelectionIndex();
            if (ind < 0) return;
            try
            {
                scrpane.randomInputFiles.removeElementAt(ind) ;
                lstFiles.setListData(scrpane.randomInputFiles) ;
            }
            catch (Exception ie){ }
        }
        protected void setButtonStatus()
        {
            // Delete is enabled only while a row is selected. This runs once at the end of
            // construction, so Delete starts disabled.
            int ind = lstFiles.getMinSelectionIndex() ;
            if (ind >= 0)
                btnDelete.setEnabled(true) ;
            else
                btnDelete.setEnabled(false) ;
        }
    }
    /**
     * Modal dialog that appends one file name to the vector it is given. The vector is shared with
     * the caller, not copied.
     */
    class RandAddFile extends U2A_CommonDialog
    {
        PathBrowser txtFile ;
        Vector files ;
        JButton btnAdd, btnCancel ;
        public RandAddFile(Frame parent, String title, Vector files)
        {
            super(parent, title, true) ;
            this.files = files ;
            txtFile = new PathBrowser(15, db, "", 2) ;
            txtFile.pathField.getDocument().addDocumentListener(new myDocumentListener()) ;
            // Enter in the path field acts as Add, but only while Add is enabled, so a blank name
            // is never added this way. btnAdd is created further down; the listener reads it only
            // when an event fires, which is after construction.
            txtFile.pathField.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    if (btnAdd.isEnabled())
                        btnAdd.doClick() ;
                }
            });
            JPanel pFile = new JPanel(new BorderLayout());
            pFile.add(txtFile, BorderLayout.NORTH) ;
            btnAdd = new JButton("Add") ;
            btnAdd.setMnemonic('A') ;
            btnCancel = new JButton("Cancel") ;
            btnCancel.setMnemonic('C') ;
            btnAdd.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // The name goes into the caller's vector as typed, untrimmed, even though Add
                    // is enabled only when the trimmed text is non-empty.
                    RandAddFile.this.files.addElement(txtFile.getText()) ;
                    RandAddFile.this.setVisible(false) ;
                    // 0 means a file was added and Cancel gives 2. The caller checks for 0 before
                    // it asks isChanged().
                    dialogReturn = 0 ;
                    // dtChanged is set only on Add, never on Cancel.
                    dtChanged = true ;
                }
            });
            btnCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    RandAddFile.this.setVisible(false);
                    dialogReturn = 2 ;
                }
            });
            JPanel pBtn = new JPanel(new GridLayout(0, 1, 0, gap)) ;
            pBtn.add(btnAdd) ;
            pBtn.add(btnCancel) ;
            JPanel pButton = new JPanel(new BorderLayout()) ;
            pButton.add(pBtn, BorderLayout.NORTH) ;
            pButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            JPanel p = new JPanel(new BorderLayout()) ;
            p.add(pFile, BorderLayout.CENTER) ;
            p.add(pButton, BorderLayout.EAST) ;
            p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            getContentPane().add(p) ;
            // Add starts enabled only if the path field already holds non-blank text.
            setButtonStatus() ;
        }
        protected void setButtonStatus()
        {
            if (txtFile.getText().trim().length() > 0)
                btnAdd.setEnabled(true) ;
            else
                btnAdd.setEnabled(false) ;
        }
    }
    /**
     * Three spinners for month, day and year. The getters return the raw spinner values, with the
     * month 1-based.
     */
    class DatePanel extends JPanel
    {
        UDA_Spinner spMonth ;
        UDA_Spinner spDate ;
        UDA_Spinner spYear ;
        public DatePanel()
        {
            JPanel pLabel = new JPanel(new GridLayout(1, 0, gap, 0)) ;
            pLabel.add(new JLabel("Month")) ;
            pLabel.add(new JLabel("Date")) ;
            pLabel.add(new JLabel("Year")) ;
            JPanel pField = new JPanel(new GridLayout(1, 0, gap, 0)) ;
            spMonth = new UDA_Spinner(1, 2) ;
            spDate = new UDA_Spinner(1, 2) ;
            spYear = new UDA_Spinner(1, 4) ;
            // Month and day wrap at their ends, so stepping up from 12 gives 1. The year does not
            // wrap and stays within 1900..4000.
            spMonth.setMinimum(1) ; spMonth.setMaximum(12) ; spMonth.setWrapped(true) ;
            // The day range is 1..31 for every month, and no check against the month is made here.
            spDate.setMinimum(1) ; spDate.setMaximum(31) ; spDate.setWrapped(true) ;
            spYear.setMinimum(1900) ; spYear.setMaximum(4000) ;
            pField.add(spMonth) ; pField.add(spDate) ; pField.add(spYear) ;
            JPanel p = UDA_Utilities.createVerticalPanel(false) ;
            p.add(pLabel) ; p.add(pField) ;
            add(p) ;
        }
        /**
         * The month here is 1-based (1..12), unlike Calendar.MONTH.
         */
        public void setDate(int month, int date, int year)
        {
            spMonth.setValue(month) ; spDate.setValue(date) ; spYear.setValue(year) ;
        }
        public void setDate(Calendar c)
        {
            // Calendar months are zero-based, the month spinner runs 1..12
            spMonth.setValue(c.get(Calendar.MONTH) + 1) ;
            spDate.setValue(c.get(Calendar.DATE)) ;
            spYear.setValue(c.get(Calendar.YEAR)) ;
        }
        public int getMonth() { return spMonth.getValue() ; }
        public int getDate() { return spDate.getValue() ; }
        public int getYear() { return spYear.getValue() ; }
    }
    /**
     * Modal, with the details shown in a 20-row by 70-column text area.
     */
    class CertificateDetails extends U2A_CommonDialog
    {
        JButton btnOK ;
        public CertificateDetails(Frame parent, String title, String details)
        {
            super(parent, title, true) ;
            UDA_TextArea txa = new UDA_TextArea(20, 70) ;
            txa.getTextArea().setText(details) ;
            btnOK = new JButton("OK") ;
            btnOK.setMnemonic('O') ;
            btnOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // dispose() releases the dialog rather than hiding it, so each showing of
                    // details needs a new dialog.
                    CertificateDetails.this.dispose() ;
                }
            });
            JPanel pOK = new JPanel(new BorderLayout()) ;
            pOK.add(btnOK, BorderLayout.NORTH) ;
            pOK.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            JPanel p = new JPanel(new BorderLayout()) ;
            p.add(txa, BorderLayout.CENTER) ;
            p.add(pOK, BorderLayout.EAST) ;
            p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            getContentPane().add(p) ;
        }
    }
    private class CreateCertificate extends U2A_CommonDialog
    {
        PathBrowser txtCertReq ;
        PathBrowser txtCertResult ;
        UDA_Spinner txtDays ;
        JPanel daysWrap ;
        DatePanel dtFrom ;
        DatePanel dtTo ;
        JRadioButton rbSelfSign, rbCASign, rbCASignLeaf ;
        PathBrowser txtPrivKeyFile ;
        PathBrowser txtCertFile ;
        JLabel lbCertFile ;
        JPasswordField txtPrivPass ;
        JCheckBox ckbSubjectAlt ;
        JLabel lbSubjectAlt ;
        U2A_TextField txtSubjectAlt ;
        JButton btnSubjectAlt ;
        JCheckBox ckbKeyUsage ;
        JLabel lbKeyUsage ;
        U2A_TextField txtKeyUsage ;
        JButton btnKeyUsage ;
        JCheckBox ckbBasicConstraints ;
        JLabel lbBasicConstraints ;
        U2A_TextField txtBasicConstraints ;
        JButton btnBasicConstraints ;
        JCheckBox ckbSubjectKey ;
        JLabel lbSubjectKey ;
        U2A_TextField txtSubjectKey ;
        JButton btnSubjectKey ;
        JCheckBox ckbAuthorityKey ;
        JLabel lbAuthorityKey ;
        U2A_TextField txtAuthorityKey ;
        JButton btnAuthorityKey ;
        ExtensionPanel panExtSubjectAlt ;
        ExtensionPanel panExtKeyUsage ;
        ExtensionPanel panExtBasicConstraints ;
        ExtensionPanel panExtSubjectKey ;
        ExtensionPanel panExtAuthorityKey ;
        JPanel panExtContent ;
        ExtensionPanel thisPanExt ;
        JButton btnCreate, btnShow, btnHelp ;
        WizardPanel panDescription, panFile, panRequest, panValidity, panAction, panKey, panExtension, panPassword, panFinish ;
        JPanel mainPanel ;
        JPanel panProgress ;
        CheckLabel[] ckbProgress ;
        JPanel panContainer ;
        int panIndex ;
        JButton btnBack, btnNext, btnCancel ;
        public CreateCertificate(Frame parent, String title)
        {
            super(parent, title, true);
            JPanel pHelp = new JPanel(new BorderLayout()) ;
            pHelp.add(mainPanel=setupPane(), BorderLayout.WEST) ;
            getContentPane().setLayout(new BorderLayout()) ;
            getContentPane().add(pHelp,BorderLayout.NORTH) ;
            Calendar now = Calendar.getInstance() ;
            // dtFrom and dtTo are used only after setupPane() has returned, so the dates are
            // filled in here and never before the pane is built.
            dtFrom.setDate(now);
            // The end date defaults to one month after today. Calendar clamps the day, so a start
            // of 31 January gives an end of 28 or 29 February.
            now.add(Calendar.MONTH, 1) ;
            dtTo.setDate(now);
            setButtonStatus() ;
        }
        // wizard panel: welcome page describing what this wizard does
        WizardPanel setupWizardDesc()
        {
            WizardPanel p = new WizardPanel() {
                // The welcome page has nothing to validate, so moving on is always allowed.
                public boolean canContinue() {
                    return true; }
            };
            p.setLayout(new BorderLayout()) ;
            JLabel titLabel = new JLabel("<html><h2>Welcome to the Generate Certificate Wizard</html>") ;
            JLabel msgLabel = new JLabel("<html>This wizard guides you through the process of generating an X.509 certificate.<br>"+"<br>It can also show you the details of existing certificate.</html>") ;
            JPanel pTit = new JPanel(new BorderLayout());
            pTit.add(titLabel, BorderLayout.NORTH) ;
            pTit.add(new JLabel(" "), BorderLayout.SOUTH) ;
            JPanel pTM = new JPanel(new BorderLayout());
            pTM.add(pTit,BorderLayout.NORTH) ;
            pTM.add(msgLabel, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pTM, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
        // wizard panel: enter file name for the resulting certificate
        WizardPanel setupWizardFile()
        {
            WizardPanel p = new WizardPanel() {
                public boolean canContinue() {
                // A blank or whitespace-only name shows an error and keeps the wizard on this
                // page.
                if (txtCertResult.getText().trim().length() > 0)
                    return true ;
                else
                {
                    UDA_Utilities.reportError(lsLabel, "Please select Certificate File") ;
                    return false ;
                }
            }};
            JPanel pFile = new JPanel(new BorderLayout());
            // txtCertResult and btnShow must exist before this runs, or add() throws
            // NullPointerException. A Swing component has one parent, so adding either one here
            // removes it from any earlier panel.
            pFile.add(txtCertResult, BorderLayout.CENTER) ;
            pFile.add(new JLabel("Certficate File  "), BorderLayout.WEST) ;
            JPanel pShowBtn = new JPanel(new BorderLayout()) ;
            pShowBtn.add(btnShow, BorderLayout.EAST) ;
            // GridLayout ignores the BorderLayout constraints passed below. Rows follow the add
            // order, with the file field first.
            JPanel pFS = new JPanel(new GridLayout(0, 1, 0, gap));
            pFS.add(pFile, BorderLayout.NORTH) ;
            pFS.add(pShowBtn, BorderLayout.SOUTH) ;
            pFS.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            JLabel qLabel = new JLabel("<html><B>Certiticate File</B><br>&nbsp;&nbsp;-&nbsp;Enter name for the Certificate File to be generated or displayed.<br></html>") ;
            JPanel pFSQ = new JPanel(new BorderLayout()) ;
            pFSQ.add(qLabel, BorderLayout.NORTH) ;
            pFSQ.add(new JSeparator(), BorderLayout.CENTER) ;
            pFSQ.add(pFS, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pFSQ, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.setLayout(new BorderLayout()) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
        // wizard panel: enter file name of the certificate request
        WizardPanel setupWizardRequest()
        {
            WizardPanel p = new WizardPanel() {
                public boolean canContinue() {
                if (txtCertReq.getText().trim().length() > 0)
                    return true ;
                else
                {
                    UDA_Utilities.reportError(lsLabel, "Please select Certificate Request File") ;
                    return false ;
                }
            }};
            JPanel pFile = new JPanel(new BorderLayout());
            // txtCertReq must already exist when this runs. As a component with a single parent,
            // it appears only on the page that added it last.
            pFile.add(txtCertReq, BorderLayout.CENTER) ;
            pFile.add(new JLabel("Certficate Request File  "), BorderLayout.WEST) ;
            pFile.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            JLabel qLabel = new JLabel("<html><B>Certiticate Request File</B><br>&nbsp;&nbsp;-&nbsp;Enter name for the Certificate Request File.<br></html>") ;
            JPanel pFSQ = new JPanel(new BorderLayout()) ;
            pFSQ.add(qLabel, BorderLayout.NORTH) ;
            pFSQ.add(new JSeparator(), BorderLayout.CENTER) ;
            pFSQ.add(pFile, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pFSQ, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.setLayout(new BorderLayout()) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
        // wizard panel: enter the validity period for the certificate
        WizardPanel setupWizardValidity()
        {
            WizardPanel p = new WizardPanel() {
                public boolean canContinue() {
                // No check is made on this page, so any validity value lets the wizard move on.
                return true ; }
            };
            JPanel pDays = new JPanel(new BorderLayout());
            pDays.add(daysWrap, BorderLayout.EAST) ;
            pDays.add(new JLabel("Validity Period  "), BorderLayout.WEST) ;
            JPanel pD = new JPanel(new BorderLayout()) ;
            pD.add(pDays, BorderLayout.WEST) ;
            pD.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            JLabel qLabel = new JLabel("<html><B>Validity Period</B><br>&nbsp;&nbsp;-&nbsp;Set expiration time for the Certificate.<br></html>") ;
            JPanel pFSQ = new JPanel(new BorderLayout()) ;
            pFSQ.add(qLabel, BorderLayout.NORTH) ;
            pFSQ.add(new JSeparator(), BorderLayout.CENTER) ;
            pFSQ.add(pD, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pFSQ, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.setLayout(new BorderLayout()) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
        // wizard panel: select the type of certificate to be generated: self signed, CA signed, etc
        WizardPanel setupWizardAction()
        {
            WizardPanel p = new WizardPanel() {
                public boolean canContinue() {
                // This page always allows moving on. Whichever radio button is set at that point
                // is taken as the choice.
                return true ; }
            };
            JPanel pRB = new JPanel(new GridLayout(1, 0, gap, 0)) ;
            pRB.add(rbSelfSign) ;
            pRB.add(rbCASign) ;
            pRB.add(rbCASignLeaf) ;
            JPanel pType = new JPanel(new BorderLayout());
            pType.add(pRB, BorderLayout.CENTER) ;
            pType.add(new JLabel("Certificate Type  "), BorderLayout.WEST) ;
            pType.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            JLabel qLabel = new JLabel("<html><B>Certificate Type</B><br>&nbsp;&nbsp;-&nbsp;Select the certificate type.<br></html>") ;
            JPanel pFSQ = new JPanel(new BorderLayout()) ;
            pFSQ.add(qLabel, BorderLayout.NORTH) ;
            pFSQ.add(new JSeparator(), BorderLayout.CENTER) ;
            pFSQ.add(pType, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pFSQ, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.setLayout(new BorderLayout()) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
    }
}
