package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.SessionJobsTest.texts;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** Devices (UV and UD) and disk space. */
class DeviceJobsTest extends DevicesLocksTest
{
	/** UV devices: tapes listed (21), Detail shows the record (23, 27), Test Tape (26) fills the fields, OK writes it (24), Delete (25); Printers lists 21 "1" and New adds a printer. */
	@Test
	void universeDevices() throws Exception
	{
		AdminHarness h = begin(UV);
		h.run("ManageDevices");
		JInternalFrame f = h.frame("Maintain UniVerse Devices");
		sent(h, "vmadmsub\t21\t0\t");
		JList<?> list = h.find(f, JList.class, l -> true);
		assertEquals(List.of("TAPE0", "TAPE1"), onEdt(() -> List.of(list.getModel().getElementAt(0), list.getModel().getElementAt(1))));
		onEdt(() -> { list.setSelectedIndex(0); return null; });
		h.click(f, "Detail...");
		Window d = h.dialog("Tape Details");
		sent(h, "vmadmsub\t23\tTAPE0\\F0\t");
		sent(h, "vmadmsub\t27\t");
		assertEquals(List.of("TAPE0", "Cartridge drive", "/dev/rmt/0n", "/dev/rmt/0", "/tmp/tape0.lck"), texts(d).subList(0, 5).stream().map(JTextComponent::getText).toList());
		h.click(d, "Test Tape");
		h.click(h.dialog("Maintain UniVerse Devices"), "Yes");
		sent(h, "vmadmsub\t26\t/dev/rmt/0\\F/dev/rmt/0n\\F4096\\FDC\t");
		h.click(d, "OK");
		sent(h, "vmadmsub\t24\tTAPE0\\FCartridge drive\\F/dev/rmt/0n\\F8192\\FDC\\F/tmp/tape0.lck\\F/dev/rmt/0\\F/dev/rmt/0n"
			+ "\\Ftar cvf\\Ftar xvf\\Fmt fsf\\Fmt rewind\\Fmt offline\\FA\\FN\\FY\\F4096\\FY\\F\\FISO8859-1\t");
		onEdt(() -> { list.setSelectedIndex(1); return null; });
		h.click(f, "Delete...");
		h.click(h.dialog("Maintain UniVerse Devices"), "Yes");
		sent(h, "vmadmsub\t25\tTAPE1\\F0\t");

		h.click(f, "Printers");
		sent(h, "vmadmsub\t21\t1\t");
		waitFor("printers", () -> onEdt(() -> list.getModel().getSize() == 2 && "LASER".equals(list.getModel().getElementAt(0))));
		h.click(f, "New...");
		d = h.dialog("Printer Details");
		h.type(texts(d).get(0), "LP3");
		h.type(h.find(d, PathBrowser.class, p -> true).pathField, "/dev/lp3");
		h.click(d, "OK");
		sent(h, "vmadmsub\t24\tLP3\\F\\F/dev/lp3\\F\\FP\\F");
	}

