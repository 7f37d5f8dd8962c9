/*
 * Reads an Oracle employee table over JDBC and removes fully duplicate rows. It then drops one
 * column, orders by manager, collapses the data into one partition and writes it to another Oracle
 * table. Every step before save only extends the plan, and save executes it as one job.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_dropDuplicates_drop_orderBy_repartition {
	
	public void doReadOracleDropDuplicates() {
  
	  SparkSession spark = SparkSession
      .builder()
	  .appName("Java Spark SQL Transformation/Action API example")
	  .config("spark.some.config.option", "some-value")
	  .getOrCreate();
		
		Dataset<Row> df6_repartition = null;
		
		Dataset<Row> df1_read = spark.read()
			              .format("jdbc")
			              .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
			              .option("driver", "oracle.jdbc.driver.OracleDriver")
			              .option("dbtable", "COLLECTOR.EMPLOYEE_DETAILS")
			              .option("user", "YOUR_USER")
			              .option("password", "YOUR_PASSWORD")
			              .load();
			
			  Dataset<Row> df2_alias  = df1_read.alias("df2_alias");
			   
			  // With no arguments, rows are duplicates only when every column matches. For
			  // example, two rows that differ only in SALARY both survive.
			  Dataset<Row> df3_dropDuplicates = df2_alias.dropDuplicates();
			  						
		      // Removing COMMISSION_PCT after de-duplication means rows that differed only in that
		      // column can remain as duplicates in the output.
		      Dataset<Row> df4_drop = df3_dropDuplicates.drop("COMMISSION_PCT");
		       				
		      // The sort is ascending, and NULL MANAGER_ID values come first.
		      Dataset<Row>  df5_orderBy =  df4_drop.orderBy("MANAGER_ID");
		      		  
              // Repartitioning to 1 moves all rows into one partition, so the JDBC write runs as a
              // single task over a single connection.
              df6_repartition =  	 df5_orderBy.repartition(1);
		      		
		      // The default SaveMode makes the write fail if the target table already exists.
		      df6_repartition.write()
		       		  .format("jdbc")
		       		  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
		       		  .option("driver", "oracle.jdbc.driver.OracleDriver")
		       		  .option("dbtable", "COLLECTOR.QAA_JAVA_DROP_ORDERBY_AUTO")
		       		  .option("user", "YOUR_USER")
		       		  .option("password", "YOUR_PASSWORD")
		       		  .save();
			
			  spark.stop();
   }

  public static void main(String[] args) {
	
	Spark_Oracle_dropDuplicates_drop_orderBy_repartition app = new Spark_Oracle_dropDuplicates_drop_orderBy_repartition();
	app.doReadOracleDropDuplicates();
	
   }
}
