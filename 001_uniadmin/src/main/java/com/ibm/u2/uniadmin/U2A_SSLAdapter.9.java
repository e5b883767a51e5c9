package com.ibm.u2.uniadmin;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.ListModel;

/**
 * Panel for listing SSL adapter records in SCR 
 *
 */
@SuppressWarnings("serial")
public abstract class U2A_SSLAdapter extends UDA_Panel
{
	/**
	 * handle to database
	 */
	protected UDA_Database db;

	
	/**
	 * Hint to the localised adapter name
	 */
	protected String lsLabel;

	/**
	 * utility class for holding SSL certificate installation data
	 *
	 */
	class CertInfo
	{
		String certfile;
		int fmt;
		
		public CertInfo(String name, int format) 
		{
			certfile = name;
			fmt = format;
		}
		
		public CertInfo(String name, String format) 
		{
			certfile = name;
			try
			{
				fmt = Integer.parseInt(format);
			}
			catch (Exception e)
			{
				
			}
		}

		public String toString()
		{
			// Only format 1 shows as PEM. Any other value shows as DER, including 0, which is left
			// when the text given to the constructor is not a number.
			return certfile + (fmt == 1 ? " - PEM" : " - DER");
		}
	}


	class SCRDetail extends U2A_CommonDialog
	{
		U2A_TextField txtID;
		JComboBox cboVersion;
		JLabel lbTimestamp;
		
		JRadioButton rbServer;
		JRadioButton rbClient;
		
		PathBrowser txtRandom;
		
		int randomSeedLength = 1024;
		
		Vector randomInputFiles;
		
		U2A_TextField txtCiphers;
		
		JCheckBox ckbClientAuth;
		UDA_Spinner spSrvAuthDepth;
		UDA_Spinner spClntAuthDepth;

		AuthRulePanel lstSrvRules;
		AuthRulePanel lstClntRules;

		// CERTIFICATE PATH PANEL
		JRadioButton rbCPDefault;
		JRadioButton rbCPRelative;
		JRadioButton rbCPPath;
		JRadioButton rbCPEnv;
		
		PathBrowser txtCPPath;
		U2A_TextField txtCPEnv;

		JLabel		lbKeySet;
		JRadioButton rbPEM;

		JRadioButton rbCertPEM;
		JRadioButton rbCertDER;
		
		PathBrowser txtPrivKeyFile;
		PathBrowser txtSelfCertFile;
		
		JPasswordField txtPrivPass;
		
		CertListPanel lstCACert;
		CertListPanel lstCRLCert;
		
		JPasswordField txtPass;
		JPasswordField txtPassConfirm;

		private String acctPath;
		private JList lstscr;
		
		String oldScrName;
		String oldPass;
		String oldSelfCert;
		boolean oldKeySet = false;
		
		WizardPanel panFile; 
		WizardPanel panCS; 
		WizardPanel panAuthenticate; 
		WizardPanel panCertPath;
		WizardPanel panSelfCert; 
		WizardPanel panKey; 
		WizardPanel panCACert; 
		WizardPanel panRandomFile;
		WizardPanel panCipher; 
		WizardPanel panRevocation; 
		WizardPanel panPassword; 
		WizardPanel panFinish;
		JPanel mainPanel;

		CheckLabel[] ckbProgress;
		JPanel panContainer;
		int panIndex;
		JButton btnBack;
		JButton btnNext;

