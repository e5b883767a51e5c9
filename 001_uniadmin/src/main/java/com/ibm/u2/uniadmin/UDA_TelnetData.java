/*
 * Parses a '|'-separated list of KEY=value telnet settings into public fields, starting from a
 * state where most fields are -1. It also keeps a list of users. Deletion and editing only flag
 * the existing entry, so the list keeps every user ever added. Each index-based lookup except
 * getUser(int) counts only entries whose isValid() is true. Those lookups, and the name searches
 * built on them, all go through getUserAt.
 */
package com.ibm.u2.uniadmin;

import java.util.StringTokenizer;
import java.util.Vector;

public class UDA_TelnetData
{
   /**
    * Keys are matched exactly and case-sensitively in addOne.
    */
   private final String UDTEL_DEFAULT           ="DEFAULT";
   private final String UDTEL_SOCKNUM       ="TELNET_SOCKET_NUM";
   private final String UDTEL_SSL_SOCKNUM   ="TELNET_SSL_SOCKET_NUM";
   private final String UDTEL_MX_LTRIES     ="MAX_LOGIN_ATTEMPTS";
   private final String UDTEL_LOGON_PAUSE   ="LOGON_PAUSE";
   private final String UDTEL_LOGON_TIMEOUT ="LOGON_TIMEOUT";
   private final String UDTEL_TERMINATION_PAUSE ="TERMINATION_PAUSE";
   private final String UDTEL_KEEP_ALIVE ="KeepAlive";
   private final String UDTEL_KEEP_ALIVE_INT ="KeepAliveInterval";
   private final String UDTEL_KEEP_ALIVE_TIME ="KeepAliveTime";
   private final String UDTEL_MAXRETRANS  ="TcpMaxDataRetransmissions";
   private final String UDTEL_BACKLOG       ="BACKLOG";
   private final String UDTEL_PROCESS_CREATION_FLAG  ="PROCESS_CREATION_FLAG";
   private final String UDTEL_UD_DESKTOP_FLAG    ="UD_DESKTOP_FLAG";
   private final String UDTEL_CON_TSI        ="CONSOLE_TIME_SLICE_INCREMENT";
   private final String UDTEL_DEF_TS         ="DEFAULT_CONSOLE_TIME_SLICE";
   private final String UDTEL_MX_WAIT        ="MAX_CONSOLE_WAIT_TIME";
   private final String UDTEL_LBANNER        ="LOGIN_BANNER";
   private final String UDTEL_SSLBANNER  ="SSL_LOGIN_BANNER";
   private final String UDTEL_ASK_DOMAIN ="PROMPT_DOMAIN";
   private final String UDTEL_REDIR_CH =  "REDIRECT_CHARS";
   private final String UDTEL_ANSI3    =  "ANSI_V3";
   private final String UDTEL_ASKDIR   =  "ASK_DIR";
   private final String UDTEL_COM_LINE =  "COMMAND_LINE";
   private final String UDTEL_UDTHOME =   "UDTHOME";
   private final String UDTEL_SHELL_NAM =   "SHELL";
   private final String UDTEL_DIRECTORY =   "DIRECTORY";
   private final String UDTEL_USE_REDIR   =  "USE_REDIRECTION";
   private final String UDTEL_LOGLVL_ERROR =  "LOG_LEVEL_ERROR";
   private final String UDTEL_LOGLVL_WARN =  "LOG_LEVEL_WARN";
   private final String UDTEL_LOGLVL_INFO =  "LOG_LEVEL_INFO";
   private final String UDTEL_ALLOW_SPACE =  "ALLOW_SPACE_IN_USERNAME";

   public int m_TelnetSocket;
   public int m_SslSocket;
   public int m_MaxLogon;
   public int m_LogonPause;
   public int m_LogonTimeout;
   public int m_TermPause;
   public int m_KeepAlive;
   public int m_KeepAliveInterval;
   public int m_KeepAliveTime;
   public int m_MaxRetrans;
   public int m_Backlog;
   public int m_DetachProcess;
   public int m_CreateDesktop;
   public int m_PromptDomain;
   public int m_LogLevelError;
   public int m_LogLevelWarning;
   public int m_LogLevelInformation;
   public int m_AllowSpace;
   public String m_LogonBanner;
   public String m_SslBanner;

   public int    m_DefaultConsoleTimeSlice;
   public int    m_ConsoleIncrement;
   public int    m_MaxWaitTime;

   private Vector users = null;

