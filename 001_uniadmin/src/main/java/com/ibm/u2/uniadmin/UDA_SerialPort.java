/*
 * Holds one serial port's settings and status flags and presents them as a seven-column row.
 * elementAt reads columns 0 to 6 for display, turning flag bits into status text, and setElementAt
 * writes the same columns back. The bit mask m_dwPortFlags drives two things: the cached hasErrors
 * value, which checkPortFlags recomputes whenever the constructor, setPortEnabled or copy changes
 * the flags, and the choice in elementAt between a status text and a real value. equals compares
 * the flags and every setting but not the names or sequence number. copy takes another port's
 * settings and re-enables this one, and status moves from normal to modified only through
 * setModified.
 */
package com.ibm.u2.uniadmin;

public class  UDA_SerialPort extends UDA_AbsData
{

    /**
     * Bits of m_dwPortFlags tested by checkPortFlags and elementAt; several may be set at once,
     * and the order of the tests in elementAt decides which one is reported.
     */
    private static final int SNF_SNS_ERR_DEVICENOEXIST	=0x01;
    private static final int SNF_SNS_ERR_DEVICENOACCESS	=0x02;
    private static final int SNF_SNS_ERR_MISCREGISTRY	=0x04;
    private static final int SNF_SNS_ERR_BADBAUDRATE	=0x08;
    private static final int SNF_SNS_ERR_BADDATABITS	=0x10;
    private static final int SNF_SNS_ERR_BADSTOPBITS	=0x20;
    private static final int SNF_SNS_ERR_BADPARITY		=0x40;
    private static final int SNF_SNS_ERR_BADFLOWCTRL	=0x80;

    private static final int SNF_SNM_DEVICENOTSETUP		=0x0100;
    private static final int SNF_SNM_NOCOMMPROP			=0x0200;

    /**
     * Bits that setPortEnabled(true) keeps: enabling clears every other bit, including
     * DEVICENOTSETUP and all bad-setting bits, but leaves these three.
     */
    private static final int SNF_FLAG_MASK =
        SNF_SNM_NOCOMMPROP | 
        SNF_SNS_ERR_DEVICENOEXIST |
        SNF_SNS_ERR_DEVICENOACCESS;

    /**
     * Texts elementAt returns in place of a value; the five bad-setting texts are identical, so
     * only the column in which "Error" appears tells which setting it is.
     */
    private static final String IDS_MD_NOCOMMPROP		= "Not Set up";
    private static final String IDS_MD_DEVICENOTSETUP	= "Not Set up";
    private static final String IDS_MD_DEVICENOEXIST	= "Not Exist";
    private static final String IDS_MD_DEVICENOACCESS	= "Not Access";
    private static final String IDS_MD_MISCCOMERROR		= "Misc error";
    private static final String IDS_MD_BADBAUDRATE		= "Error";
    private static final String IDS_MD_BADDATABITS		= "Error";
    private static final String IDS_MD_BADSTOPBITS		= "Error";
    private static final String IDS_MD_BADPARITY		= "Error";
    private static final String IDS_MD_BADFLOWCTRL		= "Error";

    /**
     * Values of status; nothing shown sets it back to IS_NORMAL after setModified.
     */
    private static final int IS_NORMAL	=0;
    private static final int IS_MODIFIED=3;

    public String m_csPortName;
    public String m_csComName;
    public int m_seqno;
    /**
     * Flag bits built from the SNF_ constants; set by the constructor and changed afterwards only
     * by setPortEnabled and copy.
     */
    public int m_dwPortFlags;
    /**
     * Boxed so setElementAt can store its Object values directly and equals can compare them; the
     * no-argument constructor leaves them null, so they must be set before elementAt or equals
     * reads them.
     */
    public Integer m_dwBaudRate;
    public Integer m_wDataBits;
    public Integer m_wParity;
    public Integer m_wStopBits;
    public Integer m_dwFlowCtrl;
    public String m_cslpTermType;
    public String m_cslpEscapeSeq;
    public String m_csXonChar;
    public String m_csXoffChar;
    public String m_csModemInit;
    public int m_dwModemDelay;
    public int m_dwOutputSuppress;
    public String m_csLoginScriptInit;
    public int m_dwLoginScriptDelay;
    public int m_dwAutoOpen;
    public String m_csAutoComputerName;
    private int status;
    /**
     * Cached result of checkPortFlags; when true, elementAt returns null for columns 2 to 6.
     */
    private boolean hasErrors;

