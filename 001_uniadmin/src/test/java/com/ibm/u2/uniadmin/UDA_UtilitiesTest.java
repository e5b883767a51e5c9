/*
 * Tests helpers of UDA_Utilities: condition expressions over the selected server and over a given
 * symbol table, one-based field extraction, mark conversion in strings and bytes, and parsing of
 * server date strings. The first test uses the running program through AdminHarness, so its
 * results follow the server selected in the shared system tree.
 */
package com.ibm.u2.uniadmin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class UDA_UtilitiesTest
{
	/** A server of UNIADMIN.INI, selected in the running program, drives the menu conditions. */
	@Test
	void serverFromIniFolderDrivesTheMenuConditions() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		// Disconnecting leaves UD selected but not connected, so !isConnected holds.
		h.disconnect(AdminHarness.UD);
		assertTrue(UDA_Utilities.getDatabase().toString().startsWith(AdminHarness.UD + " "));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("isDBSelected && !isConnected && isUD && isUD72"));
		// A single & also acts as and; isUV is false and isConnected is false, so the whole
		// expression is false.
		assertFalse(UDA_Utilities.evaluateBooleanExpr("isUV || isConnected & isRunning"));
		assertTrue(h.menuItem("Connect", "Properties...").isEnabled());
		assertFalse(h.menuItem("Admin", "Accounts").isEnabled());

		// Selecting row 0 of the system tree leaves no database selected, so each server test
		// reads false while isAlwaysOn stays true.
		AdminHarness.onEdt(() -> { UDA_Utilities.getAllSystem().setSelectionRow(0); return null; });
		assertNull(UDA_Utilities.getDatabase());
		assertFalse(h.menuItem("Connect", "Properties...").isEnabled());
		assertTrue(UDA_Utilities.evaluateBooleanExpr("isAlwaysOn"));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("isDBSelected"));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("isUD || isUV || isAlwaysOff"));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("!isConnected && ( isAlwaysOn || isRunning )"));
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
		// && binds before ||: off && off is false, then || on gives true, and the brackets on the
		// next line turn the result to false.
		assertTrue(UDA_Utilities.evaluateBooleanExpr("off && off || on", symtab));
		assertFalse(UDA_Utilities.evaluateBooleanExpr("off && ( off || on )", symtab));
		assertTrue(UDA_Utilities.evaluateBooleanExpr("!( on && off ) && !!on", symtab));
		// Names missing from the table read false, and that includes isAlwaysOn here.
		assertFalse(UDA_Utilities.evaluateBooleanExpr("missing || isAlwaysOn", symtab));
	}

	@Test
	void fieldIsOneBasedAndNeverNull()
	{
		// field(text, delimiter, start, count) counts from 1: a count of 2 from field 2 gives
		// "b:c", a count past the end gives the rest, and a start past the end or an empty field
		// gives "".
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
		// The byte form returns a new array and leaves marks unchanged.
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

		// This form has a day name and two spaces before the time.
		cal.setTime(UDA_Utilities.parseUniDataDate("Tue Aug 10  10:15:14 2004"));
		assertEquals(Calendar.AUGUST, cal.get(Calendar.MONTH));
		assertEquals(10, cal.get(Calendar.HOUR_OF_DAY));

		// without a year: the latest such date that is not ahead
		Date now = new Date();
		// Without a year, the date goes in the latest year that keeps it from being after now, so
		// it lies within 367 days back.
		Date noYear = UDA_Utilities.parseUniDataDate("09:30:00 Jan 01");
		assertFalse(noYear.after(now));
		assertTrue(now.getTime() - noYear.getTime() < 367L * 24 * 3600 * 1000);

		// Unreadable text gives a time within a minute of now instead of an exception.
		Date garbage = UDA_Utilities.parseUniDataDate("-- --");
		assertTrue(Math.abs(garbage.getTime() - System.currentTimeMillis()) < 60000);
	}
}
