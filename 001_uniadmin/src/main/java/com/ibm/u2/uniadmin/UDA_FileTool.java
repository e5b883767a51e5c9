/*
 * Builds an internal frame for browsing a database server's accounts and their files, and for
 * running server-side file check, repair and conversion utilities on the files picked. The
 * constructor reads the account names, builds a tree of accounts and multi-level files on the left
 * and a file list on the right, and loads an account's file entries from its VOC listing when the
 * account is first selected. Selecting in the tree refills the list; selecting in the list decides
 * which menu and popup items are enabled, through the flags kept in statsHash. Menu and popup
 * actions go through startTool, which opens an ftPanel dialog for one utility: the dialog turns
 * its option controls into a command line, runs it on its own thread over a connection borrowed
 * from the database object, and streams the output into a text area. A StatusThread passes status
 * messages to the status bar on the Swing event thread.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Frame helpers used in the constructor, such as setFrameBounds, packFrame and setFrameIcon, are
 * not defined in this class and come from U2A_FileToolCommon; dispose here stops the status thread
 * before calling the inherited dispose.
 */
public class UDA_FileTool extends U2A_FileToolCommon {
  /**
   * Indices into the parallel arrays opCmds, opHelp and opCodes; each constant must equal the
   * position of its utility in all three. For example MEMRESIZE is 7, so startTool(MEMRESIZE) uses
   * opCmds[7] "memresize", opHelp[7] and opCodes[7], which is 186.
   */
  private final int GUIDE=0;
  private final int VERIFY2=1;
  private final int FILEVER=2;
  private final int CHECKOVER=3;
  private final int FIXFILE=4;
  private final int FIXGROUP=5;
  private final int DUMPGROUP=6;
  private final int MEMRESIZE=7;
  private final int CONVDATA=8;
  private final int CONVCODE=9;
  private final int CONVMARK=10;
  private final int CONVIDX=11;
  private final int UDFILE=12;
  private final int SHFBUILD=13;

  // server request codes, in the same order as opCmds
  private static final int[] opCodes={181,187,194,
				    188,184,
				    183,182,
				    186,191,
				    190,193,
				    192,185,
				    195};
  /**
   * Command names checked by generateCommandString: the typed command, after leading blanks and
   * lower-casing, must start with the entry picked here. ftPanel itself branches on the numeric
   * code from opCodes, not on this index, so a new utility needs an entry in all three arrays and
   * matching opCode branches in ftPanel.
   */
  private static final String opCmds[]={"guide","verify2","filever",
					"checkover","fixfile","fixgroup",
					"dumpgroup","memresize",
					"convdata","convcode","convmark",
					"convidx","udfile","shfbuild"};
  /**
   * Text passed as the help argument of the ftPanel constructor, which hands it on to the
   * U2A_CommonDialog constructor along with the main frame.
   */
  private static final String opHelp[]={"Check file integrity and analyze performance data ",
					"Check file corruption",
					"Display file version and integer format",
					"Check file overflow","Fix one or more files",
					"Fix one group","Dump one group",
					"Resize UniData file",
					"Convert data file integer format",
					"Convert Unibasic object file integer format",
					"Convert UniData file marks",
					"Convert index file integer format","Change UniData file type",
					"Create sequentially hashed file"};
  /**
   * Item lists for the option combo boxes. formOneOption glues the selected item straight after
   * the flag, so picking "2" in d_cb gives " -d2"; an item that is empty or starts with a blank is
   * left out. For t_combo and s_combo, index 0 "No Change" means formOptions adds nothing.
   */
  private static String d_combo[]={"1","2","3"};
  private static String h_combo[]={"a","0","1"};
  private static String n_combo[]={"a","b","e","p","s"};
  private static String t_combo[]={"No Change","0","1"};
  private static String s_combo[]={"No Change","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","0"};

  /**
   * Default output and input file names for guide's -a, -e, -i, -f and -s options. initOptions
   * fills the fields with them, and formOneOption leaves an option out when its field still holds
   * the default, so guide gets the flag only when a different name is entered.
   */
  private static String aDefault="GUIDE_ADVICE.LIS";
  private static String eDefault="GUIDE_ERRORS.LIS";
  private static String iDefault="GUIDE_INPUT.DAT";
  private static String fDefault="GUIDE_FIXUP.DAT";
  private static String sDefault="GUIDE_STATS.LIS";

  private final int DATA=0;
  private final int DICT=1;
  protected UDA_Database db;
  protected String lsLabel;
  /**
   * Flag table whose keys are the names used in the enable conditions given to addMenu, such as
   * "fileSelected && !isAccount"; setCurrentStates fills the server flags once and
   * refreshMenuDisplay updates fileSelected and isAccount and then passes the table to
   * triggerMenu.
   */
  protected Hashtable statsHash=new Hashtable();

  protected U2A_MenuBar repMenuBar;
  /**
   * Shown by AcctPopupListener when a popup trigger happens over the file list; its items are
   * enabled and disabled in refreshMenuDisplay.
   */
  protected JPopupMenu acctPopup; // popup for file listing view

  // popup menu items for the account group
  private JMenuItem popFileGuide, popFileVerify2, popFileFilever,
  popFileCheckover, popFileFixfile, popFileFixgroup, popFileDumpgroup,
  popFileMemresize, popFileConvdata, popFileConvcode, popFileConvmark,
  popFileConvidx, popFileUdfile, popFileShfbuild;
  private JCheckBoxMenuItem popFileDictionary;

  private JScrollPane trView;
  private U2A_FileList tblView;
  protected DefaultTreeModel treeModel;
  protected JTree tree;
  protected DefaultMutableTreeNode treeTop;

  /**
   * Current list display mode, 0 to 3 as mapped by getDisplayModeString; it starts at 2, matching
   * both the mode given to the U2A_FileList constructor and the List menu item that is checked by
   * default.
   */
  private int tblDisplayMode;
  private StatusThread statusThread;
  /**
   * Only element 0 is created and placed in the status bar; it is the label the StatusThread
   * writes to.
   */
  private JLabel[] sbStatusBar;
  
  private String FLT_ACCOUNT = "Account";
  /**
   * Column titles, widths and row heights for each display mode, indexed 0 to 3; acct* is used
   * when the account group itself is listed and reg* when an account's files are listed. In
   * Details mode (index 3) the file list has four columns, 100, 30, 150 and 150 pixels wide, while
   * large icons use a row height of 80 and the other modes 18.
   */
  private String[][] acctTitles={{FLT_ACCOUNT},{FLT_ACCOUNT},{FLT_ACCOUNT},{FLT_ACCOUNT}};
  private int[][] acctWidths={{80},{100},{100},{100}};
  private int[] acctHeights={80,18,18,18};

  private String[][] regTitles={{"FileName"},{"FileName"},{"FileName"},{"FileID",
										"FileType","FileName","DicName"}};
  private int[][] regWidths={{80},{100},{100},{100,30,150,150}};
  private int[] regHeights={80,18,18,18};

  private int DataDict=DATA;

  /**
   * Root group of accounts; loadAccounts refills it and loadBrowseView rebuilds the tree from it.
   * Each account's trNode field is pointed at its tree node so that a double click in the list can
   * select the matching tree node.
   */
  private U2A_AccountGroup regAccounts;
  private DefaultMutableTreeNode regAccountsNode;
  /**
   * Set by refreshDisplay from the third element of the selected tree path, or null when the path
   * is shorter.
   */
  private U2A_Account currentAccountObject;

  /**
   * The order of steps matters here: accounts are read before the tree is built, regAccountsNode
   * must exist before loadBrowseView, and loadBrowseView runs before the tree selection listener
   * is added, so its initial selection does not call refreshDisplay, which needs tblView, created
   * later. Status messages sent while loading here are dropped because statusThread is still null
   * until after the layout.
   */
  public UDA_FileTool(UDA_MainPanel myContainer, String lsLabel,
		      UDA_Database db) {
    this.db=db;
    this.lsLabel = lsLabel;

    regAccounts=new U2A_AccountGroup("Accounts");
    loadAccounts(regAccounts);
    // With a null argument only accounts already marked loaded are reread; the others are loaded
    // the first time they are selected in the tree.
    loadAccountFiles(null);

    // The database object is the root's user object, so the root is drawn from it by the cell
    // renderer.
    treeTop = new DefaultMutableTreeNode(db);
    treeModel = new DefaultTreeModel(treeTop);
    tree = new JTree(treeModel);

    tree.setCellRenderer(new U2A_AccountCellRenderer());

      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

      regAccountsNode = addNode(regAccounts);
      loadBrowseView(null, null);

      tree.addTreeSelectionListener(new TreeSelectionListener() {
	  public void valueChanged(TreeSelectionEvent e) {
	      refreshDisplay(e.getPath());
	  }
      });
      // A single click of any button, or a right click of any count, shows the clicked node's text
      // in the status bar; a left double click shows nothing. Clicks outside any row give -1 and
      // are ignored.
      tree.addMouseListener(new MouseAdapter() {
	      public void mouseClicked(MouseEvent e) {
		  int selRow = tree.getRowForLocation(e.getX(), e.getY());
		  TreePath selPath = tree.getPathForLocation(e.getX(),
							     e.getY()); 
		  if (selRow != -1) {
		      DefaultMutableTreeNode treeNode =
			  (DefaultMutableTreeNode)selPath.getLastPathComponent(); 
		      Object userObject=treeNode.getUserObject();
		      if (e.getClickCount() < 2 || SwingUtilities.isRightMouseButton(e)) {
			  if (SwingUtilities.isRightMouseButton(e)){
			      showStatus(userObject.toString());
			  }
			  else
			      showStatus(userObject.toString());
		      } 
		  }
	      }
              public void mousePressed(MouseEvent e) {
                  maybeShowPopup(e);
              }
              public void mouseReleased(MouseEvent e) {
                  maybeShowPopup(e);
              }
	      // Selects the node under the pointer on both press and release, so a right click moves
	      // the selection as well, which in turn calls refreshDisplay through the selection
	      // listener.
	      private void maybeShowPopup(MouseEvent e) {
		  int selRow = tree.getRowForLocation(e.getX(), e.getY());
		  TreePath selPath = tree.getPathForLocation(e.getX(),e.getY()); 
		  if (selRow != -1) {
		      DefaultMutableTreeNode treeNode =(DefaultMutableTreeNode)
			  selPath.getLastPathComponent();
		      tree.setSelectionPath(selPath);
		      if (e.isPopupTrigger()) {
			  treeNode.getUserObject();
		      }
		  }
	      }
          });


      trView = new JScrollPane(tree);
      // The last argument, 2, is the initial list display mode and matches tblDisplayMode; the
      // AcctPopupListener handles double clicks and popups over the list.
      tblView = new U2A_FileList(this.db,regAccounts, acctTitles, acctWidths,
				acctHeights, new AcctPopupListener(),
				  2);
      tblView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Any list selection change recomputes which menu and popup items are enabled.
      tblView.addListSelectionListener
	  (new ListSelectionListener(){
		  public void valueChanged(ListSelectionEvent e){
		      refreshMenuDisplay();
		  }
	      });
      trView.setPreferredSize(new Dimension(200, 500));
      tblView.setPreferredSize(new Dimension(500, 500));
      tblDisplayMode = 2;

      JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
					    trView, tblView);
      splitPane.setDividerLocation(200);

      // Create the status bar
      sbStatusBar = new JLabel[5];
      sbStatusBar[0] = new JLabel(" ");
      sbStatusBar[0].setBorder(UDA_Utilities.loweredBorder);

      JPanel statusBar = new JPanel(new GridLayout(1,0,5,0));
      statusBar.add(sbStatusBar[0]);
      statusBar.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

      //lay out the main window
      setLayout(new BorderLayout());
      add(splitPane,BorderLayout.CENTER);
      add(statusBar,BorderLayout.SOUTH);

      setFrameResizable(true);
      setFrameMaximizable(true);
      setFrameIconifiable(true);
      setFrameClosable(true);
      packFrame();
      // Centers a frame of the packed width and half the packed height inside the container, 10
      // pixels above center. With a 1000x800 container and a packed size of 700x600 the frame
      // becomes 700x300 at x=150, y=(800-300)/2-10=240.
      Dimension size=myContainer.getSize();
      Dimension size2=getSize();
      Dimension size3=new Dimension(size2.width,size2.height/2);
      setFrameBounds((size.width-size3.width)/2,(size.height-size3.height)/2-10,
		     size3.width,
		     size3.height);
      setFramePreferredSize(size3);
      setFrameIcon(UDA_Utilities.filetool_16_img);

      // From here on showStatus reaches the status bar; calls before this point were ignored
      // because the thread reference was null.
      statusThread=new StatusThread();
      statusThread.start();
      // The menu bar and popup must exist before refreshMenuDisplay, which enables the popup items
      // directly and triggers the menu bar.
      generateMenuBar();
      generateAcctPopupMenu();

