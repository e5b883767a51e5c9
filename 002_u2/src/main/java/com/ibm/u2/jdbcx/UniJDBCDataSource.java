/*
 * Hands out JDBC connections, either from a connection pool manager or, when none exists, as
 * direct connections built from the data source's own properties. The pool manager stays null
 * until getCPM runs, so every connection request before that call, or without a DataSourceName,
 * takes the direct path. getReference writes the same properties into a JNDI Reference that names
 * a factory class, so the data source can be bound and later rebuilt from that text.
 */
package com.ibm.u2.jdbcx;

import com.ibm.u2.jdbc.UniJDBCConnection;
import com.ibm.u2.jdbc.UniJDBCConnectionImpl;
import com.ibm.u2.jdbc.UniJDBCTrace;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

public class UniJDBCDataSource
    extends UniJDBCCoreDataSource
    implements DataSource, Referenceable
{
    private UniJDBCConnectionPoolManager cpm = null;
    private Connection conn = null;
    private Context initCtx = null;
    private String cpdsName = null;
    private String tuser;
    private String tpassword;
    private Constructor cons = null;
    private UniJDBCTrace trace = null;

    public UniJDBCDataSource ()
        throws SQLException
    {
        cpdsName = null;
        try {
            initCtx = new InitialContext();
        }
        catch (Exception ex) {
            // Any naming failure is wrapped as error 951101, carrying the cause's text.
            throw mMsgFactory.createException (951101, new Object [] {ex.toString ()});
        }
    }


   public UniJDBCDataSource (UniJDBCConnectionPoolDataSource lcpds)
        throws SQLException
    {
    cpdsName = null;
    cpm = null;
    }

    public Connection getConnection ()
        throws SQLException
    {
        // A null cpm means getCPM found no DataSourceName or has not run yet.
        if (cpm == null)
        {
            // No connection pool, fall back to coreDS.
            if ((user == null) || (password == null))
                throw mMsgFactory.createException (951033);
            // Only the user and password fields are checked here; the connection itself is built
            // from all the data source properties.
            return getSqliConnection();
        }
        else return cpm.getConnection ();
    }


    public Connection getConnection (String luser, String lpassword)
        throws SQLException
    {
        if (cpm == null)
        {
            // No connection pool, fall back to coreDS.
            checkUserAndPasswd (luser, lpassword);
            // The given credentials are only checked; the direct connection is still built from
            // the data source properties, not from luser and lpassword.
            return getSqliConnection();
        }
        else return cpm.getConnection (luser, lpassword);
    }


    // create a UniJDBC connection without connection pool.
    private Connection getSqliConnection ()
        throws SQLException
    {
        String urlString = "";
        String host = null;
        String port = null;
        String connType = null;

        Properties prop = getDsProperties ();  // get properties of DS
        UniJDBCConnection conn;

        try
        {
            conn = new UniJDBCConnectionImpl(urlString, prop);
        }
        catch (Exception e)
        {
            throw mMsgFactory.createException (951104, new Object [] {e.toString ()});
        }

        // Save trace object from the connection, in case need to trace actions
        // on this datasource.
        trace = conn.getTrace();
        // Trace lines are written only at level 1 or higher; the trace object is kept for later
        // actions on this data source.
        if (trace.mLevel >= 1)
        {
            // notify there is no connection pool
            trace.writeTrace ("UniJDBCDataSource: This has NO Connection Pool");
            trace.writeTrace ("UniJDBCDataSource: getSqliConnection() exited");
        }

        return conn;
    }

    // Determine the Connection Pool Manager to use based on the DataSourceName
    // property:
    // - DataSourceName present:  create and start a CPM with that name
    // - No DataSourceName property:  don't use a CPM
    void getCPM() throws SQLException
    {
        try
        {
            cpdsName = getDataSourceName();

            // A null name leaves cpm null, so requests use direct connections.
            if (cpdsName != null)
            {
                cpm = new UniJDBCConnectionPoolManager(cpdsName);
                // The pool service is started here, before any getConnection call can reach the
                // pool manager.
                cpm.startPoolService();
            }
            else
                // DataSourceName property not present;  don't use CPM
                cpm = null;
        }
        catch (SQLException e)
        {
            // SQLExceptions pass through unchanged, so only other failures get wrapped as 951101.
            throw e;
        }
        catch (Exception lEx)
        {
            throw mMsgFactory.createException (951101, 
                    new Object [] {lEx.toString ()});
        }
    }

    public Reference getReference () throws NamingException
    {
        // The properties are written into an in-memory buffer, whose text becomes the
        // "DSProperties" address of the reference.
        OutputStream out = new ByteArrayOutputStream ();

        try
        {
            writeProperties (out);
            // Both class names are looked up once and cached in the static fields, so later calls
            // skip Class.forName.
            return new Reference(
                (cachedDataSourceClass == null
                ? cachedDataSourceClass = classForName("com.ibm.u2.jdbcx.UniJDBCDataSource")
                : cachedDataSourceClass).getName(),
                new StringRefAddr("DSProperties", out.toString()),
                (cachedDataSourceFactoryClass == null
                ? cachedDataSourceFactoryClass = classForName("com.ibm.u2.jdbcx.UniJDBCDataSourceFactory")
                : cachedDataSourceFactoryClass).getName(),
                null);
        }
        catch (Exception e)
        {
            // Any failure while writing properties or loading classes gives a null Reference
            // instead of an exception.
            return null ;
        }
    }
 
    public int getCPMFreeCount()
    {
        // With no pool manager there are no free pooled connections, so the count is 0.
        if (cpm != null)
            return cpm.getFreeCount();
        else
            return 0;
    }

    public UniJDBCConnectionPoolDataSource getCPDS()
    {
        if (cpm != null)
            return cpm.getCPDS();
        else
            return null;
    }

    static Class  cachedDataSourceClass;
    static Class  cachedDataSourceFactoryClass;

    static Class classForName(String className)
    {
        try
        {
            // A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no
            // checked exception handling.
            return Class.forName(className);
        }
        catch (ClassNotFoundException notFound)
        {
            throw new NoClassDefFoundError (notFound.getMessage());
        }
    }

	// JDBC 3.0 and 4.x methods
	public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw getMsgFactory().createException(951007); }
	/**
	 * unwrap relies on this check: it casts only when this object is an instance of iface,
	 * otherwise it throws error 951007.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
