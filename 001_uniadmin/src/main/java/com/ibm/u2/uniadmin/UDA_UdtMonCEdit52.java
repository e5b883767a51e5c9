package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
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

public class UDA_UdtMonCEdit52 extends JDialog {

    //========================================================
    //  udtmon editor
    //========================================================

    private UDA_UdtMon52 mainPane;            // Udtmon main editor panel
    private UDA_Database db;                // db
    private Vector helpMsg;                 // keeps help information as -->[item, explanation]
    private Vector categories;              // monitoring categories
    private JPanel     dPane;               // overall dialog panel
    private String endOfLine;               // unix -- '\n'; windows -- '\r\n'
    private boolean changesMade;            // flag to indicate any change was made to the categories
    private Vector saved_cats;              // copy of original categories
    private boolean gotHelp;                // true if already got help information from server
    private String[] combo_pre;             // selection of pre-defined categories for the drop down list

    // UI components
    private JButton bt_New, bt_Delete, bt_OK, bt_Cancel, bt_Help,   // buttons on the right side of the dialog
                    bt_Add, bt_Remove;                              // add/remove button for selected items
    private JList lst_pre, lst_user;                                // pre-defined/user defined item list
    private JComboBox cb_pre, cb_user;                              // pre-defined/user defined category combo box
    private JTextArea help;                                         // text area where item explanation(help) displayed
    /**
     * Must match the length of the text currently in help, because showHelp clears exactly this
     * many characters before appending.
     */
    private int help_length = 0;                                    // keeps length of previous help text displayed
    /**
     * Result of the last newDialog: 0 for OK after validation, 2 for Cancel, -1 when the window is
     * closed.
     */
    private int dialogReturn;                                       // To return the new dialog return value



    //========================================================
    //  setup udtmon category editor window
    //========================================================

    public UDA_UdtMonCEdit52(UDA_UdtMon52 parent, UDA_Database adb) {
        super(UDA_Utilities.mainFrame, "UdtMon Category Editor - "+ adb.toStringWithoutVersion(), true);
        mainPane = parent;
        db = adb;
        if (db.isUnix()) {
            endOfLine = "\n";
            // The combo index is also the index passed to getTitles together with the platform
            // flag, so entries must stay in that order.
            combo_pre = combo_pre_base;
        }
        else {
            endOfLine = "\r\n";         // windows
            // On Windows the list gets one extra entry, "Msg Statistics", after the base names, so
            // its index is combo_pre_base.length.
            combo_pre = new String[combo_pre_base.length+1]; // add "Msg Statistics" to combo pre list
            for (int i=0; i<combo_pre_base.length; i++) combo_pre[i] = combo_pre_base[i];
            combo_pre[combo_pre_base.length] = "Msg Statistics";
         }
        saved_cats = null;
        changesMade = false;
        helpMsg = new Vector(13*10);
        categories = new Vector();
        gotHelp = false;
        try {
            // get all categories and their items from server
            if (!getInfoFromServer(askCategories)){
                // failed -- no need to continue now, but future "add category" may still work
            }
            setupPane();
        }
        catch (Exception e) {
            UDALog.println("setupPane: "+e.toString());
        }
        // Snapshot taken after loading from the server; do_Cancel restores categories from it when
        // changes are discarded.
        saveCurrentCategory();
        setResizable(false);
        getContentPane().add(dPane);
        pack();
        setLocationRelativeTo(UDA_Utilities.mainFrame);
    }



    //========================================================
    //  override dialog show method to show help after all
    //  components are displayed on the dialog
    //========================================================

    public void setVisible(boolean show) {
        // Help is fetched once, on the first show, after the components exist, so showHelp can
        // write into the text area; if the fetch fails it is tried again on the next show.
        if (show && !gotHelp) {
            // get help information, show the help of selected item from server
            if (getInfoFromServer(askHelp) == true) {
                gotHelp = true;
                // Shows help for the pre-defined category selected by default, so the Description
                // area is filled from the start.
                showHelp((String)cb_pre.getSelectedItem());
            }
        }
        super.setVisible(show);
    }



