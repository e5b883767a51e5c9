package com.ibm.u2.jdbc;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Native SQL Transformer.  Invoked to convert a standard JDBC SQL
 * string to the native UniVerse dialect.
 */
public class UniJDBCNativeSQL {
	private final char LBRACE = '{';
	private final char RBRACE = '}';
	private final String SLBRACE = "{";
	private final String SRBRACE = "}";
	private final String SLPAREN = "(";
	private final String SRPAREN = ")";
	private final String SBPAREN = "()";
	private final char DQUOTE = '\"';
	private final String SDQUOTE = "\"";
	private final String SQUOTE = "\'";
	private final char LBRACK = '[';
	private final char RBRACK = ']';
	private final String SLBRACK = "[";
	private final String SRBRACK = "]";
	private final char COMMA = ',';
	private final String SCOMMA = ",";
	private final char SPACE = ' ';
	private final String SSPACE = " ";
	private final char TAB = '\t';
	private final String STAB = "\t";
	private String oldString = null;
	private String newString = null;
	private UniJDBCConnection conn = null;
	private UniJDBCTrace trace = null;
	private UniJDBCMsgFactory mMsgFactory;


	/**
	 * Construct a UniJDBCNativeSQL object with a reference to the owning JDBC
	 * Connection and a string containing ODBC SQL syntax.  If an exception is
	 * thrown, the new string will be set to null.
	 *
	 * @param       sql     Input SQL string.
	 * @param	jconn	The owning Connection object
	 */
	public UniJDBCNativeSQL(String sql,
	    UniJDBCConnection jconn) throws SQLException {
		if (sql == null) {
			oldString = null;
			newString = null;
			// A null statement is rejected before the connection is stored, taking the message
			// factory straight from jconn.
			throw jconn.getMsgFactory().createException(951034);
		}

		oldString = sql;
		this.conn = jconn;
		trace = conn.getTrace();
		mMsgFactory = conn.getMsgFactory();

		// The translation is done here, so a malformed escape makes the constructor throw.
		newString = parseSQLString(sql);	

	}

	/**
	 * Get a transformation of the old ODBC SQL string.
	 *
	 * @return      New SQL string in native dialect.
	 */
	public String getNewString() {
		if (trace.mLevel >= 5)
			trace.writeTrace("UniJDBCNativeSQL: getNewString() called:" +
			    newString);
		return newString;
	}

