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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_Replication extends U2A_ReplicationAdapter
{
  class PubSubDetail extends JDialog {
    protected boolean bCreate;
    protected String dialogTitle;
    /**
     * Set to 0 by OK or Close, 2 by Cancel and -1 when the window is closed; it also reads 0
     * before any of these, which callers treat as OK together with isChanged().
     */
    protected int dialogReturn;
    protected boolean dtChanged;

    public PubSubDetail(Frame frame, String s, boolean b) {
      super(frame, s, b);
      dtChanged = false;
      dialogTitle = s;
    }

    public int getValue() {
      return dialogReturn;
    }

    /**
     * Starts false; callers reload their data only when this is true and getValue() is 0.
     */
    public boolean isChanged() {
      return dtChanged;
    }

    /**
     * The base version does nothing, so the document listener below has no effect unless a
     * subclass overrides this.
     */
    protected void setButtonStatus() {
    }

    /**
     * Every kind of text change, including attribute-only changes, is sent to the same
     * setButtonStatus() refresh.
     */
    class myDocumentListener implements DocumentListener {
      public void changedUpdate(DocumentEvent event) {
        setStatus(event);
      }

      public void insertUpdate(DocumentEvent event) {
        setStatus(event);
      }

      public void removeUpdate(DocumentEvent event) {
        setStatus(event);
      }

      private void setStatus(DocumentEvent event) {
        setButtonStatus();
      }
    }
  }

  class PublishConfig extends PubSubDetail {
    private JLabel lbLogDir;
    private PathBrowser txtLogDir;
    private JLabel lbLogSize;
    private JLabel lbCurrentLog;
    private JLabel lbOldestLog;
    private UDA_Spinner spLogSize;
    private U2A_TextField txtCurrentLog;
    private U2A_TextField txtOldestLog;
    private JLabel lbPubInfo;
    private JLabel lbVerbosity;
    private JButton btnExamine;
    private JButton btnClear;
    private UDA_Spinner spVerbosity;
    private JCheckBox ckbBootStart;
    private JButton btnOK;
    private JButton btnCancel;
    private JButton btnHelp;

    public PublishConfig(Frame frame, String s) {
      // The dialog is not modal, so this constructor returns right after loading, and the caller
      // does not wait for OK or Cancel.
      super(frame, s, false);
      getContentPane().add(setupPane());
      LoadPublishConfig();
    }

    /**
     * Builds the form: the log dir at the top, the Log File and Info File groups below it, the
     * boot-start box at the bottom, and the OK, Cancel and Help buttons down the right side.
     */
    private JPanel setupPane() {
      int gap = 4;
      lbLogDir = new JLabel("Log / Info Dir: ");
      txtLogDir = new PathBrowser(20, db, "", 1);
      JPanel jpanel = new JPanel(new BorderLayout());
      jpanel.add(lbLogDir, "West");
      jpanel.add(txtLogDir, "Center");
      lbLogSize = new JLabel("Log File Size in (4K blocks) ");
      lbCurrentLog = new JLabel("Current Log ");
      lbOldestLog = new JLabel("Oldest Log ");
      spLogSize = new UDA_Spinner(0, 5, 0, 0x7ffe, false);
      txtCurrentLog = new U2A_TextField(8);
      txtOldestLog = new U2A_TextField(8);
      JPanel jpanel1 = new JPanel(new BorderLayout());
      jpanel1.add(lbCurrentLog, "West");
      jpanel1.add(txtCurrentLog, "Center");
      JPanel jpanel2 = new JPanel(new BorderLayout());
      jpanel2.add(lbOldestLog, "West");
      jpanel2.add(txtOldestLog, "Center");
      JPanel jpanel3 = new JPanel(new GridLayout(1, 0, gap, 0));
      jpanel3.add(jpanel1);
      jpanel3.add(jpanel2);
      JPanel jpanel4 = new JPanel(new BorderLayout());
      jpanel4.add(lbLogSize, "West");
      jpanel4.add(spLogSize, "East");
      JPanel jpanel5 = new JPanel(new BorderLayout());
      jpanel5.add(jpanel4, "West");
      JPanel jpanel6 = new JPanel(new GridLayout(0, 1, 0, gap));
      jpanel6.add(jpanel5);
      jpanel6.add(jpanel3);
      // The arguments 1 and 2 are TitledBorder.LEADING and TitledBorder.TOP.
      TitledBorder titledborder = new TitledBorder(null, "Log File", 1, 2);
      EmptyBorder emptyborder = new EmptyBorder(0, 5, 5, 5);
      jpanel6.setBorder(new CompoundBorder(titledborder, emptyborder));
      lbPubInfo = new JLabel("Publishing Information File ");
      lbVerbosity = new JLabel("Verbosity Level ");
      btnExamine = new JButton("Examine...");
      btnExamine.setActionCommand("Examine");
      btnExamine.setToolTipText("Examine the log file");
      btnClear = new JButton("Clear");
      btnClear.setToolTipText("Clear the info file");
      ActionListener actionlistener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          String command = event.getActionCommand();
          if (command.equals("Examine"))
            do_Examine();
          else if (command.equals("Clear"))
            do_Clear();
        }
      };
      btnExamine.addActionListener(actionlistener);
      btnClear.addActionListener(actionlistener);
      spVerbosity = new UDA_Spinner(0, 2, 0, 9, false);
      JPanel jpanel7 = new JPanel(new BorderLayout());
      jpanel7.add(lbVerbosity, "West");
      jpanel7.add(spVerbosity, "East");
      JPanel jpanel8 = new JPanel(new BorderLayout());
      jpanel8.add(jpanel7, "West");
      JPanel jpanel9 = new JPanel(new GridLayout(0, 1, 0, gap));
      JPanel jpanel10 = new JPanel(new GridLayout(0, 1, 0, gap));
      jpanel9.add(lbPubInfo);
      jpanel9.add(jpanel8);
      jpanel10.add(btnExamine);
      jpanel10.add(btnClear);
      JPanel jpanel11 = new JPanel(new BorderLayout());
      jpanel11.add(jpanel9, "West");
      jpanel11.add(jpanel10, "East");
      JPanel jpanel12 = new JPanel(new BorderLayout());
      jpanel12.add(jpanel11, "West");
      TitledBorder titledborder1 = new TitledBorder(null, "Info File", 1, 2);
      jpanel12.setBorder(new CompoundBorder(titledborder1, emptyborder));
      ckbBootStart = new JCheckBox("Start the publishing service at boot time");
      JPanel jpanel13 = new JPanel(new BorderLayout());
      jpanel13.add(jpanel, "North");
      jpanel13.add(jpanel6, "South");
      JPanel jpanel14 = new JPanel(new BorderLayout());
      jpanel14.add(jpanel12, "North");
      jpanel14.add(ckbBootStart, "South");
      JPanel jpanel15 = new JPanel(new GridLayout(0, 1, 0, gap));
      btnOK = new JButton("OK");
      btnOK.setToolTipText("Apply changes and exit");
      btnCancel = new JButton("Cancel");
      btnCancel.setToolTipText("Exit without applying changes");
      btnHelp = new JButton("Help");
      jpanel15.add(btnOK);
      jpanel15.add(btnCancel);
      jpanel15.add(btnHelp);
      JPanel jpanel16 = new JPanel(new BorderLayout());
      jpanel16.add(jpanel15, "North");
      jpanel16.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      JPanel jpanel17 = new JPanel(new BorderLayout());
      jpanel17.add(jpanel13, "North");
      jpanel17.add(jpanel14, "South");
      JPanel jpanel18 = new JPanel(new BorderLayout());
      jpanel18.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      jpanel18.add(jpanel17, "Center");
      jpanel18.add(jpanel16, "East");
      // Pressing Enter in a text field acts like the OK button
      ActionListener actionlistener1 = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          if (btnOK.isEnabled())
            btnOK.doClick();
        }
      };
      txtLogDir.addActionListener(actionlistener1);
      txtCurrentLog.addActionListener(actionlistener1);
      txtOldestLog.addActionListener(actionlistener1);
      // Closing with the window control counts as a cancel, with a return value of -1.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent event) {
          setVisible(false);
          dialogReturn = -1;
        }

        @Override
        public void windowOpened(WindowEvent event) {
          // Focus starts on OK so that pressing Enter right away applies the loaded values.
          btnOK.requestFocus();
        }
      });
      btnOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // The dialog stays open when saving fails, so the user can correct the values and try
          // again.
          if (do_OK()) {
            setVisible(false);
            dialogReturn = 0;
          }
        }
      });
      // Cancel hides the dialog without sending anything to the server.
      btnCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          setVisible(false);
          dialogReturn = 2;
        }
      });
      btnHelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          db.showHelpTopic("Publishing Config Dialog Box");
        }
      });
      return jpanel18;
    }

    /**
     * Fills the form from the config record. A failed fetch reports an error and leaves every
     * field at its default.
     */
    void LoadPublishConfig() {
      // Default shown when the fetch fails or field 2 does not parse.
      spLogSize.setValue(1);
      StringBuffer stringbuffer = new StringBuffer();
      showStatus("Getting config information...");
      if (repRpcCall(182, "", stringbuffer) != 0)
        UDA_Utilities.reportError(lsLabel, "Unable to get the config information");
      else {
        U2A_DynArray config = new U2A_DynArray(db, stringbuffer.toString());
        txtLogDir.setText(config.extract(1).toString());
        try {
          // A missing or non-numeric field throws, and the exception is swallowed, so the spinner
          // keeps the value of 1 set at the top of this method.
          spLogSize.setValue(Integer.parseInt(config.extract(2).toString()));
        } catch (Exception ignored) {
        }
        txtCurrentLog.setText(config.extract(3).toString());
        try {
          // The box is only ever turned on here; it starts unchecked because each dialog builds a
          // new one.
          if (Integer.parseInt(config.extract(4).toString()) != 0)
            ckbBootStart.setSelected(true);
        } catch (Exception ignored) {
        }
        try {
          spVerbosity.setValue(Integer.parseInt(config.extract(7).toString()));
        } catch (Exception ignored) {
        }
        txtOldestLog.setText(config.extract(8).toString());
      }
      showStatus("");
    }

    private void do_Clear() {
      // The clear request is only sent after the user confirms.
      if (UDA_Utilities.askDialog(lsLabel, "Clear replication info file?")) {
        showStatus("Clearing the publishing info file...");
        // Passing null means no reply is collected; only the return code is checked.
        if (repRpcCall(186, "1" + db.marks[1] + txtLogDir.getText(), null) != 0)
          UDA_Utilities.reportError(lsLabel, "Unable to clear this information file");
        showStatus("");
      }
    }

    private void do_Examine() {
      StringBuffer stringbuffer = new StringBuffer();
      showStatus("Getting the log...");
      // The log dir is trimmed before it is sent here. do_Clear sends it as typed.
      int result = repRpcCall(185, "1" + db.marks[1] + txtLogDir.getText().trim(), stringbuffer);
      // 68 means the file was truncated to its last part
      if ((result == 0 || result == 68) && stringbuffer.length() > 0) {
        if (result == 68)
          UDA_Utilities.reportInformation(lsLabel, "This file is too large to view in the output window. Only the last 16Kbytes will be displayed. To view the entire file, login to the server and use an appropriate editor.");
        PubInfoFileForm pubinfofileform = new PubInfoFileForm(UDA_Utilities.mainFrame, lsLabel, stringbuffer.toString());
        pubinfofileform.pack();
        pubinfofileform.setLocationRelativeTo(UDA_Utilities.mainFrame);
        pubinfofileform.setVisible(true);
      } else
        UDA_Utilities.reportInformation(lsLabel, "Log file is empty");
      showStatus("");
    }

    private boolean do_OK() {
      boolean saved = true;
      showStatus("Saving replication config information...");
      StringBuffer stringbuffer = new StringBuffer();
      // The record starts with a "REP" tag; the eight fields after it line up with the positions
      // LoadPublishConfig reads (1 log dir, 2 size, 3 current log, 4 boot flag, 7 verbosity, 8
      // oldest log), so moving or dropping one field shifts every field behind it.
      stringbuffer.append("REP").append(db.marks[1]);
      stringbuffer.append(txtLogDir.getText()).append(db.marks[1]);
      stringbuffer.append(spLogSize.getValue()).append(db.marks[1]);
      stringbuffer.append(txtCurrentLog.getText()).append(db.marks[1]);
      if (ckbBootStart.isSelected())
        stringbuffer.append("1").append(db.marks[1]);
      else
        stringbuffer.append("0").append(db.marks[1]);
      // two empty fields before the verbosity level
      stringbuffer.append(db.marks[1]).append(db.marks[1]);
      stringbuffer.append(spVerbosity.getValue()).append(db.marks[1]);
      stringbuffer.append(txtOldestLog.getText());
      int result;
      // Codes 71 and 18 get their own messages; any other nonzero code gets the general one. In
      // every failure case false is returned, which keeps the dialog open.
      if ((result = repRpcCall(183, stringbuffer.toString(), null)) != 0) {
        switch (result) {
        case 71:
          UDA_Utilities.reportError(lsLabel, "Unable to create the config file");
          break;

        case 18:
          UDA_Utilities.reportError(lsLabel, "Unable to open the config file");
          break;

        default:
          UDA_Utilities.reportError(lsLabel, "Unable to save the config information");
          break;
        }
        saved = false;
      }
      showStatus("");
      return saved;
    }
  }

  class RSDConfig extends PubSubDetail {
    private String tbltitles61[] = {
        "System", "Hostname", "DHCP", "Version", "Auto Resume", "Sync Interval", "Authorization"
    };
    private String tbltitles71[] = {
        "System", "Hostname", "DHCP", "Version", "Auto Resume", "Sync Interval", "Authorization", "Timeout", "Exception Action"
    };
    private int tblcolwidths61[] = {
        60, 80, 10, 20, 10, 20, 10
    };
    private int tblcolwidths71[] = {
        60, 80, 10, 20, 10, 20, 10, 20, 50
    };
    /**
     * Set in the constructor to the 6.1 or 7.1 pair; each titles array must have the same length
     * as its widths array (7 and 9).
     */
    private String tbltitles[];
    private int tblcolwidths[];
    private UDA_TablePanel tblSys;
    private Vector allSys;
    private JButton btnClose;
    private JButton btnAdd;
    private JButton btnDetail;
    private JButton btnDelete;
    private JButton btnConnect;

    public RSDConfig(Frame frame, String s) {
      super(frame, s, false);
      // The version check has to come before setupPane(), because the table is built from these
      // arrays.
      if (db.isUD71()) {
        tbltitles = tbltitles71;
        tblcolwidths = tblcolwidths71;
      } else {
        tbltitles = tbltitles61;
        tblcolwidths = tblcolwidths61;
      }
      getContentPane().add(setupPane());
      LoadRSDConfig();
    }

    private JPanel setupPane() {
      tblSys = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
      // 0 is ListSelectionModel.SINGLE_SELECTION, so Detail, Delete and Connection always act on
      // exactly one row.
      tblSys.setSelectionMode(0);
      tblSys.getTable().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent event) {
          // A double-click acts like Detail only when it lands on a real cell. rowAtPoint and
          // columnAtPoint return -1 for empty space below the rows.
          if (event.getClickCount() == 2) {
            int row = tblSys.getTable().rowAtPoint(event.getPoint());
            int column = tblSys.getTable().columnAtPoint(event.getPoint());
            if (row != -1 && column != -1)
              btnDetail.doClick();
          }
        }

      });
      tblSys.setPreferredSize(new Dimension(600, 400));
      tblSys.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent event) {
          // getMinSelectionIndex() returns -1 when nothing is selected, so all three row actions
          // are disabled whenever the selection is empty.
          if (((ListSelectionModel) event.getSource()).getMinSelectionIndex() >= 0) {
            btnDetail.setEnabled(true);
            btnDelete.setEnabled(true);
            btnConnect.setEnabled(true);
          } else {
            btnDetail.setEnabled(false);
            btnDelete.setEnabled(false);
            btnConnect.setEnabled(false);
          }
        }
      });
      btnClose = new JButton("Close");
      btnClose.setToolTipText("Close the form");
      btnAdd = new JButton("Add...");
      btnAdd.setActionCommand("Add");
      btnAdd.setToolTipText("Add the system");
      btnDetail = new JButton("Detail...");
      btnDetail.setActionCommand("Detail");
      btnDetail.setToolTipText("See details of this entry");
      btnDelete = new JButton("Delete");
      btnDelete.setActionCommand("Delete");
      btnDelete.setToolTipText("Remove a system");
      btnConnect = new JButton("Set Connection");
      btnConnect.setActionCommand("Connection");
      btnConnect.setToolTipText("Set connection  information");
      ActionListener actionlistener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          String command = event.getActionCommand();
          if (command.equals("Close")) {
            setVisible(false);
            dialogReturn = 0;
          } else if (command.equals("Add")) {
            // A null info tells the dialog to add a new system. allSys is passed along with it so
            // the dialog can see the existing entries.
            RepSysDetail repsysdetail = new RepSysDetail(UDA_Utilities.mainFrame, "Rep System Details - " + db.toStringWithoutVersion(), null, allSys);
            repsysdetail.pack();
            repsysdetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
            repsysdetail.setVisible(true);
            if (repsysdetail.getValue() == 0 && repsysdetail.isChanged())
              LoadRSDConfig();
          } else if (command.equals("Detail")) {
            if (tblSys.getSelectedRow() >= 0) {
              RepSysInfo selectedInfo = (RepSysInfo) tblSys.getSelectedData();
              RepSysDetail selectedDetail = new RepSysDetail(UDA_Utilities.mainFrame, "Rep System Details - " + db.toStringWithoutVersion(), selectedInfo, allSys);
              selectedDetail.pack();
              selectedDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
              selectedDetail.setVisible(true);
              if (selectedDetail.getValue() == 0 && selectedDetail.isChanged())
                LoadRSDConfig();
            }
          } else if (command.equals("Connection")) {
            if (tblSys.getSelectedRow() >= 0) {
              RepSysInfo connectionInfo = (RepSysInfo) tblSys.getSelectedData();
              RepSysConnection repsysconnection = new RepSysConnection(UDA_Utilities.mainFrame, "Set Rep System Connection - " + db.toStringWithoutVersion(), connectionInfo, allSys);
              repsysconnection.pack();
              repsysconnection.setLocationRelativeTo(UDA_Utilities.mainFrame);
              repsysconnection.setVisible(true);
              if (repsysconnection.getValue() == 0 && repsysconnection.isChanged())
                LoadRSDConfig();
            }
          } else if (command.equals("Delete") && repSysDelete())
            LoadRSDConfig();
        }
      };
      btnClose.addActionListener(actionlistener);
      btnAdd.addActionListener(actionlistener);
      btnDetail.addActionListener(actionlistener);
      btnDelete.addActionListener(actionlistener);
      btnConnect.addActionListener(actionlistener);
      JPanel jpanel = new JPanel(new GridLayout(0, 1, 0, 5));
      jpanel.add(btnClose);
      jpanel.add(btnAdd);
      jpanel.add(btnDelete);
      jpanel.add(btnDetail);
      // Connection settings exist only for 7.1, so the button is added to the panel only in that
      // case.
      if (db.isUD71())
        jpanel.add(btnConnect);
      JPanel jpanel1 = new JPanel(new BorderLayout());
      jpanel1.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      jpanel1.add(jpanel, "North");
      JPanel jpanel2 = new JPanel(new BorderLayout());
      jpanel2.add(new JLabel("Systems"), "North");
      jpanel2.add(tblSys, "Center");
      JPanel jpanel3 = new JPanel(new BorderLayout());
      jpanel3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      jpanel3.add(jpanel2, "Center");
      jpanel3.add(jpanel1, "East");
      addWindowListener(new WindowAdapter() {
        // Unlike PublishConfig, closing the window leaves dialogReturn unchanged.
        public void windowClosing(WindowEvent event) {
          setVisible(false);
        }

        @Override
        public void windowOpened(WindowEvent event) {
          btnClose.requestFocus();
        }
      });
      return jpanel3;
    }

    /**
     * Reloads the whole system list from the file and drops the selection, so no row action stays
     * enabled for a row that may have changed.
     */
    private void LoadRSDConfig() {
      allSys = loadRepSysFile(null);
      tblSys.resetData(allSys);
      tblSys.clearSelection();
      btnDelete.setEnabled(false);
      btnDetail.setEnabled(false);
    }

    /**
     * Nothing is asked and nothing is deleted unless a row is selected and the user confirms.
     */
    private boolean repSysDelete() {
      boolean deleted = false;
      if (tblSys.getSelectedRow() >= 0)
        if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you wish to delete this system?")) {
          RepSysInfo repsysinfo = (RepSysInfo) tblSys.getSelectedData();
          StringBuffer stringbuffer = new StringBuffer();
          showStatus("Deleting system...");
          if (repRpcCall(354, repsysinfo.id, stringbuffer) != 0)
            UDA_Utilities.reportError(dialogTitle, "Unable to delete system.\nError message: " + stringbuffer.toString());
          showStatus("");
          // This becomes true as soon as the user confirms, even when the delete call fails, so
          // the caller reloads the list in both cases.
          deleted = true;
        }
      return deleted;
    }
  }
}
