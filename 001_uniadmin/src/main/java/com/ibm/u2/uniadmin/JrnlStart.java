/*
 * Builds the Start Journal form and packs its values into a newline-separated parameter string for
 * remote procedure 73. The constructor takes the journal path from the admin frame and lays out a
 * path browser for the disk buffer directory and a begin time field. It also adds a sync interval
 * field that starts at 60 and two check boxes, then wraps itself in a JrnlDialog. rmtExecute reads
 * the fields when it is called and sends the typed text as is, with no checking here.
 * updateJrnlPath refreshes only the stored path, since no label on this form shows it.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JrnlStart implements JrnlFace {
	private JrnlAdmin aframe;
	private String jrnlPath;
	private UDA_Database db;
	private JPanel funcPane;
	private PathBrowser bufferPath;
	private U2A_TextField beginTime, syncTime;
	private JCheckBox startFlag, enableFlag;
	private JrnlDialog jrnlDialog;

	private static String help ="Starting the journal process starts recording the changes you make to your database."
		+" Before starting journaling, you must complete the set up procedures described in the manual."
		+ " Administrators privilege is required.";

	public JrnlStart(JrnlAdmin af) {
		super();
		this.aframe = af;
		this.jrnlPath = aframe.getJrnlPath();
		this.db = UDA_Utilities.getDatabase();
		setupPane();
		jrnlDialog = new JrnlDialog(db, "Start Journal", help, this);
	}

	private void setupPane() {
		JPanel subpane1 = new JPanel();
		subpane1.setLayout(new GridLayout(0, 1, 5, 0));
		subpane1.add(new JLabel("Journal Disk Buffer Path:"));
		// The browser starts with an empty path, and PathBrowser passes flag 1 on unchanged to its
		// file chooser or to browsePath.
		bufferPath = new PathBrowser(db,"",1);
		bufferPath.pathField.setToolTipText("<html>Specifys the path to where Journaling temporarily holds Journaling transactions "
                    +"<br>before writing them to the journal device. If you do not enter a path, "
                    +"<br>the system defaults to DISK_DIR in Journaling configure file.</html>");
		subpane1.add(bufferPath);

		subpane1.add(new JLabel("Begin Time [mm:dd:yy:]hh:mm[:ss]:"));
		beginTime = new U2A_TextField(13);
		subpane1.add(beginTime);

		JPanel subpane2 = new JPanel();
		subpane2.setLayout(new GridLayout(0, 1, 5, 0));
		subpane2.add(new JLabel("Journal Synchronization Time"));
		subpane2.add(new JLabel("Start Journal with Initialized Buffer And"));
		subpane2.add(new JLabel("Enable test logging?"));

		JPanel subpane3 = new JPanel();
		subpane3.setLayout(new GridLayout(0, 1, 5, 0));
		syncTime = new U2A_TextField(3);
		syncTime.setText("60");
		subpane3.add(syncTime);
		startFlag = new JCheckBox();
		// Starting with an initialized buffer is on by default, so it is sent as T unless the user
		// clears it.
		startFlag.setSelected(true);
		subpane3.add(startFlag);
		enableFlag = new JCheckBox();
		subpane3.add(enableFlag);

		JPanel subpane4 = new JPanel();
		subpane4.setLayout(new BorderLayout());
		subpane4.add(subpane2, BorderLayout.CENTER);
		subpane4.add(subpane3, BorderLayout.EAST);

		funcPane = new JPanel();
		funcPane.setLayout(new BorderLayout());
		funcPane.add(subpane1, BorderLayout.NORTH);
		funcPane.add(subpane4, BorderLayout.SOUTH);
	}

	public JPanel getFuncPane() {
		return funcPane;
	}

	public int rmtExecute(UDA_Communicate rpc) {
		// The fields go out in a fixed order: path, buffer path, begin time, sync time, init flag,
		// test flag, each ending in a newline. With path /jr, nothing typed and the defaults left
		// alone, the string is /jr\n\n\n60\nT\nF\n.
		String methodParam = jrnlPath + "\n";
		methodParam += bufferPath.getText() + "\n";
		methodParam += beginTime.getText() + "\n";
		methodParam += syncTime.getText() + "\n";
		methodParam += (startFlag.isSelected() ? "T" : "F") + "\n";
		methodParam += (enableFlag.isSelected() ? "T" : "F") + "\n";

		UDALog.println("rmtExecute(StartJournal) params:" + methodParam);
		// Every nonzero result from procedure 73 is collapsed to -1.
		if (rpc.UDA_rpcCall(73, methodParam) == 0)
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
