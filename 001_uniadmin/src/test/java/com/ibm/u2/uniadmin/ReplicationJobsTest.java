package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Replication (issue 19), UD: Admin->Replication on UD 7.2 opens UDA_Replication. */
class ReplicationJobsTest
{
	final AdminHarness h;

	ReplicationJobsTest() throws Exception
	{
		h = AdminHarness.get();
		h.load("standin/replication");
	}

	@AfterEach
	void close()
	{
		closeFrames(h);
	}

	/** The two group tables show the local publishing and subscribing groups of 355; Close closes the screen. */
	@Test
	void udReplicationListsTheGroups() throws Exception
	{
		JInternalFrame f = openUd();
		List<JTable> t = all(f, JTable.class);
		assertEquals(1, h.rows(t.get(0)));
		assertEquals("G1 /usr/ud72/DEMO", row(t.get(0), 0));
		assertEquals("G2 /usr/ud72/PROD", row(t.get(1), 0));
		h.waitRequest("udadmin72\t>\ti:31\t $");
		h.waitRequest("udadmin72\t>\ti:355\t$");
		h.click(f, "Close");
		waitFor("closed", () -> !f.isShowing());
	}

	/** Detail... of a subscribed group: Update sends the group (356) and the local distribution to its publisher (358). */
	@Test
	void udSubscribedGroupDetailUpdate() throws Exception
	{
		JInternalFrame f = openUd();
		h.selectRow(all(f, JTable.class).get(1), 0);
		h.click(all(f, UDA_Replication.GroupPanel.class).get(1), "Detail...");
		Window d = h.dialog("Subscribed Group Details");
		assertEquals("INVOICES true true false", row(all(d, JTable.class).get(0), 0));
		h.click(d, "Update");
		h.waitRequest("i:356\tGROUP=G2\\\\nLEVEL=FILE\\\\nACCOUNT=/usr/ud72/PROD\\\\n.*FILE=INVOICES\\\\n");
		h.waitRequest("i:358\t127.0.0.2\\\\n7.2\\\\n\\\\FG2\\\\nDISTRIBUTION=R:SYS1\\\\n$");
	}

	/** Detail... of a publishing group shows it; Update sends the whole group back (356). */
	@Test
	void udPublishingGroupDetailUpdate() throws Exception
	{
		JInternalFrame f = openUd();
		h.selectRow(all(f, JTable.class).get(0), 0);
		h.click(f, "Detail...");
		Window d = h.dialog("Publishing Group Details");
		List<JTable> t = all(d, JTable.class);
		assertEquals("CUSTOMERS true true false", row(t.get(0), 0));
		assertEquals("SYS2 R true No", row(t.get(t.size() - 1), 1));
		h.click(d, "Update");
		h.waitRequest("i:356\tGROUP=G1\\\\nLEVEL=FILE\\\\nACCOUNT=/usr/ud72/DEMO\\\\n.*FILE=CUSTOMERS\\\\nFILE=DICT ORDERS\\\\n"
			+ ".*DISTRIBUTION=P:SYS1\\\\nDISTRIBUTION=RB:SYS2\\\\n.*N_LOGINFO=4096\\\\nREP_BUFSZ=524288");
		h.waitRequest("i:355\t$");
	}

	/** Delete of a publishing group tells each remote system of its distribution (359), then deletes it (357). */
	@Test
	void udPublishingGroupDelete() throws Exception
	{
		JInternalFrame f = openUd();
		h.selectRow(all(f, JTable.class).get(0), 0);
		h.click(f, "Delete");
		answer("Yes");
		h.waitRequest("i:359\t127.0.0.2\\\\n7.2\\\\n\\\\FG1\\\\nSYS1$");
		h.waitRequest("i:357\tG1$");
	}

