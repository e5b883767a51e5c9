/*
 * Builds the data encryption administration panel as a set of tabs: installing a master key,
 * managing encryption keys and wallets, encrypting files, and reading or backing up audit trail
 * data. Every server action goes through db.operateGeneric with a numeric function code chosen by
 * db.isUV(), an input string, and a StringBuffer that receives the reply or the error text; a
 * non-zero result is shown with UDA_Utilities.reportError. Input strings are either fields joined
 * by the db.marks separators or command-line style flags such as -u and -o. Dialogs are built
 * non-modal and then made modal, so a caller's setVisible(true) blocks until the dialog hides
 * itself, after which the caller checks getValue() == 0 for OK. Button enablement is recomputed by
 * each component's setButtonStatus whenever a document or list selection listener fires.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Top-level panel; its inner classes are non-static, so all of them read db, gap and the operation
 * tables of the enclosing instance directly.
 */
public class  U2A_DataEncrypt  extends UDA_Panel {

	/**
	 * Each entry has the form "CODE - description", and ChooseOperations keeps only the text
	 * before the first space, so "GRANT - Grant key access" becomes GRANT. The code token must
	 * stay first and must contain no space. This base list has 11 entries.
	 */
	private static final String[] DE_OperattionCodes = { "CREATE - Create key", "DELETE - Delete key",
			"GRANT - Grant key access", "REVOKE - Revoke key access", "ACTIVATE - Activate key",
			"DEACTIVT - Deactivate key", "ENABLE - Enable decryption", "DISABLE - Disable decryption",
			"ENCRYPT - Encrypt file", "DECRYPT - Decrypt file", "RMKEYSTR - Remove key store" };
	/**
	 * Six further operations in the same "CODE - description" form; ChooseOperations appends them
	 * after the base list only when db.isUD72() or db.isUV103() is true, giving 17 choices.
	 */
	private static final String[] DE_OperattionCodes_for_UD72 = {"FLHDCHG - Change encryption flag for a file",
																 "CREATWLT - Create wallet", "DELETWLT - Delete wallet",
																 "WLTADKEY - Add key to wallet", "WLTRMKEY - Remove key from wallet",
																 "PRCKEYST - Export/Import key store" };

	/**
	 * Type selectors: KEY and WALLET decide which message table and function codes ManageKeys
	 * uses, and the value is passed through to db.loadDataEncryptKeyNames.
	 */
	public static final int	ENCKEY_TYPE_ALL	= 0;
	public static final int	ENCKEY_TYPE_KEY	= 1;
	public static final int	ENCKEY_TYPE_WALLET = 2;

	/**
	 * Wrapped in html tags so the JLabel renders it as HTML and wraps the long text; the p tags
	 * insert paragraph breaks.
	 */
	final String SpecifyMasterKeyHelp =
		"<html>"
		+ "Master key is used in all aspects of data encryption. User is strongly recommended to specify their site-specific " +
		"master key and keep the key text very securely. If master key is compromised, the encrypted data on the system will be in great danger." +
		"<p>" +
		"<p> Once the master key (default or site-specific) has been used in file encryption, it is NOT recommend to change it without knowing all " +
		"the consequences. As we described before, all aspects of U2 data encryption involves master key, changing master key will render all previously " +
		"encrypted data inaccessible, as well as all existing keys and audit records. Therefore, if a user does decide to change the master key, he/she " +
		"MUST first decrypt all encrypted data, save a text copy of his existing audit records and make sure he can recreate existing encryption keys. " +
		"Or else these data will not be accessible after the master key change."	+ "</html>";
	final String endStr = "\nnull";
	/**
	 * Pixel gap between rows or columns in the GridLayouts of the audit, key management and grant
	 * panels.
	 */
	private int gap = 5;


	
	/**
	 * Passed on unchanged to the file encryption panel built in setupPane.
	 */
	protected UDA_MainPanel rootPanel;
	/**
	 * Connection used for every server call, for version checks (isUV, isUD72, isUV103, isWinnt)
	 * and for the separators in db.marks.
	 */
	protected UDA_Database	db;
	protected String		lsLabel;

	/**
	 * Create a new data encryption panel.
	 */
	public U2A_DataEncrypt (UDA_MainPanel rootPanel, String label, UDA_Database db) {
		super ();

		this.rootPanel = rootPanel;
		this.db = db;
		lsLabel = label;

		// setupPane queries db for version checks and builds tabs that load data from the server,
		// so db and rootPanel must be assigned before this call.
		setLayout (new BorderLayout ());
		add (setupPane (), BorderLayout.CENTER);
		setFrameResizable (true);
		setFrameMaximizable (true);
		setFrameIconifiable (true);
		setFrameClosable (true);

		packFrame ();
		setFrameIcon (UDA_Utilities.data_encrypt_icon);

		// The ToolTipManager is shared by the whole application, so this 10000 ms (10 second)
		// dismiss delay applies to every tooltip, not only the ones in this panel.
		ToolTipManager.sharedInstance ().setDismissDelay (10000);
	}

