package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the tests of accounts, licences, backup, restore, import and the UV command window: each
 * test runs with the replies of standin/accounts-backup in the stand-in's data folder and puts
 * back what they replaced, closing its frames and dialogs.
 */
abstract class AccountsBackupJobs
{
	static final String F = "\\F";
	AdminHarness h;
	private AutoCloseable saved;

	@BeforeEach
	void loadReplies() throws Exception
	{
		h = AdminHarness.get();
		saved = h.load("standin/accounts-backup");
	}

	@AfterEach
	void restoreReplies() throws Exception
	{
		h.closeAll();
		saved.close();
	}

	JComboBox<?> combo(Container in, String selected)
	{
		return h.find(in, JComboBox.class, c -> selected.equals(c.getSelectedItem()));
	}

	JTextField field(Container in, String text)
	{
		return h.find(in, JTextField.class, f -> f.getText().equals(text));
	}

	/** Selects a list entry as a click on it does. */
	static void select(JList<?> list, Object value)
	{
		onEdt(() -> {
			list.setSelectedValue(value, true);
			return null;
		});
	}

	/** Selects a combo item as the user does (the combo's listeners run). */
	static void choose(JComboBox<?> combo, Object item)
	{
		later(() -> combo.setSelectedItem(item));
	}

	/** The log pattern of a UV admin call with this code and parameter text (marks escaped as in the log). */
	static String uv(int code, String param)
	{
		return "uvcs\t>\ti:52\ti:4\t\\*vmadmsub\t" + code + "\t" + Pattern.quote(param);
	}

	static List<Object> items(JList<?> list)
	{
		return onEdt(() -> {
			List<Object> l = new ArrayList<Object>();
			for (int i = 0; i < list.getModel().getSize(); i++)
				l.add(list.getModel().getElementAt(i));
			return l;
		});
	}

	/** The showing text fields of a container in layout order. */
	static List<JTextField> fields(Container in)
	{
		return onEdt(() -> {
			List<JTextField> l = new ArrayList<JTextField>();
			collect(in, JTextField.class, l);
			return l;
		});
	}

	/** The text of every label and text component in a window or frame, one per line. */
	static String text(Container in)
	{
		return onEdt(() -> {
			List<Component> l = new ArrayList<Component>();
			collect(in, Component.class, l);
			StringBuilder b = new StringBuilder();
			for (Component c : l)
				if (c instanceof JLabel || c instanceof JTextComponent)
					b.append(c instanceof JLabel ? ((JLabel)c).getText() : ((JTextComponent)c).getText()).append('\n');
			return b.toString();
		});
	}

	/** The message of a dialog (its text, waiting until it is laid out). */
	static String message(Window w)
	{
		return waitFor("message", () -> text(w).trim().isEmpty() ? null : text(w));
	}

	private static <T> void collect(Component c, Class<T> type, List<T> into)
	{
		if (type.isInstance(c) && c.isShowing())
			into.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				collect(child, type, into);
	}
}