    /**
     * Leaves every field at its default, which gives status 0 (IS_NORMAL) and hasErrors false.
     */
    public UDA_SerialPort()
    {
    }

    /**
     * The numbers in the parameter comments are positions in this argument list, not elementAt
     * columns; column 0, for example, is csComName, which is parameter 1.
     */
    public UDA_SerialPort(
        String csPortName,		// 0 port		
        String csComName,		// 1 comname
        int seqno,				// 2 seq no
        // serial params
        int dwPortFlags,		// 3 error mask
        int dwBaudRate,			// 4 baudrate
        int /* Word */ wDataBits,		// 5 databits
        int /* Word */ wParity,			// 6 parity
        int /* Word */ wStopBits,		// 7 stopbits
        int dwFlowCtrl,			// 8 flowcontrol
        String cslpTermType,	// 9 terminaltype 
        String cslpEscapeSeq,	// 10 EscapeSequences
        String csXonChar,		// 11 xonchar
        String csXoffChar,		// 12 xoffchar
        String csModemInit,		// 13 modeminit
        int dwModemDelay,		// 14 modemdelay
        int dwOutputSuppress,	// 15 Output suppress
        String csLoginScriptInit, // 16 loginscriptinit
        int dwLoginScriptDelay,	// 17 loginscriptdelay
        int dwAutoOpen,			// 18 autoOpen
        String csAutoComputerName // 19 AutoComputerName
        )
    {

        this.m_csPortName=csPortName;
        this.m_csComName=csComName;
        this.m_seqno=seqno;
        this.m_dwPortFlags=dwPortFlags;
        // Boxing lets setElementAt and equals treat these five settings as objects.
        this.m_dwBaudRate = new Integer(dwBaudRate);
        this.m_wDataBits = new Integer(wDataBits);
        this.m_wParity = new Integer(wParity);
        this.m_wStopBits = new Integer(wStopBits);
        this.m_dwFlowCtrl = new Integer(dwFlowCtrl);
        this.m_cslpTermType=cslpTermType;
        this.m_cslpEscapeSeq=cslpEscapeSeq;
        this.m_csXonChar=csXonChar;
        this.m_csXoffChar=csXoffChar;
        this.m_csModemInit=csModemInit;
        this.m_dwModemDelay=dwModemDelay;
        this.m_dwOutputSuppress = dwOutputSuppress;
        this.m_csLoginScriptInit = csLoginScriptInit;
        this.m_dwLoginScriptDelay = dwLoginScriptDelay;
        this.m_dwAutoOpen=dwAutoOpen;
        this.m_csAutoComputerName=csAutoComputerName;

        // A new port counts as unmodified, and its error state is derived at once from the flags
        // passed in.
        this.status = UDA_SerialPort.IS_NORMAL;
        checkPortFlags();
    }

    /**
     * Sets hasErrors when DEVICENOTSETUP, DEVICENOEXIST, DEVICENOACCESS or MISCREGISTRY is set;
     * NOCOMMPROP alone or a bad-setting bit alone leaves it false, e.g. flags 0x0200 give false
     * and 0x0104 give true.
     */
    private void checkPortFlags()
    {
        hasErrors=false;
        if ((m_dwPortFlags & (SNF_SNM_NOCOMMPROP | SNF_SNM_DEVICENOTSETUP)) == (SNF_SNM_NOCOMMPROP | SNF_SNM_DEVICENOTSETUP))
            hasErrors=true;
        else if ((m_dwPortFlags & SNF_SNM_DEVICENOTSETUP) != 0)
            hasErrors=true;
        else if ((m_dwPortFlags & SNF_SNS_ERR_DEVICENOEXIST) != 0)
            hasErrors=true;
        else if ((m_dwPortFlags & SNF_SNS_ERR_DEVICENOACCESS) != 0)
            hasErrors=true;
        else if ((m_dwPortFlags & SNF_SNS_ERR_MISCREGISTRY) != 0)
            hasErrors=true;
    }


    /**
     * Enabling keeps only the SNF_FLAG_MASK bits, e.g. 0x0109 & 0x0203 = 0x0001, so DEVICENOTSETUP
     * and the bad-setting bits are cleared while DEVICENOEXIST stays; disabling only adds
     * DEVICENOTSETUP. Either way hasErrors is recomputed so elementAt reflects the change.
     */
    public void setPortEnabled(boolean enable)
    {
        if (enable)
            m_dwPortFlags &= SNF_FLAG_MASK;
        else
            m_dwPortFlags |= SNF_SNM_DEVICENOTSETUP;
        checkPortFlags();
    }

