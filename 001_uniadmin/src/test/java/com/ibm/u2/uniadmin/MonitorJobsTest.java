package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.ConfigDataSourceJobs.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The UV performance monitor, the UD monitors (6.0+ and 5.x) and the RFS monitor. */
class MonitorJobsTest extends NetworkMonitorJobs
{
	/** A tool bar button of a monitor, found by its tool tip. */
	JButton icon(Container in, String tip)
	{
		return h.find(in, JButton.class, b -> tip.equals(b.getToolTipText()));
	}

	JTextArea text(Container in)
	{
		return h.find(in, JTextArea.class, t -> true);
	}

	/** UV: the chart maximum from 242; an added counter starts sampling (241) and shows its value; after a failed sample Start samples again; Configuration... saves the settings (243). */
	@Test
	void uvPerformanceMonitor() throws Exception
	{
		h.connect(UV);
		JInternalFrame f = open(UV, "ManagePerfMonitor", "UniVerse Performance Monitor");
		assertEquals(200, (int)onEdt(h.find(f, UDA_UdtMonLines.class, x -> true)::getVerticalMaximum));
		later(icon(f, "Add counter")::doClick);
		Window d = h.dialog("Add counter to chart");
		JList<?> items = h.find(d, JList.class, x -> true);
		onEdt(() -> { items.setSelectedIndex(1); return null; });
		h.click(d, "Add");
		h.click(d, "Cancel");
		JTable t = table(f);
		waitFor("sampled", () -> "48.0".equals(h.cell(t, 0, 4)));
		assertEquals("Process Count", h.cell(t, 0, 2));
		String sample = new String(Files.readAllBytes(new File(h.data, "uv/241.txt").toPath()), StandardCharsets.ISO_8859_1);
		reply("uv/241.txt", "1\n");
		waitFor("a failed sample ends sampling", () -> icon(f, "Start performance monitor").isEnabled());
		reply("uv/241.txt", sample);
		h.mark();
		later(icon(f, "Start performance monitor")::doClick);
		sent("*vmadmsub\t241\t");
		later(icon(f, "Stop performance monitor")::doClick);
		waitFor("stopped", () -> icon(f, "Start performance monitor").isEnabled());
		later(icon(f, "Config performance data")::doClick);
		Window c = h.dialog("UniVerse Performance Monitor");
		assertEquals(List.of("Vertical_Maximum=200", "File_READs/sec=10", "Process_Count=1"), rows(h, table(c)));
		h.type(h.find(c, JTextField.class, x -> "200".equals(x.getText())), "150");
		h.click(c, "Set");
		h.click(c, "Save");
		sent("*vmadmsub\t243\tVertical_Maximum\\V150\\FFile_READs/sec\\V10\\FProcess_Count\\V1\t");
		h.click(c, "Cancel");
	}

	/** UD 7.2: text display Run (210), Pause and Resume (-3 with the new options), Cancel (-4); Select... adds a user (131, -p); Category saves a user category (213). */
	@Test
	void udMonitor() throws Exception
	{
		h.connect(UD);
		JInternalFrame f = open(UD, "ManagePerfMonitor", "UniData Performance Monitor");
		JComboBox<?> mode = h.find(f, JComboBox.class, c -> "Graphic Display".equals(c.getSelectedItem()));
		onEdt(() -> { mode.setSelectedIndex(0); return null; });
		h.click(f, "Select...");
		Window users = h.dialog("Current UniData Users");
		h.selectRow(table(users), 0);
		h.click(users, "Add");
		h.click(users, "Done");
		h.click(f, "Run");
		h.waitRequest("udadmin72\t>\ti:210\t.*udtmon_remote -c 99999 -t 3 -p 4321$");
		waitFor("a frame shown", () -> text(f).getText().equals("UniData User Statistics\nUsers       5   4.5   2   7\n"));
		h.click(f, "Pause");
		sent("udadmin72\t>\ti:-3\t-1 1");
		h.click(f, "Resume");
		sent("udadmin72\t>\ti:-3\t99999 3");
		h.click(f, "Cancel");
		sent("udadmin72\t>\ti:-4");
		waitFor("stopped", () -> h.button(f, "Run").isEnabled());
		assertTrue(h.button(f, "Select...").isEnabled());

		h.click(f, "Category");
		Window d = h.dialog("UdtMon Category Editor");
		List<JList> lists = all(d, JList.class);
		assertEquals(List.of(" Record Read    ", " Record Write   "), listed(lists.get(1)));
		onEdt(() -> { lists.get(0).setSelectedIndex(1); return null; });
		h.click(d, "Add >>");
		h.click(d, "OK");
		sent("udadmin72\t>\ti:213\tMyCat = 8 9 7\\n");
	}

