package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This panel manages the catalog shared memory segment and the programs
 * running in it.
 */

public class UVA_Catalog extends UDA_Panel
{
	/**
	 * Titles and widths pair by index. There is no size column here, so elementAt(3) is never
	 * shown in this table.
	 */
	private final String[]	tblTitles	= { CMT_ACCOUNT, CMT_FILE, CMT_PROG };
	private final int[]		tblWidths	= { 60, 60, 120 };

	// Non GUI Data

	private UDA_Database	db;						// database of UDA_Login

	/**
	 * Shared with the dialogs. AddProgForm and ChgAcctFileForm update it as selections change, and
	 * SetupCatalogForm updates it after a changed file is chosen, so each dialog opens on the last
	 * account and file used. These values are also the single fallback entry when a list cannot be
	 * read.
	 */
	private String			CurrentAccount	= "UV"; // account last used to
													// show
													// vocabulary
	private String			CurrentFile		= "catdir";
	private String			lsLabel;				// the main forms's label

	// GUI Components
	private JLabel			lbFiles;				// "Programs running in
	// shared memory"
	private Vector			tblFilesVector;
	private UDA_TablePanel	tblFiles;				// table of files and
	// programs running

	private JLabel			lbBytesAllocated;
	private JLabel			lbBytesUsed;
	private U2A_TextField	txtBytesAllocated;	// U2A_TextField for
	// displaying bytes
	// allocated
	private U2A_TextField	txtBytesUsed;		// U2A_TextField for
	// displaying bytes used

	private JButton			btnRemove;			// removes all running
	// programs and shared
	// memory

	private JButton			btnClose;			// close this dialog
	private JButton			btnSetup;			// setup button
	private JButton			btnLoad;			// load button
	private JButton			btnAdd;				// add button
	private JButton			btnUpdate;			// update button
	private JButton			btnDelete;			// delete button
	private JButton			btnHelp;			// help button

	// Constants

	private static final String	CMH_ADDPROG				= "Add a program to shared memory";
															// tip text for
															// "add a program"
	private static final String	CMH_DELPROG				= "Delete a program from shared memory";
															// tip text for
															// "delete a program"
	private static final String	CMH_EXIT				= "Exit shared memory management";
															// tip text for
															// "exit shared
															// memory
															// maintenance"
	private static final String	CMH_SETUPSHM			= "Set up the SHM.TO.LOAD file";
															// tip text for
															// "setup shared
															// memory"
	private static final String	CMH_LOADSHM				= "Load shared memory";
															// tip text for
															// "load shared
															// memory"
	private static final String	CMH_PROGLIST			= "Select a program to update or delete";
															// tooltip text
															// for list of
															// running programs
	private static final String	CMH_UPDATEPROG			= "Update a program running in shared memory";
															// tip text for
															// "update a program"
	private static final String	CMH_REMOVESHM			= "Remove the shared memory program segment";
															// tip text for
															// "remove shared
															// memory"

	private static final String	CMT_TITLE				= "Catalog Shared Memory";
															// application
															// title
	private static final String	CMT_ACCOUNT				= "Account";
															// account column
	private static final String	CMT_FILE				= "File";
															// file column
	private static final String	CMT_PROG				= "Program";
															// program column
	private static final String	CMT_SIZE				= "Size";
															// size column
	private static final String	CMH_SELPROGADD			= "Select program to add";
															// tool tip text
															// for program to
															// add
	private static final String	CMH_ADDSELPROG			= "Add selected program to shared memory";
															// tool tip text
															// for "add
															// selected
															// program"
	private static final String	CMS_GETTINGPROGSIZE		= "Checking memory availability...";
															// status
															// "getting program
															// size"
	private static final String	CMH_EXITNOADD			= "Abort program selection";
															// tool tip text
															// for "exit without
															// adding"

	private static final String	CMH_ADDTOLIST			= "Add program to SHM.TO.LOAD file";
															// tip text for "add
															// program to list"
	private static final String	CMH_SELPROGREM			= "Select program to remove";
															// tip text for
															// selecting program
															// to remove

	private static final String	CMH_REMOVEFROMLIST		= "Remove program from SHM.TO.LOAD file";
															// tip text for
															// removing program
															// from list
	private static final String	CMH_ADDALL				= "Add all listed programs to SHM.TO.LOAD file";
															// tip text for
															// "add all
															// programs"
	private static final String	CMH_CLEARFILE			= "Clear SHM.TO.LOAD file";
															// tip text for
															// clearing
															// shm.to.load file

	private static final String	CMH_CHANGECURRENT		= "Change current file";
															// tip text for
															// changing current
															// file
	private static final String	CMH_SAVEANDEXIT			= "Save SHM.TO.LOAD file and exit";
															// tip text for
															// saving list and
															// exiting
	private static final String	CMH_EXITNOSAVE			= "Exit without saving SHM.TO.LOAD file";
															// tip text for
															// exiting without
															// saving list
	private static final String	CMS_LISTINGPROGS		= "Listing programs in current file...";
															// status message
															// "listing
															// programs"
	private static final String	CMS_LOADINGMEM			= "Loading catalog shared memory...";
															// status message
															// "loading
															// catalog shared
															// memory"
	private static final String	CMS_PROGLIST			= "Getting catalog shared memory information...";
															// status message
															// "getting catalog
															// shared memory
															// information"

	private static final String	CME_BADINIT				= "Unable to initialize Catalog Shared Memory administration";
															// error message
															// "can't
															// initialize
															// Catalog Shared
															// Memory
															// Administration"
	private static final String	CMS_READINGSHMTOLOAD	= "Reading SHM.TO.LOAD file...";
															// status message
															// "reading
															// SHM.TO.LOAD
															// file..."
	private static final String	CMS_WRITINGSHMTOLOAD	= "Saving SHM.TO.LOAD file...";
															// status message
															// "saving
															// SHM.TO.LOAD
															// file..."
	private static final String	CME_CANNOTREADSHMTOLOAD	= "Unable to read 'SHM.TO.LOAD' file";
															// error message
															// "cannot read
															// SHM.TO.LOAD
															// file"
	private static final String	CME_BADREAD				= "Unable to read file contents";
															// error message
															// "can't read file
															// contents"
	private static final String	CME_NOWRITE				= "Unable to write to SHM.TO.LOAD file";
															// error message
															// "can't write
															// SHM.TO.LOAD file"

	private static final String	CME_NOADD				= "Unable to add program";
															// error message
															// "can't add
															// program"
	private static final String	CMQ_ADDPROG				= "Do you want to add '";
															// ask dialog add
															// prog message
	private static final String	CMS_ADDINGPROG			= "Adding selected program...";
															// adding program
	private static final String	CME_NONNUMERIC			= "Numeric value required";
															// non numeric
															// data in int field
	private static final String	CME_BADNUMBER			= "Number too big";
															// number too big
	private static final String	CMH_EXITNOFILECHANGE	= "Exit without changing current file";
															// exitnofilechange
	private static final String	CME_NOSPACEADD			= "Insufficient space to add this program";
															// insufficient
															// space to add
	private static final String	CMS_DELETINGPROG		= "Deleting program from memory...";
															// status message
															// "deleting
															// program from
															// memory"
	private static final String	CMQ_UPDATEPROG			= "Do you want to update '";
															// "update program"
	private static final String	CMS_UPDATINGPROG		= "Updating program in memory...";
															// status message
															// "updating
															// program in
															// memory"
	private static final String	CME_NOUPDATE			= "Unable to update program";
															// error
															// "can't update
															// program"
	private static final String	CME_NODELETE			= "Unable to delete program";
															// error
															// message
															// "can't delete
															// program"
	private static final String	CMQ_DELPROG				= "Do you want to delete '";
															// question
															// about
															// deleting a
															// program
	private static final String	CMQ_ENDQUERY			= "'?";
	private static final String	CMQ_REMOVESHM			= "Removing the shared memory segment may affect other users, do not do this unless you are sure of the results. Do you want to remove the shared memory program segment?";
															// remove shared
															// memory query
	private static final String	CME_SHMSTATEUNKNOWN		= "Unable to get current state of shared memory";
															// unable to get
															// state of shared
															// memory
	private static final String	CMS_REMOVINGSHMSEG		= "Removing catalog shared memory segment...";
															// status message
															// "removing
															// shared memory"
	private static final String	CME_NOREMOVESHM			= "Unable to remove shared memory segment";
															// unable to remove
															// shared memory

	/**
	 * This inner class is used to define the table model used to display the
	 * running programs.
	 */
	public class ShmProgInfo extends UDA_AbsData
	{
		/**
		 * size is null when built with three arguments. Otherwise it holds the reply text; "?" and
		 * any other text that is not a number are left out of size totals.
		 */
		public String	acct,
						file,
						prog,
						size;

		/**
		 * Constructor for class ShmProgInfo. Creates a new instance of
		 * ShmProgInfo with the given values.
		 */
		public ShmProgInfo(String a, String f, String p, String s)
		{
			acct = a;
			file = f;
			prog = p;
			size = s;
		}

