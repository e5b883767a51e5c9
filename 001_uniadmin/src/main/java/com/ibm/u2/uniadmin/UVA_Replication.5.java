package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_Replication extends U2A_ReplicationAdapter
{
	// ---------------------------------------------------
	// PublishForm
	// ---------------------------------------------------
	class PublishForm extends PubSubDetail
	{
		//Columns headers for System Table
		private String[] tblSysTitles = {"System Name"};

		//Columns widths for System Table
		private int[]    tblSysWidths = {7};

		//Columns headers for Subscribers Table
		private String[] tblSubsTitles = {"File", "Account", "Type", "System Name"};

		//Columns widths for Subscribers Table
		private int[]    tblSubsWidths = {7, 7, 5, 6};

		// Components
		private JLabel   lbFilename, lbDictname, lbAccount, lbDesc, lbFiletype;
		private U2A_TextField txtFilename, txtDictname, txtAccount, txtDesc, txtFiletype;
		private JCheckBox ckbFilePublish, ckbDictPublish;
		/**
		 * Each table takes its titles and widths from the parallel arrays above, and each widths
		 * array needs one entry per title.
		 */
		private UDA_TablePanel tblSystem, tblSubs;
		private JButton btnAdd, btnDelete, btnRemove, btnPublish, btnCancel, btnHelp;

		//Publication Form
		private PublicationForm publications;
		UVA_MDFileRep       mdFileItem;
		UVA_FileRep         fileItem;
		/**
		 * Set only when an existing publication is loaded. DictID stays 0 when no dictionary ID
		 * could be read.
		 */
		private int         FileID, DictID;
		private String      MDName;
		private String	    PubType;
		/**
		 * The dictionary check box state as it stood once loading finished.
		 */
		private boolean		OrgckbDict;

		// row data type "System Name"
		class PubSys extends UDA_AbsData
		{
			public String sysname;

			PubSys(String val)
			{
				sysname = val;
			}
			@Override
			public Object elementAt(int pos)
			{
				// Only column 0 exists, and any other position yields null.
				if(pos == 0)
					return sysname;
				else
					return null;
			}
			/**
			 * Rows are read-only, so writes are ignored.
			 */
			@Override
			public void setElementAt(int pos, Object val)
			{
			}
		}
		// Row data type "Subscribed Files"
		class PubSubfile extends UDA_AbsData
		{
			/**
			 * key1 and key2 are kept for building removal keys and are not shown as table columns.
			 */
			public String key1, key2, file, acc, type;
			public String sys;

			PubSubfile(String key1, String key2, String file, String acc,
			           String type, String sys)
			{
				this.key1 = key1;
				// key2 takes the key1 argument.
				this.key2 = key1;
				this.file = file;
				this.acc = acc;
				this.type = type;
				this.sys = sys;
			}
			@Override
			public Object elementAt(int pos)
			{
				// Cases 0 to 3 follow the order of tblSubsTitles.
				switch(pos)
				{
					case 0: return file;
					case 1: return acc;
					case 2: return type;
					case 3: return sys;
					default: return null;
				}
			}

			/**
			 * Rows are read-only, so writes are ignored.
			 */
			@Override
			public void setElementAt(int pos, Object val)
			{
			}
		}

		//-----------------------------
		// Sets up the Publish Form Config to be displayed
		//-----------------------------
		private JPanel setupPane()
		{
			////////////////////////////////////////
			// 1. Create components for top left panel
			//////////////

			int extraSpace = 4;

			// JLabels
			lbFilename = new JLabel("Filename ");
			lbDictname = new JLabel("Dictname ");
			lbAccount  = new JLabel("Account ");
			lbDesc     = new JLabel("Desc ");
			lbFiletype = new JLabel("File Type ");
			// TextFields
			txtFilename = new U2A_TextField();
			txtDictname  = new U2A_TextField();
			txtAccount  = new U2A_TextField();
			txtDesc    = new U2A_TextField();
			txtFiletype = new U2A_TextField();
			// JCheckBox
			ckbFilePublish = new JCheckBox("Publish");
			// Keeps the rule that a published dictionary implies a published file: clearing the
			// file box also clears the dictionary box.
			ckbFilePublish.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(!ckbFilePublish.isSelected())
					{
						ckbDictPublish.setSelected(false);
					}
				}
			});

			ckbDictPublish = new JCheckBox("Publish");
			// Checking the dictionary box forces the file box on, which is the same rule from the
			// other side.
			ckbDictPublish.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(ckbDictPublish.isSelected())
					{
						ckbFilePublish.setSelected(true);
					}
				}
			});
			////////////////////////////////////////
			// 2. Layout components for top left panel
			//////////////

			JPanel p = new JPanel(new BorderLayout());
			JPanel p1, p2, pch;

			p1 = new JPanel(new GridLayout(0, 1, 0, extraSpace));  // add txt fields
			pch = new JPanel(new GridLayout(0, 1, 0, extraSpace));  // add check buttons
			p1.add(txtFilename);
			p1.add(txtDictname);
			p1.add(txtAccount);
			p1.add(txtDesc);
			p1.add(txtFiletype);

			pch.add(ckbFilePublish);
			pch.add(ckbDictPublish);
			// Three empty cells give this column five rows, matching the five text fields, so the
			// two check boxes line up with the Filename and Dictname rows.
			pch.add(new JLabel());
			pch.add(new JLabel());
			pch.add(new JLabel());
			pch.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			p.add(p1, BorderLayout.CENTER);
			p.add(pch, BorderLayout.EAST);
			p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			p2 = new JPanel(new BorderLayout());
			p1 = new JPanel(new GridLayout(0, 1, 0, extraSpace));  // Only labels
			p1.add(lbFilename);
			p1.add(lbDictname);
			p1.add(lbAccount);
			p1.add(lbDesc);
			p1.add(lbFiletype);
			p2.add(p, BorderLayout.CENTER);
			p2.add(p1, BorderLayout.WEST);

			TitledBorder b = new TitledBorder(null, "Published File", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder bb = new EmptyBorder(0, 5, 0, 5);
			p2.setBorder(new CompoundBorder(b, bb));

			////////////////////////////////////////
			// 3. Create components for bottom left panel
			//////////////

			btnAdd = new JButton("Add...");
			btnAdd.setMnemonic('A');
			btnAdd.setActionCommand("Add");
			btnAdd.setToolTipText("Add an access control system");

			btnDelete = new JButton("Delete");
			btnDelete.setMnemonic('D');
			btnDelete.setToolTipText("Delete an access control system");
			btnDelete.setEnabled(false);

			// Panel's action listeners
			ActionListener al = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String cmd = e.getActionCommand();

					if(cmd.equals("Add"))
					{
						UDA_InputDialog dlg = new UDA_InputDialog(UDA_Utilities.mainFrame,
							"", "System Name ", "Add System" + " - " + db.toStringWithoutVersion());

						dlg.pack();
						dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlg.setVisible(true);
						// The entered name is appended only when the dialog returns 0.
						if(dlg.getValue() == 0)
							tblSystem.appendData(new PubSys(dlg.getIDText()));
					}
					else if(cmd.equals("Delete"))
						tblSystem.removeSelectedRows();
				}
			};
			btnAdd.addActionListener(al);
			btnDelete.addActionListener(al);

			////////////////////////////////////////
			// 4. Layout components for bottom left panel
			//////////////

			p1 = new JPanel(new GridLayout(0, 1, 0, 4));  // Add Add/Delete btns

			p1.add(btnAdd);
			p1.add(btnDelete);

			p = new JPanel(new BorderLayout());
			p.add(p1, BorderLayout.NORTH);
			p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			tblSystem = new UDA_TablePanel(tblSysTitles, new Vector(), tblSysWidths);
			tblSystem.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent event)
				{
					ListSelectionModel lsm = (ListSelectionModel)event.getSource();
					// getMinSelectionIndex is -1 when nothing is selected, so Delete is enabled
					// only while a row is selected.
					if(lsm.getMinSelectionIndex() >= 0)
						btnDelete.setEnabled(true);
					else
						btnDelete.setEnabled(false);
				}
			});

			tblSystem.setPreferredSize(new Dimension(100, 100));

			p1 = new JPanel(new BorderLayout());  // contain add/remove btns
			p1.add(tblSystem, BorderLayout.CENTER);
			p1.add(p, BorderLayout.EAST);

			b = new TitledBorder(null, "Access List", TitledBorder.LEFT,
			                     TitledBorder.TOP);
			p1.setBorder(new CompoundBorder(b, bb));

			////////////////////////////////////////
			// 5. Create components for bottom right panel
			//////////////

			btnRemove = new JButton("Remove");
			btnRemove.setMnemonic('R');
			btnRemove.setToolTipText("Remove a subscription");
			btnRemove.setEnabled(false);
			btnRemove.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(do_removeRemoteSub())
						tblSubs.removeSelectedRows();
				}
			});

			////////////////////////////////////////
			// 6. Layout components for bottom right panel
			//////////////

			p = new JPanel(new BorderLayout());
			p.add(btnRemove, BorderLayout.NORTH);
			p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

			tblSubs = new UDA_TablePanel(tblSubsTitles, new Vector(), tblSubsWidths);
			tblSubs.setPreferredSize(new Dimension(200, 100));
			tblSubs.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent event)
				{
					ListSelectionModel lsm = (ListSelectionModel)event.getSource();
					// Remove is enabled only while a subscription row is selected.
					if(lsm.getMinSelectionIndex() >= 0)
						btnRemove.setEnabled(true);
					else
						btnRemove.setEnabled(false);
				}
			});

			JPanel p3 = new JPanel(new BorderLayout());

			p3.add(tblSubs, BorderLayout.CENTER);
			p3.add(p, BorderLayout.EAST);

			b = new TitledBorder(null, "Subscribing Files", TitledBorder.LEFT,
			                     TitledBorder.TOP);

			p3.setBorder(new CompoundBorder(b, bb));

			////////////////////////////////////////
			// 7. Create components for right frame
			//////////////

			p = new JPanel(new GridLayout(0, 1, 0, 4));  // Add Publish/Cancel/Help btns

			btnPublish = new JButton("Publish");
			btnPublish.setToolTipText("Apply changes and exit");
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Exit without applying changes");
			btnHelp = new JButton("Help");
			p.add(btnPublish);
			p.add(btnCancel);
			p.add(btnHelp);

			JPanel pRight = new JPanel(new BorderLayout());
			pRight.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
			pRight.add(p, BorderLayout.NORTH);

			////////////////////////////////////////
			// 8. Create components for top and bottom frame
			//////////////

			JPanel PanelTop = new JPanel(new BorderLayout());
			PanelTop.add(p2, BorderLayout.CENTER);
			PanelTop.add(pRight, BorderLayout.EAST);
			JPanel PanelBottom = new JPanel(new BorderLayout());
			PanelBottom.add(p1, BorderLayout.WEST);
			PanelBottom.add(p3, BorderLayout.CENTER);
			JPanel PanelAll = new JPanel(new BorderLayout());
			PanelAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			PanelAll.add(PanelTop, BorderLayout.NORTH);
			PanelAll.add(PanelBottom, BorderLayout.SOUTH);

			////////////////////////////////////////
			// 9. Event listener
			//////////////

			ActionListener alTxt = new ActionListener()
			{
				public void actionPerformed(ActionEvent m)
				{
					// Pressing Enter in any text field acts as Publish, but only while that button
					// is enabled.
					if(btnPublish.isEnabled())
						btnPublish.doClick();
				}
			};
			txtFilename.addActionListener(alTxt);
			txtDictname.addActionListener(alTxt);
			txtAccount.addActionListener(alTxt);
			txtDesc.addActionListener(alTxt);
			txtFiletype.addActionListener(alTxt);
			// Every edit to any text field calls setButtonStatus.
			myDocumentListener ddl = new myDocumentListener();
			txtFilename.getDocument().addDocumentListener(ddl);
			txtDictname.getDocument().addDocumentListener(ddl);
			txtAccount.getDocument().addDocumentListener(ddl);
			txtDesc.getDocument().addDocumentListener(ddl);
			txtFiletype.getDocument().addDocumentListener(ddl);

			addWindowListener(new WindowAdapter()
				{
					@Override
				public void windowClosing(WindowEvent e)
				{
					// Closing the window hides the dialog without disposing it and reports -1.
					setVisible(false);
					dialogReturn = -1;
				}
			public void WindowOpened(WindowEvent e)
			{
				btnPublish.requestFocus();
			}
				});

			btnPublish.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The dialog stays open when do_Publish returns false.
					if(do_Publish())
					{
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});
			btnCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
					// Cancel reports 2 to getValue.
					dialogReturn = 2;
				}
			});
			btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					db.showHelpTopic("Publishing One UniVerse File");
				}
			});

			return PanelAll;
		}  // setupPane()

		//-----------------------------
		// Loads data to the form
		//-----------------------------
		void LoadPubDetails(PublicationForm pubform)
		{
			this.publications = pubform;
			PubFileDetail fd = (PubFileDetail)pubform.tblFiles.getSelectedData();
			if(fd == null)  // nothing selected
			{
				// With no row selected, Cancel is clicked, which hides the dialog and leaves
				// dialogReturn at 2.
				btnCancel.doClick();
				return;
			}

			txtAccount.setText(pubform.accountName);
			txtFilename.setText(fd.file);
			txtFiletype.setText(PubType = fd.type);
			txtDictname.setText(fd.dict);
			txtDesc.setText(fd.desc);
			MDName = fd.mdname;
			if(fd.pubfile.equals("Yes"))
				ckbFilePublish.setSelected(true);
			else
				ckbFilePublish.setSelected(false);

			if(fd.pubdict.equals("Yes"))
				ckbDictPublish.setSelected(true);
			else
				ckbDictPublish.setSelected(false);

			loadSystemsArray(fd.acclist);
			// This snapshot is taken only after both check boxes have been set from the selected
			// row.
			OrgckbDict = ckbDictPublish.isSelected();

			btnPublish.setText("OK");
			Object target = fd.target;
		}
		void LoadPubDetails(U2A_FileItem fi)
		{
			// Create mode: file publishing is forced on and locked, and dictionary publishing
			// starts off. FileID and DictID are not set on this path.
			if(bCreate)
			{
				if(fi instanceof UVA_MDFileRep)
				{
					mdFileItem = (UVA_MDFileRep)fi;
					txtAccount.setText(mdFileItem.parent.name);
					txtFilename.setText(mdFileItem.name);
					txtFiletype.setText(PubType = ((UVA_MDFileRep)mdFileItem).type);
					txtDictname.setText(mdFileItem.dict);
					MDName = mdFileItem.name;
				}
				else
				{
					fileItem = (UVA_FileRep)fi;
					if(fileItem.parent instanceof UVA_MDFileRep)
					{
						UVA_MDFileRep fr = (UVA_MDFileRep)fileItem.parent;
						txtAccount.setText(fr.parent.name);
						MDName = fr.name;
					}
					else
					{
						txtAccount.setText(fileItem.parent.name);
						MDName = "";
					}
					txtFilename.setText(fileItem.name);
					txtFiletype.setText(PubType = fileItem.type);
					txtDictname.setText(fileItem.dict);
				}
				ckbFilePublish.setEnabled(false);
				ckbFilePublish.setSelected(true);
				ckbDictPublish.setSelected(false);

				OrgckbDict = ckbDictPublish.isSelected();
			}
			else
			{
				// Editing an existing publication labels the button OK and enables it.
				btnPublish.setText("OK");
				btnPublish.setEnabled(true);

				if(fi instanceof UVA_MDFileRep)
				{
					mdFileItem = (UVA_MDFileRep)fi;
					FileID = mdFileItem.FileID;
					txtAccount.setText(mdFileItem.parent.name);
					txtFilename.setText(mdFileItem.name);
					txtFiletype.setText(PubType = ((UVA_MDFileRep)mdFileItem).type);
					txtDictname.setText(mdFileItem.dict);
					MDName = mdFileItem.name;
				}
				else
				{
					fileItem = (UVA_FileRep)fi;
					FileID = fileItem.FileID;
					if((fileItem.parent) instanceof UVA_MDFileRep)
					{
						UVA_MDFileRep fr = (UVA_MDFileRep)fileItem.parent;
						txtAccount.setText(fr.parent.name);
						MDName = fr.name;
					}
					else
					{
						txtAccount.setText(fileItem.parent.name);
						MDName = "";
					}
					txtFilename.setText(fileItem.name);
					txtFiletype.setText(PubType = fileItem.type);
					txtDictname.setText(fileItem.dict);

				}
				StringBuffer publicationXML = new StringBuffer();
				// A non-zero return is a failure. The filename then shows "<ERROR>", and the other
				// fields keep the values taken from the file item above.
				if(UVA_Replication.this.repRpcCall(190, String.valueOf(FileID), publicationXML) != 0)
				{
					System.out.println("Error : A");
					UDA_Utilities.reportError(UVA_Replication.this.lsLabel, "Unable to get the list of published files");
					txtFilename.setText("<ERROR>");
				}
				else
				{
					U2A_DynArray da = new U2A_DynArray(UVA_Replication.this.db, publicationXML.toString());

					// Fields 1 to 3 replace the filename, account and description taken from the
					// file item. Field 6 is the access list, field 8 the subscribers and field 11
					// the dictionary ID.
					txtFilename.setText(da.extract(1).toString());
					txtAccount.setText(da.extract(2).toString());
					txtDesc.setText(da.extract(3).toString());

					loadSystemsArray(da.extract(6).toString());

					// subscribers: value marks become field marks, subvalue marks become value marks
					String sSubscribers = da.extract(8).toString();
					// Convert marks[2] to marks[1] first, then marks[3] to marks[2]. The reverse
					// order would turn marks[3] into marks[2] and then both into marks[1],
					// flattening each subscriber's parts into separate rows. For example, "a M3 b
					// M2 c" becomes "a M2 b M1 c".
					sSubscribers = UDA_Utilities.convert(UDA_Utilities.convert(sSubscribers, UVA_Replication.this.db.marks[2], UVA_Replication.this.db.marks[1]), UVA_Replication.this.db.marks[3], UVA_Replication.this.db.marks[2]);

					Vector data = new Vector();

					U2A_DynArray daSubs = new U2A_DynArray(UVA_Replication.this.db, sSubscribers);
					// After the conversion, each marks[1] segment is one subscriber row whose
					// parts 1 to 5 are key1, key2, file, account and system. The type is fixed to
					// "File" for these rows.
					for(int i = 1; i <= daSubs.dcount(UVA_Replication.this.db.marks[1]); i++)
						data.addElement(new PubSubfile( daSubs.extract(i, 1, 0).toString(),
						                                daSubs.extract(i, 2, 0).toString(),
						                                daSubs.extract(i, 3, 0).toString(),
						                                daSubs.extract(i, 4, 0).toString(),
						               "File", daSubs.extract(i, 5, 0).toString()));

					tblSubs.resetData(data);

					ckbFilePublish.setSelected(true);

					try
					{
						// An empty or non-numeric field 11 gives DictID 0, which leaves the
						// dictionary box unchecked and skips the second lookup.
						DictID = Integer.parseInt(da.extract(11).toString());
					}
					catch(Exception e)
					{
						DictID = 0;
					}
					if(DictID > 0)
						ckbDictPublish.setSelected(true);
					else
						ckbDictPublish.setSelected(false);
					OrgckbDict = ckbDictPublish.isSelected();

					// Dictionary subscribers go into the same table with type "Dict". The type
					// decides which ID do_removeRemoteSub puts in front of the row keys.
					if(DictID != 0)
					{
						publicationXML = new StringBuffer();
						if(UVA_Replication.this.repRpcCall(190, String.valueOf(DictID), publicationXML) != 0)
						{
							System.out.println("Error : B");

							UDA_Utilities.reportError(UVA_Replication.this.lsLabel, "Unable to get the list of published files");
						}
						else
						{
							da = new U2A_DynArray(UVA_Replication.this.db, publicationXML.toString());
							sSubscribers = da.extract(8).toString();
							sSubscribers = UDA_Utilities.convert(UDA_Utilities.convert(sSubscribers, UVA_Replication.this.db.marks[2], UVA_Replication.this.db.marks[1]), UVA_Replication.this.db.marks[3], UVA_Replication.this.db.marks[2]);

							da = new U2A_DynArray(UVA_Replication.this.db, sSubscribers);
							for(int i = 1; i <= da.dcount(UVA_Replication.this.db.marks[1]); i++)
								tblSubs.appendData(new PubSubfile( da.extract(i, 1, 0).toString(),
			               da.extract(i, 2, 0).toString(),
			               da.extract(i, 3, 0).toString(),
			               da.extract(i, 4, 0).toString(),
			               "Dict", da.extract(i, 5, 0).toString()));
						}
					}
				}

				// In edit mode, file publishing stays checked and locked even when the lookup
				// above failed.
				ckbFilePublish.setEnabled(false);
				ckbFilePublish.setSelected(true);
			}
		}

		private boolean do_removeRemoteSub()
		{
			boolean deleteRet = false;

			int sel = tblSubs.getSelectedRow();
			if(sel >= 0)
			{
				PubSubfile pfi = (PubSubfile)tblSubs.getSelectedData();
				String key;
				// "File" rows build the key from FileID and all other rows from DictID, with the
				// parts joined by marks[1].
				if(pfi.type.equals("File"))
					key = String.valueOf(FileID) + UVA_Replication.this.db.marks[1]  + pfi.key1 + UVA_Replication.this.db.marks[1] + pfi.key2;
				else
					key = String.valueOf(DictID) + UVA_Replication.this.db.marks[1] + pfi.key1 + UVA_Replication.this.db.marks[1] + pfi.key2;

				// This returns true only when the call returns 0. The caller removes the table row
				// only then, so a failed call leaves the row in place.
				if(UVA_Replication.this.repRpcCall(204, UVA_Replication.this.RepAdminClientVersion, null) != 0)
					UDA_Utilities.reportError(UVA_Replication.this.lsLabel, "Unable to remove the remote subscription!");
				else
					deleteRet = true;
			}
			return deleteRet;
		}

	}
	// ---------------------------------------------------
	// PubSubDetail
	// ---------------------------------------------------
	class PubSubDetail extends JDialog
	{
		/**
		 * dialogReturn holds the result read through getValue.
		 */
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;

		public PubSubDetail(Frame parent,
	                    String title, boolean modal)
		{
			super(parent, title, modal);

			dialogTitle = title;
		}

		/**
		 * 0 means published, 2 cancelled and -1 closed from the window frame, as set by
		 * PublishForm. Before any of these it keeps the default 0.
		 */
		public int getValue()
		{
			return dialogReturn;
		}

		public boolean isChanged()
		{
			return(dtChanged);
		}
		/**
		 * This is empty here and runs on every text change.
		 */
		protected void setButtonStatus(){};

		class myDocumentListener implements DocumentListener
		{
			public void changedUpdate(DocumentEvent e)
			{
				setStatus(e);
			}
			public void insertUpdate(DocumentEvent e)
			{
				setStatus(e);
			}
			public void removeUpdate(DocumentEvent e)
			{
				setStatus(e);
			}
			private void setStatus(DocumentEvent de)
			{
				setButtonStatus();
			}
		}

	} // end of PubSubDetail
}  // class UVA_Replication
