/*
 * Shows, creates, edits and deletes tape and line device entries that are stored as text through
 * the db object. The radio buttons choose which of two table panels is visible. reloadDeviceList
 * fetches the text for type "T" or "L", turns it into row objects with parseInput, and swaps the
 * matching table into tablePane. New, Detail and Delete act on the visible table, and the nested
 * DeviceDetail dialog changes its rows. saveDeviceConfig then writes every row back as
 * newline-separated text. currentRow is refreshed by setButtonStatus on each selection change and
 * is used to reselect the same row index after a reload.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * class for device configuration administration
 *
 */
public class UDA_DeviceConfig extends UDA_Panel {

	/**
	 * Column titles for the tape table, with four widths in colWidthTape; tape rows parsed by
	 * parseInput also carry four fields, while line rows carry two, matching titlesLine.
	 */
	private static final String[] titlesTape = {
		"ID", "Device Path", "Rewind Path", "Block Size" };
	final int[] colWidthTape = {30, 200, 200, 80};
	private static final String[] titlesLine = { "ID", "Device Path" };
	final int[] colWidthLine = {30, 460};
	
	/**
	 * Both the radio button captions and the header label text come from this array: index 0 is
	 * tapes and index 1 is lines.
	 */
	private String[] devTypes = { "Tapes", "Lines" };	// device types

	private JRadioButton rb_tapes;
	private JRadioButton rb_lines;
	private JLabel lbDevType;

	private JButton btnClose;					// "Close" button
	private JButton btnNew;						// "New..." button
	private JButton btnDetail;					// "Detail..." button
	private JButton btnDelete;					// "Delete..." button
	private JButton btnHelp;					// "Help" button

	/**
	 * Rows parsed on the last reload of the visible device type; each reloadDeviceList call
	 * replaces it.
	 */
	private Vector allDevInfo;

	private UDA_TablePanel tblTapes;
	private UDA_TablePanel tblLines;

	private JTable tableView;

 	UDA_Database db;
	/**
	 * Selected row index in the visible table, or -1 when nothing is selected; setButtonStatus
	 * writes it, and reloadDeviceList and DeviceDetail.do_OK read it to restore the selection.
	 */
	private int currentRow;

	JPanel tablePane;
	private String lsLabel;

