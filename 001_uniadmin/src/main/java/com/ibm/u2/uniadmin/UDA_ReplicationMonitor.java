/*
 * Displays the replications of one database in an internal frame and, once Start is pressed, polls
 * the selected replication on a background thread. It shows the overall status and sync
 * indicators, read-only counters and a table of per-group rows. loadReplications fills allReps and
 * the combo box. The loop in run() calls loadGroupStatus, which parses the server reply into
 * RepInfo, RepStatus and GroupStatus objects and passes them to showRepStatus to refresh the
 * display. The UI and the worker share two volatile flags: Stop sets threadShouldStop and
 * interrupts the wait, and a combo selection change sets threadShouldContinue so the wait ends
 * early. One pooled connection is held for the whole loop and released when it ends.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class UDA_ReplicationMonitor extends UDA_Panel implements Runnable
{
	// The main panel. This is used to display messages on the status bar
	// of the main window 
	UDA_MainPanel rootPanel;

	// The owner DB on which this UDA_Panel is defined 
	UDA_Database db;
	// Used for display in window titles, and similar
	String title;

	// Replication Monitoring helper members
	private String strLocalSysName = "";
	/**
	 * Shows strLocalSysName, which loadReplications takes from the first field of its reply.
	 */
	private JLabel lbLocalSysName;
	/**
	 * Vector of RepInfo kept in the same order as the combo items. showRepStatus replaces it when
	 * a poll reports a different list.
	 */
	private Vector allReps;
	/**
	 * Index into allReps of the selected replication, or -1 when nothing matched.
	 */
	private int currRep;
	private JComboBox cboReps;
	/**
	 * Kept so showRepStatus can detach it while it rebuilds the combo. Otherwise the programmatic
	 * removeAllItems, addItem and setSelectedIndex calls would fire events that reach
	 * RepSelectionChanged and cut the worker's wait short.
	 */
	private ActionListener alReplication;
	/**
	 * Poll interval in seconds. run() reads it each cycle and waits value × 10 sleeps of 100 ms.
	 */
	private UDA_Spinner spInterval;

	private StatusPane panStatus;
	private StatusPane panInsync;
	private JPanel panInfo;
	private U2A_TextField txtPackRecv;
	private U2A_TextField txtPackSent;
	private U2A_TextField txtSubGot;
	private U2A_TextField txtSubDone;
	private U2A_TextField txtPubDone;
	private U2A_TextField txtTPResolved;
	private U2A_TextField txtCGTPResolved;
	
	/**
	 * Column headers. Position i matches GroupStatus.elementAt(i) and the mapcolnum branches of
	 * both tooltip handlers, so all three must change together.
	 */
	private String[] grptitles = {"Group Name", "Conn. Status", "In-Sync", "Rep. Status",
									"Changed By", "#Recv'd", "#Sent", "Data Replicated",
									"SubGot", "SubDone", "PubDone", "#TP"};
	/**
	 * One width per entry of grptitles, in the same order (12 each).
	 */
	private int[] grpcolwidths = {80, 60, 60, 100, 100, 60, 60, 80, 60, 60, 60, 60};
	
	/**
	 * Overall status from the last poll. loadGroupStatus sets it to null before parsing, and it
	 * stays null when the reply holds no replication list.
	 */
	private RepStatus repStatus;
	/**
	 * Group rows of the last poll. loadGroupStatus reuses the Vector and empties it before each
	 * parse.
	 */
	private Vector allGrpStatus;
	private JLabel lbGrps;
	private UDA_TablePanel tblGrps;

	private JButton btnStart;
	private JButton btnStop;
	private JButton btnCancel;
	private JButton btnHelp;

	// The thread that actually does the work
	private Thread runThread = null;

	// Notification to thread to stop work
	private volatile boolean threadShouldStop = false;
	/**
	 * Set by a selection change while a worker exists. The wait loop in run() consumes it, clears
	 * it and skips the rest of the wait.
	 */
	private volatile boolean threadShouldContinue = false;

	private int rpcAction;


	/**
	 * Builds the UI, loads the replication list and shows an empty status. setupPane must run
	 * first because loadReplications writes to lbLocalSysName and cboReps, which setupPane
	 * creates.
	 */
	public UDA_ReplicationMonitor(String ptitle, UDA_Database pdb)
	{
		// set the owning database
		db = pdb;

		// set other useful members
		title = ptitle;

		// Set the layout of the pane and then compute the layout sizes
		setupPane();
		
		// Load initial replication data
		loadReplications();
		// Passing a null status and no groups hides the indicator panes and empties the table
		// without any dialog, since a null repStatus makes showRepStatus return quietly.
		showRepStatus(allReps, -1, null, new Vector());
		
	}

	// This method finishes creating the pane, which includes creating the UI
	// components, adding them to the panel, and adding any listeners
	private void setupPane()
	{
		// Pixel gap shared by the label, field and button grids, so their rows line up.
		int iGap = 5;

		cboReps = new JComboBox();
		cboReps.addActionListener(alReplication = new ActionListener() 
				{
						public void actionPerformed(ActionEvent e)
						{
							// Only nudges a running worker; the next poll then reads the new combo
							// selection.
							RepSelectionChanged();
							setButtonStatus();
						}
					});

		// Minimum 1 and a start value of 3, which gives a 3 second wait: 3 × 10 sleeps of 100 ms.
		spInterval = new UDA_Spinner(1, 5);
		spInterval.setMinimum(1);
		spInterval.setValue(3);
				
		JPanel panRepsComb = new JPanel(new BorderLayout());
		panRepsComb.add(new JLabel("Replications: "), BorderLayout.WEST);
		panRepsComb.add(cboReps, BorderLayout.CENTER);
		
		JPanel panBase = new JPanel(new BorderLayout());
		panBase.add(new JLabel("   Interval in seconds: "), BorderLayout.WEST);
		panBase.add(spInterval, BorderLayout.CENTER);

		JPanel panRep = new JPanel(new BorderLayout());
		panRep.add(lbLocalSysName = new JLabel(" "), BorderLayout.NORTH);
		panRep.add(panRepsComb, BorderLayout.CENTER);
		panRep.add(panBase, BorderLayout.EAST);
		
		// Both panes start as green with the text "Unknown". The constructor's showRepStatus call
		// hides them until a poll returns a full status.
		panStatus = new StatusPane(UDA_Utilities.light_green_icon);
		panStatus.setLabel(UDA_Utilities.light_green_icon, "Unknown");
		TitledBorder tb1 = new TitledBorder(null, "Replication Status", TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder eb1 = new EmptyBorder(0,5,0,5);
		panStatus.setBorder(new CompoundBorder(tb1, eb1));

		panInsync = new StatusPane(UDA_Utilities.light_green2_icon);
		panInsync.setLabel(UDA_Utilities.light_green2_icon, "Unknown");
		TitledBorder tb2 = new TitledBorder(null, "Sync Status", TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder eb2 = new EmptyBorder(0,5,0,5);
		panInsync.setBorder(new CompoundBorder(tb2, eb2));
		
		// Names and fields sit in parallel one-column grids with the same gap. The Nth label lines
		// up with the Nth field, so the add order of both grids must match.
		JPanel panNames = new JPanel(new GridLayout(0, 1, 0, iGap));
		panNames.add(new JLabel("Packet Received: "));
		panNames.add(new JLabel("Packet Sent: "));
		panNames.add(new JLabel("Subscriber Received: "));
		panNames.add(new JLabel("Subscriber Committed: "));
		panNames.add(new JLabel("Publisher Committed: "));
		panNames.add(new JLabel("TP Total: "));
		panNames.add(new JLabel("CGTPs Resolved: "));
		
		JPanel panText = new JPanel(new GridLayout(0, 1, 0, iGap));
		// Only the first field gets a column count. GridLayout gives every cell the largest
		// preferred size, so the other fields take the same width.
		panText.add(txtPackRecv = new U2A_TextField(12));
		txtPackRecv.setEditable(false);
		txtPackRecv.setToolTipText("This number of packets that have received from the other party of replication");
		panText.add(txtPackSent = new U2A_TextField());
		txtPackSent.setEditable(false);
		txtPackSent.setToolTipText("The number of packets that have sent to the other party of replication");
		panText.add(txtSubGot = new U2A_TextField());
		txtSubGot.setEditable(false);
		txtSubGot.setToolTipText("Number of data records that received from the other party of replication");
		panText.add(txtSubDone = new U2A_TextField());
		txtSubDone.setEditable(false);
		txtSubDone.setToolTipText("Number of data records that have committed to subscriber database");
		panText.add(txtPubDone = new U2A_TextField());
		txtPubDone.setEditable(false);
		txtPubDone.setToolTipText("Number of data records that have committed to publisher database");
		panText.add(txtTPResolved = new U2A_TextField());
		txtTPResolved.setEditable(false);
		txtTPResolved.setToolTipText("Sum of all replication TPs committed in replication groups on local system");
		panText.add(txtCGTPResolved = new U2A_TextField());
		txtCGTPResolved.setEditable(false);
		txtCGTPResolved.setToolTipText("Number of Cross-Group TPs resolved on local system");

		// Grouped into one panel so showRepStatus can hide or show all labels and fields with a
		// single setVisible call.
		panInfo = new JPanel(new BorderLayout());
		panInfo.add(panNames, BorderLayout.WEST);
		panInfo.add(panText, BorderLayout.CENTER);

		JPanel panIndicator1 = new JPanel(new BorderLayout());
		panIndicator1.add(panInfo, BorderLayout.WEST);
		panIndicator1.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		// One row with as many columns as panes, so the two status panes sit side by side.
		JPanel panIndGrid = new JPanel(new GridLayout(1, 0, iGap, 0));
		panIndGrid.add(panStatus);
		panIndGrid.add(panInsync);

		JPanel panIndicator = new JPanel(new BorderLayout());
		panIndicator.add(panIndGrid, BorderLayout.WEST);
		panIndicator.add(panIndicator1, BorderLayout.CENTER);

		panIndicator.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		
		JPanel panCenter = new JPanel(new BorderLayout());
		panCenter.add(panRep, BorderLayout.NORTH);
		panCenter.add(panIndicator, BorderLayout.CENTER);
		
		// Create the buttons
		btnStart = new JButton("Start");
		btnStart.setMnemonic('S');
		btnStart.setToolTipText("Start replication monitoring");
		
		btnStop = new JButton("Stop");
		btnStop.setMnemonic('t');
		btnStop.setToolTipText("Stop replication monitoring");
		
		btnCancel = new JButton("Close");
		btnCancel.setToolTipText("Close replication monitoring screen");

		btnHelp = new JButton("Help");
				
		JPanel panButton = new JPanel(new GridLayout(0, 1, 0, iGap));
		panButton.add(btnStart);
		panButton.add(btnStop);
		panButton.add(btnCancel);
		panButton.add(btnHelp);
		
		JPanel panButtons = new JPanel(new BorderLayout());
		panButtons.add(panButton, BorderLayout.NORTH);
		panButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		// Create the main panel
		JPanel panMain = new JPanel(new BorderLayout());
		panMain.add(panCenter, BorderLayout.CENTER);
		panMain.add(panButtons, BorderLayout.EAST);

		// Table with per-cell tooltips. The view column is converted to a model column and then
		// through tblGrps.mappingColumn. The result is compared against the grptitles positions.
		JTable jtGroups = new JTable()
			{
				public String getToolTipText(MouseEvent e)
				{
					String tip = null;
					Point p = e.getPoint();

					// Locate the cell under the mouse
					int row = rowAtPoint(p);
					int col = columnAtPoint(p);
					// tblGrps is assigned only after this table is built, but tooltips are
					// requested later during mouse hover, by which time the field is set.
					int mapcolnum = tblGrps.mappingColumn(convertColumnIndexToModel(col));
		
					if (mapcolnum == 0)			// Replication group name
						tip = "Replication group name";
					else if (mapcolnum == 1)	// conn. status
					{
						// Relies on column 1 holding the StatusIndicator supplied by
						// GroupStatus.elementAt(1). The tip follows that group's connection code.
						StatusIndicator si = (StatusIndicator)getValueAt(row, col);
						if (si.stat == RepStatus.REP_STATUS_GREEN)
							tip = "Publisher and subscriber are connected in this group";
						else if (si.stat == RepStatus.REP_STATUS_YELLOW)
							tip = "Replication group is suspended by a DBA order";
						else if (si.stat == RepStatus.REP_STATUS_RED)
							tip = "Replication group has exit on an exceptional event";
						else
							tip = "";
					}					
					else if (mapcolnum == 2)	// In-Sync
					{
						// In-sync codes are clamped to at most yellow by GroupStatus, so only
						// green and yellow get a tip.
						StatusIndicator si = (StatusIndicator)getValueAt(row, col);
						if (si.stat == RepStatus.REP_STATUS_GREEN)
							tip = "Publisher and subscriber databases are in-sync";
						else if (si.stat == RepStatus.REP_STATUS_YELLOW)
							tip = "There are pending updates in this group that have not applied to subscriber database";
						else
							tip = "";

					}					
					else if (mapcolnum == 3)	// Rep. Status
					{
						// The text comes from the per-group tooltip value in the server reply, not
						// from a fixed string.
						StatusColumnWithTooltip sct = (StatusColumnWithTooltip)getValueAt(row, col);
						tip = sct.tooltip;
					}					
					else if (mapcolnum == 4)	// Changed by
					{
						StatusColumnWithTooltip sct = (StatusColumnWithTooltip)getValueAt(row, col);
						tip = sct.tooltip;
					}					
					else if (mapcolnum == 5)	// #Recv'd
						tip = "Number of packets received in the group";
					else if (mapcolnum == 6)	// #Sent
						tip = "Number of packets sent in the group";
					else if (mapcolnum == 7)	// Data Replicated
						tip = "Total data in bytes replicated in the group";
					else if (mapcolnum == 8)	// SubGot
						tip = "Log Sequential Number of latest replication log received by subscriber";
					else if (mapcolnum == 9)	// SubDone
						tip = "Log Sequential Number of latest replication log committed to subscriber database";
					else if (mapcolnum == 10)	// PubDone
						tip = "Log Sequential Number of latest replication log committed to publisher database";
					else if (mapcolnum == 11)	// #TP
						tip = "Number of TP resolved in this group";
					else
						tip = super.getToolTipText(e);
					return tip;
				}

				//Implement table header tool tips. 
				public JTableHeader createDefaultTableHeader()
				{
					// Header tips describe the column as a whole rather than a cell. They use the
					// same model-index and mapping path as the cell tips.
					return new JTableHeader(columnModel)
					{

						public String getToolTipText(MouseEvent e)
						{
							String tip = null;
							Point p = e.getPoint();
							// Finds the view column under the mouse's x position and converts it
							// to the model index before mapping.
							int index = columnModel.getColumnIndexAtX(p.x);
							int realIndex = columnModel.getColumn(index).getModelIndex();
							int mapcolnum = tblGrps.mappingColumn(realIndex);
				
							if (mapcolnum == 0)			// Replication group name
								tip = "Replication group name";
							else if (mapcolnum == 1)	// conn. status
								tip = "The connection status between publisher and subscriber in the group";
							else if (mapcolnum == 2)	// In-Sync
								tip = "Whether subscribing files are in-sync with the publishing ones in the group";
							else if (mapcolnum == 3)	// Rep. Status
								tip = "Current replication group Status. "; 
							else if (mapcolnum == 4)	// Changed by
								tip = "The event or reason that Replication Group Status changed by"; 
							else if (mapcolnum == 5)	// #Recv'd
								tip = "Number of packets received in the group";
							else if (mapcolnum == 6)	// #Sent
								tip = "Number of packets sent in the group";
							else if (mapcolnum == 7)	// Data Replicated
								tip = "Total data in bytes replicated in the group";
							else if (mapcolnum == 8)	// SubGot
								tip = "Log Sequential Number of latest replication log received by subscriber";
							else if (mapcolnum == 9)	// SubDone
								tip = "Log Sequential Number of latest replication log committed to subscriber database";
							else if (mapcolnum == 10)	// PubDone
								tip = "Log Sequential Number of latest replication log committed to publisher database";
							else if (mapcolnum == 11)	// #TP
								tip = "Number of TP resolved in this group";
							else
								tip = super.getToolTipText(e);
							return tip;
						}
					};
				}
			};

		// Created with no rows. loadGroupStatus supplies rows later through showRepStatus and
		// resetData.
		tblGrps = new UDA_TablePanel(grptitles, new Vector(), grpcolwidths, null, null, null, jtGroups);
		// JTable chooses default renderers by the model's column class, so StatusRenderer draws
		// the cells whose column class is StatusIndicator.
		tblGrps.getTable().setDefaultRenderer(StatusIndicator.class, new StatusRenderer());
		tblGrps.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tblGrps.setPreferredSize(new Dimension(400, 300));

		JPanel panGrps = new JPanel(new BorderLayout());
		panGrps.add(lbGrps = new JLabel(""), BorderLayout.NORTH);
		panGrps.add(tblGrps, BorderLayout.CENTER);

		btnStart.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Each press starts a new worker thread running run().
					do_Start();
				}
			});

		btnStop.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					do_stop();
				}
			});

		btnCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Stop is enabled only while the worker loop runs, so this stops monitoring
					// before the frame is disposed.
					if (btnStop.isEnabled())
						btnStop.doClick();

					// Dispose of the dialog box
					dispose();
				}
			});

		btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					db.showHelpTopic("System Details Dialog Box");
				}
			});

		setLayout(new BorderLayout());
		add(panMain, BorderLayout.NORTH);
		add(panGrps, BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		// The constructor calls setupPane before any worker exists.
		setButtonStatus();

		// Inline internal frame setup
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		// Sizes the frame to the main panel less a 20 pixel margin on each side. For example, a
		// 1000×700 panel gives bounds (20, 20, 960, 660).
		rootPanel = UDA_Utilities.getAllProcedures().rootPanel;
		Dimension res = rootPanel.getSize();
		setFrameBounds(20, 20, res.width - 40, res.height - 40);
		setFramePreferredSize(new Dimension(res.width - 40, res.height - 40));
		setFrameIcon(UDA_Utilities.replicat_16_img);
	}
		        
	/**
	 * An icon with a message beside it, used for the overall status and the sync indicators.
	 */
	class StatusPane extends JPanel
	{
		private ImageIcon icon;
		private String msg;
		private JLabel lbIcon;
		private JLabel lbMsg;
		
		public StatusPane(ImageIcon icon)
		{
			this.icon = icon;
			lbIcon = new JLabel(icon);
			lbIcon.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
			lbMsg = new JLabel();

			setLayout(new BorderLayout());
			add(lbIcon, BorderLayout.WEST);
			add(lbMsg, BorderLayout.CENTER);
		}
		
		/**
		 * Compares by reference, so passing the same icon object or the same String instance skips
		 * the Swing update. A null icon, as sent for unknown codes, clears the icon.
		 */
		public void setLabel(ImageIcon icon, String msg)
		{
			if (this.icon != icon)
			{
				this.icon = icon;
				lbIcon.setIcon(icon);
			}
			if (this.msg != msg)
			{
				this.msg = msg;
				lbMsg.setText(msg);
			}
		}
		
		public Dimension getPreferredSize()
		{
			// Tied to the minimum size so the pane does not grow with its text.
			return getMinimumSize();
		}
		
		public Dimension getMinimumSize()
		{
			// Pads the icon by 90×60 pixels. For example, a 16×16 icon gives 106×76, and no icon
			// gives 90×60.
			if (icon != null)
				return new Dimension(icon.getIconWidth() + 90, icon.getIconHeight() + 60);
			else
				return new Dimension(90, 60);
		}

	};

	/**
	 * One replication as listed by the server; toString supplies the combo text "sysname -
	 * reptypeStr".
	 */
	class RepInfo
	{
		String remote_sys;
		String reptype;
		String sysname;
		String reptypeStr;
		
		public RepInfo(String remote_sys, String reptype, String sysname, String reptypeStr)
		{
			this.remote_sys = remote_sys;
			this.reptype = reptype;
			this.sysname = sysname;
			this.reptypeStr = reptypeStr;
		}
		
		/**
		 * Matches on remote_sys, reptype and reptypeStr only. Two entries that differ only in
		 * sysname count as equal, both when reselecting in loadReplications and when comparing
		 * lists in showRepStatus.
		 */
		public boolean equals(Object aReplication)
		{
			if (aReplication instanceof RepInfo)
			{
				RepInfo rep = (RepInfo)aReplication;
				return( remote_sys.equals(rep.remote_sys) &&
						reptype.equals(rep.reptype) &&
						reptypeStr.equals(rep.reptypeStr));
			}
			return(false);
		}
	
		public String toString()
		{
			return sysname + " - " + reptypeStr;
		}
	};
	
	/**
	 * Overall status of one replication, parsed from text values of the reply.
	 */
	class RepStatus
	{
		public static final int REP_STATUS_UNKNOWN = 0;
		public static final int REP_STATUS_GREEN = 1;
		public static final int REP_STATUS_YELLOW = 2;
		public static final int REP_STATUS_RED = 3;
		
		/**
		 * Stay UNKNOWN if the first parse fails.
		 */
		int statusIndicator = REP_STATUS_UNKNOWN;
		int insyncIndicator = REP_STATUS_UNKNOWN;

		Long packetReceived;
		Long packetSent;
		Long subGot;
		Long subDone;
		Long pubDone;
		Long TPResolved;
		Long CGTPResolved;

		RepInfo repinfo;
		
		/**
		 * Parsing stops at the first bad value and the exception is swallowed. Any later counter
		 * then stays null, and showRepStatus prints it as "null".
		 */
		public RepStatus(String statusStr, String insyncStr,
					String packetReceivedStr, String packetSentStr,
					String subGotStr, String subDoneStr, String pubDoneStr,
					String tpResolvedStr, String cgtpResolvedStr)
		{
			try
			{
				statusIndicator = Integer.parseInt(statusStr);
				insyncIndicator = Integer.parseInt(insyncStr);
				// Codes above the known range fall back to UNKNOWN. For example, status "7"
				// becomes 0, and in-sync "3" becomes 0 because in-sync only uses green and yellow.
				// Negative codes are not clamped, but the text and colour helpers treat them as
				// unknown.
				if (statusIndicator > REP_STATUS_RED)
					statusIndicator = REP_STATUS_UNKNOWN;		// Other values? Ignore ...
				if (insyncIndicator > REP_STATUS_YELLOW)
					insyncIndicator = REP_STATUS_UNKNOWN;	// Other values? Ignore ...
	
				packetReceived = Long.valueOf(packetReceivedStr);
				packetSent = Long.valueOf(packetSentStr);
				subGot = Long.valueOf(subGotStr);
				subDone = Long.valueOf(subDoneStr);
				pubDone = Long.valueOf(pubDoneStr);
				TPResolved = Long.valueOf(tpResolvedStr);
				CGTPResolved = Long.valueOf(cgtpResolvedStr);
			}
			catch (Exception e)
			{
			}
		}
		
		public void setRepinfo(RepInfo repinfo)
		{
			this.repinfo = repinfo;
		}
	};
	
	/**
	 * Maps 1, 2 and 3 to Green, Yellow and Red. Any other code, including 0 and negatives, gives
	 * "Unknown".
	 */
	public String getStatusString(int stat)
	{
		String ret = "Unknown";
	
		switch(stat)
		{
			case RepStatus.REP_STATUS_RED:
				ret = "Red";
				break;
			case RepStatus.REP_STATUS_YELLOW:
				ret = "Yellow";
				break;
			case RepStatus.REP_STATUS_GREEN:
				ret = "Green";
				break;
		}
		
		return ret;
	}

	/**
	 * Like getStatusString but without red, so code 3 gives "Unknown".
	 */
	public String getInsyncString(int stat)
	{
		String ret = "Unknown";
	
		switch(stat)
		{
			case RepStatus.REP_STATUS_YELLOW:
				ret = "Yellow";
				break;
			case RepStatus.REP_STATUS_GREEN:
				ret = "Green";
				break;
		}
		
		return ret;
	}

	/**
	 * White marks an unknown or out-of-range code in the table's colour bar.
	 */
	public Color getIndicatorColor(int stat)
	{
		Color ret = Color.WHITE;
		
		switch (stat)
		{
			case RepStatus.REP_STATUS_YELLOW:
				ret = Color.YELLOW;
				break;
			case RepStatus.REP_STATUS_RED:
				ret = Color.RED;
				break;
			case RepStatus.REP_STATUS_GREEN:
				ret = Color.GREEN;
				break;
		}
		
		return ret;
	}

	/**
	 * Pairs a status code with its display text. StatusRenderer draws the colour from stat and the
	 * text from status.
	 */
	class StatusIndicator
	{
		int stat;
		String status;
		
		public StatusIndicator(int stat, String status)
		{
			this.stat = stat;
			this.status = status;
		}
	};

	/**
	 * One row of the group table, built from one reply field. elementAt(i) returns the value for
	 * column i in grptitles order.
	 */
	class GroupStatus extends UDA_AbsData
	{
		String grpname;
		int statusIndicator;
		StatusIndicator indicator;
		int insyncIndicator;
		StatusIndicator insync;

		StatusColumnWithTooltip grpStatus;
		StatusColumnWithTooltip reasonStatus;

		Long packetReceived;
		Long packetSent;
		Long totalReplicated;
		Long subGotLSN;
		Long subDoneLSN;
		Long pubDoneLSN;
		Long TPResolved;

		public GroupStatus(String grpname, String statusStr, String insyncStr,
							String grpStatusStr, String grpStatusTooltip,
							String reasonStr, String reasonTooltip,
							String packetReceivedStr, String packetSentStr,
							String totalReplicatedStr, String subGotStr,
							String subDoneStr, String pubDoneStr,
							String tpResolvedStr)
		{
			this.grpname = grpname;
			grpStatus = new StatusColumnWithTooltip(grpStatusStr, grpStatusTooltip);
			reasonStatus = new StatusColumnWithTooltip(reasonStr, reasonTooltip);
			
			// Preset so a failed parse below leaves both codes unknown.
			statusIndicator = RepStatus.REP_STATUS_UNKNOWN;
			insyncIndicator = RepStatus.REP_STATUS_UNKNOWN;
			
			// As in RepStatus, the first bad value ends parsing and later counters stay null.
			try
			{
				statusIndicator = Integer.parseInt(statusStr);
				insyncIndicator = Integer.parseInt(insyncStr);
	
				if (statusIndicator > RepStatus.REP_STATUS_RED)
					statusIndicator = RepStatus.REP_STATUS_UNKNOWN;		// Other values? Ignore ...
				if (insyncIndicator > RepStatus.REP_STATUS_YELLOW)
					insyncIndicator = RepStatus.REP_STATUS_UNKNOWN;	// Other values? Ignore ...
	
				packetReceived = Long.valueOf(packetReceivedStr);
				packetSent = Long.valueOf(packetSentStr);
				totalReplicated = Long.valueOf(totalReplicatedStr);
				subGotLSN = Long.valueOf(subGotStr);
				subDoneLSN = Long.valueOf(subDoneStr);
				pubDoneLSN = Long.valueOf(pubDoneStr);
				TPResolved = Long.valueOf(tpResolvedStr);
			}
			catch (Exception e)
			{
			}

			// Both cells take their text from getStatusString. Because the in-sync code is clamped
			// to at most yellow, its text is Green, Yellow or Unknown.
			indicator = new StatusIndicator(statusIndicator, getStatusString(statusIndicator));
			insync = new StatusIndicator(insyncIndicator, getStatusString(insyncIndicator));
		}
		
		/**
		 * Indexes outside 0 to 11 return null.
		 */
		public Object elementAt(int i)
		{
			Object ret = null;
			
			switch (i)
			{
				case 0:
					ret = grpname;
					break;
				case 1:
					ret = indicator;
					break;
				case 2:
					ret = insync;
					break;
				case 3:
					ret = grpStatus;
					break;
				case 4:
					ret = reasonStatus;
					break;
				case 5:
					ret = packetReceived;
					break;
				case 6:
					ret = packetSent;
					break;
				case 7:
					ret = totalReplicated;
					break;
				case 8:
					ret = subGotLSN;
					break;
				case 9:
					ret = subDoneLSN;
					break;
				case 10:
					ret = pubDoneLSN;
					break;
				case 11:
					ret = TPResolved;
					break;
			}
			return ret;
		}

		/**
		 * Row values cannot be changed through the table.
		 */
		public void setElementAt(int i, Object v)
		{
		}
	};

	/**
	 * Table cell value for the two text columns. toString gives the displayed text, and the cell
	 * tooltip handler reads tooltip.
	 */
	class StatusColumnWithTooltip
	{
		String status;
		String tooltip;
		
		public StatusColumnWithTooltip(String status, String tooltip)
		{
			this.status = status;
			this.tooltip = tooltip;
		}

		public String toString()
		{
			return status;
		}		
	};
	
	/**
	 * One component is reused for every status cell. getTableCellRendererComponent stores that
	 * cell's state, and paint then draws from it.
	 */
	class StatusRenderer extends JComponent implements TableCellRenderer
	{
		Font f;
		boolean focus;
		
		StatusIndicator indicator;
		Color selcolor;
		
		int cellWidth;
		int cellHeight;

		int fh;
		
		public StatusRenderer()
		{
			super();
			setOpaque(true);
		}
		
		public void paint(Graphics g)
		{
			// Null cells are left blank.
			if (indicator == null)
				return;

			g.setFont(f);

			FontMetrics fm = g.getFontMetrics(f);
			// Falls back to the context's current font metrics when none come back for the table
			// font.
			if (fm == null)
				fm = g.getFontMetrics();
			
			fh = fm.getHeight();			
			// Set the clipping to the size of the box
			g.setClip(0, 0, cellWidth - 1, cellHeight - 1);

			// Draws a 30 pixel colour bar at x=1. When the row is selected, it fills the selection
			// background from x=33 to the right edge and draws the text in white; otherwise the
			// text is black.
			g.setColor(getIndicatorColor(indicator.stat));
			g.fillRect(1, 1, 30, cellHeight);
			if (focus)
			{
				g.setColor(selcolor);
				g.fillRect(33, 0, cellWidth - 34, cellHeight);
				g.setColor(Color.WHITE);
			}
			else
				g.setColor(Color.BLACK);

			// Centres the baseline vertically. For example, row height 16, font height 15 and
			// ascent 12 give (16-15)/2 + 12 = 12, using integer division.
			g.drawString(indicator.status, 34, (cellHeight - fh) / 2 + fm.getAscent());
		}
		
		/**
		 * Records selection, row height, column width, value, selection colour and font for the
		 * next paint call.
		 */
		public Component getTableCellRendererComponent(JTable table,
							Object value,
							boolean isSelected,
							boolean hasFocus,
							int row, int col)
		{
			focus = isSelected;
			cellHeight = table.getRowHeight();
			cellWidth = table.getColumnModel().getColumn(col).getWidth();
			indicator = (StatusIndicator)value;
			selcolor = table.getSelectionBackground();
			
			f = table.getFont();
			
			return this;
		}
	
	};
	
	// ======================================  Instance Helper Methods =================================

	// Load replication systems and state all info
	private void loadReplications()
	{
		// The reply has the local system name in field 1 and one replication per later field, with
		// remote system, type, name and type text as values 1 to 4.
		StringBuffer sb = new StringBuffer();
		int rc = db.operateGeneric(370, "", sb);
		if (allReps == null)
			allReps = new Vector();
		else
			allReps.removeAllElements();
			
		// Reset before parsing so a failed call or an empty reply leaves nothing selected.
		currRep = -1;
		String s;

		if (rc == 0)
		{
			System.out.println("REPSYSINFO=" + sb.toString());
			
			s = sb.toString().trim();
			if (s.length() > 0)
			{
				U2A_DynArray darr = new U2A_DynArray(db, s);
				// dc counts fields split by db.marks[1]. The loop starts at 2 because field 1 is
				// the local name, so a 3-field reply yields 2 replications.
				int dc = darr.dcount(db.marks[1]);
				strLocalSysName = darr.extract(1).toString();
				for (int i = 2; i <= dc; i++)
				{
					RepInfo rep = new RepInfo(darr.extract(i, 1, 0).toString(),	// remote_sys
												darr.extract(i, 2, 0).toString(),	// reptype
												darr.extract(i, 3, 0).toString(),	// sysname
												darr.extract(i, 4, 0).toString());	// reptypeStr
					allReps.addElement(rep);
				}
			}

			lbLocalSysName.setText("Local system name: " + strLocalSysName);

			// The previous selection is read before the items are cleared, then matched with
			// RepInfo.equals so the same replication is reselected after a reload.
			Object oselrep = cboReps.getSelectedItem();
			cboReps.removeAllItems();
			for (int i = 0; i < allReps.size(); i++)
			{
				cboReps.addItem(allReps.elementAt(i));
				// The currRep guard keeps the first matching entry when several compare equal.
				if ((currRep == -1) && (oselrep != null) &&
					(((RepInfo)allReps.elementAt(i)).equals(oselrep)))
				{
					currRep = i;
				}
			}
			
			if (currRep != -1)
				cboReps.setSelectedIndex(currRep);
		}
		else
		{
			// On failure allReps has already been emptied and currRep is -1.
			UDA_Utilities.reportError(title, "Failed to get replications. Error message: " + sb.toString());
		}
	}
				
	// Call a U2 UniAdmin API, showing a wait cursor while it runs, and return its error code.
	// The result string is appended to errbuf.
	private int rpcOperate(UDA_Communicate conn, int act, String argstr, StringBuffer errbuf)
	{
		// Stays -1 when the call itself fails. Otherwise it becomes the server's error code, with
		// 0 meaning success to the callers.
		int ret = -1;
			
		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Call UDA_RPC() with various arguments
		if (conn.UDA_rpcCall(371, argstr) == 0)
		{
			ret = conn.getErrorCode();
			
			if (errbuf != null)
			{
				// The text is appended, so the caller should pass an empty buffer.
				errbuf.append(conn.getStringValue(0));
			}
		}
				
    	// Restore the mouse cursor after UniAdmin has completed this command
		UDA_Utilities.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return ret;
	}

	// Load the status of the selected replication and its groups, and show it
	private boolean loadGroupStatus(UDA_Communicate conn)
	{
		// With no replication selected there is nothing to poll, and the false result ends the
		// worker loop.
		if (cboReps.getSelectedItem() == null)
			return false;
		
		RepInfo repinfo = (RepInfo)cboReps.getSelectedItem();
		
		StringBuffer errbuf = new StringBuffer();
		// Sends the selected replication's remote system and type, each followed by a newline.
		int rc = rpcOperate(conn, 371,
							repinfo.remote_sys + "\n" +
							repinfo.reptype + "\n", errbuf);

		if (allGrpStatus == null)
			allGrpStatus = new Vector();
		else
			allGrpStatus.removeAllElements();
			
		repStatus = null;
				
		String s;
		if (rc == 0)
		{
			s = errbuf.toString().trim();
			Vector srcAllReps = new Vector();
			// The reply layout is: field 1 holds the count rs of source replications; field 2
			// holds the selected index; fields 3 to 2+rs hold the replications; field 3+rs holds
			// the overall status; and each later field up to dc holds one group. For example, rs=2
			// puts the replications in fields 3 and 4, the status in field 5 and the groups from
			// field 6.
			int rs = 0, i = -1;
			int rep_index = -1;
			
			if (s.length() > 0)
			{
				U2A_DynArray darr = new U2A_DynArray(db, s);
				int dc = darr.dcount(db.marks[1]);
				
				try
				{
					rs = Integer.parseInt(darr.extract(1, 1, 0).toString());
					rep_index = Integer.parseInt(darr.extract(2, 1, 0).toString());
				}
				catch (Exception e)
				{
					// Any parse failure leaves rs 0, so no replications, status or groups are
					// read.
					rs = 0; rep_index = -1;
				}
				
				if ((rs > 0) && (rep_index >= 0))
				{
					// Load replications on source system
					for(i = 3; i < (3 + rs); i++)
					{
						RepInfo rep = new RepInfo(darr.extract(i, 1, 0).toString(),	// remote_sys
													darr.extract(i, 2, 0).toString(),	// reptype
													darr.extract(i, 3, 0).toString(),	// sysname
													darr.extract(i, 4, 0).toString());	// reptypeStr
						srcAllReps.addElement(rep);
					}

					// Build the status of replication system
					RepInfo srcRep = (RepInfo)srcAllReps.elementAt(rep_index);

					// The overall status field comes right after the rs replication fields.
					i = 3 + rs;
					repStatus =	new RepStatus(darr.extract(i, 1).toString(),	// Status
									darr.extract(i, 2).toString(),	// Insync
									darr.extract(i, 3).toString(),	// Packet received
									darr.extract(i, 4).toString(),	// Packet Sent
									darr.extract(i, 5).toString(),	// SubGot
									darr.extract(i, 6).toString(),	// SubDone
									darr.extract(i, 7).toString(),	// PubDone
									darr.extract(i, 8).toString(),	// TP Resolved
									darr.extract(i, 9).toString());	// CGTP resolved
					// showRepStatus uses this RepInfo for the group table title.
					repStatus.setRepinfo(srcRep);

					// Every remaining field is one group with 14 values.
					for(i = i+1; i <= dc; i++)
					{
						GroupStatus grpi = new GroupStatus(darr.extract(i, 1, 0).toString(),	// Group name
															darr.extract(i, 2, 0).toString(),	// Conn. status
															darr.extract(i, 3, 0).toString(),	// In-Sync
															darr.extract(i, 4, 0).toString(),	// Replication group Status
															darr.extract(i, 5, 0).toString(),	// Replication group Status Tooltip
															darr.extract(i, 6, 0).toString(),	// Status changed by
															darr.extract(i, 7, 0).toString(),	// Status changed by Tooltip
															darr.extract(i, 8, 0).toString(),	// Packet Received
															darr.extract(i, 9, 0).toString(),	// Packet Sent
															darr.extract(i, 10, 0).toString(),	// Total data replicated
															darr.extract(i, 11, 0).toString(),	// SubGotLSN
															darr.extract(i, 12, 0).toString(),	// SubDoneLSN
															darr.extract(i, 13, 0).toString(),	// PubDoneLSN
															darr.extract(i, 14, 0).toString());	// #TP resolved
						allGrpStatus.addElement(grpi);
					}
				}
			}
			
			// The parsed list replaces the combo contents when it differs. The boolean result
			// decides whether run() keeps polling.
			return showRepStatus(srcAllReps, rep_index, repStatus, allGrpStatus);
		} 
		else
		{
			UDA_Utilities.reportError(title, "Failed to get replication group status. Error message: " + errbuf.toString());
			// The display is cleared, and false makes run() leave its loop.
			showRepStatus(allReps, -1, repStatus, allGrpStatus);
			return false;
		}
	}
		
	// Helper methods
	private void RepSelectionChanged()
	{
		// Only signals while a worker thread exists; otherwise the combo change has no effect on
		// polling.
		if (runThread != null)
			threadShouldContinue = true;
	}
	
	private void do_Start()
	{
		// Cleared first so a flag left set by an earlier Stop does not end the new loop at once.
		threadShouldStop = false;
		runThread = new Thread(this);
		runThread.start();
	}

	public void do_stop()
	{
		if (runThread != null)
		{
			// The flag ends the loop. The interrupt makes a pending Thread.sleep throw so the wait
			// breaks early instead of running to the end of the interval.
			threadShouldStop = true;
			runThread.interrupt();
		}

		// Clears the display at once rather than waiting for the worker to finish.
		showRepStatus(allReps, -1, null, new Vector());
	}

	private String showStatusIndicator(RepStatus repStatus)
	{
		ImageIcon ii = null;
		String tipText = "";
			
		// Unknown or out-of-range codes leave no icon and an empty tooltip. The returned text is
		// what showRepStatus passes to setMonitoringInfo.
		switch (repStatus.statusIndicator)
		{
			case RepStatus.REP_STATUS_GREEN:
				ii = UDA_Utilities.light_green_icon;
				tipText = "Publisher and subscriber are connected for all groups";
				break;
			case RepStatus.REP_STATUS_YELLOW:
				ii = UDA_Utilities.light_yellow_icon;
				tipText = "At least one of the groups is suspended by a DBA order";
				break;
			case RepStatus.REP_STATUS_RED:
				ii = UDA_Utilities.light_red_icon;
				tipText = "At least one of the groups has exit on an exceptional event";
				break;
		}
		
		panStatus.setLabel(ii, getStatusString(repStatus.statusIndicator));
		panStatus.setToolTipText(tipText);
		
		return tipText;
	}

	private void showInsyncIndicator(int insyncIndicator)
	{
		ImageIcon ii = null;
		String tipText = "";
			
		// Only green and yellow have icons and tips, matching the in-sync clamp in RepStatus.
		switch (insyncIndicator)
		{
			case RepStatus.REP_STATUS_GREEN:
				ii = UDA_Utilities.light_green2_icon;
				tipText = "Publisher and subscriber databases are in-sync";
				break;
			case RepStatus.REP_STATUS_YELLOW:
				ii = UDA_Utilities.light_yellow2_icon;
				tipText = "There are pending updates that have not applied to subscriber database";
				break;
		}
		
		panInsync.setLabel(ii, getInsyncString(insyncIndicator));
		panInsync.setToolTipText(tipText);
		
	}
	
	private boolean showRepStatus(Vector newReps, int newSelIndex,
								RepStatus repStatus, Vector newGroups)
	{
		boolean ret = true;
		String s = "";
		
		// The full display needs at least one replication, a status and at least one group.
		// Anything else falls through to the hidden state below.
		if ((newReps.size() > 0) && (repStatus != null) && (newGroups.size() > 0))
		{
			boolean repsChanged = false;

			// Lists are compared position by position with RepInfo.equals, so a reordered but
			// otherwise identical list still counts as changed.
			if (allReps.size() == newReps.size())
			{
				for (int i = 0; i < allReps.size(); i++)
				{
					if (!((RepInfo)allReps.elementAt(i)).equals(newReps.elementAt(i)))
					{
						repsChanged = true;
						break;
					}
				}
			}
			else
				repsChanged = true;
			
			if (repsChanged)
			{
				// Detached so the rebuild does not signal the worker through RepSelectionChanged.
				cboReps.removeActionListener(alReplication);
				cboReps.removeAllItems();
				allReps = newReps;
				
				for (int i = 0; i < allReps.size(); i++)
					cboReps.addItem(allReps.elementAt(i));
				
				// The server's selected index becomes the combo selection only when it is not
				// negative.
				currRep = newSelIndex;
				if (currRep >= 0)
					cboReps.setSelectedIndex(currRep);
					
				cboReps.addActionListener(alReplication);
			}
			
			panStatus.setVisible(true);
			panInsync.setVisible(true);
			panInfo.setVisible(true);

			s = showStatusIndicator(repStatus);
			UDA_Utilities.setMonitoringInfo(repStatus.statusIndicator, s, null);

			showInsyncIndicator(repStatus.insyncIndicator);
			
			// A counter that failed to parse is null and shows as "null".
			txtPackRecv.setText(String.valueOf(repStatus.packetReceived));
			txtPackSent.setText(String.valueOf(repStatus.packetSent));
			txtSubGot.setText(String.valueOf(repStatus.subGot));
			txtSubDone.setText(String.valueOf(repStatus.subDone));
			txtPubDone.setText(String.valueOf(repStatus.pubDone));
			txtTPResolved.setText(String.valueOf(repStatus.TPResolved));
			txtCGTPResolved.setText(String.valueOf(repStatus.CGTPResolved));
		}
		else
		{
			panStatus.setVisible(false);
			panInsync.setVisible(false);
			panInfo.setVisible(false);

			// No status at all, as from Stop or an empty reply, is not an error: the worker keeps
			// polling with the panes hidden.
			if (repStatus == null)
				ret = true;
			else
			{
				// A status without groups reports the replication as gone, reloads the list and
				// returns false so run() stops.
				UDA_Utilities.reportInformation(title, "Replication couldn't be found. Monitoring has been stopped.");
				loadReplications();
				ret = false;
			}
			
			UDA_Utilities.setMonitoringInfo(RepStatus.REP_STATUS_YELLOW, null, "Replication couldn't be found. Monitoring has been stopped.");
		}
		
		// repinfo was set by loadGroupStatus before this call.
		if (repStatus != null && newGroups.size() > 0)
			lbGrps.setText("Groups for replication \"" + repStatus.repinfo.toString() + "\"");
		else
			lbGrps.setText("");
		tblGrps.resetData(newGroups);
		// Selection is cleared each refresh, so it does not carry over between polls.
		tblGrps.tableView.clearSelection();
		
		return ret;
	}
	
	// ***************************** Runnable Implementation Methods and Helpers ***************************** 
	// A helper method called by run() to set the enabling state of the buttons as
	// appropriate for the current state of the panel.
	protected void setButtonStatus()
	{
		// Nothing for now
	}
	
	// The monitoring loop; runs on its own thread started by do_Start()
	public void run()
	{
		// Obtain a connection from the pool to perform the work
		UDA_Communicate conn = db.pickConnection();
		
		// If we can't get a connection, not much we can do about it, can we?
		if (conn == null)
			return;

		// Disable the Start button and enable the Stop button before
		// entering the processing loop
		btnStart.setEnabled(false);
		// The buttons reflect a running loop only after a connection was obtained. A null
		// connection returns before this point, leaving them as they were.
		btnStop.setEnabled(true);
		rootPanel.displayStatus("Replication monitoring started ...");
		
		try
		{
			// Enter the loop, continuing until told to stop
			while (!threadShouldStop)
			{
				// A false result, such as a failed call, no selection or a replication without
				// groups, ends monitoring.
				if (!loadGroupStatus(conn))
				{
					break;
				}
						
				// Checked again so a Stop during the poll skips the wait.
				if (threadShouldStop)
					break;
					
				
				if (spInterval.getValue() > 0)
				{
					// The interval is split into 100 ms sleeps so the flags are checked often. For
					// example, 3 seconds gives 30 sleeps.
					int ict = spInterval.getValue() * 10;
					int ii = 0;
					for (; ii < ict; ii++)
					{
						// A selection change ends the wait early and clears the flag, so the next
						// cycle polls the newly selected replication.
						if (threadShouldContinue)
						{
							threadShouldContinue = false;
							break;
						}
					
						try
						{
							Thread.sleep(100);
						}
						catch (Exception e)
						{
							// An interrupt from do_stop ends the wait, and the loop condition then
							// sees threadShouldStop. An interrupt that arrives outside a sleep
							// leaves the interrupt status set, so the next sleep throws at once.
							break;
						}
					}
				}
			}
		}
		finally
		{
			// Cleanup the thread so we can start it again someday and restore the state of the buttons
			btnStart.setEnabled(true);
			btnStop.setEnabled(false);
			
			// Cleared so RepSelectionChanged stops signalling and do_stop no longer interrupts a
			// finished thread.
			runThread = null;
		
			rootPanel.displayStatus("Replication monitoring stopped");
				
			// Make sure buttons are in the appropriate state
			setButtonStatus();
		
			// Release our connection back to the pool
			db.releaseConnection(conn);
		}
	}
	
	// **************************** All methods for UDA_Panel ***********************************
	// Currently, we don't have any buttons that are displayed in a button panel
	public AbstractButton[] getPanelButtons()
	{
		// Returns an empty array rather than null.
		return new AbstractButton[0];
	}
	
	
	// This method is used to retrieve the database to which this item
	// belongs
	public UDA_Database getDB()
	{
		// The database this panel was built for, as passed to the constructor.
		return db;
	}
	
	public String getTitle()
	{
		// Used as the title of the error and information dialogs.
		return title;
	}
};
