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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This class provides replication tool to manipulate the replication
 * functions in UniVerse system.
 */

public class UDA_Replication extends U2A_ReplicationAdapter
{
	
	/** Base class for publishing and subscribing parameter. */
	
	class PubSubDetail extends JDialog
	{
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;
		
		/**
		 * Construct a pub/sub dialog
		 *
		 * @param owner The owner frame.
		 * @param title The name of the dialog.
		 * @param modal <code>true</code> if the dialog is modal;
		 *<code>false</code> otherwise.
		 */

		public PubSubDetail(Frame owner, String title, boolean modal)
		{
			super(owner, title, modal);
			dialogTitle = title;
		}
		
		/** Return the value chosen by the end-user.
		 *
		 * @return <code>OK</code> if OK button is chosen by the
		 *end-user; <code>Cancel</code> otherwise.
		 */
		
		public int getValue()
		{
			// Holds what the last closing action stored. It stays 0 until a button sets it.
			return dialogReturn;
		}

		/**
		 * Return if any value is changed by the end-user.
		 *
		 * @return <code>true</code> if any value is changed by the end-user;
		 *<code>false</code> otherwise.
		 */

		public boolean isChanged()
		{
			return dtChanged;
		}
		
		/** Perform actions when a value in text field is changed. */
		
		protected void setButtonStatus()
		{
		}
		
		/** Base class to monitor the value changes in text field. */
		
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

			//--------------------------------------------
			// Private methods.
			//--------------------------------------------

