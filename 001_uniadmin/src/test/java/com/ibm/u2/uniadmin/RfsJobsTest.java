package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.ConfigDataSourceJobs.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** RFS logging configuration (51/52) and archive configuration (61/62). */
class RfsJobsTest extends NetworkMonitorJobs
{
	/** The log files of 51; Change, Append and Remove edit the table, Save sends every row (52) and closes. */
	@Test
	void loggingConfiguration() throws Exception
	{
		h.connect(UD);
		JInternalFrame f = open(UD, "ConfigureLogging", "Logging Config");
		JTable t = table(f);
		assertEquals(List.of("/usr/ud72/log/rfs1=021", "/usr/ud72/log/rfs2=0120"), rows(h, t));
		h.selectRow(t, 1);
		assertEquals(List.of("/usr/ud72/log/rfs2", "1000", "2000"), texts(f));
		h.type(field(f, 2), "3000");
		h.click(f, "Change");
		h.type(field(f, 0), "/usr/ud72/log/rfs3");
		h.click(f, "Append");
		h.selectRow(t, 0);
		h.click(f, "Remove");
		h.click(f, "Save");
		sent("udadmin72\t>\ti:52\t/usr/ud72/log/rfs2\\t0120\\t8192\\t1000\\t3000\\n/usr/ud72/log/rfs3\\t0120\\t8192\\t1000\\t3000\\n");
		waitFor("closed", () -> !f.isShowing());
	}

	/** The archive files of 61; a new entry inserted and saved (62). */
	@Test
	void archiveConfiguration() throws Exception
	{
		h.connect(UD);
		JInternalFrame f = open(UD, "ConfigureArchive", "Archive Config");
		JTable t = table(f);
		assertEquals(List.of("/usr/ud72/arch/arch1=8192"), rows(h, t));
		h.type(field(f, 0), "/usr/ud72/arch/arch2");
		h.type(field(f, 1), "0");
		h.type(field(f, 2), "100");
		h.click(f, "Append");
		h.click(f, "Save");
		sent("udadmin72\t>\ti:62\t/usr/ud72/arch/arch1\\t8192\\t0\\t5000\\n/usr/ud72/arch/arch2\\t1024\\t0\\t100\\n");
	}

	/** Without a log configuration (51 refused) a warning shows and no frame opens; without an archive configuration the user is asked: No opens nothing, Yes an empty table. */
	@Test
	void missingConfigurations() throws Exception
	{
		reply("ud/51.txt", "2\tno logconfig\n");
		reply("ud/61.txt", "2\tno archconfig\n");
		h.connect(UD);
		h.run("ConfigureLogging");
		Window w = pane("Logging Config - " + UD);
		assertEquals("Failed to get logconfig file", message(h, w));
		h.click(w, "OK");
		h.run("ConfigureArchive");
		w = pane("Confirm to create new archconfig");
		h.click(w, "No");
		assertTrue(all(h.root(), JInternalFrame.class).isEmpty());
		h.run("ConfigureArchive");
		h.click(pane("Confirm to create new archconfig"), "Yes");
		assertEquals(0, h.rows(table(h.frame("Archive Config - " + UD))));
	}
}
