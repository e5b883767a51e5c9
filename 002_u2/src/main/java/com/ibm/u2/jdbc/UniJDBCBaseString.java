package com.ibm.u2.jdbc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * The UniJDBCBaseString object is the base class for UniJDBCCHAR, UniJDBCVCHAR
 * and UniJDBCLVCHAR.
 *
 * <p>
 * The object contains a java String to hold its value.
 * </p>
 */
public class UniJDBCBaseString extends UniJDBCObject {

	// ENCODE NAME
	private static final String ENCODE_NAME = "UTF-16BE";

	// BUFSIZE
	private static final int BUFSIZE = 512;

	// MY VALUE
	protected String mValue;

	/**
	 * Constructs a new UniJDBCBaseString object with null value.
	 *
	 * @param conn
	 *            the connection associate with this object
	 * @param ifxType
	 *            the type of the object
	 */

	public UniJDBCBaseString(UniJDBCConnection conn, int ifxType) {
		// The value and the null flag are always set together, so mValue is null exactly when
		// isNull() is true.
		initialize(conn, ifxType);

		mValue = null;
		nullify();
	}

	/**
	 * Constructs a new UniJDBCBaseString object with specified values.
	 *
	 * @param conn
	 *            the connection associate with this object
	 * @param ifxType
	 *            the type of the object
	 * @param value
	 *            the value of the object in java String
	 */
	public UniJDBCBaseString(UniJDBCConnection conn, int ifxType, String value) {
		initialize(conn, ifxType);
		if (value == null) {
			mValue = null;
			nullify();
		} else {
			mValue = value;
			unnullify();
		}
	}

	/**
	 * Converts a database formated value to the UniJDBCBaseString object.
	 *
	 * @param dbValue
	 *            the database formated value to be converted from
	 */
	public void fromDatabase(byte[] dbValue) {
		// A SQL NULL marker and bytes the connection cannot decode both leave this object null.
		if (!mConnection.isNullValue(dbValue)) {
			String s = mConnection.decodeBytes(dbValue);
			if (s != null) {
				unnullify();
				mValue = s;
				return;
			}
		}

		nullify();
		mValue = null;
	}

	/**
	 * Converts this UniJDBCBaseString object to database value.
	 *
	 * @return the database formated value of the object
	 */
	public byte[] toDatabase() {
		// SQL NULL goes out as the connection's null marker, never as an encoded empty string.
		if (isNull())
			return mConnection.getNullDatabaseValue();

		return mConnection.encodeString(mValue);
	}

	/**
	 * Converts this UniJDBCBaseString object to a string.
	 *
	 * @return the object converted to java string
	 */
	public String toString() {
		// For NULL this returns the connection's display text for nulls, not null itself.
		if (isNull())
			return mConnection.getNullDisplay();
		else
			return mValue;
	}

	/**
	 * Converts this UniJDBCBaseString object to a java int value.
	 *
	 * @return the object converted to java int
	 */
	public int toInt() throws SQLException {
		// NULL reads as 0, as JDBC getters do. The text must be a plain decimal int with no
		// spaces. "2147483648" overflows and raises the same conversion error as non-numeric text.
		if (isNull())
			return 0;

		try {
			int k = Integer.parseInt(mValue);
			return k;
		} catch (NumberFormatException nfe) {
			throw mMsgFactory.createException(951020, new Object[] { "int" }); //$NON-NLS-1$
		}
	}

	/**
	 * Converts this UniJDBCBaseString object to a java array of byte.
	 *
	 * @return the object converted to java array of byte
	 */
	public byte[] toBytes() throws SQLException {
		if (isNull())
			return null;

		// Uses the platform default charset, not the connection encoding used by toDatabase, so
		// the bytes can differ from what is sent to the server.
		return mValue.getBytes();
	}

	/**
	 * Converts this UniJDBCBaseString object to a java boolean value.
	 *
	 * @return the object converted to java boolean
	 */
	public boolean toBoolean() throws SQLException {
		// NULL gives false, because toInt returns 0. Only "0" and "1" are accepted. Text such as
		// "true" fails inside toInt and is reported as an int conversion error.
		int k = toInt();
		if (k == 0)
			return false;
		else if (k == 1)
			return true;
		else
			throw mMsgFactory
					.createException(951020, new Object[] { "boolean" }); //$NON-NLS-1$
	}

	/**
	 * Converts this UniJDBCBaseString object to a java Date value.
	 *
	 * @return the object converted to java Date
	 */
	public Date toDate() throws SQLException {
		if (isNull())
			return null;

		// The text must be in the form yyyy-[m]m-[d]d that Date.valueOf parses.
		Date dt = Date.valueOf(mValue);
		return dt;
	}

