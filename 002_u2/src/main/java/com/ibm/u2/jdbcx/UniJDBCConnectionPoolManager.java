package com.ibm.u2.jdbcx;

import com.ibm.u2.jdbc.UniJDBCMsgFactory;
import com.ibm.u2.jdbc.UniJDBCTrace;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * The UniJDBCConnectionPoolManager keeps a pool of UniJDBCPooledConnection objects that are
 * created by the UniJDBCConnectionPoolDataSource bound under a JNDI name.
 * 
 * If the pooling service thread is active it tries to keep "minPoolSize" connections
 * in the pool. It is interrupted when the number of connections in the pool drops
 * below minPoolSize. Every connection is tagged with the time that it became a pool resident.
 * "skimThePool(long)" only does work when ageLimit is 0 or greater. A pooled connection
 * is closed when its age has reached the ageLimit AND either
 * (1) a minAgeLimit is set and its age has reached minAgeLimit + ageLimit, or
 * (2) at least "minPoolSize" other connections remain in the pool.
 * During shutdown every pooled connection is closed.
 * 
 * New connections are obtained from the UniJDBCConnectionPoolDataSource when the pool is empty.
 */
public class UniJDBCConnectionPoolManager {
	private UniJDBCConnectionPoolDataSource cpds;
	private UniJDBCConnectionEventListener connectionListener = null;
	private UniJDBCTrace cpmTrace = null;
	private UniJDBCMsgFactory mMsgFactory = null;
	private String cpdsName = null;
	private Pool pool = new Pool(this);
	private PoolServiceThread poolService = null;
	/**
	 * These defaults are all replaced by getNcheckProperties() in the constructor; they only hold
	 * until it runs.
	 */
	private long serviceInterval = 100;   //default pause between pool maintenance steps, in ms
	/**
	 * For both age limits -1 means none; after loading, positive values hold milliseconds.
	 */
	private long ageLimit = -1; //default: no maxage, in milliseconds
	private long minAgeLimit = -1; //default: no minage
	private int initialPoolSize = 0; //default: build pool on demand
	/**
	 * -1 means unbounded; this class reads it only to check it against initialPoolSize.
	 */
	private int maxConnections = -1;
	private int maxPoolSize = 50; //default: at most 50 pooled connections
	private int minPoolSize = 0; //default: keep the pool how it is
	private String DSuser;
	private String DSpassword;
	private boolean isDirectConnect = false; 

	/**
	 * This is the only constructor used.
	 *
	 * @param dsName the JNDI name of the pooling DataSource
	 */
	public UniJDBCConnectionPoolManager(String dsName) throws SQLException{
		/*
		* Get the correct UniJDBCConnectionPoolDataSource for this pool
		 */
		cpdsName = dsName;
		Context initCtx = null;
		cpds = null;
		try{
			initCtx = new InitialContext();
			// A missing name and an object of another type (ClassCastException) both end in error
			// 951101 below.
			cpds = (UniJDBCConnectionPoolDataSource) initCtx.lookup(cpdsName);
			// The trace is set up before the message factory; a trace failure gives null, never an
			// exception, so every trace call checks for null.
			cpmTrace = this.getCPMTrace();
			mMsgFactory = cpds.getMsgFactory();
		}catch(Exception e) {
			// the message factory is not available yet if the lookup failed
			UniJDBCMsgFactory msgFactory = (mMsgFactory != null) ? mMsgFactory : new UniJDBCMsgFactory();
			// mMsgFactory is still null when the lookup or the cast failed, so a default factory
			// builds the message.
			throw msgFactory.createException(951101, new Object[] {e.toString()});
		}
		/*
		* validate the datasource props and load global variables
		 */
		this.getNcheckProperties();
		/*
		* Set up the Connection Event Listener
		 */
		connectionListener = new UniJDBCConnectionEventListener();
		connectionListener.setParent(this); 
		
		//////////////////////////////////////////////////////
		// Register a shutdown hook through reflection, if the runtime offers one
		Method addShutdownHook = null;

		// ask the data source whether it connects directly
		isDirectConnect = cpds.checkIsDirect();
		
		if (isDirectConnect) {
			if (cpmTrace != null && cpmTrace.mLevel >= 1) cpmTrace.writeTrace("UniJDBCConnectionPoolManager: cpdds MinAge ".concat(String.valueOf(String.valueOf(cpds.getUniJDBCCPMMinAgeLimit()))));
			if (cpmTrace != null && cpmTrace.mLevel >= 1) cpmTrace.writeTrace("UniJDBCConnectionPoolManager: cpds age ".concat(String.valueOf(String.valueOf(cpds.getUniJDBCCPMAgeLimit()))));
		}
		// The hook is looked up by reflection. A runtime without addShutdownHook only loses the
		// flush on exit, while any other failure aborts construction with 951101.
		try{
			Class runtime = Class.forName("java.lang.Runtime");
			Class[] param = new Class[1];
			param[0] = Class.forName("java.lang.Thread");
			addShutdownHook = runtime.getMethod("addShutdownHook", param);
			Object[] arg = new Object[1];
			// Both arguments are this manager; only the first is kept.
			arg[0] = new PoolShutdownThread(this, this);      
			addShutdownHook.invoke(Runtime.getRuntime(), arg);
		}catch(NoSuchMethodException e){
			if (cpmTrace != null && cpmTrace.mLevel >= 1) cpmTrace.writeTrace("UniJDBCConnectionPoolManager: NO shutdownThread() registered");
		}catch(Exception e){
			throw mMsgFactory.createException(951101, new Object[] {e.toString()});
		}
		//////////////////////////////////////////////////////
		
		/*
		*  if we dont have to do anything then dont let
		*  the service thread initialize by being non-existent
		 */
		if (minPoolSize > 0 || (ageLimit > 0)) {
			// The thread is built but not started here; startPoolService() starts it. With neither
			// a minimum nor an age limit poolService stays null, so every notifyPoolService() call
			// is guarded by a null check.
			poolService = new PoolServiceThread(this, this, ageLimit);
		}
	}

