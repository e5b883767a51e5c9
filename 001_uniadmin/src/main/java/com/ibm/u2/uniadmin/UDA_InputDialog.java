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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.text.Document;

//------------------------------------
 class UDA_InputDialog extends U2A_CommonDialog
//------------------------------------
{	
	/**
	 * Modal dialog asking for one text value. dialogReturn records how it was closed.
	 */
	private U2A_TextField idField;
	private JButton btnOK, btnCancel;
	private JOptionPane optionPane;
	
	/**
	 * getIDText
	 * @return String
	 */	
	public String getIDText() 
	{
		return idField.getText();
	}
	
	/**
	 * UDA_InputDialog
	 * @param frame Frame
	 * @param textValue String
	 * @param message String
	 * @param title String
	 */	
	public UDA_InputDialog(Frame frame, String textValue, String message, String title) 
	{
		super(frame, title, true);
		idField = new U2A_TextField(textValue, 15);
		Document myD = idField.getDocument();
		myD.addDocumentListener(new myDocumentListener());
		
		// Create an array of the text and components to be displayed.
		// Create the array specifying the number of components in the layout.
		JPanel idPanel = new JPanel(new BorderLayout());
		idPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		idPanel.add(new JLabel(message), BorderLayout.NORTH);
		idPanel.add(idField, BorderLayout.SOUTH);

		btnOK     = new JButton("OK");
		btnCancel = new JButton("Cancel");

		ActionListener buttonAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String cmd = e.getActionCommand();
				if(cmd.equals("OK"))
				{
					// The dialog is hidden, not disposed, so the caller can still read getIDText.
					dialogReturn = JOptionPane.OK_OPTION;
					setVisible(false);
				}
				else
				{
					// Any command other than OK, Cancel included, counts as cancel.
					dialogReturn = JOptionPane.CANCEL_OPTION;
					setVisible(false);
				}
			}
		};

		btnOK.addActionListener(buttonAction);
		btnCancel.addActionListener(buttonAction);
		
		JPanel btnPanel = new JPanel(new GridLayout(1,0,5,0));
		btnPanel.add(btnOK);
		btnPanel.add(btnCancel);
		
		JPanel buttonPanel = UDA_Utilities.createHorizontalPanel(false);  
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(btnPanel);    
		buttonPanel.add(Box.createHorizontalGlue());						
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));
		
		// The option pane shows these panels as its message. The empty options array gives it no
		// buttons of its own, so only btnOK and btnCancel hide the dialog.
		Object[] array  = {idPanel, buttonPanel};
		// Create an array specifying the number of dialog buttons, and specify the text.
		Object[] options = {};   
		
		// Create the JOptionPane.
		optionPane = new JOptionPane( array,
								     JOptionPane.QUESTION_MESSAGE, 
								     JOptionPane.YES_NO_OPTION,
								     null,    //no custom Icon
								     options); //the titles of buttons

		// Make this dialog display it.
		setContentPane(optionPane);

		// Closing the window records CLOSED_OPTION and hides the dialog in the listener below.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent we)
			{
			    dialogReturn = JOptionPane.CLOSED_OPTION ;
			    setVisible(false);
			}
			public void windowOpened(WindowEvent we)
			{
			    // Selecting the whole initial value lets typing replace it.
			    idField.selectAll();
			    idField.requestFocus();
			}			
		});

		idField.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
			    // Enter in the field acts as OK only while OK is enabled.
			    if (btnOK.isEnabled()) 
			      btnOK.doClick();
			}
		});				
				
		// The initial state follows textValue, so an empty or blank value starts with OK disabled.
		setButtonStatus();
	}

 	protected void setButtonStatus()
  {
    // Text made only of spaces counts as empty.
    if(idField.getText().trim().length() > 0)
    {
      btnOK.setEnabled(true);
    }
    else
    {
      btnOK.setEnabled(false);
    }
  }
	
};
