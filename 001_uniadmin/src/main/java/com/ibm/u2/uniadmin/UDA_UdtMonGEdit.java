/*
 * A modal dialog that adds monitor counters, with a chosen color, scale and line width, to the
 * chart of either a UVA_PerfMonitor (when db.isUV() is true) or a UDA_UdtMon. For the UDA_UdtMon
 * owner, construction fetches user-defined categories from the server through RPC 212, and help
 * text is fetched the same way the first time the dialog is shown. Each reply is parsed into
 * udtMonCategory objects, one per name=value line. Choosing a category fills the item list, and
 * selecting items shows their help and enables Add, which calls the owner's appendData and moves
 * to the next color. OK sends changed categories back through RPC 213, and setLine prefills every
 * field so an existing line can be modified.
 */
package com.ibm.u2.uniadmin;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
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
import java.awt.geom.Line2D;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Closing paths write the inherited dialogReturn field: 0 after OK or Cancel, and -1 when the
 * window is closed from its frame.
 */
public class UDA_UdtMonGEdit extends U2A_CommonDialog {

//From main Datatune
    private UVA_PerfMonitor         uvMainPane;
	/**
	 * Counter titles indexed as [category][item], taken from the UVA_PerfMonitor; showUVItems
	 * lists one row of it.
	 */
	private String  uv_titles[][];
	/**
	 * Help texts laid out in parallel with uv_titles, so the same [category][item] pair selects an
	 * item's description.
	 */
	private String  uv_titles_help[][];

//From main Udtmon for Unidata
	private UDA_UdtMon	mainPane;
    /**
     * Source of connections for both RPCs, and the isUV/isUnix tests that pick the code path
     * throughout.
     */
    private UDA_Database  db;

	/**
	 * udtMonCategory entries parsed from the HELP reply; getHelp searches them by item name.
	 */
	private Vector	helpMsg;
	/**
	 * User-defined categories parsed from the CATEGORIES reply; do_OK serialises them back to the
	 * server.
	 */
	private Vector  categories;

	private JPanel	dPane;
	
	/**
	 * Separator written after each category in the RPC 213 payload, "\n" for Unix servers and
	 * "\r\n" otherwise.
	 */
	private String	endOfLine;
	/**
	 * Set by do_New; when false, do_OK sends nothing and do_Cancel closes without asking.
	 */
	private boolean changesMade;
	/**
	 * Built by saveCurrentCategory right after the categories are loaded; do_Cancel swaps it back
	 * in when changes are discarded.
	 */
	private Vector	saved_cats;	// current saved copy in this window
	/**
	 * Keeps the help fetch in setVisible to a single successful RPC.
	 */
	private boolean gotHelp;
	

	// add buttons (add, delete)
	// for selecting existing items to show:
	private JButton bt_Add;
	private JButton bt_Delete;
	// for standard actions:
	private JButton bt_OK;
	private JButton bt_Cancel;
	private JButton bt_Help;

	// pre-defined categories
	private JList		lst_pre;
	/**
	 * Labels for cb_pre; for the Unidata owner, index i of this array is shown with
	 * UDA_UdtMonCode.getTitles(i+1, ...).
	 */
	private String combo_pre[];
	private JComboBox	cb_pre;
	// for properties
	private JComboBox 	cb_color;
	/**
	 * Entries mirror combo_scales, so the selected index reads the matching scale string in
	 * do_Add.
	 */
	private JComboBox	cb_scale;
	private JComboBox	cb_width;
	// just for info
	private JTextArea   help;
	
	/**
	 * Shared base for both public constructors; it only builds the modal dialog and stores db,
	 * leaving the panel to be built afterwards.
	 */
	UDA_UdtMonGEdit(UDA_Database db) {
		super(UDA_Utilities.mainFrame, "Add counter to chart - " + db.toStringWithoutVersion(),true);
		this.db = db;
	}

	/**
	 * The UV owner's arrays must be in place before setupPane, because its combo box and listeners
	 * read combo_pre and uv_titles.
	 */
	public UDA_UdtMonGEdit(UVA_PerfMonitor mainPane, UDA_Database db) {
		this(db);
		uvMainPane = mainPane;

		uv_titles = mainPane.uv_titles;
		uv_titles_help = mainPane.uv_titles_help;
		combo_pre = mainPane.uv_combo_pre_base;

		setupPane();
		// setupPane selects index 0 before any listener is attached and fills the list through
		// showPreItems. Stepping to 1 and back to 0 fires two SELECTED events, so the list ends up
		// showing uv_titles[0] with cleared help. This needs combo_pre to hold at least two
		// entries.
		cb_pre.setSelectedIndex(1);
		cb_pre.setSelectedIndex(0);

		setResizable(true);
		getContentPane().add(dPane);
		pack();
		setLocationRelativeTo(UDA_Utilities.mainFrame);
	}

