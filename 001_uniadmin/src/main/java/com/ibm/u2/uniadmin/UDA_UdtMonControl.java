/*
 * Builds a modal dialog, owned by the application's main frame, that reports whether UdtMon is
 * stopped, running or paused and offers Run, Pause, Resume and Stop buttons. Which buttons are
 * enabled is copied from the matching buttons of the UDA_UdtMon pane. Each press forwards to that
 * pane's sm object and then hides the dialog.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*************************************************************
   Name:          UDA_UdtMonControl 
   Description:   Dialog for starting, stopping, pausing and resuming 
                  UdtMon.
**************************************************************/
public class UDA_UdtMonControl extends JDialog{

	/**
	 * Supplies the button states read in setEnabledButtons and the sm object the button handler
	 * calls.
	 */
	private UDA_UdtMon mainPane;
	private UDA_Database db;
	JButton run, pause, resume, stop;
	String lbString;
	JLabel   iconLabel, stringLabel;
	

	//
	// Description: Constructor for UDA_UdtMonControl class.
	//
	public UDA_UdtMonControl(UDA_UdtMon mainPane, UDA_Database db) {

		// The true argument makes the dialog modal, so showing it blocks input to the main frame
		// until a button hides it.
		super(UDA_Utilities.mainFrame, "UdtMon Start/stop/pause/resume -"+db.toStringWithoutVersion(), true);
		// Hold on to the things we need to use
		this.mainPane = mainPane;
		this.db  = db;
        // Layout a panel with the information at the top left
        JPanel informationPanel = new JPanel(new BorderLayout());
        informationPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        stringLabel = new JLabel(); 

        iconLabel = new JLabel();
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);

        informationPanel.add(stringLabel, BorderLayout.NORTH);
        informationPanel.add(iconLabel, BorderLayout.SOUTH);

        run = new JButton("Run");
        run.setToolTipText("Start UdtMon");
        pause = new JButton("Pause");
        pause.setToolTipText("Pause UdtMon");
        resume = new JButton("Resume");
        resume.setToolTipText("Resume UdtMon");
        stop = new JButton("Stop");
        stop.setToolTipText("Stop UdtMon");
        
        // Must run only after all four buttons and both labels exist, since setEnabledButtons
        // reads and writes each of them.
        setEnabledButtons();

        ActionListener buttonListener = new ActionListener()
        {
            public void actionPerformed( ActionEvent evt)
            {
                JButton button = (JButton) evt.getSource();
                
                if ( button == run)
                {
        			mainPane.sm.doRun();
                }
                
                if ( button == pause)
                {
        			mainPane.sm.doPause();
                }

                if ( button == resume)
                {
        			mainPane.sm.doResume();
                }

                if ( button == stop)
                {
        			mainPane.sm.doStop();
                }

                // Any press hides the dialog rather than disposing it, so the same instance can be
                // shown again.
                setVisible( false);
            }
        };
        
        run.addActionListener(buttonListener);
        pause.addActionListener(buttonListener);
        resume.addActionListener(buttonListener);
        stop.addActionListener(buttonListener);
        

        // One column with as many rows as buttons and a 13 pixel gap between them.
        JPanel optionBox = new JPanel(new GridLayout(0,1,0,13));
        optionBox.add(run);
        optionBox.add(pause);
        optionBox.add(resume);
        optionBox.add(stop);

        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.setBorder(BorderFactory.createEmptyBorder(50,10,0,10));
        rightPanel.add(optionBox, BorderLayout.NORTH);
        rightPanel.add(new JPanel(), BorderLayout.CENTER);
		
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(informationPanel, BorderLayout.WEST);
        contentPanel.add(rightPanel, BorderLayout.EAST);
		setResizable(true);
        getContentPane().add(contentPanel);
		pack();
		
		// Centre on the main frame
		setLocationRelativeTo(UDA_Utilities.mainFrame);
	}

	//
	// Sets the enabled state of the buttons based upon the state of the
	// corresponding buttons in the UdtMon pane.
	//
	public void setEnabledButtons() 
	{
		String statusToDisplay = "UdtMon status is unknown.";
		
		// Set up default to stopped.
		ImageIcon image = UDA_LoadImage.loadImageIconFromFile("images/dbstopped.gif");
		
		// The Stop button mirrors the pane's buttonCancel, not a button named stop.
		run.setEnabled(mainPane.buttonRun.isEnabled());
		pause.setEnabled(mainPane.buttonPause.isEnabled());
		resume.setEnabled(mainPane.buttonResume.isEnabled());
		stop.setEnabled(mainPane.buttonCancel.isEnabled());
			
		// Checked in this order, the first enabled button decides the status: Run enabled means
		// stopped, otherwise Pause means running, otherwise Resume means paused. If none of the
		// three is enabled, the text stays unknown and the stopped image stays in place.
		if ( run.isEnabled() )
		{
			statusToDisplay = "UdtMon is stopped.";
			image = UDA_LoadImage.loadImageIconFromFile("images/dbstopped.gif");
		}
		else if ( pause.isEnabled() )
		{
			statusToDisplay = "UdtMon is running.";
			image = UDA_LoadImage.loadImageIconFromFile("images/dbstarted.gif");
		}
		else if ( resume.isEnabled() )
		{
			statusToDisplay = "UdtMon is paused.";
			image = UDA_LoadImage.loadImageIconFromFile("images/dbpaused.gif");
		}

		stringLabel.setText(statusToDisplay);
		iconLabel.setIcon(image);
	}
}
