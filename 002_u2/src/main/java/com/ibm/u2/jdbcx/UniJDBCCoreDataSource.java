package com.ibm.u2.jdbcx;

import com.ibm.u2.jdbc.UniJDBCMsgFactory;
import com.ibm.u2.jdbc.UniJDBCProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * The UniJDBCCoreDataSource is the abstract base class for the data source classes.
 * It holds the data source properties with their defaults, the cached user and
 * password, and the message factory.
 */

public abstract class UniJDBCCoreDataSource implements Serializable {

	// members for the top level Data Source object
	// a PrintWriter object for Data Source logging   
	private PrintWriter logWriter = null;
	// an object for management of all the Data Source properties
	protected Properties DSProperties = null;

	/**
	 * The getters below declare their own local value, which hides this field.
	 */
	protected String value = null;
	/**
	 * Transient, so not serialized; initLocals() reloads both from DSProperties.
	 */
	protected transient String user = null;	// cache the user and password for multiple logins
	protected transient String password = null;
	
	// private static default properties
	private static Properties defProp = null;
	static {
		// The defaults are never copied into DSProperties, so getDsProperties() and
		// writeProperties() show only values set explicitly.
		defProp = new UniJDBCProperties();
		// set up default values
		defProp.setProperty("logintimeout", "0");
		defProp.setProperty("port", "31438");
		defProp.setProperty("tracelevel", "0");
		defProp.setProperty("dbmstype", "UNIVERSE");
		defProp.setProperty("network", "TCP/IP");
		defProp.setProperty("service", "uvserver");
	}
	
	// locals
	private transient boolean mLocaleChanged = true;
	protected transient UniJDBCMsgFactory mMsgFactory = new UniJDBCMsgFactory();
	
	// a no-args constructor
	public UniJDBCCoreDataSource(){
		// instantiate an instance of UniJDBCProperties for the DS properties
		DSProperties = new UniJDBCProperties();
	}

	///////////////////////////////
	///	API implementation for subclasses
	///////////////////////////////
	
	/*
	 * now we define all of the methods for this object
	 */

	// the login timeout on the conection
	public int getLoginTimeout(){
		/* only gets a default if no loginTimeout specified
		 */
		String value = DSProperties.getProperty("logintimeout");
		// A non-numeric stored value throws NumberFormatException.
		if (value == null) {
			value = defProp.getProperty("logintimeout");
			return Integer.parseInt(value);
		} else {
			return Integer.parseInt(value);
		}
	}


	// the login timeout on the conection
	public void setLoginTimeout(int seconds){
		DSProperties.setProperty("logintimeout", new Integer(seconds).toString());
	}

	/*
	* getter for the log writer
	*/
	public PrintWriter getLogWriter(){
		return this.logWriter;
	}
	
	/*
	* setLogWriter()
	*/
	public void setLogWriter(PrintWriter out){
		this.logWriter = out;
	}
	
	/*
	* getDsProperties() gives access to the properties container
	*/
	public Properties getDsProperties(){
		return DSProperties;
	}
	
	/*
	* addProp() takes in a key and value for any property
	* and stores the value's string form
	*/
	public void addProp(String key, Object value){
		DSProperties.remove(key);
		// A null value throws NullPointerException here, after the old entry was already removed.
		DSProperties.setProperty(key, value.toString());
	}
	
	/*
	* get a value for a property key
	*/
	public Object getProp(String key){
		return DSProperties.getProperty(key);
	}
	
	/*
	* Convenience function to write properties to outputStream
	* This is just the UniJDBCProperties store(out, comment);
	*/
	public void writeProperties(OutputStream out) throws IOException{
		DSProperties.store(out, "Properties for DS");
	}
	
	/*
	* Convenience function to read properties from Stream
	* and replace them for any existing ones
	*/
	public void readProperties(InputStream in) throws IOException{
		// load() adds or overwrites the keys read from the stream and keeps the others; the cached
		// user and password are not updated.
		DSProperties.load(in);
	}
	
	
	/*
	* Convenience method to remove any property from the container
	*/
	public void removeProperty(String key){
		if(DSProperties.getProperty(key) != null){
			DSProperties.remove(key);
		}
	}

	// data source name
	public String getDataSourceName(){
		return DSProperties.getProperty("dsname");
	}
	public void setDataSourceName(String dsName){
		DSProperties.setProperty("dsname", dsName);
	}

	// data source description
	public String getDescription(){
		return DSProperties.getProperty("dsdesc");
	}
	public void setDescription(String descrip){
		DSProperties.setProperty("dsdesc", descrip);
	}

	// the hostname of the system containing the database server
	public String getServerHost(){
		return DSProperties.getProperty("host");
	}
	public void setServerHost(String hostname){
		DSProperties.setProperty("host", hostname);
	}

	// the port number that the server process is listening on
	public int getServerPort(){
		// again, if not specified, use the default 31438
		String value = DSProperties.getProperty("port");
		if (value == null) {
			value = defProp.getProperty("port");
			return Integer.parseInt(value);
		} else {
			return Integer.parseInt(value);
		}
	}
	public void setServerPort(int port){
		DSProperties.setProperty("port", new Integer(port).toString());
	}

	// the account to connect to on the server
	public String getAccount(){
		return DSProperties.getProperty("account");
	}
	public void setAccount(String account){
		DSProperties.setProperty("account", account);
	}

