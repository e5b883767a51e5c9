package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

public abstract class U2A_SSLAdapter extends UDA_Panel {
	/**
	 * Title passed to every reportError call from the wizard pages.
	 */
	protected String lsLabel;

	/**
	 * Spacing used both as the grid gaps and as the top border inset on every page.
	 */
	private int gap;

	/**
	 * One page of the SCR wizard. canContinue returns false to hold the wizard on this page, and
	 * it reports the reason to the user itself.
	 */
	abstract class WizardPanel extends JPanel {
		public abstract boolean canContinue();
	}

	/**
	 * Builds the wizard pages for one SCR record. bCreate selects the create or the update wording
	 * and checks.
	 */
	class SCRDetail extends U2A_CommonDialog {
			U2A_TextField txtID;
			JRadioButton rbServer, rbClient;
			PathBrowser txtRandom;
			JButton btnNewRandom;
			U2A_TextField txtCiphers;
			JCheckBox ckbClientAuth;
			AuthRulePanel lstSrvRules,lstClntRules;
			JLabel lbKeySet;
			JRadioButton rbPEM, rbDER;
			PathBrowser txtPrivKeyFile;
			PathBrowser txtSelfCertFile;
			JPasswordField txtPrivPass;
			CertListPanel lstCACert;
			CertListPanel lstCRLCert;
			JPasswordField txtPass;
			JPasswordField txtPassConfirm;
			private String acctPath;
			String oldSelfCert;
			/**
			 * Stays false unless the edit path sets it, so by default a self certificate also
			 * demands a key file and password.
			 */
			boolean oldKeySet = false;