   /**
    * -1 marks a setting as not given. m_KeepAlive and m_CreateDesktop start at 0 and
    * m_DetachProcess at 1, so those three always hold a concrete value.
    */
   public UDA_TelnetData()
   {
      m_TelnetSocket = -1;
      m_SslSocket    = -1;
      m_MaxLogon     = -1;
      m_LogonPause   = -1;
      m_LogonTimeout = -1;
      m_TermPause    = -1;
      m_KeepAlive    = 0;
      m_KeepAliveInterval = -1;
      m_KeepAliveTime = -1;
      m_MaxRetrans   = -1;
      m_Backlog      = -1;
      m_DetachProcess = 1;
      m_CreateDesktop = 0;
      m_PromptDomain  = -1;
      m_LogLevelError = -1;
      m_LogLevelWarning = -1;
      m_LogLevelInformation= -1;
      m_AllowSpace = -1;
      m_LogonBanner  = null;
      m_SslBanner   = null;
      m_DefaultConsoleTimeSlice = -1;
      m_ConsoleIncrement = -1;
      m_MaxWaitTime = -1;
   }

   /**
    * StringTokenizer skips empty tokens, and tokens with no '=' are dropped. The value is
    * everything after the first '=', so "LOGIN_BANNER=a=b" stores "a=b".
    * "TELNET_SOCKET_NUM=23|LOGON_PAUSE=4" sets m_TelnetSocket to 23 and m_LogonPause to 4.
    */
   public UDA_TelnetData(String data)
   {
      this();           // Set everything to undefined
      StringTokenizer st = new StringTokenizer(data, "|", false);
      while (st.hasMoreTokens())
      {
         String d = st.nextToken();
         int i = d.indexOf('=');
         if (i >= 0)
         {
            String key = d.substring(0, i);
            String value = d.substring(i + 1);
            addOne(key, value);
         }
      }

   }


   /**
    * Unknown keys are ignored, and a repeated key overwrites the earlier value. Numeric keys go
    * through Integer.parseInt, so a non-numeric value throws NumberFormatException out of this
    * method and out of the parsing constructor. The banners are stored as the raw text, which may
    * be empty.
    */
   public void addOne(String key, String value)
   {
      if (key.equals(UDTEL_MX_LTRIES))
         m_MaxLogon = Integer.parseInt(value);
      else if (key.equals(UDTEL_SOCKNUM))
         m_TelnetSocket = Integer.parseInt(value);
      else if (key.equals(UDTEL_SSL_SOCKNUM))
         m_SslSocket = Integer.parseInt(value);
      else if (key.equals(UDTEL_LOGON_PAUSE))
         m_LogonPause = Integer.parseInt(value);
      else if (key.equals(UDTEL_LOGON_TIMEOUT))
         m_LogonTimeout = Integer.parseInt(value);
      else if (key.equals(UDTEL_TERMINATION_PAUSE))
         m_TermPause = Integer.parseInt(value);
      else if (key.equals(UDTEL_KEEP_ALIVE))
         m_KeepAlive = Integer.parseInt(value);
      else if (key.equals(UDTEL_KEEP_ALIVE_INT))
         m_KeepAliveInterval = Integer.parseInt(value);
      else if (key.equals(UDTEL_KEEP_ALIVE_TIME))
         m_KeepAliveTime = Integer.parseInt(value);
      else if (key.equals(UDTEL_MAXRETRANS))
         m_MaxRetrans = Integer.parseInt(value);
      else if (key.equals(UDTEL_BACKLOG))
         m_Backlog = Integer.parseInt(value);
      else if (key.equals(UDTEL_PROCESS_CREATION_FLAG))
         m_DetachProcess = Integer.parseInt(value);
      else if (key.equals(UDTEL_UD_DESKTOP_FLAG))
         m_CreateDesktop= Integer.parseInt(value);
      else if (key.equals(UDTEL_ASK_DOMAIN))
         m_PromptDomain = Integer.parseInt(value);
      else if (key.equals(UDTEL_LOGLVL_ERROR))
         m_LogLevelError = Integer.parseInt(value);
      else if (key.equals(UDTEL_LOGLVL_WARN))
         m_LogLevelWarning = Integer.parseInt(value);
      else if (key.equals(UDTEL_LOGLVL_INFO))
         m_LogLevelInformation = Integer.parseInt(value);
      else if (key.equals(UDTEL_ALLOW_SPACE))
         m_AllowSpace = Integer.parseInt(value);
      else if (key.equals(UDTEL_DEF_TS))
         m_DefaultConsoleTimeSlice = Integer.parseInt(value);
      else if (key.equals(UDTEL_MX_WAIT))
         m_MaxWaitTime = Integer.parseInt(value);
      else if (key.equals(UDTEL_CON_TSI))
         m_ConsoleIncrement = Integer.parseInt(value);
      else if (key.equals(UDTEL_LBANNER))
         m_LogonBanner = value;
      else if (key.equals(UDTEL_SSLBANNER))
         m_SslBanner = value;

   }

