/*
 * Static logger for the program: each println names a level, and output happens only when that
 * level is at most the current log level, which starts at 0, so nothing is logged until startLog
 * or setLogLevel raises it. With file output on, the file is opened on the first accepted write
 * and every line is flushed; if opening fails, lines go to standard output. The server name, level
 * and append mode are only stored and returned here.
 */
package com.ibm.u2.uniadmin;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;


/*****************************************************************************
 *  UDALog class
 *	main log file handler
 *****************************************************************************/
public class UDALog {
	// defaults
	private static final String defaultLogFile = "udadmin.log";
	private static final String defaultLogFileServer = "udadmin.out";
	private static final int MAX_LOG_LEVEL = 10;
	
	// Server Log log mode
	private static String logFileNameServer = defaultLogFileServer;
	private static int logLevelServer = 0;
	private static boolean appendServerLog = true;

	// Client Log (this program's log)
	private static int logLevel = 0; // 0 ~ 10, defaults to 0 (log off)		
	private static String logFileName = defaultLogFile;	// defaults to defaultLogFile	
	private static boolean toFile = true;		// defaults to true	
	private static boolean firstTime = true;
	private static BufferedWriter logFile;

	/**
	 * One-argument forms log at level 1, so they show once the level is 1 or more.
	 */
	public static void println(Object obj) {
		println(1, obj);
	}
	public static void println(int i) {
		println(1, new Integer(i));
	}
	public static void println(boolean b) {
		println(1, new Boolean(b));
	}
	public static void println(char c) {
		println(1, new Character(c));
	}

 
	public static void println(int lvl, Object obj) {
		if (lvl > logLevel)
			return; // out of log level
		if (toFile) {
			openFile();
			writeLog(obj);
		}
		else
			System.out.println(obj);
	}
	private static void openFile() {
		if (!toFile)
			return;
		
		// The file is opened only when logging is on and no file is open yet; FileWriter without
		// append truncates an existing file.
		if ((logLevel > 0) && (logFile == null)) {
			if (logFileName == null)
				logFileName = defaultLogFile;
			
			try {
				logFile = new BufferedWriter(new FileWriter(logFileName));
			} 
			catch(IOException e) {
				logFile = null;
			}
		}
	}
	/**
	 * Clamps into 0..MAX_LOG_LEVEL, so 15 becomes 10 and -3 becomes 0.
	 */
	private static int validateLevel(int e) {
		if (e < 0)
			e = 0;
		else if (e > MAX_LOG_LEVEL)
			e = MAX_LOG_LEVEL;
		return(e);
	}

	private static void writeLog(Object obj) {
		if (logFile == null) {
			System.out.println(obj);
			return;
		}

		String s = obj.toString();
		try {
			// Flushing after each line keeps the file current; write errors are ignored.
			logFile.write(s, 0, s.length());
			logFile.newLine();
			logFile.flush();
		}
		catch(IOException e) {
		}
	}
	public static void closeLogFile() {
		try {
			if (logFile != null)
				logFile.close();
			firstTime = true;
			logFile = null;
		}
		catch(IOException e) {
		}
	}
	public static void startLog() {
		setLogLevel(MAX_LOG_LEVEL);
	}
	public static void startLog(int lvl) {
		setLogLevel(lvl);
	}
	public static void stopLog() {
		setLogLevel(0);
	}
	public static void setLogLevel(int lvl) {
		logLevel = validateLevel(lvl);
	}
	public static int getLogLevel() {
		return logLevel;
	}
	public static void setToFile(boolean tf) {
		toFile = tf;
	}
	public static boolean getToFile() {
		return toFile;
	}
	/**
	 * A differing name closes the open file, so the next write reopens under the new name; a null
	 * name falls back to the default there.
	 */
	public static void setLogFileName(String fn) {
		if ((logFileName != null) && !logFileName.equals(fn)) {
			closeLogFile(); // close previous file
			logFileName = fn;
		}
	}
	public static String getLogFileName() {
		return logFileName;
	}

	public static void setLogFileNameServer(String f) {
		logFileNameServer = f;
	}
	public static String getLogFileNameServer() {
		return logFileNameServer;
	}

	public static void setLogLevelServer(int lvl) {
		logLevelServer = validateLevel(lvl);
	}
	public static int getLogLevelServer() {
		return logLevelServer;
	}

	public static void setLogModeServer(boolean bl) {
		appendServerLog = bl;
	}
	public static boolean getLogModeServer() {
		return appendServerLog;
	}
}
