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

/** Shared programs: the UV catalog shared memory and the UD programs running in shared memory. */
class CatalogJobsTest extends DevicesLocksTest
{
	private static final String TITLE = "UniVerse Catalog Shared Memory";

	/** UV catalog (43): programs and byte counts; Update (44, then 42 code 3), Delete (42 code 1) and Remove segment (42 code 4). */
	@Test
	void universeCatalog() throws Exception
	{
		AdminHarness h = begin(UV);
		h.run("ManageSharedPrograms");
		JInternalFrame f = h.frame(TITLE + " - " + UV);
		JTable t = table(h, f);
		assertEquals(List.of(List.of("UV", "catdir", "MAIN.PROG"), List.of("UV", "catdir", "SUB.ONE")), rows(h, t));
		assertEquals(List.of("20000", "9000"), texts(f).stream().map(JTextComponent::getText).toList());
		for (String[] c : new String[][] { { "Update", "0", "3\\FUV\\Fcatdir\\FMAIN.PROG" }, { "Delete", "1", "1\\FUV\\Fcatdir\\FSUB.ONE" },
				{ "Remove Catalog Shared Memory Segment", "0", "4" } }) {
			h.selectRow(t, Integer.parseInt(c[1]));
			h.click(f, c[0]);
			h.click(titled(TITLE), "Yes");
			sent(h, "vmadmsub\t42\t" + c[2] + "\t");
		}
		sent(h, "vmadmsub\t44\tUV\\Fcatdir\\FMAIN.PROG\t");
	}

	/** Add... (31, 2, 44, 42 code 2), Setup... (2, 46; Change... to another file; Add > sizes a program; Change... to another account with that file lists its programs, OK writes SHM.TO.LOAD: 45) and Load... (41 with the extra bytes; the report is shown). */
	@Test
	void universeCatalogForms() throws Exception
	{
		AdminHarness h = begin(UV);
		h.run("ManageSharedPrograms");
		JInternalFrame f = h.frame(TITLE + " - " + UV);
		h.click(f, "Add...");
		Window d = titled("Add Program to Shared Memory");
		sent(h, "vmadmsub\t31\t");
		sent(h, "vmadmsub\t2\t2\\FUV\\Fcatdir\t");
		assertEquals(List.of("MAIN.PROG", "SUB.ONE", "SUB.TWO"), listItems(d));
		onEdt(() -> { h.find(d, JList.class, l -> true).setSelectedIndex(2); return null; });
		h.click(d, "OK");
		h.click(titled("Add Program to Shared Memory"), "Yes");
		sent(h, "vmadmsub\t42\t2\\FUV\\Fcatdir\\FSUB.TWO\t");

		h.click(f, "Setup...");
		Window s = titled("Setup SHM.TO.LOAD File");
		sent(h, "vmadmsub\t46\t");
		assertEquals(List.of(List.of("UV", "catdir", "MAIN.PROG", "400"), List.of("UV", "catdir", "SUB.ONE", "?")), rows(h, table(h, s)));
		h.click(s, "Change...");
		Window c = titled("Setup SHM.TO.LOAD File");
		onEdt(() -> { h.find(c, JComboBox.class, b -> true).setSelectedItem("SALES"); return null; });
		sent(h, "vmadmsub\t2\t1\\FSALES\t");
		onEdt(() -> { h.find(c, JComboBox.class, b -> b.getItemCount() == 2 && "catdir".equals(b.getItemAt(0))).setSelectedItem("BP"); return null; });
		h.click(c, "OK");
		sent(h, "vmadmsub\t2\t2\\FSALES\\FBP\t");
		onEdt(() -> { h.find(s, JList.class, l -> true).setSelectedIndex(2); return null; });
		h.click(s, "Add >");
		sent(h, "vmadmsub\t44\tSALES\\FBP\\FSUB.TWO\t");
		assertEquals("800", texts(s).stream().filter(x -> x.getText().equals("800")).findFirst().get().getText());
		h.click(s, "Change...");
		Window c2 = titled("Setup SHM.TO.LOAD File");
		onEdt(() -> { h.find(c2, JComboBox.class, b -> true).setSelectedItem("UV"); return null; });
		h.click(c2, "OK");
		sent(h, "vmadmsub\t2\t2\\FUV\\FBP\t");
		h.click(s, "OK");
		sent(h, "vmadmsub\t45\tUV\\Vcatdir\\VMAIN.PROG\\FUV\\Vcatdir\\VSUB.ONE\\FSALES\\VBP\\VSUB.TWO\t");

		h.click(f, "Load...");
		Window l = titled("Load Catalog Shared Memory");
		h.type(texts(l).get(0), "-1");
		assertFalse(h.button(l, "OK").isEnabled());
		h.type(texts(l).get(0), "1000");
		h.click(l, "OK");
		sent(h, "vmadmsub\t41\t1000\t");
		Window r = titled("Load Catalog Shared Memory");
		assertEquals("Catalog shared memory loaded: 2 programs, 20400 bytes", texts(r).get(0).getText());
		h.click(r, "Close");
	}

	/** Errors: an unreadable segment state (43 fails) is reported; a program larger than the free bytes is refused before 42. */
	@Test
	void errorsAndSpaceCheck() throws Exception
	{
		AdminHarness h = begin(UV);
		h.reply("uv/44.txt", "0\n11001\n");
		h.run("ManageSharedPrograms");
		JInternalFrame f = h.frame(TITLE + " - " + UV);
		h.selectRow(table(h, f), 0);
		h.click(f, "Update");
		Window e = titled(TITLE);
		assertEquals("Insufficient space to add this program", message(e));
		h.click(e, "OK");
		assertTrue(h.requestsSince().stream().noneMatch(x -> x.contains("vmadmsub\t42\t")));
		h.closeAll();
		h.reply("uv/43.txt", "1\n");
		h.run("ManageSharedPrograms");
		e = titled(TITLE);
		assertEquals("Unable to get current state of shared memory", message(e));
		h.click(e, "OK");
	}

	/** UD: the programs in shared memory and their reference counts (141 with the bin path); Refresh asks again. */
	@Test
	void unidataCatalog() throws Exception
	{
		AdminHarness h = begin(UD);
		h.run("ManageSharedPrograms");
		JInternalFrame f = h.frame("UniData Catalog Shared Memory - " + UD);
		sent(h, "udadmin72\t>\ti:141\t/usr/ud72/bin");
		assertEquals(List.of(List.of("ORDER.ENTRY", "3"), List.of("PRICE.CALC", "1")), rows(h, table(h, f)));
		h.mark();
		h.click(f, "Refresh");
		sent(h, "udadmin72\t>\ti:141\t/usr/ud72/bin");
	}
}
