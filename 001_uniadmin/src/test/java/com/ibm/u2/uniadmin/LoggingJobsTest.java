package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Event logging level (45/46), server error logs and logs (122/121), server logging (300/301). */
class LoggingJobsTest extends ConfigDataSourceJobs
{
	@AfterEach
	void disconnectNt()
	{
		h.disconnect(UD61);
	}

	/** UD 6.1 on an NT server: each category's checkboxes show the low nibble of 45's level; Apply and OK send every category (46), OK closes. */
	@Test
	void eventLoggingLevel() throws Exception
	{
		JInternalFrame f = openLogLevel();
		assertEquals(List.of("3", "1", "5", "7", "1", "0", "1", "2", "1", "3", "1", "4"),
			all(f, JTextComponent.class).stream().map(JTextComponent::getText).collect(Collectors.toList()));
		later(all(f, JCheckBox.class).get(5 * 3 + 2)::doClick);
		h.click(f, "Apply");
		String sent = "UniData=3\\\\nSMM=1\\\\nSBCS=5\\\\nCleanupD=7\\\\nReplication=1\\\\nNFA=4\\\\nObjectCall=1\\\\nUCI=2\\\\nUdtsort=1\\\\nUniAdmin=3\\\\nSerial=1\\\\nTelnet=4\\\\n$";
		h.waitRequest("udadmin61\t>\ti:46\t" + sent);
		h.mark();
		h.click(f, "OK");
		h.waitRequest("udadmin61\t>\ti:46\t" + sent);
		waitFor("frame closed", () -> !f.isShowing());
	}

	/** Logging->Error Logs... shows six tabs, each loading its errlog (122) when selected; Logging->Logs... four, loading the .log files (121). */
	@Test
	void errorLogsAndLogs() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ServerErrorLogs");
		JInternalFrame f = h.frame("Error Logs - " + UD);
		JTabbedPane tabs = h.find(f, JTabbedPane.class, x -> true);
		assertEquals(6, (int)onEdt(tabs::getTabCount));
		assertEquals("smm.errlog: shared memory full\n", h.find(f, JTextArea.class, x -> true).getText());
		onEdt(() -> { tabs.setSelectedIndex(5); return null; });
		h.waitRequest("udadmin72\t>\ti:122\tUDSerial.errlog$");
		assertEquals("UDSerial.errlog: port COM1 busy\n", h.find(f, JTextArea.class, x -> true).getText());
		h.click(f, "Close");
		h.run("ServerLogs");
		JInternalFrame logs = h.frame("Logs - " + UD);
		assertEquals(4, (int)onEdt(h.find(logs, JTabbedPane.class, x -> true)::getTabCount));
		assertEquals("smm.log line 1\nsmm.log line 2\n", h.find(logs, JTextArea.class, x -> true).getText());
		h.waitRequest("udadmin72\t>\ti:121\tsmm.log$");
	}

	/** Logging->Server Logging shows the settings from logon (5); Enable with a bare file name, a level and Append sends 300, Disable sends 301. */
	@Test
	void serverLogging() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ServerLog");
		Window d = h.dialog("Server Side Logging Configuration");
		List<JTextComponent> t = all(d, JTextComponent.class);
		assertEquals(List.of("/usr/ud72/log/udadmin.log", "0"), List.of(t.get(0).getText(), t.get(1).getText()));
		h.click(d, "Enable");
		h.type(t.get(0), "uda.log");
		h.click(d, "Append");
		h.click(d, "OK");
		h.waitRequest("udadmin72\t>\ti:300\tuda.log 10 1$");
		h.run("ServerLog");
		d = h.dialog("Server Side Logging Configuration");
		h.click(d, "Disable");
		h.click(d, "OK");
		h.waitRequest("udadmin72\t>\ti:301\t$");
	}

	/** A server log file with a path is refused before anything is sent; an error reply to a log request is shown in the tab; a refused 46 keeps the level frame open with an error. */
	@Test
	void errorsAreShown() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ServerLog");
		Window d = h.dialog("Server Side Logging Configuration");
		h.click(d, "Enable");
		h.type(all(d, JTextComponent.class).get(0), "../uda.log");
		h.click(d, "OK");
		Window error = h.dialog("Server Logging Configuration");
		assertTrue(message(h, error).startsWith("Server log is always under your UDTBIN directory."));
		h.click(error, "OK");
		assertTrue(d.isShowing());
		h.click(d, "Cancel");
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\ti:300\t")));

		h.reply("ud/122.txt", "2\tcannot open smm.errlog\n");
		h.run("ServerErrorLogs");
		assertEquals("cannot open smm.errlog", h.find(h.frame("Error Logs - " + UD), JTextArea.class, x -> true).getText());

		h.reply("ud/46.txt", "1\tno such category\n");
		JInternalFrame f = openLogLevel();
		h.click(f, "OK");
		error = h.dialog("Logging Level Admin - " + UD61);
		assertEquals("Failed to update log level config file. ", message(h, error));
		h.click(error, "OK");
		assertTrue(f.isShowing());
	}

	/** Connects UD 6.1 while the stand-in reports an NT host (12) and opens Event Logging Level; UD 6.1 is disconnected again, 12 put back. */
	private JInternalFrame openLogLevel() throws Exception
	{
		h.disconnect(UD61);
		try {
			h.reply("ud/12.txt", "0\ti:1003\ti:0\n");
			h.connect(UD61);
			h.run("ManageLoggingLevel");
			return h.frame("Logging Level Admin - " + UD61);
		}
		finally {
			h.reply("ud/12.txt", "0\ti:1003\ti:1\n");
		}
	}
}
