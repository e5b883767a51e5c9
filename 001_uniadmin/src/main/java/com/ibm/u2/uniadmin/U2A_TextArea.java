package com.ibm.u2.uniadmin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/** Overwritten TextArea to add a popup menu for UniAdmin use.
 * @implements Serializable  
 */
public class U2A_TextArea extends JTextArea {
  private JPopupMenu popup;
  private JMenuItem cut;
  private JMenuItem copy;
  private JMenuItem paste;
  private JMenuItem clear;
  private JMenuItem selectall;
  private JMenuItem print;
  private JMenuItem printselected;
  private boolean isLabelArea;
  /**
   * Always refers to this component; init() sets it so the menu and mouse listeners act on this
   * area.
   */
  private U2A_TextArea txtArea;


  /** Default class constructor.  */
  public U2A_TextArea() {
    this(false);
  }

  /** Default class constructor with label area property.
   *  @param lbl_area Specifies whether this instance should be a label or not. 
   */
  public U2A_TextArea(boolean lbl_area) {
    // Must be set before init(), which reads it to make a label area read-only and light grey.
    isLabelArea = lbl_area;
    init();
  }

  /** Default class constructor with basic attributes.
   * @param rows The number of rows in the text area. It has the same affect on setRows(rows).
   * @param columns The number of columns in the text area. It has the same affect on setColumns(columns). 
   */
  public U2A_TextArea(int rows, int columns) {
    this(rows, columns, false);
  }

  /** Default class constructor with basic attributes and label area property.
   * @param rows The number of rows in the text area. It has the same affect on setRows(rows).
   * @param columns The number of columns in the text area. It has the same affect on setColumns(columns). 
   * @param lbl_area Specifies whether this instance should be a label or not. 
   */
  public U2A_TextArea(int rows, int columns, boolean lbl_area) {
    super(rows, columns);
    isLabelArea = lbl_area;
    init();
  }

  /** Default class constructor with basic attributes.
   * @param txt The initialize text to be placed in the text area.
   * @param rows The number of rows in the text area. It has the same affect on setRows(rows).
   * @param columns The number of columns in the text area. It has the same affect on setColumns(columns). 
   */
  public U2A_TextArea(String txt, int rows, int columns) {
    this(txt, rows, columns, false);
  }

  /** Default class constructor with basic attributes and label area property.
   * @param txt The initialize text to be placed in the text area.
   * @param rows The number of rows in the text area. It has the same affect on setRows(rows).
   * @param columns The number of columns in the text area. It has the same affect on setColumns(columns). 
   * @param lbl_area Specifies whether this instance should be a label or not. 
   */
  public U2A_TextArea(String txt, int rows, int columns, boolean lbl_area) {
    super(txt, rows, columns);
    isLabelArea = lbl_area;
    init();
  }

  /** Default class constructor with basic variables.
   *@param txt The initialize text to be placed in the text area. 
   */
  public U2A_TextArea(String txt) {
    super(txt);
    isLabelArea = false;
    init();
  }