      setCurrentStates();
      refreshMenuDisplay();
  }

  /**
   * Takes a snapshot of the server flags once, at construction; nothing shown here refreshes them
   * later. isAlwaysOn is a constant true used as the condition of items that are never disabled.
   */
  private void setCurrentStates() {
    // for status values
    statsHash.put("isUV",new Boolean(db.isUV()));
    statsHash.put("isConnected",new Boolean(db.isConnected()));
    statsHash.put("isUnix",new Boolean(db.isUnix()));
    statsHash.put("isRunning",new Boolean(db.isRunning()));
    // for enable and disable of menu items
    statsHash.put("isAlwaysOn",new Boolean(true));
  }

  // Add a node to the root of the tree
  private DefaultMutableTreeNode addNode(Object child) {
      DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
      treeModel.insertNodeInto(childNode,treeTop,treeTop.getChildCount());
      return childNode;
  } 

  private void addAccountNodes(DefaultMutableTreeNode parentNode,
			       U2A_AccountGroup accounts) {
    for (int i=0;i<accounts.size();i++) {
      U2A_Account account=accounts.accountAt(i);
      DefaultMutableTreeNode place=new DefaultMutableTreeNode(account);
      account.trNode=place;
      treeModel.insertNodeInto(place,parentNode,parentNode.getChildCount());
    }
  }

  /**
   * Does nothing until the status thread is started; the thread keeps only the latest message, so
   * fast bursts of calls show only their last text.
   */
  private void showStatus(String str) {
      if (statusThread!=null)
	statusThread.showStatusMessage(str);
  }

  /**
   * Empties the group and adds one new U2A_Account per name from the server. When the server
   * returns null or no names, the group is left empty and refreshContent is still called before
   * returning.
   */
  private void loadAccounts(U2A_AccountGroup accounts)
  {
    accounts.resetContent();
    Vector acctNames=(Vector)db.getAccountNames();
    if (acctNames==null||acctNames.size()==0) {
      accounts.refreshContent();
      return;
    }
    for (int i=0; i<acctNames.size(); i++) {
      String sAcctName=(String)acctNames.elementAt(i);
      U2A_Account aAccount= new U2A_Account(sAcctName);
      accounts.refreshAccount(aAccount);
    }
  }

  /**
   * Asks the server for the account's detail record and returns the first value of its first
   * field, parsed through U2A_DynArray, as the account's directory. A null record is reported to
   * the user and null is returned, which callers treat as "skip this account".
   */
  private String getAccountPath(String accountName) {
    String line=db.accountDets(accountName);
    if (line==null) {
	UDA_Utilities.reportError(lsLabel,"Unable to get detailed information about account: "+accountName);
	return null;
    }
    U2A_DynArray accountDets=new U2A_DynArray(db, line);
    return accountDets.extract(1,1,0).toString();
  }

  /**
   * With a null argument rereads every account already marked loaded; otherwise rereads just the
   * given account, matched by object identity. For each account the VOC file in its directory is
   * listed; regular entries become U2A_File objects, and each other entry becomes a U2A_MDFile
   * whose own members are listed from that file's path and added to it.
   */
  private void loadAccountFiles(U2A_Account account) {

    StringBuffer sPath =new StringBuffer();
    for (int i=0; i<regAccounts.size(); i++) {
	U2A_Account currAccount= regAccounts.accountAt(i);
	// Identity comparison: the account passed in must be the same object held in regAccounts, not
	// just one with an equal name.
	if (account==currAccount||(account==null&&currAccount.isLoaded())){
	    showStatus("Loading "+currAccount.toString());
	    currAccount.refreshContent();
	    String accPath=getAccountPath(currAccount.name);
	    if (accPath!=null){
		currAccount.setAbsolutePath(accPath);
		// The VOC path is the account directory, the server's file separator and "VOC".
		Vector vFilesInAccount=db.retrieveFileItems(accPath+
				     db.fileSeparatorString+"VOC",
						    "ALL", false);
		// An unreadable VOC still marks the account loaded, so the error is shown once and
		// selecting the account again does not retry; mnuRefresh or the dictionary toggle reread
		// it.
		if (vFilesInAccount==null) {
		    UDA_Utilities.reportError(lsLabel,
					      "Unable to access account '"+currAccount.name+
					      "'. \nPlease make sure '"+accPath+
					      "' is a valid account.");
		    currAccount.setLoaded(true);
		    continue;
		}
		if (vFilesInAccount!=null&&
		    (vFilesInAccount.size()>0)) {
		    for (int j=0; j< vFilesInAccount.size(); j++) {
			UDA_AccountItem currItem= (UDA_AccountItem)
			    vFilesInAccount.elementAt(j);
			if (currItem.isRegular()) {
			    U2A_File currFile;
			    currFile= new
				U2A_File(currAccount,currItem.id,
					 currItem.rel_ftype, currItem.fname,
					 currItem.dicname);
			    currAccount.addFile(currFile);
			} else { // a MultiDimensional file
			    U2A_MDFile currFile =
				new U2A_MDFile(currAccount, currItem.id,
					       currItem.rel_ftype);
			    currAccount.addMDFile(currFile);
			    String fullFileName;
			    // An absolute name from the VOC entry is used as given; otherwise the path is
			    // built from the account directory and the multi-level file's name, e.g. "/u/acct"
			    // and "ORDERS" give "/u/acct/ORDERS" with a "/" separator.
			    if (db.isFullPath(currItem.fname))
			      fullFileName=currItem.fname;
			    else
			      fullFileName=accPath+db.fileSeparatorString
				+currFile.name;
			    Vector vMDFiles=db.retrieveFileItems(fullFileName,
							 currFile.type, true);
			    // When its members cannot be listed the user is told, and the continue skips both
			    // setLoaded for this file and the progress message for this entry.
			    if (vMDFiles==null) {
				UDA_Utilities.reportInformation(lsLabel,
								"Unable to access "+currFile.type+" file '"+currFile.name+
								"' in account '"+currAccount.name+"'");
				currFile.refreshContent();
				continue;
			    }
			    if (vMDFiles!=null&&
				(vMDFiles.size()>0)) {
				for (int k=0; k< vMDFiles.size(); k++){
				    UDA_AccountItem currMDItem=(UDA_AccountItem)
					vMDFiles.elementAt(k);
				    // Members get empty file and dictionary names; only their id and type come
				    // from the listing.
				    currFile.addFile(new U2A_File(currFile,
							  currMDItem.id,
							  currMDItem.rel_ftype,
							  "",""));
				}
			    }
			    currFile.setLoaded(true);
			}
			// For large accounts progress is shown every tenth entry: with 250 entries the
			// messages read "Loading 0 of 250 files", "Loading 10 of 250 files" and so on up to
			// 240.
			if (vFilesInAccount.size()>100&&j%10==0)
			    showStatus("Loading "+j+" of "+
				       vFilesInAccount.size()+" files");
		    }
		}
		currAccount.setLoaded(true);
	    }
	}
    }
  }

  /**
   * Rebuilds the tree under the Accounts node: one node per account and, under it, one per
   * multi-level file; regular files appear only in the list. It then selects a file node matching
   * fileName (inside accountName when one is given), else the account node when accountName is
   * given with a null fileName, else the Accounts node. If both names are given but the file is
   * not found, the Accounts node is selected, because accountNode is set only when fileName is
   * null.
   */
  private void loadBrowseView(String accountName, String fileName) {
    DefaultMutableTreeNode accountNode=null, fileNode=null;
    // Children are removed on the node itself, without model events, so the reload calls below are
    // needed for the tree to drop the old rows.
    regAccountsNode.removeAllChildren();
    if (regAccounts.size()==0) {
	treeModel.reload();
	return;
    }

    for (int i=0;i<regAccounts.size();i++) {
      U2A_Account account=regAccounts.accountAt(i);
      DefaultMutableTreeNode place=new DefaultMutableTreeNode(account);
      account.trNode=place;
      treeModel.insertNodeInto(place,regAccountsNode,
			       regAccountsNode.getChildCount());
      if (accountName!=null&&fileName==null&&account.name.equals(accountName))
	accountNode=place;
      if (account.mdSize()>0) {
	for (int j=0;j<account.mdSize();j++) {
	  U2A_MDFile mdFile=(U2A_MDFile)account.mdElementAt(j);
	  DefaultMutableTreeNode mdPlace=new DefaultMutableTreeNode(mdFile);
	  mdFile.trNode=mdPlace;
	  treeModel.insertNodeInto(mdPlace,place,place.getChildCount());
	  if ((accountName==null||
	       (accountName!=null&&account.name.equals(accountName)))
	      &&fileName!=null&&mdFile.name.equals(fileName)) 
	    fileNode=mdPlace;
	}
      }
    }

    // Selecting the new path fires the tree selection listener, so refreshDisplay runs for the
    // node picked here.
    treeModel.reload();
    TreePath selPath;
    if (fileNode!=null)
	 selPath=new TreePath(fileNode.getPath());
    else if (accountNode!=null)
	 selPath=new TreePath(accountNode.getPath());
    else
	 selPath=new TreePath(regAccountsNode.getPath());

    tree.expandPath(selPath);
    tree.setSelectionPath(selPath);
   
  }

  /**
   * This frame contributes no toolbar buttons; an empty array is returned rather than null.
   */
  public AbstractButton[] getPanelButtons() {
      AbstractButton[] menuButtons=new AbstractButton[0];
      return menuButtons;
  }

  /**
   * Each item's name is the same as a public method of this class (mnuFileGuide, mnuClose,
   * mnuRefresh and so on) and buildMenu receives this object. The last text argument is the enable
   * condition written in the statsHash key names, and the trailing boolean on View items is the
   * initial checked state, with List checked to match tblDisplayMode 2.
   */
  protected void generateMenuBar() {
    repMenuBar=new U2A_MenuBar();

    U2A_MenuBar.MenuNode fileMenu = repMenuBar.addMenu("repNULL","File",'F', "isAlwaysOn");
	repMenuBar.addMenu(fileMenu,"mnuFileGuide","Guide",'G', "fileSelected");
	repMenuBar.addMenu(fileMenu,"mnuFileVerify2","Verify2",'V', "fileSelected");
	repMenuBar.addMenu(fileMenu,"mnuFileFilever","Filever",'F', "fileSelected && !isAccount");
	repMenuBar.addMenu(fileMenu,"mnuFileCheckover","Checkover",'C', "fileSelected");
	repMenuBar.addMenu(fileMenu,"repNULL",null, ' ', "isAlwaysOn");
	repMenuBar.addMenu(fileMenu,"mnuFileFixfile","Fixfile",'i', "fileSelected");
	repMenuBar.addMenu(fileMenu,"mnuFileFixgroup","Fixgroup",'g', "fileSelected && !isAccount");
	repMenuBar.addMenu(fileMenu,"mnuFileDumpgroup","Dumpgroup",'D', "fileSelected && !isAccount");
	repMenuBar.addMenu(fileMenu,"repNULL",null, ' ', "isAlwaysOn");
	repMenuBar.addMenu(fileMenu,"mnuFileMemresize","Memresize",'M', "fileSelected && !isAccount");
	repMenuBar.addMenu(fileMenu,"mnuFileConvdata","Convdata",'o', "fileSelected");
	repMenuBar.addMenu(fileMenu,"mnuFileConvcode","Convcode",'n', "fileSelected");
	repMenuBar.addMenu(fileMenu,"mnuFileConvmark","Convmark",'k', "fileSelected");
	repMenuBar.addMenu(fileMenu,"mnuFileConvidx","Convidx",'x', "fileSelected");
	repMenuBar.addMenu(fileMenu,"mnuFileUdfile","Udfile",'U', "isUnix && fileSelected && !isAccount");
	repMenuBar.addMenu(fileMenu,"mnuFileShfbuild","Shfbuild",'S', "fileSelected && !isAccount");
	repMenuBar.addMenu(fileMenu,"repNULL",null, ' ', "isAlwaysOn");
	repMenuBar.addMenu(fileMenu, "mnuClose", "Close", 'C',
          "isAlwaysOn");

    U2A_MenuBar.MenuNode viewMenu = repMenuBar.addMenu("repNULL","View",'V', "isAlwaysOn");
	repMenuBar.addMenu (viewMenu, "mnuToolBar", "Toolbar", 'T', "isRepairable", true);
	repMenuBar.addMenu (viewMenu, "mnuStatusBar", "Status Bar", 'B', "isRepairable", true);
	repMenuBar.addMenu(viewMenu,"mnuNULL", null, ' ', "isAlwaysOn");
	repMenuBar.addMenu(viewMenu, "mnuLargeIcons", "Large Icons", 'g', "isAlwaysOn",false);
	repMenuBar.addMenu(viewMenu, "mnuSmallIcons", "Small Icons",'m', "isAlwaysOn",false);
	repMenuBar.addMenu(viewMenu, "mnuList", "List", 'L', "isAlwaysOn",true); // default
	repMenuBar.addMenu(viewMenu, "mnuDetails", "Details", 'D', "isAlwaysOn",false);
	repMenuBar.addMenu(viewMenu, "mnuNULL", null, ' ', "isAlwaysOn");
	repMenuBar.addMenu (viewMenu, "mnuRefresh", "Refresh", 'R', "isAlwaysOn");

    U2A_MenuBar.MenuNode helpMenu = repMenuBar.addMenu ("repHelp", "Help", 'H', "isAlwaysOn");
        repMenuBar.addMenu(helpMenu, "mnuHelpContents", "Contents", 'C', "isAlwaysOn");
        repMenuBar.addMenu(helpMenu, "mnuHelpFileTool", "FileTool", 'F', "isAlwaysOn");

    // finished building the menu - go ahead and add the menu structure
    repMenuBar.buildMenu(this);
  }

  public JMenuBar getMenuBar() {
    return repMenuBar;
  }

  /**
   * All popup items share one listener that compares the event source by identity and calls the
   * same mnu methods as the menu bar, so both paths run the same code.
   */
  protected void generateAcctPopupMenu() {
    acctPopup=new JPopupMenu();
    popFileGuide = new JMenuItem("Guide");
    popFileVerify2 =  new JMenuItem("Verify2");
    popFileFilever =  new JMenuItem("Filever");
    popFileCheckover =  new JMenuItem("Checkover");
    popFileFixfile =  new JMenuItem("Fixfile");
    popFileFixgroup =  new JMenuItem("Fixgroup");
    popFileDumpgroup =  new JMenuItem("Dumpgroup");
    popFileMemresize =  new JMenuItem("Memresize");
    popFileConvdata =  new JMenuItem("Convdata");
    popFileConvcode =  new JMenuItem("Convcode");
    popFileConvmark =  new JMenuItem("Convmark");
    popFileConvidx =  new JMenuItem("Convidx");
    popFileUdfile =  new JMenuItem("Udfile");
    popFileShfbuild =  new JMenuItem("Shfbuild");
    popFileDictionary =  new JCheckBoxMenuItem("Dictionary");

    // file group menu action
    acctPopup.add(popFileGuide);
    acctPopup.add(popFileVerify2);
    acctPopup.add(popFileFilever);
    acctPopup.add(popFileCheckover);
    acctPopup.add(new JSeparator());
    acctPopup.add(popFileFixfile);
    acctPopup.add(popFileFixgroup);
    acctPopup.add(popFileDumpgroup);
    acctPopup.add(new JSeparator());
    acctPopup.add(popFileMemresize);
    acctPopup.add(popFileConvdata);
    acctPopup.add(popFileConvcode);
    acctPopup.add(popFileConvmark);
    acctPopup.add(popFileConvidx);
    acctPopup.add(popFileUdfile);
    acctPopup.add(popFileShfbuild);

    // Create a listener for the menu items
    ActionListener acctPopListener=new ActionListener() {
	public void actionPerformed(ActionEvent e){
	    JMenuItem target = (JMenuItem)e.getSource();
	    if (target==popFileGuide)
		mnuFileGuide();
	    else if (target==popFileVerify2)
		mnuFileVerify2();
	    else if (target==popFileFilever)
		mnuFileFilever();
	    else if (target==popFileCheckover)
		mnuFileCheckover();
	    else if (target==popFileCheckover)
		mnuFileCheckover();
	    else if (target==popFileFixfile)
		mnuFileFixfile();
	    else if (target==popFileFixgroup)
		mnuFileFixgroup();
	    else if (target==popFileDumpgroup)
		mnuFileDumpgroup();
	    else if (target==popFileMemresize)
		mnuFileMemresize();
	    else if (target==popFileConvdata)
		mnuFileConvdata();
	    else if (target==popFileConvcode)
		mnuFileConvcode();
	    else if (target==popFileConvmark)
		mnuFileConvmark();
	    else if (target==popFileConvidx)
		mnuFileConvidx();
	    else if (target==popFileUdfile)
		mnuFileUdfile();
	    else if (target==popFileShfbuild)
		mnuFileShfbuild();
	    else if (target==popFileDictionary)
		mnuFileDictionary();

	}}; 
    popFileGuide.addActionListener(acctPopListener);
    popFileVerify2.addActionListener(acctPopListener);
    popFileFilever.addActionListener(acctPopListener);
    popFileCheckover.addActionListener(acctPopListener);
    popFileFixfile.addActionListener(acctPopListener);
    popFileFixgroup.addActionListener(acctPopListener);
    popFileDumpgroup.addActionListener(acctPopListener);
    popFileMemresize.addActionListener(acctPopListener);
    popFileConvdata.addActionListener(acctPopListener);
    popFileConvcode.addActionListener(acctPopListener);
    popFileConvmark.addActionListener(acctPopListener);
    popFileConvidx.addActionListener(acctPopListener);
    popFileUdfile.addActionListener(acctPopListener);
    popFileShfbuild.addActionListener(acctPopListener);
    popFileDictionary.addActionListener(acctPopListener);
  }

  // Menu items Handling
  public void mnuClose() {
      dispose();
  }

  /**
   * Interrupting the status thread makes its wait throw, which ends its run method; without this
   * the thread would keep waiting after the frame is gone.
   */
  void dispose() {
      if (statusThread!=null)
	statusThread.interrupt();
      super.dispose();
  }

  /**
   * Fills the list for the node just selected. The account group shows its accounts with the acct*
   * layout in large icon mode (0); an account or multi-level file shows its files with the reg*
   * layout in list mode (2). An account selected for the first time is loaded and the tree rebuilt
   * first.
   */
  private void refreshDisplay(TreePath selPath) {
      UDALog.println("Selected TREEPATH="+selPath);
      if (selPath==null) {
	  return;
      }

      DefaultMutableTreeNode treeNode=
	  (DefaultMutableTreeNode)selPath.getLastPathComponent(); 
      DefaultMutableTreeNode treeNodeParent=null;
      // For a path root, Accounts, account, file the component at index 2 is the account; for a
      // path of only root and Accounts the call throws and the exception is swallowed, leaving the
      // parent null.
      try {
	  treeNodeParent=(DefaultMutableTreeNode)
	  selPath.getPathComponent(2); 
      }
      catch (Exception e) {};

      if (treeNodeParent!=null)
	  currentAccountObject=(U2A_Account)treeNodeParent.getUserObject();
      else
	  currentAccountObject=null;
      Object userObject=treeNode.getUserObject();
	  UDALog.println("Selected on "+userObject+
			 " class="+userObject.getClass()+
			 " in "+currentAccountObject);

      
      // U2A_AccountGroup and U2A_MDFile are tested before U2A_Account, so objects of those types
      // take their own branch even when they are also accounts.
      if (userObject instanceof U2A_AccountGroup) {
	    tblView.resetFileListData((U2A_Account)userObject,
				      acctTitles, acctWidths,
				      acctHeights, 0);
	    refreshMenuDisplay();
      } else if (userObject instanceof U2A_MDFile) {
	  U2A_MDFile mdfile=(U2A_MDFile)userObject;
	    tblView.resetFileListData((U2A_Account)userObject,
				      regTitles, regWidths,
				      regHeights, 2);
	    refreshMenuDisplay();

      } else if (userObject instanceof U2A_Account) {
	  U2A_Account account=(U2A_Account)userObject;
	  // loadBrowseView rebuilds the tree and reselects this account's new node, which calls
	  // refreshDisplay again from inside this call; on that nested call the account is loaded, so
	  // it only fills the list before this outer call fills it again.
	  if (!account.isLoaded()) {
	    loadAccountFiles(account);
	    loadBrowseView(account.name,null);
	  }

	    tblView.resetFileListData((U2A_Account)userObject,
				      regTitles, regWidths,
				      regHeights,
				      2);
	    refreshMenuDisplay();
      }
  } 

  /**
   * Maps a display mode to the label of its View menu item: 0 "Large Icons", 1 "Small Icons", 2
   * "List", 3 "Details"; any other value gives an empty string.
   */
  private String getDisplayModeString(int mode) { 
    String op="";
      switch(mode){
      case 0:
	  op="Large Icons";break;
      case 1:
	  op="Small Icons";break;
      case 2:
	  op="List";break;
      case 3:
	  op="Details"; break;
      }
      return op;
  }

  /**
   * Keeps exactly one View mode item checked: going from 2 to 3 unchecks "List" and checks
   * "Details". When the mode does not change only the check is set again. Exceptions from the menu
   * bar are ignored, so a missing item does not stop the mode change.
   */
  private void updateDispalyCheckButtons(int index) {
      if (tblDisplayMode!=index) {
	  try {
	      repMenuBar.setMenuItemChecked(getDisplayModeString(tblDisplayMode),false);
	  }
	  catch (Exception e){};
      }
      tblDisplayMode=index;
      try {
	  repMenuBar.setMenuItemChecked(getDisplayModeString(tblDisplayMode),true);
      }
      catch (Exception e){};
  } 


  /**
   * Each display-mode handler does nothing when the list does not exist yet; otherwise it changes
   * the list first and then updates the menu checks.
   */
  public void mnuLargeIcons() {
    if(tblView!=null){
      tblView.changeDisplayMode(0);
      updateDispalyCheckButtons(0);
    }
  }
                                                                                
  public void mnuSmallIcons() {
    if(tblView!=null){
      tblView.changeDisplayMode(1);
      updateDispalyCheckButtons(1);
    }
  }
                                                                                
  public void mnuList() {
    if(tblView!=null){
      tblView.changeDisplayMode(2);
      updateDispalyCheckButtons(2);
    }
  }
                                                                                
  public void mnuDetails() {
    if(tblView!=null){
      tblView.changeDisplayMode(3);
      updateDispalyCheckButtons(3);
    }
  }

  /**
   * Full reload: names first, since the two later steps read regAccounts, then the files of loaded
   * accounts, then a tree rebuild that selects the Accounts node.
   */
  public void mnuRefresh() {
      loadAccounts(regAccounts);
      loadAccountFiles(null);
      loadBrowseView(null,null);
  } 

  public void mnuHelpContents() {
    db.showHelpTopic("Administering UniAdmin");
  } 
  public void mnuHelpFileTool() {
    db.showHelpTopic("UniData File Checking Tools");
  } 

   
  /**
   * Opens a fresh dialog for the utility at this index with a snapshot of the list selection taken
   * now; later list changes do not affect an open dialog.
   */
  private void startTool(int pos) {
    ftPanel guide=
      new ftPanel(UDA_Utilities.mainFrame,opHelp[pos],opCmds[pos],
				     opCodes[pos], getSelectedCells());

    guide.pack();
    guide.setLocationRelativeTo(UDA_Utilities.mainFrame);
    guide.setVisible(true);
  }
   
  public void mnuFileGuide() {
    startTool(GUIDE);
  } 
  public void mnuFileVerify2() {
    startTool(VERIFY2);
  } 
  public void mnuFileFilever() {
      startTool(FILEVER);
  } 
  public void mnuFileCheckover() {
    startTool(CHECKOVER);
  } 
  public void mnuFileFixfile() {
    startTool(FIXFILE);
  } 
  public void mnuFileFixgroup() {
    startTool(FIXGROUP);
  } 
  public void mnuFileDumpgroup() {
    startTool(DUMPGROUP);
  } 
  public void mnuFileMemresize() {
    startTool(MEMRESIZE);
  } 
  public void mnuFileConvdata() {
    startTool(CONVDATA);
  } 
  public void mnuFileConvcode() {
    startTool(CONVCODE);
  } 
  public void mnuFileConvmark() {
    startTool(CONVMARK);
  } 
  public void mnuFileConvidx() {
    startTool(CONVIDX);
  } 
  public void mnuFileUdfile() {
    startTool(UDFILE);
  } 
  public void mnuFileShfbuild() {
    startTool(SHFBUILD);
  } 
  /**
   * Records the dictionary choice, rereads the files of loaded accounts, and rebuilds the tree
   * while keeping the selection. The account and multi-level file names are read from the current
   * path before the rebuild because the rebuild replaces every node; a path root, Accounts, ACCT,
   * ORDERS gives accountName "ACCT" and fileName "ORDERS".
   */
  public void mnuFileDictionary() {
    if (popFileDictionary.isSelected())
      DataDict=DICT;
    else
      DataDict=DATA;
    loadAccountFiles(null);

      TreePath selPath=tree.getSelectionPath();
      String accountName=null, fileName=null;
      if (selPath!=null) {
	     DefaultMutableTreeNode treeNode=
		 (DefaultMutableTreeNode)selPath.getLastPathComponent(); 
	       DefaultMutableTreeNode treeNodeParent=null;
	       try {
		 treeNodeParent=(DefaultMutableTreeNode)
		   selPath.getPathComponent(2); 
	       }
	       catch (Exception e) {};

	       U2A_Account acctObj=null;
	       if (treeNodeParent!=null)
		 acctObj=(U2A_Account)treeNodeParent.getUserObject();
	      Object userObject=treeNode.getUserObject();
	      if (userObject instanceof U2A_MDFile) {
		fileName=((U2A_MDFile)userObject).name;
	      }
	      if (acctObj!=null)
		accountName=acctObj.name;
      }
      loadBrowseView(accountName,fileName);
  } 

  private String getSelections(Vector vItems) {
    if (vItems.size()<=0)
      return null;
    U2A_File fileObject =(U2A_File)vItems.elementAt(0);
    StringBuffer sCmdArguments= new StringBuffer();
    String sMDFileName=null;
    String sAccountName=null;
    if (fileObject.account instanceof U2A_MDFile) {
      U2A_MDFile mdFile=(U2A_MDFile)fileObject.account;
      sMDFileName=""+db.marks[1]+mdFile.name;
      sAccountName =mdFile.account.name;
    } else {
      sMDFileName=""+db.marks[1];
      sAccountName =fileObject.account.name;
    }

    for (int i=0; i<vItems.size(); i++) {
      fileObject =(U2A_File)vItems.elementAt(i);
      if (i!=0) {
	sCmdArguments.append(db.marks[1]); 
      }
      sCmdArguments.append(sAccountName).append(db.marks[1]).
	append(fileObject.name).append(sMDFileName);
    }
    return sCmdArguments.toString();
  }

  /**
   * Returns the objects selected in the list. Without column selection, column 0 of each selected
   * row is taken, so rows 1 and 3 give the values at (1,0) and (3,0); with column selection, every
   * selected cell whose value is not null. Nothing selected gives an empty vector, never null.
   */
  protected Vector getSelectedCells() {
      int cc[],rr[];
      cc=tblView.getSelectedColumns();
      rr=tblView.getSelectedRows();
      Vector vCells=new Vector();
      if ((cc.length<=0)&&rr.length<=0)
	  return vCells;

    if (!tblView.getColumnSelectionAllowed()) {
      for (int i = 0; i < rr.length; i++) {
        vCells.addElement(tblView.getValueAt(rr[i], 0));
      }
    } else {
      for (int i = 0; i < rr.length; i++) {
        for (int j = 0; j < cc.length; j++) {
          if (tblView.isCellSelected(rr[i], cc[j])) {
            if (tblView.getValueAt(rr[i], cc[j])!=null)
              vCells.addElement(tblView.getValueAt(rr[i], cc[j]));
          }
        }
      }
    }
    return vCells;
  }

  private void setMenuItemEnabled(String mname, boolean enabled){
      try {
	  repMenuBar.setMenuItemEnabled(mname,enabled);
      }
      catch (Exception e) { }
  }

  /**
   * The first selected object that is a file, multi-level file or account decides both flags: a
   * selection of a file then an account gives fileSelected true and isAccount false. Items that
   * need a single file, such as Fixgroup and Filever, are disabled when that first object is an
   * account.
   */
  protected void refreshMenuDisplay() {
      Vector vSelected=getSelectedCells();
      boolean fileSelected=false;
      boolean isAccount=false;
      Object obj;
      if (vSelected.size()>0) {
	for (int i=0;i<vSelected.size();i++) {
	  obj=vSelected.elementAt(i);
	  if (obj instanceof U2A_File||obj instanceof U2A_MDFile||obj instanceof U2A_Account) {
	    fileSelected=true;
	    if (obj instanceof U2A_Account)
	      isAccount=true;
	    break;
	  }
	}
      }
    statsHash.put("fileSelected",new Boolean(fileSelected));
    statsHash.put("isAccount",new Boolean(isAccount));

    popFileGuide.setEnabled(fileSelected);
    popFileVerify2.setEnabled(fileSelected);
    popFileFilever.setEnabled(fileSelected && !isAccount);
    popFileCheckover.setEnabled(fileSelected);
    popFileFixfile.setEnabled(fileSelected);
    popFileFixgroup.setEnabled(fileSelected && !isAccount);
    popFileDumpgroup.setEnabled(fileSelected && !isAccount);
    popFileMemresize.setEnabled(fileSelected && !isAccount);
    popFileConvdata.setEnabled(fileSelected);
    popFileConvcode.setEnabled(fileSelected);
    popFileConvmark.setEnabled(fileSelected);
    popFileConvidx.setEnabled(fileSelected);
    // The popup's Udfile item also allows the isUD71 case, read live from the database object
    // rather than from statsHash.
    popFileUdfile.setEnabled(fileSelected && (db.isUnix()||db.isUD71()) && !isAccount);
    popFileShfbuild.setEnabled(fileSelected && !isAccount);
    popFileDictionary.setEnabled(fileSelected);
    // Pushes the updated flags to the menu bar, whose items were built with conditions naming
    // these keys.
    repMenuBar.triggerMenu(statsHash);
  }

