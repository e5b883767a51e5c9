/*
 * Static string helpers: integer parsing with a 0 fallback, an integer test, padding or cutting to
 * a fixed width, and stripping trailing spaces.
 */
package com.ibm.u2.jdbc;

public class stringUtil {
  /**
   * Trims before parsing, so " 42 " gives 42 and "4x" gives 0; a null value throws
   * NullPointerException from trim(), which is not caught.
   */
  public static int stringToInt(String value) {

    int retval;;

    try {
      Integer valInteger = new Integer(value.trim (  ));
      retval = valInteger.intValue (  );
    }catch (NumberFormatException ex) {
      retval = 0;
    }
    return retval;
  }

  public static boolean isANum(String value) {
    boolean retval = true;

    try {
      Integer valInteger = new Integer(value.trim (  ));
    }catch (NumberFormatException ex) {
      retval = false;
    }

    return retval;
  }

  /**
   * A negative length returns null; a null input is replaced by one fillChar, so fixLength(null,
   * 3, '*') gives "***". Otherwise the text is cut or padded: ("abcdef", 3) gives "abc", ("ab", 4,
   * '0') gives "ab00".
   */
  public static String fixLength(String string, int length, char fillChar) {
    String result="";
    if (length<0) {
      return null;
    }
    if ((string == null)||(string == "")) {
      char [] tmpStr={fillChar};
      string=new String(tmpStr);
    }

    if (string.length()>length)  {
      result=string.substring(0,length);
    }
    else {
      result=new String(string);
      for (int i=result.length();i<length;i++) {
        result+=fillChar;
      }
    }
    return result;
  }

  /**
   * Only ' ' is removed, not tabs; an all-space string becomes "", and null is returned unchanged.
   */
  public static String trimTrailings(String s) {
    if (s != null) {
        int length = s.length();
        int length1;
        for (length1 = length -1;
             length1 >= 0 && s.charAt(length1) == ' ';
             length1--) {
            ;
            }
        if (length1 != length-1) {
            s = s.substring(0, length1+1);
        }
    }

    return s;
  }
}