	////////////////////////////////////////////////////////
	//
	//	getNcheckProperties() is used in the constructor of the UniJDBCConnectionPoolManager class
	// to obtain all the of needed properties from the DataSource
	//Also, check the properties for validity
	//fail on the first problem
	//
	private void getNcheckProperties()throws SQLException{
		// The data source user and password are used by getConnection() and by every fill of the
		// pool.
		DSuser = cpds.getUser();
		DSpassword = cpds.getPassword();
		maxConnections = cpds.getUniJDBCCPMMaxConnections();
		initialPoolSize = cpds.getUniJDBCCPMInitPoolSize();
		maxPoolSize = cpds.getUniJDBCCPMMaxPoolSize();
		minPoolSize = cpds.getUniJDBCCPMMinPoolSize();
		minAgeLimit = cpds.getUniJDBCCPMMinAgeLimit();
		ageLimit = cpds.getUniJDBCCPMAgeLimit();
		// serviceInterval is used as milliseconds without conversion.
		serviceInterval = cpds.getUniJDBCCPMServiceInterval();
		//the age limits are given in seconds and are converted to milliseconds
		if(ageLimit > 0){ ageLimit *= 1000; }
		// Example: an age limit of 30 becomes 30000 ms; -1 and 0 stay unchanged, so the checks
		// below still see -1 for "none".
		if(minAgeLimit > 0){ minAgeLimit *= 1000; }
		/*
		* now check the values
		 */
		if (  maxConnections < -1 ||
			maxPoolSize < -1  ||
			minPoolSize <  0  ||
			initialPoolSize < 0  ||
			ageLimit < -1  ||
			minAgeLimit < -1  ||
			serviceInterval < 0  ||
			(maxPoolSize != -1 && maxPoolSize < minPoolSize) ||
			(maxConnections != -1 && maxConnections < initialPoolSize) ) {
			// The first broken rule gives 951102. -1 means unlimited for maxPoolSize and
			// maxConnections; for example maxPoolSize 5 with minPoolSize 10 fails.
			throw mMsgFactory.createException(951102);
		}
		return;
	}//end getNchec...
	
	////////////////////////////////////////////////////////
	//
	//	getCPMTrace() is used in the constructor of the UniJDBCConnectionPoolManager class to obtain
	//  the Trace Properties
	private UniJDBCTrace getCPMTrace() {
		
		String tracefile;
		int tracelevel;
		try{
			// Any exception, including a non-numeric trace level, yields null and tracing stays
			// off.
			tracefile = cpds.getTraceFile();
			tracelevel = cpds.getTraceLevel();
			UniJDBCTrace atrace = new UniJDBCTrace();
			atrace.setLevel(tracelevel);
			atrace.setTraceFile(tracefile);
			return atrace;
		}catch(Exception e) {
			// Exceptions ignored, returns null for cpmTrace
			return null;
		}
	}//end getCPMTrace
	
