package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter {

   class TargetInfo extends UDA_AbsData
   {
      public String type;   
      public String sysid;
      public String disid;

      TargetInfo(String t, String s, String d)
      {
         type = t;
         sysid = s;
         disid = d;
      }

      /**
       * Indexes 0 to 2 map to type, sysid and disid. Any other index returns null.
       */
      public Object elementAt(int index)
      {
         switch (index)
         {
         case 0 :
            return type;
         case 1 :
            return sysid;
         case 2 :
            return disid;
         }
         return null;
      }

      /**
       * Any other index is ignored. A value that is not a String throws ClassCastException.
       */
      public void setElementAt(int index, Object value)
      {
         switch (index)
         {
         case 0 :
            type = (String)value;
            break;
         case 1 :
            sysid = (String)value;
            break;
         case 2 :
            disid = (String)value;
         }
      }

      public String toStringFull()
      {
         StringBuffer buf = new StringBuffer();
         buf.append(type).append(" ").append(sysid);
         // disid must not be null. An empty disid drops the DISTRIB part, so ("Publishing", "S1",
         // "") gives "Publishing S1".
         if (disid.length() > 0)
            buf.append(" DISTRIB ").append(disid);
         return buf.toString();
      }

      /**
       * Combo boxes and lists show only the sysid.
       */
      public String toString()
      {
         return sysid;
      }
   }


   class PubSubDetail extends JDialog
   {
      protected boolean bCreate;
      protected String dialogTitle;
      /**
       * This is set to a JOptionPane option constant when the dialog is hidden. Callers read it
       * through getValue.
       */
      protected int dialogReturn;
      /**
       * No code in this class sets this flag.
       */
      protected boolean dtChanged = false;

      public PubSubDetail(Frame owner, String title, boolean modal)
      {
         super(owner, title, modal);
         this.dialogTitle = title;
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
       * Subclasses override this to enable their controls. myDocumentListener sends every document
       * change here.
       */
      protected void setButtonStatus()
      {
      }

      /**
       * All three kinds of document change lead to the same recheck of the button states.
       */
      class myDocumentListener implements DocumentListener
      {
         public void changedUpdate(DocumentEvent ev)
         {
            setStatus(ev);
         }

         public void insertUpdate(DocumentEvent ev)
         {
            setStatus(ev);
         }

         public void removeUpdate(DocumentEvent ev)
         {
            setStatus(ev);
         }

         private void setStatus(DocumentEvent ev)
         {
            setButtonStatus();
         }
      }
   }

   class TargetDetail extends PubSubDetail
   {
      private JLabel lbSysid;
      private JLabel lbGroup;
      private JLabel lbDisid;

      private JRadioButton rbPub;
      private JRadioButton rbSub;
      private JRadioButton rbGroup;
      private JComboBox cboSysid;
      private JComboBox cboGroup;
      private JComboBox cboDisid;

      private JButton btnOK;
      private JButton btnCancel;
      private JButton btnHelp;
      private AdminTool admTool;

      public TargetDetail(Frame owner, String title, TargetInfo tarinfo, AdminTool admTool)
      {
         super(owner, title, true);

         this.admTool = admTool;

         int space = 5;

         rbPub = new JRadioButton ("Publishing");
         rbSub = new JRadioButton ("Subscribing");
         rbGroup = new JRadioButton ("Group");
         ButtonGroup grp = new ButtonGroup();
         grp.add(rbPub); grp.add(rbSub); grp.add(rbGroup);

         ActionListener al = new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               setButtonStatus();
            }
         };
         rbPub.addActionListener(al);
         rbSub.addActionListener(al);
         rbGroup.addActionListener(al);

         lbSysid = new JLabel("System ID: ");
         cboSysid = new JComboBox(admTool.allSys);         
         cboSysid.setSelectedIndex(-1);
         
         JPanel jp_sysid = new JPanel(new BorderLayout());
         jp_sysid.add(cboSysid, BorderLayout.CENTER);
         jp_sysid.add(lbSysid, BorderLayout.WEST);

         cboSysid.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               setButtonStatus();
            }
         });

         lbGroup = new JLabel("Group Name: ");
         cboGroup = new JComboBox(admTool.allRcf);
         cboGroup.setSelectedIndex(-1);

         JPanel jp_grp = new JPanel(new BorderLayout());
         jp_grp.add(cboGroup, BorderLayout.CENTER);
         jp_grp.add(lbGroup, BorderLayout.WEST);
         
         // Refill the distrib list from the selected group
         cboGroup.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
            	RepRcfInfo rcf = (RepRcfInfo)((JComboBox)ev.getSource()).getSelectedItem();
            	// Items left over from the previous group are removed, and a null selection leaves
            	// the list empty. No distrib is preselected, so the user has to choose one again.
            	cboDisid.removeAllItems();
            	if (rcf != null)
            	{
            		for(int idx=0; idx<rcf.distribs.size(); idx++)
	            	    cboDisid.addItem(rcf.distribs.elementAt(idx));
            	}
            	cboDisid.setSelectedIndex(-1);
            }    		
         });

         cboDisid = new JComboBox();
         cboDisid.setSelectedIndex(-1);
         
         lbDisid = new JLabel("Distrib System ID: ");

         JPanel jp_did = new JPanel(new BorderLayout());
         jp_did.add(cboDisid, BorderLayout.CENTER);
         jp_did.add(lbDisid, BorderLayout.WEST);

         cboDisid.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               setButtonStatus();
            }
         });
         
         JPanel jp_main = new JPanel(new BorderLayout());
         JPanel jp_lb = new JPanel(new GridLayout(0, 1, 0, space));
         JPanel jp_fd = new JPanel(new GridLayout(0, 1, 0, space));

         jp_lb.add(rbPub);
         jp_lb.add(rbSub);
         jp_lb.add(rbGroup);
         jp_lb.add(new JLabel());

         jp_fd.add(jp_sysid);
         jp_fd.add(new JLabel());
         jp_fd.add(jp_grp);
         jp_fd.add(jp_did);

         jp_main.add(jp_lb, BorderLayout.WEST);
         jp_main.add(jp_fd, BorderLayout.CENTER);

         btnOK = new JButton("OK");
         btnCancel = new JButton("Cancel");
         btnHelp = new JButton("Help");

         JPanel jp_btn1 = new JPanel(new GridLayout(0, 1, 0, space));
         jp_btn1.add(btnOK);
         jp_btn1.add(btnCancel);
         jp_btn1.add(btnHelp);
         
         JPanel jp_btn = new JPanel(new BorderLayout());
         jp_btn.add(jp_btn1, BorderLayout.NORTH);
         jp_btn.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

         this.addWindowListener(new WindowAdapter()
         {
            public void windowClosing(WindowEvent we)
            {
               setVisible(false);
               dialogReturn = JOptionPane.CLOSED_OPTION;
            }
            public void windowOpened(WindowEvent we)
            {
               btnOK.requestFocus();
            }
         });

         btnOK.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               if (do_OK())
               {
                  setVisible(false);
                  dialogReturn = JOptionPane.OK_OPTION;
               }
            }
         });

         btnCancel.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               setVisible(false);
               dialogReturn = JOptionPane.CANCEL_OPTION;
            }
         });

         btnHelp.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               // Both dialogs open the same help topic.
               db.showHelpTopic("System Details Dialog Box");
            }
         });

         JPanel jp_content = new JPanel(new BorderLayout());
         jp_content.add(jp_main, BorderLayout.CENTER);
         jp_content.add(jp_btn, BorderLayout.EAST);

         jp_content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
         getContentPane().add(jp_content);

         // Any type other than Publishing or Subscribing, compared without regard to case, is
         // loaded as a group entry. If a search finds no match it returns -1, which leaves that
         // combo with no selection, so OK stays disabled.
         if (tarinfo != null)
         {
            if (tarinfo.type.equalsIgnoreCase("Publishing"))
            {
               rbPub.setSelected(true);
               int idx = srchSysidIndex(tarinfo.sysid);
               cboSysid.setSelectedIndex(idx);
            }
            else if (tarinfo.type.equalsIgnoreCase("Subscribing"))
            {
               rbSub.setSelected(true);
               int idx = srchSysidIndex(tarinfo.sysid);
               cboSysid.setSelectedIndex(idx);
            }
            else
            {
               rbGroup.setSelected(true);
               int idx = srchGroupIndex(tarinfo.sysid);
               // Selecting the group fires the cboGroup listener, which refills cboDisid from that
               // group's distribs. The distrib search below depends on this happening first.
               // Swapping the two steps would search an empty list and always clear the distrib
               // selection.
               cboGroup.setSelectedIndex(idx);
               idx = srchDisidIndex(tarinfo.disid);
               cboDisid.setSelectedIndex(idx);
            }

            bCreate = false;
         }
         else
         {
            bCreate = true;
            rbPub.setSelected(true);
         }

         // Calling setSelected on a radio button does not fire its ActionListener, so this
         // explicit call is what sets the first enabled state of the fields and the OK button.
         setButtonStatus();
      }

      /**
       * Returns the first item whose toString equals sysid exactly, case-sensitive, or -1 if none
       * matches. Every item must be a RepSysInfo or the cast fails.
       */
      int srchSysidIndex (String sysid)
      {
         int idx = -1;
         for (int i = 0; i < cboSysid.getItemCount(); i++)
            if (((RepSysInfo)cboSysid.getItemAt(i)).toString().equals(sysid))
            {
               idx = i;
               break;
            }
         return idx;
      }
      
      /**
       * Same search over cboGroup, where every item must be a RepRcfInfo.
       */
      int srchGroupIndex (String group)
      {
         int idx = -1;
         for (int i = 0; i < cboGroup.getItemCount(); i++)
            if (((RepRcfInfo)cboGroup.getItemAt(i)).toString().equals(group))
            {
               idx = i;
               break;
            }
         return idx;
      }
      
      /**
       * Same search over cboDisid, where every item must be a RepDistrib.
       */
      int srchDisidIndex (String disid)
      {
         int idx = -1;
         for (int i = 0; i < cboDisid.getItemCount(); i++)
            if (((RepDistrib)cboDisid.getItemAt(i)).toString().equals(disid))
            {
               idx = i;
               break;
            }
         return idx;
      }

      /**
       * Publishing and Subscribing use only the system combo, and Group uses the group and distrib
       * combos. If no radio button is selected, the fields keep their state and OK is disabled.
       */
      protected void setButtonStatus()
      {
         if (rbPub.isSelected() || rbSub.isSelected())
         {
        	lbSysid.setEnabled(true);
            cboSysid.setEnabled(true);
            lbGroup.setEnabled(false);
            cboGroup.setEnabled(false);
            lbDisid.setEnabled(false);
            cboDisid.setEnabled(false);
         }
         else if (rbGroup.isSelected())
         {
            lbSysid.setEnabled(false);
            cboSysid.setEnabled(false);
            lbGroup.setEnabled(true);
            cboGroup.setEnabled(true);
            lbDisid.setEnabled(true);
            cboDisid.setEnabled(true);
         }

         boolean enable_ok = false;

         if (rbPub.isSelected() || rbSub.isSelected())
         {
            if (cboSysid.getSelectedIndex() != -1)
               enable_ok = true;
         }
         else if (rbGroup.isSelected())
         {
            // A group target needs both a group and a distrib before it can be accepted.
            if (cboGroup.getSelectedIndex() != -1)
               if (cboDisid.getSelectedIndex() != -1)
                  enable_ok = true;
         }
         else
            enable_ok = false;

         btnOK.setEnabled(enable_ok);
      }

      /**
       * The casts below need a non-null selection. They rely on setButtonStatus enabling OK only
       * when every combo needed for the chosen type has a selection. This method always returns
       * true, so OK always closes the dialog.
       */
      private boolean do_OK()
      {
         boolean bRet;
         TargetInfo ti;
         if (rbPub.isSelected())
         {
        	 RepSysInfo selectedSys = (RepSysInfo)cboSysid.getSelectedItem();
        	 // Publishing and Subscribing targets store an empty disid rather than null, because
        	 // toStringFull calls length() on it.
        	 ti = new TargetInfo("Publishing", selectedSys.toString(), "");
         }
         else if (rbSub.isSelected())
         {
        	 RepSysInfo selectedSys = (RepSysInfo)cboSysid.getSelectedItem();
        	 ti = new TargetInfo("Subscribing", selectedSys.toString(), "");
         }
         else
         {
        	 RepRcfInfo selectedRcf = (RepRcfInfo)cboGroup.getSelectedItem();
        	 RepDistrib selectedDisid = (RepDistrib)cboDisid.getSelectedItem();
        	 // For a group, the group name goes into sysid and the distrib into disid. For
        	 // example, group G1 with distrib D1 gives "Group G1 DISTRIB D1" in toStringFull.
        	 ti = new TargetInfo("Group", selectedRcf.toString(), selectedDisid.toString());
         }

         if (bCreate)
         {
            admTool.addTarget(ti);
            bRet = true;
         }
         else
         {
        	admTool.updateTarget(ti);
            bRet = true;
         }
         return bRet;
      }
   }

   class RepAliasDetail extends PubSubDetail
   {
	   private JLabel lbAlias;
	   private JLabel lbAcct;
	   private U2A_TextField txtAlias;       
	   private U2A_TextField txtAcct;
	   private JCheckBox ckbDict;
	   private JButton btnOK;
	   private JButton btnCancel;
	   private JButton btnHelp;
	   private RepAliasPanel allalias;
      
	   private RepAlias repalias;

	   public RepAliasDetail(Frame owner, String title, RepAlias ra, RepAliasPanel allalias)
	   {
		   super(owner, title, true);

		   this.repalias = ra;
		   this.allalias = allalias;
		   
		   int space = 5;
		   
		   lbAlias =  new JLabel("Alias Name: ");
		   lbAcct = new JLabel("Account: ");
		   txtAlias = new U2A_TextField(20);
		   txtAcct = new U2A_TextField(20);
		   ckbDict = new JCheckBox("Dictionary");
		   
		   JPanel jp_retype = new JPanel(new BorderLayout());
		   jp_retype.add(ckbDict, BorderLayout.EAST);
		   jp_retype.setBorder(BorderFactory.createEmptyBorder(0, space, 0, 0));

		   JPanel jp_retypeField = new JPanel(new BorderLayout());
		   jp_retypeField.add(txtAlias, BorderLayout.CENTER);
		   jp_retypeField.add(jp_retype, BorderLayout.EAST);
		   
		   DocumentListener dl = new DocumentListener()
		   {
		   public void changedUpdate(DocumentEvent ev)
		   {
			   setStatus(ev);		   
		   }
		   public void insertUpdate(DocumentEvent ev)
		   {
			   setStatus(ev);
		   }
		   public void removeUpdate(DocumentEvent ev)
		   {
			   setStatus(ev);
		   }
		   private void setStatus(DocumentEvent ev)
		   {
			   setButtonStatus();
		   }}
		   ;
		   // This listener calls setButtonStatus, which uses btnOK. Text must not be set before
		   // btnOK is created below; the setText calls for an existing alias come after it.
		   txtAlias.getDocument().addDocumentListener(dl);
		   txtAcct.getDocument().addDocumentListener(dl);

		   // Enter in a text field acts as the OK button
		   ActionListener al = new ActionListener()
		   {
		   public void actionPerformed(ActionEvent ev)
		   {
			   // Enter in either field submits only while OK is enabled, so the same rule applies
			   // as for a click.
			   if (btnOK.isEnabled())
				   btnOK.doClick();
		   }
		   };
		   txtAlias.addActionListener(al);
		   txtAcct.addActionListener(al);

		   JPanel jp_main = new JPanel(new BorderLayout());
		   JPanel jp_lb = new JPanel(new GridLayout(0, 1, 0, space));
		   JPanel jp_fd = new JPanel(new GridLayout(0, 1, 0, space));

		   jp_lb.add(lbAlias);
		   jp_lb.add(lbAcct);

		   jp_fd.add(jp_retypeField);
		   jp_fd.add(txtAcct);

		   jp_main.add(jp_fd, BorderLayout.CENTER);
		   jp_main.add(jp_lb, BorderLayout.WEST);
		   
		   JPanel jp_fields = new JPanel(new BorderLayout());
		   jp_fields.add(jp_main, BorderLayout.NORTH);

		   btnOK = new JButton("OK");
		   btnCancel = new JButton("Cancel");
		   btnHelp = new JButton("Help");

		   JPanel jp_btn1 = new JPanel(new GridLayout(0, 1, 0, space));
		   jp_btn1.add(btnOK);
		   jp_btn1.add(btnCancel);
		   jp_btn1.add(btnHelp);
		   
		   JPanel jp_btn = new JPanel(new BorderLayout());
		   jp_btn.add(jp_btn1, BorderLayout.NORTH);
		   jp_btn.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		   this.addWindowListener(new WindowAdapter()
		   {
		   public void windowClosing(WindowEvent we)
		   {
			   setVisible(false);
			   dialogReturn = JOptionPane.CLOSED_OPTION;
		   }
		   public void windowOpened(WindowEvent we)
		   {
			   btnOK.requestFocus();
		   }});

		   btnOK.addActionListener(new ActionListener()
		   {
		   public void actionPerformed(ActionEvent ev)
		   {
			   if (do_OK())
			   {
				   setVisible(false);
				   dialogReturn = JOptionPane.OK_OPTION;
			   }
		   }});

		   btnCancel.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent ev)
			   {
				   setVisible(false);
				   dialogReturn = JOptionPane.CANCEL_OPTION;
			   }
		   });

		   btnHelp.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent ev)
			   {
				   db.showHelpTopic("System Details Dialog Box");
			   }
		   });

		   JPanel jp_content = new JPanel(new BorderLayout());
		   jp_content.add(jp_fields, BorderLayout.CENTER);
		   jp_content.add(jp_btn, BorderLayout.EAST);

		   jp_content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		   getContentPane().add(jp_content);

		   // When editing, the alias name and dictionary flag are locked and only the account can
		   // change. The OK button is relabelled Update.
		   if (ra != null)
		   {
			  txtAlias.setText(ra.aliasname);
			  ckbDict.setSelected(ra.is_dict);

			  txtAcct.setText(ra.accname);              
			  btnOK.setText("Update");
			  txtAlias.setEditable(false);
			  ckbDict.setEnabled(false);
			  bCreate = false;
		   }
		   else
			  bCreate = true;
		   
		   setButtonStatus();
	   }

	   /**
	    * Enable/Disable the buttons depending on the data entered
	    */
	   protected void setButtonStatus()
	   {
		   boolean enable_ok = false;

		   // OK is enabled when either field has text; both do not need to be filled.
		   if ((txtAlias.getText().length() > 0) || 
			   (txtAcct.getText().length() > 0))
		   {
			   enable_ok = true;
		   }

		   btnOK.setEnabled(enable_ok);
	   }

	   /**
	    * Execute the code when the OK button is pushed.
	    */
	   private boolean do_OK()
	   {
		   boolean bRet;

		   // A new RepAlias is built from the field contents and handed on; ra itself is not
		   // changed here.
		   RepAlias ra = new RepAlias(txtAlias.getText(), ckbDict.isSelected(), txtAcct.getText());
		   
		   if (bCreate)
		   {
			   // If the add or update returns false, the dialog stays open with the values
			   // entered.
			   bRet = allalias.repAliasAdd(ra);
		   }
		   else
		   {
			   bRet = allalias.repAliasUpdate(ra);
		   }
		   return bRet;
	   }
   }
}
