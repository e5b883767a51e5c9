/*
 * Panel for choosing the default account directory. It offers a directory-only path browser
 * prefilled with db.defaultAccount, plus Set and Cancel buttons. An action in the path field
 * clicks Set. Set passes the text to db.setDefaultAccount and closes on success, or shows an error
 * naming the directory and leaves the panel open so the path can be corrected. A document listener
 * enables Set only while the path text is non-empty.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_SetAccount extends UDA_Panel {

    private JLabel udtHome;
    private PathBrowser acctPath;
    private UDA_Database db;
    private JButton btnOK, btnCancel;

    public UDA_SetAccount(UDA_MainPanel parent, String title,
            UDA_Database udb) {

        db = udb;
        GridLayout buttonGrid = new GridLayout(0, 1, 12, 12);

        JPanel pathPanel = new JPanel(new BorderLayout());
        pathPanel.add(new JLabel("Account Path:"), BorderLayout.NORTH);
        
        // The chooser accepts directories only, since an account here is a directory path.
        acctPath = new PathBrowser(db,  db.defaultAccount, JFileChooser.DIRECTORIES_ONLY);
        
        acctPath.addDocumentListener(new MyDocumentListener());
        // btnOK is assigned further down. This works because the field is read only when an action
        // fires, after the constructor has finished.
        acctPath.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnOK.doClick();
            }
        });
        pathPanel.add(acctPath, BorderLayout.SOUTH);


        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 0, 5, 5));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(15, 80, 0, 80));
        
        btnOK = new JButton("Set");
        btnOK.setActionCommand("Set");
        btnOK.setMnemonic('S');
        btnCancel = new JButton("Cancel");
        btnCancel.setActionCommand("Cancel");
        btnCancel.setMnemonic('C');
        
        buttonPanel.add(btnOK);
        buttonPanel.add(btnCancel);
        

        ActionListener actionListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                UDA_ErrorDialog eDlg;

                String command = e.getActionCommand();
                
                if (command.equals("Set")) {
                    // The text is passed as typed, and the outcome depends only on the boolean
                    // from setDefaultAccount.
                    if  (db.setDefaultAccount(acctPath.getText()))
                        dispose();
                    else {
                        eDlg = new UDA_ErrorDialog("Setting account failed.\n" 
                             +"Directory " + acctPath.getText() + " is not a valid account", "Setting Account");  
                        eDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        eDlg.pack();
                        eDlg.show();
                    }
                }
                else if (command.equals("Cancel")) {
                    dispose();
                }
            }
        };


        btnOK.addActionListener(actionListener);
	btnCancel.addActionListener(actionListener);


	JPanel pane = new JPanel(new BorderLayout());
        pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));	
	pane.add(pathPanel, BorderLayout.NORTH);
	pane.add(buttonPanel, BorderLayout.SOUTH);

	Container contentPane = this;
	contentPane.setLayout(new BorderLayout());
        contentPane.add(pane, BorderLayout.CENTER);
	setFrameResizable(false);
	setFrameIconifiable(true);
	setFrameMaximizable(true);
	setFrameClosable(true);
	setFrameBounds(100, 50, 200, 80);
	packFrame();
	setFrameIcon(UDA_Utilities.UDAdmin_icon);

    }

    /**
     * Enables Set exactly when the path text is non-empty, checked after every insertion or
     * removal. changedUpdate does nothing because attribute changes leave the text as it is.
     */
    class MyDocumentListener implements DocumentListener {

        public void insertUpdate(DocumentEvent evt) {
            update(evt);
        }

        public void removeUpdate(DocumentEvent evt) {
            update(evt);
        }

        public void changedUpdate(DocumentEvent evt) {
        }

        private void update(DocumentEvent evt) {
            String txt = acctPath.getText();
            
            if  (!txt.equals(""))
               btnOK.setEnabled(true);
            else
               btnOK.setEnabled(false);
        }
    }
    
    /**
     * Returns Set and Cancel for the host panel.
     */
    public AbstractButton[] getPanelButtons()   {
    	
		AbstractButton[] buttons = {btnOK, btnCancel};
		return buttons;
	}
}
