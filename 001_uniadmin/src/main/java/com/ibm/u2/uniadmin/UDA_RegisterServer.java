/*
 * Builds a Swing form that registers a new server, edits the current one, or un-registers it, with
 * the mode fixed by the op value passed to the constructor. In edit and un-register modes the
 * constructor reads the current server from the database and fills every field; un-register then
 * locks them all. A document listener on the server name and RPC port enables Register or Save
 * only while the name is non-blank and the port parses as a positive int. The action buttons route
 * to saveServer or unRegisterServer, which go through the shared UDA_AllSystem, and the panel is
 * disposed only when those return true.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Each instance serves one operation for its whole life, so the buttons, labels and listeners are
 * chosen once in the constructor.
 */
public class UDA_RegisterServer extends UDA_Panel {
	private U2A_TextField serverName, protocol, platform, userid;
	private JRadioButton rb_ud, rb_uv, rb51, rb52, rb60;
	private JComboBox version, transType;
	private JPasswordField passwd, confirm_passwd;
	private String title;
	private JCheckBox prompt;
	private JButton buttonReg, buttonSave, buttonUnReg, buttonCancel, buttonHelp;
	/**
	 * Receives the add, update and remove calls; its allServers list is passed into each new
	 * UDA_ServerDesc.
	 */
	private UDA_AllSystem allSystem;
	/**
	 * Null in register mode; in edit mode it is the entry that updateServerNode replaces, and in
	 * un-register mode the one removed.
	 */
	private UDA_ServerDesc currServer;
	private U2A_TextField txtRpcPort;
	/**
	 * The selected index, not the text, is what gets stored as the server's protocol, so 0 means
	 * Default, 1 TCP/IP and 2 Lan Manager.
	 */
	private final static String[] transportTypes = { "Default", "TCP/IP", "Lan Manager" };
	private final static String[] versionTypes = { "51", "52", "60", "61", "71", "72" };
	private final static String yesString = "Yes", noString = "No";
	public final static int OP_REGISTER = 1, OP_EDIT = 2, OP_UNREGISTER = 3;
	/**
	 * One of OP_REGISTER, OP_EDIT or OP_UNREGISTER; any other value gets the un-register buttons
	 * in the constructor and in getPanelButtons.
	 */
	private int op;
	private UDA_Database db;