		@SuppressWarnings("deprecation")
		void loadNextPanel() 
		{
			JPanel panNext = null;
			boolean ok = true;
			
			// Find out what is the next panel based on what is current.
			switch(panIndex)
			{
				case -1: // Start
					panNext = panFile;
					break;
				case 0: // File
					if (panFile.canContinue() == true)
						panNext = panCS;
					else
						ok = false;
					break;
				case 1: // Command Server
					// Authenticate, SelfCert, CACert and Finish are rebuilt each time forward
					// navigation reaches them. The other panels are reused.
					panNext = panAuthenticate = setupWizardAuthenticate();
					break;
				case 2: // Authenticate
					if (panAuthenticate.canContinue() == true)
						panNext = panCertPath;
					else
						ok = false;
					break;
				case 3: // Certificate Path
					if (panCertPath.canContinue() == true)
						panNext = panSelfCert = setupWizardSelfCert();
					else
						ok = false;
					break;
				case 4: // Self Certificate
					if (panSelfCert.canContinue() == false)
						ok = false;
					else
					{
						// An empty certificate field skips the private key panel. The recursive
						// call then runs the index-5 branch, so panKey.canContinue() still decides
						// whether the CA panel is built.
						if (txtSelfCertFile.getText().trim().length() > 0)
							panNext = panKey;
						else
						{
							// Skip the private key panel if certificate file field is blank.
							panIndex++;
							ckbProgress[panIndex].setSelected(true);
							loadNextPanel();
							return;
						}
					}
					break;
				case 5: // Self-generated Private Key
					if (panKey.canContinue() == true)
						panNext = panCACert = setupWizardCACert();
					else
						ok = false;
					break;
				case 6: // CA Certificates
					if (panCACert.canContinue() == true)
						panNext = panRandomFile;
					else
						ok = false;
					break;
				case 7: // Random Seed File
					if (panRandomFile.canContinue() == true)
						panNext = panCipher;
					else
						ok = false;
					break;
				case 8: // Cipher List
					if (panCipher.canContinue() == true)
						panNext = panRevocation;
					else
						ok = false;
					break;
				case 9: // Certificate Revocation List
					if (panRevocation.canContinue() == true)
					{
						panNext = panPassword;
						if (bCreate == true)
						{
							btnNext.setText("Create");
							btnNext.setMnemonic('t');
						}
						else
						{
							btnNext.setText("Update");
							btnNext.setMnemonic('U');
						}
					}
					else
						ok = false;
					break;
				case 10: // Password
					if (panPassword.canContinue() == true)
					{
						// The record is saved here, before the Finish panel exists. A failed save
						// or a declined duplicate prompt keeps the user on the password panel.
						if (do_OK() == true)
						{
							panNext = panFinish = setupWizardFinish();
							btnNext.setText("Finish");
							btnNext.setMnemonic('F');
						}
						else
						{
							panNext = null;
							ok = false;
						}
					}
					else
						ok = false;
					break;
				case 11: // Finish
					// If press the 'Finish' button, then close the dialog.
					setVisible(false);
					// ok is false, so panIndex does not move past the Finish step.
					dialogReturn = 0;
					ok = false;
					break;
				default:
					panNext = new JPanel();
			}
			
			// Validate the inclusion of the [Next] panel.
			if (ok == true)
			{
				panIndex++;
				// ckbProgress is indexed by the new panIndex, so it needs one entry per step,
				// indexes 0 to 11.
				ckbProgress[panIndex].setSelected(true);
				btnBack.setEnabled(true);

				panContainer.removeAll();
				panContainer.add(panNext);

				panNext.validate();
				mainPanel.validate();
				mainPanel.repaint();
			}
		}

