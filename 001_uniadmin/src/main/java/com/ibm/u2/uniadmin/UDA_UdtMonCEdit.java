/*
 * A modal Swing dialog for editing the user-defined monitoring categories kept on a database
 * server. The constructor reads the existing categories through RPC 212, builds the panes and
 * takes a snapshot of the data. Help text is fetched the first time the dialog is shown. The user
 * then creates and deletes categories, and moves items into or out of them from the pre-defined
 * item lists. OK sends every category back through RPC 213 and passes the list to the parent pane.
 * Cancel can restore the snapshot. Three pieces of state connect the handlers: the categories
 * vector, kept index-aligned with the cb_user combo; the changesMade flag; and dialogReturn, which
 * the inner newDialog sets to report how it was closed.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


/*------------------------------------------------------------------------------------------*/

public class UDA_UdtMonCEdit extends JDialog
{

  /**
   * Mode strings sent as the argument of RPC 212. askHelp fetches per-item help text, and
   * askCategories fetches the saved user-defined categories.
   */
  private static final String askHelp = "HELP";
  private static final String askCategories = "CATEGORIES";

  private UDA_UdtMon mainPane;
  private UDA_Database db;
  private Vector helpMsg;

  /**
   * Holds udtMonCategory objects in the same order as the entries of cb_user, so a combo index is
   * used directly as an index into this vector by showUserItems, do_Add, do_Remove and do_Delete.
   * Any insert or removal must touch both.
   */
  private Vector categories;
  private JPanel dPane;
  /**
   * Line terminator that do_OK appends after each category when it builds the save message: "\n"
   * for Unix servers and "\r\n" otherwise.
   */
  private String endOfLine;
  /**
   * Set by New, Delete, Add or Remove when they alter the data. do_OK sends only while it is true,
   * and do_Cancel asks before discarding.
   */
  private boolean changesMade;
  /**
   * Snapshot built by saveCurrentCategory in the constructor. do_Cancel swaps it back into
   * categories when the user discards changes.
   */
  private Vector saved_cats;
  /**
   * Becomes true only after a help fetch succeeds, so setVisible retries the fetch on each later
   * show until one does.
   */
  private boolean gotHelp;

  /**
   * Pre-defined category titles for cb_pre. An entry's index is the topic number that showPreItems
   * passes to UDA_UdtMonCode.getTitles.
   */
  private String[] combo_pre;

  private JButton bt_New, bt_Delete, bt_OK, bt_Cancel, bt_Help, bt_Add, bt_Remove;
  private JList lst_pre, lst_user;
  private JComboBox cb_pre, cb_user;
  private JTextArea help;
  /**
   * Length of the text last appended to the help area. showHelp uses it to clear exactly that
   * range before writing the next entry.
   */
  private int help_length = 0;
  /**
   * Result code written by newDialog: 0 for OK, 2 for Cancel, and -1 when its window is closed.
   * do_New proceeds only on 0.
   */
  private int dialogReturn;

/*--------------------------------------------------------------------------*/

  public UDA_UdtMonCEdit(UDA_UdtMon mParent, UDA_Database db)
  {
    // The dialog is modal over the main frame, and its title carries the database description.
    super(UDA_Utilities.mainFrame, "UdtMon Category Editor - " + db.toStringWithoutVersion(), true);

    mainPane = mParent;
    this.db = db;
    // On Unix the shared static title array is used as is. Otherwise a copy one entry longer gets
    // "Msg Statistics" at index 11, after the 11 base titles at indices 0 to 10.
    if( db.isUnix() == true )
    {
      endOfLine = "\n";
      combo_pre = combo_pre_base;
    }
    else
    {
      endOfLine = "\r\n";
      combo_pre = new String[combo_pre_base.length + 1];
      for(int i = 0; i < combo_pre_base.length; i++)
        combo_pre[i] = combo_pre_base[i];
      combo_pre[combo_pre_base.length] = "Msg Statistics";
    }

    saved_cats = null;
    changesMade = false;


    helpMsg = new Vector(130);
    categories = new Vector();
    gotHelp = false;

    // If the category fetch fails, getInfoFromServer has already reported the error and the editor
    // opens with an empty categories vector. Help is not fetched here but deferred to setVisible.
    try
    {
      // get the user-defined categories
      if( getInfoFromServer(askCategories) == false )
        ;
      setupPane();
    }
    catch(Exception e) 
    {
      // An exception from setupPane is only logged, and construction continues with whatever
      // components were created.
      UDALog.println("setupPane: "+e.toString());
    }

    // The snapshot is taken after the fetch, so Cancel returns to the state read from the server.
    saveCurrentCategory();

    setResizable(false);
    getContentPane().add(dPane);
    pack();
    setLocationRelativeTo(UDA_Utilities.mainFrame);
  }

/*--------------------------------------------------------------------------*/

