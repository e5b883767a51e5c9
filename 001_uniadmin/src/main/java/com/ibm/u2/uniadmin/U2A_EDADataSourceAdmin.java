/*
 * Shows the EDA data source names of one database in a panel, and lets the user create, view or
 * edit, and delete the records behind them. The names come from a dynamic array when db.isUV() is
 * true and from a string array otherwise. After each New, Detail or Delete action the panel
 * rereads the names from the database. DataSourceDetail splits one record into text fields and a
 * ConnectionArray of ConnectionRow objects. ConnectionDetail produces a single row that
 * DataSourceDetail adds or swaps in. Connection edits stay in memory until Save joins every field
 * back into one mark-delimited record and hands it to db.saveDSDetails.
 */
package com.ibm.u2.uniadmin;

import asjava.uniclientlibs.UniString;

import java.awt.BorderLayout;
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel listing data source names with Close, New, Detail, Delete and Help buttons; the inner
 * dialog classes are non-static, so they read db, drvNames and reloadAccountNames from the
 * enclosing panel.
 */
public class U2A_EDADataSourceAdmin extends UDA_Panel
{


    private final String ACT_TITLE = "Accounts";

    public static final String DEFAULTPERMS = "rwxrwxrwx";
    /**
     * Database handle used for every fetch, save, delete, test and help call, and the source of
     * the delimiter marks that do_OK and ConnectionArray use.
     */
    private UDA_Database db;
    /**
     * Names backing dsnList; reloadAccountNames replaces the whole vector and isExistedAccName
     * searches it.
     */
    private Vector allDSNames; 
    /**
     * Driver names offered in every DataSourceDetail combo box; the constructor swaps a null
     * argument for an empty array, so this is never null afterwards.
     */
    private String[] drvNames;
    private JList dsnList;
    private JButton btnClose, btnNew, btnDetail, btnDelete, btnHelp; 

    /**
     * Heading shown above the list, and the title of the error box when a delete fails.
     */
    private String lsLabel;

