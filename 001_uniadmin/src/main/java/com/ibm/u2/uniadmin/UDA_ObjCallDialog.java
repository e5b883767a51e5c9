/*
 * Builds an internal frame that adds (0), modifies (1), deletes (2) or views (3) one Object Call
 * server entry, with the mode chosen by actionFlag. The fields are filled from the passed
 * UDA_ObjCallServer. The log level is edited with a 0..63 spinner, except in delete and view,
 * where a disabled text field shows it instead. At construction the port column of the passed
 * table is parsed into PortInUse. In add mode, OK checks the typed port against that snapshot
 * before calling db.addObjCallServer. Modify calls update and delete calls delete, with no port
 * check. Any error opens an error dialog and keeps the frame open. On success the server's table
 * row is updated, and on a non-Unix host the user may restart the service.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class UDA_ObjCallDialog extends UDA_InternalFrame {
    private UDA_Database db;
    private UDA_UniServer uniServer;
    // 0 = add, 1 = modify, 2 = delete, 3 = view only
    private int actionFlag;
    /**
     * This is the index of the table row the dialog was opened for. It is only handed back to the
     * server table after a successful OK.
     */
    private int currentRow;

    private String title;

    /*
    *   Field Groups
    *
    */
    private U2A_TextField serverName;
    private PathBrowser udtHome;
    private PathBrowser udtBin;
    private PathBrowser logDir;
    private U2A_TextField portNumber;
    private U2A_TextField databaseDir;
    private U2A_TextField messageDir;
    private UDA_Spinner logLevel;

    /*
     *   Buttons
     */
    private  JButton btnOK;
    private  JButton btnCancel;

    /*
    *   Error Msgs
    */

    private String ErrorMsg;

    /**
     * Each dialog keeps its own table snapshot, taken at construction and read when OK is
     * pressed, so opening another dialog in the meantime does not change what this one checks
     * against.
     */
    private int RowCount;
    /**
     * Each slot holds the port of the table row with the same index, as parsed at construction, or
     * 0 where the cell did not parse. Only the first RowCount slots are filled and read.
     */
    private int[] PortInUse = new int [128];

    /*
    *   Getting all the data from fields in one data structure to return
    *
    */
    public UDA_ObjCallServer getObjCallServer()
    {
        // A new object is built from the current fields on each call, and the OK handler may call
        // this up to three times.
        UDA_ObjCallServer objCallServerInfo = new UDA_ObjCallServer();

        // Gather data from all field elements
        objCallServerInfo.m_ServerName     = serverName.getText();
        objCallServerInfo.m_PortNumber     = portNumber.getText();
        objCallServerInfo.m_UdtHome        = udtHome.getText();
        objCallServerInfo.m_UdtBin         = udtBin.getText();
        objCallServerInfo.m_DatabaseDir    = databaseDir.getText();
        objCallServerInfo.m_MessageDir     = messageDir.getText();
        // The log level always comes from the spinner, even in delete and view modes where the
        // spinner is not on screen. A stored level that failed to parse was set to 0 on the
        // spinner, so it is sent as "0": for example, "x" leads to 0 and then to "0".
        objCallServerInfo.m_LogLevel       = String.valueOf(logLevel.getValue());
        objCallServerInfo.m_LogDir         = logDir.getText();

        return objCallServerInfo;
    }


    /**
     * Constructors for the dialog
     *
     */


    public UDA_ObjCallDialog(UDA_MainPanel mainPanel,
                                        String title,
                                        UDA_TablePanel t,
                                        UDA_Database db,
                                        UDA_ObjCallServer objCallServer,
                                        int actionFlag,
                                        UDA_UniServer server,
                                        int currentRow,
                                        int frame_position
    ) {
        super(mainPanel, title, db);
        this.db = db;
        this.uniServer = server;
        this.actionFlag = actionFlag;
        this.currentRow = currentRow;
        this.title = title;

        // Labels panel
        JPanel labels = new JPanel(new GridLayout(0, 1, 0, 10)); // rows, cols, hgap, vgap
        labels.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10)); // top, left, bottom, right
        labels.add(new JLabel("Server Name:", JLabel.LEFT));
        labels.add(new JLabel("Port Number:", JLabel.LEFT));
        labels.add(new JLabel("UDTHOME:", JLabel.LEFT));
        labels.add(new JLabel("UDTBIN:", JLabel.LEFT));
        labels.add(new JLabel("Database Dir:", JLabel.LEFT));
        labels.add(new JLabel("Message Dir:", JLabel.LEFT));
        labels.add(new JLabel("Log Level:", JLabel.LEFT));
        labels.add(new JLabel("Log Dir:", JLabel.LEFT));

        // Input Fields
        // Create the fields for the Object Call server details in the organizational structure in which they
        // are to display.
        JPanel fields = new JPanel(new GridLayout(0, 1, 0, 10)); // rows, cols, hgap, vgap
        fields.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10)); // top, left, bottom, right
        serverName = new U2A_TextField(25);
        udtHome = new PathBrowser(20, this.db, "", JFileChooser.DIRECTORIES_ONLY);
        udtBin = new PathBrowser(20, this.db, "", JFileChooser.DIRECTORIES_ONLY);
        logDir = new PathBrowser(20, this.db, "", JFileChooser.DIRECTORIES_ONLY);
        portNumber = new U2A_TextField(25);
        databaseDir = new U2A_TextField(25);
        messageDir = new U2A_TextField(25);
        // After construction the spinner is bounded to the range 0 to 63.
        logLevel = new UDA_Spinner(0, 2);
        logLevel.setMinimum(0);
        logLevel.setMaximum(63);

        fields.add(serverName);
        fields.add(portNumber);
        fields.add(udtHome);
        fields.add(udtBin);
        fields.add(databaseDir);
        fields.add(messageDir);
        // Delete and view show the stored level text read-only in place of the spinner. The
        // spinner is therefore never added to the form in those modes.
        if (actionFlag == 3 ||
                actionFlag == 2) {
            U2A_TextField levelField = new U2A_TextField(25);
            levelField.setText(objCallServer.m_LogLevel);
            levelField.setEnabled(false);
            fields.add(levelField);
        } else {
            fields.add(logLevel);
        }
        fields.add(logDir);

        serverName.setText(objCallServer.m_ServerName);
        udtHome.setText(objCallServer.m_UdtHome);
        udtBin.setText(objCallServer.m_UdtBin);
        logDir.setText(objCallServer.m_LogDir);
        portNumber.setText(objCallServer.m_PortNumber);
        databaseDir.setText(objCallServer.m_DatabaseDir);
        messageDir.setText(objCallServer.m_MessageDir);
        int hLevel;
        try {
            // Integer.parseInt throws NumberFormatException for both null and non-numeric text, so
            // either case leaves the spinner at 0.
            hLevel = Integer.parseInt(objCallServer.m_LogLevel);
        } catch (NumberFormatException e) {
            hLevel = 0;
        }
        logLevel.setValue(hLevel);
        // Disable appropriate fields based on the requested action.
        // In some cases we disable all

        if (this.actionFlag  == 1) {
            // Modify locks the name and the port, so update sends the values they were loaded
            // with.
            portNumber.setEnabled(false);
            serverName.setEnabled(false);
        }
        if (this.actionFlag  == 3  ||
                this.actionFlag == 2) {
            // Delete and view lock every text field. The spinner needs no lock because it is not
            // in the form in these modes.
            serverName.setEnabled(false);
            udtHome.setEnabled(false);
            udtBin.setEnabled(false);
            logDir.setEnabled(false);
            portNumber.setEnabled(false);
            databaseDir.setEnabled(false);
            messageDir.setEnabled(false);
        }


        //
        //  Ok and Cancel buttons panel
        //
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 10)); // rows, cols, hgap, vgap
        buttons.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10)); // top, left, bottom, right
        btnOK = new JButton("OK");
        btnOK.setActionCommand("OK");
        buttons.add(btnOK);

        btnCancel = new JButton("Cancel");
        btnCancel.setActionCommand("Cancel");
        buttons.add(btnCancel);

        // The six rigid areas and the two buttons make eight grid rows, matching the eight label
        // rows and eight field rows. Each button is therefore one field row tall.
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));

        // The snapshot reads column 1 of each row as a String and parses it. For example, "4343"
        // gives 4343, and non-numeric text gives 0.
        RowCount = t.getRowCount();
        UDALog.println("RowCount = "+ RowCount);
        for(int count = 0 ; count < RowCount ; count++)
        {
             int Port;
             try {
                    Port =  Integer.parseInt((String)t.getValueAt(count,1));
             } catch (NumberFormatException e) {
                    Port = 0;
             }

             PortInUse[count] = Port;
             UDALog.println(PortInUse[count]);
        }

        ActionListener buttonListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String eventCommand = e.getActionCommand();
                UDALog.println("command:"+eventCommand);
                if (eventCommand.equals("OK"))
                {
                    UDALog.println("OK button pressed");
                    // Update table in U2Server class


                    if(actionFlag==0) {
                        // ErrorMsg is reset so that an error from an earlier click does not block
                        // this attempt. If parsing fails, the message is set and PortNumber stays
                        // 0, but the scan below still runs.
                        int PortNumber = 0;
                        ErrorMsg = null;
                        try {
                            PortNumber = Integer.parseInt(portNumber.getText());
                        } catch (NumberFormatException e1) {
                            ErrorMsg = "Port Number should be a positive number.";
                        }
                        UDALog.println("port number: " + PortNumber);
			// This is a linear scan that ends at the first match by pushing count up to RowCount.
			// For example, a snapshot of {4343, 4350} and a typed 4350 match at row 1 and set the
			// in-use message.
			for(int count=0; count < RowCount; count++)
			{
				if(PortNumber == PortInUse[count])
				{
					ErrorMsg = "Port Number is already in use.";
					UDALog.println( "Row: " + count + "Port Number " + PortNumber + " already in use.");
					count = RowCount;
				}
				UDALog.println( "Port number in use " +PortInUse[count]);
			}

                        // The add call is made only when both the parse and the duplicate scan
                        // left ErrorMsg null.
                        if(ErrorMsg == null)
		        {

                            ErrorMsg = db.addObjCallServer(getObjCallServer());
			}
                    } else if (actionFlag==1){
                        // Modify and delete skip the port check. The port field is disabled in
                        // both modes, so the loaded port is what gets sent.
                        ErrorMsg=db.updateObjCallServer(getObjCallServer());
                    } else if (actionFlag==2){
                        ErrorMsg=db.deleteObjCallServer(getObjCallServer());
                    } else {
                        // View mode makes no database call, and the frame closes here.
                        dispose();
                    }
                    // An error from validation or from the db call is shown here, and the frame
                    // stays open for another try.
                    if (ErrorMsg != null) {
                        UDA_ErrorDialog dialog = new UDA_ErrorDialog(ErrorMsg,title);
                        dialog.pack();
                        dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        dialog.show();
                    } else {
                        // On success the table row is updated and, on a non-Unix host, the user
                        // is offered a restart. The frame closes even if the restart reports an
                        // error.
                        if (actionFlag != 3){
                            // View mode is kept out of the table update and the restart prompt,
                            // because its frame was already disposed above.
                            uniServer.updateObjCallTable(getObjCallServer(), actionFlag, currentRow);
                            // Because of the && short-circuit, no prompt appears on a Unix host.
                            // Otherwise the restart runs only when the user picks OK.
                            if (!db.isUnix() && JOptionPane.showConfirmDialog( UDA_Utilities.mainFrame,
                                    "This action takes effect when the Object Call service is restarted.\nRestart service now?",title,
                                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                                // The restart receives the same field data that was just
                                // submitted.
                                ErrorMsg =db.restartObjCallServer(getObjCallServer());
                                if (ErrorMsg != null) {
                                    UDA_ErrorDialog dialog = new UDA_ErrorDialog(ErrorMsg,title);
                                    dialog.pack();
                                    dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                                    dialog.show();
                                }
                            }
                            dispose();
                        }
                    }
                } else if (eventCommand.equals("Cancel")) {
                    UDALog.println("Cancel button pressed");
                    dispose();
                }

            }
        };
        btnOK.addActionListener(buttonListener);
        btnCancel.addActionListener(buttonListener);

        // In view mode Cancel is disabled, and the frame closes through OK or through the close
        // box enabled below.
        if (actionFlag == 3)
            btnCancel.setEnabled(false);
        else
            btnCancel.setEnabled(true);

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        UDALog.println("Before adding labelsAndFields to contenetPane");
        contentPane.add(labels, BorderLayout.WEST);
        contentPane.add(fields, BorderLayout.CENTER);
        contentPane.add(buttons, BorderLayout.EAST);

        setResizable(true);
        setMaximizable(true);
        setIconifiable(true);
        setClosable(true);

        pack();

        Dimension
            mainSz = mainPanel.getSize();
         Dimension
            accountFrameSz = getSize();

        //centre the Internal U2 Server frame on the main window of our app
        int xPos = ( mainSz.width - accountFrameSz.width ) / 2;
        int yPos = ( mainSz.height - accountFrameSz.height ) / 2;
	int frame_spacing = 20;

        //handle the case where two or more server dialogue frames are on top of each other.
        int shift = frame_position * frame_spacing;
        setBounds(  xPos+shift,
                    yPos-5+shift,
                    accountFrameSz.width,
                    accountFrameSz.height
                    );
        setFrameIcon(UDA_Utilities.UDAdmin_icon);

    }

}
