package com.ibm.u2.uniadmin;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Shared state and helpers of the admin tool: the main frame, fonts, borders and pads, the
 * report and ask dialogs, the status bar, the enable-condition evaluator, string checks and the
 * icons. Every member is static.
 */
public final class UDA_Utilities
{
	//------------------------------------------------------------
	// frame and application state
	//------------------------------------------------------------

	/** Owner of every dialog; null in an embedded applet without an enclosing Frame. */
	public static Frame mainFrame = null;
	public static boolean isApplet = false;
	/** Preferred size of the root panel; the start classes size the frame themselves. */
	public static int WIDTH = 800;
	public static int HEIGHT = 600;

	public static String proxyHost = null;
	public static int proxyPort;
	public static String proxyToken = null;

	//------------------------------------------------------------
	// fonts, borders and pads (also used by the help JVM, which loads no icons)
	//------------------------------------------------------------

	public static Font textFont = new Font("Dialog", Font.PLAIN, 12);
	public static Font menuFont = new Font("Dialog", Font.PLAIN, 12);
	public static Font acctFont = new Font("Dialog", Font.PLAIN, 11);
	public static Font htmlFont = new Font("Serif", Font.PLAIN, 14);

	public static Border loweredBorder = BorderFactory.createCompoundBorder(
			BorderFactory.createBevelBorder(BevelBorder.LOWERED), new EmptyBorder(1, 3, 1, 3));
	public static Border lightLoweredBorder = BorderFactory.createEtchedBorder();
	public static Border emptyBorder0 = new EmptyBorder(0, 0, 0, 0);
	public static Border emptyBorder10 = new EmptyBorder(10, 10, 10, 10);

	public static Dimension hpad20 = new Dimension(20, 1);
	public static Dimension hpad25 = new Dimension(25, 1);
	public static Dimension hpad40 = new Dimension(40, 1);
	public static Dimension vpad5 = new Dimension(1, 5);
	public static Dimension vpad25 = new Dimension(1, 25);
	public static Dimension preferSize = new Dimension(400, 300);

	public static Calendar ts_calendar = Calendar.getInstance();

	//------------------------------------------------------------
	// icons: null until loadImageIcons; the file of each follows from its name (iconPath)
	//------------------------------------------------------------

	public static Image UDAdmin_image;
	public static ImageIcon UDAdmin_icon, dbitem_icon, db_icon, dbs_icon, db_ud_icon, db_uv_icon;
	public static ImageIcon accounts_16_img, backup_16_img, confedit_16_img, datasrc_16_img,
		deadlock_16_img, devices_16_img, diskspace_16_img, filetool_16_img, help_16_img,
		import_16_img, license_16_img, locks_16_img, network_16_img, replicat_16_img,
		restore_16_img, shared_16_img, spooler_16_img, translog_16_img, udtmon_16_img,
		users_16_img, uvcmd_16_img;
	public static ImageIcon confedit_24_img, configserial_24_img, configtelnet_24_img,
		datasrc_24_img, deadlock_24_img, devices_24_img, diskspace_24_img, filetool_24_img,
		locks_24_img, network_24_img, regserver_24_img, replicat_24_img, shared_24_img,
		spooler_24_img, translog_24_img, udtmon_24_img, users_24_img, uvcmd_24_img;
	public static ImageIcon document_icon, document_selected_icon, document_48_icon,
		document_48_selected_icon, folder_icon, folder_selected_icon, folder_48_icon,
		folder_48_selected_icon, folder_item_icon, folder_item_selected_icon,
		folder_item_48_icon, folder_item_48_selected_icon, folder_doc_icon,
		folder_doc_selected_icon, folder_doc_48_icon, folder_doc_48_selected_icon,
		account_item_icon, account_item_selected_icon, account_item_48_icon,
		account_item_48_selected_icon, folder_open_icon, dir_up_icon;
	public static ImageIcon disp_large_icon, disp_small_icon, disp_list_icon, disp_details_icon,
		cut_icon, copy_icon, paste_icon, filetools_icon, locktools_icon, configserial_icon,
		configtelnet_icon, data_encrypt_icon, eda_init_icon, eda_datasource;
	public static ImageIcon light_green_icon, light_green2_icon, light_yellow_icon,
		light_yellow2_icon, light_red_icon;
	public static ImageIcon udtmon_add_icon, udtmon_delete_icon, udtmon_modify_icon,
		udtmon_options_icon, udtmon_run_icon, udtmon_stop_icon, udtmon_traffic_icon;

