package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;

public abstract class U2A_SSLAdapter extends UDA_Panel {

	private int gap;

	protected String lsLabel;

	/**
	 * A wizard step. canContinue decides whether the user may leave the step, and it may show its
	 * own error before returning false.
	 */
	abstract class WizardPanel extends JPanel {
		public abstract boolean canContinue();
	}

	private class CreateCertificate extends U2A_CommonDialog {

		PathBrowser txtCertResult;
		PathBrowser txtPrivKeyFile;
		JPasswordField txtPrivPass;

		JCheckBox ckbSubjectAlt;
		JLabel lbSubjectAlt;
		U2A_TextField txtSubjectAlt;
		JButton btnSubjectAlt;

		JCheckBox ckbKeyUsage;
		JLabel lbKeyUsage;
		U2A_TextField txtKeyUsage;
		JButton btnKeyUsage;

		JCheckBox ckbBasicConstraints;
		JLabel lbBasicConstraints;
		U2A_TextField txtBasicConstraints;
		JButton btnBasicConstraints;

		JCheckBox ckbSubjectKey;
		JLabel lbSubjectKey;
		U2A_TextField txtSubjectKey;
		JButton btnSubjectKey;

		JCheckBox ckbAuthorityKey;
		JLabel lbAuthorityKey;
		U2A_TextField txtAuthorityKey;
		JButton btnAuthorityKey;

		ExtensionPanel panExtSubjectAlt;
		ExtensionPanel panExtKeyUsage;
		ExtensionPanel panExtBasicConstraints;
		ExtensionPanel panExtSubjectKey;
		ExtensionPanel panExtAuthorityKey;

		JPanel panExtContent;
		ExtensionPanel thisPanExt;

		JPanel mainPanel;

		/**
		 * Builds the optional extensions step. There is one row per extension (a checkbox, a
		 * label, a read-only summary and an edit button), and below it an area that shows one
		 * extension panel at a time.
		 */
		WizardPanel setupWizardExtension() {

			WizardPanel thisPanel = new WizardPanel() {

				public boolean canContinue() {

					// thisPanExt is the extension panel currently shown below the separator. It
					// stays null until an edit button is first pressed, so a page where no
					// extension was opened can always move on.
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
						// panExtSubjectAlt is read from the field when the event fires, so it must
						// be assigned (further down in this method) before the dialog can be shown
						// and clicked.
						panExtSubjectAlt.setResults();
					} else {
						lbSubjectAlt.setEnabled(false);
						txtSubjectAlt.setEnabled(false);
						btnSubjectAlt.setEnabled(false);
						// Unchecking only clears the summary text; the extension panel keeps its
						// values, and checking again calls setResults on it.
						txtSubjectAlt.setText("");
					}
				}
			});

			btnSubjectAlt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					// The panel being left must pass its own check before another one replaces it;
					// if none is shown yet, the switch always goes ahead.
					if (thisPanExt == null || thisPanExt.checkIntegrity()) {
						// removeAll keeps exactly one extension panel in panExtContent. Because
						// the content changes after layout, the validate and repaint calls are
						// needed before the new panel appears.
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
						// Unlike the other four extensions, checking BasicConstraints resets its
						// panel to defaults first, so edits made before it was last unchecked are
						// dropped.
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

			// setSelected below does not fire the action listeners, so the disabled start state
			// for unchecked boxes is set by hand here.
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

			// These four single-column grids use the same gap and get their rows in the same
			// order, so checkbox, label, text and button line up per extension. Adding or
			// reordering an extension means changing all four.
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

			// Each extension panel starts from its defaults, whether or not its box is ever
			// checked.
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

			// Nothing is shown in the extension area at first, so canContinue passes until an edit
			// button is pressed.
			thisPanExt = null;

			panExtContent = new JPanel();
			// A fixed preferred size keeps the dialog from resizing as panels of different sizes
			// are swapped in, here 460 by 300 pixels.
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

		/**
		 * Builds the step that asks for the private key password. Leaving it is refused while the
		 * field is empty.
		 */
		WizardPanel setupWizardPassword() {

			WizardPanel thisPanel = new WizardPanel() {

				public boolean canContinue() {

					// Any non-empty password is accepted, even one made only of spaces. An empty
					// one reports an error under lsLabel and blocks the step.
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

				// The finish page has no input, so it never blocks.
				public boolean canContinue() {
					return true;
				}
			};

			// The two paths are read once, when this panel is built. So this method must run after
			// both fields hold their final values, and later edits to them do not show up here.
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

	}

}
