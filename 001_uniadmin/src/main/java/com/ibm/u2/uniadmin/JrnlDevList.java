/*
 * Lets the user view and edit the journal device list for the current journal path, and saves it
 * straight through the database object rather than through a remote call. The list is loaded into
 * a text area when the panel is built, and again whenever the journal path changes. If no list can
 * be read, the user is asked before editing. The shared JrnlDialog hosts the panel and calls
 * rmtExecute when Save is pressed; because that method returns 1 on every path, the dialog
 * releases the connection at once and starts no output thread.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class JrnlDevList implements JrnlFace {
   private JrnlAdmin admin;
   private String jrnlPath;
   private JPanel funcPane;
   private UDA_Database db;
   private JrnlDialog jrnlDialog;
   private JTextArea textArea;
   private static String help =
      "Change or modify journaling devices. Journaling requires that you define" + 
      " the device or devices you want to use to hold the journal files. The" + 
      " Journaling device may be either a tape device or files on a disk device.\n" +
      "\nFormat: raw_device rewind_device tape_flag limit" + 
      "\nExample: /dev/rmt/0m /dev/rmt/0m 1 30000" +
      "\n         /tmp/journal_1 /tmp/journal_1 0 400000" +
      "\n         \\\\.\\TAPE0 R\\\\.\\TAPE0 1 4000000 (for NT)";

   public JrnlDevList(JrnlAdmin admin)
   {
      this.admin = admin;
      this.jrnlPath = admin.getJrnlPath();
      this.db = UDA_Utilities.getDatabase();
      setupPane();
      // Built after setupPane because the dialog constructor fetches funcPane through getFuncPane.
      jrnlDialog = new JrnlDialog(db, "Edit Device List", help, this, "Save");
   }

   /**
    * Reloads the text area from the list stored for jrnlPath. It runs from setupPane and from
    * updateJrnlPath, and each call first resets the area to editable.
    */
   private void addDevList()
   {
      String devList = db.getJrnlDevList(jrnlPath);
      textArea.setEditable(true);
      if (devList == null)
      {
         UDA_AskDialog dialog =
            new UDA_AskDialog("Can not open device.list file. Do you want to continue?",
                              "Confirm to create new device.list");
         dialog.pack();
         dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
         dialog.setVisible(true);
         // A value of 1 from the ask dialog locks the area, and rmtExecute then skips saving.
         if (dialog.getValue() == 1)
            textArea.setEditable(false);
      }
      textArea.setText(devList);
   }

   private void setupPane()
   {
      funcPane = new JPanel();
      funcPane.setLayout(new BorderLayout());
      
      UDA_TextArea udaTextArea = new UDA_TextArea(8, 40);
      textArea = udaTextArea.getTextArea();
      textArea.setToolTipText("Format: raw_dev rewind_dev tape_flag limit");
      addDevList();
      funcPane.add(udaTextArea, BorderLayout.CENTER);
   }

   public JPanel getFuncPane()
   {
      return funcPane;
   }

   public int rmtExecute(UDA_Communicate conn)
   {
      UDALog.println("rmtExecute(JrnlDevList), jrnlPath=" +  jrnlPath +
                     "devList=" + textArea.getText());
      if (!textArea.isEditable())
         return 1;
      // getLineCount counts the lines in the text, so nine or more lines are rejected and nothing
      // is saved.
      if (textArea.getLineCount() > 8)
      {
         UDA_ErrorDialog dialog = new UDA_ErrorDialog("You've entered too many devices.\n" +
                                   "You can only define up to 8 devices.",
                                   "Editing Device List");
         dialog.pack();
         dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
         dialog.show();
         return 1;
      }

      db.setJrnlDevList(jrnlPath, textArea.getText());
      return 1;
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
      if (!jrnlPath.equals(admin.getJrnlPath()))
      {
         jrnlPath = admin.getJrnlPath();
         addDevList();
      }
   }
}
