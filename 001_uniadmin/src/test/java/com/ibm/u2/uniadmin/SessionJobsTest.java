package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class SessionJobsTest
{
	/** Connect and log on: UD through udadmin72, UV through uvcs; the tree shows each flavour's feature nodes. */
	@Test
	void connectShowsTheFeatureNodesOfEachFlavour() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.disconnect(UD);
		h.disconnect(UV);
		h.mark();
		h.connect(UD);
		h.connect(UV);
		assertTrue(children(h, UD).containsAll(List.of("Accounts", "RFS Configuration", "Tools", "Users")), children(h, UD).toString());
		assertFalse(children(h, UD).contains("UniVerse Command"));
		assertTrue(children(h, UV).containsAll(List.of("Accounts", "UniVerse Command", "Transaction Logging", "Users")), children(h, UV).toString());
		assertFalse(children(h, UV).contains("RFS Configuration"));
		h.waitRequest("udadmin72\t>\ti:15\tadmin\\\\I\\*\\*\\*$");
		h.waitRequest("udadmin72\t>\ti:5\t72$");
		h.waitRequest("udadmin72\t>\ti:12$");
		h.waitRequest("uvcs\t>\ti:1001\tadmin\t\\*\\*\\*");
		h.waitRequest("uvcs\t>\ti:52\ti:4\t\\*vmadmsub\t0\t");
		h.waitRequest("uvcs\t>\ti:52\ti:4\t\\*vmadmsub\t8\t");
	}

	/** File->Exit asks first; No keeps the program running. */
	@Test
	void exitAsksForConfirmation() throws Exception
	{
		AdminHarness h = AdminHarness.get();
		h.run("FileExit");
		Window w = h.dialog("Confirm Exiting");
		h.click(w, "No");
		assertFalse(w.isShowing());
		assertTrue(UDA_Utilities.getFrame().isShowing());
	}

	static List<String> children(AdminHarness h, String server)
	{
		return onEdt(() -> {
			List<String> names = new ArrayList<String>();
			DefaultMutableTreeNode n = h.node(server);
			for (int i = 0; i < n.getChildCount(); i++)
				names.add(((DefaultMutableTreeNode)n.getChildAt(i)).getUserObject().toString());
			return names;
		});
	}
}
