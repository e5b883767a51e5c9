/*
 * Exercises the UniVerse spooler frame. Each test opens it with open(), then clicks buttons,
 * Printer and Spooler menu items and dialogs, and checks the vmadmsub request each action sends,
 * with payload fields split by \F. The replies come from canned request files: errorsAndChecks
 * makes 51 and 65 fail with error codes, then reloads DATA between its parts.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.SessionJobsTest.texts;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** The UV spooler (51-70): jobs, the Printer menu and the Spooler menu. */
class SpoolerJobsTest extends DevicesLocksTest
{
	/**
	 * Opening sends 21, then 51 for LASER, the printer shown first, so both are awaited before the
	 * frame is used.
	 */
	private static JInternalFrame open(AdminHarness h)
	{
		h.run("ManageSpooler");
		JInternalFrame f = h.frame("UniVerse Spooler - " + UV);
		sent(h, "vmadmsub\t21\t1\t");
		sent(h, "vmadmsub\t51\tLASER\t");
		return f;
	}

	/** The printer's status and jobs (51); Hold, Release, Reprint, Kill (55), Suspend (54), Continue (53) and Modify (64, 63) send the selected job or printer. */
	@Test
	void jobs() throws Exception
	{
		AdminHarness h = begin(UV);
		JInternalFrame f = open(h);
		assertEquals(List.of("Enabled", "Enabled", "normal"), texts(f).stream().map(JTextComponent::getText).toList());
		JTable t = table(h, f);
		assertEquals(List.of(List.of("12", "report.txt", "alice", "50", "normal", "1024", "1", "Printing", "00:05"),
			List.of("13", "payroll", "bob", "40", "wide", "2048", "2", "Held", "")), rows(h, t));
		h.selectRow(t, 0);
		// Each pair is a button and the payload it must send for job 12 or printer LASER.
		for (String[] b : new String[][] { { "Hold", "55\t1\\F12" }, { "Release", "55\t3\\F12" }, { "Reprint", "55\t4\\F12" }, { "Kill", "55\t2\\F12" },
				{ "Suspend", "54\tLASER" }, { "Continue", "53\tLASER" } }) {
			h.selectRow(t, 0);
			h.click(f, b[0]);
			// Kill, Suspend and Continue ask for confirmation first; Hold, Release and Reprint
			// send at once.
			if (!b[1].startsWith("55\t1") && !b[1].startsWith("55\t3") && !b[1].startsWith("55\t4"))
				h.click(titled("UniVerse Spooler"), "Yes");
			sent(h, "vmadmsub\t" + b[1] + "\t");
		}
		h.selectRow(t, 0);
		h.click(f, "Modify...");
		// Modify first fetches the job's values with 64.
		sent(h, "vmadmsub\t64\t12\t");
		Window d = h.dialog("Modify Spooler Job");
		h.type(h.find(d, JTextComponent.class, x -> "normal".equals(x.getText())), "wide");
		h.click(d, "OK");
		// Only the changed field (the form) is filled in; the other fields stay empty.
		sent(h, "vmadmsub\t63\t12\\F\\F\\F\\Fwide\\F\\F\\F\\F\t");
	}

	/** Printer menu: Mount Form (57), Allow Printing (67) and Allow Queuing (68) on for a printer with both disabled (LP2), off for LASER, Printer Groups (69; add a user, Save: 70 with all groups). */
	@Test
	void printerMenu() throws Exception
	{
		AdminHarness h = begin(UV);
		JInternalFrame f = open(h);
		later(menu(f, "Mount Form")::doClick);
		Window d = titled("Mount Form");
		h.type(texts(d).get(0), "wide");
		h.click(d, "OK");
		sent(h, "vmadmsub\t57\tLASER\\Fwide\t");
		// LP2 has printing and queuing disabled, so each toggle sends 1; LASER has them enabled
		// and sends 0.
		for (String p : new String[] { "LP2", "LASER" }) {
			onEdt(() -> { h.find(f, JComboBox.class, b -> true).setSelectedItem(p); return null; });
			for (String[] c : new String[][] { { "Allow Printing", "67" }, { "Allow Queuing", "68" } }) {
				later(menu(f, c[0])::doClick);
				h.click(titled("Spooler"), "Yes");
				sent(h, "vmadmsub\t" + c[1] + "\t" + (p.equals("LP2") ? 1 : 0) + "\\F" + p + "\t");
			}
		}

		later(menu(f, "Printer Groups")::doClick);
		sent(h, "vmadmsub\t69\t");
		d = h.dialog("Define Printer Group");
		// Users are listed first, then printers.
		assertEquals(List.of("alice", "bob", "LASER", "LP2"), listItems(d));
		h.click(d, "Add...");
		sent(h, "vmadmsub\t32\t");
		Window add = h.dialog("Add User");
		// Index 2 is carol, who appears in ADMINS in the saved groups below.
		onEdt(() -> { h.find(add, JList.class, l -> true).setSelectedIndex(2); return null; });
		h.click(add, "OK");
		h.click(d, "Save");
		// Save sends every group, ADMINS with carol added and the unchanged OPS.
		sent(h, "vmadmsub\t70\tADMINS\\Valice\\Sbob\\Scarol\\VLASER\\SLP2\\FOPS\\Vcarol\\VLP2\t");
	}

