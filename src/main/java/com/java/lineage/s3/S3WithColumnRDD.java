/*
 * Copies two S3 text sources line by line, unchanged, to new S3 locations. One JavaSparkContext
 * serves both copies and is closed at the end; main only builds the object and runs the method.
 */
package com.java.lineage.s3;

import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.api.java.JavaSparkContext;

public class S3WithColumnRDD {
	
	public void RDDS3_positiveflow() {

		SparkConf conf = new SparkConf().setAppName("Java Spark AWS S3 Example");

        JavaSparkContext sc = new JavaSparkContext(conf);
       
		JavaRDD<String> lines = sc.textFile("s3a://sample-data-bucket/Java/Source/emp.csv");

		// saveAsTextFile writes a directory of part files under this path, not one file. It fails
		// if the path already exists, so a rerun needs the old output removed first.
		lines.saveAsTextFile("s3a://sample-data-bucket/Java/Target/RDD/rddTarget_empTarget.json");
		JavaRDD<String> lines1 = sc.textFile("s3a://sample-data-bucket/Java/Source/people.json");

		lines1.saveAsTextFile("s3a://sample-data-bucket/Java/Target/RDD/rddTarget_people.parquet");

		sc.close();
	}
	
	public static void main(String[] args) {

		S3WithColumnRDD app = new S3WithColumnRDD();
		app.RDDS3_positiveflow();

	
    }
	
}
