/*
 * Form for changing the journaling device, either by replacing the whole device list file or by
 * switching the current device. A pair of exclusive radio buttons picks the mode, and
 * setActiveItems enables only the fields for that mode. rmtExecute sends the path, both mode flags
 * and every field as newline-separated text in one remote call and maps the result to 0 or -1. The
 * path is cached here and refreshed by updateJrnlPath when the tab is selected.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JrnlChangeDevice implements JrnlFace
{
  private JrnlAdmin admin;
  private String jrnlPath;
  private JPanel funcPane;
  private JrnlDialog jrnlDialog;
  private JRadioButton replaceBtn; 	// replace whole device.list
  private JRadioButton changeBtn;		// change current Journaling device
  private U2A_TextField devListFileName;	// new device.list file name
  private U2A_TextField devName;			// device name
  private U2A_TextField limitIn;	// limit in
  private JCheckBox isTapeDevice;		// is this a tape device

  /**
   * Passed to the JrnlDialog as the description shown with this form.
   */
  private static String help =
    "Journaling logs events to the device you specify " +
    "in the device.list file. Unidata allows you " +
    "to change to a different disk or tape device" +
    " that you are Journaling to, without having " +
    "to stop Journaling.";

  public JrnlChangeDevice(JrnlAdmin admin)
  {
    this.admin = admin;

    // This cached value is sent in rmtExecute, so it stays stale until updateJrnlPath runs.
    jrnlPath = admin.getJrnlPath();
    setupPane();

    // The dialog receives this object as its JrnlFace.
    jrnlDialog = new JrnlDialog(UDA_Utilities.getDatabase(),
                                "Change Journaling Device", help, this);
  }

  private void setupPane()
  {
    // Adding group of radio buttons
    replaceBtn = new JRadioButton("Replace whole device.list");
    changeBtn = new JRadioButton("Change current Journaling device");
    // Change mode is selected at start; setActiveItems at the end of setupPane applies it to the
    // fields.
    changeBtn.setSelected(true);
    // The ButtonGroup makes the two modes exclusive, so exactly one of the two T/F flags sent
    // later is T once one is selected.
    ButtonGroup bg = new ButtonGroup();
    bg.add(replaceBtn);    bg.add(changeBtn);


    //state "Replace whole device.list", set below.
    JPanel replacePanel = new JPanel();
    replacePanel.setLayout ( new BorderLayout() );
    replacePanel.add(replaceBtn, BorderLayout.NORTH);

    JLabel replaceLbNote = new JLabel("      New device.list file name:");
    replacePanel.add (replaceLbNote, BorderLayout.WEST);

    devListFileName = new U2A_TextField(13);
    replacePanel.add (devListFileName, BorderLayout.EAST);


    //state "Change current Journaling device", set below.
    JPanel labelPanel = new JPanel();
    // One column with as many rows as needed; labels and tfPanel fields are added in the same
    // order so each label lines up with its field.
    labelPanel.setLayout ( new GridLayout(0, 1, 5, 0));

        JLabel changeLbDevName = new JLabel("      Device name:");
        labelPanel.add(changeLbDevName);

        JLabel changeLbLimitIn = new JLabel("      Limit in:");
        labelPanel.add(changeLbLimitIn);

        JLabel changeLbIsTape = new JLabel("      Is this a tape device?");
        labelPanel.add(changeLbIsTape);


    JPanel tfPanel = new JPanel();
    tfPanel.setLayout ( new GridLayout(0, 1, 5, 0));

        devName = new U2A_TextField(10);
        tfPanel.add( devName );

        limitIn = new U2A_TextField(10);
        tfPanel.add( limitIn );

        isTapeDevice = new JCheckBox();
        tfPanel.add( isTapeDevice );


    JPanel changePanel = new JPanel();
        changePanel.setLayout ( new BorderLayout() );
        changePanel.add(changeBtn, BorderLayout.NORTH);
        changePanel.add(labelPanel, BorderLayout.WEST);
        changePanel.add(tfPanel, BorderLayout.EAST);


    // All together;

    funcPane = new JPanel();

    funcPane.setLayout( new BorderLayout());
    funcPane.add(replacePanel, BorderLayout.NORTH);
    funcPane.add(changePanel, BorderLayout.SOUTH);

    // Both mode buttons share one listener, since either click changes which fields apply.
    ActionListener rbl = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setActiveItems();
        }
    };
    replaceBtn.addActionListener(rbl);
    changeBtn.addActionListener(rbl);

    // Called once here so the fields already match the default selection before any click.
    setActiveItems();
  }

  public void setActiveItems() //by replaceBtn or changeBtn
  {
    // Each field group is enabled only while its own mode button is selected, so the other group
    // is greyed out.
    boolean b1 = replaceBtn.isSelected();  //text field
    devListFileName.setEnabled(b1);

    b1 = changeBtn.isSelected();
    devName.setEnabled(b1);
    limitIn.setEnabled(b1);
    isTapeDevice.setEnabled(b1);
  }


  public JPanel getFuncPane()
  {
    return funcPane;
  }

  public int rmtExecute(UDA_Communicate uc)
  {
    // Seven lines, each ending in "\n": path, replace flag, change flag, list file name, device
    // name, limit, tape flag; fields of the inactive mode are sent too. For example, path "/u/j"
    // in change mode with device "d1", limit "100" and not a tape gives
    // "/u/j\nF\nT\n\nd1\n100\nF\n".
    String params = jrnlPath + "\n";
    params += ((replaceBtn.isSelected())? "T":"F") + "\n";
    params += ((changeBtn.isSelected())? "T":"F") + "\n";

    params += devListFileName.getText() + "\n";
    params += devName.getText() + "\n";
    params += limitIn.getText() + "\n";
    params += ((isTapeDevice.isSelected())? "T":"F") + "\n";

    UDALog.println("rmtExecute(JrnlChangeDevice) params:" + params);

    //return 0 if successful, -1 otherwise
    int rc = uc.UDA_rpcCall(3080, params);
	  if (rc == 0) return 0;
    else
     return -1;
  }

  public JrnlDialog getDialog()
  {
    return jrnlDialog;
  }

  public JrnlAdmin getAdminFrame()
  {
    return admin;
  }

  /**
   * Called by JrnlAdmin when this tab is selected, so the next rmtExecute uses the current shared
   * path.
   */
  public void updateJrnlPath()
  {
    jrnlPath = admin.getJrnlPath();
  }

}
