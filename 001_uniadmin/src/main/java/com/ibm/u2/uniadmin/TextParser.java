/*
 * Reads fields one after another from a delimited string, keeping a cursor that each get call
 * moves past the delimiter it consumed. The int readers turn a missing or unparseable field into
 * -1, and the flag readers turn it into false. getStrings rescans every newline field from the
 * start, then restores the cursor, so it does not disturb sequential reads.
 */
package com.ibm.u2.uniadmin;

class TextParser {

	private String buf;
	private int offset;

	TextParser(String s) {
		buf = s;
		offset = 0;
	}

	/**
	 * This returns null once the cursor reaches the end; for a\nb\n the calls give a, b, then
	 * null. If no delimiter follows the cursor, indexOf returns -1 and substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private String subString(int delim) {
		if (offset >= buf.length())
			return null;

		int p = buf.indexOf(delim, offset);
		String s = buf.substring(offset, p);
		offset = p + 1;
		return s;
	}

	int getInt() {
		String s = subString('\n');
		if (s == null)
			return -1;
        try {
        	// Unparseable text also yields -1, so a field that really holds -1 looks the same to
        	// the caller.
        	return Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
        }
        return -1;
	}

	int getInt(int delim) {
		String s = subString(delim);
		if (s == null)
			return -1;
        try {
        	return Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
        }
        return -1;
	}

	String getStr() {
		String s = subString('\n');
		return s;
	}

	String getStr(int delim) {
		String s = subString(delim);
		return s;
	}

	boolean getFlag() {
		String s = subString('\n');
		if (s == null)
			return false;

		if (s.equals(""))
			return false;

		// Only a leading T or Y counts as true, so Yes and TRUE give true, while F, N or any other
		// first letter give false.
		return (s.charAt(0) == 'T' || s.charAt(0) == 'Y');
	}

	boolean getFlag(int delim) {
		String s = subString(delim);
		if (s == null)
			return false;

		if (s.equals(""))
			return false;

		return (s.charAt(0) == 'T' || s.charAt(0) == 'Y');
	}

	String[] getStrings() {
		int oldOffset = offset;
		offset = 0;
		int cnt = 0;
		// The first pass only counts the fields, so the array can be sized exactly before the
		// second pass fills it.
		while (getStr()!= null)
			cnt++;
		if (cnt == 0) {
			offset = oldOffset;
			return null;
		}
		String[] strings = new String[cnt];

		offset = 0;
        String s;
        cnt = 0;
		while ((s = getStr())!= null)
			strings[cnt++] = s;
		offset = oldOffset;

		return strings;
	}
}
