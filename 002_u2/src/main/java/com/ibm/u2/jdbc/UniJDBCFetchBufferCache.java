/*
 * Indexes fetch buffers two ways: a TreeMap ordered by overlapping row ranges, so a single-row
 * lookup finds the buffer containing it, and a circular list behind a sentinel where new buffers
 * go in front and eviction takes the tail. Row, memory and disk limits come from properties, with
 * memory and disk given in kilobytes. update() drops buffers overlapping the new one, evicts from
 * the tail to meet limits, picks memory or disk, then keeps running totals. verify() recounts
 * those totals from the list, and close() or finalize() destroy the buffers and the directory.
 */
package com.ibm.u2.jdbc;

import java.io.File;
import java.util.TreeMap;

/**
 * This class implements a specific fetch chunk cache for scrollable cursor. 
 * <br>
 * Unless the disk usage limit is 0, a uniquely named cache directory is created in the
 * SCC_TMP directory or the system temp directory. Fetch buffers are saved there as
 * &lt;fetchID&gt;.sb files. The directory is removed when the cache is destroyed.
 *
 */

public class UniJDBCFetchBufferCache
{
	// where update() places a new buffer
	private static final int BUFFER_MEM = 'm';
	/**
	 * Character codes used by update(); zero means no choice has been made yet.
	 */
	private static final int BUFFER_DISK = 'd';

	private TreeMap _bufferTree;
	/**
	 * Sentinel of the circular list, also used as the tree's comparator.
	 */
	private UniJDBCFetchBuffer _headerLRU;

	private int _totalBuffers;
	private int _totalRows;
	private long _totalMemoryUsed;
	private long _totalDiskUsed;

	// properties
	private int _maxRows;
	private long _maxMemoryUsage;
	private long _maxDiskUsage;

	private File  _mainDir;

	private final String PropMaxRows = "SCC_MAXROWS";
	private final String PropMaxMem = "SCC_MAXMEM";
	private final String PropMaxDisk = "SCC_MAXDISK";
	private final String PropTmpDir = "SCC_TMP";

	// for search purpose in the main tree
	private UniJDBCFetchBuffer _tmpNode;
	/**
	 * Guards against a second destroy, for example close() followed by finalize().
	 */
	private boolean _deleted = false;

	public UniJDBCFetchBufferCache (UniJDBCProperties props)
		throws Exception
    {
		initialize (props);		
	    }

	protected void finalize()
    {
		destroy();
	    }

	private void destroy()
    {
		if (_deleted)
			return;
		
		_deleted = true;
		
		// buffer.destroy() does not unlink nodes, so getNext() stays valid while walking; totals
		// are left as they are.
		UniJDBCFetchBuffer buf = _headerLRU.getNext();
		while (buf != _headerLRU)
	    {
			try
			{
				buf.destroy();			
	        }
			catch (Exception e)
			{			
	        }
			buf = buf.getNext();
		    }
		
		try
		{
			// The directory delete succeeds only when empty, which is why the buffers' files are
			// removed first.
			if (_mainDir != null)
				_mainDir.delete();			
	        }
		catch (Exception e)
		{		
	        }
	    }

	public void close()
    {
		destroy();
	    }

	private void initialize (UniJDBCProperties prop)
		throws Exception
    {
		_headerLRU = new UniJDBCFetchBuffer();
		_bufferTree = new TreeMap (_headerLRU);
		_tmpNode = new UniJDBCFetchBuffer();

		_totalBuffers = 0;
		_totalRows = 0;
		_totalMemoryUsed = 0;
		_totalDiskUsed = 0;

		String value;
		// A negative value means no limit; a value that cannot be parsed also becomes -1.
		_maxRows = -1;		// no limitation
		value = prop.getProperty (PropMaxRows);
		if (value != null && value.length()>0)
			try { _maxRows=Integer.parseInt(value); } catch (NumberFormatException e) { _maxRows=-1; }		
	
		_maxMemoryUsage = -1;
		value = prop.getProperty (PropMaxMem);
		if (value != null && value.length()>0)
			try { _maxMemoryUsage=Long.parseLong(value)*1024; } catch (NumberFormatException e) { _maxMemoryUsage=-1; }
	
		_maxDiskUsage = -1;		// no limitation
		value = prop.getProperty (PropMaxDisk);
		if (value != null && value.length()>0)
			try { _maxDiskUsage=Long.parseLong(value)*1024; } catch (NumberFormatException e) { _maxDiskUsage=-1; }

		// A disk limit of 0 means memory-only: with no directory, getFetchBufferTmpFile() returns
		// null and save() does nothing.
		if (_maxDiskUsage == 0)
	    {
			_mainDir = null;
			return;
		    }

		File baseDir = null;
		File uniqueDir = null;
		
		value = prop.getProperty (PropTmpDir);
		if (value != null && value.length()>0)
	    {
			baseDir = new File (value);
			if (!baseDir.exists())	    
				throw new Exception ("Unable locate '" + value + "'"); // cannot find the temporary folder
	    }
		
		// create a unique directory, save all the Cache files in it.
		for (int i=0; i<10; i++)
	    {
			if (baseDir == null)		
				uniqueDir = File.createTempFile ("u2sc", ".sc");
			else		
				uniqueDir = File.createTempFile ("u2sc", ".sc", baseDir);
		
			if (!uniqueDir.delete())		
				throw new Exception ("Unable to delete the temp-file for creating scrollable cursor dir.");
		
			boolean rc = uniqueDir.mkdir();
			if (rc)		
				break;		
			else		
				uniqueDir = null;		
	    }
	
		if (uniqueDir == null)	    
			throw new Exception ("Unable to create the temp-dir for the scrollable cursor.");
	
		_mainDir = uniqueDir;
    }

