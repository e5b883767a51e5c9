/*
 * Holds one contiguous range of result rows (start row plus count) as a header array and a data
 * array, and can move both arrays to a temp file with Java serialization and back. Each instance
 * is also a node of a circular doubly linked list and a Comparator in which overlapping row ranges
 * compare equal. save() writes to disk and drops the arrays, while load() reads them back for good
 * and deletes the file. preAccessHandling() and postAccessHandling() bracket retrieveRow(),
 * reading a saved buffer only for that access.
 */
package com.ibm.u2.jdbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;

/**
 * This class implements the fetch-chunk concept for supporting the scrollable cursor.
 * <br>
 * The current implementation uses disk storage as the backup of JVM memory.  If disk
 * usage is beyond the limit, the fetch-buffer will be kept in-memory all the time.
 *
 */

public class UniJDBCFetchBuffer implements Comparator
{
	private UniJDBCFetchBufferCache _cache;

	private int  _startRow;
	private int  _rows;

	private byte _headerBuffer[];
	private byte _dataBuffer[];
	private boolean _isLastBuffer;
	
	private int  _fetchID;
	private File _diskStorage;
	private int  _resourceSize;

	private UniJDBCFetchBuffer _prev;
	private UniJDBCFetchBuffer _next;

	private boolean _swappedIn;

	UniJDBCFetchBuffer ()
    {
		// Starts as a one-node ring, so the instance can act as a list sentinel and later link and
		// unlink calls need no null checks.
		_next = _prev = this;
	    }

	UniJDBCFetchBuffer (int startRow, int rows)
    {
		// for 'search key' only
		_next = _prev = this;
		_startRow = startRow;
		_rows = rows;
	    }
	
	UniJDBCFetchBuffer (UniJDBCFetchBufferCache cache,
		int fetchID, int startRow, int rows, byte headerBuffer[], byte dataBuffer[])
    {
		initialize (cache, fetchID, startRow, rows, headerBuffer, dataBuffer);
	    }

	private void initialize (UniJDBCFetchBufferCache cache,
		int fetchID, int startRow, int rows, byte headerBuffer[], byte dataBuffer[])
    {
		_next = _prev = this;
		_cache = cache;
		_fetchID = fetchID;
		_startRow = startRow;
		_rows = rows;
		_headerBuffer = headerBuffer;
		_dataBuffer = dataBuffer;
		_diskStorage = null;
		// Computed once and kept after the arrays are dropped, so the size stays known while the
		// data sits on disk.
		_resourceSize = _headerBuffer.length + _dataBuffer.length;
	    }

	UniJDBCFetchBuffer (int rows, byte headerBuffer[], byte dataBuffer[])
    {
		initialize (null, 0, 0, rows, headerBuffer, dataBuffer);
	    }	

	synchronized void updateInfo (UniJDBCFetchBufferCache cache, int fetchID, int startRow)
    {
		_cache = cache;
		_fetchID = fetchID;
		_startRow = startRow;
	    }

	synchronized void changeKey (int startRow, int rows)
	{
		_startRow = startRow;
		_rows = rows;
	}

	public synchronized boolean contains (int row)
    {
		// Half-open range: with startRow 10 and rows 5, rows 10 through 14 match and row 15 does
		// not.
		if (row >= _startRow && row < (_startRow+_rows))
			return true;
		else
			return false;
    }

	public synchronized int getNextCursorStartRow ()
    {
		return _startRow + _rows;
	    }

	public synchronized boolean isLast ()
    {
		return _isLastBuffer;	    
    }

	public synchronized void setIsLast (boolean isLast)
    {
		_isLastBuffer = isLast;	    
	    }

	public synchronized void preAccessHandling ()
		throws Exception
    {
		// True only when the arrays had to be read from the file, so postAccessHandling() drops
		// just what this access loaded and leaves buffers that were already resident alone.
		_swappedIn = readIntoMemory ();
	    }

	public synchronized void postAccessHandling ()
		throws Exception
	{
		if (_swappedIn)
		{
			_dataBuffer = null;
			_headerBuffer = null;
			_swappedIn = false;
		}
	}

	public synchronized void retrieveRow (UniJDBCProtocol proxy, int row)
    {
		// The row index is made relative to the buffer: row 12 in a buffer starting at 10 becomes
		// index 2. The arrays must be in memory, as after preAccessHandling().
		proxy.setRowData (_headerBuffer, _dataBuffer, row-_startRow);
	    }

	UniJDBCFetchBuffer getNext ()
    {
		return _next;
	    }

	UniJDBCFetchBuffer getPrev ()
    {
		return _prev;
    }

	int getRows ()
    {
		return _rows;
    }

	int getMemoryUsage ()
    {
		return _resourceSize;
	    }

	int getMemoryUsed ()
    {
		// Exactly one of getMemoryUsed() and getDiskUsed() returns the size, depending on whether
		// a file is held.
		return _diskStorage == null ? _resourceSize : 0;
    }

	int getDiskUsage ()
    {
		return _resourceSize;
	    }

	int getDiskUsed ()
    {
		return _diskStorage != null ? _resourceSize : 0;
    }

