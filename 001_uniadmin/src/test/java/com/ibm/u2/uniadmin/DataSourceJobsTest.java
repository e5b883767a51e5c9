/*
 * Drives the admin tool's UniVerse and EDA data source screens through their Swing frames, dialogs
 * and option panes, and checks both what they show and the requests they send. Each test connects
 * to a server, marks the request log, opens a screen by its job name, and then clicks, selects and
 * types as a user would. waitRequest takes a regular expression and matches it against the
 * requests logged since the mark, so "\\\\F" in the Java source matches a literal backslash-F in
 * the log and a trailing "$" anchors the end. h.reply replaces the server's answer to one request
 * number before the screen asks, which drives the edge and failure cases.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** UV data sources (171-175), EDA initialisation (450) and EDA data sources (452-458). */
class DataSourceJobsTest extends ConfigDataSourceJobs
{

	/** The list comes from 171; Detail shows 172 and sends the changed entry (173); New sends 175; Delete asks, then sends 174. */
	@Test
	void uniVerseDataSources() throws Exception
	{
		h.connect(UV);
		h.mark();
		h.run("ManageDataSources");
		// The frame's title ends with the server name, so the same screen opened on another server
		// has a different title.
		JInternalFrame f = h.frame("UniVerse Data Sources - " + UV);
		JList<?> list = h.find(f, JList.class, x -> true);
		// The order here fixes the indexes used below: 0 is LOCALUV, 1 is REMOTEODBC and 2 is
		// OLDDS.
		assertEquals(List.of("LOCALUV", "REMOTEODBC", "OLDDS"), listed(list));
		select(list, 0);
		h.click(f, "Detail...");
		Window d = h.dialog("Account Details - " + UV);
		List<JTextComponent> t = all(d, JTextComponent.class);
		// The three fields are the entry's name, service and host, in layout order.
		assertEquals(List.of("LOCALUV", "uvserver", "dbhost"), List.of(t.get(0).getText(), t.get(1).getText(), t.get(2).getText()));
		h.type(t.get(2), "newhost");
		h.click(d, "OK");
		// Only the host changes from dbhost to newhost, while the name, the UNIVERSE and TCP/IP
		// parts and the service go back as they were shown.
		h.waitRequest("\\*vmadmsub\t173\tLOCALUV\\\\FUNIVERSE\\\\FTCP/IP\\\\Fuvserver\\\\Fnewhost\t");
		h.click(f, "New...");
		t = all(h.dialog("Account Details - " + UV), JTextComponent.class);
		h.type(t.get(0), "NEWDS");
		h.type(t.get(2), "h2");
		h.click(h.dialog("Account Details - " + UV), "OK");
		Window added = pane("UniVerse Data Sources");
		assertEquals("Added New data source", message(h, added));
		h.click(added, "OK");
		// Field 1 was not typed, yet the request carries uvserver, so a new entry starts with that
		// service.
		h.waitRequest("\\*vmadmsub\t175\tNEWDS\\\\FUNIVERSE\\\\FTCP/IP\\\\Fuvserver\\\\Fh2\t");
		select(list, 1);
		h.click(f, "Delete...");
		h.click(pane("UniVerse Data Sources"), "Yes");
		// Index 1 is REMOTEODBC, so 174 names that entry alone.
		h.waitRequest("\\*vmadmsub\t174\tREMOTEODBC\t");
	}

	/** UV: Detail shows a service name other than uvserver as stored, and OK sends it back (173). */
	@Test
	void uniVerseServiceNameIsKept() throws Exception
	{
		// The reply is set before connecting so that Detail reads uvnet, which proves the dialog
		// keeps the stored service and does not put back uvserver.
		h.reply("uv/172.txt", "0\nUNIVERSE\\FTCP/IP\\Fuvnet\\Fdbhost\n");
		h.connect(UV);
		h.mark();
		h.run("ManageDataSources");
		JInternalFrame f = h.frame("UniVerse Data Sources - " + UV);
		select(h.find(f, JList.class, x -> true), 0);
		h.click(f, "Detail...");
		Window d = h.dialog("Account Details - " + UV);
		h.type(all(d, JTextComponent.class).get(2), "newhost");
		h.click(d, "OK");
		h.waitRequest("\\*vmadmsub\t173\tLOCALUV\\\\FUNIVERSE\\\\FTCP/IP\\\\Fuvnet\\\\Fnewhost\t");
	}

