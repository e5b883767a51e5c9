package com.ibm.u2.uniadmin;

import asjava.uniobjects.UniCommand;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//----------------------------------------------------------------
//	Dialog that runs a command and displays its output
//----------------------------------------------------------------

public class UVA_RunCommand extends U2A_CommonDialog {
	private final int BLOCKSIZE_DEFAULT = 50;
	private final String RESPOND_DEFAULT = "Respond";

	// Components of the display
	private U2A_TextArea txtDisplay;
	private int txtRows;
	private U2A_TextField txtInput;
	private JButton btnNext;
	private JButton btnRespond;
	private JButton btnAbort;
	private JButton btnClose;
	private JCheckBox ckbPause;

	// Object references
	private UDA_Database db;
	private String lsLabel;

	// Parameters
	private String cmdString;
	private String sendCaption;
	private int blkSize;
	private int sysReturnCode;
	
	// Runtime data
	private RunningThread runThread = null;
	private boolean paused = false;
	private int currentLines = 0;

	// Class constructor:
	UVA_RunCommand(Frame owner, String title,
			UDA_Database db, String cmdString) {
		this(owner, title, db, cmdString, null, 0);
	}

	// Class constructor:
	UVA_RunCommand(Frame owner, String title,
			UDA_Database db, String cmdString,
			String sendCaption, int blkSize) {
		// Modal dialog. The worker thread starts at the end of this constructor, so the command
		// runs as soon as the dialog is built. A null caption becomes "Respond", and a block size
		// of zero or less becomes 50.
		super(owner, title, true);

		// Keep references to the database and the title
		this.db = db;
		this.lsLabel = title;

		// Copy parameters
		this.cmdString = cmdString;
		if (sendCaption != null)
			this.sendCaption = sendCaption;
		else
			this.sendCaption = RESPOND_DEFAULT;
		if (blkSize > 0)
			this.blkSize = blkSize;
		else
			this.blkSize = BLOCKSIZE_DEFAULT;

		// txtDisplay is the area where output is displayed.
		// The row count used for paging is refreshed whenever the
		// control is resized.
		txtDisplay = new U2A_TextArea(24, 80);
		txtDisplay.setEditable(false);
		txtDisplay
				.addComponentListener(new ComponentAdapter() {

					//
					// The component has been resized: update the row count
					// used for paging.
					//
					public void componentResized(ComponentEvent e) {
						// Paging compares the newline count against this row count, so it must
						// follow the display's size.
						txtRows = txtDisplay.getRows();
					}
				});

		// txtInput is the field in which input is entered
		txtInput = new U2A_TextField();
		txtInput.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Enter sends a reply only while Respond is enabled, which is while the command
				// waits for input.
				if (btnRespond.isEnabled())
					btnRespond.doClick();
			}
		});

		// Create and configure the required buttons
		btnNext = new JButton("Next");
		btnRespond = new JButton(this.sendCaption);
		// The action command is fixed so the listener recognises this button whatever caption it
		// shows.
		btnRespond.setActionCommand(RESPOND_DEFAULT);
		btnAbort = new JButton("Abort");
		btnClose = new JButton("Close");
		ActionListener btnListener = new ActionListener() {

			//
			// Process events from the Next, Respond, Abort and Close
			// buttons
			//
			public void actionPerformed(ActionEvent e) {

				//
				// Retrieve the command that triggered the event
				//
				String cmd = e.getActionCommand();

				//
				// The Next button has been pressed
				//
				if (cmd.equals("Next")) {
					//
					// If the user has cleared the pause checkbox, stop
					// pausing for the rest of the output.
					//
					if (ckbPause.isEnabled()) {
						// Clearing the box and pressing Next disables it, so paging stays off for
						// the rest of the run.
						if (!ckbPause.isSelected()) {
							ckbPause.setSelected(false); // just in case...
							ckbPause.setEnabled(false);
						}
					}
					btnNext.setEnabled(false);
					paused = false;
					// The line count is reset before the worker is woken, so the next page is
					// counted from zero.
					currentLines = 0;
					runThread.nextPage();
				}

				//
				// The Respond button has been pressed
				//
				else if (cmd.equals(RESPOND_DEFAULT)) {
					// Disabled before waking the worker, so a second click cannot send another
					// notify during the reply.
					btnRespond.setEnabled(false);
					runThread.sendRespond();
				}

				//
				// The Abort button has been pressed
				//
				else if (cmd.equals("Abort")) {
					// Sets the quit flag, cancels the command and wakes the worker if it is
					// waiting.
					runThread.sendAbort();
				}

				//
				// The Close button has been pressed
				//
				else if (cmd.equals("Close")) {
					dispose();
				}
			}
		};
		btnNext.addActionListener(btnListener);
		btnRespond.addActionListener(btnListener);
		btnAbort.addActionListener(btnListener);
		btnClose.addActionListener(btnListener);

		// Set up an appropriate panel to form the buttons collection
		int GAP = 5;
		JPanel botPanel = new JPanel(new GridLayout(1, 0, GAP, 0));
		botPanel.add(btnNext);
		botPanel.add(btnRespond);
		botPanel.add(btnAbort);
		botPanel.add(btnClose);

		// Set up the pagination checkbox
		ckbPause = new JCheckBox("Pause output at end of page", true);

		// Set up panel for the buttons collection and the "pause"
		// checkbox
		JPanel buttonsPanel = new JPanel(new BorderLayout());
		buttonsPanel.add(botPanel, BorderLayout.NORTH);
		buttonsPanel.add(ckbPause, BorderLayout.SOUTH);

		// Wrap the button
		JPanel buttonsPanelWrapper = new JPanel(new BorderLayout());
		buttonsPanelWrapper.add(buttonsPanel, BorderLayout.EAST);
		buttonsPanelWrapper
				.setBorder(BorderFactory.createEmptyBorder(GAP, 0, GAP, 0));

		// Set up a bottom layout of the text box
		JPanel bottomPane = new JPanel(new BorderLayout());
		bottomPane.add(txtInput, BorderLayout.NORTH);
		bottomPane.setBorder(BorderFactory.createEmptyBorder(GAP, 0, 0, 0));

		// Set up the top panel where output is displayed.
		JPanel topPanel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(txtDisplay);
		topPanel.add(scrollPane, BorderLayout.CENTER);
		topPanel.add(bottomPane, BorderLayout.SOUTH);

		// Now we set up the overall layout
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(topPanel, BorderLayout.CENTER);
		mainPanel.add(buttonsPanelWrapper, BorderLayout.SOUTH);

		//
		// Border around the main panel
		//
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		//
		// Attach the main panel into the display
		//
		getContentPane().add(mainPanel);

		//
		// Initial button states
		//
		btnNext.setEnabled(false);
		// At start only Abort is enabled. Close is enabled only once the worker finishes.
		btnRespond.setEnabled(false);
		btnClose.setEnabled(false);
		txtRows = txtDisplay.getRows();

		// Begin the execution part
		runThread = new RunningThread();
		runThread.start();

	}

	/**
	 * Function <tt>addText</tt> appends raw text to the current display. Only the running thread
	 * calls it; it holds no lock on this dialog, whose monitor the event thread also takes.
	 */
	private void addText(String text) {
		int num_pos = 0;
		int act_pos = 0;
		if (text != null) {
			while ((act_pos = text.indexOf('\n', act_pos)) != -1) {
				num_pos++;
				act_pos++;
			}
			txtDisplay.append(text);
		}
		int length = txtDisplay.getText().length();
		txtDisplay.setCaretPosition(length);
		currentLines += num_pos;
		if (currentLines >= txtRows)
			paused = true;
	}
	
	public int getSysReturnCode() {
		return this.sysReturnCode;
	}
	
	public AbstractButton[] getPanelButtons() {
		return new AbstractButton[] {
			btnRespond,
			btnAbort,
			btnClose
		};
	}
	
	//********************************************************
	//	Execution in separate thread
	//********************************************************
	
	class RunningThread extends Thread {
		/**
		 * Set by a failed call or by sendAbort. It ends the status loop and triggers the cancel
		 * path.
		 */
		boolean quitFlag = false; // Exit flag
		UniCommand runCmd;

		/**
		 * Status 0 ends the loop, 2 means more output is waiting, 1 means input is needed, and any
		 * other value cancels the command.
		 */
		public void run() {
			// Set up a connection for the given account
			UDA_Communicate communicate = db.pickConnection();
			if (communicate != null) {

				//
				// A communicate object has been found for the account.
				//
				// A command object is issued.
				//
				runCmd = communicate.getUVCommand(cmdString);
				// Without a command object only Close stays usable, and the thread ends here.
				if (runCmd == null) {
					//
					// No command object could be issued
					//
					btnClose.setEnabled(true);
					btnAbort.setEnabled(false);
					btnNext.setEnabled(false);
					btnRespond.setEnabled(false);
					return;
				}
				// Limits how much output each response carries, which sets the paging granularity.
				runCmd.setBlockSize(blkSize);

				//
				// Now we are in waiting mode...
				//
				quitFlag = false;
				String tmp_str = null;
				int status = 0;
				try {
					runCmd.exec();
					status = runCmd.status();
					tmp_str = runCmd.response();
				} catch (Exception e) {
					// A failed exec skips the loop and goes to the cancel path. tmp_str stays
					// null, so nothing is appended.
					quitFlag = true;
				}
				addText(tmp_str);

				//
				// While the command has not completed...
				//
				while (status != 0 && !quitFlag) {
					try {
						//
						// Check the current status
						//
						if (status == 2) {
							//
							// More output is available - check whether the
							// response should be blocked for a paging event.
							//
							if (paused && ckbPause.isEnabled()
									&& ckbPause.isSelected()) {
								//
								// Enable the Next button and wait for its input.
								//
								btnNext.setEnabled(true);
								// Woken by nextPage or sendAbort on this thread's monitor. An
								// interrupt is ignored and the next block is still requested.
								try {
									synchronized (this) {
										wait();
									}
								} catch (Exception e) {
								}

							}

							// ...and request the next block
							runCmd.nextBlock();

							// ...then go look at the new response
							String the_resp = runCmd.response();
							addText(the_resp);
						}

						//
						// The command is waiting for input
						//
						else if (status == 1) {
							//
							// Set this up so that a question or menu
							// response can be made.
							//
							txtInput.selectAll();
							txtInput.requestFocus();
							btnRespond.setEnabled(true);

							// Set ourselves up to wait
							try {
								synchronized (this) {
									// Woken by sendRespond or sendAbort. The reply sends the input
									// field's text as it is at wake-up.
									wait();
								}
							} catch (Exception e) {
							}

							//
							// We have the response. Extract it from the field
							// and reply to the command
							//
							runCmd.reply(txtInput.getText());
							String reply_resp = runCmd.response();
							addText(reply_resp);
						} // Input_needed

						// Unknown status
						else {
							runCmd.cancel();
						}

						//
						// Prepare for the next cycle
						//
						status = runCmd.status();
					} catch (Exception e) {
						quitFlag = true;
					}
				} // while

				//
				// Abort flag - we post a cancel message here
				//
				if (quitFlag) {
					try {
						// Cancel and the status read both ignore exceptions. The response that
						// follows is read and dropped.
						runCmd.cancel();
						runCmd.status();
					} catch (Exception e) {
					}
					runCmd.response();
				}
				// Kept for getSysReturnCode, which callers can read after the dialog closes.
				sysReturnCode = runCmd.getSystemReturnCode();
			} else {
				// No connection available
				dispose();
				return;
			}
			// Reached only after a command object was obtained. The early return above does not
			// pass through here.
			db.releaseConnection(communicate);

			//
			// Process has finished.
			// - Enable the CLOSE button to close the screen
			// - Insensitive the other buttons
			//
			btnClose.setEnabled(true);
			btnAbort.setEnabled(false);
			btnNext.setEnabled(false);
			btnRespond.setEnabled(false);
		}

		//
		// Respond to the notification that a "Next" request has been made.
		//
		public synchronized void nextPage() {
			// Synchronized on the thread object, which is the same monitor the worker waits on.
			notify();
		}

		//
		// Respond to the notification that an abort request has been made.
		//
		public synchronized void sendAbort() {
			// Called on the event thread while the worker may be blocked inside a command call.
			// Cancel errors are ignored, and notify wakes a worker that is waiting.
			quitFlag = true;
			if (runCmd != null)
				try {
					runCmd.cancel();
				} catch (Exception ex) {
				}
			notify();
		}

		//
		// Respond to the notification that a respond request has been made.
		//
		public synchronized void sendRespond() {
			notify();
		}

	}

}
