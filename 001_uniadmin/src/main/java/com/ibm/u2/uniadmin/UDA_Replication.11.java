package com.ibm.u2.uniadmin;
import java.awt.Frame;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter
{
	class PubSubDetail extends JDialog
	{
		protected boolean bCreate;
		protected String dialogTitle;
		protected int dialogReturn;
		protected boolean dtChanged = false;
	
		public PubSubDetail( Frame parent, String title, boolean modal )
		{
			super( parent, title, modal );
			dialogTitle = title;
		}

		public int getValue(){
			return dialogReturn;
		}
		
		public boolean isChanged(){
			return dtChanged;
		}
		
		// subclasses refresh the state of their buttons here
		protected void setButtonStatus()
		{
		}
		
		class myDocumentListener implements DocumentListener
		{
			public void changedUpdate(DocumentEvent e) {
				setStatus(e);
			}
			
			public void insertUpdate(DocumentEvent e) {
				setStatus(e);
			}
			
			public void removeUpdate(DocumentEvent e) {
				setStatus(e);
			}
			/**
			 * Calls through PubSubDetail.this so the subclass override of setButtonStatus runs on
			 * every insert, remove or attribute change.
			 */
			private void setStatus(DocumentEvent e){
				PubSubDetail.this.setButtonStatus();
			}
		}
	}	// class PubSubDetail

	/**
	 * Name Class:
	 * 		RepAlias
	 * Description:
	 *		contains the information of a alias. such as name, accName, and its flag.
	 *		contains the constructor that knows the permanent expression of an alias, 
	 * 		as wells as the way to appear in console.
	 */
	class RepAlias extends UDA_AbsData
	{
		String aliasname;
		boolean is_dict;
		String accname;
		/**
		 * Boxed copy of is_dict returned as column 1. Every place that sets is_dict also rebuilds
		 * it, so the two stay equal.
		 */
		Boolean IsDict;
		
		/**
		 * Parses "name:account", where a leading "d " or "D " marks a dictionary alias and is
		 * stripped, so "D CUST:SALES" gives aliasname "CUST", is_dict true and accname "SALES". A
		 * detail without a colon throws NoSuchElementException.
		 */
		RepAlias( String detail )
		{
	        StringTokenizer str = new StringTokenizer( detail, ":", false );
	        String tmp = str.nextToken();
	        if ( tmp.startsWith("d ") || tmp.startsWith("D ") )
				{is_dict = true; aliasname = tmp.substring(2);}
	        else
				{
					is_dict = false;
					aliasname = tmp;
				}
	        accname = str.nextToken();
	        IsDict = new Boolean(is_dict);
		}

		RepAlias( String aliasname, boolean is_dict, String accname )
		{
			this.aliasname = aliasname;
			this.is_dict = is_dict;
			IsDict = new Boolean(is_dict);
			this.accname = accname;
		}
	
		// copy constructor
		RepAlias( RepAlias Alias )
		{
			aliasname = Alias.aliasname;
			copyDetails( Alias );
		}

		/**
		 * Leaves aliasname unchanged, so only the dictionary flag and account are taken from the
		 * other alias.
		 */
		public void copyDetails( RepAlias Alias )
		{
			is_dict = Alias.is_dict;
			IsDict = new Boolean(is_dict);
			accname = Alias.accname;
		}
		
		public Object elementAt( int i )
		{
			switch( i ){
			case 0: return aliasname;
			case 1: return IsDict;
			case 2: return accname;
			default:
				return null;
			}
		}
	
		public void setElementAt( int i, Object o )
		{
			// do nothing here, since there no changeable info in this class.
		}
		
		public String toStringFull()
		{
			StringBuffer ret = new StringBuffer();
			ret.append("ALIAS=");
			if ( is_dict )
				ret.append("DICT ");
			ret.append(aliasname).append(":").append(accname).append("\n");
			return ret.toString();
		}

		/**
		 * Prints the flag as "true" or "false", not as the "D " prefix the string constructor
		 * reads.
		 */
		public String toString()
		{
			return aliasname + ":" + is_dict + ":" + accname;
		}
	}

	/**
	 * Name Class:
	 * 		RepDistrib
	 * Description:
	 *		contains the information of a dictrib. such as name, type(publishing/subcribing),
	 * 		hot standby, and the local info. 
	 *		contains the constructors that know the permanent expression of a command of distribution, 
	 * 		as wells as the way to appear in console.
	 */
	class RepDistrib extends UDA_AbsData
	{
		String sysname;
		Character type;          // 'P','R','I' etc.
		Boolean standby;
		boolean isLocal;         // indicate whether this system is local

		/**
		 * Reads newline-separated fields: system name, type, standby flag, then an optional local
		 * flag. "SYS1\nR\nY" gives type 'R', standby true and isLocal false. StringTokenizer skips
		 * empty lines, and fewer than three fields throws.
		 */
		RepDistrib( String detail )
		{
			StringTokenizer str = new StringTokenizer( detail, "\n", false );

			sysname = str.nextToken();
			type = new Character( str.nextToken().charAt(0) );
			char bStandby = str.nextToken().charAt(0);
			if ( bStandby == 'Y' || bStandby == 'y' )
				standby = new Boolean( true );
			else
				standby = new Boolean( false );
			// The fourth field may be absent. Any failure reading it leaves the system non-local.
			try{
				char bLocal = str.nextToken().charAt(0);
				if (bLocal=='y' || bLocal=='Y') isLocal = true;
				else isLocal = false;
			}
			catch(Exception e)
			{
				isLocal = false;
			}
		}
	
		// constructor
		RepDistrib( String sysname, char type, boolean standby, boolean isLocal )
		{
			// A null name is stored as the text "NULL", so toString and column 0 never return
			// null.
			if ( sysname == null )
				this.sysname = "NULL";
			else 
				this.sysname = sysname;;
			this.type = new Character( type );
			this.standby = new Boolean( standby );
			this.isLocal = isLocal;
		}
	
		/**
		 * Needs distrib.standby to be non-null. The system name and isLocal are kept.
		 */
		public void copyDetails( RepDistrib distrib )
		{
			// system name is not changeable
			this.type = new Character( distrib.type );
			this.standby = new Boolean(distrib.standby.booleanValue());
		}
		
		public boolean isLocalPublishing(){
			return (isLocal&&((type.charValue()=='P')||(type.charValue()=='p')));
		}
		
		public boolean isLocalSubscribing(){
			// Every type other than 'P' or 'p' counts as subscribing.
			return (isLocal&&((type.charValue()!='P')&&(type.charValue()!='p')));
		}
		
		public boolean isPublishing(){
			return (type.charValue()=='P')||(type.charValue()=='p');
		}
		
		public boolean isStandbyable() {
			return (type.charValue()=='R')||(type.charValue()=='r')||(type.charValue()=='I')||(type.charValue()=='i');
		}

		public boolean isLocal(){
			return isLocal;
		}

		/**
		 * Column order matches distitles and discolwidths in RepRcfDetail.
		 */
		public Object elementAt( int i )
		{
			switch( i ){
			case 0: return sysname;
			case 1: return type;
			case 2: return standby;
			case 3: return (isLocal?"Yes":"No");
			default:
				return null;
			}
		}
	
		public void setElementAt( int i, Object o )
		{
			// pay attention here:
			// the system name of a distributor CANNOT be changed

			// the type is taken from the first character of the given string
			if ( i == 1 ) 
			{
				String s = (String)o;
				type = new Character( s.charAt(0) );
			}
	
			// The Standby of a distributor can be changed.
			if ( i == 2 ) standby = (Boolean) o;
		}
		
		public String toStringFull()
		{
			StringBuffer ret = new StringBuffer();
			char t = type.charValue();
			ret.append("DISTRIBUTION=").append(t);
			// Only uppercase 'R' or 'I' with standby set add 'B', so standby R on "SYS1" gives
			// "DISTRIBUTION=RB:SYS1".
			if (( t=='R' || t=='I')&&
					standby.booleanValue())
				ret.append('B');
			ret.append(":").append(sysname).append("\n");
			return ret.toString();
		}
		public String toString()
		{
			return sysname;
		}
	}

	class RepRcfDetail extends PubSubDetail
	{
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

		private UDA_TablePanel tblObjs;			// included
		private JButton btnObjAdd;
		private JButton btnObjDetail;
		private JButton btnObjDelete;
		private JPanel paneIncludedObjects;
			
		private UDA_TablePanel tblExcludedObjs;
		private JPanel paneExcludedObjs;
		private JButton btnExObjAdd;
		private JButton btnExObjDelete;
		
		private JPanel paneObjects;
		
		private String distitles[] = { "System Name", "Type", "Hot Standby", "Is Local" };
	    private int discolwidths[] = {120, 20, 30, 20 };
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

		public RepRcfDetail( Frame parent, String title, RepRcfInfo reprcf, Vector objs, boolean bCreate )
		{
			this( parent, title, reprcf, null, objs, bCreate );
		}
	}

}
