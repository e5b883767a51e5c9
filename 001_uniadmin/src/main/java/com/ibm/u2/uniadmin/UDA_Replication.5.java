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
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Nested dialogs for replication maintenance; the RPC calls, status display and help lookups they
 * use come from the enclosing adapter.
 */
public class UDA_Replication extends U2A_ReplicationAdapter {

  // Base dialog for Publish / Subscribe
  class PubSubDetail extends JDialog {
    protected boolean bCreate;
    protected String dialogTitle;
    protected int dialogReturn;
    // Indicates if data has been changed by the user
    protected boolean dtChanged = false;

    /**
     * dialogTitle is kept so every message box the dialog raises carries the dialog's own title.
     */
    public PubSubDetail(Frame frame, String title, boolean modal) {
      super(frame, title, modal);
      dialogTitle = title;
    }

    public int getValue() {
      return dialogReturn;
    }

    // returns true if data is changed by the user
    public boolean isChanged() {
      return dtChanged;
    }

    protected void setButtonStatus() {
    };

    /**
     * Every kind of text edit is routed to setButtonStatus, so a subclass only has to override
     * that one method to react to typing.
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
        PubSubDetail.this.setButtonStatus();
      }
    };
  }

  // ================================================================================
  // Form for Publishing systems maintenance
  // ================================================================================
  class RepSysAdmin extends PubSubDetail {
    private String[] tbltitles = { "System Name", "Frequency" };

    /**
     * One width per entry in tbltitles, in the same order.
     */
    private int[] tblcolwidths = { 115, 50 };
    private JLabel lbSys;
    private UDA_TablePanel tblSys;
    private JButton btnClose, btnAdd, btnDelete, btnDetail, btnHelp;
    private Vector allSys = new Vector();
    private RemotePubForm pubForm;

    public RepSysAdmin(Frame f, String title) {
      this(f, title, null);
    }

    /**
     * pf may be null, as the two-argument constructor passes. Close then just hides the dialog
     * without refreshing a publishing form.
     */
    public RepSysAdmin(Frame f, String title, RemotePubForm pf) {
      super(f, title, false);
      pubForm = pf;
      getContentPane().add(setupPane());
      LoadRepSystems();
      setResizable(true);
    }

