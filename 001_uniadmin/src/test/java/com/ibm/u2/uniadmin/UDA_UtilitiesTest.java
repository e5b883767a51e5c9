package com.ibm.u2.uniadmin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UDA_UtilitiesTest
{
	/** The start sequence of UniAdmin with the ini folder as args[0]. */
	@Test
	void serverFromIniFolderDrivesTheMenuConditions(@TempDir Path dir) throws Exception
	{
		Files.write(dir.resolve("UNIADMIN.INI"), "devhost=udt,72,Unix,1,true,,,,31438\n".getBytes());
		UDA_Utilities.loadImageIcons();
		UDA_RootPanel rootPanel = new UDA_RootPanel(dir.toString(), true, true);
		((UDA_MainMenuBar)rootPanel.getMainMenuBar()).buildMenu(true);
		rootPanel.getMainToolBar().loadToolBarItems(true);
		rootPanel.getAllSystem().loadServerDescriptions();

		rootPanel.getAllSystem().setSelectionRow(1);
		assertTrue(UDA_Utilities.getDatabase().toString().startsWith("devhost"));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("isDBSelected && !isConnected && isUD && isUD72"));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("isUV || isConnected & isRunning"));
		assertTrue(menuItem(rootPanel, "Connect", "Properties...").isEnabled());
		assertFalse(menuItem(rootPanel, "Admin", "Accounts").isEnabled());

		rootPanel.getAllSystem().setSelectionRow(0);
		assertNull(UDA_Utilities.getDatabase());
		assertFalse(menuItem(rootPanel, "Connect", "Properties...").isEnabled());
	}

	private static JMenuItem menuItem(UDA_RootPanel rootPanel, String menu, String item)
	{
		JMenuBar bar = (JMenuBar)rootPanel.getMainMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
				if (m.getItem(j) != null && item.equals(m.getItem(j).getText()))
					return m.getItem(j);
			}
		}
		throw new AssertionError(menu + "/" + item);
	}

	@Test
	void conditionsOverSymbolTable()
	{
		Hashtable symtab = new Hashtable();
		symtab.put("on", Boolean.TRUE);
		symtab.put("off", Boolean.FALSE);
		assertTrue(UDA_Utilities.evaluateBooleanExpr("on", symtab));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("!off && on", symtab));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("on & off", symtab));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("off || on", symtab));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("off && off || on", symtab));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("off && ( off || on )", symtab));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("!( on && off ) && !!on", symtab));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("missing || isAlwaysOn", symtab));
	}

	@Test
	void conditionsWithoutServer()
	{
		UDA_Utilities.setAllSystem(null);
		assertNull(UDA_Utilities.getDatabase());
		assertTrue(UDA_Utilities.evaluateBooleanExpr("isAlwaysOn"));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("isDBSelected"));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("isUD || isUV || isAlwaysOff"));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("!isConnected && ( isAlwaysOn || isRunning )"));
	}

	@Test
	void fieldIsOneBasedAndNeverNull()
	{
		assertEquals("a", UDA_Utilities.field("a:b:c", ':', 1, 1));
		assertEquals("b:c", UDA_Utilities.field("a:b:c", ':', 2, 2));
		assertEquals("c", UDA_Utilities.field("a:b:c", ':', 3, 5));
		assertEquals("", UDA_Utilities.field("a:b:c", ':', 4, 1));
		assertEquals("", UDA_Utilities.field("a::c", ':', 2, 1));
		assertEquals("abc", UDA_Utilities.field("abc", ':', 1, 1));
	}

	@Test
	void convertReplacesEveryMark()
	{
		assertEquals("a\nb\nc", UDA_Utilities.convert("a\u00feb\u00fec", '\u00fe', '\n'));
		assertEquals("x^&y^&", UDA_Utilities.convert("x&y&", '&', "^&"));
		byte[] marks = { 1, (byte)0xfd, 2, (byte)0xfd };
		assertArrayEquals(new byte[] { 1, (byte)0xfe, 2, (byte)0xfe },
			UDA_Utilities.convert(marks, (byte)0xfd, (byte)0xfe));
		assertEquals((byte)0xfd, marks[1]);
	}

	@Test
	void parseUniDataDateReadsServerFormsAndNeverFails()
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(UDA_Utilities.parseUniDataDate("11:12:37 Jun 06 2004"));
		assertEquals(2004, cal.get(Calendar.YEAR));
		assertEquals(Calendar.JUNE, cal.get(Calendar.MONTH));
		assertEquals(6, cal.get(Calendar.DAY_OF_MONTH));
		assertEquals(11, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(37, cal.get(Calendar.SECOND));

		cal.setTime(UDA_Utilities.parseUniDataDate("Tue Aug 10  10:15:14 2004"));
		assertEquals(Calendar.AUGUST, cal.get(Calendar.MONTH));
		assertEquals(10, cal.get(Calendar.HOUR_OF_DAY));

		// without a year: the latest such date that is not ahead
		Date now = new Date();
		Date noYear = UDA_Utilities.parseUniDataDate("09:30:00 Jan 01");
		assertFalse(noYear.after(now));
		assertTrue(now.getTime() - noYear.getTime() < 367L * 24 * 3600 * 1000);

		Date garbage = UDA_Utilities.parseUniDataDate("-- --");
		assertTrue(Math.abs(garbage.getTime() - System.currentTimeMillis()) < 60000);
	}
}