	/** UD 7.2 graphic display: a counter added through Category starts with -g (210); its line shows the frame's values; Options OK pauses and resumes (-3) without holding the event thread; Stop ends it (-4); Modify keeps a scale of 0.0001. */
	@Test
	void udMonitorGraph() throws Exception
	{
		h.connect(UD);
		JInternalFrame f = open(UD, "ManagePerfMonitor", "UniData Performance Monitor");
		h.click(f, "Category");
		Window d = h.dialog("Add counter to chart");
		JList<?> items = h.find(d, JList.class, x -> true);
		JComboBox<?> scale = h.find(d, JComboBox.class, c -> "default".equals(c.getItemAt(0)));
		onEdt(() -> { items.setSelectedIndex(0); scale.setSelectedItem("0.0001"); return null; });
		h.click(d, "Add");
		onEdt(() -> { scale.setSelectedItem("10.0"); return null; });
		h.click(d, "Cancel");
		later(icon(f, "Start performance monitor")::doClick);
		h.waitRequest("udadmin72\t>\ti:210\t.*udtmon_remote -c 99999 -t 3 -g$");
		JTable t = table(f);
		waitFor("sampled", () -> "5.0".equals(h.cell(t, 0, 4)));
		assertEquals(List.of(" Unidata ", "4.5", "2.0", "7.0"), List.of(h.cell(t, 0, 2), h.cell(t, 0, 5), h.cell(t, 0, 6), h.cell(t, 0, 7)));
		later(icon(f, "Options")::doClick);
		Window o = h.dialog("Performance Monitor Options");
		long clicked = System.currentTimeMillis();
		h.click(o, "OK");
		assertTrue(System.currentTimeMillis() - clicked < 2000, "the event thread waited a sampling interval");
		sent("udadmin72\t>\ti:-3\t-1 1");
		sent("udadmin72\t>\ti:-3\t99999 3 -g");
		later(icon(f, "Stop performance monitor")::doClick);
		sent("udadmin72\t>\ti:-4");
		h.selectRow(t, 0);
		later(icon(f, "Modify selected counter")::doClick);
		h.click(h.dialog("Add counter to chart"), "Modify");
		assertEquals("1.0E-4", h.cell(t, 0, 1));
	}

	/** UD 5.2: UDA_UdtMon52 runs the text monitor (210 on udadmin), Pause (-3) and Resume, Cancel ends it (-4) with Select... enabled again. */
	@Test
	void udMonitor52() throws Exception
	{
		h.connect(UD52);
		JInternalFrame f = open(UD52, "ManagePerfMonitor", "UniData Performance Monitor");
		h.click(f, "Run");
		h.waitRequest("udadmin\t>\ti:210\t.*udtmon_remote -c 99999 -t 3$");
		waitFor("a frame shown", () -> text(f).getText().startsWith("UniData User Statistics\n"));
		h.click(f, "Pause");
		sent("udadmin\t>\ti:-3\t-1 1");
		h.click(f, "Resume");
		h.click(f, "Cancel");
		sent("udadmin\t>\ti:-4");
		waitFor("stopped", () -> h.button(f, "Run").isEnabled());
		assertTrue(h.button(f, "Select...").isEnabled());
	}

	/** RFS monitor: BIG information runs sysmon with -b (211) and shows its frame; Cancel ends it (-4); a frame marker split across two pieces still ends its frame. */
	@Test
	void rfsMonitor() throws Exception
	{
		h.connect(UD);
		JInternalFrame f = open(UD, "Sysmon", "RFS Monitor");
		h.click(f, "BIG information");
		h.click(f, "   Run   ");
		h.waitRequest("udadmin72\t>\ti:211\t.*sysmon -o udt_remote_admin -b -t 3$");
		waitFor("a frame shown", () -> text(f).getText().equals("BIG Information\nBIG size       4096\n"));
		h.click(f, "Cancel");
		sent("udadmin72\t>\ti:-4");
		waitFor("stopped", () -> h.button(f, "   Run   ").isEnabled());
		reply("ud/211.txt", "-2\tA\\nend of f\n-2\trame\\nB\\nend of frame\\n\n");
		h.click(f, "   Run   ");
		waitFor("finished", () -> text(f).getText().endsWith("B\n") && h.button(f, "   Run   ").isEnabled());
		assertEquals("B\n", text(f).getText());
	}

	/** A UD server that is not running gets an error and no monitor; a UV host without performance data is reported when sampling starts. */
	@Test
	void refusals() throws Exception
	{
		try {
			h.reply("ud/12.txt", "0\ti:1002\ti:1\n");
			h.connect(UD61);
		}
		finally {
			h.reply("ud/12.txt", "0\ti:1003\ti:1\n");
		}
		h.run("ManagePerfMonitor");
		Window error = pane("UniData Performance Monitor - " + UD61);
		assertEquals("UniData is not running.", message(h, error));
		h.click(error, "OK");

		reply("uv/241.txt", "1\n");
		h.connect(UV);
		h.run("ManagePerfMonitor");
		JInternalFrame f = h.frame("UniVerse Performance Monitor - " + UV);
		later(icon(f, "Add counter")::doClick);
		Window d = h.dialog("Add counter to chart");
		JList<?> items = h.find(d, JList.class, x -> true);
		onEdt(() -> { items.setSelectedIndex(0); return null; });
		h.click(d, "Add");
		h.click(d, "Cancel");
		error = pane("UniVerse Performance Monitor");
		assertEquals("Failed to get performance data from host.", message(h, error));
		h.click(error, "OK");
		assertTrue(icon(f, "Start performance monitor").isEnabled());
	}
}
