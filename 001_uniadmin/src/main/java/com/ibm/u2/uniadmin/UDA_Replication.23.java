package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter
{
  class PubSubDetail extends JDialog
  {
    protected boolean bCreate;
    protected String dialogTitle;
    protected int dialogReturn;
    protected boolean dtChanged = false; // default: not change

    public PubSubDetail(Frame f, String msg, boolean bCreate)
    {
      // The third JDialog argument is the modal flag, so bCreate decides whether the dialog blocks
      // its owner.
      super(f, msg, bCreate);
      this.dialogTitle = msg;
    }

    // Result code of the dialog
    public int getValue()
    {
      return dialogReturn;
    }

    public boolean isChanged() 
    {
      return dtChanged;
    }

    /**
     * Empty hook; subclasses override it to enable or disable buttons. myDocumentListener calls it
     * on every insert, remove or attribute change.
     */
    protected void setButtonStatus() {}

    class myDocumentListener implements DocumentListener
    {
      public void changedUpdate(DocumentEvent e) {setStatus(e);}
      public void insertUpdate(DocumentEvent e) {setStatus(e);}
      public void removeUpdate(DocumentEvent e) {setStatus(e);}

      private void setStatus(DocumentEvent e)
      {
        setButtonStatus();
      }
    }
  }

  class UnsubscribeForm extends PubSubDetail implements Runnable {
    private JLabel lbAccount;
    private JLabel lbFile;
    private JLabel txtAccount;
    private JLabel txtFile;
    private JProgressBar pbUnsub;
    private Vector items;

    private ProgressThread pbThread;

    public UnsubscribeForm(Frame f, String msg, Vector vData)
    {
      super(f, msg, true);
      // The caller's Vector is kept, not copied; each index is read once by the unsubscribe loop.
      items = vData;

      lbAccount = new JLabel("Account: ");
      lbFile = new JLabel("File: ");
      txtAccount = new JLabel();
      txtFile = new JLabel();

      Dimension d = txtFile.getSize();
      // A fixed width of 200 keeps the dialog from resizing as file names of different length are
      // shown.
      txtFile.setPreferredSize(new Dimension(200, d.height));

      // Left panel: label
      JPanel panelL = new JPanel(new BorderLayout());
      JPanel panel1L = new JPanel(new GridLayout(0, 1, 0, 4));
      JPanel panel1R = new JPanel(new GridLayout(0, 1, 0, 4));

      panel1L.add(lbAccount);
      panel1L.add(lbFile);
      panel1R.add(txtAccount);
      panel1R.add(txtFile);
      panelL.add(panel1L, BorderLayout.WEST);
      panelL.add(panel1R, BorderLayout.CENTER);

      // Right panel: progress bar as a file counter
      pbUnsub = new JProgressBar(0, items.size());
      pbUnsub.setStringPainted(true);

      // left and right panel
      JPanel panelLR = new JPanel(new BorderLayout());
      panelLR.add(panelL, BorderLayout.NORTH);
      panelLR.add(pbUnsub, BorderLayout.SOUTH);
      panelLR.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      getContentPane().add(panelLR);

      // Both threads start while the dialog is still being built. Labels and the bar are updated
      // from these threads, not from the event thread.
      pbThread = new ProgressThread();
      pbThread.start();
      Thread t = new Thread(this);
      t.start();  // run() is called in this thread
    }

    public void run()
    {
      // The dialog is modal, so this worker thread is what closes it: dispose() runs only after
      // every item has been tried, whatever each call returned.
      do_Unsubcribe();	// call repRpcCall
      this.dispose();
    }

    public void do_Unsubcribe()
    {
      // Check ids and unsubscribe
      Object oRep = null;
      int fileid = 0, dictid = 0;
      int rc = 0;

      String rpcData = null, acctName = null, fileName = null;
      boolean dok = false;
      for(int i=0; i<items.size(); i++)
      {
        UVA_MDFileRep mdfRep = null;
        UVA_FileRep fRep = null;
        oRep = items.elementAt(i);
        if(oRep instanceof UVA_MDFileRep)
        {
          mdfRep = (UVA_MDFileRep)oRep;
          // The account name is taken from the first item only and reused in the request for every
          // later item, so the items are expected to share one account.
          if(acctName == null) 
            acctName = mdfRep.parent.name;
          fileid = mdfRep.FileID;
          dictid = mdfRep.DictID;
          fileName = mdfRep.name;
        }
        else	// UVA_FileRep
        {
          fRep = (UVA_FileRep)oRep;
          // A file whose parent is a UVA_MDFileRep is one level deeper, so its account is the
          // grandparent. Any item that is not a UVA_MDFileRep is cast to UVA_FileRep, and any
          // other type throws here.
          if(fRep.parent instanceof UVA_MDFileRep)
          {
            UVA_MDFileRep parentRep = (UVA_MDFileRep)fRep.parent;
            txtAccount.setText(parentRep.parent.name);
            if(acctName == null) 
              acctName = parentRep.parent.name;
          }
          else
          {
            txtAccount.setText(fRep.parent.name);
            if(acctName == null) 
              acctName = fRep.parent.name;
          }
          fileid = fRep.FileID;
          dictid = fRep.DictID;
          fileName = fRep.name; 
        }

        // Shows the account and file being processed before the slow server calls run.
        pbThread.setContent(acctName, fileName);
        dok = true;

        // Order matters: the dictionary is unsubscribed first. If that call fails, dok is cleared
        // and the data file is left subscribed. Items with no dictionary (dictid 0) go straight to
        // the data file.
        if(dictid > 0)
        {
          // The request is id, field mark, file name, field mark, account, e.g. "12" + mark +
          // "CUSTOMERS" + mark + "DEMO". It is the same shape for the dictionary and the data
          // file; only the id differs.
          rpcData = String.valueOf(dictid) + db.marks[1] + fileName + db.marks[1] + acctName;
          rc = repRpcCall(193, rpcData, null);
          if(rc != 0) 
          {
            switch(rc)
            {
              case 75:	// not mark for subscription
                UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + fileName + "'" + " is not marked for subscription!"); 
                break;
              case 73:	// type 1/19
                UDA_Utilities.reportInformation(dialogTitle, " is a Type 1 or 19 file and can not be replicated!"); 
                break;
              case 53: 
                UDA_Utilities.reportInformation(dialogTitle, " is not valid to be replicated!");
                break;
              default:
                UDA_Utilities.reportError(dialogTitle, "Unable to unsubscribe the file");
                break;
            }
            dok = false;
          } 
          else
          {
            // Only after the server accepts the request are the local id and state zeroed, so the
            // tree matches the server. A multi-part file also passes the change on through
            // updatePartDictID.
            if(mdfRep != null)
            {
              mdfRep.DictID = 0;
              mdfRep.RepStateDict = 0;
              mdfRep.updatePartDictID();
            }
            else
            {
              fRep.DictID	= 0;
              fRep.RepStateDict = 0;
            }
          }
        }

        if(dok && fileid > 0)
        {
          rpcData = String.valueOf(fileid) + db.marks[1] + fileName + db.marks[1] + acctName;
          rc = repRpcCall(193, rpcData, null);
          if(rc != 0) 
          {
            switch(rc)
            {
              case 75:
                UDA_Utilities.reportInformation(dialogTitle, "'" + fileName + "'" + " is not marked for subscription!"); 
                break;
              case 73:
                UDA_Utilities.reportInformation(dialogTitle, " is a Type 1 or 19 file and can not be replicated!"); 
                break;
              case 53:
                UDA_Utilities.reportInformation(dialogTitle, " is not valid to be replicated!");
                break;
              default:
                UDA_Utilities.reportError(dialogTitle, "Unable to unsubscribe the file");
                break;
            }
          } 
          else
          {
            if(mdfRep != null)
            {
              mdfRep.FileID	= 0;
              mdfRep.RepState = 0;
              mdfRep.updatePartFileID();
            }
            else
            {
              fRep.FileID	= 0;
              fRep.RepState = 0;
            }
          }
        }

        pbThread.increment(1);	// increase by 1
      }    
    }

    class ProgressThread extends Thread
    {
      private int value;
      private int incr;

      public ProgressThread()
      {
        value = pbUnsub.getMinimum();
      }
      
      public void run()
      {
        // The loop ends once value reaches the bar maximum, which is items.size(). It wakes once
        // per increment() call, so it finishes after one increment per item. With no items the
        // maximum is 0 and the loop never runs.
        while(value < pbUnsub.getMaximum())
        {
          try
          {
            synchronized(this)
            {
              this.wait();
            }
          }
          catch(Exception e){
          }

          value += incr;

          pbUnsub.setValue(value);
        }
      } 

      public synchronized void setContent(String acct, String fName)
      {
        txtFile.setText(fName);
        txtAccount.setText(acct);
      }
      
      /**
       * incr is stored, not added up. Each wake-up adds the last stored step once.
       */
      public synchronized void increment(int inc)
      {
        incr = inc;
        this.notify(); // wake up the progress loop
      }
    }
  }

  class SubscribeConfig extends PubSubDetail
  {
    private JLabel lbLogDir;
    private PathBrowser txtLogDir;
    private JLabel lbSubInfo;
    private JLabel lbVerbosity;
    private UDA_Spinner spVerbosity;
    private JButton btnExamineSub;
    private JButton btnClearSub;
    private JLabel lbPubInfo;
    private JLabel lbPubInfo2;
    private JComboBox cboSystems;
    private JButton btnExaminePub;
    private JButton btnClearPub;
    private JCheckBox ckbBootStart;
    private JButton btnOK;
    private JButton btnCancel;
    private JButton btnHelp;

    public SubscribeConfig(Frame f, String msg)
    {
      // Not modal: the constructor returns before the user acts, and the config is fetched from
      // the server here, before the dialog is shown.
      super(f, msg, false);
      
      getContentPane().add(setupPane());
      LoadSubscribeConfig();
    }

    private JPanel setupPane()
    {
      final int INSET = 4;

      //Top Panel: Log dir
      lbLogDir = new JLabel("Info Directory ");
      txtLogDir = new PathBrowser(20, db, "", 1);

      JPanel panelLogDir = new JPanel(new BorderLayout());
      panelLogDir.add(lbLogDir, BorderLayout.WEST);
      panelLogDir.add(txtLogDir, BorderLayout.CENTER);

      lbSubInfo = new JLabel("Subscribing Information File ");
      lbVerbosity = new JLabel("Verbosity Level ");
      // Verbosity is limited to 0 through 9.
      spVerbosity = new UDA_Spinner(0,2,0,9,false);

      JPanel panelSubInfo = new JPanel(new BorderLayout());
      // The verbosity label sits on the left edge and the spinner on the right edge of its own
      // panel.
      panelSubInfo.add(lbVerbosity, BorderLayout.WEST);	// this is just to align
      panelSubInfo.add(spVerbosity, BorderLayout.EAST);

      JPanel panelSubInfo2 = new JPanel(new BorderLayout()); // this is just to align
      panelSubInfo2.add(panelSubInfo, BorderLayout.WEST);

      btnExamineSub = new JButton("Examine...");
      btnExamineSub.setActionCommand("Examine");
      btnExamineSub.setToolTipText("Examine the log file");
      btnClearSub = new JButton("Clear");
      btnClearSub.setToolTipText("Clear the info file");

      // Dispatch is by action command. The Examine button sets "Examine" explicitly, but Clear
      // relies on its label as the default command, so renaming the Clear button stops it working.
      ActionListener al = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          String command = e.getActionCommand();

          if(command.equals("Examine")) do_ExamineSub();
          else if(command.equals("Clear")) do_ClearSub();
        }
      };

      btnExamineSub.addActionListener(al);
      btnClearSub.addActionListener(al);

      JPanel panelSubInfoF = new JPanel(new GridLayout(0, 1, 0, INSET));
      JPanel panelSubDetails = new JPanel(new GridLayout(0, 1, 0, INSET));
      panelSubInfoF.add(lbSubInfo);
      panelSubInfoF.add(panelSubInfo2);
      panelSubDetails.add(btnExamineSub);
      panelSubDetails.add(btnClearSub);

      JPanel panelSub = new JPanel(new BorderLayout());
      panelSub.add(panelSubInfoF, BorderLayout.WEST);
      panelSub.add(panelSubDetails, BorderLayout.EAST);

      lbPubInfo = new JLabel("Publisher/Subscriber ");
      lbPubInfo2 = new JLabel("information files ");

      JPanel panelPubInfoL = new JPanel(new GridLayout(0, 1, 0, -1));
      panelPubInfoL.add(lbPubInfo);
      panelPubInfoL.add(lbPubInfo2);

      cboSystems = new JComboBox();
      JPanel panelPubInfoR = new JPanel(new BorderLayout());
      panelPubInfoR.add(cboSystems, BorderLayout.NORTH);

      JPanel panelPubList = new JPanel(new BorderLayout());
      panelPubList.add(panelPubInfoL, BorderLayout.WEST);
      panelPubList.add(panelPubInfoR, BorderLayout.CENTER);

      JPanel panelPubInfo = new JPanel(new BorderLayout());
      panelPubInfo.add(panelPubList, BorderLayout.NORTH);

      btnExaminePub = new JButton("Examine...");
      btnExaminePub.setActionCommand("Examine");
      btnExaminePub.setToolTipText("Examine the log file");
      btnClearPub = new JButton("Clear");
      btnClearPub.setToolTipText("Clear the info file");

      ActionListener al2 = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          String command = e.getActionCommand();

          if(command.equals("Examine")) do_ExaminePub();
          else if(command.equals("Clear")) do_ClearPub();
        }
      };

      btnExaminePub.addActionListener(al2);
      btnClearPub.addActionListener(al2);

      JPanel panelPubInfoF = new JPanel(new GridLayout(0, 1, 0, INSET));
      JPanel panelPubDetails = new JPanel(new GridLayout(0, 1, 0, INSET));
      panelPubInfoF.add(panelPubInfo);
      panelPubDetails.add(btnExaminePub);
      panelPubDetails.add(btnClearPub);
      panelPubDetails.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

      JPanel panelPub = new JPanel(new BorderLayout());
      panelPub.add(panelPubInfoF, BorderLayout.CENTER);
      panelPub.add(panelPubDetails, BorderLayout.EAST);

      JPanel panelInfoField = new JPanel(new GridLayout(0, 1, 0, INSET));	// this is just for the border and title
      panelInfoField.add(panelSub);
      panelInfoField.add(panelPub);

      TitledBorder tb = new TitledBorder(null, "Info Files", TitledBorder.LEFT, TitledBorder.TOP);
      EmptyBorder eb = new EmptyBorder(0, 5, 5, 5);
      panelInfoField.setBorder(new CompoundBorder(tb, eb));

      //Bottom Panel:
      ckbBootStart = new JCheckBox("Start the publishing service at boot time");

      JPanel panelInfo = new JPanel(new BorderLayout());
      panelInfo.add(panelLogDir, BorderLayout.NORTH);
      panelInfo.add(panelInfoField, BorderLayout.SOUTH);

      JPanel panelActionL = new JPanel(new GridLayout(0, 1, 0, INSET));
      btnOK = new JButton("OK");
      btnOK.setToolTipText("Apply changes and exit");
      btnCancel = new JButton("Cancel");
      btnCancel.setToolTipText("Exit without applying changes");
      btnHelp = new JButton("Help");

      panelActionL.add(btnOK);
      panelActionL.add(btnCancel);
      panelActionL.add(btnHelp);

      JPanel panelAction = new JPanel(new BorderLayout());
      panelAction.add(panelActionL, BorderLayout.NORTH);
      panelAction.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

      JPanel panelConfig = new JPanel(new BorderLayout());
      panelConfig.add(panelInfo, BorderLayout.NORTH);
      panelConfig.add(ckbBootStart, BorderLayout.SOUTH);

      JPanel panelConfigAction = new JPanel(new BorderLayout());
      panelConfigAction.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      panelConfigAction.add(panelConfig, BorderLayout.CENTER);
      panelConfigAction.add(panelAction, BorderLayout.EAST);	// right most

      // This is the listener for the log dir
      ActionListener alLogDir = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Press Enter
          if(btnOK.isEnabled())
            btnOK.doClick();
        }
      };

      txtLogDir.addActionListener(alLogDir);

      addWindowListener(new WindowAdapter() 
      {
        public void windowClosing(WindowEvent e) 
        {
          setVisible(false);
          // Return codes read by getValue: -1 window closed, 0 saved with OK, 2 cancelled.
          dialogReturn = -1;
        }

        public void WindowOpened(WindowEvent e)
        {
          btnOK.requestFocus(); // set focus to ok button
        }
      });

      btnOK.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The dialog stays open when saving fails, so the user can correct the values and retry.
          if(do_OK()) // save data successful
          {
            setVisible(false);
            dialogReturn = 0;
          }
        }
      });

      btnCancel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          setVisible(false);
          dialogReturn = 2;
        }
      });

      btnHelp.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          db.showHelpTopic("Subscription Config Dialog Box");
        }
      });

      return panelConfigAction;
    }

    void LoadSubscribeConfig()
    {
      // to get config
      StringBuffer rpcData = new StringBuffer();
      int rc = 0;
      showStatus("Getting config information...");
      rc = repRpcCall(182, "", rpcData);
      if(rc != 0)
        UDA_Utilities.reportError(lsLabel, "Unable to get the config information");
      else
      {
        String strRpcData = rpcData.toString();
        U2A_DynArray da = new U2A_DynArray(db, strRpcData);
        // Reply layout: field 5 is the info directory, 6 the boot-start flag (non-zero means on),
        // 7 the verbosity level.
        txtLogDir.setText(da.extract(5).toString());
        try
        {
          String bootstart = da.extract(6).toString();
          if(Integer.parseInt(bootstart) != 0)
            ckbBootStart.setSelected(true);
        }
        catch(Exception ex) {}	// keep the default (not selected)

        try
        {
          spVerbosity.setValue(Integer.parseInt(da.extract(7).toString()));
        }
        catch(Exception ex) {}
      }

      // Get nodes
      showStatus("Getting system information...");
      // The buffer is reused, so it is emptied first and the system reply is not mixed with the
      // config reply.
      rpcData.delete(0, rpcData.length());
      rc = repRpcCall(202, "", rpcData);
      if(rc != 0)
        UDA_Utilities.reportError(lsLabel, "Unable to get the system information");
      else
      {
        String strRpcData = rpcData.toString();
        U2A_DynArray da = new U2A_DynArray(db, strRpcData);
        String str = da.extract(2).toString();
        // The system list comes as values inside field 2. Turning those marks into field marks
        // lets the list be parsed again and read one field per entry.
        str = UDA_Utilities.convert(str, db.marks[2].charValue(), db.marks[1].charValue()); // replace F2 to F1
        cboSystems.removeAllItems();
        da = new U2A_DynArray(db, str);
        int max = da.count();
        for(int i=1; i<=max+1; i++)
          cboSystems.addItem(da.extract(i).toString());
      }
      showStatus("");
    }

    private void do_ClearSub()
    {
      if(UDA_Utilities.askDialog(this.dialogTitle, "Clear replication info file?"))
      {
        showStatus("Clearing the publishing info file...");
        String rpcData = "2" + db.marks[1] + txtLogDir.getText().trim();
        int rc = repRpcCall(186, rpcData, null);
        if(rc != 0)
          UDA_Utilities.reportError(this.dialogTitle, "Unable to clear this information file");
      }
    } 

    private void do_ExamineSub()
    {
      showStatus("Getting the log...");
      String rpcData = "2" + db.marks[1] + txtLogDir.getText().trim();
      StringBuffer sb = new StringBuffer();
      int rc = repRpcCall(185, rpcData, sb);
      // Only 0 and 68 return log text; any other code, or an empty reply, is shown as an empty
      // log.
      if(!(rc == 0 || rc == 68) || sb.length() <= 0)
        UDA_Utilities.reportInformation(this.dialogTitle, "Log file is empty");
      else
      {
        // 68 still carries data, trimmed to the tail of the file, so the contents are shown after
        // the warning.
        if(rc == 68) // more than max
         UDA_Utilities.reportInformation(this.dialogTitle, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");

        PubInfoFileForm pifForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel, sb.toString());
        pifForm.pack();
        pifForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pifForm.setVisible(true);
      }
    }

    private void do_ClearPub()
    {
      if(UDA_Utilities.askDialog(this.dialogTitle, "Clear replication info file?"))
      {
        showStatus("Clearing the publishing info file...");
        String selSystem = (String) cboSystems.getSelectedItem();
        // The publisher/subscriber file is named from the chosen system plus ".info" inside the
        // info directory; code "3" selects this kind. The subscriber file uses "2" and needs only
        // the directory.
        String rpcData = "3" + db.marks[1] + txtLogDir.getText().trim() + db.marks[1] + selSystem + ".info";
        int rc = repRpcCall(186, rpcData, null);
        if(rc != 0)
          UDA_Utilities.reportError(this.dialogTitle, "Unable to clear this information file");
        showStatus("");
      }
    }

    private void do_ExaminePub()
    {
      String selSystem = (String) cboSystems.getSelectedItem();
      String rpcData = "3" + db.marks[1] + txtLogDir.getText().trim() + db.marks[1] + selSystem + ".info";

      showStatus("Getting the log...");
      StringBuffer sb = new StringBuffer();
      int rc = repRpcCall(185, rpcData, sb);
      if(!(rc == 0 || rc == 68) || sb.length() <= 0)
        UDA_Utilities.reportInformation(this.dialogTitle, "Log file is empty");
      else
      {
        if(rc == 68) // more than max
         UDA_Utilities.reportInformation(this.dialogTitle, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");

        PubInfoFileForm pifForm = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel, sb.toString());
        pifForm.pack();
        pifForm.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pifForm.setVisible(true);
      }
      showStatus("");
    }

    private boolean do_OK()
    {
      // Save the config information
      StringBuffer sbRpcData = new StringBuffer();
      // "SUB" takes the first field, then four empty fields follow. Log dir, boot flag and
      // verbosity therefore land in fields 6, 7 and 8, one place later than fields 5, 6 and 7 read
      // back in LoadSubscribeConfig.
      sbRpcData.append("SUB").append(db.marks[1]);
      sbRpcData.append(db.marks[1]).append(db.marks[1]);
      sbRpcData.append(db.marks[1]).append(db.marks[1]);
      sbRpcData.append(txtLogDir.getText()).append(db.marks[1]); // log dir
      // Start publishing service at boot time
      if(ckbBootStart.isSelected())
        sbRpcData.append("1").append(db.marks[1]); // 1: yes, otherwise 0
      else
        sbRpcData.append("0").append(db.marks[1]); // 1: yes, otherwise 0
      sbRpcData.append(spVerbosity.getValue()).append(db.marks[1]);

      showStatus("Saving replication config information...");
      // Only a 0 return counts as saved; 71 and 18 get their own messages, and every other code
      // gets a generic one.
      int rc = repRpcCall(183, sbRpcData.toString(), null);
      boolean bOK = false;
      if(rc != 0) 
      {
        bOK = false;
        switch(rc)
        {
          case 71:
            UDA_Utilities.reportError(dialogTitle, "Unable to create the config file");
            break;
          case 18:
            UDA_Utilities.reportError(dialogTitle, "Unable to open the config file");
            break;
          default:
            UDA_Utilities.reportError(dialogTitle, "Unable to save the config information");
            break;
        }
      } 
      else bOK = true;

      return bOK;
    }
  }

}