	/**
	 * Get a connection from the Connection Pool.
	 * Use the default Username and Password from the dsn
	 *
	 */
	public Connection getConnection() throws SQLException{
		
		// Both values must be set; one alone gives 951033.
		if( DSuser != null && DSpassword != null) {
			return getConnection(DSuser, DSpassword);
		}else	{
			throw mMsgFactory.createException(951033);
		}
	}//end getConnection()
	
	/**
	 * getConnection(String user, String password) retrieves a connection from the pool,
	 * or a new one from the UniJDBCConnectionPoolDataSource when the pool is empty
	 *
	 */
	public Connection getConnection(String luser, String lpassword) throws SQLException{
		
		UniJDBCPooledConnection pc;
		//check the user and password for validity on the pooled connection
		cpds.checkUserAndPasswd(luser, lpassword); 
		
		// The loop ends only with a connection or an exception: first the pool, then a new
		// connection.
		while(true) {
			//try to get a connection from the connection pool
			pc = pool.remove();
			/*
			* if no connection create one, otherwise break out of the loop
			*/
			if (pc != null) {
				break;
			} else {
				try {
					// A new connection goes straight to the caller; it reaches the pool only
					// later, through recycleConnection().
					pc = (UniJDBCPooledConnection)cpds.getPooledConnection(luser, lpassword, connectionListener);
				} catch(SQLException ie) {
					// error 951100: wait a while and try the pool again
					if (ie.getErrorCode() == 951100) {
						// Error 951100 waits before trying the pool again: ten service intervals
						// when the refresh count is 0, one otherwise. Example: serviceInterval 100
						// gives 1000 ms or 100 ms. An interrupt just ends the wait early.
						try {
							if (cpds.getRefreshConnectionCount() == 0) {
								Thread.currentThread();
								Thread.sleep( (serviceInterval * 10) );
							} else {
								Thread.currentThread();
								Thread.sleep( serviceInterval );
							}
						} catch (InterruptedException e) { }

						pc = pool.remove();
					}
					
					// if no connection got and refreshCount is 0 then rethrow error
					if (pc == null) {
						// With a nonzero refresh count every SQLException, not only 951100, leads
						// to another pass of the loop.
						if (cpds.getRefreshConnectionCount() == 0) {
							throw ie;
						}
					}
				}

				if (pc != null) {
					break;
				}
			}
		}
	
		// Taking a connection may drop the pool below minPoolSize, so the service thread is woken
		// to refill it.
		if (poolService != null) {this.notifyPoolService();}
		
		// The caller gets the logical connection; pc stays out of the pool until it comes back
		// through recycleConnection().
		Connection conn = pc.getConnection();
		if (cpmTrace != null && cpmTrace.mLevel >= 1) cpmTrace.writeTrace("UniJDBCConnectionPoolManager: getConnection() exited");
		return conn;
	}//end getConnection(String, String)
	
	//
	// recycleConnection() is called by the PooledConnection Object
	// through its ConnectionEventListener when it is not actually
	// being used. It adds the Connection to the Pool
	//
	void recycleConnection(UniJDBCPooledConnection pc, int errorCode) {
		if (cpmTrace != null && cpmTrace.mLevel >= 1) cpmTrace.writeTrace("UniJDBCConnectionPoolManager: recycleConnection() called");	    	 
		// errorCode > 0 skips add(), so a failed connection is closed and never reused; add() also
		// refuses every connection during shutdown.
		if (errorCode > 0 || pool.add(pc)) { //pool is full when add() returns TRUE, which sets off a hardclose
			if (cpmTrace != null && cpmTrace.mLevel >= 1) cpmTrace.writeTrace("UniJDBCConnectionPoolManager: pool full, hardclose");
			try { pc.close(); } catch (SQLException e) { }
		} 
		if (poolService != null) { this.notifyPoolService(); }
		return;
	}

