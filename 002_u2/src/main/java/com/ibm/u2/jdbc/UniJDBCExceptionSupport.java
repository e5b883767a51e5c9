package com.ibm.u2.jdbc;

import java.sql.SQLException;

/**
 * class <code>UniJDBCExceptionSupport</code>
 * <p>
 * Collects a chain of <code>SQLException</code>s and throws it.
 *
 */
public class UniJDBCExceptionSupport
{
   /*
    * Last exception linked on to this <code>SQLException</code>.
    */
   private SQLException mCurrent;


   /**
    * First exception linked on to this <code>SQLException</code>.
    */
   private SQLException mFirst;


   /**
    * UniJDBCConnection.
    */
   private UniJDBCConnection mConnection;


   /**
    * Message Factory for UniJDBC.
    */
   protected UniJDBCMsgFactory mMsgFactory;


   /**
    * The connection must be non-null. Its message factory is fetched once here and reused for
    * every exception built later.
    */
   public UniJDBCExceptionSupport(UniJDBCConnection connection) {
      mConnection = connection;
      mMsgFactory = mConnection.getMsgFactory();
      mFirst = null;
      mCurrent = null;
   }


   /**
    * Clear all the exceptions linked.
    */
   void clearExceptions () {
      mFirst = null;
      mCurrent = null;
   }


   /**
    * Throw the exceptions sequence linked.
    *
    * @exception SQLException.
    */
   void throwException () throws SQLException
   {
      // The chain is cleared before throwing, so the next error starts a fresh chain. The thrown
      // exception still reaches the others through getNextException.
      SQLException sqlEx = mFirst;
      mCurrent = null;
      mFirst = null;
      if (sqlEx != null) {
         throw sqlEx;
      } else {
         // An empty chain still ends in an exception, so a call to throwException never returns
         // normally.
         throw mMsgFactory.createException(UniJDBCErrorTokens.SS_SYSINTRL, 
                                           new Exception("no exception to throw."));
      }
   }


   /**
    * Link the exception on to the end of the exception chain.
    *
    * @param exception SQLException.
    */
   private void linkExceptions(SQLException exception) {
      if (mFirst == null) {
         mCurrent = exception;
         mFirst = exception;
      } else {
         mCurrent.setNextException(exception);
         mCurrent = exception;
      }
      // This cuts any link the new exception already carried, keeping mCurrent the true tail so
      // the next exception attaches at the end.
      mCurrent.setNextException(null);
   }
    
    
   /**
    * Link exceptions and throws these exceptions.
    *
    * @param exception SQLException.
    */
   private void linkExceptionsThrow(SQLException exception)
      throws SQLException 
   {
      // Everything queued earlier is thrown too, with the first-added exception at the head.
      linkExceptions(exception);
      throwException();
   }


   void addAndThrowException (int errCode, Exception e)
      throws SQLException 
   {
      linkExceptionsThrow(mMsgFactory.createException(errCode, e));
   }


   /**
    * This only queues the exception. Nothing is thrown until throwException is called.
    */
   void addException (int errCode, Exception e) {
      linkExceptions(mMsgFactory.createException(errCode, e));
   }


   void addAndThrowException (int errCode)
      throws SQLException 
   {
      linkExceptionsThrow(mMsgFactory.createException(errCode));
   }


   void addException (int errCode) {
      linkExceptions(mMsgFactory.createException(errCode));
   }


   void addAndThrowException (String reason, String sqlState, int vendorCode)
      throws SQLException 
   {
      linkExceptionsThrow(mMsgFactory.createException(reason, sqlState, vendorCode));
   }


   void addException (String reason, String sqlState, int vendorCode)
   {
      linkExceptions(mMsgFactory.createException(reason, sqlState, vendorCode));
   }


   void addAndThrowException (int errCode, String serverErrorText)
      throws SQLException 
   {
      linkExceptionsThrow(mMsgFactory.createException(errCode, serverErrorText));
   }


   void addException (int errCode, String serverErrorText)
   {
      linkExceptions(mMsgFactory.createException(errCode, serverErrorText));
   }
}