  public void setVisible(boolean visible)
  {
    // Once help loads, the entry for the selected pre-defined category is displayed, so the
    // description pane is filled when the dialog opens.
    if( visible == true && gotHelp == false )
    {
      if( getInfoFromServer(askHelp) == true )
      {
        gotHelp = true;
        showHelp( (String)cb_pre.getSelectedItem() );
      }
    }
    super.setVisible(visible);
  }

/*--------------------------------------------------------------------------*/

  private boolean getInfoFromServer(String mode)
  {
    int errCode;
    UDA_Communicate com;
    String data = null;

    // The connection from pickConnection is handed back through releaseConnection on both outcomes
    // below.
    com = db.pickConnection();
    if( com == null)
    {
      reportError("Connection failure, existing user-defined category can not be used", "Connect to server");
      return false;
    }

    // A zero result means the RPC call itself went through. The reply text is read as lines of the
    // form name=value.
    errCode = com.UDA_rpcCall(212, mode);

    if( errCode == 0)
    {
      // If the call succeeds but the server reports an error code, data stays null, initData adds
      // nothing, and the method still returns true.
      if( com.getErrorCode() == 0)
      {
        data = com.getStringValue(0);
      }
      UDALog.println("data = " + data);

      // Help entries are built with a null separator. Category entries get the separator set of
      // space, comma, tab and newline, handed to the udtMonCategory constructor with the text
      // after the '='.
      if( mode.equals(askHelp) == true )
        initData(helpMsg, data, null);
      else
        initData(categories, data, " ,\t\n");

      db.releaseConnection(com);
      return true;
    }
    else
    {
      reportError("Server communication failure, existing user-defined categories can not be used", "Connect to server");
      db.releaseConnection(com);
      return false;
    }

  }

/*--------------------------------------------------------------------------*/

  private void initData(Vector v, String dat, String separator)
  {
    String buf;
    StringTokenizer st;
    String name, in;
    int pos;
    udtMonCategory udtCat;

    // Null data from an unsuccessful read leaves the vector unchanged.
    if( dat == null )
      return;

    // Splitting on "\n" alone leaves a trailing "\r" on lines from a Windows server, and the trim
    // calls below remove it. For example, "Disk=1,2,3\r" yields name "Disk" and text "1,2,3".
    st = new StringTokenizer(dat, "\n", false);
    while( st.hasMoreTokens() )
    {
      buf = st.nextToken();
      pos = buf.indexOf("=");

      // Parsing stops at the first line without an '=', so every line after it is ignored as well.
      if( pos == -1 )
        break;

      name = buf.substring(0, pos).trim();
      in = buf.substring(pos+1).trim();

      UDALog.println("adding: " + name + " = " + in);
      udtCat = new udtMonCategory(name, in, separator);
      // Entries are appended in server order, which becomes the combo order through initComboBox.
      v.addElement(udtCat);
    }

  }

/*--------------------------------------------------------------------------*/

