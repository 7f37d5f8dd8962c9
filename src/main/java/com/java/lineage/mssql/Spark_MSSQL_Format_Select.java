/*
 * Copies every row of one SQL Server table into a second table through Spark's generic JDBC data
 * source, set up with format("jdbc") and string options. The reader and the writer each repeat the
 * URL, driver and credentials. load() reads only the schema, and the rows move when save() runs,
 * so spark.stop() has to stay after the write.
 */
package com.java.lineage.mssql;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_MSSQL_Format_Select {

	public void doReadMSSQLFormat() {
		SparkSession spark = SparkSession.builder().appName("Java Spark MSSQL basic example")
				.config("spark.some.config.option", "some-value").getOrCreate();

		
		Dataset<Row> jdbcDF_ms1=null;
	

		//format case select
		jdbcDF_ms1 = spark.read().format("jdbc")
				.option("url", "jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs")
				.option("driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver")
				.option("dbtable", "AUTO.jobs").option("user", "ADMIN").option("password", "<mssql-password>").load();
		// No save mode is set, so Spark's default ErrorIfExists applies. The save throws if the
		// target table already exists, so a rerun fails until that table is dropped.
		jdbcDF_ms1.write().format("jdbc")
		.option("url", "jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs")
		.option("driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver")
		.option("dbtable", "AUTO.write_qa_jobs").option("user", "ADMIN")
		.option("password", "<mssql-password>").save();
		
		

		spark.stop();

	}

	public static void main(String[] args) {
		Spark_MSSQL_Format_Select app = new Spark_MSSQL_Format_Select();
		app.doReadMSSQLFormat();
	}
}
