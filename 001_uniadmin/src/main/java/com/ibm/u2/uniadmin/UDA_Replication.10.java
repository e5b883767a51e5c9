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
import java.util.StringTokenizer;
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

public class UDA_Replication extends U2A_ReplicationAdapter {
	/**
	 * Base dialog: dialogReturn stays 0 unless a subclass sets it, and subclasses override
	 * setButtonStatus to react to text edits.
	 */
	class PubSubDetail extends JDialog {
		protected String dialogTitle ;
		protected int dialogReturn ;
		protected boolean dtChanged = false ;
		protected boolean bCreate ;
		/**
		 * Create a new PubSubDetail window
		 */
		public PubSubDetail(Frame fb, String title, boolean modal) {
			super (fb, title, modal) ;
			dialogTitle = title ;

		}
		/*
		 * Get the return value of this modal dialog
		 */
		public int getValue() {
			return dialogReturn ;
		}
		/*
		 * Return true if anything has changed.
		 */
		public boolean isChanged() {
			return dtChanged ;
		}
		/*
		 * Setup OK  button
		 * Default behaviour for PubSubDetail does nothing.
		 */
		protected void setButtonStatus() {
		}

		/*
		 * Documentlistener, needed to monitor changes in textfield
		 */
		class myDocumentListener implements DocumentListener {
			public void changedUpdate(DocumentEvent e) {
				setStatus(e);
			}
			public void insertUpdate(DocumentEvent e) {
				setStatus(e) ;
		     }
			public void removeUpdate(DocumentEvent e) {
				setStatus(e) ;
			}
			private void setStatus(DocumentEvent e) {
				setButtonStatus() ;
			}
		}
	}  // *** End class PubSubDetail

	// *****************************************************
	// The replication client configuration dialog box
	// *****************************************************
	class RCFConfig extends PubSubDetail {
		private String tbltitles[] = { "Group", "Account" } ;
		private int tblcolwidths[] = { 60, 120 } ;

		private JButton btnClose ;
		private JButton btnAdd ;
		private JButton btnDelete ;
		private JButton btnDetail ;
		private Vector allRcf;

		private UDA_TablePanel tblRcf;

