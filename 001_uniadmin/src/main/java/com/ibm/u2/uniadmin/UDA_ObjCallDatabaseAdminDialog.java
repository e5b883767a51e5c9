/*
 * Builds an internal frame that adds (0), modifies (1), deletes (2) or views (3) one object-call
 * database record, with the mode chosen by actionFlag. The fields are filled from the passed
 * UDA_ObjCallDatabaseData, and the mode decides which fields stay editable and which db method OK
 * calls. Each db method returns null on success or an error text otherwise. On success the
 * server's table is told about the change for currentRow and the frame closes. On failure an error
 * dialog appears and the frame stays open. The frame is centred on the main panel and offset by 20
 * pixels per framePosition so that stacked dialogs do not hide each other.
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
import javax.swing.JPanel;

class UDA_ObjCallDatabaseAdminDialog extends UDA_InternalFrame {
    private UDA_Database db;
    private UDA_UniServer uniServer;

    // 0 = add, 1 = modify, 2 = delete, 3 = view only
    private int actionFlag;
    /**
     * This is the index of the table row the dialog was opened for. It is never read here except
     * to pass it back to the server table after a successful OK.
     */
    private int currentRow;

    private String title;

    /*
    *   Field Groups
    *
    */
    private U2A_TextField databaseName;
    private PathBrowser udtHome;
    private PathBrowser udtBin;
    private PathBrowser vocDir;
    private U2A_TextField ownerName;

    /*
     *   Buttons
     */
    private  JButton btnOK;
    private  JButton btnCancel;

    /*
    *   Error Msgs
    */

    private String ErrorMsg;

    /*
    *   Getting all the data from fields in one data structure to return
    *
    */
    public UDA_ObjCallDatabaseData getObjCallDatabaseData()
    {
        // A new object is built from the current field text on each call. The OK handler calls
        // this twice, once for the db call and once for the table update. Both calls see the same
        // text because nothing changes the fields in between.
        UDA_ObjCallDatabaseData databaseInfo = new UDA_ObjCallDatabaseData();

        // Gather data from all field elements
        databaseInfo.m_DatabaseName     = databaseName.getText();
        databaseInfo.m_UdtHome          = udtHome.getText();
        databaseInfo.m_UdtBin           = udtBin.getText();
        databaseInfo.m_VocDir           = vocDir.getText();
        databaseInfo.m_OwnerName        = ownerName.getText();
        UDALog.println("In getObjCallDatabaseData class"+databaseInfo.m_DatabaseName);
        return databaseInfo;
    }


    /**
     *   Constructors for the dialog
     *
     */
    public UDA_ObjCallDatabaseAdminDialog(  UDA_MainPanel      mainPanel,
                                String             title,
                                UDA_Database       db,
                                UDA_ObjCallDatabaseData   databaseData,
                                int                actionFlag,
                                UDA_UniServer      server,
                                int 		   currentRow,
				int 		   framePosition
                                )
    {
        super(mainPanel, title, db);
        this.db                 = db;
        this.uniServer          = server;
        this.actionFlag         = actionFlag;
        this.currentRow         = currentRow;
        this.title              = title;

        // Labels panel
        JPanel labels = new JPanel(new GridLayout(0, 1, 0, 10)); // rows, cols, hgap, vgap
        labels.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10)); // top, left, bottom, right
        labels.add(new JLabel("Database Name:", JLabel.LEFT));
        labels.add(new JLabel("UDTHOME:", JLabel.LEFT));
        labels.add(new JLabel("UDTBIN:", JLabel.LEFT));
        labels.add(new JLabel("Voc Dir:", JLabel.LEFT));
        labels.add(new JLabel("Owner Name:", JLabel.LEFT));

        // Input Fields
        // Create the fields for the U2 Database details in the organizational structure in which they
        // are to display.
        JPanel fields = new JPanel(new GridLayout(0, 1, 0, 10)); // rows, cols, hgap, vgap
        fields.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10)); // top, left, bottom, right
        databaseName = new U2A_TextField(25);
        udtHome = new PathBrowser(20, this.db, "", JFileChooser.DIRECTORIES_ONLY);
        udtBin = new PathBrowser(20, this.db, "", JFileChooser.DIRECTORIES_ONLY);
        vocDir = new PathBrowser(20, this.db, "", JFileChooser.DIRECTORIES_ONLY);
        ownerName = new U2A_TextField(25);

        fields.add(databaseName);
        fields.add(udtHome);
        fields.add(udtBin);
        fields.add(vocDir);
        fields.add(ownerName);

       // The fields are filled from databaseData in every mode, including add, so the caller's
       // object supplies any starting values.
       databaseName.setText(databaseData.m_DatabaseName);
       udtHome.setText(databaseData.m_UdtHome);
       udtBin.setText(databaseData.m_UdtBin);
       vocDir.setText(databaseData.m_VocDir);
       ownerName.setText(databaseData.m_OwnerName);

        // Disable appropriate fields based on the requested action.
        // In some cases we disable all

        if (this.actionFlag  == 1) {
            databaseName.setEnabled(false);
        }
        if (this.actionFlag  == 2 ||
                this.actionFlag == 3) {
            databaseName.setEnabled(false);
            udtHome.setEnabled(false);
            udtBin.setEnabled(false);
            vocDir.setEnabled(false);
            ownerName.setEnabled(false);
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

        // The two rigid areas give the one-column GridLayout four equal rows. OK and Cancel
        // therefore each take a quarter of the column height instead of half of it.
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));

        ActionListener buttonListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String eventCommand = e.getActionCommand();
                UDALog.println("command:"+eventCommand);
                if (eventCommand.equals("OK"))
                {
                    UDALog.println("OK button pressed");
                    // Update table in U2Server class


                    if(actionFlag==0) {
                        // ErrorMsg carries the db method's result to the check below; null means
                        // the change was accepted.
                        ErrorMsg=db.addObjCallDatabase(getObjCallDatabaseData());
                    } else if (actionFlag==1){
                        ErrorMsg=db.updateObjCallDatabase(getObjCallDatabaseData());
                    } else if (actionFlag==2){
                        ErrorMsg=db.deleteObjCallDatabase(getObjCallDatabaseData());
                    } else {
                        // View mode makes no database call, and the frame closes here.
                        dispose();
                    }


                    if(ErrorMsg == null)
		    {
                        // The server table receives freshly gathered data, together with the mode
                        // and row index this dialog was opened with. The frame closes only on this
                        // success path.
                        uniServer.updateObjCallDatabaseAdminTable(getObjCallDatabaseData(),actionFlag, currentRow);
			dispose();
		    }
		    else
		    {
                            // On failure the frame stays open with the entered values, so the user
                            // can correct them and press OK again.
                            UDA_ErrorDialog dialog = new UDA_ErrorDialog(ErrorMsg,title);

			    dialog.pack();

                        dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        dialog.show();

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
        int shift = framePosition * frame_spacing;
        setBounds(  xPos+shift,
                    yPos-5+shift,
                    accountFrameSz.width,
                    accountFrameSz.height
                    );
        setFrameIcon(UDA_Utilities.UDAdmin_icon);
    }
}
