/*
 * Copies a SQL Server table into a second table with the jdbc(url, table, Properties) shortcuts on
 * Spark's reader and writer, not with string options. One Properties object holds the user,
 * password and driver class for both calls, so editing it changes the read and the write together.
 */
package com.java.lineage.mssql;

import java.util.Properties;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_MSSQL_JDBC {

	public void doReadMSSQLJDBC() {
		SparkSession spark = SparkSession.builder().appName("Java Spark MSSQL basic example")
				.config("spark.some.config.option", "some-value").getOrCreate();

	
		
		Dataset<Row> jdbcDF_ms2=null;
	
		
		Properties connectionProperties = new Properties();
		connectionProperties.put("user", "ADMIN");
		connectionProperties.put("password", "<mssql-password>");
		connectionProperties.put("driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver");
		// The Dataset is lazy: only the table's schema is fetched here, and rows are pulled when
		// the write below executes.
		jdbcDF_ms2 = spark.read().jdbc("jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs", "AUTO.department", connectionProperties);

		// This uses the default ErrorIfExists mode and throws if the target table already exists.
		jdbcDF_ms2.write().jdbc("jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs", "AUTO.write_qa_department", connectionProperties);


		spark.stop();

	}

	public static void main(String[] args) {
		Spark_MSSQL_JDBC app = new Spark_MSSQL_JDBC();
		app.doReadMSSQLJDBC();
	}
}
