package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for transaction logging. Its nested dialogs read db, lsLabel, LoggingRaw and AddLogSave
 * from this instance, so these must be set before a dialog is built.
 */
public class UVA_TransactionLogging extends UDA_Panel {

    private UDA_Database db;

    private String lsLabel;

    /**
     * A non-empty value selects the raw transfer command. It must not be null, since the forms
     * call length() on it.
     */
    private String LoggingRaw;

    private String AddLogSave;

/*================*
 | LogCommonDialog   |
 *================*
 * Common class used in the various log forms
 */
    class LogCommonDialog extends JDialog {

	protected boolean bCreate;
	protected String dialogTitle;
	/**
	 * Set to 0 by OK and 2 by Cancel. The field starts at 0.
	 */
	protected int dialogReturn;
	protected boolean dtChanged = false;

        public LogCommonDialog(Frame owner, String title, boolean modal) {
            super(owner, title, modal);
            dialogTitle = title;
        }

        public int getValue() {
            return dialogReturn;
        }

	// This routine determines whether pertinent data on the form has changed
	public boolean isChanged() {
	    return dtChanged;
	}

	/**
	 * Overridden by each form. The document listener reaches the override through this call.
	 */
	protected void setButtonStatus() {
	}

       /**
        * myDocumentListener: class to catch changes in contents of a text document
        *
        */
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

            /**
             * All three document events funnel here. The event itself is not inspected.
             */
            private void setStatus(DocumentEvent event) {
		setButtonStatus();
            }
        }
    }

/*================*
 | PurgeLogFilesForm |
 *================*
 */

    class PurgeLogFilesForm extends LogCommonDialog {

        /*
         * Text items on the form
         */
        private JLabel lbDate;
        private U2A_TextField txtDate;
	private U2A_TextArea txtDesc;

	/*
	 * Buttons on the form
	 */
	private JButton btnOK;
	private JButton btnCancel;

	/*
	 * Other variables
	 */
        private DateFormat myDateFormat;

        public PurgeLogFilesForm(Frame caller, String title) {
	    super(caller, title, true);
	    getContentPane().add(setupPane());

	    // Runs after setupPane, because txtDate and btnOK are created there.
	    txtDate.selectAll();
	    txtDate.requestFocus();

	    // Must follow setupPane, since setButtonStatus dereferences btnOK.
	    setButtonStatus();
        }

	/* Set up main document panel — used when form is displayed the first time
	 * Layout is done using the Java Swing paradigm, using an arrangement of
	 * JPanels, each with BorderLayouts
	 */
	private JPanel setupPane() {

	    lbDate = new JLabel("Date (MM/DD/YY): ");

	    txtDate = new U2A_TextField(9);
	    txtDate.getDocument().addDocumentListener(new LogCommonDialog.myDocumentListener());
	    txtDate.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Enter in the field acts as OK only while OK is enabled, so an invalid entry cannot
		    // be submitted this way.
		    if (btnOK.isEnabled()) btnOK.doClick();
		}
	    });

	    JPanel pnlPurgeDate = new JPanel(new BorderLayout());
	    pnlPurgeDate.add(lbDate, BorderLayout.WEST);
	    pnlPurgeDate.add(txtDate, BorderLayout.CENTER);
	    pnlPurgeDate.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

	    txtDesc = new U2A_TextArea(5, 25);

            txtDesc.setFont(UDA_Utilities.textFont);
            txtDesc.setLineWrap(true);
            txtDesc.setWrapStyleWord(true);
	    txtDesc.setEditable(false);
	    txtDesc.setEnabled(false);
	    txtDesc.setText("All log entries that have been released and have a FULL date prior to this date will be purged.");

	    int buttonGap = 5;

	    JPanel pnlLeft = new JPanel(new BorderLayout());
	    pnlLeft.add(pnlPurgeDate, BorderLayout.NORTH);
            pnlLeft.add(new JScrollPane(txtDesc), BorderLayout.CENTER);

	    btnOK = new JButton("OK");
	    btnCancel = new JButton("Cancel");

	    ActionListener buttonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String command = e.getActionCommand();
		    if (command.equals("OK")) {
                        if (do_OK()) {
                            dialogReturn = 0;
                            setVisible(false);
			}
		    } else if (command.equals("Cancel")) {
			dialogReturn = 2;
			setVisible(false);
		    }
		    setButtonStatus();
		}
	    };

	    btnOK.addActionListener(buttonListener);
	    btnCancel.addActionListener(buttonListener);

	    JPanel pnlTopButtons = new JPanel(new GridLayout(0, 1, 0, buttonGap));
	    pnlTopButtons.add(btnOK);
	    pnlTopButtons.add(btnCancel);

	    JPanel pnlButtonPanel = new JPanel(new BorderLayout());
	    pnlButtonPanel.add(pnlTopButtons, BorderLayout.NORTH);
	    pnlButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));

	    JPanel pnlContent = new JPanel(new BorderLayout());
	    pnlContent.add(pnlLeft, BorderLayout.CENTER);
	    pnlContent.add(pnlButtonPanel, BorderLayout.EAST);
	    pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	    return pnlContent;
	}

        private boolean do_OK() {
            boolean bOK = true;
            StringBuffer sbResponse = new StringBuffer();

            // Request 131 validates and purges on the server. On success the reply holds the
            // number of records purged; on failure the dialog stays open.
            if (db.operateGeneric(131, txtDate.getText(), sbResponse) != 0) {
                UDA_Utilities.reportError(dialogTitle, "Invalid date");
                bOK = false;
            } else {
                UDA_Utilities.reportInformation(dialogTitle,
                    sbResponse.toString() + " records purged.");
            }
            return bOK;
        }

	protected void setButtonStatus() {
            boolean bValid = true;

            // Built lazily in the default locale's short style, so the accepted order follows the
            // locale rather than the label. DateFormat is lenient by default, so out-of-range
            // fields roll over and still enable OK.
            if (myDateFormat == null)
                myDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            try {
                // parse never returns null; it throws on failure. So bValid is true exactly when
                // some leading text parses.
                bValid = (myDateFormat.parse(txtDate.getText()) != null);
            } catch (Exception e) {
                bValid = false;
            }
            btnOK.setEnabled(bValid);
	}
    }