		private void loadSCRDetails(String scrName, String password)
		{
			U2A_DynArray data = new U2A_DynArray(db, scrName);
			
			// The first field is the SCR name.
			oldScrName = data.extract(1).toString();
			txtID.setText(oldScrName);
			
			// The second field is the time stamp.
			try
			{
				int timeStamp = Integer.parseInt(data.extract(2).toString());

				Calendar cal = Calendar.getInstance();
				// The stored value is seconds added to 1970-01-01 00:00:00, so 86400 shows as 2
				// January 1970. If the field does not parse, the label keeps its previous text.
				cal.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
				cal.add(Calendar.SECOND, timeStamp);
				
				lbTimestamp.setText("This record was modified at "
					   + DateFormat.getDateTimeInstance().format(cal.getTime()) + " GMT");
			}
			catch(Exception e)
			{
				// no-op
			}
			
			// The third field is the product version.
			cboVersion.setSelectedItem(data.extract(3).toString());
			
			// The fourth field is the random file path.
			txtRandom.setText(data.extract(4).toString());
			
			// The fifth field is the list of ciphers.
			txtCiphers.setText(data.extract(5).toString());
			
			// The sixth field is the certificate authentication details of the server. 
			String serverAuthSetting = UDA_Utilities.convert(data.extract(6).toString(), db.marks[2].charValue(), db.marks[1].charValue());
			// The three conversions must run in this order. Each mark level moves up one only
			// after the level above it has been vacated. Run in reverse, the marks[4] and marks[3]
			// levels would both end up as marks[2] and merge.
			serverAuthSetting = UDA_Utilities.convert(serverAuthSetting, db.marks[3].charValue(), db.marks[2].charValue());
			serverAuthSetting = UDA_Utilities.convert(serverAuthSetting, db.marks[4].charValue(), db.marks[3].charValue());
			
			// After the shift, each rule is its own attribute here, with its type in value 1 and
			// its text in value 2. Attribute 1 is the client-auth flag and attribute 2 is the
			// chain depth.
			U2A_DynArray authData = new U2A_DynArray(db, serverAuthSetting);

			// Obtain the setting of the client certificate authentication flag.
			if (authData.extract(1).toString().charAt(0) == '1')
				ckbClientAuth.setSelected(true);
			else
				ckbClientAuth.setSelected(false);
			
			// Obtain the setting of the server certificate chain depth.
			try
			{
				int chainDepth = Integer.parseInt(authData.extract(2).toString());
				spSrvAuthDepth.setValue(chainDepth);
			}
			catch(Exception e)
			{
				spSrvAuthDepth.setValue(0);
			}
			
			// Obtain the list of server certificate authentication rules.
			int count = authData.dcount(db.marks[1]);
			// Rules start at attribute 3, after the flag and the depth. A rule whose type is not
			// numeric is dropped without notice.
			for (int n = 3; n <= count; n++)
			{				
				int ruleType;
				try
				{
					ruleType = Integer.parseInt(authData.extract(n, 1).toString());
				}
				catch(Exception e)
				{
					continue;
				}
				
				// Type 3 is the certificate path directive. It sets the CERTIFICATE PATH panel and
				// is never added to the rule list, and composeCertPathRule writes it back as a
				// rule.
				if (ruleType == 3)
				{
					applyCertPathRule(authData.extract(n, 2).toString());
				}
				else
				{
					AuthRule srvRule = new AuthRule(ruleType, authData.extract(n, 2).toString());
					lstSrvRules.addRule(srvRule);
				}
			}

			
			// The seventh field is the certificate authentication details of the client. 
			String clientAuthSetting = UDA_Utilities.convert(data.extract(7).toString(), db.marks[2].charValue(), db.marks[1].charValue());
			clientAuthSetting = UDA_Utilities.convert(clientAuthSetting, db.marks[3].charValue(), db.marks[2].charValue());
			clientAuthSetting = UDA_Utilities.convert(clientAuthSetting, db.marks[4].charValue(), db.marks[3].charValue());
			
			authData = new U2A_DynArray(db, clientAuthSetting);
			
			// Obtain the setting of the client certificate chain.
			try
			{
				int chainDepth = Integer.parseInt(authData.extract(1).toString());
				spClntAuthDepth.setValue(chainDepth);
			}
			catch(Exception e)
			{
				spClntAuthDepth.setValue(0);
			}
			
			// Obtain the list of client certificate authentication rules.
			count = authData.dcount(db.marks[1]);
			// The client setting has no flag, so the depth is attribute 1 and the rules start at
			// attribute 2.
			for (int n = 2; n <= count; n++)
			{
				int ruleType;
				try
				{
					ruleType = Integer.parseInt(authData.extract(n, 1).toString());
				}
				catch(Exception e)
				{
					continue;
				}
				
				if (ruleType == 3)
				{
					applyCertPathRule(authData.extract(n, 2).toString());
				}
				else
				{
					AuthRule clntRule = new AuthRule(authData.extract(n, 1).toString(), authData.extract(n, 2).toString());
					lstClntRules.addRule(clntRule);
				}
			}

			// Match the selected settings of Server/Client Authentication
			if (ckbClientAuth.isSelected() == true)
			{
				rbServer.setSelected(true);
			}
			else if (spClntAuthDepth.getValue() > 0 && lstClntRules.isEmpty() == false)
			{
				rbClient.setSelected(true);
			}
			else if (spSrvAuthDepth.getValue() > 0)
			{
				rbServer.setSelected(true);
			}
			else
			{
				rbClient.setSelected(true);
			}
				
			// The eighth field is the self-generated rsa key.
			if (data.extract(8).toString().length() > 0)
			{
				lbKeySet.setText("RSA key has been set.");
				
				try
				{
					// A format that does not parse leaves the PEM/DER radio buttons as they were.
					int fmtVal = Integer.parseInt(data.extract(10, 1).toString());
					if (fmtVal == 1)
						rbCertPEM.setSelected(true);
					else
						rbCertDER.setSelected(true);
				}
				catch(Exception e)
				{
				}
				
				txtSelfCertFile.setText(data.extract(10, 2).toString());
				// oldSelfCert and oldKeySet hold the state as loaded, before any edits.
				oldSelfCert = txtSelfCertFile.getText();
				oldKeySet = true;
			}
			// The ninth field is the self-generated dsa key.
			else if (data.extract(9).toString().length() > 0)
			{
				lbKeySet.setText("DSA key has been set.");
				
				try
				{
					int fmtVal = Integer.parseInt(data.extract(11, 1).toString());
					if (fmtVal == 1)
						rbCertPEM.setSelected(true);
					else
						rbCertDER.setSelected(true);
				}
				catch(Exception e)
				{
				}
				
				txtSelfCertFile.setText(data.extract(11, 2).toString());
				oldSelfCert = txtSelfCertFile.getText();
				
				// If the DSA certificate file is blank, fall back to the field 10 entry.
				if (oldSelfCert.length()<=0) {
					try
					{
						int fmtVal = Integer.parseInt(data.extract(10, 1).toString());
						if (fmtVal == 1)
							rbCertPEM.setSelected(true);
						else
							rbCertDER.setSelected(true);
					}
					catch(Exception e)
					{
					}

					txtSelfCertFile.setText(data.extract(10, 2).toString());
					oldSelfCert = txtSelfCertFile.getText();
				}

				oldKeySet = true;
			}
			else
			{
				lbKeySet.setText("No key has been set.");
				
				oldSelfCert = txtSelfCertFile.getText();
				oldKeySet = false;
			}
			
			// The twelfth field is the list of CA certificate files.
			String caCertSetting = UDA_Utilities.convert(data.extract(12).toString(), db.marks[2].charValue(), db.marks[1].charValue());
			caCertSetting = UDA_Utilities.convert(caCertSetting, db.marks[3].charValue(), db.marks[2].charValue());
			caCertSetting = UDA_Utilities.convert(caCertSetting, db.marks[4].charValue(), db.marks[3].charValue());
			
			authData = new U2A_DynArray(db, caCertSetting);
			count = authData.dcount(db.marks[1]);
			for (int n = 1; n <= count; n++)
			{
				// Storage puts the format in value 1 and the file in value 2, which is the reverse
				// of the CertInfo argument order.
				CertInfo certInfo = new CertInfo(authData.extract(n, 2).toString(), authData.extract(n, 1).toString());
				lstCACert.addCert(certInfo);
			}
			
			// The thirteenth field is the list of CRL certificate files.
			String crlCertSetting = UDA_Utilities.convert(data.extract(13).toString(), db.marks[2].charValue(), db.marks[1].charValue());
			crlCertSetting = UDA_Utilities.convert(crlCertSetting, db.marks[3].charValue(), db.marks[2].charValue());
			crlCertSetting = UDA_Utilities.convert(crlCertSetting, db.marks[4].charValue(), db.marks[3].charValue());
			
			authData = new U2A_DynArray(db, crlCertSetting);
			count = authData.dcount(db.marks[1]);
			for (int n = 1; n <= count; n++)
			{
				CertInfo certInfo = new CertInfo(authData.extract(n, 2).toString(), authData.extract(n, 1).toString());
				lstCRLCert.addCert(certInfo);
			}

			// Restore the private key password.
			oldPass = password;
			txtPass.setText(oldPass);
			txtPassConfirm.setText(oldPass);			
		}
		
