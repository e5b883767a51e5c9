/*
 * Shows one kind of server-side configuration entry in a table and sends Add, Update, Delete and
 * View requests to a dialog for that kind. The constructor uses serverFlag to choose the column
 * count, titles and widths, turns the ';' and '\n' text in inData into rows with parseInput, and
 * places the table beside a column of buttons. On each button press the listener copies the
 * table's selected row into currentRow, then switches on serverFlag to call the matching Add,
 * Update, Delete or View method. That method copies the row's cells into a data object and shows a
 * dialog, passing it this panel, the row and a batch counter. The public update...Table methods
 * take a data object plus the same 0–3 mode code the dialogs are built with, and they edit, append
 * or remove table rows. Add, Update and Delete start disabled unless db.isRoot() is true.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  This class creates <code>UDA_UniServer</code> frame.
 *
 */
/** Class Definition - UDA UniServer    **/
public class UDA_UniServer extends UDA_Panel {
    /**
     * Kind of entry shown, 1 to 5 as listed in the constructor. It is set once and read again by
     * the button listener, the Help enabling rule and parseInput through colnum.
     */
    private int serverFlag;
    /**
     * Number of values in each row for the chosen kind, which is more than the two titled columns.
     * parseInput splits each input line into exactly this many fields, and copyOneRow copies this
     * many cells.
     */
    private int colnum;
    /**
     * Points at one of the static title arrays below. Each kind has only two titles, so every row
     * carries more values than there are titled columns, and the Update, Delete and View methods
     * read those extra values by column index.
     */
    private String tableTitle[];
    /**
     * Points at the width array that matches tableTitle. Each array has two entries, one for each
     * titled column.
     */
    private int tableWidth[];
    private final static String UniRPCServicesTitle[] =  {"Service Name", "Executable Name"};
    private final static int UniRPCServicesWidth[] = { 40, 80};
    private final static String DatabaseTitle[] =  {"Database Name", "UDTHOME"};
    private final static int DatabaseWidth[] = { 40, 40};
    private final static String ServerTitle[] =  {"Server Name", "Port Number"};
    private final static int ServerWidth[] = { 80, 40};

    private JButton btnAdd, btnUpdate, btnDelete, btnView, btnHelp,btnCancel;

    /**
     * Row array returned by parseInput, or null when the input holds no complete line. The table
     * is built from dataVector, not from this array.
     */
    public  Object[][] data;
    /**
     * Holds one UDA_UniServerData for each parsed line, in input order. parseInput recreates it on
     * every call, so it is an empty Vector, not null, when the input has no rows.
     */
    private Vector dataVector;
    UDA_TablePanel   tableScrollPane;

    UDA_Database    db;
    /**
     * Table row that the next action works on. Every button press refreshes it from the table
     * selection. It is negative when nothing is selected, and then Update, Delete and View return
     * at once.
     */
    private int currentRow;
    /**
     * Position of the current dialog within the batch opened by one button press, starting at 0.
     * Each Update, Delete and View call resets it, and every dialog that call opens receives it.
     */
    private int counter;
    private UDA_MainPanel      rootPanel;

