/*
 * Builds a Swing administration panel for SSL work with four tabs. Two tabs only launch wizard
 * dialogs, one for certificate requests and one for certificates. The third tab lists, creates,
 * edits and deletes security context records (SCRs) of a chosen account, and the fourth manages
 * SSL service configuration entries. Every wizard is a dialog that swaps WizardPanel pages into
 * one container, tracks the current page in panIndex, ticks a CheckLabel progress list, and asks
 * canContinue() before moving forward. Values are joined with db.marks separators into one string
 * and sent to db.operateGeneric with a command number chosen by db.isUV(); the reply buffer
 * carries either the result or the error text. Subclasses supply getAccountPath, which every
 * account combo box uses to fill its path field.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.awt.Frame;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/* CLOVER:OFF */
/**
 * Panel for listing SSL adapter records in SCR 
 *
 */
/**
 * Generic SSL certificate adapter
 * 
 */
@SuppressWarnings("serial")
public abstract class U2A_SSLAdapter extends UDA_Panel {
	/**
	 * Each entry starts with its two-letter code, followed by a readable name in parentheses.
	 * createCertificateRequest keeps only the first two characters for the C= part of the subject,
	 * so "GB(UNITED KINGDOM)" becomes "C=GB". Any entry added here must keep its code in those
	 * first two characters. A few codes appear twice under different names, and both entries
	 * produce the same C= value.
	 */
	final String[] countryCodes = new String[] { "AF(AFGHANISTAN)", "AL(ALBANIA)", "DZ(ALGERIA)", "AS(AMERICAN SAMOA)",
			"AD(ANDORRA)", "AO(ANGOLA)", "AI(ANGUILLA)", "AQ(ANTARCTICA)", "AG(ANTIGUA AND BARBUDA)", "AR(ARGENTINA)",
			"AM(ARMENIA)", "AW(ARUBA)", "AU(AUSTRALIA)", "AT(AUSTRIA)", "AZ(AZERBAIJAN)", "BS(BAHAMAS)", "BH(BAHRAIN)",
			"BD(BANGLADESH)", "BB(BARBADOS)", "BY(BELARUS)", "BE(BELGIUM)", "BZ(BELIZE)", "BJ(BENIN)", "BM(BERMUDA)",
			"BT(BHUTAN)", "BO(BOLIVIA)", "BA(BOSNIA AND HERZEGOVINA)", "BW(BOTSWANA)", "BV(BOUVET ISLAND)",
			"BR(BRAZIL)", "IO(BRITISH INDIAN OCEAN TERRITORY)", "BN(BRUNEI DARUSSALAM)", "BG(BULGARIA)",
			"BF(BURKINA FASO)", "BI(BURUNDI)", "KH(CAMBODIA)", "CM(CAMEROON)", "CA(CANADA)", "CV(CAPE VERDE)",
			"KY(CAYMAN ISLANDS)", "CF(CENTRAL AFRICAN REPUBLIC)", "TD(CHAD)", "CL(CHILE)", "CN(CHINA)",
			"CX(CHRISTMAS ISLAND)", "CC(COCOS (KEELING) ISLANDS)", "CO(COLOMBIA)", "KM(COMOROS)", "CG(CONGO)",
			"CD(CONGO, THE DEMOCRATIC REPUBLIC OF THE)", "CK(COOK ISLANDS)", "CR(COSTA RICA)", "CI(COTE D\'IVOIRE)",
			"HR(CROATIA)", "CU(CUBA)", "CY(CYPRUS)", "CZ(CZECH REPUBLIC)", "DK(DENMARK)", "DJ(DJIBOUTI)",
			"DM(DOMINICA)", "DO(DOMINICAN REPUBLIC)", "TL(EAST TIMOR)", "EC(ECUADOR)", "EG(EGYPT)", "SV(EL SALVADOR)",
			"GQ(EQUATORIAL GUINEA)", "ER(ERITREA)", "EE(ESTONIA)", "ET(ETHIOPIA)", "FK(FALKLAND ISLANDS (MALVINAS))",
			"FO(FAROE ISLANDS)", "FJ(FIJI)", "FI(FINLAND)", "FR(FRANCE)", "GF(FRENCH GUIANA)", "PF(FRENCH POLYNESIA)",
			"TF(FRENCH SOUTHERN TERRITORIES)", "GA(GABON)", "GM(GAMBIA)", "GE(GEORGIA)", "DE(GERMANY)", "GH(GHANA)",
			"GI(GIBRALTAR)", "GR(GREECE)", "GL(GREENLAND)", "GD(GRENADA)", "GP(GUADELOUPE)", "GU(GUAM)",
			"GT(GUATEMALA)", "GN(GUINEA)", "GW(GUINEA-BISSAU)", "GY(GUYANA)", "HT(HAITI)",
			"HM(HEARD ISLAND AND MCDONALD ISLANDS)", "VA(HOLY SEE (VATICAN CITY STATE))", "HN(HONDURAS)",
			"HK(HONG KONG)", "HU(HUNGARY)", "IS(ICELAND)", "IN(INDIA)", "ID(INDONESIA)",
			"IR(IRAN, ISLAMIC REPUBLIC OF)", "IQ(IRAQ)", "IE(IRELAND)", "IL(ISRAEL)", "IT(ITALY)", "JM(JAMAICA)",
			"JP(JAPAN)", "JO(JORDAN)", "KZ(KAZAKSTAN)", "KE(KENYA)", "KI(KIRIBATI)",
			"KP(KOREA, DEMOCRATIC PEOPLE\'S REPUBLIC OF)", "KR(KOREA, REPUBLIC OF)", "KW(KUWAIT)", "KG(KYRGYZSTAN)",
			"LA(LAO PEOPLE\'S DEMOCRATIC REPUBLIC)", "LV(LATVIA)", "LB(LEBANON)", "LS(LESOTHO)", "LR(LIBERIA)",
			"LY(LIBYAN ARAB JAMAHIRIYA)", "LI(LIECHTENSTEIN)", "LT(LITHUANIA)", "LU(LUXEMBOURG)", "MO(MACAU)",
			"MK(MACEDONIA, THE FORMER YUGOSLAV REPUBLIC OF)", "MG(MADAGASCAR)", "MW(MALAWI)", "MY(MALAYSIA)",
			"MV(MALDIVES)", "ML(MALI)", "MT(MALTA)", "MH(MARSHALL ISLANDS)", "MQ(MARTINIQUE)", "MR(MAURITANIA)",
			"MU(MAURITIUS)", "YT(MAYOTTE)", "MX(MEXICO)", "FM(MICRONESIA, FEDERATED STATES OF)",
			"MD(MOLDOVA, REPUBLIC OF)", "MC(MONACO)", "MN(MONGOLIA)", "MS(MONTSERRAT)", "MA(MOROCCO)", "MZ(MOZAMBIQUE)",
			"MM(MYANMAR)", "NA(NAMIBIA)", "NR(NAURU)", "NP(NEPAL)", "NL(NETHERLANDS)", "AN(NETHERLANDS ANTILLES)",
			"NC(NEW CALEDONIA)", "NZ(NEW ZEALAND)", "NI(NICARAGUA)", "NE(NIGER)", "NG(NIGERIA)", "NU(NIUE)",
			"NF(NORFOLK ISLAND)", "MP(NORTHERN MARIANA ISLANDS)", "NO(NORWAY)", "OM(OMAN)", "PK(PAKISTAN)", "PW(PALAU)",
			"PS(PALESTINIAN TERRITORY, OCCUPIED)", "PA(PANAMA)", "PG(PAPUA NEW GUINEA)", "PY(PARAGUAY)", "PE(PERU)",
			"PH(PHILIPPINES)", "PN(PITCAIRN)", "PL(POLAND)", "PT(PORTUGAL)", "PR(PUERTO RICO)", "QA(QATAR)",
			"RE(R?UNION)", "RO(ROMANIA)", "RU(RUSSIAN FEDERATION)", "RW(RWANDA)", "SH(SAINT HELENA)",
			"KN(SAINT KITTS AND NEVIS)", "LC(SAINT LUCIA)", "PM(SAINT PIERRE AND MIQUELON)",
			"VC(SAINT VINCENT AND THE GRENADINES)", "WS(SAMOA)", "SM(SAN MARINO)", "ST(SAO TOME AND PRINCIPE)",
			"SA(SAUDI ARABIA)", "SN(SENEGAL)", "SC(SEYCHELLES)", "SL(SIERRA LEONE)", "SG(SINGAPORE)", "SK(SLOVAKIA)",
			"SI(SLOVENIA)", "SB(SOLOMON ISLANDS)", "SO(SOMALIA)", "ZA(SOUTH AFRICA)",
			"GS(SOUTH GEORGIA AND THE SOUTH SANDWICH ISLANDS)", "ES(SPAIN)", "LK(SRI LANKA)", "SD(SUDAN)",
			"SR(SURINAME)", "SJ(SVALBARD AND JAN MAYEN)", "SZ(SWAZILAND)", "SE(SWEDEN)", "CH(SWITZERLAND)",
			"SY(SYRIAN ARAB REPUBLIC)", "TW(TAIWAN, PROVINCE OF CHINA)", "TJ(TAJIKISTAN)",
			"TZ(TANZANIA, UNITED REPUBLIC OF)", "TH(THAILAND)", "TG(TOGO)", "TK(TOKELAU)", "TO(TONGA)",
			"TT(TRINIDAD AND TOBAGO)", "TN(TUNISIA)", "TR(TURKEY)", "TM(TURKMENISTAN)", "TC(TURKS AND CAICOS ISLANDS)",
			"TV(TUVALU)", "UG(UGANDA)", "UA(UKRAINE)", "AE(UNITED ARAB EMIRATES)", "GB(UNITED KINGDOM)",
			"US(UNITED STATES)", "UM(UNITED STATES MINOR OUTLYING ISLANDS)", "UY(URUGUAY)", "UZ(UZBEKISTAN)",
			"VU(VANUATU)", "VA(Vatican City State)", "VE(VENEZUELA)", "VN(VIET NAM)", "VG(VIRGIN ISLANDS, BRITISH)",
			"VI(VIRGIN ISLANDS, U.S.)", "WF(WALLIS AND FUTUNA)", "EH(WESTERN SAHARA)", "YE(YEMEN)", "YU(YUGOSLAVIA)",
			"CD(Zaire)", "ZM(ZAMBIA)", "ZW(ZIMBABWE)" };

	/** Gap distance */
	private int gap;
	final String GenCertRequestWelcome = "<html><h2>Welcome to the Generate Certificate Request Wizard</html>";
	/**
	 * Shown beside the request button on the first tab. The wizard's welcome page carries its own
	 * literal copy of this text, so editing this string changes only the tab.
	 */
	final String GenCertRequestHelp = "<html>This wizard guides you through the process of generating an X.509 certificate request. You can send the generated certificate request to a third-party CA to obtain a certificate or use it as input to the '<b>Generate Certificate Wizard</b>'.</html>";

	final String GenCertificateWelcome = "<html><h2>Welcome to the Generate Certificate Wizard</html>";
	/**
	 * Shown beside the certificate button on the second tab. CreateCertificate.setupWizardDesc
	 * builds its welcome text from separate literals.
	 */
	final String GenCertificateHelp = "<html>This wizard guides you through the process of generating an X.509 certificate.<br><br>It can also show you the details of existing certificate.</html>";

	final String SCRWelcome = "<html><h2>Welcome to the Security Context Record (SCR) Wizard</html>";
	/**
	 * The SCR wizard's welcome page, built in SCRDetail.setupWizardDesc, holds its own copy of
	 * this text.
	 */
	final String SCRHelp = "<html>This wizard guides you through the process of creating a U2 Security Context Record (SCR) needed for secured communication through SSL. It assumes that keys and certificates have already been generated. If you have not generated the necessary keys and certificates, please exit this wizard and run '<b>Generate Certificate Request Wizard</b>' and '<b>Generate Certificate Wizard</b>'.</html>";

	/**
	 * pContinue() puts this text at the foot of most wizard pages; the last input page of each
	 * wizard uses pContinue(String) with its own wording instead.
	 */
	final String toContinue = "To continue, click Next.";
	/**
	 * The depth spinners in SCRDetail.setupPane set the same text as literal tool tips, so
	 * changing it here does not change them.
	 */
	final String txtAuthDepthTip = "<html>Authentication depth determines at which stage the authentication <br>process stops. Certificates can be signed by a hierarchy of CA's. <br>Depth specified here controls how many levels of certificates <br>we verify to authentificate an incoming certificate.</html>";
	/**
	 * warningDuplicateName builds its own copy of this question for the overwrite prompt.
	 */
	final String Q_SameScrName = "<html>An SCR record of this ID already exists. <br>The content of that record will be overwritten <br>if you continue. Do you want to continue?";

	/**
	 * The integers below match the literal values the dialogs read and write. Rule codes 1, 2 and
	 * 3 appear in AuthRule, AuthRulePanel.getRules and composeCertPathRule, and strengths 1 and 2
	 * in RuleDetail. Formats, key types, digests and signing modes are written as 1, 2 or 3 by
	 * createCertificateRequest and createCertificate. Those methods use the bare numbers, not
	 * these names, so the two must be kept in step by hand.
	 */
	public final int AUTH_RULE_NONE = 0;
	public final int AUTH_RULE_STRENGTH = 1;
	public final int AUTH_RULE_PEERNAME = 2;
	public final int AUTH_RULE_CERTPATH = 3;
	/**
	 * A strength of 1 is shown as "STRICT" by AuthRule.toString; any other strength is shown as
	 * "GENEROUS".
	 */
	public final int AUTH_STRICT = 1;
	public final int AUTH_GENEROUS = 2;
	public final int FMT_PEM = 1;
	public final int FMT_DER = 2;
	public final int KEY_RSA = 1;
	public final int KEY_DSA = 2;
	public final int MAC_MD5 = 1;
	public final int MAC_SHA = 2;
	/**
	 * createCertificate writes 1 for Self Sign, 2 for CA Sign and 3 for Leaf CA Sign, matching
	 * these three values.
	 */
	public final int SELF_SIGN = 1;
	public final int CA_SIGN = 2;
	public final int CA_SIGN_LEAF = 3;
	/**
	 * Options of the SCR version combo. SCRDetail.setupPane preselects index 1, which is "SSLv3".
	 * loadSCRDetails selects by string, and for a non-editable JComboBox a stored value missing
	 * from this list leaves the current choice unchanged.
	 */
	public final String[] protocolVersions = { "SSLv2", "SSLv3", "TLSv1" };

	/**
	 * Kept from the constructor argument; nothing in this class reads it back.
	 */
	protected UDA_MainPanel rootPanel; // parent component

	/**
	 * handle to database
	 */
	/** U2Connection */
	protected UDA_Database db;
	/**
	 * Hint to the localised adapter name
	 */
	protected String lsLabel;

	// Form an SSL panel
	public U2A_SSLAdapter(UDA_MainPanel rootPanel, String lsLabel, UDA_Database db) {
		this.rootPanel = rootPanel;
		// db and lsLabel are assigned before setupPane() runs. The SCR and configuration tabs
		// created there query db, and read lsLabel for error titles, while they are being
		// constructed.
		this.db = db;
		this.lsLabel = lsLabel;
		setLayout(new BorderLayout());
		// The tabbed pane fills the panel. Its preferred size of 480 by 400, set in setupPane,
		// drives the later packFrame.
		add(setupPane(), BorderLayout.CENTER);

		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		packFrame();
		setFrameIcon(UDA_Utilities.license_16_img);
		// ToolTipManager is shared by the whole application, so this keeps every tool tip up for
		// 10 000 ms, not only this panel's. That leaves time to read the long HTML tips on the
		// depth spinners and the rule lists.
		javax.swing.ToolTipManager.sharedInstance().setDismissDelay(10000);
	}

	/**
	 * Base class for tabs that hold password fields. The tab change listener in setupPane calls
	 * resetPasswordFields on whichever SSLPanel becomes selected, so a typed password does not
	 * survive a switch away and back.
	 */
	abstract class SSLPanel extends JPanel {
		public abstract void resetPasswordFields();
	}

	/**
	 * canContinue reports its own error before returning false; the wizard should then stay on the
	 * current page.
	 */
	// One step of a wizard; canContinue() validates the step before moving on
	/**
	 *    WizardPanel is a panel add support to canContinue to define
	 *    if it can proceed to next page or not.
	 */
	abstract class WizardPanel extends JPanel {
		public abstract boolean canContinue();
	}

	/**
	 *    ExtensionPanel defines an setXxx interface to help compose the
	 *    X509 parameters
	 */
	abstract class ExtensionPanel extends JPanel {
		/**
		 * setupPanel() runs here, before any subclass field initializers. An override must not
		 * rely on the subclass's own instance fields set in their declarations, because those are
		 * still null or zero at this point.
		 */
		// ========================================================
		// Constructor
		public ExtensionPanel() {
			setLayout(new BorderLayout());
			// setupPanel() is called from this constructor, before a subclass's own field
			// initializers and constructor body have run, so an override must not rely on the
			// subclass's fields being set yet.
			// setupPanel() runs inside the superclass constructor, before any field initializers of
			// the anonymous subclass. The subclass fields it assigns (cboSubjectAlt, ckbKUs, rbBCTrue
			// and the rest) are declared without initializers for this reason; adding "= null" to one
			// would wipe the component after this call returns.
			add(setupPanel(), BorderLayout.NORTH);
		}

		/**
		 * Called from the ExtensionPanel constructor. It is where each editor creates the controls
		 * that setResults and checkIntegrity later read, and the panel it returns is placed at
		 * NORTH.
		 */
		abstract JPanel setupPanel();

		/**
		 *    Checks the integrity of a panel
		 */
		public abstract boolean checkIntegrity();

		/**
		 *    Composes the output X509 paramters
		 */
		public abstract void setResults();

		/**
		 *    Sets up default values if needed
		 */
		public void setDefaults() { // nothing to set by default; subclasses may override
		}
	}

	/**
	 * A read-only checklist row. The checkbox is disabled, so only setSelected changes it.
	 */
	// Read-only check box with a label, used for the wizard progress list
	/**
	 * A label with check box
	 *
	 */
	class CheckLabel extends JPanel {
		JCheckBox ckb;
		JLabel lbl;

		/**
		 * The text is the only visible caption. setEnabled on this panel itself does not reach the
		 * two children, which is why setSelected drives the label directly.
		 */
		public CheckLabel(String text) {
			ckb = new JCheckBox();
			lbl = new JLabel(text);
			// The check box is disabled so the user cannot toggle it. Only setSelected changes it,
			// and that also lights up the label.
			// Both parts start disabled, and the box is never enabled here, so the user cannot
			// tick it. setSelected marks it and enables only the label.
			// Both parts start disabled. setSelected enables only the label, so the check box is
			// never enabled by this class and only shows progress.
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

		/**
		 * The check box gets the colour too, because a JCheckBox paints its own opaque background
		 * and would otherwise show as a grey patch on the teal progress column.
		 */
		public void setBackColor(Color bg) {
			ckb.setBackground(bg);
			setBackground(bg);
		}
	}

	/**
	 * Footer for wizard pages: the blank label on top leaves one text line of space above the
	 * toContinue text. A new panel is built on every call because a Swing component can sit in
	 * only one parent, and each page needs its own footer.
	 */
	JPanel pContinue() {
		JLabel lb = new JLabel(" ");
		JLabel lbtC = new JLabel(toContinue);
		JPanel p = new JPanel(new BorderLayout());
		p.add(lb, BorderLayout.NORTH);
		p.add(lbtC, BorderLayout.SOUTH);
		return p;
	}

	/**
	 * Same layout as pContinue() but with caller-supplied text. The last input page of each wizard
	 * uses it to name the Create or Update action.
	 */
	JPanel pContinue(String s) {
		JLabel blank = new JLabel(" ");
		JLabel lbtC = new JLabel(s);
		JPanel p = new JPanel(new BorderLayout());
		p.add(blank, BorderLayout.NORTH);
		p.add(lbtC, BorderLayout.SOUTH);
		return p;
	}

	// Create tabbed pane
	protected JTabbedPane setupPane() {
		// Every inner panel and dialog reads this field for its spacing when it builds its layout.
		// It is set here, in the first method the constructor runs, before any of them exists; a
		// layout built earlier would get 0.
		gap = 5;

		final JButton btnGenCertReq = new JButton("Generate a Certificate Request...");
		btnGenCertReq.setActionCommand("GenCertReq");

		final JButton btnGenCert = new JButton("Generate a Certificate ...");
		btnGenCert.setActionCommand("GenCert");

		// One listener serves both buttons and dispatches on the action commands set just above.
		// Each click builds a brand-new wizard dialog, so nothing typed in one run carries over to
		// the next.
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String command = ae.getActionCommand();
				if (command.equals("GenCertReq")) {
					GenCertRequest ifGenCertRequest = new GenCertRequest(UDA_Utilities.mainFrame,
							"Generate a Certificate Request - " + db.toStringWithoutVersion());
					ifGenCertRequest.pack();
					ifGenCertRequest.setLocationRelativeTo(UDA_Utilities.mainFrame);
					// Nothing follows setVisible(true) in this handler, so the wizard reports its
					// own results through its own message boxes.
					ifGenCertRequest.setVisible(true);
				} else if (command.equals("GenCert")) {
					CreateCertificate ifGenCert = new CreateCertificate(UDA_Utilities.mainFrame,
							"Generate a Certificate - " + db.toStringWithoutVersion());
					ifGenCert.pack();
					ifGenCert.setLocationRelativeTo(UDA_Utilities.mainFrame);
					ifGenCert.setVisible(true);
				}
			}
		};

		btnGenCertReq.addActionListener(al);
		btnGenCert.addActionListener(al);

