package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/*
 * Dialogs for recovering log files from disk and for restoring or deleting
 * restored logs.
 */
public class UVA_TransactionLogging extends UDA_Panel
{
	private UDA_Database db;

	private U2A_TextField txtLogDir;

	private String lsLabel;

	private int CurrentLog;

/**
 * Base dialog. dialogReturn is 0 after OK and 2 after Cancel, and subclasses override
 * setButtonStatus to react to text edits.
 */
class LogCommonDialog extends JDialog
{
	protected boolean bCreate;

	protected String dialogTitle;

	protected int dialogReturn;

	protected boolean dtChanged=false;

	public LogCommonDialog(Frame p, String Title, boolean modal)
	{
		super(p, Title, modal);
		dialogTitle=Title;
	}

	public int getValue()
	{
		return dialogReturn;
	}

	public boolean isChanged()
	{
		return dtChanged;
	}

	protected void setButtonStatus()
	{
	}

	/**
	 * Any insert, remove or attribute change in a watched document re-evaluates the buttons.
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

		private void setStatus(DocumentEvent e)
		{
			setButtonStatus();
		}
	}
}

class RecoverDiskForm extends LogCommonDialog
{
	private JRadioButton rbAll, rbSelected, rbPath;

	private JLabel lbSelected, lbPath;

	private U2A_TextField txtSelected, txtPath;

	private JRadioButton rbSingleID, rbListID;

	private U2A_TextField txtIDField;

	private U2A_TextField txtLogDir;

	private UDA_Spinner spFirst, spLast;

	private JButton btnIdentify;

	DateTimePanel startDateTimePane, endDateTimePane;

	private UDA_Spinner spRepLevel;

	private JCheckBox ckbVerify, ckbOutput;

	private JButton btnRollfwd;

	private void identifyLogs()
	{
		StringBuffer output=new StringBuffer();
		String opcode;

		// Path mode returns without a request; setButtonStatus also keeps Identify disabled in
		// that mode.
		if (rbAll.isSelected())
		{
			opcode="ALL";
		}
		else if (rbSelected.isSelected())
		{
			opcode=txtSelected.getText();
		}
		else
		{
			return;
		}
		// Reply 69 is reported as missing checkpoint data; any other non-zero reply is reported as
		// a bad select list name.
		int ret=db.operateGeneric(134, opcode, output);
		if (ret != 0)
		{
			if (ret == 69)
			{
				UDA_Utilities.reportInformation(dialogTitle, "No checkpoint information available");
			}
			else
			{
				UDA_Utilities.reportError(dialogTitle, "Invalid select list name");
			}
		}
		else
		{
			if (output.length() <= 0)
			{
				UDA_Utilities.reportError(dialogTitle, "Unable to identify log numbers");
			}
			else
			{
				U2A_DynArray da=new U2A_DynArray(db, output.toString());
				// A field that is missing or not numeric leaves its value at 0. If only one side
				// parses, the spinner gets 0, which do_Rollforward rejects. Reply fields 5 and 9
				// set first to 5 and last to 9.
				int firstVal=0;
				try
				{
					firstVal=Integer.parseInt(da.extract(1, 0, 0).toString());
				}
				catch (Exception ex)
				{
				}
				int lastVal=0;
				try
				{
					lastVal=Integer.parseInt(da.extract(2, 0, 0).toString());
				}
				catch (Exception ex)
				{
				}
				if (firstVal == 0 && lastVal == 0)
				{
					UDA_Utilities.reportInformation(dialogTitle, "No checkpoint information available");
				}
				else
				{
					spFirst.setValue(firstVal);
					spLast.setValue(lastVal);
				}
			}
		}
	}

	private void restoreLogs()
	{
		// The boolean picks restore or delete mode, not modality; the dialog is modal in both
		// modes.
		RestoreLogForm f=new RestoreLogForm(UDA_Utilities.mainFrame, " - Restore Logs", true);
		f.pack();
		f.setLocationRelativeTo(UDA_Utilities.mainFrame);

		f.setVisible(true);
	}

	private void deleteLogs()
	{
		RestoreLogForm f=new RestoreLogForm(UDA_Utilities.mainFrame, " - Delete Restored Logs", false);
		f.pack();
		f.setLocationRelativeTo(UDA_Utilities.mainFrame);

		f.setVisible(true);
	}

	private void do_Rollforward()
	{
		int tmpVal;

		// Checks run in order: first > 0, last > 0, then last >= first. Each failure selects and
		// focuses the spinner at fault and sends nothing.
		if (spFirst.getValue() <= 0)
		{
			UDA_Utilities.reportError(dialogTitle, "Log numbers must be > 0 and <= current log number");
			spFirst.valueText.selectAll();
			spFirst.requestFocus();
			return;
		}
		if (spLast.getValue() <= 0)
		{
			UDA_Utilities.reportError(dialogTitle, "Log numbers must be > 0 and <= current log number");
			spLast.valueText.selectAll();
			spLast.requestFocus();
			return;
		}
		if (spLast.getValue() < spFirst.getValue())
		{
			UDA_Utilities.reportError(dialogTitle, "First log number must not be higher than last log number");
			spLast.valueText.selectAll();
			spLast.requestFocus();
			return;
		}

		// The reporting level is read once here; after the option string is built it is reused as
		// the size argument for the command window.
		tmpVal=spRepLevel.getValue();

		StringBuffer opStr=new StringBuffer();
		// The directory follows -l with no space between them.
		opStr.append("-l" + txtLogDir.getText());
		if (rbAll.isSelected())
		{
			opStr.append(" -m -a");
		}
		else
		{
			if (rbSelected.isSelected())
			{
				opStr.append(" -m " + txtSelected.getText());
			}
			else
			{
				opStr.append(" -f " + txtPath.getText());
			}
			// ID options are only added in list or path mode and only when isUV102 is true. An ID
			// containing a space is wrapped in double quotes so it stays one argument.
			if (db.isUV102())
			{
				if (txtIDField.getText().length() > 0)
				{
					String IDField=txtIDField.getText();
					if (IDField.indexOf(' ') != -1)
					{
						IDField="\"" + IDField + "\"";
					}
					if (rbSingleID.isSelected())
					{
						opStr.append(" -i " + IDField);
					}
					else
					{
						opStr.append(" -n " + IDField);
					}
				}
			}
		}
		if (ckbVerify.isSelected())
		{
			opStr.append(" -c ");
		}
		else
		{
			opStr.append(" -u ");
		}
		// " -c " and " -u " end with a space, so the numbers follow directly. For example, verify,
		// logs 3 to 7 and level 2 give "... -c 3 7 -v2".
		opStr.append(spFirst.getValue()).append(" ").append(spLast.getValue());
		opStr.append(" -v").append(spRepLevel.getValue());
		// endDateTimePane is used whenever startDateTimePane is non-null, so the two must be
		// created together. A blank date adds no -b or -e option.
		if (startDateTimePane != null)
		{
			String sfirstDate=startDateTimePane.getFormattedDateTime();
			if (sfirstDate.length() > 0)
			{
				opStr.append(" -b ").append(sfirstDate);
			}
			String slastDate=endDateTimePane.getFormattedDateTime();
			if (slastDate.length() > 0)
			{
				opStr.append(" -e ").append(slastDate);
			}
		}
		String os="";
		String cmdStr=opStr.toString();
		// With output shown, the option string runs as an OS command in a command window.
		// Otherwise it goes through operateGeneric, and its reply is shown with each marks[1]
		// turned into a newline.
		if (ckbOutput.isSelected())
		{
			os=db.G_OSExec+" '"+db.G_UVHome+"/bin/uvrolf -s "+cmdStr+"'";
			// Levels 0 and 1 give the window 25; any higher level gives it 400.
			if (tmpVal == 0 || tmpVal == 1)
			{
				tmpVal=25;
			}
			else
			{
				tmpVal=400;
			}

			UVA_RunCommand f=new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, os, null, tmpVal);
			f.pack();
			f.setLocationRelativeTo(UDA_Utilities.mainFrame);

			f.setVisible(true);
		}
		else
		{
			StringBuffer output=new StringBuffer();
			int ret=db.operateGeneric(136, cmdStr, output);
			if (ret != 0)
			{
				UDA_Utilities.reportError(dialogTitle, "Failed to perform rollforward updates. Error = "+ret);
			}
			else
			{
				UDA_Utilities.reportInformation(dialogTitle, UDA_Utilities.convert(output.toString(), db.marks[1].charValue(), '\n'));
				
			}
		}
	}

	private void changeToolTipForIDField()
	{
		if (rbSingleID.isSelected())
		{
			txtIDField.setToolTipText("Specify a single record ID. Only the specified ID from the specified file will be restored.");
		}
		else
		{
			txtIDField.setToolTipText(
				"Specify a select list name in the $UVHOME account. All records in this select list will be restored.");
		}
	}

	private void enableSingeFileFields(boolean b)
	{
		lbPath.setEnabled(b);
		txtPath.setEnabled(b);

		rbSingleID.setEnabled(b);
		rbListID.setEnabled(b);
		txtIDField.setEnabled(b);
	}

	/**
	 * The radio choice first decides which fields are editable. Both buttons then need a non-blank
	 * log directory, a non-blank list name or path in those modes, and valid dates with start not
	 * after end.
	 */
	protected void setButtonStatus()
	{
		if (rbAll.isSelected())
		{
			lbSelected.setEnabled(false);
			txtSelected.setEnabled(false);
			enableSingeFileFields(false);
		}
		else
			if (rbSelected.isSelected())
			{
				lbSelected.setEnabled(true);
				txtSelected.setEnabled(true);
				enableSingeFileFields(false);
			}
			else
				if (rbPath.isSelected())
				{
					lbSelected.setEnabled(false);
					txtSelected.setEnabled(false);
					enableSingeFileFields(true);
				}

		boolean bEnable=true;

		if (txtLogDir.getText().trim().length() == 0)
		{
			bEnable=false;
		}

		if (rbSelected.isSelected())
		{
			if (txtSelected.getText().trim().length() == 0)
			{
				bEnable=false;
			}
		}
		else
			if (rbPath.isSelected())
			{
				if (txtPath.getText().trim().length() == 0)
				{
					bEnable=false;
				}
			}

		if (bEnable && startDateTimePane != null)
		{
			if (!startDateTimePane.isDateTimeValid() || !endDateTimePane.isDateTimeValid())
			{
				bEnable=false;
			}
			else
			{
				Date startDate=startDateTimePane.getDateTime();
				Date endDate=endDateTimePane.getDateTime();
				// If either date is null the order check is skipped.
				if (startDate != null && endDate != null)
				{
					if (startDate.after(endDate))
					{
						bEnable=false;
					}
				}
			}
		}

		btnRollfwd.setEnabled(bEnable);

		btnIdentify.setEnabled(bEnable);
		// Identify stays off in path mode even when Rollforward is on.
		if (bEnable && rbPath.isSelected())
		{
			btnIdentify.setEnabled(false);
		}
	}