	File getFetchBufferTmpFile (int fetchID)
    {
		if (_mainDir == null)
			return null;
	
		// Fetch ID 42 maps to 42.sb inside the cache directory.
		String filename = ""+fetchID+".sb";
		return new File (_mainDir, filename);
	    }

	public synchronized UniJDBCFetchBuffer searchRow (int row)
    {
		// The shared probe node becomes a one-row key; synchronization keeps concurrent searches
		// from overwriting it.
		_tmpNode.changeKey (row, 1);
		return (UniJDBCFetchBuffer) _bufferTree.get (_tmpNode);
	    }

	public synchronized boolean update (UniJDBCFetchBuffer newNode)
    {
		int retval;
		UniJDBCFetchBuffer oldNode;
		
		while (true)
	    {
			// Each remove takes out one buffer overlapping the new range, and the new range may
			// span several, so this repeats until none is left; each one removed is destroyed.
			oldNode = (UniJDBCFetchBuffer) _bufferTree.remove (newNode);	    
			if (oldNode == null)
				break;
	
			removeBufferFromLRU (oldNode, true);
	    }
	
		// retrieve size infor from new fetchbuffer
		int rows = newNode.getRows();
		int memSize = newNode.getMemoryUsage();
		int diskSize = newNode.getDiskUsage();
	
		// delete existing fetchbuffers to stay within the row limit
		boolean deleted = true;
		// With max 100, total 90 and 20 new rows, tail buffers are evicted until the total is 80
		// or less, or the list is empty.
		while (_maxRows>0 && (rows+_totalRows) > _maxRows)
	    {
			deleted = removeLastLRUBuffer();	    
			if (deleted == false)
				break;	    
	    }
	
		// decide between memory and disk, deleting existing fetchbuffers until one fits
		retval = 0;

		while (retval == 0)
	    {
			// Memory wins when unlimited or when the buffer fits; otherwise disk, under the same
			// test. If neither applies, the tail is evicted and the check runs again, and an empty
			// list forces memory. A limit of 0 never fits.
			if (_maxMemoryUsage < 0)		
			{
				retval = BUFFER_MEM;
				break;
			}
			else if (_maxMemoryUsage > 0 && (_totalMemoryUsed+memSize)<=_maxMemoryUsage)		
			{
				retval = BUFFER_MEM;
				break;			
		    }
	
			if (_maxDiskUsage < 0)		
			{
				retval = BUFFER_DISK;
				break;
			}
			else if (_maxDiskUsage > 0 && (_totalDiskUsed+diskSize)<=_maxDiskUsage)		
			{
				retval = BUFFER_DISK;
				break;
			}
	
			deleted = removeLastLRUBuffer();	    

			if (deleted == false)		
			{
				retval = BUFFER_MEM;
				break;			
		    }
	    }

		try
	    {
			// Errors are masked, so a failed save leaves the buffer in memory; the totals below
			// read its actual location afterwards.
			if (retval == BUFFER_MEM)
				newNode.load();		
			else 			
				newNode.save();	    
	    }
		catch (Exception e)
	    {
			// mask the error
	    }
	
		_bufferTree.put (newNode, newNode);
		// Front of the list is the newest buffer, so the tail evicted first is the oldest
		// inserted.
		_headerLRU.linkNext (newNode);
	
		_totalRows += rows;
		_totalMemoryUsed += newNode.getMemoryUsed();
		_totalDiskUsed += newNode.getDiskUsed();
		_totalBuffers++;
	
		newNode.verify();

		// With a null buffer, the report is printed only when an inconsistency is found.
		verify (null);
	
		return true;
	    }

