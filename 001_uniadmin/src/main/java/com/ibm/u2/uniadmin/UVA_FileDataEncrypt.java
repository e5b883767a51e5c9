/*
 * Adds file encryption actions to a file-browsing tool panel: listing a file's encryption info,
 * encrypting it and decrypting it, each started from the menu bar or the right-click popup. Every
 * action opens a dialog on the currently selected cells. The dialogs call getTrueFilePath to turn
 * a selected item into its data and DICT operating-system paths. They then send db.operateGeneric
 * requests built from those paths and show the reply. EncryptFileForm builds a parameter string
 * from either a whole-record setting or per-field FieldKeyPair rows. DecryptFileForm reuses that
 * form with the algorithm hidden and a different request code, and on success both show an
 * EncryptInfoForm for the file just processed.
 */
package com.ibm.u2.uniadmin;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


/**
 * <p>FileDataEncrypt tool to encrypt or decrypt file</p>
 * @see UDA_MainPanel
 */

public class UVA_FileDataEncrypt extends UVA_FileTool
{
    /**
     * Choices offered by every algorithm combo box in this file; a JComboBox built from an array
     * selects its first entry, so AES192 is the default wherever nothing else is chosen.
     */
    public static final String[] encryptAlgorithms = {"AES192", "AES256", "AES128", "DES3", "DES", "RC4", "RC2"};

    /**
     * FileDataEncrypt.
     * @param Main (UDA_MainPanel) - The parent frame for this tool.
     * @param name (String) - The name of this tool.
     * @param db (UDA_Database) - The database containing the account.
     * @see UDA_MainPanel
     */
    public UVA_FileDataEncrypt(UDA_MainPanel Main, String name, UDA_Database db)
    {
	super(Main, name, db);
    }
    
    //	-----------------------------------------------------------------------
    // -- Display methods
    // This methods set up the Menu Bar for FileDataEncrypt.
    protected void generateMenuBar()
    {
	// The last string of each entry is a status key checked by triggerMenu; the three File actions
	// use "fileSelected", which refreshMenuDisplay writes into statsHash.
	repMenuBar = new U2A_MenuBar();
	U2A_MenuBar.MenuNode menFile = repMenuBar.addMenu("repNULL", "File", 'F', "isAlwaysOn");
	repMenuBar.addMenu(menFile, "mnuListEncrypt", "List Encrypt Info", 'i', "fileSelected");
	repMenuBar.addMenu(menFile, "mnuEncrypt", "Encrypt File", 'E', "fileSelected");
	repMenuBar.addMenu(menFile, "mnuDecrypt", "Decrypt File", 'D', "fileSelected");
	U2A_MenuBar.MenuNode menView = repMenuBar.addMenu("repNULL", "View", 'V', "isAlwaysOn");
	repMenuBar.addMenu(menView, "mnuToolBar", "Toolbar", 'T', "isRepairable", true);
	repMenuBar.addMenu(menView, "mnuStatusBar", "Status Bar", 'B', "isRepairable", true);
	repMenuBar.addMenu(menView, "mnuNULL", null, ' ', "isAlwaysOn");
	repMenuBar.addMenu(menView, "mnuLargeIcons", "Large Icons", 'g', "isAlwaysOn", false );
	repMenuBar.addMenu(menView, "mnuSmallIcons", "Small Icons", 'm', "isAlwaysOn", false );
	repMenuBar.addMenu(menView, "mnuList", "List", 'L', "isAlwaysOn", true );
	repMenuBar.addMenu(menView, "mnuDetails", "Details", 'D', "isAlwaysOn", false );
	repMenuBar.addMenu(menView, "mnuNULL", null, ' ', "isAlwaysOn");
	repMenuBar.addMenu(menView, "mnuRefresh", "Refresh", 'R', "isAlwaysOn");
	U2A_MenuBar.MenuNode menHelp = repMenuBar.addMenu("repHelp", "Help", 'H', "isAlwaysOn");
	repMenuBar.addMenu(menHelp, "mnuHelpContents", "Contents", 'C', "isAlwaysOn");
	repMenuBar.addMenu(menHelp, "mnuHelpEncrypt", "Data Encrypt", 't', "isAlwaysOn");
	// buildMenu runs only after every addMenu call so the finished tree is attached to this panel
	// in one step.
	repMenuBar.buildMenu(this);
    }
    

    /**
     * Kept as fields so the shared popup listener can tell its source by reference and
     * refreshMenuDisplay can enable or disable them.
     */
    private JMenuItem popListEncrypt;
    private JMenuItem popEncrypt;
    private JMenuItem popDecrypt;

