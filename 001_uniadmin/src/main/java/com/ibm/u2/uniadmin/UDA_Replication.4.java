package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class UDA_Replication extends U2A_ReplicationAdapter {

   class PubSubDetail extends JDialog {
      protected boolean bCreate;
      protected String dialogTitle;
      /**
       * Set to 0 for OK, 2 for Cancel and -1 for a closed window. Being an int field, it reads 0
       * before any of these happen.
       */
      protected int dialogReturn;
      protected boolean dtChanged = false;

      public PubSubDetail(Frame f, String aTitle, boolean b) {
         super(f, aTitle, b);

         dialogTitle = aTitle;

      }

      public int getValue() {
         return dialogReturn;
      }

      public boolean isChanged() {return dtChanged;}

      protected void setButtonStatus() {}

      /**
       * Every kind of document change, attribute changes included, calls setButtonStatus, so
       * buttons are refreshed on each edit.
       */
      class myDocumentListener implements DocumentListener {
         public void changedUpdate(DocumentEvent e) {
            setStatus(e);
         }

         public void insertUpdate(DocumentEvent e) {
            setStatus(e);
         }

         public void removeUpdate(DocumentEvent e) {
            setStatus(e);
         }

         private void setStatus(DocumentEvent e) {
            setButtonStatus();
         }
      }

   }


   //Remote Publication Form
   class RemotePubForm extends PubSubDetail {
      // tree used for the files
      private DefaultMutableTreeNode trTop;
      private DefaultTreeModel trModel;
      private JTree trFiles;
      private JScrollPane scrFiles;
      private JButton btnOK;
      private JButton btnCancel;
      private JButton btnAdd;
      private JButton btnHelp;

      //accessible data
      public int PubID;
      public int PubIDDict;
      public String PubAccount;
      public String PubSystem;
      public int PubSystemID;
      public boolean PubHotStandby;
      public String PubFilename;
      public String PubDictname;
      public String PubDesc;


      /**
       * setupPane must run before loadPubSystems, because loading fills trTop and trModel and
       * expands the path in trFiles.
       */
      public RemotePubForm(Frame f, String aTitle) {
         super(f, aTitle, true);

         getContentPane().add(setupPane());

         loadPubSystems();

         // OK starts disabled and is enabled only by the selection listener.
         btnOK.setEnabled(false);
      }

      private JPanel setupPane() {
         JPanel pnlRight;
         JPanel pnlDialog;


         // The root is labelled "Publishing Servers". Below it come servers, then accounts, then
         // files.
         trTop = new DefaultMutableTreeNode(new PubGroups());
         trModel = new DefaultTreeModel(trTop);
         trFiles = new JTree(trModel);

         TreeCellRenderer tcr = new U2A_AccountCellRenderer();
         trFiles.setCellRenderer(tcr);

         // Single selection, so do_OK works on exactly one selected path.
         trFiles.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

         //add the tree to a scroller pane
         JScrollPane jspFiles = new JScrollPane(trFiles);
         jspFiles.setPreferredSize(new Dimension(200, 250));


         trFiles.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent tse) {

               TreePath p = tse.getPath();

               if (p != null) {
                  DefaultMutableTreeNode selnode = (DefaultMutableTreeNode) p.getLastPathComponent();


                  // A server's publications are fetched when it is selected while isLoaded reports
                  // false.
                  if (selnode.getUserObject() instanceof UVA_RepAccountGroup) {
                     PubServer pg = (PubServer) selnode.getUserObject();
                     if (! pg.isLoaded()) {
                        loadPublications(pg);
                     }
                     btnOK.setEnabled(false);

                  } else if (selnode.getUserObject() instanceof UVA_MDFileRep) {
                     UVA_MDFileRep tmp = (UVA_MDFileRep) selnode.getUserObject();
                     // A node typed LF can never be accepted. Any other multi-file node can be
                     // accepted only once it has a positive FileID.
                     if (tmp.type.equals("LF")) {
                        btnOK.setEnabled(false);

                     } else {
                        if (tmp.FileID > 0) {
                           btnOK.setEnabled(true);

                        } else {
                           btnOK.setEnabled(false);
                        }
                     }

                  } else if (selnode.getUserObject() instanceof UVA_AccountRep) {

                     UVA_AccountRep ar = (UVA_AccountRep) selnode.getUserObject();
                     if (!ar.isLoaded()) {
                        loadAccountFiles(ar);


                        // The browse view is loaded with inAccountsType set to 0. The saved value
                        // is put back right after that call.
                        int savetype = inAccountsType;
                        inAccountsType = 0;

                        loadBrowseView(ar.name, null);

                        inAccountsType = savetype;
                     }

                     btnOK.setEnabled(false);

                  } else {

                     btnOK.setEnabled(true);

                  }


               }
            }
         });

         //create the buttons
         btnOK = new JButton("OK");
         btnOK.setActionCommand("OK");

         btnCancel = new JButton("Cancel");
         btnCancel.setActionCommand("Cancel");

         btnAdd = new JButton("Add...");
         btnAdd.setActionCommand("Add");

         btnHelp = new JButton("Help");
         btnHelp.setActionCommand("Help");



         //declare listener
         ActionListener l = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
               int rc;
               String s = ae.getActionCommand();

               // The dialog closes only if do_OK accepts the selection. Otherwise it stays open
               // with dialogReturn unchanged.
               if (s.equals("OK")) {
                  if (do_OK()) {
                     RemotePubForm.this.setVisible(false);
                     RemotePubForm.this.dialogReturn = 0;
                  }

               } else if (s.equals("Cancel")) {
                  RemotePubForm.this.setVisible(false);
                  RemotePubForm.this.dialogReturn = 2;


               } else if (s.equals("Add")) {
                  RepSysAdmin ua = null;
                  String title = "Publishing Systems Admin - " + db.toStringWithoutVersion();
                  ua = new RepSysAdmin(UDA_Utilities.mainFrame, title, RemotePubForm.this);
                  ua.pack();
                  ua.setLocationRelativeTo(UDA_Utilities.mainFrame);
                  ua.setVisible(true);

                  rc = ua.getValue();
                  // The server list is reloaded only when the admin dialog returns 0.
                  if (rc == 0) {
                     loadPubSystems();
                  }



               } else if (s.equals("Help")) {
                  db.showHelpTopic("Available Publications Dialog Box");

               }

            }
         };
         btnOK.addActionListener(l);
         btnCancel.addActionListener(l);
         btnAdd.addActionListener(l);

         btnHelp.addActionListener(l);


         //now add them to the JPanel
         JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 0, 4));
         pnlButtons.add(btnOK);
         pnlButtons.add(btnCancel);
         pnlButtons.add(btnAdd);
         pnlButtons.add(btnHelp);

         pnlRight = new JPanel(new BorderLayout());
         pnlRight.add(pnlButtons, BorderLayout.NORTH);
         pnlRight.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

         pnlDialog = new JPanel(new BorderLayout());
         pnlDialog.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

         pnlDialog.add(jspFiles, BorderLayout.WEST);
         pnlDialog.add(pnlRight, BorderLayout.EAST);

         //We need to be able to cancel a window, too.
         WindowListener wl = new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent we) {
               RemotePubForm.this.setVisible(false);
               RemotePubForm.this.dialogReturn = -1;
            }

            public void WindowOpened(WindowEvent we) {
               btnOK.requestFocus();
            }

         };
         addWindowListener(wl);






         return pnlDialog;
      }


      /**
       * RPC 202 returns system IDs, server names and hot-standby flags as fields 1 to 3. If the
       * call fails the current tree is left as it is. If it succeeds the root is emptied and
       * rebuilt, which drops any publications already loaded.
       */
      private void loadPubSystems() {
         StringBuffer outputData = new StringBuffer();
         int rc;

         rc = repRpcCall(202, "", outputData);
         if (rc != 0) {
            UDA_Utilities.reportError(dialogTitle, "Unable to get the system information");

         } else {
            trTop.removeAllChildren();

            U2A_DynArray outputDa = new U2A_DynArray(db, outputData.toString());

            String sysid = outputDa.extract(1).toString();
            String servers = outputDa.extract(2).toString();
            String standby = outputDa.extract(3).toString();

            U2A_DynArray daSysIds = new U2A_DynArray(db, sysid);
            U2A_DynArray daHotStandby = new U2A_DynArray(db, standby);

            // The server names come back separated by marks[2], so they are converted to marks[1]
            // separators. That way da.dcount(marks[1]) gives one row per server and extract(row,
            // 1, 1) gives its name. For example, three names in one field become three rows.
            servers = UDA_Utilities.convert(servers, db.marks[2].charValue(), db.marks[1].charValue());
            U2A_DynArray da = new U2A_DynArray(db, servers);

            int dcount = da.dcount(db.marks[1]);
            for (int row = 1; row <= dcount; row++) {
               String pub_server = da.extract(row, 1, 1).toString();

               // The system ID and standby flag are taken from the same position in their own
               // lists. The ID, server and standby lists must therefore be in the same order.
               PubServer pub = new PubServer(pub_server, daSysIds.extract(1, row, 1).toString(), daHotStandby.extract(1, row, 1).toString());


               DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(pub);
               // The node is kept on the server object so that loadPublications knows where to
               // attach the server's accounts.
               pub.trnode = dmtn;



               trModel.insertNodeInto(dmtn, trTop, trTop.getChildCount());
            }



            trModel.reload(trTop);
            TreePath p = new TreePath(trTop.getPath());
            trFiles.expandPath(p);
         }

      }

      /**
       * RPC 203 with the server name returns one row per published file: 1 file ID, 2 file name, 3
       * account, 4 description, 5 type, 6 parent, 7 dictionary name. Rows may come in any order.
       * Each step looks for an existing node by name, so a later row for the same file fills in
       * the node an earlier row created.
       */
      private void loadPublications(PubServer ps) {

         DefaultMutableTreeNode pub_dmtn;
         UVA_AccountRep ar;
         UVA_FileRep fr;
         UVA_FileRep ffr;

         DefaultMutableTreeNode ardmtn;
         DefaultMutableTreeNode frdmtn;
         UVA_MDFileRep mdfile;
         int x;



         pub_dmtn = ps.trnode;


         StringBuffer outputData = new StringBuffer();
         int rc;

         rc = repRpcCall(203, ps.toString(), outputData);

         if (rc != 0) {
            UDA_Utilities.reportError(dialogTitle, "Unable to get the list of published files");

         } else {
            //to make this work, we shall clean the node under
            pub_dmtn.removeAllChildren();

            //a data array is returned
            U2A_DynArray daData = new U2A_DynArray(db, outputData.toString());

            int dcnt = daData.dcount(db.marks[1]);

            for (int i = 1; i <= dcnt; i++) {
               UVA_FileRep fil;
               int id_file;
               String data_account;
               String data_filename;
               String data_desc;
               String data_ftype;
               String data_parent;
               String data_dictname;



               //decode the data
               try {
                  // An empty or non-numeric ID becomes 0. A file node with ID 0 keeps OK disabled
                  // when it is selected.
                  id_file = Integer.parseInt(daData.extract(i, 1, 1).toString());

               } catch (Exception e) {
                  id_file = 0;
               }
               data_filename = daData.extract(i, 2, 1).toString();
               data_account = daData.extract(i, 3, 1).toString();
               data_desc = daData.extract(i, 4, 1).toString();
               data_ftype = daData.extract(i, 5, 1).toString();
               data_parent = daData.extract(i, 6, 1).toString();
               data_dictname = daData.extract(i, 7, 1).toString();


               //processing
               //if no record exists under the parents already
               //create
               //else attach
               ar = null;
               DefaultMutableTreeNode dtn = null;


               // Children of a server node are cast to UVA_AccountRep and matched by their
               // toString. dtn stays non-null only when a match was found.
               for (x = 0; x < pub_dmtn.getChildCount(); x ++) {
                  dtn = (DefaultMutableTreeNode) pub_dmtn.getChildAt(x);
                  ar = (UVA_AccountRep) dtn.getUserObject();

                  if (ar.toString().equals(data_account)) {
                     break;
                  } else {
                     dtn = null;
                  }
               }
               // if not found, create
               if (dtn == null) {
                  //create account rep record

                  ar = new UVA_AccountRep(data_account);
                  dtn = new DefaultMutableTreeNode(ar);
                  trModel.insertNodeInto(dtn, pub_dmtn, pub_dmtn.getChildCount());
               }



               if (data_ftype.equals("F") || data_ftype.equals("Q")) {
                  fr = null;
                  ardmtn = null;

                  for (x = 0; x < dtn.getChildCount(); x++) {
                     DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                     Object o = chld.getUserObject();
                     if (o instanceof UVA_FileRep) {
                        fr = (UVA_FileRep) o;
                        if (fr.toString().equals(data_filename)) {
                           ardmtn = chld;
                           break;
                        }
                     }
                  }
                  if (ardmtn == null) {
                     //create the fileRep
                     fil = new UVA_FileRep(ar,
                                               data_filename,
                                               data_dictname,
                                               data_ftype,
                                               -1, -1);
                     DefaultMutableTreeNode dmnt = new DefaultMutableTreeNode(fil);
                     trModel.insertNodeInto(dmnt, dtn, dtn.getChildCount());

                     fil.FileID = id_file;
                     fil.setDescription(data_desc);

                  } else {
                     // attach
                     fr.FileID = id_file;
                     // On attach the new description is put in front of the stored one. D rows
                     // instead add theirs after it, so a file's data text comes before its
                     // dictionary text whatever the row order.
                     fr.setDescription(data_desc + fr.desc);

                  }

               } else if (data_ftype.equals("DF")) {
                  // use the filename, we don't have its parent
                  mdfile = null;
                  ardmtn = null;


                  for (x = 0; x < dtn.getChildCount(); x++) {
                     DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                     Object o = chld.getUserObject();
                     if (o instanceof UVA_MDFileRep) {
                        mdfile = (UVA_MDFileRep) o;
                        if (mdfile.toString().equals(data_filename)) {
                           ardmtn = chld;
                           break;
                        }
                     }
                  }

                  if (ardmtn == null) {
                     //create the fileRep
                     mdfile = new UVA_MDFileRep(ar,
                                                 data_filename,
                                                 data_ftype, 0, 0);
                     DefaultMutableTreeNode dmnt = new DefaultMutableTreeNode(mdfile);
                     trModel.insertNodeInto(dmnt, dtn, dtn.getChildCount());

                     mdfile.FileID = id_file;
                     mdfile.setDescription(data_desc);

                  } else {
                     // attach
                     mdfile.resetFileType("DF");
                     mdfile.FileID = id_file;
                     mdfile.setDescription(data_desc + mdfile.desc);

                  }

               } else if (data_ftype.equals("M") || data_ftype.equals("MD")) {
                  ardmtn = null;
                  mdfile = null;
                  for (x = 0; x < dtn.getChildCount(); x++) {
                     DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                     Object o = chld.getUserObject();
                     if (o instanceof UVA_MDFileRep) {
                        mdfile = (UVA_MDFileRep) o;
                        if (mdfile.toString().equals(data_parent)) {
                           ardmtn = chld;
                           break;
                        }
                     }
                  }
                  // A parent multi-file node may be created here before its own DF row arrives.
                  // Its type is then overwritten by every member row, so the last M or MD row for
                  // that parent decides between LF and DF.
                  if (ardmtn == null) {
                     // create mdfile
                     mdfile = new UVA_MDFileRep(ar,
                                                    data_parent,
                                                    data_ftype, 0, 0);

                     ardmtn = new DefaultMutableTreeNode(mdfile);
                     trModel.insertNodeInto(ardmtn, dtn, dtn.getChildCount());

                  }

                  //do the file record
                  if (data_ftype.equals("M")) {
                     // LF parents cannot be picked. The selection listener keeps OK disabled for
                     // them, and do_OK sends PubIDDict as 0 for them.
                     mdfile.resetFileType("LF");
                  } else {
                     mdfile.resetFileType("DF");
                  }

                  frdmtn = null;
                  ffr = null;
                  for (x = 0; x < ardmtn.getChildCount(); x++) {
                     frdmtn = (DefaultMutableTreeNode) ardmtn.getChildAt(x);
                     ffr = (UVA_FileRep) frdmtn.getUserObject();
                     if (ffr.toString().equals(data_filename)) {
                        break;
                     } else {
                        frdmtn = null;
                        ffr = null;
                     }
                  }

                  if (frdmtn == null) {
                     //create
                     fil = new UVA_FileRep(mdfile,
                                               data_filename,
                                               data_dictname,
                                               data_ftype,
                                               -1, -1);

                     DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(fil);
                     trModel.insertNodeInto(dmtn, ardmtn, ardmtn.getChildCount());

                     fil.FileID = id_file;
                     fil.setDescription(data_desc);
                  } else {
                     //attach
                     ffr.FileID = id_file;
                     ffr.setDescription(data_desc + ffr.desc);

                  }

               } else if (data_ftype.equals("D")) {

                  // uses parent (key), if defined, name if not
                  // first, if parent is not empty
                  ardmtn = null;
                  frdmtn = null;
                  mdfile = null;
                  fr = null;
                  // A D row with a parent is a dictionary inside a multi-file. If the file name
                  // equals the parent, the dictionary belongs to the parent node itself. Otherwise
                  // it belongs to the member of that name. D rows set DictID and never FileID.
                  if (data_parent.length() > 0) {
                     // find entry
                     for (x = 0; x < dtn.getChildCount(); x++) {
                        DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                        Object tmpmd = chld.getUserObject();
                        if (tmpmd instanceof UVA_MDFileRep) {
                           mdfile = (UVA_MDFileRep) tmpmd;
                           if (mdfile.toString().equals(data_parent)) {
                              ardmtn = chld;
                              break;
                           }
                        }
                     }

                     if (ardmtn == null) {
                        //create
                        mdfile = new UVA_MDFileRep(ar,
                                                       data_parent,
                                                       data_ftype, 0, 0);
                        ardmtn = new DefaultMutableTreeNode(mdfile);
                        trModel.insertNodeInto(ardmtn, dtn, dtn.getChildCount());

                     }

                     // case when parentfile = file
                     if (data_filename.equals(data_parent)) {

                        mdfile.dict = data_dictname;
                        mdfile.DictID = id_file;
                        mdfile.setDescription(mdfile.desc + data_desc);



                     } else {

                        // do the file record
                        frdmtn = null;
                        ffr = null;
                        for (x = 0; x < ardmtn.getChildCount(); x++) {
                           frdmtn = (DefaultMutableTreeNode) ardmtn.getChildAt(x);
                           ffr = (UVA_FileRep) frdmtn.getUserObject();
                           if (ffr.toString().equals(data_filename)) {
                              break;
                           } else {
                              ffr = null;
                              frdmtn = null;
                           }
                        }
                        if (frdmtn == null) {
                           fil = new UVA_FileRep(mdfile,
                                                     data_filename,
                                                     data_dictname,
                                                     data_ftype,
                                                     -1, -1);

                           DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(fil);
                           trModel.insertNodeInto(dmtn, ardmtn, ardmtn.getChildCount());

                           fil.DictID = id_file;
                           fil.setDescription(data_desc);
                        } else {
                           //attach
                           ffr.dict = data_dictname;
                           ffr.DictID = id_file;
                           ffr.setDescription(ffr.desc + data_desc);

                        }
                     }



                  } else {
                     // else (no parent), then use name
                     // find entry
                     for (x = 0; x < dtn.getChildCount(); x++) {
                        DefaultMutableTreeNode chld = (DefaultMutableTreeNode) dtn.getChildAt(x);
                        if (chld.getUserObject() instanceof UVA_FileRep) {
                           fr = (UVA_FileRep) chld.getUserObject();
                           if (fr.toString().equals(data_filename)) {
                              frdmtn = chld;
                              break;
                           }
                        }
                     }
                     if (frdmtn == null) {
                        //create
                        fil = new UVA_FileRep(ar,
                                                  data_filename,
                                                  data_dictname,
                                                  data_ftype,
                                                  -1, -1);
                        DefaultMutableTreeNode dmnt = new DefaultMutableTreeNode(fil);
                        trModel.insertNodeInto(dmnt, dtn, dtn.getChildCount());

                        fil.DictID = id_file;
                        fil.setDescription(data_desc);


                     } else {
                        // attach
                        fr.dict = data_dictname;
                        fr.DictID = id_file;
                        fr.setDescription(fr.desc + data_desc);
                     }
                  }

               }


            }

            // The whole model is reloaded because the attach branches change user objects in place
            // and never notify the model.
            trModel.reload();

            TreePath p = new TreePath(pub_dmtn.getPath());
            trFiles.expandPath(p);

         }


      }



      /**
       * The system ID is 0 if it does not parse. Hot standby is true for any non-zero integer, so
       * "2" gives true, while "0", "" or text give false.
       */
      class PubServer extends UVA_RepAccountGroup {
         int sysid;
         boolean hotstandby;
         public DefaultMutableTreeNode trnode;

         public PubServer(String serv, String sysid_str, String hotstandby_str) {
            super(serv);

            try {
               sysid = Integer.parseInt(sysid_str);

            } catch (Exception e) {
               sysid = 0;
            }

            try {
               int itmp = Integer.parseInt(hotstandby_str);
               if (itmp == 0) {
                  hotstandby = false;
               } else {
                  hotstandby = true;
               }

            } catch (Exception e) {
               hotstandby = false;
            }


         }

      }

      /**
       * Copies the selected entry into the public Pub* fields for the caller. Returns true only
       * for a file or multi-file node. Path component 1 is the server node just below the root,
       * which supplies the system name, ID and standby flag.
       */
      private boolean do_OK() {
         boolean bExists = false;

         TreePath tp = trFiles.getSelectionPath();

         if (tp == null) {
            return bExists;
         }

         DefaultMutableTreeNode srctn =  (DefaultMutableTreeNode) tp.getLastPathComponent();
         DefaultMutableTreeNode dsttn = (DefaultMutableTreeNode) tp.getPathComponent(1);
         PubServer pub = (PubServer) dsttn.getUserObject();
         Object o = srctn.getUserObject();

         if (o instanceof UVA_RepAccountGroup) {
            return false;

         } else if (o instanceof UVA_MDFileRep) {
            UVA_MDFileRep tmp = (UVA_MDFileRep) o;

            PubID = tmp.FileID;

            PubAccount = tmp.parent.name;
            PubSystem = pub.toString();
            PubSystemID = pub.sysid;
            PubHotStandby = pub.hotstandby;
            PubFilename = tmp.name;
            PubDictname = tmp.dict;
            PubDesc = tmp.desc;
            // An LF parent has no dictionary of its own to publish, so it reports a dictionary ID
            // of 0.
            if (tmp.type.equals("LF")) {
               PubIDDict = 0;
            } else {
               PubIDDict = tmp.DictID;
            }

            bExists = true;

         } else if (o instanceof UVA_FileRep) {
            UVA_FileRep tmp = (UVA_FileRep) o;

            PubID = tmp.FileID;

            if (tmp.parent instanceof UVA_MDFileRep) {

               // For a member of a multi-file, the parent is the multi-file node, so the account
               // name comes from that node's parent.
               PubAccount = ((UVA_MDFileRep) tmp.parent).parent.name;
            } else {
               PubAccount = tmp.parent.name;

            }
            PubSystem = pub.toString();
            PubSystemID = pub.sysid;
            PubHotStandby = pub.hotstandby;
            PubFilename = tmp.name;
            PubDictname = tmp.dict;
            PubDesc = tmp.desc;
            PubIDDict = tmp.DictID;

            bExists = true;
         } else if (o instanceof UVA_AccountRep) {
            // ignore
            UVA_AccountRep tmp = (UVA_AccountRep) o;

            bExists = false;
         }
         return bExists;

      }


      @Override
      protected void setButtonStatus() {/*not needed*/}


      class PubGroups {
         @Override
         public String toString() { return "Publishing Servers"; }
      }


   }




}
