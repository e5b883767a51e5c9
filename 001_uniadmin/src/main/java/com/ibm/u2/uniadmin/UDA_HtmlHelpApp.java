/*
 * Hosts a UDA_HtmlHelp in a titled JFrame for standalone use, marks it as not an applet, and calls
 * its init with this frame and the command-line arguments.
 */
package com.ibm.u2.uniadmin;

import javax.swing.JFrame;

//========================================================================
	class UDA_HtmlHelpApp extends JFrame
//========================================================================
	{
		//-----------------------------------------------------------------
		UDA_HtmlHelpApp(UDA_HtmlHelp bwh, String[] argvs)
		//-----------------------------------------------------------------
		{
			super ("UniAdmin Help for UniData");
			bwh.isApplet = false;
			bwh.init(this, argvs, false);
		}
		//-----------------------------------------------------------------
	};
