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

public abstract class U2A_SSLAdapter extends UDA_Panel {
	/**
	 * Each entry is a two-letter code followed by a display name in parentheses.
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

	/**
	 * Set in setupPane(); it is zero until that runs.
	 */
	private int gap;
	final String GenCertRequestWelcome = "<html><h2>Welcome to the Generate Certificate Request Wizard</html>";
	final String GenCertRequestHelp = "<html>This wizard guides you through the process of generating an X.509 certificate request. You can send the generated certificate request to a third-party CA to obtain a certificate or use it as input to the '<b>Generate Certificate Wizard</b>'.</html>";

	final String GenCertificateWelcome = "<html><h2>Welcome to the Generate Certificate Wizard</html>";
	final String GenCertificateHelp = "<html>This wizard guides you through the process of generating an X.509 certificate.<br><br>It can also show you the details of existing certificate.</html>";

	final String SCRWelcome = "<html><h2>Welcome to the Security Context Record (SCR) Wizard</html>";
	final String SCRHelp = "<html>This wizard guides you through the process of creating a U2 Security Context Record (SCR) needed for secured communication through SSL. It assumes that keys and certificates have already been generated. If you have not generated the necessary keys and certificates, please exit this wizard and run '<b>Generate Certificate Request Wizard</b>' and '<b>Generate Certificate Wizard</b>'.</html>";

	final String toContinue = "To continue, click Next.";
	final String txtAuthDepthTip = "<html>Authentication depth determines at which stage the authentication <br>process stops. Certificates can be signed by a hierarchy of CA's. <br>Depth specified here controls how many levels of certificates <br>we verify to authentificate an incoming certificate.</html>";
	final String Q_SameScrName = "<html>An SCR record of this ID already exists. <br>The content of that record will be overwritten <br>if you continue. Do you want to continue?";

	/**
	 * Constant values repeat across groups (AUTH_STRICT, FMT_PEM, KEY_RSA, MAC_MD5 and SELF_SIGN
	 * are all 1). Compare a value only against constants from its own group.
	 */
	public final int AUTH_RULE_NONE = 0;
	public final int AUTH_RULE_STRENGTH = 1;
	public final int AUTH_RULE_PEERNAME = 2;
	public final int AUTH_RULE_CERTPATH = 3;
	public final int AUTH_STRICT = 1;
	public final int AUTH_GENEROUS = 2;
	public final int FMT_PEM = 1;
	public final int FMT_DER = 2;
	public final int KEY_RSA = 1;
	public final int KEY_DSA = 2;
	public final int MAC_MD5 = 1;
	public final int MAC_SHA = 2;
	public final int SELF_SIGN = 1;
	public final int CA_SIGN = 2;
	public final int CA_SIGN_LEAF = 3;
	public final String[] protocolVersions = { "SSLv2", "SSLv3", "TLSv1" };

	protected UDA_MainPanel rootPanel; // parent component

	protected UDA_Database db;
	protected String lsLabel;

	// Form an SSL panel
	public U2A_SSLAdapter(UDA_MainPanel rootPanel, String lsLabel, UDA_Database db) {
		this.rootPanel = rootPanel;
		this.db = db;
		this.lsLabel = lsLabel;
		setLayout(new BorderLayout());
		add(setupPane(), BorderLayout.CENTER);

		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		// This comes after the tabbed pane is added, so the frame is sized from its 480x400
		// preferred size.
		packFrame();
		setFrameIcon(UDA_Utilities.license_16_img);
		// This changes the shared ToolTipManager, so every tooltip in the application stays up for
		// 10000 ms (10 seconds), not just the ones on this panel.
		javax.swing.ToolTipManager.sharedInstance().setDismissDelay(10000);
	}

	/**
	 * Tabs of this type get resetPasswordFields() called each time they become the selected tab.
	 * See the change listener in setupPane().
	 */
	abstract class SSLPanel extends JPanel {
		public abstract void resetPasswordFields();
	}

	abstract class WizardPanel extends JPanel {
		public abstract boolean canContinue();
	}

