/*
 * Drives the data encryption configure frame for a UD and a UV server through the shared harness
 * h, checking both what the dialogs show and the exact requests they send. Each test opens the
 * frame with open, reaches a tab with tab, picks entries with choose and reads dialogs through
 * texts, listed and rows. Where a test awaits requests, h.mark comes first, so waitRequest and
 * requestsSince look only at requests sent after that point. Refusals are produced by overriding a
 * reply file with h.reply before the action that reads it.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * Data encryption (Admin, Data Encrypt Configure): master key (500/300), keys and wallets
 * (501-506, 512-515 / 301-306, 312-315), encrypt files (UD 507-510; UV 9, 307-310), audit trail
 * (511/311).
 */
class DataEncryptJobsTest extends EncryptSslJobs
{
	/**
	 * Connects, runs ManageDataEncrypt and returns the frame. The title depends on the server:
	 * open(UD) waits for "UniData Data Encrypt Configure - " + UD, and any server other than UV
	 * gets the UniData prefix.
	 */
	JInternalFrame open(String server)
	{
		h.connect(server);
		h.run("ManageDataEncrypt");
		return h.frame((server.equals(UV) ? "UniVerse" : "UniData") + " Data Encrypt Configure - " + server);
	}

	/** UD: install the master key; list, detail, grant, revoke, add and delete keys. */
	@Test
	void keys() throws Exception
	{
		JInternalFrame f = open(UD);
		h.mark();
		h.click((Container)tab(f, "Master Key"), "Install Master Key...");
		Window mk = h.dialog("Install Master Key - " + UD);
		h.type(texts(mk).get(0), "site key");
		h.click(mk, "Install");
		// waitRequest matches a regular expression; the trailing "$" means no further argument may
		// follow the typed key.
		h.waitRequest("udadmin72\t>\ti:500\tsite key$");

		Container keys = (Container)tab(f, "Encryption Key Management");
		JList<?> list = h.find(keys, JList.class, x -> true);
		assertEquals(List.of("CUSTKEY", "PAYKEY"), listed(list));
		choose(list, "CUSTKEY");
		// Detail needs the key password; it travels as the second field of 504, after the key
		// name.
		h.type(h.find(keys, JPasswordField.class, x -> true), "kpw");
		h.click(keys, "Detail...");
		Window d = h.dialog("Encryption Key Details - " + UD);
		// The detail fields come back in layout order: name, creator, date, time and grantees,
		// with the group shown as "*staff".
		assertEquals(List.of("CUSTKEY", "admin", "12/01/2026", "10:15:00", "joe,*staff"), texts(d).stream().map(JTextComponent::getText).toList());
		assertEquals(List.of("CUSTOMERS=NAME,PHONE", "ORDERS=TOTAL"), rows(h, h.find(d, JTable.class, x -> true)));
		h.click(d, "OK");
		h.waitRequest("i:504\tCUSTKEY\\\\Fkpw$");

		h.click(keys, "Grant...");
		Window g = h.dialog("Grant Encryption Key - " + UD);
		List<JList> lists = all(g, JList.class);
		// The first list holds users and the second groups. The revoke lists further down hold
		// exactly the grantees the detail dialog showed.
		assertEquals(List.of("[sue, mary]", "[ops]"), List.of(listed(lists.get(0)).toString(), listed(lists.get(1)).toString()));
		choose(lists.get(0), "sue");
		choose(lists.get(1), "ops");
		h.click(g, "Grant");
		// The group goes out with its "*" prefix, which is escaped in the pattern because "*" is
		// special in a regex.
		h.waitRequest("i:505\tCUSTKEY\\\\Fkpw\\\\Fsue\\\\V\\*ops$");
		h.click(keys, "Revoke...");
		Window r = h.dialog("Revoke Encryption Key - " + UD);
		lists = all(r, JList.class);
		assertEquals(List.of("[joe]", "[staff]"), List.of(listed(lists.get(0)).toString(), listed(lists.get(1)).toString()));
		choose(lists.get(1), "staff");
		h.click(r, "Revoke");
		h.waitRequest("i:506\tCUSTKEY\\\\Fkpw\\\\F\\*staff$");

		h.click(keys, "Add...");
		Window n = h.dialog("New Encryption Key - " + UD);
		h.type(texts(n).get(0), "NEWKEY");
		// Both password fields get the same text. The refusals test shows that OK stays off until
		// they match.
		all(n, JPasswordField.class).forEach(p -> h.type(p, "np"));
		h.click(n, "OK");
		h.waitRequest("i:502\tNEWKEY\\\\Fnp$");
		// The key list and password field of the tab are reused, so 503 still carries the "kpw"
		// typed earlier.
		choose(list, "PAYKEY");
		h.click(keys, "Delete");
		Window q = pane("Key Management - " + UD);
		assertEquals("Do you really want to delete key 'PAYKEY'?", message(h, q));
		h.click(q, "Yes");
		h.waitRequest("i:503\tPAYKEY\\\\Fkpw$");
	}

