package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Generic SSL certificate adapter
 * 
 */
public abstract class U2A_SSLAdapter extends UDA_Panel {
	
	/** Gap distance */
	private int gap;
	
	/** U2Connection */
	protected UDA_Database db;
	
	/**
	 * A label with check box
	 *
	 */
	class CheckLabel extends JPanel {
		JCheckBox ckb;
		JLabel lbl;
		
		public CheckLabel(String label) {
			ckb = new JCheckBox();
			lbl = new JLabel(label);
			
			// Both parts start disabled. setSelected enables only the label, so the check box is
			// never enabled by this class and only shows progress.
			ckb.setEnabled(false);
			lbl.setEnabled(false);
			
			this.setLayout(new BorderLayout());
			this.add(ckb, BorderLayout.WEST);
			this.add(lbl, BorderLayout.CENTER);
		}
		
		public void setSelected(boolean selected) {
			ckb.setSelected(selected);
			lbl.setEnabled(selected);
		}
		
		public void setBackColor(Color c) {
			ckb.setBackground(c);
			this.setBackground(c);
		}
	}
	
	/**
	 * Create Certificate Dialog
	 *
	 */
	private class CreateCertificate extends U2A_CommonDialog {
		PathBrowser txtCertReq;
		PathBrowser txtCertResult;
		
		UDA_Spinner txtDays;
		JPanel daysWrap;
		
		DatePanel dtFrom;
		DatePanel dtTo;
		
		JRadioButton rbSelfSign;
		JRadioButton rbCASign;
		JRadioButton rbCASignLeaf;
		
		PathBrowser txtPrivKeyFile;
		PathBrowser txtCertFile;
		JLabel lbCertFile;
		JPasswordField txtPrivPass;
		
		JCheckBox ckbSubjectAlt;
		JLabel lbSubjectAlt;
		U2A_TextField txtSubjectAlt;
		
		JCheckBox ckbKeyUsage;
		JLabel lbKeyUsage;
		U2A_TextField txtKeyUsage;
		
		JCheckBox ckbBasicConstraints;
		JLabel lbBasicConstraints;
		U2A_TextField txtBasicConstraints;
		
		JCheckBox ckbSubjectKey;
		JLabel lbSubjectKey;
		U2A_TextField txtSubjectKey;
		
		JCheckBox ckbAuthorityKey;
		JLabel lbAuthorityKey;
		U2A_TextField txtAuthorityKey;
		
		JButton btnCreate;
		JButton btnShow;
		JButton btnHelp;
		
		// Wizard Panels
		WizardPanel panDescription;
		WizardPanel panFile;
		WizardPanel panRequest;
		WizardPanel panValidity;
		WizardPanel panAction;
		WizardPanel panKey;
		WizardPanel panExtension;
		WizardPanel panPassword;
		WizardPanel panFinish;
		JPanel      mainPanel;
		
		JPanel panProgress;
		CheckLabel [] ckbProgress;
		JPanel panContainer;
		int panIndex;
		JButton btnBack;
		JButton btnNext;
		JButton btnCancel;
		
		JPanel setupPane() {
			DocumentListener textChanged = new DocumentListener() {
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
			};
			
			ActionListener enterPressed = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in any text field wired to this listener acts as Next, but only while
					// Next is enabled.
					if (btnNext.isEnabled())
						btnNext.doClick();
				}
			};
			
			// request and result file fields
			txtCertReq = new PathBrowser(db, "", 2);
			txtCertResult = new PathBrowser(db, "", 2);
			
			txtCertReq.pathField.getDocument().addDocumentListener(textChanged);
			txtCertResult.pathField.getDocument().addDocumentListener(textChanged);
			txtCertReq.pathField.addActionListener(enterPressed);
			txtCertResult.pathField.addActionListener(enterPressed);
			
			// second panel is just validity period
			new TitledBorder(null, "Files", TitledBorder.LEFT, TitledBorder.TOP);
			Border inBorder = new EmptyBorder(0, gap, gap, gap);
			
