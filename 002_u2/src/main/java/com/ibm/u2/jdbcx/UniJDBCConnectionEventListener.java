package com.ibm.u2.jdbcx;

import com.ibm.u2.jdbc.UniJDBCConnection;
import com.ibm.u2.jdbc.UniJDBCTrace;

import java.sql.Connection;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;

/*
 This class implements the 'ConnectionEventListener' interface. Objects of
 this class receive the close and error events of pooled connections and
 hand the pooled connection back to the Pooling Manager.
*/

public class UniJDBCConnectionEventListener implements ConnectionEventListener {
  // reference to parent
  private UniJDBCConnectionPoolManager UniJDBCCPM;
  private UniJDBCTrace trace = null;

  /**
   * Clears the reference to the pool manager.
   */

  public void UniJDBCConnectionEventListener() {
	  UniJDBCCPM = null;
  }

  /**
   * Informs its registered listener that the JDBC Driver has detected the
   * closing of a Connection involved. In this case the pooled connection
   * is handed to the pool manager for recycling.
   */
  public void connectionClosed(ConnectionEvent cevent) {
	// The trace lookup is wrapped so that a failure to get it never prevents the connection from
	// being recycled. If it fails, this.trace keeps the value from an earlier event.
	UniJDBCPooledConnection pc = (UniJDBCPooledConnection)cevent.getSource();
	try {
	  Connection c = pc.getConnection();
	  this.trace = ((UniJDBCConnection)c).getTrace();
	  if (this.trace.mLevel >= 1) {
		this.trace.writeTrace(
				"UniJDBCConnectionEventListener:connectionClosed(): called.");
	  }
	} catch(Exception e) {}

	// Without a parent set through setParent(), the event is only traced. Status 0 marks a normal
	// close.
	if (UniJDBCCPM != null)
	UniJDBCCPM.recycleConnection(pc,0);

	// trace can still be null when no lookup has succeeded yet.
	if (this.trace != null && this.trace.mLevel >= 1) {
	  this.trace.writeTrace(
			"ConnectionEventListener:connectionClosed() exited.");
	}
  }

  /**
   * Informs its registered listener that the JDBC Driver has detected an
   * error on the Connection. In this case the pooled connection is handed
   * to the pool manager for recycling with the error status.
   */
  public void connectionErrorOccurred(ConnectionEvent cevent) {
	UniJDBCPooledConnection pc = (UniJDBCPooledConnection)cevent.getSource();
	try {
	  Connection c = pc.getConnection();
	  this.trace = ((UniJDBCConnection)c).getTrace();
	  if (this.trace.mLevel >= 1) {
		this.trace.writeTrace("UniJDBCConnectionEventListener:"+
								"connectionErrorOccurred(): called.");
	  }
	} catch(Exception e) {}

	// Status 1 tells the pool manager that the connection closed because of an error.
	if (UniJDBCCPM != null)
	UniJDBCCPM.recycleConnection(pc,1);

	if (this.trace != null && this.trace.mLevel >= 1) {
	  this.trace.writeTrace(
			"ConnectionEventListener:connectionErrorOccurred() exited.");
	}
  }

  void setParent(UniJDBCConnectionPoolManager cpm) {
	UniJDBCCPM = cpm;
  }
}
