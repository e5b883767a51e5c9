/*
 * Shows a modal Yes/No dialog that asks whether to run a server-side account search starting from
 * a directory, and streams the search's progress into a status label. On Unix the path browser is
 * shown and prefilled with db.udtHome; elsewhere it is hidden and set to a single space. Yes
 * starts a SrchThread, which sends call 32 with the path and then fetches output chunk by chunk
 * while the error code is -2. It closes the dialog when done. The volatile canceled flag is set on
 * the event thread by No or by closing the window, and the worker reads it between chunks to send
 * the -4 cancel call.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class UDA_SrchAccount extends U2A_CommonDialog
{
    private PathBrowser acctPath;
    private UDA_Database db;
    private String title;
    private JButton btnOk;
    private JButton btnCancel;
    private JLabel lbStatus;
    /**
     * Written by the button and window listeners and read by SrchThread's loop; volatile so the
     * worker thread sees the change.
     */
    private volatile boolean canceled = false;

    public UDA_SrchAccount(Frame parent, String title, UDA_Database db)
    {
	super(parent, title, true);

	this.db = db;
	this.title = title;

	JPanel panelMessage = new JPanel(new BorderLayout());
	panelMessage.add(new JLabel("Do you want UniAdmin to search and generate Account Information?"), BorderLayout.NORTH);

	JPanel panelPath = new JPanel(new BorderLayout());

	if (db.isUnix()){
	    panelMessage.add(new JLabel("This may take a while depending on how big your specified directory is."), BorderLayout.SOUTH);
	    panelPath.add(panelMessage, BorderLayout.NORTH);
	    panelPath.add(new JLabel("Starting directory:"), BorderLayout.SOUTH);
	} else {
	    panelMessage.add(new JLabel("This may take a while depending on how many directories your local harddrives have."), BorderLayout.SOUTH);
	    panelPath.add(panelMessage, BorderLayout.NORTH);
	    panelPath.add(new JLabel("Starting directory: all local harddrives"), BorderLayout.SOUTH);
	}

	JPanel panelTop = new JPanel(new BorderLayout());
	panelTop.add(panelPath, BorderLayout.NORTH);
 	
	acctPath = new PathBrowser(db, "", 1);

	// Any action fired by the path browser is turned into a click on Yes, so it starts the same
	// search.
	acctPath.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    btnOk.doClick();
		}
	    }
	    );

	acctPath.pathField.getDocument().addDocumentListener(new myDocumentListener());   // from CommonDialog

	// Only Unix users can pick the starting directory; other platforms show the "all local
	// harddrives" label instead.
	if (db.isUnix())
	    panelTop.add(acctPath, BorderLayout.SOUTH);

	// ok and cancel buttons
        JPanel panelButtons = new JPanel(new GridLayout(1, 0, 5, 5));
        panelButtons.setBorder(BorderFactory.createEmptyBorder(15, 80, 0, 80));
        
        btnOk = new JButton("Yes");
        btnOk.setActionCommand("Yes");
	btnOk.setMnemonic('Y');
        btnCancel = new JButton("No");
        btnCancel.setActionCommand("No");
	btnCancel.setMnemonic('N');

        panelButtons.add(btnOk);
        panelButtons.add(btnCancel);            

	// set actions
	ActionListener al = new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    String s = e.getActionCommand();

		    if (s.equals("Yes")) {
			do_Search();
		    } else if (s.equals("No")) {
			// No keeps its "No" action command after SrchThread relabels it "Cancel", so this flag
			// also stops a running search at its next chunk.
			canceled = true;
			do_Close();
		    }
		}
	    };

	btnOk.addActionListener(al);
	btnCancel.addActionListener(al);

	// WindowListener
	addWindowListener(new WindowAdapter() 
	    {
		public void windowClosing(WindowEvent e)
		{
		    canceled = true;
		    setVisible(false);
 		    // Closing the window reports CLOSED_OPTION, while both Yes and No end through do_Close
 		    // with OK_OPTION.
 		    dialogReturn = JOptionPane.CLOSED_OPTION;
		}

		public void windowOpened(WindowEvent e)
		{
		    btnOk.requestFocus();
		}
	    });

        JPanel ip = new JPanel(new BorderLayout());
	ip.add(panelTop, BorderLayout.NORTH);
        ip.add(panelButtons, BorderLayout.SOUTH);
        ip.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

	JPanel statusPanel = new JPanel(new BorderLayout());
	statusPanel.add(new JLabel("Status:"), BorderLayout.NORTH);
	statusPanel.add(lbStatus = new JLabel(" "), BorderLayout.SOUTH);

	JPanel centerPanel = new JPanel(new BorderLayout());
	centerPanel.add(ip, BorderLayout.NORTH);
	centerPanel.add(statusPanel, BorderLayout.SOUTH);
                        
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	getContentPane().add(centerPanel);

	if (db.isUnix())
	    acctPath.setText(db.udtHome);
	else
	    acctPath.setText(" ");
    }

    /**
     * Runs the same stream as SrchThread, but on the calling thread and without checking canceled.
     * It returns false only when the initial call fails, and true when no connection is available.
     */
    private boolean doGenAccountList()
    {
	btnOk.setEnabled(false);

	UDA_Communicate conn = db.pickConnection();

	if (conn == null)
	{
	    return true;
	}

	if (conn.UDA_rpcCall(32,
			     acctPath.getText()) != 0)
	{
	    lbStatus.setText("Failed to run srchacct tool.");
	    db.releaseConnection(conn);
	    return false;
	}

	String str = "";
	int pos;

	// -2: the server has more output to deliver
	while (conn.getErrorCode() == -2)
	{
	    // Chunks are buffered because a line can span chunks. Example: "a\nb" shows "a" and keeps
	    // "b", and the next chunk "c\n" then shows "bc". Only the first newline per chunk is
	    // consumed.
	    str += conn.getStringValue(0);

	    pos = str.indexOf('\n');
	    if (pos != -1) {
		lbStatus.setText(str.substring(0, pos));
		str = str.substring(pos + 1);
	    }
	    // Call -3 asks for the next chunk; a nonzero return ends the loop even if more output was
	    // pending.
	    if ( conn.UDA_rpcCall(-3) != 0)
		break;
	}

	db.releaseConnection(conn);
	return true;
    }
    
    /**
     * The search runs on its own thread so the event thread stays free to handle the Cancel click.
     */
    private void do_Search()
    {
     	SrchThread dlg;
    	
	dlg = new SrchThread();
	dlg.start();
    }
    
    class SrchThread extends Thread
    {
    	public void run()
    	{
		btnOk.setEnabled(false);
		btnCancel.setText("Cancel");
	
		UDA_Communicate conn = db.pickConnection();
	
		// With no connection the thread goes straight to re-enabling Yes and closing the dialog.
		if (conn != null)
		{
		    if (conn.UDA_rpcCall(32,
					 acctPath.getText()) != 0)
		    {
			lbStatus.setText("Failed to run srchacct tool.");
			db.releaseConnection(conn);
			// On a failed start the thread returns here, so the dialog stays open showing the
			// failure text with Yes disabled.
			return;
		    }
	
		    String str = "";
		    int pos;
	
		    // -2: the server has more output to deliver
		    while (conn.getErrorCode() == -2)
		    {
			str += conn.getStringValue(0);
	
			pos = str.indexOf('\n');
			if (pos != -1) {
			    lbStatus.setText(str.substring(0, pos));
			    str = str.substring(pos + 1);
			}
		    
			// The cancel check comes after the chunk is shown; -4 is sent once and the loop ends
			// without waiting for more output.
			if (canceled)
			{
			    conn.UDA_rpcCall(-4);
			    break;
			}
		    
			if ( conn.UDA_rpcCall(-3) != 0)
			    break;
		    }
	
		    db.releaseConnection(conn);
		}
		btnOk.setEnabled(true);
		
		do_Close();
    	}
    }


    void do_Close()
    {
	setVisible(false);
        dialogReturn = JOptionPane.OK_OPTION;
    }

    /**
     * On Unix, Yes is enabled only while the path has non-blank text; on other platforms the
     * button state is left unchanged.
     */
    protected void setButtonStatus()
    {
	if (db.isUnix())
	{
	    if (acctPath.getText().trim().length() > 0) 
		btnOk.setEnabled(true);
	    else
		btnOk.setEnabled(false);
	}
    }

}
