/*
 * Builds an internal panel with three tabs that query a server's lock state over a UDA_Communicate
 * connection and show the replies as text. Each tab is an lqPanel whose Display button checks its
 * inputs, opens the connection through toConnect, sends a numbered request with command -3, and
 * then reads reply strings until one contains the EoF marker. All three tabs share the connection
 * field, which starts as the one held by glmCtl; toConnect creates one from the database only when
 * it is null. The Close button calls toDisconnect, which sends request 0 and returns the
 * connection to the database, and then disposes the panel.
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
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class UDA_GlmTool extends UDA_Panel
{
   /**
    * Selects which request an lqPanel sends: 1 for the lock map, 2 with a lctnum for locks, and 3
    * with ino, dno and id for processes. Each value matches the first line of the request string.
    */
   final static int showMap        = 1;   
   final static int showLocks      = 2;   
   final static int showProcs      = 3;  

   /**
    * Marker searched for in each reply; reading stops at the reply that contains it, and only the
    * text before it in that reply is shown.
    */
   final static String EoF = "EoF";
   

   /**
    * Database that toConnect picks connections from and that toDisconnect releases them to.
    */
   UDA_Database db;     

   /**
    * Supplies the starting connection and n_tct, which sets the upper bound of the lctnum spinner.
    */
   UDA_GlmCtl glmCtl;
   // connection used for getting back messages
   UDA_Communicate connection;
   
   // Dialog Buttons
   private JButton   buttonDone, buttonHelp;

   /** Constructor
     * @param parent  UDA_MainPanel  
     * @param title   String
     * @param db      UDA_Database  
     */

  public UDA_GlmTool( UDA_MainPanel parent, String title,
                           UDA_Database db, UDA_GlmCtl glmCtl)
   { 
      

      this.db      	= db;
      this.glmCtl 	= glmCtl;
      // Because the field starts from glmCtl's connection, toConnect does nothing while it is
      // non-null, and Close later releases this connection to db.
      connection	= glmCtl.conn;

      // the underlying panels of queries
      JPanel lockMapPanel = new lqPanel( db, showMap);
      // Every tab is the same lqPanel class; opType alone decides its input fields and the request
      // it sends.
      JPanel lockPanel    = new lqPanel( db, showLocks);
      JPanel procPanel    = new lqPanel( db, showProcs);
                  
      Border border = BorderFactory.createEmptyBorder(10,10,5,10);
      lockMapPanel.setBorder(border);
      lockPanel.setBorder(border);
      procPanel.setBorder(border);
      
      JTabbedPane tabbedPane = new JTabbedPane();
      tabbedPane.addTab("Map of Locks ", null, lockMapPanel,
      					"Show the Map of Locks");

      tabbedPane.addTab("Locks and Waiting Queue ", null, lockPanel,
      					"Holding Locks and Waiting Queues for a Given Process");

      tabbedPane.addTab("Processes and Waiting Queue ", null, procPanel,
      					"Holding Processes and Waiting Queues for a Given Lock");
      						 
      JPanel topPanel = new JPanel(new GridLayout(0,1));
      topPanel.setBorder(BorderFactory.createEmptyBorder(10,5,5,5));
      topPanel.add(tabbedPane);
                
      UDALog.println("lockPanel. ");		
      
      JPanel btnPanel = new JPanel(new GridLayout(1,0,10,0));
      btnPanel.setBorder(BorderFactory.createEmptyBorder(5,0,10,5));
      
      buttonDone = new JButton("Close");
      buttonDone.setActionCommand("Done");
      buttonHelp = new JButton("Help" );
      buttonHelp.setActionCommand("Help");
                        
      btnPanel.add(buttonDone);
      btnPanel.add(buttonHelp);
                 
      // Done first releases the connection through toDisconnect and then disposes the panel, so
      // the connection goes back to db before the panel goes away.
      ActionListener listenOptions = new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            String command = e.getActionCommand();
            UDALog.println("command:"+command);
            if(command.equals("Done"))
            {
            	toDisconnect();
      			 UDA_GlmTool.this.dispose();
            } 
            else if(command.equals("User Id"))
				{
            				
				} 
            else if(command.equals("Help"))
				{
            				
				} 
         }
      };
           
      buttonDone.addActionListener(listenOptions);
      buttonHelp.addActionListener(listenOptions);
                
      JPanel bottomPanel = new JPanel();
      bottomPanel.setLayout(new BorderLayout());
      bottomPanel.add(btnPanel, BorderLayout.EAST);
      
      // compose the whole JInternalFrame
      Container contentPane = this;
      contentPane.setLayout(new BorderLayout());
      contentPane.add(topPanel, BorderLayout.CENTER);
      contentPane.add(bottomPanel, BorderLayout.SOUTH);
      
      // set Frame features
      setFrameResizable(true);
      setFrameMaximizable(true);
      setFrameIconifiable(true);
      setFrameClosable(true);

      // Sizes the frame from the parent. With a parent of 800 by 600, the frame is 780 by 540 at
      // (10, 30), leaving 10 pixels on the left and right and 30 at the top and bottom.
      Dimension d = parent.getSize();
      Dimension newd = new Dimension(d.width-20, d.height-60);
      setFrameBounds(10, 30, newd.width, newd.height);
      setFramePreferredSize(newd);     
      setFrameIcon(UDA_Utilities.UDAdmin_icon);
   }
   
   
	 /**
	  * Shows msg in a UDA_WarningDialog titled Format Warning, centred on the main frame; every
	  * caller in Display returns right after it.
	  */
	 private void showWarning(String msg)
 	 {
			UDA_WarningDialog wd = new UDA_WarningDialog(msg,
												 "Format Warning");
			wd.pack();
			wd.setLocationRelativeTo(UDA_Utilities.mainFrame);
			wd.show();
 	 }
   
   
	  /**
	   * One tab holds a text area for replies. Depending on opType, it adds a lctnum spinner
	   * (showLocks) or ino, dno and id fields (showProcs); showMap has no inputs.
	   */
	  class lqPanel extends JPanel
	  {
			private int opType;
			private JTextArea textArea;
			private UDA_Spinner 	lctnum;
			private U2A_TextField	ino;
			private U2A_TextField	dno;
			private U2A_TextField	id;
			private JButton	  	display, clear;
			private UDA_Database db;
	
	  	lqPanel(UDA_Database db, int opType)
	  	{
	  		this.db		= db;
	  		this.opType	= opType;

	  		UDA_TextArea lockMapPanel = new UDA_TextArea();
	  		textArea = lockMapPanel.getTextArea();
	  		
				JPanel tmpPanel1 = UDA_Utilities.createHorizontalPanel(false);
	  		if(opType == showLocks)
	  		{
	  			// The spinner range is 0 to n_tct - 1, so with an n_tct of 4 the user can pick 0
	  			// through 3.
	  			lctnum = new UDA_Spinner(0, 5);
	  			lctnum.setMinimum(0);
	  			lctnum.setMaximum(glmCtl.n_tct - 1);
			  	tmpPanel1.add(new JLabel("lctnum:"));
		  		tmpPanel1.add(lctnum);
					tmpPanel1.add(Box.createRigidArea(UDA_Utilities.hpad20));	  			
	  		}
	  		else if(opType == showProcs)
	  		{
		  		ino = new U2A_TextField(5);
		  		dno = new U2A_TextField(5);
		  		id  = new U2A_TextField(5);

				tmpPanel1.add(new JLabel("ino:"));
				tmpPanel1.add(ino);
				tmpPanel1.add(Box.createRigidArea(UDA_Utilities.hpad20));
			
				tmpPanel1.add(new JLabel("dno:"));					
				tmpPanel1.add(dno);
				tmpPanel1.add(Box.createRigidArea(UDA_Utilities.hpad20));
			
				tmpPanel1.add(new JLabel("id:"));					
				tmpPanel1.add(id);
				tmpPanel1.add(Box.createRigidArea(UDA_Utilities.hpad20));
	  		}

				JPanel tmpPanel = new JPanel(new BorderLayout());
				tmpPanel.add(tmpPanel1, BorderLayout.SOUTH);

	  	
			  display	= new JButton("Display");
			  display.setActionCommand("Display");
      
			  ActionListener display_and_quit = new ActionListener()
    			{
        			public void actionPerformed(ActionEvent e)
        			{	
            		// These locals shadow the fields of the same names. lctnum stays 0 unless
            		// showLocks reads the spinner, and ino and dno are set only for showProcs.
            		int	lctnum = 0, ino = 0, dno = 0, id = 0;
            			
            		String command = e.getActionCommand();
            		UDALog.println("Action Command=" + command);
            		
								String	msg = null;            		
            		if (command.equals("Display"))
        				{
        					if(opType == showLocks)
				  				lctnum = lqPanel.this.lctnum.getValue();
				  			else if(opType == showProcs)
				  			{
									// ino and dno must parse as integers and be at least 0. Any
									// failure shows a warning and returns before a connection is
									// opened. id is passed on as its raw text.
									try
									{
				 						ino = Integer.parseInt(lqPanel.this.ino.getText());
									}
									catch (NumberFormatException nfe)
									{
										ino = -1;
										showWarning("Invalid format for ino.");
										return;
									}

									if(ino < 0)
									{
										showWarning("Invalid ino. It should be positive.");
										return;
									}

									try
									{
				 						dno = Integer.parseInt(lqPanel.this.dno.getText());
									}
									catch (NumberFormatException nfe)
									{
										ino = -1;
										showWarning("Invalid format for dno.");
										return;
									}

									if(dno < 0)
									{
										showWarning("Invalid dno. It should be positive.");
										return;
									}
				  			}
				  			
				  			UDALog.println("To connection");
				  			// Opens a connection if none is held; if that fails, connection stays
				  			// null and the click ends here.
				  			toConnect();
				  				
				  			if(connection == null)
				  				return;
				  				
				  			// Request values are each followed by a newline. With lctnum 2, the
				  			// string is 2 and 2. With ino 10, dno 3 and id 7, it is 3, 10, 3 and
				  			// 7.
				  			if(opType == showLocks)
				  			{
				  				UDALog.println("To pass 2 and lctnum, then get msg");
				  				connection.UDA_rpcCall(-3, "2\n"+lctnum+"\n");
				  			}
				  			else if(opType == showProcs)
				  			{
				  				UDALog.println("To pass 3 and ino, dno, then get msg");
				  				connection.UDA_rpcCall(-3, "3\n"+ino+"\n"+dno+"\n"+
										 		lqPanel.this.id.getText()+"\n");
				  			}
				  			else if(opType == showMap)
				  			{
				  				UDALog.println("To pass 1, then get msg");
				  				connection.UDA_rpcCall(-3, "1\n");
				  			}
				  			
				  			// Clears earlier output so each Display shows only the current reply.
				  			textArea.setText(null);
				  			
				  			// read messages until the EoF marker arrives
				  			int loc;
				  			// Each reply is read with getStringValue(0). A reply without EoF is
				  			// appended whole, and command -3 is sent again before the next read.
				  			do
				  			{
				  				msg = connection.getStringValue(0);
				  				UDALog.println("got msg:"+msg);
				  				
				  				// Only the first EoF in a reply counts.
				  				loc = msg.indexOf(EoF);
				  				if(loc >= 0)
								  	break;
								  	
								  textArea.append(msg);
								  connection.UDA_rpcCall(-3);
				  			} while(true);
				
		  				 	// Appends the part of the final reply before the marker: for a reply
		  				 	// of abcEoF, loc is 3 and abc is added.
		  				 	textArea.append(msg.substring(0, loc));			  			
                                                 
			          } // end if (command.equals("Display"))
				
        		  	
			     } // end of actionPerformed 
     
    			} ;
    										
					display.addActionListener(display_and_quit);
					
                     
					JPanel displayPanel = UDA_Utilities.createHorizontalPanel(false);
	  			displayPanel.add(display);
	  			
					JPanel pane = UDA_Utilities.createHorizontalPanel(false);
                      
        			pane.add(tmpPanel);
        			pane.add(displayPanel);
        				  			
				  JPanel bottomPanel = new JPanel(new BorderLayout());	  			
				  bottomPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
				  bottomPanel.add(pane, BorderLayout.EAST);						
	  			
				  setLayout(new BorderLayout());
				  add(lockMapPanel, BorderLayout.CENTER);
				  add(bottomPanel, BorderLayout.SOUTH);
	  	}
	  }
	  
	 /**
	  * Read-only form that shows five glmCtl settings as text. Labels fill the left one-column
	  * grid and values the right one, added in the same order, so each value sits beside its
	  * label.
	  */
	 class CtlPanel extends JPanel
	 {
		private U2A_TextField	n_tct;	/* Number of control tables */
		private U2A_TextField	n_bucket;	/* Number of GLM buckets */
		private U2A_TextField	bucket_sz;/* Size of each GLM bucket */
		private U2A_TextField	n_self_bucket;	/* Cnt of self GLM bucket */
		private U2A_TextField mem_segsz;/* Size of GLM memory segment */		

		CtlPanel(UDA_GlmCtl glmCtl)
		{
			JPanel jpl   = new JPanel();
			jpl.setBorder(BorderFactory.createEmptyBorder(0,  0,   0,  5));
		   	jpl.setLayout( new GridLayout(0,1,5,5));
			jpl.add(new JLabel("Number of control Tables:"));
			jpl.add(new JLabel("Number of GLM buckets:"));
			jpl.add(new JLabel("Size of each GLM bucket:"));
			jpl.add(new JLabel("Size of GLM memory segment:"));
			jpl.add(new JLabel("Number of self GLM bucket:"));

			JPanel jpr = new JPanel();
			
			jpr.setLayout( new GridLayout(0, 1,  12, 12));
			jpr.add(this.n_tct       	= new U2A_TextField( String.valueOf(glmCtl.n_tct),         15));
			jpr.add(this.n_bucket	  	= new U2A_TextField( String.valueOf(glmCtl.n_bucket),        15));
			jpr.add(this.bucket_sz   	= new U2A_TextField( String.valueOf(glmCtl.bucket_sz),        15));
			jpr.add(this.mem_segsz    	= new U2A_TextField( String.valueOf(glmCtl.mem_segsz),      15));
			jpr.add(this.n_self_bucket  	= new U2A_TextField( String.valueOf(glmCtl.n_self_bucket),       15));
			
			// Turning off editing keeps the values for display only.
			this.n_tct.setEditable(false);
			this.n_bucket.setEditable(false);
			this.bucket_sz.setEditable(false);
			this.mem_segsz.setEditable(false);
			this.n_self_bucket.setEditable(false);
			
			JPanel subP = new JPanel(new BorderLayout());		
			subP.setBorder(BorderFactory.createEmptyBorder(10,10,0,0));
			subP.add(jpl, BorderLayout.WEST);
			subP.add(jpr, BorderLayout.EAST);
			
			// The empty panels in CENTER take up spare space, which keeps the form at the top
			// left.
			JPanel infoP = new JPanel(new BorderLayout());		
			infoP.add(subP, BorderLayout.NORTH);
			infoP.add(new JPanel(), BorderLayout.CENTER);
				
			setLayout(new BorderLayout());
			add(infoP, BorderLayout.WEST);
			add(new JPanel(), BorderLayout.CENTER);
		}
	 }
  
 /** if a socket is needed, create one.
   */
   private void toConnect()
   {     	
      // Picks a connection from db only when none is held; otherwise it reuses the current one.
      if (connection == null)
      {
		    // Get an UDA_Communicate object from the database.
		    // It should be released after each administration task end.
		    connection = db.pickConnection();
		   
            if ( connection != null)
            {
            	// Command 230 must return 0. Any other result releases the connection and leaves
            	// the field null, so Display stops. On success, command -3 is sent before any
            	// request.
            	if (connection.UDA_rpcCall(230) != 0)
            	{
            		db.releaseConnection(connection);
            		connection = null;
            	}
				else
					connection.UDA_rpcCall(-3);
					
				UDALog.println("GlmTool should be started.");
            }
							
      }
   }
   
   
 /** give up the socket time immediately
   */
   public void toDisconnect()
   {            
      // Sends request 0 with command -3, returns the connection to db, and clears the field so a
      // later Display calls toConnect again. With no connection held it does nothing.
      if (connection != null)
      {
		    connection.UDA_rpcCall(-3, "0" + "\n");      	
      	db.releaseConnection(connection);
      	connection = null;
      }   

   }
  
	 /** Return the Dialog Buttons
	   * @param   none
	   * @return  AbstractButton[] user panel buttons
	   */
	   public AbstractButton[] getPanelButtons()
	   {
			// Hands the Close and Help buttons to callers, Close first.
			AbstractButton[] ab = new AbstractButton[2];
			ab[0] = buttonDone;
			ab[1] = buttonHelp;
		 	return ab;
	   }	
}
