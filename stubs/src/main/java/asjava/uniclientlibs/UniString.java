/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. Server text that may hold mark characters; bytes are read as
 * ISO-8859-1 so each mark stays one character. The session is not needed: the marks are fixed.
 */
package asjava.uniclientlibs;

import java.nio.charset.StandardCharsets;

import asjava.uniobjects.UniSession;

public class UniString
{
	private final String text;

	public UniString(UniSession session, String text)
	{
		this.text = text == null ? "" : text;
	}

	public UniString(UniSession session, byte[] bytes)
	{
		this(session, new String(bytes, StandardCharsets.ISO_8859_1));
	}

	public String toString()
	{
		return text;
	}
}
