/*
 * Shows a modal warning owned by the main frame, using a JOptionPane as its content pane. Short
 * text goes straight into the pane, while text longer than 60 characters goes into a wrapping,
 * read-only text area in a scroll pane. A listener hides the dialog once the pane's value is set,
 * and getValue reads that value.
 */
package com.ibm.u2.uniadmin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class UDA_WarningDialog extends JDialog {

    public JOptionPane optionPane;

    public UDA_WarningDialog(String str, String title) {
        super(UDA_Utilities.mainFrame, title, true);
        if (str.length()>60){
            int num=0;
            int k=-1;

            while ((k=str.indexOf('\n',k+1))!=-1)
                num++;
            // There are rows for the wrapped length plus one row per newline; for example, 130
            // characters with 2 newlines give 130/60 + 1 + 2 = 5 rows of 60 columns.
            U2A_TextArea ta=new U2A_TextArea(str,str.length()/60+1+num,60);
            ta.setLineWrap(true);
            ta.setWrapStyleWord(true);
            ta.setEditable(false);
            ta.setEnabled(false);
            JScrollPane sp=new JScrollPane(ta);
            optionPane = new JOptionPane(sp, JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
         }
        else
            optionPane = new JOptionPane(str,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);


        setContentPane(optionPane);

        // The window button does nothing by itself; the dialog closes only when the listener below
        // sees the pane's value change and hides it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        //Handle window closing correctly.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (isVisible()
                        && (e.getSource() == optionPane)
                        && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                        prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    setVisible(false);
                }
            }
        });

    }

    public int getValue()
    {
        // Read after show() returns; with DEFAULT_OPTION, pressing the button stores an Integer
        // option index in the pane.
        return ((Integer)optionPane.getValue()).intValue();
    }

}
