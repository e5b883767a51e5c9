/*
 * Maps numeric UdtMon statistic codes to their display titles and back again. The codes are
 * gathered into eleven groups, each an int array with a parallel String array of titles. The
 * private tables all_idxs and all_titles list those groups in the same order, and every lookup
 * walks both tables side by side. getTitle and getItem convert one value by linear search, and the
 * getUser* methods apply them element by element to arrays or Vectors. getIdems and getTitles hand
 * out one group, or every group joined together when the section number is 0. Codes that belong to
 * no group, such as UDTMON_FTOS, have no title and map to null.
 */
package com.ibm.u2.uniadmin;

import java.util.Vector;

/**
 *	UDTMON M# Codes
 */

public class UDA_UdtMonCode 
{

	// User defined sub info
	final public static int UM_DISP_USER 		= 0;
	final public static int UM_DISP_FILE_IO 	= 1;
	final public static int UM_DISP_DYN_FILE 	= 2;
	final public static int UM_DISP_IDX 		= 3;
	final public static int UM_DISP_PROG_CTRL 	= 4;
	final public static int UM_DISP_DYN_ARRAY 	= 5;
	final public static int UM_DISP_LOCK 		= 6;
	final public static int UM_DISP_SEQ_IO 		= 7;
	final public static int UM_DISP_DATA_CONV 	= 8;
	final public static int UM_DISP_MGLM_PERF 	= 9;
	final public static int UM_DISP_MSG 		= 10;
	final public static int UM_DISP_USER_DEFINED	= 11;
	final public static int UM_DISP_CACHE 		= 12;
	final public static int UM_DISP_ALL 		= 99999;


