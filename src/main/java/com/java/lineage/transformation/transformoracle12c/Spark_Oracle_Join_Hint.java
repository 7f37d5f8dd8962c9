/*
 * Reads two Oracle tables over JDBC and pairs every row of the first with every row of the second.
 * It attaches a hint to that plan and writes the result to a third table. Each step only builds
 * the plan; save runs it, and the session is stopped afterwards.
 */
package com.java.lineage.transformation.transformoracle12c;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Oracle_Join_Hint {
	
	public void doReadOracleJoinHint() {
  
	  SparkSession spark = SparkSession
         .builder()
         .appName("Java Spark SQL Transformation/Action API example")
	     .config("spark.some.config.option", "some-value")
	     .getOrCreate();
		
	  Dataset<Row> df4_hint = null;
		
	  Dataset<Row> df1_read = spark.read()
                         .format("jdbc")
                         .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
                         .option("driver", "oracle.jdbc.driver.OracleDriver")
                         .option("dbtable", "COLLECTOR.PEOPLE")
                         .option("user", "YOUR_USER")
                         .option("password", "YOUR_PASSWORD")
                         .load();
        
        
	Dataset<Row> df2_read = spark.read()
                        .format("jdbc")
                        .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
                        .option("driver", "oracle.jdbc.driver.OracleDriver")
                        .option("dbtable", "COLLECTOR.PEOPLE_DETAILS")
                        .option("user", "YOUR_USER")
                        .option("password", "YOUR_PASSWORD")
                        .load();
	
	// crossJoin has no join condition, so the row count is the product of the inputs. For example,
	// 3 PEOPLE rows and 4 PEOPLE_DETAILS rows give 12 rows. Each output row carries all columns of
	// both tables.
	Dataset<Row> df3_join = df1_read.crossJoin(df2_read);
			
	// hint tags the plan with the given name and parameters; it does not change which rows or
	// columns are produced.
	df4_hint = df3_join.hint("Join table");
			
    // The default SaveMode makes the write fail if the target table already exists.
    df4_hint.write()
  		  .format("jdbc")
  		  .option("url", "jdbc:oracle:thin:@oracle-db.example:1521:ORACLE12C")
  		  .option("driver", "oracle.jdbc.driver.OracleDriver")
  		  .option("dbtable", "COLLECTOR.QAA_JAVA_JOINTABLES_AUTO")
  		  .option("user", "YOUR_USER")
  		  .option("password", "YOUR_PASSWORD")
  		  .save();
	
	   spark.stop();
}
	
	  public static void main(String[] args) {
		
		Spark_Oracle_Join_Hint app = new Spark_Oracle_Join_Hint();
		app.doReadOracleJoinHint();
      }
}