	/**
	 * Translates any ODBC SQL string to a UniJDBC friendly SQL string
	 * The new string is saved and will be returned when getNewString() is
	 * called.
	 *
	 * @param       sql     ODBC SQL string
	 * @return	The translated SQL string
	 */
	String parseSQLString(String sql) throws SQLException {
		/*Temporary value for condition incase WHERE clause exists in orig SQL*/
		String searchCond = "";
		boolean ansiJoinSupp = conn.isANSIJoin();
		String resStr = "";
		// 0 means no procedure call, 1 means "{call ...}" and 2 means "{? = call ...}".
		int isAStoredProcCall = 0;
		boolean validSequence = true;
		if (trace.mLevel >= 5)
			trace.writeTrace("UniJDBCNativeSQL:parseSQLString(): entered");

		// Input without both a '{' and a '}' is returned unchanged and never tokenized.
		if (sql.indexOf(LBRACE) == -1 || sql.indexOf(RBRACE) == -1) {
			return sql;
		}

		String markers = SLBRACE + SRBRACE + SSPACE + STAB;
		// Delimiters come back as tokens, so braces, spaces and tabs are copied into the result
		// and the original spacing is kept.
		StringTokenizer strT = new StringTokenizer(sql, markers, true);
		String oldToken = "";
		String token = "";
		
		while (strT.hasMoreTokens()) {
			// Only non-blank tokens are remembered, so oldToken holds the last word before a '{',
			// lowercased for the list/set test below.
			if (token.trim().length() > 0)
				oldToken = token.toLowerCase();
			token = strT.nextToken();

			String nativeString = "";

			if (!token.equals(SLBRACE)) {
				// Without ANSI joins an earlier oj clause has already appended " where <cond>", so
				// a later WHERE becomes "and". Example: "{oj a LEFT OUTER JOIN b ON a.x=b.x} WHERE
				// a.y=1" gives roughly "a, outer(b) where a.x=b.x and a.y=1".
				if (!ansiJoinSupp &&
				    token.equalsIgnoreCase("WHERE")) {
					if (searchCond.length()>0)
						resStr += "and";
					else
						resStr += token;
				} else {
					resStr += token;
				}
			} else {
				// A '{' after any word containing "list" or "set" is a collection literal: it is
				// copied as is and the text after it is scanned as ordinary SQL.
				if ((oldToken.indexOf("list") >= 0) ||
				    (oldToken.indexOf("set") >= 0) ||
				    (oldToken.indexOf("multiset") >= 0)) {
					if (trace.mLevel >= 2)
						trace.writeTrace("UniJDBCNativeSQL():'{' was a 9.x bracket");
					resStr += token;
					continue;
				}
				// Everything up to the next '}' forms the escape body, so escapes do not nest and
				// the first '}' closes the body.
				while (strT.hasMoreTokens() && !token.equals(SRBRACE)) {
					oldToken = token;
					token = strT.nextToken();
					if (!token.equals(SRBRACE)) {
						nativeString += token;
					}
				}

				// Whitespace splitting drops the spacing, so the first word is the escape keyword.
				StringTokenizer str = new StringTokenizer(nativeString);


				/* The keyword variable is how we identify
				 * what kind of escape sequence we are dealing with
				 */
				String kw;

				if (str.hasMoreTokens())
					kw = str.nextToken();
				else
					kw = "";

				if (trace.mLevel >= 2)
					trace.writeTrace("UniJDBCNativeSQL(): keyword = \'" +
					    kw + "\'");

				/*Check to see if we are handling a StoredProcedure call*/
				if (kw.equalsIgnoreCase("call")) {
					isAStoredProcCall = 1; //Old notation {call ...}
				} else {
					// The new form is recognized only when "?", "=" and "call" are separate words.
					// "? = call p" passes, but "?=call p" does not.
					StringTokenizer checkT = new StringTokenizer(nativeString);
					/*Check for the new {?=call ...} notation*/
					if (checkT.countTokens() < 4) {
						isAStoredProcCall = 0; //Not a valid StoredProcedure call
					} else {
						checkT.nextToken(); //Skip first parm ?
						if (!checkT.nextToken().equals("=")) {
							isAStoredProcCall = 0; //Invalid format as a StoredProcedure call
						} else if (!checkT.nextToken().equalsIgnoreCase("call")) {
							isAStoredProcCall = 0; //Invalid format as a StoredProcedure call
						} else {
							isAStoredProcCall = 2; //New notation {?=call sp}
						}
					}
				}

				if (isAStoredProcCall > 0) {
					if (!str.hasMoreTokens()) {
						throw mMsgFactory.createException(951075,
						        new Object[] {SLBRACE +
						            nativeString +
						            SRBRACE});
					}

					// nextToken with '}' as the delimiter returns the rest of the body, so
					// arguments with spaces stay whole. "{call sp}" becomes "call sp()" and "{call
					// sp(?, ?)}" becomes "call sp(?, ?)".
					if (isAStoredProcCall == 1){
						/*Still using old syntax, so grab the sp & its parms &
					 	* append the call keyword to the front*/
					 	String f= str.nextToken(SRBRACE).trim();
					 	if (f.indexOf(SLPAREN)==-1)
					 		resStr += "call "+f+"()";
					 	else
							resStr += "call "+f;
						continue;
					} else {
						/*Using new syntax, so grab the sp & its parms, strip
					 	* {?=call from the statement*/
						//skip "="
						str.nextToken();
						//skip "call"
						str.nextToken();
						// The leading "?" is dropped. "{? = call sp(?)}" becomes "call sp(?)", or
						// "execute function sp(?)" when isUSVER() is true.
						String f= str.nextToken(SRBRACE).trim();
						String exe;

						/*Check if UV version == US; if so, call should be 
						  execute function.  If not, call should be "call"*/
						if (conn.isUSVER())
							exe = "execute function ";
						else
							exe = "call ";

						resStr += exe+f;
						if (f.indexOf("(") == -1)
							resStr += "()";
						continue;
					}
				}
				/* We have a DATE stored in a string.
				 * parse the string for the date.
				 * {d 'date_string'}
				 */
				if (kw.equals("d") && str.hasMoreTokens()) {
					// The value must start and end with a single quote. The text between the
					// quotes is copied unchanged and quoted again, and any other form fails with
					// the whole statement in the message.
					String d = str.nextToken(SRBRACE).trim();
					String locdateStr = null;

					String firstChar =
					    d.substring(0, 1);
					String lastChar =
					    d.substring(d.length() - 1,
					    d.length());
					String nativedateStr =
					    d.substring(1, d.length() - 1);

					if (firstChar.equals(SQUOTE) &&
					    lastChar.equals(SQUOTE)) {

						locdateStr = nativedateStr;

						if (trace.mLevel >= 2)
							trace.writeTrace("nativedateStr:" +
							    nativedateStr);

						resStr += SQUOTE + locdateStr +
						    SQUOTE;
					} else {
						throw mMsgFactory.createException(951075,
						        new Object[] {DQUOTE +
						            sql +
						            DQUOTE});
					}
				} else if (kw.equals("t") && str.hasMoreTokens()) {
					/* We have a TIME stored in a string.
					 * parse the string for the time
					 * {t 'time_string'}
					 */
					String t = str.nextToken(SRBRACE).trim();
					String loctimeStr = null;

					boolean isTime = true;
					String firstChar =
					    t.substring(0, 1);
					String lastChar =
					    t.substring(t.length() - 1,
					    t.length());
					String nativetimeStr =
					    t.substring(1, t.length() - 1);

					if (firstChar.equals(SQUOTE) &&
					    lastChar.equals(SQUOTE)) {

						loctimeStr = nativetimeStr;

						if (trace.mLevel >= 2)
							trace.writeTrace("dateUtil.convertNativeSQLDateTime('" +
							    nativetimeStr + "')");

						resStr += SQUOTE + loctimeStr +
						    SQUOTE;
					} else {
						throw mMsgFactory.createException(951075,
						        new Object[] {DQUOTE +
						            sql +
						            DQUOTE});
					}
				} else if (kw.equals("ts") && str.hasMoreTokens()) {
					/* We have a TIMESTAMP stored in a string.
					 * parse the string for time/date
					 * {ts 'timestamp_string'}
					 */
					String ts = str.nextToken(SRBRACE).trim();
					String locdatetimeStr = null;
					boolean isTime = false;

					String firstChar =
					    ts.substring(0, 1);
					String lastChar =
					    ts.substring(ts.length() - 1,
					    ts.length());

					String nativedatetimeStr =
					    ts.substring(1, ts.length() - 1);

					if (firstChar.equals(SQUOTE) &&
					    lastChar.equals(SQUOTE)) {

						locdatetimeStr = nativedatetimeStr;

						if (trace.mLevel >= 2)
							trace.writeTrace("convertNativeSQLDateTime('" +
							    nativedatetimeStr + "')");

						resStr += SQUOTE +
						    locdatetimeStr + SQUOTE;
					} else {
						throw mMsgFactory.createException(951075,
						        new Object[] {DQUOTE +
						            sql +
						            DQUOTE});
					}
				} else if (kw.equals("fn") && str.hasMoreTokens()) {
					/* We have a function call.
					 * {fn function_name(args)} or
					 * {fn scalarfunction()}
					 */
					String f = str.nextToken(SRBRACE);
					/*Stored the list of parms without the ( or )*/
					StringTokenizer fT = new StringTokenizer(f, SBPAREN);
					
					if (fT.hasMoreTokens()) {
						String func = fT.nextToken().trim();
						
						String args;
						
						// Arguments are only the text up to the next '(' or ')', so a nested call
						// inside the arguments ends them early.
						if (fT.hasMoreTokens())
							args = fT.nextToken(SBPAREN);
						else
							args = "";

						// Degrees and radians are expanded inline with Math.PI. "{fn degrees(x)}"
						// becomes "(x * 180 / 3.141592653589793)".
						if (func.equalsIgnoreCase("degrees"))
							resStr += SLPAREN+args +" * 180 / " +Math.PI+SRPAREN;
						else if (func.equalsIgnoreCase("pi"))
							resStr += "" + Math.PI;
						else if (func.equalsIgnoreCase("radians"))
							resStr += SLPAREN+args+" * " + Math.PI + " / 180" + SRPAREN + " ";
						else if (func.equalsIgnoreCase("concat")){
							/* Here we break up the arguments and add the ||'s between each elem */
							StringTokenizer argsT = new StringTokenizer(args, SCOMMA);
							// Every comma separates arguments. "{fn concat(a,b,c)}" becomes "a ||
							// b || c".
							String arglist="";
							while (argsT.hasMoreTokens()) {
								/*Add the element*/
								arglist += argsT.nextToken();
								/*add || if more elems exist*/
								if (argsT.hasMoreTokens())
									arglist += " || ";
							}
							resStr += arglist;
						} else if (func.equalsIgnoreCase("insert")) {
							StringTokenizer insertT = new StringTokenizer(args, SCOMMA);
							// With 4 arguments insert is rebuilt from two substrings.
							// insert(s,3,2,'xy') becomes "SUBSTRING (s FROM 1 FOR 3 - 1 ) || 'xy'
							// || SUBSTRING (s FROM 3+2 FOR CHAR_LENGTH (s))". With any other count
							// nothing is appended for the call.
							if (insertT.countTokens() == 4) {
								String arg1 = insertT.nextToken().trim();
								/* 1-based start position and length of the replaced part */
								String count1Str = insertT.nextToken().trim();
								int cnt1 = stringUtil.stringToInt(count1Str); //count of first
								String count2Str = insertT.nextToken().trim();
								int cnt2 = stringUtil.stringToInt(count2Str); //count of second string
								String arg4 = insertT.nextToken().trim();

								/*the number of tokens must equal 4 for this branch*/
								resStr += "SUBSTRING " + SLPAREN + arg1 + " FROM 1 FOR " + cnt1 + " - 1 " + SRPAREN + " || " + arg4 + " || " + " SUBSTRING " + SLPAREN + arg1 + " FROM " + cnt1 + "+" + cnt2 + " FOR CHAR_LENGTH " + SLPAREN + arg1 + SRPAREN + SRPAREN;
							}
						} else if (func.equalsIgnoreCase("left")) {
							StringTokenizer leftT = new StringTokenizer(args, SCOMMA);
							if (leftT.countTokens() == 2) {
								String arg1 = leftT.nextToken().trim();
								String countStr = leftT.nextToken().trim();
								int cnt = stringUtil.stringToInt(countStr);
								resStr += " SUBSTRING " + SLPAREN + arg1 + " FROM 1 FOR " + cnt + SRPAREN;
							}
						} else if (func.equalsIgnoreCase("right")) {
							StringTokenizer rightT = new StringTokenizer(args, SCOMMA);
							if (rightT.countTokens() == 2) {
								String arg1 = rightT.nextToken().trim();
								String countStr = rightT.nextToken().trim();
								int cnt = stringUtil.stringToInt(countStr);
								// right(s,3) becomes "SUBSTRING (s FROM (CHAR_LENGTH (s) + 1 - 3)
								// FOR 3)".
								resStr += " SUBSTRING " + SLPAREN + arg1 + " FROM " + SLPAREN + "CHAR_LENGTH " + SLPAREN + arg1 + SRPAREN + " + 1 " + " - " + cnt + SRPAREN + " FOR " + cnt + SRPAREN;
							}
						} else if (func.equalsIgnoreCase("ltrim")) {
							resStr += "trim "+SLPAREN+"LEADING FROM "+args+SRPAREN;
						} else if (func.equalsIgnoreCase("rtrim")) {
							resStr += "trim "+SLPAREN+"TRAILING FROM "+args+SRPAREN;
						} else if (func.equalsIgnoreCase("lcase")) {
							resStr += "LOWER "+SLPAREN+args+SRPAREN;
						} else if (func.equalsIgnoreCase("ucase")) {
							resStr += "UPPER "+SLPAREN+args+SRPAREN;
						} else if (func.equalsIgnoreCase("length")) {
							// Trailing blanks are trimmed first, so they do not count toward the
							// length.
							resStr += "CHAR_LENGTH "+SLPAREN+"TRIM"+SLPAREN+"TRAILING FROM "+args+SRPAREN+SRPAREN;
						} else if (func.equalsIgnoreCase("substring")) {
							StringTokenizer substrT = new StringTokenizer(args, SCOMMA);
							if (substrT.countTokens() == 3) {
								String arg1 = substrT.nextToken().trim();
								String count1Str = substrT.nextToken().trim();
								int cnt1 = stringUtil.stringToInt(count1Str); //count of first
								String count2Str = substrT.nextToken().trim();
								int cnt2 = stringUtil.stringToInt(count2Str); //count of second string

								//the number of tokens must equal 3 for this branch
								resStr += "SUBSTRING " + SLPAREN + arg1 + " FROM " + cnt1 + " FOR " + cnt2 + SRPAREN;
							}
						} else if (func.equalsIgnoreCase("database")) {
							CallableStatement stmt = null;
							ResultSet rs = null;

							// This runs a query on the owning connection while the text is being
							// translated. When the result is null, nothing is appended.
							String sqlcmd = "call *HS.SCHEMA(?)";
							String db;
							try {
								stmt = conn.prepareCall(sqlcmd);
								stmt.registerOutParameter(1, Types.LONGVARCHAR);
								rs = stmt.executeQuery();
								db = stmt.getString(1);
							} finally {
								if (rs != null)
									rs.close();
								if (stmt != null)
									stmt.close();
							}

							if (db != null)
								resStr += SQUOTE + db + SQUOTE;
						} else if (func.equalsIgnoreCase("user"))
							resStr += " USER ";
						else if (func.equalsIgnoreCase("convert")) {
							// Exactly two arguments are required: the value and the target type
							// name.
							StringTokenizer argsT = new StringTokenizer(args, SCOMMA);
							if (argsT.countTokens() != 2) {
								throw mMsgFactory.createException(951070);
							}
							String val = argsT.nextToken().trim();
							String type = argsT.nextToken().trim();
							String nType;

							// SMALLINT is widened to INTEGER, and DECIMAL and NUMERIC get a fixed
							// precision of 38 and scale of 9. An unknown type raises the same
							// error as an unknown function.
							if (type.equalsIgnoreCase("time"))
								nType = "TIME";
							else if (type.equalsIgnoreCase("date"))
								nType = "DATE";
							else if (type.equalsIgnoreCase("char"))
								nType = "CHAR";
							else if (type.equalsIgnoreCase("varchar"))
								nType = "VARCHAR";
							else if (type.equalsIgnoreCase("integer"))
								nType = "INTEGER";
							else if (type.equalsIgnoreCase("smallint"))
								nType = "INTEGER";
							else if (type.equalsIgnoreCase("float"))
								nType = "FLOAT";
							else if (type.equalsIgnoreCase("real"))
								nType = "REAL";
							else if (type.equalsIgnoreCase("decimal"))
								nType = "DECIMAL(38, 9)";
							else if (type.equalsIgnoreCase("numeric"))
								nType = "NUMERIC(38, 9)";
							else if (type.equalsIgnoreCase("double"))
								nType = "DOUBLE PRECISION";
							else {
								throw mMsgFactory.createException(951015);
							}
							resStr += "CAST "+SLPAREN+val+" AS "+nType+SRPAREN;
						} else {
							//unsupported function
							throw mMsgFactory.createException(951015);
						}
					} else {
					    throw mMsgFactory.createException(951075,
					        new Object[] {SDQUOTE + str +
					            SDQUOTE});
					}
				} else if (kw.equals("escape") && str.hasMoreTokens()) {
					/* We have escape characters
					 * {escape 'escape_char'}
					 */
					String f = str.nextToken(SRBRACE);
					// Only the first word after "escape" is kept. Anything after it is dropped.
					StringTokenizer fT = new StringTokenizer(f, " ");
					/*escape should have an escape char after it and nothing more*/
					if (fT.hasMoreTokens())
						resStr += "escape " + fT.nextToken();
				} else if (kw.equals("oj") && str.hasMoreTokens()) {
					/* We have outer join syntax
					 * {oj outer-join}
					 */
					/*save what was in the {}*/
					String ojS = str.nextToken(SRBRACE);
					// Spaces are returned as single tokens, so "LEFT OUTER JOIN" must be separated
					// by exactly one space each.
					StringTokenizer ojT = new StringTokenizer(ojS, " ", true);
					
					Vector tabList = new Vector();
					String tmp = "";
					String tab = "";
							
					while (ojT.hasMoreTokens()){
						/*init*/
						tmp = ojT.nextToken();
						// The join text may not start with ON or LEFT, because a table name must
						// come first.
						tab = "";
						

						//tmp = next token or box of spaces
						if(tmp.equalsIgnoreCase("ON") || tmp.equalsIgnoreCase("LEFT")) {
							throw mMsgFactory.createException(951076, 
								new Object[] {DQUOTE + ojS + DQUOTE});
					
						}
					
						//keep going through statement while no left,outer,join or on
						while (ojT.hasMoreTokens() &&
						    !tmp.equalsIgnoreCase("LEFT") &&
                            !tmp.equalsIgnoreCase("OUTER") &&
                            !tmp.equalsIgnoreCase("JOIN") &&
                            !tmp.equalsIgnoreCase("ON") )                        {

                            tab += tmp;
                            tmp = ojT.nextToken();
                        }
						
						/*save strings to OJ list if necessary*/
						if (ansiJoinSupp) {
							//when ansi join is supported, copy the table straight through
							resStr += tab.trim();
						} else {
							//no ansi join, collect the tables that do outer joins
							tabList.add(tab.trim()); //add to the end of the vector so we keep the order the same
							
						}

						//start with either "LEFT" or "ON"
						if (!ojT.hasMoreTokens()){
							throw mMsgFactory.createException(951076, new Object[] {DQUOTE + ojS + DQUOTE});
						}
							// After a table name only LEFT or ON may follow. Once ON appears,
							// every remaining token is the join condition.
							String tok = tmp;
							
							if (tok.equalsIgnoreCase("ON")){
								
								// Without ANSI joins each further ON becomes "and", which merges
								// all conditions into one WHERE.
								String tempCond ="";
								/*condition: append all remaining tokens; without ansi
								 * join each further ON becomes an and*/
								while (ojT.hasMoreTokens()){
									tok = ojT.nextToken();

									if (ansiJoinSupp) {
										/*append token onto end of string*/
										tempCond += tok;
									} else if (tok.equalsIgnoreCase("ON")){
										tempCond += " and ";
									} else {
										/*append token onto end of string*/
										tempCond += tok;
									}
								}
								// The condition is kept in searchCond and appended after the table
								// list. In non-ANSI mode it also turns a later WHERE into "and".
								if (ansiJoinSupp) {
									//need to return the join (in ansi syntax) back on the other side
									searchCond = " on" + tempCond;
								} else {
									searchCond = " where " + tempCond;
								}
							} else if (tok.equalsIgnoreCase("LEFT")){
							//Match pairs of "left outer" required by syntax
							if (ojT.countTokens() < 4){
								throw mMsgFactory.createException(951076, 
									new Object[] {DQUOTE + ojS + DQUOTE});
							}
							//expect " OUTER JOIN"
							if (!ojT.nextToken().equals(SSPACE) || 
							!ojT.nextToken().equalsIgnoreCase("OUTER") ||
							!ojT.nextToken().equals(SSPACE)||
							!ojT.nextToken().equalsIgnoreCase("JOIN"))
							{
								throw mMsgFactory.createException(951076, 
									new Object[] {DQUOTE + ojS + DQUOTE});
							}
							if (ansiJoinSupp){
								resStr += " left outer join ";
							}
							} else {
								//must have "left" or "on" in the statement
								throw mMsgFactory.createException(951076, 
									new Object[] {DQUOTE + ojS + DQUOTE});
							}
					}
						/*build the new string out of the remaining table list*/
						if (!ansiJoinSupp) {
							// Each table after the first is wrapped in a nested outer(). Tables a,
							// b and c give "a, outer(b, outer(c))", with one ')' per outer table.
							String newJoin = "";
							//grasp the first element, unprecede w/ ","
							int i = 0;
							int listSize = tabList.size();
							for (i = 0; i < listSize; i++) {
								if (i > 0)
									newJoin += ", outer(" + tabList.elementAt(i);
								else
									newJoin += tabList.elementAt(i);
							}
							//end the outer join statement with as many )'s 
							//as there are tables to be outer joins
							for (i = 1; i <= listSize - 1; i++) {
								newJoin += ")";
							}
							resStr += newJoin;
						}
						
						/*append the saved join condition*/
						if (searchCond.length()>0)
							resStr += searchCond;

				} else {
					validSequence = false;
				}
			}
		}

		// An unknown keyword, or a keyword with nothing after it, makes the whole statement fall
		// back to the input, including escapes that were already translated.
		if (!validSequence)
			resStr = sql;
		return resStr;
	}

