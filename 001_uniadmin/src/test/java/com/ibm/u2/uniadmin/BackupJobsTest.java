package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Backup, restore and import of accounts (UV): the screens build uvbackup, uvrestore and import
 * commands and run them in the output window (UVA_RunCommand); the stand-in logs them and runs none.
 */
class BackupJobsTest extends AccountsBackupJobs
{

	@BeforeEach
	void connect() throws Exception
	{
		h.connect(UV);
		h.mark();
	}

	/** Backup to a tape (Add>: 143) of one file's dictionary (146 lists the files, 7 its path): uvbackup with the entries. */
	@Test
	void fileIsBackedUpToTape() throws Exception
	{
		h.run("ManageBackup");
		JInternalFrame f = h.frame("UniVerse Backup");
		h.waitRequest(uv(22, ""));
		h.click(f, "Tape Device:");
		JList<?> avl = h.find(f, JList.class, l -> l.getModel().getSize() == 2);
		assertEquals(List.of("TAPE1", "TAPE2"), items(avl));
		select(avl, "TAPE1");
		h.click(f, "Add >");
		h.waitRequest(uv(143, "TAPE1"));
		assertEquals(List.of("TAPE2"), items(avl));
		choose(combo(f, "Entire System"), "A File in a UniVerse Account");
		choose(combo(f, "UV"), "SALES");
		JComboBox<?> files = combo(f, "VOC");
		assertEquals(List.of("VOC", "CUSTOMERS", "ORDERS"), onEdt(() -> List.of(files.getItemAt(0), files.getItemAt(1), files.getItemAt(2))));
		choose(files, "ORDERS");
		h.click(f, "Dictionary");
		h.click(f, "Weekly");
		h.click(f, "Item Level");
		h.click(f, "Backup");
		Window run = h.dialog("UniVerse Backup");
		waitFor("output", () -> text(run).contains("Command ran."));
		h.waitRequest(uv(7, "SALES" + F + "DICT ORDERS"));
		h.waitRequest("i:1002\t" + Pattern.quote("SH -c 'find /u2/SALES/ORDERS -print | /usr/uv/bin/uvbackup -  -b 8192 -w -V -t TAPE1'") + "\ti:100$");
	}

	/** Backup to a disk file: an existing file is deleted (145) only when confirmed; a missing directory (59) and quotes in the label are errors. */
	@Test
	void diskTargetAndLabelAreChecked() throws Exception
	{
		h.run("ManageBackup");
		JInternalFrame f = h.frame("UniVerse Backup");
		choose(combo(f, "Entire System"), "A UniVerse Account & Subdirectories");
		choose(combo(f, "UV"), "SALES");
		JTextField target = tip(f, "Enter the full pathname of a disk file to make the backup to");
		JTextField label = tip(f, "Enter up to 60 characters for image identification");
		h.type(target, "/tmp/nodir/sales.img");
		h.click(f, "Backup");
		Window w = h.dialog("UniVerse Backup");
		assertTrue(message(w).contains("The directory for the target file does not exist"));
		h.click(w, "OK");
		h.type(label, "it's");
		h.click(f, "Backup");
		w = h.dialog("UniVerse Backup");
		assertTrue(message(w).contains("You cannot enter single or double quotation marks in a backup label."));
		h.click(w, "OK");
		h.type(label, "weekly");
		h.type(target, "/backup/exists.img");
		h.click(f, "Backup");
		w = h.dialog("UniVerse Backup");
		assertTrue(message(w).contains("'/backup/exists.img'exists.  Do you want to delete this file?"));
		h.click(w, "Yes");
		waitFor("output", () -> text(h.dialog("UniVerse Backup")).contains("Command ran."));
		h.waitRequest(uv(145, "/backup/exists.img"));
		h.waitRequest("i:1002\t" + Pattern.quote("SH -c 'find /u2/SALES -print | /usr/uv/bin/uvbackup -  -b 8192 -f -v -l \"weekly\" > /backup/exists.img'"));
		assertEquals(1, h.requestsSince().stream().filter(l -> l.contains("i:1002")).count());
	}

	/** Restore: Continue reads the label (147, 148); an account is added, renamed and restored with the options; Image Index lists the image; records of a file are restored by id. */
	@Test
	void accountIsRestoredUnderANewName() throws Exception
	{
		continueRestoreFrom("/backup/sales.img");
		Window ask = h.dialog("UniVerse Restore Device");
		assertTrue(message(ask).contains("Full backup of SALES"));
		h.click(ask, "Yes");
		Window form = h.dialog("UVRestore");
		assertTrue(text(form).contains("/backup/sales.img\n2026-12-01 10:00\nFull\nweekly sales"));
		choose(combo(form, "Entire Image"), "Selected UniVerse Accounts");
		choose(combo(form, "UV"), "SALES");
		h.click(form, "> Add");
		JList<?> sel = h.find(form, JList.class, l -> l.getModel().getSize() == 1);
		assertEquals(List.of("/u2/SALES/"), items(sel));
		select(sel, "/u2/SALES/");
		h.click(form, "Rename");
		Window ren = h.dialog("Edit Restore Selection");
		h.type(fields(ren).get(1), "/u2/SALES2");
		h.click(ren, "OK");
		assertEquals(List.of("/u2/SALES/=/u2/SALES2"), items(sel));
		h.click(form, "Existing Files Only");
		h.click(form, "File Level");
		h.click(form, "Restore");
		Window run = h.dialog("UniVerse Restore Device");
		waitFor("output", () -> text(run).contains("Command ran."));
		h.waitRequest("i:1002\t" + Pattern.quote("SH -c \\\\/usr/uv/bin/uvrestore -F '/u2/SALES/=/u2/SALES2' -l -v -n -t /backup/sales.img\\\\") + "\ti:100$");
		h.click(run, "Close");
		h.click(form, "Image Index");
		h.waitRequest("i:1002\t" + Pattern.quote("SH -c '/usr/uv/bin/uvrestore -i -v -t /backup/sales.img'") + "\ti:250$");
		h.click(h.dialog("UniVerse Restore Device"), "Close");
		choose(combo(form, "Selected UniVerse Accounts"), "Records in a UniVerse File");
		choose(combo(form, "VOC"), "CUSTOMERS");
		h.type(h.find(form, JTextField.class, t -> t.isEnabled()), "C100");
		h.click(form, "> Add");
		h.click(form, "Restore");
		h.waitRequest("i:1002\t" + Pattern.quote("SH -c \\\\/usr/uv/bin/uvrestore -F '/u2/SALES/CUSTOMERS' -R 'C100' -l -v -n -t /backup/sales.img\\\\"));
	}

