/*
 * Builds the application's menu bar from a tree of menu descriptions and keeps it in step with the
 * program's state. The description tree (one of two layouts, full or monitoring) is turned into
 * Swing menus recursively, and each leaf item is bound to a method on a UDA_Procedures object
 * whose name is "proc" plus the item's action command. triggerMenu re-evaluates every item's
 * enable expression, so it should run whenever the selection or connection state changes. Two
 * menus are also edited at run time: the Connect menu gains an item per registered server, and the
 * Window menu lists open internal frames grouped by database. buildMenu(boolean) must run before
 * any of these calls, because it creates the menus, the procedures object and the node references
 * they depend on.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.tree.DefaultMutableTreeNode;


/**
 * A JMenuBar whose layout is described by a MenuNode tree; it also tracks open internal frames in
 * menu order and in activation order.
 */
public class UDA_MainMenuBar extends JMenuBar
{
	/**
	 * Supplies the display pane, receives current-server selections, resizes the active frame and
	 * updates the toolbar; triggerMenu and activateInternalFrame assume it is set.
	 */
	private UDA_MainPanel   rootPanel;
	private UDA_MainMenuBar thisMainMenuBar;
	private boolean         mainMenuBarReady = false;
	/**
	 * Created by buildMenu(boolean); null until then, so buildMenuItem and the server item
	 * listeners need that call first.
	 */
	private UDA_Procedures  allProcedures = null;

	private JComponent      displayPane = null;
	/**
	 * Holds the description tree whose root is walked by triggerMenu to refresh enabled states.
	 */
	private JTree   menuTree;

	/**
	 * Set as a side effect of building either description tree, so that buildMenu can recognise
	 * the Connect node and capture its JMenu.
	 */
	private MenuNode definedServersNode;
	/**
	 * The live Connect menu; registered servers are appended to it or inserted into it after its
	 * fixed entries.
	 */
	private JMenu    definedServersMenu;
	private int      definedServersMenuOffset;

	/**
	 * Set while the description tree is built, like definedServersNode, so the Window menu's JMenu
	 * can be captured.
	 */
	private MenuNode internalFramesNode;
	private JMenu    internalFramesMenu;
	private int      internalFramesMenuOffset;
	/**
	 * Entries of type dbInternalFrame in the same order as the Window menu entries after its fixed
	 * ones: element i sits at menu position i + internalFramesMenuOffset. Each database group
	 * starts with a separator entry followed by its frames, so both lists must be edited together.
	 */
	private Vector   internalFramesVector;
	/**
	 * Makes the frame radio items mutually exclusive, so only the most recently selected frame
	 * shows a mark.
	 */
	private ButtonGroup
		internalFramesGroup;
	/**
	 * The same entries as internalFramesVector minus the separators, ordered by activation with
	 * the most recently activated frame last.
	 */
	private Vector   internalFramesActiveVector;
	/**
	 * Set by activateInternalFrame and cleared when that frame is unregistered.
	 */
	private UDA_InternalFrame
		currentActiveFrame;

	private JCheckBoxMenuItem
		[]           localeMenuItems;
	private UDA_AboutDialog
		aboutBox;
	private UDA_ExitDialog
		exitBox;
	UDA_ConfigUniData udcfg = null;
	private static PrintJob printJob = null;

	private static final int enabledOnNever = 0;
	private static final int enabledOnAlways = 1;
	private static final int enabledOnUnconnected = 2;
	private static final int enabledOnConnected = 3;
	private static final int enabledOnStopped = 4;
	private static final int enabledOnPaused = 5;
	private static final int enabledOnRunning = 6;
	private static final int enabledOnUnixConnected = 10;
	private static final int enabledOnUnixRunning = 11;
	private static final int enabledOnNTConnected = 12;
	private static final int enabledOnNTRunning = 13;
	private static final boolean
		enabledMatrix[][] =
		{
			{ false, false, false, false, false, false, false },
			{ true , true , true , true , true , true , true  },
			{ false, false, true , true , true , true , true },
			{ false, false, false, true , true , true , true },
			{ false, false, false, false, true , false, false },
			{ false, false, false, false, false, true , false },
			{ false, false, false, false, false, false, true  }
		};
	private static final boolean
		enabledConnectedMatrix[] = { false, false, false, true, true, true, true },
		enabledRunningMatrix[]   = { false, false, false, false, false, true, true };
	private       boolean
		itemsEnabledOnServiceSelection, itemsEnabledOnSystemSelection;

	/**
	 * Records the name of the look and feel last applied by ToggleUIListener.
	 */
	private String               currentUI = "Metal";


	public UDA_MainMenuBar()
	{
		this((UDA_MainPanel)null);
	}

	/**
	 * A null panel is allowed here; setRootPanel can supply it later, and displayPane is only read
	 * from a non-null panel.
	 */
	public UDA_MainMenuBar(UDA_MainPanel mainPanel)
	{
		rootPanel = mainPanel;
		if (mainPanel != null) displayPane = mainPanel.getDisplayPane();
		thisMainMenuBar = this;

		definedServersNode = null;
		definedServersMenu = null;
		internalFramesNode = null;
		internalFramesMenu = null;
		internalFramesVector = new Vector();
		internalFramesGroup = new ButtonGroup();
		internalFramesActiveVector = new Vector();
		currentActiveFrame = null;
		itemsEnabledOnServiceSelection = false;
		itemsEnabledOnSystemSelection = false;
	}

	/**
	 * Forwards the new panel to the procedures object only if buildMenu has already created it;
	 * otherwise that object picks up rootPanel when it is constructed.
	 */
	public void setRootPanel(UDA_MainPanel rp)
	{
		rootPanel = rp;
		if (rp != null) displayPane = rp.getDisplayPane();
		if (allProcedures != null) allProcedures.setRootPanel(rp);
	}

	public UDA_Procedures getAllProcedures()
	{
		return allProcedures;
	}


	/**
	 * One menu entry's data: label, action command, enable expression, optional creation function,
	 * mnemonic, check state, icon, and the Swing component built for it. A null label marks a
	 * separator.
	 */
	class MenuItemDescription
	{
		private String    actionCommand;
		private String    identification;
		/**
		 * An expression string evaluated by UDA_Utilities.evaluateBooleanExpr whenever triggerMenu
		 * runs, for example "isUV && isConnected".
		 */
		private String    enabledCondition;
		/**
		 * When non-null, buildMenu invokes the method named by this string instead of building the
		 * component itself.
		 */
		private String    creationFunction;
		private boolean   visible;
		private JComponent menuItem;
		private char      mnemonic;
		private boolean   checkButton;
		private boolean   checkButtonValue;
		private Icon      icon;

