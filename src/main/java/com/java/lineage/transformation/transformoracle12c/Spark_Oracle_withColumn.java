/*
 * Demonstrates three ways of adding a derived PHONE column computed from HEIGHT. Each variant
 * reads the same Oracle table over JDBC and writes to its own target table. Each method builds or
 * gets a SparkSession and stops it at the end, and main runs all three in sequence.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_withColumn {
 /**
  * Keeps every source column and sets PHONE to HEIGHT plus 2.
  */
 public void doReadOracleWithColumnSeperate() {
      
	   SparkSession spark = SparkSession
       .builder()
       .appName("Java Spark SQL Transformation/Action API example")
       .config("spark.some.config.option", "some-value")
	   .getOrCreate();
	 
	   Dataset<Row> df2_withColumn = null;
	   
	   Dataset<Row> df1_read = spark.read()
		  		  .format("jdbc").option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
		  		  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.PEOPLE")
		  		  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
		  		  .load();
	   
	   // withColumn replaces PHONE if the table already has that column, otherwise it appends it.
	   // For example, HEIGHT 170 gives PHONE 172, and a NULL HEIGHT gives a NULL PHONE.
	   df2_withColumn = df1_read.withColumn("PHONE", df1_read.col("HEIGHT").plus(2));
	   
	   df2_withColumn.write().format("jdbc")
				  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
				  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.QAA_JAVA_WITHCOLUMN1_AUTO")
				  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
				  .save();
		 spark.stop();
  }                                                                          
  
 /**
  * Same result shape as the first method, but it subtracts 2 and chains the transform straight
  * into the write without an intermediate variable.
  */
 public void doReadOracleWithColumnIntegerated() {
     
	   SparkSession spark = SparkSession
      .builder()
      .appName("Java Spark SQL Transformation/Action API example")
      .config("spark.some.config.option", "some-value")
	  .getOrCreate();
	    	   
	  Dataset<Row> df1_read_m2 = null;
		  
	  df1_read_m2 = spark.read()
		  		  .format("jdbc").option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
		  		  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.PEOPLE")
		  		  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
		  		  .load();
			
	   // HEIGHT 170 becomes PHONE 168. The default SaveMode makes the write fail if the target
	   // table exists.
	   df1_read_m2.withColumn("PHONE",df1_read_m2.col("HEIGHT").minus(2))
	   .write().format("jdbc")
		  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
		  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.QAA_JAVA_WITHCOLUMN2_AUTO")
		  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
		  .save();
	
	   spark.stop();
 }
  
 /**
  * Narrows the output to HEIGHT and PHONE only, with PHONE set to HEIGHT times 2.
  */
 public void doReadOracleWithColumnSelect() {
  		
	   SparkSession spark = SparkSession
       .builder()
       .appName("Java Spark SQL Transformation/Action API example")
       .config("spark.some.config.option", "some-value")
	   .getOrCreate();
		 
	   Dataset<Row> df2_withColumnselect = null;
	   
	   Dataset<Row> df1_read_m3 = spark.read()
	  		  .format("jdbc").option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
	  		  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.PEOPLE")
	  		  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
	  		  .load();
	   
	   // The column reference taken from df1_read_m3 resolves after select because HEIGHT is still
	   // present in the projection. For example, HEIGHT 170 gives the row (170, 340). Selecting a
	   // column without HEIGHT first would make this fail.
	   df2_withColumnselect = df1_read_m3.select("HEIGHT").withColumn("PHONE", df1_read_m3.col("HEIGHT").multiply(2));
	   
	   df2_withColumnselect.write().format("jdbc")
				  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
				  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.QAA_JAVA_WITHCOLUMN3_AUTO")
				  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
				  .save();
			
		spark.stop();
  }

  /**
   * The three runs must stay sequential. Each method stops the session it obtained before
   * returning, and an exception in one method prevents the later ones from running.
   */
  public static void main(String[] args) {
		
		new Spark_Oracle_withColumn().doReadOracleWithColumnSeperate();
		new Spark_Oracle_withColumn().doReadOracleWithColumnIntegerated();
		new Spark_Oracle_withColumn().doReadOracleWithColumnSelect();

   }
}