	/*
	* called from cpds when it's ready to let the pool service begin
	 */
	void startPoolService() throws SQLException {
		// The initial fill runs on the calling thread with no pause, before the service thread
		// starts; it stops silently at the first error.
		if (initialPoolSize > 0) {
			this.pool.fillThePool(initialPoolSize, 0);
		}
		if (this.poolService != null) {
			this.poolService.start();
		}
	}
	


	/*
	* we're getting low on connections so make sure the
	* pool service thread is running and wake it if necessary
	 */
	private void notifyPoolService() {

		if (this.pool.roughCount() < this.minPoolSize) {
			if (this.poolService.isAlive()) {
				// No interrupt while a fill runs; that fill already continues until minPoolSize is
				// reached.
				if ( ! this.pool.fillingInProgress ) {
					this.poolService.interrupt();
				}
			} else {
				// The thread is dead once a direct-connect service thread has exited. The lock and
				// the second isAlive() check keep two callers from each starting one.
				synchronized (this) {
					if ( ! this.poolService.isAlive() ) {
						this.poolService = new PoolServiceThread(this, this,this.ageLimit);
						this.poolService.start();
						// Cleared so the check above can interrupt the new thread.
						this.pool.fillingInProgress = false;
					}
					// If the new thread has not reached its sleep yet, the pending interrupt makes
					// that sleep throw at once, so the fill still runs.
					this.poolService.interrupt();
				}
			}
		}
		return;
	}// end notifyPoolService
	
	/*
	* the number of connections currently free in the pool
	 */
	protected int getFreeCount() {
		return pool.roughCount();
	}

	/*
	* @return the UniJDBCConnectionPoolDataSource object that this pool is controlling
	 */
	protected UniJDBCConnectionPoolDataSource getCPDS() {
		return cpds;
	}


	/**********************************************
	* The PoolServiceThread is used to make sure that there are
	* minPoolSize connections in the pool. When it is interrupted it fills
	* the pool up to minPoolSize connections, pausing serviceInterval msecs. between connections.
	* It sleeps for ageLimit msecs. (or indefinitely if there is no ageLimit); each time it
	* wakes up it skims the pool for connections that have been in the pool too long.
	* For direct connections it exits once the pool and the data source have no connections left.
	 */
	private static class PoolServiceThread extends Thread {

		private UniJDBCConnectionPoolManager cpm;
		private long sleepTime;

		/*
		* this is pretty simple. Just set up the thread and get ready to play
		 */
		PoolServiceThread(UniJDBCConnectionPoolManager cpMgr, UniJDBCConnectionPoolManager outermgr, long sleepInterval) {
			// Only outermgr is kept.
			this.cpm = outermgr;
			if (sleepInterval > 0) {
				this.sleepTime = sleepInterval;
			} else {
				// Long.MAX_VALUE means the thread wakes only by interrupt, so without an age limit
				// no skim ever runs.
				this.sleepTime = Long.MAX_VALUE;
			}
			setName("CPMservice");
			// For direct connections the thread is not a daemon and keeps the JVM alive until it
			// exits in run(); otherwise it never holds the JVM open.
			if(this.cpm.isDirectConnect) {
			} else{
				setDaemon(true);
			}
		}

		/*
		* the main work loop for this thread. it loops until it exits
		* and sleeps between its maintenance passes
		 */
		public void run() {
			while (true) {
				try {
					//sleep, and wake up occasionally to see if there's
					//   any work to do.
					Thread.sleep(this.sleepTime);
					//this is skimming the pool.  Connections that are older than
					//the allowed age are closed.
					cpm.pool.skimThePool(System.currentTimeMillis());
					
					// It exits only for direct connections when both the pool and the data source
					// have no connections; the count is checked again under the cpds lock.
					if(this.cpm.isDirectConnect && this.cpm.pool.roughCount()==0){
						synchronized( this.cpm.cpds ){
							//check connections again after syncing w/the cpds
							if(this.cpm.cpds.getConnectionCount() == 0){
								if (cpm.cpmTrace != null && this.cpm.cpmTrace.mLevel >= 1) cpm.cpmTrace.writeTrace("UniJDBCConnectionPoolManager: PoolServiceThread exits");
								return;
							}
						}
					} //=================end pool empty cleanup=============
				}
				catch (InterruptedException ie) {
					//sombody wants us to fill the pool (or they're just waking us for our health)
					try {
						// An interrupt always leads to a fill, not a skim; fill errors are ignored
						// and the thread goes back to sleep.
						this.cpm.pool.fillThePool(this.cpm.minPoolSize, this.cpm.serviceInterval);
					} catch (SQLException e) { }
				}
			}
		}//end run()
	}//end Class PoolServiceThread