    /**
     * Enabled means only that DEVICENOTSETUP is clear; other error bits such as DEVICENOEXIST
     * don't count.
     */
    public boolean isPortEnabled()
    {
        if ((m_dwPortFlags & SNF_SNM_DEVICENOTSETUP) != 0)
            return false;
        return true;
    }

    /**
     * Column 0 is the com name, 1 baud rate, 2 data bits, 3 parity, 4 stop bits, 5 flow control
     * and 6 terminal type; any other index gives null.
     */
    public Object elementAt(int idx)
    {
        switch(idx)
        {
        case 0: return m_csComName;         // port name

        // Column 1 ignores hasErrors and reports the first matching bit in this order: flags
        // 0x0300 give "Not Set up", 0x0008 gives "Error", and 0 gives the baud rate as text such
        // as "9600".
        case 1: if ((m_dwPortFlags & (SNF_SNM_NOCOMMPROP | SNF_SNM_DEVICENOTSETUP)) == (SNF_SNM_NOCOMMPROP | SNF_SNM_DEVICENOTSETUP))
            return (IDS_MD_NOCOMMPROP);
        if ((m_dwPortFlags & SNF_SNM_DEVICENOTSETUP) != 0)
            return (IDS_MD_DEVICENOTSETUP);
        if ((m_dwPortFlags & SNF_SNS_ERR_DEVICENOEXIST) != 0)
            return (IDS_MD_DEVICENOEXIST);
        if ((m_dwPortFlags & SNF_SNS_ERR_DEVICENOACCESS) != 0)
            return (IDS_MD_DEVICENOACCESS);
        if ((m_dwPortFlags & SNF_SNS_ERR_MISCREGISTRY) != 0)
            return (IDS_MD_MISCCOMERROR);
        if ((m_dwPortFlags & SNF_SNS_ERR_BADBAUDRATE) != 0)
            return (IDS_MD_BADBAUDRATE);
        return (m_dwBaudRate.toString());	

        // Columns 2 to 6 are null when hasErrors is set, since column 1 already shows the port's
        // status; otherwise a bad-setting bit replaces the value with "Error".
        case 2: if (hasErrors) return null;
        if ((m_dwPortFlags & SNF_SNS_ERR_BADDATABITS) != 0)
            return (IDS_MD_BADDATABITS);
        return (m_wDataBits);

        case 3: if (hasErrors) return null;
        if ((m_dwPortFlags & SNF_SNS_ERR_BADPARITY) != 0)
            return (IDS_MD_BADPARITY);
        // Parity, stop bits and flow control are stored as codes and returned as whatever
        // UDA_SerialDialog maps each code to.
        return (UDA_SerialDialog.getParityValues(m_wParity));

        case 4: if (hasErrors) return null;
        if ((m_dwPortFlags & SNF_SNS_ERR_BADSTOPBITS) != 0)
            return (IDS_MD_BADSTOPBITS);
        return (UDA_SerialDialog.getStopbitsValues(m_wStopBits));

        case 5: if (hasErrors) return null;
        if ((m_dwPortFlags & SNF_SNS_ERR_BADFLOWCTRL) != 0)
            return (IDS_MD_BADFLOWCTRL);
        return (UDA_SerialDialog.getFlowControlValues(m_dwFlowCtrl));

        case 6: if (hasErrors) return null;
        return (m_cslpTermType);
        }
        return null;
    }

