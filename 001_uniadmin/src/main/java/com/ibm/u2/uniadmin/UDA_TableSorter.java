package com.ibm.u2.uniadmin;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

// This is a decorator for TableModel that sorts the rows it maps to
//   the underlying TableModel.  It doesn't modify the underlying data.
//   Swing's TableView treats this class as any other model - it doesn't
//   need to know that it's not looking at the real data.
//
// This class keeps track of sorting columns and direction.
//   A stable mergesort algorithm is used.
//
//   The addMouseListenerToHeaderInTable method adds a header mouse
//   listener, which sets the sorting column and sorting direction.


public class UDA_TableSorter extends UDA_TableMap
{
   UDA_TablePanel tablePanel;

   /**
    * Maps view rows to model rows: indexes[viewRow] is the model row shown there. Its length must
    * equal the model's row count; checkModel resets it to identity order when it doesn't.
    */
   int[] indexes;
   /**
    * Holds at most one Integer, because sortByColumn replaces the entry rather than appending.
    * compare still walks it as an ordered tie-break list.
    */
   Vector sortingColumns = new Vector();
   Vector disabledColumns = new Vector();
   boolean ascending = true;
   /**
    * Counts calls to compare; sort resets it to zero before each run.
    */
   int compares;

   public UDA_TableSorter()
   {
      indexes = new int[0]; // for consistency with reallocateIndexes
   }

   public UDA_TableSorter(TableModel model)
   {
      setModel(model);
   }

   public void setModel(TableModel model)
   {
      super.setModel(model);
      reallocateIndexes();
   }

   /**
    * Returns -1, 0 or 1 for two model rows. A null value sorts before any non-null one.
    */
   public int compareRowsByColumn(int row1, int row2, int col)
   {
      Class t = model.getColumnClass(col);
      TableModel data = model;

      // Check for nulls.

      Object ob1 = data.getValueAt(row1, col);
      Object ob2 = data.getValueAt(row2, col);

      // If both values are null, return 0.
      if (ob1 == null && ob2 == null)
      {
         return 0;
      }
      else if (ob1 == null)  // Define null less than everything.
      {
         return -1;
      }
      else if (ob2 == null)
      {
         return 1;
      }

       // This switch uses a faster method of sorting based on the type of data.
       // If the if statement does not catch a sort qualification then the
       // default processing via the string value is used.

      if (t.getSuperclass() == java.lang.Number.class)
      {
         // Only column classes whose direct superclass is Number, such as Integer or Double, reach
         // this branch. Their values are compared as doubles.
         double v1 = ((Number)data.getValueAt(row1, col)).doubleValue();
         double v2 = ((Number)data.getValueAt(row2, col)).doubleValue();

         if (v1 < v2)
         {
            return -1;
         }
         else if (v1 > v2)
         {
            return 1;
         }
         else
         {
            return 0;
         }
      }
      else if (t == java.util.Date.class)
      {
         // Dates compare by their millisecond time value.
         long date1 = ((Date)data.getValueAt(row1, col)).getTime();
         long date2 = ((Date)data.getValueAt(row2, col)).getTime();

         if (date1 < date2)
         {
            return -1;
         }
         else if (date1 > date2)
         {
            return 1;
         }
         else
         {
            return 0;
         }
      }
      else if (t == String.class)
      {
         String str1 = (String)data.getValueAt(row1, col);
         String str2 = (String)data.getValueAt(row2, col);

         // String.compareTo is case-sensitive and orders by UTF-16 code unit, so "Z" sorts before
         // "a".
         int temp = str1.compareTo(str2);

         if (temp < 0)
         {
            return -1;
         }
         else if (temp > 0)
         {
            return 1;
         }
         else
         {
            return 0;
         }
      }
      else if (t == Boolean.class)
      {
         boolean boo1 = ((Boolean)data.getValueAt(row1, col)).booleanValue();
         boolean boo2 = ((Boolean)data.getValueAt(row2, col)).booleanValue();

         if (boo1 == boo2)
         {
            return 0;
         }
         else if (boo1 == true) // Define false < true
         {
            return 1;
         }
         else
         {
            return -1;
         }
      }
      else
      {
         // This compares the toString forms as text, so numbers that land here sort as text: "10"
         // sorts before "9".
         String str1 = data.getValueAt(row1, col).toString();
         String str2 = data.getValueAt(row2, col).toString();

         int temp = str1.compareTo(str2);

         if (temp < 0)
         {
            return -1;
         }
         else if (temp > 0)
         {
            return 1;
         }
         else
         {
            return 0;
         }
      }
   }

