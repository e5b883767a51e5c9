/*
 * Lets the user move field names between an "unselected" and a "selected" list inside a modal
 * dialog, and reports whether OK was chosen. The constructor copies both input vectors, builds two
 * JLists over those copies with Add/Remove buttons between them, and wraps the panel in a
 * JOptionPane used as the content pane. The two selection listeners keep only one list selected at
 * a time, and one shared action listener moves entries and then rebuilds both list models. Callers
 * construct the dialog, call showDialog, which blocks until the pane gets a value, and then read
 * getValue, getSelected and getUnselected.
 */
package com.ibm.u2.uniadmin;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * The dialog that appears when users need to choose
 * what column titles should appear in a table
 */
class UDA_CustomizeTableDialog extends JDialog {

  private JOptionPane optionPane;
  private Component aFrame;
  private int value;
  private JTextArea textArea;
  private int idx;
  private Vector selectedVector;
  private Vector unselectedVector;
  private JList selected;
  private JList unselected;
  JButton add;
  JButton remove;
  
  /**
   * True only when the pane holds OK_OPTION; the cast relies on the pane's own buttons and the
   * close handler storing Integer values, so call it after showDialog has returned.
   */
  public boolean getValue() {
    
    if(((Integer)optionPane.getValue()).intValue() == optionPane.OK_OPTION ){
      return true;
    }
    return false;
  }

  public Vector getUnselected() {
    return unselectedVector;
  }

  public Vector getSelected() {
    return selectedVector;
  }

  /**
   * Because the dialog is modal, setVisible(true) blocks until the property listener hides it; the
   * fixed size set after pack decides the final window size.
   */
  public void showDialog() {
    this.pack();
    this.setSize(new Dimension(450,260));
    this.setLocationRelativeTo(aFrame);
    this.setVisible(true);
  }