    /**
     * Writes the same columns elementAt reads; value must be a String for 0 and 6 and an Integer
     * for 1 to 5, or the cast throws ClassCastException. Flags, hasErrors and status are left
     * unchanged, so marking the port modified is left to setModified.
     */
    public void setElementAt(int idx, Object value)
    {
        switch(idx)
        {
        case 0: m_csComName = (String)value;
            break;

        case 1:	m_dwBaudRate = (Integer)value;
            break;

        case 2:	m_wDataBits = (Integer)value;
            break;

        case 3: m_wParity = (Integer)value;
            break;

        case 4: m_wStopBits = (Integer)value;
            break;

        case 5: m_dwFlowCtrl = (Integer)value;
            break;

        case 6: m_cslpTermType = (String)value;
        }
    }
    /**
     * Compares the flags and every setting field but not port name, com name, sequence number or
     * status; o must not be null.
     */
    public boolean equals(UDA_SerialPort o)
    {
        if (m_dwPortFlags != o.m_dwPortFlags)
            return false;
        if (!m_dwBaudRate.equals(o.m_dwBaudRate))
            return false;
        if (!m_wDataBits.equals(o.m_wDataBits))
            return false;
        if (!m_wParity.equals(o.m_wParity))
            return false;
        if (!m_wStopBits.equals(o.m_wStopBits))
            return false;
        if (!m_dwFlowCtrl.equals(o.m_dwFlowCtrl))
            return false;
        // String fields may be null: two nulls count as equal, while null against non-null does
        // not.
        if (m_cslpTermType == null)
        {
            if (o.m_cslpTermType != null)
                return false;
        }
        else if (!m_cslpTermType.equals(o.m_cslpTermType))
            return false;
        if (m_cslpEscapeSeq == null)
        {
            if (o.m_cslpEscapeSeq != null)
                return false;
        }
        else if (!m_cslpEscapeSeq.equals(o.m_cslpEscapeSeq))
            return false;
        if (m_csXonChar == null)
        {
            if (o.m_csXonChar != null)
                return false;
        }
        else if (!m_csXonChar.equals(o.m_csXonChar))
            return false;
        if (m_csXoffChar == null)
        {
            if (o.m_csXoffChar != null)
                return false;
        }
        else if (!m_csXoffChar.equals(o.m_csXoffChar))
            return false;
        if (m_csModemInit == null)
        {
            if (o.m_csModemInit != null)
                return false;
        }
        else if (!m_csModemInit.equals(o.m_csModemInit))
            return false;
        if (m_dwModemDelay != o.m_dwModemDelay)
            return false;
        if (m_dwOutputSuppress != o.m_dwOutputSuppress)
            return false;
        if (m_csLoginScriptInit == null)
        {
            if (o.m_csLoginScriptInit != null)
                return false;
        }
        else if (!m_csLoginScriptInit.equals(o.m_csLoginScriptInit))
            return false;
        if (m_dwLoginScriptDelay != o.m_dwLoginScriptDelay)
            return false;
        if (m_dwAutoOpen != o.m_dwAutoOpen)
            return false;
        if (m_csAutoComputerName == null)
        {
            if (o.m_csAutoComputerName != null)
                return false;
        }
        else if (!m_csAutoComputerName.equals(o.m_csAutoComputerName))
            return false;
        return true;
    }

    /**
     * Takes every setting from o but keeps this port's names, sequence number and status.
     * setPortEnabled(true) then trims the flags to SNF_FLAG_MASK and recomputes hasErrors, so
     * bad-setting bits from before the copy no longer show.
     */
    public void copy(UDA_SerialPort o)
    {
        this.m_dwBaudRate = o.m_dwBaudRate;
        this.m_wDataBits = o.m_wDataBits;
        this.m_wParity = o.m_wParity;
        this.m_wStopBits = o.m_wStopBits;
        this.m_dwFlowCtrl = o.m_dwFlowCtrl;
        this.m_cslpTermType = o.m_cslpTermType;
        this.m_cslpEscapeSeq = o.m_cslpEscapeSeq;
        this.m_csXonChar = o.m_csXonChar;
        this.m_csXoffChar = o.m_csXoffChar;
        this.m_csModemInit = o.m_csModemInit;
        this.m_dwModemDelay = o.m_dwModemDelay;
        this.m_dwOutputSuppress = o.m_dwOutputSuppress;
        this.m_csLoginScriptInit = o.m_csLoginScriptInit;
        this.m_dwLoginScriptDelay = o.m_dwLoginScriptDelay;
        this.m_dwAutoOpen = o.m_dwAutoOpen;
        this.m_csAutoComputerName = o.m_csAutoComputerName;
        setPortEnabled(true);
        checkPortFlags();
    }

    public String getCommName()
    {
        return (this.m_csComName);
    }

    /**
     * The only change to status after construction; isUpdated reports it.
     */
    public void setModified()
    {
        this.status = UDA_SerialPort.IS_MODIFIED;
    }

    public boolean isUpdated()
    {
        if ( this.status == UDA_SerialPort.IS_MODIFIED)
            return true;
        else
            return false;
    }
}
