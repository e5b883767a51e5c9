/*
 * Builds a modal Swing dialog that edits one serial port's settings across five tabs: port
 * settings, control keys, modem options, logon script and auto connection. The constructor builds
 * the tab panels, whose constructors create the dialog's input fields. It then loads a
 * UDA_SerialPort into those fields through setPortValues. showDialog blocks until OK or Cancel
 * hides the dialog, then returns the code the button listener stored in the static returnValue.
 * The caller reads the edited values back as a new UDA_SerialPort through composePort. Parity,
 * stop bits, flow control and auto type are kept as list indexes, and the static getters turn such
 * an index back into its label.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class UDA_SerialDialog extends JDialog
{
	private Component aFrame;
	/**
	 * APPROVE_OPTION is set by OK; CANCEL_OPTION and ERROR_OPTION share the value 0, so a caller
	 * sees the same code for Cancel and for a dialog that was never shown.
	 */
	public final static int APPROVE_OPTION = 1;
	public final static int CANCEL_OPTION  = 0;
	public final static int ERROR_OPTION  = 0;
	/**
	 * Holds the most recently constructed dialog; showDialog and the button listener act on this
	 * instance, not on the one they are called through.
	 */
	public static UDA_SerialDialog dialog = null;
	/**
	 * Static and shared by all instances; each constructor resets it to ERROR_OPTION so a previous
	 * OK does not carry over.
	 */
	private static int returnValue = ERROR_OPTION;
	/**
	 * setPortValues matches the port's baud rate against these strings by text, so a rate not in
	 * this list leaves the combo on its current choice.
	 */
	private static String[] baudRateValues = { "75", "110", "150", "300",
		"600", "1200", "1800", "2400", "4800", "7200", "9600",
		"14400", "19200", "38400", "56000", "115200", "57600" };
	private JComboBox baudRate;
	private static String[] dataBitsValues = { "5", "6", "7", "8" };
	private JComboBox dataBits;
	/**
	 * The port stores parity as an index into this array, for example 2 means "even", so the order
	 * must not change without changing stored values.
	 */
	private static String[] parityValues = {"none", "odd", "even", "mark", "space"};
	private JComboBox parity;
	private static String[] stopBitsValues = {"1", "1.5", "2"};
	private JComboBox stopBits;
	private static String[] flowControlValues = {"none" ,"Xon/Xoff" ,
												"Dtr/Drs", "Rts/Cts", "hardware"};
	private JComboBox flowControl;
	private U2A_TextField terminalType;
	private U2A_TextField escapeCharacter;
	private U2A_TextField Xon;
	private U2A_TextField Xoff;
	private JTextArea modemString;
	private U2A_TextField modemDelay;
	private JCheckBox logonOutputSuppress;
	private JTextArea logonScript;
	private U2A_TextField logonDelay;
	private JCheckBox autoConnect;
	private U2A_TextField autoComputerName;
	private JComboBox autoType;
	private static String[] autoTypeValues = {"none", "CTS", "DRS", "Carrier", "Always"};

	/**
	 * The dialog is modal, so setVisible(true) in showDialog does not return until a button hides
	 * it.
	 */
	public UDA_SerialDialog(Frame frame, String title, UDA_SerialPort thisPort)
	{
		super(frame, title, true);
		dialog = UDA_SerialDialog.this;
		returnValue = ERROR_OPTION;
		aFrame = frame;

		// The panels must be built before setPortValues runs, because their constructors are what
		// create baudRate, modemDelay, autoType and the other fields it writes to.
		portSettings portSPanel = new portSettings();
		portControlKeys portCPanel = new portControlKeys();
		portModemOptions portMPanel = new portModemOptions();
		portLogonScript portLPanel = new portLogonScript();
		portAutoConnection portAPanel = new portAutoConnection();

		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Settings ", null, portSPanel, "Port Settings");
		tabbedPane.addTab("Control Keys ", null, portCPanel, "Control Keys");
		tabbedPane.addTab("Modem Options ", null, portMPanel, "Modem Options");
		tabbedPane.addTab("Logon Script ", null, portLPanel, "Logon Script");
		tabbedPane.addTab("Auto Connection ", null, portAPanel, "Auto Connection");

		JPanel overall = new JPanel(new BorderLayout());
		overall.add(tabbedPane, BorderLayout.CENTER);
		overall.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		JButton okButton = new JButton("OK");
		okButton.setActionCommand("OK");
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand("Cancel");
		JButton applyButton = new JButton("Apply");
		applyButton.setActionCommand("Apply");
		// One listener serves all three buttons and tells them apart by action command; OK and
		// Cancel record the result and hide the dialog, which releases the modal showDialog call.
		ActionListener listener = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				String action = ae.getActionCommand();
				if (action.equals("OK"))
				{
					returnValue = APPROVE_OPTION;
					dialog.setVisible(false);
				}
				else if (action.equals("Cancel"))
				{
					returnValue = CANCEL_OPTION;
					dialog.setVisible(false);
				}
				else if (action.equals("Apply"))
				{
				}
			}
		};
		okButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		applyButton.addActionListener(listener);

		JPanel buttonPanel = UDA_Utilities.createHorizontalPanel(false);
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(UDA_Utilities.hpad20));
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createRigidArea(UDA_Utilities.hpad20));
		buttonPanel.add(applyButton);
		JPanel grid = new JPanel(new BorderLayout());
		grid.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));
		grid.add(buttonPanel, BorderLayout.EAST);

		JPanel Panel = new JPanel(new BorderLayout());
		Panel.add(overall, BorderLayout.CENTER);
		Panel.add(grid, BorderLayout.SOUTH);
		getContentPane().add(Panel);

		// The fields are filled before pack so the preferred sizes are computed from the loaded
		// contents.
		setPortValues(thisPort);

		pack();
	}
	/**
	 * Copies every field of the port into the matching control. setSelectedIndex throws
	 * IllegalArgumentException for an index outside its list, for example parity 5 with only five
	 * entries (0 to 4). A modem delay of 0 is shown as 1000. A nonzero m_dwAutoOpen both checks
	 * Auto Connect and selects that index in the type combo.
	 */
	public void setPortValues(UDA_SerialPort thisPort)
	{
		// Logs the port and its two delays before anything is applied, so the values are recorded
		// even if a later setter throws.
		UDALog.println("THis Port= " + thisPort +" LoginDelay=" +
				String.valueOf(thisPort.m_dwLoginScriptDelay) + " ModemDalay=" +
				String.valueOf(thisPort.m_dwModemDelay));
		// Baud rate and data bits are selected by their text, not by index, because the stored
		// values are the actual numbers, for example 9600 selects the entry "9600".
		baudRate.setSelectedItem(thisPort.m_dwBaudRate.toString());
		dataBits.setSelectedItem(thisPort.m_wDataBits.toString());
		parity.setSelectedIndex(thisPort.m_wParity);
		stopBits.setSelectedIndex(thisPort.m_wStopBits);
		flowControl.setSelectedIndex(thisPort.m_dwFlowCtrl);
		terminalType.setText(thisPort.m_cslpTermType);
		escapeCharacter.setText(thisPort.m_cslpEscapeSeq);
		Xon.setText(thisPort.m_csXonChar);
		Xoff.setText(thisPort.m_csXoffChar);
		modemString.setText(thisPort.m_csModemInit);
		// Zero is treated as unset here, so it is replaced in the field by the 1000 ms default
		// shown to the user.
		if (thisPort.m_dwModemDelay == 0)
		{
			modemDelay.setText("1000");
		}
		else
		{
			modemDelay.setText(String.valueOf(thisPort.m_dwModemDelay));
		}
		if (thisPort.m_dwOutputSuppress != 0)
		{
			logonOutputSuppress.setSelected(true);
		}
		else
		{
			logonOutputSuppress.setSelected(false);
		}
		logonScript.setText(thisPort.m_csLoginScriptInit);
		logonDelay.setText(String.valueOf(thisPort.m_dwLoginScriptDelay));
		autoComputerName.setText(thisPort.m_csAutoComputerName);
		autoType.setSelectedIndex(thisPort.m_dwAutoOpen);
		// The enabled state is set here as well as in the checkbox listener, because setSelected
		// does not fire that ActionListener.
		if (thisPort.m_dwAutoOpen != 0)
		{
			autoConnect.setSelected(true);
			autoComputerName.setEnabled(true);
			autoType.setEnabled(true);
		}
		else
		{
			autoConnect.setSelected(false);
			autoComputerName.setEnabled(false);
			autoType.setEnabled(false);
		}
	}
	/**
	 * Builds a new port from the current control values instead of changing the one passed to
	 * setPortValues. Integer.parseInt throws NumberFormatException if either delay field is empty
	 * or not a whole number, for example "1 000" or "".
	 */
	public UDA_SerialPort composePort()
	{
		UDA_SerialPort thisPort = new UDA_SerialPort();

		// Baud rate and data bits come back as numbers parsed from the selected text, while
		// parity, stop bits and flow control come back as list indexes, so stop bits "1.5" is
		// stored as 1.
		thisPort.m_dwBaudRate = new Integer(
				Integer.parseInt((String) baudRate.getSelectedItem()));
		thisPort.m_wDataBits = new Integer(
				Integer.parseInt((String) dataBits.getSelectedItem()));
		thisPort.m_wParity = new Integer(parity.getSelectedIndex());
		thisPort.m_wStopBits = new Integer(stopBits.getSelectedIndex());
		thisPort.m_dwFlowCtrl = new Integer(flowControl.getSelectedIndex());
		thisPort.m_cslpTermType = terminalType.getText();
		thisPort.m_cslpEscapeSeq = escapeCharacter.getText();
		thisPort.m_csXonChar = Xon.getText();
		thisPort.m_csXoffChar = Xoff.getText();
		thisPort.m_csModemInit = modemString.getText();
		thisPort.m_dwModemDelay = Integer.parseInt(modemDelay.getText());
		if (logonOutputSuppress.isSelected())
		{
			thisPort.m_dwOutputSuppress = 1;
		}
		else
		{
			thisPort.m_dwOutputSuppress = 0;
		}
		thisPort.m_csLoginScriptInit = logonScript.getText();
		thisPort.m_dwLoginScriptDelay = Integer.parseInt(logonDelay.getText());
		// With Auto Connect checked but type "none" selected, the index is 0, which is the same
		// value stored when the box is unchecked.
		if (autoConnect.isSelected())
		{		// just use the selected type
			thisPort.m_dwAutoOpen = autoType.getSelectedIndex();
		}
		else
		{
			thisPort.m_dwAutoOpen = 0;
		}
		// The computer name is saved even when auto connect is off and the field is disabled.
		thisPort.m_csAutoComputerName = autoComputerName.getText();

		return thisPort;
	}

	/**
	 * The return value is only meaningful after the modal setVisible call returns; if no dialog
	 * was ever built it returns the current static value, which is ERROR_OPTION unless a
	 * constructor ran.
	 */
	public int showDialog()
	{
		if (dialog != null)
		{
			dialog.setLocationRelativeTo(aFrame);
			dialog.setVisible(true);
		}
		else
		{
			System.err.println("Not initialized");
		}
		return returnValue;
	}
	/**
	 * Labels in leftPanel and controls in rightPanel are paired only by row order in two
	 * single-column grids, so a row added to one side must be added at the same position on the
	 * other.
	 */
	class portSettings extends JPanel
	{
		public portSettings()
		{
			JPanel leftPanel, rightPanel;
			JPanel settingsPanel, portPanel;

			leftPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 30, 10));
			leftPanel.add(new JLabel("Baud Rate:"));
			leftPanel.add(new JLabel("Data Bits:"));
			leftPanel.add(new JLabel("Parity:"));
			leftPanel.add(new JLabel("Stop Bits:"));
			leftPanel.add(new JLabel("Flow Control:"));
			leftPanel.add(new JLabel("Terminal Type:"));

			rightPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			rightPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 30, 10));

			baudRate = new JComboBox(baudRateValues);
			dataBits = new JComboBox(dataBitsValues);
			parity = new JComboBox(parityValues);
			stopBits = new JComboBox(stopBitsValues);
			flowControl = new JComboBox(flowControlValues);
			terminalType = new U2A_TextField(5);

			rightPanel.add(baudRate);
			rightPanel.add(dataBits);
			rightPanel.add(parity);
			rightPanel.add(stopBits);
			rightPanel.add(flowControl);
			rightPanel.add(terminalType);

			settingsPanel = new JPanel(new BorderLayout());

			portPanel = new JPanel(new BorderLayout());
			portPanel.add(leftPanel, BorderLayout.WEST);
			portPanel.add(rightPanel, BorderLayout.EAST);
			JPanel outerPanel = new JPanel(new BorderLayout());
			outerPanel.add(portPanel, BorderLayout.NORTH);
			outerPanel.add(settingsPanel, BorderLayout.CENTER);

			// The empty panels placed in CENTER absorb extra space, so the form stays at its
			// preferred size on the left instead of stretching.
			JPanel boundary = new JPanel(new BorderLayout());
			setLayout(new BorderLayout());
			add(outerPanel, BorderLayout.WEST);
			add(boundary, BorderLayout.CENTER);
		}
	}
	/**
	 * Same two-column layout as the settings tab, with three rows for the escape character and the
	 * Xon and Xoff characters.
	 */
	class portControlKeys extends JPanel
	{
		public portControlKeys()
		{
			JPanel leftPanel, rightPanel;
			JPanel settingsPanel, portPanel;

			leftPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 10));
			leftPanel.add(new JLabel("Escape Character:"));
			leftPanel.add(new JLabel("X on:"));
			leftPanel.add(new JLabel("X off:"));

			rightPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			rightPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			escapeCharacter = new U2A_TextField(10);
			Xon = new U2A_TextField(10);
			Xoff = new U2A_TextField(10);

			rightPanel.add(escapeCharacter);
			rightPanel.add(Xon);
			rightPanel.add(Xoff);

			settingsPanel = new JPanel(new BorderLayout());

			portPanel = new JPanel(new BorderLayout());
			portPanel.add(leftPanel, BorderLayout.WEST);
			portPanel.add(rightPanel, BorderLayout.EAST);
			JPanel outerPanel = new JPanel(new BorderLayout());
			outerPanel.add(portPanel, BorderLayout.NORTH);
			outerPanel.add(settingsPanel, BorderLayout.CENTER);

			JPanel boundary = new JPanel(new BorderLayout());
			setLayout(new BorderLayout());
			add(outerPanel, BorderLayout.WEST);
			add(boundary, BorderLayout.CENTER);
		}
	}
	class portModemOptions extends JPanel
	{
		public portModemOptions()
		{
			JPanel mPanel, dPanel;
			JPanel portPanel, settingsPanel;

			mPanel = new JPanel(new BorderLayout());
			JLabel initLabel = new JLabel("Modem Initialization String:");
			mPanel.add(initLabel, BorderLayout.NORTH);
			UDA_TextArea textArea = new UDA_TextArea(5, 40);
			// The field holds the text area taken from the UDA_TextArea wrapper, while the wrapper
			// itself is what is added to the layout.
			modemString = textArea.getTextArea();
			mPanel.add(textArea, BorderLayout.SOUTH);

			// A single-row grid keeps the label, the delay field and the unit label on one line.
			dPanel = new JPanel(new GridLayout(1, 0, 0, 10));
			dPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
			dPanel.add(new JLabel("Modem Delay:"));
			modemDelay = new U2A_TextField(5);
			dPanel.add(modemDelay);
			dPanel.add(new JLabel("  msec"));

			portPanel = new JPanel(new BorderLayout());
			portPanel.add(mPanel, BorderLayout.NORTH);
			portPanel.add(dPanel, BorderLayout.SOUTH);

			settingsPanel = new JPanel(new BorderLayout());

			JPanel leftPanel = new JPanel(new BorderLayout());
			leftPanel.add(portPanel, BorderLayout.NORTH);
			leftPanel.add(settingsPanel, BorderLayout.CENTER);
			leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 10));

			JPanel boundary = new JPanel(new BorderLayout());
			setLayout(new BorderLayout());
			add(leftPanel, BorderLayout.WEST);
			add(boundary, BorderLayout.CENTER);
		}
	}
	class portLogonScript extends JPanel
	{
		public portLogonScript()
		{
			JPanel oPanel, scrPanel, dPanel;
			JPanel portPanel, leftPanel, settingsPanel;

			// The checkbox sits in the EAST slot of its own BorderLayout panel, which right-aligns
			// it above the script area.
			logonOutputSuppress = new JCheckBox("Output Suppress");
			oPanel = new JPanel(new BorderLayout());
			oPanel.add(logonOutputSuppress, BorderLayout.EAST);

			scrPanel = new JPanel(new BorderLayout());
			JLabel scrLabel = new JLabel("Script:");
			scrPanel.add(scrLabel, BorderLayout.NORTH);
			UDA_TextArea textArea = new UDA_TextArea(5, 40);
			logonScript = textArea.getTextArea();
			scrPanel.add(textArea, BorderLayout.SOUTH);

			dPanel = new JPanel(new GridLayout(1, 0, 0, 10));
			dPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
			dPanel.add(new JLabel("Delay:"));
			logonDelay = new U2A_TextField(5);
			dPanel.add(logonDelay);
			dPanel.add(new JLabel("  msec"));

			portPanel = new JPanel(new BorderLayout());
			portPanel.add(oPanel, BorderLayout.NORTH);
			portPanel.add(scrPanel, BorderLayout.SOUTH);

			leftPanel = new JPanel(new BorderLayout());
			leftPanel.add(portPanel, BorderLayout.NORTH);
			leftPanel.add(dPanel, BorderLayout.SOUTH);

			settingsPanel = new JPanel(new BorderLayout());

			JPanel boundary = new JPanel(new BorderLayout());
			boundary.add(leftPanel, BorderLayout.NORTH);
			boundary.add(settingsPanel, BorderLayout.CENTER);
			boundary.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 10));

			JPanel panel = new JPanel(new BorderLayout());
			setLayout(new BorderLayout());
			add(boundary, BorderLayout.WEST);
			add(panel, BorderLayout.CENTER);
		}
	}
	class portAutoConnection extends JPanel
	{
		public portAutoConnection()
		{
			JPanel dPanel;
			JPanel portPanel, bPanel, leftPanel, settingsPanel;

			autoConnect = new JCheckBox("Auto Connect");
			// Enables the computer name and type controls only while Auto Connect is checked; it
			// fires on user clicks, not on setSelected, so setPortValues sets the same state
			// itself.
			ActionListener listener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					JCheckBox box = (JCheckBox) ae.getSource();
					if (box == autoConnect)
					{
						if (box.isSelected())
						{
							autoComputerName.setEnabled(true);
							autoType.setEnabled(true);
						}
						else
						{
							autoComputerName.setEnabled(false);
							autoType.setEnabled(false);
						}
					}
				}
			};
			autoConnect.addActionListener(listener);

			dPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			dPanel.add(new JLabel("Computer Name:"));
			dPanel.add(new JLabel("Type:"));

			bPanel = new JPanel(new GridLayout(0, 1, 0, 10));
			bPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			autoComputerName = new U2A_TextField();
			autoType = new JComboBox(autoTypeValues);

			bPanel.add(autoComputerName);
			bPanel.add(autoType);

			portPanel = new JPanel(new BorderLayout());
			portPanel.add(dPanel, BorderLayout.WEST);
			portPanel.add(bPanel, BorderLayout.EAST);

			leftPanel = new JPanel(new BorderLayout());
			leftPanel.add(autoConnect, BorderLayout.NORTH);
			leftPanel.add(portPanel, BorderLayout.SOUTH);

			settingsPanel = new JPanel(new BorderLayout());

			JPanel boundary = new JPanel(new BorderLayout());
			boundary.add(leftPanel, BorderLayout.NORTH);
			boundary.add(settingsPanel, BorderLayout.CENTER);
			boundary.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 10));
			JPanel panel = new JPanel(new BorderLayout());
			setLayout(new BorderLayout());
			add(boundary, BorderLayout.WEST);
			add(panel, BorderLayout.CENTER);
		}
	}
	/**
	 * Maps a stored parity index to its label, for example 1 gives "odd"; an index outside 0 to 4
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String getParityValues(int index)
	{
		return parityValues[index];
	}
	/**
	 * Index 0, 1 and 2 give "1", "1.5" and "2", matching the index composePort stores for stop
	 * bits.
	 */
	public static String getStopbitsValues(int index)
	{
		return stopBitsValues[index];
	}
	/**
	 * Uses the same index order that composePort stores in m_dwFlowCtrl, for example 3 gives
	 * "Rts/Cts".
	 */
	public static String getFlowControlValues(int index)
	{
		return flowControlValues[index];
	}
}