	/** UV printers on an NT host (the logon reports host type 2): New is off; Detail lists the server's printers (28) with the stored one chosen, and OK writes it under its own name (24). */
	@Test
	void universePrintersOnNt() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.load(DATA);
		h.disconnect(UV);
		h.reply("uv/logon.txt", "0\ti:2\ti:1\n");
		try {
			h.connect(UV);
			h.mark();
			h.run("ManageDevices");
			JInternalFrame f = h.frame("Maintain UniVerse Devices");
			h.click(f, "Printers");
			JList<?> list = h.find(f, JList.class, l -> l.getModel().getSize() == 2 && "LP2".equals(l.getModel().getElementAt(1)));
			assertFalse(h.button(f, "New...").isEnabled());
			onEdt(() -> { list.setSelectedIndex(1); return null; });
			h.click(f, "Detail...");
			Window d = h.dialog("Printer Details");
			sent(h, "vmadmsub\t28\t");
			assertEquals("LP2", onEdt(() -> h.find(d, javax.swing.JComboBox.class, c -> c.getItemCount() == 3).getSelectedItem()));
			h.type(h.find(d, JTextComponent.class, t -> "Second laser".equals(t.getText())), "Second floor");
			h.click(d, "OK");
			sent(h, "vmadmsub\t24\tLP2\\FSecond floor\\FLP2\\F\\FP" + "\\F".repeat(15) + "MS1252\t");
			assertTrue(h.requestsSince().stream().noneMatch(l -> l.contains("vmadmsub\t25\t")));
		}
		finally {
			java.nio.file.Files.delete(new java.io.File(h.data, "uv/logon.txt").toPath());
			h.closeAll();
			h.disconnect(UV);
		}
	}

	/** Renaming a UV tape whose write (24) is refused keeps the old record: no delete (25) is sent. */
	@Test
	void refusedRenameKeepsTheTape() throws Exception
	{
		AdminHarness h = begin(UV);
		h.reply("uv/24.txt", "1\n\n");
		try {
			h.run("ManageDevices");
			JInternalFrame f = h.frame("Maintain UniVerse Devices");
			JList<?> list = h.find(f, JList.class, l -> l.getModel().getSize() == 2);
			onEdt(() -> { list.setSelectedIndex(0); return null; });
			h.click(f, "Detail...");
			Window d = h.dialog("Tape Details");
			h.type(texts(d).get(0), "TAPE9");
			h.click(d, "OK");
			h.click(h.dialog("Maintain UniVerse Devices"), "OK");
			sent(h, "vmadmsub\t24\tTAPE9\\F");
			assertTrue(h.requestsSince().stream().noneMatch(l -> l.contains("vmadmsub\t25\t")));
		}
		finally {
			java.nio.file.Files.delete(new java.io.File(h.data, "uv/24.txt").toPath());
		}
	}

	/** UD devices: the tape and line tables (102 T and L), a tape's Detail; a new line device saves the whole list (103); Delete saves it without the row. */
	@Test
	void unidataDevices() throws Exception
	{
		AdminHarness h = begin(UD);
		h.run("ManageDevices");
		JInternalFrame f = h.frame("Maintain UniData Devices");
		sent(h, "udadmin72\t>\ti:102\t/usr/ud72/\\nT\\n");
		assertEquals(List.of(List.of("0", "/dev/rmt/0", "/dev/rmt/0n", "4096"), List.of("1", "/dev/rmt/1", "/dev/rmt/1n", "8192")), rows(h, table(h, f)));
		h.selectRow(table(h, f), 1);
		h.click(f, "Detail...");
		Window tape = h.dialog("Tape device");
		assertEquals(List.of("1", "/dev/rmt/1", "/dev/rmt/1n", "8192"), texts(tape).stream().map(JTextComponent::getText).toList());
		h.click(tape, "Cancel");
		h.click(f, "Lines");
		sent(h, "udadmin72\t>\ti:102\t/usr/ud72/\\nL\\n");
		JTable lines = h.find(f, JTable.class, t -> t.getColumnCount() == 2);
		assertEquals(List.of(List.of("0", "/dev/tty01"), List.of("1", "/dev/tty02")), rows(h, lines));
		h.click(f, "New...");
		Window d = h.dialog("New line device");
		assertEquals("2", texts(d).get(0).getText());
		assertFalse(h.button(d, "OK").isEnabled());
		h.type(texts(d).get(1), "/dev/tty03");
		h.click(d, "OK");
		sent(h, "udadmin72\t>\ti:103\t/usr/ud72/\\nL\\n0 /dev/tty01\\n1 /dev/tty02\\n2 /dev/tty03\\n");
		h.selectRow(lines, 0);
		h.click(f, "Delete...");
		h.click(h.dialog("Maintain UniData Devices"), "Yes");
		sent(h, "udadmin72\t>\ti:103\t/usr/ud72/\\nL\\n1 /dev/tty02\\n");
	}

	/** Disk space, UV (29) and UD (310): the table in 512-byte blocks, halved for 1024; Refresh asks again. */
	@Test
	void diskSpace() throws Exception
	{
		AdminHarness h = begin(UV);
		h.run("RetrieveDiskSpace");
		JInternalFrame f = h.frame("File System Usage - " + UV);
		assertEquals(List.of(List.of("/", "400000", "120000", "70"), List.of("/usr", "800000", "50000", "94")), rows(h, table(h, f)));
		h.click(f, "1024 bytes");
		assertEquals(List.of("/", "200000", "60000", "70"), rows(h, table(h, f)).get(0));
		h.mark();
		h.click(f, "Refresh");
		sent(h, "vmadmsub\t29\t");
		assertEquals("200000", h.cell(table(h, f), 0, 1));

		h.connect(UD);
		h.mark();
		h.run("RetrieveDiskSpace");
		f = h.frame("File System Usage - " + UD + " ");
		sent(h, "udadmin72\t>\ti:310");
		assertEquals(List.of(List.of("/", "1000000", "300000", "70"), List.of("/home", "200000", "10000", "95")), rows(h, table(h, f)));
	}

	/** Error replies: a UV list that fails (G_Error 1) is reported and leaves the list empty; a failed UD disk space read shows an error and no frame. */
	@Test
	void errorRepliesAreShown() throws Exception
	{
		AdminHarness h = begin(UV);
		h.reply("uv/21.txt", "1\nno devices\n");
		h.run("ManageDevices");
		Window e = h.dialog("Maintain UniVerse Devices");
		assertEquals("Unable to get list of tapes", message(e));
		h.click(e, "OK");
		JInternalFrame f = h.frame("Maintain UniVerse Devices");
		assertEquals(0, onEdt(() -> h.find(f, JList.class, l -> true).getModel().getSize()));

		h.connect(UD);
		h.reply("ud/310.txt", "1\tdf failed\n");
		h.run("RetrieveDiskSpace");
		e = h.dialog("Disk Space - " + UD);
		assertTrue(message(e).startsWith("Cann't get disk space information from the server."), message(e));
		h.click(e, "OK");
	}

	/** The tape dialog's checks: a name starting with a digit, equal rewind paths, and a block size above the server's maximum (22) are refused before any write. */
	@Test
	void tapeDetailChecksItsFields() throws Exception
	{
		AdminHarness h = begin(UV);
		h.run("ManageDevices");
		JInternalFrame f = h.frame("Maintain UniVerse Devices");
		h.click(f, "New...");
		Window d = h.dialog("Tape Details");
		List<JTextComponent> t = texts(d);
		h.type(t.get(0), "9TRACK");
		h.type(t.get(2), "/dev/rmt/0n");
		h.type(t.get(3), "/dev/rmt/0");
		for (String[] c : new String[][] { { "9TRACK", "/dev/rmt/0", "1024", "Device name must start with a letter" }, { "T9", "/dev/rmt/0n", "1024", "Rewind path and no-rewind path must be different" },
				{ "T9", "/dev/rmt/0", "16384", "Block size out of range" } }) {
			h.type(t.get(0), c[0]);
			h.type(t.get(3), c[1]);
			h.type(t.get(5), c[2]);
			h.click(d, "OK");
			Window e = h.dialog("Maintain UniVerse Devices");
			assertTrue(message(e).startsWith(c[3]), message(e));
			h.click(e, "OK");
		}
		assertTrue(d.isShowing());
		assertTrue(h.requestsSince().stream().noneMatch(l -> l.contains("vmadmsub\t24\t")));
	}
}
