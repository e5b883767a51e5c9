/*
 * Shows the output of one remote operation in a read-only text area inside a panel, with a column
 * of buttons on the right. The constructor builds the layout and leaves every button disabled.
 * run, executed as a Runnable, borrows a connection from the database object and issues the call
 * with the stored operation code and parameters. It appends each returned chunk of text, then
 * releases the connection and enables the buttons. When returnPanel is true, only Close is wired
 * and shown, and getPanelButtons returns just that button.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class UDA_UniDataController extends UDA_Panel implements Runnable
{
    private JTextArea textArea;

    private UDA_Database db;
    private int opCode;
    private String params;
    private String strDone = "Close";
    private String strLogs = "View Logs";
    private String strErrors = "View Error Logs";

    private JButton buttonDone;
    private JButton buttonLogs;
    private JButton buttonErrors;
    private boolean returnPanel;

    public UDA_UniDataController( UDA_MainPanel mainPanel, String title,
	UDA_Database db, int opCode, String params, boolean returnPanel )
    {
	super();

	this.db = db;
	this.opCode = opCode;
	this.params = params;
	this.returnPanel = returnPanel;

	UDA_TextArea uta = new UDA_TextArea();
	textArea = uta.getTextArea();
	uta.setEditable( false );

	JPanel actionPanel = new JPanel( new BorderLayout() );
	actionPanel.setBorder(
	    BorderFactory.createEmptyBorder( 20, 20, 20, 10 ) );
	actionPanel.add( uta, "Center" );

	JPanel buttonsPanel = new JPanel( new GridLayout( 0, 1, 0, 10 ) );
	buttonsPanel.setBorder(
	    BorderFactory.createEmptyBorder( 20, 10, 20, 20 ) );

	buttonDone = new JButton( strDone );
	buttonDone.setActionCommand( strDone );
	buttonDone.setMnemonic( 'C' );

	buttonLogs = new JButton( strLogs );
	buttonLogs.setActionCommand( strLogs );
	buttonLogs.setMnemonic( 'L' );

	buttonErrors = new JButton( strErrors );
	buttonErrors.setActionCommand( strErrors );
	buttonErrors.setMnemonic( 'E' );

	// All three start disabled, so the panel cannot be closed from its buttons or the logs opened
	// until run has finished and enabled them.
	buttonDone.setEnabled( false );
	buttonLogs.setEnabled( false );
	buttonErrors.setEnabled( false );

	// One listener dispatches on the action command; any command other than Close or View Logs
	// opens the error logs.
	ActionListener al = new ActionListener()
	{
	    public void actionPerformed( ActionEvent ae )
	    {
		String s = ae.getActionCommand();
		if ( s.equals( strDone ) )
		{
		    dispose();
		}
		else if ( s.equals( strLogs ) )
		{
		    UDALog.println( "View Errors Called" );
		    showLogs();
		}
		else
		{
		    showErrorLogs();
		}
	    }
	};
	buttonDone.addActionListener( al );
	// The log buttons get the listener, and are added to the panel below, only when returnPanel is
	// false.
	if ( !returnPanel )
	{
	    buttonLogs.addActionListener( al );
	    buttonErrors.addActionListener( al );
	}

	buttonsPanel.add( buttonDone );
	if ( !returnPanel )
	{
	    buttonsPanel.add( buttonLogs );
	    buttonsPanel.add( buttonErrors );
	}

	JPanel buttonsWrap = new JPanel( new BorderLayout() );
	buttonsWrap.add( buttonsPanel, "North" );

	Container content = this;
	content.setLayout( new BorderLayout() );

	content.add( actionPanel, "Center" );
	content.add( buttonsWrap, "East" );

	setFrameResizable( true );
	setFrameMaximizable( true );
	setFrameIconifiable( true );
	setFrameClosable( true );

	Dimension mainDim = mainPanel.getSize();
	// The panel sits at 30,20 and is 60 narrower and 100 shorter than the main panel; for example,
	// an 800x600 main panel gives 740x500.
	setFrameBounds( 30, 20, mainDim.width - 60, mainDim.height - 100 );
	setFramePreferredSize(
	    new Dimension( mainDim.width - 60, mainDim.height - 100 ) );

	setFrameIcon( UDA_Utilities.UDAdmin_icon );
    }

/* During the process keep appending the results in the textArea */
    public void run()
    {
	int errorCode;
	UDA_Communicate shortConn = db.pickConnection();
	// A zero return starts the exchange. Each pass then reads the error code: 0 means finished
	// (check UDT status and stop), -2 means another chunk of output is ready, and any other value
	// means string 0 is an error message. After a -2 chunk, a call with code -3 fetches the next
	// chunk, and the loop ends when that call returns non-zero.
	if ( shortConn.UDA_rpcCall( opCode, params ) == 0 )
	{
	    do
	    {
		errorCode = shortConn.getErrorCode();
		if ( errorCode == 0 )
		{
		    db.checkUDTStatus( shortConn );
		    break;
		}
		else if ( errorCode != -2 )
		{
                    /* get the error message */
		    String msg = shortConn.getStringValue( 0 );
		    textArea.append( msg );
		    UDALog.println( "ERR: " + msg );
		    break;
		}
		String s = shortConn.getStringValue( 0 );
		UDALog.println( "GET: " + s );
		textArea.append( s );
	    }
	    while ( shortConn.UDA_rpcCall( -3 ) == 0 );
	}
	// The connection is released whether or not the first call succeeded.
	db.releaseConnection( shortConn );

	// The buttons are enabled on every outcome, including a failed first call, so the user can
	// always close the panel or inspect the logs.
	buttonDone.setEnabled( true );
	buttonLogs.setEnabled( true );
	buttonErrors.setEnabled( true );
    }

    void showLogs()
    {
	db.showLogs( false );
    }

    void showErrorLogs()
    {
	db.showErrorLogs( false );
    }

    /**
     * The returned array matches the buttons actually placed on the panel for the chosen mode.
     */
    public AbstractButton[] getPanelButtons()
    {
	if ( returnPanel )
	{
	    return
	    new AbstractButton[]
	    {
		buttonDone
	    };
	}

	return
	new AbstractButton[]
	{
	    buttonDone, buttonLogs, buttonErrors
	};
    }
}
