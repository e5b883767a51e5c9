/*
 * Applet that hosts the help viewer: it tries the system look and feel, ignoring any failure, and
 * marks the help as running in an applet.
 */
package com.ibm.u2.uniadmin;

import javax.swing.JApplet;
import javax.swing.UIManager;

public class U2A_HtmlHelpApplet extends JApplet
{
	public void init()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e) {}
		U2A_HtmlHelp htmlHelp = new U2A_HtmlHelp(null, "UniAdmin Help", null, false, -1);
		htmlHelp.isApplet = true;

		boolean tearOff;
		// A missing parameter reads as false.
		if (Boolean.valueOf( this.getParameter("Tear.Off")).booleanValue() == true)
			tearOff = true;
		else
			tearOff = false;
		htmlHelp.init(this, null, tearOff);
	}
}
