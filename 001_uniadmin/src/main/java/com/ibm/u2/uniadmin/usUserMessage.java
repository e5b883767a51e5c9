/*
 * Shows a modal dialog that collects a destination and a message text, then hands both to
 * db.uv_messageUsers in one string. setButtonStatus keeps OK enabled only while the inputs are
 * enough for the chosen destination. It is rerun by the shared document listener on the two text
 * fields, by the user combo and by the radio buttons. The three button handlers and the
 * window-closing handler each hide the dialog and record the outcome in dialogReturn.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog for sending a message to other users.
 */
public class usUserMessage extends JDialog
{
	//
	// ToolTip text
	//
	final String USH_ALL = "Send message to all users";
	final String USH_CONSOLE = "Send message to system console";
	final String USH_UXSELECTUSER = "Select user or enter user name or tty";
	final String USH_NTALL = "Send message to all UniVerse users";
	final String USH_DOMAIN = "Send message to UniVerse Users in specified Domain";
	final String USH_NTSELECTUSER = "Select user or enter user name or user #";
	final String USH_OK = "Send message to selected user(s)";
	final String USH_CANCEL = "Exit without sending a message";

	UDA_Database db;
	/**
	 * Set to -1 when the window is closed from its frame, to CANCEL_OPTION by Cancel, and to
	 * OK_OPTION only after do_OK reports a successful send.
	 */
	private int dialogReturn;
	private JPanel mainPane;
	private JButton bt_OK, bt_Cancel;
	private JComboBox userCombo;
	private U2A_TextField domainText;
	private U2A_TextField msgText;
	private JRadioButton rb_allusers, rb_sysuser, rb_username;

	public usUserMessage(Frame parent,
	                     String title,
	                     UDA_Database db,
				  Vector users,
				  String selectedUser)
	{
		// Because the dialog is modal, setVisible(true) blocks the caller until one of the
		// handlers hides the dialog.
		super(parent, title, true); // modal
		this.db = db;
		// setupPane creates mainPane, so it must run before the content pane add below.
		setupPane(users, selectedUser);
		getContentPane().add(mainPane);
		setResizable(false);
	}