		public MenuItemDescription(String ident, String enabled,
				String creationFn, boolean vis, char mne)
		{
			this( null, ident, enabled, creationFn, vis, mne, null );
		}

		/**
		 * Plain items: checkButton is forced to false, so the entry becomes a JMenuItem rather
		 * than a check box.
		 */
		public MenuItemDescription(String act, String ident, String enabled,
				String creationFn, boolean vis, char mne, Icon ico)
		{
			actionCommand = act;
			identification = ident;
			enabledCondition = enabled;
			creationFunction = creationFn;
			visible = vis;
			menuItem = null;
			mnemonic = mne;
			checkButton = false;
			icon = ico;
		}

		public MenuItemDescription(String act, String ident, String enabled,
				String creationFn, boolean vis, char mne)
		{
			this( act, ident, enabled, creationFn, vis, mne, null );
		}

		/**
		 * Check-box variant; icon is not assigned here and stays null.
		 */
		public MenuItemDescription(String act, String ident, String enabled,
				String creationFn, boolean vis, char mne,
				boolean check, boolean checkValue)
		{
			actionCommand = act;
			identification = ident;
			enabledCondition = enabled;
			creationFunction = creationFn;
			visible = vis;
			menuItem = null;
			mnemonic = mne;
			checkButton = check;
			checkButtonValue = checkValue;
		}

		/**
		 * Label only, with no mnemonic, enabled by "isAlwaysOn" and with a null action command.
		 */
		public MenuItemDescription(String ident)
		{
			this(ident, '\0');
		}

		public MenuItemDescription(String ident, char m)
		{
			this(ident, "isAlwaysOn", null, true, m);
		}

		public MenuItemDescription(String ident, char m, String em)
		{
			this(ident, em, null, true, m);
		}

		public MenuItemDescription(String act, String ident, String em)
		{
			this(act, ident, em, null, true, '\0');
		}

		public MenuItemDescription(String act, String ident, char m, String em, Icon ico)
		{
			this(act, ident, em, null, true, m, ico);
		}

		public MenuItemDescription(String act, String ident, char m, String em)
		{
			this(act, ident, em, null, true, m);
		}

		public MenuItemDescription(String act, String ident, char m,
				boolean check, boolean checkValue, String em)
		{
			this(act, ident, em, null, true, m, check, checkValue);
		}

		public MenuItemDescription(String ident, char m, String creationFn, String em)
		{
			this(ident, em, creationFn, true, m);
		}

		public MenuItemDescription(String act, String ident, char m,
		                           String creationFn, String em)
		{
			this(act, ident, em, creationFn, true, m);
		}

		/**
		 * Delegates down to a null label, so this entry is a separator enabled by "isAlwaysOn".
		 */
		public MenuItemDescription()
		{
			this(null, '\0');
		}

		public String toString()
		{
			// Separators have a null label, so they print as a dashed placeholder, which also
			// becomes the JSeparator's owner name in buildMenu.
			return identification == null ? "----------" : identification;
		}

		public String toCommand()
		{
			// A null command yields "NULL", so buildMenuItem would look up a method named
			// "procNULL" for such an item.
			return actionCommand == null ? "NULL" : actionCommand;
		}

		public boolean isVisible()
		{
			return visible;
		}

		public boolean isEnabledBy()
		{
			// Re-evaluated on every triggerMenu pass rather than cached, so the result follows the
			// current connection and server state.
			return UDA_Utilities.evaluateBooleanExpr(enabledCondition);
		}

		public boolean isSeparator()
		{
			return identification == null;
		}

		public boolean hasCreationFunction()
		{
			return creationFunction != null;
		}

		public String getCreationFunction()
		{
			return creationFunction;
		}

		public void setMenuItem(JComponent mi)
		{
			menuItem = mi;
		}

		public JComponent getMenuItem()
		{
			return menuItem;
		}

		public char getMnemonic()
		{
			return mnemonic;
		}

		public boolean isCheckButton()
		{
			return checkButton;
		}

		public boolean getButtonValue()
		{
			return checkButtonValue;
		}

		public Icon getIcon()
		{
			return icon;
		}
	}


	/**
	 * A tree node whose user object is a MenuItemDescription; each constructor forwards its
	 * arguments to the matching description constructor.
	 */
	class MenuNode extends DefaultMutableTreeNode
	{
		public MenuNode(String ident)
		{
			setUserObject(new MenuItemDescription(ident));
		}

		public MenuNode(String ident, char m)
		{
			setUserObject(new MenuItemDescription(ident, m));
		}

		public MenuNode(String ident, char m, String em)
		{
			setUserObject(new MenuItemDescription(ident, m, em));
		}

		public MenuNode(String act, String ident, String em)
		{
			setUserObject(new MenuItemDescription(act, ident, em));
		}

		public MenuNode(String act, String ident, char m, String em, Icon ico)
		{
			setUserObject(new MenuItemDescription(act, ident, m, em, ico));
		}

		public MenuNode(String act, String ident, char m, String em)
		{
			setUserObject(new MenuItemDescription(act, ident, m, em));
		}

		public MenuNode(String act, String ident, char m, boolean check,
				boolean checkValue, String em)
		{
			setUserObject(new MenuItemDescription(act, ident, m, check, checkValue, em));
		}

		public MenuNode(String ident, char m, String creationFn, String em)
		{
			setUserObject(new MenuItemDescription(ident, m, creationFn, em));
		}

		public MenuNode(String act, String ident, char m, String creationFn, String em)
		{
			setUserObject(new MenuItemDescription(act, ident, m, creationFn, em));
		}

		public MenuNode()
		{
			setUserObject(new MenuItemDescription());
		}

		/**
		 * Each addChildMenu overload appends a new child in call order, and that order is the
		 * order the items appear in the built menu.
		 */
		public void addChildMenu(String act, String ident, String em)
		{
			add(new MenuNode(act, ident, em));
		}

		public void addChildMenu(String act, String ident, char m, String em, Icon ico)
		{
			add(new MenuNode(act, ident, m, em, ico));
		}

		public void addChildMenu(String act, String ident, char m, String em)
		{
			add(new MenuNode(act, ident, m, em));
		}

		public void addChildMenu(String act, String ident, char m, boolean check,
				boolean checkValue, String em)
		{
			add(new MenuNode(act, ident, m, check, checkValue, em));
		}

