/*
 * Shows a modal dialog that reads the current client-side or server-side logging settings from
 * UDALog, lets the user change them, and writes them back when OK is pressed. setupPane builds
 * every control, seeds it from UDALog, greys out the controls that do not apply to the chosen side
 * or to a disabled log, and wires the listeners. A shared radio listener keeps controls enabled or
 * disabled as the user toggles choices. do_OK then stores the values; on the server side it first
 * checks the file name and then sends an RPC request over a pooled database connection.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class UDA_EventLog extends JDialog {
	private int dialogReturn; /* 0: OK; 2: Cancel; -1: closed  */
	private JPanel mainPane;

	private boolean clientLog;
	private JLabel lb_fname, lb_destination, lb_mode, lb_level;
	private JButton bt_OK, bt_Cancel;
	private UDA_Spinner sp_level;
	private U2A_TextField tf_fname;
	private JRadioButton rb_enable, rb_disable, rb_toterm, rb_tofile,
	rb_append, rb_truncate; 
	private boolean enabled;
   
  	/**
  	 * Only the exact string "Client" selects client mode, and any other value is treated as server
  	 * mode. setupPane must run before the add call because it is what creates mainPane.
  	 */
  	public UDA_EventLog(String side) {
		super(UDA_Utilities.mainFrame, side + " Side Logging Configuration", true);
		if (side.equals("Client"))
			clientLog = true;
		else
			clientLog = false;

		setupPane();
		getContentPane().add(mainPane);
		setResizable(false);
	}

	private void setupPane() {
		bt_OK = new JButton("OK");
		bt_OK.setActionCommand("OK");
		bt_Cancel = new JButton("Cancel");
		bt_Cancel.setActionCommand("Cancel");
		// OK is given Cancel's preferred size so the two stacked buttons have the same width.
		Dimension size = bt_Cancel.getPreferredSize();
		bt_OK.setPreferredSize(size);
		bt_OK.setMnemonic('O');
		bt_Cancel.setMnemonic('C');
		bt_OK.setToolTipText(
			"Quit Logging configuration, all changes you made will take effect");
		bt_Cancel.setToolTipText(
			"Quit Logging configuration, changes will be discarded");

		boolean to_file, truncate;
		int log_level;
		String fileName;
		// On the client side the mode flag is fixed at true, which only sets the initial Append
		// choice, because the mode controls are disabled for the client further down.
		if (clientLog) {
			to_file = UDALog.getToFile();
			log_level = UDALog.getLogLevel();
			fileName = UDALog.getLogFileName();
			truncate = true;  /* not use */
		}
		else {
			// Server logs always go to a file, so the destination radios are forced to File and
			// disabled later.
			to_file = true;
			log_level = UDALog.getLogLevelServer();
			fileName = UDALog.getLogFileNameServer();
			truncate = UDALog.getLogModeServer();
		}

		// A level of 0 or below means logging is off, so a stored level of 0 opens the dialog with
		// Disable selected.
		enabled = (log_level > 0) ? true : false;

		tf_fname = new U2A_TextField(14);
		tf_fname.setText(fileName);
		tf_fname.setToolTipText("Log file name");

		sp_level = new UDA_Spinner(log_level, 13, 1, 10, false);
		// The file field takes the spinner's preferred size so both fill the same two-column cell
		// width.
		size = sp_level.getPreferredSize();
		tf_fname.setPreferredSize(size);
		sp_level.setToolTipText(
			"Higher level of logging means more detailed message");

		rb_enable = new JRadioButton("Enable", enabled);
		rb_enable.setMnemonic('E');
		rb_enable.setToolTipText("Enable UniData Admin logging");
		rb_disable = new JRadioButton("Disable", !enabled);
		rb_disable.setMnemonic('D');
		rb_disable.setToolTipText("Disable UniData Admin logging");
		ButtonGroup state = new ButtonGroup();
		state.add(rb_enable);
		state.add(rb_disable);

		rb_toterm = new JRadioButton("Monitor", !to_file);
		rb_toterm.setMnemonic('M');
		rb_toterm.setToolTipText("Logging message to Monitor");
		rb_tofile = new JRadioButton("File", to_file);
		rb_tofile.setMnemonic('F');
		rb_tofile.setToolTipText("Logging message to disk file");
		// When running as an applet, the File destination cannot be chosen.
		if (UDA_Utilities.isApplet())
			rb_tofile.setEnabled(false);
		ButtonGroup destination = new ButtonGroup();
		destination.add(rb_toterm);
		destination.add(rb_tofile);

		// The mode flag selects Append when true and Truncate when false, matching sendToServer,
		// which sends true as 1 (append).
		rb_append = new JRadioButton("Append", truncate);
		rb_append.setMnemonic('A');
		rb_append.setToolTipText("Append messages to current log file");
		rb_truncate = new JRadioButton("Truncate", !truncate);
		rb_truncate.setMnemonic('T');
		rb_truncate.setToolTipText("Truncate messages in current log file");

		ButtonGroup mode = new ButtonGroup();
		mode.add(rb_truncate);
		mode.add(rb_append);

		JPanel p = new JPanel(new GridBagLayout());
		TitledBorder tb = new TitledBorder(null,
			"Configuration",
			TitledBorder.LEFT,
			TitledBorder.TOP);
		EmptyBorder eb = new EmptyBorder(5,5,10,5);
		p.setBorder(new CompoundBorder(tb, eb));
		GridBagConstraints cs = new GridBagConstraints();
		cs.anchor = GridBagConstraints.WEST;

        // Labels go in column 0, and RELATIVE stacks them in rows 0 to 4 in the order they are
        // added. The controls added below use explicit gridy values that rely on this order, so
        // reordering the labels would misalign the rows.
        cs.gridx = 0;
        cs.gridy = GridBagConstraints.RELATIVE;
        cs.insets = new Insets(5, 10, 5, 10);
        cs.anchor = GridBagConstraints.WEST;
        JLabel lb;

        p.add(lb = new JLabel("Logging:",
			JLabel.RIGHT), cs);
		lb.setDisplayedMnemonic('L');

        p.add(lb_destination = new JLabel(
			"Destination:",
			JLabel.RIGHT), cs);
		lb_destination.setDisplayedMnemonic('D');

        p.add(lb_fname = new JLabel(
			"Log File:",
			JLabel.RIGHT), cs);
		lb_fname.setDisplayedMnemonic('i');

        p.add(lb_level = new JLabel(
			"Log Level:",
			JLabel.RIGHT), cs);
		lb_level.setDisplayedMnemonic('e');

        p.add(lb_mode = new JLabel(
			"Log Mode:",
			JLabel.RIGHT), cs);
		lb_mode.setDisplayedMnemonic('o');

		cs.gridy = 0 ;
		cs.gridx = 1;
        p.add(rb_enable, cs);
		cs.gridx += 1;
        p.add(rb_disable, cs);
		cs.gridy += 1;
		cs.gridx = 1;
        p.add(rb_toterm, cs);
		cs.gridx += 1;
        p.add(rb_tofile, cs);
		cs.gridx = 1;
		cs.gridy += 1;
		// The file field and the spinner span both control columns. gridwidth is reset to 1 before
		// the mode radios are added.
		cs.gridwidth = 2;
		cs.fill = GridBagConstraints.HORIZONTAL;
		p.add(tf_fname, cs);
		cs.gridy += 1;
		p.add(sp_level, cs);
		cs.gridy += 1;
		cs.gridx = 1;
		cs.gridwidth = 1;
		p.add(rb_append, cs);
		cs.gridx = 2;
		p.add(rb_truncate, cs);

		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 10));
		panel.setBorder(
			BorderFactory.createEmptyBorder(20, 10, 20,20));
		panel.add(bt_OK);
		panel.add(bt_Cancel);
		JPanel buttonPane = new JPanel(new BorderLayout());
		buttonPane.add(panel, BorderLayout.NORTH);

		mainPane = new JPanel(new BorderLayout());
		mainPane.add(p, BorderLayout.WEST);
		mainPane.add(buttonPane, BorderLayout.EAST);
	
		// On the server side the destination is fixed. On the client side the mode is fixed, and
		// the file field is usable only while File is the destination.
		if (!clientLog) {
			rb_toterm.setEnabled(false);
			rb_tofile.setEnabled(false);
			lb_destination.setEnabled(false);
		}
		else {
			lb_mode.setEnabled(false);
			rb_append.setEnabled(false);
			rb_truncate.setEnabled(false);
			if (rb_tofile.isSelected())
				tf_fname.setEditable(true);
			else {
				tf_fname.setEditable(false);
				tf_fname.setEnabled(false);
				lb_fname.setEnabled(false);
			}
		}

		// A disabled log greys out every setting, overriding the side-specific states set just
		// above.
		if (rb_disable.isSelected()) {
			rb_toterm.setEnabled(false);
			rb_tofile.setEnabled(false);
			rb_append.setEnabled(false);
			rb_truncate.setEnabled(false);
			tf_fname.setEnabled(false);
			sp_level.getTextField().setEnabled(false);
			lb_fname.setEnabled(false);
			lb_mode.setEnabled(false);
			lb_destination.setEnabled(false);
			lb_level.setEnabled(false);
		}

        // Closing from the title bar hides the dialog without saving, the same as Cancel but with
        // its own return code.
        addWindowListener(new WindowAdapter(){
            public void windowClosing( WindowEvent e ) {
                setVisible(false);
                dialogReturn = -1;
            }

            public void windowOpened( WindowEvent e ) {
                bt_OK.requestFocus();
            }
        });

        bt_OK.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
            	// The dialog stays open when do_OK returns false, so the user can correct the
            	// server file name.
            	if (do_OK()) {
                	setVisible(false);
                	dialogReturn = 0;
            	}
            }
        });

        bt_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                setVisible(false);
                dialogReturn = 2;
            }
        });

		// One listener serves all six radios. Append and Truncate match no branch, so selecting
		// them changes no other control.
		ActionListener radioListener = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
				JRadioButton ab = (JRadioButton) e.getSource();
				if (ab == rb_tofile) {
					if (rb_tofile.isSelected()){
						tf_fname.setEnabled(true);
						tf_fname.setEditable(true);
						lb_fname.setEnabled(true);
					}
					else {
						tf_fname.setEnabled(false);
						tf_fname.setEditable(false);
						lb_fname.setEnabled(false);
					}
				}
				else if (ab == rb_toterm) {
					if (rb_toterm.isSelected()) {
						tf_fname.setEnabled(false);
						tf_fname.setEditable(false);
						lb_fname.setEnabled(false);
					}
					else {
						tf_fname.setEnabled(true);
						tf_fname.setEditable(true);
						lb_fname.setEnabled(true);
					}
				}
				else if (ab == rb_enable) {
					if (clientLog) {
						rb_toterm.setEnabled(true);
						if (!UDA_Utilities.isApplet())
							rb_tofile.setEnabled(true);
						lb_destination.setEnabled(true);
						sp_level.getTextField().setEnabled(false);
					}
					else {
						rb_truncate.setEnabled(true);
						rb_append.setEnabled(true);
						lb_mode.setEnabled(true);
					}
					if (!UDA_Utilities.isApplet()) {
						tf_fname.setEnabled(true);
						tf_fname.setEditable(true);
						lb_fname.setEnabled(true);
					}
					lb_level.setEnabled(true);
					sp_level.getTextField().setEnabled(true);
					// If the level text still reads "0", for example after opening with logging
					// off, it is reset to 10 so that enabling never saves a zero level.
					String temp = sp_level.getTextField().getText();
					if (temp.equals("0"))
						sp_level.setValue(10);
				}
				else if (ab == rb_disable) {
					rb_toterm.setEnabled(false);
					rb_tofile.setEnabled(false);
					rb_truncate.setEnabled(false);
					rb_append.setEnabled(false);
					tf_fname.setEnabled(false);
					sp_level.getTextField().setEnabled(false);

					lb_fname.setEnabled(false);
					lb_destination.setEnabled(false);
					lb_mode.setEnabled(false);
					lb_level.setEnabled(false);
				}
			}
		};

		rb_tofile.addActionListener(radioListener);
		rb_toterm.addActionListener(radioListener);
		rb_disable.addActionListener(radioListener);
		rb_enable.addActionListener(radioListener);
		rb_truncate.addActionListener(radioListener);
		rb_append.addActionListener(radioListener);
	}

	/**
	 * Returns false only when the server file name fails validation or no server is selected.
	 * Errors raised inside sendToServer are reported there but still let this method return true.
	 */
	private boolean do_OK() {
		boolean enable = rb_enable.isSelected();
		if (clientLog) {
			if (enable) {
				// Client settings are written only while logging is enabled. Disabling only stops
				// the log and leaves the stored values as they are.
				UDALog.setLogLevel(sp_level.getValue());
				UDALog.setLogFileName(tf_fname.getText());
				UDALog.setToFile(rb_tofile.isSelected());
			}
			else
				UDALog.stopLog();
		}
		else {
			if (enable) {
				if (!validateFile(tf_fname.getText()))
					return false;
				UDALog.setLogLevelServer(sp_level.getValue());
				UDALog.setLogFileNameServer(tf_fname.getText());
				// The Append choice is stored as the server mode flag, which sendToServer later
				// reads back to build its arguments.
				UDALog.setLogModeServer(rb_append.isSelected());
				enableServerLog();	
			}
			else {
				// The level is stored as 0 so the next open of the dialog shows Disable.
				UDALog.setLogLevelServer(0);
				disableServerLog();	
			}
		}
		return true;
	}

	private void enableServerLog() {
		sendToServer(300);
	}

	public void disableServerLog() {
		sendToServer(301);
	}

	/**
	 * Needs a selected database and a free pooled connection, and reports an error and returns
	 * early if either is missing. Request 300 carries "file level mode", for example "udt.log 5 1"
	 * for append at level 5. Any other request, such as 301, sends empty arguments.
	 */
	private void sendToServer(int request) {
		UDA_Database db = UDA_Utilities.getDatabase();
		if (db == null) {			
			reportError("No server is selected, can not proceed",
				"Server Logging Configuration"); 
			return;
		}
		UDA_Communicate connection = db.pickConnection();
		if (connection == null) {
			reportError(
				"Pick connection failure, can not proceed",
				"Server Logging Configuration");
			return;
		}

		String args;
		if (request == 300) {
			/* 1: append, 0: truncate */
			int mode = UDALog.getLogModeServer() ? 1 : 0;
			args = UDALog.getLogFileNameServer()
				+ " " + UDALog.getLogLevelServer()
				+ " " + mode;
		}
		else
			args = "";
		// A nonzero RPC result counts as failure. The connection is released on both the failure
		// path and the success path, so neither path leaves it held.
		if (connection.UDA_rpcCall(request, args) != 0) {
			reportError("rpcCall error, request can not be processed", 
				"Server Logging Configuration"); 
			db.releaseConnection(connection);
			return;
		}
		db.releaseConnection(connection);
	}

	/**
	 * Server log names must be bare file names, with no path separators and no leading "..". A
	 * valid name returns true; an invalid one shows an explanatory dialog and returns false.
	 */
	private boolean validateFile(String filename) {
		UDA_Database db = UDA_Utilities.getDatabase();
		if (db == null) {			
			reportError("No server is selected, can not proceed",
				"Server Logging Configuration"); 
			return false;
		}

		boolean error = false;
		if (db.isUnix()) {
			if (filename.length() == 0
				|| filename.indexOf("/") != -1
				|| filename.startsWith("..")) {
				error = true;
			}
		}
		else {
			// Non-Unix servers also reject backslashes and a drive prefix; for example, "C:x.log"
			// fails because substring(1) starts with ":". The empty-length test comes first, so
			// substring never runs on an empty name.
			if (filename.length() == 0
				|| filename.indexOf("\\") != -1
				|| filename.indexOf("/") != -1
				|| filename.startsWith("..")
				|| filename.substring(1).startsWith(":")) {
				error = true;
			}
		}
		if (error) {
			UDA_ErrorDialog errorDialog = new UDA_ErrorDialog(
				"Server log is always under your UDTBIN directory.\nPlease specify a valid file name (without absolute or relative path).",
				"Server Logging Configuration");
			errorDialog.pack();
			errorDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
			errorDialog.show();
			return false;
		}
		else
			return true;
	}

	/**
	 * Shows a modal error dialog centred on the main frame.
	 */
	private void reportError(String msg, String title) {
		UDA_ErrorDialog errorDialog = new UDA_ErrorDialog(msg, title);
        errorDialog.pack();
		errorDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
        errorDialog.show();
	}
}
