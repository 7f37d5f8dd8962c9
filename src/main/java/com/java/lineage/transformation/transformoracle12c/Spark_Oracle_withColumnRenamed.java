/*
 * Copies an Oracle table into another Oracle table through Spark, renaming one column along the
 * way. The source and target share the same JDBC URL, driver and credentials, and only the table
 * name differs.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_withColumnRenamed {

	public void doReadOracleWithColumnRenamed(){
			SparkSession spark = SparkSession.builder().appName("Java Spark SQL Transformation/Action API example").config("spark.some.config.option", "some-value").getOrCreate();
			Dataset<Row> df2_withColumnRenamed = null;
			// The JDBC source reads the table schema here, but rows are not fetched until the
			// write action runs.
			Dataset<Row> df1_read = 
				spark.read()
					.format("jdbc")
					.option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
					.option("driver", "oracle.jdbc.driver.OracleDriver")
					.option("dbtable", "COLLECTOR.EMPLOYEE_DETAILS")
					.option("user", "db_user")
					.option("password", "<password>")
					.load();
			
           /*Code Conversion with ColumnRenamed conversion for LAST_NAME => LASTNAMEMODIFIED*/    

			df2_withColumnRenamed = df1_read.withColumnRenamed("LAST_NAME","LASTNAMEMODIFIED");
			

			
			// The save uses Spark's default error-if-exists mode, so a rerun fails once the target
			// table exists. A missing LAST_NAME column would not fail the rename, because Spark's
			// rename then returns the data unchanged.
			df2_withColumnRenamed.write()
			.format("jdbc")
			.option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
			.option("driver", "oracle.jdbc.driver.OracleDriver")
			.option("dbtable", "COLLECTOR.QAA_JAVA_WTHCOLUMNRENAMED_AUTO")
			.option("user", "db_user")
			.option("password", "<password>")
			.save();

			// save has already run the whole read, rename and write job, so stopping the session
			// here cuts nothing short.
			spark.stop();
		    
	}
	
	public static void main(String[] args) {

		new Spark_Oracle_withColumnRenamed().doReadOracleWithColumnRenamed();
	}

}
