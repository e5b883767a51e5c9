/*
 * Paints a three-line key (licensed users, users and free users) above a pie chart of free against
 * used users. The values are set through the constructor or drawGraph, and each call to drawGraph
 * or clearGraph repaints the component. A used value of -1 means no data, so only a cleared
 * background is drawn. paint centres the key text, then sizes the pie to fit the space left below
 * it.
 */
package com.ibm.u2.uniadmin;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import javax.swing.JComponent;

class U2A_PieGraph extends JComponent {
	int total;
	int used;
	int width, height;
	boolean bShowText = true;
	
	
	U2A_PieGraph() {
		this.used = -1;
		this.total = -1;
	}
	
	U2A_PieGraph(int total, int used) {
		this.total = total;
		this.used = used;
	}
	
	public void setShowText(boolean _flag){
		bShowText = _flag;
	}
	
	public void paint(Graphics g){
		Graphics2D g2 = (Graphics2D) g;  // upgrade to Graphics2D

		width = this.getWidth();
		height = this.getHeight();

		g2.clearRect(1, 1, width, height);
		
		// This covers the no-argument constructor and clearGraph, both of which leave used at -1.
		if (total < 0 || used == -1)
			return;
		
		FontMetrics fm = g2.getFontMetrics();
		int fontHeight = fm.getHeight();
		int fontAscent = fm.getAscent();
		int vSpace = 2;
		int yOffset = vSpace + fontAscent;
		if(bShowText){
			String t1 = "Licensed Users:";
			String v1 = String.valueOf(total);
			String t2 = "# of Users:";
			String v2 = String.valueOf(used);
			String t3 = "Free # of Users:";
			String v3 = String.valueOf((total - used));
			// Room for a coloured key square plus a small gap before the label.
			int  blockSize = fontHeight + 3; 
			int t1Width = fm.stringWidth(t1);
			if (t1Width < fm.stringWidth(t2))
				t1Width = fm.stringWidth(t2);
			if (t1Width < fm.stringWidth(t3))
				t1Width = fm.stringWidth(t3);
			t1Width += 20;  // plus blank space
			int v1Width = fm.stringWidth(v1);
			if (v1Width < fm.stringWidth(v2))
				v1Width = fm.stringWidth(v2);
			if (v1Width < fm.stringWidth(v3))
				v1Width = fm.stringWidth(v3);
			
			// Centres the square, label column and value column. For example, width 200 with
			// blockSize 17, t1Width 120 and v1Width 20 gives an indent of 21.
			int indent = (width - (blockSize + t1Width + v1Width))/2;

			g2.setPaint(Color.black);
			// draw graph key
			g2.drawString(t1, indent + blockSize, yOffset);
			// Values are right-aligned within the widest value's column.
			g2.drawString(v1, indent + blockSize + t1Width + (v1Width - fm.stringWidth(v1)), yOffset);
			yOffset += fontHeight;  // next line
			g2.drawString(t2, indent + blockSize, yOffset);
			g2.drawString(v2, indent + blockSize + t1Width + (v1Width - fm.stringWidth(v2)), yOffset);
			g2.setPaint(Color.blue);
			g2.fill3DRect(indent, yOffset - fontAscent + 1, fontHeight -2, fontHeight - 2, true);
			yOffset += fontHeight;  // next line
			g2.setPaint(Color.black);
			g2.drawString(t3, indent + blockSize, yOffset);
			g2.drawString(v3, indent + blockSize + t1Width + (v1Width - fm.stringWidth(v3)), yOffset);
			g2.setPaint(Color.cyan);
			g2.fill3DRect(indent, yOffset - fontAscent + 1, fontHeight -2, fontHeight - 2, true);
			yOffset += fontHeight;  // next line
		}
		
		// When usage exceeds the licence, the key still shows a negative free count, but no pie is
		// drawn.
		if (total < used)
			return;
		
		// Converts the free share to degrees. For example, total 10 and used 4 gives 6/10*360 =
		// 216 degrees.
		int percent = (int)(((double)(total - used))/((double)total)*360);
		
		int pieWidth = this.getWidth();
		int pieHeight = getHeight() - yOffset - fontHeight;
		// Limits the ratio of the sides to 5:4 either way. For example, an area of 300x100 is
		// reduced to a pie of 125x100.
		if (pieWidth > 5*(pieHeight/4))
			pieWidth = 5*(pieHeight/4);
		if (pieHeight > 5*(pieWidth/4))
			pieHeight = 5*(pieWidth/4);
		
		g2.setPaint(Color.cyan);
		// The free slice is drawn in cyan, starting at 0 degrees (three o'clock) and running
		// counter-clockwise. The used slice is drawn in blue and fills the rest of the circle.
		g2.fill(new Arc2D.Double((this.getWidth() - pieWidth)/2, yOffset + vSpace, pieWidth, pieHeight,
				0.0, percent, Arc2D.PIE));

		g2.setPaint(Color.blue);
		g2.fill(new Arc2D.Double((this.getWidth() - pieWidth)/2, yOffset + vSpace, pieWidth, pieHeight,
				percent, 360 - percent, Arc2D.PIE));
	}

	public void clearGraph() {
		this.used = -1;
		repaint();
	}
	
	public void drawGraph(int total, int used) {
		this.total = total;
		this.used = used;
		repaint();
	}
}
// End: U2A_PieGraph.java