    //========================================================
    //  get help/categories from server for udtmon editor
    //========================================================

    private boolean getInfoFromServer(String askw) {
        // connect to the monitor
        UDA_Communicate comm = db.pickConnection();
        if (comm == null) {
             reportError("Connection failure, existing user-defined category can not be used",
                         "Connect to server");
            return false;
        }
        String data = null;

        // issue the query
        if (comm.UDA_rpcCall(212, askw)!= 0) {
            reportError("Server communication failure, existing user-defined categories can not be used",
                    "Connect to server");
            db.releaseConnection(comm);
            return false;
        }

        // retrieve values from the server
        if (comm.getErrorCode() == 0)
            data = comm.getStringValue(0);
        UDALog.println("data = "+data);
        if (askw.equals(askHelp))
            initData(helpMsg, data, null);
        else
            initData(categories, data, " ,\t\n");
        db.releaseConnection(comm);
        return true;
     }



    //========================================================
    //  use the data information from the server to init
    //  the appropriate kept data --help/categories
    //========================================================

    private void initData(Vector ds, String data, String delimiter) {
        // A null reply, which happens when the server reports an error code, adds nothing; the
        // caller still returns true, so the help fetch is not retried.
        if (data==null) return;
        StringTokenizer st = new StringTokenizer(data, "\n", false);
        // "category/help" = category/help information
        while (st.hasMoreTokens()) {
            String item = st.nextToken();
            int ind = item.indexOf("=");
            // Only the first '=' splits a line, so the explanation may itself contain '='; a line
            // "Cat1=1, 2 3" gives name "Cat1" and text "1, 2 3". A line with no '=' ends parsing,
            // so every later line is dropped.
            if (ind==-1) break;
            String name = item.substring(0,ind).trim();
            String explanation = item.substring(ind+1).trim();
            UDALog.println("adding: "+name+" = "+explanation);
            ds.addElement(new udtMonCategory(name, explanation, delimiter));
        }
    }



    //========================================================
    //  setup dialog pane: UI creation
    //========================================================

