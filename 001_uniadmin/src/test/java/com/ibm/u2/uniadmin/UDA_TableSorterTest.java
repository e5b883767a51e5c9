package com.ibm.u2.uniadmin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class UDA_TableSorterTest
{
	/** The line device table of UDA_DeviceConfig, sorted by its path column. */
	@Test
	void sortsTheTableThroughTheMap()
	{
		UDA_TablePanel panel = linePanel();
		JTable table = panel.getTable();
		UDA_TableSorter sorter = (UDA_TableSorter)table.getModel();

		sorter.sortByColumn(1);
		assertEquals("/dev/tty0 /dev/tty1 /dev/tty2", column(table, 1));
		assertEquals(2, ((UDA_LineInfo)panel.getData(0)).seqID);

		// a second click on the column sorts the other way
		sorter.sortByColumn(1);
		assertEquals("/dev/tty2 /dev/tty1 /dev/tty0", column(table, 1));

		// a row added to the model arrives through the map's event and is sorted in
		panel.appendData(new UDA_LineInfo(4, "/dev/tty3"));
		assertEquals("/dev/tty3 /dev/tty2 /dev/tty1 /dev/tty0", column(table, 1));
		assertEquals("4", table.getValueAt(0, 0));
	}

	/** Sorted by path: a changed cell is announced at the row that shows it, and a removal selects the row now in its place. */
	@Test
	void sortedRowsAreUpdatedAndRemovedInPlace()
	{
		UDA_TablePanel panel = linePanel();
		JTable table = panel.getTable();
		UDA_TableSorter sorter = (UDA_TableSorter)table.getModel();
		sorter.sortByColumn(1);
		List<Integer> announced = new ArrayList<>();
		sorter.addTableModelListener(e -> announced.add(e.getFirstRow()));

		panel.setValueAt("9", 1, 0);
		assertEquals(List.of(1), announced);

		table.setRowSelectionInterval(0, 0);
		panel.removeSelectedRows();
		assertEquals("/dev/tty1", table.getValueAt(table.getSelectedRow(), 1));
	}

	/** Lines 1 to 3 on /dev/tty2, /dev/tty0 and /dev/tty1, unsorted. */
	private static UDA_TablePanel linePanel()
	{
		Vector rows = new Vector();
		rows.addElement(new UDA_LineInfo(1, "/dev/tty2"));
		rows.addElement(new UDA_LineInfo(2, "/dev/tty0"));
		rows.addElement(new UDA_LineInfo(3, "/dev/tty1"));
		return new UDA_TablePanel(new String[] { "ID", "Device Path" }, rows,
			new int[] { 40, 200 });
	}

	private static String column(JTable table, int col)
	{
		String s = "";
		for (int row = 0; row < table.getRowCount(); row++)
			s += (row == 0 ? "" : " ") + table.getValueAt(row, col);
		return s;
	}
}
