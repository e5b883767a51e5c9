package com.ibm.u2.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * class <code>UniJDBCDriver</code> is the UniVerse JDBC 1.0 driver.
 * It implements the <code>java.sql.Driver</code> interface.
 *
 */
public class UniJDBCDriver implements Driver {
   
   /**
    * JDBC driver major version.
    */
   private static final int majorVersion = 1;

   /**
    * JDBC driver minor version.
    */
   private static final int minorVersion = 0;
   
   /*
    * Message Factory.
    */
   private static UniJDBCMsgFactory mMsgFactory; 
      
   /*
    * Static block to register a driver with the DriverManager.
    */
   static
   {
   // Runs once when the class is loaded, so loading the class is enough to make the driver known
   // to DriverManager. The message factory created here is shared by every instance for building
   // exceptions.
   try {
      DriverManager.registerDriver(new UniJDBCDriver());
      mMsgFactory = new UniJDBCMsgFactory();
      } catch (SQLException e)
      {
      // A registration failure is only printed. Class loading still succeeds, and the driver is
      // then not registered.
      System.out.println(e.getMessage());
      }
   }
   
    
   /**
    * Get a new Connection object.  A URL has the following format:
    * <pre>jdbc:ibm-u2:(//HOSTNAME|DSN)[:PORT]/ACCT[?PROPERTY1=VALUE1[;PROPERTY2=VALUE2]
    * </pre>
    *
    * @param url      - url that specifies a driver
    * @param prop     - a list of given properties, merged over those from the url
    *
    * @return A connection.
    *
    * @exception SQLException if cannot connect to the database.
    */
   public Connection connect(String url, Properties prop) throws SQLException {
      // checkURL returns null when the prefix is not jdbc:ibm-u2. When the prefix matches but the
      // rest is malformed, it throws instead.
      Properties urlProp = checkURL(url);

      if (urlProp != null) {
         // find out if the user/passwd is given.
         Properties newProp = new Properties();
         // The URL properties go in first and the caller's go in second, so on a duplicate key the
         // caller's value wins.
         newProp.putAll(urlProp);
         newProp.putAll(prop);
         
         // checkURL lowercases keys from the URL, but keys in prop are taken as given, so only the
         // exact lowercase names "user" and "password" count here.
         String userName = newProp.getProperty("user");
         String password = newProp.getProperty("password");
               
         // Both must be present. An empty string still counts as present.
         if ((userName != null) && (password != null)) {
            UniJDBCConnection conn = new UniJDBCConnectionImpl(url, newProp);
            return conn;
         } else {
            // Missing user name or password 
            throw mMsgFactory.createException(UniJDBCErrorTokens.SS_MISSING_USERNAME_PASSWORD);
         }
      } else {
        // url is not for this driver
        return null;
      }
   }
   
   
   /**
    * Check if the JDBC driver can connect to a database which is specified
    * in the <code>url</code>.
    *
    * @param url      - url that specifies a database instance
    *
    * @return <code>true</code> if the driver can connect to the specified instance, 
    *         <code>false</code> otherwise.
    */
   public boolean acceptsURL(String url) throws SQLException {
      // For a URL with the ibm-u2 prefix but a malformed host, port or account part, this throws
      // rather than returning false.
      return checkURL(url) != null;
   }
   
   
   /**
    * Get property information for the specified <code>url</code> and <code>prop</code>.
    *
    * @param url      - the URL of a database to which to connect
    * @param prop     - a proposed list of tag/value pairs that will be sent on connect open
    *
    * @return An array of DriverPropertyInfo objects describing possible properties.
    */
   public DriverPropertyInfo[] getPropertyInfo(String url, Properties prop) 
      throws SQLException
   {
      // The url and prop arguments are not consulted. The same two entries, each with a null
      // value, are always returned.
      String[] RequiredProperty = {"user", "password"}; 
      DriverPropertyInfo[] inf = new DriverPropertyInfo[RequiredProperty.length];

      for (int i = 0; i < RequiredProperty.length; i++){
         inf[i] = new DriverPropertyInfo(
            RequiredProperty[i].toLowerCase(), null);
      }

      return inf;
   }
   
   
   /**
    * Get this JDBC driver's major number.
    *
    * @return The major version number of the driver.
    */
   public int getMajorVersion() {
      return majorVersion;
   }
   
   
   /**
    * Get this JDBC driver's minor number.
    *
    * @return The minor version number of the driver.
    */
   public int getMinorVersion() {
      return minorVersion;
   }

   
   /**
    * Get an integer containing the JDBC driver's major number and minor number.
    * The major version is the first digit in the number, the minor version is the 
    * following two digits.  For example, if the driver's major version number is 
    * 1, and the minor version number is 13, this driver should return a 113.
    * <p>
    * This method is not part of the JDBC specification.
    *
    * @return <code>int</code> - MajorVer * 100 + MinorVer
    */
   public static int getMajorMinorVersion () 
   {
      // With major 1 and minor 0 this gives 100. The encoding only holds while the minor version
      // stays below 100.
      return (majorVersion * 100) + minorVersion;
   }
   
   
   /**
    * Check if the JDBC driver is JDBC compliant.
    *
    * @return this method always returns <code>true</code>.
    */
   public boolean jdbcCompliant() {
      return true;
   }
   
   
   private Properties checkURL(String url) throws SQLException {
      // if there is no PROTOCOL, needs not to check further.  
        if (url.indexOf(':') < 0)
            return null;

      // check url syntax header portion
      int propStart = url.indexOf('?');
      // When there is no '?', a ';' may start the property list instead.
      if (propStart < 0)
         propStart = url.indexOf(';');
      
      StringTokenizer tok;
      
      if (propStart > 0) {
         // Only the text before the properties is split on ':', so colons inside property values
         // cannot disturb host and port parsing.
         tok = new StringTokenizer(url.substring(0, propStart), ":");
      } else {
         tok = new StringTokenizer(url, ":");
      }
      
         // First piece "jdbc"
      String jdbc = tok.nextToken();
      // StringTokenizer drops empty pieces, so repeated colons such as "jdbc::ibm-u2" read as one
      // separator.
      if (!jdbc.equalsIgnoreCase("jdbc"))
            return null;

      // Second piece "ibm-u2"
      if (!tok.hasMoreTokens())
         return null;

      String protocol = tok.nextToken();
      if (!protocol.equalsIgnoreCase("ibm-u2"))
         return null;

      // Remaining pieces, if exists, should give
      // PORT/ACCOUNT or ACCOUNT.  
      if (!tok.hasMoreTokens()) {
         // No hostname or odbcdsn present, bad connection url
         throw mMsgFactory.createException(UniJDBCErrorTokens.SS_MISSING_HOSTNAME);
      } 

      String odbcdsn = null;
      String hostname = null;
      // -1 means no port was given. Only values of 0 or more are stored, so a parsed negative port
      // is left out as well.
      int hostport = -1;
      String account = null;
      
      // Check and separate host/portnumber/account/connection_params
      String elem = tok.nextToken();
      if (elem.startsWith("//")) {
         hostname = elem.substring(2);
         // The leading "//" is removed, so the slash search below finds the account separator
         // rather than the host marker.
         elem = hostname;
      } else {
         odbcdsn = elem;
      }
      
      // A slash in this same piece means no port was given, as in "//host/ACCT" or "DSN/ACCT".
      int acctStart = elem.indexOf('/');
      if (acctStart < 0) {
         if (!tok.hasMoreTokens()) {
            // no hostport present, bad connection url
            throw mMsgFactory.createException(UniJDBCErrorTokens.SS_MISSING_PORTNUM);
         } else {
            elem = tok.nextToken();
            acctStart = elem.indexOf('/');
            if (acctStart < 0) {
               // no acctname present, bad connection url
               throw mMsgFactory.createException(UniJDBCErrorTokens.SS_MISSING_ACCT);
            } else {
               // The port is the text before the first slash of the next piece. An empty port, as
               // in ":/ACCT", fails to parse and is reported as a bad port.
               String portStr = elem.substring(0, acctStart);
               try {
                  hostport = Integer.parseInt(portStr); 
               } catch(NumberFormatException ex) {
                  // gotta a bad portnum string
                  throw mMsgFactory.createException(UniJDBCErrorTokens.SS_BAD_PORTNUM);
               }
               
               // found a valid acctname
               account = elem.substring(acctStart + 1);
            }
         }
      } else {
         if (hostname != null) {
            // hostname already holds the whole piece, so this trims off the account part.
            hostname = elem.substring(0, acctStart);
         } else {
            odbcdsn = elem.substring(0, acctStart);
         }
         // The account may be empty, for example "//host/" gives "".
         account = elem.substring(acctStart + 1);
      }
      
      // Any remaining colon-separated pieces belong to the account.
      while (tok.hasMoreTokens()) {
         account += ":" + tok.nextToken();
      }
      
      Properties props = new Properties();
      if (hostname != null) {
         // Exactly one of host and odbcdsn is stored.
         props.put("host", hostname);
      } else {
         props.put("odbcdsn", odbcdsn);
      }
      
      if (hostport >= 0) {
         props.put("port", new Integer(hostport).toString());
      }
   
      // account is non-null on every path that reaches this line.
      props.put("account", account);
   
      if (propStart < 0) {
         return props;
      }
   
      // Pairs are separated by ';'. A ';' that started the list was already skipped by the +1.
      tok = new StringTokenizer(url.substring(propStart + 1), ";");
   
      while (tok.hasMoreTokens()) {
         String propPair = tok.nextToken();
         int posiEqual = propPair.indexOf('=');
         // A pair with no '=' or an empty key is ignored. The value is everything after the first
         // '=', so "a=b=c" sets a to "b=c".
         if (posiEqual > 0) {
            String key = propPair.substring(0, posiEqual);
            String value = propPair.substring(posiEqual + 1);
            // Keys are lowercased and values are kept as written. A later pair overwrites an
            // earlier one, including the host, port or account taken from the URL above.
            props.put(key.toLowerCase(), value);
         }
      }
   
      return props;
   }

	// JDBC 3.0 and 4.x methods
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(mMsgFactory.createException(UniJDBCErrorTokens.SS_METHOD_NOT_SUPPORTED)); }
}
