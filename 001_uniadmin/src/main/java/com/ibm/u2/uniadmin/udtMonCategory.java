/*
 * Holds a monitoring category: a name plus a vector of item strings, shown as a two-column row
 * through elementAt. Items come either from a copied vector or from a delimited string that keeps
 * only integer tokens.
 */
package com.ibm.u2.uniadmin;

import java.util.StringTokenizer;
import java.util.Vector;

public class udtMonCategory extends UDA_AbsData 
{
	public String name;       //monitoring type
	public Vector items = null;

	/**
	 * Copies the elements into a new vector, so later changes to the caller's vector do not affect
	 * items.
	 */
	public udtMonCategory(String name, Vector item)
	{
		this.name = new String(name);
		items = new Vector();
		for(int i=0;i<item.size();i++)
			items.addElement(item.elementAt(i));
	}

	/**
	 * With a delimiter, tokens that Integer.parseInt rejects are dropped, including numbers beyond
	 * int range; for example, "1,a,3" with "," gives items 1 and 3. A null delimiter stores the
	 * whole string as one item.
	 */
	public udtMonCategory(String name, String items, String del)
	{
		Vector vt_items = new Vector();
		if(del != null)
		{
			StringTokenizer st = new StringTokenizer(items, del, false);
			while(st.hasMoreTokens())
			{
				String foo = st.nextToken();
				// keep only numeric tokens
				try
				{
					Integer.parseInt(foo);
					vt_items.addElement(foo);
				}
				catch(NumberFormatException e)
				{
				}
			}
		}
		else
		{
			vt_items.addElement(items);
		}

		this.name = new String(name);
		this.items = vt_items;
	}

	public udtMonCategory(String name, String items)
	{

		this(name, items, (String)null);
	}

	public Object elementAt(int index)
	{
		switch(index)
		{
		case 0: return name;
		case 1: return items;
		default: return null;
		}
	}

	public void setElementAt(int index, Object value)
	{
		switch(index)
		{
		case 0: name = (String)value;
			break;
		case 1: items = (Vector)value;
			break;
		default:
		}
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Joins the items with single spaces; returns null, not an empty string, when there are no
	 * items.
	 */
	public String getItemsString()
	{
		String itemsString = null;
		if (items.size() > 0)
		{
			itemsString = new String((String)items.elementAt(0));
			for(int i = 1; i < items.size(); i++)
			{
				itemsString = itemsString + ' ' + items.elementAt(i);
			}
		}
		return itemsString;
	}

	/**
	 * Produces "name =" followed by each item with a leading space; for example, name disk with
	 * items 1 and 3 gives "disk = 1 3".
	 */
	public String toString()
	{
		String buf = new String(name);
		buf +=" =";
		for(int i=0;i<items.size();i++)
		{
			buf +=" "+items.elementAt(i);
		}
		return buf;
	}
}