	//Table for UV to ODBC function name mappings
	private static Hashtable funcTable = null;
	static {
		// Keys are case-sensitive Hashtable keys. The numeric, string and date names are
		// lowercase, while CURDATE, CURTIME, NOW and USER are uppercase.
		if (funcTable == null) {
			funcTable = new Hashtable();
			// Several ODBC names map to differently named native functions, for example ceiling to
			// round, floor to trunc and power to pow.
			funcTable.put("abs", "abs"); // Numeric functions
			funcTable.put("acos", "acos");
			funcTable.put("asin", "asin");
			funcTable.put("atan", "atan");
			funcTable.put("atan2", "atan2");
			funcTable.put("ceiling", "round");
			funcTable.put("exp", "exp");
			funcTable.put("floor", "trunc");
			funcTable.put("log", "logn");
			funcTable.put("log10", "log10");
			funcTable.put("mod", "mod");
			funcTable.put("power", "pow");
			funcTable.put("round", "round");
			funcTable.put("sin", "sin");
			funcTable.put("sign", "sign");
			funcTable.put("sqrt", "sqrt");
			funcTable.put("tan", "tan");
			funcTable.put("truncate", "trunc");
			funcTable.put("length", "length"); // Strings functions
			funcTable.put("dayofmonth", "day"); // Date functions
			funcTable.put("month", "month");
			funcTable.put("year", "year");
			funcTable.put("CURDATE", "today"); // Special values
			funcTable.put("CURTIME", "current");
			funcTable.put("NOW", "current");
			funcTable.put("USER", "user"); // System functions
		}
	}
}
