/*
 * Provides the common panel in which every journal function is shown: a description, the
 * function's own parameter panel, a read-only status area, and run, Help and Close buttons.
 * Pressing the run button takes a connection from the database and passes it to the function's
 * rmtExecute. A result of 0 means a server reply is still to be read, so the buttons are disabled
 * and a new thread reads the output into the status area. Any other result ends the call at once.
 * The connection is held in a field shared by the button handler and that thread, and whichever of
 * them finishes the call releases it.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class JrnlDialog extends JPanel implements Runnable
{
   private JPanel funcPane;
   /**
    * Cleared at the start of each output run, then filled with each part of the server output as
    * it arrives.
    */
   public UDA_TextArea statusArea;
   private JButton btnRun;
   private JButton btnCancel;
   private JButton btnHelp;
   private JrnlFace jrnlFace;
   private UDA_Database db;
   /**
    * Set by remoteCall and read by run on the output thread. While output is being read, Run is
    * disabled, so this field is not replaced mid-read.
    */
   private UDA_Communicate conn;

   /**
    * Passing a null button text gives the default Run button.
    */
   public JrnlDialog(UDA_Database db, String titleText, String infoText, JrnlFace face)
   {
      this(db, titleText, infoText, face, null);
   }

   public JrnlDialog(UDA_Database db, String titleText, String infoText,
                     JrnlFace face, String buttonText)
   {
      JPanel funcPane;
      JPanel upperPanel;
      JPanel leftPanel;
      JPanel infoPanel;
      JPanel panel;
      JPanel statusPanel;
      JPanel rightPanel;
      JPanel btnPanel;
      ActionListener btnListener;

      this.db = db;
      jrnlFace = face;
      // The function panel must already exist, so each JrnlFace builds it before constructing this
      // dialog.
      funcPane = face.getFuncPane();

      upperPanel = new JPanel();
      upperPanel.setLayout(new BorderLayout());
      infoPanel = new JPanel();
      infoPanel.setLayout(new GridLayout(0,1,2,0));
      TitledBorder titledBorder1 = new TitledBorder(null, titleText,
            TitledBorder.LEFT, TitledBorder.TOP);
      // The same empty border is shared as the inner padding of both titled borders.
      EmptyBorder emptyBorder = new EmptyBorder(2, 10, 5, 5);
      infoPanel.setBorder(new CompoundBorder(titledBorder1, emptyBorder));
      createLabels(infoPanel, infoText);
      upperPanel.add(infoPanel, BorderLayout.NORTH);

      panel = new JPanel();
      panel.setLayout(new BorderLayout());
      TitledBorder titledBorder2 = new TitledBorder(null, "Parameters",
            TitledBorder.LEFT, TitledBorder.TOP);
      panel.setBorder(new CompoundBorder(titledBorder2, emptyBorder));
      panel.add(funcPane, BorderLayout.CENTER);
      upperPanel.add(panel, BorderLayout.SOUTH);

      // setup execution status window
      statusPanel = UDA_Utilities.createVerticalPanel(false);
      statusPanel.add(new JLabel("Status:"));
      statusArea = new UDA_TextArea(4, 20);
      statusArea.getTextArea().setEditable(false);
      statusPanel.add(statusArea);

      leftPanel = new JPanel();
      leftPanel.setLayout(new BorderLayout());
      leftPanel.add(upperPanel, BorderLayout.NORTH);
      leftPanel.add(statusPanel, BorderLayout.CENTER);

      rightPanel = new JPanel();
      rightPanel.setLayout(new BorderLayout());
      btnPanel = new JPanel();
      btnPanel.setLayout(new GridLayout(0, 1, 0, 10));
      btnPanel.setBorder(UDA_Utilities.emptyBorder10);
      // With a custom label, the action command equals that label and the mnemonic is its first
      // character; for example, Save gets S.
      if (buttonText == null)
      {
         btnRun = new JButton(" Run ");
         btnRun.setActionCommand("Run");
         btnRun.setMnemonic('R');
      }
      else
      {
         btnRun = new JButton(buttonText);
         btnRun.setActionCommand(buttonText);
         btnRun.setMnemonic(buttonText.charAt(0));
      }

      btnCancel = new JButton("  Close  ");
      btnCancel.setActionCommand("Exit");
      btnCancel.setMnemonic('C');
      btnHelp = new JButton("  Help  ");
      btnHelp.setActionCommand("Help");
      btnHelp.setMnemonic('H');
      btnRun.setToolTipText("Execute journal admin function");
      btnCancel.setToolTipText("Exit journal admin dialog");
      btnPanel.add(btnRun);
      btnPanel.add(btnHelp);
      btnPanel.add(btnCancel);
      rightPanel.add(btnPanel, BorderLayout.NORTH);
      
      btnListener =
         new ActionListener()
         {
            // Dispatch compares the source button by identity, so the action commands set above
            // play no part in it.
            public void actionPerformed(ActionEvent e)
            {
               JButton sBtn = (JButton)e.getSource();
               if (sBtn == btnRun)
                  remoteCall();
               else if (sBtn == btnCancel)
                  jrnlFace.getAdminFrame().terminateDialog();
               else if (sBtn == btnHelp)
                  db.showHelpTopic("UniData Journaling");
            }
         };
      btnRun.addActionListener(btnListener);
      btnCancel.addActionListener(btnListener);
      btnHelp.addActionListener(btnListener);

      setLayout(new BorderLayout());
      add(leftPanel, BorderLayout.CENTER);
      add(rightPanel, BorderLayout.EAST);
   }

   /**
    * The output thread reads the reply on the connection rmtExecute used and releases it. If no
    * connection is available, nothing runs and no message is shown.
    */
   private void remoteCall()
   {
      UDA_ErrorDialog dialog;

      conn = db.pickConnection();
      if (conn == null)
         return;

      // rmtExecute returns -1 when the call failed, 0 when output is waiting, and 1 when it has
      // already handled everything itself.
      int ret = jrnlFace.rmtExecute(conn);
      switch (ret)
      {
         case -1:
            dialog = new UDA_ErrorDialog("Connection failure, can not proceed",
                            "UniData Journal Admin");
            dialog.pack();
            dialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
            dialog.show();
            break;
         case 0:  // collect the results in run()
            btnRun.setEnabled(false);
            btnCancel.setEnabled(false);
            // Returning here skips the release below, because run releases the connection once the
            // output is read.
            new Thread(this).start();
            return;
         case 1:  // caller already popup something, do nothing here
         default:
            break;
      }

      // Reached for -1, 1 and any other code, so the connection is released here.
      db.releaseConnection(conn);
   }

   private void createLabels(JPanel infoPanel, String caption)
   {
      // Puts the caption into a word-wrapped text area of 3 rows by 60 columns inside the info
      // panel.
      UDA_TextArea udaTextArea = new UDA_TextArea(3, 60, true);
      JTextArea textArea = udaTextArea.getTextArea();
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      textArea.setText(caption);
      infoPanel.add(udaTextArea);
   }

   /**
    * This runs off the event thread. Run and Close are disabled while polling so no second request
    * or close starts mid-output.
    */
   public void run()
   {
      String tmpStr;
      String statusText;
      int  errCode;
      boolean success;

      // Setting null clears the previous run's output.
      statusArea.getTextArea().setText(null);
      btnRun.setEnabled(false);
      btnCancel.setEnabled(false);
      success = false;
      for (;;)
      {
         // Each pass reads the state of the latest reply. A 0 ends with success after a status
         // check; -2 carries one part of the output to append; anything else is logged as an error
         // and stops the loop.
         errCode = conn.getErrorCode();
         if (errCode == 0)
         {
            success = true;
            db.checkUDTStatus(conn);
            break;
         }
         else if (errCode == -2)
         {
            statusText = conn.getStringValue(0);
            UDALog.println("GET: " + statusText);
            statusArea.getTextArea().append(statusText);
         }
         else
         {
            tmpStr = conn.getStringValue(0);
            UDALog.println("ERR: " + tmpStr);
            break;
         }
         // ask the server for the next part of the output
         if (conn.UDA_rpcCall(-3, "") != 0)
            break;
      }

      // Reached on success, on an error reply, or when the follow-up call fails. In each case the
      // connection is released and both buttons are enabled again.
      db.releaseConnection(conn);
      btnRun.setEnabled(true);
      btnCancel.setEnabled(true);
   }
}
