package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/* CLOVER:OFF */
public abstract class U2A_SSLAdapter extends UDA_Panel {

	public final String[] protocolVersions = {"SSLv2", "SSLv3", "TLSv1"} ;

	private int gap;

	protected UDA_Database db;
	/**
	 * This is a read-only progress row. Checkbox and label are disabled from the start, so the
	 * user cannot tick it. setSelected ticks the box and enables the label together, which leaves
	 * unreached steps with a greyed caption.
	 */
	class CheckLabel extends JPanel {

		JCheckBox ckb = new JCheckBox();
		JLabel lbl;

		public CheckLabel(String str) {

			lbl = new JLabel(str);
			ckb.setEnabled(false);
			lbl.setEnabled(false);

			setLayout(new BorderLayout());
			add(ckb, BorderLayout.WEST);
			add(lbl, BorderLayout.CENTER);
		}

		public void setSelected(boolean bState) {

			ckb.setSelected(bState);
			lbl.setEnabled(bState);
		}

		public void setBackColor(Color color) {

			ckb.setBackground(color);
			setBackground(color);
		}
	}

	/**************************************************************
	 * Wizard dialog for an SCR record
	 **************************************************************/
	class SCRDetail extends U2A_CommonDialog {

		U2A_TextField txtID;
		JComboBox cboVersion;

		JLabel lbTimestamp;
		
		JRadioButton rbServer;
		JRadioButton rbClient;

		PathBrowser txtRandom;

		JButton btnNewRandom;
		U2A_TextField txtCiphers;

		JCheckBox ckbClientAuth;
		UDA_Spinner spSrvAuthDepth;
		UDA_Spinner spClntAuthDepth;

		AuthRulePanel lstSrvRules;
		AuthRulePanel lstClntRules;

		JRadioButton rbCPDefault;
		JRadioButton rbCPRelative;
		JRadioButton rbCPPath;
		JRadioButton rbCPEnv;
		PathBrowser txtCPPath;
		U2A_TextField txtCPEnv;

		JLabel lbKeySet;
		JRadioButton rbPEM;
		JRadioButton rbDER;
		JRadioButton rbCertPEM;
		JRadioButton rbCertDER;
		PathBrowser txtPrivKeyFile;
		PathBrowser txtSelfCertFile;
		JPasswordField txtPrivPass;

		CertListPanel lstCACert;
		CertListPanel lstCRLCert;

		JPasswordField txtPass;
		JPasswordField txtPassConfirm;

		WizardPanel panDescription;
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

		JPanel mainPanel;
		JPanel panProgress;
		CheckLabel[] ckbProgress;
		JPanel panContainer;
		int panIndex;

		JButton btnBack;
		JButton btnNext;
		JButton btnCancel;

