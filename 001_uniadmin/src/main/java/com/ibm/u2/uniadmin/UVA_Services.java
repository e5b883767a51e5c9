/*
 * Shows the server's services in a three-column table and starts or stops them through the
 * database's generic operation call. It uses code 271 to list services, 273 to start one and 274
 * to stop one. Every button press runs its action, then reloads the whole list, clears the
 * selection and recomputes which buttons are enabled. Refresh has no action of its own and gets
 * only that reload. The selection listener keeps Start and Stop in step with the status of the
 * chosen rows.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*********************************************************************
 *               Services Manager Panel
 *********************************************************************/
public class UVA_Services extends UDA_Panel {
	private int colnum;
	// --------------------------------------------
	// Column titles for the services table
	// --------------------------------------------
	private static final String[] tableTitle = { "Service Name",
		"Service Desc", "Status" };
	/**
	 * Column widths, matched by position with tableTitle.
	 */
	private static final int[] tableWidth = { 10, 40, 10 };
	private int nServices;
	// --------------------------------------------
	// Buttons to appear on the dialog
	// --------------------------------------------
	private JButton btnStart;
	private JButton btnStop;
	private JButton btnStartAll;
	private JButton btnStopAll;
	private JButton btnRefresh;
	private JButton btnClose;
	// --------------------------------------------
	// Services table and object references
	// --------------------------------------------
	UDA_TablePanel tblServices;
	UDA_Database db;
	private UDA_MainPanel rootPanel;
	String title;