	/** System Definition lists the systems of 352; Delete removes one (354). */
	@Test
	void udSystemDefinition() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "System Definition");
		Window d = h.dialog("Replication System Definition");
		JTable t = h.find(d, JTable.class, x -> true);
		assertEquals("SYS1 host1 false 7.2 true 30 false 10 STOP", row(t, 0));
		assertEquals("SYS2 host2 true 7.2 false 60 true 20 ", row(t, 1));
		h.selectRow(t, 1);
		h.click(d, "Delete");
		answer("Yes");
		h.waitRequest("i:354\tSYS2$");
		h.click(d, "Close");
	}

	/** Replication Tool: Execute runs the chosen function on the targets (360) and shows the reply. */
	@Test
	void udReplicationTool() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "Replication Tool");
		Window d = h.dialog("Replication Admin Tool");
		h.click(d, "Sync");
		h.click(d, "wait");
		h.click(d, "Execute");
		h.waitRequest("i:360\tsync -wait ALL$");
		h.find(d, JTextComponent.class, x -> x.getText().equals("G1 synchronized\nG2 synchronized"));
		h.click(d, "Cancel");
	}

	/** Diagnosis Utility: 351, then the counts of 361 and one tab's report per request on that conversation. */
	@Test
	void udDiagnosisUtility() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "Diagnosis Utility");
		JInternalFrame d = h.frame("Replication Diagnosis Utility");
		assertEquals("2", text(d, 0));
		assertEquals("2048", text(d, 6));
		h.waitRequest("i:351\t$");
		h.waitRequest("i:361\t$");
		onEdt(() -> { h.find(d, javax.swing.JTabbedPane.class, x -> true).setSelectedIndex(1); return null; });
		h.waitRequest("i:-3\t1\\\\n1\\\\n0\\\\n$");
		h.find(d, JTextComponent.class, x -> x.getText().equals("Replication is configured"));
	}

	/** Recovery Logs: the logs of 365 by time stamp and group. */
	@Test
	void udRecoveryLogs() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "Recovery Logs");
		Window d = h.dialog("Replication Recovery Logs");
		h.waitRequest("i:365\t $");
		List<JComboBox> c = all(d, JComboBox.class);
		onEdt(() -> { c.get(0).setSelectedIndex(0); c.get(1).setSelectedIndex(1); return null; });
		JTable t = h.find(d, JTable.class, x -> true);
		assertEquals(2, h.rows(t));
		assertEquals("W CUSTOMERS false 1001 0", row(t, 0));
		assertEquals("/usr/ud72/DEMO", text(d, 0));
		h.click(d, "Close");
	}

	/** System Definition, Add...: OK checks the host (362), adds the system (353) and reconfigures (360). */
	@Test
	void udSystemAdd() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "System Definition");
		Window r = h.dialog("Replication System Definition");
		h.click(r, "Add...");
		Window d = h.dialog("Rep System Details");
		List<javax.swing.JTextField> t = all(d, javax.swing.JTextField.class);
		h.type(t.get(0), "SYS3");
		h.type(t.get(1), "host3");
		h.click(d, "OK");
		h.waitRequest("i:362\thost3$");
		h.waitRequest("i:353\tSYSTEM=SYS3\\\\nHOSTNAME=host3\\\\nVERSION=");
		h.waitRequest("i:360\treconfig$");
		h.click(r, "Close");
	}

	/** Monitor Replications (UD 7.1+): the replications of 370; Start polls 371 and shows the status, counters and groups. */
	@Test
	void udMonitorReplications() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "Monitor Replications");
		JInternalFrame m = h.frame("Replication Monitoring");
		h.waitRequest("i:370\t$");
		h.find(m, javax.swing.JLabel.class, l -> "Local system name: SYS1".equals(l.getText()));
		assertEquals("SYS2 - Publishing", onEdt(() -> String.valueOf(h.find(m, JComboBox.class, x -> true).getSelectedItem())));
		h.click(m, "Start");
		h.waitRequest("i:371\tSYS2\\\\nP\\\\n$");
		h.find(m, javax.swing.JTextField.class, x -> "120".equals(x.getText()));
		h.find(h.root(), javax.swing.JLabel.class, l -> "Publisher and subscriber are connected for all groups".equals(l.getText()));
		JTable t = h.find(m, JTable.class, x -> x.getRowCount() > 0);
		assertEquals("G1", h.cell(t, 0, 0));
		assertEquals("Normal", h.cell(t, 0, 3));
		assertEquals("2048", h.cell(t, 0, 7));
		h.click(m, "Stop");
		waitFor("stopped", () -> h.button(m, "Start").isEnabled());
	}

	/** Answers the question dialog that is showing. */
	void answer(String button)
	{
		h.click(waitFor("a question", () -> showing(UDA_AskDialog.class)), button);
	}

	static <T extends Window> T showing(Class<T> type)
	{
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	JInternalFrame openUd() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ManageReplication");
		return h.frame("UniData Replication Admin");
	}

	/** The cells of a table row, joined by spaces. */
	String row(JTable t, int r)
	{
		return onEdt(() -> {
			StringBuilder b = new StringBuilder();
			for (int c = 0; c < t.getColumnCount(); c++)
				b.append(c > 0 ? " " : "").append(t.getValueAt(r, c));
			return b.toString();
		});
	}

	/** The text of the i-th text field of the container. */
	static String text(Container in, int i)
	{
		return onEdt(() -> all(in, javax.swing.JTextField.class).get(i).getText());
	}

	/** All components of that type in the container, in layout order. */
	static <T extends Component> List<T> all(Component c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/** Closes the internal frames as their close box does (so their panels stop), then the dialogs. */
	static void closeFrames(AdminHarness h)
	{
		onEdt(() -> {
			for (Window w : Window.getWindows())
				for (JInternalFrame f : all(w, JInternalFrame.class))
					f.doDefaultCloseAction();
			return null;
		});
		h.closeAll();
	}
}
