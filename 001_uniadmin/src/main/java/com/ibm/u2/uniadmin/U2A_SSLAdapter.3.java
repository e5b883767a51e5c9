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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class U2A_SSLAdapter extends UDA_Panel {
	private int gap;
	protected UDA_Database db;
	protected String lsLabel;

	// One step of a wizard; canContinue() validates the step before moving on
	abstract class WizardPanel extends JPanel {
		public abstract boolean canContinue();
	}

	// Read-only check box with a label, used for the wizard progress list
	class CheckLabel extends JPanel {
		JCheckBox ckb = new JCheckBox();
		JLabel lbl;

		public CheckLabel(String text) {
			lbl = new JLabel(text);
			// The check box is disabled so the user cannot toggle it. Only setSelected changes it,
			// and that also lights up the label.
			ckb.setEnabled(false);
			lbl.setEnabled(false);
			setLayout(new BorderLayout());
			add(ckb, BorderLayout.WEST);
			add(lbl, BorderLayout.CENTER);
		}

		public void setSelected(boolean selected) {
			ckb.setSelected(selected);
			lbl.setEnabled(selected);
		}

		public void setBackColor(Color color) {
			ckb.setBackground(color);
			setBackground(color);
		}
	}

	/**
	 * Wizard that generates an SSL certificate request.
	 */
	private class GenCertRequest extends U2A_CommonDialog {

		WizardPanel panDescription, panFile, panProperties, panKey, panPassword;

		JPanel panSelectKeyPair, panFinish;

		JPanel mainPanel;

		PathBrowser txtCertFile, txtPrivKeyFile, txtPubKeyFile, txtParamFile;

		JRadioButton rbMD5, rbSHA1, rbRSA, rbDSA, rbPEM, rbDER, rbOld, rbNew, rbCertPEM,
				rbCertDER;

		JPanel digeWrap, algo, panProgress, panContainer;
		UDA_Spinner spLen;

		JPasswordField txtPrivPass, txtPrivPassConfirm;

		JComboBox cboCountry;

		U2A_TextField txtState, txtLocality, txtOrg, txtUnit, txtName, txtEmail;

		JLabel lbKeyLen, lbKeyFileFmt, lbPrivPassConfirm, lbParamFile, lbPubKeyFile;

		CheckLabel[] ckbProgress;

		JButton btnCreate, btnHelp, btnBack, btnNext, btnCancel;

		String lsLabel;

		int panIndex;

		/** Builds the wizard's controls and layout. */
		JPanel setupPane() {
			// Any edit in a watched field re-evaluates which buttons are enabled.
			DocumentListener pathWatcher = new DocumentListener() {
				public void changedUpdate(DocumentEvent de) {
					setStatus(de);
				}

				public void insertUpdate(DocumentEvent de) {
					setStatus(de);
				}

				public void removeUpdate(DocumentEvent de) {
					setStatus(de);
				}

				private void setStatus(DocumentEvent de) {
					setButtonStatus();
				}
			};

			// Enter in a watched field acts like Next, but only while Next is enabled, so it
			// cannot skip validation.
			ActionListener enterKeyWatcher = new ActionListener() {
				public void actionPerformed(ActionEvent ave) {
					if (btnNext.isEnabled()) {
						btnNext.doClick();
					}
				}
			};

			// ==========================================
			// Step 0: Select Directory and File Names
			// ==========================================

			// MD5, SHA1
			JPanel digestPanel = new JPanel(new GridLayout(1, 0, gap, 0));
			digestPanel.add(rbMD5 = new JRadioButton("MD5", true));
			digestPanel.add(rbSHA1 = new JRadioButton("SHA1"));

			ButtonGroup digest = new ButtonGroup();
			digest.add(rbMD5);
			digest.add(rbSHA1);

			digeWrap = new JPanel(new BorderLayout());
			digeWrap.add(digestPanel, BorderLayout.WEST);

			JPanel certPanel = new JPanel(new GridLayout(1, 0, gap, 0));
			certPanel.add(rbCertPEM = new JRadioButton("PEM", true));
			certPanel.add(rbCertDER = new JRadioButton("DER"));

			ButtonGroup certtype = new ButtonGroup();
			certtype.add(rbCertPEM);
			certtype.add(rbCertDER);

			JPanel CertTypePanel = new JPanel(new BorderLayout());
			CertTypePanel.add(certPanel, BorderLayout.WEST);

			txtCertFile = new PathBrowser(15, db, "", 2);
			txtCertFile.pathField.getDocument().addDocumentListener(pathWatcher);
			txtCertFile.pathField.addActionListener(enterKeyWatcher);

			TitledBorder fileBorder = new TitledBorder(null, "Files", TitledBorder.LEFT,
					TitledBorder.TOP);
			EmptyBorder border = new EmptyBorder(0, gap, 0, gap);

			// ==========================================
			// Step 1: Input Certificate Properties
			// ==========================================

			// Country
			cboCountry = new JComboBox(countryCodes);
			// Starts with no country selected rather than the first code.
			cboCountry.setSelectedIndex(-1);
			cboCountry.setToolTipText("Select a country code");

			// State
			txtState = new U2A_TextField();

			// Locality
			txtLocality = new U2A_TextField();

			// Organization
			txtOrg = new U2A_TextField();

			// Organizational Unit
			txtUnit = new U2A_TextField();

			// Common Name
			txtName = new U2A_TextField();
			txtName.getDocument().addDocumentListener(pathWatcher);
			txtName.addActionListener(enterKeyWatcher);
			// Email Address
			txtEmail = new U2A_TextField();

			panProperties = setupWizardProperties();

			// ==========================================
			// Step 2: Select Key Pair
			// ==========================================

			// new KeyPair Generation, use exist one

			rbOld = new JRadioButton("Using existing key pair", true);
			rbNew = new JRadioButton("Generating new key pair", false);

			ButtonGroup keypair = new ButtonGroup();
			keypair.add(rbOld);
			keypair.add(rbNew);

			// Key pair and algorithm choices change which fields are needed, so they re-run the
			// button check too.
			ActionListener keypairlistener = new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					setButtonStatus();
				}
			};

			rbOld.addActionListener(keypairlistener);
			rbNew.addActionListener(keypairlistener);

			panSelectKeyPair = setupWizardSelectKeyPair();

			// ==========================================
			// Step 3: Select and Enter Key informtaion
			// ==========================================

			// Step 3.1: Use exist key pair
			lbKeyFileFmt = new JLabel("Key File Format  ");

			// Step 3.2: Generating new key pair

			lbKeyLen = new JLabel("Key Length");

			rbRSA = new JRadioButton("RSA", true);
			rbDSA = new JRadioButton("DSA", false);

			ButtonGroup algorithm = new ButtonGroup();
			algorithm.add(rbRSA);
			algorithm.add(rbDSA);

			rbRSA.addActionListener(keypairlistener);
			rbDSA.addActionListener(keypairlistener);

			algo = new JPanel(new GridLayout(1, 0, gap, 0));
			algo.add(rbRSA);
			algo.add(rbDSA);

			spLen = new UDA_Spinner(1024, 4, 512, 2048, false);
			// Each step of the key length changes it by 512, for example 1024 to 1536.
			spLen.setUnitIncrement(512);

			rbPEM = new JRadioButton("PEM", true);
			rbDER = new JRadioButton("DER", false);

			ButtonGroup keyfile = new ButtonGroup();
			keyfile.add(rbPEM);
			keyfile.add(rbDER);

			lbPrivPassConfirm = new JLabel("Confirm Password  ");

			txtPrivPass = new JPasswordField(8);
			txtPrivPassConfirm = new JPasswordField(8);
			txtPrivPass.getDocument().addDocumentListener(pathWatcher);
			txtPrivPass.addActionListener(enterKeyWatcher);
			txtPrivPassConfirm.getDocument().addDocumentListener(pathWatcher);
			txtPrivPassConfirm.addActionListener(enterKeyWatcher);

			lbParamFile = new JLabel("Parameter File  ");
			lbPubKeyFile = new JLabel("Public Key File  ");
			txtParamFile = new PathBrowser(30, db, "", 2);
			txtParamFile.pathField.getDocument().addDocumentListener(pathWatcher);
			txtParamFile.pathField.addActionListener(enterKeyWatcher);

			txtPrivKeyFile = new PathBrowser(30, db, "", 2);
			txtPrivKeyFile.pathField.getDocument().addDocumentListener(pathWatcher);
			txtPrivKeyFile.pathField.addActionListener(enterKeyWatcher);

			txtPubKeyFile = new PathBrowser(30, db, "", 2);
			txtPubKeyFile.pathField.getDocument().addDocumentListener(pathWatcher);
			txtPubKeyFile.pathField.addActionListener(enterKeyWatcher);

			TitledBorder propBorder = new TitledBorder(null, "Properties", TitledBorder.LEFT,
					TitledBorder.TOP);

			// ==========================================
			// Create Certificate JPanel
			// ==========================================
			btnCreate = new JButton("Create");
			// Same mnemonic as Next while Next reads "Create".
			btnCreate.setMnemonic('t');
			btnCreate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					createCertificateRequest();
				}
			});

			btnHelp = new JButton("Help");
			btnHelp.setMnemonic('H');
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					db.showHelpTopic("Creating a Certificate Request");
				}
			});

			JPanel createPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			createPanel.add(btnCreate);
			createPanel.add(btnHelp);

			JPanel btnWrap = new JPanel(new BorderLayout());
			btnWrap.add(createPanel, BorderLayout.NORTH);

			EmptyBorder eb3 = new EmptyBorder(10, 10, 0, 0);
			btnWrap.setBorder(eb3);

			// ==========================================
			// Button JPanel
			// ==========================================
			btnBack = new JButton("< Back");
			btnBack.setMnemonic('B');
			btnBack.setActionCommand("Back");
			btnNext = new JButton("Next >");
			btnNext.setMnemonic('N');
			btnNext.setActionCommand("Next");
			btnCancel = new JButton("Cancel");
			btnCancel.setMnemonic('C');
			btnCancel.setActionCommand("Cancel");

			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent ave) {
					String action = ave.getActionCommand();
					if (action.equals("Back")) {
						loadPrevPanel();
					} else if (action.equals("Next")) {
						loadNextPanel();
					} else if (action.equals("Cancel")) {
						// Cancel only hides the dialog. Its fields and step index stay as they
						// were.
						setVisible(false);
					} 
				}
			};

			btnBack.addActionListener(al);
			btnNext.addActionListener(al);
			btnCancel.addActionListener(al);

			JPanel panButtons = new JPanel(new GridLayout(1, 0, gap, 0));
			panButtons.add(btnHelp);
			panButtons.add(new JLabel());
			panButtons.add(btnBack);
			panButtons.add(btnNext);
			panButtons.add(btnCancel);

			JPanel panFinish = new JPanel(new BorderLayout());
			panFinish.add(panButtons, BorderLayout.EAST);

			// ==========================================
			// Steps JPanel
			// ==========================================

			panProgress = new JPanel(new BorderLayout());
						
			Color bckColor=new Color(0,128,128);

			// ==========================================
			// Check Box List
			// ==========================================
			JPanel center = new JPanel(new GridLayout(0, 1, 0, gap));
			center.setBackground(bckColor);
			
			// One entry per step index from 0 to 5. The order must match the case order in
			// loadNextPanel and loadPrevPanel.
			ckbProgress = new CheckLabel[6];
			ckbProgress[0] = new CheckLabel("Request File Name");
			ckbProgress[1] = new CheckLabel("Request Properties");
			ckbProgress[2] = new CheckLabel("Key Pair Selection");
			ckbProgress[3] = new CheckLabel("Key File");
			ckbProgress[4] = new CheckLabel("Password");
			ckbProgress[5] = new CheckLabel("Finish");

			for (int i = 0; i < ckbProgress.length; i++) {
				ckbProgress[i].setEnabled(false);
				ckbProgress[i].setBackColor(bckColor);
				center.add(ckbProgress[i]);
			}

			// ==========================================

			JPanel northPan = new JPanel(new BorderLayout());
			northPan.add(center, BorderLayout.NORTH);
			northPan.setBackground(bckColor);
			EmptyBorder sideborder2 = new EmptyBorder(10, 10, 10, 10);
			northPan.setBorder(sideborder2);

			panProgress.add(northPan, BorderLayout.CENTER);
			
			EmptyBorder sideborder = new EmptyBorder(0, 0, 20, 10);
			panProgress.setBorder(sideborder);

			panContainer = new JPanel(new BorderLayout());
			panDescription = setupWizardDesc();
			panFile=setupWizardFile();
			// -1 means the description page is shown and no step is ticked yet, so Back starts
			// disabled.
			panIndex = -1;
			
			panContainer.add(panDescription);
			btnBack.setEnabled(false);

			// main panel
			JPanel panContent = new JPanel(new BorderLayout());
			panContent.add(panContainer, BorderLayout.NORTH);

			JPanel cent = new JPanel(new BorderLayout());
			cent.add(panContent, BorderLayout.CENTER);
			cent.add(panProgress, BorderLayout.WEST);

			// ==========================================
			// South: separator
			// ==========================================
			JPanel separator = new JPanel(new BorderLayout());
			separator.add(new JSeparator(), BorderLayout.NORTH);
			EmptyBorder eb4 = new EmptyBorder(0, 0, 10, 0);
			separator.setBorder(eb4);

			// ==========================================
			// South: separator + buttons
			// ==========================================

			JPanel finish = new JPanel(new BorderLayout());
			finish.add(separator, BorderLayout.NORTH);
			finish.add(panFinish, BorderLayout.SOUTH);

			JPanel pane = new JPanel(new BorderLayout());
			pane.add(cent, BorderLayout.CENTER);
			pane.add(finish, BorderLayout.SOUTH);

			pane.setPreferredSize(new Dimension(580, 360));
			EmptyBorder eb = new EmptyBorder(10, 10, 10, 10);
			pane.setBorder(eb);
			
			return pane;
		} // setupPane
		
		/**
		 * Builds the final page. Its text embeds the request and private key paths, so it must be
		 * built after the request was created.
		 */
		WizardPanel setupWizardFinish() {
			
			WizardPanel fin = new WizardPanel() {
				public boolean canContinue() {
					return true;
				}
			};
			
			JPanel finContent = new JPanel(new BorderLayout());
			
			JLabel lab = new JLabel("<htmL>Certificate Request was generated successfully.<br><br>" +
					"Certificate Request is in '"
					+ txtCertFile.getText() 
					+"'<br>Its associated key is in '"+ txtPrivKeyFile.getText() +"'" +
					"<br><br>You can now send the request to a CA for issuance of certificate or use it as input to the '<b>Generate Certificate Wizard</b>'. Please keep keys secret. Failure to protect keys will compromise security of the system.</html>");
			finContent.add(lab,BorderLayout.NORTH);
			finContent.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
			JLabel lbText = new JLabel("<html><B>Certificate Request was generated successfully</B><br></html>");
			
			JPanel finReq = new JPanel(new BorderLayout());
			
			finReq.add(lbText,BorderLayout.NORTH);
			finReq.add(new JSeparator(),BorderLayout.CENTER);
			finReq.add(finContent, BorderLayout.SOUTH);
			
			fin.setLayout(new BorderLayout());
			fin.add(finReq, BorderLayout.NORTH);
				return fin;
			}
		
		/**
		 * Builds the password step. Which rows it holds is fixed by rbNew at build time, so the
		 * caller must rebuild it after the key pair choice changes.
		 */
		WizardPanel setupWizardPassword() {
			WizardPanel panel = new WizardPanel() {
				public boolean canContinue() {
					// An empty password is always rejected. The confirmation must match only when
					// a new key pair is generated.
					if (txtPrivPass.getPassword().length <= 0) {
						UDA_Utilities.reportError(lsLabel,"Please type in Password for Private Key");
						return false;
					}
					
					if (rbNew.isSelected()) {
						boolean done;
						char[] pwd1 = txtPrivPass.getPassword();
						char[] pwd2 = txtPrivPassConfirm.getPassword();
						
						if (!new String(pwd1).equals(new String(pwd2))) {
							UDA_Utilities.reportError(lsLabel,"Confirm Password does not match Password");
							done = false;
						} else {
							done = true;
						}
						
						return done;
					}
					
					return true;
				}
			};
			JPanel pLab = new JPanel(new BorderLayout());
			JPanel lab = new JPanel(new GridLayout(0,1,0,gap));
			
			lab.add(new JLabel("Password for Private Key  "));
			if (rbNew.isSelected()) {
				lab.add(lbPrivPassConfirm);
			}
			
			JPanel pText = new JPanel(new GridLayout(0,1,0,gap));
			pText.add(txtPrivPass);
			if (rbNew.isSelected()) {
				pText.add(txtPrivPassConfirm);
			}
			
			pLab.add(pText, BorderLayout.CENTER);
			pLab.add(lab, BorderLayout.WEST);
			pLab.setBorder(BorderFactory.createEmptyBorder(gap, 0 ,0, 0));


			JLabel password = new JLabel("<html><B>Password</B><br>&nbsp;&nbsp;-&nbsp;Type in Password for Private Key.<br></html>");
			
			JPanel panPass = new JPanel(new BorderLayout());
			panPass.add(password,BorderLayout.NORTH);
			panPass.add(new JSeparator(),BorderLayout.CENTER);
			panPass.add(pLab, BorderLayout.SOUTH);
			
			JPanel panCont = pContinue("To generate certificate request file, click Create");
			
			JPanel panel1 = new JPanel(new BorderLayout());
			panel1.add(panPass,BorderLayout.NORTH);
			panel1.add(panCont,BorderLayout.SOUTH);
			
			panel.setLayout(new BorderLayout());
			panel.add(panel1, BorderLayout.NORTH);
			return panel;
		}

		/** Shows the previous wizard step. */
		void loadPrevPanel() {
			JPanel panCard;

			// The switch picks the card for the step before the current one: at index 0 it goes
			// back to the description, at 1 to the file step. Only reached with panIndex of 0 or
			// more, because Back is disabled at -1 and ckbProgress[-1] would throw.
			switch (panIndex) {
			case 0:
				panCard = panDescription;
				break;
			case 1:
				panCard = panFile;
				break;
			case 2:
				panCard = panProperties;
				break;
			case 3:
				panCard = panSelectKeyPair;
				break;
			// Going back to the key step rebuilds its panel so it matches the current key pair
			// choice, and puts the Next label back, since only the password step shows "Create".
			case 4:
				if (rbOld.isSelected()) {
					panKey = setupWizardUseOldKey();
				} else {
					panKey = setupWizardGenNewKey();
				}

				panCard = panKey;
				btnNext.setText("Next >");
				btnNext.setMnemonic('N');
				break;
			// Going back from the finish step rebuilds the password panel, because its confirm row
			// depends on the key pair choice, and shows "Create" again.
			case 5:
				panPassword = setupWizardPassword();
				panCard = panPassword;
				btnNext.setText("Create");
				btnNext.setMnemonic('t');
				break;
			default:
				panCard = new JPanel();
				break;
			}

			// Clears the tick of the step being left before the index drops, so ticks always cover
			// exactly steps 0 to panIndex.
			ckbProgress[panIndex].setSelected(false);
			panIndex--;

			if (panIndex > -1)
				btnBack.setEnabled(true);
			else
				btnBack.setEnabled(false);

			panContainer.removeAll();
			panContainer.add(panCard);
			panCard.validate();
			mainPanel.validate();
			mainPanel.repaint();
		} // loadPrevPanel

		/** Validates the current wizard step and shows the next one. */
		void loadNextPanel() {
			JPanel panCard = null;
			boolean canGo = true;

			// The switch validates the step now shown and picks the next card. panIndex goes -1
			// (description), then 0 to 5, one value per entry of ckbProgress.
			switch (panIndex) {
			case -1:
				panCard = panFile;
				break;
			case 0:
				if (panFile.canContinue()) {
					panCard = panProperties;
				} else {
					canGo = false;
				}
				break;
			case 1:
				if (panProperties.canContinue()) {
					panCard = panSelectKeyPair;
				} else {
					canGo = false;
				}
				break;
			// The key pair step has no check of its own. The key panel is rebuilt each time
			// because its content depends on whether an existing pair is used or a new one is
			// generated.
			case 2:
				if (rbOld.isSelected()) {
					panKey = setupWizardUseOldKey();
				} else {
					panKey = setupWizardGenNewKey();
				}
				panCard = panKey;

				break;
			// The password panel is built only now, because it adds the confirm field only when a
			// new key pair was chosen.
			case 3:
				if (panKey.canContinue()) {
					panCard = panPassword = setupWizardPassword();
					btnNext.setText("Create");
					btnNext.setMnemonic('t');
				} else {
					canGo = false;
				}
				break;
			// The request is created here. If creation fails, the wizard stays on the password
			// step and the index does not change.
			case 4:
				if (panPassword.canContinue()) {
					if (createCertificateRequest()) {
						// Built after creation because the finish text copies the request and
						// private key paths as they are at this moment.
						panFinish = setupWizardFinish();
						panCard = panFinish;
						btnNext.setText("Finish");
						btnNext.setMnemonic('F');
					} else {
						panCard = null;
						canGo = false;
					}
				} else {
					canGo = false;
				}
				break;
			// Finish only hides the dialog. canGo is false so the index stays at 5 and never goes
			// past the end of ckbProgress.
			case 5:
				setVisible(false);
				canGo = false;
				break;
			default:
				panCard = new JPanel();
				break;
			}

			// The tick, the Back button and the shown card all change only when the step was
			// accepted.
			if (canGo) {
				panIndex++;
				ckbProgress[panIndex].setSelected(true);
				btnBack.setEnabled(true);
				panContainer.removeAll();
				panContainer.add(panCard);
				panCard.validate();
				mainPanel.validate();
				mainPanel.repaint();
			}
		} // loadNextPanel

		/**
		 * Recomputes which controls are enabled and whether Create may be used. It runs after
		 * every edit of a watched field and on every key pair or algorithm click.
		 */
		@Override
		protected void setButtonStatus() {
			// DSA only allows SHA1
			if (rbDSA.isSelected()) {
				rbMD5.setSelected(false);
				rbSHA1.setSelected(true);
				rbMD5.setEnabled(false);
				rbSHA1.setEnabled(true);
			} else {
				rbMD5.setEnabled(true);
				rbSHA1.setEnabled(true);
			}

			// Create needs, for an existing pair, a private key file and a password. For a new
			// pair it needs private and public key files and a non-empty password equal to its
			// confirmation. Both cases also need a request file and a common name.
			boolean isOK = false;

			if (rbOld.isSelected()) {

				lbKeyLen.setEnabled(false);
				spLen.setEnabled(false);

				lbKeyFileFmt.setEnabled(true);
				rbPEM.setEnabled(true);
				rbDER.setEnabled(true);

				lbPrivPassConfirm.setEnabled(false);
				txtPrivPassConfirm.setEnabled(false);

				lbPrivPassConfirm.setEnabled(false);
				txtPrivPassConfirm.setEnabled(false);

				lbPubKeyFile.setEnabled(false);
				txtPubKeyFile.setEnabled(false);

				isOK = true;

				// The parameter file is usable only with DSA, for existing and new key pairs
				// alike.
				if (rbDSA.isSelected()) {
					lbParamFile.setEnabled(true);
					txtParamFile.setEnabled(true);
				} else {
					lbParamFile.setEnabled(false);
					txtParamFile.setEnabled(false);
				}

				isOK = true;

				if (isOK) {
					if (txtPrivKeyFile.getText().length() > 0
							&& txtPrivPass.getPassword().length > 0) {
						isOK = true;
					} else {
						isOK = false;
					}
				}
			} else {
				lbKeyLen.setEnabled(true);
				spLen.setEnabled(true);

				lbKeyFileFmt.setEnabled(true);
				rbPEM.setEnabled(true);
				rbDER.setEnabled(true);

				lbPrivPassConfirm.setEnabled(true);
				txtPrivPassConfirm.setEnabled(true);

				lbPubKeyFile.setEnabled(true);
				txtPubKeyFile.setEnabled(true);
				isOK = true;

				if (rbDSA.isSelected()) {
					lbParamFile.setEnabled(true);
					txtParamFile.setEnabled(true);

				} else {
					lbParamFile.setEnabled(false);
					txtParamFile.setEnabled(false);
				}

				isOK = true;

				if (isOK) {
					isOK = (txtPrivKeyFile.getText().length() > 0 && txtPubKeyFile.getText()
							.length() > 0);
				}

				// An empty password leaves Create disabled even when both fields match.
				if (isOK && txtPrivPass.getPassword().length > 0) {
					char[] pwd1 = txtPrivPass.getPassword();
					char[] pwd2 = txtPrivPassConfirm.getPassword();

					if (!new String(pwd1).equals(new String(pwd2))) {
						isOK = false;
					} else {
						isOK = true;
					}
				} else {
					isOK = false;
				}

			}
			if (isOK) {
				if (txtCertFile.getText().length() <= 0
						|| txtName.getText().length() <= 0) {
					isOK = false;
				}
			}

			btnCreate.setEnabled(isOK);
		}
	} // InnerClass GenCertRequest

}