  private void setupPane()
  {
    bt_New = new JButton("New");
    bt_New.setActionCommand("New");
    bt_New.setMnemonic('N');
    bt_New.setToolTipText("Create new user-defined category");
    bt_Delete = new JButton("Delete");
    bt_Delete.setActionCommand("Delete");
    bt_Delete.setMnemonic('D');
    bt_Delete.setToolTipText("Delete selected user-defined category");
    bt_OK = new JButton("OK");
    bt_OK.setActionCommand("OK");
    bt_OK.setMnemonic('O');
    bt_OK.setToolTipText("Finish category editing, all modifications will be saved");
    bt_Cancel = new JButton("Cancel");
    bt_Cancel.setActionCommand("Cancel");
    bt_Cancel.setMnemonic('C');
    bt_Cancel.setToolTipText("Cancel modification and exit to Udtmon main window");
    bt_Help = new JButton("Help");
    bt_Help.setActionCommand("Help");
    bt_Help.setMnemonic('H');
    bt_Help.setToolTipText("Detailed information on user defined category");
    bt_Help.setEnabled(false);
    bt_Remove = new JButton("Remove <<");
    bt_Remove.setActionCommand("Remove");
    bt_Remove.setMnemonic('R');
    bt_Remove.setToolTipText("Remove item(s) from user defined category");
    bt_Remove.setEnabled(false);
    bt_Add = new JButton("Add >>");
    bt_Add.setActionCommand("Add");
    bt_Add.setMnemonic('A');
    bt_Add.setToolTipText("Add selected item(s) into user defined catogery");
    bt_Add.setEnabled(false);
    // Giving Add the preferred size of the longer Remove label keeps the two stacked buttons the
    // same width.
    bt_Add.setPreferredSize(bt_Remove.getPreferredSize());
    lst_pre = new JList();
    lst_pre.setPrototypeCellValue("MMMMMMMMMMMMM");
    // Filled with topic 0 to match the initial selection that cb_pre gets below.
    showPreItems(0);
    lst_pre.setToolTipText("Items included in the pre-defined category");

    JScrollPane p = new JScrollPane(lst_pre);
    JPanel pp = new JPanel(new BorderLayout());
    pp.setBorder(BorderFactory.createEtchedBorder());
    pp.add(p);

    lst_user = new JList();
    lst_user.setToolTipText("Items included in the user-defined category");
    JScrollPane p2 = new JScrollPane(lst_user);
    JPanel pp2 = new JPanel(new BorderLayout());
    pp2.setBorder(BorderFactory.createEtchedBorder());
    pp2.add(p2);
    lst_user.setPrototypeCellValue("MMMMMMMMMMMMM");
    // Returns without change when no categories were read.
    showUserItems(0);

    UDA_TextArea t = new UDA_TextArea(3, 40);
    help = t.getTextArea();
    help.setToolTipText("Explanation of a selected item");
    help.setEditable(false);
    help.setLineWrap(true);
    help.setWrapStyleWord(true);

    cb_pre = new JComboBox(combo_pre);
    cb_pre.setAlignmentX(Component.LEFT_ALIGNMENT);
    // This selection and the one made in initComboBox both happen before the item listeners are
    // attached, so no listener fires. That is why both lists are filled directly above.
    cb_pre.setSelectedIndex(0);
    cb_pre.setToolTipText("Pre-defined monitoring categories");
    cb_user = new JComboBox();
    cb_user.setAlignmentX(Component.LEFT_ALIGNMENT);
    cb_user.setToolTipText("User-defined monitoring categories");


    // Make both combo boxes as wide as the item list below them.
    Dimension d1 = p.getPreferredSize();
    Dimension d2 = cb_user.getPreferredSize();
    d2.width = d1.width;
    cb_pre.setPreferredSize(d2);
    cb_user.setPreferredSize(d2);
    initComboBox(cb_user, null);

    ActionListener buttonListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent tmp)
      {
        JButton obj = (JButton)tmp.getSource();
        if( obj == bt_OK )
          do_OK();
        else if( obj == bt_Cancel )
          do_Cancel();
        else if( obj == bt_Help )
          do_Help();
        else if( obj == bt_New )
          do_New();
        else if( obj == bt_Delete )
          do_Delete();
      }
    };
    bt_New.addActionListener(buttonListener);
    bt_Delete.addActionListener(buttonListener);
    bt_OK.addActionListener(buttonListener);
    bt_Cancel.addActionListener(buttonListener);
    bt_Help.addActionListener(buttonListener);


    ActionListener addListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent tmp)
      {
        // Any source other than bt_Add is treated as Remove, since only these two buttons register
        // this listener.
        JButton obj = (JButton)tmp.getSource();
        if( obj == bt_Add )
          do_Add();
        else
          do_Remove();
      }
    };
    bt_Add.addActionListener(addListener);
    bt_Remove.addActionListener(addListener);

    cb_pre.addItemListener(new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
          int i;
          // Only SELECTED events are handled, because a combo change also fires DESELECTED for the
          // old entry. Add is disabled because the item list is replaced and its selection lost.
          if( e.getStateChange() == ItemEvent.SELECTED )
          {
            i = cb_pre.getSelectedIndex();
            showPreItems(i);
            showHelp( (String)cb_pre.getSelectedItem() );
            bt_Add.setEnabled(false);
          }
        };
    });

    cb_user.addItemListener(new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
          int i = cb_user.getSelectedIndex();
          // The -1 check covers events fired while entries are removed or the combo is emptied.
          // Remove is disabled because the newly shown list has no selection.
          if( e.getStateChange() == ItemEvent.SELECTED && i != -1)
          {
            showUserItems(i);
            bt_Remove.setEnabled(false);
          }
        };
    });

    lst_pre.addListSelectionListener(new ListSelectionListener()
    {
        public void valueChanged(ListSelectionEvent e)
        {
          // Intermediate events during a drag are ignored. Help follows the selected item, and Add
          // is enabled only when there is a user category to add into.
          if( e.getValueIsAdjusting())
            return;

          Object obj = lst_pre.getSelectedValue();
          if( obj == null)
            return;

          showHelp( (String)obj );
          if( cb_user.getSelectedIndex( ) != -1)
            bt_Add.setEnabled(true);
        };
    });


    lst_user.addListSelectionListener(new ListSelectionListener()
    {
        public void valueChanged(ListSelectionEvent e)
        {
          if( e.getValueIsAdjusting())
            return;

          // Remove stays disabled until the user list has a selection.
          Object obj = lst_user.getSelectedValue( );
          if( obj != null)
            bt_Remove.setEnabled(true);
        };
    });

    // Panel setups
    dPane = new JPanel();

    JPanel c1 = new JPanel(new GridBagLayout());
    TitledBorder title = new TitledBorder( null, "Categories", TitledBorder.LEFT, TitledBorder.TOP); 
    EmptyBorder empty = new EmptyBorder(5, 5, 10, 5);

    c1.setBorder(new CompoundBorder(title, empty));

    GridBagConstraints c = new GridBagConstraints();
    Insets in = new Insets(2, 2, 2, 2);
    JLabel label;

    // Column 0 holds the pre-defined side, column 1 the Add and Remove buttons, and column 2 the
    // user-defined side. Both item lists start at row 3 and span ten rows.
    c.gridx = 0;
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = in;
    c1.add((label = new JLabel("Pre-defined Category:", JLabel.LEFT)), c);
    label.setToolTipText("UniData pre-defined monitoring categories");
    c.gridy++;
    c1.add(cb_pre, c);

    c.gridy++;
    c.insets = new Insets(10, 2, 2, 2);
    c1.add((label = new JLabel("Items:", JLabel.LEFT)), c);
    label.setToolTipText("Items included in the pre-defined category");
    c.gridy++;
    c.insets = in;
    c.gridheight = 10;
    c1.add(pp, c);

    c.gridheight = 2;
    c.gridx = 1;
    c.gridy = 4;
    c.insets = new Insets(2, 15, 6, 15);
    // A 40-pixel strut spanning rows 4 and 5 pushes Add and Remove down to rows 6 and 7, beside
    // the lists.
    c1.add(Box.createRigidArea(new Dimension(1, 40)), c);
    c.gridy+=2;

    c.gridheight = 1;
    c1.add(bt_Add, c);
    c.gridy++;
    c1.add(bt_Remove, c);

    c.gridx++;
    c.gridy = 0;
    c.insets = in;
    c1.add((label = new JLabel("User-defined Category:", JLabel.LEFT)), c);
    label.setToolTipText("User-defined monitoring categories");
    c.gridy++;
    c1.add(cb_user, c);
    c.gridy++;
    c.insets = new Insets(10, 2, 2, 2);
    c1.add((label = new JLabel("Items:", JLabel.LEFT)), c);
    label.setToolTipText("Items included in the user-defined category");
    c.gridy++;
    c.insets = in;
    c.gridheight = 10;
    c1.add(pp2, c);

    JPanel p1 = new JPanel(new BorderLayout());
    title = new TitledBorder( null, "Description", TitledBorder.LEFT, TitledBorder.TOP);
    empty = new EmptyBorder(1, 1, 1, 1);
    p1.setBorder(new CompoundBorder(title, empty));
    p1.add(t, BorderLayout.NORTH);

    JPanel centerPane = new JPanel(new BorderLayout());
    centerPane.add(c1, BorderLayout.CENTER);
    centerPane.add(p1, BorderLayout.SOUTH);

    // layout East panel
    JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 10));
    // Zero rows and one column stack the buttons vertically at equal size with 10-pixel gaps. The
    // rigid area fills one cell as a spacer between New/Delete and OK/Cancel/Help.
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 15, 20, 20));
    buttonPanel.add(bt_New);
    buttonPanel.add(bt_Delete);
    buttonPanel.add(Box.createRigidArea(new Dimension(1, 10)));
    buttonPanel.add(bt_OK);
    buttonPanel.add(bt_Cancel);
    buttonPanel.add(bt_Help);

    JPanel eastPanel = new JPanel(new BorderLayout());
    eastPanel.add(buttonPanel, BorderLayout.NORTH);

    // Setup main dialog panel
    dPane.add(centerPane, BorderLayout.CENTER);
    dPane.add(eastPanel, BorderLayout.EAST);
  }

