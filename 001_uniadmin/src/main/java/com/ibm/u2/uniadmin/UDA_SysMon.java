/*
 * Runs the server's sysmon command over a pooled connection and shows its output in a text area,
 * one frame at a time. smPanel holds the option widgets (statistics mode and sampling interval).
 * On Run it builds a command line and starts uniThread on its own run method. That thread sends
 * call 211, then keeps requesting chunks. It splits them on the "end of frame\n" marker and
 * replaces the text area with each complete frame on the event thread. Cancel and Exit only set
 * the volatile rpcAction to -4, which the worker sends as its next call. The three buttons are
 * fields of the outer class so getPanelButtons can expose them.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class UDA_SysMon extends UDA_Panel
{
    private UDA_Database db = null;
    
    private UDA_MainPanel rootPanel;
    private JButton buttonRun;
    private JButton buttonCancel;
    private JButton buttonExit;

    private smPanel sm = null;
    private Thread uniThread;


    public UDA_SysMon(UDA_Database db, UDA_MainPanel rootPanel)
    {
	super();
	this.rootPanel = rootPanel;
	this.db = db;
	
	Border empty3 = BorderFactory.createEmptyBorder(10, 10, 10, 10);

	sm = new smPanel(db);
	sm.setBorder(empty3);
	

	Container c = this;
	c.setLayout(new BorderLayout());
	c.add(sm, BorderLayout.CENTER);
	
	setFrameResizable(true);
	setFrameMaximizable(true);
	setFrameIconifiable(true);
	setFrameClosable(true);
        setFrameBounds(30, 30, 640, 440);
        setFramePreferredSize(new Dimension(640, 440));
	setFrameIcon(UDA_Utilities.UDAdmin_icon);
	
    }

    /**
     * Builds the UI and also serves as the Runnable for uniThread, so the widgets, command string
     * and rpcAction are shared between the event thread and the worker.
     */
    class smPanel extends JPanel implements Runnable
     {
	/**
	 * Length of the frame now in smResult, so the next frame can remove exactly that range. It is
	 * only touched inside invokeLater runnables.
	 */
	private int textlength = 0;
	private String eof = "end of frame\n";
	private UDA_Database db = null;
 
 	/**
 	 * Next call code the worker sends: set to -3 when streaming starts, and to -4 by Cancel or
 	 * Exit from the event thread.
 	 */
 	private volatile int rpcAction;

	private JRadioButton b_rb;
	private JRadioButton d_rb;
	private JRadioButton m_rb;

	private UDA_Spinner interval_tf;
 
	private U2A_TextArea smResult;
	private UDA_TextArea textWrapper;
	
	private String cmdString;
	

	public smPanel(UDA_Database db)
	{

	    this.db = db;
	    uniThread = null;

	    // init layout
	    GridBagConstraints c = new GridBagConstraints();

	    JPanel buttonPanel = new JPanel(new GridBagLayout());
 
	    buttonRun = new JButton("   Run   ");
	    buttonRun.setActionCommand("Run");
	    
	    buttonCancel = new JButton("Cancel");
	    buttonCancel.setActionCommand("Cancel");

	    buttonExit = new JButton("   Exit    ");
	    buttonExit.setActionCommand("Exit");

	    buttonRun.setMnemonic('R');
	    buttonCancel.setMnemonic('C');
	    buttonExit.setMnemonic('E');

	    buttonCancel.setEnabled(false);

	    c.gridx = 0; 
	    c.gridy = GridBagConstraints.RELATIVE; 
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    c.insets = new Insets(5,5,8,5);

	    buttonPanel.add(buttonRun, c);
	    buttonPanel.add(buttonCancel, c);
	    buttonPanel.add(buttonExit, c);

	    ActionListener al = new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			JButton button = (JButton) e.getSource();

			if (button == buttonRun){
		    		if (doSysMon() == -1)
		    			dispose();
		    	}
			else if (button == buttonCancel)
				rpcAction = -4;
			else if (button == buttonExit)
			{
				// Exit requests the same cancel and then disposes the panel; the worker still
				// finishes its current round in the background.
				rpcAction = -4;
				dispose();
			}		    
		    }
		};

	    buttonRun.addActionListener(al);
	    buttonCancel.addActionListener(al);
	    buttonExit.addActionListener(al);

	    // start of sampling info TF	    
	    
	    JPanel p = new JPanel();
	    TitledBorder titledBorder = new TitledBorder(null, "Options", 
							 TitledBorder.LEFT,
							 TitledBorder.TOP);
	    
	    EmptyBorder empty2 = new EmptyBorder(10,15,10,15);
	    CompoundBorder compoundBorder = new CompoundBorder(titledBorder, empty2); 

	    p.setBorder(compoundBorder);
	    p.setLayout(new BorderLayout());

	    d_rb = new JRadioButton("Default statistics", true);
	    d_rb.setMnemonic('d');

	    b_rb = new JRadioButton("BIG information", false);
	    b_rb.setMnemonic('B');

	    m_rb = new JRadioButton("User Request statistics", false);
	    m_rb.setMnemonic('U');

	    ButtonGroup bg = new ButtonGroup();
	    bg.add(d_rb);
	    bg.add(b_rb);  
	    bg.add(m_rb);  

	    GridBagConstraints c1 = new GridBagConstraints();
	    JPanel option_panel = new JPanel(new GridBagLayout());

            c1.gridx = 0; 
            c1.gridy = GridBagConstraints.RELATIVE; 
            c1.gridwidth = 1;
            c1.gridheight = 1;
            c1.insets = new Insets(2,2,2,2);
            c1.anchor = GridBagConstraints.WEST;

            option_panel.add(d_rb, c1);
            option_panel.add(b_rb, c1);
            option_panel.add(m_rb, c1);

	    c1.gridx++;
	    c1.gridy = 0;
	    JLabel label;
	    option_panel.add(label = new JLabel("Sampling interval:", SwingConstants.RIGHT), c1);
	    
	    label.setDisplayedMnemonic('S');
	    
	    interval_tf = new UDA_Spinner(3, 9, 1, 3600, false);
	    interval_tf.getTextField().setFocusAccelerator('S');

	    c1.gridy = 1;
            option_panel.add(interval_tf, c1);

	    p.add(option_panel, BorderLayout.CENTER);

	    JPanel flow = new JPanel(new BorderLayout());
	    flow.add(p, BorderLayout.WEST);
	    flow.add(buttonPanel, BorderLayout.EAST);

	    textWrapper = new UDA_TextArea();
	    smResult = textWrapper.getTextArea();
	    smResult.setEditable(false);

	    setLayout(new BorderLayout());

	    add(flow, BorderLayout.NORTH);
	    add(textWrapper, BorderLayout.CENTER);
    	}	

    	
	public int doSysMon()
	{
	    try{		    
		    // Example: with "BIG information" selected and an interval of 5, the command is
		    // db.udtBin followed by "sysmon -o udt_remote_admin -b -t 5". Default statistics adds
		    // no mode flag.
		    cmdString = db.udtBin + "sysmon" + " -o " + "udt_remote_admin";
		    if (b_rb.isSelected())
			cmdString += " -b";
		    else if (m_rb.isSelected()) 
			cmdString += " -m";

		    cmdString += " -t " + interval_tf.getValue();
		    uniThread = new Thread(this);
	    }
	    finally
		{
			// Cancel starts disabled; the worker enables it only after it has obtained a
			// connection.
			buttonCancel.setEnabled(false);
		}
	    uniThread.start();
		
	    return 0;
    	}
 

	/**
	 * Called from the worker thread, so the button changes are queued onto the event thread.
	 */
	private void resetButtons()
	{
	    SwingUtilities.invokeLater(new Runnable()
		{
		    public void run()
		    {
			buttonRun.setEnabled(true);
			buttonCancel.setEnabled(false);
		    }
		});
	}

	public void run() {

	    String data = "";
	    int len = 0;

	    int pos;
	    String s;

	    int result;
	    
	    boolean done;

	    UDA_Communicate conn = db.pickConnection();

	    // Without a connection the worker exits before touching the buttons or status line.
	    if (conn == null)
		return;

	    buttonRun.setEnabled(false);
	    buttonCancel.setEnabled(true);
	    rootPanel.displayStatus("Processing started ...");

	    result = conn.UDA_rpcCall(211, cmdString);
	    if (result!= 0)
	    {
		// If the command fails to start, the buttons are restored and the connection is released
		// before returning.
		resetButtons();
		db.releaseConnection(conn);
		return;
	    }

	    // -3 fetches the next chunk, -4 cancels
	    rpcAction = -3;
	    done = false;

	    try{
	    while (!done)
	    {
		// -2 means more output (a chunk is in string value 0), 0 means the command has finished,
		// and any other code is logged with its message and ends the loop.
		switch (conn.getErrorCode())
		{
		case -2:
		    s = conn.getStringValue(0);		

		    data += s;
		    // Example: data "AAend of frame\nBB" shows "AA" and keeps "BB" for the next chunk. The
		    // inner loop handles several frames arriving in one chunk.
		    pos = data.indexOf(eof);
		    while (pos != -1)
		    {
			final String frame = data.substring(0, pos);
			SwingUtilities.invokeLater(new Runnable()
			    {
				public void run()
				{
				    // Removing the previous frame's text before appending keeps only the latest
				    // frame visible instead of a growing log.
				    smResult.replaceRange("", 0, textlength);
				    smResult.append(frame);
				    textlength = frame.length();
				}
			    });
			data = data.substring(pos + eof.length());
			pos = data.indexOf(eof);
		    }
		
		    break;

		case 0:

		    int retVal = 1;
		    db.checkUDTStatus(conn);
		    done = true;
		    break;

		default:

		    String errMsg = conn.getStringValue(0);
			UDALog.println("ERR: " + errMsg);
		    done = true;
		}

		// The next call uses whatever rpcAction holds now; a nonzero return breaks out of the loop
		// directly.
		if (!done)		
		    if (conn.UDA_rpcCall(rpcAction, "") != 0)
			break;

	    }
	    }
	    finally
	    {
		    resetButtons();
		    
		    // The final status depends only on whether a cancel was requested, not on how the loop
		    // ended.
		    if (rpcAction == -4)
		    	rootPanel.displayStatus("Processing cancelled");
		    else
		    	rootPanel.displayStatus("Processing finished");
	    }

	    db.releaseConnection(conn);
	} 
    }
	
	// show button panel ----------------------------------
    public AbstractButton[] getPanelButtons()
    {
    	return new AbstractButton[]{buttonRun, buttonCancel, buttonExit};
    }
}
