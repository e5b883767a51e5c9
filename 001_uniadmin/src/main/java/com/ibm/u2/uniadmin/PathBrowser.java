/*
 * Combines a text field and a browse button into one panel so a path can be typed or picked.
 * Pressing the button runs setResult. On a UV or UD60 database, it opens a U2A_FileChooser
 * starting from the field's current text. On other databases, it asks the database object to
 * browse starting from initPath. The flag given to the constructor is passed to both browsers
 * unchanged. initPath is updated by setText, setInitPath and a successful chooser pick.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

public class PathBrowser extends JPanel {
	public U2A_TextField pathField;
	public JButton browseBtn;
	private String promptString;
	private UDA_Database db;
	private String initPath;
	private int chFlag;

	/**
	 * This shorthand constructor uses ten columns and the default Browse... label.
	 */
	public PathBrowser(UDA_Database db,String initPath,int flag) {
		this(10,db,initPath,"Browse...",flag);
	}

	public PathBrowser(int cols, UDA_Database db, String initPath,int flag) {
		this(cols, db, initPath, "Browse...",flag);
	}

	public PathBrowser(int cols, UDA_Database db, String initPath, String prompt, int flag) {
		super();

		this.chFlag = flag;
		this.db = db;
		this.promptString = prompt;
		this.initPath = initPath;

		pathField = new U2A_TextField(cols);
		pathField.setText(this.initPath);

		JPanel ftPane = new JPanel(new BorderLayout());
		ftPane.add(pathField, BorderLayout.CENTER);
		ftPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

		browseBtn = new JButton(prompt);
		// The action command equals the button label, so the listener below can match this
		// button's events against promptString.
		browseBtn.setActionCommand(prompt);

		// make sure the browseBtn has height equal to the pathFiled's
		Dimension tmpDime = pathField.getPreferredSize();
		Dimension tmpDime1 = browseBtn.getPreferredSize();
		// The button keeps its own preferred width but takes the text field's preferred height.
		browseBtn.setPreferredSize(new Dimension(tmpDime1.width, tmpDime.height));

		this.setLayout(new BorderLayout());
		this.add(ftPane,BorderLayout.CENTER);
		this.add(browseBtn, BorderLayout.EAST);

		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String command = e.getActionCommand();
				UDALog.println("command:" + command);
				// Events whose command differs from the prompt are only logged.
				if (command.equals(promptString)) {
					setResult();
				}
			}
		};
		browseBtn.addActionListener(listener);
	}

	private void setResult() {
		UDALog.println("start browerPath()....");
		if (db.isUV() || db.isUD60()) {
			U2A_FileChooser fc = new U2A_FileChooser(UDA_Utilities.mainFrame, db,
  									"File Chooser - " + db.toStringWithoutVersion(), chFlag, pathField.getText());
  			fc.pack();
  			fc.setLocationRelativeTo(UDA_Utilities.mainFrame);
  			fc.setVisible(true);
  			// A chooser value of 0 is taken as a selection; any other value leaves the field and
  			// initPath untouched.
  			if (fc.getValue() == 0) {
  				String path = fc.getSelectedFile();
  				// A relative selection is appended to the chooser's selected directory. For
  				// example, directory /u/data/ and file x give /u/data/x.
  				if (db.isAbsolutePath(path))
  					pathField.setText(path);
  				else
  					pathField.setText(fc.getSelectedDirectory() + path);
  				initPath = pathField.getText();
  			}
		} else {
    		// A null result leaves the field unchanged. Otherwise the two returned parts are
    		// joined directly, and on this branch initPath keeps its old value.
    		String[] dir = db.browsePath(initPath,chFlag);
   			if (dir != null) {
    			pathField.setText(dir[0] + dir[1]);
   			}
		}
	}

	public void setInitPath(String initPath) {
		this.initPath = initPath;
	}

	public void addDocumentListener(DocumentListener dl) {
		pathField.getDocument().addDocumentListener(dl);
	}

	public void addActionListener(ActionListener al) {
		pathField.addActionListener(al);
	}

	@Override
	public void setEnabled(boolean flag) {
		// Enabling turns on the field, its editing and the button. Disabling only makes the field
		// read-only and disables the button. The override never calls the JPanel version, so the
		// panel's own enabled state does not change.
		if (flag) {
			pathField.setEnabled(flag);
			pathField.setEditable(flag);
			browseBtn.setEnabled(flag);
		}
		else {
			pathField.setEditable(flag);
			browseBtn.setEnabled(flag);
		}
	}

	public String getText() {
		return pathField.getText();
	}

	public void setText(String str) {
		pathField.setText(str);
		// This keeps initPath in step, so the next browse on non-UV, non-UD60 databases starts
		// from this text.
		initPath = str;
	}

}
