package com.ibm.u2.jdbcx;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * JNDI ObjectFactory that rebuilds a UniJDBCDataSource from the Reference produced by
 * UniJDBCDataSource.getReference.
 */
public class UniJDBCDataSourceFactory
    implements ObjectFactory
{
    private static Hashtable DScache = null;
    private static final int MAX_DS_ENTRY = 89;
    static Class cachedDataSourceClass;

    /**
     *  Create an object given a reference.  This will check the class name
     *  of the reference and if equals the class name of DatasSource, then
     *  will create a DataSource.  If a DataSource has already been instantiated
     *  and stored in cache, then the cached one will be returned.  Otherwise,
     *  a new DataSource is instantiated with its Properties.
     *
     *  If the reference's class names does not correspond to the class
     *  name of data source, then null will be returned.
    **/
    public Object getObjectInstance (Object obj,
        Name name,
        Context ctx,
        Hashtable env)
        throws Exception
    {
        if (! (obj instanceof Reference))
            return null;

        Reference ref = (Reference) obj;

        // check if this is for uci DS reference
        String classname = ref.getClassName();

        // A Reference for any other class yields null, which lets JNDI try other factories.
        if (!classname.equals ((cachedDataSourceClass == null
                ? cachedDataSourceClass = classForName("com.ibm.u2.jdbcx.UniJDBCDataSource")
                : cachedDataSourceClass).getName()))
            return null;

        RefAddr addr = ref.get("DSProperties");
        if (addr == null)
            return null;

        String s = (String) addr.getContent();
        ByteArrayInputStream in = new ByteArrayInputStream (s.getBytes());

        // The cache is created lazily and keyed by the exact DSProperties text. 89 is only the
        // Hashtable's initial capacity, not a limit, because the table grows.
        synchronized (UniJDBCDataSourceFactory.class)
        {
        if (DScache == null)
            DScache = new Hashtable(MAX_DS_ENTRY);
        UniJDBCDataSource ds = (UniJDBCDataSource) DScache.get(s);

        if (ds == null)
        {
            // Properties are read before getCPM, which needs DataSourceName, and the pool is
            // started before caching. If any step throws, nothing is cached.
            ds = new UniJDBCDataSource ();
            ds.readProperties (in);
            ds.initLocals ();
            ds.getCPM ();
            DScache.put(s, ds);
        }
        return ds;
        }
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException notFound)
        {
            throw new NoClassDefFoundError (notFound.getMessage());
        }
    }
}