			// set up date selectors
			JPanel dateFrom = new JPanel(new BorderLayout());
			dtFrom = new DatePanel();
			dateFrom.add(dtFrom, BorderLayout.EAST);
			dateFrom.add(new JLabel("From  "), BorderLayout.WEST);
			JPanel dateTo = new JPanel(new BorderLayout());
			dtTo = new DatePanel();
			dateTo.add(dtTo, BorderLayout.EAST);
			dateTo.add(new JLabel("To  "), BorderLayout.WEST);
			JPanel datePanel = new JPanel(new GridLayout(0, 1, 0, gap));
			datePanel.add(dateFrom);
			datePanel.add(dateTo);
			Border dateTitle = new TitledBorder(null, "", TitledBorder.LEFT, TitledBorder.TOP);
			datePanel.setBorder(new CompoundBorder(dateTitle, inBorder));
			
			// days selector
			txtDays = new UDA_Spinner(365, 5);
			// The days count cannot go below 1.
			txtDays.setMinimum(1);
			JPanel daysPanel = new JPanel(new BorderLayout());
			daysPanel.add(txtDays, BorderLayout.WEST);
			daysPanel.add(new JLabel("  days"), BorderLayout.EAST);
			daysWrap = new JPanel(new BorderLayout());
			daysWrap.add(daysPanel, BorderLayout.NORTH);
			
			// orPanel is just "or"s between data selectors and validity days
			JPanel orPanel = new JPanel(new BorderLayout());
			JLabel or = new JLabel(" or ");
			or.setHorizontalAlignment(SwingConstants.CENTER);
			orPanel.add(or, BorderLayout.NORTH);
			
			JPanel validPanel = new JPanel(new BorderLayout());
			validPanel.add(daysWrap, BorderLayout.WEST);
			Border validTitle = new TitledBorder(null, "Validity Period", TitledBorder.LEFT, TitledBorder.TOP);
			validPanel.setBorder(new CompoundBorder(validTitle, inBorder));
			
			// Certificate type options
			JPanel certTypePanel = new JPanel(new GridLayout(1, 0, gap, 0));
			rbSelfSign = new JRadioButton("Self Sign", true);
			rbCASign = new JRadioButton("CA Sign", false);
			rbCASignLeaf = new JRadioButton("Leaf CA Sign", false);
			certTypePanel.add(rbSelfSign);
			certTypePanel.add(rbCASign);
			certTypePanel.add(rbCASignLeaf);
			
			rbSelfSign.setToolTipText("<html>Self-signed certificate: Can be used as root CA certificate to <br>" +
					"sign other certificates or as a test certificate.</html>");
			rbCASign.setToolTipText("<html>CA-signed certificate: Must be signed by an existing CA certificate. <br>" +
					"Generally used as intermediate CA certificate.</html>");
			rbCASignLeaf.setToolTipText("<html>Leaf-CA-Signed certificate: Must be signed by an existing CA certificate. <br>" +
					"Cannot be used to sign other certificates. Generally used by an SSL server <br>" +
					"or client as owner certificate (sometimes called self-cerfiticate).</html>");

