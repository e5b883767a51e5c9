/*
 * Holds one telnet user's settings together with an edit status. Text settings are plain strings,
 * and the three flags are ints read either from a "|"-separated field or set to -1 by the
 * name-only constructor, which also leaves the strings null. equals compares every setting, and
 * copy takes every setting but not the status. The status setters and queries mark and read a
 * record as deleted, added or modified.
 */
package com.ibm.u2.uniadmin;

import java.util.StringTokenizer;

public class UDA_TelnetUser
{
    /**
     * isUpdated treats added and modified alike, so only the deleted, updated or normal
     * distinctions are visible through the queries.
     */
    private static final int IS_NORMAL   = 0x0;
    private static final int IS_DELETED  = 0x1;
    private static final int IS_ADDED    = 0x2;
    private static final int IS_MODIFIED = 0x3;
    
    private int status;
    
    public String  m_UserName;
    public String  m_CommandLine;
    public String  m_UDTHOME;
    public String  m_DefaultShell;
    public String  m_StartupDir;
    public int    m_ANSIV3;
    public int    m_UseRedirectChars;
    public int    m_bAskDir;
    
    /**
     * Strings start null and flags -1, a value the dialog's composeUser never produces, since it
     * writes only 0 or 1.
     */
    public UDA_TelnetUser(String us)
    {
        m_UserName         = us;
        m_CommandLine      = null;
        m_UDTHOME          = null;
        m_DefaultShell     = null;
        m_StartupDir       = null;
        m_ANSIV3           = -1;
        m_UseRedirectChars = -1;
        m_bAskDir          = -1;
        status = IS_NORMAL;
    }
    
    /**
     * Bools must hold at least three "|"-separated integers in the order ANSI, redirection, prompt
     * directory; "1|0|1" gives 1, 0, 1. Fewer tokens make nextToken throw NoSuchElementException,
     * and a non-number makes parseInt throw NumberFormatException. Tokens after the third are
     * ignored, and empty tokens are skipped, so "1||0|1" also reads 1, 0, 1.
     */
    public UDA_TelnetUser(String   UserName,
                          String   CmdLine,
                          String   UDTHOME,
                          String   DefaultShell,
                          String   StartupDir,
                          String   Bools)
    {
        m_UserName      = UserName;
        m_CommandLine   = CmdLine;
        m_UDTHOME       = UDTHOME;
        m_DefaultShell  = DefaultShell;
        m_StartupDir    = StartupDir;
        
        StringTokenizer st = new StringTokenizer(Bools, "|", false);
        m_ANSIV3           = Integer.parseInt( st.nextToken() );
        m_UseRedirectChars = Integer.parseInt( st.nextToken() );
        m_bAskDir          = Integer.parseInt( st.nextToken() ); 
        status = IS_NORMAL; 
    }
    
    /**
     * Overloads rather than overrides Object.equals, so calls through equals(Object) compare
     * identity. The name and user must not be null here; two null strings count as equal.
     */
    public boolean equals(UDA_TelnetUser user)
    {
        if( ! m_UserName.equals(user.m_UserName) )
        {
            return false;
        }
        if( m_CommandLine == null )
        {
            if( user.m_CommandLine != null )
            {
                return false;
            }
        }
        else
        {
            if( ! m_CommandLine.equals(user.m_CommandLine) )
            {
                return false;
            }
        }
        if( m_UDTHOME == null )
        {
            if( user.m_UDTHOME != null )
            {
                return false;
            }
        }
        else
        {
            if( ! m_UDTHOME.equals(user.m_UDTHOME) )
            {
                return false;
            }
        }
        if( m_DefaultShell == null )
        {
            if( user.m_DefaultShell != null )
            {
                return false;
            }
        }
        else
        {
            if( ! m_DefaultShell.equals(user.m_DefaultShell) )
            {
                return false;
            }
        }
        if( m_StartupDir == null )
        {
            if( user.m_StartupDir != null )
            {
                return false;
            }
        }
        else
        {
            if( ! m_StartupDir.equals(user.m_StartupDir) )
            {
                return false;
            }
        }
        if( m_ANSIV3 != user.m_ANSIV3 )
        {
            return false;
        }
        if( m_UseRedirectChars != user.m_UseRedirectChars )
        {
            return false;
        }
        if( m_bAskDir != user.m_bAskDir )
        {
            return false;
        }
        return true;
    }

    /**
     * Takes every setting, including the name, but leaves status as it was, so the target keeps
     * its own edit marker.
     */
    public void  copy(UDA_TelnetUser user)
    {       
        m_UserName     = user.m_UserName;
        m_CommandLine  = user.m_CommandLine;
        m_UDTHOME       = user.m_UDTHOME;
        m_DefaultShell = user.m_DefaultShell;
        m_StartupDir   = user.m_StartupDir;
        m_ANSIV3       = user.m_ANSIV3;
        
        m_UseRedirectChars  = user.m_UseRedirectChars;
        m_bAskDir               = user.m_bAskDir;
    }
    
    public String getUserName()
    {
        return m_UserName;
    }

    public void setDeleted()
    {
        status = IS_DELETED;
    }

    public void setAdded()
    {
        status = IS_ADDED;
    }
    
    public void setModified()
    {
        status = IS_MODIFIED;
    }
    
    /**
     * True for every status except deleted, including added and modified.
     */
    public boolean isValid()
    {
        if( status != IS_DELETED )
        {
            return true;
        }
        else
        {
            return false;      
        }
    }
    
    public boolean isDeleted()
    {
        if( status == IS_DELETED )
        {
            return true;
        }
        else
        {
            return false;      
        }
    }

    public boolean isUpdated()
    {
        if( status == IS_ADDED || status == IS_MODIFIED )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
