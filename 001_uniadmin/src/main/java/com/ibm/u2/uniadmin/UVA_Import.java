/*
 * Builds the Import Account panel, which restores an account from a tape device into a directory
 * on the server. The constructor lays out the account-type, device and target fields and fills the
 * account and device combo boxes from the server through db.operateGeneric. Its listeners fill in
 * the tape type and block size when a device is chosen, fill in the pathname when an account is
 * chosen, and recheck after each change whether Import may be pressed. Pressing Import runs
 * do_Import, which checks the input, asks the server for a command line built from the fields, and
 * runs that command in a UVA_RunCommand dialog once the user confirms the tape is mounted. The
 * panel closes only when do_Import returns true.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Import Account from tape panel
 */
public class UVA_Import extends UDA_Panel 
{
  /**
   * Server connection used for every request, the path check and the help lookup in this panel.
   */
  private UDA_Database db;

  /**
   * Entries must match the literal strings compared in do_Import and in the type listener.
   * "MAGRST" selects a different server operation, and "REALITY (Microdata)" is the only choice
   * that enables ckbMulti.
   */
  private String[] accTypes = { 
    "MAGRST", "PICK", "REALITY (Microdata)", "IN8000", "IN5000"
  };

  /**
   * Lists of account and device names as loaded from the server; each reload replaces them with
   * new Vectors.
   */
  private Vector  allAccNames, allDevNames;

  private JLabel       lbAccType;
  private JComboBox    cboAccType;
  private JCheckBox    ckbMulti;
  private JLabel       lbDevice;
  private JLabel       lbBlkSize;
  private JLabel       lbType;
  private JComboBox    cboDevice;
  private U2A_TextField txtBlkSize;
  private U2A_TextField txtType;
  private JLabel       lbAccount;
  private JLabel       lbPathTo;
  private JComboBox    cboAccount;
  private PathBrowser  txtPathTo;
  private JCheckBox    ckb19;
  private JButton      btnClose;
  private JButton      btnImport;
  private JButton      btnHelp;

  /**
   * Label passed to the constructor; it is used as the title of every error, question and
   * information dialog this panel raises.
   */
  private String      lsLabel;

  private final String IMT_TITLE = "Import Account";

  private final String IMH_EXIT = "Exit Import Account";
  private final String IMH_IMPORT = "Start importing the account";
  private final String IMH_TOPATH = 
    "Full pathname of directory to restore account into";
  private final String IMH_BLKSIZE = 
    "Block size for importing account from tape";
  private final String IMH_USETYPE19 = 
    "Create type 19 files instead of type 1 files";
  private final String IMH_MULTISAVE = 
    "Check if the account to be restored is Multi Save format";

  private final String IMI_MOUNTTAPE = 
    "Mount tape and press OK to import account";

  private final String IME_BADRESTOREDIR =
    "Restore directory cannot be accessed";
  private final String IME_NODEVICEACCESS = 
    "You do not have access to read from this device";
  private final String IME_BADDEVICE = "Unable to access device";
  private final String IME_READDEVFAILED = 
    "Unable to read device record";
  private final String IME_NOCOMMANDLINE = 
    "Unable to generate import command line";
  private final String IME_BADBLOCKSIZE =
    "Input block size must be numeric";
  private final String IME_NOTABSPATH =
    "Restore pathname must be a fully qualified pathname";
  private final String IME_BADINIT = 
    "Unable to initialize Account administration";
  private final String IME_CANTGETDEVICES = 
    "Unable to retrieve list of devices";
  private final String IME_NOACCOUNTPATH = 
    "The account pathname for this account is invalid";
  private final String IMW_NOTAPES = 
    "There are no tape devices defined - you will need "+
    "to define a tape device before proceeding";
  private final String IME_NOTAPEDETS =
    "Unable to get type and blocksize for this tape device";

  private final String IMS_INITIALISING = 
    "Getting account and device data...";
  private final String IMS_GENERATINGCMD = 
    "Generating import command...";
  private final String IMS_GETTINGPATH = "Getting account path...";
  private final String IMS_GETTINGTAPEDETS =
    "Getting tape details...";

  private final String IMQ_NUMVOLS = 
    "Number of volumes to restore:";

