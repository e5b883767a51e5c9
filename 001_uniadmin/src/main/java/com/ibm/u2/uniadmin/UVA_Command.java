/*
 * Provides a panel where the user types a command, runs it against the database in a separate
 * runner dialog, and keeps an in-session history of the distinct commands run. Picking exactly one
 * history entry copies it back into the command field for editing or re-running. Selected history
 * entries can be saved to the VOC as one record: a sentence for one entry, a paragraph for
 * several. Every button goes through one shared listener that dispatches on the action command.
 * setButtonStatus is called again after each action so that Execute and Save As match the current
 * text and selection.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_Command
extends UDA_Panel
{
	private final String UCE_BADINIT		= "Unable to initialize UniVerse Command";
	private final String UCE_BADSTATUS		= "Unexpected status returned from Execute, command failed";
	private final String UCE_SAVEFAILED		= "Failed to save to VOC.";

	private final String UCH_CLOSEOUTPUT	= "Close output window";
	private final String UCH_COMMAND		= "Enter or edit command to be executed";
	private final String UCH_EXECUTECOMMAND	= "Execute command";
	private final String UCH_EXIT			= "Exit UniVerse Command";
	private final String UCH_HISTORY		= "Double click to edit command";
	private final String UCH_RESPOND		= "Send response to server";
	private final String UCH_RESPONSE		= "Enter response to send to server";
	private final String UCH_SAVECMD		= "Save selected command(s) to the VOC";

	private final String UCQ_SAVEPARAAS		= "Save paragraph as:";		
	private final String UCQ_SAVESENTAS		= "Save sentence as:";		
	
	private final String UCS_EXECUTING		= "Executing command...";
	private final String UCS_RESPONDING		= "Sending response to server...";
	private final String UCS_SAVING			= "Saving to VOC file...";
	private final String UCS_UPDATINGHIST	= "Updating command history...";

	/**
	 * Written as the field after the record ID when several commands are saved; UCT_SENTENCE takes
	 * its place when only one is saved.
	 */
	private final String UCT_PARA	 		= "PA - Saved from system administration";
	private final String UCT_SENDCAPTION	= "Respond";
	private final String UCT_SAVEAS			= "Save Command(s) As";
	private final String UCT_SENTENCE	 	= "S - Saved from system administration";


	private UDA_Database db;
	private String lsLabel = null;

	private JLabel lbCommand;
	private JLabel lbHistory;

	private U2A_TextField txtCommand;

	private JList lstHistory;
	/**
	 * Backing data for lstHistory. After each append it is passed to setListData again, because
	 * changing the vector does not by itself tell the list to redraw.
	 */
	private Vector lstHistoryVector;

	private JButton btnClose;
	private JButton btnExecute;
	private JButton btnSaveAs;
	private JButton btnHelp;

