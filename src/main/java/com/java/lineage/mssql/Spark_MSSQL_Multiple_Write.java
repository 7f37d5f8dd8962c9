/*
 * Reads one SQL Server table and saves it to two separate target tables, each through its own JDBC
 * writer with the same connection options. The Dataset is never cached, so each save() issues its
 * own query against the source table. The two copies can therefore differ if the source changes
 * between the saves. Both saves must finish before spark.stop().
 */
package com.java.lineage.mssql;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_MSSQL_Multiple_Write {

	public void doReadMSSQLMultipleWrite() {
		SparkSession spark = SparkSession.builder().appName("Java Spark MSSQL basic example")
				.config("spark.some.config.option", "some-value").getOrCreate();

		
		Dataset<Row> jdbcDF_ms3=null;
	
		
		//one read, multiple writes
        jdbcDF_ms3=spark.read().format("jdbc").option("url", "jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs").option("driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver").option("dbtable", "AUTO.persons").option("user", "ADMIN").option("password", "<mssql-password>").load();	
		// The first target uses the default ErrorIfExists mode. If this table already exists the
		// save throws, and the second write below never runs.
		jdbcDF_ms3.write().format("jdbc")
				.option("url", "jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs")
				.option("driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver")
				.option("dbtable", "AUTO.write_qa1_persons").option("user", "ADMIN")
				.option("password", "<mssql-password>").save();
		// The second target is written only after the first save returns. It reads the source
		// again and does not reuse the rows of the first write.
		jdbcDF_ms3.write().format("jdbc")
				.option("url", "jdbc:sqlserver://mssql-host.example:1433;databaseName=pubs")
				.option("driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver")
				.option("dbtable", "AUTO.write_qa2_persons").option("user", "ADMIN")
				.option("password", "<mssql-password>").save();
		spark.stop();

	}

	public static void main(String[] args) {
		Spark_MSSQL_Multiple_Write app = new Spark_MSSQL_Multiple_Write();
		app.doReadMSSQLMultipleWrite();
	}
}
