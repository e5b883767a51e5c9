package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UVA_Replication
	extends U2A_ReplicationAdapter {
	class PubSubDetail
		extends JDialog {
		protected boolean bCreate;
		protected String dialogTitle;
		/**
		 * Set to 0 after Publish, 2 on Cancel and -1 when the window is closed.
		 */
		protected int dialogReturn;
		protected boolean dtChanged = false;

		public PubSubDetail(Frame frame, String title, boolean modal) {
			super(frame, title, modal);
			dialogTitle = title;
		}

		public int getValue() {
			return dialogReturn;
		}

		public boolean isChanged() {
			return dtChanged;
		}

		/**
		 * Does nothing here; PublicationForm overrides it so typing in the account field updates
		 * Publish.
		 */
		protected void setButtonStatus() {
		}

		/**
		 * Every kind of document change goes to setButtonStatus, whichever method fires.
		 */
		class myDocumentListener
			implements DocumentListener {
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

	class PublicationForm
		extends PubSubDetail {
		private String[] tblTitles =
			{
				"File",
				"Dictionary",
				"Description",
				"Pub File",
				"Pub Dict",
				"Multi./Dist. Name",
				"Type",
				"Access List"
		};
		/**
		 * One width per entry in tblTitles, in the same order. Both arrays must stay the same
		 * length.
		 */
		private int[] tblWidths = { 120, 120, 100, 45, 45, 100, 25, 100 };
		private JLabel lbAccount;
		private U2A_TextField txtAccount;
		private JCheckBox ckbPubDict;
		public UDA_TablePanel tblFiles;
		private Vector tblData;
		public String accountName;
		private JButton btnHelp;
		private JButton btnCancel;
		private JButton btnProperties;
		private JButton btnPublish;

		public PublicationForm(Frame frame, String title, Vector data) {
			super(frame, title, true);
			getContentPane().add(setupPane());
			LoadPublications(data);
		}

		private JPanel setupPane() {
			int gap = 4;

			lbAccount = new JLabel("Account: ");
			txtAccount = new U2A_TextField(16);

			JPanel pane1 = new JPanel(new BorderLayout());
			pane1.add(lbAccount, "West");
			pane1.add(txtAccount, "Center");

			JPanel pane2 = new JPanel(new BorderLayout());
			pane2.add(pane1, "West");
			pane2.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

			tblFiles = new UDA_TablePanel(tblTitles, new Vector(), tblWidths);
			tblFiles.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ListSelectionModel lsm = (ListSelectionModel) e.getSource();
					// Properties is enabled only while a row is selected.
					if (!(lsm.getMinSelectionIndex() < 0))
						btnProperties.setEnabled(true);
					else
						btnProperties.setEnabled(false);
				}
			});
			tblFiles.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (evt.getClickCount() == 2) {
						Point point = evt.getPoint();
						int row = tblFiles.getTable().rowAtPoint(point);
						int col = tblFiles.getTable().columnAtPoint(point);
						// A double-click outside any cell is ignored, and the Properties button is
						// never clicked.
						if (row == -1 || col == -1)
							return;
						else
							btnProperties.doClick();
					}
				}
			});
			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblFiles.setPreferredSize(new Dimension(450, 250));

			ckbPubDict = new JCheckBox("Toggle Pub Dict");
			ckbPubDict.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					do_PubDict();
				}
			});

			pane1 = new JPanel(new GridLayout(1, 0, gap, 0));
			pane1.add(btnHelp = new JButton("Help"));
			pane1.add(btnCancel = new JButton("Cancel"));
			btnCancel.setToolTipText("Cancel account publication");
			pane1.add(btnProperties = new JButton("Properties"));
			btnProperties.setToolTipText("Display the properties of the selected file");
			btnProperties.setEnabled(false);
			pane1.add(btnPublish = new JButton("Publish"));
			btnPublish.setToolTipText("Publish all listed files");

			JPanel pane3 = new JPanel(new BorderLayout());
			pane3.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			pane3.add(ckbPubDict, "West");
			pane3.add(pane1, "East");

			JPanel pane4 = new JPanel(new BorderLayout());
			pane4.add(pane2, "North");
			pane4.add(tblFiles, "Center");

			JPanel pane5 = new JPanel(new BorderLayout());
			pane5.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pane5.add(pane4, "Center");
			pane5.add(pane3, "South");

			// Enter in the account field publishes only when Publish is enabled, that is when the
			// account field is not empty.
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (btnPublish.isEnabled()) {
						btnPublish.doClick();
					}
				}
			};
			txtAccount.addActionListener(al);

			myDocumentListener myDocListener = new myDocumentListener();
			txtAccount.getDocument().addDocumentListener(myDocListener);

			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					dialogReturn = -1;
				}

				public void windowOpened(WindowEvent e) {
					btnPublish.requestFocus();
				}
			});

			btnProperties.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					do_Properties();
				}
			});

			btnPublish.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (do_Publish()) {
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dialogReturn = 2;
				}
			});
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					db.showHelpTopic("Publishing Multiple UniVerse Files");
				}
			});
			return pane5;
		}

		void LoadPublications(Vector data) {
			int itemCnt;
			UVA_FileRep fr = null;
			UVA_MDFileRep mdfile;
			PubFileDetail pubdetail;
			Object obj;
			// The account name comes from the first item only, and later items are not checked
			// against it. Empty data leaves it null.
			accountName = null;
			tblData = new Vector();
			itemCnt = data.size();
			for (int x = 0; x < itemCnt; x++) {
				obj = data.elementAt(x);
				if (obj instanceof UVA_MDFileRep) {
					mdfile = (UVA_MDFileRep) obj;
					// Rows start with Pub File "Yes", Pub Dict "No" and an empty description and
					// access list.
					pubdetail = new PubFileDetail(
						obj,
						mdfile.name,
						mdfile.dict,
						"",
						"Yes",
						"No",
						mdfile.name,
						mdfile.type,
						"");
					tblData.addElement(pubdetail);
					if (accountName == null)
						accountName = mdfile.parent.name;
				} else {
					// Every item that is not a UVA_MDFileRep is cast to UVA_FileRep, so data may
					// hold only these two kinds.
					fr = (UVA_FileRep) obj;
					String fname;
					if (fr.parent instanceof UVA_MDFileRep) {
						mdfile = (UVA_MDFileRep) fr.parent;
						fname = mdfile.name;
						if (accountName == null)
							accountName = mdfile.parent.name;
					} else {
						fname = "";
						if (accountName == null)
							accountName = fr.parent.name;
					}
					pubdetail =
						new PubFileDetail(
							obj,
							fr.name,
							fr.dict,
							"",
							"Yes",
							"No",
							fname,
							fr.type,
							"");
					tblData.addElement(pubdetail);
				}
			}
			tblFiles.resetData(tblData);
			txtAccount.setText(accountName);
		}

		private void do_PubDict() {
			PubFileDetail pubdata;
			boolean selected;
			int x;
			selected = ckbPubDict.isSelected();
			x = 0;
			// Column 4 is "Pub Dict". When the box is on, every row becomes "Yes" except type "Q".
			// When it is off, every row becomes "No".
			while ((pubdata = (PubFileDetail) tblFiles.getData(x)) != null) {
				if (selected) {
					if (pubdata.type.equals("Q"))
						tblFiles.setValueAt("No", x, 4);
					else
						tblFiles.setValueAt("Yes", x, 4);
				} else
					tblFiles.setValueAt("No", x, 4);
				x++;
			}
		}

		private void do_Properties() {
			PublishForm pf;
			// Make sure an item has been selected.
			if (tblFiles.getSelectedRow() >= 0) {
				// Set up the PublishForm dialog box.
				pf =
					new PublishForm(
						UDA_Utilities.mainFrame,
						lsLabel,
						null,
						this,
						true);
				pf.pack();
				pf.setLocationRelativeTo(UDA_Utilities.mainFrame);
				pf.setVisible(true);
			}
		}

		private boolean do_Publish() {
			int x;
			StringBuffer str = new StringBuffer();
			String inrec;
			int rpcerr;
			int fid = 0;
			U2A_DynArray dttmp;
			Object tobj;
			UVA_MDFileRep mdfile = null;
			UVA_FileRep fr = null;
			PubFileDetail pubdata;
			x = 0;
			// The index advances inside the condition, so the body always sees the next row
			// already counted. The loop stops at the first null row.
			while ((pubdata = (PubFileDetail) tblFiles.getData(x++)) != null) {
				// Only rows whose Pub File value is "Yes" are sent; other rows are skipped without
				// a request.
				if (pubdata.pubfile.equals("Yes"))
					inrec =
						pubdata.file
							+ db.marks[1]
							+ accountName
							+ db.marks[1]
							+ pubdata.desc
							+ db.marks[1]
							+ pubdata.type
							+ db.marks[1]
							+ pubdata.acclist
							+ db.marks[1]
							+ (
								(
									pubdata.pubdict.equals("Yes")
										&& pubdata.type.equals("LF"))
									? "1"
									: "0")
							+ db.marks[1]
							+ pubdata.mdname;
				else
					continue;
				// The buffer is reused for every request, so it is emptied first and each reply is
				// read on its own.
				str.delete(0, str.length());
				rpcerr = repRpcCall(187, inrec, str);
				if (rpcerr != 0) {
					// Any error skips the rest of this row, including its dictionary, and
					// processing goes on with the next row.
					switch (rpcerr) {
						case 53 :
							UDA_Utilities.reportInformation(
								lsLabel,
								"'"
									+ pubdata.file
									+ "'"
									+ " is not valid to be replicated!");
							continue;
						case 73 :
							UDA_Utilities.reportInformation(
								lsLabel,
								"'"
									+ pubdata.file
									+ "'"
									+ " is a Type 1 or 19 file and can not be replicated!");
							continue;
						case 74 :
							UDA_Utilities.reportInformation(
								lsLabel,
								"'"
									+ pubdata.file
									+ "'"
									+ " is already marked for replication and can not be replicated a second time!");
							continue;
						case 93 :
							UDA_Utilities.reportInformation(
								lsLabel,
								"This file is of a non supported revision. Please resize your file.");
							continue;
						default :
							UDA_Utilities.reportError(
								lsLabel,
								"Unable to publish the file");
							continue;
					} // end switch
				}
				// The ID is the first value of the reply. A missing or non-numeric value falls
				// back to 0, and RepState is still set to 1.
				dttmp = new U2A_DynArray(db, str.toString());
				tobj = pubdata.target;
				if (tobj instanceof UVA_MDFileRep) {
					mdfile = (UVA_MDFileRep) tobj;
					try {
						mdfile.FileID =
							Integer.parseInt(
								dttmp.extract(1, 1, 1).toString());
					} catch (Exception x1) {
						mdfile.FileID = 0;
					}
					mdfile.RepState = 1;
					mdfile.updatePartFileID();
					// fid is kept so the dictionary request below can carry the ID of the file
					// just published. If parsing failed, it sends 0.
					fid = mdfile.FileID;
				} else {
					fr = (UVA_FileRep) tobj;
					try {
						fr.FileID =
							Integer.parseInt(
								dttmp.extract(1, 1, 1).toString());
					} catch (Exception x1) {
						fr.FileID = 0;
					}
					fr.RepState = 1;
					fid = fr.FileID;
				}
				// PUBLISH THE DICTIONARY
				if (pubdata.pubdict.equals("Yes")
					&& !pubdata.type.equals("LF")) {
					inrec =
						pubdata.file
							+ db.marks[1]
							+ accountName
							+ db.marks[1]
							+ ""
							+ db.marks[1]
							+ "D"
							+ db.marks[1]
							+ pubdata.acclist
							+ db.marks[1]
							+ fid
							+ db.marks[1]
							+ pubdata.mdname
							+ db.marks[1]
							+ pubdata.dict;
					//Publish the dict file
					str.delete(0, str.length());
					rpcerr = repRpcCall(187, inrec, str);
					// A failure here leaves the file's ID and RepState from the first request in
					// place.
					if (rpcerr != 0) {
						switch (rpcerr) {
							case 53 :
								UDA_Utilities.reportInformation(
									lsLabel,
									"The Dict of "
										+ "'"
										+ pubdata.file
										+ "'"
										+ " is not valid to be replicated!");
								continue;
							case 73 :
								UDA_Utilities.reportInformation(
									lsLabel,
									"The Dict of "
										+ "'"
										+ pubdata.file
										+ "'"
										+ " is a Type 1 or 19 file and can not be replicated!");
								continue;
							case 74 :
								// Error 74 on the dictionary of a "Q" item is skipped without a
								// message.
								if (!pubdata.type.equals("Q")) {
									UDA_Utilities.reportInformation(
										lsLabel,
										"The Dict of "
											+ "'"
											+ pubdata.file
											+ "'"
											+ " is already marked for replication and can not be replicated a second time!");
								}
								continue;
							case 93 :
								UDA_Utilities.reportInformation(
									lsLabel,
									"This file is of a non supported revision. Please resize your file.");
								continue;
							default :
								UDA_Utilities.reportError(
									lsLabel,
									"Unable to publish the file");
								continue;
						} // end switch
					}
					dttmp = new U2A_DynArray(db, str.toString());
					// This tests the same tobj as above, so mdfile or fr still refers to this
					// row's target.
					if (tobj instanceof UVA_MDFileRep) {
						try {
							mdfile.DictID =
								Integer.parseInt(
									dttmp.extract(1, 1, 1).toString());
						} catch (Exception x1) {
							mdfile.DictID = 0;
						}
						mdfile.RepStateDict = 1;
						mdfile.updatePartDictID();
					} else {
						try {
							fr.DictID =
								Integer.parseInt(
									dttmp.extract(1, 1, 1).toString());
						} catch (Exception x1) {
							fr.DictID = 0;
						}
						fr.RepStateDict = 1;
					}
				}
			}
			// Always returns true, so Publish closes the dialog with return code 0 even when some
			// rows failed; each failure is only reported, and the loop moves on.
			return true;
		}

		/**
		 * An empty account field disables Publish, so Publish needs an account name.
		 */
		protected void setButtonStatus() {
			if (txtAccount.getText().length() < 1)
				btnPublish.setEnabled(false);
			else
				btnPublish.setEnabled(true);
		}

	}

}