	// User defined code info
	final public static int UDTMON_PRIV_REQUEST 	= 0;
	final public static int UDTMON_GLOB_REQUEST 	= 1;
	final public static int UDTMON_PGOVF_ACCESS 	= 2;
	final public static int UDTMON_IDOVF_ACCESS 	= 3;
	final public static int UDTMON_LOCKS 	= 4;
	final public static int UDTMON_UNLOCKS 	= 5;
	final public static int UDTMON_FTOS 	= 6;
	final public static int UDTMON_OPENS 	= 7;
	final public static int UDTMON_READS 	= 8;
	final public static int UDTMON_WRITES 	= 9;
	final public static int UDTMON_DELETES 	= 10;
	final public static int UDTMON_SHELLS 	= 11;
	final public static int UDTMON_SUBR 	= 12;
	final public static int UDTMON_SCREENIO = 13;
	final public static int UDTMON_CRRTN 	= 14;
	final public static int UDTMON_SPLIT 	= 15;
	final public static int UDTMON_MERGE 	= 16;
	final public static int UDTMON_DYN_RDLCK= 17;
	final public static int UDTMON_DYN_WRLCK= 18;
	final public static int UDTMON_MARK5 	= 19;
	final public static int UDTMON_PHYSOPEN = 20;
	final public static int UDTMON_LOGOPEN 	= 21;
	final public static int UDTMON_LOCKFAIL = 22;
	final public static int UDTMON_PROC 	= 23;
	final public static int UDTMON_CALLC 	= 24;
	final public static int UDTMON_PARAGRAPH= 25;
	final public static int UDTMON_LOCKGROUP= 26;
	final public static int UDTMON_CHILDSTART= 27;
	final public static int UDTMON_PHYEXTENSION= 28;
	final public static int UDTMON_LOGEXTENSION= 29;
	final public static int UDTMON_GLOB_REQ_FAIL = 30;
	final public static int UDTMON_USR_PHANTOM = 31;
	final public static int UDTMON_USR_UDT = 32;
	final public static int UDTMON_NODE_COUNT = 33;
	final public static int UDTMON_CLOSE	= 34;
	final public static int UDTMON_TEMPCLOSE= 35;
	final public static int UDTMON_MATREAD1 = 36;
	final public static int UDTMON_MATREAD2 = 37;
	final public static int UDTMON_MATWRITE1= 38;
	final public static int UDTMON_MATWRITE2= 39;
	final public static int UDTMON_CHAIN	= 40;
	final public static int UDTMON_EXECUTE 	= 41;
	final public static int UDTMON_GOSUB	= 42;
	final public static int UDTMON_V_GOTO	= 43;
	final public static int UDTMON_PERFORM	= 44;
	final public static int UDTMON_PCPERFORM= 45;
	final public static int UDTMON_USR_SQL	= 46;
	final public static int UDTMON_USR_SCREEN = 47;
	final public static int UDTMON_USR_REPORT = 48;
	final public static int UDTMON_USR_NFA	= 49;
	final public static int UDTMON_USR_OPEN_SERVER = 50;
	final public static int UDTMON_USR_OPEN_CLIENT = 51;
	final public static int UDTMON_USR_USAM = 52;
	final public static int UDTMON_UDT053 	= 53;
	final public static int UDTMON_UDT054 	= 54;
	final public static int UDTMON_UDT055 	= 55;
	final public static int UDTMON_ASCII	= 56;
	final public static int UDTMON_V_CHAR	= 57;
	final public static int UDTMON_EBCDIC	= 58;
	final public static int UDTMON_FMT		= 59;
	final public static int UDTMON_ICONV	= 60;
	final public static int UDTMON_OCONV	= 61;
	final public static int UDTMON_SEQ		= 62;
	final public static int UDTMON_OPENSEQ 	= 63;
	final public static int UDTMON_CLOSESEQ = 64;
	final public static int UDTMON_READSEQ 	= 65;
	final public static int UDTMON_WRITESEQ = 66;
	final public static int UDTMON_OSOPEN 	= 67;
	final public static int UDTMON_OSCLOSE 	= 68;
	final public static int UDTMON_OSREAD 	= 69;
	final public static int UDTMON_OSWRITE 	= 70;
	final public static int UDTMON_COMO_WRITE	= 71;
	final public static int UDTMON_CAPTURE_WRITE = 72;
	final public static int UDTMON_RETN_WRITE	= 73;
	final public static int UDTMON_DYN_DELETE	= 74;
	final public static int UDTMON_FIND			= 75;
	final public static int UDTMON_INSERT		= 76;
	final public static int UDTMON_LOCATE		= 77;
	final public static int UDTMON_MATPARSE		= 78;
	final public static int UDTMON_COUNT		= 79;
	final public static int UDTMON_EXTRACT		= 80;
	final public static int UDTMON_FIELD		= 81;
	final public static int UDTMON_REMOVE		= 82;
	final public static int UDTMON_REPLACE		= 83;
	final public static int UDTMON_MATCHFIELD	= 84;
	final public static int UDTMON_INDEX		= 85;
	final public static int UDTMON_SLEEP		= 86;
	final public static int UDTMON_SEMLOCK 		= 87;
	final public static int UDTMON_SEMUNLOCK 	= 88;
	final public static int UDTMON_SHAR_GROUPLOCK = 89;
	final public static int UDTMON_EXE_GROUPLOCK = 90;
	final public static int UDTMON_SHAR_INDEXLOCK = 91;
	final public static int UDTMON_EXE_INDEXLOCK = 92;
	final public static int UDTMON_EOF_LOCK 	= 93;
	final public static int UDTMON_INDEX_READ	= 94;
	final public static int UDTMON_INDEX_WRITE	= 95;
	final public static int UDTMON_LOG_READ		= 96;
	final public static int UDTMON_LOG_WRITE	= 97;
	final public static int UDTMON_NODE_MERGE	= 98;
	final public static int UDTMON_NODE_SPLIT	= 99;
	final public static int UDTMON_NODE_REUSE	= 100;
	final public static int UDTMON_FILE_EXT		= 101;
	final public static int UDTMON_OVERFLOW_READ = 102;
	final public static int UDTMON_OVERFLOW_WRITE= 103;
	final public static int UDTMON_RECOV1		= 104;
	final public static int UDTMON_RECOV2		= 105;	
	final public static int UDTMON_GLM_LOCKREQ		= 106;
	final public static int UDTMON_GLM_LOCKFAIL		= 107;
	final public static int UDTMON_MSG_SNDREQ 		= 108;
	final public static int UDTMON_MSG_RCVREQ 		= 109;
	final public static int UDTMON_MSG_WAITRCV 		= 110;
	final public static int UDTMON_MSG_WAITMSG 		= 111;
	final public static int UDTMON_MSG_WAITTEXT 	= 112;
	final public static int UDTMON_TOGGLE_FAILURE 	= 113;
	final public static int UDTMON_LATCH_WAIT 		= 114;
	final public static int UDTMON_LATCH_TOTAL 		= 115;
	final public static int UDTMON_MGLM_NORMAL 		= 116;
	final public static int UDTMON_MGLM_UPGRADE 	= 117;
	final public static int UDTMON_MGLM_DOWNGRADE 	= 118;
	final public static int UDTMON_MGLM_RELEASE 	= 119;
	final public static int UDTMON_MGLM_WAIT 		= 120;
	final public static int UDTMON_MGLM_TIMEOUT 	= 121;
	final public static int UDTMON_MGLM_SYSCALL 	= 122;
	final public static int UDTMON_TOGGLE_RATE 		= 123;
	final public static int UDTMON_LATCH_RATE 		= 124;
	final public static int UDTMON_MGLM_RATE		= 125;
	/**
	 * Equals the count of codes 0 through 125; it belongs to no group, so getTitle returns null
	 * for it.
	 */
	final public static int UDTMON_MAX_CODE		 	= 126;


