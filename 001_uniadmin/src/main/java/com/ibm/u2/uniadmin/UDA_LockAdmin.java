/*
 * Shows UniData locks in an internal frame with three tabs, for file/record locks, system resource
 * locks and the lock waiting queue, each a lockPanel wrapping a table. Only the first tab is
 * seeded with the lock Vector passed in. The other two start empty and fetch from the database the
 * first time their tab is selected, through the tab change listener calling loadLocks. Each panel
 * refreshes through db.getLocks with its numeric type code, switches between a compact and a full
 * column set, and can release the selected locks after a confirmation. Column layouts differ
 * between Unix and non-Unix hosts, chosen by db.isUnix().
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
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class UDA_LockAdmin extends UDA_Panel {
    
    /**
     * File/record lock titles for Unix hosts, in the same order as the Unix indices 0 to 10 of
     * UDA_LockInfo.elementAt.
     */
    final String[] readuTitles_unix = { "UDT No.", "User No.", "UID", "User Name", "TTY",
                    "File Name", "INBR", "DNBR", "Record ID", "Mode", "TIME DATE" };
    /**
     * Widths run parallel to readuTitles_unix, so both arrays must keep the same length (11).
     */
    final int[] readuColWidth_unix = { 60, 80, 60, 120, 80, 160, 80, 80, 160, 20, 100 };
    /**
     * Columns hidden while Show Details is off; each entry must equal a title exactly, because
     * lockPanel matches them with equals.
     */
    final String[] readuTitles_unix_unsel = { "UID", "TTY", "INBR", "DNBR", "TIME DATE" };
 
    /**
     * The non-Unix layout inserts "INBR High" at index 6, giving 12 columns, matching the non-Unix
     * branch of UDA_LockInfo.elementAt.
     */
    final String[] readuTitles_nt = { "UDT No.", "User No.", "UID", "User Name", "TTY",
                    "File Name", "INBR High", "INBR", "DNBR", "Record ID", "Mode",
                    "TIME DATE" };
    /**
     * Twelve widths, one per non-Unix readu title.
     */
    final int[] readuColWidth_nt = { 60, 80, 60, 120, 80, 160, 80, 80, 80, 160,
                    20, 100 };
    final String[] readuTitles_nt_unsel = { "UID", "TTY", "INBR High", "INBR", "DNBR", "TIME DATE" };
    
    /**
     * System resource lock titles for Unix use the same eleven columns as the readu tab.
     */
    final String[] semaTitles_unix = { "UDT No.", "User No.", "UID", "User Name", "TTY",
                    "File Name", "INBR", "DNBR", "Record ID", "Mode", "TIME DATE" };
    final int[] semaColWidth_unix = { 60, 80, 60, 120, 80, 160, 80, 80, 160, 20, 100 };
    final String[] semaTitles_unix_unsel = { "UID", "TTY", "INBR", "DNBR", "TIME DATE" };

    /**
     * Non-Unix system resource locks have no inode columns, so only nine titles.
     */
    final String[] semaTitles_nt = { "UDT No.", "User No.", "UID", "User Name", "TTY",
                    "File Name", "Record ID", "Mode", "TIME DATE" };
    final int[] semaColWidth_nt = { 60, 80, 60, 120, 80, 160, 160, 20, 100 };
    final String[] semaTitles_nt_unsel = { "UID", "TTY", "TIME DATE" };

    /**
     * Queue columns follow their own order and are used on both host types.
     */
    final String[] queueTitles = { "File Name", "Record ID", "Mode",
            "OWNER/WAITING", "User No.", "UDT No.", "TTY", "TIME DATE" };
    final int[] queueColWidth = { 160, 160, 20, 160, 80, 60, 80, 100 };
    final String[] queueTitles_unsel = { "User No.", "TTY", "TIME DATE" };
    
    // ------------ variables -----------
    UDA_Database db = null;

    /**
     * Both buttons are exposed to the surrounding frame through getPanelButtons.
     */
    private JButton buttonClose;
    private JButton buttonHelp;

