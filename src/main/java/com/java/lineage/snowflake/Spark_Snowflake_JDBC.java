/*
 * Copies the rows of one Snowflake table into another over JDBC with Spark SQL. The method builds
 * a session and reads the source table into a Dataset. It writes that Dataset with the same URL
 * and properties, then stops the session.
 */
package com.java.lineage.snowflake;

import java.util.Properties;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Spark_Snowflake_JDBC {
    public void doReadSnowflakeJDBC() {
		
	    SparkSession spark = SparkSession
	    		  .builder()
	    		  .appName("Java Spark Snowflake basic example")
	    		  .config("spark.some.config.option", "some-value")
	    		  .getOrCreate();
	    Dataset<Row> jdbcDF_sf2 =null;
	    // The same Properties object carries the user, password and driver class for both the read
	    // and the write, so a change here affects both connections.
	    Properties connectionProperties = new Properties();
        connectionProperties.put("user", "YOUR_USER");
        connectionProperties.put("password", "YOUR_PASSWORD");
        connectionProperties.put("driver", "net.snowflake.client.jdbc.SnowflakeDriver");
        jdbcDF_sf2 = spark.read()
                .jdbc("jdbc:snowflake://dbaccount.snowflake.example/?"
	                +"warehouse=DEMO_WH&"
				    +"db=TEST_DB",
	                     "AUTO.EMPLOYEE_DATA",
	                     connectionProperties);
	

	    // No SaveMode is set, so Spark's default ErrorIfExists applies and the write fails if the
	    // target table already exists.
	    jdbcDF_sf2
	    .write()
	    .jdbc("jdbc:snowflake://dbaccount.snowflake.example/?"
                +"warehouse=DEMO_WH&"
			    +"db=TEST_DB",
                 "AUTO.WRITEQA_EMPLOYEE_DATA",
                 connectionProperties);
			  
		
		// The session is stopped only after save returns; an exception from read or write skips
		// this call.
		spark.stop();
        }
    
    public static void main(String[] args) {

    	Spark_Snowflake_JDBC app = new Spark_Snowflake_JDBC();
    	app.doReadSnowflakeJDBC();

    }
	
}
