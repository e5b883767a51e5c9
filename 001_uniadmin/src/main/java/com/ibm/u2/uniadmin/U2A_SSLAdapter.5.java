package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base for SSL settings panels. The nested classes read the fields gap and db declared here.
 */
public abstract class U2A_SSLAdapter extends UDA_Panel {
	private int gap;
	protected UDA_Database db;

	/**
	 * One authentication rule. A rulecode of 2 is a peer-name rule that uses peername. Any other
	 * code is a strength rule that uses strength, where 1 means STRICT and any other value means
	 * GENEROUS.
	 */
	class AuthRule {
		int	rulecode;
		String peername;
		int strength;

		/**
		 * Builds a rule from stored text. If dtstr does not parse, the rule falls back to a
		 * peer-name rule (2). For a strength rule the second argument is parsed as the strength,
		 * and unparsable text gives 2 (GENEROUS). Only peer-name rules keep the name.
		 */
		public AuthRule(String dtstr, String peername) {
			rulecode = 2;
			try {
				rulecode = Integer.parseInt(dtstr);
			} catch (Exception ex) { }
			
			if (rulecode == 2) {
				this.peername = peername;
			} else {
				strength = 2;
				try {
					strength = Integer.parseInt(peername);
				} catch (Exception ex) { }
			}
		}

		/**
		 * Same as the text constructor, but the rule code is already an int.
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
		 * Keeps every field whatever the code, so the detail dialog can switch a rule's type
		 * without losing the other value.
		 */
		public AuthRule(int type, String peername, int strength) {
			this.rulecode = type;
			this.peername = peername;
			this.strength = strength;
		}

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
	 * A certificate file and its format. A fmt of 1 is PEM and any other value shows as DER. If
	 * the text form of fmt does not parse, fmt stays 0 and is shown as DER.
	 */
	class CertInfo {
		String certfile;
		int fmt;

		public CertInfo(String path, int fmt) {
			this.certfile = path;
			this.fmt = fmt;
		}

		public CertInfo(String path, String fmt) {
			this.certfile = path;
			try {
				this.fmt = Integer.parseInt(fmt);
			} catch (Exception ex) { }
		}

		public String toString() {
			String str = certfile;
			str = str + ((fmt == 1) ? " - PEM" : " - DER");
			return str;
		}
	}

/**
 * Modal dialog that adds a rule (idx below 0) or edits rules[idx] in place. dialogReturn is 0 for
 * OK, 2 for Cancel and -1 when the window is closed.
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
			bCreate = false;
		} else {
			bCreate = true;
		}

		JPanel pn1 = new JPanel(new GridLayout(1, 0, gap, 0));
		pn1.add(rbPeer = new JRadioButton("Peer Name", true));
		rbStrength = new JRadioButton("Strength", false);
		ButtonGroup bgrp = new ButtonGroup();
		bgrp.add(rbPeer);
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
		// Typing in the field re-runs setButtonStatus, so OK follows the field's contents.
		txtPeer.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());
		// Enter submits only while OK is enabled, so it passes the same blank-name check as the
		// button.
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
				dialogReturn = -1;
			}
			public void WindowOpened(WindowEvent e) {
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
		
		// Load before setButtonStatus so the enabled states match the loaded rule and not the
		// defaults.
		loadRuleDetail();
		
		setButtonStatus();
	}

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

	/**
	 * Always returns true, so OK always closes the dialog. A new rule always marks the data
	 * changed. An edited rule marks it changed only when the code, name or strength differs, and
	 * only then does the caller refresh the list. The strength is read from Strict/Generous even
	 * when Peer Name is selected.
	 */
	private boolean do_OK() {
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
			if (rule.rulecode != rulecode ||
				!rule.peername.equals(txtPeer.getText()) ||
				rule.strength != strength) {
				rule.rulecode = rulecode;
				rule.peername = txtPeer.getText();
				rule.strength = strength;
				dtChanged = true;
			}
		}
		return true;
	}


	/**
	 * Peer Name mode enables the name field and greys out Strict/Generous, and Strength mode does
	 * the reverse. OK is disabled only in Peer Name mode when the name is empty or all whitespace.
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
 * Edits the trusted peer names. The strength rule (rulecode 1) is not kept in rules. It is held
 * only by the Strict/Generous buttons and is added again by getRules.
 */
class AuthRulePanel extends JPanel {

