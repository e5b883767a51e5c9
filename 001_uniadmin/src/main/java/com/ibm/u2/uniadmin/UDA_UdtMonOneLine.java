/*
 * Holds one monitored counter: its name, category, UV position, drawing attributes, and a
 * fixed-length history kept in two parallel arrays. rawData stores the values and cData the same
 * values multiplied by scale, which is what gets plotted. Samples arrive either with average,
 * minimum and maximum already computed, or as raw UV numbers. For most UV positions, raw numbers
 * are turned into per-interval rates against the previous sample, and the statistics are kept
 * here. elementAt exposes eight values for table columns.
 */
package com.ibm.u2.uniadmin;

import java.awt.BasicStroke;
import java.awt.Color;

public class UDA_UdtMonOneLine extends UDA_AbsData {

    /**
     * Zero-based position of the value in UV data. It also decides whether the value is a level or
     * a cumulative counter.
     */
    public int uvCat, uvIndex;
    public int uvInterval;

    public String category, lineName;
    public Color color;

    public double preVal;
    public double cVal, min, max, avg;             // current value, lowest, highest value in history
    public int numData;
    public double scale;
    public double dftScale;
    public Double dscale;
    public double[] cData, rawData;
    public BasicStroke stroke;
    int pos;

    //------------------------------------------------------------


    UDA_UdtMonOneLine(String lineName,
                      String category,
                      int history,
                      int uvCat,
                      int uvIndex,
                      double initScale,
                      int uvInterval) {
        this(lineName, category, history, null, initScale, null, uvCat, uvIndex, uvInterval);

        // Only this constructor sets dftScale. Lines built by the other constructors keep 0 until
        // setDefaultScale is called.
        dftScale = initScale;
    }

    UDA_UdtMonOneLine(String lineName,
                      String category,
                      int history,
                      Color color,
                      double scale,
                      BasicStroke stroke,
                      int uvCat,
                      int uvIndex,
                      int uvInterval) {
        this(lineName, category, history, color, scale, stroke);

        this.uvCat = uvCat;
        this.uvIndex = uvIndex;
        this.uvInterval = uvInterval;
    }

    UDA_UdtMonOneLine(String lineName,
                      String category,
                      int history,
                      Color color,
                      double scale,
                      BasicStroke stroke) {
        this.category = category;
        this.lineName = lineName;

        this.scale = scale;
        // Boxed copy shown in table column 1, refreshed whenever the scale changes.
        dscale = new Double(this.scale);

        this.color = color;
        this.stroke = stroke;

        // The history length fixes the size of both arrays. Every slot index passed to addDatum
        // must be below it.
        cData = new double[history];
        rawData = new double[history];

        for (int i = 0; i < rawData.length; i++)
            rawData[i] = cData[i] = 0;

        pos = -1;             // not be set
    }

//------------------------------------------------------

    public void setColor(Color color) {
        this.color = color;
    }

    public void setScale(double newScale) {
        // A non-positive scale reverts to dftScale. cData is rebuilt from rawData, so rescaling
        // loses nothing. For example, a raw 4 at scale 2.5 becomes 10.
        if (newScale <= 0)
            this.scale = dftScale;
        else
            this.scale = newScale;

        dscale = new Double(this.scale);

        // rescale all stored data
        for (int i = 0; i < rawData.length; i++)
            cData[i] = rawData[i] * this.scale;
    }

    public void setDefaultScale(double newScale) {
        dftScale = newScale;
        scale = dftScale;
        dscale = new Double(scale);

        // rescale all stored data
        for (int i = 0; i < rawData.length; i++)
            cData[i] = rawData[i] * scale;
    }

    public boolean isDefaultScale() {
        return (scale == dftScale);
    }

    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    public void setUVInterval(int uvInterval) {
        this.uvInterval = uvInterval;
    }

    public void addFirstDatum(double data) {
        // Sets the baseline for rate calculation. min and max start at extreme sentinels so the
        // first stored value replaces both. With numData at 0, the first average update gives (avg
        // * 0 + cVal) / 1 = cVal.
        preVal = data;

        min = Double.MAX_VALUE;
        max = -Double.MAX_VALUE;

        // set all raw data and corresponding scale data to 0
        for (int i = 0; i < rawData.length; i++)
            rawData[i] = cData[i] = 0;
        avg = data;
        numData = 0;
    }

    public void addDatum(int pos, double tmpVal, double tmpAvg, double tmpMin, double tmpMax) {
        cVal = tmpVal;
        rawData[pos] = cVal;
        cData[pos] = cVal * scale;

        min = tmpMin;
        max = tmpMax;
        avg = tmpAvg;
    }

    public void addDatum(int datum, double data) {

        // calculate the effective value
        if (uvCat == 0 || (uvCat == 6 && ((uvIndex % 2) == 0)) ||
                (uvCat == 5 && (uvIndex == 0 || uvIndex == 1))) {
            cVal = data;
        } else {
            // Example: preVal 1000, data 1300 and uvInterval 30 give a rate of 10. A drop, such as
            // after a counter reset, records 0 and starts again from the new value.
            if (data < preVal)
                cVal = 0;
            else
                cVal = (data - preVal) / uvInterval;
            preVal = data;
        }

        rawData[datum] = cVal;
        cData[datum] = cVal * scale;

        // update maximum, minimum and average
        if (min > cVal)
            min = cVal;
        if (max < cVal)
            max = cVal;

        // Running mean weighted by how many samples came before.
        avg = (avg * numData + cVal) / (numData + 1);

        // Capping the count keeps numData + 1 from overflowing int.
        if (numData < Integer.MAX_VALUE - 10000)
            ++numData;
    }

    //-------------------------------------------------------------

    @Override
    public Object elementAt(int col) {
        switch (col) {
            case 0:
                return color;
            case 1:
                return dscale;
            case 2:
                return lineName;
            case 3:
                return category;
            case 4:
                return new Double(cVal);
            case 5:
                return new Double(avg);
            case 6:
                return new Double(min);
            case 7:
                return new Double(max);
        }

        return null;
    }

    @Override
    public void setElementAt(int col, Object value) {
    }

    /**
     * Lines count as equal when their names match, whatever their other fields.
     */
    public boolean isEqual(UDA_UdtMonOneLine lpi) {
        return lineName.equals(lpi.lineName);
    }
}