	/** Restore and Image Index from a disk file whose path has a space: the path is quoted. */
	@Test
	void sourcePathWithASpaceIsQuoted() throws Exception
	{
		continueRestoreFrom("/backup/my sales.img");
		h.click(h.dialog("UniVerse Restore Device"), "Yes");
		Window form = h.dialog("UVRestore");
		h.click(form, "Restore");
		h.waitRequest("i:1002\t" + Pattern.quote("SH -c \\\\/usr/uv/bin/uvrestore -t '/backup/my sales.img'\\\\") + "\ti:100$");
		h.click(h.dialog("UniVerse Restore Device"), "Close");
		h.click(form, "Image Index");
		h.waitRequest("i:1002\t" + Pattern.quote("SH -c '/usr/uv/bin/uvrestore -L -t \"/backup/my sales.img\"'") + "\ti:250$");
	}

	/** Restore: a source without a backup image (147: 61) is an error and nothing more is asked. */
	@Test
	void sourceWithoutImageIsAnError() throws Exception
	{
		continueRestoreFrom("/nope");
		assertTrue(message(h.dialog("UniVerse Restore Device")).contains("This tape or file does not contain a valid UVbackup image"));
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\t148\t")));
	}

	/** Import: the device's type and block size (23) and the account's path (6) are shown; a PICK import sends 152 and runs the command it returns. */
	@Test
	void pickAccountIsImported() throws Exception
	{
		h.run("ManageImport");
		JInternalFrame f = h.frame("UniVerse Import Account");
		assertEquals(List.of("16384", "DT", "/usr/uv"), onEdt(() -> List.of(fields(f).get(0).getText(), fields(f).get(1).getText(), fields(f).get(2).getText())));
		choose(combo(f, "MAGRST"), "PICK");
		h.type(fields(f).get(2), "/u2/NEWACC");
		h.click(f, "Use Type 19 Files");
		h.click(f, "Import");
		Window ask = h.dialog("UniVerse Import Account");
		assertTrue(message(ask).contains("Mount tape and press OK to import account"));
		h.click(ask, "Yes");
		waitFor("output", () -> text(h.dialog("UniVerse Import Account")).contains("Command ran."));
		h.waitRequest(uv(152, "/u2/NEWACC" + F + "TAPE1" + F + "16384" + F + "1" + F + "P" + F + "0" + F + "0"));
		h.waitRequest("i:1002\t" + Pattern.quote("SH -c \"cd /u2/NEWACC && /usr/uv/bin/uv PICK.RESTORE TAPE1\"") + "\ti:200$");
	}

	/** Import: a block size that is not numeric and a relative path are refused before sending; a server error (64) is shown. */
	@Test
	void importEntriesAreChecked() throws Exception
	{
		h.run("ManageImport");
		JInternalFrame f = h.frame("UniVerse Import Account");
		h.type(fields(f).get(0), "big");
		h.click(f, "Import");
		Window w = h.dialog("UniVerse Import Account");
		assertTrue(message(w).contains("Input block size must be numeric"));
		h.click(w, "OK");
		h.type(fields(f).get(0), "512");
		h.type(fields(f).get(2), "newacc");
		h.click(f, "Import");
		w = h.dialog("UniVerse Import Account");
		assertTrue(message(w).contains("Restore pathname must be a fully qualified pathname"));
		h.click(w, "OK");
		assertFalse(h.requestsSince().stream().anyMatch(l -> l.contains("\t152\t") || l.contains("\t151\t")));
		choose(combo(f, "MAGRST"), "REALITY (Microdata)");
		h.click(f, "Multiple Save Format");
		h.type(fields(f).get(2), "/u2/REAL");
		h.click(f, "Import");
		assertTrue(message(h.dialog("UniVerse Import Account")).contains("Unable to access device"));
		h.waitRequest(uv(152, "/u2/REAL" + F + "TAPE1" + F + "512" + F + "0" + F + "M" + F + "1" + F + "0"));
	}

	/** Opens Restore and continues with the given backup source. */
	private void continueRestoreFrom(String source) throws Exception
	{
		h.run("ManageRestore");
		JInternalFrame f = h.frame("UniVerse Restore Device");
		h.type(h.find(f, JTextField.class, t -> true), source);
		h.click(f, "Continue");
	}

	private JTextField tip(Container in, String toolTip)
	{
		return h.find(in, JTextField.class, t -> toolTip.equals(t.getToolTipText()));
	}
}