	/** UV: list, add, detail and delete wallets; add a key to a wallet (the details are read again with its password) and force one out of it. */
	@Test
	void wallets() throws Exception
	{
		JInternalFrame f = open(UV);
		h.mark();
		Container wallets = (Container)tab(f, "Encryption Wallet Management");
		JList<?> list = h.find(wallets, JList.class, x -> true);
		assertEquals(List.of("MAINWLT"), listed(list));
		h.click(wallets, "Add...");
		Window n = h.dialog("New Encryption Wallet - " + UV);
		h.type(texts(n).get(0), "NEWWLT");
		all(n, JPasswordField.class).forEach(p -> h.type(p, "wp"));
		h.click(n, "OK");
		// UV requests go through vmadmsub; these patterns end at a tab, not at "$".
		h.waitRequest("\\*vmadmsub\t312\tNEWWLT\\\\Fwp\t");

		choose(list, "MAINWLT");
		h.type(h.find(wallets, JPasswordField.class, x -> true), "wpw");
		h.click(wallets, "Detail...");
		Window d = h.dialog("Encryption Wallet Details - " + UV);
		JTable members = h.find(d, JTable.class, x -> true);
		assertEquals(List.of("MAINWLT", "admin", "12/02/2026", "11:00:00", ""), texts(d).stream().map(JTextComponent::getText).toList());
		assertEquals("CUSTKEY", h.cell(members, 0, 0));
		h.click(d, "Add...");
		Window a = h.dialog("Add Encryption Key Into Wallet - " + UV);
		JComboBox<?> key = h.find(a, JComboBox.class, x -> true);
		assertEquals(List.of("CUSTKEY", "PAYKEY"), onEdt(() -> List.of(key.getItemAt(0), key.getItemAt(1))));
		choose(key, "PAYKEY");
		List<JPasswordField> pw = all(a, JPasswordField.class);
		h.type(pw.get(0), "wpw");
		h.type(pw.get(1), "kp");
		// Marking again means the two waits below see only what Add sends: 314, then 304, which
		// reads the wallet details again with its password.
		h.mark();
		h.click(a, "OK");
		h.waitRequest("\\*vmadmsub\t314\tMAINWLT\\\\Fwpw\\\\FPAYKEY\\\\Fkp\\\\F\t");
		h.waitRequest("\\*vmadmsub\t304\tMAINWLT\\\\Fwpw\t");
		h.selectRow(members, 0);
		h.click(d, "Delete");
		Window r = h.dialog("Delete Encryption Key From Wallet - " + UV);
		// The delete dialog comes prefilled with the wallet password typed in the tab.
		assertEquals("wpw", new String(all(r, JPasswordField.class).get(0).getPassword()));
		h.click(r, "Forcefully delete the selected key");
		h.click(r, "OK");
		// The forced delete adds FORCE as the last field of 315.
		h.waitRequest("\\*vmadmsub\t315\tMAINWLT\\\\Fwpw\\\\FCUSTKEY\\\\F\\\\FFORCE\t");
		h.click(d, "OK");
		h.click(wallets, "Delete");
		h.click(pane("Wallet Management - " + UV), "Yes");
		h.waitRequest("\\*vmadmsub\t313\tMAINWLT\\\\Fwpw\t");
	}

