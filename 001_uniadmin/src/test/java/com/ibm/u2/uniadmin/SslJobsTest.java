/*
 * Drives the SSL configuration window through its tabs, wizards and message dialogs against a
 * UniData and a UniVerse server, then checks the exact request each action sends. open connects,
 * runs the ManageSSL job and returns the frame that every test works in. next, path, dismiss and
 * requestWizard bundle the repeated clicks, and requestWizard is shared by the success test and
 * the error test. Requests are checked with h.waitRequest patterns whose fields are split by \F,
 * \V and \S marks: UniData requests start with "i:" and the code, UniVerse ones with "*vmadmsub",
 * a tab and the code. The last test sets refusing replies with h.reply before it opens the frame,
 * so the error paths run.
 */
package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * SSL (Admin, SSL Configure) over U2A_SSLAdapter: certificate request (403/282), certificate
 * create and show (405-406/283-284), security context records (409-413/286-290), configure
 * (419-421/293-295, UniRPC services 240/297).
 */
class SslJobsTest extends EncryptSslJobs
{
	/**
	 * Connects, runs ManageSSL and returns the frame found by a title built from the server. For
	 * UV that title is "UniVerse SSL Configuration - " plus the server name, and for any other
	 * server it starts with "UniData SSL Configuration - ".
	 */
	JInternalFrame open(String server)
	{
		h.connect(server);
		h.run("ManageSSL");
		return h.frame((server.equals(UV) ? "UniVerse" : "UniData") + " SSL Configuration - " + server);
	}

	/** Types into the i-th file field (PathBrowser) of the wizard page showing. */
	void path(Window d, int i, String text)
	{
		// The index counts the PathBrowser components that all finds in the dialog at that moment,
		// so the request wizard uses 0 for the request file and 1 and 2 for the key files.
		h.type(all(d, PathBrowser.class).get(i).pathField, text);
	}

	void next(Window d, int times)
	{
		// Clicks Next once per count, which steps over pages whose defaults are kept; a count of
		// zero clicks nothing.
		for (int i = 0; i < times; i++)
			h.click(d, "Next >");
	}

	/** Ticks through the request wizard up to its password page, a new RSA key pair chosen; with check, each page is first left empty. */
	Window requestWizard(JInternalFrame f, String server, boolean check)
	{
		// The tab is cast to Container so the button is looked up inside that tab.
		h.click((Container)tab(f, "Certificate Request"), "Generate a Certificate Request...");
		String title = "Generate a Certificate Request - " + server;
		Window d = h.dialog(title);
		next(d, 1);
		// With check, Next is pressed while the file page is still empty; the page must refuse
		// with this message, so the field is filled only after the dismissal.
		if (check) {
			next(d, 1);
			assertEquals("Please select a file", dismiss(title));
		}
		// This path becomes the ninth \F field of the 403 request.
		path(d, 0, "/ssl/req.pem");
		next(d, 1);
		if (check) {
			next(d, 1);
			assertEquals("Please select C (Country Code)", dismiss(title));
		}
		// The predicate accepts any combo box, so the first one found is used; "US(UNITED STATES)"
		// goes out as C=US in the subject.
		choose(h.find(d, JComboBox.class, x -> true), "US(UNITED STATES)");
		// The third text component gets "Example", which the 403 subject carries as O=Example; the
		// fifth, filled below, becomes CN=server.example.com.
		h.type(texts(d).get(2), "Example");
		// Country and organization are set by now, so the empty common name is the only reason
		// left for the page to refuse.
		if (check) {
			next(d, 1);
			assertEquals("Please specify CN (Common Name)", dismiss(title));
		}
		h.type(texts(d).get(4), "server.example.com");
		next(d, 1);
		// Choosing a new key pair leads to the page whose key file fields path fills at indexes 1
		// and 2; the 403 request sends them as its second and third fields.
		h.click(d, "Generating new key pair");
		next(d, 1);
		path(d, 1, "/ssl/priv.pem");
		path(d, 2, "/ssl/pub.pem");
		// Returns with the password page showing and empty, so each caller types its own passwords
		// and presses Create.
		next(d, 1);
		return d;
	}

	/** The message of the error or information dialog with this title, closed with OK. */
	String dismiss(String title)
	{
		// The message is read before OK is clicked, since the dialog closes on OK.
		Window w = pane(title);
		String m = message(h, w);
		h.click(w, "OK");
		return m;
	}

