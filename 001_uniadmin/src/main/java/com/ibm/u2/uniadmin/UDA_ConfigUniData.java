/*
 * Internal-frame editor for database configuration parameters. Each row holds a name, a value, a
 * sample whose class sets the value type and, when db.isUV() is true, a description; rows are
 * shown in a table, and the selected row is copied into edit fields below it. Typing in the value
 * field enables Set only for text that fits the row's type and differs from the loaded value. Set
 * writes the value into the table, which enables Save. Save sends every row through either a
 * generic operation code or setConfiguration, while Check sends the rows with a true flag.
 * setEditFields must refresh currentRow, isValue and isValueType before Set or in-table edits rely
 * on them.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_ConfigUniData extends UDA_Panel {
    final String[] titles = {"Parameter", "Value"};
    final int [] colWidth = {40, 10};
    /**
     * Codes returned by ConfigInfo.getValueType, chosen from the class of each row's third data
     * column.
     */
    private final int isString = 0;	// Value types
    private final int isInteger = 1;
    private final int isDouble = 2;
    private int isValueType;		// type of current line of data
    /**
     * Value of the selected row as loaded by setEditFields; setStatus and the model's setValueAt
     * compare against it to detect a real change.
     */
    private String isValue;
    private U2A_TextField paramName;
    private U2A_TextField paramValue;
    private U2A_TextArea  descText;
    private JButton setB;
    private JButton buttonSave;
    private JButton buttonCheck;
    private JButton buttonCancel;
    private JButton buttonHelp;
    /**
     * Set to -1 when nothing is selected or several rows are.
     */
    private int currentRow;	// row number of currently selected table row
    private UDA_TablePanel tablePane;  // table pane
    UDA_ConfigHelp cfgHelp;
    UDA_Database db;
    String cfTitle;
    Vector cfData;
    /**
     * Passed through to setConfiguration on both Save and Check; set from outside with
     * setPopDialog.
     */
    private boolean popDialog;
    /**
     * The value -1, which the shorter constructor passes, makes Save use setConfiguration; any
     * other value is sent with operateGeneric.
     */
    private int opcode;
    /**
     * Becomes true after a successful Save and is never reset here.
     */
    private boolean isChanged = false;
    
    public UDA_ConfigUniData(UDA_MainPanel mainPane, String title,
				  UDA_Database db, Object[][] data)
    {
       this(mainPane, title, db, data, -1, null);
    }
    
    
    public UDA_ConfigUniData(UDA_MainPanel mainPane, String title,
				  UDA_Database db, Object[][] data, int opcode,
				  ActionListener lsnr)
    {
	
	super();			// initialize superclass
	
	this.db = db;
	cfTitle = title;
	this.opcode = opcode;
	// transform data into a Vector of table line data
	cfData = new Vector();
	// Each data row needs at least three columns, and four when db.isUV() is true, where the
	// fourth is the description shown instead of help-file text.
	for (int i = 0; i < data.length; i++) {
	    cfData.addElement(new ConfigInfo(
	       (String)data[i][0], (String)data[i][1], 
	       data[i][2], db.isUV() ? (String)data[i][3] : null));
	}
	
	cfgHelp = new UDA_ConfigHelp("udtconf.help");
	UDA_TableModel confModel = new UDA_TableModel(titles, cfData, colWidth, null, null) {
	    // A cell is editable only when its column maps to data element 1, the value.
	    public boolean isCellEditable(int y, int x) {
		return (colMapping[x] == 1);
	    }
	    
	    public void setValueAt(Object value, int row, int col) {

		UDALog.println("Value is " + value+" class="+value.getClass()+
			       "row="+row+" col="+col);
		// Validation uses the type of the row last loaded by setEditFields, so an in-table edit
		// relies on that row being selected; an unchanged value is ignored and leaves Save as it
		// was.
		if (isValidValue((String)value)) {

		    if (! isValue.equals((String) value)) {
			if (absData != null) {
			    absData.setValueAt(value, row, col);
			}
			else {
			    ((UDA_AbsData)data.elementAt(row)).setElementAt(
			    				colMapping[col], value);
			}
			// Reloading the edit fields makes isValue the new value and disables Set again.
			setEditFields(tablePane.getSelectedRow());

			buttonSave.setEnabled(true);

		    }
		}

	    }
	    
	};
	
	tablePane = new UDA_TablePanel(titles, cfData, colWidth,
				       null, null, confModel);
	
	// The lowest selected index is used; setEditFields clears the fields when several rows are
	// selected.
	tablePane.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e){
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		int firstIndex = lsm.getMinSelectionIndex();
		setEditFields(firstIndex);
	    }
	});
	
	
	JPanel tablePanel = new JPanel(new BorderLayout());
	tablePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	tablePanel.add(tablePane, BorderLayout.CENTER);
	
	JPanel desPanel = UDA_Utilities.createVerticalPanel(false);
	// Decription Panel at the top
	JLabel desLabel = (JLabel) desPanel.add(
	    new JLabel("Parameter Description:"));
	JPanel desTxtPanel = new JPanel(new BorderLayout());
	desTxtPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	desPanel.add(Box.createRigidArea(UDA_Utilities.vpad5));
	desPanel.add(desTxtPanel);
	descText = new U2A_TextArea (4, 40);
	descText.setFont(UDA_Utilities.textFont);
	descText.setLineWrap(true);
	descText.setWrapStyleWord(true);
	descText.setEditable(false);
	JScrollPane scrollPane = new JScrollPane();
	scrollPane.getViewport().add(descText);
	desTxtPanel.add(scrollPane, BorderLayout.CENTER);
	
	// Label Box of editing fields
	JPanel labelPanel = new JPanel();
	labelPanel.setLayout(new GridLayout(0,1, 5, 5));
	labelPanel.add(new JLabel("Parameter:"));
	labelPanel.add(new JLabel("Value:"));

	// Fields Box
	JPanel fieldPanel = new JPanel();
	fieldPanel.setLayout(new GridLayout(0, 1, 5, 5));
	paramName = new FixedTextField(20);
	paramName.setEditable(false);
	paramValue = new FixedTextField(20);
	fieldPanel.add(paramName);
	fieldPanel.add(paramValue);
	
	myDocumentListener myListener = new myDocumentListener();
	paramValue.getDocument().addDocumentListener(myListener);

	paramValue.addActionListener(new ActionListener() {
	    public void actionPerformed (ActionEvent ev) {
		setB.doClick();
	    }
	});

	// Set button
	JPanel cButtonPanel = UDA_Utilities.createVerticalPanel(false);
	cButtonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 20));
	cButtonPanel.add(Box.createRigidArea(UDA_Utilities.vpad25));

	setB = new JButton("Set");
	setB.setActionCommand("Set");
	cButtonPanel.add(setB, BorderLayout.SOUTH);
	// setEditFields loads row 0 only if the table reports it as the selected row; otherwise its
	// guard returns without change.
	setEditFields(0);
	
	JPanel bottomPanel = new JPanel();
	bottomPanel.setLayout(new BorderLayout());
	bottomPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
	bottomPanel.add(labelPanel, BorderLayout.WEST);
	bottomPanel.add(fieldPanel, BorderLayout.CENTER);
	
	JPanel centerPanel = new JPanel();
	centerPanel.setLayout(new BorderLayout());
	centerPanel.add(desPanel, BorderLayout.NORTH);
	centerPanel.add(bottomPanel, BorderLayout.SOUTH);
	
	JPanel contentPane = new JPanel();
	contentPane.setLayout(new BorderLayout());
	contentPane.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
	contentPane.add(tablePanel, BorderLayout.CENTER);
	contentPane.add(centerPanel, BorderLayout.SOUTH);
	
	JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 10));
	buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 20));
	buttonSave = new JButton("Save");
	buttonSave.setActionCommand("Save");
	// will be enabled when some config values are changed
	buttonSave.setEnabled(false);
	buttonCheck = new JButton("Check");
	buttonCheck.setActionCommand("Check");
	if (db.isUV())	// disable it for UniVerse
	    buttonCheck.setEnabled(false);

	buttonCancel = new JButton("Cancel");
	buttonCancel.setActionCommand("Cancel");
	// Help button
	buttonHelp = new JButton("Help");
	buttonHelp.setActionCommand("Help");

	buttonPanel.add(buttonSave);
	buttonPanel.add(buttonCheck);
	buttonPanel.add(buttonCancel);
	buttonPanel.add(buttonHelp);

	// One listener serves Set, Save, Check, Help and, when no external listener is given, Cancel,
	// branching on the action command strings set above.
	ActionListener buttonListener = new  ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		UDALog.println("command:"+command);
		if (command.equals("Set")) { 
		    String newValue = paramValue.getText();
		    //potentially it should be done only if val is changed
		    if (isValidValue(newValue) ) {
			buttonSave.setEnabled(true);
			UDALog.println("TABLE Current ROw=" + currentRow);
			tablePane.setValueAt(newValue, currentRow, 1);
		    }
		}
		else if (command.equals("Save")) {
		    if (doSetConfig())	{
			isChanged = true;
			buttonSave.setEnabled(false);
		    }
		}
		else if (command.equals("Check")) {
		    doCheckConfig();
		}

		else if (command.equals("Cancel")) {	
		    // An enabled Save means there are unsaved edits; the frame closes only when the
		    // confirmation dialog returns 0.
		    if (buttonSave.isEnabled()) {
			UDA_AskDialog dlg = new UDA_AskDialog(
			    "Changes to configuration parameters have not been saved. Do you really want to exit?",
			    cfTitle);
			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);
			if (dlg.getValue() == 0)
			    dispose();
		    }
		    else
		    dispose();
		}
		else if (command.equals("Help")) {
		    if (db.isUV())
			db.showHelpTopic("Config Editor");
		    else
			db.showHelpTopic("Configuring UniData");
		}
	    }
	};
	
	buttonSave.addActionListener(buttonListener);
	buttonCheck.addActionListener(buttonListener);
	// An external listener replaces the built-in Cancel handling entirely, including the
	// unsaved-changes prompt.
	if ( lsnr != null)
	    buttonCancel.addActionListener(lsnr);
	else
	    buttonCancel.addActionListener(buttonListener);
	buttonHelp.addActionListener(buttonListener);
	setB.addActionListener(buttonListener);
	
	JPanel buttonsPanel  = new JPanel();
	buttonsPanel.setLayout(new BorderLayout());

	buttonsPanel.add(buttonPanel, BorderLayout.NORTH);
	buttonsPanel.add(cButtonPanel, BorderLayout.SOUTH);
	
	setLayout(new BorderLayout());
	
	add(contentPane, BorderLayout.CENTER);
	add(buttonsPanel, BorderLayout.EAST);
	
	// initialize this internal frame attributes
	setFrameResizable(true);
	setFrameMaximizable(true);	
	setFrameIconifiable(true);
        setFrameClosable(true);
	Dimension size = mainPane.getSize();
	// The frame sits 20 pixels inside each edge of the main panel; for example, a 1000x700 panel
	// gives a 960x660 frame at (20,20).
	setFrameBounds(20, 20, size.width-40, size.height-40);
        setFramePreferredSize(new Dimension(size.width-40, size.height-40));

	setFrameIcon(UDA_Utilities.confedit_16_img);
    }
    
    class FixedTextField extends U2A_TextField {
	public FixedTextField(String str, int s) {
	    super(str,s);
	}
	
	public FixedTextField(int i) {
	    super(i);
	}
	
	public Dimension getMaximumSize() {
	    return getPreferredSize();
	}
	
	public float getAlignmentX() {
	    return Component.LEFT_ALIGNMENT;
	}
    }

    /**
     * Parses by the selected row's type: integer or double text that does not parse shows an error
     * dialog and returns false, while string rows always pass, even when empty. Unlike setStatus,
     * negative numbers pass here.
     */
    private boolean isValidValue(String value) {

	Object parseValue = null;
	if (isValueType == isInteger) {
	    try {
		parseValue = new Integer( Integer.parseInt(value));
	    } catch (NumberFormatException e) {
		UDA_ErrorDialog dialog = new UDA_ErrorDialog("Invalid value:" + value + "\nAn Integer value is expected.", cfTitle);
		dialog.pack();
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
        	dialog.show();
	    }
	}
	else if (isValueType == isDouble) {
	    try {
		parseValue = new Double( Double.parseDouble(value));
	    } catch (NumberFormatException e) {
		UDA_ErrorDialog dialog = new UDA_ErrorDialog("Invalid value:" + value + "\nA float value is expected.", cfTitle);
		dialog.pack();
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
        	dialog.show();
	    }
	}
	else 
	    return true;

	if (parseValue == null)
	    return false;
	else
	    return true;

    }
	
    private void  setEditFields(int fromSel) {

	boolean noSel;
	
	if ( fromSel < 0 )
	    noSel = true;
	else
	    noSel = false;

	// Several selected rows are handled like no selection: the fields are cleared and editing is
	// disabled.
	if (fromSel >= 0 && tablePane.isMultipleSelected())
	    noSel = true;

	if (noSel) {
	    paramName.setText(null);
	    paramValue.setText(null);
	    descText.setText(null);
	    paramValue.setEditable(false);
	    setB.setEnabled(false);
           // Check is disabled when db.isUV() is true, so focus moves to it only otherwise.
           if (!db.isUV())
		buttonCheck.requestFocus();
	    currentRow = -1;
	}
	else  {
	    UDALog.println("SELECTED row="+fromSel+" --- "+tablePane.getSelectedRow());
	    // preventing other events
	    if (tablePane.getSelectedRow() != fromSel) return;
	    currentRow = tablePane.getSelectedRow();
	    ConfigInfo ci = (ConfigInfo)tablePane.getSelectedData();

	    paramName.setText(ci.name);
	    paramValue.setText(ci.value);
	    isValue = ci.value;
	    isValueType = ci.getValueType();
	    // UniVerse has description values
	    if (db.isUV()) {
		descText.setText(ci.desc);
		descText.setCaretPosition(0);
	    }
	    else {
		// Otherwise the description comes from the help file by parameter name, or is the
		// placeholder when none is found.
		descText.setText(cfgHelp.lookup(ci.name));
		descText.setCaretPosition(0);
	    }
	    paramValue.setEditable(true);
	    // Set stays disabled until the document listener sees a valid value that differs.
	    setB.setEnabled(false);
	}
	
    }
    
    /*
     * Get all the config data in the form of pname=value\npname=value
     */
    private String getAllData() {
	String  tmp = "";
	ConfigInfo data;
	int j;

	// getData returning null past the last row ends the loop; two rows give, for example,
	// "A=1\nB=2\n", with a trailing newline.
	for (j = 0; (data=(ConfigInfo)tablePane.getData(j)) != null; j++)
	    tmp += data.toString()+"\n";	
	return tmp;
    }

    /*
     * Get all the config data as name/value pairs joined by the database marks
     */
    private String uv_getAllData() {
	StringBuffer  tmp = new StringBuffer();
	ConfigInfo data;
	int j;

	// Entries are separated by db.marks[1], and each name and value by db.marks[2], with no
	// separator after the last entry.
	for (j = 0; (data=(ConfigInfo)tablePane.getData(j)) != null; ) {
	    if (j != 0)
		tmp.append(db.marks[1]);

	    tmp.append(data.name).append(db.marks[2]).append(data.value);
	    j++;
	}
	return tmp.toString();
    }
    
    /*
     * Set Config
     */
    private boolean doSetConfig() {
	// Any other code sends the rows with operateGeneric, where a nonzero result counts as a
	// failure; -1 saves through setConfiguration with a false first argument.
	if (opcode != -1) {
	    // send out all config data
	    UDALog.println("OPCODE="+opcode+" {}"+uv_getAllData());
	    if (db.operateGeneric(opcode, 
			     db.isUV() ? uv_getAllData(): getAllData(), null) != 0) {
		UDA_ErrorDialog dialog = new UDA_ErrorDialog("Saving error", "Save Configuration");
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dialog.pack();
		dialog.show();
		return false;
	    }
	}
	else if ( ! db.setConfiguration(false, 
			db.isUV() ? uv_getAllData(): getAllData(), popDialog) ){
	    UDA_ErrorDialog dialog = new UDA_ErrorDialog("Saving error", "Save Configuration");
	    dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
	    dialog.pack();
	    dialog.show();
	    return false;
	}
	return true;
    }
    
    /*
     * Check Config
     */
    private boolean doCheckConfig() {
	// send out all config data
	
	String  tmp = getAllData();
	// Check always sends the name=value lines from getAllData, whatever db.isUV() returns, and
	// passes true where Save passes false.
	return db.setConfiguration(true, tmp, popDialog);
    }
	
    public boolean isConfigChanged() { return isChanged; }
    
    public void setPopDialog(boolean pd) { this.popDialog = pd; }

    class myDocumentListener implements DocumentListener {
	public void changedUpdate(DocumentEvent e) {
	    setStatus(e);
	}
	public void insertUpdate(DocumentEvent e) {
	    setStatus(e);
	}
	public void removeUpdate(DocumentEvent e) {
	    setStatus(e);
	}
	
	/**
	 * Runs on every change to the value field. Empty text, unparsable or negative numbers for
	 * numeric rows, and text equal to isValue all disable Set; anything else enables it. For an
	 * integer row holding "10", typing "12" enables Set, while "-5" or "x" disables it, since a
	 * failed parse is mapped to -1.
	 */
	private void setStatus(DocumentEvent e) {
	    String newText = paramValue.getText();
	    boolean  check = true;
	    if (newText.equals("") ) {
		check = false;
	    }
	    else if ( isValueType == isInteger ) {
		int intV;
		try {
		    intV = Integer.parseInt(newText);
		} catch (NumberFormatException ex) {
		    intV = -1;
		}
		if (intV < 0) check = false;
	    }
	    else if ( isValueType == isDouble ) {
		double doubV;
		try {
		    doubV = Double.parseDouble(newText);
		} catch (NumberFormatException ex) {
		    doubV = -1;
		}
		if (doubV < 0) check = false;
	    }
	    if (check == false || newText.equals(isValue)) {
		setB.setEnabled(false);
	    }
	    else
		setB.setEnabled(true);

	}
    }
    
    /**
     * Returns the five buttons in the fixed order Save, Check, Cancel, Help, Set.
     */
    public AbstractButton[] getPanelButtons() {
	AbstractButton[] buttons = { buttonSave, buttonCheck,
				     buttonCancel, buttonHelp, setB };
	return buttons;
    }

