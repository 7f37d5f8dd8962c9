/*
 * Copies a SQL Server table into a target table with SaveMode.Overwrite, so the job can be rerun.
 * Each run replaces the target's contents with the source's current rows. The read is lazy, so
 * rows move only when save() executes, and that happens before the session is stopped.
 */
package com.java.lineage.mssql;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.SparkSession;

public class Spark_MSSQL_Overwrite {

	public void doReadMSSQLOverwrite() {
		SparkSession spark = SparkSession.builder().appName("Java Spark MSSQL basic example")
				.config("spark.some.config.option", "some-value").getOrCreate();

		 Dataset<Row> jdbcDF_ms4=null;

		//saveMode case Overwrite select
		jdbcDF_ms4=spark.read().format("jdbc").option("url", "jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs").option("driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver").option("dbtable", "AUTO.customers").option("user", "ADMIN").option("password", "<mssql-password>").load();

		// With Overwrite and no truncate option, Spark's JDBC writer drops and recreates the
		// target table. Its column types then come from the Dataset schema, and any indexes or
		// grants on the old table are gone.
		jdbcDF_ms4.write().mode(SaveMode.Overwrite).format("jdbc")
				.option("url", "jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs")
				.option("driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver")
				.option("dbtable", "AUTO.write_qa_overwrite_customers").option("user", "ADMIN")
				.option("password", "<mssql-password>").save();

		spark.stop();

	}

	public static void main(String[] args) {
		Spark_MSSQL_Overwrite app = new Spark_MSSQL_Overwrite();
		app.doReadMSSQLOverwrite();
	}
}
