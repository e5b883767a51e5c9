/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. A dynamic array: fields split by the field mark, values by the value
 * mark, subvalues by the subvalue mark (UniTokens [1], [2], [3]). Positions count from 1.
 */
package asjava.uniclientlibs;

import java.nio.charset.StandardCharsets;

public class UniDynArray
{
	private static final char FM = UniTokens.defaultMarkArray[1].charAt(0);
	private static final char VM = UniTokens.defaultMarkArray[2].charAt(0);
	private static final char SM = UniTokens.defaultMarkArray[3].charAt(0);

	private final String text;

	public UniDynArray(UniString s)
	{
		this(s.toString());
	}

	public UniDynArray(String s)
	{
		text = s == null ? "" : s;
	}

	public UniDynArray(byte[] b)
	{
		this(new String(b, StandardCharsets.ISO_8859_1));
	}

	/**
	 * Position 0 everywhere gives the whole array; a 0 above a deeper position counts as 1
	 * (extract(0, v, 0) is value v of field 1). Past the end gives "".
	 */
	public UniDynArray extract(int f, int v, int s)
	{
		return new UniDynArray(part(f, v, s));
	}

	/**
	 * The number of marks one level below the given position: field marks for (0,0,0), value marks
	 * in field f for (f,0,0), subvalue marks for (f,v,0), none below a subvalue.
	 */
	public int count(int f, int v, int s)
	{
		if (s > 0)
			return 0;
		return marks(part(f, v, 0), v > 0 ? SM : f > 0 ? VM : FM);
	}

	/**
	 * The number of elements one level below the given position; "" has none.
	 */
	public int dcount(int f, int v, int s)
	{
		String p = part(f, v, s);
		return p.length() == 0 ? 0 : count(f, v, s) + 1;
	}

	/**
	 * The number of pieces the given mark cuts the whole array into; "" has none.
	 */
	public int dcount(Object mark)
	{
		if (text.length() == 0)
			return 0;
		String m = mark.toString();
		int n = 1;
		for (int i = text.indexOf(m); i >= 0; i = text.indexOf(m, i + m.length()))
			n++;
		return n;
	}

	public String toString()
	{
		return text;
	}

	private String part(int f, int v, int s)
	{
		String p = text;
		if (f > 0 || v > 0 || s > 0)
			p = piece(p, FM, Math.max(f, 1));
		if (v > 0 || s > 0)
			p = piece(p, VM, Math.max(v, 1));
		if (s > 0)
			p = piece(p, SM, s);
		return p;
	}

	private static String piece(String p, char mark, int n)
	{
		int start = 0;
		for (int i = 1; i < n; i++) {
			start = p.indexOf(mark, start) + 1;
			if (start == 0)
				return "";
		}
		int end = p.indexOf(mark, start);
		return end < 0 ? p.substring(start) : p.substring(start, end);
	}

	private static int marks(String p, char mark)
	{
		int n = 0;
		for (int i = 0; i < p.length(); i++)
			if (p.charAt(i) == mark)
				n++;
		return n;
	}
}
