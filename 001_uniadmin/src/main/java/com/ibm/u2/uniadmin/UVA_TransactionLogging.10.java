package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_TransactionLogging extends UDA_Panel
{
	private UDA_Database db;
	private String lsLabel;
	private int CurrentLog;

    class LogCommonDialog extends JDialog
    { 
		protected boolean bCreate; 
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;

		public LogCommonDialog(Frame owner, String title, boolean modal)
		{	
	    	super(owner,title,modal);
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
		}
    }

    class RecoverTapeForm extends LogCommonDialog
    {
		private JRadioButton rbAll;
		private JRadioButton rbSelected;
		private JRadioButton rbPath;
		private JLabel lbSelected;
		private JLabel lbPath;
		private U2A_TextField txtSelected;
		private U2A_TextField txtPath;
		private JRadioButton rbSingleID,rbListID;
		private JPanel idbgpane;
		private U2A_TextField txtIDField;
		private JLabel lbDevList;
		private JList lstDevList;
		private JScrollPane scrlDevList;
		private JButton btnAdd,btnRemove;
		private Vector lstDevListVector;
		private JLabel lbFirst,lbLast;
		private UDA_Spinner spFirst,spLast;
		private DateTimePanel startDateTimePane, endDateTimePane;
		private JLabel lbRepLevel;
		private UDA_Spinner spRepLevel;
		private JCheckBox ckbOutput;
		private JButton btnClose,btnRollfwd,btnHelp;

		public RecoverTapeForm(Frame owner, String title)
		{	
	    	super(owner,title,true);
	    	getContentPane().add(setupPane());
	    	loadDeviceList();
	    	setButtonStatus();
		}	

		private JPanel setupPane()
		{
	    	rbAll = new JRadioButton("All Recoverable Files",true);
	    	rbAll.setMnemonic('A');
	    	rbAll.setToolTipText("Apply updates to all recoverable files");
	    	rbSelected = new JRadioButton("Selected Files",false);
	    	rbSelected.setMnemonic('S');
	    	rbSelected.setToolTipText("Apply updates to files in named select list");
	    	rbPath = new JRadioButton("Single File",false);
	    	rbPath.setMnemonic('F');
	    	rbPath.setToolTipText("Apply updates to a single recoverable file");
	    	ActionListener filesButtonListener = new ActionListener()
		    {
				public void actionPerformed(ActionEvent e) 
				{
		    		setButtonStatus();
				}
	    	};
	    	rbAll.addActionListener(filesButtonListener);
	    	rbSelected.addActionListener(filesButtonListener);
	    	rbPath.addActionListener(filesButtonListener);
	
	    	lbSelected = new JLabel("Select List:   ");
	    	lbSelected.setHorizontalAlignment(JLabel.RIGHT);
	    	lbPath = new JLabel("Pathname:   ");
	    	lbPath.setHorizontalAlignment(JLabel.RIGHT);
	
	    	txtSelected = new U2A_TextField(20);
	    	txtSelected.setToolTipText("Named select list containing pathnames of files to apply updates to");
	    	txtSelected.getDocument().addDocumentListener(new DocumentListener()
		    {
				public void insertUpdate(DocumentEvent e)
				{             
				    setButtonStatus();
				}
	
				public void removeUpdate(DocumentEvent e)
				{                
				    setButtonStatus();
				}             
	
				public void changedUpdate(DocumentEvent e)
				{
				    setButtonStatus();
				}  
	    	});
	
	    	txtPath = new U2A_TextField();
	    	txtPath.setToolTipText("Full pathname of file to apply updates to");
	    	txtPath.getDocument().addDocumentListener(new DocumentListener()
		    {
				public void insertUpdate(DocumentEvent e)
				{             
				    setButtonStatus();
				}
	
				public void removeUpdate(DocumentEvent e)
				{                
				    setButtonStatus();
				}             
	
				public void changedUpdate(DocumentEvent e)
				{
				    setButtonStatus();
				}  
	    	});
	    
			if(db.isUV102())
			{
		    	rbSingleID = new JRadioButton("Single ID", true);
		    	rbListID = new JRadioButton("ID select list name", false);
		    	ButtonGroup idsgroup = new ButtonGroup();
		    	idsgroup.add(rbSingleID);
		    	idsgroup.add(rbListID);
		    	ActionListener idButtonListener = new ActionListener()
		    	{
					public void actionPerformed(ActionEvent e) 
					{
						changeToolTipForIDField();
					}
		    	};
		    	rbSingleID.addActionListener(idButtonListener);
		    	rbListID.addActionListener(idButtonListener);

		    	idbgpane = new JPanel(new BorderLayout());
		    	idbgpane.add(rbSingleID,BorderLayout.WEST);
		    	idbgpane.add(rbListID,BorderLayout.CENTER);

				txtIDField = new U2A_TextField();
				txtIDField.setToolTipText("Specify a single record ID. Only the specified ID from the specified file will be restored.");
			}

	    	ButtonGroup group = new ButtonGroup();
	    	group.add(rbAll);
	    	group.add(rbSelected);
	    	group.add(rbPath);
	
	    	int gap = 5;
	    	JPanel filesPane = new JPanel(new BorderLayout());
	
	    	JPanel radioPane = new JPanel(new GridLayout(0,1,0,gap));
	    	radioPane.add(rbAll);
	    	radioPane.add(rbSelected);
	    	radioPane.add(lbSelected);
	    	radioPane.add(rbPath);	
	    	radioPane.add(lbPath);	
			if(db.isUV102()) 
			{
				radioPane.add(new JLabel());
				radioPane.add(new JLabel());
			}
	
	    	JPanel fieldPane = new JPanel(new GridLayout(0,1,0,gap));
	    	fieldPane.add(new JLabel());
	    	fieldPane.add(new JLabel());
	    	fieldPane.add(txtSelected);
	    	fieldPane.add(new JLabel());
	    	fieldPane.add(txtPath);	
			if(db.isUV102()) 
			{
				fieldPane.add(idbgpane);
				fieldPane.add(txtIDField);
			}

	    	filesPane.add(radioPane,BorderLayout.WEST);
	    	filesPane.add(fieldPane,BorderLayout.CENTER);
	
	    	TitledBorder filesBorder = new TitledBorder(null,"Files To Recover",TitledBorder.LEFT,TitledBorder.TOP);
	    	EmptyBorder paneBorder = new EmptyBorder(0,gap,gap,gap);
	    	filesPane.setBorder(new CompoundBorder(filesBorder,paneBorder));
	
	    	lbFirst = new JLabel("First Log: ");
	    	lbLast = new JLabel("Last Log: ");
	    	spFirst = new UDA_Spinner(1,5,1,CurrentLog,false);
	    	spFirst.setAllowExceedMax(true);
	    	spFirst.setValue(1);
	    	spFirst.valueText.setToolTipText("Number of first log file to be used");
	    	spLast = new UDA_Spinner(1,5,1,CurrentLog,false);
	    	spLast.setAllowExceedMax(true);
	    	spLast.setValue(1);
	    	spLast.valueText.setToolTipText("Number of last log file to be used");
	
	    	JPanel logSpinPane = new JPanel(new BorderLayout());
	    	JPanel logLabelPane = new JPanel(new GridLayout(0,1,0,gap));
	    	JPanel logSpinnerColumn = new JPanel(new GridLayout(0,1,0,gap));
	    	logLabelPane.add(lbFirst);
	    	logLabelPane.add(lbLast);
	    	logSpinnerColumn.add(spFirst);
	    	logSpinnerColumn.add(spLast);
	    	logSpinPane.add(logLabelPane,BorderLayout.WEST);
	    	logSpinPane.add(logSpinnerColumn,BorderLayout.EAST);

	    	JPanel logRangePane = new JPanel(new BorderLayout());
	    	logRangePane.add(logSpinPane,BorderLayout.WEST);
	    	logRangePane.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
	
	    	lbDevList = new JLabel("Device List");
	    	lstDevListVector = new Vector();
	    	lstDevList = new JList(lstDevListVector);
	    	lstDevList.setToolTipText("List of devices for tape archiving");

	    	ListSelectionListener lsListener = new ListSelectionListener()
		    {
				public void valueChanged(ListSelectionEvent e)
				{
		    		if(!e.getValueIsAdjusting())
						setButtonStatus();
				}
			};
	    	lstDevList.addListSelectionListener(lsListener);	
	    	scrlDevList = new JScrollPane(lstDevList);
	    	scrlDevList.setPreferredSize(new Dimension(150,100));
	
	    	btnAdd = new JButton("Add...");
	    	btnAdd.setActionCommand("Add");
	    	btnAdd.setMnemonic('A');
	    	btnAdd.setToolTipText("Add a tape to the device list");
	    	btnRemove = new JButton("Remove");
	    	btnRemove.setMnemonic('R');
	    	btnRemove.setToolTipText("Delete selected device from device list");
	    	ActionListener deviceButtonListener = new ActionListener()
		    {
				public void actionPerformed(ActionEvent e) 
				{
		    		String cmd = e.getActionCommand();
		    		if(cmd.equals("Add"))
			    		addTape();
		    		else if(cmd.equals("Remove"))
		    		{
			    		int first = lstDevList.getMinSelectionIndex();
			    		if(first < 0)
							return;
			    		int last = lstDevList.getMaxSelectionIndex();
			    		int lastElement = 	lstDevListVector.size();
			    		// remove from the end so the lower indices stay valid
			    		for	(int i = last; i >= first + 1; i--)
				    	{
							System.out.println("I = "+i);
							if(lstDevList.isSelectedIndex(i))
			    				lstDevListVector.removeElementAt(i);
						}
		
			    		if(lstDevList.isSelectedIndex(first))
			    			lstDevListVector.removeElementAt(first);
						lstDevList.setListData(lstDevListVector);
						lstDevList.clearSelection();
					}
		    		setButtonStatus();
				}
	    	};
	    	btnAdd.addActionListener(deviceButtonListener);
	    	btnRemove.addActionListener(deviceButtonListener);
	
	    	JPanel deviceListPane = new JPanel(new BorderLayout());
	    	deviceListPane.add(lbDevList,BorderLayout.NORTH);
	    	deviceListPane.add(scrlDevList,BorderLayout.CENTER);
	
	    	JPanel buttonColumn = new JPanel(new GridLayout(0,1,0,gap));
	    	buttonColumn.add(btnAdd);
			buttonColumn.add(btnRemove);
	
	    	JPanel buttonPane = new JPanel(new BorderLayout());
			buttonPane.add(buttonColumn,BorderLayout.NORTH);
	    	buttonPane.setBorder(BorderFactory.createEmptyBorder(12,gap,0,0));
	    
	    	JPanel devicePane = new JPanel(new BorderLayout());
	    	devicePane.add(deviceListPane,BorderLayout.CENTER);
	    	devicePane.add(buttonPane,BorderLayout.EAST);
	
	    	JPanel rollforwardPane = new JPanel(new BorderLayout());
			rollforwardPane.add(devicePane,BorderLayout.NORTH);
			rollforwardPane.add(logRangePane,BorderLayout.SOUTH);
	    
	    	TitledBorder rollballsBorder = new TitledBorder(null,"Log Files to Rollforward From",TitledBorder.LEFT,TitledBorder.TOP);
			rollforwardPane.setBorder(new CompoundBorder(rollballsBorder,paneBorder));
	    
	    	JPanel dateTimeOuter = null;
			if(db.isUV102())
			{
		    	startDateTimePane = new DateTimePanel(this,"0:0:0");
		    	endDateTimePane = new DateTimePanel(this,"23:59:59");
	
		    	JPanel startLabelColumn = new JPanel(new GridLayout(0,1,0,gap));
				startLabelColumn.add(new JLabel("Start"));
				startLabelColumn.add(new JLabel(""));
				startLabelColumn.add(new JLabel(""));
				startLabelColumn.add(new JLabel("End"));
		    
		    	JPanel startLabelPane = new JPanel(new BorderLayout());
		    	startLabelPane.add(startLabelColumn,BorderLayout.NORTH);
		    	startLabelPane.setBorder(BorderFactory.createEmptyBorder(gap,0,0,10));
		    
		    	JPanel dateTimeColumn = new JPanel(new GridLayout(0,1,0,gap));
				dateTimeColumn.add(startDateTimePane);
				dateTimeColumn.add(endDateTimePane);
		    
		    	dateTimeOuter = new JPanel(new BorderLayout());
		    	dateTimeOuter.add(startLabelPane,BorderLayout.WEST);
		    	dateTimeOuter.add(dateTimeColumn,BorderLayout.CENTER);
			
		    	TitledBorder datetimeBorder = new TitledBorder(null,"Date/Time",TitledBorder.LEFT,TitledBorder.TOP);
		    	dateTimeOuter.setBorder(new CompoundBorder(datetimeBorder,paneBorder));			
			}
	    
	    	lbRepLevel = new JLabel("Reporting Level: ");
	    	spRepLevel = new UDA_Spinner(0,2,0,3,false);
	    	spRepLevel.setValue(0);
	    	spRepLevel.setToolTipText("Level of reporting");
	    	ckbOutput = new JCheckBox("Output to Screen",true);
	    	ckbOutput.setMnemonic('O');
			ckbOutput.setToolTipText("Output to screen. If unchecked, output goes to uvrolf.info file");

			JPanel repLevelRow = new JPanel(new BorderLayout());
	    	repLevelRow.add(lbRepLevel,BorderLayout.WEST);
	    	repLevelRow.add(spRepLevel,BorderLayout.EAST);
		    
	    	JPanel repLevelPane = new JPanel(new BorderLayout());
	    	repLevelPane.add(repLevelRow,BorderLayout.WEST);

	    	JPanel outputPane = new JPanel(new BorderLayout());
	    	outputPane.add(ckbOutput,BorderLayout.EAST);
	    	outputPane.add(repLevelPane,BorderLayout.WEST);
	
	    	btnClose = new JButton("Close");
	    	btnClose.setToolTipText("Return to previous screen");
	    	btnRollfwd = new JButton("Rollfwd");
			btnRollfwd.setToolTipText("Apply updates from selected log files");
			btnHelp = new JButton("Help");
	
	    	ActionListener dialogButtonListener = new ActionListener()
		    {
				public void actionPerformed(ActionEvent e) 
				{
		    		String cmd = e.getActionCommand();
		    		if(cmd.equals("Close"))
		    		{
						dialogReturn = 2;
						setVisible(false);
					}
		    		else if(cmd.equals("Rollfwd"))
			    		do_Rollforward();
		    		else if(cmd.equals("Help"))
			    		db.showHelpTopic("Recovering Files from a Full Log File on Tape");
		    		setButtonStatus();
				}
	    	};

	    	btnClose.addActionListener(dialogButtonListener);
	    	btnRollfwd.addActionListener(dialogButtonListener);
	    	btnHelp.addActionListener(dialogButtonListener);
	
	    	JPanel closeButtonColumn = new JPanel(new GridLayout(0,1,0,gap));
	    	closeButtonColumn.add(btnClose);
	    	closeButtonColumn.add(btnRollfwd);
	    	closeButtonColumn.add(btnHelp);
	
	    	JPanel buttonsPane = new JPanel(new BorderLayout());
	    	buttonsPane.add(closeButtonColumn,BorderLayout.NORTH);
	    	buttonsPane.setBorder(BorderFactory.createEmptyBorder(10,5,0,0));
	    
	    	JPanel topPane = new JPanel(new BorderLayout());
	    	topPane.add(filesPane,BorderLayout.NORTH);
	    	topPane.add(rollforwardPane,BorderLayout.SOUTH);
    	
	    	JPanel botPane2 = new JPanel(new BorderLayout());
	    	if(dateTimeOuter != null)
	    		botPane2.add(dateTimeOuter,BorderLayout.NORTH);
	    
	    	botPane2.add(outputPane,BorderLayout.SOUTH);
	
	    	JPanel innerPane = new JPanel(new BorderLayout());
	    	innerPane.add(topPane,BorderLayout.NORTH);
	    	innerPane.add(botPane2,BorderLayout.SOUTH);
	
	    	JPanel holderPane = new JPanel(new BorderLayout());
	    	holderPane.add(innerPane,BorderLayout.CENTER);
	    	holderPane.add(buttonsPane,BorderLayout.EAST);
	    
	    	holderPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	    	return holderPane;
		}	

		private void loadDeviceList()
		{  
	    	StringBuffer sbOutput = new StringBuffer();
	    	int sts = db.operateGeneric(121,"",sbOutput);
	    	if(sts == 0)
	    	{
				U2A_DynArray dyToList = new U2A_DynArray(db,sbOutput.toString());
				String s = dyToList.extract(6,0,0).toString();		
				lstDevListVector = new Vector();
				U2A_DynArray dyAllValues = new U2A_DynArray(db,s);
				int count = dyAllValues.dcount(db.marks[2]);
				U2A_DynArray dyValue;
				for(int i = 1; i <= count; i++)
				{
		    		dyValue = dyAllValues.extract(1,i,1);
		    		lstDevListVector.addElement(dyValue.toString());
				}
				lstDevList.setListData(lstDevListVector);
			}
		}			

		private void addTape()
		{
	    	StringBuffer version = new StringBuffer();
	    
	    	int sts = db.operateGeneric(21,"3",version);
	    	if(sts != 0)
	    	{
				UDA_Utilities.reportError(dialogTitle,"Unable to add to the device list");
	    	}
	    	else
	    	{
				Vector addVector = new Vector();
				ConfigLoggingAddTape dlg = new ConfigLoggingAddTape(UDA_Utilities.mainFrame,"Add Device",version.toString(),addVector);
				dlg.pack();
				dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dlg.setVisible(true);
				if(dlg.getValue() != 0)
		    		return;
		
				int oldSize = lstDevListVector.size();
				for(int i = 0; i < addVector.size(); i++)
				{
		    		String s = (String) addVector.elementAt(i);
		    		int sz = lstDevListVector.size();
		    		int j;
		    		for(j = 0; j < sz; j++)
				    	if(s.equals((String)lstDevListVector.elementAt(j)))
				    		break;
		    		if(j >= sz)
						lstDevListVector.addElement(s);
				}
				
				if(oldSize != lstDevListVector.size())
				{
					lstDevList.setListData(lstDevListVector);
					lstDevList.clearSelection();
				}
	    	}
		}

		private void do_Rollforward()
		{
	    	if(spFirst.getValue() <= 0)
	    	{
				UDA_Utilities.reportError(dialogTitle,"Log numbers must be > 0 and <= current log number");
				spFirst.valueText.selectAll();
				spFirst.requestFocus();
				return;
	    	}

	    	if(spLast.getValue() <= 0)
	    	{
				UDA_Utilities.reportError(dialogTitle,"Log numbers must be > 0 and <= current log number");
				spLast.valueText.selectAll();
				spLast.requestFocus();
				return;
	    	}

			if(spLast.getValue() < spFirst.getValue())
			{
				UDA_Utilities.reportError(dialogTitle,"First log number must not be higher than last log number");		
				spLast.valueText.selectAll();
		    	spLast.requestFocus();
		    	return;		
			}

			int repLevel = spRepLevel.getValue();
			StringBuffer sbParm = new StringBuffer();
		
	    	if (rbAll.isSelected())
	    		sbParm.append(" -m -a");
	    	else
	    	{
		    	if (rbSelected.isSelected())
			    	sbParm.append(" -m " + txtSelected.getText());
		    	else
					sbParm.append(" -f " + txtPath.getText());

				if(db.isUV102() && txtIDField.getText().length() > 0)
				{
			    	String idParm = txtIDField.getText();
			    	if(idParm.indexOf(' ') != -1)
						idParm = "\"" + idParm + "\"";
			    	if (rbSingleID.isSelected())
				    	sbParm.append(" -i " + idParm);
			    	else
				    	sbParm.append(" -n " + idParm);
				}
			}

			sbParm.append(" -u ");
			sbParm.append(spFirst.getValue()).append(" ").append(spLast.getValue());

			sbParm.append(" -v").append(spRepLevel.getValue());

			int devListSize = lstDevListVector.size();
			for(int j = 0; j < devListSize; j++)
		    	sbParm.append(" -t " + (String) lstDevListVector.elementAt(j));

			if(startDateTimePane != null)
			{
		    	String s = startDateTimePane.getFormattedDateTime();
		    	if(s.length() > 0)
					sbParm.append(" -b ").append(s);
		    	String s2 = endDateTimePane.getFormattedDateTime();
		    	if(s2.length() > 0)
					sbParm.append(" -e ").append(s2);		
			}

			String parm = sbParm.toString();		
			if(ckbOutput.isSelected())
			{
		    	String vxCMD = db.G_OSExec + " '" + db.G_UVHome + "/bin/uvrolf -s " + parm + "'";
		    	int maxline = 25;
		    	if(repLevel != 0 && repLevel != 1)
					maxline = 400;
		    	UVA_RunCommand dlg = new UVA_RunCommand(UDA_Utilities.mainFrame,lsLabel,db,vxCMD,null,maxline);
		    	dlg.pack();
		    	dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		    	dlg.setVisible(true);	
			}
			else
			{
				StringBuffer bufOutput = new StringBuffer();
				int sts = db.operateGeneric(136,parm,bufOutput);
				if(sts != 0)
				{
					UDA_Utilities.reportError(dialogTitle,"Failed to perform rollforward updates. Error = " + sts);
				}
				else
				{
					UDA_Utilities.reportInformation(dialogTitle,
						UDA_Utilities.convert(bufOutput.toString(),db.marks[1].charValue(),'\n'));	
				}		
			}
		}

		private void enableSingeFileFields(boolean bEnable)
		{
	    	lbPath.setEnabled(bEnable);
	    	txtPath.setEnabled(bEnable);

	    	// the ID controls exist only on UV 10.2 databases
	    	if(rbSingleID != null)
	    	{
		    	rbSingleID.setEnabled(bEnable);
		    	rbListID.setEnabled(bEnable);
				txtIDField.setEnabled(bEnable);
	    	}
		}

		private void changeToolTipForIDField()
		{
	    	if(rbSingleID.isSelected())
			{
				txtIDField.setToolTipText(
					"Specify a single record ID. Only the specified ID from the specified file will be restored.");
	    	}
	    	else
			{
				txtIDField.setToolTipText(
					"Specify a select list name in the $UVHOME account. All records in this select list will be restored.");
	    	}
		}

		protected void setButtonStatus()
		{
	    	if(rbAll.isSelected())
			{
				lbSelected.setEnabled(false);
				txtSelected.setEnabled(false);	
				enableSingeFileFields(false);
	    	}
	    	else if(rbSelected.isSelected())
			{
				lbSelected.setEnabled(true);
				txtSelected.setEnabled(true);	
				enableSingeFileFields(false);
	    	}
	    	else if(rbPath.isSelected())
			{
				lbSelected.setEnabled(false);
				txtSelected.setEnabled(false);
				enableSingeFileFields(true);
			}
	
	    	boolean bEnableRollfwdBtn;
	    	bEnableRollfwdBtn = true;
	
	    	if(lstDevListVector.size() == 0)
			bEnableRollfwdBtn = false;

	    	if(rbSelected.isSelected())
			{
				String s = txtSelected.getText().trim();
				if(s.length() == 0)
		    		bEnableRollfwdBtn = false;
	    	}
	    	else if(rbPath.isSelected())
			{
				String s = txtPath.getText().trim();
				if(s.length() == 0)
		    		bEnableRollfwdBtn = false;			
			}	
	
			if(bEnableRollfwdBtn && startDateTimePane != null)
			{
				if (!startDateTimePane.isDateTimeValid() || !endDateTimePane.isDateTimeValid())
				{
					bEnableRollfwdBtn = false;
				}
				else
				{
					Date start = startDateTimePane.getDateTime();
					Date end  = endDateTimePane.getDateTime();
					if(start != null && end != null)
					{
						if (start.after(end))
							bEnableRollfwdBtn = false;
					}
				}
			}	
			btnRollfwd.setEnabled(bEnableRollfwdBtn);
		}
    }
}