		public RCFConfig(Frame fb, String title) {
			super (fb, title, false) ;
			JPanel mainPane = setupPane() ;
			this.getContentPane().add(mainPane) ;
			// Must run after setupPane, because it uses tblRcf and the buttons.
			LoadRCFDetail();
		}
		private JPanel setupPane() {
			tblRcf = new UDA_TablePanel(tbltitles, new Vector(), tblcolwidths);
			tblRcf.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblRcf.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent me) {
					// A double-click on a cell goes through the Detail button, so it follows the
					// same path as pressing it.
					if (me.getClickCount() == 2) {
						int r = tblRcf.getTable().rowAtPoint(me.getPoint());
						int c  = tblRcf.getTable().columnAtPoint(me.getPoint());
						if (r != -1 && c != -1) {
							btnDetail.doClick();
						}
					}
				}
			});
			tblRcf.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					javax.swing.ListSelectionModel lsm = (javax.swing.ListSelectionModel)e.getSource();
					int row = lsm.getMinSelectionIndex(); // Selected row
					if (row >= 0){
						btnDetail.setEnabled(true);
						btnDelete.setEnabled(true);
					}
					else{
						btnDetail.setEnabled(false);
						btnDelete.setEnabled(false);
					}

				}
			});
			tblRcf.setPreferredSize(new Dimension(400, 200));
			btnClose = new JButton ("Close");
			btnClose.setToolTipText("Close the form");
			btnAdd = new JButton ("Add...");
			btnAdd.setActionCommand("Add");
			btnAdd.setToolTipText("Add a group");
			btnDetail = new JButton ("Detail...");
			btnDetail.setActionCommand("Detail");
			btnDetail.setToolTipText("See details of this entry");
			btnDelete = new JButton ("Delete");
			btnDelete.setActionCommand("Delete");
			btnDelete.setToolTipText("Remove a group");

			// One listener serves all four buttons and dispatches on the action command. Close has
			// no explicit command, so its command is its label, "Close".
			ActionListener btnAdd_ac = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String cmd = ae.getActionCommand();
					if ( cmd.equals("Close")) {
						RCFConfig.this.setVisible(false);
						dialogReturn = 0;
					}
					else if ( cmd.equals("Add")) {
						RepRcfDetail detail = new RepRcfDetail(UDA_Utilities.mainFrame,
								"Rep Group Details - " + db.toStringWithoutVersion(),
								null,allRcf,false);
						detail.pack();
						detail.setLocationRelativeTo(UDA_Utilities.mainFrame);
						detail.setVisible(true);
						// The list is reloaded only when the dialog returned OK and reports a
						// change.
						if (detail.getValue() == JOptionPane.OK_OPTION ) {
							if ( detail.isChanged() )
								LoadRCFDetail();
						}
					}
					else if ( cmd.equals("Detail")) {
						if ( tblRcf.getSelectedRow() < 0 )
							return;
						RepRcfInfo currentRcf = ( RepRcfInfo ) tblRcf.getSelectedData();
						RepRcfDetail detail = new RepRcfDetail(UDA_Utilities.mainFrame,
								"Rep Group Details - " + db.toStringWithoutVersion(),
								currentRcf,allRcf,false);
						detail.pack();
						detail.setLocationRelativeTo(UDA_Utilities.mainFrame);
						detail.setVisible(true);
						if (detail.getValue() == JOptionPane.OK_OPTION ) {
							if ( detail.isChanged() )
								LoadRCFDetail();
						}
					}
					else if ( cmd.equals("Delete")) {
						if ( repRcfDelete() )
							LoadRCFDetail();
					}
				}
			} ;

			btnClose.addActionListener(btnAdd_ac);
			btnAdd.addActionListener(btnAdd_ac);
			btnDetail.addActionListener(btnAdd_ac);
			btnDelete.addActionListener(btnAdd_ac);

			// panel buttons
			JPanel panelbtns = new JPanel(new GridLayout(0,1,0,5));

			panelbtns.add(btnClose);
			panelbtns.add(btnAdd);
			panelbtns.add(btnDelete);
			panelbtns.add(btnDetail);

			// east panel
			JPanel panelEast = new JPanel(new BorderLayout());
			panelEast.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			panelEast.add(panelbtns, BorderLayout.NORTH);

			// labels
			JPanel panelMain = new JPanel(new BorderLayout());
			panelMain.add(new JLabel("Groups"),BorderLayout.NORTH);
			panelMain.add(tblRcf, BorderLayout.CENTER);

			// The main panel
			JPanel basePanel = new JPanel(new BorderLayout());
			basePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			basePanel.add(panelMain, BorderLayout.CENTER);
			basePanel.add(panelEast, BorderLayout.EAST);

			addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false) ;
				}
				public void WindowOpened(WindowEvent e) {
					btnClose.requestFocus() ;
				}
			}) ;
			return basePanel;
		}

		private boolean repRcfDelete() {
			boolean valread = false;
			if (tblRcf.getSelectedRow() >= 0) {
				if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you wish to delete this group?")) {
					RepRcfInfo currentRcf = ( RepRcfInfo ) tblRcf.getSelectedData();

					StringBuffer strBuf = new StringBuffer();
					UDA_Replication.this.showStatus("Deleting group...");
					if (UDA_Replication.this.repRpcCall(357, currentRcf.grpid,
							strBuf) != 0) {
						UDA_Utilities.reportError(dialogTitle,
								"Unable to delete group.\nError message: " +
								strBuf.toString());
					}
					UDA_Replication.this.showStatus("");
					// Returns true whenever the user confirmed, even if the call failed, so the
					// list is reloaded to show the actual state.
					valread = true;
				}
			}
			return valread;
		}

		/**
		 * allRcf is replaced so that later Add and Detail dialogs get the fresh list. Clearing the
		 * selection is why both buttons are then disabled.
		 */
		private void LoadRCFDetail() {
			Vector v = loadRepConfigFile(null);
			allRcf = v;
			tblRcf.resetData(v);
			tblRcf.clearSelection();

			UDA_Replication.this.showStatus("");
			btnDelete.setEnabled(false);
			btnDetail.setEnabled(false);
		}
	} // *** End RCFConfig

	class RepRcfInfo extends UDA_AbsData {
		public String grpid ;
		public int level   ;
		public String account ;
		public Vector includedObjs ;
		public Vector excludedObjs ;
		public Vector distribs  ;
		public String failovername ;

		int nloginfo ;
		int rep_bufsz ;
		int large_recsz ;
		int rsvd_filespace ; // for UD72
		int n_rw ;
		int rwflags ;
		public boolean contentChanged ;


		/**
		 * Create a new RepRcfInfo object from a message buffer,
		 * using default level and reserved file space
		 */

		RepRcfInfo(String grpid, String account,String repobj, String distr, String failover, String loginfo,
				String bufsz, String numrw, String rwflags, String recsz)  {
			// Arguments go in the order level, recsz, rswspace. Because "0" is passed for level
			// and reserved space, both parse to 0 here and the 500 fallback is never used.
			this(grpid,account, repobj, distr, failover, loginfo, bufsz, numrw, rwflags, "0", recsz , "0") ;

		}

		/**
		 * Create a new RepRcfInfo object
		 * from a message buffer
		 */
		RepRcfInfo(String grpid, String account, String repobj, String distr, String failover, String loginfo,
				String bufsz, String numrw, String rwflags, String level, String recsz, String rswspace)  {
			this.grpid = grpid;
			this.account = account;

			String parseBuffer;

			includedObjs = new Vector() ;
			excludedObjs = new Vector();
			if (repobj.length() > 0)  {
				// The object list arrives separated by marks[3]; converting those to marks[1] lets
				// dcount and extract on marks[1] split it into one entry per object. Entries are
				// numbered from 1, so the loop runs from 1 to dcount inclusive.
				parseBuffer = UDA_Utilities.convert(repobj, db.marks[3].charValue(), db.marks[1].charValue());
				U2A_DynArray tempArray = new U2A_DynArray(db, parseBuffer) ;
				for (int i =1 ; i <= tempArray.dcount(db.marks[1]) ; i++) {
					RepObject rObject = new RepObject(tempArray.extract(i).toString()) ;
					if (rObject.isExcluded()) {
						// Entries with the same name are folded together rather than listed twice.
						// For example, "d CUST" followed by "dA CUST" ends as one CUST entry with
						// both pub_dict and pub_file set.
						mergeObject( excludedObjs, rObject);
					}
					else {
						mergeObject( includedObjs, rObject);
					}
				}
			}
			distribs = new Vector();
			if (distr.length() > 0)  {
				parseBuffer = UDA_Utilities.convert(distr, db.marks[3].charValue(), db.marks[1].charValue());
				U2A_DynArray tempArray = new U2A_DynArray(db, parseBuffer) ;
				for (int i =1 ; i <= tempArray.dcount(db.marks[1]) ; i++) {
					RepDistrib rDist = new RepDistrib(tempArray.extract(i).toString());
					distribs.addElement(rDist);
				}
			}
			this.failovername = failover ;

			// A value that does not parse leaves the field at its Java default of 0. Only
			// rsvd_filespace (500), level (0) and large_recsz (64) have explicit fallbacks.
			try   {nloginfo = Integer.parseInt(loginfo) ;     }
			catch (Exception n)   {       }

			try   {rep_bufsz = Integer.parseInt(bufsz) ;      }
			catch (Exception n)    {      }

			try   {n_rw = Integer.parseInt(numrw) ;     }
			catch (Exception n)   {       }

			try   {this.rwflags = Integer.parseInt(rwflags) ;   }
			catch (Exception n)   {       }



			try   {rsvd_filespace = Integer.parseInt(rswspace) ;   }
			catch (Exception n)   { rsvd_filespace = 500 ;     }

			try   {this.level = Integer.parseInt(level) ;   }
			catch (Exception n)   {  this.level = 0 ;    }

			try   {large_recsz = Integer.parseInt(recsz) ;}
			catch (Exception n)    {large_recsz = 64 ;  }
		}

		/**
		 * Create a new RepRcfInfo object
		 * from the given values
		 */
		RepRcfInfo(String grpid, String account, Vector repobj, Vector excludeobj, Vector distr, String failover, int loginfo,
				int bufsz, int numrw, int rwflags, int level, int recsz, int rswspace)  {
			this.grpid = grpid;
			this.account = account;
			// The vectors are kept by reference, so later changes by the caller show up here.
			// distribs may be null through this constructor.
			this.includedObjs = repobj;
			this.excludedObjs = excludeobj ;
			this.distribs = distr;
			this.failovername = failover ;
			this.nloginfo = loginfo ;
			this.rep_bufsz = bufsz ;
			this.n_rw = numrw ;
			this.rwflags = rwflags ;
			this.rsvd_filespace = rswspace ;
			this.level = level	;
			this.large_recsz = recsz ;
		}

		/*
       * Add objects to includedObjs.
       */
		public void addObjects(Vector objs) {
			if (includedObjs == null)
				includedObjs = objs ;
			else {
				// Entries are appended without merging, so a name may appear twice. When the list
				// was null, the caller's vector becomes this object's list.
				includedObjs.addAll(objs) ;
			}
		}

		/*
		 * unpublish a replication object
		 */
		public boolean unpublishObject(RepObject obj) {
			if (includedObjs == null)
				return false ;
			// Only the first matching entry is removed. subWritable plays no part in the match.
			for (int i=0; i < includedObjs.size(); i++) {
				if (((RepObject) includedObjs.elementAt(i)).equals(obj)) {
					includedObjs.removeElementAt(i) ;
					contentChanged = true ;
					return true ;
				}
			}
			return false ;
		}

		/*
		 *  Add a distribution to distribs.
		 * if sysname does not exists, add it.
		 * if sysname exists, fixup the setting.
		 */
		public void addDistrib(RepDistrib newDist) {
			if (distribs == null) {
				distribs = new Vector() ;
				distribs.addElement(newDist) ;
			}
			else {
				for (int i=0 ; i < distribs.size(); i++) {
					// A distribution with the same sysname is replaced at its own position, so the
					// list order is kept.
					if (((RepDistrib) distribs.elementAt(i)).sysname.equals(newDist.sysname)) {
						distribs.removeElementAt(i) ;
						distribs.insertElementAt(newDist,i) ;
						return ;
					}
				}
				distribs.addElement(newDist) ;
			}
		}
		/**
		 * Returns true if the local node is acting as a source for any of the remote nodes.
		 */
		public boolean isLocalPublishing() {
			// Assumes distribs is not null. The message-buffer constructors always set it, but the
			// value constructor may not.
			for (int i =0 ; i < distribs.size();i++) {
				if (((RepDistrib) distribs.elementAt(i)).isLocalPublishing())
					return true ;
			}

			return false ;
		}

		/**
		 * Returns true if the local node is acting as a destination for any of the remote nodes.
		 */
		public boolean isLocalSubscribing() {
			for (int i =0 ; i < distribs.size();i++) {
				if (((RepDistrib) distribs.elementAt(i)).isLocalSubscribing())
					return true ;
			}

			return false ;
		}
		/**
		 * Column indices match tbltitles: 0 is the group and 1 is the account.
		 */
		public Object elementAt(int index) {
			switch (index) {
			case 0 : return grpid ;
			case 1 : return account  ;
			}
			return null ;
		}
		public void setElementAt(int index, Object obj) {
		}
		/**
		 * Returns true if this replication group is created on the specified account
		 */
		public boolean isInAccount(String acc) {
			return account.equals(acc) ;
		}

		/*
		 * Merge a replication file/dictionary into a list of objects.
		 * An object with the same name already in the list gets the flags combined.
		 */
		private void mergeObject(Vector ItemList, RepObject rObject ) {
			boolean isFound = false ;
			for (int i=0 ; i< ItemList.size() ; i++) {
				RepObject  rCurrent  = (RepObject) ItemList.elementAt(i);
				// Only the name is compared and flags are ORed together. isExcluded is not
				// checked, because the caller has already split entries into included and excluded
				// lists.
				if (!rCurrent.objname.equals(rObject.objname)) continue ;
				// same file or dict is found.
				rCurrent.pub_file |= rObject.pub_file ;
				rCurrent.pub_dict |= rObject.pub_dict ;
				rCurrent.subWritable |= rObject.subWritable ;
				isFound = true ;
				break ;
			}
			if (!isFound) {
				ItemList.addElement(rObject) ;
			}

		}
		/**
		 * Returns the full text
		 */
		public String toStringFull() {
			int i ;
			StringBuffer buff = new StringBuffer() ;
			buff.append("GROUP=") ;
			buff.append(grpid).append("\n") ;
			// LEVEL is written only on UD72. 0 means FILE and any other value means ACCOUNT.
			if (db.isUD72()) buff.append("LEVEL=").append(level == 0 ? "FILE" : "ACCOUNT").append("\n") ;

			buff.append("ACCOUNT=") ;
			buff.append(account).append("\n\n") ;

			buff.append("# Definition of replication objects\n") ;
			for (i=0; i< includedObjs.size(); i++)
				buff.append(((RepObject) includedObjs.elementAt(i)).toStringFull()) ;
			for (i=0; i< excludedObjs.size(); i++)
				buff.append(((RepObject) excludedObjs.elementAt(i)).toStringFull()) ;
			buff.append("\n") ;

			buff.append("# Definition of replication distributions\n") ;
			for (i=0; i< distribs.size(); i++)
				buff.append(((RepDistrib) distribs.elementAt(i)).toStringFull()) ;
			buff.append("\n") ;

			if (failovername != null && failovername.length()> 0) {
				buff.append("# Definition of Failover System\n") ;
				buff.append("RFSFAILOVER=").append(failovername) ;
				buff.append("\n\n") ;
			}

			buff.append("# Definition of tunable parameters\n") ;
			if (db.isUD72()) buff.append("RESERVED_FILE_SPACE=").append(String.valueOf(rsvd_filespace)).append("\n") ;
			buff.append("N_LOGINFO=").append(String.valueOf(nloginfo)).append("\n") ;
			buff.append("REP_BUFSZ=").append(String.valueOf(rep_bufsz)).append("\n") ;
			buff.append("LARGE_RECSZ=").append(String.valueOf(large_recsz)).append("\n") ;
			buff.append("N_REPWRITER=").append(String.valueOf(n_rw)).append("\n") ;
			// rwflags is a bit set: 1 is ignore-error, 2 is reevaluate and 4 is skip-trigger. For
			// example, rwflags = 5 writes RW_REEVALUATE_VF=0, RW_IGNORE_ERROR=1 and
			// RW_SKIP_TRIGGER=1.
			buff.append("RW_REEVALUATE_VF=").append(String.valueOf( (rwflags & 2) == 0 ? 0 : 1)).append("\n") ;
			buff.append("RW_IGNORE_ERROR=").append(String.valueOf( (rwflags & 1) == 0 ? 0 : 1)).append("\n") ;
			buff.append("RW_SKIP_TRIGGER=").append(String.valueOf( (rwflags & 4) == 0 ? 0 : 1)).append("\n") ;

			return buff.toString() ;
		}
		/**
		 * Returns a description of this object
		 */

		public String toString() {
			return grpid ;
		}

	} // end class RepRcfInfo

	class RepObject extends  UDA_AbsData {
		Object target ;
		public String objname  ;
		public boolean pub_file ;
		public boolean pub_dict ;
		Vector aliases ;
		boolean hasAlias ;
		boolean subWritable ;
		boolean isExcluded ;
		boolean showSubWritable ;

		/**
		 * Create a new RepObject object from a message buffer
		 */
		RepObject(String line) {
			// The first line is the object itself and every later line is an alias. The line must
			// contain at least one character other than a newline, or nextToken has nothing to
			// return.
			StringTokenizer tokenlizer = new StringTokenizer(line,"\n",false);
			int nToken = tokenlizer.countTokens() ;
			String parseline = null ;
			// With a single token the whole line is used as given, including any leading or
			// trailing newline.
			if (nToken == 1) {
				parseline = line ;
			}
			else {
				parseline = tokenlizer.nextToken();
			}

			// Determine replication objects
			if (parseline.startsWith("eX ")) {
				isExcluded = true ;
				parseline = parseline.substring(3) ;
			}
			else {
				if (parseline.startsWith("sW ")) {
					subWritable = true ;
					parseline = parseline.substring(3) ;
				}
			}
			if (parseline.startsWith("d ") || parseline.startsWith("D ")) {
				pub_dict = true ;
				pub_file = false ;
				this.objname = parseline.substring(2) ;
			}
			else {
				if (parseline.startsWith("dA ")) {
					pub_dict = false ;
					pub_file = true ;
					this.objname = parseline.substring(3) ;
				}
				else {
					// A bare name means data and dictionary together on UD72, but data only
					// otherwise. This matches how toStringFull writes it back.
					if (db.isUD72()) {  // FILE= DATA name DICT name
						pub_file = true ;
						pub_dict = true ;
					}
					else {
						pub_file = true ;
						pub_dict = false ;
					}
					this.objname = parseline ;
				}
			}

			aliases = new Vector() ;
			int i ;
			for (i= 1; i < nToken ; i++) {
				aliases.addElement(new RepAlias(tokenlizer.nextToken())) ;
			}
			this.hasAlias =  (aliases != null && aliases.size() > 0) ;

		}

		/**
		 * Create a new RepObject object with the following parameters
		 */
		RepObject(Object target, String objname, boolean ispublished, boolean isdict, Vector alias, boolean subWritable) {
			this.target = target ;
			this.objname = objname ;
			this.pub_file = ispublished ;
			this.pub_dict = isdict ;
			this.subWritable = subWritable ;
			if (alias == null) aliases = new Vector() ;
			else aliases = alias ;
			this.hasAlias =  (aliases != null && aliases.size() > 0) ;
		}

		/*
		 * copy constructor
		 */
		RepObject(RepObject old) {
			// isExcluded is not copied, so the copy starts as included. Aliases are copied one by
			// one, unlike copyDetails.
			this.target = old.target ;
			this.objname = old.objname ;
			pub_file = old.pub_file ;
			pub_dict = old.pub_dict ;
			subWritable = old.subWritable ;

			this.aliases = new Vector() ;

			for (int i=0; i < old.aliases.size(); i++)
				this.aliases.addElement(new RepAlias ((RepAlias ) old.aliases.elementAt(i))) ;
			this.hasAlias =  (aliases != null && aliases.size() > 0) ;
		}
		/*
		 * Compare to objects without comparing sub-writable attribute
		 */
		public boolean equals(RepObject c) {
			// This overloads Object.equals rather than overriding it, so it applies only where the
			// argument is typed RepObject. Vector lookups do not use it. Two objects match on name
			// plus at least one shared published kind.
			return objname.equals(c.objname) && ((this.pub_file && c.pub_file ) || ( this.pub_dict && c.pub_dict)) ;
		}
		/*
		 * Copy details of replication file/dictionary from another object to this object
		 */
		public void copyDetails(RepObject c) {
			// The alias vector is shared with c, not copied.
			aliases = c.aliases;
			hasAlias =  (aliases != null && aliases.size() > 0) ;
		}
		public Object elementAt(int index) {
			switch(index) {
			case 0 :  return objname ;
			case 1 :  return pub_file ? Boolean.TRUE : Boolean.FALSE;
			case 2 :  return pub_dict ? Boolean.TRUE : Boolean.FALSE ;
			case 3 :  return subWritable ? Boolean.TRUE : Boolean.FALSE;
			case 4 :  return hasAlias ? Boolean.TRUE : Boolean.FALSE;
			}
			return null ;
		}
		/**
		 * Index 0 (the name) cannot be changed. Index 4 expects a Vector or null.
		 */
		public void setElementAt(int index, Object obj){
			switch(index) {
			case 1 : pub_file = ((Boolean) obj).booleanValue(); break ;
			case 2 : pub_dict = ((Boolean) obj).booleanValue(); break ;
			case 3 : subWritable = ((Boolean) obj).booleanValue(); break ;
			case 4 : aliases = (Vector) obj ;
			hasAlias = aliases != null && aliases.size() > 0;
			break ;
			}
		}
		/**
		 * Returns the full formatted description
		 */
		public String  toStringFull() {
			StringBuffer bf = new StringBuffer() ;
			if (db.isUD72()) {
				if (isExcluded) bf.append("EXCLUDED_FILE=") ;
				else bf.append("FILE=");
				if (subWritable) bf.append("SUB_WRITEABLE ") ;

				if (pub_file && pub_dict) {
					bf.append(objname).append("\n") ;
				}
				else {
					if (pub_file) bf.append("DATA ").append(objname).append("\n") ;
					else if (pub_dict) bf.append("DICT ").append(objname).append("\n") ;
				}
			}
			else {
				// Outside UD72, data and dictionary each get their own FILE= line, so an object
				// with both flags writes two lines.
				if (pub_file){
					bf.append("FILE=") ;
					bf.append(objname).append("\n") ;
				}
				if (pub_dict) {
					bf.append("FILE=") ;
					bf.append("DICT ") ;
					bf.append(objname).append("\n") ;
				}

			}


			return bf.toString() ;
		}
		public String toString() {
			return objname ;
		}
		/*
		 * Is a replication object excluded by this object
		 */
		public boolean isExcluded() {
			return isExcluded ;
		}
		public void setExcluded(boolean ise) {
			isExcluded = ise;
		}
	} // end class RepObject

} // end class UDA_Replication
