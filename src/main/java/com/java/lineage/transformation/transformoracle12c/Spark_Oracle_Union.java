/*
 * Reads two Oracle tables over JDBC and writes the ID columns of both, stacked into one column, to
 * a third table. The reads are lazy, and save triggers the whole job. The session is stopped only
 * after the write returns.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_Union {
	  
public void doReadOracleUnion() {
  
	  SparkSession spark = SparkSession
     .builder()
	 .appName("Java Spark SQL Transformation/Action API example")
	 .config("spark.some.config.option", "some-value")
	 .getOrCreate();
		
	  Dataset<Row> df3_union = null;
		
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
			
	// unionByName matches columns by name, not position, and keeps duplicates like SQL UNION ALL.
	// For example, IDs {1, 2} and {2, 3} give {1, 2, 2, 3}. The call fails if either side lacks an
	// ID column.
	df3_union = df1_read.select("ID")
	.unionByName(df2_read.select("ID"));
		
   // With no SaveMode set, an existing target table makes this write fail.
   df3_union.write()
   		  .format("jdbc")
   		  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
   		  .option("driver", "oracle.jdbc.driver.OracleDriver")
   		  .option("dbtable", "COLLECTOR.QAA_JAVA_UNION_AUTO")
   		  .option("user", "YOUR_USER")
   		  .option("password", "YOUR_PASSWORD")
   		  .save();
	
	   // Not reached if any earlier step throws.
	   spark.stop();
  }
  	
public static void main(String[] args) {
	
	Spark_Oracle_Union app = new Spark_Oracle_Union();
	app.doReadOracleUnion();
   }
}
