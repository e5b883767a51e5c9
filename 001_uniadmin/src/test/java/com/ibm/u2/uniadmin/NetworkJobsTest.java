package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.ConfigDataSourceJobs.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** UniRPC, database, object call, NFA, serial, telnet and service administration of both flavours. */
class NetworkJobsTest extends NetworkMonitorJobs
{
	/** UD UniRPC services (240): Add sends the form (241) and appends the row; Delete sends the row (243) and drops it. */
	@Test
	void udUniRpcServices() throws Exception
	{
		h.connect(UD);
		JInternalFrame f = open(UD, "ManageNetworkServices", "UniRPC Services");
		JTable t = table(f);
		assertEquals(List.of("udadmin72=/usr/ud72/bin/udadmin72", "udserver=/usr/ud72/bin/udsrvd"), rows(h, t));
		h.click(f, "Add");
		JInternalFrame d = h.frame("Add UniRPC Service");
		h.type(field(d, 0), "mysvc");
		h.type(field(d, 1), "/usr/ud72/bin/mysvc");
		h.click(d, "OK");
		sent("udadmin72\t>\ti:241\tmysvc;/usr/ud72/bin/mysvc;TCP/IP;3600");
		waitFor("row added", () -> h.rows(t) == 3);
		assertEquals("mysvc=/usr/ud72/bin/mysvc", rows(h, t).get(2));
		h.selectRow(t, 0);
		h.click(f, "Delete");
		h.click(h.frame("Delete UniRPC Service"), "OK");
		sent("udadmin72\t>\ti:243\tudadmin72;/usr/ud72/bin/udadmin72;TCP/IP;3600");
		waitFor("row removed", () -> h.rows(t) == 2);
		assertEquals(List.of("udserver=/usr/ud72/bin/udsrvd", "mysvc=/usr/ud72/bin/mysvc"), rows(h, t));
	}

	/** UV on Unix: RPC port and hosts (111); Add... sends the node (113) and reloads; Close releases the network lock (114). */
	@Test
	void uvUniRpcOnUnix() throws Exception
	{
		h.connect(UV);
		JInternalFrame f = open(UV, "ManageNetworkServices", "UniVerse Network Services");
		assertEquals("31438", field(f, 0).getText());
		assertEquals(List.of("dbhost=10.1.1.10", "backup=10.1.1.11"), rows(h, table(f)));
		h.click(f, "Add...");
		Window d = h.dialog("Add Node");
		h.type(field(d, 0), "newhost");
		h.type(field(d, 1), "10.1.1.12");
		h.click(d, "OK");
		sent("*vmadmsub\t113\t1\\Fnewhost\\F10.1.1.12\t");
		h.click(f, "Close");
		sent("*vmadmsub\t114\t");
	}

	/** UV on NT: telnet parameters (115), status (272) and users (117); Save sends the changed record (116), Stop 274; a user's detail (119) is saved with 120. */
	@Test
	void uvTelnetOnNt() throws Exception
	{
		connectNt(UV);
		JInternalFrame f = open(UV, "ManageNetworkServices", "UniVerse Network Services");
		assertEquals("23", field(f, 0).getText());
		assertTrue(selected(f, "Any Account"));
		assertTrue(selected(f, "Error") && selected(f, "Warning") && !selected(f, "Information"));
		assertFalse(h.button(f, "Start").isEnabled());
		h.click(f, "Login Cache ");
		assertTrue(h.button(f, "Save").isEnabled());
		h.click(f, "Login Cache ");
		h.type(field(f, 0), "2323");
		h.click(f, "Information");
		h.click(f, "Save");
		sent("*vmadmsub\t116\t2323\\F\\F\\F\\F\\F\\F7\\FWelcome to UniVerse\\F1000\\F7200000\\F5\\F1\\F1\\F0\\F10\\F992\\FSecure UniVerse\\F1\t");
		h.click(f, "Stop");
		sent("*vmadmsub\t274\tuvtelnet\t");
		tab(f, 1);
		JTable users = table(f);
		assertEquals(List.of("DOMAIN\\alice=Alice Smith", "bob=Bob Jones"), rows(h, users));
		h.selectRow(users, 0);
		h.click(f, "Detail...");
		Window d = h.dialog("User Account Details");
		assertEquals(List.of("DOMAIN=\\\\srv\\alice"), rows(h, table(d)));
		h.click(d, "OK");
		h.click(pane("User Account Details"), "OK");
		sent("*vmadmsub\t120\t0\\Fdomain\\\\alice\\FAlice Smith\\FDOMAIN\\S\\\\\\\\srv\\\\alice\\FPC1\\SC:\\\\Users\\\\alice\t");
	}