	/**
	 * Builds the table and the button column and sizes the frame. It then loads the list once, so
	 * the table is filled before it is first shown.
	 */
	public UVA_Services(UDA_MainPanel rp, String title2, UDA_Database db2) {
		this.rootPanel = rp;
		this.db = db2;
		colnum = 3;
		this.title = title2;

		// Services table
		tblServices = new UDA_TablePanel(tableTitle, new Vector(), tableWidth);
		tblServices.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				setButtonStatus();
			}
		});

		// --------------------------------------------------
		// Create panel to hold the table panel
		// --------------------------------------------------
		JPanel tblPanel = new JPanel(new BorderLayout());
		tblPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		tblPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		tblPanel.add(tblServices, BorderLayout.CENTER);

		// --------------------------------------------------
		// Create another panel for buttons
		// --------------------------------------------------
		JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		btnStart = new JButton("Start");
		btnStart.setActionCommand("Start");
		btnStart.setToolTipText("Start selected services");
		btnPanel.add(btnStart);

		btnStop = new JButton("Stop");
		btnStop.setActionCommand("Stop");
		btnStop.setToolTipText("Stop selected services");
		btnPanel.add(btnStop);

		btnStartAll = new JButton("Start All");
		btnStartAll.setActionCommand("Start All");
		btnStartAll.setToolTipText("Start all services");
		btnPanel.add(btnStartAll);

		btnStopAll = new JButton("Stop All");
		btnStopAll.setActionCommand("Stop All");
		btnStopAll.setToolTipText("Stop all services");
		btnPanel.add(btnStopAll);

		btnRefresh = new JButton("Refresh");
		btnRefresh.setActionCommand("Refresh");
		btnPanel.add(btnRefresh);

		btnClose = new JButton("Close");
		btnClose.setActionCommand("Close");
		btnPanel.add(btnClose);

		JPanel sbxPanel = new JPanel(new BorderLayout());
		sbxPanel.add(btnPanel, BorderLayout.NORTH);
		sbxPanel.add(new JLabel(), BorderLayout.CENTER);

		// One listener serves all six buttons and tells them apart by comparing the event source
		// with each field.
		ActionListener btnListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				//	Find which button was pressed
				JButton btn = (JButton) e.
					getSource();
				if (btn == btnStart) {
					doStart();
				} else if (btn == btnStop) {
					doStop();
				} else if (btn == btnStartAll) {
					doStartAll();
				} else if (btn == btnStopAll) {
					doStopAll();
				} else if (btn == btnClose) {
					dispose();
				}

				// Runs after every press, Close included, so the table shows what the server
				// reports after the action. A failed load reports an error and leaves the old
				// rows.
				loadServices();
				tblServices.clearSelection();
				setButtonStatus();
			}
		};
		btnStart.addActionListener(btnListener);
		btnStop.addActionListener(btnListener);
		btnStartAll.addActionListener(btnListener);
		btnStopAll.addActionListener(btnListener);
		btnRefresh.addActionListener(btnListener);
		btnClose.addActionListener(btnListener);

		Container panel = this;
		panel.setLayout(new BorderLayout());
		panel.add(tblPanel, BorderLayout.CENTER);
		panel.add(sbxPanel, BorderLayout.EAST);

		// Setup the frame
		setFrameResizable(true);
		setFrameMaximizable(true);
		setFrameIconifiable(true);
		setFrameClosable(true);
		setFrameBounds(80, 70, 450, 250);
		setFramePreferredSize(new Dimension(450, 250));
		setFrameIcon(UDA_Utilities.dbitem_icon);

		loadServices();
		tblServices.clearSelection();
		setButtonStatus();
	}

	/**
	 * Sends one start request per selected row; with no selection nothing is sent.
	 */
	private void doStart() {
		ServiceInfo servInfo;
		int idx;

		idx = tblServices.getSelectedRow();
		if (idx < 0) {
			return;
		}
		// The current selected row is read before the loop test, so a single selection still sends
		// exactly one request. The loop repeats while getSelectedNextRow returns an index of zero
		// or more.
		do {
			servInfo = (ServiceInfo) tblServices.getSelectedData();
			// 273: start service
			db.operateGeneric(273,
			                  servInfo.name, null);
		}
		while (tblServices.getSelectedNextRow() >= 0);
	}

	/**
	 * Same as doStart but sends code 274 to stop each selected service.
	 */
	private void doStop() {
		ServiceInfo servInfo;
		int idx;

		idx = tblServices.getSelectedRow();
		if (idx < 0) {
			return;
		}
		do {
			servInfo = (ServiceInfo) tblServices.getSelectedData();
			// 274: stop service
			db.operateGeneric(274, servInfo.name,
			                  null);
		}
		while (tblServices.getSelectedNextRow() >= 0);
	}

	/**
	 * Walks rows from index 0 until getData returns null, sending a start request for every listed
	 * service whatever its status.
	 */
	private void doStartAll() {
		ServiceInfo servInfo;
		int idx = 0;

		while ((servInfo = (ServiceInfo) tblServices.getData(idx++)) != null) {
			db.operateGeneric(273, servInfo.name,
			                  null);
		}
	}

	/**
	 * Same walk as doStartAll, sending a stop request for every listed service.
	 */
	private void doStopAll() {
		ServiceInfo servInfo;
		int idx = 0;

		while ((servInfo = (ServiceInfo) tblServices.getData(idx++)) != null) {
			db.operateGeneric(274, servInfo.name,
			                  null);
		}
	}

	/**
	 * Queries one service with code 272. A nonzero return gives "Unknown"; otherwise field 2 of
	 * the reply, trimmed, is the status.
	 */
	private String getServiceStatus(String name) {
		StringBuffer result = new StringBuffer();
		// 272: query service status
		if (db.operateGeneric(272, name,
		                      result) != 0) {
			return "Unknown";
		}

		// Get service status
		U2A_DynArray DA = new U2A_DynArray(db, result.toString());
		String status = DA.extract(2).toString().trim();
		return status;
	}

	/**
	 * Replaces every table row with the server's list.
	 */
	private void loadServices() {
		StringBuffer result = new StringBuffer();
		// 271: list services
		if (db.operateGeneric(271, "", result) != 0) {
			// On failure the error is reported and the table keeps its previous rows.
			UDA_Utilities.reportError(title,
			                          "Failed to get service information from server. You may not have enough privileges.");
			return;
		}
		System.out.println("Services=" + result.toString());

		// Load services data
		Vector data = new Vector();
		U2A_DynArray DA = new U2A_DynArray(db, result.toString());
		// Counts entries split by db.marks[1]. For a reply with three entries, i runs from 1 to 3
		// and builds three rows.
		for (int i = 1; i <= DA.dcount(db.marks[1]); i++) {
			// Within entry i, the second extract argument picks the name (1), the description (2)
			// or the status (3).
			String name = DA.extract(i, 1, 1).toString();
			String desc = DA.extract(i, 2, 1).toString();
			String status = DA.extract(i, 3, 1).toString();
			data.addElement(new ServiceInfo(name, desc, status));
		}
		tblServices.resetData(data);
	}

	/**
	 * With no selection, Start and Stop are both off. With several rows selected, both are on
	 * whatever the statuses. For a single row the status decides, ignoring case: Stopped enables
	 * only Start, Running or Paused only Stop, Unknown both, and any other text neither.
	 */
	protected void setButtonStatus() {
		if (tblServices.getSelectedRow() == -1) {
			btnStart.setEnabled(false);
			btnStop.setEnabled(false);
		} else if (tblServices.isMultipleSelected()) {
			btnStart.setEnabled(true);
			btnStop.setEnabled(true);
		} else {
			String status = ((ServiceInfo) (tblServices.getSelectedData())).status;
			if (status.equalsIgnoreCase("Stopped")) {
				btnStart.setEnabled(true);
				btnStop.setEnabled(false);
			} else if (status.equalsIgnoreCase("Running")) {
				btnStart.setEnabled(false);
				btnStop.setEnabled(true);
			} else if (status.equalsIgnoreCase("Paused")) {
				btnStart.setEnabled(false);
				btnStop.setEnabled(true);
			} else if (status.equalsIgnoreCase("Unknown")) {
				btnStart.setEnabled(true);
				btnStop.setEnabled(true);
			} else {
				btnStart.setEnabled(false);
				btnStop.setEnabled(false);
			}
		}
	}

	/* Class ServiceInfo */
	class ServiceInfo extends UDA_AbsData {
		public String name;
		private String desc;
		public String status;

		public ServiceInfo(String name, String desc, String status) {
			this.name = name;
			this.desc = desc;
			this.status = status;
		}

		/**
		 * Column 0 is the name, 1 the description and 2 the status; other indexes return null.
		 */
		public Object elementAt(int col_idx) {
			switch (col_idx) {
			case 0:
				return name;
			case 1:
				return desc;
			case 2:
				return status;
			}
			return null;
		}

		/**
		 * Only the status column (2) accepts a value, and it must be a String or the cast throws.
		 * Writes to other columns are ignored.
		 */
		public void setElementAt(int col_idx, Object col_val) {
			if (col_idx == 2) {
				status = (String) col_val;
			}
		}

		public String toString() {
			return name + " " + status;
		}
	};

	/**
	 * Returns the five buttons other than Refresh, in the order they were added to the panel.
	 */
	public AbstractButton[] getPanelButtons() {
		return new AbstractButton[] {
			btnStart, btnStop, btnStartAll, btnStopAll, btnClose
		};
	}

}