		/* 
		 * Correct control state determinant for CERTIFICATE PATH panel.
		 */
		protected void setCPStatus()
		{
			// txtCPPath is only enabled or disabled, never made non-editable. With no button
			// selected, nothing changes.
			if (rbCPDefault.isSelected() == true || rbCPRelative.isSelected() == true)
			{
				// off and non-editable if 'Default' or 'Relative' is selected.
				txtCPPath.setEnabled(false);
				txtCPEnv.setEnabled(false);
				txtCPEnv.setEditable(false);
			}
			else if (rbCPPath.isSelected() == true)
			{
				txtCPPath.setEnabled(true);
				txtCPEnv.setEnabled(false);
				txtCPEnv.setEditable(false);
			}
			else if (rbCPEnv.isSelected() == true)
			{
				txtCPPath.setEnabled(false);
				txtCPEnv.setEnabled(true);
				txtCPEnv.setEditable(true);
			}
		}
		
		/* 
		 * Parse for the certificate path directive. Initialize the state of the
		 * CERTIFICATE PATH panel.
		 */
		protected void applyCertPathRule(String rule)
		{
			// DEFAULT and RELATIVE match in any case. PATH: and ENV: match only in all-upper or
			// all-lower case, so "Path:x" falls through to Default.
			if (rule.equalsIgnoreCase("DEFAULT") == true)
			{
				rbCPDefault.setSelected(true);
			}
			else if (rule.equalsIgnoreCase("RELATIVE") == true)
			{
				rbCPRelative.setSelected(true);
			}
			else if (rule.startsWith("PATH:") == true || rule.startsWith("path:") == true)
			{
				rbCPPath.setSelected(true);
				// Strips the five-character prefix, so "PATH:/certs" gives "/certs".
				txtCPPath.setText(rule.substring(5));
			}
			else if (rule.startsWith("ENV:") == true || rule.startsWith("env:") == true)
			{
				rbCPEnv.setSelected(true);
				txtCPEnv.setText(rule.substring(4));
			}
			else
			{
				// Set to 'Default' if no rule is set.
				rbCPDefault.setSelected(true);
			}
			
			setCPStatus();
		}
		
