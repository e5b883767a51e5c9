/*
 * Describes one server connection: names, version, platform, transport, login and RPC port, plus
 * the menu and tree objects that show it. toString and toString2 build cached one-line forms, the
 * second adding login details and a password encoded by cryptPassword; setHostType and
 * setTransport clear both caches. toString3 and toString4 build uncached labels. The constructor
 * can decode a stored password with the same routine, which reseeds a Random to the same value on
 * every call so encoding and decoding see the same key bytes.
 */
package com.ibm.u2.uniadmin;

import java.util.Random;

//---------------------------------------------------------------------------
// UDA_ServerDesc:
//
// contains a description of a server - all information.
//
//---------------------------------------------------------------------------

public class UDA_ServerDesc
{
    public Object menuItem=null;
    public Object treePath=null;

    /**
     * Three byte ranges that cryptPassword maps into one another; each spans 26 values (max minus
     * min is 0x19 in all three), so a byte reflected in one range and moved into another stays
     * inside the target.
     */
    static final char set0Min='!';
    static final char set0Max=0x3a;
    static final char set1Min=0x61;
    static final char set1Max=0x7a;
    static final char set2Min=0x41;
    static final char set2Max=0x5a;
	/**
	 * Caches for toString and toString2; only setHostType and setTransport clear them, so changing
	 * the public fields directly leaves the cached text stale.
	 */
	private String toStringOutput =null;
	private String toString2Output =null;

    private UDA_AllServers allServers =null;
    private boolean isUV=false;
    public String serverName=null;
    public String dbname=null;
    public String version=null;
    public String platform=null;
    public int protocol;
    public String userid=null;
    public String passwd=null;
    public boolean alwaysPrompt=true;
    public boolean tryMoreTimes=false;
    public int rpcPort;

    private boolean debugFlag=false;
    private Random crypt=null;

    /**
     * serverName, dbname, platform and version are passed to new String, so none of them may be
     * null. An empty userid counts as none, and with no userid the password is dropped and
     * prompting is forced.
     */
    public UDA_ServerDesc(UDA_AllServers allServers, String serverName, 
		    String dbname,
		    String version,
		    String platform,
		    int protocol, 
		    String userid, 
		    String passwd,
		    boolean doAlwaysPrompt, 
		    boolean decryptPassword,
		    boolean tryMoreTimes,
		    boolean isUV,
		    String rpcPort)
    {
	this.allServers=allServers;
	this.serverName=new String(serverName);
	this.dbname = new String(dbname);
	this.platform=new String(platform);
	this.version =new String(version);
	this.protocol=protocol;
	this.debugFlag=false;
	this.userid = userid;
	if (userid!=null && userid.equals(""))
	    this.userid=null;
	this.passwd=passwd;
	this.alwaysPrompt = doAlwaysPrompt;
	if (this.userid==null)
	{
	    this.alwaysPrompt=true;
	    this.passwd=null;
	}
	// crypt must exist before decryptPassword runs; decoding happens after the userid check, so
	// the password stays null when there is no userid.
	crypt = new Random();
	if (decryptPassword)
	    this.passwd=decryptPassword();
	this.tryMoreTimes = tryMoreTimes;
	this.isUV=isUV;
	// Integer.parseInt throws NumberFormatException for null or non-numeric text such as "abc",
	// and the port then falls back to 31438.
	try
	{
		this.rpcPort=Integer.parseInt(rpcPort);
	}catch(Exception e)
	{
		this.rpcPort=31438;		// default port to replace non int.
	}
    }

    public boolean isUV()
    {
	    return isUV;
    }

    /**
     * Clears both cached strings so the next toString or toString2 shows the new value.
     */
    public void setHostType(String hostType)
    {
	    this.platform=hostType;
	    this.toStringOutput=null;
	    this.toString2Output=null;
    }

    public void setTransport(int transport)
    {
	    this.protocol=transport;
	    this.toStringOutput=null;
	    this.toString2Output=null;
    }

    public void saveServers()
    {
	    allServers.saveServers();
    }

