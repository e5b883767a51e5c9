package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class U2A_SSLAdapter extends UDA_Panel
{
   private int gap;
   protected String lsLabel;

   /**
    * The txtSubjectAlt, txtKeyUsage, txtBasicConstraints, txtSubjectKey and txtAuthorityKey fields
    * receive the text built by the extension panels' setResults methods.
    */
   private class CreateCertificate 
         extends U2A_CommonDialog
   {
      JRadioButton rbSelfSign;
      JRadioButton rbCASign;
      PathBrowser txtPrivKeyFile;
      PathBrowser txtCertFile;
      U2A_TextField txtSubjectAlt;
      U2A_TextField txtKeyUsage;
      U2A_TextField txtBasicConstraints;
      U2A_TextField txtSubjectKey;
      U2A_TextField txtAuthorityKey;

      // [1] KEY PAGE
      WizardPanel setupWizardKey()
      {
         WizardPanel pWizKey = new WizardPanel()
         {
            public boolean canContinue()
            {
               // The certificate file is required only when self-sign is not chosen. It is checked
               // before the key file, so only one error is reported at a time. A value of only
               // spaces counts as empty.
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
         // Columns 0 and 1 mean any number of rows in one column. pTemp1 and pTemp2 must add rows
         // in the same order, so each label sits beside its field.
         JPanel pTemp1 = new JPanel(new GridLayout(0, 1, 0, gap));
         // The certificate row is added only if self-sign was not selected when the page was
         // built. A later change of the radio buttons is not reflected until the page is built
         // again. In that case canContinue still reads the current selection.
         if (!rbSelfSign.isSelected())
            pTemp1.add(new JLabel("CA Certificate File "));
         pTemp1.add(new JLabel("Private Key File  "));

         JPanel pTemp2 = new JPanel(new GridLayout(0, 1, 0, gap));
         if (!rbSelfSign.isSelected())
            pTemp2.add(txtCertFile);
         pTemp2.add(txtPrivKeyFile);

         pTemp = new JPanel(new BorderLayout()); 
         pTemp.add(pTemp2, BorderLayout.CENTER);
         // Labels go WEST and fields CENTER, so extra width goes to the path fields.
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
            // These fields are set from setupPanel() during super construction, so they must stay
            // without initializers.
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
   
   
               cboSubjectAlt = new JComboBox();
               // The switch cases in setResults and checkIntegrity depend on this order: 0 DNS, 1
               // email, 2 URI, 3 IP. Reordering the items breaks both.
               cboSubjectAlt.addItem("DNS");
               cboSubjectAlt.addItem("email");
               cboSubjectAlt.addItem("URI");
               cboSubjectAlt.addItem("IP");
   
               valSubjectAlt = new U2A_TextField();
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
               valSubjectAlt.getDocument().addDocumentListener(myDocListener);
   
               JPanel pLabel, pValue;
               // This local gap shadows the outer gap field and fixes the spacing of this panel at
               // 5.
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
               // With no type selected (index -1, as setDefaults leaves it), the value field is
               // disabled and the method returns before txtSubjectAlt is written, so any earlier
               // text there is kept.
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
               // The output is the item text, a colon, and the trimmed value. For example, type
               // "DNS" with value "  abc " gives "DNS:abc". A blank value clears the output.
               if (valSubjectAlt.getText().trim().length() > 0)
                  txtSubjectAlt.setText((String)cboSubjectAlt.getSelectedItem() + ":" + valSubjectAlt.getText().trim());
               else
                  txtSubjectAlt.setText("");
   
            }
   
            public boolean checkIntegrity()
            {
               boolean validEntry = true;
               String lsValue = valSubjectAlt.getText().trim();
               if (cboSubjectAlt.getSelectedIndex() >= 0)
               {
                  // An empty value is accepted. Only email (1) and IP (3) are checked; DNS and URI
                  // values pass as typed.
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
                  // The message reuses the tooltip that setResults set for the current type, so
                  // setResults must have run since the type last changed.
                  UDA_Utilities.reportError(lsLabel,
                    "<html>Invalid value. <br>" + valSubjectAlt.getToolTipText() + "</html>", true);
                  valSubjectAlt.selectAll();
                  valSubjectAlt.requestFocus();
               }
   
               return validEntry;
            }
   
            public void setDefaults()
            {
               cboSubjectAlt.setSelectedIndex(-1);
            }
         };

      }

      // [3] KEY USAGE
      ExtensionPanel setupExtKeyUsage() {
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
               // Boxes 0 to 4 go in the left column and 5 to 8 in the right.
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
               // The blank label gives the right column a fifth row, so both GridLayouts have five
               // rows and the boxes line up across.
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

            public void setResults()
            {
               int i;
               StringBuffer lsBuffer = new StringBuffer();
               for (i = 0; i < ckbKUs.length; i++)
               {
                  if (ckbKUs[i].isSelected())
                  {
                     // The checkbox text is written out as the key usage name, so the labels must
                     // stay the exact tokens. The first selected box goes in without a comma.
                     lsBuffer.append(ckbKUs[i].getText());
                     break;
                  }
               }
               // Continues after the first selected box, adding a comma before each further one.
               // If none is selected, the first loop ends at length, so i becomes length + 1 and
               // this loop does nothing, giving "". Ticking digitalSignature and keyEncipherment
               // gives "digitalSignature,keyEncipherment".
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
               // Nothing is written while txtBasicConstraints is disabled. If neither button is
               // selected, the output is cleared.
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

            // setSelected does not fire ActionListeners, so this sets only the button state.
            // txtBasicConstraints stays unchanged until setResults is called.
            public void setDefaults()
            {
               if (rbCASign.isSelected())
                  rbBCTrue.setSelected(true);
               else
                  rbBCFalse.setSelected(true);
            }
         };
      }

      // [5] SUBJECT KEY
      ExtensionPanel setupExtSubjectKey() {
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
               // The output is "hash" whenever the field is enabled, whatever the state of
               // ckbSKHash. In the code shown, that checkbox is disabled and cannot be ticked.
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

            public void setResults()
            {
               StringBuffer lsBuffer = new StringBuffer();
               if (ckbAKKeyid.isSelected())
               {
                  // Each "always" box is enabled only while its parent box is ticked, and it adds
                  // ":always" only in that case.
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
                  // The comma is added only when keyid was written first. Keyid plus issuer-always
                  // gives "keyid,issuer:always".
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
               // The enabled state of the "always" boxes is updated even when txtAuthorityKey is
               // disabled. Only the text write is skipped.
               if (txtAuthorityKey.isEnabled())
                  txtAuthorityKey.setText(lsBuffer.toString());
            }
            public boolean checkIntegrity()
            {
               return true;
            }
            public void setDefaults()
            {
               // These selections fire no ActionListener, so setResults must run before the
               // defaults show up in txtAuthorityKey.
               ckbAKKeyid.setSelected(true);
               ckbAKIssu.setSelected(true);
               ckbAKIssuAlways.setSelected(true);
            }
         };
      }
   }

   /**
    *    WizardPanel is a panel add support to canContinue to define 
    *    if it can proceed to next page or not.
    */
   abstract class WizardPanel extends JPanel
   {
      /**
       * Returns false to keep the wizard on this page. Implementations report the reason
       * themselves before returning.
       */
      public abstract boolean canContinue();
   }

   /**
    *    ExtensionPanel defines an setXxx interface to help compose the 
    *    X509 parameters
    */
   abstract class ExtensionPanel extends JPanel
   {
      /**
       * Called from the ExtensionPanel constructor. It must build and return the whole panel and
       * assign every component that setResults, checkIntegrity and setDefaults later use.
       */
      abstract JPanel setupPanel();

      /**
       *    Composes the output X509 paramters
       */
      public abstract void setResults();

      /**
       *    Checks the integrity of a panel
       */
      public abstract boolean checkIntegrity();

      /** 
       *    Sets up default values if needed
       */
      public void setDefaults()
      {
      }

      // ========================================================
      // Constructor
      public ExtensionPanel()
      {
         super();
         this.setLayout(new BorderLayout());
         // setupPanel() runs inside the superclass constructor, before any field initializers of
         // the anonymous subclass. The subclass fields it assigns (cboSubjectAlt, ckbKUs, rbBCTrue
         // and the rest) are declared without initializers for this reason; adding "= null" to one
         // would wipe the component after this call returns.
         add(setupPanel(), BorderLayout.NORTH);
      }

   }
}
