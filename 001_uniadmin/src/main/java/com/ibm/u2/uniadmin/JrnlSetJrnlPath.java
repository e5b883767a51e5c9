/*
 * Lets the user choose a journal path in a path browser and store it in the admin frame through
 * the shared JrnlDialog's Set button. No remote call is made. rmtExecute returns 1 on every path,
 * so the dialog releases the connection at once.
 */
package com.ibm.u2.uniadmin;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JrnlSetJrnlPath implements JrnlFace
{
   private JrnlAdmin admin;
   private JPanel funcPane;
   private UDA_Database db;
   private PathBrowser pathField;
   private JrnlDialog jrnlDialog;
   private static String help =
      "Since Unidata allows multi-Journaling on same platform you must set" + 
      " JRNL_PATH environment variable before you run any Journal administration tool.";

   public JrnlSetJrnlPath(JrnlAdmin admin)
   {
      this.admin = admin;
      db = UDA_Utilities.getDatabase();
      setupPane();
      jrnlDialog = new JrnlDialog(db, "Setup Journaling environment", help,
                                  this, "Set");
   }

   private void setupPane()
   {
      funcPane = new JPanel();
      funcPane.setLayout(new GridLayout(0, 1, 5, 0));
      funcPane.add(new JLabel("UDTHOME is:" + db.udtHome));
      funcPane.add(new JLabel("JRNL_PATH:"));

      pathField = new PathBrowser(db, admin.getJrnlPath(), 1);
      funcPane.add(pathField);
   }

   public JPanel getFuncPane()
   {
      return funcPane;
   }

   public int rmtExecute(UDA_Communicate conn)
   {
      String s = pathField.getText();
      // A blank field is refused and the path stays as it was.
      if (s == null || s.equals(""))
      {
         admin.setJrnlPath(null);
         return 1;
      }

      // A missing trailing separator is added, so /u/jrnl becomes /u/jrnl/. The restart and
      // restore forms rely on this, because their buffer-path defaults append JOURNAL directly.
      if (s.charAt(s.length() - 1) != db.fileSeparatorChar)
         s += db.fileSeparatorString;
      // The field is updated to show the normalized path as well.
      pathField.setText(s);
      admin.setJrnlPath(s);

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
}
