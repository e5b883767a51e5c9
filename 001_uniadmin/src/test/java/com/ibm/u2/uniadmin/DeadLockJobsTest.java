/*
 * Drives the UniVerse dead lock screen and its Config, Enable, log and confirmation dialogs, and
 * checks the requests they send after h.mark. The first test follows the normal path; the second
 * uses h.reply to make the state read, the config save and the log read fail or come back empty.
 * The replies are set before the click that reads them, because the screen asks the server at that
 * moment.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** UV dead locks: state (162), list (163), Enable (161, 164), Shutdown (165), Config... (161, 166, 167, 168; a log too large (68) shows its tail after the notice), Resolve (169), Refresh. */
class DeadLockJobsTest extends ConfigDataSourceJobs
{
	/**
	 * Option panes use this bare title without the server name, which frames and dialogs do carry.
	 */
	static final String TITLE = "UniVerse Dead Lock Administration";

	@Test
	void deadLocks() throws Exception
	{
		h.connect(UV);
		h.mark();
		h.run("ManageDeadLocks");
		JInternalFrame f = h.frame("UniVerse Dead Lock Admin - " + UV);
		JTable t = h.find(f, JTable.class, x -> true);
		assertEquals(List.of("12=user 12 waits for user 15 on CUSTOMERS 1001", "15=user 15 waits for user 12 on ORDERS 77"), rows(h, t));
		JTextComponent state = all(f, JTextComponent.class).get(0);
		assertEquals("Inactive", state.getText());
		h.selectRow(t, 1);
		h.click(f, "Resolve");
		// Resolve sends the selected row's key and text joined by a space, here 15 and its wait
		// description.
		h.waitRequest("\\*vmadmsub\t169\t15 user 15 waits for user 12 on ORDERS 77\t");
		h.click(f, "Enable");
		// Without start parameters, Enable sends the stored settings as they are.
		h.waitRequest("\\*vmadmsub\t164\t300\\\\F1\\\\F2\\\\F/usr/uv/dlock\t");
		h.click(f, "Specify start parameters");
		h.click(f, "Enable");
		h.click(h.dialog("Enable Dead Locking - " + UV), "OK");
		// When "Specify start parameters" is ticked, Enable opens a dialog first, and its OK sends
		// an empty second field.
		h.waitRequest("\\*vmadmsub\t164\t300\\\\F\\\\F2\\\\F/usr/uv/dlock\t");

		h.click(f, "Config...");
		Window d = h.dialog("Configure Dead Locks - " + UV);
		List<JTextComponent> fields = all(d, JTextComponent.class);
		// The interval field shows the sent value divided by 60. Here 5 matches the 300 sent by
		// Enable, and typing 10 below sends 600.
		assertEquals(List.of("5", "/usr/uv/dlock"), List.of(fields.get(0).getText(), fields.get(1).getText()));
		assertTrue(h.button(d, "Start the dead lock process at boot time").isSelected());
		assertTrue(all(d, JRadioButton.class).get(2).isSelected());
		h.click(d, "Examine...");
		Window log = h.dialog("Dead Lock Log File - " + UV);
		assertEquals("deadlock at 10:01 between users 12 and 15\nuser 15 terminated", all(log, JTextComponent.class).get(0).getText());
		h.click(log, "Close");
		// Status 68 makes Examine show a notice first and then only the returned tail of the log.
		h.reply("uv/168.txt", "68\nuser 15 terminated\n");
		h.click(d, "Examine...");
		h.click(pane(TITLE), "OK");
		log = h.dialog("Dead Lock Log File - " + UV);
		assertEquals("user 15 terminated", all(log, JTextComponent.class).get(0).getText());
		h.click(log, "Close");
		h.click(d, "Purge...");
		h.click(pane(TITLE), "Yes");
		Window purged = pane(TITLE);
		assertEquals("Dead lock log file purged.", message(h, purged));
		h.click(purged, "OK");
		h.waitRequest("\\*vmadmsub\t167\t/usr/uv/dlock\t");
		h.type(fields.get(0), "10");
		h.click(d, "OK");
		h.waitRequest("\\*vmadmsub\t166\t600\\\\F1\\\\F2\\\\F/usr/uv/dlock\t");

		// A 162 answer whose second line is 1 turns the state to Active on Refresh and disables
		// Enable.
		h.reply("uv/162.txt", "0\n1\n");
		h.click(f, "Refresh");
		assertEquals("Active", state.getText());
		assertFalse(h.button(f, "Enable").isEnabled());
		h.click(f, "Shutdown");
		h.click(pane(TITLE), "Yes");
		h.waitRequest("\\*vmadmsub\t165\t");
	}

	/** A state that cannot be read is reported and no list is asked for; Config... keeps OK off for a zero interval and Purge/Examine off without a folder; a refused save (71) and an empty log are reported. */
	@Test
	void refusalsAndChecks() throws Exception
	{
		// A 162 answer of status 1 fails the state read, so the screen never asks for the 163
		// list.
		h.reply("uv/162.txt", "1\n");
		h.connect(UV);
		h.mark();
		h.run("ManageDeadLocks");
		Window error = pane(TITLE);
		assertEquals("Unable to get the dead lock logging state", message(h, error));
		h.click(error, "OK");
		JInternalFrame f = h.frame("UniVerse Dead Lock Admin - " + UV);
		// The table stays empty after the failure.
		assertEquals(0, h.rows(h.find(f, JTable.class, x -> true)));
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\t163\t")));

		// Both replies are set before Config opens: 71 refuses the save and 1 makes Examine report
		// an empty log.
		h.reply("uv/166.txt", "71\n");
		h.reply("uv/168.txt", "1\n");
		h.click(f, "Config...");
		Window d = h.dialog("Configure Dead Locks - " + UV);
		List<JTextComponent> fields = all(d, JTextComponent.class);
		h.type(fields.get(0), "0");
		// An interval of 0 keeps OK disabled. A later value such as 2 enables it again.
		assertFalse(h.button(d, "OK").isEnabled());
		h.type(fields.get(0), "2");
		h.click(d, "OK");
		assertEquals("Unable to create the config file", message(h, pane(TITLE)));
		h.click(pane(TITLE), "OK");
		// A refused save leaves the dialog open, so the user can retry or cancel.
		assertTrue(d.isShowing());
		h.click(d, "Examine...");
		assertEquals("Log file is empty", message(h, pane(TITLE)));
		h.click(pane(TITLE), "OK");
		h.type(fields.get(1), "");
		// An empty log folder disables both Purge and Examine, which need it to build their
		// requests.
		assertFalse(h.button(d, "Purge...").isEnabled() || h.button(d, "Examine...").isEnabled());
	}
}
