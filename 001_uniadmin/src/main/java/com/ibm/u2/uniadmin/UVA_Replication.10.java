package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UVA_Replication extends U2A_ReplicationAdapter {
	
	class PubSubDetail extends JDialog {
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;
		
		public PubSubDetail(Frame parent, String title, boolean modal) {
			super(parent, title, modal);
			dialogTitle = title;
		}
		
    	public int getValue() {
    		return dialogReturn;
    	}
    	
    	public boolean isChanged() {
    		return dtChanged;
    	}

		protected void setButtonStatus() {
		}
		
		/**
		 * Every text change goes to setButtonStatus(), which does nothing here unless a subclass
		 * overrides it.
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
	
    class UnpublishForm extends PubSubDetail implements Runnable {
    	private JLabel lbAccount, lbFile;
    	private JLabel txtAccount, txtFile;
    	private JProgressBar pbUnpub;
    	private Vector items;
    	private ProgressThread pbThread;
    	
       	public UnpublishForm(Frame parent, String title, Vector items) {
    		super(parent, title, true); 
    		
    		this.items = items;
    		lbAccount = new JLabel("Account: ");
    		lbFile = new JLabel("File: ");
    		txtAccount = new JLabel();
    		txtFile = new JLabel();
    		Dimension dim = txtFile.getSize();
    		txtFile.setPreferredSize(new Dimension(200, dim.height));
    		   		    		
    		JPanel pInfo = new JPanel(new BorderLayout());
    		// This is one column with any number of rows and a 4 pixel gap, so each label lines up
    		// with its value.
    		JPanel pLabels = new JPanel(new GridLayout(0, 1, 0, 4));
    		JPanel pValues = new JPanel(new GridLayout(0, 1, 0, 4));
    		pLabels.add(lbAccount);
    		pLabels.add(lbFile);
    		pValues.add(txtAccount);
    		pValues.add(txtFile);
    		pInfo.add(pLabels, BorderLayout.WEST);
    		pInfo.add(pValues, BorderLayout.CENTER);
    		
       		pbUnpub = new JProgressBar(0, items.size());
       		pbUnpub.setStringPainted(true);

    		JPanel pKeyin = new JPanel(new BorderLayout());
    		pKeyin.add(pInfo, BorderLayout.NORTH);
    		pKeyin.add(pbUnpub, BorderLayout.SOUTH);
    		pKeyin.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    		
    		getContentPane().add(pKeyin);
    		// pbUnpub must exist before this, because the ProgressThread constructor reads its
    		// minimum.
    		pbThread = new ProgressThread();
    		pbThread.start();
    		// The work starts before the modal dialog is shown, and run() disposes the dialog when
    		// the last item is done.
    		new Thread(this).start();
    	}
		
    	public void run() {
    		do_Unpublish();
    		dispose();
    	}
    	
		public void do_Unpublish() {
			int sysid, pubsysid;
			int rc;
			boolean unpubOK;
			String md, filename, desc, params, pubaccount = null;
			UVA_FileRep ufr;
			UVA_MDFileRep umdfr;
			Object obj;
			
			for (int i = 0; i < items.size(); i ++) {
				obj = items.elementAt(i);
				umdfr = null;
				ufr = null;
				// md stays empty unless the file sits under an MD entry, so the last field of
				// params is then empty.
				md = "";
				if (obj instanceof UVA_MDFileRep) {
					umdfr = (UVA_MDFileRep)obj;
					// The account is taken from the first item only, and every later item is
					// unpublished under that same account.
					if (pubaccount == null) pubaccount = umdfr.parent.name;
					sysid = umdfr.FileID;
					pubsysid = umdfr.DictID;
					filename = umdfr.name;
					desc = umdfr.type;
				} else {
					ufr = (UVA_FileRep)obj;
					if (ufr.parent instanceof UVA_MDFileRep) {
						UVA_MDFileRep mdParent = (UVA_MDFileRep)ufr.parent;
						txtAccount.setText(mdParent.parent.name);
						if (pubaccount == null) pubaccount = mdParent.parent.name;
						md = mdParent.name;
					} else {
						txtAccount.setText(ufr.parent.name);
						if (pubaccount == null) pubaccount = ufr.parent.name;
					}
					sysid = ufr.FileID;
					pubsysid = ufr.DictID;
					filename = ufr.name;
					desc = ufr.type;
				}
				
				pbThread.setContent(pubaccount, filename);
				unpubOK = true;
				// Unpublish the dictionary first; the data file is only unpublished if that succeeds
				if (pubsysid > 0) {
					// Fields are id, file name, account, type and MD name, joined by db.marks[1];
					// a dictionary id of 12 for CUST sends 12, CUST, the account, the type and md
					// in that order.
					params = String.valueOf(pubsysid) + UVA_Replication.this.db.marks[1] + filename
						+ UVA_Replication.this.db.marks[1] + pubaccount + UVA_Replication.this.db.marks[1] + desc 
						+ UVA_Replication.this.db.marks[1] + md;
					// Codes 53, 73 and 75 are reported as information and any other non-zero code
					// as an error. Either way unpubOK turns false, so the data file is skipped.
					rc = repRpcCall(188, params, null);
					if (rc != 0) {
						switch (rc) {
							case 53:
								UDA_Utilities.reportInformation(dialogTitle, " is not valid to be replicated!");
								break;
							case 73:
								UDA_Utilities.reportInformation(dialogTitle, " is a Type 1 or 19 file and can not be replicated!");
								break;
							case 75:
								UDA_Utilities.reportInformation(dialogTitle, "The Dict of '" + filename + "'" + " is not marked for publication!");
								break;
							default:
								UDA_Utilities.reportError(dialogTitle, "Unable to unpublish the file");
								break;
						}
						unpubOK = false;
					} else if (umdfr != null) {
						// Zeroing the ids makes the > 0 checks skip this file if it is unpublished
						// again.
						umdfr.DictID = 0;
						umdfr.RepStateDict = 0;
						umdfr.updatePartDictID();
					} else {
						ufr.DictID = 0;
						ufr.RepStateDict = 0;
					}	
				}
									
				// A failure here is reported, but the loop still goes on to the next item.
				if (unpubOK && sysid > 0) {
					params = String.valueOf(sysid) + UVA_Replication.this.db.marks[1] + filename
						+ UVA_Replication.this.db.marks[1] + pubaccount + UVA_Replication.this.db.marks[1] + desc
						+ UVA_Replication.this.db.marks[1] + md;
					rc = repRpcCall(188, params, null);
					if (rc != 0) {
						switch (rc) {
							case 53:
								UDA_Utilities.reportInformation(dialogTitle, " is not valid to be replicated!");
								break;
							case 73:
								UDA_Utilities.reportInformation(dialogTitle, " is a Type 1 or 19 file and can not be replicated!");
								break;
							case 75:
								UDA_Utilities.reportInformation(dialogTitle, "'" + filename + "'" + " is not marked for publication!");
								break;
							default:
								UDA_Utilities.reportError(dialogTitle, "Unable to unpublish the file");
								break;
						}
					} else if (umdfr != null) {
						umdfr.FileID = 0;
						umdfr.RepState = 0;
						umdfr.updatePartFileID();
					} else {
						ufr.FileID = 0;
						ufr.RepState = 0;
					}
				}
				// This runs once per item, even when nothing was sent, so the bar reaches
				// items.size().
				pbThread.increment(1);
			}
		}
		
		class ProgressThread extends Thread {
			private int value, incr;
			
			public ProgressThread() {
				value = pbUnpub.getMinimum();
			}
			
			public void run() {
				// Each increment() wakes one pass of this loop. The loop ends at the bar maximum,
				// so it never runs for an empty list.
				while (value < pbUnpub.getMaximum()) {
					try {
						synchronized (this) {
							wait();
						}
					} catch (Exception ex) {}
					value += incr;
					pbUnpub.setValue(value);
				}					
			}
			
			public synchronized void setContent(String acc, String file) {
				txtFile.setText(file);
				txtAccount.setText(acc);
			}
			
			public synchronized void increment(int inc) {
				incr = inc;
				notify();
			}
			
		}
    }
    
	class PubFileDetail extends UDA_AbsData {
		public Object target;
		public String id, file, dict, pubfile, pubdict, type, mdname, desc, acclist;
		
		/**
		 * The parameter order differs from the field order: desc comes before pubfile, and mdname
		 * before type. id is not set here.
		 */
		PubFileDetail(Object u, String f, String dt, String d, String pf, String pd, String mn, String t, String al) {
			target = u;
			file = f;
			dict = dt;
			desc = d;
			pubfile = pf;
			pubdict = pd;
			type = t;
			mdname = mn;
			acclist = al;
		}
		
		public Object elementAt(int idx) {
			switch(idx) {
				case 0: return file;
				case 1: return dict;
				case 2: return desc;
				case 3: return pubfile;
				case 4: return pubdict;
				case 5: return mdname;
				case 6: return type;
				case 7: return acclist;
			}
			return null;
		}
		
		/**
		 * Only indexes 2, 3, 4 and 7 are writable; other indexes are ignored.
		 */
		public void setElementAt(int idx, Object s) {
			switch(idx) {
				case 2: desc = (String)s; break;
				case 3: pubfile = (String)s; break;
				case 4: pubdict = (String)s; break;
				case 7: acclist = (String)s; break;
			}
		}
	}
	
	class SubFileDetail extends UDA_AbsData {
		public Object target;
		public String id, file, dict, type, mdname;
		public String desc, hotstandby;
		public int pubsystemid, pubid, pubiddict;
		public String pubsysname, pubfile, pubdict, pubaccount, pubdesc;
		
		/**
		 * pubdesc stays null until it is set through index 9.
		 */
		SubFileDetail(Object u, String f, String dt, String t, String mn) {
			target = u;
			file = f;
			dict = dt;
			type = t;
			mdname = mn;
			desc = "";
			hotstandby = "No";
			pubsystemid = 0;
			pubid = 0;
			pubiddict = 0;
			pubsysname = "";
			pubfile = "";
			pubdict = "";
			pubaccount = "";			
		}
		
		public Object elementAt(int idx) {
			switch(idx) {
				case 0: return file;
				case 1: return pubfile;
				case 2: return dict; 
				case 3: return pubdict;
				case 4: return pubaccount;
				case 5: return pubsysname;
				case 6: return hotstandby;
				case 7: return desc;
				case 8: return type;
				case 9: return mdname;
			}
			return null;
		}
		
		/**
		 * Write indexes do not match read indexes. For example, 0 reads file but writes
		 * pubsystemid. Indexes 0, 2 and 8 need an Integer, or the cast throws.
		 */
		public void setElementAt(int idx, Object i) {
			switch (idx) {
				case 0: pubsystemid = ((Integer)i).intValue();
					break;
				case 1: pubfile = (String)i;
					break;
				case 2: pubid = ((Integer)i).intValue();
					break;
				case 3: pubdict = (String)i;
					break;
				case 4: pubaccount = (String)i;
					break;
				case 5: pubsysname = (String)i;
					break;
				case 6: hotstandby = (String)i;
					break;
				case 7: desc = (String)i;
					break;
				case 8: pubiddict = ((Integer)i).intValue();
					break;
				case 9: pubdesc = (String)i;
					break;
			}
		}
	}
	
	class PubInfoFileForm extends PubSubDetail {
		public PubInfoFileForm(Frame parent, String title, String info) {
			super(parent, title, true);
			U2A_TextArea taList = new U2A_TextArea(info, 18, 75);
			taList.setEditable(false);

			JScrollPane spList = new JScrollPane(taList);

			JButton bRet = new JButton("Close");
			bRet.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Close only hides the dialog; it does not dispose it.
					setVisible(false);
				}
			});

			JPanel pButtons = UDA_Utilities.createHorizontalPanel(false);
			pButtons.add(Box.createHorizontalGlue());
			pButtons.add(bRet);
			pButtons.add(Box.createHorizontalGlue());
			pButtons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

			JPanel pFileInfo = new JPanel(new BorderLayout());
			pFileInfo.add(spList, BorderLayout.CENTER);
			pFileInfo.add(pButtons, BorderLayout.SOUTH);
			pFileInfo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getContentPane().add(pFileInfo);
		}
	}
	
}
