/*
 * Integer spin control: a text field showing value, with up and down arrow buttons beside it.
 * Arrow clicks and the Up/Down keys change value by step and pass the result through checkValue,
 * which clamps or wraps it to the range minValue to maxValue. Typed digits build a new number with
 * no range check, and the range is applied when focus is lost. digitsTyped counts digits since
 * focus was gained, so the first digit replaces the old value and at most nDigits digits are
 * taken.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class UDA_Spinner extends JPanel implements KeyListener, FocusListener{
    
    /**
     * May lie outside the range while digits are being typed, until focusLost calls setValue.
     */
    protected int           value;
    protected int           minValue = 0;
    protected int           maxValue = Integer.MAX_VALUE;
    protected int           step = 1;
    protected int           nDigits = 4;
    protected int           digitsTyped = 0;
    protected boolean       wrapped = false;
    /**
     * When set, checkValue passes values above maxValue unchanged; allowExceedMin does the same
     * below minValue.
     */
    protected boolean       allowExceedMax = false;
    protected boolean       allowExceedMin = false;
    protected boolean       haveFocus = false;
    public    U2A_TextField  valueText;
    protected JButton       valueUp, valueDown;
    
    /**
     * Passing 0 digits keeps the default width of 4, and wrapping is on.
     */
    public UDA_Spinner(int initValue) {
        this(initValue, 0, true);
    }
    
    public UDA_Spinner(int initValue, int nDgt) {
        this(initValue, nDgt, true);
    }
    
    /**
     * A maximum below the minimum is raised to the minimum, which gives a one-value range.
     * initValue is not checked against the range.
     */
    public UDA_Spinner(int initValue, int nDgt, int minV, int maxV, boolean wr) {
        this(initValue, nDgt, wr);
        minValue = minV;
        if (maxV < minV)
            maxValue = minV;
        else
            maxValue = maxV;
    }
        
    public UDA_Spinner(int initValue, int nDgt, boolean wr) {
        value = initValue;
        if  (nDgt > 0)
            nDigits = nDgt;
        valueText = new U2A_TextField(nDigits);
        // Typing is handled in keyPressed, which rewrites the text itself instead of relying on
        // field editing.
        valueText.setEditable(false);
        valueText.setText(String.valueOf(value));
        valueText.addKeyListener(this);
        valueText.addFocusListener(this);
        
        valueUp = new JButton(UDA_LoadImage.loadImageIconFromFile("images/up_arrow.gif"));
        valueUp.setMargin(new Insets(0,0,0,0));
	valueUp.addKeyListener(this);

        
        valueDown = new JButton(UDA_LoadImage.loadImageIconFromFile("images/down_arrow.gif"));
	valueDown.setMargin(new Insets(0,0,0,0));
	valueDown.addKeyListener(this);
        


        ActionListener cl = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();

                if (source == valueUp) {
                    incrementValue();
                } else if (source == valueDown) {
                    decrementValue();
                }
            }
        };

        valueUp.addActionListener(cl);
        valueDown.addActionListener(cl);

        JPanel upDown = new JPanel(new BorderLayout());
        upDown.add(valueUp, BorderLayout.NORTH);
        upDown.add(valueDown, BorderLayout.SOUTH);
        
        JPanel valueUD = new JPanel(new BorderLayout());
        valueUD.add(valueText, BorderLayout.CENTER);
        valueUD.add(upDown, BorderLayout.EAST);
        
        JPanel valuePanel = new JPanel(new BorderLayout());
        valuePanel.add(valueUD, BorderLayout.NORTH);
        
        setLayout(new BorderLayout());
        add(valuePanel, BorderLayout.CENTER);
        
    }
    
    
    /**
     * An out-of-range value either clamps to the nearest bound or, when wrapped, jumps to the
     * opposite bound. With min 0, max 59, step 5 and wrapping, 55+5=60 becomes 0 and 0-5=-5
     * becomes 59. Without wrapping they become 59 and 0.
     */
    private int checkValue(int newV) {
        
        if (!allowExceedMax && (newV > maxValue)) {
            if (wrapped)
                newV = minValue;
            else
                newV = maxValue;
        }
        else if (!allowExceedMin && (newV < minValue)) {
            if (wrapped)
                newV = maxValue;
            else
                newV = minValue;
        }
        
        return newV;
    }
    
    public void setValue(int newV) {
        value = checkValue(newV);
        valueText.setText(String.valueOf(value));
    }
    
    /**
     * Skips checkValue so that partial numbers typed digit by digit are not clamped.
     */
    public void setValueNocheck(int newV) {
        value = newV;
        valueText.setText(String.valueOf(value));
    }
    
    public int getValue() {
        return value;
    }
    
    /**
     * The current value is not re-checked here; the next setValue applies the new bound.
     */
    public void setMinimum(int newV) {
        minValue = newV;
    }
    
    public void setMaximum(int newV) {
        maxValue = newV;
    }

    public void setUnitIncrement(int newV) {
        step = newV;
    }
    
    public void setWrapped(boolean b) {
        wrapped = b;
    }
    
    /**
     * value is changed first so the stepped result, not the old one, goes through checkValue.
     */
    private void incrementValue() {		
        value += step;
        setValue(value);
    }
    
    private void decrementValue() {		
        value -= step;
        setValue(value);
    }
       
    public void keyTyped(KeyEvent e) {
    }
    
    public void keyPressed(KeyEvent e) {
        // Arrow keys go through doClick, so they take the same path as a mouse click on the
        // buttons.
        if (e.isActionKey()) {
            switch (e.getKeyCode())
            {
                case KeyEvent.VK_UP:   valueUp.doClick(); break;
                case KeyEvent.VK_DOWN: valueDown.doClick(); break;
                
            }
        } 
        else {
            char key;
            
            key = e.getKeyChar();
            if (('0' <= key) && (key <= '9')) {
                UDALog.println("Input char = " + (int)key + " nDigits="+nDigits+" digitsTyped="+digitsTyped );
                if (digitsTyped < nDigits){
                    // The first digit after focus is gained replaces the old value. With nDigits
                    // 4, typing 1,2,3,4,5 gives 1, 12, 123, 1234, and the fifth digit is ignored.
                    if (digitsTyped == 0)
                        value = 0;
		    int newV = value*10 + (key - '0');
                    UDALog.println("New Value=" + newV);
		    setValueNocheck(newV);
		    digitsTyped++;
                }
            }
            else {
                switch (key){
                // Drops the last digit (1234 becomes 123) through setValue, so the result is
                // range-checked, and frees one digit slot for further typing.
                case '\b': case 127:  //back space or delete
		    setValue(value/10);
		    if (digitsTyped > 0)
		        digitsTyped--;
		    break;
                case '-':  // minus sign
                    // Negates value through setValue. With the default minimum of 0, a negative
                    // result is clamped to 0, or wrapped to maxValue, unless allowExceedMin is
                    // set.
                    setValue(-value);
                    break;
                }
            }
        }
    }
    
    public void keyReleased(KeyEvent e) {}

    public void focusGained(FocusEvent e) {
        haveFocus = true;
        // Resetting the count makes the next digit typed start a fresh number.
        digitsTyped = 0;
	repaint();
    }
    
    public void focusLost(FocusEvent e) {
        haveFocus = false;
	// Applies range checking to whatever was typed while focused.
	setValue(value);
        repaint();
    }
    
    public boolean isFocusTraversable() {
        return true;
    }
    
    public boolean hasFocus() {
        return haveFocus;
    }
    
    public U2A_TextField getTextField() {
        return valueText;
    }


    /**
     * Only the child controls change; the panel's own enabled state is left as it is.
     */
    public void setEnabled(boolean enabled) {
        valueText.setEnabled(enabled);
        valueUp.setEnabled(enabled);
        valueDown.setEnabled(enabled);
    }
    /**
     * @return the allowExceedMax
     */
    public boolean isAllowExceedMax() {
        return allowExceedMax;
    }

    /**
     * @param allowExceedMax the allowExceedMax to set
     */
    public void setAllowExceedMax(boolean allowExceedMax) {
        this.allowExceedMax = allowExceedMax;
    }

    /**
     * @return the allowExceedMin
     */
    public boolean isAllowExceedMin() {
        return allowExceedMin;
    }

    /**
     * @param allowExceedMin the allowExceedMin to set
     */
    public void setAllowExceedMin(boolean allowExceedMin) {
        this.allowExceedMin = allowExceedMin;
    }


}