//---------------------------------------------------------------------------------------------
	public UVA_Command(UDA_MainPanel parent, String label, UDA_Database db)
	{
		super();
		this.db = db;
		lsLabel = label;

		lstHistoryVector = new Vector();

		lbCommand = new JLabel("Command: ");
		lbHistory = new JLabel("Command History");

		// Command
		txtCommand = new U2A_TextField();
		txtCommand.setToolTipText(UCH_COMMAND);
		myDocumentListener listener = new myDocumentListener();
		txtCommand.getDocument().addDocumentListener(listener);
		// Enter in the command field acts like Execute only when Execute is enabled, so blank or
		// whitespace-only text is never run.
		txtCommand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (btnExecute.isEnabled())
					btnExecute.doClick();
			}
		});

		// History
		lstHistory = new JList();
		lstHistory.setToolTipText(UCH_HISTORY);
		lstHistory.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Events sent while a selection is still being dragged are skipped, so the field
				// is updated once, when the selection settles.
				if (!e.getValueIsAdjusting())
					setCommand();
			}
		});

		final int GAP = 5;
		
		// Command
		JPanel commandPane = new JPanel(new BorderLayout());
		commandPane.add(lbCommand, BorderLayout.WEST);
		commandPane.add(txtCommand, BorderLayout.CENTER);
		commandPane.setBorder(BorderFactory.createEmptyBorder(0, 0, GAP, 0));

		// History
		JPanel pnlHistory = new JPanel(new BorderLayout());
		pnlHistory.add(lbHistory, BorderLayout.NORTH);
		pnlHistory.add(new JScrollPane(lstHistory), BorderLayout.CENTER);

		// Buttons
		ActionListener buttonListener;

		btnClose = new JButton("Close");
		btnClose.setMnemonic('C');
		btnClose.setToolTipText(UCH_EXIT);

		btnExecute = new JButton("Execute");
		btnExecute.setMnemonic('x');
		btnExecute.setToolTipText(UCH_EXECUTECOMMAND);

		btnSaveAs = new JButton("Save As...");
		// The label "Save As..." does not match the "SaveAs" test in the shared listener, so the
		// action command is set here. The other buttons fall back to their label text as their
		// action command.
		btnSaveAs.setActionCommand("SaveAs");
		btnSaveAs.setMnemonic('S');
		btnSaveAs.setToolTipText(UCH_SAVECMD);

		btnHelp = new JButton("Help");
		btnHelp.setMnemonic('H');

		buttonListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				if (cmd.equals("Close"))
					dispose();
				else if (cmd.equals("Execute"))
					executeCommand();
				else if (cmd.equals("SaveAs")) {
					saveCommand();
				}
				else if (cmd.equals("Help")) {
					db.showHelpTopic("Executing UniVerse Commands");
				}
			}
		};
		btnClose.addActionListener(buttonListener);
		btnExecute.addActionListener(buttonListener);
		btnSaveAs.addActionListener(buttonListener);
		btnHelp.addActionListener(buttonListener);

		JPanel buttonPane = new JPanel(new GridLayout(0, 1, 0, GAP));
		buttonPane.add(btnClose);
		buttonPane.add(btnExecute);
		buttonPane.add(btnSaveAs);
		buttonPane.add(btnHelp);

		JPanel pnlButtons = new JPanel(new BorderLayout());
		pnlButtons.add(buttonPane, BorderLayout.NORTH);
		pnlButtons.setBorder(BorderFactory.createEmptyBorder(0, GAP, 0, 0));

		// -------------------
		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.add(commandPane, BorderLayout.NORTH);
		mainPane.add(pnlHistory, BorderLayout.CENTER);

		// -------------------
		setLayout(new BorderLayout());
		add(mainPane, BorderLayout.CENTER);
		add(pnlButtons, BorderLayout.EAST);

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		setPreferredSize(new Dimension(500, 300));

		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();

		setFrameIcon(UDA_Utilities.uvcmd_16_img);

		// Setup button status
		txtCommand.requestFocus();
		setButtonStatus();
	}