		/*
		 * Method: composeCertPathRule()
		 * To record into SCR, certificate path rule is treated by SCR more like 
		 * a server certificate authentication rule. 
		 */
		protected String composeCertPathRule()
		{
			StringBuffer buffer = new StringBuffer();
			
			// The type and the text are separated by marks[3], for example "3" + marks[3] +
			// "ENV:SSLDIR". With no radio button selected, only the type and the mark are
			// returned.
			buffer.append(String.valueOf(3)).append(db.marks[3]);
			
			if (rbCPDefault.isSelected() == true)
			{
				buffer.append("DEFAULT");
			}
			else if (rbCPRelative.isSelected() == true)
			{
				buffer.append("RELATIVE");
			}
			else if (rbCPPath.isSelected() == true)
			{
				buffer.append("PATH:").append(txtCPPath.getText().trim());
			}
			else if (rbCPEnv.isSelected() == true)
			{
				buffer.append("ENV:").append(txtCPEnv.getText().trim());
			}
			
			return buffer.toString();
		}
		
		protected void setButtonStatus()
		{
			char[] pass1 = txtPass.getPassword();
			char[] pass2 = txtPassConfirm.getPassword();
			String p1 = new String(pass1);
			String p2 = new String(pass2);
			boolean validity = pass1.length > 0 && p1.equals(p2);
			
			if (validity == true)
			{
				if (txtPrivKeyFile.getText().length() > 0 && txtPrivPass.getPassword().length <= 0)
					validity = false;
			}
		}
		
		private boolean checkDuplicateName(String name)
		{
			ListModel model = lstscr.getModel();
			for (int i = 0; i < model.getSize(); i++) 
			{
				// The list elements must be Strings. The comparison is exact and case-sensitive.
				if (((String) model.getElementAt(i)).equals(name) == true)
				{
					return true;
				}
			}
			return false;
		}
		
		private boolean warningDuplicateName()
		{
			boolean warn = false;

			if (bCreate == true && checkDuplicateName(txtID.getText()) == true)
			{
				warn = true;
			}
			else if (bCreate == false && checkDuplicateName(txtID.getText()) == true && oldScrName.equals(txtID.getText()) == false)
			{
				/* check if the name equals to another scr record other than the current */
				warn = true;
			}
			
			if (warn == true)
			{
				String warning = "<html>An SCR record of this ID already exists. <br>The content of that record will be overwritten <br>if you continue. Do you want to continue?";
				
				// Returns false only when the user declines to overwrite.
				if (UDA_Utilities.askDialog(lsLabel, warning, true) == false)
				{
					return false;
				}
			}

			return true;
		}

