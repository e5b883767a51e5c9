/*
 * Shows a user-administration panel with license counts, current session counts, a pie graph and a
 * table of logged-in users, plus Close, Refresh, Logout and Help buttons. The constructor and
 * refreshUsers both take a vector whose element 0 is a usUserLicensed and whose remaining elements
 * are usUserInfo rows. setNumInfo writes the counts into read-only fields, and the rows go to the
 * table. When db.isUD71() is true, extra pooled and iPhantom fields appear. Logout acts on the
 * table selection only after the user confirms, then reloads everything from db.getUsers().
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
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
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class usUserAdmin extends UDA_Panel {
    /**
     * Seven headings whose order must match the column indexes 0 to 6 served by
     * usUserInfo.elementAt; colWidth gives one width per heading in the same order.
     */
    final String titles[] = {"UDTNO", "USRNBR", "UID", "USRNAME", "USRTYPE", "TTY", "Login Time"};
    final int colWidth[] = {60, 80, 60, 80, 60, 80, 140};

    /**
     * License and session counts from element 0 of the most recently loaded vector; replaced on
     * each refresh.
     */
    usUserLicensed ulic;
    /**
     * usUserInfo rows from elements 1 onward of that vector, handed to the table panel at
     * construction and through resetData on refresh.
     */
    Vector data;

    private TableModel dataModel;
    private UDA_TablePanel tableWrapper;
    UDA_Database db;

    private JButton 	buttonDone;
    private JButton 	buttonRefresh;
    private JButton 	buttonLogout;
    private JButton 	buttonHelp;

    private U2A_TextField licUserNum;
    /**
     * licCpNum, curriPhNum and currCpNum are created only when db.isUD71() is true and stay null
     * otherwise, so every use of them must sit behind the same check.
     */
    private U2A_TextField licCpNum;
    private U2A_TextField licEffNum;

    private U2A_TextField currUdtNum;
    private U2A_TextField currSqlNum;
    private U2A_TextField curriPhNum;
    private U2A_TextField currCpNum;
    private U2A_PieGraph graphPane;

    /**
     * usUserAdmin  Panel for administering users
     * 
     */
    public usUserAdmin(UDA_MainPanel mainFrame, String title, UDA_Database db, Vector vec) {
        super();
        UDALog.println("Admin Users:" + vec);
        // Element 0 must be the usUserLicensed, and an empty vector makes elementAt throw
        // ArrayIndexOutOfBoundsException; a vector of size 1 yields an empty table.
        ulic = (usUserLicensed)vec.elementAt(0);
        data = new Vector();
        if(vec.size() >= 2){
            for(int i = 1; i < vec.size(); i++) {
                data.addElement((usUserInfo)vec.elementAt(i));
            }
        }
        this.db = db;
        JPanel leftPanel, rightPanel, tmpWrapper;
        JPanel licPanel, currPanel;
        JLabel labelLicensed, labelLicPooled, labelEffective;
        JLabel labelUdt, labelSql, labeliPhantom, labelCp;

        // setup Licenced Users panel
        licPanel = new JPanel();
        TitledBorder licTBorder = new TitledBorder(null, "Number of Users", TitledBorder.LEFT, TitledBorder.TOP);
        int borderBreadth = 5;
        EmptyBorder eb2 = new EmptyBorder(0,0,0,0);
        EmptyBorder eb3 = new EmptyBorder(borderBreadth, 10, borderBreadth,10);
        CompoundBorder cb1 = new CompoundBorder(licTBorder, eb2);
        licPanel.setBorder(cb1);
        licPanel.setLayout(new BorderLayout());	

        // Every label and field column in the two count panels gets four grid rows. With UD71
        // these are Licensed, Conn. Pooling, Effective and a blank pad; otherwise they are
        // Licensed, Effective and two pads. This keeps labels aligned with their fields and gives
        // both panels the same height.
        tmpWrapper = new JPanel(new GridLayout(0, 1, borderBreadth, borderBreadth));
        tmpWrapper.setBorder(eb3);
        tmpWrapper.setAlignmentX(Component.RIGHT_ALIGNMENT);

        labelLicensed = new JLabel("Licensed:");
        tmpWrapper.add(labelLicensed);

        if (db.isUD71()) {
            labelLicPooled = new JLabel("Conn. Pooling:");
            tmpWrapper.add(labelLicPooled);

            labelEffective = new JLabel("Effective:");
            tmpWrapper.add(labelEffective);

            JLabel tmplbl = new JLabel();  		// empty to pad
            tmpWrapper.add(tmplbl);
        } else {
            labelEffective = new JLabel("Effective:");
            tmpWrapper.add(labelEffective);

            JLabel tmplbl = new JLabel();  		// empty to pad
            tmpWrapper.add(tmplbl);

            JLabel tmplbl2 = new JLabel();  		// empty to pad
            tmpWrapper.add(tmplbl2);
        }

        JPanel tmpWrapper2 = new JPanel();
        tmpWrapper2.setBorder(eb3);
        tmpWrapper2.setLayout(new GridLayout(0, 1, borderBreadth, borderBreadth));

        licUserNum = new U2A_TextField(5);
        licUserNum.setEditable(false);
        licUserNum.setEnabled(false);

        if(db.isUD71()) {
            licCpNum = new U2A_TextField(5);
            licCpNum.setEditable(false);
            licCpNum.setEnabled(false);
        }

        licEffNum = new U2A_TextField(5);
        licEffNum.setEditable(false);
        licEffNum.setEnabled(false);

        tmpWrapper2.add(licUserNum);
        // Fields must be added in the same order as the labels in tmpWrapper, because the two
        // GridLayouts line up row by row.
        if(db.isUD71()) {
            tmpWrapper2.add(licCpNum);
            tmpWrapper2.add(licEffNum);
            JLabel tmplbl = new JLabel();  		// empty to pad
            tmpWrapper2.add(tmplbl);
        } else {
            tmpWrapper2.add(licEffNum);
            JLabel tmplbl = new JLabel();  		// empty to pad
            tmpWrapper2.add(tmplbl);
            JLabel tmplbl2 = new JLabel();  		// empty to pad
            tmpWrapper2.add(tmplbl2);
        }

        licPanel.add(tmpWrapper, BorderLayout.WEST);
        licPanel.add(tmpWrapper2, BorderLayout.EAST);

        // Setup Current Users panel
        currPanel = new JPanel();
        TitledBorder currTBorder = new TitledBorder(null, "Current # of Users", 
                TitledBorder.LEFT, TitledBorder.TOP);
        CompoundBorder cb2 = new CompoundBorder(currTBorder, eb2);
        currPanel.setBorder(cb2);
        currPanel.setLayout(new BorderLayout());	
	  	
        JPanel tmpWrapper3 = new JPanel(new GridLayout(0, 1, borderBreadth, borderBreadth));
        tmpWrapper3.setBorder(eb3);
        tmpWrapper3.setAlignmentX(Component.RIGHT_ALIGNMENT);
	  	
        labelUdt = new JLabel("Udt:");
        tmpWrapper3.add(labelUdt);

        labelSql = new JLabel("Sql:");
        tmpWrapper3.add(labelSql);

        if (db.isUD71()) {
            labeliPhantom = new JLabel("iPhantom:");
            tmpWrapper3.add(labeliPhantom);

            labelCp = new JLabel("Pooled:");
            tmpWrapper3.add(labelCp);

        } else {
            JLabel tmplbl = new JLabel();  		// empty to pad
            tmpWrapper3.add(tmplbl);

            JLabel tmplbl2 = new JLabel();  	// empty to pad
            tmpWrapper3.add(tmplbl2);
        }

        JPanel tmpWrapper4 = new JPanel();
        tmpWrapper4.setBorder(eb3);
        tmpWrapper4.setLayout(new GridLayout(0, 1, borderBreadth, borderBreadth));

        currUdtNum = new U2A_TextField(5);
        currUdtNum.setEditable(false);
        currUdtNum.setEnabled(false);

        currSqlNum = new U2A_TextField(5);
        currSqlNum.setEditable(false);
        currSqlNum.setEnabled(false);

        if(db.isUD71()) {
            curriPhNum = new U2A_TextField(5);
            curriPhNum.setEditable(false);
            curriPhNum.setEnabled(false);

            currCpNum = new U2A_TextField(5);
            currCpNum.setEditable(false);
            currCpNum.setEnabled(false);
        }

        tmpWrapper4.add(currUdtNum);
        tmpWrapper4.add(currSqlNum);
        if(db.isUD71()) {
            tmpWrapper4.add(curriPhNum);
            tmpWrapper4.add(currCpNum);
        } else {
            JLabel tmplbl = new JLabel();  		// empty to pad
            tmpWrapper4.add(tmplbl);
            JLabel tmplbl2 = new JLabel();  	// empty to pad
            tmpWrapper4.add(tmplbl2);
        }

        currPanel.add(tmpWrapper3, BorderLayout.WEST);
        currPanel.add(tmpWrapper4, BorderLayout.EAST);

        // Puts the license panel and the current-users panel side by side in equal-width cells.
        JPanel tmpWrapperW = new JPanel(new GridLayout(1, 0, borderBreadth, 0));
        tmpWrapperW.add(licPanel);
        tmpWrapperW.add(currPanel);

        JPanel tmpWrapper2W = new JPanel(new BorderLayout());
        tmpWrapper2W.add(tmpWrapperW, BorderLayout.CENTER);
        tmpWrapper2W.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, borderBreadth));
		
        graphPane = new U2A_PieGraph();
        graphPane.setShowText(false);
        JPanel graphWrap = new JPanel(new BorderLayout());
        TitledBorder graphTBorder = new TitledBorder(null, "", TitledBorder.LEFT, TitledBorder.TOP);
        CompoundBorder graphCBorder = new CompoundBorder(graphTBorder, eb2);
        graphWrap.setBorder(graphCBorder);
        graphWrap.add(graphPane, BorderLayout.CENTER);
        graphWrap.setPreferredSize(new Dimension(160,120));

        JPanel finalWrapper = new JPanel(new BorderLayout());
        finalWrapper.add(tmpWrapper2W, BorderLayout.WEST);
        finalWrapper.add(graphWrap, BorderLayout.CENTER);
        finalWrapper.setBorder(BorderFactory.createEmptyBorder(0, 0, borderBreadth, 0));
		
        JPanel grandWrapper = new JPanel(new BorderLayout());
        grandWrapper.add(finalWrapper, BorderLayout.WEST);
        leftPanel = grandWrapper;

        // Must run after every count field and graphPane exist, since setNumInfo writes to each of
        // them.
        setNumInfo();
		
        // setup Data Area
        tableWrapper = new UDA_TablePanel(titles, data, colWidth) ;
        // Logout is enabled only while some row is selected and db.isRoot() holds. buttonLogout is
        // assigned further down, so this listener depends on no selection event arriving before
        // the constructor reaches that point.
        tableWrapper.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent evt ) {
                ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

                int minIndex = lsm.getMinSelectionIndex();
                if(minIndex >= 0 && db.isRoot()){
                    buttonLogout.setEnabled(true);
                } else {
                    buttonLogout.setEnabled(false);
                }
            }
        });


        // setup Button 
        rightPanel = new JPanel();
        JPanel buttonWrapper;

        buttonWrapper = new JPanel(new GridLayout(0, 1, 0, 10));
        buttonWrapper.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

        buttonDone = new JButton("Close"); 
        buttonDone.setActionCommand("Done"); 

        buttonRefresh = new JButton("Refresh"); 
        buttonRefresh.setActionCommand("Refresh"); 

        buttonLogout = new JButton("Logout"); 
        buttonLogout.setActionCommand("Logout"); 

        buttonHelp = new JButton("Help");
        buttonHelp.setActionCommand("Help"); 

        buttonWrapper.add(buttonDone);
        buttonWrapper.add(buttonRefresh);
        buttonWrapper.add(buttonLogout);
        buttonWrapper.add(buttonHelp);
			
        // The selection listener has not fired yet, so Logout starts disabled for a non-root
        // session or an empty table.
        if (!db.isRoot() || data.isEmpty())
            buttonLogout.setEnabled(false);
	

        // One listener serves all four buttons and dispatches on the action commands set above
        // rather than on the labels, so Close sends "Done".
        ActionListener buttonListener = new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                String action = evt.getActionCommand();
                UDALog.println("command:"+ action);

                if(action.equals("Done")) {
                    dispose();
                }
                else if(action.equals("Refresh")) {
                    refreshUsers();
                }
                else if(action.equals("Logout")) {	
                    usUserInfo xdata;
						
                    // With nothing selected, the method returns before any confirmation dialog is
                    // shown.
                    if(tableWrapper.getSelectedRow() < 0) {
                        return;
                    }
						 
                    UDA_AskDialog dlg = new UDA_AskDialog("Are you sure that you want to logout the selected user(s)?",
                                                                "Confirm Logout Users");
                    dlg.pack();
                    dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
                    dlg.setVisible(true);
                    // 1 means the user declined
                    if(dlg.getValue() == 1)
                        return;

                    // Each pass logs out the selected row's data, then moves on with
                    // getSelectedNextRow until that returns a negative value. The first failed
                    // logoutUser shows a warning and ends the loop, and rows already logged out
                    // stay logged out. refreshUsers runs in both cases, so the table is always
                    // reloaded from db.getUsers().
                    while(true){
                        xdata = (usUserInfo)tableWrapper.getSelectedData();
                        if(!db.logoutUser(xdata)) {
                            UDA_WarningDialog dlg2 = new UDA_WarningDialog("Failed to logout the selected user(s).\nYou must login as root in order to logout user.", 
                                                                                    "Failed to Logout Users");
                            dlg2.pack();
                            dlg2.setLocationRelativeTo(UDA_Utilities.mainFrame);
                            dlg2.setVisible(true);

                            break;
                        }

                        if( tableWrapper.getSelectedNextRow() < 0 ) {
                            break;
                        }
                    }
                    refreshUsers();
                }
                else if(action.equals("Help")) {
                    db.showHelpTopic("Administering Users");
                }
            }
        };

        buttonDone.addActionListener(buttonListener);
        buttonRefresh.addActionListener(buttonListener);
        buttonLogout.addActionListener(buttonListener);
        buttonHelp.addActionListener(buttonListener);

        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(buttonWrapper, BorderLayout.NORTH);

        JPanel totalWrapperTop = new JPanel(new BorderLayout());
        totalWrapperTop.add(leftPanel, BorderLayout.WEST);
        totalWrapperTop.add(rightPanel, BorderLayout.EAST);
        totalWrapperTop.setBorder(BorderFactory.createEmptyBorder(0, 0, borderBreadth, 0));
	
        JPanel totalWrapperBottom = new JPanel(new BorderLayout());
        totalWrapperBottom.add(tableWrapper, BorderLayout.CENTER);
		
        // setup Main Panel
        setLayout(new BorderLayout());
        add(totalWrapperTop, BorderLayout.NORTH);
        add(totalWrapperBottom, BorderLayout.CENTER);
	
        Border b = BorderFactory.createEmptyBorder(10,10,10,10);
        setBorder(b);

        setFrameResizable(true);
        setFrameMaximizable(true);
        setFrameIconifiable(true);
        setFrameClosable(true);

        // Insets the frame 10 from each edge of the main frame; for example, an 800 by 600 main
        // frame gives bounds (10, 10, 780, 580).
        Dimension dim = mainFrame.getSize();
        setFrameBounds(10,10, dim.width-20, dim.height-20);
        setFramePreferredSize(new Dimension(dim.width-20, dim.height-20));
        setFrameIcon(UDA_Utilities.users_16_img);
    }

    /**
     * Copies the counts in ulic into the read-only fields and redraws the graph. The graph gets
     * nEffective and the sum of UDT and SQL sessions, so nEffective 10, nUdt 3 and nSql 2 give
     * drawGraph(10, 5); iPhantom and pooled counts are shown but not added to that sum. Whenever
     * isUD71() is true, ulic must have its three pooled fields filled.
     */
    private void setNumInfo() {
        licUserNum.setText(ulic.nLicensed.toString());
        licEffNum.setText(ulic.nEffective.toString());

        currUdtNum.setText(ulic.nUdt.toString());
        currSqlNum.setText(ulic.nSql.toString());

        if(db.isUD71()) {
            licCpNum.setText(ulic.nLicPoooled.toString());

            curriPhNum.setText(ulic.nIPhantom.toString());
            currCpNum.setText(ulic.nPooled.toString());
        }

        graphPane.drawGraph(ulic.nEffective, ulic.nUdt.intValue() + ulic.nSql.intValue());
    }

    /**
     * Reloads from db.getUsers(), which uses the same vector layout the constructor takes, and a
     * null result leaves the current counts and table untouched. data is replaced by a new Vector
     * rather than cleared, and the table receives it through resetData.
     */
    private void refreshUsers() {
        Vector vec = db.getUsers();	
        if(vec == null)
            return;

        ulic = (usUserLicensed)vec.elementAt(0);
        data = new Vector();
        if(vec.size() >= 2){
            for(int i = 1; i < vec.size(); i++) {
                data.addElement((usUserInfo)vec.elementAt(i));
            }
        }
        setNumInfo();
        tableWrapper.resetData(data);
    }

    // Overrides UDA_Panel

    public AbstractButton[] getPanelButtons() {
        // Returns the buttons in the same order they are stacked on the panel.
        AbstractButton[] bu = { buttonDone, buttonRefresh, buttonLogout,buttonHelp};
        return bu;

    }
}
