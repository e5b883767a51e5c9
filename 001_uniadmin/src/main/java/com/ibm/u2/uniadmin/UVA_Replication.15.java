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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialogs for subscribing UniVerse files to replication publications. SubscriptionForm is the
 * subclass shown here.
 */
public class UVA_Replication extends U2A_ReplicationAdapter {

	class PubSubDetail extends JDialog {
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;

		/**
		 * Starts false and is never set in the code shown, so isChanged() returns false unless a
		 * subclass assigns it.
		 */
		protected boolean dtChanged = false;

		public PubSubDetail(Frame f, String t, boolean m) {
			super(f, t, m);

			dialogTitle = t;
		}

		/** Result of the dialog */
		public int getValue() {
			return dialogReturn;
		}

		/** Has the data been changed? */
		public boolean isChanged() {
			return dtChanged;
		}

		/** Set the enabled status of the button */
		protected void setButtonStatus() {
			// Do nothing here
		}

		// Refresh the button status whenever the document changes
		class myDocumentListener implements DocumentListener {
			@Override
			public void changedUpdate(DocumentEvent e) {
				setStatus(e);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				setStatus(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				setStatus(e);
			}

			private void setStatus(DocumentEvent e) {
				setButtonStatus();
			}
		} // class myDocumentListener
	} // class PubSubDetail

	class SubscriptionForm extends PubSubDetail {
		// Table table
		private String[] tblTitles = { "File", "Pub File", "Dictionary",
				"Pub Dict", "Pub Account", "Pub System", "Hot Standby",
				"Description", "Type", "Multi./Dist. Name" };
		/**
		 * One width per title: both arrays have 10 entries and must stay the same length.
		 */
		private int[] tblWidths = { 90, 90, 90, 90, 90, 90, 65, 90, 25, 110 };

		// components for Account
		private JLabel lbAccount;
		private U2A_TextField txtAccount;

		public UDA_TablePanel tblFiles;

		private Vector tblData;

		public String accountName;
		public boolean AutoSub = false;
		public int AutoSubSystemID;
		public String AutoSubSystem;
		public String AutoSubAccount;
		public boolean AutoSubDict;
		public boolean AutoSubHotStandby;
		public String AutoSubBuffer;

		private JButton btnHelp;
		private JButton btnCancel;
		private JButton btnProperties;
		private JButton btnSubscribe;

		public SubscriptionForm(Frame owner, String title, Vector list) {
			// Modal dialog
			super(owner, title, true);

			// Setup all of the components
			getContentPane().add(setupPane());
			/*
			 * Do Auto Subscribe
			 */
			AutoSubAcc f = null;
			// setupPane() must run before this point because LoadSubscriptions fills tblFiles and
			// txtAccount. The AutoSub field must be set before that call because LoadSubscriptions
			// reads the field, not its parameter.
			f = new AutoSubAcc(owner, "Auto Subscribe - "
					+ db.toStringWithoutVersion(), this);
			f.pack();
			f.setLocationRelativeTo(UDA_Utilities.mainFrame);
			f.setVisible(true);
			if (f.getValue() == JOptionPane.OK_OPTION) {
				AutoSub = true;
			}

			// Do any initial population
			LoadSubscriptions(list, AutoSub);

		}

		// Create the Subscription Window
		private JPanel setupPane() {

			lbAccount = new JLabel("Account: ");
			txtAccount = new U2A_TextField(16);

			JPanel pnlHead = new JPanel(new BorderLayout());
			pnlHead.add(lbAccount, BorderLayout.WEST);
			pnlHead.add(txtAccount, BorderLayout.CENTER);

			JPanel pnlHeader = new JPanel(new BorderLayout());
			pnlHeader.add(pnlHead, BorderLayout.WEST);
			pnlHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

			tblFiles = new UDA_TablePanel(tblTitles, new Vector(),
					tblWidths);
			tblFiles.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent evt) {
					ListSelectionModel lsm = (ListSelectionModel) evt
							.getSource();
					// A minimum index of -1 means nothing is selected, so Properties is only
					// usable while a row is selected.
					if (lsm.getMinSelectionIndex() >= 0) {
						btnProperties.setEnabled(true);
					} else {
						btnProperties.setEnabled(false);
					}
				}
			});

