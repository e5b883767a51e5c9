package com.ibm.u2.uniadmin;

import java.awt.Frame;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UVA_Replication extends U2A_ReplicationAdapter
{
  //
  // Internal class to the main module
  //
  class PubSubDetail extends JDialog
  {
    protected boolean bCreate;
    protected String dialogTitle;
    protected int dialogReturn;
    protected boolean dtChanged = false;

    public PubSubDetail(Frame owner, String title, boolean modal)
    {
      super(owner, title, modal);
      dialogTitle=title;
    }

    public int getValue()
    {
      return dialogReturn;
    }

    public boolean isChanged()
    {
      return(this.dtChanged);
    }
    
    protected void setButtonStatus()
    {

    }
    
    /**
     * Any insert, removal or attribute change in a watched document reruns setButtonStatus.
     * Subclasses decide what that does, and PublishForm's version does nothing.
     */
    class myDocumentListener implements DocumentListener
    {
      public void changedUpdate(DocumentEvent evt){setStatus(evt);}
      public void insertUpdate(DocumentEvent evt){setStatus(evt);}
      public void removeUpdate(DocumentEvent evt){setStatus(evt);}
      private void setStatus(DocumentEvent evt)
      {
        setButtonStatus();
      }
    }
  }


  //
  // Publish dialog
  //

  class PublishForm extends PubSubDetail
  {
    private U2A_TextField txtFilename;
    private U2A_TextField txtDictname;
    private U2A_TextField txtAccount;

    private U2A_TextField txtDesc;
    private JCheckBox ckbFilePublish ;
    private JCheckBox ckbDictPublish;
    private UDA_TablePanel tblSystem;
    
    private boolean fromMainScreen;

    private PublicationForm publications;
    UVA_MDFileRep mdFileItem;
    UVA_FileRep   fileItem;
    private int FileID;
    private int DictID;
    private String MDName;
    private String PubType;
    private boolean OrgckbDict;

    @SuppressWarnings("unchecked")
    private String getSystemsArray()
    {
      StringBuffer data=new StringBuffer();
      PubSys p;
      for(int i=0;(p = (PubSys) tblSystem.getData(i))!=null;i++)
        if(i==0)
          data.append(p.sysname);
        else
          data.append(db.marks[2]).append(p.sysname);
      return(data.toString());
    }
    private void loadSystemsArray(String systems)
    {
      int n;
      String list;
      U2A_DynArray array;
      PubSys p;
      // The list arrives split by marks[2]. Turning those into marks[1] lets dcount and extract(i)
      // treat each system as its own field, so loadSystemsArray reverses getSystemsArray.
      String temp = UDA_Utilities.convert(systems, db.marks[2].charValue(), db.marks[1].charValue() );
      array = new U2A_DynArray(db, temp);
      n = array.dcount(db.marks[1]);
      Vector<PubSys> v = new Vector<PubSys>();
      for (int i = 1; i <= n; i++) 
      {
        list = array.extract(i).toString();
        p = new PubSys(list);
        v.addElement(p);
      }
      // Replaces the table contents rather than appending to them.
      tblSystem.resetData(v);
    }
    /**
     * Creates or edits a publication and returns false only for the rejections reported as
     * information (codes 53, 73, 74, 93). Other nonzero replies show an error but leave the result
     * true.
     */
    private boolean do_Publish()
    {
      boolean successful=true;

      if (bCreate) {
        String systems = this.getSystemsArray();
        if (fromMainScreen) {
          // Seven fields split by marks[1]: file, account, description, type, systems, dictionary
          // flag, MD name. The flag is "1" only when the box is ticked and the type is "LF".
          String linesIn = this.txtFilename.getText() + db.marks[1] +
                         this.txtAccount.getText() + db.marks[1] +
                         this.txtDesc.getText() + db.marks[1] +
                         PubType + db.marks[1] +
                         systems + db.marks[1] +
                         ((this.ckbDictPublish.isSelected()&&PubType.equals("LF"))?("1"):("0")) + db.marks[1] + MDName;
          StringBuffer linesOut = new StringBuffer();
          int lrpc = repRpcCall(187, linesIn, linesOut);
          if (lrpc==0)
          {
            // The new ID is taken from the first value of the first field of the reply.
            U2A_DynArray out = new U2A_DynArray(db, linesOut.toString());
            // Store the ID of the published file
            if (mdFileItem != null) {
              try {
                // A reply whose first value is not an integer stores ID 0 rather than failing the
                // publish. The file is still marked as replicated (RepState 1).
                mdFileItem.FileID = Integer.parseInt(out.extract(1,1,1).toString());
              } catch (Exception e) {
                mdFileItem.FileID=0;
              }
              mdFileItem.RepState = 1;
              // Called after FileID is set, so it sees the new ID. The dictionary branches
              // likewise call updatePartDictID after setting DictID.
              mdFileItem.updatePartFileID();
            } else {
              try {
                fileItem.FileID = Integer.parseInt(out.extract(1,1,1).toString());
              } catch (Exception e) {
                fileItem.FileID=0;
              }
              fileItem.RepState = 1;
            }
            // For non-LF types the dictionary needs a second 187 call after the file call, because
            // field 6 of that call carries the file ID from the first reply. For LF the dictionary
            // goes as the "1" flag inside the single file call instead.
            if ((this.ckbDictPublish.isSelected())&&!PubType.equals("LF")) {
              // Publish the dictionary
              linesIn = this.txtFilename.getText() + db.marks[1] +
                        this.txtAccount.getText() + db.marks[1] +
                        "" + db.marks[1] +
                        "D" + db.marks[1] +
                        systems + db.marks[1] +
                        out.extract(1,1,1).toString() + db.marks[1] + MDName +
                        db.marks[1] + this.txtDictname.getText();
              linesOut = new StringBuffer();
              lrpc = repRpcCall(187, linesIn, linesOut);
              if (lrpc==0)
              {
                out  = new U2A_DynArray(db, linesOut.toString());
                if (mdFileItem != null) {
                  try {
                  mdFileItem.DictID = Integer.parseInt(out.extract(1,1,1).toString());
                  } catch (Exception e) {
                    mdFileItem.DictID = 0;
                  }
                  mdFileItem.RepStateDict = 1;
                  mdFileItem.updatePartDictID();
                } else {
                  try {
                    fileItem.DictID = Integer.parseInt(out.extract(1,1,1).toString());
                  } catch (Exception e) {
                    fileItem.DictID = 0;
                  }
                  fileItem.RepStateDict = 1;
                }
              }
              else if(lrpc==53)
              {
                UDA_Utilities.reportInformation(
                  lsLabel,
                  "The Dict of '"+this.txtFilename.getText()+"'"+" is not valid to be replicated!");
                successful=false;
              }
              else if(lrpc==73)
              {
                UDA_Utilities.reportInformation(
                  lsLabel,
                  "The Dict of '"+this.txtFilename.getText()+"'"+" is a Type 1 or 19 file and can not be replicated!");
                successful=false;
              }
              else if(lrpc==74)
              {
                // For type "M", code 74 on the dictionary is accepted silently and the result
                // stays successful.
                if(!PubType.equals("M"))
                {
                  UDA_Utilities.reportInformation(
                    lsLabel,
                    "The Dict of '"+this.txtFilename.getText()+"'"+" is already marked for replication and can not be replicated a second time!");
                  successful=false;
                }
              }
              else if(lrpc==93)
              {
                UDA_Utilities.reportInformation(
                  lsLabel,
                  "This file is of a non supported revision. Please resize your file.");
                successful=false;
              }
              else
              {
                UDA_Utilities.reportError(
                  lsLabel,
                  "Unable to publish the file");
              }
            }
          }
          else if(lrpc==53)
          {
            UDA_Utilities.reportInformation(
              lsLabel,
              "'"+this.txtFilename.getText()+"'"+" is not valid to be replicated!");
            successful=false;
          }
          else if(lrpc==73)
          {
            UDA_Utilities.reportInformation(
              lsLabel,
              "'"+this.txtFilename.getText()+"'"+" is a Type 1 or 19 file and can not be replicated!");
            successful=false;
          }
          else if(lrpc==74)
          {
            UDA_Utilities.reportInformation(
              lsLabel,
              "'"+this.txtFilename.getText()+"'"+" is already marked for replication and can not be replicated a second time!");
            successful=false;
          }
          else if(lrpc==93)
          {
            UDA_Utilities.reportInformation(
              lsLabel,
              "This file is of a non supported revision. Please resize your file.");
            successful=false;
          }
          else
          {
            UDA_Utilities.reportError(
              lsLabel,
              "Unable to publish the file");
          }
        } else {
          // When not opened from the main screen, nothing is sent to the server. Only the selected
          // row of the publication table is updated: description in column 2, file and dictionary
          // flags in 3 and 4, systems in 7.
          int row = publications.tblFiles.getSelectedRow();
          publications.tblFiles.setValueAt(this.txtDesc.getText(), row, 2);
          if (this.ckbFilePublish.isSelected())
            publications.tblFiles.setValueAt("Yes", row, 3);
          else
            publications.tblFiles.setValueAt("No", row, 3);
          if (this.ckbDictPublish.isSelected())
            publications.tblFiles.setValueAt("Yes", row, 4);
          else
            publications.tblFiles.setValueAt("No", row, 4);
          publications.tblFiles.setValueAt(systems, row, 7);
        }
      } else {
        // Change an existing publication. There are two main things that can be changed.
        // 1. The dictionary state, i.e. it can go from published to
        //    not published from the system or vice-versa
        // 2. The publication details, i.e. the description and name of target systems
        String systems = this.getSystemsArray();
        // First do the dictionary state
        if (this.ckbDictPublish.isSelected() != OrgckbDict) {
          // Change the state of the dictionary. 'On' to 'Off' or vice-versa
          String linesIn;
          StringBuffer linesOut;
          int lrpc;
          if (this.ckbDictPublish.isSelected()) {
            // Publish the dictionary
            linesIn = this.txtFilename.getText() + db.marks[1] +
                    this.txtAccount.getText() + db.marks[1] +
                    this.txtDesc.getText() + db.marks[1] +
                    "D" + db.marks[1] +
                    systems + db.marks[1] +
                    String.valueOf(FileID) + db.marks[1] + MDName +
                    db.marks[1] + this.txtDictname.getText();
            linesOut = new StringBuffer();
            lrpc = repRpcCall(187, linesIn, linesOut);
            if (lrpc==0)
            {
              U2A_DynArray out = new U2A_DynArray(db, linesOut.toString());
              if (mdFileItem != null) {
                try {
                  mdFileItem.DictID = Integer.parseInt(out.extract(1,1,1).toString());
                } catch (Exception e) {
                  mdFileItem.DictID = 0;
                }
                mdFileItem.RepStateDict = 1;
                mdFileItem.updatePartDictID();
              } else {
                try {
                  fileItem.DictID = Integer.parseInt(out.extract(1,1,1).toString());
                } catch (Exception e) {
                  fileItem.DictID = 0;
                }
                fileItem.RepStateDict = 1;
              }
            }
            else if(lrpc==53)
            {
              UDA_Utilities.reportInformation(
                lsLabel,
                "The Dict of '"+this.txtFilename.getText()+"'"+" is not valid to be replicated!");
              successful=false;
            }
            else if(lrpc==73)
            {
              UDA_Utilities.reportInformation(
                lsLabel,
                "The Dict of '"+this.txtFilename.getText()+"'"+" is a Type 1 or 19 file and can not be replicated!");
              successful=false;
            }
            else if(lrpc==74)
            {
              if(!PubType.equals("M"))
              {
                UDA_Utilities.reportInformation(
                  lsLabel,
                  "The Dict of '"+this.txtFilename.getText()+"'"+" is already marked for replication and can not be replicated a second time!");
                successful=false;
              }
            }
            else if(lrpc==93)
            {
              UDA_Utilities.reportInformation(
                lsLabel,
                "This file is of a non supported revision. Please resize your file.");
              successful=false;
            }
            else
            {
              UDA_Utilities.reportError(
                lsLabel,
                "Unable to publish the file");
            }
          } else {
            // Unpublish the dictionary
            if(UDA_Utilities.askDialog(lsLabel, "Are you sure you wish to unpublish the dictionary for this file?"))
            {
              // Unpublish takes the dictionary ID first, then file and account. It needs no reply,
              // so no output buffer is passed.
              linesIn = String.valueOf(DictID) + db.marks[1] + this.txtFilename.getText()
                  + db.marks[1] + this.txtAccount.getText();
              lrpc = repRpcCall(188, linesIn, null);
              if (lrpc!=0)
              {
                if(lrpc==53)
                {
                  UDA_Utilities.reportInformation(
                    lsLabel,
                    "The Dict of '"+this.txtFilename.getText()+"'"+" is not valid to be replicated!");
                }
                else if(lrpc==73)
                {
                  UDA_Utilities.reportInformation(
                    lsLabel,
                    "The Dict of '"+this.txtFilename.getText()+"'"+" is a Type 1 or 19 file and can not be replicated!");
                }
                else if(lrpc==74)
                {
                  if(!PubType.equals("M"))
                  {
                    UDA_Utilities.reportInformation(
                      lsLabel,
                      "The Dict of '"+this.txtFilename.getText()+"'"+" is already marked for replication and can not be replicated a second time!");
                    successful=false;
                  }
                }
                else
                {
                  UDA_Utilities.reportError(
                    lsLabel,
                    "Unable to unpublish the file");
                }
              } else {
                // Only a successful unpublish clears the dictionary ID and state. On failure the
                // item keeps its old values.
                if (mdFileItem != null) {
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
        // Then do any changes in the title or the target record
        String linesIn =
          String.valueOf(this.FileID) + db.marks[1] +
          this.txtDesc.getText() + db.marks[1] +
          systems;
        int lrpc = repRpcCall(191, linesIn, null);
        if (lrpc != 0) {
          UDA_Utilities.reportError(lsLabel, "Unable to change published file details");
        }
        // Also need to change the dictionary if it was published
        if (this.DictID > 0) {
          if (this.ckbDictPublish.isSelected()) {
            linesIn =
              String.valueOf(this.DictID) + db.marks[1] +
              "" + db.marks[1] +
              systems;
            lrpc = repRpcCall(191, linesIn, null);
            if (lrpc != 0) {
              UDA_Utilities.reportError(lsLabel, "Unable to change published file details");
            }
          }
        }
      }

      return successful;
    }

    protected void setButtonStatus()
    {

    }

    @SuppressWarnings("serial")
    class PubSys extends UDA_AbsData
    {
      public String sysname;

      PubSys(String system)
      {
        sysname = system;
      }
      /**
       * Any column other than 0 yields null.
       */
      public Object elementAt(int column)
      {
        switch (column)
        {
          case 0:
            return(sysname);
        }
        return(null);
      }
      public void setElementAt(int column, Object value)
      {

      }
    }
    @SuppressWarnings("serial")
    class PubSubfile extends UDA_AbsData
    {
      public String key1;
      public String key2;
      public String file;
      public String acc;
      public String type;
      public String sys;

      PubSubfile(String key1, String item, String file, String acc, String type, String sys)
      {
        this.key1 = key1;
        this.key2 = key1;
        this.file = file;
        this.acc = acc;
        this.type = type;
        this.sys = sys;
      }
      /**
       * Columns 0 to 3 map to file, account, type and system, and any other column yields null.
       */
      public Object elementAt(int column)
      {
        switch (column)
        {
          case 0:
            return(file);
          case 1:
            return(acc);
          case 2:
            return(type);
          case 3:
            return(sys);
        }
        return(null);
      }
      public void setElementAt(int column, Object value)
      {

      }
    }
  }

}