   /**
    * Takes model rows, not view rows. The first sorting column with a difference decides.
    * Descending order only negates that result, so ties stay 0 and the merge stays stable.
    */
   public int compare(int row1, int row2)
   {
      compares++;
      for (int level = 0; level < sortingColumns.size(); level++)
      {
         int column = ((Integer)sortingColumns.elementAt(level)).intValue();
         int result = compareRowsByColumn(row1, row2, column);
         if (result != 0)
         {
            return (ascending ? result : -result);
         }
      }
      return 0;
   }

   /**
    * Sets identity order, which throws away any sorted order.
    */
   public void reallocateIndexes()
   {
      int rowCount = model.getRowCount();
      indexes = new int[rowCount];
      for (int row = 0; row < rowCount; row++)
      {
         indexes[row] = row;
      }
   }

   public void tableChanged(TableModelEvent e)
   {
      UDALog.println("Sorter: tableChanged");

      // -1 means all columns may have changed.
      int changedCol = e.getColumn();
      boolean reallySort = false;
      int currentRow = e.getLastRow();
      // A change across several rows that is not a delete (type -1) leaves no single row to
      // reselect.
      if (e.getFirstRow() != currentRow && e.getFirstRow() != -1 && e.getType() != -1)
      {
         currentRow = -1;
      }

      if (sortingColumns.size() > 0) // there is only one column to sort
      {
         Integer sortingCol = (Integer)sortingColumns.elementAt(0);

         UDALog.println("changedCol=" + changedCol + " sorting col=" + sortingCol.intValue());
         // Re-sorts when the sort column, or every column, may have changed. sortByColumn then
         // fires a whole-table event in place of e, so the view reloads every row.
         if (changedCol == -1 || changedCol == sortingCol.intValue())
         {
            sortByColumn();
            reallySort = true;
         }
         else
         {
            // e carries model rows; a single updated row is passed on at its view row, anything
            // else as a whole-table change.
            int viewRow = getRealRow(currentRow);
            if (viewRow != -1 && e.getFirstRow() == currentRow && e.getType() == TableModelEvent.UPDATE)
            {
               super.tableChanged(new TableModelEvent(this, viewRow, viewRow, changedCol));
            }
            else
            {
               super.tableChanged(new TableModelEvent(this));
            }
         }
      }
      else
      {
         // Unsorted rows are in identity order, so only the row count has to be brought in line
         // before the event passes on.
         checkModel();
         super.tableChanged(e);
      }

      UDALog.println("Sorting=" + reallySort);
      if (currentRow != -1)
      {
         UDALog.println("To reselect: row=" + currentRow);
         if (e.getType() == TableModelEvent.DELETE)
         {
            currentRow = -1;
         }
         else
         {
            // currentRow is a model row; its view position comes from the reverse lookup.
            currentRow = getRealRow(currentRow);
         }
         UDALog.println(" mapped row=" + currentRow);
         // tablePanel is set only by addMouseListenerToHeaderInTable, so that method must run
         // before any event reaches this point.
         tablePanel.reselectRow(currentRow, (e.getType() == TableModelEvent.UPDATE));
      }

   }

   /**
    * Runs before every read and write through the mapping. If the model grew or shrank without an
    * event, rows fall back to identity order instead of indexing out of bounds.
    */
   public void checkModel()
   {
      if (indexes.length != model.getRowCount())
      {
         reallocateIndexes();
         System.err.println("Sorter not informed of a change in model.");
      }
   }

   public void sort(Object sender)
   {
      checkModel();
      compares = 0;
      // The clone is the source and scratch space; the merged result is written into indexes
      // itself.
      shuttlesort(indexes.clone(), indexes, 0, indexes.length);
   }

   public void n2sort()
   {
      for (int i = 0; i < getRowCount(); i++)
      {
         for (int j = i + 1; j < getRowCount(); j++)
         {
            if (compare(indexes[i], indexes[j]) == -1)
            {
               swap(i, j);
            }
         }
      }
   }

   // This is a home-grown implementation which we have not had time
   //  to research - it may perform poorly in some circumstances.
   //  It requires twice the space of an in-place algorithm and
   //  makes far fewer compares than n^2.

