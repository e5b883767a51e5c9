package com.ibm.u2.uniadmin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.Document;

/** Overwritten TextField to add a popup menu for UniAdmin use. 
 * @implements Serializable  
 */
public class U2A_TextField extends JTextField {
  private JPopupMenu popup;
  private JMenuItem cut;
  private JMenuItem copy;
  private JMenuItem paste;
  private JMenuItem clear;
  private JMenuItem selectall;
  /**
   * Always refers to this field; init() sets it so the menu and mouse listeners act on this field.
   */
  private U2A_TextField txtField;

  /** Default class constructor with basic variables. */
  public U2A_TextField() {
    init();
  }

  /** Default class constructor with basic variables.
   *@param doc The document to use
   *@param txt The text to insert, if model is null
   *@param columns The number of columns to use to calculate the preferred width; if columns is set to zero, the preferred width will be whatever naturally results from the component implementation
   */
  public U2A_TextField(Document doc, String txt, int columns) {
    super(doc, txt, columns);
    init();
  }

  /** Default class constructor with basic variables.
   *@param columns The number of columns to use to calculate the preferred width.
   */
  public U2A_TextField(int columns) {
    super(columns);
    init();
  }

  /** Default class constructor with basic variables.
   *@param txt The initialize text to be placed in the text field.   
   */
  public U2A_TextField(String txt) {
    super(txt);
    init();
  }

  /** Default class constructor with basic variables.
   *@param txt The initialize text to be placed in the text field.   
   *@param columns The number of columns to use to calculate the preferred width.
   */
  public U2A_TextField(String txt, int columns) {
    super(txt, columns);
    init();
  }

  /** Initiate this class to a basic variable status. */
  private void init() {
    txtField= this;
    popup= new JPopupMenu();
    cut= new JMenuItem("Cut", UDA_Utilities.cut_icon);
    copy= new JMenuItem("Copy", UDA_Utilities.copy_icon);
    paste= new JMenuItem("Paste", UDA_Utilities.paste_icon);
    clear= new JMenuItem("Clear");
    selectall= new JMenuItem("Select All");
    popup.add(cut);
    popup.add(copy);
    popup.add(paste);
    popup.add(new JSeparator());
    popup.add(clear);
    popup.add(selectall);

    ActionListener actionListener= new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The cast holds because this listener is registered only on the five menu items below.
        JMenuItem choose= (JMenuItem)e.getSource();
        if (choose == cut)
          txtField.cut();
        else if (choose == copy)
          txtField.copy();
        else if (choose == paste)
          txtField.paste();
        else if (choose == clear)
          txtField.setText(null);
        else if (choose == selectall)
          txtField.selectAll();
      }
    };
    cut.addActionListener(actionListener);
    copy.addActionListener(actionListener);
    paste.addActionListener(actionListener);
    clear.addActionListener(actionListener);
    selectall.addActionListener(actionListener);

    PopupListener popupListener= new PopupListener();
    txtField.addMouseListener(popupListener);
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
        // Cut, Paste and Clear change the text, so they need an enabled, editable field; Cut also
        // needs a selection.
        if ((txtField.isEnabled()) && (txtField.isEditable())) {
          if (txtField.getSelectedText() == null)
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

        // Copy depends only on a selection, so it works in read-only fields too.
        if (txtField.getSelectedText() == null)
          copy.setEnabled(false);
        else
          copy.setEnabled(true);

        // Moves keyboard focus to the clicked field before the menu appears.
        e.getComponent().requestFocus();
        popup.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }
}
