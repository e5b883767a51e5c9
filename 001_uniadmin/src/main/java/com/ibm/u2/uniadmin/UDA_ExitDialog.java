/*
 * Shows a modal Yes/No question that cannot be dismissed with the window close button, so the user
 * must pick an answer. The dialog hides itself once the option pane records a value, which lets
 * the caller's show call return and then read the choice through getValue.
 */
package com.ibm.u2.uniadmin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class UDA_ExitDialog extends JDialog {
	public JOptionPane optionPane;

	public UDA_ExitDialog(String msg, String title) {
		super(UDA_Utilities.mainFrame, title, true);

		optionPane = new JOptionPane(msg, 
			JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		setContentPane(optionPane);
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		//Handle value change
		optionPane.addPropertyChangeListener(
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						String prop = e.getPropertyName();
						
						// Only changes of value from this pane while the dialog is visible close
						// it, so property events fired during setup are ignored.
						if (isVisible() 
                            && (e.getSource() == optionPane)
                            && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                                prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                            setVisible(false);
						}
					}
				}
			);
	}

	/**
	 * Call this only after the dialog has closed, when the pane holds the Integer of the chosen
	 * option, such as JOptionPane.YES_OPTION.
	 */
	public int getValue() {
		return ((Integer)optionPane.getValue()).intValue();
	}
}