	public UDA_RegisterServer(UDA_MainPanel ms, int t_Manager, String ti, UDA_AllSystem alls) {
		title = ti;
		allSystem = alls;
		db = UDA_Utilities.getDatabase();
		op = t_Manager;

		// labelpanel
		JPanel labelpanel = new JPanel();
		labelpanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		labelpanel.setLayout(new GridLayout(0, 1, 10, 10));

		labelpanel.add(new JLabel("Server Name:"));
		// The empty label keeps row two aligned with the UniData/UniVerse row in textpanel; both
		// grids have one column, so rows pair up only while their add order matches.
		labelpanel.add(new JLabel(""));
		labelpanel.add(new JLabel("Transport Type:"));
		labelpanel.add(new JLabel("RPC Port #:"));

		// if not registering
		if (op != OP_REGISTER) {
			// Pairs with the platform field that textpanel gets only in this same case.
			labelpanel.add(new JLabel("Machine Type:"));
		}

		// textpanel
		JPanel textpanel = new JPanel();
		textpanel.setLayout(new GridLayout(0, 1, 10, 10));

		// server name
		serverName = new U2A_TextField(20);
		textpanel.add(serverName);

		// version selection
		rb_ud = new JRadioButton("UniData", true);
		rb_uv = new JRadioButton("UniVerse", false);
		// Shared by both radio buttons so that picking UniVerse greys out the version combo and
		// the release buttons, and picking UniData turns them back on.
		var al = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if (rb_ud.isSelected()) {
					version.setEnabled(true);
					rb51.setEnabled(true);
					rb52.setEnabled(true);
					rb60.setEnabled(true);
				} else {
					version.setEnabled(false);
					rb51.setEnabled(false);
					rb52.setEnabled(false);
					rb60.setEnabled(false);
				}
			}
		};
		rb_ud.addActionListener(al);
		rb_uv.addActionListener(al);
		ButtonGroup bg = new ButtonGroup();
		bg.add(rb_ud);
		bg.add(rb_uv);
		// version option
		version = new JComboBox(versionTypes);
		// With six entries this picks index 5, the "72" item.
		version.setSelectedIndex(versionTypes.length - 1); // select highest version
		version.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel dbPanel = UDA_Utilities.createHorizontalPanel(false);
		dbPanel.add(rb_ud);
		dbPanel.add(version);
		dbPanel.add(Box.createHorizontalGlue());
		dbPanel.add(rb_uv);
		textpanel.add(dbPanel);

		// UniData release buttons, built but not placed on the panel
		rb51 = new JRadioButton("5.1", false);
		rb52 = new JRadioButton("5.2", false);
		rb60 = new JRadioButton("6.0", true);
		ButtonGroup verGroup = new ButtonGroup();
		verGroup.add(rb51);
		verGroup.add(rb52);
		verGroup.add(rb60);
		JPanel ver = UDA_Utilities.createHorizontalPanel(false);
		ver.add(rb51);
		ver.add(rb52);
		ver.add(rb60);

		// transport type
		transType = new JComboBox(transportTypes);
		transType.setAlignmentX(Component.LEFT_ALIGNMENT);
		textpanel.add(transType);

		// document listener enabling the Register/Save buttons once port and server name are valid
		final MyDocumentListener mdl = new MyDocumentListener();
		// Enter in the server name or port field clicks Register or Save only when that button is
		// enabled; in un-register mode it does nothing.
		var enterKeyListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// activate default button for enter event
				if (op == UDA_RegisterServer.OP_REGISTER && buttonReg.isEnabled()) {
					buttonReg.doClick();
				} else if (op == UDA_RegisterServer.OP_EDIT && buttonSave.isEnabled()) {
					buttonSave.doClick();
				}
			}
		};

		// RPC port
		txtRpcPort = new U2A_TextField(20);
		txtRpcPort.getDocument().addDocumentListener(mdl);
		txtRpcPort.addActionListener(enterKeyListener);
		textpanel.add(txtRpcPort);

		// The platform field is created in both branches because saveServer always reads its text,
		// which stays empty when registering.
		if (op != OP_REGISTER) {
			platform = new U2A_TextField(20);
			textpanel.add(platform);
			platform.setEnabled(false);
		} else {
			platform = new U2A_TextField(20);
		}

		// server name field
		serverName.getDocument().addDocumentListener(mdl);
		serverName.addActionListener(enterKeyListener);

		final var logininfo = new JPanel();
		var tb = new TitledBorder(null, "Login Information", TitledBorder.LEFT, TitledBorder.TOP);
		var eb = new EmptyBorder(5, 5, 5, 5);
		logininfo.setBorder(new CompoundBorder(tb, eb));
		logininfo.setLayout(new BorderLayout());

		final var logininfopanel = new JPanel(new BorderLayout());
		final var loginInfoLabelPanel = new JPanel(new GridLayout(0, 1, 12, 12));
		loginInfoLabelPanel.setBorder(BorderFactory.createEmptyBorder(5, 50, 5, 5));
		loginInfoLabelPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
		loginInfoLabelPanel.add(new JLabel("Login ID:"));
		loginInfoLabelPanel.add(new JLabel("Password:"));
		loginInfoLabelPanel.add(new JLabel("Confirm Password:"));

		var loginInfoTextfieldPanel = new JPanel();
		loginInfoTextfieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		loginInfoTextfieldPanel.setLayout(new GridLayout(0, 1, 12, 12));
		loginInfoTextfieldPanel.add(userid = new U2A_TextField(15));
		loginInfoTextfieldPanel.add(passwd = new JPasswordField(15));
		loginInfoTextfieldPanel.add(confirm_passwd = new JPasswordField(15));

		logininfopanel.add(loginInfoLabelPanel, BorderLayout.WEST);
		logininfopanel.add(loginInfoTextfieldPanel, BorderLayout.EAST);
		logininfo.add(logininfopanel, BorderLayout.NORTH);

		prompt = new JCheckBox("Always prompt login panel");
		prompt.setSelected(true);
		var promptpanel = new JPanel();
		promptpanel.setBorder(BorderFactory.createEmptyBorder(5, 50, 5, 5));
		promptpanel.add(prompt);
		logininfo.add(promptpanel, BorderLayout.SOUTH);

		final var leftdownPanel = new JPanel(new BorderLayout());
		leftdownPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 10));
		leftdownPanel.add(logininfo, BorderLayout.CENTER);

		// leftupPanel
		final var leftupPanel = new JPanel(new BorderLayout());
		leftupPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		leftupPanel.add(labelpanel, BorderLayout.WEST);
		leftupPanel.add(textpanel, BorderLayout.EAST);

		// button area
		JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 20));

		// buttons
		buttonReg = new JButton("Register");
		buttonReg.setActionCommand("Register");
		buttonCancel = new JButton("Cancel");
		buttonCancel.setActionCommand("Cancel");
		buttonHelp = new JButton("Help");
		buttonHelp.setActionCommand("Help");
		buttonSave = new JButton("Save");
		buttonSave.setActionCommand("Save");
		buttonUnReg = new JButton("Un-Register");
		buttonUnReg.setActionCommand("Un-Register");

		// Add Buttons to button panel
		if (op == OP_REGISTER) {
			buttonPanel.add(buttonReg);
		} else if (op == UDA_RegisterServer.OP_EDIT) {
			buttonPanel.add(buttonSave);
		} else {
			buttonPanel.add(buttonUnReg);
		}
		buttonPanel.add(buttonCancel);
		buttonPanel.add(buttonHelp);
		// The Help button is registered here but matches no branch, so clicking it leaves the
		// panel open.
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String cmd = ae.getActionCommand();

				if (cmd.equals("Register")) {
					if (saveServer(op)) {
						dispose();
					}
				} else if (cmd.equals("Save")) {
					if (saveServer(op)) {
						dispose();
					}
				} else if (cmd.equals("Un-Register")) {
					if (unRegisterServer()) {
						dispose();
					}
				} else if (cmd.equals("Cancel")) {
					dispose();
				}
			}
		};
		// 1 is OP_REGISTER.
		if (op == 1) {
			buttonReg.addActionListener(listener);
			// When registering, the default port 31438 set below passes the port check, but the
			// empty server name keeps Register off until a name is typed.
			buttonReg.setEnabled(false); // turn off since default values not good
		} else if (op == UDA_RegisterServer.OP_EDIT) {
			buttonSave.addActionListener(listener);
		} else {
			buttonUnReg.addActionListener(listener);
		}
		buttonCancel.addActionListener(listener);
		buttonHelp.addActionListener(listener);

		// left side panel
		JPanel leftpanel = new JPanel(new BorderLayout());
		leftpanel.add(leftupPanel, BorderLayout.NORTH);
		leftpanel.add(leftdownPanel, BorderLayout.CENTER);

		// right side panel
		JPanel rightpanel = new JPanel(new BorderLayout());
		rightpanel.add(buttonPanel, BorderLayout.NORTH);

		// set up main panel
		Container contentPane = this;
		contentPane.setLayout(new BorderLayout());
		contentPane.add(leftpanel, BorderLayout.WEST);
		contentPane.add(rightpanel, BorderLayout.EAST);

		// load the current server unless registering
		if (op == OP_EDIT || op == OP_UNREGISTER) {
			currServer = db.getServerDesc();
			serverName.setText(currServer.serverName);
			UDALog.println("Current Server is UV?" + currServer.isUV());
			if (currServer.isUV()) {
				rb_uv.setSelected(true);
				version.setEnabled(false);
			} else {
				rb_ud.setSelected(true);
				version.setEnabled(true);
				// If the stored version is not among versionTypes, this non-editable combo keeps
				// its earlier selection of "72".
				version.setSelectedItem(currServer.version);
			}
			platform.setText(currServer.platform);
			// The stored protocol must be a valid index from 0 to 2; JComboBox throws
			// IllegalArgumentException for other values.
			transType.setSelectedIndex(currServer.protocol);
			userid.setText(currServer.userid);
			passwd.setText(currServer.passwd);
			confirm_passwd.setText(currServer.passwd);
			prompt.setSelected(currServer.alwaysPrompt);

			// Set the RPC port number
			txtRpcPort.setText(String.valueOf(currServer.rpcPort));
			// All inputs are locked here, so the values shown are exactly those of the entry being
			// removed.
			if (op == OP_UNREGISTER) {
				serverName.setEditable(false);
				rb_ud.setEnabled(false);
				rb_uv.setEnabled(false);
				version.setEnabled(false);
				platform.setEditable(false);
				transType.setEnabled(false);
				txtRpcPort.setEnabled(false);

				userid.setEditable(false);
				passwd.setEditable(false);
				confirm_passwd.setEditable(false);
				prompt.setEnabled(false);
			}
		} else {
			// default RPC port
			txtRpcPort.setText(String.valueOf(31438));
		}

		setFrameResizable(false);
		setFrameIconifiable(true);
		setFrameClosable(true);
		setFrameBounds(50, 50, 460, 290);
		setFrameIcon(UDA_Utilities.UDAdmin_icon);
	}

	/**
	 * Returns false when the passwords differ or the add or update is rejected, after showing an
	 * error; the caller then keeps the panel open. The port is passed trimmed.
	 */
	boolean saveServer(int op) {
		// The typed passwords are compared as strings before anything is built, so a mismatch
		// never reaches allSystem.
		if (!new String(passwd.getPassword()).equals(new String(confirm_passwd.getPassword()))) {
			UDA_ErrorDialog pwDialog = new UDA_ErrorDialog("Password and Confirm Password do not match.", title);
			pwDialog.pack();
			pwDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
			pwDialog.show();
			return false;
		}
		// The version combo value is passed even for UniVerse, where the combo is disabled but
		// keeps its selection.
		UDA_ServerDesc d = new UDA_ServerDesc(allSystem.allServers, serverName.getText(), rb_ud.isSelected() ? "UniData"
				: "UniVerse", (String) version.getSelectedItem(), platform.getText(), transType.getSelectedIndex(),
				userid.getText(), new String(passwd.getPassword()), prompt.isSelected(), false, true,
				rb_uv.isSelected(), txtRpcPort.getText().trim());

		boolean ret;

		// OP_EDIT replaces currServer with the new description; every other op adds it as a new
		// node.
		if (op == OP_EDIT) {
			ret = allSystem.updateServerNode(currServer, d);
		} else {
			ret = allSystem.addServerNode(d);
		}
		// Every false result from the add or update is reported with this same message.
		if (!ret) {
			var dialog = new UDA_ErrorDialog("Server already defined:" + d.toString4(), title);
			dialog.pack();
			dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dialog.show();
		}

		return ret;
	}

	/**
	 * Returns true when the user answers No or closes the dialog, so the caller disposes the panel
	 * without removing anything; on Yes it returns the result of removeServerNode.
	 */
	boolean unRegisterServer() {
		boolean ret = false;

		int selectedValue = JOptionPane.showOptionDialog(UDA_Utilities.mainFrame,
				"Are you sure you want to un-register the server?", "Un-Register Server", JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, new String[] { yesString, noString }, yesString);
		switch (selectedValue) {
		// The option index follows the order of the strings array: 0 is yesString and 1 is
		// noString.
		case 0: // yes
			ret = allSystem.removeServerNode(currServer);
			break;
		case 1: // no
		// CLOSED_OPTION is -1; any other value leaves ret false and the panel open.
		case JOptionPane.CLOSED_OPTION:
			ret = true;
			break;
		}

		return ret;
	}

	/**
	 * Shared by the server name and RPC port fields, so editing either rechecks both.
	 */
	class MyDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent de) {
			update(de);
		}

		public void removeUpdate(DocumentEvent de) {
			update(de);
		}
		
		/**
		 * Attribute changes do not alter the text, so they cannot change validity.
		 */
		public void changedUpdate(DocumentEvent arg0) {
			// DO NOTHING
		}

		/**
		 * The port text is parsed untrimmed, so "31438" passes while " 31438" or "abc" throws, and
		 * "0" or "-5" fails the greater-than-zero test.
		 */
		private void update(DocumentEvent de) {
			boolean validRPC = false;
			try {
				int rpcPort = Integer.parseInt(txtRpcPort.getText());
				validRPC = rpcPort > 0;
			} catch (Exception ex) {
				validRPC = false;
			}

			// check port and server name first
			if (validRPC && !serverName.getText().trim().equals("")) {
				buttonReg.setEnabled(true);
				buttonSave.setEnabled(true);
			} else {
				buttonReg.setEnabled(false);
				buttonSave.setEnabled(false);
			}
		}
	}

	@Override
	public AbstractButton[] getPanelButtons() {
		if (op == OP_REGISTER) {
			return new AbstractButton[] { buttonReg, buttonCancel, buttonHelp };
		} else if (op == UDA_RegisterServer.OP_EDIT) {
			return new AbstractButton[] { buttonSave, buttonCancel, buttonHelp };
		}
		return new AbstractButton[] { buttonUnReg, buttonCancel, buttonHelp };
	}
}
