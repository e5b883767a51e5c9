/*
 * Builds the Stop Journal form of three independent check boxes and sends their states to remote
 * procedure 74 after the journal path. The constructor reads the path from the admin frame, builds
 * the panel, then creates the JrnlDialog with this object. updateJrnlPath refreshes the stored
 * path for later calls.
 */
package com.ibm.u2.uniadmin;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class JrnlStop  implements JrnlFace{
	private JrnlAdmin aframe;
	private String jrnlPath;
	private JPanel funcPane;
	private JrnlDialog jrnlDialog;
	private JCheckBox ignoreUser,forceFlag,killFlag;

	private static String help =
	    "stop_jrnl stops sending updates to the journal log file and kills the journal process. "
	    +"You may stop Journaling at any time but updates to your database will not be recorded when Journaling is not running.";

	public JrnlStop(JrnlAdmin af) {
		super();
		this.aframe = af;
		this.jrnlPath = aframe.getJrnlPath();
		setupPane();
		jrnlDialog = new JrnlDialog(UDA_Utilities.getDatabase(), "Stop journaling", help, this);
	}

	private void setupPane() {
		funcPane = new JPanel();
		funcPane.setLayout(new GridLayout(0, 1, 5, 0));
		ignoreUser = new JCheckBox("Ignore Unidata User");
		forceFlag = new JCheckBox("Stop Journal by Force");
		killFlag = new JCheckBox("Kill the Journal");

		funcPane.add(ignoreUser);
		funcPane.add(forceFlag);
		funcPane.add(killFlag);
	}

	public JPanel getFuncPane() {
		return funcPane;
	}

	public int rmtExecute(UDA_Communicate rpc) {
		// The order is path, ignore-user, force, kill, each ending in a newline. With only force
		// checked, the lines are the path, F, T, F.
		String methodParam = jrnlPath + "\n";
		methodParam += (ignoreUser.isSelected() ? "T" : "F") + "\n";
		methodParam += (forceFlag.isSelected() ? "T" : "F") + "\n";
		methodParam += (killFlag.isSelected() ? "T" : "F") + "\n";

		UDALog.println("rmtExecute(jrnlStop) params:" + methodParam);
		// A nonzero result from procedure 74 becomes -1.
		if (rpc.UDA_rpcCall(74, methodParam) == 0)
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