    // This methods set up acctPopup and its menu items.
    protected void generateAcctPopupMenu()
    {
	acctPopup = new JPopupMenu();
	
	popListEncrypt = new JMenuItem("List Encrypt Info");
	popEncrypt = new JMenuItem("Encrypt File");
	popDecrypt = new JMenuItem("Decrypt File");
	
	acctPopup.add(popListEncrypt);
	acctPopup.add(popEncrypt);
	acctPopup.add(popDecrypt);

	// One listener serves all three popup items and routes each to the same handler its menu bar
	// entry uses, so both paths open identical dialogs.
	ActionListener popupListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    JMenuItem source = (JMenuItem)e.getSource();
		    if (source == popListEncrypt)
			mnuListEncrypt();
		    else if (source == popEncrypt)
			mnuEncrypt();
		    else if (source == popDecrypt)
			mnuDecrypt();
		}
	    };
	
	popListEncrypt.addActionListener(popupListener);
	popEncrypt.addActionListener(popupListener);
	popDecrypt.addActionListener(popupListener);
	
    }


    //	-----------------------------------------------------------------------
    // -- Event methods
    
    protected void refreshMenuDisplay()
    {
	// The actions become available if any selected cell is a U2A_File, even when other kinds of
	// cells are selected too; with no selection, or none that is a file, they stay disabled.
	Vector selcells = getSelectedCells();

	boolean oneIsSelected = false;
	if (selcells.size() > 0)
	{
	    for (int i = 0; i < selcells.size(); i++)
	    {
		if (selcells.elementAt(i) instanceof U2A_File) {
		    oneIsSelected = true;
		    break;
		}
	    }
	}
	// The flag goes into statsHash before triggerMenu runs, so the menu bar and the popup items
	// agree on the same value.
	statsHash.put("fileSelected", new Boolean(oneIsSelected));
	popListEncrypt.setEnabled(oneIsSelected);
	popEncrypt.setEnabled(oneIsSelected);
	popDecrypt.setEnabled(oneIsSelected);
	repMenuBar.triggerMenu(statsHash);
    }


    //	-----------------------------------------------------------------------
    // -- Methods triggered from menu and pop menu
    // list encrypt info
    public void mnuListEncrypt()
    {
	// The whole selection is passed in, and the dialog starts at its first element and lets the
	// user page through the rest.
	EncryptInfoForm form = new EncryptInfoForm(UDA_Utilities.mainFrame, 
						   "File Encrytion Info - " + db.toStringWithoutVersion(),
						   getSelectedCells());
	form.pack();
	form.setLocationRelativeTo(UDA_Utilities.mainFrame);
	form.setVisible(true);
    }

    // encrypt file
    public void mnuEncrypt()
    {
	// Only the selected cells are passed; the form resolves paths for the first of them while it
	// is being built.
	EncryptFileForm form = new EncryptFileForm(UDA_Utilities.mainFrame, 
						   "Encrypt File - " + db.toStringWithoutVersion(),
						   getSelectedCells());
	form.pack();
	form.setLocationRelativeTo(UDA_Utilities.mainFrame);
	form.setVisible(true);
    }

    // decrypt file
    public void mnuDecrypt()
    {
	// Same flow as mnuEncrypt, but DecryptFileForm switches the form to decrypt mode.
	DecryptFileForm form = new DecryptFileForm(UDA_Utilities.mainFrame,
						   "Decrypt File - " + db.toStringWithoutVersion(),
						   getSelectedCells());
	form.pack();
	form.setLocationRelativeTo(UDA_Utilities.mainFrame);
	form.setVisible(true);
    }



    // -----------------------------------------------------------------------
    // Resolves the OS path of a file; dictFile is the VOC prefix ("" or "DICT ").
    protected String getTrueFilePath(Object any, String dictFile)
    {
	// Returns null after reporting an error when the lookup fails, and callers pass that null on
	// into their text fields and requests; partNo is 0 on every path.
	String acctName, fileName, vocName, filePath = null, fileType = "";
	int partNo;

	// An MDFile is its own VOC entry, so its name serves as both vocName and fileName, and its
	// owning account supplies the account name.
	if (any instanceof U2A_MDFile)
	{
	    U2A_MDFile Sys = (U2A_MDFile)any;
	    partNo = 0;
	    vocName = Sys.name;
	    acctName = Sys.account.name;
	    fileName = Sys.name;
	}
	else
	{
	    U2A_File File  = (U2A_File)any;
	    // A file held under an MDFile takes the VOC name and file type from that MDFile and the
	    // account from the MDFile's own account; any other file is looked up by its own name.
	    if (File.account instanceof U2A_MDFile) 
	    {
		U2A_MDFile MDFile = (U2A_MDFile) File.account;
		vocName = MDFile.name;
		partNo = 0;
		acctName = MDFile.account.name;
		fileType = MDFile.type;
	    }
	    else 
	    {
		vocName = File.name;
		partNo = 0;
		acctName = File.account.name;
	    }
	    fileName = File.name;
	}
	StringBuffer response = new StringBuffer();
	// The request is acctName, marks[2], partNo, marks[1], dictFile+fileName, marks[1], fileType,
	// marks[2], vocName; for example, dictFile "DICT " with fileName "CUST" sends "DICT CUST" in
	// the file slot.
	int res = db.operateGeneric(9, acctName + db.marks[2] + partNo + db.marks[1] + dictFile
				    + fileName + db.marks[1] + fileType
				    + db.marks[2] + vocName,  response);
	// Success needs both a zero result and a non-empty reply; the path is the first value of the
	// first field. A zero result with an empty reply falls through to the default case and reports
	// the empty reply text.
	if (res == 0 && response.length() > 0)
	{
	    U2A_DynArray file = new U2A_DynArray(db, response.toString());
	    filePath = file.extract(1, 1, 0).toString();
	}
	else
	{	
	    String errMsg = "";
	    // Result codes with a known meaning get a readable message; any other code shows the
	    // server's reply text as is.
	    switch (res)
	    {
	    case 52:
		errMsg = "Unable to access account: " + acctName;
		break;
	    case 53:
		errMsg = "Unable to access file: " + acctName + ", " + fileName;
		break;
	    case 54:
		errMsg = fileName + " is not a file in account: " + acctName;
		break;
	    case 55:
	    case 56:
		errMsg = "Invalid paths in VOC record for file: " + acctName + ", " + fileName;
		break;
	    case 47:
		errMsg = "Unable to read account path from UV.ACCOUNT for account: " + acctName;
		break;
	    default:
		errMsg = response.toString();
	    }
	    // Errors from this lookup are reported under the panel's label, not under the dialog that
	    // asked for the path.
	    UDA_Utilities.reportError(lsLabel, errMsg);
	}
	return filePath;
    }


    // -----------------------------------------------------------------------
    // Encrypt Info Form    
    class EncryptInfoForm extends U2A_CommonDialog
    {
	/**
	 * Paging viewer of per-field encryption settings; allItems is the selection it walks through,
	 * and fileNo is the index of the item on screen.
	 */
	private Vector allItems;
	private String tbltitles[] = { "Field", "Algorithm", "Key" };
	/**
	 * Widths are matched to tbltitles by position, so the two arrays must keep the same length and
	 * order.
	 */
	private int tblcolwidths[] = { 90, 30, 60 };
	private U2A_TextField txtDataFile;
	private U2A_TextField txtDictFile;
	private UDA_TablePanel tblInfo;
	private JButton btnBack;
	private JButton btnForward;
	private JButton btnHelp;
	private JButton btnOK;
	/**
	 * Changed only by the Previous/Next buttons; setButtonStatus disables them at either end so it
	 * stays between 0 and allItems.size()-1.
	 */
	private int fileNo;

	public EncryptInfoForm(Frame parent, String title, Vector items)
	{

	    // setupPane must run before loadEncryptInfo, because loading writes into the text fields
	    // and table that setupPane creates.
	    super(parent, title, false);
	    JPanel formPane = setupPane();
	    getContentPane().add(formPane);

	    allItems = items;
	    fileNo = 0;
	    // elementAt(0) throws on an empty Vector, so this dialog needs at least one item.
	    loadEncryptInfo();
	    setButtonStatus();

	}

	private JPanel setupPane()
	{
	    int vgap = 5;

	    // create swing components
	    txtDataFile = new U2A_TextField(20);
	    txtDataFile.setEditable(false);
	    txtDictFile = new U2A_TextField(20);
	    txtDictFile.setEditable(false);

	    // The table starts empty and is filled through resetData each time a file is loaded.
	    tblInfo = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
	    tblInfo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    tblInfo.setPreferredSize(new Dimension(600, 400));
	
	    JPanel pane = new JPanel(new BorderLayout());
	    pane.add(new JLabel("Encrypted Fields:"), BorderLayout.NORTH);
	    pane.add(tblInfo, BorderLayout.CENTER);


	    JPanel labelPane = new JPanel(new GridLayout(0, 1, 0, vgap));
	    labelPane.add(new JLabel("Data File:  "));
	    labelPane.add(new JLabel("Dict File:  "));

	    JPanel textPane = new JPanel(new GridLayout(0, 1, 0, vgap));
	    textPane.add(txtDataFile);
	    textPane.add(txtDictFile);

	    JPanel filePane= new JPanel(new BorderLayout());
	    filePane.add(labelPane, BorderLayout.WEST);
	    filePane.add(textPane, BorderLayout.CENTER);
	    filePane.setBorder(BorderFactory.createEmptyBorder(0, 0, vgap, 0));
	
	    JPanel dlgpane = new JPanel(new BorderLayout());
	    dlgpane.add(filePane, BorderLayout.NORTH);
	    dlgpane.add(pane, BorderLayout.CENTER);

	    // add back/forward buttons
	    btnBack = new JButton("Previous File");
	    btnBack.setMnemonic('B');
	    btnForward = new JButton("Next File");
	    btnForward.setMnemonic('F');
	    // JButton's default action command is its label, so this dispatch only works while the
	    // button texts stay "Previous File" and "Next File".
	    ActionListener btnListener = new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
			String command = e.getActionCommand();
			if (command.equals("Previous File"))
			{
			    // No bounds check here; the button states set by setButtonStatus keep fileNo in
			    // range.
			    fileNo--;
			    loadEncryptInfo();
			    setButtonStatus();
			}
			else if (command.equals("Next File"))
			{
			    fileNo++;
			    loadEncryptInfo();
			    setButtonStatus();			
			}
		    }
		};
	
	    btnBack.addActionListener(btnListener);
	    btnForward.addActionListener(btnListener);
	
	    JPanel arrowPane = new JPanel(new GridLayout(1, 0, vgap, 0));
	    arrowPane.add(btnBack);
	    arrowPane.add(btnForward);
	
	    JPanel arrowPane2 = new JPanel(new BorderLayout());
	    arrowPane2.add(arrowPane, BorderLayout.WEST);
	    arrowPane2.setBorder(BorderFactory.createEmptyBorder(vgap, 0, 0, 0));


	    JPanel listPane = new JPanel(new BorderLayout());
	    listPane.add(dlgpane, BorderLayout.CENTER);
	    listPane.add(arrowPane2, BorderLayout.SOUTH);

	    // add button panel to the right
	    btnHelp = new JButton("Help");
	    btnOK = new JButton("OK");

	
	    btnHelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae)
		    {
			db.showHelpTopic("View File Encrytion Info");
		    }
		});
	
	    // OK leaves dialogReturn at 0; closing the window through the frame sets it to -1 instead.
	    btnOK.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
			setVisible(false);
			dialogReturn = 0;
		    }
		});
	
	    JPanel btnubPane = new JPanel(new GridLayout(0, 1, 0, vgap));
	    btnubPane.add(btnOK);
	    btnubPane.add(btnHelp);
	
	    JPanel btnPane = new JPanel(new BorderLayout());
	    btnPane.add(btnubPane, BorderLayout.NORTH);
	    btnPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
	
	    // put list and arrow pane and button panel together
	    JPanel formPane = new JPanel(new BorderLayout());
	    formPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	    formPane.add(listPane, BorderLayout.CENTER);
	    formPane.add(btnPane, BorderLayout.EAST);

	    addWindowListener(new WindowAdapter() {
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
	
	    return formPane;
	}


	/**
	 * Each value of field 1 is one encrypted field; its subvalues are read as 1 position, 2 key
	 * name, 3 algorithm and 4 field name, then passed to EncryptInfo in the constructor's own
	 * order (position, name, algorithm, key).
	 */
	private Vector parseEncryptInfo(String response)
	{
	    Vector ebi = new Vector();
	    U2A_DynArray das = new U2A_DynArray(db, response);
	    int count = das.dcount(1);
	    for (int j = 1; j <= count; j++) 
	    {
		EncryptInfo info = new EncryptInfo(das.extract(1, j, 1).toString(), 
				      das.extract(1, j, 4).toString(),
                                      das.extract(1, j, 3).toString(),
                                      das.extract(1, j, 2).toString());

		ebi.add(info);
	    }
	    return ebi;
	}

	private void loadEncryptInfo()
	{
	    // Resolves both paths for the item at fileNo, shows them, then asks for its encryption
	    // info with the data and dict paths joined by marks[1].
	    Object cell = allItems.elementAt(fileNo);
 	
	    String dataFile = getTrueFilePath(cell, "");
	    String dictFile = getTrueFilePath(cell, "DICT ");

	    txtDataFile.setText(dataFile);
	    txtDictFile.setText(dictFile);

	    StringBuffer response = new StringBuffer();
	    int res = db.operateGeneric(307, dataFile + db.marks[1] + dictFile, response);
	    // On failure the table is not reset, so it keeps the rows of the previously shown file
	    // while the text fields show the new paths.
	    if (res == 0) 
	    {
		tblInfo.resetData(parseEncryptInfo(response.toString()));
	    }
	    else 
	    {
		UDA_Utilities.reportError(dialogTitle, "Failed to get file encryption info. Error message :" + response.toString());
	    }
	}
    
	/**
	 * For example, with 3 items: at fileNo 0 only Next is enabled, at 1 both are, at 2 only
	 * Previous is; with one item both stay disabled.
	 */
	protected void setButtonStatus()
	{
	    if (allItems.size() <= 1) 
	    {
		btnBack.setEnabled(false);
		btnForward.setEnabled(false);
	    }
	    else 
	    {
		if (fileNo < allItems.size() - 1) 
		    btnForward.setEnabled(true);
		else
		    btnForward.setEnabled(false);
	    
		if (fileNo > 0) 
		    btnBack.setEnabled(true);
		else
		    btnBack.setEnabled(false);
	    }
	}

	/**
	 * Read-only table row for one encrypted field: the field label, its algorithm and its key
	 * name.
	 */
	class EncryptInfo extends UDA_AbsData
	{
	    private String fld;
	    public String alg;
	    public String key;
	
	    public EncryptInfo(String strpos, String name, String algorithm, String keyName) 
	    {
		// Any position that is not an integer becomes -1, so both "-1" and unparsable text show
		// "Whole Record"; any other number, such as "3", shows the field name.
		int pos;
		try 
		{
		    pos = Integer.parseInt(strpos);
		}
		catch (Exception e) 
		{
		    pos = -1;
		}
		if (pos == -1) 
		    fld = "Whole Record";
		else
		    fld =  name;
		alg = algorithm;
		key = keyName;
	    
	    }
	    /**
	     * Columns 0-2 follow tbltitles; any other index yields null.
	     */
	    public Object elementAt(int col) 
	    {
		switch (col) 
		{
		case 0:
		    return fld;
		case 1:
		    return alg;
		case 2:
		    return key;
		}
		return null;
	    }
	
	    /**
	     * Rows are display-only; edits from the table are ignored.
	     */
	    public void setElementAt(int col, Object val) {}
	
	}

    }

    // -----------------------------------------------------------------------
    // Dialog for encrypting file
    class EncryptFileForm extends U2A_CommonDialog
    {
	/**
	 * Column 0 has a blank title and shows the row's selected flag; the Password column shows
	 * asterisks.
	 */
	protected String tbltitles[] = { "", "@ID", "Algorithm", "Key", "Password" };
	private int tblcolwidths[] = { 5, 80, 40, 60, 60 };
	/**
	 * Decides in setupPane whether the algorithm label and combo are added at all, so it has to be
	 * set before setupPane runs.
	 */
	boolean forDecrypt;
	protected Vector allItems;
	protected int fileNo;
	private String dataFile;
	private String dictFile;
	private U2A_TextField txtDataFile;
	private U2A_TextField txtDictFile;
	private JLabel lbSys;
	protected UDA_TablePanel tblSys;    
	protected Vector allFields;
	private JButton btnSet;
	private JButton btnUnset;
	private JButton btnUnsetAll;
	private JPanel tblpane;
	protected U2A_TextField txtParams;
	protected JCheckBox chkWholeRecord;
	protected JLabel lbAlg;
	protected JComboBox cboAlg;
	protected JComboBox cboKey;
	protected JPasswordField txtPass;
	private JButton chkUseSame;
	protected JButton btnEncrypt;
	protected JButton btnCancel;
	private UDA_TextArea txtResult;
	protected int dialogReturn;

	public EncryptFileForm(Frame parent, String title, Vector items)
	{
	    // The three-argument form is always encrypt mode.
	    this(parent, title, items, false);
	}

	public EncryptFileForm(Frame parent, String title, Vector items, boolean decrypt)
	{
	    super(parent, title, false);
	
	    // Assigned before setupPane because setupPane reads it to lay out the algorithm controls.
	    forDecrypt = decrypt;

	    this.allItems = items;
	    fileNo = 0;
	    JPanel formPane = setupPane();
	    formPane.setSize(new Dimension(300, 200));
	    getContentPane().add(formPane);

	    // The stored dataFile and dictFile are read by loadDictionary, so they must be set before
	    // LoadDictInfo; they come from the first selected item only.
	    Object cell = allItems.elementAt(fileNo);
 	
	    dataFile = getTrueFilePath(cell, "");
	    dictFile = getTrueFilePath(cell, "DICT ");

	    txtDataFile.setText(dataFile);
	    txtDictFile.setText(dictFile);

	    LoadDictInfo();
	}

	private JPanel setupPane()
	{
	    int vgap = 5;

	    // create swing components
	    txtDataFile = new U2A_TextField(20);
	    txtDataFile.setEditable(false);
	    txtDictFile = new U2A_TextField(20);
	    txtDictFile.setEditable(false);

	    JPanel labelPane = new JPanel(new GridLayout(0, 1, 0, vgap));
	    labelPane.add(new JLabel("Data File:  "));
	    labelPane.add(new JLabel("Dict File:  "));

	    JPanel textPane = new JPanel(new GridLayout(0, 1, 0, vgap));
	    textPane.add(txtDataFile);
	    textPane.add(txtDictFile);

	    JPanel filePane= new JPanel(new BorderLayout());
	    filePane.add(labelPane, BorderLayout.WEST);
	    filePane.add(textPane, BorderLayout.CENTER);
	    filePane.setBorder(BorderFactory.createEmptyBorder(0, 0, vgap, 0));


	    // parameters panel
	    txtParams = new U2A_TextField();
	    // Whatever is typed here is copied unchanged to the start of the parameter string built by
	    // composeParametes.
	    txtParams.setToolTipText("specify encrypt parameters in format: [ [[type] [modulo] [separation]] | [[30 | dynamic] [parameter [value]...]] ] [USING partition]");
	    chkWholeRecord = new JCheckBox("Whole record");
	    // Checking "Whole record" hides the per-field table and the Apply button, since the
	    // whole-record branch of composeParametes ignores the field rows.
	    chkWholeRecord.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae)
		    {
			boolean state = !chkWholeRecord.isSelected();
			chkUseSame.setVisible(state);
			tblpane.setVisible(state);
			chkUseSame.setEnabled(state);
			setButtonStatus();
		    }
		});

	    // Editable, so a name typed by the user is accepted and returned by getSelectedItem even
	    // if it is not in encryptAlgorithms.
	    cboAlg = new JComboBox(UVA_FileDataEncrypt.encryptAlgorithms);
	    cboAlg.setEditable(true);
	
	    cboKey = new JComboBox(db.loadDataEncryptKeyNames(0));
	    txtPass = new JPasswordField(16);
	
	    // Apply copies the current algorithm, key and password onto every field row and marks them
	    // all selected; setAllValues does nothing if the algorithm or key is empty.
	    chkUseSame = new JButton("Apply");
	    chkUseSame.setToolTipText("Use above encrypt info for all selected fields");
	    chkUseSame.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae)
		    {
			setAllValues((String)cboAlg.getSelectedItem(),
				     (String)cboKey.getSelectedItem(), 
				     txtPass.getText());
			setButtonStatus();
		    }
		});

	    // Kept in the tblpane field because the whole-record checkbox toggles its visibility.
	    tblpane = setupTablePane();
	    txtResult = new UDA_TextArea(4, 30);

	    JPanel paramPane = new JPanel(new GridLayout(0, 1, 0, 5));
	    paramPane.add(new JLabel("Parameters:"));
	    paramPane.add(txtParams);
	    paramPane.add(chkWholeRecord);

	    JPanel paramContainer = new JPanel(new BorderLayout());
	    paramContainer.add(filePane, BorderLayout.NORTH);
	    paramContainer.add(paramPane, BorderLayout.SOUTH);
	
	    JPanel valLabelPane = new JPanel(new GridLayout(0, 1, 0, 5));
	    lbAlg = new JLabel("Algorithm: ");
	    if (!forDecrypt)
		valLabelPane.add(lbAlg);
	    valLabelPane.add(new JLabel("Key:"));
	    valLabelPane.add(new JLabel("Password: "));

	    JPanel valComboPane = new JPanel(new GridLayout(0, 1, 0, 5));
	    if (!forDecrypt)
		valComboPane.add(cboAlg);
	    valComboPane.add(cboKey);
	    valComboPane.add(txtPass);

	    JPanel valPane = new JPanel(new BorderLayout());
	    valPane.add(valLabelPane, BorderLayout.WEST);
	    valPane.add(valComboPane, BorderLayout.EAST);

	    TitledBorder titled = new TitledBorder(null, "Encrypt Info", TitledBorder.LEFT, TitledBorder.TOP);
	    EmptyBorder empty = new EmptyBorder(0, 5, 5, 5);

	    valPane.setBorder(new CompoundBorder(titled, empty));

	    JPanel valueContainer = new JPanel(new BorderLayout());
	    valueContainer.add(valPane, BorderLayout.WEST);
	
	    JPanel resultPane = new JPanel(new BorderLayout());
	    resultPane.add(new JLabel("Result message:"), BorderLayout.NORTH);
	    resultPane.add(txtResult, BorderLayout.SOUTH);
	
	
	    JPanel leftPane = new JPanel(new BorderLayout());
	    leftPane.add(tblpane, BorderLayout.CENTER);
	    leftPane.add(txtResult, BorderLayout.SOUTH);

	    JPanel applyPane = new JPanel(new BorderLayout());
	    applyPane.add(chkUseSame, BorderLayout.WEST);

	    JPanel topPane = new JPanel(new BorderLayout());
	    topPane.add(paramContainer, BorderLayout.NORTH);
	    topPane.add(valueContainer, BorderLayout.CENTER);
	    topPane.add(applyPane, BorderLayout.SOUTH);

	    JPanel procPane = new JPanel(new BorderLayout());
	    procPane.add(topPane, BorderLayout.NORTH);
	    procPane.add(leftPane, BorderLayout.CENTER);
	
	    // add button panel to the right
	    btnCancel = new JButton("Cancel");
	    btnCancel.setToolTipText("Close the form");
	    btnCancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
			setVisible(false);
			dialogReturn = 0;
		    }
		});
	
	    // doAction is overridden in DecryptFileForm, so the same button runs decryption there
	    // after its label is changed.
	    btnEncrypt = new JButton("Encrypt");
	    btnEncrypt.setToolTipText("Encrypt the selected file");
	    btnEncrypt.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae)
		    {
			doAction();
		    }
		});

	    JPanel btnPane = new JPanel(new GridLayout(0, 1, 0, 5));
	    btnPane.add(btnEncrypt);
	    btnPane.add(btnCancel);
	
	    JPanel btnPane2 = new JPanel(new BorderLayout());
	    btnPane2.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
	    btnPane2.add(btnPane, BorderLayout.NORTH);

	    // put procPane and button panel together
	    JPanel formPane = new JPanel(new BorderLayout());
	    formPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	    formPane.add(btnPane2, BorderLayout.EAST);
	    formPane.add(procPane, BorderLayout.CENTER);

	    addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e)
		    {
			setVisible(false);
			dialogReturn = -1;
		    }
		
		    public void windowOpened(WindowEvent e)
		    {
			btnCancel.requestFocus();
		    }
		});
	    txtResult.setVisible(false);
	    return formPane;
	}

	private JPanel setupTablePane()
	{
	    tblSys = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
	    tblSys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    // A double-click on any cell acts as pressing Set... for the row it selects.
	    tblSys.getTable().addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent e) {
                        if (e.getClickCount() == 2) {
                            int r = tblSys.getTable().rowAtPoint(e.getPoint());
                            int c = tblSys.getTable().columnAtPoint(e.getPoint());
                            if (r != -1 && c != -1) {
				btnSet.doClick();
                            }
                        }
                    }
		});

	    tblSys.setPreferredSize(new Dimension(600, 400));

	    // getMinSelectionIndex returns -1 when nothing is selected, which disables Set and Unset.
	    tblSys.addListSelectionListener(new ListSelectionListener() {
		    public void valueChanged(ListSelectionEvent e) 
		    {
			ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			int index = lsm.getMinSelectionIndex();
			boolean selected = index >= 0;
			btnSet.setEnabled(selected);
			btnUnset.setEnabled(selected);
		    }
		});
	
	    btnSet = new JButton("Set...");
	    btnSet.setToolTipText("Set encryption info for the selected field");
	    btnUnset = new JButton("Unset");
	    btnUnset.setToolTipText("Clear encryption info for the selected field");
	    btnUnsetAll = new JButton("Unset All");
	    btnUnsetAll.setToolTipText("Clear encryption info for fields");

	    // Dispatch relies on each button's default action command being its label text.
	    ActionListener listener = new ActionListener() {
		    public void actionPerformed(ActionEvent ae) 
		    {
			String cmd = ae.getActionCommand();
			if (cmd.equals("Set..."))
			{
			    // The row is saved before the detail dialog opens so reloadDictInfo can select it
			    // again after the table data is reset.
			    int row = tblSys.getSelectedRow();
			    FieldKeyPair ekp = (FieldKeyPair)tblSys.getSelectedData();

			    // The detail dialog edits ekp in place; the same object sits in allFields, so
			    // composeParametes sees the change without copying.
			    FieldEncryptInfoDetail fie = new
				FieldEncryptInfoDetail(UDA_Utilities.mainFrame,
						       "Field Encrypt Info - " + db.toStringWithoutVersion(),
						       ekp, allFields, forDecrypt);
			    fie.pack();
			    fie.setLocationRelativeTo(UDA_Utilities.mainFrame);
			    fie.setVisible(true);
			    // The table is redrawn only when getValue() returns 0.
			    if (fie.getValue() == 0)
			    {
				reloadDictInfo(row);
			    }
			}
			else if (cmd.equals("Unset"))
			{
			    int row = tblSys.getSelectedRow();
			    FieldKeyPair ekp = (FieldKeyPair)tblSys.getSelectedData();
			    // Clearing a row also deselects it, so toFieldInfo returns "" and the field drops
			    // out of the request.
			    ekp.unsetValues();
			    reloadDictInfo(row);
			}
			else if (cmd.equals("Unset All"))
			{
			    unsetAllValues();
			}
		    }
		};

	    btnSet.addActionListener(listener);
	    btnUnset.addActionListener(listener);
	    btnUnsetAll.addActionListener(listener);

	    JPanel btnPane = new JPanel(new GridLayout(0, 1, 0, 5));
	    btnPane.add(new JLabel());
	    btnPane.add(btnSet);
	    btnPane.add(btnUnset);
	    btnPane.add(btnUnsetAll);

	    JPanel btnPane2 = new JPanel(new BorderLayout());
	    btnPane2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
	    btnPane2.add(btnPane, BorderLayout.NORTH);

	    JPanel tPane = new JPanel(new BorderLayout());
	    tPane.add(lbSys = new JLabel("Fields Encryption Info:"), BorderLayout.NORTH);
	    tPane.add(tblSys, BorderLayout.CENTER);

	    // put table panel and button panel together
	    JPanel tblpane = new JPanel(new BorderLayout());

	    tblpane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
	    tblpane.add(tPane, BorderLayout.CENTER);
	    tblpane.add(btnPane2, BorderLayout.EAST);

	    return tblpane;

	}

	/**
	 * Builds txtParams followed by either " WHOLERECORD,alg,key,password " or one "
	 * id,alg,key[,pwd]" per selected field. For example, empty params and one field NAME set to
	 * AES128 and K1 with no password give " NAME,AES128,K1".
	 */
	protected String composeParametes()
	{
	    StringBuffer buf = new StringBuffer();

	    buf.append(txtParams.getText());

	    if (chkWholeRecord.isSelected()) 
	    {
		buf.append(" WHOLERECORD,");
		buf.append(cboAlg.getSelectedItem()).append(',');
		buf.append((String)cboKey.getSelectedItem()).append(',');
		buf.append(new String(txtPass.getPassword())).append(' ');
	    } 
	    else 
	    {
		// Unselected rows return "" and are skipped; with no selected rows and empty params the
		// result is "", which doActionCommon rejects.
		for (int i = 0; i < allFields.size(); i++) 
		{
		    FieldKeyPair kp = (FieldKeyPair)allFields.elementAt(i);
		    String fldInfo = kp.toFieldInfo();
		    if (fldInfo.length() > 0)
			buf.append(' ').append(fldInfo);
		}
	    }

	    return buf.toString();

	}

	/**
	 * Resolves the paths again for the given cell, sends func with data path, dict path and
	 * parameters joined by marks[1], and returns false after reporting either an empty parameter
	 * string or a non-zero result.
	 */
	protected boolean doActionCommon(Object cell, int func, String errMsg)
	{
	    String dataFile = getTrueFilePath(cell, "");
	    String dictFile = getTrueFilePath(cell, "DICT ");
	    
	    String parms = composeParametes();

	    if (parms.length() <= 0) 
	    {
		UDA_Utilities.reportError(dialogTitle, "Must specify whole record or fields.");
		return false;
	    }

	    StringBuffer response = new StringBuffer();
	    int res = db.operateGeneric(func, dataFile + db.marks[1] + dictFile + db.marks[1] + parms,
					response);

	    if (res != 0) 
	    {
		UDA_Utilities.reportError(dialogTitle, errMsg + response.toString());

		return false;
	    }
	    
	    // show encrypt info to user

	    Vector items = new Vector();
	    items.add(cell);
	    EncryptInfoForm form = new EncryptInfoForm(UDA_Utilities.mainFrame,
						       "File Encrytion Info - " + db.toStringWithoutVersion(),
						       items);
	    form.pack();
	    form.setLocationRelativeTo(UDA_Utilities.mainFrame);
	    form.setVisible(true);

	
	    return true;

	}

	protected boolean doAction()
	{
	    // fileNo is set only in the constructor, where it is 0, so the first selected item is the
	    // one encrypted.
	    return doActionCommon(allItems.elementAt(fileNo), 309, "Failed to encrypt file. Error message: ");
	}

	/**
	 * Each marks[1]-delimited element of the reply becomes one unselected FieldKeyPair. A result
	 * of 0 or 1 is accepted; any other result returns an empty Vector after the error is reported.
	 */
	private Vector loadDictionary()
	{
	    Vector fields = new Vector();
	    StringBuffer response = new StringBuffer();
		
	    int res = db.operateGeneric(308, dataFile + db.marks[1] + dictFile,  response);
	    if (res == 0 || res == 1) 
	    {
		U2A_DynArray das = new U2A_DynArray(db, response.toString());
		int count = das.dcount(db.marks[1]);
		for (int j = 1; j <= count; j++) 
		{
		    FieldKeyPair kp = new FieldKeyPair(das.extract(j).toString());
		    fields.add(kp);
		}
	    }
	    else 
	    {
		UDA_Utilities.reportError(dialogTitle,"Failed to get fields from the file. Error message: " + response.toString());
	    }

	    return fields;
	}

	/**
	 * Replaces allFields with a fresh load, so any earlier per-field settings are dropped, then
	 * clears the selection and disables Set and Unset.
	 */
	private void LoadDictInfo()
	{
	    allFields = loadDictionary();
	    tblSys.resetData(allFields);
	    tblSys.clearSelection();
	    btnSet.setEnabled(false);
	    btnUnset.setEnabled(false);
	}

	/**
	 * Redraws the table from the same allFields Vector after its rows were changed in place; a row
	 * of -1 means no selection to restore.
	 */
	private void reloadDictInfo(int row)
	{
	    tblSys.resetData(allFields);
	    if (row >= 0)
		tblSys.getTable().setRowSelectionInterval(row, row);
	    else 
	    {
		tblSys.clearSelection();
		btnSet.setEnabled(false);
		btnUnset.setEnabled(false);
	    }
	}
    

	/**
	 * Unsets every row, then passes -1 so the selection is cleared as well.
	 */
	private void unsetAllValues()
	{
	    for (int i = 0; i < allFields.size(); i++) 
	    {
		FieldKeyPair kp = (FieldKeyPair)allFields.elementAt(i);
		kp.unsetValues();
	    }
	    reloadDictInfo(-1);
	}

	private void setAllValues(String alg, String keyName, String pass)
	{
	    if (alg.length() <= 0 || keyName.length() <= 0)
		return;
	    
	    // The selected row is remembered so the same row stays highlighted after the redraw.
	    int row = tblSys.getSelectedRow();
	    
	    for (int i = 0; i < allFields.size(); i++) 
	    {
		FieldKeyPair kp = (FieldKeyPair)allFields.elementAt(i);
		kp.setValues(alg, keyName, pass);
	    }
	    reloadDictInfo(row);
	}

	/**
	 * Called after the whole-record toggle and after Apply; it has no body in this form.
	 */
	protected void setButtonStatus()
	{
	}

	/**
	 * Edits one FieldKeyPair: the user picks algorithm, key and password, and OK writes them into
	 * the pair, marking it selected.
	 */
	class FieldEncryptInfoDetail extends U2A_CommonDialog
	{
	    private JLabel lbAlg;
	    private JComboBox cboAlg;
	    private JComboBox cboKey;
	    private JPasswordField txtPass;
	    private JButton btnOK;
	    private JButton btnCancel;

	    private Vector allDicts;
	
	    private FieldKeyPair fldKeyPair;

	    public FieldEncryptInfoDetail(Frame parent, String title, 
					  FieldKeyPair kp, Vector dicts, boolean decrypt)
	    {
		super(parent, title, true);

		this.fldKeyPair = kp;
		this.allDicts = dicts;

		int vgap = 5;

		cboAlg = new JComboBox(UVA_FileDataEncrypt.encryptAlgorithms);
		// Key names come from the same db.loadDataEncryptKeyNames(0) call that fills the main
		// form's key combo.
		cboKey = new JComboBox(db.loadDataEncryptKeyNames(0));

		txtPass = new JPasswordField(16);

		JPanel valLabelPane = new JPanel(new GridLayout(0, 1, 0, 5));
		lbAlg = new JLabel("Algorithm: ");
		if (!decrypt)
		    valLabelPane.add(lbAlg);
		valLabelPane.add(new JLabel("Key:"));
		valLabelPane.add(new JLabel("Password: "));

		JPanel valComboPane = new JPanel(new GridLayout(0, 1, 0, 5));
		if (!decrypt)
		    valComboPane.add(cboAlg);
		valComboPane.add(cboKey);
		valComboPane.add(txtPass);

		JPanel valPane = new JPanel(new BorderLayout());
		valPane.add(valLabelPane, BorderLayout.WEST);
		valPane.add(valComboPane, BorderLayout.EAST);

		// The algorithm combo stays hidden in decrypt mode but keeps its default first entry, and
		// do_OK stores that value in the pair; toFieldInfoNoAlg leaves it out of the request.
		if (decrypt) {
		    cboAlg.setVisible(false);
		    lbAlg.setVisible(false);
		}

		// Each edit of the password text re-runs setButtonStatus.
		DocumentListener listener = new DocumentListener() {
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
		    };
	    
		txtPass.getDocument().addDocumentListener(listener);

		// Pressing Enter in the password field acts as OK, but only while OK is enabled.
		ActionListener listener2 = new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
			    if (btnOK.isEnabled())
				btnOK.doClick();
			}	    
		    };

		txtPass.addActionListener(listener2);

		// put the panel together
		JPanel rightPane = new JPanel(new BorderLayout());
		rightPane.add(valPane, BorderLayout.NORTH);

		// add buttons to the right
		btnOK = new JButton("OK");
		btnCancel = new JButton("Cancel");

		JPanel btnubPane = new JPanel(new GridLayout(0, 1, 0, vgap));
		btnubPane.add(btnOK);
		btnubPane.add(btnCancel);

		JPanel btnPane = new JPanel(new BorderLayout());
		btnPane.add(btnubPane, BorderLayout.NORTH);
		btnPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));


		addWindowListener(new WindowAdapter() {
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

		// The dialog closes with dialogReturn 0 only when do_OK returns true; Cancel uses 2 and
		// closing the window uses -1.
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
			    if (do_OK())
			    {
				setVisible(false);
				dialogReturn = 0;
			    }
			}
		    });

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
			    setVisible(false);
			    dialogReturn = 2;
			}
		    });

		// complete button pane
		JPanel formPane = new JPanel(new BorderLayout());
		formPane.add(rightPane, BorderLayout.CENTER);
		formPane.add(btnPane, BorderLayout.EAST);
		formPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		getContentPane().add(formPane);

		// An empty alg or key from a pair that was never set matches no entry in these
		// non-editable combos, so Swing keeps the combos' default first entries.
		if (fldKeyPair != null) 
		{
		    cboKey.setSelectedItem(fldKeyPair.key);
		    txtPass.setText(fldKeyPair.pwd);
		    cboAlg.setSelectedItem(fldKeyPair.alg);

		    btnOK.setEnabled(true);
		    bCreate = false;
		}
		else 
		{
		    bCreate = true;
		}

		setButtonStatus();
	    }

	    /**
	     * OK needs a selection in both combos; an empty key list leaves the index at -1 and keeps
	     * OK disabled.
	     */
	    protected void setButtonStatus()
	    {
		if (cboKey.getSelectedIndex()  == -1 ||
		    cboAlg.getSelectedIndex()  == -1) 
		{
		    btnOK.setEnabled(false);
		}
		else 
		{
		    btnOK.setEnabled(true);
		}
	    }

	    /**
	     * Writes into the FieldKeyPair shared with allFields, so the change shows once the caller
	     * redraws the table.
	     */
	    private boolean do_OK()
	    {
		String alg = (String)cboAlg.getSelectedItem();
		String keyName = (String)cboKey.getSelectedItem();
		String pass = new String(txtPass.getPassword());

		fldKeyPair.setValues(alg, keyName, pass);
	    
		return true;
	    }
	}

	/**
	 * One dictionary entry in the field table; the selected flag decides whether it contributes to
	 * the request string.
	 */
	class FieldKeyPair extends UDA_AbsData
	{
	    private Boolean selected;
	    private String id;
	    public String alg;
	    public String key;
	    public String pwd;
	    
	    /**
	     * id is the raw dictionary element text; a new pair starts unselected with empty settings.
	     */
	    public FieldKeyPair(String text)
	    {
		selected = Boolean.FALSE;
		id = text;
		alg = "";
		key = "";
		pwd = "";		
	    }
	
	    /**
	     * Column indices follow tbltitles in EncryptFileForm; the password column is masked.
	     */
	    public Object elementAt(int col)
	    {
		switch (col)
		{
		case 0:		// Selected
		    return selected;
		case 1:		// ID
		    return id;
		case 2:		// Algorithm
		    return alg;
		case 3:		// Key
		    return key;
		case 4:		// Password
		    return echoPwd();
		}	    
		return null;
	    }

	    /**
	     * For example, NAME with AES256 and K1 gives "NAME,AES256,K1", or "NAME,AES256,K1,x" when
	     * pwd is "x"; an unselected pair gives "".
	     */
	    public String toFieldInfo()
	    {
		if (selected.booleanValue())
		{
		    if (pwd.length() <= 0) 
			return id + "," + alg + "," + key;
		    else 
			return id + "," + alg + "," + key + "," + pwd;
		}
		else 
		    return "";
	    }

	    /**
	     * Same as toFieldInfo without the algorithm, e.g. "NAME,K1" or "NAME,K1,x", for decrypt
	     * requests.
	     */
	    public String toFieldInfoNoAlg()
	    {
		if (selected.booleanValue())
		{
		    if (pwd.length() <= 0) 
			return id + "," + key;
		    else 
			return id + "," + key + "," + pwd;
		}
		else 
		    return "";
	    }
	    
	    /**
	     * One asterisk per character, so only the password's length shows in the table.
	     */
	    private String echoPwd()
	    {
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < pwd.length(); i++) 
		    str.append('*');
		return str.toString();
	    }

	
	    public void setElementAt(int col, Object value) {}

	    /**
	     * Marks the pair selected even when the given strings are empty.
	     */
	    public void setValues(String alg, String key, String pwd)
	    {
		this.alg = alg;
		this.key = key;
		this.pwd = pwd;
	    
		selected = Boolean.TRUE;
	    }

	    public void unsetValues()
	    {
		alg = "";
		key = "";
		pwd = "";
	    
		selected = Boolean.FALSE;
	    }
	}
    }


    // -----------------------------------------------------------------------
    // dialog for decrypting file
    class DecryptFileForm extends EncryptFileForm
    {
	public DecryptFileForm(Frame parent, String title, Vector items)
	{
	    // Passing true keeps the algorithm controls out of setupPane's layout; they are hidden
	    // again below as well.
	    super(parent, title, items, true);
	
	    btnEncrypt.setText("Decrypt");
	    btnEncrypt.setToolTipText("Decrypt this file");

	    cboAlg.setVisible(false);
	    lbAlg.setVisible(false);
	    // The Algorithm title is passed to changeSelectedFields in its own list, apart from the
	    // other four column titles.
	    Vector hFields = new Vector();
	    hFields.addElement(tbltitles[0]);
	    hFields.addElement(tbltitles[1]);
	    hFields.addElement(tbltitles[3]);
	    hFields.addElement(tbltitles[4]);
	    Vector uFields = new Vector();
	    uFields.addElement(tbltitles[2]);
	    tblSys.getModel().changeSelectedFields(uFields, hFields);
	}

	/**
	 * Same shape as the encrypt string without the algorithm: " WHOLERECORD,key,password " for the
	 * whole record, or " id,key[,pwd]" per selected field.
	 */
	protected String composeParametes()
    	{
	    StringBuffer buf = new StringBuffer();
	
	    buf.append(txtParams.getText());

	    if (chkWholeRecord.isSelected())
	    {
		buf.append(" WHOLERECORD,");
		buf.append((String)cboKey.getSelectedItem()).append(',');
		buf.append(new String(txtPass.getPassword())).append(' ');
	    }
	    else 
	    {
		for (int i = 0; i < allFields.size(); i++) 
		{
		    FieldKeyPair kp = (FieldKeyPair)allFields.elementAt(i);
		    String fldInfo = kp.toFieldInfoNoAlg();
		    if (fldInfo.length() > 0)
			buf.append(' ').append(fldInfo);
		}
	    }
	
	    return buf.toString();
	}

	/**
	 * Uses request code 310 instead of 309, and like encryption acts on the item at fileNo 0.
	 */
	protected boolean doAction()
	{
	    return doActionCommon(allItems.elementAt(fileNo),
				  310,
				  "Failed to decrypt file. Error message: ");
    	}
    }

}
