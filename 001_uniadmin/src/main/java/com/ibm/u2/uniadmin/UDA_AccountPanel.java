/*
 * Shows the entries of one account as a table of cells in one of four display modes, with a
 * right-click menu that runs file tools on the chosen entries. The constructor builds the menu and
 * one shared action listener, then setAcctPane builds a fresh UDA_TablePanel from the account data
 * for the current mode. forceChangeDisplayMode swaps that new pane into the layout, so mode
 * changes, re-layout and refresh all rebuild the whole view. AcctItemRenderer draws each
 * UDA_AccountItem cell as an icon plus its name, or as plain text for detail columns.
 * AcctPopupListener turns the table selection into the selectedCells vector, and the menu actions
 * pass that vector on with the account path.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

//------------------------------------------------------------------------

public class UDA_AccountPanel extends UDA_Panel 
{
   //--- Constants
   public static final int  DISP_LARGE_ICON_MODE = 0;
   public static final int  DISP_SMALL_ICON_MODE = 1;
   public static final int  DISP_LIST_MODE = 2;
   public static final int  DISP_DETAILS_MODE = 3;
   
   /**
    * Static, so one value is shared by every panel and renderer; the constructor sets it from
    * acctFont, and the renderer fills it from its Graphics only if it is still null.
    */
   static FontMetrics fmetrics = null;
   
   //--- member data
   private UDA_TablePanel      acctPane;
   private JTable              tableView;
   private UDA_TableModel      dataModel;
   private UDA_Database        db;
   private UDA_DatabaseItem    dbItem;
   private UDA_AccountItem     parentItem;
   private UDA_AccountData     ad;
   /**
    * The mode the current pane was built for; until setAcctPane first runs it holds the Java
    * default 0, the large-icon mode, and rearrangeAccountPanel briefly sets it to -1 to force a
    * rebuild.
    */
   private int                 displayMode;
   private UDA_MainPanel       rootPanel;

   private JPopupMenu   popup;

   private JMenuItem   properties;
   private JMenuItem   fc_guide, fc_verify2, fc_filever, fc_checkover;
   private JMenuItem   fr_fixfile, fr_fixgroup, fr_dumpgroup;
   private JMenuItem   fv_memresize, fv_convdata, fv_convcode, fv_convmark, fv_convidx;
   private JMenuItem   fv_udfile, fv_shfbuild;
   private JMenuItem   selectall, clear, refresh;
   /**
    * Set by the popup listener on a popup trigger or a double click, so a menu action works on the
    * selection as it was when the menu was opened.
    */
   private Vector  selectedCells;
   
   //--- methods -------------------------------------------------------

   public UDA_AccountPanel(UDA_MainPanel root, UDA_Database db, UDA_DatabaseItem dbItem, UDA_AccountData ad )
       {
       // The item's target object must be a UDA_AccountItem, or this cast throws
       // ClassCastException.
       this.parentItem = (UDA_AccountItem) dbItem.getTargetObject();
       this.db = db;
       this.dbItem = dbItem;
       this.fmetrics = getFontMetrics(UDA_Utilities.acctFont);
       this.rootPanel = root;
       this.ad = ad;
       // Runs while displayMode still has its default 0; setAcctPane computes the dimensions again
       // for the mode it builds.
       this.ad.calculateCellDimension(displayMode, rootPanel.getSize(), fmetrics);

       
       // populate popup menu:
       popup = new JPopupMenu();

       properties = new JMenuItem("Properties");

       fc_guide = new JMenuItem("Guide", UDA_Utilities.filetools_icon);
       fc_verify2 = new JMenuItem("Verify2", UDA_Utilities.filetools_icon);
       fc_filever = new JMenuItem("Filever", UDA_Utilities.filetools_icon);
       fc_checkover = new JMenuItem("Checkover", UDA_Utilities.filetools_icon);
       fr_fixfile = new JMenuItem("Fixfile", UDA_Utilities.filetools_icon);
       fr_fixgroup = new JMenuItem("Fixgroup", UDA_Utilities.filetools_icon);
       fr_dumpgroup = new JMenuItem("Dumpgroup", UDA_Utilities.filetools_icon);
       fv_memresize = new JMenuItem("Memresize", UDA_Utilities.filetools_icon);
       fv_convdata = new JMenuItem("Convdata", UDA_Utilities.filetools_icon);
       fv_convcode = new JMenuItem("Convcode", UDA_Utilities.filetools_icon);
       fv_convmark = new JMenuItem("Convmark", UDA_Utilities.filetools_icon);
       fv_convidx = new JMenuItem("Convidx", UDA_Utilities.filetools_icon);
       fv_udfile = new JMenuItem("Udfile", UDA_Utilities.filetools_icon);
       fv_shfbuild = new JMenuItem("Shfbuild", UDA_Utilities.filetools_icon);

       // The int argument is the item's mnemonic key code.
       clear = new JMenuItem("Clear", 97);
       selectall = new JMenuItem("Select All", 108);
       refresh = new JMenuItem("Refresh", 82);

       popup.add(properties);
       popup.add(new JSeparator());

       popup.add(fc_guide);
       popup.add(fc_verify2);
       popup.add(fc_filever);
       popup.add(fc_checkover);
       popup.add(new JSeparator());

       popup.add(fr_fixfile);
       popup.add(fr_fixgroup);
       popup.add(fr_dumpgroup);
       popup.add(new JSeparator());

       popup.add(fv_memresize);
       popup.add(fv_convdata);
       popup.add(fv_convcode);
       popup.add(fv_convmark);
       popup.add(fv_convidx);
       popup.add(fv_udfile);
       popup.add(fv_shfbuild);
       popup.add(new JSeparator());

       popup.add(selectall);
       popup.add(clear);
       popup.add(new JSeparator());
       popup.add(refresh);
 
       // setup listeners
       ActionListener al = new ActionListener()
          {
          public void actionPerformed(ActionEvent ae)
          {
          // Items are told apart by object identity: select all and clear act on the current
          // table, refresh reloads the data, properties shows file status, and every other item is
          // a file tool.
          JMenuItem mi = (JMenuItem) ae.getSource();
          if (mi == selectall)
            tableView.selectAll();
          else if (mi == clear)
            tableView.clearSelection();
          else if (mi == refresh) {
              // Marks the account as not yet refreshed before asking for its data again; if the
              // call returns null, the old data and view stay as they were.
              UDA_AccountPanel.this.dbItem.setAccountRefreshed(false);
              UDA_AccountData newdata = UDA_Utilities.getAllProcedures()
                  .getAccountData(UDA_AccountPanel.this.db, UDA_AccountPanel.this.dbItem);
              if ( newdata != null ) {
                  UDA_AccountPanel.this.ad = newdata;
                  System.out.println("To call Force Change Mode->"+displayMode);
                  // Rebuilds in the same mode, so the new data is shown without changing the view.
                  forceChangeDisplayMode(displayMode);
              }
          }
          else if (mi == properties) {
              System.out.println("Properties selected");
              // Passes the selection captured when the popup was opened, together with the account
              // path.
              UDA_AccountPanel.this.db.doFileStat(UDA_AccountPanel.this.dbItem.getAccountPath(),selectedCells);
          } else {
              // Starts at the same id as Guide; each file-tool item maps to its own procedure id,
              // and the item's label is passed along with it.
              int procId = 181;
              if (mi == fc_guide) procId = 181;
              else if (mi == fc_verify2) procId = 187;
              else if (mi == fc_filever) procId = 194;
              else if (mi == fc_checkover) procId = 188;
              else if (mi == fr_fixfile) procId = 184;
              else if (mi == fr_fixgroup) procId = 183;
              else if (mi == fr_dumpgroup) procId = 182;
              else if (mi == fv_memresize) procId = 186;
              else if (mi == fv_convdata) procId = 191;
              else if (mi == fv_convcode) procId = 190;
              else if (mi == fv_convmark) procId = 193;
              else if (mi == fv_convidx) procId = 192;
              else if (mi == fv_udfile) procId = 185;
              else if (mi == fv_shfbuild) procId = 195;
              System.out.println("AccountPanel: acctPath=" + UDA_AccountPanel.this.dbItem.getAccountPath());
              UDA_Utilities.getAllProcedures().procFileTools(procId,mi.getText(),false,
                  UDA_AccountPanel.this.dbItem.getAccountPath(),selectedCells);
          }
        }};
        
        // One listener serves all items, which is why it dispatches on the event source.
        properties.addActionListener(al);
        fc_guide.addActionListener(al);
        fc_verify2.addActionListener(al);
        fc_filever.addActionListener(al);
        fc_checkover.addActionListener(al);
        fr_fixfile.addActionListener(al);
        fr_fixgroup.addActionListener(al);
        fr_dumpgroup.addActionListener(al);
        fv_memresize.addActionListener(al);
        fv_convdata.addActionListener(al);
        fv_convcode.addActionListener(al);
        fv_convmark.addActionListener(al);
        fv_convidx.addActionListener(al);
        fv_udfile.addActionListener(al);
        fv_shfbuild.addActionListener(al);
        selectall.addActionListener(al);
        clear.addActionListener(al);
        refresh.addActionListener(al);
      //----------------------------
      setAcctPane(DISP_LARGE_ICON_MODE);
      
      // The pane was created just above by setAcctPane and is placed in the center of the border
      // layout.
      setLayout(new BorderLayout());
      add(acctPane, BorderLayout.CENTER);
      }

   //-------------------------------

   private void setAcctPane(int dispMode)
   {
   // Records the mode first because the renderer and the header and grid choices below all read
   // displayMode.
   System.out.println("Set Mode->" + dispMode);
   	
   displayMode = dispMode;

   // Cell sizes depend on the mode, the main panel's current size and the font metrics; they must
   // be ready before the table panel is built and before the row height is read.
   ad.calculateCellDimension(dispMode, rootPanel.getSize(), fmetrics);

   // A new pane is made on each call and nothing puts it on screen here; the constructor or
   // forceChangeDisplayMode has to add it to the layout.
   acctPane = new UDA_TablePanel(null, null, null, null, ad);
   tableView      = acctPane.getTable();
   dataModel      = acctPane.getModel();

   // Turn off the table header:
   if ( displayMode != DISP_DETAILS_MODE )
      tableView.setTableHeader(null);

   // A new renderer per pane, used for every column whose class is UDA_AccountItem.
   tableView.setDefaultRenderer(UDA_AccountItem.class, new AcctItemRenderer());

   // With fixed cell sizes, columns keep their width and column plus row selection together let
   // single cells be chosen; otherwise whole rows are chosen and getSelectedCells reads column 0
   // of each.
   if ( !ad.isAutoResizeable() ) {
      tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      tableView.setColumnSelectionAllowed(true);
   }
   else
      tableView.setColumnSelectionAllowed(false);

   tableView.setRowSelectionAllowed(true);

   if ( displayMode == DISP_DETAILS_MODE ) {
      tableView.setShowHorizontalLines(true);
      tableView.setShowVerticalLines(true);
 }
   else {
      tableView.setShowHorizontalLines(false);
      tableView.setShowVerticalLines(false);
   }

   // Row height comes from the dimensions just calculated for this mode.
   tableView.setRowHeight(ad.getColumnHeight());

   // Add right click menu:
   acctPane.resetMouseListener(new AcctPopupListener());
   }
   //-------------------------------

   private void forceChangeDisplayMode(int dispMode)
   {
   System.out.println("Force Change Mode->" + dispMode);	
   // Rebuilds even when the mode is unchanged, which refresh and rearrangeAccountPanel rely on.
   setAcctPane(dispMode);

   // setAcctPane replaced acctPane, so the old pane must be removed before the new one is added;
   // validate then lays the panel out again.
   removeAll();
   add(acctPane, BorderLayout.CENTER);
   validate();
   }
   //-------------------------------

   public void changeDisplayMode(int dispMode)
   {
   // Asking for the current mode does nothing; only the forced path rebuilds in place.
   if ( displayMode == dispMode ) return;
   
   System.out.println("To call Force Change Mode->" + dispMode);	
   forceChangeDisplayMode(dispMode);
   }
   //-------------------------------

   public void changeToDisplayLargeIcon()
   {
   changeDisplayMode(DISP_LARGE_ICON_MODE);
   }
   //-------------------------------

   public void changeToDisplaySmallIcon()
   {
   changeDisplayMode(DISP_SMALL_ICON_MODE);
   }
   //-------------------------------

   public void changeToDisplayList()
   {
   changeDisplayMode(DISP_LIST_MODE);
   }
   //-------------------------------

   public void changeToDisplayDetails()
   {
   changeDisplayMode(DISP_DETAILS_MODE);
   }
   //-------------------------------

   public void rearrangeAccountPanel()
   {
   // Saves the mode so it can be asked for again after the stored value is changed.
   int dmode = displayMode;

   if ( this.isVisible() ) {
      // -1 matches no mode, so changeDisplayMode goes on to rebuild and recompute cell sizes for
      // the panel's new size; a hidden panel is left alone.
      displayMode = -1;
      changeDisplayMode(dmode);
   }
   }
   //-------------------------------

   public AbstractButton[] getPanelButtons()
   {
   return null;
   }
   
   //--- class AcctItemRenderer ----------------------------------------
   class AcctItemRenderer
      extends JComponent
      implements TableCellRenderer
   {
      /**
       * A single instance per table: getTableCellRendererComponent stores the cell's state in
       * these fields and paint draws from them, so each paint shows the cell most recently
       * configured.
       */
      Border       unselectedBorder = null;
      Border       selectedBorder = null;
      boolean      isBordered = true;

      boolean      selected;
      UDA_AccountItem acctItem;
      int          column;

      ImageIcon    thisIcon;
      Color        bkcolor, selcolor;
      int          cellWidth, cellHeight, fh;

      public AcctItemRenderer() {
          super();
          // Declares that the component paints its whole area.
          setOpaque(true);
      }
      
      private void paintColumn(Graphics g, int col)
      {
         int xloc;
         int yloc;
         int strwidth;

         // Column 4 is right-aligned 2 px in from the edge: with a 100 px cell and a 30 px string,
         // x is 100 - 30 - 2 = 68. Other columns start 2 px from the left.
         if ( col == 4 ) {
            strwidth = fmetrics.stringWidth(acctItem.getString(col));
            xloc = cellWidth - strwidth - 2;
         }	
         else
            xloc = 2;

         // Places the baseline near the top of the row, 4 px above one font height.
         yloc = fh - 4;

         g.setColor(Color.black);
         // The clip keeps text 2 px short of the cell's right edge.
         g.setClip(0, 0, cellWidth - 2, cellHeight);
         g.drawString(acctItem.getString(col), xloc, yloc);
      }

      public void paint(Graphics g)
      {
        // Empty cells hold no item, and nothing is drawn for them.
        if ( acctItem == null ) return;

        g.setFont(UDA_Utilities.acctFont);
        // The font is set first so metrics taken from this Graphics match acctFont.
        if ( fmetrics == null )
           fmetrics = g.getFontMetrics();

        fh = fmetrics.getHeight();

        // In details mode only column 0 gets an icon and name; other columns are text only.
        if ( displayMode == DISP_DETAILS_MODE && column != 0 ) {
           paintColumn(g, column);
           return;
        }

        // Large-icon mode uses the 48 px icons; the tests run in order, so the first type that
        // matches decides the icon, and anything matching none gets the folder_doc icon.
        if ( displayMode == DISP_LARGE_ICON_MODE ) {
           if ( acctItem.isRegular() )
              thisIcon = (selected) ?
                          UDA_Utilities.document_48_selected_icon : UDA_Utilities.document_48_icon;
           else if ( acctItem.isDir() )
              thisIcon = (selected) ?
                          UDA_Utilities.folder_48_selected_icon : UDA_Utilities.folder_48_icon;
           else if ( acctItem.isMultidir() || acctItem.isMultidirFile() )
              thisIcon = (selected) ?
                          UDA_Utilities.folder_item_48_selected_icon : UDA_Utilities.folder_item_48_icon;
           else if ( acctItem.isOSFile() )
              thisIcon = (selected) ?
                          UDA_Utilities.document_48_selected_icon : UDA_Utilities.document_48_icon;
           else if ( acctItem.isAccount() )
              thisIcon = (selected) ?
                          UDA_Utilities.account_item_48_selected_icon : UDA_Utilities.account_item_48_icon;
           else
              thisIcon = (selected) ?
                          UDA_Utilities.folder_doc_48_selected_icon : UDA_Utilities.folder_doc_48_icon;
           }
        else {
           if ( acctItem.isRegular() )
              thisIcon = (selected) ?
                          UDA_Utilities.document_selected_icon : UDA_Utilities.document_icon;
           else if ( acctItem.isDir() )
              thisIcon = (selected) ?
                          UDA_Utilities.folder_selected_icon : UDA_Utilities.folder_icon;
           else if ( acctItem.isMultidir() )
              thisIcon = (selected) ?
                          UDA_Utilities.folder_item_selected_icon : UDA_Utilities.folder_item_icon;
           else if ( acctItem.isOSFile() )
              thisIcon = (selected) ?
                          UDA_Utilities.document_selected_icon : UDA_Utilities.document_icon;
           else if ( acctItem.isAccount() )
              thisIcon = (selected) ?
                          UDA_Utilities.account_item_selected_icon : UDA_Utilities.account_item_icon;
           else
              thisIcon = (selected) ?
                          UDA_Utilities.folder_doc_selected_icon : UDA_Utilities.folder_doc_icon;
           }

        // The name width decides both the text position and whether the name wraps.
        int strwidth      = fmetrics.stringWidth(acctItem.id);
        int thisIconWidth = thisIcon.getIconWidth();
        int thisIconHeight = thisIcon.getIconHeight();

        // Large icons are centered at the top of the cell; in other modes the icon sits at the
        // left edge.
        if ( displayMode == DISP_LARGE_ICON_MODE )
           g.drawImage(thisIcon.getImage(), (cellWidth - thisIconWidth)/2, 1, this);
        else
           g.drawImage(thisIcon.getImage(), 1, 1, this);
        g.setPaintMode();

        int numlines;
        int lineWidth;
        int xloc;
        int yloc;

        if ( displayMode == DISP_LARGE_ICON_MODE ) {
           // A name wider than the cell takes the ceiling of width over cell width lines: 130 px
           // in a 60 px cell gives 130/60 = 2, remainder 10, so 3 lines.
           if ( strwidth <= cellWidth ) {
              numlines = 1;
              lineWidth = strwidth;
           }
           else {
              lineWidth = cellWidth;
              numlines = strwidth/cellWidth;
              if ( strwidth % cellWidth != 0 ) numlines++;

              lineWidth = strwidth/numlines;
           }

           // The baseline lies one font height below the icon.
           xloc = (cellWidth - strwidth)/2;
           yloc = thisIconHeight + fh;
        }
        else {
           // Other modes never wrap: the name sits just right of the icon, on the same baseline
           // used for detail columns.
           numlines = 1;
           lineWidth = strwidth;
           xloc = thisIconWidth + 2;
           yloc = fh - 4;
        }

        g.setClip(0, 0, cellWidth - 2, cellHeight);
        // A single line gets a selection box exactly as wide as the text, from ascent above the
        // baseline down one font height.
        if ( numlines <= 1 ) {
            if ( selected ) {
               // draw selected background:
               g.setColor(selcolor);
               g.fillRect(xloc, yloc - fmetrics.getAscent(), strwidth, fh);
               g.setColor(Color.white);
            }
            else
               g.setColor(Color.black);

            g.drawString(acctItem.id, xloc, yloc);
        }
        else {
            // The name is copied to a char array so widths of its slices can be measured.
            char[] txtstring1 = new char[acctItem.id.length()];
            acctItem.id.getChars(0, acctItem.id.length(), txtstring1, 0);
        
            int jbegin = 0;
            int jend = 1;
            int num, widths;

            // wrap the name over several centered lines that fit the cell width
            for ( int i = 0; jbegin < txtstring1.length; i++ ) {
                jend = 1;
                // Grows the slice one char at a time until it is wider than the cell or passes the
                // end: with 10 px chars in a 35 px cell, jend 1 to 3 fit (10, 20, 30 px), and jend
                // 4 measures 40 px and breaks, so 3 chars are taken.
                while ( jend+jbegin <= txtstring1.length ) {
                    widths = fmetrics.charsWidth(txtstring1, jbegin, jend);
                    if ( widths > cellWidth ) break;
                    jend++;
                    }

                // At the end of the name, take whatever remains. Otherwise take the chars before
                // the one that overflowed, and at least one.
                if ( jend+jbegin > txtstring1.length )
                    num = txtstring1.length - jbegin;
                else
                    num = Math.max(jend - 1, 1);

                // Each wrapped line is measured again and centered on its own width.
                widths = fmetrics.charsWidth(txtstring1, jbegin, num);
                xloc = (cellWidth - widths)/2;

                if ( selected )
                    {
                    // draw selected background:
                    g.setColor(selcolor);
                    // Wrapped lines fill the selection color across the full cell width, unlike
                    // the single-line case.
                    g.fillRect(0, yloc - fmetrics.getAscent(), cellWidth, fh);
                    g.setColor(Color.white);
                    }
                else
                    g.setColor(Color.black);
                
                g.drawChars(txtstring1, jbegin, num, xloc, yloc );
                // Lines are drawn until the whole name is used. The clip set above cuts off any that
                // fall below the row height.
                yloc += fh;
                // The next line starts where this one ended, so the loop stops once every char has
                // been drawn.
                jbegin += num;
                }
            }
        }

      public Component getTableCellRendererComponent(JTable table, Object value,
               boolean isSelected, boolean isFocused, int row, int col)
         {
         // Only records the cell's state and returns the same component; the drawing happens later
         // in paint.
         selected = isSelected;
         bkcolor  = table.getBackground();
         selcolor = table.getSelectionBackground();
         cellHeight = table.getRowHeight();
         // The width comes from this column's current width in the column model, which may differ
         // between columns.
         cellWidth = table.getColumnModel().getColumn(col).getWidth();

         // A null value is kept and makes paint return early.
         acctItem = (UDA_AccountItem) value;
         column   = col;
         
         return this;
         }
   }
   //--- class AcctPopupListener ---------------------------------------
   class AcctPopupListener
      extends MouseAdapter
   {
      public void mouseClicked(MouseEvent e)
      {
        UDA_AccountItem  tItem;

        // Single clicks are ignored here; row and cell selection is handled by the table itself.
        if ( e.getClickCount() < 2 ) return;
        
        if ( !SwingUtilities.isRightMouseButton(e) ) {
            System.out.println("Double Clicked.");
            // Also updates selectedCells. Only one selected entry of a directory-like type opens
            // the explorer; other entries, or several, do nothing.
            selectedCells = getSelectedCells();
            if ( selectedCells.size() == 1 ) {
                tItem = (UDA_AccountItem) selectedCells.elementAt(0);
                System.out.println("Selected: "+tItem);
                if ( tItem.isDir() || tItem.isMultidir() ||
                     tItem.isMultidirFile() || tItem.isMultifile() ) {
                    UDA_Utilities.getAllProcedures().invokeAccountExplore(tItem);
                }
            }
        }      
      }
      
      private Vector getSelectedCells()
      {
        // Builds a new vector on each call, so callers get the selection at that moment.
        int[]   selColumns = tableView.getSelectedColumns();
        int[]   selRows = tableView.getSelectedRows();
        Vector selCells = new Vector();

        // With no rows or columns selected, an empty vector is returned.
        if ( selColumns.length <= 0 && selRows.length <= 0 )
            return selCells;

        if ( !tableView.getColumnSelectionAllowed() ) {
            for ( int i = 0; i < selRows.length; i++ ) {
                // In row mode each selected row adds the entry from column 0 of the account data.
                selCells.addElement(ad.getValueAt(selRows[i],0));
                }
            }
        else {
            // The selected rows and columns form a rectangle that can include unselected cells, so
            // each pair is checked: rows {0,2} and columns {1,3} give four candidates, and only
            // selected, non-null ones are added.
            for ( int i = 0; i < selRows.length; i++ ) {
                for ( int j = 0; j < selColumns.length; j++ ) {
                    if ( tableView.isCellSelected(selRows[i], selColumns[j]) ) {
                       if ( ad.getValueAt(selRows[i],selColumns[j]) != null )
                           selCells.addElement(ad.getValueAt(selRows[i],selColumns[j]));
                       }
                    }
                }
            }
        return selCells;
      }

      public void mousePressed(MouseEvent e)
        {
        // Both press and release are checked because, depending on the platform, the popup trigger
        // comes with one or the other.
        maybeShowPopup(e);
        }
      //---
      
      public void mouseReleased(MouseEvent e)
        {
        maybeShowPopup(e);
        }
      //---

      private void maybeShowPopup(MouseEvent e)
        {
        if (e.isPopupTrigger() )
            {
            boolean isFile = false;
            UDA_AccountItem  tItem;

            // Takes the selection again so the enabled items and later actions match what is
            // selected now.
            selectedCells = getSelectedCells();
            if ( selectedCells.size() <= 0 ) {
                properties.setEnabled(false);
                isFile = false;
                }
            else 
                properties.setEnabled(true);

            // One regular or multifile-file entry is enough to enable the file tools; the loop
            // stops at the first one.
            for ( int i = 0; i < selectedCells.size(); i++ ) {
                tItem = (UDA_AccountItem) selectedCells.elementAt(i);
		   System.out.println("Selected: "+tItem);
                if ( tItem.isRegular() || tItem.isMultifileFile() ) {
                    isFile = true;
                    break;
                    }
            } 
            if ( isFile ) {
                fc_guide.setEnabled(true);
                fc_verify2.setEnabled(true);
                fc_filever.setEnabled(true);
                fc_checkover.setEnabled(true);
                fr_fixfile.setEnabled(true);
                fr_fixgroup.setEnabled(true);
                fr_dumpgroup.setEnabled(true);
                fv_memresize.setEnabled(true);
                fv_convdata.setEnabled(true);
                fv_convcode.setEnabled(true);
                fv_convmark.setEnabled(true);
                fv_convidx.setEnabled(true);
                fv_udfile.setEnabled(true);
                fv_shfbuild.setEnabled(true);
            }
            else {
                fc_guide.setEnabled(false);
                fc_verify2.setEnabled(false);
                fc_filever.setEnabled(false);
                fc_checkover.setEnabled(false);
                fr_fixfile.setEnabled(false);
                fr_fixgroup.setEnabled(false);
                fr_dumpgroup.setEnabled(false);
                fv_memresize.setEnabled(false);
                fv_convdata.setEnabled(false);
                fv_convcode.setEnabled(false);
                fv_convmark.setEnabled(false);
                fv_convidx.setEnabled(false);
                fv_udfile.setEnabled(false);
                fv_shfbuild.setEnabled(false);
                }

            Point pt = e.getPoint();
            // acctPane adjusts the click point using the menu's preferred size, and the menu is
            // shown at that point relative to the clicked component.
            Point loc = acctPane.adjustPopupLocation(pt, popup.getPreferredSize(), e.getComponent());
            popup.show(e.getComponent(), loc.x, loc.y);
            }
        }    
   }
}
