package com.ibm.u2.uniadmin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import standin.StandInServer;

/**
 * The running admin tool shared by all tests of one JVM: the stand-in server in-process on a free
 * port with a temp data folder (seeded from standin/base), an UNIADMIN.INI registering the servers
 * below on localhost at that port with a stored login, and UniAdmin started by its main.
 */
public final class AdminHarness
{
	/** Registered servers: host names that differ only in letter case, all reaching this machine. */
	public static final String UD = "localhost", UV = "LOCALHOST", UD52 = "Localhost", UD61 = "LocalHost";
	/** The stored login of every registered server (accepted by base/logins.txt). */
	public static final String USER = "admin", PASSWORD = "secret";
	static final long TIMEOUT = 10000;

	private static AdminHarness instance;

	public final StandInServer server;
	/** The stand-in's data folder and the ini folder given to UniAdmin.main. */
	public final File data, ini;
	private int mark;

	/** The one running program of this JVM, started by the first caller. */
	public static synchronized AdminHarness get() throws Exception
	{
		if (instance == null)
			instance = new AdminHarness();
		return instance;
	}

	private AdminHarness() throws Exception
	{
		data = Files.createTempDirectory("standin").toFile();
		ini = Files.createTempDirectory("uniadmin").toFile();
		load("standin/base");
		server = new StandInServer(0, data, new java.util.HashMap<String, String>());
		server.start();
		String port = String.valueOf(server.getPort());
		StringBuilder b = new StringBuilder();
		for (String[] s : new String[][] { { UD, "72", "" }, { UV, "72", "uv" }, { UD52, "52", "" }, { UD61, "61", "" } })
			b.append(new UDA_ServerDesc(null, s[0], s[2].isEmpty() ? "UniData on " + s[0] : "UniVerse on " + s[0], s[1], "Unix", 1,
				USER, PASSWORD, false, false, true, !s[2].isEmpty(), port).toString2()).append('\n');
		Files.write(new File(ini, "UNIADMIN.INI").toPath(), b.toString().getBytes(StandardCharsets.ISO_8859_1));
		Class.forName("UniAdmin").getMethod("main", String[].class).invoke(null, (Object)new String[] { ini.getPath() + File.separator });
		waitFor("the server tree", () -> node(UD61) != null && root() != null && root().isShowing());
	}

	/** The UniAdmin root panel (menu bar, tool bar, tree and desktop). */
	public UDA_RootPanel root()
	{
		Frame f = UDA_Utilities.getFrame();
		return f == null ? null : (UDA_RootPanel)first(f, UDA_RootPanel.class, c -> true);
	}

