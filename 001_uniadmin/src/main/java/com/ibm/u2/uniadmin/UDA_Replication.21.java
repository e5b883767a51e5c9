package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter
{

	class PubSubDetail extends JDialog
	{
		protected boolean	bCreate;		// is this window is in "create" mode
		protected String	dialogTitle;
		protected int		dialogReturn;
		protected boolean	dtChanged	= false;

		// constructor
		public PubSubDetail(Frame owner, String title, boolean modal)
		{
			super(owner, title, modal);	// get the JFrame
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

		/**
		 * The base version does nothing; the document listener below routes every text change here
		 * so subclasses can update their buttons.
		 */
		protected void setButtonStatus()
		{
			// Do nothing.  Shall be overridden in inner classes.
		};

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

			private void setStatus(DocumentEvent event)
			{
				setButtonStatus();
			}
		} // End of myDocumentListener

	} // End of PubSubDetail class


	/* **************************************************
	 *                                                   *
	 * RepTool Class                                    *
	 *                                                   *
	 ************************************************** */

	public class RepTool extends UDA_Panel
	{
		UDA_Database		db;
		UDA_Communicate		connection;

		private int			numGroup;	// number of publishing groups
		private int			numSema;	// number of semapores
		private int			numSys;		// maximum number of systems
		private int			numAcc;		// max number of accounts
		private int			numTSize;	// maximum size in bytes of a message
		private int			numTMod;	// maximum number of messages
		private int			numPSize;	// max pool size
		private int			numTCA;		// number of receiving thread

		private JButton		buttonDone;
		private JButton		buttonHelp;

		private void toConnect()
		{
			if (connection == null) {
				connection = db.pickConnection();
			}
			if (connection != null) {
				StringBuffer tmpStr = new StringBuffer();
				// leaving this block early keeps the connection open
				readConfig:
				if (connection.UDA_rpcCall(361, "") == 0) {
					do {
						// An error code of -2 means more reply data follows; any other code ends
						// reading with the connection still held.
						if (connection.getErrorCode() != -2) {
							break readConfig;
						}
						String temp = connection.getStringValue(0);
						// The reply arrives in chunks until the "EoF.\n" marker, and only the text
						// before the marker is kept.
						int pos = temp.indexOf("EoF.\n");
						if (pos >= 0) {
							tmpStr.append(temp.substring(0, pos));
							break readConfig;
						} else {
							tmpStr.append(temp);
						}
					} while (connection.UDA_rpcCall(-3) == 0);
					db.releaseConnection(connection);
					connection = null;
				} else {
					db.releaseConnection(connection);
					connection = null;
				}
				U2A_DynArray uArr = new U2A_DynArray(db, tmpStr);

				// Fields 1 to 4 and 6 to 9 are read and field 5 is skipped; if any one fails to
				// parse, all eight limits fall back to 0, including those already set.
				try {
					numGroup = Integer.parseInt(uArr.extract(1).toString());
					numSema =  Integer.parseInt(uArr.extract(2).toString());
					numSys =   Integer.parseInt(uArr.extract(3).toString());
					numAcc =   Integer.parseInt(uArr.extract(4).toString());
					numTSize = Integer.parseInt(uArr.extract(6).toString());
					numTMod =  Integer.parseInt(uArr.extract(7).toString());
					numPSize = Integer.parseInt(uArr.extract(8).toString());
					numTCA =   Integer.parseInt(uArr.extract(9).toString());
				} catch (Exception e) {
					numGroup = numSema = numSys =numAcc = 0;
					numTSize = numTMod = numPSize = numTCA = 0;
				}
			}
		}

		public void toDisconnect()
		{
			// Connection is non-null here only when toConnect stopped reading early, so "0\n" is
			// sent on call -3 before the connection is released.
			if (connection != null) {
				connection.UDA_rpcCall(-3, "0\n");
				db.releaseConnection(connection);
				connection = null;
			}
		}

		public AbstractButton[] getPanelButtons()
		{
			AbstractButton btn[] = { buttonDone, buttonHelp };
			return btn;
		}

	} // End of RepTool class

	/* **************************************************
	 * SubscribeForm Class
	 ************************************************** */

	class SubscribeForm extends PubSubDetail
	{
		private JLabel			lbFilename, lbDictname, lbAccount, lbDesc, lbFiletype;
		private U2A_TextField	txtFilename, txtDictname, txtAccount, txtDesc, txtFiletype;
		private JCheckBox		ckbFileSubscribe, ckbDictSubscribe;
		private JLabel			lbSys, lbGroup, lbMode;
		private JComboBox		cboSys, cboGroup;
		private JRadioButton	rbSub, rbImm, rbPeriod;
		private JCheckBox		ckbHot;
		private JButton			btnContinue, btnCancel, btnHelp;

		private String			localSysname;
		private Vector			foreignSys;

		private boolean			fromMainScreen;

		private SubscriptionForm subscriptions;
		UVA_MDFileRep			mdFileItem;
		UVA_FileRep				fileItem;

		public SubscribeForm(Frame parent, String title,
				U2A_FileItem item, SubscriptionForm subs, boolean create)
		{
			super(parent, title, true);

			bCreate = create;	// is this window is in "create" mode

			// split the systems into the local one and the foreign ones
			Vector tmpSys = UDA_Replication.this.loadRepSysFile(null);
			foreignSys = new Vector();
			for (int i=0; i< tmpSys.size(); i++) {
				RepSysInfo sys = (RepSysInfo)tmpSys.elementAt(i);
				if (sys.isLocal) {
					localSysname = sys.id;
				} else {
					foreignSys.addElement(sys);
				}
			}
			// The panel must be built before LoadSubDetails, because loading writes into the text
			// fields, checkboxes and combo boxes.
			getContentPane().add(setupPane());

			// A non-null subs means the dialog was opened from the subscription screen; a null
			// subs means it was opened from the main screen with a file item.
			if (subs != null) {
				fromMainScreen = false;
				LoadSubDetails(subs);
			} else {
				fromMainScreen = true;
				LoadSubDetails(item);
			}

			cboSys.setSelectedIndex(-1);
			txtAccount.setEditable(false);

			setButtonStatus();
		}

		//----- setupPane  ----------------------------------------------
		private JPanel setupPane()
		{
			final int horzGap = 5;	// horizental gap
			final int vertGap = 5;	// vertical gap

			final Border gap_10 = BorderFactory.createEmptyBorder(0, horzGap, vertGap, horzGap);
			final Border gap_0_10 = BorderFactory.createEmptyBorder(0, horzGap, 0 , 0);

			// Figure 1 - Subscribing File
			lbFilename = new JLabel("Filename ");
			lbDictname = new JLabel("Dictname ");
			lbAccount = new JLabel("Account ");
			lbDesc = new JLabel("Desc ");
			lbFiletype = new JLabel("File Type ");

			txtFilename = new U2A_TextField(20);
			txtDictname = new U2A_TextField();
			txtAccount = new U2A_TextField();
			txtDesc = new U2A_TextField();
			txtFiletype = new U2A_TextField();

			ckbFileSubscribe = new JCheckBox("Subscribe");
			ckbDictSubscribe = new JCheckBox("Subscribe");

			JPanel pnlFile1 = new JPanel(new BorderLayout());

			JPanel pnlFile1a = new JPanel(new GridLayout(0, 1, 0, vertGap));
			JPanel pnlFile1b = new JPanel(new GridLayout(0, 1, 0, vertGap));

			pnlFile1a.add(txtFilename);
			pnlFile1a.add(txtDictname);
			pnlFile1a.add(txtAccount);
			pnlFile1a.add(txtDesc);
			pnlFile1a.add(txtFiletype);

			pnlFile1b.add(ckbFileSubscribe);
			pnlFile1b.add(ckbDictSubscribe);
			// Three blank labels pad this column to five rows, so the two checkboxes line up with
			// the filename and dictname rows.
			pnlFile1b.add(new JLabel());
			pnlFile1b.add(new JLabel());
			pnlFile1b.add(new JLabel());
			pnlFile1b.setBorder(gap_0_10);

			pnlFile1.add(pnlFile1a, BorderLayout.CENTER);
			pnlFile1.add(pnlFile1b, BorderLayout.EAST);
			pnlFile1.setBorder(gap_0_10);

			JPanel pnlFile = new JPanel(new BorderLayout());

			JPanel pnlFile_Label = new JPanel(new GridLayout(0, 1, 0, vertGap));

			pnlFile_Label.add(lbFilename);
			pnlFile_Label.add(lbDictname);
			pnlFile_Label.add(lbAccount);
			pnlFile_Label.add(lbDesc);
			pnlFile_Label.add(lbFiletype);

			pnlFile.add(pnlFile1, BorderLayout.CENTER);
			pnlFile.add(pnlFile_Label, BorderLayout.WEST);

			TitledBorder border1 = new TitledBorder(null, "Subscribing File",
					TitledBorder.LEFT, TitledBorder.TOP);
			pnlFile.setBorder(new CompoundBorder(border1, gap_10));

			// Figure 2 - Publishing Group
			lbSys = new JLabel("System Name ");
			lbGroup = new JLabel("Group ");

			cboSys = new JComboBox(foreignSys);
			// The reset happens before the listener is attached, because the listener uses
			// cboGroup, which is not created until after the listener is added.
			cboSys.setSelectedIndex(-1);

			ActionListener task2 = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JComboBox cb = (JComboBox)e.getSource();
					RepSysInfo rci = (RepSysInfo) cb.getSelectedItem();
					cboGroup.removeAllItems();
					if (rci == null) {
						lbGroup.setEnabled(false);
						cboGroup.setEnabled(false);
					} else {
						// The system address and version are sent newline-terminated, and only
						// groups that publish locally are offered.
						Vector vectRcf = loadRepConfigFile(rci.addr + "\n" + rci.version + "\n");
						for (int i=0; i<vectRcf.size(); i++) {
							RepRcfInfo ref = (RepRcfInfo)vectRcf.elementAt(i);
							if (ref.isLocalPublishing()) {
								cboGroup.addItem(ref);
							}
						}
						// No group is preselected, so Continue stays disabled until the user picks
						// one.
						cboGroup.setSelectedIndex(-1);	// Select nothing
						lbGroup.setEnabled(true);
						cboGroup.setEnabled(true);
					}
					setButtonStatus();
				}
			};
			cboSys.addActionListener(task2);

			cboGroup = new JComboBox();
			cboGroup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setButtonStatus();
				}
			});

			JPanel pnlOut1 = new JPanel(new BorderLayout());

			JPanel pnlOut1_Label = new JPanel(new GridLayout(0, 1, 0, vertGap));
			pnlOut1_Label.add(lbSys);
			pnlOut1_Label.add(lbGroup);

			JPanel pnlOut1_Field = new JPanel(new GridLayout(0, 1, 0, vertGap));
			pnlOut1_Field.add(cboSys);
			pnlOut1_Field.add(cboGroup);

			pnlOut1.add(pnlOut1_Field, BorderLayout.CENTER);
			pnlOut1.add(pnlOut1_Label, BorderLayout.WEST);

			TitledBorder border2 = new TitledBorder(null, "Publishing Group",
					TitledBorder.LEFT, TitledBorder.TOP);
			pnlOut1.setBorder(new CompoundBorder(border2, gap_10));

			// Figure 3 - Replication Mode
			lbMode = new JLabel("Replication Mode: ");
			rbSub = new JRadioButton("Realtime Subscribing  ", false);
			rbImm = new JRadioButton("Immediate Subscribing", true);
			rbPeriod = new JRadioButton("Delayed Subscribing", false);
			ButtonGroup group = new ButtonGroup();
			group.add(rbSub);
			group.add(rbImm);
			group.add(rbPeriod);

			ckbHot = new JCheckBox("Hot Standby", false);

			JPanel pnlIn1 = new JPanel(new BorderLayout());
			pnlIn1.add(rbSub, BorderLayout.WEST);
			pnlIn1.add(ckbHot, BorderLayout.EAST);

			ActionListener task3 = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					JRadioButton rb = (JRadioButton)e.getSource();
					// Hot Standby is only available for realtime and immediate modes; choosing
					// delayed disables the box without clearing it.
					if (rb == rbSub || rb == rbImm) {
						ckbHot.setEnabled(true);
					} else if (rb == rbPeriod) {
						ckbHot.setEnabled(false);
					}
				}
			};
			rbSub.addActionListener(task3);
			rbImm.addActionListener(task3);
			rbPeriod.addActionListener(task3);

			JPanel pnlIn = new JPanel(new BorderLayout());

			JPanel pnlIn_Label = new JPanel(new GridLayout(0, 1, 0, vertGap));
			JPanel pnlIn_Field = new JPanel(new GridLayout(0, 1, 0, vertGap));

			pnlIn_Label.add(lbMode);
			// Two blank labels keep the mode label on the first of the three mode rows.
			pnlIn_Label.add(new JLabel());
			pnlIn_Label.add(new JLabel());

			pnlIn_Field.add(pnlIn1);
			pnlIn_Field.add(rbImm);
			pnlIn_Field.add(rbPeriod);

			pnlIn.add(pnlIn_Field, BorderLayout.CENTER);
			pnlIn.add(pnlIn_Label, BorderLayout.WEST);

			// Figure 4 - layout
			// Upper panel
			JPanel pnlCtr1 = new JPanel(new BorderLayout());
			pnlCtr1.add(pnlFile, BorderLayout.NORTH);
			pnlCtr1.add(pnlOut1, BorderLayout.SOUTH);

			// Center panel
			JPanel pnlCtr = new JPanel(new BorderLayout());
			pnlCtr.add(pnlCtr1, BorderLayout.NORTH);
			pnlCtr.add(pnlIn, BorderLayout.SOUTH);

			// Button panel
			JPanel pnlBtn = new JPanel(new GridLayout(0, 1, 0, vertGap));

			btnContinue = new JButton("Continue");
			btnContinue.setToolTipText("Apply changes and exit");
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Exit without applying changes");
			btnHelp = new JButton("Help");

			pnlBtn.add(btnContinue);
			pnlBtn.add(btnCancel);
			pnlBtn.add(btnHelp);

			JPanel pnlBtnAlign = new JPanel(new BorderLayout());
			pnlBtnAlign.setBorder(new EmptyBorder(0, 2*horzGap, 0, 0));
			// The buttons are placed NORTH so they stay at the top at their natural height instead
			// of stretching.
			pnlBtnAlign.add(pnlBtn, BorderLayout.NORTH);

			// Main panel
			JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.setBorder(new EmptyBorder(2*vertGap, 2*horzGap, 2*vertGap, 2*horzGap));
			mainPanel.add(pnlCtr, BorderLayout.CENTER);
			mainPanel.add(pnlBtnAlign, BorderLayout.EAST);

			addWindowListener(new WindowAdapter()
			{
				// Return codes: -1 when the window is closed, 0 after a successful Continue, 2
				// after Cancel.
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					dialogReturn = -1;
				}
				public void windowOpened(WindowEvent e)
				{
					// Continue gets the focus on open, so Enter triggers it.
					btnContinue.requestFocus();
				}
			});

			btnContinue.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					if (do_Continue()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					setVisible(false);
					dialogReturn = 2;
				}
			});

			btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					db.showHelpTopic("The Subscribe Dialog Box");
				}
			});

			return mainPanel;
		}

		//----- LoadSubDetails -------------------------------------------
		void LoadSubDetails(U2A_FileItem item)
		{
			if (bCreate) {		// create mode
				if (item instanceof UVA_MDFileRep) {
					mdFileItem = (UVA_MDFileRep)item;
					txtAccount.setText(mdFileItem.parent.name);
					txtFilename.setText(mdFileItem.name);
					txtFiletype.setText(((UVA_MDFileRep)mdFileItem).type);
					txtDictname.setText(mdFileItem.dict);
				} else {
					fileItem = (UVA_FileRep)item;
					// For a file under an MD entry, the account name comes from the MD entry's
					// parent rather than the file's direct parent.
					if (fileItem.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep mdParent = (UVA_MDFileRep)fileItem.parent;
						txtAccount.setText(mdParent.parent.name);
					} else {
						txtAccount.setText(fileItem.parent.name);
					}
					txtFilename.setText(fileItem.name);
					txtFiletype.setText(fileItem.type);
					txtDictname.setText(fileItem.dict);
				}
				// New subscriptions start with the file subscribed and the dictionary not
				// subscribed.
				ckbFileSubscribe.setSelected(true);
				ckbDictSubscribe.setSelected(false);
			} else {					// edit mode
				btnContinue.setText("OK");
				btnContinue.setEnabled(true);
				boolean fileSub;
				boolean dictSub;
				if (item instanceof UVA_MDFileRep) {
					mdFileItem = (UVA_MDFileRep) item;
					txtAccount.setText(mdFileItem.parent.name);
					txtFilename.setText(mdFileItem.name);
					txtFiletype.setText(((UVA_MDFileRep)mdFileItem).type);
					txtDictname.setText(mdFileItem.dict);

					// A replication state of 2 is shown as subscribed, and any other value is
					// shown as unsubscribed.
					fileSub = mdFileItem.RepState == 2;
					dictSub = mdFileItem.RepStateDict == 2;
				} else {
					fileItem = (UVA_FileRep) item;
					if (fileItem.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep mdParent = (UVA_MDFileRep)fileItem.parent;
						txtAccount.setText(mdParent.parent.name);
					} else {
						txtAccount.setText(fileItem.parent.name);
					}
					txtFilename.setText(fileItem.name);
					txtFiletype.setText(fileItem.type);
					txtDictname.setText(fileItem.dict);
					fileSub = fileItem.RepState == 2;	// File
					dictSub = fileItem.RepStateDict == 2;	// Dict
				}

				ckbFileSubscribe.setSelected(fileSub);
				ckbDictSubscribe.setSelected(dictSub);
			}
		} // End of LoadSubDetails

		//---- LoadSubDetails -------------------------------------------
		void LoadSubDetails(SubscriptionForm subs)	// load from the selected row of the subscription screen
		{
			// Setting subscriptions makes setButtonStatus skip the system and group check, because
			// the group is taken from the subscription screen.
			subscriptions = subs;
			RepObject curRep = (RepObject)subscriptions.tblFiles.getSelectedData();
			if (curRep == null) {
				btnCancel.doClick();
			}
			LoadSubDetails((U2A_FileItem) curRep.target);
			ckbFileSubscribe.setSelected(curRep.pub_file);
			ckbDictSubscribe.setSelected(curRep.pub_dict);

			// the publishing group is fixed here
			lbSys.setEnabled(false);
			lbGroup.setEnabled(false);
			cboSys.setEnabled(false);
			cboGroup.setEnabled(false);
			cboGroup.setSelectedItem(subscriptions.getCurrentGroup());

			btnContinue.setText("OK");
		} // End of LoadSubDetails

		//---- do_Continue ----------------------------------------------
		private boolean do_Continue()
		{
			boolean bContinue = true;
			showStatus("");

			// Only create mode does any work here; edit mode always returns true, so the dialog
			// closes.
			if (bCreate) {			// Create subscription
				if (fromMainScreen) {
					RepSysInfo systemName = (RepSysInfo)cboSys.getSelectedItem();
					RepRcfInfo groupName = (RepRcfInfo)cboGroup.getSelectedItem();
					if (systemName == null || groupName == null) {
						btnContinue.setEnabled(false);
						return false;
					}
					int mod;		// modify type
					if (rbSub.isSelected()) {
						mod = 'R';
					} else if (rbImm.isSelected()) {
						mod = 'I';
					} else if (rbPeriod.isSelected()) {
						mod = 'D';
					} else {
						btnContinue.setEnabled(false);
						return false;
					}
					RepDistrib distribute = new RepDistrib(localSysname,
							(char)mod, ckbHot.isSelected(), true);
					// The distribution is added to the group before the group detail dialog opens,
					// so that dialog shows it.
					groupName.addDistrib(distribute);
					RepRcfDetail dlg = new RepRcfDetail(UDA_Utilities.mainFrame,
							"Rep Group Details - " + db.toStringWithoutVersion(),
							groupName, systemName, null, false);
					dlg.pack();
					dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
					dlg.setVisible(true);
					// Any result other than 0 from the detail dialog keeps this dialog open.
					if (dlg.getValue() != 0) {
						bContinue = false;
					}
				} else {	// create subscription from subscribe screen
					// In the subscription table, column 1 holds the file flag and column 2 holds
					// the dictionary flag for the selected row.
					int selRow = subscriptions.tblFiles.getSelectedRow();
					if (ckbFileSubscribe.isSelected()) {
						subscriptions.tblFiles.setValueAt(Boolean.TRUE, selRow, 1);
					} else {
						subscriptions.tblFiles.setValueAt(Boolean.FALSE, selRow, 1);
					}

					if (ckbDictSubscribe.isSelected()) {
						subscriptions.tblFiles.setValueAt(Boolean.TRUE, selRow, 2);
					} else {
						subscriptions.tblFiles.setValueAt(Boolean.FALSE, selRow, 2);
					}
				}
			}
			return bContinue;
		}

		//------ setButtonStatus -------------------------------------------
		protected void setButtonStatus()
		{
			boolean enable = true;

			// When opened from the main screen, both a system and a group must be selected before
			// Continue is enabled.
			if (subscriptions == null) {	// a system and a group must be chosen
				if (cboSys.getSelectedItem() == null || cboGroup.getSelectedItem() == null) {
					enable = false;
				}
			}

			if (enable) {
				btnContinue.setEnabled(true);
			} else {
				btnContinue.setEnabled(false);
			}
		} // End of setButtonStatus

	} // End of SubscribeForm Class

} // End of UDA_Replication
