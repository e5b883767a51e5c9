package com.ibm.u2.uniadmin;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Front end for one database server's administration actions. Each server call picks a connection,
 * makes a numbered RPC call and releases the connection on every path that obtained one. UniVerse
 * servers use UV_rpcCall, and other servers use UDA_rpcCall.
 */
public class UDA_Database
{
    // for user interface
    private UDA_MainPanel 		rootPanel;
    private JComponent			displayPane		= null;

    	        public String				udtHome;

    private boolean				isUV;
    
    private boolean				isUnix;

	   public Character[]			marks;

    
    /**
     * To create a Server Traffic Control panel.
     * 
     * @return UDA_Panel a Server Traffic Control panel if success otherwise null.
     *
     */
    public UDA_Panel serverTrafficControl(boolean headless)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        // The display pane is looked up lazily. Without one, only a headless caller gets a panel.
        if (displayPane == null && headless == false) return null;
        
        // The panel is created even when headless, so headless callers get a working panel without
        // a frame.
        final UDA_TrafficControl tcPanel = new UDA_TrafficControl(rootPanel, "Start/Stop/Pause - " + toString(), this);
        if(headless == false){
        	
        	UDA_InternalFrame tcframe = new UDA_InternalFrame(
            							  rootPanel,
            							  "Start/Stop/Pause - " + toString(),
            							  UDA_Database.this,
            							  tcPanel);
	        tcframe.addInternalFrameListener(new InternalFrameAdapter() {
	            // Icon and button state are refreshed on every activation of the frame, not only
	            // when it is created.
	            public void internalFrameActivated(InternalFrameEvent e)
	            {
	                tcPanel.setImageIcon();
	                tcPanel.setEnabledButtons();
	            }
	        });

	        displayPane.add(tcframe);
	        // A vetoed selection is ignored, so the frame is still shown.
	        try { tcframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	        tcframe.show();
        }

        return tcPanel;
    }

    public UDA_Panel showErrorLogs(boolean headless)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (displayPane == null && headless == false) return null;

        // The same log panel class serves both log views. Only the numeric argument and the title
        // differ.
        veErrorLogs logPanel = new veErrorLogs(rootPanel, "Error Logs - " + toString(), 122, this);
        UDA_InternalFrame logframe = null;
        if(headless == false){
        	logframe = new UDA_InternalFrame(
				          rootPanel,
        						  "Error Logs - " + toString(),
        						  UDA_Database.this,
        						  logPanel);

	        displayPane.add(logframe);
	        try { logframe.setSelected(true); } catch (java.beans.PropertyVetoException pve) {};
	        logframe.show();
        }

