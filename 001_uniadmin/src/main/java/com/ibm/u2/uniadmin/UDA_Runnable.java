/*
 * Shows the streamed output of one server operation in an internal frame with a text area and a
 * Done button. The constructor builds the layout with Done disabled. run, from Runnable, sends
 * opCode and params over a connection taken from the database, appends each returned part to the
 * text area, then enables Done and releases the connection. Pressing Done disposes the frame.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Class to start an internal frame with a text area for displaying output.
 * <p>
 *
 * It is derived from the class UDA_InternalFrame.java
 */

public class UDA_Runnable
extends UDA_InternalFrame
implements Runnable {

    private JTextArea  textArea;
    private UDA_Database db;
    private int        opCode;
    private String     params;
    /**
     * Used as both the button label and its action command, so the listener can recognise the
     * button by its command text.
     */
    private String     strDone     = "Done";
    private JButton    buttonDone;

    public UDA_Runnable(UDA_MainPanel rootPanel,
                        String title,
                        UDA_Database db,
                        int opCode,
                        String params)
    {
        super(rootPanel, title, db);
        this.db         = db;
        this.opCode     = opCode;
        this.params     = params;

        UDA_TextArea ta = new UDA_TextArea();
        textArea = ta.getTextArea();

        JPanel textPanel = new JPanel(new BorderLayout());
        textPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 10));
        textPanel.add(ta, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 20));

        buttonDone = new JButton(strDone);
        buttonDone.setActionCommand(strDone);
        // Stays disabled until run reaches its end, so Done cannot be pressed while output is
        // still arriving.
        buttonDone.setEnabled(false);

        ActionListener listenerButtonAction = new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            String actionCommand = e.getActionCommand();

            if ( actionCommand.equals(strDone) )
            {
                dispose();
            }
          }
        };

        buttonDone.addActionListener(listenerButtonAction);

        buttonPanel.add(buttonDone);

        JPanel panelRightCorner = new JPanel(new BorderLayout());
        panelRightCorner.add(buttonPanel, BorderLayout.NORTH);

        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        cp.add(textPanel, BorderLayout.CENTER);
        cp.add(panelRightCorner, BorderLayout.EAST);

        setResizable(true);
        setIconifiable(true);
        setClosable(true);
        setBounds(50, 50, 400, 300);
        setPreferredSize(UDA_Utilities.preferSize);
	setFrameIcon(UDA_Utilities.UDAdmin_icon);
    }

    public void run()
    {
        int ret;

        UDA_Communicate comm = db.pickConnection();
	// Without a connection the method returns at once, so Done stays disabled and nothing is
	// released.
	if ( comm == null )
	{
	    // Cannot open socket connection to the server.
	    return;
	}

        ret = comm.UDA_rpcCall(opCode, params);
        // Results are read only when the call returns zero. In the loop, a code of -2 means a part
        // of output is waiting, 0 ends the loop, and any other code logs the message and stops.
        if ( ret == 0 )
        {
            boolean error = false;
            String  msg = null;

            for (;;)
            {
                ret = comm.getErrorCode();
                if ( ret == 0 )
                {
                    error = true;
                    break;
                }
                else if ( ret == -2 )	// more result
                {
                    msg = comm.getStringValue(0);
                    UDALog.println("GET: " + msg);
                    textArea.append(msg);
                }
                else
                {
                    msg = comm.getStringValue(0);
                    UDALog.println("ERR: " + msg);
                    break;
                }

                // request the next part of the result
                ret = comm.UDA_rpcCall(-3, "");
                // A nonzero return from the request for the next part ends the loop early.
                if ( ret != 0 )
                {
		    break;
                }
            }
        }

        // Reached on every path that obtained a connection, so Done is enabled and the connection
        // is released even after an error code.
        buttonDone.setEnabled(true);
        db.releaseConnection(comm);
    }
}
