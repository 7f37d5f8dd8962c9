/*
 * Reads two Oracle tables over JDBC and writes to a third table the ID values found in the first
 * but not the second. Both reads are lazy. The single save triggers the whole job, and the session
 * is stopped only after that write returns.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_Except {
	  
  public void doReadOracleExcept() {
  
	  SparkSession spark = SparkSession
       .builder()
	   .appName("Java Spark SQL Transformation/Action API example")
	   .config("spark.some.config.option", "some-value")
	   .getOrCreate();
		
		Dataset<Row> df3_except = null;
		
		Dataset<Row> df1_read = spark.read()
                               .format("jdbc").option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
                               .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.CUSTOMERS")
                               .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
                               .load();
        
        
		Dataset<Row> df2_read = spark.read()
                              .format("jdbc").option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
                              .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.ORDERS")
                              .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
                              .load();
			
		// except works like SQL EXCEPT DISTINCT and compares the single projected ID column. For
		// example, {1, 2, 2, 3} minus {2, 4} gives {1, 3}: ID 2 is removed because it is in
		// ORDERS, and duplicates collapse. Both sides must have matching column types.
		df3_except = df1_read.select("ID")
		.except(df2_read.select("ID"));
		
		// The default SaveMode makes this fail if the target table already exists.
		df3_except.write()
          		  .format("jdbc").option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
          		  .option("driver", "oracle.jdbc.driver.OracleDriver").option("dbtable", "COLLECTOR.QAA_JAVA_EXCEPT_AUTO")
          		  .option("user", "YOUR_USER").option("password", "YOUR_PASSWORD")
          		  .save();
		
		  // Reached only when save succeeds; a failed read or write leaves the session running
		  // until the JVM exits.
		  spark.stop();
}
  	
public static void main(String[] args) {
		
		Spark_Oracle_Except app = new Spark_Oracle_Except();
		app.doReadOracleExcept();
    }
}