        return logPanel;
    }

    public UDA_Panel showLogs(boolean headless)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (displayPane == null && headless == false) return null;

        veErrorLogs logPanel = new veErrorLogs(rootPanel, "Logs - " + toString(), 121, this);
        if(headless == false){
	        UDA_InternalFrame logframe = new UDA_InternalFrame(
	        						  rootPanel,
									  "Logs - " + toString(),
									  UDA_Database.this,
									  logPanel);
	
	        displayPane.add(logframe);
	        try { logframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	        logframe.show();
        }

        return logPanel;
    }

    public String getLogConfig()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        String result = null;
        // A result is returned only when both the call result and the server error code are 0. The
        // literal string "null" is sent as the parameter.
        if (con.UDA_rpcCall(51, "null") == 0
	   	    &&
	   	    con.getErrorCode() == 0)
        {
            result = con.getStringValue(0);
        }

        releaseConnection(con);

        return result;
    }

    public boolean setLogConfig(String buf)
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return false;

        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (con.UDA_rpcCall(52, buf) == 0 /*get correct result*/)
        {
            releaseConnection(con);
            return true;
        }

        releaseConnection(con);
        return false;
    }

    public String getDeviceConfig(String dev)
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        String result = null;
        // Every part ends in '\n'. For example, home "/u" and device "d1" send "/u\nd1\n".
        String param = udtHome + '\n' + dev + '\n';
        if (con.UDA_rpcCall(102, param) == 0
	   	    &&
	   	    con.getErrorCode() == 0)
        {
            result = con.getStringValue(0);
        }

        releaseConnection(con);

        return result;
    }

    public boolean setDeviceConfig(String dev, String param)
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return false;

        // The parameter has no trailing newline, unlike getDeviceConfig. For example, "/u", "d1"
        // and "p" send "/u\nd1\np".
        String buf = udtHome + '\n' + dev;
        buf += ('\n' + param);

        // Success depends only on the call result. The server error code is not checked here.
        if (con.UDA_rpcCall(103, buf) == 0 /*get correct result*/)
        {
            releaseConnection(con);
            return true;
        }

        releaseConnection(con);
        return false;
    }

    public String getArchiveConfig()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        String result = null;
        if (con.UDA_rpcCall(61, "null") == 0
	   	    &&
	   	    con.getErrorCode() == 0)
        {
            result = con.getStringValue(0);
        }

        releaseConnection(con);

        return result;
    }

    public boolean setArchiveConfig(String param)
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return false;

        if (con.UDA_rpcCall(62, param) == 0 /*get correct result*/)
        {
            releaseConnection(con);

            return true;
        }

        releaseConnection(con);

        return false;
    }

    public LicnRetVal getProdList()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
	   	    if (con.UDA_rpcCall(21, "null") == 0
	   	    			  &&
	   	    con.getErrorCode() == 0)
	   	    {
	   	       // The license result is built from the int in value 0 and the text in value 1.
	   	       ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
	   	    }

        releaseConnection(con);

        return ret;
    }

    public LicnRetVal getProdInfo() 
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
        if (con.UDA_rpcCall(22, "null") == 0
        		  &&
        con.getErrorCode() == 0)
        {
        	ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
        }

        releaseConnection(con);

        return ret;
    }

    public LicnRetVal setProdInfo(String param) 
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
	   	    // On a server error, the message in value 1 is reported to the user and null is
	   	    // returned.
	   	    if(con.UDA_rpcCall(23, param) == 0) {
	   	    	if(con.getErrorCode() == 0)
	   	    		ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
	   	    	else{
	   	    		String tmpMsg=con.getStringValue(1);
	   	    		UDA_Utilities.reportError("License - " + toString(), tmpMsg);
	   	    	}
	   	    }

        releaseConnection(con);

        return ret;
    }

    public LicnRetVal getConfCode(String param) 
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
        if (con.UDA_rpcCall(24, param) == 0 
				&&
			con.getErrorCode() == 0)
		{
			ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
		}

        releaseConnection(con);

        return ret;
    }

    public LicnRetVal authProd(String paramEncrypt,String param) 
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        LicnRetVal ret = null;
        // param is sent first and paramEncrypt second, the reverse of the argument order.
        if (con.UDA_rpcCall(25, param+'\n'+paramEncrypt) == 0 
				&&
			con.getErrorCode() == 0)
		{
			ret = new LicnRetVal(con.getIntValue(0), con.getStringValue(1));
		}

        releaseConnection(con);

        return ret;
    }

    public Object[][] getConfiguration()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) 
        {
            return null;
        }
        
        Object[][] data = null;
        
        UDALog.println("before UDA_rpcCall");
        if (isUV())
        {
		  if (con.UV_rpcCall(71, "", "", "") == 0)
		  {
		  	  
			  UDALog.println("Account list:"+con.getStringValue (2)+" errorcode="+con.getStringValue (3));
		      if(con.getStringValue (3).equals("0")){
			  		U2A_DynArray darr=new U2A_DynArray(this,con.getStringValue (2));
			  		int usercnt=darr.count();
			  		
		        	// Rows here have four columns: name, raw value, parsed value and a third
		        	// field. The UniData branch below builds three-column rows, so callers must
		        	// accept both shapes.
		        	data=new Object[usercnt+1][4];
			  		
			  		// Field numbers passed to extract are 1-based, so field i fills row i-1. The
			  		// loop runs to usercnt+1, which fills every one of the usercnt+1 rows. For
			  		// usercnt = 2, rows 0..2 come from fields 1..3.
			  		for(int i=1;i<=usercnt+1;i++)
			  		{
			  			data[i-1][0]=darr.extract(i,1,1).toString();
			  			String tmp=darr.extract(i,2,1).toString();
			  			Object tmpd;
			  			try{
			  				tmpd=new Integer(Integer.parseInt(tmp));
			  			}catch(NumberFormatException e){
			  				tmpd=tmp;
			  			}
			  			// Column 1 always keeps the raw text. Column 2 holds an Integer when the
			  			// text parses, and otherwise the same string.
			  			data[i-1][1]=tmp;
			  			data[i-1][2]=tmpd;
			  			data[i-1][3]=darr.extract(i, 3, 1).toString();
			  			UDALog.println("Data["+(i-1)+"="+data[i-1]);
			  		}
		      }
		  }
        }
        else
        {
        	if (con.UDA_rpcCall(41, "null") == 0
           	    &&
           	    con.getErrorCode() == 0)
            {
           	 	String result = con.getStringValue(0);
           	 	int	i, j;
	           	int	numEntries = 0;

	               // First pass only counts entries. Only text ending in '\n' is counted, so
	               // "A=1\nB=2" gives 1 entry.
	               for (i=0; i < result.length();)
	               {
	               	j = result.indexOf('\n',i);
	               	
					if (j == -1) break;

					numEntries ++;
					i = j + 1;
				}
 	
           		 data=new Object[numEntries][3];
 	
	            // Second pass expects every entry to be "name=value\n". For example, "A=1\nB=x\n"
	            // gives {"A","1",1} and {"B","x","x"}.
	            for (i=numEntries=0; i < result.length();numEntries++)
				{
					j = result.indexOf('=', i);
					data[numEntries][0] = result.substring(i, j);

					i = j + 1;
					j = result.indexOf('\n', i);

					String tmp = result.substring(i, j);
					Object tmpd;
					try{
						tmpd=new Integer(Integer.parseInt(tmp));
					}catch(NumberFormatException e){
						tmpd=tmp;
					}
					data[numEntries][1]=tmp;
					data[numEntries][2]=tmpd;
					i = j + 1;
				}
            }
        }

        releaseConnection(con);

        return data;
    }

    //setConfiguration
    private boolean uv_setConfiguration(String parm)
	{
		UDA_Communicate con = pickConnection();
        if (con == null) return false;

        if (con.UV_rpcCall(72, parm, "", "") == 0)
		{
			// Value 3 carries the server status as text, and "0" means accepted. A rejection is
			// shown to the user, and the method still returns true.
			if (con.getStringValue (3).equals("0"))
			{
				if(isUnix())
				{
					UDA_AskDialog dlg = new UDA_AskDialog("Configuration changes have been saved. For these changes to take effect, you need to restart UniVerse on the server. Before doing this, you should ensure that all users are logged out. Do you wish to run DBsetup now?",
								"Configuration Editor - " + toString());
					dlg.pack();
					dlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
					dlg.setVisible(true);
					// Answer 0 on the dialog runs call 73 with the same parameters. The result of
					// that call is not checked.
					if (dlg.getValue() == 0)
					{
						con.UV_rpcCall(73,parm,"","");
					}
					else // show warning and return success without exec
					{
						UDA_WarningDialog wnDlg = new UDA_WarningDialog("You will need to run DBsetup manually",
									"Configuration Editor - " + toString());
						wnDlg.pack();
						wnDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
						wnDlg.show();
					}
				}
				else
				{
					//For Windows, Give warning here ...
					//Changes to the configuration parameters will not take
					//effect until all users have logged off and the
					//UniVerse services have been stopped and restarted.
					UDA_WarningDialog wnDlg = new UDA_WarningDialog("Changes to the configuration parameters will not take effect until all users have logged off and the UniVerse services have been stopped and restarted.","Configuration Editor - " + toString());
					wnDlg.pack();
					wnDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
					wnDlg.show();
				}
			}
			else
			{
				String err_buffer = con.getStringValue(2);
				// marks[1] in the server's error text is turned into line breaks for display.
				UDA_Utilities.reportInformation("Configuration Editor - " + toString(),UDA_Utilities.convert(err_buffer,marks[1].charValue(),'\n'));
			}
		}
		
		releaseConnection(con);
		return true;
	}



    public boolean setConfiguration(boolean	 check,
										   String 	 conf, boolean headless)
	{
		// UniVerse servers skip the check step entirely. The check flag and the headless flag are
		// ignored on that path.
		if(isUV())
			return uv_setConfiguration(conf);
		

		String checkConfig = null;
		checkConfig = conf;

		if (displayPane == null) 
		{
			displayPane = rootPanel.getDisplayPane();
		}

		// With check set, the configuration is only checked (call 43), never applied. The UI path
		// runs the check on a separate thread and returns at once. The headless path runs it
		// through a dialog. With no display pane and no headless flag, nothing runs and true is
		// still returned.
		if((displayPane != null || headless == true)&& check==true)
		{
			if(headless == false){
				UDA_UniDataController controller = new UDA_UniDataController(
				     rootPanel,
					 "Checking Configuration - " + toString(),
					 this,
					 43,
					 checkConfig,
					 false);
	
				UDA_InternalFrame checkframe = new UDA_InternalFrame(
								  rootPanel,
								  "Checking Configuration - " + toString(),
						 		  UDA_Database.this,
						 		  controller);
	
				displayPane.add(checkframe);
	
				try { checkframe.setSelected(true); } catch (java.beans.PropertyVetoException pve) {};
	
				checkframe.pack();
				checkframe.show();
				UDA_Thread check_thd = new UDA_Thread(controller);
				check_thd.start();
			}else{
				new UDA_ControllerDialog(
									rootPanel,
									"Checking Configuration - " + toString(),
									this,
									43,
									checkConfig,
									UDA_Utilities.mainFrame).showDialog();
			}
		}

        // apply config immediately
		if ( check==false )
		{
			// Only a missing connection yields false here. The result of call 42 does not change
			// the final return value.
			UDA_Communicate con = pickConnection();
			if (con == null) return false;			
			
			if (con.UDA_rpcCall(42, checkConfig) == 0 /*get correct result*/)
			{
				releaseConnection(con);
				return true;
			}
			releaseConnection(con);
		}

		return true;
	}

    public Object[][] getLogLevelConfiguration()
    {
        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        Object[][] data = null;
		if (con.UDA_rpcCall(45, "null") == 0
	   	    &&
	   	    con.getErrorCode() == 0)
 	    {
	        String result = con.getStringValue(0);
	   		int	i, j;
	   		int	numEntries = 0;

 	    	for (i=0; i < result.length();)
 	    	{
				j = result.indexOf('\n', i);
				if(j == -1) break;			
				numEntries ++;
				i = j + 1;
			}
			// Log levels keep only name and numeric level. A value that does not parse becomes 0,
			// so "X=abc\n" gives {"X",0}.
			data = new Object[numEntries][2];
			for (i=numEntries=0; i < result.length(); numEntries++)
			{
				j = result.indexOf('=', i);
				data[numEntries][0] = result.substring(i, j);

				i = j + 1;
				j = result.indexOf('\n', i);

				String tmp = result.substring(i, j);
				Integer tmpd;
				try{
					tmpd=new Integer(Integer.parseInt(tmp));
				}catch(NumberFormatException e){
					tmpd=new Integer(0);
				}
				data[numEntries][1]=tmpd;
				i = j + 1;
			}
	    }

        releaseConnection(con);

        return data;
    }

    public boolean osExistFolder(String path)
       {
           UDA_Communicate con = pickConnection();
           if (con == null) return false;

           int ret = 0;
           if (con.UDA_rpcCall(14, path) == 0)
           {
               ret = con.getIntValue(0);
           }

           releaseConnection(con);

           // A nonzero reply means the folder exists. A failed call counts as not existing.
           if ((ret != 0))
               return true;
           else
               return false;
       }
    public boolean makeUdtHome(String path, boolean headless)
    {
        // The confirmation is asked even when headless. Answer 1 aborts, and any other answer goes
        // on with creation.
        if (osExistFolder(path)) {
            // The path exists; cleanup existing path?
			UDA_AskDialog askdialog =
				    new UDA_AskDialog("The directory '" + path
				    		  + "' exists, clean it up?", "Confirm cleaning directory up");
				 askdialog.pack();
				 askdialog.setLocationRelativeTo(UDA_Utilities.mainFrame);
				 askdialog.setVisible(true);
            if (askdialog.getValue() == 1)
                return false;
        }

        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (displayPane != null || headless == true)
        {
            UDA_UniDataController controller = new UDA_UniDataController(
                                                  rootPanel,
                                                  "New UniData Home - " + toString(),
                                                  this,
                                                  34,
                                                  path,
                                                  headless);

            if(headless == false){
	                UDA_InternalFrame checkframe = new UDA_InternalFrame(
	                                                  rootPanel,
	                                                  "New UniData Home - " + toString(),
	                       		  						UDA_Database.this,
	                                                  controller);
	
	                displayPane.add(checkframe);
	                try { checkframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	                checkframe.pack();
	                checkframe.show();
            }
            // The creation job runs on its own thread in both UI and headless modes. The method
            // returns true once the job is started.
            UDA_Thread create_udthread = new UDA_Thread(controller);
            create_udthread.start();
        }

        return true;
    }

    public boolean makeAccount(String name, String group, String realm, boolean headless)
    {
        // Each field ends in '\n'. For example, "acct", "grp" and "r" give "acct\ngrp\nr\n".
        String param = name + '\n';
        param  += group + '\n';
        param += realm + '\n';
        return makeAccount(param, headless);
    }

    public boolean makeAccount(String param, boolean headless)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        // Unlike makeUdtHome and genAccountList, this job runs only when a display pane exists,
        // even when headless is set.
        if (displayPane != null)
        {
            UDA_UniDataController controller = new UDA_UniDataController(
                                                  rootPanel,
                                                  "New Account - " + toString(),
                                                  this,
                                                  35,
                                                  param,
                                                  headless);

            if(headless == false){
	                UDA_InternalFrame checkframe = new UDA_InternalFrame(
	                                                  rootPanel,
	                                                  "New Account - " + toString(),
	                       		  						UDA_Database.this,
	                                                  controller);
	
	                displayPane.add(checkframe);
	                try { checkframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	                checkframe.pack();
	                checkframe.show();
            }
            UDA_Thread create_udthread = new UDA_Thread(controller);
            create_udthread.start();
        }

        return true;
    }

    public boolean genAccountList(String option, boolean headless, String drive)
    {
        if (displayPane == null) displayPane = rootPanel.getDisplayPane();

        if (displayPane != null || headless)
        {
            UDA_UniDataController controller = new UDA_UniDataController(
                                                  rootPanel,
                                                  "Generate Account List - " + toString(),
                                                  this,
                                                  32,
                                                  option,
                                                  headless);
            if(headless == false){
	                UDA_InternalFrame accntlistframe = new UDA_InternalFrame(
	                                                  rootPanel,
	                                                  "Generate Account List - " + toString(),
	                        						UDA_Database.this,
	                                                  controller);
	                displayPane.add(accntlistframe);
	                try { accntlistframe.setSelected(true); } catch (java.beans.PropertyVetoException pve){};
	                accntlistframe.pack();
	                accntlistframe.show();
            }
            UDA_Thread acctls_thd = new UDA_Thread(controller);
            acctls_thd.start();
        }

        return true;
    }

    public Vector getUsers()
    {
        // Status 1002 is checked before any connection is taken, so this early return needs no
        // release.
        if (getUDTStatus() == 1002)
        {
            String errstr = "UniData is not running.";
            UDA_Utilities.reportError("User Administration - " + toString(), errstr);
            return null;
        }

        Vector list = new Vector();

        UDA_Communicate con = pickConnection();
        if (con == null) return null;

        if (con.UDA_rpcCall(131) == 0 )
        {
            usUserLicensed licensed;

            int	max_users = con.getIntValue(0);
            int	low_users = con.getIntValue(1);
            int	max_ud_users = con.getIntValue(2);
            int	max_bi_users = con.getIntValue(3);
            if (isUD71())
            {
                int users_used = con.getIntValue(4);
                int ud_users_used = con.getIntValue(5);
                int bi_users_used = con.getIntValue(6);

                // Negative usage counts from the server are clamped to 0 before they are stored.
                if(users_used <= 0) users_used = 0;
                if(ud_users_used <= 0) ud_users_used = 0;
                if(bi_users_used <= 0) bi_users_used = 0;
                
                licensed = new usUserLicensed(
                    						max_users,
                    						low_users,
                    						max_ud_users,
                    						max_bi_users,
                    						users_used,
                    						ud_users_used,
                    						bi_users_used);
            }
            else
            {
                licensed = new usUserLicensed(max_users,
                    						low_users,
                    						max_ud_users,
                    						max_bi_users);
            }
            // The first element is always the license summary. The user records follow it.
            list.addElement(licensed);
        }
        else
        {
        	releaseConnection(con);
        	return null;
        }

        // Get the user list
        con.UDA_rpcCall(-3);		// try to continue receive user info

        String	ret_err;
        int             		err_code;
        do
        {
            // Each -3 call yields one record. An error code of 0 means the list is complete, and
            // -2 means a user record is present. Any other code ends the loop, and the method then
            // returns null, dropping the entries already collected.
            err_code = con.getErrorCode();
            if(err_code == 0)
            {
         		// No more user info
         		releaseConnection(con);
         		return list;
            }
            else if(err_code != -2)
            {
				ret_err = con.getStringValue(0);// Error Message
				UDALog.println("ERR: "+ret_err);
				break;
            }
            else
            {
				usUserInfo	tmp = new usUserInfo(con.getIntValue(0),
										con.getIntValue(1),
										con.getIntValue(2),
										con.getStringValue(3),
										con.getStringValue(4),
										con.getStringValue(5),
										con.getStringValue(6));
				list.addElement(tmp);
			}
		} while(con.UDA_rpcCall(-3) == 0);
        
        releaseConnection(con);
        return null;
    }

	public String uv_getUsers()
	  {
          String value=null;
	  	UDA_Communicate con;

          con = pickConnection();

          if (con == null) return null;

		  if (con.UV_rpcCall(81,"","","") == 0)
		  {
		  	  UDALog.println("User list:"+con.getStringValue(2)+" errorcode="+con.getStringValue(3));
		      // Status and result are read from the connection's G_Error and G_Buffer fields here,
		      // not through getStringValue.
		      if(con.G_Error.equals ("0"))
		      {
		      	value=con.G_Buffer .toString();
		      }
		  }
		  releaseConnection(con);
		  return value;  
	  }

	  /**
	   * Kill a set user.
	   * @param usr a usUserInfo object representing user to logged out.
	   * @return TRUE if success, or FALSE.
	   */
	  public boolean logoutUser(usUserInfo usr)
	  {
		  UDA_Communicate con;
		  int ret=0;//err=1,succ=0

		  con = pickConnection();
		  if(con == null) return false;

		  // The connection was already taken here, so this early exit must release it.
		  if (getUDTStatus() == 1002)
		  {
		  	releaseConnection(con);
		  	return false;
		  }
		  
		  String user = usr.getUser();
		  UDALog.println("To logout user " + user);

		  if (con.UDA_rpcCall(132, user) == 0)
		  {
		  	// If the returned error code is not 0, consider the call failed
		  	if(con.getErrorCode()!=0)
		  		ret=1;
		  }
		  else
		  		ret=1;
		  	
		  releaseConnection(con);
		  return ret==0;		  		
	  }

	/**
	 * Logout one process. The definition of process is so wide to cover User Process/Background Jobs<p>
	 * of LPTRs/Phantoms, etc.
	 * @param pid String representing the process to logout in UniVerse
	 * @param who String identifying the user of the process
	 * @return boolean, whether successfully
	 */
	  private boolean uv_logoutUserWithPid(String pid, String who)
	  {
		  // An empty user name returns false before any connection is taken.
		  if(who.length()<=0) return false;
		  UDA_Communicate con=pickConnection();
	      if (con == null) return false;
		  boolean r=false;
		  StringBuffer sb=new StringBuffer();
		  // marks[1] separates the user from the process id in the single parameter string.
		  sb.append(who).append(marks[1]).append(pid);
		  if (con.UV_rpcCall(82, sb.toString(), "", "") == 0)
		  {
			  r=con.getStringValue (3).equals("0");
   		  }
	  	  releaseConnection(con);
	  	  return r;
	  }		
	/**
	 * Logout one process. The definition of process is so wide to cover User Process/Background Jobs<p>
	 * of LPTRs/Phantoms, etc.<p>
	 * @param usr UVA_BackUserInfo, the process to logout
	 * @return boolean, whether successfully
	 */
	public boolean uv_logoutUser(UVA_BackUserInfo usr)
	{
		return uv_logoutUserWithPid(usr.pid,usr.who);
	}
	
    /**
     * Logout one process. The definition of process is so wide to cover User Process/Background Jobs<p>
     * of LPTRs/Phantoms, etc.<p>
     * @param usr UVA_UserInfo, the process to logout
     * @return boolean, whether successfully
     */
    public boolean uv_logoutUser(UVA_UserInfo usr)
    {
        return uv_logoutUserWithPid(usr.pid,usr.who);
    }

    public String uv_getMessUsers()
    {
    	  String value=null;
		  UDA_Communicate con=pickConnection();
	      if (con == null) return null;
  		  if (con.UV_rpcCall(84,"","","") == 0)
		  {
			  	  UDALog.println("Account list:"+con.getStringValue (2)+" errorcode="+con.getStringValue (3));
			      if(con.getStringValue (3).equals("0"))
			      	value=con.getStringValue (2);
		  }
	  	  releaseConnection(con);
	  	  return value;
    }	
    
	public boolean uv_messageUsers(String s)
	{
		// An empty message returns false before any connection is taken.
		if(s.length()<=0) return false;
		  UDA_Communicate con=pickConnection();
	      if (con == null) return false;
		  boolean r=false;
  		  if (con.UV_rpcCall(83,s,"","") == 0)
    	  	  r=con.getStringValue (3).equals("0");		  	
	  	  releaseConnection(con);
	  	  return r;
	}
}
