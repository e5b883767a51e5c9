/*
 * Wraps a U2A_TextArea in a JScrollPane inside a BorderLayout panel, either as an editable
 * bordered area or as a label-style area. The label style is read-only, has a light grey
 * background and has no borders. All constructors lead to the three-argument one, which stores the
 * size and mode and builds the widgets in init.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UDA_TextArea extends JPanel
{

    public UDA_TextArea()
    {
        this( false );
    }

    /**
     * Construct a TextArea with default size, optionally shown as a read-only label.
     */
    public UDA_TextArea( boolean asLabel )
    {
        this( -1, -1, asLabel );
    }

    /**
     * Construct an editable TextArea with the given size.
     * @param rows number of rows that should be displayed.
     * @param cols number of columns that should be displayed.
     */
    public UDA_TextArea( int rows, int cols )
    {
        this( rows, cols, false );
    }
    public UDA_TextArea( int rows, int cols, boolean asLabel )
    {
        this.rows    = rows;
        this.cols    = cols;
        this.isLabel = asLabel;

        init();
    }

    /**
     * A rows value of -1 selects the no-argument U2A_TextArea; otherwise rows and cols are passed
     * on, so only rows decides which constructor is used.
     */
    private void init()
    {
        setLayout( new BorderLayout() );
        setAlignmentX( Component.LEFT_ALIGNMENT );
        if( isLabel == false )
        {
            setBorder( UDA_Utilities.lightLoweredBorder );
        }

        if( rows != -1 )
        {
            textArea = new U2A_TextArea( rows, cols );
        }
        else
        {
            textArea = new U2A_TextArea();
        }

        if( isLabel == true )
        {
            textArea.setEditable( false );
            textArea.setBackground( Color.lightGray );
        }

        scroller = new JScrollPane( textArea );
        if( isLabel == true )
        {
            scroller.setBorder( UDA_Utilities.emptyBorder0 );
        }

        textArea.getAccessibleContext().setAccessibleName(
                                                   isLabel ? "Read-only text area" : "Editable text area" );
        add( scroller, BorderLayout.CENTER );
    }

    public void setEditable( boolean b )
    {
        textArea.setEditable( b );
    }

    public U2A_TextArea getTextArea()
    {
        return textArea;
    }

    /**
     * Turning wrap on also turns on word wrapping; turning it off leaves the word-wrap setting as
     * it was.
     */
    public void setLineWrap( boolean wrap )
    {
        textArea.setLineWrap( wrap );
        if( wrap )
        {
            textArea.setWrapStyleWord( true );
        }
    }

    public JScrollPane scroller;
    private U2A_TextArea textArea;

    private int rows;
    private int cols;
    private boolean isLabel;

}
