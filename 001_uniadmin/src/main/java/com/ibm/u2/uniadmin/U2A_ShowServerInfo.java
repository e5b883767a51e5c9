/*
 * Builds a read-only panel that shows facts about the connected server: database kind, version,
 * home directory, host, host type, connection count and login user, all read from the given
 * database object. Labels and values sit in two single-column grids placed side by side, and an OK
 * button disposes the panel. The constructor then packs the frame and centers it on the parent,
 * and getPanelButtons exposes the OK button.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Show  information about the current server
 */
public class U2A_ShowServerInfo extends UDA_Panel {

	private JLabel lbDatabase,lbVersion,lbHome,lbHost,lbHostType,lbConnections,lbUser;
	private U2A_TextField txtDatabase,txtVersion,txtHome,txtHost,txtHostType,txtConnections,txtUser;
	private UDA_Database db = null;
	private JButton btnOk = null;

	public U2A_ShowServerInfo(UDA_MainPanel aboutFrame,String title,UDA_Database db) {
		super();
		this.db = db;

		// The top screen with server version information
		lbDatabase = new JLabel("Database: ");
		lbVersion  = new JLabel("Major Version: ");
		// The home label and its value both follow db.isUV(): UniVerse shows G_UVHome, otherwise
		// udtHome is shown.
		lbHome     = new JLabel(db.isUV() ? "UV Home: " : "UDT Home");
		lbHost     = new JLabel("Host: ");
		lbHostType = new JLabel("Host Type: ");
		lbConnections = new JLabel("# of Connections: ");
		lbUser        = new JLabel("Logged in as: ");

		txtDatabase    = new U2A_TextField(db.isUV() ? "UniVerse" : "UniData",15);
		// For UniVerse with no G_UVVersion set, the text "9.6 or earlier" is shown; for UniData
		// db.version is used.
		txtVersion     = new U2A_TextField(db.isUV() ? (db.G_UVVersion != null ? db.G_UVVersion : "9.6 or earlier") : db.version);
		txtHome        = new U2A_TextField(db.isUV() ? db.G_UVHome : db.udtHome);
		txtHost        = new U2A_TextField(db.serverName);
		txtHostType    = new U2A_TextField(db.isUnix() ? "Unix" : "Windows");
		// The connection count is read once here; nothing in this panel refreshes it afterwards.
		txtConnections = new U2A_TextField(String.valueOf(db.numConnections()));
		txtUser        = new U2A_TextField(db.username);

		txtDatabase.setEditable(false);
		txtVersion.setEditable(false);
		txtHome.setEditable(false);
		txtHost.setEditable(false);
		txtHostType.setEditable(false);
		txtConnections.setEditable(false);
		txtUser.setEditable(false);

		final int gap = 5;  // Spaceing between lines

		// Zero rows and one column give each component its own row. Both grids hold seven rows
		// with the same gap, so the n-th label sits beside the n-th field; a new field must be
		// added to both grids in the same order.
		JPanel labels = new JPanel(new GridLayout(0, 1, 0, gap));
		labels.add(lbDatabase);
		labels.add(lbVersion);
		labels.add(lbHome);
		labels.add(lbHost);
		labels.add(lbHostType);
		labels.add(lbConnections);
		labels.add(lbUser);

		JPanel texts = new JPanel(new GridLayout(0, 1, 0, gap));
		texts.add(txtDatabase);
		texts.add(txtVersion);
		texts.add(txtHome);
		texts.add(txtHost);
		texts.add(txtHostType);
		texts.add(txtConnections);
		texts.add(txtUser);

		// The container  for  TextField and labels
		JPanel showServerInfo = new JPanel(new BorderLayout());
		showServerInfo.add (labels,BorderLayout.WEST);
		showServerInfo.add (texts,BorderLayout.CENTER);

		final String okCmd = "OK";
		btnOk = new JButton(okCmd);
		btnOk.setActionCommand(okCmd);
		btnOk.setMnemonic('O');
		ActionListener btnPressed = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Only btnOk uses this listener, so a matching command always closes the panel.
				if (e.getActionCommand().equals(okCmd))  dispose();
				
			}
		};
		btnOk.addActionListener(btnPressed);
		JPanel lowerPanel1 = UDA_Utilities.createHorizontalPanel(false);

		lowerPanel1.add(Box.createHorizontalGlue());
		lowerPanel1.add(btnOk);
		lowerPanel1.add(Box.createHorizontalGlue());

		// The container for the OK button.
		JPanel butPanel = new JPanel(new BorderLayout());
		butPanel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
		butPanel.add(lowerPanel1,BorderLayout.CENTER);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(showServerInfo,BorderLayout.CENTER);
		mainPanel.add(butPanel,BorderLayout.SOUTH);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		setLayout(new BorderLayout());
		add(mainPanel,BorderLayout.NORTH);

		// Setup frame appearance information for a JInternalFrame.
		setFrameResizable(true);
		setFrameMaximizable(false);
		setFrameIconifiable(true);
		setFrameClosable(true);
		// Packing must come before getSize below, because the packed size is what the centering
		// uses.
		packFrame();

		// Set frame position on the parent panel.
		Dimension parentSize = aboutFrame.getSize();
		Dimension mySize     = getSize();
		// Centers the panel on the parent, then lifts it 50 pixels. For example, an 800x600 parent
		// and a 300x200 panel give x = 250 and y = 200 - 50 = 150.
		setFrameBounds(((parentSize.width - mySize.width) / 2),
						((parentSize.height - mySize.height) / 2) - 50,
						mySize.width, mySize.height);
		setFramePreferredSize(mySize);
		setFrameIcon(UDA_Utilities.UDAdmin_icon);
	}
	//--------------------------------------------------------------------------------
	public AbstractButton[] getPanelButtons() {
		// The buttons of this panel
		AbstractButton [] buttons = {btnOk};
		// The array holds only the OK button, the one button this panel adds.
		return buttons;
	}

}
