package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UVA_TransactionLogging extends UDA_Panel  
{
    private UDA_Database db;                // current selected database
	private String LoggingRaw;
    // Dynamic array read when adding log files
	private String AddLogSave;
	
	// ////////////////////////////////////////////////////////////////////////////////
	// LogFileInfo
	// ////////////////////////////////////////////////////////////////////////////////
	class LogFileInfo extends UDA_AbsData 
	{
		public String uvlog;
		public String stdate;
		public String sttime;
		public String fldate;
		public String fltime;
		public String size;
		public String status;
		public String offset;

		public LogFileInfo(String uvlog, String stdate, String sttime, String fldate, String fltime, String size, String status, 
			String offset) 
		{
			this.uvlog = uvlog;
			this.stdate = stdate;
			this.sttime = sttime;
			this.fldate = fldate;
			this.fltime = fltime;
			this.size = size;
			this.status = status;
			this.offset = offset;
		}

		/**
		 * Column order is name, start date, start time, fill date, fill time, size, status,
		 * offset. Any other index gives null.
		 */
		public Object elementAt(int columnIndex) 
		{
			switch (columnIndex) 
			{
				case 0:	return uvlog;
				case 1:	return stdate;
				case 2:	return sttime;
				case 3:	return fldate;
				case 4:	return fltime;
				case 5:	return size;
				case 6:	return status;
				case 7: return offset;
			}

			return null;
		}

		public void setElementAt(int columnIndex, Object value) 
		{
		}

		public String toString() 
		{
			return uvlog+" "+status+" "+offset;
		}
	}	
	
	// ////////////////////////////////////////////////////////////////////////////////
	// DateTimePanel
	// ////////////////////////////////////////////////////////////////////////////////
	class DateTimePanel extends JPanel 
	{
		private LogCommonDialog parentDialog;
		private String initTimeValue;
		
		private U2A_TextField txtInternal;
		private U2A_TextField txtDate;
		private U2A_TextField txtTime;
		private JLabel lbInternal;
		private JLabel lbDate;
		private JLabel lbTime;
		
		private DocumentListener internalDocumentListener;
		private DocumentListener dateDocumentListener;
		private DocumentListener timeDocumentListener;
		
		private SimpleDateFormat dateTimeFormatter;
		private SimpleDateFormat dateFormatter;
		private SimpleDateFormat timeFormatter;
		
		private GregorianCalendar localCalendar = new GregorianCalendar();

		
		public DateTimePanel(LogCommonDialog parentDialog, String initTimeValue) 
		{
			super(new BorderLayout());

			this.parentDialog = parentDialog;
			this.initTimeValue = initTimeValue;

			lbInternal = new JLabel("Seconds: ");
			lbDate = new JLabel("Date:  ");
			lbTime = new JLabel("Time:  ");

			txtInternal = new U2A_TextField();
			txtInternal.setToolTipText("Specify number of seconds since January 1, 1970, 00:00:00 GMT.");
			txtInternal.getDocument().addDocumentListener(internalDocumentListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {checkInternal();}
				public void removeUpdate(DocumentEvent e) {checkInternal();}
				public void changedUpdate(DocumentEvent e) {checkInternal();}
			});

			txtDate = new U2A_TextField();
			txtDate.setToolTipText("Enter date in format yyyy-MM-dd");
			txtDate.getDocument().addDocumentListener(dateDocumentListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {checkDate();}
				public void removeUpdate(DocumentEvent e) {checkDate();}
				public void changedUpdate(DocumentEvent e) {checkDate();}
			});

			txtTime = new U2A_TextField();
			txtTime.setToolTipText("Enter time in format HH:mm:ss");
			txtTime.getDocument().addDocumentListener(timeDocumentListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {checkTime();}
				public void removeUpdate(DocumentEvent e) {checkTime();}
				public void changedUpdate(DocumentEvent e) {checkTime();}
			});
			
			JPanel pnlTime = new JPanel(new BorderLayout());
			pnlTime.add(lbTime, BorderLayout.WEST);
			pnlTime.add(txtTime, BorderLayout.CENTER);
			
			JPanel pnlDateTime = new JPanel(new GridLayout(1, 0, 5, 0));
			pnlDateTime.add(txtDate);
			pnlDateTime.add(pnlTime);
			
			JPanel pnlValues = new JPanel(new GridLayout(0, 1, 0, 5));
			pnlValues.add(txtInternal);
			pnlValues.add(pnlDateTime);
			
			JPanel pnlPrompts = new JPanel(new GridLayout(0, 1, 0, 5));
			pnlPrompts.add(lbInternal);
			pnlPrompts.add(lbDate);
			
			add(pnlPrompts, BorderLayout.WEST);
			add(pnlValues, BorderLayout.CENTER);
		}
		
		private void enableInternal(boolean enable) 
		{
			lbInternal.setEnabled(enable);
			txtInternal.setEnabled(enable);
		}
		
		private void enableDateTime(boolean enable) 
		{
			lbDate.setEnabled(enable);
			txtDate.setEnabled(enable);
			lbTime.setEnabled(enable);
			txtTime.setEnabled(enable);
		}
		
		private String getInternal() 
		{
			return txtInternal.getText().trim();
		}
		
		protected void checkInternal() 
		{
			// The seconds field and the date/time pair exclude each other: text in one disables
			// the other, and clearing it enables the other again.
			if (getInternal().length() <= 0) 
			{
				enableDateTime(true);
			} 
			else 
			{
				enableDateTime(false);
				
				long nMS = getMilliSeconds();
				
				String sDate = "";
				String sTime = "";
				
				// Text that is not a number gives -1, so date and time are cleared rather than
				// showing a wrong value.
				if (nMS >= 0) 
				{
					// Uses the default zone, so date and time are local while the seconds count
					// from the epoch in GMT.
					localCalendar.setTimeInMillis(nMS);
					Date date = localCalendar.getTime();
					getDateFormatter();
					sDate = dateFormatter.format(date);
					getTimeFormatter();
					sTime = timeFormatter.format(date);
				}
				
				// Remove the listener while writing the date so the write does not fire checkDate,
				// which would disable the seconds field and rewrite it from the date.
				txtDate.getDocument().removeDocumentListener(dateDocumentListener);
				txtDate.setText(sDate);
				txtDate.getDocument().addDocumentListener(dateDocumentListener);
				
				// Same for the time field; setText fires remove and insert events that would
				// otherwise call checkTime.
				txtTime.getDocument().removeDocumentListener(timeDocumentListener);
				txtTime.setText(sTime);
				txtTime.getDocument().addDocumentListener(timeDocumentListener);
			}
			
			parentDialog.setButtonStatus();
		}
		
		private String getDate() 
		{
			return txtDate.getText().trim();
		}
		
		protected void checkDate() 
		{
			if (getDate().length() <= 0 && getTime().length() <= 0) 
			{
				enableInternal(true);
			} 
			else 
			{
				enableInternal(false);
				
				if (getTime().length() <= 0) 
				{
					// With a date but no time, the initial time is filled in; that write fires
					// checkTime, which then computes the seconds.
					txtTime.setText(initTimeValue);
				} 
				else 
				{
					Date date = getDateTime();
					
					String sInternal = "";
					if (date != null) 
					{
						sInternal = String.valueOf(date.getTime() / 1000L);
					}
					
					// Mute the seconds listener so this write does not call checkInternal and
					// overwrite the date and time being typed.
					txtInternal.getDocument().removeDocumentListener(internalDocumentListener);
					txtInternal.setText(sInternal);
					txtInternal.getDocument().addDocumentListener(internalDocumentListener);
				}
			}
			
			parentDialog.setButtonStatus();
		}
		
		private String getTime() 
		{
			return txtTime.getText().trim();
		}
		
		protected void checkTime() 
		{
			if (getTime().length() <= 0 && getDate().length() <= 0) 
			{
				enableInternal(true);
			} 
			else 
			{
				enableInternal(false);
				
				Date date = getDateTime();
				
				String sInternal = "";
				if (date != null) 
				{
					sInternal = String.valueOf(date.getTime() / 1000L);
				}
				
				txtInternal.getDocument().removeDocumentListener(internalDocumentListener);
				txtInternal.setText(sInternal);
				txtInternal.getDocument().addDocumentListener(internalDocumentListener);
			}
			
			parentDialog.setButtonStatus();
		}
		
		private void getDateFormatter() 
		{
			if (dateFormatter == null) 
			{
				dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
				// Lenient parsing rolls fields over instead of rejecting them, so month 13 becomes
				// January of the next year.
				dateFormatter.setLenient(true);
			}
		}

		private void getTimeFormatter() 
		{
			if (timeFormatter == null) 
			{
				timeFormatter = new SimpleDateFormat("HH:mm:ss");
				timeFormatter.setLenient(true);
			}
		}
		
		/**
		 * Both sides enabled means nothing was entered, which counts as valid. Otherwise only the
		 * side still enabled is checked.
		 */
		public boolean isDateTimeValid() 
		{
			if (txtInternal.isEnabled() && txtDate.isEnabled()) 
			{
				return true;
			} 
			else if (txtInternal.isEnabled()) 
			{
				// Negative or non-numeric seconds are invalid; zero is valid.
				return (getMilliSeconds() >= 0);
			} 
			else 
			{
				try 
				{
					getDateFormatter();
					dateFormatter.parse(getDate());
					getTimeFormatter();
					timeFormatter.parse(getTime());
					
					return true;
				} 
				catch (ParseException e) 
				{
					return false;
				}
			}
		}

		private long getMilliSeconds() 
		{
			try 
			{
				// Seconds are turned into milliseconds, so 60 gives 60000.
				return 1000L * Long.parseLong(getInternal());
			} 
			catch (NumberFormatException e) 
			{
				return -1L;
			}
		}
		
		/**
		 * Returns null when nothing was entered or the date and time do not parse.
		 */
		public Date getDateTime() 
		{
			if (txtInternal.isEnabled() && txtDate.isEnabled()) 
			{
				return null;
			} 
			else if (txtInternal.isEnabled()) 
			{
				return new Date(getMilliSeconds());
			} 
			else 
			{
				try 
				{
					if (dateTimeFormatter == null) 
					{
						dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						dateTimeFormatter.setLenient(true);
					}
					
					return dateTimeFormatter.parse(getDate() + " " + getTime());
				} 
				catch (ParseException e) 
				{
					return null;
				}
			}
		}
		
		/**
		 * Gives "" when nothing was entered, the raw seconds text, or date and time joined by "T".
		 */
		public String getFormattedDateTime() 
		{
			if (txtInternal.isEnabled() && txtDate.isEnabled()) 
			{
				return "";
			} 
			else if (txtInternal.isEnabled()) 
			{
				return getInternal();
			} 
			else 
			{
				return getDate() + "T" + getTime();
			}
		}
	}	

	// ////////////////////////////////////////////////////////////////////////////////
	// LogCommonDialog
	// ////////////////////////////////////////////////////////////////////////////////
	class LogCommonDialog extends JDialog 
	{
		protected boolean bCreate;
		protected String  dialogTitle;
		protected int     dialogReturn; 
		protected boolean dtChanged = false;

		
		public LogCommonDialog(Frame parent, String title, boolean modal) 
		{
			super(parent, title, modal);
			
			this.dialogTitle = title;
		}

		public int getValue() 
		{
			return dialogReturn; 
		}

		public boolean isChanged() 
		{
			return dtChanged;
		}

		/**
		 * Does nothing here; subclasses override it to enable their buttons. The date panel and
		 * the document listener call it on every edit.
		 */
		protected void setButtonStatus() 
		{
		}

		/**
		 * Sends every document change to setButtonStatus, so the buttons follow each keystroke.
		 */
		class myDocumentListener implements DocumentListener 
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

			private void setStatus(DocumentEvent documentEvent) 
			{
				setButtonStatus();
			}
		}

	}

	// ////////////////////////////////////////////////////////////////////////////////
	// ViewInfoFileForm
	// ////////////////////////////////////////////////////////////////////////////////
	class ViewInfoFileForm extends LogCommonDialog 
	{
		public ViewInfoFileForm(Frame parent, String title, String value) 
		{
			super(parent, title, true);

			// Read-only view of the given text; the dialog is modal and Close only hides it.
			U2A_TextArea txtValue = new U2A_TextArea(value, 18, 75);
			txtValue.setEditable(false);

			JScrollPane scroll = new JScrollPane(txtValue);

			JButton btnClose = new JButton("Close");
			
			btnClose.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					setVisible(false);				
				}
			});
			
			JPanel pnlButtons = UDA_Utilities.createHorizontalPanel(false);
			pnlButtons.add(Box.createHorizontalGlue());
			pnlButtons.add(btnClose);
			pnlButtons.add(Box.createHorizontalGlue());
			pnlButtons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
			
			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(scroll, BorderLayout.CENTER);
			pnlAll.add(pnlButtons, BorderLayout.SOUTH);
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			getContentPane().add(pnlAll);
		}

	}
	
	// ////////////////////////////////////////////////////////////////////////////////
	// AddLogFilesForm
	// ////////////////////////////////////////////////////////////////////////////////
	class AddLogFilesForm extends LogCommonDialog 
	{
		private JLabel lbNumLogs;
		private JLabel lbSize;
		private JLabel lbOffset;
		
		private U2A_TextField txtNumLogs;
		private U2A_TextField txtOffset;
		private UDA_Spinner spSize;
		
		private JButton btnOK;
		private JButton btnCancel;
		
		public AddLogFilesForm(Frame parent, String title, String logSave) 
		{
			super(parent, title, true);

			getContentPane().add(setupPane());
			
			// setupPane must run first because it creates the fields and buttons used here.
			// Setting the log count to "3" afterwards fires the document listener, which enables
			// OK.
			setButtonStatus();
			loadLogSave(logSave);

			txtNumLogs.selectAll();
			txtNumLogs.requestFocus();
		}

		private JPanel setupPane() 
		{
			lbNumLogs = new JLabel("Number of logs to add: ");
			lbSize    = new JLabel("Size of log files: ");
			lbOffset  = new JLabel("Starting offset - raw: ");
			
			txtNumLogs = new U2A_TextField(12);
			spSize     = new UDA_Spinner(100000, 10, 100000, 2147483135, false);
			spSize.setUnitIncrement(512);
			txtOffset  = new U2A_TextField(12);
			
			myDocumentListener documentListener = new myDocumentListener();
			txtNumLogs.getDocument().addDocumentListener(documentListener);
			txtOffset.getDocument().addDocumentListener(documentListener);

			int gap = 5;

			JPanel pnlPrompts = new JPanel(new GridLayout(0, 1, 0, gap));
			pnlPrompts.add(lbNumLogs);
			pnlPrompts.add(lbSize);
			pnlPrompts.add(lbOffset);

			JPanel pnlValues = new JPanel(new GridLayout(0, 1, 0, gap));
			pnlValues.add(txtNumLogs);
			pnlValues.add(spSize);
			pnlValues.add(txtOffset);

			JPanel pnlPromAndVal = new JPanel(new BorderLayout());
			pnlPromAndVal.add(pnlPrompts, BorderLayout.WEST);
			pnlPromAndVal.add(pnlValues, BorderLayout.CENTER);

			btnOK = new JButton("OK");
			btnCancel = new JButton("Cancel");
			
			ActionListener actionListener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					
					// The dialog returns 0 after a successful OK and 2 after Cancel. A failed OK
					// leaves it open with dialogReturn unchanged.
					String actionCommand = e.getActionCommand();
					if (actionCommand.equals("OK")) 
					{
					 	if (do_OK()) 
						{
							dialogReturn = 0;
							setVisible(false);
						}
					} 
				    else if (actionCommand.equals("Cancel")) 
					{
						dialogReturn = 2;
						setVisible(false);
					}
					// Runs after every button press so OK reflects the current log count even when
					// the dialog stays open.
					setButtonStatus();
				}
			};
			
			btnOK.addActionListener(actionListener);
			btnCancel.addActionListener(actionListener);
			
			JPanel pnlButtonsVert = new JPanel(new GridLayout(0, 1, 0, gap));
			pnlButtonsVert.add(btnOK);
			pnlButtonsVert.add(btnCancel);
			
			JPanel pnlRightVert = new JPanel(new BorderLayout());
			pnlRightVert.add(pnlButtonsVert, BorderLayout.NORTH);
			pnlRightVert.setBorder(BorderFactory.createEmptyBorder(0, gap, 0, 0));
			
			JPanel pnlAll = new JPanel(new BorderLayout());
			pnlAll.add(pnlPromAndVal, BorderLayout.CENTER);
			pnlAll.add(pnlRightVert, BorderLayout.EAST);
			pnlAll.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			return pnlAll;
		}
		/**
		 *	Sets the default values and derives the next raw offset from the saved log data
		 */		
		private void loadLogSave(String logSave) 
		{
			txtNumLogs.setText(("3"));
			
			spSize.setValue(512000);
			
			int nbrLogs = 0;
			U2A_DynArray dynal = new U2A_DynArray(db, AddLogSave);
			try { nbrLogs = Integer.parseInt(dynal.extract(0, 1, 0).toString());} catch (Exception x) {}
			// Any parse failure leaves nbrLogs at 0, so the offset field keeps no default.
			if (nbrLogs == 0) return;

			for (int i = 1; i <= nbrLogs; i++) 
			{
				int mult = 6;
				String oSize = dynal.extract(0, mult * i, 0).toString();
				int xSize = 0;
				try { xSize = Integer.parseInt(oSize);} catch (Exception x) {}
				mult += 2;
				String oOffset = dynal.extract(0, mult * i, 0).toString();
				
				if (oOffset.length() > 0) 
				{
					int xOffset = 0;
					try { xOffset = Integer.parseInt(oOffset);} catch (Exception x) {}
					// The default offset follows the first entry with a non-empty offset, e.g.
					// offset 1000 and size 512000 give 513000.
					int nextOffset = xOffset + xSize;
					txtOffset.setText(String.valueOf(nextOffset));
					return;
				}
			}
		}
		
		private boolean do_OK() 
		{
			boolean result = false;			
			int nLogs = 0;
			// Text that does not parse gives 0 and is reported as fewer than one log.
			try { nLogs = Integer.parseInt(txtNumLogs.getText());} catch (Exception e) {}
			int lSize = spSize.getValue();
			if (nLogs < 1) 
			{
				UDA_Utilities.reportError(dialogTitle, "Cannot add less than 1 log!");
				txtNumLogs.selectAll();
				txtNumLogs.requestFocus();
				return result;
			}
			// Same minimum as the spinner's lower bound, checked again here.
			if (lSize < 100000) 
			{
				UDA_Utilities.reportError(dialogTitle, "Minimum log file size is 100000 bytes");
				spSize.requestFocus();
				return result;
			}
			String cmd = null;
			// With raw logging configured, the offset is required and is sent as a fourth field.
			if (LoggingRaw.length() > 0) 
			{
				if (txtOffset.getText().length() == 0) 
				{
					UDA_Utilities.reportError(dialogTitle, "An offset is required when a raw device is configured");
					txtOffset.selectAll();
					txtOffset.requestFocus();
					return result;
				}
				int nOffset = 0;
				try { nOffset = Integer.parseInt(txtOffset.getText());} 
				catch (Exception ex) 
				{
					UDA_Utilities.reportError(dialogTitle, "Invalid raw offset specified for creation");
					txtOffset.selectAll();
					txtOffset.requestFocus();
					return result;
				}
				if (((long)nOffset+lSize) > 29) 
				{
					UDA_Utilities.reportError(dialogTitle, "Invalid raw offset specified for creation");
					spSize.requestFocus();
					return result;
				}
				// Fields are "1", the log count, the size and the offset, joined by db.marks[1].
				cmd  = "1"+db.marks[1]+
					txtNumLogs.getText()+db.marks[1]+
					String.valueOf(spSize.getValue())+db.marks[1]+
					txtOffset.getText();
			}
			else 
			{
				cmd  = "1"+db.marks[1]+
					txtNumLogs.getText()+db.marks[1]+
					String.valueOf(spSize.getValue());
			}
	        // Only return codes 86 and 87 are treated as failures; any other code closes the
	        // dialog as a success.
	        int nRc = db.operateGeneric(129,cmd,null);
			if (nRc == 86) 
			{
				UDA_Utilities.reportError(dialogTitle, "Invalid raw offset specified for creation");
			} 
			else if (nRc == 87) 
			{
				UDA_Utilities.reportError(dialogTitle, "Unable to create log file with specified values");
			} 
			else 
			{
				result = true;
			}
			return result;
		}

		/**
		 * OK is enabled only when the log count parses as an int; zero or negative counts still
		 * enable it and are rejected by do_OK.
		 */
		protected void setButtonStatus() 
		{
			int nSize;
			boolean bEnable = false;
			if (txtNumLogs.getText().length() > 0) 
			{
				bEnable = true;
				nSize = 0;
				try { nSize = Integer.parseInt(txtNumLogs.getText());}
				catch (Exception x) {bEnable=false;}
			} 
			btnOK.setEnabled(bEnable); 
		}

	}
}
