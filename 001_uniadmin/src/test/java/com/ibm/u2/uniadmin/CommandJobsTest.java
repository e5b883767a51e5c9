package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The UV command window (UVA_Command): Execute runs the command in the output window
 * (UVA_RunCommand) with paging and replies; the history's Save As... writes a VOC entry (101).
 */
class CommandJobsTest extends AccountsBackupJobs
{
	private JInternalFrame f;

	@BeforeEach
	void open() throws Exception
	{
		h.connect(UV);
		h.mark();
		h.run("ManageUVCommand");
		f = h.frame("UniVerse Command");
	}

	/** Execute pauses at the end of a page until Next; the command joins the history, and Save As... sends it as a sentence (101). */
	@Test
	void commandIsRunPagedAndSaved() throws Exception
	{
		h.type(h.find(f, JTextField.class, t -> true), "LIST VOC");
		h.click(f, "Execute");
		Window run = h.dialog("UniVerse Command");
		waitFor("Next", () -> h.button(run, "Next").isEnabled());
		assertTrue(text(run).contains("VOC entry 20") && !text(run).contains("VOC entry 30"));
		h.click(run, "Next");
		waitFor("end", () -> h.button(run, "Close").isEnabled());
		assertTrue(text(run).contains("VOC entry 30"));
		h.waitRequest("uvcs\t>\ti:1002\tLIST VOC\ti:50$");
		h.waitRequest("uvcs\t>\ti:1003$");
		h.click(run, "Close");
		JList<?> history = h.find(f, JList.class, l -> true);
		assertEquals(List.of("LIST VOC"), items(history));
		select(history, "LIST VOC");
		h.click(f, "Save As...");
		Window save = h.dialog("Save Command(s) As");
		h.type(h.find(save, JTextField.class, t -> true), "MYLIST");
		h.click(save, "OK");
		h.waitRequest(uv(101, "MYLIST" + F + "S - Saved from system administration" + F + "LIST VOC"));
	}

	/** A command that asks for a reply enables Respond; the typed answer is sent (1004) and the rest of the output shown. */
	@Test
	void commandThatAsksIsAnswered() throws Exception
	{
		h.type(h.find(f, JTextField.class, t -> true), "DELETE.FILE OLD");
		h.click(f, "Execute");
		Window run = h.dialog("UniVerse Command");
		waitFor("Respond", () -> h.button(run, "Respond").isEnabled());
		assertTrue(text(run).contains("Delete file OLD (Y/N)?"));
		h.type(fields(run).get(0), "Y");
		h.click(run, "Respond");
		waitFor("end", () -> h.button(run, "Close").isEnabled() && text(run).contains("File OLD deleted."));
		h.waitRequest("uvcs\t>\ti:1004\tY$");
	}
}