   public void shuttlesort(int from[], int to[], int low, int high)
   {
      if (high - low < 2)
      {
         return;
      }
      int middle = (low + high) / 2;
      // Each half is sorted into from, using to as scratch. Swapping the two roles at every level
      // avoids copying between levels. For example, 5 rows split into [0,2) and [2,5).
      shuttlesort(to, from, low, middle);
      shuttlesort(to, from, middle, high);

      int p = low;
      int q = middle;

      /* This is an optional short-cut; at each recursive call,
      check to see if the elements in this subset are already
      ordered.  If so, no further comparisons are needed; the
      sub-array can just be copied.  The array must be copied rather
      than assigned otherwise sister calls in the recursion might
      get out of sinc.  When the number of elements is three
      they are partitioned so that the first set, [low, mid), has one
      element and and the second, [mid, high), has two. We skip the
      optimisation when the number of elements is three or less as
      the first compare in the normal merge will produce the same
      sequence of steps. This optimisation seems to be worthwhile
      for partially ordered lists but some analysis is needed to
      find out how the performance drops to Nlog(N) as the initial
      order diminishes - it may drop very quickly.  */

      if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0)
      {
         for (int i = low; i < high; i++)
         {
            to[i] = from[i];
         }
         return;
      }

      // A normal merge.

      for (int i = low; i < high; i++)
      {
         // Taking the left element on ties (<= 0) keeps equal rows in their earlier order. This is
         // what makes the sort stable.
         if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
         {
            to[i] = from[p++];
         }
         else
         {
            to[i] = from[q++];
         }
      }
   }

   public void swap(int i, int j)
   {
      int tmp = indexes[i];
      indexes[i] = indexes[j];
      indexes[j] = tmp;
   }

// The mapping only affects the contents of the data rows.
  //  Pass-throughs have no effect.

   public int mapCurrentRow(int row)
   {
      // View rows out of range map to -1 rather than throwing.
      if (row >= 0 && row < indexes.length)
      {
         return indexes[row];
      }
      else
      {
         return -1;
      }
   }

   /**
    * Reverse of indexes: returns the view row that shows the given model row, or -1. It is a
    * linear scan, so each call costs time in proportion to the row count.
    */
   public int getRealRow(int row)
   {
      if (row < 0)
      {
         return -1;
      }
      for (int i = 0; i < indexes.length; i++)
      {
         if (indexes[i] == row)
         {
            return i;
         }
      }
      return -1;
   }

   public Object getValueAt(int row, int column)
   {
      checkModel();
      // row is a view row.
      return model.getValueAt(indexes[row], column);
   }

   public void setValueAt(Object aValue, int row, int column)
   {
      checkModel();
      model.setValueAt(aValue, indexes[row], column);
   }

   public void disableSortingColumn(int col)
   {
      disabledColumns.addElement(new Integer(col));
   }

   public void sortByColumn(int column)
   {
      this.sortByColumn(column, true);
   }

   /**
    * If the column is already the sort column, the direction flips and the ascending argument is
    * ignored. A new column replaces the old one and uses ascending as given. Disabled columns are
    * ignored.
    */
   public void sortByColumn(int column, boolean ascending)
   {
      Integer _column = new Integer(column);
      // Integer.equals compares values, so indexOf finds the column even though this is a new
      // instance.
      if (disabledColumns.indexOf(_column) != -1)
      {
         return;
      }

      if (sortingColumns.size() > 0)
      {
         Integer starteddec = (Integer)sortingColumns.elementAt(0);

         if (starteddec.intValue() == column)
         {
            this.ascending = !this.ascending;
         }
         else
         {
            // is not currently sorting this column, start in the requested order
            this.ascending = ascending;

            sortingColumns.removeAllElements();
            sortingColumns.addElement(_column);
         }
      }
      else
      {
         // starting to sort on a column
         this.ascending = ascending;
         sortingColumns.addElement(_column);
      }

      sortByColumn();
   }

   private void sortByColumn()
   {
      sort(this);
      // Fired after indexes is rearranged, as a full data change, so views reread every row.
      super.tableChanged(new TableModelEvent(this));
   }
   //  Add a mouse listener to the Table to trigger a table sort
   //  when a column heading is clicked in the JTable.
   public void addMouseListenerToHeaderInTable(final UDA_TablePanel tablePanel)
   {
      final UDA_TableSorter sorter = this;
      this.tablePanel = tablePanel;
      final JTable table = tablePanel.tableView;

      table.setColumnSelectionAllowed(false);
      MouseAdapter listMouseListener = new MouseAdapter()
                                       {
                                          public void mouseClicked(MouseEvent e)
                                          {
                                             TableColumnModel columnModel = table.getColumnModel();
                                             int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                                             // Converted to the model index because the user may
                                             // have reordered columns. -1 means the click fell
                                             // outside every column.
                                             int column = table.convertColumnIndexToModel(viewColumn);

                                             if (e.getClickCount() == 1 && column != -1)
                                             {
                                                // Shift-click asks for descending order.
                                                boolean ascending = (e.getModifiers() & InputEvent.SHIFT_MASK) == 0;
                                                sorter.sortByColumn(column, ascending);
                                             }
                                          }
                                       };

      JTableHeader th = table.getTableHeader();
      th.addMouseListener(listMouseListener);
   }
}