	// an ODBC Data Source name
	protected String getODBCDSName(){
		return DSProperties.getProperty("odbcdsn");
	}
	protected void setODBCDSName(String odsn){
		DSProperties.setProperty("odbcdsn", odsn);
	}

	// an ODBC Data Source URL
	protected String getODBCConfigURL(){
		return DSProperties.getProperty("configurl");
	}
	protected void setODBCConfigURL(String url){
		DSProperties.setProperty("configurl", url);
	}

	// the type of the database server, default UNIVERSE
	public String getDBMSType(){
		// if no dbms, then use the default
		String value = DSProperties.getProperty("dbmstype");
		if (value == null) {
			return defProp.getProperty("dbmstype");
		} else {
			return value;
		}
	}
	public void setDBMSType(String dbtype){
		DSProperties.setProperty("dbmstype", dbtype);
	}

	// the type of network service used to connect to the server,
	// default "TCP/IP"
	public String getNetworkType(){
		// use the default network name if none given by user
		String value = DSProperties.getProperty("network");
		if (value == null) {
			return defProp.getProperty("network");
		} else {
			return value;
		}
	}
	public void setNetworkType(String network){
		DSProperties.setProperty("network", network);
	}

	// the service on the server to connect to,
	// default uvserver
	public String getService(){
		// if no service given, use the default
		String value = DSProperties.getProperty("service");
		if (value == null) {
			return defProp.getProperty("service");
		} else {
			return value;
		}
	}
	public void setService(String service){
		DSProperties.setProperty("service", service);
	}

	// language name for localization
	protected String getLanguage(){
		// no default value
		return DSProperties.getProperty("language");
	}
	protected void setLanguage(String language){
		// Marks the locale as changed so the next getMsgFactory() builds a new factory.
		mLocaleChanged = true;
		DSProperties.setProperty("language", language);
	}

	// country code for localization
	protected String getCountry(){
		// no default value
		return DSProperties.getProperty("country");
	}
	protected void setCountry(String country){
		mLocaleChanged = true;
		DSProperties.setProperty("country", country);
	}


	// password for database user authentication
	public String getPassword(){
		return DSProperties.getProperty("password");
	}
	public void setPassword(String passwd){
		// Keeps the cache in step with the property; a null password throws NullPointerException
		// from setProperty after the cache is already set.
		this.password = passwd;
		DSProperties.setProperty("password", passwd);
	}

	// login user name
	public String getUser(){
		return DSProperties.getProperty("user");
	}
	public void setUser(String iuser){
		this.user = iuser;
		DSProperties.setProperty("user", iuser);
	}

	// trace level
	protected int getTraceLevel(){
		// if no tracelevel, use the defaults
		String value = DSProperties.getProperty("tracelevel");
		if (value == null) {
			value = defProp.getProperty("tracelevel");
		}
		return Integer.parseInt(value);
	}
	protected void setTraceLevel(int level){
		DSProperties.setProperty("tracelevel", new Integer(level).toString());
	}

	// trace file
	protected String getTraceFile(){
		return DSProperties.getProperty("tracefile");
	}
	protected void setTraceFile(String ifile){
		DSProperties.setProperty("tracefile", ifile);
	}

	// existence checks of the user and password for a connect,
	// caching them when none are cached yet
	void checkUserAndPasswd(String luser, String lpassword) throws SQLException {
		// existence checking 
		if ( luser == null || lpassword == null) { 
			// Both values are required; either one null gives 951033.
			throw mMsgFactory.createException(951033);
		}
		// the cached user and password must be both set or both unset
		if ((	user != null && password == null) || 
			(user == null && password != null)) { throw mMsgFactory.createException(951033); }
		// Once credentials are cached, only the exact same user and password pass; anything else
		// gives 951103.
		if ( 	luser != null && lpassword != null && user != null && password != null &&
			( (user.compareTo(luser) != 0) || (password.compareTo(lpassword) != 0) ) ) { 
				throw mMsgFactory.createException(951103);
		}
		// The first successful check caches the credentials through the setters, so they are also
		// written into DSProperties.
		if (user == null && password == null) { 
			setUser(luser); 
			setPassword(lpassword); 
			}
	}

	// non-serialized fields initialization for the object.
	void initLocals() {
		// initialize the connect caches
		user = getUser();
		// Restores the connect cache from the properties.
		password = getPassword();
		// initialize the UniJDBCMsgFactory
		getMsgFactory();
	}

	// returns the UniJDBCMsgFactory,
	// created lazily and updated when the locale settings change
	protected UniJDBCMsgFactory getMsgFactory() { 
		if ( ! mLocaleChanged && mMsgFactory != null)
			return mMsgFactory; 
		String language = getLanguage();
		String country = getCountry();

		// A locale is used only when both language and country are set; one alone gives the
		// default factory.
		if (language != null && country != null) 
			mMsgFactory = new UniJDBCMsgFactory(new Locale(language, country));
		else
			mMsgFactory = new UniJDBCMsgFactory(); 
		// The factory is reused until setLanguage() or setCountry() is called again.
		mLocaleChanged = false;
		return mMsgFactory;
	}

	// JDBC 3.0 and 4.x methods
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(getMsgFactory().createException(951007)); }
}
