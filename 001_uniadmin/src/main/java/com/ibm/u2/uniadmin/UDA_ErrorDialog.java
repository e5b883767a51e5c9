package com.ibm.u2.uniadmin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

	/**
	* Displays a message on an error dialog window.
	*/
	public class UDA_ErrorDialog extends U2A_CommonDialog {
		public JOptionPane optionPane;
	
		/**
		 * Initializes a new error dialog window with two
		 * particular string entries.
		 * @param msg Contents of the message box.
		 * @param title Title of the window.
		 */
		public UDA_ErrorDialog(String msg, String title)
		{
			this(msg, title, false);
		}
	
		/**
		 * Initializes a new error dialog window with two
		 * particular string entries.
		 * @param msg Contents of the message box.
		 * @param title Title of the window.
		 * @param labelOnly true=>msg is a label only
		 */
		public UDA_ErrorDialog(String msg, String title, boolean labelOnly)
		{
			// The dialog is modal and owned by the main frame.
			super(UDA_Utilities.mainFrame, title, true);
	
			if (labelOnly == false) {
				//Long messages are shown in a scrollable text area.
				if (msg.length() > 60) {
					int nl = 0, pos = -1;
					while ((pos = msg.indexOf('\n', pos+1)) != -1)
						nl++;
					// Rows are length/60 + 1 plus one per newline. For example, 130 characters
					// with 2 newlines gives 5 rows.
					U2A_TextArea tArea = new U2A_TextArea(msg, (msg.length()/60)+1+nl, 60);
					tArea.setLineWrap(true);
					tArea.setWrapStyleWord(true);
					tArea.setEditable(false);
					tArea.setEnabled(false);
					JScrollPane spane = new JScrollPane(tArea);
					optionPane = new JOptionPane((Object)spane,
												JOptionPane.ERROR_MESSAGE,
												JOptionPane.DEFAULT_OPTION);
				}
				else
					optionPane = new JOptionPane(msg,
												JOptionPane.ERROR_MESSAGE,
												JOptionPane.DEFAULT_OPTION); 
			} 
			else {
				JLabel lab = new JLabel(msg);
				optionPane = new JOptionPane((Object)lab,
											JOptionPane.ERROR_MESSAGE,
											JOptionPane.DEFAULT_OPTION);
			}
	
			setContentPane(optionPane);
	
			// The window close button does nothing. The dialog is hidden only by the listener
			// below when the pane receives a value.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			optionPane.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					String prop = e.getPropertyName();
	
					if (isVisible() && (e.getSource() == optionPane) && 
							(prop.equals(JOptionPane.VALUE_PROPERTY)
								||prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
						setVisible(false);
					}
				}
			});
		}
		
		public int getValue(){
			// Assumes the pane holds an Integer option value, which is the case once a button has
			// been pressed.
			return ((Integer)optionPane.getValue()).intValue();
		}
	}
