package com.ibm.u2.jdbc;

/**
 * This is the Java interface to all of the interfaces in the driver
 * implementation.
 */
public interface U2JDBCIMPL {

}
