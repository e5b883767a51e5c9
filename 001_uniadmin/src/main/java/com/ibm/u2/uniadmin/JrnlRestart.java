/*
 * Builds the form for restarting journaling: disk buffer path, begin time, synchronization time
 * and two yes/no options. These are sent with the journal path to the server as remote function
 * 73. The buffer path field gets a default derived from the journal path, both at construction and
 * whenever updateJrnlPath runs. rmtExecute returns 0 on a successful call, so the shared
 * JrnlDialog reads the reply on its output thread; otherwise it returns -1.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JrnlRestart implements JrnlFace
{
   private JrnlAdmin admin;
   private UDA_Database db;
   private String jrnlPath;
   private JPanel funcPane;
   private U2A_TextField bufferPath;
   private U2A_TextField beginTime;
   private U2A_TextField syncTime;
   private JCheckBox startFlag;
   private JCheckBox enableFlag;
   private JrnlDialog jrnlDialog;
   private static String help =
      "When you suspend Journaling, you leave information in the disk buffer" + 
      " space and the message queue. When you restart Journaling after" + 
      " suspending it, you recover the message and append it to the disk buffer.";

   public JrnlRestart(JrnlAdmin admin)
   {
      this.admin = admin;
      jrnlPath = admin.getJrnlPath();
      // db must be set before setupPane, which reads its file separator.
      db = UDA_Utilities.getDatabase();
      setupPane();
      jrnlDialog = new JrnlDialog(db, "Restart Journal", help, this);
   }

   private void setupPane()
   {
      JPanel grid1, grid2, grid3;

      grid1 = new JPanel();
      grid1.setLayout(new GridLayout(0, 1, 5, 0));
      grid1.add(new JLabel("Journal Disk Buffer Path:"));
      bufferPath = new U2A_TextField(13);
      // The default is the journal path followed directly by JOURNAL, a separator and disk, with
      // no separator added after jrnlPath. With path /u/jrnl/ on a slash-separated system, it is
      // /u/jrnl/JOURNAL/disk.
      String defaultBufferPath =  jrnlPath + "JOURNAL" + db.fileSeparatorString + "disk";
      bufferPath.setText(defaultBufferPath);
      grid1.add(bufferPath);
      grid1.add(new JLabel("Begin Time [mm:dd:yy:]hh:mm[:ss]:"));
      beginTime = new U2A_TextField(13);
      grid1.add(beginTime);
      
      grid2 = new JPanel();
      grid2.setLayout(new GridLayout(0, 1, 5, 0));
      grid2.add(new JLabel("Journal Synchronization Time"));
      grid2.add(new JLabel("Start Journal with Initialized Buffer And"));
      grid2.add(new JLabel("Enable test logging?"));

      grid3 = new JPanel();
      grid3.setLayout(new GridLayout(0, 1, 5, 0));
      syncTime = new U2A_TextField(3);
      // Synchronization time starts at 60 and is sent as typed.
      syncTime.setText("60");
      grid3.add(syncTime);
      startFlag = new JCheckBox();
      grid3.add(startFlag);
      enableFlag = new JCheckBox();
      grid3.add(enableFlag);

      JPanel eastPanel = new JPanel();
      eastPanel.setLayout(new BorderLayout());
      eastPanel.add(grid2, BorderLayout.CENTER);
      eastPanel.add(grid3, BorderLayout.EAST);
      funcPane = new JPanel();
      funcPane.setLayout(new BorderLayout());
      funcPane.add(grid1, BorderLayout.NORTH);
      funcPane.add(eastPanel, BorderLayout.SOUTH);
   }


   public JPanel getFuncPane()
   {
      return funcPane;
   }

   public int rmtExecute(UDA_Communicate conn)
   {
      String params;

      params = jrnlPath + "\n";
      params += bufferPath.getText() + "\n";
      params += beginTime.getText() + "\n";
      params += syncTime.getText() + "\n";
      // Checkbox states are sent as the single letters T or F, one per line after the sync time.
      params += (startFlag.isSelected() ? "T" : "F") + "\n";
      params += (enableFlag.isSelected() ? "T" : "F") + "\n";
      UDALog.println("rmtExecute(JrnlRestart) params:" + params);
      if (conn.UDA_rpcCall(73, params) == 0)
         return 0;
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
      String defaultBufferPath =  jrnlPath + "JOURNAL" + db.fileSeparatorString + "disk";
      // Replacing the field discards any buffer path the user typed.
      bufferPath.setText(defaultBufferPath);
   }
}
