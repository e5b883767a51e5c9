package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * This is the load class for Transaction logging
 */
public class UVA_TransactionLogging extends UDA_Panel
{

	private UDA_Database db;

	private JLabel lbLogDir;
	private U2A_TextField txtLogDir;
	
	private String LoggingDir;
	private int CurrentLog;
		
	/**
	 * Base for the modal log dialogs. It holds the button result returned by getValue() and the
	 * title used for messages.
	 */
	class LogCommonDialog extends JDialog {
		
		protected boolean bCreate;
		/**
		 * Starts at 0, which is the value of JOptionPane.OK_OPTION. Only the buttons in the shown
		 * dialogs set it, so a dialog closed some other way reports 0 from getValue().
		 */
		protected int dialogReturn;
		protected String dialogTitle;
		protected boolean dtChanged = false;
		
		// Constructor
		public LogCommonDialog(Frame frame, String dlgTitle, boolean modal) {
			super(frame, dlgTitle, modal);
			dialogTitle = dlgTitle;
		}

		public int getValue() {
			return dialogReturn; 
		}

		public boolean isChanged() {
			return dtChanged;
		}
		
		// Derived classes override this method
		protected void setButtonStatus() { };
		
		/**
		 * All three document events go to setButtonStatus(), which reaches the subclass override,
		 * so button state follows every text edit.
		 */
		class myDocumentListener implements DocumentListener {
			public void changedUpdate(DocumentEvent e) {
				setStatus(e);
			}

			public void insertUpdate(DocumentEvent e) {
				setStatus(e);
			}

			public void removeUpdate(DocumentEvent e) {
				setStatus(e);
			}

			private void setStatus(DocumentEvent e) {
				setButtonStatus();
			}
		}
		
	}

	
	
	
	class ClearFlagForm extends LogCommonDialog {
		
		// Select File Components
		private JLabel lbFile;
		private JList lstFile;
		private JScrollPane scrlFile;
		private JLabel lbPathname;
		private U2A_TextField txtPathname;

		// Buttons
		private JButton btnOK;
		private JButton btnCancel;
	
		/**
		 * Modal, so showing the dialog blocks the caller until setVisible(false) is called.
		 */
		public ClearFlagForm(Frame frame, String dlgTitle) {
			super(frame, dlgTitle, true);

			getContentPane().add(setupPane());
			listActivePathname();
			// Runs after setupPane(), because setButtonStatus() dereferences btnOK and
			// txtPathname. With the field still empty, OK starts disabled.
			setButtonStatus();
		}
		