		// Pane 1
		JPanel p1b1 = new JPanel(new BorderLayout());
		p1b1.add(btnGenCertReq, BorderLayout.EAST);
		// The left border of gap * 2, which is 10 pixels, separates the button from the help text
		// beside it.
		p1b1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, gap * 2, 0, 0));

		JPanel p1b2 = new JPanel(new BorderLayout());
		// Placing the button panel at NORTH keeps the button at its natural height instead of
		// stretching to the height of the help text.
		p1b2.add(p1b1, BorderLayout.NORTH);

		// Pane 2
		JPanel p2b1 = new JPanel(new BorderLayout());
		p2b1.add(btnGenCert, BorderLayout.EAST);
		p2b1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, gap * 2, 0, 0));

		JPanel p2b2 = new JPanel(new BorderLayout());
		p2b2.add(p2b1, BorderLayout.NORTH);

		// Pane 1
		JPanel pGenCertReq = new JPanel(new BorderLayout());
		JPanel p1t = new JPanel(new BorderLayout());
		// The help label is at CENTER, so it takes the width left after the button column at EAST.
		p1t.add(new JLabel(GenCertRequestHelp), BorderLayout.CENTER);
		p1t.add(p1b2, BorderLayout.EAST);
		p1t.setBorder(javax.swing.BorderFactory.createEmptyBorder(gap * 2, gap * 2, gap * 2, gap * 2));
		pGenCertReq.add(p1t, BorderLayout.NORTH);

		// Pane 2
		JPanel pGenCert = new JPanel(new BorderLayout());
		JPanel p2t = new JPanel(new BorderLayout());
		p2t.add(new JLabel(GenCertificateHelp), BorderLayout.CENTER);
		p2t.add(p2b2, BorderLayout.EAST);
		p2t.setBorder(javax.swing.BorderFactory.createEmptyBorder(gap * 2, gap * 2, gap * 2, gap * 2));
		pGenCert.add(p2t, BorderLayout.NORTH);

		// The first two tabs only hold launch buttons. SCRecord and ProdSSLConfig are built right
		// away, and their constructors query the server for account and service names, so opening
		// this panel already needs a working db.
		JTabbedPane tp = new JTabbedPane();
		tp.addTab("Certificate Request", (javax.swing.Icon) null, pGenCertReq, "Generate Certificate Request");
		tp.addTab("Certificate", (javax.swing.Icon) null, pGenCert, "Create or Show Certificate");
		// SCRecord is an SSLPanel, so selecting this tab clears its record password and refreshes
		// its buttons through the listener below.
		tp.addTab("Security Context Record", (javax.swing.Icon) null, new SCRecord(), "Security Context Record");
		tp.addTab("Configure", (javax.swing.Icon) null, new ProdSSLConfig(), "UOJ SSL Configuration");
		tp.setBorder(javax.swing.BorderFactory.createEmptyBorder(gap * 2, gap * 2, gap * 2, gap * 2));
		// call reset pass words whenever the selected tab changes
		tp.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent changeEvent) {
				// The listener fires after the selection has changed, so getSelectedComponent
				// returns the tab just shown rather than the one left.
				JTabbedPane jtb = (JTabbedPane) changeEvent.getSource();
				Component selectedComponent = jtb.getSelectedComponent();
				// The two wizard-launch tabs are plain JPanels and are skipped. ProdSSLConfig has
				// an empty resetPasswordFields, so in practice only SCRecord clears anything.
				if (selectedComponent instanceof SSLPanel) {
					((SSLPanel) selectedComponent).resetPasswordFields();
				}

			}

		});
		// Fixes the size the hosting frame is packed to, whatever the help texts would ask for.
		tp.setPreferredSize(new Dimension(480, 400));
		return tp;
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


		/**
		 * Builds the form once; the outer layout places the whole form at NORTH so extra height
		 * stays empty below it.
		 */
		public GenKeyPair()
		{
			setLayout( new BorderLayout() );

			JPanel panel = setupPane();
			add( panel, BorderLayout.NORTH );
		}

		/**
		 * Lays out three stacked blocks inside keyPanel, with the Generate button column at EAST.
		 * The blocks are algorithm, length and format; the three file paths; and the password
		 * pair. Each label column and field column is a separate GridLayout with the same vertical
		 * gap so rows line up, so a row added to one column needs a matching row in the other.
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

					// Both algorithm buttons rerun setButtonStatus, so the parameter-file row
					// follows the DSA choice as soon as it changes.
					ActionListener al = new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							setButtonStatus();
						} };						
					rbRSA.addActionListener( al );
					rbDSA.addActionListener( al );
				}
				
				JPanel panLen = new JPanel(new GridLayout(0, 1, 0, gap));
				{
					panLen.add(pan);
					// The spinner starts at 1024, and setUnitIncrement(512) makes each arrow step
					// move by 512.
					spLen = new UDA_Spinner(1024, 4, 512, 2048, false);
					panLen.add(spLen);
					spLen.setUnitIncrement(512);
				}

				JPanel panType = new JPanel(new GridLayout(1, 0, gap, 0));
				{					
					// Neither format button is created selected here, so both start off until the
					// user picks one.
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

				// In Swing, the values 1 and 2 passed here are TitledBorder.LEFT and
				// TitledBorder.TOP.
				TitledBorder tb = new TitledBorder(null, "Key Info", 1, 2);
				EmptyBorder eb = new EmptyBorder( 0, gap, gap, gap );
				// This compound border replaces the empty border set just before, so the panel
				// ends up with the title frame plus an inner margin of gap pixels.
				pan.setBorder( new CompoundBorder(tb, eb) );

				algoPanel = pan;
			}
			{
				JPanel pan;
				{
					lbParamFile = new JLabel("Parameter File  ");

					pan = new JPanel(new BorderLayout());										

					JPanel panLabel = new JPanel(new GridLayout(0, 1, 0, gap));
					{						
						panLabel.add(lbParamFile);
						panLabel.add(new JLabel("Private Key File  "));
						panLabel.add(new JLabel("Public Key File  "));
						pan.add(panLabel, BorderLayout.WEST);
					}

					JPanel panTxt = new JPanel(new GridLayout(0, 1, 0, gap));
					{						
						// JFileChooser.FILES_AND_DIRECTORIES has the value 2, which is the same
						// literal the wizards below pass to PathBrowser.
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
					// Only the first password field gets a column count. The grid gives both
					// fields the same width anyway.
					panTxt.add(txtPrivPass = new JPasswordField(10));
					panTxt.add(txtPrivPassConfirm = new JPasswordField());
					pan.add(panTxt, BorderLayout.CENTER);
				}

				JPanel panWest = new JPanel(new BorderLayout());
				panWest.add(pan, BorderLayout.WEST);
				keyInfoWest = panWest;				

				// NORTH, CENTER and SOUTH give three stacked blocks; algoPanel is on top and the
				// password pair is at the bottom.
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
		 * The parameter file applies only to DSA keys, so its label and browser are enabled only
		 * while DSA is selected.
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

		/**
		 * setText(null) empties a JPasswordField's document; the tab change listener calls this
		 * through SSLPanel.
		 */
		public void  resetPasswordFields()
		{
			txtPrivPass.setText(null);
			txtPrivPassConfirm.setText(null);
		}

	}

	/**
	 * Wizard that generates an SSL certificate request.
	 */
	private class GenCertRequest  extends U2A_CommonDialog
	{
		/**
		 * The welcome page; its canContinue is fixed to true.
		 */
		WizardPanel panDescription;	

		PathBrowser txtCertFile;
		JRadioButton rbMD5;
		JRadioButton rbSHA1;
		JPanel digeWrap;
		/**
		 * The request-file page, built once in setupPane and kept for the life of the dialog.
		 */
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
		/**
		 * Rebuilt on each entry to the key step, from either setupWizardUseOldKey or
		 * setupWizardGenNewKey depending on rbOld.
		 */
		WizardPanel panKey;

		WizardPanel panPassword;
		JPanel panFinish;

		JPanel mainPanel;
		JPanel panProgress;
		CheckLabel[] ckbProgress;

		JPanel panContainer;
		/**
		 * -1 while the welcome page shows. Otherwise it is the index of the page on screen, and
		 * ckbProgress[panIndex] is its ticked entry: 0 request file, 1 properties, 2 key-pair
		 * choice, 3 key files, 4 password, 5 finish.
		 */
		int panIndex;

		JButton btnBack;
		JButton btnNext;
		JButton btnCancel;
		JButton btnCreate;
		JButton btnHelp;

		/**
		 * This field shadows the outer class's lsLabel, so error boxes raised by this wizard's
		 * checks carry the dialog title passed to the constructor.
		 */
		String lsLabel;

		
		public GenCertRequest(Frame frame, String label) 
		{
			super(frame, label, true);	

			// Set before setupPane runs, because the canContinue checks built there read it when
			// they report errors.
			this.lsLabel = label;

			getContentPane().setLayout( new BorderLayout() );
			// mainPanel must be assigned here: loadNextPanel and loadPrevPanel revalidate and
			// repaint it after every page swap.
			getContentPane().add(mainPanel = setupPane(), BorderLayout.NORTH);

			// Runs after setupPane, since it reads nearly every control built there. It sets the
			// initial enable states and the Create button state.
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
				// The welcome page needs no input, so it always lets the user go on.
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
			
				// Each page gets its own footer instance from pContinue(), since a component can
				// have only one parent.
				panContinue = pContinue();

				panWest = new JPanel(new BorderLayout());
				panWest.add(panDesc, BorderLayout.NORTH);
				panWest.add(panContinue, BorderLayout.SOUTH);
												
				pan.add(panWest, BorderLayout.NORTH);		
			}		

			return pan;
		}

		/**
		 * Only arranges txtCertFile and digeWrap, which setupPane creates before calling this
		 * method. Calling it earlier would add null components.
		 */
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
						// The value is trimmed first, so a name of only spaces counts as empty and
						// keeps the user on this page.
						String s = txtCertFile.getText();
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

		/**
		 * Uses cboCountry and the text fields that setupPane creates just before calling this
		 * method. Only C, CN and O are checked: ST, L, OU and Email may stay empty and are then
		 * left out of the subject by createCertificateRequest.
		 */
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
						// The combo is non-editable and starts at index -1, so an index below 0
						// means no country has been picked yet. This check is what makes the
						// substring(0, 2) in createCertificateRequest find a value.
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

							// The blank labels line up the "(optional)" tags with rows C, O and
							// CN. Those are the three fields canContinue requires; the tagged rows
							// are ST, L, OU and Email.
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

						// The rows here must stay in the same order as the label column: C, ST, L,
						// O, OU, CN, Email.
						JPanel panTxt = new JPanel(new GridLayout(0, 1, 0, gap));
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
				// rbOld and rbNew share a ButtonGroup and rbOld starts selected, so there is
				// always a valid choice and the page never blocks.
				pnMain = new WizardPanel() {
					public boolean canContinue() {
						return true;
					}};										

				{
					// rbOld and rbNew are created in setupPane before this method runs; this page
					// only places them.
					panWest = new JPanel(new GridLayout(0, 1, 0, gap));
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

		/**
		 * Called each time the key step is entered. It adds the shared controls (algo, rbPEM,
		 * rbDER, txtParamFile, txtPrivKeyFile, lbKeyFileFmt, lbParamFile) to fresh panels. Because
		 * a Swing component has one parent, doing so takes them out of any page built earlier,
		 * such as the new-key layout, while keeping their values.
		 */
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
							// For an existing pair only the private key file is required here. The
							// parameter file stays optional even for DSA, as the note on the page
							// says.
							String s = txtPrivKeyFile.getText();
							if (s.trim().length() <= 0)
							{
								UDA_Utilities.reportError(lsLabel, "Please select Private Key File");
								return false;
							}

						return true;
					}};										

				// The four rows are algorithm, key format, parameter file and private key file,
				// matching the four labels added to panLabel below.
				pan = new JPanel(new GridLayout(0, 1, 0, gap));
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

					// panWest is reused as the outer page panel here, after its earlier contents
					// were added into panHeader.
					panWest = new JPanel(new BorderLayout());
					panWest.add(panHeader, BorderLayout.NORTH);
					panWest.add(panEast, BorderLayout.SOUTH);					
				}

				pnMain.setLayout( new BorderLayout() );										
				pnMain.add(panWest, BorderLayout.NORTH);
			}			

			return pnMain;
		}

		/**
		 * Like setupWizardUseOldKey, this rebuilds its layout on every entry from the same shared
		 * controls. It adds the key length spinner and the public key file, and requires both key
		 * files.
		 */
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
						// Both paths are trimmed before the test, so names made only of spaces are
						// rejected with the message for the first missing file.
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

							// Vertical gap 0 here and in the label column panEast below keeps the
							// algorithm, length and format rows at the same heights on both sides.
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

		/** Builds the wizard's controls and layout. */
		JPanel setupPane() {
			// Every text change reruns setButtonStatus, so the Create button and the DSA digest
			// rule follow the fields as they are typed.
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

			// Pressing Enter in a watched field acts as Next when Next is enabled. btnNext is
			// created later in this method, which is fine because the listener reads it only when
			// an event arrives.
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
			// MD5 starts selected. setButtonStatus switches to SHA1 and disables MD5 whenever DSA
			// is chosen.
			digestPanel.add(rbMD5 = new JRadioButton("MD5", true));
			digestPanel.add(rbSHA1 = new JRadioButton("SHA1"));

			ButtonGroup digest = new ButtonGroup();
			digest.add(rbMD5);
			digest.add(rbSHA1);

			digeWrap = new JPanel(new BorderLayout());
			digeWrap.add(digestPanel, BorderLayout.WEST);

			JPanel certPanel = new JPanel(new GridLayout(1, 0, gap, 0));
			// PEM is the default format for the request file; createCertificateRequest writes 1
			// for PEM and 2 for DER.
			certPanel.add(rbCertPEM = new JRadioButton("PEM", true));
			certPanel.add(rbCertDER = new JRadioButton("DER"));

			ButtonGroup certtype = new ButtonGroup();
			certtype.add(rbCertPEM);
			certtype.add(rbCertDER);

			JPanel CertTypePanel = new JPanel(new BorderLayout());
			CertTypePanel.add(certPanel, BorderLayout.WEST);

			// The last argument 2 equals JFileChooser.FILES_AND_DIRECTORIES, the constant
			// GenKeyPair passes by name to PathBrowser.
			txtCertFile = new PathBrowser(15, db, "", 2);
			// The listener goes on the inner pathField's document, since that is where typing
			// changes the text.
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
			// With index -1 no country is chosen at first. The properties page refuses to move on
			// until one is picked, and createCertificateRequest relies on that when it casts the
			// selected item and takes its first two characters.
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
			// The common name is watched because setButtonStatus needs a non-empty CN before it
			// enables Create.
			txtName.getDocument().addDocumentListener(pathWatcher);
			txtName.addActionListener(enterKeyWatcher);
			// Email Address
			txtEmail = new U2A_TextField();

			// Built here, after the combo and all seven text fields it places exist.
			panProperties = setupWizardProperties();

			// ==========================================
			// Step 2: Select Key Pair
			// ==========================================

			// new KeyPair Generation, use exist one

			rbOld = new JRadioButton("Using existing key pair", true);
			// rbOld starts selected, so the existing-key layout and rules apply until the user
			// picks the other option.
			rbNew = new JRadioButton("Generating new key pair", false);

			ButtonGroup keypair = new ButtonGroup();
			keypair.add(rbOld);
			keypair.add(rbNew);

			// Also attached to rbRSA and rbDSA below, so a change of key source or algorithm
			// refreshes the enable states and the digest rule.
			ActionListener keypairlistener = new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					setButtonStatus();
				}
			};

			rbOld.addActionListener(keypairlistener);
			rbNew.addActionListener(keypairlistener);

			// Built after rbOld and rbNew exist, since the page only places them.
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

			// Choosing DSA must immediately force SHA1 and enable the parameter file, so the
			// algorithm buttons share the key-pair listener.
			rbRSA.addActionListener(keypairlistener);
			rbDSA.addActionListener(keypairlistener);

			// algo is placed on whichever key page is built last; both key layouts add this same
			// panel.
			algo = new JPanel(new GridLayout(1, 0, gap, 0));
			algo.add(rbRSA);
			algo.add(rbDSA);

			// Starts at 1024, and each arrow step moves by 512 because of setUnitIncrement.
			// createCertificateRequest sends spLen.getValue() as the key length.
			spLen = new UDA_Spinner(1024, 4, 512, 2048, false);
			spLen.setUnitIncrement(512);

			rbPEM = new JRadioButton("PEM", true);
			rbDER = new JRadioButton("DER", false);

			ButtonGroup keyfile = new ButtonGroup();
			keyfile.add(rbPEM);
			keyfile.add(rbDER);

			// The confirm label is added to the password page only when a new key pair is
			// generated.
			lbPrivPassConfirm = new JLabel("Confirm Password  ");

			// Both password fields feed setButtonStatus, which compares them when a new key pair
			// is chosen.
			txtPrivPass = new JPasswordField(8);
			txtPrivPassConfirm = new JPasswordField(8);
			txtPrivPass.getDocument().addDocumentListener(pathWatcher);
			txtPrivPass.addActionListener(enterKeyWatcher);
			txtPrivPassConfirm.getDocument().addDocumentListener(pathWatcher);
			txtPrivPassConfirm.addActionListener(enterKeyWatcher);

			lbParamFile = new JLabel("Parameter File  ");
			lbPubKeyFile = new JLabel("Public Key File  ");
			// The three key paths share the same watcher. setButtonStatus tests their lengths to
			// decide whether Create is enabled.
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
			// 't' is used because Cancel already owns 'C'. loadNextPanel also gives Next the
			// mnemonic 't' when it relabels it "Create".
			btnCreate.setMnemonic('t');
			btnCreate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					createCertificateRequest();
				}
			});

			btnHelp = new JButton("Help");
			btnHelp.setMnemonic('H');
			// The help button sits in the wizard button row, so help is reachable from every page.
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

			// Dispatches on the action commands "Back", "Next" and "Cancel" set above. Cancel only
			// hides the dialog; it sends nothing to the server.
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent ave) {
					String action = ave.getActionCommand();
					if (action.equals("Back")) {
						loadPrevPanel();
					} else if (action.equals("Next")) {
						loadNextPanel();
					} else if (action.equals("Cancel")) {
						setVisible(false);
					} 
				}
			};

			btnBack.addActionListener(al);
			btnNext.addActionListener(al);
			btnCancel.addActionListener(al);

			JPanel panButtons = new JPanel(new GridLayout(1, 0, gap, 0));
			// With GridLayout(1, 0) every cell has the same width. The empty label between Help
			// and Back acts as a spacer of one button width.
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
						
			// Teal background for the progress column. CheckLabel.setBackColor repaints each row
			// to match.
			Color bckColor=new Color(0,128,128);

			// ==========================================
			// Check Box List
			// ==========================================
			JPanel center = new JPanel(new GridLayout(0, 1, 0, gap));
			center.setBackground(bckColor);
			
			// Six entries, one per wizard page; loadNextPanel and loadPrevPanel index it with
			// panIndex, so its length must match the number of pages after the welcome page.
			ckbProgress = new CheckLabel[6];
			ckbProgress[0] = new CheckLabel("Request File Name");
			ckbProgress[1] = new CheckLabel("Request Properties");
			ckbProgress[2] = new CheckLabel("Key Pair Selection");
			ckbProgress[3] = new CheckLabel("Key File");
			ckbProgress[4] = new CheckLabel("Password");
			ckbProgress[5] = new CheckLabel("Finish");

			for (int i = 0; i < ckbProgress.length; i++) {
				// Disables each row panel; the check box and label inside were already disabled by
				// the CheckLabel constructor.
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
			// The welcome and file pages are built here, and the properties and key-pair pages
			// were built earlier in this method. The key, password and finish pages are made on
			// demand because their content depends on choices made later.
			panDescription = setupWizardDesc();
			panFile=setupWizardFile();
			// Starting at -1 means the first Next goes to the file page, and Back is disabled
			// while the welcome page shows.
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

			// Fixes the dialog content at 580 by 360 so page swaps do not resize the window.
			pane.setPreferredSize(new Dimension(580, 360));
			EmptyBorder eb = new EmptyBorder(10, 10, 10, 10);
			pane.setBorder(eb);
			
			return pane;
		} // setupPane
		
		/**
		 * Built only after createCertificateRequest succeeds, so the message shows the request and
		 * key paths as they were sent.
		 */
		WizardPanel setupWizardFinish() {
			
			WizardPanel fin = new WizardPanel() {
				public boolean canContinue() {
					return true;
				}
			};
			
			JPanel finContent = new JPanel(new BorderLayout());
			
			// Only the private key path is named here, even when a new public key file was also
			// written.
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
		 * Rebuilt on every entry because the confirm row exists only for a new key pair, and rbNew
		 * is read at build time. If the user goes back and switches the key source, the next visit
		 * shows the matching layout.
		 */
		WizardPanel setupWizardPassword() {
			WizardPanel panel = new WizardPanel() {
				public boolean canContinue() {
					// A password is required in both modes: with an existing key it unlocks that
					// key, and with a new key it is the password the new key gets.
					if (txtPrivPass.getPassword().length <= 0) {
						UDA_Utilities.reportError(lsLabel,"Please type in Password for Private Key");
						return false;
					}
					
					// Only a new key needs the confirm field to match; for an existing key the
					// confirm field is neither shown nor compared.
					if (rbNew.isSelected()) {
						boolean done;
						char[] pwd1 = txtPrivPass.getPassword();
						char[] pwd2 = txtPrivPassConfirm.getPassword();
						
						// The char arrays are turned into Strings for comparison; for example
						// "abc" against "abd" fails and keeps the user on this page.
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

			// Each case shows the page one step before the current one, so case k shows page k - 1
			// and case 0 returns to the welcome page. Example: on the finish page (index 5), case
			// 5 rebuilds the password page, sets Next back to "Create", unticks entry 5 and leaves
			// panIndex at 4.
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
			case 4:
				// The key page is rebuilt on the way back too, so its layout follows the current
				// existing/new choice.
				if (rbOld.isSelected()) {
					panKey = setupWizardUseOldKey();
				} else {
					panKey = setupWizardGenNewKey();
				}

				panCard = panKey;
				// Leaving the password page backward restores Next's normal label and mnemonic,
				// which were changed to Create when the password page was entered.
				btnNext.setText("Next >");
				btnNext.setMnemonic('N');
				break;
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

			// The untick must come before the decrement so it clears the page being left. Back is
			// disabled while panIndex is -1, which keeps this index within range.
			ckbProgress[panIndex].setSelected(false);
			panIndex--;

			// Back is re-enabled only while a page after the welcome page is showing.
			if (panIndex > -1)
				btnBack.setEnabled(true);
			else
				btnBack.setEnabled(false);

			// Only one page lives in the container at a time. validate and repaint are needed
			// because Swing does not relayout on removeAll and add by itself.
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

			// Each case first validates the page on screen with canContinue and then picks the
			// next page. A failed check leaves canGo false, so nothing below changes and the user
			// stays where they were.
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
			// No check is needed on the key-pair page because one of the two options is always
			// selected. The key page is rebuilt here to match that choice.
			case 2:
				if (rbOld.isSelected()) {
					panKey = setupWizardUseOldKey();
				} else {
					panKey = setupWizardGenNewKey();
				}
				panCard = panKey;

				break;
			case 3:
				if (panKey.canContinue()) {
					// The password page is rebuilt every time it is entered, so a change of key
					// source shows or hides the confirm row.
					panCard = panPassword = setupWizardPassword();
					btnNext.setText("Create");
					btnNext.setMnemonic('t');
				} else {
					canGo = false;
				}
				break;
			case 4:
				// Create happens here: the request is sent only after the password page passes. If
				// the server reports an error, the wizard stays on the password page so the user
				// can fix the input and press Create again.
				if (panPassword.canContinue()) {
					if (createCertificateRequest()) {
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
			// Next shows "Finish" on the last page, and pressing it only hides the dialog;
			// panIndex does not advance.
			case 5:
				setVisible(false);
				canGo = false;
				break;
			default:
				panCard = new JPanel();
				break;
			}

			// The index moves forward and the new page is ticked only when the move is allowed, so
			// ckbProgress[panIndex] always marks the page on screen.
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

		@Override
		protected void setButtonStatus() {
			// DSA only allows SHA1
			if (rbDSA.isSelected()) {
				// Switching back to RSA re-enables MD5 but leaves SHA1 selected, so the user must
				// pick MD5 again if wanted.
				rbMD5.setSelected(false);
				rbSHA1.setSelected(true);
				rbMD5.setEnabled(false);
				rbSHA1.setEnabled(true);
			} else {
				rbMD5.setEnabled(true);
				rbSHA1.setEnabled(true);
			}

			boolean isOK = false;

			// With an existing key pair only the private key and its password are needed, so key
			// length, the confirm field and the public key file are disabled.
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

				// The parameter file is enabled for DSA in both modes; it does not affect isOK.
				if (rbDSA.isSelected()) {
					lbParamFile.setEnabled(true);
					txtParamFile.setEnabled(true);
				} else {
					lbParamFile.setEnabled(false);
					txtParamFile.setEnabled(false);
				}

				isOK = true;

				if (isOK) {
					// These length tests are not trimmed, unlike the page checks, so a path made
					// of spaces still enables Create here.
					if (txtPrivKeyFile.getText().length() > 0
							&& txtPrivPass.getPassword().length > 0) {
						isOK = true;
					} else {
						isOK = false;
					}
				}
			} else {
				// For a new key pair every key control is enabled. isOK then requires both key
				// paths, a non-empty password and an identical confirmation.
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

				// Example: with both paths set, password "abc" and confirm "abc" keep isOK true;
				// an empty password or a mismatch makes it false.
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
			// Whatever the key mode, Create also needs the request file name and a common name.
			if (isOK) {
				if (txtCertFile.getText().length() <= 0
						|| txtName.getText().length() <= 0) {
					isOK = false;
				}
			}

			// btnCreate's state is the only result of this method.
			btnCreate.setEnabled(isOK);
		}

        private boolean createCertificateRequest() {
            // Builds one string of fields joined by db.marks[1] in a fixed order: key-pair flag (0
            // existing, 1 new), private key path, public key path, parameter path, password,
            // algorithm (1 RSA, 2 DSA), key length, key format (1 PEM, 2 DER), request file,
            // digest (1 MD5, 2 SHA1), request format (1 PEM, 2 DER), and then the subject. The
            // fields carry no names, so their position is their meaning.
            StringBuffer sb = new StringBuffer();
            if (rbOld.isSelected()) sb.append("0").append(db.marks[1]);
            else sb.append("1").append(db.marks[1]);
            sb.append(txtPrivKeyFile.getText()).append(db.marks[1]);
            // The public and parameter paths are sent in every mode, even when their fields are
            // disabled; disabled fields keep whatever text they hold.
            sb.append(txtPubKeyFile.getText()).append(db.marks[1]);
            sb.append(txtParamFile.getText()).append(db.marks[1]);
            // StringBuffer.append(char[]) appends the characters themselves, so the password goes
            // into the string as typed.
            sb.append(txtPrivPass.getPassword()).append(db.marks[1]);
            if (rbRSA.isSelected()) sb.append(String.valueOf(1));
            else sb.append(String.valueOf(2));
            sb.append(db.marks[1]);
            sb.append(String.valueOf(spLen.getValue())).append(db.marks[1]);
            if (rbPEM.isSelected()) sb.append(String.valueOf(1));
            else sb.append(String.valueOf(2));
            sb.append(db.marks[1]);
            sb.append(txtCertFile.getText()).append(db.marks[1]);
            if (rbMD5.isSelected()) sb.append(String.valueOf(1));
            else sb.append(String.valueOf(2));
            sb.append(db.marks[1]);
            if (rbCertPEM.isSelected()) sb.append(String.valueOf(1));
            else sb.append(String.valueOf(2));
            sb.append(db.marks[1]);

            // The cast and substring rely on the properties page, which blocks until a country is
            // picked. For "GB(UNITED KINGDOM)" this yields "C=GB".
            String country = (String) cboCountry.getSelectedItem();
            sb.append("C=").append(country.substring(0, 2));
            // Each further subject part is introduced by db.marks[2] and written as KEY=value. A
            // part whose trimmed text is empty is left out, but a kept value is appended
            // untrimmed, so leading and trailing spaces reach the server.
            if (txtState.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("ST=").append(txtState.getText());
            }
            if (txtLocality.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("L=").append(txtLocality.getText());
            }
            if (txtOrg.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("O=").append(txtOrg.getText());
            }
            if (txtUnit.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("OU=").append(txtUnit.getText());
            }
            if (txtName.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("CN=").append(txtName.getText());
            }
            if (txtEmail.getText().trim().length() > 0) {
                sb.append(db.marks[2]);
                sb.append("Email=").append(txtEmail.getText());
            }

            StringBuffer sb1 = new StringBuffer();
            // The command number depends on db.isUV(), like every other operateGeneric call in
            // this file.
            int ins = db.isUV()? 282 : 403;
            // A return of 0 means success; in both cases sb1 holds the server's message text.
            int ret = db.operateGeneric(ins, sb.toString(), sb1);
            if (ret != 0) {
                UDA_Utilities.reportError("Creating certificate request - " + db.toStringWithoutVersion(),
                    "Failed to create certificate request." + "\nError message: " + sb1.toString());
            }else {
                // On success the server's message is shown as it is, in an information box.
                UDA_Utilities.reportInformation("Creating certificate request - " + db.toStringWithoutVersion(),
                        sb1.toString());
            }
            // loadNextPanel uses this result to decide whether to move to the finish page.
            return (ret == 0)? true : false;
        }

        public void resetPasswordFields() {
            txtPrivPass.setText(null);
            txtPrivPassConfirm.setText(null);
        }
		// InnerClass GenCertRequest
	}

    /**
     * Tab that lists the SCR names of one account. Choosing an account fills the read-only path
     * and reloads the list. Add, Detail and Delete then work on that path and the selected name,
     * and Detail also needs the record password typed below the list.
     */
    private class SCRecord extends SSLPanel {
        JComboBox cboAcct;
        U2A_TextField txtAcctPath;
        JList lstSCR;
        JPasswordField txtPass;
        JButton btnAdd, btnDelete, btnDetail, btnHelp;

        public SCRecord() {
            super();
            // setupPane builds the content, and the wrapper sits at WEST so the form keeps its
            // natural width.
            JPanel p78 = new JPanel(new BorderLayout());
            p78.add(setupPane(), BorderLayout.NORTH);
            setLayout(new BorderLayout());
            add(p78, BorderLayout.WEST);
            // No account is chosen yet, so this disables Add, Delete and Detail until one is
            // picked.
            setButtonStatus();
        }

        JPanel setupPane() {
            DocumentListener docLsnr = new DocumentListener() {
                public void changedUpdate(DocumentEvent e) { setStatus(e); }
                public void insertUpdate(DocumentEvent e) { setStatus(e); }
                public void removeUpdate(DocumentEvent e) { setStatus(e); }
                private void setStatus(DocumentEvent e) {
                    setButtonStatus();
                }
            };
            // Enter in the password field opens the details, but only when Detail is enabled, that
            // is when a record is selected and a password typed.
            ActionListener txtPwdLsnr = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (btnDetail.isEnabled()) btnDetail.doClick();
                }
            };

            // When db.isUV() is true, the account names come back as one value that U2A_DynArray
            // splits. The loop runs from 1 to count() + 1, so a count() of 2 extracts parts 1, 2
            // and 3. Otherwise the result is already a Vector and is used directly.
            Object o = db.getAccountNames();
            Vector v = null;
            if (db.isUV()) {
                v = new Vector<String>();
                // A null result leaves an empty Vector, so the combo simply starts with no
                // accounts.
                if (o != null) {
                    U2A_DynArray dyn = new U2A_DynArray(db, o);
                    int count = dyn.count();
                    for (int i=1; i<=count+1; i++) {
                        Object o1 = dyn.extract(i);
                        v.add(o1.toString());
                    }
                }
            }else v = (Vector) o;
            
            cboAcct = new JComboBox(v);
            // Starting at -1 means no account, no path and no list until the user picks one.
            cboAcct.setSelectedIndex(-1);
            cboAcct.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JComboBox cbo = (JComboBox) e.getSource();
                    String acct = (String) cbo.getSelectedItem();
                    // The item can be null when the selection is cleared; the buttons are still
                    // refreshed in that case.
                    if (acct != null) {
                        // getAccountPath is supplied by the subclass. Its result is what every SCR
                        // call on this tab uses.
                        String acctPath = getAccountPath(acct);
                        txtAcctPath.setText(acctPath);
                        loadSCRNames(acctPath);
                    }
                    setButtonStatus();
                }
            });
            txtAcctPath = new U2A_TextField(15);
            // The path is read-only: it only changes through the account combo, so it always
            // matches the chosen account.
            txtAcctPath.setEditable(false);
            JPanel p9 = new JPanel(new BorderLayout());
            p9.add(txtAcctPath, BorderLayout.CENTER);
            p9.add(new JLabel("  Path  "), BorderLayout.WEST);

            JPanel p10 = new JPanel(new BorderLayout());
            p10.add(p9, BorderLayout.CENTER);
            p10.add(cboAcct, BorderLayout.WEST);
            JPanel p1 = new JPanel(new BorderLayout());
            p1.add(p10, BorderLayout.SOUTH);
            p1.add(new JLabel("SCR Database"), BorderLayout.NORTH);

            lstSCR = new JList();
            JScrollPane scrlPane = new JScrollPane(lstSCR);
            scrlPane.setPreferredSize(new Dimension(200, 220));
            // Single selection, so getMinSelectionIndex and getSelectedValue both refer to the one
            // chosen record.
            lstSCR.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            lstSCR.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Events fired while the selection is still changing are ignored; the buttons
                    // are refreshed once when it settles.
                    if (!e.getValueIsAdjusting()) setButtonStatus();
                }
            });
            lstSCR.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e) {
                    // A double-click goes through btnDetail, so it obeys the same enable rule: a
                    // record must be selected and a password typed.
                    if (e.getClickCount() == 2 && btnDetail.isEnabled()) btnDetail.doClick();
                }
            });
            btnAdd = new JButton("Add...");
            btnAdd.setToolTipText("Add a new SCR record");
            btnAdd.setMnemonic('A');
            btnDelete = new JButton("Delete");
            btnDelete.setToolTipText("Delete selected SCR record");
            btnDelete.setMnemonic('t');
            btnDetail = new JButton("Detail...");
            btnDetail.setToolTipText("show the details of selected SCR record");
            btnDetail.setMnemonic('D');
            btnHelp = new JButton("Help");
            btnHelp.setMnemonic('H');
            // Dispatches on the action command. None is set on these buttons, so JButton uses its
            // label text, and renaming a button changes the string this listener must match.
            ActionListener a = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String cmd = e.getActionCommand();
                    if (cmd.equals("Add...")) {
                        // A null record and a null password open SCRDetail in create mode. lstSCR
                        // is passed so the wizard can warn about an ID that already exists.
                        SCRDetail dlg = new SCRDetail(UDA_Utilities.mainFrame,
                            "New SCR Record - " + db.toStringWithoutVersion(),
                            null, txtAcctPath.getText(), null, lstSCR);
                        dlg.pack();
                        dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        dlg.setVisible(true);
                        // The list is reloaded only when the dialog returns 0 and reports a
                        // change. SCRDetail returns 0 on Finish, and also on Close or Cancel once
                        // a save has succeeded.
                        if (dlg.getValue() == 0 && dlg.isChanged()) loadSCRNames(txtAcctPath.getText());
                    }else if (cmd.equals("Detail...")) {
                        // loadSCRRecord returns null after reporting any error, and the handler
                        // then stops without opening a dialog.
                        String sb = loadSCRRecord(txtAcctPath.getText(), (String) lstSCR.getSelectedValue(), new String(txtPass.getPassword()));
                        if (sb == null) return;
                        SCRDetail dlg = new SCRDetail(UDA_Utilities.mainFrame,
                            "SCR Record Details - " + db.toStringWithoutVersion(),
                            sb, txtAcctPath.getText(), new String(txtPass.getPassword()), lstSCR);
                        dlg.pack();
                        dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        dlg.setVisible(true);
                        if (dlg.getValue() == 0 && dlg.isChanged()) loadSCRNames(txtAcctPath.getText());
                    }else if (cmd.equals("Delete")) {
                        String scrName = (String) lstSCR.getSelectedValue();
                        // Delete is enabled only with a selection, but the null test still guards
                        // a list that was reloaded meanwhile.
                        if (scrName == null) return;
                        if (UDA_Utilities.askDialog(
                                "SCR Record - " + db.toStringWithoutVersion(),
                                "Do you really want to delete SCR record "+scrName)) {
                            // The list is reloaded after the delete call whether or not it
                            // succeeded; a failure has already been reported by deleteSCRRecord.
                            deleteSCRRecord(txtAcctPath.getText(), scrName);
                            loadSCRNames(txtAcctPath.getText());
                        }
                    }else if (cmd.equals("Help")) {
                        db.showHelpTopic("Creating a Security Context Record");
                    }
                }
            };
            btnAdd.addActionListener(a);
            btnDetail.addActionListener(a);
            btnDelete.addActionListener(a);
            btnHelp.addActionListener(a);
            JPanel p = new JPanel(new GridLayout(0, 1, 0, gap));
            p.add(btnAdd);
            p.add(btnDelete);
            p.add(btnDetail);
            p.add(btnHelp);
            JPanel pn = new JPanel(new BorderLayout());
            pn.add(p, BorderLayout.NORTH);
            pn.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

            JPanel p4 = new JPanel(new BorderLayout());
            p4.add(scrlPane, BorderLayout.CENTER);
            p4.add(pn, BorderLayout.EAST);
            JPanel p5 = new JPanel(new BorderLayout());
            p5.add(p4, BorderLayout.CENTER);
            p5.add(new JLabel("SCR Record"), BorderLayout.NORTH);
            p5.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

            txtPass = new JPasswordField(10);
            // Typing the password refreshes the buttons, because Detail depends on it.
            txtPass.getDocument().addDocumentListener(docLsnr);
            txtPass.addActionListener(txtPwdLsnr);
            JPanel p2 = new JPanel(new BorderLayout());
            p2.add(txtPass, BorderLayout.WEST);
            JPanel p3 = new JPanel(new BorderLayout());
            p3.add(p2, BorderLayout.SOUTH);
            p3.add(new JLabel("Password for SCR Record"), BorderLayout.NORTH);

            JPanel pnl = new JPanel(new BorderLayout());
            pnl.add(p1, BorderLayout.NORTH);
            pnl.add(p5, BorderLayout.CENTER);
            pnl.add(p3, BorderLayout.SOUTH);
            pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            return pnl;
        }

        /**
         * Add needs only an account path. Delete also needs a selected record. Detail needs both
         * of those plus a non-empty password, because loading a record sends the password along.
         */
        protected void setButtonStatus() {
            if (txtAcctPath.getText().length() > 0) {
                btnAdd.setEnabled(true);
                if (lstSCR.getMinSelectionIndex() >= 0) {
                    btnDelete.setEnabled(true);
                    if (txtPass.getPassword() != null && txtPass.getPassword().length > 0) {
                        btnDetail.setEnabled(true);
                    }else btnDetail.setEnabled(false);
                }else {
                    btnDelete.setEnabled(false);
                    btnDetail.setEnabled(false);
                }
            }else {
                btnAdd.setEnabled(false);
                btnDelete.setEnabled(false);
                btnDetail.setEnabled(false);
            }
        }

        // load SCR names into list box
        private void loadSCRNames(String path) {
            // The same two result shapes as the account list: split with U2A_DynArray over parts 1
            // to count() + 1 when db.isUV() is true, otherwise used as a Vector.
            Object o = db.getSCRNames(path);
            Vector v = null;
            if (db.isUV()) {
                v = new Vector<String>();
                if (o != null) {
                    U2A_DynArray dyn = new U2A_DynArray(db, o);
                    int count = dyn.count();
                    for (int i=1; i<=count+1; i++) {
                        Object o1 = dyn.extract(i);
                        v.add(o1.toString());
                    }
                }
            }else v = (Vector) o;
            
            if (v != null && v.size() > 0) {
                String[] items = new String[v.size()];
                v.copyInto(items);
                // The names are copied into an array and passed to UDA_Utilities.shuttlesort
                // together with a clone of that array before being shown.
                UDA_Utilities.shuttlesort(items.clone(), items, 0, items.length);
                lstSCR.setListData(items);
            }else lstSCR.setListData(new Vector());
        }

        // load detailed information of the selected SCR
        private String loadSCRRecord(String acctPath, String scrName, String pwd) {
            // Without a path or a selected name there is nothing to load, and null is returned
            // silently. Otherwise the request is path, name and password joined by db.marks[1],
            // and the reply is the raw record text that SCRDetail parses.
            if (acctPath.length() > 0 && scrName != null) {
                StringBuffer sb = new StringBuffer();
                if (db.operateGeneric(db.isUV()? 287 : 410,
                    acctPath+db.marks[1]+scrName+db.marks[1]+pwd, sb) != 0) {
                    UDA_Utilities.reportError("Loading SCR record - " + db.toStringWithoutVersion(),
                        "Failed to get SCR record." + "\nError message: " + sb.toString());
                    // The error is reported here, so callers only need to test for null.
                    return null;
                }
                return sb.toString();
            }
            return null;
        }

        /**
         * A delete sends only the path and the name; no password is needed.
         */
        private void deleteSCRRecord(String acctPath, String scrName) {
            if (acctPath.length() > 0 && scrName != null) {
                StringBuffer sb = new StringBuffer();
                if (db.operateGeneric(db.isUV()? 290 : 413,
                    acctPath+db.marks[1]+scrName, sb) != 0) {
                    UDA_Utilities.reportError("Deleting SCR record - " + db.toStringWithoutVersion(),
                        "Failed to delete SCR record." + "\nError message: " + sb.toString());
                }
            }
        }
        
        public void resetPasswordFields() {
            // Clearing the password also disables Detail, because setButtonStatus requires a
            // password for it.
            txtPass.setText("");
            setButtonStatus();
        }
    }

	/**
	 * One authentication rule in a rule list. Rule code 2 holds a peer name in peername; any other
	 * code holds a strength in strength, where 1 means strict and 2 means generous, as toString
	 * shows.
	 */
	class AuthRule {
		int	rulecode;
		String peername;
		int strength;

		public AuthRule(String dtstr, String peername) {
			// The code defaults to 2 when the text does not parse, so "abc" becomes a peer-name
			// rule carrying the second argument as its name.
			rulecode = 2;
			try {
				rulecode = Integer.parseInt(dtstr);
			} catch (Exception ex) { }
			
			if (rulecode == 2) {
				this.peername = peername;
			} else {
				// For a non-peer rule the second argument is parsed as the strength, defaulting to
				// 2: "1" gives strict and "x" gives generous.
				strength = 2;
				try {
					strength = Integer.parseInt(peername);
				} catch (Exception ex) { }
			}
		}

		/**
		 * Same split as the String constructor but with an already-parsed code; loadSCRDetails
		 * uses it for server rules.
		 */
		public AuthRule(int type, String peername) {
			this.rulecode = type;
			if (this.rulecode == 2) {
				this.peername = peername;
			} else {
				strength = 2;
				try {
					strength = Integer.parseInt(peername);
				} catch (Exception ex) { }
			}
		}

		/**
		 * Stores all three values as given; RuleDetail uses this when it creates a rule from the
		 * dialog.
		 */
		public AuthRule(int type, String peername, int strength) {
			this.rulecode = type;
			this.peername = peername;
			this.strength = strength;
		}

		/**
		 * This text is what the rule lists display: the peer name for code 2, otherwise STRICT or
		 * GENEROUS.
		 */
		public String toString() {
			String str;
			if (rulecode == 2) {
				str = peername;
			} else {
				str = (strength == 1 ? "STRICT" : "GENEROUS");
			}
			return str;
		}
	}

	/**
	 * utility class for holding SSL certificate installation data
	 *
	 */
	class CertInfo {
		/**
		 * Path of a certificate file as it is shown and saved; getCerts writes it after the format
		 * number.
		 */
		String certfile;
		//1 for PEM, otherwise DER
		int fmt;

		public CertInfo(String path, int fmt) {
			this.certfile = path;
			this.fmt = fmt;
		}

		/**
		 * A format that does not parse leaves fmt at 0, so "x" displays as DER and getCerts writes
		 * 0.
		 */
		public CertInfo(String path, String fmt) {
			this.certfile = path;
			try {
				this.fmt = Integer.parseInt(fmt);
			} catch (Exception ex) { }
		}

		/**
		 * List display text, for example "/certs/ca.pem - PEM" when fmt is 1.
		 */
		public String toString() {
			String str = certfile;
			str = str + ((fmt == 1) ? " - PEM" : " - DER");
			return str;
		}
	}

