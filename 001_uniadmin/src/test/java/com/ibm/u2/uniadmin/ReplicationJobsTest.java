package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Replication: Admin->Replication opens UDA_Replication on UD 7.2 and UVA_Replication on UV. */
class ReplicationJobsTest
{
	final AdminHarness h;

	ReplicationJobsTest() throws Exception
	{
		h = AdminHarness.get();
		h.load("standin/replication");
	}

	@AfterEach
	void close()
	{
		closeFrames(h);
	}

	/** The two group tables show the local publishing and subscribing groups of 355; Close closes the screen. */
	@Test
	void udReplicationListsTheGroups() throws Exception
	{
		JInternalFrame f = openUd();
		List<JTable> t = all(f, JTable.class);
		assertEquals(1, h.rows(t.get(0)));
		assertEquals("G1 /usr/ud72/DEMO", row(t.get(0), 0));
		assertEquals("G2 /usr/ud72/PROD", row(t.get(1), 0));
		h.waitRequest("udadmin72\t>\ti:31\t $");
		h.waitRequest("udadmin72\t>\ti:355\t$");
		h.click(f, "Close");
		waitFor("closed", () -> !f.isShowing());
	}

	/** Detail... of a subscribed group: Update sends the group (356) and the local distribution to its publisher (358). */
	@Test
	void udSubscribedGroupDetailUpdate() throws Exception
	{
		JInternalFrame f = openUd();
		h.selectRow(all(f, JTable.class).get(1), 0);
		h.click(all(f, UDA_Replication.GroupPanel.class).get(1), "Detail...");
		Window d = h.dialog("Subscribed Group Details");
		assertEquals("INVOICES true true false", row(all(d, JTable.class).get(0), 0));
		h.click(d, "Update");
		h.waitRequest("i:356\tGROUP=G2\\\\nLEVEL=FILE\\\\nACCOUNT=/usr/ud72/PROD\\\\n.*FILE=INVOICES\\\\n");
		h.waitRequest("i:358\t127.0.0.2\\\\n7.2\\\\n\\\\FG2\\\\nDISTRIBUTION=R:SYS1\\\\n$");
	}

	/** Detail... of a publishing group shows it; Update sends the whole group back (356). */
	@Test
	void udPublishingGroupDetailUpdate() throws Exception
	{
		JInternalFrame f = openUd();
		h.selectRow(all(f, JTable.class).get(0), 0);
		h.click(f, "Detail...");
		Window d = h.dialog("Publishing Group Details");
		List<JTable> t = all(d, JTable.class);
		assertEquals("CUSTOMERS true true false", row(t.get(0), 0));
		assertEquals("SYS2 R true No", row(t.get(t.size() - 1), 1));
		h.click(d, "Update");
		h.waitRequest("i:356\tGROUP=G1\\\\nLEVEL=FILE\\\\nACCOUNT=/usr/ud72/DEMO\\\\n.*FILE=CUSTOMERS\\\\nFILE=DICT ORDERS\\\\n"
			+ ".*DISTRIBUTION=P:SYS1\\\\nDISTRIBUTION=RB:SYS2\\\\n.*N_LOGINFO=4096\\\\nREP_BUFSZ=524288");
		h.waitRequest("i:355\t$");
	}

	/** Delete of a publishing group tells each remote system of its distribution (359), then deletes it (357). */
	@Test
	void udPublishingGroupDelete() throws Exception
	{
		JInternalFrame f = openUd();
		h.selectRow(all(f, JTable.class).get(0), 0);
		h.click(f, "Delete");
		answer(h, "Yes");
		h.waitRequest("i:359\t127.0.0.2\\\\n7.2\\\\n\\\\FG1\\\\nSYS1$");
		h.waitRequest("i:357\tG1$");
	}

