package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Accounts (UV; UD 6.0 and later), generating the UD account information, creating a UD account
 * before 6.0 and a new UD home.
 */
class AccountJobsTest extends AccountsBackupJobs
{
	@AfterEach
	void disconnectUd52()
	{
		h.disconnect(UD52);
	}

	/** UV: the list from 31; Detail (38, 36) shows the account; a changed permission sends 37. */
	@Test
	void uvAccountDetailIsShownAndChanged() throws Exception
	{
		JList<?> list = open(UV, "UniVerse Accounts Admin");
		assertEquals(List.of("UV", "SALES", "DEMO"), items(list));
		select(list, "SALES");
		h.click(h.frame("UniVerse Accounts Admin"), "Detail...");
		Window d = h.dialog("Account Details");
		assertEquals("/u2/SALES", field(d, "/u2/SALES").getText());
		assertEquals("INFORMATION", combo(d, "INFORMATION").getSelectedItem());
		assertEquals("staff", combo(d, "staff").getSelectedItem());
		h.type(field(d, "rwxr-xr-x"), "rwxrwxr-x");
		h.click(d, "OK");
		assertTrue(message(h.dialog("UniVerse Accounts Admin")).contains("Account details changed"));
		h.waitRequest(uv(37, "SALES" + F + F + F + F + F + "rwxrwxr-x"));
	}

	/** UV: New... fills the path from the name and sends 35 with the entries. */
	@Test
	void uvNewAccountIsMade() throws Exception
	{
		open(UV, "UniVerse Accounts Admin");
		h.click(h.frame("UniVerse Accounts Admin"), "New...");
		Window d = h.dialog("Create Account");
		h.type(field(d, ""), "NEWACC");
		assertEquals("/usr/uv/NEWACC", field(d, "/usr/uv/NEWACC").getText());
		h.click(d, "OK");
		assertTrue(message(h.dialog("UniVerse Accounts Admin")).contains("Account created"));
		h.waitRequest(uv(35, "NEWACC" + F + "/usr/uv/NEWACC" + F + "IDEAL" + F + "0" + F + "root" + F + "sys" + F + "1" + F + "rwxrwxrwx"));
	}

	/** UV: Delete... with Delete Directory asks, then sends 34 with code 2. */
	@Test
	void uvAccountIsDeleted() throws Exception
	{
		select(open(UV, "UniVerse Accounts Admin"), "SALES");
		h.click(h.frame("UniVerse Accounts Admin"), "Delete...");
		Window d = h.dialog("Delete Account");
		assertEquals("/u2/SALES", field(d, "/u2/SALES").getText());
		h.click(d, "Delete Directory");
		h.click(d, "OK");
		Window ask = h.dialog("UniVerse Accounts Admin");
		assertTrue(message(ask).contains("Are you sure you want to delete account 'SALES'"));
		h.click(ask, "Yes");
		h.waitRequest(uv(34, "2" + F + "SALES" + F + F));
	}

	/** UD: the list from 31; New... runs 35 in the output dialog; Detail (36) and a new name send 37. */
	@Test
	void udAccountsAreMadeAndRenamed() throws Exception
	{
		JList<?> list = open(UD, "UniData Accounts Admin");
		assertEquals(List.of("demo", "sales"), items(list));
		h.click(h.frame("UniData Accounts Admin"), "New...");
		Window d = h.dialog("Create Account");
		h.type(field(d, ""), "newacct");
		h.click(d, "OK");
		Window out = h.dialog("Creating Account");
		waitFor("output", () -> text(out).contains("Creating account /u2/ud/new\nAccount created."));
		h.click(out, "OK");
		h.waitRequest("udadmin72\t>\ti:35\t" + Pattern.quote("/usr/ud72/newacct\\nroot\\nsys\\nnewacct") + "$");
		select(list, "demo");
		h.click(h.frame("UniData Accounts Admin"), "Detail...");
		d = h.dialog("Account Details");
		assertEquals("root", combo(d, "root").getSelectedItem());
		h.type(field(d, "demo"), "demo2");
		h.click(d, "OK");
		h.waitRequest("udadmin72\t>\ti:37\t" + Pattern.quote("/u2/ud/demo\\nroot\\nsys\\ndemo2\\ndemo") + "$");
	}