	/** UD: the certificate request wizard with a new key pair sends one 403 and shows the result. */
	@Test
	void certificateRequest() throws Exception
	{
		JInternalFrame f = open(UD);
		h.mark();
		Window d = requestWizard(f, UD, false);
		// Every password field gets the same text, so password and confirmation match; the 403
		// request then carries kpw as its fifth field.
		all(d, JPasswordField.class).forEach(p -> h.type(p, "kpw"));
		h.click(d, "Create");
		Window info = pane("Creating certificate request - " + UD);
		assertEquals("Certificate request /usr/ud72/ssl/req.pem created", message(h, info));
		h.click(info, "OK");
		// The 403 fields run: 1, private and public key files, an empty field, the password, then
		// 1, 1024 and 1 from pages left as they were, the request file, 1, 1, and the subject C, O
		// and CN joined by \V.
		h.waitRequest("i:403\t1\\\\F/ssl/priv.pem\\\\F/ssl/pub.pem\\\\F\\\\Fkpw\\\\F1\\\\F1024\\\\F1\\\\F/ssl/req.pem\\\\F1\\\\F1\\\\FC=US\\\\VO=Example\\\\VCN=server.example.com$");
		// The final page must name the request file as typed, /ssl/req.pem, not the server path
		// from the message above.
		h.find(d, JLabel.class, l -> String.valueOf(l.getText()).contains("Certificate Request is in '/ssl/req.pem'"));
		h.click(d, "Finish");
	}

	/** UV: show an existing certificate (284), then create a self-signed one (283). */
	@Test
	void certificate() throws Exception
	{
		JInternalFrame f = open(UV);
		h.mark();
		h.click((Container)tab(f, "Certificate"), "Generate a Certificate ...");
		Window d = h.dialog("Generate a Certificate - " + UV);
		next(d, 1);
		path(d, 0, "/ssl/cert.pem");
		// Show sends 284 with the certificate path and "1", then opens a dialog that shows the
		// subject text.
		h.click(d, "Show");
		// The title is matched exactly as the dialog spells it.
		Window show = h.dialog("Showing ceritificate - " + UV);
		assertEquals("Subject: C=US, O=Example, CN=server.example.com", h.find(show, JTextComponent.class, x -> true).getText());
		h.click(show, "OK");
		h.waitRequest("\\*vmadmsub\t284\t/ssl/cert.pem\\\\F1\t");
		next(d, 1);
		path(d, 0, "/ssl/req.pem");
		// Three Next clicks step over pages whose defaults reach the 283 request as 365 and 1.
		next(d, 3);
		path(d, 0, "/ssl/priv.pem");
		next(d, 1);
		h.type(h.find(d, JPasswordField.class, x -> true), "kpw");
		h.click(d, "Create");
		Window info = pane("Creating certificate - " + UV);
		assertEquals("Certificate /usr/uv/ssl/cert.pem created", message(h, info));
		h.click(info, "OK");
		// The 283 fields run: request file, certificate file, 365, 1, an empty field, the private
		// key file and its password.
		h.waitRequest("\\*vmadmsub\t283\t/ssl/req.pem\\\\F/ssl/cert.pem\\\\F365\\\\F1\\\\F\\\\F/ssl/priv.pem\\\\Fkpw\\\\F\t");
		h.click(d, "Finish");
	}