	public synchronized void save ()
		throws Exception
    {
		if (_diskStorage != null)	    
			return;	// alread saved
	
		// Null means the cache has no directory, so the buffer simply stays in memory.
		File tmpFile = _cache.getFetchBufferTmpFile (_fetchID);
		if (tmpFile == null)		
			return;	// memory-only mode
	
		// Fails if a file with this fetch ID already exists.
		if (!tmpFile.createNewFile())
			throw new Exception ("Unable to create storage-file for fetch-buffer-ID:"+_fetchID);
	
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream (tmpFile);
			ObjectOutputStream out = new ObjectOutputStream (fos);
			DiskFetchBuffer b = new DiskFetchBuffer ();
			b.mHeader = _headerBuffer;
			b.mData = _dataBuffer;
			out.writeObject (b);
			out.flush ();
			out.close ();
			// The arrays are cleared and _diskStorage set only after a complete write, so on
			// failure the buffer still counts as in memory.
			_headerBuffer = null;
			_dataBuffer = null;
		}
		catch (IOException ioe)
		{
			// delete the storage file when writing fails
			if (fos != null)
			{
				try
				{
					fos.close ();
				}
				catch (IOException closeError)
				{
				}
			}
			// Removes the partial file so that no half-written file is left in the cache
			// directory.
			tmpFile.delete ();
			throw ioe;
		}

		_diskStorage = tmpFile;
	}

	public synchronized boolean load ()
		throws Exception
	{
		if (_diskStorage == null)
			return false;

		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream (_diskStorage);
			ObjectInputStream in = new ObjectInputStream (fis);
			DiskFetchBuffer b = (DiskFetchBuffer) in.readObject ();
			in.close ();
	
			// Once read, the file is gone and the buffer counts as memory-resident.
			_diskStorage.delete ();
			_diskStorage = null;
	
			_headerBuffer = b.mHeader;
			_dataBuffer = b.mData;
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		finally
		{
			if (fis != null)
				fis.close ();
		}

		return true;
    }

	private boolean readIntoMemory ()
		throws Exception
    {
		// Unlike load(), the file is neither deleted nor forgotten here, so the buffer still
		// counts as on disk.
		if (_headerBuffer != null && _dataBuffer != null)
			return false;	// it is already in memory
	
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream (_diskStorage);
			ObjectInputStream in = new ObjectInputStream (fis);
			DiskFetchBuffer b = (DiskFetchBuffer) in.readObject ();
			in.close ();
			_headerBuffer = b.mHeader;
			_dataBuffer = b.mData;
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		finally
		{
			if (fis != null)
				fis.close ();
		}

		return true;
    }

	public synchronized void destroy ()
		throws Exception
    {
		_headerBuffer = null;
		_dataBuffer = null;

		if (_diskStorage != null)
		{
			_diskStorage.delete ();
			_diskStorage = null;
		}
    }

    // verify if fetchbuffer_a overlaps with fetchbuffer_b
	// return 0 only when the two overlaps completely or partly
    public int compare (Object a, Object b)
	{
		// Inclusive ends: a = 10..14 and b = 12..12 gives 0, while b = 15..15 gives -1. Only the
		// arguments are used, never this instance, so a single-row probe finds the buffer that
		// contains that row.
		UniJDBCFetchBuffer bufA = (UniJDBCFetchBuffer) a;
		UniJDBCFetchBuffer bufB = (UniJDBCFetchBuffer) b;
		
		int a_start = bufA._startRow;
		int a_end = bufA._startRow + bufA._rows - 1;
		int b_start = bufB._startRow;
		int b_end = bufB._startRow + bufB._rows - 1;

		if (a_start > b_end)
			return 1;
		else if (b_start > a_end)
			return -1;
		else
			return 0;
	}

	public boolean equal (Object a)
	{
		if (compare(this, a) == 0)
			return true;
		else
			return false;
	}

	public void linkNext (UniJDBCFetchBuffer a)
    {
		// Inserts a right after this node, so head, X becomes head, a, X.
		a._next = _next;
		a._prev = this;
		_next._prev = a;
		_next = a;
	    }

	public void linkPrev (UniJDBCFetchBuffer a)
    {
		// Inserting after the previous node puts a directly before this one.
		_prev.linkNext (a);
	    }

	public void removeFromChain ()
    {
		UniJDBCFetchBuffer prev = _prev;
		UniJDBCFetchBuffer next = _next;
		prev._next = next;
		next._prev = prev;
		// Self-linking again keeps a second removal or a later link harmless.
		_next = _prev = this;
	    }

	public String toString ()
    {
		StringBuffer sb = new StringBuffer ();
		sb.append ("cache="+_cache);
		sb.append (",fbid="+_fetchID);
		sb.append (",startRow="+_startRow);
		sb.append (",rows="+_rows);
		sb.append (",size="+_resourceSize);
		sb.append (",where="+(_diskStorage==null ? "memory" : "disk"));
		return sb.toString();
    }

	// report a buffer whose data is neither fully in memory nor on disk
	void verify ()
    {
		if ((_headerBuffer==null || _dataBuffer==null) && _diskStorage==null)
	    {
			System.out.println ("Error:"+this.toString());
	    }
	    }
}
