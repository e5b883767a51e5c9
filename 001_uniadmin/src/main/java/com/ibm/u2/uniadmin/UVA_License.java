/*
 * Builds an internal-frame panel that fetches license entries from the server through
 * db.operateGeneric and shows each entry in its own tab as a LicensePane, with buttons for
 * reporting, cleaning and changing licenses. The button set depends on db.isUV102(): when true,
 * Update, ConfigCode and Authorize appear and the panes are display-only; otherwise Apply sends
 * the edited fields of the selected pane back to the server. A single listener routes every button
 * click to a do_ method. setButtonStatus runs on construction, on tab changes and after each
 * apply, and sets the buttons from the selected pane's state. uvSerialNo, parsed from the first
 * entry, turns off the changing buttons for PE licenses.
 */
package com.ibm.u2.uniadmin;

import asjava.uniobjects.UniCommand;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UVA_License extends UDA_Panel {
	
	private UDA_Database db;
	private String lsLabel;
	private UDA_MainPanel rootPanel;
	private String uvSerialNumber;
	/**
	 * Numeric form of the first entry's serial. It falls back to LICN_PERSONAL when that serial is
	 * not an integer, so setButtonStatus then treats the server as PE.
	 */
	private int uvSerialNo;
	private JTabbedPane tabPane;
	/**
	 * One pane per license entry, indexed like the tabs: licPanes[k] sits in tab k.
	 */
	private LicensePane[] licPanes;
	private JButton btnReport;
	private JButton btnClean;
	private JButton btnApply;
	private JButton btnClose;
	private JButton btnHelp;
	private JButton btnUpdate;
	private JButton btnConfigCode;
	private JButton btnAuthorize;
	/**
	 * Number of license entries in the server reply, equal to the tab count.
	 */
	private int cnt;
	
	// Serial codes with special meaning;
	// -2 and -3 mark Personal Edition (PE) licenses
	
	private static int LICN_INTL		= 0;
	private static int LICN_INIT		= -1;
	private static int LICN_PERSONAL 	= -2;
	private static int LICN_RUNTIME  	= -3;
	
	/**
	 * True only for the two PE codes; any other value, including a real positive serial, gives
	 * false.
	 */
	private static boolean is_testing_licn(int licn)
	{
		return (licn == LICN_PERSONAL || licn == LICN_RUNTIME);
	}
	
	public UVA_License(UDA_MainPanel rootPanel, String label, UDA_Database db) {
		
		this.db = db;
		this.lsLabel = label;
		this.rootPanel = rootPanel;

		//----------------------------------------------------------
		// get all the license entries from the server
		//----------------------------------------------------------
		
		StringBuffer uvRes = new StringBuffer();
		// A nonzero result ends construction after dispose(), so no buttons, tabs or panes are
		// created.
		if (db.operateGeneric(261, "", uvRes)!=0) 
		{
			dispose();
			return;
		}
		
		//------------- PANEL GUI --------------------//

		btnReport = new JButton("Report");
		btnReport.setMnemonic('R');
		
		btnClean  = new JButton("Clean");
		btnClean.setMnemonic('l');
		
		btnUpdate = new JButton("Update");
		btnUpdate.setMnemonic('U');
		
		btnConfigCode = new JButton("ConfigCode");
		btnConfigCode.setMnemonic('O');
		
		btnAuthorize = new JButton("Authorize");
		btnAuthorize.setMnemonic('A');
		
		btnApply = new JButton("Apply");
		btnApply.setMnemonic('A');
		
		btnClose = new JButton("Close");
		btnClose.setMnemonic('C');
		
		btnHelp  = new JButton("Help");
		btnHelp.setMnemonic('H');
		
		// One listener serves all eight buttons and dispatches on the event source by reference
		// identity.
		ActionListener  rSetListener = new ActionListener() {
					
			public void actionPerformed(ActionEvent anEvent) {

				JButton source = (JButton) anEvent.getSource();

				if (source == btnReport)
					do_ReportLicense();	
				else if (source == btnClean)
					do_CleanLicense();
				else if (source == btnUpdate)
					do_UpdateLicense();
				else if (source == btnConfigCode)
					do_ConfigCode();
				else if (source == btnAuthorize)
					do_Authorize();
				else if (source == btnApply)
					do_Apply();
				else if (source == btnClose)
					do_Cancel();
				else if (source == btnHelp)
					db.showHelpTopic("Licensing UniVerse");
			}
		};

		btnReport.addActionListener(rSetListener);
		btnClean.addActionListener(rSetListener);
		btnUpdate.addActionListener(rSetListener);
		btnConfigCode.addActionListener(rSetListener);
		btnAuthorize.addActionListener(rSetListener);
		btnApply.addActionListener(rSetListener);
		btnClose.addActionListener(rSetListener);
		btnHelp.addActionListener(rSetListener);
		
		// Buttons panel	
		
		JPanel butPanel;
				
		// Zero rows with one column stacks the buttons vertically, one per row, 5 pixels apart.
		butPanel = new JPanel(new GridLayout(0,1,0,5));
			
		butPanel.add(btnReport);
		butPanel.add(btnClean);
		// Either the Update/ConfigCode/Authorize trio or Apply is added, never both; the buttons
		// left out are still created and wired to the listener.
		if(db.isUV102())
		{
			butPanel.add(btnUpdate);
			butPanel.add(btnConfigCode);
			butPanel.add(btnAuthorize);
		}
		else
			butPanel.add(btnApply);
		butPanel.add(btnClose);
		butPanel.add(btnHelp);
		 	
		JPanel butPane = new JPanel(new BorderLayout());

		// NORTH keeps the button column at its preferred height at the top instead of stretching
		// it over the panel height.
		butPane.add(butPanel, BorderLayout.NORTH);
		butPane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		
		//--------------------------------------------------------
		// build panels with each license info in a tabbed pane
		//--------------------------------------------------------

		tabPane = new JTabbedPane();
		// The buttons must exist before tabs are added, because adding the first tab selects it,
		// which fires this listener and reaches setButtonStatus.
		tabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setButtonStatus();
			}
		});

		U2A_DynArray vol = new U2A_DynArray(db, uvRes.toString());
		// Entries are counted as pieces delimited by db.marks[1], and entry i holds serial, user
		// limit, expiry date and authorization code as its fields 1 to 4; a reply with four
		// entries gives cnt 4 and four tabs.
		cnt = vol.dcount(db.marks[1]);
		licPanes = new LicensePane[cnt];
		
		for (int i=1; i<=cnt; i++) {
			String serialNumber = vol.extract(i,1,1).toString();
			String userLimit = vol.extract(i,2,1).toString();
			String expDate = vol.extract(i,3,1).toString();
			String authCode = vol.extract(i,4,1).toString();
			
			// The first entry is always titled UniVerse in its tab, and its parsed serial drives
			// the PE checks.
			if(i==1)
			{   
				// the first license entry must be for uniVerse 
				uvSerialNumber = serialNumber;
				try{
					uvSerialNo = Integer.parseInt(uvSerialNumber);
				}catch(Exception e){
					uvSerialNo = LICN_PERSONAL;
				}
				
				if(db.isUV102())
				{
					// The pane shows UniVerse, with " - PE" appended for a PE serial, instead of
					// the raw serial; the raw serial is still kept as licensePackage.
					tabPane.addTab("UniVerse", null,
								(licPanes[i-1] = new LicensePane("UniVerse"+(is_testing_licn(uvSerialNo)?" - PE":""), 
										userLimit, expDate, authCode, serialNumber)), "");
				}
				else
				{
					tabPane.addTab("UniVerse", null,
							(licPanes[i-1] = new LicensePane(serialNumber, 
									userLimit, expDate, authCode, serialNumber)), "");
				}
			}
			else
			{
				if(db.isUV102())
				{
					tabPane.addTab(serialNumber, null,
							(licPanes[i-1] = new LicensePane(serialNumber, 
									userLimit, expDate, authCode, serialNumber)), "");
				}
				else
				{
					// Later entries are shown prefixed with the first serial: a first serial of
					// 12345 and an entry of ABC give 12345-ABC, while the tab title stays ABC.
					tabPane.addTab(serialNumber, null,
							(licPanes[i-1] = new LicensePane(uvSerialNumber+"-"+serialNumber, 
									userLimit, expDate, authCode, serialNumber)), "");
				}
			}
		}

		//--------------------------------------------------
		// display the tab pane, buttons panel
		//--------------------------------------------------
		
		this.setLayout(new BorderLayout());
		this.add(tabPane, BorderLayout.CENTER);
		this.add(butPane, BorderLayout.EAST);

		this.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		this.setFrameResizable(false);
		this.setFrameMaximizable(false);
		this.setFrameIconifiable(true);
		this.setFrameClosable(true);
		this.packFrame();
		this.setFrameIcon(UDA_Utilities.license_16_img);

		// Sets the initial button state for the tab selected after the loop, which is the first
		// tab when any exist.
		setButtonStatus();
	}

	private void do_ReportLicense()
	{
		// Runs uvlictool report_lic under db.G_UVHome through db.G_OSExec and hands the command to
		// a UVA_RunCommand dialog; only the path separator differs between Unix and other hosts.
		String command = null;
		if (db.isUnix()) {
			command = db.G_OSExec + " '"+ db.G_UVHome + "/bin/uvlictool report_lic'";
		} else {
			command = db.G_OSExec + " '"+ db.G_UVHome + "\\bin\\uvlictool report_lic'";
		}
		UVA_RunCommand run = new UVA_RunCommand(UDA_Utilities.mainFrame,lsLabel,db,command, null,100);
		run.pack();			
		run.setLocationRelativeTo(UDA_Utilities.mainFrame);
		run.setVisible(true);
	}
	
	private void do_CleanLicense()
	{
		// A missing connection ends the action silently, as does a null command object below; only
		// a failing exec reports an error.
		UDA_Communicate conn = db.pickConnection();
		if(conn == null)
			return;
	
		String command = null;
		if (db.isUnix()) {
			command = db.G_OSExec + " '"+ db.G_UVHome + "/bin/uvlictool clean_lic'" ;
		} else {
			command = db.G_OSExec + " '"+ db.G_UVHome + "\\bin\\uvlictool clean_lic'";
		}
	
		UniCommand uvcmd = conn.getUVCommand(command);
		if(uvcmd == null)
			return;
		
		try{
			uvcmd.exec();
		}catch (Exception e){
			UDA_Utilities.reportError(this.lsLabel, "Failed to clean UniVerse license");
			return;
		}
		
		UDA_Utilities.reportInformation(this.lsLabel, "UniVerse license has been cleaned");
	}
	
	//---------------------------------------------------------
	// change a license entry for an application.
	//---------------------------------------------------------
	
	private void do_Apply() {

		// Applies the pane in the selected tab; setButtonStatus enables Apply only when that pane
		// reports isReadyToApply.
		licPanes[tabPane.getSelectedIndex()].applyLicense();
	}
	
	private void do_UpdateLicense( )
	{
		UVA_LicenseData data = new UVA_LicenseData();
		
		// Reads panes 0 to 3 by position, so it relies on the server returning at least four
		// entries in this order. licensePackage gives the raw first serial rather than the
		// displayed label.
		data.m_SerialNumber = licPanes[0].getLicensePackage();
		data.m_UserLimit = licPanes[0].getUserLimit();
		data.m_UVNET = licPanes[1].getUserLimit();
		data.m_ConnectionPooling = licPanes[2].getUserLimit();
		data.m_DeviceLicense = licPanes[3].getUserLimit();
		data.m_ExpDate = licPanes[0].getExpDate();
		
		// The dialog is given this panel, which exposes displayNewLicense to it.
		UVA_LicenseDialog de = new UVA_LicenseDialog(this.rootPanel,"UniVerse License Update - " + db.toStringWithoutVersion(),this.db,data,this);
		this.rootPanel.getDisplayPane().add(de);
		de.show();
	}
	
	public void displayNewLicense(UVA_LicenseData data)
	{
		// Writes into the same four panes that do_UpdateLicense reads, using fixed labels. The
		// setters also reset each pane's stored baseline, and every pane gets the single expiry
		// date from data.
		licPanes[0].setSerialNumber("UniVerse");
		licPanes[0].setUserLimit(data.m_UserLimit);
		licPanes[0].setExpDate(data.m_ExpDate);
		
		licPanes[1].setSerialNumber("UVNET");
		licPanes[1].setUserLimit(data.m_UVNET);
		licPanes[1].setExpDate(data.m_ExpDate);
		
		licPanes[2].setSerialNumber("CONNPL");
		licPanes[2].setUserLimit(data.m_ConnectionPooling);
		licPanes[2].setExpDate(data.m_ExpDate);
		
		licPanes[3].setSerialNumber("DEVICE LICENSE");
		licPanes[3].setUserLimit(data.m_DeviceLicense);
		licPanes[3].setExpDate(data.m_ExpDate);
	}
	
	private void do_ConfigCode()
	{
		StringBuffer outvar = new StringBuffer();
		// On success the reply text is shown as it is in an information box; any nonzero result
		// shows a fixed message instead.
		if(this.db.operateGeneric(265, "", outvar)!=0)
		{
			UDA_Utilities.reportInformation("UniVerse License Configuration - " + db.toStringWithoutVersion(),"Unable to get configuration code from the server.");
		    return;
		}
		
		UDA_Utilities.reportInformation("License Configuration- "	+ db.toStringWithoutVersion(), outvar.toString()+"\n");
	}
	
	private void do_Authorize()
	{
		String inputValue = JOptionPane.showInputDialog(UDA_Utilities.mainFrame,
				"Enter Authorization Code","License Authorization",JOptionPane.PLAIN_MESSAGE);
	
		// A null input means the dialog was cancelled, so nothing is sent; an empty string is
		// still sent to the server.
		if ( inputValue != null ) {
		    if(this.db.operateGeneric(266, inputValue, null)==0)
		    	UDA_Utilities.reportInformation(this.lsLabel,
		    		"The new UniVerse license has been successfully applied. Before it will take effect you need to logout existing users and shutdown UniVerse.");
		    else
		    	UDA_Utilities.reportError(this.lsLabel,
		    		"Authorization failed. \n\nOne or more of the authorization parameters are incorrect.");
		}
	}

	/**
	 * enable/disable the Update or Apply button 
	 * based on the state of the selected license pane.
	 */

	@Override
	protected void setButtonStatus( )
	{
		// Null when there are no tabs, in which case no button changes.
		LicensePane cur = (LicensePane)tabPane.getSelectedComponent();
		if ( cur != null ){	
			// Only the button for the current mode is updated. Because isReadyToUpdate always
			// returns true, Update stays enabled whenever a pane is selected, unless the PE check
			// below turns it off.
			if (this.db.isUV102())
				this.btnUpdate.setEnabled(cur.isReadyToUpdate());
			else
				this.btnApply.setEnabled(cur.isReadyToApply());
			
			// Update, ConfigCode and Authorize are disabled on Personal Edition
			if (this.db.isUV102() && is_testing_licn(uvSerialNo)) {
				this.btnUpdate.setEnabled(false);
				this.btnConfigCode.setEnabled(false);
				this.btnAuthorize.setEnabled(false);
			}
		}
	}				

	private void do_Cancel( ) { 
		this.dispose(); 
	}
	
	@Override
	public AbstractButton[] getPanelButtons( ){
		
		// Only these four buttons are returned; Report, Clean, ConfigCode and Authorize are not in
		// the list.
		AbstractButton[] buttons = {btnUpdate, btnApply, btnClose, btnHelp};	
		return buttons; 
	}
	
	//********************************************************************
	// reusable component displaying a UniVerse license data.
	//********************************************************************
	
	class LicensePane extends JPanel {
		
		// Constructor parameters
		private String serialNumber;
		/**
		 * These fields hold the last applied or set values; isReadyToApply compares the text
		 * fields against them to detect edits.
		 */
		private String userLimit;
		private String expDate;
		private String authCode;
		/**
		 * The raw serial from the server. Unlike serialNumber, which may hold a display label, it
		 * is never changed after construction.
		 */
		private String licensePackage;

		// Swing components
		private JLabel lbSerial;
		private JLabel lbUser;
		private JLabel lbDate;
		private JLabel lbAuth;
		private U2A_TextField txtSerial;
		private U2A_TextField txtUser;
		private U2A_TextField txtDate;
		private U2A_TextField txtAuth;
		
		/**
		 * When db.isUV102() is true the pane is display-only: serial, user limit and date are
		 * read-only, the serial label is blank, and no authorization label or field is created, so
		 * lbAuth and txtAuth stay null in that mode.
		 */
		public LicensePane(String serialNumber, String userLimit, String expDate, 
				String authCode,String licensePackage) 
		{
			this.serialNumber = serialNumber;
			this.userLimit = userLimit;
			this.expDate = expDate;
			this.authCode = authCode;
			this.licensePackage = licensePackage;	
			// construct sub-components

			if(!db.isUV102())
				lbSerial = new JLabel("Serial #: ");
			else
				lbSerial = new JLabel("          ");
			
			lbUser = new JLabel("New User Limit: ");
			lbDate = new JLabel("New Expiration Date: ");
			if(!db.isUV102())
				lbAuth = new JLabel("Authorization Code: ");	
			txtSerial = new U2A_TextField(serialNumber, 15);
			txtSerial.setEditable(false);
			txtUser = new U2A_TextField(userLimit, 15);
			if(db.isUV102())
				txtUser.setEditable(false);
			txtDate = new U2A_TextField(expDate, 15);
			if(db.isUV102())
				txtDate.setEditable(false);
			if(!db.isUV102())
				txtAuth = new U2A_TextField(authCode, 15);
			
			myDocumentListener mDL = new myDocumentListener();
			txtSerial.getDocument().addDocumentListener(mDL);
			txtUser.getDocument().addDocumentListener(mDL);
			txtDate.getDocument().addDocumentListener(mDL);
			if(!db.isUV102())
				txtAuth.getDocument().addDocumentListener(mDL);
			
			// Pressing Enter in any field clicks Apply if Apply is enabled.
			ActionListener rSetListener = new ActionListener() {
			
				public void actionPerformed(ActionEvent anEvent) {
					if (btnApply.isEnabled())
						btnApply.doClick();
				}
			};
		
			txtSerial.addActionListener(rSetListener);
			txtUser.addActionListener(rSetListener);
			txtDate.addActionListener(rSetListener);
			if(!db.isUV102())
				txtAuth.addActionListener(rSetListener);
					
			//construct layout
			int gap_pixel = 5;
			// Rows are spread 20 pixels apart in the three-row layout and 5 pixels apart in the
			// four-row one.
			if(db.isUV102())
				gap_pixel = 20;
			
			// Labels and fields go into two parallel single-column grids with the same gap, so row
			// k of one lines up with row k of the other.
			JPanel tmpPane = new JPanel(new GridLayout(0,1,0,gap_pixel));		
			tmpPane.add(lbSerial);
			tmpPane.add(lbUser);
			tmpPane.add(lbDate);
			if(!db.isUV102())
				tmpPane.add(lbAuth);

			JPanel tmpPane2 = new JPanel(new GridLayout(0,1,0,gap_pixel));
			tmpPane2.add(txtSerial);
			tmpPane2.add(txtUser);
			tmpPane2.add(txtDate);
			if(!db.isUV102())
				tmpPane2.add(txtAuth);
							
			JPanel inPane = new JPanel(new BorderLayout());
			inPane.add(tmpPane, BorderLayout.WEST);
			inPane.add(tmpPane2, BorderLayout.EAST);

			this.setLayout(new BorderLayout());
			this.add(inPane, BorderLayout.CENTER);
			this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		//---------------------------------------------------
		// apply new license parameters to the panel
		//---------------------------------------------------
		
		public void applyLicense() {
			
			StringBuffer inVar = new StringBuffer();
		
			// Joins authorization code, date, user limit and serial, in that order, with
			// db.marks[1]; for example A, D, 10 and S give A m D m 10 m S, where m is that mark.
			inVar.append(this.txtAuth.getText()).append(db.marks[1]);
			inVar.append(this.txtDate.getText()).append(db.marks[1]);
			inVar.append(this.txtUser.getText()).append(db.marks[1]);
			inVar.append(this.txtSerial.getText());
				
			if(db.operateGeneric(262, inVar.toString(), null)==0)
			{
				UDA_Utilities.reportInformation(lsLabel,
						"The new UniVerse license has been successfully applied. Before it will take effect you need to logout existing users and shutdown UniVerse.");

				// The baselines take the field values only on success, so isReadyToApply turns
				// false until the next edit; on failure the edits stay pending.
				this.userLimit 	= txtUser.getText();
				this.serialNumber 	= txtSerial.getText();
				this.expDate		= txtDate.getText();
				this.authCode 		= txtAuth.getText();
			}
			else
				UDA_Utilities.reportError(lsLabel,
					"Authorization failed. \n\nOne or more of the authorization parameters are incorrect."); 
		
			// Refreshes the buttons in both outcomes, so Apply reflects the current baseline.
			setButtonStatus();
		}
		
		//------------------------------------------------------------------------------------
		// returns true if something has changed in the fields compared to the initial values
		//------------------------------------------------------------------------------------
		public boolean isReadyToApply( ) 
		{
			// All four fields must be non-empty, and then at least one must differ from its
			// baseline. Changing only the user limit from 10 to 20 gives true, while clearing any
			// field gives false.
			if (this.txtSerial.getText().length()>0 && this.txtUser.getText().length()>0 && this.txtDate.getText().length()>0 && this.txtAuth.getText().length()>0)
				return !(this.userLimit.equals(this.txtUser.getText()) 
						&& this.serialNumber.equals(this.txtSerial.getText()) 
						&& this.expDate.equals(this.txtDate.getText()) 
						&& this.authCode.equals(this.txtAuth.getText()));

			return false;
		}
		
		public boolean isReadyToUpdate( )
		{
			// Always true, so in that mode Update depends only on the PE check.
			return true;
		}
		
		public String getUserLimit()
		{
			return this.txtUser.getText();
		}
		
		public String getSerialNumber()
		{
			return this.txtSerial.getText();
		}
		
		public String getExpDate()
		{
			return this.txtDate.getText();

		}
		public void	setUserLimit( String userLimit)
		{
			// Setting the text also resets the baseline, so values set this way do not count as
			// edits; the two setters below work the same way.
			this.txtUser.setText(userLimit);
			this.userLimit = userLimit;
		}
		
		public void	setSerialNumber( String serialNumber)
		{
			this.txtSerial.setText(serialNumber);
			this.serialNumber = serialNumber;
		}
		
		public void	setExpDate( String expDate)
		{
			this.txtDate.setText(expDate);
			this.expDate = expDate;
		}
		
		public String getLicensePackage()
		{
			return licensePackage;
		}
	}
}