	/**
	 * Totals are reduced by the buffer's current memory and disk use, so this must run before its
	 * location changes.
	 */
	private void removeBufferFromLRU (UniJDBCFetchBuffer buf, boolean destroyBuffer)
    {
		int rows = buf.getRows();
		_totalRows -= rows;
	
		int size = buf.getMemoryUsed();
		_totalMemoryUsed -= size;
	
		size = buf.getDiskUsed();
		_totalDiskUsed -= size;
	
		_totalBuffers--;
		buf.removeFromChain();
	
		// delete the unused old buffer
		if (destroyBuffer)
	    {
			try
			{
				buf.destroy();	    
	        }
			catch (Exception e)
			{
				// mask the error
	        }
	    }
	    }

	private boolean removeLastLRUBuffer()
    {
		UniJDBCFetchBuffer lastNode = _headerLRU.getPrev();
		if (lastNode == _headerLRU)
			return false;
		else			
			return _removeBuffer (lastNode, true);
	    }

	private boolean _removeBuffer (UniJDBCFetchBuffer buf, boolean destroy)
    {
		UniJDBCFetchBuffer oldNode = (UniJDBCFetchBuffer) _bufferTree.remove (buf);
		// False when no buffer with an overlapping range is in the tree; the list is then left
		// untouched.
		if (oldNode == null)
			return false;
	
		removeBufferFromLRU (buf, destroy);
		return true;
	    }

	public boolean removeBuffer (UniJDBCFetchBuffer buf)
    {
		// Unlinks without destroying, so the caller keeps the buffer's data and file.
		return _removeBuffer (buf, false);
	    }

	// verify the consistency of all structure variables
	public int verify (StringBuffer sb)
    {
		// Recounts everything from the list, independently of the running totals.
		int rows = 0;
		int buffers = 0;
		long mem = 0;
		long disk = 0;
		int buffersMem = 0;
		int buffersDisk = 0;
		boolean print = false;

		if (sb == null)
	    {
			sb = new StringBuffer ();
			print = true;
	    }	

		UniJDBCFetchBuffer buf = _headerLRU.getNext();
		while (buf != _headerLRU)
	    {
			buffers++;
	
			long size = buf.getMemoryUsed();
			if (size != 0)
		    {
				buffersMem++;
				mem += size;
		    }
	
			size = buf.getDiskUsed();
			if (size != 0)
		    {
				buffersDisk++;
				disk += size;
		    }
	
			rows += buf.getRows();
			buf = buf.getNext();
	    }

		int errNo = 0;
	
		sb.append ("cache-info:\n");
		sb.append ("totalBuffers   :").append(_totalBuffers).append("(").append(buffersMem).append("M+").append(buffersDisk).append("D)\n");
		if (buffers != _totalBuffers)
	    {		
			sb.append ("****wrong _totalBuffers vs totBufs:"+buffers+"\n");
			errNo++;
	    }
	
		if (buffers != (buffersMem+buffersDisk))
	    {
	        sb.append ("****totBufs("+buffers+") != ("+buffersMem+"M + "+buffersDisk+"D)\n");
			errNo++;
	    }
	
		sb.append ("totalRows      :").append(_totalRows).append("\n");
		if (rows != _totalRows)
	    {
			sb.append ("****incorrect _totalRows vs totRows:"+rows+"\n");
			errNo++;
	    }
	
		// The row limit counts only when positive, while memory and disk limits count at zero or
		// more.
		if (_maxRows>0 && _totalRows>_maxRows)
	    {		
			sb.append ("****MaxRows violation - _maxRows:"+_maxRows+"\n");
			errNo++;
	    }
	
		sb.append ("totalMemoryUsed:").append(_totalMemoryUsed).append("\n");
		if (mem != _totalMemoryUsed)
	    {
	        sb.append ("****incorrect _totalMemoryUsed vs totMems:"+mem+"\n");
	        errNo++;
	    }
	
		if (_maxMemoryUsage>=0 && _totalMemoryUsed>_maxMemoryUsage)
	    {
	        sb.append ("****MaxMemoryUsage violation - _maxMemoryUsage:"+_maxMemoryUsage+"\n");
	        errNo++;
	    }
	
		sb.append ("totalDiskUsed  :").append(_totalDiskUsed).append("\n");
		if (disk != _totalDiskUsed)
	    {
	        sb.append ("****Incorrect _totalDiskUsed vs totDisk:"+disk+"\n");
	        errNo++;
	    }
	
		if (_maxDiskUsage>=0 && _totalDiskUsed>_maxDiskUsage)
	    {
	        sb.append ("****MaxDiskUsage violation - _maxDiskUsage:"+_maxDiskUsage+"\n");
	        errNo++;
	    }
	
		if (print && errNo>0)
		{
			System.out.println (sb.toString());
		}

		return errNo;
	}
	
}
