/*
 * Shows a table of server services with their status and lets the user start or stop the selected
 * rows or every row. The constructor parses the server's text into the data array and into
 * dataVector, which backs the table panel, and then builds the buttons. One listener stores the
 * selected row in currentRow before it dispatches on the action command. The start and stop
 * handlers read the service name from column 2, call the database object, and write the new status
 * into column 1. The four start/stop buttons are disabled unless db.isRoot() is true.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UDA_Services extends UDA_Panel {
    /**
     * Number of fields in each parsed row. It is set to 3 before parseInput runs, because
     * parseInput uses it to size each row and split the fields.
     */
    private int colnum;

    private static final String tableTitle[] = {"UniData Service              ", "Status    "};

    private static final int tableWidth[] = {4, 1};

    /**
     * Count of parsed rows. doStartAll and doStopAll visit rows 0 to nServices-1, so this must
     * match the table's row count.
     */
    private int nServices;

    private JButton btnStart, btnStop, btnStartAll, btnStopAll, btnHelp, btnCancel;
    public Object[][] data;

    private Vector dataVector;

    UDA_TablePanel  tableScrollPane;
    UDA_Database db;

    /**
     * Row being acted on. It is set from the table selection on every button press, advanced by
     * the start/stop loops, and reset by setEditFields; a negative value means there is no row to
     * act on.
     */
    private int currentRow;
    
    private UDA_MainPanel  rootPanel;

    String title;
    
    public UDA_Services(UDA_MainPanel panel, String name, UDA_Database database, String inData) {

        JPanel mainPanel, controlPanel, buttonPanel;

        rootPanel =   panel;
        colnum = 3;
        title = name;
        UDALog.println("inData=" + inData);
        // Must run before the table panel is built, since parseInput creates dataVector, the
        // table's row source.
        data = parseInput(inData);
        db  = database;
	tableScrollPane = new UDA_TablePanel(tableTitle, dataVector, tableWidth);

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        mainPanel.setAlignmentX(LEFT_ALIGNMENT);        
	mainPanel.add(tableScrollPane, BorderLayout.CENTER);

        buttonPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));		
	              
	btnStart = new JButton("Start");
	btnStart.setActionCommand("Start");
	buttonPanel.add(btnStart);		
	btnStop = new JButton("Stop");
	btnStop.setActionCommand("Stop");
	buttonPanel.add(btnStop);		
        btnStartAll = new JButton("Start All");
	btnStartAll.setActionCommand("Start All");
	buttonPanel.add(btnStartAll);
        btnStopAll = new JButton("Stop All");
	btnStopAll.setActionCommand("Stop All");
	buttonPanel.add(btnStopAll);
        btnCancel = new JButton("Cancel");
	btnCancel.setActionCommand("Cancel");
        buttonPanel.add(btnCancel);

	btnHelp = new JButton("Help");
	btnHelp.setActionCommand("Help");
        buttonPanel.add(btnHelp);

        // Without root, only Help and Cancel stay usable.
        if  (!db.isRoot())  {
            btnStart.setEnabled(false);
            btnStop.setEnabled(false);
            btnStartAll.setEnabled(false);
            btnStopAll.setEnabled(false);
        }

        controlPanel = new JPanel(new BorderLayout());
        controlPanel.add(buttonPanel, BorderLayout.NORTH);
        controlPanel.add(new JLabel(), BorderLayout.CENTER);
		
        ActionListener actionListener = new ActionListener(){   
            public void actionPerformed(ActionEvent e)	{ 
	        String command = e.getActionCommand();
		UDALog.println("command:" + command);
                // Captured before dispatch so doStart and doStop begin at the first selected row;
                // a negative row makes them return at once.
                currentRow = tableScrollPane.getSelectedRow();
		
                if (command.equals("Start"))
			doStart();
                else if (command.equals("Stop"))
                        doStop();
                else if (command.equals("Start All"))
                        doStartAll();
                else if (command.equals("Stop All"))
                        doStopAll();
                else if (command.equals("Help"))
                        db.showHelpTopic("Monitoring UniData Services");
                else if (command.equals("Cancel"))
                        dispose();
		}
	    };

	    btnStart.addActionListener(actionListener);
	    btnStop.addActionListener(actionListener);
	    btnStartAll.addActionListener(actionListener);
	    btnStopAll.addActionListener(actionListener);
	    btnHelp.addActionListener(actionListener);
	    btnCancel.addActionListener(actionListener);
	    
        Container contentPane = this;
        
        
	      contentPane.setLayout(new BorderLayout());
	      contentPane.add(mainPanel, BorderLayout.CENTER);
	      contentPane.add(controlPanel, BorderLayout.EAST);
	      // Starts with no current row until a button press sets one.
	      setEditFields(-1);

	      setFrameResizable(true);
	      setFrameMaximizable(true);
	      setFrameIconifiable(true);
	      setFrameClosable(true);
	      setFrameBounds(80, 70, 450, 225);
	      setFramePreferredSize(new Dimension(450, 225));
              setFrameIcon(UDA_Utilities.dbitem_icon);
		
            }
    
    private void setEditFields(int i)   {
        currentRow = i;
    }

    private void copyOneRow(Object[][] dest, Object[][] source, int t, int s)    {
        for (int i = 0; i < colnum; i++)
            dest[t][i] = source[s][i];
	
    }
        /**
         * Walks the selection starting at currentRow and calls startUDService for each row. A null
         * result means success and marks the row Running. getSelectedNextRow advances the loop
         * until it gives a negative row. An error is shown only if the row still reads Stopped, so
         * a failure on a running service shows nothing.
         */
        private void doStart()  {
            String service = new String();

            if (currentRow < 0) {
                return;
            }
            do {
                service = (String) tableScrollPane.getValueAt(currentRow, 2);
                String error = db.startUDService(service);
                if (error != null) {
                    if (((String) tableScrollPane.getValueAt(currentRow,1)).equals("Stopped")) {
		    	UDA_ErrorDialog eDlg = new UDA_ErrorDialog(error, title);
		    	eDlg.pack();
		    	eDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		    	eDlg.show();
		    }
                }
                else
                    updateServiceStatus(currentRow,"Running");

                currentRow = tableScrollPane.getSelectedNextRow();
            } while (currentRow >= 0);
	}
		
        /**
         * Mirrors doStart for stopping. The service named UDDBMS5.1 is never sent to
         * stopUDService; it gets a fixed error instead, which appears only if its row reads
         * Running.
         */
        private void doStop()   {
            String service = new String();

            if (currentRow < 0) {
                return;
            }
            do {
                service = (String) tableScrollPane.getValueAt(currentRow, 2);
                String error;
                if (service.equals("UDDBMS5.1"))
                    error = "UniData Admin can not stop service " + service;
                else
                    error = db.stopUDService(service);		
                if (error != null) {
                    if (((String) tableScrollPane.getValueAt(currentRow,1)).equals("Running")) {
		    	UDA_ErrorDialog eDlg = new UDA_ErrorDialog(error, title);
		    	eDlg.pack();
		    	eDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
		    	eDlg.show();
		    }
                }
                else
                    updateServiceStatus(currentRow,"Stopped");
							
                currentRow = tableScrollPane.getSelectedNextRow();
            } while (currentRow >= 0);
        }
		
	/**
	 * Same per-row logic as doStart, but it covers every parsed row whatever the selection is.
	 */
	private void doStartAll()	{
            int i;
            String service = new String();
			
            UDALog.println("In doStartAll() nServices = " + nServices);

            for (i = 0; i < nServices; i++) {
                service = (String) tableScrollPane.getValueAt(i, 2);
                UDALog.println("Row = " + i + "Service = " + service);
                String error = db.startUDService(service);
                if (error != null) {
                     if (((String) tableScrollPane.getValueAt(i,1)).equals("Stopped")) {
		         UDA_ErrorDialog eDlg = new UDA_ErrorDialog(error, title);
                         eDlg.pack();
                         eDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                         eDlg.show();
		     }
                }
                else
                    updateServiceStatus(i ,"Running");
            }
	}
		
	/**
	 * Same per-row logic as doStop, including the UDDBMS5.1 exception, applied to every parsed
	 * row.
	 */
	private void doStopAll()	{
	    int i;
            String service = new String();
			
            UDALog.println("In doStopAll() nServices = " + nServices);

            for (i = 0; i < nServices; i++) {
                service = (String) tableScrollPane.getValueAt(i, 2);
                UDALog.println("Row = " + i + "Service = " + service);
                String error;
                if  (service.equals("UDDBMS5.1"))
                    error = "UniData Admin can not stop service " + service;
                else
                    error = db.stopUDService(service);
                if (error != null) {
                    if (((String) tableScrollPane.getValueAt(i,1)).equals("Running")) {
		        UDA_ErrorDialog eDlg = new UDA_ErrorDialog(error, title);
                        eDlg.pack();
                        eDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                        eDlg.show();
                    }
                }
                else
                    updateServiceStatus(i ,"Stopped");
            }
	}
		
	/**
	 * Also makes the row current, so after a bulk loop currentRow is the last row whose status
	 * changed.
	 */
	private void updateServiceStatus(int i, String status)	{
            tableScrollPane.setValueAt(status, i, 1);				
            setEditFields(i);
	}
		

	// parse data from server
	// input format: one service per line, fields separated by ';'
    private Object[][] parseInput(String inData) {
        Object row[][];
        int len = inData.length();
        int i, s, t, u;
		
        dataVector = new Vector();
        nServices = 0;
        // Empty input leaves nServices 0 and an empty vector, so the table starts with no rows.
        if (len <= 0)
            return (Object[][])null;
        
	UDALog.println("In parseInput()");
        UDALog.println("inData = " + inData + "len = " + len);
        
        // The first pass counts newline-terminated lines to size the array. Text after the last
        // newline is not counted and is not parsed. For example, "a;Running;x\nb;Stopped;y\n"
        // gives nServices 2.
        s = 0;
        while (s < len) {
            t = inData.indexOf( '\n',s);
            if (t == -1)   // last service
                break;
            else
                nServices++;
            s = t + 1;
        }
        UDALog.println("nServices = " + nServices);

        if (nServices != 0) {
            UDALog.println("colnum = " + colnum);
            row = new Object[nServices][colnum];
        }
        else 
            return (Object[][])null;
		
        s = 0;  t=0; u=0;
        // Reset so the second pass can reuse it as the row index; it ends equal to the line count
        // again.
        nServices = 0;
        while (s < len && nServices < row.length) {
            t = inData.indexOf( '\n',s);
            // Splits the first colnum-1 fields at ';', and each split is clamped to the line end
            // t. Tracing "a;b;c\n" gives "a", "b", then "c" as the last field. A line "a\n" gives
            // "a", "", "". Extra separators stay in the last field, so "a;b;c;d" yields "c;d".
            for (i = 0; i < colnum - 1; i++) {
                u = inData.indexOf( ';',s);
                if (u == -1 || u > t)
                    u = t;
                row[nServices][i] = inData.substring(s,u);
                UDALog.println(row[nServices][i]);
                s = Math.min(u + 1, t);
            }
                row[nServices][colnum - 1] = inData.substring(s,t);
                // The table's row object is built from this same field array, alongside the array
                // that is returned.
                UDA_UniServerData rowData = new UDA_UniServerData(colnum,row[nServices]);
                dataVector.addElement(rowData);		
                nServices++;
                s = t + 1;
            }
        UDALog.println(row);
        return row;
	}
		
	/**
	 * Exposes all six buttons to the host, with Cancel listed before Help.
	 */
	public AbstractButton[] getPanelButtons (){	
		AbstractButton[] buttons = {btnStart, btnStop, btnStartAll, btnStopAll, btnCancel, btnHelp};
		return buttons;
	}
}
