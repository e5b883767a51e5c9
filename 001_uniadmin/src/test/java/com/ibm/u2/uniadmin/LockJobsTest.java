/*
 * Drives the lock administration window and the UPL and GLM tool windows through AdminHarness,
 * checking the rows each table shows and the request line recorded for each user action. Each test
 * opens a session with begin, runs a menu action by name, then alternates UI steps such as clicks,
 * row selections and tab switches with sent checks on the expected request. Tab switches, spinner
 * values and button clicks go through later or onEdt so Swing components are touched on the event
 * thread. The helpers tab and shown read the table or text area that the selected tab displays.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.SessionJobsTest.texts;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** Locks (UV and UD), the UPL and GLM tools. */
class LockJobsTest extends DevicesLocksTest
{
	/** UV locks (91): file/record and group tables; Clear Locks on each (92 with kind 2 or 1); User Id... clears one user's locks (93). */
	@Test
	void universeLocks() throws Exception
	{
		AdminHarness h = begin(UV);
		h.run("ManageLocks");
		JInternalFrame f = h.frame("Lock Administration - " + UV);
		// The group table is told apart by its 11 columns; readu is whichever table the table
		// helper returns.
		JTable readu = table(h, f), group = h.find(f, JTable.class, t -> t.getColumnCount() == 11);
		assertEquals(List.of("16777219", "45121", "0", "4", "RL", "4712", "bob", "INV*7", ""), rows(h, readu).get(1));
		assertEquals("FX", rows(h, readu).get(2).get(4));
		assertEquals(List.of(List.of("16777219", "45120", "0", "3", "EX", "8A00", "2", "0", "0", "1", "")), rows(h, group));
		h.selectRow(readu, 1);
		h.click(f, "Clear Locks");
		h.click(h.dialog("Confirm Releasing Locks"), "Yes");
		// The record lock row "16777219,45121,0,4,RL,4712,bob,INV*7," goes out as kind 2 with the
		// user number and name dropped: 16777219, 45121, 0, 4, RL, INV*7, joined by a literal
		// backslash-F.
		sent(h, "vmadmsub\t92\t2\\F16777219\\F45121\\F0\\F4\\FRL\\FINV*7\t");
		h.selectRow(group, 0);
		// Two buttons read "Clear Locks", so the second is picked by screen position, as the one
		// lying below the top of the group table.
		AbstractButton second = h.find(f, AbstractButton.class, b -> "Clear Locks".equals(b.getText()) && b.getLocationOnScreen().y > group.getLocationOnScreen().y);
		later(second::doClick);
		h.click(h.dialog("Confirm Releasing Locks"), "Yes");
		// A group lock goes out as kind 1 with only the row's first six cells; the last five (2,
		// 0, 0, 1, empty) are left off.
		sent(h, "vmadmsub\t92\t1\\F16777219\\F45120\\F0\\F3\\FEX\\F8A00\t");
		h.click(f, "User Id...");
		Window d = h.dialog("Clear User Locks");
		h.type(texts(d).get(0), "alice");
		h.click(d, "OK");
		sent(h, "vmadmsub\t93\talice\t");
		// After a user's locks are cleared, the lock list is requested again with 91.
		sent(h, "vmadmsub\t91\t");
	}

	/** UD locks: file/record locks (111; Refresh; Show Details adds the hidden columns; Clear Lock 112), system resource locks (113; clear 114), waiting queue (116). */
	@Test
	void unidataLocks() throws Exception
	{
		AdminHarness h = begin(UD);
		h.run("ManageLocks");
		// The UD frame title ends with a trailing space.
		JInternalFrame f = h.frame("Lock Administration - " + UD + " ");
		sent(h, "udadmin72\t>\ti:111");
		JTable t = table(h, f);
		assertEquals(List.of(List.of("1", "4711", "alice", "CUSTOMER", "100", "X"), List.of("2", "4712", "bob", "ORDERS", "O*7", "S")), rows(h, t));
		// Sets a new starting point for recorded requests, so the next check looks for the 111
		// sent by Refresh.
		h.mark();
		h.click(f, "Refresh");
		sent(h, "udadmin72\t>\ti:111");
		h.click(f, "Show Details");
		assertEquals(11, (int)onEdt(t::getColumnCount));
		h.selectRow(t, 1);
		h.click(f, "Clear Lock");
		h.click(h.dialog("Confirm Releasing Locks"), "Yes");
		// The 112 line holds the selected row's user number 4712 and record id O*7, plus 45121 and
		// 16777219, which are not among the six cells shown before Show Details.
		sent(h, "udadmin72\t>\ti:112\t4712 45121 16777219 O*7");
		JTabbedPane tabs = h.find(f, JTabbedPane.class, p -> true);
		later(() -> tabs.setSelectedIndex(1));
		sent(h, "udadmin72\t>\ti:113");
		JTable sema = tab(h, tabs, 1);
		assertEquals(List.of("1", "4711", "alice", "CUSTOMER", "7", "SX"), rows(h, sema).get(0));
		h.selectRow(sema, 0);
		h.click(f, "Clear Lock");
		h.click(h.dialog("Confirm Releasing Locks"), "Yes");
		sent(h, "udadmin72\t>\ti:114\t4711 7");
		later(() -> tabs.setSelectedIndex(2));
		sent(h, "udadmin72\t>\ti:116");
		JTable queue = tab(h, tabs, 2);
		// Queue cells are trimmed before comparing, so padding in the table does not count.
		assertEquals(List.of(List.of("CUSTOMER", "100", "X", "OWNER", "1"), List.of("CUSTOMER", "100", "X", "WAITING", "2")),
			rows(h, queue).stream().map(r -> r.stream().map(String::trim).toList()).toList());
	}

