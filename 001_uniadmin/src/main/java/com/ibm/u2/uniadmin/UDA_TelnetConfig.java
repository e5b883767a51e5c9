/*
 * Builds a tabbed frame that edits the telnet service settings held in db.tnetData, with a Service
 * tab, a Console tab (left out of the tabs when db.isUD60() is true) and a Users tab. Each tab's
 * constructor copies current values from the shared tnetData into its controls, so tnetData must
 * be set before the tabs are built. OK and Apply run updateTelnetData, which copies the controls
 * back into tnetData, sends it with setTelnetConfig and then deletes users marked as deleted; OK
 * closes the frame only when all of that succeeds. The Service tab's Start, Stop and Pause buttons
 * act on the service through db and then re-read its status to decide which buttons stay enabled.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Content of an internal frame; the setFrame*, packFrame and dispose calls it makes are inherited,
 * since none is defined here.
 */
public class UDA_TelnetConfig extends UDA_Panel
{
	/**
	 * Database handle given to the constructor; all service status reads, service operations,
	 * saves, user deletes and help lookups go through it.
	 */
	private UDA_Database db = null;
	/**
	 * Same object reference as db.tnetData, so every write made here through the controls or the
	 * Users tab lands in the database's own telnet data object.
	 */
	private UDA_TelnetData tnetData = null;
	/**
	 * Built in the constructor and handed out by getPanelButtons in this same order.
	 */
	private JButton okButt, cancelButt, applyButt, helpButt;

	/**
	 * Bounded spinner; its value goes straight to m_MaxLogon with no parsing.
	 */
	private UDA_Spinner maxLogonAttempts;
	/**
	 * Free-text numeric fields; updateTelnetData parses them with Integer.parseInt only when
	 * db.isUD60() is true.
	 */
	private U2A_TextField txtLogonPause, txtTimeout;
	private U2A_TextField txtTermPause;
	/**
	 * The one field parsed before anything else in updateTelnetData, so a bad value here changes
	 * nothing in tnetData.
	 */
	private U2A_TextField telnetSocket;
	private U2A_TextField txtSSLPort;
	private JCheckBox promptDomain, logError, logWarning, logInformation;
	/**
	 * Multi-line logon text; saved on every update whatever isUD60 returns.
	 */
	private U2A_TextArea logonBanner;
	private U2A_TextArea sslBanner;

	//UD6 Telnet Service TCP Keep Alive Parameters
	private JCheckBox ckbKeepAlive;
	/**
	 * Enabled only while ckbKeepAlive is checked (see setKeepAliveStatus), but read in
	 * updateTelnetData whenever db.isUD60() is true, checked or not.
	 */
	private U2A_TextField txtKeepAliveInterval;
	private U2A_TextField txtKeepAliveTime;
	private U2A_TextField txtTcpMaxDataRetransmissions;

	//UniData 6 Telnet Listen Backlog Queue
	private U2A_TextField txtBacklog;

	//UniData Telnet detaching process and create desktop
	private JCheckBox ckbDetachProc, ckbCreateDesktop;

	/**
	 * Created by consolePanel even when its tab is not shown, because updateTelnetData always
	 * reads all three.
	 */
	private UDA_Spinner consoleTimeSlice, consoleWaitTime, timeSliceIncrement;

	/**
	 * Shows tnetData.getAllUsers(); after each add or delete it is rebuilt with resetData so list
	 * indexes match tnetData's indexes.
	 */
	private UDA_ListPanel allUsers;

	/**
	 * Tab panels, built in the constructor in this order after tnetData is assigned.
	 */
	private servicePanel serviceP = null;
	private consolePanel consoleP = null;
	private usersPanel usersP = null;