		public void addChildMenu(String ident, char m, String creationFn, String em)
		{
			add(new MenuNode(ident, m, creationFn, em));
		}

		public void addChildMenu(String act, String ident, char m, String creationFn,
		                         String em)
		{
			add(new MenuNode(act, ident, m, creationFn, em));
		}

		public void addChildMenu()
		{
			add(new MenuNode());
		}
	}


	/**
	 * The full menu layout. Besides filling the tree, the constructor sets the outer
	 * definedServersNode, internalFramesNode and both offsets, so building this tree must happen
	 * before buildMenu walks it.
	 */
	class MenuTreeDescription extends JTree
	{
		public MenuTreeDescription(MenuNode menuStructure)
		{
			super(menuStructure);

			// The root is the "menubar" node passed in; its children become the top-level menus in
			// the order added.
			MenuNode root = (MenuNode)getModel().getRoot();
			MenuNode temp;
			MenuNode admin;
			MenuNode sub;

			root.add(temp = new MenuNode("File", 'F'));
			temp.addChildMenu("FileExit", "Exit",
					'x', "isAlwaysOn");

			root.add(temp = new MenuNode("View", 'V'));
			temp.addChildMenu("ViewToolbar", "Toolbar",
					'T', true, true, "isAlwaysOn");
			temp.addChildMenu("ViewStatusbar", "Status bar",
					'S', true, true, "isAlwaysOn");

			// Kept so buildMenu can capture the Connect JMenu; the New, Properties, Delete and
			// separator entries that follow are the fixed part of that menu.
			root.add(definedServersNode = new MenuNode("Connect", 'C'));

			definedServersNode.addChildMenu("ServerRegister", "New...",
					'N', "isAlwaysOn");
			definedServersNode.addChildMenu("ServerEdit",
					"Properties...", 'P',
					"isDBSelected && !isConnected");
			definedServersNode.addChildMenu("ServerUnregister",
				"Delete", 'D', "isDBSelected && !isConnected");
			definedServersNode.addChildMenu();
			// number of fixed entries that precede the registered servers
			definedServersMenuOffset = 4;

			root.add(admin = new MenuNode("Admin", 'A'));
			admin.addChildMenu("ManageAccounts", "Accounts",
					'A', "isConnected", UDA_Utilities.accounts_16_img);
			admin.addChildMenu("ManageBackup", "Backup",
					'B', "isUV && isConnected", UDA_Utilities.backup_16_img);
			admin.addChildMenu("ConfigureUniData", "Config Editor",
					'C', "isConnected", UDA_Utilities.confedit_16_img);

			admin.addChildMenu("ManageDataEncrypt", "Data Encrypt Configure",
					'y', "isConnected && ( isUV102 || isUD72 )", UDA_Utilities.data_encrypt_icon);

			admin.addChildMenu("ManageDataSources", "Data Sources",
					'o', "isUV && isConnected", UDA_Utilities.datasrc_16_img);
			admin.addChildMenu("ManageDeadLocks", "Dead Locks",
					'k', "isUV && isConnected", UDA_Utilities.deadlock_16_img);
			admin.addChildMenu("ManageDevices", "Devices",
					'D', "isConnected", UDA_Utilities.devices_16_img);
			admin.addChildMenu("RetrieveDiskSpace", "Disk Space",
					'S', "isConnected && ( isV10 || isUD60 )", UDA_Utilities.diskspace_16_img);

			// A node with children becomes a submenu; its own enable expression controls whether
			// the whole submenu can be opened.
			admin.add(sub = new MenuNode("EDA Configuration", 'x', "isConnected && isUD71"));
			sub.addChildMenu("EDAInitDB", "EDA Initialization",
					'I', "isConnected && isUD71", UDA_Utilities.eda_init_icon);
			sub.addChildMenu("EDAEditDataSource", "EDA Data Sources",
					'S', "isConnected && isUD71", UDA_Utilities.eda_datasource);

			admin.addChildMenu("ManageFileTool", "File Tool",
					'F', "isConnected", UDA_Utilities.filetool_16_img);
			admin.addChildMenu("JournalAdmin", "Journaling",
					'J', "isConnected && isUD && !isUD72", UDA_Utilities.dbitem_icon);

			admin.addChildMenu("ManageImport", "Import",
					'p', "isUV && isConnected", UDA_Utilities.import_16_img);
			admin.addChildMenu("ManageLicense", "License",
					'i', "( isV10 || isUD ) && isConnected", UDA_Utilities.license_16_img);
			admin.addChildMenu("ManageLocks", "Locks",
					'L', "isConnected & isRunning", UDA_Utilities.locks_16_img);
			admin.addChildMenu("ManageLoggingLevel", "Event Logging Level",
					'x', "isUD60 && isConnected && !isUnix", UDA_Utilities.dbitem_icon);

			admin.add(sub = new MenuNode("Network Services", 'N', "isConnected"));

			sub.addChildMenu("DatabaseAdmin", "Database Admin",
					'b', "isConnected && isUD");
			sub.addChildMenu("NFA", "NFA Server",
					'N', "isUD && isConnected && !isUnix");

			sub.addChildMenu("ManageNTServices", "NT Services",
					'v', "!isUnix && isV10 && isConnected");

			sub.addChildMenu("ObjCallDatabaseAdmin", "Object Call Database Admin...",
					'D', "isConnected && isUD && !isUD60");

			sub.addChildMenu("ObjCall", "Object Call Server...",
					'C', "isConnected && isUD && !isUD60");
			sub.addChildMenu("ConfigureSerial", "UDSerial Server",
					'S', "!isUnix && isUD && isConnected", UDA_Utilities.configserial_icon);
			sub.addChildMenu("ConfigureTelnet", "UDTelnet Server",
					'T', "!isUnix && isUD && isConnected", UDA_Utilities.configtelnet_icon);
			sub.addChildMenu("UniDataServices", "UniData Services",
					'i', "isUD && !isUnix && isConnected");

			sub.addChildMenu("ManageNetworkServices", "UniRPC Services",
					'U', "( isUD || isUnix ) && isConnected", UDA_Utilities.network_16_img);
			sub.addChildMenu("ManageNetworkServices", "UVTelnet",
					'l', "( isUV && !isUnix ) && isConnected", UDA_Utilities.network_16_img);

			admin.add(sub = new MenuNode("Performance Monitor", 'M', "isConnected"));
			sub.addChildMenu("ManagePerfMonitor", "Performance Monitor",
					'P', "( isV10 || isRunning ) && isConnected",UDA_Utilities.udtmon_16_img);
			sub.addChildMenu("Sysmon", "RFS Monitor",
					'R', "isUD && isConnected & isRunning && isRFS", UDA_Utilities.udtmon_16_img);

			admin.add(sub = new MenuNode("RFS Configuration", 'M',
					"isConnected && isUD && isRunning && isRFS"));
			sub.addChildMenu("ConfigureLogging", "Logging Configuration",
					'L', "isUD && isConnected & isRunning && isRFS", UDA_Utilities.confedit_16_img );
			sub.addChildMenu("ConfigureArchive", "Archive Configuration",
					'A', "isUD && isConnected & isRunning && isRFS", UDA_Utilities.confedit_16_img );

			admin.addChildMenu("ManageReplication", "Replication",
					'e', "( isUV || isUD60 ) && isConnected", UDA_Utilities.replicat_16_img);
			admin.addChildMenu("ManageRestore", "Restore",
					'R', "isUV && isConnected", UDA_Utilities.restore_16_img);
			admin.addChildMenu("ManageSharedPrograms", "Shared Programs",
					'h', "isConnected && isRunning", UDA_Utilities.shared_16_img);

			admin.addChildMenu("ManageSpooler", "Spooler",
					' ', "isUV && isUnix && isConnected", UDA_Utilities.spooler_16_img);

			admin.addChildMenu("ManageSSL", "SSL Configure",
				'x', "( isUD60 || isUV101 ) && isConnected");

			admin.add(sub = new MenuNode("Tools", 'T', "isUD && isConnected"));
			sub.addChildMenu("UplTool", "UPL Tool",
					'U', "isUD && isConnected");
			sub.addChildMenu("GlmTool", "GLM Tool",
					'G', "isUD && isConnected");
			sub.addChildMenu("ManageUdtHome", "New Home",
					'N', "isUD && isConnected");

			admin.addChildMenu("ManageTransactionLogging", "Transaction Logging",
					'g', "isUV && isConnected", UDA_Utilities.translog_16_img);
			admin.addChildMenu("ManageUVCommand", "UniVerse Command",
					'V', "isUV && isConnected", UDA_Utilities.uvcmd_16_img);
			admin.addChildMenu("ManageUsers", "Users",
					'U', "isConnected && isRunning", UDA_Utilities.users_16_img);

			// Tile and Cascade are this menu's only fixed entries, so frame items begin at
			// position 2.
			root.add(internalFramesNode = new MenuNode("Window", 'W'));

			internalFramesNode.addChildMenu("TileWindows",
					"Tile", 'T', "isAlwaysOn");
			internalFramesNode.addChildMenu("CascadeWindows",
					"Cascade", 'C', "isAlwaysOn");
			// number of fixed entries that precede the open frames
			internalFramesMenuOffset = 2;

			root.add(temp = new MenuNode("Logging", 'L'));
			temp.addChildMenu("ClientLog", "Client Logging",
					'C', "isAlwaysOn");
			temp.addChildMenu("ServerLog", "Server Logging",
					'S', "isUD && isConnected");
			temp.addChildMenu();
			temp.addChildMenu("ServerErrorLogs",
					"Error Logs...",
					'E', "isUD && isConnected");
			temp.addChildMenu("ServerLogs",
					"Logs...",
					'L', "isUD && isConnected");

			root.add(temp = new MenuNode("Help", 'H'));
			temp.addChildMenu("HelpContentUD", "Content for UniData",
					'C', "isAlwaysOn", UDA_Utilities.help_16_img);
			temp.addChildMenu("HelpContentUV", "Content for UniVerse",
					'C', "isAlwaysOn", UDA_Utilities.help_16_img);
			temp.addChildMenu("HelpAboutProgram", "About UniAdmin",
					'A', "isAlwaysOn");
		}
	}