		private boolean do_OK()
		{
			if (warningDuplicateName() == false)
			{
				return false;
			}
			
			boolean ok = true;
			StringBuffer outbuf = new StringBuffer();
			
			/*
			 * Compose the dynamic array of the SCR record.
			 */
			
			outbuf.append(acctPath).append(db.marks[1]);
			outbuf.append(txtID.getText()).append(db.marks[1]);
			outbuf.append((String)cboVersion.getSelectedItem()).append(db.marks[1]);
			// The random field holds the file, the seed length and the source files as sub-levels.
			// The source files are joined by marks[3], with no trailing mark.
			outbuf.append(txtRandom.getText()).append(db.marks[2]);
			outbuf.append(String.valueOf(randomSeedLength)).append(db.marks[2]);
			for (int i = 0; i < randomInputFiles.size(); i++)
			{
				outbuf.append((String) randomInputFiles.elementAt(i));
				if (i < randomInputFiles.size() - 1)
				{
					outbuf.append(db.marks[3]);
				}
			}
			outbuf.append(db.marks[1]);
			outbuf.append(txtCiphers.getText()).append(db.marks[1]);
			outbuf.append(ckbClientAuth.isSelected() == true ? "1" : "0").append(db.marks[2]);
			// The side that is not selected is written with depth 0, and only the selected side
			// gets the certificate path rule appended.
			outbuf.append(String.valueOf(rbServer.isSelected() == true ? spSrvAuthDepth.getValue() : 0)).append(db.marks[2]);
			outbuf.append(lstSrvRules.getRules(db.marks[2], db.marks[3]));
			if (rbServer.isSelected() == true)
			{
				outbuf.append(db.marks[2]).append(composeCertPathRule());
			}
			outbuf.append(db.marks[1]);
			outbuf.append(String.valueOf(rbClient.isSelected() == true ? spClntAuthDepth.getValue() : 0)).append(db.marks[2]);
			outbuf.append(lstClntRules.getRules(db.marks[2], db.marks[3]));
			if (rbClient.isSelected() == true)
			{
				outbuf.append(db.marks[2]).append(composeCertPathRule());
			}
			outbuf.append(db.marks[1]);
			// 1 means PEM and 2 means DER, the same codes that loadSCRDetails and CertInfo read
			// back.
			outbuf.append(rbPEM.isSelected() == true ? String.valueOf(1) : String.valueOf(2)).append(db.marks[1]);
			outbuf.append(txtPrivKeyFile.getText()).append(db.marks[1]);
			outbuf.append(txtPrivPass.getPassword()).append(db.marks[1]);
			outbuf.append(rbCertPEM.isSelected() == true ? String.valueOf(1) : String.valueOf(2)).append(db.marks[1]);
			outbuf.append(txtSelfCertFile.getText()).append(db.marks[1]);
			outbuf.append(lstCACert.getCerts(db.marks[2], db.marks[3])).append(db.marks[1]);
			outbuf.append(lstCRLCert.getCerts(db.marks[2], db.marks[3])).append(db.marks[1]);
			outbuf.append(txtPass.getPassword());
			
			if (bCreate == true)
			{
				StringBuffer errBuf = new StringBuffer();
				// The create operation code depends on db.isUV().
				if (db.operateGeneric(db.isUV() ? 288 : 411, outbuf.toString(), errBuf)==0)
				{
					dtChanged = true;
				}
				else
				{
					String error = "Failed to save SCR record. Error message: " + errBuf.toString();
					UDA_Utilities.reportError(dialogTitle, error);
					ok = false;
				}
			}
			else
			{
				StringBuffer errBuf = new StringBuffer();
				// An update puts the old name and the old password ahead of the new record,
				// separated by marks[1].
				if (db.operateGeneric(db.isUV() ? 289 : 412,
						              oldScrName+db.marks[1]+oldPass+db.marks[1]+outbuf.toString(), errBuf) == 0)
				{
					dtChanged = true;
				}
				else
				{
					String error = "Failed to save SCR record. Error message: " + errBuf.toString();
					UDA_Utilities.reportError(dialogTitle, error);
					ok = false;
				}
			}

			return ok;
		}
		
		private void newRandomFile() 
		{
			RandomInputFiles dlgRandom = new RandomInputFiles(UDA_Utilities.mainFrame, "Random Seed Source Files - " + db.toStringWithoutVersion(), this);
			dlgRandom.pack();
			dlgRandom.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlgRandom.setVisible(true);
			
			// Default the random file to the account path if source files were chosen.
			if (randomInputFiles.size() > 0 && txtRandom.getText().trim().length() == 0)
			{
				txtRandom.setText(acctPath+db.fileSeparatorString + ".rnd");
			}
		}
	}
}
