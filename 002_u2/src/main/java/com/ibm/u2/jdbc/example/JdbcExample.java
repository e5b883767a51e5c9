/*
 * Exercises the driver end to end: it loads the driver, recreates a table, inserts three rows
 * through one reused prepared statement, then reads them back in ID order.
 */
package com.ibm.u2.jdbc.example;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Example: connects through DriverManager, creates a table, inserts rows with a prepared statement,
 * runs a query and prints the rows with typed getters.
 * Arguments: URL [user [password]], e.g. jdbc:ibm-u2://localhost:31438/DEMO
 */
public class JdbcExample
{
	public static void main(String[] args) throws Exception
	{
		String url = args.length > 0 ? args[0] : "jdbc:ibm-u2://localhost:31438/DEMO";
		// Loading and initializing the driver class by name makes it available before
		// DriverManager looks for a driver for the URL.
		Class.forName("com.ibm.u2.jdbc.UniJDBCDriver");
		// Missing arguments fall back to "demo" for both user and password. The connection closes
		// when the block ends.
		try (Connection conn = DriverManager.getConnection(url, args.length > 1 ? args[1] : "demo", args.length > 2 ? args[2] : "demo")) {
			Statement stmt = conn.createStatement();
			stmt.executeUpdate("DROP TABLE IF EXISTS ITEMS");
			stmt.executeUpdate("CREATE TABLE ITEMS (ID INT, NAME VARCHAR(30), PRICE DECIMAL(8,2), ADDED DATE)");
			PreparedStatement insert = conn.prepareStatement("INSERT INTO ITEMS VALUES (?, ?, ?, ?)");
			String[] names = { "bolt", "nut", "washer" };
			for (int i = 0; i < names.length; i++) {
				insert.setInt(1, i + 1);
				insert.setString(2, names[i]);
				// Price is 0.25 times the 1-based index: 0.25, 0.50, 0.75, all with scale 2.
				insert.setBigDecimal(3, new BigDecimal("0.25").multiply(BigDecimal.valueOf(i + 1)));
				// The index is appended as the day's single digit, so the date string stays valid
				// only while names has at most nine entries.
				insert.setDate(4, Date.valueOf("2024-01-0" + (i + 1)));
				insert.executeUpdate();
			}
			ResultSet rs = stmt.executeQuery("SELECT ID, NAME, PRICE, ADDED FROM ITEMS ORDER BY ID");
			while (rs.next())
				System.out.println(rs.getInt("ID") + "\t" + rs.getString("NAME") + "\t" + rs.getBigDecimal("PRICE") + "\t" + rs.getDate("ADDED"));
		}
	}
}