	/**
	 * Each *_idxs array below is paired by position with a *_stitle array of the same length: the
	 * title at index w names the code at index w, so entries must be added, removed or reordered
	 * in both arrays together.
	 */
	final public static int[] data_conv_idxs={UDTMON_ASCII, UDTMON_V_CHAR, UDTMON_EBCDIC,
	UDTMON_FMT, UDTMON_ICONV, UDTMON_OCONV,UDTMON_SEQ};

	final public static int[] mglm_perf_idxs={UDTMON_TOGGLE_FAILURE, UDTMON_LATCH_WAIT, UDTMON_LATCH_TOTAL,
	UDTMON_MGLM_NORMAL, UDTMON_MGLM_UPGRADE, UDTMON_MGLM_DOWNGRADE, UDTMON_MGLM_RELEASE, 
	UDTMON_MGLM_WAIT, UDTMON_MGLM_TIMEOUT, UDTMON_MGLM_SYSCALL, UDTMON_TOGGLE_RATE, UDTMON_LATCH_RATE,
	UDTMON_MGLM_RATE};
	
	final public static int[] lock_idxs = {UDTMON_LOCKS, UDTMON_UNLOCKS, UDTMON_SEMLOCK, UDTMON_SEMUNLOCK,
	UDTMON_SHAR_GROUPLOCK, UDTMON_EXE_GROUPLOCK, UDTMON_SHAR_INDEXLOCK, UDTMON_EXE_INDEXLOCK,
	UDTMON_EOF_LOCK, UDTMON_LOCKFAIL, UDTMON_GLM_LOCKREQ, UDTMON_GLM_LOCKFAIL};  

	final public static int[] dyn_array_idxs={UDTMON_COUNT, UDTMON_DYN_DELETE, UDTMON_EXTRACT, UDTMON_FIELD,
	UDTMON_FIND, UDTMON_INDEX, UDTMON_INSERT, UDTMON_LOCATE, UDTMON_MATCHFIELD, UDTMON_MATPARSE,
	UDTMON_REMOVE, UDTMON_REPLACE};  

