/*
 * Drives the file tool screens end to end through AdminHarness: each test connects to a server
 * kind, opens the tool with ManageFileTool and acts on it as a user would, through menus, clicks,
 * typing and synthetic mouse events. It then checks both what the Swing components show and which
 * requests were logged. Every test wraps its work in data(h), whose AutoCloseable puts the data
 * folder back, and calls closeAll in finally so no frame is carried into the next test. The static
 * helpers at the end are shared with the journaling and transaction logging tests. Most of them
 * read components inside onEdt and fire clicks through later, and the patterns they build are
 * regular expressions handed to waitRequest.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** The UV file tool, the UD file tool (6.0 on) and the UD 5.2 file tools. */
class FileToolJobsTest
{
	/** UV: the accounts (207) and an account's files (211-213) are listed; Properties and Statistics read 7 and 214. */
	@Test
	void uvFileToolListsFilesAndShowsPropertiesAndStatistics() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = openUvAndSelect(h, "CUSTOMERS");
			UVA_FileTool tool = h.find(f, UVA_FileTool.class, t -> true);
			// The tree's first two rows come before the account names, so rows 2 to 4 are the
			// three accounts.
			assertEquals(List.of("DEMO", "PAYROLL", "SALES"), onEdt(() -> rows(h.find(f, JTree.class, t -> true)).subList(2, 5)));
			// cells reads column by column and skips empty cells, so the expected names are in
			// column order, not row order.
			assertEquals(List.of("CUSTOMERS", "ORDERS", "VOC", "PAYROLL"), cells(h.find(f, JTable.class, t -> true)));
			menu(tool.getMenuBar(), "Properties");
			Window p = h.dialog("Properties - ");
			// lines gives one entry per label or text, and containsAll ignores both order and
			// extra lines; the full text is the failure message.
			assertTrue(lines(p).containsAll(List.of("CUSTOMERS", "18", "4", "101", "ISO8859-1", "I_CUSTOMERS")), text(p));
			h.click(p, "OK");
			menu(tool.getMenuBar(), "Statistics");
			Window s = h.dialog("Statistics - ");
			assertTrue(lines(s).containsAll(List.of("14 MAR 2024", "500", "11", "120", "33")), text(s));
			h.click(s, "OK");
			// The requests are checked after the screens, and each parameter is quoted by uv, so
			// the backslashes match literally as logged.
			for (String r : new String[] { uv("207", ""), uv("211", "DEMO\\F0"), uv("212", "DEMO"), uv("213", "DEMO\\FPAYROLL\\FLD\\F0"),
					uv("7", "DEMO\\V1\\FCUSTOMERS"), uv("214", "D_CUSTOMERS\\FCUSTOMERS") })
				h.waitRequest(r);
			// Details switches the file list to a column view, and the first three headers are
			// checked.
			menu(tool.getMenuBar(), "Details");
			JTable t = h.find(f, JTable.class, x -> true);
			assertEquals(List.of("FileName", "FileType", "Modulus"), onEdt(() -> List.of(t.getColumnName(0), t.getColumnName(1), t.getColumnName(2))));
			// mark comes before Refresh so that the 207 wait concerns the request sent by Refresh,
			// not the one sent when the tool opened.
			h.mark();
			menu(tool.getMenuBar(), "Refresh");
			h.waitRequest(uv("207", ""));
			// Selecting another account sends 211 again, this time with that account's name.
			selectNode(h.find(f, JTree.class, x -> true), "SALES");
			h.waitRequest(uv("211", "SALES\\F0"));
		}
		finally {
			h.closeAll();
		}
	}

	/** UV: Diagnostics runs 215 and 217-221 with the setup's settings, fetches the details (222); Repair adds 223. */
	@Test
	void uvDiagnosticsAndRepairRunTheStagesAndShowTheErrors() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = openUvAndSelect(h, "CUSTOMERS");
			UVA_FileTool tool = h.find(f, UVA_FileTool.class, t -> true);
			menu(tool.getMenuBar(), "Diagnostics");
			Window run = h.dialog("Diagnostic Run - ");
			h.click(run, "Start");
			h.click(h.dialog("Diagnostics Setup - "), "OK");
			JTable t = h.find(run, JTable.class, x -> true);
			// Polls until the status column (column 2) of the first row reads Finished.
			waitFor("finished", () -> "Finished".equals(t.getValueAt(0, 2)));
			assertEquals(List.of("DEMO", "CUSTOMERS", "3", "Run repair on this file"),
				List.of(h.cell(t, 0, 0), h.cell(t, 0, 1), h.cell(t, 0, 3), h.cell(t, 0, 4)));
			// The same settings string goes with 215, 217 and 218; 219 to 222 and 216 carry an
			// empty parameter.
			String settings = "D_CUSTOMERS\\FCUSTOMERS\\F5\\F0\\F1\\F0\\F\\F0\\F";
			for (String r : new String[] { uv("215", settings), uv("217", settings), uv("218", settings), uv("219", ""), uv("220", ""),
					uv("221", ""), uv("222", ""), uv("216", "") })
				h.waitRequest(r);
			// The cell rectangle is read on the event thread. The event is a two-click
			// MOUSE_CLICKED two pixels inside the cell, posted with later, and it opens the Setup
			// dialog that lists the errors.
			Rectangle r = onEdt(() -> t.getCellRect(0, 1, true));
			later(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1)));
			JTable errors = h.find(h.dialog("Setup - "), JTable.class, x -> true);
			assertEquals(List.of("Non fatal", "Bad group header", "5", "17", "Fatal", "Broken overflow chain", "6", "18"), onEdt(() -> List.of(
				h.cell(errors, 0, 0), h.cell(errors, 0, 1), h.cell(errors, 0, 2), h.cell(errors, 0, 3),
				h.cell(errors, 1, 0), h.cell(errors, 1, 1), h.cell(errors, 1, 2), h.cell(errors, 1, 3))));
			// The tool is closed and 221's reply replaced before reopening, so the repair run
			// below ends with 0 in its count column.
			h.closeAll();
			h.reply("uv/221.txt", "0\n1\n");
			f = openUvAndSelect(h, "CUSTOMERS");
			menu(h.find(f, UVA_FileTool.class, x -> true).getMenuBar(), "Repair");
			Window repair = h.dialog("Repair Run - ");
			h.click(repair, "Start");
			h.click(h.dialog("Repair Setup - "), "OK");
			JTable t2 = h.find(repair, JTable.class, x -> true);
			waitFor("finished", () -> "Finished".equals(t2.getValueAt(0, 2)));
			assertEquals("0", h.cell(t2, 0, 3));
			// Differs from the diagnostics settings only in the fourth field, which is 1 here
			// instead of 0.
			h.waitRequest(uv("215", "D_CUSTOMERS\\FCUSTOMERS\\F5\\F1\\F1\\F0\\F\\F0\\F"));
			h.waitRequest(uv("223", "D_CUSTOMERS\\FCUSTOMERS"));
		}
		finally {
			h.closeAll();
		}
	}

	/** UV error replies are shown as error dialogs: no accounts (207), no path for the file (7 gives 53), a failed header read (214). */
	@Test
	void uvErrorRepliesAreShownAsErrorDialogs() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			h.connect(UV);
			// The reply is set before the tool opens, so the very first account read fails.
			h.reply("uv/207.txt", "1\n");
			h.run("ManageFileTool");
			assertTrue(error(h).contains("Unable to load UniVerse accounts"));
			h.closeAll();
			// The data folder is loaded again before the next case.
			h.load("standin/files-journal");
			JInternalFrame f = openUvAndSelect(h, "ORDERS");
			// 7 is answered with 53 before Properties asks for the file's path.
			h.reply("uv/7.txt", "53\n");
			menu(h.find(f, UVA_FileTool.class, t -> true).getMenuBar(), "Properties");
			assertTrue(error(h).contains("Unable to access file: DEMO, ORDERS"));
			// The data is reloaded before the statistics case, and 214 is then answered with an
			// error.
			h.load("standin/files-journal");
			h.reply("uv/214.txt", "1015\n");
			menu(h.find(f, UVA_FileTool.class, t -> true).getMenuBar(), "Statistics");
			assertTrue(error(h).contains("Unable to find the FileFix server entry"));
		}
		finally {
			h.closeAll();
		}
	}

	/** UD 6.0+: accounts (31), account path (36) and VOC (3) fill the browser; Guide with its options sends 181 and shows the output. */
	@Test
	void udFileToolRunsGuideOnTheSelectedFile() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			Window guide = openUdTool(h, "Guide", "Check file integrity");
			// The first three showing fields are directory, file name (with its trailing space)
			// and utility.
			assertEquals(List.of("/usr/ud72/demo", "CUSTOMERS ", "guide"), fields(guide).subList(0, 3));
			h.click(guide, "Start");
			h.click(h.dialog("guide Options"), "OK");
			String line = h.waitRequest("udadmin72\t>\ti:181\t");
			// The pattern accepts an optional slash before the utility name and one or more spaces
			// before each option.
			assertTrue(line.matches(".*\t/usr/ud72/demo /usr/ud72/bin/?guide CUSTOMERS +-o +-np"), line);
			waitFor("output", () -> text(guide).contains("guide: analysing CUSTOMERS\nNo errors found"));
			// ud anchors the parameter at the end of the line, so each of these matches a whole
			// request.
			for (String r : new String[] { ud(31, " "), ud(36, "DEMO"), ud(3, "/usr/ud72/demo/VOC\\nALL\\n"), ud(3, "/usr/ud72/demo/HISTORY\\nLF\\n") })
				h.waitRequest(r);
		}
		finally {
			h.closeAll();
		}
	}

	/** UD 6.0+ rules: a group utility needs its dump file and gets the group and -r; checkover runs without options; an error reply is shown. */
	@Test
	void udFileToolChecksFieldsBuildsCommandsAndShowsErrors() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			Window dump = openUdTool(h, "Dumpgroup", "Dump one group");
			// Start stays disabled until the group field (field 2) has a value.
			assertFalse(h.button(dump, "Start").isEnabled());
			h.type((JTextComponent)field(dump, 2), "3");
			h.click(dump, "Start");
			Window options = h.dialog("dumpgroup Options");
			// OK with an empty dump file name is refused, and the Options dialog stays open for
			// the second attempt.
			h.click(options, "OK");
			assertTrue(error(h).contains("A file name must be specified"));
			h.type(h.find(options, JTextComponent.class, x -> true), "DUMP.OUT");
			h.click(options, "OK");
			// The group from the field and the typed file name come after the file, and -r comes
			// last.
			assertTrue(h.waitRequest("\ti:182\t").matches(".*bin/?dumpgroup CUSTOMERS 3 -dDUMP.OUT -r"));
			h.closeAll();
			// Set before the tool opens; the reply carries a status of 1, a tab and the message
			// that the error dialog then shows.
			h.reply("ud/188.txt", "1\tcheckover: cannot open directory\n");
			Window check = openUdTool(h, "Checkover", "Check file overflow");
			h.click(check, "Start");
			assertTrue(error(h).contains("checkover rpcCall error: checkover: cannot open directory"));
			// Nothing follows the utility name but a space, so checkover gets no arguments.
			assertTrue(h.waitRequest("\ti:188\t").matches(".*\t/usr/ud72/demo /usr/ud72/bin/?checkover $"));
		}
		finally {
			h.closeAll();
		}
	}

	/** UD 6.0+: a utility from the file list's popup (Filever runs without options); Stop cancels a running utility (-4). */
	@Test
	void udFileToolPopupRunsFileverAndStopCancels() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			// Set before connecting so that the verify2 run below reads this reply.
			h.reply("ud/187.txt", "-2\tchecking group\\n\n@repeat\n");
			h.connect(UD);
			h.run("ManageFileTool");
			JInternalFrame f = h.frame("UniData File Tool");
			selectNode(h.find(f, JTree.class, t -> true), "DEMO");
			JTable files = h.find(f, JTable.class, t -> true);
			selectCell(files, "CUSTOMERS");
			// A MOUSE_PRESSED with the popup-trigger flag and button 3, two pixels inside the
			// selected cell, opens the file list's popup menu.
			Rectangle r = onEdt(() -> files.getCellRect(files.getSelectedRow(), files.getSelectedColumn(), true));
			h.mark();
			later(() -> files.dispatchEvent(new MouseEvent(files, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3)));
			// waitFor returns the Filever item once it is showing, and its click is posted with
			// later.
			later(waitFor("Filever", () -> menuItem("Filever"))::doClick);
			Window filever = h.dialog("Display file version");
			h.click(filever, "Start");
			// Filever sends only the file name, with no options.
			assertTrue(h.waitRequest("\ti:194\t").matches(".*bin/?filever CUSTOMERS $"));
			h.click(filever, "Close");
			menu(h.find(f, UDA_FileTool.class, t -> true).getMenuBar(), "Verify2");
			Window verify = h.dialog("Check file corruption");
			h.click(verify, "Start");
			h.click(h.dialog("verify2 Options"), "OK");
			waitFor("output", () -> text(verify).contains("checking group"));
			// Stop is pressed while output is still arriving; it sends -4, and Rerun becomes
			// enabled once the run has ended.
			h.click(verify, "Stop");
			h.waitRequest("\t>\ti:-4\t");
			waitFor("stopped", () -> h.button(verify, "Rerun").isEnabled());
			// Checked last against everything logged since the mark made before the popup.
			assertTrue(h.requestsSince().stream().anyMatch(l -> l.matches(".*\ti:187\t.*bin/?verify2 CUSTOMERS")));
		}
		finally {
			h.closeAll();
		}
	}

	/** UD 5.2: each utility has its tab; fixfile needs -t or -d; dumpgroup sends file, group and -r; Exit closes the tools. */
	@Test
	void ud52TabsCheckAndBuildTheirCommands() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			h.connect(UD52);
			h.mark();
			h.run("ManageFileTool");
			JInternalFrame f = h.frame("UniData File Tools");
			javax.swing.JTabbedPane tabs = h.find(f, javax.swing.JTabbedPane.class, t -> true);
			// One tab per utility: 14 in all.
			assertEquals(14, (int)onEdt(tabs::getTabCount));
			// onEdt needs a value back, so the lambda returns null.
			onEdt(() -> { tabs.setSelectedIndex(tabs.indexOfTab("fixfile")); return null; });
			// fixfile with neither -t nor -d is refused in a dialog before anything is sent.
			h.type((JTextComponent)field(f, 0), "fixfile CUSTOMERS 3");
			h.click(f, "Run");
			assertTrue(text(h.dialog("fixfile")).contains("You must specify either -t or -d option"));
			h.click(h.dialog("fixfile"), "OK");
			onEdt(() -> { tabs.setSelectedIndex(tabs.indexOfTab("dumpgroup")); return null; });
			// On the dumpgroup tab, field 3 holds the group and field 2 the file.
			h.type((JTextComponent)field(f, 3), "3");
			h.type((JTextComponent)field(f, 2), "CUSTOMERS");
			h.click(f, "Run");
			// In the Java string, \\\\ becomes the regex \\, which matches one backslash, so the
			// request must end with a literal backslash-n.
			assertTrue(h.waitRequest("\tudadmin\t>\ti:182\t").matches(".*\t/usr/ud72/demo /usr/ud72/bin/?dumpgroup CUSTOMERS 3 -r\\\\n"));
			// No fixfile request (184) has been logged since the mark, so the refused run sent
			// nothing.
			assertTrue(h.requestsSince().stream().noneMatch(l -> l.contains("\ti:184\t")));
			onEdt(() -> { tabs.setSelectedIndex(tabs.indexOfTab("fixfile")); return null; });
			// The leading spaces are dropped in the sent command, and -r is placed directly after
			// the utility name.
			h.type((JTextComponent)field(f, 0), "  fixfile -dOUT CUSTOMERS 3");
			h.click(f, "Run");
			assertTrue(h.waitRequest("\tudadmin\t>\ti:184\t").matches(".*bin/?fixfile -r -dOUT CUSTOMERS 3\\\\n"));
			h.click(f, "Exit");
			waitFor("closed", () -> !f.isShowing());
		}
		finally {
			h.closeAll();
			h.disconnect(UD52);
		}
	}

	/** UD 5.2: Browse walks the server's folders (2), New Folder sends 13, Set fills directory and file; Run sends 181. */
	@Test
	void ud52FileToolsBrowseAndRunGuide() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			h.connect(UD52);
			h.mark();
			h.run("ManageFileTool");
			JInternalFrame f = h.frame("UniData File Tools");
			h.click(f, "Browse...");
			Window chooser = h.dialog("File Chooser");
			JList<?> list = h.find(chooser, JList.class, x -> true);
			for (String dir : new String[] { "usr", "ud52", "demo" })
				doubleClick(list, dir);
			// Waits until the demo folder lists its two entries and takes the first entry's bounds
			// for the right-click.
			Rectangle r = waitFor("CUSTOMERS", () -> list.getModel().getSize() == 2 ? list.getCellBounds(0, 0) : null);
			later(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3)));
			later(waitFor("New Folder", () -> menuItem("New Folder"))::doClick);
			Window name = h.dialog("Creating New Folder");
			h.type((JTextComponent)field(name, 0), "ARCHIVE");
			h.click(name, "OK");
			// The new folder's path is sent with a doubled slash between the directory and the
			// name.
			h.waitRequest(ud(13, "/usr/ud52/demo//ARCHIVE"));
			doubleClick(list, "CUSTOMERS");
			waitFor("chooser closed", () -> !chooser.isShowing());
			// Double-clicking the file closes the chooser and fills the command, the directory
			// (with its trailing slash) and the file.
			assertEquals(List.of("guide CUSTOMERS -o", "/usr/ud52/demo/", "CUSTOMERS"), fields(f));
			h.click(f, "Run");
			assertTrue(h.waitRequest("\tudadmin\t>\ti:181\t").matches(".*\t/usr/ud52/demo/ /usr/ud72/bin/?guide CUSTOMERS -o -np\\\\n"));
			waitFor("output", () -> text(f).contains("guide: analysing CUSTOMERS\nNo errors found"));
			// One folder read for each level passed through, from the root down.
			for (String dir : new String[] { "/", "/usr/", "/usr/ud52/", "/usr/ud52/demo/" })
				h.waitRequest(ud(2, dir));
		}
		finally {
			h.closeAll();
			h.disconnect(UD52);
		}
	}

	// ---- helpers shared by the file tool, journaling and transaction logging tests

	/** Copies standin/files-journal over the stand-in's data folder; closing puts back what was there. */
	static AutoCloseable data(AdminHarness h) throws Exception
	{
		// Returning load's AutoCloseable lets try-with-resources put the data folder back.
		return h.load("standin/files-journal");
	}

	/** Waits for the error dialog, answers OK and returns what it said. */
	static String error(AdminHarness h)
	{
		// Scans every window for a showing UDA_ErrorDialog until one appears.
		Window e = waitFor("error dialog", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof UDA_ErrorDialog && w.isShowing())
					return w;
			return null;
		});
		// The text is read before OK closes the dialog.
		String t = text(e);
		h.click(e, "OK");
		return t;
	}

	/** A UV admin call with this code and parameter (as requests.log escapes it). */
	static String uv(String code, String param)
	{
		// The trailing tab ends the parameter, so uv("212", "DEMO") matches vmadmsub, tab, 212,
		// tab, DEMO, tab, but not a DEMO2 parameter.
		return "vmadmsub\t" + code + "\t" + Pattern.quote(param) + "\t";
	}

	/** A whole UD request with this code and parameter (as requests.log escapes it). */
	static String ud(int code, String param)
	{
		// The $ anchors the quoted parameter at the end of the line; for example, ud(31, " ")
		// matches only a request whose whole parameter is one space.
		return "\t>\ti:" + code + "\t" + Pattern.quote(param) + "$";
	}

	/** Every label and text shown in the container, one per line. */
	static String text(Container c)
	{
		// collect walks the tree depth first. Labels with null text are skipped, and text
		// components add their text even when it is empty.
		return onEdt(() -> {
			StringBuilder b = new StringBuilder();
			collect(c, b);
			return b.toString();
		});
	}

	private static void collect(Component c, StringBuilder b)
	{
		if (c instanceof JLabel && ((JLabel)c).getText() != null)
			b.append(((JLabel)c).getText()).append('\n');
		else if (c instanceof JTextComponent)
			b.append(((JTextComponent)c).getText()).append('\n');
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				collect(child, b);
	}

	static List<String> lines(Container c)
	{
		// split drops trailing empty strings, so a final newline adds no empty entry.
		return List.of(text(c).split("\n"));
	}

	/** The texts of the container's showing text fields, in component order. */
	static List<String> fields(Container c)
	{
		return onEdt(() -> {
			List<String> l = new ArrayList<String>();
			// field is called again for each index, and the loop stops at the first index with no
			// field.
			for (int i = 0; field(c, i) != null; i++)
				l.add(((JTextComponent)field(c, i)).getText());
			return l;
		});
	}

	/** The n-th showing single-line text field of the container, or null. */
	static Component field(Container c, int n)
	{
		return onEdt(() -> {
			List<Component> l = new ArrayList<Component>();
			fieldsOf(c, l);
			// An index past the end gives null, not an exception.
			return n < l.size() ? l.get(n) : null;
		});
	}

	private static void fieldsOf(Component c, List<Component> l)
	{
		// Only showing JTextFields count, so fields on hidden tabs and text areas are skipped; the
		// search does not descend into a field it has taken.
		if (c instanceof javax.swing.JTextField && c.isShowing())
			l.add(c);
		else if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				fieldsOf(child, l);
	}

	/** Clicks the menu item with this text anywhere in the menu bar, as a user does. */
	static void menu(JMenuBar bar, String text)
	{
		// Only items directly under each top-level menu are searched, and submenus themselves are
		// skipped. The item and its menu must both be enabled.
		JMenuItem item = onEdt(() -> {
			for (int i = 0; i < bar.getMenuCount(); i++)
				for (Component c : bar.getMenu(i).getMenuComponents())
					if (c instanceof JMenuItem && !(c instanceof JMenu) && text.equals(((JMenuItem)c).getText())) {
						assertTrue(bar.getMenu(i).isEnabled() && c.isEnabled(), text + " is disabled");
						return (JMenuItem)c;
					}
			throw new AssertionError("no menu item " + text);
		});
		// Posted with later, not run inside onEdt, so this method does not wait for the click's
		// handler.
		later(item::doClick);
	}

	/** A showing menu item with this text in any window (popup menus included), or null. */
	static JMenuItem menuItem(String text)
	{
		for (Window w : Window.getWindows())
			for (Component c : w.isShowing() ? new Component[] { w } : new Component[0]) {
				JMenuItem found = menuItem(c, text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static JMenuItem menuItem(Component c, String text)
	{
		// The item itself must be showing, so items in closed menus are not returned.
		if (c instanceof JMenuItem && c.isShowing() && text.equals(((JMenuItem)c).getText()))
			return (JMenuItem)c;
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents()) {
				JMenuItem found = menuItem(child, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Selects the tree row showing this name. */
	static void selectNode(JTree tree, String name)
	{
		// Retries until the name is among the tree rows, then selects that row.
		waitFor("tree row " + name, () -> {
			int r = rows(tree).indexOf(name);
			if (r >= 0)
				tree.setSelectionRow(r);
			return r >= 0;
		});
	}

	private static List<String> rows(JTree tree)
	{
		List<String> l = new ArrayList<String>();
		// Only rows currently visible in the tree are counted; children of collapsed nodes are
		// not.
		for (int r = 0; r < tree.getRowCount(); r++)
			l.add(tree.getPathForRow(r).getLastPathComponent().toString());
		return l;
	}

	/** The non-empty cells of a file list, column by column. */
	private static List<String> cells(JTable t)
	{
		return onEdt(() -> {
			List<String> l = new ArrayList<String>();
			for (int c = 0; c < t.getColumnCount(); c++)
				for (int r = 0; r < t.getRowCount(); r++)
					if (t.getValueAt(r, c) != null)
						l.add(t.getValueAt(r, c).toString());
			return l;
		});
	}

	/** Selects the file list cell showing this name. */
	static void selectCell(JTable t, String name)
	{
		waitFor("cell " + name, () -> {
			for (int c = 0; c < t.getColumnCount(); c++)
				for (int r = 0; r < t.getRowCount(); r++)
					if (t.getValueAt(r, c) != null && name.equals(t.getValueAt(r, c).toString())) {
						// With both flags false, the selection becomes exactly this cell.
						t.changeSelection(r, c, false, false);
						return true;
					}
			return false;
		});
	}

	/** Double-clicks the list entry showing this text. */
	static void doubleClick(JList<?> list, String entry)
	{
		Rectangle r = waitFor(entry, () -> {
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (entry.equals(shown(list, i))) {
					list.setSelectedIndex(i);
					return list.getCellBounds(i, i);
				}
			return null;
		});
		// A two-click MOUSE_CLICKED two pixels inside the entry's bounds, posted with later.
		later(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1)));
	}

	/** The text a list shows for entry i. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String shown(JList list, int i)
	{
		Component c = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
		// Falls back to the model element's String.valueOf when the renderer does not return a
		// JLabel.
		return c instanceof JLabel ? ((JLabel)c).getText() : String.valueOf(list.getModel().getElementAt(i));
	}

	private static JInternalFrame openUvAndSelect(AdminHarness h, String file) throws Exception
	{
		h.connect(UV);
		// The mark precedes ManageFileTool so that the requests made while opening can be waited
		// for afterwards.
		h.mark();
		h.run("ManageFileTool");
		JInternalFrame f = h.frame("UniVerse File Tool");
		selectNode(h.find(f, JTree.class, t -> true), "DEMO");
		selectCell(h.find(f, JTable.class, t -> true), file);
		return f;
	}

	/** Opens the UD file tool on UD 7.2, selects DEMO's CUSTOMERS and picks the utility from the File menu. */
	private static Window openUdTool(AdminHarness h, String utility, String title) throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ManageFileTool");
		JInternalFrame f = h.frame("UniData File Tool");
		selectNode(h.find(f, JTree.class, t -> true), "DEMO");
		selectCell(h.find(f, JTable.class, t -> true), "CUSTOMERS");
		// The utility is picked only after CUSTOMERS is selected in DEMO's file list.
		menu(h.find(f, UDA_FileTool.class, t -> true).getMenuBar(), utility);
		return h.dialog(title);
	}
}
