/*
 * Contract letting the shared journal dialog embed a function's panel and run it.
 */
package com.ibm.u2.uniadmin;

import javax.swing.JPanel;

public interface JrnlFace {
   public JPanel getFuncPane();
   public int rmtExecute(UDA_Communicate conn);
   public JrnlAdmin getAdminFrame();
}
