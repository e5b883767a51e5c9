package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;

/**
 * Modal chooser whose state lives in static fields, so the static getters and showDialog always
 * act on the most recently constructed instance.
 */
public class UDA_FileChooser extends JDialog {
    public static final int CANCEL_OPTION = 1;
    public static final int APPROVE_OPTION = 0;
    public static final int ERROR_OPTION = 0;

    public static final int FILE_DIRECTORY = 0;
    public static final int ONLY_DIRECTORY = 1;       

    private int showFileType;

    /**
     * Shared by all instances. showDialog sets it to CANCEL_OPTION before showing, so closing the
     * window counts as Cancel; the Set button sets it to APPROVE_OPTION.
     */
    private static int returnValue = 0;
    public static UDA_FileChooser dialog = null;
    private static UDA_FSTreeNode value = null;

    /**
     * Static so getSelectedDirectory and getSelectedFiles can read them without an instance;
     * building a new chooser replaces both.
     */
    private static UDA_TreeListPanel list;
    private static UDA_TreeCombo dirCombo;
    public static UDA_Database database = null;

    private U2A_TextField fileName;
    private U2A_TextField fileType;

    private JPopupMenu      popup;
    private JMenuItem       refreshDir;
    private JMenuItem       newDir;


    //Static method to show the dialog to select a dir/file.
    public static void initialize(Component parent, UDA_FSTreeNode top, String title, String message) {
	//Locate the frame in which to position the dialog
	Frame frame = JOptionPane.getFrameForComponent(parent);

	//Create the dialog modal dialog.
	dialog = new UDA_FileChooser(frame, top, title, message, null);
    }

    /**
     * Blocks until Set or Cancel hides the modal dialog, then returns what that button stored.
     * parent is used only for positioning.
     */
    public static int showDialog(Component parent, String title) {
	if (dialog != null) {                        
	    returnValue = CANCEL_OPTION;
	    dialog.setLocationRelativeTo(parent);
	    dialog.setVisible(true);
	} else {
	    System.err.println("UDA_FileChooser requires you to call " +
			       "initialize before calling showDialog.");
	}
	return returnValue;
    }

