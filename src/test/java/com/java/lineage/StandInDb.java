/*
 * Gives tests JDBC access to the same databases the jobs reach, by loading each server's driver
 * class and connecting with the job's own URL. Each of execute, rows and columns opens its own
 * connection as user and password "test" and closes it before returning, so nothing is held
 * between calls.
 */
package com.java.lineage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

/**
 * A stand-in database, reached through a job's own JDBC URL and driver as the job reaches it.
 */
public final class StandInDb {

	public static final StandInDb MSSQL = new StandInDb("com.microsoft.sqlserver.jdbc.SQLServerDriver",
			"jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs");

	public static final StandInDb ORACLE = new StandInDb("oracle.jdbc.driver.OracleDriver",
			"jdbc:oracle:thin:@oracle-host.example:1521:col2");

	public static final StandInDb ORACLE12C = new StandInDb("oracle.jdbc.driver.OracleDriver",
			"jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C");

	public static final StandInDb ORACLE_DB = new StandInDb("oracle.jdbc.driver.OracleDriver",
			"jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C");

	public static final StandInDb SNOWFLAKE = new StandInDb("net.snowflake.client.jdbc.SnowflakeDriver",
			"jdbc:snowflake://dbaccount.snowflake.example/?warehouse=DEMO_WH&db=TEST_DB");

	private final String url;

	private StandInDb(String driver, String url) {
		try {
			// Loading the class runs its static initializer, which registers it with
			// DriverManager; a missing class becomes IllegalStateException, which surfaces as
			// ExceptionInInitializerError when StandInDb's constants are first used.
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		this.url = url;
	}

	/** Runs the statements, such as those that create and fill a source table. */
	public void execute(String... sql) throws SQLException {
		// Statements run in order on one connection; the first that fails throws SQLException and
		// those after it don't run.
		try (Connection c = DriverManager.getConnection(url, "test", "test"); Statement s = c.createStatement()) {
			for (String q : sql) {
				s.execute(q);
			}
		}
	}

	/** The rows of a query, each as its values joined by "|", sorted. */
	public List<String> rows(String query) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url, "test", "test");
				ResultSet rs = c.createStatement().executeQuery(query)) {
			while (rs.next()) {
				StringJoiner row = new StringJoiner("|");
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// getString gives null for SQL NULL, which StringJoiner adds as "null", so the
					// row (3, NULL) becomes "3|null".
					row.add(rs.getString(i));
				}
				rows.add(row.toString());
			}
		}
		// Plain string order, so "10|x" comes before "2|y"; callers can compare lists without
		// caring about the order the rows came back in.
		Collections.sort(rows);
		return rows;
	}

	/** The column names of a table, in order. */
	public List<String> columns(String table) throws SQLException {
		List<String> columns = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url, "test", "test");
				ResultSet rs = c.createStatement().executeQuery("SELECT * FROM " + table + " WHERE 1=0")) {
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				columns.add(md.getColumnLabel(i));
			}
		}
		return columns;
	}
}
