/*
 * Builds the Swing form for setting up the journaling account and turns its choices into one
 * remote call. The constructor reads the journal path from the admin frame, builds the panel, then
 * passes itself to a new JrnlDialog along with the help text. On Unix, the group and account lists
 * come from the database and fill two read-only combo boxes. Elsewhere, both boxes stay empty and
 * disabled, and empty strings are sent. updateJrnlPath re-reads the path from the admin frame and
 * refreshes its label, so the next rmtExecute sends the new value.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JrnlSetup implements JrnlFace {
	private JrnlAdmin aframe;
	private UDA_Database db;
	private String jrnlPath;
	private JPanel funcPane;
	private JComboBox groupField, acctField;
	private JrnlDialog jrnlDialog;
	private JLabel jrnlPathLabel;

	private static String help =
			"Journal Setup creates the Journaling account."
					+ " The account is created in the directory specified with the JRNL_PATH environment variable."
					+ " If you do not set JRNL_PATH, it defaults to $UDTHOME/JOURNAL.";

	private String[] userList, groupList;

	public JrnlSetup(JrnlAdmin af) {
		super();
		this.aframe = af;
		this.jrnlPath = aframe.getJrnlPath();
		this.db = UDA_Utilities.getDatabase();
		// The panel and the combo boxes are built before this object is handed to the dialog, so
		// they already exist when the dialog receives it.
		setupPane();
		jrnlDialog = new JrnlDialog(db, "Setup Journaling environment", help, this);
	}

	private void setupPane() {
		JPanel subpane1 = new JPanel();
		subpane1.setLayout(new GridLayout(0, 1, 5, 0));
		subpane1.add(new JLabel("UDTHOME:"));
		subpane1.add(new JLabel("JRNL_PATH:"));
		subpane1.add(new JLabel("Group:"));
		subpane1.add(new JLabel("Account:"));

		JPanel subpane2 = new JPanel();
		subpane2.setLayout(new GridLayout(0, 1, 5, 0));
		subpane2.add(new JLabel(db.udtHome));
		jrnlPathLabel = new JLabel(jrnlPath);
		subpane2.add(jrnlPathLabel);

		if (db.isUnix()) {
			groupList = db.getGroupList();
			groupField = new JComboBox(groupList);
			// Index 0 is preselected so that rmtExecute has a valid index into groupList. An empty
			// list from the database makes JComboBox reject this index with an
			// IllegalArgumentException.
			groupField.setSelectedIndex(0);
		}
		else {
			groupField = new JComboBox();
		}
		groupField.setEditable(false);
		subpane2.add(groupField);

		if (db.isUnix()) {
			userList = db.getUserList();
			acctField = new JComboBox(userList);
			acctField.setSelectedIndex(0);
		}
		else {
			acctField = new JComboBox();
		}
		acctField.setEditable(false);
		subpane2.add(acctField);

		funcPane = new JPanel();
		funcPane.setLayout(new BorderLayout());
		funcPane.add(subpane1, BorderLayout.WEST);
		funcPane.add(subpane2, BorderLayout.CENTER);

		enableItems();
	}

	/**
	 * Group and account selection is only available on Unix.
	 */
	private void enableItems() {
		boolean enable = false;
		if (db.isUnix())
			enable = true;

		groupField.setEnabled(enable);
		acctField.setEnabled(enable);
	}

	public JPanel getFuncPane() {
		return funcPane;
	}

	public int rmtExecute(UDA_Communicate rpc) {
		String group, account;
		if (db.isUnix()) {
			// Because the boxes are not editable, the selected index maps straight back into the
			// array each box was built from.
			group = groupList[groupField.getSelectedIndex()];
			account = userList[acctField.getSelectedIndex()];
		}
		else {
			group = "";
			account = "";
		}
		// The fields go out in the order path, group, account, each ending in a newline. For
		// example, /jr, staff and admin give /jr\nstaff\nadmin\n, and on non-Unix the result is
		// /jr\n\n\n.
		String methodParam = jrnlPath + "\n" + group + "\n" + account + "\n";
		UDALog.println("rmtExecute(SetupJournal) params:" + methodParam);
		// Every nonzero result from remote procedure 71 is reported to the caller as -1.
		if (rpc.UDA_rpcCall(71, methodParam) == 0)
			return 0;
		else
			return -1;
	}

	public JrnlDialog getDialog() {
		return jrnlDialog;
	}

	public JrnlAdmin getAdminFrame() {
		return aframe;
	}

	public void updateJrnlPath() {
		jrnlPath = aframe.getJrnlPath();
		jrnlPathLabel.setText(jrnlPath);
	}

}