/*
     * Config data information inner class
     */
    public class ConfigInfo extends UDA_AbsData {
	public String name;
	public String value;
	private Object vType;
	public String desc;

	public ConfigInfo(String name, String value, Object vType) {
	    this(name, value, vType, null);
	}
	
	public ConfigInfo(String name, String value, Object vType, String desc) {
	    this.name = name;
	    this.value = value;
	    this.vType = vType;
	    this.desc = desc;
	}

	/**
	 * Indices other than 0 and 1 return null here and are ignored by setElementAt.
	 */
	public Object elementAt(int j) {
	    switch (j) {
		    case 0: return name;
		    case 1: return value;
	    }
	    return null;
	}
	
	public void setElementAt(int j, Object obj) {
	    switch (j) {
		    case 0: name = (String) obj; break;
		    case 1: value = (String) obj; 
	    }
	    return;
	}
	    
	public String getName() { return name.toString(); }

	/**
	 * A Double maps to isDouble, an Integer to isInteger, and anything else, including null, to
	 * isString.
	 */
	public int getValueType() {
	    if (vType instanceof Double) {
		return isDouble;
	    } else if (vType instanceof Integer) {
		return isInteger;
	    } else {
		return isString;
	    }
	}

	/**
	 * Line format used by getAllData, for example "NAME=5".
	 */
	public String toString() {
	    return name+"="+value;
	}
    }

}
