package com.ibm.u2.uniadmin;

/*
 * Base for a file or folder entry shown in the file lists.
 */
public abstract class U2A_FileItem {

	/**
	 * For comparing file type, call fileType()
	 */
	public final static int UNKNOWN = -1;

	public final static int ACCOUNT = 0; // UV/D's Account

	public final static int FILE = 1; // others

	public final static int UV_QPOINTER = 2;

	public final static int UV_MFILE = 3;

	public final static int UV_MDATAFILE = 4;

	public final static int UV_DFILE = 5;

	public final static int UV_DDATAFILE = 6;

	public final static int DIR = 7;

	public final static int MDIR = 8;

	public final static String UNKNOWN_T = "NA";

	public final static String ACCOUNT_T = "AC";

	public final static String FILE_T = "F";

	public final static String UV_QPOINTER_T = "Q";

	public final static String UV_MFILE_T = "LF";

	public final static String UV_MDATAFILE_T = "M";

	public final static String UV_DFILE_T = "DF";

	/**
	 * An alternate spelling for DF; resolveFileType maps both to UV_DFILE.
	 */
	public final static String UV_DFILE_NUM = "27";

	public final static String UV_DDATAFILE_T = "MD";

	public final static String DIR_T = "DIR";

	public final static String MDIR_T = "LD";

	/**
	 * Alternate spellings for DIR; resolveFileType maps "DIR", "1" and "19" all to DIR.
	 */
	public final static String UV_DIR_NUM1 = "1";
	public final static String UV_DIR_NUM19 = "19";

	/*******: Datas for display:******/
	public String name;

	public String type;

	/**
	 * Holds one of the int codes above and is read through fileType().
	 */
	public int file_type;

	/*
	 * Returns the text shown in the given column.
	 */
	public abstract String stringAt(int column);

	/*
	 * Maps a type string to one of the file type codes above.
	 */
	public int resolveFileType(String type) {
		int code;

		if (type.equals(UV_MFILE_T)) { // LF
			code = UV_MFILE;

		} else if (type.equals(UV_MDATAFILE_T)) { // M
			code = UV_MDATAFILE;

		} else if (type.equals(UV_DFILE_T) || type.equals(UV_DFILE_NUM)) { //
			code = UV_DFILE;

		} else if (type.equals(UV_DDATAFILE_T)) {
			code = UV_DDATAFILE;

		} else if (type.equals(UV_QPOINTER_T)) {
			code = UV_QPOINTER;

		} else if (type.equals(ACCOUNT_T)) {

			code = ACCOUNT;

		} else if (//
		type.equals(DIR_T) //
			|| type.equals(UV_DIR_NUM1) // 1
			|| type.equals(UV_DIR_NUM19)// 19
		) {
			code = DIR;

		} else if (type.equals(MDIR_T)) {
			code = MDIR;

		} else if (type.equals(FILE_T)) {
			code = FILE;

		} else { // default is file
			// Unrecognised type strings also fall back to FILE, so this method never returns
			// UNKNOWN.
			code = FILE;
		}

		return code;
	}

	public int fileType() {
		return file_type;
	}

	/** return the Icon used for this file*/
	public abstract int fileDecoration();
}