    private void setupPane() {

        // create buttons: new/delete/OK/Cancel/Help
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

        // create to buttons to add/remove items between pre and user lists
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

        bt_Add.setPreferredSize(bt_Remove.getPreferredSize());

        // create pre-defined category item list
        lst_pre = new JList();
        // make sure the pre list has the same size as the user one
        lst_pre.setPrototypeCellValue("MMMMMMMMMMMMM");
        // The list is filled before cb_pre exists, using index 0 so it matches the combo box's
        // initial selection.
        showPreItems(0);
        lst_pre.setToolTipText("Items included in the pre-defined category");
        JScrollPane  spro = new JScrollPane(lst_pre);
        JPanel       prop = new JPanel(new BorderLayout());
        prop.setBorder(BorderFactory.createEtchedBorder());
        prop.add(spro);

        // create user-defined category item list
        lst_user = new JList();
        lst_user.setToolTipText("Items included in the user-defined category");
        JScrollPane  sruo = new JScrollPane(lst_user);
        JPanel       ruop = new JPanel(new BorderLayout());
        ruop.setBorder(BorderFactory.createEtchedBorder());
        ruop.add(sruo);
        lst_user.setPrototypeCellValue("MMMMMMMMMMMMM");
        showUserItems(0);

        // create help/explanation of the selected item
        UDA_TextArea  hpane = new UDA_TextArea(3,40);

        help = hpane.getTextArea();
        help.setToolTipText("Explanation of a selected item");
        help.setEditable(false);
        help.setLineWrap(true);
        help.setWrapStyleWord(true);

        // create pre-defined/user-defined category combo boxes
        cb_pre = new JComboBox(combo_pre);
        cb_pre.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
        cb_pre.setSelectedIndex(0);
        cb_pre.setToolTipText("Pre-defined monitoring categories");
        cb_user = new JComboBox();
        cb_user.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
        cb_user.setToolTipText("User-defined monitoring categories");
        // make combo boxes the same size
        Dimension d_pre = spro.getPreferredSize();
        Dimension d_user = cb_user.getPreferredSize();
        d_user.width = d_pre.width;
        cb_pre.setPreferredSize(d_user);
        cb_user.setPreferredSize(d_user);
        initComboBox(cb_user, null);

        //===========================================
        //              setup listeners
        //===========================================

        ActionListener b_listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JButton b = (JButton)e.getSource();
                if (b == bt_OK)
                    do_OK();
                else if (b == bt_Cancel)
                    do_Cancel();
                else if (b == bt_Help)
                    do_Help();
                else if (b == bt_New)
                    do_New();
                else if (b == bt_Delete)
                    do_Delete();
            }
        };

        bt_New.addActionListener(b_listener);
        bt_Delete.addActionListener(b_listener);
        bt_OK.addActionListener(b_listener);
        bt_Cancel.addActionListener(b_listener);
        bt_Help.addActionListener(b_listener);

        // add/delete button listener, add/remove between pre and user lists
        ActionListener add_remove_listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JButton b = (JButton)e.getSource();
                if (b == bt_Add)
                    do_Add();
                else
                    do_Remove();
            }
        };

        bt_Add.addActionListener(add_remove_listener);
        bt_Remove.addActionListener(add_remove_listener);

        // pre-defined category list -- show different item subset each time
        // selected category list changes, disable add until an item is selected
        cb_pre.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Changing the selection also fires a DESELECTED event for the old entry; only the
                // new selection is handled.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    int sel = cb_pre.getSelectedIndex();
                    showPreItems(sel);
                    showHelp((String)cb_pre.getSelectedItem());
                    // New list data clears the pre-list selection, so Add waits for a fresh
                    // selection.
                    bt_Add.setEnabled(false);
                }
            }
        });

        // user category list -- show items of the selected user category
        cb_user.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                int sel = cb_user.getSelectedIndex();
                // sel is -1 while the combo box is being emptied, as in do_Cancel, so those events
                // are skipped.
                if (e.getStateChange() == ItemEvent.SELECTED &&
                        sel != -1) {
                    showUserItems(sel);
                    bt_Remove.setEnabled(false);
                }
            }
        });

        lst_pre.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events fired while a selection is still being dragged;
                // only the final selection is handled.
                if (e.getValueIsAdjusting()) return;
                String item = (String)lst_pre.getSelectedValue();
                if (item!=null) {
                    showHelp(item);     // show help information
                    // at least one item selected, enable add button if no null user category
                    if (cb_user.getSelectedIndex() != -1)
                        bt_Add.setEnabled(true);
                }
            }
        });

        lst_user.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) return;
                if (lst_user.getSelectedValue() != null)
                    bt_Remove.setEnabled(true);
            }
        });

        //===========================================
        //              setup pane layout
        //===========================================

        // add everything
        dPane = new JPanel();    // overall area
        JPanel cats = new JPanel(new GridBagLayout()); // category area

        // categories panel
        TitledBorder title1 = new TitledBorder(null, "Categories", TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder   eborder1 = new EmptyBorder(5, 5, 10, 5);
        cats.setBorder(new CompoundBorder(title1, eborder1));

        Insets insets = new Insets(2,2,2,2);
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx=0;
        constraints.gridy=0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = insets;
        JLabel label;
        cats.add(label = new JLabel("Pre-defined Category:", JLabel.LEFT), constraints);
        label.setToolTipText("UniData pre-defined monitoring categories");

        constraints.gridy++;
        cats.add(cb_pre, constraints);

        constraints.gridy++;
        constraints.insets = new Insets(10, 2, 2, 2);
        JLabel label3;
        cats.add(label3 = new JLabel("Items:", JLabel.LEFT), constraints);
        label3.setToolTipText("Items included in the pre-defined category");

        constraints.gridy++;
        constraints.insets = insets;
        // Both item lists span ten rows starting at row 3, so the Add and Remove buttons in column
        // 1 can sit beside them.
        constraints.gridheight = 10;
        cats.add(prop, constraints);

        constraints.gridheight = 2;
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.insets = new Insets(2,15,6,15);
        // Spacer in rows 4 and 5 of the middle column pushes Add and Remove down to rows 6 and 7.
        cats.add(Box.createRigidArea(new Dimension(1,40)), constraints);

        constraints.gridy += 2;
        constraints.gridheight = 1;
        cats.add(bt_Add, constraints);

        constraints.gridy++;
        cats.add(bt_Remove, constraints);

        constraints.gridx++;
        constraints.gridy = 0;
        constraints.insets = insets;
        JLabel label2;
        cats.add(label2 = new JLabel("User-defined Category:", JLabel.LEFT), constraints);
        label2.setToolTipText("User-defined monitoring categories");

        constraints.gridy++;
        cats.add(cb_user, constraints);

        constraints.gridy++;
        constraints.insets = new Insets(10, 2, 2, 2);
        JLabel label4;
        cats.add(label4 = new JLabel("Items:", JLabel.LEFT), constraints);
        label4.setToolTipText("Items included in the user-defined category");

        constraints.gridy++;
        constraints.insets = insets;
        constraints.gridheight = 10;
        cats.add(ruop, constraints);

        // description panel
        JPanel desc = new JPanel(new BorderLayout());   // info area
        TitledBorder title2 = new TitledBorder(null, "Description", TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder    eborder2 = new EmptyBorder(1, 1, 1, 1);
        desc.setBorder(new CompoundBorder(title2, eborder2));

        desc.add(hpane, BorderLayout.NORTH);

        // place category and description panel in center panel
        JPanel center = new JPanel(new BorderLayout());
        center.add(cats, BorderLayout.CENTER);
        center.add(desc, BorderLayout.SOUTH);

        // place buttons on east panel
        JPanel east = new JPanel(new GridLayout(0,1,0,10));
        east.setBorder(BorderFactory.createEmptyBorder(20,15,20,20));

        east.add(bt_New);
        east.add(bt_Delete);
        east.add(Box.createRigidArea(new Dimension(1,10)));

        east.add(bt_OK);
        east.add(bt_Cancel);
        east.add(bt_Help);

        JPanel east_pane = new JPanel(new BorderLayout());
        east_pane.add(east, BorderLayout.NORTH);

        // dPane keeps JPanel's default FlowLayout, so placement follows add order: center first,
        // then east_pane to its right.
        dPane.add(center, BorderLayout.CENTER);
        dPane.add(east_pane, BorderLayout.EAST);
     }



    //========================================================
    //  retrieve predefined help information
    //========================================================

    private String getHelp(String item) {
        String exp = null;
        Object exp_value = null;
        for (int i=0; i<helpMsg.size(); i++) {
            udtMonCategory nw = (udtMonCategory)helpMsg.elementAt(i);
            // Names are compared after trimming on both sides; item must not be null.
            if (nw.getName().trim().equals(item.trim())) {
                exp = nw.getItemsString();
                break;
            }
        }
        // An empty explanation is treated the same as a missing one, so showHelp always has text
        // to display.
        if (exp == null || exp.length()==0)
            exp = item + ": Currently no help information available for this item.";
        return exp;
    }



    //========================================================
    //  retrieve category from internal category list
    //========================================================

    private udtMonCategory getCategory(String aCat) {
        for (int i=0; i<categories.size(); i++) {
            udtMonCategory nw = (udtMonCategory)categories.elementAt(i);
            // Exact, case-sensitive match with no trimming; returns null when no category has that
            // name.
            if (aCat.equals(nw.name))
                return nw;
        }
        return null;
    }



    //========================================================
    //  set category in internal category list
    //========================================================

    private void setCategory(udtMonCategory cat) {
        for (int i=0; i<categories.size(); i++) {
            udtMonCategory nw = (udtMonCategory)categories.elementAt(i);
            // An existing category with the same name is replaced in place, keeping its position.
            if (cat.name.equals(nw.name)) {
                categories.setElementAt(cat, i);
                return;
            }
        }
        // category does not exist, add as a new one
        categories.addElement(cat);
    }



    //========================================================
    //  to create a new category and prompt user for the
    //  name information
    //========================================================

    public class newDialog extends JDialog {

        private JButton ok_b;
        private JButton ok_c;
        private U2A_TextField name_tf;
        private JComboBox base_cb;

        public newDialog(Frame parent, String title) {

            super (parent, title, true);

            ok_b = new JButton("OK");
            ok_c = new JButton("Cancel");
            name_tf = new U2A_TextField(20);
            base_cb = new JComboBox();

            JPanel info_pane = new JPanel(new GridBagLayout());
            info_pane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            GridBagConstraints c = new GridBagConstraints();
            c.gridy = 0;
            c.gridx = 0;
            c.insets = new Insets(5,5,5,5);
            c.anchor = GridBagConstraints.WEST;
            info_pane.add(new JLabel("Category name:", JLabel.LEFT), c);
            c.gridy++;
            info_pane.add(new JLabel("Base category:", JLabel.LEFT), c);

            c.gridx++;
            c.gridy = 0;
            base_cb.setPreferredSize(name_tf.getPreferredSize());
            initComboBox(base_cb, "None");
            base_cb.setSelectedIndex(0);
            info_pane.add(name_tf, c);
            c.gridy++;
            info_pane.add(base_cb, c);

            name_tf.setToolTipText("New category name");
            base_cb.setToolTipText("Use existing user-defined category as base for new category");

            JPanel ok_c_pane = new JPanel(new GridBagLayout());
            ok_c_pane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            c = new GridBagConstraints();
            c.gridy = 0;
            c.gridx = 0;
            c.gridwidth = 2;
            c.gridheight = 1;
            c.ipadx = 15;
            c.insets = new Insets(5,10,5,10);
            ok_b.setPreferredSize(ok_c.getPreferredSize());
            ok_c_pane.add(ok_b, c);
            c.gridx += 2;
            ok_c_pane.add(ok_c, c);

            ok_b.setActionCommand("OK");
            ok_c.setActionCommand("Cancel");

            ok_b.setMnemonic('O');
            ok_c.setMnemonic('C');

            getContentPane().add(info_pane, BorderLayout.NORTH);
            getContentPane().add(ok_c_pane, BorderLayout.SOUTH);

            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                    dialogReturn = -1;
                }
                // meant to set initial focus on ok_b; the name does not
                // override windowOpened, so it is never called
                public void WindowOpened(WindowEvent e) {
                    ok_b.requestFocus();
                }
            });

            ok_b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (validateData() == true) {
                        setVisible(false);
                        dialogReturn = 0;
                    }
                }
            });

            ok_c.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    dialogReturn = 2;
                }
            });

            pack();
            setLocationRelativeTo(UDA_Utilities.mainFrame);
            // show() blocks because the dialog is modal; when it returns, one of the listeners has
            // already set dialogReturn.
            show();
        }

        // validate category name to make sure it's non-null and does not exist in current category list
        private boolean validateData() {
            String name = name_tf.getText();
            int i, i2;
            if (name.length()==0) {
                reportError("You must specify a category name", "New Category");
                return false;
            }
            // empty category name
            for (i2=0; i2<name.length(); i2++)
                if (name.charAt(i2) != ' ') break;
            if (i2 >= name.length()) {
                reportError("Category name must not be empty", "New Category");
                return false;
            }
            // check whether category name already exists
            for (i=0; i<cb_user.getItemCount(); i++) {
                if (name.equals((String)cb_user.getItemAt(i))) {
                    reportError("Specified category already exists", "New Category");
                    return false;
                }
            }
            return true;
        }

        /**
         * Overrides Component.getName to return the typed category name.
         */
        @Override
        public String getName() {
            return name_tf.getText();
        }

        public int getBase() {
            // Index 0 of base_cb is the "None" entry added by initComboBox, so "None" gives -1 and
            // the first real category gives 0.
            return base_cb.getSelectedIndex()-1;
        }
    }



    //========================================================
    //  category editor handles user input event
    //========================================================

    // handle error
    private void reportError(String emsg, String title) {
        UDA_ErrorDialog emd = new UDA_ErrorDialog(emsg, title);
        emd.pack();
        emd.setLocationRelativeTo(UDA_Utilities.mainFrame);
        emd.show();
    }


    // create a new category, default as a null category w/o any items
    private void do_New() {
        String name;
        int sel;
        newDialog nd = new newDialog(UDA_Utilities.mainFrame, "New Category");

        // check for a cancel of the dialog
        if (dialogReturn != 0)
            return;

        name = nd.getName();
        sel  = nd.getBase();

        // create a new category
        Vector nl;
        if (sel==-1) {  // base category is null
            nl = new Vector();
        }
        else {
            // sel has already had the "None" entry subtracted, and base_cb lists categories in the
            // same order, so it indexes categories directly.
            udtMonCategory base = (udtMonCategory)categories.elementAt(sel);
            nl = base.items;
        }
        udtMonCategory nuser = new udtMonCategory(name, nl);
        categories.addElement(nuser);
        cb_user.addItem(name);
        cb_user.setSelectedItem(name);

        // update changes flag
        if (changesMade==false) changesMade=true;
    }


    // delete the current category user selected  -- sets changesMade flag,
    // all categories are not updated until user click on Category Editor OK button
    private void do_Delete() {
         UDA_AskDialog ad;

        // check against any failure
        String ucat_name = (String)cb_user.getSelectedItem();
        int sel = cb_user.getSelectedIndex();
        if (sel == -1) return; // no category is selected to delete

        ad = new UDA_AskDialog("Are you sure you want to delete category" +
            " '" +ucat_name+ "'?", "Confirm Delete");
        ad.pack();
        ad.setLocationRelativeTo(UDA_Utilities.mainFrame);
        ad.setVisible(true);
        // Only a value of 0 means the user confirmed the delete.
        if (ad.getValue()==0) {
            categories.removeElementAt(sel);
            cb_user.removeItem(ucat_name);
            if (cb_user.getItemCount() > 0) {
                cb_user.setSelectedIndex(0);
                showUserItems(0);
            }
            else {
                lst_user.setListData(new Vector());     // clear list
            }

            if (changesMade==false) changesMade=true;
        }

        // With no user category left there is nothing to add to or remove from.
        if (cb_user.getItemCount() <= 0) {
            // no more category now
            bt_Add.setEnabled(false);
            bt_Remove.setEnabled(false);
        }
    }



    //========================================================
    //  category editor save all changes to server
    //========================================================

    private void do_OK() {
        // return to parent dialog and update its categories
        String data;

        // no need to do update if no changes made,
        // otherwise save the whole category list to server

        showcats();
        if (changesMade==true) {

            // One line per category, each ended by the server's line ending; two categories on
            // Windows give "A...\r\nB...\r\n".
            data = "";
            for (int i=0; i<categories.size(); i++) {
                udtMonCategory cat =(udtMonCategory)categories.elementAt(i);
                data += cat.toString() + endOfLine;
            }

            UDALog.println("category editor: save user-cats to server: " +data);

            // connect to the monitor
            UDA_Communicate comm = db.pickConnection();
            // The whole category list is sent with call 213; a null connection or a non-zero
            // return both count as connection failure.
            if (comm == null || comm.UDA_rpcCall(213, data)!= 0) {
                reportError("Connection failure, use-defined category can not be saved", "Connect to server");
                if (comm != null)
                    db.releaseConnection(comm);
            }
            else {
                if (comm.getErrorCode() != 0)
                     reportError("Server communication failure, use-defined category may not be saved",
                                 "Connect to server");
                UDALog.println("category editor: back from server");
                db.releaseConnection(comm);
            }
            // The parent is given the edited categories whether or not the save succeeded.
            setParentCategories();
        }

        changesMade=false;
        setVisible(false);
    }



    //========================================================
    //  category editor take no actions
    //========================================================

    private void do_Cancel() {
        UDA_AskDialog ad;

        // check if any changes made
        if (changesMade == true) {
            ad = new UDA_AskDialog("You have made changes to user-defined categories.\nDo you want to save the changes?",
                            "Confirm Cancel");
            ad.pack();
            ad.setLocationRelativeTo(UDA_Utilities.mainFrame);
            ad.setVisible(true);
            // A value of 0 means the user chose to save, which goes through do_OK and closes the
            // dialog.
            if (ad.getValue()==0)
                do_OK();
            else {
                // reset the categories
                if (saved_cats!=null)
                    categories = saved_cats;
                if (cb_user.getItemCount() > 0)
                    cb_user.removeAllItems();
                initComboBox(cb_user, null);
                lst_user.setListData(new Vector());
                showUserItems(0);
                changesMade = false;
                setVisible(false);
            }
         }
         else {
            // no changes made
            changesMade = false;
            setVisible(false);
         }
    }



    //========================================================
    //  category editor help button handler (does nothing)
    //========================================================

    private void do_Help() {
    }



    //========================================================
    //  show pre-defined categories on pre-defined items list
    //========================================================

    private void showPreItems(int index) {
        String[] item = UDA_UdtMonCode.getTitles(index, db.isUnix());
        Vector  vi = new Vector(item.length);
        for (int i=0; i<item.length; i++)
            vi.addElement(item[i]);
        lst_pre.setListData(vi);
    }



    //========================================================
    //  show user-defined categories on user-defined items list
    //========================================================

    private void showUserItems(int index) {
        // An index past the end is ignored, which covers an empty category list at start-up and
        // after Cancel.
        if (index >= categories.size()) return;

        Vector svector = ((udtMonCategory)categories.elementAt(index)).items;
        Vector vi = UDA_UdtMonCode.getUserTitles(svector);
        lst_user.setListData(vi);
    }



    //========================================================
    //  add item from pre list to user list
    //========================================================

    private void do_Add() {
        Object[] send;
        int  i, sel;
        Vector svector, seldata;
        boolean    added=false;

        // transferred items, titles, will be in correct order
        send = lst_pre.getSelectedValues();
        sel = cb_user.getSelectedIndex();
        if (sel==-1) {  // category list is empty
            UDALog.println("no selection in user category");
            bt_Add.setEnabled(false);
            return;
        }
        svector = ((udtMonCategory)categories.elementAt(sel)).items;
        // add available items to user list
        for (i=0; i<send.length; i++) {
            // Items are stored as decimal strings of the numeric code from getItem, for example
            // code 5 is kept as "5", so the duplicate check compares those strings.
            String item = Integer.toString(UDA_UdtMonCode.getItem((String)send[i]));
            // check if selected item already exists in user list,
            // if already exists, ignore it
            if (svector.indexOf(item) == -1) {
                svector.addElement(item);
                added = true;
            }
        }
        // if added some, refresh user item list
        if (added==true) {
            seldata = UDA_UdtMonCode.getUserTitles(svector);
            lst_user.setListData(seldata);
            if (changesMade==false) changesMade = true;
            // Replacing the list data clears the user-list selection, so Remove has nothing to act
            // on.
            bt_Remove.setEnabled(false);
        }

        // to avoid click duplicate
        // once a item is clicked, the add button is disabled until the next item is
        // selected by the user
        bt_Add.setEnabled(false);
    }



    //========================================================
    //  remove item(s) from user list
    //========================================================

    private void do_Remove() {
        Object[] rover;
        int  i, sel, index;
        Vector svector, seldata;

        rover = lst_user.getSelectedValues();
        sel  = cb_user.getSelectedIndex();
        // Captured before the list data is replaced, because setListData clears the selection.
        index = lst_user.getMinSelectionIndex();
        if (sel==-1) {
            UDALog.println("no selection in user category");
            bt_Remove.setEnabled(false);
            return;
        }
        svector = ((udtMonCategory)categories.elementAt(sel)).items;

        for (i=0; i<rover.length; i++) {
            // Titles are turned back into the same decimal code strings used by do_Add so
            // removeElement can find them.
            svector.removeElement(Integer.toString(UDA_UdtMonCode.getItem((String)rover[i])));
        }
        if (rover.length > 0 && changesMade == false)
            changesMade = true;

        // refresh user item list
        seldata = UDA_UdtMonCode.getUserTitles(svector);
        lst_user.setListData(seldata);

        // to avoid click duplicate -- disable "Remove" button until another
        // item is selected in the user item list
        bt_Remove.setEnabled(false);

        // reselect an item if possible - approximate match
        if (svector.size() > index)
            lst_user.setSelectedIndex(index);
        else lst_user.setSelectedIndex(svector.size()-1);
    }



    //========================================================
    //  show help information for the selected item
    //========================================================

    private void showHelp(String item) {
        if (item==null) return;

        // clear old help information first
        try {
            // If help_length is larger than the current text, replaceRange throws; the exception
            // is only logged, and the new text is then appended after whatever remains.
            help.replaceRange("", 0, help_length);
        }
        catch (IllegalArgumentException ile) {
            UDALog.println("illegal range: "+help_length);
        }
        // get new help/explanation and add it into the help pane
        String exp = getHelp(item);
        if (exp!=null) {
            help.append(exp);
            help_length = exp.length();
        }
        else help_length = 0;
    }



    //========================================================
    //  setup categories combo-box from categories list
    //========================================================

    public void initComboBox(JComboBox choice, String first) {
        // The optional first entry shifts every category one position down in this combo box.
        if (first!=null)
            choice.addItem(first);
        for (int i=0; i<categories.size(); i++)
            choice.addItem(((udtMonCategory)categories.elementAt(i)).getName());
        if (categories.size()>0)
            choice.setSelectedIndex(0);
    }



    //========================================================
    //  category editor getters/setters
    //========================================================

    public Vector getCategories() {
        return categories;
    }

    public void setParentCategories() {
        mainPane.setCategories(categories);
    }

    public void saveCurrentCategory() {
        saved_cats = new Vector();

        // save only the user-defined categories
        for (int i=0; i<categories.size(); i++) {
            udtMonCategory cat =(udtMonCategory)categories.elementAt(i);
            // Each saved entry is a new udtMonCategory built from the current name and items.
            udtMonCategory dup = new udtMonCategory(cat.getName(), cat.items);
            saved_cats.addElement(dup);
        }
    }



    //========================================================
    //  prints current categories for debugging purposes
    //========================================================

    private void showcats() {
        UDALog.println("User defined category: to save -->");
        for (int i=0; i<categories.size(); i++)
            UDALog.println(categories.elementAt(i).toString());
    }

    //========================================================
    //  udtmon category data
    //========================================================

    // pre-defined category names; the combo box index selects the
    // matching item titles
    private static String[] combo_pre_base = {"All Display", "UniData User", "File I/O",
                                      "Dynamic File", "Index Statistics", "Program Control",
                                      "Dynamic Array", "Lock Statistics", "Sequential I/O",
                                      "Data Conversion","Mglm Performance"
                                     };

    // control information constant used for communication with the server
    private static final String askHelp = "HELP";
    private static final String askCategories = "CATEGORIES";
}