	public UDA_DeviceConfig(UDA_MainPanel parent, String label, UDA_Database db)
	{
		this.db = db;
		lsLabel = label;
		// Both tables allow one selected row, so Detail and Delete always have a single device to
		// act on.
		int selectMode = ListSelectionModel.SINGLE_SELECTION;

		// create a table and set to single selection
		tblTapes = new UDA_TablePanel(titlesTape, new Vector(), colWidthTape);
		tblTapes.setSelectionMode(selectMode);
		tblLines = new UDA_TablePanel(titlesLine, new Vector(), colWidthLine);
		tblLines.setSelectionMode(selectMode);

		// table selection listener
		ListSelectionListener slct = new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				setButtonStatus();
			}
		};
		tblTapes.addListSelectionListener(slct);
		tblLines.addListSelectionListener(slct);

		/** add mouse listener to display double click as "Detail..." */
		MouseAdapter mouseListener = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Only double clicks count; rowAtPoint and columnAtPoint give -1 when the click
				// lands outside a cell, so double-clicking the empty area below the rows opens
				// nothing.
				int rr, cc;
				if (e.getClickCount() != 2)
					return;
				if (rb_tapes.isSelected()) {
					rr = tblTapes.getTable().rowAtPoint(e.getPoint());
					cc = tblTapes.getTable().columnAtPoint(e.getPoint());
				} else {
					rr = tblLines.getTable().rowAtPoint(e.getPoint());
					cc = tblLines.getTable().columnAtPoint(e.getPoint());
				}
				if (rr != -1 && cc != -1)
					btnDetail.doClick();
			}
		};
		tblTapes.getTable().addMouseListener(mouseListener);
		tblLines.getTable().addMouseListener(mouseListener);

		// tableView always refers to the tape table, so the setEditingRow call near the end of the
		// constructor applies to it and not to the line table.
		tableView = tblTapes.getTable();

		// pane for table
		tablePane = new JPanel(new BorderLayout());
		tablePane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		tablePane.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The tape table is placed first because rb_tapes starts selected.
		tablePane.add(tblTapes, BorderLayout.CENTER);

		// select radio buttons
		rb_tapes = new JRadioButton(devTypes[0], true);
		rb_lines = new JRadioButton(devTypes[1], false);
		ButtonGroup bg_account = new ButtonGroup();
		bg_account.add(rb_tapes);
		bg_account.add(rb_lines);
		// Switching the device type changes the header text and reloads the list for the new type;
		// lbDevType is created later in the constructor, but this listener only runs once the
		// panel is built.
		ActionListener al = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JRadioButton jrb = (JRadioButton) e.getSource();
				if (jrb == rb_tapes)
					lbDevType.setText(devTypes[0]);
				else if (jrb == rb_lines)
					lbDevType.setText(devTypes[1]);
				reloadDeviceList();
			}
		};
		rb_tapes.addActionListener(al);
		rb_lines.addActionListener(al);

		JPanel radioPane = new JPanel(new GridLayout(0, 1, 0, 0));
		radioPane.add(rb_tapes);
		radioPane.add(rb_lines);

		JPanel devTypePane = new JPanel(new BorderLayout());
		devTypePane.add(radioPane, BorderLayout.NORTH);
		devTypePane.add(new JPanel(), BorderLayout.CENTER);
		TitledBorder tb = new TitledBorder(null, "Device Type", 
			TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder eb = new EmptyBorder(0, 5, 0, 5);
		radioPane.setBorder(new CompoundBorder(tb, eb));
		JPanel tablePane1 = new JPanel(new BorderLayout());
		tablePane1.add(tablePane, BorderLayout.CENTER);
		tablePane1.add(devTypePane, BorderLayout.EAST);

		// button panel
		JPanel buttonPane = new JPanel(new GridLayout(0, 1, 0, 10));
		btnClose = new JButton("Close");
		btnClose.setActionCommand("Close");
		btnClose.setMnemonic('C');
		btnClose.setToolTipText("Exit device administration");
		btnNew = new JButton("New...");
		btnNew.setActionCommand("New");
		btnNew.setMnemonic('N');
		btnNew.setToolTipText("Create a new device");
		btnDetail = new JButton("Detail...");
		btnDetail.setActionCommand("Detail");
		btnDetail.setMnemonic('D');
		btnDetail.setToolTipText("Show details of selected device");
		btnDelete = new JButton("Delete...");
		btnDelete.setActionCommand("Delete");
		btnDelete.setMnemonic('e');
		btnDelete.setToolTipText("Delete selected device");
		btnHelp = new JButton("Help");
		btnHelp.setActionCommand("Help");
		btnHelp.setMnemonic('H');
		// Detail and Delete start disabled until a row is selected; after that setButtonStatus
		// manages them.
		btnDetail.setEnabled(false);		// disable the first time
		btnDelete.setEnabled(false);
		buttonPane.add(btnClose);
		buttonPane.add(btnNew);
		buttonPane.add(btnDetail);
		buttonPane.add(btnDelete);
		buttonPane.add(btnHelp);


		/** add action listener to panel buttons/menu buttons */
		ActionListener al1 = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// One listener serves all five panel buttons and dispatches on the action command
				// strings set above, so those strings and the ones compared here must match.
				String cm = e.getActionCommand(), prompt;
				if (cm.equals("Close")) {
 					dispose();
				} else if (cm.equals("New")) {
					// A null device puts DeviceDetail into create mode, and the boolean chooses
					// tape fields or line fields.
					DeviceDetail dtl = null;
					if (rb_tapes.isSelected()) {
						dtl = new DeviceDetail(UDA_Utilities.mainFrame, 
							"New tape device", null, true);
					} else {
						dtl = new DeviceDetail(UDA_Utilities.mainFrame, 
							"New line device", null, false);
					}
					// Nothing more happens here after the dialog closes, because its OK handler
					// saves the table and reloads the list itself.
					dtl.pack();
					dtl.setLocationRelativeTo(UDA_Utilities.mainFrame);
					dtl.setVisible(true);
				} else if (cm.equals("Detail")) {
					DeviceDetail dtl = null;
					if (rb_tapes.isSelected()) {
						// The cast relies on the tape table holding UDA_TapeInfo rows, which is
						// what parseInput builds for it.
						UDA_TapeInfo obj = (UDA_TapeInfo) tblTapes.getSelectedData();
						dtl = new DeviceDetail(UDA_Utilities.mainFrame, 
							"Tape device", obj, true);
					} else {
						UDA_LineInfo obj = (UDA_LineInfo) tblLines.getSelectedData();
						dtl = new DeviceDetail(UDA_Utilities.mainFrame, 
							"Line device", obj, false);
					}
					dtl.pack();
					dtl.setLocationRelativeTo(UDA_Utilities.mainFrame);
					dtl.setVisible(true);
				} else if (cm.equals("Delete")) {
					UDA_TablePanel tbl = null;
					// The selected row's seqID is read only to word the prompt; on confirmation
					// the row is removed, the remaining rows are written back, and the list is
					// reloaded from the database.
					int n = 0;
					if (rb_tapes.isSelected()) {
						n = ((UDA_TapeInfo) tblTapes.getSelectedData()).seqID;
							tbl = tblTapes;
					} else {
						n = ((UDA_LineInfo) tblLines.getSelectedData()).seqID;
						tbl = tblLines;
					}
					prompt = "Are you sure you want to delete device "
						+ "entry '" + n + "'?";
					if (UDA_Utilities.askDialog(lsLabel, prompt)) {
						tbl.removeSelectedRows();
						saveDeviceConfig(rb_tapes.isSelected());
						reloadDeviceList();
					}
				} else if (cm.equals("Help")) {
					db.showHelpTopic("Administering Devices");
				}
			}
		};

		/** add action listener to panel buttons/menu buttons */
		btnClose.addActionListener(al1);
		btnNew.addActionListener(al1);
		btnDetail.addActionListener(al1);
		btnDelete.addActionListener(al1);
		btnHelp.addActionListener(al1);

		/** create eastern panel, including buttons */
		JPanel eastPane = new JPanel(new BorderLayout());
		eastPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		eastPane.add(buttonPane, BorderLayout.NORTH);
		// central panel
		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.add(tablePane1, BorderLayout.CENTER);
		centerPane.add(eastPane, BorderLayout.EAST);

		lbDevType = new JLabel(devTypes[0]);

		/** build complete pane */
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(lbDevType, BorderLayout.NORTH);
		add(centerPane, BorderLayout.CENTER);

		tableView.setEditingRow(0);
		
		// pop it up
		this.setFrameResizable(true);
		this.setFrameMaximizable(true);
		this.setFrameIconifiable(true);
		this.setFrameClosable(true);
		// The default size of 600 by 400 is clamped to the parent size and then centred 10 pixels
		// above the middle; for example, a 500 by 350 parent gives a 500 by 350 frame at x
		// (500-500)/2 = 0, y (350-350)/2-10 = -10.
		final int w = 600;
		final int h = 400;
		int fw = w, fh = h;
		Dimension screenSize = parent.getSize();
		if (fw > screenSize.width) {
			fw = screenSize.width;
		}
		if (fh > screenSize.height) {
			fh = screenSize.height;
		}
		Dimension frameSize = new Dimension(fw, fh);

		setFrameBounds((screenSize.width-frameSize.width)/2,
			(screenSize.height-frameSize.height)/2 - 10,
			frameSize.width, frameSize.height);
		setFramePreferredSize(frameSize);
		setFrameIcon(UDA_Utilities.devices_16_img);
		// The first load fills the tape table because rb_tapes is selected.
		reloadDeviceList();
	}

	/*
	 ** reloads the device list
	 */
	private void reloadDeviceList()
	{
		// The type code "T" or "L" selects which text the db returns, and the matching table
		// replaces whatever tablePane held before.
		if (rb_tapes.isSelected()) {
			allDevInfo = parseInput(db.getDeviceConfig("T"), true);
			tablePane.removeAll();
			tablePane.add(tblTapes, BorderLayout.CENTER);
			// currentRow is copied to a local before resetData, so the index from before the reset
			// is the one reapplied. It is reselected only if still in range: after deleting the
			// last of three rows, index 2 is out of range, so nothing is selected.
			int row = currentRow;
			tblTapes.resetData(allDevInfo);
			if (row >= 0 && row < tblTapes.getRowCount())
				tblTapes.tableView.setRowSelectionInterval(row, row);
		} else if (rb_lines.isSelected()) {
			allDevInfo = parseInput(db.getDeviceConfig("L"), false);	
			tablePane.removeAll();
			tablePane.add(tblLines, BorderLayout.CENTER);
			int row = currentRow;
			tblLines.resetData(allDevInfo);
			if (row >= 0 && row < tblLines.getRowCount())
				tblLines.tableView.setRowSelectionInterval(row, row);
		}
		// Because a child was removed and another added, validate and repaint are needed for the
		// swapped table to be laid out and drawn.
		tablePane.validate();
		tablePane.repaint();
		// This also stores the restored selection, or -1, in currentRow.
		setButtonStatus();
	}
	
	/*
	 ** set the status of panel buttons when selected item is changed
	 */
	protected void setButtonStatus()
	{
		UDA_TablePanel tbl;
		if (rb_tapes.isSelected()) {
			tbl = tblTapes;
		} else {
			tbl = tblLines;
		}
		currentRow = tbl.getSelectedRow();
		// Detail and Delete are enabled only when exactly one row of the visible table is
		// selected.
		if (currentRow == -1 || tbl.isMultipleSelected()) {
			btnDetail.setEnabled(false);
			btnDelete.setEnabled(false);
		} else {
			btnDetail.setEnabled(true);
			btnDelete.setEnabled(true);
		}
	}

	/*
	 ** return next valid seqID, 0 for no available one
	 */
	private int getNextSeqID()
	{
		int n, i;
		boolean conflict;

		// Tries IDs 0 through 9 in order and returns the first one not used by any row of the
		// visible table; getData returning null marks the end of the rows. For example, rows with
		// IDs 0, 1 and 3 give 2.
		if (rb_tapes.isSelected()) {
			n = 0;
			while (n <= 9) {
				UDA_TapeInfo obj;
				conflict = false;
				for (i = 0; (obj = (UDA_TapeInfo) tblTapes.getData(i)) != null;
					i++)
				{
					if (n == obj.seqID) {
						conflict = true;
						break;
					}
				}
				if (! conflict)
					return n;
				n++;
			}
		} else {
			n = 0;
			while (n <= 9) {
				UDA_LineInfo obj;
				conflict = false;
				for (i = 0; (obj = (UDA_LineInfo) tblLines.getData(i)) != null;
					i++)
				{
					if (n == obj.seqID) {
						conflict = true;
						break;
					}
				}
				if (! conflict)
					return n;
				n++;
			}
		}
		// When all ten IDs are taken the result is 0, which is itself in use, so do_OK rejects a
		// create unless the user changes the ID.
		return 0;
	}

	/*
	 ** return true if a seqID exists
	 */
	private boolean checkDuplicate(int n)
	{
		int i;
	
		// Linear scan of the visible table only; do_OK uses it before adding a device or
		// renumbering one.
		if (rb_tapes.isSelected()) {
			UDA_TapeInfo obj;
			for (i = 0; (obj = (UDA_TapeInfo) tblTapes.getData(i)) != null; i++)
			{
				if (n == obj.seqID)
					return true;
			}
		} else {
			UDA_LineInfo obj;
			for (i = 0; (obj = (UDA_LineInfo) tblLines.getData(i)) != null; i++)
			{
				if (n == obj.seqID)
					return true;
			}
		}
		return false;
	}

	private Vector parseInput(String input, boolean bTape)
	{
		/* parse input and generate device list */
		int n = 0, pos = 0, p;
		String items[];
		int i;

		Vector devInfo = new Vector();
		// Null input gives an empty list, so the table is simply cleared.
		if (input == null)
			return (new Vector());
		int len = input.length();
		/* check if there's sufficient delimiter (\n) */
		while (pos < len) {
			p = input.indexOf('\n', pos);
			if (p == -1)
				break;
			pos = p+1;
			n++;
		}
		if (n == 0)
			return (new Vector());
	
		/* parse data and create devices */
		n = bTape ? 4 : 2;			// number of parameters
    	items = new String[n];
		pos = 0;
		int row = 0;
		UDA_AbsData t;
		while(pos < len) {
			for (i = 0; i < n-1; i++) {
				p = input.indexOf(' ', pos);
				items[i] = input.substring(pos, p);
				pos = p + 1;
			}
			p = input.indexOf('\n', pos);
			if (p == -1)
				p = len;
			items[n-1] = input.substring(pos, p);
			
			if (bTape) {
				t = new UDA_TapeInfo(items);
			} else {
				t = new UDA_LineInfo(items);
			}
			devInfo.addElement(t);
			// pos moves past the newline; a trailing newline makes pos equal len, which ends the
			// loop without an empty extra row.
			pos = p + 1;
			row++;
		}
		return devInfo;
	}
	
	/*
	 ** save the tape or line device table, return false on failure
	 */
	private boolean saveDeviceConfig(boolean bTape)
	{
		// Builds the same format parseInput reads: each row's toString followed by a newline. A
		// non-empty table therefore always ends in "\n", which parseInput's newline check needs,
		// and an empty table is written as "".
		String str = "";
		int i;
		if (bTape) {
			UDA_TapeInfo obj;
			for (i = 0; (obj = (UDA_TapeInfo) tblTapes.getData(i)) != null; i++)
			{
				str += obj.toString() + "\n";
			}
		} else {
			UDA_LineInfo obj;
			for (i = 0; (obj = (UDA_LineInfo) tblLines.getData(i)) != null; i++)
			{
				str += obj.toString() + "\n";
			}
		}
		// The whole text is logged before it is written.
		UDALog.println("To save: str=" + str);
		if (bTape) {
			// On a failed write an error dialog is shown and false is returned; the table keeps
			// the unsaved rows.
			if (! db.setDeviceConfig("T", str)) {
				UDA_Utilities.reportError(lsLabel,
					"Saving Tape Device Configuration failed");
				return false;
			}
		} else {
			if (! db.setDeviceConfig("L", str)) {
				UDA_Utilities.reportError(lsLabel,
					"Saving Line Device Configuration failed");
				return false;
			}
		}
		return true;
	}
	
	/** class for detailed device information */
	class DeviceDetail extends U2A_CommonDialog
	{
		/**
		 * ID spinner; its tooltip limits IDs to 0 through 9, the same range getNextSeqID scans.
		 */
		private UDA_Spinner spSeqID;	// seqID field and spinner
		private PathBrowser devPath;	// device path
		private PathBrowser rewPath;	// rewind path
		private UDA_Spinner spBlock;	// block size and spinner
		private JButton bt_OK;			// "OK" button
		private JButton bt_Cancel;		// "Cancel" button
		private JButton bt_Help;		// "Help" button
		
		/**
		 * Values captured in edit mode by LoadDeviceDetails so do_OK can tell whether anything
		 * changed; they are not set in create mode.
		 */
		private int oldID;				// old ID
		private String oldDevPath;		// old device path
		private String oldRewPath;		// old rewind path
		private int oldBlock;			// old block size
		
		private boolean isTape;			// true for tapes
		private String lsLabel;

		/* constructor */
		public DeviceDetail(Frame parent, String label,
			Object obj, boolean bTape)
		{
			// A null obj means create mode. setupPane must run before LoadDeviceDetails, because
			// loading writes into the spinners and path fields that setupPane creates.
			super(parent, label, true);
			lsLabel = label;
			isTape = bTape;
			// main content pane and layout
			if (obj == null)
				bCreate = true;
			else
				bCreate = false;
			getContentPane().add(setupPane());
			LoadDeviceDetails(obj);
		}
				
		/*
		 ** set up panel
		 */
		private JPanel setupPane()
		{
			// label column
			JPanel labelPane = new JPanel(new GridLayout(0, 1, 0, 5));
			labelPane.add(new JLabel("ID: "));
			labelPane.add(new JLabel("Device Path: "));
			if (isTape) {
				labelPane.add(new JLabel("Rewind Path: "));
				labelPane.add(new JLabel("Block Size: "));
			}
				
			// field column
			JPanel fieldPane = new JPanel(new GridLayout(0, 1, 0, 5));

			spSeqID = new UDA_Spinner(0, 3, 0, 9, false);
			JPanel tp = new JPanel(new BorderLayout());
			tp.add(spSeqID, BorderLayout.WEST);
			spSeqID.valueText.setToolTipText(
				"Device id, it must be a positive number between 0 to 9");
			devPath = new PathBrowser(20, db, "", 2);
			devPath.pathField.setToolTipText("Device pathname");
			fieldPane.add(tp);
			fieldPane.add(devPath);
			if (isTape) {
				rewPath = new PathBrowser(db, "", 2);
				rewPath.pathField.setToolTipText("Device pathname");
				rewPath.pathField.setToolTipText("Rewinding pathname");
				fieldPane.add(rewPath);
				// Block size starts at 4096 and steps by 512, in line with the tooltip's rule that
				// sizes are multiples of 512.
				spBlock = new UDA_Spinner(4096, 6, 512, 16896, false);
				spBlock.setUnitIncrement(512);
				spBlock.valueText.setToolTipText(
					"Block size, it must be multiply of 512");
				tp = new JPanel(new BorderLayout());
				tp.add(spBlock, BorderLayout.WEST);
				fieldPane.add(tp);
			}

			// label/field: main pane
			JPanel mainPane = new JPanel(new BorderLayout());
			mainPane.add(labelPane, BorderLayout.WEST);
			mainPane.add(fieldPane, BorderLayout.CENTER);

			JPanel diaPane = new JPanel(new BorderLayout());
			diaPane.add(mainPane, BorderLayout.CENTER);

			// button pane
			JPanel buttonPane = new JPanel(new GridLayout(0, 1, 0, 5));
			bt_OK = new JButton("OK");
			bt_OK.setActionCommand("OK");
			bt_Cancel = new JButton("Cancel");
			bt_Cancel.setActionCommand("Cancel");
			bt_Help = new JButton("Help");
			bt_Help.setActionCommand("Help");
			buttonPane.add(bt_OK);
			buttonPane.add(bt_Cancel);
			buttonPane.add(bt_Help);
	
			// button wrap pane
			JPanel buttonWrapPane = new JPanel(new BorderLayout());
			buttonWrapPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			buttonWrapPane.add(buttonPane, BorderLayout.NORTH);

			/** listener for Enter key */
			ActionListener enter = new ActionListener()
			{
				// Pressing Enter in any field acts like OK, but only while OK is enabled.
				public void actionPerformed(ActionEvent e)
				{
					if (bt_OK.isEnabled())
						bt_OK.doClick();
				}
			};
			spSeqID.valueText.addActionListener(enter);
			devPath.addActionListener(enter);
			if (isTape) {
				rewPath.addActionListener(enter);
				spBlock.valueText.addActionListener(enter);
			}

			myDocumentListener wrm = new U2A_CommonDialog.myDocumentListener();
			devPath.pathField.getDocument().addDocumentListener(wrm);
			if (isTape)
				rewPath.pathField.getDocument().addDocumentListener(wrm);

			/* Layout everything */
			JPanel pp = new JPanel(new BorderLayout());
			pp.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pp.add(diaPane, BorderLayout.CENTER);
			pp.add(buttonWrapPane, BorderLayout.EAST);

			// initialize button status
			setButtonStatus();

			// set WindowListener
			WindowAdapter windowListener = new WindowAdapter()
			{
				// Closing the window counts as a cancel: dialogReturn is set to -1 and nothing is
				// saved.
				public void windowClosing(WindowEvent we)
				{
					setVisible(false);
					dialogReturn = -1;
				}
				public void windowOpened(WindowEvent e)
				{
					bt_OK.requestFocus();
				}
			};
			addWindowListener(windowListener);

			// add action listener to dialog buttons
			bt_OK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog hides only when do_OK succeeds, so after a duplicate ID or a
					// failed save it stays open for correction; the list is reloaded only when
					// isChanged reports a change.
					if (do_OK() == true) {
						setVisible(false);
						dialogReturn = 0;
						if (isChanged())
							reloadDeviceList();
					}
				}});
			bt_Cancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = 2;
				}});
			bt_Help.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (isTape) {
						if (bCreate) {
							db.showHelpTopic(
								"Entering New Tape Devices");
						} else {
							db.showHelpTopic(
								"Modifying Tape Device Information");
						}
					} else {
						if (bCreate) {
							db.showHelpTopic(
								"Creating a New Line Device Definition");
						} else {
							db.showHelpTopic(
								"Modifying Line Device Information");
						}
					}
				}});

			return pp;
		}
				
		/*
		 ** load detailed information to dialog
		 */
		private void LoadDeviceDetails(Object obj)
		{
			int n;
			// Create mode proposes the next free ID and leaves the paths empty, so OK stays
			// disabled until a device path is entered.
			if (bCreate) {
				n = getNextSeqID();
				spSeqID.setValue(n);
			} else {
				if (isTape) {
					UDA_TapeInfo tInfo = (UDA_TapeInfo) obj;
					oldID = tInfo.seqID;
					spSeqID.setValue(oldID);
					devPath.setText(oldDevPath = tInfo.devPath);
					rewPath.setText(oldRewPath = tInfo.rewPath);
					spBlock.setValue(oldBlock = tInfo.numBlock);
				} else {
					UDA_LineInfo lInfo = (UDA_LineInfo) obj;
					oldID = lInfo.seqID;
					spSeqID.setValue(oldID);
					devPath.setText(oldDevPath = lInfo.devPath);
				}
			}
		}
				
		/* handlers for the buttons */
		private boolean do_OK()
		{
			boolean bChanged = false;
			boolean bOK = true;
			
			// A new device is always treated as a change once its ID passes the duplicate check.
			if (bCreate) {
				if (checkDuplicate(spSeqID.getValue())) {
					String prompt;
					if (isTape) {
						prompt = "A tape device with identical ID already exists.";
					} else {
						prompt = "A line device with identical ID already exists.";
					}
					UDA_Utilities.reportError(lsLabel, prompt);
					return false;
				}
				bChanged = true;
			} else {
				// check if there is a changed item
				if (oldID != spSeqID.getValue()) {
					if (checkDuplicate(spSeqID.getValue())) {
						String prompt;
						if (isTape) {
							prompt = "A tape device with identical ID already exists.";
						} else {
							prompt = "A line device with identical ID already exists.";
						}
						UDA_Utilities.reportError(lsLabel, prompt);
						return false;
					}
					bChanged = true;
				} else {
					// With the ID unchanged, the device path, then the rewind path and block size
					// for tapes, are compared with the loaded values; one difference is enough.
					if (! bChanged
					    && ! oldDevPath.equals(devPath.getText()))
						bChanged = true;
					if (isTape) {
						if (! bChanged
						   && ! oldRewPath.equals(rewPath.getText()))
							bChanged = true;
						if (! bChanged
						    && oldBlock != spBlock.getValue())
							bChanged = true;
					}
				}
			}
			if (bChanged) {
				// currentRow is saved before the selected row is removed. The edited device is
				// rebuilt from the fields and appended, so it moves to the end of the table.
				int row = currentRow;
				if (isTape) {
					UDA_TapeInfo obj = new UDA_TapeInfo(spSeqID.getValue(),
							devPath.getText(), rewPath.getText(), spBlock.getValue());
	
					// first, remove old one(s)
					if (! bCreate) {
						tblTapes.removeSelectedRows();
					}
					// then add new one(s)
					tblTapes.appendData(obj);
				} else {
					UDA_LineInfo obj = new UDA_LineInfo(spSeqID.getValue(),
							devPath.getText());
	
					// first, remove old one(s)
					if (! bCreate) {
						tblLines.removeSelectedRows();
					}
					// then add new one(s)
					tblLines.appendData(obj);
				}
				// everything is ready, save new device config
				bOK = saveDeviceConfig(isTape);
				if (! bOK) {
					// restore the table and selection from the stored config
					currentRow = row;
					reloadDeviceList();
				}
				// dtChanged records whether anything was altered, even when the save failed.
				dtChanged = true;
			} else {
				dtChanged = false;
			}
			return bOK;
		}
				
		/*
		 ** set the status of panel buttons when selected item is changed
		 */
		protected void setButtonStatus()
		{
			// OK is enabled only when the device path, and for tapes also the rewind path, is
			// non-empty.
			boolean status = true;
			if (status && devPath.getText().length() <= 0)
				status = false;		// device path must not be empty
			if (isTape) {
				if (status && rewPath.getText().length() <= 0)
					status = false;
			}
			bt_OK.setEnabled(status);
		}
																				
		} // end of class DeviceDetail

	public AbstractButton[] getPanelButtons()
	{
		// Returns the five panel buttons in the same order as they appear in buttonPane.
		AbstractButton[] buttons = new AbstractButton[5];
		buttons[0] = btnClose;
		buttons[1] = btnNew;
		buttons[2] = btnDetail;
		buttons[3] = btnDelete;
		buttons[4] = btnHelp;
		return buttons;
	}
} // end of class UDA_DeviceConfig
