/*
 * Wraps a UniDynArray so callers can build one from text, bytes or an existing array, then read it
 * with extract, count and dcount. When a UDA_Database with a live session is passed, the text is
 * first bound to that session as a UniString; otherwise the array is built without one.
 */
package com.ibm.u2.uniadmin;

import asjava.uniclientlibs.UniDynArray;
import asjava.uniclientlibs.UniString;

public class U2A_DynArray
{
	UniDynArray dyn;

	public U2A_DynArray(UniDynArray d)
	{
		dyn = d;
	}

	/**
	 * Passes a null database, so the array is always built without a session.
	 */
	public U2A_DynArray(String s)
	{
		this(null, s);
	}

	public U2A_DynArray(UniString s)
	{
		dyn = new UniDynArray(s);
	}

	/**
	 * Uses s.toString(), so a null s throws a NullPointerException here.
	 */
	public U2A_DynArray(UDA_Database db, Object s)
	{
		this(db, s.toString());
	}

	/**
	 * The text is rebuilt as a new UniString on the session, because only the session-bound form
	 * is used when a connection exists.
	 */
	public U2A_DynArray(UDA_Database db, UniString s)
	{
		if ((db != null) && (db.firstConnection != null) && (db.firstConnection.uvSession != null))
		{
			UniString us = new UniString(db.firstConnection.uvSession, s.toString());
			dyn = new UniDynArray(us);
		}
		else
		{
			dyn = new UniDynArray(s);
		}
	}

	public U2A_DynArray(UDA_Database db, String s)
	{
		if ((db != null) && (db.firstConnection != null) && (db.firstConnection.uvSession != null))
		{
			UniString us = new UniString(db.firstConnection.uvSession, s);
			dyn = new UniDynArray(us);
		}
		else
		{
			dyn = new UniDynArray(s);
		}
	}

	public U2A_DynArray(UDA_Database c, byte[] buf)
	{
		if ((c != null) && (c.firstConnection != null) && (c.firstConnection.uvSession != null))
		{
			UniString us = new UniString(c.firstConnection.uvSession, buf);
			dyn = new UniDynArray(us);
		}
		else
		{
			dyn = new UniDynArray(buf);
		}
	}

	/**
	 * Each extract result is a new wrapper around the array that dyn.extract returns.
	 */
	public U2A_DynArray extract(int f, int v, int s)
	{
		UniDynArray d = dyn.extract(f, v, s);
		return new U2A_DynArray(d);
	}

	/**
	 * The shorter overloads pass zero for every level the caller leaves out; for example,
	 * extract(3) becomes extract(3, 0, 0).
	 */
	public U2A_DynArray extract(int f, int v)
	{
		return extract(f, v, 0);
	}

	public U2A_DynArray extract(int f)
	{
		return extract(f, 0, 0);
	}

	public int count(int f, int v, int s)
	{
		return dyn.count(f, v, s);
	}

	public int count(int f, int v)
	{
		return count(f, v, 0);
	}

	public int count(int f)
	{
		return count(f, 0, 0);
	}

	/**
	 * With no arguments, all three levels are zero.
	 */
	public int count()
	{
		return count(0, 0, 0);
	}

	public int dcount(int f, int v, int s)
	{
		return dyn.dcount(f, v, s);
	}

	public int dcount(int f, int v)
	{
		return dcount(f, v, 0);
	}

	public int dcount(int f)
	{
		return dcount(f, 0, 0);
	}

	public int dcount()
	{
		return dcount(0, 0, 0);
	}

	public int dcount(Object s)
	{
		return dyn.dcount(s);
	}

	public String toString()
	{
		return dyn.toString();
	}
}