    /**
     * Registers itself as the static dialog. db may be null: Refresh and New Folder then do
     * nothing, and double-clicking a directory does not fetch its contents.
     */
    public UDA_FileChooser(Frame frame, UDA_FSTreeNode top, String title, String message, UDA_Database db) {

	super(frame, title, true);
	dialog = this;
	database = db;
	returnValue = 0;
	// Fixed to FILE_DIRECTORY here, so the list is built with both directories and files; call
	// setFileFilter afterwards to narrow it.
	showFileType = FILE_DIRECTORY;

	//create buttons
	JButton button = new JButton("Cancel");
	button.setActionCommand("Cancel");
	JButton setButton = new JButton("Set");
	setButton.setActionCommand("Set");

	button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    returnValue = CANCEL_OPTION;
		    dialog.setVisible(false);
		}
	    });

	setButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    returnValue = APPROVE_OPTION;
		    UDALog.println("Selected Value " + list.getSelectedTreeNode());
                    // Keeps only the first selected node; use getSelectedFiles for a multiple
                    // selection.
                    value = list.getSelectedTreeNode();
		    UDALog.println("Selected Value " + value);
		    dialog.setVisible(false);
		}
	    });

	//Lets make Set button be a default one.
	getRootPane().setDefaultButton(setButton);

	// Popup menu with Refresh and New Folder.
	popup = new JPopupMenu();

	refreshDir = new JMenuItem("Refresh", KeyEvent.VK_R);
	newDir = new JMenuItem("New Folder", KeyEvent.VK_N);

	popup.add(refreshDir);
	popup.add(newDir);

	// One listener serves both menu items and tells them apart by source identity.
	ActionListener folderListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    JMenuItem source = (JMenuItem)(e.getSource());

		    if (source == refreshDir){
			// Get current directory.
			UDA_FSTreeNode currDir = dirCombo.getSelectedTreeNode();

			boolean contentsReset = false;

			// Without a selected directory or a database, Refresh does nothing.
			if ((currDir != null) && (database != null)){

			    UDALog.println("Node=" + currDir + " to get new content");
			    // Get current content.
			    database.getDirContents(currDir);
			    // Tells the combo that the directory contents were just re-read.
			    contentsReset = true;

			    // reset combo and Tree.
			    UDALog.println("List to reset");
			    list.resetTreeNode(currDir);
			    UDALog.println("Combo to reset " + contentsReset);
			    dirCombo.resetTreeNode(currDir, contentsReset);

				// Clear file name box.
				list.clearSelection();
			}
		    } else if (source == newDir) {
			// Get current directory.
			UDA_FSTreeNode currDir = dirCombo.getSelectedTreeNode();

			boolean contentsReset = false;

			//open a dialog and have them enter the new folder name
			// then resetTreeNode.
			if ((currDir != null) && (database != null)){
			    // This local dialog shadows the static field of the same name inside this block.
			    UDA_NewFolder dialog = new UDA_NewFolder(UDA_Utilities.mainFrame,  "NewFolder");
			    dialog.pack();
			    dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
			    dialog.show();


			    // Only a value of 0 from the new-folder dialog goes on to create the folder.
			    if (dialog.getValue() == 0) {
				//create the new folder
				String newDirName = dialog.getDirText();
				UDALog.println("new folder:" + newDirName );
				boolean success = false;
				// If creation fails nothing is refreshed and the selection is kept.
				if ( (success =database.newFolder(currDir, newDirName))
				     != false ){
				    // Get current content.
				    database.getDirContents(currDir);
				    contentsReset = true;

				    // reset combo and Tree.
				    UDALog.println("List to reset");
				    list.resetTreeNode(currDir);
				    UDALog.println("Combo to reset " + contentsReset);
				    dirCombo.resetTreeNode(currDir, contentsReset);

				    // Clear file name box.
				    list.clearSelection();
				}
			    }
			}
		    }
		}
	    };

	refreshDir.addActionListener(folderListener);
	newDir.addActionListener(folderListener);

	if (showFileType == ONLY_DIRECTORY)
	    list = new UDA_TreeListPanel (top, true); // directory only
	else
	    list = new UDA_TreeListPanel (top, false);// directory & file both.

	// Multiple interval selection lets setFileName list several quoted names.
	list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		setFileName();
	    }
	});

	// handle mouse event on File list box.
	// If you click twice on a file, you will just retrun that file
	// If you click twice on a directory, you will navigate to that directory.

	list.addMouseListener(new MouseAdapter() {
	    // A single click only refreshes the file name box; a double click opens a directory or
	    // approves a file.
	    public void mouseClicked(MouseEvent me) {
	     int index;
		//If you click twice on a file, you return that file
		//If you click twice on directory, navigate into it
		if ( me.getClickCount() == 2) {
		    //double clicked, lets get the value at that index
		    index = list.locationToIndex(me.getPoint());
		    UDALog.println("Selected Index = " + index);
		    // locationToIndex gives -1 when the list is empty, so return before using the index.
		    if (index < 0) {
			return;
		    }
                    // Overwritten even when a directory is double-clicked, so after navigating it
                    // holds that directory node.
                    value = list.getTreeNodeAt(index);
		      //if it is a directory change directories
		      if (value.isDirectory()){

			UDA_FSTreeNode  currDir = value;

			boolean contentsReset = false;

			// Get current content if required.
			if ((value.isExpanded() != true) && (database != null)){
			    // Get current content.
			    database.getDirContents(currDir);
			    contentsReset = true;
			}

			// reset combo and Tree.
			UDALog.println("List to reset");
			list.resetTreeNode(currDir);
			UDALog.println("Combo to reset " + contentsReset);
			dirCombo.resetTreeNode(currDir, contentsReset);

			// Clear file name box.
			list.clearSelection();


		      } else {
			// Goes through the Set listener, so the file is approved and the dialog hides.
			setButton.doClick();                  // If a File click set button
		      }
		}
		// Runs after navigation too; the selection was cleared, so the name box becomes empty.
		setFileName();
	    }

	    public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	    }

	    public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	    }

	    // Checked on both press and release because platforms differ in which event is the popup
	    // trigger.
	    private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
		    popup.show(e.getComponent(), e.getX(), e.getY());
		}
	    }
	});

	JScrollPane listScroller = new JScrollPane(list);
	listScroller.setPreferredSize(new Dimension( 350,200));
	listScroller.setMinimumSize(new Dimension (250, 80));
	listScroller.setAlignmentX(LEFT_ALIGNMENT);



	JPanel topPanel = new JPanel();
	topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));

	//we need a combo,
	topPanel.add(new JLabel("Look in: "));

	//Left side of dialog
	//Add a combo box with  selected value as the top of the tree.
	dirCombo = new UDA_TreeCombo(new DefaultTreeModel(top));



	// Switching directory in the combo only redisplays the node; it never fetches contents from
	// the database.
	ActionListener treeComboASL = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    UDA_TreeCombo cb = (UDA_TreeCombo)e.getSource();
		    UDA_FSTreeNode obj = cb.getSelectedTreeNode();
		    UDALog.println("Selected " + obj );
		    list.resetTreeNode(obj);
		    list.clearSelection();
		    setFileName();
		}
	    };

	dirCombo.addActionListener(treeComboASL);

	dirCombo.setPreferredSize(new Dimension(250, 20));

	JPanel comboBoxPanel = new JPanel();
	comboBoxPanel.setLayout(new BorderLayout());
	comboBoxPanel.add(dirCombo);

	topPanel.add(dirCombo);

	topPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));


	//Go up a level button

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new BorderLayout());
	buttonPanel.setAlignmentX(LEFT_ALIGNMENT);
	buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,0,3,0));

	final JButton dirUpButton =
	    new JButton(UDA_LoadImage.loadImageIconFromFile("images/dir_up.gif"));

	dirUpButton.setMargin(new Insets(0,0,0,0));
	dirUpButton.setToolTipText("Up One Level");

	buttonPanel.add(dirUpButton, BorderLayout.WEST);

	dirUpButton.addActionListener(
				      new ActionListener() {
					  public void actionPerformed(ActionEvent e) {
					      // The combo moves up first, so the list is reset to the new parent.
					      dirCombo.upOneLevel();
					      UDA_FSTreeNode obj = dirCombo.getSelectedTreeNode();
					      UDALog.println("Selected " + obj );
					      list.resetTreeNode(obj);
					      list.clearSelection();
					      setFileName();
					  }
				      }
				      );

	JPanel comboPanel = new JPanel(false);
	comboPanel.setLayout(new BoxLayout(comboPanel, BoxLayout.X_AXIS));
	// Combo.
	comboPanel.add(topPanel);

	// Go up a level button.
	comboPanel.add(buttonPanel);


	//Middle of the dialog the jlist
	JPanel listPanel = new JPanel();
	listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
	listPanel.add(listScroller);
	listPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

	//Bottom of the dialog
	//a set button and
	//a cancel button to the right of the dialog
	//and a file name and
	//file type field
	JPanel fileNamePanelLabel = new JPanel();
	fileNamePanelLabel.setLayout(new GridLayout(0,1,5,5));
	fileNamePanelLabel.add(new JLabel("File Name: "));
	fileNamePanelLabel.add(new JLabel("Files of types: "));



	JPanel fileNamePanelTextField = new JPanel();
	fileNamePanelTextField.setLayout(new GridLayout(0,1,5,5));
	fileName = new FixedTextField(20);
	fileName.setEditable(true);
	fileType = new FixedTextField(20);
	fileType.setEditable(true);
	fileNamePanelTextField.add(fileName);
	fileNamePanelTextField.add(fileType);

	JPanel fileNamePanel = new JPanel();
	fileNamePanel.setLayout(new BorderLayout());
	fileNamePanel.add(fileNamePanelLabel, BorderLayout.WEST);
	fileNamePanel.add(fileNamePanelTextField, BorderLayout.CENTER);
	fileNamePanel.setBorder(BorderFactory.createEmptyBorder(3,5,3,5));

	JPanel buttonPnl = new JPanel();
	buttonPnl.setLayout(new GridLayout(0,1,0,5));
	buttonPnl.add(setButton);
	buttonPnl.add(button);

	JPanel controlPanel = new JPanel();
	controlPanel.setLayout(new BorderLayout());
	controlPanel.add(fileNamePanel, BorderLayout.CENTER);
	controlPanel.add(buttonPnl, BorderLayout.EAST);
	controlPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));


	//putting it all together
	JPanel contentPane = new JPanel(new BorderLayout());

	contentPane.add(comboPanel, BorderLayout.NORTH);
	contentPane.add(listPanel, BorderLayout.CENTER);
	contentPane.add(controlPanel, BorderLayout.SOUTH);

	contentPane.setBorder(BorderFactory.createEmptyBorder(20,10,20,20));
	getContentPane().add(contentPane);


	pack();
    }


    public void setSelectionMode(int selectionMode) {
	list.setSelectionMode(selectionMode);
    }

    // this method is called to determin the file types that
    // are listed.
    public void setFileFilter(int type){
		if(type == ONLY_DIRECTORY )
		{
			list.changeFileFilter(true);  // only diectory it lists.
		}else
		{
			list.changeFileFilter(false);  // directory an files
		}
    }

    // Set the selected file names.
    public void setFileName( ){
		// Quotes each selected node and adds a trailing space, e.g. selecting "a" and "c" gives
		// "\"a\" \"c\" ". With no selection the min index is -1 and the box is cleared.
		int first = list.getMinSelectionIndex();
		int last = list.getMaxSelectionIndex();
		String tmp = "";

		if(first >= 0 ){
			// Each index between min and max is tested because a multiple interval selection may
			// have gaps.
			for(int i= first ;i <= last ;i++){
			if (list.isSelectedIndex(i)){
				UDALog.println ("Selected " + i);
				//make a string with " "
				tmp += "\"" + list.getSelectedTreeNode(i) + "\" ";
				}
		   	}
		}

		fileName.setText(tmp);
	}



    //Retrun the selected Direcotry PATH as String array.
    //Return value = STrign ary.
    //note.. we do not check for selection mode here.
    //right now assume it to be single selection.
    public static String[] getSelectedDirectory(){
		Vector strpath = new Vector();

		UDA_FSTreeNode node = dirCombo.getSelectedTreeNode();
	  	strpath.addElement(node.toString());
		while(node != null){
			node = (UDA_FSTreeNode)node.getParent();
			if(node != null)
				strpath.addElement(node.toString());
		}

		// The walk collected names leaf first, so they are copied back in reverse.
		int length = strpath.size();
		String extErr[] = new String[length];

        for (int i =0;i < length;i++){
			extErr[(length -1) - i] = (String) strpath.elementAt(i);
		}

	    return extErr;

	}

	/**
	 * Names of all selected list entries in index order; an empty array when nothing is selected.
	 */
	public static  String[] getSelectedFiles(){


		Vector strpath = new Vector();

		int first = list.getMinSelectionIndex();
		int last = list.getMaxSelectionIndex();

		if(first >= 0 ){
			for(int i= first ;i <= last ;i++){
			     if (list.isSelectedIndex(i)){

			     	UDA_FSTreeNode node = list.getSelectedTreeNode(i);

			       	strpath.addElement(node.toString());
			     }
		   }
		}


		String extErr[] = new String[strpath.size()];
        	strpath.copyInto(extErr);
		return extErr;

	}

	// defined to make selected values viewable.
    class FixedTextField extends U2A_TextField {

	public FixedTextField(String s, int x) {
		    super(s, x);
		}

	public FixedTextField(int x) {
		    super(x);
		}

		public Dimension getMaximumSize() {
		    return getPreferredSize();
		}

		public float getAlignmentX() {
		    return LEFT_ALIGNMENT;
		}

    }


    /**
     * Demo with an in-memory tree and no database, so Refresh, New Folder and directory fetching
     * do nothing.
     */
    public static void main(String s[]) {
	String[] dirEntries = {"Arlo", "Cosmo", "Elmo", "Hugo",
				"Jethro", "Laszlo", "Milo", "Nemo", "Otto",
				"Ringo", "Rocco", "Rollo"};

	//Create and set up the window.
	final JFrame frame = new JFrame("Name That Baby");
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    System.exit(0);
		}
	    });

	//Set up the main text areas.
	final JLabel label = new JLabel("The chosen name:");
	final JLabel name = new JLabel("Cosmo");
	name.setForeground(Color.black);

	UDA_FSTreeNode top = new UDA_FSTreeNode("Swing", 'D');
	UDA_FSTreeNode spec = new UDA_FSTreeNode("spec", 'D');
	UDA_FSTreeNode api = new UDA_FSTreeNode("api", 'D');

	top.addChildItem(spec);
	top.addChildItem(api);
	top.addChildItem("Level 1- 1", 'F');
	top.addChildItem("Level 1- 2", 'F');
	top.addChildItem("Level 1- 3", 'F');
	api.addChildItem("JComponent", 'F');
	api.addChildItem("JTable", 'F');

	//add level 2


	UDA_FSTreeNode jTree = new UDA_FSTreeNode("JTree", 'D');

	api.add(jTree);

	UDA_FSTreeNode jTree2 = new UDA_FSTreeNode("JTree-Son", 'D');

	jTree2.addChildItem("Tree-son 1", 'D');
	jTree2.addChildItem("Tree-son 2", 'D');
	jTree2.addChildItem("Tree-son 3", 'D');
	jTree2.addChildItem("Tree-son 4", 'D');
	jTree2.addChildItem("Tree-son 5", 'D');


	jTree.addChildItem(jTree2);
	jTree.addChildItem("Tree1", 'F');
	jTree.addChildItem("Tree2", 'F');
	jTree.addChildItem("Tree3", 'F');
	jTree.addChildItem("Tree4", 'F');
	jTree2.addChildItem("Tree2-son 1", 'F');
	jTree2.addChildItem("Tree2-son 1", 'F');
	jTree2.addChildItem("Tree2-son 1", 'F');

	api.addChildItem("JComboBox", 'F');
	api.addChildItem("JTextComponent", 'F');

	spec.addChildItem("Spec-son 1", 'D');
	spec.addChildItem("Spec-son 2", 'D');
	spec.addChildItem("Spec-son 2", 'D');
	spec.addChildItem("Spec-son 2", 'D');
	spec.addChildItem("JTable", 'F');
	spec.addChildItem("JTree", 'F');
	spec.addChildItem("JComboBox", 'F');
	spec.addChildItem("JTextComponent", 'F');

	api.addChildItem("Api-dir 1", 'D');
	api.addChildItem("Api-dir 2", 'D');
	api.addChildItem("Api-dir 3", 'D');
	api.addChildItem("Api-dir 4", 'D');
	api.addChildItem("Api-dir 5", 'D');

	final JButton button = new JButton("Pick a new name...");

	initialize(frame, top, "Name Chooser", "Baby names ending in O:");


	button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // After this returns, the static getters read the state the dialog left.
		    UDA_FileChooser.showDialog(null, name.getText());
		    String[] path = UDA_FileChooser.getSelectedDirectory();
		    String[] fileName = UDA_FileChooser.getSelectedFiles();
		    UDALog.println("Chooser returned: path =");
		    for(int i =0; i< path.length; i++)
			UDALog.println(path[i]+ " ");
		    for(int i =0; i< fileName.length; i++)
			UDALog.println(fileName[i]+ " ");
		}
	    });

	//Lay out the window.
	JPanel contentPane = new JPanel();
	frame.setContentPane(contentPane);
	contentPane.setLayout(new BoxLayout(contentPane,
					    BoxLayout.Y_AXIS));
	contentPane.setBorder(BorderFactory.createEmptyBorder(
							      20,20,20,20));
	contentPane.add(label);
	contentPane.add(name);
	contentPane.add(Box.createRigidArea(new Dimension(0,10)));
	contentPane.add(button);
	label.setAlignmentX(Component.CENTER_ALIGNMENT);
	name.setAlignmentX(Component.CENTER_ALIGNMENT);
	button.setAlignmentX(Component.CENTER_ALIGNMENT);

	//Display the window.
	frame.pack();
	frame.show();
    }
}
