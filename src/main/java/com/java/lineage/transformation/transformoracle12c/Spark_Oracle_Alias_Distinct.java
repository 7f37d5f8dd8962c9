/*
 * Reads an Oracle employee table over JDBC and keeps each distinct JOB_ID value. It writes those
 * values to a second Oracle table, then stops the session. Nothing is computed until save, which
 * runs the read, projection and de-duplication in one job.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_Alias_Distinct {
 
 public void doReadOracleAliasDistinct() {
      
	   SparkSession spark = SparkSession
       .builder()
       .appName("Java Spark SQL Transformation/Action API example")
       .config("spark.some.config.option", "some-value")
	   .getOrCreate();
	 
	   Dataset<Row> df3_distinct = null;
	   
	   Dataset<Row> df1_read = spark.read()
		  		  .format("jdbc").option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
		  		  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.EMPLOYEE_DETAILS")
		  		  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
		  		  .load();
	   
	   // alias only names the Dataset for qualified column references; it does not change the rows
	   // or columns.
	   Dataset<Row> df2_alias  = df1_read.alias("df2_alias");
	   
	   // For example, JOB_ID values {A, B, A, C} become the three rows {A, B, C}. The output order
	   // is not defined.
	   df3_distinct = df2_alias.select("JOB_ID").distinct();
	   
	   // With no SaveMode set, the write fails if the target table already exists.
	   df3_distinct.write().format("jdbc")
				  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
				  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.QAA_JAVA_ALIAS_DISTINCT_AUTO")
				  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
				  .save();
		
	   spark.stop();
  }
	
  public static void main(String[] args) {
		
		Spark_Oracle_Alias_Distinct app = new Spark_Oracle_Alias_Distinct();
		app.doReadOracleAliasDistinct();
   }
}
