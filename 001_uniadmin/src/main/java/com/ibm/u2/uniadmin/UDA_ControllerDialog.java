/*
 * Modal dialog that runs one control operation over a database connection and shows the messages
 * it returns in a read-only text area with a single Done button. The constructor builds the option
 * pane, wires window closing and value changes, then calls run before sizing, so the operation
 * finishes before the dialog is ever shown. showDialog then displays it and returns the option
 * pane value as an int.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class UDA_ControllerDialog extends JDialog implements Runnable {
    private JTextArea textArea;
    private UDA_Database db;
    private int opCode;
    private String params;
    private final String strDone = "Done";
    private final String strLogs = "View Logs";
    private final String strErrors = "View Errors";
    private JOptionPane optionPane;
    private Component aFrame;
    private int value;

    public UDA_ControllerDialog(UDA_MainPanel mainPan, String title, 
			 UDA_Database db, int opCode, String params,
			 Frame  aFrame) {
	super(aFrame, title, true);
	
	this.db= db;
        this.opCode = opCode;
        this.params = params;
	this.aFrame = aFrame;
	UDA_TextArea scrollPane = new UDA_TextArea(10, 60);
	textArea = scrollPane.getTextArea();
	scrollPane.setEditable(false);
	
	JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(scrollPane, BorderLayout.CENTER);

	Object[] savOps = {scrollPane};
        Object[] closeOps = {strDone};
	
	optionPane = new JOptionPane(savOps,
				     JOptionPane.PLAIN_MESSAGE,
				     JOptionPane.YES_NO_OPTION,
				     null, closeOps);
	
	setContentPane(optionPane);
	
	// Closing the window sets CLOSED_OPTION on the option pane, which the property listener turns
	// into hiding the dialog.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
	    }
	});
	
	optionPane.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		// Only value changes made while the dialog is visible are handled.
		if (isVisible()
		    && (e.getSource() == optionPane)
		    && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
			prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))){
		    Object value = optionPane.getValue();
		    if (value == JOptionPane.UNINITIALIZED_VALUE) {
			return;
		    }
		    // Done or YES_OPTION becomes YES_OPTION; anything else, such as CLOSED_OPTION from a
		    // window close, becomes NO_OPTION. Both hide the dialog, which lets showDialog return.
		    if (value.equals(strDone) || 
			value.equals(new Integer(JOptionPane.YES_OPTION))) {
			optionPane.setValue(new Integer(
		    		JOptionPane.YES_OPTION));
			setVisible(false);
		    } else {
			optionPane.setValue(new Integer(
				    JOptionPane.NO_OPTION));
			setVisible(false);
		    }
		}
	    }
        });
	
	// run executes on the constructing thread, so construction blocks until the operation ends.
	run();
	Dimension size = mainPan.getSize();
	setSize(size.width-60, size.height-100);
    }
    
    // Runs the control operation and appends its messages to the text area
    public void run() {
	
	UDA_Communicate conns = db.pickConnection();
	int status = -1;
	
	// When this first call returns 0, a loop reads error codes. Code -2 carries one message, which
	// is appended before the next is requested with code -3; code 0 ends after a status check, and
	// any other code appends its text and stops.
	status = conns.UDA_rpcCall(opCode, params);
	
	if (status == 0) {
	    while (true) {		/* Process all information */
		status = conns.getErrorCode();
		if (status == 0) {          /* Control operation completed */
		    db.checkUDTStatus(conns);
		    break;
		} else if (status == -2) {  /* Information message */
		    String tmp = conns.getStringValue(0); 
		    UDALog.println("GET: "+tmp);
		    textArea.append(tmp);
		    if (conns.UDA_rpcCall(-3)  != 0) {
			/* Get next information */
			break;
		    }
		} else {                /* Got some kind of other error */
		    String tmp = conns.getStringValue(0); 
		    textArea.append(tmp);
		    UDALog.println("ERR: "+tmp);
		    break;
		}
	    }
	}
	// The connection is released whether or not the call and loop succeeded.
	db.releaseConnection(conns);
    }

   void showLogs() {
	db.showLogs (false);
    }

    void showErrorLogs() {
	db.showErrorLogs(false);
    }

    public  int getValue()
    {
	// After Done this is YES_OPTION, and after a window close NO_OPTION.
	return ((Integer)optionPane.getValue()).intValue();
    }
   
    public int showDialog()
   {
	pack ();
	setLocationRelativeTo(aFrame);
	// For this modal dialog setVisible blocks until the listener hides it.
	setVisible (true);

        return ((Integer)optionPane.getValue()).intValue();
   }

   public int showDialog(Component moreFrame)
   {
	pack ();
	setLocationRelativeTo(moreFrame);
	setVisible (true);

        return ((Integer)optionPane.getValue()).intValue();
   }
}
