package com.ibm.u2.uniadmin;

/**
 * The thread that runs a UDA_UniDataController (or any other Runnable) in the background.
 */
public class UDA_Thread extends Thread
{
	public UDA_Thread(Runnable target)
	{
		super(target);
	}
}
