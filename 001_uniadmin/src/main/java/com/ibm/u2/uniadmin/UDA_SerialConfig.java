/*
 * Builds an internal-frame panel for editing the serial server's settings. It has a Service tab
 * for escape sequence, terminal type, logon banner, log levels and start/stop/pause, and a Ports
 * tab listing ports from the shared serialData. Both inner panels read and write the outer fields
 * and the same serialData taken from db, so port edits in the table change that object in place.
 * OK and Apply send the service fields through db, then send each port whose isUpdated reports
 * true. Button states follow db.getSerialStatus and are rechecked after actions, selection changes
 * and switches to the Ports tab.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog controls are held as fields so that the inner panels can create them and
 * updateSerialData can read them later.
 */
public class UDA_SerialConfig extends UDA_Panel
{
	private UDA_Database db;
    /**
     * Shared with the ports table, which is built on serialData.ports, so port edits land here
     * directly and are later sent by updateSerialData.
     */
    private UDA_SerialData serialData;
    
	/**
	 * Returned by getPanelButtons in this order: OK, Cancel, Apply, Help.
	 */
	private JButton okButt, cancelButt, applyButt, helpButt;
	/**
	 * These text, banner and checkbox fields are assigned by servicePanel's constructor, not here,
	 * and stay null until it runs.
	 */
	private U2A_TextField escapeSequence;
	private U2A_TextField terminalType;
	private JCheckBox logError;
	private JCheckBox logWarning;
	private JCheckBox logInformation;
	private JTextArea logonBanner;
	private servicePanel serviceP;
	private portsPanel 	portsP;
		
