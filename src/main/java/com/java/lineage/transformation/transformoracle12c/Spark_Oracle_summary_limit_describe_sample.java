/*
 * Reads an Oracle employee table over JDBC and builds summary statistics from it. It takes
 * statistics of part of that summary, keeps a random half of those rows and writes them to another
 * Oracle table. Every step only builds the plan until save runs it, then the session is stopped.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_summary_limit_describe_sample {
	
 public void doReadOracleSummaryLimit() {
		
		 SparkSession spark = SparkSession
            .builder()
            .appName("Java Spark SQL Transformation/Action API example")
	        .config("spark.some.config.option", "some-value")
	        .getOrCreate();
			 
			Dataset<Row> df5_hint = null;
			
			Dataset<Row> df1_read = spark.read()
		              .format("jdbc")
		              .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
		              .option("driver", "oracle.jdbc.driver.OracleDriver")
		              .option("dbtable", "COLLECTOR.EMPLOYEE_DETAILS")
		              .option("user", "YOUR_USER")
		              .option("password", "YOUR_PASSWORD")
		              .load();

			
		    // summary returns one row per statistic: count, mean, stddev, min, 25%, 50%, 75% and
		    // max. It has a "summary" column plus one string column for each input column.
		    Dataset<Row> df2_summary = df1_read.alias("df2_alias").summary();
			
		    // limit(2) keeps two of the eight summary rows; which two is not fixed by an ordering.
		    // describe then computes count, mean, stddev, min and max over those two values,
		    // giving five rows with columns summary and JOB_ID.
		    Dataset<Row> df3_describe = df2_summary.select("JOB_ID").limit(2).describe();
			   
			// The sample is drawn without replacement, and each row is kept with probability 0.5.
			// Of the five rows, the count kept varies, but it is repeatable for seed 40 when
			// partitioning is unchanged.
			Dataset<Row> df4_sample = df3_describe.sample(false, 0.50, 40L);
			   
		    // hint only tags the plan and does not change the sampled rows.
		    df5_hint = df4_sample.hint("Table broadcast");
		   
		
		    df5_hint.write()
		       .format("jdbc")
		       .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
		       .option("driver", "oracle.jdbc.driver.OracleDriver")
		       .option("dbtable", "COLLECTOR.QAA_JAVA_SUMMARY_DESCRIBE_AUTO")
		       .option("user", "YOUR_USER")
		       .option("password", "YOUR_PASSWORD")
		       .save();
		   
		    spark.stop();
	 }
  
  public static void main(String[] args) {
		
		Spark_Oracle_summary_limit_describe_sample app = new Spark_Oracle_summary_limit_describe_sample();
		app.doReadOracleSummaryLimit();
   }
}
