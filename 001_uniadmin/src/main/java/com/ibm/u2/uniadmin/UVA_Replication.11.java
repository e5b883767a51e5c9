package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UVA_Replication extends U2A_ReplicationAdapter {

	////////////////////////////////////////////////////////////////////////////////////
	//
	//				Dialog base: PubSubDetail
	////////////////////////////////////////////////////////////////////////////////////

	class PubSubDetail extends JDialog {
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;

		public PubSubDetail(Frame frame, String dialogTitle, boolean modal) {
			super(frame, dialogTitle, modal);
			this.dialogTitle = dialogTitle;
		}

		public int getValue() {
			return dialogReturn;
		}

		public boolean isChanged() {
			return dtChanged;
		}

		/**
		 * A no-op here; subclasses override it to recompute button states. Every document change
		 * routes here through myDocumentListener.
		 */
		protected void setButtonStatus() {}

		// refreshes the button state on every text change
		class myDocumentListener implements DocumentListener {
			public void changedUpdate(DocumentEvent event) {
				setStatus(event);
			}

			public void insertUpdate(DocumentEvent event) {
				setStatus(event);
			}

			public void removeUpdate(DocumentEvent event) {
				setStatus(event);
			}

			private void setStatus(DocumentEvent event) {
				// Calls the outer dialog's method, so a subclass override is the one that runs.
				PubSubDetail.this.setButtonStatus();
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////
	//
	//				Dialog: PublishConfig
	////////////////////////////////////////////////////////////////////////////////////

	class PublishConfig extends PubSubDetail {

		private JLabel lbLogDir;
		private PathBrowser txtLogDir;
		private JLabel lbLogSize;
		private JLabel lbCurrentLog;
		private JLabel lbOldestLog;
		private UDA_Spinner spLogSize;
		private U2A_TextField txtCurrentLog;
		private U2A_TextField txtOldestLog;

		private JLabel lbPubInfo;
		private JLabel lbVerbosity;
		private JButton btnExamine;
		private JButton btnClear;
		private UDA_Spinner spVerbosity;

		private JCheckBox ckbBootStart;
		private JButton btnOK;
		private JButton btnCancel;
		private JButton btnHelp;

		private final String BTN_EXAMINE = "Examine";
		private final String BTN_CLEAR = "Clear";

		public PublishConfig(Frame frame, String title) {
			// This dialog is non-modal, unlike SubscribeForm.
			super(frame, title, false);
			getContentPane().add(setupPane());
			// The controls built by setupPane must exist before the config is loaded into them.
			LoadPublishConfig();
		}

		private JPanel setupPane()
		{
			int i=4;
			lbLogDir=new JLabel("Log / Info Dir: ");
			
			txtLogDir=new PathBrowser(20, db, "", 1);
							
			JPanel logDir=new JPanel(new BorderLayout());
			logDir.add(lbLogDir, BorderLayout.WEST);
			logDir.add(txtLogDir, BorderLayout.CENTER);
						
			lbLogSize=new JLabel("Log File Size in (4K blocks) ");
			lbCurrentLog=new JLabel("Current Log ");
			lbOldestLog=new JLabel("Oldest Log ");
			
			spLogSize=new UDA_Spinner(0,5,0,32766, false);
			txtCurrentLog=new U2A_TextField(8);
			txtOldestLog=new U2A_TextField(8);
			
			JPanel logSelect=new JPanel(new BorderLayout());
			logSelect.add(lbCurrentLog, BorderLayout.WEST);
			logSelect.add(txtCurrentLog, BorderLayout.CENTER);
			
			JPanel logOldest=new JPanel(new BorderLayout());
			logOldest.add(lbOldestLog, BorderLayout.WEST);
			logOldest.add(txtOldestLog, BorderLayout.CENTER);
			
			JPanel twoLogs=new JPanel(new GridLayout(1, 0, i, 0));
			twoLogs.add(logSelect);
			twoLogs.add(logOldest);
			
			JPanel logSize=new JPanel(new BorderLayout());
			logSize.add(lbLogSize, BorderLayout.WEST);
			logSize.add(spLogSize, BorderLayout.EAST);
			
			JPanel logEntry=new JPanel(new BorderLayout());
			logEntry.add(logSize,BorderLayout.WEST);
			
			JPanel logPane= new JPanel(new GridLayout(0,1,0,i));
			logPane.add(logEntry);
			logPane.add(twoLogs);
			
			TitledBorder logBorder=new TitledBorder(null,"Log File", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder logOuterBorder=new EmptyBorder(0,5,5,5);
			logPane.setBorder(new CompoundBorder(logBorder,logOuterBorder));
			
			//info file
			lbPubInfo=new JLabel("Publishing Information File ");
			lbVerbosity=new JLabel("Verbosity Level ");
			
			btnExamine=new JButton("Examine...");
			btnExamine.setActionCommand(BTN_EXAMINE);
			btnExamine.setToolTipText("Examine the log file");
			
			// No action command is set here, so the button falls back to its label "Clear". That
			// matches BTN_CLEAR; renaming the label without setting a command would stop do_Clear
			// from firing.
			btnClear=new JButton("Clear");
			btnClear.setToolTipText("Clear the info file");
			ActionListener btnActionListener= new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					String command= e.getActionCommand();
					if (command.equals(BTN_EXAMINE))
						do_Examine();
					else if (command.equals(BTN_CLEAR))
						do_Clear();					
				}
			};
			
			btnExamine.addActionListener(btnActionListener);
			btnClear.addActionListener(btnActionListener);
			
			spVerbosity=new UDA_Spinner(0,2,0,9, false);
			
			JPanel verbosity=new JPanel(new BorderLayout());
			verbosity.add(lbVerbosity, BorderLayout.WEST);
			verbosity.add(spVerbosity,BorderLayout.EAST);
						
			JPanel entry=new JPanel(new BorderLayout());
			entry.add(verbosity, BorderLayout.WEST);
			
			JPanel entryPane=new JPanel(new GridLayout(0,1,0,i));
			JPanel entryButtons=new JPanel(new GridLayout(0,1,0,i));
			
			
			entryPane.add(lbPubInfo);
			entryPane.add(entry);
			
			entryButtons.add(btnExamine);
			entryButtons.add(btnClear);
			
			JPanel infoPane=new JPanel(new BorderLayout());
			infoPane.add(entryPane, BorderLayout.WEST);			
			infoPane.add(entryButtons, BorderLayout.EAST);
			
			JPanel info=new JPanel(new BorderLayout());
			info.add(infoPane,BorderLayout.WEST);
			TitledBorder infoBorder=new TitledBorder(null,"Info File", TitledBorder.LEFT, TitledBorder.TOP);
			info.setBorder(new CompoundBorder(infoBorder,logOuterBorder));
			
			ckbBootStart=new JCheckBox("Start the publishing service at boot time");
			
			//Upper	Panel-->>
			JPanel topPane=new JPanel(new BorderLayout());
			topPane.add(logDir,BorderLayout.NORTH);
			topPane.add(logPane,BorderLayout.SOUTH);
			
			JPanel infomationPane=new JPanel(new BorderLayout());
			infomationPane.add(info,BorderLayout.NORTH);
			infomationPane.add(ckbBootStart,BorderLayout.SOUTH);
			
			JPanel leftPane=new JPanel(new GridLayout(0,1,0,i));
			
			//control buttons
			btnOK=new JButton("OK");
			btnOK.setToolTipText("Apply changes and exit");
			
			btnCancel=new JButton("Cancel");
			btnCancel.setToolTipText("Exit without applying changes");
			
			btnHelp=new JButton("Help");
			
			leftPane.add(btnOK);
			leftPane.add(btnCancel);
			leftPane.add(btnHelp);
			
			JPanel controlButtons=new JPanel(new BorderLayout());
			controlButtons.add(leftPane, BorderLayout.NORTH);
			controlButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			JPanel controlPane=new JPanel(new BorderLayout());
			controlPane.add(topPane, BorderLayout.NORTH);
			controlPane.add(infomationPane, BorderLayout.SOUTH);
			JPanel mainPane=new JPanel(new BorderLayout());
			mainPane.setBorder(BorderFactory.createEmptyBorder(
                    10, //top
                    10, //left
                    10, //bottom
                    10) //right
            );
			
			mainPane.add(controlPane, BorderLayout.CENTER);
			mainPane.add(controlButtons, BorderLayout.EAST);
			
			// Pressing Enter in a text field acts as OK, but only while OK is enabled.
			ActionListener enterListener=new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					if(btnOK.isEnabled())
						btnOK.doClick();
					
				}};
			
			txtLogDir.addActionListener(enterListener);
			txtCurrentLog.addActionListener(enterListener);
			txtOldestLog.addActionListener(enterListener);
			
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent evt) {
					setVisible(false);
					// Closing from the title bar reports -1; OK reports 0 and Cancel reports 2
					// through getValue().
					dialogReturn = -1;
				}
				@Override
				public void windowOpened(WindowEvent evt) {
					btnOK.requestFocus(); // preset focus on the first control
				}
			});
			
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// The dialog hides and reports 0 only when the save succeeds.
					if (do_OK()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setVisible(false);
					dialogReturn = 2;
				}
			});
			
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					db.showHelpTopic("The Publishing Config Dialog Box");
				}
			});
			
			return mainPane;
		}
		
		void LoadPublishConfig() {
			// Default shown when the RPC fails or field 2 does not parse as an integer.
			spLogSize.setValue(1);


			StringBuffer responseText= new StringBuffer();
			showStatus("Getting config information...");

			// The response is a dynamic array whose fields 1, 2, 3, 4, 7 and 8 map to the controls
			// below.
			if (repRpcCall(182, "", responseText) != 0) {
				UDA_Utilities.reportError(lsLabel, "Unable to get the config information");
			} else {
				// extract and display config infomation from response (DynArray)
				U2A_DynArray dyamArray= new U2A_DynArray(db,responseText.toString());

				txtLogDir.setText(dyamArray.extract(1).toString());
				try
				{
					// An unparsable size is ignored, so the spinner keeps the default set above.
					spLogSize.setValue(Integer.parseInt(dyamArray.extract(2).toString()));
				}catch(Exception ex)
				{
					
				}
				
				txtCurrentLog.setText(dyamArray.extract(3).toString());
				
				try
				{
					// Nonzero means start at boot. Zero or an unparsable value leaves the checkbox
					// as it was, since it is never cleared here.
					int hotstart=Integer.parseInt(dyamArray.extract(4).toString());
					if(hotstart!=0)
						ckbBootStart.setSelected(true);
					
				}catch(Exception e)
				{
					
				}
				
				try
				{
					// Fields 5 and 6 of the response are skipped; verbosity comes from field 7.
					spVerbosity.setValue(Integer.parseInt(dyamArray.extract(7).toString()));
				}catch(Exception e)
				{
					
				}
				
				txtOldestLog.setText(dyamArray.extract(8).toString());
			}

			showStatus("");
		}
		
		private void do_Clear(){
			// clear info file
			if (UDA_Utilities.askDialog(lsLabel, "Clear replication info file?")) {
				showStatus("Clearing the publishing info file...");

				// The request is "1", a field mark, then the log directory as typed, without
				// trimming.
				if (repRpcCall(186, "1" + db.marks[1] + txtLogDir.getText(), null) != 0) {
					UDA_Utilities.reportError(lsLabel,  "Unable to clear this information file");
				}
				
				showStatus(""); // clear message window
			}
			
		}

		private void do_Examine(){
			// show current info file entries in a text pad
			StringBuffer responseText= new StringBuffer();

			showStatus("Getting the log...");

			// Same request layout as do_Clear, but the directory is trimmed here.
			int rc = repRpcCall(185, "1" + db.marks[1] + txtLogDir.getText().trim(), responseText);
			// Any nonzero code other than 68, or an empty response, is reported as an empty log
			// rather than as an error.
			if ((rc != 0 && rc != 68) || responseText.length() <= 0) {
				UDA_Utilities.reportInformation(lsLabel, "Log file is empty");
			} else {
				// Code 68 still carries usable data: the response holds only the tail of the file,
				// so the form is shown after the notice.
				if (rc == 68) {
					// only the tail of an oversized log is returned
					UDA_Utilities.reportInformation(lsLabel, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");
				} // end if (rc == 68)

				PubInfoFileForm logForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel, responseText.toString());
				logForm.pack();
				logForm.setLocationRelativeTo(UDA_Utilities.mainFrame); // center child window to parent
				logForm.setVisible(true);
			} // end if
	
			showStatus(""); // clear message window
		}
		
		private boolean do_OK()
		{
			showStatus("Saving replication config information...");

			StringBuffer writeBuffer= new StringBuffer();

			// compose the write record
			writeBuffer.append("REP").append(db.marks[1]);
			writeBuffer.append(txtLogDir.getText()).append(db.marks[1]);
			writeBuffer.append(spLogSize.getValue()+"").append(db.marks[1]);
			writeBuffer.append(txtCurrentLog.getText()).append(db.marks[1]);
			if(ckbBootStart.isSelected())
				writeBuffer.append("1").append(db.marks[1]);
			else
				writeBuffer.append("0").append(db.marks[1]);
			
			// These two extra marks leave fields 5 and 6 empty, so verbosity lands in field 7 and
			// the oldest log in field 8. That is where LoadPublishConfig reads them back with
			// extract(7) and extract(8).
			writeBuffer.append(db.marks[1]).append(db.marks[1]);
			writeBuffer.append(spVerbosity.getValue()+"").append(db.marks[1]);
			writeBuffer.append(txtOldestLog.getText());

			int rc;
			// Codes 18 and 71 get specific messages and anything else gets a generic one.
			// Returning false keeps the dialog open with the user's entries.
			if ((rc = repRpcCall(183, writeBuffer.toString(), null)) != 0) {
				switch (rc) {
				case 18:
					UDA_Utilities.reportError(lsLabel, "Unable to open the config file");
					break;
				case 71:
					UDA_Utilities.reportError(lsLabel, "Unable to create the config file");
					break;
				default:
					UDA_Utilities.reportError(lsLabel, "Unable to save the config information");
				} // end switch (rc)
					showStatus(""); // clear message window
					return false;
			} // end if

			showStatus(""); // clear message window
			return true;
		}
		
	} // end class PublishConfig

	////////////////////////////////////////////////////////////////////////////////////
	//
	//  	Dialog: SubscribeForm
	//
	////////////////////////////////////////////////////////////////////////////////////
	class SubscribeForm extends PubSubDetail{

		private JLabel lbFilename;
		private JLabel lbDictname;
		private JLabel lbAccount;
		private JLabel lbDesc;
		private JLabel lbFiletype;
		private U2A_TextField txtFilename;
		private U2A_TextField txtDictname;
		private U2A_TextField txtAccount;
		private U2A_TextField txtDesc;
		private U2A_TextField txtFiletype;
		
		private JCheckBox ckbFileSubscribe;
		private JCheckBox ckbDictSubscribe;
		private JCheckBox ckbHotStandby;
        private boolean hotStandbySupported;
        
        private JLabel lbPubSysName;
        private JLabel lbPubFilename;
        private JLabel lbPubDictname;
        private JLabel lbPubAccount;
        private JLabel lbPubDesc;
        
        private U2A_TextField txtPubSysname;
		private U2A_TextField txtPubFilename;
		private U2A_TextField txtPubDictname;
		private U2A_TextField txtPubAccount;
		private U2A_TextField txtPubDesc;
		
		private JButton btnSpecify;
		
		private JButton btnSubscribe;
		private JButton btnCancel;
		private JButton btnHelp;
		
        private boolean fromMainScreen;
		
		private SubscriptionForm subscriptions;
		
		//////////////////
		//Member vaiables
		UVA_MDFileRep mdFileItem;
		UVA_FileRep fileItem;
		
		
		private int PubSystemID;
		private int PubID;
		private int PubIDDict;
		private int FileID;
		private int DictID;
		private String MDName;
		private String SubType;
		private boolean OrgckbDict;
        
		public SubscribeForm(Frame parent, String title, U2A_FileItem fileListItem, SubscriptionForm pubs, boolean bCreate) 
		{
			super(parent, title, true);
			this.bCreate = bCreate;
			// setupPane must run first, because the lines below touch the checkboxes and text
			// fields it creates.
			getContentPane().add(setupPane());
			
			// The file itself is always subscribed, so its box is checked and locked.
			ckbFileSubscribe.setEnabled(false);
			ckbFileSubscribe.setSelected(true);
			
			// Reset before loading, so only the loader below can turn hot standby on.
			hotStandbySupported=false;
			
			// A non-null pubs means the form was opened from a subscription list; otherwise the
			// details come from the file list item.
			if(pubs!=null)
			{
			    fromMainScreen=false;
				LoadSubDetails(pubs);
			}
			else
			{
			    fromMainScreen=true;
				// fill out the subscribe form with object information
				LoadSubDetails(fileListItem);		
			}			
			// Captures the dictionary checkbox state after loading, so later edits can be compared
			// with the loaded value.
			OrgckbDict=ckbDictSubscribe.isSelected();
			if(hotStandbySupported)				
				ckbHotStandby.setEnabled(true);
			else
				ckbHotStandby.setEnabled(false);
			
			// The object identity fields are display only; the user cannot edit them.
			txtFilename.setEditable(false);
			txtDictname.setEditable(false);
			txtAccount.setEditable(false);
			txtFiletype.setEditable(false);
			
			setButtonStatus();
		}
	}
	
}