	/** UD 7.2: the names come from 452 (sorted); Initialize sends name, force, language group, lock and nest (450) and reports success. */
	@Test
	void edaInitialization() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("EDAInitDB");
		JInternalFrame f = h.frame("EDA Initialization - " + UD);
		JComboBox<?> names = h.find(f, JComboBox.class, x -> true);
		// The items are read on the event thread because Swing models must not be read from the
		// test thread.
		assertEquals(List.of("DB2DS", "ORADS"), onEdt(() -> List.of(names.getItemAt(0), names.getItemAt(1))));
		onEdt(() -> { names.setSelectedIndex(1); return null; });
		h.click(f, "Group 2");
		List<JCheckBox> boxes = all(f, JCheckBox.class);
		// Together with "Group 2", these two clicks produce the 1, 2, 1, 0 that follow ORADS in
		// the 450 request.
		later(boxes.get(0)::doClick);
		later(boxes.get(2)::doClick);
		h.click(f, "Initialize");
		Window done = pane("EDA Initialization - " + UD);
		assertEquals("External database has been initialized successfully", message(h, done));
		h.click(done, "OK");
		// "\\\\n" matches the literal backslash-n that separates the fields in the log, not a line
		// break.
		h.waitRequest("udadmin72\t>\ti:450\tORADS\\\\n1\\\\n2\\\\n1\\\\n0\\\\n$");
	}

	/** Lists 452 and drivers 456; Detail shows 453 with its connection definitions; Edit, Add and Delete change them, Test saves first (454) then tests (458); Delete sends 455; New saves (454). */
	@Test
	void edaDataSources() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("EDAEditDataSource");
		JInternalFrame f = h.frame("EDA Data Source Admin - " + UD);
		JList<?> list = h.find(f, JList.class, x -> true);
		assertEquals(List.of("DB2DS", "ORADS"), listed(list));
		select(list, 1);
		h.click(f, "Detail...");
		Window d = h.dialog("EDA Data Source Details - " + UD);
		List<JTextComponent> t = all(d, JTextComponent.class);
		// The fourth value is the driver combo's selection, read on the event thread.
		assertEquals(List.of("ORADS", "ORADB", "Oracle sales data", "Oracle ODBC Driver"), List.of(t.get(0).getText(), t.get(1).getText(),
			t.get(2).getText(), onEdt(h.find(d, JComboBox.class, x -> true)::getSelectedItem)));
		JList<?> conns = h.find(d, JList.class, x -> true);
		assertEquals(List.of("scott", "report"), listed(conns));
		select(conns, 1);
		h.click(d, "Edit...");
		Window c = h.dialog("EDA Connection Details - " + UD);
		// The connection's user list is shown joined by "|". The request below sends the same
		// values as admin\Sguest\Sops.
		assertEquals("admin|guest", all(c, JTextComponent.class).get(3).getText());
		assertEquals("NO", onEdt(h.find(c, JComboBox.class, x -> true)::getSelectedItem));
		h.type(all(c, JTextComponent.class).get(3), "admin|guest|ops");
		h.click(c, "OK");
		h.click(d, "Add...");
		t = all(h.dialog("New EDA Connection - " + UD), JTextComponent.class);
		// A new connection's user list starts as "*", and it reaches the 454 request unchanged.
		assertEquals("*", t.get(3).getText());
		h.type(t.get(0), "web");
		h.type(t.get(1), "pw");
		h.type(t.get(2), "pw");
		h.click(h.dialog("New EDA Connection - " + UD), "OK");
		select(conns, 0);
		h.click(d, "Delete");
		// After scott is deleted and web is added, index 1 is web, which is the connection that
		// Test uses.
		assertEquals(List.of("report", "web"), listed(conns));
		select(conns, 1);
		h.click(d, "Test");
		// Test on unsaved changes asks first; Yes sends the 454 save before the 458 test.
		h.click(pane("Confirm Save"), "Yes");
		Window ok = pane("EDA Data Source Details - " + UD);
		assertEquals("Successfully made connection to data source 'ORADS'.", message(h, ok));
		h.click(ok, "OK");
		// Per-connection fields are joined by \V in list order (report, then web). Example: users
		// report\Vweb, flags NO\VYES, user lists admin\Sguest\Sops\V*, and then passwords
		// rpass\Vpw.
		h.waitRequest("udadmin72\t>\ti:454\tORADS\\\\nORADB\\\\FOracle ODBC Driver\\\\Freport\\\\Vweb\\\\FNO\\\\VYES\\\\Fadmin\\\\Sguest\\\\Sops\\\\V\\*\\\\FOracle sales data\\\\Frpass\\\\Vpw$");
		h.waitRequest("udadmin72\t>\ti:458\tORADS\\\\nweb\\\\npw$");
		h.click(d, "Cancel");
		select(list, 0);
		h.click(f, "Delete...");
		// The 455 request is awaited without clicking any pane, so this Delete sends it directly.
		h.waitRequest("udadmin72\t>\ti:455\tDB2DS$");
		h.click(f, "New...");
		t = all(h.dialog("New EDA Data Source - " + UD), JTextComponent.class);
		h.type(t.get(0), "NEWDS");
		h.type(t.get(1), "NEWDB");
		h.click(h.dialog("New EDA Data Source - " + UD), "Save");
		// Only the name and database were typed; the driver defaults to the first entry and the
		// five remaining fields go empty.
		h.waitRequest("udadmin72\t>\ti:454\tNEWDS\\\\nNEWDB\\\\FDB2 ODBC Driver\\\\F\\\\F\\\\F\\\\F\\\\F$");
	}

	/** UV: an entry the server does not know (72) is reported and its dialog closed; a name already listed is refused before 175; a failed delete (18) is reported. */
	@Test
	void uniVerseRefusalsAreShown() throws Exception
	{
		h.connect(UV);
		h.mark();
		h.run("ManageDataSources");
		JInternalFrame f = h.frame("UniVerse Data Sources - " + UV);
		JList<?> list = h.find(f, JList.class, x -> true);
		// Index 2 is OLDDS, the entry whose 172 answer reports it as not found.
		select(list, 2);
		h.click(f, "Detail...");
		Window error = pane("UniVerse Data Sources");
		assertEquals("Entry was not found in file", message(h, error));
		h.click(error, "OK");
		// The Detail dialog must be closed after the error, not left open and empty.
		assertFalse(showing("Account Details"));
		h.click(f, "New...");
		Window d = h.dialog("Account Details - " + UV);
		// LOCALUV is already in the list, so OK is refused before any 175 request goes out.
		h.type(all(d, JTextComponent.class).get(0), "LOCALUV");
		h.type(all(d, JTextComponent.class).get(2), "h2");
		h.click(d, "OK");
		Window exists = pane("UniVerse Data Sources");
		assertEquals("Data source entry already exists", message(h, exists));
		h.click(exists, "OK");
		assertTrue(d.isShowing());
		h.click(d, "Cancel");
		h.reply("uv/174.txt", "18\n");
		select(list, 0);
		h.click(f, "Delete...");
		h.click(pane("UniVerse Data Sources"), "Yes");
		// The leading space is part of the text shown for the 18 reply.
		assertEquals(" Unable to open or find file", message(h, pane("UniVerse Data Sources")));
		// This covers everything since the mark, including the refused Detail and New, so neither
		// one wrote to the server.
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\t173\t") || l.contains("\t175\t")));
	}

	/** EDA: a refused 450 and a refused 458 show the server's text; passwords that differ are refused; with no data source names Initialize asks for one. */
	@Test
	void edaRefusalsAreShown() throws Exception
	{
		// No mark is set here, because this test checks only the messages and not the requests.
		h.connect(UD);
		h.run("EDAInitDB");
		JInternalFrame f = h.frame("EDA Initialization - " + UD);
		h.click(f, "Initialize");
		// With no selection made, Initialize uses the first sorted name, DB2DS.
		assertEquals("Failed to initialize external DB. Error message :DB2DS is not reachable", message(h, pane("EDA Initialization - " + UD)));
		// Every window is closed between sections so that the later frame and pane lookups cannot
		// find a stale window with the same title.
		h.closeAll();

		h.run("EDAEditDataSource");
		JInternalFrame admin = h.frame("EDA Data Source Admin - " + UD);
		select(h.find(admin, JList.class, x -> true), 1);
		h.click(admin, "Detail...");
		Window d = h.dialog("EDA Data Source Details - " + UD);
		h.click(d, "Add...");
		Window c = h.dialog("New EDA Connection - " + UD);
		List<JTextComponent> t = all(c, JTextComponent.class);
		h.type(t.get(0), "web");
		h.type(t.get(1), "pw");
		h.type(t.get(2), "px");
		h.click(c, "OK");
		Window error = pane("New EDA Connection - " + UD);
		assertEquals("The passwords entered don't match.", message(h, error));
		h.click(error, "OK");
		h.click(c, "Cancel");
		// The connections list holds scott and report, so index 1 makes the failure text name
		// 'report'.
		select(h.find(d, JList.class, x -> true), 1);
		h.click(d, "Test");
		assertEquals("Failed to make connection to data source 'ORADS' using 'report'. Error message: Login failed for report",
			message(h, pane("EDA Data Source Details - " + UD)));
		h.closeAll();

		// A 452 answer of status 0 with no names leaves the combo empty, so Initialize refuses
		// before it sends anything.
		h.reply("ud/452.txt", "0\n");
		h.run("EDAInitDB");
		f = h.frame("EDA Initialization - " + UD);
		h.click(f, "Initialize");
		assertEquals("Data source name must be specified", message(h, pane("EDA Initialization - " + UD)));
	}

	private static void select(JList<?> list, int index)
	{
		// onEdt waits for the selection to happen on the event thread before the next click.
		onEdt(() -> { list.setSelectedIndex(index); return null; });
	}
}