	final public static int[] idx_idxs={UDTMON_INDEX_READ, UDTMON_INDEX_WRITE, UDTMON_NODE_MERGE,
	UDTMON_NODE_SPLIT, UDTMON_NODE_REUSE, UDTMON_LOG_READ, UDTMON_LOG_WRITE, UDTMON_OVERFLOW_READ,
	UDTMON_OVERFLOW_WRITE};  

	final public static int[] dyn_file_idxs={UDTMON_SPLIT, UDTMON_MERGE};  

	/**
	 * UDTMON_PRIV_REQUEST and UDTMON_GLOB_REQUEST pair with the " Local Call " and " Global Call "
	 * titles, so a title need not echo its constant's name.
	 */
	final public static int[] prog_ctrl_idxs={UDTMON_PRIV_REQUEST, UDTMON_GLOB_REQUEST, 
	UDTMON_CALLC, UDTMON_CHAIN, UDTMON_GOSUB, UDTMON_V_GOTO, UDTMON_EXECUTE, 
	UDTMON_PCPERFORM, UDTMON_SLEEP};  

	final public static int[] seqio_idxs = {UDTMON_OPENSEQ, UDTMON_CLOSESEQ, UDTMON_READSEQ,
	UDTMON_WRITESEQ, UDTMON_OSOPEN, UDTMON_OSCLOSE, UDTMON_OSREAD, UDTMON_OSWRITE,
	UDTMON_COMO_WRITE};	

	final public static int[] fileio_idxs={UDTMON_OPENS, UDTMON_CLOSE, UDTMON_TEMPCLOSE, 
	UDTMON_READS, UDTMON_WRITES, UDTMON_DELETES, UDTMON_PGOVF_ACCESS, UDTMON_IDOVF_ACCESS};

	/**
	 * Only UDTMON_USR_UDT is in the user group; the other UDTMON_USR_* codes get no title.
	 */
	final public static int[] user_idxs={UDTMON_USR_UDT};

	final public static int[] msg_idxs={UDTMON_MSG_SNDREQ, UDTMON_MSG_RCVREQ, 
	UDTMON_MSG_WAITRCV, UDTMON_MSG_WAITMSG, UDTMON_MSG_WAITTEXT};

	/**
	 * Titles keep their leading and trailing spaces, and getItem matches them with equals, so a
	 * caller must pass the exact padded string, for example " Group Split " and not "Group Split".
	 */
	final public static String[] user_stitle={" Unidata "};

	final public static String[] fileio_stitle={
		" File Open      ", " File Close     ", " TempFile Close ",
		" Record Read    ", " Record Write   ", " Record Delete ",
		" Level 1 Overflow ", " Level 2 Overflow "};

	final public static String[] dfile_stitle = {
		" Group Split ", " Group Merge "};	

	final public static String[] idx_stat_stitle = {" Node Read ", " Node Write ",
	" Node Merge ", " Node Split ", " Node Reuse ",
	" Log Read ", " Log Write ",
	" Overflow Read ", " Overflow Write "};

	final public static String[] prog_ctl_stitle = {" Local Call ", " Global Call ",
	" CALLC Call ", " CHAIN Call ", " GOSUB Call ",
	" LOOP and GOTO ", " EXECUTE Call ",
	" PCPERFORM Call ", " SLEEP Call "};

	final public static String[] dyna_arry_stitle = {" COUNT ", " DELETE ",
	" EXTRACT ",  " FIELD ", " FIND ",
	" INDEX ", " INSERT ",
	" LOCATE ", " MATCHFIELD ",
	" MATPARSE ", " REMOVE ", " REPLACE "};

	final public static String[] lock_stat_stitle = {" Record Lock ", " Record Unlock ",
	" Semaphore Lock", " Semaphore Unlock",
	" Shared Group Lock ", " Excl. Group Lock ",
	" Shared Index Lock ", " Excl. Index Lock ",
	" End-of-File Lock ", " Lock Failure ",
	" GLM Lock Request ", " GLM Lock failure "};