	/** The encryption tool of the Encrypt Files tab, with the file selected in its list. */
	JRootPane fileSelected(JInternalFrame f, String account, String file)
	{
		// Selecting the account in the tree fills the file table. The find predicate accepts only
		// a table whose row 0, column 0 already holds the file, so the file is always row 0 when
		// selected.
		JRootPane tool = (JRootPane)tab(f, "Encrypt Files");
		choose(h.find(tool, JTree.class, x -> true), account);
		JTable files = h.find(tool, JTable.class, t -> t.getRowCount() > 0 && String.valueOf(t.getValueAt(0, 0)).equals(file));
		onEdt(() -> {
			files.changeSelection(0, 0, false, false);
			return null;
		});
		return tool;
	}

	/** UD: list a file's encryption, encrypt fields with Apply, decrypt a whole-record file. */
	@Test
	void encryptFilesUD() throws Exception
	{
		JRootPane tool = fileSelected(open(UD), "DEMO", "CUSTOMERS");
		h.mark();
		// The encryption tool has its own menu bar on its root pane, and menu works through that
		// bar.
		menu(tool.getJMenuBar(), "List Encrypt Info");
		Window info = h.dialog("File Encrytion Info - " + UD);
		assertEquals(List.of("/usr/ud72/demo/CUSTOMERS", "/usr/ud72/demo/D_CUSTOMERS"), texts(info).stream().map(JTextComponent::getText).toList());
		assertEquals(List.of("NAME=AES128", "Whole Record=AES256"), rows(h, h.find(info, JTable.class, x -> true)));
		h.waitRequest("i:507\t/usr/ud72/demo\\\\FCUSTOMERS$");
		h.click(info, "OK");

		menu(tool.getJMenuBar(), "Encrypt File");
		Window e = h.dialog("Encrypt File - " + UD);
		JTable fields = h.find(e, JTable.class, x -> true);
		assertEquals(List.of("NAME", "PHONE"), List.of(h.cell(fields, 0, 1), h.cell(fields, 1, 1)));
		h.type(h.find(e, JPasswordField.class, x -> true), "pw");
		// Apply gives the chosen settings to the fields; the 509 pattern shows both NAME and PHONE
		// going out with AES192, CUSTKEY and pw.
		h.click(e, "Apply");
		h.click(e, "Encrypt");
		h.waitRequest("i:509\t/usr/ud72/demo\\\\FCUSTOMERS  NAME,AES192,CUSTKEY,pw PHONE,AES192,CUSTKEY,pw$");
		// After Encrypt, the file info dialog is shown again and must be closed before Cancel.
		h.click(h.dialog("File Encrytion Info - " + UD), "OK");
		h.click(e, "Cancel");

		menu(tool.getJMenuBar(), "Decrypt File");
		Window dc = h.dialog("Decrypt File - " + UD);
		JCheckBox whole = (JCheckBox)h.button(dc, "Whole record");
		// For this file, whose info listed a Whole Record entry, the UD decrypt dialog comes with
		// Whole record already ticked and locked.
		assertTrue(whole.isSelected() && !whole.isEnabled());
		h.type(h.find(dc, JPasswordField.class, x -> true), "dp");
		h.click(dc, "Decrypt");
		h.waitRequest("i:510\t/usr/ud72/demo\\\\FCUSTOMERS  WHOLERECORD,CUSTKEY,dp $");
	}

