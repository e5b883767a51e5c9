package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


public class UVA_TransactionLogging extends UDA_Panel
{
	private UDA_Database db;

	class ActiveFileInfo extends UDA_AbsData
	{
		public String num;
		public String acct;
		public String file;
		public String status;
		public String pathname;

		public ActiveFileInfo(String n, String a, String f, String s, String p)
		{
			num = n; acct = a; file = f; status = s; pathname = p;
		}

		/**
		 * Column order matches tblTitles in ConfigRecoverableForm; any other index returns null.
		 */
		public Object elementAt(int col)
		{
			switch(col) {
			case 0: return num;
			case 1: return acct;
			case 2: return file;
			case 3: return status;
			case 4: return pathname;
			default: return null;
			}
		}

		/**
		 * Rows are read-only, so edits from the table are dropped.
		 */
		public void setElementAt(int col, Object value) {}

		public String toString()
		{
			return num + " " + acct + " " + file + " " + status + " " + pathname;
		}
	}

	class LogCommonDialog
		extends JDialog
	{
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;

		public LogCommonDialog(Frame parent, String title, boolean modal)
		{
			super(parent, title, modal);
			dialogTitle = title;
		}

		public int getValue() { return dialogReturn; }

		public boolean isChanged() { return dtChanged; }


		/**
		 * Subclasses override this to enable buttons from the current selection; the document
		 * listener below and the button handlers call it after every change.
		 */
		protected void setButtonStatus() { return; }


		class myDocumentListener
			implements DocumentListener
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

//==============================================================================
	class ActivateFileForm
		extends LogCommonDialog
	{
		private JLabel lbAccount;
		private JLabel lbFile;
		private JComboBox cboAccount;
		private JList lstFile;
		private JScrollPane scrlFile;
    private JButton btnOK;
    private JButton btnCancel;
    private JButton btnHelp;
		private String CurrentAccount = "UV";
		private String CurrentFile = "";
		private ConfigRecoverableForm confForm;

		public ActivateFileForm(Frame parent, String title, String acct, String file, ConfigRecoverableForm cf)
		{
			super(parent, title, true);
			confForm = cf;
			// A null account keeps "UV" and a null file keeps "", so a dialog opened with no table
			// selection still preselects an account.
			if (acct != null) CurrentAccount = acct;
			if (file != null) CurrentFile = file;
			// The panel must exist before loadAccounts, because filling the combo triggers
			// loadFiles and setButtonStatus, which use lstFile and btnOK.
			getContentPane().add(setupPane());
			loadAccounts();
			setButtonStatus();
		}

		private JPanel setupPane()
		{
			final int TxtVGap = 5;

			lbAccount = new JLabel("Account: ");
			lbFile = new JLabel("File: ");
			cboAccount = new JComboBox();
			cboAccount.setEditable(false);
			cboAccount.addActionListener(new ActionListener()
				{ public void actionPerformed(ActionEvent e)
					{ loadFiles();  setButtonStatus(); } });
			lstFile = new JList();
			lstFile.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lstFile.setToolTipText("Select a file to activate");
			lstFile.addListSelectionListener(new ListSelectionListener()
				{ public void valueChanged(ListSelectionEvent e)
					{ if (!e.getValueIsAdjusting()) setButtonStatus(); } });

			scrlFile = new JScrollPane(lstFile);
			scrlFile.setPreferredSize(new Dimension(200, 150));

			JPanel pnlA = new JPanel(new BorderLayout());
			pnlA.add(lbAccount, BorderLayout.WEST);
			pnlA.add(cboAccount, BorderLayout.CENTER);
			pnlA.setBorder(BorderFactory.createEmptyBorder(0, 0, TxtVGap, 0));

			JPanel pnlF = new JPanel(new BorderLayout());
			pnlF.add(lbFile, BorderLayout.NORTH);
			pnlF.add(scrlFile, BorderLayout.CENTER);

			JPanel pnlText = new JPanel(new BorderLayout());
			pnlText.add(pnlA, BorderLayout.NORTH);
			pnlText.add(pnlF, BorderLayout.CENTER);

      btnOK = new JButton("OK");
			btnOK.setToolTipText("Activate selected file");
      btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Exit without activating a file");
      btnHelp = new JButton("Help");

      ActionListener btnListener = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          String action = ae.getActionCommand();
          if (action.equals("OK")) {
						if (do_OK()) {
              // 0 means OK and 2 means Cancel to callers of getValue.
              dialogReturn = 0;
              setVisible(false);
						}
          }
          else if (action.equals("Cancel")) {
            dialogReturn = 2;
            setVisible(false);
          }
          else if (action.equals("Help"))
            db.showHelpTopic("Activating Files");
          setButtonStatus();
        }
      };

			btnOK.addActionListener(btnListener);
			btnCancel.addActionListener(btnListener);
			btnHelp.addActionListener(btnListener);

			JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, TxtVGap));
			pnlButtons.add(btnOK);
			pnlButtons.add(btnCancel);
			pnlButtons.add(btnHelp);

			JPanel pnlRight = new JPanel(new BorderLayout());
			pnlRight.add(pnlButtons, BorderLayout.NORTH);
			pnlRight.setBorder(BorderFactory.createEmptyBorder(0, TxtVGap, 0, 0));

			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(pnlText, BorderLayout.CENTER);
			pnlAll.add(pnlRight, BorderLayout.EAST);
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return pnlAll;
		}

		private void loadAccounts()
		{
			String save = CurrentAccount;	// loadFiles() changes CurrentAccount
			// Clearing and refilling the combo fires its action listener, and the first addItem
			// selects that item, so loadFiles runs here and overwrites CurrentAccount; it is
			// restored below before the requested account is selected.
			cboAccount.removeAllItems();
			StringBuffer sbResult = new StringBuffer();
			if (db.operateGeneric(31,"",sbResult) == 0 && sbResult.length() != 0) {
				U2A_DynArray dynAcct = new U2A_DynArray(db,sbResult.toString());
				int numAccts = dynAcct.dcount(db.marks[1]);
				for (int i = 1; i <= numAccts; i++) {
					cboAccount.addItem(dynAcct.extract(i).toString());
				}
			} else
				cboAccount.addItem(CurrentAccount);

			CurrentAccount = save;
			System.out.println("CurrentAccount="+CurrentAccount);
			// If CurrentAccount is not among the items, the selection stays on the first added
			// account.
			cboAccount.setSelectedItem(CurrentAccount);
		}

		private void loadFiles()
		{
			// removeAllItems in loadAccounts fires the listener with nothing selected; without
			// this return the cast below would yield null and the query would run with no account.
			if (cboAccount.getSelectedIndex() == -1) return;

			CurrentAccount = (String)cboAccount.getSelectedItem();

			String save = CurrentFile;
			Vector vFiles = new Vector();
			StringBuffer sbResult = new StringBuffer();
			// The reply is split on db.marks[1], one file name per entry. If the call fails or
			// returns nothing, only the preselected file is listed, so the list is never empty,
			// though its one entry may be "".
			if (db.operateGeneric(2,"1"+db.marks[1]+CurrentAccount,sbResult) == 0 && sbResult.length() != 0) {
				U2A_DynArray dynFiles = new U2A_DynArray(db, sbResult.toString());
				int numFiles = dynFiles.dcount(db.marks[1]);
				for (int f = 1; f <= numFiles; f++)
					vFiles.addElement(dynFiles.extract(f).toString());
			} else
				vFiles.addElement(CurrentFile);
			CurrentFile = save;
			System.out.println("CurrentFile="+CurrentFile);
			lstFile.setListData(vFiles);
			lstFile.setSelectedValue(CurrentFile, true);
		}

		private boolean do_OK()
		{
			// Nothing is sent unless a file is selected; the dialog stays open.
			if (lstFile.getMinSelectionIndex() < 0) return false;
			String acct = (String)cboAccount.getSelectedItem();
			String file = (String)lstFile.getSelectedValue();
			// The check runs against the rows last loaded into the owning form's table. A null
			// status means the file is not listed, a non-empty one means it is active, and an
			// empty one means it was listed but de-activated.
			String status = confForm.findAccountFile(acct, file);
			if (status != null) {
				if (status.length() > 0) {
					UDA_Utilities.reportInformation(dialogTitle, "This file is already active");
					return false;
				}
				else {
					if (!UDA_Utilities.askDialog(dialogTitle, "This file was previously de-activated. I/Os after deactivation have not been logged. This can later cause data inconsistency. Should the file be re-activated?"))
						return false;
				}
			}

			StringBuffer sbActivate = new StringBuffer();
			System.out.println("Activate: Account="+acct+" File="+file);
			// The leading "1" goes with the activate request; deactivateFile sends "2" with the
			// same command. Account and file are separated by db.marks[2].
			switch( db.operateGeneric(128, "1"+db.marks[1]+acct+db.marks[2]+file, sbActivate) ) {
					case 65: UDA_Utilities.reportError(dialogTitle, "Type 1 and type 19 files cannot be activated for transaction logging");
						break;
					case 67: UDA_Utilities.reportError(dialogTitle, "Activate failed."+UDA_Utilities.convert(sbActivate.toString(), db.marks[1], '\n'));
						break;
			}
			// Once the request is sent, true is returned even after one of the errors above is
			// reported, so the dialog closes and the caller reloads the table.
			return true;
		}

		protected void setButtonStatus()
		{
			if (lstFile.getMinSelectionIndex() >= 0)
				btnOK.setEnabled(true);
			else
				btnOK.setEnabled(false);
		}

	}