	/**
	 * The monitoring layout: the same File, View, Connect, Window, Logging and Help menus, but the
	 * Admin menu holds only the performance and replication monitor entries. It sets the same
	 * outer fields as the full layout.
	 */
	class MenuTreeDescriptionMonitoring extends JTree
	{
		public MenuTreeDescriptionMonitoring(MenuNode menuStructure)
		{
			super(menuStructure);

			MenuNode root = (MenuNode)getModel().getRoot();
			MenuNode temp;
			MenuNode admin;
			MenuNode sub;

			root.add(temp = new MenuNode("File", 'F'));
			temp.addChildMenu("FileExit", "Exit",
					'x', "isAlwaysOn");


			 root.add(temp = new MenuNode("View", 'V'));
			 temp.addChildMenu("ViewToolbar", "Toolbar",
					'T', true, true, "isAlwaysOn");
			 temp.addChildMenu("ViewStatusbar", "Status bar",
					'S', true, true, "isAlwaysOn");

			// The Connect and Window nodes are laid out exactly as in the full tree, so server and
			// frame registration work the same with either layout.
			root.add(definedServersNode = new MenuNode("Connect", 'C'));

			definedServersNode.addChildMenu("ServerRegister", "New...",
					'N', "isAlwaysOn");
			definedServersNode.addChildMenu("ServerEdit",
					"Properties...", 'P',
					"isDBSelected && !isConnected");
			definedServersNode.addChildMenu("ServerUnregister",
					"Delete", 'D',
					"isDBSelected && !isConnected");
			definedServersNode.addChildMenu();
			definedServersMenuOffset = 4;

			root.add(admin = new MenuNode("Admin", 'A'));

			admin.add(sub = new MenuNode("Performance Monitor", 'M', "isConnected"));
			sub.addChildMenu("ManagePerfMonitor", "Performance Monitor",
					'P', "( isV10 || isRunning ) && isConnected",UDA_Utilities.udtmon_16_img);

			sub.addChildMenu("Sysmon", "RFS Monitor",
					'R', "isUD && isConnected & isRunning && isRFS", UDA_Utilities.udtmon_16_img);


			admin.addChildMenu("ManageReplicationMonitoring", "Replication Monitor",
					'e', "( isUV || isUD71 ) && isConnected", UDA_Utilities.replicat_16_img);


			root.add(internalFramesNode = new MenuNode("Window", 'W'));
			internalFramesNode.addChildMenu("TileWindows",
					"Tile", 'T', "isAlwaysOn");
			internalFramesNode.addChildMenu("CascadeWindows",
					"Cascade", 'C', "isAlwaysOn");
			internalFramesMenuOffset = 2;


			root.add(temp = new MenuNode("Logging", 'L'));
			temp.addChildMenu("ClientLog", "Client Logging",
					'C', "isAlwaysOn");
			temp.addChildMenu("ServerLog", "Server Logging",
					'S', "isUD && isConnected");
			temp.addChildMenu();
			temp.addChildMenu("ServerErrorLogs",
					"Error Logs...",
					'E', "isUD && isConnected");
			temp.addChildMenu("ServerLogs",
					"Logs...",
					'L', "isUD && isConnected");


			root.add(temp = new MenuNode("Help", 'H'));
			temp.addChildMenu("HelpContentUD", "Content for UniData",
					'C', "isAlwaysOn", UDA_Utilities.help_16_img);
			temp.addChildMenu("HelpContentUV", "Content for UniVerse",
					'C', "isAlwaysOn", UDA_Utilities.help_16_img);

			temp.addChildMenu("HelpAboutProgram", "About UniAdmin",
					'A', "isAlwaysOn");
		}
	}