	abstract class ExtensionPanel extends JPanel {
		/**
		 * setupPanel() runs here, before any subclass field initializers. An override must not
		 * rely on the subclass's own instance fields set in their declarations, because those are
		 * still null or zero at this point.
		 */
		public ExtensionPanel() {
			setLayout(new BorderLayout());
			add(setupPanel(), BorderLayout.NORTH);
		}

		abstract JPanel setupPanel();

		public abstract boolean checkIntegrity();

		public abstract void setResults();

		public void setDefaults() { // nothing to set by default; subclasses may override
		}
	}

	/**
	 * This is a read-only indicator. The checkbox is disabled here and never re-enabled by this
	 * class, so the user cannot toggle it. setSelected() only switches the label between greyed
	 * and normal.
	 */
	class CheckLabel extends JPanel {
		JCheckBox ckb;
		JLabel lbl;

		public CheckLabel(String text) {
			ckb = new JCheckBox();
			lbl = new JLabel(text);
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
		 * The checkbox paints its own background, so it is set separately from the panel's.
		 */
		public void setBackColor(Color bg) {
			ckb.setBackground(bg);
			setBackground(bg);
		}
	}

	/**
	 * The blank label in NORTH adds one line of space above the standard "click Next" text.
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
	 * Same layout as pContinue(), with caller-supplied text in place of the standard prompt.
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
		// Every border below is a multiple of gap. It must be set before they are built; gap * 2
		// gives 10-pixel insets.
		gap = 5;

		final JButton btnGenCertReq = new JButton("Generate a Certificate Request...");
		btnGenCertReq.setActionCommand("GenCertReq");

		final JButton btnGenCert = new JButton("Generate a Certificate ...");
		btnGenCert.setActionCommand("GenCert");

		// One listener serves both buttons and dispatches on the action command. The strings here
		// must match the ones passed to setActionCommand. Any other command is ignored.
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String command = ae.getActionCommand();
				if (command.equals("GenCertReq")) {
					GenCertRequest ifGenCertRequest = new GenCertRequest(UDA_Utilities.mainFrame,
							"Generate a Certificate Request - " + db.toStringWithoutVersion());
					// Pack before positioning so that centering on the main frame uses the
					// dialog's final size.
					ifGenCertRequest.pack();
					ifGenCertRequest.setLocationRelativeTo(UDA_Utilities.mainFrame);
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
		// The 10-pixel left inset keeps the button clear of the help text beside it.
		p1b1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, gap * 2, 0, 0));

		JPanel p1b2 = new JPanel(new BorderLayout());
		// Placing the button row in NORTH keeps the button at its natural height instead of
		// stretching it to the height of the help text.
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

		JTabbedPane tp = new JTabbedPane();
		// Tab order is Certificate Request, Certificate, Security Context Record, Configure. Only
		// the last two are built from their own classes.
		tp.addTab("Certificate Request", (javax.swing.Icon) null, pGenCertReq, "Generate Certificate Request");
		tp.addTab("Certificate", (javax.swing.Icon) null, pGenCert, "Create or Show Certificate");
		tp.addTab("Security Context Record", (javax.swing.Icon) null, new SCRecord(), "Security Context Record");
		tp.addTab("Configure", (javax.swing.Icon) null, new ProdSSLConfig(), "UOJ SSL Configuration");
		tp.setBorder(javax.swing.BorderFactory.createEmptyBorder(gap * 2, gap * 2, gap * 2, gap * 2));
		// call reset pass words whenever the selected tab changes
		tp.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent changeEvent) {
				JTabbedPane jtb = (JTabbedPane) changeEvent.getSource();
				Component selectedComponent = jtb.getSelectedComponent();
				if (selectedComponent instanceof SSLPanel) {
					((SSLPanel) selectedComponent).resetPasswordFields();
				}

			}

		});
		// packFrame() in the constructor sizes the frame from this preferred size.
		tp.setPreferredSize(new Dimension(480, 400));
		return tp;
	}
}
