/*
 * Reads one Oracle table and saves it to two separate target tables, each through its own JDBC
 * writer with identical connection options. The Dataset is not cached, so every save() runs a new
 * query on the source table. If the source changes between the two saves, the copies can differ.
 * Both writes complete before spark.stop() ends the session.
 */
package com.java.lineage.oracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_Multiple_Write {

	public void doReadOracleMultipleWrite() {
		SparkSession spark = SparkSession.builder().appName("Java Spark MSSQL basic example")
				.config("spark.some.config.option", "some-value").getOrCreate();

		
		Dataset<Row> jdbcDF_ora3=null;
	
		
		//one read, multiple writes
        jdbcDF_ora3=spark.read().format("jdbc").option("url", "jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C").option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.PERSONSA").option("user", "testuser").option("password", "<oracle12c-password>").load();	
		// The first target uses the default ErrorIfExists mode. If this table exists the save
		// throws, and the second save is skipped.
		jdbcDF_ora3.write().format("jdbc")
				.option("url", "jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C")
				.option("driver", "oracle.jdbc.driver.OracleDriver")
				.option("dbtable", "COLLECTOR.WRITE_QA1_PERSONSA").option("user", "testuser")
				.option("password", "<oracle12c-password>").save();
		// The second target is written after the first save returns. It queries the source again
		// and does not copy from the first target.
		jdbcDF_ora3.write().format("jdbc")
		.option("url", "jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C")
		.option("driver", "oracle.jdbc.driver.OracleDriver")
		.option("dbtable", "COLLECTOR.WRITE_QA2_PERSONSA").option("user", "testuser")
		.option("password", "<oracle12c-password>").save();
		spark.stop();

	}

	public static void main(String[] args) {
		Spark_Oracle_Multiple_Write app = new Spark_Oracle_Multiple_Write();
		app.doReadOracleMultipleWrite();
	}
}
