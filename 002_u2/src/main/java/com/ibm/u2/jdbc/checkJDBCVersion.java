/*
 * Prints four fixed, labelled build-information lines to standard output when run, and computes or
 * reads nothing.
 */
package com.ibm.u2.jdbc;

public class checkJDBCVersion {
/**
 * Command-line arguments are ignored, so every run prints the same output.
 */
public static void main( String[]args ){
   System.out.println( "IBM U2 JDBC Version:"+"1.2.4" );
   System.out.println( "Compiler JDK Version:"+"java version 1.3.0_02 Java(TM) 2 Runtime Environment, Standard Edition (build 1.3.0_02) Java HotSpot(TM) Client VM (build 1.3.0_02, mixed mode)" );
   System.out.println( "Created Date:"+"Friday, February 04, 2005 10:02:54 AM" );
   System.out.println( "Platform:"+"Windows_NT buildhost.example 5 00 586" );
}
}
