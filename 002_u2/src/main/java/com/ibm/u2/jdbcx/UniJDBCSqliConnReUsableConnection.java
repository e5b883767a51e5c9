package com.ibm.u2.jdbcx;

import com.ibm.u2.jdbc.UniJDBCConnectionImpl;

import java.sql.SQLException;
import java.util.Properties;

/**
 * Physical connection that a pool reuses. close is only logical, while hardClose closes the
 * physical connection.
 */
public class UniJDBCSqliConnReUsableConnection
    extends UniJDBCConnectionImpl
    implements UniJDBCReUsableConnection {

    UniJDBCPooledConnection parentPoolConn = null;
    Properties connProperties = null;
    String ldbName = null;
    private UniJDBCConnectionPoolDataSource cpds = null;

    public UniJDBCSqliConnReUsableConnection (UniJDBCPooledConnection fromWhom, 
	String url,  Properties prop, String dbname) throws SQLException 
    {
        super(url, prop);
        parentPoolConn = fromWhom;
	connProperties = prop;
	cpds = parentPoolConn.getCPDS();
    }
    
    /**
     * A logical close only.
     * (The physical connection is NOT closed.) The connection is
     * refreshed and the listeners of the PooledConnection object
     * which manages it are notified.
     * @throws SQLException If restoring or refreshing the connection fails
     */
    public void close () throws SQLException {

        // If the physical connection is to be refreshed, the refresh
        // could take some time.  The refresh will happen in a thread
        // that will notify listeners when it's done.
        int refreshMode = cpds.getUniJDBCCPMPCRefreshMode();
        int coreMode = refreshMode;

        // Restore the connection's default properties
        try
        {
            // If restoring defaults fails, listeners get the error, it is rethrown, and no refresh
            // happens.
            restoreDefaultProperties();
        }
        catch (SQLException e)
        {
            parentPoolConn.notifyListenersOfErrors (e);
            throw e;
        }

        // Mode 11 refreshes with method 3 on a new thread, so close returns before listeners are
        // notified. Every other mode is passed to refresh unchanged and runs on the caller's
        // thread.
        if (refreshMode == 11)
        {
            // Refresh in a background thread for this mode
            coreMode = 3;
            RefreshingThread refreshThread = new RefreshingThread (this, coreMode);
            refreshThread.start ();
        }
        else
        {
            refreshConnection(coreMode);
        }
    }

    void refreshConnection(int method)
        throws SQLException
    {
        try
        {
            // The refresh counter is raised before refresh and lowered on both the success and the
            // failure path, so it returns to its previous value.
            cpds.incRefreshConnectionCount(1);
            refresh(method);
        }
        catch (SQLException e)
        {
            cpds.incRefreshConnectionCount(-1);
            parentPoolConn.notifyListenersOfErrors (e);
            throw e;
        }

        parentPoolConn.notifyListeners();
        cpds.incRefreshConnectionCount(-1);
    }

    /**
     * Call the inherited close(), which closes the physical connection.
     */
    public void hardClose () throws SQLException 
    {
	super.close ();
    }

    private class RefreshingThread extends Thread {

	private UniJDBCSqliConnReUsableConnection mConnection;
	private int mRefreshMethod;
	
	public RefreshingThread (UniJDBCSqliConnReUsableConnection conn, int refreshMode)
	{
	    mConnection = conn;
	    mRefreshMethod = refreshMode;
	}
	
	public void run()
	{
	    try
	    {
		// A failure has already been reported through notifyListenersOfErrors inside
		// refreshConnection, so the exception is dropped here.
		mConnection.refreshConnection (mRefreshMethod);
	    }
	    catch (SQLException e) { }
	}
    }
}
