/*
 * Shows server log files in a tabbed internal frame, with one vePanel per file. Op 121 selects
 * four .log files. Op 122 selects four .errlog files plus two more .errlog tabs. Each panel
 * fetches its file through a pooled database connection, sending opCode and its file name as an
 * RPC. The first tab loads at construction and the others load when selected.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

///////////////////////////////////////////////////////////////////////////////
///////////////////// veErrorLogs ////////////////////////////////////////////

public class veErrorLogs extends UDA_Panel {

    private UDA_Database db;
    /**
     * Chooses which set of files is shown, and is also sent as the RPC code in every loadLogs
     * call.
     */
    private int opCode;
    private String strDesc;
    private vePanel smmLog;
    private vePanel cleanupdLog;
    private vePanel sbcsLog;
    private vePanel smLog;
    /**
     * The last two panels are created only in the .errlog branch.
     */
    private vePanel udtelnetLog;
    private vePanel udserialLog;

    public veErrorLogs(UDA_MainPanel parent, String title, int op,
            UDA_Database db) {
        super();
        Container content;
        JTabbedPane tabs;

        this.db = db;
        opCode = op;
        if (op == 121) {
            strDesc = "Logs";
            smmLog = new vePanel("smm.log");
            cleanupdLog = new vePanel("cleanupd.log");
            sbcsLog = new vePanel("sbcs.log");
            smLog = new vePanel("sm.log");
        } else {
            strDesc = "Error Logs";
            smmLog = new vePanel("smm.errlog");
            cleanupdLog = new vePanel("cleanupd.errlog");
            sbcsLog = new vePanel("sbcs.errlog");
            smLog = new vePanel("sm.errlog");
            udtelnetLog = new vePanel("UDTelnet.errlog");
            udserialLog = new vePanel("UDSerial.errlog");
        }

        Border padding = BorderFactory.createEmptyBorder(20, 20, 5, 20);
        smmLog.setBorder(padding);
        cleanupdLog.setBorder(padding);
        sbcsLog.setBorder(padding);
        smLog.setBorder(padding);

        // Only the first tab is fetched up front. The change listener loads any tab that becomes
        // selected and reloads it on each later selection.
        smmLog.loadLogs();

        tabs = new JTabbedPane();
        tabs.addTab("SMM ", null, smmLog, "SMM " + strDesc);
        tabs.addTab("Cleanupd ", null, cleanupdLog, "Cleanupd " + strDesc);
        tabs.addTab("SBCS ", null, sbcsLog, "SBCS " + strDesc);
        tabs.addTab("SM ", null, smLog, "SM " + strDesc);

        // Only op 122 adds the two extra tabs and their padding.
        if (op == 122) {
            udtelnetLog.setBorder(padding);
            udserialLog.setBorder(padding);
            tabs.addTab("UDTelnet ", null, udtelnetLog, "UDTelnet " + strDesc);
            tabs.addTab("UDSerial ", null, udserialLog, "UDSerial " + strDesc);
        }

        tabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                vePanel panel;
                JTabbedPane source = (JTabbedPane) e.getSource();
                // The cast holds because every tab added above is a vePanel.
                panel = (vePanel) source.getSelectedComponent();
                panel.loadLogs();
            }
        });

        content = this;
        content.setLayout(new BorderLayout());
        content.add(tabs, BorderLayout.CENTER);

        setFrameResizable(true);
        setFrameMaximizable(true);
        setFrameIconifiable(true);
        setFrameClosable(true);

        // Centers the frame over the parent and then lifts it 10 pixels. For an 800x600 parent the
        // frame is placed at x 150, y 90.
        Dimension pd = parent.getSize();
        Dimension d = new Dimension(500, 400); // default size
        setFrameBounds((pd.width - d.width) / 2, (pd.height - d.height) / 2
                - 10, d.width, d.height);
        setFramePreferredSize(d);
        setFrameIcon(UDA_Utilities.UDAdmin_icon);
    }

    // A panel for displaying a particular log file.
    class vePanel extends JPanel {

        /**
         * Its label becomes Refresh after the first load attempt that gets a connection.
         */
        private JButton load;
        private JButton done;
        private JTextArea textArea;
        private String logFile;

        public vePanel(String logFile) {
            JPanel buttons;
            JPanel panel;

            this.logFile = logFile;
            // The UDA_TextArea wrapper goes into the layout, while text is written into its inner
            // JTextArea.
            UDA_TextArea ta = new UDA_TextArea();
            textArea = ta.getTextArea();
            textArea.setEditable(false);

            load = new JButton("Load");
            load.setActionCommand("Load");
            done = new JButton("Close");
            done.setActionCommand("Close");

            ActionListener al = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String command = evt.getActionCommand();
                    // Close disposes the whole log frame, not just this tab.
                    if (command.equals("Close"))
                        veErrorLogs.this.dispose();
                    else
                        loadLogs();
                }
            };

            load.addActionListener(al);
            done.addActionListener(al);

            buttons = UDA_Utilities.createHorizontalPanel(false);
            buttons.add(load);
            buttons.add(Box.createRigidArea(UDA_Utilities.hpad20));
            buttons.add(done);

            panel = new JPanel(new BorderLayout());
            panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
            panel.add(buttons, BorderLayout.EAST);

            setLayout(new BorderLayout());
            add(ta, BorderLayout.CENTER);
            add(panel, BorderLayout.SOUTH);
        }

        // get a log or errlog from the server
        void loadLogs() {
            int retCode;
            UDA_Communicate cnx;

            cnx = db.pickConnection();
            if (cnx == null) {
                textArea.setText("No available connection to server.");
                // Nothing was borrowed here, so the method returns without releasing a connection
                // and leaves the button label as it was.
                return;
            }

            UDALog.println("Get errlogs " + opCode);
            // The area is cleared before the call so Refresh replaces the old text instead of
            // adding to it.
            textArea.setText("");
            retCode = cnx.UDA_rpcCall(opCode, logFile);

            // If the first call returns non-zero, the area stays empty but the connection is still
            // released.
            if (retCode == 0) {
                while (true) {
                    // A code of 0 ends the read. A code of -2 delivers a chunk. Any other code has
                    // its string value appended as the error text and stops the loop.
                    retCode = cnx.getErrorCode();
                    if (retCode == 0)
                        break;

                    if (retCode == -2) {
                        String msg = cnx.getStringValue(0);
                        UDALog.println("GET: " + msg);
                        textArea.append(msg);
                        // request the next chunk of the log
                        retCode = cnx.UDA_rpcCall(-3, "");
                        // A failed follow-up call ends the loop, and any text already appended
                        // stays in the area.
                        if (retCode == 0)
                            continue;
                        else
                            break;
                    } else {
                        String msg = cnx.getStringValue(0);
                        textArea.append(msg);
                        UDALog.println("ERR: " + msg);
                        break;
                    }
                }
            }
            // Reached on every path after a connection was obtained, so each borrowed connection
            // goes back to db.
            db.releaseConnection(cnx);
            load.setText("Refresh");
        }
    }

    public javax.swing.AbstractButton[] getPanelButtons() {
        return null;
    }
}