			ButtonGroup certType = new ButtonGroup();
			certType.add(rbCASign);
			certType.add(rbSelfSign);
			certType.add(rbCASignLeaf);
			ActionListener certTypeChanged = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					setButtonStatus();
				}
			};
			rbCASign.addActionListener(certTypeChanged);
			rbSelfSign.addActionListener(certTypeChanged);
			rbCASignLeaf.addActionListener(certTypeChanged);
			
			// Certificate sign file options
			txtPrivKeyFile = new PathBrowser(db, "", 2);
			txtCertFile = new PathBrowser(db, "", 2);
			txtPrivPass = new JPasswordField(10);
			JPanel txtPrivPassWrap = new JPanel(new BorderLayout());
			txtPrivPassWrap.add(txtPrivPass, BorderLayout.WEST);
			
			txtPrivKeyFile.pathField.getDocument().addDocumentListener(textChanged);
			txtPrivKeyFile.pathField.addActionListener(enterPressed);
			txtCertFile.pathField.getDocument().addDocumentListener(textChanged);
			txtCertFile.pathField.addActionListener(enterPressed);
			txtPrivPass.getDocument().addDocumentListener(textChanged);
			txtPrivPass.addActionListener(enterPressed);
			
			JPanel signInputPanel = new JPanel(new BorderLayout());
			JPanel signLabelPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			String[] signLabels = {"Action  ",
					"CA Certificate File  ",
					"Private Key File  ",
					"Password for Private Key  "};
			signLabelPanel.add(new JLabel(signLabels[0]));
			signLabelPanel.add(lbCertFile = new JLabel(signLabels[1]));
			signLabelPanel.add(new JLabel(signLabels[2]));
			signLabelPanel.add(new JLabel(signLabels[3]));
			
			JPanel signFieldPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			signFieldPanel.add(certTypePanel);
			signFieldPanel.add(txtCertFile);
			signFieldPanel.add(txtPrivKeyFile);
			signFieldPanel.add(txtPrivPassWrap);
			
			signInputPanel.add(signFieldPanel, BorderLayout.CENTER);
			signInputPanel.add(signLabelPanel, BorderLayout.WEST);
			
			// Buttons
			btnCreate = new JButton("Create");
			btnCreate.setMnemonic('t');
			btnShow = new JButton("Show");
			btnShow.setMnemonic('S');
			btnShow.setToolTipText("Display the details of selected certificate");
			btnHelp = new JButton("Help");
			btnHelp.setMnemonic('H');
			
			ActionListener actions = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					JButton bt = (JButton) ae.getSource();
					if (bt == btnCreate)
						createCertificate();
					else if (bt == btnShow)
						showCertificate();
					else if (bt == btnHelp)
						db.showHelpTopic("Creating a Certificate");
				}
			};
			btnCreate.addActionListener(actions);
			btnShow.addActionListener(actions);
			btnHelp.addActionListener(actions);
			
			JPanel buttons = new JPanel(new GridLayout(0, 1, 0, gap));
			buttons.add(btnCreate);
			buttons.add(btnShow);
			buttons.add(btnHelp);
			JPanel buttonsWrap = new JPanel(new BorderLayout());
			buttonsWrap.add(buttons, BorderLayout.NORTH);
			buttonsWrap.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
			
			btnBack = new JButton("< Back");
			btnBack.setMnemonic('B');
			btnBack.setActionCommand("Back");
			btnNext = new JButton("Next >");
			btnNext.setMnemonic('N');
			btnNext.setActionCommand("Next");
			btnCancel = new JButton("Cancel");
			btnCancel.setMnemonic('C');
			btnCancel.setActionCommand("Cancel");
			
			ActionListener wizardAction = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String cmd = ae.getActionCommand();
					if (cmd.equals("Back"))
						loadPrevPanel();
					else if (cmd.equals("Next"))
						loadNextPanel();
					else if (cmd.equals("Cancel"))
						setVisible(false);
				}
			};
			
			btnBack.addActionListener(wizardAction);
			btnNext.addActionListener(wizardAction);
			btnCancel.addActionListener(wizardAction);
			
			// arrange the panels and combine them together
			JPanel wizardButtons = new JPanel(new GridLayout(1, 0, gap, 0));
			// A Swing component has one parent, so adding btnHelp here removes it from the buttons
			// panel above.
			wizardButtons.add(btnHelp);
			wizardButtons.add(new JLabel());
			wizardButtons.add(btnBack);
			wizardButtons.add(btnNext);
			wizardButtons.add(btnCancel);
			JPanel wizardButtonsWrap = new JPanel(new BorderLayout());
			wizardButtonsWrap.add(wizardButtons, BorderLayout.EAST);
			
			Color progressColor = new Color(0, 128, 128);
			
			JPanel checkArea = new JPanel(new GridLayout(0, 1, 0, gap));
			checkArea.setBackground(progressColor);
			// Eight steps, matching the panIndex values 0 to 7 used by the navigation methods.
			ckbProgress = new CheckLabel[8];
			
			ckbProgress[0] = new CheckLabel("Certificate File Name");
			ckbProgress[1] = new CheckLabel("Certificate Request File");
			ckbProgress[2] = new CheckLabel("Validity Period");
			ckbProgress[3] = new CheckLabel("Certificate Type");
			ckbProgress[4] = new CheckLabel("Key File");
			ckbProgress[5] = new CheckLabel("Certificate Extensions");
			ckbProgress[6] = new CheckLabel("Password");
			ckbProgress[7] = new CheckLabel("Finish");
			
			for (int i = 0; i < ckbProgress.length; i++) {
				ckbProgress[i].setEnabled(false);
				ckbProgress[i].setBackColor(progressColor);
				checkArea.add(ckbProgress[i]);
			}
			
			JPanel checkAreaWrap = new JPanel(new BorderLayout());
			checkAreaWrap.add(checkArea, BorderLayout.NORTH);
			checkAreaWrap.setBackground(progressColor);
			checkAreaWrap.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			// panProgress is the left side panel of the wizard
			panProgress = new JPanel(new BorderLayout());
			panProgress.add(checkAreaWrap, BorderLayout.CENTER);
			panProgress.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 10));
			
			// container panel for the wizard screens, which are changeable
			panContainer = new JPanel(new BorderLayout());
			
			panDescription = setupWizardDesc();
			panFile = setupWizardFile();
			panRequest = setupWizardRequest();
			panValidity = setupWizardValidity();
			panAction = setupWizardAction();
			panExtension = setupWizardExtension();
			panPassword = setupWizardPassword();
			
			// -1 marks the description panel, the only position where Back is disabled.
			panIndex = -1;
			panContainer.add(panDescription);
			btnBack.setEnabled(false);
			
			// upper area contains the wizard screen and the progress checklist
			JPanel wizardWrap = new JPanel(new BorderLayout());
			wizardWrap.add(panContainer, BorderLayout.NORTH);
			
			JPanel upper = new JPanel(new BorderLayout());
			upper.add(wizardWrap, BorderLayout.CENTER);
			upper.add(panProgress, BorderLayout.WEST);
			
			JPanel bottomWrap = new JPanel(new BorderLayout());
			bottomWrap.add(new JSeparator(), BorderLayout.NORTH);
			bottomWrap.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
			
			JPanel bottom = new JPanel(new BorderLayout());
			bottom.add(bottomWrap, BorderLayout.NORTH);
			bottom.add(wizardButtonsWrap, BorderLayout.SOUTH);
			
			JPanel all = new JPanel(new BorderLayout());
			all.add(upper, BorderLayout.CENTER);
			all.add(bottom, BorderLayout.SOUTH);
			all.setPreferredSize(new Dimension(600, 450));
			all.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			return all;
		}
		
		void loadPrevPanel() {
			JPanel panNext;
			
			switch (panIndex) {
				case 0:
					panNext = panDescription;
					break;
				case 1:
					panNext = panFile;
					break;
				case 2:
					panNext = panRequest;
					break;
				case 3:
					panNext = panValidity;
					break;
				case 4:
					panNext = panAction;
					break;
				case 5: 
					// Going back from the key panel on a self-signed certificate also unchecks the
					// skipped extension step. The recursive call with index 4 then lands on the
					// action panel, mirroring the forward skip.
					if (rbSelfSign.isSelected()) { // self-signed certificates skip the extension panel
						ckbProgress[panIndex].setSelected(false);
						panIndex--;
						loadPrevPanel();
						return;
					}
					panNext = panExtension;
					break;
				case 6:
					// The key panel is rebuilt each time it is entered, from either direction, so
					// any earlier instance is replaced.
					panKey = setupWizardKey();
					panNext = panKey;
					// Leaving the password panel backwards restores the Next caption that
					// loadNextPanel changed to Create.
					btnNext.setText("Next >");
					btnNext.setMnemonic('N');
					break;
				case 7:
					panNext = panPassword;
					// Coming back from the finish panel to the password panel, the button creates
					// again, so its caption returns to Create.
					btnNext.setText("Create");
					btnNext.setMnemonic('t');
					break;
				default:
					panNext = new JPanel();
			}
			
			// The step being left is unchecked before the index moves back. Back is disabled again
			// once the index reaches -1.
			ckbProgress[panIndex].setSelected(false);
			panIndex--;
			if (panIndex > -1) {
				btnBack.setEnabled(true);
			} else {
				btnBack.setEnabled(false);
			}
			
			// The container holds one wizard screen at a time, so the old screen is removed before
			// the new one is added.
			panContainer.removeAll();
			panContainer.add(panNext);
			panNext.validate();
			
			mainPanel.validate();
			mainPanel.repaint();
		}
		
		/**
		 * panIndex is the last checked progress step. -1 shows the description, 0 the file, 1 the
		 * request, 2 the validity, 3 the action, 4 the extension, 5 the key, 6 the password and 7
		 * the finish panel. The index advances only when toNext stays true.
		 */
		void loadNextPanel() {
			JPanel panNext = null;
			boolean toNext = true;
			
			switch (panIndex) {
				case -1:
					panNext = panFile;
					break;
				case 0:
					toNext = panFile.canContinue();
					if (toNext)
						panNext = panRequest;
					break;
				case 1:
					toNext = panRequest.canContinue();
					if (toNext)
						panNext = panValidity;
					break;
				case 2:
					panNext = panAction;
					break;
				case 3:
					// Self-signed certificates skip the extension panel. The step is checked as
					// done, and the recursive call runs case 4, which still asks
					// panExtension.canContinue() before building the key panel.
					if (rbSelfSign.isSelected()) { // self-signed certificates skip the extension panel
						panIndex++;
						ckbProgress[panIndex].setSelected(true);
						loadNextPanel();
						return;
					}
					panNext = panExtension;
					break;
				case 4:
					toNext = panExtension.canContinue();
					if (toNext) {
						panKey = setupWizardKey();
						panNext = panKey;
					}
					break;
				case 5:
					toNext = panKey.canContinue();
					if (toNext) {
						panNext = panPassword;
						btnNext.setText("Create");
						btnNext.setMnemonic('t');
					}
					break;
				case 6:
					toNext = panPassword.canContinue();
					if (toNext) {
						// The certificate is created when Next is pressed on the password panel,
						// and only a successful create moves on to the finish panel.
						toNext = createCertificate();
						if (toNext) {
							panFinish = setupWizardFinish();
							panNext = panFinish;
							btnNext.setText("Finish");
							btnNext.setMnemonic('F');
						} else {
							// toNext is false after a failed create, so panNext is never added and
							// the password panel stays shown for another attempt.
							panNext = null;
						}
					}
					break;
				// Next on the finish panel hides the dialog and leaves the index unchanged.
				case 7:
					setVisible(false);
					toNext = false;
					break;
				default:
					panNext = new JPanel();
			}
			
			if (toNext) {
				panIndex++;
				ckbProgress[panIndex].setSelected(true);
				btnBack.setEnabled(true);
				
				panContainer.removeAll();
				panContainer.add(panNext);
				panNext.validate();
				
				mainPanel.validate();
				mainPanel.repaint();
			}
		}
		
		@Override
		protected void setButtonStatus() {
			boolean enabled = false;
			boolean createEnabled;
			
			// The CA certificate file is required, and editable, only for the two CA-signed types.
			// A self-signed certificate needs none.
			if (rbCASign.isSelected() || rbCASignLeaf.isSelected()) {
				lbCertFile.setEnabled(true);
				txtCertFile.setEnabled(true);
				enabled = txtCertFile.getText().length() > 0;
			} else {
				lbCertFile.setEnabled(false);
				txtCertFile.setEnabled(false);
				enabled = true;
			}
			
			// Create also needs the request file, the result file, the private key file and a
			// non-empty password.
			createEnabled = enabled && txtCertReq.getText().length() > 0 && 
					txtCertResult.getText().length() > 0 &&
					txtPrivKeyFile.getText().length() > 0 &&
					txtPrivPass.getPassword().length > 0;
			
			btnCreate.setEnabled(createEnabled);
			// Show depends only on the result file path being non-empty.
			btnShow.setEnabled(txtCertResult.getText().length() > 0);
		}
		
		private boolean createCertificate() {
			StringBuffer buf = new StringBuffer();
			int certType;
			boolean addExt = false;
			Character ch;
			
			// Value-mark separated: request file, result file, number of days,
			// type (1 - Self Sign, 2 - CA Signing, 3 - Leaf CA Signing),
			// CA certificate file, private key file, private key password,
			// followed by the selected extensions
			buf.append(txtCertReq.getText()).append(db.marks[1]);
			buf.append(txtCertResult.getText()).append(db.marks[1]);
			buf.append(String.valueOf(txtDays.getValue())).append(db.marks[1]);
			// Leaf CA is the fallback when neither of the other two buttons is selected.
			if (rbCASign.isSelected())
				certType = 2;
			else if (rbSelfSign.isSelected())
				certType = 1;
			else
				certType = 3;
			
			buf.append(String.valueOf(certType)).append(db.marks[1]);
			buf.append(txtCertFile.getText()).append(db.marks[1]);
			buf.append(txtPrivKeyFile.getText()).append(db.marks[1]);
			// append(char[]) adds the password characters themselves. Because of the trailing
			// mark, the buffer ends with a separator when no extension is chosen.
			buf.append(txtPrivPass.getPassword()).append(db.marks[1]);
			// Extensions are joined with marks[2] on UV and marks[1] otherwise. The fixed fields
			// before them always use marks[1].
			ch = db.marks[1];
			if (db.isUV())
				ch = db.marks[2];
			
			// Extension SubjectAlt
			if (ckbSubjectAlt.isSelected() &&
					txtSubjectAlt.getText().length() > 0) {
				// addExt puts the separator only between extensions. Two chosen ones give
				// name1=value1, ch, name2=value2, with no leading or trailing separator.
				if (addExt)
					buf.append(ch);
				// The label text becomes the extension name in the request, so changing the label
				// changes what is sent.
				buf.append(lbSubjectAlt.getText()).append('=').append(txtSubjectAlt.getText());
				addExt = true;
			}
			
			// Extension KeyUsage
			if (ckbKeyUsage.isSelected() &&
					txtKeyUsage.getText().length() > 0) {
				if (addExt)
					buf.append(ch);
				buf.append(lbKeyUsage.getText()).append('=').append(txtKeyUsage.getText());
				addExt = true;
			}
			
			// Extension Basic Constraints
			if (ckbBasicConstraints.isSelected() &&
					txtBasicConstraints.getText().length() > 0) {
				if (addExt)
					buf.append(ch);
				buf.append(lbBasicConstraints.getText()).append('=').append(txtBasicConstraints.getText());
				addExt = true;
			}
			
			// Extension Subject Key ID
			if (ckbSubjectKey.isSelected() &&
					txtSubjectKey.getText().length() > 0) {
				if (addExt)
					buf.append(ch);
				buf.append(lbSubjectKey.getText()).append('=').append(txtSubjectKey.getText());
				addExt = true;
			}
			
			// Extension Authority Key ID
			if (ckbAuthorityKey.isSelected() &&
					txtAuthorityKey.getText().length() > 0) {
				if (addExt)
					buf.append(ch);
				buf.append(lbAuthorityKey.getText()).append('=').append(txtAuthorityKey.getText());
				addExt = true;
			}
			
			StringBuffer out = new StringBuffer();
			// The operation code depends on whether the database is UV. The reply text in out is
			// shown to the user on both success and failure.
			int status = db.operateGeneric(db.isUV() ? 283 : 405, buf.toString(), out);
			
			if (status != 0) {
				UDA_Utilities.reportError("Creating certificate - " +
						db.toStringWithoutVersion(), 
						"Failed to create certificate.\nError message: " +
						out.toString());
			} else {
				UDA_Utilities.reportInformation("Creating certificate - " +
						db.toStringWithoutVersion(), 
						out.toString());
			}
			
			// Returns true only for status 0, which lets the wizard move on to the finish panel.
			return (status == 0);
		}
	}

}
