/*
 * Base for file tool panels, each of which must supply its own menu bar.
 */
package com.ibm.u2.uniadmin;

import javax.swing.JMenuBar;

public abstract class U2A_FileToolCommon extends UDA_Panel
{
	public abstract JMenuBar getMenuBar();
}