//==============================================================================
	class ConfigRecoverableForm
		extends LogCommonDialog
	{
		private String[] tblTitles = {"TLnum", "Account", "File", "Status", "Pathname"};
		private int[] tblWidths = {50,60,60,60,120};
		private JLabel lbFiles;
		private UDA_TablePanel tblFiles;
		private JButton btnClose;
		private JButton btnActivate;
		private JButton btnDeactivate;
		private JButton btnHelp;

		public ConfigRecoverableForm(Frame parent, String title)
		{
			super(parent, title, true);
			getContentPane().add(setupPane());
			listActiveFiles();
			setButtonStatus();
		}

		private JPanel setupPane()
		{
			final int TxtVGap = 5;

			lbFiles = new JLabel("Active Files");

			tblFiles = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblFiles.setToolTipText("Select a file to de-activate");
			tblFiles.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						int row = tblFiles.getTable().rowAtPoint(e.getPoint());
						int col = tblFiles.getTable().columnAtPoint(e.getPoint());
					}
				}
			});
			tblFiles.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					int row = lsm.getMinSelectionIndex();
					setButtonStatus();
				}
			});
			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblFiles.setPreferredSize(new Dimension(450, 250));

			btnClose = new JButton("Close");
			btnClose.setToolTipText("Return to previous screen");
			btnActivate = new JButton("Activate...");
			btnActivate.setActionCommand("Activate");
			btnActivate.setToolTipText("Select a file to activate");
			btnActivate.setMnemonic('A');
			btnDeactivate = new JButton("Deactivate");
			btnDeactivate.setToolTipText("De-activate selected file");
			btnDeactivate.setMnemonic('D');
			btnHelp = new JButton("Help");


			ActionListener btnListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String action = ae.getActionCommand();
					if (action.equals("Close")) {
						dialogReturn = 0;
						setVisible(false);
					}
					else if (action.equals("Activate")) {
						activateFile();
					}
					else if (action.equals("Deactivate")) {
						deactivateFile();
					}
					else if (action.equals("Help"))
						db.showHelpTopic("Activating Files");
					setButtonStatus();
				}
			};

			btnClose.addActionListener(btnListener);
			btnActivate.addActionListener(btnListener);
			btnDeactivate.addActionListener(btnListener);
			btnHelp.addActionListener(btnListener);

			JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, TxtVGap));
			pnlButtons.add(btnClose);
			pnlButtons.add(btnActivate);
			pnlButtons.add(btnDeactivate);
			pnlButtons.add(btnHelp);

			JPanel pnlRight = new JPanel(new BorderLayout());
			pnlRight.add(pnlButtons, BorderLayout.NORTH);
			pnlRight.setBorder(BorderFactory.createEmptyBorder(0, TxtVGap, 0, 0));

			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(tblFiles, BorderLayout.CENTER);
			pnlAll.add(pnlRight, BorderLayout.EAST);
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return pnlAll;
		}

		private void listActiveFiles()
		{
			Vector vTable = new Vector();	// for table content
			StringBuffer sbResult = new StringBuffer();
			if (db.operateGeneric(127,"",sbResult) != 0) {
				UDA_Utilities.reportError(dialogTitle, "Unable to get information on active files");
			}
			else {
				// Each entry split on db.marks[1] is one active file. Its first five fields give
				// the five columns, using only the first value of each.
				U2A_DynArray dynResult = new U2A_DynArray(db, sbResult.toString());
				int i, numFiles;
				numFiles = dynResult.dcount(db.marks[1]);
				for (i = 1; i <= numFiles; i++) {
					vTable.addElement(new ActiveFileInfo(dynResult.extract(i,1,1).toString(),
						dynResult.extract(i,2,1).toString(),
						dynResult.extract(i,3,1).toString(),
						dynResult.extract(i,4,1).toString(),
						dynResult.extract(i,5,1).toString())) ;
				}
			}
			// The table is reset even when the query fails, so a failed refresh shows no rows
			// instead of stale ones.
			tblFiles.resetData(vTable);
			// With no row selected, setButtonStatus disables Deactivate until the user picks a
			// row.
			tblFiles.clearSelection();
		}

		private void activateFile()
		{
			String account = null, file = null;
			int row = tblFiles.getSelectedRow();
			// The selected row, if any, preselects its account and file in the dialog; with no
			// selection both stay null.
			if (row >= 0) {
				ActiveFileInfo info = (ActiveFileInfo)tblFiles.getSelectedData();
				account = info.acct;
				file = info.file;
			}

			ActivateFileForm activateFileForm = new ActivateFileForm(UDA_Utilities.mainFrame, "Activate File", account, file, this);
			activateFileForm.pack();
			activateFileForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
			// The dialog is modal, so this call blocks until it closes and the refresh below sees
			// the result of the activation.
			activateFileForm.setVisible(true);
			listActiveFiles();	// Refresh table of Active Files
		}

		private void deactivateFile()
		{
			int row = tblFiles.getSelectedRow();
			if (row >= 0) {
				if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you want to de-activate this file?")) {
					ActiveFileInfo info = (ActiveFileInfo)tblFiles.getSelectedData();
					StringBuffer param = new StringBuffer();
					param.append("2").append(db.marks[1]).append(info.acct).append(db.marks[2]).append(info.file);
					// The return code is not checked; the table is reloaded so it shows whatever
					// state the server now reports.
					db.operateGeneric(128, param.toString(), null);
					listActiveFiles();
				}
			}
		}

		public String findAccountFile(String acct, String file)
		{
			int i = 0;
			ActiveFileInfo info;
			// Rows are read from index 0 until getData returns null, so a null row stops the scan.
			while ((info=(ActiveFileInfo)tblFiles.getData(i++)) != null) {
				if (info.acct.equals(acct) && info.file.equals(file))
					return info.status;
			}
			// null means no row in the current table has this account and file.
			return null;
		}

		protected void setButtonStatus()
		{
			if (tblFiles.getSelectedRow() >= 0)
				btnDeactivate.setEnabled(true);
			else
				btnDeactivate.setEnabled(false);
		}

	}

}
