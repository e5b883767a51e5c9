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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

public class UDA_Replication extends U2A_ReplicationAdapter {

	/**
	 * Each title array must be the same length as its width array. The UD72 pair adds the Sub
	 * Writable column that isCellEditable refers to as column 3.
	 */
	private String[] repObjTitles = { "File Name", "Data", "Dict" ,};
	private int[] repObjColwidths = { 120, 20, 20 };

	private String[] repObjTitles72 = { "File Name", "Data", "Dict", "Sub Writable"};
	private int[] repObjColwidths72 = { 120, 20, 20, 30 };

	/**
	 * Base for the modal publish/subscribe dialogs. Subclass handlers set dialogReturn before the
	 * caller reads it through getValue.
	 */
	class PubSubDetail extends JDialog {
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged=false;

		public PubSubDetail(Frame parent, String title, boolean modal) {
			super(parent, title, modal);
			dialogTitle=title;
		}
		public int getValue() {
			return this.dialogReturn;
		}
		public boolean isChanged() {
			return this.dtChanged;
		}
		/**
		 * Does nothing here; subclasses override it to enable or disable buttons as the fields
		 * change.
		 */
		protected void setButtonStatus() {
		}
		/**
		 * Sends every kind of document change to setButtonStatus of the enclosing dialog.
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
				PubSubDetail.this.setButtonStatus();
			}
		}
	}

	/**
	 * Modal dialog for one replication configuration. With reprcf null it creates a new one;
	 * otherwise it shows reprcf for update.
	 */
	class RepRcfDetail extends PubSubDetail {
		private JLabel lbGroup;
		private JLabel lbLevel;
		private JLabel lbAcct;
		private JLabel lbAcctPath;
		private JLabel lbNLog;
		private JLabel lbBufsz;
		private JLabel lbNRw;
		private JLabel lbRwflags;
		private JLabel lbLargeRecsz;
		private JLabel lbFileSpace;
		private U2A_TextField txtGroup;
		private U2A_TextField txtAcctPath;
		private JComboBox cboLevel;
		private JComboBox cboAcct;
		private UDA_Spinner spNLog;
		private UDA_Spinner spBufsz;
		private UDA_Spinner spNRw;
		private UDA_Spinner spLargeRecsz;
		private UDA_Spinner spFileSpace;
		private JCheckBox ckbRWvf;
		private JCheckBox ckbRWskip;
		private JCheckBox ckbRWignore;
		private JComboBox cboFailover;
		private UDA_TablePanel tblObjs;
		private JButton btnObjAdd;
		private JButton btnObjDetail;
		private JButton btnObjDelete;
		private JPanel paneIncludedObjects;
		private UDA_TablePanel tblExcludedObjs;
		private JPanel paneExcludedObjs;
		private JButton btnExObjAdd;
		private JButton btnExObjDelete;
		private JPanel paneObjects;
		private String[] distitles = { "System Name", "Type", "Hot Standby", "Is Local" };
		private int[] discolwidths = { 120, 20, 30, 20 };
		private UDA_TablePanel tblDis;
		private JButton btnDisAdd;
		private JButton btnDisDetail;
		private JButton btnDisDelete;
		private JButton btnOK;
		private JButton btnCancel;
		private JButton btnHelp;
		private Vector allRcf;
		private RepRcfInfo reprcf;
		private RepSysInfo repsys;
		private boolean forpub;
		private UVA_AccountRep acctPub;

