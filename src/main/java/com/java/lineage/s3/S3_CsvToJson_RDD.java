/*
 * Copies a local CSV file line by line, unchanged, to a local output directory. The method opens a
 * JavaSparkContext, reads with textFile, writes with saveAsTextFile and closes the context.
 */
package com.java.lineage.s3;

import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.api.java.JavaSparkContext;

public class S3_CsvToJson_RDD {
	
	public void RDDS3_positiveflow1() {

		SparkConf conf = new SparkConf().setAppName("Java Spark AWS S3 Example");

        JavaSparkContext sc = new JavaSparkContext(conf);

		JavaRDD<String> lines = sc.textFile("C:\\Local Data\\IDA\\SparkTestData\\Source\\emp.csv");
		// The target is created as a directory of part files, and the write fails if it already
		// exists.
		lines.saveAsTextFile("C:\\Local Data\\IDA\\SparkTestData\\Target\\empTarget_RDD\\empRDD.json");

		sc.close();
	}
	
	public static void main(String[] args) {

		S3_CsvToJson_RDD app = new S3_CsvToJson_RDD();
		app.RDDS3_positiveflow1();

	
    }
	
}
