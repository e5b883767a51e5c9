/*
 * Hosts the help viewer in a standalone frame, marked as non-applet, without tear-off.
 */
package com.ibm.u2.uniadmin;

import javax.swing.JFrame;

class U2A_HtmlHelpApp extends JFrame
{
	U2A_HtmlHelpApp(U2A_HtmlHelp htmlHelp, String argv[])
	{
		super("UniAdmin Help for UniVerse");
		htmlHelp.isApplet = false;
		htmlHelp.init(this, argv, false);
	}
}