/*--------------------------------------------------------------------------*/

  private String getHelp( String name )
  {
    String str = null;

    // Names are compared after trimming both sides, and the first match wins.
    for ( int i = 0; i < helpMsg.size(); i++ )
    {
      if( ((udtMonCategory) helpMsg.elementAt(i)).getName().trim().equals(name.trim() ) == true )
      {
        str = ((udtMonCategory) helpMsg.elementAt(i)).getItemsString();
        break;
      }
    }

    // Missing or empty help yields a fallback sentence, so this method never returns null.
    if( str == null || str.length() == 0 )
      str = name + ": Currently no help information available for this item.";

    return str;
  }

/*--------------------------------------------------------------------------*/

  private udtMonCategory getCategory(String name)
  {
    // Looks up by exact, case-sensitive name and returns null when none matches.
    int i;
    udtMonCategory cat;

    for( i = 0; i < categories.size(); i++ )
    {
      cat = (udtMonCategory)categories.elementAt(i);
      if( name.equals(cat.name) == true )
        return cat;
    }

    return null;
  }

/*--------------------------------------------------------------------------*/

  private void setCategory(udtMonCategory newCat)
  {
    // Replaces a same-named category in place, keeping its position, and appends otherwise.
    // Appending here adds no matching cb_user entry.
    int i;
    udtMonCategory cat;

    for( i = 0; i < categories.size(); i++ )
    {
      cat = (udtMonCategory)categories.elementAt(i);
      if( newCat.name.equals(cat.name) == true )
      {
        categories.setElementAt(newCat, i);
        return;
      }
    }

    categories.addElement(newCat);
  }

