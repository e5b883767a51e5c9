package com.ibm.u2.uniadmin;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/** Manipulate message dialog with JOptionPane.
 */
public class UDA_AboutDialog extends JDialog {
  public JOptionPane optionPane;

  /** Create an JOptionPane message dialog with a specified message.
   * @param msg the object to display
   * @param title the title string for the dialog
   */
  public UDA_AboutDialog(String msg, String title) {
    super(UDA_Utilities.mainFrame, title, true);

	// A message of at most 60 characters with no newline goes in a plain pane; any other message
	// goes in a scrolled, read-only, wrapped text area 60 columns wide.
	if (msg.length() <= 60 && msg.indexOf('\n', 0) == -1)
      optionPane= new JOptionPane(msg, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
	else {
	  int count = 0, index = -1;
	  while ((index = msg.indexOf('\n', index + 1)) != -1)
		count++;

	  // Rows are one per 60 characters, plus one per newline, plus one. For example, 130
	  // characters with 2 newlines give 130/60+1+2 = 5 rows.
	  U2A_TextArea textarea = new U2A_TextArea(msg, msg.length() / 60 + 1 + count, 60);
      textarea.setBackground(Color.lightGray);
	  textarea.setLineWrap(true);
	  textarea.setWrapStyleWord(true);
	  textarea.setEditable(false);

	  JScrollPane scrollPane = new JScrollPane(textarea);
      optionPane= new JOptionPane(scrollPane, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
	}
  	    
	setContentPane(optionPane);
    // The title-bar close does nothing; the dialog hides only when the pane's value changes after
    // a button press.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        if (isVisible() && (e.getSource() == optionPane)
        && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    setVisible(false);
        }
      }
    });
  }

  /** Return the value to identify which button user pressed.
   * @return choice to identify pressed button
   */
  public int getValue() {
    // After a button press the pane's value is an Integer, unboxed here.
    return (Integer)optionPane.getValue();
  }
}