	/**
	 * Converts this UniJDBCBaseString object to a java float value.
	 *
	 * @return the object converted to java float
	 */
	public float toFloat() throws SQLException {
		if (isNull())
			return 0;
		try {
			float f = Float.parseFloat(mValue);
			return f;
		} catch (NumberFormatException nfe) {
			throw mMsgFactory.createException(951020,
					new Object[] { "float" }); //$NON-NLS-1$
		}
	}

	/**
	 * Converts this UniJDBCBaseString object to a java short value.
	 *
	 * @return the object converted to java short
	 */
	public short toShort() throws SQLException {
		if (isNull())
			return 0;
		try {
			short sint = Short.parseShort(mValue);
			return sint;
		} catch (NumberFormatException nfe) {
			throw mMsgFactory.createException(951020,
					new Object[] { "short" }); //$NON-NLS-1$
		}
	}

	/**
	 * Converts this UniJDBCBaseString object to a java long value.
	 *
	 * @return the object converted to java long
	 */
	public long toLong() throws SQLException {
		if (isNull()) {
			return 0;
		}
		try {
			long l = Long.parseLong(mValue);
			return l;
		} catch (NumberFormatException nfe) {
			throw mMsgFactory
					.createException(951020, new Object[] { "long" }); //$NON-NLS-1$
		}
	}

	/**
	 * Converts this UniJDBCBaseString object to a java Time value.
	 *
	 * @return the object converted to java Time
	 */
	public Time toTime() throws SQLException {
		if (isNull())
			return null;

		// The text must be in the form hh:mm:ss that Time.valueOf parses.
		Time tm = Time.valueOf(mValue);
		return tm;
	}

	/**
	 * Converts this UniJDBCBaseString object to a java Object value.
	 *
	 * @return the object converted to java Object
	 */
	public Object toObject() {
		if (isNull())
			return null;

		// Goes through toString() so a subclass override applies. For UniJDBCCHAR this means the
		// text is cut to the precision.
		return toString();
	}

	/**
	 * Converts this object to java BigDecimal.
	 *
	 * @return the object converted to java BigDecimal.
	 */
	public BigDecimal toDecimal() throws SQLException {
		if (isNull())
			return null;
		try {
			// Any text BigDecimal rejects, including an empty string, raises error 951023.
			BigDecimal d = new BigDecimal(mValue);
			return d;
		} catch (NumberFormatException nfe) {
			throw mMsgFactory.createException(951023);
		}
	}

	/**
	 * Converts this object to java BigDecimal with specified scale.
	 *
	 * @param scale
	 *            the number of digits to the right of the decimal
	 * @return the object converted to java BigDecimal.
	 */
	@SuppressWarnings("deprecation")
	public BigDecimal toDecimal(int scale) throws SQLException {
		if (isNull())
			return null;
		try {
			BigDecimal d = new BigDecimal(mValue);
			// Rounds half up, for example "2.345" at scale 2 gives 2.35 and "-2.345" gives -2.35.
			// A larger scale pads with zeros.
			d = d.setScale(scale, 4 /* BigDecimal.ROUND_HALF_UP */);
			return d;
		} catch (NumberFormatException nfe) {
			throw mMsgFactory.createException(951023);
		}
	}

	/**
	 * Converts this object to java double.
	 *
	 * @return the object converted to java double.
	 */
	public double toDouble() throws SQLException {
		if (isNull())
			return 0;
		try {
			double d = Double.parseDouble(mValue);
			return d;
		} catch (NumberFormatException nfe) {
			throw mMsgFactory
					.createException(951020, new Object[] { "double" }); //$NON-NLS-1$
		}
	}

	/**
	 * Converts this object to java Timestamp.
	 *
	 * @return the object converted to java Timestamp.
	 */
	public Timestamp toTimestamp() throws SQLException {
		if (isNull())
			return null;

		// The text must be in the form yyyy-mm-dd hh:mm:ss[.f...] that Timestamp.valueOf parses.
		Timestamp ts = Timestamp.valueOf(mValue);
		return ts;
	}

	/**
	 * Converts this object to java InputStream.
	 *
	 * @return the object converted to java InputStream.
	 */
	public InputStream toBinaryStream() throws SQLException {
		if (isNull())
			return null;

		// Uses the raw value, not toString(), so a subclass truncation does not apply here.
		return stringToInputStream(mValue, null);
	}

	public InputStream toAsciiStream() throws SQLException {
		if (isNull())
			return null;

		// Uses toString(), so a subclass truncation applies. The bytes come from the platform
		// default charset.
		return stringToInputStream(toString(), null);
	}

