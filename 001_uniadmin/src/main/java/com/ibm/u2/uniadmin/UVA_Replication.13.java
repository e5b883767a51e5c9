package com.ibm.u2.uniadmin;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UVA_Replication extends U2A_ReplicationAdapter {

  class PubSubDetail extends JDialog {
    
    protected boolean bCreate;
    protected String dialogTitle;
    protected int dialogReturn;
    protected boolean dtChanged = false;
    
    public PubSubDetail(Frame parent, String strTitle, boolean bModal) {
      super(parent, strTitle, bModal);
      // Kept so that message boxes raised by the dialog carry the dialog's title.
      dialogTitle = strTitle;
    }
    
    public int getValue() {
      return dialogReturn;
    }
    
    public boolean isChanged() {
      return dtChanged;
    }
    protected void setButtonStatus() {}
    /**
     * Every text change recomputes the button state. The base setButtonStatus does nothing, so
     * subclasses decide what is enabled.
     */
    class myDocumentListener implements DocumentListener {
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
    }
  }
  
  class SubscribeForm extends PubSubDetail {

    private U2A_TextField txtFilename;
    private U2A_TextField txtDictname;
    private U2A_TextField txtAccount;
    private U2A_TextField txtDesc;
    private JCheckBox ckbFileSubscribe;
    private JCheckBox ckbDictSubscribe;
    private JCheckBox ckbHotStandby;
    private U2A_TextField txtPubSysname;
    private U2A_TextField txtPubFilename;
    private U2A_TextField txtPubDictname;
    private U2A_TextField txtPubAccount;
    private U2A_TextField txtPubDesc;
    private JButton btnSubscribe;
    private boolean fromMainScreen;
    private SubscriptionForm subscriptions;
    UVA_MDFileRep mdFileItem;
    UVA_FileRep fileItem;
    private int PubSystemID;
    private int PubID;
    private int PubIDDict;
    private int FileID;
    private int DictID;
    private String MDName;
    private String SubType;
    private boolean OrgckbDict;

    /**
     * Returns false only when one of the listed rejection codes was reported. Other replies show
     * an error but still return true.
     */
    private boolean do_Subscribe() {
      boolean ret = true;
      String req;
      StringBuffer rep;
      int retval;
      U2A_DynArray retData;

      if (bCreate) {       // Create Mode
        if (fromMainScreen) { // Create subscription from MAIN screens

        // Fields are split by marks[1] and the publisher details by marks[2]. Field 7 is 0 and
        // fields 8 and 9 are empty because this is the data file, not its dictionary. The
        // dictionary request below must keep the same positions.
        req = txtFilename.getText() + db.marks[1] + txtAccount.getText() + db.marks[1] +
        txtDesc.getText() + db.marks[1] + SubType + db.marks[1] +
        (ckbHotStandby.isSelected() ? "1":"0") + db.marks[1] + MDName + db.marks[1] +
        0 + db.marks[1] + "" + db.marks[1] + db.marks[1] + PubSystemID +
        db.marks[1] + PubID + db.marks[1] + txtPubFilename.getText() +
        db.marks[2] + txtPubAccount.getText() + db.marks[2] + txtPubDictname.getText()
        + db.marks[2] + txtPubDesc.getText();
          showStatus("Subscribing files...");
          rep = new StringBuffer();
          retval = repRpcCall(192, req, rep);
          if (retval != 0) {
            switch (retval) {
              case 0x35:
                UDA_Utilities.reportInformation(dialogTitle, "'" + txtFilename.getText() + "'" +
                  " is not valid to be replicated!");
                ret = false;
                break;
              case 0x49:
                UDA_Utilities.reportInformation(dialogTitle, "'" + txtFilename.getText() + "'" +
                  " is a Type 1 or 19 file and can not be replicated!");
                ret = false;
                break;
              case 0x4A:
                UDA_Utilities.reportInformation(dialogTitle, "'" + txtFilename.getText() + "'" +
                    " is already marked for replication and can not be replicated a second time!");
                ret = false;
                break;
              case 78:
                UDA_Utilities.reportInformation(dialogTitle, "The publication specified already has a hot" +
                    " backup subscription");
                ret = false;
                break;
              case 93:
                UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision."
                  + " Please resize your file.");
                ret = false;
                break;
              default:
                UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
            }
          }
          else {
            // Keeps the new file ID for the dictionary request below. It stays 0 if the reply's
            // first value does not parse.
            int FileID1 = 0;
            retData = new U2A_DynArray(db, rep.toString());
            if (mdFileItem != null){
              try {
                mdFileItem.FileID = Integer.parseInt(retData.extract(1, 1, 1).toString());
              } catch (Exception err5) {
                mdFileItem.FileID = 0;
              }
              // RepState becomes 2 after a successful subscribe and goes back to 0 only on
              // unsubscribe.
              mdFileItem.RepState = 2;
              mdFileItem.updatePartFileID();
              mdFileItem.System = txtPubSysname.getText();
              FileID1 = mdFileItem.FileID;
            } else {
              try {
                fileItem.FileID = Integer.parseInt(retData.extract(1, 1, 1).toString());
              } catch (Exception err6) {
                fileItem.FileID = 0;
              }
              fileItem.RepState = 2;
              fileItem.System = txtPubSysname.getText();
              FileID1 = fileItem.FileID;
            }


            // The dictionary is subscribed only after the file subscription succeeded, because its
            // request needs FileID1.
            if (ckbDictSubscribe.isSelected()) {

              // Same field layout as the file request, but field 4 is "D", field 7 carries the
              // file ID just returned and field 8 the dictionary name. With a file ID of 0, field
              // 7 is sent as "0".
              req = txtFilename.getText() + db.marks[1] + txtAccount.getText() + db.marks[1] +
              "" + db.marks[1] + "D" + db.marks[1] + (ckbHotStandby.isSelected() ? "1":"0") +
              db.marks[1] + MDName + db.marks[1] + String.valueOf(FileID1) + db.marks[1] +
              txtDictname.getText() + db.marks[1] + db.marks[1] + PubSystemID + db.marks[1] +
              String.valueOf(PubIDDict)+ db.marks[1] + txtPubFilename.getText() + db.marks[2] +
              txtPubAccount.getText() + db.marks[2] + txtPubDictname.getText() +
              db.marks[2] + txtPubDesc.getText();

              showStatus("Subscribing files...");

              rep =  new StringBuffer();
              retval = repRpcCall(192, req, rep);

              if (retval != 0) {
                switch (retval) {
                  case 0x35:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                      " is not valid to be replicated!");
                    ret = false;
                    break;
                  case 0x49:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                      " is a Type 1 or 19 file and can not be replicated!");
                    ret = false;
                    break;
                  case 0x4A:
                    // For SubType "M" this reply is not treated as a failure, so ret stays true.
                    if(!SubType.equals("M"))
                    {
                      UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                        " is already marked for replication and can not be replicated a second time!");
                      ret = false;
                    }
                    break;
                  case 93:
                    UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision."
                      + " Please resize your file.");
                    ret = false;
                    break;
                  default:
                    UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
                }
              }
              else {
                retData = new U2A_DynArray(db, rep.toString());
                if (mdFileItem != null) {
                  try {
                    mdFileItem.DictID = Integer.parseInt(retData.extract(1, 1, 1).toString());
                  } catch (Exception err5) {
                    mdFileItem.DictID = 0;
                  }
                  mdFileItem.RepStateDict = 2;
                  mdFileItem.updatePartDictID();
                } else {
                  try {
                    fileItem.DictID = Integer.parseInt(retData.extract(1, 1, 1).toString());
                  } catch (Exception err6) {
                    fileItem.DictID = 0;
                  }
                  fileItem.RepStateDict = 2;
                }
              }
            }
        }
        } 
        else { // Add subscription from SUBSCRIPTION screen
        
          // Add mode only updates the selected row of the subscription table and makes no RPC
          // call, so a row must be selected. Columns: 0 system ID, 1 file, 2 PubID, 3 dictionary,
          // 4 account, 5 system name, 6 hot standby, 7 description, 8 dictionary PubID, 9
          // publisher description.
          int selRowIndex = subscriptions.tblFiles.getSelectedRow();
          
          subscriptions.tblFiles.setValueAt(txtDesc.getText(), selRowIndex, 7);
          
          if (ckbFileSubscribe.isSelected()) {
            subscriptions.tblFiles.setValueAt(txtPubFilename.getText(), selRowIndex, 1);
            subscriptions.tblFiles.setValueAt(new Integer(PubID), selRowIndex, 2);
            subscriptions.tblFiles.setValueAt(new Integer(PubSystemID), selRowIndex, 0);
          } else {
            // An unchecked box clears its columns with "" and 0 rather than leaving the old
            // values.
            subscriptions.tblFiles.setValueAt("", selRowIndex, 1);
            subscriptions.tblFiles.setValueAt(new Integer(0), selRowIndex, 2);
            subscriptions.tblFiles.setValueAt(new Integer(0), selRowIndex, 0);
          }
          
          if (ckbDictSubscribe.isSelected()) {
            subscriptions.tblFiles.setValueAt(txtPubDictname.getText(), selRowIndex, 3);
            subscriptions.tblFiles.setValueAt(new Integer(PubIDDict), selRowIndex, 8);
          } else {
            subscriptions.tblFiles.setValueAt("", selRowIndex, 3);
            subscriptions.tblFiles.setValueAt(new Integer(0), selRowIndex, 8);
          }
          
          if (ckbFileSubscribe.isSelected() || ckbDictSubscribe.isSelected()) {
            subscriptions.tblFiles.setValueAt(txtPubAccount.getText(), selRowIndex, 4);
            subscriptions.tblFiles.setValueAt(txtPubSysname.getText(), selRowIndex, 5);
          } else {
            subscriptions.tblFiles.setValueAt("", selRowIndex, 4);
            subscriptions.tblFiles.setValueAt("", selRowIndex, 5);
          }
          
          if (ckbHotStandby.isSelected())
            subscriptions.tblFiles.setValueAt("Yes", selRowIndex, 6);
          else
            subscriptions.tblFiles.setValueAt("No", selRowIndex, 6);
          subscriptions.tblFiles.setValueAt(txtPubDesc.getText(), selRowIndex, 9);
        }
      }
      else { // Edit Mode
        int fid;
        
        // The dictionary is subscribed or unsubscribed only when its check box differs from the
        // state the form opened with.
        if (ckbDictSubscribe.isSelected() != OrgckbDict) {
          if (ckbDictSubscribe.isSelected()) {
            // Look up the publication ID of the dictionary on the publishing system
            PubIDDict = 0;
            rep = new StringBuffer();
            if ((retval = repRpcCall(0xCB, txtPubSysname.getText(), rep)) != 0) {
              System.out.println("Error : D");
              UDA_Utilities.reportError(dialogTitle, "Unable to get the list of published files");
            }
            else {
              retData = new U2A_DynArray(db, rep.toString());
              int rowCount = retData.dcount(db.marks[1]);
              for (int i = 1 ; i <= rowCount ; i++) {
                // A row matches only if it is a "D" entry (field 5) with the same publisher file
                // name (field 2) and account (field 3); its field 1 is taken as the dictionary
                // publication ID.
                if (retData.extract(i, 5, 1).toString().equals("D"))
                  if (retData.extract(i, 2, 1).toString().equals(txtPubFilename.getText()))
                    if (retData.extract(i, 3, 1).toString().equals(txtPubAccount.getText()))
                      try {
                        PubIDDict = Integer.parseInt(retData.extract(i, 1, 1).toString());
              // The break sits after the parse, so a row whose ID fails to parse is skipped and
              // the search goes on to the next matching row.
              break;
                      } catch (Exception err4) {}
              }
            }
            
            if (PubIDDict != 0){
              // The dictionary subscription points at the existing file subscription ID.
              fid = FileID;

              req = txtFilename.getText() + db.marks[1] + txtAccount.getText() + db.marks[1] +
              "" + db.marks[1] + "D" + db.marks[1] + (ckbHotStandby.isSelected() ? "1":"0") +
              db.marks[1] + MDName + db.marks[1] + String.valueOf(fid) + db.marks[1] +
              txtDictname.getText() + db.marks[1] + db.marks[1] + PubSystemID + db.marks[1] +
              String.valueOf(PubIDDict)+ db.marks[1] + txtPubFilename.getText() + db.marks[2] +
              txtPubAccount.getText() + db.marks[2] + txtPubDictname.getText() +
              db.marks[2] + txtPubDesc.getText();

              rep =  new StringBuffer();
              showStatus("Subscribing files...");

              retval = repRpcCall(192, req, rep);
              if (retval != 0) {
                switch (retval) {
                  case 0x35:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                      " is not valid to be replicated!");
                    ret = false;
                    break;
                  case 0x49:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                      " is a Type 1 or 19 file and can not be replicated!");
                    ret = false;
                    break;
                  case 0x4A:
                    if(!SubType.equals("M"))
                    {
                      UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                        " is already marked for replication and can not be replicated a second time!");
                      ret = false;
                    }
                    break;
                  case 93:
                    UDA_Utilities.reportInformation(dialogTitle, "This file is of a non supported revision."
                      + " Please resize your file.");
                    ret = false;
                    break;
                  default:
                    UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
                }
              }
              else {
                retData = new U2A_DynArray(db, rep.toString());
                if (mdFileItem != null) {
                  try {
                    mdFileItem.DictID = Integer.parseInt(retData.extract(1, 1, 1).toString());
                  } catch (Exception err5) {
                    mdFileItem.DictID = 0;
                  }
                  mdFileItem.RepStateDict = 2;
                  mdFileItem.updatePartDictID();
                } else {
                  try {
                    fileItem.DictID = Integer.parseInt(retData.extract(1, 1, 1).toString());
                  } catch (Exception err5) {
                    fileItem.DictID = 0;
                  }
                  fileItem.RepStateDict = 2;
                }
              }
            }
            else
            // The Dict was not even found on the Remote
            UDA_Utilities.reportError(dialogTitle, "Unable to subscribe the file");
          } 
          else {
            if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you wish to unsubscribe the dictionary for this file?")) {
              rep = new StringBuffer();
              // Unsubscribing is keyed by the stored DictID together with the local file name and
              // account.
              retval = repRpcCall(0xC1, String.valueOf(DictID) + db.marks[1] +
                      txtFilename.getText() + db.marks[1] + txtAccount.getText(), rep);
              if (retval != 0) {
                switch (retval) {
                  case 0x35:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                    " is not valid to be replicated!");
                    break;
                  case 0x49:
                    UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
              " is a Type 1 or 19 file and can not be replicated!");
                    break;
                  case 0x4A:
              if(!SubType.equals("M"))
              {
                UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + txtFilename.getText() + "'" +
                " is already marked for replication and can not be replicated a second time!");
                ret = false;
              }
                    break;
                  default:
                    UDA_Utilities.reportError(dialogTitle, "Unable to unsubscribe the file");
                }
              }
              else {
                if (mdFileItem != null) {
                  // On success the dictionary ID and state are cleared, so a later edit sees it as
                  // unsubscribed.
                  mdFileItem.DictID = 0;
                  mdFileItem.RepStateDict = 0;
                  mdFileItem.updatePartDictID();
                } else {
                  fileItem.DictID = 0;
                  fileItem.RepStateDict = 0;
                }
              }
            }
          }
        }
        // The description and hot standby flag are sent in every edit, even when the dictionary
        // step failed or did not run.
        showStatus("Updating subscription file details...");
        int retVal = repRpcCall(0xC4, String.valueOf(FileID) + db.marks[1] + txtDesc.getText() + db.marks[1] +
                (ckbHotStandby.isSelected() ? "1":"0"), null);
      if (retVal != 0)
      UDA_Utilities.reportError(dialogTitle, "Unable to change published file details");
      }
      // Clears the status line on every path, including failed calls.
      showStatus("");
    return ret;
    }
    
        
    /**
     * Subscribing is allowed when the file box is unchecked. Otherwise it needs a non-zero
     * publisher system ID and PubID, and also a non-zero PubIDDict when the dictionary box is
     * checked. Zero means the ID has not been resolved.
     */
    @Override
    protected void setButtonStatus() {
      boolean isFine = false;
      
      if (ckbFileSubscribe.isSelected()) {
        if (PubSystemID != 0) {
          if (PubID != 0) {
            if (ckbDictSubscribe.isSelected()) {
              if (PubIDDict != 0)
            isFine = true;
            }
            else
              isFine = true;
          }
        }
      }
      else
        isFine = true;
      
      btnSubscribe.setEnabled(isFine);
    }
  }
}
