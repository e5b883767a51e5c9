package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * What the configuration, data source, dead lock, logging and encryption job tests share: each
 * starts with the reply files of standin/config-datasources and ends with every frame and dialog
 * closed, UD and UV disconnected and those files put back.
 */
abstract class ConfigDataSourceJobs
{
	static final String DATA = "standin/config-datasources";
	AdminHarness h;

	@BeforeEach
	void load() throws Exception
	{
		h = AdminHarness.get();
		h.load(DATA);
	}

	@AfterEach
	void clean() throws Exception
	{
		h.closeAll();
		h.disconnect(UD);
		h.disconnect(UV);
		h.load(DATA);
	}

	/** The showing components of that type in a container, in layout order. */
	static <T extends Component> List<T> all(Container c, Class<T> type)
	{
		return onEdt(() -> {
			List<T> l = new ArrayList<T>();
			collect(c, type, l);
			return l;
		});
	}

	private static <T extends Component> void collect(Component c, Class<T> type, List<T> l)
	{
		if (type.isInstance(c) && c.isShowing())
			l.add(type.cast(c));
		else if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				collect(child, type, l);
	}

	/** Whether a dialog whose title contains titlePart is showing. */
	static boolean showing(String titlePart)
	{
		return onEdt(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof Dialog && w.isShowing() && ((Dialog)w).getTitle().contains(titlePart)));
	}

	/** Waits for a showing message or question dialog (one holding an option pane) whose title contains titlePart. */
	static Window pane(String titlePart)
	{
		return waitFor("message " + titlePart, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog)w).getTitle().contains(titlePart) && !all(w, JOptionPane.class).isEmpty())
					return w;
			return null;
		});
	}

	/** The message of an error, information or question dialog. */
	static String message(AdminHarness h, Window dialog)
	{
		JOptionPane p = h.find(dialog, JOptionPane.class, x -> true);
		return onEdt(() -> p.getMessage() instanceof JScrollPane
			? ((JTextComponent)((JScrollPane)p.getMessage()).getViewport().getView()).getText() : String.valueOf(p.getMessage()));
	}

	/** Each table row as "column 0=column 1". */
	static List<String> rows(AdminHarness h, JTable t)
	{
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < h.rows(t); i++)
			l.add(h.cell(t, i, 0) + "=" + h.cell(t, i, 1));
		return l;
	}

	/** The entries a list shows. */
	static List<String> listed(JList<?> list)
	{
		return onEdt(() -> {
			List<String> l = new ArrayList<String>();
			for (int i = 0; i < list.getModel().getSize(); i++)
				l.add(String.valueOf(list.getModel().getElementAt(i)));
			return l;
		});
	}
}
