package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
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
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Replication dialogs: publishing servers and the remote publication picker.
 */
public class UVA_Replication extends U2A_ReplicationAdapter
{
	class PubServer extends UVA_RepAccountGroup
	{
		int sysid;
		boolean hotstandby;
		public DefaultMutableTreeNode trnode;

		/**
		 * ID and HS are numeric text. An unparsable ID gives sysid 0, and hot standby is on only
		 * when HS parses to a nonzero number.
		 */
		public PubServer(String name, String ID, String HS)
		{
			super(name);
			try
			{
				this.sysid = Integer.parseInt(ID);
			} catch (Exception e)
			{
				this.sysid = 0;
			}
			try
			{
				if (Integer.parseInt(HS) != 0)
					this.hotstandby = true;
				else
					this.hotstandby = false;
			} catch (Exception e)
			{
				this.hotstandby = false;
			}
		}

	}

	/**
	 * Base for modal detail dialogs. dialogReturn holds the JOptionPane option of the button that
	 * closed the dialog, and document edits route to setButtonStatus.
	 */
	class PubSubDetail extends JDialog
	{
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;

		public PubSubDetail(Frame parent, String title, boolean modal)
		{
			super(parent, title, modal);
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

		protected void setButtonStatus()
		{
				return;
		}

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

				private void setStatus(DocumentEvent e)
				{
					setButtonStatus();
				}
		}

	}

	/**
	 * Modal picker that lists publishing servers, their accounts and their published files. On a
	 * valid OK it copies the chosen publication into the public Pub* fields.
	 */
	class RemotePubForm extends PubSubDetail
	{
		private DefaultMutableTreeNode trTop;
		private DefaultTreeModel trModel;
		private JTree trFiles;
		private JScrollPane scrFiles;
		private JButton btnOK, btnCancel, btnAdd, btnHelp;

	public int PubID;
	public int PubIDDict;
	public String PubAccount;
	public String PubSystem;
	public int PubSystemID;
	public boolean PubHotStandby;
	public String PubFilename;
	public String PubDictname;
	public String PubDesc;

	class PubGroups
	{
		public String toString()
		{
			return "Publishing Servers";
		}
	}

	public RemotePubForm(Frame parent, String title)
	{
		super(parent, title, true);

		Container cp = getContentPane();
		cp.add(setupPane());
		// setupPane must run first because it creates trTop, trModel and btnOK, which
		// loadPubSystems and the next line use.
		loadPubSystems();

		// disable the OK button
		btnOK.setEnabled(false);
	}