/**
 * Dialog that adds one AuthRule to, or edits one in, a Vector shared with its AuthRulePanel. An
 * idx of -1 means create, and any other value edits that element in place. The result codes are 0
 * for OK, 2 for Cancel and -1 for closing the window.
 */
class RuleDetail extends U2A_CommonDialog {
	U2A_TextField txtPeer;
	JRadioButton  rbPeer, rbStrength;
	JRadioButton  rbStrict, rbGenerous;
	JLabel 		  lbPeer, lbStrength;

	JButton		btnOK;
	JButton		btnCancel;

	Vector rules;
	int idx;

	public RuleDetail(Frame frame, String title, Vector rules, int idx) {
		super(frame, title, true);
		this.rules = rules;
		this.idx = idx;
		if (idx >= 0) {
			// bCreate, dtChanged and dialogReturn are fields of U2A_CommonDialog; the caller reads
			// them back through isChanged and getValue.
			bCreate = false;
		} else {
			bCreate = true;
		}

		JPanel pn1 = new JPanel(new GridLayout(1, 0, gap, 0));
		pn1.add(rbPeer = new JRadioButton("Peer Name", true));
		rbStrength = new JRadioButton("Strength", false);
		ButtonGroup bgrp = new ButtonGroup();
		bgrp.add(rbPeer);
		// The peer and strength choices share one group; setButtonStatus enables either the name
		// field or the strict/generous pair to match.
		bgrp.add(rbStrength);

		ActionListener l1 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setButtonStatus();
			}
		};

		rbPeer.addActionListener(l1);
		rbStrength.addActionListener(l1);

		txtPeer = new U2A_TextField(15);
		txtPeer.setToolTipText("multiple peer names separated by comma(,)");
		txtPeer.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());
		// Enter in the peer field acts as OK, but only when OK is enabled, that is when the name
		// is not blank.
		txtPeer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (btnOK.isEnabled()) {
					btnOK.doClick();
				}
			}
		});

		JPanel pn2 = new JPanel(new GridLayout(1, 0, gap, 0));
		pn2.add(rbStrict = new JRadioButton("Strict", true));
		pn2.add(rbGenerous = new JRadioButton("Generous", false));

		ButtonGroup bgrp2 = new ButtonGroup();
		bgrp2.add(rbStrict);
		bgrp2.add(rbGenerous);

		JPanel pn3 = new JPanel(new BorderLayout());
		JPanel pn4 = new JPanel(new GridLayout(0, 1, 0, gap));
		pn4.add(new JLabel("Rule Code "));
		pn4.add(lbPeer = new JLabel("Peer Name  "));
		
		JPanel pn5 = new JPanel(new GridLayout(0, 1, 0, gap));
		pn5.add(pn1);
		pn5.add(txtPeer);
		pn3.add(pn5, BorderLayout.CENTER);
		pn3.add(pn4, BorderLayout.WEST);

		this.btnOK = new JButton("OK");
    	this.btnOK.setMnemonic('O');
    	this.btnCancel = new JButton("Cancel");
    	this.btnCancel.setMnemonic('C');

    	JPanel pnBtns = new JPanel(new GridLayout(0, 1, 0, gap));
		pnBtns.add(this.btnOK);
		pnBtns.add(this.btnCancel);
		JPanel pnEast = new JPanel(new BorderLayout());
		pnEast.add(pnBtns, BorderLayout.NORTH);
		pnEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		JPanel pnRoot = new JPanel(new BorderLayout());
		pnRoot.add(pn3, BorderLayout.CENTER);
		pnRoot.add(pnEast, BorderLayout.EAST);
		pnRoot.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				// Closing the window reports -1, which callers treat like a cancel because they
				// act only on 0.
				dialogReturn = -1;
			}
			public void windowOpened(WindowEvent e) {
				// Focus starts on OK, so Enter confirms a rule that was loaded unchanged.
				btnOK.requestFocus();
			}
		});

		this.btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (do_OK()) {
					setVisible(false);
					dialogReturn = 0;
				}
			}
		});

		this.btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				setVisible(false);
				dialogReturn = 2;
			}
		});


		this.getContentPane().add(pnRoot);
		
		// The rule is loaded before the enable states are computed, so an edited peer rule opens
		// with its name field enabled and OK usable.
		loadRuleDetail();
		
		setButtonStatus();
	}

	/**
	 * Only used when editing. peername is null for strength rules, and setText(null) leaves the
	 * field empty.
	 */
	private void loadRuleDetail() {
		if (idx >= 0) {
			AuthRule rule =(AuthRule)rules.elementAt(idx);
			if (rule.rulecode == 2) {
				rbPeer.setSelected(true);
			} else {
				rbStrength.setSelected(true);
			}
			txtPeer.setText(rule.peername);
			if (rule.strength == 1) {
				rbStrict.setSelected(true);
			} else {
				rbGenerous.setSelected(true);
			}
		}
	}

	private boolean do_OK() {
		// A new rule always gets code 2 for a peer name or 1 for strength, and strength 1 when
		// Strict is selected, otherwise 2. It is appended straight into the caller's Vector.
		if (bCreate) {
			int rulecode = 1;
			if (rbPeer.isSelected()) {
				rulecode = 2;
			}

			int strength = 2;
			if (rbStrict.isSelected()) {
				strength = 1;
			}

			AuthRule rule = new AuthRule(rulecode, txtPeer.getText(), strength);
			rules.addElement(rule);
			dtChanged = true;
		} else {
			AuthRule rule = (AuthRule)rules.elementAt(idx);
			int rulecode = 1;
			if (rbPeer.isSelected()) {
				rulecode = 2;
			}
			int strength = 2;
			if (rbStrict.isSelected()) {
				strength = 1;
			}
			// An edited rule is written back only when something differs, so dtChanged stays false
			// for an unchanged OK and the caller skips its list refresh.
			if (rule.rulecode != rulecode ||
				!rule.peername.equals(txtPeer.getText()) ||
				rule.strength != strength) {
				rule.rulecode = rulecode;
				rule.peername = txtPeer.getText();
				rule.strength = strength;
				dtChanged = true;
			}
		}
		// There is no input that fails here; OK is already disabled while the peer name is blank.
		return true;
	}


	/**
	 * A peer rule needs a name, and a strength rule uses the strict/generous pair, so exactly one
	 * of the two input groups is enabled. OK is disabled while the enabled name field is blank.
	 */
	protected void setButtonStatus() {
		boolean b = false;
		if (rbPeer.isSelected()) {
			b = true;
		}
		lbPeer.setEnabled(b);
		txtPeer.setEnabled(b);
		rbStrict.setEnabled(!b);
		rbGenerous.setEnabled(!b);
		
		if (txtPeer.isEnabled() == true && txtPeer.getText().trim().length() <= 0) {
			btnOK.setEnabled(false);
		} else {
			btnOK.setEnabled(true);
		}
	}
}

/**
 * Panel holding one side's authentication rules. Peer-name rules sit in the list and the Vector
 * rules. A strength rule (code 1) is not listed: it sets the Strict or Generous button, and
 * getRules writes it back last.
 */
class AuthRulePanel extends JPanel {

	JList lstRules;
	JButton btnAdd, btnDelete, btnDetail;
	/**
	 * Starts as an empty Vector. setRules and addRule append to it, and the RuleDetail dialogs add
	 * to and edit this same object.
	 */
	Vector rules = new Vector();
	JRadioButton rbStrict, rbGenerous;

	public AuthRulePanel(Vector rules) {
		// this() builds every control first, so setRules can then update the list and the radio
		// buttons.
		this();

		setRules(rules);
	}

