/*
 * Paints a table cell as a swatch of the Color in its value, framed by the table's selection
 * background when selected; getTableCellRendererComponent stores the colour, state and cell size
 * that paint later draws from.
 */
package com.ibm.u2.uniadmin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class U2A_ColorCellRenderer extends JComponent implements TableCellRenderer {
    int cellWidth;
    int cellHeight;
    Color value;
    boolean isSelected;
    Color selColor;
    public U2A_ColorCellRenderer() {
        setOpaque(true);
    }
    
    public void paint(Graphics g) {
        
        if (isSelected) {
            g.setColor(selColor);
            
            g.fillRect(0, 0, cellWidth-1, cellHeight-1);
        }
        
        g.setColor(value);
        // The swatch sits one pixel inside the selection fill: for a 20-pixel-wide cell the frame
        // covers x 0 to 18 and the swatch x 1 to 17.
        g.fillRect(1, 1, cellWidth-3, cellHeight-3);
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
            
        this.value = (Color) value; // cast it to Color 
        this.isSelected = isSelected;
        this.selColor = table.getSelectionBackground();
        cellWidth = table.getColumnModel().getColumn(column).getWidth();
        cellHeight = table.getRowHeight();
        
        return this;
    }
}
