/*
 * Holds the six license values passed to the update dialog and taken by displayNewLicense;
 * toString joins them with semicolons.
 */
package com.ibm.u2.uniadmin;

public class UVA_LicenseData {
	public String 	m_SerialNumber;
	public String	m_UserLimit;
	public String	m_UVNET;
	public String 	m_ConnectionPooling;
	public String	m_DeviceLicense;
	public String	m_ExpDate;
	
	@Override
	public String toString()
	{
		return m_SerialNumber + ";"+
			   m_UserLimit+";" + 
			   m_UVNET + ";" + 
			   m_ConnectionPooling + ";" + 
			   m_DeviceLicense + ";" + 
			   m_ExpDate ; 
	}
}