	class RestoreLogForm extends LogCommonDialog
	{
		private JLabel lbtape, lbdir, lbfstlog, lblstlog;

		private JComboBox cbotape;

		private PathBrowser txtdir;

		private UDA_Spinner spfstlog, splstlog;

		private JButton btnOK, btnCancel;

		private boolean isRestore;

		public RestoreLogForm(Frame parent, String Title, boolean isRestore)
		{
			super(parent, Title, true);

			this.isRestore=isRestore;

			// setupPane must run before loadTapes: adding tapes fires the combo listener, which
			// calls setButtonStatus and needs btnOK. The final call sets the OK state when no
			// tapes were added.
			getContentPane().add(setupPane());
			loadTapes();

			setButtonStatus();
		}

		private JPanel setupPane()
		{
			lbtape=new JLabel("Tape Device: ");
			cbotape=new JComboBox();
			cbotape.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setButtonStatus();
				}
			});
			if(isRestore)
			{
				lbdir=new JLabel("Restore To: ");
			}
			else
			{
				lbdir=new JLabel("Delete From: ");
			}
			lbfstlog=new JLabel("First Log: ");
			lblstlog=new JLabel("   Last Log: ");
			txtdir=new PathBrowser(16, db, "", 1);
			txtdir.pathField.setText(txtLogDir.getText());
			txtdir.setToolTipText("Full pathname of directory containing log files");
			txtdir.pathField.getDocument().addDocumentListener(new myDocumentListener());
			// Enter in the path field acts as OK, but only while OK is enabled.
			txtdir.pathField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (btnOK.isEnabled())
					{
						btnOK.doClick();
					}
				}
			});
			// The spinners start from the main form's first and last values and may go above
			// CurrentLog.
			spfstlog=new UDA_Spinner(1, 5, 1, CurrentLog, false);
			spfstlog.setAllowExceedMax(true);
			spfstlog.setValue(spFirst.getValue());
			spfstlog.setToolTipText("Number of first log file to be used");
			splstlog=new UDA_Spinner(1, 5, 1, CurrentLog, false);
			splstlog.setAllowExceedMax(true);
			splstlog.setValue(spLast.getValue());
			splstlog.setToolTipText("Number of last log file to be used");

			JPanel last_last=new JPanel(new BorderLayout());
			last_last.add(lblstlog, BorderLayout.WEST);
			last_last.add(splstlog, BorderLayout.EAST);
			JPanel last_log=new JPanel(new BorderLayout());
			last_log.add(spfstlog, BorderLayout.WEST);
			last_log.add(last_last, BorderLayout.EAST);
			int start=5;
			JPanel label_panel=new JPanel(new BorderLayout());
			JPanel rev_label=new JPanel(new GridLayout(0, 1, 0, start));
			JPanel rev_value=new JPanel(new GridLayout(0, 1, 0, start));
			// Delete mode adds blank placeholders so the label and value grids keep the same rows.
			if (isRestore)
			{
				rev_label.add(lbtape);
				rev_value.add(cbotape);
			}
			else
			{
				rev_label.add(new JLabel());
				rev_value.add(new JLabel());
			}
			rev_label.add(lbfstlog);
			rev_label.add(lbdir);
			rev_value.add(last_log);
			rev_value.add(txtdir);
			label_panel.add(rev_label, BorderLayout.WEST);
			label_panel.add(rev_value, BorderLayout.CENTER);
			JPanel top=new JPanel(new BorderLayout());
			top.add(label_panel, BorderLayout.NORTH);

			btnOK=new JButton("OK");
			btnCancel=new JButton("Cancel");
			ActionListener lsnr=new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String comm=e.getActionCommand();
					if (comm.equals("OK"))
					{
						// The dialog stays open when do_OK returns false, whether validation
						// failed or the user declined.
						if (do_OK())
						{
							dialogReturn=0;
							setVisible(false);
						}
					}
					else
						if (comm.equals("Cancel"))
						{
							dialogReturn=2;
							setVisible(false);
						}
					setButtonStatus();
				}
			};
			btnOK.addActionListener(lsnr);
			btnCancel.addActionListener(lsnr);
			JPanel leftshad=new JPanel(new GridLayout(0, 1, 0, start));
			leftshad.add(btnOK);
			leftshad.add(btnCancel);
			JPanel leftpart=new JPanel(new BorderLayout());
			leftpart.add(leftshad, BorderLayout.NORTH);
			leftpart.setBorder(BorderFactory.createEmptyBorder(0, start, 0, 0));

			JPanel panel_main=new JPanel(new BorderLayout());
			panel_main.add(top, BorderLayout.CENTER);
			panel_main.add(leftpart, BorderLayout.EAST);
			panel_main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			return panel_main;
		}

		private void loadTapes()
		{
			StringBuffer dev_list=new StringBuffer();
			int ret;

			cbotape.removeAllItems();

			// If the request fails the combo stays empty, which keeps OK disabled in restore mode.
			ret=db.operateGeneric(21, "0", dev_list);
			if (ret == 0)
			{
				U2A_DynArray da_list=new U2A_DynArray(db, dev_list.toString());
				int count=da_list.dcount(db.marks[1]);
				for (int i=1; i <= count; i++)
				{
					cbotape.addItem(da_list.extract(i).toString());
				}
			}
		}

		private boolean do_OK()
		{
			boolean b=false;

			if (spfstlog.getValue() <= 0)
			{
				UDA_Utilities.reportError(dialogTitle, "Log numbers must be > 0 and <= current log number");
				spfstlog.valueText.selectAll();
				spfstlog.requestFocus();
				return b;
			}
			if (splstlog.getValue() <= 0)
			{
				UDA_Utilities.reportError(dialogTitle, "Log numbers must be > 0 and <= current log number");
				splstlog.valueText.selectAll();
				splstlog.requestFocus();
				return b;
			}
			if (splstlog.getValue() < spfstlog.getValue())
			{
				UDA_Utilities.reportError(dialogTitle, "First log number must not be higher than last log number");
				splstlog.valueText.selectAll();
				splstlog.requestFocus();
				return b;
			}

			if(isRestore)
			{
				StringBuffer strDev=new StringBuffer();
				// The device name and "0" are joined by marks[1]. Field 2 of the reply is used as
				// the device path, giving "LOG.RESTORE 3 7 <dir> <device path>".
				int ret=db.operateGeneric(23, (String) cbotape.getSelectedItem()+db.marks[1]+"0", strDev);
				if (ret != 0)
				{
					UDA_Utilities.reportError(dialogTitle, "Unable to determine pathname for this device");
					return b;
				}

				U2A_DynArray da_dev=new U2A_DynArray(db, strDev.toString());
				StringBuffer restore_log=new StringBuffer();
				restore_log.append("LOG.RESTORE ").append(spfstlog.getValue()).append(" ").append(splstlog.getValue());
				restore_log.append(" ").append(txtdir.getText()).append(" ").append(da_dev.extract(2, 0, 0).toString());

				if (UDA_Utilities.askDialog(dialogTitle, "Are you sure you want to restore these logs from tape?\n"+restore_log.toString()))
				{
					UVA_RunCommand f=new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, restore_log.toString());
					f.pack();
					f.setLocationRelativeTo(UDA_Utilities.mainFrame);

					f.setVisible(true);

					b=true;
				}
			}
			else
			{
				StringBuffer rfile_log=new StringBuffer();
				// Builds, for example, "DEL.RFILE 3 7 <dir>".
				rfile_log.append("DEL.RFILE ").append(spfstlog.getValue()).append(" ").append(splstlog.getValue());
				rfile_log.append(" ").append(txtdir.getText());
				
				if(UDA_Utilities.askDialog(dialogTitle, "Only log files which have been restored from tape should be deleted. Are you sure you want to delete these log files?\n"+rfile_log.toString()))
				{
					UVA_RunCommand f=new UVA_RunCommand(UDA_Utilities.mainFrame, lsLabel, db, rfile_log.toString());
					f.pack();
					f.setLocationRelativeTo(UDA_Utilities.mainFrame);
		
					f.setVisible(true);
					
					b=true;
				}
			}
			return b;
		}

		/**
		 * Restore mode needs a directory and a selected tape device; delete mode needs only a
		 * directory.
		 */
		protected void setButtonStatus()
		{
			if (isRestore)
			{
				String devName=(String) cbotape.getSelectedItem();
				if (txtdir.getText().length() > 0 && devName != null && devName.length() > 0)
				{
					btnOK.setEnabled(true);
				}
				else
				{
					btnOK.setEnabled(false);
				}
			}
			else
			{
				if (txtdir.getText().length() > 0)
				{
					btnOK.setEnabled(true);
				}
				else
				{
					btnOK.setEnabled(false);
				}
			}
		}
	}
}
}
