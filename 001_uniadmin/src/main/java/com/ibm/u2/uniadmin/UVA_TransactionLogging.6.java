package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_TransactionLogging extends UDA_Panel
{
    private UDA_Database db;

    /**
     * Base for the logging dialogs. It keeps the title for error messages and the button result
     * read by getValue.
     */
    class LogCommonDialog extends JDialog
    {
        protected boolean bCreate;
        protected String dialogTitle;
        protected int dialogReturn;
        protected boolean dtChanged = false;

        public LogCommonDialog(Frame frame, String title, boolean modal)
        {
            super(frame, title, modal);
            dialogTitle = title;
        }

        public int getValue()
        {
            return dialogReturn;
        }

        public boolean isChanged()
        {
            return dtChanged;
        }

        /**
         * No-op hook. Subclasses override it to refresh controls when text or selection changes.
         */
        protected void setButtonStatus(){}

        /**
         * Routes every kind of document edit to setButtonStatus.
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

    }

    /**
     * Modal dialog that loads the logging configuration from the server, lets the user edit it and
     * sends changes back on OK.
     */
    class ConfigLoggingForm extends LogCommonDialog
    {

        private JCheckBox ckbArchive;
        private JCheckBox ckbCheckpoint;
        private JRadioButton rbDisk;
        private JRadioButton rbTape;
        private JLabel lbDevList;
        private JList lstDevList;
        private JScrollPane scrlDevList;
        private Vector lstDevListVector;
        private JButton btnAdd;
        private JButton btnRemove;
        private JLabel lbLogDir;
        private JLabel lbRawDir;
        private PathBrowser txtLogDir;
        private U2A_TextField txtRawDir;
        private JButton btnOK;
        private JButton btnCancel;
        private JButton btnHelp;

        private int ArchiveOn;
        private int ArchiveType;
        private int CheckpointOn;
        private String LogDir; 
        private String RawDev;
        private boolean DevsChanged = false;

        /**
         * Components must exist before loadConfiguration writes into them. setButtonStatus is then
         * called directly because setSelected does not fire the action listeners that would
         * normally update the enabled states.
         */
        public ConfigLoggingForm(Frame frame, String dialogTitle)
        {
            super(frame, dialogTitle, true);
            Container aPane = getContentPane();
            aPane.add(setupPane());
            loadConfiguration();
            setButtonStatus();
        }

        private JPanel setupPane()
        {
            // create all the components
            ckbArchive     = new JCheckBox("Archive", true);
            ckbArchive.setMnemonic('h');
            ckbArchive.setToolTipText("Enable/disable Archiving");
            ckbCheckpoint  = new JCheckBox("Checkpoint", false);
            ckbCheckpoint.setMnemonic('C');
            ckbCheckpoint.setToolTipText("Enable/disable Checkpointing");
            rbDisk    = new JRadioButton("Disk", true);  //Default
            rbDisk.setMnemonic('D');
            rbDisk.setToolTipText("Archive to disk files");
            rbTape    = new JRadioButton("Tape", false);
            rbTape.setMnemonic('T');
            rbTape.setToolTipText("Archive to tape");
            ButtonGroup rbArchiveGroup = new ButtonGroup();
            rbArchiveGroup.add(rbDisk);
            rbArchiveGroup.add(rbTape);
            ActionListener rbListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setButtonStatus();
                }
            };
            ckbArchive.addActionListener(rbListener);
            rbDisk.addActionListener(rbListener);
            rbTape.addActionListener(rbListener);
            lbDevList = new JLabel("Device List");
            lstDevListVector = new Vector();
            lstDevList = new JList(lstDevListVector);
            lstDevList.setToolTipText("List of devices for tape archiving");
            ListSelectionListener myListener = new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Waits until the selection settles so that a drag does not refresh the
                    // buttons on every step.
                    if(!e.getValueIsAdjusting())
                        setButtonStatus();
                }
            };
            lstDevList.addListSelectionListener(myListener);
            scrlDevList = new JScrollPane(lstDevList);
            scrlDevList.setPreferredSize(new Dimension(150,100));
            btnAdd    = new JButton("Add...");
            btnAdd.setActionCommand("Add");
            btnAdd.setMnemonic('A');
            btnAdd.setToolTipText("Add a tape to the device list");
            btnRemove = new JButton("Remove");
            btnRemove.setMnemonic('R');
            btnRemove.setToolTipText("Delete selected device from device list");
            ActionListener btnListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String cmd = e.getActionCommand();
                    if(cmd.equals("Add"))
                    {
                        addTape();
                    }
                    else
                    if(cmd.equals("Remove"))
                    {
                        int i, imin, imax, vmax;
                        //remove highest selected index to lowest
                        imin = lstDevList.getMinSelectionIndex();
                        if(imin < 0)
                            return;
                        imax = lstDevList.getMaxSelectionIndex();
                        vmax = lstDevListVector.size();
                        // Indexes come from the list's selection, which still describes the old
                        // order until setListData runs. Removing from the top down means each
                        // removal shifts only elements already checked, so the lower indexes still
                        // point at the right items.
                        for(i=imax; i >= (imin+1); i--)
                        {
                            System.out.println("I = " + i);
                            if(lstDevList.isSelectedIndex(i))
                                lstDevListVector.removeElementAt(i);
                                //vector will shift elements themselves
                        }
                        // The lowest selected index is checked on its own after the loop. With a
                        // single selection imin equals imax, so the loop does not run.
                        if(lstDevList.isSelectedIndex(imin))
                            lstDevListVector.removeElementAt(imin);
                        // Setting the data again also drops the old selection, so a stale index
                        // can never reach the next Remove.
                        lstDevList.setListData(lstDevListVector);
                        lstDevList.clearSelection();
                        DevsChanged = true;
                    }
                    setButtonStatus();
                }
            };
            btnAdd.addActionListener(btnListener);
            btnRemove.addActionListener(btnListener);
            //Assemble components
            int padding = 5;
            JPanel archPane = new JPanel(new GridLayout(1, 0, padding, 0));
            JPanel valPane1 = new JPanel(new GridLayout(0, 1, 0, 2));
            valPane1.add(ckbArchive);
            valPane1.add(new JLabel());     //Place holder to leave radios under Archive
            JPanel valPane2 = new JPanel(new GridLayout(0, 1, 0, 2));
            valPane2.add(rbDisk);
            valPane2.add(rbTape);
            archPane.add(valPane1);
            archPane.add(valPane2);

            JPanel devPane = new JPanel(new BorderLayout());
            devPane.add(lbDevList, BorderLayout.NORTH);
            devPane.add(scrlDevList, BorderLayout.CENTER);
            JPanel btnPane = new JPanel(new GridLayout(0, 1, 0, padding));
            btnPane.add(btnAdd);
            btnPane.add(btnRemove);
            JPanel btnKeeper = new JPanel(new BorderLayout());
            btnKeeper.add(btnPane, BorderLayout.NORTH);
            btnKeeper.setBorder(BorderFactory.createEmptyBorder(12, padding, 0, 0));
            JPanel tapePane = new JPanel(new BorderLayout());
            tapePane.add(devPane, BorderLayout.CENTER);
            tapePane.add(btnKeeper, BorderLayout.EAST);
            JPanel archWrapper = new JPanel(new BorderLayout());
            archWrapper.add(archPane, BorderLayout.NORTH);
            archWrapper.add(tapePane, BorderLayout.CENTER);
            TitledBorder panTitledBorder =
                 new TitledBorder(null, "Archiving",
                                  TitledBorder.LEFT,
                                  TitledBorder.TOP);
            EmptyBorder panBorder = new EmptyBorder(0, padding, padding, padding);
            archWrapper.setBorder(new CompoundBorder(panTitledBorder, panBorder));

            lbLogDir    = new JLabel("Logging Directory: ");
            lbRawDir    = new JLabel("Raw Device: ");
            txtLogDir = new PathBrowser(db, "", 1);
            txtLogDir.setToolTipText("Full pathname of Log Directory");
            txtRawDir = new U2A_TextField();
            // Typing in the path field re-runs setButtonStatus, so the OK state tracks the text.
            txtLogDir.pathField.getDocument().addDocumentListener(new myDocumentListener());
            JPanel logPane = new JPanel(new BorderLayout());
            JPanel labPane = new JPanel(new GridLayout(0, 1, 0, padding));
            labPane.add(lbLogDir);
            labPane.add(lbRawDir);
            JPanel txtPane = new JPanel(new GridLayout(0, 1, 0, padding));
            txtPane.add(txtLogDir);
            txtPane.add(txtRawDir);
            logPane.add(labPane, BorderLayout.WEST);
            logPane.add(txtPane, BorderLayout.CENTER);
            TitledBorder logTitledBorder =
                 new TitledBorder(null, "Logging",
                                  TitledBorder.LEFT,
                                  TitledBorder.TOP);
            logPane.setBorder(new CompoundBorder(logTitledBorder, panBorder));

            btnOK      = new JButton("OK");
            btnOK.setToolTipText("Apply changes and exit");
            btnCancel  = new JButton("Cancel");
            btnCancel.setToolTipText("Exit without applying changes");
            btnHelp    = new JButton("Help");
            ActionListener aListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String bcmd = e.getActionCommand();
                    if(bcmd.equals("OK"))
                    {
                        // On failure the dialog stays open so the user can correct the values.
                        if(do_OK())
                        {
                            // getValue returns 0 after OK and 2 after Cancel.
                            dialogReturn = 0;
                            setVisible(false);
                        }
                    }
                    else
                    if(bcmd.equals("Cancel"))
                    {
                        dialogReturn = 2;
                        setVisible(false);
                    }
                    else
                    if(bcmd.equals("Help"))
                    {
                        db.showHelpTopic("Setting Up or Changing Transaction Logging Configuration");
                    }
                    setButtonStatus();
                }
            };
            btnOK.addActionListener(aListener);
            btnCancel.addActionListener(aListener);
            btnHelp.addActionListener(aListener);
            JPanel keeper3 = new JPanel(new GridLayout(0, 1, 0, padding));
            keeper3.add(btnOK);
            keeper3.add(btnCancel);
            keeper3.add(btnHelp);
            JPanel btn3Keeper = new JPanel(new BorderLayout());
            btn3Keeper.add(keeper3, BorderLayout.NORTH);
            btn3Keeper.setBorder(BorderFactory.createEmptyBorder(0, padding, 0, 0));
            JPanel mainform = new JPanel(new BorderLayout());
            mainform.add(archWrapper, BorderLayout.CENTER);
            mainform.add(btn3Keeper, BorderLayout.EAST);
            JPanel underform = new JPanel(new BorderLayout());
            underform.add(logPane, BorderLayout.CENTER);
            underform.add(ckbCheckpoint, BorderLayout.SOUTH);
            JPanel aPane = new JPanel(new BorderLayout());
            aPane.add(mainform, BorderLayout.CENTER);
            aPane.add(underform, BorderLayout.SOUTH);
            aPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
            return aPane;
        }

        /**
         * Fields 1 to 7 of the reply are status, archive on, archive type, checkpoint on, log
         * directory, devices and raw device. Any number that fails to parse stays 0.
         */
        private void loadConfiguration()
        {
            StringBuffer lb = new StringBuffer();
            if(db.operateGeneric(121, "", lb) != 0)
            {
                UDA_Utilities.reportError(dialogTitle, "Unable to retrieve logging information");
            }
            else
            {
                U2A_DynArray oDA = new U2A_DynArray(db, lb.toString());
                int Status = 0;
                try { Status = Integer.parseInt(oDA.extract(1,0,0).toString()); }
                catch (Exception e1) { }
                ArchiveOn = 0;
                try { ArchiveOn = Integer.parseInt(oDA.extract(2,0,0).toString()); }
                catch (Exception e1) { }
                ArchiveType = 0;
                try { ArchiveType = Integer.parseInt(oDA.extract(3,0,0).toString()); }
                catch (Exception e1) { }
                CheckpointOn = 0;
                try { CheckpointOn = Integer.parseInt(oDA.extract(4,0,0).toString()); }
                catch (Exception e1) { }
	            LogDir = oDA.extract(5,0,0).toString();
                String Devs = oDA.extract(6,0,0).toString();
                RawDev = oDA.extract(7,0,0).toString();
                ckbArchive.setSelected(ArchiveOn != 0);
                // The device list is filled only when tape archiving is on. Otherwise it stays
                // empty, and saving then sends no devices.
                if(ArchiveOn != 0)
                {
                    if(ArchiveType != 0)
                    {
                        rbTape.setSelected(true);
                        // The field is replaced rather than cleared. The listeners read the field
                        // each time, so they see the new vector.
                        lstDevListVector = new Vector();
                        U2A_DynArray dDA = new U2A_DynArray(db, Devs);
                        int dCount = dDA.dcount(db.marks[2]);
                        for(int x=1; x <= dCount; x++)
                        {
                            lstDevListVector.addElement(dDA.extract(1,x,1).toString());
                        }
                        lstDevList.setListData(lstDevListVector);
                    }
                    else
                    {
                        rbDisk.setSelected(true);
                    }
                }
                ckbCheckpoint.setSelected(CheckpointOn != 0);
                txtLogDir.setText(LogDir);
                txtRawDir.setText(RawDev);
                // Status 0, which is also the result of a bad status field, falls to the default
                // branch and leaves the path fields editable.
                switch(Status)
                {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 11:
                    case 12:
                        txtLogDir.setEnabled(false);
                        txtRawDir.setEnabled(false);
                        break;
                    case 8:
                        // With status 8 the paths lock only when checkpointing is exactly 1.
                        if(CheckpointOn == 1)
                        {
                            txtLogDir.setEnabled(false);
                            txtRawDir.setEnabled(false);
                        }
                        break;
                    default:
                        txtLogDir.setEnabled(true);
                        txtRawDir.setEnabled(true);
                        break;
                }
            }
        }

        /**
         * Asks the server for data with request 21 and shows the Add Device dialog, which fills
         * lstNewVector. Nothing changes unless that dialog returns 0.
         */
        private void addTape()
        {
            StringBuffer dl = new StringBuffer();
            if(db.operateGeneric(21, "3", dl) != 0)
            {
                UDA_Utilities.reportError(dialogTitle, "Unable to add to the device list");
            }
            else
            {
                Vector lstNewVector = new Vector();
                ConfigLoggingAddTape aDialog = new ConfigLoggingAddTape(UDA_Utilities.mainFrame,
                                                                        "Add Device",
                                                                        dl.toString(),
                                                                        lstNewVector);
                aDialog.pack();
                aDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                aDialog.setVisible(true);
                if(aDialog.getValue() != 0)
                    return;
                String item;
                int n, i, j, chk;
                n = lstDevListVector.size();
                for(i=0; i < lstNewVector.size(); i++)
                {
                    item = (String) lstNewVector.elementAt(i);
                    //check for duplicates
                    chk = lstDevListVector.size();
                    for(j=0; j < chk; j++)
                    {
                        if(item.equals((String) lstDevListVector.elementAt(j)))
                            break;
                    }
                    if(j >= chk)
                    {
                        lstDevListVector.addElement(item);
                    }
                }
                // Comparing sizes marks the list changed only if at least one new device went in.
                if(n != lstDevListVector.size())
                {
                    lstDevList.setListData(lstDevListVector);
                    lstDevList.clearSelection();
                    DevsChanged = true;
                }
            }
        }

        /**
         * Returns false to keep the dialog open after a validation or server error.
         */
        private boolean do_OK()
        {
            boolean bReturn = true;
            boolean bChanged = false;
            int n;
            String Devs = "";
            String LogDirNew = txtLogDir.getText();
            int CheckpointNew = ckbCheckpoint.isSelected() ? 1 : 0;
            int ArchiveNew = ckbArchive.isSelected() ? 1 : 0;
            int ArchiveTypeNew = 0;
            String RawDevNew = txtRawDir.getText();
            if(!LogDirNew.equals(LogDir))
                bChanged = true;
            if(CheckpointNew != CheckpointOn)
                bChanged = true;
            if(ArchiveNew != ArchiveOn)
                bChanged = true;
            if(!RawDevNew.equals(RawDev))
                bChanged = true;
            // Archive type and devices count only while archiving is on. Otherwise type 0 and an
            // empty device field are sent, whatever the controls show.
            if(ArchiveNew == 1)
            {
                if(rbDisk.isSelected())
                    ArchiveTypeNew = 0;
                else
                    ArchiveTypeNew = 1;
                if(ArchiveTypeNew != ArchiveType)
                    bChanged = true;
                if(DevsChanged)
                    bChanged = true;
                // Devices are joined with value marks, for example "a", "b" becomes a V b. An
                // empty list gives an empty string.
                for(n=0; n < lstDevListVector.size(); n++)
                {
                    if(n == 0)
                        Devs = (String) lstDevListVector.elementAt(n);
                    else
                        Devs += db.marks[2] + (String) lstDevListVector.elementAt(n);
                }
            }
            // When nothing changed, no check and no server call is made and the dialog closes as
            // if OK succeeded.
            if(bChanged)
            {
                // The absolute-path check applies only to a changed directory, so a stored value
                // is sent as it is.
                if(!LogDirNew.equals(LogDir))
                {
                    if(!db.isAbsolutePath(LogDirNew))
                    {
                        UDA_Utilities.reportError(dialogTitle, "Log directory must be an absolute path");
                        return false;
                    }
                }
                if(!RawDevNew.equals(RawDev))
                {
                    // Clearing the raw device fails only on reply 88. Setting one fails on any
                    // nonzero reply, and the value must then also be an absolute path.
                    if(RawDevNew.length() <= 0)
                    {
                        if(db.operateGeneric(133
                                             ,"1", null) == 88)
                        {
                            UDA_Utilities.reportError(dialogTitle, "Error during validation of change from Raw to Unix Files");
                            return false;
                        }
                    }
                    else
                    {
                        if(db.operateGeneric(133
                                             ,"2", null) != 0)
                        {
                            UDA_Utilities.reportError(dialogTitle, "Error during validation of change from Unix to Raw Files");
                            return false;
                        }
                        if(!db.isAbsolutePath(RawDevNew))
                        {
                            UDA_Utilities.reportError(dialogTitle, "Log directory must be an absolute path");
                            return false;
                        }
                    }
                }
                // Both modes off is rejected here, and tape archiving with an empty device list
                // below. The checks run only after something has changed.
                if(ArchiveNew == 0 && CheckpointNew == 0)
                {
                    UDA_Utilities.reportError(dialogTitle, "At least one of Checkpoint and Archive mode must be selected");
                    return false;
                }
                if(ArchiveNew == 1 && ArchiveTypeNew == 1 && lstDevListVector.size() <= 0)
                {
                    UDA_Utilities.reportError(dialogTitle, "Must specify at least one tape device");
                    return false;
                }
                StringBuffer ld = new StringBuffer();
                if(!LogDirNew.equals(LogDir))
                    ld.append(LogDirNew).append(db.marks[1]).append("0");
                else
                    ld.append(db.marks[1]);
                StringBuffer cd = new StringBuffer();
                cd.append(String.valueOf(CheckpointNew));
                cd.append(db.marks[1]).append(String.valueOf(ArchiveNew));
                cd.append(db.marks[1]).append(String.valueOf(ArchiveTypeNew));
                cd.append(db.marks[1]).append(Devs);
                cd.append(db.marks[1]).append(RawDevNew);
                // The request is one field-mark-separated record: log directory, a flag, then
                // checkpoint, archive on, archive type, devices and raw device. For example, with
                // the directory changed to /u2/log, checkpoint on and disk archiving on, it is
                // /u2/log F 0 F 1 F 1 F 0 F F, where F is the field mark. An unchanged directory
                // sends empty directory and flag fields.
                n = db.operateGeneric(126
                                      ,ld.toString() + db.marks[1] + cd.toString()
                                      ,null);
                // Reply 44 means the directory already exists. Only if the user agrees is the same
                // record sent again, this time with the new directory and flag 1.
                if(n == 44)
                {
                    n = 0;
                    if(!UDA_Utilities.askDialog(dialogTitle,
                            "Directory already exists. Do you wish to set this directory as your logging directory?"))
                        return false;
                    n = db.operateGeneric(126,
                         LogDirNew + db.marks[1] + "1" + db.marks[1] + cd.toString(),
                         null);
                }
                // A reply of 85 shows this message and then also the general failure below,
                // because 85 is nonzero.
                if(n == 85)
                {
                    UDA_Utilities.reportError(dialogTitle, "Invalid raw device path specified");
                    bReturn = false;
                }
                if(n != 0)
                {
                    UDA_Utilities.reportError(dialogTitle, "Unable to make changes to configuration");
                    bReturn = false;
                }
            }
            return bReturn;
        }

        /**
         * Enables controls to match the current choices. It is called after every control event,
         * so it must not have side effects beyond control state.
         */
        protected void setButtonStatus()
        {
            if(!ckbArchive.isSelected())
            {
                rbDisk.setEnabled(false);
                rbTape.setEnabled(false);
                lbDevList.setEnabled(false);
                lstDevList.setEnabled(false);
                btnAdd.setEnabled(false);
                btnRemove.setEnabled(false);
                ckbCheckpoint.setEnabled(true);
            }
            else
            {
                rbDisk.setEnabled(true);
                rbTape.setEnabled(true);
                // Tape archiving forces checkpointing off and locks it. do_OK then reads the box
                // as 0.
                if(rbTape.isSelected())
                {
                    ckbCheckpoint.setSelected(false);
                    ckbCheckpoint.setEnabled(false);
                    lbDevList.setEnabled(true);
                    lstDevList.setEnabled(true);
                    btnAdd.setEnabled(true);
                    if(lstDevList.getMinSelectionIndex() >= 0)
                        btnRemove.setEnabled(true);
                }
                else // rbDisk selected
                {
                    ckbCheckpoint.setEnabled(true);
                    lbDevList.setEnabled(false);
                    lstDevList.setEnabled(false);
                    btnAdd.setEnabled(false);
                    btnRemove.setEnabled(false);
                }
            }
            // OK stays disabled while the log directory is empty. Only that field's document is
            // watched, so raw device edits do not change this.
            if(txtLogDir.getText().length() > 0)
                btnOK.setEnabled(true);
            else
                btnOK.setEnabled(false);
        }

    }

}
