/*
 * A panel that creates a new UniData account under the database's UniData home. The user picks an
 * account path, and on UNIX also enters a login and group name; elsewhere those two fields are
 * made read-only. OK runs doMakeAccount, which validates the input and calls makeAccount on the
 * database. The panel is disposed only when that method returns true, so a validation failure
 * leaves it open for correction.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class UDA_NewAccount extends UDA_Panel
{

	private JLabel udtHome;
	private PathBrowser acctPath;
	private U2A_TextField loginName;
	private U2A_TextField groupName;
	private JLabel loginLab;
	private JLabel groupLab;
	private UDA_Database db;
    private JButton btnOk;
	private JButton btnCancel;


    public UDA_NewAccount(UDA_MainPanel owner, String title, UDA_Database dataBase)
	{
        JPanel labelsPanel, fieldsPanel, buttonPanel;
		db = dataBase;

		labelsPanel = new JPanel();
		GridLayout labelsLayout = new GridLayout(0, 1, 12, 12);
		labelsPanel.setLayout(labelsLayout);
		labelsPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
		labelsPanel.add(new JLabel("UniData Home is"));
		labelsPanel.add(new JLabel("Account Path:"));
		loginLab = new JLabel("Login Name:");
		groupLab = new JLabel("Group Name:");
		labelsPanel.add(loginLab);
		labelsPanel.add(groupLab);


		fieldsPanel = new JPanel();
		GridLayout fieldsLayout = new GridLayout(0, 1, 12, 12);
		fieldsPanel.setLayout(fieldsLayout);
		// Shows the home directory as a label only; it is not editable here.
		udtHome = new JLabel(dataBase.udtHome);
		fieldsPanel.add(udtHome);
		acctPath = new PathBrowser(db, "", JFileChooser.DIRECTORIES_ONLY);
		fieldsPanel.add(acctPath);
		loginName = new U2A_TextField(20);
		fieldsPanel.add(loginName);
		groupName = new U2A_TextField(20);
		fieldsPanel.add(groupName);

		JPanel centerPanel = new JPanel(new BorderLayout());
    	centerPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 20));
    	centerPanel.add(labelsPanel, BorderLayout.WEST);
    	centerPanel.add(fieldsPanel, BorderLayout.CENTER);

        buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 0, 5, 5));
        btnOk = new JButton("OK");
		btnOk.setActionCommand("OK");
		btnCancel = new JButton("Cancel");
		btnCancel.setActionCommand("Cancel");

		buttonPanel.add(btnOk);
        buttonPanel.add(btnCancel);
		buttonPanel.add(Box.createRigidArea(UDA_Utilities.hpad20));

		ActionListener actListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String command = e.getActionCommand();
				if(command.equals("OK")) {
                    if(doMakeAccount() == true) {
                        UDA_NewAccount.this.dispose();
                    }
                }
				else if (command.equals("Cancel")) {
					UDA_NewAccount.this.dispose();
                }
			}
		};
		btnOk.addActionListener(actListener);
		btnCancel.addActionListener(actListener);

		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(5, 20, 20, 20));
		bottomPanel.add(buttonPanel, BorderLayout.EAST);

		Container rootCP = this;
		rootCP.setLayout(new BorderLayout());
     	rootCP.add(centerPanel, BorderLayout.CENTER);
		rootCP.add(bottomPanel, BorderLayout.SOUTH);

		// Must run after the login and group fields and their labels exist, since it changes all
		// four.
		setActiveComp();

		setFrameResizable(false);
		setFrameMaximizable(false);
		setFrameIconifiable(true);
		setFrameClosable(true);

        packFrame();
        Dimension panelSize    = owner.getSize();
		Dimension frameSize    = getSize();

        // Centres the frame and lifts it 10 pixels. For example, an 800x600 owner with a 400x300
        // frame gives x = 200 and y = 140.
        setFrameBounds((panelSize.width - frameSize.width) / 2,
		               (panelSize.height - frameSize.height) / 2 - 10,
					   frameSize.width,
					   frameSize.height);
        setFramePreferredSize(frameSize);
        setFrameIcon(UDA_Utilities.UDAdmin_icon);
	}

	// Login and group name are only editable on UNIX.
	private void setActiveComp()
	{
		// Off UNIX the fields become non-editable and transparent and their labels are greyed out,
		// but any text already in them is still passed to makeAccount.
		boolean editable = db.isUnix();
		loginName.setEditable(editable);
		groupName.setEditable(editable);
		loginName.setOpaque(editable);
		groupName.setOpaque(editable);
		loginLab.setEnabled(editable);
		groupLab.setEnabled(editable);
    }

    /**
     * Checks input in order: an empty account path is reported first, then empty login or group
     * names, but the names are checked only on UNIX. Each failure shows a message and returns
     * false. Otherwise it calls makeAccount with false as the last argument and returns true.
     */
    private boolean doMakeAccount()
    {
        String name = loginName.getText();
        String group = groupName.getText();

		if (acctPath.getText().equals("")) {
			JOptionPane.showMessageDialog( UDA_Utilities.mainFrame,
				"You must enter Account Path","New UniData Account",JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		else if ( db.isUnix() && (name.equals("") || group.equals("")) ) {
			JOptionPane.showMessageDialog( UDA_Utilities.mainFrame,
				"You must enter login and group name","New UniData Account",JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		else
			db.makeAccount(acctPath.getText(), name, group, false);
        return true;
    }

	/**
	 * Returns a new two-element array on each call, with OK at index 0 and Cancel at index 1.
	 */
	public AbstractButton[] getPanelButtons()
	{
		AbstractButton[] copy = new AbstractButton[2];
		copy[0] = btnOk;
		copy[1] = btnCancel;
        return copy;
	}
}