	public UDA_UdtMonGEdit(UDA_UdtMon mainPane, UDA_Database db) {
		this(db);
		
		this.mainPane = mainPane;

		// Non-Unix servers get one extra category, "Msg Statistics", appended after the ten base
		// labels, so getTitles is asked for index 11 when it is chosen.
		if (db.isUnix()) {
			endOfLine = "\n";
			combo_pre = combo_pre_base;
		} else {
			endOfLine = "\r\n";
			combo_pre = new String[combo_pre_base.length+1];
			for (int i=0;i<combo_pre_base.length;i++)
				combo_pre[i] = combo_pre_base[i];
			combo_pre[combo_pre_base.length] = "Msg Statistics";
		}

		saved_cats = null;
		changesMade = false;

		helpMsg = new Vector(130);
		categories = new Vector();
		gotHelp = false;

		// The categories must be loaded before setupPane and saveCurrentCategory run. A failed
		// fetch is reported and logged, and the dialog still opens with an empty category list.
		try {
			if (!getInfoFromServer(askCategories))
				;
		} catch (Exception e) {
			System.out.println("Get Categories failed");
			UDALog.println("setupPane: " + e.toString());
		}

		setupPane();
		saveCurrentCategory();
		setResizable(true);
		getContentPane().add(dPane);
		pack();
		setLocationRelativeTo(UDA_Utilities.mainFrame);
	}

	// we lazily fetch help information on first display of dialog
	public void setVisible(boolean value) {
		// Help is only used by the Unidata path. If the fetch fails, gotHelp stays false and the
		// next show tries again; after a success, the help for the current category is displayed
		// straight away.
		if (!db.isUV() && value && !gotHelp) {
			if (getInfoFromServer(askHelp)) {
				gotHelp = true;
				showHelp((String) (cb_pre.getSelectedItem()));
			}
		}
		super.setVisible(value);
	}

	/**
	 * Sends ask through RPC 212 on a pooled connection and releases that connection on both
	 * outcomes. The reply is parsed into helpMsg or categories, depending on whether ask is
	 * askHelp. When the call succeeds but the error code is nonzero, data stays null, nothing is
	 * added, and true is still returned.
	 */
	private boolean getInfoFromServer(String ask) {
		String data = null;
		UDA_Communicate connection = db.pickConnection();

		if (connection == null) {
			reportError("Connection failure, existing user-defined category can not be used","Connect to server");
			return false;
		}
		if (connection.UDA_rpcCall(212, ask) == 0) {
			int code = connection.getErrorCode();
			if (code == 0)
				data = connection.getStringValue(0);

			UDALog.println("data = " + data);
			if (ask.equals(askHelp))
				initData(helpMsg, data, null);
			else
				initData(categories, data, " ,\t\n");

			db.releaseConnection(connection);
			return true;
		} else {
			reportError("Server communication failure, existing user-defined categories can not be used","Connect to server");
		
			db.releaseConnection(connection);
			return false;
		}
	}

	/**
	 * Splits data on newlines and each line at its first '='. For example, "Lock=a,b" yields name
	 * "Lock" and detail "a,b", which go to udtMonCategory together with the delimiter set d. A
	 * line with no '=' ends parsing, so every later line is dropped; null data adds nothing.
	 */
	private void initData(Vector v, String data, String d) {

		if (data == null) return;

		StringTokenizer tk = new StringTokenizer(data,"\n",false);
		while (tk.hasMoreTokens()) {
			String oneLine = tk.nextToken();
			int pos = oneLine.indexOf("=");
			if (pos == -1) break;
			String name = oneLine.substring(0,pos).trim();
			String detailData = oneLine.substring(pos+1).trim();
			UDALog.println("adding: " + name + " = " + detailData);
			v.addElement(new udtMonCategory(name, detailData, d));
		}
	}