    public UDA_SerialConfig(UDA_MainPanel parent, String name, UDA_Database db)
    {
        this.db = db;
        // serialData must be set before the panels below are built, because both panel
        // constructors read it to fill their fields and table.
        this.serialData = db.serialData;

		// servicePanel is created before any button can fire, since it assigns the outer fields
		// that updateSerialData reads.
		serviceP = new servicePanel();
		portsP = new portsPanel();
		
		Border eb = BorderFactory.createEmptyBorder(10,10,10,10);
		serviceP.setBorder(eb);
		portsP.setBorder(eb);

		// Assemble the panels in the internal frame
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Service ", null, serviceP, "Service Panel");
		tabbedPane.addTab("Ports ", null, portsP, "Ports Panel");
		
		// Port action buttons depend on the service status, which the Service tab may have
		// changed, so they are recomputed each time the Ports tab becomes selected.
		ChangeListener tabListener = new ChangeListener ()
		{
			public void stateChanged (ChangeEvent e)
			{
				JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
				
				Component compo = sourceTabbedPane.getComponentAt(sourceTabbedPane.getSelectedIndex());
				
				if (compo == portsP)
				{
					UDALog.println("Changed to PORTS panel");
					portsP.setEnabledButtons();
				}
				else
				{
					UDALog.println("Changed to SERVICE panel");
				}
			}
		};
		tabbedPane.addChangeListener(tabListener);
		
		JPanel topP = new JPanel(new BorderLayout());
		topP.add(tabbedPane, BorderLayout.CENTER);
		topP.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		topP.setPreferredSize(new Dimension(600, 300));
		
		// Buttons
		okButt 	   = new JButton("OK");
		okButt.setActionCommand("OK");
		cancelButt = new JButton("Cancel");
		cancelButt.setActionCommand("Cancel");
		applyButt  = new JButton("Apply");
		applyButt.setActionCommand("Apply");
		helpButt   = new JButton("Help");
		helpButt.setActionCommand("Help");

		// Listener for buttons
		ActionListener buttonListener = new ActionListener()
		{
		    public void actionPerformed(ActionEvent ae)
		    {
		    	// Commands are matched against the action-command strings set above. OK saves and
		    	// closes, Apply saves and keeps the frame open, and OK closes whatever
		    	// updateSerialData returns.
		    	String command = ae.getActionCommand();
	    		if (command.equals("OK"))
	    		{
	    			updateSerialData();
	    			dispose();
	    		}
	    		else if (command.equals("Cancel"))
	    		{
	    			dispose();
	    		}
				else if (command.equals("Apply"))
				{
					updateSerialData();
	    		}
				else if (command.equals("Help")) 
				{
					db.showHelpTopic("Administering the UDSerial Server");
	    		} 
		    }
		};
		
		// Event listening
		okButt.addActionListener(buttonListener);
		cancelButt.addActionListener(buttonListener);
		applyButt.addActionListener(buttonListener);
		helpButt.addActionListener(buttonListener);

		// Buttons pane
		JPanel okPane = UDA_Utilities.createHorizontalPanel(false);
	    okPane.add(okButt);
	    okPane.add(Box.createRigidArea(UDA_Utilities.hpad20));
	    okPane.add(cancelButt);
	    okPane.add(Box.createRigidArea(UDA_Utilities.hpad20));
	    okPane.add(applyButt);
	    okPane.add(Box.createRigidArea(UDA_Utilities.hpad20));
	    okPane.add(helpButt);

	    JPanel okP = new JPanel(new BorderLayout());
		okP.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));
		okP.add(okPane, BorderLayout.EAST);
		
		// Assemble all panes in the internal frame
	    Container contentPane = this;
	    contentPane.setLayout(new BorderLayout());
	    contentPane.add(topP, BorderLayout.CENTER);
	    contentPane.add(okP, BorderLayout.SOUTH);

	    setFrameResizable(true);
	    setFrameMaximizable(true);
	    setFrameIconifiable(true);
	    setFrameClosable(true);

	    // Size and position the dialog
	    packFrame();
	    Dimension dparent = parent.getSize();
	    Dimension dflost = getSize();
	    // Centres the frame within the parent. For a parent of 800x600 and a frame of 600x350, the
	    // origin is (100, 125); a frame larger than the parent gets a negative origin.
	    setFrameBounds((dparent.width-dflost.width)/2, (dparent.height-dflost.height)/2, dflost.width, dflost.height);
	    setFrameIcon(UDA_Utilities.UDAdmin_icon);
	}
	
	/**
	 * Builds a fresh UDA_SerialData from the Service tab and sends it through db.setSerialConfig.
	 * Only if that succeeds does it walk serialData's ports and send the updated ones. Returns
	 * false when any send fails.
	 */
	private boolean updateSerialData()
	{
		// Get the data from the Dialog and compose a description object
		UDA_SerialData dialogData = new UDA_SerialData();
		boolean 		ok = false;
		boolean			needUpdatePort = false;

		dialogData.m_csEscapeSeq        = escapeSequence.getText();
		dialogData.m_csrpTermType       = terminalType.getText();
		dialogData.m_csPrompt           = logonBanner.getText();

		// Each checkbox maps to 1 when selected and 0 when not; on load, servicePanel treats any
		// nonzero level as checked.
		if (logError.isSelected())
		{
			dialogData.m_LogLevelError = 1;
		}
		else
		{
			dialogData.m_LogLevelError = 0;
		}
		
		if (logWarning.isSelected())
		{
			dialogData.m_LogLevelWarning = 1;
		}
		else
		{
			dialogData.m_LogLevelWarning = 0;
		}
		
		if (logInformation.isSelected())
		{
			dialogData.m_LogLevelInformation = 1;
		}
		else
		{
			dialogData.m_LogLevelInformation = 0;
		}
				
		// Send the changes down to the underlying U2Server
		ok = db.setSerialConfig(dialogData);

		// The loop tests ok before calling getPort, so the first failed port send ends the walk
		// and later ports are not sent; getPort returning null marks the end.
		if (ok) 
		{
			int i = 0;
			UDA_SerialPort port;

			while (ok && ((port = serialData.getPort(i)) != null))
			{
				// Incremented before the update check so the index always advances, including for
				// ports that are skipped.
				++i;
				
				if (port.isUpdated())
				{
					// Set before the send, so the operateSerialPort call below still runs when
					// this send fails.
					needUpdatePort = true;
					ok = db.setSerialPortConfig(port);
				}
			}
		}

		if (needUpdatePort)
		{
			// Issued once after all port sends, not once per port, and only when at least one port
			// reported isUpdated.
			db.operateSerialPort(6, 0);
		}

		return ok;
	}


    //	ServicePanel
	class  servicePanel extends JPanel
	{
		private JButton start, stop, pause;
		private String logFile;

		public servicePanel()
		{
			// Control
			JPanel controlP = new JPanel(new GridBagLayout());
			setOpaque(true);
			
			GridBagConstraints constraints = new GridBagConstraints();
			// Labels occupy columns 0-1 starting at row 1; RELATIVE then places each next label
			// below the previous one.
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 2;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(5, 0, 5, 0);

			controlP.add(new JLabel("Escape Sequence: ", JLabel.RIGHT), constraints);
			constraints.gridy = GridBagConstraints.RELATIVE;
			controlP.add(new JLabel("Terminal Type: ", JLabel.RIGHT), constraints);
			controlP.add(new JLabel("Logon Banner: ", JLabel.RIGHT), constraints);
			
			// Fields go in column 2 from row 1, beside their labels; weightx 1 lets them take the
			// spare width.
			constraints.gridx = 2;
			constraints.gridy = 1;
			constraints.weightx = 1.0;
			constraints.weighty = 0.0;
			
			escapeSequence = new U2A_TextField(5);
			controlP.add(escapeSequence, constraints);
			constraints.gridy = GridBagConstraints.RELATIVE;
			
			terminalType   = new U2A_TextField(5);
			System.out.println("TermTYpe " + serialData.m_csrpTermType);
			
			controlP.add(terminalType, constraints);

			JPanel logP = new JPanel(new GridLayout(1,0,5,5));
			logError       = new JCheckBox("Error");
			logWarning     = new JCheckBox("Warning");
			logInformation = new JCheckBox("Information");
			logP.add(logError);
			logP.add(logWarning);
			logP.add(logInformation);

			UDA_TextArea logonBannerArea = new UDA_TextArea();
			logonBanner = logonBannerArea.getTextArea();
			// The banner area starts at row 3 beside the Logon Banner label and spans two rows and
			// four columns; weighty 1 gives it the extra height.
			constraints.gridx = 2;
			constraints.gridy = 3;
			constraints.gridwidth = 4;
			constraints.gridheight = 2;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			controlP.add(logonBannerArea, constraints);
			
			// Service
			start = new JButton("Start");
			start.setActionCommand("Start");
			stop = new JButton("Stop");
			stop.setActionCommand("Stop");
			pause = new JButton("Pause");
			pause.setActionCommand("Pause");
			// Set service buttons enabled statuses
			setEnabledButtons();

			ActionListener serviceListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
				    	String command = ae.getActionCommand();
		    			if (command.equals("Start")) 
		    			{
		    				// Start sends a different operation code when the status is 1014 than
		    				// in any other state.
		    				if (db.getSerialStatus() == 1014)
		    				{
		    					db.operateSerial(96);
		    				}
		    				else
		    				{
		    					db.operateSerial(93);
		    				}
	    				}
						else if (command.equals("Stop"))
	    				{
							db.operateSerial(94);
	    				} 
		    			else if (command.equals("Pause"))
	    				{
		    				db.operateSerial(95);
	    				} 
						
						// after serial operation setEnabled coresponding buttons (start, stop, pause)
						setEnabledButtons();
				    }
			};

			start.addActionListener(serviceListener);
			stop.addActionListener(serviceListener);
			pause.addActionListener(serviceListener);

			// Buttons pane
			JPanel servicePane = new JPanel(new GridLayout(0,1,0,10));
		    servicePane.add(start);
		    servicePane.add(stop);
		    servicePane.add(pause);			

			// Composite panel
			constraints.gridx = 6;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 4;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.fill = GridBagConstraints.HORIZONTAL;

			JPanel aux = new JPanel(new BorderLayout());
			aux.add(servicePane, BorderLayout.EAST);
			aux.add(new JPanel(), BorderLayout.CENTER);
			controlP.add(aux, constraints);
			
			// Assemble the panel
			this.setLayout(new BorderLayout());
			this.add(controlP, BorderLayout.CENTER);
			this.add(logP, BorderLayout.SOUTH);
			
			// Values are loaded after layout; setCaretPosition(0) moves the caret to the start so
			// the banner is shown from its first line.
			escapeSequence.setText(serialData.m_csEscapeSeq);
			terminalType.setText(serialData.m_csrpTermType);
			logonBanner.setText(serialData.m_csPrompt);
			logonBanner.setCaretPosition(0);
			// Determine if the Logging checkboxes need to be checked 
			if (serialData.m_LogLevelError != 0)
			{
				// check logError checkbox
				logError.setSelected(true);
			}
			else
			{
				// uncheck the error checkbox
				logError.setSelected(false);
			}
			
			if (serialData.m_LogLevelWarning != 0)
			{
				// check logWarning checkbox
				logWarning.setSelected(true);
			}
			else
			{
				// uncheck the warning checkbox
				logWarning.setSelected(false);
			}
			
			if (serialData.m_LogLevelInformation != 0)
			{
				// check logInformation checkbox
				logInformation.setSelected(true);
			}
			else
			{
				// uncheck the information checkbox
				logInformation.setSelected(false);
			}			
		}
		
		// private methods
		private void setEnabledButtons()
		{
			// Each listed status code sets all three buttons; an unlisted code leaves them in
			// whatever state they already have.
			switch(db.getSerialStatus())
			{
				case 1011:
					start.setEnabled(true);
					stop.setEnabled(true);
					pause.setEnabled(true);
					break;
					
				case 1012:
					start.setEnabled(true);
					stop.setEnabled(false);
					pause.setEnabled(false);
					break;
					
				case 1013:
					start.setEnabled(false);
					stop.setEnabled(true);
					pause.setEnabled(true);
					break;
					
				case 1014:
					start.setEnabled(true);
					stop.setEnabled(true);
					pause.setEnabled(false);
					break;
					
				case 1016:
					start.setEnabled(false);
					stop.setEnabled(false);
					pause.setEnabled(false);
					break;
					
				default:
					break;
			}
		}
	}
	