	/**
	 * Constructor of UDA_TelnetConfig : creates a frame with 3 panels (Service, Console, Users)
	 * @param mainPanel : the main desktop
	 * @param title : the title
	 * @param db : the database
	 */
	public UDA_TelnetConfig(UDA_MainPanel mainPanel, String title, UDA_Database db ) {
		this.db = db;
		// Must come before the panels are created below, since each panel constructor reads
		// tnetData.
		tnetData = db.tnetData;
		System.out.println("TNETDATA:" + db.tnetData);

		// All three panels are built even if the Console tab is left out, so their fields are
		// never null when updateTelnetData runs.
		serviceP = new servicePanel();
		consoleP = new consolePanel();
		usersP = new usersPanel();

		// A single Border instance is shared by the three panels; borders hold no per-component
		// state, so sharing is allowed.
		Border borders = BorderFactory.createEmptyBorder(20, 20, 5, 20);
		serviceP.setBorder(borders);
		consoleP.setBorder(borders);
		usersP.setBorder(borders);

		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Service ",  null, serviceP, "Service Panel");
		// The tab index of Users therefore depends on isUD60: 2 when the Console tab is present, 1
		// when it is not.
		if (!db.isUD60()) tabbedPane.addTab("Console ",  null, consoleP, "Console Panel");
		tabbedPane.addTab("Users ", null, usersP, "Users Panel");

		JPanel upper = new JPanel(new BorderLayout());
		upper.add(tabbedPane, BorderLayout.CENTER);
		upper.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Set before packFrame so the packed frame takes this 600x440 as the size of the tab area.
		Dimension prefSize = new Dimension(600, 440);
		upper.setPreferredSize(prefSize);

		okButt = new JButton("OK");
		okButt.setActionCommand("OK");

		cancelButt = new JButton("Cancel");
		cancelButt.setActionCommand("Cancel");

		applyButt = new JButton("Apply");
		applyButt.setActionCommand("Apply");

		helpButt = new JButton("Help");
		helpButt.setActionCommand("Help");

		// One listener for the four buttons, dispatching on the action command strings; each
		// string here must match the one passed to setActionCommand above.
		ActionListener buttonListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String cmd = evt.getActionCommand();
				if (cmd.equals("OK")) {
					// A false return from updateTelnetData keeps the frame open so the user can
					// fix the value and try again.
					if (updateTelnetData()) {
						dispose();
					}
				} else if (cmd.equals("Cancel")) {
					dispose();
				} else if (cmd.equals("Apply")) {
					// Saves without closing; the frame stays open whatever the outcome.
					updateTelnetData();
				} else if ( cmd.equals("Help")) {
					db.showHelpTopic("Administering the UDTelnet Service");
				}
			}
		};

		okButt.addActionListener(buttonListener);
		cancelButt.addActionListener(buttonListener);
		applyButt.addActionListener(buttonListener);
		helpButt.addActionListener(buttonListener);

		JPanel lower = UDA_Utilities.createHorizontalPanel(false);
		lower.add(okButt);
		// Fixed horizontal gaps from UDA_Utilities.hpad20 separate the buttons.
		lower.add(Box.createRigidArea(UDA_Utilities.hpad20));
		lower.add(cancelButt);
		lower.add(Box.createRigidArea(UDA_Utilities.hpad20));
		lower.add(applyButt);
		lower.add(Box.createRigidArea(UDA_Utilities.hpad20));
		lower.add(helpButt);

		JPanel south = new JPanel(new BorderLayout());
		south.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));
		// Putting the button row in EAST keeps the buttons at the frame's right edge when it is
		// resized.
		south.add(lower, BorderLayout.EAST);

		// The content pane is this panel itself, so its layout is replaced with BorderLayout here.
		Container contentPane = this;
		contentPane.setLayout(new BorderLayout());
		contentPane.add(upper, BorderLayout.CENTER);
		contentPane.add(south, BorderLayout.SOUTH);

		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);

		// Must run before getSize below; until the frame is packed its size does not reflect the
		// layout.
		packFrame();

		//center panel on screen
		Dimension parentD = mainPanel.getSize();
		Dimension childD = getSize();
		// Centers against the main panel with integer division, e.g. parent 1000x800 and child
		// 600x500 give x = 200 and y = 150; a child larger than the parent gives negative
		// coordinates, such as (600-800)/2 = -100.
		int x = (parentD.width-childD.width)/2;
		int y = (parentD.height-childD.height)/2;
		setFrameBounds(x, y, childD.width, childD.height);

		setFrameIcon(UDA_Utilities.UDAdmin_icon);
	}

	/**
	 * Updates the telnet configuration in the database
	 * @return true is update was successful
	 */
	private boolean updateTelnetData() {
		// Empty or non-numeric port text shows a message and returns false before any field of
		// tnetData is changed, so setTelnetConfig is not called and OK does not close the frame.
		int socket;
		try {
			socket = Integer.parseInt(telnetSocket.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(UDA_Utilities.mainFrame, "The port number must be numeric.", "Telnet Configuration", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Reached only after the port parsed; from here every control is copied into tnetData
		// whether or not the save later succeeds.
		tnetData.m_MaxLogon = maxLogonAttempts.getValue();
		tnetData.m_TelnetSocket = socket;

		// Check boxes are stored as 1 when selected and 0 when not; the Service tab reads them
		// back as selected for any nonzero value.
		if ( promptDomain.isSelected() ) {
			tnetData.m_PromptDomain = 1 ;
		} else {
			tnetData.m_PromptDomain = 0 ;
		}

		if ( logError.isSelected() ) {
			tnetData.m_LogLevelError = 1 ;
		} else {
			tnetData.m_LogLevelError = 0 ;
		}

		if ( logWarning.isSelected() ) {
			tnetData.m_LogLevelWarning = 1;
		} else {
			tnetData.m_LogLevelWarning = 0;
		}

		if ( logInformation.isSelected() ) {
			tnetData.m_LogLevelInformation = 1;
		} else {
			tnetData.m_LogLevelInformation = 0;
		}

		tnetData.m_LogonBanner = logonBanner.getText();

		// Fields outside this branch are written for every version; inside it the UD60-only fields
		// are written, and otherwise they keep whatever values tnetData already had.
		if (this.db.isUD60()) {
			tnetData.m_SslSocket = Integer.parseInt(txtSSLPort.getText());
			tnetData.m_LogonPause = Integer.parseInt(txtLogonPause.getText());
			tnetData.m_LogonTimeout = Integer.parseInt(txtTimeout.getText());
			tnetData.m_TermPause = Integer.parseInt(txtTermPause.getText());

			//TCP Keep Alive Parameters
			tnetData.m_KeepAlive = ckbKeepAlive.isSelected() ? 1 : 0;
			tnetData.m_KeepAliveInterval = Integer.parseInt(txtKeepAliveInterval.getText());
			tnetData.m_KeepAliveTime = Integer.parseInt(txtKeepAliveTime.getText());
			tnetData.m_MaxRetrans = Integer.parseInt(txtTcpMaxDataRetransmissions.getText());

			//Listen Backlog queue
			tnetData.m_Backlog = Integer.parseInt(txtBacklog.getText());

			//UniData Telnet detaching process and create desktop
			tnetData.m_DetachProcess =  ckbDetachProc.isSelected() ? 1 : 0;    //Controls if Uni Telnet detaches UniData Process from the service's WinStation/Desktop
			tnetData.m_CreateDesktop = ckbCreateDesktop.isSelected() ? 1 : 0; //Controls if Uni Telnet creates its own WinStation/Desktop and assigns it to UniData Process

			//SSL Logon Banner
			tnetData.m_SslBanner = sslBanner.getText();
		}

		// Console values are written for every version, including when the Console tab is not
		// shown, in which case they are the values loaded from tnetData or clamped by the
		// spinners.
		tnetData.m_DefaultConsoleTimeSlice = this.consoleTimeSlice.getValue();
		tnetData.m_ConsoleIncrement = this.timeSliceIncrement.getValue();
		tnetData.m_MaxWaitTime = this.consoleWaitTime.getValue();

		// The whole configuration is sent in one call; user deletions are attempted only if it
		// returns true.
		boolean result = db.setTelnetConfig(tnetData);
		if (result) {
			//loop through and delete the users marked as deleted
			int idx = 0;
			UDA_TelnetUser user;
			while ( (result) && (null != (user = tnetData.getUser(idx++))) ) {
				if (user.isDeleted()) {
					// Users removed in the Users tab are only marked there; this call is where
					// each is removed through the database.
					result =db.delTelnetUserConfig(user);
				}
			}
		}

		// Apply ignores this result; OK keeps the frame open when setTelnetConfig or a user
		// delete returns false.
		if ( result ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tab dealing with the Telnet service
	 *  contains the Start/Stop/Pause buttons
	 *  Port
	 *  MaxLogon attempts, logonPause, logonTimeout, TerminatPause
	 *  Keep Alive Parameters (this is UD60 only)
	 *  Miscellaneous: this is UD6 only
	 *  Client description
	 *  Event logging
	 *   logon banner
	 */
	class servicePanel extends JPanel
	{
		/**
		 * Service control buttons, enabled or disabled from the service status by
		 * setEnabledButtons.
		 */
		private JButton start, stop, pause;
		private String logFile;

		/**
		 * Kept as fields because the non-UD60 branch of the constructor and setKeepAliveStatus
		 * enable and disable them after construction.
		 */
		JLabel lbPort, lbBacklog, lbLogonPause, lbTimeout, lbTermPause;
		JLabel lbKeepAlive, lbKeepAliveInterval, lbKeepAliveTime, lbTcpMaxDataRetransmissions;
		JLabel lbSSLBanner;

		public servicePanel() {
			// Changes the application-wide tooltip manager, so every tooltip in the program stays
			// up for 10000 ms (10 seconds), long enough to read the multi-line tooltips below.
			ToolTipManager.sharedInstance().setDismissDelay(10000);
			// Gap in pixels used throughout for grid spacing and field padding.
			final int h = 5;
			// One listener instance is attached to the document of every text field and text area
			// on this tab.
			myDocumentListener mdl = new myDocumentListener();
			// Pressing Enter in a text field acts as clicking OK, which saves and closes on
			// success; nothing happens while OK is disabled.
			ActionListener l = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (okButt.isEnabled())
						okButt.doClick();
				}
			};
			// Re-evaluates which keep-alive fields are editable whenever a check box using this
			// listener is clicked.
			ActionListener keepAliveAl = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setKeepAliveStatus();
				}
			};

			//Socket
			lbPort = new JLabel("Port #: ");
			lbPort.setDisplayedMnemonic('P');
			// Four columns wide; the text is filled from m_TelnetSocket at the end of the
			// constructor.
			telnetSocket = new U2A_TextField(4);
			lbPort.setLabelFor(telnetSocket);
			telnetSocket.getDocument().addDocumentListener(mdl);
			telnetSocket.addActionListener(l);

			JPanel pnlFields = new JPanel(new BorderLayout());
			pnlFields.add(telnetSocket, BorderLayout.WEST);
			pnlFields.setBorder(BorderFactory.createEmptyBorder(0, h, 0, 0));

			JPanel pnlin = new JPanel(new BorderLayout());
			pnlin.add(lbPort, BorderLayout.WEST);
			pnlin.add(pnlFields, BorderLayout.CENTER);
			TitledBorder etched = new TitledBorder(null, "Telnet Port", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder pad = new EmptyBorder(0, 5, 5, 5);
			pnlin.setBorder(new CompoundBorder(etched, pad));

			//SSL Port
			lbPort = new JLabel("Port #: ");
			// "992" stays in the field when db.isUD60() is false, because the UD60 branch that
			// overwrites it is skipped and the field is disabled.
			txtSSLPort = new U2A_TextField("992", 4);
			txtSSLPort.setToolTipText("SSL socket port number");
			txtSSLPort.getDocument().addDocumentListener(mdl);
			txtSSLPort.addActionListener(l);

			pnlFields = new JPanel(new BorderLayout());
			pnlFields.add(txtSSLPort, BorderLayout.WEST);
			pnlFields.setBorder(BorderFactory.createEmptyBorder(0, h, 0, 0));

			JPanel panSSL = new JPanel(new BorderLayout());
			panSSL.add(lbPort, BorderLayout.WEST);
			panSSL.add(pnlFields, BorderLayout.CENTER);
			TitledBorder etched2 = new TitledBorder(null, "SSL Port", TitledBorder.LEFT, TitledBorder.TOP);
			panSSL.setBorder(new CompoundBorder(etched2, pad));

			//Port
			JPanel pnlPort = new JPanel(new GridLayout(1, 0, h, 0));
			pnlPort.add(pnlin);
			pnlPort.add(panSSL);

			//Logon Pane
			JLabel lbMaxLogon = new JLabel ("Max. Logon Attempts: ");
			lbLogonPause = new JLabel ("Logon Pause: ");
			lbTimeout = new JLabel("Logon Timeout: ");
			lbTermPause = new JLabel ("Termination Pause: ");
			// Limited to 1 through 20; the 4 set below is a placeholder replaced by m_MaxLogon at
			// the end of the constructor.
			maxLogonAttempts = new UDA_Spinner(5, 2);
			maxLogonAttempts.valueText.setToolTipText("Defines the number of failed logon attempts a user is allowed before the " +
					"Telnet connection is dropped");
			maxLogonAttempts.setMinimum(1);
			maxLogonAttempts.setMaximum(20);
			maxLogonAttempts.setValue(4);
			// These defaults remain visible, though disabled, when db.isUD60() is false.
			txtLogonPause = new U2A_TextField("4");
			txtLogonPause.setToolTipText("If a logon attempt fails, this is the pause between logon attempts (in seconds)");
			txtTimeout = new U2A_TextField("30");
			txtTimeout.setToolTipText("<html>This is the time (in seconds) the system waits for a response to a logon prompt. " +
					"<br>As soon as this limit is reached, the Telnet connection is dropped</html>");
			txtTermPause = new U2A_TextField("4");
			txtTermPause.setToolTipText("This is the pause, after the final failed logon attempt before the Telnet connection is dropped");

			// Add Listeners
			txtLogonPause.getDocument().addDocumentListener(mdl);
			txtTimeout.getDocument().addDocumentListener(mdl);
			txtTermPause.getDocument().addDocumentListener(mdl);
			txtLogonPause.addActionListener(l);
			txtTimeout.addActionListener(l);
			txtTermPause.addActionListener(l);

			//UD6 Telnet Service TCP Keep Alive Parameters
			lbKeepAlive = new JLabel ("Keep Alive: ");
			lbKeepAliveInterval = new JLabel ("Keep Alive Interval: ");
			lbKeepAliveTime = new JLabel ("Keep Alive Time: ");
			lbTcpMaxDataRetransmissions = new JLabel("Max. Data Retransmissions: ");

			ckbKeepAlive = new JCheckBox();
			ckbKeepAlive.addActionListener(keepAliveAl);
			ckbKeepAlive.setToolTipText("<html>Determines whether TCP connections that request keep-alive packets result in " +
					"<br>keep-alive packets being sent. This feature is used to determine when " +
					"<br>inactive connections can be disconnected. When a connection becomes " +
					"<br>inactive, keep-alive packets are periodically exchanged. When 20 (the default value " +
					"<br>for TCPKeepTries) consecutive keep-alive packets go unanswered, " +
					"<br>the connection is broken. This disconnect is initiated by the endpoint " +
					"<br>that is sending keep-alive packets. </html>");

			// The same three defaults are written again at the end of the constructor when stored
			// keep-alive values are missing.
			txtKeepAliveInterval = new U2A_TextField("1000");
			txtKeepAliveInterval.setToolTipText("<html>This parameter determines the interval (in milliseconds) separating keep alive " +
					"<br>retransmissions until a response is received. Once a response is received, " +
					"<br>the delay until the next keep alive transmission is again controlled by " +
					"<br>the value of KeepAliveTime. The connection will be aborted after the number " +
					"<br>of retransmissions specified by <em>Max. Data Retransmissions</em> have " +
					"<br>gone unanswered.</html>");

			txtKeepAliveTime = new U2A_TextField("7200000");
			txtKeepAliveTime.setToolTipText("<html>The parameter controls how often (in milliseconds) TCP attempts to verify " +
					"<br>that an idle connection is still intact by sending a keep alive packet. " +
					"<br>If the remote system is still reachable and functioning, it will acknowledge " +
					"<br>the keep alive transmission. Keep alive packets are not sent by default. " +
					"<br>This feature may be enabled on a connection by an application.</html>");

			txtTcpMaxDataRetransmissions = new U2A_TextField("5");
			txtTcpMaxDataRetransmissions.setToolTipText("<html>This parameter controls the number of times TCP will retransmit " +
					"<br>an individual data segment (non connect segment) before aborting the connection. " +
					"<br>The retransmission timeout is doubled with each successive retransmission " +
					"<br>on a connection. It is reset when responses resume. The base timeout value is " +
					"<br>dynamically determined by the measured round-trip time on the connection.</html>");

			//Add Listeners
			txtKeepAliveInterval.getDocument().addDocumentListener(mdl);
			txtKeepAliveTime.getDocument().addDocumentListener(mdl);
			txtTcpMaxDataRetransmissions.getDocument().addDocumentListener(mdl);
			txtKeepAliveInterval.addActionListener(l);
			txtKeepAliveTime.addActionListener(l);
			txtTcpMaxDataRetransmissions.addActionListener(l);

			//insert components in panels
			JPanel pnlCon = new JPanel(new BorderLayout());
			// Labels and fields sit in two single-column grids with the same gap, so row N of one
			// lines up with row N of the other; adding a row to one grid needs a matching row in
			// the other.
			JPanel pnlConLabels = new JPanel(new GridLayout(0, 1, 0, h));
			pnlConLabels.add(lbMaxLogon);
			pnlConLabels.add(lbLogonPause);
			pnlConLabels.add(lbTimeout);
			pnlConLabels.add(lbTermPause);

			JPanel pnlConFields = new JPanel(new GridLayout(0, 1, 0, h));
			pnlConFields.add(maxLogonAttempts);
			pnlConFields.add(txtLogonPause);
			pnlConFields.add(txtTimeout);
			pnlConFields.add(txtTermPause);
			pnlCon.add(pnlConLabels, BorderLayout.WEST);
			pnlCon.add(pnlConFields, BorderLayout.CENTER);
			TitledBorder etched3 = new TitledBorder(null, "Connection Parameters", TitledBorder.LEFT, TitledBorder.TOP);
			pnlCon.setBorder(new CompoundBorder(etched3, pad));

			// Built like the connection box, with the check box taking the first field row
			// opposite lbKeepAlive.
			JPanel pnlkeepAlive = new JPanel(new BorderLayout());
			JPanel pnlkeepAliveLabels = new JPanel(new GridLayout(0, 1, 0, h));
			pnlkeepAliveLabels.add(lbKeepAlive);
			pnlkeepAliveLabels.add(lbKeepAliveInterval);
			pnlkeepAliveLabels.add(lbKeepAliveTime);
			pnlkeepAliveLabels.add(lbTcpMaxDataRetransmissions);

			JPanel pnlkeepAliveFields = new JPanel(new GridLayout(0, 1, 0, h));
			pnlkeepAliveFields.add(ckbKeepAlive);
			pnlkeepAliveFields.add(txtKeepAliveInterval);
			pnlkeepAliveFields.add(txtKeepAliveTime);
			pnlkeepAliveFields.add(txtTcpMaxDataRetransmissions);
			pnlkeepAlive.add(pnlkeepAliveLabels, BorderLayout.WEST);
			pnlkeepAlive.add(pnlkeepAliveFields, BorderLayout.CENTER);
			TitledBorder etchedKeepAlive = new TitledBorder(null, "Keep Alive Parameters", TitledBorder.LEFT, TitledBorder.TOP);
			pnlkeepAlive.setBorder(new CompoundBorder(etchedKeepAlive, pad));

			JPanel pnlMiddle = new JPanel(new GridLayout(1, 0, h, 0));
			pnlMiddle.add(pnlCon);
			pnlMiddle.add(pnlkeepAlive);

			// Port boxes on top and the two parameter boxes below form the left side of the tab's
			// upper part.
			JPanel panow = new JPanel(new BorderLayout());
			panow.add(pnlPort, BorderLayout.NORTH);
			panow.add(pnlMiddle, BorderLayout.SOUTH);

			//Miscellaneous
			lbBacklog = new JLabel("Backlog Queue: ");
			// Default "14" stays, disabled, when db.isUD60() is false.
			txtBacklog = new U2A_TextField("14",3);
			txtBacklog.setToolTipText("Maximum length of the queue of pending telnet connects");

			JPanel pnlBacklog = new JPanel(new BorderLayout());
			pnlBacklog.add(txtBacklog, BorderLayout.CENTER);
			pnlBacklog.add(lbBacklog, BorderLayout.WEST);

			JPanel pnlB = new JPanel(new BorderLayout());
			pnlB.add(pnlBacklog, BorderLayout.WEST);

			// Both start checked; only the UD60 branch below replaces that with the stored value.
			ckbDetachProc = new JCheckBox("Detach Process ", true);
			ckbDetachProc.setToolTipText("Lets UniData Telnet Service create UniData process (ud_tl_server.exe) as a detached process.");
			ckbDetachProc.setHorizontalTextPosition(SwingConstants.LEFT);

			ckbCreateDesktop = new JCheckBox("Create Desktop ", true);
			ckbCreateDesktop.setToolTipText("Lets UniData Telnet Service create its own WinStation/Desktop and assign it to the UniData process.");
			ckbCreateDesktop.setHorizontalTextPosition(SwingConstants.LEFT);

			JPanel pnlMisc = new JPanel(new GridLayout(1, 0, h, 0));
			pnlMisc.add(pnlB);
			pnlMisc.add(ckbDetachProc);
			pnlMisc.add(ckbCreateDesktop);
			TitledBorder border1 = new TitledBorder(null, "Miscellaneous", TitledBorder.LEFT, TitledBorder.TOP);
			pnlMisc.setBorder(new CompoundBorder(border1, pad));

			//Client Description
			promptDomain = new JCheckBox();
			JLabel lbPromptDomain = new JLabel("Prompt Domain: ");
			JLabel lbLoggingLevel = new JLabel("Event Logging Level: ");
			logError = new JCheckBox("Error");
			logWarning = new JCheckBox("Warning");
			logInformation = new JCheckBox("Information");
			// The logging check boxes share keepAliveAl, so clicking them reruns
			// setKeepAliveStatus, which looks only at ckbKeepAlive and leaves the keep-alive
			// fields unchanged.
			logError.addActionListener(keepAliveAl);
			logWarning.addActionListener(keepAliveAl);
			logInformation.addActionListener(keepAliveAl);

			JPanel loggingPane = new JPanel(new GridLayout(1, 0, h, 0));
			loggingPane.add(logError);
			loggingPane.add(logWarning);
			loggingPane.add(logInformation);

			JLabel lbLogonBanner = new JLabel("Logon Banner: ");
			// Two rows by 36 columns, wrapped in a scroll pane below so longer banners can be
			// scrolled.
			logonBanner = new U2A_TextArea(2,36);
			logonBanner.getDocument().addDocumentListener(mdl);


			lbSSLBanner= new JLabel("SSL Logon Banner: ");
			sslBanner= new U2A_TextArea(2,36);
			sslBanner.setToolTipText("Logon banner for SSL Telnet");
			sslBanner.getDocument().addDocumentListener(mdl);

			// The label should have the same size to fix up the alignment in GUI
			Dimension preferredDimension = lbLoggingLevel.getPreferredSize();
			lbPromptDomain.setPreferredSize(preferredDimension);
			lbLogonBanner.setPreferredSize(preferredDimension);
			lbSSLBanner.setPreferredSize(preferredDimension);

			JPanel promptDomainPane = new JPanel(new BorderLayout());
			promptDomainPane.add(lbPromptDomain, BorderLayout.WEST);
        	    promptDomainPane.add(promptDomain, BorderLayout.CENTER);

			JPanel loggingPane2 = new JPanel(new BorderLayout());
			loggingPane2.add(lbLoggingLevel, BorderLayout.WEST);
			loggingPane2.add(loggingPane, BorderLayout.CENTER);

        	// Stacks the prompt-domain row above the logging row with a 3-pixel gap.
        	JPanel panow2 = new JPanel(new GridLayout(0, 1, 0, 3));
			panow2.add(promptDomainPane);
			panow2.add(loggingPane2);

			JPanel panes = new JPanel(new BorderLayout());
			panes.add(lbLogonBanner, BorderLayout.NORTH);
			JPanel panes2 = new JPanel(new BorderLayout());
			panes2.add(panes, BorderLayout.WEST);
			panes2.add(new JScrollPane(logonBanner), BorderLayout.CENTER);

			JPanel panes_SSL = new JPanel(new BorderLayout());
			panes_SSL.add(lbSSLBanner, BorderLayout.NORTH);
			JPanel panes2_SSL = new JPanel(new BorderLayout());
			panes2_SSL.add(panes_SSL, BorderLayout.WEST);
			panes2_SSL.add(new JScrollPane(sslBanner), BorderLayout.CENTER);

			// The two banner areas get equal height in a one-column grid.
			JPanel banners = new JPanel(new GridLayout(0, 1, 0, h));
			banners.add(panes2);
			banners.add(panes2_SSL);

			JPanel pnldesc = new JPanel(new BorderLayout());
			pnldesc.add(panow2, BorderLayout.NORTH);
			pnldesc.add(banners, BorderLayout.CENTER);

			//Start,Stop, Pause Buttons
			start = new JButton ("Start");
			start.setActionCommand("Start");
			stop = new JButton("Stop");
			stop.setActionCommand("Stop");
			pause = new JButton("Pause");
			pause.setActionCommand("Pause");

			// Each press performs one service operation and then refreshes the button states from
			// the new status.
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String cmd = evt.getActionCommand();
					if (cmd.equals("Start")) {
						// When the status is 1014, Start sends code 86 to operateTelnet; for any
						// other status it sends 83.
						if( db.getTelnetStatus() == 1014 ) {
							db.operateTelnet(86);
						} else {
							db.operateTelnet(83);
						}
					} else if (cmd.equals("Stop") ) {
						db.operateTelnet(84);
					} else if (cmd.equals("Pause") ) {
						db.operateTelnet(85);
					}
					// Called after every command so the buttons follow the status the operation
					// produced.
					setEnabledButtons();
				}
			};
			start.addActionListener(al);
			stop.addActionListener(al);
			pause.addActionListener(al);

			JPanel pnlB3 = new JPanel(new GridLayout(0, 1, 0, h));
			pnlB3.add(start);
			pnlB3.add(stop);
			pnlB3.add(pause);

			JPanel pnlB4 = new JPanel(new BorderLayout());
			pnlB4.add(pnlB3, BorderLayout.NORTH);
			pnlB4.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));

			JPanel pan = new JPanel(new BorderLayout());
			pan.add(panow, BorderLayout.CENTER);
			pan.add(pnlB4, BorderLayout.EAST);

			JPanel pan1 = new JPanel(new BorderLayout());
			pan1.add(pan, BorderLayout.NORTH);
			pan1.add(pnlMisc, BorderLayout.SOUTH);

			setLayout(new BorderLayout());
			add(pan1, BorderLayout.NORTH);
			add(pnldesc, BorderLayout.CENTER);

			// Sets the buttons from the status read at construction; it does not depend on the
			// field values set below.
			setEnabledButtons();

			//Set current values
			maxLogonAttempts.setValue(tnetData.m_MaxLogon);
			telnetSocket.setText(String.valueOf(tnetData.m_TelnetSocket));
			// Any nonzero stored flag shows as checked, matching the 1 and 0 that updateTelnetData
			// writes back.
			if ( tnetData.m_PromptDomain != 0 ) {
				promptDomain.setSelected(true);
			} else {
				promptDomain.setSelected(false);
			}

			if ( tnetData.m_LogLevelError != 0 ) {
				logError.setSelected(true);
			} else {
				logError.setSelected(false);
			}

			if ( tnetData.m_LogLevelWarning != 0 ) {
				logWarning.setSelected(true);
			} else {
				logWarning.setSelected(false);
			}

			if ( tnetData.m_LogLevelInformation != 0 ) {
				logInformation.setSelected(true);
			} else {
				logInformation.setSelected(false);
			}

			// A null banner leaves the area empty; the caret is moved to 0 so the start of a long
			// banner is in view.
			if ( tnetData.m_LogonBanner != null ) {
				logonBanner.setText(tnetData.m_LogonBanner);
				logonBanner.setCaretPosition(0) ;
			}

			if (db.isUD60()) {
				txtSSLPort.setText(String.valueOf(tnetData.m_SslSocket));
				txtLogonPause.setText(String.valueOf(tnetData.m_LogonPause));
				txtTimeout.setText(String.valueOf(tnetData.m_LogonTimeout));
				txtTermPause.setText(String.valueOf(tnetData.m_TermPause));

				// If any of the three stored keep-alive numbers is -1, all three stored values are
				// ignored and keep-alive is shown unchecked.
				if ( tnetData.m_KeepAliveInterval != -1 && tnetData.m_KeepAliveTime != -1 && tnetData.m_MaxRetrans != -1 ) {
					ckbKeepAlive.setSelected( tnetData.m_KeepAlive != 0);
					txtKeepAliveInterval.setText(String.valueOf(tnetData.m_KeepAliveInterval));
					txtKeepAliveTime.setText(String.valueOf(tnetData.m_KeepAliveTime));
					txtTcpMaxDataRetransmissions.setText(String.valueOf(tnetData.m_MaxRetrans));
				} else {
					//The current value doesnot exist, need to disable the options.
					ckbKeepAlive.setSelected(false);
					txtKeepAliveInterval.setText("1000");
					txtKeepAliveTime.setText("7200000");
					txtTcpMaxDataRetransmissions.setText("5");
				}
				// Backlog, detach and desktop values are loaded only here, so for other versions
				// the controls keep their defaults.
				txtBacklog.setText(String.valueOf(tnetData.m_Backlog));
				ckbDetachProc.setSelected( tnetData.m_DetachProcess != 0);
				ckbCreateDesktop.setSelected( tnetData.m_CreateDesktop != 0);

				if ( tnetData.m_SslBanner != null ) {
					sslBanner.setText(tnetData.m_SslBanner);
					sslBanner.setCaretPosition(0);
				}
			} else {
				//These configurations are only available in UD6
				lbPort.setEnabled(false);
				txtSSLPort.setEnabled(false);
				lbLogonPause.setEnabled(false);
				lbTimeout.setEnabled(false);
				lbTermPause.setEnabled(false);
				txtLogonPause.setEnabled(false);
				txtTimeout.setEnabled(false);
				txtTermPause.setEnabled(false);
				lbKeepAlive.setEnabled(false);
				lbKeepAliveInterval.setEnabled(false);
				lbKeepAliveTime.setEnabled(false);
				lbTcpMaxDataRetransmissions.setEnabled(false);
				ckbKeepAlive.setEnabled(false);
				txtKeepAliveInterval.setEnabled(false);
				txtKeepAliveTime.setEnabled(false);
				txtTcpMaxDataRetransmissions.setEnabled(false);
				lbBacklog.setEnabled(false);
				txtBacklog.setEnabled(false);
				ckbDetachProc.setEnabled(false);
				ckbCreateDesktop.setEnabled(false);
				lbSSLBanner.setEnabled(false) ;
				sslBanner.setEnabled(false) ;
			}
			// Run after the check box is loaded, so the keep-alive fields match the stored
			// setting; for non-UD60 it does nothing and the fields stay disabled.
			setKeepAliveStatus();

		}

		/**
		 * Sets the status of the keep alive feature: enables/disables the txt fields
		 */
		private void setKeepAliveStatus() {
			// The guard keeps the check box from re-enabling fields that the non-UD60 branch of
			// the constructor disabled.
			if (db.isUD60()) {
				if (ckbKeepAlive.isSelected()) {
					lbKeepAliveInterval.setEnabled(true);
					lbKeepAliveTime.setEnabled(true);
					lbTcpMaxDataRetransmissions.setEnabled(true);
					txtKeepAliveInterval.setEnabled(true);
					txtKeepAliveTime.setEnabled(true);
					txtTcpMaxDataRetransmissions.setEnabled(true);
				} else {
					lbKeepAliveInterval.setEnabled(false);
					lbKeepAliveTime.setEnabled(false);
					lbTcpMaxDataRetransmissions.setEnabled(false);
					txtKeepAliveInterval.setEnabled(false);
					txtKeepAliveTime.setEnabled(false);
					txtTcpMaxDataRetransmissions.setEnabled(false);
				}
			}
		}

		/**
		 * Sets the enabled buttons according to the telnet service status
		 */
		private void setEnabledButtons() {
			// Status 1011 enables all three buttons, 1012 only Start, 1013 Stop and Pause, 1014
			// Start and Stop, and 1016 none; any other status leaves the buttons as they were,
			// which on the first call is enabled.
			switch (db.getTelnetStatus()) {
				case 1011 :
					start.setEnabled(true);
					stop.setEnabled(true);
					pause.setEnabled(true);
					break;
				case 1012 :
					start.setEnabled(true);
					stop.setEnabled(false);
					pause.setEnabled(false);
					break;
				case 1013 :
					start.setEnabled(false);
					stop.setEnabled(true);
					pause.setEnabled(true);
					break;
				case 1014 :
					start.setEnabled(true);
					stop.setEnabled(true);
					pause.setEnabled(false);
					break;
				case 1016 :
					start.setEnabled(false);
					stop.setEnabled(false);
					pause.setEnabled(false);
					break;
				default:
					break;
			}
		}
	}

	/**Class for handling the Console tab: contains info on Time Slice
	 */
	class consolePanel extends JPanel
	{
		/**
		 * Builds three bounded spinners and loads them from tnetData; updateTelnetData reads them
		 * back even when this tab is not shown.
		 */
		public consolePanel() {

			//TIME SLICE
			JPanel pnLabels = new JPanel(new GridLayout(0, 1, 0, 20));
			pnLabels.add(new JLabel("Default Console Time Slice:", AbstractButton.RIGHT));
			pnLabels.add(new JLabel("Max Console Wait Time:", AbstractButton.RIGHT));
			pnLabels.add(new JLabel("Time Slice Increment:", AbstractButton.RIGHT));

			//Time Slice Fields
			consoleTimeSlice = new UDA_Spinner(500, 3);
			consoleTimeSlice.setMinimum(100);
			consoleTimeSlice.setMaximum(2000);
			consoleTimeSlice.setUnitIncrement(100);

			// Widest range of the three, 100 to 60000 in steps of 100.
			consoleWaitTime = new UDA_Spinner(2000, 5);
			consoleWaitTime.setMinimum(100);
			consoleWaitTime.setMaximum(60000);
			consoleWaitTime.setUnitIncrement(100);


			timeSliceIncrement = new UDA_Spinner(100, 3);
			timeSliceIncrement.setMinimum(100);
			timeSliceIncrement.setMaximum(1000);
			timeSliceIncrement.setUnitIncrement(100);

			//Set the values
			consoleTimeSlice.setValue(tnetData.m_DefaultConsoleTimeSlice);
			timeSliceIncrement.setValue(tnetData.m_ConsoleIncrement);
			consoleWaitTime.setValue(tnetData.m_MaxWaitTime);

			JPanel pnFields = new JPanel(new GridLayout(0, 1, 0, 20));
			pnFields.add(consoleTimeSlice);
			pnFields.add(consoleWaitTime);
			pnFields.add(timeSliceIncrement);

			// Labels in WEST and spinners in EAST, each in a one-column grid with a 20-pixel gap
			// so rows line up.
			JPanel pnrow = new JPanel(new BorderLayout());
			pnrow.add(pnLabels, BorderLayout.WEST);
			pnrow.add(pnFields, BorderLayout.EAST);
			JPanel pnleft = new JPanel(new BorderLayout());
			pnleft.add(pnrow, BorderLayout.NORTH);
			// Empty filler panels take up the extra space so the fields stay at the top left when
			// the frame grows.
			pnleft.add(new JPanel(), BorderLayout.CENTER);
			pnleft.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

			setLayout(new BorderLayout());
			add(pnleft, BorderLayout.WEST);
			add(new JPanel(), BorderLayout.CENTER);
		}
	}

	/**
	 * Class for the Users panel
	 */
	class usersPanel extends JPanel
	{
		private JButton newUser, editUser, deleteUser;

		/**
		 * Lists the telnet users and edits them through UDA_TelnetDialog; every change goes into
		 * tnetData and reaches the database only when OK or Apply runs updateTelnetData.
		 */
		public usersPanel() {

			Vector users = tnetData.getAllUsers();
			allUsers = new UDA_ListPanel(users);

			// Although a range can be selected, Edit and Delete act only on the lowest selected
			// index.
			allUsers.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			JScrollPane sp = new JScrollPane(allUsers);
			sp.setPreferredSize(new Dimension(150,200));

			newUser = new JButton("New");
			newUser.setActionCommand("New");

			editUser = new JButton("Edit");
			editUser.setActionCommand("Edit");

			deleteUser = new JButton("Delete");
			deleteUser.setActionCommand("Delete");

			// Double click edits the selected user
			allUsers.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (evt.getClickCount() == 2) {
						int index = allUsers.locationToIndex(evt.getPoint());
						UDALog.println("Selected Index = " + index);
						editUser.doClick();
					}
				}
			});

			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String cmd = evt.getActionCommand();
					if (cmd.equals("New")) {
						// Cancel returns null, and null or an empty name does nothing.
						String name = JOptionPane.showInputDialog(UDA_Utilities.mainFrame,"Enter the new user's name","Add New User", JOptionPane.PLAIN_MESSAGE);
						if ( (null != name) && (!name.equals("")) ){
							// A name already known to tnetData is refused with an error dialog
							// instead of opening the editor.
							if (tnetData.userExisted(name)) {
								UDA_ErrorDialog dlg = new UDA_ErrorDialog("A user with this name already exists.", "Add New User");
								dlg.pack();
								dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
								dlg.show();
							} else {
								//Pass the DEFAULT user info to the dialog.
								UDA_TelnetUser defaultUser = tnetData.getUser("DEFAULT");
								UDA_TelnetDialog tnetDlg = new UDA_TelnetDialog(UDA_Utilities.mainFrame, "User " + name + " Configuration", name, defaultUser, db);
								int ret = tnetDlg.showDialog();
								if (ret == JOptionPane.OK_OPTION) {
									UDA_TelnetUser user = tnetDlg.composeUser() ;
									UDALog.println("Selected -...." + user );
									// The list is rebuilt from tnetData after adding, so positions
									// in the list and in tnetData stay aligned.
									tnetData.addUser(user) ;
									Vector users = tnetData.getAllUsers();
									allUsers.resetData(users);
								}
							}
						}
					} else if (cmd.equals("Edit")) {
						// Returns -1 when nothing is selected, which the check below turns into no
						// action.
						int idx = allUsers.getMinSelectionIndex();
						if ( idx >= 0 ) {
							// Maps the list position to a user with getValidUser, and the edited
							// user is stored back at the same index.
							UDA_TelnetUser user = tnetData.getValidUser(idx);
							if ( user != null ) {
								UDALog.println("To Edit user " + user );
								UDA_TelnetDialog tnetDlg = new UDA_TelnetDialog(UDA_Utilities.mainFrame, "User " + user.getUserName() + " Configuration",
										user.getUserName(), user, db);
								int ret = tnetDlg.showDialog();
								if (ret == JOptionPane.OK_OPTION) {
									user = tnetDlg.composeUser() ;
									UDALog.println("Selected -...." + user );
									tnetData.updateUser(idx,user) ;
								}
							}
						}
					} else if (cmd.equals("Delete")) {
						// Same selection rule as Edit: lowest selected index, or nothing when none
						// is selected.
						int idx = allUsers.getMinSelectionIndex();
						if ( idx >= 0 ) {
							// Only tnetData is changed here; the database call happens in
							// updateTelnetData for users whose isDeleted returns true.
							tnetData.deleteUser(idx);
							Vector users = tnetData.getAllUsers();
							allUsers.resetData(users);
						}
					}
				}
			};
			newUser.addActionListener(al);
			editUser.addActionListener(al);
			deleteUser.addActionListener(al);

			JPanel comps = new JPanel(new GridLayout(0, 1, 0, 10));
			comps.add(newUser);
			comps.add(editUser);
			comps.add(deleteUser);

			JPanel east = new JPanel(new BorderLayout());
			east.add(comps, BorderLayout.NORTH);
			east.add(new JPanel(), BorderLayout.CENTER);
			east.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));

			JPanel panleft = new JPanel(new BorderLayout());
			panleft.add(sp, BorderLayout.WEST);
			panleft.add(east, BorderLayout.EAST);

			JPanel pn = new JPanel(new BorderLayout());
			pn.add(panleft, BorderLayout.NORTH);
			pn.add(new JPanel(), BorderLayout.CENTER);

			pn.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

			setLayout(new BorderLayout());
			add(pn, BorderLayout.WEST);
			add(new JPanel(), BorderLayout.CENTER);
		}
	}

	/** {@inheritDoc}
	 *
	 * @see com.ibm.u2.uniadmin.UDA_Panel#getPanelButtons()
	 */
	public AbstractButton[] getPanelButtons() {
		// A fresh array on each call, holding the same four button objects in OK, Cancel, Apply,
		// Help order.
		return new AbstractButton[] {okButt, cancelButt, applyButt, helpButt};
	}

}