	// file-list decorations 1 alias, 2 distributed, 3 both; replication groups 0 idle, 1 running,
	// 2 fixed
	private static ImageIcon[] decorIcons;
	private static ImageIcon[] repGroupIcons;
	// the icon fields by name
	private static Hashtable icons = new Hashtable();

	//------------------------------------------------------------
	// status bar and registries
	//------------------------------------------------------------

	private static JLabel statusLabel = null;
	private static JLabel dbNameLabel = null;
	private static UDA_AllSystem allSystem = null;
	private static UDA_Procedures allProcedures = null;
	private static String iniDirectory = null;

	private UDA_Utilities()
	{
	}

	public static void setMainFrame(Frame frame)
	{
		mainFrame = frame;
	}

	public static Frame getFrame()
	{
		return mainFrame;
	}

	public static Component getRootComponent()
	{
		return mainFrame;
	}

	public static Cursor getFrameCursor()
	{
		return (mainFrame == null) ? Cursor.getDefaultCursor() : mainFrame.getCursor();
	}

	public static void setApplet(boolean applet)
	{
		isApplet = applet;
	}

	public static boolean isApplet()
	{
		return isApplet;
	}

	/**
	 * Keeps the applet's Proxy.Host, Proxy.Port and Proxy.Token parameters; UDA_Communicate uses
	 * them in applet mode.
	 */
	public static void setProxyInfo(String host, int port, String token)
	{
		proxyHost = host;
		proxyPort = port;
		proxyToken = token;
	}

	public static void setLocationRelativeTo(Window w)
	{
		w.setLocationRelativeTo(mainFrame);
	}

	/**
	 * The folder that holds UNIADMIN.INI, from the command line; null means the current folder.
	 * UDA_AllServers joins the file name to it directly, so a separator is added when missing.
	 */
	public static void setIniDirectory(String dir)
	{
		iniDirectory = (dir == null || dir.endsWith(File.separator) || dir.endsWith("/")) ? dir : dir + File.separator;
	}

	public static String getIniDirectory()
	{
		return iniDirectory;
	}

