/*
 * Builds a panel where the user ticks Error, Warning and Information flags for each of the twelve
 * categories in strNames, then sends the choices to the database. Except on Unix, the constructor
 * places a column of category labels beside one LogSetting row per name, and each row is seeded
 * from the data table through getLogLevel. OK, Cancel and Apply share one listener. OK and Apply
 * call setLogLevelConfig, which writes one "name=value" line per category and passes the text to
 * operateGeneric. OK closes the panel only when that call succeeds.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class UDA_LogLevel extends UDA_Panel
{
	// Log Event Level
	public final int valError = 0x1;
	public final int valWarning = 0x2;
	public final int valInformation = 0x4;
	/**
	 * The order of this array sets the order of the category labels, the LogSetting rows and the
	 * lines written by setLogLevelConfig, so index i refers to the same category in all three.
	 */
	public final String[] strNames = { "UniData", "SMM", "SBCS", "CleanupD", "Replication", "NFA", 
					   "ObjectCall", "UCI", "Udtsort", "UniAdmin", "Serial", "Telnet" };
	UDA_Database db;
	String title;
	/**
	 * Each row holds a category name in column 0, matched without regard to case, and an Integer
	 * in column 1. Bits 4-7 of that Integer hold the event level and bits 0-3 hold the file level.
	 */
	Object[][] data = null;
	private LogSetting[] lsLogs, lsEvtLogs;
	private JButton btnOK, btnCancel, btnApply;

	public UDA_LogLevel(UDA_MainPanel mainPanel, String title,
				UDA_Database db, Object[][] data)
	{
		this.db = db;
		this.title = title;
		this.data = data;

		// The log categories
		JPanel category, dataPanels;
				
		final int vgap = 2;

		// Category
	    category = new JPanel(new GridLayout(0, 1, 0, vgap));
	    // The first grid cell is a header, so the category names start one row below it.
	    category.add(new JLabel("Category"));

		for (int i = 0; i < strNames.length; i++)
			category.add(new JLabel(strNames[i]));

		Border titledBorder1 = 
			new TitledBorder(null, "Log File", TitledBorder.LEFT, TitledBorder.TOP);
		Border titledBorder2;
		Border emptyBorder = new EmptyBorder(5, 5, 5, 5);
				
		dataPanels = new JPanel(new GridLayout(1, 0, vgap, 0));
		
		if (this.db.isUnix())
		{
			// No logging settings are shown on Unix
			lsEvtLogs = null;
		}
		else
		{
			lsEvtLogs = new LogSetting[strNames.length];
			final JPanel evtLogs = new JPanel(new GridLayout(0, 1, 0, vgap));
			
			for (int i = 0; i < lsEvtLogs.length; i++)
			{
				// Each row's three checkboxes start from the level that getLogLevel returns for
				// its name.
				lsEvtLogs[i] = new LogSetting(strNames[i], true);
				evtLogs.add(lsEvtLogs[i]);
			}

			titledBorder2 = 
				new TitledBorder(null, "Event Logging Level", 
				TitledBorder.LEFT, TitledBorder.TOP);

			evtLogs.setBorder(new CompoundBorder(titledBorder2, emptyBorder));
			dataPanels.add(evtLogs);
		}
		
		JPanel log = new JPanel(new BorderLayout());

		log.add(dataPanels, BorderLayout.EAST);
		log.add(category, BorderLayout.WEST);

		btnOK = new JButton("OK");
	    btnOK.setMnemonic('O');
		btnCancel = new JButton("Cancel");
	    btnCancel.setMnemonic('C');
		btnApply = new JButton("Apply");
	    btnApply.setMnemonic('A');

		ActionListener al = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// A JButton's action command defaults to its label, so these comparisons depend on
				// the texts "OK", "Cancel" and "Apply" set below.
				String action = event.getActionCommand();
				if (action.equals("Cancel"))
					dispose();
				else
					if (action.equals("OK"))
					{	
						// OK closes the panel only after a successful write, so a failed write
						// leaves it open for another try. Apply leaves it open either way.
						if (setLogLevelConfig())
							dispose();
					}
					else
						if (action.equals("Apply"))
							setLogLevelConfig();
					
			}
		};

		btnOK.addActionListener(al);
		btnCancel.addActionListener(al);
		btnApply.addActionListener(al);

		JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		buttonPanel.add(btnOK);
		buttonPanel.add(btnCancel);
		buttonPanel.add(btnApply);

		JPanel east = new JPanel(new BorderLayout());

		east.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));

		east.add(buttonPanel, BorderLayout.NORTH);
		
		setLayout(new BorderLayout());
		add(log, BorderLayout.WEST);
		add(east, BorderLayout.EAST);

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		setFrameResizable(false);
		setFrameMaximizable(false);
		setFrameIconifiable(true);
		setFrameClosable(true);
		
		packFrame();
		
		Dimension paneSize = mainPanel.getSize();
		Dimension size = this.getSize();

		// This centres the frame in the main panel and raises it 10 pixels. For example, a pane of
		// 800x600 and a panel of 400x300 give x = 200 and y = 150 - 10 = 140.
		this.setFrameBounds((paneSize.width - size.width) / 2, 
					(paneSize.height - size.height) / 2 - 10,
					size.width, size.height);

		this.setFramePreferredSize(size);

		this.setFrameIcon(UDA_Utilities.dbitem_icon);
	}
	
	/**
	 * Returns 0 when there is no data table. Otherwise it uses the first row whose name matches:
	 * for example, 0x35 gives an event level of 3 (Error and Warning) and a file level of 5 (Error
	 * and Information). A name with no matching row gives 0x1, which is Error only.
	 */
	private int getLogLevel(String name, boolean isEvtLogging)
	{
		if (data == null)
		{
			return 0;
		}
		else
		{
			for (int i = 0; i < data.length; i++)
				if (name.equalsIgnoreCase((String)data[i][0]))
				{
					// Column 1 must hold an Integer, or this cast throws ClassCastException.
					Integer value = (Integer)data[i][1];

					if (isEvtLogging)
						return (value.intValue() & 0xf0) >> 4;
					else
						return value.intValue() & 0xf;
				}
		}

		return 0x1;
	}

	public AbstractButton[] getPanelButtons()
	{
		AbstractButton[] buttons = new AbstractButton[3];

		buttons[0] = btnOK;
		buttons[1] = btnCancel;
		buttons[2] = btnApply;

		return buttons;
	}

	private int addValue(LogSetting logFile, LogSetting evtLog)
	{
		// Packs the two levels in the same layout that getLogLevel reads: event level 3 and file
		// level 5 give 0x35.
		return (evtLog.getValue() << 4) | (logFile.getValue());
	}

	private boolean setLogLevelConfig()
	{
		boolean success = true;
		StringBuffer sb = new StringBuffer();

		// Each line carries only the event row's value, for example "UniData=3". lsEvtLogs was
		// sized from strNames.length, so the indexes line up.
		for (int i = 0; i < strNames.length; i++)
		{
			sb.append(strNames[i]).append("=").append(String.valueOf(lsEvtLogs[i].getValue()))
				.append("\n");
		}

		String msg;

		// Any nonzero result counts as failure. The error is reported under this panel's title and
		// false is returned.
		if (db.operateGeneric(46, sb.toString(), null) != 0)
		{
			msg = "Failed to update log level config file. ";
			UDA_Utilities.reportError(title, msg);
			success = false;
		}

		return success;
	}

	/**
	 * One row of three checkboxes plus a read-only field that shows their combined bit value, from
	 * 0 to 7. Every checkbox click recomputes the field.
	 */
	class LogSetting extends JPanel
	{
		private String name;
		private U2A_TextField txtVal;
		private JCheckBox ckbError, ckbWarning, ckbInfo;
		private boolean isEvent;

		public LogSetting(String name)
		{
			this(name, false);
		}

		public LogSetting(String name, boolean isEvent)
		{
			this.name = name;
			this.isEvent = isEvent;

			final int hgap = 5;

			ActionListener al = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					setValue();
				}
			};

			ckbError = new JCheckBox("Error");
			ckbWarning = new JCheckBox("Warning");
			ckbInfo = new JCheckBox("Information");

			ckbError.addActionListener(al);
			ckbWarning.addActionListener(al);
			ckbInfo.addActionListener(al);

			JPanel leftPane = new JPanel(new GridLayout(1, 0, hgap, 0));
			leftPane.add(ckbError);
			leftPane.add(ckbWarning);
			leftPane.add(ckbInfo);
			
			// Users cannot type in this field; it only mirrors getValue.
			txtVal = new U2A_TextField(2);
			txtVal.setEditable(false);

			this.setLayout(new BorderLayout());
			this.add(leftPane, BorderLayout.WEST);
			this.add(txtVal, BorderLayout.EAST);
			
			// Load the current logging level (low nibble) for this category
			this.setCheckBoxes(UDA_LogLevel.this.getLogLevel(name, false));
		}

		private void setCheckBoxes(int value)
		{
			// Each checkbox follows one flag bit: a value of 5 selects Error and Information and
			// clears Warning.
			ckbError.setSelected((value & valError) != 0);
			ckbWarning.setSelected((value & valWarning) != 0);
			ckbInfo.setSelected((value & valInformation) != 0);

			// Calling setSelected fires no ActionEvent, so the field would go stale unless it is
			// refreshed here.
			setValue();
		}

		public void setLogLevel(int value)
		{
			setCheckBoxes(value);
		}

		public int getValue()
		{
			// Builds the level by OR-ing the flag of each ticked box. For example, Error plus
			// Information gives 0x1 | 0x4 = 5.
			int value = 0;

			if (ckbError.isSelected())
				value |= valError;

			if (ckbWarning.isSelected())
				value |= valWarning;

			if (ckbInfo.isSelected())
				value |= valInformation;

			return value;
		}

		private void setValue()
		{
			txtVal.setText(String.valueOf(getValue()));
		}
	}
}