	/**
	* handles the actual pooling of those connections that are currently free to be removed
	* and reused. The manager will interact with this subclass on an as-needed basis
	 */
	private class Pool {
    		private UniJDBCConnectionPoolManager cpm;
    		/**
    		 * Set only while fillThePool() runs; notifyPoolService() reads it without a lock.
    		 */
    		private boolean fillingInProgress = false;
   	    	/**
   	    	 * add() appends at the end with a fresh time stamp, remove() takes from the end and
   	    	 * skimThePool() from the front, so the front always holds the oldest connection.
   	    	 */
   	    	private LinkedList poolList;
    		private boolean shutdownFlag = false;

		/*
		* simple constructor to initialize this pool to 0 length and set up
		* the reference to the manager.
		 */
		Pool(UniJDBCConnectionPoolManager cpMgr) {
			this.cpm = cpMgr;
			this.poolList = new LinkedList();
		}

		/*
		* the add() method tests the current size of the pool, if it is less then maxPoolSize OR
		* maxPoolSize is -1 (infinite pool) then it will insert the connection at the
		* end of the pool... otherwise it returns true so the caller closes that connection
		 */
		synchronized boolean add(UniJDBCPooledConnection pc){
			// Reads as (bounded and full) or shutdown. maxPoolSize 0 rejects every add; -1 never
			// rejects on size.
			if( maxPoolSize > -1 && this.poolList.size() >= maxPoolSize || shutdownFlag) {
				return true;
			}
			// The age is measured from here and restarts each time the connection re-enters the
			// pool.
			pc.setTimeInPool();
			this.poolList.addLast(pc);
			return false;
		}

		/*
		* THE remove() method tries to remove a connection from the END of the
		* pool... this is a LIFO (stack) queue. This will help us keep a candidate
		* pool of connections ready when we need them. So, unneeded ones can
		* get "skimmed" very efficiently from the FIFO end of the pool list
		 */
		synchronized UniJDBCPooledConnection remove() throws SQLException{
			UniJDBCPooledConnection pc;
			// After flushThePool() getConnection() fails with 951101 instead of opening new
			// connections.
			if (shutdownFlag) {
				throw mMsgFactory.createException(951101, new Object[] {"shutdown in progress"});
			}
			try{
				pc = (UniJDBCPooledConnection)this.poolList.removeLast();
			}catch(NoSuchElementException e){
				pc = null;
			}
			return pc;
		}

		/*
		* this one can just return the size of the poolList.
		* the size will change outside of syncronization
		* after this has been called, but thats ok.
		 */
		public int roughCount() {
			// Read without a lock, so the value may already be stale.
			return this.poolList.size();
		}

		/*
		* this routine fills the pool to "upTo" number of free connections
		* if the pool becomes full it closes the extra connection and stops.
		* It will take an inputable sleeptime to allow other
		* threads to execute in a temporally logical manner.
		* Any error stops the filling.
		 */
		private void fillThePool(int upTo, long pause) throws SQLException {
			this.fillingInProgress = true;
			// The bound is the live count, not i, so connections taken by other threads during the
			// fill make it run longer; i counts only successful adds.
			for (int i = 0; roughCount() < upTo; ) {
				UniJDBCPooledConnection pc;
				try {
					pc = (UniJDBCPooledConnection)cpm.cpds.getPooledConnection(cpm.DSuser, cpm.DSpassword, cpm.connectionListener);
					if (!add(pc)) {					    
						i++; //successful add to pool
						if (pause > 0) {
							Thread.currentThread();
							Thread.sleep(pause);
						}
					} else {		    
						if (cpm.cpmTrace != null && cpm.cpmTrace.mLevel >= 1) cpm.cpmTrace.writeTrace("UniJDBCConnectionPoolManager: fillThePool(), full, hardclose");
						// The pool is full or shutting down: the extra connection is closed and
						// the fill ends.
						pc.close();
						break;
					}
				} catch (InterruptedException e) {
					// An interrupt only cuts the pause short; the connection was already added.
					continue; //was interrupted, go on filling
				} catch(SQLException ie) {
					break;
				} catch (Exception e) { break;
				}
			}
			// Every exit of the loop passes here, so the flag is always cleared.
			this.fillingInProgress = false;

			return;
		}