	/** UD: an account's records (36, 409); a record's details (410) walked through and updated (412); delete (413). */
	@Test
	void securityContextRecords() throws Exception
	{
		Container scr = (Container)tab(open(UD), "Security Context Record");
		h.mark();
		// Choosing account DEMO loads its records into the list and its path into the first text
		// field.
		choose(h.find(scr, JComboBox.class, x -> true), "DEMO");
		JList<?> list = h.find(scr, JList.class, x -> true);
		assertEquals(List.of("RPCSCR", "WEBSCR"), listed(list));
		assertEquals("/usr/ud72/demo", texts(scr).get(0).getText());
		choose(list, "WEBSCR");
		// Detail stays disabled while no password has been typed for the record.
		assertFalse(h.button(scr, "Detail...").isEnabled());
		h.type(h.find(scr, JPasswordField.class, x -> true), "spw");
		h.click(scr, "Detail...");
		// 410 sends the account path, the record name and the password joined by \F.
		h.waitRequest("i:410\t/usr/ud72/demo\\\\FWEBSCR\\\\Fspw$");
		Window d = h.dialog("SCR Record Details - " + UD);
		next(d, 1);
		assertEquals("WEBSCR", texts(d).get(0).getText());
		// The record's protocol, TLSv1, comes preselected on the first details page.
		assertEquals("TLSv1", h.find(d, JComboBox.class, x -> true).getSelectedItem());
		next(d, 6);
		// Six pages further on, the CA list shows each file with its format, PEM or DER.
		assertEquals(List.of("/usr/ud72/ssl/ca.pem - PEM", "/usr/ud72/ssl/ca2.der - DER"), listed(h.find(d, JList.class, x -> true)));
		next(d, 4);
		h.click(d, "Update");
		// The record name appears both first and after the path, .* covers the rest of the
		// certificate subject, and the password closes the 412 request.
		h.waitRequest("i:412\tWEBSCR\\\\Fspw\\\\F/usr/ud72/demo\\\\FWEBSCR\\\\FTLSv1\\\\F/usr/ud72/demo/.rnd\\\\V1024\\\\V\\\\FAES256-SHA\\\\F1\\\\V2\\\\V2\\\\SCN=server.example.com.*\\\\F1\\\\F/usr/ud72/ssl/self.pem\\\\F1\\\\S/usr/ud72/ssl/ca.pem\\\\V2\\\\S/usr/ud72/ssl/ca2.der\\\\F\\\\Fspw$");
		h.click(d, "Finish");

		// The list found before the details dialog is used again; 413 is expected only after the
		// Yes.
		choose(list, "RPCSCR");
		h.click(scr, "Delete");
		Window q = pane("SCR Record - " + UD);
		assertEquals("Do you really want to delete SCR record RPCSCR", message(h, q));
		h.click(q, "Yes");
		h.waitRequest("i:413\t/usr/ud72/demo\\\\FRPCSCR$");
	}

	/** UV: a new record through the wizard (288), with the random seed length raised by one step. */
	@Test
	void newSecurityContextRecord() throws Exception
	{
		Container scr = (Container)tab(open(UV), "Security Context Record");
		h.mark();
		choose(h.find(scr, JComboBox.class, x -> true), "DEMO");
		h.click(scr, "Add...");
		Window d = h.dialog("New SCR Record - " + UV);
		next(d, 1);
		h.type(texts(d).get(0), "NEWSCR");
		next(d, 4);
		path(d, 0, "/ssl/cert.pem");
		next(d, 1);
		path(d, 0, "/ssl/priv.pem");
		h.type(h.find(d, JPasswordField.class, x -> true), "kpw");
		next(d, 2);
		h.click(d, "New Random File");
		Window r = h.dialog("Random Seed Source Files - " + UV);
		// The first button inside the seed spinner raises the length by one step, so the 288
		// request carries 1025 where the record wizard otherwise starts.
		later(h.find(h.find(r, UDA_Spinner.class, x -> true), JButton.class, x -> true)::doClick);
		h.click(r, "OK");
		next(d, 3);
		// Both password fields get npw, which 288 sends as its last field.
		all(d, JPasswordField.class).forEach(p -> h.type(p, "npw"));
		h.click(d, "Create");
		// SSLv3 is the protocol left as chosen, and the random file name is matched with .*.
		h.waitRequest("\\*vmadmsub\t288\t/usr/uv/DEMO\\\\FNEWSCR\\\\FSSLv3\\\\F\\\\V1025\\\\V.*\\\\F/ssl/priv.pem\\\\Fkpw\\\\F1\\\\F/ssl/cert.pem\\\\F\\\\F\\\\Fnpw\t");
		h.click(d, "Finish");
	}

