/*
 * Collects a journal file name and optional elapsed, start and end times, and sends them with the
 * journal path to the server as remote function 79. The shared JrnlDialog hosts the panel.
 * rmtExecute returns 0 when the call succeeds, so the dialog reads the query output into its
 * status area on a separate thread.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JrnlQuery implements JrnlFace
{
   private JrnlAdmin admin;
   private String jrnlPath;
   private JPanel funcPane;
   private JrnlDialog jrnlDialog;
   private U2A_TextField jrnlFile;
   private U2A_TextField elapsedTime;
   private U2A_TextField startTime;
   private U2A_TextField endTime;
   private static String help =
      "Journaling uses a UniData hashed file JRNL_QUERY to store information" + 
      " about the data beging journaled. The JRNL_QUERY file must be" + 
      " manually created. This process creates a file of the information" + 
      " being journaled to a specific disk device.";

   public JrnlQuery(JrnlAdmin admin)
   {
      this.admin = admin;
      this.jrnlPath = admin.getJrnlPath();
      setupPane();
      jrnlDialog = new JrnlDialog(UDA_Utilities.getDatabase(), "Query journaling information", help, this);
   }

   private void setupPane()
   {
      JPanel grid1, grid2, grid3;
      JLabel timeFmt;

      grid1 = new JPanel();
      grid1.setLayout(new GridLayout(0, 1, 5, 0));
      grid1.add(new JLabel("Journal file:"));
      jrnlFile = new U2A_TextField(6);
      grid1.add(jrnlFile);
      grid1.add(new JLabel("Start time:"));
      startTime = new U2A_TextField(6);
      grid1.add(startTime);

      grid2 = new JPanel();
      grid2.setLayout(new GridLayout(0, 1, 5, 0));
      grid2.add(new JLabel("Elapsed time:"));
      elapsedTime = new U2A_TextField(6);
      grid2.add(elapsedTime);
      grid2.add(new JLabel("End time:"));
      endTime = new U2A_TextField(6);
      grid2.add(endTime);
      
      grid3 = new JPanel();
      grid3.setLayout(new GridLayout(1, 0, 5, 0));
      grid3.add(grid1);
      grid3.add(grid2);
      // Label only: the time fields are sent exactly as typed, with no format check here.
      timeFmt = new JLabel("*Time format:[mm:dd:yy:]hh:mm[:ss]");
      funcPane = new JPanel();
      funcPane.setLayout(new BorderLayout());
      funcPane.add(grid3, BorderLayout.CENTER);
      funcPane.add(timeFmt, BorderLayout.SOUTH);
   }


   public JPanel getFuncPane()
   {
      return funcPane;
   }

   public int rmtExecute(UDA_Communicate conn)
   {
      String params;

      // Only the journal file is required. A blank one is reported, and returning 1 tells the
      // dialog the call is finished.
      if (jrnlFile.getText().equals(""))
      {
         UDA_ErrorDialog dialog =
            new UDA_ErrorDialog("You must enter a valid Journal file.",
                                "Journaling Query");
         dialog.pack();
         dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
         dialog.show();
         return 1;
      }

      // Each value becomes one newline-terminated line, in fixed order: path, file, elapsed,
      // start, end. For path /u/jrnl/, file J1 and blank times, this gives five lines, the last
      // three of them empty.
      params = jrnlPath + "\n";
      params += jrnlFile.getText() + "\n";
      params += elapsedTime.getText() + "\n";
      params += startTime.getText() + "\n";
      params += endTime.getText() + "\n";
      UDALog.println("rmtExecute(JrnlQuery) params:" + params);
      // Any nonzero return from the call becomes -1, which the dialog reports as a connection
      // failure.
      if (conn.UDA_rpcCall(79, params) == 0)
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

   /**
    * Only stores the new path; no field here depends on it.
    */
   public void updateJrnlPath()
   {
      jrnlPath = admin.getJrnlPath();
   }
}
