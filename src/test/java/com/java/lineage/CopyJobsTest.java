/*
 * Runs each copy job against a database seeded through StandInDb and checks that every target
 * table it writes ends up with exactly the source's rows. assertCopies clears the whole database,
 * creates one schema and a two-column source table with three rows, runs the job, then reads each
 * target back through StandInDb.rows as sorted strings. Because every test starts from an empty
 * database, the tests don't depend on their order. The last test checks that rerunning a job whose
 * target already exists throws AnalysisException and leaves that target unchanged.
 */
package com.java.lineage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.apache.spark.sql.AnalysisException;
import org.apache.spark.sql.SparkSession;
import org.junit.jupiter.api.Test;

import com.java.lineage.mssql.Spark_MSSQL_Format_Select;
import com.java.lineage.mssql.Spark_MSSQL_JDBC;
import com.java.lineage.mssql.Spark_MSSQL_Multiple_Write;
import com.java.lineage.mssql.Spark_MSSQL_Overwrite;
import com.java.lineage.oracle12c.Spark_Oracle_Format_Select;
import com.java.lineage.oracle12c.Spark_Oracle_Multiple_Write;
import com.java.lineage.oracle12c.Spark_Oracle_Overwrite;
import com.java.lineage.snowflake.Spark_Snowflake_JDBC;

/** Jobs 1–10: each copies its source table to its target tables on the same stand-in server. */
class CopyJobsTest {

	/** The rows that {@link #assertCopies} puts into each source, as {@link StandInDb#rows} gives them. */
	private static final List<String> SOURCE_ROWS = List.of("1|Ann", "2|Bob", "3|null");

	/** Puts three rows into the source table, runs the job, and compares each target with it. */
	private static void assertCopies(StandInDb db, String source, Runnable job, String... targets)
			throws Exception {
		// The schema is the text before the first dot, so "AUTO.jobs" gives "AUTO"; a source name
		// without a dot makes indexOf return -1 and substring throw.
		String schema = source.substring(0, source.indexOf('.'));
		// DROP ALL OBJECTS removes every schema and table, targets from earlier tests included, so
		// a job that fails when its target exists can still run and no old rows are counted; the
		// NULL name reads back as "null", giving "3|null".
		db.execute("DROP ALL OBJECTS", "CREATE SCHEMA " + schema, "CREATE TABLE " + source + " (ID INT, NAME VARCHAR(20))",
				"INSERT INTO " + source + " VALUES (1, 'Ann'), (2, 'Bob'), (3, NULL)");
		job.run();
		for (String target : targets) {
			// Rows are sorted, so the order the job writes in doesn't matter, but a doubled copy
			// shows up as six rows and fails; the target name is the failure message.
			assertEquals(SOURCE_ROWS, db.rows("SELECT * FROM " + target), target);
		}
	}

	@Test
	void mssqlFormatSelect() throws Exception {
		assertCopies(StandInDb.MSSQL, "AUTO.jobs", () -> new Spark_MSSQL_Format_Select().doReadMSSQLFormat(),
				"AUTO.write_qa_jobs");
	}

	@Test
	void mssqlJdbc() throws Exception {
		assertCopies(StandInDb.MSSQL, "AUTO.department", () -> new Spark_MSSQL_JDBC().doReadMSSQLJDBC(),
				"AUTO.write_qa_department");
	}

	@Test
	void mssqlMultipleWrite() throws Exception {
		assertCopies(StandInDb.MSSQL, "AUTO.persons",
				() -> new Spark_MSSQL_Multiple_Write().doReadMSSQLMultipleWrite(), "AUTO.write_qa1_persons",
				"AUTO.write_qa2_persons");
	}

	@Test
	void mssqlOverwriteRunsTwiceAndHoldsOneCopy() throws Exception {
		// Running the job twice means an append instead of a replace would leave six rows, not
		// three.
		assertCopies(StandInDb.MSSQL, "AUTO.customers", () -> {
			new Spark_MSSQL_Overwrite().doReadMSSQLOverwrite();
			new Spark_MSSQL_Overwrite().doReadMSSQLOverwrite();
		}, "AUTO.write_qa_overwrite_customers");
	}

	@Test
	void oracleJdbc() throws Exception {
		// Fully qualified because the oracle and oracle12c packages both have a class named
		// Spark_Oracle_JDBC.
		assertCopies(StandInDb.ORACLE, "COLLECTOR.departmenta",
				() -> new com.java.lineage.oracle.Spark_Oracle_JDBC().doReadOracleJDBC(),
				"COLLECTOR.write_qa_departmenta");
	}

	@Test
	void oracle12cJdbc() throws Exception {
		assertCopies(StandInDb.ORACLE12C, "COLLECTOR.DEPARTMENTA",
				() -> new com.java.lineage.oracle12c.Spark_Oracle_JDBC().doReadOracleJDBC(),
				"COLLECTOR.WRITE_QA_DEPARTMENTA");
	}

	@Test
	void oracle12cFormatSelect() throws Exception {
		assertCopies(StandInDb.ORACLE12C, "COLLECTOR.JOBSA", () -> new Spark_Oracle_Format_Select().doReadOracleFormat(),
				"COLLECTOR.WRITE_QA_JOBSA");
	}

	@Test
	void oracle12cMultipleWrite() throws Exception {
		assertCopies(StandInDb.ORACLE12C, "COLLECTOR.PERSONSA",
				() -> new Spark_Oracle_Multiple_Write().doReadOracleMultipleWrite(), "COLLECTOR.WRITE_QA1_PERSONSA",
				"COLLECTOR.WRITE_QA2_PERSONSA");
	}

	@Test
	void oracle12cOverwrite() throws Exception {
		assertCopies(StandInDb.ORACLE12C, "COLLECTOR.CUSTOMERSA", () -> new Spark_Oracle_Overwrite().doReadOracleOverwrite(),
				"COLLECTOR.WRITE_QA_OVERWRITE_CUSTOMERSA");
	}

	@Test
	void snowflakeJdbc() throws Exception {
		assertCopies(StandInDb.SNOWFLAKE, "AUTO.EMPLOYEE_DATA", () -> new Spark_Snowflake_JDBC().doReadSnowflakeJDBC(),
				"AUTO.WRITEQA_EMPLOYEE_DATA");
	}

	/** The default save mode, ErrorIfExists: a rerun fails while the target exists and leaves it as it was. */
	@Test
	void rerunOfErrorIfExistsJobFailsAndKeepsTarget() throws Exception {
		assertCopies(StandInDb.MSSQL, "AUTO.department", () -> new Spark_MSSQL_JDBC().doReadMSSQLJDBC(),
				"AUTO.write_qa_department");
		// A fourth source row means the target would no longer equal SOURCE_ROWS if the rerun had
		// written anything into it.
		StandInDb.MSSQL.execute("INSERT INTO AUTO.department VALUES (4, 'Dan')");
		try {
			assertThrows(AnalysisException.class, () -> new Spark_MSSQL_JDBC().doReadMSSQLJDBC());
		} finally {
			// Stops whichever session is active after the failed run, even when assertThrows
			// itself fails.
			SparkSession.active().stop();
		}
		assertEquals(SOURCE_ROWS, StandInDb.MSSQL.rows("SELECT * FROM AUTO.write_qa_department"));
	}
}
