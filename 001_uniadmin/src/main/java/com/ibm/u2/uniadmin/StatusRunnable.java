/*
 * Holds a status label, an icon and a message, and applies the icon and text to the label when
 * run. A null label makes run do nothing.
 */
package com.ibm.u2.uniadmin;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class StatusRunnable implements Runnable {
    JLabel		stLabel;
    ImageIcon   icon;
	String      msg;

    public StatusRunnable(JLabel stLabel, ImageIcon icon,String msg) {
        this.stLabel = stLabel;
        this.icon = icon;
        this.msg = msg;
    }

    public void run() {
        if(stLabel != null)
		{
			stLabel.setIcon(icon);
			stLabel.setText(msg);
		}
    }
}