	/**
	 * Chooses the layout, creates the procedures object and publishes it through UDA_Utilities,
	 * then turns the tree into Swing components on this menu bar. Calling it again replaces
	 * menuTree and allProcedures.
	 */
	public void buildMenu(boolean fullMenu)
	{
		MenuNode root = new MenuNode("menubar");

		if ( fullMenu )
			menuTree = new MenuTreeDescription(root);
		else
			menuTree = new MenuTreeDescriptionMonitoring(root);
		// Must precede the recursive build, because buildMenuItem binds each item's listener to
		// this object.
		allProcedures = new UDA_Procedures(rootPanel, this);
		UDA_Utilities.setAllProcedures(allProcedures);

		// The root's children are added straight to this menu bar, so the root itself gets only a
		// name and no component.
		buildMenu(thisMainMenuBar, (MenuNode)menuTree.getModel().getRoot());
	}


	/**
	 * Recursively turns each child of a node into a component added to whichMenu: a
	 * creation-function call, a separator, a plain or check-box item for leaves, or a JMenu built
	 * from its own children.
	 */
	private void buildMenu(JComponent whichMenu, MenuNode menuNode)
		{
			MenuItemDescription curItem = (MenuItemDescription)menuNode.getUserObject();
			int     menuSize = menuNode.getChildCount();
			// Names the container after its description, so the bar itself is named "menubar" and
			// each submenu carries its label.
			whichMenu.setName(curItem.toString());

			for (int counter = 0; counter < menuSize; counter++)
			{
				MenuNode         childNode = (MenuNode)menuNode.getChildAt(counter);
				MenuItemDescription  childItem = (MenuItemDescription)childNode.getUserObject();

				// The parent component and the child node are passed as the two arguments of the
				// named method; if no such method exists the entry is skipped silently and no
				// component is added.
				if (childItem.hasCreationFunction())
				{
					try
					{
						Object args[] = new Object[2];

						args[0] = whichMenu;
						args[1] = childNode;

						(new UDA_ActionListener(
								thisMainMenuBar,
								childItem.getCreationFunction(),
								args
							)
						).actionPerformed(null);
					}
					catch (NoSuchMethodException nsme)
					{}
				}
				else
				{
					// Tested before isLeaf because separators are leaves too; they get a
					// JSeparator instead of a clickable item.
					if ( childItem.isSeparator() )
					{
						childItem.setMenuItem(new JSeparator());
					}
					else if (childNode.isLeaf())
					{
						// Only leaves become clickable items, so a node with any child turns into
						// a JMenu even if it carries an action command.
						JMenuItem mi;

						if (childItem.isCheckButton())
						{
							mi = new JCheckBoxMenuItem(childItem.toString());
							((JCheckBoxMenuItem)mi).setSelected(childItem.getButtonValue());
						}
						else
						{
							mi = new JMenuItem(childItem.toString());
						}

						// A '\0' mnemonic, as used by the label-only constructors, gives no
						// underlined key.
						mi.setMnemonic(childItem.getMnemonic());

						mi.setIcon(childItem.getIcon());

						childItem.setMenuItem(mi);
						buildMenuItem((JMenuItem)childItem.getMenuItem(), childNode);
					}
					else
					{
						// Submenus get a label and mnemonic but no listener; opening them is
						// governed only by their enable expression.
						JMenu tempm = new JMenu(childItem.toString());

						tempm.setMnemonic(childItem.getMnemonic());
						childItem.setMenuItem(tempm);
						buildMenu((JMenu)childItem.getMenuItem(), childNode);
					}

					// The stored component is what triggerMenuItems later enables or disables.
					whichMenu.add(childItem.getMenuItem());

					// Reference checks against the saved nodes capture the live Connect and Window
					// menus that the register methods edit.
					if (childNode == definedServersNode)
					{
						definedServersMenu = (JMenu)childItem.getMenuItem();
					}

					if (childNode == internalFramesNode)
					{
						internalFramesMenu = (JMenu)childItem.getMenuItem();
					}
				}
			}

		}


		/**
		 * Builds a new JMenu for the Connect node and its children and points definedServersMenu
		 * at it; the new menu is not added to any parent here.
		 */
		private void buildServersNodeMenuItem()
		{
			MenuNode curMenuNode = definedServersNode;
			MenuItemDescription curItem = (MenuItemDescription)curMenuNode.getUserObject();

			JMenu tempm = new JMenu(curItem.toString());
			tempm.setMnemonic(curItem.getMnemonic());

			curItem.setMenuItem(tempm);
			buildMenu((JMenu)curItem.getMenuItem(), curMenuNode);

			definedServersMenu = (JMenu)curItem.getMenuItem();
		}


		/**
		 * Same as buildServersNodeMenuItem, but for the Window node and internalFramesMenu.
		 */
		private void buildInternalFramesMenuItem()
		{
			MenuNode curMenuNode = internalFramesNode;
			MenuItemDescription curItem = (MenuItemDescription)curMenuNode.getUserObject();

			JMenu tempm = new JMenu(curItem.toString());
			tempm.setMnemonic(curItem.getMnemonic());

			curItem.setMenuItem(tempm);
			buildMenu((JMenu)curItem.getMenuItem(), curMenuNode);

			internalFramesMenu = (JMenu)curItem.getMenuItem();
		}