	/** UPL tool (220): map of locks, MGLM locks, locks of a lctnum, processes of a lock, control area; Close ends the tool ("0"). */
	@Test
	void uplTool() throws Exception
	{
		AdminHarness h = begin(UD);
		h.run("UplTool");
		JInternalFrame f = h.frame("UPL Tool - " + UD);
		sent(h, "udadmin72\t>\ti:220");
		JTabbedPane tabs = h.find(f, JTabbedPane.class, p -> true);
		h.click(f, "Display");
		// Tool requests are i:-3 followed by a choice and its arguments, each ended by a literal
		// \n; here choice 1 with arguments 1 and 0.
		sent(h, "i:-3\t1\\n1\\n0\\n");
		assertEquals("lock map: table 0 holds 2 locks\ntable 1 holds 0 locks\n", shown(h, f));
		later(() -> tabs.setSelectedIndex(1));
		h.click(f, "Refresh");
		sent(h, "i:-3\t2\\n");
		assertEquals(List.of(List.of("1", "4711", "45120", "16777219", "100", "X", "1", "R"), List.of("2", "4712", "45121", "16777219", "O*7", "S", "1", "W")), rows(h, table(h, f)));
		later(() -> tabs.setSelectedIndex(2));
		onEdt(() -> { h.find(f, UDA_Spinner.class, s -> true).setValue(2); return null; });
		h.click(f, "Display");
		// The spinner value 2 becomes the argument of choice 3.
		sent(h, "i:-3\t3\\n2\\n");
		assertEquals("lctnum 2: held by 4711, waiting 4712\n", shown(h, f));
		later(() -> tabs.setSelectedIndex(3));
		// Text areas are filtered out, leaving the three input fields in order: ino, dno, id.
		List<JTextComponent> t = texts(f).stream().filter(x -> !(x instanceof JTextArea)).toList();
		h.type(t.get(0), "45120");
		h.type(t.get(1), "16777219");
		h.type(t.get(2), "100");
		h.click(f, "Display");
		sent(h, "i:-3\t4\\n45120\\n16777219\\n100\\n");
		assertEquals("ino 45120 dno 16777219 id 100: owner 4711\n", shown(h, f));
		later(() -> tabs.setSelectedIndex(4));
		// The control area tab only shows its seven values; no request is checked for it.
		assertEquals(List.of("4", "8", "0", "16", "128", "64", "65536"), texts(f).stream().map(JTextComponent::getText).toList());
		h.click(f, "Close");
		// Close ends the tool with choice 0.
		sent(h, "i:-3\t0\\n");
	}

	/** GLM tool (230): map of locks, locks of a lctnum, processes of a lock; Close ends it. A non-numeric ino is refused with a warning. */
	@Test
	void glmTool() throws Exception
	{
		AdminHarness h = begin(UD);
		h.run("GlmTool");
		JInternalFrame f = h.frame("GLM Tool - " + UD);
		sent(h, "udadmin72\t>\ti:230");
		JTabbedPane tabs = h.find(f, JTabbedPane.class, p -> true);
		h.click(f, "Display");
		sent(h, "i:-3\t1\\n");
		assertEquals("GLM map: bucket 0 holds 1 lock\n", shown(h, f));
		later(() -> tabs.setSelectedIndex(1));
		onEdt(() -> { h.find(f, UDA_Spinner.class, s -> true).setValue(1); return null; });
		h.click(f, "Display");
		sent(h, "i:-3\t2\\n1\\n");
		assertEquals("lctnum 1: held by 4711\n", shown(h, f));
		later(() -> tabs.setSelectedIndex(2));
		List<JTextComponent> t = texts(f).stream().filter(x -> !(x instanceof JTextArea)).toList();
		// "x1" is not numeric, so Display shows a warning instead of sending choice 3.
		h.type(t.get(0), "x1");
		h.click(f, "Display");
		Window w = h.dialog("Format Warning");
		assertEquals("Invalid format for ino.", message(w));
		h.click(w, "OK");
		h.type(t.get(0), "45120");
		h.type(t.get(1), "16777219");
		h.type(t.get(2), "100");
		h.click(f, "Display");
		sent(h, "i:-3\t3\\n45120\\n16777219\\n100\\n");
		assertEquals("ino 45120 dno 16777219 id 100: owner 4711\n", shown(h, f));
		// Exactly one choice 3 request was recorded, so the refused "x1" sent nothing.
		assertEquals(1, h.requestsSince().stream().filter(l -> l.contains("i:-3\t3\\n")).count());
		h.click(f, "Close");
		sent(h, "i:-3\t0\\n");
	}

	/** The table of a lock tab, once it holds the expected number of rows. */
	private static JTable tab(AdminHarness h, JTabbedPane tabs, int rows)
	{
		// The selected tab's component is read on the event thread and cast so that table can
		// search inside it.
		JTable t = table(h, (java.awt.Container)onEdt(tabs::getSelectedComponent));
		// Waits until the rows arrive, since the table is filled after the tab's request.
		waitFor(rows + " rows", () -> t.getRowCount() == rows);
		return t;
	}

	/** The text of the showing text area of a tool tab. */
	private static String shown(AdminHarness h, JInternalFrame f)
	{
		return onEdt(() -> h.find(f, JTextArea.class, a -> true).getText());
	}
}
