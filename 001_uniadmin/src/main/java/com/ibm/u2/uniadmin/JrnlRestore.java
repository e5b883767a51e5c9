/*
 * Collects the disk buffer path, a file list name, and optional start and end times for replaying
 * journal devices, and sends them with the journal path as remote function 77. The buffer path
 * gets the same default as the restart form: the journal path plus JOURNAL and disk.
 * updateJrnlPath resets it. No field is checked before sending, so blank values reach the server
 * as empty lines. A 0 from rmtExecute hands the reply to the shared JrnlDialog's output thread; -1
 * marks a failed call.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JrnlRestore implements JrnlFace
{
   private JrnlAdmin admin;
   private UDA_Database db;
   private String jrnlPath;
   private JPanel funcPane;
   private U2A_TextField bufferPath;
   private U2A_TextField listName;
   private U2A_TextField startTime;
   private U2A_TextField endTime;
   private JrnlDialog jrnlDialog;
   private static String help =
      "You can recover a database using Journaling, which consists of the" + 
      " following steps:(1)Restoring the last full backup, (2)Restoring" + 
      " incremental backups,(3)Restoring each Journaling device in order. This" + 
      " Dialog performs step(3). Journal Restore will use system default if" + 
      " you leave any or all of the parameter boxes blank.";

   public JrnlRestore(JrnlAdmin admin)
   {
      this.admin = admin;
      this.jrnlPath = admin.getJrnlPath();
      // Assigned before setupPane, whose default buffer path needs the file separator.
      db = UDA_Utilities.getDatabase();
      setupPane();
      jrnlDialog = new JrnlDialog(db, "Restore journaling", help, this);
   }

   private void setupPane()
   {
      JPanel grid1, grid2, grid3;
      JLabel label;

      grid1 = new JPanel();
      grid1.setLayout(new GridLayout(0, 1, 5, 0));
      grid1.add(new JLabel("Journal Disk Buffer:"));
      bufferPath = new U2A_TextField(13);
      // For jrnlPath C:\jrnl\ with a backslash separator, this yields C:\jrnl\JOURNAL\disk.
      String defaultBufferPath = jrnlPath + "JOURNAL" + db.fileSeparatorString + "disk";
      bufferPath.setText(defaultBufferPath);
      grid1.add(bufferPath);

      grid1.add(new JLabel("Name of filelist to:"));
      listName = new U2A_TextField(13);
      grid1.add(listName);
      
      grid2 = new JPanel();
      grid2.setLayout(new GridLayout(0, 1, 5, 0));
      grid2.add(new JLabel("Start time:"));
      startTime = new U2A_TextField(5);
      grid2.add(startTime);
      
      grid3 = new JPanel();
      grid3.setLayout(new GridLayout(0, 1, 5, 0));
      grid3.add(new JLabel("End time:"));
      endTime = new U2A_TextField(5);
      grid3.add(endTime);
      
      JPanel centerPanel = new JPanel();
      centerPanel.setLayout(new GridLayout(1, 0, 5, 0));
      centerPanel.add(grid2);
      centerPanel.add(grid3);
      label = new JLabel("*Time format:[mm:dd:yy:]hh:mm[:ss]");

      funcPane = new JPanel();
      funcPane.setLayout(new BorderLayout());
      funcPane.add(grid1, BorderLayout.NORTH);
      funcPane.add(centerPanel, BorderLayout.CENTER);
      funcPane.add(label, BorderLayout.SOUTH);
   }

   public JPanel getFuncPane()
   {
      return funcPane;
   }

   public int rmtExecute(UDA_Communicate conn)
   {
      String params;

      // Five newline-terminated lines, in order: path, buffer, list name, start, end.
      params = jrnlPath + "\n";
      params += bufferPath.getText() + "\n";
      params += listName.getText() + "\n";
      params += startTime.getText() + "\n";
      params += endTime.getText() + "\n";

      UDALog.println("rmtExecute(jrnlRestore) params:" + params);
      // Any nonzero return becomes -1, which the dialog reports as a connection failure.
      if (conn.UDA_rpcCall(77, params) == 0)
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
      // Overwrites any buffer path the user entered with the default for the new journal path.
      bufferPath.setText(defaultBufferPath);
   }
}