//---------------------------------------------------------------------------------------------
	private void setCommand()
	{
		// The field is filled only when exactly one entry is selected. A multi-selection made for
		// a paragraph save leaves the typed command as it is.
		if (lstHistory.getSelectedIndices().length == 1) {
			txtCommand.setText((String)lstHistory.getSelectedValue());
			txtCommand.selectAll();
			txtCommand.requestFocus();
			setButtonStatus();
		}
	}

	private void saveCommand()
	{	
		// Selected entries come back in list order and are joined with db.marks[1] between them.
		// For example, "LIST VOC" and "COUNT VOC" become "LIST VOC" + mark + "COUNT VOC".
		Object[] objList = lstHistory.getSelectedValues();
		int numOfLines = objList.length;
		StringBuffer sb = null;
		StringBuffer savedData = new StringBuffer();
		for(int a = 0; a < numOfLines; a++)			
		{
			if (savedData.length() == 0)
				savedData.append((String)objList[a]);
			else
				savedData.append(db.marks[1]).append((String)objList[a]);
		}
		
		String recordId = null;
		String inputQuestion;
		// The prompt depends only on how many entries are selected, matching the
		// sentence-or-paragraph choice made below.
		if (numOfLines == 1)
			inputQuestion = UCQ_SAVESENTAS;
		else
			inputQuestion = UCQ_SAVEPARAAS;

		UDA_InputDialog dialog = new UDA_InputDialog(UDA_Utilities.mainFrame, "", 
				inputQuestion, UCT_SAVEAS + " - "
							   + db.toStringWithoutVersion() );

		dialog.pack();
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dialog.setVisible(true);
		int retValue = dialog.getValue();
		
		// The save goes ahead only when the dialog returns 0 and the entered ID is not empty. Any
		// other result leaves the VOC untouched.
		if (retValue == 0)
		{
			recordId = dialog.getIDText();
			if (recordId.length() > 0)
			{
				// The record is laid out as ID, type text, then the joined commands, with
				// db.marks[1] between each part. For ID "MYCMD" and the single command "LIST VOC",
				// the result is "MYCMD" + mark + UCT_SENTENCE + mark + "LIST VOC".
				if (numOfLines == 1)
				{
					sb = new StringBuffer(recordId);
					sb.append(db.marks[1]).append(UCT_SENTENCE);
					sb.append(db.marks[1]).append(savedData);
				}
				else
				{
					sb = new StringBuffer(recordId);
					sb.append(db.marks[1]).append(UCT_PARA);
					sb.append(db.marks[1]).append(savedData);
				}
				
				
				// A nonzero result from the generic operation is reported through the shared error
				// dialog under this panel's label.
				if (db.operateGeneric(101, sb.toString(), null) != 0)
				{
					String message = UCE_SAVEFAILED;
					UDA_Utilities.reportError(lsLabel, message);
				}

			}
		}
		
		// These run whether the save went ahead, was cancelled, or failed.
		txtCommand.requestFocus();
		setButtonStatus();
	}

	private void executeCommand()
	{
		// The trimmed text is both what is executed and what goes into the history, so the same
		// command with extra surrounding spaces is not stored twice.
		String cmd = txtCommand.getText().trim();

		// The history is updated only after setVisible returns on the runner dialog.
		UVA_RunCommand runner = new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, cmd);
		runner.pack();
		runner.setLocationRelativeTo(UDA_Utilities.mainFrame);
		runner.setVisible(true);

		// Put command into history if not there already
		boolean found = false;
		// Linear, case-sensitive, exact-match search. Running "LIST VOC" twice leaves one entry,
		// but "list voc" would be added as a separate one.
		for (int i=0; i<lstHistoryVector.size(); i++)
			if (cmd.equals((String)lstHistoryVector.elementAt(i))) {
				found = true;
				break;
			}
		
		if (!found) {
			lstHistoryVector.addElement(cmd);
			lstHistory.setListData(lstHistoryVector);
		}

		// Cleanup
		txtCommand.selectAll();
		txtCommand.requestFocus();
		setButtonStatus();
	}

	/**
	 * Execute needs at least one non-whitespace character. Save As needs at least one history
	 * entry selected, since getSelectedValue returns null only when nothing is selected.
	 */
	protected void setButtonStatus()
	{
		if (txtCommand.getText().trim().length() > 0)
			btnExecute.setEnabled(true);
		else
			btnExecute.setEnabled(false);

		if (((String)lstHistory.getSelectedValue()) != null)
			btnSaveAs.setEnabled(true);
		else
			btnSaveAs.setEnabled(false);
	}

	public AbstractButton[] getPanelButtons()
	{
		// Returned in the same order the buttons are stacked in the panel.
		return new AbstractButton[] {btnClose, btnExecute, btnSaveAs, btnHelp};
	}
}