		private JPanel setupPane() {
			
			lbFile = new JLabel("Active Files");
			
			lstFile = new JList();
			lstFile.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lstFile.setToolTipText("Select a file to activate");
			lstFile.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events while the selection is still changing are ignored; only
					// the final selection updates the field.
					if (!e.getValueIsAdjusting()) {
						// Update Path field if any item is selected
						if (lstFile.getMinSelectionIndex() >= 0)
							txtPathname.setText((String) lstFile.getSelectedValue());

						setButtonStatus();
					}
				}
			});
			scrlFile = new JScrollPane(lstFile);
			scrlFile.setPreferredSize(new Dimension(300, 150));
			
			lbPathname = new JLabel("Pathname of file to clear");
			
			txtPathname = new U2A_TextField();
			// Document listeners fire only on later edits. By then btnOK, which is created further
			// down this method, exists.
			txtPathname.getDocument().addDocumentListener(new myDocumentListener());
			txtPathname.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Pressing Enter in the pathname field acts as OK, but only while OK is
					// enabled, i.e. the field is non-empty.
					if (btnOK.isEnabled())
						btnOK.doClick();
				}
			});
			
			// child panels
			JPanel paneFile = new JPanel(new BorderLayout());
			paneFile.add(lbFile, BorderLayout.NORTH);
			paneFile.add(scrlFile, BorderLayout.CENTER);

			JPanel panePath = new JPanel(new BorderLayout());
            panePath.add(lbPathname, BorderLayout.NORTH);
            panePath.add(txtPathname, BorderLayout.SOUTH);

			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			
			ActionListener actList = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					Object source = evt.getActionCommand();
					
					// The action command is the button label, because no explicit command is set.
					// Renaming "OK" or "Cancel" silently breaks this dispatch.
					if (((String)source).equals("OK")) {
						// The dialog stays open when do_OK() returns false, so the user can
						// correct the pathname after a failure.
						if (do_OK()) {
							dialogReturn = JOptionPane.OK_OPTION;
							setVisible(false);
						}
					} else if (((String)source).equals("Cancel")) {
						dialogReturn = JOptionPane.CANCEL_OPTION;
						setVisible(false);
					}
					setButtonStatus();
				}
			};

			btnOK.addActionListener(actList);
			btnCancel.addActionListener(actList);
			
			// panels for buttons
			int iGap = 5;
			// One column and as many rows as buttons, with iGap (5 px) between rows.
			JPanel paneG = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneG.add(btnOK);
			paneG.add(btnCancel);
			
			JPanel paneBtn = new JPanel(new BorderLayout());
			paneBtn.add(paneG, BorderLayout.NORTH);
			paneBtn.setBorder(BorderFactory.createEmptyBorder(12, iGap, 0, 0));

			JPanel paneC = new JPanel(new BorderLayout());
			paneC.add(paneFile, BorderLayout.CENTER);
			paneC.add(paneBtn, BorderLayout.EAST);
			paneC.setBorder(BorderFactory.createEmptyBorder(0, 0, iGap, 0));
			
			// parent panel inside the JDialog
			JPanel pane = new JPanel(new BorderLayout());
			pane.add(paneC, BorderLayout.CENTER);
			pane.add(panePath, BorderLayout.SOUTH);
			pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			return pane;
		}
		
		private void listActivePathname() {
			Vector lst = new Vector();
			StringBuffer activeFiles = new StringBuffer();

	    	// Zero return means success. On failure an error is shown and the list is still set
	    	// below, empty.
	    	if (db.operateGeneric(127, "", activeFiles) == 0) {
	    		U2A_DynArray dynFiles = new U2A_DynArray(db, activeFiles.toString());
	    		// Dynamic-array positions are 1-based, so the loop runs from 1 to dcount
	    		// inclusive. Each entry shown is extract(i, 5, 0) of element i.
	    		for (int i = 1; i <= dynFiles.dcount(db.marks[1]); i++) {
	    			lst.addElement(dynFiles.extract(i, 5, 0).toString());
	    		}
	    	} else
	    		UDA_Utilities.reportError(dialogTitle, "Unable to get information on active files");
	    		
			lstFile.setListData(lst);
			// With no selection, the listener sees index -1 and leaves the pathname field as it
			// was.
			lstFile.clearSelection();
		}
		
	    private boolean do_OK() {
	    	boolean bDone = false;
	    	
	    	// An empty pathname returns false without any message. OK is disabled in that state
	    	// anyway.
	    	if (txtPathname.getText().length() > 0) {
	    		// Null is passed because this call returns no data, only a status code.
	    		if (db.operateGeneric(135, txtPathname.getText(), null) == 0) {
	    			UDA_Utilities.reportInformation(dialogTitle, "File inconsistency flag cleared");
	    			bDone = true;
	    		} else {
					UDA_Utilities.reportError(dialogTitle, "Failed to clear file inconsistency flag");
	    			bDone = false;
	    		}
	    	}
	    	return bDone;
	    }
	    
		protected void setButtonStatus() { 
			// OK is enabled exactly when the pathname is non-empty. Whitespace counts as
			// non-empty.
			if (txtPathname.getText().length() > 0)
				btnOK.setEnabled(true);				
			else
				btnOK.setEnabled(false);								
		}
		
	}
	
	
	
	class RecoverDiskForm extends LogCommonDialog {
		
		// File Options
		private JRadioButton rbAll;
		private JRadioButton rbSelected;
		private JRadioButton rbPath;
		private JLabel lbSelected;
		private JLabel lbPath;
		
		private U2A_TextField txtSelected;
		private U2A_TextField txtPath;

		private JRadioButton rbSingleID;
		private JRadioButton rbListID;
		private JPanel idbgpane;
		private U2A_TextField txtIDField; 
		
		// Log File Seclection
		private JLabel lbLogDir;
		private JLabel lbFirst;
		private JLabel lbLast;
		
		private U2A_TextField txtLogDir;
		
		private UDA_Spinner spFirst;
		private UDA_Spinner spLast;
		
		private JButton btnIdentify;
		private JButton btnRestore;
		private JButton btnDelete;

		// Date & Time
		DateTimePanel startDateTimePane, endDateTimePane;

		// Reporting
		private JLabel lbRepLevel;
		private UDA_Spinner spRepLevel;
		
		private JCheckBox ckbVerify;
		private JCheckBox ckbOutput;
		
		// Buttons
		private JButton btnClose;
		private JButton btnRollfwd;
		private JButton btnHelp;
	
		public RecoverDiskForm(Frame frame, String dlgTitle) {
			super(frame, dlgTitle, true);

			getContentPane().add(setupPane());
			setButtonStatus();
		}
		
		private JPanel setupPane() {

			// Overall methodology - create all child panels
			// then create intermediate level panels
			// finally create final panel
			
			ActionListener actList;
			
			// rbAll is preselected. The group formed below keeps exactly one of the three choices
			// selected.
			rbAll = new JRadioButton("All Recoverable Files", true);
			rbAll.setMnemonic(KeyEvent.VK_A);
			rbAll.setToolTipText("Apply updates to all recoverable files");

			rbSelected = new JRadioButton("Selected Files", false);
			rbSelected.setMnemonic(KeyEvent.VK_S);
			rbSelected.setToolTipText("Apply updates to files in named select list");

			rbPath = new JRadioButton("Single File", false);
			rbPath.setMnemonic(KeyEvent.VK_F);
			rbPath.setToolTipText("Apply updates to a single recoverable file");
			
			// Setting up a single ActionListener for all three buttons - generic
			actList = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setButtonStatus();
				}
			};
			
			rbAll.addActionListener(actList);
			rbSelected.addActionListener(actList);
			rbPath.addActionListener(actList);
			
			lbSelected = new JLabel("Select List:   ");
			lbSelected.setHorizontalAlignment(SwingConstants.RIGHT);
			lbPath = new JLabel("Pathname:   ");
			lbPath.setHorizontalAlignment(SwingConstants.RIGHT);

			txtSelected = new U2A_TextField(20);
			txtSelected.setToolTipText("Named select list containing pathnames of files to apply updates to");
			txtSelected.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { setButtonStatus(); }

				public void removeUpdate(DocumentEvent e) { setButtonStatus(); }

				public void changedUpdate(DocumentEvent e) { setButtonStatus(); }
			});
			
			txtPath = new U2A_TextField();
			txtPath.setToolTipText("Full pathname of file to apply updates to");
			txtPath.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { setButtonStatus(); }

				public void removeUpdate(DocumentEvent e) { setButtonStatus(); }

				public void changedUpdate(DocumentEvent e) { setButtonStatus(); }
			});
			
			// The following components are added for UV/102
			if (db.isUV102()) {

	            rbSingleID = new JRadioButton("Single ID", true);
				rbListID = new JRadioButton("ID select list name", false);

				actList = new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						changeToolTipForIDField();
					}
				};
				
				rbSingleID.addActionListener(actList);
				rbListID.addActionListener(actList);
				
				// A separate group from the file-choice radios, so the ID choice does not deselect
				// a file choice.
				ButtonGroup rbGroupID = new ButtonGroup();
				rbGroupID.add(rbSingleID);
				rbGroupID.add(rbListID);

				idbgpane = new JPanel(new BorderLayout());
				idbgpane.add(rbSingleID, BorderLayout.WEST);
				idbgpane.add(rbListID, BorderLayout.CENTER);

				txtIDField = new U2A_TextField();
	            txtIDField.setToolTipText("Specify a single record ID. Only the specified ID from the specified file will be restored."); 
			}
			
			// Grouping the radio buttons together
			ButtonGroup rbGroup = new ButtonGroup();
			rbGroup.add(rbAll);
			rbGroup.add(rbSelected);
			rbGroup.add(rbPath);

			// Prepare the panel holding all File Options Objects
			int iGap = 5;
			
			JPanel paneFiles = new JPanel(new BorderLayout());

			JPanel paneFileOptions = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneFileOptions.add(rbAll);
			paneFileOptions.add(rbSelected);
			paneFileOptions.add(lbSelected);
			paneFileOptions.add(rbPath);
			paneFileOptions.add(lbPath);
			// Two blank labels keep this column's row count equal to paneFileFields. Each row then
			// pairs with the same row there: 5 rows each, or 7 with UV/102. For example,
			// lbSelected and txtSelected both sit in row 3.
			if (db.isUV102()) {
				paneFileOptions.add(new JLabel());
				paneFileOptions.add(new JLabel());
			}
			
			JPanel paneFileFields = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneFileFields.add(new JLabel());
			paneFileFields.add(new JLabel());
			paneFileFields.add(txtSelected);
			paneFileFields.add(new JLabel());
			paneFileFields.add(txtPath);
			if (db.isUV102()) {
				paneFileFields.add(idbgpane);
				paneFileFields.add(txtIDField);
			}

			paneFiles.add(paneFileOptions, BorderLayout.WEST);
			paneFiles.add(paneFileFields, BorderLayout.CENTER);
			
			TitledBorder fileborder;
			fileborder = new TitledBorder(null, "Files To Recover", TitledBorder.LEFT, TitledBorder.TOP);
			// The same inner margin is reused for the log file and date/time panels.
			EmptyBorder emptyBorder = new EmptyBorder(0, iGap, iGap, iGap);
			paneFiles.setBorder(new CompoundBorder(fileborder, emptyBorder));

			// Group All Log file related items
			lbLogDir = new JLabel("Log File Directory: ");
			lbFirst = new JLabel("First Log: ");
			lbLast = new JLabel("Last Log: ");
			
			// Directory of Logs
			txtLogDir = new U2A_TextField(LoggingDir);
			txtLogDir.setToolTipText("Full pathname of directory containing log files");
			txtLogDir.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					setButtonStatus();
				}

				public void removeUpdate(DocumentEvent e) {
					setButtonStatus();
				}

				public void changedUpdate(DocumentEvent e) {
					setButtonStatus();
				}
			});
			
			// Spinners for first and last log
			spFirst = new UDA_Spinner(1 , 5, 1, CurrentLog, false);
			// Lets the user enter log numbers above the spinner's configured maximum.
			spFirst.setAllowExceedMax(true);
			spFirst.setValue(1);
			spFirst.valueText.setToolTipText("Number of first log file to be used");
			
			spLast= new UDA_Spinner(1, 5, 1, CurrentLog, false);
			spLast.setAllowExceedMax(true);
			spLast.setValue(1);
			spLast.valueText.setToolTipText("Number of last log file to be used");
			
			// Buttons for the log file recovery operations
			btnIdentify = new JButton("Identify");
			btnIdentify.setToolTipText("Identify earliest and latest checkpointed logs");
			
			btnRestore = new JButton("Restore...");
			btnRestore.setActionCommand("Restore");
			btnRestore.setToolTipText("Restore log files from tape");
			
			btnDelete = new JButton("Delete...");
			btnDelete.setActionCommand("Delete");
			btnDelete.setToolTipText("Delete restored log files");
			
			actList = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String source = evt.getActionCommand();
					
					// "Identify" is matched on its label. Restore and Delete have explicit
					// commands set because their labels end in "...".
					if (source.equals("Identify")) {
						identifyLogs();
					} else if (source.equals("Restore")) {
						restoreLogs();
					} else if (source.equals("Delete")) {
						deleteLogs();
					}

					setButtonStatus();
				}
			};

			btnIdentify.addActionListener(actList);
			btnRestore.addActionListener(actList);
			btnDelete.addActionListener(actList);

			// Grouping two spinners in a child panel
			JPanel paneSpin = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneSpin.add(spFirst);
			paneSpin.add(spLast);
			
			JPanel paneSpinCont = new JPanel(new BorderLayout());
			paneSpinCont.add(paneSpin, BorderLayout.NORTH);

			// Grouping three buttons in another child panel
			JPanel paneBtn = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneBtn.add(btnIdentify);
			paneBtn.add(btnRestore);
			paneBtn.add(btnDelete);

			// Packing these two vertical groups in a subparent Panel
			JPanel paneL = new JPanel(new BorderLayout());
			paneL.add(paneSpinCont, BorderLayout.WEST);
			paneL.add(paneBtn, BorderLayout.EAST);
			paneL.setBorder(BorderFactory.createEmptyBorder(iGap, 0, 0, 0));
			
			JPanel paneLogDir = new JPanel(new BorderLayout());
			paneLogDir.add(txtLogDir, BorderLayout.NORTH);
			paneLogDir.add(paneL, BorderLayout.SOUTH);
			
			JPanel paneLabel = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneLabel.add(lbLogDir);
			paneLabel.add(lbFirst);
			paneLabel.add(lbLast);

			JPanel paneLabelCont = new JPanel(new BorderLayout());
			paneLabelCont.add(paneLabel, BorderLayout.NORTH);
			
			// Parent Panel for Log File Items
			JPanel paneLogFiles = new JPanel(new BorderLayout());
			paneLogFiles.add(paneLogDir, BorderLayout.CENTER);
			paneLogFiles.add(paneLabelCont, BorderLayout.WEST);
			
			TitledBorder logborder;
			logborder = new TitledBorder(null, "Log Files to Rollforward From", TitledBorder.LEFT, TitledBorder.TOP);
			paneLogFiles.setBorder(new CompoundBorder(logborder, emptyBorder));

			// Date and Time Options are for UV 10.2 only
			JPanel paneDateTime = null;
			
			if (db.isUV102()) {
				// Date & Time Components
				startDateTimePane = new DateTimePanel(this, "0:0:0");
				endDateTimePane = new DateTimePanel(this, "23:59:59");
				
				JPanel paneDTLabel = new JPanel(new GridLayout(0, 1, 0, iGap));
				paneDTLabel.add(new JLabel("Start"));
				paneDTLabel.add(new JLabel(""));
				paneDTLabel.add(new JLabel(""));
				paneDTLabel.add(new JLabel("End"));

				JPanel paneDTLabelCont = new JPanel(new BorderLayout());
				paneDTLabelCont.add(paneDTLabel, BorderLayout.NORTH);
				paneDTLabelCont.setBorder(BorderFactory.createEmptyBorder(iGap, 0, 0, 10));
				
				JPanel paneDTOpt = new JPanel(new GridLayout(0, 1, 0, iGap));
				paneDTOpt.add(startDateTimePane);
				paneDTOpt.add(endDateTimePane);

				paneDateTime = new JPanel(new BorderLayout());
				paneDateTime.add(paneDTLabelCont, BorderLayout.WEST);
				paneDateTime.add(paneDTOpt, BorderLayout.CENTER);

				TitledBorder dtborder;
				dtborder = new TitledBorder(null, "Date/Time", TitledBorder.LEFT, TitledBorder.TOP);
				paneDateTime.setBorder(new CompoundBorder(dtborder, emptyBorder));
			}
			
			// Reporting Options
			lbRepLevel = new JLabel("Reporting Level: ");
			// setValue(0) right after construction starts the reporting level at 0.
			spRepLevel = new UDA_Spinner(0, 2, 0, 3, false);
			spRepLevel.setValue(0);
			spRepLevel.setToolTipText("Level of reporting");
			
			ckbVerify = new JCheckBox("Verify Log Numbers", false);
			ckbVerify.setMnemonic(KeyEvent.VK_V);
			ckbVerify.setToolTipText("Verify log numbers");
			
			ckbOutput = new JCheckBox("Output to Screen", true);
			ckbOutput.setMnemonic(KeyEvent.VK_O);
			ckbOutput.setToolTipText("Output to screen. If unchecked, output goes to uvrolf.info file");
			
			// Putting everything into one panel
			JPanel paneRepChk = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneRepChk.add(ckbVerify);
			paneRepChk.add(ckbOutput);

			JPanel paneRepSpin = new JPanel(new BorderLayout());
			paneRepSpin.add(lbRepLevel, BorderLayout.WEST);
			paneRepSpin.add(spRepLevel, BorderLayout.EAST);
			
			JPanel paneRepSpinCont = new JPanel(new BorderLayout());
			paneRepSpinCont.add(paneRepSpin, BorderLayout.NORTH);
			
			JPanel paneRep = new JPanel(new BorderLayout());
			paneRep.add(paneRepSpinCont, BorderLayout.WEST);
			paneRep.add(paneRepChk, BorderLayout.EAST);
			
			// Buttons for top level opertaions
			btnClose = new JButton("Close");
			btnClose.setToolTipText("Return to previous screen");
			
			btnRollfwd = new JButton("Rollfwd");
			btnRollfwd.setToolTipText("Apply updates from selected log files");
			
			btnHelp = new JButton("Help");
			
			actList = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String source = evt.getActionCommand();
					
					// These three commands are the button labels, so changing a label text breaks
					// the match. Only Close hides the dialog; Rollfwd leaves it open.
					if (source.equals("Close")) {
						dialogReturn = JOptionPane.CANCEL_OPTION;
						setVisible(false);
					} else if (source.equals("Rollfwd")) {
						do_Rollforward();
					} else if (source.equals("Help")) {
						db.showHelpTopic("Recovering Log Files from Disk");
					}

					setButtonStatus();
				}
			};

			btnClose.addActionListener(actList);
			btnRollfwd.addActionListener(actList);
			btnHelp.addActionListener(actList);
			
			JPanel paneRightBtn = new JPanel(new GridLayout(0, 1, 0, iGap));
			paneRightBtn.add(btnClose);
			paneRightBtn.add(btnRollfwd);
			paneRightBtn.add(btnHelp);

			// Packaging these three buttons in a subparent panel to
			// take care of spacing that is needed
			JPanel paneBtnCont = new JPanel(new BorderLayout());
			paneBtnCont.add(paneRightBtn, BorderLayout.NORTH);
			paneBtnCont.setBorder(BorderFactory.createEmptyBorder(10, iGap, 0, 0));

			// Logical Grouping of items
			JPanel paneFirst = new JPanel(new BorderLayout());
			paneFirst.add(paneFiles, BorderLayout.NORTH);
			paneFirst.add(paneLogFiles, BorderLayout.SOUTH);

			JPanel paneSecond = new JPanel(new BorderLayout());
			
			// paneDateTime is still null unless isUV102() is true.
			if (paneDateTime != null)
				paneSecond.add(paneDateTime, BorderLayout.NORTH);
			paneSecond.add(paneRep, BorderLayout.SOUTH);

			JPanel paneFS = new JPanel(new BorderLayout());
			paneFS.add(paneFirst, BorderLayout.NORTH);
			paneFS.add(paneSecond, BorderLayout.SOUTH);

			// Final parent panel
			JPanel pane = new JPanel(new BorderLayout());
			pane.add(paneFS, BorderLayout.CENTER);
			pane.add(paneBtnCont, BorderLayout.EAST);
			pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return pane;
		}
		
	}

	
}
