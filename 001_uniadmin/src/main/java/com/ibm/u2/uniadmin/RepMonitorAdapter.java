/*
 * When its panel closes, this adapter stops the replication monitor passed in at construction and
 * then clears its reference to it.
 */
package com.ibm.u2.uniadmin;

public class RepMonitorAdapter extends UDA_PanelAdapter{

    UDA_ReplicationMonitor repmonit;

    public RepMonitorAdapter(UDA_ReplicationMonitor m) {
        super();
        repmonit = m;
    }

    @Override
    public void UDA_PanelClosing(UDA_PanelEvent e) {
        repmonit.do_stop();
        repmonit = null;
    }
}
