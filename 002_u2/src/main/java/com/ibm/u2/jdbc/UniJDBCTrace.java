/*
 * Writes diagnostic text and hex dumps to a PrintStream, standard output until setTraceFile
 * redirects it to a file opened in append mode. Every writeTrace overload first checks that mLevel
 * is above zero. Beyond that check, output does not depend on which level is set. The byte
 * overloads all pass through to the four-argument form. That form prints the bytes as rows of hex,
 * optionally followed by their printable ASCII, between separator lines.
 */
package com.ibm.u2.jdbc;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class UniJDBCTrace
{
    public static final int LEVEL_NOTRACE  = 0;
    public static final int LEVEL_GENERAL  = 1;
    public static final int LEVEL_VARIABLE = 2;
    public static final int LEVEL_SVRMSG   = 3;
    public static final int LEVEL_SVRDATA  = 4;
    public static final int LEVEL_METHOD   = 5;

    /**
     * Public, so callers can change it without setLevel; any value of 0 or below turns all output
     * off.
     */
    public int     mLevel;
    private String       mTraceFileName;
    private PrintStream mPrinter;

    /**
     * Bytes per row in hex-only dumps; HEX_ASCII_SIZE is the row length when the ASCII column is
     * shown.
     */
    private final int HEX_SIZE       = 22;
    private final int HEX_ASCII_SIZE = 16;

    public UniJDBCTrace() 
    {
        mLevel       = LEVEL_NOTRACE;
        mTraceFileName     = null;
        mPrinter     = System.out;
    }

    /**
     * Stores any int without a range check and returns the previous level.
     */
    public int setLevel(int newLevel)
    // Postcondition: Modifies the Trace Level
    {
        int oldLevel = mLevel;
        mLevel = newLevel;
        return(oldLevel);
    }

    public int getLevel() 
    // Postcondition: Returns the Trace Level
    {
        return(mLevel);
    }

    public boolean setTraceFile(String fileName)
    // Postcondition: Trace output is appended to the given file
    {
        PrintStream oldPrinter = mPrinter;

        try
        {
            // Append mode keeps earlier trace text in the file, and autoflush makes each println
            // reach the file without an explicit flush.
            mPrinter = new PrintStream(new BufferedOutputStream
                          (new FileOutputStream(fileName, true)), true);
        }
        catch(IOException ioe)
        {
            // On failure the previous stream stays in use and the stored file name is unchanged.
            mPrinter = oldPrinter;
            return(false);
        }

        // Standard output is never closed; a previous trace file is closed only after the new one
        // has opened.
        if(oldPrinter != System.out)
        {
            oldPrinter.close();
        }

        mTraceFileName = fileName;

        return(true);
    }

    public String getTraceFile()
    // Postcondition: Returns the Trace File
    {
        return(mTraceFileName);
    }


    public void writeTrace(String message)
    // Postcondition: Write the String to the Trace File
    {
        if(mLevel > 0)
        {
            mPrinter.println(message);
        }
    }

    public void writeTrace(byte[] byteData, char format)
    {
        // A null array becomes size 0, and the four-argument form then prints only the NULL
        // marker.
        writeTrace(byteData, 0, format, byteData == null ? 0 : byteData.length);
    }

    public void writeTrace(byte[] byteData, char format, int size)
    {
        writeTrace(byteData, 0, format, size);
    }

    /**
     * Dumps size bytes starting at byteData[offset]; format 'b' or 'B' adds the ASCII column, any
     * other character gives hex only. Row labels count from offset, not from the start of the
     * array. Any exception, such as offset plus size running past the array, is caught and
     * reported on System.out instead of being thrown.
     */
    public void writeTrace(byte[] byteData, int offset, char format, int size) 
    {
        if(mLevel <= 0)
            return;

        // Column within the current row, from 0 up to bytesDisplayed - 1.
        int j = 0;

        boolean hexOnly = true;

        StringBuffer strAscii = null;
        StringBuffer strHex = null;
        int bytesDisplayed = HEX_SIZE;

        if((format == 'b') || (format == 'B'))
        {
            hexOnly = false;
            bytesDisplayed = HEX_ASCII_SIZE;

            strAscii = new StringBuffer(bytesDisplayed);
        }
        strHex = new StringBuffer(bytesDisplayed*4);

        try
        {
            if(hexOnly)
            {
                mPrinter.println("=================================-========================================");
                mPrinter.println("Index:   Hex:");
            }
            else 
            {
                mPrinter.println("========================================================      ================");
                mPrinter.println("Index:   Hex:                                                 Ascii:\n");
            }

            if(byteData == null) 
            {
                mPrinter.println("   ***** NULL data *****  ");
                return;
            }

            for(int i=0; i < size; i++)
            {
                Byte byteValue = new Byte(byteData[i+offset]);
                int intValue = byteValue.intValue();
                if(j == 0)
                {
                    // The row label is the relative index in hex padded to four digits, e.g. i =
                    // 22 gives 0x0016; from 4096 on no padding is added.
                    strHex.append("0x");

                    if(i < 16)
                    {
                        strHex.append("000");
                    } 
                    else if(i < 256)
                    {
                        strHex.append("00");
                    } 
                    else if(i < 4096)
                    {
                        strHex.append("0");
                    }

                    strHex.append(Integer.toHexString(i));
                    strHex.append(":  "); 
                }

                // Removes the sign extension of Java's signed byte, so -1 prints as ff rather than
                // ffffffff.
                intValue &= 0xFF;

                if(intValue < 16)
                {
                    strHex.append("0");
                }

                strHex.append(Integer.toHexString(intValue));
                strHex.append(" ");

                if(!hexOnly)
                {
                    intValue &= 0xFF;

                    // Printable ASCII 32 to 126 appears as itself; every other byte shows as a
                    // dot.
                    if((intValue >= 32) && (intValue <= 126)) 
                    {
                        Character charValue = new Character((char) intValue);
                        strAscii.append(charValue.toString());
                    }
                    else
                    {
                        strAscii.append(".");
                    }
                }

                if(j == (bytesDisplayed - 1))
                { 
                    //  new Line
                    mPrinter.print(strHex.toString());

                    strHex = new StringBuffer(bytesDisplayed*4);

                    if(!hexOnly) 
                    {
                        mPrinter.print("     ");
                        mPrinter.print(strAscii.toString());

                        strAscii = new StringBuffer(bytesDisplayed);
                    }

                    mPrinter.println("");

                    // Set to -1 so the j++ below starts the next row at column 0.
                    j = -1;
                } 

                j++;
            }

            if(j > -1) 
            {
                mPrinter.print(strHex.toString());

                if(!hexOnly)
                {
                    // Pads each missing byte with three spaces, the width of one "xx " entry, so
                    // the ASCII column lines up; e.g. 20 bytes in 'b' mode leave 4 on the last row
                    // and 12 pads.
                    while(j < bytesDisplayed) 
                    {
                        mPrinter.print("   ");
                        j++;
                    }
                    mPrinter.print("     ");
                    mPrinter.print(strAscii.toString());
                }
            }

            mPrinter.println("");

            if(hexOnly)
                mPrinter.println("==========================================================================");
            else
                mPrinter.println("==============================================================================");

            mPrinter.println(""); 
        } catch(Exception e) 
        {
            System.out.println("Exception in writeTrace...:" + e);   
        }
    }
}