  private final String IMT_MAGRSTTYPE = "MAGRST";
  private final String IMT_PICKTYPE = "PICK";
  private final String IMT_REALITYTYPE = "REALITY (Microdata)";
  private final String IMT_IN8TYPE = "IN8000";
  private final String IMT_IN5TYPE = "IN5000";
  private final String IMT_NUMVOLS = "Volumes";


  public UVA_Import(UDA_MainPanel iMainPanel, String label, UDA_Database db)
  {
    this.db = db;

    lsLabel = label;

    allDevNames = new Vector();
    allAccNames = new Vector();

    //----------------------
    // From account
    //----------------------
    lbAccType = new JLabel("Type: ");
    lbAccType.setDisplayedMnemonic('y');
    lbAccType.setLabelFor(cboAccType);

    cboAccType = new JComboBox( accTypes );

    // Multiple Save Format applies only to REALITY accounts, so the check box is enabled just for
    // that choice. do_Import reads its state only on the REALITY path.
    cboAccType.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        JComboBox cb = (JComboBox) e.getSource();
        String selStr = (String) cb.getSelectedItem();
        if (selStr.equals("REALITY (Microdata)"))
          ckbMulti.setEnabled(true);
        else
          ckbMulti.setEnabled(false);
        setButtonStatus();
      }
    });
    
    // Starts disabled because the combo box built from accTypes starts with its first entry,
    // MAGRST, selected.
    ckbMulti = new JCheckBox("Multiple Save Format", false);
    ckbMulti.setEnabled(false);

    //---------------------------------------
    // layout from and to account information panel and add listener
    //---------------------------------------
    int panelHorizontalGaps = 4;
    JPanel  accountInformationPanel = new JPanel( new BorderLayout() );

    JPanel     accountInformationLabelPanel = 
      new JPanel( new GridLayout( 0, 1, 0, panelHorizontalGaps ));
    accountInformationLabelPanel.add(lbAccType);
    accountInformationLabelPanel.add(new JLabel());

    JPanel accountInformationFieldPanel = 
      new JPanel( new GridLayout( 0, 1, 0, panelHorizontalGaps ));
    accountInformationFieldPanel.add(cboAccType);
    accountInformationFieldPanel.add(ckbMulti);

    accountInformationPanel.add(accountInformationLabelPanel, BorderLayout.WEST );
    accountInformationPanel.add(accountInformationFieldPanel, BorderLayout.CENTER );

    TitledBorder title1 = new TitledBorder( null, "Account Information",
      TitledBorder.LEFT, TitledBorder.TOP );
    EmptyBorder  margin1 = new EmptyBorder( 0, 5, 0, 5 );
    accountInformationPanel.setBorder(new CompoundBorder(title1, margin1));


    //-----------------
    // Restore from device
    //-----------------
    lbDevice = new JLabel("Device: ");
    lbDevice.setDisplayedMnemonic('v');
    lbDevice.setLabelFor(cboDevice);

    lbBlkSize = new JLabel("Input Block Size: ");
    lbBlkSize.setDisplayedMnemonic('B');
    lbBlkSize.setLabelFor(txtBlkSize);

    lbType = new JLabel("Type: ");

    cboDevice = new JComboBox();
    // Selecting a non-empty device asks the server for its tape type and block size, which
    // overwrite txtType and txtBlkSize. A block size the user typed earlier is therefore replaced
    // on each device change.
    cboDevice.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        JComboBox cb = (JComboBox) e.getSource();
        String selStr = (String) cb.getSelectedItem();
        if (selStr.length() > 0)
          getTapeType(selStr);
        setButtonStatus();
      }
    });

    txtBlkSize = new U2A_TextField(6);
    // The type field is display-only. It is filled from the device record and read back in
    // do_Import to decide whether an IN5000 import asks for a volume count.
    txtType = new U2A_TextField(3);
    txtType.setEnabled(false);

    JPanel typeBoxPanel = new JPanel(new BorderLayout());
    typeBoxPanel.add(lbType, BorderLayout.WEST);
    typeBoxPanel.add(txtType, BorderLayout.EAST);
    typeBoxPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));

    JPanel blkSizeBoxPanel = new JPanel(new BorderLayout());
    blkSizeBoxPanel.add(txtBlkSize, BorderLayout.CENTER);
    blkSizeBoxPanel.add(typeBoxPanel, BorderLayout.EAST);

    JPanel restoreFromPanel = new JPanel( new BorderLayout() );
    JPanel restorelabelPanel = 
      new JPanel( new GridLayout( 0, 1, 0, panelHorizontalGaps ));
    JPanel restoreFieldPanel = 
      new JPanel( new GridLayout( 0, 1, 0, panelHorizontalGaps ));
    restorelabelPanel.add(lbDevice);
    restorelabelPanel.add(lbBlkSize);
    restoreFieldPanel.add(cboDevice);
    restoreFieldPanel.add(blkSizeBoxPanel);
    restoreFromPanel.add(restorelabelPanel, BorderLayout.WEST);
    restoreFromPanel.add(restoreFieldPanel, BorderLayout.CENTER);

    title1 = new TitledBorder( null, "Restore From",
      TitledBorder.LEFT, TitledBorder.TOP );
    restoreFromPanel.setBorder(new CompoundBorder(title1, margin1));


    //---------------------------------------
    // Restore to account
    //---------------------------------------
    lbAccount = new JLabel("Account: ");
    lbAccount.setDisplayedMnemonic('A');
    lbAccount.setLabelFor(cboAccount);

    lbPathTo = new JLabel("Pathname: ");
    lbPathTo.setDisplayedMnemonic('N');
    lbPathTo.setLabelFor(txtPathTo);

    ckb19 = new JCheckBox("Use Type 19 Files");
    ckb19.setMnemonic('U');

    cboAccount = new JComboBox();
    // Selecting an account replaces the restore pathname with that account's path from the server.
    // The path field stays editable, so the user may still type another directory.
    cboAccount.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        JComboBox cb = (JComboBox) e.getSource();
        String selStr = (String) cb.getSelectedItem();
        if (selStr.length() > 0)
          getPathTo(selStr);
        setButtonStatus();
      }
    });

    txtPathTo = new PathBrowser(db,"",JFileChooser.DIRECTORIES_ONLY);
    myDocumentListener accountPathDocListener = 
      new myDocumentListener();
    txtPathTo.pathField.getDocument().addDocumentListener(accountPathDocListener);

    JPanel ckbfallPanel = new JPanel(new BorderLayout());
    ckbfallPanel.add(ckb19, BorderLayout.CENTER);
    ckbfallPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));

    JPanel accountComboPanel = new JPanel(new BorderLayout());
    accountComboPanel.add(cboAccount, BorderLayout.CENTER);
    accountComboPanel.add(ckbfallPanel,BorderLayout.EAST);

    JPanel restoreToPanel = new JPanel( new BorderLayout() );
    JPanel restolabelPanel = 
      new JPanel( new GridLayout( 0, 1, 0, panelHorizontalGaps ));
    JPanel restoFieldPanel = 
      new JPanel( new GridLayout( 0, 1, 0, panelHorizontalGaps ));
    restolabelPanel.add(lbAccount);
    restolabelPanel.add(lbPathTo);
    restoFieldPanel.add(accountComboPanel);
    restoFieldPanel.add(txtPathTo);
    restoreToPanel.add(restolabelPanel, BorderLayout.WEST);
    restoreToPanel.add(restoFieldPanel, BorderLayout.CENTER);

    title1 = new TitledBorder( null, "Retore To",
      TitledBorder.LEFT, TitledBorder.TOP );
    EmptyBorder  margin2 = new EmptyBorder( 0, 5, 5, 5 );
    restoreToPanel.setBorder(new CompoundBorder(title1, margin2));

    //----------------------------------------------------------
    // create command button and layout button panel and layout inner panel
    //----------------------------------------------------------

    btnClose  = new JButton("Close");
    btnClose.setActionCommand("Close");
    btnClose.setMnemonic('C');
    btnClose.setToolTipText(IMH_EXIT);

    btnImport = new JButton("Import");
    btnImport.setActionCommand("Import");
    btnImport.setMnemonic('I');
    btnImport.setToolTipText(IMH_IMPORT);

    btnHelp = new JButton("Help...");
    btnHelp.setActionCommand("Help");
    btnHelp.setMnemonic('H');

    // create button panel
    JPanel  buttonPanel = new JPanel( new GridLayout(0,1,0,5));
    buttonPanel.add(btnClose);
    buttonPanel.add(btnImport);
    buttonPanel.add(btnHelp);

    // One listener serves all three buttons and dispatches on the action command strings set
    // above. If do_Import returns false, Import leaves the panel open so the user can correct the
    // input.
    ActionListener bListener = new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        String command = e.getActionCommand();

        if (command.equals("Close"))
          dispose();
        else if (command.equals("Import"))
        {
          if (do_Import()) 
            dispose();
        }
        else if (command.equals("Help"))
          UVA_Import.this.db.showHelpContent("Importing Accounts");
      }
    };

    btnClose.addActionListener(bListener);
    btnImport.addActionListener(bListener);
    btnHelp.addActionListener(bListener);

    JPanel buttonPanelInner = new JPanel(new BorderLayout());
    buttonPanelInner.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
    buttonPanelInner.add(buttonPanel, BorderLayout.NORTH);

    JPanel  fromPanelInner = new JPanel( new BorderLayout() );
    fromPanelInner.add(accountInformationPanel, BorderLayout.NORTH);
    fromPanelInner.add(restoreFromPanel, BorderLayout.SOUTH);

    JPanel topPanel = new JPanel( new BorderLayout() );
    topPanel.add(fromPanelInner, BorderLayout.CENTER);
    topPanel.add(buttonPanelInner, BorderLayout.EAST);
    
    JPanel northPanel = new JPanel( new BorderLayout() );
    northPanel.add(topPanel, BorderLayout.NORTH);
    northPanel.add(restoreToPanel, BorderLayout.CENTER);

    //----------------------------------
    // final touch up
    //----------------------------------
    setLayout( new BorderLayout() );
    setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ));
    add(northPanel, BorderLayout.NORTH);
    add(new JPanel(), BorderLayout.CENTER);

    setFrameResizable(true);
    setFrameMaximizable(true);
    setFrameIconifiable(true);
    setFrameClosable(true);

    // set up panel
    packFrame();
    // Centres the packed panel within the main panel, raised by 10 pixels. For example, a 600x400
    // main panel and a 400x300 panel give x=100 and y=40.
    Dimension cn = iMainPanel.getSize();
    Dimension sz = getSize();
    setFrameBounds((cn.width-sz.width)/2, (cn.height-sz.height)/2-10,
      sz.width, sz.height);
    //  Important - set frame preferred size
    setFramePreferredSize(sz);
    setFrameIcon(UDA_Utilities.import_16_img);
    
    // Adding the first item to an empty combo box selects it and fires its action listener.
    // Loading the lists therefore also fills in the pathname and tape details for the first
    // account and device. setButtonStatus runs last, after all fields are filled.
    reloadAccountList();
    reloadDeviceList();

    setButtonStatus();
  }

  /**
   * Get tape type and block size
   */
  private void getTapeType(String device)
  {
    StringBuffer response = new StringBuffer();

    // Operation 23 returns the device record as a dynamic array. Field 4 is shown as the tape type
    // and field 16 as its block size.
    if (db.operateGeneric(23, device, response) == 0)
    {
      U2A_DynArray dResponse = new U2A_DynArray(db, response.toString());

      String type = dResponse.extract(4).toString().trim();
      txtType.setText(type);

      String newBlkSize = dResponse.extract(16).toString().trim();
      // With no stored block size, the default depends on the tape type: "DT" or "T" get 8192 and
      // any other type gets 512. For example, a device of type DC with an empty field 16 shows
      // 512.
      if (newBlkSize.length() < 1) 
      {  // Doesn't have default value
        // Set default block size based on tape type
        if (type.equals("DT") || type.equals("T"))
          newBlkSize = "8192";
        else
          newBlkSize = "512";
      }
      txtBlkSize.setText(newBlkSize);
    } else {
      UDA_Utilities.reportError(lsLabel, IME_NOTAPEDETS);
    }
  }

  /**
   * Get the pathname of the account which has been selected
   */
  private void getPathTo(String account)
  {
    StringBuffer response = new StringBuffer();

    // On success the whole response text is copied as is into the path field; on failure the field
    // keeps its previous text.
    if (db.operateGeneric(6, account, response) == 0)
    {
      txtPathTo.setText(response.toString());
    } else {
      UDA_Utilities.reportError(lsLabel, IME_NOACCOUNTPATH);
    }
  }

  /**
   * Reload the list of accounts
   */
  private void reloadAccountList()
  {
    StringBuffer response = new StringBuffer();

    // Only the Vector is replaced; cboAccount is not emptied here, so the names are appended after
    // any items it already holds.
    allAccNames = new Vector();

    if (db.operateGeneric(31, "", response) == 0)
    {
      U2A_DynArray  dResponse = new U2A_DynArray(db, response.toString());
      // Dynamic array fields are numbered from 1; each extracted value is added to both the name
      // list and the combo box.
      for (int i = 1; i <= dResponse.count()+1; i++ ) {
        String str = dResponse.extract(i).toString();
        allAccNames.add(str);
        cboAccount.addItem(str);
      }
    }
  }

  /**
   * (re)load the list of Devices
   */
  private void reloadDeviceList()
  {
    StringBuffer response = new StringBuffer();

    allDevNames = new Vector();

    // Operation 21 is called with "0". An empty device list only produces an information message,
    // while a failed call reports an error.
    if (db.operateGeneric(21, "0", response) == 0)
    {
      U2A_DynArray  dResponse = new U2A_DynArray(db, response.toString());
      for (int i = 1; i <= dResponse.count()+1; i++ ) {
        String str = dResponse.extract(i).toString();
        allDevNames.add(str);
        cboDevice.addItem(str);
      }

      if (allDevNames.size() < 1)
        UDA_Utilities.reportInformation(lsLabel, IMW_NOTAPES);

    } else {
      UDA_Utilities.reportError(lsLabel, IME_CANTGETDEVICES);
    }
  }

  @Override
  protected void setButtonStatus()
  {
    // Import is enabled only when a device is selected and both the block size and the path fields
    // are non-empty. The account type and account choice are not checked, and whether the block
    // size is numeric is checked later in do_Import.
    boolean enableCommand = true;

    String selStr = (String) cboDevice.getSelectedItem();
    if ((selStr == null) || (selStr.length() < 1))
      enableCommand = false;

    String blkStr = txtBlkSize.getText();
    if (blkStr.length() < 1)
      enableCommand = false;

    String pathStr = txtPathTo.getText();
    if (pathStr.length() < 1)
      enableCommand = false;

    btnImport.setEnabled(enableCommand);
  }

  /**
   * Do the import account from tape
   */
  private boolean do_Import()
  {
    boolean returnValue = true;

    // Check block size is numeric
    try
    {
      // The value is parsed only to validate it; the text itself goes into the request. For
      // example, "8192" passes, while "8k" or an empty field is rejected before any server call.
      Integer.parseInt(txtBlkSize.getText());
    }
    catch (Exception e)
    {
      UDA_Utilities.reportError(lsLabel, IME_BADBLOCKSIZE);
      return false;
    }

    // Check path is absolute
    if (!db.isAbsolutePath(txtPathTo.getText()))
    {
      // A path that db.isAbsolutePath rejects stops the import before any request is sent.
      UDA_Utilities.reportError(lsLabel, IME_NOTABSPATH);
      return false;
    }

    int operCode;
    StringBuffer request = new StringBuffer();
    // Both request forms start with the same four fields joined by db.marks[1]: target path,
    // device, block size, and 1 or 0 for type 19 files. For example, path /u2/acct, device TAPE1
    // and size 8192 with type 19 checked give /u2/acct, TAPE1, 8192 and 1 in that order. MAGRST
    // uses operation 151 and sends only these fields.
    if (((String) cboAccType.getSelectedItem()).equals("MAGRST"))
    {
      operCode = 151;
      request.append(txtPathTo.getText());
      request.append(db.marks[1]).append(((String) cboDevice.getSelectedItem()));
      request.append(db.marks[1]).append(txtBlkSize.getText());
      if (ckb19.isSelected())
        request.append(db.marks[1]).append("1");
      else
        request.append(db.marks[1]).append("0");
    }
    else
    {
      // The other account types use operation 152 and append three more fields: a one-letter
      // account type, a file-type flag and a volume count.
      operCode = 152;
      request.append(txtPathTo.getText());
      request.append(db.marks[1]).append(((String) cboDevice.getSelectedItem()));
      request.append(db.marks[1]).append(txtBlkSize.getText());
      if (ckb19.isSelected())
        request.append(db.marks[1]).append("1");
      else
        request.append(db.marks[1]).append("0");

      // These defaults mean PICK and IN8000 send file type 0 and volume count 0. Only REALITY
      // changes the file type, and only IN5000 changes the volume count.
      int fileType = 0;
      int doModulo = 0;
      String accType = "";
      String accTypeStr = (String) cboAccType.getSelectedItem();
      if (accTypeStr.equals("IN5000"))
      {
        accType = "J";
        // Get number of volumes to restore if tape type is DC
        if (txtType.getText().equals("DC"))
        {
          // Reached only for IN5000 with a DC tape. On Unix the user types the volume count, and
          // it stays 0 unless getValue returns 0 and the text parses as an integer. On other
          // systems the count is fixed at 1.
          if (db.isUnix())
          {
            UDA_InputDialog  inputDlg = new UDA_InputDialog(UDA_Utilities.mainFrame,
              "", IMQ_NUMVOLS, lsLabel+" - "+db.toStringWithoutVersion());
            inputDlg.pack();
            inputDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
            inputDlg.setVisible(true);
            if (inputDlg.getValue() == 0)
            {
              try
              {
                doModulo = Integer.parseInt(inputDlg.getIDText());
              } catch (Exception e) {}
            }
          } else {
            doModulo = 1;
          }
        }
      }
      else if (accTypeStr.equals("IN8000"))  // IN8000 account
        accType = "I";
      else if (accTypeStr.equals("PICK"))   // PICK account
        accType = "P";
      else // REALITY account
      {
        accType = "M";
        if (ckbMulti.isSelected())  // Multi save format account
          fileType = 1;
        else
          fileType = 0;
      }

      request.append(db.marks[1]).append(accType);
      request.append(db.marks[1]).append(fileType);
      request.append(db.marks[1]).append(doModulo);
    }

    StringBuffer  response = new StringBuffer();

    // The result code picks the outcome. 0 means the response holds the command line to run, and
    // 62, 63, 64 and 26 each map to a specific error message. Any other code reports that no
    // command line could be generated. Every path except the run path returns false.
    switch (db.operateGeneric(operCode, request.toString(), response))
    {
      case 0 :
        // The command runs only after the user confirms the tape is mounted; declining returns
        // false, so the panel stays open. With db.G_Debug set, the generated command is shown
        // first, and cancelling it also returns false.
        if (UDA_Utilities.askDialog(lsLabel, IMI_MOUNTTAPE))
        {
          if (db.G_Debug) {
            if (!UDA_Utilities.askDialog(lsLabel, response.toString()))
              return false;
          }
          UVA_RunCommand  cmdDlg = new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db,
            response.toString(),null,200);
          cmdDlg.pack();
          cmdDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
          cmdDlg.setVisible(true);
        }
        else
          returnValue =  false;
        break;

      case 62 :
        UDA_Utilities.reportError(lsLabel, IME_BADRESTOREDIR);
        returnValue =  false;
        break;
      case 63 :
        UDA_Utilities.reportError(lsLabel, IME_NODEVICEACCESS);
        returnValue =  false;
        break;
      case 64 :
        UDA_Utilities.reportError(lsLabel, IME_BADDEVICE);
        returnValue =  false;
        break;
      case 26 :
        UDA_Utilities.reportError(lsLabel, IME_READDEVFAILED);
        returnValue =  false;
        break;

      default :
        UDA_Utilities.reportError(lsLabel, IME_NOCOMMANDLINE);
        returnValue =  false;
    }

    return returnValue;
  }

  /**
   * Return the command buttons of this panel.
   */
  @Override
  public AbstractButton[] getPanelButtons()
  {
    // Returns the three buttons in the order they are laid out in the button panel.
    return new AbstractButton[] {
      btnClose, btnImport, btnHelp };
  }
}
