package com.ibm.u2.uniadmin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * A modal yes/no question dialog. Since a plain option pane shows the message on a
 * single line, messages longer than 60 characters are shown in a wrapping TextArea
 * instead, unless a single line is requested.
 */

public class UDA_AskDialog extends JDialog {
	public JOptionPane optionPane;

	public UDA_AskDialog(String message, String title) {
		this(message, title, false);
	}

	public UDA_AskDialog(
		String message,
		String title,
		boolean wSingleLine) {
		super(
			UDA_Utilities.mainFrame,
			title,
			true);

		if (!wSingleLine) {
			int num = 0;
			int index = -1;
			
			// Only messages longer than 60 characters get the wrapping text area.
			if (message.length() > 60) {
				// count the line breaks in the message
				while ((index = message.indexOf('\n', index+1)) != -1) {
					num++;
				}

				// Rows are one per 60 characters plus one, plus one per line break. For example,
				// 150 characters with 2 breaks gives 150 / 60 + 1 + 2 = 5 rows.
				U2A_TextArea ta = new U2A_TextArea(
					message,
					message.length() / 60 + 1 + num,	// calculate how many lines this message needs to display on TextArea
					60);
				ta.setLineWrap(true);
				ta.setWrapStyleWord(true);
				ta.setEditable(false);
				// Disabled so the text area takes no focus or input.
				ta.setEnabled(false);
				JScrollPane jsp =
					new JScrollPane(ta);
				
				optionPane =
				new JOptionPane(
					jsp,
					JOptionPane.QUESTION_MESSAGE,
					JOptionPane.YES_NO_OPTION);
			} else {
				optionPane =
				new JOptionPane(
					message,
					JOptionPane.QUESTION_MESSAGE,
					JOptionPane.YES_NO_OPTION);
			}
		} else {
			JLabel text = new JLabel(message);
			optionPane =
			new JOptionPane(
				text,
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION);
		}

		setContentPane(optionPane);

		// The window close box does nothing, so only the Yes or No buttons end the dialog.
		setDefaultCloseOperation(
			WindowConstants.DO_NOTHING_ON_CLOSE);

		optionPane.addPropertyChangeListener(
			new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop =
					e.getPropertyName();
				// Hiding the dialog on a value change ends the modal display, returning control to
				// the caller of setVisible(true).
				if (isVisible()
					&& (e.getSource() == optionPane)
					&& (prop.equals(
						JOptionPane.VALUE_PROPERTY)
					|| prop.equals(
						JOptionPane.INPUT_VALUE_PROPERTY))) {
					setVisible(false);
				}
			}
		});
		
		return;
	}

	public int getValue(){
		// The cast assumes the option pane holds an Integer, as it does after Yes or No is
		// pressed.
		return ((Integer)optionPane.getValue()).intValue();
	}

}