	/** UV NT services (271): Start on a stopped service (273), Stop All (274 for each). */
	@Test
	void uvNtServices() throws Exception
	{
		connectNt(UV);
		JInternalFrame f = open(UV, "ManageNTServices", "UniVerse Services");
		JTable t = table(f);
		assertEquals(List.of("uvrpcd=UniVerse RPC Service", "uvtelnet=UniVerse Telnet Service", "uvresolve=UniVerse Resolver"), rows(h, t));
		h.selectRow(t, 1);
		assertFalse(h.button(f, "Stop").isEnabled());
		h.click(f, "Start");
		sent("*vmadmsub\t273\tuvtelnet\t");
		h.click(f, "Stop All");
		for (String s : new String[] { "uvrpcd", "uvtelnet", "uvresolve" })
			sent("*vmadmsub\t274\t" + s + "\t");
	}

	/** UD database admin (244): Add sends name, home, account and trace level (245) and appends the row. */
	@Test
	void udDatabaseAdmin() throws Exception
	{
		h.connect(UD);
		JInternalFrame f = open(UD, "DatabaseAdmin", "Database Configuration");
		JTable t = table(f);
		assertEquals(List.of("demo=/usr/ud72", "sales=/usr/ud72"), rows(h, t));
		h.click(f, "Add");
		JInternalFrame d = h.frame("Add Database");
		assertEquals(List.of("", "/usr/ud72", "/usr/ud72/demo", "0"), texts(d));
		h.type(field(d, 0), "test");
		h.type(field(d, 3), "2");
		h.click(d, "OK");
		sent("udadmin72\t>\ti:245\ttest;/usr/ud72;/usr/ud72/demo;2");
		waitFor("row added", () -> h.rows(t) == 3);
		assertEquals("test=/usr/ud72", rows(h, t).get(2));
	}

	/** UD 5.2 on Unix, object call servers (248): Add sends the form (249), appends the row and closes without a restart offer. */
	@Test
	void objectCallServer() throws Exception
	{
		h.connect(UD52);
		JInternalFrame f = open(UD52, "ObjCall", "ObjectCall Server Configuration");
		JTable t = table(f);
		assertEquals(List.of("ocs1=4343"), rows(h, t));
		h.click(f, "Add");
		JInternalFrame d = h.frame("Add Object Call Server");
		h.type(field(d, 0), "ocs2");
		h.type(field(d, 1), "4344");
		h.click(d, "OK");
		h.waitRequest("udadmin\t>\ti:249\tocs2;4344;.*;0;/tmp$");
		waitFor("form closed", () -> !d.isShowing());
		assertEquals(List.of("ocs1=4343", "ocs2=4344"), rows(h, t));
	}

	/** UD 5.2 object call databases (253): Add sends name, home, bin, VOC path and owner (254). */
	@Test
	void objectCallDatabaseAdmin() throws Exception
	{
		h.connect(UD52);
		JInternalFrame f = open(UD52, "ObjCallDatabaseAdmin", "Object Call Database Configuration");
		JTable t = table(f);
		assertEquals(List.of("demo=/usr/ud52"), rows(h, t));
		h.click(f, "Add");
		JInternalFrame d = h.frame("Add Object Call Database");
		h.type(field(d, 0), "sales");
		h.click(d, "OK");
		h.waitRequest("udadmin\t>\ti:254\tsales;.*;root$");
		waitFor("row added", () -> h.rows(t) == 2);
		assertEquals("sales", h.cell(t, 1, 0));
	}