    /**
     * Built once and reused, e.g. "srv=db,ver,plat,1UV" for a UV server; the UV marker follows the
     * protocol with no comma.
     */
    public String toString()
    {
	    if (this.toStringOutput==null)
		this.toStringOutput=this.serverName+"="+
		    this.dbname +
		    (","+this.version+","+this.platform+ "," + this.protocol+ 
		     (this.isUV?"UV":""));
	    return this.toStringOutput;
    }

    public String toString3()
    {
	    return (this.serverName+ " ("+this.platform+")"+
		((this.isUV?":UV":":UD " + this.version)));
    }
    public String toString4()
    {
	    return (this.serverName+ " ("+")"+
		((this.isUV?":UV":":UD " + this.version)));
    }


    /**
     * The full form is name=db,version,platform,protocol,alwaysPrompt,user,encodedPassword, then
     * ",uv" or "," and, only when rpcPort differs from 31438, a further field such as ",4000". A
     * missing user or password leaves an empty field, so the field positions stay fixed.
     */
    public String toString2()
    {
	    if (this.toString2Output!=null)
		    return this.toString2Output;

	    String user="";
	    if (this.userid!=null)
		user=this.userid;
	    String encrPasswd=encryptPassword();
	    if (encrPasswd==null)
		encrPasswd="";
	    this.toString2Output=this.serverName+
		    "="+this.dbname +
		    (","+this.version+","+this.platform+ "," + this.protocol+","
		     +this.alwaysPrompt+","
		     +user+ "," + 
		     encrPasswd);
	    if (isUV)
	    	this.toString2Output+=",uv";
		else
			this.toString2Output+=",";
	    if (this.rpcPort!=31438)
		this.toString2Output+=","+String.valueOf(this.rpcPort);
	    return this.toString2Output;
    }

    public boolean isUsernameNull()
    {
	    if (this.userid==null)
		    return true;
	    else
		    return false;
    }

    private String encryptPassword()
    {
	return cryptPassword(true);
    }

    private String decryptPassword()
    {
	return cryptPassword(false);
    }

    /**
     * Each byte in one of the three ranges is reflected inside its range and moved into the range
     * picked by k, the key byte's absolute value mod 3; bytes outside all ranges pass through
     * unchanged. Reseeding with 101 gives the same key bytes on every call. Decoding replaces a
     * nonzero k with 3-k: a set0 byte encoded with k=1 lands in set1, and decoding it with k=2
     * reflects it back into set0. Null or empty input gives null.
     */
    private String cryptPassword(boolean encrypt)
    {
	if (passwd==null)
	    return null;

	if (passwd.equals(""))
	    return null;

	byte []tmpBuf = new byte[passwd.length()];
	crypt.setSeed(101);
	crypt.nextBytes(tmpBuf);
	int k;
	byte []b=passwd.getBytes();
	for (int i=0; i<passwd.length(); i++)
	{
	    k=tmpBuf[i];
	    if (k<0)
		k=(byte)-k;
	    k%=3;
	    if (!encrypt)
		if (k!=0)
		    k=3-k;
	    if (b[i]>=set0Min && b[i] <=set0Max)
	    {
		if (k==0)
		    k=(set0Max-b[i]+set0Min);
		else
		    if (k==1)
			k=(set0Max-b[i]+set1Min);
		    else
			k=(set0Max-b[i]+set2Min);
	    }
	    else
		if (b[i]>=set2Min && b[i] <=set2Max)
		{
		    if (k==0)
			k=(set2Max-b[i]+set2Min);
		    else
			if (k==1)
			    k=(set2Max-b[i]+set0Min);
			else
			    k=(set2Max-b[i]+set1Min);
		}
		else
		    if (b[i]>=set1Min && b[i] <=set1Max)
		    {
			if (k==0)
			    k=(set1Max-b[i]+set1Min);
			else
			    if (k==1)
				k=(set1Max-b[i]+set2Min);
			    else
				k=(set1Max-b[i]+set0Min);
		    }
		    else
			k=b[i];
	    b[i]=(byte)k;
	}
	return new String(b);
    }

    /**
     * Held as plain Objects for the caller; this class never reads them.
     */
    public void setMenuItem(Object o)
    {
	this.menuItem=o;
    }

    public void setTreePath(Object o)
    {
	this.treePath=o;
    }

}