	/** UV: the same through the file paths (9) and the dictionary (308), a field set with Set.... */
	@Test
	void encryptFilesUV() throws Exception
	{
		JRootPane tool = fileSelected(open(UV), "DEMO", "CUSTOMERS");
		// Holds both file paths joined by the escaped field separator; the same form is reused in
		// the 307, 309 and 310 patterns.
		String paths = "/usr/uv/DEMO/CUSTOMERS\\\\F/usr/uv/DEMO/D_CUSTOMERS";
		h.mark();
		menu(tool.getJMenuBar(), "List Encrypt Info");
		Window info = h.dialog("File Encrytion Info - " + UV);
		assertEquals(List.of("/usr/uv/DEMO/CUSTOMERS", "/usr/uv/DEMO/D_CUSTOMERS"), texts(info).stream().map(JTextComponent::getText).toList());
		assertEquals(List.of("NAME=AES128", "Whole Record=AES256"), rows(h, h.find(info, JTable.class, x -> true)));
		// On UV the file's paths are resolved with 9 first, and 307 then receives those paths.
		h.waitRequest("\\*vmadmsub\t9\tDEMO\\\\V0\\\\FDICT CUSTOMERS\\\\F\\\\VCUSTOMERS\t");
		h.waitRequest("\\*vmadmsub\t307\t" + paths + "\t");
		h.click(info, "OK");

		menu(tool.getJMenuBar(), "Encrypt File");
		Window e = h.dialog("Encrypt File - " + UV);
		JTable fields = h.find(e, JTable.class, x -> true);
		// The UV table holds three field rows, where the UD table showed two.
		assertEquals(3, h.rows(fields));
		h.selectRow(fields, 0);
		h.click(e, "Set...");
		Window set = h.dialog("Field Encrypt Info - " + UV);
		choose(all(set, JComboBox.class).get(1), "PAYKEY");
		h.type(h.find(set, JPasswordField.class, x -> true), "fp");
		h.click(set, "OK");
		// Set... writes the chosen key into column 3 of the selected row.
		assertEquals("PAYKEY", h.cell(fields, 0, 3));
		h.click(e, "Encrypt");
		h.waitRequest("\\*vmadmsub\t309\t" + paths + "\\\\F NAME,AES192,PAYKEY,fp\t");
		h.click(h.dialog("File Encrytion Info - " + UV), "OK");
		h.click(e, "Cancel");

		menu(tool.getJMenuBar(), "Decrypt File");
		Window dc = h.dialog("Decrypt File - " + UV);
		// Unlike on UD, Whole record is clickable here and has to be ticked by hand.
		h.click(dc, "Whole record");
		h.type(h.find(dc, JPasswordField.class, x -> true), "dp");
		h.click(dc, "Decrypt");
		h.waitRequest("\\*vmadmsub\t310\t" + paths + "\\\\F WHOLERECORD,CUSTKEY,dp \t");
	}

	/** UV: audit data filtered by dates, chosen users and operations and failures; backup. */
	@Test
	void auditTrail() throws Exception
	{
		Container audit = (Container)tab(open(UV), "Audit Trail Data");
		h.mark();
		List<JTextComponent> fields = all(audit, JTextComponent.class);
		// Field 2 becomes the -a (after) date and field 3 the -b (before) date in the 311 request
		// below.
		h.type(fields.get(2), "12/01/2026");
		h.type(fields.get(3), "12/31/2026");
		h.click(audit, "Choose User");
		Window u = h.dialog("Choose user names");
		choose(h.find(u, JList.class, x -> true), "sue");
		h.click(u, "OK");
		h.click(audit, "Choose Operations");
		Window o = h.dialog("Choose operations");
		onEdt(() -> {
			// Indices 2 and 3 of the operations list end up as "GRANT,REVOKE" in field 5 and as
			// two -o options in the request.
			h.find(o, JList.class, x -> true).setSelectedIndices(new int[] { 2, 3 });
			return null;
		});
		h.click(o, "OK");
		assertEquals(List.of("sue", "GRANT,REVOKE"), List.of(fields.get(4).getText(), fields.get(5).getText()));
		h.click(audit, "Failed operation only");
		h.click(audit, "Get Audit Data");
		// The -f at the end comes from the Failed operation only box.
		h.waitRequest("\\*vmadmsub\t311\t -b 12/31/2026 -a 12/01/2026  -u \"sue\"  -o GRANT -o REVOKE -f\t");
		assertEquals("12/01/2026 10:15 admin CREATE CUSTKEY OK\n12/02/2026 11:00 admin CREATWLT MAINWLT OK", fields.get(6).getText());
		h.type(fields.get(0), "/tmp/audit.bak");
		h.click(audit, "Backup Audit Data");
		// Backup sends only the path typed in field 0, and the result text replaces the audit data
		// in field 6.
		h.waitRequest("\\*vmadmsub\t311\t -backup /tmp/audit.bak\t");
		assertEquals("Audit trail backed up", fields.get(6).getText());
	}

