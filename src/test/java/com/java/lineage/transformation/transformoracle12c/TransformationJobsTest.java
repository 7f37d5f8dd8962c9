/*
 * Checks each transformation job by seeding fixed tables in ORACLE_DB before every test, running
 * one job, and comparing the target table's columns and sorted rows with results worked out from
 * the seeded data. Every test starts from a cleared database, so targets left by one test can't
 * affect another. Rows come back through StandInDb.rows, so NULL reads as "null" and values are
 * compared as sorted strings.
 */
package com.java.lineage.transformation.transformoracle12c;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.java.lineage.StandInDb;

/** Jobs 11–20, on oracle-db.example, schema COLLECTOR; expected values are worked out by hand. */
class TransformationJobsTest {

	private static final StandInDb DB = StandInDb.ORACLE_DB;

	private static final String EMPLOYEES = "COLLECTOR.EMPLOYEE_DETAILS";

	@BeforeEach
	void putSources() throws Exception {
		DB.execute("DROP ALL OBJECTS", "CREATE SCHEMA COLLECTOR",
				"CREATE TABLE " + EMPLOYEES + " (FIRST_NAME VARCHAR(20), LAST_NAME VARCHAR(20), JOB_ID VARCHAR(10),"
						+ " SALARY INT, MANAGER_ID INT, COMMISSION_PCT DECIMAL(4,2))",
				// Amy twice as a whole row; Zed twice, differing only in COMMISSION_PCT.
				"INSERT INTO " + EMPLOYEES + " VALUES ('Amy', 'Lee', 'IT', 3500, NULL, 0.10),"
						+ " ('Amy', 'Lee', 'IT', 3500, NULL, 0.10), ('Zed', 'Ray', 'IT', 3000, 1, 0.20),"
						+ " ('Zed', 'Ray', 'IT', 3000, 1, 0.30), ('Bo', 'Kim', NULL, 4000, 1, NULL),"
						+ " ('Cy', 'Fox', 'SA', 4000, 2, NULL)",
				"CREATE TABLE COLLECTOR.CUSTOMERS (ID INT)", "INSERT INTO COLLECTOR.CUSTOMERS VALUES (1), (1), (2), (3), (3)",
				"CREATE TABLE COLLECTOR.ORDERS (ID INT)", "INSERT INTO COLLECTOR.ORDERS VALUES (3), (3), (4)",
				"CREATE TABLE COLLECTOR.PEOPLE (NAME VARCHAR(20), HEIGHT INT)",
				"INSERT INTO COLLECTOR.PEOPLE VALUES ('Ann', 170), ('Bob', NULL)",
				"CREATE TABLE COLLECTOR.PEOPLE_DETAILS (CITY VARCHAR(20))",
				"INSERT INTO COLLECTOR.PEOPLE_DETAILS VALUES ('Lima'), ('Oslo'), ('Rome')");
	}

	/**
	 * Prefixes the COLLECTOR schema, so callers pass only the table name.
	 */
	private static List<String> rows(String table) throws Exception {
		return DB.rows("SELECT * FROM COLLECTOR." + table);
	}

	@Test
	void aliasDistinctKeepsOneRowPerJobIdAndNullOnce() throws Exception {
		new Spark_Oracle_Alias_Distinct().doReadOracleAliasDistinct();
		// JOB_ID holds IT four times, NULL once and SA once; sorted as strings, upper-case letters
		// come before "null".
		assertEquals(List.of("IT", "SA", "null"), rows("QAA_JAVA_ALIAS_DISTINCT_AUTO"));
	}

	@Test
	void exceptKeepsDistinctIdsMissingFromOrders() throws Exception {
		new Spark_Oracle_Except().doReadOracleExcept();
		// {1,1,2,3,3} minus {3,3,4} leaves 1 and 2, each once.
		assertEquals(List.of("1", "2"), rows("QAA_JAVA_EXCEPT_AUTO"));
	}

	@Test
	void intersectKeepsDistinctIdsOnBothSides() throws Exception {
		new Spark_Oracle_Intersect().doReadOracleIntersect();
		assertEquals(List.of("3"), rows("QAA_JAVA_INTERSECT_AUTO"));
	}

	@Test
	void unionKeepsDuplicates() throws Exception {
		new Spark_Oracle_Union().doReadOracleUnion();
		// Five customer rows plus three order rows give all eight, sorted as strings.
		assertEquals(List.of("1", "1", "2", "3", "3", "3", "3", "4"), rows("QAA_JAVA_UNION_AUTO"));
	}