	private JPanel setupPane()
	{
		trTop = new DefaultMutableTreeNode(new PubGroups());
		trModel = new DefaultTreeModel(trTop);

		trFiles = new JTree(trModel);
		trFiles.setCellRenderer(new U2A_AccountCellRenderer());
		trFiles.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		JScrollPane scrFiles = new JScrollPane(trFiles);
		scrFiles.setPreferredSize(new Dimension(200, 250));
		trFiles.addTreeSelectionListener(new TreeSelectionListener()
		{
			// OK is enabled only on a leaf that can be published. Server and account nodes keep it
			// off, and their children are fetched the first time they are selected.
			public void valueChanged(TreeSelectionEvent evt)
			{
				TreePath path = evt.getPath();
				if (path != null)
				{
					DefaultMutableTreeNode o = (DefaultMutableTreeNode) path.getLastPathComponent();
					Object obj = (Object) o.getUserObject();
					if (obj instanceof UVA_RepAccountGroup)
					{
						// Every group node in this tree is a PubServer, so the cast follows the
						// instanceof check.
						PubServer grp = (PubServer) obj;
						if (!grp.isLoaded())
						{
							loadPublications(grp);
						}
						btnOK.setEnabled(false);
					}
					else
						if (obj instanceof UVA_MDFileRep)
						{
							UVA_MDFileRep f = (UVA_MDFileRep) obj;
							// An "LF" node is a file container, not a publication. An MD file
							// without a positive FileID was never published itself.
							if (f.type.equals("LF"))
								btnOK.setEnabled(false);
							else
								if (f.FileID > 0)
									btnOK.setEnabled(true);
								else
									btnOK.setEnabled(false);
						}
						else
							if (obj instanceof UVA_AccountRep)
							{
								UVA_AccountRep grp = (UVA_AccountRep) obj;
								if (!grp.isLoaded())
								{
									loadAccountFiles(grp);
									// browse the account with inAccountsType cleared, then restore it
									int save = inAccountsType;
									inAccountsType = 0;
									loadBrowseView(grp.name, null);
									inAccountsType = save;
								}
								btnOK.setEnabled(false);
							}
							else
								btnOK.setEnabled(true);
				}
			}
		});

		btnOK = new JButton("OK");
		btnOK.setActionCommand("OK");

		btnCancel = new JButton("Cancel");
		btnCancel.setActionCommand("Cancel");

		btnAdd = new JButton("Add...");
		btnAdd.setActionCommand("Add");

		btnHelp = new JButton("Help");
		btnHelp.setActionCommand("Help");

		ActionListener buttonListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String cmd = e.getActionCommand();
				if (cmd.equals("OK"))
				{
					// The dialog stays open when nothing valid is selected.
					if (do_OK())
					{
						setVisible(false);
						dialogReturn = JOptionPane.OK_OPTION;
					}
				}
				else
					if (cmd.equals("Cancel"))
					{
						setVisible(false);
						dialogReturn = JOptionPane.CANCEL_OPTION;
					}
					else
						if (cmd.equals("Add"))
						{
							RepSysAdmin d = new RepSysAdmin(UDA_Utilities.mainFrame,
							                                "Publishing Systems Admin - "
							                                + db.toStringWithoutVersion(), RemotePubForm.this);
							d.pack();
							d.setLocationRelativeTo(UDA_Utilities.mainFrame);
							d.setVisible(true);
							// The server list is rebuilt only when the admin dialog ends with OK.
							if (d.getValue() == JOptionPane.OK_OPTION)
							{
								loadPubSystems();
							}
						}
						else
							if (cmd.equals("Help"))
							{
								db.showHelpTopic("Available Publications Dialog Box");
							}

			}

		};

		btnOK.addActionListener(buttonListener);
		btnCancel.addActionListener(buttonListener);
		btnAdd.addActionListener(buttonListener);
		btnHelp.addActionListener(buttonListener);

		JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 4));
		buttonPanel.add(btnOK);
		buttonPanel.add(btnCancel);
		buttonPanel.add(btnAdd);
		buttonPanel.add(btnHelp);

		JPanel msPanel = new JPanel(new BorderLayout());
		msPanel.add(buttonPanel, BorderLayout.NORTH);
		msPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		JPanel vPanel = new JPanel(new BorderLayout());
		vPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		vPanel.add(scrFiles, BorderLayout.WEST);
		vPanel.add(msPanel, BorderLayout.EAST);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
				// Closing the window reports DEFAULT_OPTION, so callers can tell it apart from OK
				// and Cancel.
				dialogReturn = JOptionPane.DEFAULT_OPTION;
			}

			public void WindowOpened(WindowEvent e)
			{
				btnOK.requestFocus();
			}
		});

		return vPanel;
	}

	/**
	 * Rebuilds the server level of the tree. A null list leaves the current tree untouched. Each
	 * server keeps its own node in trnode so loadPublications can find where to attach children.
	 */
	private void loadPubSystems()
	{
		Vector tvctr = loadPubSystemNames(dialogTitle);

		if (tvctr != null)
		{
			trTop.removeAllChildren();
			for (int l = 0; l < tvctr.size(); l++)
			{
				PubServer server = (PubServer) tvctr.elementAt(l);
				DefaultMutableTreeNode snode = new DefaultMutableTreeNode(server);
				server.trnode = snode;
				trModel.insertNodeInto(snode, trTop, trTop.getChildCount());
			}
			trModel.reload(trTop);
			TreePath path = new TreePath(trTop.getPath());
			trFiles.expandPath(path); // this opens the top node
		}
	}

	/**
	 * Fetches the publications of one server through RPC 203 and rebuilds that server's subtree.
	 * Only a return of 0 counts as success.
	 */
	private void loadPublications(PubServer grp)
	{
		// Load the group node in the tree with publication info

		DefaultMutableTreeNode srvnode = grp.trnode;
		UVA_AccountRep rep = null;
		DefaultMutableTreeNode repnode = null;
		UVA_FileRep frep = null;
		DefaultMutableTreeNode fnode = null;
		StringBuffer result = new StringBuffer();

		String sys = grp.toString();
		int ret = repRpcCall(203, sys, result);
		if (ret == 0)
		{
			// Old children are dropped only after a successful call, so a failed call keeps the
			// previous subtree.
			srvnode.removeAllChildren();

			U2A_DynArray dyn = new U2A_DynArray(db,result.toString());
			int nitems = dyn.dcount(db.marks[1]);

			// parse into [1=pub id,2=file,3=acct,4=desc,5=type,
			// 6=md file,7=dict file]

			for (int l = 1; l <= nitems; l++)
			{
				int pubid;
				try
				{
					// A publication ID that does not parse becomes 0.
					pubid = Integer.parseInt(dyn.extract(l, 1, 1).toString());
				} catch (Exception e)
				{
					pubid = 0;
				}
				String file = dyn.extract(l, 2, 1).toString();
				String acct = dyn.extract(l, 3, 1).toString();
				String desc = dyn.extract(l, 4, 1).toString();
				String type = dyn.extract(l, 5, 1).toString();
				String mdfile = dyn.extract(l, 6, 1).toString();
				String dfile = dyn.extract(l, 7, 1).toString();

				// check account node
				boolean found = false;
				repnode = null;
				rep = null;
				// Children of a server node are always account nodes, so the cast holds. Rows for
				// the same account reuse the first matching node.
				for (int ll = 0; ll < srvnode.getChildCount(); ll++)
				{
					repnode = (DefaultMutableTreeNode) srvnode.getChildAt(ll);
					rep = (UVA_AccountRep) repnode.getUserObject();
					if (rep.toString().equals(acct))
					{
						found = true;
						break;
					}
				}
				if (!found)
				{
					rep = new UVA_AccountRep(acct);
					repnode = new DefaultMutableTreeNode(rep);
					trModel.insertNodeInto(repnode, srvnode, srvnode.getChildCount());
				}

				// Each type attaches its row differently. F and Q go directly under the account.
				// DF is an MD file node under the account. M and MD become a child of the MD file
				// named in field 6. D fills in dictionary data. Any other type adds only the
				// account node.
				if (type.equals("F") || type.equals("Q"))
				{
					//check for pre-existing file
					found = false;
					fnode = null;
					frep = null;
					for (int ll = 0; ll < repnode.getChildCount(); ll++)
					{
						fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
						Object obj = (Object) fnode.getUserObject();
						if (!(obj instanceof UVA_FileRep))
							continue;
						frep = (UVA_FileRep) fnode.getUserObject();
						if (frep.toString().equals(file))
						{
							found = true;
							break;
						}
					}
					if (!found)
					{
						// create a new file node
						frep = new UVA_FileRep(rep, file, dfile, type, -1, -1);
						fnode = new DefaultMutableTreeNode(frep);
						trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
						frep.FileID = pubid;
						frep.setDescription(desc);
					}
					else
					{
						// add the public id
						frep.FileID = pubid;
						// On repeats the new description goes first. With "A" stored and a row
						// carrying "B", the result is "BA". The D branches append instead, giving
						// "AB".
						frep.setDescription(desc + frep.desc);
					}
				}
				else
					if (type.equals("DF"))
					{
						//check for pre-existing file
						found = false;
						fnode = null;
						frep = null;
						UVA_MDFileRep mdrep = null;
						String f = file;
						for (int ll = 0; ll < repnode.getChildCount(); ll++)
						{
							fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
							Object obj = (Object) fnode.getUserObject();
							if (!(obj instanceof UVA_MDFileRep))
								continue;
							mdrep = (UVA_MDFileRep) obj;
							if (mdrep.toString().equals(f))
							{
								found = true;
								break;
							}
						}
						if (!found)
						{
							// create a new file node
							mdrep = new UVA_MDFileRep(rep, f, type, 0, 0);
							fnode = new DefaultMutableTreeNode(mdrep);
							trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
							// add the public id
							mdrep.FileID = pubid;
							mdrep.setDescription(desc);
						}
						else
						{
							// A DF row overrides the type of a node created earlier from an M or
							// MD row.
							mdrep.resetFileType("DF");
							// add the public id
							mdrep.FileID = pubid;
							mdrep.setDescription(desc + mdrep.desc);
						}
					}
					else
						if (type.equals("M") || type.equals("MD"))
						{
							//check for pre-existing file
							found = false;
							fnode = null;
							frep = null;
							UVA_MDFileRep mdrep = null;
							for (int ll = 0; ll < repnode.getChildCount(); ll++)
							{
								fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
								Object obj = (Object) fnode.getUserObject();
								if (!(obj instanceof UVA_MDFileRep))
									continue;
								mdrep = (UVA_MDFileRep) obj;
								if (mdrep.toString().equals(mdfile))
								{
									found = true;
									break;
								}
							}
							if (!found)
							{
								// create a new file node
								mdrep = new UVA_MDFileRep(rep, mdfile, type, 0, 0);
								fnode = new DefaultMutableTreeNode(mdrep);
								trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
							}

							// M marks the container as "LF", which keeps it unselectable. MD marks
							// it as "DF".
							if (type.equals("M"))
								mdrep.resetFileType("LF");
							else
								mdrep.resetFileType("DF");

							//check for pre-existing file
							found = false;
							DefaultMutableTreeNode chnode = null;
							UVA_FileRep chrep = null;
							for (int ll = 0; ll < fnode.getChildCount(); ll++)
							{
								chnode = (DefaultMutableTreeNode) fnode.getChildAt(ll);
								chrep = (UVA_FileRep) chnode.getUserObject();
								if (chrep.toString().equals(file))
								{
									found = true;
									break;
								}
							}
							if (!found)
							{
								// create a new file node
								frep = new UVA_FileRep(mdrep, file, dfile, type, -1, -1);
								chnode = new DefaultMutableTreeNode(frep);
								trModel.insertNodeInto(chnode, fnode, fnode.getChildCount());
								frep.FileID = pubid;
								frep.setDescription(desc);
							}
							else
							{
								// add the public id
								chrep.FileID = pubid;
								chrep.setDescription(desc + chrep.desc);
							}
						}
						else
							if (type.equals("D"))
							{
								//check for pre-existing mdfile
								found = false;
								fnode = null;
								frep = null;
								UVA_MDFileRep mdrep = null;
								// A D row with an MD file name attaches its dictionary to that MD
								// node when the names match, and otherwise to the child file. With
								// no MD file name it attaches to a file directly under the
								// account.
								if (mdfile.length() > 0)
								{
									for (int ll = 0; ll < repnode.getChildCount(); ll++)
									{
										fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
										Object obj = (Object) fnode.getUserObject();
										if (!(obj instanceof UVA_MDFileRep))
											continue;
										mdrep = (UVA_MDFileRep) obj;
										if (mdrep.toString().equals(mdfile))
										{
											found = true;
											break;
										}
									}
									if (!found)
									{
										// create a new file node
										mdrep = new UVA_MDFileRep(rep, mdfile, type, 0, 0);
										fnode = new DefaultMutableTreeNode(mdrep);
										trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
									}
									if (file.equals(mdfile))
									{
										// The D row supplies the dictionary ID, not FileID, so a
										// data row and a dict row for the same file merge into one
										// node.
										mdrep.dict = dfile;
										mdrep.DictID = pubid;
										mdrep.setDescription(mdrep.desc + desc);
									}
									else
									{
										//check for pre-existing file
										found = false;
										DefaultMutableTreeNode chnode = null;
										UVA_FileRep chrep = null;
										for (int ll = 0; ll < fnode.getChildCount(); ll++)
										{
											chnode = (DefaultMutableTreeNode) fnode.getChildAt(ll);
											chrep = (UVA_FileRep) chnode.getUserObject();
											if (chrep.toString().equals(file))
											{
												found = true;
												break;
											}
										}
										if (!found)
										{
											// create a new file node
											frep = new UVA_FileRep(mdrep, file, dfile, type, -1, -1);
											chnode = new DefaultMutableTreeNode(frep);
											trModel.insertNodeInto(chnode, fnode, fnode.getChildCount());
											frep.DictID = pubid;
											frep.setDescription(desc);
										}
										else
										{
											// add the public id
											chrep.dict = dfile;
											chrep.DictID = pubid;
											chrep.setDescription(chrep.desc + desc);
										}
									}
								}
								else
								{
									//check for pre-existing file
									found = false;
									fnode = null;
									frep = null;
									for (int ll = 0; ll < repnode.getChildCount(); ll++)
									{
										fnode = (DefaultMutableTreeNode) repnode.getChildAt(ll);
										Object obj = (Object) fnode.getUserObject();
										if (!(obj instanceof UVA_FileRep))
											continue;
										frep = (UVA_FileRep) fnode.getUserObject();
										if (frep.toString().equals(file))
										{
											found = true;
											break;
										}
									}
									if (!found)
									{
										// create a new file node
										frep = new UVA_FileRep(rep, file, dfile, type, -1, -1);
										fnode = new DefaultMutableTreeNode(frep);
										trModel.insertNodeInto(fnode, repnode, repnode.getChildCount());
										frep.DictID = pubid;
										frep.setDescription(desc);
									}
									else
									{
										// add the public id
										frep.dict = dfile;
										frep.DictID = pubid;
										frep.setDescription(frep.desc + desc);
									}
								}
							}

			}
			// A full reload follows the batch of inserts, and then the server node is expanded so
			// its new children show.
			trModel.reload();

			TreePath path = new TreePath(srvnode.getPath());
			trFiles.expandPath(path); // this opens the node

		}
		else
		{
			System.out.println("Error : C");
			UDA_Utilities.reportError(dialogTitle, "Unable to get the list of published files");
		}
	}

	/**
	 * Copies the selected publication into the Pub* fields. Returns false when there is no
	 * selection or the node is a server or account.
	 */
	private boolean do_OK()
	{
		// determine what was selected in the tree
		boolean valid = false;
		TreePath path = trFiles.getSelectionPath();
		if (path == null)
			return valid;

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		// Component 1 of the path is the server node directly under the root.
		DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) path.getPathComponent(1);
		PubServer svr = (PubServer) pnode.getUserObject();
		Object obj = (Object) node.getUserObject();

		if (obj instanceof UVA_RepAccountGroup)
		{
			valid = false;
		}
		else
			if (obj instanceof UVA_MDFileRep)
			{
				UVA_MDFileRep f = (UVA_MDFileRep) obj;
				PubID = f.FileID;
				PubAccount = f.parent.name;
				PubSystem = svr.toString();
				PubSystemID = svr.sysid;
				PubHotStandby = svr.hotstandby;
				PubFilename = f.name;
				PubDictname = f.dict;
				PubDesc = f.desc;
				// An "LF" container carries no dictionary publication of its own.
				if (f.type.equals("LF"))
					PubIDDict = 0;
				else
					PubIDDict = f.DictID;
				valid = true;
			}
			else
				if (obj instanceof UVA_FileRep)
				{
					UVA_FileRep f = (UVA_FileRep) obj;
					PubID = f.FileID;
					// A file under an MD container takes its account from the container's parent.
					if (f.parent instanceof UVA_MDFileRep)
						PubAccount = ((UVA_MDFileRep) f.parent).parent.name;
					else
						PubAccount = f.parent.name;
					PubSystem = svr.toString();
					PubSystemID = svr.sysid;
					PubHotStandby = svr.hotstandby;
					PubFilename = f.name;
					PubDictname = f.dict;
					PubDesc = f.desc;
					PubIDDict = f.DictID;
					valid = true;
				}
				else
					if (obj instanceof UVA_AccountRep)
					{
						UVA_AccountRep grp = (UVA_AccountRep) obj;
						valid = false;
					}

		return valid;
	}

	protected void setButtonStatus()
	{
	}

	}

} // UVA_Replication
