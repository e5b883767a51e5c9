package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public abstract class U2A_SSLAdapter extends UDA_Panel
{
	/**
	 * db is handed to each PathBrowser when GenKeyPair is built, so it must be set before then.
	 * Reassigning it later does not reach browsers already created.
	 */
	protected UDA_Database db;
	protected String lsLabel;

	/**
	 * gap is read when each layout and border is created, so changing it afterwards does not
	 * respace panels already built.
	 */
	private int gap;

	/**
	 * Panels that hold password fields; resetPasswordFields must clear all of them.
	 */
	abstract class SSLPanel extends JPanel
	{
		abstract public void resetPasswordFields();
	}

	// Generate Private Key and Public Key Pair ////////////////////////////////////
	class GenKeyPair extends SSLPanel
	{
		JRadioButton rbRSA;
		JRadioButton rbDSA;
		JRadioButton rbPEM;
		JRadioButton rbDER;
		UDA_Spinner spLen;
		JLabel lbParamFile;
		PathBrowser txtParamFile;
		PathBrowser txtPrivKeyFile;
		PathBrowser txtPubKeyFile;
		JPasswordField txtPrivPass;
		JPasswordField txtPrivPassConfirm;
		JButton btnGen;


		public GenKeyPair()
		{
			setLayout( new BorderLayout() );

			// NORTH keeps the form at its preferred height at the top of this panel.
			JPanel panel = setupPane();
			add( panel, BorderLayout.NORTH );
		}

		/**
		 * Stacks the algorithm section, the file paths and the password pair, with the Generate
		 * button to the east.
		 */
		JPanel setupPane()
		{
			JPanel algoPanel;
			JPanel keyInfoWest;
			JPanel keyInfoSouth;
			JPanel keyPanel;
			JPanel panBtnEast;

			{
				JPanel panAlgo = new JPanel(new GridLayout(0, 1, 0, gap));
				panAlgo.add( new JLabel("Algorithm") );
				panAlgo.add( new JLabel("Key Length") );
				panAlgo.add( new JLabel("Key File Format  ") );

				JPanel pan;
				{
					pan = new JPanel(new GridLayout(1, 0, gap, 0));
					rbRSA = new JRadioButton("RSA", true);
					pan.add(rbRSA);
					rbDSA = new JRadioButton("DSA", false);
					pan.add(rbDSA);
					
					ButtonGroup group = new ButtonGroup();
					group.add(rbRSA);
					group.add(rbDSA);

					// ActionEvents come from user clicks or doClick, not from setSelected. Code
					// that changes the algorithm must call setButtonStatus itself.
					ActionListener al = new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							setButtonStatus();
						} };						
					rbRSA.addActionListener( al );
					rbDSA.addActionListener( al );
				}
				
				// The three rows here (algorithm buttons, spinner, format buttons) must match the
				// three labels in panAlgo. Both grids use the same gap so their rows line up.
				JPanel panLen = new JPanel(new GridLayout(0, 1, 0, gap));
				{
					panLen.add(pan);
					spLen = new UDA_Spinner(1024, 4, 512, 2048, false);
					panLen.add(spLen);
					spLen.setUnitIncrement(512);
				}

				JPanel panType = new JPanel(new GridLayout(1, 0, gap, 0));
				{					
					// Neither format starts selected. A ButtonGroup allows an empty selection at
					// first, but once one is picked the user cannot clear it.
					rbPEM = new JRadioButton("PEM");
					panType.add( rbPEM );
					rbDER = new JRadioButton("DER");
					panType.add( rbDER );

					ButtonGroup group = new ButtonGroup();
					group.add(rbPEM);
					group.add(rbDER);
				}
				panLen.add(panType);

				JPanel panAlgoLen = new JPanel(new BorderLayout());
				
				panAlgoLen.add(panLen, BorderLayout.CENTER);
				panAlgoLen.add(panAlgo, BorderLayout.WEST);

				pan = new JPanel(new BorderLayout());
				pan.add(panAlgoLen, BorderLayout.WEST);
				pan.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 60) );

				// A null border gives the look-and-feel default; 1 and 2 are TitledBorder.LEFT and
				// TitledBorder.TOP.
				TitledBorder tb = new TitledBorder(null, "Key Info", 1, 2);
				EmptyBorder eb = new EmptyBorder( 0, gap, gap, gap );
				pan.setBorder( new CompoundBorder(tb, eb) );

				algoPanel = pan;
			}
			{
				JPanel pan;
				{
					lbParamFile = new JLabel("Parameter File  ");

					pan = new JPanel(new BorderLayout());										

					// Row order must match panTxt: parameter file, private key file, public key
					// file.
					JPanel panLabel = new JPanel(new GridLayout(0, 1, 0, gap));
					{						
						panLabel.add(lbParamFile);
						panLabel.add(new JLabel("Private Key File  "));
						panLabel.add(new JLabel("Public Key File  "));
						pan.add(panLabel, BorderLayout.WEST);
					}

					JPanel panTxt = new JPanel(new GridLayout(0, 1, 0, gap));
					{						
						panTxt.add(txtParamFile = new PathBrowser(db, "", JFileChooser.FILES_AND_DIRECTORIES));
						panTxt.add(txtPrivKeyFile = new PathBrowser(db, "", JFileChooser.FILES_AND_DIRECTORIES));
						panTxt.add(txtPubKeyFile = new PathBrowser(db, "", JFileChooser.FILES_AND_DIRECTORIES));						
						pan.add(panTxt, BorderLayout.CENTER);
					}

					pan.setBorder( BorderFactory.createEmptyBorder(gap, 0, gap, 0) );
				}
				keyInfoSouth = pan;
				

				JLabel lbPrivPass = new JLabel("Password for Private Key  ");
				JLabel lbPrivPassConfirm = new JLabel("Confirm Password for Private Key  ");

				pan = new JPanel(new BorderLayout());				
				
				JPanel panLabel = new JPanel(new GridLayout(0, 1, 0, gap));
				{						
					panLabel.add(lbPrivPass);
					panLabel.add(lbPrivPassConfirm);
					pan.add(panLabel, BorderLayout.WEST);
				}
				JPanel panTxt = new JPanel(new GridLayout(0, 1, 0, gap));
				{						
					// Only the first password field sets a column count. GridLayout sizes every
					// cell to the largest preferred size, so the confirm field gets the same
					// width.
					panTxt.add(txtPrivPass = new JPasswordField(10));
					panTxt.add(txtPrivPassConfirm = new JPasswordField());
					pan.add(panTxt, BorderLayout.CENTER);
				}

				JPanel panWest = new JPanel(new BorderLayout());
				panWest.add(pan, BorderLayout.WEST);
				keyInfoWest = panWest;				

				// The algorithm section goes on top, the path fields in the middle and the
				// password pair at the bottom.
				keyPanel = new JPanel(new BorderLayout());
				keyPanel.add(algoPanel, BorderLayout.NORTH);
				keyPanel.add(keyInfoSouth, BorderLayout.CENTER);
				keyPanel.add(keyInfoWest, BorderLayout.SOUTH);
			}
			{
				btnGen = new JButton("Generate");
				btnGen.setMnemonic('G');

				JPanel panBtn = new JPanel(new GridLayout(0, 1, 0, gap));
				panBtn.add(btnGen);
				JPanel pan = new JPanel(new BorderLayout());
				// NORTH keeps the button at its preferred height instead of stretching it down the
				// whole column.
				pan.add(panBtn, BorderLayout.NORTH);
				pan.setBorder( BorderFactory.createEmptyBorder(10, 10, 0, 0) );

				panBtnEast = pan;
			}
			JPanel pan = new JPanel(new BorderLayout());
			pan.add(keyPanel, BorderLayout.CENTER);
			pan.add(panBtnEast, BorderLayout.EAST);
			pan.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );

			JPanel panel;
			panel = pan;

			return panel;
		}

		/**
		 * The parameter file applies only to DSA; with RSA selected its label and field are greyed
		 * out.
		 */
		protected void setButtonStatus()
		{
			if (rbDSA.isSelected())
			{
				lbParamFile.setEnabled( true );
				txtParamFile.setEnabled( true );
			}
			else
			{
				lbParamFile.setEnabled( false );
				txtParamFile.setEnabled( false );
			}
		}

		public void  resetPasswordFields()
		{
			// setText(null) empties the document, so neither field keeps the old password.
			txtPrivPass.setText(null);
			txtPrivPassConfirm.setText(null);
		}

	}
 	
	/**
	 * canContinue reports its own error before returning false; the wizard should then stay on the
	 * current page.
	 */
	abstract class WizardPanel extends JPanel
	{
		abstract public boolean canContinue();
	}

	/**
	 * A read-only checklist row. The checkbox is disabled, so only setSelected changes it.
	 */
	class CheckLabel extends JPanel
	{
		JCheckBox ckb = new JCheckBox();
		JLabel lbl;

		public CheckLabel(String txt)
		{
			lbl = new JLabel(txt);
			ckb.setEnabled(false);
			lbl.setEnabled(false);

			setLayout( new BorderLayout() );
			add( ckb, BorderLayout.WEST);
			add( lbl, BorderLayout.CENTER);
		}

		public void setSelected(boolean bSelected)
		{
			ckb.setSelected(bSelected);
			// The label is enabled only while checked, so finished steps read normally and pending
			// ones are greyed.
			lbl.setEnabled(bSelected);
		}

		public void setBackColor(Color bkColor)
		{
			// The checkbox is coloured as well as the panel so the row shows a single background.
			ckb.setBackground(bkColor);
			setBackground(bkColor);
		}
	}

	private class GenCertRequest  extends U2A_CommonDialog
	{
		WizardPanel panDescription;	

		PathBrowser txtCertFile;
		JRadioButton rbMD5;
		JRadioButton rbSHA1;
		JPanel digeWrap;
		WizardPanel panFile;

		JRadioButton rbCertPEM;
		JRadioButton rbCertDER;		

		JRadioButton rbOld;
		JRadioButton rbNew;

		PathBrowser txtPrivKeyFile;
		PathBrowser txtPubKeyFile;
		PathBrowser txtParamFile;
		JLabel lbPubKeyFile;

		JComboBox cboCountry;
		U2A_TextField txtState;
		U2A_TextField txtLocality;
		U2A_TextField txtOrg;
		U2A_TextField txtUnit;
		U2A_TextField txtName;
		U2A_TextField txtEmail;
		WizardPanel panProperties;

		JPanel algo;
		JLabel lbKeyLen;
		JLabel lbKeyFileFmt;
		JLabel lbPrivPassConfirm;
		JLabel lbParamFile;
		JRadioButton rbRSA;
		JRadioButton rbDSA;
		UDA_Spinner spLen;		
		JRadioButton rbPEM;
		JRadioButton rbDER;
		JPasswordField txtPrivPass;
		JPasswordField txtPrivPassConfirm;

		JPanel panSelectKeyPair;
		JPanel panUseOldKey;
		JPanel panGenNewKey;
		WizardPanel panKey;

		WizardPanel panPassword;
		JPanel panFinish;

		JPanel mainPanel;
		JPanel panProgress;
		CheckLabel[] ckbProgress;

		JPanel panContainer;
		int panIndex;

		JButton btnBack;
		JButton btnNext;
		JButton btnCancel;
		JButton btnCreate;
		JButton btnHelp;

		String lsLabel;

		
		public GenCertRequest(Frame frame, String label) 
		{
			super(frame, label, true);	

			// This field hides the outer lsLabel, so error dialogs raised from this wizard's pages
			// use the title passed in here.
			this.lsLabel = label;

			getContentPane().setLayout( new BorderLayout() );
			getContentPane().add(mainPanel = setupPane(), BorderLayout.NORTH);

			setButtonStatus();
		}

		WizardPanel setupWizardDesc()
		{
			WizardPanel pan;
			JPanel panDesc;
			JLabel lbTitle;
			JLabel lbDesc;
			JPanel panMiniContainer;
			JPanel panContinue;
			JPanel panWest;
			
			{
				pan = new WizardPanel() {
					public boolean canContinue() {
						return true;
					}};
				pan.setLayout( new BorderLayout() );										

				lbTitle = new JLabel("<html><h2>Welcome to the Generate Certificate Request Wizard</html>");
				lbDesc = new JLabel("<html>This wizard guides you through the process of generating an X.509 certificate request. You can send the generated certificate request to a third-party CA to obtain a certificate or use it as input to the '<b>Generate Certificate Wizard</b>'.</html>");

				panMiniContainer = new JPanel(new BorderLayout());
				panMiniContainer.add(lbTitle, BorderLayout.NORTH);
				JLabel label = new JLabel(" ");
				panMiniContainer.add(label, BorderLayout.SOUTH);

				panDesc = new JPanel(new BorderLayout());
				panDesc.add(panMiniContainer, BorderLayout.NORTH);
				panDesc.add(lbDesc, BorderLayout.SOUTH);
			
				panContinue = pContinue();

				panWest = new JPanel(new BorderLayout());
				panWest.add(panDesc, BorderLayout.NORTH);
				panWest.add(panContinue, BorderLayout.SOUTH);
												
				pan.add(panWest, BorderLayout.NORTH);		
			}		

			return pan;
		}

		WizardPanel setupWizardFile()
		{
			JLabel lbHeader;
			JPanel panCertFile;			
			JLabel lbCertFile;
			JLabel lbDigest;
						
			WizardPanel pnMain;
			JPanel panHeader; 
			JPanel panContinue ;
			JPanel panWest;
			{
				pnMain = new WizardPanel() {
					public boolean canContinue() {
						String s = txtCertFile.getText();
						// Blank or whitespace-only names are rejected. The error is shown here
						// before returning false, so the caller only needs to stay on the page.
						if (s.trim().length() <= 0)
						{
							UDA_Utilities.reportError(lsLabel, "Please select a file");
							return false;
						}

						return true;
					}};										

				{									
					{
						lbCertFile = new JLabel("Certficate Request File  ");
						lbDigest = new JLabel("Digest Algorithm  ");

						JPanel panLabel = new JPanel(new GridLayout(0, 1, 0, gap));
						panLabel.add(lbCertFile);
						panLabel.add(lbDigest);

						JPanel panTxt = new JPanel(new GridLayout(0, 1, 0, gap));
						// txtCertFile and digeWrap are not created in this method and must be set
						// before it runs, because adding a null component throws
						// NullPointerException.
						panTxt.add(txtCertFile);
						panTxt.add(digeWrap);

						JPanel pan = new JPanel(new BorderLayout());										
						pan.add(panTxt, BorderLayout.CENTER);
						pan.add(panLabel, BorderLayout.WEST);
						pan.setBorder( BorderFactory.createEmptyBorder(gap, 0, 0, 0) );

						panCertFile = pan;
					}

					lbHeader = new JLabel("<html><B>Certiticate Request file</B><br>&nbsp;&nbsp;-&nbsp;Enter name for the Certificate Request file to be generated.<br></html>");

					panHeader = new JPanel(new BorderLayout());
					panHeader.add(lbHeader, BorderLayout.NORTH);
					panHeader.add(new JSeparator(), BorderLayout.CENTER);
					panHeader.add(panCertFile, BorderLayout.SOUTH);
				
					panContinue = pContinue();

					panWest = new JPanel(new BorderLayout());
					panWest.add(panHeader, BorderLayout.NORTH);
					panWest.add(panContinue, BorderLayout.SOUTH);
				
					pnMain.setLayout( new BorderLayout() );										
					pnMain.add(panWest, BorderLayout.NORTH);						
				}
			}

			return pnMain;
		}

		WizardPanel setupWizardProperties()
		{
			JLabel lbProp;
			JPanel panReqProp;
			JPanel panWest;
			JLabel lbCountry;
			JLabel lbState;						
			JLabel lbLocality;						
			JLabel lbOrg;
			JLabel lbUnit;
			JLabel lbName;
			JLabel lbEmail;
			JLabel lbOptState;
			JLabel lbOptLocality;
			JLabel lbOptUnit;
			JLabel lbOptEmail;			

			JPanel panContinue ;
			WizardPanel pnMain;
			JPanel panHeader;
			
			{
				pnMain = new WizardPanel() {
					public boolean canContinue() {
						// getSelectedIndex returns -1 when nothing is selected, or when the text
						// typed into an editable combo is not in the list. The checks run in the
						// order C, CN, O, and only the first failure is reported.
						if (cboCountry.getSelectedIndex() < 0)
						{
							UDA_Utilities.reportError(lsLabel, "Please select C (Country Code)");
							return false;
						}
						else if (txtName.getText().trim().length() <= 0)
						{
							UDA_Utilities.reportError(lsLabel, "Please specify CN (Common Name)");
							return false;
						}
						else if (txtOrg.getText().trim().length() <= 0)
						{
							UDA_Utilities.reportError(lsLabel, "Please type in O (Orgnization)");
							return false;
						}

						return true;
					}};										

				{
					panWest = new JPanel(new BorderLayout());
					{
						lbCountry = new JLabel("C (Country Code)  ");
						lbState = new JLabel("ST (Province) ");
						lbLocality = new JLabel("L (Locality) ");		
						lbOrg = new JLabel("O (Orgnization) ");
						lbUnit = new JLabel("OU (Orgnization Unit) ");
						lbName = new JLabel("CN (Common Name)  ");
						lbEmail = new JLabel("Email  ");

						JPanel panLabel = new JPanel(new GridLayout(0, 1, 0, gap));
						panLabel.add(lbCountry);
						panLabel.add(lbState);
						panLabel.add(lbLocality);
						panLabel.add(lbOrg);
						panLabel.add(lbUnit);
						panLabel.add(lbName);
						panLabel.add(lbEmail);

						JPanel panOpt = new JPanel(new GridLayout(0, 1, 0, gap));												
						{
							lbOptState = new JLabel("(optional) ");
							lbOptLocality = new JLabel("(optional) ");		
							lbOptUnit = new JLabel("(optional) ");
							lbOptEmail = new JLabel("(optional) ");

							// panOpt must keep the same seven rows as panLabel so each note lines
							// up with its field. Rows for C, O and CN are blank, and ST, L, OU and
							// Email show "(optional)".
							panOpt.add(new JLabel());
							panOpt.add(lbOptState);
							panOpt.add(lbOptLocality);		
							panOpt.add(new JLabel());
							panOpt.add(lbOptUnit);
							panOpt.add(new JLabel());
							panOpt.add(lbOptEmail);
						}

						JPanel panLbWest = new JPanel(new BorderLayout());
						panLbWest.add(panLabel, BorderLayout.WEST);
						panLbWest.add(panOpt, BorderLayout.EAST);

						JPanel panTxt = new JPanel(new GridLayout(0, 1, 0, gap));
						// cboCountry and the text fields must already exist when this runs, both
						// for layout and for canContinue above.
						panTxt.add(cboCountry);
						panTxt.add(txtState);
						panTxt.add(txtLocality);
						panTxt.add(txtOrg);
						panTxt.add(txtUnit);
						panTxt.add(txtName);
						panTxt.add(txtEmail);
						
						panWest.add(panTxt, BorderLayout.CENTER);
						panWest.add(panLbWest, BorderLayout.WEST);
						panWest.setBorder( BorderFactory.createEmptyBorder(gap, 0, 0, 0) );
					}

					lbProp = new JLabel("<html><B>Request Properties</B><br>&nbsp;&nbsp;-&nbsp;Specify the request properties.<br></html>");

					panHeader = new JPanel(new BorderLayout());
					panHeader.add(lbProp, BorderLayout.NORTH);
					panHeader.add(new JSeparator(), BorderLayout.CENTER);
					panHeader.add(panWest, BorderLayout.SOUTH);

					panContinue = pContinue();

					panReqProp = new JPanel(new BorderLayout());
					panReqProp.add(panHeader, BorderLayout.NORTH);
					panReqProp.add(panContinue, BorderLayout.SOUTH);					
								
					pnMain.setLayout( new BorderLayout() );															
					pnMain.add(panReqProp, BorderLayout.NORTH);						
				}
			}

			return pnMain;
		}

		WizardPanel setupWizardSelectKeyPair()
		{
			JPanel fileKP;
			JLabel lbKeyPair;
			JPanel panWest;
			JPanel panContinue ;
			WizardPanel pnMain;
			JPanel panHeader;
			
			{
				pnMain = new WizardPanel() {
					public boolean canContinue() {
						return true;
					}};										

				{
					panWest = new JPanel(new GridLayout(0, 1, 0, gap));
					// rbOld and rbNew must be set before this method runs.
					panWest.add(rbOld);
					panWest.add(rbNew);
					
					panWest.setBorder( BorderFactory.createEmptyBorder(gap, 0, 0, 0) );							

					lbKeyPair = new JLabel("<html><B>Key Pair Selection</B><br>&nbsp;&nbsp;-&nbsp;Select to use existing key pair or generate new kay pair.<br></html>");

					panHeader = new JPanel(new BorderLayout());
					panHeader.add(lbKeyPair, BorderLayout.NORTH);
					panHeader.add(new JSeparator(), BorderLayout.CENTER);
					panHeader.add(panWest, BorderLayout.SOUTH);

					panContinue = pContinue();

					fileKP = new JPanel(new BorderLayout());
					fileKP.add(panHeader, BorderLayout.NORTH);
					fileKP.add(panContinue, BorderLayout.SOUTH);										
																					
					pnMain.setLayout( new BorderLayout() );										
					pnMain.add(fileKP, BorderLayout.NORTH);
				}
			}

			return pnMain;
		}

		WizardPanel setupWizardUseOldKey()
		{
			JPanel pan;
			JPanel panWest;
			JPanel panContinue ;
			WizardPanel pnMain;
			JPanel panHeader;
			JLabel lbKeyPair;
			JLabel lbOptional;
			JPanel panEast;		
			
			{
				pnMain = new WizardPanel() {
					public boolean canContinue() {
							String s = txtPrivKeyFile.getText();
							// Only the private key file is required here; the parameter file may
							// be left empty, as the note on this page says.
							if (s.trim().length() <= 0)
							{
								UDA_Utilities.reportError(lsLabel, "Please select Private Key File");
								return false;
							}

						return true;
					}};										

				pan = new JPanel(new GridLayout(0, 1, 0, gap));
				// rbPEM, rbDER, algo, txtParamFile, txtPrivKeyFile, lbKeyFileFmt and lbParamFile
				// are also placed by setupWizardGenNewKey. A Swing component has only one parent,
				// so each add moves it out of the panel that held it, and whichever of the two
				// panes is built later keeps them.
				pan.add(algo);
				JPanel panType = new JPanel(new GridLayout(1, 0, gap, 0));
				{					
					panType.add( rbPEM );
					panType.add( rbDER );					
				}
				pan.add(panType);
				pan.add(txtParamFile);
				pan.add(txtPrivKeyFile);

				panWest = new JPanel(new BorderLayout());
				panWest.add(pan, BorderLayout.CENTER);

				{
					// The four label rows must match pan: algorithm, format, parameter file,
					// private key file.
					JPanel panLabel = new JPanel(new GridLayout(0, 1, 0, gap));
					panLabel.add(new JLabel("Key Algorithm"));
					panLabel.add(lbKeyFileFmt);
					panLabel.add(lbParamFile);
					panLabel.add(new JLabel("Private Key File  "));

					panWest.add(panLabel, BorderLayout.WEST);
					panWest.setBorder( BorderFactory.createEmptyBorder(gap, 0, 0, 0) );
				}

				{
					lbKeyPair = new JLabel("<html><B>Key Pair Info</B><br>&nbsp;&nbsp;-&nbsp;Select key algorithm and key file.<br></html>");					
					
					panHeader = new JPanel(new BorderLayout());								
					panHeader.add(lbKeyPair, BorderLayout.NORTH);
					panHeader.add(new JSeparator(), BorderLayout.CENTER);
					panHeader.add(panWest, BorderLayout.SOUTH);	

					lbOptional = new JLabel("Parameter file for DSA can be optional.");											
					panContinue = pContinue();
					
					panEast = new JPanel(new BorderLayout());
					panEast.add(lbOptional, BorderLayout.NORTH);	
					panEast.add(panContinue, BorderLayout.SOUTH);	
					panEast.setBorder( BorderFactory.createEmptyBorder(gap, 0, 0, 0) );

					// The first panWest stays inside panHeader; only the local variable is reused.
					panWest = new JPanel(new BorderLayout());
					panWest.add(panHeader, BorderLayout.NORTH);
					panWest.add(panEast, BorderLayout.SOUTH);					
				}

				pnMain.setLayout( new BorderLayout() );										
				pnMain.add(panWest, BorderLayout.NORTH);
			}			

			return pnMain;
		}

		WizardPanel setupWizardGenNewKey()
		{
			WizardPanel pnMain;
			JPanel panWest;
			JPanel panContinue ;
			JPanel panHeader;
			JLabel lbKeyPair;
			JLabel lbOptional;
			JPanel panEast;			
			
			{
				pnMain = new WizardPanel() {
					public boolean canContinue() {
						// Both key files are required, private first; only the first empty one is
						// reported.
						String s = txtPrivKeyFile.getText();
						if (s.trim().length() <= 0)
						{
							UDA_Utilities.reportError(lsLabel, "Please select Private Key File");
							return false;
						}
						
						s = txtPubKeyFile.getText();
						if (s.trim().length() <= 0)
						{
							UDA_Utilities.reportError(lsLabel, "Please select Public Key File");
							return false;
						}

						return true;
					}					
					};										
												
				{
					{								
						{
							JPanel pan;

							panWest = new JPanel(new BorderLayout());
							{
								JPanel panLabel = new JPanel(new GridLayout(0, 1, 0, gap));
								// lbParamFile, txtParamFile, txtPrivKeyFile, algo, spLen, rbPEM,
								// rbDER and lbKeyFileFmt may already sit in the
								// setupWizardUseOldKey pane. Adding them here removes them from
								// that pane.
								panLabel.add(lbParamFile);
								panLabel.add(new JLabel("Private Key File  "));
								panLabel.add(lbPubKeyFile);

								JPanel panTxt = new JPanel(new GridLayout(0, 1, 0, gap));
								panTxt.add(txtParamFile);
								panTxt.add(txtPrivKeyFile);
								panTxt.add(txtPubKeyFile);

								panWest.add(panTxt, BorderLayout.CENTER);
								panWest.add(panLabel, BorderLayout.WEST);
							}

							// panCenter and panEast both use three rows with no vertical gap and
							// must stay equal so each label faces its control: algo with "Key
							// Algorithm", spLen with lbKeyLen, and the format buttons with
							// lbKeyFileFmt.
							JPanel panCenter = new JPanel(new GridLayout(0, 1, 0, 0));
							panCenter.add(algo);
							panCenter.add(spLen);
							JPanel panType = new JPanel(new GridLayout(1, 0, gap, 0));
							{					
								panType.add( rbPEM );
								panType.add( rbDER );					
							}

							panCenter.add(panType);

							panEast = new JPanel(new GridLayout(0, 1, 0, 0));
							panEast.add(new JLabel("Key Algorithm"));
							panEast.add(lbKeyLen);
							panEast.add(lbKeyFileFmt);

							JPanel panAlgoLen = new JPanel(new BorderLayout());
							panAlgoLen.add(panCenter, BorderLayout.CENTER);
							panAlgoLen.add(panEast, BorderLayout.WEST);

							pan = new JPanel(new BorderLayout());
							pan.add(panAlgoLen, BorderLayout.NORTH);
							pan.add(panWest, BorderLayout.SOUTH);
							pan.setBorder( BorderFactory.createEmptyBorder(gap, 0, 0, 0) );
							
							panHeader = new JPanel(new BorderLayout());								
							lbKeyPair = new JLabel("<html><B>Key Pair Info</B><br>&nbsp;&nbsp;-&nbsp;Select key algorithm and key file.<br></html>");
							panHeader.add(lbKeyPair, BorderLayout.NORTH);
							panHeader.add(new JSeparator(), BorderLayout.CENTER);
							panHeader.add(pan, BorderLayout.SOUTH);	

							lbOptional = new JLabel("Parameter file for DSA can be optional.");											
							panContinue = pContinue();
							
							// Reassigning panEast does not detach the earlier grid, which stays
							// inside panAlgoLen.
							panEast = new JPanel(new BorderLayout());
							panEast.add(lbOptional, BorderLayout.NORTH);	
							panEast.add(panContinue, BorderLayout.SOUTH);	
							panEast.setBorder( BorderFactory.createEmptyBorder(gap, 0, 0, 0) );

							panWest = new JPanel(new BorderLayout());
							panWest.add(panHeader, BorderLayout.NORTH);
							panWest.add(panEast, BorderLayout.SOUTH);										

							pnMain.setLayout( new BorderLayout() );										
							pnMain.add(panWest, BorderLayout.NORTH);
						}
					}
				}
			}

			return pnMain;
		}
	}

}