   /**
    * Takes a single KEY=value pair with the same splitting as the constructor; null and strings
    * without '=' are ignored.
    */
   public void addData(String u)
   {
      if (u == null)
         return;
      int i = u.indexOf('=');
      if (i >= 0)
      {
         String key = u.substring(0, i);
         String value = u.substring(i + 1);
         addOne(key, value);
      }
   }

   /**
    * Creates the list on first use and appends a new user; unlike the overload below, it does not
    * call setAdded().
    */
   public UDA_TelnetUser addUser(String name, String id, String pass, String group,
      String access, String login)
   {
      if (users == null)
         users = new Vector();
      UDA_TelnetUser u = new UDA_TelnetUser( name, id, pass, group, access, login);
      users.addElement(u);
      return u;
   }

   /**
    * Flags the given user as added before appending it, and returns the same object.
    */
   public UDA_TelnetUser addUser(UDA_TelnetUser u)
   {
      if (users == null)
         users = new Vector();
      u.setAdded();
      users.addElement(u);
      return u;
   }

   /**
    * The index counts valid users only. With users [A valid, B invalid, C valid], index 1 skips B
    * and returns C, because the counter reaches 1 only at C. A negative index, or one past the
    * last valid user, gives null.
    */
   private UDA_TelnetUser getUserAt( int index )
   {
      if ( users == null || index < 0 )
         return ( null );

      int  n = users.size();
      int  _index = -1;
      UDA_TelnetUser  u;
      for (int i=0; i < n ; i++)
      {
         u = (UDA_TelnetUser)users.elementAt(i);
         if ( u.isValid() )
         {
            ++_index;
         }
         if ( _index == index)
         {
            return u;
         }
      }

      return ( null );
   }


   /**
    * Same lookup as getUserAt, by valid-user index.
    */
   public UDA_TelnetUser getValidUser(int i)
   {
      if (users == null)
         return (null);
      return getUserAt( i );
   }

   /**
    * Raw list position, so users that are not valid are included, unlike the other lookups.
    */
   public UDA_TelnetUser getUser(int i)
   {
      if (users == null || i < 0)
         return (null);
      if (i >= users.size())
         return (null);
      return (UDA_TelnetUser)users.elementAt(i);
   }

   /**
    * Walks valid-user indexes from 0 until getUserAt returns null and collects each user's name in
    * list order.
    */
   public Vector getAllUsers()
   {
      Vector v = new Vector();
      for (int i = 0; true; i++)
      {
         UDA_TelnetUser u = getUserAt( i );
         if (u == null)
            break;
         v.addElement(u.getUserName());
      }
      return v;
   }

   /**
    * Deleting only flags the user through setDeleted(), and the entry stays in the list. The index
    * is a valid-user index, and the result is false when no user sits there.
    */
   public boolean deleteUser(int i)
   {
      if (users == null)
         return (false);
      UDA_TelnetUser u = getUserAt( i );
      if (u != null)
      {
         u.setDeleted();
         return (true);
      }
      return (false);
   }

   /**
    * The fields of u are copied into the existing entry only when equals() reports a difference.
    * True means the entry changed and is now flagged modified.
    */
   public boolean updateUser(int i, UDA_TelnetUser u)
   {
      UDA_TelnetUser old = getUserAt( i );
      if (old == null)
         return (false);
      if (!old.equals(u))
      {
         old.copy(u);
         old.setModified();
         return (true);
      }
      return (false);
   }


   /**
    * Case-insensitive name match over valid users only; n must not be null, since equalsIgnoreCase
    * is called on it.
    */
   public boolean userExisted(String n)
   {
      for (int i = 0; true; i++)
      {
         UDA_TelnetUser u = getUserAt( i );
         if (u == null)
            return (false);
         if (n.equalsIgnoreCase(u.getUserName()))
            return (true);
      }
   }

   /**
    * Returns the first valid user whose name matches n ignoring case, or null when none matches.
    */
   public UDA_TelnetUser getUser(String n)
   {
      for (int i = 0; true; i++)
      {
         UDA_TelnetUser u = getUserAt( i );
         if (u == null)
            return (null);
         if (n.equalsIgnoreCase(u.getUserName()))
            return (u);
      }
   }
}
