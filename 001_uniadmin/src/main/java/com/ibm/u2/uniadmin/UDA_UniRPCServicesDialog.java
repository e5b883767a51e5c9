/*
 * Internal-frame dialog for one RPC service, filled from the given service data. actionFlag
 * selects the mode: 0 adds, 1 updates with the name locked, 2 deletes with every field locked, and
 * 3 views with every field locked and Cancel disabled. On OK it rebuilds a service object from the
 * fields and sends it to the matching database call. A null result updates the server's table at
 * currentRow and closes the dialog. A non-null result is shown in an error dialog, and this dialog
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
import javax.swing.SwingConstants;

class UDA_UniRPCServicesDialog extends UDA_InternalFrame
{
    private UDA_Database db;
    private UDA_UniServer uniServer;
    private int actionFlag;
    private int currentRow;
    private String title;

	private U2A_TextField serviceName;
	private PathBrowser executableName;
	private  U2A_TextField networkType;
	private U2A_TextField portNumber; 

    private JButton btnOK;
    private JButton btnCancel;
	private String ErrorMsg;


    /**
     * Builds a fresh object from the current field text on each call. The OK handler calls it
     * twice: once for the database request and once for the table update.
     */
    public UDA_UniRPCServiceData getUniRPCServiceData()
    {
		UDA_UniRPCServiceData uniRPCServiceData = new UDA_UniRPCServiceData();

        uniRPCServiceData.m_ServiceName = serviceName.getText();
		uniRPCServiceData.m_ExecutableName = executableName.getText();
        uniRPCServiceData.m_NetworkType = networkType.getText();
        uniRPCServiceData.m_PortNumber = portNumber.getText();

		return uniRPCServiceData;
	}
    public UDA_UniRPCServicesDialog( UDA_MainPanel mainPanel, String a_title,
         UDA_Database a_db, UDA_UniRPCServiceData uniRPCServiceData, int a_actionFlag, UDA_UniServer a_uniServer, int a_currentRow, int width )
    {
		super( mainPanel, a_title, a_db );
		db = a_db;
		uniServer = a_uniServer;
		actionFlag = a_actionFlag;
		currentRow = a_currentRow;
		this.title = a_title;

		JPanel labelsPanel = new JPanel( new GridLayout( 0, 1, 0, 10 ) );
		labelsPanel.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10 ) );

		labelsPanel.add( new JLabel( "Service Name:", SwingConstants.LEFT) );
		labelsPanel.add( new JLabel( "Executable Name:", SwingConstants.LEFT) );
		labelsPanel.add( new JLabel( "Network Type:", SwingConstants.LEFT) );
		labelsPanel.add( new JLabel( "Timeout:", SwingConstants.LEFT) );

		JPanel fieldsPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		serviceName = new U2A_TextField(25);
		executableName = new PathBrowser(20, db, "",2);
		networkType = new U2A_TextField(25);
		portNumber = new U2A_TextField(25);

		fieldsPanel.add( serviceName );
		fieldsPanel.add( executableName );
		fieldsPanel.add( networkType );
		fieldsPanel.add( portNumber );
		
		serviceName.setText(uniRPCServiceData.m_ServiceName);
		executableName.setText(uniRPCServiceData.m_ExecutableName);
		networkType.setText(uniRPCServiceData.m_NetworkType);
		portNumber.setText(uniRPCServiceData.m_PortNumber);

		// Network type is read-only in every mode, so it always keeps the value passed in, TCP/IP
		// by default.
		networkType.setEditable(false );

		//an existing service keeps its name
		if(actionFlag == 1 ){
			serviceName.setEditable(false);
		}
		//no field can be edited
		if(actionFlag == 2 || actionFlag == 3) {
			serviceName.setEditable( false );
			executableName.setEnabled( false );
			networkType.setEditable(false);
			portNumber.setEditable(false );
			
		}

		JPanel actionPanel = new JPanel( new GridLayout( 0, 1, 0, 10 ) );
		actionPanel.setBorder( BorderFactory.createEmptyBorder(20, 10, 20, 10 ) );

		btnOK = new JButton("OK" );
		btnOK.setActionCommand( "OK" );
		actionPanel.add( btnOK );

		btnCancel = new JButton( "Cancel" );
		btnCancel.setActionCommand( "Cancel" );
		actionPanel.add( btnCancel );

		actionPanel.add( Box.createRigidArea(UDA_Utilities.hpad40 ) );

		ActionListener al = new ActionListener()
		{
			public void actionPerformed( ActionEvent ae )
			{
				String command = ae.getActionCommand();
				UDALog.println("command:"+command);

				if(command.equals( "OK" ) )
				{
					UDALog.println( "OK button pressed" );

					// Flags 0, 1 and 2 each return a message string. The check below treats null
					// as success and anything else as an error text to display.
					if( actionFlag == 0 )
					{ 
						ErrorMsg = db.addUniRPCService(getUniRPCServiceData());
					}
					else if( actionFlag == 1 )
					{ 
						ErrorMsg = db.updateUniRPCService(getUniRPCServiceData());
					}
					else if( actionFlag == 2 )
					{ 
						ErrorMsg = db.deleteUniRPCService(getUniRPCServiceData());
					}
					else
					{
						dispose();
					}				
						
					// On success, the flag and row index are passed along so the table can apply
					// the same kind of change at that row.
					if(ErrorMsg == null)
					{ 
						uniServer.updateUniRPCServicesTable(getUniRPCServiceData(), actionFlag, 
						                                       currentRow );
						dispose();
					}
					else
					{
						UDA_ErrorDialog t_errorDialog = new UDA_ErrorDialog( ErrorMsg , title); 
						t_errorDialog.pack();
						t_errorDialog.setLocationRelativeTo( UDA_Utilities.mainFrame );
						t_errorDialog.show();	
					}
					
				}
				else if( command.equals( "Cancel" ) )
				{
					UDALog.println( "Cancel button pressed" );
					dispose();
				}
			};
		};

		btnOK.addActionListener( al );
		btnCancel.addActionListener( al );

		// In view mode (3), OK is the only active button.
		if( this.actionFlag == 3 )
		{
			btnCancel.setEnabled( false );
		}
		else
		{
			btnCancel.setEnabled( true );
		}
	 

	Container contentPane = getContentPane();
	contentPane.setLayout( new BorderLayout() );

	UDALog.println( "Before adding labelsAndFields to contenetPane" );

	contentPane.add( labelsPanel, "West" );
	contentPane.add( fieldsPanel, "Center" );
	contentPane.add( actionPanel, "East" );

	setResizable( true );
	setMaximizable( true );
	setIconifiable( true );
	setClosable( true );
	pack();

	Dimension mainFrameSize = mainPanel.getSize();
	Dimension internalFrameSize = this.getSize();
	// width acts as a stagger: each unit shifts the frame 20 pixels right and down from centre.
	// For example, with a main panel of 800x600, a frame of 400x200 and width 1, x = 400/2 + 20 =
	// 220 and y = (400/2 - 5) + 20 = 215.
	int widthInc = width * 20;

	setBounds( ( mainFrameSize.width - internalFrameSize.width ) / 2 + widthInc,
		( ( mainFrameSize.height - internalFrameSize.height ) / 2 - 5 ) + widthInc,
		internalFrameSize.width,
		internalFrameSize.height );

	setFrameIcon( UDA_Utilities.UDAdmin_icon);
    }
}
