package com.ibm.u2.jdbcx;

import com.ibm.u2.jdbc.UniJDBCConnection;
import com.ibm.u2.jdbc.UniJDBCMsgFactory;
import com.ibm.u2.jdbc.UniJDBCTrace;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * Wraps one physical reusable connection for a pool. getConnection returns that same object each
 * time, and listeners are told when the application closes it.
 */
public class UniJDBCPooledConnection
    implements PooledConnection
{
    private Vector listeners = null;
    private Properties DSProp = null;
    private UniJDBCReUsableConnection conn = null;
    private UniJDBCConnectionPoolDataSource cpds = null;
    protected long timeInPool = 0;
    private UniJDBCTrace trace = null;
    private UniJDBCMsgFactory mMsgFactory = null;

    public UniJDBCPooledConnection () throws SQLException 
    {
	listeners = new Vector ();
	DSProp = null;
	conn = null;
    }

    public UniJDBCPooledConnection (UniJDBCConnectionPoolDataSource tcpds)  throws SQLException {

	cpds = tcpds;
	conn = null;
	listeners = new Vector();
	// The limit check, connect and count increment run under the cpds monitor so they stay
	// consistent with other pooled connections of the same cpds. Checking first means an
	// over-limit request opens nothing, and the count only rises once the connection exists.
	synchronized (cpds)
	{
	    DSProp = cpds.getDsProperties ();
            mMsgFactory = cpds.getMsgFactory();
	    cpds.checkMaxConnections ();
	    establishConnection ();
	    cpds.incConnectionCount (1);
	}
	// trace is non-null here only if establishConnection obtained a connection and saved its
	// trace.
	if ((trace != null) && (trace.mLevel >= 1))
	    trace.writeTrace ("UniJDBCPooledConnection.java:"
		+ "UniJDBCPooledConnection() got pooled conn.");
    }

    public Connection getConnection () throws SQLException 
    {
	if ((trace != null) && (trace.mLevel >= 1))
	    trace.writeTrace ("UniJDBCPooledConnection.java:" 
			     + "getConnection() callled");
	// Returns the physical connection itself. This is null after close, or when the no-argument
	// constructor was used.
	return (Connection) conn;
    }
	

    public void close ()  throws SQLException 
    {
	// A null conn means we don't have a physical connection.
	if (conn == null) return;

	if ((trace != null) && (trace.mLevel >= 1))
	    trace.writeTrace ("UniJDBCPooledConnection.java:"
			     + "close() callled");
	// Hold CPDS's monitor while closing the physical connection.
	synchronized (cpds)
	{
	    // The count is decremented only if hardClose returns normally. It is updated under the
	    // same monitor as the constructor's increment.
	    conn.hardClose ();
	    cpds.incConnectionCount (-1);
	}

	conn = null;
	if ((trace != null) && (trace.mLevel >= 1))
	    trace.writeTrace ("UniJDBCPooledConnection.java:" 
			      + "close() exited");
    }

    public synchronized void addConnectionEventListener 
        (ConnectionEventListener listener) 
    {
	listeners.addElement (listener);
    }

    public synchronized void removeConnectionEventListener 
        (ConnectionEventListener listener) 
    {
	if ((trace != null) && (trace.mLevel >= 1))
	    trace.writeTrace ("UniJDBCPooledConnection.java:"
            + "removeConnectionEventListener() called");
	listeners.removeElement (listener);
    }

    // Statement events are not supported.
    public void addStatementEventListener (StatementEventListener listener)
    {
    }

    public void removeStatementEventListener (StatementEventListener listener)
    {
    }


    /**
     * This method will inform all the listeners that the SQL Connection
     * has been  closed.
     */

    void notifyListeners () throws SQLException {

	if ((trace != null) && (trace.mLevel >= 1))
	    trace.writeTrace ("UniJDBCPooledConnection.java:" 
			     + "notifyListeners() callled");
	notifyListenersOfErrors (null);
	if ((trace != null) && (trace.mLevel >= 1))
	    trace.writeTrace ("UniJDBCPooledConnection.java:" 
			     + "notifyListeners() exited.");
    }


    /**
     * This is called by a connection to notify its listener (CPM) that
     * the connection has seen a SQL Exception.  
     * 
     * This method will inform all the listeners that the SQL 
     * Connection has seen a fatal error.
     *
     * @param e An exception to tell CPM how to handle the connection.  
     */ 
    void notifyListenersOfErrors (SQLException e) throws SQLException 
    {

        if ((trace != null) && (trace.mLevel >= 1))
            trace.writeTrace ("UniJDBCPooledConnection.java:" 
			      + "notifyListenersOfErrors() callled");

        // Even if the exception is fatal, we should give the CPM a chance
        // to do cleanup.

	int numListeners = 0;
	int i = 0;
	ConnectionEventListener eventListener = null;
	Vector clonedListener = null;

	// Callbacks run on a snapshot, so listeners may add or remove themselves during notification.
	synchronized (listeners) 
        {
            clonedListener = ((Vector)listeners.clone ());
	}

	// With no listeners nothing is sent, and even a non-null e is not thrown from this method.
	numListeners = clonedListener.size ();
	for (i = 0; i < numListeners; i++)
	{
	    eventListener = 
		(ConnectionEventListener) clonedListener.elementAt (i);
	    // With an error, the exception is thrown after the first listener is called, so later
	    // listeners receive no event.
	    if (e != null)
	    {
                // to remove connection handle from pool
		eventListener.connectionErrorOccurred 
		    (new ConnectionEvent (this, e));
                // avoids putting connection handle back into pool
		throw e;
	    }
	    else 
                // connection close() from application, put back in pool
		eventListener.connectionClosed (new ConnectionEvent (this));
	}
	if ((trace != null) && (trace.mLevel >=1))
	    trace.writeTrace ("UniJDBCPooledConnection.java:" 
			      + "notifyListenersOfErrors() exited.");
    }

    private void establishConnection () throws SQLException 
    {
	String urlString = null;
	String uciDsName = DSProp.getProperty ("odbcdsn");
	String hostName =  DSProp.getProperty ("host");
        String uciAcctPath = DSProp.getProperty ("account");

        if ((hostName != null) && (uciAcctPath != null))
        {
            urlString = "jdbc:ibm-u2://" + hostName + ":" + uciAcctPath;
        }
        else
        if ((uciDsName != null) && (uciAcctPath != null))
        {
            urlString = "jdbc:ibm-u2:" + uciDsName + ":" + uciAcctPath;
        }

	try
	{
	    conn = getClientServerReUsable (urlString, null);
	}
	catch (SQLException eex)
	{
	    throw eex;
	}
	catch (Exception ex)
	{
	    throw mMsgFactory.createException (951101, 
		new Object [] {ex.toString ()});
	}

        // Save trace object from the connection, in case need to trace actions
        // on this datasource.
	if (conn != null)
	{
            trace = ((UniJDBCConnection)conn).getTrace();
	    if (trace.mLevel >= 1)
	        trace.writeTrace ("UniJDBCPooledConnection:"
		    + "establishConnection() go a conn.");
	}
    }

    public void setTimeInPool ()
    {
	// Records the wall-clock time in milliseconds.
	timeInPool = System.currentTimeMillis ();
    }

    private UniJDBCReUsableConnection getClientServerReUsable 
	(String urlString, String dbName) 
        throws SQLException
    {
	UniJDBCSqliConnReUsableConnection scrc = 
	    new UniJDBCSqliConnReUsableConnection (this, urlString, DSProp, dbName);
	return scrc;
    }
 
    UniJDBCConnectionPoolDataSource getCPDS()
    {
	return cpds;
    }
}
