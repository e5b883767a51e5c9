/*
 * Wraps a JTable in a scrollable panel. The table's rows come from a UDA_TableModel seen through a
 * UDA_TableSorter, so each view row index is mapped with mapCurrentRow before it reaches the
 * model. A shared selection listener keeps selectedMinRow and selectedMaxRow in step with the row
 * selection model. Those bounds drive the getSelectedRow/getSelectedNextRow iteration, copying,
 * printing of selected rows and row removal. A right-click popup offers copy, clear, select all,
 * print and field customization. reselectRow leaves a row in lastReselectedRow that
 * scrollToVisible handles, either at once or on the next vertical scrollbar adjustment.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Panel holding the table, its scroll pane and its popup menu; the synchronized methods share the
 * selection bounds and cursor fields below.
 */
public class UDA_TablePanel extends JPanel {

    /**
     * Model in unsorted order; the row indices it receives must be model rows, obtained from view
     * rows through sorter.mapCurrentRow.
     */
    private UDA_TableModel dataModel;
    
    public JTable tableView;
    
    public JScrollPane tablePane;
    /**
     * Vertical scrollbar of tablePane; each of its adjustment events calls scrollToVisible.
     */
    public JScrollBar scrollBar;
    /**
     * Row selection model of tableView; sls stays registered on it.
     */
    private ListSelectionModel rowSM;
    /**
     * Column selection model, used only so that listeners passed to addListSelectionListener also
     * hear column selection changes.
     */
    private ListSelectionModel colSM;
    
    /**
     * Sorting view over dataModel that the JTable displays; it maps view rows to model rows.
     */
    private UDA_TableSorter sorter;
    
    /**
     * Smallest and largest selected view rows, -1 when nothing is selected; set by
     * SharedListSelectionHandler or setSelectedMinMax.
     */
    private int selectedMinRow;
    private int selectedMaxRow;
    /**
     * Cursor for the getSelectedRow/getSelectedNextRow iteration and for getSelectedData;
     * removeSelectedRows leaves it one below the first row of the selection bounds.
     */
    private int selectedCurrRow;
    /**
     * View row recorded by removeSelectedRows; reselectRow falls back to it when no row is
     * selected, and -1 means none.
     */
    private int lastRemovedRow = -1;
    /**
     * Row chosen by reselectRow that is waiting to be scrolled into view; scrollToVisible sets it
     * back to -1 once it has worked out a scroll position.
     */
    private int lastReselectedRow = -1;
    
    private SharedListSelectionHandler sls;
    
    private int keyStrokes[] = { KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V, KeyEvent.VK_P };

    // popup asset
    private JPopupMenu popup;
    /**
     * maybeShowPopup sets the enabled state of most of these items each time the menu opens.
     */
    private JMenuItem cut;
    private JMenuItem copy;
    private JMenuItem paste;
    private JMenuItem clear;
    private JMenuItem selectall;
    private JMenuItem print;
    private JMenuItem printselected;
    private JMenuItem customize;
    
    /**
     * Mouse listener currently attached to tableView for the popup; resetMouseListener replaces
     * it.
     */
    private MouseListener popupListener;

    /**
     * Constructor with array of headers and data.
     */
    public UDA_TablePanel(String headers[], Vector data, int columns[]) {
        // Delegates with no default values, prototype, model or table.
        this(headers, data, columns, null, null);
    }

    /**
     * Constructor with array of headers, data and column limit.
     */
    public UDA_TablePanel(String headers[], Vector data, int columns[], Object defaultData[]) {
        // Delegates with no prototype, model or table.
        this(headers, data, columns, defaultData, null);
    }

    /**
     * Constructor with array of headers, data and column limit.
     * Also specified the data class.
     */
    public UDA_TablePanel(String headers[], Vector data, int columns[], Object defaultData[],
                          UDA_AbsDataArray proto) {
        // Delegates with no model or table, so a new UDA_TableModel and JTable are built.
        this(headers, data, columns, defaultData, proto, null, null);
    }

