/*
 * Base dialog holding a title, a return value read by getValue and a changed flag read by
 * isChanged. Its inner document listener calls setButtonStatus, empty here, on every insert,
 * remove or attribute change, so an override of it runs on each edit of a listened document.
 */
package com.ibm.u2.uniadmin;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class U2A_CommonDialog extends JDialog{
	protected boolean bCreate;
	protected String dialogTitle;
	protected int dialogReturn;
	protected boolean dtChanged = false; // to show if anything was changed.
		
	public U2A_CommonDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		dialogTitle = title;
		
	}
	public int getValue() { return dialogReturn; }
	public boolean isChanged() { return dtChanged; }
	

	protected void setButtonStatus() {
	}
	
	
	class myDocumentListener implements DocumentListener {
	    public void changedUpdate(DocumentEvent e) {
	        setStatus(e);
	    }
	    public void insertUpdate(DocumentEvent e) {
	        setStatus(e);
	    }
	    public void removeUpdate(DocumentEvent e) {
	        setStatus(e);
	    }
	    protected void setStatus(DocumentEvent e) {
	        setButtonStatus();
	    }
	}
	
}
