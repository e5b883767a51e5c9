/*
 * Form for turning journaling on or off for a single file. At construction it fetches the journal
 * file list for the current path, takes the first word of each line as a file name, and offers
 * those names in an editable combo box. rmtExecute sends the path, the two mode flags and the
 * chosen name as newline-separated text in one remote call. On success it adds the name to the
 * combo if it is new.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JrnlChangeFile implements JrnlFace
{
  private JrnlAdmin admin;
  private String jrnlPath;
  private JPanel funcPane;
  private JrnlDialog jrnlDialog;
  private JRadioButton actBtn;		// activate
  private JRadioButton deBtn;			// deactivate
  private JComboBox fileName;	// the file or account names
  /**
   * Names parsed from the server list; this is the combo box's starting content.
   */
  private Vector fileList;

  private static String help =
    "Files can be activated or deactivated to journal while " +
    "Journaling is running, without having to stop the " +
    "Journaling. Activating(deactivating) files to journal " +
    "modifies the journal list file by changing the status " +
    "of a file from 0 to 1(or vice versa).";

  public JrnlChangeFile(JrnlAdmin admin)
  {
    this.admin = admin;
    jrnlPath = admin.getJrnlPath();

    //retrieve JrnlFileList
    String sl = admin.nd.getJrnlFileList(jrnlPath);

    fileList = new Vector();
    // With no list returned, the combo starts empty but can still be typed into.
    if (sl != null)
    {
        parseFileList(sl);
    }

    setupPane();

    jrnlDialog = new JrnlDialog(UDA_Utilities.getDatabase(),
                                "Change Journaling Files", help, this);
  }

  /**
   * Takes each line's text up to the first space, or the first tab when no space follows. For
   * example, "CUST 1\nORD 0\n" gives "CUST" (space at 4, newline at 6), then from 7 gives "ORD"
   * (space at 10, newline at 12), and stops at the end.
   */
  private void parseFileList(String sl)
  {
    int i,firstSpace,l=sl.length();
    
      for (i = 0; i < l; i++)
      {
        firstSpace = sl.indexOf(' ',i);
        if (firstSpace == -1) // if no space found, then look for tab
          firstSpace = sl.indexOf('\t',i);
	      // With no space or tab left, the remaining text is not added and parsing stops.
	      if (firstSpace == -1)
	        break;
        fileList.addElement(sl.substring(i,firstSpace));
        // Moves i to the newline; the loop's i++ then starts the next line just after it.
        i = sl.indexOf('\n',i);
        if (i == -1)
          break;
      }

  }

  private void setupPane()
  {
    JPanel actPanel = new JPanel();
    actPanel.setLayout ( new GridLayout(1, 0, 5, 0));

    actBtn = new JRadioButton("Activate");
    deBtn = new JRadioButton("Deactivate");
    actBtn.setSelected(true);

    ButtonGroup bg = new ButtonGroup();
	  bg.add(actBtn);
	  bg.add(deBtn);

    actPanel.add(actBtn);
    actPanel.add(deBtn);

    JPanel fileNamePanel = new JPanel();
    fileNamePanel.setLayout ( new GridLayout(0, 1, 5, 0));

        JLabel lbFileName = new JLabel("Enter file name:");
        fileNamePanel.add(lbFileName);

        fileName = new JComboBox(fileList);
        // Editable so a file missing from the list can still be typed in.
        fileName.setEditable( true );
        fileNamePanel.add(fileName);

    // All together;

    funcPane = new JPanel();
    funcPane.setLayout( new BorderLayout());
    funcPane.add(actPanel, BorderLayout.NORTH);
    funcPane.add(fileNamePanel, BorderLayout.SOUTH);

  }

  public JPanel getFuncPane()
  {
    return funcPane;
  }

  public int rmtExecute(UDA_Communicate uc)
  {
    // In an editable combo this is the typed text or the chosen entry.
    String fn = (String)fileName.getSelectedItem();

    // Four lines: path, activate flag, deactivate flag, file name.
    String params = jrnlPath + "\n";
    params += ((actBtn.isSelected())? "T":"F") + "\n";
    params += ((deBtn.isSelected())? "T":"F") + "\n";
    params += fn + "\n";

    UDALog.println("rmtExecute(JrnlChangeFile) params:" + params);

    //return 0 if successful, -1 otherwise
    int rc = uc.UDA_rpcCall(3079, params);
	  // After a successful call, a new name is added to the combo so it is offered next time, and
	  // a name already present is not added twice.
	  if (rc == 0)
    {
        int index=0;
        // Search if the filename is already in list.
        // If it is not then add it.
        int desiredItem = fileName.getItemCount();
        for (index = 0; index < desiredItem; index++)
        {
          if (fn.equals(fileName.getItemAt(index)))
            break;
        }
        if (index >= desiredItem)
          fileName.addItem(fn);
      return 0;
    }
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

  public void updateJrnlPath()
  {
    jrnlPath = admin.getJrnlPath();
  }

}