//	PortsPanel
	class portsPanel extends JPanel
	{
		/**
		 * titles, colWidth and objArray each have seven entries and are passed together to
		 * UDA_TablePanel.
		 */
		final String[] titles = 
			new String [] {"Port Name", "Baud Rate", "Data Bits", "Parity", "stop Bits", "Flow Control", "Terminal Type"};
		
		final int[] colWidth = new int[] {2,2,2,2,2,2,2};

		final Object[] objArray = {new String(" "), 
								   new String(" "), 
								   new Integer(0), 
								   new String(" "), 
								   new String(" "), 
								   new String(" "), 
								   new String(" ")};

		private JButton bProperties;
		private JButton bEnable;
		private JButton bDisable;
		private JButton bRestart;
		private JButton bStart;
		private JButton bStop;
		private UDA_TablePanel tableWrapper;

		/**
		 * Builds the table, the six port buttons and their listeners. The buttons' enabled states
		 * are first set when the Ports tab is chosen or a row is selected.
		 */
		public portsPanel()
		{
			//build table first to display props panel
			tableWrapper = new UDA_TablePanel (titles, serialData.ports, colWidth, objArray);
			// Single selection means each action works on exactly one row index.
			tableWrapper.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);				
				
			// Buttons
			bProperties = new JButton("Properties");
			bProperties.setActionCommand("Properties");
			
			bEnable = new JButton("Enable");
			bEnable.setActionCommand("Enable");
			
			bDisable = new JButton("Disable");
			bDisable.setActionCommand("Disable");
			
			bRestart = new JButton("Restart");
			bRestart.setActionCommand("Restart");
			
			bStart = new JButton("Start");
			bStart.setActionCommand("Start");
			
			bStop = new JButton("Stop");
			bStop.setActionCommand("Stop");
			
			tableWrapper.getTable().addMouseListener(new MouseAdapter() {
				@Override
			    public void mouseClicked(MouseEvent e) {
			        // A double click on any cell runs the Properties action through doClick, so it
			        // goes through the same listener as the button.
			        if (e.getClickCount() == 2) {
			            int row = tableWrapper.getTable().rowAtPoint(e.getPoint());
			            int column = tableWrapper.getTable().columnAtPoint(e.getPoint());
			            if (row != -1 && column != -1)
			            {
			            	bProperties.doClick();
			            }
			        }
			    }
			});
			
			ListSelectionListener listSelectionListener = new ListSelectionListener() 
			{
			    public void valueChanged(ListSelectionEvent e) 
			    {
			    	ListSelectionModel lsm =(ListSelectionModel)e.getSource();
			    	// getMinSelectionIndex returns -1 when the selection is empty.
			    	int selectedRow = lsm.getMinSelectionIndex();
			    	
			    	UDALog.println("Selection Changed to " + selectedRow);
			    	
			    	if (selectedRow != -1) //do not update for click over the top with no line selected
			    	{
			    		//update modify|enable/disable|reset|start|stop buttons
			    		setEnabledButtons();
			    	}
				}
			};
        
			tableWrapper.addListSelectionListener(listSelectionListener);

			// Listeners for buttons
			ActionListener portsListener = new ActionListener()
			{
			    public void actionPerformed(ActionEvent ae)
			    {
			    	String command = ae.getActionCommand();
			    	// Each branch acts only when a row is selected and its data object is
			    	// non-null.
			    	if (command.equals("Properties"))
	    			{
			    		// get selected data
			    		int selRow = tableWrapper.getSelectedRow();
			    		if (selRow >= 0)
			    		{
			    			UDA_SerialPort data = (UDA_SerialPort)tableWrapper.getSelectedData();
			    			if (data != null)
			    			{
			    				UDA_SerialDialog serialDialog = new UDA_SerialDialog(UDA_Utilities.mainFrame, "Port Properties", data);
			    				// Only a result of 1 from showDialog is acted on. updatePort
			    				// copies the composed port over the selected one and marks it
			    				// modified if it differs, then fireRowsUpdated redraws the table.
			    				if (serialDialog.showDialog() == 1)
			    				{
			    					UDA_SerialPort	serPort;
			    					serPort = serialDialog.composePort();
			    
			    					serialData.updatePort(selRow, serPort);
			    
			    					tableWrapper.fireRowsUpdated();
									// repaint the buttons
									setEnabledButtons();
		    					}
			    			}
			    		}
	    			}
	    			else if (command.equals("Enable")) 
	    			{			
			    		// get selected data
			    		int selRow = tableWrapper.getSelectedRow();
			    		if (selRow >= 0)
			    		{
			    			UDA_SerialPort data = (UDA_SerialPort)tableWrapper.getSelectedData();
			    			if (data != null)
			    			{
			    				// No server call is made here; the port object is changed in
			    				// place, the table is redrawn and the buttons are re-evaluated.
			    				data.setPortEnabled(true);
			
			    				tableWrapper.fireRowsUpdated();
			    				// repaint the buttons
			    				setEnabledButtons();
			    			}
			    		}
	    			}
	    			else if (command.equals("Disable"))
	    			{
			    		// get selected data
			    		int selRow = tableWrapper.getSelectedRow();
			    		if (selRow >= 0)
			    		{
			    			UDA_SerialPort data = (UDA_SerialPort)tableWrapper.getSelectedData();
			    			if (data != null)
			    			{
			    				data.setPortEnabled(false);
			
			    				tableWrapper.fireRowsUpdated();
								// repaint the buttons
			    				setEnabledButtons();
			    			}
			    		}
	    			} 
	    			else if (command.equals("Restart"))
	    			{
			    		// get selected data
			    		int selRow = tableWrapper.getSelectedRow();
			    		if (selRow >= 0)
			    		{
			    			UDA_SerialPort data = (UDA_SerialPort)tableWrapper.getSelectedData();
			    			if (data != null)
			    			{
			    				// restart this serial port
			    				UDALog.println("Selected Row:" + selRow + " Seqno=" + data.m_seqno);
			    				// Passes the table row index as the port index with operation code
			    				// 3; Start and Stop below use codes 4 and 5 in the same way.
			    				db.operateSerialPort(3, selRow);
			    			}
			    		}
	    			}
	    			else if (command.equals("Start"))
	    			{
			    		// get selected data
			    		int selRow = tableWrapper.getSelectedRow();
			    		if (selRow >= 0)
			    		{
			    			UDA_SerialPort data = (UDA_SerialPort)tableWrapper.getSelectedData();
			    			if (data != null)
			    			{
			    				// start this serial port
			    				UDALog.println("Selected Row:" + selRow + " Seqno=" + data.m_seqno);
			    				db.operateSerialPort(4, selRow);
			    			}
			    		}
	    			}
	    			else if (command.equals("Stop")) 
	    			{
			    		// get selected data
			    		int selRow = tableWrapper.getSelectedRow();
			    		if (selRow >= 0)
			    		{
			    			UDA_SerialPort data = (UDA_SerialPort)tableWrapper.getSelectedData();
			    			if (data != null)
			    			{
			    				// stop this serial port
			    				UDALog.println("Selected Row:" + selRow + " Seqno=" + data.m_seqno);
			    				db.operateSerialPort(5, selRow);
			    			}
			    		}
	    			} 
			    }
			};
		
			// Event Listening
			bProperties.addActionListener(portsListener);
			bEnable.addActionListener(portsListener);
			bDisable.addActionListener(portsListener);
			bRestart.addActionListener(portsListener);
			bStart.addActionListener(portsListener);
			bStop.addActionListener(portsListener);
		
			// Ports Buttons panel
			JPanel	portsButtonsP = new JPanel(new GridLayout(0,1,0,10));
			portsButtonsP.add(bProperties);
			portsButtonsP.add(bEnable);
			portsButtonsP.add(bDisable);
			portsButtonsP.add(bRestart);
			portsButtonsP.add(bStart);
			portsButtonsP.add(bStop);
		
		    // Ports panel
			JPanel pb =  new JPanel(new BorderLayout());
			pb.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
			pb.add(portsButtonsP, BorderLayout.NORTH);

			this.setLayout(new BorderLayout());
			this.add(tableWrapper, BorderLayout.CENTER);
			this.add(pb,           BorderLayout.EAST);
		}
		
		// private methods
		private void setEnabledButtons()
		{
			// check if the selection is valid
			int indexInList = tableWrapper.getSelectedRow();
			UDALog.println("Table-> selected " + indexInList);
			
			if (indexInList != -1)
			{		
				// determine if operations are enabled based on selection and serial status
				switch(db.getSerialStatus())
				{
					case 1011:
						bRestart.setEnabled(true);
						bStart.setEnabled(true);
						bStop.setEnabled(true);
						break;
						
					case 1012:
					case 1014:
					case 1016:
						bRestart.setEnabled(false);
						bStart.setEnabled(false);
						bStop.setEnabled(false);
						break;
						
					case 1013:
						bRestart.setEnabled(true);
						bStart.setEnabled(true);
						bStop.setEnabled(true);
						break;
						
					default:
						break;
				}
				
				// control modify property 
				bProperties.setEnabled(true);
				
				// get the selected port information
				UDA_SerialPort serialP = (UDA_SerialPort)tableWrapper.getSelectedData();
				
				// Enable and Disable are set opposite to each other from the port's current state,
				// so only the change that would take effect is offered.
				if (serialP != null)
				{
					if (serialP.isPortEnabled())
					{
						// selected port set as ENABLE already
						bEnable.setEnabled(false);
						bDisable.setEnabled(true);
					}
					else
					{
						// selected port set as DISABLED already
						bEnable.setEnabled(true);
						bDisable.setEnabled(false);
					}	
				}			
			}
			else
			{
				bProperties.setEnabled(false);
				
				bEnable.setEnabled(false);
				bDisable.setEnabled(false);
				bRestart.setEnabled(false);
				bStart.setEnabled(false);
				bStop.setEnabled(false);
			}
		}
	}

	/**
	 * Exposes the four dialog buttons in the order OK, Cancel, Apply, Help.
	 */
	@Override
	public AbstractButton[] getPanelButtons() {
		return new AbstractButton[] {okButt, cancelButt, applyButt, helpButt};
	}
}