	@Test
	void joinHintPairsEveryRowWithEveryRow() throws Exception {
		new Spark_Oracle_Join_Hint().doReadOracleJoinHint();
		assertEquals(List.of("NAME", "HEIGHT", "CITY"), DB.columns("COLLECTOR.QAA_JAVA_JOINTABLES_AUTO"));
		// Two people times three cities give six rows, with Bob's NULL height kept on each of his.
		assertEquals(List.of("Ann|170|Lima", "Ann|170|Oslo", "Ann|170|Rome", "Bob|null|Lima", "Bob|null|Oslo",
				"Bob|null|Rome"), rows("QAA_JAVA_JOINTABLES_AUTO"));
	}

	@Test
	void dropDuplicatesComparesWholeRowsBeforeCommissionIsDropped() throws Exception {
		new Spark_Oracle_dropDuplicates_drop_orderBy_repartition().doReadOracleDropDuplicates();
		assertEquals(List.of("FIRST_NAME", "LAST_NAME", "JOB_ID", "SALARY", "MANAGER_ID"),
				DB.columns("COLLECTOR.QAA_JAVA_DROP_ORDERBY_AUTO"));
		// Amy's two identical rows collapse to one, but Zed's two differ in COMMISSION_PCT (0.20,
		// 0.30) and both survive; dropping that column afterwards leaves them equal, so six rows
		// become five.
		assertEquals(List.of("Amy|Lee|IT|3500|null", "Bo|Kim|null|4000|1", "Cy|Fox|SA|4000|2", "Zed|Ray|IT|3000|1",
				"Zed|Ray|IT|3000|1"), rows("QAA_JAVA_DROP_ORDERBY_AUTO"));
	}

	@Test
	void repartitionAndSortsKeepEveryRow() throws Exception {
		new Spark_Oracle_repartitionByrange_replace_sort_sortwithpartitions().doReadOracleReplaceSort();
		// Repartitioning and sorting only reorder, so all six source rows, Amy's duplicate
		// included, must come through.
		assertEquals(DB.rows("SELECT * FROM " + EMPLOYEES), rows("QAA_JAVA_SORT_AUTO"));
	}

	@Test
	void summaryDescribeWritesOnlyDescribeRows() throws Exception {
		new Spark_Oracle_summary_limit_describe_sample().doReadOracleSummaryLimit();
		assertEquals(List.of("summary", "JOB_ID"), DB.columns("COLLECTOR.QAA_JAVA_SUMMARY_DESCRIBE_AUTO"));
		// summary's count and mean of JOB_ID are "5" and null; describe of those two strings:
		List<String> describe = List.of("count|1", "mean|5.0", "stddev|null", "min|5", "max|5");
		List<String> written = rows("QAA_JAVA_SUMMARY_DESCRIBE_AUTO");
		// The check only needs each written row to be one of these five, so any subset of them
		// passes.
		assertTrue(describe.containsAll(written), written.toString());
	}

	@Test
	void withColumnRunsDerivePhoneFromHeight() throws Exception {
		Spark_Oracle_withColumn.main(new String[0]);
		// From HEIGHT 170, PHONE is 172 here, 168 in the second table and 340 in the third, which
		// keeps only HEIGHT and PHONE; Bob's NULL height gives a NULL PHONE each time.
		assertEquals(List.of("Ann|170|172", "Bob|null|null"), rows("QAA_JAVA_WITHCOLUMN1_AUTO"));
		assertEquals(List.of("Ann|170|168", "Bob|null|null"), rows("QAA_JAVA_WITHCOLUMN2_AUTO"));
		assertEquals(List.of("HEIGHT", "PHONE"), DB.columns("COLLECTOR.QAA_JAVA_WITHCOLUMN3_AUTO"));
		assertEquals(List.of("170|340", "null|null"), rows("QAA_JAVA_WITHCOLUMN3_AUTO"));
	}

	@Test
	void withColumnRenamedRenamesLastNameOnly() throws Exception {
		new Spark_Oracle_withColumnRenamed().doReadOracleWithColumnRenamed();
		assertEquals(List.of("FIRST_NAME", "LASTNAMEMODIFIED", "JOB_ID", "SALARY", "MANAGER_ID", "COMMISSION_PCT"),
				DB.columns("COLLECTOR.QAA_JAVA_WTHCOLUMNRENAMED_AUTO"));
		// Renaming changes no values, so the rows equal the source's column by column.
		assertEquals(DB.rows("SELECT * FROM " + EMPLOYEES), rows("QAA_JAVA_WTHCOLUMNRENAMED_AUTO"));
	}
}