    /**
     * Constructor with array of headers, data and column limit.
     * Also specified the data class and the model.
     */
    public UDA_TablePanel(String headers[], Vector data, int columns[], Object defaultData[],
                          UDA_AbsDataArray proto, UDA_TableModel model) {
        // Delegates with no table, so a new JTable is built around the sorter.
        this(headers, data, columns, defaultData, proto, model, null);
    }

    /**
     * When a model is passed, headers, data, columns, defaultData and proto are not used to build
     * it; data still decides the first selection, and proto still disables Customize.
     */
    public UDA_TablePanel(String headers[], Vector data, int columns[], Object defaultData[],
                          UDA_AbsDataArray proto, UDA_TableModel model, JTable table) {
        super(new BorderLayout());
        
        // Nothing counts as selected until the listener reports a selection.
        selectedMinRow = selectedMaxRow = -1;

        if (model != null) {
            dataModel = model;
        }
        else {
            dataModel = new UDA_TableModel(headers, data, columns, defaultData, proto);
        }
        
        // The sorter must exist before the table, because the table displays the sorter rather
        // than dataModel.
        sorter = new UDA_TableSorter(dataModel);
        
        if (table != null) {
            tableView = table;
            // A supplied table gets the sorter as its model, so it shows the sorted rows.
            tableView.setModel(sorter);
        }
        else {
            tableView = new JTable(sorter);
        }
        
        // Gives the model a reference back to this panel.
        dataModel.setParentTable(this);
        
        tableView.setShowHorizontalLines(true);
        tableView.setShowVerticalLines(true);
        
        {
            // Integer cells are drawn right aligned, and a null value shows as empty text.
            DefaultTableCellRenderer rightAlignRenderer = new DefaultTableCellRenderer() {
                public void setValue(Object o) {
                    setText((o == null) ? "" : o.toString());
                }
            };
            rightAlignRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
            tableView.setDefaultRenderer(Integer.class, rightAlignRenderer);
        }
        
        {
            // Date cells use the default locale's date-time format; the value is cast to Date.
            DefaultTableCellRenderer dateRenderer = new DefaultTableCellRenderer() {
                public void setValue(Object d) {
                    setText(DateFormat.getDateTimeInstance().format((Date)d));
                }
            };
            tableView.setDefaultRenderer(Date.class, dateRenderer);
        }
        
        rowSM = tableView.getSelectionModel();
        colSM = tableView.getColumnModel().getSelectionModel();

        // Listen for changes in the selection
        sls = new SharedListSelectionHandler();
        // sls keeps selectedMinRow and selectedMaxRow current.
        rowSM.addListSelectionListener(sls);
        
        // Lets the sorter listen for mouse events on this table's header.
        sorter.addMouseListenerToHeaderInTable(this);
        
        // Preferred widths come from dataModel.getColumnWidth for each column.
        setColumnWidths();
        
        // The first row is selected only when the initial data vector has rows; a null or empty
        // vector leaves nothing selected.
        if ((data == null)||(data.size() == 0)) {
        }
        else {
            tableView.setRowSelectionInterval(0, 0);
        }

        // Create the scroll pane and add the table
        tablePane = new JScrollPane(tableView);
        tablePane.getViewport().setBackground(Color.white);
        
        scrollBar = tablePane.getVerticalScrollBar();
        
        // scrollToVisible does nothing unless reselectRow has left a row waiting in
        // lastReselectedRow, so ordinary scrolling is unaffected.
        AdjustmentListener adjl = new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                scrollToVisible();
            }
        };
        
        scrollBar.addAdjustmentListener(adjl);
        
        // Add the scroll pane to this panel.
        setAlignmentX(LEFT_ALIGNMENT);
        add(tablePane, BorderLayout.CENTER);

        ////////////////
        // popup menu //
        ////////////////

        popup = new JPopupMenu();
        
        cut = new JMenuItem("Cut", UDA_Utilities.cut_icon);
        cut.setMnemonic('t');
        copy = new JMenuItem("Copy", UDA_Utilities.copy_icon);
        copy.setMnemonic('C');
        paste = new JMenuItem("Paste", UDA_Utilities.paste_icon);
        paste.setMnemonic('P');
        
        // JMenuItem(String, int) takes the character as the item's mnemonic.
        clear = new JMenuItem("Clear", 'a');
        selectall = new JMenuItem("Select All", 'l');
        
        print = new JMenuItem("Print", 'r');
        printselected = new JMenuItem("Print Selected", 'S');

        customize = new JMenuItem("Customize ...", 'm');
        
        popup.add(cut);
        popup.add(copy);
        popup.add(paste);
        popup.add(new JSeparator());
        popup.add(clear);
        popup.add(selectall);
        popup.add(new JSeparator());
        popup.add(print);
        popup.add(printselected);
        popup.add(new JSeparator());
        popup.add(customize);
        
        // Customize is disabled whenever a data prototype is supplied.
        if (proto != null) {
            customize.setEnabled(false);
        }
        
        // One listener serves every item and branches on which item fired the event.
        ActionListener popupActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JMenuItem item = (JMenuItem)e.getSource();
                
                if (item == cut) {
                }
                else if (item == copy) {
                    // Copy hands the selected rows' text, one row per line, to a U2A_TextArea,
                    // selects all of it and calls its copy.
                    String s = getSelectedText();
                    if (s != null) {
                        U2A_TextArea ta = new U2A_TextArea(s);
                        ta.selectAll();
                        ta.copy();
                    }
                }
                else if (item == paste) {
                }
                else if (item == clear) {
                    // Clear empties the model through resetData; with an empty vector no row is
                    // then selected.
                    resetData(new Vector());
                }
                else if (item == selectall) {
                    // Select All spans view rows 0 to count-1; an empty table is skipped because
                    // setRowSelectionInterval(0, -1) would throw.
                    int count = dataModel.getRowCount();
                    if (count > 0) {
                        tableView.setRowSelectionInterval(0, count-1);
                    }
                }
                else if (item == print) {
                    UDALog.println("To print all");
                    // Prints every row in view order by building a UDA_Printer with the text;
                    // PrintCanceledException is caught and ignored.
                    String text = getText();
                    try {
                        UDA_Printer printer = new UDA_Printer(UDA_Utilities.mainFrame,
                                                              "Print Test", 8,
                                                              0.5, 0.5, 0.5, 0.5, text);
                    }
                    catch (UDA_Printer.PrintCanceledException pce) {
                    }
                }
                else if (item == printselected) {
                    // Prints only the selected rows, with their text built by getSelectedText.
                    String text = getSelectedText();
                    UDALog.println("To print selected");
                    try {
                        UDA_Printer printer = new UDA_Printer(UDA_Utilities.mainFrame,
                                                              "Print Test", 8,
                                                              0.5, 0.5, 0.5, 0.5, text);
                    }
                    catch (UDA_Printer.PrintCanceledException pce) {
                    }
                }
                else if (item == customize) {
                    // Opens a dialog over the model's unselected and selected field lists, and
                    // applies the new lists only when getValue returns true.
                    UDA_CustomizeTableDialog dialog = new UDA_CustomizeTableDialog(UDA_Utilities.mainFrame,
                                                                    "Customize Table Output",
                                                                    dataModel.unselectedFields,
                                                                    dataModel.selectedFields);
                    dialog.showDialog();
                        
                    if (dialog.getValue()) {
                        dataModel.changeSelectedFields(dialog.getUnselected(),
                                                       dialog.getSelected());
                    }
                }
            }
        };
        
        cut.addActionListener(popupActionListener);
        copy.addActionListener(popupActionListener);
        paste.addActionListener(popupActionListener);
        clear.addActionListener(popupActionListener);
        selectall.addActionListener(popupActionListener);
        print.addActionListener(popupActionListener);
        printselected.addActionListener(popupActionListener);
        
        customize.addActionListener(popupActionListener);
        
        popupListener = new PopupListener();
        tableView.addMouseListener(popupListener);
    }
    
    /////////////////////////
    // Set Column Widths   //
    /////////////////////////
    public void setColumnWidths() {
        // The column model must hold at least dataModel.getColumnCount() columns, or getColumn
        // throws.
        TableColumnModel colModel = tableView.getColumnModel();
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            colModel.getColumn(i).setPreferredWidth(dataModel.getColumnWidth(i));
        }
    }
    
    /////////////////////////
    // File Popup Listener //
    /////////////////////////
    
    class PopupListener extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
        }
        
        /**
         * Both press and release are checked because platforms differ on which of them is the
         * popup trigger.
         */
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }
        
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }
        
        private void maybeShowPopup(MouseEvent e) {
            // Items are enabled from the current state: copy and Print Selected need a selected
            // row, and Print needs at least one row.
            if (e.isPopupTrigger()) {
                cut.setEnabled(false);
                paste.setEnabled(false);
                clear.setEnabled(false);

                if (selectedMinRow >= 0) {
                    copy.setEnabled(true);
                }
                else {
                    copy.setEnabled(false);
                }
                
                if (dataModel.getRowCount() > 0) {
                    print.setEnabled(true);
                }
                else {
                    print.setEnabled(false);
                }
                
                if (selectedMinRow >= 0) {
                    printselected.setEnabled(true);
                }
                else {
                    printselected.setEnabled(false);
                }
                
                Point p = e.getPoint();
                
                // Moves the menu so that all of it fits within the enclosing window.
                p = adjustPopupLocation(p, popup.getPreferredSize(), e.getComponent());
                
                popup.show(e.getComponent(), p.x, p.y);
            }
        }
    }
    
    /////////////////////////
    // Reset Mouse Listener//
    /////////////////////////
    public void resetMouseListener(MouseListener l) {
        // The current listener is removed first, so the old and new listeners are never active
        // together.
        tableView.removeMouseListener(popupListener);
        popupListener = l;
        tableView.addMouseListener(popupListener);
    }
    
    /////////////////////////
    // Adjust Popup Location //
    /////////////////////////
    // Make sure the popup is inside the parent
    public Point adjustPopupLocation(Point pos, Dimension size, Component comp) {
        // Works in screen coordinates and moves the popup's corner left or up until its far edge
        // meets the window's right or bottom edge. Example: a frame at x=0 with width 800 and a
        // popup 200 wide at screen x 700 gives x = 600. The given Point is changed in place and
        // returned; with no enclosing window it comes back unchanged.
        Component parent = comp;
        
        // Walk up to the enclosing frame or dialog
        while ((parent != null) && (!(parent instanceof Frame)) && (!(parent instanceof Dialog))) {
            parent = parent.getParent();
        }
        
        if (parent != null) {
            Rectangle r = parent.getBounds();
            
            // The window's bounds are in screen coordinates, so pos is converted to screen
            // coordinates before the comparison.
            SwingUtilities.convertPointToScreen(pos, comp);
            
            int x = (pos.x+size.width > r.x+r.width) ? r.x+r.width-size.width : pos.x;
            int y = (pos.y+size.height > r.y+r.height) ? r.y+r.height-size.height : pos.y;
            
            // A result with a negative coordinate is dropped and the original point is kept.
            if ((x >= 0)&&(y >= 0)) {
                pos.x = x;
                pos.y = y;
            }
            
            // Converted back to comp's coordinates, which popup.show expects.
            SwingUtilities.convertPointFromScreen(pos, comp);
        }
        
        return pos;
    }

    /////////////////////////
    // Normal Table        //
    /////////////////////////

    public void addListSelectionListener(ListSelectionListener listener) {
        // With Swing's DefaultListSelectionModel, listeners are notified newest first, so adding
        // sls again last lets it update the bounds before the new listener runs.
        rowSM.removeListSelectionListener(sls);
        rowSM.addListSelectionListener(listener);
        colSM.addListSelectionListener(listener);
        rowSM.addListSelectionListener(sls);
    }

    public void clearSelection() {
        tableView.clearSelection();
    }

    public void setSelectionMode(int SelectionMode) {
        tableView.setSelectionMode(SelectionMode);
    }

    public void disableSortingColumn(int column) {
        sorter.disableSortingColumn(column);
    }

    public JTable getTable() {
        return tableView;
    }

    public UDA_TableModel getModel() {
        return dataModel;
    }

    /**
     * Replaces the model's data and selects the first view row when v has rows; v must not be
     * null.
     */
    public synchronized void resetData(Vector v) {
        dataModel.resetData(v);
        if (v.size() != 0) {
            tableView.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Converts a view row to its model row through the sorter.
     */
    public int mapRow(int row) {
        return sorter.mapCurrentRow(row);
    }

    /////////////////////////
    // Selection           //
    /////////////////////////

    public synchronized boolean isMultipleSelected() {
        // True when the bounds differ; with nothing selected both are -1 and the result is false.
        // Rows between the bounds may still be unselected.
        return selectedMinRow != selectedMaxRow;
    }

    /**
     * Starts an iteration by resetting the cursor to the first selected row, or to -1 when nothing
     * is selected.
     */
    public synchronized int getSelectedRow() {
        selectedCurrRow = selectedMinRow;
        return selectedCurrRow;
    }

    public synchronized int getSelectedNextRow() {
        // Advances past the previous row and skips unselected rows within the bounds, returning -1
        // once the cursor passes selectedMaxRow. Example: with rows 2 and 5 selected,
        // getSelectedRow gives 2, this gives 5, then -1.
        for (selectedCurrRow++; selectedCurrRow <= selectedMaxRow; selectedCurrRow++) {
            if (rowSM.isSelectedIndex(selectedCurrRow))
                return selectedCurrRow;
        }

        return -1;
    }

    public synchronized UDA_AbsData getSelectedData() {
        // Reads the model row behind the cursor, so getSelectedRow or getSelectedNextRow must have
        // placed the cursor first.
        if (selectedCurrRow >= 0) {
            return dataModel.elementAt(sorter.mapCurrentRow(selectedCurrRow));
        }
        else {
            return null;
        }
    }

    public synchronized UDA_AbsData getData(int rowno) {
        // A view row out of range yields null instead of a lookup.
        if ((rowno >= 0)&&(rowno < dataModel.getRowCount())) {
            return dataModel.elementAt(sorter.mapCurrentRow(rowno));
        }
        else {
            return null;
        }
    }

    private synchronized String getText() {
        // Joins every row's toString with newlines in view order; an empty model yields null.
        int rowcount = dataModel.getRowCount();
        if (rowcount <= 0) return null;
        
        String text = dataModel.elementAt(sorter.mapCurrentRow(0)).toString();
        for (int i = 1; i < rowcount; i++) {
            text += "\n" + dataModel.elementAt(sorter.mapCurrentRow(i));
        }
        return text;
    }

    private synchronized String getSelectedText() {
        // Iterates with the selection cursor, so afterwards selectedCurrRow sits past the last
        // selected row; returns null when nothing is selected.
        int row = getSelectedRow();
        if (row < 0) {
            return null;
        }

        String text = dataModel.elementAt(sorter.mapCurrentRow(row)).toString();
        
        row = getSelectedNextRow();
        while (row >= 0) {
            text += "\n" + dataModel.elementAt(sorter.mapCurrentRow(row));
            row = getSelectedNextRow();
        }
        return text;
    }

    public synchronized void fireRowsUpdated() {
        // Refreshes the model row under the cursor; when there is no cursor row, -1 is passed as
        // both bounds.
        int row = (selectedCurrRow >= 0) ? sorter.mapCurrentRow(selectedCurrRow) : selectedCurrRow;
        dataModel.fireRowsUpdated(row, row);
    }

    public synchronized void fireRowsUpdated(int firstRow, int lastRow) {
        // The bounds reach the model without sorter mapping.
        dataModel.fireRowsUpdated(firstRow, lastRow);
    }

    /**
     * Private method that scroll a row to visible.
     *
     * Use by reselectRow() only.
     */
    private synchronized void scrollToVisible() {
        // Scrolls only when reselectRow left a row waiting and the table has two or more rows.
        int currRow = lastReselectedRow;
        int rowcount = dataModel.getRowCount();

        if (currRow < 0 || rowcount <= 1)
            return;

        UDALog.println("ScrollBar: min=" + scrollBar.getMinimum() + " max=" + scrollBar.getMaximum()
                           + " ext=" + scrollBar.getVisibleAmount() + " value=" + scrollBar.getValue());
        
        // Maps the row's position proportionally onto the scrollbar range. Example: row 50 of 101
        // rows with minimum 0 and maximum 2000 gives rowup 0.5 and scrollval 1000.
        double rowup = (rowcount > 1) ? ((double)currRow/(double)(rowcount-1)) : 0;
        int scrollval = (int)(rowup*(scrollBar.getMaximum() - scrollBar.getMinimum()))
                            + scrollBar.getMinimum();
        
        UDALog.println("Moveto " + scrollval);

        // scroll iff out side current visible range
        if ((scrollval < scrollBar.getValue()) ||
            (scrollval > scrollBar.getValue() + scrollBar.getVisibleAmount())) {
            // Runs only when scrollval lies outside the visible span; the rectangle starts at
            // scrollval in table coordinates and has the visible amount as its height.
            Rectangle r = new Rectangle(0, scrollval, 10, scrollBar.getVisibleAmount());
            tableView.scrollRectToVisible(r);
        }

        // Clearing the waiting row keeps later scrollbar events from pulling the view back to it.
        lastReselectedRow = -1;
    }

    public synchronized void reselectRow(int currRow /*if < 0, means use current row*/,
                                         boolean scroll /* immedicatly scroll to visible*/) {
        // Reads the selection before clearing it. With no selection it falls back to
        // lastRemovedRow, then to row 0; with a selection, a non-negative currRow replaces it,
        // otherwise the first selected row is kept.
        int selRow = rowSM.getMinSelectionIndex();
        int maxselrow = rowSM.getMaxSelectionIndex();

        int rowcount = dataModel.getRowCount();

        UDALog.println("row=" + selRow + " maxrow=" + maxselrow +
                           " rowCount=" + rowcount);

        tableView.clearSelection();

        if (selRow == -1) {
            selRow = lastRemovedRow;
            if (selRow == -1) {
                selRow = 0;
            }
        }
        else  {
            if (currRow >= 0) {
                selRow = currRow;
            }
        }

        // The row is clamped to the last row; for example, selRow 7 with 5 rows selects row 4.
        // With no rows nothing is selected and no scroll waits.
        if (selRow < rowcount) {
            tableView.setRowSelectionInterval(selRow, selRow);
            lastReselectedRow = selRow;
        }
        else if (rowcount > 0) {
            tableView.setRowSelectionInterval(rowcount-1, rowcount-1);
            lastReselectedRow = rowcount-1;
        }
        else {
            lastReselectedRow = -1;
        }

        // With scroll false, the scroll waits for the next scrollbar adjustment.
        if (scroll) {
            scrollToVisible();
        }
    }
    
    public synchronized void setValueAt(Object value, int row) {
        // row is a view row, mapped to the model before writing; the whole row is then reported as
        // updated.
        row = sorter.mapCurrentRow(row);
        dataModel.setValueAt(value, row);
        dataModel.fireRowsUpdated(row, row);
    }

    public synchronized void setValueAt(Object value, int row, int col) {
        // Only the single cell is reported as updated.
        row = sorter.mapCurrentRow(row);
        dataModel.setValueAt(value, row, col);
        dataModel.fireCellUpdated(row, col);
    }

    public synchronized void setValueAtNoFire(Object value, int row, int col) {
        // No change event is fired, so the table may show the old value until an update is fired.
        row = sorter.mapCurrentRow(row);
        dataModel.setValueAt(value, row, col);
    }

    public synchronized Object getValueAt(int row, int col) {
        row = sorter.mapCurrentRow(row);
        return dataModel.getValueAt(row, col);
    }

    public synchronized void removeSelectedRows() {
        // Reads the selection bounds; with nothing selected both are -1 and nothing is removed.
        // rows has room for the whole span, and index counts the rows actually selected.
        int startselrow = selectedMinRow;
        int endselrow = selectedMaxRow;

        int rowcount = endselrow - startselrow + 1;

        // Save as mapped row
        int rows[] = new int[rowcount];

        int index = 0;

        // Backward the row 
        for (selectedCurrRow = endselrow;
             selectedCurrRow >= startselrow;
             selectedCurrRow--) {

            if (rowSM.isSelectedIndex(selectedCurrRow)) {
                rows[index++] = sorter.mapCurrentRow(selectedCurrRow);
            }
        }

        // Delete from the largest mapped row to the smallest.
        int maxindex;
        
        // Example: selected view rows 4 and 2 mapping to model rows 1 and 7 give rows = {1, 7}.
        // Row 7 is deleted, then row 1, and lastRemovedRow ends as view row 2.
        for (int i = 0; i < index; i++) {
            // Each pass picks the largest remaining model row, so a removal never shifts a row
            // still waiting to be deleted; a slot already handled is marked -1.
            maxindex = -1;
            int max = -1;
            for (int j = 0; j < index; j++) {
                if (max < rows[j]) {
                    max = rows[j];
                    maxindex = j;
                }
            }

            // Clearing a non-empty selection fires sls, which sets both bounds to -1.
            clearSelection();

            if (max != -1) {
                rows[maxindex] = -1;
                // The smallest selected view row stays here; reselectRow falls back to it when
                // nothing is selected.
                lastRemovedRow = startselrow;
                // Each row is removed from the model and reported as deleted on its own.
                dataModel.removeElementAt(max);
                dataModel.fireRowsDeleted(max, max);
            }
        }
    }

    public synchronized void insertData(UDA_AbsData row, int index) {
        // index is passed to the model as given, without sorter mapping.
        dataModel.insertData(row, index);
    }

    public synchronized void appendData(UDA_AbsData row) {
        dataModel.appendData(row);
    }

    public int mappingColumn(int column) {
        return dataModel.mappingColumn(column);
    }
    
    public synchronized void setModel(TableModel model) {
        // Only the sorter's model changes; dataModel is left as it is.
        sorter.setModel(model);
    }
    
    public int getRowCount() {
        return dataModel.getRowCount();
    }

    public void setSelectedMinMax(int min, int max) {
        // Sets the bounds directly without the listener; the next selection event overwrites them.
        selectedMinRow = min;
        selectedMaxRow = max;
    }

    ///////////////////////////
    // shared selection      //
    ///////////////////////////
    class SharedListSelectionHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // The source is the row selection model, the only model sls is added to.
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            
            selectedMinRow = lsm.getMinSelectionIndex();
            selectedMaxRow = lsm.getMaxSelectionIndex();

            // Ignore a selection beyond the last row
            if (selectedMinRow >= dataModel.getRowCount()) {
                selectedMinRow = -1;
                selectedMaxRow = -1;
            }
        }
    }
}