	/** UV: the configured services (293); an entry's details (297, 294) saved (295); delete (295 with empty fields); a new entry for a service without one. */
	@Test
	void configure() throws Exception
	{
		Container cfg = (Container)tab(open(UV), "Configure");
		h.mark();
		JList<?> list = h.find(cfg, JList.class, x -> true);
		assertEquals(List.of("uvcs", "uvtelnetd"), listed(list));
		choose(list, "uvcs");
		h.click(cfg, "Detail...");
		Window d = h.dialog("SSL Configure Entry Details - " + UV);
		List<JComboBox> c = all(d, JComboBox.class);
		// The three combo boxes show the entry's service, account and record, read through onEdt.
		assertEquals(List.of("uvcs", "DEMO", "RPCSCR"), onEdt(() -> List.of(c.get(0).getSelectedItem(), c.get(1).getSelectedItem(), c.get(2).getSelectedItem())));
		// The service list offers all four services, including those without an entry.
		assertEquals(List.of("uvcs", "uvserver", "udtelnetd", "uvtelnetd"), onEdt(() -> List.of(c.get(0).getItemAt(0), c.get(0).getItemAt(1), c.get(0).getItemAt(2), c.get(0).getItemAt(3))));
		assertEquals("seed1", new String(h.find(d, JPasswordField.class, x -> true).getPassword()));
		h.click(d, "OK");
		Window info = pane("Updating SSL configure - " + UV);
		assertEquals("SSL configuration updated", message(h, info));
		h.click(info, "OK");
		// Saving sends 295 with service, account path, record and the password in double quotes.
		h.waitRequest("\\*vmadmsub\t295\tuvcs\\\\F/usr/uv/DEMO\\\\FRPCSCR\\\\F\"seed1\"\t");

		choose(list, "uvtelnetd");
		h.click(cfg, "Delete...");
		h.click(pane("SSL Service - " + UV), "Yes");
		h.click(pane("Deleting SSL configure - " + UV), "OK");
		// Delete is also 295, with the account, record and password fields empty.
		h.waitRequest("\\*vmadmsub\t295\tuvtelnetd\\\\F\\\\F\\\\F\t");

		h.click(cfg, "New...");
		Window n = h.dialog("New SSL Configure Entry - " + UV);
		List<JComboBox> nc = all(n, JComboBox.class);
		choose(nc.get(0), "uvserver");
		choose(nc.get(1), "DEMO");
		choose(nc.get(2), "WEBSCR");
		// OK stays disabled until a password is typed.
		assertFalse(h.button(n, "OK").isEnabled());
		h.type(h.find(n, JPasswordField.class, x -> true), "s2");
		h.click(n, "OK");
		h.click(pane("Updating SSL configure - " + UV), "OK");
		// A new entry first sends 294 for the service, then 295 with its settings.
		h.waitRequest("\\*vmadmsub\t294\tuvserver\t");
		h.waitRequest("\\*vmadmsub\t295\tuvserver\\\\F/usr/uv/DEMO\\\\FWEBSCR\\\\F\"s2\"\t");
	}

	/** The request wizard holds each page until its file, country, common name and equal passwords are given, and the password page when the server refuses (403); a refused record (410) opens no details; a refused save (421) keeps the entry dialog. */
	@Test
	void checksAndRefusals() throws Exception
	{
		// Replies are set before the frame opens; each holds a non-zero status, a tab and the text
		// that the dialogs show after "Error message: ".
		h.reply("ud/403.txt", "1\tCannot write /ssl/req.pem\n");
		h.reply("ud/410.txt", "1\tWrong password\n");
		h.reply("ud/421.txt", "3\tService not found\n");
		JInternalFrame f = open(UD);
		// With check set to true, each page of the wizard is first tried empty.
		Window d = requestWizard(f, UD, true);
		List<JPasswordField> pw = all(d, JPasswordField.class);
		// Only the password is typed and the confirmation stays empty, so Create must refuse
		// without a request.
		h.type(pw.get(0), "a");
		h.click(d, "Create");
		assertEquals("Confirm Password does not match Password", dismiss("Generate a Certificate Request - " + UD));
		h.type(pw.get(1), "a");
		h.click(d, "Create");
		// Once the passwords match, the request reaches the server, and its 403 refusal is
		// reported.
		assertEquals("Failed to create certificate request.\nError message: Cannot write /ssl/req.pem", dismiss("Creating certificate request - " + UD));
		// After a refusal the wizard stays on the password page.
		assertTrue(h.button(d, "Create").isShowing());
		h.click(d, "Cancel");

		Container scr = (Container)tab(f, "Security Context Record");
		choose(h.find(scr, JComboBox.class, x -> true), "DEMO");
		choose(h.find(scr, JList.class, x -> true), "WEBSCR");
		h.type(h.find(scr, JPasswordField.class, x -> true), "bad");
		h.click(scr, "Detail...");
		assertEquals("Failed to get SCR record.\nError message: Wrong password", dismiss("Loading SCR record - " + UD));
		// A refused 410 leaves no details dialog open.
		assertFalse(showing("SCR Record Details"));

		Container cfg = (Container)tab(f, "Configure");
		choose(h.find(cfg, JList.class, x -> true), "udcs");
		h.click(cfg, "Detail...");
		Window e = h.dialog("SSL Configure Entry Details - " + UD);
		h.click(e, "OK");
		assertEquals("Failed to update SSL configure.\nError message: Service not found", dismiss("Updating SSL configure - " + UD));
		// The entry dialog stays open after the refused 421 save.
		assertTrue(e.isShowing());
	}
}