	/**
	 * A box panel laid out along the given axis; threeD gives it the lowered border.
	 */
	private static JPanel createPanel(int axis, boolean threeD)
	{
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, axis));
		p.setAlignmentY(Component.TOP_ALIGNMENT);
		p.setAlignmentX(Component.LEFT_ALIGNMENT);
		if (threeD)
			p.setBorder(loweredBorder);
		return p;
	}

	public static JPanel createHorizontalPanel(boolean threeD)
	{
		return createPanel(BoxLayout.X_AXIS, threeD);
	}

	public static JPanel createVerticalPanel(boolean threeD)
	{
		return createPanel(BoxLayout.Y_AXIS, threeD);
	}

	//------------------------------------------------------------
	// dialogs: modal, over the main frame; arguments are (title, message)
	//------------------------------------------------------------

	private static void showDialog(JDialog dialog)
	{
		dialog.pack();
		dialog.setLocationRelativeTo(mainFrame);
		dialog.setVisible(true);
	}

	public static void reportError(String title, String msg)
	{
		reportError(title, msg, false);
	}

	/**
	 * @param labelOnly true shows msg in a plain label, as HTML text needs.
	 */
	public static void reportError(String title, String msg, boolean labelOnly)
	{
		showDialog(new UDA_ErrorDialog(msg, title, labelOnly));
	}

	public static void reportWarning(String title, String msg)
	{
		showDialog(new UDA_WarningDialog(msg, title));
	}

	/**
	 * The error dialog's layout with the information icon, so long texts wrap as in the others.
	 */
	public static void reportInformation(String title, String msg)
	{
		UDA_ErrorDialog dialog = new UDA_ErrorDialog(msg, title);
		dialog.optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		showDialog(dialog);
	}

	public static boolean askDialog(String title, String msg)
	{
		return askDialog(title, msg, false);
	}

	/**
	 * @return true when the user answers Yes.
	 */
	public static boolean askDialog(String title, String msg, boolean singleLine)
	{
		UDA_AskDialog dialog = new UDA_AskDialog(msg, title, singleLine);
		showDialog(dialog);
		return dialog.getValue() == JOptionPane.YES_OPTION;
	}

	//------------------------------------------------------------
	// status bar, current system and procedures
	//------------------------------------------------------------

	public static void setStatusPanel(JLabel label)
	{
		statusLabel = label;
	}

	public static void setDBNamePanel(JLabel label)
	{
		dbNameLabel = label;
	}

	public static void displayStatus(String msg)
	{
		if (statusLabel != null)
			statusLabel.setText(msg);
	}

	/**
	 * A null database clears the label to a single space, which keeps its height.
	 */
	public static void displayDBName(UDA_Database db)
	{
		if (dbNameLabel != null)
			dbNameLabel.setText(db == null ? " " : db.toStringFull());
	}

	/**
	 * Shows the replication monitor's state in the status bar: the message when there is one,
	 * else the status text.
	 */
	public static void setMonitoringInfo(int status, String tip, String msg)
	{
		displayStatus(msg != null ? msg : tip);
	}

	public static void setAllSystem(UDA_AllSystem system)
	{
		allSystem = system;
	}

	public static UDA_AllSystem getAllSystem()
	{
		return allSystem;
	}

	public static void setAllProcedures(UDA_Procedures procedures)
	{
		allProcedures = procedures;
	}

	public static UDA_Procedures getAllProcedures()
	{
		return allProcedures;
	}

	/**
	 * @return the server of the current tree selection, or null.
	 */
	public static UDA_Database getDatabase()
	{
		Object o = (allSystem == null) ? null : allSystem.getDBNodeObject();
		return (o instanceof UDA_Database) ? (UDA_Database)o : null;
	}

	public static void triggerMenu(UDA_Database db)
	{
		allSystem.triggerMenu(db);
	}

	public static void collapsePath()
	{
		allSystem.collapsePath();
	}

	//------------------------------------------------------------
	// enable conditions: names joined by !, && (or &), || and parentheses
	//------------------------------------------------------------

	/**
	 * Evaluates a menu or tool bar condition against the selected server. isAlwaysOn is true;
	 * every other name is false while no server is selected.
	 */
	public static boolean evaluateBooleanExpr(String expr)
	{
		return new BooleanExpr(expr, null, getDatabase()).parseOr(true);
	}

	/**
	 * Evaluates a condition with the names looked up in symtab (String to Boolean); a missing
	 * name is false.
	 */
	public static boolean evaluateBooleanExpr(String expr, Hashtable symtab)
	{
		return new BooleanExpr(expr, symtab, null).parseOr(true);
	}

	private static boolean symbolValue(String name, UDA_Database db)
	{
		if (name.equals("isAlwaysOn"))
			return true;
		if (db == null)
			return false;
		switch (name) {
		case "isDBSelected":	return true;
		case "isConnected":		return db.isConnected();
		case "isRunning":		return db.isRunning();
		case "isRFS":			return db.isRFS();
		case "isUnix":			return db.isUnix();
		case "isUV":			return db.isUV();
		case "isUD":			return !db.isUV();
		case "isUD60":			return db.isUD60();
		case "isUD71":			return db.isUD71();
		case "isUD72":			return db.isUD72();
		case "isV10":			return db.isUV100();
		case "isUV101":			return db.isUV101();
		case "isUV102":			return db.isUV102();
		default:				return false;
		}
	}

	/**
	 * Recursive descent over: or = and {"||" and}; and = not {("&&" | "&") not};
	 * not = "!" not | "(" or ")" | name. As in Java, the right side of || and && is looked up only
	 * when it decides the result.
	 */
	private static class BooleanExpr
	{
		private final String text;
		private final Hashtable symtab;
		private final UDA_Database db;
		private int pos = 0;

		BooleanExpr(String text, Hashtable symtab, UDA_Database db)
		{
			this.text = (text == null) ? "" : text;
			this.symtab = symtab;
			this.db = db;
		}

		private boolean next(char c)
		{
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
				pos++;
			if (pos < text.length() && text.charAt(pos) == c) {
				pos++;
				return true;
			}
			return false;
		}

		boolean parseOr(boolean lookup)
		{
			boolean value = parseAnd(lookup);
			while (next('|')) {
				next('|');
				value = parseAnd(lookup && !value) || value;
			}
			return value;
		}

		private boolean parseAnd(boolean lookup)
		{
			boolean value = parseNot(lookup);
			while (next('&')) {
				next('&');
				value = parseNot(lookup && value) && value;
			}
			return value;
		}

		private boolean parseNot(boolean lookup)
		{
			if (next('!'))
				return !parseNot(lookup);
			if (next('(')) {
				boolean value = parseOr(lookup);
				next(')');
				return value;
			}
			int start = pos;
			while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos)))
				pos++;
			String name = text.substring(start, pos);
			if (!lookup)
				return false;
			if (symtab != null)
				return Boolean.TRUE.equals(symtab.get(name));
			return symbolValue(name, db);
		}
	}

	//------------------------------------------------------------
	// strings, numbers and dates
	//------------------------------------------------------------

	/** Replaces every from character by to. */
	public static String convert(String s, char from, char to)
	{
		return s.replace(from, to);
	}

	/** Replaces every from character by the string to. */
	public static String convert(String s, char from, String to)
	{
		return s.replace(String.valueOf(from), to);
	}

	/** Returns a copy of b with every from byte replaced by to. */
	public static byte[] convert(byte[] b, byte from, byte to)
	{
		byte[] result = b.clone();
		for (int i = 0; i < result.length; i++) {
			if (result[i] == from)
				result[i] = to;
		}
		return result;
	}

	/**
	 * BASIC FIELD: count fields of s, delimited by delim, from field start (1-based) on; "" when
	 * there are fewer fields.
	 */
	public static String field(String s, char delim, int start, int count)
	{
		int from = 0;
		for (int i = 1; i < start; i++) {
			from = s.indexOf(delim, from) + 1;
			if (from == 0)
				return "";
		}
		if (count < 1)
			return "";
		int to = from - 1;
		for (int i = 0; i < count; i++) {
			to = s.indexOf(delim, to + 1);
			if (to < 0)
				return s.substring(from);
		}
		return s.substring(from, to);
	}

	/** True for a non-empty string of digits. */
	public static boolean isValidPositiveNumber(String s)
	{
		return s != null && s.matches("[0-9]+");
	}

	public static boolean checkEmailAddress(String s)
	{
		return s.matches("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");
	}

	/** True for n.n.n.n with each n from 0 to 255. */
	public static boolean checkIPAddress(String s)
	{
		if (!s.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}"))
			return false;
		for (String part : s.split("\\.")) {
			if (Integer.parseInt(part) > 255)
				return false;
		}
		return true;
	}

	/**
	 * Sorts from[low..high) ascending into to[low..high), keeping equal strings in order.
	 */
	public static void shuttlesort(String[] from, String[] to, int low, int high)
	{
		System.arraycopy(from, low, to, low, high - low);
		Arrays.sort(to, low, high);
	}

	/**
	 * Time and date as the server lists them for users and locks: "10:15:14 Aug 10 2004",
	 * "10:15:14 Aug 10" (this year), or the C form "Tue Aug 10 10:15:14 2004".
	 */
	private static final String[] SERVER_DATE_FORMATS = {
		"HH:mm:ss MMM dd yyyy", "HH:mm:ss MMM dd", "EEE MMM dd HH:mm:ss yyyy",
		"MMM dd HH:mm:ss yyyy", "MMM dd HH:mm:ss", "HH:mm:ss dd MMM yyyy", "HH:mm:ss dd MMM"
	};

	/**
	 * Parses a server date and time; never null: text that fits no form gives the current time.
	 */
	public static Date parseUniDataDate(String s)
	{
		String text = (s == null) ? "" : s.trim().replaceAll("\\s+", " ");
		for (int i = 0; i < SERVER_DATE_FORMATS.length; i++) {
			SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMATS[i], Locale.US);
			format.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(text, pos);
			if (date == null || pos.getIndex() != text.length())
				continue;
			if (SERVER_DATE_FORMATS[i].indexOf('y') < 0) {
				// no year given: this year, or last year for a date still ahead
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				cal.setTime(date);
				cal.set(Calendar.YEAR, year);
				if (cal.getTime().after(new Date()))
					cal.set(Calendar.YEAR, year - 1);
				date = cal.getTime();
			}
			return date;
		}
		return new Date();
	}

	//------------------------------------------------------------
	// icons
	//------------------------------------------------------------

	/**
	 * X_16_img is images/img16/X_16.gif, X_24_img images/img24/X_24.gif, X_icon images/X.gif
	 * and any other name images/name.gif.
	 */
	private static String iconPath(String fieldName)
	{
		String name = fieldName.replaceFirst("_(img|icon)$", "");
		String dir = name.endsWith("_16") ? "img16/" : name.endsWith("_24") ? "img24/" : "";
		return "images/" + dir + name + ".gif";
	}

	private static ImageIcon loadIcon(String name)
	{
		return UDA_LoadImage.loadImageIconFromFile("images/" + name + ".gif");
	}

	/**
	 * Loads every icon field; call it before the root panel is built.
	 */
	public static void loadImageIcons()
	{
		try {
			Field[] fields = UDA_Utilities.class.getFields();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].getType() == ImageIcon.class) {
					ImageIcon icon = UDA_LoadImage.loadImageIconFromFile(iconPath(fields[i].getName()));
					fields[i].set(null, icon);
					icons.put(fields[i].getName(), icon);
				}
			}
		} catch (IllegalAccessException e) {
			UDALog.println("loadImageIcons: " + e);
		}
		UDAdmin_image = UDAdmin_icon.getImage();
		decorIcons = new ImageIcon[] {
			loadIcon("decor_alias"), loadIcon("decor_distrib"), loadIcon("decor_both") };
		repGroupIcons = new ImageIcon[] {
			loadIcon("repgroup_idle"), loadIcon("repgroup_running"), loadIcon("repgroup_fixed") };
	}

	public static void loadRegServerIcon()
	{
		regserver_24_img = UDA_LoadImage.loadImageIconFromFile(iconPath("regserver_24_img"));
	}

	/**
	 * Name stem of the icons of a U2A_FileItem type.
	 */
	private static String fileIconName(int fileType)
	{
		switch (fileType) {
		case U2A_FileItem.ACCOUNT:
			return "account_item";
		case U2A_FileItem.UV_MFILE:
		case U2A_FileItem.UV_MDATAFILE:
		case U2A_FileItem.MDIR:
			return "folder_item";
		case U2A_FileItem.UV_DFILE:
		case U2A_FileItem.UV_DDATAFILE:
			return "folder_doc";
		case U2A_FileItem.DIR:
			return "folder";
		default:
			return "document";
		}
	}

	/**
	 * Small icon of a U2A_FileItem type.
	 */
	public static ImageIcon getImageIcon(boolean selected, int fileType)
	{
		return (ImageIcon)icons.get(fileIconName(fileType) + (selected ? "_selected_icon" : "_icon"));
	}

	/**
	 * Large (48 pixel) icon of a U2A_FileItem type.
	 */
	public static ImageIcon getImageIcon_48(boolean selected, int fileType)
	{
		return (ImageIcon)icons.get(fileIconName(fileType) + (selected ? "_48_selected_icon" : "_48_icon"));
	}

	/**
	 * Overlay for a file decoration (1 alias, 2 distributed, 3 both); null for none.
	 */
	public static ImageIcon getDecorImageIcon(boolean selected, int decor)
	{
		return (decor >= 1 && decor <= 3) ? decorIcons[decor - 1] : null;
	}

	/**
	 * The file's icon with its decoration drawn over the top left corner, at twice its size on
	 * a large icon, as U2A_FileList paints it.
	 */
	public static Icon getFileImageIcon(boolean large, boolean selected, int fileType, int decor)
	{
		ImageIcon base = large ? getImageIcon_48(selected, fileType) : getImageIcon(selected, fileType);
		ImageIcon overlay = getDecorImageIcon(selected, decor);
		if (overlay == null)
			return base;
		int scale = large ? 2 : 1;
		BufferedImage image = new BufferedImage(base.getIconWidth(), base.getIconHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.drawImage(base.getImage(), 0, 0, null);
		g.drawImage(overlay.getImage(), 0, 0, scale * overlay.getIconWidth(),
				scale * overlay.getIconHeight(), null);
		g.dispose();
		return new ImageIcon(image);
	}

	/**
	 * Icon of a replication account group (UVA_RepAccountGroup.getIconIndex): 0 idle, 1 running,
	 * 2 fixed group; -1 is a plain folder, open when expanded.
	 */
	public static Icon getRepAccountGroupIcon(int index, boolean expanded)
	{
		if (index >= 0 && index <= 2)
			return repGroupIcons[index];
		return expanded ? folder_open_icon : folder_icon;
	}
}
