/*
 * Copies an Oracle table into another table on the same database through Spark's generic JDBC
 * source, set up with format("jdbc") and string options. The reader and the writer each repeat the
 * URL, driver and credentials. Rows are fetched only when save() executes, and spark.stop()
 * follows it.
 */
package com.java.lineage.oracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_Format_Select {

	public void doReadOracleFormat() {
		SparkSession spark = SparkSession.builder().appName("Java Spark MSSQL basic example")
				.config("spark.some.config.option", "some-value").getOrCreate();

		
		Dataset<Row> jdbcDF_ora1=null;
	

		//format case select
		jdbcDF_ora1 = spark.read().format("jdbc")
				.option("url", "jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C")
				.option("driver", "oracle.jdbc.driver.OracleDriver")
				.option("dbtable", "COLLECTOR.JOBSA").option("user", "testuser").option("password", "<oracle12c-password>").load();
		// No mode is set, so the default ErrorIfExists applies. The save throws if the target
		// table already exists, and reruns fail until that table is dropped.
		jdbcDF_ora1.write().format("jdbc")
		.option("url", "jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C")
		.option("driver", "oracle.jdbc.driver.OracleDriver")
		.option("dbtable", "COLLECTOR.WRITE_QA_JOBSA").option("user", "testuser")
		.option("password", "<oracle12c-password>").save();
		
		

		spark.stop();

	}

	public static void main(String[] args) {
		Spark_Oracle_Format_Select app = new Spark_Oracle_Format_Select();
		app.doReadOracleFormat();
	}
}