/**
 * Single-slot mailbox between any thread and the status bar: showStatusMessage overwrites the
 * pending text, and this thread wakes, takes the latest text and sets the label on the Swing event
 * thread. Messages sent faster than it runs collapse into the last one.
 */
class StatusThread extends Thread {
    private String msg;
    private boolean pending=false;

    public void run() {
	while (true) {
	    String text=null;
	    try {
		// The pending flag and message are read and cleared under the same lock used by
		// showStatusMessage, so a message sent during the label update is kept for the next turn.
		synchronized(this){
		    while (!pending)
			this.wait();
		    pending=false;
		    text=msg;
		}
	    }catch (Exception e) {
		return;
	    }
	    // The text is copied to a final local so the Runnable can use it after the loop has moved
	    // on.
	    final String shown=text;
	    SwingUtilities.invokeLater(new Runnable() {
		    public void run() { sbStatusBar[0].setText(shown); }
		});
	}
    }


    /**
     * Must be synchronized because notify needs the monitor that run is waiting on.
     */
    public synchronized void showStatusMessage(String msg) {	
	this.msg=msg;
	this.pending=true;
	this.notify();
    }
  }

  /**
   * Listener on the file list: a left double click on a single account row selects that account's
   * node in the tree, which through the tree listener loads and shows the account's files; popup
   * triggers show acctPopup.
   */
  class AcctPopupListener extends MouseAdapter{
    public void mouseClicked(MouseEvent e){
      if (e.getClickCount() >= 2 && !SwingUtilities.isRightMouseButton(e)) {
	Vector vSelected=getSelectedCells();
	if (vSelected.size()==1){
	    U2A_FileItem accountObject=(U2A_FileItem)vSelected.elementAt(0);
	    if (accountObject instanceof U2A_Account) {
		U2A_Account fileObject=(U2A_Account)accountObject;
		if (fileObject.trNode!=null)

		    tree.setSelectionPath(new TreePath(fileObject.trNode.getPath()));
	    }
	}
      }
    }
    public void mousePressed(MouseEvent e){maybeShowPopup(e);}
    public void mouseReleased(MouseEvent e){maybeShowPopup(e);}
    /**
     * Popup triggers arrive on press or on release depending on the platform, so both are checked.
     * With at most one cell selected, the selection moves to the cell under the pointer; with
     * several selected it is kept, so the popup acts on all of them. refreshMenuDisplay runs
     * before showing so item enablement matches the selection now in effect.
     */
    private void maybeShowPopup(MouseEvent e){
      if (e.isPopupTrigger()) {
	if (getSelectedCells().size()<=1) {
	  JTable table=tblView.getTable();
	  int row = table.rowAtPoint(e.getPoint());
	  int col = table.columnAtPoint(e.getPoint());
	  if (row >= 0 && col >= 0) {
	    if (table.getCellSelectionEnabled()) {
	      table.setRowSelectionInterval(row,row);
	      table.setColumnSelectionInterval(col,col);
	    }else{
	      table.setRowSelectionInterval(row,row);
	    }
	  }
	}
	refreshMenuDisplay();
	Point parentLocation = e.getPoint();
	// The on-screen position comes from acctPane.adjustPopupLocation, given the click point, the
	// popup's preferred size and the clicked component.
	Point childLocation = tblView.acctPane.adjustPopupLocation (parentLocation, 
	    acctPopup.getPreferredSize(), e.getComponent());
	    acctPopup.show( e.getComponent() , childLocation.x, childLocation.y);
      }
    }
  }

  /**
   * Dialog for one utility, chosen by opCode: it lets the user set options, builds the command
   * line in cmd_tf, and runs it in run on uniThread, appending the server's output to ftResult.
   * Many option fields stay null for a given utility because initOptions creates only the ones
   * that utility uses.
   */
  class ftPanel extends U2A_CommonDialog implements Runnable{
    private JButton btnHelp,btnStart,btnStop,btnClose,buttonOption,buttonBrowse;
    private U2A_TextField cmd_tf,file_tf,dir_tf,group_tf,rec_tf;
    private JTextArea ftResult;
    private UDA_TextArea textA;
    private JPasswordField pswd_tf;
    private String default_pswd="<password>";

    /**
     * Each checkbox adds the flag that getOptionText maps it to; most use their own letter, but
     * p_ck adds " -s" like s_ck.
     */
    private JCheckBox a_ck,b_ck,c_ck,d_ck,e_ck,f_ck,
    h_ck,i_ck,k_ck,l_ck,m_ck,n_ck,o_ck,p_ck,r_ck,
    s_ck,t_ck,v_ck,w_ck,y_ck,dict_ck,restore_ck,U_ck,Z_ck,
    kn_ck,ks_ck,hdp_ck,hbl_ck,hnf_ck,hbt_ck,hnv_ck,
    hop_ck,hgn_ck,hht_ck,fg_ck,fo_ck,fb_ck;

    private U2A_TextField ktn_tf,kln_tf,dl_tf,ds_tf,sln_tf,son_tf,scn_tf,sgn_tf,
    block_tf,prmfile_tf,ovfile_tf,random_tf,vstring_tf;

    private U2A_TextField a_tf,b_tf,c_tf,d_tf,e_tf,f_tf,h_tf,i_tf,
    l_tf,m_tf,o_tf,p_tf,r_tf,s_tf,v_tf,w_tf,modulo_tf,sep_tf,
    tmppath_tf,type_tf,memory_tf,parttbl_tf;

    private UDA_Spinner U_sp,Z_sp;

    private JComboBox d_cb,h_cb,n_cb,t_cb,s_cb;
    private JRadioButton r_rb,s_rb,d_rb,a_rb,k_rb,t_rb,n_rb,e_rb,m_rb,dyn_rb,static_rb,keyonly_rb,keydata_rb;

    /**
     * rpcAction is the request code sent after each output chunk: run sets it to -3 at the start
     * and the Stop and Close buttons set it to -4. dialogReturn is written by MyDialog: 0 for OK,
     * 2 for Cancel, -1 for closing the window.
     */
    private int rpcAction,opCode,dialogReturn;
    private Thread uniThread;
    private String command;
    /**
     * optionsInitialized makes initOptions run once per dialog, so option settings carry over
     * between runs of Start.
     */
    private boolean hasOptions,firstTime;
    private String acctPath;
    private Vector allItems;
    /**
     * Group text saved when a run starts and written back into the group field by loadFiles when
     * it ends.
     */
    private String allGroups="";
    private boolean optionsInitialized=false;
    private JLabel lastLabel;

    public ftPanel(Frame mainFrame,String help,String command,int opCode,Vector allitems) {
	// help is the utility's description from opHelp.
	super(mainFrame,help,false);

	this.opCode=opCode;
	this.command=command;
	allItems=allitems;
	hasOptions=false;
	firstTime=true;

	uniThread=null;
	GridBagConstraints gbc= new GridBagConstraints();

	// Start adding controls
	btnHelp=new JButton("Help");
        btnHelp.setActionCommand("Help");
	// The Help button has an empty handler and stays disabled.
	btnHelp.setEnabled(false);

	btnStart=new JButton("Start");
        btnStart.setActionCommand("Start");
	
	btnStop=new JButton("Stop");
        btnStop.setActionCommand("Stop");
	btnClose=new JButton("Close");
        btnClose.setActionCommand("Close");
	btnStart.setToolTipText("Execute "+command+" utility");
	btnStop.setToolTipText("Cancel "+command+" execution");
	btnClose.setToolTipText("Exit filetools window");

	// Initial values
	btnStop.setEnabled(false);

	JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 5, 0));
	buttonPanel.add(btnHelp);
	buttonPanel.add(btnClose);
	buttonPanel.add(btnStop);
	buttonPanel.add(btnStart);
	buttonPanel.setBorder(BorderFactory.
			      createEmptyBorder(5, 0, 0, 0));

	JPanel panelButton=new JPanel(new BorderLayout());
	panelButton.add(buttonPanel, BorderLayout.EAST);

	//  Set up button listeners
	ActionListener alButton = new ActionListener() {
		// Start and Enter in the command field both go to doFileTools; Stop only changes
		// rpcAction, which the running thread reads between chunks, and Close also disposes the
		// dialog.
		public void actionPerformed(ActionEvent event) {
		    JButton button = (JButton)event.getSource();
		    if (button == btnStart) {
			doFileTools(); 
		    } else if (button== btnStop) {
			rpcAction = -4;
		    } else if (button == btnClose) {
			rpcAction = -4;
			dispose();
		    } else if (button == btnHelp) {
		    }
		}
	    };

	btnHelp.addActionListener(alButton);
	btnStart.addActionListener(alButton);
	btnStop.addActionListener(alButton);
	btnClose.addActionListener(alButton);

	// Command and File text field
	JPanel panelFullCommand=new JPanel(new BorderLayout());
	panelFullCommand.setBorder(BorderFactory.
				   createEmptyBorder(0, 0, 10, 0));
	JPanel panel1=new JPanel(new GridLayout(0,1,0,5));
	JPanel panel2=new JPanel(new GridLayout(0,1,0,5));
	JLabel label1=new JLabel("Command: ");
	cmd_tf=new U2A_TextField(30);
	cmd_tf.setToolTipText("Enter file name/options directly or click Browse/Options button to choose");
	// The field starts with just the utility name; formOptions later replaces it with a full
	// command line.
	cmd_tf.setText(command);
	cmd_tf.requestFocus();
	cmd_tf.addActionListener(new ActionListener() {
						       public void actionPerformed(ActionEvent event) {
					    	  doFileTools();
						       }
						   });
	panel1.add(lastLabel=new JLabel("Account: "));

	JPanel panel4=new JPanel(new GridLayout(1,0,5,0));

	group_tf=null;
	file_tf=null;
	// Field set by utility: checkover (188) gets only a wide directory field; dumpgroup, fixgroup
	// and fixfile (182, 183, 184) get directory, file and group; every other utility gets
	// directory and file. group_tf and file_tf stay null where they are not created.
	if (opCode==188) {
	     dir_tf=new U2A_TextField(30);
	     panel4.add(dir_tf);
	} else if (opCode!=182&&opCode!=183&&opCode!=184) {
	    dir_tf=new U2A_TextField(10);
	    JPanel panel=new JPanel(new BorderLayout());
	    panel.add(lastLabel=new JLabel("File: "),BorderLayout.WEST);
	    file_tf=new U2A_TextField(10);
	    panel.add(file_tf,BorderLayout.CENTER);
	    file_tf.setToolTipText("File to be processed, type a name or click Browse button to choose");
	    panel4.add(dir_tf);
	    panel4.add(panel);
	} else {
	    dir_tf=new U2A_TextField(5);
	    JPanel panel=new JPanel(new BorderLayout());
	    panel.add(lastLabel=new JLabel("  File: "),BorderLayout.WEST);
	    file_tf=new U2A_TextField(5);
	    panel.add(file_tf,BorderLayout.CENTER);
	    file_tf.setToolTipText("File to be processed, type a name or click Browse button to choose");
	    JPanel panel5=new JPanel(new BorderLayout());
	    panel5.add(lastLabel=new JLabel("  Group: "),BorderLayout.WEST);
	    lastLabel.setDisplayedMnemonic('G');
	    group_tf=new U2A_TextField(5);
	    panel5.add(group_tf,BorderLayout.CENTER);
	    group_tf.setToolTipText("Group to be processed");
	    panel4.add(dir_tf);
	    panel4.add(panel);
	    panel4.add(panel5);
	}

	dir_tf.setToolTipText("Directory the utility to work under, type or click Browse button to choose a different one");
	dir_tf.setFocusAccelerator('D');

	panel2.add(panel4);
	panel1.add(label1);    
	panel2.add(cmd_tf);
	panelFullCommand.add(panel2,BorderLayout.CENTER);
	panelFullCommand.add(panel1,BorderLayout.WEST);

	if (group_tf!=null) {
	    group_tf.setFocusAccelerator('G');
	    group_tf.getDocument().addDocumentListener(new U2A_CommonDialog.myDocumentListener());
	}
    
	// Text area
	textA=new UDA_TextArea(15,80);
	ftResult = textA.getTextArea();
	ftResult.setEditable(false);

	// Add components to main panel
	JPanel panelInfo=new JPanel(new BorderLayout());    
	panelInfo.add(panelFullCommand,BorderLayout.NORTH);
	panelInfo.add(textA,BorderLayout.CENTER);
	JPanel panel=new JPanel(new BorderLayout());
	panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	panel.add(panelButton,BorderLayout.SOUTH);
        panel.add(panelInfo,BorderLayout.CENTER);

	this.getContentPane().add(panel);
	
	if (acctPath!=null&&allItems!=null) {
        }
        // Fills the directory, file and group fields from the selection passed in, then sets the
        // Start button from the group field.
        loadFiles(allItems);
	setButtonStatus();
    }

    /**
     * Builds the file field from the selected items' names, each followed by a blank, and fills
     * the directory field from the account of the first item. Items [ORDERS, CUST] in account ACCT
     * give "ORDERS CUST " and ACCT's path. An account item adds no file name; a member of a
     * multi-level file takes the account of that multi-level file.
     */
    private void loadFiles(Vector items) {
	String accountName=null;
	StringBuffer fileNames=new StringBuffer();
        for (int i=0;i<items.size(); i++){
	    Object obj=items.elementAt(i);
	    if (obj instanceof U2A_MDFile) {
		U2A_MDFile fobj=(U2A_MDFile)obj;
		accountName=fobj.account.name;
		fileNames.append(fobj.name).append(" ");
	    } else if (obj instanceof U2A_File) {
		U2A_File fobj=(U2A_File)obj;
		if (fobj.account instanceof U2A_MDFile){
		    accountName=((U2A_MDFile)fobj.account).account.name;
		} else {
		    accountName=fobj.account.name;
		}
		fileNames.append(fobj.name).append(" ");
	    } else {// account is selected
		U2A_Account fobj=(U2A_Account)obj;
		accountName=fobj.name;
	    }
	    // acctPath is looked up once per dialog, from the first item, and reused by later calls.
	    if (acctPath==null)
		acctPath=UDA_FileTool.this.getAccountPath(accountName);
        }
	if (acctPath!=null)
	    dir_tf.setText(acctPath);
	if (file_tf!=null)
	    file_tf.setText(fileNames.toString());
	if (group_tf!=null)
	    group_tf.setText(allGroups);
    }
    
    /**
     * Modal OK/Cancel wrapper around an options panel: show blocks until one of the buttons or
     * closing the window hides it and sets dialogReturn. OK closes only when validateData accepts
     * the fields.
     */
    public class MyDialog extends JDialog {
	private JButton ok_b,ok_c;

	public MyDialog(Frame parent,String title,JPanel content) {
	    super(parent, title, true); 
	    ok_b=new JButton ("OK");
	    ok_b.setActionCommand("OK");
	    ok_c=new JButton ("Cancel");
	    ok_c.setActionCommand("Cancel");

	    // OK is given Cancel's preferred size so both buttons are the same width.
	    Dimension size=ok_c.getPreferredSize();
	    ok_b.setPreferredSize(size);

	    JPanel button = new JPanel(new GridBagLayout());
	    button.setBorder(BorderFactory.
			     createEmptyBorder(5, 5, 5, 5));
	    GridBagConstraints gbc = new GridBagConstraints();

	    gbc.gridy=0;

	    gbc.gridx=0;

	    gbc.gridwidth = 2;
	    gbc.gridheight = 1;

	    gbc.ipadx = 15; 
	    gbc.insets = new Insets(5,10,5,10);

	    button.add(ok_b,gbc);
	    gbc.gridx+=2;
	    button.add(ok_c,gbc);

	    ok_b.setMnemonic('O');
	    ok_c.setMnemonic('C');
		
	    getContentPane().add(content,BorderLayout.NORTH);
	    getContentPane().add(button, BorderLayout.SOUTH);

	    pack();

	    WindowListener listener = new WindowAdapter() {
		    public void windowOpened (WindowEvent e) {
			ok_b.requestFocus();
		    }
      	
		    public void windowClosing(WindowEvent e) { 
			setVisible(false);
			dialogReturn=-1;
		    }
		};
	    addWindowListener (listener);

	    // When validation fails the dialog stays open and dialogReturn is left unchanged.
	    ActionListener alButton = new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			if (validateData()) {
			    setVisible(false);
			    dialogReturn=0;
			}
		    }
		};

	    ok_b.addActionListener(alButton);

	    alButton = new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dialogReturn=2;
		    }
		};

	    ok_c.addActionListener(alButton);
	}
    }
		    
    /**
     * Builds and shows the options dialog for this utility and, on OK, rebuilds the command line
     * from the controls with an empty file and group. mOptions selects the second,
     * password-guarded page of the opCode 189 layout; the first page also creates the controls
     * through initOptions. Returns true only when OK was pressed.
     */
    private boolean doOption(boolean mOptions) {
	JPanel optionsPanel=new JPanel();
	String title=(mOptions?"More Options":"Options");
	TitledBorder border=new TitledBorder(null,title,TitledBorder.LEFT,TitledBorder.TOP);
	EmptyBorder border1=new EmptyBorder(10,10,10,10);
	optionsPanel.setBorder(new CompoundBorder(border,border1));
	optionsPanel.setLayout(new BorderLayout());
	JPanel panel1;
	// Guide and 189 place two sub-panels side by side in a BorderLayout; every other utility puts
	// its controls in one GridBag.
	if (opCode==181||opCode==189)
	     panel1=new JPanel(new BorderLayout());
	else
	    panel1=new JPanel(new GridBagLayout());
        GridBagConstraints gbc= new GridBagConstraints();

	if (!mOptions)
	    initOptions();

	gbc.gridx=0;
	// gridy -1 is GridBagConstraints.RELATIVE, so each add goes one row below the previous in the
	// same column; the code later sets gridy back to 0 to start the next column at the top.
	gbc.gridy=-1;
        gbc.gridwidth=1;
        gbc.gridheight=1;
	gbc.anchor=GridBagConstraints.WEST;
	gbc.insets=new Insets(1,10,1,10);

	// Guide: checkboxes down the first column with their fields in a second column; the combo
	// boxes are given a text field's preferred size so the column lines up.
	if (opCode==181) {
	    Dimension size=a_tf.getPreferredSize();
	    n_cb.setPreferredSize(size);
	    d_cb.setPreferredSize(size);
	    h_cb.setPreferredSize(size);

	    JPanel panel3=new JPanel(new GridBagLayout());
	    
	    panel3.add(a_ck,gbc);
	    panel3.add(b_ck,gbc);
	    panel3.add(e_ck,gbc);
	    panel3.add(f_ck,gbc);
	    panel3.add(i_ck,gbc);
	    panel3.add(d_ck,gbc);
	    panel3.add(h_ck,gbc);
	    panel3.add(U_ck,gbc);
	    
	    gbc.gridx+=2;
	    gbc.gridy=0;
	    gbc.gridwidth=10;
	    gbc.insets=new Insets(1,5,1,10);
	    panel3.add(a_tf,gbc);
	    gbc.gridy=-1;
	    panel3.add(b_tf,gbc);
	    panel3.add(e_tf,gbc);
	    panel3.add(f_tf,gbc);
	    panel3.add(i_tf,gbc);
	    panel3.add(d_cb,gbc);
	    panel3.add(h_cb,gbc);
	    panel3.add(U_sp,gbc);

	    JPanel panel5=new JPanel(new GridBagLayout());
	    gbc.gridx=0;
	    gbc.gridy=-1;
	    gbc.gridwidth=2;
	    gbc.gridheight=1;
	    gbc.insets=new Insets(1,10,1,5);
	    gbc.anchor=GridBagConstraints.WEST;
	    panel5.add(l_ck,gbc);
	    panel5.add(m_ck,gbc);
	    panel5.add(o_ck,gbc);
	    panel5.add(r_ck,gbc);
	    panel5.add(p_ck,gbc);
	    panel5.add(s_ck,gbc);
	    panel5.add(n_ck,gbc);
	    panel5.add(Z_ck,gbc);
	    gbc.insets=new Insets(1,5,1,5);
	    gbc.gridx+=2;
	    gbc.gridy=0;
	    gbc.gridwidth=10;
	    panel5.add(l_tf,gbc);
	    gbc.gridy=-1;
	    panel5.add(m_tf,gbc);
	    panel5.add(o_tf,gbc);
	    panel5.add(r_tf,gbc);
	    panel5.add(p_tf,gbc);
	    panel5.add(s_tf,gbc);
	    panel5.add(n_cb,gbc);
	    panel5.add(Z_sp,gbc);
	    
	    panel1.add(panel3,BorderLayout.WEST);
	    panel1.add(panel5,BorderLayout.EAST);
	} else if (opCode==182) {
	    // Dumpgroup: two checkboxes stacked, with the dump file field beside the first one.
	    panel1.add(d_ck,gbc);
	    panel1.add(p_ck,gbc);
	    gbc.gridx+=1;
	    gbc.gridy=0;
	    gbc.gridwidth=5;
	    panel1.add(d_tf,gbc);
	} else if (opCode==183) {
	    panel1.add(i_ck,gbc);
	    panel1.add(k_ck,gbc);
	    gbc.gridx+=1;
	    gbc.gridy=0;
	    gbc.gridwidth=5;
	    panel1.add(i_tf,gbc);
	} 
	else if (opCode==184) {
	    // Fixfile: six checkboxes in the first column; the second column holds the four path
	    // fields and then the -t and -p checkboxes.
	    panel1.add(d_ck,gbc);
	    panel1.add(i_ck,gbc);
	    panel1.add(m_ck,gbc);
	    panel1.add(w_ck,gbc);
	    panel1.add(f_ck,gbc);
	    panel1.add(k_ck,gbc);
	    gbc.gridx+=1;
	    gbc.gridy=0;
	    panel1.add(d_tf,gbc);
	    gbc.gridy=-1;
	    panel1.add(i_tf,gbc);
	    panel1.add(m_tf,gbc);
	    panel1.add(w_tf,gbc);
	    panel1.add(t_ck,gbc);
	    panel1.add(p_ck,gbc);
	}
	else if (opCode==187) {
	    panel1.add(h_ck,gbc);
	    panel1.add(o_ck,gbc);
	    panel1.add(y_ck,gbc);
	    gbc.gridx+=1;
	    gbc.gridy=0;
	    gbc.gridwidth=5;
	    panel1.add(h_tf,gbc);
	    gbc.gridy=-1;
	    panel1.add(o_tf,gbc);
	} else if (opCode==186) {
	    // Memresize: labels and fields in four columns, then the dictionary and restore checkboxes
	    // and two radio pairs (dynamic or static, key only or key and data) on rows 3 and 4.
	    gbc.anchor=GridBagConstraints.WEST;
	    JLabel label;
	    panel1.add(label=new JLabel("Modulo:",SwingConstants.RIGHT),gbc);
	    label.setDisplayedMnemonic('M');
	    panel1.add(label=new JLabel("Temp file path:",SwingConstants.RIGHT),gbc);
	    label.setDisplayedMnemonic('T');
	    panel1.add(label=new JLabel("Memory:",SwingConstants.RIGHT),gbc);
	    label.setDisplayedMnemonic('e');
	    gbc.gridx+=1;
	    gbc.gridy=0;
	    gbc.gridwidth=4;
	    panel1.add(modulo_tf,gbc);
	    gbc.gridy=-1;
	    panel1.add(tmppath_tf,gbc);
	    panel1.add(memory_tf,gbc);
	    gbc.gridx+=5;
	    gbc.gridy=0;
	    gbc.gridwidth=1;
	    panel1.add(label=new JLabel("Block factor:",SwingConstants.RIGHT),gbc);
	    label.setDisplayedMnemonic('B');
	    gbc.gridy=-1;
	    panel1.add(label=new JLabel("Hash type:",SwingConstants.RIGHT),gbc);
	    label.setDisplayedMnemonic('H');
	    panel1.add(label=new JLabel("Part file:",SwingConstants.RIGHT),gbc);
	    label.setDisplayedMnemonic('P');
	    gbc.gridx+=1;
	    gbc.gridy=0;
	    gbc.gridwidth=4;
	    panel1.add(s_cb,gbc);
	    gbc.gridy=-1;
	    panel1.add(t_cb,gbc);
	    panel1.add(parttbl_tf,gbc);
	    gbc.gridx=0;
	    gbc.gridwidth=2;
	    panel1.add(dict_ck,gbc);
	    panel1.add(restore_ck,gbc);
	    gbc.gridx+=3;
	    gbc.gridy=3;
	    panel1.add(dyn_rb,gbc);
	    gbc.gridy=4;
	    panel1.add(static_rb,gbc);
	    
	    gbc.gridx+=3;
	    gbc.gridy=3;
	    panel1.add(keyonly_rb,gbc);
	    gbc.gridy=4;
	    panel1.add(keydata_rb,gbc);
	    
	} else if (opCode==185) {
	    panel1.add(r_rb,gbc);
	    panel1.add(s_rb,gbc);
	    panel1.add(d_rb,gbc);
	} else if (opCode==191||opCode==192) {
	    panel1.add(r_ck,gbc);
	} else if (opCode==193) {
	    panel1.add(t_ck,gbc);
	    panel1.add(l_ck,gbc);
	    panel1.add(s_ck,gbc);
	    panel1.add(d_ck,gbc);
	    gbc.gridx+=3;
	    gbc.gridy=1;
	    panel1.add(l_tf,gbc);
	    gbc.gridy=-1;
	    panel1.add(s_tf,gbc);
	    panel1.add(d_tf,gbc);
	} else if (opCode==195) {
	    panel1.add(a_rb,gbc);
	    panel1.add(n_rb,gbc);
	    panel1.add(e_rb,gbc);
	    panel1.add(m_rb,gbc);
	    panel1.add(b_ck,gbc);
	    panel1.add(i_ck,gbc);
	    gbc.gridx+=2;
	    gbc.gridy=0;
	    panel1.add(k_rb,gbc);
	    gbc.gridy=-1;
	    panel1.add(t_rb,gbc);
	    panel1.add(e_tf,gbc);
	    panel1.add(m_tf,gbc);
	    panel1.add(b_tf,gbc);
	    panel1.add(i_tf,gbc);
	} else if (opCode==189) {
	    JPanel panel3;

	    panel3=new JPanel(new GridBagLayout());
	    gbc.anchor=GridBagConstraints.WEST;
	    if (!mOptions) {
		panel3.add(new JLabel("Primary file:",SwingConstants.RIGHT),gbc);
		panel3.add(new JLabel("Overflow file:",SwingConstants.RIGHT),gbc);
		panel3.add(new JLabel("Group(n[-m]):",SwingConstants.RIGHT),gbc);
		panel3.add(new JLabel("Block(n[-m]):",SwingConstants.RIGHT),gbc);
		gbc.gridx+=1;
		gbc.gridy=0;
		panel3.add(prmfile_tf,gbc);
		gbc.gridy=-1;
		panel3.add(ovfile_tf,gbc);
		panel3.add(group_tf,gbc);
		panel3.add(block_tf,gbc);
		JButton button=new JButton("More Options...");
		button.setActionCommand("More Options");
		button.setMnemonic('M');
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    doPassword(); 
			}
		    });
		panel3.add(new JLabel(" "),gbc);
		gbc.anchor=GridBagConstraints.EAST;
		panel3.add(button,gbc);
		panel1.add(panel3,BorderLayout.WEST);
	    } else {
		panel3.add(new JLabel("Key:",SwingConstants.RIGHT),gbc);
		panel3.add(new JLabel("Length of key:",SwingConstants.RIGHT),gbc);
		panel3.add(new JLabel("Record longer:",SwingConstants.RIGHT),gbc);
		panel3.add(new JLabel("Record shorter:",SwingConstants.RIGHT),gbc);
		panel3.add(kn_ck,gbc);
		panel3.add(ks_ck,gbc);
		panel3.add(hdp_ck,gbc);
		panel3.add(new JLabel("New value:",SwingConstants.RIGHT),gbc);
		gbc.gridx+=1;
		gbc.gridy=0;
		panel3.add(ktn_tf,gbc);
		gbc.gridy=-1;
		panel3.add(kln_tf,gbc);
		panel3.add(dl_tf,gbc);
		panel3.add(ds_tf,gbc);
		panel3.add(hbl_ck,gbc);
		panel3.add(hnf_ck,gbc);
		panel3.add(hbt_ck,gbc);
		panel3.add(vstring_tf,gbc);

		JPanel panel5=new JPanel(new GridBagLayout());
		gbc.gridx=0;
		gbc.gridy=-1;
		gbc.gridheight=1;
		gbc.insets=new Insets(1,5,1,5);
		gbc.anchor=GridBagConstraints.WEST;
		panel5.add(new JLabel("Offset pair:",SwingConstants.RIGHT),gbc);
		panel5.add(new JLabel("Offset smaller:",SwingConstants.RIGHT),gbc);
		panel5.add(new JLabel("Offset non-continuous:",SwingConstants.RIGHT),gbc);
		panel5.add(new JLabel("Offset < group header:",SwingConstants.RIGHT),gbc);
		panel5.add(hnv_ck,gbc);
		panel5.add(hop_ck,gbc);
		panel5.add(hgn_ck,gbc);
		panel5.add(new JLabel("Random change(n[-m]):",SwingConstants.RIGHT),gbc);
		gbc.gridx+=1;
		gbc.gridy=0;
		panel5.add(sln_tf,gbc);
		gbc.gridy=-1;
		panel5.add(son_tf,gbc);
		panel5.add(scn_tf,gbc);
		panel5.add(sgn_tf,gbc);
		panel5.add(hht_ck,gbc);
		panel5.add(fg_ck,gbc);
		panel5.add(fo_ck,gbc);
		panel5.add(random_tf,gbc);

		panel1.add(panel3,BorderLayout.WEST);
		panel1.add(panel5,BorderLayout.EAST);
	    }
	} 

	optionsPanel.add(panel1, BorderLayout.CENTER);

        // Checkbox handler. handleCheckBox enables the paired field and fills its default; the
        // extra rules keep options that conflict apart. For guide, checking -a, -e or -s clears
        // -o, and toggling -o sets -a, -e and -s to the opposite state; -m enables the hash type
        // box. For fixfile, -d and -t exclude each other; for convmark, the language group
        // excludes the old and new values.
        ActionListener alChoice=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		JCheckBox cb=(JCheckBox)e.getSource();
		if (cb==a_ck) {
		    handleCheckBox(a_ck,a_tf,aDefault);
		    if (opCode==181&&a_ck.isSelected()) {
			o_ck.setSelected(false);
			o_tf.setEnabled(false);
			o_tf.setEditable(false);
		    }
		} else if (cb==b_ck)
		    handleCheckBox(b_ck,b_tf,"");
		else if (cb==c_ck)
		    handleCheckBox(c_ck,c_tf,"");
		else if (cb==d_ck) {
		    // Guide's -d picks a stat level from a combo box; other utilities take a file name in
		    // d_tf.
		    if (opCode==181)
			handleCheckBox(d_ck,d_cb);
		    else {
			handleCheckBox(d_ck,d_tf,"");
			if (opCode==184)
			    if (d_ck.isSelected()) {
				t_ck.setSelected(false);
				t_ck.setEnabled(false);
			    } else 
				t_ck.setEnabled(true);
			if (opCode==193)
			    if (cb.isSelected()) {
				l_ck.setSelected(false);
				l_ck.setEnabled(false);
				l_tf.setEditable(false);
			    } else 
				l_ck.setEnabled(true);
		    }
		} else if (cb==e_ck) {
		    if (opCode==181) {
			handleCheckBox(e_ck,e_tf,eDefault);
			if (e_ck.isSelected()) {
			    o_ck.setSelected(false);
			    o_tf.setEnabled(false);
			    o_tf.setEditable(false);
			}
		    } else
			handleCheckBox(e_ck,e_tf,"");
		}
		else if (cb==f_ck) {
		    handleCheckBox(f_ck,f_tf,fDefault);
		}
		else if (cb==i_ck) {
		    if (opCode==181) {
			handleCheckBox(i_ck,i_tf,iDefault);
		    } else if (opCode==184)
			handleCheckBox(i_ck,i_tf,"");
		}
		else if (cb==h_ck){
		    if (opCode==181) {
			handleCheckBox(h_ck,h_cb);
		    } else
			handleCheckBox(h_ck,h_tf,"");
		}
		else if (cb==l_ck) {
		    handleCheckBox(l_ck,l_tf,"");
		    if (opCode==193)
			if (cb.isSelected()) {
			    s_ck.setSelected(false);
			    d_ck.setSelected(false);
			    s_ck.setEnabled(false);
			    d_ck.setEnabled(false);
			    s_tf.setEditable(false);
			    d_tf.setEditable(false);
			} else {
			    s_ck.setEnabled(true);
			    d_ck.setEnabled(true);
			}
		}
		else if (cb==m_ck) {
		    handleCheckBox(m_ck,m_tf,"");
		    if (opCode==181)
			if (cb.isSelected())
			    h_ck.setEnabled(true);
			else
			    h_ck.setEnabled(false);
		}
		else if (cb==n_ck){
		    handleCheckBox(n_ck,n_cb);
		}

		else if (cb==o_ck) {
		    handleCheckBox(o_ck,o_tf,"");
		    // Turning -o off checks -a, -e and -s again and makes their fields editable, keeping
		    // whatever text they held.
		    if (opCode==181) {
			if (cb.isSelected()){
			    a_ck.setSelected(false);
			    a_tf.setEnabled(false);
			    a_tf.setEditable(false);
			    e_ck.setSelected(false);
			    e_tf.setEnabled(false);
			    e_tf.setEditable(false);
			    s_ck.setSelected(false);
			    s_tf.setEnabled(false);
			    s_tf.setEditable(false);
			} else {
			    a_ck.setSelected(true);
			    a_tf.setEnabled(true);
			    a_tf.setEditable(true);
			    e_ck.setSelected(true);
			    e_tf.setEnabled(true);
			    e_tf.setEditable(true);
			    s_ck.setSelected(true);
			    s_tf.setEnabled(true);
			    s_tf.setEditable(true);
			}
		    }
		} else if (cb==p_ck)
		    handleCheckBox(p_ck,p_tf,"");
		else if (cb==r_ck) {
		    if (opCode!=191 && opCode!=192)
			handleCheckBox(r_ck,r_tf,"");
		}
		else if (cb==s_ck) {
		    if (opCode==181) {
			handleCheckBox(s_ck,s_tf,sDefault);
			if (s_ck.isSelected()) {
			    o_ck.setSelected(false);
			    o_tf.setEnabled(false);
			    o_tf.setEditable(false);
			}
		    } else
			handleCheckBox(s_ck,s_tf,"");

		    if (opCode==193)
			if (cb.isSelected()) {
			    l_ck.setSelected(false);
			    l_ck.setEnabled(false);
			    l_tf.setEditable(false);
			} else 
			    l_ck.setEnabled(true);
		    
		}
		else if (cb==t_ck) {
		    // Fixfile's display-only mode turns off and disables -d, -f, -k and -p.
		    if (opCode==184)
			if (t_ck.isSelected()) {
			    d_ck.setSelected(false);
			    f_ck.setSelected(false);
			    k_ck.setSelected(false);
			    p_ck.setSelected(false);
			    d_ck.setEnabled(false);
			    f_ck.setEnabled(false);
			    k_ck.setEnabled(false);
			    p_ck.setEnabled(false);
			} else {
			    d_ck.setEnabled(true);
			    f_ck.setEnabled(true);
			    k_ck.setEnabled(true);
			    p_ck.setEnabled(true);
			}
		}
		else if (cb==w_ck)
		    handleCheckBox(w_ck,w_tf,"");
		else if (cb==U_ck)
		    handleCheckBox(U_ck,U_sp);
		else if (cb==Z_ck)
		    handleCheckBox(Z_ck,Z_sp);
	    }
	};

        // Enter in an option field that holds text rebuilds the command line at once.
        ActionListener alChoice2=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		U2A_TextField tb=(U2A_TextField)e.getSource();
		if(tb==a_tf) handleTextField(a_ck,a_tf);
		else if(tb==b_tf) handleTextField(b_ck,b_tf);
		else if(tb==c_tf) handleTextField(c_ck,c_tf);
		else if(tb==d_tf) handleTextField(d_ck,d_tf);
		else if(tb==e_tf) handleTextField(e_ck,e_tf);
		else if(tb==f_tf) handleTextField(f_ck,f_tf);
		else if(tb==h_tf) handleTextField(h_ck,h_tf);
		else if(tb==i_tf) handleTextField(i_ck,i_tf);
		else if(tb==l_tf) handleTextField(l_ck,l_tf);
		else if(tb==m_tf) handleTextField(m_ck,m_tf);
		else if(tb==o_tf) handleTextField(o_ck,o_tf);
		else if(tb==p_tf) handleTextField(p_ck,p_tf);
		else if(tb==r_tf) handleTextField(r_ck,r_tf);
		else if(tb==s_tf) handleTextField(s_ck,s_tf);
		else if(tb==w_tf) handleTextField(w_ck,w_tf);
	    }
	};

        ActionListener alChoice3=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		JComboBox cb=(JComboBox)e.getSource();
		if(cb==d_cb) 
		    handleComboBox(d_ck,d_cb);
		else if(cb==h_cb) 
		    handleComboBox(h_ck,h_cb);
		else if(cb==n_cb) 
		    handleComboBox(n_ck,n_cb);
	    }
	};

        ActionListener alChoice5=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		U2A_TextField tb=(U2A_TextField)e.getSource();
		if (tb==rec_tf) 
		    handleTextField(d_ck,rec_tf);
	    }
	};
        // A spinner value of 1 or less does not rebuild the command line.
        ActionListener alChoice7=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Object f=e.getSource();
		if (f==U_sp.getTextField()) 
		    handleSpinnerField(U_ck,U_sp);
		if (f==Z_sp.getTextField()) 
		    handleSpinnerField(Z_ck,Z_sp);
	    }
	};


        // Radio handler: for memresize the key-only and key-and-data choices are enabled only with
        // the dynamic type; for shfbuild only the field of the chosen -e or -m option is editable.
        ActionListener alChoice4=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		JRadioButton rb=(JRadioButton)e.getSource();
		if(rb==dyn_rb) {
		    if (dyn_rb.isSelected()) {
			keyonly_rb.setEnabled(true);
			keydata_rb.setEnabled(true);
		    } else {
			keyonly_rb.setEnabled(false);
			keydata_rb.setEnabled(false);
		    }
		} else if (rb==static_rb) {
		    if (static_rb.isSelected()) {
			keyonly_rb.setEnabled(false);
			keydata_rb.setEnabled(false);
		    } else {
			keyonly_rb.setEnabled(true);
			keydata_rb.setEnabled(true);
		    }
		} else if (rb==e_rb) {
		    if (rb.isSelected()) {
			e_tf.setEditable(true);
			m_tf.setEditable(false);
		    } else {
			e_tf.setEditable(false);
			m_tf.setEditable(true);
		    }
		} else if (rb==m_rb) {
		    if (rb.isSelected()) {
			e_tf.setEditable(false);
			m_tf.setEditable(true);
		    } else {
			e_tf.setEditable(true);
			m_tf.setEditable(false);
		    }
		}
	    }
	};
	
	// Listeners are attached only to controls this utility created; the other fields are null
	// here.
	if (opCode==181) {
	    a_ck.addActionListener(alChoice);
	    b_ck.addActionListener(alChoice); 
	    c_ck.addActionListener(alChoice);
	    d_ck.addActionListener(alChoice);
	    e_ck.addActionListener(alChoice);
	    f_ck.addActionListener(alChoice);
	    h_ck.addActionListener(alChoice);
	    i_ck.addActionListener(alChoice);
	    l_ck.addActionListener(alChoice);
	    m_ck.addActionListener(alChoice);
	    n_ck.addActionListener(alChoice);
	    o_ck.addActionListener(alChoice);
	    p_ck.addActionListener(alChoice);
	    r_ck.addActionListener(alChoice);
	    s_ck.addActionListener(alChoice);
	    U_ck.addActionListener(alChoice);
	    Z_ck.addActionListener(alChoice);
	    
	    a_tf.addActionListener(alChoice2);
	    b_tf.addActionListener(alChoice2);
	    c_tf.addActionListener(alChoice2);
	    e_tf.addActionListener(alChoice2);
	    f_tf.addActionListener(alChoice2);
	    i_tf.addActionListener(alChoice2);
	    l_tf.addActionListener(alChoice2);
	    m_tf.addActionListener(alChoice2);
	    o_tf.addActionListener(alChoice2);
	    p_tf.addActionListener(alChoice2);
	    r_tf.addActionListener(alChoice2);
	    s_tf.addActionListener(alChoice2);
	    U_sp.getTextField().addActionListener(alChoice7);
	    Z_sp.getTextField().addActionListener(alChoice7);
	} else if (opCode==182) {
	    d_ck.addActionListener(alChoice); 
	    d_tf.addActionListener(alChoice2);
	} else if (opCode==183) {
	    i_ck.addActionListener(alChoice); 
	    i_tf.addActionListener(alChoice2);
	} else if (opCode==184) {
	    d_ck.addActionListener(alChoice); 
	    i_ck.addActionListener(alChoice); 
	    m_ck.addActionListener(alChoice); 
	    w_ck.addActionListener(alChoice); 
	    t_ck.addActionListener(alChoice);
	    d_tf.addActionListener(alChoice2); 
	    i_tf.addActionListener(alChoice2);
	    m_tf.addActionListener(alChoice2);
	    w_tf.addActionListener(alChoice2);
	    rec_tf.addActionListener(alChoice5);
	} else if (opCode==187) {
	    h_ck.addActionListener(alChoice); 
	    o_ck.addActionListener(alChoice); 
	    h_tf.addActionListener(alChoice2);
	    o_tf.addActionListener(alChoice2);
	} else if (opCode==186) {
	    dyn_rb.addActionListener(alChoice4);
	    static_rb.addActionListener(alChoice4);
	} else if (opCode==191) {
	    r_ck.addActionListener(alChoice);
	} else if (opCode==192) {
	    r_ck.addActionListener(alChoice);
	} else if (opCode==193) {
	    t_ck.addActionListener(alChoice); 
	    l_ck.addActionListener(alChoice); 
	    s_ck.addActionListener(alChoice); 
	    d_ck.addActionListener(alChoice); 
	} else if (opCode==195) {
	    b_ck.addActionListener(alChoice);
	    i_ck.addActionListener(alChoice);
	    a_rb.addActionListener(alChoice4);
	    k_rb.addActionListener(alChoice4);
	    n_rb.addActionListener(alChoice4);
	    t_rb.addActionListener(alChoice4);
	    e_rb.addActionListener(alChoice4);
	    m_rb.addActionListener(alChoice4);
	}

        // show blocks until MyDialog is closed, then dialogReturn tells how.
        MyDialog dialog=new MyDialog(UDA_Utilities.mainFrame,command+" Options",optionsPanel);
	dialog.setLocationRelativeTo(this);
	dialog.setResizable(false);
	dialog.show();
	if (dialogReturn==0) {
	    hasOptions=true;
	    formOptions();
	    return true;
	}
	return false;
    }

    /**
     * A click while a run is still alive is ignored. Checkover, filever and convcode (188, 194,
     * 190) start without the options dialog; every other utility needs OK in it. Each run gets a
     * new thread.
     */
    private void doFileTools() {
	if (uniThread!=null&&uniThread.isAlive())
	    return;
	if (opCode==188||opCode==194||opCode==190) {
	} else 
	if (!doOption(false))
	    return;
	uniThread=new Thread(this);
	uniThread.start();
    }

    /**
     * Checks the command field and directory and returns the full line for the server, or null
     * after telling the user what is missing. Dumpgroup and fixgroup get their file and group
     * checked and " -r" added, fixfile gets "-r" inserted after its name, and guide gets " -np"
     * appended; the directory and the server's udtBin value are put in front.
     */
    private String generateCommandString() {
	String text,tmpstr,dir,params[]={"","","","","","","","","","","",""};
	int i,j=0,k;
	boolean useFile=false,useGroup=false;

	text=cmd_tf.getText();

	if (text.length()==0) {
	    JOptionPane.showMessageDialog(UDA_Utilities.mainFrame,"You must either enter a "+command+" command "+
					  "or specify options/files", command, JOptionPane.ERROR_MESSAGE);
	    return null;
	}

	// Leading blanks and tabs are skipped before the name check, so "  GUIDE ORDERS" passes as
	// "guide orders" starts with "guide".
	i=0;
	while (i<text.length()) {
	    char c=text.charAt(i);
	    if (c!=' '&&c!='\t')
		break;
	    i++;
	}
	tmpstr=text.substring(i).toLowerCase();
	if (tmpstr!=null&&tmpstr.startsWith(command)) {
	} else {
	    JOptionPane.showMessageDialog(UDA_Utilities.mainFrame,"You must enter a "+command+" command", command, JOptionPane.ERROR_MESSAGE);
	    return null;
	}
	
	dir=dir_tf.getText();
	if (dir.length()==0) {
	    JOptionPane.showMessageDialog(UDA_Utilities.mainFrame,"You must specify a working directory", command, JOptionPane.ERROR_MESSAGE);
	    return null;
	}
	
	
	if (opCode==181) {
	    text+=" -np";
	} else if (opCode==182||opCode==183) {
	    // Up to 12 blank-separated tokens are kept; unused slots stay "", so for the one-token
	    // command "dumpgroup" params[1] is "", taken as the file name, and isEmpty then reports
	    // the missing file.
	    StringTokenizer st=new StringTokenizer(text," \t",false);
	    while ((j<params.length)&&st.hasMoreTokens())
		params[j++]=st.nextToken();

	    // file and group may be given in the command itself or in their own fields
	    if (!params[1].startsWith("-")) {
		file_tf.setText(params[1]);
		useFile=true;
		if (!params[2].startsWith("-")) {
		    group_tf.setText(params[2]);
		    useGroup=true;
		}
	    }
	    if (isEmpty(file_tf,true) ||
		isEmpty(group_tf,false))
		return null;

	    // A fixgroup line with no "-" anywhere gets a confirmation first, and an answer of 1
	    // cancels this command.
	    if (opCode==183&&text.indexOf("-")==-1) {
		UDA_AskDialog dialog=new UDA_AskDialog("Without specifying other options, fixgroup will make\n"+
						   "group "+group_tf.getText()+" of file "+
						   file_tf.getText()+" empty.\n"+
						   "Are you sure you want to proceed?",
						   "Fixgroup");
		dialog.pack();
		dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
		dialog.setVisible(true);
		if (dialog.getValue()==1)
		    return null;
	    }

	    // Reassembles name, file, group and the remaining tokens. "dumpgroup ORDERS 3 -dOUT" keeps
	    // k=3 and gives "dumpgroup ORDERS 3 -dOUT -r"; "dumpgroup -dOUT" with fields ORDERS and 3
	    // gives k=1 and "dumpgroup ORDERS 3 -dOUT -r"; "dumpgroup ORDERS -dOUT" with group 3 gives
	    // k=2 and the same result.
	    tmpstr=params[0];
	    k=3;
	    if (!useFile) {
		tmpstr+=" "+file_tf.getText();
		k=1;
	    } else
		tmpstr+=" "+params[1];
	    
	    if (!useGroup) {
		tmpstr+=" "+group_tf.getText();
		if (useFile)
		    k=2;
	    } else
		tmpstr+=" "+params[2];

	    for (i=k;i<j;i++) 
		tmpstr+=" "+params[i];
	    text=tmpstr+" -r";

	} else if (opCode==184) {
	    if (text.indexOf("-t")==-1&&text.indexOf("-d")==-1) {
		JOptionPane.showMessageDialog(UDA_Utilities.mainFrame,"You must specify either -t or -d option", command, JOptionPane.ERROR_MESSAGE);
		return null;
	    }
	    // This replaces the command name that follows any leading blanks. "fixfile -d out F
	    // 3" becomes "fixfile -r -d out F 3".
	    text="fixfile -r"+text.substring(i+7);
	}

	// The directory comes first, followed by a blank and then udtBin directly joined to the
	// command: for "/u/acct" the line starts "/u/acct " followed by udtBin and the command text.
	text = dir + " " + UDA_FileTool.this.db.udtBin + text;

	return text;
    }

    /**
     * Worker body on uniThread. It borrows a connection, then for each selected item and each
     * group number builds a command, checks it on the event thread, sends it with the utility's
     * code, and reads output chunks until the server reports an end or an error. The connection is
     * given back when the loop ends; a failed borrow returns at once without touching the buttons.
     */
    public void run() {
      UDA_Communicate c;

      c=UDA_FileTool.this.db.pickConnection();

      if (c==null) {
        UDA_Utilities.reportError("UniData File Tools","Pick connection failure, can not proceed");
        return;
      }
      
      String rec=null;
      // Start is relabeled "Rerun" and stays disabled until the end of this method; Stop is
      // enabled for the run.
      btnStart.setText("Rerun");
      btnStart.setEnabled(false);
      btnStop.setEnabled(true);
      UDA_FileTool.this.showStatus("Processing started ...");

      ftResult.setText("");
      rpcAction=-3;
      boolean failed=false;
      Object obj=null;
      String fileName;
      int size,gn[]=null,gns=1;

      size=allItems.size();
      if (opCode==188)
	size=1;

      // These utilities build one command from the fields rather than one per item, so they run
      // once whatever the selection.
      if (opCode==181||
	  opCode==194||
	  opCode==191||
	  opCode==193||
	  opCode==192||
	  opCode==184)
	size=1;

      // Example: dumpgroup on ORDERS and CUST with groups "3 7" sends four commands: ORDERS 3,
      // ORDERS 7, CUST 3, CUST 7. Group text that is not all numbers gives null and one command
      // per item with no group.
      if (group_tf!=null) {
	group_tf.setEditable(false);
	allGroups=group_tf.getText();
	gn=parseGroupNumbers(group_tf.getText());
	if (gn!=null)
	  gns=gn.length; 
      }

      // Stop is checked only here between items, while inside a command it takes effect by sending
      // -4 as the follow-up request; the inner loop stops only on failure.
      for (int ii=0;ii<size&&rpcAction!=-4&&!failed;ii++) {

	for (int j=0; j<gns&&!failed ; j++){
	  if (opCode==188){
	    formOptions();
	  }
	  else  if (opCode!=181&&
            opCode!=194&&
            opCode!=191&&
            opCode!=193&&
            opCode!=192) {
	    boolean isAccount=false;
	    obj=allItems.elementAt(ii);
	    if (obj instanceof U2A_MDFile) {
	      fileName=((U2A_MDFile)obj).name;
	      file_tf.setText(fileName);	      
	    }
	    else if (obj instanceof U2A_File) {
	      fileName=((U2A_File)obj).name;
	      file_tf.setText(fileName);	      
	    } else { // account is selected
	      fileName=((U2A_Account)obj).name;
	      file_tf.setText(null);
	      isAccount=true;
	    }
	    // An account item clears the file field and builds the command with no file or group.
	    if (isAccount)
	      formOptions();
	    else if (gn!=null)
	      formOptions(fileName,String.valueOf(gn[j]));
	    else
	      formOptions(fileName);
	  } else {
	    formOptions(file_tf.getText());
	  }
	  // The line is checked on the event thread: it may rewrite the group field, whose listener
	  // enables buttons, and show errors.
	  final String[] line={null};
	  try {
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() { line[0]=generateCommandString(); }
	      });
	  } catch (Exception e) {}
	  UDALog.println("CMDSTRING="+line[0]);
	  // A rejected line skips just this command; the loop moves on to the next group or item.
	  if (line[0]==null)
	    continue;

	  int rc=c.UDA_rpcCall(opCode,line[0]);
	  
	  if (rc!=0) {
	    UDA_Utilities.reportError("UniData File Tools", "rpcCall error, can not start "+command);
	    failed=true;
	    break;
	  }

	  // Error code 0 ends the command and -2 means a chunk of output is waiting; any other code is
	  // reported with the server's message and ends the whole run.
	  while (true) {
	    int errcode=c.getErrorCode();
	    UDALog.println("Guide: errcode="+errcode);
	    
	    if (errcode==0) {
	      UDA_FileTool.this.db.checkUDTStatus(c);
	      break;
	    } else if (errcode!=-2) {
              String msg=c.getStringValue(0);
	      UDA_Utilities.reportError("UniData File Tools",""+command+" rpcCall error: "+msg);
	      failed=true;
	      break;
	    } 

	  rec=c.getStringValue(0);
	  ftResult.append(rec);
	  ftResult.setCaretPosition(ftResult.getText().length());

          // After appending a chunk, rpcAction (-3, or -4 after Stop) is sent; a non-zero return
          // ends reading for this command.
          if (c.UDA_rpcCall(rpcAction,"")!=0){
	    break;
          }
	  }
	}
      }

      UDA_FileTool.this.db.releaseConnection(c);

      if (rpcAction==-4)
	UDA_FileTool.this.showStatus("Processing cancelled");
      else
	UDA_FileTool.this.showStatus("Processing finished");

      // Refills the directory, file and group fields from the selection on the event thread,
      // undoing the per-item file names written during the run.
      SwingUtilities.invokeLater(new Runnable() {
	  public void run() { loadFiles(allItems); }
	});
      if (group_tf!=null) {
	group_tf.setEditable(true);
      }
      btnStop.setEnabled(false);
      btnStart.setEnabled(true);
    }

    /**
     * Turns blank-separated text into group numbers. "3  7" gives [3, 7]; "3 7 x", empty text and
     * blanks only give null. A first pass counts the tokens and stops at the first one that is not
     * an integer, so the second pass only runs on text that parsed in full.
     */
    private int[] parseGroupNumbers(String text) {
      int i,t;
      int gn[]=null;
      i=0;

      StringTokenizer st=new StringTokenizer(text," ",false);
      while (st.hasMoreTokens()) {
	try {
	  t=Integer.parseInt(st.nextToken());
	  i++;
	}
	catch (NumberFormatException e){ i=-1; break;}
      }

      if (i<=0) {
	return null;
      }
      gn=new int[i];

      int j=0;
      StringTokenizer st1=new StringTokenizer(text," ",false);
      while (st1.hasMoreTokens()) {
	try {
	  t=Integer.parseInt(st1.nextToken());
	  gn[j++]=t;
	}
	catch (NumberFormatException e){ j=-1; break;}
      }
      
      return gn;
    }

    /**
     * With a group field, Start needs at least one valid group number, except for fixfile with an
     * empty file field, where Start is always enabled. Without a group field the button is left as
     * it is.
     */
    protected void setButtonStatus() {
	if (group_tf!=null) {
	    int[] gn=parseGroupNumbers(group_tf.getText());
	    if (opCode==184) {
		if (file_tf.getText().length()>0)
		    btnStart.setEnabled(!(gn==null||gn.length<=0));
		else
		    btnStart.setEnabled(true);
	    } else
		btnStart.setEnabled(!(gn==null||gn.length<=0));
	} 
    }

    /**
     * A null field, a control the current utility did not create, is skipped. Checking fills the
     * default, enables the field and focuses it; unchecking clears it and makes it read-only but
     * leaves it enabled.
     */
    private void handleCheckBox(JCheckBox cb,U2A_TextField tb,String defaultvalue) {
      if (tb==null) return;
      if (cb.isSelected()) {
            tb.setText(defaultvalue);
	    tb.setEnabled(true);
	    tb.setEditable(true);
            tb.requestFocus();
      } else {
	tb.setText("");
	tb.setEditable(false);
      }
    }

    /**
     * The combo box goes back to its first item either way, so unchecking and rechecking never
     * keeps an old choice.
     */
    private void handleCheckBox(JCheckBox cb,JComboBox tb) {
      if (cb.isSelected()) {
	tb.setEnabled(true);
	tb.setSelectedIndex(0);
      } else {
	tb.setEnabled(false);
	tb.setSelectedIndex(0);
      }
    }

    private void handleCheckBox(JCheckBox cb,UDA_Spinner tb) {
      if (cb.isSelected())
	tb.setEnabled(true);
      else
	tb.setEnabled(false);
    }

    /**
     * Empty fields do not rebuild the command line; otherwise it is rebuilt from all controls with
     * no file or group.
     */
    private void handleTextField(JCheckBox cb,U2A_TextField tb) {
	if ((tb==null)||(tb.getText().equals("")))
	    return;
	formOptions();
    }

    private void handleSpinnerField(JCheckBox cb,UDA_Spinner tb) {
	if ((tb==null)||(tb.getValue()<=1))
	    return;
	formOptions();
    }

    /**
     * Items that are empty or start with a blank do not rebuild the command line.
     */
    private void handleComboBox(JCheckBox cb, JComboBox tb) {
      String text=(String)tb.getSelectedItem();
      if (text.equals("")||text.substring(0,1).equals(" "))
	return;
      formOptions();
    }

    /**
     * Creates and presets the option controls for this utility only, once per dialog. For guide,
     * -c is checked and locked and -o checked; fields with a default name are filled but stay
     * disabled until their checkbox is checked.
     */
    private void initOptions() {
      if (optionsInitialized)
	return;
      optionsInitialized=true;
      if (opCode==181) {
	  if (firstTime) {
	      a_ck=new JCheckBox("Advice file(-a)",false);
	      a_ck.setMnemonic('A');
	      b_ck=new JCheckBox("Brief summary(-b)",false);
	      b_ck.setMnemonic('B');
	      c_ck=new JCheckBox("Dynamic file(-c)",true);
	      c_ck.setMnemonic('D');
	      c_ck.setEnabled(false);
	      d_ck=new JCheckBox("Stat level(-d)",false);
	      d_ck.setMnemonic('t');
	      e_ck=new JCheckBox("Error file(-e)",false);
	      e_ck.setMnemonic('E');
	      f_ck=new JCheckBox("Fixup file(-f)",false);
	      f_ck.setMnemonic('F');
	      h_ck=new JCheckBox("Hash type(-h)",false);
	      h_ck.setMnemonic('H');
	      h_ck.setEnabled(false);
	      i_ck=new JCheckBox("Input file(-i)",false);
	      i_ck.setMnemonic('I');
	      l_ck=new JCheckBox("# large rec(-l)",false);
	      l_ck.setMnemonic('l');
	      m_ck=new JCheckBox("Modulo check(-m)",false);
	      m_ck.setMnemonic('M');
	      n_ck=new JCheckBox("Suppress(-n)",false);
	      n_ck.setMnemonic('u');
	      o_ck=new JCheckBox("Output file(-o)",true);
	      o_ck.setMnemonic('O');
	      p_ck=new JCheckBox("# small rec(-s)",false);
	      p_ck.setMnemonic('s');
	      r_ck=new JCheckBox("Report file(-r)",false);
	      r_ck.setMnemonic('R');
	      s_ck=new JCheckBox("Stats file(-s)",false);
	      s_ck.setMnemonic('t');
	      U_ck=new JCheckBox("Check char(-U)",false);
	      U_ck.setMnemonic('C');
	      Z_ck=new JCheckBox("# child processes(-Z)",false);
	      Z_ck.setMnemonic('C');

	      a_tf=new U2A_TextField(15);
	      a_tf.setFocusAccelerator('A');
	      b_tf=new U2A_TextField(15);
	      b_tf.setFocusAccelerator('B');
	      c_tf=new U2A_TextField(15);
	      c_tf.setFocusAccelerator('D');
	      c_tf.setEnabled(false);
	      e_tf=new U2A_TextField(15);
	      e_tf.setFocusAccelerator('E');
	      f_tf=new U2A_TextField(15);
	      f_tf.setFocusAccelerator('F');
	      i_tf=new U2A_TextField(15);
	      i_tf.setFocusAccelerator('I');
	      l_tf=new U2A_TextField(15);
	      l_tf.setFocusAccelerator('l');
	      m_tf=new U2A_TextField(15);
	      m_tf.setFocusAccelerator('M');
	      o_tf=new U2A_TextField(15);
	      o_tf.setFocusAccelerator('O');
	      p_tf=new U2A_TextField(15);
	      p_tf.setFocusAccelerator('s');
	      r_tf=new U2A_TextField(15);
	      r_tf.setFocusAccelerator('R');
	      s_tf=new U2A_TextField(15);
	      s_tf.setFocusAccelerator('t');

	      d_cb=new JComboBox(d_combo);
	      d_cb.setAlignmentX(Component.LEFT_ALIGNMENT);
	      h_cb=new JComboBox(h_combo);
	      h_cb.setAlignmentX(Component.LEFT_ALIGNMENT);
	      n_cb=new JComboBox(n_combo);
	      n_cb.setAlignmentX(Component.LEFT_ALIGNMENT);
	      U_sp=new UDA_Spinner(0,3,0,255,false);
	      U_sp.getTextField().setToolTipText("Specifys a char to be checked in key or record. For UniData server 5.2 and better.");
	      Z_sp=new UDA_Spinner(4,3,1,32,false);
	      Z_sp.getTextField().setToolTipText("<html>Defines the number of concurrent processes to use when analyzing the file. <br>The default is 4. If the file guide is analyzing has less than 100 groups, <br>guide only uses one process. For UniData server 5.2 and better.</br>");
	  } else {
	      a_ck.setSelected(false);
	      b_ck.setSelected(false);
	      c_ck.setSelected(true);
	      c_ck.setEnabled(false);
	      
	      d_ck.setSelected(false);
	      e_ck.setSelected(false);
	      f_ck.setSelected(false);
	      h_ck.setSelected(false);
	      h_ck.setEnabled(false);
	      i_ck.setSelected(false);
	      l_ck.setSelected(false);
	      m_ck.setSelected(false);
	      n_ck.setSelected(false);
	      o_ck.setSelected(true);
	      p_ck.setSelected(false);
	      r_ck.setSelected(false);
	      s_ck.setSelected(false);
	      U_ck.setSelected(false);
	      Z_ck.setSelected(false);
	  }

	  i_tf.setText("");
	  a_tf.setText(aDefault);
	  e_tf.setText(eDefault);
	  f_tf.setText(fDefault);
	  s_tf.setText(sDefault);

	  a_tf.setEnabled(false);
	  b_tf.setEnabled(false);
	  c_tf.setEnabled(false);
	  e_tf.setEnabled(false);
	  f_tf.setEnabled(false);
	  i_tf.setEnabled(false);
	  l_tf.setEnabled(false);
	  m_tf.setEnabled(false);
	  o_tf.setEnabled(true);
	  p_tf.setEnabled(false);
	  r_tf.setEnabled(false);
	  s_tf.setEnabled(false);

	  d_cb.setEnabled(false);
	  h_cb.setEnabled(false);
	  n_cb.setEnabled(false);

	  a_tf.setEditable(false);
	  e_tf.setEditable(false);
	  f_tf.setEditable(false);
	  s_tf.setEditable(false);

	  b_tf.setEditable(false);
	  c_tf.setEditable(false);
	  i_tf.setEditable(false);
	  l_tf.setEditable(false);
	  m_tf.setEditable(false);
	  o_tf.setEditable(false);
	  p_tf.setEditable(false);
	  r_tf.setEditable(false);

	  U_sp.setEnabled(false);
	  Z_sp.setEnabled(false);

	  firstTime=false;
      } else if (opCode==182) {
	  // Dumpgroup starts with the dump-file option checked and its field editable.
	  d_ck=new JCheckBox("Dump info file(-d)",true);
	  d_ck.setMnemonic('D');
	  p_ck=new JCheckBox("Convert non-printable(-p)",false);
	  p_ck.setMnemonic('p');
	  d_tf=new U2A_TextField(20);
	  d_tf.setFocusAccelerator('D');

	  d_tf.setEditable(true);
	  d_tf.requestFocus();
      } else if (opCode==183) {
	  i_ck=new JCheckBox("Input dump file(-i)",true);
	  i_ck.setMnemonic('I');
	  k_ck=new JCheckBox("Do not clear group(-k)",false);
	  k_ck.setMnemonic('D');
	  i_tf=new U2A_TextField(20);
	  i_tf.setFocusAccelerator('I');
      } else if (opCode==184) {
	  // Fixfile starts with -d checked, which is why -t starts disabled: the two exclude each
	  // other.
	  d_ck=new JCheckBox("Output file(-d)",true);
	  d_ck.setMnemonic('D');
	  p_ck=new JCheckBox("Convert non-printable(-p)",false);
	  p_ck.setMnemonic('C');
	  f_ck=new JCheckBox("Fix corruption(-f)",false);
	  f_ck.setMnemonic('F');
	  w_ck=new JCheckBox("Working directory(-w)",false);
	  w_ck.setMnemonic('W');
	  t_ck=new JCheckBox("Display only(-t)",false);
	  t_ck.setMnemonic('p');
	  i_ck=new JCheckBox("Input file(-i)",false);
	  i_ck.setMnemonic('I');
	  k_ck=new JCheckBox("Do not clear group(-k)",false);
	  k_ck.setMnemonic('c');
	  m_ck=new JCheckBox("Message file(-m)",false);
	  m_ck.setMnemonic('M');
	  d_tf=new U2A_TextField(20);
	  d_tf.setFocusAccelerator('D');
	  i_tf=new U2A_TextField(20);
	  i_tf.setFocusAccelerator('I');
	  i_tf.setToolTipText("<html>specifys file containing names of files and groups to be repaired.<br>Input file is produced by the guide command. If you did not designate <br>input file with guide, fixfile reads damaged file and group names from <br>GUIDE_FIXUP.DAT in the current directory.</html>");
	  w_tf=new U2A_TextField(20);
	  w_tf.setFocusAccelerator('W');
	  m_tf=new U2A_TextField(20);
	  m_tf.setFocusAccelerator('M');
	  rec_tf=new U2A_TextField(20);
	  rec_tf.setFocusAccelerator('R');

	  i_ck.setEnabled(true);
	  t_ck.setEnabled(false);
	  d_tf.setEditable(true);
	  i_tf.setEditable(false);
	  w_tf.setEditable(false);
	  m_tf.setEditable(false);
	  rec_tf.setEditable(true);
      } else if (opCode==187) {
	  y_ck=new JCheckBox("Save info to file(-y)",false);
	  y_ck.setMnemonic('S');
	  l_ck=new JCheckBox("No longer used(-l)",false);
	  l_ck.setMnemonic('N');
	  h_ck=new JCheckBox("Block address(-h)",false);
	  h_ck.setMnemonic('h');
	  o_ck=new JCheckBox("Block address(-o)",false);
	  o_ck.setMnemonic('o');
	  h_tf=new U2A_TextField(20);
	  o_tf=new U2A_TextField(20);

	  h_tf.setEditable(false);
	  o_tf.setEditable(false);

	  h_tf.setFocusAccelerator('h');
	  o_tf.setFocusAccelerator('o');
      } else if (opCode==186) {
	  // Static is the default type, so the key-only and key-and-data choices start disabled.
	  dict_ck=new JCheckBox("Dictionary",false);
	  dict_ck.setMnemonic('D');
	  restore_ck=new JCheckBox("Restore",false);
	  restore_ck.setMnemonic('R');
	  dyn_rb=new JRadioButton("Dynamic",false);
	  dyn_rb.setMnemonic('D');
	  static_rb=new JRadioButton("Static",true);
	  static_rb.setMnemonic('D');
	  keyonly_rb=new JRadioButton("Key only",true);
	  keyonly_rb.setMnemonic('D');
	  keydata_rb=new JRadioButton("Key and data",false);
	  keydata_rb.setMnemonic('D');

	  keyonly_rb.setEnabled(false);
	  keydata_rb.setEnabled(false);


	  ButtonGroup bGroup1=new ButtonGroup();
	  bGroup1.add(dyn_rb);
	  bGroup1.add(static_rb);

	  ButtonGroup bGroup2=new ButtonGroup();
	  bGroup2.add(keyonly_rb);
	  bGroup2.add(keydata_rb);

	  modulo_tf=new U2A_TextField(10);
	  modulo_tf.setFocusAccelerator('M');
	  // s_cb starts disabled and its size is taken from the modulo field so both line up.
	  s_cb=new JComboBox(s_combo);
	  s_cb.setPreferredSize(modulo_tf.getPreferredSize());
	  s_cb.setEnabled(false);
	  tmppath_tf=new U2A_TextField(10);
	  tmppath_tf.setFocusAccelerator('T');
	  t_cb=new JComboBox(t_combo);
	  t_cb.setPreferredSize(modulo_tf.getPreferredSize());
	  memory_tf=new U2A_TextField(10);
	  memory_tf.setFocusAccelerator('e');
	  parttbl_tf=new U2A_TextField(10);
	  parttbl_tf.setFocusAccelerator('P');

	  // block factor is only selectable once a modulo is entered
	  DocumentListener dl = new DocumentListener(){
            public void changedUpdate(DocumentEvent e){ }
            public void insertUpdate(DocumentEvent e){
		s_cb.setEnabled(true);
            }
            // Deleting the modulo to empty disables the block factor box and resets it to "No
            // Change", so no ",n" suffix is added without a modulo.
            public void removeUpdate(DocumentEvent e){
              if (modulo_tf.getText().equals("")) {
		  s_cb.setEnabled(false);
		  s_cb.setSelectedIndex(0);
	      }
            }
	  };
	  modulo_tf.getDocument().addDocumentListener(dl);
      } else if (opCode==185) {
	  // The three udfile radio buttons share one group, with display-status as the default.
	  r_rb=new JRadioButton("Change to recoverable file", false);
          r_rb.setMnemonic('r');
	  s_rb=new JRadioButton("Change to non-recoverable file", false);
          s_rb.setMnemonic('n');
	  d_rb=new JRadioButton("Display current file status", true);
          d_rb.setMnemonic('D');

	  ButtonGroup bGroup1=new ButtonGroup();
	  bGroup1.add(r_rb);
	  bGroup1.add(s_rb);
	  bGroup1.add(d_rb);
      } else if (opCode==191||opCode==192) {
	  r_ck=new JCheckBox("Convert sub-directories",false);
	  r_ck.setMnemonic('C');
      } else if (opCode==193) {
	  t_ck=new JCheckBox("Test only:",false);
	  t_ck.setMnemonic('T');
	  s_ck=new JCheckBox("Old value:",false);
	  s_ck.setMnemonic('O');
	  d_ck=new JCheckBox("New value:",false);
	  d_ck.setMnemonic('N');
	  l_ck=new JCheckBox("Language group ID:",false);
	  l_ck.setMnemonic('L');

	  l_tf=new U2A_TextField(10);
	  l_tf.setFocusAccelerator('L');
	  s_tf=new U2A_TextField(10);
	  s_tf.setFocusAccelerator('O');
	  d_tf=new U2A_TextField(10);
	  d_tf.setFocusAccelerator('N');

	  l_tf.setEditable(false);
	  s_tf.setEditable(false);
	  d_tf.setEditable(false);
      } else if (opCode==195) {
	  // Shfbuild: three exclusive pairs (-a or -k, -t or -n, -e or -m); -e starts selected, so its
	  // field starts editable and the -m field read-only.
	  a_rb=new JRadioButton("Append only(-a)",true);
	  a_rb.setMnemonic('A');
	  k_rb=new JRadioButton("Key file only(-k)",false);
	  k_rb.setMnemonic('K');

	  t_rb=new JRadioButton("Alphabetic(-t)",true);
	  t_rb.setMnemonic('t');
	  n_rb=new JRadioButton("Numeric(-n)",false);
	  n_rb.setMnemonic('N');

	  e_rb=new JRadioButton("Empty percent(-e)",true);
	  e_rb.setMnemonic('E');
	  m_rb=new JRadioButton("Modulo(-m)",false);
	  m_rb.setMnemonic('M');

	  ButtonGroup bGroup1=new ButtonGroup();
	  bGroup1.add(a_rb);
	  bGroup1.add(k_rb);

	  ButtonGroup bGroup2=new ButtonGroup();
	  bGroup2.add(t_rb);
	  bGroup2.add(n_rb);

	  ButtonGroup bGroup4=new ButtonGroup();
	  bGroup4.add(e_rb);
	  bGroup4.add(m_rb);

	  b_ck=new JCheckBox("Block size multiplier(-b)",false);
	  b_ck.setMnemonic('B');
	  i_ck=new JCheckBox("Input file(-i)",false);
	  i_ck.setMnemonic('I');
	  e_tf=new U2A_TextField(10);
	  e_tf.setFocusAccelerator('E');
	  m_tf=new U2A_TextField(10);
	  m_tf.setFocusAccelerator('M');
	  b_tf=new U2A_TextField(10);
	  b_tf.setFocusAccelerator('B');
	  i_tf=new U2A_TextField(10);
	  i_tf.setFocusAccelerator('I');

	  e_tf.setEditable(true);
	  m_tf.setEditable(false);
	  b_tf.setEditable(false);
	  i_tf.setEditable(false);
      } else if (opCode==189) {
	  // The 189 layout's controls are created here; doOption places them on its two pages.
	  prmfile_tf=new U2A_TextField(12);
	  ovfile_tf=new U2A_TextField(12);
	  block_tf=new U2A_TextField(12);
	  group_tf=new U2A_TextField(12);
	  
	  kn_ck=new JCheckBox("Number of keys",false);
	  ks_ck=new JCheckBox("Key size",false);
	  hdp_ck=new JCheckBox("Data position",false);
	  hbl_ck=new JCheckBox("Byte left",false);
	  hnf_ck=new JCheckBox("Next offset",false);
	  hbt_ck=new JCheckBox("Block flag",false);

	  hnv_ck=new JCheckBox("Next overflow",false);
	  hop_ck=new JCheckBox("Opfile",false);
	  hgn_ck=new JCheckBox("Group number",false);
	  hht_ck=new JCheckBox("Hash type",false);
	  fg_ck=new JCheckBox("Free block mismatch(g)",false);
	  fo_ck=new JCheckBox("Free block mismatch(o)",false);
	  fb_ck=new JCheckBox("Block count mismatch",false);
	  
	  ktn_tf=new U2A_TextField(10);
	  kln_tf=new U2A_TextField(10);
	  dl_tf=new U2A_TextField(10);
	  ds_tf=new U2A_TextField(10);

	  sln_tf=new U2A_TextField(10);
	  scn_tf=new U2A_TextField(10);
	  son_tf=new U2A_TextField(10);
	  sgn_tf=new U2A_TextField(10);

	  random_tf=new U2A_TextField(10);
	  vstring_tf=new U2A_TextField(10);

      }      
	
      hasOptions=false;
    }

    private void formOptions() {
	formOptions("","");
    }

    private void formOptions(String accountName) {
	formOptions(accountName,"");
    }

    /**
     * Writes the command line for the current utility into cmd_tf from the checked options, with
     * accountName as the file or account name and groupName as the group. run calls this before
     * each generateCommandString, so the line run is rebuilt from the controls and selection
     * rather than taken from what was typed in the field.
     */
    private void formOptions(String accountName,String groupName) {
      String text="";
      boolean isOK=true;
      // Guide: "guide ORDERS" plus one flag per checked option, e.g. " -a ADV.LIS" when the advice
      // file name differs from its default and nothing when it is the default.
      if (opCode==181) {
	text="guide "+accountName;
	if (isOK) {
	  if (a_ck.isSelected())
	    text=formOneOption(text,a_ck,a_tf,aDefault);
	  if (b_ck.isSelected())
	    text=formOneOption(text,b_ck,b_tf);
	  if (d_ck.isSelected())
	    text=formOneOption(text,d_ck,d_cb);
	  if (e_ck.isSelected())
	    text=formOneOption(text,e_ck,e_tf,eDefault);
	  if (f_ck.isSelected())
	    text=formOneOption(text,f_ck,f_tf,fDefault);
	  if (h_ck.isSelected())
	    text=formOneOption(text,h_ck,h_cb);
	  if (i_ck.isSelected())
	    text=formOneOption(text,i_ck,i_tf);
	  if (l_ck.isSelected())
	    text=formOneOption(text,l_ck,l_tf);
	  if (m_ck.isSelected())
	    text=formOneOption(text,m_ck,m_tf);
	  if (n_ck.isSelected())
	    text=formOneOption(text,n_ck,n_cb);
	  if (o_ck.isSelected())
	    text=formOneOption(text,o_ck,o_tf);
	  if (p_ck.isSelected())
	    text=formOneOption(text,p_ck,p_tf);
	  if (r_ck.isSelected())
	    text=formOneOption(text,r_ck,r_tf);
	  if (s_ck.isSelected())
	    text=formOneOption(text,s_ck,s_tf,sDefault);
	  if (U_ck.isSelected())
	    text=formOneOption(text,U_ck,U_sp);
	  if (Z_ck.isSelected())
	    text=formOneOption(text,Z_ck,Z_sp);
	} else {
	  text+=" -o";
	}
      } else if (opCode==182) {
	// Dumpgroup puts the dump file straight after the flag: "dumpgroup ORDERS 3 -dOUT".
	text="dumpgroup "+accountName+" "+groupName;
	if (isOK) {
	  if (d_ck.isSelected()&&d_tf.getText().length()>0)
	    text+=" -d"+d_tf.getText();
	  if (p_ck.isSelected())
	    text+=" -p";
	} else {
	  int pos=cmd_tf.getText().indexOf("-");
	  if (pos!=-1)
	    text+=" "+cmd_tf.getText().substring(pos);
	}
      } else if (opCode==183) {
	text="fixgroup "+accountName+" "+groupName;
	if (isOK) {
	  if (i_ck.isSelected()&&i_tf.getText().length()>0)
	    text+=" -i"+i_tf.getText();
	  if (k_ck.isSelected())
	    text+=" -k";
	} else {
	  int pos=cmd_tf.getText().indexOf("-");
	  if (pos!=-1)
	    text+=" "+cmd_tf.getText().substring(pos);
	  
	}
      } else if (opCode==184) {
	  // Fixfile puts the flags first and the file and group last: "fixfile -dOUT ORDERS 3";
	  // generateCommandString later inserts "-r" after the name.
	  text="fixfile";
	if (isOK) {
	  if (d_ck.isSelected())
	    text+=" -d"+d_tf.getText();
	  if (i_ck.isSelected())
	    text+=" -i"+i_tf.getText();
	  if (m_ck.isSelected())
	    text+=" -m"+m_tf.getText();
	  if (w_ck.isSelected())
	    text+=" -w"+w_tf.getText();
	  if (p_ck.isSelected())
	    text+=" -p";
	  if (k_ck.isSelected())
	    text+=" -k";
	  if (f_ck.isSelected())
	    text+=" -f";
	  if (t_ck.isSelected())
	    text+=" -t";

	  text+=" "+accountName+" "+groupName;
	} else {
	  text+=" "+accountName+" "+groupName;
	  int pos=cmd_tf.getText().indexOf("-");
	  if (pos!=-1)
	    text+=" "+cmd_tf.getText().substring(pos);
	}
      } else if (opCode==187) {
	  // Verify2 puts its flags before the file name, with a blank between flag and value.
	  text="verify2";
	if (isOK) {
	    if (h_ck.isSelected())
	      text+=" -h "+h_tf.getText();
	    if (o_ck.isSelected())
	      text+=" -o "+o_tf.getText();
	    if (y_ck.isSelected())
	      text+=" -y";
	} else {
	  int pos=cmd_tf.getText().indexOf("-");
	  if (pos!=-1)
	    text+=" "+cmd_tf.getText().substring(pos);
	}
	text+=" "+accountName;
      } else if (opCode==186) {
	// Example: dictionary checked, modulo 101, block factor "4", type "1" and static give
	// "memresize DICT ORDERS 101,4 TYPE 1 STATIC". The block factor is joined to the modulo with a
	// comma and only added when its index is not 0.
	text="memresize";
	if (isOK) {
	  if (dict_ck.isSelected())
	    text+=" DICT";
	  text+=" "+accountName;
	  if (modulo_tf.getText().length()>0)
	    text+=" "+modulo_tf.getText();
	  if (s_cb.getSelectedIndex()!=0)
	    text+=","+(String)s_cb.getSelectedItem();
	  if (tmppath_tf.getText().length()>0)
	    text+=" TMPPATH "+tmppath_tf.getText();
	  if (t_cb.getSelectedIndex()!=0)
	    text+=" TYPE "+(String)t_cb.getSelectedItem();
	  if (memory_tf.getText().length()>0)
	    text+=" MEMORY "+memory_tf.getText();
	  if (restore_ck.isSelected())
	    text+=" RESTORE";
	  if (dyn_rb.isSelected()) {
	    text+=" DYNAMIC";
	    if (keyonly_rb.isSelected())
	      text+=" KEYONLY";
	    else if (keydata_rb.isSelected())
	      text+=" KEYDATA";
	  } else if (static_rb.isSelected()) {
	    text+=" STATIC";
	  }
	  if (parttbl_tf.getText().length()>0)
	    text+=" PARTTBL "+parttbl_tf.getText();
	} else {
	  int pos=cmd_tf.getText().indexOf("-");
	  if (pos!=-1)
	    text+=" "+cmd_tf.getText().substring(pos);
	  text+=" "+accountName;
	}
      } else if (opCode==195) {
	// Shfbuild always starts with -f; -e or -m is followed by its field text whether or not the
	// field is filled.
	text="shfbuild -f";
	if (isOK) {
	    if (a_rb.isSelected())
	      text+=" -a";
	    if (k_rb.isSelected())
	      text+=" -k";
	    if (n_rb.isSelected())
	      text+=" -n";
	    if (t_rb.isSelected())
	      text+=" -t";
	    if (e_rb.isSelected())
	      text+=" -e "+e_tf.getText();
	    if (m_rb.isSelected())
	      text+=" -m "+m_tf.getText();
	    if (b_ck.isSelected())
	      text+=" -b "+b_tf.getText();
	    if (i_ck.isSelected())
	      text+=" -i "+i_tf.getText();
	}
	text+=" "+accountName;
      } else if (opCode==185) {
	// Udfile adds -r or -s for the two change options and nothing for display-status.
	text="udfile";
	if (isOK) {
	  if (r_rb.isSelected())
	    text+=" -r";
	  else if (s_rb.isSelected())
	    text+=" -s";
	}
	text+=" "+accountName;
      } else if (opCode==188) {
	    // Checkover gets no name; generateCommandString puts the directory in front of the
	    // command.
	    text="checkover ";
      } else if (opCode==194) {
	text="filever "+accountName;
      } else if (opCode==190) {
	// Convcode, convdata, convidx and convmark fall back to the directory field when there is no
	// name.
	text="convcode ";
	if (accountName.length()>0)
	    text+=accountName;
	else
	  text+=dir_tf.getText();
      } else if (opCode==191) {
	text="convdata -s";
	if (isOK) {
	  if (r_ck.isSelected())
	    text+=" -r";
	}
	if (accountName.length()>0)
	    text+=" "+accountName;
	else
	  text+=" "+dir_tf.getText();
      } else if (opCode==192) {
	text="convidx -s";
	if (isOK) {
	  if (r_ck.isSelected())
	    text+=" -r";
	}
	if (accountName.length()>0)
	    text+=" "+accountName;
	else
	    text+=" "+dir_tf.getText();
      } else if (opCode==193) {
	  // Convmark: a language group ID replaces the -s and -d values; the ID is added as a bare
	  // argument without a flag.
	  text="convmark -f";
	  if (isOK) {
	      if (t_ck.isSelected())
		  text+=" -t";
	      if (l_ck.isSelected())
		  text+=" "+l_tf.getText();
	      else {
		  if (s_ck.isSelected())
		      text+=" -s "+s_tf.getText();
		  if (d_ck.isSelected()) 
		      text+=" -d "+d_tf.getText();
	      }
	  }
	if (accountName.length()>0)
	  text+=" "+accountName;
	else
	  text+=" "+dir_tf.getText();
      } else if (opCode==189) {
	// Fileview: a primary file takes precedence over an overflow file and a group over a block;
	// the other values are glued to their flag, e.g. " -kt5".
	text="fileview";
	if (isOK) {
	  if (prmfile_tf.getText().length()>0)
	    text+=" -p "+prmfile_tf.getText();
	  else if (ovfile_tf.getText().length()>0)
	    text+=" -o "+ovfile_tf.getText();
	  if (group_tf.getText().length()>0)
	    text+=" -g "+group_tf.getText();
	  else if (block_tf.getText().length()>0)
	    text+=" -b "+block_tf.getText();
	  if (ktn_tf.getText().length()>0)
	    text+=" -kt"+ktn_tf.getText();
	  if (kln_tf.getText().length()>0)
	    text+=" -kl"+kln_tf.getText();
	  if (dl_tf.getText().length()>0)
	    text+=" -dl"+dl_tf.getText();
	  if (ds_tf.getText().length()>0)
	    text+=" -ds"+ds_tf.getText();
	  if (sln_tf.getText().length()>0)
	    text+=" -sl"+sln_tf.getText();
	  if (son_tf.getText().length()>0)
	    text+=" -so"+son_tf.getText();
	  if (scn_tf.getText().length()>0)
	    text+=" -sc"+scn_tf.getText();
	  if (sgn_tf.getText().length()>0)
	    text+=" -sg"+sgn_tf.getText();
	  if (random_tf.getText().length()>0)
	    text+=" -r"+random_tf.getText();
	  if (vstring_tf.getText().length()>0)
	    text+=" -v"+vstring_tf.getText();
	  if (kn_ck.isSelected())
	    text+=" -kn";
	  if (ks_ck.isSelected())
	    text+=" -ks";
	  if (hdp_ck.isSelected())
	    text+=" -hdp";
	  if (hbl_ck.isSelected())
	    text+=" -hbl";
	  if (hnf_ck.isSelected())
	    text+=" -hnf";
	  if (hbt_ck.isSelected())
	    text+=" -hbt";
	  if (hnv_ck.isSelected())
	    text+=" -hnv";
	  if (hop_ck.isSelected())
	    text+=" -hop";
	  if (hgn_ck.isSelected())
	    text+=" -hgn";
	  if (hht_ck.isSelected())
	    text+=" -hht";
	  if (fg_ck.isSelected())
	    text+=" -fg";
	  if (fo_ck.isSelected())
	    text+=" -fo";
	  if (fb_ck.isSelected())
	    text+=" -fb";
	}
	text+=" "+accountName;
      }
      
      cmd_tf.setText(text);
    }

    private String formOneOption(String t,JCheckBox cb,U2A_TextField tb) {
	// Options for m_ck, p_ck and s_ck are left out when their field is empty; -U is glued to its
	// value and every other flag gets a blank before it, e.g. " -b X".
	if ((cb==m_ck||cb==p_ck||cb==s_ck)&&tb.getText().length()==0)
	    return t;
	if (cb==U_ck)
	    return t+getOptionText(cb)+tb.getText();
	else
	    return t+getOptionText(cb)+" "+tb.getText();
    }

    private String formOneOption(String t,JCheckBox cb,JComboBox tb) {
        String name=(String)tb.getSelectedItem();
	// The selected combo item is glued to the flag, e.g. " -d2"; empty items and items starting
	// with a blank are left out.
	if (name.length()==0||name.substring(0,1).equals(" "))
	    return t;
	else
	    return t+getOptionText(cb)+name;
    }
    private String formOneOption(String t,JCheckBox cb,U2A_TextField tb,String df){
      // An option whose field still holds its default name is left out entirely.
      if (tb.getText().equals(df))
	return t;
      return formOneOption(t,cb,tb);
    }

    private String formOneOption(String t,JCheckBox cb,UDA_Spinner sp){
	// The spinner value is glued to the flag, e.g. " -Z4".
	return t+getOptionText(cb)+String.valueOf(sp.getValue());
    }

    private String getOptionText(JCheckBox cb) {
      String text;
	// Maps a checkbox to its flag text with a leading blank; p_ck and s_ck both give " -s", and
	// any checkbox not listed gives a single blank.
	if  (cb==a_ck)
	    text=" -a";
	else if  (cb==b_ck)
	    text=" -b";
	else if (cb==c_ck)
	    text=" -c";
	else if (cb==d_ck)
	    text=" -d";
	else if  (cb==e_ck)
	    text=" -e";
	else if (cb==f_ck)
	    text=" -f";
	else if (cb==h_ck)
	    text=" -h";
	else if (cb==i_ck)
	    text=" -i";
	else if (cb==k_ck)
	    text=" -k";
	else if (cb==l_ck)
	    text=" -l";
	else if (cb==m_ck)
	    text=" -m";
	else if (cb==n_ck)
	    text=" -n";
	else if (cb==o_ck)
	    text=" -o";
	else if (cb==p_ck)
	    text=" -s";
	else if (cb==r_ck)
	    text=" -r";
	else if (cb==s_ck)
	    text=" -s";
	else if (cb==U_ck)
	    text=" -U";
	else if (cb==Z_ck)
	    text=" -Z";
	else
	  text=" ";


      return text;
    }

    private void doPassword() {
	// Asks for a password in a MyDialog; OK there also runs validateData, like the options dialog.
	// Only a password equal to default_pswd opens the second options page; any other shows a
	// warning.
	Border border=BorderFactory.createEmptyBorder(15,15,15,15);
	JPanel panel=new JPanel(new GridLayout(0,1,5,0));
	panel.setBorder(border);
	panel.add(new JLabel("You must enter a password to access additional options."));
	panel.add(new JLabel("Password:"));
	pswd_tf=new JPasswordField(20);
	pswd_tf.setEchoChar('*');
	panel.add(pswd_tf);
        MyDialog dialog=new MyDialog(UDA_Utilities.mainFrame,"Fileview password",panel);
	dialog.setLocationRelativeTo(this);
	dialog.setResizable(false);
	dialog.show();
	if (dialogReturn==0) {
	    String password=new String(pswd_tf.getPassword());
	    if (default_pswd.equals(password)) 
		doOption(true);
	    else
		JOptionPane.showMessageDialog(UDA_Utilities.mainFrame,"You are not authorized to access more options", command, JOptionPane.WARNING_MESSAGE);
	}
    }

    private boolean isNumeric(U2A_TextField tb) {
      boolean op=true;
      String text=tb.getText();

      // Empty text counts as numeric, so optional number fields can be left blank; "12a" fails
      // with an error dialog and focus on the field, while "-5" passes.
      if (text.length()==0)
	return op;
      try {
	int i=Integer.parseInt(text);
      } catch (NumberFormatException e) {
        UDA_ErrorDialog errDialog=new UDA_ErrorDialog("Numeric value required: "+text,"UniData File Tools");
	errDialog.pack();
	errDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
	errDialog.show();
        op=false;

        tb.requestFocus();
      }
      return op;
    }

    private boolean validateGroup(U2A_TextField tb) {
      return isNumeric(tb);
    }

    private boolean validateFile(JCheckBox cb,U2A_TextField tbi,U2A_TextField tbo) {
      boolean op=true;

      // A file name is checked only when its option is on; it must not be empty and must differ
      // from the text of the source file field.
      if (!cb.isSelected())
	return op;

      String tmp1=tbo.getText();
      
      String tmp2=tbi.getText();

      if (tmp1.length()==0) {
        UDA_ErrorDialog errDialog=new UDA_ErrorDialog("A file name must be specified","UniData File Tools");
	errDialog.pack();
	errDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
	errDialog.show();
        op=false;

        tbo.requestFocus();
        return op;
      }

      if (tmp2.length()>0&&tmp2.equals(tmp1)) {
        UDA_ErrorDialog errDialog=new UDA_ErrorDialog("File name specified can not be the same as the source file: "+tmp2,"UniData File Tools");
	errDialog.pack();
	errDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
	errDialog.show();
        op=false;

        tbo.requestFocus();
        return op;
      }

      return op;
    }

    /**
     * Returns true when there is a problem: an empty field, or for a group field a value that is
     * not a whole number. The error is shown and the field focused here, so callers only need to
     * return.
     */
    private boolean isEmpty(U2A_TextField tb,boolean isFile) {
      boolean op=false;
      String message;

      if (isFile)
	message="A file name must be specified.";
      else
	message="A group number must be specified.";

      if (tb.getText().length()==0) {
	UDA_ErrorDialog errDialog=new UDA_ErrorDialog(message,"UniData File Tools");
	errDialog.pack();
	errDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
	errDialog.show();
	op=true;

	tb.requestFocus();
      } else if (!isFile)
	op=!validateGroup(tb);
      return op;
    }

    private boolean validateData() {
        // Starts with no fields, so utilities not listed skip the numeric checks and only the
        // file-name checks below apply to them.
        U2A_TextField[] tb={};
	if (opCode==181) {
	  tb=new U2A_TextField[3];
	  tb[0]=l_tf;
	  tb[1]=m_tf;
	  tb[2]=p_tf;
	} else if (opCode==187) {
	  tb=new U2A_TextField[2];
	  tb[0]=h_tf;
	  tb[1]=o_tf;
	} else if (opCode==193) {
	  tb=new U2A_TextField[2];
	  tb[0]=s_tf;
	  tb[1]=d_tf;
	} else if (opCode==186) {
	  tb=new U2A_TextField[2];
	  tb[0]=modulo_tf;
	  tb[1]=memory_tf;
	} else if (opCode==195) {
	  tb=new U2A_TextField[3];
	  tb[0]=e_tf;
	  tb[1]=m_tf;
	  tb[2]=b_tf;
	} else if (opCode==189) {
	  tb=new U2A_TextField[13];
	  tb[0]=block_tf;
	  tb[1]=group_tf;
	  tb[2]=ktn_tf;
	  tb[3]=kln_tf;
	  tb[4]=dl_tf;
	  tb[5]=ds_tf;

	  tb[6]=sln_tf;
	  tb[7]=scn_tf;
	  tb[8]=son_tf;
	  tb[9]=sgn_tf;

	  tb[10]=random_tf;

	  tb[11]=prmfile_tf;
	  tb[12]=ovfile_tf;

	}

	// The first field that is not numeric stops validation; isNumeric has already shown the error.
	for (int i=0;i<tb.length;i++) {
	  if (!isNumeric(tb[i]))
	    return false;
	}

	// Dumpgroup, fixgroup and fixfile also check each output or input file option against the
	// source file; fixfile checks -i, -d, -m and -w in that order.
	if (opCode==182) {
	  if (!validateFile(d_ck,file_tf,d_tf))
	    return false;
	} else if (opCode==183) {
	  if (!validateFile(i_ck,file_tf,i_tf))
	    return false;
	} else if (opCode==184) {
	  if (!validateFile(i_ck,file_tf,i_tf))
	    return false;

	  if (!validateFile(d_ck,file_tf,d_tf))
	    return false;

	  if (!validateFile(m_ck,file_tf,m_tf))
	    return false;

	  if (!validateFile(w_ck,file_tf,w_tf))
	    return false;
	}
	return true;
    }

  }

}
