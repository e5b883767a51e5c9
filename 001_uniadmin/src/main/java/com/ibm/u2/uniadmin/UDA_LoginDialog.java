/*
 * Shows a dialog that asks for a login ID and a password, both prefilled from the constructor
 * arguments. The OK button is enabled only while the ID contains non-blank text, and pressing
 * Enter in either field clicks OK when it is enabled. OK, Cancel and closing the window each store
 * a result in dialogReturn and hide the dialog, so the caller reads dialogReturn and the getters
 * once the dialog is hidden.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

class  UDA_LoginDialog extends U2A_CommonDialog

{
	//Constant declaration
	static final String msgString1="Login Information";
	
	//Variable declaration
	private U2A_TextField idField;
	private JPasswordField passwordField;
	private JButton btnOK, btnCancel;
	private JOptionPane optionPane;

	//Getter methods 
	public String getIDText()
	{
		return idField.getText();
	}
	
	public String getPasswordText()
	{
		// JPasswordField returns a char array, so this builds a new String on every call.
		return new String(passwordField.getPassword());
	}
	
	// Constructor
	public UDA_LoginDialog(Frame parent, String id, String password)
	{
		super(parent, msgString1, true);

		JPanel panel1 = new JPanel(new GridLayout(0, 1, 0, 5));
		panel1.add(new JLabel("Login ID: "));
		panel1.add(new JLabel("Password: "));
					
		JPanel panel2 = new JPanel(new GridLayout(0, 1, 0, 5));
		idField = new U2A_TextField(id, 15);
		passwordField = new JPasswordField(password, 15);

		panel2.add(idField);
		panel2.add(passwordField);
		idField.getDocument().addDocumentListener(new myDocumentListener());
		passwordField.getDocument().addDocumentListener(new myDocumentListener());

		// btnOK is created further down. This is still sound because the listener reads it only
		// when an event fires, after the constructor has finished.
		idField.addActionListener(new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				// When the ID is blank, OK is disabled and pressing Enter does nothing.
				if (btnOK.isEnabled())
				{
					btnOK.doClick();
				}
			}
		});
		
		passwordField.addActionListener(new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				if (btnOK.isEnabled())
				{
					btnOK.doClick();
				}
			}
		});

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(panel1, BorderLayout.WEST);
		panel.add(panel2, BorderLayout.CENTER);

		btnOK = new JButton("OK");
		btnOK.setMnemonic('O');
		btnCancel = new JButton("Cancel");
		btnCancel.setMnemonic('C');

		// Add action listeners
		ActionListener action = new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				String command = e.getActionCommand();

				// Only OK and Cancel are wired to this listener, so any command other than "OK" is
				// treated as Cancel.
				if (command.equals("OK"))
				{
					dialogReturn=JOptionPane.OK_OPTION;
					setVisible(false); 
				}
				else
				{
					//Cancelled
					dialogReturn=JOptionPane.CANCEL_OPTION;
					setVisible(false); 
				}
				
			}
		};
		btnOK.addActionListener(action);
		btnCancel.addActionListener(action);
		
		JPanel horButtonPanel = new JPanel(new GridLayout(1, 0, 5, 0));
		horButtonPanel.add(btnOK);
		horButtonPanel.add(btnCancel);

		JPanel buttonPanel = UDA_Utilities.createHorizontalPanel(false);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(horButtonPanel);
		buttonPanel.add(Box.createHorizontalGlue());		
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

		Object[] msgArr= { msgString1,  panel, buttonPanel};
		// An empty options array stops JOptionPane from adding buttons of its own, so only the OK
		// and Cancel in buttonPanel appear.
		Object[] options= {};
	
		optionPane = new JOptionPane(
			msgArr,JOptionPane.QUESTION_MESSAGE,
			JOptionPane.YES_NO_OPTION,null,options);

		setContentPane(optionPane);
		// Closing the window records CLOSED_OPTION and hides the dialog, telling a window close apart from Cancel.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dialogReturn = JOptionPane.CLOSED_OPTION;
				setVisible(false);
			}
			
			public void windowOpened(WindowEvent e)
			{
				// Focus goes to the ID field when it is empty and to the password field otherwise.
				// This test uses the untrimmed length, so an ID made only of spaces sends focus to
				// the password field even though OK stays disabled.
				if (idField.getText().length() <= 0)
				{
					idField.selectAll();
					idField.requestFocus();
				}
				else
				{
					passwordField.selectAll();
					passwordField.requestFocus();
				}
			}
		});

		// Runs once at construction so that OK's initial state matches the prefilled ID.
		setButtonStatus();
	}

	protected void setButtonStatus()
	{
		// Trimming means an ID of only spaces counts as empty.
		if (idField.getText().trim().length() > 0)
			btnOK.setEnabled(true);
		else
			btnOK.setEnabled(false);
	}
}