	/** UD on NT, NFA servers (257): Add sends the form (258); accepting the restart offer sends 261 with the name. */
	@Test
	void nfaServer() throws Exception
	{
		connectNt(UD);
		JInternalFrame f = open(UD, "NFA", "NFA Server Configuration");
		JTable t = table(f);
		assertEquals(List.of("nfa1=1155"), rows(h, t));
		h.click(f, "Add");
		JInternalFrame d = h.frame("Add NFA Server");
		h.type(field(d, 0), "nfa2");
		h.type(field(d, 1), "1156");
		h.click(d, "OK");
		h.click(pane("Add NFA Server"), "OK");
		h.waitRequest("udadmin72\t>\ti:258\tnfa2;.*;1156;U;0;1;0;null;null$");
		sent("udadmin72\t>\ti:261\tnfa2");
		assertEquals("nfa2=1156", rows(h, t).get(1));
	}

	/** UD on NT, UDSerial (97, 91): service settings with their log levels; a port's baud rate changed in Properties goes out on Apply (92, 98, 99); Stop (94). */
	@Test
	void udSerial() throws Exception
	{
		connectNt(UD);
		JInternalFrame f = open(UD, "ConfigureSerial", "Terminal Server");
		assertEquals(List.of("^]", "vt100", "Welcome to UniData Serial"), texts(f));
		assertTrue(selected(f, "Error") && !selected(f, "Warning") && selected(f, "Information"));
		tab(f, 1);
		JTable ports = table(f);
		assertEquals(List.of("COM1=9600", "COM2=19200"), rows(h, ports));
		h.selectRow(ports, 0);
		h.click(f, "Properties");
		Window d = h.dialog("Port Properties");
		JComboBox<?> baud = h.find(d, JComboBox.class, c -> "9600".equals(c.getSelectedItem()));
		onEdt(() -> { baud.setSelectedItem("75"); return null; });
		h.click(d, "OK");
		assertEquals("75", h.cell(ports, 0, 1));
		h.click(f, "Apply");
		sent("udadmin72\t>\ti:-2\tWelcome to UniData Serial");
		sent("udadmin72\t>\ti:-2\ti:75");
		sent("udadmin72\t>\ti:99\ti:6");
		tab(f, 0);
		h.click(f, "Stop");
		sent("udadmin72\t>\ti:94");
		waitFor("Start enabled", () -> h.button(f, "Start").isEnabled());
	}

	/** UD on NT, UDTelnet (87, 81): log levels shown, Stop (84); New user saved once (88); a deleted user goes out after the settings on Apply (82, 89); OK keeps the frame open when 82 is refused. */
	@Test
	void udTelnet() throws Exception
	{
		connectNt(UD);
		JInternalFrame f = open(UD, "ConfigureTelnet", "Telnet Server");
		assertEquals("23", field(f, 0).getText());
		assertTrue(selected(f, "Error") && selected(f, "Warning") && !selected(f, "Information"));
		h.click(f, "Stop");
		sent("udadmin72\t>\ti:84");
		waitFor("Start enabled", () -> h.button(f, "Start").isEnabled());
		tab(f, 1);
		JList<?> users = h.find(f, JList.class, l -> true);
		assertEquals(List.of("DEFAULT", "alice"), listed(users));
		h.click(f, "New");
		Window name = h.dialog("Add New User");
		h.type(field(name, 0), "bob");
		h.click(name, "OK");
		Window d = h.dialog("User bob Configuration");
		assertEquals(List.of("cmd.exe", "C:\\U2\\ud72\\demo", "udt", "C:\\U2\\ud72"), texts(d));
		h.click(d, "OK");
		waitFor("bob listed", () -> listed(users).size() == 3);
		assertEquals(1, count("\t>\ti:88"));
		assertEquals(1, count("\t>\ti:-2\tbob"));
		onEdt(() -> { users.setSelectedIndex(1); return null; });
		h.click(f, "Delete");
		assertEquals(List.of("DEFAULT", "bob"), listed(users));
		h.click(f, "Apply");
		sent("udadmin72\t>\ti:0\tSecure UniData");
		sent("udadmin72\t>\ti:89\talice");
		reply("ud/82.txt", "1\tsettings refused\n");
		h.click(f, "OK");
		h.click(pane("UniData Telnet Server on"), "OK");
		assertTrue(f.isShowing());
	}

