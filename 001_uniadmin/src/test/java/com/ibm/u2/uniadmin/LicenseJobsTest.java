package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The licence screens, UV (UVA_License) and UD (UDA_License). The stand-in refuses every licence
 * update, apply and authorisation (UV 262, 264-266, UD 25): the screens must show the refusal.
 */
class LicenseJobsTest extends AccountsBackupJobs
{

	@BeforeEach
	void connect() throws Exception
	{
		h.connect(UV);
		h.connect(UD);
	}

	/** UV: 261's entries as tabs; Report runs uvlictool in the output window, Clean runs it directly; Update sends 264 and shows the refusal. */
	@Test
	void uvLicenseIsShownReportedAndUpdateRefused() throws Exception
	{
		h.select(UV);
		h.mark();
		h.run("ManageLicense");
		JInternalFrame f = h.frame("UniVerse License");
		JTabbedPane tabs = h.find(f, JTabbedPane.class, t -> true);
		assertEquals(List.of("UniVerse", "UVNET", "CONNPL", "DEVICE LICENSE"), onEdt(() -> List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3))));
		assertTrue(text(f).contains("32\n2027-12-31"));
		h.click(f, "Report");
		Window run = h.dialog("UniVerse License");
		waitFor("report", () -> text(run).contains("Users licensed: 32, in use: 3"));
		h.waitRequest("uvcs\t>\ti:1002\tSH -c '/usr/uv/bin/uvlictool report_lic'\ti:100$");
		h.click(run, "Close");
		h.click(f, "Clean");
		Window info = h.dialog("UniVerse License");
		assertTrue(message(info).contains("UniVerse license has been cleaned"));
		h.waitRequest("uvcs\t>\ti:1002\tSH -c '/usr/uv/bin/uvlictool clean_lic'\ti:0$");
		h.click(info, "OK");
		h.click(f, "Update");
		JInternalFrame u = h.frame("UniVerse License Update");
		h.type(fields(u).get(1), "64");
		h.click(u, "OK");
		assertTrue(message(h.dialog("UniVerse License Update")).contains("Update failed."));
		h.waitRequest(uv(264, "12345" + F + "2027-12-31" + F + "64" + F + "3" + F + "UVNET:5,CONNPL:2"));
		h.closeAll();
		h.disconnect(UV); // Clean keeps the connection of its command: the next test starts with one
	}

	/** UD: the product list (21) and information (22); ConfigCode (24) shows the code; Configure sends 23 and reads 22 again. */
	@Test
	void udLicenseIsShownAndConfigured() throws Exception
	{
		h.select(UD);
		h.mark();
		h.run("ManageLicense");
		JInternalFrame f = h.frame("Configure UniData Product/License");
		JList<?> products = h.find(f, JList.class, l -> true);
		assertEquals(List.of("UniData", "UniData RFS", "Connection Pooling"), items(products));
		assertTrue(text(f).contains("Product: UniData\nUsers: 32\nExpires: 2027-12-31"));
		h.click(f, "ConfigCode");
		Window code = h.dialog("License Configuration");
		assertTrue(message(code).contains("CFG-1234-5678"));
		h.click(code, "OK");
		select(products, "UniData");
		h.click(f, "Configure");
		input(h.dialog("Configure UniData Product/License"), "10");
		h.waitRequest("udadmin72\t>\ti:23\tUniData\\\\n10$");
		h.waitRequest("udadmin72\t>\ti:22\tnull$");
	}

	/** No key passes: UV Authorize (266), ConfigCode (265) and, before 10.2, Apply (262); UD Authorize (25); each refusal is shown. */
	@Test
	void licenceAuthorisationIsAlwaysRefused() throws Exception
	{
		h.select(UV);
		h.mark();
		h.run("ManageLicense");
		JInternalFrame f = h.frame("UniVerse License");
		h.click(f, "ConfigCode");
		Window w = h.dialog("UniVerse License Configuration");
		assertTrue(message(w).contains("Unable to get configuration code from the server."));
		h.click(w, "OK");
		h.click(f, "Authorize");
		input(h.dialog("License Authorization"), "KEY-1");
		assertTrue(message(h.dialog("UniVerse License")).contains("Authorization failed."));
		h.waitRequest(uv(266, "KEY-1"));
		h.closeAll();
		h.select(UD);
		h.run("ManageLicense");
		f = h.frame("Configure UniData Product/License");
		h.click(f, "ConfigCode");
		h.click(h.dialog("License Configuration"), "OK");
		h.click(f, "Authorize");
		input(h.dialog("License Authorization"), "KEY-2");
		assertTrue(message(h.dialog("Configure UniData Product/License")).contains("Authorization failed."));
		h.waitRequest("udadmin72\t>\ti:25\tCFG-1234-5678\\\\nKEY-2$");
		h.closeAll();
		h.reply("uv/8.txt", "0\n10.1.0\n");
		h.disconnect(UV);
		try {
			h.connect(UV);
			h.run("ManageLicense");
			f = h.frame("UniVerse License");
			h.type(h.find(f, JTextField.class, t -> t.getText().equals("AUTH1")), "AUTH2");
			h.click(f, "Apply");
			assertTrue(message(h.dialog("UniVerse License")).contains("Authorization failed."));
			h.waitRequest(uv(262, "AUTH2" + F + "2027-12-31" + F + "32" + F + "12345"));
		}
		finally {
			h.closeAll();
			h.load("standin/base");
			h.disconnect(UV);
			h.connect(UV);
		}
	}

	/** UV: when 261 fails the screen does not open and an error is shown. */
	@Test
	void unreadableLicenseIsAnError() throws Exception
	{
		h.reply("uv/261.txt", "1\n");
		h.select(UV);
		h.run("ManageLicense");
		assertTrue(message(h.dialog("UniVerse License")).contains("Cann't get License information from the host."));
	}

	/** Types into an input dialog's field and presses OK. */
	private void input(Window w, String text)
	{
		h.type(h.find(w, JTextField.class, t -> true), text);
		h.click(w, "OK");
	}
}