  /** Initiate this class to a basic variable status. */
  private void init() {
    txtArea= this;
    // A label area is not editable, so the popup later disables Cut, Paste and Clear for it.
    if (isLabelArea) {
      txtArea.setEditable(false);
      txtArea.setBackground(Color.lightGray); 
    }
    txtArea.getAccessibleContext().setAccessibleName(isLabelArea ? "Read-only text area" : "Editable text area");
    popup= new JPopupMenu();
    cut= new JMenuItem("Cut", UDA_Utilities.cut_icon);
    copy= new JMenuItem("Copy", UDA_Utilities.copy_icon);
    paste= new JMenuItem("Paste", UDA_Utilities.paste_icon);
    clear= new JMenuItem("Clear");
    selectall= new JMenuItem("Select All");
    print = new JMenuItem("Print");
    printselected = new JMenuItem("Print Selected");
    popup.add(cut);
    popup.add(copy);
    popup.add(paste);
    popup.add(new JSeparator());
    popup.add(clear);
    popup.add(selectall);
    popup.add(new JSeparator());		//menu item "Print" NOT included

    ActionListener actionListener= new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The cast holds because this listener is registered only on the menu items below.
        JMenuItem choose= (JMenuItem)e.getSource();
        if (choose == cut)
          txtArea.cut();
        else if (choose == copy)
          txtArea.copy();
        else if (choose == paste)
          txtArea.paste();
        else if (choose == clear)
          txtArea.setText(null);
        else if (choose == selectall)
          txtArea.selectAll();
	    else if (choose == print) {				//"Print"		
	      UDALog.println("To print all");
          String msg = txtArea.getText();
		  // A cancelled print ends the action quietly with nothing logged.
		  try {
    	    UDA_Printer printer = new UDA_Printer(UDA_Utilities.mainFrame, 
						"Print Test", 8, 0.5, 0.5, 0.5, 0.5, msg);
          } catch (UDA_Printer.PrintCanceledException e1) { }	
	    }
	    else if (choose == printselected) {		//"Print Selected"
	      // Null when nothing is selected; the popup disables Print Selected in that case.
	      String msg = txtArea.getSelectedText();
		   
		  UDALog.println("To print selected");
		  try {
       	    UDA_Printer printer = new UDA_Printer(UDA_Utilities.mainFrame, 
						"Print Test", 8, 0.5, 0.5, 0.5, 0.5, msg);
          } catch (UDA_Printer.PrintCanceledException e1) { }	
	    }
      }
    };
    cut.addActionListener(actionListener);
    copy.addActionListener(actionListener);
    paste.addActionListener(actionListener);
    clear.addActionListener(actionListener);
    selectall.addActionListener(actionListener);
	print.addActionListener(actionListener);	//"Print"
	printselected.addActionListener(actionListener);	//"Print Selected"
    this.addMouseListener(new PopupListener());
  }
  	
/** To set the text component to be editable or not. 
 * @param b If true, sets the text component to be editable; if false, sets the text component to be non-editable. */
  public void setEditable(boolean b) {
    super.setEditable(b);
  }

/** To set the text component to wrap lines or not. 
 * @param b If true, wraps lines at the word boundary. If false, turns line wrapping off. */
  public void setLineWrap(boolean b) {
	// Turning wrapping on also switches to word-boundary wrapping; turning it off leaves the wrap
	// style unchanged.
	super.setLineWrap(b);
	if (b)
	  super.setWrapStyleWord(true);
  }

  /**
   * Checks both press and release, since the popup trigger comes on press on some platforms and on
   * release on others.
   */
  class PopupListener extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }

    private void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
        // Cut, Paste and Clear change the text, so they need an enabled, editable area; Cut also
        // needs a selection.
        if ((txtArea.isEnabled()) && (txtArea.isEditable())) {
          if (txtArea.getSelectedText() == null)
            cut.setEnabled(false);
          else
            cut.setEnabled(true);
          paste.setEnabled(true);
          clear.setEnabled(true);
        } else {
          cut.setEnabled(false);
          paste.setEnabled(false);
          clear.setEnabled(false);
        }

        // Copy depends only on a selection, so it stays usable in read-only or label areas.
        if (txtArea.getSelectedText() == null)
          copy.setEnabled(false);
        else
          copy.setEnabled(true);
        
	    String msg;
		// Any failure reading the text is treated as having no text.
		try { msg = txtArea.getText(); }
	    catch (Exception e1) { 	msg = null; }			//"Print"
		// Print is enabled only when there is at least one character to print.
		if (msg == null)
			print.setEnabled(false);
		else {
			if (msg.length() == 0)
				print.setEnabled(false);
			else
				print.setEnabled(true);
		}
		
		if (txtArea.getSelectedText() == null)					//"Print Selected"
		  printselected.setEnabled(false);
		else
		  printselected.setEnabled(true);
        
		// The menu opens at the click point, in the clicked component's coordinates.
		popup.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }
}
