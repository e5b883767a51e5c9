/*
 * Stand-in server (stubs/), not the real database server: one reply file of the data folder
 * (ud/<code>.txt, uv/<code>.txt). Lines before the first "@param <regex>" line are the default
 * block; a later block is used instead when its regex is found in the request's text (the first
 * such block). A line "@repeat" in the block repeats its last line for ever; "@every N" makes the
 * server wait N ms before each reply after the first, as a sampling server does. In reply text
 * \F \V \S \T \I stand for the field, value, subvalue, text and item marks, \t \n \\ for tab,
 * newline and backslash.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class Script
{
	private static final String ESCAPES = "FVSTItn\\";
	private static final String CHARS = "\u00FE\u00FD\u00FC\u00FB\u00FF\t\n\\";

	final List<String> lines;
	final boolean repeat;
	int every;

	private Script(List<String> lines)
	{
		repeat = lines.remove("@repeat");
		for (String line : lines)
			if (line.startsWith("@every "))
				every = Integer.parseInt(line.substring(7).trim());
		lines.removeIf(line -> line.startsWith("@every "));
		this.lines = lines;
	}

	/**
	 * The block of the file chosen for the request text, or null if there is no file.
	 */
	static Script load(File file, String param) throws IOException
	{
		if (!file.isFile())
			return null;
		List<String> block = new ArrayList<String>(), hit = null;
		List<String> first = block;
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
			if (line.startsWith("@param ")) {
				block = new ArrayList<String>();
				if (hit == null && Pattern.compile(line.substring(7), Pattern.DOTALL).matcher(param).find())
					hit = block;
			}
			else
				block.add(line);
		}
		return new Script(hit != null ? hit : first);
	}

	/**
	 * A TAB-separated reply line: the status first, then "i:N" for an int, else text.
	 */
	static List<Object> values(String line)
	{
		List<Object> reply = new ArrayList<Object>();
		for (String v : line.split("\t", -1)) {
			if (reply.isEmpty() || v.startsWith("i:"))
				reply.add(Integer.valueOf(v.startsWith("i:") ? v.substring(2).trim() : v.trim()));
			else
				reply.add(unescape(v));
		}
		return reply;
	}

	static String unescape(String s)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				c = s.charAt(++i);
				int k = ESCAPES.indexOf(c);
				if (k >= 0)
					c = CHARS.charAt(k);
			}
			b.append(c);
		}
		return b.toString();
	}

	static String escape(String s)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			int k = CHARS.indexOf(s.charAt(i));
			if (k < 0)
				b.append(s.charAt(i));
			else
				b.append('\\').append(ESCAPES.charAt(k));
		}
		return b.toString();
	}
}