			private void setStatus(DocumentEvent e)
			{
				// Every text change goes to setButtonStatus, which subclasses override. The base
				// version does nothing.
				setButtonStatus();
			}
		}
	}

	/** Provide all kinds of replication administration. */
	
	class AdminTool extends PubSubDetail
	{
		/**
		 * tblTitles and tblWidths are parallel and must stay the same length, in the column order
		 * used by updateTarget.
		 */
		private String[] tblTitles = {"Type", "Sys ID or Group Name", "Distrib Sys ID"};
		private int[] tblWidths = {30, 90, 70};
		private UDA_TablePanel tblTargets;
		private JRadioButton rbAll;
		private JRadioButton rbSelected;
		private Vector allTargets = new Vector();
		private JToggleButton rbReport;
		private JToggleButton rbSync;
		private JToggleButton rbReconfig;
		private JToggleButton rbSuspend;
		private JToggleButton rbFailover;
		private JToggleButton rbReset;
		private JToggleButton btnFuncs[];
		private JComboBox cboSysid;
		private JCheckBox ckbNoresume;
		private JCheckBox ckbWait;
		private JCheckBox ckbForce;
		private JRadioButton rbPub;
		private JRadioButton rbSubto;
		private JRadioButton rbBack;
		private JRadioButton rbNone;
		private U2A_TextArea txtResult;
		private JButton btnAdd;
		private JButton btnDelete;
		private JButton btnDetail;
		private JButton btnOK;
		private JButton btnCancel;

		public Vector allSys;
		public Vector allRcf;
		
		/**
		 * Construct a replication admin tool dialog.
		 *
		 * @param owner The owner frame.
		 * @param title The name of the dialog.
		 */
				
		public AdminTool(Frame owner, String title)
		{
			// Modeless, so the dialog can stay open while the user does other work.
			super(owner, title, false);
			
			// allSys must exist before setupPane runs, because the sysid combo box is built on
			// this vector; a null result becomes an empty list.
			allSys = loadRepSysFile(null);
			if (allSys == null)
			{
				allSys = new Vector();
			}
			
			getContentPane().add(setupPane());
			
			allRcf = loadRepConfigFile(null);
			if (allRcf == null)
			{
				allRcf = new Vector();
			}
			
			// Runs after setupPane because it reads the widgets created there, and sets the first
			// enable states for the default Report/All choice.
			setButtonStatus();
		}
		
		//--------------------------------------------
		// Protected methods.
		//--------------------------------------------
		
		/** Perform actions when a value in text field is changed. */
		
		protected void setButtonStatus()
		{
			if (rbReconfig.isSelected())
			{
				rbNone.setSelected(true);
				
				ckbNoresume.setEnabled(false);
				ckbWait.setEnabled(false);
				ckbForce.setEnabled(false);
				
				rbPub.setEnabled(false);
				rbSubto.setEnabled(false);
				cboSysid.setEnabled(false);
				rbBack.setEnabled(false);
				
				rbAll.setEnabled(false);
				rbSelected.setEnabled(false);
				
				// Rows typed under Selected are stashed in allTargets before the table is emptied,
				// so the else branch at 344 can put them back.
				if (rbSelected.isSelected())
				{
					if (saveAllTargets())
					{
						tblTargets.resetData(new Vector());
					}
				}
				
				btnAdd.setEnabled(false);
				btnDelete.setEnabled(false);
				btnDetail.setEnabled(false);
			}
			else
			{
				if (rbSuspend.isSelected())
				{
					// Every function but Failover forces "no options". Failover is the only one
					// that reads pub, subto or back, and it starts from a neutral choice.
					rbNone.setSelected(true);
					
					ckbNoresume.setEnabled(false);
					ckbWait.setEnabled(false);
					ckbForce.setEnabled(false);

					rbPub.setEnabled(false);
					rbSubto.setEnabled(false);
					cboSysid.setEnabled(false);
					rbBack.setEnabled(false);
				}
				else
				{
					if (rbSync.isSelected())
					{
						rbNone.setSelected(true);
						
						ckbNoresume.setEnabled(true);
						ckbWait.setEnabled(true);
						ckbForce.setEnabled(true);
						
						rbPub.setEnabled(false);
						rbSubto.setEnabled(false);
						cboSysid.setEnabled(false);
						rbBack.setEnabled(false);
					}
					else
					{
						if (rbFailover.isSelected())
						{
							ckbNoresume.setEnabled(false);
							ckbWait.setEnabled(false);
							ckbForce.setEnabled(false);

							rbPub.setEnabled(true);
							rbSubto.setEnabled(true);
							// The sysid list is usable only with subto, the only option that sends
							// a system id.
							if (rbSubto.isSelected())
							{
								cboSysid.setEnabled(true);
							}
							else
							{
								cboSysid.setEnabled(false);
							}
							rbBack.setEnabled(true);
						}
						else
						{
							if (rbReset.isSelected())
							{
								rbNone.setSelected(true);
								
								ckbNoresume.setEnabled(true);
								ckbWait.setEnabled(false);
								ckbForce.setEnabled(false);

								rbPub.setEnabled(false);
								rbSubto.setEnabled(false);
								cboSysid.setEnabled(false);
								rbBack.setEnabled(false);
							}
							else
							{
								if (rbReport.isSelected())
								{
									rbNone.setSelected(true);
									
									ckbNoresume.setEnabled(false);
									ckbWait.setEnabled(false);
									ckbForce.setEnabled(false);

									rbPub.setEnabled(false);
									rbSubto.setEnabled(false);
									cboSysid.setEnabled(false);
									rbBack.setEnabled(false);
								}
							}
						}
					}
				}
				rbAll.setEnabled(true);
				rbSelected.setEnabled(true);
				
				if (rbAll.isSelected())
				{
					if (saveAllTargets())
					{
						tblTargets.resetData(new Vector());
					}
					
					btnAdd.setEnabled(false);
					btnDelete.setEnabled(false);
					btnDetail.setEnabled(false);
					
					// An enabled combo with index -1 means subto has no system yet, so Execute
					// stays off.
					if (cboSysid.isEnabled())
					{
						if (cboSysid.getSelectedIndex() == -1)
						{
							btnOK.setEnabled(false);
						}
						else
						{
							btnOK.setEnabled(true);
						}
					}
					else
					{
						btnOK.setEnabled(true);
					}
				}
				else
				{
					// Selected mode shows the stashed list again each time the status is
					// recomputed.
					tblTargets.resetData(allTargets);
					
					btnAdd.setEnabled(true);

					if (tblTargets.getSelectedRow() != -1)
					{
						btnDelete.setEnabled(true);
						btnDetail.setEnabled(true);
					}
					
					// Under Selected, Execute needs at least one target row, and a system too when
					// subto is active.
					if (tblTargets.getRowCount() > 0)
					{
						if (cboSysid.isEnabled())
						{
							if (cboSysid.getSelectedIndex() == -1)
							{
								btnOK.setEnabled(false);
							}
							else
							{
								btnOK.setEnabled(true);
							}
						}
						else
						{
							btnOK.setEnabled(true);
						}
					}
					else
					{
						btnOK.setEnabled(false);
					}
				}
			}
		}
		
		//--------------------------------------------
		// Private methods.
		//--------------------------------------------
		
		/** Setup all of the widgets to construct the dialog. */
		
		private JPanel setupPane()
		{
			// Setup the function radio buttons.
			
			ActionListener al;
			
			// Index order follows the order of the buttons along the function row.
			btnFuncs = new JToggleButton[6];
			
			// Report starts selected, so the first Execute sends a report.
			btnFuncs[0] = rbReport = new JToggleButton("Report", true);
			rbReport.setToolTipText("reports the current statuses of specified replications");
			btnFuncs[1] = rbSync = new JToggleButton("Sync", false);
			rbSync.setToolTipText("synchronizes the publishing objects and subscribing objects in replication groups");
			btnFuncs[2] = rbReconfig = new JToggleButton("Reconfig", false);
			rbReconfig.setToolTipText("reconfigures the replication configurations when system is running");
			btnFuncs[3] = rbSuspend = new JToggleButton("Suspend", false);
			rbSuspend.setToolTipText("makes the replication groups into suspension mode");
			btnFuncs[4] = rbFailover = new JToggleButton("Failover", false);
			rbFailover.setToolTipText("changes the replication directions on local system");
			btnFuncs[5] = rbReset = new JToggleButton("Reset", false);
			rbReset.setToolTipText("clears the saved replication logs in Replication Log Reserve file");
			// One listener is shared by the function, option and target radios, so any change
			// re-evaluates every enable state.
			al = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setButtonStatus();
				}
			};
			rbReport.addActionListener(al);
			rbSync.addActionListener(al);
			rbReconfig.addActionListener(al);
			rbSuspend.addActionListener(al);
			rbFailover.addActionListener(al);
			rbReset.addActionListener(al);
			
			ButtonGroup functionGroup = new ButtonGroup();
			functionGroup.add(rbReport);
			functionGroup.add(rbSync);
			functionGroup.add(rbReconfig);
			functionGroup.add(rbSuspend);
			functionGroup.add(rbFailover);
			functionGroup.add(rbReset);
			
			ButtonGroup functionGroup2 = new ButtonGroup();
			functionGroup2.add(rbReport);
			functionGroup2.add(rbSync);
			functionGroup2.add(rbReconfig);
			functionGroup2.add(rbSuspend);
			functionGroup2.add(rbFailover);
			functionGroup2.add(rbReset);

			int hg;
			JPanel ppFunction;

			// hg (5) is reused as the gap and inset for the later panels.
			ppFunction = new JPanel(new GridLayout(1, 0, hg = 5, 0));
			ppFunction.add(rbReport);
			ppFunction.add(rbSync);
			ppFunction.add(rbReconfig);
			ppFunction.add(rbSuspend);
			ppFunction.add(rbFailover);
			ppFunction.add(rbReset);
			
			// Setup the options checkboxes and radio buttons.
			
			ckbNoresume = new JCheckBox("noresume", false);
			ckbWait = new JCheckBox("wait", false);
			ckbForce = new JCheckBox("force", false);
			
			rbPub = new JRadioButton("pub", false);
			rbSubto = new JRadioButton("subto:", false);
			rbBack = new JRadioButton("back", false);
			rbNone = new JRadioButton("no options", true);
			
			// Option radios need the listener so the sysid combo follows the subto choice.
			rbPub.addActionListener(al);
			rbBack.addActionListener(al);
			rbSubto.addActionListener(al);
			rbNone.addActionListener(al);
			
			// Setup the sysid combo box.
			
			cboSysid = new JComboBox(allSys);
			// Starts with no system chosen, so subto always needs an explicit pick.
			cboSysid.setSelectedIndex(-1);
			cboSysid.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setButtonStatus();
				}
			});
			
			ButtonGroup optionsGroup = new ButtonGroup();
			optionsGroup.add(rbPub);
			optionsGroup.add(rbSubto);
			optionsGroup.add(rbBack);
			optionsGroup.add(rbNone);

			JPanel ppOptions;
			
			ppOptions = new JPanel(new GridLayout(0, 1, 0, 0));
			ppOptions.add(ckbNoresume);
			ppOptions.add(ckbWait);
			ppOptions.add(ckbForce);
			ppOptions.add(rbPub);
			ppOptions.add(rbSubto);
			ppOptions.add(cboSysid);
			ppOptions.add(rbBack);
			ppOptions.add(rbNone);
			
			TitledBorder titledBorder;
			titledBorder = new TitledBorder(null, "Options",
				TitledBorder.LEFT, TitledBorder.TOP);
			
			EmptyBorder emptyBorder = new EmptyBorder(0, 5, 0, 5);
			ppOptions.setBorder(new CompoundBorder(titledBorder, emptyBorder));
			
			JPanel p;
			
			p = new JPanel(new BorderLayout());
			p.add(ppOptions, "North");
			
			// Setup the targets panel.
			
			rbAll = new JRadioButton("All", true);
			rbSelected = new JRadioButton("Selected:", false);
			
			rbAll.addActionListener(al);
			rbSelected.addActionListener(al);
			
			tblTargets = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblTargets.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblTargets.getTable().addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					// A double-click on a real cell acts like pressing Detail. Clicks outside the
					// cells give -1 and are ignored.
					if (e.getClickCount() == 2)
					{
						int row = tblTargets.getTable().rowAtPoint(e.getPoint());
						int col = tblTargets.getTable().columnAtPoint(e.getPoint());
						if (row != -1 && col != -1)
						{
							btnDetail.doClick();
						}
					}
				}
			});
			tblTargets.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					// getMinSelectionIndex is -1 when nothing is selected, which disables Delete
					// and Detail.
					if (lsm.getMinSelectionIndex() >= 0)
					{
						btnDetail.setEnabled(true);
						btnDelete.setEnabled(true);
					}
					else
					{
						btnDetail.setEnabled(false);
						btnDelete.setEnabled(false);
					}
				}
			});
			tblTargets.getModel().addTableModelListener(new TableModelListener()
			{
				public void tableChanged(TableModelEvent e)
				{
					// All and Reconfig handle Execute in setButtonStatus. This listener keeps it
					// in step with table edits only while Selected is active.
					if (rbSelected.isEnabled() && rbSelected.isSelected())
					{
						if (tblTargets.getRowCount() > 0)
						{
							btnOK.setEnabled(true);
						}
						else
						{
							btnOK.setEnabled(false);
						}
					}
				}
			});
			tblTargets.setPreferredSize(new Dimension(300, 200));
			
			ButtonGroup targetsGroup = new ButtonGroup();
			targetsGroup.add(rbAll);
			targetsGroup.add(rbSelected);
			
			JPanel ppAllSelect = new JPanel(new GridLayout(1, 0, hg, 0));
			ppAllSelect.add(rbAll);
			ppAllSelect.add(rbSelected);

			btnAdd = new JButton("Add...");
			btnDelete = new JButton("Delete");
			btnDetail = new JButton("Detail...");
			
			btnDelete.setEnabled(false);
			btnDetail.setEnabled(false);
			
			al = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String action = e.getActionCommand();
					// Action commands default to the button labels, so these strings must match
					// the texts given at 574-576; renaming a button without changing its text here
					// silences it.
					if (action.equals("Add..."))
					{
						// A new target passes null data, while Detail passes the selected row's
						// TargetInfo. The owner dialog is passed along with it.
						TargetDetail dlg = new TargetDetail(UDA_Utilities.mainFrame,
							"Target Details - " + db.toStringWithoutVersion(), null, AdminTool.this);
						dlg.pack();
						dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlg.setVisible(true);
					}
					else
					{
						if (action.equals("Detail..."))
						{
							if (tblTargets.getSelectedRow() >= 0)
							{
								// Rows hold TargetInfo objects, as appended by addTarget.
								TargetInfo data = (TargetInfo)tblTargets.getSelectedData();
								TargetDetail dlg = new TargetDetail(UDA_Utilities.mainFrame,
									"Target Details - " + db.toStringWithoutVersion(), data, AdminTool.this);
								dlg.pack();
								dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
								dlg.setVisible(true);
							}
						}
						else
						{
							if (action.equals("Delete"))
							{
								tblTargets.removeSelectedRows();
							}
						}
					}
				}
			};
			btnAdd.addActionListener(al);
			btnDelete.addActionListener(al);
			btnDetail.addActionListener(al);
			
			JPanel ppActions;
			
			ppActions = new JPanel(new GridLayout(0, 1, 0, hg));
			ppActions.add(btnAdd);
			ppActions.add(btnDelete);
			ppActions.add(btnDetail);
			
			JPanel ppActions2;
			
			ppActions2 = new JPanel(new BorderLayout());
			ppActions2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			ppActions2.add(ppActions, "North");

			JPanel ppListActions;
			
			ppListActions = new JPanel(new BorderLayout());
			ppListActions.add(tblTargets, "Center");
			ppListActions.add(ppActions2, "East");
			
			JPanel ppTargets;
			
			ppTargets = new JPanel(new BorderLayout());
			ppTargets.add(ppAllSelect, "North");
			ppTargets.add(ppListActions, "Center");
			
			titledBorder = new TitledBorder(null, "Targets",
				TitledBorder.LEFT, TitledBorder.TOP);
			ppTargets.setBorder(new CompoundBorder(titledBorder, emptyBorder));

			// Setup for the result panel.
			
			JPanel ppResult;
			
			ppResult = new JPanel(new BorderLayout());
			ppResult.add(new JLabel("Status: "), "West");
			ppResult.add(new JScrollPane(txtResult = new U2A_TextArea(4, 50)), "Center");
			txtResult.setEditable(false);
			ppResult.setBorder(BorderFactory.createEmptyBorder(hg, 0, 0, 0));
			
			JPanel ppExec;
			
			ppExec = new JPanel(new BorderLayout());
			ppExec.add(p, "West");
			ppExec.add(ppTargets, "Center");
			
			JPanel ppExec2;
			
			ppExec2 = new JPanel(new BorderLayout());
			ppExec2.add(ppExec, "Center");
			ppExec2.add(ppResult, "South");
			
			JPanel ppMain;
			
			ppMain = new JPanel(new BorderLayout());
			ppMain.add(ppFunction, "North");
			ppMain.add(ppExec2, "Center");
			
			// Setup the buttons.
			
			btnOK = new JButton("Execute");
			// The command is set apart from the "Execute" label so the handler at 697 matches
			// "OK", whatever the button text.
			btnOK.setActionCommand("OK");
			btnOK.setToolTipText("execute the selected admin function");
			btnCancel = new JButton("Cancel");

			al = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String command = e.getActionCommand();
					if (command.equals("Cancel"))
					{
						setVisible(false);
						// Cancel hides the dialog and records 0 as the return value.
						dialogReturn = 0;
					}
					else if (command.equals("OK"))
					{
						do_OK();
					}
				}
			};
			btnOK.addActionListener(al);
			btnCancel.addActionListener(al);

			JPanel ppButtons;
			
			ppButtons = new JPanel(new GridLayout(0, 1, 0, hg));
			ppButtons.add(btnOK);
			ppButtons.add(btnCancel);
			
			JPanel ppButtons2;
			
			ppButtons2 = new JPanel(new BorderLayout());
			ppButtons2.setBorder(BorderFactory.createEmptyBorder(36, 10, 0, 0));
			ppButtons2.add(ppButtons, "North");
			
			// Setup main client panel - Compose everything together.
			
			JPanel ppClient;
			
			ppClient = new JPanel(new BorderLayout());
			ppClient.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			ppClient.add(ppMain, "Center");
			ppClient.add(ppButtons2, "East");

			this.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Closing the window only hides it. The dialog and its table contents are
					// kept.
					setVisible(false);
				}
				
				public void WindowOpened(WindowEvent e)
				{
					btnCancel.requestFocus();
				}
			});

			return ppClient;
		}
		
		//--------------------------------------------
		// Private methods.
		//--------------------------------------------
		
		/** Save all targets because they will be dispatched when selected. */
		
		private boolean saveAllTargets()
		{
			// An empty table returns false and leaves the earlier allTargets alone, so switching
			// modes with an empty table does not wipe the saved list.
			if (tblTargets.getRowCount() <= 0)
			{
				return false;
			}
			allTargets = new Vector();
			int i = 0;
			TargetInfo data;
			// The loop ends at the first null from getData, so it relies on getData returning null
			// past the last row.
			while ((data = (TargetInfo)tblTargets.getData(i++)) != null)
			{
				allTargets.addElement(data);
			}
			return true;
		}
		
		/**
		 * Add a target group or object to the target table.
		 *
		 * @param info The target added to the table.
		 */
		
		void addTarget(TargetInfo info)
		{
			tblTargets.appendData(info);
		}
		
		/**
		 * Modify the selected target group or object in the target table.
		 *
		 * @param info The target values to put into the selected row.
		 */
		
		void updateTarget(TargetInfo info)
		{
			int row = tblTargets.getSelectedRow();
			if (row != -1)
			{
				// Column indexes follow tblTitles: 0 type, 1 sys id or group name, 2 distrib sys
				// id. Without a selected row nothing changes.
				tblTargets.setValueAt(info.type, row, 0);
				tblTargets.setValueAt(info.sysid, row, 1);
				tblTargets.setValueAt(info.disid, row, 2);
			}
		}
		
		/** Generate the target result string to be send to the underlying process. */
		
		private String genTargetString()
		{
			StringBuffer targetBuffer = new StringBuffer();
			
			// All sends the single word "ALL". Otherwise each row's toStringFull() is sent, each
			// followed by a space.
			if (rbAll.isSelected())
			{
				targetBuffer.append("ALL");
			}
			else
			{
				int i = 0;
				TargetInfo data;
				while ((data = (TargetInfo)tblTargets.getData(i++)) != null)
				{
					targetBuffer.append(data.toStringFull()).append(" ");
				}
			}
			
			return targetBuffer.toString();
		}
		
		/** Do "OK". */
		
		private void do_OK()
		{
			int rc;
			
			// Build the request buffer to be sent.
			
			String funcBuf = "";
			String optsBuf = null;
			String trgtBuf;
			
			trgtBuf = genTargetString();
			
			// Do the 'REPORT' function here.
			
			if (rbReport.isSelected())
			{
				funcBuf = "report ";
				optsBuf = null;
			}
			else
			{
				if (rbSync.isSelected())
				{
					funcBuf = "sync ";
					optsBuf = "";
					if (ckbNoresume.isSelected())
					{
						optsBuf += "-noresume ";
					}
					if (ckbWait.isSelected())
					{
						optsBuf += "-wait ";
					}
					if (ckbForce.isSelected())
					{
						optsBuf += "-force ";
					}
				}
				else
				{
					if (rbReconfig.isSelected())
					{
						funcBuf = "reconfig ";
						optsBuf = null;
						// Reconfig never carries targets or options, which is why setButtonStatus
						// disables the target and option widgets for it.
						trgtBuf = null;
					}
					else
					{
						if (rbSuspend.isSelected())
						{
							funcBuf = "suspend ";
							optsBuf = null;
						}
						else
						{
							if (rbFailover.isSelected())
							{
								funcBuf = "failover ";

								if (rbPub.isSelected())
								{
									optsBuf = "-pub ";
								}
								else if (rbBack.isSelected())
								{
									optsBuf = "-back ";
								}
								else if (rbSubto.isSelected())
								{
									// setButtonStatus keeps Execute disabled while subto is chosen
									// and no system is picked, so an item is selected whenever
									// this runs.
									optsBuf = "-subto " + cboSysid.getSelectedItem() + " ";
								}
								else
								{
									optsBuf = null;
								}
							}
							else
							{
								if (rbReset.isSelected())
								{
									funcBuf = "reset ";
									
									if (ckbNoresume.isSelected())
									{
										optsBuf = "-noresume ";
									}
									else
									{
										optsBuf = null;
									}
								}
							}
						}
					}
				}
			}
			
			// Build and send the whole request buffer here.
			
			StringBuffer sb = new StringBuffer();
			// The request is the function word, then options, then targets, each ending in a
			// space. Sync with wait and force on All gives "sync -wait -force ALL"; Reconfig gives
			// just "reconfig ".
			sb.append(funcBuf);
			if (optsBuf != null)
			{
				sb.append(optsBuf);
			}
			if (trgtBuf != null)
			{
				sb.append(trgtBuf);
			}
			
			String dat;
			StringBuffer outDataBuf = new StringBuffer();
			// A non-zero rc shows the reply untouched; on success every db.marks[1] character is
			// turned into a newline, so a multi-mark reply prints one item per line.
			rc = repRpcCall(360, sb.toString(), outDataBuf);
			if (rc != 0)
			{
				txtResult.setText(outDataBuf.toString());
			}
			else
			{
				dat = UDA_Utilities.convert(
					outDataBuf.toString(), db.marks[1].charValue(), '\n');
				txtResult.setText(dat);
			}
		}
	}
	
	/** Replication Tool Panel */
	
	public class RepTool extends UDA_Panel
	{
		/**
		 * The show codes are distinct values from 1 to 5.
		 */
		final int showConfig = 1;
		final int showGroup = 2;
		final int showSema = 3;
		final int showWaiting = 4;
		final int showIPC = 5;
		
		/**
		 * End-of-file and end-of-line marker strings, each ending in a newline.
		 */
		final String EoF = "EoF.\n";	  // End of File
		final String EoL = "EoL.\n";
		
		UDA_Database db;				  // the database
		UDA_Communicate connection;
		
		private int numGroup;
		private int numSema;
		private int numSys;
		private int numAcc;
		private int numTSize;
		private int numTMod;
		private int numPSize;
		private int numTCA;
		
		JTabbedPane tabbedPane;
		
		private JButton buttonDone;
		private JButton buttonHelp;
	}
}
