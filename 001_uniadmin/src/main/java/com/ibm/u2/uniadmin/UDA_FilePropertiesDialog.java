/*
 * Shows a modal dialog that displays one string of the fstat vector at a time in a text area.
 * Prev. File and Next File buttons step an index through the vector, and an OK option sits beside
 * them. A JOptionPane is the content pane; once the dialog is visible, any change to its value
 * hides the dialog, and getValue reports what ended it.
 */
package com.ibm.u2.uniadmin;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class UDA_FilePropertiesDialog extends JDialog {
    private JOptionPane optionPane;
    private Component aFrame;
    private int value;
    private JTextArea textArea;
    private Vector fstat;
    private int idx;
    JButton prevFile;
    JButton nextFile;

    /**
     * An Integer value is returned as is, such as CLOSED_OPTION set when the window closes. Any
     * other value becomes its index in options, so OK gives 2. A value that matches no option, as
     * before any choice is made, yields CLOSED_OPTION.
     */
    public int getValue() {
	Object selected = optionPane.getValue();
	if (selected instanceof Integer)
	    return ((Integer)selected).intValue();
	// As with JOptionPane.showOptionDialog, a chosen option maps to its index in the options.
	Object[] opts = optionPane.getOptions();
	for (int i = 0; opts != null && i < opts.length; i++) {
	    if (opts[i].equals(selected))
		return i;
	}
	return JOptionPane.CLOSED_OPTION;
    }

    public void showDialog() {
	this.pack();
	this.setLocationRelativeTo(aFrame);
	this.setVisible(true);
    }

    /**
     * fstat must hold at least one String, since element 0 is shown at once; an empty vector makes
     * elementAt throw.
     */
    public UDA_FilePropertiesDialog(Frame frame, String title, Vector fstat) {
	super(frame, title, true);

	this.fstat = fstat;
	aFrame = frame;
	JPanel statsPanel = new JPanel(new GridLayout(0, 1, 12, 12));
	statsPanel.setAlignmentX(RIGHT_ALIGNMENT);
	UDA_TextArea statsTextArea = new UDA_TextArea(22, 80, true);
	textArea = statsTextArea.getTextArea();
	textArea.setText("Some string.");
	statsPanel.add(statsTextArea);

	final Object[] array = {statsPanel};
	prevFile = new JButton("Prev. File");
	prevFile.setActionCommand("PrevFile");
	nextFile = new JButton("Next File");
	nextFile.setActionCommand("NextFile");
	
	this.idx = 0;

	textArea.setText((String)fstat.elementAt(idx));
	prevFile.setEnabled(false);
	// With one element, idx 0 >= size-1 = 0, so Next starts disabled as well as Prev; with three
	// elements Next stays enabled.
	if (idx >= (fstat.size() - 1))
	    nextFile.setEnabled(false);

	ActionListener fsl = 
	    new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String cmd = e.getActionCommand();
		    // Each step recomputes both buttons from idx, and a button is disabled at either end,
		    // which keeps idx within 0..size-1. Example with size 3: from 0, two Next clicks give
		    // idx 2 >= 2, disabling Next, while idx > 0 enables Prev.
		    if (cmd.equals("PrevFile")) {
			idx--;
			textArea.setText((String)fstat.elementAt(idx));
			if (idx > 0)
			    prevFile.setEnabled(true);
			else
			    prevFile.setEnabled(false);

			if (idx >= (fstat.size() - 1))
			    nextFile.setEnabled(false);
			else
			    nextFile.setEnabled(true);
		    
		    }
		    else if (cmd.equals("NextFile")) {
			    idx++;
			    textArea.setText((String)fstat.elementAt(idx));
			    if (idx > 0)
				prevFile.setEnabled(true);
			    else
				prevFile.setEnabled(false);

			    if (idx >= (fstat.size() - 1))
				nextFile.setEnabled(false);
			    else
				nextFile.setEnabled(true);
		    } // END if (cmd.equals("NextFile"))
		}
	};

	prevFile.addActionListener(fsl);
	nextFile.addActionListener(fsl);

	final Object[] options = {prevFile, nextFile, "OK"};
	optionPane = new JOptionPane(array, JOptionPane.PLAIN_MESSAGE,
				     JOptionPane.YES_NO_OPTION, null, options);

	setContentPane(optionPane);
	// Closing the window goes through the listener below, which sets CLOSED_OPTION as the pane
	// value; the property listener then hides the dialog.
	setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent we) {		    
		    optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
		}
	    });

	optionPane.addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
		    String prop = e.getPropertyName();

		    // The isVisible test ignores value changes made while the dialog is not shown.
		    if (isVisible()
			&& (e.getSource() == optionPane)
			&& (prop.equals(JOptionPane.VALUE_PROPERTY) ||
			    prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
			optionPane.getValue();
			setVisible(false);
		    } //END if - Assure that the change was to a new value.
		} // END public void propertyChange
	    });
    }

} // END public class UDA_FilePropertiesDialog extends JDialog
