package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_Replication extends U2A_ReplicationAdapter
{

	/**
	 * Base for the modal detail dialogs. Subclasses set dialogReturn (0 OK, 2 Cancel) and
	 * dtChanged, which callers read once the dialog closes.
	 */
	class PubSubDetail extends JDialog
	{
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;


		public PubSubDetail(Frame parent, String title, boolean modal)
		{
			super(parent, title, modal);
			dialogTitle = title;
		}

		// 0 OK, 2 Cancel
		public int getValue()
		{
			return dialogReturn;
		}

		public boolean isChanged()
		{
			return dtChanged;
		}

		/**
		 * Does nothing here; subclasses override it to update their buttons after each text edit.
		 */
		protected void setButtonStatus() {}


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
				// Every kind of document change, whether insert, remove or attribute, goes through
				// the same hook.
				setButtonStatus();
			}
		}

	}


	/**
	 * A sub-dialog for selecting files
	 *
	 */
	class FileSelection extends PubSubDetail
	{
   		/** Toggle buttons for the file list display modes */
   		private JToggleButton[] btnModes;

   		/** Action button which jumps one level up in the folder hierarchy */
   		private JButton btnUpLevel;
		/** Action button which accepts the selection */
		private JButton btnOK;
		/** Action button which cancels out of this dialog */
		private JButton btnCancel;
   		/** Field holding the current account name */
   		private U2A_TextField txtPath;
   		/** Field holding the current account path */
   		private U2A_TextField txtAcctPath;
   		/** List of files in the folder */
   		public U2A_FileList tblFiles;
   		/** Current display mode for the file list */
   		private int tblDisplayMode;
   		/** The dialog title */
   		private String title;

   		/** The information about current account */
	   	UVA_AccountRep acct;
	   	/** The account currently being viewed in the "Choose File" dialog */
	    U2A_Account currentAcct;


   		MouseListener mListener;


   		// When false, do_OK accepts the selection without checking it
   		boolean conflictCheck = true;



   		public FileSelection(Frame parent, String title, Vector rcfAcctInfo, UVA_AccountRep acct, boolean bConflict)
   		{
   			this(parent, title, rcfAcctInfo, acct);
   			// Set after the delegating constructor has built the dialog; do_OK reads it only when
   			// OK is clicked.
   			conflictCheck = bConflict;
   		}


   		/**
   		 * Builds the dialog for choosing files of the given account,
   		 * loading the account's files first if needed
   		 *
   		 * @param owner The parent window for the dialog
   		 * @param title The dialog title
   		 */
   		public FileSelection(Frame owner, String title, Vector rcfAcctInfo,
                  UVA_AccountRep acct)
   		{
   			super(owner, title, true);

   			this.acct = acct;
			this.title = title;

			// Set before setupPane, because the account path field is filled from acct.acctPath.
			acct.acctPath = getAccountPath(acct.name);


	   	    // Files and replication flags are loaded only on first use; an already loaded account
	   	    // keeps its existing flags.
	   	    if(!acct.isLoaded()) {
	   	    	loadAccountFiles(acct);
		   	   	refreshReplicationFlags(acct, rcfAcctInfo);
	   	    }

			getContentPane().add(setupPane());

			// This must follow setupPane, which creates tblFiles and btnModes. The display mode is
			// used as an index into btnModes, so it must be 0 to 3.
			tblDisplayMode = tblFiles.getDisplayMode();
			btnModes[tblDisplayMode].setSelected(true);
   	 	}


   		private JPanel setupPane()
   		{

		    // Build upper panel (showing path)
		    btnUpLevel = new JButton(UDA_Utilities.dir_up_icon);
		    btnUpLevel.setToolTipText("Up One Level");
		    btnUpLevel.setMargin(new Insets(0,0,0,0));
		    btnUpLevel.setEnabled(false);
		    // The array index of each button is the display mode value passed to changeDisplayMode
		    // and the file list.
		    btnModes = new JToggleButton[4];
		    btnModes[0] = new JToggleButton(UDA_Utilities.disp_large_icon);
		    btnModes[0].setToolTipText("Large Icons");
		    btnModes[0].setMargin(new Insets(0,0,0,0));
		    btnModes[1] = new JToggleButton(UDA_Utilities.disp_small_icon);
		    btnModes[1].setToolTipText("Small Icons");
		    btnModes[1].setMargin(new Insets(0,0,0,0));
		    btnModes[2] = new JToggleButton(UDA_Utilities.disp_list_icon);
		    btnModes[2].setToolTipText("List");
		    btnModes[2].setMargin(new Insets(0,0,0,0));
		    btnModes[3] = new JToggleButton(UDA_Utilities.disp_details_icon);
		    btnModes[3].setToolTipText("Details");
		    btnModes[3].setMargin(new Insets(0,0,0,0));
		    ButtonGroup btnGrp = new ButtonGroup();
		    btnGrp.add(btnModes[0]);
		    btnGrp.add(btnModes[1]);
		    btnGrp.add(btnModes[2]);
		    btnGrp.add(btnModes[3]);

			ActionListener btnListener = new ActionListener()
		    {
		        public void actionPerformed(ActionEvent e)
		        {
		            AbstractButton ab = (AbstractButton)(e.getSource());

		            if(ab == btnUpLevel) {
		                upOneLevel();
		            }
		            else if(ab == btnModes[0]) {
		                changeDisplayMode(0);
		            }
		            else if(ab == btnModes[1]) {
		                changeDisplayMode(1);
		            }
		            else if(ab == btnModes[2]) {
		                changeDisplayMode(2);
		            }
		            else if(ab == btnModes[3]) {
		                changeDisplayMode(3);
		            }
		        }
		    };
		    btnUpLevel.addActionListener(btnListener);
		    btnModes[0].addActionListener(btnListener);
		    btnModes[1].addActionListener(btnListener);
		    btnModes[2].addActionListener(btnListener);
		    btnModes[3].addActionListener(btnListener);

			int nSpace = 5;

		    JPanel pnl = new JPanel(new GridLayout(1, 0, 0, 0));
		    pnl.add(btnUpLevel);
		    pnl.add(btnModes[0]);
		    pnl.add(btnModes[1]);
		    pnl.add(btnModes[2]);
		    pnl.add(btnModes[3]);
		    pnl.setBorder(BorderFactory.createEmptyBorder(0, nSpace, 0, 0));

		    txtPath = new U2A_TextField(acct.name);
		    txtPath.setEditable(false);

		    JPanel pnl1 = new JPanel(new BorderLayout());
		    pnl1.add(txtPath,"Center");
		    pnl1.add(new JLabel("Account: "),"West");

		    txtAcctPath = new U2A_TextField(acct.acctPath);
		    txtAcctPath.setEditable(false);

		    JPanel pnl2 = new JPanel(new BorderLayout());
		    pnl2.add(txtAcctPath,"Center");
		    pnl2.add(new JLabel("Account Path: "),"West");

		    pnl2.setBorder(BorderFactory.createEmptyBorder(0, nSpace, 0, 0));

		    JPanel pnl3 = new JPanel(new BorderLayout());
		    pnl3.add(pnl1, "West");
		    pnl3.add(pnl2, "Center");

		    JPanel pnlPath = new JPanel(new BorderLayout());
		    pnlPath.add(pnl3, "Center");
		    pnlPath.add(pnl, "East");



		    // Double-clicking a single account entry opens it
		    mListener = new MouseAdapter() {
			    @Override
				public void mouseClicked(MouseEvent e) {
                        if((e.getClickCount() >= 2) && !SwingUtilities.isRightMouseButton(e)) {
                    		Vector v = tblFiles.getSelectedCells();
                    		if(v.size() == 1) {
                            	U2A_FileItem switchVic = (U2A_FileItem)(v.elementAt(0));
                                // Only a single selected account entry of type "LF" is opened.
                                // Right-button double clicks and multiple selections are ignored.
                                if(switchVic instanceof U2A_Account && switchVic.type.equals("LF")) {
                                    currentAcct = (U2A_Account)switchVic;
                                    // Browsing goes only one level below the starting account,
                                    // since upOneLevel always returns straight to acct.
                                    btnUpLevel.setEnabled(true);
		                		    tblFiles.reloadFileListData(currentAcct);
                                }
		                   	 }
		                }
		       }
		    };

		    // Build the file list
			currentAcct = acct;
			tblFiles = new U2A_FileList(db, currentAcct, regTitles, regWidths,
			   			                regHeights, mListener, 3);
			tblFiles.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tblFiles.setBorder(BorderFactory.createEmptyBorder(nSpace, 0, nSpace, 0));




		    // Build the bottom panel
		    btnOK = new JButton("OK");
		    btnOK.setMnemonic('O');
		    btnCancel = new JButton("Cancel");
		    btnCancel.setMnemonic('C');

		    JPanel pnlb1 = new JPanel(new GridLayout(1, 0, nSpace, 0));
		    pnlb1.add(btnOK);
		    pnlb1.add(btnCancel);

		    JPanel pnlb2 = new JPanel(new BorderLayout());
		    pnlb2.add(pnlb1, "East");

		    ActionListener btnListener2 = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            AbstractButton ab = (AbstractButton)(e.getSource());
		            if(ab == btnOK) {
		                // If do_OK returns false the dialog stays open and dialogReturn is
		                // unchanged.
		                if(do_OK()) {
		                	setVisible(false);
		                	dialogReturn = 0;
		                }
		            }
		            else{
		            	// Any other button, meaning Cancel, closes with 2.
		            	setVisible(false);
		            	dialogReturn = 2;
		            }
		        }
		    };
		    btnOK.addActionListener(btnListener2);
		    btnCancel.addActionListener(btnListener2);




			// Construct the dialog
			JPanel pnlMain = new JPanel(new BorderLayout());
			pnlMain.add(tblFiles, BorderLayout.CENTER);
			pnlMain.add(pnlPath, BorderLayout.NORTH);
			pnlMain.add(pnlb2, BorderLayout.SOUTH);
			pnlMain.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			pnlMain.setPreferredSize(new Dimension(600, 480));

			return pnlMain;
   		}






		/**
		 * Moves up one level in the folder hierarchy
		 */
		private void upOneLevel()
		{
			// Does nothing when already at the starting account, so the list is not reloaded
			// needlessly.
			if (currentAcct!=acct){
				currentAcct = acct;
				tblFiles.reloadFileListData(currentAcct);
				btnUpLevel.setEnabled(false);
			}
		}

		/**
		 * Changes the display mode for the file list
		 *
		 * @param item The new display mode
		 */
		private void changeDisplayMode(int item) {
		    // Re-selecting the current mode does not rebuild the list.
		    if(tblDisplayMode != item) {
				tblFiles.changeDisplayMode(item);
		        tblDisplayMode = item;
		    }
		}


		private boolean do_OK() {

			if (!conflictCheck) return true;

			tblFiles.getSelectedCells();

			return true;
		}

	} // end class FileSelection *************************




	/**
	 * A simple panel containing a button bar and panel is used to manage RCF details.
	 *
	 */
	class GroupPanel extends JPanel
	{
		private String[] tbltitles = {"Group", "Account"};
		private int[] tblcolwidths = {50, 150};

		private UDA_TablePanel tblRcf;

		private JButton btnAdd;
		private JButton btnDetail;
		private JButton btnDelete;

		private Vector allRcf;
		private boolean forpub;

		private String rcftitle;


		public GroupPanel(Vector allRcf, boolean b)
		{
			this.allRcf = allRcf;
			this.forpub = b;

			// The flag passed as b selects both the title and, through forpub, which dialog class
			// Add and Detail open.
			if(b)
				rcftitle = "Publishing Group Details - " + db.toStringWithoutVersion();
			else
				rcftitle = "Subscribed Group Details - " + db.toStringWithoutVersion();

			setLayout(new BorderLayout());

			// setupPane must run before loadTable, which uses tblRcf and the Detail and Delete
			// buttons it creates.
			add(setupPane());

			loadTable(allRcf);
		}


		private JPanel setupPane()
		{
			// Starts empty; rows are supplied by loadTable.
			tblRcf = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
			tblRcf.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		    MouseListener mouseListener = new MouseAdapter() {
		        public void mouseClicked(MouseEvent e) {
		            // A double click on a real cell acts like the Detail button. Clicks below the
		            // last row give -1 and are ignored.
		            if(e.getClickCount() == 2) {
		                int row = tblRcf.getTable().rowAtPoint(e.getPoint());
						int col = tblRcf.getTable().columnAtPoint(e.getPoint());
		                if((row != -1) && (col != -1)) {
		                	 btnDetail.doClick();
		                }
		      		}
		   		}
	   		};
		    tblRcf.getTable().addMouseListener(mouseListener);

		    // When non-empty selection, enable/disable
		    // some buttons accordingly
			ListSelectionListener lsl = new ListSelectionListener() {
		        public void valueChanged(ListSelectionEvent e) {
		            // The minimum selection index is -1 when nothing is selected.
		            boolean hasSelection = (((ListSelectionModel)(e.getSource())).getMinSelectionIndex() >= 0);
		            if(hasSelection) {
		            	btnDetail.setEnabled(true);
                        btnDelete.setEnabled(true);
		            }
		            else {
		            	btnDetail.setEnabled(false);
                        btnDelete.setEnabled(false);
		            }
		        }
		    };
		    tblRcf.addListSelectionListener(lsl);

		    tblRcf.setPreferredSize(new Dimension(400, 250));


			btnAdd = new JButton("Add...");
		    btnAdd.setActionCommand("Add");
		    btnAdd.setToolTipText("Add a group");

		    btnDetail = new JButton("Detail...");
		    btnDetail.setActionCommand("Detail");
		    btnDetail.setToolTipText("See details of this entry");

		    btnDelete = new JButton("Delete");
		    btnDelete.setActionCommand("Delete");
		    btnDelete.setToolTipText("Remove a group");


			// Listen to button events
		    ActionListener btnListener = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            RepRcfDetail  rcfDetail;
					RepSubRcfDetail  subRcfDetail;

					String cmd = e.getActionCommand();

					if(cmd.equals("Add")) {

						if(forpub) {
		            		// A null group tells the detail dialog to create a new group.
		            		rcfDetail = new RepRcfDetail(UDA_Utilities.mainFrame, rcftitle, null, allRcf, forpub);
		                	rcfDetail.pack();
		                	rcfDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
		           	     	rcfDetail.setVisible(true);

							// The table is reloaded only when the dialog closed with OK and
							// reports a change.
							if(rcfDetail.getValue()==0) {
			                	if (rcfDetail.isChanged())
			                		LoadRCFDetail();
							}
						}
						else
						{
		            		subRcfDetail = new RepSubRcfDetail(UDA_Utilities.mainFrame, rcftitle, null, allRcf, forpub);
		                	subRcfDetail.pack();
		                	subRcfDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
		           	     	subRcfDetail.setVisible(true);

							if(subRcfDetail.getValue()==0) {
			                	if (subRcfDetail.isChanged())
			                		LoadRCFDetail();
							}
						}
					}
					else if(cmd.equals("Detail")) {

						// Detail does nothing when no row is selected.
						if(tblRcf.getSelectedRow() >= 0) {
		                	RepRcfInfo rcfInfo = (RepRcfInfo)tblRcf.getSelectedData();

		                	if(forpub) {
		            			rcfDetail = new RepRcfDetail(UDA_Utilities.mainFrame, rcftitle, rcfInfo, allRcf, forpub);
		                		rcfDetail.pack();
		                		rcfDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
		           	     		rcfDetail.setVisible(true);

								if(rcfDetail.getValue()==0) {
			                		if (rcfDetail.isChanged())
			                			LoadRCFDetail();
								}
		                	}
							else {
				                subRcfDetail = new RepSubRcfDetail(UDA_Utilities.mainFrame, rcftitle, rcfInfo, allRcf, forpub);
				                subRcfDetail.pack();
				                subRcfDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
				                subRcfDetail.setVisible(true);

								if(subRcfDetail.getValue()==0) {
			                		if (subRcfDetail.isChanged())
			                			LoadRCFDetail();
								}
							}
						}
					}
					else if (cmd.equals("Delete")) {
						if (repRcfDelete())
							LoadRCFDetail();
					}
		        }
		    };
			btnAdd.addActionListener(btnListener);
			btnDetail.addActionListener(btnListener);
		    btnDelete.addActionListener(btnListener);

			// Now lay'em out
		    JPanel p_btn = new JPanel(new GridLayout(0, 1, 0, 5));
		    p_btn.add(btnAdd);
		    p_btn.add(btnDelete);
		    p_btn.add(btnDetail);


			JPanel p_Table = new JPanel(new BorderLayout());
			p_Table.add(tblRcf, BorderLayout.CENTER);

			JPanel p_btnPanel = new JPanel(new BorderLayout());
			p_btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			p_btnPanel.add(p_btn, BorderLayout.NORTH);

			JPanel p_main = new JPanel(new BorderLayout());
			p_main.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			p_main.add(p_Table, BorderLayout.CENTER);
			p_main.add(p_btnPanel, BorderLayout.EAST);

			return p_main;
		}


		// return true if deleted
		private boolean repRcfDelete()
		{
			// With no selected row, or if the user declines, nothing is sent and false is
			// returned.
			if(tblRcf.getSelectedRow() >= 0) {
				if(UDA_Utilities.askDialog("Replication Configuration File",
						 "Are you sure you wish to delete this group?")) {
					RepRcfInfo rcfInfo = (RepRcfInfo)tblRcf.getSelectedData();

					// Remote systems are only told about the deletion when
					// the local system is part of the group's distribution
					RepDistrib distrib = getLocalDistrib(rcfInfo.distribs);
					if(distrib != null)
					{
							// For each remote system of the distribution, send
							// the group id and our system name (opcode 359)
							StringBuffer buffer = new StringBuffer();
							StringBuffer buffer2 = new StringBuffer();

							// The system file is read once, before the loop, and shared by every
							// lookup.
							Vector repSysVec = loadRepSysFile(null);

							for(int i=0; i<rcfInfo.distribs.size(); i++) {
								RepDistrib distrib2 = (RepDistrib)(rcfInfo.distribs.elementAt(i));

								if(!distrib2.isLocal()) {
									// Remote systems with no matching entry in the replication
									// system file are skipped without any message.
									RepSysInfo repSys = getRepSysEquals(repSysVec, distrib2.sysname);

									if(repSys != null) {
										// Address and version are each newline-terminated; the
										// mark then comes straight before the group id.
										buffer.append(repSys.addr).append("\n");
										buffer.append(repSys.version).append("\n");
										buffer.append(db.marks[1]);
										buffer.append(rcfInfo.grpid).append("\n");
										// distrib is the local entry found above, not distrib2, so
										// every remote system receives the same local system name.
										buffer.append(distrib.sysname);

										// A failure on one remote system is reported but does not
										// stop the loop; the remaining systems are still sent the
										// deletion.
										int res = repRpcCall(359, buffer.toString(), buffer2);

										if(res != 0) {
											UDA_Utilities.reportError("Deleting Group - " + db.toStringWithoutVersion(),
	     											          "Failed to update group " + rcfInfo.grpid + " on system "
	     											          + repSys.id + ".\nError message: " + buffer2.toString());
										}

										// Both buffers are emptied after each call so the next
										// remote system's request and error text start fresh;
										// without this, requests would pile up across systems.
										buffer.delete(0, buffer.length());
										buffer2.delete(0, buffer2.length());
									}
								}
							}
					}


					// The local group is deleted with opcode 357 whatever the remote calls
					// returned.
					StringBuffer buffer = new StringBuffer();
					showStatus("Deleting group...");
					int res = repRpcCall(357, rcfInfo.grpid, buffer);
					if(res != 0) {
						UDA_Utilities.reportError("Replication Configuration File",
		                            "Unable to delete group.\nError message: " + buffer.toString());
					}

					showStatus("");
					// True here means the user confirmed the deletion, so the caller reloads the
					// table even if the call above reported an error.
					return true;
				}
			}
			return false;
		}


		public void loadTable(Vector allRcf)
		{
			// Replaces the stored list so later Add and Detail dialogs receive the current groups.
			this.allRcf = allRcf;

			Vector grps = new Vector();

			RepRcfInfo rcfInfo;

			for(int i=0; i<allRcf.size(); i++) {
				rcfInfo = (RepRcfInfo)(allRcf.elementAt(i));

				// Publishing panels show only groups the local system publishes; subscribing
				// panels show only those it subscribes to.
				if(forpub) {
					if(rcfInfo.isLocalPublishing())
						grps.addElement(rcfInfo);
				}
				else {
					if(rcfInfo.isLocalSubscribing())
						grps.addElement(rcfInfo);
				}

			}
			tblRcf.resetData(grps);
			tblRcf.clearSelection();
			showStatus("");
			// Set explicitly because clearSelection fires no selection event when nothing was
			// selected, which would leave the buttons in their prior state.
			btnDelete.setEnabled(false);
			btnDetail.setEnabled(false);
		}

	}
	
	
}