/*--------------------------------------------------------------------------*/


  public class newDialog extends JDialog
  {
    /**
     * Inner, non-static dialog that asks for a new category name and an optional base. Because it
     * is inner, it reads cb_user for duplicate checks and reports its outcome through the outer
     * dialogReturn field.
     */
    private JButton ok_b = new JButton("OK");
    private JButton ok_c = new JButton("Cancel");
    private U2A_TextField name_tf = new U2A_TextField(20);
    private JComboBox base_cb = new JComboBox();

    public newDialog(Frame frame, String title)
    {
      super(frame, title, true);
      JPanel p1 = new JPanel(new GridBagLayout());
      p1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      GridBagConstraints c = new GridBagConstraints();
      c.gridy = 0;
      c.gridx = 0;
      c.insets = new Insets(5, 5, 5, 5);
      c.anchor = GridBagConstraints.WEST;
      p1.add(new JLabel("Category name:", JLabel.LEFT), c);
      c.gridy++;
      p1.add(new JLabel("Base category:", JLabel.LEFT), c);
      c.gridx++;
      c.gridy = 0;
      base_cb.setPreferredSize(name_tf.getPreferredSize());
      // Index 0 is the "None" entry and index k+1 is categories element k, which getBase undoes by
      // subtracting one.
      initComboBox(base_cb, "None");
      base_cb.setSelectedIndex(0);

      p1.add(name_tf, c);
      c.gridy++;
      p1.add(base_cb, c);
      name_tf.setToolTipText("New category name");
      base_cb.setToolTipText("Use existing user-defined category as base for new category");

      JPanel p2 = new JPanel(new GridBagLayout());
      p2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      GridBagConstraints c2 = new GridBagConstraints();
      c2.gridy = 0;
      c2.gridx = 0;
      c2.gridwidth = 2;
      c2.gridheight = 1;
      c2.ipadx = 15;
      c2.insets = new Insets(5, 10, 5, 10);

      ok_b.setPreferredSize(ok_c.getPreferredSize());
      p2.add(ok_b, c2);
      c2.gridx += 2;
      p2.add(ok_c, c2);

      ok_b.setActionCommand("OK");
      ok_c.setActionCommand("Cancel");
      ok_b.setMnemonic('O');
      ok_c.setMnemonic('C');

      getContentPane().add(p1, BorderLayout.NORTH);
      getContentPane().add(p2, BorderLayout.SOUTH);

      addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          // Closing the window counts as neither OK nor Cancel, and do_New treats the -1 like
          // Cancel.
          setVisible(false);
          dialogReturn = -1;
        }

        public void WindowOpened(WindowEvent e) {
              ok_b.requestFocus();
        }
      });

      ok_b.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent tmp)
          {
            // The dialog stays open while validation fails, so the user can correct the name.
            if( validateData() == true )
            {
              setVisible(false);
              dialogReturn = 0;
            }
          }
      });

      ok_c.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent tmp)
          {
            setVisible(false);
            dialogReturn = 2;
          }
      });

      pack();
      setLocationRelativeTo(UDA_Utilities.mainFrame);
      // show() on a modal dialog blocks until it is hidden. The constructor therefore returns only
      // after OK, Cancel or close, and the caller can read the result at once.
      this.show();
    }

    private boolean validateData()
    {
      // The name is used untrimmed. A name with leading spaces passes if it has at least one
      // non-space character, and those spaces stay in the saved name.
      String s = name_tf.getText();

      if( s.length() == 0 )
      {
        reportError("You must specify a category name", "New Category");
        return false;
      }
      else
      {
        int i;

        // Walks past leading spaces, and reaching the end means the name is all blanks. Only the
        // space character is tested.
        for( i = 0; i < s.length() && s.charAt(i) == ' '; i++ )
          ;
        if( i >= s.length() )
        {
          reportError("Category name must not be empty", "New Category");
          return false;
        }
      }


      // Duplicates are checked against the entries of cb_user by exact string, so "Disk" and
      // "disk" count as different names.
      for( int i=0; i < cb_user.getItemCount(); i++ )
      {
        if( s.equals(((String)cb_user.getItemAt(i))) == true )
        {
          reportError("Specified category already exists", "New Category");
          return false;
        }
      }

      return true;
    }

    public String getName()
    {
      // Overrides Component.getName to return the entered category name untrimmed.
      return name_tf.getText();
    }

    public int getBase()
    {
      // Example: choosing the entry at index 2 returns 1, the second user category, while "None"
      // at index 0 returns -1.
      return (base_cb.getSelectedIndex()-1);
    }
  }