		/**
		 * Names the item after its label and wires it to the procedures method for its command,
		 * for example "FileExit" to procFileExit.
		 */
		private void buildMenuItem(JMenuItem whichMenuItem, MenuNode menuNode)
		{
			MenuItemDescription curItem = (MenuItemDescription)menuNode.getUserObject();

			if (curItem.toString() != null)
			{
				whichMenuItem.setName(curItem.toString());

				try
				{
					// A fresh UDA_ActionListener per item, targeting allProcedures with no extra
					// arguments.
					whichMenuItem.addActionListener(new UDA_ActionListener(allProcedures,
							"proc" + curItem.toCommand(), null));
				}
				catch (NoSuchMethodException nsme)
				{
					// When the procedures object has no method for the command, the item is
					// disabled at build time.
					whichMenuItem.setEnabled(false);
				}
			}
		}


		/**
		 * Adds a submenu of three radio items for the Windows, Motif and Metal looks, with the one
		 * matching the current look and feel preselected.
		 */
		public void buildLookAndFeelMenu(JMenu whichMenu, MenuNode menuNode)
		{
			MenuItemDescription curItem = (MenuItemDescription)menuNode.getUserObject();
			JMenu curMenu = new JMenu(curItem.toString());
			curMenu.setName(curItem.toString());
			curMenu.setMnemonic(curItem.getMnemonic());

			String uiList[] = { "Windows", "Motif", "Metal" },
					uiClass[] = {
						"Windows",
						"CDE/Motif",
						"Metal"
					};
			int ml, uiNum, uiKey[] = { KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3 };

			JRadioButtonMenuItem jrmi;
			ButtonGroup buttonGroup = new ButtonGroup();
			ToggleUIListener tuiListn = new ToggleUIListener();

			for (uiNum = 0, ml = uiList.length; uiNum < ml; ++uiNum)
			{
				jrmi = new JRadioButtonMenuItem(uiList[uiNum]);
				// uiClass holds the names UIManager reports for each look, which differ from the
				// display labels in uiList (for example "CDE/Motif" for "Motif").
				jrmi.setSelected(UIManager.getLookAndFeel().getName().equals(uiClass[uiNum]));
				jrmi.setName(uiList[uiNum]);
				jrmi.addItemListener(tuiListn);
				// Alt+1, Alt+2 and Alt+3 select the three looks in list order.
				jrmi.setAccelerator(KeyStroke.getKeyStroke(uiKey[uiNum], ActionEvent.ALT_MASK));
				buttonGroup.add(jrmi);
				curMenu.add(jrmi);
				// Each item and the submenu itself are left disabled after construction.
				jrmi.setEnabled(false);
			}


			whichMenu.add(curMenu);
			curMenu.setEnabled(false);
		}


		/**
		 * Applies the look and feel named by a radio item when it becomes selected, then refreshes
		 * the whole component tree.
		 */
		class ToggleUIListener implements ItemListener
		{

			/**
			 * Fires on both selection and deselection; deselection matches none of the branches,
			 * so only the newly selected item does any work.
			 */
			public void itemStateChanged(ItemEvent e)
			{
				Component c = UDA_Utilities.getRootComponent();
				// A wait cursor covers the switch and is reset to the default once every branch
				// and handler has finished.
				c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				JRadioButtonMenuItem jcb = (JRadioButtonMenuItem)e.getSource();

				try
				{
					// Matching uses the item's component name, which buildLookAndFeelMenu set to
					// the display label.
					if ((jcb.isSelected()) && (jcb.getName().equals("Windows")))
					{
						currentUI = "Windows";
						UIManager.setLookAndFeel("javax.swing.plaf.windows.WindowsLookAndFeel");
						SwingUtilities.updateComponentTreeUI(c);
					}
					else if ((jcb.isSelected()) && (jcb.getName().equals("Macintosh")))
					{
						currentUI = "Macintosh";
						UIManager.setLookAndFeel("javax.swing.plaf.mac.MacLookAndFeel");
						SwingUtilities.updateComponentTreeUI(c);
					}
					else if ((jcb.isSelected()) && (jcb.getName().equals("Motif")))
					{
						currentUI = "Motif";
						UIManager.setLookAndFeel("javax.swing.plaf.motif.MotifLookAndFeel");
						SwingUtilities.updateComponentTreeUI(c);
					}
					else if ((jcb.isSelected()) && (jcb.getName().equals("Metal")))
					{
						currentUI = "Metal";
						UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
						SwingUtilities.updateComponentTreeUI(c);
					}
				}
				catch(UnsupportedLookAndFeelException exc)
				{
					// The unsupported look's item is disabled so it cannot be chosen again, and
					// the cross-platform look is applied in its place.
					jcb.setEnabled(false);
					System.err.println("Unsupported LookAndFeel: " + jcb.getText());

					// fall back to the cross-platform look and feel
					try
					{
						currentUI = "Metal";
						// The fallback records "Metal" as the current UI before applying the
						// cross-platform look and feel class.
						UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
						SwingUtilities.updateComponentTreeUI(c);
					}
					catch (Exception exc2)
					{
						System.err.println("Could not load LookAndFeel: " + exc2);
					}
				}
				catch(Exception exc)
				{
					// Any other failure disables the item but keeps whatever look and feel was
					// already in use.
					jcb.setEnabled(false);
					System.err.println("Could not load LookAndFeel: " + jcb.getText());
				}

				c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}


	/**
	 * Called when the selection changes; a UDA_Database argument refreshes its status and shows
	 * its name, anything else clears the name, and then the menu and toolbar are re-evaluated.
	 */
	public void triggerMenu(Object o)
	{
		if (o == null)
		{
			UDA_Utilities.displayDBName(null);
		}
		else if (o instanceof UDA_Database)
		{
			UDA_Database db = (UDA_Database)o;

			// The status refresh comes before the enable pass so expressions such as isRunning see
			// the current state.
			db.refreshUDTStatus();
			UDA_Utilities.displayDBName(db);
		}
		else
		{
			UDA_Utilities.displayDBName(null);
		}

		// Walks the entire tree from the root, so every built component is updated on each call.
		triggerMenuItems((MenuNode)menuTree.getModel().getRoot());

		// Needs rootPanel to be non-null; the toolbar gets the same object the menu was triggered
		// with.
		rootPanel.triggerToolBar(o);
	}

	/**
	 * Depth-first pass that sets each built component's enabled flag from its expression, parent
	 * before children.
	 */
	private void triggerMenuItems(MenuNode root)
	{
		MenuItemDescription MI = (MenuItemDescription)root.getUserObject();

		int numChildren = root.getChildCount();

		// The root and any entry skipped by a missing creation function have no component and are
		// passed over, but their children are still visited.
		if (MI.getMenuItem() != null)
		{
			MI.getMenuItem().setEnabled(MI.isEnabledBy());
		}

		// Children are evaluated even under a disabled parent, so their own flags are ready when
		// the parent is enabled again.
		for (int counter = 0; counter < numChildren; counter++)
		{
			triggerMenuItems((MenuNode)root.getChildAt(counter));
		}
	}