	/** UD on NT, UniData services (270): Start on a stopped service (271), Stop All (272 for each). */
	@Test
	void udServices() throws Exception
	{
		connectNt(UD);
		JInternalFrame f = open(UD, "UniDataServices", "UniData Services");
		JTable t = table(f);
		assertEquals(List.of("UniData Telnet Service=Running", "UniData Serial Service=Stopped"), rows(h, t));
		h.selectRow(t, 1);
		h.click(f, "Start");
		sent("udadmin72\t>\ti:271\tudserial");
		waitFor("started", () -> "Running".equals(h.cell(t, 1, 1)));
		h.click(f, "Stop All");
		sent("udadmin72\t>\ti:272\tudtelnet");
		sent("udadmin72\t>\ti:272\tudserial");
		waitFor("stopped", () -> "Stopped".equals(h.cell(t, 1, 1)));
		assertEquals(List.of("UniData Telnet Service=Stopped", "UniData Serial Service=Stopped"), rows(h, t));
	}

	/** Checks made before sending (empty service name, trace level, port in use) and an error reply, each shown in an error dialog with the form left open. */
	@Test
	void udChecksAndRefusals() throws Exception
	{
		h.connect(UD);
		JInternalFrame f = open(UD, "ManageNetworkServices", "UniRPC Services");
		h.click(f, "Add");
		JInternalFrame d = h.frame("Add UniRPC Service");
		h.click(d, "OK");
		Window error = pane("Add UniRPC Service");
		assertEquals("Please enter the Service Name", message(h, error));
		h.click(error, "OK");
		reply("ud/241.txt", "1\tservice mysvc exists\n");
		h.type(field(d, 0), "mysvc");
		h.type(field(d, 1), "/bin/mysvc");
		h.click(d, "OK");
		error = pane("Add UniRPC Service");
		assertEquals("service mysvc exists", message(h, error));
		h.click(error, "OK");
		assertTrue(d.isShowing());
		assertEquals(2, h.rows(table(f)));
		assertEquals(1, count("\ti:241\tmysvc;/bin/mysvc;TCP/IP;3600"));

		h.run("DatabaseAdmin");
		h.click(h.frame("Database Configuration - " + UD), "Add");
		d = h.frame("Add Database");
		h.type(field(d, 0), "test");
		h.type(field(d, 3), "x");
		h.click(d, "OK");
		error = pane("Add Database");
		assertEquals("Trace Level should be a positive number.", message(h, error));
		h.click(error, "OK");

		h.connect(UD52);
		h.run("ObjCall");
		h.click(h.frame("ObjectCall Server Configuration - " + UD52), "Add");
		d = h.frame("Add Object Call Server");
		h.type(field(d, 0), "ocs2");
		h.click(d, "OK");
		error = pane("Add Object Call Server");
		assertEquals("Port Number is already in use.", message(h, error));
		h.click(error, "OK");
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\ti:245\t") || l.contains("\ti:249\t")));
	}

	/** UV: an unreadable RPC configuration (111) is reported; on NT a non-numeric telnet port is refused before 116 is sent. */
	@Test
	void uvRefusals() throws Exception
	{
		reply("uv/111.txt", "1\n");
		h.connect(UV);
		h.run("ManageNetworkServices");
		Window error = pane("UniVerse Network Services");
		assertEquals("Unable to get network services data from host", message(h, error));
		h.click(error, "OK");
		h.closeAll();
		h.disconnect(UV);

		connectNt(UV);
		JInternalFrame f = open(UV, "ManageNetworkServices", "UniVerse Network Services");
		h.type(field(f, 0), "23a");
		h.click(f, "Information");
		h.click(f, "Save");
		error = pane("UniVerse Network Services");
		assertEquals("Value must be numeric", message(h, error));
		h.click(error, "OK");
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\t116\t")));
	}
}