/*--------------------------------------------------------------------------*/

  private void reportError(String msg, String title)
  {
    UDA_ErrorDialog ep = new UDA_ErrorDialog(msg, title);
    ep.pack();
    ep.setLocationRelativeTo(UDA_Utilities.mainFrame);
    ep.show();
  }

/*--------------------------------------------------------------------------*/

  private void do_New()
  {
    newDialog nd = new newDialog(UDA_Utilities.mainFrame, "New Category");
    // newDialog's constructor blocks until the dialog is hidden, so dialogReturn already holds
    // this dialog's result.
    if( dialogReturn != 0 )
      return;

    String n = nd.getName();
    int b = nd.getBase();
    Vector base;
    udtMonCategory udtCat;

    // A base of -1 starts from an empty vector. Otherwise the chosen category's items vector is
    // handed to the new category's constructor.
    base = (b == -1)? (new Vector()):(((udtMonCategory)categories.elementAt(b)).items);

    udtCat = new udtMonCategory(n, base);
    // Appending to both categories and cb_user keeps their indices aligned. Selecting the new name
    // fires the cb_user listener, which shows its items.
    categories.addElement(udtCat);
    cb_user.addItem(n);
    cb_user.setSelectedItem(n);

    if( changesMade == false )
      changesMade = true;
  }

/*--------------------------------------------------------------------------*/

  private void do_Delete()
  {
    int i;
    // The name is read before the index so it is available both for the prompt and for removeItem.
    String name = (String)cb_user.getSelectedItem();

    if( (i = cb_user.getSelectedIndex()) == -1)
      return;

    UDA_AskDialog ad = new UDA_AskDialog("Are you sure you want to delete category '" +
         name + "'?", "Confirm Delete");
    ad.pack();
    ad.setLocationRelativeTo(UDA_Utilities.mainFrame);
    ad.setVisible(true);

    // A value of 0 from the ask dialog is taken as confirmation, as in do_Cancel.
    if( ad.getValue() == 0 )
    {
      // drop the category first so the selection events below show a remaining one
      categories.removeElementAt(i);
      cb_user.removeItem(name);
      if( cb_user.getItemCount() > 0 )
      {
        // The first remaining category is selected and its items are shown directly, because no
        // listener fires if index 0 was already selected.
        cb_user.setSelectedIndex(0);
        showUserItems(0);
      }
      else
      {
        lst_user.setListData(new Vector());
      }

      if( changesMade == false )
        changesMade = true;
    }

    // With no user category left, both transfer buttons are disabled because they have no target.
    if( cb_user.getItemCount() <= 0 )
    {
      bt_Add.setEnabled(false);
      bt_Remove.setEnabled(false);
    }
  }

