/*
 * Builds the Suspend Journal form with a single check box and sends the journal path plus that
 * box's T/F state to remote procedure 75. The path is read from the admin frame at construction,
 * and again whenever updateJrnlPath is called.
 */
package com.ibm.u2.uniadmin;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class JrnlSuspend  implements JrnlFace{
	private JrnlAdmin aframe;
	private String jrnlPath;
	private JPanel funcPane;
	private JrnlDialog jrnlDialog;
	private JCheckBox flag;

	private static String help =
				"You can suspend the Journaling process so that updates to files you are journaling are not sent"
			+ " to the Journaling device. This will effectively suspend UniData if all users on your system"
			+ " are using the Journaling system.";

	public JrnlSuspend(JrnlAdmin af) {
		super();
		this.aframe = af;
		this.jrnlPath = aframe.getJrnlPath();
		setupPane();
		jrnlDialog = new JrnlDialog(UDA_Utilities.getDatabase(), "Suspend Journal", help, this);
	}

	private void setupPane() {
		funcPane = new JPanel();
		funcPane.setLayout(new GridLayout(0, 1, 5, 0));
		flag = new JCheckBox("First change status flag then send message");

		funcPane.add(flag);
	}

	public JPanel getFuncPane() {
		return funcPane;
	}

	public int rmtExecute(UDA_Communicate rpc) {
		String methodParam = jrnlPath + "\n";
		// The box starts unchecked, so a plain suspend sends the path followed by F.
		methodParam += (flag.isSelected() ? "T" : "F") + "\n";

		UDALog.println("rmtExecute(JrnlSuspend) params:" + methodParam);
		// Any nonzero result from procedure 75 is collapsed to -1.
		if (rpc.UDA_rpcCall(75, methodParam) == 0)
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
	}
}
