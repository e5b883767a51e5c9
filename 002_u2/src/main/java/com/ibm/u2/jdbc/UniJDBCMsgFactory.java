/*
 * Builds the SQLException and SQLWarning objects for an integer message code. Each code is looked
 * up twice: in a per-instance message bundle, chosen by the constructor's locale, for the text,
 * and in one class-wide SQLState bundle for the state. Either lookup falls back to fixed text when
 * it fails. The overloads differ only in how the reason text is built.
 */
package com.ibm.u2.jdbc;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class UniJDBCMsgFactory
{
  public UniJDBCMsgFactory()
  {
    // Uses the JVM default locale, and nothing here catches a missing bundle, so its exception
    // reaches the caller.
    mMessageResource = ResourceBundle.getBundle(MESSAGE_PROPERTY);
    mLocale = null;
  }
  
  public UniJDBCMsgFactory(Locale loc)
  {
    // If the lookup for the requested locale throws, this falls back to the default-locale bundle
    // and records a null locale. getLocale therefore returns the passed locale only when its
    // lookup did not throw.
    try
    {
      if (loc != null)
        mMessageResource = ResourceBundle.getBundle(MESSAGE_PROPERTY, loc);
      else
        mMessageResource = ResourceBundle.getBundle(MESSAGE_PROPERTY);
      mLocale = loc;
    }
    catch (Exception exception)
    {
      mMessageResource = ResourceBundle.getBundle(MESSAGE_PROPERTY);
      mLocale = null;
    }      
  }
  
  public Locale getLocale()
  {
    return mLocale;  
  }
  
  private String getLocalString(
	int code)
  {
	String codeStr = new Integer(code).toString();
	  
	try
	{
	  return mMessageResource.getString(codeStr);
	}
	catch (Throwable throwable)
	{
	  // Any lookup failure, including a missing key, yields placeholder text instead of an
	  // exception; for example, code 951020 gives '951020':unable to localize the message.
	  return String.valueOf(
		String.valueOf((new StringBuffer("'")).append(code).append("':unable to localize the message.")));
	}
  }
  
  private String getSQLState(
	int code)
  {
	String codeStr = new Integer(code).toString();
	  
	try
	{
	  return mStateResource.getString(codeStr);
	}
	catch (Throwable throwable)
	{
	  return "10000";
	}
  }
  
  public SQLException createException(
    String reason, 
    String sqlState, 
    int vendorCode)
  {
    return new SQLException(reason, sqlState, vendorCode);
  }

  public SQLException createException(
	int code)
  {
	return new SQLException(getLocalString(code), getSQLState(code), code);
  }
  
  public SQLException createException(
	int code, 
	Exception exception)
  {
	// The reason is the localized text, a colon, then the cause's message. A null message appears
	// as "null", and a null cause throws NullPointerException.
	return new SQLException(
	  String.valueOf(
		String.valueOf((new StringBuffer(String.valueOf(String.valueOf(getLocalString(code)))))
			.append(":").append(exception.getMessage()))), getSQLState(code), code);
  }

  public SQLException createException(
	int code, 
	String serverError)
  {
    // Only the SQLState comes from the code; the server's text is used verbatim and the message
    // bundle is never read.
    return new SQLException(serverError, getSQLState(code), code);
  }

  public SQLException createException(
	int code, 
	Object args[])
  {
    String reason = MessageFormat.format(getLocalString(code), args);
    return new SQLException(reason, getSQLState(code), code);
  }

  public SQLWarning createWarning(
    String reason)
  {
    return new SQLWarning(reason);
  }

  public SQLWarning createWarning(
    String reason, 
    String sqlState, 
    int vendorCode)
  {
    return new SQLWarning(reason, sqlState, vendorCode);
  }

  public SQLWarning createWarning(
    int code, 
    Exception exception)
  {
    return new SQLWarning(
      String.valueOf(
        String.valueOf((new StringBuffer(String.valueOf(String.valueOf(getLocalString(code)))))
          .append(":").append(exception.getMessage()))), getSQLState(code), code);
  }

  public SQLWarning createWarning(
    int code, 
    Object args[])
  {
    String reason = MessageFormat.format(getLocalString(code), args);
    return new SQLWarning(reason, getSQLState(code), code);
  }

  private static String MESSAGE_PROPERTY = "com.ibm.u2.jdbc.UniJDBCErrorMessage";
  private static String SQLSTATE_PROPERTY = "com.ibm.u2.jdbc.UniJDBCSQLState";
  
  private ResourceBundle mMessageResource;
  /**
   * Loaded once when the class initializes and shared by every instance whatever the locale. If
   * the bundle is missing, class initialization fails.
   */
  private static ResourceBundle mStateResource = ResourceBundle.getBundle(SQLSTATE_PROPERTY);
  private Locale mLocale;
}
