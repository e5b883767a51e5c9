package com.ibm.u2.jdbcx;

import com.ibm.u2.jdbc.UniJDBCProperties;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * The UniJDBCConnectionPoolDataSource class contains the data necessary to 
 * specify a connection pool data
 * source. This class is intended to be implemented by datasource providers 
 * (not by application
 * developers) who supply JDBC drivers for a database. Application developers 
 * should rely on DataSource.
 *
 * javax.naming.Referenceable is implemented to support JNDI registry 
 * only, and is not a strict
 * requirement. Hence any failures in the naming operations are not thrown
 * back to the application. Application Programmer may retrieve and use the
 * DataSource object without using the JNDI APIs.
 */
public class UniJDBCConnectionPoolDataSource extends UniJDBCCoreDataSource 
                      implements ConnectionPoolDataSource, Referenceable {

	/**
	 * int: Constants for the refresh mode of pooled connections.
	 *
	 * REFRESH_MODE_REUSE:		Reuse the existing connection attribute of the
	 *							dead pooled-connection
	 * REFRESH_MODE_RECONNECT:	The CONNECTION object is newly created.
	 * REFRESH_MODE_THREAD_RECONNECT:
	 * 	Create a new thread that recycles the resources of the dead
	 *			pooled-connection.
	 *
	 *		REFRESH_MODE_THREAD_RECONNECT is the default refresh mode.
	 */
  public final static int  REFRESH_MODE_REUSE			 =	  1;
  /**
   * Mode values are 1, 3 and 11. Nothing here checks a stored mode against them.
   */
  public final static int  REFRESH_MODE_RECONNECT		 =	  3;
  public final static int  REFRESH_MODE_THREAD_RECONNECT=	 11;
  private final static int REFRESH_MODE_DEFAULT			 =
                                          REFRESH_MODE_THREAD_RECONNECT;

  /**
   * Shared by all instances. The getters fall back to it when the instance's DSProperties lacks a
   * key.
   */
  private static Properties defProp = null;

  /**
	Default pool settings.
  */
  static
  {
	// Max connections allowed by the server (Default: unlimited).
	defProp = new UniJDBCProperties();

    // Values are stored as strings and parsed by the getters, so a non-numeric value makes the
    // getter throw NumberFormatException. A value of -1 disables the check in
    // checkMaxConnections().
    defProp.setProperty("IBM_CPM_MAX_CONNECTIONS", "-1");

	// Number of connections to create initially (Default: 0).
	defProp.setProperty("IBM_CPM_INIT_POOLSIZE", "0");

	// The maximum number of pooled connections to maintain in a pool (Default: 50).
    defProp.setProperty("IBM_CPM_MAX_POOLSIZE", "50");

	// The minimum number of pooled connections to maintain in a pool (Default: 0).
	defProp.setProperty("IBM_CPM_MIN_POOLSIZE", "0");

	// The minimum age limit of a connection in the pool (Default: -1).
	defProp.setProperty("IBM_CPM_MIN_AGELIMIT", "-1");

	// The age limit of a connection in the pool (Default: -1).
	defProp.setProperty("IBM_CPM_AGELIMIT", "-1");

	// The interval of the pool's service thread (Default: 50).
    defProp.setProperty("IBM_CPM_SERVICE_INTERVAL", "50");

	// Connection refresh mode (Default: REFRESH_MODE_THREAD_RECONNECT)
    defProp.setProperty("IBM_CPM_PC_REFRESH_MODE",   
                                                new Integer
                                                (REFRESH_MODE_DEFAULT).toString());

  }

  // Number of connections obtained from the server via this datasource
  private int connectionsFromServer = 0;
  /**
   * Read and changed only through synchronized methods, unlike connectionsFromServer.
   */
  private int connectionsBeingRefreshed = 0;

 // Constructor used to create reusable connections.
 private Constructor directReUsableCons = null;
 protected void setReUsableCons(Constructor reUsableCons)
 {
 	directReUsableCons = reUsableCons;
 }
 protected Constructor getReUsableCons()
 {
 	return directReUsableCons;
 }
 
  /**
   * Constructor - default constructor
   */
  public UniJDBCConnectionPoolDataSource()
  {
    super();
  }

  /**
   * getPooledConnection ...
   * Creates a PooledConnection object for the database server.
   *
   * @return a PooledConnection object that is a connection to the
   *         database server
   * @exception SQLException if user or password are not set
   */
  public PooledConnection getPooledConnection() throws SQLException
  {
    // The no-argument form requires the user and password fields to be set; otherwise it fails
    // with message 951033.
    if(user == null || password == null)
	{
		throw mMsgFactory.createException(951033);
	}
	return new UniJDBCPooledConnection(this);
  }

  /**
   * getPooledConnection ...
   * This overloaded getPooledConnection gets called when there exists
   * a user who wishes to create a PooledConnection with his/her own
   * user name and password.
   */
  public PooledConnection getPooledConnection(String username, String password)
												throws SQLException
  {
	checkUserAndPasswd(username, password);
	return new UniJDBCPooledConnection(this);
  }

  /**
   * getPooledConnection ...
   * Creates a PooledConnection for the given user and registers the
   * given listener for its close and error events.
   *
   * @return a PooledConnection object that is a pooled connection to the
   *         database server
   * @exception SQLException if a database access error occurs
   * @see ConnectionEventListener
   */
  public PooledConnection getPooledConnection(String username, String password,
		UniJDBCConnectionEventListener cev) throws SQLException
  {
	checkUserAndPasswd(username, password);
	PooledConnection pc = new UniJDBCPooledConnection(this);
	// The listener is registered before the connection is returned, so it receives every close and
	// error event of this connection.
	pc.addConnectionEventListener(cev);
	return pc;
  }
  /**
   * Method that is used by UniJDBCPooledConnection
   * to know if it can get another connection
   * to the DataBase from this datasource.
   */
  protected void checkMaxConnections() throws SQLException {
	// Check the allowed Maximum no of Connections
	int maxConn = getUniJDBCCPMMaxConnections();
	// -1 turns the limit off. Otherwise the request fails once the count reaches the limit: with a
	// limit of 5 and 5 connections open, message 951100 is raised. A limit of 0 rejects every
	// request.
	if (maxConn != -1) {
	  if (connectionsFromServer >= maxConn){
		throw mMsgFactory.createException(951100);
	  }
	}
  }

  /**
   * Pass a negative value to decrement. Like the refresh counter, this method and
   * getConnectionCount() are synchronized.
   */
  protected synchronized void incConnectionCount(int value) {
	connectionsFromServer += value;
  }

  protected synchronized int getConnectionCount() {
	return connectionsFromServer;
  }

  protected synchronized void incRefreshConnectionCount(int value){
	connectionsBeingRefreshed += value;
  }

  protected synchronized int getRefreshConnectionCount(){
	return connectionsBeingRefreshed;
  }

  /** JNDI support.
   * javax.naming.Referenceable is implemented to support JNDI registry
   * only, and is not a strict
   * requirement. Hence any failures in the naming operations are not thrown
   * back to the application. Application Programmer may retrieve and use the
   * DataSource object without using the JNDI APIs.
   */
  public Reference getReference() throws NamingException
  {
	// The properties are serialised into the "CPDSProperties" address, which
	// UniJDBCConnectionPoolDataSourceFactory reads back. Any Exception returns null instead of
	// throwing NamingException. NoClassDefFoundError from classForName() is an Error, so it still
	// propagates.
	ByteArrayOutputStream bstream = new ByteArrayOutputStream ();
	try
	{
		writeProperties( (OutputStream) bstream);
		return new Reference((cpdsClass == null ? (cpdsClass = classForName("com.ibm.u2.jdbcx.UniJDBCConnectionPoolDataSource")) : cpdsClass).getName(),
			new StringRefAddr("CPDSProperties",(bstream.toString())),
			(cpdsFactoryClass == null ? (cpdsFactoryClass = classForName("com.ibm.u2.jdbcx.UniJDBCConnectionPoolDataSourceFactory")) : cpdsFactoryClass).getName(),null);
	}
	catch(Exception e)
	{
		return null;
	}
  }

  /**
   * Next group of methods is concerned with setting the connection pool
   * properties.
   */
  public void setUniJDBCCPMMaxConnections(int poolSize) {
	// All pool setters store decimal strings in DSProperties, which the matching getters parse.
	DSProperties.setProperty("IBM_CPM_MAX_CONNECTIONS", (new Integer(poolSize)).toString());
  }

  /**
   * The following group of methods is used to support javax standard methods
   * The following method will throw an SQLException as it is not supported
   */
  public void setMaxStatements(int i) throws SQLException {
	throw mMsgFactory.createException(951014, new Object[] {"setMaxStatements(int)"});
  }

  public int getUniJDBCCPMMaxConnections() {
	int retMaxConnections = 0;

	// value is a local in each of these getters, so concurrent getters do not share it.
	String value = DSProperties.getProperty("IBM_CPM_MAX_CONNECTIONS");
	if (value == null) {
	  value = defProp.getProperty("IBM_CPM_MAX_CONNECTIONS");
	}
	// The initial value is always overwritten. The default from defProp is -1, meaning unlimited.
	retMaxConnections = Integer.parseInt(value);
	return retMaxConnections;
  }

  public int getMaxStatements() throws SQLException {
	throw mMsgFactory.createException(951014, new Object[] {"getMaxStatements(int)"});
  }

  public void setUniJDBCCPMInitPoolSize(int initPoolSize) {
	DSProperties.setProperty("IBM_CPM_INIT_POOLSIZE", (new Integer(initPoolSize)).toString());
  }

  public void setInitialPoolSize(int size) {
	setUniJDBCCPMInitPoolSize(size);
  }

  public int getUniJDBCCPMInitPoolSize() {
	// The initial 1 is never returned; when the property is unset, the default comes from defProp,
	// which is 0.
	int retInitPoolSize = 1;

	String value = DSProperties.getProperty("IBM_CPM_INIT_POOLSIZE");
	if (value == null) {
	  value = defProp.getProperty("IBM_CPM_INIT_POOLSIZE");
	}
	retInitPoolSize = Integer.parseInt(value);
	return retInitPoolSize;
  }

  public int getInitialPoolSize() {
	return getUniJDBCCPMInitPoolSize();
  }

  public void setUniJDBCCPMMaxPoolSize(int maxPoolSize) {
	DSProperties.setProperty("IBM_CPM_MAX_POOLSIZE", (new Integer(maxPoolSize)).toString());
  }

  public void setMaxPoolSize(int size) {
	// 0 means no limit here and is stored as -1 internally. getMaxPoolSize() maps it back, so
	// setMaxPoolSize(0) stores "-1" and getMaxPoolSize() returns 0.
	if(size == 0)
	  setUniJDBCCPMMaxPoolSize(-1);
	else
	  setUniJDBCCPMMaxPoolSize(size);
  }

  public int getUniJDBCCPMMaxPoolSize() {
	// The initial 10 is never returned; when the property is unset, the default comes from
	// defProp, which is 50.
	int retMaxPoolSize = 10;

	String value = DSProperties.getProperty("IBM_CPM_MAX_POOLSIZE");
	if (value == null) {
	  value = defProp.getProperty("IBM_CPM_MAX_POOLSIZE");
	}
	retMaxPoolSize = Integer.parseInt(value);
	return retMaxPoolSize;
  }

  public int getMaxPoolSize() {
	int maxPoolSize = getUniJDBCCPMMaxPoolSize();
	if(maxPoolSize == -1)
	  return 0;
	else
	  return maxPoolSize;
  }

  public void setUniJDBCCPMMinPoolSize(int minPoolSize) {
	DSProperties.setProperty("IBM_CPM_MIN_POOLSIZE", (new Integer(minPoolSize)).toString());
  }

  public void setMinPoolSize(int size) {
	setUniJDBCCPMMinPoolSize(size);
  }

  public int getUniJDBCCPMMinPoolSize() {
	int retMinPoolSize = 0;

	String value = DSProperties.getProperty("IBM_CPM_MIN_POOLSIZE");
	if (value == null) {
	  value = defProp.getProperty("IBM_CPM_MIN_POOLSIZE");
	}
	retMinPoolSize = Integer.parseInt (value);
	return retMinPoolSize;
  }

  public int getMinPoolSize() {
	return getUniJDBCCPMMinPoolSize();
  }

  /* Age limit property */
  public void setUniJDBCCPMMinAgeLimit(long minAgeLimit) {
	DSProperties.setProperty("IBM_CPM_MIN_AGELIMIT", (new Long(minAgeLimit)).toString());
  }

  public long getUniJDBCCPMMinAgeLimit() {
	long retMinAgeLimit = 0;

	String value = DSProperties.getProperty("IBM_CPM_MIN_AGELIMIT");
	if (value == null) {
	  value = defProp.getProperty("IBM_CPM_MIN_AGELIMIT");
	}
	retMinAgeLimit = Long.parseLong(value);
	return retMinAgeLimit;
  }

  public void setUniJDBCCPMAgeLimit(long ageLimit) {
	DSProperties.setProperty("IBM_CPM_AGELIMIT", (new Long(ageLimit)).toString());
  }

  public void setMaxIdleTime(int value) {
	// 0 is stored as an age limit of -1, and getMaxIdleTime() maps -1 back to 0.
	if(value == 0)
	  setUniJDBCCPMAgeLimit(-1);
	else
	  setUniJDBCCPMAgeLimit(value);
  }

  public long getUniJDBCCPMAgeLimit() {
	long retAgeLimit = 0;

	String value = DSProperties.getProperty("IBM_CPM_AGELIMIT");
	if (value == null) {
	  value = defProp.getProperty("IBM_CPM_AGELIMIT");
	}
	retAgeLimit = Long.parseLong(value);
	return retAgeLimit;
  }

  public int getMaxIdleTime() {
	// The long age limit is cast to int, so values above Integer.MAX_VALUE wrap around.
	int ageLimit = (int)getUniJDBCCPMAgeLimit();
	if(ageLimit == -1)
	  return 0;
	else
	  return ageLimit;
  }

  /**
   * Refresh mode of the pooled connections.
   */
  public void setUniJDBCCCPMPCRefreshMode(int mode) {
	DSProperties.setProperty("IBM_CPM_PC_REFRESH_MODE", (new Integer(mode)).toString());
  }

  /**
   * When unset, the default is 11 (REFRESH_MODE_THREAD_RECONNECT).
   */
  public int getUniJDBCCPMPCRefreshMode() {
	int retMode = 0;

	String value = DSProperties.getProperty("IBM_CPM_PC_REFRESH_MODE");
	if (value == null) {
	  value = defProp.getProperty("IBM_CPM_PC_REFRESH_MODE");
	}
	retMode = Integer.parseInt(value);
	return retMode;
  }

  /**
   * Not supported: both property-cycle accessors always throw message 951014 with the method name.
   */
  public void setPropertyCycle(int cyc) throws SQLException {
	throw mMsgFactory.createException(951014, new Object[] {"setPropertyCycle(int)"});
  }

  public int getPropertyCycle() throws SQLException {
	throw mMsgFactory.createException(951014, new Object[] {"getPropertyCycle()"});
  }

   /* Interval of the pool's service thread */
  public void setUniJDBCCPMServiceInterval(long interval) {
	DSProperties.setProperty("IBM_CPM_SERVICE_INTERVAL", (new Long(interval)).toString());
  }

  public long getUniJDBCCPMServiceInterval() {
	long retInterval = 0;

	String value = DSProperties.getProperty("IBM_CPM_SERVICE_INTERVAL");
	if (value == null) {
	  value = defProp.getProperty("IBM_CPM_SERVICE_INTERVAL");
	}
	retInterval = Long.parseLong(value);
	return retInterval;
  }
  /**
   * checkIsDirect() caches its answer on the first call, so later changes to PROTOCOLCLASS are not
   * seen.
   */
  private boolean isDirect =false;
  private boolean isDirectChecked = false;
  
  // Checks once whether the direct protocol class is configured.
  protected boolean checkIsDirect()
  {
  	if(isDirectChecked == true)
  		return isDirect;
  	else
  	{
  		String vi = DSProperties.getProperty("PROTOCOLCLASS");
  		// The class name is compared without regard to case.
  		if(vi!= null && vi.equalsIgnoreCase("com.informix.jdbc.UniJDBCDirectProtocol"))
  		{
  			isDirect = true;
  		}
  	}
  	isDirectChecked = true;
  	return isDirect;
  }
  /**
   * Shared class references, filled in lazily on the first getReference() call.
   */
  private static Class cpdsClass = null;
  private static Class cpdsFactoryClass = null;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error, which the catch(Exception)
	 * in getReference() does not catch.
	 */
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
}