	private void setupPane(Vector users, String selectedUser)
	{
		boolean uname;

		// A non-null selectedUser starts the dialog on the user-name button; a null one starts it
		// on All Users.
		if (selectedUser != null)
			uname = true;
		else
			uname = false;

		bt_OK = new JButton("OK");
		bt_OK.setActionCommand("OK");

		bt_Cancel = new JButton("Cancel");
		bt_Cancel.setActionCommand("Cancel");
		Dimension d = bt_Cancel.getPreferredSize();
		// OK takes Cancel's preferred size so the two stacked buttons have the same width.
		bt_OK.setPreferredSize(d);

		bt_OK.setMnemonic('O');
		bt_Cancel.setMnemonic('C');

		bt_OK.setToolTipText(USH_OK);
		bt_Cancel.setToolTipText(USH_CANCEL);

		domainText = new U2A_TextField(14);
		domainText.setToolTipText("Enter domain name");
		domainText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Pressing Enter sends only when OK is enabled, so it obeys the same checks as a
				// mouse click.
				if (bt_OK.isEnabled())
					bt_OK.doClick();
			}
		});
		// One listener instance is shared by both text fields, and any edit in either one reruns
		// setButtonStatus.
		myDocumentListener msgListener = new myDocumentListener();
		domainText.getDocument().addDocumentListener(msgListener);


		msgText = new U2A_TextField(14);
		msgText.setToolTipText("Enter text of message to send");
		msgText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				if (bt_OK.isEnabled())
					bt_OK.doClick();
			}
		});
		msgText.getDocument().addDocumentListener(msgListener);


		userCombo = new JComboBox(users);
		userCombo.setSelectedItem(selectedUser);
		userCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				setButtonStatus();
			}
		});

		rb_allusers = new JRadioButton("All Users", !uname);
		rb_allusers.setMnemonic('A');
		// On Unix the middle button targets the system console and the domain field is never
		// placed. Elsewhere it targets domain users and uses the domain field.
		if (db.isUnix())
		{
			rb_allusers.setToolTipText(USH_ALL);

			rb_sysuser = new JRadioButton("System Console", false);
			rb_sysuser.setMnemonic('C');
			rb_sysuser.setToolTipText(USH_CONSOLE);

			rb_username = new JRadioButton("User name or Tty", uname);
			rb_username.setMnemonic('U');
			rb_username.setToolTipText(USH_UXSELECTUSER);
		}
		else
		{
			rb_allusers.setToolTipText(USH_NTALL);

			rb_sysuser = new JRadioButton("Domain Users", false);
			rb_sysuser.setMnemonic('D');
			rb_sysuser.setToolTipText(USH_DOMAIN);

			rb_username = new JRadioButton("User name or #", uname);
			rb_username.setMnemonic('U');
			rb_username.setToolTipText(USH_NTSELECTUSER);
		}

		// The group makes the three destinations mutually exclusive, so do_OK and setButtonStatus
		// only ever see one of them selected.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rb_allusers);
		bg.add(rb_sysuser);
		bg.add(rb_username);

		JPanel destPane = new JPanel(new GridBagLayout());
		TitledBorder etch = new TitledBorder(null, "Send To",
				TitledBorder.LEFT,
				TitledBorder.TOP);
		EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
		destPane.setBorder(new CompoundBorder(etch, eb));
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.WEST;
		gc.gridx = 0;
		// RELATIVE gridy puts each component added at gridx 0 on the next row: rows 0 to 3 for the
		// three buttons and the combo.
		gc.gridy = GridBagConstraints.RELATIVE;
		destPane.add(rb_allusers, gc);
		destPane.add(rb_sysuser, gc);
		destPane.add(rb_username, gc);
		destPane.add(userCombo, gc);
		if (!db.isUnix()) //NT Only
		{
			// Row 1, column 1 places the domain field beside the second radio button, the one that
			// uses it.
			gc.gridy = 1;
			gc.gridx = 1;
			destPane.add(domainText, gc);
		}

		// The layout has one column with a 10-pixel vertical gap, so OK sits above Cancel.
		JPanel buttonHolder = new JPanel(new GridLayout(0, 1, 0, 10));
		buttonHolder.setBorder( BorderFactory.createEmptyBorder(15,10,10,5) );
		buttonHolder.add(bt_OK);
		buttonHolder.add(bt_Cancel);

		JPanel p = new JPanel(new BorderLayout());
		p.add(buttonHolder, BorderLayout.NORTH);

		JPanel infoPane = new JPanel(new BorderLayout());
		infoPane.add(destPane, BorderLayout.WEST);
		infoPane.add(p, BorderLayout.EAST);

		JPanel textPane = new JPanel(new BorderLayout());
		textPane.setBorder( BorderFactory.createEmptyBorder(5,0,0,0) );
		textPane.add(new JLabel("Message Text:"), BorderLayout.NORTH);
		textPane.add(msgText, BorderLayout.CENTER);

		mainPane = new JPanel(new BorderLayout());
		mainPane.setBorder( BorderFactory.createEmptyBorder(5,10,10,5) );
		mainPane.add(infoPane, BorderLayout.NORTH);
		mainPane.add(textPane, BorderLayout.SOUTH);

		// These three checks set the same enabled state as the radio listener below. Exactly one
		// of them matches, because the group starts with either All Users or the user-name button
		// selected.
		if (rb_allusers.isSelected())
		{
			domainText.setEnabled(false);
			userCombo.setEnabled(false);
		}

		if (rb_sysuser.isSelected())
		{
			domainText.setEnabled(true);
			userCombo.setEnabled(false);
		}

		if (rb_username.isSelected())
		{
			domainText.setEnabled(false);
			userCombo.setEnabled(true);
		}

		// The message text is still empty here, so OK starts out disabled.
		setButtonStatus();
		//
		// Listeners
		//
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				setVisible(false);
				dialogReturn = -1;
			}

			public void windowOpened(WindowEvent evt)
			{
				bt_OK.requestFocus();
			}

		});

		bt_OK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// If the send fails, the dialog stays open and dialogReturn is left unchanged, so
				// the user can retry.
				if (do_OK())
				{
					setVisible(false);
					dialogReturn = JOptionPane.OK_OPTION;
				}
			}
		});

		bt_Cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				setVisible(false);
				dialogReturn = JOptionPane.CANCEL_OPTION;
			}
		});

		ActionListener al = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// The cast holds because this listener is registered only on the three radio
				// buttons.
				JRadioButton source = (JRadioButton)evt.getSource();
				if (source == rb_allusers)
				{
					if (rb_allusers.isSelected())
					{
						domainText.setEnabled(false);
						userCombo.setEnabled(false);
					}
				}
				else if (source == rb_sysuser)
				{
					if (rb_sysuser.isSelected())
					{
						domainText.setEnabled(true);
						userCombo.setEnabled(false);
					}
				}
				else if (source == rb_username)
				{
					if (rb_username.isSelected())
					{
						domainText.setEnabled(false);
						userCombo.setEnabled(true);
					}
				}
				// setButtonStatus runs after the field states change, because the selected
				// destination decides which field must be filled.
				setButtonStatus();
			}
		};

		rb_allusers.addActionListener(al);
		rb_sysuser.addActionListener(al);
		rb_username.addActionListener(al);
	}

	/**
	 * Builds the target, joins it to the message with db.marks[1] in between, and returns the
	 * result of uv_messageUsers. For example, All Users with "hi" sends "*" + marks[1] + "hi", and
	 * the Unix console sends an empty target.
	 */
	private boolean do_OK()
	{
		String sendTo;

		if (rb_allusers.isSelected())
			sendTo = new String("*");
		else if (rb_sysuser.isSelected())
		{
			if (db.isUnix())
				sendTo = new String("");
			else
				sendTo = domainText.getText();
		}
		else
		{
			// OK is enabled on this branch only when the combo has a selection, so this value is
			// non-null whenever a click reaches here.
			sendTo = (String)userCombo.getSelectedItem();
		}

		return db.uv_messageUsers(sendTo + db.marks[1] + msgText.getText());
	}

	/**
	 * Runs at setup and after every text edit, combo action and radio button action.
	 */
	private void setButtonStatus()
	{
		boolean ok;

		// An empty message always disables OK. Domain Users needs a domain (the Unix console
		// needs none), the user option a combo selection, and All Users nothing more.
		if (msgText.getText().equals(""))
			ok = false;
		else if (rb_sysuser.isSelected() && !db.isUnix())
		{
			if (domainText.getText().equals(""))
				ok = false;
			else
				ok = true;
		}
		else if (rb_username.isSelected())
		{
			if (userCombo.getSelectedItem() != null)
				ok = true;
			else
				ok = false;
		}
		else
			ok = true;

		bt_OK.setEnabled(ok);
	}

	/**
	 * Each kind of document change triggers the same recheck; the event itself is not used.
	 */
	class myDocumentListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e)
		{
			setStatus(e);
		}

		public void insertUpdate(DocumentEvent e)
		{
			setStatus(e);
		}

		public void removeUpdate(DocumentEvent e)
		{
			setStatus(e);
		}

		private void setStatus(DocumentEvent e)
		{
			setButtonStatus();
		}
	}
}
