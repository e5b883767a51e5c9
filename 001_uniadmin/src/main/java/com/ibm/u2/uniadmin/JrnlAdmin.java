/*
 * Journal administration window: it builds one tab for each journal operation and keeps the
 * journal path shared by all of them. Each operation object is stored in objs and its dialog in
 * panels at the same index, in tab order. Operations read the path from this class when they are
 * built, and again in updateJrnlPath, which the tab-change listener calls for the selected tab.
 * setJrnlPath changes the shared path, so the other tabs pick it up the next time they are
 * selected.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JrnlAdmin extends UDA_Panel
{
  /**
   * Public because operation objects read it, for example JrnlChangeFile uses nd.getJrnlFileList
   * in its constructor.
   */
  public UDA_Database nd;
  private String jrnlPath;
  /**
   * objs and panels are parallel: index i of each belongs to the i-th tab added below.
   */
  private Vector objs;
  private Vector panels;

  public JrnlAdmin(UDA_MainPanel parentFrame, String jp, UDA_Database nd)
  {
    // nd and jrnlPath are set before any tab is built, because the tab constructors call
    // getJrnlPath and may use nd.
    this.nd = nd;
    // The starting path is the database's udtHome.
    jrnlPath = nd.udtHome;

    panels = new Vector();
    objs = new Vector();

    Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

    JTabbedPane jtp = new JTabbedPane();

    // Each block below assigns through these locals so that one statement both stores the object
    // and gets its dialog.
    JrnlFace jrnlFace;           // Local placeholder of building panels
    JrnlDialog jrnlDialog;

    // Create a tabbed pane for each journal process
    objs.addElement(jrnlFace = new JrnlSetJrnlPath(this));
    // The cast to the concrete type is used to call getDialog; the order of these blocks fixes the
    // index each tab gets in objs and panels.
    panels.addElement(jrnlDialog = ((JrnlSetJrnlPath)jrnlFace).getDialog());
    jtp.addTab("Set Path", null, jrnlDialog, "Set Journal Path");

    objs.addElement(jrnlFace = new JrnlSetup(this));
    panels.addElement(jrnlDialog = ((JrnlSetup)jrnlFace).getDialog());
    jtp.addTab("Setup", null, jrnlDialog, "Setup Journal Environment");

    objs.addElement(jrnlFace = new JrnlStart(this));
    panels.addElement(jrnlDialog = ((JrnlStart)jrnlFace).getDialog());
    jtp.addTab("Start", null, jrnlDialog, "Start Journal");

    objs.addElement(jrnlFace = new JrnlStop(this));
    panels.addElement(jrnlDialog = ((JrnlStop)jrnlFace).getDialog());
    jtp.addTab("Stop", null, jrnlDialog, "Stop Journal");

    objs.addElement(jrnlFace = new JrnlSuspend(this));
    panels.addElement(jrnlDialog = ((JrnlSuspend)jrnlFace).getDialog());
    jtp.addTab("Suspend", null, jrnlDialog, "Suspend Journal");

    objs.addElement(jrnlFace = new JrnlRestart(this));
    panels.addElement(jrnlDialog = ((JrnlRestart)jrnlFace).getDialog());
    jtp.addTab("Restart", null, jrnlDialog, "Restart Journal");

    objs.addElement(jrnlFace = new JrnlRestore(this));
    panels.addElement(jrnlDialog = ((JrnlRestore)jrnlFace).getDialog());
    jtp.addTab("Restore", null, jrnlDialog, "Restore Journal");

    objs.addElement(jrnlFace = new JrnlConfig(this));
    panels.addElement(jrnlDialog = ((JrnlConfig)jrnlFace).getDialog());
    jtp.addTab("Configure", null, jrnlDialog, "Configure Journal");

    objs.addElement(jrnlFace = new JrnlChangeFile(this));
    panels.addElement(jrnlDialog = ((JrnlChangeFile)jrnlFace).getDialog());
    jtp.addTab("Change File", null, jrnlDialog, "Change Journaling File");

    objs.addElement(jrnlFace = new JrnlDevList(this));
    panels.addElement(jrnlDialog = ((JrnlDevList)jrnlFace).getDialog());
    jtp.addTab("Edit Device List", null, jrnlDialog, "Edit Journaling Device List");

    objs.addElement(jrnlFace = new JrnlChangeDevice(this));
    panels.addElement(jrnlDialog = ((JrnlChangeDevice)jrnlFace).getDialog());
    jtp.addTab("Change Device", null, jrnlDialog, "Change Journaling Device");

    objs.addElement(jrnlFace = new JrnlStat(this));
    panels.addElement(jrnlDialog = ((JrnlStat)jrnlFace).getDialog());
    jtp.addTab("Display Stat", null, jrnlDialog, "Display Journaling Status");

    objs.addElement(jrnlFace = new JrnlQuery(this));
    panels.addElement(jrnlDialog = ((JrnlQuery)jrnlFace).getDialog());
    jtp.addTab("Query", null, jrnlDialog, "Query Journaling Information");

    // Refreshes the selected operation's path when the user switches tabs, so a path set on the
    // first tab reaches the others.
    jtp.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e)
        {
          JTabbedPane tabPane = (JTabbedPane) e.getSource();
          Component selectedComponent = tabPane.getSelectedComponent();

          // The index of the selected dialog in panels is also the index of its operation in objs;
          // a component not in panels gives -1 and hits default.
          switch (panels.indexOf(selectedComponent))
          {
            // The Set Path tab edits the path itself, so it has nothing to refresh.
            case 0:
              break;
            case 1:
              // Each case casts to the class added at that index, so reordering the tabs above
              // requires reordering these cases too.
              JrnlSetup jrnlSetup = (JrnlSetup)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlSetup.updateJrnlPath();
              break;
            case 2:
              JrnlStart jrnlStart = (JrnlStart)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlStart.updateJrnlPath();
              break;
            case 3:
              JrnlStop jrnlStop = (JrnlStop)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlStop.updateJrnlPath();
              break;
            case 4:
              JrnlSuspend jrnlSuspend = (JrnlSuspend)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlSuspend.updateJrnlPath();
              break;
            case 5:
              JrnlRestart jrnlRestart = (JrnlRestart)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlRestart.updateJrnlPath();
              break;
            case 6:
              JrnlRestore jrnlRestore = (JrnlRestore)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlRestore.updateJrnlPath();
              break;
            case 7:
              JrnlConfig jrnlConfig = (JrnlConfig)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlConfig.updateJrnlPath();
              break;
            case 8:
              JrnlChangeFile jrnlChangeFile = (JrnlChangeFile)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlChangeFile.updateJrnlPath();
              break;
            case 9:
              JrnlDevList jrnlDevList = (JrnlDevList)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlDevList.updateJrnlPath();
              break;
            case 10:
              JrnlChangeDevice jrnlChangeDevice = (JrnlChangeDevice)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlChangeDevice.updateJrnlPath();
              break;
            case 11:
              JrnlStat jrnlStat = (JrnlStat)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlStat.updateJrnlPath();
              break;
            case 12:
              JrnlQuery jrnlQuery = (JrnlQuery)objs.elementAt(panels.indexOf(selectedComponent));
              jrnlQuery.updateJrnlPath();
              break;
            
            default:
              break;
          }
        }
    });


    // The 10-pixel inset is applied to the tabbed pane itself, inside this panel.
    jtp.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    this.setLayout(new BorderLayout());
    this.add(jtp, BorderLayout.CENTER);

    setFrameResizable(true);
    setFrameMaximizable(true);
    setFrameIconifiable(true);
    setFrameClosable(true);

    Dimension parentSize = parentFrame.getSize();
    // Insets the frame 10 pixels on each side of the parent; for an 800x600 parent this gives
    // bounds (10, 10, 780, 580).
    setFrameBounds(10, 10, parentSize.width - 20, parentSize.height - 20);
    setFramePreferredSize( new Dimension(parentSize.width - 20, parentSize.height - 20));
  }

  /**
   * Shows an error dialog for a null or empty path and keeps the old one. The other tabs read
   * jrnlPath only when next selected.
   */
  public void setJrnlPath(String jp)
  {
    if (jp == null || jp.equals(""))
    {
      UDA_ErrorDialog ued =
        new UDA_ErrorDialog("Journal path can not be empty",
                            "UniData Journal Admin");
      ued.pack();
      ued.setLocationRelativeTo(UDA_Utilities.mainFrame);
      ued.show();
      return;
    }

    // Only the stored value changes here; tabs read it when they are next selected.
    jrnlPath = jp;
  }
  
  public String getJrnlPath()
  {
    return jrnlPath;
  }

  public void terminateDialog()
  {
     // Closes this window; the journal operations' dialogs live inside it and go with it.
     dispose();
  }
  
  //override
  public AbstractButton[] getPanelButtons()
  {
    // Returns null rather than a button array.
    return null;
  }

}
