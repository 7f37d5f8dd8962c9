/*
 * Copies an Oracle table into a second table with the jdbc(url, table, Properties) forms of
 * Spark's reader and writer. The user, password and driver class sit in one Properties object
 * shared by both calls, so a change to it affects the source and the target together.
 */
package com.java.lineage.oracle12c;

import java.util.Properties;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_JDBC {

	public void doReadOracleJDBC() {
		SparkSession spark = SparkSession.builder().appName("Java Spark MSSQL basic example")
				.config("spark.some.config.option", "some-value").getOrCreate();

	
		
		Dataset<Row> jdbcDF_ora2=null;
	

		
		Properties connectionProperties = new Properties();
		connectionProperties.put("user", "testuser");
		connectionProperties.put("password", "<oracle12c-password>");
		connectionProperties.put("driver", "oracle.jdbc.driver.OracleDriver");
		
		
		// Only the schema is read here. The rows are queried when the write below executes.
		jdbcDF_ora2 = spark.read().jdbc("jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C", "COLLECTOR.DEPARTMENTA", connectionProperties);

		// The default ErrorIfExists mode applies, so the write fails if the target table already
		// exists.
		jdbcDF_ora2.write().jdbc("jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C", "COLLECTOR.WRITE_QA_DEPARTMENTA", connectionProperties);


		spark.stop();

	}

	public static void main(String[] args) {
		Spark_Oracle_JDBC app = new Spark_Oracle_JDBC();
		app.doReadOracleJDBC();
	}
}