	/** The tree node of a registered server (exact name), or null. */
	public DefaultMutableTreeNode node(String name)
	{
		return onEdt(() -> {
			UDA_AllSystem all = UDA_Utilities.getAllSystem();
			for (int i = 0; all != null && i < all.top.getChildCount(); i++) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode)all.top.getChildAt(i);
				if (n.getUserObject() instanceof UDA_Database && ((UDA_Database)n.getUserObject()).getServerDesc().serverName.equals(name))
					return n;
			}
			return null;
		});
	}

	/** The UDA_Database of a registered server. */
	public UDA_Database database(String name)
	{
		return (UDA_Database)node(name).getUserObject();
	}

	/** Selects the server's tree node, as a click on it does. */
	public void select(String name)
	{
		DefaultMutableTreeNode n = node(name);
		onEdt(() -> {
			UDA_Utilities.getAllSystem().setSelectionPath(n);
			UDA_Utilities.getAllProcedures().setCurrentTreeNode(n);
			return null;
		});
	}

	/** Selects the server and runs Connect unless it is connected; waits for the feature nodes. */
	public void connect(String name)
	{
		select(name);
		if (database(name).isConnected())
			return;
		run("ServerConnect");
		waitFor(name + " connected", () -> database(name).isConnected() && node(name).getChildCount() > 0);
	}

	/** Selects the server and runs Disconnect if it is connected; waits until the nodes are gone. */
	public void disconnect(String name)
	{
		select(name);
		if (!database(name).isConnected())
			return;
		run("ServerDisconnect");
		waitFor(name + " disconnected", () -> !database(name).isConnected() && node(name).getChildCount() == 0);
	}

	/** Runs proc&lt;command&gt; through UDA_ActionListener on the event thread, as a menu item does; returns once it ended or waits in a modal dialog. */
	public void run(String command)
	{
		later(() -> {
			try {
				new UDA_ActionListener(UDA_Utilities.getAllProcedures(), "proc" + command, null).actionPerformed(null);
			}
			catch (NoSuchMethodException e) {
				throw new IllegalArgumentException(command, e);
			}
		});
	}

	/** A menu item of the main menu bar by menu text and item text (submenus searched at any depth). */
	public JMenuItem menuItem(String menu, String item)
	{
		return onEdt(() -> {
			JMenuBar bar = (JMenuBar)root().getMainMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenuItem found = bar.getMenu(i).getText().equals(menu) ? item(bar.getMenu(i), item) : null;
				if (found != null)
					return found;
			}
			throw new AssertionError("no menu item " + menu + "/" + item);
		});
	}

	private static JMenuItem item(JMenu m, String text)
	{
		for (int j = 0; j < m.getItemCount(); j++) {
			JMenuItem it = m.getItem(j);
			JMenuItem found = it instanceof JMenu ? item((JMenu)it, text) : null;
			if (it != null && text.equals(it.getText()))
				return it;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Waits for a showing internal frame whose title contains titlePart. */
	public JInternalFrame frame(String titlePart)
	{
		return waitFor("frame " + titlePart, () -> {
			for (Window w : Window.getWindows()) {
				Component c = first(w, JInternalFrame.class, f -> f.isShowing() && String.valueOf(((JInternalFrame)f).getTitle()).contains(titlePart));
				if (c != null)
					return (JInternalFrame)c;
			}
			return null;
		});
	}

	/** Waits for a showing dialog (or other window) whose title contains titlePart. */
	public Window dialog(String titlePart)
	{
		return waitFor("dialog " + titlePart, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && String.valueOf(title(w)).contains(titlePart))
					return w;
			return null;
		});
	}

	private static String title(Window w)
	{
		return w instanceof Dialog ? ((Dialog)w).getTitle() : w instanceof Frame ? ((Frame)w).getTitle() : null;
	}

	/** Waits for the first component of that type in the container that the predicate accepts. */
	public <T extends Component> T find(Container in, Class<T> type, Predicate<T> p)
	{
		return waitFor(type.getSimpleName() + " in " + in.getName(), () -> type.cast(first(in, type, c -> c.isShowing() && p.test(type.cast(c)))));
	}

	private static Component first(Component c, Class<?> type, Predicate<Component> p)
	{
		if (type.isInstance(c) && p.test(c))
			return c;
		Component[] children = c instanceof JMenu ? ((JMenu)c).getMenuComponents() : c instanceof Container ? ((Container)c).getComponents() : new Component[0];
		for (Component child : children) {
			Component found = first(child, type, p);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Waits for a showing button with exactly this text. */
	public AbstractButton button(Container in, String text)
	{
		return find(in, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Clicks the button on the event thread; returns once it ended or waits in a modal dialog. */
	public void click(Container in, String text)
	{
		AbstractButton b = button(in, text);
		later(b::doClick);
	}

	/** Replaces the text of a text field or area. */
	public void type(JTextComponent field, String text)
	{
		onEdt(() -> {
			field.setText(text);
			return null;
		});
	}

	/** The text shown in a table cell (view indexes). */
	public String cell(JTable table, int row, int column)
	{
		return onEdt(() -> String.valueOf(table.getValueAt(row, column)));
	}

	public int rows(JTable table)
	{
		return onEdt(table::getRowCount);
	}

	public void selectRow(JTable table, int row)
	{
		onEdt(() -> {
			table.setRowSelectionInterval(row, row);
			return null;
		});
	}

	/** Writes a file of the stand-in's data folder, e.g. reply("ud/40.txt", "0\tx"). */
	public void reply(String path, String text) throws Exception
	{
		Path p = new File(data, path).toPath();
		Files.createDirectories(p.getParent());
		Files.write(p, text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * Copies a test resource folder (e.g. "standin/users") over the stand-in's data folder; closing
	 * the result puts back the files it replaced and deletes the ones it added.
	 */
	public AutoCloseable load(String resourceFolder) throws Exception
	{
		Path from = Paths.get(AdminHarness.class.getResource("/" + resourceFolder).toURI());
		Map<Path, byte[]> before = new HashMap<Path, byte[]>();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>)files::iterator) {
				Path to = data.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else {
					before.put(to, Files.exists(to) ? Files.readAllBytes(to) : null);
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return () -> {
			for (Map.Entry<Path, byte[]> e : before.entrySet())
				if (e.getValue() == null)
					Files.deleteIfExists(e.getKey());
				else
					Files.write(e.getKey(), e.getValue());
		};
	}

	/** All lines of the stand-in's requests.log. */
	public List<String> requests() throws Exception
	{
		File log = new File(data, "requests.log");
		return log.isFile() ? Files.readAllLines(log.toPath(), StandardCharsets.ISO_8859_1) : new ArrayList<String>();
	}

	/** Remembers the end of requests.log for requestsSince and waitRequest. */
	public void mark() throws Exception
	{
		mark = requests().size();
	}

	/** The lines of requests.log written after the last mark. */
	public List<String> requestsSince() throws Exception
	{
		List<String> all = requests();
		return new ArrayList<String>(all.subList(Math.min(mark, all.size()), all.size()));
	}

	/** Waits for a line written after the last mark that contains a match of the regex. */
	public String waitRequest(String regex)
	{
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
		return waitFor("request " + regex, () -> requestsSince().stream().filter(l -> p.matcher(l).find()).findFirst().orElse(null));
	}

	/** Disposes every showing dialog and every internal frame. */
	public void closeAll()
	{
		onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					w.dispose();
			List<JInternalFrame> frames = new ArrayList<JInternalFrame>();
			for (Window w : Window.getWindows())
				collect(w, frames);
			for (JInternalFrame f : frames)
				f.dispose();
			return null;
		});
	}

	private static void collect(Component c, List<JInternalFrame> frames)
	{
		if (c instanceof JInternalFrame)
			frames.add((JInternalFrame)c);
		else if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				collect(child, frames);
	}

	/** Runs the callable on the event thread and returns its result. */
	public static <T> T onEdt(Callable<T> c)
	{
		if (SwingUtilities.isEventDispatchThread()) {
			try {
				return c.call();
			}
			catch (RuntimeException | Error e) {
				throw e;
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		List<Object> result = new ArrayList<Object>();
		try {
			SwingUtilities.invokeAndWait(() -> result.add(onEdt(c)));
		}
		catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof Error)
				throw (Error)e.getCause();
			throw e.getCause() instanceof RuntimeException ? (RuntimeException)e.getCause() : new RuntimeException(e.getCause());
		}
		catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T)result.get(0);
		return t;
	}

	/** Queues the task on the event thread, then waits until it ended or a modal dialog it opened pumps events. */
	public static void later(Runnable r)
	{
		SwingUtilities.invokeLater(r);
		onEdt(() -> null);
	}

	/** Polls the callable on the event thread until it gives true or non-null; fails after about 10 s. */
	public static <T> T waitFor(String what, Callable<T> c)
	{
		long end = System.currentTimeMillis() + TIMEOUT;
		while (true) {
			T t = onEdt(c);
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + "; showing windows: " + showing());
			try {
				Thread.sleep(50);
			}
			catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static String showing()
	{
		StringBuilder b = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				b.append('[').append(title(w)).append(']');
		return b.toString();
	}
}