			WizardPanel setupWizardKey() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
						// With no self certificate there is no private key to check, so the page
						// always passes.
						if (txtSelfCertFile.getText().trim().length()>0) {
							// Key file and key password are demanded when creating, when no key
							// was set before, or when the self certificate path has changed.
							// Short-circuiting means oldSelfCert is only read when editing a
							// record whose key was already set.
							if (bCreate || !oldKeySet || !oldSelfCert.equals(txtSelfCertFile.getText().trim())) {
								// need to check for Key file
								if (txtPrivKeyFile.getText().trim().length()<=0) {
									UDA_Utilities.reportError(lsLabel, "Please type in Private Key File");
									return false;
								}
								else if (txtPrivPass.getPassword().length<=0) {
									UDA_Utilities.reportError(lsLabel, "Please type in Password for Private Key");
									return false;
								}
							}
						}
						return true;
					}
				};

				// One row with as many columns as there are buttons, so PEM and DER sit side by
				// side.
				JPanel pKeyFormat = new JPanel(new GridLayout(1,0,gap,0));
				pKeyFormat.add(rbPEM);
				pKeyFormat.add(rbDER);

				JPanel pLabels = new JPanel(new GridLayout(0,1,0,gap));
				JPanel pData = new JPanel(new GridLayout(0,1,0,gap));
				// This blank label fills the row beside lbKeySet, which only exists when editing.
				// Without it the label column would be one row short and every caption would sit
				// beside the wrong field.
				if (!bCreate)
					pLabels.add(new JLabel());
				pLabels.add(new JLabel("Private Key File  "));
				pLabels.add(new JLabel("Password for Private Key  "));
				pLabels.add(new JLabel("Private Key Format  "));

				if (!bCreate) {
					// lbKeySet is only assigned here, so it stays unset on the create path. Code
					// that touches it must check bCreate first.
					pData.add(lbKeySet=new JLabel());
				}
				pData.add(txtPrivKeyFile);
				JPanel pPass = new JPanel(new BorderLayout());
				// WEST keeps the password field at its preferred width instead of stretching it
				// across the panel.
				pPass.add(txtPrivPass, BorderLayout.WEST);
				pData.add(pPass);
				pData.add(pKeyFormat);

				JPanel pMain = new JPanel(new BorderLayout());
				pMain.add(pData,BorderLayout.CENTER);
				pMain.add(pLabels, BorderLayout.WEST);
				pMain.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
				JLabel lbTitle = new JLabel("<html><B>Private Key File</B><br>&nbsp;&nbsp;-&nbsp;Select the private key that corresponds to the self certificate.<br></html>");

				JPanel pTitle = new JPanel(new BorderLayout());
				pTitle.add(lbTitle, BorderLayout.NORTH);
				pTitle.add(new JSeparator(),BorderLayout.CENTER);
				pTitle.add(pMain,BorderLayout.SOUTH);

				JPanel pFooter = pContinue();

				JPanel pAll = new JPanel(new BorderLayout());
				pAll.add(pTitle,BorderLayout.NORTH);
				pAll.add(pFooter,BorderLayout.SOUTH);

				wizard.setLayout(new BorderLayout());
				// NORTH pins the page content to the top at its preferred height rather than
				// spreading it over the dialog.
				wizard.add(pAll, BorderLayout.NORTH);
				return wizard;
			}
			WizardPanel setupWizardCACert() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
						// A CA certificate is required unless the client rules are generous, or,
						// for a server, the server rules are generous or client authentication is
						// off. The same test sets the "(optional)" title and footer below, so all
						// three copies must stay in sync.
						if (!((rbClient.isSelected() && lstClntRules.isStrengthGenerous()) || (rbServer.isSelected() && (lstSrvRules.isStrengthGenerous() || !ckbClientAuth.isSelected()))))
							if (lstCACert.isEmpty()) {
								UDA_Utilities.reportError(lsLabel, "Please specify CA Certificate");
								return false;
							}
						return true;
					}
				};
				JPanel pCert = new JPanel(new BorderLayout());
				pCert.add(lstCACert, BorderLayout.CENTER);
				pCert.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
				String lsTitle = "CA Certificates";
				// The page is built once, so the title reflects the role and rule choices made
				// before this call.
				if ((rbClient.isSelected() && lstClntRules.isStrengthGenerous()) || (rbServer.isSelected() && (lstSrvRules.isStrengthGenerous() || !ckbClientAuth.isSelected())))
					lsTitle = lsTitle + " (optional)";

				JLabel lbTitle = new JLabel("<html><B>" + lsTitle + "</B><br>&nbsp;&nbsp;-&nbsp;Specify CA Certificates.<br></html>");


				JPanel pTitle = new JPanel(new BorderLayout());
				pTitle.add(lbTitle, BorderLayout.NORTH);
				pTitle.add(new JSeparator(),BorderLayout.CENTER);
				pTitle.add(pCert,BorderLayout.SOUTH);
				JPanel pFooter = pContinue();
				JPanel pFtr = new JPanel(new BorderLayout());
				if ((rbClient.isSelected() && lstClntRules.isStrengthGenerous()) || (rbServer.isSelected() && (lstSrvRules.isStrengthGenerous() || !ckbClientAuth.isSelected())))
					pFtr.add(new JLabel("CA Certificate is optional."), BorderLayout.NORTH);
				pFtr.add(pFooter,BorderLayout.SOUTH);
				pFtr.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
				JPanel pAll = new JPanel(new BorderLayout());
				pAll.add(pTitle,BorderLayout.NORTH);
				pAll.add(pFtr,BorderLayout.SOUTH);

				wizard.setLayout(new BorderLayout());
				wizard.add(pAll, BorderLayout.NORTH);
				return wizard;
			}
			WizardPanel setupWizardRandomFile() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
					// The random file is optional, so an empty field is accepted.
					return true;		// optional, no need to validate
					}
				};
				JPanel pRandom = new JPanel(new BorderLayout());
				pRandom.add(btnNewRandom, BorderLayout.EAST);
				pRandom.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));


				JPanel pR3 = new JPanel(new BorderLayout());
				pR3.add(txtRandom,BorderLayout.CENTER);
				pR3.add(new JLabel("Random File  "), BorderLayout.WEST);
				JPanel pRR = new JPanel(new BorderLayout());
				pRR.add(pR3,BorderLayout.NORTH);
				pRR.add(pRandom,BorderLayout.SOUTH);
				pRR.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));



				JLabel lbTitle = new JLabel("<html><B>Random File (optional)</B><br>&nbsp;&nbsp;-&nbsp;Select Random File.<br></html>");

				JPanel pTitle = new JPanel(new BorderLayout());
				pTitle.add(lbTitle, BorderLayout.NORTH);
				pTitle.add(new JSeparator(),BorderLayout.CENTER);
				pTitle.add(pRR,BorderLayout.SOUTH);
				JPanel pFooter = pContinue();
				JPanel pFt = new JPanel(new BorderLayout());
				pFt.add(new JLabel("Random File is optional."),BorderLayout.NORTH);
				pFt.add(pFooter,BorderLayout.SOUTH);
				pFt.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));

				JPanel pAll = new JPanel(new BorderLayout());
				pAll.add(pTitle,BorderLayout.NORTH);
				pAll.add(pFt,BorderLayout.SOUTH);

				wizard.setLayout(new BorderLayout());
				wizard.add(pAll, BorderLayout.NORTH);
				return wizard;
			}
			WizardPanel setupWizardCipher() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
					return true;		// optional, no need to validate
					}
				};

				JPanel pCipher = new JPanel(new BorderLayout());
				pCipher.add(txtCiphers, BorderLayout.CENTER);
				pCipher.add(new JLabel("Ciphers  "), BorderLayout.WEST);
				pCipher.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));

				JLabel lbTitle = new JLabel("<html><B>Ciphers (optional)</B><br>&nbsp;&nbsp;-&nbsp;Specify Ciphers.<br></html>");

				JPanel pTitle = new JPanel(new BorderLayout());
				pTitle.add(lbTitle, BorderLayout.NORTH);
				pTitle.add(new JSeparator(),BorderLayout.CENTER);
				pTitle.add(pCipher,BorderLayout.SOUTH);
				JPanel pFooter = pContinue();
				JPanel pFt = new JPanel(new BorderLayout());
				pFt.add(new JLabel("Ciphers are optional."),BorderLayout.NORTH);
				pFt.add(pFooter,BorderLayout.SOUTH);
				pFt.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
				JPanel pAll = new JPanel(new BorderLayout());
				pAll.add(pTitle,BorderLayout.NORTH);
				pAll.add(pFt,BorderLayout.SOUTH);

				wizard.setLayout(new BorderLayout());
				wizard.add(pAll, BorderLayout.NORTH);
				return wizard;
			}
			WizardPanel setupWizardRevocation() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
					return true;		// optional, no need to validate
					}
				};

				JPanel pRevocation = new JPanel(new BorderLayout());
				pRevocation.add(lstCRLCert, BorderLayout.CENTER);
				pRevocation.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));

				JLabel lbTitle = new JLabel("<html><B>Certificate Revocation List (optional)</B><br>&nbsp;&nbsp;-&nbsp;Specify Certificate Revocation List.<br></html>");

				JPanel pTitle = new JPanel(new BorderLayout());
				pTitle.add(lbTitle, BorderLayout.NORTH);
				pTitle.add(new JSeparator(),BorderLayout.CENTER);
				pTitle.add(pRevocation,BorderLayout.SOUTH);
				JPanel pFooter = pContinue();
				JPanel pFt = new JPanel(new BorderLayout());
				pFt.add(new JLabel("Certificate Revocation List is optional."),BorderLayout.NORTH);
				pFt.add(pFooter,BorderLayout.SOUTH);
				pFt.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
				JPanel pAll = new JPanel(new BorderLayout());
				pAll.add(pTitle,BorderLayout.NORTH);
				pAll.add(pFt,BorderLayout.SOUTH);

				wizard.setLayout(new BorderLayout());
				wizard.add(pAll, BorderLayout.NORTH);
				return wizard;
			}

			WizardPanel setupWizardPassword() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
						// The empty check comes first, so two blank fields cannot pass as a match.
						if (txtPass.getPassword().length<=0) {
							UDA_Utilities.reportError(lsLabel, "Please type in Password for SCR Record");
							return false;
						}
						else {
							// Each getPassword call returns its own array, and the two arrays are
							// compared by content through String.
							char[] c1 = txtPass.getPassword();
							char[] c2 = txtPassConfirm.getPassword();

							boolean b = true;
							if (!(new String(c1)).equals(new String(c2))) {
								b = false;
								UDA_Utilities.reportError(lsLabel, "Confirm Password does not match Password");
							}
							return b;
						}
					}
				};

				JPanel pPass = new JPanel(new BorderLayout());
				JPanel pLabels = new JPanel(new GridLayout(0,1,0,gap));
				pLabels.add(new JLabel("Password for SCR Record  "));
				pLabels.add(new JLabel("Confirm Password for SCR Record  "));
				JPanel pData = new JPanel(new GridLayout(0,1,0,gap));
				pData.add(txtPass);
				pData.add(txtPassConfirm);
				pPass.add(pData, BorderLayout.CENTER);
				pPass.add(pLabels, BorderLayout.WEST);
				pPass.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));

				JLabel lbTitle;

				if (!bCreate)
					lbTitle = new JLabel("<html><B>Password</B><br>&nbsp;&nbsp;-&nbsp;Type in password for SCR Record.<br></html>");
				else
					lbTitle = new JLabel("<html><B>Password</B><br>&nbsp;&nbsp;-&nbsp;Type in password for SCR Record.<br></html>");
				JPanel pTitle = new JPanel(new BorderLayout());
				pTitle.add(lbTitle, BorderLayout.NORTH);
				pTitle.add(new JSeparator(),BorderLayout.CENTER);
				pTitle.add(pPass,BorderLayout.SOUTH);
				JPanel pFooter;
				// Only the footer wording depends on bCreate here; the validation is the same for
				// both modes.
				if (!bCreate)
					pFooter = pContinue("To update SCR Record, click Update.");
				else
					pFooter = pContinue("To create a new SCR record, click Create.");

				JPanel pAll = new JPanel(new BorderLayout());
				pAll.add(pTitle,BorderLayout.NORTH);
				pAll.add(pFooter,BorderLayout.SOUTH);

				wizard.setLayout(new BorderLayout());
				wizard.add(pAll, BorderLayout.NORTH);
				return wizard;
			}

			/**
			 * The last page has no continue footer and always passes. It only reports the result.
			 */
			WizardPanel setupWizardFinish() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
					return true;		// optional, no need to validate
					}
				};
				JPanel pFinish = new JPanel(new BorderLayout());
				JLabel lb = null;
				if (bCreate)
					lb = new JLabel("<htmL>SCR record was created successfully.<br><br>Account Path is '" + acctPath + "'<br><br>SCR record id is '" + txtID.getText() + "'<html>");
				else
					lb = new JLabel("<htmL>SCR record was updated successfully.<br><br>Account Path is '" + acctPath + "'<br><br>SCR record id is '" + txtID.getText() + "'<html>");

				pFinish.add(lb, BorderLayout.NORTH);
				pFinish.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));

				JLabel lbTitle;

				if (bCreate)
					lbTitle = new JLabel("<html><B>SCR Record was created successfully</B><br></html>");
				else
					lbTitle = new JLabel("<html><B>SCR Record was updated successfully</B><br></html>");

				JPanel pTitle = new JPanel(new BorderLayout());
				pTitle.add(lbTitle, BorderLayout.NORTH);
				pTitle.add(new JSeparator(),BorderLayout.CENTER);
				pTitle.add(pFinish,BorderLayout.SOUTH);

				wizard.setLayout(new BorderLayout());
				wizard.add(pTitle, BorderLayout.NORTH);
				return wizard;
			}
	}
}
