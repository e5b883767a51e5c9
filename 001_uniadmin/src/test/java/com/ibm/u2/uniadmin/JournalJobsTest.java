/*
 * Exercises the journaling admin frame on a UD61 connection. Each test opens it with open,
 * switches tabs with tab, fills entries and presses Run or Save, then checks the logged request
 * and the text shown on the tab. Requests are matched with ud from FileToolJobsTest, so each
 * parameter is quoted and anchored at the end of the line, and a backslash-n inside it separates
 * the entries. Each test restores data through data(h) and, in finally, closes the frames and
 * disconnects UD61.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.FileToolJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** UD journaling (JrnlAdmin on UD 6.1: one tab per action, each with Run / Help / Close). */
class JournalJobsTest
{
	/** The frame reads the configuration (3081), file list (3085) and device list (3083); Setup sends 71 and shows the output. */
	@Test
	void journalAdminShowsTheSettingsAndSetupRuns() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			// The three reads are sent as the frame opens, each with the default journal path.
			for (String r : new String[] { ud(3081, "/usr/ud72/\\n"), ud(3085, "/usr/ud72/\\n"), ud(3083, "/usr/ud72/\\n") })
				h.waitRequest(r);
			// The Configure fields in order are buffer size, maximum file count and disk
			// directory, as the saved text further down shows.
			assertEquals(List.of("8192", "400", "/usr/ud72/JOURNAL/disk"), fields(tab(h, f, "Configure")));
			assertEquals(List.of("CUSTOMERS", "ORDERS"), onEdt(() -> {
				JComboBox<?> c = h.find(tab(h, f, "Change File"), JComboBox.class, x -> true);
				return List.of(c.getItemAt(0), c.getItemAt(1));
			}));
			assertTrue(text(tab(h, f, "Edit Device List")).contains("/tmp/journal_1 /tmp/journal_1 0 400000\n"));
			Container setup = tab(h, f, "Setup");
			assertTrue(lines(setup).contains("/usr/ud72/"), text(setup));
			// The two combo boxes are told apart by their item counts, 2 and 3; their selections
			// must be staff and root.
			assertEquals("staff root", onEdt(() -> h.find(setup, JComboBox.class, c -> c.getItemCount() == 2).getSelectedItem()
				+ " " + h.find(setup, JComboBox.class, c -> c.getItemCount() == 3).getSelectedItem()));
			// The group and user selected above follow the path in the request.
			run(h, setup, ud(71, "/usr/ud72/\\nstaff\\nroot\\n"), "Journaling account created");
		}
		finally {
			h.closeAll();
			h.disconnect(UD61);
		}
	}

	/** The path set in Set Path reaches every tab; each Run sends its code with the tab's entries and shows the output. */
	@Test
	void eachTabSendsItsRequestWithTheSetPath() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			Container path = tab(h, f, "Set Path");
			// Set adds a trailing slash, so "/jrnl" becomes "/jrnl/".
			h.type((JTextComponent)field(path, 0), "/jrnl");
			h.click(path, "Set");
			assertEquals("/jrnl/", fields(path).get(0));
			// Every later request starts with /jrnl/, which shows that the path reached each tab.
			run(h, tab(h, f, "Start"), ud(73, "/jrnl/\\n\\n\\n60\\nT\\nF\\n"), "Journaling started");
			run(h, tab(h, f, "Stop"), ud(74, "/jrnl/\\nF\\nF\\nF\\n"), "Journaling stopped");
			run(h, tab(h, f, "Suspend"), ud(75, "/jrnl/\\nF\\n"), "Journaling suspended");
			// Restart sends the same code as Start, but with the disk directory under the new path
			// as its second entry.
			run(h, tab(h, f, "Restart"), ud(73, "/jrnl/\\n/jrnl/JOURNAL/disk\\n\\n60\\nF\\nF\\n"), "Journaling started");
			run(h, tab(h, f, "Restore"), ud(77, "/jrnl/\\n/jrnl/JOURNAL/disk\\n\\n\\n\\n"), "Journal restored");
			run(h, tab(h, f, "Change File"), ud(3079, "/jrnl/\\nT\\nF\\nCUSTOMERS\\n"), "File status changed");
			Container device = tab(h, f, "Change Device");
			h.type((JTextComponent)field(device, 1), "/tmp/journal_2");
			h.type((JTextComponent)field(device, 2), "400000");
			// The typed device name and size appear as the fifth and sixth entries.
			run(h, device, ud(3080, "/jrnl/\\nF\\nT\\n\\n/tmp/journal_2\\n400000\\nF\\n"), "Journal device changed");
			run(h, tab(h, f, "Display Stat"), ud(78, "/jrnl/\\nT\\nF\\nF\\nF\\n"), "Journal status: running");
			Container query = tab(h, f, "Query");
			h.type((JTextComponent)field(query, 0), "J1");
			run(h, query, ud(79, "/jrnl/\\nJ1\\n\\n\\n\\n"), "JRNL_QUERY written");
		}
		finally {
			h.closeAll();
			h.disconnect(UD61);
		}
	}

	/** Configure saves the edited settings (3082); Edit Device List saves the edited list (3084). */
	@Test
	void configureAndDeviceListSaveTheEditedText() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			Container config = tab(h, f, "Configure");
			h.type((JTextComponent)field(config, 0), "16384");
			h.click(config, "Save");
			// The whole settings file is rebuilt from the three fields, one KEY=value line each.
			h.waitRequest(ud(3082, "/usr/ud72/\\nJRNL_BUF_SIZE=16384\\nJRNL_MAX_FILES=400\\nDISK_DIR=/usr/ud72/JOURNAL/disk\\n"));
			Container devices = tab(h, f, "Edit Device List");
			h.type(devices(h, devices), "/tmp/journal_1 /tmp/journal_1 0 400000\n/dev/rmt/0m /dev/rmt/0m 1 30000");
			h.click(devices, "Save");
			h.waitRequest(ud(3084, "/usr/ud72/\\n/tmp/journal_1 /tmp/journal_1 0 400000\\n/dev/rmt/0m /dev/rmt/0m 1 30000"));
		}
		finally {
			h.closeAll();
			h.disconnect(UD61);
		}
	}

	/** Checked entries: an empty journal file, an empty path and more than 8 devices are refused with an error and send nothing; the path stays as it was. */
	@Test
	void emptyOrTooLongEntriesAreRefused() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		try (AutoCloseable d = data(h)) {
			JInternalFrame f = open(h);
			h.mark();
			// The Query tab's journal file field is still empty.
			h.click(tab(h, f, "Query"), " Run ");
			assertTrue(error(h).contains("You must enter a valid Journal file."));
			run(h, tab(h, f, "Display Stat"), "\t>\ti:78\t", "Journal status: running");
			// The first request since the mark is 78, so the refused Query sent nothing.
			assertTrue(h.requestsSince().get(0).contains("\t>\ti:78\t"), h.requestsSince().toString());
			Container devices = tab(h, f, "Edit Device List");
			// Nine lines is one more than the allowed 8.
			h.type(devices(h, devices), "1\n2\n3\n4\n5\n6\n7\n8\n9");
			h.mark();
			h.click(devices, "Save");
			assertTrue(error(h).contains("You can only define up to 8 devices."));
			Container path = tab(h, f, "Set Path");
			h.type((JTextComponent)field(path, 0), "");
			h.click(path, "Set");
			assertTrue(error(h).contains("Journal path can not be empty"));
			// Neither the refused Save nor the empty path sent a request after the second mark.
			assertTrue(h.requestsSince().isEmpty(), h.requestsSince().toString());
			// The request still carries /usr/ud72/, so the refused empty path left the old one in
			// place.
			run(h, tab(h, f, "Display Stat"), ud(78, "/usr/ud72/\\nT\\nF\\nF\\nF\\n"), "Journal status: running");
		}
		finally {
			h.closeAll();
			h.disconnect(UD61);
		}
	}

	private static JInternalFrame open(AdminHarness h) throws Exception
	{
		h.connect(UD61);
		h.mark();
		h.run("JournalAdmin");
		return h.frame("Journal Admin");
	}

	/** Selects the tab, as a click on it does, and returns its page. */
	private static Container tab(AdminHarness h, JInternalFrame f, String title)
	{
		JTabbedPane tabs = h.find(f, JTabbedPane.class, t -> true);
		return onEdt(() -> {
			// Selecting on the event thread is what a click on the tab does; the page returned is
			// the selected component.
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return (Container)tabs.getSelectedComponent();
		});
	}

	/** Clicks the tab's Run, waits for the request and for the output in its status area. */
	private static void run(AdminHarness h, Container tab, String request, String output)
	{
		javax.swing.AbstractButton run = h.button(tab, " Run ");
		later(run::doClick);
		h.waitRequest(request);
		// The output must end in a newline and Run must be enabled again, which marks the run's
		// end.
		waitFor(output, () -> text(tab).contains(output + "\n") && run.isEnabled());
	}

	private static JTextArea devices(AdminHarness h, Container tab)
	{
		// The device list area is found by the text it shows on opening.
		return h.find(tab, JTextArea.class, a -> a.getText().startsWith("/tmp/journal_1"));
	}
}
