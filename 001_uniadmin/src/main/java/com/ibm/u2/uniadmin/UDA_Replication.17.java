package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDA_Replication extends U2A_ReplicationAdapter
{
   /* Column titles of the alias table */
   private String[] repAliasTitles = { "Alias Name", "Dict", "Account" };

   /* Column widths of the alias table */
   private int[] repAliasColwidths = { 80, 20, 120 };

   /* Base class for the replication detail dialogs. */
   class PubSubDetail extends JDialog
   {
      protected boolean bCreate; /* true = Create, false = Update */
      protected String dialogTitle; /* Dialog Title to use */
      /**
       * Set by subclasses to 0 for OK, 2 for Cancel and -1 when the window is closed.
       */
      protected int dialogReturn; /* Return value when dialog closes */
      protected boolean dtChanged = false;

      public PubSubDetail(Frame frame, String title, boolean modal)
      {
         super(frame, title, modal);
         dialogTitle = title;
      }

      public int getValue()
      {
         return dialogReturn;
      }

      public boolean isChanged()
      {
         return dtChanged;
      }

      /**
       * Hook called whenever watched text changes; subclasses override it to enable or disable
       * their OK button.
       */
      protected void setButtonStatus()
      {
      }

      /* Inner classes to listen to textfields and enable/disable OK buttons */
      class myDocumentListener implements DocumentListener
      {
         public void changedUpdate(DocumentEvent e) { setStatus(e); }
         public void insertUpdate(DocumentEvent e) { setStatus(e); }
         public void removeUpdate(DocumentEvent e) { setStatus(e); }

         /**
          * The event itself is not used; any change just rechecks the buttons.
          */
         private void setStatus(DocumentEvent e)
         {
            setButtonStatus();
         }
      }

   } /* PubSubDetail */

   /**
    * Alias table with Add, Delete and Detail buttons. Detail and Delete are enabled only while a
    * row is selected.
    */
   class RepAliasPanel extends JPanel
   {
      private UDA_TablePanel tblAlias;
      private JButton btnAliasAdd;
      private JButton btnAliasDetail;
      private JButton btnAliasDelete;
      private String title;

      RepAliasPanel(String tl)
      {
         super();
         title = tl;

         /* Create the object table to be added to the panel */
         tblAlias = new UDA_TablePanel(repAliasTitles, new Vector(), repAliasColwidths);
         // Single selection keeps getSelectedData, Detail and Delete working on at most one row.
         tblAlias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         /* Add MouseListener to allow double-clicking to expand entries */
         tblAlias.getTable().addMouseListener(new MouseAdapter()
            {
               public void mouseClicked(MouseEvent event)
               {
                  // A double-click goes through the Detail button, so both paths open the dialog
                  // the same way. Clicks outside any row or column give -1 and are ignored.
                  if (event.getClickCount() == 2)
                  {
                     int row = tblAlias.getTable().rowAtPoint(event.getPoint());
                     int col = tblAlias.getTable().columnAtPoint(event.getPoint());
                     if (row != -1 && col != -1)
                        btnAliasDetail.doClick();
                  }
               }
            });
         tblAlias.addListSelectionListener(new ListSelectionListener()
            {
               public void valueChanged(ListSelectionEvent e)
               {
                  ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                  // The minimum index is -1 when nothing is selected, which disables Detail and
                  // Delete.
                  if (lsm.getMinSelectionIndex() >= 0)
                  {
                     btnAliasDetail.setEnabled(true);
                     btnAliasDelete.setEnabled(true);
                  }
                  else
                  {
                     btnAliasDetail.setEnabled(false);
                     btnAliasDelete.setEnabled(false);
                  }
               }
            });

         /* Create the buttons */
         btnAliasAdd = new JButton("Add...");
         btnAliasAdd.setActionCommand("Add");
         btnAliasAdd.setToolTipText("Add an alias");

         btnAliasDetail = new JButton("Detail...");
         btnAliasDetail.setActionCommand("Detail");
         btnAliasDetail.setToolTipText("See details of this entry");
         btnAliasDetail.setEnabled(false);

         btnAliasDelete = new JButton("Delete");
         btnAliasDelete.setActionCommand("Delete");
         btnAliasDelete.setToolTipText("Remove an alias");
         btnAliasDelete.setEnabled(false);

         /* Add action listeners */
         ActionListener btnpressed = new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  String command = event.getActionCommand();
                  if (command.equals("Add"))
                  {
                     // Passing null data opens the detail dialog for a new alias rather than an
                     // existing one.
                     RepAliasDetail infodialog = new RepAliasDetail(UDA_Utilities.mainFrame, "Rep Alias Details - " + db.toStringWithoutVersion(), null, RepAliasPanel.this);
                     infodialog.pack();
                     infodialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                     infodialog.setVisible(true);
                  }
                  else if (command.equals("Detail"))
                  {
                     // Guards against Detail firing with no row selected.
                     if (tblAlias.getSelectedRow() >= 0)
                     {
                        RepAlias theData = (RepAlias) tblAlias.getSelectedData();
                        RepAliasDetail infodialog = new RepAliasDetail(UDA_Utilities.mainFrame, "Rep Alias Details - " + db.toStringWithoutVersion(), theData, RepAliasPanel.this);
                        infodialog.pack();
                        infodialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        infodialog.setVisible(true);
                     }
                  }
                  else if (command.equals("Delete"))
                     repAliasDelete();
               }
            };

         btnAliasAdd.addActionListener(btnpressed);
         btnAliasDetail.addActionListener(btnpressed);
         btnAliasDelete.addActionListener(btnpressed);

         /* Create a button panel */
         JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, 5));
         btnPanel.add(btnAliasAdd);
         btnPanel.add(btnAliasDelete);
         btnPanel.add(btnAliasDetail);
         JPanel btnPanel2 = new JPanel(new BorderLayout());
         btnPanel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
         btnPanel2.add(btnPanel, BorderLayout.NORTH);

         /* The main panel is the object panel, with buttons to the east. */
         setLayout(new BorderLayout());
         add(tblAlias, BorderLayout.CENTER);
         add(btnPanel2, BorderLayout.EAST);
         setPreferredSize(new Dimension(400, 200));
         TitledBorder title1 = new TitledBorder(null, "Aliases", TitledBorder.LEFT, TitledBorder.TOP);
         int inset = 5;
         EmptyBorder brdr = new EmptyBorder(inset, inset, inset, inset);
         setBorder(new CompoundBorder(title1, brdr));
      }

      public void resetData(Vector newData)
      {
         tblAlias.resetData(newData);
         // Clearing the selection after loading new data lets the selection listener disable
         // Detail and Delete, so they never act on a row from the old data.
         tblAlias.clearSelection();
      }


      /**
       * With single selection mode this removes at most one row.
       */
      private void repAliasDelete()
      {
         /* Remove the selected Alias(s) (no confirm) */
         tblAlias.removeSelectedRows();
      }


      /**
       * Reports an error and returns false when the name and dictionary flag already exist.
       * Otherwise the alias is appended as the new last row.
       */
      public boolean repAliasAdd(RepAlias newData)
      {
         /* See if this is a duplicate Alias */
         int i = 0;
         RepAlias repalias;

         // The table signals its end by returning null from getData, so the scan stops at the
         // first null. An alias is a duplicate only when both its name and its dictionary flag
         // match, so the same name may exist once as a data alias and once as a dictionary alias.
         while ((repalias = (RepAlias) tblAlias.getData(i++)) != null)
         {
            if (repalias.aliasname.equals(newData.aliasname) && repalias.is_dict == newData.is_dict)
            {
               UDA_Utilities.reportError(title, "The alias already exists");
               return false;
            }
         }

         /* Add the new data */
         tblAlias.appendData(newData);
         return true;
      }


      /**
       * If the alias already exists, then update it.
       */
      public boolean repAliasUpdate(RepAlias newData)
      {
         /* See if this is an existing Alias */
         int i = 0;
         RepAlias repalias;

         // Uses the same name-plus-dictionary key as repAliasAdd. The matching row object is
         // changed in place rather than replaced.
         while ((repalias = (RepAlias) tblAlias.getData(i++)) != null)
         {
            if (repalias.aliasname.equals(newData.aliasname) && repalias.is_dict == newData.is_dict)
            {
               // The row keeps its position and object identity and only its details change, so
               // the table must be told to repaint.
               repalias.copyDetails(newData);
               /* Update the table */
               tblAlias.fireRowsUpdated();
               return true;
            }
         }

         /* If we didn't find an existing alias, report an error */
         UDA_Utilities.reportError(title, "The alias doesn't exist");
         return false;
      }


      /**
       * Collects every row into a new Vector in table order. The elements are whatever getData
       * returns, not copies made here.
       */
      public Vector getAliases()
      {
         Vector v_aliases = new Vector();
         int i = 0;
         RepAlias repalias;
         while ((repalias = (RepAlias) tblAlias.getData(i++)) != null)
            v_aliases.addElement(repalias);

         return v_aliases;
      }
   } /* RepAliasPanel */


   /*
    * This dialog allows a user to add or update an object of a publish / subscribe
    */
   class RepObjectDetail extends PubSubDetail
   {
      /* Data Fields */
      private JLabel lbName;
      private U2A_TextField txtName;
      private JCheckBox ckbDict;
      private JCheckBox ckbSubWritable;
      private RepAliasPanel aliasPane;

      /* Buttons */
      private JButton btnOK, btnCancel, btnHelp;

      private RepRcfDetail reprcf;
      private RepObject repobj;

      /* Constructor for this dialog box */
      public RepObjectDetail(Frame parent, String title, RepObject repObject, RepRcfDetail reprcf)
      {
         super(parent, title, true);
         repobj = repObject;
         this.reprcf = reprcf;

         int inset = 5;

         /*
          * Create the data fields, checkboxes, radiobuttons, etc. and put them in a panel
          */

         /* Create the name label */
         lbName = new JLabel("File Name: ");

         /* Create the name input textfield */
         txtName = new U2A_TextField(20);

         /* Create the dictionary checkbox */
         ckbDict = new JCheckBox("Dictionary");

         /* Create the sub_writable checkbox */
         ckbSubWritable = new JCheckBox("Sub Writable");

         /* Create the panel for checkbox components */
         JPanel ckbPanel = new JPanel(new BorderLayout());
         ckbPanel.add(ckbDict, BorderLayout.WEST);
         ckbPanel.add(ckbSubWritable, BorderLayout.EAST);
         ckbPanel.setBorder(BorderFactory.createEmptyBorder(0, inset, 0, 0));

         /* Create the panel for the name label and field (for resizing the name field) */
         JPanel pbName = new JPanel(new BorderLayout());
         pbName.add(txtName, BorderLayout.CENTER);
         pbName.add(lbName, BorderLayout.WEST);

         /* Create the main panel for the above components */
         JPanel pbMain = new JPanel(new BorderLayout());
         pbMain.add(pbName, BorderLayout.CENTER);
         pbMain.add(ckbPanel, BorderLayout.EAST);

         /* Add listeners for changes to the editable text box */
         DocumentListener mydc = new DocumentListener()
            {
               public void changedUpdate(DocumentEvent e) { setStatus(e); }
               public void insertUpdate(DocumentEvent e) { setStatus(e); }
               public void removeUpdate(DocumentEvent e) { setStatus(e); }

               private void setStatus(DocumentEvent e)
               {
                  setButtonStatus();
               }
            };
         txtName.getDocument().addDocumentListener(mydc);

         /* Add an actionlistener for hitting the carriage return in the text box */
         ActionListener al = new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  // Enter submits only when OK is enabled, so it cannot get round the empty-name
                  // check.
                  if (btnOK.isEnabled())
                     btnOK.doClick();
               }
            };
         txtName.addActionListener(al);

         /* Create an alias panel */
         aliasPane = new RepAliasPanel(title);

         /* Create a center panel and add this panel and the main panel above */
         JPanel ctr = new JPanel(new BorderLayout());
         ctr.add(pbMain, BorderLayout.CENTER);
         ctr.add(aliasPane, BorderLayout.SOUTH);
         /*
          * Buttons Create the push buttons and place them on their own panel
          */
         btnOK = new JButton("OK");
         btnCancel = new JButton("Cancel");
         btnHelp = new JButton("Help");

         JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, inset));
         btnPanel.add(btnOK);
         btnPanel.add(btnCancel);
         btnPanel.add(btnHelp);
         JPanel btnPanel2 = new JPanel(new BorderLayout());
         btnPanel2.add(btnPanel, BorderLayout.NORTH);
         btnPanel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

         /* Set the default close operation for the dialog window */
         addWindowListener(new WindowAdapter()
            {
               public void windowClosing(WindowEvent e)
               {
                  // Closing the window returns -1, which callers can tell apart from Cancel (2)
                  // and OK (0).
                  setVisible(false);
                  dialogReturn = -1;
               }

               public void WindowOpened(WindowEvent e)
               {
                  btnOK.requestFocus();
               }
            });

         /* Add actionlisteners to the buttons */
         btnOK.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  // A false result from the profile keeps the dialog open with the user's input so
                  // it can be corrected. dialogReturn is left unchanged.
                  if (do_OK())
                  {
                     setVisible(false);
                     dialogReturn = 0;
                  }
                  /* else leave dlg visible for fixing */
               }

            });
         btnCancel.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  setVisible(false);
                  dialogReturn = 2;
               }

            });
         btnHelp.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  db.showHelpTopic("System Details Dialog Box");
               }

            });

         /*
          * Add the buttons and edit panel to the content pane of the dialog
          */
         JPanel content = new JPanel(new BorderLayout());
         content.add(ctr, BorderLayout.CENTER);
         content.add(btnPanel2, BorderLayout.EAST);
         content.setBorder(BorderFactory.createEmptyBorder(inset * 2, inset * 2, inset * 2, inset * 2));
         getContentPane().add(content);

         /* Set the detail information for the passed object */
         if (repObject != null)
         {
            txtName.setText(repObject.objname);
            if (repObject.pub_dict)
               ckbDict.setSelected(true);
            else
               ckbDict.setSelected(false);

            /* Set the aliases */
            aliasPane.resetData(repObject.aliases);

            /*
             * Once populated, then we can't change the Name or the Dictionary check box
             */
            btnOK.setText("Update");
            txtName.setEditable(false);
            ckbDict.setEnabled(false);

            bCreate = false;
         }
         else
         {
            bCreate = true;
         }

         /* Set the status of the OK button */
         setButtonStatus();
      } /* RepObjectDetail constructor */

      /* Set the buttons to the appropriate enabled state */
      protected void setButtonStatus()
      {
         /*
          * If there is text in the name field, then the OK button can be
          * turned on, otherwise, turn off the button (can't create "" or NULL names)
          */
         if (txtName.getText().length() > 0)
         {
            btnOK.setEnabled(true);
         }
         else
            btnOK.setEnabled(false);
      }


      /* Response to OK button */
      private boolean do_OK()
      {
         // The second and third arguments are always opposite values of the Dictionary box.
         RepObject iobject = new RepObject(null, txtName.getText(), !ckbDict.isSelected(), ckbDict.isSelected(), aliasPane.getAliases(), ckbSubWritable.isSelected());

         /* Create or Update the object in replication profile */
         boolean res;

         // bCreate picks add or update in the profile. The result is returned so that a failure
         // keeps the dialog open.
         if (bCreate)
            res = reprcf.repObjectAdd(iobject);
         else
            res = reprcf.repObjectUpdate(iobject);

         return res;
      }
   } /* RepObjectDetail */

   class RepDistribDetail extends PubSubDetail
   {
      /* Data fields */
      private JLabel lbSysid;
      private JLabel lbMode;
      private JComboBox cboSysid;
      private JRadioButton rbPub;
      private JRadioButton rbSub;
      private JRadioButton rbImm;
      private JRadioButton rbPeriod;
      private JCheckBox ckbHot;

      /* Buttons */
      private JButton btnOK, btnCancel, btnHelp;

      private RepRcfDetail reprcf;
      private RepDistrib repdis;

      /* Constructor for this dialog box */
      public RepDistribDetail(Frame parent, String title, RepDistrib repDistrib, RepRcfDetail reprcf)
      {
         super(parent, title, true);
         repdis = repDistrib;
         this.reprcf = reprcf;

         /*
          * Create the data fields, checkboxes, radiobuttons, etc. and put them in a panel
          */
         int inset = 5;

         /* Create the field labels */
         lbSysid = new JLabel("System Name: ");
         lbMode = new JLabel("Replication Mode: ");

         /*
          * Load the REP.SYS file and establish the options for the Sysid combo
          */
         Vector v_sysid = new Vector();
         // An existing distribution offers only its own system name, so the combo cannot be
         // pointed at another system. A new one lists every id read from the REP.SYS file.
         if (repDistrib != null)
         {
            v_sysid.addElement(repDistrib.sysname);
         }
         else
         {
            Vector v_repsys = loadRepSysFile(null);
            for (int i = 0; i < v_repsys.size(); i++)
            {
               RepSysInfo repsysinfo = (RepSysInfo) v_repsys.elementAt(i);
               v_sysid.addElement(repsysinfo.id);
            }
         }
         // A JComboBox built from a non-empty Vector selects its first item, so OK starts enabled
         // whenever at least one system id was found. With none, the selected index is -1 and OK
         // stays disabled. No listener reruns setButtonStatus for this combo, so its state is
         // fixed here.
         cboSysid = new JComboBox(v_sysid);

         /* Create the replication mode radiobuttons */
         rbPub = new JRadioButton("Publishing", false);
         rbSub = new JRadioButton("Realtime Subscribing  ", false);
         rbImm = new JRadioButton("Immediate Subscribing", false);
         rbPeriod = new JRadioButton("Delayed Subscribing", false);
         /* Create a radiobutton group and add the buttons to the group. */
         ButtonGroup rbgroup = new ButtonGroup();
         rbgroup.add(rbPub);
         rbgroup.add(rbSub);
         rbgroup.add(rbImm);
         rbgroup.add(rbPeriod);
         /*
          * Create the Hot checkbox which will appear on the same line as the realtime
          * subscribe radiobutton
          */
         ckbHot = new JCheckBox("Hot Standby");
         /* Create a panel for this row (realtime sub) */
         JPanel ckbPanel = new JPanel(new BorderLayout());
         ckbPanel.add(rbSub, BorderLayout.WEST);
         ckbPanel.add(ckbHot, BorderLayout.EAST);
         /* Add action listeners to each of the radiobuttons */
         ActionListener rbpressed = new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  JRadioButton rb = (JRadioButton) event.getSource();
                  // Hot Standby applies only to Realtime and Immediate subscribing. Publishing and
                  // Delayed disable it.
                  if (rb == rbSub || rb == rbImm)
                     ckbHot.setEnabled(true);
                  else if (rb == rbPub || rb == rbPeriod)
                     ckbHot.setEnabled(false);
               }
            };
         rbPub.addActionListener(rbpressed);
         rbSub.addActionListener(rbpressed);
         rbImm.addActionListener(rbpressed);
         rbPeriod.addActionListener(rbpressed);

         /* Create the main panel for the above components */
         JPanel pbMain = new JPanel(new BorderLayout());
         /* Create a panel to keep the text and input areas spaced in columns */
         JPanel pbTxtpanel = new JPanel(new GridLayout(0, 1, 0, inset));
         JPanel pbInpanel = new JPanel(new GridLayout(0, 1, 0, inset));

         pbTxtpanel.add(lbSysid);
         pbTxtpanel.add(lbMode);
         // Three blank labels give the label column five rows, matching the five input rows (combo
         // plus four mode rows). Without them the two GridLayouts would split the height
         // differently and the labels would not line up with their inputs.
         pbTxtpanel.add(new JLabel());
         pbTxtpanel.add(new JLabel());
         pbTxtpanel.add(new JLabel());

         pbInpanel.add(cboSysid);
         pbInpanel.add(rbPub);
         pbInpanel.add(ckbPanel);
         pbInpanel.add(rbImm);
         pbInpanel.add(rbPeriod);

         /* Add these two panels to the main panel */
         pbMain.add(pbInpanel, BorderLayout.CENTER);
         pbMain.add(pbTxtpanel, BorderLayout.WEST);

         /*
          * Buttons Create the push buttons and place them on their own panel
          */
         btnOK = new JButton("OK");
         btnCancel = new JButton("Cancel");
         btnHelp = new JButton("Help");

         JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, inset));
         btnPanel.add(btnOK);
         btnPanel.add(btnCancel);
         btnPanel.add(btnHelp);
         JPanel btnPanel2 = new JPanel(new BorderLayout());
         btnPanel2.add(btnPanel, BorderLayout.NORTH);
         btnPanel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

         /* Set the default close operation for the dialog window */
         addWindowListener(new WindowAdapter()
            {
               public void windowClosing(WindowEvent e)
               {
                  setVisible(false);
                  dialogReturn = -1;
               }

               public void WindowOpened(WindowEvent e)
               {
                  btnOK.requestFocus();
               }
            });

         /* Add actionlisteners to the buttons */
         btnOK.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  if (do_OK())
                  {
                     setVisible(false);
                     dialogReturn = 0;
                  }
                  /* else leave dlg visible for fixing */
               }

            });
         btnCancel.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  setVisible(false);
                  dialogReturn = 2;
               }

            });
         btnHelp.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  db.showHelpTopic("System Details Dialog Box");
               }

            });

         /*
          * Add the buttons and edit panel to the content pane of the dialog
          */
         JPanel content = new JPanel(new BorderLayout());
         content.add(pbMain, BorderLayout.CENTER);
         content.add(btnPanel2, BorderLayout.EAST);
         content.setBorder(BorderFactory.createEmptyBorder(inset * 2, inset * 2, inset * 2, inset * 2));
         getContentPane().add(content);

         /* Set the detail information for the passed object */
         if (repDistrib != null)
         {
            cboSysid.setSelectedItem(repDistrib.sysname);
            // Upper and lower case codes are both accepted. Any other code leaves no mode
            // selected, and do_OK then saves it as 'D'.
            switch (repDistrib.type)
            {
               case 'R':
               case 'r':
                  rbSub.setSelected(true);
                  ckbHot.setEnabled(true);
                  if (repDistrib.standby)
                     ckbHot.setSelected(true);
                  else
                     ckbHot.setSelected(false);
                  break;
               case 'I':
               case 'i':
                  rbImm.setSelected(true);
                  ckbHot.setEnabled(true);
                  if (repDistrib.standby)
                     ckbHot.setSelected(true);
                  else
                     ckbHot.setSelected(false);
                  break;
               case 'P':
               case 'p':
                  rbPub.setSelected(true);
                  ckbHot.setEnabled(false);
                  break;
               case 'D':
               case 'd':
                  rbPeriod.setSelected(true);
                  ckbHot.setEnabled(false);
                  break;
            }

            /*
             * An existing distribution is being modified, so the system can't be changed
             */
            btnOK.setText("Update");
            cboSysid.setEnabled(false);

            bCreate = false;
         }
         else
         {
            /* Set the default values for add: */
            rbPub.setSelected(true);
            // New distributions default to Publishing, so Hot Standby starts disabled to match.
            ckbHot.setEnabled(false);

            bCreate = true;
         }

         /* Set the status of the OK button */
         setButtonStatus();
      } /* RepDistribDetail constructor */

      /* Set the buttons to the appropriate enabled state */
      protected void setButtonStatus()
      {
         /*
          * If a system is selected, then the OK button can be
          * turned on, otherwise, turn off the button
          */
         if (cboSysid.getSelectedIndex() != -1)
         {
            btnOK.setEnabled(true);
         }
         else
            btnOK.setEnabled(false);
      }

      /* Response to OK button */
      private boolean do_OK()
      {
         /* Gather the appropriate information to create the Distrib object */
         boolean bstandby = ckbHot.isSelected();
         int ttype;

         // Codes are always written back in upper case. ttype is an int holding a char and is cast
         // back when the object is built.
         if (rbPub.isSelected())
            ttype = 'P';
         else if (rbSub.isSelected())
            ttype = 'R';
         else if (rbImm.isSelected())
            ttype = 'I';
         else
            ttype = 'D';

         /* Create the RepDistrib object */
         RepDistrib newDistrib = new RepDistrib((String) cboSysid.getSelectedItem(), (char) ttype, bstandby, false);

         /* Create or Update the distribution in replication profile */
         boolean res;

         // Same add-or-update choice as for objects; false keeps the dialog open.
         if (bCreate)
            res = reprcf.repDistribAdd(newDistrib);
         else
            res = reprcf.repDistribUpdate(newDistrib);

         /* Return if it worked or not */
         return res;
      }
   } /* RepDistribDetail */

} /* UDA_Replication */