		/* setup gui components and collaboration */
		private JPanel setupPane() {

			// initialize textfields and their listeners
			myDocumentListener myDocListener = new myDocumentListener();

			// initialize components
			// description part
			txtID = new U2A_TextField(15);
			txtID.getDocument().addDocumentListener(myDocListener);

			cboVersion = new JComboBox(protocolVersions);
			// Index 1 of protocolVersions selects SSLv3 as the initial protocol.
			cboVersion.setSelectedIndex(1);
			JPanel versionTimestampPanel = new JPanel(new BorderLayout());
			versionTimestampPanel.add(new JLabel("   Version "),
					BorderLayout.WEST);
			versionTimestampPanel.add(cboVersion, BorderLayout.CENTER);

			JPanel panAtTimestamp = new JPanel(new BorderLayout());
			// When creating, the timestamp label is made but never placed, so only an edit shows
			// the " at " row. The blank padding gives that label width before it holds any text.
			if (bCreate) {
				lbTimestamp = new JLabel();
			} else {
				lbTimestamp = new JLabel("                                ");
				panAtTimestamp.add(lbTimestamp, BorderLayout.CENTER);
				panAtTimestamp.add(new JLabel(" at "), BorderLayout.WEST);
			}

			// Server is the initial choice; the group allows only one of the two.
			rbServer = new JRadioButton("SCR for Server", true);
			rbClient = new JRadioButton("SCR for Client", false);
			ButtonGroup groupSCR = new ButtonGroup();
			groupSCR.add(rbServer);
			groupSCR.add(rbClient);

			txtRandom = new PathBrowser(db, "", 2);
			txtRandom.pathField
					.setToolTipText("This random file will be re-generated, if random seed source files are defined");

			btnNewRandom = new JButton("New Random File");
			btnNewRandom
					.setToolTipText("Click to define random source files");
			btnNewRandom.setMnemonic('R');
			btnNewRandom.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					newRandomFile();
				}
			});

			JPanel panRandomButton = new JPanel(new BorderLayout());
			panRandomButton.add(btnNewRandom, BorderLayout.EAST);
			panRandomButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0,
					0));

			JPanel panRandom = new JPanel(new BorderLayout());
			panRandom.add(txtRandom, BorderLayout.CENTER);
			panRandom.add(panRandomButton, BorderLayout.EAST);

			txtCiphers = new U2A_TextField();

			// authentication part -- server
			ckbClientAuth = new JCheckBox();
			ckbClientAuth
					.setToolTipText("<html>In SSL handshake, a client must authenticate the incoming server, <br>while the server can optionally ask the client to authenticate <br>itself, i.e. ask the client to send its certificate to the server.</html>");

			spSrvAuthDepth = new UDA_Spinner(1, 5, 0, 4096, false);
			spSrvAuthDepth.valueText
					.setToolTipText("<html>Authentication depth determines at which stage the authentication <br>process stops. Certificates can be signed by a hierarchy of CA's. <br>Depth specified here controls how many levels of certificates <br>we verify to authentificate an incoming certificate.</html>");

			lstSrvRules = new AuthRulePanel();

			JPanel srvLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			srvLabels.add(new JLabel("Client Authentication  "));
			srvLabels.add(new JLabel("Authenticate Depth  "));

			JPanel srvFields = new JPanel(new GridLayout(0, 1, 0, gap));
			srvFields.add(ckbClientAuth);
			srvFields.add(spSrvAuthDepth);

			JPanel panSrvAuth = new JPanel(new BorderLayout());
			panSrvAuth.add(srvLabels, BorderLayout.WEST);
			panSrvAuth.add(srvFields, BorderLayout.EAST);

			// put them together
			JPanel panServer = new JPanel(new BorderLayout());
			panServer.add(panSrvAuth, BorderLayout.NORTH);
			panServer.add(lstSrvRules, BorderLayout.CENTER);
			TitledBorder srvBorder = new TitledBorder(null,
					"Server Authenticate", TitledBorder.LEFT,
					TitledBorder.TOP);
			// This one empty border is shared by every section border built below. It holds no
			// per-component state, so a single instance serves all of them.
			EmptyBorder b1 = new EmptyBorder(0, gap, gap, gap);
			panServer.setBorder(new CompoundBorder(srvBorder, b1));

			// authentication part -- client
			spClntAuthDepth = new UDA_Spinner(1, 5, 0, 4096, false);
			spClntAuthDepth.valueText
					.setToolTipText("<html>Authentication depth determines at which stage the authentication <br>process stops. Certificates can be signed by a hierarchy of CA's. <br>Depth specified here controls how many levels of certificates <br>we verify to authentificate an incoming certificate.</html>");

			lstClntRules = new AuthRulePanel();

			JPanel clntLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			// These blank placeholders fill the row the server side uses for its Client
			// Authentication checkbox. That keeps both depth spinners on the second grid row.
			clntLabels.add(new JLabel(" "));
			clntLabels.add(new JLabel("Authenticate Depth  "));

			JPanel clntFields = new JPanel(new GridLayout(0, 1, 0, gap));
			clntFields.add(new JLabel(" ")); // dummy LABEL
			clntFields.add(spClntAuthDepth);

			JPanel panClntAuth = new JPanel(new BorderLayout());
			panClntAuth.add(clntLabels, BorderLayout.WEST);
			panClntAuth.add(clntFields, BorderLayout.EAST);

			JPanel panClient = new JPanel(new BorderLayout());
			panClient.add(panClntAuth, BorderLayout.NORTH);
			panClient.add(lstClntRules, BorderLayout.CENTER);

			// put them together
			TitledBorder clntBorder = new TitledBorder(null,
					"Client Authenticate", TitledBorder.LEFT,
					TitledBorder.TOP);
			panClient.setBorder(new CompoundBorder(clntBorder, b1));

			// authentication part -- server & client
			JPanel panAuth = new JPanel(new GridLayout(1, 0, gap, 0));
			panAuth.add(panServer);
			panAuth.add(panClient);

			// certificate path rule
			rbCPDefault = new JRadioButton("Default", true);
			rbCPDefault
					.setToolTipText("Specifies the above-described behavior. It is the default.");

			rbCPRelative = new JRadioButton("Relative", false);
			rbCPRelative
					.setToolTipText("<html>If this option is specified, U2 will look in the current directory <br>that U2 process is running under for the certificate. Note that <br>some U2 processes are run from system directory (e.g. <br>telnet server processes).</html>");

			rbCPPath = new JRadioButton("Path", false);
			rbCPPath.setToolTipText("<html>Specifies user-specified path for loading certificates added into this SCR. <br>It can be either an absolute path or a relative one.</html>");

			rbCPEnv = new JRadioButton("Env", false);
			rbCPEnv.setToolTipText("<html>Specifies an environment variable name. If this option is specified, <br>U2 process will first get the value of the specified environment variable <br>and use the value as path to load the certificates. Note that the <br>environment variable is only looked up once when first SSL <br>connection is made and its value is cached for later reference.</html>");

			ButtonGroup gpCPType = new ButtonGroup();
			gpCPType.add(rbCPDefault);
			gpCPType.add(rbCPRelative);
			gpCPType.add(rbCPPath);
			gpCPType.add(rbCPEnv);

			ActionListener typeListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					setCPStatus();
				}
			};

			rbCPDefault.addActionListener(typeListener);
			rbCPRelative.addActionListener(typeListener);
			rbCPPath.addActionListener(typeListener);
			rbCPEnv.addActionListener(typeListener);

			txtCPPath = new PathBrowser(db, "", 1);
			txtCPPath.pathField.getDocument().addDocumentListener(myDocListener);
			// The field reuses its radio button's tooltip, so both explain the same option.
			txtCPPath.pathField
					.setToolTipText(rbCPPath
							.getToolTipText());
			
			txtCPEnv = new U2A_TextField();
			txtCPEnv
					.setToolTipText(rbCPEnv
							.getToolTipText());
			txtCPEnv.getDocument().addDocumentListener(myDocListener);

			// The path and environment fields start disabled because Default is the initial
			// choice. Every radio button in gpCPType calls setCPStatus when picked.
			txtCPPath.setEnabled(false);
			txtCPEnv.setEnabled(false);
			txtCPEnv.setEditable(false);

			//key part
			JPanel panPriKeyFormat = new JPanel(new GridLayout(1, 0, gap, 0));
			panPriKeyFormat.add(rbPEM = new JRadioButton("PEM", true));
			panPriKeyFormat.add(rbDER = new JRadioButton("DER", false));
			ButtonGroup keyformat = new ButtonGroup();
			keyformat.add(rbPEM);
			keyformat.add(rbDER);

			JPanel panCertFormat = new JPanel(new GridLayout(1, 0, gap, 0));
			panCertFormat.add(rbCertPEM = new JRadioButton("PEM", true));
			panCertFormat.add(rbCertDER = new JRadioButton("DER", false));
			ButtonGroup certformat = new ButtonGroup();
			certformat.add(rbCertPEM);
			certformat.add(rbCertDER);

			txtPrivKeyFile = new PathBrowser(db, "", 2);
			txtPrivKeyFile.pathField
					.getDocument().
					addDocumentListener(myDocListener);
			txtPrivPass = new JPasswordField(10);
			txtPrivPass.getDocument().addDocumentListener(myDocListener);

			txtSelfCertFile = new PathBrowser(db, "", 2);

			// private key part
			JPanel panPriKey = new JPanel(new BorderLayout());
			JPanel panPriKeyLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel panPriKeyFields = new JPanel(new GridLayout(0, 1, 0, gap));

			// for display only during EDIT
			if (!bCreate) {
				// Labels and fields are built as parallel one-column grids. This blank label pairs
				// with lbKeySet below, so both must be added under the same condition or every
				// later row shifts against its label.
				panPriKeyLabels.add(new JLabel());
			}

			panPriKeyLabels.add(new JLabel("Private Key File  "));
			panPriKeyLabels.add(new JLabel("Password for Private Key  "));
			panPriKeyLabels.add(new JLabel("Private Key Format  "));

			// for display only during EDIT
			if (!bCreate) {
				panPriKeyFields.add(lbKeySet = new JLabel());
			}
			panPriKeyFields.add(txtPrivKeyFile);
			JPanel panPair = new JPanel(new BorderLayout());
			panPair.add(txtPrivPass, BorderLayout.WEST);
			panPriKeyFields.add(panPair);
			panPriKeyFields.add(panPriKeyFormat);

			panPriKey.add(panPriKeyFields, BorderLayout.CENTER);
			panPriKey.add(panPriKeyLabels, BorderLayout.WEST);
			TitledBorder keyTBorder = new TitledBorder(null, "Key",
					TitledBorder.LEFT, TitledBorder.TOP);
			panPriKey.setBorder(new CompoundBorder(keyTBorder, b1));

			// self certificate part
			JPanel panSelfCert = new JPanel(new BorderLayout());
			JPanel panSelfCertLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel panSelfCertFields = new JPanel(new GridLayout(0, 1, 0, gap));
			panSelfCertLabels.add(new JLabel("Self Certificate File  "));
			panSelfCertLabels.add(new JLabel("Certificat File Format  "));
			panSelfCertFields.add(txtSelfCertFile);
			panSelfCertFields.add(panCertFormat);
			panSelfCert.add(panSelfCertFields, BorderLayout.CENTER);
			panSelfCert.add(panSelfCertLabels, BorderLayout.WEST);
			TitledBorder selfTBorder = new TitledBorder(null,
					"Self Certificate", TitledBorder.LEFT,
					TitledBorder.TOP);
			panSelfCert.setBorder(new CompoundBorder(selfTBorder, b1));

			// put key & certificate together
			JPanel panUpperRight = new JPanel(new BorderLayout());
			panUpperRight.add(panPriKey, BorderLayout.NORTH);
			panUpperRight.add(panSelfCert, BorderLayout.SOUTH);

			// certificate list - CA, CRL combined together
			lstCACert = new CertListPanel("CA Certificate");
			lstCACert
					.setToolTipText("<html>CA certs are used to authenticate incoming certificate.  <br>You must install a complete chain of CA certs to be able to perform full <br>authentication. You can install multiple individual CA certs or you <br>can concatenate them together into a single file first then install it. <br>If you do the latter the CA certs must be all in PEM format.</html>");
			lstCRLCert = new CertListPanel("Certificate Revocation");
			lstCRLCert
					.setToolTipText("<html>CRL (Certificte Revocation List) is a file containing revoked <br>certificates, distributed by a CA. To ensure that incoming certificate <br>is not revoked, it is recommended that CRLs be consulted during the SSL <br>handshake phase. If you have a CRL/CRLs available, please specify below.</html>");

			JPanel panLowerRight = new JPanel(new GridLayout(1, 0, gap, 0));
			panLowerRight.add(lstCACert);
			panLowerRight.add(lstCRLCert);

			// password for SCR record
			JPanel panPass = new JPanel(new BorderLayout());
			JPanel panPassLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			panPassLabels.add(new JLabel("Password for SCR Record  "));
			panPassLabels
					.add(new JLabel("Confirm Password for SCR Record  "));
			JPanel panPassFields = new JPanel(new GridLayout(0, 1, 0, gap));
			panPassFields.add(txtPass = new JPasswordField(10));
			panPassFields.add(txtPassConfirm = new JPasswordField());
			panPass.add(panPassFields, BorderLayout.CENTER);
			panPass.add(panPassLabels, BorderLayout.WEST);
			txtPass.getDocument().addDocumentListener(myDocListener);
			txtPassConfirm.getDocument().addDocumentListener(myDocListener);

			// put all together

			JPanel panPassWApp = new JPanel(new BorderLayout());
			panPassWApp.add(panPass, BorderLayout.WEST);

			JPanel panCenter = new JPanel(new BorderLayout());
			panCenter.add(panLowerRight, BorderLayout.CENTER);
			panCenter.add(panUpperRight, BorderLayout.NORTH);
			panCenter.add(panPassWApp, BorderLayout.SOUTH);

			addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {

					setVisible(false);
					// Closing the window sets dialogReturn to -1, while Cancel sets it to 2, so
					// the two ways out stay distinguishable.
					dialogReturn = -1;
				}

				@Override
				public void windowOpened(WindowEvent e) {

					// The initial keyboard focus goes to Next.
					btnNext.requestFocus();
				}
			});

			btnBack = new JButton("< Back");
			btnBack.setMnemonic('B');
			btnBack.setActionCommand("Back");

			btnNext = new JButton("Next >"); // label needs to be changed for
												// each panel
			btnNext.setMnemonic('N');
			btnNext.setActionCommand("Next");

			btnCancel = new JButton("Cancel");
			btnCancel.setMnemonic('C');
			btnCancel.setActionCommand("Cancel");

			ActionListener listener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					String cmd = e.getActionCommand();
					// Dispatch goes by action command, not button text. Relabelling Next to Create
					// or Update therefore still routes the click to loadNextPanel.
					if (cmd.equals("Back")) {
						loadPrevPanel();
					} else if (cmd.equals("Next")) {
						loadNextPanel();
					} else if (cmd.equals("Cancel")) {
						setVisible(false);
						dialogReturn = 2;
					}
				}
			};

			btnBack.addActionListener(listener);
			btnNext.addActionListener(listener);
			btnCancel.addActionListener(listener);

			JPanel panButtons = new JPanel(new GridLayout(1, 0, gap, 0));

			panButtons.add(btnBack);
			panButtons.add(btnNext);
			panButtons.add(btnCancel);
			JPanel panRight = new JPanel(new BorderLayout());
			panRight.add(panButtons, BorderLayout.EAST);

			// procedure progress indicator panel
			Color clrBack = new Color(0, 128, 128);
			JPanel panProList = new JPanel(new GridLayout(0, 1, 0, gap));
			panProList.setBackground(clrBack);

			// There are twelve steps, one for each panIndex value from 0 to 11. The description
			// page at index -1 has no entry.
			ckbProgress = new CheckLabel[12];
													
			ckbProgress[0] = new CheckLabel("SCR ID");
			ckbProgress[1] = new CheckLabel("SCR for server or client");
			ckbProgress[2] = new CheckLabel("CS Authenticate");
			ckbProgress[3] = new CheckLabel("Certificate Path Rule");
			ckbProgress[4] = new CheckLabel("Self Certificate");
			ckbProgress[5] = new CheckLabel("CA Certificates");
			ckbProgress[6] = new CheckLabel("Private Key");
			ckbProgress[7] = new CheckLabel("Random File");
			ckbProgress[8] = new CheckLabel("Ciphers");
			ckbProgress[9] = new CheckLabel("Certificate Revocation List");
			ckbProgress[10] = new CheckLabel("Password");
			ckbProgress[11] = new CheckLabel("Finish");

			// Disabling the row panel leaves its inner checkbox and label as the constructor set
			// them. Only setSelected brightens a caption.
			for (int i = 0; i < ckbProgress.length; i++) {
				ckbProgress[i].setEnabled(false);
				ckbProgress[i].setBackColor(clrBack);
				panProList.add(ckbProgress[i]);
			}

			JPanel panPro = new JPanel(new BorderLayout());
			panPro.add(panProList, BorderLayout.NORTH);
			panPro.setBackground(clrBack);
			panPro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			panProgress = new JPanel(new BorderLayout());
			panProgress.add(panPro, BorderLayout.CENTER);
			panProgress.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 10));

			// navigation panel
			panContainer = new JPanel(new BorderLayout());
			panDescription = setupWizardDesc();

			panFile = setupWizardFile();
			panCS = setupWizardCS();
			panCertPath = setupWizardCertPath();
			panKey = setupWizardKey();
			panRandomFile = setupWizardRandomFile();
			panCipher = setupWizardCipher();
			panRevocation = setupWizardRevocation();
			panPassword = setupWizardPassword();

			panIndex = -1; // -1 while the description page is shown
			panContainer.add(panDescription);
			// The wizard opens on the description page, where Back has nowhere to go.
			btnBack.setEnabled(false);

			JPanel panMain = new JPanel(new BorderLayout());
			panMain.add(panContainer, BorderLayout.NORTH);

			JPanel panWiz = new JPanel(new BorderLayout());
			panWiz.add(panMain, BorderLayout.CENTER);
			panWiz.add(panProgress, BorderLayout.WEST);

			// buttons bar
			JPanel panLine = new JPanel(new BorderLayout());
			panLine.add(new JSeparator(), BorderLayout.NORTH);
			panLine.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

			JPanel panBar = new JPanel(new BorderLayout());
			panBar.add(panLine, BorderLayout.NORTH);
			panBar.add(panRight, BorderLayout.SOUTH);

			JPanel panMain1 = new JPanel(new BorderLayout());
			panMain1.add(panWiz, BorderLayout.CENTER);
			panMain1.add(panBar, BorderLayout.SOUTH);
			panMain1.setPreferredSize(new Dimension(577 + 3, 400 + 20));
			panMain1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return panMain1;
		}

		// steps the wizard back by one page
		void loadPrevPanel() {

			JPanel panel;
			// Each case names the page shown after stepping back, which is the page for panIndex -
			// 1. Case 0 returns to the description page at index -1. The index itself is
			// decremented only after the switch.
			switch (panIndex) {
			case 0:
				// jump to first
				panel = panDescription;
				break;
			case 1:

				panel = panFile;
				break;
			case 2:
				panel = panCS;
				break;
			case 3:
				// The authentication page is rebuilt by its setup method every time it is reached
				// this way. The self certificate and CA certificate pages work the same way, while
				// the other pages are built once in setupPane.
				panel = panAuthenticate = setupWizardAuthenticate();
				break;
			case 4:
				panel = panCertPath;
				break;
			case 5:
				// This page is rebuilt on each visit, as with the authentication page.
				panel = panSelfCert = setupWizardSelfCert();
				break;
			case 6:
				// Going back from index 6 reaches the key page only when a self certificate file
				// is named. If that field is blank after trimming, the key page is passed over and
				// the wizard lands on the self certificate page instead.
				if (txtSelfCertFile.getText().trim().length() > 0) {
					panel = panKey;
				} else {
					// no self certificate: skip this page as well
					ckbProgress[panIndex].setSelected(false);
					// This clears step 6 and drops to 5 before recursing. The recursive call then
					// runs case 5, clears step 5 as well and ends at index 4. The early return
					// keeps this call from clearing and decrementing a second time.
					panIndex--;
					loadPrevPanel();
					return;
				}
				break;
			case 7:
				// This page is rebuilt on each visit, as with the authentication page.
				panel = panCACert = setupWizardCACert();
				break;

			case 8:
				panel = panRandomFile;
				break;

			case 9:
				panel = panCipher;
				break;
			case 10:
				panel = panRevocation;
				// Stepping back from index 10 puts the plain "Next >" label and its mnemonic back
				// on the button.
				btnNext.setText("Next >");
				btnNext.setMnemonic('N');
				break;
			case 11:
				panel = panPassword;
				// Returning from the last step restores the finishing label: Create when adding a
				// record, Update when editing. Create uses 't' because 'C' is already Cancel's
				// mnemonic.
				if (bCreate) {
					btnNext.setText("Create");
					btnNext.setMnemonic('t');
				} else {
					btnNext.setText("Update");
					btnNext.setMnemonic('U');
				}
				break;
			default:
				panel = new JPanel();
				break;
			}

			// This unchecks the step being left. ckbProgress indices follow panIndex, so the array
			// needs an entry for every index from 0 to 11.
			ckbProgress[panIndex].setSelected(false);
			panIndex--;
			// Back is enabled on every page except the description page at index -1.
			if (panIndex > -1) {
				btnBack.setEnabled(true);
			} else {
				btnBack.setEnabled(false);
			}

			// panContainer holds one page at a time. The old page is removed before the new one is
			// added, then layout and repaint run so the change shows at once.
			panContainer.removeAll();
			panContainer.add(panel);
			panel.validate();
			mainPanel.validate();
			mainPanel.repaint();
		}

	}


}
