/*
 * Offers four display choices for journaling status and sends the selected one to remote procedure
 * 78. The radio buttons share one ButtonGroup, and the first is preselected, so normal clicking
 * always leaves exactly one choice selected. The constructor builds the panel before passing this
 * object to a JrnlDialog. updateJrnlPath re-reads the journal path from the admin frame for later
 * calls.
 */
package com.ibm.u2.uniadmin;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JrnlStat implements JrnlFace{
	private JrnlAdmin aframe;
	private String jrnlPath;
	private JPanel funcPane;
	private JrnlDialog jrnlDialog;
	private JRadioButton[] radioBtn;

	/**
	 * The order of these labels fixes the position of each T/F line that rmtExecute sends.
	 */
	private String[] message = {
		"Display summary information on current Journaling process",
		"Display detailed information on current Journaling process",
		"Display summay information on all Journaling processes on the system",
		"Display detailed information on all Journaling processes on the system"};

	private static String help =
	    "The following information about Journaling can be displayed:"
	    +"(1) The status and journal path;"
	    +"(2) The journaling file list, including both active and inactive files; "
	    +"(3) The current device file, including the device limit in bytes and the number of operations and bytes written to the journal file/device.";

	public JrnlStat(JrnlAdmin af) {
		super();
		this.aframe = af;
		this.jrnlPath = aframe.getJrnlPath();
		setupPane();
		jrnlDialog = new JrnlDialog(UDA_Utilities.getDatabase(), "Monitoring journaling status", help, this);
	}

	private void setupPane() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(0, 1, 5, 0));
		ButtonGroup bg = new ButtonGroup();
		radioBtn = new JRadioButton[4];
		for (int i = 0; i < 4; i++) {
			radioBtn[i] = new JRadioButton(message[i]);
			bg.add(radioBtn[i]);
			panel.add(radioBtn[i]);
		}
		radioBtn[0].setSelected(true);

		funcPane = panel;
	}

	public JPanel getFuncPane() {
		return funcPane;
	}

	public int rmtExecute(UDA_Communicate rpc) {
		// The path is followed by four T/F lines, one per button in array order. Choosing the
		// second option gives the path, then F, T, F, F.
		String methodParam = jrnlPath + "\n";
		for (int i = 0; i < 4; i++)
			methodParam += (radioBtn[i].isSelected() ? "T" : "F") + "\n";

		UDALog.println("rmtExecute(jrnlDisplay) params:" + methodParam);
		// Any nonzero result from procedure 78 is reported as -1.
		if (rpc.UDA_rpcCall(78, methodParam) == 0)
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
