/*
 * Plots a rolling history of numeric monitor counters as line graphs, and also acts as a table
 * model whose rows are the selected lines. Text data is parsed in one of two ways. When isUV is
 * set, U2A_DynArray parses it and each line in allLines reads its value at its uvCat/uvIndex
 * position. Otherwise each selected line's name is searched in the text and the four numbers after
 * it are read. addData writes each sample into slot gidx, which wraps over gnumber slots. paint
 * lays out the plot, draws into a backing image (all of it, or only the newest segment) and
 * overlays a cursor at gidx. A polling semaphore keeps changes to the lines apart from drawing.
 */
package com.ibm.u2.uniadmin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;

public class UDA_UdtMonLines extends JComponent implements UDA_AbsDataArray {

    /**
     * Passed to U2A_DynArray whenever UV-mode data is parsed.
     */
    private UDA_Database db = null;
    /**
     * Chooses the parsing branch. UV mode updates every line in allLines from a dynamic array. The
     * other mode updates only selectedLines, found by name in plain text.
     */
    private boolean isUV;
    /**
     * Off-screen image of the plot. When it is null, the next redraw() rebuilds ruler, grid and
     * all segments. Otherwise only the newest segment is added. Resizing in paint and forceRedraw
     * both reset it to null.
     */
    private Image backingStore;

    private FontMetrics fmetrics = null;

    //--------------------------------------------------------
    // Default display parameters
    private boolean showVerticalGrid = true;
    private boolean showHorizontalGrid = true;

    //--------------------------------------------------------

    public int gnumber;           // total data to display
    /**
     * Set in paint as gridWidth / (gnumber - 1). For example, a gridWidth of 600 with 60 slots
     * gives 600 / 59 = 10 pixels.
     */
    private int gdist;              // distance between every two points
    /**
     * Value step between ruler labels. paintRuler computes it and both paintGrid methods reuse it,
     * so the ruler must be painted first.
     */
    private int gap;               // gap between horizontial grid lines
    /**
     * Slot in each line's arrays that holds the latest value, -1 before any data. It runs from 0
     * to gnumber - 1, so each line's history length must be at least gnumber.
     */
    private int gidx;            // index to instert the next data

    /**
     * Top-left corner of the plot area. paint derives it from the ruler width and the top margin.
     */
    private int gridX, gridY;       // starting postion of drawing area
    private int gridWidth, gridHeight;
    private int fontHeight;

    private int rulerWidth;     // width of vertical ruler
    private int topMargin;
    private int downMargin;
    private int rightMargin;

    /**
     * Starting at -1 guarantees that the first paint takes the layout branch.
     */
    private int width = -1;              // current width of painting area
    private int height = -1;             // current height of painting area

    /**
     * Value that maps to the top edge of the plot. A value v is drawn at y = gridY + gridHeight -
     * v * gridHeight / verticalMaximum. paintRuler may raise it when it is too small.
     */
    private int verticalMaximum = 100;  // the standard in vertical

    private int displayGallery;

    /*! All lines, read in UV mode */
    public Vector allLines;
    /**
     * Lines that are drawn and shown as table rows. The list is changed only while holding the
     * semaphore, so paint never walks it mid-change.
     */
    private Vector selectedLines;        // selected lines
    private BasicStroke defaultStroke;

    /**
     * 0 means free and 1 means held. It is volatile so the plain write in freeSema is seen by
     * threads polling getSema.
     */
    private volatile int sema;

    //--------------------------------------------------------

    UDA_UdtMonLines(UDA_Database db, boolean isUV) {
        this(db, isUV, 100);
    }

    /**
     * Sets up the layout values that depend only on the font and the maximum. Width-dependent
     * layout waits for the first paint.
     */
    UDA_UdtMonLines(UDA_Database db, boolean isUV, int verticalMaximum) {
        super();

        this.db = db;
        this.isUV = isUV;
        this.verticalMaximum = verticalMaximum;
        backingStore = null;
        defaultStroke = new BasicStroke(1.0f);
        fmetrics = getFontMetrics(UDA_Utilities.acctFont);

        // Ruler width is the pixel width of the maximum's label, such as "100", plus 20. It is
        // computed once from this starting maximum.
        rulerWidth = fmetrics.stringWidth(String.valueOf(this.verticalMaximum)) + 20;
        fontHeight = fmetrics.getHeight();

        // Half a font height above and below the plot leaves room for the top and bottom labels,
        // which are drawn centred on grid lines.
        topMargin = fontHeight / 2;
        downMargin = fontHeight / 2;
        rightMargin = 0;

        gnumber = 60;
        gidx = -1;

        selectedLines = new Vector();
    }

