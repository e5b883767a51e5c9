/*
 * Stand-in replacement (stubs/) for the outside client library, which cannot be had: written from
 * this project's call sites. An indexed list of typed arguments (int, String, char[], byte[]), and
 * the frame codec that the client and the stand-in server (standin.*) both use on the socket.
 */
package asjava.unirpc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class UniRPCPacket
{
	public static final int TYPE_INT = 1;
	public static final int TYPE_STRING = 3;
	public static final int TYPE_CHARS = 4;
	public static final int TYPE_BYTES = 5;

	final List<Object> args = new ArrayList<Object>();

	public UniRPCPacket(UniRPCConnection connection) throws UniRPCException
	{
		if (connection == null)
			throw new UniRPCException(81002);
	}

	public void write(int index, int value)
	{
		set(index, Integer.valueOf(value));
	}

	public void write(int index, String value)
	{
		set(index, value);
	}

	public void write(int index, char[] value)
	{
		set(index, value);
	}

	public void write(int index, byte[] value)
	{
		set(index, value);
	}

	private void set(int index, Object value)
	{
		while (args.size() <= index)
			args.add(null);
		args.set(index, value);
	}

	public int getArgumentCount()
	{
		return args.size();
	}

	public int readType(int index) throws UniRPCException
	{
		return typeOf(get(index));
	}

	/**
	 * Numeric text is read as a number too ("" as 0).
	 */
	public int readInteger(int index) throws UniRPCException
	{
		Object v = get(index);
		if (v instanceof Integer)
			return ((Integer) v).intValue();
		String s = text(v).trim();
		try {
			return s.length() == 0 ? 0 : Integer.parseInt(s);
		}
		catch (NumberFormatException e) {
			throw new UniRPCException(81004);
		}
	}

	public String readString(int index) throws UniRPCException
	{
		return text(get(index));
	}

	public char[] readCharArray(int index) throws UniRPCException
	{
		return text(get(index)).toCharArray();
	}

	public byte[] readBytes(int index) throws UniRPCException
	{
		Object v = get(index);
		return v instanceof byte[] ? (byte[]) v : lowBytes(text(v));
	}

	private Object get(int index) throws UniRPCException
	{
		if (index < 0 || index >= args.size())
			throw new UniRPCException(81010);
		return args.get(index);
	}

	/** The type code of one argument: 1 int, 3 String (also for null), 4 char[], 5 byte[]. */
	public static int typeOf(Object v)
	{
		if (v instanceof Integer)
			return TYPE_INT;
		if (v instanceof char[])
			return TYPE_CHARS;
		if (v instanceof byte[])
			return TYPE_BYTES;
		return TYPE_STRING;
	}

	/** Any argument as text; bytes are read as ISO-8859-1, so marks stay single characters. */
	public static String text(Object v)
	{
		if (v == null)
			return "";
		if (v instanceof char[])
			return new String((char[]) v);
		if (v instanceof byte[])
			return new String((byte[]) v, StandardCharsets.ISO_8859_1);
		return v.toString();
	}

	/** The low 8 bits of each char. */
	public static byte[] lowBytes(String s)
	{
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) s.charAt(i);
		return b;
	}

	/**
	 * One frame: int32 argument count, then per argument a type byte, an int32 length and the
	 * payload (an int as 4 bytes big-endian; String and char[] as the low 8 bits of each char;
	 * byte[] as is). A null argument goes as an empty String.
	 */
	public static void writeFrame(DataOutputStream out, List<?> frame) throws IOException
	{
		out.writeInt(frame.size());
		for (Object v : frame) {
			int type = typeOf(v);
			out.writeByte(type);
			if (type == TYPE_INT) {
				out.writeInt(4);
				out.writeInt(((Integer) v).intValue());
			}
			else {
				byte[] b = type == TYPE_BYTES ? (byte[]) v : lowBytes(text(v));
				out.writeInt(b.length);
				out.write(b);
			}
		}
		out.flush();
	}

	public static List<Object> readFrame(DataInputStream in) throws IOException
	{
		int n = in.readInt();
		if (n < 0 || n > 65536)
			throw new IOException("bad argument count " + n);
		List<Object> frame = new ArrayList<Object>(n);
		for (int i = 0; i < n; i++) {
			int type = in.readUnsignedByte();
			int len = in.readInt();
			if (len < 0 || (type == TYPE_INT && len != 4))
				throw new IOException("bad argument length " + len);
			byte[] b = new byte[len];
			in.readFully(b);
			if (type == TYPE_INT)
				frame.add(Integer.valueOf(((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF)));
			else if (type == TYPE_STRING)
				frame.add(text(b));
			else if (type == TYPE_CHARS)
				frame.add(text(b).toCharArray());
			else if (type == TYPE_BYTES)
				frame.add(b);
			else
				throw new IOException("bad argument type " + type);
		}
		return frame;
	}
}
