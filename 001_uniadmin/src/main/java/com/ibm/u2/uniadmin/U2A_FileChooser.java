package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * File chooser dialog for browsing the file system of a database server.
 */

public class U2A_FileChooser
	extends U2A_CommonDialog {

	// file filter flags
	public final static int ONLY_DIRECTORY = 1;

	public final static int ONLY_FILE = 2;

	/*********** Class Datas ************/
	// Column titles, widths and row heights for each display mode.
	private String[][] regTitles = { // 1st column must be name
	{"FileName"}, {"FileName"}, {"FileName"}, {"FileName", "FileType"}};
	private int[][] regWidths = { //
		{100}, {100},
		{100}, {100, 50}};
	/**
	 * Row height per mode: large icons use 80, the others 18.
	 */
	private int regHeights[] = { //
	80, 18, 18, 18};

	/*********** Class Components ************/
	//********* Label ***********//
	private JLabel lbDir;

	private JButton btnUpLevel;

	private JToggleButton btnLarge, btnSmall, btnList, btnDetails;

	private JToggleButton[] btnModes;

	private JLabel lbName, lbType;

	private JComboBox cboDir;

	private U2A_FileList tblFiles;

	private U2A_TextField txtName, txtType;

	private JButton btnOK, btnCancel;

	// current display mode of the listing panel
	private int tblDisplayMode;

	/**********System Related Datas **********/
	// variables used to populate data to the program
	private UDA_Database db;

	private int chooseFlag;

	// the selected dir and file(s) - output from the dialog
	private U2A_Account currentAcct;

	private DirChooserModel dirChooser;

	private U2A_AccountGroup rootAccount;

	private String selectedDirectory;

	private Vector selectedFiles;

	/**
	 * file chooser with custom choose flags, starting at the given path. Only one of avalilable
	 * flags: ONLY_DIRECTORY, ONLY_FILE, *
	 */
	public U2A_FileChooser(Frame f, UDA_Database db, String dialogTitle, int chooseFlag, String iniPath) {
		// The chained constructor must finish first, because gotoInitialPath uses the combo, the
		// listing and the name field it builds.
		this(f, db, dialogTitle, chooseFlag);
		gotoInitialPath(iniPath);
	}

	public U2A_FileChooser(Frame f, UDA_Database db, String dialogTitle, int chooseFlag) {
		super(f, dialogTitle, true);
		// save
		this.db = db;
		this.chooseFlag = chooseFlag;

		// root node holding all drives/accounts of the db
		rootAccount = db.getDrives();

		//***** Init Components ******//
		// lb
		lbDir = new JLabel("Look in:   ");
		// file system listing box
		dirChooser = new DirChooserModel();
		// The combo's selection lives in currentAcct through DirChooserModel, and its entries
		// depend on that selection.
		cboDir = new JComboBox(dirChooser);
		cboDir.setRenderer(new DirEntryRenderer());
		// Any selection change, from the user or from loadContents, relists that directory and
		// updates OK.
		cboDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				U2A_Account thisAcct = (U2A_Account) cboDir.getSelectedItem();
				loadContents(thisAcct);
				setButtonStatus();
			}
		});

		//**** Dir Line Area
		JPanel pnlDirLine = new JPanel(new BorderLayout());
		pnlDirLine.add(lbDir, BorderLayout.WEST);
		pnlDirLine.add(cboDir, BorderLayout.CENTER);

		//**** icons toolbar Area
		// buttons
		btnUpLevel = new JButton(UDA_Utilities.dir_up_icon);
		btnUpLevel.setToolTipText("Up One Level");
		btnUpLevel.setMargin(new Insets(0, 0, 0, 0));
		// display mode toggle control
		btnModes = new JToggleButton[4];
		btnModes[0] = btnLarge = new JToggleButton(UDA_Utilities.disp_large_icon);
		btnLarge.setToolTipText("Large Icons");
		btnLarge.setMargin(new Insets(0, 0, 0, 0));
		btnModes[1] = btnSmall = new JToggleButton(UDA_Utilities.disp_small_icon);
		btnSmall.setToolTipText("Small Icons");
		btnSmall.setMargin(new Insets(0, 0, 0, 0));
		btnModes[2] = btnList = new JToggleButton(UDA_Utilities.disp_list_icon);
		btnList.setToolTipText("List");
		btnList.setMargin(new Insets(0, 0, 0, 0));
		btnModes[3] = btnDetails = new JToggleButton(UDA_Utilities.disp_details_icon);
		btnDetails.setToolTipText("Details");
		btnDetails.setMargin(new Insets(0, 0, 0, 0));
		ButtonGroup gpDispMode = new ButtonGroup();
		gpDispMode.add(btnLarge);
		gpDispMode.add(btnSmall);
		gpDispMode.add(btnList);
		gpDispMode.add(btnDetails);
		// size for buttons
		Dimension dim = pnlDirLine.getPreferredSize();
		// Buttons take the dir line's height and are 2 pixels wider, so they line up with the
		// combo.
		Dimension btnDim = new Dimension(dim.height + 2, dim.height);
		btnUpLevel.setPreferredSize(btnDim);
		btnLarge.setPreferredSize(btnDim);
		btnSmall.setPreferredSize(btnDim);
		btnList.setPreferredSize(btnDim);
		btnDetails.setPreferredSize(btnDim);
		// add action listeners to toolBar buttons
		ActionListener toolBarBtnPressed = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				AbstractButton obj = (AbstractButton) ae.getSource();
				if (obj == btnUpLevel) {
					upOneLevel();
				} else if (obj == btnLarge) {
					changeDisplayMode(0);
				} else if (obj == btnSmall) {
					changeDisplayMode(1);
				} else if (obj == btnList) {
					changeDisplayMode(2);
				} else if (obj == btnDetails) {
					changeDisplayMode(3);
				}
			}
		};
		// btn listeners
		btnUpLevel.addActionListener(toolBarBtnPressed);
		btnLarge.addActionListener(toolBarBtnPressed);
		btnSmall.addActionListener(toolBarBtnPressed);
		btnList.addActionListener(toolBarBtnPressed);
		btnDetails.addActionListener(toolBarBtnPressed);
		//**** Dir Line pnl UI **** //
		final int BTN_SEPARATER = 5;
		// add file display mode buttons
		JPanel pnlModeBtnGroup = new JPanel(new GridLayout(1, 0, 0, 0));
		pnlModeBtnGroup.add(btnLarge);
		pnlModeBtnGroup.add(btnSmall);
		pnlModeBtnGroup.add(btnList);
		pnlModeBtnGroup.add(btnDetails);
		pnlModeBtnGroup.setBorder(BorderFactory.createEmptyBorder(0, BTN_SEPARATER, 0, 0));
		// right part of dir line - tool bar
		JPanel pnlToolBar = new JPanel(new BorderLayout());
		pnlToolBar.add(btnUpLevel, BorderLayout.WEST);
		pnlToolBar.add(pnlModeBtnGroup, BorderLayout.EAST);
		pnlToolBar.setBorder(BorderFactory.createEmptyBorder(0, BTN_SEPARATER, 0, 0)); ;
		// add to BorderLayou.NORTH
		JPanel pnlTopLine = new JPanel(new BorderLayout());
		pnlTopLine.add(pnlDirLine, BorderLayout.CENTER);
		pnlTopLine.add(pnlToolBar, BorderLayout.EAST);

		//**** lsiting Area
		tblFiles = new U2A_FileList(db, rootAccount, regTitles, regWidths, regHeights,
			new AcctPopupListener(), 2);
		tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblFiles.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				setSelectionText();
			}
		});
		tblFiles.setPreferredSize(new Dimension(450, 250));
		tblFiles.setBorder(BorderFactory.createEmptyBorder(BTN_SEPARATER, 0, BTN_SEPARATER, 0));

		// List Area (including toolbar)
		JPanel pnlListArea = new JPanel(new BorderLayout());
		pnlListArea.add(pnlTopLine, BorderLayout.NORTH);
		pnlListArea.add(tblFiles, BorderLayout.CENTER);

		//**** Text Line Area
		// file name:
		lbName = new JLabel("File Name:  ");
		// type name:
		lbType = new JLabel("Files of Type:  ");
		// file name text
		txtName = new U2A_TextField();
		txtName.getDocument().addDocumentListener(new myDocumentListener());
		txtName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Enter in the name field acts as OK, but only while OK is enabled.
				if (btnOK.isEnabled()) {
					btnOK.doClick();
				}
			}
		});

		// type name text
		txtType = new U2A_TextField();
		txtType.setEnabled(false);
		lbType.setEnabled(false);

		// nav. buttons
		btnOK = new JButton("OK");
		btnOK.setMnemonic('O');
		btnCancel = new JButton("Cancel");
		btnCancel.setMnemonic('C');
		// listeners for those fellows
		ActionListener btnListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Branches on the action command, which defaults to the button text, so
				// relabelling OK would send it down the Cancel path.
				if (ae.getActionCommand().equals("OK")) {
					if (do_OK()) {
						// dialogReturn is 0 after OK, 2 after Cancel, and -1 when the window is
						// closed.
						dialogReturn = 0;
						setVisible(false);
					}
				} else { // Cancel
					dialogReturn = 2;
					setVisible(false);
				}
			}
		};
		btnOK.addActionListener(btnListener);
		btnCancel.addActionListener(btnListener);

		//*****Text Line panel UI
		JPanel pnlTitles = new JPanel(new GridLayout(0, 1, 0, BTN_SEPARATER));
		pnlTitles.add(lbName);
		pnlTitles.add(lbType);
		JPanel pnlTexts = new JPanel(new GridLayout(0, 1, 0, BTN_SEPARATER));
		pnlTexts.add(txtName);
		pnlTexts.add(txtType);
		JPanel pnlNameType = new JPanel(new BorderLayout());
		pnlNameType.add(pnlTitles, BorderLayout.WEST);
		pnlNameType.add(pnlTexts, BorderLayout.CENTER);
		JPanel pnlBtns = new JPanel(new GridLayout(0, 1, 0, 2));
		pnlBtns.add(btnOK);
		pnlBtns.add(btnCancel);
		pnlBtns.setBorder(BorderFactory.createEmptyBorder(0, BTN_SEPARATER, 0, 0));
		JPanel pnlTextLine = new JPanel(new BorderLayout());
		pnlTextLine.add(pnlNameType, BorderLayout.CENTER);
		pnlTextLine.add(pnlBtns, BorderLayout.EAST);

		//**** Add to main panel
		JPanel pnlMain = new JPanel(new BorderLayout(0, 0));
		pnlMain.add(pnlListArea, BorderLayout.CENTER);
		pnlMain.add(pnlTextLine, BorderLayout.SOUTH);
		pnlMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		setContentPane(pnlMain);

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				cboDir.requestFocus();
			}

			public void windowClosing(WindowEvent e) {
				dialogReturn = -1;
			}
		});

		// set default display mode
		tblDisplayMode = tblFiles.getDisplayMode();
		// Relies on getDisplayMode returning 0 to 3.
		btnModes[tblDisplayMode].setSelected(true);

		setButtonStatus();
	}

	private void changeDisplayMode(int mode) {
		// Repeating the current mode is ignored, so the listing is rebuilt only on a real change.
		if (tblDisplayMode != mode) {
			tblFiles.changeDisplayMode(mode);
			tblDisplayMode = mode;
		}
	}

	// Obj methods
	public void setSelectionMode(int selectionMode) {
		tblFiles.setSelectionMode(selectionMode);
	}

	public void setFileFilter(int filterFlag) {
		this.chooseFlag = filterFlag;
	}

	/**
	 * switch to geting string according to files selected
	 */
	private String getSelectionString(Vector datas) {
		String ret = ""; // empty if nothing matches
		if (//
		datas.size() == 1) {
			// the only one element. 
			Object tmp = datas.elementAt(0);
			// A single item is shown only if it passes chooseFlag. ONLY_DIRECTORY keeps
			// U2A_Account, ONLY_FILE keeps U2A_File, and any other flag keeps everything. An empty
			// vector yields "".
			if (chooseFlag == ONLY_DIRECTORY) {
				if (tmp instanceof U2A_Account) {
					ret = tmp.toString();
				}
			} else if (chooseFlag == ONLY_FILE) {
				if (tmp instanceof U2A_File) {
					ret = tmp.toString();
				}
			} else {
				ret = tmp.toString();
			}
		} else if (datas.size() > 1) {
			// append the strings, put a " " as separater
			StringBuffer buf = new StringBuffer();
			// Each item is quoted and followed by a space: items a and b give "a" "b" with a
			// trailing space. Items here are not filtered by chooseFlag.
			Object tmp;
			//: NOTE: ONLY_FILE filter not enabled
			for (int i = 0; i < datas.size(); i++) {
				tmp = datas.elementAt(i);
				// Quote a string so that they can separate each other.
				buf.append("\"").append(tmp.toString()).append("\" ");
			}
			ret = buf.toString();
		}
		return ret;
	}

	//Version for single select:
	private String getSelectionString(Object obj) {
		String ret = ""; // empty if the object doesn't match the filter
		// Same filter as the single-item case of the Vector version.
		if (chooseFlag == ONLY_DIRECTORY) {
			if (obj instanceof U2A_Account) {
				ret = obj.toString();
			}
		} else if (chooseFlag == ONLY_FILE) {
			if (obj instanceof U2A_File) {
				ret = obj.toString();
			}
		} else {
			ret = obj.toString();
		}
		return ret;
	}

	/** 
	 * update selection text field from the selected cells (set by tblSelectionListener)
	 */
	private void setSelectionText() {
		Vector selections = getSelectedCells();
		String tmp = getSelectionString(selections);
		txtName.setText(tmp);
		setButtonStatus();
	}

	/** 
	 * update selection text field from the given item
	 */
	private void setSelectionText(Object obj) {
		String tmp = getSelectionString(obj);
		txtName.setText(tmp);
		setButtonStatus();
	}

	/** 
	 * update selection text field with the given text
	 */
	private void setSelectionText(String str) {
		txtName.setText(str);
		setButtonStatus();
	}

	private boolean do_OK() {
		// Get the current dir
		U2A_Account acct = (U2A_Account) cboDir.getSelectedItem();
		// Mirrors setButtonStatus: with no directory or with the root group, OK does nothing and
		// the dialog stays open.
		if (acct == null || acct instanceof U2A_AccountGroup) {
			return false;
		}

		// get returned Dir - always ends with a separator
		selectedDirectory = acct.getFullPath(db.fileSeparatorString);
		// Guarantees a trailing separator, e.g. "/u2/data" becomes "/u2/data/", so callers can
		// append a file name directly.
		if (!selectedDirectory.endsWith(db.fileSeparatorString)) {
			selectedDirectory += db.fileSeparatorString;
		}

		// get returned file list 
		Vector vSel = getSelectedCells();
		String keyStr = getSelectionString(vSel);

		// if neither files highlighted nor filename input===> return false
		if (keyStr.length() <= 0 && txtName.getText().length() <= 0) {
			return false;
		}

		// This is replaced only on a successful OK. After Cancel or a window close, the getters
		// return the previous OK's result, or null if there was none.
		selectedFiles = new Vector();

		// if there are filenames slected and they are == to txtName=> dialog returns them selected files
		if (keyStr.length() > 0
			&& (txtName.getText().length() <= 0 || keyStr.equals(txtName.getText()))) {

			// Highlighted items win when the name field is empty or still shows exactly their
			// text. Each item's own name is returned, not the quoted string shown for a
			// multi-selection. Any edit of the field returns the typed text as the single element
			// instead.
			Object obj;

			// set selection - add seleted filenames to vector for returning
			for (int i = 0; i < vSel.size(); i++) {
				obj = vSel.elementAt(i);
				selectedFiles.addElement(obj.toString());
			}
		} else {
			// dialog returns what user typed
			selectedFiles.addElement(txtName.getText());

		}

		UDALog.println("SET DIR=" + selectedDirectory + " SET FILE=" + selectedFiles);

		return true;
	}

	/*
	 * get returned Dir - full path ending with a separator
	 */
	public String getSelectedDirectory() {
		return selectedDirectory;
	}

	/*
	 * get the first returned file
	 */
	public String getSelectedFile() {
		// Returns null before any successful OK.
		if (selectedFiles != null && selectedFiles.size() > 0) {
			return (String) selectedFiles.elementAt(0);
		}
		return null;
	}

	public Vector getSelectedFiles() {
		return selectedFiles;
	}

	/**
	 * return selected cells as a Vector: get it's contents by calling 
	 * toString() method to display Obj
	 */
	private Vector getSelectedCells() {
		int[] cols = tblFiles.getSelectedColumns();
		int[] rows = tblFiles.getSelectedRows();
		Vector retCells = new Vector();
		if (cols.length <= 0 && rows.length <= 0) {
			return retCells; // no datas, empty vector
		}

		// A row-only selection reads column 0, which regTitles requires to be the name column in
		// every mode.
		if (!tblFiles.getColumnSelectionAllowed()) {
			for (int i = 0; i < rows.length; i++) {
				retCells.addElement(tblFiles.getValueAt(rows[i], 0));
			}
		} else { // single or multi selection
			// A cell selection adds each selected non-null cell, row by row.
			for (int i = 0; i < rows.length; i++) {
				for (int j = 0; j < cols.length; j++) {
					if (//
					tblFiles.isCellSelected(rows[i], cols[j])//
						&& tblFiles.getValueAt(rows[i], cols[j]) != null//
					) {
						retCells.addElement(//
							tblFiles.getValueAt(rows[i], cols[j]));
					}
				}
			}
		}
		return retCells;
	}

	/**
	 * go one level up by listing the acct's parent
	 */
	private void upOneLevel() {
		// current acct
		U2A_Account acct = (U2A_Account) cboDir.getSelectedItem();
		// acct.account is the parent. At the top there is none, and nothing changes.
		if (acct != null && acct.account != null) {
			// use parent node to replace curret node
			loadContents(acct.account);
		}
		// else: no change, use current account node
	}

	/**
	 * switch the current node to, without expanding it
	 */
	private void loadContents(U2A_Account acct) {
		// if is needed to manually load children, we will load it
		if (acct instanceof U2A_AccountGroup) {
			//*** No handling needed for root
		} else if (!acct.isLoaded()) {
			// A directory's children are fetched from the db once, since isLoaded stops a second
			// fetch. The root group is never fetched here. acct must be non-null.
			UDALog.println("To LOAD:" + acct.getFullPath(db.fileSeparatorString));
			db.getContents(acct, acct.getFullPath(db.fileSeparatorString));
		}

		// Switch dir/ file listing area
		tblFiles.resetFileListData(acct, regTitles, regWidths, regHeights,
			0);

		//supply acct to combo: we don't expand combo automatically
		cboDir.setSelectedItem(acct);
		// Sets currentAcct directly and refreshes the dropdown, whose entries depend on it.
		dirChooser.setSelectedItem(acct);

	}

	private void gotoInitialPath(String path) {

		UDALog.println("IniPath=" + path);

		int fcSepaChar = db.fileSeparatorChar;
		String fcSepaString = db.fileSeparatorString;

		// Null or relative paths leave the dialog as the constructor built it.
		if (path == null || !db.isAbsolutePath(path)) {
			return;
		}

		String[] paths;

		// step1, split the path into dirs
		Vector v = new Vector();
		int preC = 0, currC = 0;
		String nextPiece;

		// Splits on the db's separator. With "/" as separator, "/u2/data/x" gives "/", "u2",
		// "data", "x". An empty piece at the very start stands for the root and becomes the
		// separator itself; empty pieces from doubled separators are dropped.
		while ((currC = path.indexOf(fcSepaChar, preC)) != -1) {

			nextPiece = path.substring(preC, currC);

			// special case, length==0;
			if (nextPiece.length() == 0) {
				if (preC == 0) {
					nextPiece = fcSepaString;
				} else {
					nextPiece = null;
				}
			}
			// save piece
			preC = currC + 1; // skip separater
			if (nextPiece != null) {
				v.addElement(nextPiece);
			}

		}

		// goto the last piece
		if (preC < path.length() // not a separator terminated string
		) {

			// This is the text after the last separator. A trailing separator or a blank tail adds
			// nothing, so "/u2/data/" yields only "/", "u2", "data".
			nextPiece = path.substring(preC);

			if (nextPiece.trim().length() > 0) {
				v.addElement(nextPiece);
			}
		}

		// step2: enum each segment, starting from the root
		U2A_Account acct = rootAccount;
		paths = new String[v.size()];
		v.toArray(paths);
		Object obj;
		String segPath; // a path segment
		// acct starts at rootAccount, so the first piece (the root separator or a drive) must
		// match one of the db's drive entries.
		for (int i = 0; i < paths.length; i++) {

			segPath = paths[i];

			UDALog.println("seg=" + segPath + " in acct=" + acct);

			// get element acct by name, ignoring case except on Unix
			obj = acct.elementWithName(segPath, !db.isUnix());
			// A segment not found ends the walk. Its text goes into the name field, and the
			// listing stays at the last directory reached.
			if (obj == null) { // not Loaded
				setSelectionText(segPath);
				return;
			} else if (!(obj instanceof U2A_Account)) { // is File
				setSelectionText(obj);
				return;
			} else {
				// is a Acct
				acct = (U2A_Account) obj;
			}

			// listing 
			if (//
			i == 0// root
				|| (//
				i != paths.length - 1)// not the last segment
			) {
				// The first segment and every middle directory are listed, so their children are
				// loaded before the next elementWithName lookup. A one-segment path is listed too.
				loadContents(acct);
			} else {
				// last segment
				if (chooseFlag != ONLY_FILE) { // dir or *: select it in textbox
					// For a last segment that is a directory, its name goes into the name field
					// and the listing stays on its parent. Only with ONLY_FILE is it listed
					// instead.
					setSelectionText(obj);
				} else { // only file: list its contents
					loadContents(acct);
				}
			}

		}

		return;
	}

	/** 
	 * set enabled status for 
	 *	1. OK buttons: enable/disable
	 */
	protected void setButtonStatus() {
		// disable 
		U2A_Account acct = (U2A_Account) cboDir.getSelectedItem();
		// OK needs a real directory (not the root group) and non-empty name text. do_OK checks the
		// directory part again.
		if (//
			acct == null || acct instanceof U2A_AccountGroup || txtName.getText().length() <= 0) {
			btnOK.setEnabled(false);
		} else {
			btnOK.setEnabled(true);
		}
	}

	/***** INNER CLASSES ********/
	class DirChooserModel extends AbstractListModel implements ComboBoxModel {
		//********** Implemet of ComboBoxModel
		// interface ComboBoxModel
		public void setSelectedItem(Object acct) {
			// currentAcct also drives getSize and getElementAt, so the dropdown follows the
			// current directory.
			currentAcct = (U2A_Account) acct;
			// The -1, -1 range marks a selection change rather than an edit of the list entries.
			fireContentsChanged(this, -1, -1);
		}

		// interface ComboBoxModel
		public Object getSelectedItem() {
			return currentAcct;
		}

		// interface ListModel
		public int getSize() {
			// The size depends on currentAcct, so it changes whenever the selection does.
			return rootAccount.getCboSize(currentAcct);
		}

		// interface ListModel
		public Object getElementAt(int index) {
			return rootAccount.getCboAcctElementAt(currentAcct, index);
		}

		public void contentsChanged() {
			fireContentsChanged(this, 0, getSize());
		}
	}

	/**
	 * A render for the directory combo box entries
	 */
	class DirEntryRenderer
		extends JLabel
		implements ListCellRenderer {

		final int OFFSET = 16;

		final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		public DirEntryRenderer() {
			super();
			// opaque so that the background colors are painted
			setOpaque(true);
		}

		// We just reconfigure the JLabel each time we're called.
		public Component getListCellRendererComponent(JList list, Object value, // value to display
		int index, // cell index
		boolean isSelected, // is the cell selected
		boolean cellHasFocus) { // the list and the cell have the focus
			if (value != null) {

				U2A_Account acct = (U2A_Account) value;

				setText(acct.toString() + "*");
				setText(acct.toString());

				if (value instanceof U2A_AccountGroup) {
					setIcon(UDA_Utilities.db_icon);
				} else {
					setIcon(isSelected ? UDA_Utilities.folder_open_icon : UDA_Utilities.folder_icon);
				}

				Border brd;
				// Index -1 is the combo's closed display, drawn without indent. List rows indent
				// 16 pixels per level, e.g. level 2 gives 32.
				if (index != -1) { // normal: indent by level
					brd = new EmptyBorder( //
					0,//
						OFFSET * acct.getLevel(), //--left
						0,//--buttom
						0//--right
					);
				} else { // the combo's own display area
					brd = emptyBorder;
				}
				setBorder(brd);

				// Colors are set on every call because this one label is reused for all rows.
				if (isSelected) {
					setBackground(Color.blue);
					setForeground(Color.white);
				} else {
					setBackground(Color.white);
					setForeground(Color.black);
				}
			} else {
				// nothing to show here
				setText("");
			}

			return this;
		}
	}

	class AcctPopupListener
		extends MouseAdapter {

		public void mouseClicked(MouseEvent me) {

			// handler dbl click: expand or select
			if (me.getClickCount() >= 2 && !SwingUtilities.isRightMouseButton(me)) {

				UDALog.println("Double Clicked.");

				Vector v = getSelectedCells();
				if (v.size() == 1) {
					// Assumes every cell value is a U2A_FileItem.
					U2A_FileItem fi = (U2A_FileItem) v.elementAt(0);

					UDALog.println("Selected: " + fi);

					// if is acct: reset table
					if (fi instanceof U2A_Account) {
						loadContents((U2A_Account) fi);
					} else if (chooseFlag != ONLY_DIRECTORY) {
						if (btnOK.isEnabled()) { //: is file, then if OK enabled, fire it
							btnOK.doClick();
						}
					}

				}

			}
		}

		public void mousePressed(MouseEvent me) {
			maybeShowPopup(me);
		}

		public void mouseReleased(MouseEvent me) {
			maybeShowPopup(me);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
			}
		}
	}

}
