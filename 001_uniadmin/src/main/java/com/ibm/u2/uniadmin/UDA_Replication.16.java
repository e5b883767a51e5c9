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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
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
	class RecoveryLogs extends PubSubDetail
	{
		private JLabel lbTimestamp;
		private JLabel lbGroup;
		private JLabel lbRecvStatus;
		private JComboBox cboTimestamp;
		private JComboBox cboGroup;
		private U2A_TextField txtAccount;
		private U2A_TextField txtFailover;
		private JComboBox cboToSys;
		private JComboBox cboToAccount;
		private JButton btnResync;
		private JCheckBox ckbIgnoreError;

		private String [] logtitles = {
			"Operation", "Object", "Dict", "Key", "status"
		};
		private int [] logcolwidths = { 40, 80, 10, 60, 20 };
		private UDA_TablePanel tblLogs;

		private JButton btnOK, btnCancel, btnHelp;

		// logs
		private RepRecvLogs[] allLogs;

		public RecoveryLogs(Frame owner, String dialogTitle)
		{
			super(owner, dialogTitle, true);
			int gap = 5;

			Vector vecSys = loadRepSysFile(null);
			if (vecSys == null)
			{
				vecSys = new Vector();
			}

			// vecLogs may be null if failed to get the recovery logs
			Vector vecLogs = loadRecoveryLogs();
			// allLogs stays null when loading fails, and genTimestampItems then gives an empty
			// list.
			if (vecLogs != null)
			{
				allLogs = new RepRecvLogs[vecLogs.size()];
				vecLogs.copyInto(allLogs);
				// sort according to the time stamp
				shuttleSortTimestamp((RepRecvLogs[]) allLogs.clone(), allLogs, 0, allLogs.length);
			}
			else
			{
				allLogs = null;
			}
			// One entry per log, so logs that share a time stamp repeat the same text.
			Vector vecTimestamps = genTimestampItems(allLogs);

			lbTimestamp = new JLabel("Time Stamp: ");
			lbGroup = new JLabel("Group ID: ");

			cboGroup = new JComboBox();
			cboGroup.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					if (cboGroup.getSelectedIndex() != -1)
					{
						resetTableItems();
					}
					setButtonStatus();
				}
			});

			cboTimestamp = new JComboBox(vecTimestamps);
			// Starts with no selection, so groups and the table stay empty until a time stamp is
			// picked.
			cboTimestamp.setSelectedIndex(-1);
			cboTimestamp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					if (cboTimestamp.getSelectedIndex() != -1)
					{
						resetGroupItems(allLogs);
					}
					setButtonStatus();
				}
			});
			txtAccount = new U2A_TextField();
			txtAccount.setEditable(false);
			txtFailover = new U2A_TextField();
			txtFailover.setEditable(false);

			// {{ top panel
			// {{ top left panel
			JPanel pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
			pLabel.add(lbTimestamp);
			pLabel.add(new JLabel("Account:"));
			pLabel.add(new JLabel("Recovery Status: "));
			JPanel pTxt = new JPanel(new GridLayout(0, 1, 0, gap));
			pTxt.add(cboTimestamp);
			pTxt.add(txtAccount);
			pTxt.add(lbRecvStatus = new JLabel());
			JPanel pAcct = new JPanel(new BorderLayout());
			pAcct.add(pTxt, BorderLayout.CENTER);
			pAcct.add(pLabel, BorderLayout.WEST);
			// }} top left panel

			// {{ top right panel
			pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
			pLabel.add(lbGroup);
			pLabel.add(new JLabel("Failover: "));
			pLabel.add(new JLabel());
			pTxt = new JPanel(new GridLayout(0, 1, 0, gap));
			pTxt.add(cboGroup);
			pTxt.add(txtFailover);
			pTxt.add(new JLabel());
			JPanel pDesc = new JPanel(new BorderLayout());
			pDesc.add(pTxt, BorderLayout.CENTER);
			pDesc.add(pLabel, BorderLayout.WEST);
			// }} top right panel

			JPanel pTop = new JPanel(new GridLayout(1, 0, gap, 0));
			pTop.add(pAcct);
			pTop.add(pDesc);
			pTop.setBorder(BorderFactory.createEmptyBorder(0, 0, gap, 0));
			// }} top panel

			// center panel
			tblLogs =
			    new UDA_TablePanel(logtitles, new Vector(), logcolwidths);
			// Multiple selection lets several logs be applied in one batch.
			tblLogs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tblLogs.setPreferredSize(new Dimension(400, 300));
			tblLogs.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					setButtonStatus();
				}
			});

			cboToSys = new JComboBox(vecSys);
			cboToSys.setSelectedIndex(-1);
			cboToSys.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					reloadToAccountItems();
					setButtonStatus();
				}
			});
			cboToAccount = new JComboBox();
			// Editable, so the selected item can be typed text that is not in the list.
			cboToAccount.setEditable(true);
			cboToAccount.setToolTipText("Select an account directory, or type in one.");
			cboToAccount.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					setButtonStatus();
				}
			});
			btnResync = new JButton("Apply");
			btnResync.setMnemonic('A');
			btnResync.setToolTipText(
			    "Apply the selected missing transactions to specified account on the selected system");
			btnResync.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					do_Resync();
				}
			});
			ckbIgnoreError = new JCheckBox("Ignore Error");
			// {{ to panel
			// {{ left part
			JPanel pToSide = new JPanel(new BorderLayout());
			// {{ label part
			pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
			pLabel.add(new JLabel("System: "));
			pLabel.add(new JLabel("Account: "));
			// }} label part
			// {{ txt part
			pTxt = new JPanel(new GridLayout(0, 1, 0, gap));
			pTxt.add(cboToSys);
			pTxt.add(cboToAccount);
			// }} txt part
			pToSide.add(pTxt,   BorderLayout.CENTER);
			pToSide.add(pLabel, BorderLayout.WEST);
			// }} Left part
			// {{ right part
			JPanel pToTop = new JPanel(new BorderLayout());
			pToTop.add(btnResync, BorderLayout.NORTH);
			pToTop.add(ckbIgnoreError, BorderLayout.SOUTH);
			pToTop.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			// }} right part
			JPanel pToPanel = new JPanel(new BorderLayout());
			pToPanel.add(pToSide, BorderLayout.CENTER);
			pToPanel.add(pToTop, BorderLayout.EAST);
			TitledBorder b1 = new TitledBorder(null, "Apply To", TitledBorder.LEFT, TitledBorder.CENTER);
			EmptyBorder b2 = new EmptyBorder(0, 5, 0, 5);
			pToPanel.setBorder(new CompoundBorder(b1, b2));
			// }} to panel

			JPanel pCenter = new JPanel(new BorderLayout());
			pCenter.add(pTop, BorderLayout.NORTH);
			pCenter.add(tblLogs, BorderLayout.CENTER);
			pCenter.add(pToPanel, BorderLayout.SOUTH);

			btnOK = new JButton("Close");
			btnOK.setMnemonic('C');
			btnCancel = new JButton("Cancel");
			btnHelp = new JButton("Help");
			JPanel pBtns = new JPanel(new GridLayout(0, 1, 0, gap));
			pBtns.add(btnOK);
			pBtns.add(btnHelp);

			JPanel pEast = new JPanel(new BorderLayout());
			pEast.add(pBtns, BorderLayout.NORTH);
			pEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			this.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					// -1 marks a window close, distinct from Close (0) and Cancel (2).
					dialogReturn = -1;
				}

				public void WindowOpened(WindowEvent e)
				{
					btnOK.requestFocus();
				}
			});

			btnOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					if (do_OK())
					{
						setVisible(false);
						dialogReturn = 0;
					}
				}
			});
			btnCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					setVisible(false);
					dialogReturn = 2;
				}
			});
			btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					db.showHelpTopic("System Details Dialog Box");
				}
			});

			JPanel pContent = new JPanel(new BorderLayout());
			pContent.add(pCenter, BorderLayout.CENTER);
			pContent.add(pEast, BorderLayout.EAST);
			pContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(pContent);

			// Sets the Apply button's initial state; nothing is selected yet, so it starts
			// disabled.
			setButtonStatus();
		}

		private void resetTimestampItems(Vector itemlist)
		{
			cboTimestamp.removeAllItems();
			if (itemlist != null)
			{
				for (int i = 0; i < itemlist.size(); i++)
				{
					RepRecvLogs rlog = (RepRecvLogs) itemlist.elementAt(i);
					cboTimestamp.addItem(rlog.tsfmt);
				}
				cboTimestamp.setSelectedIndex(-1);
			}
		}

		private Vector genTimestampItems(RepRecvLogs[] itemlist)
		{
			Vector vecItems = new Vector();
			if (itemlist != null)
			{
				for (int i = 0; i < itemlist.length; i++)
				{
					vecItems.addElement(itemlist[i].tsfmt);
				}
			}
			return vecItems;
		}

		/**
		 * Lists every log whose formatted time stamp matches the selection. The leading blank
		 * entry is not a RepRecvLogs, so choosing it clears the details and the table.
		 */
		private void resetGroupItems(RepRecvLogs[] itemlist)
		{
			cboGroup.removeAllItems();
			txtAccount.setText(null);
			txtFailover.setText(null);
			lbRecvStatus.setText(null);
			if (cboTimestamp.getSelectedIndex() != -1)
			{
				if (itemlist != null)
				{
					cboGroup.addItem("");
					String txt = (String) cboTimestamp.getSelectedItem();
					for (int i = 0; i < itemlist.length; i++)
					{
						RepRecvLogs rlog = itemlist[i];
						if (rlog.tsfmt.equals(txt))
						{
							cboGroup.addItem(rlog);
						}
					}
				}
			}
		}

		private void resetTableItems()
		{
			Object obj = cboGroup.getSelectedItem();
			// The instanceof check keeps the blank first entry from being treated as a log.
			if (cboGroup.getSelectedIndex() != -1 && (obj instanceof RepRecvLogs))
			{
				RepRecvLogs rlg = (RepRecvLogs) obj;
				txtAccount.setText(rlg.account);
				txtFailover.setText(rlg.failover);
				lbRecvStatus.setText(rlg.recv_status);
				tblLogs.resetData(rlg.logs);
			}
			else
			{
				tblLogs.resetData(new Vector());
				txtAccount.setText(null);
				txtFailover.setText(null);
				lbRecvStatus.setText(null);
			}
		}

		/**
		 * Returns null if no connection is available, the opening call fails, or the server
		 * reports an error. The connection is released on every path once picked.
		 */
		private Vector loadRecoveryLogs()
		{
			UDA_Communicate conn = db.pickConnection();
			if (conn == null)
			{
				return null;
			}

			if (conn.UDA_rpcCall(365, " ") != 0)
			{
				db.releaseConnection(conn);
				return null;
			}

			Vector vecLogs = new Vector();
			while (true)
			{
				// A code of 0 ends the list. Any code other than 0 or -2 carries an error message
				// in value 0.
				int rc = conn.getErrorCode();
				if (rc == 0)
				{
					break;
				}

				// -2 means another log record is available
				if (rc != -2)
				{
					// errormessage
					String msg = conn.getStringValue(0);
					UDALog.println("ERR: " + msg);
					UDA_Utilities.reportError(
						"Getting Recovery Logs - " + db.toStringWithoutVersion(), msg);
					vecLogs = null;
					break;
				}

				// With code -2, value 1 holds one encoded log record.
				vecLogs.addElement(new RepRecvLogs(conn.getStringValue(1)));

				// fetch the next record
				rc = conn.UDA_rpcCall(-3);
				// A failed fetch ends the loop quietly and keeps the records gathered so far.
				if (rc != 0)
				{
					break;
				}
			}

			db.releaseConnection(conn);

			return vecLogs;
		}

		/**
		 * Rebuilds the account choices for the chosen system: local accounts when isLocal,
		 * otherwise the accounts on the remote system. A null result leaves the list empty.
		 */
		private void reloadToAccountItems()
		{
			cboToAccount.removeAllItems();
			if (cboToSys.getSelectedIndex() != -1)
			{
				RepSysInfo rsys = (RepSysInfo) cboToSys.getSelectedItem();
				Vector vecAcctRep;
				if (rsys.isLocal)
				{
					// get all local accounts
					vecAcctRep = db.getUDAccounts(null);
				}
				else
				{
					// get all remote accounts on that remote system
					vecAcctRep = db.getUDAccounts(rsys.addr + "\n" + rsys.version + "\n");
				}
				if (vecAcctRep != null)
				{
					for (int i = 0; i < vecAcctRep.size(); i++)
					{
						UVA_AccountRep acctrec = (UVA_AccountRep) vecAcctRep.elementAt(i);
						cboToAccount.addItem(acctrec.acctPath);
					}
				}
			}
		}

		// merge sort by time stamp, newest first; fr_list and to_list swap roles at each level
		public void shuttleSortTimestamp(
		    RepRecvLogs[] fr_list,
		    RepRecvLogs[] to_list,
		    int low,
		    int high)
		{
			if (high - low < 2)
			{
				return;
			}
			int middle = (low + high) / 2;
			shuttleSortTimestamp(to_list, fr_list, low, middle);
			shuttleSortTimestamp(to_list, fr_list, middle, high);

			int p = low;
			int q = middle;

			// both halves already in order relative to each other: just copy
			if (high - low >= 4 && fr_list[middle - 1].ts.after(fr_list[middle].ts))
			{
				for (int i = low; i < high; i++)
				{
					to_list[i] = fr_list[i];
				}
				return;
			}

			// Merge Process
			for (int i = low; i < high; i++)
			{
				// Takes the right-half entry unless the left one is strictly newer. For example,
				// left {10:05} and right {10:07} give 10:07, then 10:05.
				if (q < high && (p >= middle || !fr_list[p].ts.after(fr_list[q].ts)))
				{
					to_list[i] = fr_list[q++];
				}
				else
				{
					to_list[i] = fr_list[p++];
				}
			}
		}

		/**
		 * An account that is only whitespace does not count. do_Resync trims the account the same
		 * way before use.
		 */
		protected void setButtonStatus()
		{
			// btnResync will be enabled if for all of the following is true:
			// 1. at least one log is selected
			// 2. a system is selected
			// 3. a account is specified
			String acct = (String) cboToAccount.getSelectedItem();
			boolean isOK =
			    tblLogs.getSelectedRow() >= 0
			        && cboToSys.getSelectedIndex() != -1
			        && acct != null
			        && acct.trim().length() > 0;

			btnResync.setEnabled(isOK);
		}

		private boolean do_OK()
		{
			return true;
		}

		private void do_Resync()
		{
			// Does nothing without a selected row, since setButtonStatus may not have run since
			// the selection changed.
			int row = tblLogs.getSelectedRow();
			if (row < 0)
			{
				return;
			}
			Vector vecLogs = new Vector();
			// Collects the data of every selected row and stops when getSelectedNextRow returns a
			// negative value.
			while (true)
			{
				RepLogInfo rli = (RepLogInfo) tblLogs.getSelectedData();
				vecLogs.addElement(rli);
				if (tblLogs.getSelectedNextRow() < 0)
				{
					break;
				}
			}
			RepSysInfo rtoSys = (RepSysInfo) cboToSys.getSelectedItem();
			String toAcct = ((String) cboToAccount.getSelectedItem()).trim();
			ResyncForm dlg = new ResyncForm(
				UDA_Utilities.mainFrame,
				"Applying to " + rtoSys.id,
				rtoSys,
				toAcct,
				ckbIgnoreError.isSelected(),
				vecLogs);
			dlg.pack();
			dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
			dlg.setVisible(true);

			// 0 means the batch was applied, and any other value is reported with the form's error
			// message.
			if (dlg.getValue() == 0)
			{
				return;
			}
			UDA_Utilities.reportError(
			    "Applying to " + rtoSys.id + " failed.",
			    "Error message: " + dlg.getErrorMessage());
		}
	}

	// ------------------------------------------------------------------------------------
	class ResyncForm extends PubSubDetail implements Runnable
	{
		private JProgressBar pbUnsub;
		private U2A_TextField txtOp;
		private U2A_TextField txtObj;
		private U2A_TextField txtKey;
		private Vector items;
		private ProgressThread pbThread;
		private RepSysInfo tosys;
		private String toaccount;
		private boolean ignoreError;
		private String errMessage;

		public ResyncForm(
		    Frame owner,
		    String dialogTitle,
		    RepSysInfo rsys,
		    String acct,
		    boolean ignore,
		    Vector vecItems)
		{
			super(owner, dialogTitle, true);
			items = vecItems;
			tosys = rsys;
			toaccount = acct;
			ignoreError = ignore;

			// The maximum is one more than the item count, so the final increment after the send
			// fills the bar. For example, 3 logs give a maximum of 4: three per-item steps plus
			// one.
			pbUnsub = new JProgressBar(0, items.size() + 1);
			pbUnsub.setStringPainted(true);

			int gap = 5;

			JPanel pLabel = new JPanel(new GridLayout(0, 1, 0, gap));
			pLabel.add(new JLabel("System :"));
			pLabel.add(new JLabel("Account :"));
			pLabel.add(new JLabel("Operation :"));
			pLabel.add(new JLabel("Object :"));
			pLabel.add(new JLabel("Key :"));
			JPanel pTxt = new JPanel(new GridLayout(0, 1, 0, gap));
			pTxt.add(new U2A_TextField(rsys.id, 20));
			pTxt.add(new U2A_TextField(acct));
			pTxt.add(txtOp = new U2A_TextField());
			pTxt.add(txtObj = new U2A_TextField());
			pTxt.add(txtKey = new U2A_TextField());
			JPanel pop = new JPanel(new BorderLayout());
			pop.add(pTxt, BorderLayout.CENTER);
			pop.add(pLabel, BorderLayout.WEST);
			pop.setBorder(BorderFactory.createEmptyBorder(gap, 0, gap, 0));

			JPanel pContent = new JPanel(new BorderLayout());
			pContent.add(new JLabel("Applying..."), BorderLayout.NORTH);
			pContent.add(pop, BorderLayout.CENTER);
			pContent.add(pbUnsub, BorderLayout.SOUTH);
			pContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			getContentPane().add(pContent);

			pbThread = new ProgressThread();
			pbThread.start();

			new Thread(this).start();
		}

		/**
		 * dispose ends the modal setVisible call in do_Resync, which then reads dialogReturn and
		 * errMessage.
		 */
		public void run()
		{
			Resync();
			dispose();
		}

		// get the record/file's content according to ID
		private String getRecord(String recID)
		{
			StringBuffer sbContent = new StringBuffer();

			// Get the key's data
			if (recID.length() > 0 && repRpcCall(366, recID, sbContent) != 0)
			{
				// Failed to get detail
				errMessage = "Failed to get detail for '" + recID + "'";
				return null;
			}
			return sbContent.toString();
		}

		/**
		 * Builds one request for the whole batch: an optional remote header wrapped in marks[1],
		 * the error option, the target account, then seven marks[0]-terminated fields per log. Any
		 * failed fetch or unknown operation stops the loop, and nothing is sent.
		 */
		public void Resync()
		{
			boolean bSucc = true;
			StringBuffer all_sb = new StringBuffer();

			if (!tosys.isLocal)
			{
				// The remote address and version use the same newline-separated form that
				// reloadToAccountItems passes to getUDAccounts.
				all_sb.append(db.marks[1]).append(
				    tosys.addr + "\n" + tosys.version + "\n").append(
				    db.marks[1]);
			}

			if (ignoreError)
			{
				all_sb.append("IgnoreError").append(db.marks[0]);
			}
			else
			{
				all_sb.append("none").append(db.marks[0]);
			}
			all_sb.append(toaccount).append(db.marks[0]);
			for (int i = 0; i < items.size(); i++)
			{
				RepLogInfo rlog = (RepLogInfo) items.elementAt(i);
				pbThread.setContent(rlog.op, rlog.obj, rlog.key);
				String tpl = null, oldvf = null, newvf = null;
				if (rlog.op.equalsIgnoreCase("Insert"))
				{
					if ((tpl = getRecord(rlog.newtpl)) == null)	// New Data
					{
						bSucc = false;
						break;
					}
					if ((oldvf = getRecord(rlog.oldvf)) == null)	// Old VF Data
					{
						bSucc = false;
						break;
					}
					if ((newvf = getRecord(rlog.newvf)) == null)	// New VF Data
					{
						bSucc = false;
						break;
					}
				}
				else if (rlog.op.equalsIgnoreCase("Delete"))
				{
					if ((oldvf = getRecord(rlog.oldvf)) == null)	// Old VF Data
					{
						bSucc = false;
						break;
					}
				}
				else if (rlog.op.equalsIgnoreCase("Clear File"))
				{
					// do nothing
				}
				else
				{
					errMessage = "Operation '" + rlog.op + "' is not supported";
					bSucc = false;
					break;
				}

				// append all the pieces to form a record to be sent to remote
				all_sb.append(rlog.op).append(db.marks[0]);
				all_sb.append(rlog.obj).append(db.marks[0]);
				all_sb.append(rlog.key).append(db.marks[0]);
				if (tpl != null)
				{
					all_sb.append(tpl);
				}
				all_sb.append(db.marks[0]);
				if (oldvf != null)
				{
					all_sb.append(oldvf);
				}
				all_sb.append(db.marks[0]);
				if (newvf != null)
				{
					all_sb.append(newvf);
				}
				all_sb.append(db.marks[0]);
				if (rlog.isdict)
				{
					all_sb.append("D");
				}
				else
				{
					all_sb.append("");
				}
				all_sb.append(db.marks[0]);

				pbThread.increment(1);
			}

			if (bSucc)
			{
				// afterall, send all to remote
				StringBuffer sbResp = new StringBuffer();
				// On failure the response text becomes the error shown by do_Resync.
				if (repRpcCall(367, all_sb.toString(), sbResp) == 0)
				{
					// done
					dialogReturn = 0;
				}
				else
				{
					// failed
					dialogReturn = 2;
					errMessage = sbResp.toString();
				}
			}
			else
			{
				dialogReturn = 2;
			}
			pbThread.increment(1);
		}

		class ProgressThread extends Thread
		{
			private int value, incr;

			public ProgressThread()
			{
				value = pbUnsub.getMinimum();
			}

			public void run()
			{
				// Exits only once the accumulated increments reach the bar's maximum.
				while (value < pbUnsub.getMaximum())
				{
					try
					{
						synchronized (this)
						{
							wait();
						}
					}
					catch (Exception ex)
					{
					}

					value += incr;
					pbUnsub.setValue(value);
				}
			}

			public void setContent(String op, String obj, String key)
			{
				txtOp.setText(op);
				txtObj.setText(obj);
				txtKey.setText(key);
			}

			public synchronized void increment(int amount)
			{
				incr = amount;
				notify();
			}
		}

		private String getErrorMessage()
		{
			return errMessage;
		}

	}	// ResyncForm
	// ------------------------------------------------------------------------------------



	class PubSubDetail extends JDialog
	{
		protected boolean bCreate;
		protected String dialogTitle;		// title of dialog
		/**
		 * Holds 0 on success and 2 on cancel or failure. RecoveryLogs also uses -1 when its window
		 * is closed.
		 */
		protected int dialogReturn;			// return value of dialog
		protected boolean dtChanged = false;

		// constructor
		public PubSubDetail(Frame owner, String title, boolean bModal)
		{
			super(owner, title, bModal);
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

		protected void setButtonStatus()
		{
		}

		/**
		 * Routes any text change to setButtonStatus, so subclasses can re-check their buttons on
		 * each edit.
		 */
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
}