    public void setAllLines(Vector allLines) {
        this.allLines = allLines;
    }

    public void setVerticalMaximum(int verticalMaximum) {
        this.verticalMaximum = verticalMaximum;
    }

    public int getVerticalMaximum() {
        return verticalMaximum;
    }

    public boolean getShowVerticalGrid() {
        return showVerticalGrid;
    }

    public void setShowVerticalGrid(boolean showVerticalGrid) {
        this.showVerticalGrid = showVerticalGrid;
    }

    public boolean getShowHorizontalGrid() {
        return showHorizontalGrid;
    }

    public void setShowHorizontalGrid(boolean showHorizontalGrid) {
        this.showHorizontalGrid = showHorizontalGrid;
    }

    /**
     * Forwards the interval only to selected lines, while UV-mode addData converts counters to
     * rates for every line in allLines.
     */
    public void setUVInterval(int interval) {
        for (int i = 0; i < selectedLines.size(); i++)
            ((UDA_UdtMonOneLine) selectedLines.elementAt(i)).setUVInterval(interval);
    }

    //----------------------------------------------------------------------

    synchronized private boolean getSema() {
        if (sema == 0) {
            sema = 1;
            return true;
        }
        return false;
    }

    private void freeSema() {
        sema = 0;
    }

    /**
     * Polls every 100 ms until the semaphore is free. It is not reentrant, so code running while
     * the semaphore is held must not call this again. Interrupts are swallowed.
     */
    private void acquireSema() {
        while (!getSema()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }

    private void releaseSema() {
        freeSema();
    }

    //-----------------------------------------------------

    public void modifyDefaultScale(UDA_UdtMonOneLine lpi, double newScale) {
        // Held because rescaling rewrites the line's cData array, which drawing reads.
        acquireSema();

        lpi.setDefaultScale(newScale);

        releaseSema();
    }


    public void modifyElement(UDA_UdtMonOneLine lpi, Color color, double scale, BasicStroke stroke) {
        acquireSema();

        lpi.setColor(color);
        lpi.setScale(scale);
        lpi.setStroke(stroke);

        releaseSema();
    }


    //-------------------------------------------------------------------------------------------------

    /** Process the first block of data */
    public void addFirstData(String data) {
        // UV mode sets gidx to -1 so the first addData writes slot 0. It gives each line in
        // allLines a baseline for later rate calculation without storing a point. The other mode
        // stores this first sample directly at slot 0.
        acquireSema();

        if (isUV) {
            gidx = -1;

            U2A_DynArray uv = new U2A_DynArray(db, data);

            for (int i = 0; i < allLines.size(); i++) {
                UDA_UdtMonOneLine lpi = (UDA_UdtMonOneLine) allLines.elementAt(i);

                double tmpDouble;
                try {
                    // Field numbers passed to extract are 1-based, hence the +1 on the zero-based
                    // category and index. A value that is missing or not numeric skips only that
                    // line.
                    tmpDouble = Double.parseDouble(uv.extract(lpi.uvCat + 1, lpi.uvIndex + 1, 1).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                lpi.addFirstDatum(tmpDouble);
            }
        } else {
            gidx = 0;

            for (int i = 0; i < selectedLines.size(); i++) {
                UDA_UdtMonOneLine lpi = (UDA_UdtMonOneLine) selectedLines.elementAt(i);

                // search this lpi line in data
                int datum = data.indexOf(lpi.lineName);
                if (datum == -1)                    // this lpi cannot be found
                    continue;

                StringTokenizer tokens = new StringTokenizer(data.substring(datum + lpi.lineName.length()), " \n");
                double tmpData;
                double tmpAvg, tmpMin, tmpMax;

                try {
                    tmpData = Double.parseDouble(tokens.nextToken());
                    tmpAvg = Double.parseDouble(tokens.nextToken());
                    tmpMin = Double.parseDouble(tokens.nextToken());
                    tmpMax = Double.parseDouble(tokens.nextToken());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                lpi.addDatum(gidx, tmpData, tmpAvg, tmpMin, tmpMax);
            }
        }

        releaseSema();
    }

    /** Process newly coming data */
    public boolean addData(String data) {
        // Tells the caller whether at least one line took a value from this sample.
        boolean isFound = false;

        // Advances the slot before parsing. With 60 slots, slot 59 wraps to 0.
        if (++gidx >= gnumber) gidx = 0;

        acquireSema();

        if (isUV) {
            U2A_DynArray uv = new U2A_DynArray(db, data);

            for (int i = 0; i < allLines.size(); i++) {
                UDA_UdtMonOneLine lpi = (UDA_UdtMonOneLine) allLines.elementAt(i);
                double tmpDouble;

                try {
                    tmpDouble = Double.parseDouble(uv.extract(lpi.uvCat + 1, lpi.uvIndex + 1, 1).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                // Here the line itself decides whether the raw number is a level or a counter to
                // turn into a rate.
                lpi.addDatum(gidx, tmpDouble);
                isFound = true;
            }
        } else {
            for (int i = 0; i < selectedLines.size(); i++) {
                UDA_UdtMonOneLine lpi = (UDA_UdtMonOneLine) selectedLines.elementAt(i);

                // search this lpi line in data
                int datum = data.indexOf(lpi.lineName);
                if (datum == -1)                    // this lpi cannot be found
                    continue;

                StringTokenizer tokens = new StringTokenizer(data.substring(datum + lpi.lineName.length()), " \n");
                double tmpData;
                double tmpAvg, tmpMin, tmpMax;

                try {
                    tmpData = Double.parseDouble(tokens.nextToken());
                    tmpAvg = Double.parseDouble(tokens.nextToken());
                    tmpMin = Double.parseDouble(tokens.nextToken());
                    tmpMax = Double.parseDouble(tokens.nextToken());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                lpi.addDatum(gidx, tmpData, tmpAvg, tmpMin, tmpMax);
                isFound = true;
            }
        }

        releaseSema();

        // redraw the sceen if needed
        if (isFound)
            repaint();
        else
            --gidx;

        return isFound;
    }

    //----------------------------------------------------------------------------------

    private void showAllLineSegments(Graphics g, UDA_UdtMonOneLine lpi) {
        // Draws a polyline through every slot left to right, gdist apart, whatever gidx is. After
        // a wrap, new values overwrite old ones in place, giving a sweeping display rather than a
        // scrolling one.
        Graphics2D g2 = (Graphics2D) g;

        g2.setColor(lpi.color);
        g2.setStroke(lpi.stroke);

        int tmpX1 = gridX;
        // Example: with gridHeight 200 and verticalMaximum 100, a cData value of 25 lands 50
        // pixels above the bottom edge.
        int tmpY1 = gridY + gridHeight - (int) (lpi.cData[0] * gridHeight / verticalMaximum);
        int tmpX2, tmpY2;
        for (int i = 1; i < lpi.cData.length; i++) {
            tmpX2 = tmpX1 + gdist;
            tmpY2 = gridY + gridHeight - (int) (lpi.cData[i] * gridHeight / verticalMaximum);

            g2.drawLine(tmpX1, tmpY1, tmpX2, tmpY2);

            tmpX1 = tmpX2;
            tmpY1 = tmpY2;
        }

        g2.setStroke(defaultStroke);
    }

//----------------------------------------------------------------------------------

    private void showCurrentLineSegment(Graphics g, UDA_UdtMonOneLine lpi) {
        // Draws only the segment from slot gidx - 1 to gidx, so it needs gidx >= 1. The
        // incremental redraw checks this before calling it.
        Graphics2D g2 = (Graphics2D) g;

        g2.setColor(lpi.color);
        g2.setStroke(lpi.stroke);

        int tmpX1 = gridX + (gidx - 1) * gdist;
        int tmpY1 = gridY + gridHeight - (int) (lpi.cData[gidx - 1] * gridHeight / verticalMaximum);

        g2.drawLine(tmpX1, tmpY1,
                tmpX1 + gdist, gridY + gridHeight - (int) (lpi.cData[gidx] * gridHeight / verticalMaximum));

        g2.setStroke(defaultStroke);
    }

//------------------------------------------------------------

    /** Paint the ruler and calculate the gap between two grid lines */
    private void paintRuler(Graphics g, int w, int h, int topMargin, int downMargin) {
        // Chooses how many labels fit at two font heights apart. Example: gridHeight 200 and
        // fontHeight 15 give items = 6, which is kept because 20 pixels remain, so gap = 100 / 7 =
        // 14. Labels 0 to 84 are drawn, 98 is dropped because it would sit only 4 pixels below the
        // top, and 100 is drawn at the top.
        Graphics2D g2 = (Graphics2D) g;

        int items = gridHeight / (2 * fontHeight);

        int tmpVal = items * 2 * fontHeight;

        // if the last line is not visible, minus 1
        if (gridHeight - tmpVal < fontHeight)
            --items;

        gap = verticalMaximum / (items + 1);

        // maximum might be too small, recalculate
        if (gap <= 0) {
            gap = 1;
            verticalMaximum = gap * (items + 1);
        }

        //-----------------------------------------------------
        String curVal;
        int num = 0;

        // draw ruler labels
        int itemY;
        tmpVal = 0;

        while ((itemY = gridY + gridHeight - tmpVal * gridHeight / verticalMaximum) - gridY >= fontHeight) {
            curVal = String.valueOf(tmpVal);
            // Labels are right-aligned 2 pixels left of the ruler's edge. The +3 on the baseline
            // roughly centres the text on its grid line.
            g2.drawString(curVal, rulerWidth - fmetrics.stringWidth(curVal) - 2, itemY + 3);

            ++num;
            tmpVal += gap;
        }

        // the last item
        curVal = String.valueOf(verticalMaximum);
        g2.drawString(curVal, rulerWidth - fmetrics.stringWidth(curVal) - 2, gridY + 3);
    }

    /** Paint horizontial and vertical grid lines */
    private void paintGrid(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        Color previousColor = g2.getColor();
        g2.setColor(Color.gray);

        // horizontial grid lines
        int itemY;

        if (showHorizontalGrid) {
            int tmpVal = gap;
            while ((itemY = gridY + gridHeight - tmpVal * gridHeight / verticalMaximum)
                    >= gridY) {
                g2.drawLine(gridX, itemY, gridX + gridWidth + 1, itemY);
                tmpVal += gap;
            }
        }
        // vertical grid lines
        if (showVerticalGrid) {
            itemY = gridX;
            int tmpVal = 3 * gdist;

            for (itemY = gridX + tmpVal; itemY < gridX + gridWidth; itemY += tmpVal)
                g2.drawLine(itemY, gridY, itemY, gridY + gridHeight);
        }

        g2.setColor(previousColor);
    }

    /** Paint the grid of a perticular posotion */
    private void paintGrid(Graphics g, int pos) {
        Graphics2D g2 = (Graphics2D) g;

        Color previousColor = g2.getColor();
        g2.setColor(Color.gray);

        // show horizontal grid lines
        if (showHorizontalGrid) {
            int itemY;
            int itemX = gridX + (pos - 1) * gdist;

            int tmpVal = gap;
            while ((itemY = gridY + gridHeight - tmpVal * gridHeight / verticalMaximum)
                    >= gridY) {
                g2.drawLine(itemX, itemY, itemX + gdist, itemY);
                tmpVal += gap;
            }
        }

        // show vertical grid line
        if (showVerticalGrid) {
            if (pos % 3 == 0) {
                int itemX = gridX + pos * gdist;
                g2.drawLine(itemX, gridY, itemX, gridY + gridHeight);
            }
        }

        g2.setColor(previousColor);
    }


//-----------------------------------------------------------------

    private void clearDrawArea(Graphics g, int pos) {
        Graphics2D g2 = (Graphics2D) g;

        // clear graph area
        if (pos == 1) {
            g2.clearRect(gridX, gridY, gdist + 1, gridHeight);
        } else {
            g2.clearRect(gridX + (pos - 1) * gdist + 1, gridY, gdist, gridHeight);
        }

        // draw grid if needed
        if (showVerticalGrid || showHorizontalGrid)
            paintGrid(g2, pos);
    }

//--------------------------------------------------------------------------

    /** Force the painting area to be re-painted */
    public void forceRedraw() {
        // Dropping the image makes the next paint rebuild everything, as needed after scale or
        // grid settings change.
        backingStore = null;
        validate();
        repaint();
    }

    /** re-draw whatever needed */
    public synchronized void redraw() {
        Graphics bg;
        if (backingStore == null) {
            // Uses the width and height recorded by paint, so this must run after paint has laid
            // out the component.
            backingStore = createImage(width, height);
            bg = backingStore.getGraphics();
            redrawAll(bg);
        } else {
            bg = backingStore.getGraphics();
            redraw(bg);
        }
        bg.dispose();
    }

    /** re-draw all the elements */
    private synchronized void redrawAll(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        // print ruler
        paintRuler(g2, width, height, topMargin, downMargin);
        // print gird
        if (showVerticalGrid || showHorizontalGrid)
            paintGrid(g2);

        // 3d-border
        g2.draw3DRect(gridX - 1, gridY - 2, gridWidth + 3, gridHeight + 2, false);

        // Clipping keeps segments for values outside 0..verticalMaximum from drawing over the
        // ruler or border.
        g2.setClip(gridX, gridY, gridWidth, gridHeight);

        acquireSema();

        for (int i = 0; i < selectedLines.size(); i++)
            showAllLineSegments(g2, (UDA_UdtMonOneLine) selectedLines.elementAt(i));

        releaseSema();
    }

    /** just paint current position */
    private synchronized void redraw(Graphics g) {
        // Relies on the backing image still holding every earlier segment, adding only the newest
        // one.
        Graphics2D g2 = (Graphics2D) g;

        // do not draw if current position less than 1
        if (gidx <= 0) return;

        clearDrawArea(g2, gidx);

        g2.setClip(gridX, gridY, gridWidth, gridHeight);

        acquireSema();

        for (int i = 0; i < selectedLines.size(); i++)
            showCurrentLineSegment(g2, (UDA_UdtMonOneLine) selectedLines.elementAt(i));

        releaseSema();
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        Dimension d = super.getSize();

        // Layout is recomputed only when the size changes. Example: width 700 with rulerWidth 40
        // gives gridWidth 650 and gdist 650 / 59 = 11. gridWidth is then trimmed to 649, so the
        // last slot sits exactly on the right edge.
        if (width != d.width || height != d.height) {
            width = d.width;
            height = d.height;

            gridX = rulerWidth + 1;
            gridY = topMargin + 1;
            gridWidth = width - rulerWidth - rightMargin - 10;
            gridHeight = height - topMargin - downMargin - 10;

            gdist = gridWidth / (gnumber - 1);
            gridWidth = (gnumber - 1) * gdist;

            backingStore = null;
        }

        redraw();

        g2.drawImage(backingStore, 0, 0, this);

        if (selectedLines.size() > 0 && gidx >= 0) {
            // The two-pixel cursor is XOR-drawn on the screen, not on the backing image, so the
            // next image copy erases it.
            g2.setXORMode(Color.yellow);

            g2.drawLine(gridX + gidx * gdist, gridY,
                    gridX + gidx * gdist, gridY + gridHeight);
            g2.drawLine(gridX + gidx * gdist + 1, gridY,
                    gridX + gidx * gdist + 1, gridY + gridHeight);

            g2.setPaintMode();
        }
    } // end of paint

    //------------------------------------------------------------------------------------------------

    public int getRowCount() {
        return selectedLines.size();
    }

    public int getColumnCount() {
        return titles.length;
    }

    public String getColumnName(int col) {
        return titles[col];
    }

    public int getColumnWidth(int col) {
        return colWidth[col];
    }

    public Class getColumnClass(int col) {
        // Reads row 0, so at least one line must be selected.
        return getValueAt(0, col).getClass();
    }

    public Object getValueAt(int row, int col) {
        return ((UDA_UdtMonOneLine) selectedLines.elementAt(row)).elementAt(col);
    }

    /**
     * Edits from the table are ignored.
     */
    public void setValueAt(Object value, int row, int col) {
    }

    public UDA_AbsData getData(int pos) {
        // An out-of-range position ends up here and yields null instead of an exception.
        try {
            return (UDA_UdtMonOneLine) selectedLines.elementAt(pos);
        } catch (Exception e) {
            return null;
        }
    }

    /** add one entity of data into the container */
    public void appendData(UDA_AbsData data) {
        // The list change happens while holding the semaphore, so drawing never sees a
        // half-changed list.
        acquireSema();

        selectedLines.add((UDA_UdtMonOneLine) data);

        releaseSema();
    }

    /** insert one entity of data into the container */
    public void insertData(int pos, UDA_AbsData data) {
        acquireSema();

        selectedLines.add(pos, (UDA_UdtMonOneLine) data);

        releaseSema();
    }

    /** remove one entity of data from the container */
    public void removeData(int pos) {
        acquireSema();

        selectedLines.removeElementAt(pos);

        releaseSema();
    }

    public int itemCount() {
        return selectedLines.size();
    }

    /**
     * Column order matches the cases of UDA_UdtMonOneLine.elementAt: colour, scale, name,
     * category, then last, average, minimum and maximum.
     */
    final String[] titles = {"Color", "Scale", "Counter", "Category", "Last", "Average", "Minimum", "Maximum"};
    final int[] colWidth = {8, 3, 50, 20, 6, 6, 6, 6};
    public final Object[] objArray = {Color.black, new Double(1.0),
            new String(" "), new String(" "),
            new Double(0), new Double(0), new Double(0), new Double(0)};
}