    /**
     * o carries the initial names: a UniString when db.isUV() is true, otherwise a String[]; as
     * holds the driver names, and parentPane is used only to centre the frame.
     */
    public U2A_EDADataSourceAdmin(UDA_MainPanel parentPane, String s, 
                    UDA_Database d, Object o, String[] as)
    {

	        db = d;
                lsLabel = s;
                // The type of o depends on the database kind, so the branch decides which cast is
                // valid; passing the wrong type throws ClassCastException.
                if(db.isUV()){
                    allDSNames = new Vector();
                    if(o != null){
                        // A null o leaves the list empty in this branch; the non-UV branch has no
                        // such check and needs a non-null array.
                        U2A_DynArray arr = new U2A_DynArray(db, (UniString) o);
                        int c = arr.count();
                        // Dynamic array positions are 1-based, and the loop extracts positions 1
                        // through count()+1 (for count() = 2 that is three extracts);
                        // ConnectionArray adds one to its count in the same way.
                        for (int i = 1; i <= c + 1; i++)
                                allDSNames.add(arr.extract(i).toString());
                    }
                }else{
                    allDSNames = new Vector();
                    // Names are copied one by one into a new Vector, so later reloads never touch
                    // the caller's array.
                    String[] dsArray = (String[])o;
                    for(int i = 0; i < dsArray.length; i++)
                         allDSNames.add(dsArray[i]);
                }
                // With no driver names the combo in DataSourceDetail is empty, its selected index
                // stays -1, and setButtonStatus keeps Save disabled.
                if(as == null)
                    drvNames = new String[0];
                else
                    drvNames = as;

                dsnList = new JList(allDSNames);
      		JScrollPane slPane = new JScrollPane(dsnList);
		slPane.setPreferredSize(new Dimension(250, 250));

                dsnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Detail and Delete act on the selected name, so they are enabled only while the list has
		// a selection; getValueIsAdjusting filters out the intermediate events fired during a
		// mouse drag.
		dsnList.addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (e.getValueIsAdjusting() == false) {
                            if (dsnList.getMinSelectionIndex() >= 0){
                                btnDetail.setEnabled(true);
                                btnDelete.setEnabled(true);
                            }
                            else{
                                btnDetail.setEnabled(false);
                                btnDelete.setEnabled(false);
                            }
                        }
                    }
                });

      		// A double-click routes through btnDetail.doClick() so it runs the same "Detail"
      		// branch of the shared listener as the button.
      		dsnList.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        if (e.getClickCount() == 2)
                            btnDetail.doClick();
                    }
                });

                btnClose = new JButton("Close");
		btnClose.setActionCommand("Close");
      		btnClose.setMnemonic('C');

		btnNew = new JButton("New...");
      		btnNew.setActionCommand("New");
                btnNew.setMnemonic('N');
                btnNew.setToolTipText("Add a new EDA data source record");

		btnDetail = new JButton("Detail...");
      		btnDetail.setActionCommand("Detail");
                btnDetail.setMnemonic('D');
                btnDetail.setToolTipText("Edit selected EDA data source record");
		
                btnDelete = new JButton("Delete...");
      		btnDelete.setActionCommand("Delete");
      		// 'D' already belongs to Detail, so Delete uses the 'l' in its label as its mnemonic.
      		btnDelete.setMnemonic('l');
                btnDelete.setToolTipText("Delete selected EDA data source record");

		btnHelp = new JButton("Help");
      		btnHelp.setActionCommand("Help");
      		btnHelp.setMnemonic('H');

		// Zero rows with one column stacks the buttons vertically, one per row, with a 10-pixel
		// gap.
		JPanel br = new JPanel(new GridLayout(0, 1, 0, 10));
      		br.add(btnClose);
                br.add(btnNew);
                br.add(btnDetail);
                br.add(btnDelete);
                br.add(btnHelp);

      		// Nothing is selected when the panel opens, so the buttons that need a selection start
      		// disabled until the selection listener enables them.
      		btnDetail.setEnabled(false);
      		btnDelete.setEnabled(false);

		// One listener serves all five buttons and branches on the action command strings set
		// above; a button whose command matches no branch does nothing.
		ActionListener l = new ActionListener() {
        	        public void actionPerformed(ActionEvent e) {
        	            String str = e.getActionCommand();
        	            if (str.equals("Close"))
                                    dispose();
        	            else if (str.equals("New")){
                                DataSourceDetail d;
                                // Passing null for both name and details puts DataSourceDetail
                                // into create mode with an empty ConnectionArray.
                                d = new DataSourceDetail(UDA_Utilities.mainFrame, "New EDA Data Source - " + db.toStringWithoutVersion(), null, null); 
                                d.pack();
                                d.setLocationRelativeTo(UDA_Utilities.mainFrame);
                                d.setVisible(true);
                                // Runs once setVisible returns and refreshes the list whether the
                                // dialog was saved or cancelled.
                                reloadAccountNames();
                            } else if (str.equals("Detail")){
                                String dsName = (String)dsnList.getSelectedValue();
                                // The stored record is fetched fresh for the selected name and
                                // parsed by the dialog's LoadDSDetails.
                                String dsDets = db.getEDADSDetails(dsName);
                                DataSourceDetail d;
                                d = new DataSourceDetail(UDA_Utilities.mainFrame, "EDA Data Source Details - " + db.toStringWithoutVersion(), dsName, dsDets); 

                                d.pack();
                                d.setLocationRelativeTo(UDA_Utilities.mainFrame);
                                d.setVisible(true);
                                reloadAccountNames();
                            } else if (str.equals("Delete")){
                                StringBuffer sb = new StringBuffer();
                                String dsName = (String)dsnList.getSelectedValue();
                                // deleteEDADS reports failure by returning false and writing its
                                // message into sb; the list is reloaded in both outcomes.
                                if (!db.deleteEDADS(dsName, sb))
                                        UDA_Utilities.reportError(lsLabel, "Failed to delete EDA data source record. Error message: " + sb.toString());
                                reloadAccountNames(); 
                            } else if (str.equals("Help")) {
        	                db.showHelpTopic("Administering EDA Data Source");
                            }
                        }
           	};

		btnClose.addActionListener(l);
                btnNew.addActionListener(l);
                btnDetail.addActionListener(l);
                btnDelete.addActionListener(l);
		btnHelp.addActionListener(l);

		JPanel bPanel = new JPanel(new BorderLayout());
      		bPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      		bPanel.add(br, BorderLayout.NORTH);

		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(slPane, BorderLayout.CENTER);
		topPanel.add(bPanel, BorderLayout.EAST);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(new JLabel(lsLabel), BorderLayout.NORTH);
		add(topPanel, BorderLayout.CENTER);

		// The frame properties are set before packFrame so that the packed size, read back by
		// getSize below, is the size used to centre the frame.
		setFrameResizable(true);
      		setFrameMaximizable(true);
      		setFrameIconifiable(true);
      		setFrameClosable(true);
	        packFrame();

        	// Worked example: a parent of 800x600 and a packed panel of 300x280 give x =
        	// (800-300)/2 = 250 and y = (600-280)/2 - 10 = 150, so the frame sits centred and 10
        	// pixels higher.
        	Dimension mySize = parentPane.getSize();
        	Dimension mySize2 = getSize();

      		setFrameBounds((mySize.width - mySize2.width)  / 2, (mySize.height - mySize2.height) / 2 - 10, mySize2.width, mySize2.height);
        	setFramePreferredSize(mySize2);

        	this.setFrameIcon(UDA_Utilities.eda_datasource);
    }
    
    /**
     * Replaces allDSNames with the names now stored in the database and pushes them into dsnList;
     * called by the panel's actions and by ConnectionDetail's OK button, and synchronized on this
     * panel.
     */
    private synchronized void reloadAccountNames()
    {
    	// Returns the same two shapes the constructor accepts, dynamic-array data when isUV() is
    	// true and a String[] otherwise, and is parsed the same way.
    	Object dsNames = db.getEDADSNames();
        if(db.isUV()){
            allDSNames = new Vector();
            if (dsNames!= null){
                U2A_DynArray arr = new U2A_DynArray(db, dsNames);
                int c = arr.count();
                for (int i = 1; i <= c + 1; i++)
                        allDSNames.add(arr.extract(i).toString());
            }
        }else{
            allDSNames = new Vector();
            String[] dsArray = (String[])dsNames;
            for(int i = 0; i < dsArray.length; i++)
                 allDSNames.add(dsArray[i]);
        }
        // setListData gives the list a fresh model built from the new vector, so the list shows
        // exactly the reloaded names.
        dsnList.setListData(allDSNames);
    }
    
    /**
     * Linear, case-sensitive search of the names loaded at the last reload; "ABC" does not match
     * "abc".
     */
    public boolean isExistedAccName(String dsName)
    {
      	for (int i = 0; i < allDSNames.size(); i++){
                String s = (String)allDSNames.elementAt(i);
      		if (s.equals(dsName)){
      			return true;
        	}
      	}
      	return false;
    }

    /**
     * Returns the five panel buttons in the order they are stacked on screen.
     */
    public AbstractButton[] getPanelButtons()
    {
    	return new AbstractButton[] { btnClose, btnNew, btnDetail, btnDelete, btnHelp };
    }

    /**
     * Dialog for one data source record: header fields, a list of connection definitions, and
     * Save, Cancel and Help buttons.
     */
    class DataSourceDetail extends U2A_CommonDialog
    {
        private U2A_TextField dsname, dbName;
        private JComboBox cboDriver;
        private U2A_TextField desc; 
        private JButton bt_OK, bt_Cancel, bt_Help;
        private JList lstConn;
        private JButton btnAdd, btnDelete, btnEdit, btnTest; 
        private String title; 
        /**
         * In-memory connection rows; Add, Edit and Delete change only this until do_OK writes the
         * whole record.
         */
        private ConnectionArray conns;
        /**
         * True when either the name or the details is null; it decides the help topic and whether
         * LoadDSDetails fills the fields.
         */
        private boolean bCreateAccount;
        /**
         * Dirty flag read by do_test; set by dataChanged and cleared after a load or a successful
         * save.
         */
        private boolean accChanged = false;

    	public DataSourceDetail(Frame owner, String title, String dsName, String dsDets)
        {
            super(owner, title, true);
            this.title = title;

            // Create mode needs only one of the two to be missing; a name with null details is
            // treated as a new record.
            if(dsName == null || dsDets == null)
                bCreateAccount = true;
            else
                bCreateAccount = false;

            // setupPane must run first because LoadDSDetails writes into the fields and lists that
            // it creates.
            getContentPane().add(setupPane());
            LoadDSDetails(dsName, dsDets);
            // Loading text and selecting a driver fire the listeners that reach setButtonStatus,
            // which calls dataChanged; resetting here means a record that has just been loaded
            // does not count as changed.
            accChanged = false;
    	}

        private JPanel setupPane()
        {
            int intFieldIndentation = 5;
            JPanel plCataLabels = new JPanel(new GridLayout(0, 1, 0, intFieldIndentation));
            plCataLabels.setBorder(BorderFactory.createEmptyBorder(0,0,0,10));
            plCataLabels.add(new JLabel("EDA DSN"));
            plCataLabels.add(new JLabel("External DB Name"));
            plCataLabels.add(new JLabel("Driver"));
            plCataLabels.add(new JLabel("Description")); 
            
            JPanel plCataText = new JPanel(new GridLayout(0, 1, 0, intFieldIndentation));
            dsname = new U2A_TextField();
            dsname.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());
            dbName = new U2A_TextField();
            dbName.setToolTipText("Enter external database name, which EDA will use to access external database");
            dbName.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());
            // The same shared drvNames array backs every dialog's combo box; a stored driver that
            // is not in the list leaves the selection unchanged in LoadDSDetails.
            cboDriver = new JComboBox(drvNames);

            // Changing the driver rechecks whether Save may be enabled and also marks the record
            // dirty through setButtonStatus.
            ActionListener l = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setButtonStatus();
        	}
            };
    
            cboDriver.addActionListener(l);

            desc = new U2A_TextField();
            desc.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());

            plCataText.add(dsname);
            plCataText.add(dbName);
            plCataText.add(cboDriver);
            plCataText.add(desc); 

            JPanel plCatalog = new JPanel(new BorderLayout());
            plCatalog.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
            plCatalog.add(plCataLabels, BorderLayout.WEST);
            plCatalog.add(plCataText, BorderLayout.CENTER);

            JPanel topPanel = new JPanel(new BorderLayout());
            topPanel.add(plCatalog, BorderLayout.NORTH);
            topPanel.add(setupConnectionPane(), BorderLayout.CENTER);

            JPanel xpaneButtons = new JPanel(new GridLayout(0, 1, 0, 10));
            bt_OK = new JButton("Save");
            bt_OK.setActionCommand("OK");
            bt_OK.setMnemonic('S');
            bt_OK.setToolTipText("Save this EDA data source");
            bt_Cancel = new JButton("Cancel");
            bt_Cancel.setActionCommand("Cancel");
            bt_Cancel.setMnemonic('C');
            bt_Help = new JButton("Help");
            bt_Help.setActionCommand("Help");
            bt_Help.setMnemonic('H');
            xpaneButtons.add(bt_OK);
            xpaneButtons.add(bt_Cancel);
            xpaneButtons.add(bt_Help);

            JPanel bPanel = new JPanel(new BorderLayout());
            bPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            bPanel.add(xpaneButtons, BorderLayout.NORTH);

            JPanel xpaneAll = new JPanel(new BorderLayout());
            xpaneAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            xpaneAll.add(topPanel, BorderLayout.CENTER);
            xpaneAll.add(bPanel, BorderLayout.EAST);

            // Called after bt_OK is created, because setButtonStatus enables or disables it.
            setButtonStatus();
            this.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    setVisible(false);
                    // dialogReturn codes used here: -1 window closed, 0 saved, 2 cancelled.
                    dialogReturn = -1;
                }

                public void windowOpened(WindowEvent e)
                {
                    bt_OK.requestFocus();
                }
            });

            bt_OK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The dialog stays open when do_OK fails, so the user can correct the fields
                    // after the error message.
                    if(do_OK())
                    {
                        setVisible(false);
                        dialogReturn = 0;
                    }
                }
            });

            bt_Cancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            bt_Help.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
		    // Create mode and view/edit mode open different help topics.
		    if(bCreateAccount)
	        		db.showHelpTopic("Adding a New EDA Data Source");
		    else
	        		db.showHelpTopic("View EDA Data Source");
                }
            });

            return xpaneAll;
        }

	/**
	 * Builds the "Connection Definitions" box: the list of connection user names with Add, Edit,
	 * Delete and Test buttons that act on conns.
	 */
	private JPanel setupConnectionPane()
	{
	 	lstConn = new JList();
	 	JScrollPane slPane = new JScrollPane(lstConn);
	 	slPane.setPreferredSize(new Dimension(200, 200));
	 	lstConn.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Edit, Delete and Test need a selected connection and are enabled only while one exists.
		lstConn.addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (e.getValueIsAdjusting() == false) {
                            if (lstConn.getMinSelectionIndex() >= 0){
                                btnEdit.setEnabled(true);
                                btnDelete.setEnabled(true);
                                btnTest.setEnabled(true);
                            }else{
                                btnEdit.setEnabled(false);
                                btnDelete.setEnabled(false);
                                btnTest.setEnabled(false);
                            }
                        }
                    }
                });

      		// A double-click on a connection acts as pressing Edit.
      		lstConn.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        if (e.getClickCount() == 2)
                            btnEdit.doClick();
                    }
                });

                btnAdd = new JButton("Add...");
                btnAdd.setActionCommand("Add");
                btnAdd.setMnemonic('A');
                btnAdd.setToolTipText("Add a new EDA connection definition");
		btnEdit = new JButton("Edit...");
                btnEdit.setActionCommand("Edit");
                btnEdit.setMnemonic('E');
                btnEdit.setToolTipText("Edit selected EDA connection definition");

                btnDelete = new JButton("Delete");
                btnDelete.setActionCommand("Delete");
                // As on the outer panel, 'l' is used because Delete's first letter clashes with
                // another button.
                btnDelete.setMnemonic('l');
                btnDelete.setToolTipText("Delete selected EDA connection definition");

                btnTest = new JButton("Test");
            	btnTest.setActionCommand("Test");
                btnTest.setMnemonic('T');
                btnTest.setToolTipText("Test selected EDA connection");

            	JPanel br = new JPanel(new GridLayout(0, 1, 0, 10));
            	br.add(btnAdd);
              	br.add(btnEdit);
            	br.add(btnDelete);
                // An empty label takes a grid cell and separates Test from the editing buttons.
                br.add(new JLabel());
            	br.add(btnTest);

            	btnEdit.setEnabled(false);
            	btnDelete.setEnabled(false);
            	btnTest.setEnabled(false);

            	// Shared handler for the four connection buttons; every branch ends with
            	// reloadConnectionRows so the list reflects conns.
            	ActionListener l = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String str = e.getActionCommand();

                    if (str.equals("Add")){
            		ConnectionDetail d;
            		d = new ConnectionDetail(UDA_Utilities.mainFrame, "New EDA Connection - " + db.toStringWithoutVersion(), null, null);
               		d.pack();
               		d.setLocationRelativeTo(UDA_Utilities.mainFrame);
               		d.setVisible(true);

                        ConnectionRow conn;
                        // getNewConnection stays null unless ConnectionDetail's OK passed its
                        // checks, so Cancel or closing the window adds nothing and leaves the
                        // record clean.
                        conn = d.getNewConnection();
                        if (conn != null){
                            conns.addConnectionRow(conn);
                            dataChanged();
                        }
            	    }else if (str.equals("Edit")){
                        String connName = (String) lstConn.getSelectedValue();
                	// Rows are looked up by user name, and getConnectionRow returns the first
                	// match, so when two rows share a user only the first can be edited, deleted
                	// or tested here.
                	ConnectionRow oldConn = conns.getConnectionRow(connName);
                	ConnectionDetail d;
                	d = new ConnectionDetail(UDA_Utilities.mainFrame, "EDA Connection Details - " + db.toStringWithoutVersion(), connName, oldConn);
                	d.pack(); 
                	d.setLocationRelativeTo(UDA_Utilities.mainFrame);
                	d.setVisible(true);

			ConnectionRow  newConn = d.getNewConnection();
			if (newConn != null){
	    			// Replacement matches by object identity, which is why oldConn is the exact
	    			// object that getConnectionRow returned.
	    			conns.replaceConnectionRow(oldConn, newConn);
			    	dataChanged();
                	}
            	    }else if (str.equals("Delete")){
                        String connName = (String) lstConn.getSelectedValue();                
                	ConnectionRow rw = conns.getConnectionRow(connName);
    			// Removal takes effect only in memory; the record in the database changes on the
    			// next Save.
    			conns.deleteConnectionRow(rw);
			dataChanged();
            	    }else if (str.equals("Test")){
                        String connName = (String) lstConn.getSelectedValue();                
                	ConnectionRow rw = conns.getConnectionRow(connName);
    			// do_test may first save the whole record when it is dirty, and uses the data
    			// source name as typed in the dialog.
    			do_test(rw);
            	    }

            	    reloadConnectionRows();
        	}
     	   };

		btnAdd.addActionListener(l);
            	btnEdit.addActionListener(l);
            	btnDelete.addActionListener(l);
            	btnTest.addActionListener(l);

            	JPanel bPanel = new JPanel(new BorderLayout());
            	bPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            	bPanel.add(br, BorderLayout.NORTH);

            	JPanel topPanel = new JPanel(new BorderLayout());
            	topPanel.add(slPane, BorderLayout.CENTER);
            	topPanel.add(bPanel, BorderLayout.EAST);

            	EmptyBorder eb = new EmptyBorder(10, 10, 10, 10);
            	TitledBorder tb = new TitledBorder(null,"Connection Definitions", TitledBorder.LEFT, TitledBorder.TOP);
            	CompoundBorder cb = new CompoundBorder(tb, eb);

		topPanel.setBorder(cb);

            	return topPanel;
        }

        /**
         * In create mode only an empty ConnectionArray is made; otherwise the fields and
         * connection rows are filled from the dynamic array parsed out of dsDets.
         */
        private void LoadDSDetails(String dsName, String dsDets)
        {
            if(bCreateAccount)
            {
                conns = new ConnectionArray();
            }
            else
            {
                dsname.setText(dsName);
                // Field numbers follow the layout noted below and match the order in which do_OK
                // writes the fields back.
                U2A_DynArray da = new U2A_DynArray(db, dsDets);
                // fields: 1 DB name, 2 driver, 3 users, 4 holds, 5 qualified users, 6 description, 7 passwords
                dbName.setText((da.extract(1, 0, 0)).toString());
                String driver = (da.extract(2, 0, 0)).toString();
                // setSelectedItem fires the combo's action listener, which runs setButtonStatus
                // and marks the dialog dirty; the constructor clears that afterwards.
                cboDriver.setSelectedItem(driver);
                desc.setText((da.extract(6, 0, 0)).toString());

        	// Fields 3, 4, 5 and 7 are parallel value lists, so value i of each field together
        	// makes connection row i.
        	conns = new ConnectionArray(da.extract(3), da.extract(4), da.extract(5), da.extract(7));
                lstConn.setListData(conns.getConnNames());
            }
        }

        /**
         * Rebuilds the list from conns' user names in array order.
         */
        private void reloadConnectionRows()
        {
            lstConn.setListData(conns.getConnNames());
        }

        /**
         * Joins the seven fields with the field mark and writes the record; returns false and
         * reports the database's message if the save fails, true otherwise.
         */
        private boolean do_OK()
        {
            // marks[1], marks[2] and marks[3] are used as the field, value and subvalue separators
            // respectively.
            Character ASCField = db.marks[1];
            Character ASCValue = db.marks[2];
            Character ASCSubval = db.marks[3];

            StringBuffer sb = new StringBuffer();
            // Worked example: DB name "X", driver "D", users alice and bob gives "X" FM "D" FM
            // "alice" VM "bob" FM holds FM qualified users FM description FM passwords, with no
            // trailing mark.
            sb.append(dbName.getText().trim()).append(ASCField);
            sb.append((String)cboDriver.getSelectedItem()).append(ASCField);
            sb.append(conns.getUsers(ASCValue)).append(ASCField);
            sb.append(conns.getHolds(ASCValue)).append(ASCField);
            sb.append(conns.getQualifieds(ASCValue, ASCSubval)).append(ASCField);
            sb.append(desc.getText()).append(ASCField);
            sb.append(conns.getPasswds(ASCValue)); 

            StringBuffer errMsg = new StringBuffer();

	    // The name comes first, then a newline, then the record; a blank name with surrounding
	    // spaces is trimmed to an empty string here.
	    if(!db.saveDSDetails(dsname.getText().trim() + "\n" + sb.toString(), errMsg))
            {
                UDA_Utilities.reportError(title, "Failed to save EDA data source record. Error message: " + errMsg.toString());
                return false;
            }

            // A successful save clears the dirty flag, so a Test right after Save skips the save
            // prompt.
            accChanged = false;
            return true;
        }

        /**
         * Tests one connection row against the data source; when the dialog has unsaved changes it
         * must be saved first, because the test uses the stored record.
         */
        private boolean do_test(ConnectionRow conn)
        {
            String dsName = dsname.getText().trim();
            // If the user declines or the save fails, the test is abandoned and false is returned
            // without contacting the database.
            if(isDirty())
            { 
                if(!UDA_Utilities.askDialog("Confirm Save", "'" + dsName + "' has been changed. You need to save this data source first."))
                    return false;
                else if(!do_OK())
                    return false;
	    }

            StringBuffer errMsg = new StringBuffer();
            // The request is the data source name, user and password joined by newlines; failure
            // text comes back through errMsg.
            if(!db.testDataSourceConnection(dsName + "\n" + conn.getUser() + "\n" + conn.getPasswd(), errMsg))
            {
                UDA_Utilities.reportError(title, "Failed to make connection to data source '" 
                    + dsName + "' using '" + conn.getUser() + "'. Error message: " + errMsg.toString());
                return false;
            }

            UDA_Utilities.reportInformation(title, "Successfully made connection to data source '" 
                + dsName + "'.");
            return true;
        }

        /**
         * Save needs a non-empty name, a non-empty external DB name and a selected driver; text is
         * not trimmed here, so a name of only spaces still enables Save.
         */
        protected void setButtonStatus()
        {        
            boolean enabledOK = true;

            if(dsname.getText().length() <= 0)
                enabledOK = false;

            if(dbName.getText().length() <= 0)
                enabledOK = false;

            if(cboDriver.getSelectedIndex() < 0)
                enabledOK = false;

            bt_OK.setEnabled(enabledOK);
            // Every call marks the dialog dirty, including calls made while loading, so any caller
            // that just loaded must clear accChanged itself.
            dataChanged();
        }

        /**
         * Sets the dirty flag; cleared only by the constructor after loading and by a successful
         * do_OK.
         */
        private void dataChanged()
        {
            accChanged = true;
        }

        private boolean isDirty()
        {
            return accChanged;
        }
    }

    /**
     * Modal editor for one connection row; it never writes to the database, and its result is read
     * through getNewConnection after the dialog closes.
     */
    class ConnectionDetail extends U2A_CommonDialog
    {
        private U2A_TextField txtUser;
        private JPasswordField txtPasswd, txtRePasswd;
        private JComboBox cboHold; 
        private U2A_TextField txtQualified; 
        private String[] holds;
        private JButton btnOK, btnCancel, btnHelp;
        private boolean bNew; 
        private String connName;
        private String title; 
        private String connDets;

	private ConnectionRow newConnection;

    	public ConnectionDetail(Frame owner, String title, String connName, ConnectionRow conn)
        {
            super(owner, title, true);

            // Index 0 is "YES" and index 1 is "NO"; LoadConnDetails and do_OK both rely on this
            // order.
            holds = new String[]{"YES", "NO"};

	    // A null row means a new connection; otherwise the fields start with the row's values.
	    if(conn != null)
                bNew = false;
            else
                bNew = true;

            this.title = title;
            this.connName = connName;
	    getContentPane().add(setupPane());

            LoadConnDetails(conn);
    	}

        private JPanel setupPane()
        {
            int intFieldIndentation = 5;
            JPanel plCataLabels = new JPanel(new GridLayout(0, 1, 0, intFieldIndentation));
            plCataLabels.setBorder(BorderFactory.createEmptyBorder(0,0,0,10));
            plCataLabels.add(new JLabel("Login User ID"));
            plCataLabels.add(new JLabel("Password"));
            plCataLabels.add(new JLabel("Re-enter Password"));
            plCataLabels.add(new JLabel("Hold Flag"));
            plCataLabels.add(new JLabel("Qualified Users")); 
            
            JPanel plCataText = new JPanel(new GridLayout(0, 1, 0, intFieldIndentation));
            txtUser = new U2A_TextField(20);
            txtUser.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());
            txtPasswd = new JPasswordField();
            txtRePasswd = new JPasswordField();

            // Changing the hold flag rechecks whether OK may be enabled.
            cboHold = new JComboBox(holds);
            ActionListener l = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setButtonStatus();
            }};
    
            cboHold.addActionListener(l);

            txtQualified = new U2A_TextField();
            txtQualified.setToolTipText("Enter qualified users, separated by pipe sign '|'");
            txtQualified.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());

            plCataText.add(txtUser);
            plCataText.add(txtPasswd);
            plCataText.add(txtRePasswd);
            plCataText.add(cboHold);
            plCataText.add(txtQualified); 

            JPanel plCatalog = new JPanel(new BorderLayout());
            plCatalog.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
            plCatalog.add(plCataLabels, BorderLayout.WEST);
            plCatalog.add(plCataText, BorderLayout.CENTER);

            JPanel xpaneButtons = new JPanel(new GridLayout(0, 1, 0, 10));
            btnOK = new JButton("OK");
            btnOK.setActionCommand("OK");
            btnOK.setMnemonic('O');
            btnCancel = new JButton("Cancel");
            btnCancel.setActionCommand("Cancel");
            btnCancel.setMnemonic('C');
            btnHelp = new JButton("Help");
            btnHelp.setActionCommand("Help");
            btnHelp.setMnemonic('H');
            xpaneButtons.add(btnOK);
            xpaneButtons.add(btnCancel);
            xpaneButtons.add(btnHelp);

            JPanel bPanel = new JPanel(new BorderLayout());
            bPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            bPanel.add(xpaneButtons, BorderLayout.NORTH);

            JPanel xpaneAll = new JPanel(new BorderLayout());
            xpaneAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            xpaneAll.add(plCatalog, BorderLayout.CENTER);
            xpaneAll.add(bPanel, BorderLayout.EAST);

            // Runs once btnOK exists, because setButtonStatus enables or disables it.
            setButtonStatus();
            this.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    setVisible(false);
                    dialogReturn = -1;
                }

                public void windowOpened(WindowEvent e)
                {
                    btnOK.requestFocus();
                }
            });

            btnOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if(do_OK())
                    {
                        setVisible(false);
                        dialogReturn = 0;

			// isAccountChanged always returns true, so each successful OK also rereads the data
			// source names on the outer panel.
			if(isAccountChanged())
                                reloadAccountNames();
                    }
                }
            });

            btnCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            btnHelp.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if(bNew)
                        db.showHelpTopic("Adding a New EDA Connection");
                    else
                        db.showHelpTopic("View EDA Connection");
                }
            });

            return xpaneAll;
        }

        /**
         * For an existing row both password fields get the stored password so they match at once;
         * a new row gets "*" as its qualified users, which also meets the non-empty rule for OK.
         */
        private void LoadConnDetails(ConnectionRow conn)
        {
            if(!bNew)
            {
                txtUser.setText(conn.getUser());
                txtPasswd.setText(conn.getPasswd());
                txtRePasswd.setText(conn.getPasswd());

                // Any hold value other than "YES", ignoring case, including an empty one, is shown
                // as "NO".
                if(conn.getHold().equalsIgnoreCase("YES"))
                    cboHold.setSelectedIndex(0);
                else
                    cboHold.setSelectedIndex(1);

                txtQualified.setText(conn.getQualified());
       	    }else
                txtQualified.setText("*");

            setButtonStatus();
        }

        /**
         * OK needs a non-blank user after trimming, a hold choice and non-blank qualified users;
         * the passwords are checked only when OK is pressed.
         */
        protected void setButtonStatus()
        {        
            boolean enabledOK = true;

            if(txtUser.getText().trim().length() <= 0)
                enabledOK = false;

            if(cboHold.getSelectedIndex() < 0)
                enabledOK = false;

            if(txtQualified.getText().trim().length() <= 0)
                enabledOK = false;

            btnOK.setEnabled(enabledOK);
        }

        /**
         * Always returns true.
         */
        public boolean isAccountChanged()
        { 
            boolean changed = true;
            return changed;
        }

        /**
         * Checks that the two password fields agree and, if so, builds the new row; OK with a
         * mismatch keeps the dialog open and getNewConnection keeps its previous value.
         */
        private boolean do_OK()
        {
            boolean res = true;
    
            String passWd = new String(txtPasswd.getPassword());
            String rePasswd = new String(txtRePasswd.getPassword());

            //Confirm the passwords match
            boolean changePassword = true;
            // Different lengths fail at once ("ab" vs "abc"); equal non-zero lengths must also be
            // equal strings; two empty fields pass and store an empty password.
            if(passWd.length() != rePasswd.length())
                changePassword = false;
            else if(passWd.length() != 0 && !passWd.equals(rePasswd)) 
                changePassword = false;

            if(!changePassword)
            {
                UDA_Utilities.reportError(title, "The passwords entered don't match.");
                return false;
            }
    
            // The hold string is rebuilt from the combo index, not from the item text, so the row
            // always stores exactly "YES" or "NO".
            newConnection = new ConnectionRow(txtUser.getText().trim(), (cboHold.getSelectedIndex() == 0 ? "YES" : "NO"), txtQualified.getText().trim(), passWd);	
     
            return res;
        }

        /**
         * Null unless do_OK has succeeded on this dialog instance.
         */
        public ConnectionRow getNewConnection()
        {
    	    return newConnection;
        }
    }

    /**
     * Ordered, fixed-size array of connection rows; each change allocates a new array, and the
     * get* methods write it back as value-mark-separated fields in array order.
     */
    class ConnectionArray
    {
        private ConnectionRow[] connArray;

        public ConnectionArray()
        {
            connArray = new ConnectionRow[0];
        }

        /**
         * Each argument is the dynamic array of one record field; value i of each field forms row
         * i.
         */
        public ConnectionArray(U2A_DynArray users, U2A_DynArray holds, U2A_DynArray qualifieds, U2A_DynArray passwds)
        {
            // The row count is count(1)+1, so a field holding "a" VM "b" yields count(1) plus one
            // rows; an empty field still yields one row.
            int numOfusers = users.count(1);
    	    numOfusers += 1;

            connArray = new ConnectionRow[numOfusers];
            Character ASCSubval = db.marks[3];

            for(int i = 1; i <= numOfusers; i++)
            { 
                String q = (qualifieds.extract(1, i)).toString();
                // Qualified users are stored with subvalue marks but edited as text with '|'
                // between names; getQualifieds converts them back.
                q = UDA_Utilities.convert(q, ASCSubval.charValue(), '|');
                connArray[i-1] = new ConnectionRow((users.extract(1, i)).toString(),
                            (holds.extract(1, i)).toString(),
                            q,  
                            (passwds.extract(1, i)).toString());
            }
        }

        /**
         * User names in array order, used as the list's display data and as the lookup key for
         * getConnectionRow.
         */
        public String[] getConnNames()
        {
            String[] connNames = new String[connArray.length];
            for(int i = 0; i < connNames.length; i++)
                connNames[i] = connArray[i].getUser();

            return connNames;
        }

        /**
         * Returns the first row whose user equals the argument exactly, or null when none matches.
         */
        public ConnectionRow getConnectionRow(String user)
        {
            for(int i = 0; i < connArray.length; i++)
            {
                if(connArray[i].getUser().equals(user))
                    return connArray[i];
            }

            return null; 
        }

        /**
         * Appends at the end by copying into an array one longer; duplicate user names are not
         * checked.
         */
        public void addConnectionRow(ConnectionRow conn)
        {
            ConnectionRow[] newConns = new ConnectionRow[connArray.length + 1];
            for(int i = 0; i < connArray.length; i++)
                newConns[i] = connArray[i];
            newConns[connArray.length] = conn;

            connArray = newConns; 
        }

        /**
         * Replaces every slot that holds the same object as oldConn; an equal but different object
         * matches nothing, and the array is left unchanged.
         */
        public void replaceConnectionRow(ConnectionRow oldConn, ConnectionRow newConn)
        {
            for(int i = 0; i < connArray.length; i++)
            {
                if(connArray[i] == oldConn)
                    connArray[i] = newConn;
            }
        }

        /**
         * The new array is one shorter and keeps the order of the rows that are not identical to
         * conn, so conn must be present exactly once.
         */
        public void deleteConnectionRow(ConnectionRow conn)
        {
            ConnectionRow[] newConns = new ConnectionRow[connArray.length - 1];
            int counter = 0;
            for(int i = 0; i < connArray.length; i++)
            {
                if(connArray[i] != conn)
                    newConns[counter++] = connArray[i];
            }
            connArray = newConns;
        }

        /**
         * Joins user names with the value mark; no rows give "", one row gives just that name, and
         * alice, bob give "alice" VM "bob".
         */
        public String getUsers(Character ASCValue)
        {
            StringBuffer userName = new StringBuffer();
            if(connArray.length > 0)
                userName.append(connArray[0].getUser());

            for(int i = 1; i < connArray.length; i++)
                userName.append(ASCValue).append(connArray[i].getUser());
            return userName.toString();
        }

        /**
         * Same joining rule as getUsers, applied to the passwords, so value i here lines up with
         * user i.
         */
        public String getPasswds(Character ASCValue)
        {
            StringBuffer passWds = new StringBuffer();
            if(connArray.length > 0)
	    	passWds.append(connArray[0].getPasswd());

	    for(int i = 1; i < connArray.length; i++)
                passWds.append(ASCValue).append(connArray[i].getPasswd());
            return passWds.toString();
        }

        /**
         * Same joining rule applied to the hold flags.
         */
        public String getHolds(Character ASCValue)
        {
            StringBuffer holds = new StringBuffer();
            if(connArray.length > 0)
                holds.append(connArray[0].getHold());

            for(int i = 1; i < connArray.length; i++)
                holds.append(ASCValue).append(connArray[i].getHold());
            return holds.toString();
            
        }

	/**
	 * Turns each row's '|' separators back into subvalue marks, then joins the rows with value
	 * marks; "a|b" then "c" gives "a" SM "b" VM "c".
	 */
	public String getQualifieds(Character ASCValue, Character ASCSubval)
        {
            StringBuffer qualifieds = new StringBuffer();
	    if(connArray.length > 0)
	    {
                String q = UDA_Utilities.convert(connArray[0].getQualified(), '|', ASCSubval.charValue());
	    	qualifieds.append(q);
            }

            for(int i = 1; i < connArray.length; i++)
            {
                String q = UDA_Utilities.convert(connArray[i].getQualified(), '|', ASCSubval.charValue());
                qualifieds.append(ASCValue).append(q);
            }

            return qualifieds.toString();
        }
    }

    /**
     * Holds one connection definition's user, hold flag, qualified users ('|'-separated while in
     * memory) and password; it has no setters, so edits swap in a whole new row.
     */
    class ConnectionRow
    {
        private String user;
        private String hold;
        private String qualified;
        private String passwd;

        public ConnectionRow(String user, String hold, String qualified, String passwd)
        {
            this.user = user;
            this.hold = hold;
            this.qualified = qualified;
            this.passwd = passwd;
        }

        public String getHold()    
        {
            return hold;
        }

        public String getQualified()    
        {
            return qualified;
        }

        public String getUser()    
        {
            return user;
        }

        public String getPasswd()    
        {
            return passwd;
        }
    }
}