		/**
		 * Constructor for class ShmProgInfo. Creates a new instance of
		 * ShmProgInfo with the given values.
		 */
		public ShmProgInfo(String a, String f, String p)
		{
			this(a, f, p, null);
		}

		/**
		 * Returns a Object which is the value of the cell at the given column.
		 * 
		 * @param index
		 *            column number (starting at 0)
		 * @return Object value of the cell
		 */
		public Object elementAt(int index)
		{
			// Column order is account, file, program, size. The main table shows the first three
			// and SetupCatalogForm all four; any other index gives null.
			switch (index)
				{
					case 0:
						return acct;
					case 1:
						return file;
					case 2:
						return prog;
					case 3:
						return size;
					default:
						return null;
				}
		}

		/**
		 * Does nothing; editing is not supported.
		 * 
		 * @param index
		 *            column
		 * @param value
		 *            new value
		 */
		public void setElementAt(int index, Object value)
		{
		}

		/**
		 * Returns string representation of the object.
		 * 
		 * @return String representation of object.
		 */
		public String toString()
		{
			// The size is left out, so rows with the same account, file and program print alike.
			return acct + " " + file + " " + prog;
		}
	}

	/**
	 * Constructor for the class the class UVA_Catalog. Creates a new instance
	 * of UVA_Catalog(UDA_MainPanel, String, UDA_Database)
	 * 
	 * @param mp
	 *            parent
	 * @param label
	 *            label of parent frame
	 * @param dbase
	 *            database data
	 */
	public UVA_Catalog(UDA_MainPanel mp, String label, UDA_Database dbase)
	{
		super();

		db = dbase;
		lsLabel = label;

		// Create components and add listeners

		// Component - table of files and programs currently running

		tblFilesVector = new Vector();
		lbFiles = new JLabel("Programs Running in Shared Memory: ");
		tblFiles = new UDA_TablePanel(tblTitles, tblFilesVector, tblWidths);
		tblFiles.setToolTipText(CMH_PROGLIST);
		tblFiles.getTable().addMouseListener(
				new MouseAdapter()
				{
					public void mouseClicked(MouseEvent evt)
					{
						// A double click on a real row presses Update. The first click of the pair
						// has already selected the row, which enables Update; doClick on a
						// disabled button fires no action.
						if (evt.getClickCount() == 2)
							{
								int row = tblFiles.getTable().rowAtPoint(evt.getPoint());
								int col = tblFiles.getTable().columnAtPoint(evt.getPoint());
								if ((row != -1) && (col != -1))
									btnUpdate.doClick();
							}

					}
				});

		tblFiles.addListSelectionListener(
				new ListSelectionListener()
				{
					public void valueChanged(ListSelectionEvent evt)
					{
						ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

						lsm.getMinSelectionIndex();
						// Any change of table selection re-evaluates Update and Delete.
						setButtonStatus();
					}
				});

		// Single selection keeps getSelectedData down to one row for updateProg and deleteProg.
		tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblFiles.setPreferredSize(new Dimension(400, 240));
		JPanel pnlFiles = new JPanel(new BorderLayout());
		pnlFiles.add(lbFiles, BorderLayout.NORTH);
		pnlFiles.add(tblFiles, BorderLayout.CENTER);

		// Component - text fields to indicate amount of memory used for
		// shared memory

		lbBytesAllocated = new JLabel("Bytes Allocated: ");
		txtBytesAllocated = new U2A_TextField(8);
		// Read-only. updateProg and AddProgForm.do_OK parse this text back as the allocation last
		// read, so text that is not an integer counts as 0 there.
		txtBytesAllocated.setEditable(false);
		JPanel pnlBytesAllocated = new JPanel(new BorderLayout());
		pnlBytesAllocated.add(lbBytesAllocated, BorderLayout.WEST);
		pnlBytesAllocated.add(txtBytesAllocated, BorderLayout.CENTER);

		lbBytesUsed = new JLabel("Bytes Used: ");
		txtBytesUsed = new U2A_TextField(8);
		txtBytesUsed.setEditable(false);
		JPanel pnlBytesUsed = new JPanel(new BorderLayout());
		pnlBytesUsed.add(lbBytesUsed, BorderLayout.WEST);
		pnlBytesUsed.add(txtBytesUsed, BorderLayout.CENTER);

		int s = 4;
		JPanel pnlBytes = new JPanel(new GridLayout(1, 0, s, 0));
		pnlBytes.add(pnlBytesAllocated);
		pnlBytes.add(pnlBytesUsed);
		pnlBytes.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

		// Component - Remove shared memory program segment and centre it

		btnRemove = new JButton("Remove Catalog Shared Memory Segment");
		btnRemove.setActionCommand("Remove");
		btnRemove.setMnemonic('R');
		btnRemove.setToolTipText(CMH_REMOVESHM);

		JPanel pnlRemove = UDA_Utilities.createHorizontalPanel(false);
		pnlRemove.add(Box.createHorizontalGlue());
		pnlRemove.add(btnRemove);
		pnlRemove.add(Box.createHorizontalGlue());

		// Component - memory allocation and removal panel

		JPanel pnlMemory = new JPanel(new BorderLayout());
		pnlMemory.add(pnlBytes, BorderLayout.NORTH);
		pnlMemory.add(pnlRemove, BorderLayout.SOUTH);

		// Component - Buttons

		// Component - close dialog
		btnClose = new JButton("Close");
		btnClose.setMnemonic('C');
		btnClose.setToolTipText(CMH_EXIT);

		// Component - set up shared memory
		btnSetup = new JButton("Setup...");
		btnSetup.setActionCommand("Setup");
		btnSetup.setToolTipText(CMH_SETUPSHM);
		btnSetup.setMnemonic('S');

		// Component - load shared memory
		btnLoad = new JButton("Load...");
		btnLoad.setActionCommand("Load");
		btnLoad.setToolTipText(CMH_LOADSHM);
		btnLoad.setMnemonic('L');

		// Component - add a program to shared memory
		btnAdd = new JButton("Add...");
		btnAdd.setActionCommand("Add");
		btnAdd.setToolTipText(CMH_ADDPROG);
		btnAdd.setMnemonic('A');

		// Component - update a program in shared memory
		btnUpdate = new JButton("Update");
		btnUpdate.setToolTipText(CMH_UPDATEPROG);
		btnUpdate.setMnemonic('U');

		// Component - delete a program from shared memory
		btnDelete = new JButton("Delete");
		btnDelete.setToolTipText(CMH_DELPROG);
		btnDelete.setMnemonic('D');

		// Component - help button
		btnHelp = new JButton("Help");
		btnHelp.setMnemonic('H');

		// group button listeners
		ActionListener mbl = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Dispatch is by action command. Close, Update, Delete and Help set none, so their
				// command is the button text, and changing those labels would stop them matching.
				String choice = evt.getActionCommand();

				if (choice.equals("Close"))
					dispose();
				else if (choice.equals("Setup"))
					setupCatalog();
				else if (choice.equals("Load"))
					loadProg();
				else if (choice.equals("Add"))
					addProg();
				else if (choice.equals("Update"))
					updateProg();
				else if (choice.equals("Delete"))
					deleteProg();
				else if (choice.equals("Help"))
				{
					db.showHelpTopic("Managing Catalog Shared Memory");
				}
				else if (choice.equals("Remove"))
					removeProg();

				// Runs after every button, so the selection-dependent buttons are recomputed after
				// any refresh.
				setButtonStatus();
			}
		};

		// install listeners
		btnClose.addActionListener(mbl);
		btnSetup.addActionListener(mbl);
		btnLoad.addActionListener(mbl);
		btnAdd.addActionListener(mbl);
		btnUpdate.addActionListener(mbl);
		btnDelete.addActionListener(mbl);
		btnHelp.addActionListener(mbl);
		btnRemove.addActionListener(mbl);

		// create panel which contains buttons
		JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, s));
		pnlButtons.add(btnClose);
		pnlButtons.add(btnSetup);
		pnlButtons.add(btnLoad);
		pnlButtons.add(btnAdd);
		pnlButtons.add(btnUpdate);
		pnlButtons.add(btnDelete);
		pnlButtons.add(btnHelp);
		JPanel pnlHoriz = new JPanel(new BorderLayout());
		pnlHoriz.add(pnlButtons, BorderLayout.NORTH);
		pnlHoriz.setBorder(BorderFactory.createEmptyBorder(15, 5, 0, 0));

		// collect panels and add to main panel for dialog

		JPanel pnlAll = new JPanel(new BorderLayout());
		pnlAll.add(pnlFiles, BorderLayout.CENTER);
		pnlAll.add(pnlMemory, BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		add(pnlAll, BorderLayout.CENTER);
		add(pnlHoriz, BorderLayout.EAST);

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();

		// center the frame and halve its packed height
		Dimension md = mp.getSize();
		Dimension pd = getSize();
		// Example: a packed size of 500 x 600 becomes 500 x 300, placed with its centre 10 pixels
		// above the centre of the main panel.
		pd = new Dimension(pd.width, pd.height / 2);
		setFrameBounds((md.width - pd.width) / 2, (md.height - pd.height) / 2 - 10, pd.width, pd.height);
		setFramePreferredSize(pd);

		setFrameIcon(UDA_Utilities.shared_16_img);

		// obtain the current picture of shared memory

		updateRunningShm();
		setButtonStatus();
	}

	/**
	 * Rebuilds the running-program table from operation 43. An empty reply means no segment is
	 * loaded: both byte counts show 0, and Remove and Add are disabled. Otherwise field 1 is the
	 * bytes allocated, field 2 the bytes used, and every field from 3 on is one program. In each
	 * program field, values 1, 2 and 3 hold account, file and program. Remove and Add are enabled
	 * only when at least one program row is found. When the read fails, the error is reported and
	 * the table and byte fields keep their previous contents.
	 */
	private void updateRunningShm()
	{
		StringBuffer resultBuf = new StringBuffer(); // temp storage for reads
		int nfinal;

		// get all the running shm info
		if (db.operateGeneric(43, "", resultBuf) != 0)
			UDA_Utilities.reportError(lsLabel, CME_SHMSTATEUNKNOWN);
		else
			{
				// A fresh vector is built on every refresh and handed to the table below; rows are
				// never merged with the previous ones.
				tblFilesVector = new Vector();

				// extract the data
				if (resultBuf.toString().length() == 0)
					{
						txtBytesAllocated.setText("0");
						txtBytesUsed.setText("0");
						// there is no shm currently loaded
						btnRemove.setEnabled(false);
						btnAdd.setEnabled(false);
					}
				else
					{
						U2A_DynArray darr = new U2A_DynArray(db, resultBuf.toString());

						txtBytesAllocated.setText(darr.extract(1).toString());
						txtBytesUsed.setText(darr.extract(2).toString());
						// Fields are counted on the first mark. With fewer than three fields the
						// loop adds no rows.
						nfinal = darr.dcount(db.marks[1]);
						for (int i = 3; i <= nfinal; i++)
							{
								ShmProgInfo inf = new ShmProgInfo(darr.extract(i, 1, 1).toString(), darr.extract(i, 2, 1).toString(), darr.extract(i, 3, 1).toString());
								tblFilesVector.addElement(inf);
							}
						if (tblFilesVector.size() > 0)
							{
								// there is shm segment currently loaded
								btnRemove.setEnabled(true);
								btnAdd.setEnabled(true);
							}

					} // resultBuf.length == 0
				tblFiles.resetData(tblFilesVector);

			}
		// Update and Delete are always disabled after a refresh, even when the read failed.
		// setButtonStatus enables them again once a row is selected.
		btnUpdate.setEnabled(false);
		btnDelete.setEnabled(false);

	} // updateRunningShm


	/**
	 * Asks for the selected program's size with operation 44 and refuses the update when it
	 * exceeds the free space shown, allocated minus used. Example: allocated 10000, used 9500 and
	 * size 600 give 600 > 500, so the update is refused. When the size cannot be obtained, the
	 * check is skipped; any value that does not parse counts as 0. After confirmation, the table
	 * is refreshed whether or not operation 42 succeeded.
	 */
	private void updateProg()
	{
		if (tblFiles.getSelectedRow() >= 0)
			{
				String result;
				// determine if there is enough memory for the program

				ShmProgInfo inf = (ShmProgInfo)tblFiles.getSelectedData();

				// Get the size of the program being updated
				result = inf.acct + db.marks[1] + inf.file + db.marks[1] + inf.prog;
				StringBuffer resultBuf = new StringBuffer();

				// If operation 44 fails, no space check is made and the user is still asked to
				// confirm.
				if (db.operateGeneric(44, result, resultBuf) == 0)
					{
						// was able to get a size
						int tmpSize, tmpTxtUsed = 0, tmpTxtAlloc = 0;
						try
							{
								tmpSize = Integer.parseInt(resultBuf.toString());
							}
						catch (Exception e)
							{
								tmpSize = 0;
							}

						// get the current txtvalues to check if there is enough
						// space
						try
							{
								tmpTxtAlloc = Integer.parseInt(txtBytesAllocated.getText());
							}
						catch (Exception e)
							{
								tmpTxtAlloc = 0;
							}
						try
							{
								tmpTxtUsed = Integer.parseInt(txtBytesUsed.getText());
							}
						catch (Exception e)
							{
								tmpTxtUsed = 0;
							}

						// Free space uses the byte counts as last shown; they are not reread
						// before this check.
						if (tmpSize > (tmpTxtAlloc - tmpTxtUsed))
							{
								UDA_Utilities.reportError(lsLabel, CME_NOSPACEADD);
								return;
							}

					} // end if program size obtained

				if (UDA_Utilities.askDialog(lsLabel, CMQ_UPDATEPROG + inf.prog + CMQ_ENDQUERY))
					{
						// do the update of the program
						String callString = String.valueOf(3) + db.marks[1] + inf.acct + db.marks[1] + inf.file + db.marks[1] + inf.prog;

						// Operation 42 takes a leading code, then account, file and program joined
						// by the first mark. Code 3 is sent here. deleteProg sends 1, AddProgForm
						// sends 2, and removeProg sends 4 on its own.
						if (db.operateGeneric(42, callString, null) != 0)
							UDA_Utilities.reportError(lsLabel, CME_NOUPDATE);
						updateRunningShm();
					}
			}

	} // updateProg


	/**
	 * Deletes the selected program after confirmation, then refreshes the table even when the call
	 * failed. No space check applies to a delete.
	 */
	private void deleteProg()
	{
		if (tblFiles.getSelectedRow() >= 0)
			{
				ShmProgInfo inf = (ShmProgInfo)tblFiles.getSelectedData();

				if (UDA_Utilities.askDialog(lsLabel, CMQ_DELPROG + inf.prog + CMQ_ENDQUERY))
					{
						// do the delete of the program
						String callString = String.valueOf(1) + db.marks[1] + inf.acct + db.marks[1] + inf.file + db.marks[1] + inf.prog;

						if (db.operateGeneric(42, callString, null) != 0)
							UDA_Utilities.reportError(lsLabel, CME_NODELETE);
						updateRunningShm();
					}

			}

	} // deleteProg


	/**
	 * Removes the whole segment. It needs no table selection, and no account, file or program is
	 * sent.
	 */
	private void removeProg()
	{
		if (UDA_Utilities.askDialog(lsLabel, CMQ_REMOVESHM))
			{
				if (db.operateGeneric(42, String.valueOf(4), null) != 0)
					UDA_Utilities.reportError(lsLabel, CME_NOREMOVESHM);
				updateRunningShm();
			}

	} // removeProg


	/**
	 * The dialog is modal, so setVisible blocks until it hides itself. The table is refreshed only
	 * when the dialog reports 0.
	 */
	private void addProg()
	{
		AddProgForm dlg = new AddProgForm(UDA_Utilities.mainFrame, "Add Program to Shared Memory");

		dlg.pack();
		dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dlg.setVisible(true);

		if (dlg.getValue() == 0)
			updateRunningShm();
	}


	/**
	 * Same pattern as addProg: the modal dialog blocks, and a result of 0 triggers a refresh.
	 */
	private void setupCatalog()
	{
		SetupCatalogForm dlg = new SetupCatalogForm(UDA_Utilities.mainFrame, "Setup SHM.TO.LOAD File");

		dlg.pack();
		dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dlg.setVisible(true);

		if (dlg.getValue() == 0)
			updateRunningShm();

	} // SetupCatalog


	/**
	 * Same pattern as addProg: the modal dialog blocks, and a result of 0 triggers a refresh.
	 */
	private void loadProg()
	{
		LoadProgForm dlg = new LoadProgForm(UDA_Utilities.mainFrame, "Load Catalog Shared Memory");

		dlg.pack();
		dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dlg.setVisible(true);

		if (dlg.getValue() == 0)
			updateRunningShm();

	} // LoadProg


	/** Returns the buttons that this panel contains */
	public AbstractButton[] getPanelButtons()
	{
		// btnRemove is not in this list; it sits under the byte counts, not in the button column.
		AbstractButton[] buttons = { btnClose, btnSetup, btnLoad, btnAdd, btnUpdate, btnDelete, btnHelp };
		return buttons;
	}


	/** Sets the status of the buttons on this panel. */
	protected void setButtonStatus()
	{
		// Only Update and Delete follow the selection. Add and Remove are set by updateRunningShm.
		if (tblFiles.getSelectedRow() >= 0)
			{
				// there is a selected program
				btnUpdate.setEnabled(true);
				btnDelete.setEnabled(true);
			}
		else
			{
				// there is no selected program
				btnUpdate.setEnabled(false);
				btnDelete.setEnabled(false);
			}

	} // setButtonStatus


	/** Common base for the modal dialogs used by this panel */
	class ShmCommonDialog extends JDialog
	{
		protected boolean bCreate;	// create or add
		protected String dialogTitle;	// title of the dialog
		/**
		 * Starts at 0, the same value OK sets. A dialog closed from its window frame rather than a
		 * button therefore also reports 0. Cancel sets 2.
		 */
		protected int dialogReturn;
		protected boolean dtChanged = false;

		public ShmCommonDialog(Frame frame, String title, boolean modality)
		{
			super(frame, title, modality);
			dialogTitle = title;
		}

		public int getValue()
		{
			return dialogReturn;
		}

		public boolean isChanged()
		{
			return dtChanged;
		}

		protected void setButtonStatus()
		{
		}

		/**
		 * Every edit of a field that registers this listener re-runs setButtonStatus. That call
		 * reaches the subclass's version; the base version does nothing.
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
		} // myDocumentListener

	} // ShmCommonDialog


	/**
	 * This class extends ShmCommonDialog and creates a dialog used for adding a
	 * new program to a running shared memory segment
	 */
	class AddProgForm extends ShmCommonDialog
	{
		/**
		 * Adds one program to the running segment. The widgets are chained: choosing an account
		 * refills the files, and choosing a file refills the programs.
		 */
		private JLabel	lbAccount,					// account selector label
				lbFile;				// file selector label
		private JComboBox	cboAccount,					// account drop down
				cboFile;					// file drop down
		private JLabel	lbPrograms;					// label "programs"
		private JList lstProgs;					// program name list
		private Vector	lstProgsVector;				// vector for list
		private JButton	btnOK,
				btnCancel,
				btnHelp;

		/** Constructor for class the class AddProgForm. */
		public AddProgForm(Frame f, String title)
		{
			super(f, title, true);

			getContentPane().add(setupPane());
			// Must run after setupPane. Filling the account box cascades through loadFiles and
			// loadProgs, whose listeners reach cboFile, lstProgs and btnOK.
			loadAccounts();

			setButtonStatus();

		} // AddProgForm


		/* Sets up the form */
		private JPanel setupPane()
		{

			// Component - account selector label
			lbAccount = new JLabel("Account: ");

			// Component - file selector label
			lbFile = new JLabel("File: ");

			// Component - account drop down
			cboAccount = new JComboBox();
			cboAccount.setEditable(false);
			cboAccount.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							// Reloading the files changes the file box, whose own listener then
							// reloads the programs.
							loadFiles();
							setButtonStatus();
						}
					});

			// component - file drop down
			cboFile = new JComboBox();
			cboFile.setEditable(false);
			cboFile.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							loadProgs();
							setButtonStatus();
						}
					});

			// Create panels to select account information

			JPanel pnlAcct = new JPanel(new BorderLayout());
			pnlAcct.add(lbAccount, BorderLayout.WEST);
			pnlAcct.add(cboAccount, BorderLayout.CENTER);

			JPanel pnlFile = new JPanel(new BorderLayout());
			pnlFile.add(lbFile, BorderLayout.WEST);
			pnlFile.add(cboFile, BorderLayout.CENTER);

			int s = 4;
			JPanel pnlTop = new JPanel(new GridLayout(1, 0, s, 0));
			pnlTop.add(pnlAcct);
			pnlTop.add(pnlFile);

			// Component - label for file list
			lbPrograms = new JLabel("Programs: ");

			// Component - list of programs
			lstProgs = new JList();
			lstProgs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lstProgs.setToolTipText(CMH_SELPROGADD);
			lstProgs.addListSelectionListener(
					new ListSelectionListener()
					{
						public void valueChanged(ListSelectionEvent evt)
						{
							// Skipping adjusting events updates OK once per finished selection
							// gesture rather than on every drag step.
							if (!evt.getValueIsAdjusting())
								setButtonStatus();
						}
					});
			JScrollPane jspProgs = new JScrollPane(lstProgs);

			JPanel pnlMiddleTop = new JPanel(new BorderLayout());
			pnlMiddleTop.add(lbPrograms, BorderLayout.NORTH);
			pnlMiddleTop.add(jspProgs, BorderLayout.CENTER);

			// Component - button ok
			btnOK = new JButton("OK");
			btnOK.setToolTipText(CMH_ADDSELPROG);

			// Component - button cancel
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText(CMH_EXITNOADD);

			// Component - button help
			btnHelp = new JButton("Help");

			// group button listeners
			ActionListener mbl = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					String choice = evt.getActionCommand();

					if (choice.equals("OK"))
						{
							if (do_OK())
								{
									dialogReturn = 0;
									setVisible(false);
								}
						}
					else if (choice.equals("Cancel"))
						{
							dialogReturn = 2;
							setVisible(false);
						}
					else if (choice.equals("Help"))
					{
						db.showHelpTopic("Adding a Program to Shared Memory");
					}

					setButtonStatus();
				}
			};

			// install listeners
			btnOK.addActionListener(mbl);
			btnCancel.addActionListener(mbl);
			btnHelp.addActionListener(mbl);

			// create panel which contains dialog helper buttons
			JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, s));
			pnlButtons.add(btnOK);
			pnlButtons.add(btnCancel);
			pnlButtons.add(btnHelp);
			JPanel pnlHoriz = new JPanel(new BorderLayout());
			pnlHoriz.add(pnlButtons, BorderLayout.NORTH);
			pnlHoriz.setBorder(BorderFactory.createEmptyBorder(15, 6, 0, 0));

			// create a panel to contain the scrolling list and the
			// buttons on the right
			JPanel pnlMiddle = new JPanel(new BorderLayout());
			pnlMiddle.add(pnlMiddleTop, BorderLayout.CENTER);
			pnlMiddle.add(pnlHoriz, BorderLayout.EAST);

			// all together now...

			// create panel which contains everything
			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(pnlTop, BorderLayout.NORTH);
			pnlAll.add(pnlMiddle, BorderLayout.CENTER);

			// set border and size
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pnlAll.setPreferredSize(new Dimension(400, 300));

			return pnlAll;

		} // setupPane


		/* Sets the contents of the account drop down menu */
		private void loadAccounts()
		{
			// set the current account
			String curact = CurrentAccount;

			// Refilling this box fires its action listener. The first addItem selects that entry,
			// and loadFiles copies it into CurrentAccount. That is why CurrentAccount was saved in
			// curact above and is put back below.
			cboAccount.removeAllItems();

			StringBuffer resultBuf = new StringBuffer();

			// On failure or an empty reply the box still gets one entry, the current account, so
			// it is never empty.
			if ((db.operateGeneric(31, "", resultBuf) != 0) || (resultBuf.length() == 0))
				{
					cboAccount.addItem(CurrentAccount);
				}
			else
				{
					U2A_DynArray darr = new U2A_DynArray(db, resultBuf.toString());

					int nfinal = darr.dcount(db.marks[1]);
					for (int i = 1; i <= nfinal; i++)
						cboAccount.addItem(darr.extract(i).toString());

				}
			// Put back the account saved before the refill, so the selection below aims at the
			// account last used rather than the first entry. If that account is not in the list,
			// the non-editable combo box ignores the request and keeps the first entry selected.
			CurrentAccount = curact;
System.out.println("CurrentAccount="+CurrentAccount);
			cboAccount.setSelectedItem(CurrentAccount);

		} // loadAccounts


		/* Loads the list of files into the drop down menu */
		private void loadFiles()
		{
			if (cboAccount.getSelectedIndex() != -1)
				{
					CurrentAccount = (String)cboAccount.getSelectedItem();

					String cf = CurrentFile;

					// Refilling the file box fires its listener, and loadProgs copies each newly
					// selected file into CurrentFile. That is why the file was saved in cf above
					// and is restored before the selection below.
					cboFile.removeAllItems();

					StringBuffer resultBuf = new StringBuffer();

					// Operation 2 with leading code 1 lists the files of an account. It uses the
					// same one-entry fallback as the account box.
					if ((db.operateGeneric(2, String.valueOf(1) + db.marks[1] + CurrentAccount, resultBuf) != 0) || (resultBuf.length() == 0))
						{
							cboFile.addItem(CurrentFile);
						}
					else
						{
							U2A_DynArray darr = new U2A_DynArray(db, resultBuf.toString());

							int nfinal = darr.dcount(db.marks[1]);
							for (int i = 1; i <= nfinal; i++)
								cboFile.addItem(darr.extract(i).toString());
						}
					CurrentFile = cf;
System.out.println("CurrentFile="+CurrentFile);
					cboFile.setSelectedItem(CurrentFile);

				} // cboAccount.getSelectedIndex() != -1

		} // loadFiles


		/* Loads the list of programs into the list box */
		private void loadProgs()
		{
			// Operation 2 with leading code 2 lists the programs of an account and file. When the
			// call fails, the list is simply emptied and no error is shown.
			if (cboFile.getSelectedIndex() != -1)
				{
					CurrentFile = (String)cboFile.getSelectedItem();

					// load the list
					lstProgsVector = new Vector();

					StringBuffer resultBuf = new StringBuffer();
					int nfinal;

					if (db.operateGeneric(2, String.valueOf(2) + db.marks[1] + (String)cboAccount.getSelectedItem() + db.marks[1] + CurrentFile, resultBuf) == 0)
						{
							U2A_DynArray darr = new U2A_DynArray(db, resultBuf.toString());

							nfinal = darr.dcount(db.marks[1]);
							for (int i = 1; i <= nfinal; i++)
								lstProgsVector.addElement(darr.extract(i).toString());

						}
					lstProgs.setListData(lstProgsVector);

				} // cboFile.getSelectedIndex() != -1

		} // loadProgs


		/**
		 * Returns true once the user confirms, even when the add reports an error. The dialog then
		 * closes with 0 and the panel refreshes. Returns false, leaving the dialog open, when the
		 * space check fails or the user declines. The space check works as in updateProg, using
		 * the byte counts shown on the main panel.
		 */
		private boolean do_OK()
		{
			StringBuffer resultBuf = new StringBuffer();
			String callString;
			boolean bok = false;

			// determine if there is enough memory for the program
			int tmpSize, tmpTxtUsed, tmpTxtAlloc;

			// get the size of the program
			callString = (String)cboAccount.getSelectedItem() + db.marks[1] + (String)cboFile.getSelectedItem() + db.marks[1] + (String)lstProgs.getSelectedValue();

			if (db.operateGeneric(44, callString, resultBuf) == 0)
				{
					// able to obtain a size
					try
						{
							tmpSize = Integer.parseInt(resultBuf.toString());
						}
					catch (Exception e)
						{
							tmpSize = 0;
						}

					// get the current values
					try
						{
							tmpTxtAlloc = Integer.parseInt(txtBytesAllocated.getText());
						}
					catch (Exception e)
						{
							tmpTxtAlloc = 0;
						}
					try
						{
							tmpTxtUsed = Integer.parseInt(txtBytesUsed.getText());
						}
					catch (Exception e)
						{
							tmpTxtUsed = 0;
						}

					if (tmpSize > (tmpTxtAlloc - tmpTxtUsed))
						{
							UDA_Utilities.reportError(lsLabel, CME_NOSPACEADD);
							return bok;
						}

				} // end if got size

			if (UDA_Utilities.askDialog(dialogTitle, CMQ_ADDPROG + (String)lstProgs.getSelectedValue() + CMQ_ENDQUERY))
				{
					bok = true;

					callString = String.valueOf(2) + db.marks[1] + (String)cboAccount.getSelectedItem() + db.marks[1] + (String)cboFile.getSelectedItem() + db.marks[1] + (String)lstProgs.getSelectedValue();

					if (db.operateGeneric(42, callString, null) != 0)
						UDA_Utilities.reportError(dialogTitle, CME_NOADD);
				} // do the add

			return bok;

		} // do_OK


		/** Sets the status of the buttons on this panel. */
		protected void setButtonStatus()
		{
			// OK needs an account, a file and a program, because do_OK builds its calls from all
			// three selections.
			if (cboAccount.getSelectedIndex() != -1 && cboFile.getSelectedIndex() != -1 && lstProgs.getMinSelectionIndex() != -1)
				btnOK.setEnabled(true);
			else
				btnOK.setEnabled(false);

		} // setButtonStatus


	} // end class AddProgForm

	/**
	 * A class which creates the SHM.TO.LOAD file
	 */
	class SetupCatalogForm extends ShmCommonDialog
	{
		/**
		 * Edits the SHM.TO.LOAD list. Programs from the current account and file are copied into
		 * the right-hand table. Required keeps a running total of their sizes, and Maximum shows
		 * the header value read from the file. Nothing is written until OK.
		 */
		private String[]		tblTitles	= { CMT_ACCOUNT, CMT_FILE, CMT_PROG, CMT_SIZE };
		/**
		 * Widths pair with the four titles by index; the fourth column shows ShmProgInfo.size.
		 */
		private int[]			tblWidths	= { 50, 50, 90, 25 };

		private JLabel			lbProgs;					// "programs in current file"
		private JLabel			lbSelProgs;					// "selected programs"
		private Vector			lstProgsVector;
		private JList	lstProgs;					// list of programs
		private UDA_TablePanel tblSelProgs;				// table of selected
		// programs to load
		private JButton	btnAdd, // add button
				btnAddAll, // add all button
				btnRemove, // remove button
				btnRemoveAll;			// remove all button
		private JLabel	lbAccount, // "account"
				lbFile;				// "file"
		private U2A_TextField	txtAccount,				// current account
				txtFile;				// current file
		private JButton	btnChange;					// change current file
		private JLabel	lbRequired,					// memory required
				lbMaximum;					// memory maximum
		private U2A_TextField	txtRequired, txtMaximum;			// text fields for
		// memory display
		private JButton	btnOK, btnCancel, btnHelp;

		public SetupCatalogForm(Frame f, String title)
		{
			super(f, title, true);

			getContentPane().add(setupPane());
			// listPrograms reads the account and file text fields, so it must follow setupPane.
			// listShmToLoad then fills the table and sets Required and Maximum.
			listPrograms();
			listShmToLoad();
			setButtonStatus();

		} // SetupCatalogForm


		/* Sets up the form */
		private JPanel setupPane()
		{
			// Component - Programs in file list

			lbProgs = new JLabel("Programs in Current File");

			// No selection mode is set, so several programs can be selected at once;
			// addProgToTable handles each one.
			lstProgs = new JList();
			lstProgs.setToolTipText(CMH_SELPROGADD);
			lstProgs.addListSelectionListener(
					new ListSelectionListener()
					{
						public void valueChanged(ListSelectionEvent evt)
						{
							if (!evt.getValueIsAdjusting())
								setButtonStatus();
						}
					});

			JScrollPane jspProgs = new JScrollPane(lstProgs);
			jspProgs.setPreferredSize(new Dimension(150, 200));

			JPanel pnlProgs = new JPanel(new BorderLayout());
			pnlProgs.add(lbProgs, BorderLayout.NORTH);
			pnlProgs.add(jspProgs, BorderLayout.CENTER);

			// Component - Selected programs label

			lbSelProgs = new JLabel("Selected Programs");

			tblSelProgs = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblSelProgs.setPreferredSize(new Dimension(300, 200));
			tblSelProgs.setToolTipText(CMH_SELPROGREM);
			tblSelProgs.getTable().addMouseListener(
					new MouseAdapter()
					{
						public void mouseClicked(MouseEvent evt)
						{
							if (evt.getClickCount() == 2)
								{
									int row = tblSelProgs.getTable().rowAtPoint(evt.getPoint());
									int col = tblSelProgs.getTable().columnAtPoint(evt.getPoint());
									if ((row != -1) && (col != -1))
										btnRemove.doClick();
								}
						}
					});
			tblSelProgs.addListSelectionListener(
					new ListSelectionListener()
					{
						public void valueChanged(ListSelectionEvent evt)
						{
							ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

							lsm.getMinSelectionIndex();
							setButtonStatus();
						}
					});

			JPanel pnlSelProgs = new JPanel(new BorderLayout());
			pnlSelProgs.add(lbSelProgs, BorderLayout.NORTH);
			pnlSelProgs.add(tblSelProgs, BorderLayout.CENTER);

			// Component - buttons to select and unselect programs from
			// program list

			btnAdd = new JButton("Add >");
			btnAdd.setActionCommand("Add");
			btnAdd.setToolTipText(CMH_ADDTOLIST);

			btnRemove = new JButton("< Remove");
			btnRemove.setActionCommand("Remove");
			btnRemove.setToolTipText(CMH_REMOVEFROMLIST);

			// Gives Add the preferred size of Remove so the two stacked buttons are the same size.
			btnAdd.setPreferredSize(btnRemove.getPreferredSize());

			ActionListener mbl = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					String choice = evt.getActionCommand();

					if (choice.equals("Add"))
						addProgToTable();
					else if (choice.equals("Remove"))
						removeProgFromTable();

					setButtonStatus();
				}
			};

			btnAdd.addActionListener(mbl);
			btnRemove.addActionListener(mbl);

			int s = 5;

			// create a grid bag layout panel

			JPanel pnlGrid = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(2, 2, 2, 2);
			gbc.anchor = GridBagConstraints.WEST;

			// Add Programs in Current File panel

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			pnlGrid.add(lbProgs, gbc);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 2;
			gbc.gridheight = 4;
			pnlGrid.add(jspProgs, gbc);

			// Add the add/remove buttons

			gbc.gridx = 2;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			pnlGrid.add(btnAdd, gbc);

			gbc.gridx = 2;
			gbc.gridy = 3;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			pnlGrid.add(btnRemove, gbc);

			// Add the Selected Programs panel

			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.gridwidth = 4;
			gbc.gridheight = 1;
			pnlGrid.add(lbSelProgs, gbc);

			gbc.gridx = 3;
			gbc.gridy = 1;
			gbc.gridwidth = 4;
			gbc.gridheight = 4;
			pnlGrid.add(tblSelProgs, gbc);

			// Component - account information

			lbAccount = new JLabel("Account: ");
			// Starts from the panel's CurrentAccount and CurrentFile; changeAccountFile keeps
			// these fields and those variables in step.
			txtAccount = new U2A_TextField(CurrentAccount);
			txtAccount.setEditable(false);

			lbFile = new JLabel("File Name: ");
			txtFile = new U2A_TextField(CurrentFile);
			txtFile.setEditable(false);

			btnChange = new JButton("Change...");
			btnChange.setToolTipText(CMH_CHANGECURRENT);
			btnChange.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							changeAccountFile();
						}
					});

			JPanel pnlBtnChange = new JPanel(new BorderLayout());
			pnlBtnChange.add(btnChange, BorderLayout.EAST);

			JPanel pnlAccount = new JPanel(new BorderLayout());
			JPanel pnlAcctLabels = new JPanel(new GridLayout(0, 1, 0, s));
			pnlAcctLabels.add(lbAccount);
			pnlAcctLabels.add(lbFile);
			pnlAcctLabels.add(new JLabel());
			JPanel pnlAcctFields = new JPanel(new GridLayout(0, 1, 0, s));
			pnlAcctFields.add(txtAccount);
			pnlAcctFields.add(txtFile);
			pnlAcctFields.add(pnlBtnChange);
			pnlAccount.add(pnlAcctLabels, BorderLayout.WEST);
			pnlAccount.add(pnlAcctFields, BorderLayout.CENTER);

			Border tandb = new TitledBorder(null, "Current File", TitledBorder.LEFT, TitledBorder.TOP);
			Border b = new EmptyBorder(5, 5, 5, 5);
			pnlAccount.setBorder(new CompoundBorder(tandb, b));

			// Component - memory fields

			lbRequired = new JLabel("Required: ");
			txtRequired = new U2A_TextField();
			lbMaximum = new JLabel("Maximum: ");
			txtMaximum = new U2A_TextField();

			JPanel pnlMemory = new JPanel(new BorderLayout());
			JPanel pnlMemLabels = new JPanel(new GridLayout(0, 1, 0, s));
			pnlMemLabels.add(lbRequired);
			pnlMemLabels.add(lbMaximum);
			pnlMemLabels.add(new JLabel());
			JPanel pnlMemFields = new JPanel(new GridLayout(0, 1, 0, s));
			pnlMemFields.add(txtRequired);
			pnlMemFields.add(txtMaximum);
			pnlMemFields.add(new JLabel());
			pnlMemory.add(pnlMemLabels, BorderLayout.WEST);
			pnlMemory.add(pnlMemFields, BorderLayout.CENTER);

			tandb = new TitledBorder(null, "Memory (bytes)", TitledBorder.LEFT, TitledBorder.TOP);
			pnlMemory.setBorder(new CompoundBorder(tandb, b));

			// create an extra large panel to contain account and
			// memory panels

			JPanel pnlAcctMem = new JPanel(new GridLayout(1, 0, s + s, 0));
			pnlAcctMem.add(pnlAccount);
			pnlAcctMem.add(pnlMemory);

			// Component - button ok

			btnOK = new JButton("OK");
			btnOK.setToolTipText(CMH_SAVEANDEXIT);

			// Component - button cancel

			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText(CMH_EXITNOSAVE);

			// Component - button help
			btnHelp = new JButton("Help");

			// group button listeners
			mbl = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					String choice = evt.getActionCommand();

					if (choice.equals("OK"))
						{
							if (do_OK())
								{
									dialogReturn = 0;
									setVisible(false);
								}
						}
					else if (choice.equals("Cancel"))
						{
							dialogReturn = 2;
							setVisible(false);
						}
					else if (choice.equals("Help"))
					{
						db.showHelpTopic("Defining Programs to Run in Shared Memory");
					}
					setButtonStatus();
				}
			};

			// install listeners
			btnOK.addActionListener(mbl);
			btnCancel.addActionListener(mbl);
			btnHelp.addActionListener(mbl);

			// create panel which contains dialog helper buttons
			JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, s));
			pnlButtons.add(btnOK);
			pnlButtons.add(btnCancel);
			pnlButtons.add(btnHelp);
			JPanel pnlHoriz = new JPanel(new BorderLayout());
			pnlHoriz.add(pnlButtons, BorderLayout.NORTH);
			pnlHoriz.setBorder(BorderFactory.createEmptyBorder(s, 6, 0, 0));

			// create EXTRA large panel

			JPanel pnlBOT = new JPanel(new BorderLayout());

			pnlBOT.add(pnlAcctMem, BorderLayout.CENTER);

			pnlBOT.add(pnlHoriz, BorderLayout.EAST);

			// add everything to our content pane

			JPanel pnlContent = new JPanel();
			pnlContent.setLayout(new BorderLayout());

			pnlContent.add(pnlGrid, BorderLayout.CENTER);

			pnlContent.add(pnlBOT, BorderLayout.SOUTH);

			pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return pnlContent;

		} // SetupCatalogForm.setupPane


		/* Removes selected program from table of selected programs */
		private void removeProgFromTable()
		{
			// Subtracts the size of every selected row from Required, then removes those rows.
			// Sizes that do not parse, such as "?" or null, subtract nothing, and the total is
			// clamped at 0. Example: Required 1200 with rows of 500 and 800 selected gives -100,
			// shown as 0. The subtraction must come before removeSelectedRows because it reads the
			// rows through the selection.
			if (tblSelProgs.getSelectedRow() >= 0)
				{
					ShmProgInfo inf;

					int size, sizet = 0;
					try
						{
							sizet = Integer.parseInt(txtRequired.getText());
						}
					catch (Exception e)
						{
							sizet = 0;
						}

					// Runs at least once, which holds because a selected row was checked above.
					do
						{
							inf = (ShmProgInfo)tblSelProgs.getSelectedData();
							try
								{
									size = Integer.parseInt(inf.size);
								}
							catch (Exception e)
								{
									size = 0;
								}
							sizet = sizet - size;
						}
					while (tblSelProgs.getSelectedNextRow() >= 0);

					if (sizet < 0)
						sizet = 0;

					txtRequired.setText(String.valueOf(sizet));

					tblSelProgs.removeSelectedRows();
				}

		} // removeProgFromTable


		/* Adds selected program to table of selected programs */
		private void addProgToTable()
		{
			// start a loop which adds programs to the table - the
			// current program, account and file need to be added
			String filename = txtFile.getText();
			// Adds each selected program from the current account and file, unless the table
			// already has that same account, file and program. A program whose size cannot be
			// obtained with operation 44 is skipped with no message. A size of "?" is added to the
			// table but not to Required.
			String acctname = txtAccount.getText();
			lstProgsVector.size();
	    Object adds[] = lstProgs.getSelectedValues();
	    if( adds.length <= 0 ) return;
	    for( int i=0; i<adds.length; i++ ){
		    int j = 0;
		    // The scan runs from row 0 until getData returns null or a row matches program,
		    // account and file. Afterwards inf is null only when no match was found.
		    ShmProgInfo inf;
		    // check if this is already in the second table
		    while (((inf = (ShmProgInfo)tblSelProgs.getData(j++)) != null) && ((!inf.prog.equals((String)adds[i])) || (!inf.acct.equals(acctname)) || (!inf.file.equals(filename))))
		    	;
		    if (inf == null)
		    	{
			    	// get the length of the new member
		    		StringBuffer resultBuf = new StringBuffer();
					if (db.operateGeneric(44, 
						acctname + db.marks[1] + filename + db.marks[1] + (String)adds[i], resultBuf) == 0)
						{
							// got a size
	    					String tmpSize = resultBuf.toString(); 
	
				    		// append to the table
				    		inf = new ShmProgInfo(acctname, filename, (String)adds[i], tmpSize);
				    		// Example: Required 1200 and a size of 300 give 1500. If the size does
				    		// not parse, Required keeps its old value; if Required itself does not
				    		// parse, it is reset to 0.
				    		if( !tmpSize.equals( "?" ) )
				    			{
		    						int tmpRqSize = 0;
					    			try
					    				{
					    					tmpRqSize = Integer.parseInt( txtRequired.getText() );
					    					tmpRqSize += Integer.parseInt( tmpSize );
					    				}
						    		catch( Exception e ){}
		    						finally{ txtRequired.setText( String.valueOf( tmpRqSize ) ); }
				    			}
	
					    	tblSelProgs.appendData(inf);
						}
				}
	     }
	    // Clearing the selection fires the list listener, which disables Add until a new choice is
	    // made.
	    lstProgs.clearSelection();
			
		} // addProgToTable


		/* Loads the list of programs */
		private void listPrograms()
		{
			// load in the list of programs for the current account and
			// file
			lstProgsVector = new Vector();

			// A failed read is reported here, unlike AddProgForm.loadProgs. In both cases the list
			// is left empty.
			StringBuffer resultBuf = new StringBuffer();
			int nfinal;

			if (db.operateGeneric(2, String.valueOf(2) + db.marks[1] + txtAccount.getText() + db.marks[1] + txtFile.getText(), resultBuf) != 0)
				UDA_Utilities.reportError(dialogTitle, CME_BADREAD);
			else
				{
					U2A_DynArray darr = new U2A_DynArray(db, resultBuf.toString());

					nfinal = darr.dcount(db.marks[1]);
					for (int i = 1; i <= nfinal; i++)
						lstProgsVector.addElement(darr.extract(i).toString());
				}
			lstProgs.setListData(lstProgsVector);

		} // listPrograms


		/* Loads the current SHM.TO.LOAD file */
		private void listShmToLoad()
		{
			// Operation 46 returns the saved SHM.TO.LOAD contents. Field 1 is the maximum, shown
			// as is. Every field from 2 on is one entry, with values 1 to 4 holding account, file,
			// program and size. Required is the sum of the sizes that parse; "?" and other text
			// are skipped. Example: sizes 400, "?" and 250 give 650. On failure the table is
			// emptied and Required shows 0.
			ShmProgInfo inf;
			int totalSize = 0;
			Vector progVector = new Vector();

			StringBuffer resultBuf = new StringBuffer();
			int nfinal;

			if (db.operateGeneric(46, "", resultBuf) != 0)
				UDA_Utilities.reportError(dialogTitle, CME_CANNOTREADSHMTOLOAD);
			else
				{
					U2A_DynArray darr = new U2A_DynArray(db, resultBuf.toString());
					// extract the header line
					txtMaximum.setText(darr.extract(1).toString());

					nfinal = darr.dcount(db.marks[1]);
					for (int i = 2; i <= nfinal; i++)
						{
							inf = new ShmProgInfo(darr.extract(i, 1, 0).toString(), darr.extract(i, 2, 0).toString(), darr.extract(i, 3, 0).toString(), darr.extract(i, 4, 0).toString());
							if (!inf.size.equals("?"))
								try
									{
										totalSize = totalSize + Integer.parseInt(inf.size);
									}
								catch (Exception e)
									{
									}
							progVector.addElement(inf);
						}
				} // if able to get list of shm to load
			tblSelProgs.resetData(progVector);
			txtRequired.setText(String.valueOf(totalSize));
		}

		/* Is run upon OK */
		private boolean do_OK()
		{
			// Writes the whole table back with operation 45. Entries are joined by the first mark,
			// and within an entry account, file and program are joined by the second mark. Sizes
			// are not written. An empty table sends an empty string. On failure the dialog stays
			// open.
			int i;
			StringBuffer resultBuf = new StringBuffer();
			ShmProgInfo inf;

			// write out the data in the second table
			i = 0;
			while ((inf = (ShmProgInfo)tblSelProgs.getData(i++)) != null)
				{
					// The separator goes before every entry but the first, so there is no leading
					// or trailing mark.
					if (resultBuf.length() != 0)
						resultBuf.append(db.marks[1]);
					resultBuf.append(inf.acct).append(db.marks[2]).append(inf.file).append(db.marks[2]).append(inf.prog);
				}

			if (db.operateGeneric(45, resultBuf.toString(), null) != 0)
				{
					UDA_Utilities.reportError(dialogTitle, CME_NOWRITE);
					return false;
				}

			return true;

		} // SetupCatalogForm.do_OK


		private void changeAccountFile()
		{
			// This vector is both input and result. ChgAcctFileForm replaces its two elements when
			// OK is pressed.
			Vector currValues = new Vector();

			currValues.addElement(txtAccount.getText());
			currValues.addElement(txtFile.getText());

			ChgAcctFileForm dlg = new ChgAcctFileForm(UDA_Utilities.mainFrame, dialogTitle, currValues);

			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);

			if (dlg.getValue() == 0)
				{
					// Reload only when the returned account or file differs from the pair shown
					// in the text fields. Element 0 is the account, element 1 the file.
					if (!txtAccount.getText().equals((String)currValues.elementAt(0)) || !txtFile.getText().equals((String)currValues.elementAt(1)))
						{
							CurrentAccount = (String)currValues.elementAt(0);
							CurrentFile = (String)currValues.elementAt(1);
							txtAccount.setText(CurrentAccount);
							txtFile.setText(CurrentFile);
							// load up the new list of programs
							listPrograms();
						}
				}
		} // end changeAccountFile


		/** Sets the status of the buttons on this panel. */
		protected void setButtonStatus()
		{
			// if list has a selection, enable add button
			if (lstProgs.getMinSelectionIndex() >= 0)
				btnAdd.setEnabled(true);
			else
				btnAdd.setEnabled(false);

			if (tblSelProgs.getSelectedRow() >= 0)
				{
					// there is a selected member
					btnRemove.setEnabled(true);
				}
			else
				{
					// no selection
					btnRemove.setEnabled(false);
				}

		} // setButtonStatus


	} // end class SetupCatalogForm


	/**
	 * Class which inherits from ShmCommonDialog and is used to change the
	 * current account and file the dialog uses to display program names
	 */
	class ChgAcctFileForm extends ShmCommonDialog
	{
		/**
		 * Picks an account and file and returns them through the vector given to the constructor.
		 */
		private JLabel	lbAccount,					// account selector label
				lbFile;				// file selector label
		private JComboBox	cboAccount,					// account drop down
				cboFile;					// file drop down
		private Vector	currValues;					// current account values
		// or desired
		private JButton btnOK, btnCancel;

		public ChgAcctFileForm(Frame f, String title, Vector cv)
		{
			super(f, title, true);

			currValues = cv;

			// Component - account selector label
			lbAccount = new JLabel("Account: ");

			// Component - file selector label
			lbFile = new JLabel("File: ");

			// Component - account drop down
			cboAccount = new JComboBox();
			cboAccount.setEditable(false);
			cboAccount.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							loadFiles();

							setButtonStatus();
						}
					});

			// component - file drop down
			cboFile = new JComboBox();
			cboFile.setEditable(false);
			cboFile.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							setButtonStatus();
						}
					});

			// Create panels to select account information

			int s = 4;
			JPanel pnlAcctAndFile = new JPanel(new BorderLayout());
			JPanel pnlAcctFileLabels = new JPanel(new GridLayout(0, 1, 0, s));
			pnlAcctFileLabels.add(lbAccount);
			pnlAcctFileLabels.add(lbFile);
			JPanel pnlAcctFileEntry = new JPanel(new GridLayout(0, 1, 0, s));
			pnlAcctFileEntry.add(cboAccount);
			pnlAcctFileEntry.add(cboFile);
			pnlAcctAndFile.add(pnlAcctFileLabels, BorderLayout.WEST);
			pnlAcctAndFile.add(pnlAcctFileEntry, BorderLayout.CENTER);

			JPanel pnlDialog = new JPanel(new BorderLayout());
			pnlDialog.add(pnlAcctAndFile, BorderLayout.NORTH);

			// Add buttons here
			// Component - button ok

			btnOK = new JButton("OK");
			btnOK.setToolTipText(CMH_ADDSELPROG);

			// Component - button cancel

			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText(CMH_EXITNOADD);

			// group button listeners
			ActionListener mbl = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					String choice = evt.getActionCommand();

					if (choice.equals("OK"))
						{
							if (do_OK())
								{
									dialogReturn = 0;
									setVisible(false);
								}
						}
					else if (choice.equals("Cancel"))
						{
							dialogReturn = 2;
							setVisible(false);
						}

					setButtonStatus();
				}
			};

			// install listeners
			btnOK.addActionListener(mbl);
			btnCancel.addActionListener(mbl);

			// create panel which contains dialog helper buttons
			JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, s));
			pnlButtons.add(btnOK);
			pnlButtons.add(btnCancel);

			// Setup panels
			JPanel pnlHoriz = new JPanel(new BorderLayout());
			pnlHoriz.add(pnlButtons, BorderLayout.NORTH);
			pnlHoriz.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));

			// layout
			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(pnlDialog, BorderLayout.CENTER);
			pnlAll.add(pnlHoriz, BorderLayout.EAST);

			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(pnlAll);
			// Runs only after every component and listener exists, because filling the account box
			// fires loadFiles and setButtonStatus, which use cboFile and btnOK.
			loadAccounts();

			setButtonStatus();
		}


		/* Sets the contents of the account drop down menu */
		private void loadAccounts()
		{

			cboAccount.removeAllItems();
			StringBuffer resultBuf = new StringBuffer();

			if ((db.operateGeneric(31, "", resultBuf) != 0) || (resultBuf.length() == 0))
				{
					cboAccount.addItem(CurrentAccount);
				}
			else
				{
					U2A_DynArray darr = new U2A_DynArray(db, resultBuf.toString());

					int nfinal = darr.dcount(db.marks[1]);
					for (int i = 1; i <= nfinal; i++)
						cboAccount.addItem(darr.extract(i).toString());
				}

			// Reselect the account passed in by the caller, not CurrentAccount, which loadFiles
			// has already moved to the first entry during the refill.
			String actr = (String)currValues.elementAt(0);
System.out.println("CurrentAccount="+actr);
			cboAccount.setSelectedItem(actr);

		} // end loadAccounts


		/* Loads the list of files into the drop down menu */
		private void loadFiles()
		{
			if (cboAccount.getSelectedIndex() != -1)
				{
					// This writes the panel's CurrentAccount while the user is still choosing,
					// before OK or Cancel is pressed.
					CurrentAccount = (String)cboAccount.getSelectedItem();

					cboFile.removeAllItems();

					StringBuffer resultBuf = new StringBuffer();

					if ((db.operateGeneric(2, String.valueOf(1) + db.marks[1] + (String)cboAccount.getSelectedItem(), resultBuf) != 0) || (resultBuf.length() == 0))
						{
							cboFile.addItem(CurrentFile);
						}
					else
						{
							U2A_DynArray darr = new U2A_DynArray(db, resultBuf.toString());

							int nfinal = darr.dcount(db.marks[1]);
							for (int i = 1; i <= nfinal; i++)
								cboFile.addItem(darr.extract(i).toString());

						}
					// don't change the current file

					String cfr = (String)currValues.elementAt(1);
System.out.println("CurrentFile="+cfr);
					// Reselect the file passed in by the caller. If the chosen account has no file
					// of that name, the first file stays selected.
					cboFile.setSelectedItem(cfr);
				}

		} // end loadFiles


		private boolean do_OK()
		{
			if (cboAccount.getSelectedIndex() == -1 || cboFile.getSelectedIndex() == -1)
				return false;

			// currValues is the caller's own vector, so the result goes back through it in place:
			// element 0 is the account, element 1 the file. It is left untouched on Cancel or when
			// either box has no selection.
			currValues.removeAllElements();

			currValues.addElement((String)cboAccount.getSelectedItem());
			currValues.addElement((String)cboFile.getSelectedItem());

			return true;

		} // end do_OK


		/** Sets the status of the buttons on this panel. */
		protected void setButtonStatus()
		{
			// OK needs both an account and a file, matching the check in do_OK.
			if (cboAccount.getSelectedIndex() != -1 && cboFile.getSelectedIndex() != -1)
				btnOK.setEnabled(true);
			else
				btnOK.setEnabled(false);

		}

	} // end class ChgAcctFileForm


	/**
	 * Class which allows the user to specify extra memory
	 */

	class LoadProgForm extends ShmCommonDialog
	{
		/**
		 * Asks for a number of extra bytes, loads the segment with operation 41, and shows the
		 * reply in a ShmReportForm.
		 */
		private JLabel	lbExtra;					// description of
		// required extra
		private U2A_TextField	txtExtra;					// displays
		// extra memory
		// required
		private U2A_TextArea	txtDesc;					// description of
		// what the extra
		// memory is for

		private JButton	btnOK,						// confirm load
				btnCancel;					// cancel load

		public LoadProgForm(Frame f, String title)
		{
			super(f, title, true);

			getContentPane().add(setupPane());

			// The default 0 is selected and focused, so typing replaces it.
			txtExtra.selectAll();
			txtExtra.requestFocus();

			setButtonStatus();

		} // LoadProgForm


		/* Sets up the form */
		private JPanel setupPane()
		{

			// Component - upper panel

			lbExtra = new JLabel("Extra Memory Required: ");
			txtExtra = new U2A_TextField("0");
			// Every edit re-runs setButtonStatus, so OK is enabled only while the text is a
			// non-negative integer.
			txtExtra.getDocument().addDocumentListener(new myDocumentListener());
			txtExtra.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							// Enter in the field presses OK only while the current text is valid.
							if (btnOK.isEnabled())
								btnOK.doClick();
						}
					});
			JPanel pnlTop = new JPanel(new BorderLayout());
			pnlTop.add(lbExtra, BorderLayout.WEST);
			pnlTop.add(txtExtra, BorderLayout.CENTER);
			pnlTop.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

			// Component - description of what the extra memory does

			txtDesc = new U2A_TextArea(10, 25);
			txtDesc.setFont(UDA_Utilities.textFont);
			txtDesc.setLineWrap(true);
			txtDesc.setWrapStyleWord(true);
			txtDesc.setEditable(false);
			// Disabled as well as read-only, so the explanatory text cannot be focused or
			// selected.
			txtDesc.setEnabled(false);
			txtDesc.setText("If you require the ability to modify programs which are running in shared memory without re-initializing, then enter the amount of extra memory required here.\n\nWhen the catalog shared memory segment is created, uniVerse only allocates enough memory to contain the programs designated in the SHM.TO.LOAD file.");
			int s = 5;
			JPanel pnlDesc = new JPanel(new BorderLayout());
			pnlDesc.add(pnlTop, BorderLayout.NORTH);
			JScrollPane jsp = new JScrollPane(txtDesc);

			pnlDesc.add(jsp, BorderLayout.CENTER);

			// Component - OK button

			btnOK = new JButton("OK");

			// Component - button cancel

			btnCancel = new JButton("Cancel");

			// group button listeners
			ActionListener mbl = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					String choice = evt.getActionCommand();

					if (choice.equals("OK"))
						{
							if (do_OK())
								{
									dialogReturn = 0;
									setVisible(false);
								}
						}
					else if (choice.equals("Cancel"))
						{
							dialogReturn = 2;
							setVisible(false);
						}

					setButtonStatus();
				}
			};

			// install listeners
			btnOK.addActionListener(mbl);
			btnCancel.addActionListener(mbl);

			// create panel which contains dialog helper buttons
			JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, s));
			pnlButtons.add(btnOK);
			pnlButtons.add(btnCancel);
			JPanel pnlHoriz = new JPanel(new BorderLayout());
			pnlHoriz.add(pnlButtons, BorderLayout.NORTH);
			pnlHoriz.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));

			// collect panels and add to main panel for dialog

			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(pnlDesc, BorderLayout.CENTER);
			pnlAll.add(pnlHoriz, BorderLayout.EAST);

			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return pnlAll;

		} // setupPane


		/**
		 * Negative values report CME_BADNUMBER. Text that is not an int, including numbers beyond
		 * the int range such as 3000000000, reports CME_NONNUMERIC. Any valid number returns true,
		 * even when operation 41 fails; then no report is shown and the dialog still closes with
		 * 0.
		 */
		private boolean do_OK()
		{
			int extra = 0;
			boolean bconvert = true;

			try
				{
					extra = Integer.parseInt(txtExtra.getText());
					if (extra < 0)
						{
							bconvert = false;
							UDA_Utilities.reportError(dialogTitle, CME_BADNUMBER);
						}
				}
			catch (Exception e)
				{
					bconvert = false;
					UDA_Utilities.reportError(dialogTitle, CME_NONNUMERIC);
				}

			if (bconvert)
				{
					StringBuffer resultBuf = new StringBuffer();
					// The extra byte count is sent as decimal text; the reply is shown whole in
					// the report dialog.
					if (db.operateGeneric(41, String.valueOf(extra), resultBuf) == 0)
						{
							ShmReportForm dlg = new ShmReportForm(UDA_Utilities.mainFrame, dialogTitle, resultBuf.toString());

							dlg.pack();
							dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
							dlg.setVisible(true);

						} // end display report
				}

			return bconvert;

		} // LoadProg.do_OK


		/** Sets the status of the buttons on this panel. */
		protected void setButtonStatus()
		{
			// Empty text fails to parse and disables OK.
			boolean bok = false;
			int size;

			try
				{
					size = Integer.parseInt(txtExtra.getText());
					if (size >= 0)
						bok = true;
				}
			catch (Exception e)
				{
					bok = false;
				}

			btnOK.setEnabled(bok);

		} // setButtonStatus


	} // end class LoadProgForm


	/**
	 * This class displays the output from a shared memory load.
	 */

	class ShmReportForm extends ShmCommonDialog
	{

		/**
		 * Shows the reply text read-only. Close only hides the dialog, which lets the caller's
		 * setVisible return.
		 */
		public ShmReportForm(Frame f, String title, String rep)
		{
			super(f, title, true);

			U2A_TextArea txtArea = new U2A_TextArea(rep, 18, 75);

			txtArea.setEditable(false);
			JScrollPane jspDialog = new JScrollPane(txtArea);

			JButton btnClose = new JButton("Close");
			btnClose.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							setVisible(false);
						}
					});

			JPanel pnlBtn = UDA_Utilities.createHorizontalPanel(false);
			pnlBtn.add(Box.createHorizontalGlue());
			pnlBtn.add(btnClose);
			pnlBtn.add(Box.createHorizontalGlue());
			pnlBtn.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

			// add everything to our content pane

			JPanel pnlDialog = new JPanel();
			pnlDialog.setLayout(new BorderLayout());

			pnlDialog.add(jspDialog, BorderLayout.CENTER);
			pnlDialog.add(pnlBtn, BorderLayout.SOUTH);
			pnlDialog.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(pnlDialog);

		}

	}

} // UVA_Catalog
