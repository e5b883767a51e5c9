package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** Configuration editor (UD 41/42/43, UV 71/72/73). */
class ConfigJobsTest extends ConfigDataSourceJobs
{
	/** UD: the table holds udtconf (41), the description comes from udtconf.help; Set and Save send every line (42); Check runs 43 in a controller frame. */
	@Test
	void uniDataSetSaveAndCheck() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ConfigureUniData");
		JInternalFrame f = h.frame("Configuration Editor - " + UD + " ");
		JTable t = h.find(f, JTable.class, x -> true);
		assertEquals(List.of("SYS_PV=4", "NULL_FLAG=0", "JRNL_PATH=/usr/ud72/jrnl", "N_REPWRITER=3"), rows(h, t));
		List<JTextComponent> fields = all(f, JTextComponent.class);
		assertTrue(fields.get(0).getText().startsWith("System PV level"), fields.get(0).getText());
		h.selectRow(t, 1);
		h.type(fields.get(2), "1");
		h.click(f, "Set");
		h.click(f, "Save");
		h.waitRequest("udadmin72\t>\ti:42\tSYS_PV=4\\\\nNULL_FLAG=1\\\\nJRNL_PATH=/usr/ud72/jrnl\\\\nN_REPWRITER=3\\\\n$");
		assertFalse(h.button(f, "Save").isEnabled());
		h.click(f, "Check");
		JInternalFrame check = h.frame("Checking Configuration - " + UD);
		waitFor("check output", () -> all(check, JTextComponent.class).get(0).getText().equals("Checking udtconfig ...\nudtconfig is OK.\n"));
		h.waitRequest("udadmin72\t>\ti:43\tSYS_PV=4\\\\nNULL_FLAG=1\\\\n");
		waitFor("Close enabled", () -> h.button(check, "Close").isEnabled());
		h.click(check, "Close");
		h.click(f, "Cancel");
		waitFor("editor closed", () -> !f.isShowing());
	}

	/** UV: 71 gives name, value and description; Save sends the pairs (72) and, the server being Unix, offers the setup: Yes runs 73, No warns. */
	@Test
	void uniVerseSaveOffersTheSetup() throws Exception
	{
		h.connect(UV);
		h.mark();
		h.run("ConfigureUniData");
		JInternalFrame f = h.frame("Configuration Editor - " + UV);
		JTable t = h.find(f, JTable.class, x -> true);
		assertEquals(List.of("MFILES=100", "T30FILE=200", "UVSPOOL=/usr/spool/uv"), rows(h, t));
		List<JTextComponent> fields = all(f, JTextComponent.class);
		assertEquals("Number of rotating file pool slots", fields.get(0).getText());
		assertFalse(h.button(f, "Check").isEnabled());
		h.selectRow(t, 1);
		h.type(fields.get(2), "250");
		h.click(f, "Set");
		h.click(f, "Save");
		h.click(h.dialog("Configuration Editor - " + UV), "Yes");
		h.waitRequest("uvcs\t>\ti:52\ti:4\t\\*vmadmsub\t72\tMFILES\\\\V100\\\\FT30FILE\\\\V250\\\\FUVSPOOL\\\\V/usr/spool/uv\t");
		h.waitRequest("\\*vmadmsub\t73\tMFILES\\\\V100\\\\FT30FILE\\\\V250\\\\F");
		h.type(fields.get(2), "260");
		h.click(f, "Set");
		h.click(f, "Save");
		h.click(h.dialog("Configuration Editor - " + UV), "No");
		assertEquals("You will need to run DBsetup manually", message(h, h.dialog("Configuration Editor - " + UV)));
	}

	/** Values are checked by type: a non-number keeps Set off on a number row, a non-number put in the cell is refused with an error; Cancel with unsaved changes asks first; a UV save the server refuses shows its text. */
	@Test
	void valuesAreCheckedAndRefusalsShown() throws Exception
	{
		h.connect(UD);
		h.run("ConfigureUniData");
		JInternalFrame f = h.frame("Configuration Editor - " + UD + " ");
		JTable t = h.find(f, JTable.class, x -> true);
		JTextComponent value = all(f, JTextComponent.class).get(2);
		h.type(value, "abc");
		assertFalse(h.button(f, "Set").isEnabled());
		h.type(value, "-5");
		assertFalse(h.button(f, "Set").isEnabled());
		later(() -> t.setValueAt("x", 0, 1));
		Window error = h.dialog("Configuration Editor - " + UD);
		assertEquals("Invalid value:x\nAn Integer value is expected.", message(h, error));
		h.click(error, "OK");
		assertEquals("4", h.cell(t, 0, 1));
		h.type(value, "5");
		h.click(f, "Set");
		h.mark();
		h.click(f, "Cancel");
		h.click(h.dialog("Configuration Editor - " + UD), "No");
		assertTrue(f.isShowing());
		h.click(f, "Cancel");
		h.click(h.dialog("Configuration Editor - " + UD), "Yes");
		waitFor("editor closed", () -> !f.isShowing());
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\ti:42\t")));

		h.reply("uv/72.txt", "1\nT30FILE\\Fmust be below 100\n");
		h.connect(UV);
		h.run("ConfigureUniData");
		JInternalFrame uv = h.frame("Configuration Editor - " + UV);
		h.selectRow(h.find(uv, JTable.class, x -> true), 1);
		h.type(all(uv, JTextComponent.class).get(2), "250");
		h.click(uv, "Set");
		h.click(uv, "Save");
		assertEquals("T30FILE\nmust be below 100", message(h, h.dialog("Configuration Editor - " + UV)));
	}
}