	final public static String[] seq_io_stitle ={" OPENSEQ ", " CLOSESEQ ", " READSEQ ",
	" WRITESEQ ", " OSOPEN ", " OSCLOSE ", " OSREAD ",
	" OSWRITE ", " COMO Write "};

	final public static String[] data_conv_stitle={" ASCII  ", " CHAR  ", " EBCDIC  ",
	" FMT  ", " ICONV  ", " OCONV  ",  " SEQ  "};

	final public static String[] mglm_perf_stitle={" Toggle Failure ", " Latch Wait ", " Latch Total ",
	" Mglm Normal ", " Mglm Upgrade ", " Mglm Downgrade ", " Mglm Release ",
	" Mglm Wait ", " Timeout ", " System Calls ", " Toggle Rate ", " Latch Rate ", " Mglm Rate "};

	final public static String[] msg_stitle = {" Send Request ", " Receive Request ", 
	" Wait For Receives ",  " Node Resource ",  " Text Node Resource"};


	
	/**
	 * Group order here fixes the section numbers used by getIdems and getTitles: section n is
	 * entry n-1, so 1 is the user group, 2 file I/O and 11 the message group. It must match
	 * all_titles entry for entry. A section other than 0 returns this stored group array itself,
	 * not a copy, and any number below 0 or above 11 throws ArrayIndexOutOfBoundsException.
	 */
	private static Object[] all_idxs = {user_idxs, fileio_idxs, dyn_file_idxs, idx_idxs, 
		prog_ctrl_idxs, dyn_array_idxs, lock_idxs, seqio_idxs, data_conv_idxs, mglm_perf_idxs, msg_idxs};

	/**
	 * Parallel to all_idxs; the message titles come last, and that is the group getTitles leaves
	 * out when is_parent is set.
	 */
	private static Object[] all_titles = {user_stitle, fileio_stitle, dfile_stitle, idx_stat_stitle, 
		prog_ctl_stitle, dyna_arry_stitle, lock_stat_stitle, seq_io_stitle, data_conv_stitle, mglm_perf_stitle,
		msg_stitle};

	/**
	 * Gets the Title of the statistics who's ID is passed. Return null if the ID is not found in the
	 * list of titles.
	 * @param id The ID of the statistic who's title is required.
	 * @return The title corresponding to the ID.
	 */
	public static String getTitle( int id)
	{
		// Scans groups in all_idxs order and returns the first match. For example, id 16
		// (UDTMON_MERGE) sits at position 1 of dyn_file_idxs and yields " Group Merge ". Ids in no
		// group, such as UDTMON_SHELLS or a negative number, fall through to null.
		for (int i = 0; i<all_idxs.length; i++) {
			int[] these_idxs = (int[]) all_idxs[i];
			String[] these_titles = (String[]) all_titles[i];

			for (int w=0; w < these_idxs.length; w++)
				if (these_idxs[w] == id)
					return these_titles[w];
		}

		return null;
	}


	/**
	 * Gets the number who's Title is passed. Return -1 if the title is not found in the
	 * list of titles.
	 * @param title The title to find the ID for.
	 * @return The ID corresponding to the title
	 */
	public static int getItem( String title)
	{
		// Reverse of getTitle, where the first match also wins; no title occurs twice across the
		// groups, so each title gives one code. A null title never equals an entry, so it returns
		// -1 just like an unknown one.
		for (int i = 0; i<all_idxs.length; i++) {
			int[] these_idxs = (int[]) all_idxs[i];
			String[] these_titles = (String[]) all_titles[i];

			for (int w=0; w < these_idxs.length; w++)
				if (these_titles[w].equals(title))
					return these_idxs[w];
		}

		return -1;
	}