  public UDA_CustomizeTableDialog(Frame aFrame,
						 String title,
						 Vector unselectedIn,
						 Vector selectedIn) { 
    
    super(aFrame, title, true);
    this.aFrame = aFrame;

    // Moves change only these copies, so the caller's vectors keep their contents; the elements
    // themselves are shared.
    unselectedVector = new Vector();
    for( int i = 0 ; i < unselectedIn.size() ; i ++ ) {
      unselectedVector.add(unselectedIn.elementAt(i));
    }
    
    selectedVector = new Vector();
    for( int i = 0 ; i < selectedIn.size() ; i ++ ) {
      selectedVector.add(selectedIn.elementAt(i));
    }
    
    JPanel chkbox = new JPanel();
    chkbox.setLayout(new GridBagLayout());
    chkbox.setOpaque(true);

    // The left label and list span columns 0 to 3, the buttons sit in column 5 and the right side
    // in column 7; the lists take rows 2 to 5 under labels in row 0.
    GridBagConstraints constraints= new GridBagConstraints();
    constraints.gridx=0;
    constraints.gridy=0;
    constraints.gridwidth=4;
    constraints.gridheight=1;
    
    constraints.fill=GridBagConstraints.BOTH;
    constraints.weightx=1;
    constraints.weighty=0;
    constraints.insets=new Insets(0,0,0,0);
    chkbox.add( new JLabel("Unselected Fields:"), constraints);

    constraints.gridy=2;
    constraints.gridheight=4;
    unselected = new JList(unselectedVector);
    JScrollPane scrollPane = new JScrollPane(unselected);
    scrollPane.setPreferredSize(new Dimension(100, 150));
    unselected.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
	// clearSelection on the other list fires this listener with nothing selected; returning here
	// keeps it from undoing the button states the other listener just set.
	if( unselected.isSelectionEmpty() ) {
	  return;
	}
	selected.clearSelection();
	add.setEnabled(true);
	remove.setEnabled(false);
      }
    });

    chkbox.add(scrollPane, constraints);

    add = new JButton("Add >>");
    add.setActionCommand("Add");
    remove = new JButton("<< Remove");
    remove.setActionCommand("Remove");
    JPanel btnPanel = new JPanel( new GridLayout( 0, 1, 20, 20 ) );
    add.setEnabled(false);
    remove.setEnabled(false);
    btnPanel.add(add);
    btnPanel.add(remove);

    constraints.gridx=5;
    constraints.gridy=4;
    constraints.gridwidth=1;
    constraints.gridheight=2;
    constraints.fill=GridBagConstraints.NONE;
    chkbox.add( btnPanel, constraints);
    
    constraints.gridx=7;
    constraints.gridy=0;
    constraints.gridheight=1;
    constraints.fill=GridBagConstraints.BOTH;
    chkbox.add( new JLabel("Selected Fields:"), constraints);

    constraints.gridy=2;
    constraints.gridheight=4;
    selected = new JList(selectedVector);
    JScrollPane scrollPane2 = new JScrollPane(selected);
    scrollPane2.setPreferredSize(new Dimension(100, 150));
    chkbox.add(scrollPane2, constraints);
    selected.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
	if( selected.isSelectionEmpty() ) {
	  return;
	}
	unselected.clearSelection();
	add.setEnabled(false);
	remove.setEnabled(true);
      }
    });

    // moves the selected entries between the two lists
    ActionListener actionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	String s = e.getActionCommand();
	if (s.equals("Add")) {
	  int idxMin = unselected.getMinSelectionIndex();
	  if( idxMin < 0 ) {
	    return;
	  }
	  int idxMax = unselected.getMaxSelectionIndex();
	  System.out.println("Idxmin=" + idxMin +
			     " idxMax=" + idxMax);

	  // Every chosen row goes to this one position, the old end of the selected vector, working
	  // from the highest index down. Example: unselected [A,B,C,D] with rows 1 and 3 chosen and
	  // selected [X]: idxDst is 1, D goes to index 1 giving [X,D], then B goes to index 1 giving
	  // [X,B,D], leaving unselected as [A,C]. Removing high indices first keeps the lower ones
	  // valid, and the repeated insert keeps the displayed order.
	  int idxDst = selectedVector.size();
	  //Remember it is reversed, the largest is inserted first.
	  for( int i = idxMax ; i >= idxMin+1 ; i -- ) {
	    System.out.println("I = " + i);
	    // Editing the vector does not change the JList's selection model, so these checks still
	    // see the rows as they were displayed.
	    if( unselected.isSelectedIndex(i) ) {
	      selectedVector.add(idxDst, unselectedVector.elementAt(i));
	      unselectedVector.removeElementAt(i);
	    }
	  }
	  if( unselected.isSelectedIndex(idxMin) ) {
	    selectedVector.add(idxDst, unselectedVector.elementAt(idxMin));
	    unselectedVector.removeElementAt(idxMin);
	  }


	} else if (s.equals("Remove")) {
	  int idxMin = selected.getMinSelectionIndex();
	  if( idxMin < 0 ) {
	    return;
	  }
	  int idxMax = selected.getMaxSelectionIndex();
	  System.out.println("Idxmin=" + idxMin +
			     " idxMax=" + idxMax);

	  // Same scheme as Add, moving chosen rows to the end of the unselected vector in their
	  // displayed order.
	  int idxDst = unselectedVector.size();
	  for( int i = idxMax ; i >= idxMin+1 ; i -- ) {
	    System.out.println("I = " + i);
	    if( selected.isSelectedIndex(i) ) {
	      unselectedVector.add(idxDst, selectedVector.elementAt(i));
	      selectedVector.removeElementAt(i);
	    }
	  }
	  if( selected.isSelectedIndex(idxMin) ) {
	    unselectedVector.add(idxDst, selectedVector.elementAt(idxMin));
	    selectedVector.removeElementAt(idxMin);
	  }
	}

	// The vectors were edited directly, so each list is given its data again to show the moves.
	selected.setListData(selectedVector);
	unselected.setListData(unselectedVector);
      }
    };

    add.addActionListener(actionListener);
    remove.addActionListener(actionListener);
    
    Object[] array= {chkbox};
    Object[] options = {"OK", 
			"Cancel"};


    //create an option pane
    optionPane = new JOptionPane(array,
				 JOptionPane.PLAIN_MESSAGE,
				 JOptionPane.OK_CANCEL_OPTION);

    //includes the optionPane in this JDialog
    setContentPane(optionPane);
    
    // Keep the dialog from closing automatically
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    //closing the window counts as Cancel.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
	// Closing the window stores CANCEL_OPTION, which the property listener then turns into hiding
	// the dialog.
	optionPane.setValue(new Integer(optionPane.CANCEL_OPTION));
      }
    });

    //add the state change listener.
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
							      
	String prop = e.getPropertyName();
							      
	if (isVisible() && (e.getSource() == optionPane) 
	    && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
		prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {

	  // Hiding the dialog lets the blocked showDialog call return to its caller.
	  setVisible(false);
	}
      }
    });      
	
  }
}//End of UDA_CustomizeTableDialog class
