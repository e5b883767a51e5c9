/*
 * An internal frame for adding, updating, deleting or viewing one NFA server entry, chosen by
 * actionFlag. The constructor copies a UDA_NFAServer into the widgets, locks fields by mode and
 * records the ports already listed in the NFA table. The OK handler rebuilds an entry from the
 * widgets through getNFAServer, checks the port when adding, then passes the entry to the matching
 * UDA_Database call. On success it updates the UniServer table and offers to restart the service,
 * and on failure it shows the returned message in an error dialog.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

class UDA_NFADialog extends UDA_InternalFrame
{
	private UDA_Database db;
	private UDA_UniServer uniServer;

	// 0 = add, 1 = update, 2 = delete, 3 = view
	private int actionFlag;
	/**
	 * Row of the entry in the NFA table, passed unchanged to updateNFATable after a successful
	 * action.
	 */
	private int currentRow;

	/**
	 * Kept so the error and restart-confirmation dialogs carry the same title as this frame.
	 */
	private String title;

	private U2A_TextField serverName;
	private PathBrowser udtHome;
	private PathBrowser udtBin;
	private U2A_TextField programName;
	private PathBrowser logDir;
	private U2A_TextField portNumber;

	private JRadioButton basicTypeU;
	private JRadioButton basicTypeP;

	private JComboBox logLevel;

	private JRadioButton securityEnable;
	private JRadioButton securityDisable;

	private JCheckBox unixClient;

	private JButton btnOK;
	private JButton btnCancel;

	/**
	 * Result of the last database call: null means success, otherwise it holds the text shown in
	 * the error dialog. Only add, update and delete assign it, so in view mode it stays null.
	 */
	private String ErrorMsg;


	private UDA_LoginDialog logDialog;
	/**
	 * Credentials taken from the entry and replaced only when the login dialog ends with OK;
	 * getNFAServer copies them into the entry only when security is disabled.
	 */
	private String username;
	private String passwd;

	/**
	 * Each dialog keeps its own table snapshot: the constructor sets RowCount and the first
	 * RowCount entries of PortInUse with the ports in its table.
	 */
	private int RowCount;

	//Room for the ports of up to 128 NFA servers.
	private int PortInUse[] = new int[128];

    /**
     * Eleven levels, "0" to "10", so a combo index equals its log level.
     */
    public static String logLevelData[] = {"0","1","2","3","4","5","6","7","8","9","10"};


	/**
	 * Builds a new entry from the current widget state on every call, so the OK handler gets a
	 * fresh copy for each database call and table update. The log level always comes from the
	 * combo, even in delete and view modes where a read-only text field is shown instead, because
	 * the constructor selects the combo item from the entry's level.
	 */
	public UDA_NFAServer getNFAServer()
	{
		UDA_NFAServer serverEntry = new UDA_NFAServer();
		serverEntry.m_ServerName = serverName.getText();
		serverEntry.m_UdtHome   = udtHome.getText();
		serverEntry.m_UdtBin   = udtBin.getText();
		serverEntry.m_ProgramName = programName.getText();
		serverEntry.m_LogDir   = logDir.getText();
		serverEntry.m_PortNumber = portNumber.getText();
		serverEntry.m_LogLevel = logLevel.getSelectedItem().toString();

		if (basicTypeU.isSelected())
			serverEntry.m_BasicType = "U";
		else
			serverEntry.m_BasicType = "P";

		// Enabled security stores "1" and no credentials; disabled stores "0" plus the login
		// captured through the security-disable listener.
		if (securityEnable.isSelected()) {
			serverEntry.m_Security = "1";
		} else {
			serverEntry.m_Security = "0";
			serverEntry.m_UserName = username;
			serverEntry.m_Password = passwd;
		}

		if (unixClient.isSelected())
			serverEntry.m_UnixClient  = "1";
		else
			serverEntry.m_UnixClient  = "0";

		return serverEntry;
	}



	public UDA_NFADialog(UDA_MainPanel owner, String title,
			UDA_TablePanel nfaTablePanel,
			UDA_Database db, UDA_NFAServer serverEntry, int actionFlag,
			UDA_UniServer uniServer, int currentRow, int cascadeNum)
	{

		super(owner, title, db);

		this.db = db;
		this.uniServer = uniServer;
		this.actionFlag = actionFlag;
		this.currentRow = currentRow;
		this.title = title;
		//Create labels to describe fields.
		JPanel labelPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		labelPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		labelPanel.add(new JLabel("Server Name:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("Port Number:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("UDTHOME:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("UDTBIN:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("Program Name:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("Basic Type:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("Log Level:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("Log Dir:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("Security:", SwingConstants.LEFT));
		labelPanel.add(new JLabel("Allow UNIX Client:", SwingConstants.LEFT));

		//Create fields to hold input values
		JPanel fieldPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));

		serverName = new U2A_TextField(25);

		udtHome = new PathBrowser(20, db, "", JFileChooser.DIRECTORIES_ONLY);

		udtBin = new PathBrowser(20,  db, "", JFileChooser.DIRECTORIES_ONLY);

		programName = new U2A_TextField(25);

		logDir = new PathBrowser(20, db, "", JFileChooser.DIRECTORIES_ONLY);

		portNumber = new U2A_TextField(25);

		//Create two radio buttons
		JPanel basicTypePanel = new JPanel();
		ButtonGroup basicTypeGroup = new ButtonGroup();

		basicTypeU = new JRadioButton("U Type");
		basicTypeP = new JRadioButton("P Type");
		basicTypePanel.setLayout(new BoxLayout(basicTypePanel, BoxLayout.X_AXIS));
		basicTypePanel.add(basicTypeU);
		basicTypePanel.add(basicTypeP);
		basicTypeGroup.add(basicTypeU);
		basicTypeGroup.add(basicTypeP);

		logLevel = new JComboBox();
		int i;
		for (i = 0; i < logLevelData.length; i++)
			logLevel.addItem(logLevelData[i]);

		JPanel logLevelPanel = new JPanel(new BorderLayout());
		logLevelPanel.add(logLevel, BorderLayout.WEST);
		logLevelPanel.add(new JLabel(), BorderLayout.CENTER);

		//Create two radio buttons
		JPanel securityPanel = new JPanel();
		ButtonGroup securityGroup = new ButtonGroup();

		securityEnable = new JRadioButton("Enable");
		securityDisable = new JRadioButton("Disable");

		securityPanel.setLayout(new BoxLayout(securityPanel, BoxLayout.X_AXIS));
		securityPanel.add(securityEnable);
		securityPanel.add(securityDisable);
		securityGroup.add(securityEnable);
		securityGroup.add(securityDisable);

		unixClient = new JCheckBox();

		//Add all the components
		fieldPanel.add(serverName);
		fieldPanel.add(portNumber);
		fieldPanel.add(udtHome);
		fieldPanel.add(udtBin);
		fieldPanel.add(programName);
		fieldPanel.add(basicTypePanel);

		// In delete and view modes the level is shown as plain disabled text rather than the
		// combo, so it cannot be changed.
		if(this.actionFlag == 2){
			U2A_TextField tempField = new U2A_TextField(25);
			tempField.setText(serverEntry.m_LogLevel);
			tempField.setEnabled(false);
			fieldPanel.add(tempField);
		}
		else if(this.actionFlag == 3){
			U2A_TextField tempField = new U2A_TextField(25);
			tempField.setText(serverEntry.m_LogLevel);
			tempField.setEnabled(false);
			fieldPanel.add(tempField);
		}
		else
			fieldPanel.add(logLevelPanel);

		fieldPanel.add(logDir);
		fieldPanel.add(securityPanel);
		fieldPanel.add(unixClient);

		//Initialize values in the fields.
		serverName.setText(serverEntry.m_ServerName);
		udtHome.setText(serverEntry.m_UdtHome);
		udtBin.setText(serverEntry.m_UdtBin);
		programName.setText(serverEntry.m_ProgramName);
		logDir.setText(serverEntry.m_LogDir);
		portNumber.setText(serverEntry.m_PortNumber);

		// A level that does not parse falls back to index 0. For example, "5" selects index 5, the
		// item "5".
		int temp;
		try {temp =Integer.parseInt(serverEntry.m_LogLevel);}
		catch(NumberFormatException e) {temp = 0;}
		logLevel.setSelectedIndex(temp);


		// Any basic type other than "U" selects P, so a missing or unknown value becomes P when
		// saved.
		if (serverEntry.m_BasicType.equals("U"))
			basicTypeU.setSelected(true);
		else
			basicTypeP.setSelected(true);


		if (serverEntry.m_Security.equals("1") ){
			securityEnable.setSelected(true);
         }
        else {
			securityDisable.setSelected(true);
         }

        if (serverEntry.m_UnixClient.equals("1"))
            unixClient.setSelected(true);

		username = serverEntry.m_UserName;
		passwd   = serverEntry.m_Password;

         // Update mode keeps name and port fixed because they identify the entry; other fields
         // stay editable.
         if(this.actionFlag == 1){
          serverName.setEnabled(false);
          portNumber.setEnabled(false);
         }
         // Delete and view lock every field, so the entry sent to the database matches what was
         // loaded.
         if(this.actionFlag == 3 ||
         this.actionFlag == 2){
          serverName.setEnabled(false);
          udtHome.setEnabled(false);
          udtBin.setEnabled(false);
          programName.setEnabled(false);
          logDir.setEnabled(false);
          portNumber.setEnabled(false);
          basicTypeU.setEnabled(false);
          basicTypeP.setEnabled(false);
          securityEnable.setEnabled(false);
          securityDisable.setEnabled(false);
          unixClient.setEnabled(false);
         }

		//=================================
		//Create ok and cancel buttons
		UDALog.println("Before creating button panel");
		JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		btnOK = new JButton("OK");
		btnOK.setActionCommand("OK");
		buttonPanel.add(btnOK);

		btnCancel = new JButton("Cancel");
		btnCancel.setActionCommand("Cancel");
		buttonPanel.add(btnCancel);

		JPanel buttonHolder = new JPanel(new BorderLayout());
		buttonHolder.add(buttonPanel, BorderLayout.NORTH);
		buttonHolder.add(new JLabel(), BorderLayout.CENTER);

		//================================================================
		//Collect the port numbers already in use
		RowCount = nfaTablePanel.getRowCount();

		UDALog.println("RowCount = " + RowCount);
		int row;
		int port;
		for (row = 0; row < RowCount; row++) {
			try { port = Integer.parseInt((String)nfaTablePanel.getValueAt(row,1)); }
				catch(NumberFormatException e) {port = 0;}
			PortInUse[row] = port;
			UDALog.println(PortInUse[row]);
		}

		//================================
		securityDisable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae){
				//=================================
				UDALog.println("Action Performed " + ae);
				logDialog = new UDA_LoginDialog(UDA_Utilities.mainFrame, username, passwd);
				logDialog.pack();
				logDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
				logDialog.show();

				if (logDialog.getValue() == JOptionPane.OK_OPTION) {
				username = logDialog.getIDText();
				passwd   = logDialog.getPasswordText();
				UDALog.println("Login ID:" + username);
				}



			}
		});
		//====================================

		//===============================================================
		//Action Listener for OK and Cancel buttons
		ActionListener actListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String command = e.getActionCommand();
				UDALog.println ("command:" + command);
				if (command.equals("OK")) {
					UDALog.println("OK button pressed");
					// Add mode is the only mode that checks the port. A non-numeric port sets the
					// error message but leaves port at 0, and the loop then compares 0 against the
					// recorded ports.
					if(UDA_NFADialog.this.actionFlag == 0) {
						int port = 0;
						UDA_NFADialog.this.ErrorMsg = null;
						try { port = Integer.parseInt(UDA_NFADialog.this.portNumber.getText()); }
						catch(NumberFormatException e2) {UDA_NFADialog.this.ErrorMsg = "Port Number should be a positive number."; }

						UDALog.println ("port number: " + port);

						for (int row = 0; row < RowCount; row++) {
							if (port == PortInUse[row]) {
								UDA_NFADialog.this.ErrorMsg = "Port Number is already in use.";
								UDALog.println ("Row: " + row +
											"Port Number " + port + " already in use.");
								// Setting row to RowCount ends the loop after the first match.
								row=RowCount;
							}
							UDALog.println("Port number in use " + PortInUse[row]);
							}

						// The database call runs only if both port checks passed, so a failed
						// check skips it and goes straight to the error dialog.
						if (UDA_NFADialog.this.ErrorMsg == null)
						UDA_NFADialog.this.ErrorMsg = db.addNFAServer(getNFAServer());
					} else if (UDA_NFADialog.this.actionFlag == 1) {
						UDA_NFADialog.this.ErrorMsg = db.updateNFAServer(getNFAServer());
					} else if (UDA_NFADialog.this.actionFlag == 2) {
						UDA_NFADialog.this.ErrorMsg = db.deleteNFAServer(getNFAServer());
					} else UDA_NFADialog.this.dispose();

					if (UDA_NFADialog.this.ErrorMsg != null) {
						UDA_ErrorDialog div = new UDA_ErrorDialog(UDA_NFADialog.this.ErrorMsg, UDA_NFADialog.this.title);
						div.pack();
						div.setLocationRelativeTo(UDA_Utilities.mainFrame);
						div.show();
					} else {
						// The table is updated before the restart question, so it reflects the
						// change whether or not the user restarts now. The frame closes only after
						// a successful action; after an error it stays open for correction.
						if(UDA_NFADialog.this.actionFlag != 3){
							uniServer.updateNFATable(getNFAServer(), actionFlag, currentRow);
							if (JOptionPane.showConfirmDialog(UDA_Utilities.mainFrame, "This action takes effect when the NFA service is restarted.\nRestart service now?",
							UDA_NFADialog.this.title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
								UDA_NFADialog.this.ErrorMsg = db.restartNFAServer(getNFAServer());
								if (UDA_NFADialog.this.ErrorMsg != null) {
									UDA_ErrorDialog div = new UDA_ErrorDialog(UDA_NFADialog.this.ErrorMsg, UDA_NFADialog.this.title);
									div.pack();
									div.setLocationRelativeTo(UDA_Utilities.mainFrame);
									div.show();
								}
							}
							UDA_NFADialog.this.dispose();
						}
					}
				} else if (command.equals("Cancel")) {
					UDALog.println("Cancel button pressed");
					UDA_NFADialog.this.dispose();
				}
			}
		};


		btnOK.addActionListener(actListener);
		btnCancel.addActionListener(actListener);

		// Cancel is disabled in view mode, leaving OK (which just closes) or the frame's close
		// control.
		if(UDA_NFADialog.this.actionFlag == 3)
		btnCancel.setEnabled(false);
		else
		btnCancel.setEnabled(true);

		//Put the panels in the frame.

		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		UDALog.println("Before adding labelsAndFields to contenetPane");
		cp.add(labelPanel, BorderLayout.WEST);
		cp.add(fieldPanel, BorderLayout.CENTER);
		cp.add(buttonHolder, BorderLayout.EAST);

		//Frame settings and placement.
		this.setResizable(true);

		this.setMaximizable(true);

		this.setIconifiable(true);

		this.setClosable(true);

		this.pack();
		// Each cascaded dialog shifts 20 pixels right and down. For example, cascadeNum 2 on an
		// 800x600 owner with a 400x300 frame gives x = 200 + 40 = 240 and y = 150 - 5 + 40 = 185.
		int offset = cascadeNum * 20;
		Dimension panelSize    = owner.getSize();
		Dimension frameSize    = this.getSize();
		this.setBounds((panelSize.width - frameSize.width) / 2 + offset,
				(panelSize.height - frameSize.height) / 2 - 5 + offset,
				frameSize.width, frameSize.height);
		this.setFrameIcon(UDA_Utilities.UDAdmin_icon);
	}
}
