package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * What the data encryption and SSL job tests share: the lifecycle of ConfigDataSourceJobs (frames and dialogs
 * closed, UD and UV disconnected after each test), with the reply files of standin/encrypt-ssl
 * loaded before each test and put back after it.
 */
abstract class EncryptSslJobs extends ConfigDataSourceJobs
{
	@BeforeEach
	@AfterEach
	void loadReplies() throws Exception
	{
		h = AdminHarness.get();
		h.load("standin/encrypt-ssl");
	}

	/** Selects the tab with this title and returns its component. */
	Component tab(Container in, String title)
	{
		JTabbedPane tabs = h.find(in, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
		return onEdt(() -> {
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return tabs.getSelectedComponent();
		});
	}

	/** Selects a list entry, a combo item or a tree node by its text, as a click does. */
	static void choose(Component c, String text)
	{
		onEdt(() -> {
			if (c instanceof JList)
				((JList<?>)c).setSelectedValue(text, true);
			else if (c instanceof JComboBox)
				((JComboBox<?>)c).setSelectedItem(text);
			else {
				JTree tree = (JTree)c;
				for (java.util.Enumeration<?> e = ((DefaultMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration(); e.hasMoreElements();) {
					DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
					if (String.valueOf(n.getUserObject()).equals(text))
						tree.setSelectionPath(new TreePath(n.getPath()));
				}
			}
			return null;
		});
	}

	/** The showing text fields of a container that are not password fields, in layout order. */
	static List<JTextField> texts(Container c)
	{
		List<JTextField> l = all(c, JTextField.class);
		l.removeIf(f -> f instanceof JPasswordField);
		return l;
	}

	/** Clicks the item of a (tool's own) menu bar by its text, whether or not its menu is open. */
	static void menu(JMenuBar bar, String text)
	{
		AbstractButton item = onEdt(() -> {
			for (int i = 0; i < bar.getMenuCount(); i++)
				for (Component c : bar.getMenu(i).getMenuComponents())
					if (c instanceof AbstractButton && !(c instanceof JMenu) && text.equals(((AbstractButton)c).getText()))
						return (AbstractButton)c;
			throw new AssertionError("no menu item " + text);
		});
		later(item::doClick);
	}
}
