package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UDA_Replication extends U2A_ReplicationAdapter
{
  public class RepTool extends UDA_Panel
  {

    ////////////////////////////////////////////////////////////////////////////

    UDA_Database      db;
    UDA_Communicate   connection;

	/**
	 * The panels read these counts only once, when they are built; values set later do not reach
	 * fields or spinners already shown.
	 */
	private int		  numGroup;
	private int       numSema;
	private int		  numSys;
	private int		  numAcc;
	private int		  numTSize;
	private int		  numTMod;
	private int		  numPSize;
	private int		  numTCA;

    ////////////////////////////////////////////////////////////////////////////
    
      JTabbedPane tabbedPane;

      public RepTool(UDA_MainPanel mp, String type, UDA_Database db, String oName)
  	{

        this.db = db;
        connection = null;
	    // Done before the panels are built, since CommPanel and CtlPanel read numGroup, numSema
	    // and the other counts in their constructors.
	    toConnect();

        JPanel control = new CtlPanel();
        JPanel genericInfo = new CommPanel(db, 1);
        JPanel groupInfo = new CommPanel(db, 2);
        JPanel semaInfo = new CommPanel(db, 3);
        JPanel waitingInfo = new CommPanel(db, 4);
        JPanel ipcInfo = new CommPanel(db, 5);

        // One empty border is shared by all six panels; it holds only insets, so sharing it makes
        // no difference between panels.
        Border bd = BorderFactory.createEmptyBorder(10, 10, 5, 10);
        control.setBorder(bd);
        genericInfo.setBorder(bd);
        groupInfo.setBorder(bd);
        semaInfo.setBorder(bd);
        waitingInfo.setBorder(bd);
        ipcInfo.setBorder(bd);

        tabbedPane = new JTabbedPane();
        tabbedPane.addTab("Control Data ", null, control, "Show the Replication Control Data");
        tabbedPane.addTab("Configuration ", null, genericInfo, "Show the Replication Configuration");
        tabbedPane.addTab("Groups ", null, groupInfo, "List Replication Groups");
        tabbedPane.addTab("Semaphores ", null, semaInfo, "Show Replication Semaphores");
        tabbedPane.addTab("Waiting Mechanism ", null, waitingInfo, "Show Replication Waiting Mechanism");
        tabbedPane.addTab("IPCs", null, ipcInfo, "Show Replication IPCs");

        // The control tab is not a CommPanel and is ignored; each other tab refreshes itself the
        // first time it is selected.
        tabbedPane.addChangeListener(new ChangeListener()
          {
    	    public void stateChanged(ChangeEvent e)
    	      {
    	        Component c = tabbedPane.getSelectedComponent();
    	        if (c instanceof CommPanel)
    	          {
    	            CommPanel cp = (CommPanel)c;
    	            cp.tryClick();
    	          }
    	      }
          });

        JPanel tabbedPanel = new JPanel(new GridLayout(0, 1));
        tabbedPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
        tabbedPanel.add(tabbedPane);

        JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 10, 0));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 10, 5));
        JButton closeButton = new JButton("Close");
        closeButton.setActionCommand("Done");
        JButton helpButton = new JButton("Help");
        helpButton.setActionCommand("Help");

        buttonPanel.add(closeButton);
        buttonPanel.add(helpButton);
                        
        ActionListener actList = new ActionListener()
          {
    	    public void actionPerformed(ActionEvent ae)
    	      {
    	        String cmd = ae.getActionCommand();
    	        UDALog.println("command:"+cmd);
    	        if (cmd.equals("Done"))
    		      {
    		        // Disconnects before the frame is disposed.
    		        toDisconnect();
    		        dispose();
    		      }
    	        else if (cmd.equals("Help"))
    	          {
    	          }

    	      }
    	    };

        closeButton.addActionListener(actList);
        helpButton.addActionListener(actList);

        JPanel EelementsOnRight = new JPanel(new BorderLayout());
        EelementsOnRight.add(buttonPanel, BorderLayout.EAST);
        setLayout(new BorderLayout());
        add(tabbedPanel, BorderLayout.CENTER);
        add(EelementsOnRight, BorderLayout.SOUTH);

        setFrameResizable(true);
        setFrameMaximizable(true);
        setFrameIconifiable(true);
        setFrameClosable(true);

        // The frame sits at (10, 30) and is 20 narrower and 60 shorter than the main panel; an 800
        // by 600 main panel gives 780 by 540.
        Dimension dim = mp.getSize();
        Dimension dim1 = new Dimension(dim.width - 20, dim.height - 60);
        setFrameBounds(10, 30, dim1.width, dim1.height);
        setFramePreferredSize(dim1);
        setFrameIcon(UDA_Utilities.UDAdmin_icon);
  	}

      ////////////////////////////////////////////////////////////////////////////
  
      //
     // Control Panel
    //
    class CtlPanel extends JPanel
    {
    	
      private JLabel lbSys, lbAcc, lbGrp, lbTSize, lbTMod, lbPSize, lbTCA, lbSema;

      private U2A_TextField txtSys, txtAcc, txtGrp, txtTSize, txtTMod, txtPSize;
      private U2A_TextField txtTCA, txtSema;

      CtlPanel()
        {

    	  // Column width of each read-only count field.
    	  final int TADTWIDTH = 5;

    	  lbSys = new JLabel("Number of Rep Systems: ");
          lbAcc = new JLabel("Number of Rep Accounts: ");
          lbGrp = new JLabel("Number of Rep Groups: ");
          lbTSize = new JLabel("Rep Object Table Size: ");
          lbTMod = new JLabel("Rep Object Table Modulo: ");
          lbPSize = new JLabel("Rep Object Pool Size: ");
          lbTCA = new JLabel("TCA Size: ");
          lbSema = new JLabel("Number of Rep Semaphores: ");

          // Each field shows its count as it was when this panel was built; nothing here updates
          // it.
          txtSys = new U2A_TextField(String.valueOf(numSys), TADTWIDTH);
          txtSys.setEditable(false);
          txtAcc = new U2A_TextField(String.valueOf(numAcc), TADTWIDTH);
          txtAcc.setEditable(false);
          txtGrp = new U2A_TextField(String.valueOf(numGroup), TADTWIDTH);
          txtGrp.setEditable(false);
          txtTSize = new U2A_TextField(String.valueOf(numTSize), TADTWIDTH);
          txtTSize.setEditable(false);
          txtTMod = new U2A_TextField(String.valueOf(numTMod), TADTWIDTH); 
          txtTMod.setEditable(false);
          txtPSize = new U2A_TextField(String.valueOf(numPSize), TADTWIDTH);
          txtPSize.setEditable(false);
          txtTCA = new U2A_TextField(String.valueOf(numTCA), TADTWIDTH); 
          txtTCA.setEditable(false);
          txtSema = new U2A_TextField(String.valueOf(numSema), TADTWIDTH); 
          txtSema.setEditable(false);
          
          JPanel conPanel1, conPanel2, conPanel3;
          
          conPanel1 = new JPanel(new GridLayout(0, 1, 0, 5));
          conPanel1.add(lbSys);
          conPanel1.add(lbAcc);
          conPanel1.add(lbGrp);
          conPanel1.add(lbTSize);
          conPanel1.add(lbTMod);
          conPanel1.add(lbPSize);
          conPanel1.add(lbTCA);
          conPanel1.add(lbSema);

          conPanel2 = new JPanel(new GridLayout(0, 1, 0, 5));
          conPanel2.add(txtSys);
          conPanel2.add(txtAcc);
          conPanel2.add(txtGrp);
          conPanel2.add(txtTSize);
          conPanel2.add(txtTMod);
          conPanel2.add(txtPSize);
          conPanel2.add(txtTCA);
          conPanel2.add(txtSema);
          
          conPanel3 = new JPanel(new BorderLayout());
          conPanel3.add(conPanel2, BorderLayout.CENTER);
          conPanel3.add(conPanel1, BorderLayout.WEST);
          
          JPanel ctlPanel1 = new JPanel(new BorderLayout());          
          ctlPanel1.add(conPanel3, BorderLayout.NORTH);

          // complete the panel
          this.setLayout(new BorderLayout());
          this.add(ctlPanel1, BorderLayout.WEST);       	  
        }
    }    
    

    ////////////////////////////////////////////////////////////////////////////
    
    class CommPanel extends JPanel
    {

      /**
       * Returned by genOpString when no group function is selected, which happens only when
       * numGroup is 0 and all group buttons start unselected.
       */
      final String NO_GRP_OPSTR = "No_Grp_Opstr";

      private U2A_TextArea txtOutput;
      private JButton refresh;
      private JToggleButton btnGen, btnSys, btnAcc, btnObj, btnGrp;
      private UDA_Spinner spGrpno;
      private JToggleButton btnGinfo, btnObjs, btnBuf, btnDis, btnWlist, btnLogs;

      private JRadioButton rbLSN, rbLIEF, rbLIB, rbLIRF;
      private U2A_TextField txtLSN;
      private JLabel lbLSN;

      private JToggleButton btnSing, btnAll;
      private UDA_Spinner spSema;
      
      private UDA_Database db;
      private int opcode;
      private boolean clicked;

      CommPanel(UDA_Database db, int opcode)
        {
          this.db = db;
          this.opcode = opcode;
          clicked = false;

          final int TADVGAP = 5;

          JPanel oPanel = null;
          switch(opcode)
            {
          	  case 1: // Generic Info
          		btnGen = new JToggleButton("Genernal Info", true);
          		btnSys = new JToggleButton("System Table", false);
          		btnAcc = new JToggleButton("Account Table", false);
          		btnObj = new JToggleButton("Object Table", false);
          		btnGrp = new JToggleButton("Group Config", false);

          		ActionListener actListen = new ActionListener()
            	  {
    	    	    public void actionPerformed(ActionEvent ae)
    	    	      {
            	        // The refresh field is set later in the constructor, but this runs only on
            	        // a click, after construction.
            	        refresh.doClick();
            	      }
            	  };
            	btnGen.addActionListener(actListen);
            	btnSys.addActionListener(actListen);
            	btnAcc.addActionListener(actListen);
            	btnObj.addActionListener(actListen);
            	btnGrp.addActionListener(actListen);

            	ButtonGroup bg = new ButtonGroup();
            	bg.add(btnGen);
            	bg.add(btnSys);
            	bg.add(btnAcc);
            	bg.add(btnObj);
            	bg.add(btnGrp);

            	oPanel = new JPanel(new GridLayout(1, 0, TADVGAP, 0));
            	oPanel.add(btnGen);
            	oPanel.add(btnSys);
            	oPanel.add(btnAcc);
            	oPanel.add(btnObj);
            	oPanel.add(btnGrp);
            	break;
            	
          	  case 2: // Group Info
          		spGrpno = new UDA_Spinner(0, 4, 0, numGroup-1, false);
          		JPanel bPanel = new JPanel(new BorderLayout());
          		bPanel.add(spGrpno, BorderLayout.CENTER);
          		bPanel.add(new JLabel("Group "), BorderLayout.WEST);
          		
          		// With no groups, no function button is selected and all are disabled.
          		boolean activeFlag = (numGroup > 0) ? true : false;
          		btnGinfo = new JToggleButton("Gen. Info", activeFlag);
          		btnObjs = new JToggleButton("Objects", false);
          		btnBuf = new JToggleButton("Buffer Pointers", false);
          		btnDis = new JToggleButton("Distributions", false);
          		btnWlist = new JToggleButton("Waiting Lists", false);
          		btnLogs = new JToggleButton("Logs", false);

          		ActionListener btnListen = new ActionListener()
            	  {
    	    	    public void actionPerformed(ActionEvent ae)
    	    	      {
    	    	    	setButtonStatus();
    	    	    	// Selecting "Logs for an LSN" with an empty or non-numeric field disables
    	    	    	// Refresh, so no request is sent until a number is entered.
    	    	    	if (refresh.isEnabled())
    	    	    	  refresh.doClick();
            	      }
            	  };
            	btnGinfo.addActionListener(btnListen);
            	btnObjs.addActionListener(btnListen);
            	btnBuf.addActionListener(btnListen);
            	btnDis.addActionListener(btnListen);
            	btnWlist.addActionListener(btnListen);
            	btnLogs.addActionListener(btnListen);

            	// This is the variable declared under case 1; switch cases share one scope, so it
            	// is assigned here, not declared again.
            	bg = new ButtonGroup();
            	bg.add(btnGinfo);
            	bg.add(btnObjs);
            	bg.add(btnBuf);
            	bg.add(btnDis);
            	bg.add(btnWlist);
            	bg.add(btnLogs);

            	if (activeFlag == false)
            	  {
            		btnGinfo.setEnabled(false);
            		btnObjs.setEnabled(false);
            		btnBuf.setEnabled(false);
            		btnDis.setEnabled(false);
            		btnWlist.setEnabled(false);
            		btnLogs.setEnabled(false);            		
            	  }
            	
            	txtLSN = new U2A_TextField();
            	txtLSN.setToolTipText("Enter LSN number or LIB slot number");
            	myDocumentListener myDL = new myDocumentListener();
            	txtLSN.getDocument().addDocumentListener(myDL);
            	// Every edit re-runs setButtonStatus, so Refresh is enabled only while the field
            	// holds an integer.
            	txtLSN.getDocument().addDocumentListener(new DocumentListener()
            	{
          	  	public void changedUpdate(DocumentEvent e)
          	  	{
          	  		setStatus(e);  
          	  	}
          	  	public void insertUpdate(DocumentEvent e)
          	  	{
          	  		setStatus(e);  
          	  	}
          	  	public void removeUpdate(DocumentEvent e)
          	  	{
          	  		setStatus(e);  
          	  	}
          	  	protected void setStatus(DocumentEvent e)
          	  	{
          		  setButtonStatus(); 	    	    	  
          	  	}          	  			
          	  });
            	// Pressing Enter in the field re-evaluates the buttons and refreshes if a valid
            	// number is present.
            	txtLSN.addActionListener(btnListen);
            	lbLSN = new JLabel("LSN or LIB Slot");
            	rbLSN = new JRadioButton("Logs for an LSN", false);
            	rbLIEF = new JRadioButton("Logs in LIEF", true);
            	rbLIB = new JRadioButton("Logs in LIB", false);
            	rbLIRF = new JRadioButton("Logs in LIRF", false);

            	rbLSN.addActionListener(btnListen);
            	rbLIEF.addActionListener(btnListen);
            	rbLIB.addActionListener(btnListen);
            	rbLIRF.addActionListener(btnListen);

            	ButtonGroup bgLogs = new ButtonGroup();
            	bgLogs.add(rbLSN);
            	bgLogs.add(rbLIEF);
            	bgLogs.add(rbLIB);
            	bgLogs.add(rbLIRF);
            	
          		// The grid fills row by row, five to a row; the empty labels keep the blank cell
          		// under "Logs" in rows two and three so the radio buttons and LSN field line up.
          		oPanel = new JPanel(new GridLayout(3, 5, TADVGAP, TADVGAP));
          		oPanel.add(bPanel);
                oPanel.add(btnBuf);
                oPanel.add(btnLogs);
                oPanel.add(rbLSN);
                oPanel.add(rbLIB);
                oPanel.add(btnGinfo);
                oPanel.add(btnDis);
                oPanel.add(new JLabel());
                oPanel.add(rbLIEF);
                oPanel.add(rbLIRF);
            	oPanel.add(btnObjs);
                oPanel.add(btnWlist);
                oPanel.add(new JLabel());
                oPanel.add(lbLSN);
                oPanel.add(txtLSN);
            	break;
            	
          	  case 3: // Semaphore
          		btnSing = new JToggleButton("Single Semaphore", true);
          		btnAll = new JToggleButton("All Semaphores", false);

          		ActionListener semaListen = new ActionListener()
            	  {
    	    	    public void actionPerformed(ActionEvent ae)
    	    	      {
            	        refresh.doClick();
            	      }
            	  };
            	btnSing.addActionListener(semaListen);
            	btnAll.addActionListener(semaListen);

            	bg = new ButtonGroup();
            	bg.add(btnSing);
            	bg.add(btnAll);

            	spSema = new UDA_Spinner(0, 4, 0, numSema-1, false);
          		JPanel sPanel = new JPanel(new BorderLayout());
          		sPanel.add(spSema, BorderLayout.CENTER);
          		sPanel.add(new JLabel("Sema No. "), BorderLayout.WEST);

          		ActionListener semaListen1 = new ActionListener()
            	  {
    	    	    public void actionPerformed(ActionEvent ae)
    	    	      {
    	    	    	// Runs alongside semaListen; the number spinner is usable only in
    	    	    	// single-semaphore mode.
    	    	    	if (btnSing.isSelected())
    	    	          spSema.setEnabled(true);
    	    	    	else
    	    	          spSema.setEnabled(false);
            	      }
            	  };
            	btnSing.addActionListener(semaListen1);
            	btnAll.addActionListener(semaListen1);
            	
            	oPanel = new JPanel(new GridLayout(1, 0, TADVGAP, 0));
              	oPanel.add(btnSing);
              	oPanel.add(sPanel);
              	oPanel.add(btnAll);
            	break;
            	
              // These tabs have no function buttons; oPanel stays null, so no "Functions" box is
              // added.
              case 4: // Waiting Mechanism
              case 5: // IPC Info

              default:
            	break;
            }
                    	
          // textArea for Output
          txtOutput = new U2A_TextArea(10, 60);
          txtOutput.setEditable(false);

          refresh = new JButton("Refresh");
          ActionListener actlsn1 = new ActionListener()
            {
          	  public void actionPerformed(ActionEvent ae)
          	    {
          		  execute();
          	    }
            };
          refresh.addActionListener(actlsn1);

          JPanel btnPane = UDA_Utilities.createHorizontalPanel(false);
          btnPane.add(refresh);

          JPanel pFrame = new JPanel(new BorderLayout());
          pFrame.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
          pFrame.add(btnPane, BorderLayout.EAST);

          JPanel tPanel = new JPanel(new BorderLayout());
          tPanel.add(new JScrollPane(txtOutput), BorderLayout.CENTER);
          tPanel.setBorder(BorderFactory.createEmptyBorder(TADVGAP, 0, 0, 0));

          JPanel allPane = new JPanel(new BorderLayout());
          allPane.add(tPanel);
          if (oPanel != null)
          	{
              Border tb = new TitledBorder(null, "Functions", TitledBorder.LEFT, TitledBorder.TOP);
              Border eb = new EmptyBorder(0, TADVGAP, TADVGAP, TADVGAP);
              oPanel.setBorder(new CompoundBorder(tb, eb));
              allPane.add(oPanel, BorderLayout.NORTH);
          	}
          this.setLayout(new BorderLayout());
          this.add(allPane, BorderLayout.CENTER);
          this.add(pFrame, BorderLayout.SOUTH);
          
          // Needs refresh, created above, so it must run after the button exists; it sets the
          // initial enabled state of the log controls.
          setButtonStatus();
        }


    	protected void setButtonStatus()
    	{
          // Only the group panel creates the log controls; on other tabs those fields are null, so
          // this must return first.
          if (opcode != 2)
        	return;
          
          // When no group exists no button is selected, so this branch leaves Refresh enabled; the
          // request then becomes the no-group marker.
          if (btnLogs.isSelected())
        	{
        	  // Enable activiation choice and evaluate whether textfield should be enabled
        	  rbLSN.setEnabled(true);
              rbLIEF.setEnabled(true);
              rbLIB.setEnabled(true);
              rbLIRF.setEnabled(true);
              
              // If LSN or LIB is selected then it needs to be specified
              if ((rbLSN.isSelected()) || (rbLIB.isSelected())) 
                {
            	  lbLSN.setEnabled(true);
            	  txtLSN.setEnabled(true);
            	  
            	  // Refresh is active only if a valid number has been entered
            	  if (txtLSN.getText().trim().length() > 0)
            	  {
            	  	int validTest = -1;
            	    try {
            	 	  validTest = Integer.parseInt(txtLSN.getText());
            	 	  refresh.setEnabled(true);
            	    } catch (Exception x) {
            	 	  refresh.setEnabled(false);
            	    }
            	  }
            	  else
            	  {
            		  refresh.setEnabled(false);
            	  }
                }
              else
                {
            	  // LIEF and LIRF need no number, so the field is disabled and Refresh stays
            	  // enabled.
            	  lbLSN.setEnabled(false);
  	              txtLSN.setEnabled(false);
  	              refresh.setEnabled(true);
                }
        	}
          else
            {
        	  // Disable log-related choices
        	  rbLSN.setEnabled(false);
              rbLIEF.setEnabled(false);
              rbLIB.setEnabled(false);
              rbLIRF.setEnabled(false);
              lbLSN.setEnabled(false);
              txtLSN.setEnabled(false);
              refresh.setEnabled(true);
            }

          	  
    	}
    	
    	/**
    	 * Auto-refreshes only the first time this tab is shown. If Refresh is disabled then,
    	 * clicked stays false and the next selection tries again.
    	 */
    	public void tryClick()
    	  {
            if (clicked == false && refresh.isEnabled())
              {
                refresh.doClick();
                clicked = true;
              }
    	  }

    	/**
    	 * Builds the newline-separated request for this tab. Examples: "Account Table" gives
    	 * "1\n3\n0\n"; group 2 with "Objects" gives "2\n2\n2\n0\n"; all semaphores gives
    	 * "3\n2\n0\n"; semaphore 5 gives "3\n1\n5\n0\n". Returns null for an unknown opcode.
    	 */
    	private String genOpString()
    	  {
    		String oString = null;
      		switch(opcode)
    		  {
    		  	case 1:
    		  	  int btnNum;
    		      if (btnGen.isSelected())
    				btnNum = 1;
    		      else if (btnSys.isSelected())
    			    btnNum = 2;
    		      else if (btnAcc.isSelected())
    			    btnNum = 3;
    		      else if (btnObj.isSelected())
	    		    btnNum = 4;
    		      else
    			    btnNum = 5;
	  			  oString = String.valueOf(opcode) + '\n'
	 			          + String.valueOf(btnNum) + '\n'
	 			          + "0\n";
	 			  break;
	 			  
    		  	case 2:
    		      if (btnGinfo.isSelected())
    		    	oString = "1\n0\n";
    		      else if (btnObjs.isSelected())
    		      	oString = "2\n0\n";
    		      else if (btnBuf.isSelected())
      		      	oString = "3\n0\n";
    		      else if (btnDis.isSelected())
      		      	oString = "4\n0\n";
    		      else if (btnWlist.isSelected())
      		      	oString = "5\n0\n";
    		      else if (btnLogs.isSelected())
    		      {
    		    	// Text that does not parse as an integer is sent as 0.
    		    	int tempLSN = 0;      
    		    	if (rbLSN.isSelected())
    		    	{
                      try {
    		    	    tempLSN = Integer.parseInt(txtLSN.getText());
                      } catch (Exception x) {
              	        tempLSN = 0;
                      }
      		      	  // With LSN 57 in group 1 the full request is "2\n1\n6\n1\n57\n0\n0\n".
      		      	  oString = "6\n1\n"
      		      		      + String.valueOf(tempLSN)
      		      		 	  + "\n0\n0\n";
    		    	}
    		    	else if (rbLIB.isSelected())
    		    	{
                      try {
    		    	    tempLSN = Integer.parseInt(txtLSN.getText());
                      } catch (Exception x) {
              	    	tempLSN = 0;
            	  	  }
      		      	  // The LIB form carries an extra "-1" line after the slot number that the LSN
      		      	  // form does not have.
      		      	  oString = "6\n3\n"
      		      		      + String.valueOf(tempLSN)
      		      		 	  + "\n-1\n0\n0\n";
    		    	}
    		        else if (rbLIEF.isSelected())
      		      	  oString = "6\n2\n0\n0\n";
      		        else // (rbLIRF.isSelected())
      		      	  oString = "6\n4\n0\n0\n";
    		      }    
    		      else
    		    	oString = NO_GRP_OPSTR;

    		      // The marker is returned without the opcode and group prefix, so execute can
    		      // match it by equality.
    		      if (oString.equals(NO_GRP_OPSTR) == false)
    		        oString = String.valueOf(opcode) + '\n'
    		                + spGrpno.getValue() + '\n' 
    		                + oString;
    			  break;
    		  	case 3:
    		      if (btnAll.isSelected())
    		    	oString = String.valueOf(opcode) + '\n'
    		                + "2\n0\n";
    		      else
    		      	oString = String.valueOf(opcode) + '\n'
    		                + "1\n" + spSema.getValue() + "\n0\n";
    		      break;  
    		    // Waiting and IPC requests are only the opcode line, e.g. "4\n"; control then
    		    // falls into default and breaks.
    		    case 4: // Waiting Mechanism
    		    case 5: // IPC Info
    			  oString = String.valueOf(opcode) + '\n';
    		      
    		      default:
    			    // Not used
    			    break;
    		  }
    			
    		return oString;
    	  }
    		
    	public void execute()
    	  {
          // A missing connection gets one reconnect attempt; if that fails, the refresh does
          // nothing and the output is left as it was.
          if (connection == null)
      	    {
      	      toConnect();
              if (connection == null)
                return;
      	    }

          String opString = genOpString();
          // Null comes only from an opcode with no request format, so nothing is sent.
          if (opString == null)
        	return;
          else if (opString.equals(NO_GRP_OPSTR))
        	{
        	  txtOutput.setText("No replication group defined.");
        	  return;
        	}

          System.out.println("OPSTR:" + opString);
          
          StringBuffer sb = new StringBuffer();
          connection.UDA_rpcCall(-3, opString);
          // Keep fetching reply chunks until the end-of-data marker arrives
          String cache;
          // The request is sent once with opString; while a reply chunk lacks the "EoF.\n" marker,
          // the whole chunk is kept and UDA_rpcCall(-3) with no request is called again for the
          // next chunk. Only the text before the marker in the last chunk is kept.
          for (; (cache = connection.getStringValue(0)).
        	            indexOf("EoF.\n") < 0;
        	          connection.UDA_rpcCall(-3))
            {
          	  sb.append(cache);
            }

          // Anything after the marker in the final chunk is dropped.
          int idx = cache.indexOf("EoF.\n");
          sb.append(cache.substring(0, idx));
          txtOutput.setText(sb.toString());
    	  }
    }
    ////////////////////////////////////////////////////////////////////////////
  }	
}
