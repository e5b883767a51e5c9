/*
 * Works out the settings a connection uses by layering option sets onto one object's fields:
 * built-in default tables, then, for a data source, sections of a config file found by URL, and
 * last the connection's own properties. The constructor reads the connection-level properties. It
 * then takes one of two paths: by host name when "host" is set, or else by data source name when
 * "odbcdsn" is set. Every option layer goes through applyCfg, which overwrites only the fields
 * whose keys appear, so a layer applied later wins. Failures to read or classify the configuration
 * become SQLExceptions from the connection's message factory.
 */
package com.ibm.u2.jdbc;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class UniJDBCConnectionCfg {

// Statements --------------------------------------------------------
    public UniJDBCConnectionCfg(UniJDBCConnection connection, UniJDBCProperties props) throws SQLException {
        // These flags are not read from any option set by applyCfg, so they are fixed here; the
        // other settable booleans start false.
        autoCommit = true;
        sendTround = true;
        odbcPrecision = true;
        truncRound = false;

        // Both config paths read from mProps, and each applies it last so that the caller's
        // properties win.
        mProps = props;
        mConfigURL = mProps.getProperty("configurl");

        mConnection = connection;
        // The trace and the message factory are taken before any config work, because every
        // failure below is reported through mMsgFactory and every step checks mTrace.mLevel.
        mTrace = connection.getTrace();
        mMsgFactory = connection.getMsgFactory();

        String hostname = mProps.getProperty("host");
        String dsname = mProps.getProperty("odbcdsn");

        // A missing or non-numeric port leaves hostPort at its field default; the
        // NumberFormatException is caught and ignored.
        String portStr = mProps.getProperty("port");
        if(portStr != null) {
        	try {
        		hostPort = Integer.parseInt(portStr);
        	} catch(NumberFormatException nfe) {
        	}
        }

        // The proxy port is read only when a proxy host is given. As with the host port, a value
        // that does not parse keeps the field default.
        proxyHost = mProps.getProperty("proxyhost");
    	if(proxyHost != null) {
	        String proxyPortString = mProps.getProperty("proxyport");
	        if(proxyPortString != null) {
	        	try {
	        		proxyPort = Integer.parseInt(proxyPortString);
	        	} catch(NumberFormatException nfe) {
	        	}
	        }    	    		
    	}

        accountPath = mProps.getProperty("account");
        // Integer.decode accepts decimal, hex with a 0x, 0X or # prefix, and octal with a leading
        // 0, so "0x10", "#10" and "020" all give 16. An empty or absent value leaves euroCode at
        // -1; text that decode rejects becomes SQLException 951029.
        String euroCodeStr = mProps.getProperty("eurocode");
        if(euroCodeStr != null && euroCodeStr.length() > 0) {
			try {
				euroCode = Integer.decode(euroCodeStr).intValue();
			} catch (NumberFormatException nfe) {
				throw mMsgFactory.createException(951029);
			}
        }
        // The encoding goes straight to the connection. It is not stored in this object and takes
        // no part in the option layering.
        String encoding = mProps.getProperty("clientencoding");
        if(encoding != null && encoding.length() > 0)
        	mConnection.setClientEncoding(encoding);
       
        // host wins when both host and odbcdsn are set. With neither, no configuration is loaded,
        // and the option fields keep their Java defaults (zero, false or null) apart from those
        // initialized in their declarations.
        if(hostname != null) {
            configByHostname(hostname);
        } else
        if(dsname != null) {
            configByDataSource(dsname);
        }
    }

    /**
     * Configures from the built-in tables and the connection properties only, without reading any
     * config file. Layer order, lowest to highest: GENERICopts, the DBMS table, the DBMS NLS
     * defaults, then mProps. errorMap is loaded only for "UNIVERSE" and stays null for "UNIDATA".
     */
    private void configByHostname(String hostname) throws SQLException {

        if(mTrace.mLevel >= 5)
            mTrace.writeTrace("UniJDBCConnectionCfg#configByHostname:enter");
        if(mTrace.mLevel >= 2)
            mTrace.writeTrace(" hostname ='"+hostname +"'");

        // get the DBMS type and network type
        dbmsType = mProps.getProperty("dbmstype");
        // The DBMS type is fixed here, before any layer is applied, and it picks which tables
        // follow. None of the built-in tables carries a DBMSTYPE key.
        if(dbmsType == null)
            dbmsType = "UNIVERSE";
        network = mProps.getProperty("network");
        if(network == null)
            network = "TCP/IP";

        // get the service name from the properties, defaulting by DBMS type
        service = mProps.getProperty("service");
        // Only the exact value "UNIVERSE" picks uvserver. Any other type gets udserver here, and
        // an unknown type is then rejected below.
        if(service == null) {
            if(dbmsType.equals("UNIVERSE"))
                service = "uvserver";
            else
                service = "udserver";
        }
        // This is set before the layers so that a HOST key in mProps, applied last, can still
        // replace it.
        hostName = hostname;
        
        try {

            UniJDBCProperties p;

            // Get the GENERIC defaults
            p = loadDefaultProperties(GENERICopts);
            // GENERICopts goes first so that options the DBMS table leaves out, such as MAXCHAR or
            // TXSTART, still get a value.
            applyCfg(p);

            // The comparison is case-sensitive, so "universe" or "UniData" fall through to the
            // 930019 error.
            if(dbmsType.equals("UNIVERSE")) {
                // Get the UNIVERSE defaults
                p = loadDefaultProperties(UNIVERSEopts);
                applyCfg(p);
                // get the default error mappings
                errorMap = loadDefaultProperties(UNIVERSEerrormap);
                // get the defaults for international settings
                p = loadDefaultProperties(UNIVERSE_DefaultNLS);
                if(p != null)
                    applyCfg(p);
            } else
            if(dbmsType.equals("UNIDATA")) {
                // Get the UNIDATA defaults
                p = loadDefaultProperties(UNIDATAopts);
                applyCfg(p);
                // get the defaults for international settings
                p = loadDefaultProperties(UNIDATA_DefaultNLS);
                if(p != null)
                    applyCfg(p);
                // Both fields are set only on this path and only for "UNIDATA"; the "UNIVERSE"
                // branch leaves them at false and 0.
                isToUDT = true;
                isNF1 = 1;
            } else
                throw mMsgFactory.createException(930019);

            // Applied last, so any option key the caller passed overrides every default above. A
            // DBMSTYPE value here is still checked by applyCfg, but the tables have already been
            // chosen from dbmsType.
            applyCfg(mProps);

        } catch(IOException ioe) {
            if(mTrace.mLevel >= 1)
                mTrace.writeTrace("UniJDBCConnectionCfg#configByHostname:ioe="+ioe);
            // An IOException from building or loading the tables is traced at level 1 and above,
            // and reported as 930019, the same code as an unknown DBMS type.
            throw mMsgFactory.createException(930019);
        }
        if(mTrace.mLevel >= 5)
            mTrace.writeTrace("UniJDBCConnectionCfg#configByHostname:leave");
    } // configByHostname

    /**
     * Configures from a config file. The "<name>" section of the data source may give its
     * DBMSTYPE, and a "[UNIVERSE]" or "[UNIDATA]" section adds defaults for that type. Layer
     * order, lowest to highest: GENERICopts, the DBMS table, the DBMS section, the data source
     * section, mProps. No NLS defaults table is used here, so the NLS fields come only from the
     * file or mProps.
     */
    private void configByDataSource(String dataSourceName) throws SQLException {

        if(mTrace.mLevel >= 5)
            mTrace.writeTrace("UniJDBCConnectionCfg#configByDataSource:enter");
        if(mTrace.mLevel >= 2)
            mTrace.writeTrace(" dataSourceName ='"+dataSourceName+"'");

        // Reset here; only the "UNIDATA" branch below sets it true.
        isToUDT = false;

        try {

            // Reading can throw IOException, including MalformedURLException for a bad configurl,
            // which the catch below turns into 930019. A file with no kept lines also gives
            // 930019, thrown directly.
            Vector cfgVector = buildCfgVector();

            // check the vector is not empty
            if(cfgVector.size() == 0)
                throw mMsgFactory.createException(930019);

            UniJDBCProperties p;
            UniJDBCProperties dsProps;

            // Get the section defaults
            dsProps = loadSectionProperties(cfgVector, "<"+dataSourceName+">");
            // A missing section is an error. A section that is present but empty gives an empty,
            // non-null set and passes.
            if(dsProps == null)
                throw mMsgFactory.createException(930019);
            // This section is applied here to pick up its DBMSTYPE, and again after the server
            // defaults and the server section, so its entries take precedence over them.
            applyCfg(dsProps);

            // Get the GENERIC defaults
            p = loadDefaultProperties(GENERICopts);
            // GENERICopts has no DBMSTYPE key, so a dbmsType picked up from dsProps survives this
            // step.
            applyCfg(p);

            // dbmsType here comes from the DBMSTYPE entry of the data source section applied
            // above, else from the "dbmstype" connection property, else UNIVERSE.
            if(dbmsType == null)
                dbmsType = mProps.getProperty("dbmstype");
            if(dbmsType == null)
                dbmsType = "UNIVERSE";
            // Case-sensitive, as in configByHostname. applyCfg has already rejected any other
            // DBMSTYPE value with 930020, so the 930019 branch is reached only through the
            // dbmstype property.
            if(dbmsType.equals("UNIVERSE")) {
                // Get the UNIVERSE defaults
                p = loadDefaultProperties(UNIVERSEopts);
                applyCfg(p);
                // get the default error mappings
                errorMap = loadDefaultProperties(UNIVERSEerrormap);
                // Get the UNIVERSE section defaults
                p = loadSectionProperties(cfgVector, "[UNIVERSE]");
                // The server section may be absent; then only the built-in table applies.
                if(p != null)
                    applyCfg(p);
            } else
            if(dbmsType.equals("UNIDATA")) {
                // Get the UNIDATA defaults
                p = loadDefaultProperties(UNIDATAopts);
                applyCfg(p);
                // Get the UNIDATA section defaults
                p = loadSectionProperties(cfgVector, "[UNIDATA]");
                if(p != null)
                    applyCfg(p);
                // Set after the tables load; the "UNIVERSE" branch leaves it false from the reset
                // above.
                isToUDT = true;
            } else
                throw mMsgFactory.createException(930019);

            // data source section entries take precedence over the defaults
            applyCfg(dsProps);

            // make sure the connection properties take precedence
            applyCfg(mProps);

        } catch(IOException ioe) {
            if(mTrace.mLevel >= 1)
                mTrace.writeTrace("UniJDBCConnectionCfg#configByDataSource:ioe="+ioe);
            // Handled the same way as in configByHostname.
            throw mMsgFactory.createException(930019);
        }
        if(mTrace.mLevel >= 5)
            mTrace.writeTrace("UniJDBCConnectionCfg#configByDataSource:leave");
    } // configByDataSource

// Support Methods ---------------------------------------------------
    private Vector buildCfgVector() throws IOException {

        // Reads the whole config file into memory as a vector of lines. It uses configurl when
        // that is set and non-empty, and otherwise uci.config in the JVM working directory. Only
        // empty lines and lines starting with '*' are dropped; other lines, including those with
        // leading spaces, are kept as read.
        BufferedReader br;
        String tmps;
        Vector vs = new Vector();
        URL url;
        String urlString;

        if(mTrace.mLevel >= 2)
                mTrace.writeTrace("mConfigURL:"+mConfigURL);
        // An empty configurl is treated like an absent one.
        if(mConfigURL == null || mConfigURL.length() == 0) {
            // default to uci.config in the working directory
            String fileSeparator = System.getProperty("file.separator");
            String workDirectory = System.getProperty("user.dir");
            // A working directory that does not start with the separator gets one prepended.
            if(!workDirectory.startsWith(fileSeparator))
                workDirectory = fileSeparator + workDirectory;
            // With separator "/" and a working directory starting with "/", this gives "file:"
            // followed by three slashes, the directory, and "/uci.config".
            urlString = "file:"+fileSeparator+fileSeparator+workDirectory+
                                fileSeparator+"uci.config";
            if(mTrace.mLevel >= 2)
                mTrace.writeTrace("Default-configURL:"+urlString);
        } else {
            urlString = mConfigURL;
            if(mTrace.mLevel >= 2)
                mTrace.writeTrace("Property-configURL:"+urlString);
        }

        // and get the URL reader..
        url = new URL(urlString);
        // Opening happens outside the try, so when openStream fails there is no reader to close
        // and the IOException goes straight to the caller. The reader decodes with the platform
        // default charset.
        br = new BufferedReader(new InputStreamReader(url.openStream()));

        try {
            // collect the non-empty lines that are not '*' comments
            while((tmps = br.readLine()) != null) {
                // The length check must come first, because substring(0,1) throws on an empty
                // line.
                if(tmps.length() > 0) {
                    if(!tmps.substring(0,1).equals("*")) {
                        vs.addElement(tmps);
                    }
                }
            }
        } finally {
            // The finally block closes the stream even when readLine fails partway.
            br.close();
        }

        return vs;
    }  // buildCfgVector

    /**
     * Turns one static String table into a properties set by joining its entries with newlines
     * into a byte buffer and loading that. It returns a new, non-null object on each call; a table
     * of n entries gives n lines.
     */
    private UniJDBCProperties loadDefaultProperties(String[] propTable) throws IOException {
        // build the Properties object from a default set

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String []prpTabl = propTable;
        String tmps;
        UniJDBCProperties p = null;

        // convert the array to a byte stream
        for(int i=0; i<prpTabl.length; i++) {
            tmps= prpTabl[i];
            baos.write(tmps.getBytes(), 0, tmps.length());
            // add back the line feed;
            tmps = "\n";
            baos.write(tmps.getBytes(), 0, 1);
        }

        // Create an input stream.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

        // Create Properties and load('em up
        p = new UniJDBCProperties();
        // Parsing each "KEY =value" line is left to UniJDBCProperties.load.
        p.load(bais);

        return p;
    } // loadDefaultProperties

    /**
     * Builds a properties set from the lines after a header line that contains name. Collection
     * stops before the next line containing the first character of name, or at the end. The result
     * is null when no line contains name, and an empty set when the section has no lines. Matching
     * is a substring search, so a header line may hold other text around name.
     */
    private UniJDBCProperties loadSectionProperties(Vector vs, String name) throws SQLException, IOException {
        // build the Properties object from what is in the vector

        ByteArrayOutputStream baos = null;
        String tmps;
        UniJDBCProperties p = null;

        // Example: for "<sales>" the delimiter is "<", and for "[UNIDATA]" it is "[", so a bracket
        // section ends only at a line that has "[" in it.
        String delimiter = name.substring(0,1);

        Enumeration e = vs.elements();

        // ensure has more elements..
        while(e.hasMoreElements()) {
            tmps = (String)e.nextElement();
            // The outer loop goes on after a section ends. A later line containing name starts a
            // new buffer that replaces what was collected. The line that ended the previous
            // section has already been consumed and is not tested as a header.
            if(tmps.indexOf(name) != -1) {
                // found it..
                baos = new ByteArrayOutputStream();
                // collect all lines up to the next one containing the section delimiter
                while(e.hasMoreElements()) {
                    tmps = (String)e.nextElement();
                    if(tmps.indexOf(delimiter) != -1)
                        break;
                    // Each line is written with getBytes() in the platform default charset and
                    // followed by a newline, so load sees one entry per line.
                    baos.write(tmps.getBytes());
                    // add back the line feed;
                    tmps = "\n";
                    baos.write(tmps.getBytes(), 0, 1);
                }
            }
        }

        // baos is non-null only if some line matched the header.
        if(baos != null) {
            // Create an input stream.
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // Create Properties and load'em up
            p = new UniJDBCProperties();
            p.load(bais);
        }

        return p;
    } // loadSectionProperties

    /**
     * Copies into fields only the keys present in prop and leaves the others as earlier layers set
     * them; this is what turns the call order in the config methods into a precedence order.
     * Numbers are parsed as short, int or long. Non-numeric or out-of-range text, such as
     * MAXCHAR=40000 for a short, throws NumberFormatException, which no caller here converts into
     * an SQLException.
     */
    private void applyCfg(UniJDBCProperties prop) throws SQLException {
        // apply ones we care about

        String value = null;

        value = prop.getProperty(OPT_MAXCHAR);
        if(value != null)
            maxChar = Short.parseShort(value);

        value = prop.getProperty(OPT_MAXVARCHAR);
        if(value != null)
            maxVarChar = Short.parseShort(value);

        // maxLongVarChar is a long, and the value is parsed as a long.
        value = prop.getProperty(OPT_MAXLONGVARCHAR);
        if(value != null)
            maxLongVarChar = Long.parseLong(value);

        value = prop.getProperty(OPT_SMINTPREC);
        if(value != null)
            smIntPrec = Short.parseShort(value);

        value = prop.getProperty(OPT_INTPREC);
        if(value != null)
            intPrec = Short.parseShort(value);

        value = prop.getProperty(OPT_BIGINTPREC);
        if(value != null)
            bigIntPrec = Integer.parseInt(value);

        value = prop.getProperty(OPT_FLOATPREC);
        if(value != null)
            floatPrec = Short.parseShort(value);

        value = prop.getProperty(OPT_REALPREC);
        if(value != null)
            realPrec = Short.parseShort(value);

        value = prop.getProperty(OPT_DBLPREC);
        if(value != null)
            dblPrec = Short.parseShort(value);

        value = prop.getProperty(OPT_DATEPREC);
        if(value != null)
            datePrec = Short.parseShort(value);

        value = prop.getProperty(OPT_DATEFETCH);
        if(value != null)
            dateFetch = Short.parseShort(value);

        value = prop.getProperty(OPT_MAXFETCHCOLS);
        if(value != null)
            maxFetchCols = Integer.parseInt(value);

        value = prop.getProperty(OPT_MAXFETCHBUFF);
        if(value != null)
            maxFetchBuff = Integer.parseInt(value);

        value = prop.getProperty(OPT_DATEFORM);
        if(value != null)
            dateForm = value;

        value = prop.getProperty(OPT_PRECISION);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowPrecision = true;
            else
                knowPrecision = false;

        value = prop.getProperty(OPT_SCALE);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowScale = true;
            else
                knowScale = false;

        // Only the exact uppercase "NONE" maps to null; "none" is kept as a literal value.
        // GENERICopts sets all three to NONE, so they stay null unless a later layer supplies a
        // value.
        value = prop.getProperty(OPT_TXSTART);
        if(value != null)
            if(value.equals("NONE"))
                txStart = null;
            else
                txStart = value;

        value = prop.getProperty(OPT_TXROLL);
        if(value != null)
            if(value.equals("NONE"))
                txRoll = null;
            else
                txRoll = value;

        value = prop.getProperty(OPT_TXCOMMIT);
        if(value != null)
            if(value.equals("NONE"))
                txCommit = null;
            else
                txCommit = value;

        value = prop.getProperty(OPT_NULLABLE);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowNullable = true;
            else
                knowNullable = false;

        value = prop.getProperty(OPT_DSPSIZE);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowDspSize = true;
            else
                knowDspSize = false;

        value = prop.getProperty(OPT_UNSIGNED);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowUnsigned = true;
            else
                knowUnsigned = false;

        value = prop.getProperty(OPT_MONEY);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowMoney = true;
            else
                knowMoney = false;

        value = prop.getProperty(OPT_UPDATE);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowUpdate = true;
            else
                knowUpdate = false;

        value = prop.getProperty(OPT_AUTOINC);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowAutoInc = true;
            else
                knowAutoInc = false;

        value = prop.getProperty(OPT_CASE);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowCase = true;
            else
                knowCase = false;

        value = prop.getProperty(OPT_SEARCH);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowSearch = true;
            else
                knowSearch = false;

        value = prop.getProperty(OPT_TYPENAME);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                knowTypeName = true;
            else
                knowTypeName = false;
               
        // Only a case-insensitive "YES" sets a flag; any other value clears it. TXBEHAVIOR also
        // accepts "1", the form used in the tables.
        value = prop.getProperty(OPT_TXBEHAVIOR);
        // GENERICopts gives "0" (false), and both DBMS tables give "1" (true).
        if(value != null)
            if(value.toUpperCase().equals("YES") || value.equals("1"))
                txBehavior = true;
            else
                txBehavior = false;
               
        value = prop.getProperty(OPT_USETGITX);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                useTgiTx = true;
            else
                useTgiTx = false;
                
        value = prop.getProperty(OPT_MARKERNAME);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                markerName = true;
            else
                markerName = false;
                
        value = prop.getProperty(OPT_DESCB4EXEC);
        if(value != null)
            if(value.toUpperCase().equals("YES"))
                descB4Exec = true;
            else
                descB4Exec = false;

        // A value that is not exactly "UNIVERSE" or "UNIDATA" is rejected with 930020, after
        // dbmsType has already been overwritten with it.
        value = prop.getProperty(OPT_DBMSTYPE);
        if(value != null) {
            dbmsType = value;
            if(!dbmsType.equals("UNIVERSE") &&
                   !dbmsType.equals("UNIDATA"))
                throw mMsgFactory.createException(930020);
        } 

        // Compared case-insensitively but always stored as "TCP/IP"; any other value is rejected
        // with 930018.
        value = prop.getProperty(OPT_NETWTYPE);
        if(value != null) {
            if(!(value.toUpperCase().equals("TCP/IP")))
                throw mMsgFactory.createException(930018);
            else
                network = "TCP/IP";
        }

        // HOST, SERVICE, ACCOUNT and USERNAME are copied as they are, with no check on their
        // content.
        value = prop.getProperty(OPT_HOST);
        if(value != null)
            hostName = value;

        value = prop.getProperty(OPT_SERVICE);
        if(value != null)
            service = value;

        value = prop.getProperty(OPT_EODCODE);
        if(value != null)
            eodCode = Integer.parseInt(value);

        value = prop.getProperty(OPT_NLSMAP);
        if(value != null)
            NLSMap = value;

        // NLSLOCALE fills all five locale fields first, and the specific keys below run after it,
        // so within one set the specific keys win. Example: NLSLOCALE=A with NLSLCTIME=B gives
        // time B and A for the other four. An NLSLOCALE in a later layer still overwrites a
        // specific key from an earlier one.
        value = prop.getProperty(OPT_NLSLOCALE);
        if(value != null) {
            NLSLCTime = value;
            NLSLCNumeric = value;
            NLSLCCtype = value;
            NLSLCCollate = value;
            NLSLCMonetary = value;
        }

        value = prop.getProperty(OPT_NLSLC_TIME);
        if(value != null)
            NLSLCTime = value;

        value = prop.getProperty(OPT_NLSLC_NUMERIC);
        if(value != null)
            NLSLCNumeric = value;

        value = prop.getProperty(OPT_NLSLC_MONETARY);
        if(value != null)
            NLSLCMonetary = value;

        value = prop.getProperty(OPT_NLSLC_CTYPE);
        if(value != null)
            NLSLCCtype = value;

        value = prop.getProperty(OPT_NLSLC_COLLATE);
        if(value != null)
            NLSLCCollate = value;

        // When present in a layer, this replaces the "account" value the constructor read.
        value = prop.getProperty(OPT_ACCOUNT);
        if(value != null)
            accountPath = value;

        value = prop.getProperty(OPT_USERNAME);
        if(value != null)
            userName = value;
    } // applyCfg

// Attributes --------------------------------------------------------
    // server connection settings
    protected String hostName = null;
    /**
     * Kept when the "port" property, or the "proxyport" property, is missing or does not parse.
     */
    protected int    hostPort = 31438;
    protected String proxyHost = null;
    protected int    proxyPort = 31448;
    protected String service = null;
    protected String network = null;
    protected String dbmsType = null;
    protected String userName = null;
    protected String password = null;
    protected String accountPath = null;
    
    // other settings
    boolean isToUDT = false;
    boolean euroEnabled = false;
    int isNF1 = 0;
    int txNestLevel;
    int procIsoLevel;
    int actIsoLevel;
	// Following are settings used for NLS on the connection level.
	protected String NLSMap ="";
	/**
	 * The NLS fields start as empty strings rather than null. On the data source path they keep
	 * these unless the file or the properties set them.
	 */
	protected String NLSLCTime ="";
	protected String NLSLCNumeric = "";
	protected String NLSLCMonetary = "";
	protected String NLSLCCtype = "";
	protected String NLSLCCollate = "";
	/**
	 * Stays -1 unless the constructor decodes a non-empty "eurocode" property.
	 */
	protected int euroCode = -1;

   // these are the settable attributes
    boolean emptyNull;
    boolean autoCommit;
    boolean odbcPrecision;
    boolean truncRound;
    boolean sendTround;
    boolean sconTime;
    boolean sconNumeric;
    boolean sconMonetary;
    boolean sconCtype;
    boolean sconCollate;
    boolean scondateprec;
    boolean scondateform;

    // error map for defaults
    UniJDBCProperties errorMap = null;

    // these are settings for the various Metadata results
    int maxFetchBuff;
    int maxFetchCols;
    short maxChar;  
    short maxVarChar;
    long maxLongVarChar;
    short smIntPrec;
    short intPrec;
    short floatPrec;
    short realPrec;
    short dblPrec;
    long bigIntPrec;
    short datePrec;
    short dateFetch;
    String txStart;
    String txRoll;
    String txCommit;
    String dateForm;
    int eodCode;
    boolean knowPrecision;
    boolean knowNullable;
    boolean knowScale;
    boolean knowDspSize;
    boolean knowUnsigned;
    boolean knowMoney;
    boolean knowUpdate;
    boolean knowAutoInc;
    boolean knowCase;
    boolean knowSearch;
    boolean knowTypeName; 
    boolean markerName;
    /**
     * The only metadata setting with an initializer; GENERICopts sets DESCB4EXEC=YES on both paths
     * anyway.
     */
    boolean descB4Exec = true;
    boolean useTgiTx;
    boolean txBehavior;
    
    // URL for config file
    private String mConfigURL;

    // Properties object for building
    private UniJDBCProperties mProps;

    /**
     * Taken from the connection in the constructor. The config methods dereference mTrace on every
     * call, so it has to be set before they run.
     */
    private UniJDBCConnection mConnection;
    private UniJDBCTrace mTrace;
    private UniJDBCMsgFactory mMsgFactory;

// Constants ---------------------------------------------------------
    // configuration keywords
    public static String OPT_MAXCHAR = "MAXCHAR";
    public static String OPT_MAXVARCHAR = "MAXVARCHAR";
    public static String OPT_SMINTPREC = "SMINTPREC";
    public static String OPT_INTPREC = "INTPREC";
    public static String OPT_FLOATPREC = "FLOATPREC";
    public static String OPT_DBLPREC = "DBLPREC";
    public static String OPT_DBMSTYPE = "DBMSTYPE";
    public static String OPT_DATEFORM = "DATEFORM";
    public static String OPT_PRECISION = "PRECISION";
    public static String OPT_SCALE = "SCALE";
    public static String OPT_NULLABLE = "NULLABLE";
    public static String OPT_DSPSIZE = "DSPSIZE";
    public static String OPT_UNSIGNED = "UNSIGNED";
    public static String OPT_MONEY = "MONEY";
    public static String OPT_UPDATE = "UPDATE";
    public static String OPT_AUTOINC = "AUTOINC";
    public static String OPT_CASE = "CASE";
    public static String OPT_SEARCH = "SEARCH";
    public static String OPT_TYPENAME = "TYPENAME";
    public static String OPT_MARKERNAME = "MARKERNAME";
    public static String OPT_TXSTART = "TXSTART";
    public static String OPT_TXROLL = "TXROLL";
    public static String OPT_TXCOMMIT = "TXCOMMIT";
    public static String OPT_DESCB4EXEC = "DESCB4EXEC";
    public static String OPT_EODCODE = "EODCODE";
    public static String OPT_DATEPREC = "DATEPREC";
    public static String OPT_REALPREC = "REALPREC";    
    public static String OPT_USETGITX = "USETGITX";
    public static String OPT_TXBEHAVIOR = "TXBEHAVIOR";
    public static String OPT_DATEFETCH = "DATEFETCH";
    public static String OPT_MAXFETCHBUFF = "MAXFETCHBUFF";
    public static String OPT_MAXFETCHCOLS = "MAXFETCHCOLS";
    public static String OPT_MAXLONGVARCHAR = "MAXLONGVARCHAR";
    public static String OPT_BIGINTPREC = "BIGINTPREC";
    public static String OPT_NLSMAP = "NLSMAP";
    public static String OPT_NLSLOCALE = "NLSLOCALE";
    public static String OPT_NLSLC_TIME = "NLSLCTIME";
    public static String OPT_NLSLC_NUMERIC = "NLSLCNUMERIC";
    public static String OPT_NLSLC_MONETARY = "NLSLCMONETARY";
    public static String OPT_NLSLC_CTYPE = "NLSLCCTYPE";
    public static String OPT_NLSLC_COLLATE = "NLSLCCOLLATE";
    public static String OPT_ACCOUNT = "ACCOUNT";
    public static String OPT_USERNAME = "USERNAME";
      
    // And the config keyword values
    public static String OPT_NETWTYPE = "NETWORK";
    public static String OPT_TCPIP = "TCP/IP";
    public static String OPT_HOST = "HOST";
    public static String OPT_SERVICE = "SERVICE";
    public static String OPT_LAN = "LAN";

    // also a couple of special one
    public static String LOCALHOSTNAME = "localhost";
    public static String LOCALHOSTADDR = "127.0.0.1";

    /**
     * The base layer, applied first on both paths. Of the numeric and yes/no keys that applyCfg
     * reads, only MAXFETCHBUFF and MAXFETCHCOLS are missing here, and both DBMS tables supply
     * them.
     */
    private static final String[] GENERICopts = {
        OPT_MAXCHAR+" =255",
        OPT_MAXVARCHAR+" =255",
        OPT_MAXLONGVARCHAR+" =4096",
        OPT_SMINTPREC+" =5",
        OPT_INTPREC+" =10",
        OPT_BIGINTPREC+" =20",
        OPT_FLOATPREC+" =15",
        OPT_REALPREC+" =7",
        OPT_DBLPREC+" =15",
    	OPT_DATEFORM+" =D2",
    	OPT_PRECISION+" =YES",
    	OPT_SCALE+" =NO",
    	OPT_NULLABLE+" =NO",
    	OPT_DSPSIZE+" =NO",
    	OPT_UNSIGNED+" =NO",
    	OPT_MONEY+" =NO",
    	OPT_UPDATE+" =NO",
    	OPT_AUTOINC+" =NO",
    	OPT_CASE+" =NO",
    	OPT_SEARCH+" =NO",
    	OPT_TYPENAME+" =NO",
    	OPT_MARKERNAME+" =NO",
    	OPT_TXSTART+" =NONE",
    	OPT_TXROLL+" =NONE",
    	OPT_TXCOMMIT+" =NONE",
        OPT_TXBEHAVIOR+" =0",
        OPT_USETGITX+" =YES",
        OPT_DESCB4EXEC+" =YES",
        OPT_EODCODE+" =-1",
        OPT_DATEPREC+" =10",
        OPT_DATEFETCH+" =10"
    };

    /**
     * Overrides GENERICopts for "UNIVERSE". The last entry is written as a literal but uses the
     * same key as OPT_TYPENAME.
     */
    private static final String[] UNIVERSEopts = {
        OPT_MAXFETCHBUFF+" =8192",
        OPT_MAXFETCHCOLS+" =400",
    	OPT_DATEFORM+" =D-YMD[4,2,2]",
        OPT_EODCODE+" =930115",
    	OPT_PRECISION+" =YES",
    	OPT_SCALE+" =YES",
    	OPT_NULLABLE+" =YES",
    	OPT_DSPSIZE+" =YES",
    	OPT_UNSIGNED+" =YES",
    	OPT_MONEY+" =YES",
    	OPT_UPDATE+" =YES",
    	OPT_AUTOINC+" =NO",
    	OPT_CASE+" =YES",
    	OPT_SEARCH+" =YES",
        OPT_TXBEHAVIOR+" =1",
        "TYPENAME =YES"
    };

    /**
     * Loaded into errorMap instead of being passed to applyCfg, and only for "UNIVERSE". Each
     * entry pairs a code with a number, and several codes repeat with different numbers.
     */
    private static final String[] UNIVERSEerrormap = {
        "08001 =930129",
        "08004 =930133",
        "08004 =930127",
        "08004 =930137",
        "21S01 =950059",
        "21S02 =950415",
        "21S02 =950417",
        "22005 =950043",
        "22005 =950121",
        "22005 =950122",
        "22005 =950169",
        "22005 =950617",
        "23000 =923012",
        "23000 =923013",
        "23000 =950136",
        "23000 =950568",
        "23000 =950645",
        "40000 =040065",
        "40000 =909046",
        "40000 =950604",
        "40001 =930157",
        "40001 =950251",
        "40001 =950259",
        "40001 =950260",
        "40001 =950261",
        "42000 =001397",
        "42000 =001422",
        "42000 =001423",
        "42000 =001424",
        "42000 =020142",
        "42000 =036010",
        "42000 =950072",
        "42000 =950076",
        "42000 =950078",
        "42000 =950131",
        "42000 =950303",
        "42000 =950304",
        "42000 =950305",
        "42000 =950306",
        "42000 =950338",
        "42000 =950343",
        "42000 =950350",
        "42000 =950352",
        "42000 =950361",
        "42000 =950362",
        "42000 =950365",
        "42000 =950391",
        "42000 =950392",
        "42000 =950393",
        "42000 =950394",
        "42000 =950395",
        "42000 =950398",
        "42000 =950405",
        "42000 =950406",
        "42000 =950407",
        "42000 =950408",
        "42000 =950409",
        "42000 =950534",
        "42000 =950538",
        "42000 =950539",
        "42000 =950540",
        "42000 =950541",
        "42000 =950546",
        "42000 =950548",
        "42000 =950563",
        "42000 =950588",
        "42000 =950590",
        "42000 =950607",
        "42000 =950609",
        "S0001 =950458",
        "S0001 =950459",
        "S0001 =950528",
        "S0001 =950529",
        "S0002 =950311",
        "S0002 =950313",
        "S0002 =950316",
        "S0002 =950390",
        "S0002 =950455",
        "S0002 =950545",
        "S0002 =950596",
        "S0002 =950597",
        "S0002 =950598",
        "S0002 =950599",
        "S0021 =950416",
        "S0021 =950570",
        "S0022 =950418",
        "S0022 =950425",
        "S0022 =950428",
        "S0022 =950522",
        "S0022 =950523",
        "S1008 =50003",
        "S0011 =950663",
        "S0012 =950664",
        "S0022 =950667",
        "IA000 =950051"
    };

    /**
     * Same entries as UNIVERSEopts except EODCODE, which is -1 here as in GENERICopts.
     */
    private static final String[] UNIDATAopts = {
        OPT_MAXFETCHBUFF+" =8192",
        OPT_MAXFETCHCOLS+" =400",
        OPT_DATEFORM+" =D-YMD[4,2,2]",
        OPT_EODCODE+" =-1",
        OPT_PRECISION+" =YES",
        OPT_SCALE+" =YES",
        OPT_NULLABLE+" =YES",
        OPT_DSPSIZE+" =YES",
        OPT_UNSIGNED+" =YES",
        OPT_MONEY+" =YES",
        OPT_UPDATE+" =YES",
        OPT_AUTOINC+" =NO",
        OPT_CASE+" =YES",
        OPT_SEARCH+" =YES",
        OPT_TXBEHAVIOR+" =1",
        OPT_TYPENAME+" =YES"
    };

    /**
     * Applied only by configByHostname, after UNIDATAopts and before mProps.
     */
    private static final String[] UNIDATA_DefaultNLS = {
        OPT_NLSMAP+" =WIN:1252",
        OPT_NLSLC_TIME+" =WIN:0409",
        OPT_NLSLC_NUMERIC+" =WIN:0409",
        OPT_NLSLC_MONETARY+" =WIN:0409",
        OPT_NLSLC_CTYPE+" =WIN:0409",
        OPT_NLSLC_COLLATE+" =WIN:0409"
    };  

    /**
     * Same entries as UNIDATA_DefaultNLS; used only by configByHostname for "UNIVERSE".
     */
    private static final String[] UNIVERSE_DefaultNLS = {
        OPT_NLSMAP+" =WIN:1252",
        OPT_NLSLC_TIME+" =WIN:0409",
        OPT_NLSLC_NUMERIC+" =WIN:0409",
        OPT_NLSLC_MONETARY+" =WIN:0409",
        OPT_NLSLC_CTYPE+" =WIN:0409",
        OPT_NLSLC_COLLATE+" =WIN:0409"
    };    
    
}