			tblFiles.getTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						int row = tblFiles.getTable().rowAtPoint(e.getPoint());
						int column = tblFiles.getTable().columnAtPoint(e.getPoint());
						// Double-clicks outside any cell are ignored. Otherwise the click acts
						// like pressing Properties on the selected row.
						if (row == -1 || column == -1)
							return;
						btnProperties.doClick();
					}
				}
			});

			tblFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			tblFiles.setPreferredSize(new Dimension(450, 250));

			JPanel pnlEnd = new JPanel(new GridLayout(1, 0, 4, 0));
			btnHelp = new JButton("Help");
			btnCancel = new JButton("Cancel");
			btnCancel.setToolTipText("Cancel account publication");

			btnProperties = new JButton("Properties");
			btnProperties
					.setToolTipText("Display the properties of the selected file");
			btnProperties.setEnabled(false);

			btnSubscribe = new JButton("Subscribe");
			btnSubscribe.setToolTipText("Publish all listed files");

			pnlEnd.add(btnHelp);
			pnlEnd.add(btnCancel);
			pnlEnd.add(btnProperties);
			pnlEnd.add(btnSubscribe);

			JPanel pnlButtons = new JPanel(new BorderLayout());
			pnlButtons.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			pnlButtons.add(pnlEnd, BorderLayout.EAST);

			JPanel pnlBody = new JPanel(new BorderLayout());
			pnlBody.add(pnlHeader, BorderLayout.NORTH);
			pnlBody.add(tblFiles, BorderLayout.CENTER);

			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pnlAll.add(pnlBody, BorderLayout.CENTER);
			pnlAll.add(pnlButtons, BorderLayout.SOUTH);

			/*
			 * Enter in the account field subscribes
			 */
			ActionListener al = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// Enter in the account field only subscribes while the account is not empty,
					// since setButtonStatus enables the button on that condition alone.
					if (btnSubscribe.isEnabled()) {
						btnSubscribe.doClick();
					}
				}
			};

			txtAccount.addActionListener(al);

			/*
			 * Set up the document listeners
			 */
			myDocumentListener myDocListener = new myDocumentListener();
			txtAccount.getDocument().addDocumentListener(myDocListener);

			/*
			 * Handle the close events of the window
			 */
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
					// Closing with the window frame reports CLOSED_OPTION, so callers can tell it
					// apart from Cancel.
					dialogReturn = JOptionPane.CLOSED_OPTION;
				}

				public void WindowOpened(WindowEvent e) {
					btnSubscribe.requestFocus();
				}
			});

			/*
			 * Respond to the form buttons
			 */
			btnProperties.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					do_Properties();
				}
			});

			btnSubscribe.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					boolean bOK = do_Subscribe();
					if (bOK) {
						setVisible(false);
						dialogReturn = JOptionPane.OK_OPTION;
					}
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					setVisible(false);
					dialogReturn = JOptionPane.CANCEL_OPTION;
				}
			});

			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					db.showHelpTopic("Subscribing Multiple UniVerse Files");
				}
			});

			return pnlAll;
		}

		/*
		 * Match the listed files against the auto subscribe publications;
		 * returns the number of files that got a publication
		 */
		int AutoSubFiles(Vector tbl) {
			int found = 0;
			String rectype;
			String mdname;

			U2A_DynArray AutoSubBufferDA = new U2A_DynArray(db, AutoSubBuffer);
			int pubcnt = AutoSubBufferDA.dcount(db.marks[1]);
			for (int pubs=1;pubs<=pubcnt;pubs++) {
				System.out.println("ONE PUB:" + AutoSubBufferDA.extract(pubs).toString());
				for (int f=0;f<tbl.size();f++) {
					SubFileDetail subfile = ((SubFileDetail) tbl.elementAt(f));
					String name = AutoSubBufferDA.extract(pubs,2).toString();
					System.out.println("Subfile.file="+subfile.file+"--name="+name);
					if (subfile.file.equals(name))  {
						rectype = AutoSubBufferDA.extract(pubs,5).toString();
						mdname = AutoSubBufferDA.extract(pubs,6).toString();
						System.out.println("rectype "+rectype+" mdname="+mdname+" subfile.type="+subfile.type+" subfile.mdname="+subfile.mdname);	
						// A publication matches when its type and multi/dist name both match the
						// file. A "D" publication needs only the name to match and fills in the
						// dictionary fields.
						if ((subfile.type.equals(rectype) && subfile.mdname.equals(mdname)) || (rectype.equals("D") && subfile.mdname.equals(mdname))) {
							if (rectype.equals("D")) {
								try {
									// An id field that does not parse leaves this file without a
									// publication, and it is not counted.
									subfile.pubiddict = Integer.parseInt(AutoSubBufferDA.extract(pubs,1).toString());
									subfile.pubdict = AutoSubBufferDA.extract(pubs,7).toString();
								}
								catch (Exception e) {
									
								}
							}
							else {
								try {
									subfile.pubid = Integer.parseInt(AutoSubBufferDA.extract(pubs,1).toString());
									if (AutoSubHotStandby) subfile.hotstandby = "Yes";
									else subfile.hotstandby = "No";
									subfile.pubsystemid = AutoSubSystemID;
									subfile.pubsysname = AutoSubSystem;
									subfile.pubfile = name;
									subfile.pubaccount = AutoSubBufferDA.extract(pubs,3).toString();
									found++;
								} catch (Exception e) {
									
								}
							}
						}
						break;
					}
				}
			}
			return found;
		}

		/**
		 * The account shown is taken from the first list entry. For a part file inside a
		 * distributed/multi file it comes from the owning file's parent. Every entry must be a
		 * UVA_MDFileRep or a UVA_FileRep, or the cast fails.
		 */
		void LoadSubscriptions(Vector list, boolean AutoSub) {
			SubFileDetail item = null;
			int i;
			String name;

			accountName = null;

			tblData = new Vector();

			for (i = 0; i < list.size(); i++) {
				Object o = list.elementAt(i);

				if (o instanceof UVA_MDFileRep) {
					UVA_MDFileRep file = (UVA_MDFileRep) o;
					if (accountName == null)
						accountName = file.parent.name;
					item = new SubFileDetail(o, file.name, file.dict,
							file.type, file.name);
				} else {
					UVA_FileRep file = (UVA_FileRep) o;
					if (file.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep md = (UVA_MDFileRep) file.parent;
						name = md.name;
						if (accountName == null)
							accountName = md.parent.name;
					} else {
						name = "";
						if (accountName == null)
							accountName = file.parent.name;
					}
					item = new SubFileDetail(o, file.name, file.dict,
							file.type, name);
				}

				/*
				 * Add the file to the table
				 */
				
				tblData.addElement(item);

			}

			// Reads the field rather than the parameter. The constructor passes the same value, so
			// both agree there.
			if (this.AutoSub) {
				i = AutoSubFiles(tblData);
				UDA_Utilities.reportInformation(
						dialogTitle, " "+i+" of "+tblData.size()+ " files selected for subscription were successfully auto subscribed.");
			}
			tblFiles.resetData(tblData);

			txtAccount.setText(accountName);

		}

		private void do_Properties() {
			int row = tblFiles.getSelectedRow();

			if (row < 0) {
				return;
			}

			/*
			 * Load the details requested
			 */
			SubscribeForm subdial = new SubscribeForm(
					UDA_Utilities.mainFrame,
					UVA_Replication.this.lsLabel,
					null,
					this, true);
			subdial.pack();
			subdial.setLocationRelativeTo(UDA_Utilities.mainFrame);
			subdial.setVisible(true);

		}

		/*
		 * Subscribe each listed file that has a publication, then its
		 * dictionary where one is published
		 */
		private boolean do_Subscribe() {
			SubFileDetail item = null;

			StringBuffer buf = new StringBuffer();
			int i = 0;
			// getData returns null past the last row, which ends the loop.
			while ((item = (SubFileDetail) tblFiles.getData(i++)) != null) {
				// Files without a publication id, for example ones auto-subscribe did not match,
				// are skipped.
				if (item.pubid <= 0)
					continue;
				// The request is eleven fields split by marks[1], then a twelfth field of four
				// values split by marks[2]. For the file itself A7 is 0. The dictionary request
				// below puts this file's returned ID there instead.
				String sub = item.file + db.marks[1] + // A1
						txtAccount.getText()
						+ db.marks[1] + // A2
						item.desc + db.marks[1] + // A3
						item.type + db.marks[1] + // A4
						(item.hotstandby.equals("Yes") ? "1" : "0")
						+ db.marks[1] + // A5
						item.mdname + db.marks[1] + // A6
						0 + db.marks[1] + // A7
						"" + db.marks[1] + // A8
						"" + db.marks[1] + // A9
						item.pubsystemid + db.marks[1] + // A10
						item.pubid + db.marks[1] + // A11
						item.pubfile + db.marks[2] + // A12 (1,1)
						item.pubaccount
						+ db.marks[2] + // A12 (1,2)
						item.pubdict + db.marks[2] + // A12 (1,3)
						item.pubdesc; // A12 (1,4)

				// The buffer is reused for each reply, so it is emptied before every call.
				buf.delete(0, buf.length());
				int ret = repRpcCall(192, sub, buf);

				if (ret != 0) {
					// No message returned for that function from server. Added
					// error messages...
					switch (ret) {
					case 0x49:
						UDA_Utilities
								.reportInformation(
										dialogTitle,
										"'"
												+ item.file
												+ "'"
												+ " is a Type 1 or 19 file and can not be replicated!");
						break;
					case 0x4a:
						UDA_Utilities
								.reportInformation(
										dialogTitle,
										"'"
												+ item.file
												+ "'"
												+ " is already marked for replication and can not be replicated a second time!");
						break;

					case 0x4e:
						UDA_Utilities
								.reportInformation(
										dialogTitle,
										"The publication specified already has a hot backup subscription");
						break;

					case 0x35:
						UDA_Utilities.reportInformation(dialogTitle, "'"
								+ item.file + "'"
								+ " is not valid to be replicated!");
						break;

					case 0x5d:
						UDA_Utilities
								.reportInformation(
										dialogTitle,
										"This file is of a non supported revision. Please resize your file.");
						break;
					default:
						UDA_Utilities.reportError(dialogTitle,
								"Unable to subscribe the file");
						break;
					}

				} else {
					// Update the received ID
					U2A_DynArray repInfo = new U2A_DynArray(db, buf.toString());
					int fid = 0;

					Object target = item.target;
					UVA_MDFileRep mdFile = null;
					UVA_FileRep file = null;
					if (target instanceof UVA_MDFileRep) {
						mdFile = (UVA_MDFileRep) target;

						try {
							// The new file ID is value (1,1,1) of the reply. If it does not parse
							// it becomes 0, and the dictionary request then carries 0 in A7.
							mdFile.FileID = Integer.parseInt(repInfo.extract(1,
									1, 1).toString());
						} catch (Exception ex) {
							mdFile.FileID = 0;
						}

						// RepState 2 is set only after the server accepted the subscription.
						mdFile.RepState = 2;
						mdFile.updatePartFileID();
						mdFile.System = item.pubsysname;
						fid = mdFile.FileID;

					} else {
						file = (UVA_FileRep) target;

						try {
							file.FileID = Integer.parseInt(repInfo.extract(1,
									1, 1).toString());
						} catch (Exception ex) {
							file.FileID = 0;
						}

						file.RepState = 2;
						file.System = item.pubsysname;
						fid = file.FileID;
					}

					/*
					 * If the dictionary is published, subscribe it too
					 */
					if (item.pubiddict > 0) {
						String sub2 = item.file
								+ db.marks[1] + // A1
								txtAccount.getText()
								+ db.marks[1] + // A2
								""
								+ db.marks[1] + // A3
								"D" + db.marks[1] + // A4
								(item.hotstandby.equals("Yes") ? "1" : "0")
								+ db.marks[1] + // A5
								item.mdname + db.marks[1]
								+ // A6
								fid + db.marks[1] + // A7
								item.dict
								+ db.marks[1]
								+ // A8
								"" + db.marks[1] + // A9
								item.pubsystemid
								+ db.marks[1] + // A10
								item.pubiddict
								+ db.marks[1] + // A11
								item.pubfile
								+ db.marks[2] + // A12 (1,1)
								item.pubaccount
								+ db.marks[2] + // A12 (1,2)
								item.pubdict
								+ db.marks[2] + // A12 (1,3)
								item.pubdesc; // A12 (1,4)
						buf = new StringBuffer();

						ret = repRpcCall(192, sub2, buf);
						if (ret == 0) {
							// Update the dictionary ID
							if (mdFile != null) {
								try {
									mdFile.DictID = Integer
											.parseInt(repInfo.extract(1, 1, 1)
													.toString());
								} catch (Exception ex) {
									mdFile.DictID = 0;
								}
								mdFile.RepStateDict = 2;
								mdFile.updatePartDictID();

							} else {
								try {
									file.DictID = Integer.parseInt(repInfo
											.extract(1, 1, 1).toString());
								} catch (Exception ex) {
									file.DictID = 0;
								}

								file.RepStateDict = 2;
							}
						} else {
							// No message returned for that function from
							// server. Added error messages...
							switch (ret) {
							case 0x49:
								UDA_Utilities
										.reportInformation(
												dialogTitle,
												"The Dict of "
														+ "'"
														+ item.file
														+ "'"
														+ " is a Type 1 or 19 file and can not be replicated!");
								break;
							// For an "M" file a dictionary that is already replicated is expected,
							// so that reply is silently skipped.
							case 0x4a:
								// if when file is M,Dict is already been
								// replicated, just skip alert here
								if (!item.type.equals("M"))
									UDA_Utilities
											.reportInformation(
													dialogTitle,
													"The Dict of "
															+ "'"
															+ item.file
															+ "'"
															+ " is already marked for replication and can not be replicated a second time!");

								break;

							case 0x35:
								UDA_Utilities.reportInformation(dialogTitle,
										"The Dict of " + "'" + item.file + "'"
												+ " is not valid to be replicated!");
								break;

							case 0x5d:
								UDA_Utilities
										.reportInformation(
												dialogTitle,
												"This file is of a non supported revision. Please resize your file.");
								break;

							default:
								UDA_Utilities.reportError(dialogTitle,
										"Unable to subscribe the file");
								break;
							}
						}
					}
				}
			}
			return true;
		}

		// Validate the form before allowing Ok
		@Override
		protected void setButtonStatus() {

			/*
			 * Subscribing needs an account name
			 */
			if (txtAccount.getText().length() < 1) {
				// An empty account disables Subscribe, and through it the Enter key in the account
				// field.
				btnSubscribe.setEnabled(false);
			} else {
				btnSubscribe.setEnabled(true);
			}
		} // setButtonStatus()

	} // class SubscriptionForm
} // class UVA_Replication
