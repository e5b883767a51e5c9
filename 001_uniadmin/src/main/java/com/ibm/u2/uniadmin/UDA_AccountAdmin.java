/*
 * Shows a Swing panel that lists the server's accounts and lets the user create, view, rename or
 * re-own, and delete them, with two request formats chosen by db.isUV() and further layout choices
 * by db.isUnix(). The account list is built from a dynamic array on UV servers and taken as a
 * Vector otherwise, and one shared listener dispatches the five side buttons. New and Detail open
 * AcctDetail, which sends field-mark or newline separated parameters through makeAccount,
 * changeAccount or, for non-UV creation, mkAcctDialog, whose worker thread streams the server's
 * output into a text area. Delete opens AcctDelete, which asks its confirmation questions and
 * sends an action code with the account name to deleteAccount. The dialogs call reloadAccountNames
 * after a successful change, refreshing allAccNames, which isExistedAccName uses for
 * duplicate-name checks.
 */
package com.ibm.u2.uniadmin;

import asjava.uniclientlibs.UniString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Top-level panel; the inner dialogs share its db, lsLabel and allAccNames, and call back into
 * reloadAccountNames and isExistedAccName.
 */
public class UDA_AccountAdmin extends UDA_Panel
{

	/**
	 * Prefixes group the texts: ACE strings are errors passed to reportError, ACI strings are
	 * results passed to reportInformation, and ACQ strings are questions put through askDialog.
	 */
	private final String ACE_BADACCOUNT			= "Unable to open VOC file in directory: ";
	private final String ACE_BADINIT				= "Unable to initialize Account administration";
	private final String ACE_BADPATH				= "Invalid pathname for account";
	private final String ACE_CHANGEFAILED		= "Failed to make changes to account";
	private final String ACE_CREATEDIRFAILED		= "Failed to create account directory";
	private final String ACE_CREATEFAILED		= "Failed to make account";
	private final String ACE_DELETEFAILED		= "Failed to delete account";
	private final String ACE_NOACCDIRECTORY		= "The directory for this account does not exist: ";
	private final String ACE_NOACCESS			= "You do not have access to this account";
	private final String ACE_NOACCOUNTDETS		= "Unable to get account details";
	private final String ACE_NOPATH				= "The UV.ACCOUNT record for this account does not contain an account path";
	private final String ACE_PATHUNKNOWN			= "Unable to read account path from UV.ACCOUNT record";

	private final String ACH_ACCOUNTDETAILS		= "Show details of selected UniVerse account";
	private final String ACH_ACCOUNTLIST			= "Double click to see account details";
	private final String ACH_CREATEANDEXIT		= "Create account and exit";
	private final String ACH_DELETEACCOUNT		= "Delete selected UniVerse account";
	private final String ACH_DELETEDIRECTORY		= "Delete account and directory";
	private final String ACH_DELETELEAVE			= "Delete only the UV.ACCOUNT record";
	private final String ACH_DELETEOK			= "Perform delete action and exit";
	private final String ACH_DELETETRANSFER		= "Transfer to different user";
	private final String ACH_DFLTLOGIN			= "Set up account to use default LOGIN paragraph";
	private final String ACH_DFLTPERMS			= "Set up account with default permissions";
	private final String ACH_ENTERACCNAME        = "Enter account name";
	private final String ACH_ENTERPATH			= "Enter directory path or use Browse button";
	private final String ACH_ENTERPERMS			= "Enter directory permissions (eg. rwxrw-r--)";
	private final String ACH_EXIT 				= "Exit account administration";
	private final String ACH_EXITNOCREATE		= "Exit without creating account";
	private final String ACH_EXITNODELETE		= "Exit without deleting account";
	private final String ACH_EXITNOCHANGE		= "Exit without saving changes";
	private final String ACH_NEW					= "Create a new UniVerse account";
	private final String ACH_SAVEANDEXIT			= "Save changes to account details and exit";

	private final String ACI_ACCEXISTSNOCHANGE	= "An account of this name already exists. No changes made.";
	private final String ACI_ACCOUNTCHANGED		= "Account details changed";
	private final String ACI_ACCOUNTCREATED		= "Account created";
	
	private final String ACI_ACCOUNTENTRYEXISTS	= "An account of this name already exists. Account not created.";
	/**
	 * Shown after a successful create when makeAccount writes "1" into its reply buffer.
	 */
	private final String ACI_ACCOUNTEXISTS		= "An account already exists in this directory. " + "A UV.ACCOUNT entry has been created to reference it.";
	/**
	 * Shown after a successful create when the reply buffer holds "2".
	 */
	private final String ACI_DIRECTORYEXISTS		= "Directory already exists. " + "Account created using existing permissions for this directory.";

	private final String ACQ_DELETEENTRY			= "Do you want to delete the UV.ACCOUNT entry for this account?";
	/**
	 * Joined as ACQ_DELETEQUERYSTART + name + ACQ_QUERYEND, e.g. "Are you sure you want to delete
	 * account 'SALES'?".
	 */
	private final String ACQ_DELETEQUERYSTART	= "Are you sure you want to delete account '";
	private final String ACQ_DELETESYNONYMSEND	= "Do you want to delete the account entries for these accounts?";
	/**
	 * Put in front of the comma-separated synonym list, with ACQ_DELETESYNONYMSEND after it.
	 */
	private final String ACQ_DELETESYNONYMSSTART	= "The directory to be deleted is also used by the following accounts: ";
	private final String ACQ_HOMEDIREND			= ". Do you still want to delete it?";
	/**
	 * Put in front of the comma-separated list of users whose home is the account directory, with
	 * ACQ_HOMEDIREND after it.
	 */
	private final String ACQ_HOMEDIRSTART		= "This directory is the home directory for the following users: ";
	private final String ACQ_PARTFILES			= "This account contains distributed files. Deleting the directory could cause corruption. Do you want to continue?";
	private final String ACQ_QUERYEND			= "'?";
	private final String ACQ_SAVE				= "Changes to account details have not been saved. Do you really want to exit?";

	private final String ACS_ACCOUNTDETAILS		= "Getting account details...";
	private final String ACS_CHANGINGACCOUNT		= "Changing account details...";
	private final String ACS_CREATINGACCOUNT		= "Creating Account...";
	private final String ACS_DELETINGACCOUNT		= "Deleting account...";
	private final String ACS_DELETINGENTRY		= "Deleting account entry...";
	private final String ACS_DELETINGSYNONYMS	= "Deleting account entries...";
	private final String ACS_GETTINGACCLIST		= "Getting list of accounts...";
	private final String ACS_TRANSFERRINGACCOUNT	= "Transferring directory ownership...";
	private final String ACS_UPDATINGACCLIST		= "Updating list of accounts...";

	private final String ACT_TITLE				= "Accounts";

	/**
	 * Used as the starting permissions text, and on load an account whose permissions equal this
	 * string gets the "Use Defaults" box ticked.
	 */
	public static final String DEFAULTPERMS = "rwxrwxrwx";

	/**
	 * Connection wrapper; every server request and every dialect check (isUV, isUnix) goes through
	 * it.
	 */
	private UDA_Database db;
	/**
	 * Backing data of acList and the list searched by isExistedAccName; it is replaced, not
	 * edited, on each reload, and for non-UV servers it is the caller's own Vector.
	 */
	private Vector allAccNames;
	private JList acList;
	private JButton btnClose;
	private JButton btnNew;
	private JButton btnDetail;
	private JButton btnDelete;
	private JButton btnHelp;

