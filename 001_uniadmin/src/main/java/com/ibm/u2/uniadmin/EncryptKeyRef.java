/*
 * Holds a file name and a field string, read by index 0 and 1; any other index gives null, and
 * writes are ignored.
 */
package com.ibm.u2.uniadmin;

class EncryptKeyRef extends UDA_AbsData
{
    String fname, fields;

    public EncryptKeyRef(String fn, String flds)
    {
	    fname = fn;
	    fields = flds;
    }

    public Object elementAt(int i)
    {
      switch (i)
      {
        case 0:
          return fname;
        case 1:
          return fields;
      }
      
      return null;
    }

    public void setElementAt(int i, Object o)
    { }
}
