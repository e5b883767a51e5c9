/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. The mark characters: [0] item (above field), [1] field, [2] value,
 * [3] subvalue, [4] text, [5] the null value.
 */
package asjava.uniclientlibs;

public class UniTokens
{
	public static final byte[] b_marks = { (byte) 0xFF, (byte) 0xFE, (byte) 0xFD, (byte) 0xFC, (byte) 0xFB, (byte) 0x80 };

	public static final String[] defaultMarkArray = { "\u00FF", "\u00FE", "\u00FD", "\u00FC", "\u00FB", "\u0080" };
}