	/**
	 * Heading above the list and the title of every error, information and question dialog this
	 * panel and its dialogs raise.
	 */
	private String lsLabel;

	/**
	 * Builds the account administration panel.
	 * 
	 * @param panel
	 *            main panel used to centre this panel
	 * @param label
	 *            java.lang.String
	 * @param baseDB
	 *            UDA_Database
	 * @param accList
	 *            account names: a UniString dynamic array for UniVerse, a Vector otherwise
	 */

	public UDA_AccountAdmin(UDA_MainPanel panel, String label, UDA_Database baseDB, Object accList)
	{
		db = baseDB;
		lsLabel = label;

		// On UV servers accList is a UniString dynamic array; each extracted element becomes one
		// String entry, starting from position 1.
		if (db.isUV())
		{
			allAccNames = new Vector();
			// A null list leaves the panel with an empty account list.
			if (accList != null)
			{
				U2A_DynArray da = new U2A_DynArray(db, (UniString) accList);
				int nCount = da.count();
				for (int i = 1; i <= nCount + 1; i++)
					allAccNames.add(da.extract(i).toString());
			}
		}
		else
			allAccNames = (Vector) accList;

		// The list reads allAccNames directly, so later reloads must pass the new Vector through
		// setListData.
		acList = new JList(allAccNames);
		JScrollPane scPane = new JScrollPane(acList);
		scPane.setPreferredSize(new Dimension(200, 250));
		// Single selection, so getSelectedValue names the one account that Detail and Delete act
		// on.
		acList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		acList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Skips the intermediate events fired while the selection is still being dragged.
				if (!e.getValueIsAdjusting())
				{
					// getMinSelectionIndex is -1 when nothing is selected; Detail is enabled for
					// both dialects but Delete only for UV, and clearing the selection disables
					// both.
					if (acList.getMinSelectionIndex() >= 0)
					{
						btnDetail.setEnabled(true);
						if (db.isUV())
						{
							btnDelete.setEnabled(true);
						}
					}
					else
					{
						btnDetail.setEnabled(false);
						btnDelete.setEnabled(false);
					}
				}
			}
		});
		acList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A double click goes through btnDetail.doClick, so it runs the same checks and
				// dialog as pressing Detail.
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

		btnDetail = new JButton("Detail...");
		btnDetail.setActionCommand("Detail");
		btnDetail.setMnemonic('D');

		btnDelete = new JButton("Delete...");
		btnDelete.setActionCommand("Delete");
		// Uses 'e' because 'D' is already taken by the Detail button.
		btnDelete.setMnemonic('e');

		btnHelp = new JButton("Help");
		btnHelp.setActionCommand("Help");
		btnHelp.setMnemonic('H');

		// Zero rows with one column gives a single column of any length with 10-pixel gaps between
		// buttons.
		JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		btnPanel.add(btnClose);
		btnPanel.add(btnNew);
		btnPanel.add(btnDetail);
		btnPanel.add(btnDelete);
		btnPanel.add(btnHelp);

		// Both stay disabled until the selection listener sees a selected account.
		btnDetail.setEnabled(false);
		btnDelete.setEnabled(false);

		// One listener serves all five buttons and dispatches on the action command strings set
		// above, so each command string must match one of the branches here.
		ActionListener cbl = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				String ac = ae.getActionCommand();
				StringBuffer pathname;
				int result;
				if (ac.equals("Close"))
				{
					dispose();
				}
				else if (ac.equals("New"))
				{
					// Passing null name and details makes AcctDetail open in create mode.
					AcctDetail acd = new AcctDetail(UDA_Utilities.mainFrame, "Create Account - " + db.toStringWithoutVersion(), null, null);
					acd.pack();
					acd.setLocationRelativeTo(UDA_Utilities.mainFrame);
					// AcctDetail is non-modal, so this returns at once; the list is refreshed by
					// the dialog's own OK handler once an account is created.
					acd.setVisible(true);
				}
				else if (ac.equals("Detail"))
				{
					if (db.isUV())
					{
						pathname = new StringBuffer();
						// checkAccDir writes the account's directory text into pathname and
						// returns a status: 0 continues, -1 ends quietly, and any other code ends
						// with an error; e.g. 59 gives ACE_NOACCDIRECTORY followed by the path,
						// while a code absent from the switch reports an empty message.
						result = db.checkAccDir(pathname, (String) acList.getSelectedValue());
						String msg = "";
						if ((result != 0) && (result != -1))
						{
							switch (result)
							{
								case 26 :
									msg = ACE_PATHUNKNOWN;
									break;
								case 28 :
									msg = ACE_NOPATH;
									break;
								case 62 :
									msg = ACE_NOACCESS;
									break;
								case 59 :
									msg = ACE_NOACCDIRECTORY + pathname;
									break;
								case 52 :
									msg = ACE_BADACCOUNT + pathname;
									break;
							}
							UDA_Utilities.reportError(lsLabel, msg);
							return;
						}
						else
						{
							// Only -1 can reach here with a non-zero result; it ends the action
							// without a message.
							if (result != 0)
								return;
						}
					}

					// Both dialects fetch the account details string; null means the server gave
					// none, and no dialog is opened.
					String details = db.accountDets((String) acList.getSelectedValue());
					if (details == null)
					{
						UDA_Utilities.reportError(lsLabel, ACE_NOACCOUNTDETS);
					}
					else
					{
						// A name with details opens the dialog in view/change mode, which parses
						// details in LoadAccDetails.
						AcctDetail acd = new AcctDetail(UDA_Utilities.mainFrame, "Account Details - " + db.toStringWithoutVersion(), (String) acList.getSelectedValue(), details);
						acd.pack();
						acd.setLocationRelativeTo(UDA_Utilities.mainFrame);
						acd.setVisible(true);
					}
				}
				else if (ac.equals("Delete"))
				{
					if (db.isUV())
					{
						pathname = new StringBuffer();
						// Same directory check as Detail, but only codes 26 and 62 stop the
						// delete; 28, 59 and 52 keep their message and fall through to the offer
						// of deleting the account entry alone.
						result = db.checkAccDir(pathname, (String) acList.getSelectedValue());
						boolean cancel = false;
						String msg = "";
						if ((result != 0) && (result != -1))
						{
							switch (result)
							{
								case 26 :
									msg = ACE_PATHUNKNOWN;
									cancel = true;
									break;
								case 28 :
									msg = ACE_NOPATH;
									break;
								case 62 :
									msg = ACE_NOACCESS;
									cancel = true;
									break;
								case 59 :
									msg = ACE_NOACCDIRECTORY + pathname;
									break;
								case 52 :
									msg = ACE_BADACCOUNT + pathname;
									break;
							}							
						}
						else if (result == -1)
							return;

						if (cancel)
						{
							UDA_Utilities.reportError(lsLabel, msg);
							return;
						}
						else
						{
							// A zero result means the directory check passed, so the full delete
							// dialog opens; the text checkAccDir wrote into pathname is handed
							// over as the details string that AcctDelete.LoadAccDetails splits
							// into fields.
							if (result == 0)
							{
								// Delete whole account

								AcctDelete acdl = new AcctDelete(UDA_Utilities.mainFrame, "Delete Account - " + db.toStringWithoutVersion(), (String) acList.getSelectedValue(), pathname.toString());

								acdl.pack();
								acdl.setLocationRelativeTo(UDA_Utilities.mainFrame);
								acdl.setVisible(true);
							}
							else
							{
								// delete UV.ACCOUNT entry only?
								msg += "\n\n" + ACQ_DELETEENTRY;
								// The question is the error text followed by ACQ_DELETEENTRY; a
								// yes sends action code "1" (the same code AcctDelete uses for
								// Retain Directory) with the account name, e.g. "1" + field mark +
								// "SALES".
								if (UDA_Utilities.askDialog(lsLabel, msg))
								{
									if (!db.deleteAccount("1" + db.marks[1] + (String) acList.getSelectedValue()))
										UDA_Utilities.reportError(lsLabel, ACE_DELETEFAILED);
								}
							}
						}
					}
					else
					{
						// Non-UV servers skip the directory check and hand the raw account details
						// to AcctDelete.
						String details = db.accountDets((String) acList.getSelectedValue());
						if (details == null)
						{
							UDA_Utilities.reportError(lsLabel, ACE_NOACCOUNTDETS);
							return;
						}
						else
						{
							// Delete whole account

							AcctDelete acdl = new AcctDelete(UDA_Utilities.mainFrame, "Delete Account - " + db.toStringWithoutVersion(), (String) acList.getSelectedValue(), details);

							acdl.pack();
							acdl.setLocationRelativeTo(UDA_Utilities.mainFrame);
							acdl.setVisible(true);
						}
					}

					// Runs right after the non-modal delete dialog is shown, before the user
					// answers it; AcctDelete's OK handler reloads again once the delete is sent.
					reloadAccountNames();

				}
				else if (ac.equals("Help"))
				{
					// The help topic name differs by dialect.
					if (db.isUV())
						db.showHelpTopic("Administering UniVerse Accounts");
					else
						db.showHelpTopic("Administering Accounts");
				}
			}
		};

		btnClose.addActionListener(cbl);
		btnNew.addActionListener(cbl);
		btnDetail.addActionListener(cbl);
		btnDelete.addActionListener(cbl);
		btnHelp.addActionListener(cbl);

		JPanel bPanel = new JPanel(new BorderLayout());
		bPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		// Placing the button column at NORTH keeps the buttons at their natural height instead of
		// stretching them down the panel.
		bPanel.add(btnPanel, BorderLayout.NORTH);

		JPanel workPanel = new JPanel(new BorderLayout());
		workPanel.add(scPane, BorderLayout.CENTER);
		workPanel.add(bPanel, BorderLayout.EAST);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(new JLabel(lsLabel), BorderLayout.NORTH);
		add(workPanel, BorderLayout.CENTER);

		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();

		// Centres the frame on the main panel and lifts it 10 pixels; e.g. an 800x600 panel and a
		// 300x280 frame give x = 250 and y = (600 - 280) / 2 - 10 = 150.
		Dimension pSize = panel.getSize();
		Dimension lSize = getSize();
		setFrameBounds((pSize.width - lSize.width) / 2, (pSize.height - lSize.height) / 2 - 10, lSize.width, lSize.height);
		setFramePreferredSize(lSize);
		setFrameIcon(UDA_Utilities.accounts_16_img);
	}

	/**
	 * Fetches the names again with db.getAccountNames, parses them the same way as the
	 * constructor, and swaps the new Vector into the list; synchronized so two dialogs finishing
	 * together do not interleave the swap.
	 */
	private synchronized void reloadAccountNames()
	{
		Object accList = db.getAccountNames();

		if (db.isUV())
		{
			allAccNames = new Vector();
			if (accList != null)
			{
				U2A_DynArray da = new U2A_DynArray(db, accList);
				int nCount = da.count();
				for (int i = 1; i <= nCount + 1; i++)
					allAccNames.add(da.extract(i).toString());
			}
		}
		else
			allAccNames = (Vector) accList;

		// setListData gives the JList a new model built from this Vector, and isExistedAccName now
		// checks the same fresh names.
		acList.setListData(allAccNames);
	}



	/**
	 * Modal dialog that shows the server's text output while a non-UV account is created; the
	 * worker thread runs while setVisible blocks, and OK only becomes usable once the thread ends.
	 */
	class mkAcctDialog extends U2A_CommonDialog
	{
		private JTextArea textArea;
		private JButton btnOK;
		/**
		 * Newline-separated create parameters built by AcctDetail.do_OK, sent unchanged with the
		 * first request.
		 */
		private String params;

		public mkAcctDialog(Frame p, String Title, String params)
		{
			super(p, Title, true);
			this.params = params;
			getContentPane().add(setupPane());
			// The thread starts in the constructor, before the caller packs and shows this modal
			// dialog, so output can arrive while setVisible is blocking.
			new makingThread().start();
		}

		private JPanel setupPane()
		{
			// Read-only output area of 20 rows by 70 columns that the worker thread appends to.
			UDA_TextArea textPane = new UDA_TextArea(20, 70);
			textArea = textPane.getTextArea();
			textPane.setEditable(false);

			btnOK = new JButton("OK");
			// Stays disabled until makingThread has finished and released its connection.
			btnOK.setEnabled(false);
			btnOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					setVisible(false);
					dialogReturn = 0;
				}
			});

			JPanel bPanel = UDA_Utilities.createHorizontalPanel(false);
			bPanel.add(Box.createHorizontalGlue());
			bPanel.add(btnOK);
			bPanel.add(Box.createHorizontalGlue());
			bPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

			JPanel contentPanel = new JPanel(new BorderLayout());
			contentPanel.add(textPane, BorderLayout.CENTER);
			contentPanel.add(bPanel, BorderLayout.SOUTH);
			contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return contentPanel;
		}
		class makingThread extends Thread
		{

			public void run()
			{
				// Takes a connection of its own for the whole exchange and hands it back at the
				// end whatever the outcome.
				UDA_Communicate rpc = db.pickConnection();

				// 35 starts the account creation; -3 fetches the next block of output
				if (rpc.UDA_rpcCall(35, params) == 0)
				{
					int retval;
					do
					{
						// Each reply's error code decides the next step: -2 means more output
						// follows, so the text is appended and the loop fetches again; 0 means the
						// last block, which may be null; any other code is an error whose text is
						// appended and logged before stopping. E.g. codes -2, -2, 0 append three
						// blocks; the loop also stops if a follow-up call fails.
						retval = rpc.getErrorCode();

						if (retval == 0)
						{
							String out = rpc.getStringValue(0);
							if (out != null)
								textArea.append(out);
							break;
						}
						if (retval != -2)
						{
							String out = rpc.getStringValue(0);
							textArea.append(out);
							UDALog.println("ERR: " + out);
							break;
						}
						else
						{
							String temp = rpc.getStringValue(0);
							UDALog.println("GET: " + temp);
							textArea.append(temp);
						}
					}
					while (rpc.UDA_rpcCall(-3) == 0);
				}

				// The connection goes back before OK is enabled, so closing the dialog never
				// leaves it held.
				db.releaseConnection(rpc);
				btnOK.setEnabled(true);

			}

		}
	}

	/**
	 * Exact, case-sensitive match against the cached list, so it reflects the server as of the
	 * last load or reload, not the server's current state.
	 */
	public boolean isExistedAccName(String accName)
	{
		for (int i = 0; i < allAccNames.size(); i++)
		{
			if (((String) allAccNames.elementAt(i)).equals(accName))
				return true;
		}

		return false;
	}

	/**
	 * Asks the server for user names with operateGeneric request 32 and splits the reply on field
	 * marks; a failed request or an empty reply returns an empty Vector.
	 */
	private Vector loadUsers()
	{
		Vector users = new Vector();

		StringBuffer userlist = new StringBuffer();
		if (db.operateGeneric(32, "", userlist) == 0)
		{
			if (userlist.length() > 0)
			{
				U2A_DynArray da = new U2A_DynArray(db, userlist.toString());
				// dcount on marks[1] counts the fields, so a reply of three names separated by
				// field marks adds three entries.
				for (int i = 1; i <= da.dcount(db.marks[1]); i++)
				{
					users.addElement(da.extract(i).toString());
				}
			}
		}
		return users;
	}

	/**
	 * Same as loadUsers but for group names, using request 33.
	 */
	private Vector loadGroups()
	{
		Vector groups = new Vector();

		StringBuffer grouplist = new StringBuffer();
		if (db.operateGeneric(33, "", grouplist) == 0)
		{
			if (grouplist.length() > 0)
			{
				U2A_DynArray da = new U2A_DynArray(db, grouplist.toString());
				for (int i = 1; i <= da.dcount(db.marks[1]); i++)
				{
					groups.addElement(da.extract(i).toString());
				}
			}
		}
		return groups;
	}

	/**
	 * Non-modal dialog used both to create an account (name or details null) and to view or change
	 * one; the old* fields hold the loaded values so do_OK can send only what changed.
	 */
	class AcctDetail extends U2A_CommonDialog
	{
		/**
		 * Flavor choices shown in the combo box, only laid out on UV servers.
		 */
		private String[] allFlavors = { "IDEAL", "INFORMATION", "PIOPEN", "PICK", "REALITY", "IN2" };

		private JLabel lbName;
		private JLabel lbFlavor;
		private JLabel lbOwner;
		private JLabel lbGroup;
		private JLabel lbPath;
		private JLabel lbPerms;
		private U2A_TextField acname;
		private JComboBox flavor;
		private U2A_TextField pathname;
		private PathBrowser bt_Browse;
		/**
		 * Set by the path field's document listener; while it stays false in create mode, typing
		 * an account name rewrites the path.
		 */
		private boolean pathNameEdited;
		private JComboBox owner;
		private JComboBox group;
		private JCheckBox useDefaultLogin;
		private JCheckBox useDefaultPerms;
		private U2A_TextField filePermissions;

		private JButton bt_OK;
		private JButton bt_Cancel;
		private JButton bt_Help;

		/**
		 * Fixed in the constructor; it decides which controls are editable, which defaults load,
		 * and whether do_OK creates or changes.
		 */
		private boolean bCreateAccount;

		/**
		 * Loaded only in change mode by LoadAccDetails; do_OK compares the current fields against
		 * them.
		 */
		private String oldName = null;
		private String oldFlavor;
		private String oldPath;
		private String oldOwner;
		private String oldGroup;
		private String oldPerms;
		private boolean oldUseDftPerms;
		private int dialogReturn;

		/**
		 * Set only by a successful do_OK; the OK handler reloads the account list only when it is
		 * true.
		 */
		private boolean accChanged = false;

		public boolean isAccountChanged()
		{
			return accChanged;
		}

		public AcctDetail(Frame p, String Title, String aname, String details)
		{
			super(p, Title, false);

			// Either argument being null selects create mode.
			if ((aname == null) || (details == null))
				bCreateAccount = true;
			else
				bCreateAccount = false;

			// setupPane must run first because LoadAccDetails fills the fields that it creates.
			getContentPane().add(setupPane());
			LoadAccDetails(aname, details);
		}

		private JPanel setupPane()
		{
			JPanel contentPanel;

			lbName = new JLabel("Account Name: ");
			lbName.setDisplayedMnemonic('N');
			lbFlavor = new JLabel("Account Flavor: ");
			lbFlavor.setDisplayedMnemonic('F');
			lbFlavor.setLabelFor(flavor);
			lbPath = new JLabel("Pathname: ");
			lbPath.setDisplayedMnemonic('P');
			lbOwner = new JLabel("Owner: ");
			lbOwner.setDisplayedMnemonic('O');
			lbOwner.setLabelFor(owner);
			lbGroup = new JLabel("Group: ");
			lbGroup.setDisplayedMnemonic('G');
			lbGroup.setLabelFor(group);
			lbPerms = new JLabel("Permissions: ");
			lbPerms.setDisplayedMnemonic('m');

			acname = new U2A_TextField(10);
			acname.setFocusAccelerator('N');
			flavor = new JComboBox(allFlavors);
			
			// The path browser starts at G_UVHome and its own text field becomes pathname, so
			// typing and browsing edit the same field.
			bt_Browse = new PathBrowser(db, db.G_UVHome, 1);
			pathname = bt_Browse.pathField;
			pathname.setFocusAccelerator('P');

			pathNameEdited = false;	// whether the pathname has been modified manually

			// On UV the user and group lists come from server requests 32 and 33, otherwise from
			// db.getUserList and db.getGroupList; on non-Unix servers both stay null and the combo
			// boxes start empty.
			if (db.isUV())
			{
				Vector users = null;
				Vector groups = null;

				if (db.isUnix())
				{
					users = loadUsers();
					groups = loadGroups();
				}

				if (users != null)
					owner = new JComboBox(users);
				else
					owner = new JComboBox();

				if (groups != null)
					group = new JComboBox(groups);
				else
					group = new JComboBox();
			}
			else
			{			
				String[] users = null;
				String[] groups = null;

				if (db.isUnix())
				{
					users = db.getUserList();
					groups = db.getGroupList();
				}

				if (users != null)
					owner = new JComboBox(users);
				else
					owner = new JComboBox();

				if (groups != null)
					group = new JComboBox(groups);
				else
					group = new JComboBox();
			}

			owner.setRequestFocusEnabled(true);
			// Links the labels again now that the combo boxes exist, so the label mnemonics move
			// focus to them.
			lbFlavor.setLabelFor(flavor);
			lbOwner.setLabelFor(owner);
			lbGroup.setLabelFor(group);

			useDefaultLogin = new JCheckBox("Use Default Login");
			useDefaultLogin.setMnemonic('L');

			useDefaultPerms = new JCheckBox("Use Defaults");
			useDefaultPerms.setMnemonic('D');
			// Ticking "Use Defaults" disables the explicit permissions field and its label;
			// unticking enables them.
			useDefaultPerms.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (useDefaultPerms.isSelected())
					{
						lbPerms.setEnabled(false);
						filePermissions.setEnabled(false);
					}
					else
					{
						lbPerms.setEnabled(true);
						filePermissions.setEnabled(true);
					}
				}
			});

			filePermissions = new U2A_TextField(9);
			filePermissions.setText(DEFAULTPERMS);
			filePermissions.setFocusAccelerator('m');

			final int GAP = 5;

			JPanel ownerPanel;

			// Owner and group controls are laid out only on Unix servers; elsewhere an empty panel
			// fills the grid cell.
			if (db.isUnix())
			{
				ownerPanel = new JPanel(new BorderLayout());
				JPanel labelPanel = new JPanel(new GridLayout(0, 1, 0, GAP));
				labelPanel.add(lbOwner);
				labelPanel.add(lbGroup);

				JPanel ownerGroupPanel = new JPanel(new GridLayout(0, 1, 0, GAP));
				ownerGroupPanel.add(owner);
				ownerGroupPanel.add(group);

				ownerPanel.add(labelPanel, BorderLayout.WEST);
				ownerPanel.add(ownerGroupPanel, BorderLayout.CENTER);
			}
			else
			{
				ownerPanel = new JPanel();
			}

			JPanel acflPanel = new JPanel(new GridLayout(0, 1, 0, GAP));
			acflPanel.add(acname);

			if (db.isUV())
			{
				acflPanel.add(flavor);
			}
			else
			{
				// An empty label keeps the field column's rows level with the label column when
				// there is no flavor box.
				acflPanel.add(new JLabel());
			}

			JPanel acflOwnPanel = new JPanel(new GridLayout(1, 0, GAP, 0));
			acflOwnPanel.add(acflPanel);
			acflOwnPanel.add(ownerPanel);

			acflOwnPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, GAP, 0));

			JPanel labelPanel = new JPanel(new GridLayout(0, 1, 0, GAP));
			labelPanel.add(lbName);
			if (db.isUV())
			{
				labelPanel.add(lbFlavor);
			}
			else
			{
				labelPanel.add(new JLabel());
			}
			labelPanel.add(lbPath);

			JPanel pathPanel = new JPanel(new BorderLayout());
			pathPanel.add(acflOwnPanel, BorderLayout.NORTH);
			pathPanel.add(bt_Browse, BorderLayout.SOUTH);

			JPanel eastPanel = new JPanel(new BorderLayout());
			eastPanel.add(labelPanel, BorderLayout.WEST);
			eastPanel.add(pathPanel, BorderLayout.CENTER);

			JPanel logperPanel = new JPanel(new BorderLayout());

			// The permissions box is only built for UV; on Unix it sits at the west, and the
			// default-login box is added in create mode only.
			if (db.isUV())
			{
				JPanel filePermissionPanel = new JPanel(new BorderLayout());
				TitledBorder tb = new TitledBorder(null, "File Permissions", TitledBorder.LEFT, TitledBorder.TOP);
				EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
				filePermissionPanel.setBorder(new CompoundBorder(tb, eb));

				filePermissionPanel.add(useDefaultPerms, BorderLayout.NORTH);
				JPanel tempPanel = new JPanel(new BorderLayout());
				tempPanel.add(lbPerms, BorderLayout.WEST);
				tempPanel.add(filePermissions, BorderLayout.EAST);
				filePermissionPanel.add(tempPanel, BorderLayout.SOUTH);

				if (db.isUnix())
				{
					logperPanel.add(filePermissionPanel, BorderLayout.WEST);
					if (bCreateAccount)
						logperPanel.add(useDefaultLogin, BorderLayout.EAST);
				}
				else if (bCreateAccount)
				{ //not unix and create a new account
					logperPanel.add(useDefaultLogin, BorderLayout.EAST);
				}
			}

			JPanel eastPanel2 = new JPanel(new BorderLayout());
			eastPanel2.add(eastPanel, BorderLayout.NORTH);
			eastPanel2.add(logperPanel, BorderLayout.SOUTH);

			JPanel bPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			bt_OK = new JButton("OK");
			bt_OK.setActionCommand("OK");
			bt_Cancel = new JButton("Cancel");
			bt_Cancel.setActionCommand("Cancel");
			bt_Help = new JButton("Help");
			bt_Help.setActionCommand("Help");
			bPanel.add(bt_OK);
			bPanel.add(bt_Cancel);
			bPanel.add(bt_Help);
			JPanel bPanel2 = new JPanel(new BorderLayout());
			bPanel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			bPanel2.add(bPanel, BorderLayout.NORTH);

			// Pressing Enter in the name or path field acts as OK, but only while OK is enabled.
			ActionListener enterOnActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (bt_OK.isEnabled())
					{
						bt_OK.doClick();
					}
				}
			};
			acname.addActionListener(enterOnActionListener);
			pathname.addActionListener(enterOnActionListener);

			myDocumentListener dl = new myDocumentListener();
			// Each edit of the account name re-derives the path in create mode and rechecks
			// whether OK may be enabled.
			acname.getDocument().addDocumentListener(new myDocumentListener()
			{
				protected void setStatus(DocumentEvent e)
				{
					setPathName();
				}
			});

			// Any change to the path text marks it as edited, including the text set by
			// setPathName and LoadAccDetails.
			pathname.getDocument().addDocumentListener(new myDocumentListener()
			{
				protected void setStatus(DocumentEvent e)
				{
					pathNameEdited = true;
				}
			});

			contentPanel = new JPanel(new BorderLayout());
			contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			contentPanel.add(eastPanel2, BorderLayout.CENTER);
			contentPanel.add(bPanel2, BorderLayout.EAST);

			if (bCreateAccount)
			{
				lbFlavor.setEnabled(true);
				lbPath.setEnabled(true);
				flavor.setEnabled(true);
				pathname.setEnabled(true);
				bt_Browse.setEnabled(true);
				lbOwner.setEnabled(true);
				lbGroup.setEnabled(true);
				owner.setEnabled(true);
				group.setEnabled(true);
			}
			else
			{
				lbFlavor.setEnabled(false);
				lbPath.setEnabled(false);
				flavor.setEnabled(false);
				// The path is made read-only rather than disabled, so it stays enabled and
				// setButtonStatus still requires it to be non-empty.
				pathname.setEditable(false);
				bt_Browse.setEnabled(false);
				lbOwner.setEnabled(false);
				lbGroup.setEnabled(false);
				owner.setEnabled(false);
				group.setEnabled(false);
			}

			if (useDefaultPerms.isSelected())
			{
				lbPerms.setEnabled(false);
				filePermissions.setEnabled(false);
			}
			else
			{
				lbPerms.setEnabled(true);
				filePermissions.setEnabled(true);
			}

			// Sets OK's starting state; in create mode the empty name field leaves OK disabled.
			setButtonStatus();

			addWindowListener(new WindowAdapter()
			{
				// Closing the window records -1, Cancel records 2 and a successful OK records 0 in
				// dialogReturn.
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					dialogReturn = -1;
				}

				public void windowOpened(WindowEvent e)
				{
					bt_OK.requestFocus();
				}
			});
			bt_OK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// If do_OK fails the dialog stays open so the user can correct the entries.
					if (do_OK())
					{
						setVisible(false);
						dialogReturn = 0;
						if (isAccountChanged())
							reloadAccountNames();
					}
				}
			});
			bt_Cancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					setVisible(false);
					dialogReturn = 2;
				}
			});

			bt_Help.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (db.isUV())
					{
						if (bCreateAccount)
							db.showHelpTopic("Adding a New Account");
						else
							db.showHelpTopic("View UniVerse Account");

					}
					else
					{
						if (bCreateAccount)
							db.showHelpTopic("Adding a New Account");
						else
							db.showHelpTopic("Viewing a UniData Account");
					}

				}
			});

			return contentPanel;
		}

		/**
		 * Create mode fills defaults; change mode parses details, whose layout depends on the
		 * dialect: on UV, values 1 to 5 of attribute 1 are path, flavor, owner, group and
		 * permissions (Unix) or path and flavor only; elsewhere attributes 1, 2, 3 are path,
		 * owner, group on Unix, or the path is value 1 of attribute 1.
		 */
		private void LoadAccDetails(String aname, String details)
		{
			if (bCreateAccount)
			{
				// setSelected does not fire the checkbox's ActionListener, so the permissions
				// field is disabled by hand here.
				filePermissions.setText(DEFAULTPERMS);
				useDefaultLogin.setSelected(false);
				useDefaultPerms.setSelected(true);
				lbPerms.setEnabled(false);
				filePermissions.setEnabled(false);
			}
			else
			{
				oldName = aname;
				acname.setText(aname);
				U2A_DynArray da = new U2A_DynArray(db, details);
				if (db.isUV())
				{
					if (db.isUnix())
					{
						pathname.setText(oldPath = da.extract(1, 1, 0).toString());
						flavor.setSelectedItem(oldFlavor = da.extract(1, 2, 0).toString());
						owner.setSelectedItem(oldOwner = da.extract(1, 3, 0).toString());
						group.setSelectedItem(oldGroup = da.extract(1, 4, 0).toString());
						filePermissions.setText(oldPerms = da.extract(1, 5, 0).toString());

						useDefaultLogin.setSelected(true);

						// Permissions equal to DEFAULTPERMS tick "Use Defaults"; e.g. "rwxrwxrwx"
						// ticks it and "rwxr-x---" leaves it clear.
						useDefaultPerms.setSelected(oldUseDftPerms = filePermissions.getText().equals(DEFAULTPERMS));
					}
					else
					{
						pathname.setText(oldPath = da.extract(1, 1, 0).toString());
						flavor.setSelectedItem(oldFlavor = da.extract(1, 2, 0).toString());
						useDefaultLogin.setSelected(true);
					}
				}
				else
				{
					if (db.isUnix())
					{
						pathname.setText(oldPath = da.extract(1, 0, 0).toString());
						owner.setSelectedItem(oldOwner = da.extract(2, 0, 0).toString());
						group.setSelectedItem(oldGroup = da.extract(3, 0, 0).toString());
					}
					else
					{
						pathname.setText(oldPath = da.extract(1, 1, 0).toString());
					}
				}
			}
		}

		/**
		 * Sends the create or change request for the current dialect and returns true when the
		 * dialog may close; a false return keeps it open.
		 */
		private boolean do_OK()
		{
			StringBuffer params = new StringBuffer();
			boolean no_error = true;
			boolean change = false;

			if (db.isUV())
			{
				if (bCreateAccount)
				{
					// Duplicate check uses the cached name list; a clash reports an error without
					// contacting the server.
					if (isExistedAccName(acname.getText()))
					{
						UDA_Utilities.reportError(lsLabel, ACI_ACCEXISTSNOCHANGE);
						return false;
					}
					// UV create parameters are joined by marks[1]: name, path, flavor and
					// default-login flag, then on Unix owner, group, default-perms flag and
					// permissions; e.g. "SALES" FM "/u/SALES" FM "IDEAL" FM "1".
					params.append(acname.getText());
					params.append(db.marks[1]).append(pathname.getText());
					params.append(db.marks[1]).append((String) flavor.getSelectedItem());
					params.append(db.marks[1]).append(useDefaultLogin.isSelected() ? "1" : "0");

					if (db.isUnix())
					{
						params.append(db.marks[1]).append((String) owner.getSelectedItem());
						params.append(db.marks[1]).append((String) group.getSelectedItem());
						params.append(db.marks[1]).append(useDefaultPerms.isSelected() ? "1" : "0");
						params.append(db.marks[1]).append(filePermissions.getText());
					}

					StringBuffer rets = new StringBuffer();
					int code = db.makeAccount(params.toString(), rets);
					if (code == 0)
					{
						no_error = true;
						accChanged = true;
					}
					else
					{
						no_error = false;
						// Codes 28, 16 and 15 get their own messages; any other non-zero code
						// fails without a message.
						switch (code)
						{
							case 28 :
								UDA_Utilities.reportError(lsLabel, ACE_BADPATH);
								break;
							case 16 :
								UDA_Utilities.reportError(lsLabel, ACE_CREATEFAILED);
								break;
							case 15 :
								UDA_Utilities.reportError(lsLabel, ACE_CREATEDIRFAILED);
								break;
						}
					}

					if (no_error)
					{
						int ret = -1;
						try
						{
							// The reply buffer should hold a number; if it does not parse, ret
							// stays -1 and the plain "Account created" message is shown.
							ret = Integer.parseInt(rets.toString());
						}
						catch (Exception e)
						{
						}

						if (ret == 1)
							UDA_Utilities.reportInformation(lsLabel, ACI_ACCOUNTEXISTS);
						else if (ret == 2)
							UDA_Utilities.reportInformation(lsLabel, ACI_DIRECTORYEXISTS);
						else
							UDA_Utilities.reportInformation(lsLabel, ACI_ACCOUNTCREATED);
					}
				}
				else
				{
					// Change parameters keep fixed slots after the old name: new name, owner,
					// group, default-perms flag, permissions, with an empty slot for each
					// unchanged value; e.g. only a new group "staff" gives "OLD" FM FM FM "staff"
					// FM FM.
					params.append(oldName);
					if (!oldName.equals(acname.getText()))
					{
						if (isExistedAccName(acname.getText()))
						{
							UDA_Utilities.reportError(lsLabel, ACI_ACCEXISTSNOCHANGE);							
							return false;
						}
						change = true;
						params.append(db.marks[1]).append(acname.getText());
					}
					else
						params.append(db.marks[1]);

					if (db.isUnix())
					{
						if ((oldOwner.equals((String) owner.getSelectedItem())))
							params.append(db.marks[1]);
						else
						{
							change = true;
							params.append(db.marks[1]).append((String) owner.getSelectedItem());
						}

						if ((oldGroup.equals((String) group.getSelectedItem())))
							params.append(db.marks[1]);
						else
						{
							change = true;
							params.append(db.marks[1]).append((String) group.getSelectedItem());
						}

						// Sends "1" in this slot whenever the checkbox differs from its loaded
						// state, and an empty slot otherwise.
						if (((oldUseDftPerms == true) && (useDefaultPerms.isSelected() == true)) || ((oldUseDftPerms == false) && (useDefaultPerms.isSelected() == false)))
							params.append(db.marks[1]);
						else
						{
							change = true;
							params.append(db.marks[1]).append("1");
						}

						if ((oldPerms.equals(filePermissions.getText())))
							params.append(db.marks[1]);
						else
						{
							change = true;
							params.append(db.marks[1]).append(filePermissions.getText());
						}
					}

					// With no change detected nothing is sent and the dialog closes as a success.
					if (change)
					{
						if (db.changeAccount(params.toString()))
						{
							UDA_Utilities.reportInformation(lsLabel, ACI_ACCOUNTCHANGED);
							no_error = true;
							accChanged = true;

						}
						else
						{
							UDA_Utilities.reportError(lsLabel, ACE_CHANGEFAILED);
							no_error = false;
						}
					}
				}
			}
			// Not UV
			else
			{
				if (bCreateAccount)
				{
					if (isExistedAccName(acname.getText()))
					{
						UDA_Utilities.reportError(lsLabel, ACI_ACCEXISTSNOCHANGE);
						return false;
					}
					// Non-UV create parameters are newline-separated: path, owner, group (both
					// blank off Unix), then name, e.g. "/u/SALES\nowner\ngroup\nSALES".
					params.append(pathname.getText()).append("\n");
					if (db.isUnix())
					{
						params.append((String) owner.getSelectedItem()).append("\n");
						params.append((String) group.getSelectedItem()).append("\n");
					}
					else
					{
						params.append("\n");
						params.append("\n");
					}
					params.append(acname.getText());
					// Opens the modal output dialog and returns once its OK is pressed; do_OK then
					// reports success whatever the output showed.
					udtMakeAccount(params.toString());
					no_error = true;
					accChanged = true;

				}
				else
				{
					// Only a rename counts as a change on non-UV servers; the request lists path,
					// owner, group, new name and old name, one per line.
					if (!oldName.equals(acname.getText()))
					{
						if (isExistedAccName(acname.getText()))
						{
							UDA_Utilities.reportError(lsLabel, ACI_ACCEXISTSNOCHANGE);
							return false;
						}
						change = true;
					}

					if (change)
					{
						params.append(pathname.getText()).append("\n");
						if (db.isUnix())
						{
							params.append((String) owner.getSelectedItem()).append("\n");
							params.append((String) group.getSelectedItem()).append("\n");
						}
						else
						{
							params.append("\n");
							params.append("\n");
						}
						params.append(acname.getText()).append("\n");
						params.append(oldName);

						if (db.changeAccount(params.toString()))
						{
							no_error = true;
							accChanged = true;
						}
						else
						{      
							UDA_Utilities.reportError(lsLabel, ACE_CHANGEFAILED);
							no_error = false;
						}
					}
				}
			}

			return no_error;
		}

		/**
		 * In create mode, until the user edits the path, the path follows the name as G_UVHome +
		 * separator + name; e.g. "/usr/uv", "/" and "SALES" give "/usr/uv/SALES".
		 */
		private void setPathName()
		{
			if (bCreateAccount && !pathNameEdited)
			{
				pathname.setText(db.G_UVHome + db.fileSeparatorString + acname.getText());
				// setText above fires the path listener, which sets pathNameEdited to true;
				// resetting it afterwards keeps the path following later name edits.
				pathNameEdited = false;
			}
			setButtonStatus();
		}		

		/**
		 * OK is enabled only when the name is non-empty, the path is non-empty while its field is
		 * enabled, and on Unix the permissions are non-empty while their field is enabled.
		 */
		protected void setButtonStatus()
		{
			boolean ok_status = true;
			
			if (acname.getText().equals(""))
				ok_status = false;

			if (ok_status && pathname.isEnabled() && pathname.getText().equals(""))
				ok_status = false;

			if (db.isUnix() && ok_status && filePermissions.isEnabled() && filePermissions.getText().equals(""))
				ok_status = false;

			bt_OK.setEnabled(ok_status);
		}

		/**
		 * Wraps the non-UV create in the modal mkAcctDialog, which streams the server output until
		 * the user presses OK.
		 */
		void udtMakeAccount(String makeAccountparams)
		{
			mkAcctDialog ma = new mkAcctDialog(UDA_Utilities.mainFrame, "Creating Account - " + db.toStringWithoutVersion(), makeAccountparams);
			ma.pack();
			ma.setLocationRelativeTo(UDA_Utilities.mainFrame);
			ma.setVisible(true);
		}
	}

	/**
	 * Returns a new array of the five side buttons, in the same order as they appear in the panel.
	 */
	public AbstractButton[] getPanelButtons()
	{
		AbstractButton[] bList = new AbstractButton[] { btnClose, btnNew, btnDetail, btnDelete, btnHelp };
		return bList;
	}

	/**
	 * Non-modal dialog that shows the account name and directory read-only, offers Retain, Delete
	 * or Transfer (the latter on UV Unix only), and sends the choice to deleteAccount.
	 */
	class AcctDelete extends U2A_CommonDialog
	{
		private JLabel lbName;
		private JLabel lbPath;
		private JLabel lbTransfer;
		private U2A_TextField acname;
		private U2A_TextField pathname;

		private JRadioButton rb_retain;
		private JRadioButton rb_delete;
		private JRadioButton rb_transfer;
		private JComboBox cbTransferTo;

		private JButton bt_OK;
		private JButton bt_Cancel;
		private JButton bt_Help;

		/**
		 * Loaded from the details on UV only: flags equal to 1 add the distributed-files and
		 * home-directory questions, and SynonymAccs and HomeUsers are lists separated by marks[2].
		 */
		int PartFilesFlag;
		int HomeDirFlag;
		String SynonymAccs;
		String HomeUsers;
		boolean userLoaded = false;

		private int dialogReturn;

		public AcctDelete(Frame p, String Title, String aname, String details)
		{
			super(p, Title, false);

			// Controls are built before LoadAccDetails fills them, and setButtonStatus runs last
			// so it sees the transfer combo's state.
			getContentPane().add(setupPane());
			LoadAccDetails(aname, details);

			setResizable(false);

			setButtonStatus();
		}

		private JPanel setupPane()
		{
			JPanel contentPanel;

			lbName = new JLabel("Account: ");
			lbPath = new JLabel("Directory: ");

			acname = new U2A_TextField(10);
			pathname = new U2A_TextField(20);

			JPanel accPanel = new JPanel(new GridBagLayout());
			accPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(2, 2, 2, 2);
			gbc.anchor = GridBagConstraints.WEST;

			// Labels go in column 0 and the fields in column 1; RELATIVE gridy stacks each added
			// component in the next row.
			gbc.gridx = 0;
			gbc.gridy = GridBagConstraints.RELATIVE;
			gbc.gridwidth = 1;

			accPanel.add(lbName, gbc);
			accPanel.add(lbPath, gbc);

			gbc.gridx = 1;
			gbc.gridy = GridBagConstraints.RELATIVE;
			gbc.gridwidth = 2;

			accPanel.add(acname, gbc);

			gbc.gridwidth = 4;

			accPanel.add(pathname, gbc);

			//// Action on delete panel ///
			rb_retain = new JRadioButton("Retain Directory", true);
			rb_retain.setMnemonic('R');
			rb_delete = new JRadioButton("Delete Directory", false);
			rb_delete.setMnemonic('D');
			rb_transfer = new JRadioButton("Transfer Ownership", false);
			rb_transfer.setMnemonic('O');
			// Only the Transfer choice enables the target-user combo; every choice rechecks
			// whether OK may be enabled.
			ActionListener al = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					JRadioButton rb = (JRadioButton) ae.getSource();
					if (rb == rb_transfer)
					{
						lbTransfer.setEnabled(true);
						cbTransferTo.setEnabled(true);
					}
					else
					{
						lbTransfer.setEnabled(false);
						cbTransferTo.setEnabled(false);
					}
					setButtonStatus();
				}
			};
			rb_retain.addActionListener(al);
			rb_delete.addActionListener(al);
			rb_transfer.addActionListener(al);
			// The group makes the three choices exclusive, with Retain selected at the start.
			ButtonGroup rbg = new ButtonGroup();
			rbg.add(rb_retain);
			rbg.add(rb_delete);
			rbg.add(rb_transfer);

			lbTransfer = new JLabel("Transfer to: ");
			lbTransfer.setDisplayedMnemonic('T');
			lbTransfer.setLabelFor(cbTransferTo);
			// The transfer combo is created only for UV, filled from loadUsers on Unix.
			if (db.isUV())
			{
				Vector users = null;
				if (db.isUnix())
				{
					users = loadUsers();
				}
				if (users != null)
					cbTransferTo = new JComboBox(users);
				else
					cbTransferTo = new JComboBox();
			}

			JPanel actionPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			// The choices are laid out only for UV servers, and Transfer only on Unix; elsewhere
			// the panel stays empty and Retain stays selected.
			if (db.isUV())
			{
				TitledBorder tb = new TitledBorder(null, "Action on Delete", TitledBorder.LEFT, TitledBorder.TOP);
				EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
				actionPanel.setBorder(new CompoundBorder(tb, eb));

				actionPanel.add(rb_retain);
				actionPanel.add(rb_delete);

				if (db.isUnix())
				{
					actionPanel.add(rb_transfer);

					JPanel transferPanel = new JPanel(new BorderLayout());
					transferPanel.add(lbTransfer, BorderLayout.WEST);
					transferPanel.add(cbTransferTo, BorderLayout.EAST);
					actionPanel.add(transferPanel);
				}
			}

			//// OK+Cancel button
			JPanel bPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			bt_OK = new JButton("OK");
			bt_OK.setActionCommand("OK");
			bt_Cancel = new JButton("Cancel");
			bt_Cancel.setActionCommand("Cancel");
			bt_Help = new JButton("Help");
			bt_Help.setActionCommand("Help");
			bPanel.add(bt_OK);
			bPanel.add(bt_Cancel);
			bPanel.add(bt_Help);
			JPanel bPanel2 = new JPanel(new BorderLayout());
			bPanel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			bPanel2.add(bPanel, BorderLayout.NORTH);

			ActionListener enterOnActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					setButtonStatus();
				}
			};
			// Picking a transfer target rechecks the OK state.
			if (db.isUV())
				cbTransferTo.addActionListener(enterOnActionListener);

			myDocumentListener dl = new myDocumentListener();
			acname.getDocument().addDocumentListener(dl);
			pathname.getDocument().addDocumentListener(dl);

			contentPanel = new JPanel(new BorderLayout());
			contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			if (db.isUV())
			{
				JPanel eastPanel = new JPanel(new BorderLayout());
				eastPanel.add(bPanel2, BorderLayout.EAST);
				eastPanel.add(actionPanel, BorderLayout.WEST);

				contentPanel.add(accPanel, BorderLayout.NORTH);
				contentPanel.add(eastPanel, BorderLayout.SOUTH);
			}
			else
			{
				JPanel westPanel = new JPanel(new BorderLayout());
				westPanel.add(accPanel, BorderLayout.NORTH);
				westPanel.add(actionPanel, BorderLayout.SOUTH);

				contentPanel.add(bPanel2, BorderLayout.EAST);
				contentPanel.add(westPanel, BorderLayout.WEST);
			}

			//// disable all things first
			acname.setEnabled(false);
			pathname.setEnabled(false);
			if (db.isUV())
				if (!db.isUnix())
					cbTransferTo.setEnabled(false);

			addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					dialogReturn = -1;
				}

				public void windowOpened(WindowEvent e)
				{
					bt_OK.requestFocus();
				}
			});
			bt_OK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (do_OK())
					{
						setVisible(false);
						dialogReturn = 0;
						reloadAccountNames();
					}
				}
			});
			bt_Cancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					setVisible(false);
					dialogReturn = 2;
				}
			});

			bt_Help.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (db.isUV())
						db.showHelpTopic("Deleting a UniVerse Account");
					else
						db.showHelpTopic("Deleting an Account");
				}
			});

			// Retain starts selected, so the transfer controls start disabled.
			if (db.isUV() && !rb_transfer.isSelected())
			{
				lbTransfer.setEnabled(false);
				cbTransferTo.setEnabled(false);

			}

			return contentPanel;
		}

		/**
		 * Reads the path from attribute 1, then on UV the flags and lists from attributes 2 to 5;
		 * if either flag is not a number both become 0, so no flag question is asked.
		 */
		private void LoadAccDetails(String accName, String details)
		{
			// details: PATH^PART^HOME^SYNONYMS^USERS

			acname.setText(accName);
			UDALog.println("Detail: " + details);
			U2A_DynArray da = new U2A_DynArray(db, details);

			UDALog.println("Detail: path " + da.extract(1).toString());
			pathname.setText(da.extract(1, 0, 0).toString());
			if(db.isUV())
			{
				try
				{
					PartFilesFlag = Integer.parseInt(da.extract(2, 0,0).toString());
					HomeDirFlag = Integer.parseInt(da.extract(3, 0, 0).toString());
				}
				catch (Exception ee)
				{
					PartFilesFlag = 0;
					HomeDirFlag = 0;
				}
					SynonymAccs = da.extract(4, 0, 0).toString();
					HomeUsers 	= da.extract(5, 0, 0).toString();
			}

		}

		/**
		 * Builds a Vector of user names from db.uv_getUserList, one entry per extracted element; a
		 * null reply gives an empty Vector.
		 */
		private Vector getUserList()
		{
			Vector vSeclst = new Vector();
			String acclist = db.uv_getUserList();
			if (acclist != null)
			{
				U2A_DynArray da = new U2A_DynArray(db, acclist);
				int nCount = da.count();
				for (int i = 1; i <= nCount + 1; i++)
					vSeclst.addElement(da.extract(i).toString());
			}

			return vSeclst;
		}

		/**
		 * For a directory delete it asks about home-directory users, then distributed files, then
		 * synonyms; a "no" to either of the first two keeps the dialog open, while a "no" to
		 * synonyms only keeps them. A final confirmation is then asked for every choice.
		 */
		private boolean do_OK()
		{
			StringBuffer sb = new StringBuffer();

			boolean deleteSyns = false;
			if (rb_delete.isSelected())
			{
				if (HomeDirFlag == 1)
				{
					// convert swaps each marks[2] separator for a comma for display, e.g. "USER1",
					// "USER2" becomes "USER1,USER2".
					String users = UDA_Utilities.convert(HomeUsers,db.marks[2].charValue(), ',');
					String m = ACQ_HOMEDIRSTART + users + ACQ_HOMEDIREND;
					if (!UDA_Utilities.askDialog(lsLabel, m))
						return false;
				}
				if (PartFilesFlag == 1)
					if (!UDA_Utilities.askDialog(lsLabel, ACQ_PARTFILES))
						return false;

				if (!SynonymAccs.equals(""))
				{
					String syns = UDA_Utilities.convert(SynonymAccs, db.marks[2].charValue(), ',');
					String m = ACQ_DELETESYNONYMSSTART + "\n\n" + syns + "\n\n" + ACQ_DELETESYNONYMSEND;
					// Answering yes only sets deleteSyns; the synonym names are appended to the
					// request further down.
					if (UDA_Utilities.askDialog(lsLabel, m))
						deleteSyns = true;
				}
			}

			// The directory choice gets an extra warning in front of the confirmation question.
			String msg = ACQ_DELETEQUERYSTART + acname.getText() + ACQ_QUERYEND;
			if (rb_delete.isSelected())
				msg = "The directory, along with all of its contents, will be deleted. " + msg;

			if (!UDA_Utilities.askDialog(lsLabel, msg))
				return false;

			// Request is code, name and a slot: 1 retain, 2 delete, 3 transfer plus the chosen
			// user, then the synonyms or an empty slot; e.g. delete with synonyms gives "2" FM
			// "SALES" FM FM syns.
			if (rb_retain.isSelected())
				sb.append("1").append(db.marks[1]).append(acname.getText()).append(db.marks[1]);
			else if (rb_delete.isSelected())
				sb.append("2").append(db.marks[1]).append(acname.getText()).append(db.marks[1]);
			else
				sb.append("3").append(db.marks[1]).append(acname.getText()).append(db.marks[1]).append(cbTransferTo.getSelectedItem());
			
			if (deleteSyns && !SynonymAccs.equals(""))
				sb.append(db.marks[1]).append(SynonymAccs);
			else
				sb.append(db.marks[1]);

			// A failed delete is reported, but true is still returned, so the dialog closes and
			// the list reloads.
			if (!db.deleteAccount(sb.toString()))
				UDA_Utilities.reportError(lsLabel, ACE_DELETEFAILED);

			return true;
		}

		/**
		 * Only on UV Unix servers, while Transfer is active and no user is chosen, is OK disabled;
		 * every other state enables it.
		 */
		protected void setButtonStatus()		
		{
			boolean ok_status = true;
			
			if (db.isUV() && db.isUnix())
			{
				if (cbTransferTo.isEnabled() && ((cbTransferTo.getSelectedItem() == null) || (cbTransferTo.getSelectedItem().equals(""))))
					ok_status = false;
			}
			bt_OK.setEnabled(ok_status);
		}
	}
}