	/**
	 * Gets an array of all the codes in a particular section as determined by the passed value.
	 * @param sub_no The section reqired.
	 * @return An array of all the codes in that section
	 */
	public static int[] getIdems( int sub_no)
	{
		// If sub-no = 0 then this is "All", so return all ids in one array
		if (sub_no==0) {

			// Sized by getTotalItems, which is 87 codes for these tables, and filled group by
			// group, so the result follows all_idxs order and starts with UDTMON_USR_UDT.
			int[] idems = new int[getTotalItems()];
			int current_index = 0;

			for (int i = 0; i<all_idxs.length; i++) {
				int[] these_idxs = (int[]) all_idxs[i];

				for (int w=0; w < these_idxs.length; w++)
					idems[current_index++] = these_idxs[w];
			}

			return idems;
		}
		else // not the "All" section, so return it straight
			return (int[]) all_idxs[sub_no-1];
	}


	/**
	 * Given a section number, the corresponding titles are returned.
	 */
	public static String[] getTitles( int sub_no, boolean is_parent)
	{
		// If sub-no = 0 then this is "All", so return all titles in one array
		if (sub_no==0) {

			// If we are setting the state for a parent then we wont need to include the last
			// UdtMon Combo title.
			String[] titles = new String[getTotalItems()];
			int current_index = 0;

			// When is_parent is true, max skips the final entry of all_titles, yet the array above
			// is still sized for every group. Its last five slots, one per message title,
			// therefore stay null. With is_parent false, all 87 slots are filled.
			int max = all_titles.length;
			if (is_parent)
				max--;

			for (int i = 0; i<max; i++) {
				String[] these_titles = (String[]) all_titles[i];

				for (int w=0; w < these_titles.length; w++)
					titles[current_index++] = these_titles[w];
			}

			return titles;
		}
		else // not the "All" section, so return it straight
			return (String[]) all_titles[sub_no-1];
	}


	/**
	 * Gives an array of IDs containing the IDs of the titles passed.
	 */
	public static int[] getUserItems( String[] titles)
	{
		// Given a set of titles this function returns the corresponding IDs.
		int idems[] = new int[titles.length];

		// Each title is looked up on its own, so the result keeps the input order and length, with
		// -1 wherever getItem finds no match.
		for (int i=0; i<titles.length; i++)
			idems[i] = getItem(titles[i]);

		return idems;
	}

	/**
	 * Gives a vector of IDs containing the IDs of the titles passed.
	 */
	public static Vector getUserItems( Vector titles)
	{
		// Given a set of titles this function returns the corresponding IDs.
		// in String format.

		Vector idems = new Vector();

		// Unlike the array form, ids come back as decimal strings, so an unknown title becomes
		// "-1". Elements must be Strings or the cast throws ClassCastException.
		for (int i=0; i<titles.size(); i++)
			idems.addElement(Integer.toString(getItem((String) titles.elementAt(i))));

		return idems;
	}

	/**
	 * Gives an array of titles containing the titles for the IDs passed.
	 */
	public static String[] getUserTitles( int[] idems)
	{
		// Same length and order as idems; codes with no title give null entries.
		String[] titles = new String[idems.length];

		for (int i=0; i<idems.length; i++)
			titles[i] = getTitle( idems[i]);

		return titles;
	}

	/**
	 * Gives a vector of titles containing the titles for the IDs passed.
	 */
	public static Vector getUserTitles( Vector idems)
	{
		Vector titles = new Vector();

		// Expects each element to be a decimal String like those built by getUserItems(Vector). A
		// non-numeric string makes Integer.parseInt throw NumberFormatException, and an unknown
		// code adds a null element.
		for (int i=0; i<idems.size(); i++)
			titles.addElement(getTitle( Integer.parseInt((String) idems.elementAt(i))));

		return titles;
	}


	/**
	 * Returns the total number of titles taking part in the UdtMon display.
	 */
	private static int getTotalItems( )
	{
		// Sums the code arrays rather than the title arrays; the result is the same because each
		// pair matches in length. For the current tables it is 1+8+2+9+9+12+12+9+7+13+5 = 87.
		int total = 0;
		for (int i = 0; i<all_idxs.length; i++)
			total+= ((int[]) all_idxs[i]).length;

		return total;
	}

}