// ------------------------------------------------------------
    public UDA_LockAdmin(UDA_MainPanel mp, String caption, 
    		UDA_Database db, Vector allLocks ) {
// ------------------------------------------------------------
    	
        UDALog.println("Admin locks:"+allLocks);

        this.db = db;
        // allLocks must be non-null, since size() is called on it here.
        int numRecs = allLocks.size();
        UDALog.println("Num of Locks: "+numRecs);
        
        final JPanel readuPanel;
        final JPanel semaPanel;
        // The code passes 111 for the file/record tab, 113 for the system resource tab and 116 for
        // the queue tab; lockPanel branches on these same values when fetching, logging, releasing
        // and picking help.
        if( db.isUnix() ) {
            readuPanel = new lockPanel(readuTitles_unix, readuColWidth_unix, 
            	db, allLocks, 111, readuTitles_unix_unsel);
            // Passing null data leaves this panel empty, so loadLocks fetches its rows when the
            // tab is first selected.
            semaPanel = new lockPanel(semaTitles_unix, semaColWidth_unix, 
            		db, null, 113, semaTitles_unix_unsel);
        } else {
            readuPanel = new lockPanel(readuTitles_nt, readuColWidth_nt, 
            	db, allLocks, 111, readuTitles_nt_unsel);
            semaPanel = new lockPanel(semaTitles_nt, semaColWidth_nt, 
            		db, null, 113, semaTitles_nt_unsel);
        }
        final JPanel queuePanel = new lockPanel(queueTitles, queueColWidth, 
        	db, null, 116, queueTitles_unsel);
        
        Border MyBorder;

        // 20 pixels on the top, left and right, 5 at the bottom, shared by all three panels.
        MyBorder = BorderFactory.createEmptyBorder(20,20,5,20);
        readuPanel.setBorder(MyBorder);
        semaPanel.setBorder(MyBorder);
        queuePanel.setBorder(MyBorder);
        
        JTabbedPane lockPane = new JTabbedPane();
        lockPane.addTab( "File/Record Locks ", null, readuPanel, "LIST.READU");
        lockPane.addTab( "System Resource Locks ", null, semaPanel, "LIST.LOCKS");
        lockPane.addTab( "Lock Waiting Queue ", null, queuePanel, "LIST.QUEUE");
       
        // Casts the selected tab to lockPanel, so every tab added must be one. loadLocks fetches
        // only while a panel's data is empty, so revisiting a loaded tab does not query again, but
        // a tab whose fetch returned no locks queries again on every selection.
        lockPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
                    lockPanel lp = (lockPanel)sourceTabbedPane.getSelectedComponent();
                    lp.loadLocks();
                }
        });
        
        // A one-column grid lets the tabbed pane fill the whole area.
        JPanel pLockPane = new JPanel( new GridLayout(0,1) );
        pLockPane.setBorder( BorderFactory.createEmptyBorder(10,5,5,5) );
        pLockPane.add( lockPane );
      
        UDALog.println("lockPanel. ");
        // One row of buttons with 10-pixel horizontal gaps.
        final JPanel pButton = new JPanel( new GridLayout( 1,0,10,0) );
        pButton.setBorder( BorderFactory.createEmptyBorder(5,0,10,5) );
        buttonClose = new JButton( "Close" );
        buttonClose.setActionCommand( "Close" );
        buttonHelp = new JButton( "Help" );
        buttonHelp.setActionCommand( "Help" );
        pButton.add(buttonClose);

        // One listener serves both buttons and dispatches on the action command strings set above.
        ActionListener listener = new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                final String key = e.getActionCommand();
                UDALog.println("command:" + key);
                if (key.equals("Close")) {
                	dispose();
                    
                } else if (key.equals("User Id")) {
                	
                } else if (key.equals("Help")) {
                    db.showHelpTopic("Monitoring UniData Locks");
                }
                
            }
        };

        buttonClose.addActionListener(listener);
        buttonHelp.addActionListener(listener);
        
        final JPanel buttonPane = new JPanel();

        buttonPane.setLayout( new BorderLayout() );
        buttonPane.add(pButton, BorderLayout.EAST);
        // The panel itself serves as the content pane.
        Container contentPane = this;
        contentPane.setLayout(new BorderLayout());
        contentPane.add(pLockPane, BorderLayout.CENTER);
        contentPane.add(buttonPane, BorderLayout.SOUTH);
        setFrameResizable( true );
        setFrameMaximizable( true );
        setFrameIconifiable( true );
        setFrameClosable( true );
        // The frame takes the main panel's size minus 10 pixels on each side; an 800x600 main
        // panel gives a 780x580 frame at (10,10).
        Dimension size = mp.getSize();
        setFrameBounds(10, 10, size.width-20, size.height-20);
        setFramePreferredSize( new Dimension(size.width-20, size.height-20) );
        setFrameIcon ( UDA_Utilities.locks_16_img );
    }
    
    // ------------- class for panel for each type of lock --------
    class lockPanel extends JPanel {
        private UDA_TablePanel tableWrapper;
        private JCheckBox ckbDetail;
        private JButton refresh;
        private JButton clear;
        private JButton btnHelp;
        /**
         * Rows shown by the table; a Vector passed to the constructor is stored as given rather
         * than copied.
         */
        private Vector data;
        private UDA_Database db;
        /**
         * One of 111, 113 or 116; selects what getLocks returns and how rows are cast and
         * released.
         */
        private int lockType;
        /**
         * Every column title in table order, shown when Show Details is checked.
         */
        private Vector allFields;
        /**
         * Titles shown in compact mode: those in col that are absent from unSelCol.
         */
        private Vector selFields;
        /**
         * Titles hidden in compact mode.
         */
        private Vector unselFields;
        
        lockPanel( String col[], int wid[], UDA_Database db, Vector allInfos, int type, String[] unSelCol ) {
            this.db = db;
            // A null list becomes an empty Vector, so loadLocks sees isEmpty and fetches.
            if( allInfos == null ) {
            	data = new Vector();
            } else {
            	data = allInfos;
            }
            lockType = type;
            selFields = new Vector();
            unselFields = new Vector();
            allFields = new Vector();
            // convert unselected column list into Vector
            for( int i=0; i<unSelCol.length; i++ ) {
               unselFields.addElement( unSelCol[i] );
            }

            // Splits col into selFields and unselFields. The inner loop leaves j equal to
            // unSelCol.length only when no hidden title matched. For readuTitles_unix this keeps
            // UDT No., User No., User Name, File Name, Record ID and Mode.
            for( int i=0; i<col.length; i++ ) {
                allFields.addElement( col[i] );
                int j=0;

                // look for the column among the unselected ones
                for( j=0; j< unSelCol.length; j++ ) {
                  if( col[i].equals( unSelCol[j] )  ) {
                    break;
                  }
                }
                if( j >= unSelCol.length ) {
                  // add selected columns
                    selFields.addElement( col[i] );
                }
            }
            
            // The table is built with all columns; the compact set is applied at the end of the
            // constructor.
            tableWrapper = new UDA_TablePanel(col, data, wid);
            ( (DefaultTableCellRenderer) tableWrapper.getTable().getDefaultRenderer(Integer.class) ).
                setHorizontalAlignment( SwingConstants.LEFT );
            // Enables Clear Lock only while a row is selected; getMinSelectionIndex returns -1 for
            // an empty selection. The listener uses clear, which is assigned further down, which
            // works because selection events only arrive after construction.
            tableWrapper.addListSelectionListener( 
                new ListSelectionListener() {            
                    public void valueChanged(ListSelectionEvent e) {
                        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                        // Find out which indexes are selected.
                        int minIndex = lsm.getMinSelectionIndex();
                        if( minIndex >= 0 ) {
                            clear.setEnabled(true);
                        } else {
                            clear.setEnabled(false);
                        }
                    }
            });
            
            // Starts unchecked to match the compact column set applied at the end of the
            // constructor.
            ckbDetail = new JCheckBox( "Show Details", false );
            ckbDetail.addActionListener( 
                new ActionListener() {
                    @Override
                        public void actionPerformed(ActionEvent e) {
                            if( ckbDetail.isSelected() ) {
                                // Detail mode hides nothing and shows every column.
                                tableWrapper.getModel().changeSelectedFields( new Vector(), allFields);
                            } else {
                                tableWrapper.getModel().changeSelectedFields( unselFields, selFields );
                            }
                        }
                 }
            );
            
            refresh = new JButton("Refresh");
            refresh.setActionCommand("Refresh");
            
            clear = new JButton("Clear Lock");
            clear.setActionCommand("Clear Lock");
            clear.setEnabled(false);

            btnHelp = new JButton("Help");
            btnHelp.setActionCommand("Help");
            
            ActionListener listener = new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    final String key = e.getActionCommand();
                    
                    if (key.equals("Refresh")) {
						// A fresh query for this panel's lock type. The loop below only logs each
						// entry, cast to the class that matches lockType.
						Vector newLocks = db.getLocks( lockType );
						UDALog.println("Refresh ...");
						for( int ii=0; newLocks != null && ii<newLocks.size(); ii++ ) {
							if ( lockType == 116 )
							UDALog.println( (UDA_QueueInfo)newLocks.elementAt(ii));
							else if ( lockType == 113 )
							UDALog.println( (UDA_SemLockInfo)newLocks.elementAt(ii));
							else 
							UDALog.println( (UDA_LockInfo)newLocks.elementAt(ii));
						}
						// A null result leaves the current rows in place.
						if (newLocks!=null) {
							tableWrapper.resetData(newLocks);
						}
 					// confirm and do the task
                    } else if (key.equals("Clear Lock")) {
                    	int row = tableWrapper.getSelectedRow();
                    	// A negative row means nothing is selected, so nothing happens.
                    	if (row < 0) return;
                    	UDA_AskDialog askDialog = new UDA_AskDialog(
                            "Are you sure that you want to release the selected lock(s)?",
                            "Confirm Releasing Locks" );
                    	askDialog.pack();
                    	askDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
                    	askDialog.setVisible(true);
                    	int ret = askDialog.getValue();
                    	// A dialog value of 1 aborts before any lock is released.
                    	if (ret == 1) {
                    		return;
                    	}
                        // Each pass releases the object returned by getSelectedData and then asks
                        // getSelectedNextRow for the next selected row; a negative row ends the
                        // loop. Types other than 113 are treated as readu locks, and the queue
                        // panel never shows this button.
                        do {
        					if( lockType == 113 ) {
        						UDA_SemLockInfo semLock=(UDA_SemLockInfo)tableWrapper.getSelectedData();
        						db.releaseSemLock( semLock );
        						UDALog.println("lock Clear: row = " + row + " info= " + semLock);
                            } else {  
        					// release readu 
        						UDA_LockInfo readuLock=(UDA_LockInfo)tableWrapper.getSelectedData();
        						db.releaseReaduLock( readuLock );
        						UDALog.println("readu Clear: row = " + row + " info= " + readuLock);
        					}
        					row = tableWrapper.getSelectedNextRow();
                 		} while( row >= 0 );
 						// The released rows are taken out of the table directly rather than by
 						// querying again.
 						tableWrapper.removeSelectedRows();
                    } else if (key.equals( "Help" )) {
						// Each lock type opens its own help topic; any type other than 111 or 113
						// gets the queue topic.
						if ( lockType == 111 ) {
							db.showHelpTopic("File/Record Locks Display");
						} else if ( lockType == 113 ) { 
							db.showHelpTopic("Displaying System Resource Locks");
						} else {
							db.showHelpTopic("Displaying the Lock Waiting Queue");
                    	}
                    }
                }
            };

            refresh.addActionListener(listener);
            clear.addActionListener(listener);
            btnHelp.addActionListener(listener);
            
            final JPanel pButton = UDA_Utilities.createHorizontalPanel( false );
            pButton.add( ckbDetail );
            pButton.add( Box.createRigidArea( UDA_Utilities.hpad20 ) );
            pButton.add( refresh );
            // The queue panel gets no Clear Lock button, so it offers only viewing and refreshing.
            if( lockType != 116 ) {
            	pButton.add( Box.createRigidArea( UDA_Utilities.hpad20 ) );
            	pButton.add( clear );
            }
            pButton.add( Box.createRigidArea( UDA_Utilities.hpad20 ) );
            pButton.add( btnHelp );
            final JPanel pButtonPane = new JPanel( new BorderLayout() );
            pButtonPane.setBorder( BorderFactory.createEmptyBorder(5,0,10,0) );
            pButtonPane.add( pButton, BorderLayout.EAST );
            setLayout( new BorderLayout() );
            add( tableWrapper, BorderLayout.CENTER );
            add( pButtonPane, BorderLayout.SOUTH );
            // Starts in compact mode, hiding the unselected columns.
            tableWrapper.getModel().changeSelectedFields( unselFields, selFields);
        }

        /**
         * Fetches only while data is empty. A successful fetch replaces data; a null fetch keeps
         * the empty Vector, and the table is reset either way.
         */
        public void loadLocks() {
        	if (data.isEmpty()) {
        		Vector newLocks = db.getLocks( lockType );
        		if (newLocks!=null) {
        			data = newLocks;
        		}
        		tableWrapper.resetData(data);
        	}
        }
    }
    
    // ------------------------------
    @Override
    public AbstractButton[] getPanelButtons( ) {
        // Returns the frame-level Close and Help buttons created in the constructor.
        return new AbstractButton[] { buttonClose, buttonHelp };
    }
    
}
