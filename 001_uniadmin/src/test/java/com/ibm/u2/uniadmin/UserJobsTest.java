package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.SessionJobsTest.texts;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** Users (UV and UD) and the UV message dialog. */
class UserJobsTest extends DevicesLocksTest
{
	/** UV users: licences (263) in the pie, interactive users and background processes (81); Logout (82 user# and pid); Message... (84) to all users, to the console and to a user picked in the list (83). */
	@Test
	void universeUsers() throws Exception
	{
		AdminHarness h = begin(UV);
		h.run("ManageUsers");
		JInternalFrame f = h.frame("User Administration - " + UV);
		JTable users = table(h, f), back = h.find(f, JTable.class, t -> t.getColumnCount() == 4);
		assertEquals(List.of(List.of("4711", "alice", "1", "pts/1", "10:15 Dec 17", "LIST VOC"), List.of("4712", "bob", "2", "pts/2", "10:20 Dec 17", "ED VOC X")), rows(h, users));
		assertEquals(List.of(List.of("4800", "root", "0", "PHANTOM NIGHTLY")), rows(h, back));
		U2A_PieGraph pie = h.find(f, U2A_PieGraph.class, g -> true);
		assertEquals(List.of(50, 2), List.of(pie.total, pie.used));
		h.selectRow(users, 1);
		h.click(f, "Logout Interactive User");
		h.click(h.dialog("Confirm Logout Users"), "Yes");
		sent(h, "vmadmsub\t82\t2\\F4712\t");
		sent(h, "vmadmsub\t81\t");

		for (String[] c : new String[][] { { "All Users", "*" }, { "System Console", "" } }) {
			h.click(f, "Message...");
			sent(h, "vmadmsub\t84\t");
			Window d = h.dialog("Send Message to Users");
			h.click(d, c[0]);
			assertFalse(h.button(d, "OK").isEnabled());
			h.type(texts(d).get(0), "going down at noon");
			h.click(d, "OK");
			sent(h, "vmadmsub\t83\t" + c[1] + "\\Fgoing down at noon\t");
			waitFor("dialog closed", () -> !d.isShowing());
		}
		onEdt(() -> { users.clearSelection(); return null; });
		h.click(f, "Message...");
		Window d = h.dialog("Send Message to Users");
		h.click(d, "User name or Tty");
		h.type(texts(d).get(0), "lunch");
		JComboBox<?> user = h.find(d, JComboBox.class, c -> true);
		onEdt(() -> { user.setSelectedItem("bob"); return null; });
		assertTrue(h.button(d, "OK").isEnabled());
		h.click(d, "OK");
		sent(h, "vmadmsub\t83\tbob\\Flunch\t");
	}

	/** UD users (131): licence counts, the pie of effective against Udt+Sql users and the user table; Refresh asks again; Logout sends the user number (132). */
	@Test
	void unidataUsers() throws Exception
	{
		AdminHarness h = begin(UD);
		h.run("ManageUsers");
		JInternalFrame f = h.frame("User Administration - " + UD + " ");
		assertEquals(List.of("100", "10", "90", "30", "10", "5", "2"), texts(f).stream().map(JTextComponent::getText).toList());
		JTable t = table(h, f);
		assertEquals(List.of("2", "4712", "1002", "bob", "phantom", "pts/2"), rows(h, t).get(1).subList(0, 6));
		U2A_PieGraph pie = h.find(f, U2A_PieGraph.class, g -> true);
		assertEquals(List.of(90, 40), List.of(pie.total, pie.used));
		h.click(f, "Refresh");
		sent(h, "udadmin72\t>\ti:131");
		h.selectRow(t, 1);
		h.click(f, "Logout");
		h.click(h.dialog("Confirm Logout Users"), "Yes");
		sent(h, "udadmin72\t>\ti:132\t4712");
	}

	/** Error replies: no message users (84 fails) is reported; a refused UD logout (132) shows the warning. */
	@Test
	void errorRepliesAreShown() throws Exception
	{
		AdminHarness h = begin(UV);
		h.reply("uv/84.txt", "1\n");
		h.run("ManageUsers");
		JInternalFrame f = h.frame("User Administration - " + UV);
		h.click(f, "Message...");
		Window e = h.dialog("User Administration - " + UV);
		assertEquals("Error happened to get message users.\n", message(e));
		h.click(e, "OK");

		h.connect(UD);
		h.reply("ud/132.txt", "1\tnot root\n");
		h.run("ManageUsers");
		f = h.frame("User Administration - " + UD + " ");
		h.selectRow(table(h, f), 0);
		h.click(f, "Logout");
		h.click(h.dialog("Confirm Logout Users"), "Yes");
		e = h.dialog("Failed to Logout Users");
		assertTrue(message(e).startsWith("Failed to logout the selected user(s)."), message(e));
		h.click(e, "OK");
	}
}