	/** UD: an empty account list offers to generate the information (32), then lists again. */
	@Test
	void emptyUdAccountListGeneratesAccountInformation() throws Exception
	{
		h.reply("ud/31.txt", "0\n");
		h.connect(UD);
		h.mark();
		h.run("ManageAccounts");
		Window d = h.dialog("Generate Account Information");
		h.load("standin/accounts-backup");
		h.click(d, "Yes");
		h.waitRequest("udadmin72\t>\ti:32\t/usr/ud72/$");
		assertEquals(List.of("demo", "sales"), items(h.find(h.frame("UniData Accounts Admin"), JList.class, l -> true)));
	}

	/** UD before 6.0: the new-account pane runs 35 in a controller frame. */
	@Test
	void udAccountBefore60IsMade() throws Exception
	{
		h.connect(UD52);
		h.mark();
		h.run("ManageAccounts");
		JInternalFrame f = h.frame("Creating UniData Account");
		List<JTextField> fields = fields(f);
		h.type(fields.get(0), "/u2/ud/acct52");
		h.type(fields.get(1), "bob");
		h.type(fields.get(2), "staff");
		h.click(f, "OK");
		JInternalFrame out = h.frame("New Account - Localhost");
		waitFor("output", () -> text(out).contains("Creating account /u2/ud/new"));
		h.waitRequest("udadmin\t>\ti:35\t" + Pattern.quote("/u2/ud/acct52\\nbob\\nstaff\\n") + "$");
	}

	/** Tools->New Home: 14 finds no folder, 34 creates the home in a controller frame. */
	@Test
	void newUdHomeIsCreated() throws Exception
	{
		h.connect(UD);
		h.mark();
		h.run("ManageUdtHome");
		JInternalFrame f = h.frame("Creating UniData Home");
		h.type(fields(f).get(0), "/u2/newhome");
		h.click(f, "Create");
		JInternalFrame out = h.frame("New UniData Home");
		waitFor("output", () -> text(out).contains("New home created."));
		h.waitRequest("udadmin72\t>\ti:14\t/u2/newhome$");
		h.waitRequest("udadmin72\t>\ti:34\t/u2/newhome$");
	}

	/** UV: a name in the list is refused before anything is sent; a missing directory (38: 59) offers to delete the UV.ACCOUNT entry only (34 with code 1). */
	@Test
	void uvAccountRules() throws Exception
	{
		h.mark();
		JList<?> list = open(UV, "UniVerse Accounts Admin");
		h.click(h.frame("UniVerse Accounts Admin"), "New...");
		Window d = h.dialog("Create Account");
		h.type(field(d, ""), "SALES");
		h.click(d, "OK");
		assertTrue(message(h.dialog("UniVerse Accounts Admin")).contains("already exists"));
		h.closeAll();
		list = open(UV, "UniVerse Accounts Admin");
		select(list, "DEMO");
		h.click(h.frame("UniVerse Accounts Admin"), "Delete...");
		Window ask = h.dialog("UniVerse Accounts Admin");
		assertTrue(message(ask).contains("The directory for this account does not exist"));
		assertTrue(message(ask).contains("Do you want to delete the UV.ACCOUNT entry for this account?"));
		h.click(ask, "Yes");
		h.waitRequest(uv(34, "1" + F + "DEMO\t"));
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\t35\t")));
	}

	/** Empty required fields are refused with a message and nothing is sent; an existing home folder is cleaned only when confirmed. */
	@Test
	void emptyFieldsAndExistingHomeAreChecked() throws Exception
	{
		h.connect(UD52);
		h.run("ManageAccounts");
		h.click(h.frame("Creating UniData Account"), "OK");
		Window m = h.dialog("New UniData Account");
		assertTrue(message(m).contains("You must enter Account Path"));
		h.click(m, "OK");
		h.connect(UD);
		h.mark();
		h.run("ManageUdtHome");
		JInternalFrame f = h.frame("Creating UniData Home");
		h.click(f, "Create");
		m = h.dialog("New UniData Home");
		assertTrue(message(m).contains("You must enter New UniDaya Home Path"));
		h.click(m, "OK");
		h.type(fields(f).get(0), "/u2/exists");
		h.click(f, "Create");
		Window ask = h.dialog("Confirm cleaning directory up");
		assertTrue(message(ask).contains("The directory '/u2/exists' exists, clean it up?"));
		h.click(ask, "No");
		h.waitRequest("i:14\t/u2/exists$");
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\ti:34\t") || l.contains("\ti:35\t")));
	}

	private JList<?> open(String server, String title)
	{
		h.connect(server);
		h.run("ManageAccounts");
		return h.find(h.frame(title), JList.class, l -> true);
	}
}
