/*
 * JNDI object factory that rebuilds a UniJDBCConnectionPoolDataSource from a Reference. It accepts
 * only a Reference whose class name matches that data source and that carries a "CPDSProperties"
 * address. It loads that address's text into a new data source through readProperties, then calls
 * initLocals. Any other input returns null.
 */
package com.ibm.u2.jdbcx;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * JNDI object factory that rebuilds a UniJDBCConnectionPoolDataSource
 * from the properties stored in its Reference.
 */
public class UniJDBCConnectionPoolDataSourceFactory implements ObjectFactory
{
  public Object getObjectInstance(Object obj, Name name,Context ctx,Hashtable env) throws Exception {
        // The class name used in the comparison is resolved once with Class.forName and then kept
        // in cpdsClass.
        if((obj instanceof Reference) && (((Reference)obj).getClassName().equals((cpdsClass == null ? (cpdsClass = classForName("com.ibm.u2.jdbcx.UniJDBCConnectionPoolDataSource")) : cpdsClass).getName())))
		{
			RefAddr stringrefaddr = ((Reference)obj).get("CPDSProperties");
			if(stringrefaddr == null)
			{
				return null;
			}
			else
			{
				String inputString = (String) stringrefaddr.getContent();
				// getBytes() uses the platform default charset, the same one
				// ByteArrayOutputStream.toString() uses when getReference writes this text.
				ByteArrayInputStream bstream = new ByteArrayInputStream(inputString.getBytes());
				UniJDBCConnectionPoolDataSource cpds = new UniJDBCConnectionPoolDataSource();
				cpds.readProperties( bstream );
                cpds.initLocals();
				return cpds;
			}	
		} else
		{
			return null;
		}
    }
	private static Class classForName(String s)
	{
		Class cls;
		try
		{
			cls = Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return cls;
	}
    private static Class cpdsClass = null;
}
