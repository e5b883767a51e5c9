package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.SessionJobsTest.texts;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;

/** Helpers of the device, disk space, spooler, lock, user and shared program tests. */
abstract class DevicesLocksTest
{
	static final String DATA = "standin/devices-locks";

	/** Loads this area's reply files, connects the server, selects it and marks the request log. */
	static AdminHarness begin(String server) throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.load(DATA);
		h.connect(server);
		h.mark();
		return h;
	}

	/** Closes every frame and dialog and takes this area's reply files out of the stand-in's folder. */
	@AfterEach
	void end() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.closeAll();
		Path from = Paths.get(AdminHarness.class.getResource("/" + DATA).toURI());
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>)files::iterator)
				if (!Files.isDirectory(p))
					Files.deleteIfExists(h.data.toPath().resolve(from.relativize(p).toString()));
		}
	}

	/** Waits for a request written since the mark that holds this text as logged (marks as \F \V \S). */
	static String sent(AdminHarness h, String logged)
	{
		return h.waitRequest(Pattern.quote(logged));
	}

	/** The message shown by an error, information or question dialog. */
	static String message(Window w) throws Exception
	{
		Object m = AdminHarness.get().find(w, JOptionPane.class, p -> true).getMessage();
		return m instanceof String ? (String)m : texts(w).get(0).getText();
	}

	/** Waits for a showing dialog with exactly this title, the newest if several (some screens ask under their own title). */
	static Window titled(String title)
	{
		return waitFor("dialog " + title, () -> {
			Window found = null;
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog)w).getTitle()))
					found = w;
			return found;
		});
	}

	/** The rows of a table as lists of the shown cell texts. */
	static List<List<String>> rows(AdminHarness h, JTable t)
	{
		List<List<String>> l = new ArrayList<List<String>>();
		for (int r = 0; r < h.rows(t); r++) {
			List<String> row = new ArrayList<String>();
			for (int c = 0; c < onEdt(t::getColumnCount); c++)
				row.add(h.cell(t, r, c));
			l.add(row);
		}
		return l;
	}

	/** An item of a frame's own menu bar by its text. */
	static JMenuItem menu(JInternalFrame f, String text)
	{
		return onEdt(() -> {
			for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) {
				JMenu m = f.getJMenuBar().getMenu(i);
				for (int j = 0; j < m.getItemCount(); j++)
					if (m.getItem(j) != null && text.equals(m.getItem(j).getText()))
						return m.getItem(j);
			}
			throw new AssertionError("no menu item " + text);
		});
	}

	static JTable table(AdminHarness h, java.awt.Container in)
	{
		return h.find(in, JTable.class, t -> true);
	}

	/** The items of every showing list in the container, in layout order. */
	static List<String> listItems(java.awt.Container in)
	{
		return onEdt(() -> {
			List<String> l = new ArrayList<String>();
			collect(in, l);
			return l;
		});
	}

	private static void collect(java.awt.Component c, List<String> l)
	{
		if (c instanceof JList && c.isShowing())
			for (int i = 0; i < ((JList<?>)c).getModel().getSize(); i++)
				l.add(String.valueOf(((JList<?>)c).getModel().getElementAt(i)));
		else if (c instanceof java.awt.Container)
			for (java.awt.Component child : ((java.awt.Container)c).getComponents())
				collect(child, l);
	}
}
