package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static com.ibm.u2.uniadmin.ReplicationJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Replication monitor: UniMonitoring's Admin->Replication Monitor (menu, tool bar and tree run
 * ManageReplicationMonitoring) and UD replication's Monitor Replications open UDA_ReplicationMonitor (UD 7.1+).
 */
class ReplicationMonitorJobsTest
{
	final AdminHarness h;

	ReplicationMonitorJobsTest() throws Exception
	{
		h = AdminHarness.get();
		h.load("standin/replication");
	}

	@AfterEach
	void close()
	{
		closeFrames(h);
	}

	/** The replications of 370; Start polls 371 and shows the status lights, counters and groups; the status reaches the status bar; Stop, Close. */
	@Test
	void monitorShowsTheReplicationStatus() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ManageReplicationMonitoring");
		JInternalFrame m = h.frame("Replication Monitoring");
		h.waitRequest("i:370\t$");
		h.find(m, JLabel.class, l -> "Local system name: SYS1".equals(l.getText()));
		assertEquals("SYS2 - Publishing", onEdt(() -> String.valueOf(h.find(m, JComboBox.class, x -> true).getSelectedItem())));
		h.click(m, "Start");
		h.waitRequest("i:371\tSYS2\\\\nP\\\\n$");
		h.find(m, JTextField.class, x -> "120".equals(x.getText()));
		h.find(m, JLabel.class, l -> "Green".equals(l.getText()));
		h.find(h.root(), JLabel.class, l -> "Publisher and subscriber are connected for all groups".equals(l.getText()));
		JTable t = h.find(m, JTable.class, x -> x.getRowCount() > 0);
		assertEquals("G1", h.cell(t, 0, 0));
		assertEquals("Normal", h.cell(t, 0, 3));
		assertEquals("2048", h.cell(t, 0, 7));
		h.click(m, "Stop");
		h.find(m, JButton.class, b -> "Start".equals(b.getText()) && b.isEnabled());
		h.click(m, "Close");
		waitFor("closed", () -> !m.isShowing());
	}

	/** A status whose replication list differs from the shown one keeps the monitored replication selected (its index in the new list). */
	@Test
	void monitorKeepsTheReplicationWhenTheListChanges() throws Exception
	{
		h.reply("ud/371.txt", "0\t2\\F1\\FSYS3\\VS\\VSYS3\\VSubscribing\\FSYS2\\VP\\VSYS2\\VPublishing\\F1\\V1\\V120\\V80\\V500\\V490\\V495\\V3\\V1\\FG1\\V1\\V1\\VNormal\\VGroup running\\VDBA\\VStarted by DBA\\V60\\V40\\V2048\\V500\\V490\\V495\\V3");
		h.connect(UD);
		h.run("ManageReplicationMonitoring");
		JInternalFrame m = h.frame("Replication Monitoring");
		h.click(m, "Start");
		h.find(m, JLabel.class, l -> "Green".equals(l.getText()));
		assertEquals("SYS2 - Publishing", onEdt(() -> String.valueOf(h.find(m, JComboBox.class, x -> true).getSelectedItem())));
		h.click(m, "Stop");
		h.find(m, JButton.class, b -> "Start".equals(b.getText()) && b.isEnabled());
		h.load("standin/replication");
	}

	/** UD replication's Monitor Replications opens the monitor; pressed again it brings the same frame forward. */
	@Test
	void monitorFromUdReplication() throws Exception
	{
		h.connect(UD);
		h.run("ManageReplication");
		JInternalFrame f = h.frame("UniData Replication Admin");
		h.mark();
		h.click(f, "Monitor Replications");
		JInternalFrame m = h.frame("Replication Monitoring");
		h.click(f, "Monitor Replications");
		assertEquals(1, onEdt(() -> all(h.root(), JInternalFrame.class).stream().filter(x -> x.isShowing() && x.getTitle().startsWith("Replication Monitoring")).count()).intValue());
		assertEquals(1, h.requestsSince().stream().filter(l -> l.contains(">\ti:370")).count());
		assertTrue(m.isShowing());
	}

	/** A failed 370 or 371 is an error dialog; a status without groups stops monitoring with a message and reloads the replications, keeping the selected one. */
	@Test
	void monitorErrorReplies() throws Exception
	{
		h.connect(UD);
		h.reply("ud/370.txt", "5\tno replication");
		h.run("ManageReplicationMonitoring");
		assertEquals("Failed to get replications. Error message: no replication", error(h));
		closeFrames(h);
		h.load("standin/replication");
		h.reply("ud/370.txt", "0\tSYS1\\FSYS2\\VP\\VSYS2\\VPublishing\\FSYS3\\VS\\VSYS3\\VSubscribing");
		h.reply("ud/371.txt", "6\tgroup status unavailable");
		h.run("ManageReplicationMonitoring");
		JInternalFrame m = h.frame("Replication Monitoring");
		JComboBox<?> reps = h.find(m, JComboBox.class, x -> true);
		later(() -> reps.setSelectedIndex(1));
		h.click(m, "Start");
		assertEquals("Failed to get replication group status. Error message: group status unavailable", error(h));
		h.find(m, JButton.class, b -> "Start".equals(b.getText()) && b.isEnabled());
		h.reply("ud/371.txt", "0\t1\\F0\\FSYS2\\VP\\VSYS2\\VPublishing\\F1\\V1\\V1\\V1\\V1\\V1\\V1\\V1\\V1");
		h.mark();
		h.click(m, "Start");
		assertEquals("Replication couldn't be found. Monitoring has been stopped.", error(h));
		h.waitRequest("i:370\t$");
		h.find(m, JButton.class, b -> "Start".equals(b.getText()) && b.isEnabled());
		assertEquals("SYS3 - Subscribing", onEdt(() -> String.valueOf(reps.getSelectedItem())));
		h.load("standin/replication");
	}
}