/*--------------------------------------------------------------------------*/

  private void do_OK()
  {
    udtMonCategory cp;
    String msg = "";
    UDA_Communicate com;

    showcats();

    if( changesMade == true )
    {
      // Builds one message with a line per category, each ending in endOfLine. With two categories
      // on Windows the text is the first category, "\r\n", the second, and "\r\n".
      for( int i = 0; i < categories.size(); i++)
      {
        cp = (udtMonCategory)categories.elementAt(i);
        msg += cp.toString() + endOfLine;
      }

      UDALog.println("category editor: save user-cats to server: " + msg);
      com = db.pickConnection();
      // RPC 213 stores the message. Without a connection, or on a nonzero result, control falls
      // through to the connection-failure report.
      if (com != null && com.UDA_rpcCall(213, msg) == 0)
      {
        if( com.getErrorCode() != 0)
        {
          reportError("Server communication failure, use-defined category may not be saved", "Connect to server");
        }
        UDALog.println("category editor: back from server");
        db.releaseConnection(com);
      }
      else
      {
        reportError("Connection failure, use-defined category can not be saved", "Connect to server");
        if( com != null )
          db.releaseConnection(com);
      }

      // The parent pane receives the edited list whether or not the save succeeded.
      setParentCategories();
    }

    // Without changes nothing is sent and the dialog only hides.
    changesMade = false;
    setVisible(false);
  }

/*--------------------------------------------------------------------------*/

  private void do_Cancel()
  {
    if( changesMade == true )
    {
      UDA_AskDialog ad =  new UDA_AskDialog("You have made changes to user-defined categories.\n" +
        "Do you want to save the changes?", "Confirm Cancel");
      ad.pack();
      ad.setLocationRelativeTo(UDA_Utilities.mainFrame);
      ad.setVisible(true);

      // Choosing to save runs the full OK path, which also hides the dialog.
      if( ad.getValue() == 0 )
        do_OK();
      else
      {
        // Discarding swaps in the snapshot from construction, and cb_user is then rebuilt from it.
        // The -1 check in the cb_user listener covers the emptied combo.
        if( saved_cats != null )
          categories = saved_cats;
        if( cb_user.getItemCount() > 0)
        {
          cb_user.removeAllItems();
        }
        initComboBox(cb_user, null);
        // The list is cleared first so it ends up empty when the snapshot has no categories,
        // because showUserItems then returns without touching it.
        lst_user.setListData(new Vector());
        showUserItems(0);

        changesMade = false;
        setVisible(false);
      }
    }
    else
    {
      changesMade = false;
      setVisible(false);
    }
  }

/*--------------------------------------------------------------------------*/

  private void do_Help()
  {
  }

/*--------------------------------------------------------------------------*/

  private void showPreItems(int topicNum)
  {
    Vector items;
    String[] names;

    // The titles depend on both the topic index and the platform, which matches the Windows-only
    // entry in combo_pre.
    names = UDA_UdtMonCode.getTitles(topicNum, db.isUnix());
    items = new Vector(names.length);
    for( int i=0; i < names.length; i++ )
      items.addElement(names[i]);

    lst_pre.setListData(items);
  }

/*--------------------------------------------------------------------------*/

  private void showUserItems(int tt)
  {
    Vector items, v;

    // An index past the end, including 0 when there are no categories, leaves the list as it is.
    if(  tt >= categories.size() )
      return;

    // The stored items are code strings, and getUserTitles maps them to display titles for the
    // list.
    v = ((udtMonCategory)categories.elementAt(tt)).items;
    items = UDA_UdtMonCode.getUserTitles(v);
    lst_user.setListData(items);
  }

/*--------------------------------------------------------------------------*/

  private void do_Add()
  {
    int i;
    int tt;
    boolean upd = false;
    Object[] selected = lst_pre.getSelectedValues();
    udtMonCategory udtCat;
    Vector v;

    // The target category is the cb_user selection, which indexes categories directly.
    i = cb_user.getSelectedIndex();
    if( i == -1 )
    {
      UDALog.println("no selection in user category");
      bt_Add.setEnabled( false );
      return;
    }

    udtCat = (udtMonCategory)categories.elementAt(i);
    v = udtCat.items;
    for(i = 0; i < selected.length; i++)
    {
      // Each selected title is mapped to its numeric code and stored as a decimal string, for
      // example 17 as "17". indexOf compares these strings, so a code already present is skipped.
      tt = UDA_UdtMonCode.getItem((String)selected[i]);

      if(v.indexOf(Integer.toString(tt)) == -1)
      {
        v.addElement(Integer.toString(tt));
        upd = true;
      }
    }

    // The list and changesMade change only if at least one code was added. Add is disabled either
    // way until the next selection in the pre-defined list.
    if( upd == true )
    {
      lst_user.setListData(UDA_UdtMonCode.getUserTitles(v));
      if( changesMade == false )
        changesMade = true;
      bt_Remove.setEnabled(false);
    }
    bt_Add.setEnabled(false);
  }