	/** A keystore that cannot be listed (501) is reported and opens no frame; a refused master key or new key is reported and its dialog stays; OK of a new key wants a name and equal passwords. */
	@Test
	void refusals() throws Exception
	{
		// With 501 failing, two panes follow in turn: first the server's own text, then a message
		// starting "Could not access keystore.".
		h.reply("ud/501.txt", "1\tKeystore not found\n");
		h.connect(UD);
		h.run("ManageDataEncrypt");
		Window w = pane("Getting Data Encryption Key Names - " + UD);
		assertEquals("Keystore not found", message(h, w));
		h.click(w, "OK");
		w = pane("Getting Data Encryption Key Names - " + UD);
		assertTrue(message(h, w).startsWith("Could not access keystore."));
		h.click(w, "OK");
		// No internal frame is left on the display pane.
		assertEquals(0, onEdt(() -> h.root().getDisplayPane().getComponentCount()));

		JInternalFrame f = open(UV);
		// These replies are set after the frame is open, so the listing succeeds and only the
		// install and the add are refused.
		h.reply("uv/300.txt", "1\nKeystore is locked\n");
		h.reply("uv/302.txt", "1\nKey KEY1 exists\n");
		h.click((Container)tab(f, "Master Key"), "Install Master Key...");
		Window mk = h.dialog("Install Master Key - " + UV);
		// Install stays off until a key is typed.
		assertFalse(h.button(mk, "Install").isEnabled());
		h.type(texts(mk).get(0), "k");
		h.click(mk, "Install");
		Window err = pane("Create Keystore - " + UV);
		assertEquals("Failed to create keystore.\nError message: Keystore is locked", message(h, err));
		h.click(err, "OK");
		// After the error, the install dialog is still open for another try.
		assertTrue(mk.isShowing());
		h.click(mk, "Cancel");

		Container keys = (Container)tab(f, "Encryption Key Management");
		h.click(keys, "Add...");
		Window n = h.dialog("New Encryption Key - " + UV);
		AbstractButton ok = h.button(n, "OK");
		List<JPasswordField> pw = all(n, JPasswordField.class);
		// With only the first password typed, OK stays off; a name alone does not turn it on
		// either, only a second, equal password does.
		h.type(pw.get(0), "a");
		assertFalse(ok.isEnabled());
		h.type(texts(n).get(0), "KEY1");
		assertFalse(ok.isEnabled());
		h.type(pw.get(1), "a");
		assertTrue(ok.isEnabled());
		h.click(n, "OK");
		err = pane("New Data Encryption Key - " + UV);
		assertEquals("Failed to create encryption key.\nError message: Key KEY1 exists", message(h, err));
		h.click(err, "OK");
		assertTrue(n.isShowing());
	}

	/** Get Audit Data is off for a date that does not parse or an after date not before the before date, Backup without a file; a refused audit request is reported; encrypting with no field set sends nothing. */
	@Test
	void auditAndEncryptChecks() throws Exception
	{
		JInternalFrame f = open(UV);
		// A failing 311 reply is set before the date checks, so the Get click below produces the
		// error pane.
		h.reply("uv/311.txt", "2\nNo audit file\n");
		Container audit = (Container)tab(f, "Audit Trail Data");
		List<JTextComponent> fields = all(audit, JTextComponent.class);
		AbstractButton get = h.button(audit, "Get Audit Data");
		assertFalse(h.button(audit, "Backup Audit Data").isEnabled());
		h.type(fields.get(2), "soon");
		assertFalse(get.isEnabled());
		h.type(fields.get(2), "12/31/2026");
		// An after date equal to the before date keeps Get off; the after date must be earlier.
		h.type(fields.get(3), "12/31/2026");
		assertFalse(get.isEnabled());
		// Clearing the before date leaves only the after date, and Get turns on.
		h.type(fields.get(3), "");
		h.click(audit, "Get Audit Data");
		Window err = pane("Loading Audit Data - " + UV);
		assertEquals("Failed to load audit tail data.\nError message: No audit file", message(h, err));
		h.click(err, "OK");

		JRootPane tool = fileSelected(f, "DEMO", "CUSTOMERS");
		menu(tool.getJMenuBar(), "Encrypt File");
		Window e = h.dialog("Encrypt File - " + UV);
		// Marking just before Encrypt limits the requestsSince check to this click, which must not
		// send 309.
		h.mark();
		h.click(e, "Encrypt");
		err = pane("Encrypt File - " + UV);
		assertEquals("Must specify whole record or fields.", message(h, err));
		h.click(err, "OK");
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\t309\t")));
	}
}
