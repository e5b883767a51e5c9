package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *	Purpose:	To implement Transaction Logging configuration 
 *
*/
public class UVA_TransactionLogging extends UDA_Panel {

	/**
	 * Row object for the tape device table. Column 0 is the device and column 1 its status. Any
	 * other index yields null.
	 */
	class LogDevInfo extends UDA_AbsData {
		public String dev;
		public String status;

		public LogDevInfo(String dev, String status) {
			this.dev = dev;
			this.status = status;
		}

		public Object elementAt(int i) {
			switch (i) {
			case 0 :
				return dev;
			case 1 :
				return status;
			default :
				return null;
			}
		}

		public void setElementAt(int index, Object o) {
		}

		public String toString() {
			return dev + " " + status;
		}
	}


	//Attributes
	private final int[] tblDevWidths = { 70, 50 };
	/**
	 * There is one width per column title. This array and tblLogTitles must keep the same length,
	 * as must tblDevWidths and tblDevTitles.
	 */
	private final int[] tblLogWidths =
		{ 47, 67, 60, 67, 60, 60, 60, 60 };
	private final String[] tblDevTitles = {
		"Tape Device",
        "Status" };
	private final String[] tblLogTitles = {
		"UV Log",
        "Start Date",
        "Start Time",
        "Full Date",
        "Full Time",
        "Size",
        "Status",
        "Offset" };
	private UDA_Database db;
	private Hashtable statsHash = new Hashtable();
	private Vector tblDevListVector;
	private UDA_TablePanel tblDevList;
	private Vector tblLogFilesVector;
	private UDA_TablePanel tblLogFiles;

	private U2A_MenuBar tlMenuBar;
	private String lsLabel;

	// label
	private JLabel lbState;
	private JLabel lbLogDir;
	private JLabel lbArchive;
	private JLabel lbCheckpoint;
	private JLabel lbLogRaw;
	private JLabel lbTotal;
	private JLabel lbAvailable;

	// text field
	private U2A_TextField txtState;
	private U2A_TextField txtLogDir;
	private U2A_TextField txtArchive;
	private U2A_TextField txtCheckpoint;
	private U2A_TextField txtLogRaw;
	private U2A_TextField txtTotal;
	private U2A_TextField txtAvailable;

	// button
	private JButton btnEnable;
	private JButton btnSuspend;
	private JButton btnShutdown;
	private JButton btnRefresh;

	private JButton btnAdd;
	private JButton btnDrop;
	private JButton btnTransfer;
	private JButton btnRelease;
	private JButton btnPurge;