	JList lstRules;
	JButton btnAdd, btnDelete, btnDetail;
	Vector rules = new Vector();
	JRadioButton rbStrict, rbGenerous;

	public AuthRulePanel(Vector rules) {
		// Build the components first, because setRules uses the radio buttons and the list.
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
					// After the selection settles, Delete and Detail are enabled only while a row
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
					// A double-click runs the same path as the Detail button.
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
					RuleDetail detail = new RuleDetail(UDA_Utilities.mainFrame, "New Authenticate Rule - " + db.toStringWithoutVersion(),rules, -1);
					detail.pack();
					detail.setLocationRelativeTo(UDA_Utilities.mainFrame);
					detail.setVisible(true);
					if (detail.getValue() == 0) {
						if (detail.isChanged()) {
							// Reset the list data so the JList shows the changed vector. This is
							// done only when the dialog ended with OK and changed something.
							lstRules.setListData(rules);
						}
					}
				} else if (btn == btnDelete) {
					removeSelectedItem();
				} else if (btn == btnDetail) {
					int idx = lstRules.getMinSelectionIndex();
					if (idx >= 0) {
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
		
		// Nothing is selected yet, so Delete and Detail start disabled.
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

	/**
	 * setListData resets the JList selection, so the selection listener disables Delete and Detail
	 * again.
	 */
	private void removeSelectedItem() {
		int idx = lstRules.getMinSelectionIndex();
		if (idx >= 0) {
			try {
				rules.removeElementAt(idx);
				lstRules.setListData(rules);
			} catch (Exception ex) { }
		}
	}

	/**
	 * A null argument starts an empty list. Otherwise the given rules are appended to the current
	 * list. Each strength rule sets the buttons: strength 2 selects Generous and any other value
	 * selects Strict, and the last such rule wins.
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
	 * A strength rule only moves the Strict/Generous selection. Any other rule is appended and
	 * shown.
	 */
	public void addRule(AuthRule rule) {

		if (rule.rulecode == 1) {
			if (rule.strength == 2) {
				rbGenerous.setSelected(true);
			} else {
				rbStrict.setSelected(true);
			}
		}else{
			if (this.rules == null) {
				this.rules = new Vector();
			}
			this.rules.addElement(rule);
			lstRules.setListData(this.rules);
		}
		
	}

	/**
	 * Joins "code<field>value" records with recordSeparator. With peer names A and B and Generous
	 * selected, the result is "2<f>A<r>2<f>B<r>1<f>2". With no peer names and Strict selected, it
	 * is "1<f>1".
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
		// Adds the separator only when earlier records exist, so the output never starts with one.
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

	public boolean isStrengthGenerous() {
		if (rbGenerous.isSelected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only when no peer names are listed and Strict, the default, is selected. Generous alone
	 * counts as content.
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
 * Modal dialog that adds a certificate (idx below 0) or edits certs[idx] in place. Its return
 * codes match RuleDetail: 0 for OK, 2 for Cancel, -1 for close.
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
			public void WindowOpened(WindowEvent e) {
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
			CertInfo cert =(CertInfo)certs.elementAt(idx);
			txtCertFile.setText(cert.certfile);

			if (cert.fmt == 1) {
				rbPEM.setSelected(true);
			} else {
				rbDER.setSelected(true);
			}
		}
	}

	/**
	 * Always returns true. PEM is stored as 1 and DER as 2. An edit marks the data changed only
	 * when the path or format differs.
	 */
	private boolean do_OK() {
		if (bCreate) {
			CertInfo cert = new CertInfo(txtCertFile.getText(), rbPEM.isSelected() ? 1 : 2);
			certs.addElement(cert);
			dtChanged = true;
		} else {
			CertInfo cert = (CertInfo)certs.elementAt(idx);

			if (!cert.certfile.equals(txtCertFile.getText()) ||
				cert.fmt != (rbPEM.isSelected() ? 1 : 2)) {
				cert.certfile = txtCertFile.getText();
				cert.fmt = rbPEM.isSelected() ? 1 : 2;
				dtChanged = true;
			}
		}
		return true;
	}


	/**
	 * OK stays disabled while the path is empty or all whitespace.
	 */
	protected void setButtonStatus() {
		if (txtCertFile.getText().trim().length() <= 0) {
			btnOK.setEnabled(false);
		} else {
			btnOK.setEnabled(true);
		}
	}

}
}
