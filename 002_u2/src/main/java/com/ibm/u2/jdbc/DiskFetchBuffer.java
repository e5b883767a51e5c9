package com.ibm.u2.jdbc;

import java.io.Serializable;

/**
 * Class for the FetchBuffer Object
 */
class DiskFetchBuffer implements Serializable {
	
	/**
	 * Header and data bytes are kept apart; both start null and are serialized with the buffer.
	 */
	public byte[] mHeader;
	public byte[] mData;
}