    /**
     * inData must be non-null, because its length is logged before parsing. rootPanel must already
     * have its size, because that size is used to centre this frame.
     */
    public UDA_UniServer(final UDA_MainPanel rootPanel, final String name, final UDA_Database db, final String inData, final int serverFlag) {
	this.serverFlag = serverFlag;
	this.rootPanel = rootPanel;
        // 1: UniRPC services, 2: databases, 3: object call servers, 4: object call databases, 5: NFA servers
        switch ( this.serverFlag ) {
            case 1:
                // Column counts per kind are 4 for UniRPC services and databases, 8 for object
                // call servers, 5 for object call databases and 12 for NFA servers. Each count
                // must equal the number of columns that the matching Update, Delete and View
                // methods read with getValueAt.
                colnum = 4;
                tableTitle = UniRPCServicesTitle;
                tableWidth = UniRPCServicesWidth;
                break;
            case 2:
                colnum = 4;
                tableTitle = DatabaseTitle;
                tableWidth = DatabaseWidth;
                break;
            case 3:
                colnum = 8;
                tableTitle = ServerTitle;
                tableWidth = ServerWidth;
                break;
            case 4:
                colnum = 5;
                tableTitle = DatabaseTitle;
                tableWidth = DatabaseWidth;
                break;
            case 5:
                colnum = 12;
                tableTitle = ServerTitle;
                tableWidth = ServerWidth;
                break;
            default:
                // Any flag outside 1–5 leaves the constructor here. The input is not parsed, the
                // table is not created and no component is added, so the panel stays empty.
                return;
        }
        UDALog.println("Type:"+serverFlag+" inData length="+inData.length());
        // colnum must be set before this call, because parseInput splits each line into colnum
        // fields. parseInput also rebuilds dataVector, which the table below is built from.
        data = parseInput(inData);
        this.db = db;

        // The table panel receives dataVector, so the rows it shows are the UDA_UniServerData
        // objects parseInput just built.
        tableScrollPane =  new UDA_TablePanel(tableTitle, dataVector, tableWidth);

	//table panel
	JPanel panel = new JPanel(new BorderLayout());
        // Adds a 10-pixel empty margin on every side of the table.
        panel.setBorder(BorderFactory.createEmptyBorder( 10, 10, 10, 10));
	panel.setAlignmentX(0f);

        // Keeps Delete in step with the selection. The Delete methods act on one row, so a
        // multi-row selection disables Delete, and a single selection enables it only for a root
        // connection.
        tableScrollPane.addListSelectionListener(new ListSelectionListener() {
           	public void valueChanged(ListSelectionEvent e) {
        		ListSelectionModel lsm =
        		    (ListSelectionModel)e.getSource();
        		// A negative minimum index means the selection was cleared, and Delete then keeps
        		// whatever state it had before.
        		if (lsm.getMinSelectionIndex() < 0) ;
			else {
				// Reached only when at least one row is selected, so isMultipleSelected is the
				// only choice between disabling Delete and tying it to db.isRoot().
				if(tableScrollPane.isMultipleSelected()) {
					btnDelete.setEnabled(false);
				} else {
					btnDelete.setEnabled(db.isRoot());
				}
			}
           	}
           });

        panel.add(tableScrollPane, BorderLayout.CENTER);

	//button panel
        JPanel panel1  = new JPanel(new GridLayout(0, 1, 0, 10));
        // A GridLayout with zero rows and one column stacks the buttons vertically in as many rows
        // as needed, with 10 pixels between them.
        panel1.setBorder(BorderFactory.createEmptyBorder( 10, 10, 10, 10));

        // The listener tells action commands apart only by their first letter, so each command
        // must start with a different letter: A, U, D, V, C and H. A new button that shares a
        // first letter would trigger the existing action.
        btnAdd = new JButton("Add");
        btnAdd.setActionCommand("Add");
	panel1.add(btnAdd);

        btnUpdate = new JButton("Update");
        btnUpdate.setActionCommand("Update");
	panel1.add(btnUpdate);

        btnDelete = new JButton("Delete");
        btnDelete.setActionCommand("Delete");
	panel1.add(btnDelete);

        btnView = new JButton("View");
        btnView.setActionCommand("View");
	panel1.add(btnView);

        btnCancel = new JButton("Cancel");
        btnCancel.setActionCommand("Cancel");
	panel1.add(btnCancel);

        btnHelp = new JButton("Help");
        btnHelp.setActionCommand("Help");
	panel1.add(btnHelp);
	// Help stays enabled only for databases (2) and NFA servers (5). It is disabled for the other
	// kinds.
	if(serverFlag != 2
  		&& serverFlag != 5 ) {
		btnHelp.setEnabled(false);
  	}
	// Non-root connections can only view or cancel: Add, Update and Delete start disabled. The
	// selection listener re-enables Delete only when db.isRoot() is true.
	if ( !db.isRoot() ) {
		btnAdd.setEnabled(false);
		btnUpdate.setEnabled(false);
		btnDelete.setEnabled(false);
	}


        //set up right panel now
        JPanel panel2 = new JPanel(new BorderLayout());
	// The buttons go in NORTH, where BorderLayout keeps their preferred height. The empty label in
	// CENTER takes up the rest of the right-hand column's height, so the buttons do not stretch.
	panel2.add(panel1, BorderLayout.NORTH);
	panel2.add(new JLabel(), BorderLayout.CENTER);

        // One listener serves all six buttons. It sets currentRow from the table's selected row
        // before dispatching, so each action sees the selection as it was at the moment of the
        // press.
        ActionListener buttonListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
                UDALog.println("command:"+command);
		currentRow = tableScrollPane.getSelectedRow();
		// Dispatch looks only at the first character of the command. A nested switch on serverFlag
		// then picks the method for the kind, and a flag outside 1–5 does nothing.
		switch(command.charAt(0)) {
			case 'A':
				switch(UDA_UniServer.this.serverFlag) {
				    case 1:
					AddUniRPCService();
					break;
				    case 2:
					AddDatabase();
					break;
                                    case 3:
                                        AddObjCallServer();
                                        break;
                                    case 4:
                                        AddObjCallDatabase();
                                        break;
				    case 5:
					AddNFAServer();
					break;
				}
				break;
			case 'D':
				switch(UDA_UniServer.this.serverFlag) {
				    case 1:
					DeleteUniRPCService();
					break;
				    case 2:
					DeleteDatabase();
					break;
                                    case 3:
                                        DeleteObjCallServer();
                                        break;
                                    case 4:
                                        DeleteObjCallDatabase();
                                        break;
				    case 5:
					DeleteNFAServer();
					break;
				}
				break;
			case 'U':
				switch(UDA_UniServer.this.serverFlag) {
				    case 1:
					UpdateUniRPCService();
					break;
				    case 2:
					UpdateDatabase();
					break;
                                    case 3:
                                        UpdateObjCallServer();
                                        break;
                                    case 4:
                                        UpdateObjCallDatabase();
                                        break;
				    case 5:
					UpdateNFAServer();
					break;
				}
				break;
			case 'V':
				switch(UDA_UniServer.this.serverFlag) {
				    case 1:
					ViewUniRPCService();
					break;
				    case 2:
					ViewDatabase();
					break;
                                     case 3:
                                        ViewObjCallServer();
                                        break;
                                    case 4:
                                        ViewObjCallDatabase();
                                        break;
				    case 5:
					ViewNFAServer();
					break;
				}
				break;
			case 'C':
				// dispose comes from UDA_Panel. Cancel closes this panel without changing the
				// table.
				dispose();
				break;
			case 'H':
				// Kinds 1, 3 and 4 share one help topic, while kinds 2 and 5 each have their own.
				switch(UDA_UniServer.this.serverFlag) {
				    case 1:
					UDA_UniServer.this.db.showHelpTopic("Administering UniAdmin");
					break;
				    case 2:
					UDA_UniServer.this.db.showHelpTopic("Administering Databases");
					break;
                                    case 3:
                                        UDA_UniServer.this.db.showHelpTopic("Administering UniAdmin");
                                        break;
                                    case 4:
                                        UDA_UniServer.this.db.showHelpTopic("Administering UniAdmin");
                                        break;
				    case 5:
					UDA_UniServer.this.db.showHelpTopic("Administering NFA Servers");
					break;
				}
				break;
		}
            }   //end of actionPerformed method.
        };      //end of ActionListener

        btnAdd.addActionListener(buttonListener);
        btnUpdate.addActionListener(buttonListener);
        btnDelete.addActionListener(buttonListener);
        btnView.addActionListener(buttonListener);
        btnCancel.addActionListener(buttonListener);
        btnHelp.addActionListener(buttonListener);

	//general settings
        Container contentPane = this;
        // The panel is its own content container. The table in CENTER takes the spare space, and
        // the button column in EAST keeps its preferred width.
        contentPane.setLayout(new BorderLayout());
        contentPane.add(panel, BorderLayout.CENTER);
        contentPane.add(panel2, BorderLayout.EAST);


        // Starts with no current row. The listener replaces this value on the first button press.
        setEditFields(-1);

	//make the UniServer Frame resizable
        setFrameResizable(true);
	//make the UniServer Frame maximizable
        setFrameMaximizable(true);
        //make the UniServer Frame iconifiable
        setFrameIconifiable(true);
	//make the UniServer Frame closable
        setFrameClosable(true);
	//set preferred size, then pack
        setFramePreferredSize(new Dimension(500, 375));
        // The bounds below use the packed size, so packFrame must run before getSize is read.
        packFrame();
        // Centres the frame in rootPanel and raises it 5 pixels. With an 800x600 root and a
        // 500x375 packed frame, x = (800-500)/2 = 150 and y = (600-375)/2 - 5 = 112 - 5 = 107,
        // using integer division.
        Dimension frameSize = rootPanel.getSize();
        Dimension aSize = this.getSize();
	//set the bounds to make it centered and adjust it vertically a little bit
        setFrameBounds((frameSize.width - aSize.width)/2,
		(frameSize.height - aSize.height)/2 - 5, aSize.width, aSize.height);
	// set frame icon
	setFrameIcon(UDA_Utilities.UDAdmin_icon);
    }

    /**
     * Only stores row in currentRow. No other state changes.
     */
    private void setEditFields(int row) {
        currentRow = row;
    }

    /**
     * Copies the first colnum cells of row br in b into row ar of a, by reference. Both rows must
     * hold at least colnum entries.
     */
    private void copyOneRow( Object a[][], Object b[][], int ar, int br) {
        for (int i=0; i<colnum; i++)
            a[ar][i] = b[br][i];
    }

                                   /***************************************
                                                UniRPC Services
                                   ***************************************/

    //--- UniRPC Services -----------------------------------------------------------//
    private void AddUniRPCService( ) {
        // Add opens the dialog in mode 0 with a new, empty data object. It has no selection check,
        // so currentRow is passed as it is, even when it is negative.
        UDA_UniRPCServiceData serviceData = new UDA_UniRPCServiceData();
        UDA_UniRPCServicesDialog uniRPCServicesDialog;
        uniRPCServicesDialog = new UDA_UniRPCServicesDialog( rootPanel, "Add UniRPC Service - "+db.toStringWithoutVersion(),
                                db,
				serviceData,
				0,
				this,
				currentRow,
				0);
        // The dialog is added to the root panel's display pane before show(), so it appears inside
        // that pane.
        rootPanel.getDisplayPane().add(uniRPCServicesDialog);
        uniRPCServicesDialog.show();
    }

    private void UpdateUniRPCService(  ) {
        // Update needs a selected row. Without one, no dialog opens.
        if (currentRow < 0)
            return;
	UDA_UniRPCServicesDialog uniRPCServicesDialog;
	counter=0;
	// Opens one dialog for each pass. After each dialog, currentRow moves to
	// tableScrollPane.getSelectedNextRow(), and the loop repeats while that value is non-negative.
	// The passes receive counter values 0, 1, 2 and so on.
	do {
        	UDA_UniRPCServiceData aService = new UDA_UniRPCServiceData();
        	// Columns 0–3 hold service name, executable name, network type and port number, in the
        	// same order updateUniRPCServicesTable writes them back. Only the first two columns
        	// have titles.
        	aService.m_ServiceName =  (String)tableScrollPane.getValueAt(currentRow, 0);
        	aService.m_ExecutableName = (String)tableScrollPane.getValueAt(currentRow, 1);
        	aService.m_NetworkType =  (String)tableScrollPane.getValueAt(currentRow, 2);
        	aService.m_PortNumber =  (String)tableScrollPane.getValueAt(currentRow, 3);

		uniRPCServicesDialog = new UDA_UniRPCServicesDialog( rootPanel, "Update UniRPC Service - "+db.toStringWithoutVersion(),
				db,
				aService,
				1,
				UDA_UniServer.this,
				currentRow,
				counter);
	        rootPanel.getDisplayPane().add(uniRPCServicesDialog);
		uniRPCServicesDialog.show();
		counter++;
        	// counter is incremented before the next row is fetched, so the second dialog in a
        	// batch receives 1.
        	currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    private void DeleteUniRPCService(  ) {
        UDA_UniRPCServicesDialog uniRPCServicesDialog;
        if (currentRow < 0)
            return;

	// Delete works only on the row in currentRow, with counter 0. The selection listener disables
	// Delete while several rows are selected.
	counter = 0;
        UDA_UniRPCServiceData aService = new UDA_UniRPCServiceData();

        aService.m_ServiceName  =  (String)tableScrollPane.getValueAt(currentRow, 0);
        aService.m_ExecutableName =  (String)tableScrollPane.getValueAt(currentRow, 1);
        aService.m_NetworkType =   (String)tableScrollPane.getValueAt(currentRow, 2);
        aService.m_PortNumber =    (String)tableScrollPane.getValueAt(currentRow, 3);

	uniRPCServicesDialog = new UDA_UniRPCServicesDialog( rootPanel, "Delete UniRPC Service - "+db.toStringWithoutVersion(),
			db,
			aService,
			2,
			this,
			currentRow,
			counter);
        rootPanel.getDisplayPane().add(uniRPCServicesDialog);
	uniRPCServicesDialog.show();
	counter++;
    }

    private void ViewUniRPCService(  ) {
        UDA_UniRPCServicesDialog uniRPCServicesDialog;
        if (currentRow < 0)
            return;
	// Same per-row batch as Update, but in mode 3, for which updateUniRPCServicesTable makes no
	// change to the table.
	counter=0;
	do {
		UDALog.println("currentRow="+currentRow);
        	UDA_UniRPCServiceData aService = new UDA_UniRPCServiceData();
        	aService.m_ServiceName =  (String)tableScrollPane.getValueAt(currentRow, 0);
        	aService.m_ExecutableName =  (String)tableScrollPane.getValueAt(currentRow, 1);
        	aService.m_NetworkType =  (String)tableScrollPane.getValueAt(currentRow, 2);
        	aService.m_PortNumber = (String)tableScrollPane.getValueAt(currentRow, 3);

		uniRPCServicesDialog = new UDA_UniRPCServicesDialog( rootPanel, "View UniRPC Service - "+db.toStringWithoutVersion(),
				db,
				aService,
				3,
				this,
				currentRow,
				counter);

	        rootPanel.getDisplayPane().add(uniRPCServicesDialog);
		uniRPCServicesDialog.show();
		counter++;    	
        	currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    // caller_type: 0 add, 1 update, 2 delete, 3 view
    public boolean updateUniRPCServicesTable(
		UDA_UniRPCServiceData aService,
		int caller_type,
		int r ) {

	// Applies a result by mode. Mode 3 changes nothing. Mode 2 removes every currently selected
	// row, not row r. Mode 1 overwrites the four cells of row r. Any other value, such as 0,
	// appends a new row built from the four fields.
	switch(caller_type) {
		case 3:
			return(true);
		case 2:
			tableScrollPane.removeSelectedRows();
			return(true);
		case 1:
        		tableScrollPane.setValueAt(aService.m_ServiceName, r, 0);
        		tableScrollPane.setValueAt(aService.m_ExecutableName, r, 1);
        		tableScrollPane.setValueAt(aService.m_NetworkType, r, 2);
        		tableScrollPane.setValueAt(aService.m_PortNumber, r, 3);
			break;
		default:
        		tableScrollPane.appendData(new UDA_UniServerData(
					aService.m_ServiceName,
					aService.m_ExecutableName,
					aService.m_NetworkType,
					aService.m_PortNumber));
			break;
	}
        // Only modes 0 and 1 reach this line and record r as the current row, because modes 2 and
        // 3 return earlier. The method returns true on every path.
        setEditFields(r);
	return(true);
    }
    //-- end of UniRPC Services ---------------------------------------------------------------//

                                   /***************************************
                                                   Databases
                                   ***************************************/
    //-- Database --------------------------------------------------------------------//
    private void AddDatabase( ) {
        UDA_DatabaseData databaseData = new UDA_DatabaseData();
	// Defaults come from db.udtHome. Dropping its last character gives the home path, and
	// appending demo gives the account path, so udtHome "home/" gives "home" and "home/demo".
	// udtHome must be non-empty, or substring(0, -1) throws.
	databaseData.m_UdtHome = db.udtHome.substring(0, db.udtHome.length()-1);
	databaseData.m_UdtAccount =  db.udtHome + "demo";

        UDA_DatabaseAdminDialog databaseDialog;
        databaseDialog = new UDA_DatabaseAdminDialog( rootPanel, "Add Database - "+db.toStringWithoutVersion(),
				                db,
					        databaseData,
						0,
						this,
						currentRow,
						0);
        rootPanel.getDisplayPane().add(databaseDialog);
        databaseDialog.show();
    }

    private void UpdateDatabase(  ) {
        if (currentRow < 0)
            return;

	UDA_DatabaseAdminDialog databaseDialog;
	counter=0;
	do {
        	UDA_DatabaseData   aDatabase = new UDA_DatabaseData();
		// Columns 0–3 hold database name, UDTHOME, account and trace level. Only the first two
		// have titles.
		aDatabase.m_DatabaseName = (String)tableScrollPane.getValueAt(currentRow, 0);
        	aDatabase.m_UdtHome  = (String)tableScrollPane.getValueAt(currentRow, 1);
        	aDatabase.m_UdtAccount    = (String)tableScrollPane.getValueAt(currentRow, 2);
        	aDatabase.m_TraceLevel    = (String)tableScrollPane.getValueAt(currentRow, 3);

		databaseDialog = new UDA_DatabaseAdminDialog( rootPanel, "Update Database - "+db.toStringWithoutVersion(),
					db,
					aDatabase,
					1,
					UDA_UniServer.this,
					currentRow,
					counter);
	        rootPanel.getDisplayPane().add(databaseDialog);
		databaseDialog.show();
		counter++;
        	currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    private void DeleteDatabase(  ) {
	UDA_DatabaseAdminDialog databaseDialog;
        if (currentRow < 0)
            return;

	counter = 0;
        // Builds the data object from the single row in currentRow and opens one dialog in mode 2,
        // with counter 0.
        UDA_DatabaseData   aDatabase = new UDA_DatabaseData();
        aDatabase.m_DatabaseName = (String)tableScrollPane.getValueAt(currentRow, 0);
        aDatabase.m_UdtHome  = (String)tableScrollPane.getValueAt(currentRow, 1);
        aDatabase.m_UdtAccount    = (String)tableScrollPane.getValueAt(currentRow, 2);
        aDatabase.m_TraceLevel = (String)tableScrollPane.getValueAt(currentRow, 3);

	databaseDialog = new UDA_DatabaseAdminDialog( rootPanel, "Delete Database - "+db.toStringWithoutVersion(),
				db,
				aDatabase,
				2,
				this,
				currentRow,
				counter);
        rootPanel.getDisplayPane().add(databaseDialog);
	databaseDialog.show();
	counter++;
    }

    private void ViewDatabase(  ) {
	UDA_DatabaseAdminDialog databaseDialog;
        if (currentRow < 0)
            return;

	counter=0;
	// Same per-row batch as UpdateDatabase, in mode 3.
	do {
        	UDA_DatabaseData   aDatabase = new UDA_DatabaseData();
        	aDatabase.m_DatabaseName = (String)tableScrollPane.getValueAt(currentRow, 0);
        	aDatabase.m_UdtHome  = (String)tableScrollPane.getValueAt(currentRow, 1);
        	aDatabase.m_UdtAccount    = (String)tableScrollPane.getValueAt(currentRow, 2);
        	aDatabase.m_TraceLevel = (String)tableScrollPane.getValueAt(currentRow, 3);

		databaseDialog = new UDA_DatabaseAdminDialog( rootPanel, "View Database - "+db.toStringWithoutVersion(),
					db,
					aDatabase,
					3,
					this,
					currentRow,
					counter);
	        rootPanel.getDisplayPane().add(databaseDialog);
		databaseDialog.show();
		counter++;    	
        	currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    public boolean updateDatabaseAdminTable(
		UDA_DatabaseData aDatabase,
		int caller_type,
		int r) {

	// Uses the same mode rules as updateUniRPCServicesTable, with the four database fields in
	// columns 0–3.
	switch(caller_type) {
		case 3:
			return(true);
		case 2:
			tableScrollPane.removeSelectedRows();
			return(true);
		case 1:
        		tableScrollPane.setValueAt(aDatabase.m_DatabaseName, r, 0);
        		tableScrollPane.setValueAt(aDatabase.m_UdtHome, r, 1);
        		tableScrollPane.setValueAt(aDatabase.m_UdtAccount, r, 2);
        		tableScrollPane.setValueAt(aDatabase.m_TraceLevel, r, 3);
			break;
		default:
        		tableScrollPane.appendData(new UDA_UniServerData(
					aDatabase.m_DatabaseName,
					aDatabase.m_UdtHome,
					aDatabase.m_UdtAccount,
					aDatabase.m_TraceLevel));
			break;
	}
        // Passes currentRow, not r, so currentRow keeps its value after an add or update.
        setEditFields(currentRow);
	return(true);
    }
    //-- End of Database --------------------------------------------------------------//



                                   /***************************************
                                                   Object Call Servers
                                   ***************************************/

    //-- Object Call Servers ---------------------------------------------------------------//
    private void AddObjCallServer() {
        UDA_ObjCallServer aServer = new UDA_ObjCallServer();
        UDA_ObjCallDialog objCallDialog;

        // udtHome and udtBin are trimmed by one character, as in AddDatabase. The message and
        // database directories are appended to the untrimmed udtHome, so no separator is added
        // between the parts. The log directory default depends on db.isUnix().
        aServer.m_UdtHome = db.udtHome.substring(0, db.udtHome.length()-1);
        aServer.m_UdtBin  = db.udtBin.substring(0, db.udtBin.length()-1);
	if(db.isUnix()) {
        	aServer.m_LogDir = "/tmp";
	} else {
        	aServer.m_LogDir = "C:\\temp";
	}
        aServer.m_MessageDir = db.udtHome + "sys";
        aServer.m_DatabaseDir  = db.udtHome + "demo";

        // Unlike the UniRPC and database dialogs, the object call and NFA dialogs also receive
        // tableScrollPane.
        objCallDialog = new UDA_ObjCallDialog(  rootPanel, "Add Object Call Server - "+db.toStringWithoutVersion(),
				tableScrollPane,
                                db,
                                aServer,
                                0,
                                this,
                                currentRow,
                                0);
        rootPanel.getDisplayPane().add(objCallDialog);
        objCallDialog.show();
    }

    private void UpdateObjCallServer() {
	UDA_ObjCallDialog  objCallDialog;
	UDA_ObjCallServer aServer;

        if (currentRow < 0)
            return;

	counter=0;
	do {
		aServer = new UDA_ObjCallServer();
		// Columns 0–7 hold server name, port, UDTHOME, UDTBIN, database directory, message
		// directory, log level and log directory. They are written back in the same order by
		// updateObjCallTable.
		aServer.m_ServerName = (String)tableScrollPane.getValueAt(currentRow, 0);
		aServer.m_PortNumber = (String)tableScrollPane.getValueAt(currentRow, 1);
		aServer.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 2);
		aServer.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 3);
		aServer.m_DatabaseDir = (String)tableScrollPane.getValueAt(currentRow, 4);
		aServer.m_MessageDir = (String)tableScrollPane.getValueAt(currentRow, 5);
		aServer.m_LogLevel = (String)tableScrollPane.getValueAt(currentRow, 6);
		aServer.m_LogDir = (String)tableScrollPane.getValueAt(currentRow, 7);

        	objCallDialog = new UDA_ObjCallDialog(rootPanel, "Update Object Call Server - "+db.toStringWithoutVersion(),
				tableScrollPane,
                               db,
                               aServer,
                               1,
                               this,
                               currentRow,
                               counter);
	        rootPanel.getDisplayPane().add(objCallDialog);
		objCallDialog.show();
		counter++;
		// Logged after counter++, so the first dialog of a batch is logged with counter 1.
		UDALog.println("currentRow = "+currentRow+"counter = "+counter+aServer.toString());
        	currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    private void DeleteObjCallServer() {
	UDA_ObjCallDialog  objCallDialog;
	UDA_ObjCallServer aServer;

        if (currentRow < 0) 
            return;

	counter=0;
	// Single-row delete with counter 0, reading the same eight columns as UpdateObjCallServer.
	aServer = new UDA_ObjCallServer();
	aServer.m_ServerName = (String)tableScrollPane.getValueAt(currentRow, 0);
	aServer.m_PortNumber = (String)tableScrollPane.getValueAt(currentRow, 1);
	aServer.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 2);
	aServer.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 3);
	aServer.m_DatabaseDir = (String)tableScrollPane.getValueAt(currentRow, 4);
	aServer.m_MessageDir = (String)tableScrollPane.getValueAt(currentRow, 5);
	aServer.m_LogLevel = (String)tableScrollPane.getValueAt(currentRow, 6);
	aServer.m_LogDir = (String)tableScrollPane.getValueAt(currentRow, 7);
       	objCallDialog = new UDA_ObjCallDialog(rootPanel, "Delete Object CAll Server - "+db.toStringWithoutVersion(),
				tableScrollPane,
                               db,
                               aServer,
                               2,
                               this,
                               currentRow,
                               counter);
	rootPanel.getDisplayPane().add(objCallDialog);
	objCallDialog.show();
	counter++;
	UDALog.println("currentRow = "+currentRow+"counter = "+counter+aServer.toString());
    }

    private void ViewObjCallServer() {
	UDA_ObjCallDialog  objCallDialog;
	UDA_ObjCallServer aServer;

        if (currentRow < 0) 
            return;

	counter=0;
	// Same per-row batch as UpdateObjCallServer, opening each dialog in mode 3.
	do {
		aServer = new UDA_ObjCallServer();
		aServer.m_ServerName = (String)tableScrollPane.getValueAt(currentRow, 0);
		aServer.m_PortNumber = (String)tableScrollPane.getValueAt(currentRow, 1);
		aServer.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 2);
		aServer.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 3);
		aServer.m_DatabaseDir = (String)tableScrollPane.getValueAt(currentRow, 4);
		aServer.m_MessageDir = (String)tableScrollPane.getValueAt(currentRow, 5);
		aServer.m_LogLevel = (String)tableScrollPane.getValueAt(currentRow, 6);
		aServer.m_LogDir = (String)tableScrollPane.getValueAt(currentRow, 7);

        	objCallDialog = new UDA_ObjCallDialog(rootPanel, "View Object Call Server - "+db.toStringWithoutVersion(),
                               tableScrollPane,
                               db,
                               aServer,
                               3,
                               this,
                               currentRow,
                               counter);
	rootPanel.getDisplayPane().add(objCallDialog);
	objCallDialog.show();
	counter++;    	
        currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    public boolean updateObjCallTable(
		UDA_ObjCallServer aServer,
		int caller_type,
		int r) {

	// Same mode rules as the other update methods: mode 1 overwrites all eight cells of row r, and
	// mode 0 or any other unlisted value appends an eight-field row.
	switch(caller_type) {
		case 3:
			return(true);
		case 2:
			tableScrollPane.removeSelectedRows();
			return(true);
		case 1:
			tableScrollPane.setValueAt(aServer.m_ServerName, r, 0);
			tableScrollPane.setValueAt(aServer.m_PortNumber, r, 1);
			tableScrollPane.setValueAt(aServer.m_UdtHome, r, 2);
			tableScrollPane.setValueAt(aServer.m_UdtBin, r, 3);
			tableScrollPane.setValueAt(aServer.m_DatabaseDir, r, 4);
			tableScrollPane.setValueAt(aServer.m_MessageDir, r, 5);
			tableScrollPane.setValueAt(aServer.m_LogLevel, r, 6);
			tableScrollPane.setValueAt(aServer.m_LogDir, r, 7);
			break;
		default:
			tableScrollPane.appendData(new UDA_UniServerData(aServer.m_ServerName,
					aServer.m_PortNumber,
					aServer.m_UdtHome,
					aServer.m_UdtBin,
					aServer.m_DatabaseDir,
					aServer.m_MessageDir,
					aServer.m_LogLevel,
					aServer.m_LogDir));
			break;
	}
        // Reached only for modes 0 and 1, and records r as the current row.
        setEditFields(r);
	return(true);
    }

    //-- End of Object Call Servers ---------------------------------------------------------------//
                                   /***************************************
                                                   Object Call Databases
                                   ***************************************/
    //-- Object Call Database --------------------------------------------------------//
    private void AddObjCallDatabase( ) {
        UDA_ObjCallDatabaseData databaseData = new UDA_ObjCallDatabaseData();
	// Defaults follow the object call server rules: trimmed udtHome and udtBin, and a VOC
	// directory appended to the untrimmed udtHome. The owner name depends on db.isUnix().
	databaseData.m_UdtHome = db.udtHome.substring(0, db.udtHome.length()-1);
	databaseData.m_UdtBin =  db.udtBin.substring(0, db.udtBin.length()-1);
	databaseData.m_VocDir = db.udtHome + "demo";
	if(db.isUnix()) {
	        databaseData.m_OwnerName = "root";
	} else {
	        databaseData.m_OwnerName = "Administrator";
	}

        UDA_ObjCallDatabaseAdminDialog objCallDatabaseDialog;
        objCallDatabaseDialog = new UDA_ObjCallDatabaseAdminDialog( rootPanel, "Add Object Call Database - "+db.toStringWithoutVersion(),
                                                                db,
                                                                databaseData,
                                                                0,
                                                                this,
                                                                currentRow,
                                                                0);
        rootPanel.getDisplayPane().add(objCallDatabaseDialog);
        objCallDatabaseDialog.show();
    }

    private void UpdateObjCallDatabase(  ) {
        if (currentRow < 0)
            return;

	UDA_ObjCallDatabaseAdminDialog databaseDialog;
	counter=0;
	do {
        	UDA_ObjCallDatabaseData aDatabase = new UDA_ObjCallDatabaseData();
		// Columns 0–4 hold database name, UDTHOME, UDTBIN, VOC directory and owner name, matching
		// colnum 5 for this kind.
		aDatabase.m_DatabaseName = (String)tableScrollPane.getValueAt(currentRow, 0);
       		aDatabase.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 1);
		aDatabase.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 2);
		aDatabase.m_VocDir = (String)tableScrollPane.getValueAt(currentRow, 3);
		aDatabase.m_OwnerName = (String)tableScrollPane.getValueAt(currentRow, 4);

		databaseDialog = new UDA_ObjCallDatabaseAdminDialog( rootPanel, "Update Database - "+db.toStringWithoutVersion(),
							db,
							aDatabase,
							1,
							UDA_UniServer.this,
							currentRow,
							counter);
	        rootPanel.getDisplayPane().add(databaseDialog);
		databaseDialog.show();
		counter++;
        	currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    private void DeleteObjCallDatabase(  ) {
	UDA_ObjCallDatabaseAdminDialog databaseDialog;
        if (currentRow < 0)
            return;

	counter = 0;
        // Single-row delete built from currentRow and opened in mode 2 with counter 0.
        UDA_ObjCallDatabaseData aDatabase = new UDA_ObjCallDatabaseData();
	aDatabase.m_DatabaseName = (String)tableScrollPane.getValueAt(currentRow, 0);
       	aDatabase.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 1);
	aDatabase.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 2);
	aDatabase.m_VocDir = (String)tableScrollPane.getValueAt(currentRow, 3);
	aDatabase.m_OwnerName = (String)tableScrollPane.getValueAt(currentRow, 4);

	databaseDialog = new UDA_ObjCallDatabaseAdminDialog( rootPanel, "Delete Database - "+db.toStringWithoutVersion(),
				db,
				aDatabase,
				2,
				this,
				currentRow,
				counter);
        rootPanel.getDisplayPane().add(databaseDialog);
	databaseDialog.show();
	counter++;
    }

    private void ViewObjCallDatabase(  ) {
	UDA_ObjCallDatabaseAdminDialog databaseDialog;
        if (currentRow < 0)
            return;

	counter=0;
	// Same per-row batch as UpdateObjCallDatabase, in mode 3.
	do {
        	UDA_ObjCallDatabaseData aDatabase = new UDA_ObjCallDatabaseData();
			aDatabase.m_DatabaseName = (String)tableScrollPane.getValueAt(currentRow, 0);
       			aDatabase.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 1);
			aDatabase.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 2);
			aDatabase.m_VocDir = (String)tableScrollPane.getValueAt(currentRow, 3);
			aDatabase.m_OwnerName = (String)tableScrollPane.getValueAt(currentRow, 4);


		databaseDialog = new UDA_ObjCallDatabaseAdminDialog( rootPanel, "View Database - "+db.toStringWithoutVersion(),
					db,
					aDatabase,
					3,
					this,
					currentRow,
					counter);
	        rootPanel.getDisplayPane().add(databaseDialog);
		databaseDialog.show();
		counter++;    	
        	currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    public boolean updateObjCallDatabaseAdminTable(
		UDA_ObjCallDatabaseData aDatabase,
		int caller_type,
		int r) {

	// Same mode rules as the other update methods, applied to the five object call database
	// fields.
	switch(caller_type) {
		case 3:
			return(true);
		case 2:
			tableScrollPane.removeSelectedRows();
			return(true);
		case 1:
        		tableScrollPane.setValueAt(aDatabase.m_DatabaseName, r, 0);
        		tableScrollPane.setValueAt(aDatabase.m_UdtHome, r, 1);
        		tableScrollPane.setValueAt(aDatabase.m_UdtBin, r, 2);
        		tableScrollPane.setValueAt(aDatabase.m_VocDir, r, 3);
        		tableScrollPane.setValueAt(aDatabase.m_OwnerName, r, 4);
			break;
		default:
        		tableScrollPane.appendData(new UDA_UniServerData(
					aDatabase.m_DatabaseName,
					aDatabase.m_UdtHome,
					aDatabase.m_UdtBin,
					aDatabase.m_VocDir,
					aDatabase.m_OwnerName));
			break;
	}
        // As in updateDatabaseAdminTable, passing currentRow leaves it unchanged after an add or
        // update.
        setEditFields(currentRow);
	return(true);
    }
    //-- End of Object Call Database --------------------------------------------------------------//

                                   /***************************************
                                   		NFA Servers
                                   ***************************************/
    //-- NFA Servers ---------------------------------------------------------------//
    private void AddNFAServer( ) {
        UDA_NFAServer aServer = new UDA_NFAServer();
        UDA_NFADialog nfaDialog;
        // Defaults follow the object call server rules for home, bin and log directory. The
        // program name starts as nfa.server.
        aServer.m_UdtHome = db.udtHome.substring(0, db.udtHome.length()-1);
        aServer.m_UdtBin  = db.udtBin.substring(0, db.udtBin.length()-1);
        aServer.m_ProgramName = "nfa.server";
	if(db.isUnix()) {
        	aServer.m_LogDir = "/tmp";
	} else {
        	aServer.m_LogDir = "C:\\temp";
	}

	nfaDialog = new UDA_NFADialog( rootPanel, "Add NFA Server - "+db.toStringWithoutVersion(),
				tableScrollPane,
                                db,
                                aServer,
                                0,
                                this,
                                currentRow,
                                0);
        rootPanel.getDisplayPane().add(nfaDialog);
        nfaDialog.show();
    }

    private void UpdateNFAServer(  ) {
        UDA_NFADialog nfaDialog;
        if (currentRow < 0)
            return;

	counter=0;
	do {
		UDA_NFAServer aServer = new UDA_NFAServer();
		// Columns 0–11 hold the twelve NFA fields, from server name to password. This matches
		// colnum 12 and the order updateNFATable writes back.
		aServer.m_ServerName = (String)tableScrollPane.getValueAt(currentRow, 0);
		aServer.m_PortNumber = (String)tableScrollPane.getValueAt(currentRow, 1);
		aServer.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 2);
		aServer.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 3);
		aServer.m_ProgramName = (String)tableScrollPane.getValueAt(currentRow, 4);
		aServer.m_BasicType = (String)tableScrollPane.getValueAt(currentRow, 5);
		aServer.m_LogLevel = (String)tableScrollPane.getValueAt(currentRow, 6);
		aServer.m_LogDir = (String)tableScrollPane.getValueAt(currentRow, 7);
		aServer.m_Security = (String)tableScrollPane.getValueAt(currentRow, 8);
		aServer.m_UnixClient = (String)tableScrollPane.getValueAt(currentRow, 9);
		aServer.m_UserName = (String)tableScrollPane.getValueAt(currentRow, 10);
		aServer.m_Password = (String)tableScrollPane.getValueAt(currentRow, 11);

        	nfaDialog = new UDA_NFADialog( rootPanel, "Update NFA Server - "+db.toStringWithoutVersion(),
					tableScrollPane,
                               db,
                               aServer,
                               1,
                               this,
                               currentRow,
                               counter);
	        rootPanel.getDisplayPane().add(nfaDialog);
		nfaDialog.show();
		counter++;
        	currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    private void DeleteNFAServer(  ) {
        UDA_NFADialog nfaDialog;
        if (currentRow < 0)
            return;

	counter=0;
		// Single-row delete that reads all twelve columns and opens one dialog in mode 2 with
		// counter 0.
		UDA_NFAServer aServer = new UDA_NFAServer();
		aServer.m_ServerName = (String)tableScrollPane.getValueAt(currentRow, 0);
		aServer.m_PortNumber = (String)tableScrollPane.getValueAt(currentRow, 1);
		aServer.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 2);
		aServer.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 3);
		aServer.m_ProgramName = (String)tableScrollPane.getValueAt(currentRow, 4);
		aServer.m_BasicType = (String)tableScrollPane.getValueAt(currentRow, 5);
		aServer.m_LogLevel = (String)tableScrollPane.getValueAt(currentRow, 6);
		aServer.m_LogDir = (String)tableScrollPane.getValueAt(currentRow, 7);
		aServer.m_Security = (String)tableScrollPane.getValueAt(currentRow, 8);
		aServer.m_UnixClient = (String)tableScrollPane.getValueAt(currentRow, 9);
		aServer.m_UserName = (String)tableScrollPane.getValueAt(currentRow, 10);
		aServer.m_Password = (String)tableScrollPane.getValueAt(currentRow, 11);

       	nfaDialog = new UDA_NFADialog( rootPanel, "Delete NFA Server - "+db.toStringWithoutVersion(),
				tableScrollPane,
                               db,
                               aServer,
                               2,
                               this,
                               currentRow,
                               counter);
	rootPanel.getDisplayPane().add(nfaDialog);
	nfaDialog.show();
	counter++;
    }

    private void ViewNFAServer(  ) {
        UDA_NFADialog nfaDialog;
        if (currentRow < 0)
            return;

	counter=0;
	// Same per-row batch as UpdateNFAServer, in mode 3.
	do {
		UDA_NFAServer aServer = new UDA_NFAServer();
		aServer.m_ServerName = (String)tableScrollPane.getValueAt(currentRow, 0);
		aServer.m_PortNumber = (String)tableScrollPane.getValueAt(currentRow, 1);
		aServer.m_UdtHome = (String)tableScrollPane.getValueAt(currentRow, 2);
		aServer.m_UdtBin = (String)tableScrollPane.getValueAt(currentRow, 3);
		aServer.m_ProgramName = (String)tableScrollPane.getValueAt(currentRow, 4);
		aServer.m_BasicType = (String)tableScrollPane.getValueAt(currentRow, 5);
		aServer.m_LogLevel = (String)tableScrollPane.getValueAt(currentRow, 6);
		aServer.m_LogDir = (String)tableScrollPane.getValueAt(currentRow, 7);
		aServer.m_Security = (String)tableScrollPane.getValueAt(currentRow, 8);
		aServer.m_UnixClient = (String)tableScrollPane.getValueAt(currentRow, 9);
		aServer.m_UserName = (String)tableScrollPane.getValueAt(currentRow, 10);
		aServer.m_Password = (String)tableScrollPane.getValueAt(currentRow, 11);

        	nfaDialog = new UDA_NFADialog( rootPanel, "View NFA Server - "+db.toStringWithoutVersion(),
				tableScrollPane,
                               db,
                               aServer,
                               3,
                               this,
                               currentRow,
                               counter);
	rootPanel.getDisplayPane().add(nfaDialog);
	nfaDialog.show();
	counter++;    	
        currentRow = tableScrollPane.getSelectedNextRow();
	} while (currentRow >= 0);
    }

    public boolean updateNFATable(
		UDA_NFAServer aServer,
		int caller_type,
		int r ) {

	// Same mode rules as the other update methods, over twelve cells. Mode 1 overwrites columns
	// 0–11 of row r, and the default case appends a twelve-field row.
	switch(caller_type) {
		case 3:
			return(true);
		case 2:
			tableScrollPane.removeSelectedRows();
			return(true);
		case 1:
			tableScrollPane.setValueAt(aServer.m_ServerName, r, 0);
			tableScrollPane.setValueAt(aServer.m_PortNumber, r, 1);
			tableScrollPane.setValueAt(aServer.m_UdtHome, r, 2);
			tableScrollPane.setValueAt(aServer.m_UdtBin, r, 3);
			tableScrollPane.setValueAt(aServer.m_ProgramName, r, 4);
			tableScrollPane.setValueAt(aServer.m_BasicType, r, 5);
			tableScrollPane.setValueAt(aServer.m_LogLevel, r, 6);
			tableScrollPane.setValueAt(aServer.m_LogDir, r, 7);
			tableScrollPane.setValueAt(aServer.m_Security, r, 8);
			tableScrollPane.setValueAt(aServer.m_UnixClient, r, 9);
			tableScrollPane.setValueAt(aServer.m_UserName, r, 10);
			tableScrollPane.setValueAt(aServer.m_Password, r, 11);
			break;
		default:
			tableScrollPane.appendData(new UDA_UniServerData(aServer.m_ServerName,
					aServer.m_PortNumber,
					aServer.m_UdtHome,
					aServer.m_UdtBin,
					aServer.m_ProgramName,
					aServer.m_BasicType,
					aServer.m_LogLevel,
					aServer.m_LogDir,
					aServer.m_Security,
					aServer.m_UnixClient,
					aServer.m_UserName,
					aServer.m_Password));
			break;
	}
        // Reached only for modes 0 and 1, and records r as the current row.
        setEditFields(r);
	return(true);
    }
    //-- End of NFA servers ---------------------------------------------------------------//

    // Parses lines of ';'-separated fields, each line ending with '\n'
    private Object [][] parseInput(String inData) {
        int itemNum = 0, len, start = 0, endItem, numItem;
        Object [][] localData;

	// dataVector is replaced before any early return, so the constructor always hands the table an
	// empty Vector rather than a null one or one left from an earlier call.
	dataVector = new Vector();

        len = inData.length();
	// Empty input returns null, and no rows are added.
	if(len <= 0) return(null);

        UDALog.println("In parseInput()");
        UDALog.println("len = "+len);

        // The first pass counts only lines ending in '\n'. Text after the last newline is not
        // counted.
        while( start < len ) {
            if( (endItem = inData.indexOf('\n', start)) == -1) {
                break;
            } else {
                itemNum++;
                start = endItem +1;
            }
        }
        numItem = itemNum;

        UDALog.println("numItem = "+numItem);

        // Input with no newline at all also returns null.
        if(numItem == 0) return(null);

        start = 0;
        itemNum = 0;
        UDALog.println("colnum = "+colnum);
        // Each row gets exactly colnum slots, however many titles the kind has.
        localData = new Object [numItem][colnum];

        // The second pass requires each line to contain at least colnum-1 ';' separators before
        // its '\n'. The first colnum-1 fields end at a ';', and the last field runs to the
        // newline. With colnum 4, "a;b;c;d\n" gives a, b, c and d, and "a;b;c;d;e\n" gives a last
        // field of "d;e".
        while (start < len) {
            for(int i = 0; i < colnum - 1;i++) {
                endItem = inData.indexOf(';', start);
                localData[itemNum][i] = (Object) inData.substring(start, endItem);
                UDALog.println(localData[itemNum][i]);
                start = endItem + 1;
            }
            // After the colnum-1 separators, the last field runs up to the next newline, and start
            // then moves past that newline to the next line.
            endItem = inData.indexOf('\n', start);
            localData[itemNum][colnum-1] = (Object) inData.substring(start, endItem);
            start = endItem + 1;
            // Each parsed row is also wrapped in a UDA_UniServerData and appended, so dataVector
            // and the returned array list the same rows in the same order.
            UDA_UniServerData aServer =
                new UDA_UniServerData(colnum,  localData[itemNum]);

            dataVector.addElement(aServer);
            itemNum++;
        }
        UDALog.println(localData);
        // The constructor stores this array in data.
        return(localData);
    }

    /**
     * report the buttons in the panel
     *
     */
    public AbstractButton[] getPanelButtons() {
	// Returns the six buttons in their on-screen order, Add, Update, Delete, View, Cancel, Help,
	// as a new array on each call.
	return( new AbstractButton[]{btnAdd, btnUpdate, btnDelete, btnView, btnCancel, btnHelp} );
    } //end of getPanelButtons

}       //end of UDA_UniServer class
