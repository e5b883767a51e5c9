package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog asking for a folder name. The caller reads getValue and getDirText after it closes.
 */
class UDA_NewFolder extends JDialog {

   /**
    * Stays null unless the user confirms with OK or Enter.
    */
   private String dirText = null;

   static final String msgString1 = "Creating New Folder";

   private U2A_TextField dirField;

   private JOptionPane optionPane;

   private int value;

   public String getDirText() {
       return dirText;
   }

   /** Returns 0 for OK, 1 for Cancel and -1 if the window was closed. */
   public int getValue(){
      return ((Integer)optionPane.getValue()).intValue();
   }

   /** Creates the dialog. */
   public UDA_NewFolder(Frame aFrame, String initName) {
      super(aFrame, msgString1, true);

      //Create an array of the text and components to be displayed.

      JPanel labelPanel = new JPanel(new GridLayout(0, 1, 12, 12));
      labelPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
      labelPanel.setAlignmentX(RIGHT_ALIGNMENT);
      labelPanel.add(new JLabel("Folder Name:"));

      JPanel panel2 = new JPanel();
      panel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      panel2.setLayout(new GridLayout(0, 1, 12, 12));
      dirField = new U2A_TextField(15);
      panel2.add(dirField);
      dirField.setText(initName);

      JPanel panel = new JPanel(new BorderLayout());
      panel.add(labelPanel, BorderLayout.WEST);
      panel.add(panel2, BorderLayout.EAST);

      final Object[] array = {msgString1, panel};

      //Create an array specifying the number of dialog buttons
     //and their text.
     Object[] options = {"OK", "Cancel"};

      //Create the JOptionPane.
      optionPane = new JOptionPane(array,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_NO_OPTION,
                                null,
                                options);

      //Make this dialog display it.
      setContentPane(optionPane);

      //Handle window closing correctly.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      // The close box goes through the pane's value, so it takes the same path as Cancel.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent we) {
         /*
          * Instead of directly closing the window,
          * we're going to change the JOptionPane's
          * value property.
          */
         optionPane.setValue(new Integer(
                               JOptionPane.CLOSED_OPTION));
         }
         }
      );

        // Pressing Enter in the field acts like the OK button.
        dirField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            	UDALog.println("Action Performed " + actionEvent);
                optionPane.setValue("OK");
            }
        });

      //Register an event handler that reacts to option pane state changes.
      optionPane.addPropertyChangeListener(
         new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();

            if (isVisible()
             && (e.getSource() == optionPane)
             && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                 prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))){

                Object value = optionPane.getValue();

                // JOptionPane resets its value to UNINITIALIZED_VALUE, and that change must not
                // close the dialog.
                if (value == JOptionPane.UNINITIALIZED_VALUE) {
                    //ignore reset
                return;
                }

                // Store the result as 0 (OK) or 1 (Cancel) and hide the dialog.
                if (value.equals("OK") || value.equals(new Integer(0))) {
                    // The buttons set the value to the string "OK"; Integer 0 arrives only when
                    // this listener re-enters after storing it.
                    dirText = dirField.getText();
                    // Setting the value re-enters this listener once. That call sets the same
                    // Integer again, which fires no further event, so the recursion stops.
                    optionPane.setValue(new Integer(0));
                    setVisible(false);
                } else {
                    optionPane.setValue(new Integer(1));
                    setVisible(false);
                }
                }
            }
         }
      );
   }
}
