/*
 * Reads an Oracle employee table over JDBC and range-partitions it by SALARY. It sorts the data
 * globally by SALARY, then sorts each partition by FIRST_NAME before writing to another Oracle
 * table. The steps only build a plan until save runs it, and the session is stopped afterwards.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_repartitionByrange_replace_sort_sortwithpartitions {
 
 public void doReadOracleReplaceSort() {
  
		 SparkSession spark = SparkSession
				.builder()
				.appName("Java Spark SQL Transformation/Action API example")
				.config("spark.some.config.option", "some-value")
				.getOrCreate();
			    
			Dataset<Row> df5_sortWithinPartitions = null;
			
			
			Dataset<Row> df1_read = spark.read()
					              .format("jdbc")
					              .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
					              .option("driver", "oracle.jdbc.driver.OracleDriver")
					              .option("dbtable", "COLLECTOR.EMPLOYEE_DETAILS")
					              .option("user", "YOUR_USER")
					              .option("password", "YOUR_PASSWORD")
					              .load();
			

		 // repartitionByRange samples SALARY to choose range bounds for at most 10000 partitions.
		 // The actual count can be lower when there are fewer distinct salaries, so each partition
		 // holds a contiguous salary range.
		 Dataset<Row> df2_repartitionByRange = df1_read.repartitionByRange(10000, df1_read.col("SALARY"));
		 
		 // sort orders all rows by SALARY ascending across partitions, which range-partitions the
		 // data again by SALARY.
		 Dataset<Row> df4_sort = df2_repartitionByRange.sort("SALARY");
		 
		 // sortWithinPartitions reorders rows inside each partition by FIRST_NAME without moving
		 // rows between partitions. Within a partition, FIRST_NAME order replaces the SALARY
		 // order.
		 df5_sortWithinPartitions = df4_sort.sortWithinPartitions("FIRST_NAME");
			   
		 // The write fails if the target table already exists, because no SaveMode is set.
		 df5_sortWithinPartitions.write()
	     		  .format("jdbc")
	     		  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
	     		  .option("driver", "oracle.jdbc.driver.OracleDriver")
	     		  .option("dbtable", "COLLECTOR.QAA_JAVA_SORT_AUTO")
	     		  .option("user", "YOUR_USER")
	     		  .option("password", "YOUR_PASSWORD")
	     		  .save();
		 

	     spark.stop();
 }
	 
  public static void main(String[] args) {
	
	Spark_Oracle_repartitionByrange_replace_sort_sortwithpartitions app = new Spark_Oracle_repartitionByrange_replace_sort_sortwithpartitions();
	app.doReadOracleReplaceSort();
  }
}
