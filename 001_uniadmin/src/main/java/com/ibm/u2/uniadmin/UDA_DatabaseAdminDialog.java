/*
 * Shows an internal frame for adding, editing, deleting or viewing one database entry, chosen by
 * actionFlag 0, 1, 2 or 3. The constructor fills four fields from the given UDA_DatabaseData,
 * disables those the action may not change, and lays out labels, fields and OK/Cancel buttons. OK
 * builds a fresh UDA_DatabaseData from the fields and passes it to the matching add, update or
 * delete call on db, treating a null return as success: the server's table is updated for
 * currentRow and the frame closes. A non-null return is shown in an error dialog and the frame
 * stays open.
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
import javax.swing.JLabel;
import javax.swing.JPanel;

class UDA_DatabaseAdminDialog extends UDA_InternalFrame {

    private UDA_Database db;
    private UDA_UniServer uniServer;
    private int actionFlag;
    private int currentRow;
    private String title;

    // These fields will be addressable by the "OK" ActionListener, to get latest values
    private U2A_TextField databaseName;
    private PathBrowser udtHome;
    private PathBrowser udtAccount;
    private U2A_TextField traceLevel;
    private JButton btnOK;
    private JButton btnCancel;
    private String ErrorMsg;
    
    /**
     * Reads the current text of each field into a new object on every call, so what is sent to db
     * and to the server's table reflects edits made up to the click.
     */
    public UDA_DatabaseData getDatabaseData() {
	
	UDA_DatabaseData dbData = new UDA_DatabaseData();
	dbData.m_DatabaseName = databaseName.getText();
	dbData.m_UdtHome = udtHome.getText();
	dbData.m_UdtAccount = udtAccount.getText();
	dbData.m_TraceLevel = traceLevel.getText();
	
	return dbData;
    }


    public UDA_DatabaseAdminDialog(UDA_MainPanel parent,
				   String title,
				   UDA_Database db,
				   UDA_DatabaseData databaseData,
				   int actionFlag,
				   UDA_UniServer uniServer,
				   int currentRow,
				   int frameOffsetNumber) { 
    
	super(parent, title, db);
	
	this.db = db ;
	this.uniServer = uniServer;
	this.actionFlag = actionFlag;
	this.currentRow = currentRow;
	this.title = title;
	
	// first panel for labels.
	//
	JPanel labels = new JPanel( new GridLayout( 0, 1, 0, 10    ) );
	labels.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

	labels.add( new JLabel( "Database Name:", JLabel.LEFT ) );
	labels.add( new JLabel( "UDTHOME:", JLabel.LEFT ) );
	labels.add( new JLabel( "UDT Account:", JLabel.LEFT ) );
	labels.add( new JLabel( "Trace Level:", JLabel.LEFT ) );

	// second panel for edit fields
	//
	JPanel fields = new JPanel( new GridLayout( 0, 1, 0, 10    ) );
        fields.setBorder( BorderFactory.createEmptyBorder( 20, 10, 20, 10 ) );
	
	databaseName = new U2A_TextField( 25 );
	udtHome      = new PathBrowser( 20, db, "", 1 );
	udtAccount   = new PathBrowser( 20, db, "", 1 );
	traceLevel   = new U2A_TextField( 25 );
 
	fields.add( databaseName );
	fields.add( udtHome );
	fields.add( udtAccount );
	fields.add( traceLevel );

	databaseName.setText(databaseData.m_DatabaseName);
	udtHome.setText(databaseData.m_UdtHome);
	udtAccount.setText(databaseData.m_UdtAccount);
	traceLevel.setText(databaseData.m_TraceLevel);

	// Don't allow Databasename to be edited unless it is an add.
	//
	if( this.actionFlag == 1 ) {
	    databaseName.setEnabled(false);
	}
	if( this.actionFlag == 2 ||
	    this.actionFlag == 3 ) {
	    databaseName.setEnabled(false);
	    udtHome.setEnabled(false);
	    udtAccount.setEnabled(false);
	    traceLevel.setEnabled(false);
	}
   
	// The buttons panel
	//
	JPanel buttons = new JPanel( new GridLayout( 0, 1, 0, 10    ) );
        buttons.setBorder( BorderFactory.createEmptyBorder( 20, 10, 20, 10 ) );
	btnOK = new JButton( "OK" );
	btnOK.setActionCommand( "OK" );
	buttons.add(btnOK);
	btnCancel = new JButton( "Cancel" );
	btnCancel.setActionCommand( "Cancel" );
	buttons.add(btnCancel);
	// Every row of the one-column grid has the same height, so the two rigid areas make the
	// buttons fill only the top two of four rows.
	buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));
        buttons.add(Box.createRigidArea(UDA_Utilities.hpad40));


	// Add an Action Listener for "OK" and "Cancel" buttons.
	//
	ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String command = e.getActionCommand();
		    UDALog.println("command:" + command );
		    if (command.equals("OK")) {
			UDALog.println("OK button pressed");
			// For add and edit the trace level must parse as an int; a parse failure sets the
			// message here and the db call is skipped.
			int temp = 0;
			try {
			    UDA_DatabaseAdminDialog.this.ErrorMsg = null;
			    temp = Integer.parseInt(UDA_DatabaseAdminDialog.this.traceLevel.getText());
			}
			catch(NumberFormatException nfe) {
			    UDA_DatabaseAdminDialog.this.ErrorMsg = "Trace Level should be a positive number.";
			}
			UDALog.println("Trace Level: " + temp);
			
			// For delete the db result always replaces ErrorMsg, so a bad trace level does not
			// stop a delete; any flag other than 0, 1 or 2 is treated as view and just closes the
			// frame.
			if( UDA_DatabaseAdminDialog.this.actionFlag == 0 ) {
			    //ADD a new database
			    if(UDA_DatabaseAdminDialog.this.ErrorMsg == null) {
				UDA_DatabaseAdminDialog.this.ErrorMsg = UDA_DatabaseAdminDialog.this.db.addUDDatabase(getDatabaseData());
			    }
			} else if( UDA_DatabaseAdminDialog.this.actionFlag == 1 ) {
			    //EDIT database
			    if(UDA_DatabaseAdminDialog.this.ErrorMsg == null) {
				UDA_DatabaseAdminDialog.this.ErrorMsg = UDA_DatabaseAdminDialog.this.db.updateUDDatabase(getDatabaseData());
			    }
			} else if( UDA_DatabaseAdminDialog.this.actionFlag == 2 ) {
			    //DELETE database
			    UDA_DatabaseAdminDialog.this.ErrorMsg = UDA_DatabaseAdminDialog.this.db.deleteUDDatabase(getDatabaseData());
			} else {
			    
			    //it is VIEW database
			    UDA_DatabaseAdminDialog.this.dispose();
			    return;
			}
			// A null ErrorMsg means the parse and the db call both succeeded; the server's table
			// is then updated with the action flag and row.
			if(UDA_DatabaseAdminDialog.this.ErrorMsg == null) {
			    UDA_DatabaseAdminDialog.this.uniServer.updateDatabaseAdminTable(getDatabaseData(),
											    UDA_DatabaseAdminDialog.this.actionFlag,
											    UDA_DatabaseAdminDialog.this.currentRow);
			    UDA_DatabaseAdminDialog.this.dispose();
			} else {
			    // Error has occured
			    //
			    UDA_ErrorDialog err = new UDA_ErrorDialog(UDA_DatabaseAdminDialog.this.ErrorMsg,
								      UDA_DatabaseAdminDialog.this.title);
			    // On failure the frame is not disposed, so the user can correct the fields and
			    // press OK again.
			    err.pack();
			    err.setLocationRelativeTo( UDA_Utilities.mainFrame );
			    err.show();
			}
		    }
		    else if (command.equals("Cancel")) {
			// Close the frame
			//
			UDALog.println("Cancel button pressed");
			UDA_DatabaseAdminDialog.this.dispose();
		    }
		}
	    };
	
	//listen to the button
        btnOK.addActionListener( al );
        btnCancel.addActionListener( al );

	// Enable/disable the cancel button.
	//
        if( this.actionFlag == 3 ) {
            // In view mode only OK is usable, and it closes the frame without any db call.
            btnCancel.setEnabled( false );
        }
        else {
            btnCancel.setEnabled( true );
        }

	// Get a reference to the content pane, and add
	// the panels
	//
	Container cp = getContentPane();
	cp.setLayout(new BorderLayout() );
	
	UDALog.println("Before adding labelsAndFields to contenetPane");
	cp.add( labels, BorderLayout.WEST );
	cp.add( fields, BorderLayout.CENTER );
	cp.add( buttons, BorderLayout.EAST );

	setResizable(true);
	setMaximizable(true);
	setIconifiable(true);
	setClosable(true);

	//centers itself in the parent...then offset by offset*20 pixels
	pack();
	// Centers the frame in the parent, raises it by 5 pixels, then shifts it down and right by 20
	// pixels per offset number. Example: parent 800x600, frame 400x200, offset 2 gives x = 200 +
	// 40 = 240 and y = 200 - 5 + 40 = 235.
	Dimension dim = parent.getSize();
	Dimension subDim = getSize();
	int where = frameOffsetNumber*20;
	setBounds((dim.width - subDim.width)/2 + where,
		  (dim.height - subDim.height)/2-5 + where,
		  subDim.width,
		  subDim.height);

	setFrameIcon( UDA_Utilities.UDAdmin_icon );
    }
}
