/*
 * Shows a modal confirmation made of a message and a caller-supplied panel inside a yes/no
 * JOptionPane, and reports whether the first option was chosen. Because the dialog is modal,
 * showDialog blocks until the property listener hides it; getValue then reads the pane's value.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class U2A_ConfirmDialog extends JDialog{

	private JOptionPane optionPane;
	private Component aFrame;
	
	public boolean getValue() {
		// OK_OPTION and YES_OPTION share the value 0, so pressing Yes returns true; No, or closing
		// the window, returns false.
		if (((Integer)optionPane.getValue()).intValue() == JOptionPane.OK_OPTION) {
			return true;
		}
		else {
			return false;
		}
	}
	public void showDialog () {
		pack();
		setSize(new Dimension(450,260));
		setLocationRelativeTo(aFrame);
		setVisible(true);
	}
		
	
	public U2A_ConfirmDialog(Frame aFrame, String title, String msg, JPanel panel) {
		super(aFrame, title, true);
		this.aFrame = aFrame;
		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new GridLayout(0, 1, 0, 5));
		messagePanel.add(new JLabel(msg));
		messagePanel.add(panel);

		JPanel wPanel = new JPanel(new BorderLayout());
		wPanel.add(messagePanel, BorderLayout.WEST);	
		JPanel cPanel = new JPanel();
		cPanel.setLayout(new BorderLayout());
		cPanel.setOpaque(true);
		cPanel.add(wPanel, BorderLayout.NORTH);
		Object[] options = {"OK","Cancel"};
		optionPane = new JOptionPane(cPanel, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		
		setContentPane(optionPane);
		
		// Closing is handled by the listener below, which sets NO_OPTION on the pane instead of
		// disposing the dialog directly.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				//Instead of directly closing the window,
				//we're going to change the JOptionPane's
				//value property.
				optionPane.setValue(new Integer(
					JOptionPane.NO_OPTION));
			}
		});
		optionPane.addPropertyChangeListener(
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
						String prop = e.getPropertyName();
	
						// Hides the dialog once the pane's value changes while it is shown, which
						// ends the blocking setVisible call in showDialog.
						if (isVisible()
							 && (e.getSource() == optionPane)
							 && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
							 	prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))){
							setVisible(false);
						}
				}
			});
		
	} 
		
}