	/**
	 * Opens a standalone frame with this menu bar on top and the description tree below; closing
	 * that frame ends the whole process through System.exit.
	 */
	private void visualizeMenuStructure()
	{
		JFrame jf = new JFrame();
		WindowAdapter exitActionListener = new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			};

		jf.setForeground(Color.black);
		jf.setBackground(Color.lightGray);

		jf.addWindowListener(exitActionListener);
		jf.setSize(160, 300);

		jf.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		jf.getContentPane().setLayout(new BorderLayout());
		// A Swing component can have only one parent, so adding the bar here moves it out of
		// whatever container held it.
		jf.getContentPane().add("North", thisMainMenuBar);

		menuTree.expandRow(0);

		jf.getContentPane().add("Center", new JScrollPane(menuTree));
		menuTree.requestFocus();

		jf.setVisible(true);
	}


	/**
	 * Creates the server's item in the Connect menu, at the end when newIndex is negative or at
	 * that menu position otherwise.
	 */
	private void registerDefinedServer(UDA_ServerDesc server, int newIndex)
	{
		JMenuItem mi = new JMenuItem(server.toString3());

		// Stored on the server so unregister and re-register can find the exact item later.
		server.setMenuItem(mi);

		mi.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					JMenuItem sj = (JMenuItem)e.getSource();
					// The clicked item is handed to the root panel to pick the current server; a
					// connect is started only when that call reports a selection.
					boolean serversWereSelected = rootPanel.setCurrentServer(sj);

					if (serversWereSelected == true) allProcedures.procServerConnect();
				}
			});

		// -1 is the append marker used by both the public overload and re_registerDefinedServer.
		if (newIndex < 0)
		{
			definedServersMenu.add(mi);
		}
		else
		{
			definedServersMenu.insert(mi, newIndex);
		}
	}

	public void registerDefinedServer(UDA_ServerDesc server)
	{
		registerDefinedServer(server, -1);
	}

	/**
	 * Removes the component stored on the server when it was registered.
	 */
	public void unregisterDefinedServer(UDA_ServerDesc server)
	{
		definedServersMenu.remove((JMenuItem)server.menuItem);
	}

	/**
	 * Replaces a server's item in place: the old item's position is found by identity, the old
	 * item is removed, and the new one is inserted there. Example: with New, Properties, Delete,
	 * separator, S1, S2, replacing S1 finds index 4, so the new item also lands at 4.
	 */
	public void re_registerDefinedServer(UDA_ServerDesc oldServer,
			UDA_ServerDesc newServer)
	{
		int newIndex = -1;
		int limit = definedServersMenu.getItemCount();

		for (newIndex = 0; newIndex < limit; ++newIndex)
		{
			if (definedServersMenu.getItem(newIndex) == (JMenuItem)oldServer.menuItem)
			{
				break;
			}
		}

		// If the old item is not in the menu, the loop ends at limit and the new item is appended
		// instead.
		if (newIndex >= limit)
		{
			newIndex = -1;
		}
		else
		{
			definedServersMenu.remove(newIndex);
		}

		// The index is a menu position, not a server count, because the scan covered the fixed
		// entries too.
		registerDefinedServer(newServer, newIndex);
	}



	/**
	 * One Window-menu entry: either a database group's separator (db only) or an open frame with
	 * its radio item. Registration returns instances of this class as opaque handles.
	 */
	class dbInternalFrame
	{
		public UDA_InternalFrame jif;
		public UDA_Database db;
		public JMenuItem mi;
		public boolean isSeparator;

		/**
		 * Separator entry that heads the group of frames belonging to db.
		 */
		public dbInternalFrame(UDA_Database db)
		{
			this.db = db;
			isSeparator = true;
		}

		public dbInternalFrame(UDA_Database db, UDA_InternalFrame jif, JMenuItem mi)
		{
			this.jif = jif;
			this.db = db;
			this.mi = mi;
			isSeparator = false;
		}
	}

	/**
	 * Adds the frame's radio item to the Window menu inside its database's group, creating the
	 * group with a separator if needed, selects it, and records it as most recently active.
	 * Returns the handle that unregister and activate expect.
	 */
	public Object registerInternalFrame(UDA_Database db, UDA_InternalFrame jif, String label)
	{
		int index = internalFramesVector.size() - 1;
		int newWindow;
		boolean newGroup;

		dbInternalFrame mf;
		JRadioButtonMenuItem jrmi;

		// Scans from the end for the last entry of the same database, by reference or both null,
		// so the new frame goes after that group's existing entries.
		for (; index >= 0; --index)
		{
			mf = (dbInternalFrame)internalFramesVector.elementAt(index);

			if ((mf.db == db) || ((db == null) && (mf.db == null)))
			{
				break;
			}
		}

		// Example: vector [sep A, frame A1]. Another frame for A finds index 1, so newWindow is 2,
		// menu position 4. A frame for B finds nothing, so newWindow is 2, a separator goes to
		// menu position 4 and the frame to 5.
		if (index < 0)
		{
			newWindow = internalFramesVector.size();
			newGroup = true;
		}
		else
		{
			newWindow = index + 1;
			newGroup = false;
		}

		jrmi = new JRadioButtonMenuItem(label);
		// Clicking the item finds the entry by its radio item, restores the frame if iconified,
		// selects it and shows it; a vetoed change stops the remaining steps for that click.
		jrmi.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					dbInternalFrame mf;
					JMenuItem mi = (JMenuItem)e.getSource();

					for (int index = 0; index < internalFramesVector.size(); ++index)
					{
						mf = (dbInternalFrame)internalFramesVector.elementAt(index);

						if (mf.mi == mi)
						{
							try
							{
								if (mf.jif.isIcon())
								{
									mf.jif.setIcon(false);
								}

								mf.jif.setSelected(true);

								if (!mf.jif.isVisible()) mf.jif.setVisible(true);
							}
							catch (PropertyVetoException pve) {}

							break;
						}
					}
				}
			});


		// first frame of this database: open a new group headed by a separator
		if (newGroup)
		{
			// The separator is placed before the vector entry so both lists stay aligned at
			// position newWindow + internalFramesMenuOffset.
			internalFramesMenu.insertSeparator(newWindow + internalFramesMenuOffset);
			mf = new dbInternalFrame(db);
			internalFramesVector.add(newWindow, mf);
			++newWindow;
		}

		mf = new dbInternalFrame(db, jif, jrmi);
		internalFramesMenu.insert(jrmi, newWindow + internalFramesMenuOffset);
		internalFramesGroup.add(jrmi);
		// Selecting the new item in the button group clears the mark on whichever frame item held
		// it before.
		jrmi.setSelected(true);
		internalFramesVector.add(newWindow, mf);
		// Appended last, so a newly opened frame counts as the most recently active one.
		internalFramesActiveVector.add(mf);

		// Callers keep this object and hand it back, since the entry's place in both vectors
		// shifts as other frames come and go.
		return (Object)mf;
	}

	/**
	 * Removes the frame's entry and menu item, and its group separator when it was the group's
	 * only frame, then drops it from the activation list. An unknown handle leaves the vector and
	 * menu unchanged.
	 */
	public void unregisterInternalFrame(Object wm)
	{
		dbInternalFrame mf = (dbInternalFrame)wm;
		int index;

		for (index = 0; index < internalFramesVector.size(); ++index)
		{
			if (((dbInternalFrame)internalFramesVector.elementAt(index)) == mf)
			{
				break;
			}
		}

		// The found index is at least 1, because the vector always starts with a separator entry
		// and frame entries only follow separators.
		if (index < internalFramesVector.size())
		{
			if (currentActiveFrame == mf.jif)
			{
				currentActiveFrame = null;
			}

			internalFramesGroup.remove(mf.mi);


			boolean isSeparator;

			// The frame is the last in its group when the next entry is a separator or there is no
			// next entry.
			if (index + 1 < internalFramesVector.size())
			{
				isSeparator = ((dbInternalFrame)internalFramesVector.elementAt(index + 1)).isSeparator;
			}
			else
			{
				isSeparator = true;
			}

			// last frame of its group: drop the group's separator too
			if (isSeparator && ((dbInternalFrame)internalFramesVector.elementAt(index - 1)).isSeparator)
			{
				// Removing the separator first shifts the frame down one place, which is why the
				// same decremented index then removes the frame. Example: [sep A, A1, sep B, B1]
				// removing A1 at 1 takes out menu positions 2 and then 2 again.
				internalFramesVector.removeElementAt(--index);
				internalFramesMenu.remove(index + internalFramesMenuOffset);
			}

			// Vector index and menu position are removed together to keep element i at menu
			// position i + offset.
			internalFramesVector.removeElementAt(index);
			internalFramesMenu.remove(index + internalFramesMenuOffset);
		}

		// Searched whether or not the menu entry was found, so the activation list loses the
		// handle either way.
		int ml = internalFramesActiveVector.size();

		for (index = 0; index < ml; ++index)
		{
			if (((dbInternalFrame)internalFramesActiveVector.elementAt(index)) == mf)
			{
				internalFramesActiveVector.removeElementAt(index);
				return;
			}
		}
	}

	/**
	 * Marks the handle's frame as current, checks its radio item, asks the root panel to resize
	 * it, and moves it to the end of the activation list.
	 */
	public void activateInternalFrame(Object wm, boolean v)
	{
		dbInternalFrame mf = (dbInternalFrame)wm;
		int index, ml = internalFramesVector.size();

		for (index = 0; index < ml; ++index)
		{
			if (((dbInternalFrame)internalFramesVector.elementAt(index)) == mf)
			{
				// Selecting through the button group clears the previous frame's mark.
				mf.mi.setSelected(true);


				currentActiveFrame = ((dbInternalFrame)(internalFramesVector.elementAt(index))).jif;
				rootPanel.resizeActiveFrame(currentActiveFrame);

				break;
			}
		}

		int ml2 = internalFramesActiveVector.size();

		// With no active frames there is no order to update.
		if (ml2 <= 0) return;


		mf = ((dbInternalFrame)internalFramesActiveVector.elementAt(ml2 - 1));

		// Already the most recent frame, so no reordering is needed.
		if (mf == (dbInternalFrame)wm)
		{
			return;
		}

		// move the frame to the end of the activation order
		boolean v2 = false;

		for (index = 0; index < ml2; ++index)
		{
			mf = ((dbInternalFrame)internalFramesActiveVector.elementAt(index));

			if (mf == (dbInternalFrame)wm)
			{
				v2 = true;
				internalFramesActiveVector.removeElementAt(index);
				break;
			}
		}

		// A handle not in the activation list is not appended.
		if (v2) internalFramesActiveVector.add(wm);
	}

	public void pickInternalFrame()
	{
		pickInternalFrame(null);
	}

	/**
	 * Brings forward the most recently activated frame other than exceptionFrame, for example
	 * after that frame closes. Example: active order f1, f2, f3 with exceptionFrame f3 picks f2.
	 */
	public void pickInternalFrame(JInternalFrame exceptionFrame)
	{
		dbInternalFrame mf = null;


		if (internalFramesActiveVector.isEmpty()) return;

		int index = internalFramesActiveVector.size();
		UDALog.println("Size of Frame Vector=" + index);
		if (exceptionFrame != null)
		{
			// Walks backward from the newest; mf is cleared for each skipped frame so it ends null
			// if every frame matches exceptionFrame.
			for (--index; index >= 0; --index)
			{
				UDALog.println("1: Get element=" + index);
				mf = (dbInternalFrame)internalFramesActiveVector.elementAt(index);

				if (mf.jif != exceptionFrame) break;

				mf = null;
			}
		}
        else
		{
			UDALog.println("2: Get element=" + (index-1));
			// Without an exception frame the newest entry is taken; the emptiness check above
			// keeps index - 1 valid.
			mf = (dbInternalFrame)internalFramesActiveVector.elementAt(index-1);
		}
		if (mf == null) return;

		// A frame that is already selected is left as it is; otherwise selection is attempted and
		// the frame is shown even if selection was vetoed.
		if (!mf.jif.isSelected())
		{
			try
			{
				mf.jif.setSelected(true);
			}
			catch (PropertyVetoException pve)
			{}

			mf.jif.show();
		}
	}

	public UDA_InternalFrame getCurrentActiveFrame()
	{
		return currentActiveFrame;
	}

	/**
	 * Builds a new Vector of the frames in activation order, oldest first and most recently
	 * activated last.
	 */
	public Vector getActiveFrames()
	{
		Vector v = new Vector();
		int index, ml;

		for (index = 0, ml = internalFramesActiveVector.size(); index < ml; ++index)
		{
			v.add(((dbInternalFrame)internalFramesActiveVector.elementAt(index)).jif);
		}

		return v;
	}
}
