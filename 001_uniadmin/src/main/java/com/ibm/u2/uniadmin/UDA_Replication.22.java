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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_Replication extends U2A_ReplicationAdapter
{
	/**
	 * Base dialog holding the title and a return code, which the caller reads through getValue
	 * after the dialog is hidden.
	 */
	class PubSubDetail extends JDialog
	{
 		protected boolean bCreate;
 		protected String dialogTitle;
  		protected int dialogReturn;
 		protected boolean dtChanged = false;

  		public PubSubDetail(Frame parent, String title, boolean b)
 		{
			super(parent, title, b);
			dialogTitle = title;
 		}

		public int getValue()
 		{ return dialogReturn; }

		public boolean isChanged()
 		{ return dtChanged; }

		/**
		 * Empty here. Subclasses override it to enable their buttons, and myDocumentListener calls
		 * it on every document change.
		 */
		protected void setButtonStatus() {}
 		class myDocumentListener implements DocumentListener
 		{
			public void changedUpdate(DocumentEvent event)
 			{
				setStatus(event);
 			}

		  	public void insertUpdate(DocumentEvent event)
 			{
				setStatus(event);
			}

			public void removeUpdate(DocumentEvent event)
 			{
				setStatus(event);
 			}
 			
 			private void setStatus(DocumentEvent e)
 			{
				setButtonStatus();
 			}
 		}
 	}
	
	/**
	 * Modal dialog listing the files to subscribe for one account. It sends one subscribe request
	 * per file and, where a dictionary publication ID is set, one more for its dictionary.
	 */
	class SubscriptionForm extends PubSubDetail
	{
		private String[] tblTitles = {"File", "Sub File", "Sub Dict"};
		private int[]    tblWidths = { 120, 20, 20}; 
		
		private JLabel lbAccount;
		private JLabel lbAccPath;
		private JLabel lbGroup;
		private U2A_TextField txtAccount;
		private U2A_TextField txtAccPath;
		private JComboBox cboGroup;
		public UDA_TablePanel tblFiles;
		private Vector tblData;

		public String accountName;	
		public String accountPath;

		//Variables used for the dialog buttons
    	private JButton btnHelp;
		private JButton btnCancel;
		private JButton btnProperties;
		private JButton btnSubscribe;

		public SubscriptionForm(Frame parent, String title, Vector v)
		{
			super(parent, title, true);
			getContentPane().add(setupPane());
			// This must follow setupPane, since it writes into tblFiles, txtAccount and
			// txtAccPath.
			LoadSubscriptions(v);
	
			// This runs after LoadSubscriptions because the filter compares each group's account
			// to accountPath, which that call sets.
			Vector localGroups = loadRepConfigFile(null);
	
			for (int i=0; i<localGroups.size(); i++)
			{
				RepRcfInfo g = (RepRcfInfo)localGroups.elementAt(i);
				if ( (g.account.equals(accountPath)) && (g.isLocalSubscribing()) )
					cboGroup.addItem(g.grpid);
			}
			// The box starts with no group chosen. getCurrentGroup returns whatever is later
			// picked or typed into the editable box.
			cboGroup.setSelectedIndex(-1);
		}
		

		private JPanel setupPane()
		{
			int gap = 5;
			lbAccount = new JLabel("Account: ");
			lbAccPath = new JLabel("Account Path: ");
	
			txtAccount = new U2A_TextField(16);
			txtAccPath = new U2A_TextField(16);
			
			lbGroup = new JLabel("In Group: ");
			cboGroup = new JComboBox();
			cboGroup.setEditable(true);
			cboGroup.addActionListener(new ActionListener() 
			{ 	public void actionPerformed(ActionEvent ae)
				{ 
						setButtonStatus();
		 			}
		 		});
	
			cboGroup.addActionListener(new ActionListener() 
			{ 	public void actionPerformed(ActionEvent ae)
				{ 
					setButtonStatus();
				} 
			});
	
			JPanel groupPanel = new JPanel(new BorderLayout());
			groupPanel.add(lbGroup, BorderLayout.WEST); 
			groupPanel.add(cboGroup, BorderLayout.CENTER);
			
			JPanel panelAcc = new JPanel(new GridLayout(1,0, gap,0));
			panelAcc.add(txtAccount);
			panelAcc.add(groupPanel);
			
			JPanel panelFields = new JPanel(new BorderLayout());
	        
	        JPanel panelFieldText = new JPanel(new GridLayout(0,1, 0, gap));
	        panelFieldText.add(lbAccount);
	        panelFieldText.add(lbAccPath);
	        
	        JPanel panelFieldLine = new JPanel(new GridLayout(0,1, 0, gap));

	        panelFieldLine.add(panelAcc);
	        panelFieldLine.add(txtAccPath);

	        panelFields.add(panelFieldLine, BorderLayout.CENTER);
	        panelFields.add(panelFieldText, BorderLayout.WEST);
	        panelFields.setBorder(BorderFactory.createEmptyBorder(0, 0, gap, 0));
	        
			// The table starts empty; LoadSubscriptions fills it through resetData.
			tblFiles = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblFiles.addListSelectionListener(new ListSelectionListener()
	        { 
				public void valueChanged(ListSelectionEvent lse)
	            { 
					// Properties is enabled only while a row is selected.
					if ( ((ListSelectionModel)lse.getSource()).getMinSelectionIndex() >= 0 )
					{
						btnProperties.setEnabled(true);
	                } 
	                else
	                { 
	                	btnProperties.setEnabled(false); 
	                }  
	            } 
	        });
	        tblFiles.getTable().addMouseListener(new MouseAdapter()
	        { 
	        	public void mouseClicked(MouseEvent e)
	            { 
	        		if (e.getClickCount() == 2)
	                {
	                	int row = tblFiles.getTable().rowAtPoint(e.getPoint());
	                	int col = tblFiles.getTable().columnAtPoint(e.getPoint());
	                    
	                	// Double-clicks outside any cell are ignored. On a cell they act like
	                	// Properties.
	                	if ((row != -1) && (col != -1)) 
	                    btnProperties.doClick();
	                }
	            }
	        });
			// Only one row can be selected at a time, and Properties acts on that row.
			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblFiles.setPreferredSize(new Dimension(450, 250));
		
		 	JPanel panelButtons = new JPanel(new GridLayout(1,0, gap, 0));
			btnHelp = new JButton("Help");
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Cancel account publication");
			btnProperties = new JButton("Properties");
			btnProperties.setToolTipText("Display the properties of the selected file");
			btnProperties.setEnabled(false);
			btnSubscribe = new JButton("Subscribe");
			btnSubscribe.setToolTipText("Publish all listed files");
			
		 	panelButtons.add(btnHelp);
         	panelButtons.add(btnCancel);
         	panelButtons.add(btnProperties);
         	panelButtons.add(btnSubscribe);
         	
         	JPanel panelControl = new JPanel(new BorderLayout());
		 	panelControl.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
         	panelControl.add(panelButtons, BorderLayout.EAST);
         	
         	//Now put it all together        
         	JPanel panelTop = new JPanel(new BorderLayout());
         	panelTop.add(panelFields, BorderLayout.NORTH);
         	panelTop.add(tblFiles, BorderLayout.CENTER);
         	
         	JPanel contentPane = new JPanel(new BorderLayout());
         	contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
         	contentPane.add(panelTop, BorderLayout.CENTER);
         	contentPane.add(panelControl, BorderLayout.SOUTH);        
         	
         	ActionListener enterListener = new ActionListener()
	         {
				public void actionPerformed(ActionEvent e)
	        	 { 
					// Enter in the account field acts as Subscribe, but only while the button is
					// enabled.
					if ( btnSubscribe.isEnabled() ) 
					btnSubscribe.doClick();
	        	}
	         };
	         
	         txtAccount.addActionListener(enterListener);
	         
	         myDocumentListener dl = new myDocumentListener();
	         txtAccount.getDocument().addDocumentListener(dl);
	         
	         addWindowListener(new WindowAdapter()
	         {
				public void windowClosing(WindowEvent e)
	        	 { 
					setVisible(false);
	        		// Closing the window reports -1, which is distinct from CANCEL_OPTION and
	        		// OK_OPTION.
	        		dialogReturn = -1; 
	        	} 
	        	 
	        	 public void WindowOpened(WindowEvent e)
	        	 { 
	        		btnSubscribe.requestFocus(); 
	        	}
	         });
	         
	         btnProperties.addActionListener(new ActionListener()
	         {
	        	 public void actionPerformed(ActionEvent ae)
	        	 { 
	        		do_Properties(); 
	        	}
	         });
	         
	         btnSubscribe.addActionListener(new ActionListener()
	         {
	        	 public void actionPerformed(ActionEvent ae)
	        	 { 
	        		//Subscribe the files
	        		 if ( do_Subscribe() )
	        		 {
	        			 setVisible(false);
	        			 dialogReturn = JOptionPane.OK_OPTION;
	        		 }
	        	}
	         });
	         
	         btnCancel.addActionListener(new ActionListener()
	         {
	        	 public void actionPerformed(ActionEvent e)
	        	 { 
	        		 setVisible(false);
	        		 dialogReturn = JOptionPane.CANCEL_OPTION;   
	        	}
	         });
	         
	         btnHelp.addActionListener(new ActionListener()
	         {
	        	 public void actionPerformed(ActionEvent e)
	        	 { 
	        		 db.showHelpTopic("Account Subscribing Dialog Box");
	        	}
	         });
	         
	         return contentPane;
		}
		
 		public Object getCurrentGroup()
 		{
 			return cboGroup.getSelectedItem();
 		}
 			
		void LoadSubscriptions(Vector v)
		{
	        // The account comes from the first element: the parent of an MD file, or the parent of
	        // a file (its grandparent when the parent is an MD file). With an empty vector it
	        // stays null.
	        accountName = null;
	        tblData = new Vector();
			//Then the selected files that are to be subscribed
			for (int j=0; j<v.size(); j++)
			{
				Object o = v.elementAt(j);
				if (o instanceof UVA_MDFileRep)
				{
					UVA_MDFileRep f = (UVA_MDFileRep)o;
					tblData.addElement(new RepObject(o, f.name, true, false, null, false));
					if (accountName == null)
						accountName = f.parent.name;
				}
				else
				{
					// Every element that is not a UVA_MDFileRep must be a UVA_FileRep, or this
					// cast throws ClassCastException.
					UVA_FileRep f = (UVA_FileRep)o;
					String fileName;
					if (f.parent instanceof UVA_MDFileRep)
					{
						UVA_MDFileRep md = (UVA_MDFileRep)f.parent;
						fileName = md.name;
						if (accountName == null)
							accountName = md.parent.name;
					}
					else
					{
						fileName = "";
						if (accountName == null)
							accountName = f.parent.name;
					}
					tblData.addElement(new RepObject(o, f.name, true,false, null, false));
				}
			}
		    tblFiles.resetData(tblData);
	
		    accountPath = getAccountPath(accountName);
			txtAccount.setText(accountName);
			txtAccPath.setText(accountPath);
		}
		
		//Handle the Properties click
		private void do_Properties()
		{
			// Without a selected row, Properties does nothing.
			if (tblFiles.getSelectedRow() >= 0)
			{
				SubscribeForm dlg = new SubscribeForm(UDA_Utilities.mainFrame, lsLabel, null, this, true);
				dlg.pack();
				dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
				dlg.setVisible(true);
			}
		}
		
		//Handle the Subscribe button
		private boolean do_Subscribe()
		{
			int retVal;
			
			//Run through the list of subscriptions
			SubFileDetail rep;
			U2A_DynArray res;
			
			StringBuffer rpcResult = new StringBuffer();
			String reqInfo = null;
			int pubFileID = 0; 

			int i = 0;
			// Reads rows from index 0 until getData returns null. Rows whose pubid is zero or less
			// are skipped and send no request.
			while ( (rep = (SubFileDetail)tblFiles.getData(i++)) != null )
			{
				if (rep.pubid > 0)
				{
					//Subscribe the file
					reqInfo =  	rep.file						// 1 subscribing filename
							+ 	db.marks[1] + txtAccount.getText() 	// 2 subscribing account name
							+ 	db.marks[1] + rep.desc 					// 3  comments
							+ 	db.marks[1] + rep.type 					// 4  file type
							+ 	db.marks[1] + ((rep.hotstandby.equals("Yes")) ? "1" : "0") 	// 5  hot backup
							+ 	db.marks[1] + rep.mdname 				// 6  fully qualified pathname
							+ 	db.marks[1] + String.valueOf(0) 				// 7  always 0
							+ 	db.marks[1] + "" 				// 8  empty
							+ 	db.marks[1]     				// 9  empty
							+ 	db.marks[1] + String.valueOf(rep.pubsystemid)   //10 system ID
        		
			        		//Now add the publishing attributes
							+ 	db.marks[1] + String.valueOf(rep.pubid) 			//11 publication ID
							+	db.marks[1] + rep.pubfile			//12 publishing file, account, dict and description
							+	db.marks[2] + rep.pubaccount
							+	db.marks[2] + rep.pubdict
							+	db.marks[2] + rep.pubdesc;
					
					// The buffer is reused across rows, so it is emptied first. Otherwise one
					// row's result would be appended to the previous one.
					rpcResult.delete(0, rpcResult.length());
					retVal = repRpcCall(192, reqInfo, rpcResult);	
					if (retVal != 0)
					{
						// Known return codes get their own message, and any other nonzero code
						// gets a generic error. Either way the loop goes on to the next row.
						switch (retVal)
						{
							case 74:
								UDA_Utilities.reportInformation(dialogTitle, "'" + rep.file + "'" + " is already marked for replication and can not be replicated a second time!");
								break;
							case 78:
								UDA_Utilities.reportInformation(dialogTitle, "The publication specified already has a hot backup subscription");
								break;
							case 73:
								UDA_Utilities.reportInformation(dialogTitle, "'" + rep.file + "'" + " is a Type 1 or 19 file and can not be replicated!");
								break;
							case 53:
								UDA_Utilities.reportInformation(dialogTitle, "'" + rep.file + "'" + " is not valid to be replicated!");
								break;
							case 93:
								UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision. Please resize your file.");
								break;
							default:
								UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
								break;
						}
					}
					else
					{
						//Record the file ID returned by the RPC call
						res = new U2A_DynArray(db, rpcResult.toString());
						Object oTarget = rep.target;
						UVA_MDFileRep targetMD = null;
						UVA_FileRep target = null;
						
						if (oTarget instanceof UVA_MDFileRep)
						{
							targetMD = (UVA_MDFileRep)oTarget;
							// If the first value is missing or not a number, FileID is set to 0,
							// but the target still gets RepState 2.
							try { targetMD.FileID = Integer.parseInt(res.extract(1, 1, 1).toString());}
							catch(Exception e) { targetMD.FileID = 0; }	
							targetMD.RepState = 2;
							
							//Update the same file attributes in the part file
							targetMD.updatePartFileID();
							
							//Store the system name
							targetMD.System = rep.pubsysname;
							// The returned file ID goes into field 7 of the dictionary request
							// below, so the file must be subscribed before its dictionary.
							pubFileID = targetMD.FileID;
						}
						else
						{
							target = (UVA_FileRep)oTarget;
							try { target.FileID = Integer.parseInt(res.extract(1, 1, 1).toString()); }
							catch(Exception e) { target.FileID = 0; }
							target.RepState = 2;

							//Store the system name
							target.System = rep.pubsysname;
							pubFileID = target.FileID;
						}
						
						// The dictionary is subscribed only when the file request returned 0 and
						// the row has a dictionary publication ID above zero.
						if ((rep.pubiddict) > 0)
						{
							//Now for the rpc subscription call for the dictionary (if any)
							String lsRec;
							StringBuffer lsRetRec = new StringBuffer();
							lsRec =  	rep.file						// 1  subscribing filename
								+ 	db.marks[1] + txtAccount.getText() 	// 2  subscribing account name
								+ 	db.marks[1] + "" 				// 3  empty
								+ 	db.marks[1] + "D" 				// 4  D (dictionary)
								+ 	db.marks[1] + ((rep.hotstandby.equals("Yes")) ? "1" : "0") 	// 5  hot backup
								+ 	db.marks[1] + rep.mdname 				// 6  fully qualified pathname
								+ 	db.marks[1] + String.valueOf(pubFileID) 			// 7  subscribing file ID
								+ 	db.marks[1] + rep.dict 				    // 8  dictionary name
								+ 	db.marks[1]                             // 9  empty
								+ 	db.marks[1] + String.valueOf(rep.pubsystemid)      //10 system ID
				
			        		    //Now add the publishing attributes
								+	db.marks[1] + String.valueOf(rep.pubiddict)  //11 publication ID of the dictionary
								+	db.marks[1] + rep.pubfile			//12 publishing file, account, dict and description
								+	db.marks[2] + rep.pubaccount
								+	db.marks[2] + rep.pubdict
								+	db.marks[2] + rep.pubdesc;
							
							retVal = repRpcCall(192, lsRec, lsRetRec);	
							if (retVal != 0)
							{
								switch (retVal)
								{
									case 74:
										//Not reported for M type files
										if (!rep.type.equals("M"))
										{
											UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + rep.file + "'" + " is already marked for replication and can not be replicated a second time!");
										}
										break;
									case 73:
										UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + rep.file + "'" + " is a Type 1 or 19 file and can not be replicated!");
										break;
									case 53:
										UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + rep.file + "'" + " is not valid to be replicated!");
										break;
									case 93:
										UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision. Please resize your file.");
										break;
									default:
										UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
										break;
								}
							}
							else
							{
								//Record the dictionary ID, only if there was no error
								if (targetMD != null)
								{
									try { targetMD.DictID = Integer.parseInt(res.extract(1, 1, 1).toString()); }
									catch(Exception e) {targetMD.DictID = 0; }
									targetMD.RepStateDict = 2;
									
									//Update the same dictionary attributes in the part file
									targetMD.updatePartDictID();
								}
								else
								{
									try { target.DictID = Integer.parseInt(res.extract(1, 1, 1).toString());}
									catch(Exception e) {target.DictID = 0;  }
									target.RepStateDict = 2;
								}
							}
						}
					}
				}
			}
			// This is reached after every row has been tried. Failures on a row are only reported,
			// so the dialog always closes with OK_OPTION.
			return true;  //To indicate that we succeed
		}
		
		protected void setButtonStatus()
		{
			// This is called on every edit of the account field. Subscribe is enabled only while
			// that field holds at least one character.
			if (txtAccount.getText().length() < 1)
				btnSubscribe.setEnabled(false);
			else
				btnSubscribe.setEnabled(true);
		}
	}
}