	public AuthRulePanel() {
		super();

		lstRules = new JList();
		lstRules.setToolTipText("<html>You can install trusted peer names into an SCR. Trusted <br>names then can be verified against Common Name <br>found in the incoming certificate for 'strict' authentication. <br>If you choose not to install trusted peer names, then any <br>valid certificate will be accepted. You can choose to install <br>default trusted names, which are found in U2 supplied <br>pre-generated certificates. You can also install your own <br>trusted names, which must match exactly what you expect <br>from an incoming certificate.</html>");
		lstRules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstRules.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					// Detail and Delete follow the selection, so they are usable only while a rule
					// is selected.
					if (lstRules.getMinSelectionIndex() >= 0) {
						btnDetail.setEnabled(true);
						btnDelete.setEnabled(true);
					} else {
						btnDetail.setEnabled(false);
						btnDelete.setEnabled(false);
					}
				}
			}
		});
		lstRules.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					// doClick on a disabled button does nothing, so a double-click on an empty
					// area opens no dialog.
					btnDetail.doClick();
				}
			}
		});

		btnAdd = new JButton("Add...");
		btnAdd.setToolTipText("Add a new peer name");
		btnDelete = new JButton("Delete");
		btnDelete.setToolTipText("Delete the selected peer name");
		btnDetail = new JButton("Detail...");
		btnDetail.setToolTipText("Show the details of the selected peer name");

		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JButton btn = (JButton)e.getSource();
				if (btn == btnAdd) {
					// Opens the editor in create mode on the shared Vector; the list is refreshed
					// from that Vector only if a rule was actually added.
					RuleDetail detail = new RuleDetail(UDA_Utilities.mainFrame, "New Authenticate Rule - " + db.toStringWithoutVersion(),rules, -1);
					detail.pack();
					detail.setLocationRelativeTo(UDA_Utilities.mainFrame);
					detail.setVisible(true);
					if (detail.getValue() == 0) {
						if (detail.isChanged()) {
							// Calling setListData again with the same Vector is what makes the
							// JList show elements added behind its back.
							lstRules.setListData(rules);
						}
					}
				} else if (btn == btnDelete) {
					removeSelectedItem();
				} else if (btn == btnDetail) {
					int idx = lstRules.getMinSelectionIndex();
					if (idx >= 0) {
						// Opens the editor on the selected element; changes are made in place
						// inside rules.
						RuleDetail detail = new RuleDetail(UDA_Utilities.mainFrame, "Authenticate Rule Details - " + db.toStringWithoutVersion(),rules, idx);
						detail.pack();
						detail.setLocationRelativeTo(UDA_Utilities.mainFrame);
						detail.setVisible(true);
						if (detail.getValue() == 0) {
							if (detail.isChanged()) {
								lstRules.setListData(rules);
							}
						}
					}
				}
			}
		};
		btnAdd.addActionListener(l);
		btnDelete.addActionListener(l);
		btnDetail.addActionListener(l);

		JPanel pn1 = new JPanel(new GridLayout(0, 1, 0, gap));
		pn1.add(btnAdd);
		pn1.add(btnDelete);
		pn1.add(btnDetail);

		JPanel pn11 = new JPanel(new BorderLayout());
		pn11.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		pn11.add(pn1, BorderLayout.NORTH);

		JScrollPane jsp = new JScrollPane(lstRules);
		jsp.setPreferredSize(new Dimension(150, 90));
		JPanel pn2 = new JPanel(new BorderLayout());
		pn2.add(jsp, BorderLayout.CENTER);
		pn2.add(pn11, BorderLayout.EAST);
		
		JLabel jlStrength = new JLabel("Authentication Strength ");
		JPanel pnL = new JPanel(new BorderLayout());
		pnL.add(new JLabel("Trusted Peer Names      "), BorderLayout.NORTH);
		JPanel j3 = new JPanel(new BorderLayout());
		j3.setLayout(new BorderLayout());
		j3.add(pn2, BorderLayout.CENTER);
		j3.add(pnL, BorderLayout.WEST);

		JPanel pn4 = new JPanel(new GridLayout(1, 0, gap, 0));
		// Strict starts selected, so a panel with no loaded rules writes strength 1 through
		// getRules.
		rbStrict = new JRadioButton("Strict", true);
		rbGenerous = new JRadioButton("Generous", false);
		rbStrict.setToolTipText("<html>Common Name in the incoming certificate will be checked <br>against installed trusted names; expiry and other properties <br>in the certificate are also checked.</html>");
		rbGenerous.setToolTipText("<html>Only verify that the incoming certificate has been signed <br>by a valid CA installed in the SCR. This mode is only <br>recommended for development and testing.</html>");
		
		pn4.add(rbStrict);
		pn4.add(rbGenerous);

		ButtonGroup bgrp = new ButtonGroup();
		bgrp.add(rbStrict);
		bgrp.add(rbGenerous);

		JPanel pn3 = new JPanel(new BorderLayout());
		pn3.add(pn4, BorderLayout.CENTER);
		pn3.add(jlStrength, BorderLayout.WEST);
		
		this.setLayout(new BorderLayout());
		this.add(j3, BorderLayout.CENTER);
		this.add(pn3, BorderLayout.SOUTH);

		this.setBorder(BorderFactory.createEmptyBorder(gap, 0, gap, 0));
		
		setButtonStatus();

	}
	protected void setButtonStatus() {
		boolean b = false;
		if (lstRules.getMinSelectionIndex() >= 0) {
			b = true;
		}
		btnDelete.setEnabled(b);
		btnDetail.setEnabled(b);
	}

	private void removeSelectedItem() {
		int idx = lstRules.getMinSelectionIndex();
		if (idx >= 0) {
			try {
				// The element is removed from the shared Vector and the list is reset to show it.
				rules.removeElementAt(idx);
				lstRules.setListData(rules);
			} catch (Exception ex) { }
		}
	}

	/**
	 * A null argument starts a fresh empty list. Otherwise each strength rule selects Generous
	 * (strength 2) or Strict (any other value), and every other rule is appended to the current
	 * list. Example: a strength rule of 2 plus a peer rule "hostA" selects Generous and lists only
	 * "hostA".
	 */
	public void setRules(Vector authRules) {
		if (authRules == null) {
			this.rules = new Vector();
		}else{
			for (int i = 0; i < authRules.size(); i++) {
				AuthRule rule = (AuthRule) authRules.elementAt(i);
				if (rule.rulecode == 1) {
					if (rule.strength == 2) {
						rbGenerous.setSelected(true);
					} else {
						rbStrict.setSelected(true);
					}
				}else{
					this.rules.addElement(rule);
				}
			}
		}		
		this.lstRules.setListData(this.rules);
	}

	/**
	 * Handles one rule the same way as setRules; loadSCRDetails feeds parsed rules through here
	 * one at a time.
	 */
	public void addRule(AuthRule rule) {

		if (rule.rulecode == 1) {
			if (rule.strength == 2) {
				rbGenerous.setSelected(true);
			} else {
				rbStrict.setSelected(true);
			}
		}else{
			// The null check covers a rules field replaced elsewhere; the list is refreshed after
			// each addition.
			if (this.rules == null) {
				this.rules = new Vector();
			}
			this.rules.addElement(rule);
			lstRules.setListData(this.rules);
		}
		
	}

	/**
	 * Serialises the rules as code, fieldSeparator, value for each rule, with recordSeparator
	 * between rules, then one strength rule. Example with peers "a" and "b" and Generous: 2 f a r
	 * 2 f b r 1 f 2. With no peers and Strict the result is just 1 f 1.
	 */
	public String getRules(Character recordSeparator, Character fieldSeparator) {
		StringBuffer ret = new StringBuffer();
		int size = rules.size();
		for(int i = 0; i < size; i++) {
			AuthRule rule = (AuthRule)rules.elementAt(i);
			ret.append(String.valueOf(rule.rulecode)).append(fieldSeparator);
			if (rule.rulecode == 1) {
				ret.append(String.valueOf(rule.strength));
			} else {
				ret.append(rule.peername);
			}
			if (i < size - 1 ) { ret.append(recordSeparator); }
		}
		// The separator before the strength rule is added only when there was at least one listed
		// rule, so the result never starts with a separator.
		if (ret.length() > 0) {
			ret.append(recordSeparator);
		}
		// the strength rule is always written last
		ret.append(String.valueOf(1)).append(fieldSeparator);
		if (rbGenerous.isSelected()) {
			ret.append(String.valueOf(2));
		} else {
			ret.append(String.valueOf(1));
		}
		return ret.toString();
	}

	/**
	 * SCRDetail uses this to decide whether CA certificates are optional.
	 */
	public boolean isStrengthGenerous() {
		if (rbGenerous.isSelected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Empty means no listed rules and Strict selected. A panel with no rules but Generous is not
	 * empty, because that still saves a non-default strength.
	 */
	public boolean isEmpty() {
		if ((rules == null || rules.size() <= 0) && !isStrengthGenerous()){
			return true;
		}else{
			return false;
		}
	}
}

/**
 * Dialog that adds one CertInfo to, or edits one in, a Vector shared with its CertListPanel. An
 * idx of -1 means create. The result codes are 0 for OK, 2 for Cancel and -1 for closing the
 * window.
 */
class CertDetail extends U2A_CommonDialog {
	PathBrowser	txtCertFile;
	JRadioButton  rbPEM, rbDER;

	JButton		btnOK;
	JButton		btnCancel;

	Vector certs;
	int idx;

	public CertDetail(Frame frame, String title, Vector certs, int idx) {
		super(frame, title, true);
		this.certs = certs;
		this.idx = idx;
		if (idx >= 0) {
			bCreate = false;
		} else {
			bCreate = true;
		}

		JPanel pn1 = new JPanel(new GridLayout(1, 0, gap, 0));
		pn1.add(rbPEM = new JRadioButton("PEM", true));
		pn1.add(rbDER = new JRadioButton("DER", false));
		ButtonGroup bgrp = new ButtonGroup();
		bgrp.add(rbPEM);
		bgrp.add(rbDER);

		txtCertFile = new PathBrowser(15, db, "", 2);
		txtCertFile.pathField.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());
		// Enter in the path acts as OK when OK is enabled, that is when the path is not blank.
		txtCertFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (btnOK.isEnabled()) {
					btnOK.doClick();
				}
			}
		});

		JPanel pn3 = new JPanel(new BorderLayout());
		JPanel pn4 = new JPanel(new GridLayout(0, 1, 0, gap));
		pn4.add(new JLabel("Certificate File  "));
		pn4.add(new JLabel("Format  "));
		
		JPanel pn5 = new JPanel(new GridLayout(0, 1, 0, gap));
		pn5.add(txtCertFile);
		pn5.add(pn1);
		pn3.add(pn5, BorderLayout.CENTER);
		pn3.add(pn4, BorderLayout.WEST);

		this.btnOK = new JButton("OK");
    	this.btnOK.setMnemonic('O');
    	this.btnCancel = new JButton("Cancel");
    	this.btnCancel.setMnemonic('C');

    	JPanel pnBtns = new JPanel(new GridLayout(0, 1, 0, gap));
		pnBtns.add(this.btnOK);
		pnBtns.add(this.btnCancel);
		JPanel pnEast = new JPanel(new BorderLayout());
		pnEast.add(pnBtns, BorderLayout.NORTH);
		pnEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		JPanel pnRoot = new JPanel(new BorderLayout());
		pnRoot.add(pn3, BorderLayout.CENTER);
		pnRoot.add(pnEast, BorderLayout.EAST);
		pnRoot.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dialogReturn = -1;
			}
			public void windowOpened(WindowEvent e) {
				btnOK.requestFocus();
			}
		});

		this.btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (do_OK()) {
					setVisible(false);
					dialogReturn = 0;
				}
			}
		});

		this.btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				setVisible(false);
				dialogReturn = 2;
			}
		});


		this.getContentPane().add(pnRoot);
		
		loadCertDetail();
		
		setButtonStatus();
	}

	private void loadCertDetail() {
		if (idx >= 0) {
			// Edit mode fills the path and picks PEM when fmt is 1, otherwise DER.
			CertInfo cert =(CertInfo)certs.elementAt(idx);
			txtCertFile.setText(cert.certfile);

			if (cert.fmt == 1) {
				rbPEM.setSelected(true);
			} else {
				rbDER.setSelected(true);
			}
		}
	}

	private boolean do_OK() {
		if (bCreate) {
			// Stores 1 for PEM and 2 for DER, the values getCerts writes.
			CertInfo cert = new CertInfo(txtCertFile.getText(), rbPEM.isSelected() ? 1 : 2);
			certs.addElement(cert);
			dtChanged = true;
		} else {
			CertInfo cert = (CertInfo)certs.elementAt(idx);

			// The element is changed in place and dtChanged is set only on a real difference, so
			// an unchanged OK does not refresh the list.
			if (!cert.certfile.equals(txtCertFile.getText()) ||
				cert.fmt != (rbPEM.isSelected() ? 1 : 2)) {
				cert.certfile = txtCertFile.getText();
				cert.fmt = rbPEM.isSelected() ? 1 : 2;
				dtChanged = true;
			}
		}
		return true;
	}


	protected void setButtonStatus() {
		// OK requires a path whose trimmed text is not empty.
		if (txtCertFile.getText().trim().length() <= 0) {
			btnOK.setEnabled(false);
		} else {
			btnOK.setEnabled(true);
		}
	}

}
	
	/**
	 * List of CertInfo entries with Add, Delete and Detail buttons. SCRDetail uses one instance
	 * for CA certificates and one for revocation lists. title is used in tool tips and dialog
	 * titles.
	 */
	class CertListPanel extends JPanel{
		String title;
		
		JList lstRules;
		JButton btnAdd;
		JButton btnDelete;
		JButton btnDetail;
		Vector certs;
		
		public CertListPanel(String name, Vector certs){
			// Builds the controls through this(name) first, then adopts the caller's Vector.
			this(name);
			setCerts(certs);
		}
		
		public CertListPanel(String name){
			title = name;
			certs = new Vector();
			lstRules = new JList();
			lstRules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lstRules.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e) {
					 if (!e.getValueIsAdjusting()) {
						 if(lstRules.getMinSelectionIndex()>=0){
							 btnDetail.setEnabled(true);
							 btnDelete.setEnabled(true);
						 }else{
							 btnDetail.setEnabled(false);
							 btnDelete.setEnabled(false);						 
						 }
					 }
				}
			});
			
			lstRules.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount()==2){
						btnDetail.doClick();
					}
				}
			});
			btnAdd = new JButton("Add...");
			btnAdd.setToolTipText("Add a new " + title);
			btnDelete = new JButton("Delete");
			btnDelete.setToolTipText("Delete the selected " + title);
			btnDetail = new JButton("Detail...");
			btnDetail.setToolTipText("Show the details of the selected " + title);
			

			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					JButton btn = (JButton)e.getSource();
					if(btn == btnAdd){
						// CertDetail appends to certs directly; the list is refreshed only when
						// the dialog returns 0 with a change.
						CertDetail cd = new CertDetail(UDA_Utilities.mainFrame, "New " + title + " - " + db.toStringWithoutVersion(), certs, -1);
						cd.pack();
						cd.setLocationRelativeTo(UDA_Utilities.mainFrame);
						cd.setVisible(true);
						if(cd.getValue()==0 && cd.isChanged())
							lstRules.setListData(certs);
					}else if(btn == btnDelete)
						removeSelectedItem();
					else if(btn == btnDetail){
						int idx = lstRules.getMinSelectionIndex();
						if(idx>=0){
							// Edits the selected element in place inside certs.
							CertDetail cd = new CertDetail(UDA_Utilities.mainFrame,title + " Details - " + db.toStringWithoutVersion(), certs, idx);
							cd.pack();
							cd.setLocationRelativeTo(UDA_Utilities.mainFrame);
							cd.setVisible(true);
							if(cd.getValue()==0 && cd.isChanged())
								lstRules.setListData(certs);
						}
					}
				}
			};
			
			btnAdd.addActionListener(al);
			btnDelete.addActionListener(al);
			btnDetail.addActionListener(al);
			JPanel grid = new JPanel(new GridLayout(0,1,0,gap));
			grid.add(btnAdd);
			grid.add(btnDelete);
			grid.add(btnDetail);
			JPanel btngrid  = new JPanel(new BorderLayout());
			btngrid.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
			btngrid.add(grid, BorderLayout.NORTH);
			
			JScrollPane scrlst = new JScrollPane(lstRules);
			scrlst.setPreferredSize(new Dimension(150, 100));
			JPanel p = new JPanel(new BorderLayout());
			p.add(scrlst, BorderLayout.CENTER);
			p.add(btngrid, BorderLayout.EAST);
			setLayout(new BorderLayout());
			add(p, BorderLayout.CENTER);
			setButtonStatus();
		}
		
		protected void setButtonStatus() {
			boolean b = lstRules.getMinSelectionIndex()>=0;
			btnDelete.setEnabled(b);
			btnDetail.setEnabled(b);
		}
		
		private void removeSelectedItem(){
			int idx = lstRules.getMinSelectionIndex();
			if(idx>=0){
				try{
					// Removes from the same Vector the list shows and that getCerts later
					// serialises.
					certs.removeElementAt(idx);
					lstRules.setListData(certs);
				}catch(Exception ex){}
			}
		}
		
		/**
		 * Keeps the caller's Vector object itself, so later adds and deletes through this panel
		 * also change the caller's Vector. A null argument gets a new empty one.
		 */
		public void setCerts(Vector certs){
			if(certs==null) this.certs = new Vector();
			else this.certs = certs;
			lstRules.setListData(this.certs);
		}

		/**
		 * loadSCRDetails calls this once per certificate parsed from the record.
		 */
		public void addCert(CertInfo rule){
			if(this.certs==null) this.certs = new Vector();
			certs.addElement(rule);
			lstRules.setListData(certs);
		}
		
		/**
		 * Writes format, fieldSeparator, path for each entry, with itemSeparator between entries
		 * and none at the end. Example: a PEM "/c/ca.pem" then a DER "/c/b.der" gives 1 f
		 * /c/ca.pem i 2 f /c/b.der. An empty list gives "".
		 */
		public String getCerts(Character itemSeparator, Character fieldSeparator){
			StringBuffer sb = new StringBuffer();
			int size = certs.size();
			for(int i=0; i<size; i++){
				CertInfo ci = (CertInfo)certs.elementAt(i);
				sb.append(String.valueOf(ci.fmt)).append(fieldSeparator);
				sb.append(ci.certfile);
				if(i<size-1)
					sb.append(itemSeparator);
			}
			return sb.toString();
		}
		
		/**
		 * setupWizardCACert checks this when CA certificates are required.
		 */
		public boolean isEmpty(){
			return certs.size()==0;
		}
	}
	
	/**************************************************************
	 * Wizard dialog for an SCR record
	 **************************************************************/
	class SCRDetail extends U2A_CommonDialog {
		/**
		 * Holds the record ID. In edit mode it starts as the stored name, and warningDuplicateName
		 * compares it with oldScrName.
		 */
		U2A_TextField txtID;
		JComboBox cboVersion;
		JLabel lbTimestamp;
		
		JRadioButton rbServer;
		JRadioButton rbClient;
		
		PathBrowser txtRandom;
		/**
		 * Length sent with the random file; RandomInputFiles reads and writes it directly and
		 * enforces a minimum of 1024.
		 */
		int randomSeedLength = 1024;
		/**
		 * Source file paths for the random file. RandomInputFiles and RandAddFile change this same
		 * Vector in place, and do_OK joins it with db.marks[3].
		 */
		Vector randomInputFiles;
		JButton btnNewRandom;
		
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
		
		/**
		 * The account path of the record; do_OK sends it as the first field.
		 */
		private String acctPath;
		/**
		 * The SCR tab's list, used only to look up existing names for the duplicate warning.
		 */
		private JList lstscr;
		/**
		 * Set by loadSCRDetails. For an update, do_OK sends the original name and password in
		 * front of the new record data.
		 */
		String oldScrName;
		String oldPass;
		/**
		 * Together these let the key page skip the key requirement when editing a record that
		 * already stores a key for an unchanged self certificate.
		 */
		String oldSelfCert;
		boolean oldKeySet = false;
		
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
		WizardPanel panFinish;
		JPanel mainPanel;
		JPanel panProgress;
		CheckLabel[] ckbProgress;
		JPanel panContainer;
		int panIndex;
		JButton btnBack;
		JButton btnNext;
		JButton btnCancel;

		public SCRDetail(Frame f, String title, String smsName, String acctPath, String smsPassword, JList lst) {
			super(f, title, true);
			this.acctPath = acctPath;
			lstscr = lst;
			// The constructor gets the record text in smsName (from loadSCRRecord), or null for a
			// new record, and that decides bCreate.
			if (smsName == null) {
				bCreate = true;
			}
			else {
				bCreate = false;
			}

			// Created before setupPane, because the random-file controls built there are used by
			// newRandomFile, which needs this Vector.
			randomInputFiles = new Vector();
			
			// setupPane reads bCreate to decide which labels to build, so bCreate must be set
			// before this call.
			mainPanel = setupPane();
			getContentPane().add(mainPanel);
			// Runs after setupPane, because it fills the controls created there.
			if(!bCreate)
				loadSCRDetails(smsName, smsPassword);
			setButtonStatus();
		}
		 
		WizardPanel setupWizardDesc(){
			WizardPanel returnpanel;
			JLabel heading = new JLabel("<html><h2>Welcome to the Security Context Record (SCR) Wizard</html>"); 
			JLabel desc = new JLabel("<html>This wizard guides you through the process of creating a U2 Security Context Record (SCR) needed for secured communication through SSL. It assumes that keys and certificates have already been generated. If you have not generated the necessary keys and certificates, please exit this wizard and run '<b>Generate Certificate Request Wizard</b>' and '<b>Generate Certificate Wizard</b>'.</html>");
			JPanel innerheading = new JPanel(new BorderLayout());
			innerheading.add(heading, BorderLayout.NORTH);
			innerheading.add(new JLabel(" "), BorderLayout.SOUTH);
			JPanel pheading = new JPanel(new BorderLayout());
			pheading.add(innerheading, BorderLayout.NORTH);
			pheading.add(desc, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			JPanel p = new JPanel(new BorderLayout());
			p.add(pheading, BorderLayout.NORTH);
			p.add(bottom, BorderLayout.SOUTH);
			// The welcome page needs no input and always lets the user go on.
			returnpanel = new WizardPanel(){
				public boolean canContinue() {
					return true;
				}
			};
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(p, BorderLayout.NORTH);
			return returnpanel;
		}
		
		WizardPanel setupWizardFile(){			
			WizardPanel returnpanel = new WizardPanel(){
				public boolean canContinue() {
					// An ID that is blank after trimming is refused. Otherwise
					// warningDuplicateName may ask whether to overwrite an existing record, and a
					// "no" keeps the user here.
					if (txtID.getText().trim().length() <= 0) {
						UDA_Utilities.reportError(lsLabel, "Please enter Security Context Record ID");
						return false;
					}
					else
						return warningDuplicateName();
				}
			};
			JPanel form1 = new JPanel(new GridLayout(0, 1, 0, gap));
			form1.add(new JLabel("Security Context Record ID "));
			form1.add(new JLabel("Version "));
			JPanel form2 = new JPanel(new GridLayout(0, 1, 0, gap));
			form2.add(txtID);
			// Adding cboVersion here takes it out of versionTimestampPanel built earlier in
			// setupPane, since a component has one parent.
			form2.add(cboVersion);
			JPanel pform = new JPanel(new BorderLayout());
			pform.add(form2, BorderLayout.CENTER);
			pform.add(form1, BorderLayout.WEST);
			pform.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel pTimestamp = new JPanel(new BorderLayout());
			pTimestamp.add(pform, BorderLayout.SOUTH);
			// In edit mode loadSCRDetails fills this label with the last modification time; when
			// creating it stays empty.
			pTimestamp.add(lbTimestamp, BorderLayout.NORTH);
			pTimestamp.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JLabel heading = new JLabel("<html><B>Security Context Record ID</B><br>" + 
					"&nbsp;&nbsp;-&nbsp;Enter Security Context Record ID." +
					"<br></html>");
			JPanel pheading = new JPanel(new BorderLayout());
			pheading.add(heading, BorderLayout.NORTH);
			pheading.add(new JSeparator(), BorderLayout.CENTER);
			pheading.add(pTimestamp, BorderLayout.SOUTH);
			
			JPanel bottom = pContinue();
			JPanel p = new JPanel(new BorderLayout());
			p.add(pheading, BorderLayout.NORTH);
			p.add(bottom, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(p, BorderLayout.NORTH);
			return returnpanel;
		}
		
		WizardPanel setupWizardCS(){
			// One of rbServer and rbClient is always selected, so this page never blocks.
			WizardPanel returnpanel = new WizardPanel() {
				public boolean canContinue() {
					return true;
				}

			};
			JPanel phead = new JPanel(new GridLayout(0, 1, 0, gap));
			phead.add(rbServer);
			phead.add(rbClient);
			phead.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JLabel heading = new JLabel("<html><B>SCR for server or client</B><br>" + 
					"&nbsp;&nbsp;-&nbsp;Select to create an SCR intended to be used by a server or a client." +
					"<br></html>");
			JPanel pHeading = new JPanel(new BorderLayout());
			pHeading.add(heading, BorderLayout.NORTH);
			pHeading.add(new JSeparator(), BorderLayout.CENTER);
			pHeading.add(phead, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			JPanel p = new JPanel(new BorderLayout());
			p.add(pHeading, BorderLayout.NORTH);
			p.add(bottom, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(p, BorderLayout.NORTH);
			return returnpanel;
		}
		
		/**
		 * Rebuilt on every entry because its content depends on rbServer. The server version shows
		 * the client-authentication check box, the server depth and server rules; the client
		 * version shows the client depth and client rules. The same controls are reused, so values
		 * survive rebuilds.
		 */
		WizardPanel setupWizardAuthenticate(){
			WizardPanel returnpanel = new WizardPanel(){
				public boolean canContinue() {
					return true;
				}
				
			};
			JLabel heading;
			JPanel p1, p2, p3, p4;
			if(rbServer.isSelected()){
				p1 = new JPanel(new GridLayout(0,1,0,gap));
				p1.add(new JLabel("Client Authentication  "));
				p1.add(new JLabel("Authenticate Depth  "));
				p2 = new JPanel(new GridLayout(0,1,0,gap));
				p2.add(ckbClientAuth);
				p2.add(spSrvAuthDepth);
				p3 = new JPanel(new BorderLayout());
				p3.add(p2, BorderLayout.EAST);
				p3.add(p1, BorderLayout.WEST);
				p4 = new JPanel(new BorderLayout());
				p4.add(p3, BorderLayout.NORTH);
				p4.add(lstSrvRules, BorderLayout.CENTER);
				
				heading = new JLabel("<html><B>Server Authenticate</B><br>" + 
						"&nbsp;&nbsp;-&nbsp;Specify server authenticate depth and rules." +
						"<br></html>");
			}else{
				p1 = new JPanel(new GridLayout(0,1,0,gap));
				p1.add(new JLabel("Authenticate Depth  "));
				p2 = new JPanel(new GridLayout(0,1,0,gap));
				p2.add(spClntAuthDepth);
				p3 = new JPanel(new BorderLayout());
				p3.add(p2, BorderLayout.EAST);
				p3.add(p1, BorderLayout.WEST);
				p4 = new JPanel(new BorderLayout());
				p4.add(p3, BorderLayout.NORTH);
				p4.add(lstClntRules, BorderLayout.CENTER);
				
				heading = new JLabel("<html><B>Client Authenticate</B><br>" + 
						"&nbsp;&nbsp;-&nbsp;Specify client authenticate depth and rules." +
						"<br></html>");
			}
			JPanel pContent = new JPanel(new BorderLayout());
			pContent.add(p4, BorderLayout.SOUTH);
			pContent.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel pHeading = new JPanel(new BorderLayout());
			pHeading.add(heading, BorderLayout.NORTH);
			pHeading.add(new JSeparator(), BorderLayout.CENTER);
			pHeading.add(pContent, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			JPanel gridPanel = new JPanel(new BorderLayout());
			gridPanel.add(pHeading, BorderLayout.NORTH);
			gridPanel.add(bottom, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(gridPanel, BorderLayout.NORTH);
			return returnpanel;
		}
		
		WizardPanel setupWizardCertPath(){
			WizardPanel returnpanel = new WizardPanel(){
				public boolean canContinue() {	
					// A Path or Env rule needs text after trimming; Default and Relative need
					// none.
					if(rbCPPath.isSelected() && txtCPPath.getText().trim().length()<=0){
						UDA_Utilities.reportError(lsLabel, "Please enter certificate path, either absolute or relative");
						return false;
					}
					if(rbCPEnv.isSelected() && txtCPEnv.getText().trim().length()<=0){
						UDA_Utilities.reportError(lsLabel, "Please enter an environment variable name");
						return false;
					}
					return true;
				}
			};

			JPanel p1 = new JPanel(new GridLayout(0,1,0,gap));
			p1.add(rbCPDefault);
			p1.add(rbCPRelative);
			p1.add(rbCPPath);
			p1.add(rbCPEnv);
			JPanel p2 = new JPanel(new GridLayout(0,1,0,gap));
			p2.add(new JLabel());
			p2.add(new JLabel());
			p2.add(txtCPPath);
			p2.add(txtCPEnv);
			JPanel p3 = new JPanel(new BorderLayout());
			p3.add(p2, BorderLayout.CENTER);
			p3.add(p1, BorderLayout.WEST);
			p3.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JLabel heading = new JLabel("<html><B>Certificate Path Rule</B><br>" + 
					"&nbsp;&nbsp;-&nbsp;Select Certificate Path Rule." +
					"<br></html>");
			JLabel desc = new JLabel("<html>When a certificate (self, CA or CRL) is added to a SCR, the full path for that certificate (derived from the then current directory that U2 is running under) is registered in the SCR. When loading certificate into memory to establish an SSL connection, by default, U2 will use this registered full path to retrieve the certificate. This Certificate Path Rule allows user to specify different locations to search the certificates. </html>");
			JPanel content = new JPanel(new BorderLayout());
			content.add(desc, BorderLayout.NORTH);
			content.add(p3, BorderLayout.SOUTH);
			content.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel pheading = new JPanel(new BorderLayout());
			pheading.add(heading, BorderLayout.NORTH);
			pheading.add(new JSeparator(), BorderLayout.CENTER);
			pheading.add(content, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			bottom.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel gridPanel = new JPanel(new BorderLayout());
			gridPanel.add(pheading, BorderLayout.NORTH);
			gridPanel.add(bottom, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(gridPanel, BorderLayout.NORTH);
			return returnpanel;
		}
		
		/**
		 * Rebuilt on each entry because the note under the fields appears only for a client SCR.
		 */
		WizardPanel setupWizardSelfCert(){
			WizardPanel returnpanel = new WizardPanel(){
				public boolean canContinue() {
					// A server SCR needs a self certificate; for a client it may be empty, which
					// later makes loadNextPanel skip the private key page.
					if(rbServer.isSelected()){
						if(txtSelfCertFile.getText().trim().length()<=0){
							UDA_Utilities.reportError(lsLabel, "Please select Self Certificate File");
							return false;
						}
					}
					return true;
				}
			};
			JPanel p1 = new JPanel(new GridLayout(0,1,0,gap));
			p1.add(new JLabel("Self Certificate File  "));
			p1.add(new JLabel("Certificate File Format  "));
			JPanel p2c = new JPanel(new GridLayout(1,0,gap,0));
			p2c.add(rbCertPEM);
			p2c.add(rbCertDER);
			JPanel p2 = new JPanel(new GridLayout(0,1,0,gap));
			p2.add(txtSelfCertFile);
			p2.add(p2c);
			JPanel p3 = new JPanel(new BorderLayout());
			p3.add(p2, BorderLayout.CENTER);
			p3.add(p1, BorderLayout.WEST);
			p3.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JLabel heading = new JLabel("<html><B>Self Certificate</B><br>" + 
					"&nbsp;&nbsp;-&nbsp;Select Self Certificate file." +
					"<br></html>");
			JPanel pheading = new JPanel(new BorderLayout());
			pheading.add(heading, BorderLayout.NORTH);
			pheading.add(new JSeparator(), BorderLayout.CENTER);
			pheading.add(p3, BorderLayout.SOUTH);
			JPanel bottom = pContinue();
			JPanel bottompanel = new JPanel(new BorderLayout());
			if(rbClient.isSelected()){
				JLabel lb = new JLabel("<html>Self Certificate is optional if the SCR is intended for client usage, unless server asks client authentication.</html>");
				bottompanel.add(lb, BorderLayout.NORTH);
			}
			bottompanel.add(bottom, BorderLayout.SOUTH);
			bottompanel.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));
			JPanel gridPanel = new JPanel(new BorderLayout());
			gridPanel.add(pheading, BorderLayout.NORTH);
			gridPanel.add(bottompanel, BorderLayout.SOUTH);
			returnpanel.setLayout(new BorderLayout());
			returnpanel.add(gridPanel, BorderLayout.NORTH);
			return returnpanel;
		}

			WizardPanel setupWizardKey() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
						// The key is required only when a self certificate path is set and either
						// this is a new record, no key is stored yet, or the certificate path
						// differs from the stored one. Example: editing a record with a stored key
						// and the same certificate lets the user pass with the key fields empty.
						if (txtSelfCertFile.getText().trim().length()>0) {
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

				JPanel pKeyFormat = new JPanel(new GridLayout(1,0,gap,0));
				pKeyFormat.add(rbPEM);
				pKeyFormat.add(rbDER);

				JPanel pLabels = new JPanel(new GridLayout(0,1,0,gap));
				JPanel pData = new JPanel(new GridLayout(0,1,0,gap));
				// In edit mode an empty label is added first so the label column lines up with the
				// lbKeySet status row.
				if (!bCreate)
					pLabels.add(new JLabel());
				pLabels.add(new JLabel("Private Key File  "));
				pLabels.add(new JLabel("Password for Private Key  "));
				pLabels.add(new JLabel("Private Key Format  "));

				if (!bCreate) {
					// Assigning lbKeySet here replaces the label made earlier in setupPane.
					// setupWizardKey runs after that, so loadSCRDetails writes its key status into
					// the label shown on this page.
					pData.add(lbKeySet=new JLabel());
				}
				pData.add(txtPrivKeyFile);
				JPanel pPass = new JPanel(new BorderLayout());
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
				wizard.add(pAll, BorderLayout.NORTH);
				return wizard;
			}
			WizardPanel setupWizardCACert() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
						// CA certificates are optional for a client with Generous strength, and
						// for a server whose strength is Generous or that does not ask for client
						// authentication. In every other case at least one CA certificate must be
						// listed. Example: a server with client authentication ticked, Strict, and
						// an empty list is stopped here.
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
				// The same condition as canContinue marks the title "(optional)", so the page text
				// matches the check.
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
					return true;		// optional, no need to validate
					}
				};
				JPanel pRandom = new JPanel(new BorderLayout());
				// btnNewRandom is moved onto this page from panRandomButton built in setupPane.
				pRandom.add(btnNewRandom, BorderLayout.EAST);
				pRandom.setBorder(BorderFactory.createEmptyBorder(gap,0,0,0));


				JPanel pR3 = new JPanel(new BorderLayout());
				// txtRandom is likewise moved from panRandom into this page.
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
						// An SCR password is always required, and it must match the confirmation
						// exactly.
						if (txtPass.getPassword().length<=0) {
							UDA_Utilities.reportError(lsLabel, "Please type in Password for SCR Record");
							return false;
						}
						else {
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

				// Both branches build the same title; only the footer text differs between create
				// and update.
				if (!bCreate)
					lbTitle = new JLabel("<html><B>Password</B><br>&nbsp;&nbsp;-&nbsp;Type in password for SCR Record.<br></html>");
				else
					lbTitle = new JLabel("<html><B>Password</B><br>&nbsp;&nbsp;-&nbsp;Type in password for SCR Record.<br></html>");
				JPanel pTitle = new JPanel(new BorderLayout());
				pTitle.add(lbTitle, BorderLayout.NORTH);
				pTitle.add(new JSeparator(),BorderLayout.CENTER);
				pTitle.add(pPass,BorderLayout.SOUTH);
				JPanel pFooter;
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

			WizardPanel setupWizardFinish() {
				WizardPanel wizard = new WizardPanel()
				{
					public boolean canContinue() {
					return true;		// optional, no need to validate
					}
				};
				JPanel pFinish = new JPanel(new BorderLayout());
				JLabel lb = null;
				// The finish text names the account path and the record ID that do_OK just saved.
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

		/* setup gui components and collaboration */
		private JPanel setupPane() {

			// initialize textfields and their listeners
			myDocumentListener myDocListener = new myDocumentListener();

			// initialize components
			// description part
			txtID = new U2A_TextField(15);
			// Typing the ID notifies the shared U2A_CommonDialog listener.
			txtID.getDocument().addDocumentListener(myDocListener);

			cboVersion = new JComboBox(protocolVersions);
			// Index 1 of protocolVersions is "SSLv3", the default for new records.
			cboVersion.setSelectedIndex(1);
			JPanel versionTimestampPanel = new JPanel(new BorderLayout());
			versionTimestampPanel.add(new JLabel("   Version "),
					BorderLayout.WEST);
			versionTimestampPanel.add(cboVersion, BorderLayout.CENTER);

			JPanel panAtTimestamp = new JPanel(new BorderLayout());
			// The label exists in both modes. Only edit mode starts it with spaces, giving it some
			// width before loadSCRDetails fills it.
			if (bCreate) {
				lbTimestamp = new JLabel();
			} else {
				lbTimestamp = new JLabel("                                ");
				panAtTimestamp.add(lbTimestamp, BorderLayout.CENTER);
				panAtTimestamp.add(new JLabel(" at "), BorderLayout.WEST);
			}

			// Server is the default role for a new record; loadSCRDetails may switch to client
			// when editing.
			rbServer = new JRadioButton("SCR for Server", true);
			rbClient = new JRadioButton("SCR for Client", false);
			ButtonGroup groupSCR = new ButtonGroup();
			groupSCR.add(rbServer);
			groupSCR.add(rbClient);

			// The last argument 2 has the same value as JFileChooser.FILES_AND_DIRECTORIES.
			txtRandom = new PathBrowser(db, "", 2);
			txtRandom.pathField
					.setToolTipText("This random file will be re-generated, if random seed source files are defined");

			btnNewRandom = new JButton("New Random File");
			btnNewRandom
					.setToolTipText("Click to define random source files");
			btnNewRandom.setMnemonic('R');
			// Opens the random source-file dialog, which edits randomInputFiles and
			// randomSeedLength on this object.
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
			// Only the server page shows this box. do_OK writes "1" or "0" from it as the first
			// part of the server block.
			ckbClientAuth
					.setToolTipText("<html>In SSL handshake, a client must authenticate the incoming server, <br>while the server can optionally ask the client to authenticate <br>itself, i.e. ask the client to send its certificate to the server.</html>");

			spSrvAuthDepth = new UDA_Spinner(1, 5, 0, 4096, false);
			spSrvAuthDepth.valueText
					.setToolTipText("<html>Authentication depth determines at which stage the authentication <br>process stops. Certificates can be signed by a hierarchy of CA's. <br>Depth specified here controls how many levels of certificates <br>we verify to authentificate an incoming certificate.</html>");

			// Server and client rules are kept in two separate panels, and do_OK writes each into
			// its own block of the record.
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
			EmptyBorder b1 = new EmptyBorder(0, gap, gap, gap);
			panServer.setBorder(new CompoundBorder(srvBorder, b1));

			// authentication part -- client
			spClntAuthDepth = new UDA_Spinner(1, 5, 0, 4096, false);
			spClntAuthDepth.valueText
					.setToolTipText("<html>Authentication depth determines at which stage the authentication <br>process stops. Certificates can be signed by a hierarchy of CA's. <br>Depth specified here controls how many levels of certificates <br>we verify to authentificate an incoming certificate.</html>");

			lstClntRules = new AuthRulePanel();

			JPanel clntLabels = new JPanel(new GridLayout(0, 1, 0, gap));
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

			// Each of the four path-rule buttons reruns setCPStatus, so only the matching text
			// field is usable.
			ActionListener typeListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					setCPStatus();
				}
			};

			rbCPDefault.addActionListener(typeListener);
			rbCPRelative.addActionListener(typeListener);
			rbCPPath.addActionListener(typeListener);
			rbCPEnv.addActionListener(typeListener);

			// The last argument 1 has the same value as JFileChooser.DIRECTORIES_ONLY, which fits
			// a certificate search path.
			txtCPPath = new PathBrowser(db, "", 1);
			txtCPPath.pathField.getDocument().addDocumentListener(myDocListener);
			txtCPPath.pathField
					.setToolTipText(rbCPPath
							.getToolTipText());
			
			txtCPEnv = new U2A_TextField();
			txtCPEnv
					.setToolTipText(rbCPEnv
							.getToolTipText());
			txtCPEnv.getDocument().addDocumentListener(myDocListener);

			// Default is selected at first, so both the path and the environment fields start
			// disabled, matching what setCPStatus gives for Default.
			txtCPPath.setEnabled(false);
			txtCPEnv.setEnabled(false);
			txtCPEnv.setEditable(false);

			//key part
			JPanel panPriKeyFormat = new JPanel(new GridLayout(1, 0, gap, 0));
			// Private key format; do_OK writes 1 for PEM and 2 for DER.
			panPriKeyFormat.add(rbPEM = new JRadioButton("PEM", true));
			panPriKeyFormat.add(rbDER = new JRadioButton("DER", false));
			ButtonGroup keyformat = new ButtonGroup();
			keyformat.add(rbPEM);
			keyformat.add(rbDER);

			JPanel panCertFormat = new JPanel(new GridLayout(1, 0, gap, 0));
			// Self certificate format; loadSCRDetails sets it from the stored record and do_OK
			// writes it after the key password.
			panCertFormat.add(rbCertPEM = new JRadioButton("PEM", true));
			panCertFormat.add(rbCertDER = new JRadioButton("DER", false));
			ButtonGroup certformat = new ButtonGroup();
			certformat.add(rbCertPEM);
			certformat.add(rbCertDER);

			txtPrivKeyFile = new PathBrowser(db, "", 2);
			txtPrivKeyFile.pathField
					.getDocument().
					addDocumentListener(myDocListener);
			// The key password is sent in the record, but only when a key file is given does
			// setupWizardKey insist on it.
			txtPrivPass = new JPasswordField(10);
			txtPrivPass.getDocument().addDocumentListener(myDocListener);

			txtSelfCertFile = new PathBrowser(db, "", 2);

			// private key part
			JPanel panPriKey = new JPanel(new BorderLayout());
			// In edit mode each column gets one extra row for the key status label, so both
			// columns keep the same number of rows.
			JPanel panPriKeyLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel panPriKeyFields = new JPanel(new GridLayout(0, 1, 0, gap));

			// for display only during EDIT
			if (!bCreate) {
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
			// Both lists use CertListPanel, and do_OK serialises each with getCerts(db.marks[2],
			// db.marks[3]).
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
			// The SCR password pair; loadSCRDetails fills both with the password used to open the
			// record.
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
					// Closing the window sets dialogReturn to -1 and Cancel sets it to 2, unless
					// the record was already saved, in which case both give 0.
					dialogReturn = dtChanged ? 0 : -1;
				}

				@Override
				public void windowOpened(WindowEvent e) {

					// Focus starts on Next, so Enter moves past the welcome page.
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
					if (cmd.equals("Back")) {
						// Back and Next move by one page; Cancel reports 0 if a save already
						// happened, otherwise 2.
						loadPrevPanel();
					} else if (cmd.equals("Next")) {
						loadNextPanel();
					} else if (cmd.equals("Cancel")) {
						setVisible(false);
						dialogReturn = dtChanged ? 0 : 2;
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

			// Twelve entries, one per page after the welcome page; the index of each label equals
			// the panIndex value while that page is shown.
			ckbProgress = new CheckLabel[12];
													
			ckbProgress[0] = new CheckLabel("SCR ID");
			ckbProgress[1] = new CheckLabel("SCR for server or client");
			ckbProgress[2] = new CheckLabel("CS Authenticate");
			ckbProgress[3] = new CheckLabel("Certificate Path Rule");
			ckbProgress[4] = new CheckLabel("Self Certificate");
			ckbProgress[5] = new CheckLabel("Private Key");
			ckbProgress[6] = new CheckLabel("CA Certificates");
			ckbProgress[7] = new CheckLabel("Random File");
			ckbProgress[8] = new CheckLabel("Ciphers");
			ckbProgress[9] = new CheckLabel("Certificate Revocation List");
			ckbProgress[10] = new CheckLabel("Password");
			ckbProgress[11] = new CheckLabel("Finish");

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
			// Pages that do not depend on later choices are built once here. The authenticate,
			// self certificate, CA certificate and finish pages are rebuilt during navigation
			// because their content changes with the server/client choice, the strength and the
			// save result.
			panDescription = setupWizardDesc();

			panFile = setupWizardFile();
			panCS = setupWizardCS();
			panCertPath = setupWizardCertPath();
			// Built after lbKeySet, txtPrivKeyFile and the key format buttons exist, since the
			// page places them.
			panKey = setupWizardKey();
			panRandomFile = setupWizardRandomFile();
			panCipher = setupWizardCipher();
			panRevocation = setupWizardRevocation();
			panPassword = setupWizardPassword();

			panIndex = -1; // -1 while the description page is shown
			panContainer.add(panDescription);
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
			// 577 + 3 by 400 + 20 gives a fixed content size of 580 by 420.
			panMain1.setPreferredSize(new Dimension(577 + 3, 400 + 20));
			panMain1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return panMain1;
		}

		// steps the wizard back by one page
		void loadPrevPanel() {

			// Each case shows the page one step before the current one, then ticks off the current
			// entry. Example: on the CA certificate page (index 6) with no self certificate, entry
			// 6 is unticked and the method calls itself with index 5. That shows the self
			// certificate page, unticks entry 5 and leaves panIndex at 4, mirroring the forward
			// skip.
			JPanel panel;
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
				// Rebuilt on the way back so it reflects the current server/client choice.
				panel = panAuthenticate = setupWizardAuthenticate();
				break;
			case 4:
				panel = panCertPath;
				break;
			case 5:
				panel = panSelfCert = setupWizardSelfCert();
				break;
			case 6:
				if (txtSelfCertFile.getText().trim().length() > 0) {
					panel = panKey;
				} else {
					// no self certificate: skip this page as well
					ckbProgress[panIndex].setSelected(false);
					panIndex--;
					loadPrevPanel();
					return;
				}
				break;
			case 7:
				// Rebuilt so its title and optional note follow the current role and strength.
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
				// Leaving the password page backward restores Next's normal label.
				btnNext.setText("Next >");
				btnNext.setMnemonic('N');
				break;
			case 11:
				panel = panPassword;
				// Coming back from the finish page to the password page shows Create or Update
				// again.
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

			// Untick first, then step back; Back is disabled while panIndex is -1, which keeps
			// this index within range.
			ckbProgress[panIndex].setSelected(false);
			panIndex--;
			if (panIndex > -1) {
				btnBack.setEnabled(true);
			} else {
				btnBack.setEnabled(false);
			}

			panContainer.removeAll();
			panContainer.add(panel);
			panel.validate();
			mainPanel.validate();
			mainPanel.repaint();
		}

		@SuppressWarnings("deprecation")
		void loadNextPanel() 
		{
			// Validates the page on screen and picks the next one; any failed check leaves ok
			// false and changes nothing. Pages that need no input (the welcome page and the role
			// choice) move on without a check.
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
					// The authenticate page is rebuilt here for the role just chosen on the
					// previous page.
					panNext = panAuthenticate = setupWizardAuthenticate();
					break;
				case 2: // Authenticate
					if (panAuthenticate.canContinue() == true)
						panNext = panCertPath;
					else
						ok = false;
					break;
				case 3: // Certificate Path
					// The self certificate page is rebuilt so its client note matches the role.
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
						// A blank self certificate means no private key is needed. The skip ticks
						// entry 5 and recurses with panIndex 5. There the key page's check passes
						// because no certificate is set, and the CA page is shown at index 6.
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
					// The CA page is rebuilt on entry because whether it is optional depends on
					// the role, the strength and client authentication.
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
						// The record is saved when leaving the password page. If the save fails
						// the wizard stays there and the error has already been shown.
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
					// Finish reports 0, so the SCR tab reloads its list when the record changed.
					dialogReturn = 0;
					ok = false;
					break;
				default:
					panNext = new JPanel();
			}
			
			// Validate the inclusion of the [Next] panel.
			if (ok == true)
			{
				// The move forward is committed only when ok is true, so the tick always matches
				// the page on screen.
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

		private void loadSCRDetails(String scrName, String password)
		{
			U2A_DynArray data = new U2A_DynArray(db, scrName);
			
			// The first field is the SCR name.
			oldScrName = data.extract(1).toString();
			// The first part of the record text is the record's current name, kept in oldScrName
			// for the update call and the duplicate check.
			txtID.setText(oldScrName);
			
			// The second field is the time stamp.
			try
			{
				// Part 2 counts seconds from 1970-01-01 00:00:00, added to a Calendar set to that
				// moment; 86400 shows as 2 January 1970. A value that does not parse leaves the
				// label as it was.
				int timeStamp = Integer.parseInt(data.extract(2).toString());

				Calendar cal = Calendar.getInstance();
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
			// do_OK writes the server block with db.marks[2] between its parts and db.marks[3]
			// inside each rule. These calls lower every separator by one level, from the lowest
			// upward, so the block can be read as its own dynamic array: parts with extract(n) and
			// the values inside a rule with extract(n, 1) and extract(n, 2).
			serverAuthSetting = UDA_Utilities.convert(serverAuthSetting, db.marks[3].charValue(), db.marks[2].charValue());
			serverAuthSetting = UDA_Utilities.convert(serverAuthSetting, db.marks[4].charValue(), db.marks[3].charValue());
			
			// In this array part 1 is the client-authentication flag, part 2 the server depth, and
			// parts 3 onward are rules.
			U2A_DynArray authData = new U2A_DynArray(db, serverAuthSetting);

			// Obtain the setting of the client certificate authentication flag.
			if (authData.extract(1).toString().charAt(0) == '1')
				ckbClientAuth.setSelected(true);
			else
				ckbClientAuth.setSelected(false);
			
			// Obtain the setting of the server certificate chain depth.
			try
			{
				// A depth that does not parse sets the spinner to 0.
				int chainDepth = Integer.parseInt(authData.extract(2).toString());
				spSrvAuthDepth.setValue(chainDepth);
			}
			catch(Exception e)
			{
				spSrvAuthDepth.setValue(0);
			}
			
			// Obtain the list of server certificate authentication rules.
			int count = authData.dcount(db.marks[1]);
			// Rules start at part 3. A rule whose type does not parse is skipped, type 3 is the
			// certificate path rule, and every other type becomes an AuthRule given to the server
			// panel.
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
				
				if (ruleType == 3)
				{
					// The path rule is stored inside the auth blocks, and this call sets the four
					// path-rule buttons from its text.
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
			// Same separator lowering as for the server block.
			clientAuthSetting = UDA_Utilities.convert(clientAuthSetting, db.marks[3].charValue(), db.marks[2].charValue());
			clientAuthSetting = UDA_Utilities.convert(clientAuthSetting, db.marks[4].charValue(), db.marks[3].charValue());
			
			// The client block has no flag: part 1 is the client depth and rules start at part 2.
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
			// Client rules follow the same rules as server rules: unparseable types are skipped
			// and type 3 sets the path rule.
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
					int fmtVal = Integer.parseInt(data.extract(10, 1).toString());
					// A format of 1 selects PEM and any other number DER; a value that does not
					// parse leaves the buttons as they were.
					if (fmtVal == 1)
						rbCertPEM.setSelected(true);
					else
						rbCertDER.setSelected(true);
				}
				catch(Exception e)
				{
				}
				
				txtSelfCertFile.setText(data.extract(10, 2).toString());
				// Remembering the stored certificate path lets the key page notice when the user
				// changes it.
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
				
				// When a DSA key is stored but part 11 has no certificate path, the certificate
				// format and path are read from part 10 instead.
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
				// With no stored key, oldKeySet stays false, so the key page requires a key file
				// as soon as a self certificate is entered.
				lbKeySet.setText("No key has been set.");
				
				oldSelfCert = txtSelfCertFile.getText();
				oldKeySet = false;
			}
			
			// The twelfth field is the list of CA certificate files.
			String caCertSetting = UDA_Utilities.convert(data.extract(12).toString(), db.marks[2].charValue(), db.marks[1].charValue());
			// Same separator lowering as above; each part is then a format followed by a path, the
			// layout getCerts writes.
			caCertSetting = UDA_Utilities.convert(caCertSetting, db.marks[3].charValue(), db.marks[2].charValue());
			caCertSetting = UDA_Utilities.convert(caCertSetting, db.marks[4].charValue(), db.marks[3].charValue());
			
			authData = new U2A_DynArray(db, caCertSetting);
			count = authData.dcount(db.marks[1]);
			for (int n = 1; n <= count; n++)
			{
				// CertInfo parses the format text; a value that does not parse becomes 0 and
				// displays as DER.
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
			// The password that opened the record fills both password fields, so an unchanged
			// password passes the password page.
			txtPass.setText(oldPass);
			txtPassConfirm.setText(oldPass);			
		}
		
		/* 
		 * Correct control state determinant for CERTIFICATE PATH panel.
		 */
		protected void setCPStatus()
		{
			// Default and Relative need no text, so both fields are off. Path enables only the
			// path browser, and Env enables the environment field and makes it editable.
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
			// DEFAULT and RELATIVE match in any letter case. The PATH: and ENV: prefixes match
			// only in all-upper or all-lower case, so "PATH:/certs" selects Path with "/certs",
			// while "Path:/certs" falls back to Default.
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
				// substring(5) drops the five characters of "PATH:", and substring(4) below drops
				// "ENV:".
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
			
			// The enable states are refreshed after the selection and the text are set.
			setCPStatus();
		}
		
		/*
		 * Method: composeCertPathRule()
		 * To record into SCR, certificate path rule is treated by SCR more like 
		 * a server certificate authentication rule. 
		 */
		protected String composeCertPathRule()
		{
			// The rule is written as code 3, db.marks[3], then the rule text, the same code/value
			// layout AuthRulePanel.getRules uses, because do_OK adds it to a rule block. Example:
			// "3" + db.marks[3] + "PATH:/certs".
			StringBuffer buffer = new StringBuffer();
			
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
				// The path and the variable name are trimmed here, so surrounding spaces are not
				// saved.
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
		
		/**
		 * An exact, case-sensitive match against the names currently shown in the SCR tab's list.
		 */
		private boolean checkDuplicateName(String name)
		{
			ListModel model = lstscr.getModel();
			for (int i = 0; i < model.getSize(); i++) 
			{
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

			// When creating, any existing name with the same ID warns. When editing, the warning
			// appears only if the new ID matches another record, that is, it differs from
			// oldScrName.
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
				
				// Answering no blocks the move; answering yes lets the save overwrite that record.
				if (UDA_Utilities.askDialog(lsLabel, warning, true) == false)
				{
					return false;
				}
			}

			return true;
		}

		private boolean do_OK()
		{
			// The duplicate check runs again at save time, so the user is asked once more before
			// anything is written.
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
			// The record is written in a fixed order: account path, ID and version, then the
			// random block (file, db.marks[2], seed length, db.marks[2], source files joined by
			// db.marks[3]), then ciphers. Next come the server block and the client block, then
			// key format, key path and key password, certificate format and self certificate path,
			// the CA list and the CRL list, and last the SCR password. Top-level fields are
			// separated by db.marks[1].
			outbuf.append(txtID.getText()).append(db.marks[1]);
			outbuf.append((String)cboVersion.getSelectedItem()).append(db.marks[1]);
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
			// The depth of the side not in use is written as 0; loadSCRDetails relies on this to
			// infer the role when the record is reopened.
			outbuf.append(String.valueOf(rbServer.isSelected() == true ? spSrvAuthDepth.getValue() : 0)).append(db.marks[2]);
			// Rules inside a block are separated by db.marks[2], and code and value inside a rule
			// by db.marks[3].
			outbuf.append(lstSrvRules.getRules(db.marks[2], db.marks[3]));
			if (rbServer.isSelected() == true)
			{
				// The certificate path rule is appended only to the block of the active role, as
				// one more rule.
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
			outbuf.append(rbPEM.isSelected() == true ? String.valueOf(1) : String.valueOf(2)).append(db.marks[1]);
			outbuf.append(txtPrivKeyFile.getText()).append(db.marks[1]);
			// StringBuffer.append(char[]) adds the typed characters; the same holds for the SCR
			// password at the end.
			outbuf.append(txtPrivPass.getPassword()).append(db.marks[1]);
			outbuf.append(rbCertPEM.isSelected() == true ? String.valueOf(1) : String.valueOf(2)).append(db.marks[1]);
			outbuf.append(txtSelfCertFile.getText()).append(db.marks[1]);
			outbuf.append(lstCACert.getCerts(db.marks[2], db.marks[3])).append(db.marks[1]);
			outbuf.append(lstCRLCert.getCerts(db.marks[2], db.marks[3])).append(db.marks[1]);
			outbuf.append(txtPass.getPassword());
			
			if (bCreate == true)
			{
				StringBuffer errBuf = new StringBuffer();
				// A new record is sent as it is; the command number depends on db.isUV().
				if (db.operateGeneric(db.isUV() ? 288 : 411, outbuf.toString(), errBuf)==0)
				{
					// dtChanged makes Close and Cancel report 0 afterwards, so the SCR tab reloads
					// its list.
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
				// An update puts the original name and the password that opened the record in
				// front of the new data, separated by db.marks[1].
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
			// The dialog gets this SCRDetail so it can read and change randomInputFiles,
			// randomSeedLength and txtRandom directly.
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
    /**
     * Dialog for the random seed file name, its length and its source files. It works directly on
     * the owning SCRDetail's fields rather than on copies.
     */
    class RandomInputFiles extends U2A_CommonDialog
    {
        PathBrowser txtName ;
        UDA_Spinner spRandomLen ;
        JList lstFiles ;
        JButton btnOK, btnAdd, btnDelete ;
        SCRDetail scrpane ;
        public RandomInputFiles(Frame parent, String title, SCRDetail scrpane)
        {
            super(parent, title, true);
            this.scrpane = scrpane ;
            txtName = new PathBrowser(25, db, "", 2) ;
            // An empty random file defaults to ".rnd" in the account path, as newRandomFile does;
            // otherwise the current name is shown trimmed.
            if (this.scrpane.txtRandom.getText().trim().length() == 0)
            {
                txtName.setText(this.scrpane.acctPath + db.fileSeparatorString+".rnd");
            }
            else
                txtName.setText(this.scrpane.txtRandom.getText().trim());
            JPanel pName = new JPanel(new BorderLayout()) ;
            pName.add(new JLabel("File Name"), BorderLayout.NORTH) ;
            pName.add(txtName, BorderLayout.SOUTH) ;
            spRandomLen = new UDA_Spinner(1024, 5) ;
            // The length cannot go below 1024; the upper bound is Integer.MAX_VALUE.
            spRandomLen.setMinimum(1024) ;
            spRandomLen.setMaximum(Integer.MAX_VALUE) ;
            spRandomLen.setValue(this.scrpane.randomSeedLength) ;
            JPanel pNoBytes = new JPanel(new BorderLayout()) ;
            pNoBytes.add(spRandomLen, BorderLayout.WEST) ;
            JPanel pSpNoBytes = new JPanel(new BorderLayout()) ;
            pSpNoBytes.add(new JLabel("File Length"), BorderLayout.NORTH);
            pSpNoBytes.add(pNoBytes, BorderLayout.SOUTH) ;
            int B = 5 ;
            JPanel pFile = new JPanel(new BorderLayout()) ;
            pFile.add(pName, BorderLayout.NORTH) ;
            pFile.add(pSpNoBytes, BorderLayout.SOUTH) ;
            TitledBorder tb1 = new TitledBorder(null, "Random Seed File", TitledBorder.LEFT, TitledBorder.TOP) ;
            EmptyBorder tb2 = new EmptyBorder(0, B, B, B) ;
            CompoundBorder tBorder = new CompoundBorder(tb1, tb2) ;
            pFile.setBorder(tBorder);
            // A JList built from a Vector reads the Vector itself. Later changes become visible
            // only when setListData is called again, as the add and delete handlers do.
            lstFiles = new JList(this.scrpane.randomInputFiles) ;
            lstFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION) ;
            lstFiles.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent evt)
                {
                    if (evt.getValueIsAdjusting() == false)
                        setButtonStatus() ;
                }
            });
            JScrollPane scp = new JScrollPane(lstFiles) ;
            scp.setPreferredSize(new Dimension(250, 100)) ;
            JPanel pList = new JPanel(new BorderLayout()) ;
            pList.add(new JLabel("Random Seed Source Files"), BorderLayout.NORTH) ;
            pList.add(scp, BorderLayout.CENTER) ;
            pList.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
            JPanel pC = new JPanel(new BorderLayout()) ;
            pC.add(pFile, BorderLayout.NORTH) ;
            pC.add(pList, BorderLayout.CENTER) ;
            btnOK = new JButton("OK") ;
            btnOK.setMnemonic('O') ;
            btnOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // The file name is written back only when at least one source file exists. The
                    // seed length is written back in every case.
                    if (RandomInputFiles.this.scrpane.randomInputFiles.size() > 0)
                        RandomInputFiles.this.scrpane.txtRandom.setText(txtName.getText().trim()) ;
                    RandomInputFiles.this.scrpane.randomSeedLength = spRandomLen.getValue() ;
                    RandomInputFiles.this.setVisible(false) ;
                    dialogReturn = 0 ;
                }
            });
            btnAdd = new JButton("Add") ;
            btnAdd.setMnemonic('A') ;
            btnAdd.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // RandAddFile appends to the owner's Vector; the list is reset only when
                    // something was added.
                    RandAddFile dlg = new RandAddFile(UDA_Utilities.mainFrame, "Add Random Seed Source File - "+db.toStringWithoutVersion(), RandomInputFiles.this.scrpane.randomInputFiles) ;
                    dlg.pack() ;
                    dlg.setLocationRelativeTo(UDA_Utilities.mainFrame) ;
                    dlg.setVisible(true) ;
                    if (dlg.getValue() == 0)
                    {
                        if (dlg.isChanged())
                        {
                            lstFiles.setListData(RandomInputFiles.this.scrpane.randomInputFiles);
                        }
                    }
                }
            });
            btnDelete = new JButton("Delete") ;
            btnDelete.setMnemonic('D') ;
            btnDelete.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    removeSelectedItem() ;
                }
            });
            JPanel pBtn = new JPanel(new GridLayout(0, 1, 0, B)) ;
            pBtn.add(btnOK) ;
            pBtn.add(btnAdd) ;
            pBtn.add(btnDelete) ;
            JPanel pButton = new JPanel(new BorderLayout()) ;
            pButton.add(pBtn, BorderLayout.NORTH) ;
            pButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            JPanel p = new JPanel(new BorderLayout()) ;
            p.add(pC, BorderLayout.CENTER) ;
            p.add(pButton, BorderLayout.EAST) ;
            p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            getContentPane().add(p) ;
            setButtonStatus() ;
        }
        private void removeSelectedItem()
        {
            int ind = lstFiles.getMinSelectionIndex();
            // Nothing selected means nothing to remove.
            if (ind < 0) return;
            try
            {
                // Removes from the owner's Vector, so do_OK saves the shorter list.
                scrpane.randomInputFiles.removeElementAt(ind) ;
                lstFiles.setListData(scrpane.randomInputFiles) ;
            }
            catch (Exception ie){ }
        }
        protected void setButtonStatus()
        {
            // Delete is usable only while a source file is selected.
            int ind = lstFiles.getMinSelectionIndex() ;
            if (ind >= 0)
                btnDelete.setEnabled(true) ;
            else
                btnDelete.setEnabled(false) ;
        }
    }
    /**
     * Dialog that appends one file path to the Vector it is given. Add is enabled only while the
     * trimmed path is not empty.
     */
    class RandAddFile extends U2A_CommonDialog
    {
        PathBrowser txtFile ;
        Vector files ;
        JButton btnAdd, btnCancel ;
        public RandAddFile(Frame parent, String title, Vector files)
        {
            super(parent, title, true) ;
            this.files = files ;
            txtFile = new PathBrowser(15, db, "", 2) ;
            txtFile.pathField.getDocument().addDocumentListener(new myDocumentListener()) ;
            // Enter in the path acts as Add when Add is enabled.
            txtFile.pathField.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    if (btnAdd.isEnabled())
                        btnAdd.doClick() ;
                }
            });
            JPanel pFile = new JPanel(new BorderLayout());
            pFile.add(txtFile, BorderLayout.NORTH) ;
            btnAdd = new JButton("Add") ;
            btnAdd.setMnemonic('A') ;
            btnCancel = new JButton("Cancel") ;
            btnCancel.setMnemonic('C') ;
            btnAdd.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // The text is appended untrimmed. dtChanged and a result of 0 make the caller
                    // refresh its list.
                    RandAddFile.this.files.addElement(txtFile.getText()) ;
                    RandAddFile.this.setVisible(false) ;
                    dialogReturn = 0 ;
                    dtChanged = true ;
                }
            });
            btnCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    RandAddFile.this.setVisible(false);
                    dialogReturn = 2 ;
                }
            });
            JPanel pBtn = new JPanel(new GridLayout(0, 1, 0, gap)) ;
            pBtn.add(btnAdd) ;
            pBtn.add(btnCancel) ;
            JPanel pButton = new JPanel(new BorderLayout()) ;
            pButton.add(pBtn, BorderLayout.NORTH) ;
            pButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            JPanel p = new JPanel(new BorderLayout()) ;
            p.add(pFile, BorderLayout.CENTER) ;
            p.add(pButton, BorderLayout.EAST) ;
            p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            getContentPane().add(p) ;
            setButtonStatus() ;
        }
        protected void setButtonStatus()
        {
            if (txtFile.getText().trim().length() > 0)
                btnAdd.setEnabled(true) ;
            else
                btnAdd.setEnabled(false) ;
        }
    }
    /**
     * Month, day and year spinners. Month and day wrap around at their limits; the day runs from 1
     * to 31 whatever the month, and the year from 1900 to 4000.
     */
    class DatePanel extends JPanel
    {
        UDA_Spinner spMonth ;
        UDA_Spinner spDate ;
        UDA_Spinner spYear ;
        public DatePanel()
        {
            JPanel pLabel = new JPanel(new GridLayout(1, 0, gap, 0)) ;
            pLabel.add(new JLabel("Month")) ;
            pLabel.add(new JLabel("Date")) ;
            pLabel.add(new JLabel("Year")) ;
            JPanel pField = new JPanel(new GridLayout(1, 0, gap, 0)) ;
            spMonth = new UDA_Spinner(1, 2) ;
            spDate = new UDA_Spinner(1, 2) ;
            spYear = new UDA_Spinner(1, 4) ;
            spMonth.setMinimum(1) ; spMonth.setMaximum(12) ; spMonth.setWrapped(true) ;
            spDate.setMinimum(1) ; spDate.setMaximum(31) ; spDate.setWrapped(true) ;
            spYear.setMinimum(1900) ; spYear.setMaximum(4000) ;
            pField.add(spMonth) ; pField.add(spDate) ; pField.add(spYear) ;
            JPanel p = UDA_Utilities.createVerticalPanel(false) ;
            p.add(pLabel) ; p.add(pField) ;
            add(p) ;
        }
        public void setDate(int month, int date, int year)
        {
            // Values are passed straight to the spinners: month 1 to 12, day 1 to 31.
            spMonth.setValue(month) ; spDate.setValue(date) ; spYear.setValue(year) ;
        }
        public void setDate(Calendar c)
        {
            // Calendar months are zero-based, the month spinner runs 1..12
            spMonth.setValue(c.get(Calendar.MONTH) + 1) ;
            spDate.setValue(c.get(Calendar.DATE)) ;
            spYear.setValue(c.get(Calendar.YEAR)) ;
        }
        /**
         * Month is returned in the 1 to 12 form the spinner shows, not Calendar's zero-based form.
         */
        public int getMonth() { return spMonth.getValue() ; }
        public int getDate() { return spDate.getValue() ; }
        public int getYear() { return spYear.getValue() ; }
    }
    /**
     * Shows the certificate details text returned by the server in a 20 by 70 text area; OK
     * disposes the dialog.
     */
    class CertificateDetails extends U2A_CommonDialog
    {
        JButton btnOK ;
        public CertificateDetails(Frame parent, String title, String details)
        {
            super(parent, title, true) ;
            UDA_TextArea txa = new UDA_TextArea(20, 70) ;
            txa.getTextArea().setText(details) ;
            btnOK = new JButton("OK") ;
            btnOK.setMnemonic('O') ;
            btnOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    CertificateDetails.this.dispose() ;
                }
            });
            JPanel pOK = new JPanel(new BorderLayout()) ;
            pOK.add(btnOK, BorderLayout.NORTH) ;
            pOK.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            JPanel p = new JPanel(new BorderLayout()) ;
            p.add(txa, BorderLayout.CENTER) ;
            p.add(pOK, BorderLayout.EAST) ;
            p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            getContentPane().add(p) ;
        }
    }
    /**
     * Create Certificate Dialog
     *
     */
    private class CreateCertificate extends U2A_CommonDialog
    {
        PathBrowser txtCertReq ;
        PathBrowser txtCertResult ;
        UDA_Spinner txtDays ;
        JPanel daysWrap ;
        DatePanel dtFrom ;
        DatePanel dtTo ;
        JRadioButton rbSelfSign, rbCASign, rbCASignLeaf ;
        PathBrowser txtPrivKeyFile ;
        PathBrowser txtCertFile ;
        JLabel lbCertFile ;
        JPasswordField txtPrivPass ;
        JCheckBox ckbSubjectAlt ;
        JLabel lbSubjectAlt ;
        U2A_TextField txtSubjectAlt ;
        JButton btnSubjectAlt ;
        JCheckBox ckbKeyUsage ;
        JLabel lbKeyUsage ;
        U2A_TextField txtKeyUsage ;
        JButton btnKeyUsage ;
        JCheckBox ckbBasicConstraints ;
        JLabel lbBasicConstraints ;
        U2A_TextField txtBasicConstraints ;
        JButton btnBasicConstraints ;
        JCheckBox ckbSubjectKey ;
        JLabel lbSubjectKey ;
        U2A_TextField txtSubjectKey ;
        JButton btnSubjectKey ;
        JCheckBox ckbAuthorityKey ;
        JLabel lbAuthorityKey ;
        U2A_TextField txtAuthorityKey ;
        JButton btnAuthorityKey ;
        ExtensionPanel panExtSubjectAlt ;
        ExtensionPanel panExtKeyUsage ;
        ExtensionPanel panExtBasicConstraints ;
        ExtensionPanel panExtSubjectKey ;
        ExtensionPanel panExtAuthorityKey ;
        JPanel panExtContent ;
        ExtensionPanel thisPanExt ;
        JButton btnCreate, btnShow, btnHelp ;
        // Wizard Panels
        WizardPanel panDescription, panFile, panRequest, panValidity, panAction, panKey, panExtension, panPassword, panFinish ;
        JPanel mainPanel ;
        JPanel panProgress ;
        CheckLabel[] ckbProgress ;
        JPanel panContainer ;
        int panIndex ;
        JButton btnBack, btnNext, btnCancel ;
        /**
         * Builds the wizard, then sets the date panels to today and one month later. Calendar.add
         * clamps the day, so from 31 January the end date becomes the last day of February.
         */
        public CreateCertificate(Frame parent, String title)
        {
            super(parent, title, true);
            JPanel pHelp = new JPanel(new BorderLayout()) ;
            // mainPanel must be set here: the page swaps and the extension buttons revalidate it.
            pHelp.add(mainPanel=setupPane(), BorderLayout.WEST) ;
            getContentPane().setLayout(new BorderLayout()) ;
            getContentPane().add(pHelp,BorderLayout.NORTH) ;
            Calendar now = Calendar.getInstance() ;
            dtFrom.setDate(now);
            now.add(Calendar.MONTH, 1) ;
            dtTo.setDate(now);
            // Runs after setupPane and the date setup; it sets the CA file enable state and the
            // Create and Show buttons.
            setButtonStatus() ;
        }
        // wizard panel: welcome page describing what this wizard does
        WizardPanel setupWizardDesc()
        {
            WizardPanel p = new WizardPanel() {
                public boolean canContinue() {
                    return true; }
            };
            p.setLayout(new BorderLayout()) ;
            JLabel titLabel = new JLabel("<html><h2>Welcome to the Generate Certificate Wizard</html>") ;
            JLabel msgLabel = new JLabel("<html>This wizard guides you through the process of generating an X.509 certificate.<br>"+"<br>It can also show you the details of existing certificate.</html>") ;
            JPanel pTit = new JPanel(new BorderLayout());
            pTit.add(titLabel, BorderLayout.NORTH) ;
            pTit.add(new JLabel(" "), BorderLayout.SOUTH) ;
            JPanel pTM = new JPanel(new BorderLayout());
            pTM.add(pTit,BorderLayout.NORTH) ;
            pTM.add(msgLabel, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pTM, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
        // wizard panel: enter file name for the resulting certificate
        WizardPanel setupWizardFile()
        {
            // txtCertResult names the certificate to create and also the one Show displays, which
            // is why Show sits on this page.
            WizardPanel p = new WizardPanel() {
                public boolean canContinue() {
                if (txtCertResult.getText().trim().length() > 0)
                    return true ;
                else
                {
                    UDA_Utilities.reportError(lsLabel, "Please select Certificate File") ;
                    return false ;
                }
            }};
            JPanel pFile = new JPanel(new BorderLayout());
            pFile.add(txtCertResult, BorderLayout.CENTER) ;
            pFile.add(new JLabel("Certficate File  "), BorderLayout.WEST) ;
            JPanel pShowBtn = new JPanel(new BorderLayout()) ;
            pShowBtn.add(btnShow, BorderLayout.EAST) ;
            JPanel pFS = new JPanel(new GridLayout(0, 1, 0, gap));
            // GridLayout ignores the BorderLayout constraints, so the path row and the Show button
            // simply become two equal-height rows.
            pFS.add(pFile, BorderLayout.NORTH) ;
            pFS.add(pShowBtn, BorderLayout.SOUTH) ;
            pFS.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            JLabel qLabel = new JLabel("<html><B>Certiticate File</B><br>&nbsp;&nbsp;-&nbsp;Enter name for the Certificate File to be generated or displayed.<br></html>") ;
            JPanel pFSQ = new JPanel(new BorderLayout()) ;
            pFSQ.add(qLabel, BorderLayout.NORTH) ;
            pFSQ.add(new JSeparator(), BorderLayout.CENTER) ;
            pFSQ.add(pFS, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pFSQ, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.setLayout(new BorderLayout()) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
        // wizard panel: enter file name of the certificate request
        WizardPanel setupWizardRequest()
        {
            WizardPanel p = new WizardPanel() {
                public boolean canContinue() {
                // The request file is checked after trimming; the file contents are not read here.
                if (txtCertReq.getText().trim().length() > 0)
                    return true ;
                else
                {
                    UDA_Utilities.reportError(lsLabel, "Please select Certificate Request File") ;
                    return false ;
                }
            }};
            JPanel pFile = new JPanel(new BorderLayout());
            pFile.add(txtCertReq, BorderLayout.CENTER) ;
            pFile.add(new JLabel("Certficate Request File  "), BorderLayout.WEST) ;
            pFile.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            JLabel qLabel = new JLabel("<html><B>Certiticate Request File</B><br>&nbsp;&nbsp;-&nbsp;Enter name for the Certificate Request File.<br></html>") ;
            JPanel pFSQ = new JPanel(new BorderLayout()) ;
            pFSQ.add(qLabel, BorderLayout.NORTH) ;
            pFSQ.add(new JSeparator(), BorderLayout.CENTER) ;
            pFSQ.add(pFile, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pFSQ, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.setLayout(new BorderLayout()) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
        // wizard panel: enter the validity period for the certificate
        WizardPanel setupWizardValidity()
        {
            WizardPanel p = new WizardPanel() {
                // The validity page always passes; its spinner has a minimum of 1 day.
                public boolean canContinue() {
                return true ; }
            };
            JPanel pDays = new JPanel(new BorderLayout());
            pDays.add(daysWrap, BorderLayout.EAST) ;
            pDays.add(new JLabel("Validity Period  "), BorderLayout.WEST) ;
            JPanel pD = new JPanel(new BorderLayout()) ;
            pD.add(pDays, BorderLayout.WEST) ;
            pD.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            JLabel qLabel = new JLabel("<html><B>Validity Period</B><br>&nbsp;&nbsp;-&nbsp;Set expiration time for the Certificate.<br></html>") ;
            JPanel pFSQ = new JPanel(new BorderLayout()) ;
            pFSQ.add(qLabel, BorderLayout.NORTH) ;
            pFSQ.add(new JSeparator(), BorderLayout.CENTER) ;
            pFSQ.add(pD, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pFSQ, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.setLayout(new BorderLayout()) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }
        // wizard panel: select the type of certificate to be generated: self signed, CA signed, etc
        WizardPanel setupWizardAction()
        {
            WizardPanel p = new WizardPanel() {
                // One of the three signing types is always selected, so this page always passes.
                public boolean canContinue() {
                return true ; }
            };
            JPanel pRB = new JPanel(new GridLayout(1, 0, gap, 0)) ;
            pRB.add(rbSelfSign) ;
            pRB.add(rbCASign) ;
            pRB.add(rbCASignLeaf) ;
            JPanel pType = new JPanel(new BorderLayout());
            pType.add(pRB, BorderLayout.CENTER) ;
            pType.add(new JLabel("Certificate Type  "), BorderLayout.WEST) ;
            pType.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            JLabel qLabel = new JLabel("<html><B>Certificate Type</B><br>&nbsp;&nbsp;-&nbsp;Select the certificate type.<br></html>") ;
            JPanel pFSQ = new JPanel(new BorderLayout()) ;
            pFSQ.add(qLabel, BorderLayout.NORTH) ;
            pFSQ.add(new JSeparator(), BorderLayout.CENTER) ;
            pFSQ.add(pType, BorderLayout.SOUTH) ;
            JPanel pConn = pContinue() ;
            JPanel pCont = new JPanel(new BorderLayout()) ;
            pCont.add(pFSQ, BorderLayout.NORTH) ;
            pCont.add(pConn, BorderLayout.SOUTH) ;
            p.setLayout(new BorderLayout()) ;
            p.add(pCont, BorderLayout.NORTH) ;
            return p ;
        }

      // [1] KEY PAGE
      WizardPanel setupWizardKey()
      {
         // Rebuilt on each entry because the CA certificate row appears only when a CA signing
         // type is chosen.
         WizardPanel pWizKey = new WizardPanel()
         {
            public boolean canContinue()
            {
               // Both CA signing types need the signing CA certificate file; every type needs the
               // private key file.
               if (!rbSelfSign.isSelected() && txtCertFile.getText().trim().length() <= 0 )
               {
                  UDA_Utilities.reportError(lsLabel, 
                     "Please type in CA Certificate File");
                  return false;
               }
               if (txtPrivKeyFile.getText().trim().length() <= 0 )
               {
                  UDA_Utilities.reportError(lsLabel, 
                     "Please type in Private Key File");
                  return false;
               } 

               return true;
            }
         };

         JPanel pTemp;
         JPanel pTemp1 = new JPanel(new GridLayout(0, 1, 0, gap));
         // The label and field columns add the CA row under the same condition, so their rows stay
         // aligned.
         if (!rbSelfSign.isSelected())
            pTemp1.add(new JLabel("CA Certificate File "));
         pTemp1.add(new JLabel("Private Key File  "));

         JPanel pTemp2 = new JPanel(new GridLayout(0, 1, 0, gap));
         if (!rbSelfSign.isSelected())
            pTemp2.add(txtCertFile);
         pTemp2.add(txtPrivKeyFile);

         pTemp = new JPanel(new BorderLayout()); 
         pTemp.add(pTemp2, BorderLayout.CENTER);
         pTemp.add(pTemp1, BorderLayout.WEST); 
         pTemp.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));      

         JLabel label;
         if (rbSelfSign.isSelected())
            label = new JLabel("<html><B>Private Key File</B><br>&nbsp;&nbsp;-&nbsp;Select the Private Key File.<br></html>");
         else
            label = new JLabel("<html><B>Signing Certificate and Private Key File</B><br>&nbsp;&nbsp;-&nbsp;Select the signing certificate file and its corresponding private key file.<br></html>");

         pTemp2 = new JPanel(new BorderLayout());
         pTemp2.add(label, BorderLayout.NORTH);
         pTemp2.add(new JSeparator(), BorderLayout.CENTER);
         pTemp2.add(pTemp, BorderLayout.SOUTH);

         pTemp = pContinue();

         pTemp1 = new JPanel(new BorderLayout());
         pTemp1.add(pTemp2, BorderLayout.NORTH);
         pTemp1.add(pTemp, BorderLayout.SOUTH);

         pWizKey.setLayout(new BorderLayout());
         pWizKey.add(pTemp1, BorderLayout.NORTH);

         return pWizKey;
      }      
      // [2] SUBJECT ALT NAME
      ExtensionPanel setupExtSubjectAlt() {
         return new ExtensionPanel() {
            JComboBox cboSubjectAlt;
            U2A_TextField valSubjectAlt;
            JLabel lbValue;
   
            JPanel setupPanel()
            {
               JLabel label = new JLabel("<html>The subject alternative name extension allows additional identities to be <br>"
                  + "bound to the subject of the certificate. The usual practice of certificate <br>"
                  + "validation is to compare a peer name against the commonName in <br>"
                  + "the certificate. New recommendation is to put this information into <br>"
                  + "subjectAltName extension.</html>");
   
   
               // The item order matters: setResults and checkIntegrity pick tool tips and checks
               // by index, 0 DNS, 1 email, 2 URI, 3 IP.
               cboSubjectAlt = new JComboBox();
               cboSubjectAlt.addItem("DNS");
               cboSubjectAlt.addItem("email");
               cboSubjectAlt.addItem("URI");
               cboSubjectAlt.addItem("IP");
   
               valSubjectAlt = new U2A_TextField();
               // Changing the type updates the tool tip and rewrites the result with the new
               // prefix.
               cboSubjectAlt.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     setResults();
                  }
               });
               DocumentListener myDocListener = new DocumentListener()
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
                     setResults();
                  }
               };
               // Each keystroke in the value rewrites txtSubjectAlt.
               valSubjectAlt.getDocument().addDocumentListener(myDocListener);
   
               JPanel pLabel, pValue;
               int gap = 5;
               pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
               pLabel.add(new JLabel("Type  "));
               pLabel.add(lbValue = new JLabel("Value  "));
   
               pValue = new JPanel(new GridLayout(0, 1, 0, gap));
               pValue.add(cboSubjectAlt);
               pValue.add(valSubjectAlt);
   
               JPanel pValue1 = new JPanel(new BorderLayout());
               pValue1.add(pLabel, BorderLayout.WEST);
               pValue1.add(pValue, BorderLayout.CENTER);
               pValue1.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
   
               JPanel pTemp = new JPanel(new BorderLayout());
   
               pTemp.add(label, BorderLayout.NORTH);
               pTemp.add(pValue1, BorderLayout.SOUTH);
               return pTemp;
            }
   
            public void setResults()
            {
               // No type selected disables the value field and leaves txtSubjectAlt untouched.
               if (cboSubjectAlt.getSelectedIndex() < 0)
               {
                  valSubjectAlt.setEnabled(false);
                  lbValue.setEnabled(false);
                  return;
               }
   
               switch (cboSubjectAlt.getSelectedIndex())
               {
                  case 0:
                     valSubjectAlt.setToolTipText("A FQDN (Fully Qualified Domain Name) is expected to be specified");
                     break;
                  case 1:
                     valSubjectAlt.setToolTipText("An internet email address is expected to be specified");
                     break;
                  case 2:
                     valSubjectAlt.setToolTipText("A Universal Resource Identifier is expected to be specified");
                     break;
                  case 3:
                     valSubjectAlt.setToolTipText("A valid IP address in the form of n.n.n.n is expected to be specified");
                     break;
               }
   
               valSubjectAlt.setEnabled(true);
               lbValue.setEnabled(true);
               // The trimmed value decides the result: an empty value clears txtSubjectAlt, so
               // createCertificate leaves the extension out.
               if (valSubjectAlt.getText().trim().length() > 0)
                  txtSubjectAlt.setText((String)cboSubjectAlt.getSelectedItem() + ":" + valSubjectAlt.getText().trim());
               else
                  txtSubjectAlt.setText("");
   
            }
   
            // An empty value or no type is accepted. Only email and IP values are checked, with
            // UDA_Utilities.checkEmailAddress and checkIPAddress; DNS and URI values pass as
            // typed. A failure reports the tool tip text and puts the focus back on the value.
            public boolean checkIntegrity()
            {
               boolean validEntry = true;
               String lsValue = valSubjectAlt.getText().trim();
               if (cboSubjectAlt.getSelectedIndex() >= 0)
               {
                  if (lsValue.length() <= 0)
                     validEntry = true;
                  else
                  {
                     switch (cboSubjectAlt.getSelectedIndex())
                     {
                        case 1:
                           validEntry = UDA_Utilities.checkEmailAddress(lsValue);
                           break;
                        case 3:
                           validEntry = UDA_Utilities.checkIPAddress(lsValue);
                           break;
                     }
                  }
               }
   
               if (! validEntry)
               {
                  UDA_Utilities.reportError(lsLabel,
                    "<html>Invalid value. <br>" + valSubjectAlt.getToolTipText() + "</html>", true);
                  valSubjectAlt.selectAll();
                  valSubjectAlt.requestFocus();
               }
   
               return validEntry;
            }
   
            public void setDefaults()
            {
               // Starts with no type chosen, which disables the value field through the combo's
               // action listener.
               cboSubjectAlt.setSelectedIndex(-1);
            }
         };

      }

      // [3] KEY USAGE
      ExtensionPanel setupExtKeyUsage() {
         // Editor for the keyUsage extension, with one check box for each of the nine usages.
         return new ExtensionPanel() 
         {
            JCheckBox [] ckbKUs;

            JPanel setupPanel() 
            {
               JLabel label = new JLabel("<html>The key usage extension defines the purpose of the key contained <br>"
                  + "in the certificate. It can be used to put certain restriction on the <br>"
                  + "key usage.</html>");

               ActionListener selectAction = new ActionListener()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     setResults();
                  }
               };

               int i;
               // The first five boxes form the left column, and the last four plus a blank label
               // form the right column, so both columns have five rows.
               ckbKUs = new JCheckBox[9];
               ckbKUs[0] = new JCheckBox("digitalSignature");
               ckbKUs[1] = new JCheckBox("nonRepudiation");
               ckbKUs[2] = new JCheckBox("keyEncipherment");
               ckbKUs[3] = new JCheckBox("dataEncipherment");
               ckbKUs[4] = new JCheckBox("keyAgreement");
               ckbKUs[5] = new JCheckBox("keyCertSign");
               ckbKUs[6] = new JCheckBox("cRLSign");
               ckbKUs[7] = new JCheckBox("encipherOnly");
               ckbKUs[8] = new JCheckBox("decipherOnly");

               JPanel pLabel = new JPanel(new GridLayout(0, 1, 0, 0));
               for (i = 0; i < 5 ; i++)
               {
                  ckbKUs [i].addActionListener(selectAction);
                  pLabel.add(ckbKUs[i]);
               }
               JPanel pValue = new JPanel(new GridLayout(0, 1, 0, 0));
               for (; i < ckbKUs.length ; i++)
               {
                  ckbKUs [i].addActionListener(selectAction);
                  pValue.add(ckbKUs[i]);
               }   
               pValue.add(new JLabel());      
               pValue.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

               JPanel pTemp1 = new JPanel(new BorderLayout());
               pTemp1.add(pLabel, BorderLayout.WEST);
               pTemp1.add(pValue, BorderLayout.EAST);
               pTemp1.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

               JPanel pTemp = new JPanel(new BorderLayout());
               pTemp.add(pTemp1, BorderLayout.SOUTH);
               pTemp.add(label, BorderLayout.NORTH);
               return pTemp;
            }

            // Writes the selected names in box order, separated by commas. The first loop finds
            // the first selected box and stops; the second continues after it and adds a comma
            // before each further name. Example: keyEncipherment and cRLSign give
            // "keyEncipherment,cRLSign". With none selected the result is empty.
            public void setResults()
            {
               int i;
               StringBuffer lsBuffer = new StringBuffer();
               for (i = 0; i < ckbKUs.length; i++)
               {
                  if (ckbKUs[i].isSelected())
                  {
                     lsBuffer.append(ckbKUs[i].getText());
                     break;
                  }
               }
               for (i++; i < ckbKUs.length; i++)
                  if (ckbKUs[i].isSelected())
                     lsBuffer.append(',').append(ckbKUs[i].getText());
               txtKeyUsage.setText(lsBuffer.toString());

            }
            public boolean checkIntegrity()
            {
               return true;
            }

            public void setDefaults()
            {
            }
         };
      }

      // [4] BASIC CONSTRAINTS
      ExtensionPanel setupExtBasicConstraints() {
         // Editor for basicConstraints, writing "CA:true" or "CA:false", or nothing when neither
         // button is chosen.
         return new ExtensionPanel() 
         {
            JRadioButton rbBCTrue;
            JRadioButton rbBCFalse;

            JPanel setupPanel() 
            {
               JLabel label = new JLabel("This extension identifies whether the subject of the certificate is a CA."); 

               ActionListener bcAction = new ActionListener()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     setResults();
                  }
               };

               rbBCTrue = new JRadioButton("true", false);
               rbBCFalse = new JRadioButton("false", false);

               ButtonGroup bg = new ButtonGroup();
               bg.add(rbBCTrue);
               bg.add(rbBCFalse);

               rbBCTrue.addActionListener(bcAction);
               rbBCFalse.addActionListener(bcAction);

               int hGap = 5;
               JPanel pBC = new JPanel(new GridLayout(1, 0, hGap, 0));
               pBC.add(rbBCTrue);
               pBC.add(rbBCFalse);
               pBC.setBorder(BorderFactory.createEmptyBorder(hGap, 0, 0, 0));

               JPanel pTemp = new JPanel(new BorderLayout());
               pTemp.add(pBC, BorderLayout.SOUTH);
               pTemp.add(label, BorderLayout.NORTH);
               return pTemp;
            }

            public void setResults()
            {
               // The result is written only while the extension's text field is enabled, that is
               // while its check box is ticked.
               if (txtBasicConstraints.isEnabled())
               {
                  if (rbBCTrue.isSelected())
                  {
                      txtBasicConstraints.setText("CA:true");
                  }
                  else if (rbBCFalse.isSelected())
                  {
                     txtBasicConstraints.setText("CA:false");
                  }
                  else
                  {
                     txtBasicConstraints.setText("");
                  }
               }

            }
            public boolean checkIntegrity()
            {
               return true;
            }

            public void setDefaults()
            {
               // CA Sign defaults to true and the other types to false. Ticking the extension
               // calls this again, so the default follows the type chosen at that moment.
               if (rbCASign.isSelected())
                  rbBCTrue.setSelected(true);
               else
                  rbBCFalse.setSelected(true);
            }
         };
      }

      // [5] SUBJECT KEY
      ExtensionPanel setupExtSubjectKey() {
         // Editor for subjectKeyIdentifier. Its check box is disabled and preset, so the only
         // value it ever writes is "hash".
         return new ExtensionPanel() 
         {
            JCheckBox ckbSKHash;

            JPanel setupPanel() 
            {
               JLabel label = new JLabel("<html>The subject key identifier extension provides a means of identifying <br>"
                  + "certificates that contain a particular public key. When specified it can <br>"
                  + "facilitate the construction of certificate path used for verification. The <br>"
                  + "value 'hash' tells the system to build the subject key identifier using <br>"
                  + "SHA-1 hash algorithm, which is recommended by the standard.</html>");
               JLabel label1 = new JLabel("  Hash");

               JPanel pTemp1 = new JPanel(new BorderLayout());
               ckbSKHash = new JCheckBox();
               ckbSKHash.setEnabled(false);

               ActionListener skAction = new ActionListener()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     setResults();
                  }
               };

               ckbSKHash.addActionListener(skAction);
               pTemp1.add(ckbSKHash, BorderLayout.WEST);
               pTemp1.add(label1, BorderLayout.EAST);

               JPanel pTemp = new JPanel(new BorderLayout());
               pTemp.add(pTemp1, BorderLayout.WEST);
               pTemp.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

               JPanel pTemp0 = new JPanel(new BorderLayout());
               pTemp0.add(pTemp, BorderLayout.SOUTH);
               pTemp0.add(label, BorderLayout.NORTH);
               return pTemp0;
            }

            public void setResults()
            {
               // Writes only while the extension's field is enabled, matching the other editors.
               if (txtSubjectKey.isEnabled())
                  txtSubjectKey.setText("hash");

            }
            public boolean checkIntegrity()
            {
               return true;
            }
            public void setDefaults()
            {
               ckbSKHash.setSelected(true);
            }
         };
      }

      // [6] Authority Key Identifier
      ExtensionPanel setupExtAuthorityKey() {
         // Editor for authorityKeyIdentifier, building a comma list of "keyid" and "issuer", each
         // optionally followed by ":always".
         return new ExtensionPanel()
         {
            JCheckBox ckbAKKeyid;
            JCheckBox ckbAKKeyidAlways;
            JCheckBox ckbAKIssu;
            JCheckBox ckbAKIssuAlways;

            JPanel setupPanel() 
            {
               JLabel label = new JLabel("<html>The authority key identifier extension identifies the public key <br>"
                  + "corresponding to the private key used to sign the certificate. As <br>"
                  + "subjectKeyIdentifier, this extension facilitates the construction of <br>"
                  + "certificate path duing verification.</html>");

               ActionListener akAction = new ActionListener()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     setResults();
                  }
               };

               ckbAKKeyid = new JCheckBox("keyid");
               ckbAKKeyidAlways = new JCheckBox("always");
               ckbAKIssu = new JCheckBox("issuer");
               ckbAKIssuAlways = new JCheckBox("always");

               ckbAKKeyid.addActionListener(akAction);
               ckbAKKeyidAlways.addActionListener(akAction);
               ckbAKIssu.addActionListener(akAction);
               ckbAKIssuAlways.addActionListener(akAction);

               JPanel pKeyid = new JPanel(new BorderLayout());
               pKeyid.add(ckbAKKeyid, BorderLayout.WEST);
               pKeyid.add(ckbAKKeyidAlways, BorderLayout.EAST);

               JPanel pIssu = new JPanel(new BorderLayout());
               pIssu.add(ckbAKIssu, BorderLayout.WEST);
               pIssu.add(ckbAKIssuAlways, BorderLayout.EAST);

               JPanel pTemp2 = new JPanel(new BorderLayout());
               pTemp2.add(pKeyid, BorderLayout.NORTH);
               pTemp2.add(pIssu, BorderLayout.SOUTH);

               JPanel pTemp1 = new JPanel(new BorderLayout());
               pTemp1.add(pTemp2, BorderLayout.WEST);
               pTemp1.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

               JPanel pTemp0 = new JPanel(new BorderLayout());
               pTemp0.add(pTemp1, BorderLayout.SOUTH);
               pTemp0.add(label, BorderLayout.NORTH);
               return pTemp0;
            }

            // Each "always" box is enabled only while its parent box is ticked. With the defaults
            // (keyid on, issuer on, issuer always on) the result is "keyid,issuer:always"; with
            // only issuer ticked it is "issuer".
            public void setResults()
            {
               StringBuffer lsBuffer = new StringBuffer();
               if (ckbAKKeyid.isSelected())
               {
                  ckbAKKeyidAlways.setEnabled(true);
                  lsBuffer.append("keyid");
                  if (ckbAKKeyidAlways.isSelected())
                     lsBuffer.append(":always");
               }
               else
               {
                  ckbAKKeyidAlways.setEnabled(false);
               }
   
               if (ckbAKIssu.isSelected())
               {
                  ckbAKIssuAlways.setEnabled(true);
                  if (lsBuffer.length() > 0)
                     lsBuffer.append(",");
                  lsBuffer.append("issuer");
                  if (ckbAKIssuAlways.isSelected())
                     lsBuffer.append(":always");
               }
               else
               {
                  ckbAKIssuAlways.setEnabled(false);
               }
               // The result is written only while the extension's field is enabled; the enable
               // states above are refreshed either way.
               if (txtAuthorityKey.isEnabled())
                  txtAuthorityKey.setText(lsBuffer.toString());
            }
            public boolean checkIntegrity()
            {
               return true;
            }
            public void setDefaults()
            {
               ckbAKKeyid.setSelected(true);
               ckbAKIssu.setSelected(true);
               ckbAKIssuAlways.setSelected(true);
            }
         };
      }

		/**
		 * Each extension row has a check box, a label, a read-only result field and an edit
		 * button. Ticking enables the row and refreshes its result. The edit button shows that
		 * extension's editor below the rows, but only after the editor currently shown passes
		 * checkIntegrity. thisPanExt remembers which editor is showing, and canContinue checks it
		 * before leaving the page.
		 */
		WizardPanel setupWizardExtension() {

			WizardPanel thisPanel = new WizardPanel() {

				public boolean canContinue() {

					// With no editor ever opened there is nothing to check.
					if (thisPanExt != null)
						return thisPanExt.checkIntegrity();
					else
						return true; // continue nothing was done on the
										// extensions panel
				}
			};

			ckbSubjectAlt = new JCheckBox();
			lbSubjectAlt = new JLabel("SubjectAltName");
			txtSubjectAlt = new U2A_TextField();
			txtSubjectAlt.setEditable(false);
			btnSubjectAlt = new JButton(UDA_Utilities.confedit_16_img);

			ckbSubjectAlt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {

					if (ckbSubjectAlt.isSelected()) {
						lbSubjectAlt.setEnabled(true);
						txtSubjectAlt.setEnabled(true);
						btnSubjectAlt.setEnabled(true);
						// The editor fills the result field as soon as the extension is ticked,
						// using the editor's current choices.
						panExtSubjectAlt.setResults();
					} else {
						lbSubjectAlt.setEnabled(false);
						txtSubjectAlt.setEnabled(false);
						btnSubjectAlt.setEnabled(false);
						// Unticking clears the result, and createCertificate skips extensions
						// whose field is empty.
						txtSubjectAlt.setText("");
					}
				}
			});

			btnSubjectAlt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					// The current editor must be valid before another one replaces it, so invalid
					// input cannot be hidden by switching editors.
					if (thisPanExt == null || thisPanExt.checkIntegrity()) {
						panExtContent.removeAll();
						panExtContent.add(panExtSubjectAlt);
						thisPanExt = panExtSubjectAlt;
						panExtSubjectAlt.setResults();

						panExtSubjectAlt.validate();
						mainPanel.validate();
						mainPanel.repaint();
					}
				}
			});

			ckbKeyUsage = new JCheckBox();
			lbKeyUsage = new JLabel("KeyUsage");
			txtKeyUsage = new U2A_TextField();
			txtKeyUsage.setEditable(false);
			btnKeyUsage = new JButton(UDA_Utilities.confedit_16_img);

			ckbKeyUsage.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {

					if (ckbKeyUsage.isSelected()) {
						lbKeyUsage.setEnabled(true);
						txtKeyUsage.setEnabled(true);
						btnKeyUsage.setEnabled(true);
						panExtKeyUsage.setResults();
					} else {
						lbKeyUsage.setEnabled(false);
						txtKeyUsage.setEnabled(false);
						btnKeyUsage.setEnabled(false);
						txtKeyUsage.setText("");
					}
				}
			});

			btnKeyUsage.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					if (thisPanExt == null || thisPanExt.checkIntegrity()) {
						panExtContent.removeAll();
						panExtContent.add(panExtKeyUsage);
						thisPanExt = panExtKeyUsage;
						panExtKeyUsage.setResults();
						panExtKeyUsage.validate();
						mainPanel.validate();
						mainPanel.repaint();
					}
				}
			});

			ckbBasicConstraints = new JCheckBox();
			lbBasicConstraints = new JLabel("BasicConstraints");
			txtBasicConstraints = new U2A_TextField();
			txtBasicConstraints.setEditable(false);
			btnBasicConstraints = new JButton(UDA_Utilities.confedit_16_img);

			ckbBasicConstraints.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {

					if (ckbBasicConstraints.isSelected()) {
						lbBasicConstraints.setEnabled(true);
						txtBasicConstraints.setEnabled(true);
						btnBasicConstraints.setEnabled(true);
						// The basic constraints default is reapplied on each tick, so it tracks
						// the certificate type chosen at that time.
						panExtBasicConstraints.setDefaults();
						panExtBasicConstraints.setResults();
					} else {
						lbBasicConstraints.setEnabled(false);
						txtBasicConstraints.setEnabled(false);
						btnBasicConstraints.setEnabled(false);
						txtBasicConstraints.setText("");
					}
				}
			});

			btnBasicConstraints.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					if (thisPanExt == null || thisPanExt.checkIntegrity()) {
						panExtContent.removeAll();
						panExtContent.add(panExtBasicConstraints);
						thisPanExt = panExtBasicConstraints;
						panExtBasicConstraints.setResults();

						panExtBasicConstraints.validate();
						mainPanel.validate();
						mainPanel.repaint();
					}
				}
			});

			ckbSubjectKey = new JCheckBox();
			lbSubjectKey = new JLabel("SubjectKeyIdentifier");
			txtSubjectKey = new U2A_TextField();
			txtSubjectKey.setEditable(false);
			btnSubjectKey = new JButton(UDA_Utilities.confedit_16_img);

			ckbSubjectKey.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {

					if (ckbSubjectKey.isSelected()) {
						lbSubjectKey.setEnabled(true);
						txtSubjectKey.setEnabled(true);
						btnSubjectKey.setEnabled(true);
						panExtSubjectKey.setResults();
					} else {
						lbSubjectKey.setEnabled(false);
						txtSubjectKey.setEnabled(false);
						btnSubjectKey.setEnabled(false);
						txtSubjectKey.setText("");
					}
				}
			});

			btnSubjectKey.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					if (thisPanExt == null || thisPanExt.checkIntegrity()) {
						panExtContent.removeAll();
						panExtContent.add(panExtSubjectKey);
						thisPanExt = panExtSubjectKey;
						panExtSubjectKey.setResults();

						panExtSubjectKey.validate();
						mainPanel.validate();
						mainPanel.repaint();
					}
				}
			});

			ckbAuthorityKey = new JCheckBox();
			lbAuthorityKey = new JLabel("AuthorityKeyIdentifier");
			txtAuthorityKey = new U2A_TextField();
			txtAuthorityKey.setEditable(false);
			btnAuthorityKey = new JButton(UDA_Utilities.confedit_16_img);

			ckbAuthorityKey.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {

					if (ckbAuthorityKey.isSelected()) {
						lbAuthorityKey.setEnabled(true);
						txtAuthorityKey.setEnabled(true);
						btnAuthorityKey.setEnabled(true);
						panExtAuthorityKey.setResults();
					} else {
						lbAuthorityKey.setEnabled(false);
						txtAuthorityKey.setEnabled(false);
						btnAuthorityKey.setEnabled(false);
						txtAuthorityKey.setText("");
					}
				}
			});

			btnAuthorityKey.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					if (thisPanExt == null || thisPanExt.checkIntegrity()) {
						panExtContent.removeAll();
						panExtContent.add(panExtAuthorityKey);
						thisPanExt = panExtAuthorityKey;
						panExtAuthorityKey.setResults();

						panExtAuthorityKey.validate();
						mainPanel.validate();
						mainPanel.repaint();
					}
				}
			});

			// Every extension row starts disabled because no check box is ticked yet.
			lbSubjectAlt.setEnabled(false);
			txtSubjectAlt.setEnabled(false);
			btnSubjectAlt.setEnabled(false);

			lbKeyUsage.setEnabled(false);
			txtKeyUsage.setEnabled(false);
			btnKeyUsage.setEnabled(false);

			lbBasicConstraints.setEnabled(false);
			txtBasicConstraints.setEnabled(false);
			btnBasicConstraints.setEnabled(false);

			lbSubjectKey.setEnabled(false);
			txtSubjectKey.setEnabled(false);
			btnSubjectKey.setEnabled(false);

			lbAuthorityKey.setEnabled(false);
			txtAuthorityKey.setEnabled(false);
			btnAuthorityKey.setEnabled(false);

			JPanel ckPan = new JPanel(new GridLayout(0, 1, 0, gap));
			ckPan.add(ckbSubjectAlt);
			ckPan.add(ckbKeyUsage);
			ckPan.add(ckbBasicConstraints);
			ckPan.add(ckbSubjectKey);
			ckPan.add(ckbAuthorityKey);

			JPanel lbPan = new JPanel(new GridLayout(0, 1, 0, gap));
			lbPan.add(lbSubjectAlt);
			lbPan.add(lbKeyUsage);
			lbPan.add(lbBasicConstraints);
			lbPan.add(lbSubjectKey);
			lbPan.add(lbAuthorityKey);

			JPanel westPan = new JPanel(new BorderLayout());
			westPan.add(ckPan, BorderLayout.WEST);
			westPan.add(lbPan, BorderLayout.EAST);

			JPanel txtPan = new JPanel(new GridLayout(0, 1, 0, gap));
			txtPan.add(txtSubjectAlt);
			txtPan.add(txtKeyUsage);
			txtPan.add(txtBasicConstraints);
			txtPan.add(txtSubjectKey);
			txtPan.add(txtAuthorityKey);

			JPanel bttnPan = new JPanel(new GridLayout(0, 1, 0, gap));
			bttnPan.add(btnSubjectAlt);
			bttnPan.add(btnKeyUsage);
			bttnPan.add(btnBasicConstraints);
			bttnPan.add(btnSubjectKey);
			bttnPan.add(btnAuthorityKey);

			JPanel cntPan1 = new JPanel(new BorderLayout());
			cntPan1.add(bttnPan, BorderLayout.EAST);
			cntPan1.setBorder(BorderFactory.createEmptyBorder(0, gap, 0, 0));

			JPanel cntPan2 = new JPanel(new BorderLayout());
			cntPan2.add(txtPan, BorderLayout.CENTER);
			cntPan2.add(cntPan1, BorderLayout.EAST);
			cntPan2.setBorder(BorderFactory.createEmptyBorder(0, gap, 0, 0));

			JPanel cntPan3 = new JPanel(new BorderLayout());
			cntPan3.add(westPan, BorderLayout.WEST);
			cntPan3.add(cntPan2, BorderLayout.CENTER);
			cntPan3.setBorder(BorderFactory.createEmptyBorder(0, 0, gap, 0));

			ckbSubjectAlt.setSelected(false);
			ckbKeyUsage.setSelected(false);
			ckbBasicConstraints.setSelected(false);
			ckbSubjectKey.setSelected(false);
			ckbAuthorityKey.setSelected(false);

			// The editors are built after the result fields exist, since their setResults write
			// into them. setDefaults runs right away so each editor starts from its preset
			// choices.
			panExtSubjectAlt = setupExtSubjectAlt();
			panExtSubjectAlt.setDefaults();

			panExtKeyUsage = setupExtKeyUsage();
			panExtKeyUsage.setDefaults();

			panExtBasicConstraints = setupExtBasicConstraints();
			panExtBasicConstraints.setDefaults();

			panExtSubjectKey = setupExtSubjectKey();
			panExtSubjectKey.setDefaults();

			panExtAuthorityKey = setupExtAuthorityKey();
			panExtAuthorityKey.setDefaults();

			// null means no editor is shown, so canContinue passes until one is opened.
			thisPanExt = null;

			panExtContent = new JPanel();
			// Reserves room for the tallest editor so the page does not jump in size when editors
			// are swapped.
			panExtContent.setPreferredSize(new Dimension(460, 300));
			panExtContent.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));

			JPanel cntPan4 = new JPanel(new BorderLayout());
			cntPan4.add(cntPan3, BorderLayout.NORTH);
			cntPan4.add(new JSeparator(), BorderLayout.CENTER);
			cntPan4.add(panExtContent, BorderLayout.SOUTH);
			cntPan4.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));

			JLabel lbExt;

			lbExt = new JLabel("<html>" + "<B>X.509 v3 Certificate Extensions (optional)</B><br>"
					+ "&nbsp;&nbsp;-&nbsp;Define X.509 v3 Certificate Extensions.<br>" + "</html>");

			JPanel topPan = new JPanel(new BorderLayout());
			topPan.add(lbExt, BorderLayout.NORTH);
			topPan.add(new JSeparator(), BorderLayout.CENTER);
			topPan.add(cntPan4, BorderLayout.SOUTH);

			JPanel btmPan = pContinue();

			JPanel extPan = new JPanel(new BorderLayout());
			extPan.add(topPan, BorderLayout.NORTH);
			extPan.add(btmPan, BorderLayout.SOUTH);

			thisPanel.setLayout(new BorderLayout());
			thisPanel.add(extPan, BorderLayout.NORTH);

			return thisPanel;
		}

		WizardPanel setupWizardPassword() {

			WizardPanel thisPanel = new WizardPanel() {

				public boolean canContinue() {

					// The private key password is required to sign; its absence is the only check
					// on this page.
					if (txtPrivPass.getPassword().length > 0) {
						return true;
					} else {
						UDA_Utilities.reportError(lsLabel, "Please type in Password for Private Key");
						return false;
					}
				}
			};

			JPanel pwdPan = new JPanel(new BorderLayout());
			pwdPan.add(txtPrivPass, BorderLayout.WEST);

			JPanel cntPan1 = new JPanel(new BorderLayout());
			cntPan1.add(pwdPan, BorderLayout.CENTER);
			cntPan1.add(new JLabel("Password for Private Key  "), BorderLayout.WEST);
			cntPan1.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));

			JLabel lbPassword;

			lbPassword = new JLabel("<html>" + "<B>Password</B><br>"
					+ "&nbsp;&nbsp;-&nbsp;Type in password for Private Key.<br>" + "</html>");

			JPanel sltPan = new JPanel(new BorderLayout());
			sltPan.add(lbPassword, BorderLayout.NORTH);
			sltPan.add(new JSeparator(), BorderLayout.CENTER);
			sltPan.add(cntPan1, BorderLayout.SOUTH);

			JPanel btmPan = pContinue("To generate certificate file, click Create.");

			JPanel piPan = new JPanel(new BorderLayout());
			piPan.add(sltPan, BorderLayout.NORTH);
			piPan.add(btmPan, BorderLayout.SOUTH);

			thisPanel.setLayout(new BorderLayout());
			thisPanel.add(piPan, BorderLayout.NORTH);

			return thisPanel;
		}

		WizardPanel setupWizardFinish() {

			WizardPanel thisPanel = new WizardPanel() {

				public boolean canContinue() {
					return true;
				}
			};

			// Built after a successful create, so the paths shown are those that were sent.
			JLabel lbInfo = new JLabel(
					"<htmL>" + "Certificate was generated successfully.<br><br>" + "Certificate is in '"
							+ txtCertResult.getText() + "'<br>" + "Its associated key is in '"
							+ txtPrivKeyFile.getText() + "'" + "</html>");

			JPanel infoPan = new JPanel(new BorderLayout());
			infoPan.add(lbInfo, BorderLayout.NORTH);
			infoPan.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));

			JLabel lbFinish;

			lbFinish = new JLabel("<html>" + "<B>Certificate was generated successfully</B><br>" + "</html>");

			JPanel topPan = new JPanel(new BorderLayout());
			topPan.add(lbFinish, BorderLayout.NORTH);
			topPan.add(new JSeparator(), BorderLayout.CENTER);
			topPan.add(infoPan, BorderLayout.SOUTH);

			thisPanel.setLayout(new BorderLayout());
			thisPanel.add(topPan, BorderLayout.NORTH);

			return thisPanel;
		}
		
		JPanel setupPane() {
			// Every text change reruns setButtonStatus, which enables Create and Show.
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
			
			// Enter in a file or password field acts as Next when Next is enabled; btnNext is
			// created further down, which is fine since it is read only at event time.
			ActionListener enterPressed = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (btnNext.isEnabled())
						btnNext.doClick();
				}
			};
			
			// request and result file fields
			txtCertReq = new PathBrowser(db, "", 2);
			// The last argument 2 has the same value as JFileChooser.FILES_AND_DIRECTORIES.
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
			// The date panels are filled by the constructor with today and one month later.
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
			// The validity defaults to 365 days and cannot go below 1; createCertificate sends
			// this number of days.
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
			// Self Sign is the default, so the CA certificate field starts disabled and the
			// extensions page is skipped.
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
			// Changing the type reruns setButtonStatus, which enables the CA certificate field for
			// the CA types.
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
			// Only used by the CA signing types, but createCertificate sends its text in every
			// case.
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
			// Label order matches the field column: type, CA certificate, private key, password.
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
			// 't' because Cancel already owns 'C'.
			btnCreate.setMnemonic('t');
			btnShow = new JButton("Show");
			btnShow.setMnemonic('S');
			btnShow.setToolTipText("Display the details of selected certificate");
			btnHelp = new JButton("Help");
			btnHelp.setMnemonic('H');
			
			// Dispatches on the source button: Create sends the request, Show asks for the details
			// of the result file, and Help opens the topic.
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
			
			// Back and Next move between pages; Cancel hides the dialog and sends nothing.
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
			// Help, a blank spacer, Back, Next and Cancel share equal widths in one row.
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
			// Eight entries, one per page after the welcome page; index k is the page shown while
			// panIndex is k.
			ckbProgress = new CheckLabel[8];
			
			ckbProgress[0] = new CheckLabel("Certificate File Name");
			ckbProgress[1] = new CheckLabel("Certificate Request File");
			ckbProgress[2] = new CheckLabel("Validity Period");
			ckbProgress[3] = new CheckLabel("Certificate Type");
			ckbProgress[4] = new CheckLabel("Certificate Extensions");
			ckbProgress[5] = new CheckLabel("Key File");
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
			
			// Pages that do not depend on later choices are built here. The key page and the
			// finish page are built when they are entered.
			panDescription = setupWizardDesc();
			panFile = setupWizardFile();
			panRequest = setupWizardRequest();
			panValidity = setupWizardValidity();
			panAction = setupWizardAction();
			panExtension = setupWizardExtension();
			panPassword = setupWizardPassword();
			
			// -1 marks the welcome page, where Back is disabled.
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
			
			// Each case shows the page one step before the current one. Example: on the key page
			// (index 5) with Self Sign, entry 5 is unticked and the method recurses with index 4;
			// that shows the type page, unticks entry 4 and leaves panIndex at 3, skipping the
			// extensions page on the way back.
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
					if (rbSelfSign.isSelected()) { // self-signed certificates skip the extension panel
						ckbProgress[panIndex].setSelected(false);
						panIndex--;
						loadPrevPanel();
						return;
					}
					panNext = panExtension;
					break;
				case 6:
					// The key page is rebuilt on the way back so its CA row matches the current
					// type.
					panKey = setupWizardKey();
					panNext = panKey;
					btnNext.setText("Next >");
					btnNext.setMnemonic('N');
					break;
				case 7:
					panNext = panPassword;
					btnNext.setText("Create");
					btnNext.setMnemonic('t');
					break;
				default:
					panNext = new JPanel();
			}
			
			// Untick first, then step back; Back is disabled at -1, which keeps this index within
			// range.
			ckbProgress[panIndex].setSelected(false);
			panIndex--;
			if (panIndex > -1) {
				btnBack.setEnabled(true);
			} else {
				btnBack.setEnabled(false);
			}
			
			panContainer.removeAll();
			panContainer.add(panNext);
			panNext.validate();
			
			mainPanel.validate();
			mainPanel.repaint();
		}
		
		void loadNextPanel() {
			JPanel panNext = null;
			boolean toNext = true;
			
			// Each case validates the page on screen and picks the next one; a false toNext leaves
			// everything as it was.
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
					// For Self Sign the extensions page is skipped: entry 4 is ticked and the
					// method recurses with panIndex 4. That run still calls
					// panExtension.canContinue() before showing the key page at index 5.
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
						// The key page is rebuilt here so it shows the CA certificate row only for
						// CA signing types.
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
						// The certificate is created when leaving the password page; on failure
						// the wizard stays there with the error already shown.
						toNext = createCertificate();
						if (toNext) {
							panFinish = setupWizardFinish();
							panNext = panFinish;
							btnNext.setText("Finish");
							btnNext.setMnemonic('F');
						} else {
							panNext = null;
						}
					}
					break;
				case 7:
					// Finish only hides the dialog.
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
			
			// For the CA types the CA certificate must be named before Create is enabled; Self
			// Sign does not need it.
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
			// password. These lengths are not trimmed.
			createEnabled = enabled && txtCertReq.getText().length() > 0 && 
					txtCertResult.getText().length() > 0 &&
					txtPrivKeyFile.getText().length() > 0 &&
					txtPrivPass.getPassword().length > 0;
			
			btnCreate.setEnabled(createEnabled);
			// Show needs only the certificate file name.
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
			// The type is written as 2 for CA Sign, 1 for Self Sign and 3 for Leaf CA Sign,
			// matching the SELF_SIGN, CA_SIGN and CA_SIGN_LEAF values.
			if (rbCASign.isSelected())
				certType = 2;
			else if (rbSelfSign.isSelected())
				certType = 1;
			else
				certType = 3;
			
			buf.append(String.valueOf(certType)).append(db.marks[1]);
			// The CA certificate path is written for every type; for Self Sign it carries whatever
			// the disabled field holds.
			buf.append(txtCertFile.getText()).append(db.marks[1]);
			buf.append(txtPrivKeyFile.getText()).append(db.marks[1]);
			buf.append(txtPrivPass.getPassword()).append(db.marks[1]);
			// The separator between extensions is db.marks[1], or db.marks[2] when db.isUV() is
			// true. No separator follows the password field itself, so the first extension is
			// joined directly to the password's separator.
			ch = db.marks[1];
			if (db.isUV())
				ch = db.marks[2];
			
			// Extension SubjectAlt
			if (ckbSubjectAlt.isSelected() &&
					txtSubjectAlt.getText().length() > 0) {
				if (addExt)
					buf.append(ch);
				// Each extension is written as label text, "=", then result, for example
				// "KeyUsage=digitalSignature,keyCertSign". The label text therefore names the
				// extension, and renaming a label changes what is sent.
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
			// The command number depends on db.isUV(); on success, out holds the message shown to
			// the user.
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
			
			return (status == 0);
		}

		private void showCertificate() {
			StringBuffer parms = new StringBuffer();
			// Sends the certificate file name, db.marks[1], and "1".
			parms.append(txtCertResult.getText()).append(db.marks[1]);
			parms.append(String.valueOf(1));
			// receives the certificate details on success, the error text on failure
			StringBuffer errmsg = new StringBuffer();
			if (db.operateGeneric(
				db.isUV() ? 284 : 406,
				(parms.toString()),
				errmsg)
				!= 0) {
				UDA_Utilities.reportError(
					"Showing certificate - " + db.toStringWithoutVersion(),
					"Failed to get certificate details.\nError message: "
						+ errmsg.toString());
			} else {
				// On success the reply buffer holds the certificate details rather than an error,
				// and it is shown in a text dialog.
				CertificateDetails ce =
					new CertificateDetails(
						UDA_Utilities.mainFrame,
						"Showing ceritificate - " + db.toStringWithoutVersion(),
						errmsg.toString());
				ce.pack();
				ce.setLocationRelativeTo(UDA_Utilities.mainFrame);
				ce.setVisible(true);
			}
		}

		public void resetPasswordFields() {
			// Only the private key password is cleared; the file paths stay.
			txtPrivPass.setText(null);
		}
    }

	/**
	 * Panel with an account chooser, an SCR record combo, a password seed field and an Update
	 * button. Update is enabled only when a path, a seed and an SCR record are all present.
	 */
	class TelnetSSLConfig extends JPanel {

		JComboBox cboAcct;
		U2A_TextField txtAcctPath;

		JComboBox cboSCR;
		U2A_TextField txtPass;

		JButton btnUpdate;

		public TelnetSSLConfig() {
			JPanel northPane = new JPanel(new BorderLayout());
			northPane.add(setupPane(), BorderLayout.WEST);

			setLayout(new BorderLayout());
			this.add(northPane, BorderLayout.NORTH);

			setButtonStatus();
		}

		JPanel setupPane() {
			cboAcct = new JComboBox((Vector) db.getAccountNames());
			cboAcct.setSelectedIndex(-1);
			cboAcct.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A null item means the selection was cleared; the button state is refreshed
					// either way.
					String acctName = (String)((JComboBox)e.getSource()).getSelectedItem();
					if (acctName != null) {
						String acctPath = getAccountPath(acctName);
						txtAcctPath.setText(acctPath);
						loadSCRRecords(acctPath);
					}
					setButtonStatus();
				}
			});
            txtAcctPath = new U2A_TextField(15);
			txtAcctPath.setEditable(false);
			JPanel p1 = new JPanel(new BorderLayout());
			p1.add(txtAcctPath, BorderLayout.CENTER);
			p1.add(new JLabel("  Path  "), BorderLayout.WEST);
			JPanel p3 = new JPanel(new BorderLayout());
			p3.add(p1, BorderLayout.CENTER);
			p3.add(cboAcct, BorderLayout.WEST);

			JPanel p2 = new JPanel(new BorderLayout());
			p2.add(p3, BorderLayout.SOUTH);
			p2.add(new JLabel("SCR Database"), BorderLayout.NORTH);

			cboSCR = new JComboBox();
			p1 = new JPanel(new BorderLayout());
			p1.add(cboSCR, BorderLayout.SOUTH);
			p1.add(new JLabel("SCR Record"), BorderLayout.NORTH);

			txtPass = new U2A_TextField(10);
			JPanel p4 = new JPanel(new BorderLayout());
			p4.add(txtPass, BorderLayout.EAST);
			JPanel p5 = new JPanel(new BorderLayout());
			p5.add(p4, BorderLayout.SOUTH);
			p5.add(new JLabel("Password Seed"), BorderLayout.NORTH);

			JPanel fieldsPanel = new JPanel(new GridLayout(0, 1, 0, gap));
			fieldsPanel.add(p2);
			fieldsPanel.add(p1);
			fieldsPanel.add(p5);

			p1 = new JPanel(new BorderLayout());
			btnUpdate = new JButton("Update");
			btnUpdate.setMnemonic('U');
			p2 = new JPanel(new GridLayout(0, 1, 0, gap));
			p2.add(btnUpdate);
			p1.add(p2, BorderLayout.NORTH);
			p1.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));

			JPanel updatePanel = new JPanel(new BorderLayout());
			updatePanel.add(fieldsPanel, BorderLayout.CENTER);
			updatePanel.add(p1, BorderLayout.EAST);

			updatePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return updatePanel;
		}

		private void loadSCRRecords(String acctPath) {
		}

		protected void setButtonStatus() {
			// Update needs an account path, a password seed and a chosen SCR record.
			if (txtAcctPath.getText().length() > 0
				&& txtPass.getText().length() > 0
				&& cboSCR.getSelectedIndex() >= 0)
				btnUpdate.setEnabled(true);
			else
				btnUpdate.setEnabled(false);
		}

	}
	
	/**
	 * Tab listing the configured SSL service names. New and Detail open SecuCfgDetail, and Delete
	 * removes the selected entry after confirmation. cboService, cboAcct, txtAcctPath, cboSCR and
	 * txtPass are created by SecuCfgDetail.setupPane and stored on this panel, so each opened
	 * dialog replaces them, and the load and update methods act on the controls of the dialog
	 * opened last.
	 */
	private class ProdSSLConfig extends SSLPanel{
		private JList<String> acList;
		JLabel lbService;
		JComboBox cboService;
		JComboBox cboAcct;
		U2A_TextField txtAcctPath;
		JComboBox cboSCR;
		JPasswordField txtPass;
		JButton btnUpdate;

		private JButton btnNew;
		private JButton btnDetail;
		private JButton btnDelete;
		private JButton btnHelp;
		
		/**
		 * The password field lives in SecuCfgDetail, so there is nothing on this tab to clear.
		 */
		@Override
		public void resetPasswordFields(){
		}
		
		public ProdSSLConfig(){
			super();
			JPanel jpCenter = new JPanel(new BorderLayout());
			jpCenter.add(this.setupPane(), BorderLayout.WEST);
			this.setLayout(new BorderLayout());
			this.add(jpCenter, BorderLayout.NORTH);

			setButtonStatus();
		}

		JPanel setupPane() {
			// Set up the SSL service list
			this.acList  = new JList<String>(this.loadSSLServiceNames(false));
			// The list is filled with loadSSLServiceNames(false), so a failure while the panel is
			// first built is not reported.
			final JScrollPane aclsp = new JScrollPane(this.acList);
			aclsp.setPreferredSize(new Dimension(200, 250));
			this.acList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.acList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent lse) {
					// only perform action when finished dragging
					if ( !lse.getValueIsAdjusting() ) {
						// Detail and Delete follow the selection, so they are usable only while a
						// service is selected.
						if ( ProdSSLConfig.this.acList.getMinSelectionIndex() >= 0 ) {
							// an item is selected
							ProdSSLConfig.this.btnDetail.setEnabled(true);
							ProdSSLConfig.this.btnDelete.setEnabled(true);
						} else {
							// nothing is selected
							ProdSSLConfig.this.btnDetail.setEnabled(false);
							ProdSSLConfig.this.btnDelete.setEnabled(false);
						}
					}
				}
			}); 
			this.acList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						// Detail is disabled with no selection, and doClick on a disabled button
						// does nothing.
						ProdSSLConfig.this.btnDetail.doClick();
					}
				}
			});
			ActionListener al = null;
			
			// New, Detail, Delete, Help
			this.btnNew = new JButton("New...");
			this.btnNew.setActionCommand("New");
			this.btnNew.setMnemonic('N');
			this.btnDetail = new JButton("Detail...");
			this.btnDetail.setActionCommand("Detail");
			this.btnDetail.setMnemonic('D');
			this.btnDelete = new JButton("Delete...");
			this.btnDelete.setActionCommand("Delete");
			this.btnDelete.setMnemonic('e');
			this.btnHelp = new JButton("Help");
			this.btnHelp.setActionCommand("Help");
			this.btnHelp.setMnemonic('H');
			JPanel jpButtons = new JPanel(new GridLayout(0, 1, 0, 10));
			jpButtons.add(this.btnNew);
			jpButtons.add(this.btnDetail);
			jpButtons.add(this.btnDelete);
			jpButtons.add(this.btnHelp);
			this.btnDetail.setEnabled(false);
			this.btnDelete.setEnabled(false);

			al = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String cmd = ae.getActionCommand();
					if ( cmd.equals("New") ) {
						SecuCfgDetail accDets = new SecuCfgDetail(
								UDA_Utilities.mainFrame,
								"New SSL Configure Entry - " +
								db.toStringWithoutVersion(),
								null);
						accDets.pack();
						accDets.setLocationRelativeTo(UDA_Utilities.mainFrame);
						accDets.setVisible(true);
						
					}
					else if ( cmd.equals("Detail") ) {
						db.accountDets(acList.getSelectedValue());
						SecuCfgDetail accDets = new SecuCfgDetail(
								UDA_Utilities.mainFrame,
								"SSL Configure Entry Details - " +
								db.toStringWithoutVersion(),
								acList.getSelectedValue());
						accDets.pack();
						accDets.setLocationRelativeTo(UDA_Utilities.mainFrame);
						accDets.setVisible(true);
					}
					else if ( cmd.equals("Delete") ) {
						String aName = acList.getSelectedValue();
						if (UDA_Utilities.askDialog("SSL Service - " +
								db.toStringWithoutVersion(),
								"Do you really want to delete SSL "+
								"configure "+aName ) ) {
							// After a delete the list is reloaded with error reporting on.
							deleteSSLConfig(aName);
							reloadSSLServiceNames();
						}
					}
					else if ( cmd.equals("Help") ) {
						db.showHelpTopic("Configuring SSL for UniObjects for Java or Telnet");
					}
				}
			};
			this.btnNew.addActionListener(al);
			this.btnDetail.addActionListener(al);
			this.btnDelete.addActionListener(al);
			this.btnHelp.addActionListener(al);

			JPanel jpEastMost = new JPanel(new BorderLayout());
			jpEastMost.setBorder(BorderFactory.createEmptyBorder(0, 10, 0,
					0));
			jpEastMost.add(jpButtons, BorderLayout.NORTH);

			JPanel jpCenter = new JPanel(new BorderLayout());
			jpCenter.add(aclsp, BorderLayout.CENTER);
			jpCenter.add(jpEastMost, BorderLayout.EAST);
			jpCenter
			.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return jpCenter;
			}
		
		/**
		 * Service names for the service combo. When db.isUV() is false, the reply is text lines,
		 * and each line contributes the text before its ';'; for example "svc1;x\nsvc2;y\n" gives
		 * "svc1" and "svc2". When db.isUV() is true, the reply parts are split with U2A_DynArray.
		 * Two fixed telnet service names are added whenever a reply arrives; a null reply gives an
		 * empty list.
		 */
		private Vector loadUniRPCNames() {
			Vector lns = new Vector();
			String str = db.getUniRPCServices();
			int nos, ns;
			if ( str != null ) {
				// Add the listed services.
				if ( db.isUV() == false ) {
					int np = 0;
					nos = str.length(); // no of characters
					while ( np < nos ) {
						// Parsing stops at the first position with no further ';' or no further
						// newline, so a last line without a trailing newline still yields its name
						// if it contains a ';'.
						ns = str.indexOf(';', np);
						if ( ns == -1 )
							break;
						lns.addElement(str.substring(np, ns));
						// move to the start of the next line
						ns = str.indexOf('\n', np);
						if ( ns == -1 )
							break;
						np = ns + 1;
					}

				}
				else {
					U2A_DynArray dynarr = new U2A_DynArray(db, str); 
					nos = dynarr.dcount(db.marks[1]);
					for ( int v = 1; v <= nos; v++)
						lns.addElement(dynarr.extract(v).toString());
				}
				lns.addElement("udtelnetd");
				lns.addElement("uvtelnetd");
			}
			return lns;
		}
		
		/**
		 * Asks the server for configured SSL service names with a single-space argument and splits
		 * the reply parts. On failure the list comes back empty, and the warning is shown only
		 * when report is true.
		 */
		private Vector loadSSLServiceNames(boolean report) {
			Vector names = new Vector();
			StringBuffer dataBfr = new StringBuffer();
			int cmd = db.isUV() ? 293 : 419;
			int ret = db.operateGeneric(cmd, " ", dataBfr);
			if ( ret != 0 ) {
				if ( report ) UDA_Utilities.reportWarning(
						"Loading SSL service names" +
						"- " +
						db.toStringWithoutVersion(),
						"Failed to load SSL service names.\n" +
						"Error message: " +
						dataBfr.toString());
			}
			else{
				U2A_DynArray dynArr = new U2A_DynArray(db, dataBfr.toString());
				int nItems = dynArr.dcount(db.marks[1]);
				for (int nn = 1; nn <= nItems; nn++) {
					names.addElement(dynArr.extract(nn).toString());
				}
			}
			return names;
		}
		
		private void reloadSSLServiceNames() {
			// Called after a delete or a saved dialog so the list reflects the server's current
			// entries.
			this.acList.setListData(loadSSLServiceNames(true));
		}
		
		/**
		 * Finds the account whose path matches and selects the first match. Selecting it changes
		 * the combo, whose listener fills the path field and reloads the SCR names for that
		 * account.
		 */
		private void locateAccountName(String path) {
			for (int i = 0; i < this.cboAcct.getItemCount(); i++) {
				String apath = getAccountPath((String) this.cboAcct.getItemAt(i));
				if (path.equals(apath)) {
					this.cboAcct.setSelectedIndex(i);
					break;
				}
			}
		}

		private void loadTelnetSSLConfig() {
			StringBuffer bf = new StringBuffer();
			int cmd = db.isUV() ? 291 : 415;
			int ret = db.operateGeneric(cmd, " ", bf);

			if (ret != 0) {
				UDA_Utilities.reportError("Loading Telnet SSL Config - "
						+ db.toStringWithoutVersion(),
						"Failed to load Telnet SSL config.\n"
						+ "Error message: " + bf.toString());
			} else {
				U2A_DynArray dynArr = new U2A_DynArray(db, bf.toString());
				// The account is located before the SCR is selected, because locating it refills
				// the SCR combo that setSelectedItem then searches.
				locateAccountName(dynArr.extract(1).toString());
				this.cboSCR.setSelectedItem(dynArr.extract(2).toString());
				this.txtPass.setText(dynArr.extract(3).toString());
			}
		}
		
		private void loadUOJSSLConfig() {
			String srv = (String)this.cboService.getSelectedItem();
			if ( srv == null ) return;
			StringBuffer bf = new StringBuffer();
			int cmd = db.isUV() ? 294 : 420;
			// The reply for one service holds the account path in part 2, the SCR name in part 3
			// and the password seed in part 4.
			int ret = db.operateGeneric(cmd, srv, bf);
			if ( ret != 0 ) {
				UDA_Utilities.reportError("Loading UOJ SSL Config - " +
						db.toStringWithoutVersion(),
						"Failed to load UOJ SSL config.\n" +
						"Error message: "+bf.toString());
			} 
			else{
				U2A_DynArray dynArr = new U2A_DynArray(db, bf.toString());
				locateAccountName(dynArr.extract(2).toString());
				this.cboSCR.setSelectedItem(
					dynArr.extract(3).toString());
				this.txtPass.setText(dynArr.extract(4).toString());
			}
		}

		/**
		 * Sends the service name followed by three db.marks[1] separators, leaving empty path, SCR
		 * and password parts. It uses the same command number as updateProdSSLConfig.
		 */
		private boolean deleteSSLConfig(String serviceName) {
			boolean bOK = true;
			StringBuffer dataBfr = new StringBuffer();
			dataBfr.append(serviceName).append(db.marks[1]);
			dataBfr.append(db.marks[1]);
			dataBfr.append(db.marks[1]);
			StringBuffer retBfr = new StringBuffer();
			int cmd = db.isUV() ? 295 : 421;
			int ret = db.operateGeneric(cmd, dataBfr.toString(), retBfr);
			if ( ret != 0 ) {
				UDA_Utilities.reportError("Deleting SSL configure" +
						" - " + db.toStringWithoutVersion(),
						"Failed to delete SSL configure entry.\n" +
						"Error message: " +
						retBfr.toString());
				bOK = false;
			} else {
				UDA_Utilities.reportInformation(
						"Deleting SSL configure - " +
						db.toStringWithoutVersion(),
						retBfr.toString());
			}
			return bOK;
		}

		/**
		 * Sends service, account path and SCR name separated by db.marks[1], then the password
		 * seed wrapped in double quotes.
		 */
		private boolean updateProdSSLConfig() {
			boolean bOK = true;
			StringBuffer dataBfr = new StringBuffer();
			dataBfr.append((String)this.cboService.getSelectedItem()).append(db.marks[1]);
			dataBfr.append(this.txtAcctPath.getText()).append(db.marks[1]);
			dataBfr.append((String)this.cboSCR.getSelectedItem()).append(db.marks[1]);
			dataBfr.append("\"");
			// StringBuffer.append(char[]) appends the typed characters.
			dataBfr.append(this.txtPass.getPassword());
			dataBfr.append("\"");
			StringBuffer retBfr = new StringBuffer();
			int cmd = db.isUV() ? 295 : 421;
			int ret = db.operateGeneric(cmd, dataBfr.toString(), retBfr);
			if ( ret != 0 ) {
				UDA_Utilities.reportError("Updating SSL configure" +
						" - " + db.toStringWithoutVersion(),
						"Failed to update SSL configure.\n" +
						"Error message: " +
						retBfr.toString());
				bOK = false;
			} else {
				UDA_Utilities.reportInformation(
						"Updating SSL configure - " +
						db.toStringWithoutVersion(),
						retBfr.toString());
			}
			return bOK;
		}
		
		/**
		 * Dialog that creates or edits one SSL service entry. Its controls are stored on the
		 * enclosing ProdSSLConfig, whose load and update methods read them.
		 */
		class SecuCfgDetail extends U2A_CommonDialog {
			private JButton bt_OK, bt_Cancel, bt_Help;

			/**
			 * This field shadows any inherited dialogReturn; the window and button handlers below
			 * set this one.
			 */
			private int dialogReturn;

			private boolean accChanged = false;
			private boolean bCreateAccount;

			public SecuCfgDetail(Frame parent, String name, String serviceName) {
				super(parent, name, false);
				if ( serviceName == null )
					bCreateAccount = true;
				else
					bCreateAccount = false;
				// The controls must exist before a service is selected. Selecting one fires the
				// service combo's listeners, which load the entry and refresh OK.
				getContentPane().add(setupPane());
				if ( serviceName == null ) {
					// A new entry starts with no service chosen, so OK stays disabled until one is
					// typed or picked.
					cboService.setSelectedIndex(-1);
				}
				else {
					cboService.setSelectedItem(serviceName);
				}
			}

			private JPanel setupPane() {
				ActionListener al;
				ProdSSLConfig.this.cboService = new JComboBox(loadUniRPCNames());
				// The combo is editable, so a service name not in the list can be typed for a new
				// entry.
				ProdSSLConfig.this.cboService.setEditable(true);
				ProdSSLConfig.this.cboService.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae){
                    	// Both the action listener and the item listener load the entry, so one
                    	// change of selection can query the server more than once.
                    	loadSSLConfig((String)cboService.getSelectedItem());
                    	setButtonStatus();
                    }
                });
				ProdSSLConfig.this.cboService.addItemListener(new ItemListener(){
                    public void itemStateChanged(ItemEvent iEvent){
                    	loadSSLConfig((String)cboService.getSelectedItem());
                    	setButtonStatus();
                    }
                });
				JPanel pNorth1 = new JPanel(new BorderLayout());
				pNorth1.add(ProdSSLConfig.this.cboService, BorderLayout.SOUTH);
				pNorth1.add(ProdSSLConfig.this.lbService = new JLabel(
						"Service Name"), BorderLayout.NORTH);
				
				// ACCOUNT  
				Object names = db.getAccountNames();
				Vector vector;
				if ( db.isUV() ) {
					// Pick up account names and add them to the JComboBox
					vector = new Vector();
					// Same account-name handling as the SCR tab: split with U2A_DynArray over
					// parts 1 to count() + 1 when db.isUV() is true, otherwise used as a Vector.
					if ( names != null ) {
						U2A_DynArray dynarr = new U2A_DynArray(db, names); 
						int nos = dynarr.count();  
						for ( int v = 1; v <= nos+1; v++)
						vector.add(dynarr.extract(v).toString());
					}
				}
				else {
					vector = (Vector) names;
				}

				ProdSSLConfig.this.cboAcct = new JComboBox(vector);
				ProdSSLConfig.this.cboAcct.setSelectedIndex(-1);
				ProdSSLConfig.this.cboAcct.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae){
                   	  	String sacc = (String)((JComboBox)ae.getSource()).getSelectedItem();
                   	  	if ( sacc != null ) {
	                  	  	// The chosen account's path fills the read-only field, and the SCR
	                  	  	// combo is refilled for that path.
	                  	  	sacc = getAccountPath(sacc);
	                   	  	txtAcctPath.setText(sacc);
							// Now update the SCR list for the selected account path.
	                   	  	loadSCRNames(sacc);
                   	  	}
                    	setButtonStatus();
                    }
                });
				ProdSSLConfig.this.txtAcctPath = new U2A_TextField(15);
				ProdSSLConfig.this.txtAcctPath.setEditable(false);
				JPanel pNorth2 = new JPanel(new BorderLayout());
				JPanel pAcct = new JPanel(new BorderLayout());
				pAcct.add(ProdSSLConfig.this.txtAcctPath, BorderLayout.CENTER);
				pAcct.add(new JLabel("  Path  "), BorderLayout.WEST);
				pNorth2.add(pAcct, BorderLayout.CENTER);
				pNorth2.add(ProdSSLConfig.this.cboAcct, BorderLayout.WEST);
				JPanel pAcctRoot = new JPanel(new BorderLayout());
				pAcctRoot.add(pNorth2, BorderLayout.SOUTH);
				pAcctRoot.add(new JLabel("SCR Database"), BorderLayout.NORTH);
				
				ProdSSLConfig.this.cboSCR = new JComboBox();
				ProdSSLConfig.this.cboSCR.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae){
                    	setButtonStatus();
                    }
                });
				JPanel scrpath = new JPanel(new BorderLayout());
				scrpath.add(ProdSSLConfig.this.cboSCR, BorderLayout.SOUTH);
				scrpath.add(new JLabel("SCR Record"), BorderLayout.NORTH);
				
				DocumentListener dl = new DocumentListener(){
					public void changedUpdate(DocumentEvent documentevent){
						this.setStatus(documentevent);
					}
					public void insertUpdate(DocumentEvent documentevent){
						this.setStatus(documentevent);
					}
					public void removeUpdate(DocumentEvent documentevent){
						this.setStatus(documentevent);
					}
					private void setStatus(DocumentEvent documentevent){
						setButtonStatus();
					}
				};
				// Enter in the password field acts as OK when OK is enabled.
				ActionListener saftertype = new ActionListener(){
                    public void actionPerformed(ActionEvent aevent){
                        if (bt_OK.isEnabled())
                        	bt_OK.doClick();
                    }
                };
				JPanel pPass = new JPanel(new BorderLayout());
				ProdSSLConfig.this.txtPass = new JPasswordField(10);
				ProdSSLConfig.this.txtPass.getDocument().addDocumentListener(dl);
				ProdSSLConfig.this.txtPass.addActionListener(saftertype);

				pPass.add(ProdSSLConfig.this.txtPass, BorderLayout.WEST);
				JPanel passroot = new JPanel(new BorderLayout());
				passroot.add(pPass, BorderLayout.SOUTH);
				passroot.add(new JLabel("Password Seed"), BorderLayout.NORTH);

				// pack in the component rows
				JPanel pForms = new JPanel(new GridLayout(0, 1, 0, gap));
				pForms.add(pNorth1);
				pForms.add(pAcctRoot);
				pForms.add(scrpath);
				pForms.add(passroot);

				// OK, Cancel, Help buttons
				JPanel jpButtons = new JPanel(new GridLayout(0, 1, 0, 10));
				this.bt_OK = new JButton("OK");
				this.bt_OK.setActionCommand("OK");
				this.bt_Cancel = new JButton("Cancel");
				this.bt_Cancel.setActionCommand("Cancel");
				this.bt_Help = new JButton("Help");
				this.bt_Help.setActionCommand("Help");
				jpButtons.add(this.bt_OK);
				jpButtons.add(this.bt_Cancel);
				jpButtons.add(this.bt_Help);

				// Add to an other JPanel to stop them becoming large and
				// positions the at the top of the dialog
				JPanel jpEastMost = new JPanel(new BorderLayout());
				jpEastMost.setBorder(BorderFactory.createEmptyBorder(0, 10, 0,
						0));
				jpEastMost.add(jpButtons, BorderLayout.NORTH);

				// Called after bt_OK is created, because setButtonStatus enables or disables it.
				this.setButtonStatus();

				this.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						setVisible(false);
						// JOptionPane.CLOSED_OPTION is -1, OK_OPTION 0 and CANCEL_OPTION 2, the
						// same numbers the other dialogs here use.
						dialogReturn = JOptionPane.CLOSED_OPTION;
					}
					
					public void windowOpened(WindowEvent e) {
						bt_OK.requestFocus();
					}
				});

				al = new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// OK saves through updateProdSSLConfig; the dialog closes and the list
						// reloads only when the save succeeds.
						if (do_OK()) {
							setVisible(false);
							dialogReturn = JOptionPane.OK_OPTION;
							reloadSSLServiceNames();
						}
					}
				};
				this.bt_OK.addActionListener(al);
				al = new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						setVisible(false);
						dialogReturn = JOptionPane.CANCEL_OPTION;
					}
				};
				this.bt_Cancel.addActionListener(al);
				
				// Create the root panel
				JPanel jpRoot = new JPanel(new BorderLayout());
				jpRoot
						.setBorder(BorderFactory
								.createEmptyBorder(10, 10, 10, 10));
				jpRoot.add(pForms, BorderLayout.WEST);
				jpRoot.add(jpEastMost, BorderLayout.EAST);
				return jpRoot;
			}

			private void loadSSLConfig(String srv) {
				// With no service there is nothing to load. A failed load is silent, so the fields
				// keep their current values.
				if ( srv == null ) return;
				StringBuffer bf = new StringBuffer();
				int cmd = db.isUV() ? 294 : 420;
				int ret = db.operateGeneric(cmd, srv, bf);
				if ( ret == 0 ) {
					U2A_DynArray dynArr = new U2A_DynArray(db, bf.toString());
					// The account is located first so the SCR combo holds that account's records
					// before the SCR name is selected.
					locateAccountName(dynArr.extract(2).toString());
					cboSCR.setSelectedItem(dynArr.extract(3).toString());
					txtPass.setText(dynArr.extract(4).toString());
				}
			}
			
			private void loadSCRNames(String accPath) {
				// The combo is emptied first, so names from the previous account never mix with
				// the new ones.
				cboSCR.removeAllItems();
				Object names = db.getSCRNames(accPath);
				Vector vector;
				if ( db.isUV() ) {
					// Pick up SCR names and add them to the JComboBox
					vector = new Vector();
					if ( names != null ) {
						U2A_DynArray dynarr = new U2A_DynArray(db, names);
						int nos = dynarr.count();
						for ( int v = 1; v <= nos+1; v++)
							vector.add(dynarr.extract(v).toString());
					}
				}
				else {
					vector = (Vector) names;
				}
				if ( vector != null && vector.size() > 0 ) {
					String[] strArray = new String[vector.size()];
					vector.copyInto(strArray);
					// The names pass through UDA_Utilities.shuttlesort with a clone of the array
					// before being added in array order.
					UDA_Utilities.shuttlesort(strArray.clone(), strArray,
											  0, strArray.length);
					for ( int x = 0; x < strArray.length; x++) {
						cboSCR.addItem(strArray[x]);
					}
				}
			}
			
			public boolean isAccountChanged() {
				return accChanged;
			}

			private boolean do_OK() {
				// ////////////////////////////////////////////////////////////
				// Called when OK is pushed to carry out the relevant action
				// ////////////////////////////////////////////////////////////
				return updateProdSSLConfig();
			}

			protected void setButtonStatus() {
				// //////////////////////////////////////////////////////////////
				// Set whether the OK button should be enabled or not.
				// //////////////////////////////////////////////////////////////
				boolean bEnable = false;
				// OK needs an account path, a password seed, a chosen SCR record, and an enabled
				// service combo with non-empty text.
				if((txtAcctPath.getText().length() > 0) && txtPass.getPassword().length > 0
						&& (cboSCR.getSelectedIndex() >= 0))
					bEnable = true;
				String txt = (String)cboService.getSelectedItem();
				if ( (!bEnable) || (!cboService.isEnabled()) || txt == null
						|| txt.length() <= 0 )
					bEnable = false;
				 this.bt_OK.setEnabled(bEnable);
			}

		}

	}


	public AbstractButton[] getPanelButtons() {
		// This panel adds no extra buttons to its host.
		return new AbstractButton[0];
	}
	/**
	 * Maps an account name to its path. The account combos and locateAccountName use it, and every
	 * SCR request is made against the path it returns.
	 */
	protected abstract String getAccountPath(String name);
}