	/** System Definition lists the systems of 352; Delete removes one (354). */
	@Test
	void udSystemDefinition() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "System Definition");
		Window d = h.dialog("Replication System Definition");
		JTable t = h.find(d, JTable.class, x -> true);
		assertEquals("SYS1 host1 false 7.2 true 30 false 10 STOP", row(t, 0));
		assertEquals("SYS2 host2 true 7.2 false 60 true 20 ", row(t, 1));
		h.selectRow(t, 1);
		h.click(d, "Delete");
		answer(h, "Yes");
		h.waitRequest("i:354\tSYS2$");
		h.click(d, "Close");
	}

	/** Replication Tool: Execute runs the chosen function on the targets (360) and shows the reply. */
	@Test
	void udReplicationTool() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "Replication Tool");
		Window d = h.dialog("Replication Admin Tool");
		h.click(d, "Sync");
		h.click(d, "wait");
		h.click(d, "Execute");
		h.waitRequest("i:360\tsync -wait ALL$");
		h.find(d, JTextComponent.class, x -> x.getText().equals("G1 synchronized\nG2 synchronized"));
		h.click(d, "Cancel");
	}

	/** Diagnosis Utility: 351, then the counts of 361 and one tab's report per request on that conversation. */
	@Test
	void udDiagnosisUtility() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "Diagnosis Utility");
		JInternalFrame d = h.frame("Replication Diagnosis Utility");
		assertEquals("2", text(d, 0));
		assertEquals("2048", text(d, 6));
		h.waitRequest("i:351\t$");
		h.waitRequest("i:361\t$");
		onEdt(() -> { h.find(d, JTabbedPane.class, x -> true).setSelectedIndex(1); return null; });
		h.waitRequest("i:-3\t1\\\\n1\\\\n0\\\\n$");
		h.find(d, JTextComponent.class, x -> x.getText().equals("Replication is configured"));
	}

	/** Recovery Logs: the logs of 365 by time stamp and group; Apply sends the selected logs with their records (366) to an account (367). */
	@Test
	void udRecoveryLogs() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "Recovery Logs");
		Window d = h.dialog("Replication Recovery Logs");
		h.waitRequest("i:365\t $");
		List<JComboBox> c = all(d, JComboBox.class);
		onEdt(() -> { c.get(0).setSelectedIndex(0); c.get(1).setSelectedIndex(1); return null; });
		JTable t = h.find(d, JTable.class, x -> true);
		assertEquals(2, h.rows(t));
		assertEquals("Insert CUSTOMERS false 1001 0", row(t, 0));
		assertEquals("/usr/ud72/DEMO", text(d, 0));
		onEdt(() -> { t.selectAll(); c.get(2).setSelectedIndex(0); c.get(3).setSelectedIndex(0); return null; });
		h.click(d, "Apply");
		h.waitRequest("i:366\trec1$");
		h.waitRequest("i:367\tnone\\\\I/usr/ud72/DEMO\\\\IInsert\\\\ICUSTOMERS\\\\I1001\\\\ICUSTOMER RECORD\\\\I\\\\I\\\\I\\\\I"
			+ "Delete\\\\IORDERS\\\\I1002\\\\I\\\\I\\\\I\\\\ID\\\\I$");
		h.click(d, "Close");
	}

	/** System Definition, Add...: OK checks the host (362), adds the system (353) and reconfigures (360). */
	@Test
	void udSystemAdd() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "System Definition");
		Window r = h.dialog("Replication System Definition");
		h.click(r, "Add...");
		Window d = h.dialog("Rep System Details");
		List<JTextField> t = all(d, JTextField.class);
		h.type(t.get(0), "SYS3");
		h.type(t.get(1), "host3");
		h.click(d, "OK");
		h.waitRequest("i:362\thost3$");
		h.waitRequest("i:353\tSYSTEM=SYS3\\\\nHOSTNAME=host3\\\\nVERSION=");
		h.waitRequest("i:360\treconfig$");
		h.click(r, "Close");
	}

	/** UV: the account tree (207), the service states (181) and an account's files (208, 231, 189, 197, 194); View and Close. */
	@Test
	void uvReplicationShowsAccountsAndFiles() throws Exception
	{
		JInternalFrame f = openUv();
		h.waitRequest("vmadmsub\t209\t3\t");
		h.find(f, JLabel.class, l -> "Enabled".equals(l.getText()));
		h.find(f, JLabel.class, l -> "Uninitialized".equals(l.getText()));
		selectNode(f, "SALES");
		h.waitRequest("vmadmsub\t208\tSALES\t");
		h.waitRequest("vmadmsub\t194\tSALES\t");
		assertEquals("[CUSTOMERS, ORDERS]", files(f).toString());
		JTree tree = h.find(f, JTree.class, x -> true);
		assertEquals("Publishing/SALES", onEdt(() -> {
			DefaultMutableTreeNode pub = (DefaultMutableTreeNode)((DefaultMutableTreeNode)tree.getModel().getRoot()).getChildAt(0);
			return pub + "/" + pub.getChildAt(0);
		}));
		menu(f, "View", "Details");
		JTable t = h.find(f, JTable.class, x -> x.getColumnCount() == 3);
		assertEquals("Dictionary", onEdt(() -> t.getColumnName(1)));
		menu(f, "File", "Close");
		waitFor("closed", () -> !f.isShowing());
	}

	/** UV Publishing->Publish of an unpublished file: the access list and the publication request (187). */
	@Test
	void uvPublish() throws Exception
	{
		JInternalFrame f = openUv();
		selectFile(f, "SALES", "ORDERS");
		h.mark();
		h.waitRequest("vmadmsub\t181\t");
		menu(f, "Publishing", "Publish");
		Window d = h.dialog("Publish - ");
		assertEquals("ORDERS D_ORDERS SALES", text(d, 0) + " " + text(d, 1) + " " + text(d, 2));
		h.click(d, "Add...");
		Window a = h.dialog("Add System");
		h.type(h.find(a, JTextComponent.class, x -> true), "SYS2");
		h.click(a, "OK");
		press(d, "Publish");
		h.waitRequest("vmadmsub\t187\tORDERS\\\\FSALES\\\\F\\\\FF\\\\FSYS2\\\\F0\\\\F\t");
	}

	/** UV Publishing->Unpublish of a published file asks first, then unpublishes it by its id (188). */
	@Test
	void uvUnpublish() throws Exception
	{
		JInternalFrame f = openUv();
		selectFile(f, "SALES", "CUSTOMERS");
		menu(f, "Publishing", "Unpublish");
		answer(h, "Yes");
		h.waitRequest("vmadmsub\t188\t101\\\\FCUSTOMERS\\\\FSALES\\\\FF\\\\F\t");
	}

	/** UV Publishing->Properties: the publication (190) with its subscribers; Remove cancels one (204); OK saves (191). */
	@Test
	void uvPublishProperties() throws Exception
	{
		JInternalFrame f = openUv();
		selectFile(f, "SALES", "CUSTOMERS");
		menu(f, "Publishing", "Properties");
		Window d = h.dialog("UniVerse Replication Admin");
		h.waitRequest("vmadmsub\t190\t101\t");
		assertEquals("Customer file", text(d, 3));
		List<JTable> t = all(d, JTable.class);
		assertEquals("SYS1", h.cell(t.get(0), 0, 0));
		assertEquals("CUSTOMERS HR File SYS2", row(t.get(1), 0));
		h.selectRow(t.get(1), 0);
		h.click(d, "Remove");
		h.waitRequest("vmadmsub\t204\t101\\\\F5\\\\F7\t");
		h.click(d, "OK");
		h.waitRequest("vmadmsub\t191\t101\\\\FCustomer file\\\\FSYS1\\\\VSYS2\t");
	}

	/** UV Subscribing->Subscribe: Specify... picks a publication of a publishing system (202, 203); Subscribe binds the file to it (192). */
	@Test
	void uvSubscribe() throws Exception
	{
		JInternalFrame f = openUv();
		selectFile(f, "SALES", "ORDERS");
		menu(f, "Subscribing", "Subscribe");
		Window d = h.dialog("Subscribe - ");
		press(d, "Specify...");
		Window p = h.dialog("Available Publications");
		JTree t = h.find(p, JTree.class, x -> true);
		selectNode(t, "SYS1");
		h.waitRequest("vmadmsub\t203\tSYS1\t");
		selectNode(t, "ORDERS");
		press(p, "OK");
		h.find(d, JTextComponent.class, x -> "Orders".equals(x.getText()));
		press(d, "Subscribe");
		h.waitRequest("vmadmsub\t192\tORDERS\\\\FSALES\\\\F\\\\FF\\\\F0\\\\F\\\\F0\\\\F\\\\F\\\\F1\\\\F301\\\\FORDERS\\\\VSALES\\\\VD_ORDERS\\\\VOrders\t");
	}

	/** UV Subscribing->Subscribe of two files: Auto Subscribe binds ORDERS to the publication of SYS1 (203); Subscribe sends it with an empty publisher description (192). */
	@Test
	void uvSubscribeSeveralAuto() throws Exception
	{
		h.reply("uv/208.txt", "0\nCUSTOMERS\\VD_CUSTOMERS\\VF\\FORDERS\\VD_ORDERS\\VF\\FITEMS\\VD_ITEMS\\VF\n@param HR\n0\nSTAFF\\VD_STAFF\\VF");
		JInternalFrame f = openUv();
		selectFile(f, "SALES", "ORDERS");
		JTable t = h.find(f, JTable.class, x -> x.getRowCount() > 0);
		later(() -> {
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount(); c++)
					if (t.getValueAt(r, c) != null && t.getValueAt(r, c).toString().equals("ITEMS"))
						t.changeSelection(r, c, true, false);
		});
		menu(f, "Subscribing", "Subscribe");
		Window a = h.dialog("Auto Subscribe - ");
		JComboBox<?> sys = h.find(a, JComboBox.class, x -> true);
		later(() -> sys.setSelectedIndex(0));
		h.waitRequest("vmadmsub\t203\tSYS1\t");
		press(a, "OK");
		assertEquals(" 1 of 2 files selected for subscription were successfully auto subscribed.", error(h));
		press(h.dialog("Subscribe - "), "Subscribe");
		h.waitRequest("vmadmsub\t192\tORDERS\\\\FSALES\\\\F.*\\\\F301\\\\FORDERS\\\\VSALES\\\\V\\\\V\t");
		h.load("standin/replication");
	}

	/** UV Subscribing->Unsubscribe of a subscribed file asks first, then unsubscribes it by its id (193). */
	@Test
	void uvUnsubscribe() throws Exception
	{
		JInternalFrame f = openUv();
		selectFile(f, "HR", "STAFF");
		menu(f, "Subscribing", "Unsubscribe");
		answer(h, "Yes");
		h.waitRequest("vmadmsub\t193\t201\\\\FSTAFF\\\\FHR\t");
	}

	/** UV Subscribing->Properties shows the subscription and its publication (195); OK saves it (196). */
	@Test
	void uvSubscribeProperties() throws Exception
	{
		JInternalFrame f = openUv();
		selectFile(f, "HR", "STAFF");
		menu(f, "Subscribing", "Properties");
		Window d = h.dialog("UniVerse Replication Admin");
		h.waitRequest("vmadmsub\t195\t201\t");
		h.find(d, JTextComponent.class, x -> "Staff master".equals(x.getText()));
		h.find(d, JTextComponent.class, x -> "NYC".equals(x.getText()));
		press(d, "OK");
		h.waitRequest("vmadmsub\t196\t201\\\\FStaff copy\\\\F0\t");
	}

	/** UV: a file subscribed from a publishing system of the system list (code 3) also opens with Subscribing->Properties (195) and unsubscribes (193). */
	@Test
	void uvSubscribedFromListedSystem() throws Exception
	{
		h.reply("uv/194.txt", "0\n201\\VSTAFF\\VF\\V\\V\\VSYS1");
		JInternalFrame f = openUv();
		selectFile(f, "HR", "STAFF");
		menu(f, "Subscribing", "Properties");
		h.waitRequest("vmadmsub\t195\t201\t");
		press(h.dialog("UniVerse Replication Admin"), "Cancel");
		selectFile(f, "HR", "STAFF");
		menu(f, "Subscribing", "Unsubscribe");
		answer(h, "Yes");
		h.waitRequest("vmadmsub\t193\t201\\\\FSTAFF\\\\FHR\t");
		h.load("standin/replication");
	}

	/** UV start, stop and resume of the publishing and subscribing services (184, 205) as the states (181) allow; Stop asks first. */
	@Test
	void uvServices() throws Exception
	{
		JInternalFrame f = openUv();
		menu(f, "Publishing", "Stop Publishing");
		answer(h, "Yes");
		h.waitRequest("vmadmsub\t184\t2\t");
		menu(f, "Subscribing", "Start Subscribing");
		h.waitRequest("vmadmsub\t184\t3\t");
		h.reply("uv/181.txt", "0\n3\\F1");
		menu(f, "View", "Refresh");
		h.find(f, JLabel.class, l -> "Full".equals(l.getText()));
		menu(f, "Publishing", "Resume Publishing");
		h.waitRequest("vmadmsub\t205\t\t");
		menu(f, "Subscribing", "Stop Subscribing");
		answer(h, "Yes");
		h.waitRequest("vmadmsub\t184\t4\t");
		h.reply("uv/181.txt", "0\n0\\F0");
		menu(f, "View", "Refresh");
		h.find(f, JLabel.class, l -> "Uninitialized".equals(l.getText()));
		menu(f, "Publishing", "Start Publishing");
		h.waitRequest("vmadmsub\t184\t1\t");
		h.load("standin/replication");
	}

	/** UV File->Repair of a file sends its id, account, name and type (210) and reports the result. */
	@Test
	void uvRepair() throws Exception
	{
		JInternalFrame f = openUv();
		selectFile(f, "SALES", "ORDERS");
		menu(f, "File", "Repair");
		h.waitRequest("vmadmsub\t210\t0\\\\F0\\\\FSALES\\\\FORDERS\\\\FF\\\\F\t");
		assertEquals("'ORDERS' successfully repaired.", error(h));
	}

	/** UV Configure Publishing shows the configuration (182); OK writes it back (183). */
	@Test
	void uvConfigurePublishing() throws Exception
	{
		JInternalFrame f = openUv();
		menu(f, "Publishing", "Configure Publishing");
		Window d = h.dialog("Publishing Config");
		assertEquals("/usr/uv/rep", text(d, 0));
		h.click(d, "OK");
		h.waitRequest("vmadmsub\t183\tREP\\\\F/usr/uv/rep\\\\F1000\\\\Flog0001\\\\F1\\\\F\\\\F\\\\F2\\\\Flog0000\t");
	}

	/** UV Configure Subscribing shows the configuration (182) and the publishing systems (202); OK writes it back (183). */
	@Test
	void uvConfigureSubscribing() throws Exception
	{
		JInternalFrame f = openUv();
		menu(f, "Subscribing", "Configure Subscribing");
		Window d = h.dialog("Subscription Config");
		h.waitRequest("vmadmsub\t202\t\t");
		assertEquals("/usr/uv/sub", text(d, 0));
		assertEquals(2, onEdt(() -> h.find(d, JComboBox.class, x -> true).getItemCount()));
		h.click(d, "OK");
		h.waitRequest("vmadmsub\t183\tSUB\\\\F.*/usr/uv/sub\\\\F1\\\\F2");
	}

	/** UV Subscribing->Systems lists the publishing systems (197 1); Delete removes one (201). */
	@Test
	void uvSystems() throws Exception
	{
		JInternalFrame f = openUv();
		menu(f, "Subscribing", "Systems");
		Window d = h.dialog("Publishing Systems Admin");
		JTable t = h.find(d, JTable.class, x -> true);
		assertEquals("SYS1 10", row(t, 0));
		h.selectRow(t, 1);
		h.click(d, "Delete");
		answer(h, "Yes");
		h.waitRequest("vmadmsub\t201\t2\t");
		h.click(d, "Close");
	}

	/** UV Subscribing->Failover lists the hot standby systems (197 2); OK fails over to one (206). */
	@Test
	void uvFailover() throws Exception
	{
		JInternalFrame f = openUv();
		menu(f, "Subscribing", "Failover");
		Window d = h.dialog("Publishing Systems Admin");
		JTable t = h.find(d, JTable.class, x -> true);
		h.waitRequest("vmadmsub\t197\t2\t");
		h.selectRow(t, 0);
		h.click(d, "OK");
		h.waitRequest("vmadmsub\t206\t1\t");
		assertEquals("The fail over has completed", error(h));
	}

	/** UV Publishing->Sync... shows the hot standby system (197 3); Sync Up runs uvdrupdd for it. */
	@Test
	void uvSync() throws Exception
	{
		JInternalFrame f = openUv();
		menu(f, "Publishing", "Sync...");
		Window d = h.dialog("Publishing Systems Admin");
		assertEquals("SYS1", text(d, 0));
		h.click(d, "Sync Up...");
		h.waitRequest("uvcs\t>\ti:1002\tSH -c '/usr/uv/bin/uvdrupdd -sp \"SYS1\"'");
	}

	/** Add... of a publishing group: OK waits for a group ID and an account; then it sends the new group (356). */
	@Test
	void udPublishingGroupAdd() throws Exception
	{
		JInternalFrame f = openUd();
		h.click(f, "Add...");
		Window d = h.dialog("Publishing Group Details");
		AbstractButton ok = h.button(d, "OK");
		h.type(all(d, JTextField.class).get(0), "G3");
		assertFalse(onEdt(ok::isEnabled));
		onEdt(() -> { all(d, JComboBox.class).get(1).setSelectedItem("PROD"); return null; });
		h.find(d, JTextComponent.class, x -> "/usr/ud72/PROD".equals(x.getText()));
		assertTrue(onEdt(ok::isEnabled));
		h.click(d, "OK");
		h.waitRequest("i:356\tGROUP=G3\\\\nLEVEL=FILE\\\\nACCOUNT=/usr/ud72/PROD\\\\n");
	}

	/** UD: error replies are shown as error dialogs (355 on opening, 354 on Delete); a host that 362 rejects is saved only on Yes. */
	@Test
	void udErrorRepliesAndChecks() throws Exception
	{
		h.connect(UD);
		h.reply("ud/355.txt", "5\tno configuration file");
		h.reply("ud/354.txt", "7\tSYS2 is in use");
		h.reply("ud/362.txt", "0\t0");
		h.run("ManageReplication");
		assertEquals("Unable to get the system config", error(h));
		JInternalFrame f = h.frame("UniData Replication Admin");
		assertEquals(0, h.rows(all(f, JTable.class).get(0)));
		h.click(f, "System Definition");
		Window r = h.dialog("Replication System Definition");
		h.selectRow(h.find(r, JTable.class, x -> true), 1);
		h.click(r, "Delete");
		answer(h, "Yes");
		assertEquals("Unable to delete system.\nError message: SYS2 is in use", error(h));
		h.click(r, "Add...");
		Window d = h.dialog("Rep System Details");
		AbstractButton ok = h.button(d, "OK");
		h.type(all(d, JTextField.class).get(0), "SYS3");
		assertFalse(onEdt(ok::isEnabled));
		h.type(all(d, JTextField.class).get(1), "nowhere");
		assertTrue(onEdt(ok::isEnabled));
		h.mark();
		h.click(d, "OK");
		answer(h, "No");
		h.waitRequest("i:362\tnowhere$");
		assertTrue(h.requestsSince().stream().noneMatch(l -> l.contains("i:353")));
		h.click(d, "Cancel");
		h.click(r, "Close");
		h.load("standin/replication");
	}

	/** UV: a failed start (184) is an error dialog; publish refusals (187) and a refused system (199) are explained; Add needs a system name. */
	@Test
	void uvErrorRepliesAndChecks() throws Exception
	{
		h.reply("uv/184.txt", "5\n");
		h.reply("uv/187.txt", "53\n");
		h.reply("uv/199.txt", "76\n");
		JInternalFrame f = openUv();
		menu(f, "Subscribing", "Start Subscribing");
		assertEquals("Subscriptor failed to start", error(h));
		selectFile(f, "SALES", "ORDERS");
		menu(f, "Publishing", "Publish");
		Window d = h.dialog("Publish - ");
		press(d, "Publish");
		assertEquals("'ORDERS' is not valid to be replicated!", error(h));
		assertTrue(onEdt(d::isShowing));
		press(d, "Cancel");
		menu(f, "Subscribing", "Systems");
		Window s = h.dialog("Publishing Systems Admin");
		h.click(s, "Add...");
		Window a = h.dialog("Rep System Details");
		AbstractButton ok = h.button(a, "OK");
		assertFalse(onEdt(ok::isEnabled));
		h.type(all(a, JTextField.class).get(0), "SYS1");
		assertTrue(onEdt(ok::isEnabled));
		h.click(a, "OK");
		h.waitRequest("vmadmsub\t199\tSYS1\\\\F");
		assertEquals("The system already exists", error(h));
		h.click(a, "Cancel");
		h.click(s, "Close");
		h.load("standin/replication");
	}

	/** The message of the error (or information) dialog that is showing; OK closes it. */
	static String error(AdminHarness h)
	{
		UDA_ErrorDialog d = waitFor("an error dialog", () -> showing(UDA_ErrorDialog.class));
		String m = onEdt(() -> d.optionPane.getMessage() instanceof String ? (String)d.optionPane.getMessage()
			: all((Component)d.optionPane.getMessage(), JTextComponent.class).get(0).getText());
		h.click(d, "OK");
		return m;
	}

	/** Clicks the push button (not a check box) with that text. */
	void press(Container in, String text)
	{
		JButton b = h.find(in, JButton.class, x -> text.equals(x.getText()));
		later(b::doClick);
	}

	/** Selects the tree node of that name wherever it is in the model. */
	static void selectNode(JTree t, String name)
	{
		DefaultMutableTreeNode n = waitFor(name, () -> {
			java.util.Enumeration<?> e = ((DefaultMutableTreeNode)t.getModel().getRoot()).depthFirstEnumeration();
			while (e.hasMoreElements()) {
				DefaultMutableTreeNode x = (DefaultMutableTreeNode)e.nextElement();
				if (x.toString().equals(name))
					return x;
			}
			return null;
		});
		later(() -> t.setSelectionPath(new TreePath(n.getPath())));
	}

	/** Answers the question dialog that is showing. */
	static void answer(AdminHarness h, String button)
	{
		h.click(waitFor("a question", () -> showing(UDA_AskDialog.class)), button);
	}

	static <T extends Window> T showing(Class<T> type)
	{
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	JInternalFrame openUv() throws Exception
	{
		h.connect(UV);
		h.mark();
		h.run("ManageReplication");
		return h.frame("UniVerse Replication Admin");
	}

	/** Selects the account (or multi-level file) node of that name in the replication tree. */
	void selectNode(JInternalFrame f, String name)
	{
		JTree t = h.find(f, JTree.class, x -> true);
		TreePath p = waitFor(name, () -> {
			for (int i = 0; i < t.getRowCount(); i++)
				if (t.getPathForRow(i).getLastPathComponent().toString().equals(name))
					return t.getPathForRow(i);
			return null;
		});
		later(() -> t.setSelectionPath(p));
	}

	/** The names in the file list. */
	List<String> files(JInternalFrame f)
	{
		JTable t = h.find(f, JTable.class, x -> true);
		return onEdt(() -> {
			List<String> names = new ArrayList<String>();
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount(); c++)
					if (t.getValueAt(r, c) != null)
						names.add(t.getValueAt(r, c).toString());
			return names;
		});
	}

	/** Selects the account's node and then one file of its file list. */
	void selectFile(JInternalFrame f, String account, String file)
	{
		selectNode(f, account);
		JTable t = h.find(f, JTable.class, x -> x.getRowCount() > 0);
		later(() -> {
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount(); c++)
					if (t.getValueAt(r, c) != null && t.getValueAt(r, c).toString().equals(file))
						t.changeSelection(r, c, false, false);
		});
	}

	/** Clicks an item of the screen's own menu bar once it is enabled. */
	void menu(JInternalFrame f, String menu, String item)
	{
		JMenuItem it = waitFor(menu + "/" + item, () -> {
			JMenuBar b = f.getJMenuBar();
			for (int i = 0; i < b.getMenuCount(); i++)
				for (int j = 0; menu.equals(b.getMenu(i).getText()) && j < b.getMenu(i).getItemCount(); j++)
					if (b.getMenu(i).getItem(j) != null && item.equals(b.getMenu(i).getItem(j).getText()) && b.getMenu(i).getItem(j).isEnabled())
						return b.getMenu(i).getItem(j);
			return null;
		});
		later(it::doClick);
	}

	JInternalFrame openUd() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ManageReplication");
		return h.frame("UniData Replication Admin");
	}

	/** The cells of a table row, joined by spaces. */
	String row(JTable t, int r)
	{
		return onEdt(() -> {
			StringBuilder b = new StringBuilder();
			for (int c = 0; c < t.getColumnCount(); c++)
				b.append(c > 0 ? " " : "").append(t.getValueAt(r, c));
			return b.toString();
		});
	}

	/** The text of the i-th text field of the container. */
	static String text(Container in, int i)
	{
		return onEdt(() -> all(in, JTextField.class).get(i).getText());
	}

	/** All components of that type in the container, in layout order. */
	static <T extends Component> List<T> all(Component c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/** Closes the internal frames as their close box does (so their panels stop), then the dialogs. */
	static void closeFrames(AdminHarness h)
	{
		onEdt(() -> {
			for (Window w : Window.getWindows())
				for (JInternalFrame f : all(w, JInternalFrame.class))
					f.doDefaultCloseAction();
			return null;
		});
		h.closeAll();
	}
}
