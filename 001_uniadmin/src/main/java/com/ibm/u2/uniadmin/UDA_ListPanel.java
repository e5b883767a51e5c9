package com.ibm.u2.uniadmin;

import java.util.Vector;

import javax.swing.JList;

/**
 * A list of names (the UDTelnet users) that can be refilled after a change.
 */
public class UDA_ListPanel extends JList
{
	public UDA_ListPanel(Vector data)
	{
		super(data);
	}

	public void resetData(Vector data)
	{
		setListData(data);
	}
}