	/**
	 * Builds the whole panel first and then loads the current state. Both tables must exist before
	 * any data is loaded into them.
	 */
	public UVA_TransactionLogging(
		UDA_MainPanel uda_mainpanel,
		String panelTitle,
		UDA_Database curDB) {

		db = curDB;
		lsLabel = panelTitle;

		tblDevListVector = new Vector();
		tblLogFilesVector = new Vector();

		lbState = new JLabel("State: ");
		lbLogDir = new JLabel("Logging Directory: ");
		lbArchive = new JLabel("Archiving: ");
		lbCheckpoint = new JLabel("Checkpoint: ");
		lbLogRaw = new JLabel("Raw Device: ");

		txtState = new U2A_TextField();
		// The state fields only display values, so they are disabled and the user cannot type into
		// them.
		txtState.setEnabled(false);
		txtLogDir = new U2A_TextField();
		txtLogDir.setEnabled(false);
		txtArchive = new U2A_TextField(8);
		txtArchive.setEnabled(false);
		txtCheckpoint = new U2A_TextField(8);
		txtCheckpoint.setEnabled(false);
		txtLogRaw = new U2A_TextField();
		txtLogRaw.setEnabled(false);

		tblDevList =
			new UDA_TablePanel(tblDevTitles, tblDevListVector, tblDevWidths);

		tblDevList.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row =
						tblDevList.getTable().rowAtPoint(e.getPoint());
					int col =
						tblDevList.getTable().columnAtPoint(e.getPoint());
				}
			}
		});

		// Every selection change, including a cleared selection, re-evaluates which buttons are
		// enabled.
		tblDevList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ListSelectionModel lsm =
						(ListSelectionModel) e.getSource();
					int firstIndex = lsm.getMinSelectionIndex();
					setButtonStatus();
				}
			});

		tblDevList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		btnEnable = new JButton("Enable");
		btnEnable.setMnemonic('E');
		btnEnable.setToolTipText("Enable transaction logging");

		btnSuspend = new JButton("Suspend");
		btnSuspend.setMnemonic('S');
		btnSuspend.setToolTipText("Suspend transaction logging");

		btnShutdown = new JButton("Shutdown");
		// Suspend already uses 'S', so Shutdown uses 'w'.
		btnShutdown.setMnemonic('w');
		btnShutdown.setToolTipText("Shutdown transaction logging");

		// Dispatch is by action command, which for these three buttons defaults to the button
		// text. If a button is renamed without a matching setActionCommand, its action silently
		// stops.
		ActionListener lis1 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				if (cmd.equals("Enable"))
					TLEnableLogging();
				else if (cmd.equals("Suspend"))
					TLSuspendLogging();
				else if (cmd.equals("Shutdown"))
					TLShutdownLogging();
			}
		};

		btnEnable.addActionListener(lis1);
		btnSuspend.addActionListener(lis1);
		btnShutdown.addActionListener(lis1);

		int compmentDistance = 5;
		// Zero rows with one column lets the grid take as many rows as it has components, with
		// compmentDistance (5) as the vertical gap.
		JPanel leftPan = new JPanel(new GridLayout(0, 1, 0, compmentDistance));
		leftPan.add(txtArchive);
		leftPan.add(txtCheckpoint);
		leftPan.setBorder(
			BorderFactory.createEmptyBorder(0, 0, 0, compmentDistance));

		tblDevList.setPreferredSize(leftPan.getSize());

		JPanel northPan = new JPanel(new BorderLayout());
		northPan.add(leftPan, "West");
		northPan.add(tblDevList, "Center");

		JPanel leftPanel = new JPanel(new BorderLayout());
		// The five labels sit in equal-height rows that line up with the field rows of textPanel:
		// state, directory, the archive and checkpoint pair, then raw device.
		JPanel labelPanel =
			new JPanel(new GridLayout(0, 1, 0, compmentDistance));
		labelPanel.add(lbState);
		labelPanel.add(lbLogDir);
		labelPanel.add(lbArchive);
		labelPanel.add(lbCheckpoint);
		labelPanel.add(lbLogRaw);
		JPanel textPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		textPanel.add(txtState, gbc);
		gbc.gridy = 1;
		textPanel.add(txtLogDir, gbc);
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		// northPan spans grid rows 2 and 3, so its stacked archive and checkpoint fields face the
		// Archiving and Checkpoint labels. txtLogRaw therefore starts at row 4.
		gbc.gridheight = 2;
		textPanel.add(northPan, gbc);
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		textPanel.add(txtLogRaw, gbc);
		leftPanel.add(labelPanel, "West");
		leftPanel.add(textPanel, "Center");

		JPanel rightUpperPanel =
			new JPanel(new GridLayout(0, 1, 0, compmentDistance));
		rightUpperPanel.add(btnEnable);
		rightUpperPanel.add(btnSuspend);
		rightUpperPanel.add(btnShutdown);
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(rightUpperPanel, "North");
		rightPanel.setBorder(
			BorderFactory.createEmptyBorder(0, compmentDistance, 0, 0));

		JPanel transStatPanel = new JPanel(new BorderLayout());
		transStatPanel.add(leftPanel, "Center");
		transStatPanel.add(rightPanel, "East");

		TitledBorder titledBorder =
			new TitledBorder(
				null,
				"Transaction Logging State",
				TitledBorder.LEFT,
				TitledBorder.TOP);
		// Both titled sections share this border, which gives 5 pixels of padding inside each
		// title.
		EmptyBorder emptyBorder =
			new EmptyBorder(
				compmentDistance,
				compmentDistance,
				compmentDistance,
				compmentDistance);
		transStatPanel.setBorder(
			new CompoundBorder(titledBorder, emptyBorder));

		tblLogFiles =
			new UDA_TablePanel(tblLogTitles, tblLogFilesVector, tblLogWidths);

		tblLogFiles.setPreferredSize(new Dimension(500, 200));

		tblLogFiles.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row =
						tblLogFiles.getTable().rowAtPoint(e.getPoint());
					int col =
						tblLogFiles.getTable().columnAtPoint(e.getPoint());
				}
			}
		});

		tblLogFiles.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ListSelectionModel lsm =
						(ListSelectionModel) e.getSource();
					int firstIndex = lsm.getMinSelectionIndex();
					setButtonStatus();
				}
			});

		tblLogFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lbTotal = new JLabel("Total ");
		lbAvailable = new JLabel("Available ");
		txtTotal = new U2A_TextField(10);
		// Total and Available are both non-editable and disabled, so they only display values.
		txtTotal.setEditable(false);
		txtTotal.setEnabled(false);
		txtAvailable = new U2A_TextField(10);
		txtAvailable.setEditable(false);
		txtAvailable.setEnabled(false);

		JPanel totalPan = new JPanel(new BorderLayout());
		totalPan.add(lbTotal, "West");
		totalPan.add(txtTotal, "Center");
		JPanel availablePan = new JPanel(new BorderLayout());
		availablePan.add(lbAvailable, "West");
		availablePan.add(txtAvailable, "Center");

		JPanel totalAvailablePan =
			new JPanel(new GridLayout(1, 0, compmentDistance, 0));
		totalAvailablePan.add(totalPan);
		totalAvailablePan.add(availablePan);
		JPanel availablePanel = new JPanel(new BorderLayout());
		availablePanel.add(totalAvailablePan, "West");
		availablePanel.setBorder(
			BorderFactory.createEmptyBorder(compmentDistance, 0, 0, 0));

		btnAdd = new JButton("Add...");
		// The labels of these five buttons end in "...", so an explicit action command is needed
		// for lis2 to match the bare word.
		btnAdd.setActionCommand("Add");
		btnAdd.setMnemonic('A');
		btnAdd.setToolTipText("Increase the number of log files");

		btnDrop = new JButton("Drop...");
		btnDrop.setActionCommand("Drop");
		btnDrop.setMnemonic('D');
		btnDrop.setToolTipText("Reduce the number of log files");

		btnTransfer = new JButton("Transfer...");
		btnTransfer.setActionCommand("Transfer");
		btnTransfer.setMnemonic('T');

		btnRelease = new JButton("Release");
		btnRelease.setActionCommand("Release");
		btnRelease.setMnemonic('R');

		btnPurge = new JButton("Purge...");
		btnPurge.setActionCommand("Purge");
		btnPurge.setMnemonic('P');

		ActionListener lis2 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				if (cmd.equals("Add"))
					TLAddLogFiles();
				else if (cmd.equals("Drop"))
					TLDropLogFiles();
				else if (cmd.equals("Transfer"))
					TLTransferLogFiles();
				else if (cmd.equals("Release"))
					TLReleaseLogFiles();
				else if (cmd.equals("Purge"))
					TLPurgeLogFiles();
			}
		};
		btnAdd.addActionListener(lis2);
		btnDrop.addActionListener(lis2);
		btnTransfer.addActionListener(lis2);
		btnRelease.addActionListener(lis2);
		btnPurge.addActionListener(lis2);

		JPanel rightPan = new JPanel(new GridLayout(0, 1, 0, compmentDistance));
		rightPan.add(btnAdd);
		rightPan.add(btnDrop);
		rightPan.add(btnTransfer);
		rightPan.add(btnRelease);
		rightPan.add(btnPurge);

		JPanel rightPanel0 = new JPanel(new BorderLayout());
		rightPanel0.add(rightPan, "North");
		rightPanel0.setBorder(
			BorderFactory.createEmptyBorder(0, compmentDistance, 0, 0));

		JPanel logFilePan = new JPanel(new BorderLayout());
		logFilePan.add(tblLogFiles, "Center");
		logFilePan.add(availablePanel, "South");

		JPanel logOperPanel = new JPanel(new BorderLayout());
		logOperPanel.add(logFilePan, "Center");
		logOperPanel.add(rightPanel0, "East");

		TitledBorder titledBorder0 =
			new TitledBorder(
				null,
				"Log Files",
				TitledBorder.LEFT,
				TitledBorder.TOP);
		logOperPanel.setBorder(
			new CompoundBorder(titledBorder0, emptyBorder));

		btnRefresh = new JButton("Refresh Display");
		// Release already uses 'R', so Refresh uses 'f'.
		btnRefresh.setMnemonic('f');
		btnRefresh.setToolTipText("Refresh logging state and log file information");
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TLRefreshDisplay();
			}
		});


		JPanel rightPan0 = UDA_Utilities.createVerticalPanel(false);
		// Glue above and below keeps the Refresh button vertically centred beside the state
		// section.
		rightPan0.add(Box.createVerticalGlue());
		rightPan0.add(btnRefresh);
		rightPan0.add(Box.createVerticalGlue());
		rightPan0.setBorder(
			BorderFactory.createEmptyBorder(0, compmentDistance, 0, 0));

		JPanel upperPanel = new JPanel(new BorderLayout());
		upperPanel.add(transStatPanel, "Center");
		upperPanel.add(rightPan0, "East");

		setLayout(new BorderLayout());
		add(upperPanel, "North");
		add(logOperPanel, "Center");

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();
		setFrameIcon(UDA_Utilities.translog_16_img);
		// The menu bar must be built before setCurrentStates, which passes the state table to
		// tlMenuBar. In the other order, tlMenuBar would still be null.
		generateMenuBar();

		// refresh the panel
		setCurrentStates();

		showLogState();
		showLogs();

		// This runs last so that button states reflect the freshly loaded tables.
		setButtonStatus();
	}

	/////////////////////////////////////////////////////////////////////////
	// Main entities of the panel
	/////////////////////////////////////////////////////////////////////////	

	private void generateMenuBar() {
		tlMenuBar = new U2A_MenuBar();

		U2A_MenuBar.MenuNode mn_manager;
		// Every menu entry here is keyed on "isAlwaysOn", which setCurrentStates always stores as
		// true.
		mn_manager =
			tlMenuBar.addMenu("TLNULL", "Manager", 'M', "isAlwaysOn");

		// Manager menu
		tlMenuBar.addMenu(
			mn_manager,
			"TLEnableLogging",
			"Enable Logging",
			'E',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLSuspendLogging",
			"Suspend Logging",
			'S',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLShutdownLogging",
			"Shutdown Logging",
			'h',
			"isAlwaysOn");
		tlMenuBar.addMenu(mn_manager, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLAddLogFiles",
			"Add Log Files...",
			'A',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLDropLogFiles",
			"Drop Log Files...",
			'D',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLTransferLogFiles",
			"Transfer Log Files...",
			'T',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLReleaseLogFiles",
			"Release Log Files",
			'R',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLPurgeLogFiles",
			"Purge Log Files...",
			'P',
			"isAlwaysOn");

		tlMenuBar.addMenu(mn_manager, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_manager,
			"TLReleaseTape",
			"Release Tape...",
			'l',
			"isAlwaysOn");
		tlMenuBar.addMenu(mn_manager, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(mn_manager, "TLExit", "Exit", 'x', "isAlwaysOn");

		U2A_MenuBar.MenuNode mn_cfg =
			tlMenuBar.addMenu("TLNULL", "Configure", 'C', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_cfg,
			"TLConfigLogging",
			"Logging...",
			'L',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_cfg,
			"TLConfigRecoverable",
			"Recoverable Files...",
			'R',
			"isAlwaysOn");

		U2A_MenuBar.MenuNode mn_rcvr =
			tlMenuBar.addMenu("TLNULL", "Recovery", 'v', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_rcvr,
			"TLRollFromDisk",
			"Rollforward from Disk...",
			'D',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_rcvr,
			"TLRollFromTape",
			"Rollforward from Tape...",
			'T',
			"isAlwaysOn");
		tlMenuBar.addMenu(mn_rcvr, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_rcvr,
			"TLClearFlag",
			"Clear File Inconsistency Flag",
			'C',
			"isAlwaysOn");

		U2A_MenuBar.MenuNode mn_info =
			tlMenuBar.addMenu(
				"TLNULL",
				"Information Files",
				'I',
				"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLViewLogging",
			"View Logging Information...",
			'L',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLViewCheckpoint",
			"View Checkpoint Information...",
			'C',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLViewRollforward",
			"View Rollforward Information...",
			'R',
			"isAlwaysOn");
		tlMenuBar.addMenu(mn_info, "TLNULL", null, ' ', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLDeleteLogging",
			"Delete Logging Information",
			'g',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLDeleteCheckpoint",
			"Delete Checkpoint Information",
			'p',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_info,
			"TLDeleteRollforward",
			"Delete Rollforward Information",
			'f',
			"isAlwaysOn");

		U2A_MenuBar.MenuNode mn_help =
			tlMenuBar.addMenu("TLNULL", "Help", 'H', "isAlwaysOn");
		tlMenuBar.addMenu(
			mn_help,
			"TLHelpContents",
			"Contents",
			'C',
			"isAlwaysOn");
		tlMenuBar.addMenu(
			mn_help,
			"TLHelpTransLog",
			"Transaction Logging",
			'T',
			"isAlwaysOn");
		tlMenuBar.buildMenu(this);

	}

	/**
	* Fills the tape device table from the given dynamic array string.
	*/
	private void addDataIntoDevTable(String configString) {
		// A fresh vector replaces the old one rather than the old one being cleared. resetData
		// then hands the table the new vector, and the field keeps pointing at it.
		tblDevListVector = new Vector();
		U2A_DynArray lstDA = new U2A_DynArray(db, configString);
		// Records are counted from 1 using db.marks[1], and the count is recomputed on each pass.
		// Each record supplies the device from field 1 and the status from field 2.
		for (int i = 1;
			i <= lstDA.dcount(db.marks[1]);
			i++) {

			LogDevInfo dev =
				new LogDevInfo(
					lstDA.extract(i, 1, 1).toString(),
					lstDA.extract(i, 2, 1).toString());
			tblDevListVector.addElement(dev);
		}
		tblDevList.resetData(tblDevListVector);
	}

	/**
	* Fills the log files table from the given dynamic array string.
	*/
	private void addDataIntoLogFilesTable(String lfString) {
		tblLogFilesVector = new Vector();
		U2A_DynArray lfDA = new U2A_DynArray(db, lfString);
		for (int i = 1;
			i <= lfDA.dcount(db.marks[1]);
			i++) {

			// Each record supplies eight fields, the same count as tblLogTitles, passed in field
			// order 1 to 8.
			LogFileInfo lf =
				new LogFileInfo(
					lfDA.extract(i, 1, 1).toString(),
					lfDA.extract(i, 2, 1).toString(),
					lfDA.extract(i, 3, 1).toString(),
					lfDA.extract(i, 4, 1).toString(),
					lfDA.extract(i, 5, 1).toString(),
					lfDA.extract(i, 6, 1).toString(),
					lfDA.extract(i, 7, 1).toString(),
					lfDA.extract(i, 8, 1).toString());

			tblLogFilesVector.addElement(lf);
		}
		tblLogFiles.resetData(tblLogFilesVector);
	}

	/**
	* Set the status of menu item
	*/
	private void setCurrentStates() {
		// The same table is reused on every call, so each key is overwritten rather than
		// duplicated.
		statsHash.put("isUV", new Boolean(db.isUV()));
		statsHash.put("isConnected", new Boolean(db.isConnected()));
		statsHash.put("isUnix", new Boolean(db.isUnix()));
		statsHash.put("isRunning", new Boolean(db.isRunning()));
		statsHash.put("isAlwaysOn", new Boolean(true));

		tlMenuBar.triggerMenu(statsHash);
	}

	private void setMenuItemEnabled(String cmd, boolean state) {
		try {
			tlMenuBar.setMenuItemEnabled(cmd, state);
		} catch (Exception e) {
		}
	}

}