	@SuppressWarnings("deprecation")
	public InputStream toUnicodeStream() throws SQLException {
		if (isNull())
			return null;

		// Two bytes per char with no byte order mark, for example "AB" gives the four bytes 00 41
		// 00 42.
		return stringToInputStream(toString(), ENCODE_NAME);
	}

	/**
	 * Fills this object with specified java int value.
	 *
	 * @param i
	 *            the value to fill the object with
	 */
	public void fromInt(int i) throws SQLException {
		mValue = new Integer(i).toString();
		unnullify();
	}

	/**
	 * Fills this object with specified java Integer value.
	 *
	 * @param I
	 *            the value to fill the object with
	 */
	public void fromInt(Integer I) throws SQLException {
		if (I == null) {
			mValue = null;
			nullify();
		} else {
			mValue = I.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java String value.
	 *
	 * @param s
	 *            the value to fill the object with
	 */
	public void fromString(String s) throws SQLException {
		if (s == null) {
			mValue = null;
			nullify();
		} else {
			mValue = s;
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java BigDecimal value.
	 *
	 * @param b
	 *            the value to fill the object with
	 */
	public void fromDecimal(BigDecimal b) throws SQLException {
		if (b == null) {
			mValue = null;
			nullify();
		} else {
			mValue = b.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java BigDecimal value.
	 *
	 * @param b
	 *            the value to fill the object with
	 */
	public void fromDecimal(BigDecimal b, int scale) throws SQLException {
		if (b == null) {
			mValue = null;
			nullify();
		} else {
			mValue = b.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java byte value.
	 *
	 * @param b
	 *            the value to fill the object with
	 */
	public void fromByte(byte b) throws SQLException {
		mValue = new Byte(b).toString();
		unnullify();
	}

	/**
	 * Fills this object with specified java Byte value.
	 *
	 * @param B
	 *            the value to fill the object with
	 */
	public void fromByte(Byte B) throws SQLException {
		if (B == null) {
			mValue = null;
			nullify();
		} else {
			mValue = B.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java boolean value.
	 *
	 * @param b
	 *            the value to fill the object with
	 */
	public void fromBoolean(boolean b) throws SQLException {
		mValue = new Boolean(b).toString();
		unnullify();
	}

	/**
	 * Fills this object with specified java Boolean value.
	 *
	 * @param B
	 *            the value to fill the object with
	 */
	public void fromBoolean(Boolean B) throws SQLException {
		if (B == null) {
			mValue = null;
			nullify();
		} else {
			mValue = B.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java Date value.
	 *
	 * @param D
	 *            the value to fill the object with
	 */
	public void fromDate(Date D) throws SQLException {
		if (D == null) {
			mValue = null;
			nullify();
		} else {
			mValue = D.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java float value.
	 *
	 * @param f
	 *            the value to fill the object with
	 */
	public void fromFloat(float f) throws SQLException {
		mValue = new Float(f).toString();
		unnullify();
	}

	/**
	 * Fills this object with specified java Float value.
	 *
	 * @param F
	 *            the value to fill the object with
	 */
	public void fromFloat(Float F) throws SQLException {
		if (F == null) {
			mValue = null;
			nullify();
		} else {
			mValue = F.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java long value.
	 *
	 * @param l
	 *            the value to fill the object with
	 */
	public void fromLong(long l) throws SQLException {
		mValue = new Long(l).toString();
		unnullify();
	}

	/**
	 * Fills this object with specified java Long value.
	 *
	 * @param L
	 *            the value to fill the object with
	 */
	public void fromLong(Long L) throws SQLException {
		if (L == null) {
			mValue = null;
			nullify();
		} else {
			mValue = L.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java short value.
	 *
	 * @param s
	 *            the value to fill the object with
	 */
	public void fromShort(short s) throws SQLException {
		mValue = new Short(s).toString();
		unnullify();
	}

	/**
	 * Fills this object with specified java Short value.
	 *
	 * @param S
	 *            the value to fill the object with
	 */
	public void fromShort(Short S) throws SQLException {
		if (S == null) {
			mValue = null;
			nullify();
		} else {
			mValue = S.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java Time value.
	 *
	 * @param T
	 *            the value to fill the object with
	 */
	public void fromTime(Time T) throws SQLException {
		if (T == null) {
			mValue = null;
			nullify();
		} else {
			mValue = T.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java double value.
	 *
	 * @param d
	 *            the value to fill the object with
	 */
	public void fromDouble(double d) throws SQLException {
		mValue = new Double(d).toString();
		unnullify();
	}

	/**
	 * Fills this object with specified java Double value.
	 *
	 * @param D
	 *            the value to fill the object with
	 */
	public void fromDouble(Double D) throws SQLException {
		if (D == null) {
			mValue = null;
			nullify();
		} else {
			mValue = D.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java Timestamp value.
	 *
	 * @param TS
	 *            the value to fill the object with
	 */
	public void fromTimestamp(Timestamp TS) throws SQLException {
		if (TS == null) {
			mValue = null;
			nullify();
		} else {
			mValue = TS.toString();
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java InputStream value.
	 *
	 * @param fin
	 *            the value to fill the object with
	 * @param length
	 *            the number of bytes to fill this object from InputSream
	 */
	public void fromAsciiStream(InputStream fin, int length)
			throws SQLException {
		if (fin == null) {
			mValue = null;
			nullify();
		} else {
			// length counts bytes. A stream that ends early yields only the bytes read, and a
			// length of 0 or less yields "".
			mValue = inputStreamToString(fin, length, null);
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java InputStream value.
	 *
	 * @param fin
	 *            the value to fill the object with
	 * @param length
	 *            the number of bytes to fill this object from InputSream
	 */
	public void fromBinaryStream(InputStream fin, int length)
			throws SQLException {
		if (fin == null) {
			mValue = null;
			nullify();
		} else {
			mValue = inputStreamToString(fin, length, null);
			unnullify();
		}
	}

	/**
	 * Fills this object with specified java InputStream value.
	 *
	 * @param fin
	 *            the value to fill the object with
	 * @param length
	 *            the number of bytes to fill this object from InputSream
	 */
	@SuppressWarnings("deprecation")
	public void fromUnicodeStream(InputStream fin, int length)
			throws SQLException {
		if (fin == null) {
			mValue = null;
			nullify();
		} else {
			// With UTF-16BE every two bytes make one char, so length should be even for whole
			// chars.
			mValue = inputStreamToString(fin, length, ENCODE_NAME);
			unnullify();
		}
	}

	// UTILITY METHODS
	private InputStream stringToInputStream(String in, String encode)
			throws SQLException {
		byte[] ba;
		if (encode == null) {
			ba = in.getBytes();
		} else {
			try {
				ba = in.getBytes(encode);
			} catch (UnsupportedEncodingException ex) {
				throw mMsgFactory.createException(951010,
						new Object[] { encode });
			}
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(ba);
		return bais;
	}

	/**
	 * Reads up to length bytes into 512-byte chunks, then joins them and decodes with encode, or
	 * with the platform default when encode is null.
	 */
	private String inputStreamToString(InputStream is, int length,
			String encode) throws SQLException {
		int i, j, k;

		try {
			byte[] ba;
			Vector vec = null;

			// Prepare input buffer
			byte[] buffer = new byte[BUFSIZE];
			int offset = 0;

			int fullsize = 0;
			// Stops at end of stream or once length bytes are in. A read of 0 bytes just tries
			// again.
			while (fullsize < length) {
				int left = length - fullsize;
				// Never asks for more than the room left in the current chunk, so offset never
				// passes BUFSIZE.
				int trylen = (left > (BUFSIZE - offset)) ? (BUFSIZE - offset)
						: left;

				int readlen = is.read(buffer, offset, trylen);
				if (readlen == -1)
					break;

				if (readlen > 0) {
					offset += readlen;
					// A full chunk is parked in vec and a fresh one is started. For length 1300
					// this gives two parked chunks (1024 bytes) plus 276 bytes in the last.
					if (offset >= BUFSIZE) {
						// buffer is full, change to a new one
						if (vec == null)
							vec = new Vector();
						vec.addElement(buffer);

						buffer = new byte[BUFSIZE];
						offset = 0;
					}

					fullsize += readlen;
				}
			}

			// Prepare full buffer
			byte[] fullbuf;
			// With no parked chunk, fewer than BUFSIZE bytes were read and the single buffer
			// already holds them all.
			if (vec == null) {
				fullbuf = buffer;
			} else {
				// Parked chunks are always full, so each copies BUFSIZE bytes, and the tail copies
				// offset bytes. The total is fullsize.
				fullbuf = new byte[fullsize];
				k = 0;

				// Copy from vector
				for (i = 0; i < vec.size(); i++) {
					ba = (byte[]) vec.elementAt(i);
					for (j = 0; j < BUFSIZE; j++)
						fullbuf[k++] = ba[j];
				}

				// Copy from last buffer
				for (j = 0; j < offset; j++)
					fullbuf[k++] = buffer[j];
			}

			// Translate to string
			if (encode == null)
				return new String(fullbuf, 0, fullsize);
			else
				return new String(fullbuf, 0, fullsize, encode);

		} catch (IOException ex) {
			// A read failure surfaces as error 951074 and this object's value is left unchanged.
			throw mMsgFactory.createException(951074);
		}

	}

}