	/**
	 * Builds every control and the whole layout into dPane. Callers add dPane to the content pane
	 * and pack afterwards. It reads combo_pre and the owner's getAllLines, so the owner fields
	 * must be set first.
	 */
	private void setupPane() {
		// add buttons (add, delete)
		// for selecting existing items to show:
		bt_Add = new JButton("Add");
			bt_Add.setActionCommand("Add");
			bt_Add.setMnemonic('A');
			bt_Add.setToolTipText("Add selected counter");
		bt_Delete = new JButton("Delete");
			bt_Delete.setActionCommand("Delete selected counter");
			bt_Delete.setMnemonic('D');
			bt_Delete.setToolTipText("Delete selected user-defined category");
		bt_OK = new JButton("OK");
			bt_OK.setActionCommand("OK");
			bt_OK.setMnemonic('O');
			bt_OK.setToolTipText("Finish Counter editing");
		bt_Cancel = new JButton("Cancel");
			bt_Cancel.setActionCommand("Cancel");
			bt_Cancel.setMnemonic('C');
			bt_Cancel.setToolTipText("Cancel modification and exit to Udtmon main window");
		bt_Help = new JButton("Help");
			bt_Help.setActionCommand("Help");
			bt_Help.setMnemonic('H');
			bt_Help.setToolTipText("Detailed information on user defined category");
			bt_Help.setEnabled(false);

		lst_pre = new JList();
		// The prototype fixes the list's cell width. That width then sets the width of all four
		// combo boxes below.
		lst_pre.setPrototypeCellValue("MMMMMMMMMMMMM");
		showPreItems(1);
		lst_pre.setToolTipText("Items included in the pre-defined category");
		// make this a scrollable JList:
		JScrollPane scrollablePre = new JScrollPane(lst_pre);
		JPanel pre_pane = new JPanel(new BorderLayout());
		pre_pane.setBorder(BorderFactory.createEtchedBorder());
		pre_pane.add(scrollablePre);

		UDA_TextArea ga = new UDA_TextArea(3,40);
		help = ga.getTextArea();
		help.setToolTipText("Explanation of a selected item");
		help.setEditable(false);
		help.setLineWrap(true);
		help.setWrapStyleWord(true);

		cb_pre = new JComboBox(combo_pre);
		cb_pre.setAlignmentX(Component.LEFT_ALIGNMENT);
		cb_pre.setSelectedIndex(0);
		cb_pre.setToolTipText("Pre-defined monitoring categories");
		cb_color = new JComboBox(combo_colors);
		cb_color.setAlignmentX(Component.LEFT_ALIGNMENT);
		cb_color.setToolTipText("Pre-defined Colors");
		cb_scale = new JComboBox(combo_scales);
		cb_scale.setAlignmentX(Component.LEFT_ALIGNMENT);
		cb_scale.setToolTipText("Pre-defined Scales");
		cb_width = new JComboBox(combo_strokes);
		cb_width.setAlignmentX(Component.LEFT_ALIGNMENT);
		cb_width.setToolTipText("Pre-defined Strokes");

		// resize the combo-boxes:
		Dimension d1 = scrollablePre.getPreferredSize();
		Dimension d2 = cb_color.getPreferredSize();
		d2.width  = d1.width;
		d2.height = cb_pre.getPreferredSize().height;
		cb_pre.setPreferredSize(d2);

		// we need a renderer for the colors:
		MyCellRenderer renderer = new MyCellRenderer();
		renderer.setPreferredSize(d2);
		cb_color.setRenderer(renderer);
		cb_color.setPreferredSize(d2);
		cb_scale.setRenderer(renderer);
		cb_scale.setPreferredSize(d2);
		cb_width.setRenderer(renderer);
		cb_width.setPreferredSize(d2);

	// now add listeners:


	// buttons:
		ActionListener listener = new ActionListener () {
				public void actionPerformed(ActionEvent event) {
					JButton button = (JButton)event.getSource();
					if (button == bt_OK) {
						do_OK();
					} else if (button == bt_Cancel) {
						do_Cancel();
						// Cancel resets the label that setLine may have changed to "Modify".
						bt_Add.setText("Add");
					} else if (button == bt_Help) {
							do_Help();
					} else if (button == bt_Add) {
						do_Add();
					} else if (button == bt_Delete) {
						do_Delete();
					}
				}
			};
		bt_Add.addActionListener(listener);
		bt_Add.setEnabled(false);
		bt_Delete.addActionListener(listener);
		bt_Delete.setEnabled(false);
		bt_OK.addActionListener(listener);
		bt_Cancel.addActionListener(listener);
		bt_Help.addActionListener(listener);


	// category combo-boxes:
	cb_pre.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					// Changing a selection also fires a DESELECTED event for the old entry; only
					// the new entry is acted on. Add is disabled because the list contents have
					// just been replaced and nothing is selected.
					if (ie.getStateChange() == ItemEvent.SELECTED) {
						int which = cb_pre.getSelectedIndex();
						if (db.isUV()) {
							showUVItems(which);
							showUVHelp(which,-1);
						} else {
							// The +1 turns the zero-based combo index into the index that
							// getTitles expects, matching the initial showPreItems(1) for index 0.
							showPreItems(which+1);
							showHelp((String)(cb_pre.getSelectedItem()));
						}
						bt_Add.setEnabled(false);
					}
				}
			});

	// When we select from the list, we need to show help (unidata)

	lst_pre.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
                // Events fired while the user is still dragging a selection are skipped, so help
                // is looked up once the selection settles.
                if (e.getValueIsAdjusting() == false) {
					if (db.isUV()) {
						// UV help is looked up by position, while the Unidata branch looks it up
						// by the item's text.
						int which_cat = cb_pre.getSelectedIndex();
						int which_item = lst_pre.getSelectedIndex();
						if (which_item != -1) {
							showUVHelp(which_cat, which_item);
							bt_Add.setEnabled(true);
						} else {
							bt_Add.setEnabled(false);
						}
					} else {
						String item = (String)(lst_pre.getSelectedValue());
						if (item != null) {
							showHelp(item);
							bt_Add.setEnabled(true);
						} else {
							bt_Add.setEnabled(false);
						}
					} 
				}
				}
			});

	dPane = new JPanel(new BorderLayout());
	dPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,0));

	// Column 0 holds the category label, the combo box, the Items label and the list, which spans
	// 10 rows from row 3. Column 1 starts at row 3 so the color, scale and width controls sit
	// beside the list. A 10-pixel top inset on each label separates the groups.
	JPanel con_pane = new JPanel(new GridBagLayout());
	TitledBorder toptb = new TitledBorder(null,"Categories",TitledBorder.LEFT,TitledBorder.TOP);
	EmptyBorder bot = new EmptyBorder(5,5,10,5);
	con_pane.setBorder(new CompoundBorder(toptb,bot));
	Insets locInset = new Insets(2,2,2,2);
	
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.insets = locInset;
	JLabel l0;
	con_pane.add(l0 = new JLabel("Pre-defined Category:",SwingConstants.LEFT),c);
	l0.setToolTipText("UniData pre-defined monitoring categories");
	c.gridy++;
	con_pane.add(cb_pre,c);
	c.gridy++; locInset = new Insets(10,2,2,2); c.insets = locInset;
	JLabel l2;
	con_pane.add(l2 = new JLabel("Items:",SwingConstants.LEFT),c);
	l2.setToolTipText("Items included in the pre-defined category");
	c.gridy++; locInset = new Insets(2,2,2,2); c.insets = locInset; c.gridheight = 10;
	con_pane.add(pre_pane, c);

	c.gridheight = 1;
	c.gridx++;
	c.gridy = 3;
	c.insets = locInset;
	JLabel l3;
	con_pane.add(l3 = new JLabel("Colors:",SwingConstants.LEFT),c);
	l3.setToolTipText("Pre-defined Colors");
	c.gridy++;
	con_pane.add(cb_color,c);
	c.gridy++; locInset = new Insets(10,2,2,2); c.insets = locInset;
	JLabel l4;
	con_pane.add(l4 = new JLabel("Scale:",SwingConstants.LEFT),c);
	l4.setToolTipText("Pre-defined Scales");
	c.gridy++; locInset = new Insets(2,2,2,2); c.insets = locInset;
	con_pane.add(cb_scale,c);
	c.gridy++; locInset = new Insets(10,2,2,2); c.insets = locInset;
	JLabel l5;
	con_pane.add(l5 = new JLabel("Width:",SwingConstants.LEFT),c);
	l5.setToolTipText("Pre-defined Strokes");
	c.gridy++; locInset = new Insets(2,2,2,2); c.insets = locInset;
	con_pane.add(cb_width,c);

	JPanel bottomPane = new JPanel(new BorderLayout());
	TitledBorder boptb = new TitledBorder(null,"Description",TitledBorder.LEFT,TitledBorder.TOP);
	EmptyBorder eb = new EmptyBorder(1,1,1,1);
	bottomPane.setBorder(new CompoundBorder(boptb, eb));
	bottomPane.add(ga,BorderLayout.NORTH);
	
	JPanel midPane = new JPanel(new BorderLayout());
	midPane.add(con_pane,BorderLayout.CENTER);
	midPane.add(bottomPane,BorderLayout.SOUTH);

	// One column with a 10-pixel gap between buttons, holding Add, Cancel and Help in that order.
	JPanel buttonPreRows = new JPanel(new GridLayout(0,1,0,10));
	buttonPreRows.setBorder(BorderFactory.createEmptyBorder(20,15,20,20));
	buttonPreRows.add(bt_Add);
	buttonPreRows.add(bt_Cancel);
	buttonPreRows.add(bt_Help);
	JPanel buttonPane = new JPanel(new BorderLayout());
	buttonPane.add(buttonPreRows,BorderLayout.NORTH);
	
	JPanel centerPane = new JPanel(new BorderLayout());
	centerPane.add(midPane,BorderLayout.CENTER);
	centerPane.add(buttonPane,BorderLayout.EAST);

	// mainPane is set only by the Unidata constructor, so a null value means the UV owner supplies
	// the lines.
	if (mainPane != null)
		allLines = mainPane.getAllLines();
	else
		allLines = uvMainPane.getAllLines();
	
	dPane.add(centerPane,BorderLayout.CENTER);
	addWindowListener (new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			// The frame close button neither saves nor restores categories, unlike do_Cancel.
			setVisible(false);
			dialogReturn = -1;
			bt_Add.setText("Add");
		}
		public void windowOpened(WindowEvent e) {
			bt_Cancel.requestFocus();
		}

	});
}
	
	/**
	 * Returns the text of the first help entry whose trimmed name equals the trimmed item. A
	 * missing or empty entry is replaced by a fixed "no help" sentence, so the result is never
	 * null.
	 */
	private String getHelp(String which) {
		String item = null;
		Object oneItem;

		for (int i=0;i < helpMsg.size();i++) {
			oneItem = helpMsg.elementAt(i);
			if (((udtMonCategory)oneItem).getName().trim().equals(which.trim()))
				{
					item = ((udtMonCategory)oneItem).getItemsString();
					break;
				}
		}

		if ((item == null) || (item.length() == 0)) 
			item = which + ": Currently no help information available for this item.";

		return item;
	}

	/**
	 * Exact, untrimmed name match; returns null when no category has that name.
	 */
	private udtMonCategory getCategory(String which) {

		Object oneItem;

		for (int i=0;i < categories.size();i++) {
			oneItem = categories.elementAt(i);
			if (which.equals(((udtMonCategory)oneItem).name))
				{
					return ((udtMonCategory)oneItem);
				}
		}
		return null;
	}

	/**
	 * Replaces the entry with the same name in place, keeping its position, or appends when the
	 * name is new.
	 */
	private void setCategory(udtMonCategory which) {
		Object oneItem;

		for (int i=0;i < categories.size();i++) {
			oneItem = categories.elementAt(i);
			if (which.name.equals(((udtMonCategory)oneItem).name)) {
				categories.setElementAt(which,i);
				return;
			}
		}

		categories.addElement(which);
	}

	// dialog for new categories
	public class newDialog extends JDialog {
		private JButton ok_b, ok_c;
		private U2A_TextField name_tf;
		private JComboBox base_cb;

		public newDialog(Frame parent, String title) {
			super(parent, title, true);

			JPanel topPane = new JPanel(new GridBagLayout());
			topPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			GridBagConstraints c = new GridBagConstraints();

			c.gridy = 0;
			c.gridx = 0;
			c.insets = new Insets(5,5,5,5);
			c.anchor = GridBagConstraints.WEST;
			topPane.add(new JLabel("Category name:", SwingConstants.LEFT), c);
			c.gridy++;
			topPane.add(new JLabel("Base category:", SwingConstants.LEFT), c);
			c.gridx++ ; c.gridy = 0;

			ok_b = new JButton("OK");
			ok_c = new JButton("Cancel");
			name_tf     = new U2A_TextField(20);
			base_cb = new JComboBox();
			base_cb.setPreferredSize(name_tf.getPreferredSize());
			// "None" is placed first, so the category names start at index 1, which getBase relies
			// on.
			initComboBox(base_cb,"None");
			base_cb.setSelectedIndex(0);

			topPane.add(name_tf, c);
			c.gridy++;
			topPane.add(base_cb, c);
			name_tf.setToolTipText("New category name");
			base_cb.setToolTipText("Use existing user-defined category as base for new category");

			JPanel bottomPane = new JPanel(new GridBagLayout());
			bottomPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			GridBagConstraints b = new GridBagConstraints();
			b.gridy = 0;
			b.gridx = 0;
			b.gridwidth = 2;
			b.gridheight= 1;
			b.ipadx     = 15;
			b.insets    = new Insets(5,10,5,10);
			ok_b.setPreferredSize(ok_c.getPreferredSize());
			bottomPane.add(ok_b,b);
			b.gridx = b.gridx + 2;
			bottomPane.add(ok_c,b);

			ok_b.setActionCommand("OK");
			ok_c.setActionCommand("Cancel");
			ok_b.setMnemonic('O');
			ok_c.setMnemonic('C');

			getContentPane().add(topPane, BorderLayout.NORTH);
			getContentPane().add(bottomPane, BorderLayout.SOUTH);

			addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						setVisible(false);
						// dialogReturn here is the enclosing editor's field: -1 for close, 0 for a
						// validated OK and 2 for Cancel.
						dialogReturn = -1;
					}
					public void WindowOpened(WindowEvent e) {
						ok_b.requestFocus();
					}
				});

			ok_b.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)  {
						if (validateData()) {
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
			show();
		}

		/**
		 * Rejects an empty name and one made only of spaces. For "   " the loop runs to i == 3 ==
		 * length, which triggers the second error. Only the space character is tested.
		 */
		private boolean validateData() {

			String name = name_tf.getText();
			if (name.length() == 0) {
				reportError("You must specify a category name","New Category");
				return false;
			} else {
				// won't allow all spaces
				int i=0;
				for (i=0;i<name.length();i++)
					if  (name.charAt(i) != ' ')
						break;
				if  (i>=name.length()) {
					reportError("Category name must not be empty","New Category");
					return false;
				}
			}

			return true;
		}

		/**
		 * Returns the text field's contents, hiding Component.getName for this dialog.
		 */
		public String getName() {
			return  name_tf.getText();
		}

		/**
		 * Subtracts one for the leading "None": "None" gives -1, and the first category gives 0,
		 * an index into categories.
		 */
		public int getBase() {
			return base_cb.getSelectedIndex() - 1;
		}
	}

	private void reportError(String s1, String s2) {
		UDA_Utilities.reportError(s2,s1);
	}

	/**
	 * Returns early unless the new-category dialog ended with a validated OK. Base -1 starts the
	 * category with an empty item vector; otherwise the base category's items vector is handed to
	 * the new one.
	 */
	private void do_New() {

		newDialog dNew = new newDialog(UDA_Utilities.mainFrame, "New Category");

		if (dialogReturn != 0) return;

		String name = dNew.getName();
		int base_which = dNew.getBase();
		Vector base_items;

		if (base_which == -1)
			base_items = new Vector();
		else
			base_items = ((udtMonCategory)categories.elementAt(base_which)).items;

		udtMonCategory newCat = new udtMonCategory(name,base_items);
		categories.addElement(newCat);
		if (!changesMade) changesMade = true;
	}

	private void do_Delete() {
		;
	}
	
	/**
	 * For the UV owner, OK only hides the dialog. Otherwise, when changes were made, each
	 * category's toString plus endOfLine is concatenated and sent through RPC 213. The categories
	 * are then pushed to the UDA_UdtMon even if the save failed.
	 */
	private void do_OK() {
	// send it back to server if changed
		if (!db.isUV()) {
			String result = "";
			showcats();

			if (changesMade) {
				for (int i=0;i<categories.size();i++) {
					udtMonCategory oneCat = (udtMonCategory)(categories.elementAt(i));
					result += oneCat.toString() + endOfLine;
				}
			
				UDALog.println("category editor: save user-cats to server: " + result);
				UDA_Communicate connection = db.pickConnection();
				if (connection == null) {
					reportError("Connection failure, use-defined category can not be saved","Connect to server");
				} else {
					if (connection.UDA_rpcCall(213, result) == 0) {
						int code = connection.getErrorCode();
						if (code != 0)
							reportError("Server communication failure, use-defined category may not be saved","Connect to server");
						UDALog.println("category editor: back from server");
						db.releaseConnection(connection);
					} else {
						reportError("Connection failure, use-defined category can not be saved","Connect to server");
						db.releaseConnection(connection);
					}
				}

				// Now update the mainPanels...
				setParentCategories();	// set the masters
			}
			changesMade = false;
		}
      
		setVisible(false);
		dialogReturn = 0;
	}

	private void do_Cancel() {

		if (changesMade) {
			UDA_AskDialog yn = new UDA_AskDialog("You have made changes to user-defined categories.\nDo you want to save the changes?", "Confirm Cancel");
			yn.pack();
			yn.setLocationRelativeTo(UDA_Utilities.mainFrame);
			yn.setVisible(true);
			// Answer 0 saves the changes through do_OK. Any other answer puts back the list copied
			// at construction.
			if (yn.getValue() == 0) {
				do_OK();  // clean up and set return value
			} else {
				if (saved_cats != null)  categories = saved_cats;  // restore the copy taken on creation
				changesMade = false;
				setVisible(false);
				dialogReturn = 0;
			}
		} else {
			changesMade = false;
			setVisible(false);
			dialogReturn = 0;
		}
	}

	private void do_Help() {
			;
	}

	private void showUVItems(int which) {
		String[] data = uv_titles[which];
		lst_pre.setListData(data);
	}

	/**
	 * getTitles is given the server type, so the same category index can list different items on
	 * Unix and non-Unix servers.
	 */
	private void showPreItems(int which) {
		String oneLine[] = UDA_UdtMonCode.getTitles(which, db.isUnix());
		Vector data = new Vector(oneLine.length);
		for (int i=0;i<oneLine.length;i++)
			data.addElement(oneLine[i]);
	
		lst_pre.setListData(data);
	}

	private void showUserItems(int which) {
		;
	}

	/**
	 * Reads the selected color, width and scale by index into the static tables, then appends one
	 * chart line per selected item. UV lines are identified by the category and item indices, and
	 * Unidata lines by the item text and category label.
	 */
	private void do_Add() {
		Object[] itemIndex = lst_pre.getSelectedValues();
		int which_cat      = cb_pre.getSelectedIndex();
		int[] which_item   = lst_pre.getSelectedIndices();
		String scaleString  = null;

		Color color         = combo_colors[cb_color.getSelectedIndex()];
		BasicStroke stroke  = combo_strokes[cb_width.getSelectedIndex()];
		scaleString         = combo_scales[cb_scale.getSelectedIndex()];

		// "default" is the only scale that fails to parse, so it maps to -1.0 for UV and 1.0 for
		// Unidata. For example, "0.01" parses to 0.01.
		double  scale = 1.0;
		try {
			scale = Double.parseDouble(scaleString);
		} catch (Exception e) {
			   scaleString = combo_scales[0];
			   if (db.isUV())
			     scale = -1.0;
			   else
			     scale = 1.0;
		}
		// A UV chart is repainted once after all lines are appended, not once per line.
		if (db.isUV()) {
			if ((which_cat == -1) || (which_item.length == 0)) return;

			for (int i=0;i<which_item.length;i++)
				uvMainPane.appendData(color, scale, stroke, which_cat, which_item[i]);
			uvMainPane.forceRedraw();
		} else {
			for (int i=0;i<itemIndex.length;i++)
				mainPane.appendData((String)(itemIndex[i]), 
					(String)(cb_pre.getSelectedItem()),
					color, scale, stroke);
		}

		// Go to next color, wrapping around after the last one
		cb_color.setSelectedIndex((cb_color.getSelectedIndex()+1) % combo_colors.length);	
	}

	private void do_Remove() {

	}

	/**
	 * Either index being -1 means no category or no item is selected, so the description is
	 * cleared.
	 */
	private void showUVHelp(int which, int i) {

		if (which == -1 || i == -1) {
			help.setText("");
		} else {
			help.setText(uv_titles_help[which][i]);
		}
	}
	
	/**
	 * Length of the text that showHelp last appended. replaceRange removes exactly that span
	 * before new help is written.
	 */
	private int   help_length = 0;
	private void showHelp(String item) {
		
		if (item == null) return;

		try {
			// If the text area has changed by other means, the range can fall outside the text.
			// The exception is logged, and the new help is then appended after the old text.
			help.replaceRange("",0, help_length);
		} catch (IllegalArgumentException ee) {
			UDALog.println("illegal range: " + help_length);
		}
	
		String s = getHelp(item);
		if (s != null) {
			help.append(s);
			help_length = s.length();
		} else {
			help_length = 0;
		}
	}

	/**
	 * Ten labels whose order is the category index given to UDA_UdtMonCode.getTitles, offset by
	 * one.
	 */
	private static String[] combo_pre_base = {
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

	// Draw polylines for samples in different colors and line width
	private static Color[] combo_colors = {
		Color.red,
		Color.green,
		Color.blue,
		Color.yellow,
		Color.black,
		Color.white,
		Color.pink,
		Color.cyan,
		Color.magenta,
		Color.orange,
		Color.darkGray,
		Color.gray,
		Color.lightGray,
		new Color(0,0,128)
	};

	/**
	 * Entry 0 is a label rather than a number. do_Add and setLine both treat it specially, and the
	 * other entries are matched by their parsed double.
	 */
	private static final String[] combo_scales = {
			"default",
			"0.000001",
			"0.00001",
			"0.0001", 
			"0.001",
			"0.01" ,
			"0.1"  ,
			"1.0"  ,
			"10.0" ,
			"100.0" ,
			"1000.0" ,
			"10000.0" ,
			"100000.0"
	};

	/**
	 * Restored by the renderer after drawing a sample line, so the selection box is drawn one
	 * pixel wide.
	 */
	private static BasicStroke defaultStroke = new BasicStroke(1.0f);
	
	/**
	 * Line widths 1 to 4 with round caps and joins, listed in the order the width combo shows
	 * them.
	 */
	private static BasicStroke[] combo_strokes = {
		new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND),
		new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND),
		new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND),
		new BasicStroke(4.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)
	};

	/**
	 * Optional leading entry followed by the category names in list order. When always is given,
	 * position i in categories becomes combo index i+1.
	 */
	public void initComboBox(JComboBox cb, String always) {
		if (always != null) cb.addItem(always);
		for (int i=0;i<categories.size();i++)
			cb.addItem(((udtMonCategory)(categories.elementAt(i))).getName());
		if (categories.size() > 0) cb.setSelectedIndex(0);
	}

	/**
	 * Returns the live vector rather than a copy.
	 */
	public Vector getCategories() {
		return categories;
	}

	/**
	 * Valid only for the Unidata owner, because mainPane is null for UV; do_OK calls it only on
	 * the non-UV path.
	 */
	public void setParentCategories() {
		mainPane.setCategories(categories);
	}

	/**
	 * Builds new udtMonCategory objects from each name and items vector, so do_Cancel can restore
	 * the list of categories as it was when they were loaded.
	 */
	public void saveCurrentCategory() {
		saved_cats = new Vector();
		for (int i=0;i<categories.size();i++) {
			udtMonCategory oldCat = (udtMonCategory)(categories.elementAt(i));
			udtMonCategory saveIt = new udtMonCategory(oldCat.getName(),oldCat.items);
			saved_cats.addElement(saveIt);
		}
	}
	
	private UDA_UdtMonLines allLines;
	
	private void showcats() {
		UDALog.println("User defined category: to save -->");
		for(int i=0;i<categories.size();i++)
		   UDALog.println(categories.elementAt(i).toString());
	}

    /**
     * Request words for RPC 212; getInfoFromServer compares against askHelp to choose how the
     * reply is parsed.
     */
    private static final String askHelp = "HELP";
	private static final String askCategories = "CATEGORIES";

	// Renders colors, strokes and plain text in the property combo boxes.
	class MyCellRenderer extends JComponent implements ListCellRenderer {
		int cellWidth, cellHeight;
		Object value;
		boolean isSelected;
		Color selColor;

		public MyCellRenderer () {
        	setOpaque(true);
   		}

		public void paint (Graphics g) {
			Dimension size = this.getSize();
			cellWidth = size.width;
			cellHeight = size.height;

			// Metrics are cached from the first Graphics painted and then reused; fontHeight sets
			// the text baseline below.
			if (fmetrics == null) {
				fmetrics = g.getFontMetrics();
				fontHeight = fmetrics.getHeight();
			}
			if (value instanceof Color) {
				g.setColor((Color)value);
				// Swatch inset 2 pixels on each side. A selected color gets two nested black
				// rectangles instead of a background change.
				g.fillRect(2, 2, cellWidth-4, cellHeight-4);
				if(isSelected) {
					g.setColor(Color.black);
					g.drawRect(1, 1, cellWidth-2,cellHeight-2);
					g.drawRect(2, 2, cellWidth-4, cellHeight-4);
				}
			} else if (value instanceof BasicStroke) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setStroke((BasicStroke)value);
				// Half the cell height, so the sample line runs across the vertical middle, inset
				// 8 pixels from each end.
				int w = cellHeight/2;
				g2.setColor(Color.black);
				g2.draw(new Line2D.Double(8, w, cellWidth-8, w));
				g2.setStroke(defaultStroke);

				if(isSelected) {
					g2.setColor(Color.black);
					g2.drawRect(1, 1, cellWidth-2,cellHeight-2);
					g2.drawRect(2, 2, cellWidth-4, cellHeight-4);
				}
			} else {
				if(isSelected) {
				    g.setColor(selColor);
					g.fillRect (1, 1, cellWidth-2, cellHeight-2);

				    g.setColor(Color.white);
				} else {
				    g.setColor(Color.black);
				}
				// The baseline sits 3 pixels above the font height; a font height of 16 draws text
				// at y = 13.
				g.drawString (value.toString(), 1, fontHeight-3);
			}

		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			this.value      = value;
			this.isSelected = isSelected;
			selColor = list.getSelectionBackground();

			return this;
		}
	}

	/**
	 * Declared on the dialog rather than the renderer, so they are set once and shared.
	 */
	FontMetrics fmetrics = null;
	int fontHeight;	

	// Sets the dialog fields from an existing line, or resets to adding
	public void setLine(UDA_UdtMonOneLine oneLine) {
		// Each combo box is set by value. Colors and strokes match by equals, and a value absent
		// from a list leaves that box's selection unchanged. A null argument only restores the Add
		// label.
		if (oneLine != null) {
			cb_pre.setSelectedItem(oneLine.category);
			lst_pre.setSelectedValue(oneLine.lineName,true);
			cb_color.setSelectedItem(oneLine.color);
			// A default-scale line maps to entry 0, "default". Otherwise the value must match an
			// entry; for example, 10.0 gives "10.0".
			if (oneLine.isDefaultScale())
				cb_scale.setSelectedIndex(0);
			else
			for (int i=1;i<combo_scales.length;i++)
				if (String.valueOf(Double.parseDouble(combo_scales[i])).equals(String.valueOf(oneLine.scale)))
					cb_scale.setSelectedIndex(i);
			// BasicStroke equality compares width, cap, join and dash, so a stroke built like a
			// table entry selects that entry.
			cb_width.setSelectedItem(oneLine.stroke);
			bt_Add.setText("Modify");
		} else {
			bt_Add.setText("Add");
		}
	}
}
