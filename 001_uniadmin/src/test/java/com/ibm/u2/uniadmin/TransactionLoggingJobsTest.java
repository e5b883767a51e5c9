/*
 * Exercises the UniVerse transaction logging frame through its buttons, dialogs and own menu bar,
 * checking what it shows and the *vmadmsub requests each action sends. Every test takes the shared
 * harness, works inside data(h) as a try-with-resources and calls closeAll in finally, so no
 * window stays open for the next test. Replies set with h.reply before open decide how the frame
 * starts: INACTIVE, a raw log device, tape archiving or an older server version. open, bar,
 * answer, showing and click hold the repeated steps, and expected requests are built with uv,
 * imported from FileToolJobsTest.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.FileToolJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** UV transaction logging (UVA_TransactionLogging with its own menu bar, codes 121-136). */
class TransactionLoggingJobsTest
{
	/**
	 * A 121 reply with status 0 and a \F record whose first field, 2, the frame shows as
	 * "Inactive", with /usr/uv/translog as the log directory; the enable, configure, recovery and
	 * error tests start from it.
	 */
	private static final String INACTIVE = "0\n2\\F1\\F0\\F1\\F/usr/uv/translog\\F\\F\n";

	/** The state (121) and the log files (122) are shown. */
	@Test
	void showsTheLoggingStateAndTheLogFiles() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			// fields lists the frame's text fields in component order, so this list follows the
			// layout as well as the 121 reply.
			assertEquals(List.of("Enabled", "/usr/uv/translog", "to DISK", "ON", "", "3", "1"), fields(f));
			// The log table is told apart by its eight columns, while the tape table has two.
			JTable logs = h.find(f, JTable.class, t -> t.getColumnCount() == 8);
			// Three log rows: row 0 is log 1, dated and Full, and row 2 is Available.
			assertEquals(List.of("3", "1", "01/05/2024", "Full", "Available"),
				List.of(String.valueOf(h.rows(logs)), h.cell(logs, 0, 0), h.cell(logs, 0, 1), h.cell(logs, 0, 6), h.cell(logs, 2, 6)));
			// Opening sends 121 for the state and 122 for the log files, both without arguments.
			h.waitRequest(uv("121", ""));
			h.waitRequest(uv("122", ""));
		}
		finally {
			h.closeAll();
		}
	}

	/** Manager: Suspend and Shutdown (123 "2", "3") after a Yes; Enable Logging on an inactive system keeps the information file (123 "1", "1"). */
	@Test
	void managerSuspendsShutsDownAndEnables() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			h.click(f, "Suspend");
			// answer waits for the question first, so the 123 request is expected only after the
			// Yes.
			answer(h, "Suspend transaction logging?", "Yes");
			h.waitRequest(uv("123", "2"));
			h.click(f, "Shutdown");
			answer(h, "Shutdown transaction logging?", "Yes");
			h.waitRequest(uv("123", "3"));
			// The 121 reply is replaced with INACTIVE before Refresh Display, so the first field
			// reads Inactive and Enable Logging applies to an inactive system.
			h.reply("uv/121.txt", INACTIVE);
			h.click(f, "Refresh Display");
			assertEquals("Inactive", fields(f).get(0));
			menu(bar(h, f), "Enable Logging");
			answer(h, "Retain existing Logging Information File?", "Yes");
			// Yes to keeping the information file sends "1\F1"; the No in the error test sends
			// "1\F0".
			h.waitRequest(uv("123", "1\\F1"));
		}
		finally {
			h.closeAll();
		}
	}

	/** Manager: Add (129 "1"), Drop (129 "2"), Release of a full log (130 "1") and Purge up to a date (131) with the count purged. */
	@Test
	void managerAddsDropsReleasesAndPurgesLogFiles() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			h.click(f, "Add...");
			Window add = h.dialog("Add Logs");
			// The Add dialog offers 3 logs, which go out as "1\F3\F512000".
			assertEquals("3", fields(add).get(0));
			h.click(add, "OK");
			h.waitRequest(uv("129", "1\\F3\\F512000"));
			h.click(f, "Drop...");
			Window drop = h.dialog("Drop logs");
			// Dropping 2 logs sends "2\F2\F0".
			h.type((JTextComponent)field(drop, 0), "2");
			h.click(drop, "OK");
			h.waitRequest(uv("129", "2\\F2\\F0"));
			// Row 0 holds log 1, so Release sends "1\F1".
			h.selectRow(h.find(f, JTable.class, t -> t.getColumnCount() == 8), 0);
			h.click(f, "Release");
			answer(h, "Release selected log file?", "Yes");
			h.waitRequest(uv("130", "1\\F1"));
			h.click(f, "Purge...");
			Window purge = h.dialog("Purge Logs");
			h.type((JTextComponent)field(purge, 0), "1/1/24");
			h.click(purge, "OK");
			h.waitRequest(uv("131", "1/1/24"));
			// error(h) returns the message that reports the count after the 131 request.
			assertTrue(error(h).contains("5 records purged."));
		}
		finally {
			h.closeAll();
		}
	}

	/** Manager: with a raw device configured, Add sends the offered offset as a fourth field (129 "1"). */
	@Test
	void managerAddsLogFilesOnARawDevice() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			// The last field of this 121 reply names a raw device, /dev/rlog, and with it Add
			// appends 100000 as a fourth field to 129.
			h.reply("uv/121.txt", "0\n5\\F1\\F0\\F1\\F/usr/uv/translog\\F\\F/dev/rlog\n");
			JInternalFrame f = open(h);
			h.click(f, "Add...");
			Window add = h.dialog("Add Logs");
			h.click(add, "OK");
			h.waitRequest(uv("129", "1\\F3\\F512000\\F100000"));
		}
		finally {
			h.closeAll();
		}
	}

	/** Manager: Transfer offers the logs that 132 reports, runs LOG.SAVE to the chosen tape, then releases them (130). */
	@Test
	void managerTransfersReadyLogsToTape() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			h.click(f, "Transfer...");
			Window transfer = h.dialog("Transfer Logs");
			// The first two fields give the log range 1 to 1, which LOG.SAVE receives as "1 1"
			// with the directory and tape MT0.
			assertEquals(List.of("1", "1"), fields(transfer).subList(0, 2));
			h.click(transfer, "OK");
			answer(h, "Prepare tape device and press OK to back up files", "Yes");
			// LOG.SAVE goes out as a command request, not a *vmadmsub call, and its window is
			// awaited before the release.
			h.waitRequest("\t>\ti:1002\tLOG.SAVE 1 1 /usr/uv/translog MT0\t");
			Window run = waitFor("command window", () -> showing(UVA_RunCommand.class));
			// Close becomes usable only when the command has ended, and the 130 release is
			// expected after the window closes.
			waitFor("command done", () -> h.button(run, "Close").isEnabled());
			h.click(run, "Close");
			// The logs are released with 130 "1\F1\F1", and then 132 and 21 refresh the display.
			h.waitRequest(uv("130", "1\\F1\\F1"));
			assertTrue(error(h).contains("Log '1' transferred to tape and released."));
			h.waitRequest(uv("132", ""));
			h.waitRequest(uv("21", "0"));
		}
		finally {
			h.closeAll();
		}
	}

	/** Manager: with tape archiving the device list shows the tapes; Release Tape frees a full one (130 "2"). */
	@Test
	void managerReleasesAFullTape() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			// Tapes sit in the sixth field: \V separates tapes and \S separates a tape from its
			// state, so MT0 Full and MT1 In use become the two rows of the tape table.
			h.reply("uv/121.txt", "0\n5\\F1\\F1\\F0\\F/usr/uv/translog\\FMT0\\SFull\\VMT1\\SIn use\\F\n");
			JInternalFrame f = open(h);
			JTable tapes = h.find(f, JTable.class, t -> t.getColumnCount() == 2);
			// With this reply the mode reads "to TAPE", where the default reply gives "to DISK".
			assertEquals(List.of("to TAPE", "MT0", "Full", "MT1", "In use"),
				List.of(fields(f).get(2), h.cell(tapes, 0, 0), h.cell(tapes, 0, 1), h.cell(tapes, 1, 0), h.cell(tapes, 1, 1)));
			h.selectRow(tapes, 0);
			menu(bar(h, f), "Release Tape...");
			answer(h, "Release selected tape?", "Yes");
			// 130 with "2" releases a tape, named in the second field.
			h.waitRequest(uv("130", "2\\FMT0"));
		}
		finally {
			h.closeAll();
		}
	}

	/** Configure: Logging... sends the changed directory with the checkpoint and archive settings (126). */
	@Test
	void configureLoggingSendsTheNewSettings() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			h.reply("uv/121.txt", INACTIVE);
			JInternalFrame f = open(h);
			menu(bar(h, f), "Logging...");
			Window config = h.dialog("Configure Logging");
			// The dialog starts from the INACTIVE directory with an empty second field.
			assertEquals(List.of("/usr/uv/translog", ""), fields(config));
			h.type((JTextComponent)field(config, 0), "/usr/uv/newlog");
			h.click(config, "OK");
			// Only the directory was changed, and the other 126 fields carry the checkpoint and
			// archive settings as they were read.
			h.waitRequest(uv("126", "/usr/uv/newlog\\F0\\F1\\F1\\F0\\F\\F"));
		}
		finally {
			h.closeAll();
		}
	}

	/** Configure: Recoverable Files lists the active files (127); Deactivate and Activate send 128 "2" and "1". */
	@Test
	void configureRecoverableFilesDeactivatesAndActivates() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			menu(bar(h, f), "Recoverable Files...");
			Window files = h.dialog("Configure Recoverable Files");
			JTable t = h.find(files, JTable.class, x -> true);
			assertEquals(List.of("1", "DEMO", "CUSTOMERS", "Active", "/usr/uv/DEMO/CUSTOMERS", "ORDERS"),
				List.of(h.cell(t, 0, 0), h.cell(t, 0, 1), h.cell(t, 0, 2), h.cell(t, 0, 3), h.cell(t, 0, 4), h.cell(t, 1, 2)));
			h.selectRow(t, 0);
			h.click(files, "Deactivate");
			answer(h, "Are you sure you want to de-activate this file?", "Yes");
			// Deactivate sends the account and file in one field, joined by \V.
			h.waitRequest(uv("128", "2\\FDEMO\\VCUSTOMERS"));
			h.click(files, "Activate...");
			Window activate = h.dialog("Activate File");
			// The list is picked by having exactly two entries, and index 1 selects ORDERS.
			JList<?> list = h.find(activate, JList.class, x -> x.getModel().getSize() == 2);
			// The lambda returns null because onEdt takes one that returns a value.
			onEdt(() -> { list.setSelectedIndex(1); return null; });
			h.click(activate, "OK");
			h.waitRequest(uv("128", "1\\FDEMO\\VORDERS"));
			// After activation the file lists are reloaded with 31 and with 2 "1\FDEMO".
			h.waitRequest(uv("31", ""));
			h.waitRequest(uv("2", "1\\FDEMO"));
		}
		finally {
			h.closeAll();
		}
	}

	/** Recovery: roll forward from disk (Identify 134, then 136) and from a tape added to the list; clear a file's inconsistency flag (135). */
	@Test
	void recoveryRollsForwardAndClearsTheFlag() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			h.reply("uv/121.txt", INACTIVE);
			JInternalFrame f = open(h);
			menu(bar(h, f), "Rollforward from Disk...");
			Window disk = h.dialog("Recover Files");
			// Output to Screen is toggled before Identify, which sends 134 with ALL.
			click(h.find(disk, JCheckBox.class, c -> "Output to Screen".equals(c.getText())));
			h.click(disk, "Identify");
			h.waitRequest(uv("134", "ALL"));
			h.click(disk, "Rollfwd");
			// Rolling forward from disk passes the log directory with -l, the log range 1 2, and
			// -v0.
			h.waitRequest(uv("136", "-l/usr/uv/translog -m -a -u 1 2 -v0"));
			assertTrue(error(h).contains("Rollforward complete\n2 updates applied"));
			h.click(disk, "Close");
			menu(bar(h, f), "Rollforward from Tape...");
			Window tape = h.dialog("Recover Files From Tape");
			// Rollfwd stays disabled while no tape device is in the list.
			assertFalse(h.button(tape, "Rollfwd").isEnabled());
			h.click(tape, "Add...");
			Window add = h.dialog("Add Device");
			JList<?> list = h.find(add, JList.class, x -> true);
			// Index 1 of the device list is MT1, which ends the 136 request as -t MT1; this form
			// has no -l part and starts with a space.
			onEdt(() -> { list.setSelectedIndex(1); return null; });
			h.click(add, "OK");
			click(h.find(tape, JCheckBox.class, c -> "Output to Screen".equals(c.getText())));
			h.click(tape, "Rollfwd");
			h.waitRequest(uv("136", " -m -a -u 1 1 -v0 -t MT1"));
			assertTrue(error(h).contains("Rollforward complete"));
			h.click(tape, "Close");
			menu(bar(h, f), "Clear File Inconsistency Flag");
			Window clear = h.dialog("Clear File Inconsistency Flag");
			JList<?> paths = h.find(clear, JList.class, x -> true);
			// Index 1 of the file list is /usr/uv/SALES/ORDERS, the only argument of 135.
			onEdt(() -> { paths.setSelectedIndex(1); return null; });
			h.click(clear, "OK");
			h.waitRequest(uv("135", "/usr/uv/SALES/ORDERS"));
			assertTrue(error(h).contains("File inconsistency flag cleared"));
		}
		finally {
			h.closeAll();
		}
	}

	/** Recovery: before UV 10.2, which has no ID options, Rollforward from Disk still opens. */
	@Test
	void recoveryFromDiskOpensBeforeUv102() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			// The version reply is set to 10.1.0 and UV disconnected, so open reconnects and the
			// frame sees the older version.
			h.reply("uv/8.txt", "0\n10.1.0\n");
			h.reply("uv/121.txt", INACTIVE);
			h.disconnect(UV);
			JInternalFrame f = open(h);
			menu(bar(h, f), "Rollforward from Disk...");
			h.click(h.dialog("Recover Files"), "Close");
		}
		finally {
			h.closeAll();
			// The base data is loaded again and UV disconnected, so later tests reconnect without
			// the 10.1.0 version.
			h.load("standin/base");
			h.disconnect(UV);
		}
	}

	/** Information Files: View shows the logging information (124 "0"); Delete asks, then sends 125 "1" for the checkpoint file. */
	@Test
	void informationFilesAreShownAndDeleted() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			menu(bar(h, f), "View Logging Information...");
			Window view = h.dialog("Logging Information File");
			// If this fails, the dialog text is shown with the assertion.
			assertTrue(text(view).contains("Logging started 01/05/2024\nCheckpoint 2 written"), text(view));
			h.click(view, "Close");
			h.waitRequest(uv("124", "0"));
			menu(bar(h, f), "Delete Checkpoint Information");
			answer(h, "Are you sure you want to delete the Checkpoint Information File?", "Yes");
			h.waitRequest(uv("125", "1"));
		}
		finally {
			h.closeAll();
		}
	}

	/** Error replies and checked entries: an empty information file, a refused enable, an invalid purge date, no logs to add, no logging mode. */
	@Test
	void errorsAndCheckedEntriesAreReported() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			// A 124 reply with only a status gives "Information file is empty", and a 123 reply
			// with status 1 makes Enable fail.
			h.reply("uv/124.txt", "0\n");
			h.reply("uv/121.txt", INACTIVE);
			h.reply("uv/123.txt", "1\n");
			h.reply("uv/131.txt", "1\n");
			JInternalFrame f = open(h);
			menu(bar(h, f), "View Rollforward Information...");
			assertTrue(error(h).contains("Information file is empty"));
			h.click(f, "Enable");
			answer(h, "Retain existing Logging Information File?", "No");
			h.waitRequest(uv("123", "1\\F0"));
			assertTrue(error(h).contains("Unable to enable transaction logging"));
			h.click(f, "Purge...");
			Window purge = h.dialog("Purge Logs");
			// Month 13 and day 45 must be refused as an invalid date.
			h.type((JTextComponent)field(purge, 0), "13/45/24");
			h.click(purge, "OK");
			assertTrue(error(h).contains("Invalid date"));
			h.click(purge, "Cancel");
			h.click(f, "Add...");
			Window add = h.dialog("Add Logs");
			// Zero logs must be refused in the dialog.
			h.type((JTextComponent)field(add, 0), "0");
			h.click(add, "OK");
			assertTrue(error(h).contains("Cannot add less than 1 log!"));
			h.click(add, "Cancel");
			menu(bar(h, f), "Logging...");
			Window config = h.dialog("Configure Logging");
			// Each check box is clicked once, which leaves neither mode selected, and the dialog
			// refuses that.
			for (String box : new String[] { "Archive", "Checkpoint" })
				click(h.find(config, JCheckBox.class, c -> box.equals(c.getText())));
			h.click(config, "OK");
			assertTrue(error(h).contains("At least one of Checkpoint and Archive mode must be selected"));
			// Add and Configure refused in their dialogs, so no 129 or 126 request is among those
			// since mark.
			assertTrue(h.requestsSince().stream().noneMatch(l -> l.contains("vmadmsub\t129\t") || l.contains("vmadmsub\t126\t")));
		}
		finally {
			h.closeAll();
		}
	}

	/**
	 * Connects to UV and returns the frame found by its fixed title.
	 */
	private static JInternalFrame open(AdminHarness h) throws Exception
	{
		h.connect(UV);
		h.mark();
		h.run("ManageTransactionLogging");
		return h.frame("UniVerse Transaction Logging");
	}

	private static JMenuBar bar(AdminHarness h, JInternalFrame f)
	{
		// The menu bar is taken from the UVA_TransactionLogging component inside the frame.
		return h.find(f, UVA_TransactionLogging.class, t -> true).getMenuBar();
	}

	/** Waits for the question, checks it and gives the answer. */
	private static void answer(AdminHarness h, String question, String button)
	{
		// waitFor repeats showing until it returns a window rather than null; a wrong question
		// fails with the dialog text.
		Window ask = waitFor("question", () -> showing(UDA_AskDialog.class));
		assertTrue(text(ask).contains(question), text(ask));
		h.click(ask, button);
	}

	private static Window showing(Class<? extends Window> type)
	{
		// Returns the first window from Window.getWindows that has the given type and is showing,
		// or null if there is none.
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return w;
		return null;
	}

	private static void click(JCheckBox box)
	{
		// The box is clicked through later, not with a direct call.
		later(box::doClick);
	}
}
