/*
 * Builds an editing panel for a list of log-file entries, or archive entries when archFlag is set,
 * stored one per line in a configuration string. The constructor parses that string into record
 * objects and shows them in a table. It wires table selection to setEditFields, text-field edits
 * to setButtonStatus, and every button to one action listener. The edit buttons change the table's
 * rows through the table panel. Save rebuilds the string from those rows and hands it to the
 * database object, and the panel closes only when that call reports success.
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_LogConfig extends UDA_Panel
{

	 private U2A_TextField logPath;
	 
	 private JComboBox logFlag;

	 private JComboBox logBlockSize;

	 private U2A_TextField logStartBlock;

	 private U2A_TextField logEndBlock;

	 /**
	  * Parallel arrays: a combo box index picks the display text from a Choice array and the
	  * stored code from the matching Value array at the same index, so each pair must keep the
	  * same order and length.
	  */
	 private static final String[] flagChoice = {"Aimg", "Bimg", "File Level"};
	 private static final String[] flagValue = {"021", "022", "0120"};
	 private static final String[] sizeChoice = {"1K", "2K", "4K", "8K", "16K"};
	 private static final String[] sizeValue = {"1024", "2048", "4096", "8192", "16384"};
	
	 /**
	  * Archive mode drops the Flag column, label and combo box, and uses UDA_ArchInfo rows instead
	  * of UDA_LogInfo.
	  */
	 private boolean archFlag;
	 
	 private static final String[] titlesLog = { "Filename", "Flag",
				"Blocksize", "Start Block", "Log Length" };

	 /**
	  * Widths are matched by index to titlesLog, one per column.
	  */
	 private static final int[] widthLog = { 120, 30, 30, 30, 30 };
	 private static final String[] titlesArchLog = { "Filename", "Blocksize",
	 			"Start Block", "Log Length" };

	 private static final int[] widthArchLog = { 120, 40, 40, 40 };


	 /**
	  * Number of fields per row, 4 in archive mode and 5 otherwise; parseInput splits each input
	  * line into exactly this many cells.
	  */
	 private int         colnum;
     private String[]    titles;
	 private int[]		 colWidth;

     private JButton btnSave, btnCancel, btnHelp;
     private JButton btnChange, btnInsert, btnAppend, btnRemove;

     /**
      * Raw string cells from parseInput, one row per input line; null when the input is null or
      * has no lines.
      */
     Object[][] data;
     
     private Vector dataVector;
     private UDA_TablePanel tableScrollPane;
     private JTable tableView;
     
     UDA_Database db;
     
     /**
      * Row last reported by the selection listener, or -1 when nothing is selected; it stays 0
      * until the first selection event. doChange, doInsert and doAppend all work relative to it.
      */
     private int currentRow;
     
     public UDA_LogConfig(UDA_MainPanel mainPanel, String title, UDA_Database db, String logconfig, boolean archFlag)
     {
	   this.archFlag = archFlag;
	   if(archFlag)
	   {
		 titles = titlesArchLog;
		 colWidth = widthArchLog;
	     colnum = 4;
	   }
	   else
	   {
		 titles = titlesLog;
		 colWidth = widthLog;
	     colnum = 5;
	   }
	   // Must run before the table panel is built, because parseInput is what creates and fills
	   // dataVector.
	   data = parseInput(logconfig);
	   UDALog.println("DataVector:" + dataVector.size());
	   this.db = db;
	   
       // The table is built over dataVector, so its rows are the parsed record objects; later
       // edits go through tableScrollPane rather than data.
       tableScrollPane = new UDA_TablePanel(titles, dataVector, colWidth);
       tableScrollPane.addListSelectionListener(new ListSelectionListener()
       {

			public void valueChanged(ListSelectionEvent e)
			{
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				// With several rows selected this is the lowest one; setEditFields then detects
				// the multiple selection and blanks the editor.
				int selectedRow = lsm.getMinSelectionIndex();
				setEditFields(selectedRow);
			}
       });
       tableView =  tableScrollPane.getTable();
       
       JPanel jpTablePanel = new JPanel(new BorderLayout());
	   jpTablePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0,0));

	   jpTablePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
       jpTablePanel.add(tableScrollPane, BorderLayout.CENTER);
       
		JPanel jpLabelPanel = new JPanel();
		jpLabelPanel.setLayout(new GridLayout(0, 1, 5, 5));

		jpLabelPanel.add(new JLabel("Filename:"));
		if(!archFlag)
		  jpLabelPanel.add(new JLabel("Flag:"));
		jpLabelPanel.add(new JLabel("Blocksize:"));
		jpLabelPanel.add(new JLabel("Start Block:"));
		jpLabelPanel.add(new JLabel("Log Length:"));

		JPanel jpAttrPanel = new JPanel();
		jpAttrPanel.setLayout(new GridLayout(0, 1, 5, 5));

		logPath = new U2A_TextField(15);
	    // In archive mode logFlag stays null, so every later use of it is guarded by archFlag.
	    if(!archFlag)
	    {
	      logFlag = new JComboBox(flagChoice);
	      logFlag.setEditable(false);
	    }
	    
	    logBlockSize = new JComboBox(sizeChoice);
	    logBlockSize.setEditable(false);

		logStartBlock = new U2A_TextField(20);

		logEndBlock = new U2A_TextField(20);
		
		// One shared listener for the three text fields, so any edit rechecks whether Insert and
		// Append may be enabled; the combo boxes have no listener.
		myDocumentListener docListener = new myDocumentListener();
		logPath.getDocument().addDocumentListener(docListener);
		logStartBlock.getDocument().addDocumentListener(docListener);
		logEndBlock.getDocument().addDocumentListener(docListener);

		jpAttrPanel.add(logPath);
		if(!archFlag)
		   jpAttrPanel.add(this.logFlag);
		jpAttrPanel.add(logBlockSize);
		jpAttrPanel.add(logStartBlock);
		jpAttrPanel.add(logEndBlock);
	
		JPanel jpButtonPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		jpButtonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20,
							40));

		jpButtonPanel.add(Box.createRigidArea(UDA_Utilities.vpad25));

		btnInsert = new JButton("Insert");
		btnInsert.setActionCommand("Insert");
		// Insert, Append, Change and Remove start disabled; row selection in setEditFields turns
		// them on, and for Insert and Append so does valid input in setButtonStatus.
		btnInsert.setEnabled(false);
		jpButtonPanel.add(btnInsert);
		
		btnAppend = new JButton("Append");
		btnAppend.setActionCommand("Append");
		btnAppend.setEnabled(false);
		jpButtonPanel.add(btnAppend);
		
		
		btnChange = new JButton("Change");
		btnChange.setActionCommand("Change");
		btnChange.setEnabled(false);
		jpButtonPanel.add(btnChange);

		btnRemove = new JButton("Remove");
		btnRemove.setActionCommand("Remove");
		btnRemove.setEnabled(false);
		jpButtonPanel.add(btnRemove);


		JPanel jpEditTable = new JPanel();
		jpEditTable.setBorder(BorderFactory.createEmptyBorder(10,10,10,0));		
		jpEditTable.setLayout(new BorderLayout());
		JPanel jpAttrs = UDA_Utilities.createHorizontalPanel(true);

		TitledBorder editTitle = new TitledBorder(null, "Parameter Editor",
						TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder editAttr = new EmptyBorder(20, 60, 20, 20);
		jpAttrs.setBorder(new CompoundBorder(editTitle, editAttr));
		jpAttrs.add(jpLabelPanel);

		jpAttrs.add(Box.createRigidArea(UDA_Utilities.hpad25));
		jpAttrs.add(jpAttrPanel);
		jpEditTable.add(jpAttrs, BorderLayout.EAST);

		JPanel jpLeftPanel = new JPanel();
		jpLeftPanel.setLayout(new BorderLayout());
		jpLeftPanel.add(jpTablePanel, BorderLayout.CENTER);
		jpLeftPanel.add(jpEditTable, BorderLayout.SOUTH);

		JPanel jpRightPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		jpRightPanel.setBorder(BorderFactory
						.createEmptyBorder(20, 10, 20, 20));
		btnSave = new JButton("Save");
		btnSave.setActionCommand("Save");
		// Enabled by the first Change, Insert, Append or Remove click.
		btnSave.setEnabled(false);
		
		btnCancel = new JButton("Close");
		// The Close button sends the "Cancel" command, which disposes the panel without saving.
		btnCancel.setActionCommand("Cancel");

		btnHelp = new JButton("Help");
		btnHelp.setActionCommand("Help");

		jpRightPanel.add(btnSave);
		jpRightPanel.add(btnCancel);
		jpRightPanel.add(btnHelp);

		
        ActionListener listener = new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				String commandString = e.getActionCommand();
			    UDALog.println("command:" + commandString);  
			    if(commandString.equals("Change"))
			    {
			      // Every edit action enables Save, even when the table did not change, such as
			      // Change with no row selected.
			      doChange();
			      btnSave.setEnabled(true);
			    }  
			    else if(commandString.equals("Insert"))
			    {
			      doInsert();
			      btnSave.setEnabled(true);
			    }
			    else if(commandString.equals("Append"))
			    {
			      doAppend();
			      btnSave.setEnabled(true);
			    }
			    else if(commandString.equals("Remove"))
			    {
					doRemove();
					btnSave.setEnabled(true);
			    }
			    else if(commandString.equals("Save"))
			    {
					// On failure doSave has already shown an error dialog, and the panel stays
					// open with its edits.
					if(doSave())
						dispose();
			    }
			    else if(commandString.equals("Cancel"))
			    {

					dispose();
			    }
			    else if(commandString.equals("Help"))
			    {
					 db.showHelpTopic("Configuring Log Files");			    	
			    }
														
			}

		};
		btnSave.addActionListener(listener);
		btnCancel.addActionListener(listener);
		btnHelp.addActionListener(listener);
		btnRemove.addActionListener(listener);
		btnChange.addActionListener(listener);
		btnInsert.addActionListener(listener);
		btnAppend.addActionListener(listener);
		
		

		JPanel jpRightPanel2 = new JPanel();
		jpRightPanel2.setLayout(new BorderLayout());
		jpRightPanel2.add(jpRightPanel, BorderLayout.NORTH);
		jpRightPanel2.add(jpButtonPanel, BorderLayout.SOUTH);
		
		Container cp = this;
		cp.setLayout(new BorderLayout());
		cp.add(jpLeftPanel, BorderLayout.CENTER);
		cp.add(jpRightPanel2, BorderLayout.EAST);
		
		// Starts with no row selected, so the editor fields begin empty and the edit buttons stay
		// off.
		tableView.clearSelection();
		this.setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		Dimension dlgSize = mainPanel.getSize();
	    // Fills the main panel's area minus a 10-pixel margin on each side; an 800x600 main panel
	    // gives 780x580 at (10,10).
	    setFrameBounds(10, 10, dlgSize.width - 20, dlgSize.height - 20);
	    setFramePreferredSize(new Dimension(dlgSize.width - 20,
		dlgSize.height - 20));
	     setFrameIcon(UDA_Utilities.UDAdmin_icon);

     }

     
     class FixedTextField extends U2A_TextField
     {
		public FixedTextField(String s, int cols)
		{
		  super(s, cols);
		}

		public FixedTextField(int cols)
		{
		  super(cols);
		}

		public Dimension getMaximumSize()
		{
		  return getPreferredSize();
		}

		public float getAlignmentX() 
		{
		  return Component.LEFT_ALIGNMENT;
		}
     }

     /**
      * Syncs the buttons and editor with the selection. No selection (-1) disables the four edit
      * buttons and leaves the fields as they are. Several selected rows disable the buttons and
      * clear and lock every field. A single row enables the buttons and loads that row's values
      * into the fields.
      */
     private void setEditFields(int selectedRow)
     {
       //disable the edit buttons and fields when multiple rows are selected
       boolean btnStatus = true;
       boolean toDisable = false;
       if(selectedRow < 0)
         btnStatus = false;
       else if(tableScrollPane.isMultipleSelected())
       {
         toDisable = true;
       }
	   if(toDisable)
	   {
	     btnRemove.setEnabled(false);
	     btnChange.setEnabled(false);
	     btnInsert.setEnabled(false);
	     btnAppend.setEnabled(false);
	   }
	   else
	   {
	     btnRemove.setEnabled(btnStatus);
	     btnChange.setEnabled(btnStatus);
	     btnInsert.setEnabled(btnStatus);
	     btnAppend.setEnabled(btnStatus);
	   } 	
       currentRow = selectedRow;
	   if(toDisable)
	   {
         logPath.setText(null);
		 logPath.setEditable(false);
		 if(!archFlag)
		 {
		 	logFlag.setSelectedIndex(0);
		 	logFlag.setEnabled(false);
		 }
		 logBlockSize.setSelectedIndex(0);
		 logBlockSize.setEnabled(false);
		 logStartBlock.setText(null);
		 logStartBlock.setEditable(false);
		 logEndBlock.setText(null);
		 logEndBlock.setEditable(false);
		 return;
	   }		
       if(selectedRow < 0)
         return;
       // Loads the fields only when the table panel's own selected row matches the index from the
       // event, so getSelectedData below refers to that row.
       if(tableScrollPane.getSelectedRow() != selectedRow)
        return;       
       int choice;
       if(archFlag)
       {
        UDA_ArchInfo data = (UDA_ArchInfo)tableScrollPane.getSelectedData(); 
		logPath.setText(data.path);
		logPath.setEditable(true);
		// Stored codes are mapped back to combo indices; an unknown code shows index 2.
		choice = sizeValueToChoice(data.blocksize);
		logBlockSize.setSelectedIndex(choice);
		logBlockSize.setEnabled(true);
		logStartBlock.setText(data.startblock);
		logStartBlock.setEditable(true);
		logEndBlock.setText(data.loglength);		
		logEndBlock.setEditable(true);
       }
       else
       {
        UDA_LogInfo data = (UDA_LogInfo)tableScrollPane.getSelectedData();
		logPath.setText(data.path);
		logPath.setEditable(true);
		choice = flagValueToChoice(data.flag);
		logFlag.setSelectedIndex(choice);
		logFlag.setEnabled(true);
		choice = sizeValueToChoice(data.blocksize);
		logBlockSize.setSelectedIndex(choice);
		logBlockSize.setEnabled(true);
		logStartBlock.setText(data.startblock);
		logStartBlock.setEditable(true);
		logEndBlock.setText(data.loglength);		
		logEndBlock.setEditable(true);
       } 
     }
  
     
    /**
     * Replaces the record at row with a new one built from the editor. Combo indices are turned
     * back into stored codes, so choosing "8K" stores "8192" and "Bimg" stores "022".
     */
    private void setFieldsToData(int row) 
    {
	  if(!archFlag)
	  {
	    UDA_LogInfo newLogInfo = new UDA_LogInfo(logPath.getText(), flagValue[logFlag.getSelectedIndex()], sizeValue[logBlockSize.getSelectedIndex()], logStartBlock.getText(), logEndBlock.getText());
		tableScrollPane.setValueAt(newLogInfo, row);
      }
      else
      {
	    UDA_ArchInfo newLogInfo = new UDA_ArchInfo(logPath.getText(), sizeValue[logBlockSize.getSelectedIndex()], logStartBlock.getText(), logEndBlock.getText());
		tableScrollPane.setValueAt(newLogInfo, row);
      }
	}
	
    /**
     * Linear lookup of a stored flag code. A code not in flagValue falls back to index 2, "File
     * Level", so "099" displays as File Level and is saved back as "0120" if the row is later
     * changed.
     */
    private static int flagValueToChoice(String value)
    {
      for(int i = 0; i < flagValue.length; i++)
      {
        if(value.equals(flagValue[i]))
          return(i);
      }	
      return(2); 
    }
    /**
     * Same lookup for block sizes; an unmatched size such as "32768" falls back to index 2, the 4K
     * choice.
     */
    private static int sizeValueToChoice(String value)
    {
      for(int i = 0; i < sizeValue.length; i++)
      {
        if(value.equals(sizeValue[i]))
          return(i);
      }	
      return(2); 
    }
    
    /**
     * Overwrites the selected row with the editor's values; does nothing when no row is selected.
     */
    private void doChange()
    {
      int row = currentRow;
      if(row < 0)
        return;
	  setFieldsToData(row);
    }
    
    private void copyOneRow(Object dataTo[][], Object dataFrom[][], int torow, int fromrow)
    {
      for(int i = 0; i < colnum; i++)
      {
        dataTo[torow][i] = dataFrom[fromrow][i];
      }	
    }
    
	/**
	 * Builds a new record from the editor and places it at row in the table. When currentRow is
	 * negative, the record is appended at the end instead, whatever row was passed.
	 */
	private void doInsert(int row)
	{
      UDA_AbsData newLogInfo;
	  if(!archFlag)
	  {
        newLogInfo = new UDA_LogInfo(logPath.getText(), flagValue[logFlag.getSelectedIndex()], sizeValue[logBlockSize.getSelectedIndex()], logStartBlock.getText(), logEndBlock.getText());
      }
      else
      {
	    newLogInfo = new UDA_ArchInfo(logPath.getText(), sizeValue[logBlockSize.getSelectedIndex()], logStartBlock.getText(), logEndBlock.getText());
      }
      
      if(currentRow < 0)
      {
		tableScrollPane.appendData(newLogInfo);
      }
      else
      {
		tableScrollPane.insertData(newLogInfo, row);
      }
	}
	private void doInsert()
	{
	  doInsert(currentRow);
    }
	/**
	 * Places the record after the selected row: with row 2 selected, doInsert receives 3.
	 */
	private void doAppend()
	{
	  doInsert(currentRow + 1);
    }

	private void doRemove()
	{
	  // Works on the table's whole current selection, not on currentRow.
	  tableScrollPane.removeSelectedRows(); 
	}


    /**
     * Serializes every table row in order by calling getData with 0, 1, 2, … until it returns
     * null, writing each row's toString followed by a newline. It then sends the string to the
     * database call for the current mode. When that call fails it shows an error dialog and
     * returns false, so the caller keeps the panel open.
     */
    private boolean doSave() 
    {
      int i = 0;
      String config = "";
     
      if(archFlag)
      {
        UDA_ArchInfo logInfo; 
        while((logInfo = (UDA_ArchInfo)tableScrollPane.getData(i)) != null)
        {
          config += logInfo.toString() + "\n";
          i++;
        }
      }
      else
      {
        UDA_LogInfo logInfo; 
        while((logInfo = (UDA_LogInfo)tableScrollPane.getData(i)) != null)
        {
          config += logInfo.toString() + "\n";
          i++;
        }
      }
   	  
   	  if(archFlag)
   	  {
		if(!db.setArchiveConfig(config))
		{
			UDA_ErrorDialog err = new UDA_ErrorDialog("Saving error",
						"Save Archive Configuration");
			err.setLocationRelativeTo(UDA_Utilities.mainFrame);
			err.pack();
			err.show();
			return false;
		}
   	  }
   	  else if(!db.setLogConfig(config))
		{
			UDA_ErrorDialog err = new UDA_ErrorDialog("Saving error",
						"Save Log Configuration");
			err.setLocationRelativeTo(UDA_Utilities.mainFrame);
			err.pack();
			err.show();
			return false;
		}
      return true; 
    }

    /**
     * Splits the configuration string into rows, one per newline-terminated line, and builds one
     * record per row into dataVector, also returning the raw cells. Returns null when input is
     * null or holds no lines.
     */
    private Object[][] parseInput(String input) 
    {
      int rownum = 0;
      int pos;
      int prev;
      int i;
      int j;
      int len;
      // Created before the null returns so the constructor and table always get a vector, empty
      // when input is null or empty.
      dataVector = new Vector();
      
      if(input == null)
        return(null);

      // A last line without '\n' is read as if it had one, so it is shown and saved too.
      if(input.length() > 0 && !input.endsWith("\n"))
        input += "\n";
      len = input.length();
      // First pass only counts lines to size the array: "a\nb\n" gives 2. Each newline found moves
      // pos onto it, and the loop increment steps past it.
      for(pos=0; pos < len; pos++)
      {
         i = input.indexOf('\n', pos); 
         if(i == -1)
           break; 
         rownum++;
         pos = i;
      }
      
      if(rownum == 0)
        return(null);
        
      Object data[][] = new Object[rownum][colnum];

      rownum = 0;
      prev = 0;
      for(pos=0; pos < len; )
      {
        // Each of the first colnum-1 fields ends at the next single space, and the last field runs
        // to the newline. So "/log 021 1024 0 500\n" gives path "/log", flag "021", blocksize
        // "1024", start "0" and length "500". Two spaces in a row give an empty field, and any
        // spaces after the last separator stay inside the last field.
        for(j=0; j<colnum-1; j++)
        {
           i = input.indexOf(' ', prev);
           data[rownum][j] = input.substring(prev, i);
           prev = i+1;
        } 
        i = input.indexOf('\n', prev);
        data[rownum][colnum-1] = input.substring(prev, i);
        prev = i+1;
        // pos follows prev so the loop ends once the final newline has been consumed.
        pos = prev;
        UDA_AbsData logInfo;
        if(archFlag)
       		logInfo = new UDA_ArchInfo(data[rownum]);
       	else 
       	 	logInfo = new UDA_LogInfo(data[rownum]);
      
        dataVector.addElement(logInfo);
        rownum++;
      }
      return(data);
    }
    
    /**
     * Enables Insert and Append only when path, start block and log length are all non-empty and
     * both numbers parse as non-negative ints. "0" and "500" pass, while "-1", "1.5", "abc" or a
     * value above Integer.MAX_VALUE disable both buttons. Change and Remove are not affected.
     */
    protected void setButtonStatus()
	{
	   String path = logPath.getText();
	   String start = logStartBlock.getText();
	   String end = logEndBlock.getText();
	   
       boolean status = true;
       if(path.equals("") || start.equals("") || end.equals(""))
         status = false;
       else
       {
       	 try
       	 {
       	   int logStart = Integer.parseInt(start);
       	   int logEnd = Integer.parseInt(end);
       	   
       	   if((logStart < 0) || (logEnd < 0))
        	 status = false; 
       	 } 
       	 catch(NumberFormatException nfe)
         {
           status = false;
         } 
       }
       btnInsert.setEnabled(status);
       btnAppend.setEnabled(status);
	}
    

	/**
	 * Routes every document event from the three text fields to setButtonStatus, so the check runs
	 * after each character typed or removed.
	 */
	class myDocumentListener implements DocumentListener
	{
	  public void changedUpdate(DocumentEvent e)
	  {
	    setButtonStatus();
	  }  
	
	  public void insertUpdate(DocumentEvent e)
	  {
	    setButtonStatus();
	  }
	
	  public void removeUpdate(DocumentEvent e)
	  {
	    setButtonStatus();
	  }
	}
	
    /**
     * Exposes all seven buttons of this panel to the caller.
     */
    public AbstractButton [] getPanelButtons()
	{
		 return new AbstractButton[]{ btnSave, btnCancel, btnHelp, btnChange, 
				 								btnInsert, btnAppend, btnRemove };
	}

}
