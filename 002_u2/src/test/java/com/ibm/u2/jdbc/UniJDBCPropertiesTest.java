package com.ibm.u2.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;
import org.junit.jupiter.api.Test;

/** The connection reads its settings through UniJDBCProperties: keys are lower-cased, lookups ignore case. */
class UniJDBCPropertiesTest {
	@Test
	void copiedKeysAreFoundWhateverTheirCase() {
		Properties given = new Properties();
		given.put("User", "admin");
		given.put("DBMSTYPE", "UNIDATA");
		given.put(Integer.valueOf(1), "dropped");
		UniJDBCProperties props = new UniJDBCProperties(given);
		assertEquals("admin", props.getProperty("USER"));
		assertEquals("UNIDATA", props.getProperty("dbmstype"));
		assertEquals(2, props.size());
	}
}