/*================*
 | TransferLogFilesForm |
 *================*
*/
    class TransferLogFilesForm extends LogCommonDialog {

        /*
         * Text items on the form
         */

        int FirstLog, LastLog;    // First and last log that can be backed up
        String Path;              // Path of log file
        Vector cboTapeVector;     // Tape devices available

        // Label variables
        private JLabel lbTape;
        private JLabel lbFirst;
        private JLabel lbLast;

        // Field variables
        private JComboBox cboTape;
        private UDA_Spinner spFirst;
        private UDA_Spinner spLast;
        private JCheckBox ckbDelAltconvpath;
        private JLabel lbAltconvpath;
        private U2A_TextField txtAltconvpath;

	/*
	 * Buttons on the form
	 */
	private JButton btnOK;
	private JButton btnCancel;
        private JButton btnHelp;

        public TransferLogFilesForm(Frame caller, String title, String sLogInfo) {
            super(caller, title, true);

            loadLogInfo(sLogInfo);

	    getContentPane().add(setupPane());

	    // Must follow setupPane, because cboTape, txtAltconvpath and btnOK are created there.
	    setButtonStatus();
        }

	/* Set up main document panel — used when form is displayed the first time
	 * Layout is done using the Java Swing paradigm, using an arrangement of
	 * JPanels, each with BorderLayouts
	 */
	private JPanel setupPane() {

	    lbTape = new JLabel("Tape Device: ");
	    lbFirst = new JLabel("First Log to Backup: ");
	    lbLast = new JLabel("Last Log to Backup: ");

	    cboTape = new JComboBox(cboTapeVector);
	    // A non-editable JComboBox ignores an item that is not in its list, so without "MT0" the
	    // first device stays selected.
	    cboTape.setSelectedItem("MT0");

            spFirst = new UDA_Spinner(0, 5, FirstLog, LastLog, false);
            // The spinners may be pushed past LastLog, so do_OK checks the range again before
            // building any command.
            spFirst.setAllowExceedMax(true);
            spFirst.setValue(FirstLog);
            spLast = new UDA_Spinner(0, 5, FirstLog, LastLog, false);
            spLast.setAllowExceedMax(true);
            spLast.setValue(LastLog);

	    ckbDelAltconvpath = new JCheckBox("Delete converted files");
	    lbAltconvpath = new JLabel("Alternate path for raw conversion:");
	    txtAltconvpath = new U2A_TextField();
	    final LogCommonDialog.myDocumentListener myDocListener = (new LogCommonDialog.myDocumentListener());
	    txtAltconvpath.getDocument().addDocumentListener(myDocListener);
	    txtAltconvpath.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Enter in the path field acts as OK only while OK is enabled.
		    if (btnOK.isEnabled()) btnOK.doClick();
		}
	    });

            int bufferSize = 5;
	    /*
	     * Lay out panels for left side (tape and log range values)
	     */
	    JPanel pnlLogSpec = new JPanel(new BorderLayout());
	    JPanel pnlLabels = new JPanel(new GridLayout(0, 1, 0, bufferSize));
	    pnlLabels.add(lbTape);
	    pnlLabels.add(lbFirst);
	    pnlLabels.add(lbLast);
	    JPanel pnlFields = new JPanel(new GridLayout(0, 1, 0, bufferSize));
	    pnlFields.add(cboTape);
	    pnlFields.add(spFirst);
	    pnlFields.add(spLast);
	    pnlLogSpec.add(pnlLabels, BorderLayout.WEST);
	    pnlLogSpec.add(pnlFields, BorderLayout.CENTER);
	    pnlLogSpec.setBorder(BorderFactory.createEmptyBorder(0,0,bufferSize,0));

	    JPanel pnlLogSpec2 = new JPanel(new BorderLayout());
	    pnlLogSpec2.add(pnlLogSpec, BorderLayout.NORTH);
	    pnlLogSpec2.add(ckbDelAltconvpath, BorderLayout.SOUTH);

	    JPanel pnlPathSpec = new JPanel(new BorderLayout());
	    pnlPathSpec.add(lbAltconvpath, BorderLayout.NORTH);
	    pnlPathSpec.add(txtAltconvpath, BorderLayout.SOUTH);


	    btnOK = new JButton("OK");
	    btnCancel = new JButton("Cancel");
	    btnCancel.setToolTipText("Exit without transferring any logs");
            btnHelp = new JButton("Help");

	    ActionListener buttonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String command = e.getActionCommand();
		    if (command.equals("OK")) {
                        if (do_OK()) {
                            dialogReturn = 0;
                            setVisible(false);
			}
		    } else if (command.equals("Cancel")) {
			dialogReturn = 2;
			setVisible(false);
		    } else if (command.equals("Help")) {
		        db.showHelpTopic("Transferring Log Files");
		    }
		    setButtonStatus();
		}
	    };

	    btnOK.addActionListener(buttonListener);
	    btnCancel.addActionListener(buttonListener);
            btnHelp.addActionListener(buttonListener);

	    JPanel pnlTopButtons = new JPanel(new GridLayout(0, 1, 0, bufferSize));
	    pnlTopButtons.add(btnOK);
	    pnlTopButtons.add(btnCancel);
	    pnlTopButtons.add(btnHelp);

	    JPanel pnlButtonPanel = new JPanel(new BorderLayout());
	    pnlButtonPanel.add(pnlTopButtons, BorderLayout.NORTH);
	    pnlButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, bufferSize, 0, 0));

	    JPanel pnlTop = new JPanel(new BorderLayout());
	    pnlTop.add(pnlLogSpec2, BorderLayout.CENTER);
	    pnlTop.add(pnlButtonPanel, BorderLayout.EAST);

	    JPanel pnlContent = new JPanel(new BorderLayout());
	    pnlContent.add(pnlTop, BorderLayout.NORTH);
	    pnlContent.add(pnlPathSpec, BorderLayout.SOUTH);

	    pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	    return pnlContent;
	}

        /*
         * loadLogInfo() reads the range of logs ready for transfer, the log path
         * and the available tape devices
         */
	private void loadLogInfo(String sLogInfo) {
            // The range and path are read from AddLogSave: attribute 1 is the first log, 2 the
            // last, 3 the log path.
            U2A_DynArray daLogInfo = new U2A_DynArray(db, AddLogSave);

            String sFirst = daLogInfo.extract(1, 0, 0).toString();
            // A missing or non-numeric attribute leaves the bound at 0, because the parse failure
            // is swallowed.
            FirstLog = 0;
            try {
                FirstLog = Integer.parseInt(sFirst);
            } catch (Exception e) {}
            String sLast = daLogInfo.extract(2, 0, 0).toString();
            LastLog = 0;
            try {
                LastLog = Integer.parseInt(sLast);
            } catch (Exception e) {}
            Path = daLogInfo.extract(3, 0, 0).toString();

            StringBuffer sbTapes = new StringBuffer();
            cboTapeVector = new Vector();
            // Tape devices are listed only when request 21 returns 0. Otherwise the combo is
            // empty, and setButtonStatus keeps OK disabled.
            if (db.operateGeneric(21, "0", sbTapes) == 0) {
                U2A_DynArray daTapes = new U2A_DynArray(db, sbTapes.toString());
                for (int i = 1; i <= daTapes.dcount(db.marks[1]); i++) {
                    cboTapeVector.addElement(daTapes.extract(i).toString());
                }
            }
        }

        /*
         * Do final checking on contents when OK is clicked
         */
        private boolean do_OK() {
            boolean bSuccess = true;

            // See that logs to tape are valid
            int nFirst = spFirst.getValue();
            int nLast = spLast.getValue();
            // A reversed range is reported first and leaves the values as typed. A range outside
            // FirstLog..LastLog then resets both spinners to the full ready range.
            if (nLast < nFirst) {
                UDA_Utilities.reportError(dialogTitle,
                    "First log number must not be higher than last log number");
                spLast.valueText.selectAll();
                spLast.requestFocus();
                return false;
            }
            if ((nFirst < FirstLog) || (nLast > LastLog)) {
                UDA_Utilities.reportError(dialogTitle,
                    "Logs to be transferred includes logs which are not ready for transfer");
                spFirst.setValue(FirstLog);
                spLast.setValue(LastLog);
                return false;
            }

            // Create the transfer command
            StringBuffer sbCommand = new StringBuffer();
            // The command is built as verb, first, last, path, then LoggingRaw and the tape only
            // for raw logging. For example, non-raw, 3 to 7 on MT0 gives "LOG.SAVE 3 7 <Path>
            // MT0". Raw with the delete box ticked gives "LOGRAW.SAVE 3 7 <path> <LoggingRaw> MT0
            // 1".
            if (LoggingRaw.length() > 0)
                sbCommand.append("LOGRAW.SAVE ").append(nFirst).append(" ");
            else
                sbCommand.append("LOG.SAVE ").append(nFirst).append(" ");
            sbCommand.append(nLast).append(" ");
		// The else clauses bind to the nearest if. With raw logging, a non-empty alternate path
		// replaces Path; without raw logging, Path is always used and the alternate path is
		// ignored.
		if (LoggingRaw.length() > 0)
			if (txtAltconvpath.getText().length() > 0)
			sbCommand.append(txtAltconvpath.getText()).append(" ");
			else
			sbCommand.append(Path).append(" ");
		else
			sbCommand.append(Path).append(" ");

		if (LoggingRaw.length() > 0)
			sbCommand.append(LoggingRaw).append(" ");
            // The trailing " 1" is added only for raw logging with the delete box ticked.
            // Otherwise the command ends with the tape name and no trailing space.
            if (LoggingRaw.length() > 0)
			if (ckbDelAltconvpath.isSelected())
			sbCommand.append((String)cboTape.getSelectedItem()).append(" ").append("1");
			else
			sbCommand.append((String)cboTape.getSelectedItem());
            else
			sbCommand.append((String)cboTape.getSelectedItem());
            // Ask the user to prepare the tape before running the transfer
            boolean bRun = UDA_Utilities.askDialog(dialogTitle,
                            "Prepare tape device and press OK to back up files");
            if (bRun) {
                UVA_RunCommand rcRunCommand = new UVA_RunCommand(UDA_Utilities.mainFrame,
                    lsLabel, db, sbCommand.toString());
                rcRunCommand.pack();
                rcRunCommand.setLocationRelativeTo(UDA_Utilities.mainFrame);
                rcRunCommand.setVisible(true);
                // Logs are released only after the command returns 0. A nonzero code leaves them
                // unreleased, and the dialog stays open because do_OK returns false.
                if (rcRunCommand.getSysReturnCode() != 0) {
                    UDA_Utilities.reportError(dialogTitle,
                    "Transfer of log files failed. Files have not been released");
                    bSuccess = false;
                } else {
                    // Release the transferred logs
                    StringBuffer sbReleased = new StringBuffer();
                    // The release request is "1", first and last, joined by marks[1]. For 3 to 7
                    // this is "1", mark, "3", mark, "7".
                    if (db.operateGeneric(130, "1" + db.marks[1] + nFirst +
                        db.marks[1] + nLast, sbReleased) != 0) {
                        UDA_Utilities.reportError(dialogTitle,
                            "Transfer of log files failed. Files have not been released" +
                            UDA_Utilities.convert(sbReleased.toString(), db.marks[1].charValue(), '\n'));
                        bSuccess = false;
                    } else {
                        String sAnnounce;
                        // The opening quote here is closed by the "'" at the start of the suffix
                        // below, for example "Log '5' transferred ...".
                        if (nLast == nFirst)
                            sAnnounce = "Log '" + nFirst;
                        else
                            sAnnounce = "Logs '" + nFirst + "' to '" + nLast;
                        // Show dialog
                        sAnnounce += "' transferred to tape and released. You may need to use 'Refresh' to update the display";
                        UDA_Utilities.reportInformation(dialogTitle, sAnnounce);
                    }
                }
            }

            return bSuccess;
        }

	protected void setButtonStatus() {
            boolean bValid = true;

            // A tape must be selected. Without raw logging, any text in the alternate path field
            // disables OK. This runs on every keystroke in that field and after every button.
            if (cboTape.getSelectedItem() == null || ((String)cboTape.getSelectedItem()).length() == 0)
                bValid = false;
            // Raw logging is always valid; otherwise an alternate path is not allowed
            else if (LoggingRaw.length() > 0)
                bValid = true;
            else if (txtAltconvpath.getText().length() > 0)
                bValid = false;
            btnOK.setEnabled(bValid);
	}
    }

    /*================
     | Configure Logging
     *================
     */

    /*================*
     | ConfigLoggingAddTape   |
     *================*
    */
    class ConfigLoggingAddTape extends LogCommonDialog {

        /*
         * Text items on the form
         */

        // Label variables
        private JLabel lbTapeList;

        // Field variables
        private JList lstTapeList;
        private JScrollPane scrlTapeList;
        private Vector retList;

	/*
	 * Buttons on the form
	 */
	private JButton btnOK;
	private JButton btnCancel;
        private JButton btnHelp;

        public ConfigLoggingAddTape(Frame caller, String title, String sTapes, Vector retVector) {
            super(caller, title, true);

            // The caller's vector is shared. Selections are appended after its existing contents
            // only when OK succeeds, and duplicates are not filtered.
            retList = retVector; // To be updated with selections

            Vector TapeVector = new Vector(); // Used to populate initial list
            U2A_DynArray daAll = new U2A_DynArray(db, sTapes);
            // Tape names are split on marks[1], one list entry per value.
            for (int i = 1; i <= daAll.dcount(db.marks[1]); i++) {
                TapeVector.addElement(daAll.extract(i).toString());
            }

	    getContentPane().add(setupPane(TapeVector));
	    setButtonStatus();
        }

	/* Set up main document panel — used when form is displayed the first time
	 * Layout is done using the Java Swing paradigm, using an arrangement of
	 * JPanels, each with BorderLayouts
	 */
	private JPanel setupPane(Vector TapeVector) {

	    lbTapeList = new JLabel("Tape Devices");
	    lstTapeList = new JList(TapeVector);
	    lstTapeList.setToolTipText("Select one or more tapes to add");
            ListSelectionListener lsl = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Intermediate events during a drag are skipped; the status is updated once
                    // the selection settles.
                    if (!e.getValueIsAdjusting())
                        setButtonStatus();
                }
            };
            lstTapeList.addListSelectionListener(lsl);
	    scrlTapeList = new JScrollPane(lstTapeList);
            scrlTapeList.setPreferredSize(new Dimension(200, 150));

            int bufferSize = 5;

	    /*
	     * Lay out panels for buttons
	     */

	    btnOK = new JButton("OK");
            btnOK.setToolTipText("Apply changes and exit");
	    btnCancel = new JButton("Cancel");
	    btnCancel.setToolTipText("Exit without applying changes");
            btnHelp = new JButton("Help");

	    ActionListener buttonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String command = e.getActionCommand();
		    if (command.equals("OK")) {
                        if (do_OK()) {
                            dialogReturn = 0;
                            setVisible(false);
			}
		    } else if (command.equals("Cancel")) {
			dialogReturn = 2;
			setVisible(false);
		    } else if (command.equals("Help")) {
		        db.showHelpTopic("Setting Up or Changing Transaction Logging Configuration");
		    }
		    setButtonStatus();
		}
	    };

	    btnOK.addActionListener(buttonListener);
	    btnCancel.addActionListener(buttonListener);
            btnHelp.addActionListener(buttonListener);

	    JPanel pnlTopButtons = new JPanel(new GridLayout(0, 1, 0, bufferSize));
	    pnlTopButtons.add(btnOK);
	    pnlTopButtons.add(btnCancel);
	    pnlTopButtons.add(btnHelp);

	    JPanel pnlButtonPanel = new JPanel(new BorderLayout());
	    pnlButtonPanel.add(pnlTopButtons, BorderLayout.NORTH);
	    pnlButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, bufferSize, 0, 0));

	    JPanel pnlContent = new JPanel(new BorderLayout());
	    pnlContent.add(scrlTapeList, BorderLayout.CENTER);
	    pnlContent.add(pnlButtonPanel, BorderLayout.EAST);

	    pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	    return pnlContent;
	}

        /*
         * Do final checking on contents when OK is clicked
         */
        private boolean do_OK() {
            // OK is already disabled without a selection; this guard keeps do_OK from returning
            // true with nothing chosen.
            if (lstTapeList.getMinSelectionIndex() < 0) // Needs to be one selection
                return false;

            // Values come back in ascending index order, so retList receives them in list order.
            Object[] Selections = lstTapeList.getSelectedValues();
            for (int i = 0; i < Selections.length; i++) {
                retList.addElement(Selections[i]);
            }

            return true;
        }

	protected void setButtonStatus() {
            if (lstTapeList.getMinSelectionIndex() >= 0)
                btnOK.setEnabled(true);
            else
                btnOK.setEnabled(false);
	}
    }
}
