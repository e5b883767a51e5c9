/*
 * Drives the administration GUI end to end through the shared AdminHarness. Tests register,
 * connect, edit and disconnect servers by clicking menus, tool bar buttons and dialogs, then check
 * the tree, the logged requests, UNIADMIN.INI or the UDALog settings. Because the harness instance
 * comes from AdminHarness.get() and is shared, several tests put back what they change (stored
 * logins, full version mode, log settings, connections) in finally blocks or at their end, so
 * later tests start from the usual state. The helpers at the end read the INI file, a container's
 * text components and a server node's child names, which are read on the event thread.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class SessionJobsTest
{
	/** Connect and log on: UD through udadmin72, UV through uvcs; the tree shows each flavour's feature nodes. */
	@Test
	void connectShowsTheFeatureNodesOfEachFlavour() throws Exception
	{
		// Both servers are disconnected before the mark so that the connects below run complete
		// logins, and the requests checked afterwards are the ones this test caused.
		AdminHarness h = AdminHarness.get();
		h.disconnect(UD);
		h.disconnect(UV);
		h.mark();
		h.connect(UD);
		h.connect(UV);
		// The child list is passed as the failure message, so a failed check shows which nodes the
		// tree actually had.
		assertTrue(children(h, UD).containsAll(List.of("Accounts", "RFS Configuration", "Tools", "Users")), children(h, UD).toString());
		assertFalse(children(h, UD).contains("UniVerse Command"));
		assertTrue(children(h, UV).containsAll(List.of("Accounts", "UniVerse Command", "Transaction Logging", "Users")), children(h, UV).toString());
		assertFalse(children(h, UV).contains("RFS Configuration"));
		// UD logs on through udadmin72 with 15 (user and masked password), 5 with version 72, then
		// 12; UV logs on through uvcs with 1001 and two 52 calls whose last fields are 0 and 8.
		h.waitRequest("udadmin72\t>\ti:15\tadmin\\\\I\\*\\*\\*$");
		h.waitRequest("udadmin72\t>\ti:5\t72$");
		h.waitRequest("udadmin72\t>\ti:12$");
		h.waitRequest("uvcs\t>\ti:1001\tadmin\t\\*\\*\\*");
		h.waitRequest("uvcs\t>\ti:52\ti:4\t\\*vmadmsub\t0\t");
		h.waitRequest("uvcs\t>\ti:52\ti:4\t\\*vmadmsub\t8\t");
	}

	/** A refused stored password shows the error and offers the login dialog again (UD, UV); UD 5.2 (double-click) and 6.1 (Connect menu) get their versions' nodes. */
	@Test
	void wrongPasswordOffersTheLoginAgain() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.disconnect(UD52);
		h.disconnect(UD61);
		h.mark();
		try {
			// The login file now accepts only "other", so the stored password is refused; the
			// finally block restores USER:PASSWORD even if a step fails.
			h.reply("logins.txt", "admin:other\n");
			JTree tree = UDA_Utilities.getAllSystem().tree;
			// Path bounds are read on the event thread so the synthetic click can land 5 pixels
			// inside the node's row.
			Rectangle r = onEdt(() -> tree.getPathBounds(new TreePath(h.node(UD52).getPath())));
			// A MOUSE_CLICKED event with click count 2 stands for the double-click that connects
			// the UD 5.2 node.
			later(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1)));
			h.click(h.dialog("Login Error"), "OK");
			Window login = h.dialog("Login Information");
			h.type(h.find(login, JPasswordField.class, p -> true), "other");
			h.click(login, "OK");
			waitFor(UD52 + " connected", () -> h.database(UD52).isConnected() && h.node(UD52).getChildCount() > 0);
			// Two 15 login requests are expected: the refused stored password and the retried
			// "other".
			assertEquals(2, h.requestsSince().stream().filter(l -> l.contains("\tudadmin\t>\ti:15\t")).count());
			h.disconnect(UV);
			h.run("ServerConnect");
			h.click(h.dialog("Login Error"), "OK");
			login = h.dialog("Login Information");
			h.type(h.find(login, JPasswordField.class, p -> true), "other");
			h.click(login, "OK");
			waitFor(UV + " connected", () -> h.database(UV).isConnected() && h.node(UV).getChildCount() > 0);
		}
		finally {
			h.reply("logins.txt", USER + ":" + PASSWORD + "\n");
		}
		// Connect menu items are labelled with the name, host type and flavour/version, as in
		// "(Unix):UD 61".
		later(h.menuItem("Connect", UD61 + " (Unix):UD 61")::doClick);
		waitFor(UD61 + " connected", () -> h.database(UD61).isConnected() && h.node(UD61).getChildCount() > 0);
		// The version request carries 61, matching the server's version.
		h.waitRequest("\tudadmin61\t>\ti:5\t61$");
		assertTrue(children(h, UD52).contains("Accounts"));
		// Nodes that 6.1 has and 5.2 lacks.
		for (String only60 : List.of("Disk Space", "Replication", "SSL Configure"))
			assertTrue(children(h, UD61).contains(only60) && !children(h, UD52).contains(only60), only60);
		// Nodes only a 7.2 server gets must be missing from 6.1.
		for (String only72 : List.of("EDA Configuration", "Data Encrypt Configure"))
			assertFalse(children(h, UD61).contains(only72), only72);
		h.disconnect(UD52);
		h.disconnect(UD61);
		h.disconnect(UV);
		// the retried logins keep the typed password: give later tests the stored one back
		for (String name : List.of(UD52, UV))
			h.database(name).setServerInfo(h.database(name).getServerDesc());
	}

	/** Register a server with a login: a wrong password, or a confirmation that differs, is refused and nothing saved; the right one connects, then saves. */
	@Test
	void registerWithLoginConnectsFirstAndSavesOnlyOnSuccess() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		// The mixed-case name differs from the other tests' server names, so this entry can be
		// looked up on its own in the tree and in the INI.
		String name = "LOCALhost";
		h.run("ServerRegister");
		JInternalFrame f = h.frame("Register Server");
		List<JTextComponent> t = texts(f);
		h.type(t.get(0), name);
		h.type(t.get(1), String.valueOf(h.server.getPort()));
		h.type(t.get(2), USER);
		h.type(t.get(3), "wrong");
		h.type(t.get(4), "wrong");
		// Clears the form's only check box; the saved entry is later read back with alwaysPrompt
		// false.
		onEdt(() -> { h.find(f, JCheckBox.class, c -> true).setSelected(false); return null; });
		h.click(f, "Register");
		// A refused login gives a Login Error, then a Register Server message; after both, neither
		// the tree nor the INI holds the name.
		h.click(h.dialog("Login Error"), "OK");
		h.click(h.dialog("Register Server"), "OK");
		assertNull(h.node(name));
		assertFalse(ini(h).contains(name + "="));
		h.type(t.get(3), PASSWORD);
		h.type(t.get(4), "other");
		h.click(f, "Register");
		// A confirmation that differs is refused before any save, so the INI is checked again
		// below.
		assertEquals("Password and Confirm Password do not match.", DevicesLocksTest.message(h.dialog("Register Server")));
		h.click(h.dialog("Register Server"), "OK");
		assertFalse(ini(h).contains(name + "="));
		h.type(t.get(4), PASSWORD);
		h.click(f, "Register");
		waitFor("frame closed", () -> !f.isShowing());
		assertTrue(h.database(name).isConnected());
		// The server is already connected, so its Connect menu item is disabled.
		assertFalse(h.menuItem("Connect", name + " ():UD 72").isEnabled());
		// The INI is read back from disk with a fresh UDA_AllServers (the directory needs its
		// trailing separator), so the check covers what was saved and not what is held in memory.
		UDA_ServerDesc read = new UDA_AllServers(h.ini.getPath() + File.separator).getServerDesc(name);
		assertEquals(List.of("UniData", "72", USER, PASSWORD, false, h.server.getPort()),
			List.of(read.dbname, read.version, read.userid, read.passwd, read.alwaysPrompt, read.rpcPort));
		h.disconnect(name);
		unregister(h, name, "Yes");
		assertNull(h.node(name));
	}

	/** A blank line in UNIADMIN.INI (as a hand edit leaves) is skipped; the server lines after it still load. */
	@Test
	void iniWithABlankLineLoadsEveryServer() throws Exception
	{
		File dir = Files.createTempDirectory("uniadmin").toFile();
		// The blank line between the two entries is what the loader must skip; the bytes are
		// written as ISO-8859-1, the same charset ini() reads.
		Files.write(new File(dir, "UNIADMIN.INI").toPath(), "a=UniData,72,Unix,1,true,,,\n\nb=UniVerse,72,Unix,1,true,,,uv\n".getBytes("ISO-8859-1"));
		UDA_AllServers read = new UDA_AllServers(dir.getPath() + File.separator);
		assertEquals(List.of("a", "b"), List.of(read.getServerDesc(0).serverName, read.getServerDesc(1).serverName));
	}

	/** Register (tool bar) without a login, edit its definition (Properties), connecting saves the host type, un-register with confirmation. */
	@Test
	void editAndUnregisterAServer() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		String name = "LocalHOST";
		// The tool bar button is found by its component name, not its label.
		later(h.find(h.root().getMainToolBar(), JButton.class, b -> "ServerRegister".equals(b.getName()))::doClick);
		JInternalFrame f = h.frame("Register Server");
		h.type(texts(f).get(0), name);
		h.click(f, "UniVerse");
		h.click(f, "Register");
		// Registered without a login, the line has an empty host type, 0, and ends with uv for the
		// UniVerse flavour.
		assertTrue(ini(h).contains(name + "=UniVerse,72,,0,true,,,uv\n"), ini(h));
		assertFalse(h.database(name).isConnected());

		h.select(name);
		h.run("ServerEdit");
		f = h.frame("Server Definition");
		List<JTextComponent> t = texts(f);
		h.type(t.get(1), String.valueOf(h.server.getPort()));
		h.type(t.get(3), USER);
		h.type(t.get(4), PASSWORD);
		h.type(t.get(5), PASSWORD);
		// The lambda below needs an effectively final variable, and f is reassigned above.
		JInternalFrame edit = f;
		onEdt(() -> { h.find(edit, JCheckBox.class, c -> true).setSelected(false); return null; });
		h.click(f, "Save");
		UDA_ServerDesc read = new UDA_AllServers(h.ini.getPath() + File.separator).getServerDesc(name);
		assertEquals(List.of(true, USER, PASSWORD, false, h.server.getPort()), List.of(read.isUV(), read.userid, read.passwd, read.alwaysPrompt, read.rpcPort));
		h.connect(name);
		// Connecting fills in the host type, which is Unix here, and saves it to the INI.
		assertTrue(ini(h).contains(name + "=UniVerse,72,Unix,"), ini(h));
		h.disconnect(name);

		// Answering No leaves the node; Yes removes the node, the INI line and the Connect menu
		// item, whose lookup then fails with an AssertionError.
		unregister(h, name, "No");
		assertNotNull(h.node(name));
		unregister(h, name, "Yes");
		assertNull(h.node(name));
		assertFalse(ini(h).contains(name + "="));
		assertThrows(AssertionError.class, () -> h.menuItem("Connect", name + " ():UV"));
	}

	/**
	 * Selects the server, opens Un-Register, confirms with the given answer, and waits for the
	 * frame to close, which happens on either answer.
	 */
	private static void unregister(AdminHarness h, String name, String answer)
	{
		h.select(name);
		h.run("ServerUnregister");
		JInternalFrame f = h.frame("Un-Register Server");
		h.click(f, "Un-Register");
		h.click(h.dialog("Un-Register Server"), answer);
		waitFor("frame closed", () -> !f.isShowing());
	}

	/** Database Info shows the connected server's details; Disconnect clears the feature nodes. */
	@Test
	void databaseInfoAndDisconnect() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.connect(UV);
		h.run("ShowServerInfo");
		JInternalFrame f = h.frame("Database Information - " + UV);
		List<String> shown = new ArrayList<String>();
		for (JTextComponent c : texts(f))
			shown.add(c.getText());
		// The order follows the frame's fields: flavour, version, home path, server, host type,
		// the fifth field and user.
		assertEquals(List.of("UniVerse", "11.3.1", "/usr/uv", UV, "Unix", "1", USER), shown);
		h.click(f, "OK");
		h.disconnect(UV);
		assertEquals(0, h.node(UV).getChildCount());
		assertFalse(h.database(UV).isConnected());
	}

	/** Menu items and tool bar buttons follow the selected server's flavour and connection. */
	@Test
	void enableConditionsFollowTheConnectedServer() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.connect(UD);
		h.connect(UV);
		h.select(UD);
		// Order: UniVerse Command item, UPL Tool item, Server Logging item, UV command tool bar
		// button. Selecting the UD server disables the two UniVerse-only entries.
		assertEquals(List.of(false, true, true, false), enabled(h));
		h.select(UV);
		assertEquals(List.of(true, false, false, true), enabled(h));
		h.disconnect(UV);
		// The selection stays on UV, so once it is disconnected all four are off.
		assertEquals(List.of(false, false, false, false), enabled(h));
	}

	private static List<Boolean> enabled(AdminHarness h)
	{
		return List.of(h.menuItem("Admin", "UniVerse Command").isEnabled(), h.menuItem("Admin", "UPL Tool").isEnabled(),
			h.menuItem("Logging", "Server Logging").isEnabled(),
			h.find(h.root().getMainToolBar(), JButton.class, b -> "ManageUVCommand".equals(b.getName())).isEnabled());
	}

	/** View->Toolbar / Status bar hide and show the bars; Help->About names the program. */
	@Test
	void viewMenuAndAbout() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		UDA_RootPanel root = h.root();
		h.run("ViewToolbar");
		assertFalse(root.getMainToolBar().isShowing());
		h.run("ViewToolbar");
		assertTrue(root.getMainToolBar().isShowing());
		// The status bar label is found by its current text and kept, so later checks test that
		// same component.
		JLabel status = h.find(root, JLabel.class, l -> "View Tool Bar".equals(l.getText()));
		h.run("ViewStatusbar");
		assertFalse(status.isShowing());
		h.run("ViewStatusbar");
		assertTrue(status.isShowing());
		h.run("HelpAboutProgram");
		Window about = h.dialog("About UniAdmin");
		assertTrue(texts(about).get(0).getText().startsWith("UniAdmin 1.3.8"));
		h.click(about, "OK");
		assertFalse(about.isShowing());
	}

	/** Window->Tile and Cascade arrange the open frames; picking a frame in the Window menu selects it. */
	@Test
	void windowMenuArrangesAndPicksFrames() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.connect(UD);
		h.connect(UV);
		h.select(UD);
		h.run("ShowServerInfo");
		// The UD frame's title ends with a space; its Window menu entry is this title followed by
		// 72.
		JInternalFrame ud = h.frame("Database Information - " + UD + " ");
		h.select(UV);
		h.run("ShowServerInfo");
		JInternalFrame uv = h.frame("Database Information - " + UV);
		h.run("TileWindows");
		assertFalse(ud.getBounds().intersects(uv.getBounds()), ud.getBounds() + " " + uv.getBounds());
		h.run("CascadeWindows");
		// Cascade offsets consecutive frames by 24 pixels both across and down.
		assertEquals(24, Math.abs(uv.getX() - ud.getX()));
		assertEquals(24, Math.abs(uv.getY() - ud.getY()));
		later(h.menuItem("Window", ud.getTitle() + "72")::doClick);
		assertTrue(ud.isSelected());
		h.closeAll();
		h.disconnect(UV);
	}

	/** Logging->Client Logging sets UDALog's level, destination and file; Disable stops it. */
	@Test
	void clientLoggingTakesEffect() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		File log = new File(h.data, "client.log");
		try {
			h.run("ClientLog");
			Window d = h.dialog("Client Side Logging Configuration");
			h.click(d, "Enable");
			h.click(d, "File");
			List<JTextComponent> t = texts(d);
			h.type(t.get(0), log.getPath());
			UDA_Spinner level = h.find(d, UDA_Spinner.class, c -> true);
			// Three steps down leave the level at 7, which is checked below.
			for (int i = 0; i < 3; i++)
				later(level.valueDown::doClick);
			h.click(d, "OK");
			assertEquals(List.of(7, true, log.getPath()), List.of(UDALog.getLogLevel(), UDALog.getToFile(), UDALog.getLogFileName()));
			// Only messages at or below the set level are written: level 7 reaches the file and
			// level 8 does not.
			UDALog.println(7, "logged at seven");
			UDALog.println(8, "not logged");
			assertEquals(List.of("logged at seven"), Files.readAllLines(log.toPath()));
			h.run("ClientLog");
			d = h.dialog("Client Side Logging Configuration");
			h.click(d, "Disable");
			h.click(d, "OK");
			assertEquals(0, UDALog.getLogLevel());
		}
		finally {
			// UDALog state is global, so logging is stopped and the default file name restored
			// even if an assertion fails.
			UDALog.stopLog();
			UDALog.setLogFileName("udadmin.log");
		}
	}

	/** File->Exit asks first; No keeps the program running. */
	@Test
	void exitAsksForConfirmation() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.run("FileExit");
		Window w = h.dialog("Confirm Exiting");
		h.click(w, "No");
		assertFalse(w.isShowing());
		assertTrue(UDA_Utilities.getFrame().isShowing());
	}

	/** The help viewers (as their mains build them) show the welcome page, contents and index from the shipped help files, go to a topic sent to them, and the UD one searches. */
	@Test
	void helpViewersShowContentsIndexAndTopics() throws Exception
	{
		AdminHarness.get();
		// Built the way their mains build them; the UniVerse viewer then needs an explicit
		// loadData.
		UDA_HtmlHelp ud = onEdt(() -> new UDA_HtmlHelp(null, "UniAdmin Help", "udhelp/WebHelp/Administering_Servers.htm", -1));
		U2A_HtmlHelp uv = onEdt(() -> new U2A_HtmlHelp(null, "UniAdmin Help for UniVerse", "uvhelp/WebHelp/Registering_Servers.htm", true, -1));
		onEdt(() -> { uv.loadData(); return null; });
		later(ud::hideSplash);
		later(uv::hideSplash);
		// Each row holds the viewer, its start page, one contents entry, a topic to send and the
		// page that topic shows.
		for (Object[] v : new Object[][] { { ud, "Administering_Servers.htm", "Administering Accounts", "Configuring UniData", "Configuring_UniData.htm" },
				{ uv, "Registering_Servers.htm", "Administering UniVerse Accounts", "Spooler Administration", "Spooler.htm" } }) {
			U2A_HtmlHelp help = (U2A_HtmlHelp)v[0];
			assertTrue(help.html.getPage().toString().endsWith((String)v[1]), help.html.getPage().toString());
			assertTrue(onEdt(() -> Collections.list(help.treeTop.children()).toString()).contains((String)v[2]));
			assertTrue(onEdt(() -> help.lstIndex.getModel().getSize()) > 5);
			help.gotoTopic((String)v[3]);
			waitFor("topic " + v[3], () -> help.html.getPage().toString().endsWith((String)v[4]));
		}
		onEdt(() -> {
			ud.txtRealSearch.setText("accounts");
			ud.do_RealSearch();
			return null;
		});
		assertEquals("Administering Accounts", onEdt(() -> ud.lstSearch.getModel().getElementAt(0).toString()));
	}

	/** UniMonitoring's start: the reduced menu and three-button tool bar (buildMenu/loadToolBarItems false), and a tree of monitors only. */
	@Test
	void uniMonitoringShowsOnlyTheMonitors() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		UDA_RootPanel root = h.root();
		// Building a second menu bar and tool bar may replace the shared procedure table, so it is
		// saved first and set back in the finally block.
		List<String> built = onEdt(() -> {
			UDA_Procedures procedures = UDA_Utilities.getAllProcedures();
			try {
				UDA_MainMenuBar bar = new UDA_MainMenuBar(root);
				bar.buildMenu(false);
				UDA_ToolBar tools = new UDA_ToolBar(root);
				tools.loadToolBarItems(false);
				List<String> l = new ArrayList<String>();
				for (int i = 0; i < bar.getMenuCount(); i++)
					l.add(bar.getMenu(i).getText());
				// Menu 3 is Admin; items() flattens it with submenus in brackets.
				l.add(items(bar.getMenu(3)));
				for (Component c : tools.getComponents())
					if (c instanceof JButton)
						l.add(c.getName());
				return l;
			}
			finally {
				UDA_Utilities.setAllProcedures(procedures);
			}
		});
		assertEquals(List.of("File", "View", "Connect", "Admin", "Window", "Logging", "Help",
			"Performance Monitor[Performance Monitor, RFS Monitor], Replication Monitor",
			"ServerRegister", "ManagePerfMonitor", "ManageReplicationMonitoring"), built);

		h.disconnect(UD);
		h.disconnect(UV);
		// In reduced mode, reconnecting builds trees with only the monitor nodes; UV has no
		// Replication Monitor.
		root.setFullVersion(false);
		try {
			h.connect(UD);
			h.connect(UV);
			assertEquals(List.of("Performance Monitor", "Replication Monitor"), children(h, UD));
			assertEquals(List.of("Performance Monitor"), children(h, UV));
		}
		finally {
			h.disconnect(UD);
			h.disconnect(UV);
			root.setFullVersion(true);
		}
	}

	/**
	 * Recurses into submenus. Example: an item "Performance Monitor" that is a submenu of two
	 * items, followed by "Replication Monitor", gives "Performance Monitor[Performance Monitor,
	 * RFS Monitor], Replication Monitor".
	 */
	private static String items(JMenu m)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < m.getItemCount(); i++)
			b.append(i == 0 ? "" : ", ").append(m.getItem(i).getText()).append(m.getItem(i) instanceof JMenu ? "[" + items((JMenu)m.getItem(i)) + "]" : "");
		return b.toString();
	}

	static String ini(AdminHarness h) throws Exception
	{
		// Decoded as ISO-8859-1 so the text matches what the blank-line test writes.
		return new String(Files.readAllBytes(new File(h.ini, "UNIADMIN.INI").toPath()), "ISO-8859-1");
	}

	/** The showing text components of a container, in layout order. */
	static List<JTextComponent> texts(Container c)
	{
		return ConfigDataSourceJobs.all(c, JTextComponent.class);
	}

	static List<String> children(AdminHarness h, String server)
	{
		// The tree is read on the event thread; names come back in child order, as the user
		// objects' strings.
		return onEdt(() -> {
			List<String> names = new ArrayList<String>();
			DefaultMutableTreeNode n = h.node(server);
			for (int i = 0; i < n.getChildCount(); i++)
				names.add(((DefaultMutableTreeNode)n.getChildAt(i)).getUserObject().toString());
			return names;
		});
	}
}
