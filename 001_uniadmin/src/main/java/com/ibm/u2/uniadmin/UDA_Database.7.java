package com.ibm.u2.uniadmin;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;

/**
 * Administration calls for one server's Telnet, Terminal (serial) and UniRPC settings. Every
 * method picks a connection, makes its RPC calls and releases the connection on each exit path, so
 * any new early return must release it too.
 */
public class UDA_Database  {

	private UDA_MainPanel 		rootPanel;
	private JComponent 			displayPane = null;
	public int					telnetStatus;
	public int					serialStatus;
	private boolean				isUV;

	public String				serverName;
	public UDA_TelnetData		tnetData;
	public UDA_SerialData		serialData;

	
	//-----------------------------------------------------------------------
	public UDA_TelnetData getTelnetConfig() {
		// Stays true unless a call in the read sequence fails; the null return and field clearing
		// below depend on it.
		boolean rval = true;
		if (queryTelnetStatus() == 1016)
			return null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return null;
		}
		UDALog.println("Begin to read Telnet Config");
		if(communicate.UDA_rpcCall(81) == 0) { 
			if(communicate.getErrorCode()==-2
					|| communicate.getErrorCode()==0) {
				tnetData = new UDA_TelnetData(communicate.getStringValue(0));  
				tnetData.addData(communicate.getStringValue(1));
				// UD60 servers return a third config value, and addData must be called in the
				// server's reply order.
				if(isUD60())
					tnetData.addData(communicate.getStringValue(2));
				// Error code -2 means another user record follows, 0 means the list is complete
				if(communicate.UDA_rpcCall(-3) == 0)  {
					// Stops on error code 0. A failed fetch or any code other than 0 or -2 ends
					// the loop with rval false.
					for(;;) {
						int errCode = communicate.getErrorCode();
						if( errCode == 0)
							break;
						else if(errCode == -2) {
							tnetData.addUser(communicate.getStringValue(0),
									communicate.getStringValue(1),
									communicate.getStringValue(2),
									communicate.getStringValue(3),
									communicate.getStringValue(4),
									communicate.getStringValue(5)
									);						
							// Each continuation call fetches the next user record into the same
							// reply values.
							if(communicate.UDA_rpcCall(-3) != 0) {
								rval = false;
								break;
							}
						}
						else {
							String szErrMsg = communicate.getStringValue(0);
							UDALog.println("ERR: " + szErrMsg);
							rval = false;
							break;
						}
					}
				} else
					rval = false;
			} else  {
				String szErrMsg = "Failed to get registry data. Error message: \n" + communicate.getStringValue(0);
				UDA_Utilities.reportError("UniData Telnet Server - " + this.toString(), szErrMsg);
				releaseConnection(communicate);
				return null;
			}
		} else
			rval = false;
		releaseConnection(communicate);
		// Users added before a failed continuation call are dropped with the whole object, so
		// callers never get a partial user list.
		if(!rval)
			tnetData = null;
		return rval?tnetData:null;
	}

	//-----------------------------------------------------------------------
	public boolean setTelnetConfig(UDA_TelnetData tnetData) {
		boolean rval = false;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)	
			return false;
		// The connection is picked before the status check, so this path must release it.
		if(getTelnetStatus() == 1016) {
			releaseConnection(communicate);
			return false;
		}
		// Each value is sent while the server asks for more (-3); the last one is sent with call 0
		if(communicate.UDA_rpcCall(82) == 0) { 
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_MaxLogon);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_TelnetSocket);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_PromptDomain);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_LogLevelError);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_LogLevelWarning);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_LogLevelInformation);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_AllowSpace);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_LogonBanner);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_DefaultConsoleTimeSlice);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, tnetData.m_ConsoleIncrement);
			// Field order must match the server's order. The last value is sent with call 0
			// instead of -2: MaxWaitTime on older servers, SslBanner on UD60. A new field must go
			// before that final call.
			if(!isUD60()) {
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(0, tnetData.m_MaxWaitTime);
			} else {
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_MaxWaitTime);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_SslSocket);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_LogonPause);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_LogonTimeout);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_TermPause);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_Backlog);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_DetachProcess);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_CreateDesktop);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_KeepAlive);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_KeepAliveInterval);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_KeepAliveTime);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(-2, tnetData.m_MaxRetrans);
				if(communicate.getErrorCode()==-3)
					communicate.UDA_rpcCall(0, tnetData.m_SslBanner);
			}
			if(communicate.getErrorCode()==0) {
				rval = true;
			} else {
				// A failed save shows a dialog here and returns false.
				UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to save changes on UniData Telnet Server", "UniData Telnet Server on " + serverName);
				m_warningDialog.pack();
				m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
				m_warningDialog.show();
			}
		} 
		releaseConnection(communicate);
		return rval;
	}
    
	//-----------------------------------------------------------------------
	public boolean delTelnetUserConfig(UDA_TelnetUser telnetUser) {
		boolean rval = false;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)	
			return false;
		if(getTelnetStatus() == 1016) {
			releaseConnection(communicate);
			return false;
		}
		// The user is identified by name only.
		if(communicate.UDA_rpcCall(89, telnetUser.getUserName()) == 0) { 
			if(communicate.getErrorCode()==0) {
				rval = true;
			} else {
				UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to delete user "+telnetUser.getUserName()+ " from UniData Telnet Server", "UniData Telnet Server on " + serverName);
				m_warningDialog.pack();
				m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
				m_warningDialog.show();
			}
		} 
		releaseConnection(communicate);
		return rval;
	}

	//-----------------------------------------------------------------------
	public String setTelnetUserConfig(UDA_TelnetUser telnetUser) {
		String rval = null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return "Unable to get connection";
		}
		if(getTelnetStatus() == 1016) {
			releaseConnection(communicate);
			return "Unable to get Telnet status";
		}
		// Same send chain as setTelnetConfig, ending with m_bAskDir on call 0.
		if(communicate.UDA_rpcCall(88) == 0) { 
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_UserName);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_CommandLine);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_UDTHOME);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_DefaultShell);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_StartupDir);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_ANSIV3);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, telnetUser.m_UseRedirectChars);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(0, telnetUser.m_bAskDir);			
			// Null means success; otherwise the server's message is returned and no dialog is
			// shown, unlike the boolean setters.
			if(communicate.getErrorCode()==0) {
				rval = null;
			} else {
				rval = communicate.getStringValue(0);
				UDALog.println("ERR: " + rval);
			}
		} 
		releaseConnection(communicate);
		return rval;
	}

	//-----------------------------------------------------------------------
	public UDA_Panel configTelnet(boolean modal) {
		// Checks the cached field, not a fresh query; status 1016 is reported to the user as not
		// installed.
		if(telnetStatus == 1016) {
			UDA_Utilities.reportError("UniData Telnet Server - " + this.toString(),
										"UniData Telnet Server is not installed");
			return null;
		}
		if(getTelnetConfig() == null)
			return null;
		if(displayPane == null)
			displayPane = rootPanel.getDisplayPane();			
		// A non-modal panel needs the desktop pane to hold its frame. A modal panel is returned
		// for the caller to show.
		if(displayPane==null && modal==false)
			return null;
		UDA_TelnetConfig panel = new UDA_TelnetConfig(rootPanel, "Telnet Server - " + this.toString(), this);
		if (modal == false) {
			UDA_InternalFrame iFrame = new UDA_InternalFrame(rootPanel, "Telnet Server - " + this.toString(), this, panel);
			displayPane.add(iFrame);
			try {
				iFrame.setSelected(true);
			} catch (PropertyVetoException e) {}
			iFrame.show();
		}
		return panel;
	}
	
	//====================================================================================================
	public int querySerialStatus()
	{
		// Reset to 1011 first, so a missing connection or failed call leaves 1011 and
		// getSerialStatus will query again next time.
		serialStatus = 1011;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)
			return (serialStatus);
		if(communicate.UDA_rpcCall(97) == 0)
		{ 
			if(communicate.getErrorCode() == 0)
			{
				serialStatus = communicate.getIntValue(0);	
				UDALog.println("Serial Status=" + serialStatus);
			}
		}
		releaseConnection(communicate);
		return (serialStatus);
	}
	//-----------------------------------------------------------------------
	public int getSerialStatus()
	{
		// Uses the cached value and queries the server only while the status is still 1011.
		if(serialStatus == 1011)
			querySerialStatus();
		return (serialStatus);
	}
	//-----------------------------------------------------------------------
	public void operateSerial(int command)
    {
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)
			return;
		if(communicate.UDA_rpcCall(command) == 0)
		{ 
			if(communicate.getErrorCode() == 0)
			{
				// Updates the cached status from the reply, so getSerialStatus will not query
				// again.
				serialStatus = communicate.getIntValue(0);
				UDALog.println("Serial Status=" + serialStatus);
			}
			else
			{
				String szErrMsg = communicate.getStringValue(0);
				UDA_Utilities.reportError("UniData Terminal Server - " + this.toString(), szErrMsg);
			}		
		}
		releaseConnection(communicate);
    }
	//-----------------------------------------------------------------------
	public void operateSerialPort(int command, int idx)
    {
		// Port commands are sent only while the serial status is 1013.
		if(getSerialStatus() != 1013)
			return;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)
			return;
		// Port index and command travel packed in one int. For example, index 3 with command 2
		// sends 32. This stays unambiguous only while command is 0 to 9, since command 10 on index
		// 3 would also give 40, the same as index 4 with command 0.
		if(communicate.UDA_rpcCall(99, idx*10+command) == 0)
		{ 
			if(communicate.getErrorCode() != 0)
			{
				String szErrMsg = communicate.getStringValue(0);
				UDA_Utilities.reportError("UniData Terminal Server - " + this.toString(), szErrMsg);
			}		
		}
		releaseConnection(communicate);
    }
	//-----------------------------------------------------------------------
	public UDA_SerialData getSerialConfig() {
		// Refreshes serialStatus, which configSerial checks before calling this method.
		if(querySerialStatus() == 1016)
			return null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)
			return null;
		if(communicate.UDA_rpcCall(91) == 0) { 
			serialData = new UDA_SerialData(
												communicate.getStringValue(0),
												communicate.getStringValue(1),
												communicate.getStringValue(2),
												communicate.getIntValue(3),
												communicate.getIntValue(4),
												communicate.getIntValue(5)
											);
			if(communicate.UDA_rpcCall(-3) == 0)
			{
				// The value from the first continuation call is read and dropped. The port list
				// starts with the reply to the second continuation call.
				communicate.getIntValue(0);
			}
			if(communicate.UDA_rpcCall(-3) == 0)
			{
				for(;;) {
					int errCode = communicate.getErrorCode();
					if( errCode == 0)
					{
						releaseConnection(communicate);
						return serialData;
					}
					else if(errCode == -2)
					{
						serialData.addPort(
											communicate.getStringValue(0),
											communicate.getStringValue(1),
											communicate.getIntValue(2),
											communicate.getIntValue(3),
											communicate.getIntValue(4),
											communicate.getIntValue(5),
											communicate.getIntValue(6),
											communicate.getIntValue(7),
											communicate.getIntValue(8),
											communicate.getStringValue(9),
											communicate.getStringValue(10),
											communicate.getStringValue(11),
											communicate.getStringValue(12),
											communicate.getStringValue(13),
											communicate.getIntValue(14),
											communicate.getIntValue(15),
											communicate.getStringValue(16),
											communicate.getIntValue(17),
											communicate.getIntValue(18),
											communicate.getStringValue(19)
										);						
						if(communicate.UDA_rpcCall(-3) != 0)
							break;
					}
					else
					{
						String szErrMsg = communicate.getStringValue(0);
						UDALog.println("ERR: " + szErrMsg);
						break;
					}
				}
			}		
		} 
		releaseConnection(communicate);
		// Every path that does not return the full port list clears the serialData field, so no
		// port list from a failed read is kept.
		serialData = null;
		return null;
	}

	//-----------------------------------------------------------------------
	public boolean setSerialConfig(UDA_SerialData serialData) {
		boolean rval = false;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)	
			return false;
		if(getTelnetStatus() == 1016) {
			releaseConnection(communicate);
			return false;
		}
		// Sends six values in the same request-more chain, ending with the information log level
		// on call 0.
		if(communicate.UDA_rpcCall(92) == 0) { 
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_csEscapeSeq);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_csrpTermType);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_csPrompt);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_LogLevelError);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialData.m_LogLevelWarning);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(0, serialData.m_LogLevelInformation);
			if(communicate.getErrorCode()==0) {
				rval = true;
			} else {
				UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to save changes on UniData Terminal Server", "UniData Terminal Server on " + serverName);
				m_warningDialog.pack();
				m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
				m_warningDialog.show();
			}
		} 
		releaseConnection(communicate);
		return rval;
	}

	//-----------------------------------------------------------------------
	public boolean setSerialPortConfig(UDA_SerialPort serialPort) {

		boolean rval = false;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null)	
			return false;
		if(getTelnetStatus() == 1016) {
			releaseConnection(communicate);
			return false;
		}
		// Wrapper fields are sent as int values. The port is identified by the port and COM names
		// sent first.
		if(communicate.UDA_rpcCall(98) == 0) { 
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csPortName);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csComName);			
			UDALog.println("Baud Rate="+serialPort.m_dwBaudRate);
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwBaudRate.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwPortFlags);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_wDataBits.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_wParity.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_wStopBits.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwFlowCtrl.intValue());			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_cslpTermType);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_cslpEscapeSeq);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csXonChar);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csXoffChar);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csModemInit);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwModemDelay);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwOutputSuppress);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_csLoginScriptInit);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwLoginScriptDelay);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(-2, serialPort.m_dwAutoOpen);			
			if(communicate.getErrorCode()==-3)
				communicate.UDA_rpcCall(0, serialPort.m_csAutoComputerName);			
			if(communicate.getErrorCode()==0) {
				rval = true;
			} else {
				UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to save changes on port " + serialPort.getCommName() + " in UniData Terminal Server", "UniData Terminal Server on " + serverName);
				m_warningDialog.pack();
				m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
				m_warningDialog.show();
			}
		} 
		releaseConnection(communicate);
		return rval;
	}
	
	//-----------------------------------------------------------------------
	public UDA_Panel configSerial(boolean modal) {

		// Checks the cached serialStatus; getSerialConfig below queries it again.
		if(serialStatus == 1016) {
			UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("UniData Terminal Server is not installed", "UniData Terminal Server on " + serverName);
			m_warningDialog.pack();
			m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
			m_warningDialog.show();
			return null;
		}
		if(getSerialConfig() == null) {
			UDA_WarningDialog m_warningDialog = new UDA_WarningDialog("Failed to get registry data", "UniData Terminal Server on " + serverName);
			m_warningDialog.pack();
			m_warningDialog.setLocationRelativeTo(UDA_Utilities.mainFrame);		
			m_warningDialog.show();
			return null;
		}
		if(displayPane == null)
			displayPane = rootPanel.getDisplayPane();			
		if(displayPane==null && modal==false)
			return null;
		UDA_SerialConfig panel = new UDA_SerialConfig(rootPanel, "Terminal Server - " + this.toString(), this);
		if (modal == false) {
			UDA_InternalFrame iFrame = new UDA_InternalFrame(rootPanel, "Terminal Server - " + this.toString(), this, panel);
			displayPane.add(iFrame);
			try {
				iFrame.setSelected(true);
			} catch (PropertyVetoException e) {}
			iFrame.show();
		}

		return panel;
	}

	//-----------------------------------------------------------------------
	public String getUniRPCServices() {
		// Starts empty so a server with no services returns "" rather than null. Null always
		// signals failure.
		String szService = new String();
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return null;
		}
		
		if(isUV()) {
			if((communicate.UV_rpcCall(297, "", "", ""))==
				0) {
				// On UV, reply value 3 holds a status string, where "0" means success, and value 2
				// holds the service list.
				if((communicate.getStringValue(3)).equals("0")) {
					releaseConnection(communicate);
					return communicate.getStringValue(2);
				}
			}
		}
		else {
			if(communicate.UDA_rpcCall(240) == 0) { 
				for(;;) {
					int errCode = communicate.getErrorCode();
					if( errCode == 0)
					{
						releaseConnection(communicate);
						return szService;
					}
					else if(errCode == -2)
					{
						// Fragments are appended exactly as received, with no separator added.
						szService = szService + communicate.getStringValue(0);
						if(communicate.UDA_rpcCall(-3) != 0)
							break;
					}
					else
					{
						String szErrMsg = communicate.getStringValue(0);
						UDALog.println("ERR: " + szErrMsg);
						UDA_Utilities.reportError("UniRPC Services - " + this.toString(), szErrMsg);
						break;
					}
				}
			}		
		}
		releaseConnection(communicate);
		return null;
	}

	public String getDiskSpace() {
		String szDisk = new String();
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return null;
		}
		// Only value 0 of a successful reply is returned. A failure is logged, not shown, and
		// returns null.
		if(communicate.UDA_rpcCall(310) == 0) { 
				if(communicate.getErrorCode() == 0)
				{
					szDisk = szDisk + communicate.getStringValue(0);
					releaseConnection(communicate);
					return szDisk;					
				}
				else
				{
					String szErrMsg = communicate.getStringValue(0);
					UDALog.println("ERR: " + szErrMsg);
				}
		}		
		releaseConnection(communicate);
		return null;
	}
	public String addUniRPCService(UDA_UniRPCServiceData urpcServiceData) {
		String rval = null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return "Unable to pick connection";
		}
		// The connection is already picked, so each validation return releases it.
		if(urpcServiceData.m_ServiceName.length()<=0) {
			releaseConnection(communicate);
			return "Please enter the Service Name";
		}
		if(urpcServiceData.m_ExecutableName.length()<=0) {
			releaseConnection(communicate);
			return "Please enter the Executable Name";
		}

		// The whole service record goes as one string, in whatever format the toString method of
		// UDA_UniRPCServiceData builds.
		if(communicate.UDA_rpcCall(241, urpcServiceData.toString()) == 0)
		{ 
			if(communicate.getErrorCode() != 0)
			{
				String szErrMsg = communicate.getStringValue(0);
				rval = szErrMsg;
				UDALog.println("ERR: " + szErrMsg);
			}		
		}
		releaseConnection(communicate);
		return rval;
	}
	public String updateUniRPCService(UDA_UniRPCServiceData urpcServiceData) {
		String rval = null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return "Unable to pick connection";
		}
		// Null means success; a server error message is returned as is.
		if(communicate.UDA_rpcCall(242, urpcServiceData.toString()) == 0) { 
			if(communicate.getErrorCode() != 0) {
				String szErrMsg = communicate.getStringValue(0);
				rval = szErrMsg;
				UDALog.println("ERR: " + szErrMsg);
			}		
		}
		releaseConnection(communicate);
		return rval;
	}

	public String deleteUniRPCService(UDA_UniRPCServiceData urpcServiceData) {
		String rval = null;
		UDA_Communicate communicate = pickConnection();
		if(communicate == null) {
			return "Unable to pick connection";
		}
		// Null means success; otherwise the server's message is logged and returned.
		if(communicate.UDA_rpcCall(243, urpcServiceData.toString()) == 0) { 
			if(communicate.getErrorCode() == 0) {
				rval = null;
			} else {
				String szErrMsg = communicate.getStringValue(0);
				rval = szErrMsg;
				UDALog.println("ERR: " + szErrMsg);
			}		
		}
		releaseConnection(communicate);
		return rval;
	}

}