	/**
	 *  Setup our main panel: a tabbed pane with key management, wallet
	 *  management, file encryption and audit trail tabs.
	 */
	protected JTabbedPane setupPane () {
		//
		// the north row
		//
		JButton SpecifyMasterKeyButton = new JButton ("Install Master Key...");
		SpecifyMasterKeyButton.setActionCommand ("MasterKey");
		// A fresh SpecifyMasterKey dialog is built on each click, so no text typed in an earlier
		// attempt survives; the title names the current connection.
		SpecifyMasterKeyButton.addActionListener (new ActionListener () {

			public void actionPerformed (ActionEvent e) {
				SpecifyMasterKey sms = new SpecifyMasterKey(
					UDA_Utilities.mainFrame,
					"Install Master Key - " + db.toStringWithoutVersion ());
				sms.pack ();
				sms.setLocationRelativeTo (UDA_Utilities.mainFrame);
				sms.setVisible (true);
			}
		});

		JPanel split_top_right_buttons = new JPanel (new BorderLayout ());
		split_top_right_buttons.add (SpecifyMasterKeyButton, BorderLayout.EAST);
		split_top_right_buttons.setBorder (BorderFactory.createEmptyBorder (0, 10, 0,
				0));

		JPanel split_top_top_row = new JPanel (new BorderLayout ());
		split_top_top_row.add (split_top_right_buttons, BorderLayout.NORTH);

		JPanel split_top = new JPanel (new BorderLayout ());

		split_top.add (new JLabel (SpecifyMasterKeyHelp), BorderLayout.CENTER);
		split_top.add (split_top_top_row, BorderLayout.EAST);
		split_top.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
				10));

		JPanel SpecKeyPane = new JPanel (new BorderLayout ());
		SpecKeyPane.add (split_top, BorderLayout.NORTH);

		//
		// build pane
		//
		JTabbedPane tabbedPane = new JTabbedPane();

		// Tab order is fixed: master key, key management, an optional wallet tab, file encryption,
		// then audit data. Code that selects tabs by index must account for the wallet tab being
		// absent.
		tabbedPane.addTab("Master Key", null, SpecKeyPane, "Install Master Key");
		tabbedPane.addTab("Encryption Key Management", null,
						  new ManageKeys(ENCKEY_TYPE_KEY),
						  "Manage Encryption Keys");

		// The wallet tab exists only when db.isUD72() or db.isUV103() is true; the same condition
		// decides whether ChooseOperations lists the wallet operations.
		if (db.isUD72() || db.isUV103() ) {
			tabbedPane.addTab("Encryption Wallet Management", null,
							  new ManageKeys(ENCKEY_TYPE_WALLET),
							  "Manage Encryption Wallets");
		}

		U2A_FileToolCommon fileDataPane;
		// Both file panels share the U2A_FileToolCommon type, so the code below treats them alike;
		// db.isUV() picks the UVA_ variant, anything else the UDA_ variant.
		if(db.isUV())
			fileDataPane = new UVA_FileDataEncrypt(rootPanel, "Encrypt Files", db);
		else
			fileDataPane = new UDA_FileDataEncrypt(rootPanel, "Encrypt Files", db);
			
		// The file panel is placed inside a tab here rather than in its own frame, so all its
		// frame options are switched off.
		fileDataPane.setFrameResizable (false);
		fileDataPane.setFrameMaximizable (false);
		fileDataPane.setFrameIconifiable (false);
		fileDataPane.setFrameClosable (false);

		// A JRootPane can hold a JMenuBar, so wrapping the file panel in one lets its menu bar
		// show at the top of the tab.
		JRootPane panel = new JRootPane();
		panel.getContentPane().add(fileDataPane);
		panel.setJMenuBar(fileDataPane.getMenuBar());
		tabbedPane.addTab("Encrypt Files", null,
				  panel,
				  "Encrypt/Decrypt Files");
		
		tabbedPane.addTab("Audit Trail Data", null,
			  new AuditData(),
			  "Display Audit Trail Data");


		tabbedPane.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
				10));
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {				
				JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
				sourceTabbedPane.getSelectedComponent();
			}
		});
		// Sets the starting size of the whole tabbed pane, 480 by 400 pixels; the frame is packed
		// around it in the constructor.
		tabbedPane.setPreferredSize(new Dimension(480, 400));
		return tabbedPane;
	}


	/**
	 * Modal dialog that sends the typed text to the server as the new master key. It stays open
	 * when the server rejects the key, so the user can correct and retry.
	 */
	private class SpecifyMasterKey extends U2A_CommonDialog {

		/**
		 * text field
		 */
		private U2A_TextField	txtKey;

		private JButton		bt_OK;
		private JButton		bt_Cancel;
		private JButton		bt_Help;

		/**
		 * Dialog return value. 0=ok, 2=cancel, -1=closed
		 */
		private int				dialogReturn;


		/**
		 * Built non-modal by the superclass and then switched to modal, so setVisible(true) in the
		 * caller blocks until one of the handlers hides the dialog.
		 */
		public SpecifyMasterKey (Frame owner, String title) {
			super (owner, title, false);
			getContentPane ().add (setupPane ());
			setModal (true);

		}

		private JPanel setupPane () {
			// Every insert, remove or attribute change in the key field re-runs setButtonStatus,
			// so Install tracks whether any text is present.
			final DocumentListener keyListener = new DocumentListener () {

				public void changedUpdate (DocumentEvent de) {

					setStatus (de);

				}

				public void insertUpdate (DocumentEvent de) {

					setStatus (de);

				}

				public void removeUpdate (DocumentEvent de) {

					setStatus (de);

				}

				private void setStatus (DocumentEvent de) {
					setButtonStatus ();
				}
			};

			/*
			 * This ActionListener simulates the effect of doing
			 * bt_OK.doClick() when Enter key is pressed when the key
			 * field has focus.
			 */
			final ActionListener enterListener = new ActionListener () {

				// Enter clicks Install only when it is enabled, so pressing Enter in an empty
				// field sends nothing to the server.
				public void actionPerformed (ActionEvent ae) {

					if (bt_OK.isEnabled()) {
						bt_OK.doClick ();
					}

				}
			};

			//
			// text field
			//
			txtKey = new U2A_TextField (20);
			txtKey.getDocument ().addDocumentListener (keyListener);
			txtKey.addActionListener(enterListener);

			JPanel keyPanel = new JPanel (new BorderLayout ());
			keyPanel.add (new JLabel ("Specify MasterKey:"), BorderLayout.NORTH);
			keyPanel.add (txtKey, BorderLayout.SOUTH);

			JPanel keyPanel0 = new JPanel (new BorderLayout ());
			keyPanel0.add (keyPanel, BorderLayout.NORTH);

			//
			// buttons
			//
			JPanel buttons = new JPanel (new GridLayout (0, 1, 0, 10));
			bt_OK = new JButton ("Install");
			bt_OK.setActionCommand ("OK");
			bt_Cancel = new JButton ("Cancel");
			bt_Cancel.setActionCommand ("Cancel");
			bt_Help = new JButton ("Help");
			bt_Help.setActionCommand ("Help");

			buttons.add (bt_OK);
			buttons.add (bt_Cancel);
			buttons.add (bt_Help);

			JPanel buttonsPanel = new JPanel (new BorderLayout ());
			buttonsPanel.setBorder (BorderFactory.createEmptyBorder (0, 10,
					0, 0));
			buttonsPanel.add (buttons, BorderLayout.NORTH);
			// Called once the buttons exist; the key field is empty at this point, so Install
			// starts disabled.
			setButtonStatus ();

			// Closing the window with the title bar control is recorded as -1, different from
			// Cancel, which records 2.
			addWindowListener (new WindowAdapter () {

				public void windowClosing (WindowEvent e) {
					setVisible (false);
					dialogReturn = -1;
				}

				public void WindowOpened (WindowEvent we) {
					bt_OK.requestFocus ();
				}
			});

			//
			//add listeners
			//
			bt_OK.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The dialog hides only when do_OK succeeds; on failure the error has already
					// been reported and the dialog stays open with the text intact.
					if(do_OK()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			bt_Cancel.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = 2;

				}
			});

			JPanel panel = new JPanel (new BorderLayout ());
			panel.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
					10));
			panel.add (keyPanel0, BorderLayout.CENTER);
			panel.add (buttonsPanel, BorderLayout.EAST);

			return panel;
		}

		/**
		 * @return false if unable to install the master key
		 */
		private boolean do_OK() {		
			StringBuffer pResponse = new StringBuffer();			
			// The function code is 300 when db.isUV() is true and 500 otherwise; the key text goes
			// as typed, untrimmed, and pResponse receives any error text.
			int result = db.operateGeneric(
				(db.isUV() ? 300 : 500),				
					txtKey.getText(),	// input
					pResponse);			// output
			// Any non-zero result is reported with the server's reply appended to the message, and
			// false keeps the dialog open.
			if(result != 0) {				
				UDA_Utilities.reportError (
					"Create Keystore - " + db.toStringWithoutVersion (),
					"Failed to create keystore.\nError message: "
					+ pResponse.toString());
				return false;
			}			

			return true;
		}

		/**
		 * Set the status of the ok button.
		 */
		protected void setButtonStatus () {
			// Install is enabled for any non-empty text, including text made only of spaces,
			// because the length is checked without trimming.
			boolean okEnabled = false;

			if ( txtKey.getText().length() > 0 )
				okEnabled = true;

			bt_OK.setEnabled (okEnabled);
		}

	}


	@Override
	public AbstractButton[] getPanelButtons () {
		// The panel adds nothing to the shared button bar; each tab carries its own buttons.
		return new AbstractButton[] { };
	}


	/**
	 * Audit trail tab: collects filters (audit file, date range, users, operations, failed-only)
	 * into a flag string, sends it to the server and shows the reply in txtTrail. It can also send
	 * a backup path instead.
	 */
	private class AuditData extends JPanel {
        private PathBrowser txtBackup;
        private PathBrowser txtAuditFile;
		/**
		 * Created on first use in parseDate and then reused; composeParameters relies on it being
		 * non-null whenever parseDate has returned a date.
		 */
		private SimpleDateFormat  dateTimeFormatter = null;
		U2A_TextField txtBeforeDate;
		U2A_TextField txtAfterDate;
		private JLabel lbUsers;
		U2A_TextField cboUser;/*In order to get enabled text when choose the user from list box*/
		JButton btnUser;  /*Opens the user chooser*/
		JButton btnOps;
		U2A_TextField cboOps;/*In order to get enabled text when choose the operations from list box*/
		JCheckBox chkFailed;

		UDA_TextArea txtTrail;

		/**
		 * Created on the first button click and then kept, so each chooser keeps its loaded list
		 * and its selection between openings.
		 */
		private ChooseUserNames userChoosingForm = null;
		private ChooseOperations opsChoosingForm = null;

		JButton btnAudit;/*Button click to get audit data*/
		JButton btnBackup;

		/**
		 * setButtonStatus needs btnAudit and btnBackup, which exist only after setupPane has run.
		 */
		public AuditData(){
			setLayout(new BorderLayout());
			add(setupPane(), BorderLayout.CENTER);

			setButtonStatus();
		}

		/*
		-------------------------------------------------------------------------------
		 *| Backup Audit Data To: !____________________________|| Backup Audit Data     |
		 *| Use Audit File								       !   |----------------------|
		 *| Date:												   | Get Audit Data       |
		 *| Users:							   ||Choose Users      |                     |
		 *| Operations:						   ||Choose Operations |                     |
		 *|   [] Failed operation only                         |                     |
		 *-------------------------------------------------------------------------------
		 *| Audit Trail Data:                                                           |
		 *|                                                                             |
		 *|                                                                             |
		 *-------------------------------------------------------------------------------
		 *
		*/
		JPanel setupPane(){
			// The backup path field drives btnBackup: every edit re-runs setButtonStatus, which
			// enables backup only while the trimmed path is non-empty.
			txtBackup = new PathBrowser(db,"",2);
			txtBackup.pathField.setToolTipText("Back up audit data to a specified file");
			txtBackup.browseBtn.setToolTipText("Browse the server filesystem for a file to back up to");
			txtBackup.pathField.getDocument().
						addDocumentListener(new DocumentListener(){
				public void insertUpdate(DocumentEvent de){
					setButtonStatus();
				}

				public void removeUpdate(DocumentEvent de){
					setButtonStatus();
				}

				public void changedUpdate(DocumentEvent de){
					setButtonStatus();
				}

			});

			// The audit file path has no listener because it does not affect which buttons are
			// enabled; it is only read when the query is composed.
			txtAuditFile = new PathBrowser(db,"",2);
			txtAuditFile.pathField.setToolTipText("Display data in the specified file, instead of current audit file");
			txtAuditFile.browseBtn.setToolTipText("Browse the server filesystem for a audit file");

			txtBeforeDate = new U2A_TextField(12);
			txtBeforeDate.setToolTipText("Enter date in format MM/dd/yyyy");
			// Each edit to a date re-validates both dates, so Get Audit Data turns off as soon as
			// either date fails to parse or the range is inverted.
			txtBeforeDate.getDocument().addDocumentListener(new DocumentListener(){
				public void insertUpdate(DocumentEvent de){
					setButtonStatus();
				}

				public void removeUpdate(DocumentEvent de){
					setButtonStatus();
				}

				public void changedUpdate(DocumentEvent de){
					setButtonStatus();
				}
			});

			txtAfterDate = new U2A_TextField(12);
			txtAfterDate.setToolTipText("Enter date in format MM/dd/yyyy");
			txtAfterDate.getDocument().addDocumentListener(new DocumentListener(){
				public void insertUpdate(DocumentEvent de){
					setButtonStatus();
				}

				public void removeUpdate(DocumentEvent de){
					setButtonStatus();
				}

				public void changedUpdate(DocumentEvent de){
					setButtonStatus();
				}
			});

			// Free-text, comma-separated user names; the Choose User dialog can fill it, and
			// getChoosedUsers reads whatever it holds at query time.
			cboUser = new U2A_TextField();
            cboUser.setToolTipText("Enter user names in format of user_name or domain_name\\user_name, separated by comma.");
			cboUser.setToolTipText("Select users");
			btnUser = new JButton("Choose User");
			btnUser.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent e){
					// The user dialog loads its list once when created, so later openings reuse
					// the same list and keep the previous selection.
					if(userChoosingForm == null){
						userChoosingForm =
							new ChooseUserNames(UDA_Utilities.mainFrame,"Choose user names");
					}

					userChoosingForm.pack();
					userChoosingForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
					userChoosingForm.setVisible(true);

					// The text is replaced only when the dialog returns 0 (OK); it overwrites
					// anything typed by hand, while Cancel or closing the window leaves it
					// unchanged.
					if(userChoosingForm.getValue() == 0){
						String users = userChoosingForm.getSelected();
						cboUser.setText(users);
					}
				}
			});

			cboOps = new U2A_TextField();
			// Read-only display of the chosen operation codes; the query itself takes the
			// operations straight from the dialog, not from this field.
			cboOps.setEditable(false);
			cboOps.setToolTipText("Select operations");
			btnOps = new JButton("Choose Operations");
			btnOps.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent e){
					if(opsChoosingForm == null){
						opsChoosingForm =
							new ChooseOperations(UDA_Utilities.mainFrame,"Choose operations");
					}

					opsChoosingForm.pack();
					opsChoosingForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
					opsChoosingForm.setVisible(true);

					// On OK, shows the chosen codes joined by commas, for example "GRANT,REVOKE".
					if(opsChoosingForm.getValue() == 0){
						String ops = opsChoosingForm.getSelected();
						cboOps.setText(ops);
					}
				}
			});

			chkFailed = new JCheckBox("Failed operation only");


			// Output area; both getAuditData and backupAuditData replace its whole text with the
			// server reply.
			txtTrail = new UDA_TextArea();
			txtTrail.setEditable(false);

			//button
			btnAudit = new JButton("Get Audit Data");
			btnAudit.setToolTipText("Get audit trail data");
			btnAudit.setMnemonic('A');
			btnAudit.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					getAuditData();
				}
			});

			btnBackup = new JButton("Backup Audit Data");
			btnBackup.setToolTipText("Backup audit trail data to the backup file, and clear it");
			btnBackup.setMnemonic('B');
			btnBackup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					backupAuditData();
				}
			});

            //Component
			//user component
			JPanel pnlOps = new JPanel(new BorderLayout());
			// pnlOps holds the user field and its button, and pnlUsers holds the operations field
			// and its button; the grid below places them in the Users and Operations rows.
			pnlOps.add(cboUser,BorderLayout.CENTER);
			pnlOps.add(btnUser,BorderLayout.EAST);

			//operation component
			JPanel pnlUsers = new JPanel(new BorderLayout());
			pnlUsers.add(cboOps,BorderLayout.CENTER);
			pnlUsers.add(btnOps,BorderLayout.EAST);

			//left north component
			JPanel pnlTextNorth = new JPanel(new GridLayout(0,1,0,gap));
			pnlTextNorth.add(new JLabel("Backup Audit Data To: "));
			pnlTextNorth.add(new JLabel("Use Audit File: "));
			pnlTextNorth.add(new JLabel("After Date:"));
			pnlTextNorth.add(new JLabel("Before Date:  "));
			pnlTextNorth.add(lbUsers = new JLabel("Users: "));
			pnlTextNorth.add(new JLabel("Operations: "));
			pnlTextNorth.add(new JLabel());
			//-----------------------------------------------------------------

			JPanel pnlBefore = new JPanel(new BorderLayout());
			pnlBefore.add(txtBeforeDate,BorderLayout.WEST);

			JPanel pnlAfter = new JPanel(new BorderLayout());
			pnlAfter.add(txtAfterDate,BorderLayout.WEST);

			// Field column matching the label grid above row for row, so each field lines up with
			// its label.
			JPanel pnlTextNorth2 = new JPanel(new GridLayout(0,1,0,gap));
			pnlTextNorth2.add(txtBackup);
			pnlTextNorth2.add(txtAuditFile);

			pnlTextNorth2.add(pnlAfter);
			pnlTextNorth2.add(pnlBefore);


			pnlTextNorth2.add(pnlOps);
			pnlTextNorth2.add(pnlUsers);
			pnlTextNorth2.add(chkFailed);

			JPanel pnlNorth = new JPanel(new BorderLayout());
			pnlNorth.add(pnlTextNorth, BorderLayout.WEST);
			pnlNorth.add(pnlTextNorth2, BorderLayout.CENTER);

			// Backup sits above Get Audit Data; the column is wrapped at NORTH below so the
			// buttons keep their preferred height instead of stretching.
			JPanel pnlButtons = new JPanel(new GridLayout(0,1,0,gap));
			pnlButtons.add(btnBackup);
			pnlButtons.add(btnAudit);
			pnlButtons.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));

			JPanel pnlButtonsNorth = new JPanel(new BorderLayout());
			pnlButtonsNorth.add(pnlButtons, BorderLayout.NORTH);

			JPanel pnlNorthTop = new JPanel(new BorderLayout());
			pnlNorthTop.add(pnlNorth, BorderLayout.CENTER);
			pnlNorthTop.add(pnlButtonsNorth, BorderLayout.EAST);
			pnlNorthTop.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));

			JPanel pnlCtr = new JPanel(new BorderLayout());
			pnlCtr.add(pnlNorthTop, BorderLayout.NORTH);
			pnlCtr.add(txtTrail, BorderLayout.CENTER);
			pnlCtr.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));

			txtBeforeDate.requestFocus();
			return pnlCtr;
		}

		/**
		 * Returns null for text that is empty or does not start with a parsable date. Lenient
		 * parsing rolls out-of-range parts forward, so month 13 becomes January of the following
		 * year, and DateFormat.parse ignores any text after the date it reads.
		 */
		private Date parseDate(String date){
			try {
				if (dateTimeFormatter == null) {
					dateTimeFormatter = new SimpleDateFormat("MM/dd/yyyy");
					dateTimeFormatter.setLenient(true);
				}
				Date rettime = dateTimeFormatter.parse(date);
				return rettime;
			} catch (ParseException me) {
				return null;
			}
		}
		/**
		 * Trims before parsing; a blank field gives null, and composeParameters then omits the -b
		 * flag.
		 */
		public Date getBeforeDate(){
			String strBeforeDate = txtBeforeDate.getText().trim();

			Date rettime = parseDate(strBeforeDate);

			return rettime;
		}

		/**
		 * Same as getBeforeDate for the after field; null omits the -a flag.
		 */
		public Date getAfterDate(){
			String strAfterDate = txtAfterDate.getText().trim();

			Date rettime = parseDate(strAfterDate);

			return rettime;
		}

		/**
		 * Splits the user field on commas and trims each name, so "u1, u2" yields ` -u "u1" -u
		 * "u2"`; a blank field yields an empty string.
		 */
		private String getChoosedUsers(){
			StringBuffer sbUsers = new StringBuffer();

            String enteredUsers = cboUser.getText().trim();
            if (enteredUsers.length() > 0) {
                String[] parts = enteredUsers.split(",");
                for (int i = 0; i < parts.length; i++) {
                    String name = parts[i].trim();
                    sbUsers.append(" -u \"").append(name).append("\"");
                }
            }

			return sbUsers.toString();
		}

		/**
		 * Builds the query flags in a fixed order: -use file, -b date, -a date, -u users, -o
		 * operations, then -f. For example a before date, one user u1, the GRANT operation and the
		 * failed-only box give roughly ` -b MM/dd/yyyy  -u "u1"  -o GRANT -f`.
		 */
		private String composeParameters(){
			StringBuffer sbParams = new StringBuffer();

			//audit file
			if(txtAuditFile.getText().trim().length() > 0){
				String tmpAuditFile = txtAuditFile.getText().trim();
				// Paths containing a space are wrapped in double quotes so they reach the server
				// as one argument; other paths are sent bare.
				if(tmpAuditFile.indexOf(" ") != -1)
					sbParams.append(" -use \"" + tmpAuditFile + "\"");
				else
					sbParams.append(" -use " + tmpAuditFile);
			}

			//before date
			Date beforeDate = getBeforeDate();
			// The date is re-formatted from the parsed value, so lenient input is normalised to
			// two-digit month and day and a four-digit year before sending.
			if(beforeDate != null)
				sbParams.append(" -b ").append(dateTimeFormatter.format(beforeDate));

			//after date
			Date afterDate = getAfterDate();
			if(afterDate != null)
				sbParams.append(" -a ").append(dateTimeFormatter.format(afterDate));

			//users
			String choosedUsers = getChoosedUsers();
			sbParams.append(" ").append(choosedUsers);

			// Operations are added only after the chooser has been opened at least once, and its
			// current list selection is used whether it was last closed with OK or Cancel.
			if(opsChoosingForm != null){
				String choosedOps = opsChoosingForm.getSelectedFormat();
				sbParams.append(" ").append(choosedOps);
			}


			if (chkFailed.isSelected())
				sbParams.append (" -f");

			return sbParams.toString();
		}

		/**
		 * Sends only the -backup flag with the trimmed path, quoted when it contains a space; a
		 * blank path yields an empty string, though btnBackup is disabled in that case.
		 */
		private String composeBackupParameters(){
			StringBuffer sbParams = new StringBuffer();

			//backup
			if(txtBackup.getText().trim().length() > 0)
				sbParams.append(txtBackup.getText().trim().indexOf(" ") != -1
						? " -backup \"" + txtBackup.getText().trim() + "\""
						: " -backup " + txtBackup.getText().trim());

			return sbParams.toString();
		}

		/**
		 * Function code 311 when db.isUV() is true, 511 otherwise; the same code serves both
		 * querying and backup, and only the parameter string differs.
		 */
		private void getAuditData(){
			int func = db.isUV() ? 311 : 511;
			String strParams = composeParameters();

			StringBuffer tail = new StringBuffer ();
			// The wait cursor is set on the main frame before the call and set back to the default
			// after it, on both the error and the success path.
			UDA_Utilities.mainFrame.setCursor (Cursor
				.getPredefinedCursor (Cursor.WAIT_CURSOR));
			int result = db.operateGeneric (func,
					strParams, // input
					tail); // output

			if (result != 0) {
				UDA_Utilities.reportError (
						"Loading Audit Data - " + db.toStringWithoutVersion (),
						"Failed to load audit tail data.\nError message: "
								+ tail.toString ());
			}
			else {
				// On success the reply is run through UDA_Utilities.convert with db.marks[1] and
				// '\n' before it replaces the text area contents.
				String resultStr = UDA_Utilities.convert (tail.toString (), db.marks[1].charValue(),'\n');
				txtTrail.getTextArea().setText(resultStr);
			}
			UDA_Utilities.mainFrame.setCursor (Cursor
				.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
		}

		/**
		 * Uses the same function code and result handling as getAuditData, but sends
		 * composeBackupParameters; the reply is shown in the same trail area.
		 */
		private void backupAuditData(){
			int func = db.isUV() ? 311 : 511;
			String strParams = composeBackupParameters();

			StringBuffer tail = new StringBuffer ();
			UDA_Utilities.mainFrame.setCursor (Cursor
				.getPredefinedCursor (Cursor.WAIT_CURSOR));
			int result = db.operateGeneric (func,
					strParams, // input
					tail); // output

			if (result != 0) {
				UDA_Utilities.reportError (
						"Backup Audit Data - " + db.toStringWithoutVersion (),
						"Failed to backup audit tail data.\nError message: "
								+ tail.toString ());
			}
			else {
				String resultStr = UDA_Utilities.convert (tail.toString (), db.marks[1].charValue(),'\n');
				txtTrail.getTextArea().setText(resultStr);
			}
			UDA_Utilities.mainFrame.setCursor (Cursor
				.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
		}

		/**
		 * Modal list of server users with multi-selection, Unselect All and Invert Selection; an
		 * optional checkbox appends global users after the local ones.
		 */
		private class ChooseUserNames extends U2A_CommonDialog{
			private JCheckBox chkGblUser;

			private JList lstUser;

			private JButton bt_OK;
			private JButton bt_Unselect;
			private JButton bt_Invert;
			private JButton bt_Cancel;

			private String[] userList;
			private String[] globalUserList;

			/**
			 * setupPane must run first because it creates lstUser, which receives the user list
			 * loaded here.
			 */
			public ChooseUserNames (Frame owner, String title) {
				super (owner, title, false);
				getContentPane ().add (setupPane ());

				userList = db.loadUsers();
				lstUser.setListData (userList);

				setModal (true);
			}

			private JPanel setupPane () {
				chkGblUser = new JCheckBox("Show Global Users");
				chkGblUser.setMnemonic('S');
				chkGblUser.addActionListener (new ActionListener() {
					public void actionPerformed (ActionEvent e) {
						showGlobalUsers();
					}
				});

				//create List
				lstUser = new JList ();
				// Multiple-interval selection lets the user ctrl- or shift-click any mix of names.
				lstUser.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

				JScrollPane lstUserScrollPane = new JScrollPane (lstUser);
				lstUserScrollPane.setPreferredSize (new Dimension (200, 220));

				//listener of list
				lstUser.addListSelectionListener (new ListSelectionListener() {

					public void valueChanged (ListSelectionEvent e) {
						if (!e.getValueIsAdjusting ()) {
							setButtonStatus();
						}
					}
				});

				JPanel pnlList = new JPanel(new BorderLayout());
				pnlList.add(chkGblUser, BorderLayout.NORTH);
				pnlList.add(lstUserScrollPane, BorderLayout.CENTER);

				JPanel buttons = new JPanel (new GridLayout (0, 1, 0, 10));
				bt_OK = new JButton ("OK");
				bt_OK.setActionCommand ("OK");
				bt_OK.setMnemonic('O');
				bt_Unselect = new JButton ("Unselect All");
				bt_Unselect.setMnemonic('U');
				bt_Invert = new JButton ("Invert Selection");
				bt_Invert.setMnemonic('I');
				bt_Cancel = new JButton ("Cancel");
				bt_Cancel.setActionCommand ("Cancel");
				bt_Cancel.setMnemonic('C');

				buttons.add (bt_OK);
				buttons.add (bt_Unselect);
				buttons.add (bt_Invert);
				buttons.add (bt_Cancel);

				JPanel buttonsPanel = new JPanel (new BorderLayout ());
				buttonsPanel.setBorder (BorderFactory.createEmptyBorder (0, 10,
						0, 0));
				buttonsPanel.add (buttons, BorderLayout.NORTH);
				setButtonStatus ();

				addWindowListener (new WindowAdapter () {

					public void windowClosing (WindowEvent e) {
						setVisible (false);
						dialogReturn = -1;
					}

					public void WindowOpened (WindowEvent we) {
						bt_OK.requestFocus ();
					}
				});

				//
				//add listeners
				//
				bt_OK.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						if(do_OK()) {
							setVisible(false);
							dialogReturn = 0;
						}
					}
				});

				bt_Unselect.addActionListener (new ActionListener () {

					public void actionPerformed (ActionEvent e) {
						// Clears every selection; OK then yields an empty string from getSelected.
						lstUser.clearSelection();
					}
				});
				bt_Invert.addActionListener (new ActionListener () {

					public void actionPerformed (ActionEvent e) {
						// Inverts the selection in one pass, relying on getSelectedIndices
						// returning indices in ascending order. With 5 items and [1,3] selected, j
						// steps past 1 and 3, and the new selection is [0,2,4], which is 5 - 2 = 3
						// entries.
						int itemCount = lstUser.getModel ().getSize ();
						int[] itemIndexes = lstUser.getSelectedIndices ();
						int len = itemCount - itemIndexes.length;
						int[] invertedIndexes = new int[len];
						int count = 0;
						int i = 0;
						int j = 0;
						for (i = 0; i < itemCount; i++) {
							if ((j >= itemIndexes.length) || (i != itemIndexes[j])) {
								invertedIndexes[count++] = i;
							}
							else
								j++;
						}

						lstUser.setSelectedIndices (invertedIndexes);
					}
				});

				bt_Cancel.addActionListener (new ActionListener () {

					public void actionPerformed (ActionEvent e) {
						setVisible (false);
						dialogReturn = 2;

					}
				});

				JPanel panel = new JPanel (new BorderLayout ());
				panel.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
						10));
				panel.add (pnlList, BorderLayout.CENTER);
				panel.add (buttonsPanel, BorderLayout.EAST);

				return panel;
			}

			/**
			 * Checking the box loads global users once, caches them, and shows them after the
			 * local users; unchecking shows only the local users again. When the global list is
			 * null or empty, neither branch changes the list.
			 */
			private void showGlobalUsers(){
				if(chkGblUser.isSelected()){
					if(globalUserList == null){
						globalUserList = db.loadGlobalUsers();
					}

					if(globalUserList == null || globalUserList.length<=0) return;

					// Selection is saved by index and re-applied; this works because local users
					// stay at the same indices in front of the appended global users.
					int[] selectedIdxs = lstUser.getSelectedIndices();
					String[] toShowUsers = new String[userList.length + globalUserList.length];
					System.arraycopy(userList,0,toShowUsers,0,userList.length);
					System.arraycopy(globalUserList,0,toShowUsers,userList.length,globalUserList.length);
					lstUser.setListData(toShowUsers);

					lstUser.setSelectedIndices(selectedIdxs);
				}
				else{
					if(globalUserList == null || globalUserList.length<=0) return;

					int[] selectedIdxs = lstUser.getSelectedIndices();	    		    	
					// Global users sit after the local ones, so their saved indices are past the
					// end of the shorter list; JList.setSelectedIndices ignores indices at or
					// beyond the model size, so those selections are dropped.
					lstUser.setListData(userList);/*Only display the local users*/

					lstUser.setSelectedIndices(selectedIdxs);/*Reset previous selected index selection*/
				}
			}

			/**
			 * Joins the selected names with commas for display in cboUser; indices at or beyond
			 * the current model size are skipped.
			 */
			public String getSelected(){
				StringBuffer sbSelectedUsers = new StringBuffer();
				int[] selectedIdxs = lstUser.getSelectedIndices();
				int itemCount = lstUser.getModel().getSize();
				Object name;

				for(int i=0;i<selectedIdxs.length;i++){
					if(selectedIdxs[i] < itemCount){
						name = lstUser.getModel().getElementAt(selectedIdxs[i]);
						if(i!=0) sbSelectedUsers.append(',');
						sbSelectedUsers.append(name);
					}
				}

				return sbSelectedUsers.toString();
			}

			/**
			 * Formats each selected user as ` -u "name"`, the same flag form that getChoosedUsers
			 * produces from the text field.
			 */
			public String getSelectedFormat(){
				StringBuffer sbSelectedUsers = new StringBuffer();

				Object[] users = lstUser.getSelectedValues();
				for(int i=0;i<users.length;i++){
					sbSelectedUsers.append(" -u \"").append(users[i]).append("\"");
				}

				return sbSelectedUsers.toString();
			}

			/**
			 * No validation is done, so OK always closes the dialog and records 0.
			 */
			private boolean do_OK(){
				return true;
			}

			protected void setButtonStatus(){

			}
		}

		/**
		 * Modal multi-select list of operation codes used to filter the audit query; each entry is
		 * shown with its description, but only the leading code is used.
		 */
		private class  ChooseOperations extends U2A_CommonDialog{
			private JList lstOps;

			private JButton bt_OK;
			private JButton bt_Unselect;
			private JButton bt_Invert;
			private JButton bt_Cancel;

			public ChooseOperations (Frame owner, String title) {
				super (owner, title, false);
				getContentPane ().add (setupPane ());

    			// Built after setupPane has created lstOps; with the extra operations the list has
    			// 11 + 6 = 17 entries, otherwise the base array itself is shown.
    			String[] Ops;
    			//if not ud72 or uv103, don't show the wallet operations
    			if (db.isUD72() || db.isUV103() ) {
    				Ops = new String[DE_OperattionCodes.length + DE_OperattionCodes_for_UD72.length];
    				System.arraycopy(DE_OperattionCodes, 0, Ops, 0, DE_OperattionCodes.length);
    				System.arraycopy(DE_OperattionCodes_for_UD72, 0, Ops,
    								 DE_OperattionCodes.length, DE_OperattionCodes_for_UD72.length);
    			} else {
    				Ops = DE_OperattionCodes;
    			}
				lstOps.setListData (Ops);

				setModal (true);
			}

			private JPanel setupPane () {
				lstOps = new JList ();
				lstOps.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

				JScrollPane lstOpsScrollPane = new JScrollPane (lstOps);
				lstOpsScrollPane.setPreferredSize (new Dimension (400, 300));

				//listener of list
				lstOps.addListSelectionListener (new ListSelectionListener() {
					public void valueChanged (ListSelectionEvent e) {
						if (!e.getValueIsAdjusting ()) {
							setButtonStatus();
						}

					}
				});

				JPanel buttons = new JPanel (new GridLayout (0, 1, 0, 10));
				bt_OK = new JButton ("OK");
				bt_OK.setActionCommand ("OK");
				bt_OK.setMnemonic('O');
				bt_Unselect = new JButton ("Unselect All");
				bt_Unselect.setMnemonic('U');
				bt_Invert = new JButton ("Invert Selection");
				bt_Invert.setMnemonic('I');
				bt_Cancel = new JButton ("Cancel");
				bt_Cancel.setActionCommand ("Cancel");
				bt_Cancel.setMnemonic('C');

				buttons.add (bt_OK);
				buttons.add (bt_Unselect);
				buttons.add (bt_Invert);
				buttons.add (bt_Cancel);

				JPanel buttonsPanel = new JPanel (new BorderLayout ());
				buttonsPanel.setBorder (BorderFactory.createEmptyBorder (0, 10,
						0, 0));
				buttonsPanel.add (buttons, BorderLayout.NORTH);
				setButtonStatus ();

				addWindowListener (new WindowAdapter () {

					public void windowClosing (WindowEvent e) {
						setVisible (false);
						dialogReturn = -1;
					}

					public void WindowOpened (WindowEvent we) {
						bt_OK.requestFocus ();
					}
				});

				//
				//add listeners
				//
				bt_OK.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						if(do_OK()) {
							setVisible(false);
							dialogReturn = 0;
						}
					}
				});

				bt_Unselect.addActionListener (new ActionListener () {

					public void actionPerformed (ActionEvent e) {
						lstOps.clearSelection();
					}
				});
				bt_Invert.addActionListener (new ActionListener () {

					public void actionPerformed (ActionEvent e) {
						// Same inversion as in ChooseUserNames: walks every index and keeps those
						// not in the ascending selected list, so 4 items with [0] selected become
						// [1,2,3].
						int itemCount = lstOps.getModel ().getSize ();
						int[] itemIndexes = lstOps.getSelectedIndices ();
						int len = itemCount - itemIndexes.length;
						int[] invertedIndexes = new int[len];
						int count = 0;
						int i = 0;
						int j = 0;
						for (i = 0; i < itemCount; i++) {
							if ((j >= itemIndexes.length) || (i != itemIndexes[j])) {
								invertedIndexes[count++] = i;
							}
							else
								j++;
						}

						lstOps.setSelectedIndices (invertedIndexes);
					}
				});

				bt_Cancel.addActionListener (new ActionListener () {

					public void actionPerformed (ActionEvent e) {
						setVisible (false);
						dialogReturn = 2;

					}
				});

				JPanel panel = new JPanel (new BorderLayout ());
				panel.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
						10));
				panel.add (lstOpsScrollPane, BorderLayout.CENTER);
				panel.add (buttonsPanel, BorderLayout.EAST);

				return panel;
			}

			/**
			 * Comma-joined codes for display, for example "CREATE,ENCRYPT"; each is the text
			 * before the first space of its entry.
			 */
			public String getSelected(){
				StringBuffer sbSelectedOps = new StringBuffer();

				Object[] currOps = lstOps.getSelectedValues();
				for(int i=0;i<currOps.length;i++){
					if(i != 0) sbSelectedOps.append(',');
					sbSelectedOps.append(currOps[i].toString().split(" ")[0]);
				}

				return sbSelectedOps.toString();
			}

			/**
			 * Emits ` -o CODE` for every selected entry, in list order, for the audit query.
			 */
			public String getSelectedFormat(){
				StringBuffer sbSelectedOps = new StringBuffer();

				Object[] currOps = lstOps.getSelectedValues();
				for(int i=0;i<currOps.length;i++){
					String[] strOps = currOps[i].toString().split(" ");
					sbSelectedOps.append(" -o ").append(strOps[0]);
				}

				return sbSelectedOps.toString();
			}

			private boolean do_OK(){
				// No validation is done, so OK always closes the dialog.
				return true;
			}

			protected void setButtonStatus(){

			}
		}

		/**
		 * Get Audit Data is enabled when each date is blank or parses, and when both parse the
		 * after date must be strictly earlier than the before date. Both blank enables it; one
		 * unparsable date disables it; equal dates disable it, because Date.before is false for
		 * equal values.
		 */
		protected void setButtonStatus () {
			boolean beforeTrue = true,afterTrue = true;

			//before date
			Date uiBeforeDate = null;
			boolean endAfter = false;
			String beforeDateStr = txtBeforeDate.getText().trim();
			if(beforeDateStr.length() > 0) uiBeforeDate = parseDate(beforeDateStr);

			if(beforeDateStr.length() > 0){
				if(uiBeforeDate == null)
					beforeTrue = false;
				else
					endAfter = true;
			}

			//after date
			Date uiAfterDate = null;
			boolean begTrue = false;
			String afterDateStr = txtAfterDate.getText().trim();
			if(afterDateStr.length() > 0) uiAfterDate = parseDate(afterDateStr);

			if(afterDateStr.length() > 0){
				if(uiAfterDate == null)
					afterTrue = false;
				else
					begTrue = true;
			}

			//check the user inputting date values
			boolean checkBefAft = false;
			// Both dates parsed here, so neither value is null when compared.
			if((begTrue && endAfter)) {
				checkBefAft = uiAfterDate.before(uiBeforeDate);
			}
			else {
				// Reached when at most one date parsed; the button is enabled only if no non-blank
				// field failed to parse.
				checkBefAft = beforeTrue && afterTrue;
			}

			btnAudit.setEnabled(checkBefAft);

			// Backup needs only a non-blank path and does not depend on the date or filter fields.
			if (txtBackup.getText().trim().length() > 0)
				btnBackup.setEnabled(true);
			else
				btnBackup.setEnabled(false);
		}
	}

	/**
	 * One panel type serves both keys and wallets: forType selects the message table, the function
	 * codes and the names loaded into the list. Buttons act on the single selected name, using the
	 * password typed below the list.
	 */
	private class ManageKeys extends JPanel {

		/**
		 * Single-selection list of key or wallet names; getSelectedValue is cast to String by
		 * every button action.
		 */
		JList	lstKeys;
		int forType;

		/**
		 * Message table read by index throughout ManageKeys and its dialogs; entries 0 to 34 must
		 * stay in the same order as in strWalletMsgs, since either table can be in use.
		 */
		String[] strKeyMsgs = {"Add a new key",
		                       "Delete selected key",
							   "Show the details of selected key",
							   "Grant access to the selected key to other users",
							   "Revoke access to the selected key from other users",
							   "New Encryption Key",
							   "Encryption Key Details",
							   "Do you really want to delete key '",
							   "The key '",
							   "' is being used. Do you really want to delete this key?",
							   "Do you really want to delete key '",
							   "Grant Encryption Key",
							   "Grant access to key ",
							   "Revoke Encryption Key",
							   "Data Encryption Key Management",
							   "Key Management",
							   "Encryption Keys:  ",
							   "Specify the password for the selected key",
							   "Key Password: ",
							   "Loading Key Details",
							   "Failed to get encryption key details",
							   "Deleting Data Encryption Key",
							   "Failed to delete key.",
							   "Key Name:  ",
							   "New Data Encryption Key",
							   "Failed to create encryption key.",
							   "Grant access to the key to public",
							   "Granting Access to Data Encryption Key",
   							   "Failed to grant access to key.",
							   "Revoke access to key ",
							   "Revoke access to the key from public",
							   "revoke access to the key",
   							   "Revoking Access to Data Encryption Key",
   							   "Failed to revoke access to key.",
   							   "References:"};
		/**
		 * Same layout as strKeyMsgs for indices 0 to 34, plus entries 35 to 38 for adding and
		 * removing keys in a wallet; those are read only by AddKeyIntoWalletDialog and
		 * KeyDetailDialog in wallet mode.
		 */
		String[] strWalletMsgs = {"Add a new wallet",
		                	      "Delete selected wallet",
								  "Show the details of selected wallet",
								  "Grant access to the selected wallet to other users",
								  "Revoke access to the selected wallet from other users",
								  "New Encryption Wallet",
								  "Encryption Wallet Details",
								  "Do you really want to delete wallet '",
								  "The wallet '",
								  "' is being used. Do you really want to delete this wallet?",
								  "Do you really want to delete wallet '",
								  "Grant Encryption wallet",
								  "Grant access to wallet ",
								  "Revoke Encryption Wallet",
								  "Data Encryption Wallet Management",
								  "Wallet Management",
								  "Encryption Wallets:  ",
								  "Specify the password for the selected wallet",
								  "Wallet Password: ",
								  "Loading Wallet Details",
								  "Failed to get encryption wallet details",
								  "Deleting Data Encryption Wallet",
								  "Failed to delete wallet.",
								  "Wallet Name:  ",
			                      "New Data Encryption Wallet",
								  "Failed to create encryption wallet.",
								  "Grant access to the wallet to public",
								  "Granting Access to Data Encryption Wallet",
   							   	  "Failed to grant access to wallet.",
								  "Revoke access to wallet ",
								  "Revoke access to the wallet from public",
								  "revoke access to the wallet",
   							   	  "Revoking Access to Data Encryption Wallet",
   							   	  "Failed to revoke access to wallet.",
								  "Keys:"	,
								  "Add Encryption Key Into Wallet",
								  "Failed to add encryption key into the wallet. ",
								  "Delete Encryption Key From Wallet",
								  "Failed to delete encryption key from the wallet. " }	;
		/**
		 * Points at strWalletMsgs when forType is ENCKEY_TYPE_WALLET and at strKeyMsgs for any
		 * other type.
		 */
		String[] strMsgs;

		/**
		 * Password for the selected key or wallet, read freshly from the field on each Detail,
		 * Delete, Grant or Revoke click.
		 */
		JPasswordField	txtPass;

		JButton			btnAdd;
		JButton			btnDelete;
		JButton			btnDetail;
		JButton			btnGrant;
		JButton			btnRevoke;
		JButton			btnHelp;

		/**
		 * The message table is chosen before setupPane because setupPane reads strMsgs for labels
		 * and tooltips; the list is filled afterwards because lstKeys is created there.
		 */
		public ManageKeys (int fortype) {
			forType = fortype;
			if (forType == ENCKEY_TYPE_WALLET)
				strMsgs = strWalletMsgs;
			else
				strMsgs = strKeyMsgs;
			
			setLayout (new BorderLayout ());
			add (setupPane (), BorderLayout.CENTER);

			String[] encryptKeys = loadKeyNames();
			lstKeys.setListData (encryptKeys);
			// Nothing is selected yet, so this leaves only Add enabled.
			setButtonStatus();
		}

		JPanel setupPane () {
			// Password edits re-run setButtonStatus, although the enabled state of the buttons
			// depends only on the list selection.
			final DocumentListener passListener = new DocumentListener () {

				public void changedUpdate (DocumentEvent de) {

					setStatus (de);

				}

				public void insertUpdate (DocumentEvent de) {

					setStatus (de);

				}

				public void removeUpdate (DocumentEvent de) {

					setStatus (de);

				}

				private void setStatus (DocumentEvent de) {
					setButtonStatus ();
				}
			};

			/*
			 * This ActionListener simulates the effect of doing
			 * btnDetail.doClick() when Enter key is pressed when the
			 * key password field has focus.
			 */
			final ActionListener enterListener = new ActionListener () {

				// Enter in the password field acts like Detail, but only when a name is selected
				// and Detail is enabled.
				public void actionPerformed (ActionEvent ae) {

					if (btnDetail.isEnabled()) {
						btnDetail.doClick ();
					}

				}
			};

			lstKeys = new JList ();
			JScrollPane lstKeysScrollPane = new JScrollPane (lstKeys);
			lstKeysScrollPane.setPreferredSize (new Dimension (200, 220));
			lstKeys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			lstKeys.addListSelectionListener (new ListSelectionListener () {

				public void valueChanged (ListSelectionEvent e) {
					if (!e.getValueIsAdjusting ()) {
						setButtonStatus();
					}
				}
			});
			lstKeys.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// A double-click opens the details of the clicked name; the isEnabled check
					// skips it when no name is selected.
					if(e.getClickCount() == 2 && btnDetail.isEnabled())
						btnDetail.doClick();
				}
			});

			btnAdd = new JButton ("Add...");
			btnAdd.setToolTipText (strMsgs[0]);
			btnAdd.setMnemonic('A');
			btnDelete = new JButton ("Delete");
			btnDelete.setToolTipText(strMsgs[1]);
			btnDelete.setMnemonic('t');
			btnDetail = new JButton ("Detail...");
			btnDetail.setToolTipText(strMsgs[2]);
			btnDetail.setMnemonic('D');
			btnGrant = new JButton ("Grant...");
			btnGrant.setToolTipText(strMsgs[3]);
			btnGrant.setMnemonic('G');
			btnRevoke = new JButton ("Revoke...");
			btnRevoke.setToolTipText(strMsgs[4]);
			btnRevoke.setMnemonic('R');
			btnHelp = new JButton ("Help");
			btnHelp.setMnemonic('H');

			// One listener serves all six buttons and dispatches on the action command; none of
			// these buttons sets one, so the command is the button label, and changing a label
			// such as "Add..." silently breaks its branch.
			ActionListener buttonListener = new ActionListener () {
				public void actionPerformed (ActionEvent e) {

					String cmd = e.getActionCommand ();
					if (cmd.equals("Add..."))	{
						NewKeyDialog nkd = new NewKeyDialog (
							UDA_Utilities.mainFrame,
							strMsgs[5] +" - " + db.toStringWithoutVersion (), null);
						nkd.pack();
						nkd.setLocationRelativeTo(UDA_Utilities.mainFrame);
						nkd.setVisible(true);
						// The list is reloaded only when the dialog returned 0; the dialog's own
						// OK handler also reloads it.
						if (nkd.getValue() == 0) {
							lstKeys.setListData (loadKeyNames());
						}
					}
					else if (cmd.equals("Detail...")) {
						String keyName = (String) lstKeys.getSelectedValue();
						// loadKeyDetail returns null when the details cannot be loaded, and this
						// branch then does nothing further.
						String strKeyDetails = loadKeyDetail(keyName, new String(txtPass.getPassword ()));
						if (strKeyDetails == null)
							return;

						KeyDetailDialog kdd = new KeyDetailDialog (
							UDA_Utilities.mainFrame,
							strMsgs[6] +" - " + db.toStringWithoutVersion (), strKeyDetails);
						kdd.pack();
						kdd.setLocationRelativeTo(UDA_Utilities.mainFrame);
						kdd.setVisible(true);
					}
					else if (cmd.equals("Delete")) {
						String keyName = (String) lstKeys.getSelectedValue();
						if (keyName == null)
							return;

						// Details are fetched first to learn whether the key is referenced; if
						// they cannot be loaded with the given password, the delete is not
						// offered.
						String strKeyDetails = loadKeyDetail(keyName, new String(txtPass.getPassword ()));
						if (strKeyDetails == null)
							return;

						U2A_DataEncryptKeyInfo keyInfo = new U2A_DataEncryptKeyInfo(db, strKeyDetails);
						StringBuffer sbPrompt = new StringBuffer ();
						sbPrompt.append(strMsgs[7]).append(keyName).append("'?");
						String prompt;
						// A referenced key gets the stronger warning built from entries 8 and 9,
						// an unreferenced one the plain question from entry 10.
						if (keyInfo.isReferenced())
							prompt = strMsgs[8] + keyName + strMsgs[9];
						else
							prompt = strMsgs[10] + keyName + "'?";

						if (UDA_Utilities.askDialog(
								strMsgs[15] + " - " +
								db.toStringWithoutVersion (),
								prompt))
						{
							// The list is reloaded only when the server accepted the delete; on
							// failure deleteKey has already reported the error.
							if (deleteKey(keyName, new String(txtPass.getPassword ())))
							 	lstKeys.setListData(loadKeyNames());
						}
					}
					else if (cmd.equals("Grant...")) {
						String keyName = (String) lstKeys.getSelectedValue();
						if (keyName == null)
							return;
						// The grant dialog receives the name and password and loads the current
						// grantees itself when it is built.
						GrantKeyDialog gkg = new GrantKeyDialog(
							UDA_Utilities.mainFrame,
							strMsgs[11] +" - " + db.toStringWithoutVersion (), keyName, new String(txtPass.getPassword ()), strMsgs[12]);
						gkg.pack();
						gkg.setLocationRelativeTo(UDA_Utilities.mainFrame);
						gkg.setVisible(true);
					}
					else if (cmd.equals("Revoke...")) {
						String keyName = (String) lstKeys.getSelectedValue();
						if (keyName == null)
							return;
						// The revoke dialog receives the same arguments and lists only the current
						// grantees.
						RevokeKeyDialog rkg = new RevokeKeyDialog (
							UDA_Utilities.mainFrame,
							strMsgs[13] +" - " + db.toStringWithoutVersion (), keyName, new String(txtPass.getPassword ()));
						rkg.pack();
						rkg.setLocationRelativeTo(UDA_Utilities.mainFrame);
						rkg.setVisible(true);
					}
					else if (cmd.equals("Help")) {
						// Opens the help topic named by entry 14, which differs for keys and
						// wallets.
						db.showHelpTopic (strMsgs[14]);
					}
				}
			};

			btnAdd.addActionListener (buttonListener);
			btnDetail.addActionListener (buttonListener);
			btnDelete.addActionListener (buttonListener);
			btnGrant.addActionListener (buttonListener);
			btnRevoke.addActionListener (buttonListener);
			btnHelp.addActionListener (buttonListener);


			// The blank first cell pushes the buttons down one row so the first button lines up
			// roughly with the list below its label.
			JPanel buttons = new JPanel (new GridLayout (0, 1, 0, gap));
			buttons.add (new JLabel());
			buttons.add (btnAdd);
			buttons.add (btnDelete);
			buttons.add (btnDetail);
			buttons.add (btnGrant);
			buttons.add (btnRevoke);
			buttons.add (btnHelp);
			//
			// stack the buttons
			//
			JPanel buttonsNorth = new JPanel (new BorderLayout ());
			buttonsNorth.add (buttons, BorderLayout.NORTH);
			buttonsNorth.setBorder (BorderFactory.createEmptyBorder (0, 10, 0,
					0));
			//
			// key source
			//
			JPanel keysPanel = new JPanel (new BorderLayout ());
			keysPanel.add (lstKeysScrollPane, BorderLayout.CENTER);

			JLabel lbl_file = new JLabel (strMsgs[16]);
			JPanel lbl_filePanel = new JPanel (new BorderLayout ());
			lbl_filePanel.add (lbl_file, BorderLayout.NORTH);

			JPanel source = new JPanel (new BorderLayout ());
			source.add (keysPanel, BorderLayout.CENTER);
			source.add (lbl_filePanel, BorderLayout.WEST);

			//
			// password
			//
			txtPass = new JPasswordField (16);
			txtPass.setToolTipText (strMsgs[17]);
			Dimension d = txtPass.getPreferredSize ();
			txtPass.setPreferredSize (new Dimension (200, d.height));
			txtPass.getDocument ().addDocumentListener (passListener);
			txtPass.addActionListener(enterListener);
			JLabel lbl_file_password = new JLabel (strMsgs[18]);
			// The password label takes the preferred size of the list label so both fields start
			// at the same horizontal position.
			lbl_file_password.setPreferredSize (lbl_file.getPreferredSize ());
			JPanel lbl_file_panel_row1 = new JPanel (new BorderLayout ());
			lbl_file_panel_row1.add (txtPass, BorderLayout.EAST);
			lbl_file_panel_row1.add (lbl_file_password, BorderLayout.WEST);
			JPanel lbl_file_panel = new JPanel (new BorderLayout ());
			lbl_file_panel.add (lbl_file_panel_row1, BorderLayout.WEST);
			lbl_file_panel.setBorder (BorderFactory.createEmptyBorder (10, 0,
					0, 0));

			JPanel westPanel = new JPanel (new BorderLayout ());
			westPanel.add (source, BorderLayout.CENTER);
			westPanel.add (lbl_file_panel, BorderLayout.SOUTH);

			//
			// build pane
			//
			JPanel content = new JPanel (new BorderLayout ());
			content.add (westPanel, BorderLayout.CENTER);
			content.add (buttonsNorth, BorderLayout.EAST);
			content.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
					10));
			return content;
		}

		/**
		 * Set the status of the key buttons.
		 */
		protected void setButtonStatus () {
			// Add is always available; the other four act on a selected name, and
			// getMinSelectionIndex is -1 only when nothing is selected.
			btnAdd.setEnabled(true);
			if (lstKeys.getMinSelectionIndex() >= 0) {
				btnDelete.setEnabled(true);
				btnDetail.setEnabled(true);
				btnGrant.setEnabled(true);
				btnRevoke.setEnabled(true);
			}
			else {
				btnDelete.setEnabled(false);
				btnDetail.setEnabled(false);
				btnGrant.setEnabled(false);
				btnRevoke.setEnabled(false);
			}

		}


		private String loadKeyDetail(String keyName, String passwd) {

			// Entries 19 and 20 are the title and message passed along with the name and password;
			// callers treat a null result as failure.
			return db.loadDataEncryptKeyDetail(keyName, passwd, strMsgs[19], strMsgs[20]);
		}
		private String[] loadKeyNames() {
			// Loads names of this panel's own type.
			return loadKeyNames(forType);
		}


		/**
		 * Lets AddKeyIntoWalletDialog list plain keys (ENCKEY_TYPE_KEY) even when the panel is
		 * showing wallets.
		 */
		private String[] loadKeyNames(int type) {
			return db.loadDataEncryptKeyNames(type);
		}

 		/**
 		 * Sends name, db.marks[1], password. The code is 303 for a key or 313 for a wallet when
 		 * db.isUV() is true, otherwise 503 or 513, so deleting a wallet on a non-UV server sends
 		 * 513. A null name returns false without calling the server.
 		 */
 		private boolean deleteKey (String strName, String passwd) {
			if (strName == null)
				return false;

			StringBuffer pResponse = new StringBuffer();
			StringBuffer strParam = new StringBuffer ();
			strParam.append (strName).append (db.marks[1]).append(passwd);
			int func;
			if(db.isUV()){
				func = 303;
				if (forType == ENCKEY_TYPE_WALLET)
					func = 313;
			}
			else {
				func = 503;
				if (forType == ENCKEY_TYPE_WALLET)
					func = 513;
			}
			int result = db.operateGeneric (func, // function code
					strParam.toString (), // input
					pResponse); // output

			if (result != 0) {
				// The server reply goes through UDA_Utilities.convert with db.marks[1] and '\n'
				// before being shown under the delete error message.
				UDA_Utilities.reportError (
						strMsgs[21] + " - "
								+ db.toStringWithoutVersion (),
					strMsgs[22] + "\nError message: "
							+
							UDA_Utilities.convert (
									pResponse.toString (),
									db.marks[1]
											.charValue (),
									'\n'));
				return false;
			}

			return true;
		}

		/**
		 * Modal form for the name and password of a new key or wallet; OK is enabled only when the
		 * name is non-empty and both password fields match.
		 */
		class NewKeyDialog extends U2A_CommonDialog {

			private JTextField	txtKey;
			private JPasswordField	txtPass;
			private JPasswordField	txtConfirmPass;
			private JButton		bt_OK;
			private JButton		bt_Cancel;
			private JButton		bt_Help;

			public NewKeyDialog (Frame owner, String title, String initialValue) {
				super (owner, title, false);
				getContentPane ().add (setupPane ());
				setModal (true);
			}

			private JPanel setupPane () {
				// One listener is shared by the name and both password fields, so any edit
				// re-checks the name and the match of the passwords.
				final DocumentListener keyNameListener = new DocumentListener () {

					public void changedUpdate (DocumentEvent de) {

						setStatus (de);

					}

					public void insertUpdate (DocumentEvent de) {

						setStatus (de);

					}

					public void removeUpdate (DocumentEvent de) {

						setStatus (de);

					}

					private void setStatus (DocumentEvent de) {
						setButtonStatus ();
					}
				};

				/*
				 * This ActionListener simulates the effect of doing
				 * bt_OK.doClick() when Enter key is pressed when key name or
				 * password fields have focus.
				 */
				final ActionListener enterListener = new ActionListener () {

					// Enter in any of the three fields submits only when OK is enabled.
					public void actionPerformed (ActionEvent ae) {

						if (bt_OK.isEnabled()) {
							bt_OK.doClick ();
						}

					}
				};

				//
				// text field
				//
				txtKey = new JTextField (20);
				txtKey.getDocument ().addDocumentListener (keyNameListener);
				txtKey.addActionListener(enterListener);
				txtPass = new JPasswordField(10);
				txtPass.getDocument().addDocumentListener(keyNameListener);
				txtPass.addActionListener(enterListener);
				txtConfirmPass = new JPasswordField(10);
				txtConfirmPass.getDocument().addDocumentListener(keyNameListener);
				txtConfirmPass.addActionListener(enterListener);

				JPanel lbl_name_password_Panel = new JPanel (new GridLayout(0, 1, 0, gap));

				lbl_name_password_Panel.add (new JLabel (strMsgs[23]));
				lbl_name_password_Panel.add (new JLabel ("Password:  "));
				lbl_name_password_Panel.add (new JLabel ("Confirm Password:  "));

				JPanel text_name_password_Panel = new JPanel (new GridLayout(0, 1, 0, gap));
				text_name_password_Panel.add (txtKey);
				text_name_password_Panel.add (txtPass);
				text_name_password_Panel.add (txtConfirmPass);

				JPanel host_name_password_Panel = new JPanel (new BorderLayout ());
				host_name_password_Panel.add (lbl_name_password_Panel, BorderLayout.WEST);
				host_name_password_Panel.add (text_name_password_Panel,
						BorderLayout.CENTER);

				JPanel hostNorth = new JPanel (new BorderLayout ());
				hostNorth.add (host_name_password_Panel, BorderLayout.NORTH);

				//
				// buttons
				//
				JPanel buttons = new JPanel (new GridLayout (0, 1, 0, 10));
				bt_OK = new JButton ("OK");
				bt_OK.setActionCommand ("OK");
				bt_Cancel = new JButton ("Cancel");
				bt_Cancel.setActionCommand ("Cancel");
				bt_Help = new JButton ("Help");
				bt_Help.setActionCommand ("Help");

				buttons.add (bt_OK);
				buttons.add (bt_Cancel);
				buttons.add (bt_Help);

				JPanel buttonsPanel = new JPanel (new BorderLayout ());
				buttonsPanel.setBorder (BorderFactory.createEmptyBorder (0, 10,
						0, 0));
				buttonsPanel.add (buttons, BorderLayout.NORTH);
				setButtonStatus ();

				addWindowListener (new WindowAdapter () {

					public void windowClosing (WindowEvent e) {
						setVisible (false);
						dialogReturn = -1;
					}

					public void WindowOpened (WindowEvent we) {
						bt_OK.requestFocus ();
					}
				});

				//
				//add listeners
				//
				bt_OK.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						// On success the dialog hides, records 0 and reloads the list of the
						// enclosing panel itself.
						if(do_OK()) {
							setVisible(false);
							dialogReturn = 0;
							lstKeys.setListData(loadKeyNames());
						}
					}
				});

				bt_Cancel.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						setVisible(false);
						dialogReturn = 2;

					}
				});

				JPanel panel = new JPanel (new BorderLayout ());
				panel.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
						10));
				panel.add (hostNorth, BorderLayout.CENTER);
				panel.add (buttonsPanel, BorderLayout.EAST);
				return panel;

			}

			/**
			 * Returns false without a call when the name is empty. The code is 302 for a key or
			 * 312 for a wallet when db.isUV() is true, otherwise 502 or 512; the input is the
			 * name, db.marks[1], then the password.
			 */
			private boolean do_OK() {
				if (txtKey.getText().length() <= 0)
					return false;
				StringBuffer pErrorMsg = new StringBuffer();

				int func;
				if(db.isUV()){
					func = 302;
					if (forType == ENCKEY_TYPE_WALLET)
						func = 312;
				} else {
					func = 502;
					if (forType == ENCKEY_TYPE_WALLET)
						func = 512;
				}
				int result = db.operateGeneric (func,
						txtKey.getText() + db.marks[1] + new String(txtPass.getPassword()),
						pErrorMsg);
				// On failure the error is reported and the dialog stays open with its fields
				// intact.
				if (result != 0) {
					UDA_Utilities.reportError (strMsgs[24] +" - "
							+ db.toStringWithoutVersion (), strMsgs[25] + "\nError message: " + pErrorMsg.toString());
					return false;
				}

				return true;

			}


			/**
			 * Two empty password fields compare equal, so a blank password passes this check; only
			 * a non-empty name and matching fields are required.
			 */
			protected void setButtonStatus () {
				boolean okEnabled = false;

				if (txtKey.getText().length() > 0)
					okEnabled = true;
				if (okEnabled) {
					String strPass = new String(txtPass.getPassword());
					String strConfirmPass = new String(txtConfirmPass.getPassword());
					if (!strPass.equals(strConfirmPass))
						okEnabled = false;
				}

				bt_OK.setEnabled (okEnabled);
			}
		}

		/**
		 * Modal dialog used in two modes: with delKey false it adds a key chosen from a combo box
		 * to the wallet; with delKey true it removes the fixed key named in keyName.
		 */
		class AddKeyIntoWalletDialog extends U2A_CommonDialog {

			private JLabel lbMessage;
			private JTextField	txtWallet;
			private JPasswordField	txtPass;
			private JComboBox cboKey;
			private JTextField txtKey;
			private JPasswordField txtKeyPass;
			private JCheckBox chkForce = null;
			private JButton		bt_OK;
			private JButton		bt_Cancel;
			private JButton		bt_Help;
			private String title;
			private String walletName;
			private String walletPassword;
			private String keyName;
			boolean delKey;

			/**
			 * The fields are stored before setupPane runs, because setupPane reads walletName,
			 * walletPassword, keyName, delKey and title.
			 */
			public AddKeyIntoWalletDialog (Frame owner,
								String title, String walletName, String walletPassword,
								String keyName, boolean delKey) {
				super (owner, title, false);

				this.walletName = walletName;
				this.walletPassword = walletPassword;
				this.keyName = keyName;
				this.delKey = delKey;
				this.title = title;
				getContentPane ().add (setupPane ());
				setModal (true);

			}

			private JPanel setupPane () {
				final DocumentListener passListener = new DocumentListener () {

					public void changedUpdate (DocumentEvent de) {

						setStatus (de);

					}

					public void insertUpdate (DocumentEvent de) {

						setStatus (de);

					}

					public void removeUpdate (DocumentEvent de) {

						setStatus (de);

					}

					private void setStatus (DocumentEvent de) {
						setButtonStatus ();
					}
				};

				/*
				 * This ActionListener simulates the effect of doing
				 * bt_OK.doClick() when Enter key is pressed when one of the
				 * password fields has focus.
				 */
				final ActionListener enterListener = new ActionListener () {

					public void actionPerformed (ActionEvent ae) {

						if (bt_OK.isEnabled()) {
							bt_OK.doClick ();
						}

					}
				};

				//
				// text field
				//
				txtWallet = new JTextField(20);
				txtWallet.setEditable(false);
				txtWallet.setText(walletName);
				txtPass = new JPasswordField(10);
				// Prefilled with the saved wallet password, which may be null; setText(null)
				// leaves the field empty. The field stays editable, and getWalletPassword returns
				// whatever it holds.
				txtPass.setText(walletPassword);
				txtPass.getDocument().addDocumentListener(passListener);
				txtPass.addActionListener(enterListener);

				// Exactly one of txtKey and cboKey is created, depending on delKey, and later code
				// checks delKey before using either.
				if (delKey) {
					txtKey = new JTextField (10);
					txtKey.setEditable(false);
					txtKey.setText(keyName);
				}
				else {						
					// Lists plain encryption keys (ENCKEY_TYPE_KEY), not wallets, as the
					// candidates to add.
					cboKey = new JComboBox(loadKeyNames(ENCKEY_TYPE_KEY));
					cboKey.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							setButtonStatus();
						}
					});
				}
				txtKeyPass = new JPasswordField(10);
				if (delKey && db.isUV103())
					txtKeyPass.setToolTipText("You can forcefully delete the key without providing key password, if you are the wallet creator or U2 administrator.");
				txtKeyPass.getDocument().addDocumentListener(passListener);
				txtKeyPass.addActionListener(enterListener);
				// The force checkbox exists only when removing a key and db.isUV103() is true;
				// elsewhere chkForce stays null, which do_OK and setButtonStatus test for.
				if (delKey && db.isUV103()) {
					chkForce = new JCheckBox("Forcefully delete the selected key");
					chkForce.setToolTipText("Forcefully delete the key without providing key password. You need to be the wallet creator or U2 administrator.");
					chkForce.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							setButtonStatus();
						}
					});
				}

				JPanel lbl_wallet_key_Panel = new JPanel (new GridLayout(0, 1, 0, gap));

				lbl_wallet_key_Panel.add (new JLabel ("Wallet: "));
				lbl_wallet_key_Panel.add (new JLabel ("Wallet Password: "));
				lbl_wallet_key_Panel.add (new JLabel ("Key:  "));
				lbl_wallet_key_Panel.add (new JLabel ("Key Password:  "));
				// A blank label keeps the label grid the same height as the field grid when the
				// checkbox row is present.
				if (delKey && db.isUV103())
					lbl_wallet_key_Panel.add (new JLabel (""));

				JPanel text_wallet_key_Panel = new JPanel (new GridLayout(0, 1, 0, gap));
				text_wallet_key_Panel.add (txtWallet);
				text_wallet_key_Panel.add (txtPass);

				if (delKey)
					text_wallet_key_Panel.add (txtKey);
				else
					text_wallet_key_Panel.add (cboKey);
				text_wallet_key_Panel.add (txtKeyPass);
				if (delKey && db.isUV103())
					text_wallet_key_Panel.add (chkForce);

				JPanel host_wallet_key_Panel = new JPanel (new BorderLayout ());
				host_wallet_key_Panel.add (lbl_wallet_key_Panel, BorderLayout.WEST);
				host_wallet_key_Panel.add (text_wallet_key_Panel,
						BorderLayout.CENTER);

				JPanel hostNorth = new JPanel (new BorderLayout ());
				hostNorth.add (host_wallet_key_Panel, BorderLayout.NORTH);

				//
				// buttons
				//
				JPanel buttons = new JPanel (new GridLayout (0, 1, 0, 10));
				bt_OK = new JButton ("OK");
				bt_OK.setActionCommand ("OK");
				bt_OK.setToolTipText(title);
				bt_Cancel = new JButton ("Cancel");
				bt_Cancel.setActionCommand ("Cancel");
				bt_Help = new JButton ("Help");
				bt_Help.setActionCommand ("Help");

				buttons.add (bt_OK);
				buttons.add (bt_Cancel);
				buttons.add (bt_Help);

				JPanel buttonsPanel = new JPanel (new BorderLayout ());
				buttonsPanel.setBorder (BorderFactory.createEmptyBorder (0, 10,
						0, 0));
				buttonsPanel.add (buttons, BorderLayout.NORTH);

				addWindowListener (new WindowAdapter () {

					public void windowClosing (WindowEvent e) {
						setVisible (false);
						dialogReturn = -1;
					}

					public void WindowOpened (WindowEvent we) {
						bt_OK.requestFocus ();
					}
				});

				//
				//add listeners
				//
				bt_OK.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						if(do_OK()) {
							setVisible(false);
							dialogReturn = 0;
						}
					}
				});

				bt_Cancel.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						setVisible(false);
						dialogReturn = 2;

					}
				});

				JPanel panel = new JPanel (new BorderLayout ());
				panel.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
						10));
				panel.add (hostNorth, BorderLayout.CENTER);
				panel.add (buttonsPanel, BorderLayout.EAST);

				// The combo box starts with no key selected, so the user must pick one;
				// setButtonStatus then runs with every component in place.
				if (!delKey)
					cboKey.setSelectedIndex(-1);
				setButtonStatus ();
				return panel;
			}

			/**
			 * Requires a key name or selection. A blank key password is allowed only when the
			 * force checkbox exists, in which case an empty string is sent.
			 */
			private boolean do_OK() {
				if (delKey) {
					if (txtKey.getText().length() <= 0)
						return false;
				}
				else {						
					if (cboKey.getSelectedIndex() < 0)
						return false;
				}					
				String keyPass;
				if (txtKeyPass.getPassword().length <=0) {
					if (chkForce == null)
						return false;
					else
						keyPass = "";						
				}
				else
					keyPass = new String(txtKeyPass.getPassword());
				
				// FORCE is sent only when the checkbox exists and is ticked; otherwise the last
				// field is empty.
				String strForce;
				if (chkForce != null && chkForce.isSelected())
					strForce = "FORCE";
				else
					strForce = "";
				
				StringBuffer pErrorMsg = new StringBuffer();
				int func;
				String strKeyName;
				if (delKey) {
					// Removing a key uses 315 or 515 and the fixed name; adding uses 314 or 514
					// and the combo selection, chosen by db.isUV().
					func = db.isUV() ? 315 : 515;
					strKeyName = keyName;
				}
				else {
					func = db.isUV() ? 314 : 514;
					strKeyName = cboKey.getSelectedItem().toString();
				}
				// Five fields joined by db.marks[1]: wallet, wallet password, key, key password,
				// force flag. For example, adding key k1 with password p1 to wallet w1 with
				// password wp sends w1, wp, k1, p1 and an empty last field.
				int result = db.operateGeneric(	func,
						txtWallet.getText() + db.marks[1] +
						new String(txtPass.getPassword()) + db.marks[1] +
						strKeyName + db.marks[1] + keyPass + db.marks[1] + strForce,
						pErrorMsg);
				if (result != 0) {
					// Remove failures use message entries 37 and 38, add failures 35 and 36; these
					// exist only in strWalletMsgs.
					if (delKey)
						UDA_Utilities.reportError (strMsgs[37] +" - "
							+ db.toStringWithoutVersion (),
							strMsgs[38] + "\nError message: " + pErrorMsg.toString());
					else
						UDA_Utilities.reportError (strMsgs[35] +" - "
							+ db.toStringWithoutVersion (),
							strMsgs[36] + "\nError message: " + pErrorMsg.toString());
					return false;
				}

				return true;

			}


			/**
			 * OK needs a key (typed name or combo selection) and then either a key password or a
			 * ticked force checkbox. With a name and no password, OK stays off unless force is
			 * ticked.
			 */
			protected void setButtonStatus () {
				boolean okEnabled = false;

				if (delKey) {
					okEnabled = txtKey.getText().length() > 0;
				}
				else
					okEnabled = cboKey.getSelectedIndex() >= 0 ;				
				
				if (okEnabled) {
					okEnabled = txtKeyPass.getPassword().length > 0 ||
										(chkForce != null && chkForce.isSelected());
				}

				bt_OK.setEnabled (okEnabled);
			}

			/**
			 * Returns the wallet password as typed in this dialog, so the caller can reuse the one
			 * that just worked.
			 */
			public String getWalletPassword() {
				return new String(txtPass.getPassword());
			}
		}

		/**
		 * Read-only view of one key or wallet: name, creator, date, time and grantees, plus a
		 * table of references. In wallet mode it also adds or removes keys in the wallet and then
		 * reloads itself.
		 */
		class KeyDetailDialog extends U2A_CommonDialog {
			private String strKeyDetails;
			private U2A_TextField txtKey;
			private U2A_TextField txtCreator;
			private U2A_TextField txtDate;
			private U2A_TextField txtTime;
			/**
			 * The key table shows file and field references; the wallet table shows a single
			 * column of keys. Widths pair with the titles by position.
			 */
			private String[] tbltitles4Key = { "File", "Fields"};
			private String[] tbltitles4Wallet = { "Keys"};
			private int[] tblcolwidths4Key = { 40, 90 };
			private int[] tblcolwidths4Wallet = { 90 };
			private String[] tblTitles;
			private int[] tblWidths;
			private UDA_TablePanel tblRefs;
			private U2A_TextField txtGrantees;
			private JButton btnOK;
			private JButton btnAddKey;
			private JButton btnDelKey;
			/**
			 * Starts null, so the first add or remove dialog opens with an empty wallet password
			 * field; after a successful change it holds the password typed there, and later
			 * dialogs and reloads reuse it.
			 */
			private String savedPassword;

			public KeyDetailDialog (Frame owner, String title, String strKeyDetails) {
				super (owner, title, false);
				this.strKeyDetails = strKeyDetails;

				getContentPane ().add (setupPane ());
				setModal (true);
			}

			/**
			 * Parses the detail string into U2A_DataEncryptKeyInfo and overwrites every field and
			 * the reference table, so it serves both the first fill and each reload.
			 */
			private void populateDetils(String strKeyDetails) {
				U2A_DataEncryptKeyInfo keyInfo = new U2A_DataEncryptKeyInfo(db, strKeyDetails);
				txtKey.setText(keyInfo.keyname);
				txtCreator.setText(keyInfo.creator);
				txtDate.setText(keyInfo.date);
				txtTime.setText(keyInfo.time);
				txtGrantees.setText(keyInfo.getGranteeString());

				tblRefs.resetData(keyInfo.references);
			}

			/**
			 * Re-reads the details under the name shown in txtKey, passing the saved wallet
			 * password. It returns silently if loading fails.
			 */
			private void reloadKeyDetails() {
				// txtKey holds the wallet name here, since this reload runs only from the wallet
				// buttons.
				String keyNamed = txtKey.getText();
				String strKeyDetails = loadKeyDetail(keyNamed, savedPassword);
				if (strKeyDetails == null)
					return;
				populateDetils(strKeyDetails);
			}

			private JPanel setupPane () {
				//
				// text field
				//
				txtKey = new U2A_TextField (20);
				txtKey.setEditable(false);
				txtCreator = new U2A_TextField (20);
				txtCreator.setEditable(false);
				txtDate = new U2A_TextField (20);
				txtDate.setEditable(false);
				txtTime = new U2A_TextField (20);
				txtTime.setEditable(false);
				txtGrantees = new U2A_TextField (20);
				txtGrantees.setEditable(false);

				JPanel lbl_name_creator_Panel = new JPanel (new GridLayout(0, 1, 0, 5));

				lbl_name_creator_Panel.add (new JLabel (strMsgs[23]));
				lbl_name_creator_Panel.add (new JLabel ("Creator:  "));
				lbl_name_creator_Panel.add (new JLabel ("Date:  "));
				lbl_name_creator_Panel.add (new JLabel ("Time:  "));
				lbl_name_creator_Panel.add (new JLabel ("Grantees:  "));

				JPanel text_name_creator_Panel = new JPanel (new GridLayout(0, 1, 0, 5));
				text_name_creator_Panel.add (txtKey);
				text_name_creator_Panel.add (txtCreator);
				text_name_creator_Panel.add (txtDate);
				text_name_creator_Panel.add (txtTime);
				text_name_creator_Panel.add (txtGrantees);

				JPanel host_name_creator_Panel = new JPanel (new BorderLayout ());
				host_name_creator_Panel.add (lbl_name_creator_Panel, BorderLayout.WEST);
				host_name_creator_Panel.add (text_name_creator_Panel,  BorderLayout.CENTER);

				if (forType == ENCKEY_TYPE_WALLET) {
					tblRefs = new UDA_TablePanel(tbltitles4Wallet, new Vector(),
									tblcolwidths4Wallet);
					// Delete is enabled only while a table row is selected; getMinSelectionIndex
					// is -1 when none is.
					tblRefs.addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							ListSelectionModel lsm = (ListSelectionModel) e.getSource();
							int minIndex = lsm.getMinSelectionIndex();
							btnDelKey.setEnabled(minIndex >= 0);
						}
					});
				}
				else
					tblRefs = new UDA_TablePanel(tbltitles4Key, new Vector(),
									tblcolwidths4Key);
				JPanel fileListPanel = new JPanel(new BorderLayout());
				JLabel lbFileList = new JLabel(strMsgs[34]);
				fileListPanel.add(lbFileList, BorderLayout.NORTH);
				fileListPanel.add(tblRefs, BorderLayout.CENTER);


				// add and delete buttons for the keys of a wallet
				JPanel buttons = new JPanel(new BorderLayout());
				if (forType == ENCKEY_TYPE_WALLET) {
					btnAddKey = new JButton ("Add...");
					btnAddKey.setToolTipText("Add an encryption key into this wallet");
					btnAddKey.addActionListener (new ActionListener() {
						public void actionPerformed (ActionEvent e) {
							// Opens the add mode with the wallet name from txtKey and the saved
							// password; the empty key name and false select the combo box mode.
							AddKeyIntoWalletDialog akw = new AddKeyIntoWalletDialog (
									UDA_Utilities.mainFrame,
									strMsgs[35] +" - " + db.toStringWithoutVersion(),
									txtKey.getText(), savedPassword, "", false);
							akw.pack();
							akw.setLocationRelativeTo(UDA_Utilities.mainFrame);
							akw.setVisible(true);
							if (akw.getValue() == 0) {
								// After a successful add, the password that worked is kept and the
								// details are reloaded to show the new key.
								savedPassword = akw.getWalletPassword();
								reloadKeyDetails();
							}
						}
					});

					btnDelKey = new JButton ("Delete");
					btnDelKey.setToolTipText("Delete selected key from this wallet");
					btnDelKey.addActionListener(new ActionListener() {
						public void actionPerformed (ActionEvent e) {
							int selRow = tblRefs.getSelectedRow();
							// The selected row's data is read as an EncryptKeyRef, and its fname
							// field is the key name passed to the remove mode; nothing happens
							// without a selection.
							EncryptKeyRef ekrRef = (EncryptKeyRef) tblRefs.getSelectedData();
							if (ekrRef == null)
								return;
							String keyname = ekrRef.fname;
							if (keyname == null)
								return;
							AddKeyIntoWalletDialog akw =
								new AddKeyIntoWalletDialog (
									UDA_Utilities.mainFrame,
									strMsgs[37] +" - " + db.toStringWithoutVersion(),
									txtKey.getText(), savedPassword, keyname, true);
							akw.pack();
							akw.setLocationRelativeTo(UDA_Utilities.mainFrame);
							akw.setVisible(true);
							if (akw.getValue() == 0) {
								savedPassword = akw.getWalletPassword();
								reloadKeyDetails();
							}
						}
					});

					JPanel buttonsTmp = new JPanel (new GridLayout (0, 1, 0, 10));
					buttonsTmp.add (btnAddKey);
					buttonsTmp.add (btnDelKey);
					buttons.setBorder(BorderFactory.createEmptyBorder(15, 10, 0, 0));
					buttons.add(buttonsTmp, BorderLayout.NORTH);
				}


				JPanel fileListPanel_and_buttons = new JPanel(new BorderLayout());
				fileListPanel_and_buttons.add(fileListPanel, BorderLayout.CENTER);
				fileListPanel_and_buttons.add(buttons, BorderLayout.EAST);

				fileListPanel_and_buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

				JPanel main = new JPanel(new BorderLayout());
				main.add(host_name_creator_Panel, BorderLayout.NORTH);
				main.add(fileListPanel_and_buttons, BorderLayout.CENTER);

				//
				// buttons
				//
				JPanel buttons_2 = new JPanel (new GridLayout (0, 1, 0, 10));
				btnOK = new JButton ("OK");
				btnOK.setActionCommand ("OK");

				buttons_2.add (btnOK);

				JPanel buttonsPanel = new JPanel (new BorderLayout ());
				buttonsPanel.setBorder (BorderFactory.createEmptyBorder (0, 10,
						0, 0));
				buttonsPanel.add (buttons_2, BorderLayout.NORTH);
				// Runs here because btnOK has just been created; it simply enables OK.
				setButtonStatus ();

				addWindowListener (new WindowAdapter () {

					public void windowClosing (WindowEvent e) {
						setVisible (false);
						dialogReturn = -1;
					}

					public void WindowOpened (WindowEvent we) {
                        btnOK.requestFocus ();
					}
				});

				//
				//add listeners
				//
				btnOK.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						if(do_OK()) {
							setVisible(false);
							dialogReturn = 0;
						}
					}
				});


				JPanel panel = new JPanel (new BorderLayout ());
				panel.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
						10));
				panel.add (main, BorderLayout.CENTER);
				panel.add (buttonsPanel, BorderLayout.EAST);
				// Filled last, after the text fields and the table exist; populateDetils writes to
				// all of them.
				populateDetils(strKeyDetails);
				return panel;

			}


			private boolean do_OK() {
				// Nothing to validate, so OK just closes the details.
				return true;
			}


			protected void setButtonStatus () {
				btnOK.setEnabled(true);
			}
		}


    /**
     * Modal dialog that grants access to a key or wallet to PUBLIC or to chosen users and groups,
     * hiding names that already hold access. RevokeKeyDialog reuses it and overrides the list
     * filling and the server call.
     */
    class GrantKeyDialog extends U2A_CommonDialog {

       protected JCheckBox chkPublic;
       protected String strPrompt;

       JLabel lbEnterUser;
       JLabel lbEnterGroup;
       U2A_TextField txtEnterUser;
       U2A_TextField txtEnterGroup;
       JPanel enterWrap;

       JLabel lbUser;
       JLabel lbGroup;
       protected JCheckBox  chkGblUser;
       protected JCheckBox	chkGblGroup;
       JList lstUser;
       JList lstGroup;
       JScrollPane lstUserScrl;
       JScrollPane lstGroupScrl;
       protected JButton bt_Grant;
       private JButton bt_Cancel;
       private JButton bt_Help;
       protected String keyName;
       protected String passwd;
       protected String[]  existingUsers;
       protected String[]  existingGrps;
       protected boolean isExistingPublic;
       protected String[] existingGrantees;

       String[] userList;
       String[] groupList;
       String[] globalUserList;
       String[] globalGroupList;

       /**
        * Construction order matters: setupPane creates the widgets, getExistingGrantees splits the
        * current grantees, then populateUserGroupList, which a subclass may override, fills
        * userList and groupList before they are shown.
        */
       public GrantKeyDialog (Frame owner,
    		   					String title,
    		   					String keyName,
    		   					String passwd,
    		   					String strPrompt) {
           super (owner, title, false);

           this.keyName = keyName;
           this.passwd = passwd;
           this.strPrompt = strPrompt;

           getContentPane ().add (setupPane ());

           getExistingGrantees();

           populateUserGroupList();

          //
          // set values
          //

           lstUser.setListData (userList);
           lstGroup.setListData (groupList);

           setModal (true);
       }

       /**
        * Loads the details again with the given password and splits the grantees: a leading *
        * marks a group, so "*g1" becomes group g1; the exact name PUBLIC sets isExistingPublic;
        * anything else is a user.
        */
       protected void getExistingGrantees() {

    	   String strKeyDetails = loadKeyDetail(keyName, passwd);
    	   U2A_DataEncryptKeyInfo keyInfo = new U2A_DataEncryptKeyInfo(db, strKeyDetails);
    	   ArrayList<String> grantees = keyInfo.getGrantees();
    	   existingGrantees = new String[grantees.size()];
    	   grantees.toArray(existingGrantees);

    	   ArrayList<String> userList = new ArrayList<String>();
    	   ArrayList<String> grpList = new ArrayList<String>();
    	   isExistingPublic = false;
    	   for (int i = 0; i < existingGrantees.length; i++) {
    		   if (existingGrantees[i].startsWith("*"))
    			   grpList.add(existingGrantees[i].substring(1));
    		   else if (existingGrantees[i].equals("PUBLIC"))
    			   isExistingPublic = true;
    		   else
    			   userList.add(existingGrantees[i]);
    	   }

           existingUsers = new String[userList.size()];
           existingGrps = new String[grpList.size()];

           userList.toArray(existingUsers);
           grpList.toArray(existingGrps);
       }

       /**
        * The PUBLIC box is hidden when access is already public, and both lists drop names that
        * already have access.
        */
       protected void populateUserGroupList() {
           userList = db.loadUsers();
           groupList = db.loadGroups();

           chkPublic.setVisible(!isExistingPublic);

           userList = excludeList(userList, existingUsers);
           groupList = excludeList(groupList, existingGrps);
       }

       /**
        * Returns the raw list unchanged when there is nothing to exclude or the raw list is null
        * or empty; otherwise keeps entries not found in excludeList, so [a,b,c] minus [b] gives
        * [a,c]. excludeList itself must not be null.
        */
       private String[] excludeList(String[] rawList, String[] excludeList) {
    	   if (excludeList.length <= 0)
    		   return rawList;

    	   if (rawList == null || rawList.length <= 0)
    		   return rawList;

    	   ArrayList<String> expList = new ArrayList<String>();

    	   int i = 0, j;
    	   for (i = 0; i < rawList.length; i++) {
    		   for (j = 0; j < excludeList.length; j++) {
    			   if (rawList[i].equals(excludeList[j]))
    				   break;
    		   }
    		   if (j >= excludeList.length)
    			   expList.add(rawList[i]);
    	   }
    	   String[] newList = new String[expList.size()];
    	   expList.toArray(newList);

    	   return newList;
       }

       private JPanel setupPane () {

           chkPublic = new JCheckBox ("PUBLIC");
           chkPublic.setToolTipText (strMsgs[26]);
           // Ticking PUBLIC hides the user and group choices and re-checks the Grant button.
           chkPublic.addActionListener (new ActionListener () {
               public void actionPerformed (ActionEvent e) {
                   enableShownFields ();
                   setButtonStatus ();
               }
           });

        JPanel panelChkPublic = new JPanel (new BorderLayout());
        panelChkPublic.add (chkPublic, BorderLayout.NORTH);

        // Typed user and group entry, with domain-qualified names, exists only when db.isWinnt()
        // is true; elsewhere txtEnterUser, txtEnterGroup and enterWrap stay null and the code
        // reading them checks for null.
        if (db.isWinnt()) {
            lbEnterUser = new JLabel("Enter Users: ");
            lbEnterGroup = new JLabel("Enter Groups: ");

            txtEnterUser = new U2A_TextField(20);
            txtEnterUser.setToolTipText("Enter user names in format of user_name or domain_name\\user_name, separated by comma.");
			txtEnterUser.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());

            txtEnterGroup = new U2A_TextField(20);
            txtEnterGroup.setToolTipText("Enter group names in format of group_name or domain_name\\group_name, separated by comma.");
			txtEnterGroup.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());

            JPanel pnlLeft = new JPanel(new GridLayout(0,1,0,gap));
            pnlLeft.add(lbEnterUser);
            pnlLeft.add(lbEnterGroup);

            JPanel pnlRight = new JPanel(new GridLayout(0,1,0,gap));
            pnlRight.add(txtEnterUser);
            pnlRight.add(txtEnterGroup);

            enterWrap = new JPanel(new BorderLayout());
            enterWrap.add(pnlLeft, BorderLayout.WEST);
            enterWrap.add(pnlRight, BorderLayout.CENTER);

            panelChkPublic.add(enterWrap, BorderLayout.SOUTH);
        }

          //
          // create list
          //
          lstUser = new JList ();
          lstUserScrl = new JScrollPane(lstUser);

          lstUserScrl.setPreferredSize (new Dimension (200,
                  220));
          lstUser.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

          lstUser.addListSelectionListener (new ListSelectionListener () {

              public void valueChanged (ListSelectionEvent e) {
                  if (!e.getValueIsAdjusting ()) {
                      setButtonStatus ();
                  }

              }
          });

          lstGroup = new JList ();
          lstGroupScrl = new JScrollPane (lstGroup);
          lstGroupScrl.setPreferredSize (new Dimension (200,
                   220));
          lstGroup.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
          lstGroup.addListSelectionListener (new ListSelectionListener () {

              public void valueChanged (ListSelectionEvent e) {
                  if (!e.getValueIsAdjusting ()) {
                      setButtonStatus ();
                  }

              }
          });

          // lable and list panel
          lbUser = new JLabel("Users: ");
          JPanel panelUserLabel = new JPanel(new BorderLayout());
          panelUserLabel.add(lbUser, BorderLayout.WEST);
          // The global user and group checkboxes are created under the same db.isWinnt() condition
          // as enterWrap, so whenever enterWrap is non-null, both checkboxes are too.
          if (db.isWinnt()) {
              chkGblUser = new JCheckBox("Show Global Users");
  			  chkGblUser.addActionListener (new ActionListener() {
  				public void actionPerformed (ActionEvent e) {
  					showGlobalUsers();
  				}
  			  });
              panelUserLabel.add(chkGblUser, BorderLayout.EAST);
          }

          JPanel panelUser = new JPanel(new BorderLayout());
          panelUser.add(panelUserLabel, BorderLayout.NORTH);
          panelUser.add(lstUserScrl, BorderLayout.CENTER);

          lbGroup = new JLabel("Groups: ");
          JPanel panelGroupLabel = new JPanel(new BorderLayout());
          panelGroupLabel.add(lbGroup, BorderLayout.WEST);
          if (db.isWinnt()) {
              chkGblGroup = new JCheckBox("Show Global Groups");
              chkGblGroup.addActionListener (new ActionListener() {
  				public void actionPerformed (ActionEvent e) {
  					showGlobalGroups();
  				}
  			  });
			  panelGroupLabel.add(chkGblGroup, BorderLayout.EAST);
          }

          JPanel panelGroup = new JPanel(new BorderLayout());
          panelGroup.add(panelGroupLabel, BorderLayout.NORTH);
          panelGroup.add(lstGroupScrl, BorderLayout.CENTER);

          // One row with two columns puts users and groups side by side, separated by gap pixels.
          JPanel lists = new JPanel(new GridLayout(1, 0, gap, 0));
          lists.add(panelUser);
          lists.add(panelGroup);

          // aggragate all components
          JPanel content = new JPanel (new BorderLayout ());
          content.add (panelChkPublic, BorderLayout.NORTH);
          content.add (lists, BorderLayout.CENTER);

          //
          // buttons
          //
          JPanel buttons = new JPanel (new GridLayout (0, 1, 0, 10));
          bt_Grant = new JButton ("Grant");
          bt_Grant.setActionCommand("OK");
          bt_Cancel = new JButton ("Cancel");
          bt_Cancel.setActionCommand ("Cancel");
          bt_Help = new JButton ("Help");
          bt_Help.setActionCommand("Help");

          buttons.add (bt_Grant);
          buttons.add (bt_Cancel);
          buttons.add (bt_Help);

          JPanel buttonsPanel = new JPanel (new BorderLayout ());
          buttonsPanel.setBorder (BorderFactory.createEmptyBorder (0, 10,
                  0, 0));
          buttonsPanel.add (buttons, BorderLayout.NORTH);
          setButtonStatus ();

          addWindowListener (new WindowAdapter () {

              public void windowClosing (WindowEvent e) {
                  setVisible (false);
                  dialogReturn = -1;
              }

              public void WindowOpened (WindowEvent we) {
                  bt_Grant.requestFocus ();
              }
          });

          //
          //add listeners
          //
          bt_Grant.addActionListener(new ActionListener() {

              public void actionPerformed(ActionEvent e) {
                  if(do_OK()) {
                      setVisible(false);
                      dialogReturn = 0;
                  }
              }
          });

          bt_Cancel.addActionListener(new ActionListener() {

              public void actionPerformed(ActionEvent e) {
                  setVisible(false);
                  dialogReturn = 2;

              }
          });

          JPanel panel = new JPanel (new BorderLayout ());
          panel.setBorder (BorderFactory.createEmptyBorder (10, 10, 10,
                  10));
          // The heading is the prompt from the message table followed by the key or wallet name.
          panel.add (new JLabel(strPrompt + keyName), BorderLayout.NORTH);
          panel.add (content, BorderLayout.CENTER);
          panel.add (buttonsPanel, BorderLayout.EAST);
          return panel;

      }

			/**
			 * Shows the individual choices only while PUBLIC is unticked; the global checkboxes
			 * are touched only when enterWrap exists, which guarantees they are non-null.
			 */
			protected void enableShownFields() {
				boolean isChecked = !chkPublic.isSelected();

				if (enterWrap != null) {
					enterWrap.setVisible(isChecked);
					chkGblUser.setVisible(isChecked);
					chkGblGroup.setVisible(isChecked);
				}
				lbUser.setVisible(isChecked);
				lbGroup.setVisible(isChecked);
				lstUserScrl.setVisible(isChecked);
				lstGroupScrl.setVisible(isChecked);
			}
		/**
		 * Same merging as in ChooseUserNames, except that global users already holding access are
		 * removed once when the list is first loaded and cached.
		 */
		protected void showGlobalUsers() {
			if (chkGblUser.isSelected()) {
				if (globalUserList == null) {
					globalUserList = db.loadGlobalUsers();
					globalUserList = excludeList(globalUserList, existingUsers);
				}

				if (globalUserList == null || globalUserList.length <= 0)
					return;

				// Local users stay first, so the saved indices still point at the same names after
				// the global users are appended.
				int[] selIdxs = lstUser.getSelectedIndices();
					String[] allUsers = new String[userList.length + globalUserList.length];
					System.arraycopy(userList, 0, allUsers, 0, userList.length);
					System.arraycopy(globalUserList, 0, allUsers, userList.length, globalUserList.length);

				lstUser.setListData(allUsers);

				lstUser.setSelectedIndices(selIdxs);
			}
			else {
				if (globalUserList == null || globalUserList.length <= 0)
					return;

				int[] selIdxs = lstUser.getSelectedIndices();
				lstUser.setListData(userList);

				lstUser.setSelectedIndices(selIdxs);
			}
		}

			/**
			 * Groups counterpart of showGlobalUsers, excluding groups that already have access.
			 */
			protected void showGlobalGroups() {
				if (chkGblGroup.isSelected()) {
					if (globalGroupList == null) {
						globalGroupList = db.loadGlobalGroups();
						globalGroupList = excludeList(globalGroupList, existingGrps);
					}

					if (globalGroupList == null || globalGroupList.length <= 0)
						return;

					int[] selIdxs = lstGroup.getSelectedIndices();

					String[] allGroups = new String[groupList.length + globalGroupList.length];
					System.arraycopy(groupList, 0, allGroups, 0, groupList.length);
					System.arraycopy(globalGroupList, 0, allGroups, groupList.length, globalGroupList.length);

					lstGroup.setListData(allGroups);

					lstGroup.setSelectedIndices(selIdxs);
				}
				else {
					if (globalGroupList == null || globalGroupList.length <= 0)
						return;

					int[] selIdxs = lstGroup.getSelectedIndices();
					lstGroup.setListData(groupList);

					lstGroup.setSelectedIndices(selIdxs);
				}
			}

			/**
			 * Joins typed users (split on commas and trimmed) and then the selected list users,
			 * separating each from the previous one with db.marks[2]; typing "u1, u2" and
			 * selecting u3 gives u1, u2 and u3 with that separator between them.
			 */
			protected String getUserParams() {
				boolean ini = true;
				StringBuffer sbParam = new StringBuffer();

				if (txtEnterUser != null) {									
					String txtUser = txtEnterUser.getText().trim();					
					if (txtUser.length() > 0) {
    					String[] aEnteredUsers = txtUser.split(",");
    					for (int i = 0; i < aEnteredUsers.length; i++) {
    						if (!ini)
    							sbParam.append(db.marks[2]);
    						else
    							ini = false;
    						sbParam.append(aEnteredUsers[i].trim());
    					}
    				}
                }

				int itemCount = lstUser.getModel ().getSize ();
				int[] selectedIdxs = lstUser.getSelectedIndices();
				for (int i = 0; i < selectedIdxs.length; i++) {
					if (selectedIdxs[i] < itemCount) {
						String currItem = (String)lstUser.getModel().getElementAt(selectedIdxs[i]);
						if (!ini)
							sbParam.append(db.marks[2]);
						else
							ini = false;
						sbParam.append(currItem);
					}
				}

				return sbParam.toString();
			}

			/**
			 * Same as getUserParams, but each group gets a leading '*', the same marker
			 * getExistingGrantees strips when it reads groups back.
			 */
			protected String getGroupParams() {
				boolean ini = true;
				StringBuffer sbParam = new StringBuffer();

				if (txtEnterGroup != null) {									
					String txtGroup = txtEnterGroup.getText().trim();					
					if (txtGroup.length() > 0) {
						String[] aEnteredGroups = txtGroup.split(",");
    					for (int i = 0; i < aEnteredGroups.length; i++) {
    						if (!ini)
    							sbParam.append(db.marks[2]);
    						else
    							ini = false;
    						sbParam.append('*').append(aEnteredGroups[i].trim());
    					}
					}
				}

				int itemCount = lstGroup.getModel ().getSize ();
				int[] selectedIdxs = lstGroup.getSelectedIndices();
				for (int i = 0; i < selectedIdxs.length; i++) {
					if (selectedIdxs[i] < itemCount) {
						String currItem = (String)lstGroup.getModel().getElementAt(selectedIdxs[i]);
						if (!ini)
							sbParam.append(db.marks[2]);
						else
							ini = false;
						sbParam.append('*').append(currItem);
					}
				}

				return sbParam.toString();
			}

		/**
		 * Sends name, db.marks[1], password, db.marks[1], then either PUBLIC or users followed by
		 * groups. db.marks[2] joins users and groups only when both are present, so user u1 plus
		 * group g1 ends with u1, db.marks[2], *g1.
		 */
		protected String composeParameters() {
			StringBuffer sbParams = new StringBuffer();

			sbParams.append(keyName).append(db.marks[1]).append(passwd).append(db.marks[1]);

			if (chkPublic.isSelected()) {
				sbParams.append("PUBLIC");
			}
			else {
				String strUserParam = getUserParams();
				String strGroupParam = getGroupParams();

				if (strUserParam.length() > 0) {
					sbParams.append(strUserParam);
					if (strGroupParam.length() > 0)
						sbParams.append(db.marks[2]).append(strGroupParam);
				}
				else if (strGroupParam.length() > 0)
					sbParams.append(strGroupParam);
			}

			return sbParams.toString();
		}

        /**
         * Grant uses 305 or 505 depending on db.isUV(), for keys and wallets alike; on failure the
         * error is reported and the dialog stays open.
         */
        protected boolean do_OK() {
		    String params = composeParameters();
			StringBuffer pResponse = new StringBuffer();
			int func = db.isUV() ? 305 : 505;
			int result = db.operateGeneric(func, params, pResponse);
			if (result != 0) {
				UDA_Utilities.reportError (strMsgs[27]
						+ " - " + db.toStringWithoutVersion (),
						strMsgs[28] + "\nError message: "
							+ pResponse.toString());
				return false;
			}

			return true;
        }

        /**
         * Grant is enabled for PUBLIC or any selection in either list, and where the typed fields
         * exist, for any non-blank typed user or group.
         */
        protected void setButtonStatus () {
			boolean okEnabled = false;

            if (chkPublic.isSelected()
                  || lstUser.getMinSelectionIndex() >=0
            	  || lstGroup.getMinSelectionIndex() >= 0)  {

                  okEnabled = true;
              }

			if (!okEnabled && txtEnterUser != null) {
				okEnabled = txtEnterUser.getText().trim().length() > 0
							|| txtEnterGroup.getText().trim().length() > 0;
			}

			bt_Grant.setEnabled (okEnabled);
        }

    }

  /**
   * Reuses the grant form to remove access: the lists hold only current grantees, the global
   * checkboxes stay hidden, and the call uses the revoke function code.
   */
  class RevokeKeyDialog extends GrantKeyDialog {
      public RevokeKeyDialog (Frame owner,
    		  					String title,
    		  					String keyName,
    		  					String passwd) {
          // strMsgs[29] supplies the revoke prompt shown before the name; the button and the
          // PUBLIC tooltip are then relabelled for revoking.
          super (owner, title, keyName, passwd, strMsgs[29]);
          chkPublic.setToolTipText (strMsgs[30]);
          bt_Grant.setText("Revoke");
          bt_Grant.setToolTipText(strMsgs[31]);
          if (chkGblUser != null)
        	  chkGblUser.setVisible(false);
          if (chkGblGroup != null)
        	  chkGblGroup.setVisible(false);
      }

      /**
       * Runs from the superclass constructor after getExistingGrantees, so existingUsers and
       * existingGrps are already filled. PUBLIC is offered only when access is public now, and the
       * empty global arrays make the global toggles return early.
       */
      protected void populateUserGroupList() {
          chkPublic.setVisible(isExistingPublic);

          userList = existingUsers;
          groupList = existingGrps;

          globalUserList = new String[0];
          globalGroupList = new String[0];
      }

      /**
       * The superclass shows the global checkboxes when PUBLIC is unticked, so they are hidden
       * again here.
       */
      protected void enableShownFields() {
          super.enableShownFields();
          if (chkGblUser != null)
        	  chkGblUser.setVisible(false);
          if (chkGblGroup != null)
        	  chkGblGroup.setVisible(false);
      }

      /**
       * Same parameters as granting, but sent with 306 or 506, chosen by db.isUV(); failures use
       * message entries 32 and 33.
       */
      protected boolean do_OK() {
		    String params = composeParameters();
			StringBuffer pResponse = new StringBuffer();

			int func = db.isUV() ? 306 : 506;
			int result = db.operateGeneric(func, params, pResponse);
			if (result != 0) {
				UDA_Utilities.reportError (strMsgs[32]
						+ " - " + db.toStringWithoutVersion (),
						strMsgs[33] + "\nError message: "
							+ pResponse.toString());
				return false;
			}

			return true;
      }
  }
}

	
}
