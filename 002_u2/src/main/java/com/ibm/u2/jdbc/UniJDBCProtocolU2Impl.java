/*
 * Implements the JDBC protocol layer over a UniRPC connection: it opens and logs on to a server
 * session, pushes connect options, drives transactions, and runs SQL through a fixed sequence of
 * cursor RPCs (open, associate, describe, define markers, bind, execute, fetch). Every RPC writes
 * numbered arguments into the shared rpcOutPacket, ending with an operation number and a trailing
 * 0, makes one call, and reads the shared rpcInPacket. Argument 0 of the reply is an RPC return
 * code and argument 1 usually a server code. Private server* methods record failures with
 * addException and return -1, and their wrappers call throwException. Public entry points take the
 * connection's session lock and release it in finally. Statements must be prepared (or fully
 * executed) before nextRow, and nextRow must run before getColumnValue, because fetch buffers,
 * column descriptors, markers and cursorRefNum are shared fields.
 */
package com.ibm.u2.jdbc;

import asjava.uniclientlibs.UniTokens;
import asjava.unirpc.UniRPCConnection;
import asjava.unirpc.UniRPCConnectionException;
import asjava.unirpc.UniRPCException;
import asjava.unirpc.UniRPCPacket;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Vector;

public class UniJDBCProtocolU2Impl extends UniJDBCExceptionSupport implements
		UniJDBCProtocol {
	/**
	 * Sent as the string argument of connect options that carry only an integer value.
	 */
	private static final String EMPTY_STRING = new String();

	/**
	 * Bound for a call-statement parameter whose value object was never set.
	 */
	private static final byte[] EMPTY_BYTES = new byte[0];

	/**
	 * Statement being prepared or executed. executePrepare and executeStatementQuery set it, and
	 * prepare and serverFetchOutputParameters read it.
	 */
	UniJDBCStatement mStatement = null;

	/**
	 * Head of the warning chain. addWarning appends at the tail and clearWarnings drops the whole
	 * chain.
	 */
	private SQLWarning mProtoWarnings = null;

	/**
	 * Checked by executeOpenDatabase to refuse opening a session twice.
	 */
	private boolean mConnected;

	/**
	 * Set after a successful logon. setServerConnectOption refuses to send anything while it is
	 * false, and the option setters only push values to the server when it is true.
	 */
	private boolean isConnected;

	private boolean mClosed;

	/**
	 * True while a manual-commit transaction is open on the server. Switching autocommit commits
	 * it first, and commit or rollback immediately opens the next one.
	 */
	private boolean txStarted = false;

	/**
	 * A single transport is shared by all RPCs. The two packets are reused and overwritten by
	 * every call, so calls must not interleave, which is why entry points lock the session and
	 * synchronize.
	 */
	private UniRPCConnection rpcConnection;

	private UniRPCPacket rpcInPacket;

	private UniRPCPacket rpcOutPacket;

	/**
	 * Result of the last RPC. A nonzero return code means the call itself failed; a nonzero server
	 * code means the server rejected the request.
	 */
	protected int jciReturnCode;

	protected int jciServerCode;

	protected String jciServerMessage;

	private UniJDBCConnectionCfg mConfig;

	/**
	 * Passed to the transport as its timeout in seconds when a connection is opened.
	 */
	private int timeOut = 0;

	private int encryptionType = 0;

	/**
	 * Sent unchanged as argument 10 of the logon request.
	 */
	private int ardtUciClt = 0;

	/**
	 * Session number returned in logon reply argument 2. Disconnect, cursor open and the
	 * transaction RPCs send it as their first argument.
	 */
	private int logNum;

	/**
	 * Server version taken from logon reply argument 4 and returned by getServerVersion.
	 */
	private int srvUVVersion;

	private int cltMwVersion = 4;

	private int srvMwVersion;

	private int srvPid;

	/**
	 * Sent as logon argument 9. Option 1019 replaces it.
	 */
	protected String devSubkey = "";

	/**
	 * Chooses whether logon argument 8 carries the local host name or an empty string. Option 1020
	 * sets it.
	 */
	boolean sendDevInfo;

	protected String[] markCharacters;

	/**
	 * Device name sent when sendDevInfo is on but the local host lookup fails.
	 */
	private final String DEVICE_NAME = "unknown_host";

	/**
	 * Fixed value sent in the logon's MAC-address slot (argument 7).
	 */
	private final String MAC_ADDRESS = "JAVAUCI";

	private UniJDBCConnection mConnection;

	private UniJDBCTrace mTrace;

	/**
	 * cursorRefNum is the server cursor handle from openServerCursor and is the first argument of
	 * every cursor RPC. updCount accumulates affected rows over the executes since doExecute reset
	 * it.
	 */
	int cursorRefNum, parseOffset, updCount;

	int colNum, rowWidth, rowCount, rowsFetched;

	int fetchIsoLevel;

	int fetchNestLevel;

	/**
	 * mwCursorOpen is true between openCursor and closeCursor, so prepare can close a leftover
	 * cursor. pmarkDefined records that markers were defined for the current cursor. cancelled
	 * comes from execute or cancel replies and makes prepare skip the describe.
	 */
	boolean mwCursorOpen, pmarkDefined, sqExec, reassociate, cancelled,
			execInProg;

	/**
	 * Keeps the owning connection, which supplies the session lock, trace, object builder and
	 * null-value bytes.
	 */
	public UniJDBCProtocolU2Impl(UniJDBCConnection connection) {
		super(connection);
		mConnection = connection;
		mTrace = mConnection.getTrace();
	}
	
	/**
	 * preExecute reads these to refuse a new statement while a select result or fetch is still
	 * pending. closeCursor resets them.
	 */
	boolean isPrepared = false, isExecuted = false;
	boolean isExecInProg = false, isFetchInProg = false;

	/**
	 * inSql keeps the caller's text. outSql is the text actually sent, always ending in ';'.
	 */
	String inSql, outSql, cursorName = "";

	/**
	 * paraNum is the marker count reported by associateServerCursor and bounds every marker loop.
	 */
	int maxUserBind, bindColCnt, fetchPtr, paraNum = 0, execNestLevel, execIsoLevel;

	boolean badType, fetching, destroy, prepared; // boolean for preparation

	/**
	 * Set to 1 once doExecuteAll has run a statement end to end.
	 */
	int execType;

	boolean cursorOpen;

	boolean isCall = false;

	boolean isSelect = false;

	boolean isDatam = false; // select, parameterized-datam

	/**
	 * Statement kind from the associate reply: 1 call, 2 select, 3 datam. It drives
	 * getStatementType and the isCall, isSelect and isDatam flags.
	 */
	int callFlag;

	/**
	 * Column descriptors from the last describe, in result order. fetchNext rewrites each one's
	 * offset, width and value count for every row.
	 */
	Vector descVector = new Vector();

	/**
	 * Decoded values of the current row, one slot per column. It is sized by serverColDescribe,
	 * filled lazily by getColumnValue and cleared by fetchNext.
	 */
	private UniJDBCObject[] mColumnCache;

	/**
	 * Markers created by associateCursor when the statement has parameters. Callers fill in their
	 * types and values between prepare and execute.
	 */
	UniJDBCParaMarker[] paraMarkerVector = null;

	int fetchedRows, serverIsoLevel;

	/**
	 * The header starts with 16 bytes (row count, data size, more-data flag, entry count),
	 * followed by 12 bytes per column per row (offset, width, value count). fetchData holds the
	 * raw values those offsets point into.
	 */
	byte[] fetchHeader, fetchData;

	/**
	 * fetchColinfoStart is the read position in fetchHeader of the next row's column entries.
	 * rowsOfData counts rows still unread in the current batch.
	 */
	int fetchColinfoStart, rowsOfData, dataSize;

	/**
	 * Starts true so the first nextRow after a reset always asks the server for a batch.
	 */
	boolean moreData = true;

	int colEntries;

	/**
	 * Returns the fetch state to "nothing buffered" so the next nextRow issues a fresh server
	 * fetch. -1 marks dataSize and colEntries as unknown until a header is read.
	 */
	private void initializeFetchControlParameters() {
		fetchedRows = 0;
		fetchHeader = null;
		fetchData = null;
		rowsOfData = 0;
		dataSize = -1;
		moreData = true;
		colEntries = -1;
	}

	public synchronized SQLWarning getWarnings() {
		return mProtoWarnings;
	}

	public synchronized void clearWarnings() {
		mProtoWarnings = null;
	}

	/**
	 * Walks to the last warning so new warnings are appended in arrival order.
	 */
	private synchronized void addWarning(SQLWarning warn) {
		if (mProtoWarnings == null) {
			mProtoWarnings = warn;
		} else {
			SQLWarning prev;
			for (prev = mProtoWarnings; prev.getNextWarning() != null; prev = prev
					.getNextWarning())
				;
			prev.setNextWarning(warn);
		}
	}

	/**
	 * Runs under the session lock, released in finally even on failure. It stores user and
	 * password through options 996 and 995 (a null value leaves the config field as set from
	 * properties), then connect(0) opens the transport and logs on. Empty-as-null is then forced
	 * on; because the session is already connected by that point, option 1003 is also sent to the
	 * server.
	 */
	public synchronized void executeOpenDatabase(UniJDBCProperties properties)
			throws SQLException {

		if (mTrace.mLevel >= 5) {
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#executeOpenDatabase()#start");
		}
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			if (mConnected)
				throw mMsgFactory.createException(930002);
			if (mTrace.mLevel >= 2)
				mTrace.writeTrace("properties:" + properties);
			String username = properties.getProperty("user");
			String password = properties.getProperty("password");
			rpcConnection = new UniRPCConnection();
			mConfig = new UniJDBCConnectionCfg(mConnection, properties);
			setConnectOption(996, username);
			setConnectOption(995, password);
			connect(0);
			setConnectOption(1003, true); // '<EMPTY> value null'
			mConnection.setDBMSType(mConfig.dbmsType);
		} finally {
			mConnection.unlockSession();
		}
		if (mTrace.mLevel >= 5) {
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#executeOpenDatabase()#end");
		}
	}

	/**
	 * connect(mode) decides the work. Mode 2 logs off but keeps the transport and logs on again
	 * over it. Mode 3 closes the transport, reopens it and logs on. Mode 0 opens and logs on. Mode
	 * 1 only logs on again.
	 */
	public synchronized void executeReopenDatabase(
			UniJDBCProperties properties, int mode) throws SQLException {
		long t1 = 0, t2 = 0;
		if (mTrace.mLevel >= 5) {
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#executeReopenDatabase()#start");
			t1 = System.currentTimeMillis();
		}
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			connect(mode);
		} finally {
			mConnection.unlockSession();
		}
		if (mTrace.mLevel >= 5) {
			t2 = System.currentTimeMillis();
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#executeReopenDatabase()#end:"
							+ (t2 - t1) + "ms");
		}
	}

	/**
	 * Wraps the current descVector, so the metadata reflects whatever the last describe produced.
	 */
	public synchronized UniJDBCResultSetMetaData getResultSetMetaData() {
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCProtocolU2Impl#getResultSetMetaData()#start");
			mTrace.writeTrace("UniJDBCProtocolU2Impl#getResultSetMetaData()#end");
		}
		return new UniJDBCResultSetMetaDataImpl(mConnection, descVector);
	}

	/**
	 * The copy shares the configuration and RPC transport but gets its own packet pair and fresh
	 * statement and fetch state. Both objects therefore send over the same connection.
	 */
	public synchronized UniJDBCProtocol duplicate() throws SQLException {
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCProtocolU2Impl#duplicate()#start");
		}
		UniJDBCProtocolU2Impl newProt = new UniJDBCProtocolU2Impl(mConnection);
		try {
			newProt.mConfig = mConfig;
			newProt.rpcConnection = rpcConnection;
			newProt.rpcOutPacket = new UniRPCPacket(rpcConnection);
			newProt.rpcInPacket = new UniRPCPacket(rpcConnection);
		} catch (UniRPCException e) {
			addAndThrowException(930021, e);
		}
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCProtocolU2Impl#duplicate()#end");
		}
		return newProt;
	}

	/**
	 * Maps callFlag: 1 (call) and 2 (select) are returned unchanged, and anything else, including
	 * 0 and 3, reports 3.
	 */
	public synchronized int getStatementType() {
		if (callFlag == 1)
			return 1;
		else if (callFlag == 2)
			return 2;
		else
			return 3;
	}

	public synchronized UniJDBCParaMarker[] getParameters() {
		return paraMarkerVector;
	}

	public synchronized boolean getAutoCommit() throws SQLException {
		return mConfig.autoCommit;
	}

	/**
	 * Delegates to option 102, which commits any open transaction before switching modes.
	 */
	public synchronized void setAutoCommit(boolean autoMode)
			throws SQLException {
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			setConnectOption(102, autoMode);
		} finally {
			mConnection.unlockSession();
		}
	}

	/**
	 * Returns the level the server last reported. Any value other than 1, 2, 4 or 8, for example 0
	 * or 3, is reported as 1.
	 */
	public synchronized int getIsoLevel() throws SQLException {
		switch (mConfig.actIsoLevel) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 4:
			return 4;
		case 8:
			return 8;
		}
		return 1;
	}

	/**
	 * Converts the JDBC bit values to the server's sequential levels, e.g. 4 becomes 3 and 8
	 * becomes 4. Option 108 only stores procIsoLevel; the server sees it at the next
	 * startTransaction.
	 */
	public synchronized void setIsoLevel(int newLevel) throws SQLException {
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			int isoLevel = 0;
			switch (newLevel) {
			case 0:
				isoLevel = 0;
				break;
			case 1:
				isoLevel = 1;
				break;
			case 2:
				isoLevel = 2;
				break;
			case 4:
				isoLevel = 3;
				break;
			case 8:
				isoLevel = 4;
				break;
			default:
				throw mMsgFactory.createException(951044,
						new Object[] { new Integer(newLevel) });
			}
			setConnectOption(108, isoLevel);
		} finally {
			mConnection.unlockSession();
		}
	}

	// ////////////////////////////////////////////////
	// Interface Member Functions and Utilities //
	// ////////////////////////////////////////////////

	public synchronized void executeCommit() throws SQLException {
		// Allowed only in manual-commit mode. It commits, then immediately starts a new
		// transaction, so manual mode always has one open; a failure in either step raises 951045.
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			if (getAutoCommit()) // autocommit on
				throw mMsgFactory.createException(951048);

			if (commitTransaction() != 0) // commit the current transaction
				addAndThrowException(951045);
			txStarted = false;

			if (startTransaction() != 0) // begin new transaction
				addAndThrowException(951045);

			mConfig.autoCommit = false;

			txStarted = true;
		} finally {
			mConnection.unlockSession();
		}
	}

	/**
	 * Same sequence as executeCommit, but with a server rollback. A failure throws the diagnostics
	 * already recorded by the RPC helpers.
	 */
	public synchronized void executeRollback() throws SQLException {
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			if (getAutoCommit())
				throw mMsgFactory.createException(951049);

			if (rollbackTransaction() != 0) // rollback the current transaction
				throwException();
			txStarted = false;

			if (startTransaction() != 0) // begin new transaction
				throwException();
			mConfig.autoCommit = false;
			txStarted = true;
		} finally {
			mConnection.unlockSession();
		}
	}

	/**
	 * Logs off and closes the transport, because keepConnection is false.
	 */
	public synchronized void executeCloseDatabase() throws SQLException {
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			if (disconnectServer(false) != 0)
				throwException();
		} finally {
			mConnection.unlockSession();
		}
	}

	public void executeCommand(UniJDBCStatement stmt) throws SQLException {
	}

	/**
	 * preExecute validates the statement and builds outSql. prepare then opens and associates a
	 * fresh cursor and may describe it, leaving markers ready to be set.
	 */
	public synchronized void executePrepare(UniJDBCStatement stmt)
			throws SQLException {
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			mStatement = stmt;
			preExecute();
			prepare();
		} finally {
			mConnection.unlockSession();
		}
	}

	/**
	 * Plain statements take the full path: validate, prepare, bind and execute in one call.
	 * executePrepare must already have run for a prepared statement.
	 */
	public synchronized void executeStatementQuery(UniJDBCStatement stmt)
			throws SQLException {
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			mStatement = stmt;
			if (mStatement instanceof UniJDBCPreparedStatement) {
				if (mTrace.mLevel >= 2)
					mTrace.writeTrace("Prepared: only doExecute()");
				// statement is already prepared, only reset fetch state
				initializeFetchControlParameters();
				doExecute();
			} else {
				if (mTrace.mLevel >= 2)
					mTrace.writeTrace("Prepared: doExecuteAll()");
				doExecuteAll();
			}
		} finally {
			mConnection.unlockSession();
		}
	}

	public synchronized void executeStatementQuery(UniJDBCStatement stmt,
			UniJDBCResultSetMetaData outputMetaData) throws SQLException {
	}

	/**
	 * Rows affected by the last execution, summed over the execute replies since doExecute reset
	 * it to 0.
	 */
	public synchronized int getUpdateCount() throws SQLException {
		return updCount;
	}

	public synchronized int getServerVersion() {
		return srvUVVersion;
	}

	/**
	 * Closes the server cursor and clears the statement flags so a following statement passes
	 * preExecute.
	 */
	public synchronized void executeClose(UniJDBCStatement stmt)
			throws SQLException {
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			closeCursor();
		} finally {
			mConnection.unlockSession();
		}
	}

	public synchronized void executeRelease(UniJDBCStatement stmt)
			throws SQLException {
	}

	public synchronized void executeExecute(UniJDBCStatement stmt)
			throws SQLException {
	}

	public synchronized void executeExecute(UniJDBCStatement stmt,
			UniJDBCResultSetMetaData outputMetaData) throws SQLException {
	}

	// ////////////////////////////////////////////////
	// Network Member Functions and Utilities //
	// ////////////////////////////////////////////////
	private void connect(int mode) throws SQLException {
		// Runs the disconnect and/or transport steps chosen by mode, then always sends the logon
		// RPC, then pushes connect options from the configuration. Any server code left over from
		// the options aborts the connection.
		long tmstart = 0, t1 = 0, t2 = 0;
		if (mTrace.mLevel >= 5) {
			tmstart = System.currentTimeMillis();
			mTrace.writeTrace("UniJDBCProtocolU2Impl#connect():enter");
		}
		synchronized (this) {
			try {
				if ((mode == 2) || (mode == 3)) { // disconnect
					// Mode 2 keeps the transport for an immediate logon, and mode 3 drops it and
					// reconnects below.
					boolean keepConnection = (mode == 2) ? true : false;
					if (mTrace.mLevel >= 5) {
						mTrace.writeTrace("disconnectServer("
								+ keepConnection + ")");
						t1 = System.currentTimeMillis();
					}
					// the old connection is closed unless it is kept
					if (disconnectServer(keepConnection) != 0)
						throwException();
					if (mTrace.mLevel >= 5) {
						t2 = System.currentTimeMillis();
						mTrace.writeTrace("disconnectServer("
								+ keepConnection + ")--time:" + (t2 - t1)
								+ " ms");
					}
				}
				// Modes 0 and 3 open a new transport with host, port, optional proxy and service
				// from the configuration. Mode 2 reuses the kept one.
				if ((mode == 0) || (mode == 3)) { // connect
					if (mTrace.mLevel >= 5)
						t1 = System.currentTimeMillis();

					rpcConnection.setHost(mConfig.hostName);
					rpcConnection.setPort(mConfig.hostPort);
					if (mConfig.proxyHost != null) {
						rpcConnection.setProxyHost(mConfig.proxyHost);
						rpcConnection.setProxyPort(mConfig.proxyPort);
					}
					rpcConnection.setService(mConfig.service);

					rpcConnection.setTimeoutSeconds(timeOut);
					rpcConnection
							.setTransportType(1);
					try {
						rpcConnection.connect();
					} catch (UniRPCConnectionException e) {
						addAndThrowException(930021, e);
					}
					if (mTrace.mLevel >= 5) {
						t2 = System.currentTimeMillis();
						mTrace.writeTrace("making rpc connection-time:"
								+ (t2 - t1) + " ms");
					}
				}
				// logon To Account
				if (mTrace.mLevel >= 5)
					t1 = System.currentTimeMillis();
				// New packets are bound to the current connection object, which may have been
				// reconnected just above.
				rpcOutPacket = new UniRPCPacket(rpcConnection);
				rpcInPacket = new UniRPCPacket(rpcConnection);
				if (mTrace.mLevel >= 2) {
					mTrace.writeTrace("password=****,username="
							+ mConfig.userName);
				}

				// Logon arguments: user, password passed through encrypt, account path,
				// first-normal-form flag, fixed values, client address hash, MAC slot, device
				// name, subkey, client type, and operation 12 in argument 11.
				rpcOutPacket.write(0, mConfig.userName.toCharArray());
				rpcOutPacket.write(1, encrypt(mConfig.password));
				rpcOutPacket.write(2, mConfig.accountPath.toCharArray());
				rpcOutPacket.write(3, mConfig.isNF1);
				rpcOutPacket.write(4, 4);
				rpcOutPacket.write(5, 8);

				rpcOutPacket.write(6, getIPaddress());
				rpcOutPacket.write(7, getMacAddress().toCharArray());
				rpcOutPacket.write(8, getdeviceName().toCharArray());
				rpcOutPacket.write(9, getdeviceSubkey().toCharArray());

				rpcOutPacket.write(10, ardtUciClt);
				rpcOutPacket.write(11, 12);

				rpcOutPacket.write(12, 0);

				rpcConnection.call(rpcOutPacket, rpcInPacket);

				jciReturnCode = rpcInPacket.readInteger(0);

				// Return code 0 means the call worked, and the server code says whether logon was
				// accepted. On rejection the message is fetched before closing, because
				// getServerErrorMessage needs the open connection.
				if (jciReturnCode == 0) {
					jciServerCode = rpcInPacket.readInteger(1);
					if (jciServerCode != 0) {
						jciServerMessage = getServerErrorMessage(0, 0);
						rpcConnection.close();
						if (jciServerMessage == null)
							jciServerMessage = UniJDBCErrorTokens.NOERRTXT;
						addAndThrowException(930027, jciServerMessage);
					}
					logNum = rpcInPacket.readInteger(2);
					srvUVVersion = rpcInPacket.readInteger(4);
					cltMwVersion = 4;
					srvMwVersion = rpcInPacket.readInteger(5);
					srvPid = rpcInPacket.readInteger(6);
					if (mTrace.mLevel >= 2)
						mTrace.writeTrace("logon-argument number:"
								+ rpcInPacket.getArgumentCount());

					// A reply with more than 8 arguments carries a null-marker code in argument 7,
					// and receiving it turns euroEnabled on. The int is truncated to one byte,
					// e.g. 128 becomes byte -128, and becomes the connection's null value.
					if (rpcInPacket.getArgumentCount() > 8) {
						mConfig.euroEnabled = true;
						int nullCode = rpcInPacket.readInteger(7);
						byte[] nullValue = new byte[1];
						nullValue[0] = (byte) nullCode;
						mConnection.setNullDatabaseValue(nullValue);
						if (mTrace.mLevel >= 2)
							mTrace
									.writeTrace("euroEnabled==true, new NULL value:'"
											+ nullCode + "'");
					}
				} else {
					rpcConnection.close();
					addAndThrowException(930021);
				}
				if (mTrace.mLevel >= 5) {
					t2 = System.currentTimeMillis();
					mTrace.writeTrace("logon to the account--time:" + (t2 - t1)
							+ " ms");
				}

			} catch (UniRPCException e) {
				closeRPCConnection();
				addAndThrowException(930021, e);
			}
			// Must be set before the option calls below, because setServerConnectOption rejects
			// calls while disconnected.
			isConnected = true;
			// setup connect options
			if (mTrace.mLevel >= 5) {
				t1 = System.currentTimeMillis();
			}
			// Sends the configured empty-as-null preference. A failure closes the transport and
			// reports 930059.
			int opt = mConfig.emptyNull ? 1 : 0;
			if (setServerConnectOption(1003, opt, EMPTY_STRING) != 0) { // set
																		// empty
																		// as
																		// null
				closeRPCConnection();
				addAndThrowException(930059);
			}

			// NLS map and locale options
			if (mConfig.NLSMap != null)
				if ((setServerConnectOption(1005, 0, mConfig.NLSMap) != 0)
						&& (jciServerCode == 930077))
					// failures for these maps are ignored
					if (mConfig.NLSMap.equals("ISO8859-1+MARKS")
							|| mConfig.NLSMap
									.equals("WIN:850")
							|| mConfig.NLSMap
									.equals("WIN:1252")) {
						jciServerCode = 0;
						clearExceptions();
					}
			// Each locale option is sent only while jciServerCode is still 0. A failure for the
			// value "WIN:0409" is forgiven the same way.
			if (jciServerCode == 0 && mConfig.NLSLCTime != null)
				if ((setServerConnectOption(1007, 0, mConfig.NLSLCTime) != 0)
						&& mConfig.NLSLCTime
								.equals("WIN:0409")) {
					jciServerCode = 0;
					clearExceptions();
				}
			if (jciServerCode == 0 && mConfig.NLSLCNumeric != null)
				if ((setServerConnectOption(1008, 0, mConfig.NLSLCNumeric) != 0)
						&& mConfig.NLSLCNumeric
								.equals("WIN:0409")) {
					jciServerCode = 0;
					clearExceptions();
				}
			if (jciServerCode == 0 && mConfig.NLSLCMonetary != null)
				if ((setServerConnectOption(1009, 0, mConfig.NLSLCMonetary) != 0)
						&& mConfig.NLSLCMonetary
								.equals("WIN:0409")) {
					jciServerCode = 0;
					clearExceptions();
				}
			if (jciServerCode == 0 && mConfig.NLSLCCtype != null)
				if ((setServerConnectOption(1010, 0, mConfig.NLSLCCtype) != 0)
						&& mConfig.NLSLCCtype
								.equals("WIN:0409")) {
					jciServerCode = 0;
					clearExceptions();
				}
			if (jciServerCode == 0 && mConfig.NLSLCCollate != null)
				if ((setServerConnectOption(1011, 0, mConfig.NLSLCCollate) != 0)
						&& mConfig.NLSLCCollate
								.equals("WIN:0409")) {
					jciServerCode = 0;
					clearExceptions();
				}
			// The euro code is sent only if logon reported euro support and a code is configured;
			// -1 means none.
			if (jciServerCode == 0 && mConfig.euroEnabled)
				if (mConfig.euroCode != -1)
					setServerConnectOption(1022, mConfig.euroCode, EMPTY_STRING);
			if (jciServerCode == 0 && mConfig.isToUDT)
				setServerConnectOption(1002, mConfig.isNF1, EMPTY_STRING);

			// A server code still set here closes the transport and raises the matching exception,
			// or 930084 for codes not listed.
			if (jciServerCode != 0) {
				closeRPCConnection();
				switch (jciServerCode) {
				case 930077:
					addAndThrowException(930077);
				case 930078:
					addAndThrowException(930078);
				case 930079:
					addAndThrowException(930079);
				case 930089:
					addAndThrowException(930089);
				default:
					addAndThrowException(930084);
				}
			}

			if (mTrace.mLevel >= 5) {
				t2 = System.currentTimeMillis();
				mTrace.writeTrace("setup-options--time:" + (t2 - t1) + " ms");
			}
		}
		isConnected = true;
		if (mTrace.mLevel >= 5) {
			t2 = System.currentTimeMillis();
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#connect():leave:whole connect():"
							+ (t2 - tmstart) + " ms");
		}
	}

	/**
	 * Closing errors are swallowed so cleanup does not replace the exception being reported.
	 */
	private void closeRPCConnection() {
		try {
			rpcConnection.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Sends operation 18 with the option number, integer value and string value. The server codes
	 * listed return -1 without adding 930059, leaving the code in jciServerCode for the caller to
	 * map to its own exception.
	 */
	private int setServerConnectOption(int option, int intOptVal,
			String stringOptVal) {
		jciReturnCode = 0;
		jciServerCode = 0;

		if (!isConnected) {
			addException(930003);
			return -1;
		}
		try {
			rpcOutPacket.write(0, option);
			rpcOutPacket.write(1, intOptVal);
			rpcOutPacket.write(2, stringOptVal.toCharArray());
			rpcOutPacket.write(3, 18);
			rpcOutPacket.write(4, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciReturnCode != 0) {
				if (jciServerCode != 930187 && jciServerCode != 930079
						&& jciServerCode != 930078 && jciServerCode != 930077
						&& jciServerCode != 930089)
					addException(930059);
				return -1;
			}
			return 0;

		} catch (UniRPCException e) {
			// RPC error, catch here in RPC coding style, and wrap with JCI
			// exception hierarchy.
			addException(930059, e);
			return -1;
		}
	}

	/**
	 * Operation 11 logs off the session. When the transport is kept, the session number is sent
	 * offset by 20000, e.g. session 5 is sent as 20005. The transport is closed only after a
	 * successful logoff that does not keep it.
	 */
	private int disconnectServer(boolean keepConnection) {

		jciReturnCode = 0;
		jciServerCode = 0;
		try {
			if (keepConnection) {
				rpcOutPacket.write(0, logNum+20000);
			} else {
				rpcOutPacket.write(0, logNum);
			}
			rpcOutPacket.write(1, 11);
			rpcOutPacket.write(2, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciReturnCode != 0) {
				addException(930001);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			if (!keepConnection) {
				rpcConnection.close();
			}
			return 0;

		} catch (UniRPCException e) {
			addException(930059, e);
			return -1;
		}
	}

	/**
	 * Casts each char to a byte and inverts it. For example 'A' (65) gives ~65 = -66, stored as
	 * char 0xFFBE, whose low byte is 0xBE. A null password yields an empty array.
	 */
	private char[] encrypt(String text) {
		if (text == null)	return new String().toCharArray();
		char[] charArray = text.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			charArray[i] = (char) (~((byte) charArray[i])); // only writing the
															// lower 8 bits.
		}
		return charArray;
	}

	/**
	 * Sends the hash code of the local host address, or 0 if the local host cannot be resolved.
	 */
	private int getIPaddress() {
		try {
			return InetAddress.getLocalHost().hashCode();
		} catch (UnknownHostException e) {
			return 0;
		}
	}

	private String getMacAddress() {
		return MAC_ADDRESS;
	}

	/**
	 * Sends the real host name only when option 1020 enabled device info; otherwise the logon gets
	 * an empty name.
	 */
	private String getdeviceName() {
		if (sendDevInfo) {
			// Try to get the local host name.
			try {
				InetAddress addr = InetAddress.getLocalHost();

				return addr.getHostName();
			} catch (UnknownHostException evt) {
			}

			return DEVICE_NAME;
		} else {
			return EMPTY_STRING;
		}
	}

	private String getdeviceSubkey() {
		return devSubkey;
	}

	/**
	 * A null subkey leaves the current one unchanged.
	 */
	private void setdeviceSubkey(Object subkey) {
		if (subkey != null) {
			devSubkey = subkey.toString();
		}
	}

	private void initDefaultValues() {
		markCharacters = UniTokens.defaultMarkArray;
	}

	/**
	 * Handles boolean options 102 (autocommit), 1003 (empty as null) and 1020 (send device info).
	 * Any other option raises 930033.
	 */
	private void setConnectOption(int option, boolean value)
			throws SQLException
	{

		switch (option) {
		case 102: // autocommit
			if (!isConnected)
				addAndThrowException(930003);

			// Switching to manual commits any open transaction, adopts the requested isolation
			// level and starts a server transaction. Switching while already manual returns at
			// once.
			if (value == false) { // using manual
				if (!mConfig.autoCommit)
					return;
				if (txStarted) {
					if (commitTransaction() != 0) // terminate the open
													// transaction
						throwException();
					txStarted = false;
				}
				mConfig.actIsoLevel = mConfig.procIsoLevel;
				if (startTransaction() != 0) { // start the transaction.
					throwException();
				}
				mConfig.autoCommit = false;
				txStarted = true;
			} else { // using automatic
				// Switching to automatic only commits an open transaction; no new one is started.
				if (mConfig.autoCommit)
					return;
				if (txStarted) {
					if (commitTransaction() != 0) // terminate the open
													// transaction
						throwException();
					txStarted = false;
				}
				mConfig.autoCommit = true;
			}
			break;

		case 1003: // 1=empty as null
			// Stored even while disconnected, so connect can send it at logon.
			mConfig.emptyNull = value;
			if (isConnected) {
				int opt;
				if (value)
					opt = 1;
				else
					opt = 0;
				if ((setServerConnectOption(option, opt, EMPTY_STRING) != 0)
						&& (jciServerCode != 0)) {
					addAndThrowServerError(jciServerCode);
				}
			}
			break;

		case 1020: // setin_DevInfo
			sendDevInfo = value;
			break;

		default:
			addAndThrowException(930033);
		}
	}

	/**
	 * Option 108 only records the wanted isolation level. Option 1002 accepts only 0 or 1 and
	 * stores it as the flag later sent during logon.
	 */
	private void setConnectOption(int option, int value) throws SQLException {

		switch (option) {
		case 108:
			mConfig.procIsoLevel = value; // set needed isolation level.
			break;
		case 1002:
			if ((value != 1) && (value != 0))
				addAndThrowException(930033);
			mConfig.isNF1 = value;
			break;

		default:
			addAndThrowException(930033);
		}
	}

	/**
	 * Null values are ignored for every option. The locale options store the value in the
	 * configuration and, if connected, push it to the server, mapping the known NLS server codes
	 * to their own exceptions.
	 */
	private void setConnectOption(int option, String value) throws SQLException {
		if (value == null)
			return;

		switch (option) {
		case 996: // set user name
			mConfig.userName = value;
			break;
		case 995: // set password
			mConfig.password = value;
			break;
		case 1005: // gwm_option_map
			mConfig.NLSMap = value;
		case 1007:// time
			mConfig.NLSLCTime = value;
			mConfig.sconTime = true;
		case 1008:
			mConfig.NLSLCNumeric = value;
			mConfig.sconNumeric = true;
		case 1009:
			mConfig.NLSLCMonetary = value;
			mConfig.sconMonetary = true;
		case 1010:
			mConfig.NLSLCCtype = value;
			mConfig.sconCtype = true;
		case 1011:
			mConfig.NLSLCCollate = value;
			mConfig.sconCollate = true;
			if (!isConnected) {
				return;
			} else {
				if ((setServerConnectOption(option, 0, value) != 0)
						&& (jciServerCode != 0)) {
					switch (jciServerCode) {
					case 930077:
						addAndThrowException(930077);
						break;
					case 930078:
						addAndThrowException(930078);
						break;
					case 930079:
						addAndThrowException(930079);
						break;
					default:
						addAndThrowServerError(jciServerCode);
					}
				}
			}
			break;
		// 1006 and 1012 set all five locale categories to one value and send a single option to
		// the server.
		case 1006:
		case 1012:
			mConfig.NLSLCTime = value;
			mConfig.sconTime = true;
			mConfig.NLSLCNumeric = value;
			mConfig.sconNumeric = true;
			mConfig.NLSLCMonetary = value;
			mConfig.sconMonetary = true;
			mConfig.NLSLCCtype = value;
			mConfig.sconCtype = true;
			mConfig.NLSLCCollate = value;
			mConfig.sconCollate = true;
			if (!isConnected) {
				return;
			} else {
				if ((setServerConnectOption(option, 0, value) != 0)
						&& (jciServerCode != 0)) {
					switch (jciServerCode) {
					case 930077:
						addAndThrowException(930077);
						break;
					case 930078:
						addAndThrowException(930078);
						break;
					case 930079:
						addAndThrowException(930079);
						break;
					default:
						addAndThrowServerError(jciServerCode);
					}
				}
			}
			break;
		case 1019: // subkey
			devSubkey = value;
			break;
		case 1021: // ignored
			break;

		default:
			addAndThrowException(930033);
		}

	}

	/**
	 * Operation 8 asks the server for the text of a code on a cursor. It returns null if the call
	 * fails or reports a nonzero return code, and fixed text for server code 100. Otherwise the
	 * bytes of argument 2 are decoded with the connection's charset.
	 */
	private String getServerErrorMessage(int cursorNum, int nativeCode) {

		int returnCode = 0;
		int serverCode = 0;
		try {
			rpcOutPacket.write(0, cursorNum);
			rpcOutPacket.write(1, nativeCode);
			rpcOutPacket.write(2, 8);
			rpcOutPacket.write(3, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			returnCode = rpcInPacket.readInteger(0);
			if (returnCode != 0) {
				return null;
			}
			serverCode = rpcInPacket.readInteger(1);
			rpcInPacket.readInteger(3);
			if (serverCode == 100) {
				return "Server error message not available.";
			}
			return mConnection.decodeBytes(rpcInPacket.readBytes(2));
		} catch (UniRPCException e) {
			return null;
		}

	}

	/**
	 * Reads four bytes big-endian from index, e.g. {0,0,1,2} gives 258. The caller must ensure
	 * index+3 is inside the array.
	 */
	private int getInt(byte[] bytes, int index) {
		int itemValue = ((bytes[index++] & 0xFF) << 24)
				+ ((bytes[index++] & 0xFF) << 16)
				+ ((bytes[index++] & 0xFF) << 8)
				+ ((bytes[index++] & 0xFF) << 0);
		return itemValue;
	}

	/**
	 * Operation 13 opens a server cursor for the session under cursorName. The handle in reply
	 * argument 2 goes to cursorRefNum for all later cursor calls.
	 */
	private int openServerCursor() {
		try {
			rpcOutPacket.write(0, logNum);
			rpcOutPacket.write(1, cursorName.toCharArray());
			rpcOutPacket.write(2, 13);
			rpcOutPacket.write(3, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			cursorRefNum = rpcInPacket.readInteger(2);
			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			return 0;
		} catch (UniRPCException e) {
			addException(930059);
			return -1;
		}
	}

	/**
	 * A new cursor has no describe results and no defined markers yet.
	 */
	private synchronized void openCursor() throws SQLException {
		if (openServerCursor() != 0) {
			throwException();
		}
		mwCursorOpen = true;
		cursorOpen = false;
		pmarkDefined = false;
	}

	/**
	 * Operation 3 closes the cursor named by cursorRefNum.
	 */
	private int closeServerCursor() {
		try {
			rpcOutPacket.write(0, cursorRefNum);
			rpcOutPacket.write(1, 3);
			rpcOutPacket.write(2, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			return 0;
		} catch (UniRPCException e) {
			addException(930059, e);
			return -1;
		}
	}

	/**
	 * Resets the execution flags so preExecute accepts the next statement.
	 */
	private void closeCursor() throws SQLException {
		if (closeServerCursor() != 0) {
			throwException();
		}
		mwCursorOpen = false;
		pmarkDefined = false;
		sqExec = false;

		isPrepared = false;
		isExecuted = false;
		isExecInProg = false;
		isFetchInProg = false;
	}

	/**
	 * Operation 0 attaches outSql to the cursor. The reply gives the marker count in argument 2
	 * and the statement kind in argument 3. Both are zeroed first, so a failure leaves no stale
	 * count.
	 */
	private int associateServerCursor() {
		jciReturnCode = 0;
		jciServerCode = 0;
		paraNum = 0;
		callFlag = 0;
		try {
			rpcOutPacket.write(0, cursorRefNum);
			rpcOutPacket.write(1, outSql.toCharArray());
			rpcOutPacket.write(2, 0);
			rpcOutPacket.write(3, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			if (jciReturnCode != 0) { // rpc error
				addException(930059);
				return -1;
			}
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			paraNum = rpcInPacket.readInteger(2);
			callFlag = rpcInPacket.readInteger(3);
			if (mTrace.mLevel >= 2) {
				mTrace.writeTrace("callFlag received:" + callFlag);
			}
			return 0;

		} catch (UniRPCException e) {
			addException(930059, e);
			return -1;
		}
	}

	/**
	 * Returns null for an absent array or an out-of-range index; callers turn that into 930010.
	 */
	private UniJDBCParaMarker findParaMarker(int index) {
		if (paraMarkerVector == null)
			return null;

		try {
			UniJDBCParaMarker jciParaMarker = paraMarkerVector[index];
			return jciParaMarker;
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Fresh markers are built on each association, so parameter values must be set again after
	 * every prepare.
	 */
	private void associateCursor() throws SQLException {
		if (associateServerCursor() != 0) {
			throwException();
		}
		if (paraNum > 0) {
			paraMarkerVector = new UniJDBCParaMarker[paraNum];
		}

		for (int i = 0; i < paraNum; i++)
			paraMarkerVector[i] = new UniJDBCParaMarker();

		isCall = (callFlag == 1) ? true : false;
		isSelect = (callFlag == 2) ? true : false;
		isDatam = (callFlag == 3) ? true : false;
		if (mTrace.mLevel >= 2) {
			mTrace.writeTrace("callFlag is " + callFlag);
		}
	}

	/**
	 * Parses one descriptor: numItems 4-byte ints (15, or 16 when autoInc is present), then five
	 * strings whose lengths were among those ints. The total length must equal those parts plus
	 * one byte, e.g. 16 ints with string lengths 3,3,5,0,0 needs 64+11+1 = 76 bytes, else null.
	 * Strings use the platform charset.
	 */
	private UniJDBCColumnDesc createColDesc(byte[] bytes, int numItems) {
		UniJDBCColumnDesc jciColDesc = new UniJDBCColumnDesc();
		int i = 0;
		jciColDesc.descListInt = getInt(bytes, i);
		i += 4;
		jciColDesc.sqlType = getInt(bytes, i);
		i += 4;
		jciColDesc.precision = getInt(bytes, i);
		i += 4;
		jciColDesc.scale = getInt(bytes, i);
		i += 4;
		jciColDesc.displaySize = getInt(bytes, i);
		i += 4;
		jciColDesc.nullable = getInt(bytes, i);
		i += 4;
		jciColDesc.dbType = getInt(bytes, i);
		i += 4;
		jciColDesc.sqlnkType = getInt(bytes, i);
		i += 4;
		jciColDesc.size = getInt(bytes, i);
		i += 4;
		jciColDesc.updatable = getInt(bytes, i);
		i += 4;
		if (!mConfig.isToUDT) {
			jciColDesc.autoInc = getInt(bytes, i);
			i += 4;
		} else
			jciColDesc.autoInc = 0;
		jciColDesc.labelLen = getInt(bytes, i);
		i += 4;
		jciColDesc.nameLen = getInt(bytes, i);
		i += 4;
		jciColDesc.tableLen = getInt(bytes, i);
		i += 4;
		jciColDesc.formatLen = getInt(bytes, i);
		i += 4;
		jciColDesc.convLen = getInt(bytes, i);
		i += 4;
		if (bytes.length != numItems * 4 + jciColDesc.labelLen
				+ jciColDesc.nameLen + jciColDesc.tableLen
				+ jciColDesc.formatLen + jciColDesc.convLen + 1)
			return null;

		jciColDesc.label = new String(bytes, i, jciColDesc.labelLen);
		i += jciColDesc.labelLen;
		jciColDesc.name = new String(bytes, i, jciColDesc.nameLen);
		i += jciColDesc.nameLen;
		jciColDesc.table = new String(bytes, i, jciColDesc.tableLen);
		i += jciColDesc.tableLen;
		jciColDesc.format = new String(bytes, i, jciColDesc.formatLen);
		i += jciColDesc.formatLen;
		jciColDesc.conv = new String(bytes, i, jciColDesc.convLen);
		i += jciColDesc.convLen;
		if (jciColDesc.name.length() > 0)
			jciColDesc.searchable = 1;
		return jciColDesc;
	}

	/**
	 * Datam statements are not described. Operation 16 returns the column count in argument 2, and
	 * the argument count must be that count plus 4, e.g. 2 columns give 6 arguments with
	 * descriptors in arguments 3 and 4. A server end-of-data code is accepted like 0.
	 */
	private int serverColDescribe() {
		if (isDatam)
			return 0;
		jciReturnCode = 0;
		jciServerCode = 0;
		try {
			rpcOutPacket.write(0, cursorRefNum);
			rpcOutPacket.write(1, 16);
			rpcOutPacket.write(2, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciServerCode = rpcInPacket.readInteger(0);
			if (jciServerCode != 0 && jciServerCode != mConfig.eodCode)
				return -1;
			colNum = rpcInPacket.readInteger(2);
			if (rpcInPacket.getArgumentCount() != colNum + 4) {
				addException(930059);
				return -1;
			}
			UniJDBCColumnDesc jciColDesc;
			int i, numItems = 15;
			if (!mConfig.isToUDT)
				numItems += 1;
			if (descVector == null) {
				descVector = new Vector();
			} else {
				descVector.removeAllElements();
			}
			for (i = 0; i < colNum; i++) {
				jciColDesc = createColDesc(rpcInPacket.readBytes(i + 3),
						numItems);
				if (jciColDesc == null) {
					addException(930059);
					return -1;
				}
				descVector.addElement(jciColDesc);
			}
			mColumnCache = new UniJDBCObject[colNum];
			return 0;
		} catch (UniRPCException e) {
			addException(930059, e);
			return -1;
		}
	}

	/**
	 * The result is marked open only when the statement returns columns, so statements without
	 * columns have no result cursor.
	 */
	private synchronized void describeSql() throws SQLException {
		if (serverColDescribe() != 0) {
			throwException();
		}
		cursorOpen = false;
		badType = false;
		fetchPtr = -1;
		rowWidth = 0;
		if (colNum > 0)
			cursorOpen = true;
	}

	/**
	 * Closes any previous cursor, clears fetch state, then opens and associates a new one.
	 * Non-call statements are described here when descB4Exec is set, or merely marked open if
	 * cancelled. Calls are described after execution by executeSql.
	 */
	private void prepare() throws SQLException {
		if (mwCursorOpen) {
			mwCursorOpen = false;
			closeCursor();
		}

		initializeFetchControlParameters();

		openCursor();
		associateCursor();
		if (mConfig.descB4Exec) {
			if (!isCall) {
				if (!cancelled) {
					describeSql();
				} else {
					cursorOpen = true;
				}
				mStatement.setqmarks(paraNum);
				return;
			}
		}
	}

	/**
	 * For calls, every input marker must be set. For other statements, no marker may be an output
	 * and every marker must be set.
	 */
	private void checkPara() throws SQLException {
		if (isCall) {
			for (int i = 0; i < paraNum; i++) {
				UniJDBCParaMarker jciParaMarker = paraMarkerVector[i];
				if (jciParaMarker.isInput() && !jciParaMarker.hasBeenSet())
					addAndThrowException(930010);
			}
		} else {
			for (int i = 0; i < paraNum; i++) {
				UniJDBCParaMarker jciParaMarker = paraMarkerVector[i];
				if (jciParaMarker.isOutput())
					addAndThrowException(930074);
				if (!jciParaMarker.hasBeenSet())
					addAndThrowException(930010);
			}
		}
	}

	private void paraMarkerDefine() throws SQLException {
		if (serverParaMarkerDefine() != 0)
			throwException();
	}

	/**
	 * One operation-6 RPC per marker, numbered from 1 and carrying data type, SQL type, precision,
	 * scale and parameter type. doExecute runs it only once per cursor.
	 */
	private int serverParaMarkerDefine() {
		for (int i = 0; i < paraNum; i++) {
			try {
				UniJDBCParaMarker jciParaMarker = findParaMarker(i);
				if (jciParaMarker == null) {
					addException(930010);
					return -1;
				}
				rpcOutPacket.write(0, cursorRefNum);
				rpcOutPacket.write(1, i + 1);
				rpcOutPacket.write(2, jciParaMarker.getDataType());
				rpcOutPacket.write(3, jciParaMarker.getSQLType());
				rpcOutPacket.write(4, jciParaMarker.getPrec());
				rpcOutPacket.write(5, jciParaMarker.getScale());
				rpcOutPacket.write(6, jciParaMarker.getParaType());
				rpcOutPacket.write(7, 6);
				rpcOutPacket.write(8, 0);
				rpcConnection.call(rpcOutPacket, rpcInPacket);
				jciReturnCode = rpcInPacket.readInteger(0);
				jciServerCode = rpcInPacket.readInteger(1);
				if (jciReturnCode != 0) {
					addException(930059);
					return -1;
				}
				if (jciServerCode != 0) {
					addServerError(jciServerCode);
					return -1;
				}

			} catch (UniRPCException e) {
				addException(930059, e);
				return -1;
			}
		}
		return 0;
	}

	private void paraMarkerBind() throws SQLException {
		if (serverParaMarkerBind() != 0)
			throwException();
	}

	/**
	 * All values go in one operation-1 call: cursor, count, then values in arguments 2 to
	 * paraNum+1. For example 2 markers put values in 2 and 3, the operation in 4 and 0 in 5. An
	 * unset call value sends empty bytes, and SQL null sends the connection's null marker.
	 */
	private int serverParaMarkerBind() {
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#serverParaMarkerBind:enter");
		try {
			rpcOutPacket.write(0, cursorRefNum);
			rpcOutPacket.write(1, paraNum);
			int i;
			for (i = 0; i < paraNum; i++) {
				UniJDBCParaMarker jciParaMarker = findParaMarker(i);
				if (jciParaMarker == null) {
					addException(930010);
					return -1;
				}
				byte[] bindValue;
				if (isCall) {
					UniJDBCObject value = jciParaMarker.getValue();
					if (value == null) {
						bindValue = EMPTY_BYTES;
					} else if (value.isNull()) {
						bindValue = mConnection.getNullDatabaseValue();
					} else {
						bindValue = value.toDatabase();
					}
				} else {
					bindValue = jciParaMarker.getDatabaseValue();
				}
				rpcOutPacket.write(i + 2, bindValue);
			}
			rpcOutPacket.write(i + 2, 1);
			rpcOutPacket.write(i + 3, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}

		} catch (UniRPCException e) {
			addException(930059, e);
			return -1;
		}
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#serverParaMarkerBind:leave-success");
		return 0;
	}

	/**
	 * Operation 9 executes the cursor, with execIsoLevel in autocommit mode or 42 inside a manual
	 * transaction. The reply adds its row count to updCount and returns the new level. Codes
	 * 930991 and 930993 clear cancelled and 930992 sets it, and none of these three is treated as
	 * an error.
	 */
	private int serverExecuteSql() {
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#serverExecuteSql:enter");
		try {
			rpcOutPacket.write(0, cursorRefNum);
			if (mConfig.autoCommit)
				rpcOutPacket.write(1, execIsoLevel);
			else {
				if (mTrace.mLevel >= 2)
					mTrace
							.writeTrace("serverExecuteSql:Using TX_CURRENT_ISOLATION level for nested transaction.");
				rpcOutPacket.write(1, 42);
			}

			rpcOutPacket.write(2, 9);
			rpcOutPacket.write(3, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			updCount = updCount + rpcInPacket.readInteger(2);
			execIsoLevel = rpcInPacket.readInteger(3);
			if (mTrace.mLevel >= 2)
				mTrace.writeTrace("exeIsoLevel(after-call):" + execIsoLevel);
			if (jciReturnCode != 0) {
				addException(930059);
				if (mTrace.mLevel >= 1)
					mTrace
							.writeTrace("UniJDBCProtocolU2Impl#serverExecuteSql:leave-RPC-error:"
									+ jciReturnCode);
				return -1;
			}
			if (jciServerCode == 930993) {
				cancelled = false;
			} else if (jciServerCode == 930991) {
				cancelled = false;
			} else if (jciServerCode == 930992) {
				cancelled = true;
			} else if (jciServerCode != 0) {
				cancelled = true;
				addServerError(jciServerCode);
				if (mTrace.mLevel >= 1)
					mTrace
							.writeTrace("UniJDBCProtocolU2Impl#serverExecuteSql:leave-error:"
									+ jciServerCode);
				return -1;
			}
		} catch (UniRPCException e) {
			addException(930059, e);
			if (mTrace.mLevel >= 1)
				mTrace
						.writeTrace("UniJDBCProtocolU2Impl#serverExecuteSql:leave-RPC-exeception");
			return -1;
		}
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#serverExecuteSql:leave-success");
		return 0;
	}

	/**
	 * For call statements a successful execute is followed by a describe and then by fetching
	 * output parameter values.
	 */
	private void executeSql() throws SQLException {
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#executeSql:enter");
		execIsoLevel = mConfig.procIsoLevel;
		execInProg = true;
		int ret = serverExecuteSql();
		if (ret == 0) {
			if (isCall) {
				ret = serverColDescribe();
				if (ret == 0) {
					ret = serverFetchOutputParameters();
				}
			}
		}
		if (ret != 0) {
			throwException();
		}
		execInProg = false;
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#executeSql:leave");
	}

	/**
	 * Markers are checked and bound on every execution, but defined only once per cursor through
	 * pmarkDefined.
	 */
	private void doExecute() throws SQLException
	{
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#doExecute:enter");
		updCount = 0; // reset the row process count
		if (paraNum > 0) {
			checkPara();
			if (!pmarkDefined) {
				paraMarkerDefine();
				pmarkDefined = true;
			}
			paraMarkerBind();
		}
		execNestLevel = mConfig.txNestLevel;
		executeSql();
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#doExecute:leave");
	}

	/**
	 * Rejects a new statement while an execution or fetch is pending or a select result is open.
	 * It then clears old diagnostics and appends ';' when missing, e.g. "SELECT A FROM T" is sent
	 * as "SELECT A FROM T;". A null command returns with nothing changed.
	 */
	private void preExecute() throws SQLException {
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#preExecute:enter");
		String sql = mStatement.getCommandString();
		if (sql == null)
			return;

		if (isExecInProg)
			addAndThrowException(930011);

		clearExceptions(); // clear all existing diagnostics info

		if (mTrace.mLevel >= 2)
			mTrace.writeTrace("isExecuted:" + isExecuted + ", isSelect:"
					+ isSelect + ", isFetchInProg:" + isFetchInProg);
		if ((isExecuted && isSelect) || isFetchInProg)
			addAndThrowException(930007);

		inSql = new String(sql);
		if (sql.charAt(sql.length() - 1) != ';')
			outSql = sql + ';';
		else
			outSql = new String(sql);

		if (mTrace.mLevel >= 2)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#preExecute:outSql:"
					+ outSql);
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#preExecute:leave");

	}

	/**
	 * Clears the cancel flag before prepare, so prepare always describes before execution.
	 */
	private void doExecuteAll() throws SQLException
	{
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#doExecuteAll:enter");
		preExecute();
		cancelled = false;
		prepare();
		doExecute();
		isExecuted = true;
		execType = 1;
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#doExecuteAll:leave");
	}

	/**
	 * Operation 10 asks for a batch bounded by the configured buffer size and column count. The
	 * reply carries the row count in argument 2, the header in 3, the data in 4 and the isolation
	 * level in 5.
	 */
	private int serverFetch() {
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#serverFetch:enter");
		try {
			rpcOutPacket.write(0, cursorRefNum);
			rpcOutPacket.write(1, mConfig.maxFetchBuff);
			rpcOutPacket.write(2, mConfig.maxFetchCols);
			rpcOutPacket.write(3, 10);
			rpcOutPacket.write(4, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			fetchedRows = rpcInPacket.readInteger(2);
			if (mTrace.mLevel >= 2)
				mTrace.writeTrace("cursor:" + cursorRefNum + ",fetchedRows="
						+ fetchedRows + ",rc=" + jciReturnCode + ",sc="
						+ jciServerCode);
			serverIsoLevel = rpcInPacket.readInteger(5);
			fetchHeader = rpcInPacket.readBytes(3);
			fetchData = rpcInPacket.readBytes(4);

			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
		} catch (UniRPCException e) {
			addException(930059, e);
			return -1;
		}
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#serverFetch:leave-success");
		return 0;
	}

	/**
	 * Operation 2 cancels the statement on cursorRefNum and sets cancelled on success.
	 */
	private int serverCancel() {
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#serverCancel:enter");
		try {
			rpcOutPacket.write(0, cursorRefNum);
			rpcOutPacket.write(1, 2);
			rpcOutPacket.write(2, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);

			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			cancelled = true;
		} catch (UniRPCException e) {
			addException(930059, e);
			return -1;
		}
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#serverCancel:leave-success");
		return 0;
	}

	/**
	 * Takes the session lock but, unlike most entry points, not this object's monitor.
	 */
	public void executeCancel() throws SQLException {
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCProtocolU2Impl#executeCancel()#start");
		}
		if (!mConnection.lockSession())
			throw mMsgFactory.createException(951041);
		try {
			if (serverCancel() != 0) {
				throwException();
			}
		} finally {
			mConnection.unlockSession();
		}
		if (mTrace.mLevel >= 5) {
			mTrace.writeTrace("UniJDBCProtocolU2Impl#executeCancel()#end");
		}
	}

	/**
	 * Serves rows from the buffered batch and fetches a new batch only when it is empty and the
	 * previous header reported more data. For example a header with 3 rows and flag 0 gives three
	 * true results from memory, then false without any RPC.
	 */
	public boolean nextRow() throws SQLException {
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#nextRow:enter");
		if (rowsOfData == 0) // no rows in current buffer
		{
			if (!moreData)
				return false;

			if (serverFetch() != 0) {
				throwException();
			}
			if (fetchedRows == 0)
				return false;

			fetchColinfoStart = 16;
			rowsOfData = getInt(fetchHeader, 0);
			dataSize = getInt(fetchHeader, 4);
			moreData = (getInt(fetchHeader, 8) != 0);
			colEntries = getInt(fetchHeader, 12);
			if (mTrace.mLevel >= 5)
				mTrace
						.writeTrace("UniJDBCProtocolU2Impl#nextRow:leave-2");

			return fetchNext();
		} else {
			if (mTrace.mLevel >= 5)
				mTrace
						.writeTrace("UniJDBCProtocolU2Impl#nextRow:leave-1");
			return fetchNext();
		}
	}

	/**
	 * Copies one 12-byte entry per column into the descriptors, so row r of a batch with c columns
	 * starts at 16 + r*c*12, e.g. 3 columns put row 1 at 52. Cached values are cleared because
	 * they belong to the previous row.
	 */
	private boolean fetchNext() throws SQLException {
		int i;
		UniJDBCColumnDesc jciColDesc;
		for (i = 0; i < descVector.size(); i++) {
			jciColDesc = (UniJDBCColumnDesc) descVector.elementAt(i);
			jciColDesc.offset = getInt(fetchHeader, fetchColinfoStart);
			jciColDesc.width = getInt(fetchHeader, fetchColinfoStart + 4);
			jciColDesc.valCount = getInt(fetchHeader, fetchColinfoStart + 8);
			fetchColinfoStart += 12;
		}
		rowsOfData--;

		// reset column cache
		for (i = 0; i < mColumnCache.length; i++)
			mColumnCache[i] = null;

		return true;
	}

	/**
	 * Points the reader at a given row of buffers supplied by the caller, e.g. row 2 of a 4-column
	 * result starts at 16 + 2*4*12 = 112.
	 */
	public synchronized void setRowData(byte[] header, byte[] data, int row) {
		fetchHeader = header;
		fetchData = data;
		fetchColinfoStart = 16 + row * descVector.size() * 12;
		rowsOfData = 1;
		try {
			fetchNext();
		} catch (SQLException e) {
		}
	}

	/**
	 * Operation 17 returns output values in arguments 3 onward. They are matched in order to
	 * output markers, skipping input ones, e.g. markers [in, out, out] take arguments 3 and 4.
	 * Each value is decoded as VARCHAR.
	 */
	private int serverFetchOutputParameters() {
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#serverFetchOutputParameters:enter");
		try {
			int numParams = (paraMarkerVector == null ? 0
					: paraMarkerVector.length);
			rpcOutPacket.write(0, cursorRefNum);
			rpcOutPacket.write(1, numParams);
			rpcOutPacket.write(2, 17);
			rpcOutPacket.write(3, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			int numOutParams = rpcInPacket.readInteger(2);
			int j = 0;
			for (int i = 0; i < numOutParams; i++) {
				while (j < numParams) {
					UniJDBCParaMarker param = paraMarkerVector[j];
					if (!param.isOutput()) {
						j++;
						continue;
					}
					UniJDBCObject object = new UniJDBCVARCHAR(mStatement
							.getUniJDBCConnection());
					byte[] bytes = rpcInPacket.readBytes(i + 3);
					object.fromDatabase(bytes);
					param.setValue(object);
					j++;
					break;
				}
			}
		} catch (UniRPCException e) {
			addException(930059, e);
		}
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#serverFetchOutputParameters:leave");
		return 0;
	}

	/**
	 * Operation 15 begins a transaction at procIsoLevel. The level the server grants, from reply
	 * argument 2, becomes actIsoLevel.
	 */
	private int startTransaction() {
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#startTransaction:enter");
		try {
			rpcOutPacket.write(0, logNum);
			rpcOutPacket.write(1, mConfig.procIsoLevel);
			rpcOutPacket.write(2, 15);
			rpcOutPacket.write(3, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			mConfig.actIsoLevel = rpcInPacket.readInteger(2);
			if (mTrace.mLevel >= 2)
				mTrace.writeTrace("new iso-level:" + mConfig.actIsoLevel);

			txStarted = true;
		} catch (UniRPCException e) {
			addException(930059, e);
		}
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#startTransaction:leave");
		return 0;
	}

	/**
	 * Operation 4 commits the session's transaction and stores reply argument 2 as procIsoLevel.
	 */
	private int commitTransaction() {
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#commitTransaction:enter");
		try {
			if (mTrace.mLevel >= 2)
				mTrace.writeTrace("commitTransaction iso-level:"
						+ mConfig.procIsoLevel);

			rpcOutPacket.write(0, logNum);
			rpcOutPacket.write(1, 4);
			rpcOutPacket.write(2, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			mConfig.procIsoLevel = rpcInPacket.readInteger(2);
			if (mTrace.mLevel >= 2)
				mTrace.writeTrace("commitTransaction new-iso-level:"
						+ mConfig.procIsoLevel);
		} catch (UniRPCException e) {
			addException(930059, e);
			return -1;
		}
		if (mTrace.mLevel >= 5)
			mTrace.writeTrace("UniJDBCProtocolU2Impl#commitTransaction:leave");
		return 0;
	}

	/**
	 * Operation 14 rolls back the session's transaction and stores reply argument 2 as
	 * actIsoLevel.
	 */
	private int rollbackTransaction() {
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#rollbackTransaction:enter");
		try {
			if (mTrace.mLevel >= 2)
				mTrace.writeTrace("rollbackTransaction iso-level:"
						+ mConfig.procIsoLevel);

			rpcOutPacket.write(0, logNum);
			rpcOutPacket.write(1, 14);
			rpcOutPacket.write(2, 0);
			rpcConnection.call(rpcOutPacket, rpcInPacket);
			jciReturnCode = rpcInPacket.readInteger(0);
			jciServerCode = rpcInPacket.readInteger(1);
			if (jciReturnCode != 0) {
				addException(930059);
				return -1;
			}
			if (jciServerCode != 0) {
				addServerError(jciServerCode);
				return -1;
			}
			mConfig.actIsoLevel = rpcInPacket.readInteger(2);
			if (mTrace.mLevel >= 2)
				mTrace.writeTrace("rollbackTransaction new-iso-level:"
						+ mConfig.actIsoLevel);
		} catch (UniRPCException e) {
			addException(930059, e);
		}
		if (mTrace.mLevel >= 5)
			mTrace
					.writeTrace("UniJDBCProtocolU2Impl#rollbackTransaction:leave");
		return 0;
	}

	// ////////////////////////////////////////////////
	// Iterator Member Functions and Utilities //
	// ////////////////////////////////////////////////

	public synchronized UniJDBCObject getColumnValue(int columnIndex)
			throws SQLException {
		// Column indexes are 1-based. The value is decoded on first access from width bytes at the
		// column's offset, e.g. offset 10 and width 4 copy fetchData[10..13]. It is cached until
		// the next row.
		int index = columnIndex - 1;
		if (index < 0 || index >= mColumnCache.length) {
			throw mMsgFactory.createException(951054,
					new Object[] { new Integer(columnIndex) });
		}

		if (mColumnCache[index] == null) // has not been fetched
		{
			UniJDBCColumnDesc jciColDesc = (UniJDBCColumnDesc) descVector
					.elementAt(index);
			byte[] value = new byte[jciColDesc.width];
			System.arraycopy(fetchData, jciColDesc.offset, value, 0,
					jciColDesc.width);
			UniJDBCObjectBuilder builder = mConnection.getObjectBuilder();
			UniJDBCObject object = builder.createObject(jciColDesc.sqlType);
			object.setPrecision(jciColDesc.precision);
			object.setScale(jciColDesc.scale);
			object.fromDatabase(value);
			mColumnCache[index] = object;
		}
		return mColumnCache[index];
	}

	/**
	 * Place values for five base-36 digits, least significant first.
	 */
	private static final int m_code[] = { 1, 36, 36 * 36, 36 * 36 * 36,
			36 * 36 * 36 * 36 };

	// converts a base-36 encoded code into its five-character state
	private String decodeSqlState(int t) {
		// Emits five base-36 digits, most significant first, using 0-9 then A-Z. For example 36
		// gives "00010" and 1295 (35*36+35) gives "000ZZ".
		char[] buf = new char[5];
		int m = 0, n = 4, i = 0;
		for (; n >= 0; n--, i++) {
			m = t / m_code[n];
			t = t % m_code[n];
			if (m < 10)
				buf[i] = (char) (m + '0');
			else
				buf[i] = (char) (m - 10 + 'A');
		}
		if (m < 10)
			buf[4] = (char) (m + '0');
		else
			buf[4] = (char) (m - 10 + 'A');

		return new String(buf);
	}

	/**
	 * Fetches the server's text for the code on the current cursor and records it with the derived
	 * state under 930027.
	 */
	private void addServerError(int jciServerCode) {
		addException(getServerErrorMessage(cursorRefNum, jciServerCode),
				decodeSqlState(jciServerCode), 930027);
	}

	private void addAndThrowServerError(int jciServerCode) throws SQLException {
		addAndThrowException(getServerErrorMessage(cursorRefNum, jciServerCode),
				decodeSqlState(jciServerCode), 930027);
	}

	/**
	 * Matches names case-insensitively and returns the first match as a 1-based index. Unknown
	 * names raise 951055.
	 */
	public synchronized int getColumnIndex(String columnName) throws SQLException {
		for (int i = 0; i < descVector.size(); i++) {
			UniJDBCColumnDesc columnDesc = (UniJDBCColumnDesc) descVector
					.elementAt(i);
			if (columnDesc.name.equalsIgnoreCase(columnName)) {
				return i + 1;
			}
		}
		throw mMsgFactory.createException(951055, new Object[] { columnName });
	}

}
