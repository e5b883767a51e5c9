/*
 * Shows the service status of one database and lets the user start, stop, pause or resume it from
 * a small frame. The left side holds a status sentence and an image, and the right side holds a
 * vertical column of Start, Stop, Pause and Done buttons. After every button press the panel reads
 * a fresh status code from the database object, then uses it to set which buttons are enabled and
 * which text and image are shown. The panel is packed first and then centred over its parent
 * window.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UDA_TrafficControl extends UDA_Panel {

	/**
	 * Every refresh reads the status from this object, so the constructor, the button listener and
	 * both refresh methods all depend on it.
	 */
	private UDA_Database db;
	JButton start, stop, pause, done;
 
	String lbString;
	JLabel iconLabel, stringLabel;
	
	public UDA_TrafficControl(UDA_MainPanel parent, String title,
			UDA_Database db) {
		this.db=db;
		
		JPanel panel1 = new JPanel(new BorderLayout());
		panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		stringLabel = new JLabel();
		iconLabel = new JLabel();
		iconLabel.setHorizontalAlignment(JLabel.CENTER);
	
		// This call has to come after both labels are created, because setImageIcon writes to both
		// of them.
		setImageIcon();
		
		panel1.add(stringLabel, BorderLayout.NORTH);
		panel1.add(iconLabel, BorderLayout.SOUTH);
		
		//Create some buttons
		start = new JButton("Start");
		start.setActionCommand("Start");
		stop = new JButton("Stop");
		stop.setActionCommand("Stop");
        pause = new JButton("Pause");
        pause.setActionCommand("Pause");
        done = new JButton("Done");
        done.setActionCommand("Done");
        
        // The buttons must exist before this call, because it sets their enabled state from the
        // current status.
        setEnabledButtons();
        
        
	    
		//register one listener for all the buttons
		ActionListener buttonListener = new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						String ac = e.getActionCommand();
						// Start does two jobs: when the status is 1004 it resumes the database,
						// and for any other status it starts it.
						if(ac.equals("Start"))
						{
							// 1004: paused
							if(UDA_TrafficControl.this.db.getUDTStatus()==1004)
				 				UDA_TrafficControl.this.db.resumeUD(false);
				 			else
				 				UDA_TrafficControl.this.db.startUD(false);
						}
						else if(ac.equals("Stop"))
						{
							UDA_TrafficControl.this.db.stopUD(false);
						}
						else if(ac.equals("Pause"))
						{
							UDA_TrafficControl.this.db.pauseUD(false);
						}
						else if(ac.equals("Done"))
						{
							dispose();
						}
						// Every command, including Done, ends with both refreshes, each of which
						// reads the status again from the database.
						setEnabledButtons();
						setImageIcon();

					}
		
					
		};
					
		start.addActionListener(buttonListener);
		stop.addActionListener(buttonListener);
		pause.addActionListener(buttonListener);
		done.addActionListener(buttonListener);
		// A grid with zero rows and one column stacks the buttons in a single column with 13
		// pixels between them.
		JPanel panel2 = new JPanel(new GridLayout(0, 1, 0, 13));
		panel2.add(start);
		panel2.add(stop);
		panel2.add(pause);
		panel2.add(done);
		
		
		JPanel pnlMain = new JPanel(new BorderLayout());
		pnlMain.setBorder(BorderFactory.createEmptyBorder(50, 10, 0, 10));
		pnlMain.add(panel2, BorderLayout.NORTH);
		// The buttons sit in NORTH, so they keep their preferred height, and this empty panel
		// takes up the remaining height.
		pnlMain.add(new JPanel(), BorderLayout.CENTER);
		Container contentPane = this;
		contentPane.setLayout(new BorderLayout());
		contentPane.add(panel1, BorderLayout.WEST);
		contentPane.add(pnlMain, BorderLayout.EAST);
		
		setFrameResizable(false);
		setFrameMaximizable(false);
		setFrameIconifiable(true);
		setFrameClosable(true);
		
		// The frame is packed before getSize is called, so frmDim holds the packed size.
		packFrame();
		
		Dimension winDim = parent.getSize();
		Dimension frmDim = getSize();
		
		// The frame is centred and then moved up by 20 pixels. For example, an 800x600 parent and
		// a 300x200 frame give x = 250 and y = 180.
		setFrameBounds((winDim.width - frmDim.width) / 2,
					(winDim.height - frmDim.height) / 2 - 20,
					frmDim.width, frmDim.height);
		
		setFramePreferredSize(frmDim);
		setFrameIcon(UDA_Utilities.UDAdmin_icon);
		
	}
	
	/**
	 * Builds the status sentence and image from the status code: 1002 is stopped, 1003 is running,
	 * 1004 is paused. Any other code gives "status is unknown" with the stopped image.
	 */
	public void setImageIcon() {
		String str = "";
		ImageIcon image = null ;
		
		switch (db.getUDTStatus()) {
			case 1002: {
				str = db.toStringFull() + " is stopped.";
				image = UDA_LoadImage.loadImageIconFromFile("images/dbstopped.gif");
				break;
			}
			case 1003: {
				str = db.toStringFull() + " is running.";
				image = UDA_LoadImage.loadImageIconFromFile("images/dbstarted.gif");
				break;
			}
			case 1004: {
				str = db.toStringFull() + " is paused.";
				image = UDA_LoadImage.loadImageIconFromFile("images/dbpaused.gif");
				break;
			}
			default: {
				str = db.toStringFull() + " status is unknown.";
				image = UDA_LoadImage.loadImageIconFromFile("images/dbstopped.gif");
				break;
			}
		}
		
		stringLabel.setText(str);
		iconLabel.setIcon(image);
	}

	/**
	 * Only Start, Stop and Pause are changed here, and Done is left alone. For a status outside
	 * 1001 to 1004 the three buttons keep the enabled state they already had.
	 */
	public void setEnabledButtons()
	{
		switch(db.getUDTStatus())
		{
			case 1001:
			{
				start.setEnabled(true);
				stop.setEnabled(true);
				pause.setEnabled(true);
				break;
			}
			case 1002:
			{
				start.setEnabled(true);
				stop.setEnabled(false);
				pause.setEnabled(false);
				break;
			}
			case 1003:
			{
				start.setEnabled(false);
				stop.setEnabled(true);
				pause.setEnabled(true);
				break;
			}
			case 1004:
			{
				start.setEnabled(true);
				stop.setEnabled(true);
				pause.setEnabled(false);
				break;
			}
		}
	}
	
	@Override
	public AbstractButton[] getPanelButtons()
	{
		return new AbstractButton[]{start,stop,pause,done};
	}
	
}