	/** Spooler menu: Configure (52, 65 with the settings and restart), Read Error Log (58), File Printed At (56), Stop (62) and Reset (60). */
	@Test
	void spoolerMenu() throws Exception
	{
		AdminHarness h = begin(UV);
		JInternalFrame f = open(h);
		later(menu(f, "Configure Spooler...")::doClick);
		sent(h, "vmadmsub\t52\t");
		Window d = h.dialog("Configure Spooler");
		assertEquals(List.of("/usr/spool/uv", "10", "/usr/spool/uv/err", "/usr/spool/uv/act"), texts(d).stream().map(JTextComponent::getText).toList());
		h.click(d, "Chronological Order");
		h.click(d, "OK");
		// Two confirmations are answered Yes, and only then is 65 sent with the settings.
		h.click(titled("Spooler"), "Yes");
		h.click(titled("Spooler"), "Yes");
		sent(h, "vmadmsub\t65\t/usr/spool/uv\\F/usr/spool/uv/err\\F/usr/spool/uv/act\\F1\\F1\\F10\\F1\t");
		Window i = titled("Spooler");
		assertTrue(message(i).contains("'/usr/spool/uv/uvrc.bak'"), message(i));
		h.click(i, "OK");

		later(menu(f, "Read Error Log...")::doClick);
		d = h.dialog("Error Log File");
		assertEquals("usplog: printer LASER out of paper\nusplog: printer LASER ready", texts(d).get(0).getText());
		h.click(d, "Close");

		later(menu(f, "File Printed At...")::doClick);
		d = h.dialog("Printed At");
		h.type(texts(d).get(1), "12");
		h.click(d, "Find");
		// The job number goes in the second field of 56.
		sent(h, "vmadmsub\t56\t\\F12\\F\t");
		assertEquals(List.of(List.of("12", "1001", "/tmp/report.txt", "10:15", "LASER")), rows(h, table(h, d)));
		h.click(d, "Close");

		for (String[] c : new String[][] { { "Stop Spooler", "62" }, { "Reset Spooler", "60" } }) {
			later(menu(f, c[0])::doClick);
			h.click(titled("UniVerse Spooler"), "Yes");
			sent(h, "vmadmsub\t" + c[1] + "\t");
		}
	}

	/** Error replies and checks: no spooler daemon (25) shows Unknown and an error (once as the printer is chosen, once as the panel asks) and offers Start Spooler (61); a bad spool directory (36) keeps the dialog open; a page range From >= To is refused. */
	@Test
	void errorsAndChecks() throws Exception
	{
		AdminHarness h = begin(UV);
		h.reply("uv/51.txt", "25\n");
		h.run("ManageSpooler");
		Window e = null;
		// The daemon error appears twice, so both dialogs are dismissed.
		for (int i = 0; i < 2; i++) {
			e = titled("UniVerse Spooler");
			assertEquals("The spooler daemon is not running", message(e));
			h.click(e, "OK");
		}
		JInternalFrame f = h.frame("UniVerse Spooler - " + UV);
		// Status shows Unknown and the third field is empty.
		waitFor("Unknown", () -> "Unknown".equals(texts(f).get(0).getText()) && "".equals(texts(f).get(2).getText()));
		later(menu(f, "Start Spooler")::doClick);
		h.click(titled("UniVerse Spooler"), "Yes");
		sent(h, "vmadmsub\t61\t");
		h.click(titled("UniVerse Spooler"), "OK");
		h.closeAll();

		// Canned replies are reloaded, so 51 works again before 65 is made to fail with 36.
		h.load(DATA);
		h.reply("uv/65.txt", "36\n");
		JInternalFrame g = open(h);
		later(menu(g, "Configure Spooler...")::doClick);
		Window d = h.dialog("Configure Spooler");
		h.click(d, "Chronological Order");
		h.click(d, "OK");
		h.click(titled("Spooler"), "Yes");
		h.click(titled("Spooler"), "No");
		e = titled("Spooler");
		assertEquals("Invalid spool directory.", message(e));
		h.click(e, "OK");
		assertTrue(d.isShowing());
		h.click(d, "Cancel");
		// Cancel sends 66.
		sent(h, "vmadmsub\t66\t");

		h.selectRow(table(h, g), 0);
		h.click(g, "Modify...");
		d = h.dialog("Modify Spooler Job");
		h.click(d, "Pages");
		// The page fields are the five-column text fields, sorted top to bottom and then left to
		// right so that From comes before To.
		List<JTextComponent> t = texts(d).stream().filter(x -> ((javax.swing.JTextField)x).getColumns() == 5)
			.sorted(java.util.Comparator.comparing((JTextComponent x) -> x.getLocationOnScreen().y).thenComparing(x -> x.getLocationOnScreen().x)).toList();
		h.type(t.get(0), "5");
		h.type(t.get(1), "3");
		h.click(d, "OK");
		e = titled("Spooler");
		assertEquals("'From' value must be smaller than 'To' value.", message(e));
		h.click(e, "OK");
		assertTrue(d.isShowing());
		// The refused range sends no 63 update.
		assertTrue(h.requestsSince().stream().noneMatch(l -> l.contains("vmadmsub\t63\t")));
	}
}
