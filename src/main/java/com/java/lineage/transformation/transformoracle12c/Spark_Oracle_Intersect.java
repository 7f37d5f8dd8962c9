/*
 * Reads two Oracle tables over JDBC and writes to a third table the ID values present in both.
 * Both reads are lazy, and save runs the whole plan as one job. The session is stopped only after
 * that write returns.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_Intersect {
	  
public void doReadOracleIntersect() {
  
	  SparkSession spark = SparkSession
             .builder()
	         .appName("Java Spark SQL Transformation/Action API example")
	         .config("spark.some.config.option", "some-value")
	         .getOrCreate();
		
	  Dataset<Row> df3_intersect = null;
		
	  Dataset<Row> df1_read = spark.read()
                  .format("jdbc")
                  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
                  .option("driver", "oracle.jdbc.driver.OracleDriver")
                  .option("dbtable", "COLLECTOR.CUSTOMERS")
                  .option("user", "YOUR_USER")
                  .option("password", "YOUR_PASSWORD")
                  .load();
        
        
	  Dataset<Row> df2_read = spark.read()
                 .format("jdbc")
                 .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
                 .option("driver", "oracle.jdbc.driver.OracleDriver")
                 .option("dbtable", "COLLECTOR.ORDERS")
                 .option("user", "YOUR_USER")
                 .option("password", "YOUR_PASSWORD")
                 .load();
			
	  // intersect works like SQL INTERSECT DISTINCT on the single ID column. For example, {1, 2,
	  // 2, 3} and {2, 3, 4} give {2, 3}, each value once. A NULL ID on both sides counts as a
	  // match.
	  df3_intersect = df1_read.select("ID")
		.intersect(df2_read.select("ID"));
		
      // No SaveMode is set, so an existing target table makes the write fail instead of appending.
      df3_intersect.write()
   		  .format("jdbc")
   		  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
   		  .option("driver", "oracle.jdbc.driver.OracleDriver")
   		  .option("dbtable", "COLLECTOR.QAA_JAVA_INTERSECT_AUTO")
   		  .option("user", "YOUR_USER")
   		  .option("password", "YOUR_PASSWORD")
   		  .save();
		
	  spark.stop();
}
  	
public static void main(String[] args) {
		
		Spark_Oracle_Intersect app = new Spark_Oracle_Intersect();
		app.doReadOracleIntersect();
    }
}
