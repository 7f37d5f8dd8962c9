/*
 * Copies an Oracle table into a target table with SaveMode.Overwrite, so repeated runs succeed.
 * Each run leaves the target holding the source's current rows. Rows move only when save()
 * executes, and that happens before the session is stopped.
 */
package com.java.lineage.oracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_Overwrite {

	public void doReadOracleOverwrite() {
		SparkSession spark = SparkSession.builder().appName("Java Spark MSSQL basic example")
				.config("spark.some.config.option", "some-value").getOrCreate();

		 Dataset<Row> jdbcDF_ora4=null;

		//saveMode case Overwrite select
		jdbcDF_ora4=spark.read().format("jdbc").option("url", "jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C").option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.CUSTOMERSA").option("user", "testuser").option("password", "<oracle12c-password>").load();

		// With Overwrite and no truncate option, Spark's JDBC writer drops and recreates the
		// target table. Its column types come from the Dataset schema, and indexes or grants on
		// the previous table do not survive.
		jdbcDF_ora4.write().mode(SaveMode.Overwrite).format("jdbc")
				.option("url", "jdbc:oracle:thin:@oracle12c-host.example:1521:ORACLE12C")
				.option("driver", "oracle.jdbc.driver.OracleDriver")
				.option("dbtable", "COLLECTOR.WRITE_QA_OVERWRITE_CUSTOMERSA").option("user", "testuser")
				.option("password", "<oracle12c-password>").save();

		spark.stop();

	}

	public static void main(String[] args) {
		Spark_Oracle_Overwrite app = new Spark_Oracle_Overwrite();
		app.doReadOracleOverwrite();
	}
}