		/*
		* skimThePool is invoked periodically by the pool service thread.
		* it will step from the front of the pool queue (least recently added) until it hits a
		* connection it thinks is OK then it will halt. It closes each expired connection.
		* It will yield after each close() to help out the rest of the system
		 */
		private void skimThePool(long now) {
			// ageLimit 0 still skims: every connection is past it, so only the minPoolSize rule
			// keeps any.
			if (cpm.ageLimit < 0) {
				return; //no ageLimit, skim no more
			}
			// The counter only bounds the loop; it ends on an empty list, on the first kept
			// connection or at shutdown.
			for (int i = Integer.MAX_VALUE; i-- > 0 && ! this.shutdownFlag; ) {
				UniJDBCPooledConnection pc;
				/*
				* now just don't worry if someone yanked this from us
				* while we're working
				 */
				try {
					synchronized ( this ) {
						pc = (UniJDBCPooledConnection)this.poolList.removeFirst();
					}
				} catch (NoSuchElementException e) {
					return;
				}
				/*
				* its on the table, now check its age.
				* keep it if it is younger than ageLimit, or if it is younger than
				* minAgeLimit + ageLimit (when set) while fewer than minPoolSize remain.
				*/	
			    			
				long age = now - pc.timeInPool;
			    	
				// The size counts only the other connections. Example: ageLimit 60000, minAgeLimit
				// 30000, minPoolSize 2: age 70000 with one other left is kept (under 90000, 1 <
				// 2); age 95000 is closed.
				if ( ( age < cpm.ageLimit || ( ( cpm.minAgeLimit == -1 || age < cpm.minAgeLimit + cpm.ageLimit) && this.poolList.size() < cpm.minPoolSize)) && this.shutdownFlag == false) {
						synchronized ( this ) {
							// Put back at the front to keep the age order; every later connection
							// is younger, so the skim stops here.
							this.poolList.addFirst(pc);	
						}
					    break;
				}

				if (cpm.cpmTrace != null && cpm.cpmTrace.mLevel >= 1) cpm.cpmTrace.writeTrace("UniJDBCConnectionPoolManager: skimThePool(), conn expired, hardclose");
				
				// Close errors are ignored so the skim goes on.
				try {pc.close(); } catch (SQLException e) { }
				Thread.currentThread().yield();
			}
			return;
		}


		/*
		* this routine is called on Pool shutdown. It will
		* drain the entire pool and close all of the connections.
		* it is protected, but could be made public
		 */
		protected void flushThePool() {
			UniJDBCPooledConnection pc;
			// Set before draining, so from now on add() refuses connections and remove() throws.
			this.shutdownFlag = true;
			synchronized (this) {
				while (true) {
					try {
						pc = (UniJDBCPooledConnection)this.poolList.removeFirst();
						// A failing close is ignored so one bad connection does not stop the
						// drain.
						pc.close();
					} catch (NoSuchElementException e) {
						break;
					} catch (Exception e) { }
				}
			}
			return;
		}


	}//======================================================================
	//the above Pool class does all the work with the PooledConnections.
	//The shutdown thread below is registered as a runtime shutdown hook
	//and closes all pooled connections.
	//=======================================================================
	private static class PoolShutdownThread extends Thread {

		private UniJDBCConnectionPoolManager cpm;

		PoolShutdownThread(UniJDBCConnectionPoolManager cpMgr, UniJDBCConnectionPoolManager outerContext){
			// Only the first argument is kept.
			this.cpm = cpMgr;
		}

		/**
		* this is the shutdown handling thread
		 */
		public void run() {
			if (cpm.cpmTrace != null && cpm.cpmTrace.mLevel >= 1) cpm.cpmTrace.writeTrace("UniJDBCConnectionPoolManager: Pool shutdown...");
			// Runs as a runtime shutdown hook; a running skim sees shutdownFlag and stops.
			cpm.pool.flushThePool();
			if (cpm.cpmTrace != null && cpm.cpmTrace.mLevel >= 1) cpm.cpmTrace.writeTrace("UniJDBCConnectionPoolManager: Pool shutdown completed");
			return;
		}//end shutdown's run()
	}//end PoolShutdownThread
	
}//end cpManager Class