		public RepRcfDetail(Frame parent, String title, RepRcfInfo reprcf, RepSysInfo repsys, Vector allRcf, boolean forpub) {
			super(parent, title, true);
			this.allRcf=allRcf;
			this.reprcf=reprcf;
			this.repsys=repsys;
			this.forpub=forpub;

			int gap = 5;
			lbGroup = new JLabel("Group ID: ");
			lbLevel = new JLabel("  Level: ");
			lbAcct = new JLabel("Account: ");
			lbAcctPath = new JLabel("  Account Path: ");
			txtGroup = new U2A_TextField(20);
			cboLevel = new JComboBox(new String[] { "FILE", "ACCOUNT" });
			cboLevel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RepRcfDetail.this.resetObjectPane();
				}
			});
			txtAcctPath = new U2A_TextField(20);
			txtAcctPath.setEditable(false);
			cboAcct = new JComboBox((Vector)UDA_Replication.this.db.getAccountNames());
			cboAcct.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String acctName = (String)((JComboBox)e.getSource()).getSelectedItem();
					// The name is null after setSelectedIndex(-1), and then the path text is left
					// as it was.
					if (acctName != null) {
						txtAcctPath.setText(UDA_Replication.this.getAccountPath(acctName));
						// The account is looked up again only when the chosen name differs from
						// the one already held.
						if (acctPub == null || !acctPub.name.equals(acctName)) {
							acctPub = UDA_Replication.this.findAccount(acctName);
						}
					}
					// Changing the account has no document event, so the buttons are re-evaluated
					// here.
					RepRcfDetail.this.setButtonStatus();
				}
			});

			JPanel paneLevel = new JPanel(new BorderLayout());
			paneLevel.add(cboLevel, BorderLayout.CENTER);
			paneLevel.add(lbLevel, BorderLayout.WEST);
			JPanel paneGroup = new JPanel(new BorderLayout());
			paneGroup.add(txtGroup, BorderLayout.CENTER);
			// The level combo is shown only on UD72, but it is still created and given a selection
			// in both cases.
			if (UDA_Replication.this.db.isUD72()) {
				paneGroup.add(paneLevel, BorderLayout.EAST);
			}
			JPanel paneAcctPath = new JPanel(new BorderLayout());
			paneAcctPath.add(txtAcctPath, BorderLayout.CENTER);
			paneAcctPath.add(lbAcctPath, BorderLayout.WEST);
			JPanel paneAcct = new JPanel(new BorderLayout());
			paneAcct.add(cboAcct, BorderLayout.WEST);
			paneAcct.add(paneAcctPath, BorderLayout.CENTER);
			JPanel paneTop = new JPanel(new BorderLayout());
			JPanel paneTopLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel paneTopFields = new JPanel(new GridLayout(0, 1, 0, gap));
			paneTopLabels.add(lbGroup);
			paneTopLabels.add(lbAcct);
			paneTopFields.add(paneGroup);
			paneTopFields.add(paneAcct);
			paneTop.add(paneTopLabels, BorderLayout.WEST);
			paneTop.add(paneTopFields, BorderLayout.CENTER);

			lbNLog = new JLabel("N_LOGINFO: ");
			lbBufsz = new JLabel("REP_BUFSZ: ");
			lbLargeRecsz = new JLabel("LARGE_RECSZ: ");
			lbFileSpace = new JLabel("RESERVED_FILE_SPACE: ");
			lbNRw = new JLabel("N_REPWRITE: ");
			lbRwflags = new JLabel("RW Configuration:  ");

			// failover candidates: an empty entry followed by every non-local system
			Vector repSystems = UDA_Replication.this.loadRepSysFile(null);
			Vector failoverNames = new Vector();
			// The empty first entry stands for no failover system and is what stays selected for a
			// new configuration.
			failoverNames.addElement(new String());
			for (int idx=0; idx<repSystems.size(); idx++) {
				RepSysInfo sysInfo = (RepSysInfo)repSystems.elementAt(idx);
				if (!sysInfo.isLocal) {
					failoverNames.addElement(sysInfo.id);
				}
			}
			cboFailover = new JComboBox(failoverNames);

			// Each unit label next to a spinner must match the divisor used when a stored value is
			// loaded into it.
			spNLog = new UDA_Spinner(8, 6, 0, Integer.MAX_VALUE, false);
			JPanel paneNLog = new JPanel(new BorderLayout());
			paneNLog.add(spNLog, BorderLayout.CENTER);
			paneNLog.add(new JLabel("  in 1/2 KB"), BorderLayout.EAST);
			spBufsz = new UDA_Spinner(512, 7, 0, Integer.MAX_VALUE, false);
			JPanel paneBufsz = new JPanel(new BorderLayout());
			paneBufsz.add(spBufsz, BorderLayout.CENTER);
			paneBufsz.add(new JLabel("  in KB"), BorderLayout.EAST);
			spLargeRecsz = new UDA_Spinner(64, 6, 0, Integer.MAX_VALUE, false);
			JPanel paneLargeRecsz = new JPanel(new BorderLayout());
			paneLargeRecsz.add(spLargeRecsz, BorderLayout.CENTER);
			paneLargeRecsz.add(new JLabel("  in KB"), BorderLayout.EAST);
			spFileSpace = new UDA_Spinner(500, 6, 0, Integer.MAX_VALUE, false);
			spNRw = new UDA_Spinner(4, 4, 0, 512, false);
			JPanel paneNRw = new JPanel(new BorderLayout());
			paneNRw.add(spNRw, BorderLayout.CENTER);
			paneNRw.add(lbNRw, BorderLayout.WEST);
			ckbRWvf = new JCheckBox("RW_REEVALUATE_VF", true);
			ckbRWskip = new JCheckBox("RW_SKIP_TRIGGER", true);
			ckbRWignore = new JCheckBox("RW_IGNORE_ERROR", true);

			JPanel paneConfig = new JPanel(new BorderLayout());
			JPanel paneConfigLabels = new JPanel(new GridLayout(0, 1, 0, gap));
			JPanel paneConfigFields = new JPanel(new GridLayout(0, 1, 0, gap));
			paneConfigLabels.add(new JLabel("RFS Failover System: "));
			paneConfigLabels.add(lbNLog);
			paneConfigLabels.add(lbBufsz);
			paneConfigLabels.add(lbLargeRecsz);
			// Labels and fields go into two single-column grids, so each conditional label needs
			// its matching field at the same position, or the rows shift.
			if (UDA_Replication.this.db.isUD72()) {
				paneConfigLabels.add(lbFileSpace);
			}
			paneConfigFields.add(cboFailover);
			paneConfigFields.add(paneNLog);
			paneConfigFields.add(paneBufsz);
			paneConfigFields.add(paneLargeRecsz);
			if (UDA_Replication.this.db.isUD72()) {
				paneConfigFields.add(spFileSpace);
			}
			paneConfig.add(paneConfigLabels, BorderLayout.WEST);
			paneConfig.add(paneConfigFields, BorderLayout.CENTER);
			JPanel paneConfigNorth = new JPanel(new BorderLayout());
			paneConfigNorth.add(paneConfig, BorderLayout.NORTH);
			JPanel paneRW = new JPanel(new GridLayout(0, 1, 0, gap));
			paneRW.add(paneNRw);
			paneRW.add(ckbRWvf);
			paneRW.add(ckbRWskip);
			paneRW.add(ckbRWignore);
			JPanel paneConfiguration = new JPanel(new BorderLayout(gap + gap, 0));
			paneConfiguration.add(paneConfigNorth, BorderLayout.CENTER);
			paneConfiguration.add(paneRW, BorderLayout.EAST);
			TitledBorder rwBorder = new TitledBorder(null, "RW Configuration:", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder rwPad = new EmptyBorder(0, gap, gap, gap);
			paneRW.setBorder(new CompoundBorder(rwBorder, rwPad));
			TitledBorder configBorder = new TitledBorder(null, "Configuration", TitledBorder.LEFT, TitledBorder.TOP);
			EmptyBorder pad = new EmptyBorder(gap, gap, gap, gap);
			paneConfiguration.setBorder(new CompoundBorder(configBorder, pad));

			DocumentListener dl=new DocumentListener() {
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
					RepRcfDetail.this.setButtonStatus();
				}
			};
			// Every edit of the group ID re-runs setButtonStatus, which decides whether OK is
			// enabled.
			txtGroup.getDocument().addDocumentListener(dl);
			ActionListener enterAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in the group field acts as OK only when OK is enabled, so the same
					// checks apply.
					if (btnOK.isEnabled()) {
						btnOK.doClick();
					}
				}
			};
			txtGroup.addActionListener(enterAction);

			UDA_TableModel objTableModel = new UDA_TableModel(UDA_Replication.this.db.isUD72()
					? UDA_Replication.this.repObjTitles72 : UDA_Replication.this.repObjTitles, new Vector(),
					UDA_Replication.this.db.isUD72() ? UDA_Replication.this.repObjColwidths72
					: UDA_Replication.this.repObjColwidths, null, null) {
				public boolean isCellEditable(int row, int col) {
					if (UDA_Replication.this.db.isUD72()) {
						// colMapping turns the view column into a model column. On UD72 the Data,
						// Dict and Sub Writable columns (1-3) can be edited. Column 0, the file
						// name, never can.
						return colMapping[col] == 1 || colMapping[col] == 2 || colMapping[col] == 3;
					}
					return colMapping[col] == 1 || colMapping[col] == 2;
				}
				public void setValueAt(Object value, int row, int col) {
					// value must be non-null here, because getClass() is called on it for the log
					// line.
					UDALog.println("Value is " + value + " class=" + value.getClass() + "row=" + row + " col=" + col);
					// When absData is set it holds the rows; otherwise each row is a UDA_AbsData
					// updated at its model column.
					if (absData != null) {
						absData.setValueAt(value, row, col);
					} else {
						((UDA_AbsData)data.elementAt(row)).setElementAt(colMapping[col], value);
					}
				}
			};
			tblObjs = new UDA_TablePanel(UDA_Replication.this.db.isUD72() ? UDA_Replication.this.repObjTitles72
					: UDA_Replication.this.repObjTitles, new Vector(),
					UDA_Replication.this.db.isUD72() ? UDA_Replication.this.repObjColwidths72
					: UDA_Replication.this.repObjColwidths, null, null, objTableModel);
			tblObjs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblObjs.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// getMinSelectionIndex is -1 when nothing is selected, so Detail and Delete
					// are enabled only with a row selected.
					if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
						btnObjDetail.setEnabled(true);
						btnObjDelete.setEnabled(true);
					} else {
						btnObjDetail.setEnabled(false);
						btnObjDelete.setEnabled(false);
					}
				}
			});
			btnObjAdd = new JButton("Add...");
			btnObjAdd.setActionCommand("Add");
			btnObjAdd.setToolTipText("Add a file");
			btnObjDetail = new JButton("Detail...");
			btnObjDetail.setActionCommand("Detail");
			btnObjDetail.setToolTipText("See details of this entry");
			btnObjDetail.setEnabled(false);
			btnObjDelete = new JButton("Delete");
			btnObjDelete.setActionCommand("Delete");
			btnObjDelete.setToolTipText("Remove a file");
			btnObjDelete.setEnabled(false);
			ActionListener objAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					if (cmd.equals("Add")) {
						FileSelection dlgSel = new FileSelection(UDA_Utilities.mainFrame,
								"Select files to publish - " + UDA_Replication.this.db.toStringWithoutVersion(),
								RepRcfDetail.this.allRcf, RepRcfDetail.this.acctPub);
						dlgSel.pack();
						dlgSel.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlgSel.setVisible(true);
						// 0 is the selection dialog's OK result; any other value adds nothing.
						if (dlgSel.getValue() == 0) {
							RepRcfDetail.this.repObjectAdd(dlgSel.tblFiles.getSelectedCells());
						}
					} else if (cmd.equals("Detail")) {
						if (tblObjs.getSelectedRow() >= 0) {
							RepObject repobj = (RepObject)tblObjs.getSelectedData();
							RepObjectDetail dlgDetail = new RepObjectDetail(UDA_Utilities.mainFrame,
									"Rep Object Details - " + UDA_Replication.this.db.toStringWithoutVersion(),
									repobj, RepRcfDetail.this);
							dlgDetail.pack();
							dlgDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
							dlgDetail.setVisible(true);
						}
					} else if (cmd.equals("Delete")) {
						RepRcfDetail.this.repObjectDelete();
					}
				}
			};
			btnObjAdd.addActionListener(objAction);
			btnObjDetail.addActionListener(objAction);
			btnObjDelete.addActionListener(objAction);
			JPanel paneObjBtn = new JPanel(new GridLayout(0, 1, 0, 5));
			// Add appears only when editing for a publisher; Delete is shown in both cases.
			if (forpub) {
				paneObjBtn.add(btnObjAdd);
			}
			paneObjBtn.add(btnObjDelete);
			JPanel paneObjBtnOuter = new JPanel(new BorderLayout());
			paneObjBtnOuter.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			paneObjBtnOuter.add(paneObjBtn, BorderLayout.NORTH);
			paneIncludedObjects = new JPanel(new BorderLayout());
			paneIncludedObjects.add(tblObjs, BorderLayout.CENTER);
			paneIncludedObjects.add(paneObjBtnOuter, BorderLayout.EAST);
			TitledBorder filesBorder = new TitledBorder(null, "Files", TitledBorder.LEFT, TitledBorder.TOP);
			paneIncludedObjects.setBorder(new CompoundBorder(filesBorder, pad));

			// The excluded table always uses the three-column layout, even on UD72, so only Data
			// and Dict are editable in it.
			UDA_TableModel exObjTableModel = new UDA_TableModel(UDA_Replication.this.repObjTitles, new Vector(),
					UDA_Replication.this.repObjColwidths, null, null) {
				public boolean isCellEditable(int row, int col) {
					return colMapping[col] == 1 || colMapping[col] == 2;
				}
				public void setValueAt(Object value, int row, int col) {
					UDALog.println("Value is " + value + " class=" + value.getClass() + "row=" + row + " col=" + col);
					if (absData != null) {
						absData.setValueAt(value, row, col);
					} else {
						((UDA_AbsData)data.elementAt(row)).setElementAt(colMapping[col], value);
					}
				}
			};
			tblExcludedObjs = new UDA_TablePanel(UDA_Replication.this.repObjTitles, new Vector(),
					UDA_Replication.this.repObjColwidths, null, null, exObjTableModel);
			tblExcludedObjs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblExcludedObjs.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
						btnExObjDelete.setEnabled(true);
					} else {
						btnExObjDelete.setEnabled(false);
					}
				}
			});
			btnExObjAdd = new JButton("Add...");
			btnExObjAdd.setActionCommand("Add");
			btnExObjAdd.setToolTipText("Add an excluded file");
			btnExObjDelete = new JButton("Delete");
			btnExObjDelete.setActionCommand("Delete");
			btnExObjDelete.setToolTipText("Remove an excluded file");
			btnExObjDelete.setEnabled(false);
			ActionListener exObjAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					if (cmd.equals("Add")) {
						FileSelection dlgSel = new FileSelection(UDA_Utilities.mainFrame,
								"Select files to exclude - " + UDA_Replication.this.db.toStringWithoutVersion(),
								RepRcfDetail.this.allRcf, RepRcfDetail.this.acctPub, false);
						dlgSel.pack();
						dlgSel.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlgSel.setVisible(true);
						if (dlgSel.getValue() == 0) {
							RepRcfDetail.this.repExcludedObjectAdd(dlgSel.tblFiles.getSelectedCells());
						}
					} else if (cmd.equals("Delete")) {
						RepRcfDetail.this.repExcludedObjectDelete();
					}
				}
			};
			btnExObjAdd.addActionListener(exObjAction);
			btnExObjDelete.addActionListener(exObjAction);
			JPanel paneExObjBtn = new JPanel(new GridLayout(0, 1, 0, 5));
			if (forpub) {
				paneExObjBtn.add(btnExObjAdd);
				paneExObjBtn.add(btnExObjDelete);
			}
			JPanel paneExObjBtnOuter = new JPanel(new BorderLayout());
			paneExObjBtnOuter.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			paneExObjBtnOuter.add(paneExObjBtn, BorderLayout.NORTH);
			paneExcludedObjs = new JPanel(new BorderLayout());
			paneExcludedObjs.add(tblExcludedObjs, BorderLayout.CENTER);
			paneExcludedObjs.add(paneExObjBtnOuter, BorderLayout.EAST);
			TitledBorder exFilesBorder = new TitledBorder(null, "Excluded Files", TitledBorder.LEFT, TitledBorder.TOP);
			paneExcludedObjs.setBorder(new CompoundBorder(exFilesBorder, pad));

			tblDis = new UDA_TablePanel(distitles, new Vector(), discolwidths);
			tblDis.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Double-click opens the row's details; the first click has already selected the row,
			// which enables Detail.
			tblDis.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						int row = tblDis.getTable().rowAtPoint(e.getPoint());
						int col = tblDis.getTable().columnAtPoint(e.getPoint());
						// rowAtPoint and columnAtPoint give -1 outside the cells, so clicks on
						// empty table space are ignored.
						if (row != -1 && col != -1) {
							btnDisDetail.doClick();
						}
					}
				}
			});
			tblDis.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0) {
						btnDisDetail.setEnabled(true);
						btnDisDelete.setEnabled(true);
					} else {
						btnDisDetail.setEnabled(false);
						btnDisDelete.setEnabled(false);
					}
				}
			});
			btnDisAdd = new JButton("Add...");
			btnDisAdd.setActionCommand("Add");
			btnDisAdd.setToolTipText("Add a file");
			btnDisDetail = new JButton("Detail...");
			btnDisDetail.setActionCommand("Detail");
			btnDisDetail.setToolTipText("See details of this entry");
			btnDisDetail.setEnabled(false);
			btnDisDelete = new JButton("Delete");
			btnDisDelete.setActionCommand("Delete");
			btnDisDelete.setToolTipText("Remove a file");
			btnDisDelete.setEnabled(false);
			ActionListener disAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					if (cmd.equals("Add")) {
						RepDistribDetail dlgDetail = new RepDistribDetail(UDA_Utilities.mainFrame,
								"Rep Distribution Details - " + UDA_Replication.this.db.toStringWithoutVersion(), null,
								RepRcfDetail.this);
						dlgDetail.pack();
						dlgDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
						dlgDetail.setVisible(true);
					} else if (cmd.equals("Detail")) {
						if (tblDis.getSelectedRow() >= 0) {
							RepDistrib repDis = (RepDistrib)tblDis.getSelectedData();
							RepDistribDetail dlgDetail = new RepDistribDetail(UDA_Utilities.mainFrame,
									"Rep Distribution Details - " + UDA_Replication.this.db.toStringWithoutVersion(),
									repDis, RepRcfDetail.this);
							dlgDetail.pack();
							dlgDetail.setLocationRelativeTo(UDA_Utilities.mainFrame);
							dlgDetail.setVisible(true);
						}
					} else if (cmd.equals("Delete")) {
						RepRcfDetail.this.repDistribDelete();
					}
				}
			};
			btnDisAdd.addActionListener(disAction);
			btnDisDetail.addActionListener(disAction);
			btnDisDelete.addActionListener(disAction);
			JPanel paneDisBtn = new JPanel(new GridLayout(0, 1, 0, 5));
			paneDisBtn.add(btnDisAdd);
			paneDisBtn.add(btnDisDelete);
			paneDisBtn.add(btnDisDetail);
			JPanel paneDisBtnOuter = new JPanel(new BorderLayout());
			paneDisBtnOuter.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			paneDisBtnOuter.add(paneDisBtn, BorderLayout.NORTH);
			JPanel paneDis = new JPanel(new BorderLayout());
			paneDis.add(tblDis, BorderLayout.CENTER);
			TitledBorder disBorder = new TitledBorder(null, "Distributions", TitledBorder.LEFT, TitledBorder.TOP);
			paneDis.setBorder(new CompoundBorder(disBorder, pad));
			paneDis.setPreferredSize(new Dimension(460, 125));

			paneObjects = new JPanel(new BorderLayout());
			paneObjects.setPreferredSize(new Dimension(460, 320));
			paneExcludedObjs.setPreferredSize(new Dimension(460, 150));
			paneObjects.add(paneIncludedObjects, BorderLayout.CENTER);
			// The excluded-files pane is shown only on UD72, but tblExcludedObjs is still built
			// and filled either way.
			if (UDA_Replication.this.db.isUD72()) {
				paneObjects.add(paneExcludedObjs, BorderLayout.SOUTH);
			}
			JPanel paneLists = new JPanel(new BorderLayout());
			paneLists.add(paneObjects, BorderLayout.CENTER);
			paneLists.add(paneDis, BorderLayout.SOUTH);
			JPanel paneMain = new JPanel(new BorderLayout());
			paneMain.add(paneTop, BorderLayout.NORTH);
			paneMain.add(paneLists, BorderLayout.CENTER);
			JPanel paneBody = new JPanel(new BorderLayout());
			paneBody.add(paneMain, BorderLayout.CENTER);
			paneBody.add(paneConfiguration, BorderLayout.SOUTH);

			// The label is Subscribe when a system is given and OK otherwise; it is replaced by
			// Update when an existing configuration is loaded.
			btnOK = new JButton(repsys == null ? "OK" : "Subscribe");
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");
			JPanel paneBtn = new JPanel(new GridLayout(0, 1, 0, gap));
			paneBtn.add(btnOK);
			paneBtn.add(btnCancel);
			paneBtn.add(btnHelp);
			JPanel paneBtnOuter = new JPanel(new BorderLayout());
			paneBtnOuter.add(paneBtn, BorderLayout.NORTH);
			paneBtnOuter.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					RepRcfDetail.this.setVisible(false);
					// The caller blocked in setVisible(true) resumes only after this handler
					// returns, so setting dialogReturn after hiding still reaches it. -1 marks a
					// window close, as opposed to 0 for OK and 2 for Cancel.
					RepRcfDetail.this.dialogReturn=-1;
				}
				@Override
				public void windowOpened(WindowEvent e) {
					btnOK.requestFocus();
				}
			});
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (RepRcfDetail.this.do_OK()) {
						RepRcfDetail.this.setVisible(false);
						RepRcfDetail.this.dialogReturn=0;
					}
				}
			});
			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RepRcfDetail.this.setVisible(false);
					RepRcfDetail.this.dialogReturn=2;
				}
			});
			btnHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					UDA_Replication.this.db.showHelpTopic("System Details Dialog Box");
				}
			});

			JPanel paneContent = new JPanel(new BorderLayout());
			paneContent.add(paneBody, BorderLayout.CENTER);
			paneContent.add(paneBtnOuter, BorderLayout.EAST);
			paneContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getContentPane().add(paneContent);

			// For an existing configuration the group ID and account are locked, and bCreate is
			// false.
			if (reprcf != null) {
				txtGroup.setText(reprcf.grpid);
				// setSelectedIndex fires the level combo's action listener, so resetObjectPane
				// runs here, before the object tables below are filled.
				cboLevel.setSelectedIndex(reprcf.level);
				// account not in the list: show its path instead
				if (!setCboSelectedAccount(reprcf.account)) {
					cboAcct.setSelectedIndex(-1);
					txtAcctPath.setText(reprcf.account);
					acctPub = UDA_Replication.this.findAccountWithPath(reprcf.account);
				}
				// setSelectedItem on this non-editable combo leaves the selection unchanged if the
				// stored name is not among the non-local systems.
				if (reprcf.failovername != null && reprcf.failovername.length() > 0) {
					cboFailover.setSelectedItem(reprcf.failovername);
				}
				// Stored values are in bytes and the spinners show 1/2 KB and KB units, so
				// nloginfo 4096 shows as 8 and rep_bufsz 524288 shows as 512. Integer division
				// drops any remainder, so 1000 bytes shows as 1.
				spNLog.setValue(reprcf.nloginfo / 512);
				spBufsz.setValue(reprcf.rep_bufsz / 1024);
				spLargeRecsz.setValue(reprcf.large_recsz);
				spFileSpace.setValue(reprcf.rsvd_filespace);
				spNRw.setValue(reprcf.n_rw);
				// rwflags bits: 1 = ignore error, 2 = reevaluate VF, 4 = skip trigger
				if ((reprcf.rwflags & 2) != 0) {
					ckbRWvf.setSelected(true);
				} else {
					ckbRWvf.setSelected(false);
				}
				if ((reprcf.rwflags & 4) != 0) {
					ckbRWskip.setSelected(true);
				} else {
					ckbRWskip.setSelected(false);
				}
				if ((reprcf.rwflags & 1) != 0) {
					ckbRWignore.setSelected(true);
				} else {
					ckbRWignore.setSelected(false);
				}
				// Selection is cleared after each reset, so Detail and Delete start disabled.
				tblObjs.resetData(reprcf.includedObjs);
				tblObjs.clearSelection();
				tblExcludedObjs.resetData(reprcf.excludedObjs);
				tblExcludedObjs.clearSelection();
				tblDis.resetData(reprcf.distribs);
				tblDis.clearSelection();
				btnOK.setText("Update");
				txtGroup.setEditable(false);
				cboAcct.setEnabled(false);
				bCreate = false;
			} else {
				cboLevel.setSelectedIndex(0);
				cboAcct.setSelectedIndex(-1);
				tblObjs.resetData(new Vector());
				tblObjs.clearSelection();
				tblExcludedObjs.resetData(new Vector());
				tblExcludedObjs.clearSelection();
				// A new configuration starts with the local system as its only distribution, of
				// type 'P'.
				repDistribAdd(new RepDistrib(UDA_Replication.this.getLocalSysName(), 'P', false, true));
				tblDis.clearSelection();
				bCreate = true;
			}
			// Run once after all fields are filled, so the initial button state matches the loaded
			// values.
			setButtonStatus();
		}
	}
}