/*--------------------------------------------------------------------------*/

  private void do_Remove()
  {
    int i, t, ndx;
    Object[] selected = lst_user.getSelectedValues();
    udtMonCategory udtCat;
    Vector v;

    i = cb_user.getSelectedIndex();
    // The first selected row is remembered so the selection can be restored near the same place
    // after removal.
    ndx = lst_user.getMinSelectionIndex();
    if( i == -1 )
    {
      UDALog.println("no selection in user category");
      bt_Remove.setEnabled( false );
      return;
    }

    udtCat = (udtMonCategory)categories.elementAt(i);
    v = udtCat.items;
    for(i = 0; i < selected.length; i++)
    {
      t = UDA_UdtMonCode.getItem((String)selected[i]);
      // removeElement drops the first element equal to the code string.
      v.removeElement(Integer.toString(t));
    }

    if((selected.length > 0) && (changesMade == false) )
      changesMade = true;

    lst_user.setListData(UDA_UdtMonCode.getUserTitles(v));

    bt_Remove.setEnabled(false);
    // Example: five items with rows 3 and 4 selected leave three items, so row 2, now the last, is
    // selected. Re-selecting fires the lst_user listener, which enables Remove again.
    if( v.size() > ndx )
      lst_user.setSelectedIndex(ndx);
    else
      lst_user.setSelectedIndex(v.size()-1);
  }

/*--------------------------------------------------------------------------*/

  private void showHelp(String tt)
  {
    String s;

    if( tt == null )
      return;

    try
    {
      // Clears exactly the range written last time. If the area no longer holds that much text,
      // the exception is logged and the new text is appended after whatever remains.
      help.replaceRange("", 0, help_length);
    }
    catch(IllegalArgumentException e)
    {
      UDALog.println("illegal range: " + help_length);
    }

    s = getHelp(tt);

    if( s != null)
    {
      help.append(s);
      // Recording the appended length lets the next call remove exactly that text.
      help_length = s.length();
    }
    else
      help_length = 0;
  
  }

/*--------------------------------------------------------------------------*/

  public void initComboBox(JComboBox cb, String title)
  {
    udtMonCategory cat;

    // An optional leading entry, such as newDialog's "None", shifts the category positions in that
    // combo up by one.
    if( title != null )
      cb.addItem(title);

    for(int i=0; i<categories.size();i++)
    {
      cat = (udtMonCategory)categories.elementAt(i);
      cb.addItem(cat.getName());
    }

    // Index 0 is the title entry when one was given, and the first category otherwise.
    if( categories.size() > 0 )
      cb.setSelectedIndex(0);
  }

/*--------------------------------------------------------------------------*/

  public Vector getCategories()
  {
    // Returns the field itself, not a copy.
    return categories;
  }

/*--------------------------------------------------------------------------*/

  public void setParentCategories()
  {
    // Passes the editor's own vector object to the main pane.
    mainPane.setCategories(categories);
  }

/*--------------------------------------------------------------------------*/

  public void saveCurrentCategory()
  {
    udtMonCategory cat;
    udtMonCategory newCat;

    // A new vector is built on each call, holding a new udtMonCategory for each entry with the
    // original's name and items vector.
    saved_cats = new Vector();
    for( int i = 0; i < categories.size(); i++ )
    {
      cat = (udtMonCategory)categories.elementAt(i);
      newCat = new udtMonCategory(cat.getName(), cat.items);
      saved_cats.addElement(newCat);
    }
  }

/*--------------------------------------------------------------------------*/

  private void showcats()
  {
    UDALog.println("User defined category: to save -->");
    for(int i=0; i<categories.size();i++)
    {
      UDALog.println(categories.elementAt(i).toString());
    }
  }

/*--------------------------------------------------------------------------*/

  private static String[] combo_pre_base =
  {
    "All Display",
    "UniData User",
    "File I/O",
    "Dynamic File",
    "Index Statistics",
    "Program Control",
    "Dynamic Array",
    "Lock Statistics",
    "Sequential I/O",
    "Data Conversion",
    "Mglm Performance"
  };

}

/*------------------------------------------------------------------------------------------*/