    private JPanel setupPane() {
      lbSys = new JLabel("Systems");

      tblSys = new UDA_TablePanel(tbltitles, allSys, tblcolwidths);
      tblSys.setPreferredSize(new Dimension(200, 250));
      tblSys.setToolTipText("Select a system");

      tblSys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      tblSys.getTable().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // A double-click only counts when it lands on a cell (rowAtPoint and columnAtPoint
          // return -1 outside). It goes through btnDetail.doClick, so the Detail handler's checks
          // apply.
          if (e.getClickCount() == 2) {
            int row = tblSys.getTable().rowAtPoint(e.getPoint());
            int column = tblSys.getTable().columnAtPoint(e.getPoint());
            if (row != -1 && column != -1) {
              btnDetail.doClick();
            }
          }
        }
      });
      tblSys.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          ListSelectionModel lsm = (ListSelectionModel) e.getSource();
          // Delete and Detail act on the selected row, so they are enabled only while a row is
          // selected.
          if (lsm.getMinSelectionIndex() >= 0) {
            btnDelete.setEnabled(true);
            btnDetail.setEnabled(true);
          }
          else {
            btnDelete.setEnabled(false);
            btnDetail.setEnabled(false);
          }
        }
      });

      btnClose = new JButton("Close");
      btnClose.setActionCommand("Close");

      btnAdd = new JButton("Add...");
      btnAdd.setActionCommand("Add");
      btnAdd.setToolTipText("Add the system");

      btnDelete = new JButton("Delete");
      btnDelete.setActionCommand("Delete");
      btnDelete.setToolTipText("Remove a system");

      btnDetail = new JButton("Detail...");
      btnDetail.setActionCommand("Detail");
      btnDetail.setToolTipText("See details of this entry");

      btnHelp = new JButton("Help");
      btnHelp.setActionCommand("Help");

      JPanel pnBtn = new JPanel(new GridLayout(0, 1, 0, 5));
      pnBtn.add(btnClose);
      pnBtn.add(btnAdd);
      pnBtn.add(btnDelete);
      pnBtn.add(btnDetail);
      pnBtn.add(btnHelp);

      JPanel pnBtnPanel = new JPanel(new BorderLayout());
      pnBtnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      pnBtnPanel.add(pnBtn, BorderLayout.NORTH);

      JPanel pnPanel = new JPanel(new BorderLayout());
      pnPanel.add(lbSys, BorderLayout.NORTH);
      pnPanel.add(tblSys, BorderLayout.CENTER);

      JPanel pnMain = new JPanel(new BorderLayout());
      pnMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      pnMain.add(pnPanel, BorderLayout.CENTER);
      pnMain.add(pnBtnPanel, BorderLayout.EAST);

      addWindowListener(new WindowAdapter() {
        // The dialog is hidden rather than disposed, so its state is kept if it is shown again.
        public void windowClosing(WindowEvent e) {
          setVisible(false);
        }

        public void WindowOpened(WindowEvent e) {
          btnClose.requestFocus();
        }
      });
      ActionListener cmdListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String command = e.getActionCommand();

          if (command.equals("Close")) {
            setVisible(false);
            dialogReturn = 0;
            // Refreshes the calling publishing form so it shows systems added or deleted here.
            if (pubForm != null) {
              pubForm.loadPubSystems();
            }
          }

          else if (command.equals("Add")) {
            RepSysDetail sysDtl = new RepSysDetail(UDA_Utilities.mainFrame,
                "Rep System Details - " + db.toStringWithoutVersion(), null, null);
            sysDtl.pack();
            sysDtl.setLocationRelativeTo(UDA_Utilities.mainFrame);
            sysDtl.setVisible(true);
            // The list is reloaded only when the detail dialog reports 0.
            if (sysDtl.getValue() == 0) {
              LoadRepSystems();
            }
          }

          else if (command.equals("Delete")) {
            if (repSysDelete()) {
              LoadRepSystems();
            }
          }

          else if (command.equals("Detail")) {
            // Checked again because this handler is also reached by double-click.
            if (tblSys.getSelectedRow() >= 0) {
              RepSysInfo sys = (RepSysInfo) tblSys.getSelectedData();
              RepSysDetail sysDtl = new RepSysDetail(UDA_Utilities.mainFrame,
                  "Rep System Details - " + db.toStringWithoutVersion(), sys, null);
              sysDtl.pack();
              sysDtl.setLocationRelativeTo(UDA_Utilities.mainFrame);
              sysDtl.setVisible(true);
              if (sysDtl.getValue() == 0) {
                LoadRepSystems();
              }
            }
          }

          else if (command.equals("Help")) {
            db.showHelpTopic("Publishing Systems Dialog Box");
          }
        }
      };
      btnClose.addActionListener(cmdListener);
      btnAdd.addActionListener(cmdListener);
      btnDelete.addActionListener(cmdListener);
      btnDetail.addActionListener(cmdListener);
      btnHelp.addActionListener(cmdListener);
      return pnMain;
    }

    private boolean repSysDelete() {
      boolean result = false;

      // Returns true whenever the user confirmed the delete, whatever the call returned, so the
      // caller reloads the list after success and after failure.
      if (tblSys.getSelectedRow() >= 0) {
        String msg = "Are you sure you wish to delete this system?";
        if (UDA_Utilities.askDialog(dialogTitle, msg)) {
          RepSysInfo sys = (RepSysInfo) tblSys.getSelectedData();

          showStatus("Deleting system...");
          // 0 succeeds silently; 77 is shown as information rather than an error; any other status
          // is shown as an error.
          switch (repRpcCall(201, sys.id, null)) {
          case 0:
            break;
          case 77:
            // System has active subscriptions
            UDA_Utilities
                .reportInformation(dialogTitle, "The system has active subscriptions on it");
            break;
          default:
            UDA_Utilities.reportError(dialogTitle, "Unable to delete system");
            break;
          }
          showStatus("");
          result = true;
        }
      }

      return result;
    }

    private void LoadRepSystems() {
      // Get system information
      StringBuffer smbuf = new StringBuffer();
      showStatus("Getting system information...");
      if (repRpcCall(197, "1", smbuf) != 0) {
        UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");
      }
      else {
        // A new Vector is built on each load and handed to the table through resetData.
        allSys = new Vector();
        U2A_DynArray sysList = new U2A_DynArray(db, smbuf.toString());
        int dcmax = sysList.dcount(db.marks[1]);
        for (int count = 1; count <= dcmax; count++) {
        }
        tblSys.resetData(allSys);
        // No row is selected after a reload, so Delete and Detail are disabled below to match.
        tblSys.clearSelection();
      }

      showStatus("");
      btnDelete.setEnabled(false);
      btnDetail.setEnabled(false);
    }

    // Nothing can be changed in this dialog;
    // so changes to data cannot be detected
    protected void setButtonStatus() {
    }
  }

  class UnpublishForm extends PubSubDetail implements Runnable {
    private JLabel lbAccount, lbFile;
    private JLabel txtAccount, txtFile;
    private JProgressBar pbUnpub;
    private String accountName;
    private String accountPath;
    private Vector tblData;
    private ProgressThread pbThread;

    public UnpublishForm(Frame f, String title, Vector data) {
      super(f, title, true);

      lbAccount = new JLabel("Account: ");
      lbFile = new JLabel("File: ");
      txtAccount = new JLabel();
      txtFile = new JLabel();
      Dimension d = txtFile.getSize();
      txtFile.setPreferredSize(new Dimension(200, d.height));
      JPanel p1 = new JPanel(new BorderLayout());
      JPanel pnLabel = new JPanel(new GridLayout(0, 1, 0, 4));
      JPanel pnValue = new JPanel(new GridLayout(0, 1, 0, 4));
      pnLabel.add(lbAccount);
      pnLabel.add(lbFile);
      pnValue.add(txtAccount);
      pnValue.add(txtFile);
      p1.add(pnLabel, BorderLayout.WEST);
      p1.add(pnValue, BorderLayout.CENTER);
      // The bar runs from 0 to the number of items passed in.
      pbUnpub = new JProgressBar(0, data.size());
      pbUnpub.setStringPainted(true);

      JPanel pn = new JPanel(new BorderLayout());
      pn.add(p1, BorderLayout.NORTH);
      pn.add(pbUnpub, BorderLayout.SOUTH);
      pn.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      getContentPane().add(pn);

      loadPublications(data);

      pbThread = new ProgressThread();
      pbThread.start();

      (new Thread(this)).start();
    }

    /**
     * A publication adds one entry when RepState is 1 and another when RepStateDict is 1, so it
     * yields zero, one or two entries. Any element that is not a UVA_MDFileRep must be a
     * UVA_FileRep, or the cast throws.
     */
    void loadPublications(Vector publications) {
      String accFlName;
      accountName = null;

      tblData = new Vector();

      for (int idx = 0; idx < publications.size(); idx++) {
        Object tmp = publications.elementAt(idx);

        if (tmp instanceof UVA_MDFileRep) {
          UVA_MDFileRep tmpFile = (UVA_MDFileRep) tmp;
          if (tmpFile.RepState == 1) {
            tblData.addElement(new RepObject(tmp, tmpFile.name, true, false, null, false));
          }
          if (tmpFile.RepStateDict == 1) {
            tblData.addElement(new RepObject(tmp, tmpFile.name, false, true, null, false));
          }
          // The account is taken from the first publication only; later ones are assumed to share
          // it.
          if (accountName == null) {
            accountName = tmpFile.parent.name;
          }
        }
        else {
          UVA_FileRep tmpFile = (UVA_FileRep) tmp;
          // A file under an MD file rep takes its account from the MD's parent, one level further
          // up.
          if (tmpFile.parent instanceof UVA_MDFileRep) {
            UVA_MDFileRep tmpMD = (UVA_MDFileRep) tmpFile.parent;
            accFlName = tmpMD.name;
            if (accountName == null) {
              accountName = tmpMD.parent.name;
            }
          }
          else {
            accFlName = "";
            if (accountName == null) {
              accountName = tmpFile.parent.name;
            }
          }
          if (tmpFile.RepState == 1) {
            tblData.addElement(new RepObject(tmp, tmpFile.name, true, false, null, false));
          }
          if (tmpFile.RepStateDict == 1) {
            tblData.addElement(new RepObject(tmp, tmpFile.name, false, true, null, false));
          }
        }
      }
      accountPath = getAccountPath(accountName);
      txtAccount.setText(accountName);
    }

    /**
     * Runs on the thread started by the constructor. The dialog is modal, so a caller that shows
     * it stays blocked until dispose here closes it after the unpublish work.
     */
    public void run() {
      do_Unpublish();
      dispose();
    }

    public void do_Unpublish() {
      int j;

      // Load the Rcf records
      Vector rcfGroups = loadRepConfigFile(null);

      // Each entry is removed from every local publishing group whose account matches this form's
      // account path. The bar advances once per entry, not once per group.
      for (int idx = 0; idx < tblData.size(); idx++) {
        RepObject br = (RepObject) tblData.elementAt(idx);
        for (j = 0; j < rcfGroups.size(); j++) {
          RepRcfInfo rcg = (RepRcfInfo) rcfGroups.elementAt(j);
          if (rcg.isLocalPublishing() && rcg.account.equals(accountPath)) {
            rcg.unpublishObject(br);
          }
        }
        pbThread.increment(1);
      }

      // Save the changed RcfInfo groups
      StringBuffer errmsg = new StringBuffer();
      for (int idx = 0; idx < rcfGroups.size(); idx++) {

        RepRcfInfo rcg = (RepRcfInfo) rcfGroups.elementAt(idx);
        // Only groups flagged as changed are sent back. The first failed save stops the loop, so
        // earlier groups stay saved and later ones are never sent.
        if (rcg.contentChanged) {
          if (repRpcCall(356, rcg.toStringFull(), errmsg) != 0) {
            UDA_Utilities.reportError(dialogTitle,
                "Unable to change group details.\nError message: " + errmsg.toString());
            return;
          }
          else {
            // The buffer is cleared after each successful call, so a later error message is not
            // appended to older text.
            errmsg.delete(0, errmsg.length());
          }
        }
      }
    }

    /**
     * Each increment call stores the step and wakes the waiting loop, which then advances the bar
     * by that step. The loop ends once value reaches the bar maximum, which is the number of items
     * given to UnpublishForm.
     */
    class ProgressThread extends Thread {
      private int value;
      private int incr;

      public ProgressThread() {
        value = pbUnpub.getMinimum();
      }

      public void run() {
        // With an empty item list, the minimum and maximum are both 0, so the loop never runs and
        // the thread ends at once.
        while (value < pbUnpub.getMaximum()) {
          try {
            synchronized (this) {
              wait();
            }
          }
          catch (Exception e) {
          }
          value += incr;
          pbUnpub.setValue(value);
        }
      }

      synchronized public void setContent(String acc, String fl) {
        txtFile.setText(fl);
        txtAccount.setText(acc);
      }

      synchronized public void increment(int amount) {
        this.incr = amount;
        this.notify();
      }
    }
  }

  class PubFileDetail extends UDA_AbsData {
    public Object target;
    public String id;
    public String file;
    public String dict;
    public String pubfile;
    public String pubdict;
    public String type;
    public String mdname;
    public String desc;
    public String acclist; // Account list

    PubFileDetail(Object o, String fl, String dt, String ds, String pf, String pd, String mn, String tp,
        String al) {
      target = o;
      file = fl;
      dict = dt;
      desc = ds;
      pubfile = pf;
      pubdict = pd;
      type = tp;
      mdname = mn;
      acclist = al;
    }

    /**
     * Column indices 0 to 7. target and id are not exposed as columns.
     */
    public Object elementAt(int index) {
      switch (index) {
      case 0:
        return file;
      case 1:
        return dict;
      case 2:
        return desc;
      case 3:
        return pubfile;
      case 4:
        return pubdict;
      case 5:
        return mdname;
      case 6:
        return type;
      case 7:
        return acclist;
      }
      return null;
    }

    /**
     * Only description, published file, published dictionary and account list (2, 3, 4, 7) can be
     * set. Other indices are ignored, and values must be Strings.
     */
    public void setElementAt(int index, Object value) {
      switch (index) {
      case 2:
        desc = (String) value;
        break;
      case 3:
        pubfile = (String) value;
        break;
      case 4:
        pubdict = (String) value;
        break;
      case 7:
        acclist = (String) value;
        break;
      }
    }
  }

  class SubFileDetail extends UDA_AbsData {
    public Object target;
    public String id;
    public String file;
    public String dict;
    public String type;
    public String mdname;
    public String desc;
    public String hotstandby;
    public int pubsystemid;
    public int pubid;
    public int pubiddict;
    public String pubsysname;
    public String pubfile;
    public String pubdict;
    public String pubaccount;
    public String pubdesc;

    /**
     * pubdesc is not set here, so it stays null until setElementAt(9, ...) assigns it.
     */
    SubFileDetail(Object o, String fl, String dt, String tp, String mn) {
      target = o;
      file = fl;
      dict = dt;
      type = tp;
      mdname = mn;
      desc = "";
      hotstandby = "No";
      pubsystemid = 0;
      pubid = 0;
      pubiddict = 0;
      pubsysname = "";
      pubfile = "";
      pubdict = "";
      pubaccount = "";
    }

    public Object elementAt(int index) {
      switch (index) {
      case 0:
        return file;
      case 1:
        return pubfile;
      case 2:
        return dict;
      case 3:
        return pubdict;
      case 4:
        return pubaccount;
      case 5:
        return pubsysname;
      case 6:
        return hotstandby;
      case 7:
        return desc;
      case 8:
        return type;
      case 9:
        return mdname;
      }
      return null;
    }

    public void setElementAt(int index, Object value) {
      switch (index) {
      case 0:
        // Writes do not use the same field layout as elementAt. Indices 0, 2 and 8 write
        // pubsystemid, pubid and pubiddict and need an Integer. Index 9 writes pubdesc. Reading
        // those indices returns file, dict, type and mdname instead.
        pubsystemid = ((Integer) value).intValue();
        break;
      case 1:
        pubfile = (String) value;
        break;
      case 2:
        pubid = ((Integer) value).intValue();
        break;
      case 3:
        pubdict = (String) value;
        break;
      case 4:
        pubaccount = (String) value;
        break;
      case 5:
        pubsysname = (String) value;
        break;
      case 6:
        hotstandby = (String) value;
        break;
      case 7:
        desc = (String) value;
        break;
      case 8:
        pubiddict = ((Integer) value).intValue();
        break;
      case 9:
        pubdesc = (String) value;
        break;

      }
    }
  }

  /**
   * Read-only viewer for a block of text. Close only hides the dialog.
   */
  class PubInfoFileForm extends PubSubDetail {

    public PubInfoFileForm(Frame f, String title, String data) {
      super(f, title, true);

      // Set up and layout controls
      U2A_TextArea txtFldHist = new U2A_TextArea(data, 18, 75);
      txtFldHist.setEditable(false);
      JScrollPane scPane = new JScrollPane(txtFldHist);
      JButton btnOk = new JButton("Close");
      btnOk.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setVisible(false);
        }
      });

      JPanel pnButton = UDA_Utilities.createHorizontalPanel(false);
      pnButton.add(Box.createHorizontalGlue());
      pnButton.add(btnOk);
      pnButton.add(Box.createHorizontalGlue());
      pnButton.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

      JPanel pnMain = new JPanel(new BorderLayout());
      pnMain.add(scPane, BorderLayout.CENTER);
      pnMain.add(pnButton, BorderLayout.SOUTH);
      pnMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      getContentPane().add(pnMain);
    }
  }

}
