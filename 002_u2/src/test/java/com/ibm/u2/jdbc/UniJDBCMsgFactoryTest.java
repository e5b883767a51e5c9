/*
 * Checks every int constant of UniJDBCErrorTokens against the message factory. No code may fall
 * back to the "unable to localize" text or to SQLSTATE 10000.
 */
package com.ibm.u2.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;

/** The message bundles give every code of UniJDBCErrorTokens a text and an SQLSTATE. */
class UniJDBCMsgFactoryTest {
	@Test
	void everyErrorCodeHasAMessageAndAState() throws Exception {
		UniJDBCMsgFactory factory = new UniJDBCMsgFactory();
		for (Field f : UniJDBCErrorTokens.class.getFields()) {
			if (f.getType() != int.class)
				continue;
			SQLException e = factory.createException(f.getInt(null));
			assertFalse(e.getMessage().contains("unable to localize"), f.getName());
			assertNotEquals("10000", e.getSQLState(), f.getName());
		}
		// Code 951012 must put its argument, 1004, into its message.
		assertEquals("Unsupported result set type: 1004", factory.createException(951012, new Object[] {1004}).getMessage());
	}
}
