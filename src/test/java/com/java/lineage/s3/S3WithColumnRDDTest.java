/*
 * Runs S3WithColumnRDD against an S3-compatible server launched from a jar, then reads back what
 * it wrote. The test picks a free port, starts the server as a child process, creates the bucket
 * and two source objects by HTTP PUT, points Spark's s3a file system at the server through a
 * system property, runs the job, and compares the lines of each target's part files with the
 * source lines. The child process is destroyed in the finally block whatever the outcome.
 */
package com.java.lineage.s3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.spark.SparkConf;
import org.apache.spark.deploy.SparkHadoopUtil;
import org.junit.jupiter.api.Test;

/** S3WithColumnRDD against the S3 stand-in, started as a child process on a free loopback port. */
class S3WithColumnRDDTest {

	private static final HttpClient HTTP = HttpClient.newHttpClient();

	@Test
	void copiesBothSourcesLineForLine() throws Exception {
		int port;
		// Binding to port 0 lets the system choose a free port; the socket is closed at once so
		// the child can listen on it.
		try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		String endpoint = "http://127.0.0.1:" + port;
		Process s3 = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Ds3proxy.endpoint=" + endpoint,
				"-jar", "target/stubs/s3proxy.jar", "--properties", "stubs/s3proxy.properties").redirectErrorStream(true)
				.redirectOutput(new File("target/s3proxy.log")).start();
		try {
			String bucket = endpoint + "/sample-data-bucket";
			// A PUT with an empty body on the bucket URL creates the bucket; only ConnectException
			// is retried, up to 151 attempts 200 ms apart, about 30 seconds, while a non-200 reply
			// fails at once.
			for (int tries = 0;; tries++) {
				try {
					put(bucket, "");
					break;
				} catch (ConnectException notYetListening) {
					if (tries == 150) {
						throw notYetListening;
					}
					Thread.sleep(200);
				}
			}
			List<String> emp = List.of("ID,NAME", "1,Ann", "2,Bob", "3,Cy");
			List<String> people = List.of("{\"name\":\"Ann\"}", "{\"name\":\"Bob\",\"age\":30}");
			put(bucket + "/Java/Source/emp.csv", String.join("\n", emp) + "\n");
			put(bucket + "/Java/Source/people.json", String.join("\n", people) + "\n");
			// SparkConf picks up spark.* system properties, so both the job's session and the
			// configuration built below reach this endpoint.
			System.setProperty("spark.hadoop.fs.s3a.endpoint", endpoint);

			new S3WithColumnRDD().RDDS3_positiveflow();

			FileSystem fs = FileSystem.get(URI.create("s3a://sample-data-bucket/"),
					SparkHadoopUtil.get().newConfiguration(new SparkConf()));
			// Each target must hold its source's lines unchanged, the CSV header line included.
			assertEquals(emp, partLines(fs, "rddTarget_empTarget.json"));
			assertEquals(people, partLines(fs, "rddTarget_people.parquet"));
		} finally {
			s3.destroy();
		}
	}

	private static void put(String url, String body) throws Exception {
		HttpResponse<String> response = HTTP.send(
				HttpRequest.newBuilder(URI.create(url)).PUT(HttpRequest.BodyPublishers.ofString(body)).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode(), response.body());
	}

	/** The lines of the part files in a target folder, in part order. */
	private static List<String> partLines(FileSystem fs, String folder) throws Exception {
		List<String> lines = new ArrayList<>();
		// The filter keeps only files named part-*, so marker files such as _SUCCESS are not read.
		for (FileStatus part : fs.listStatus(new Path("s3a://sample-data-bucket/Java/Target/RDD/" + folder),
				path -> path.getName().startsWith("part-"))) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(fs.open(part.getPath())))) {
				reader.lines().forEach(lines::add);
			}
		}
		return lines;
	}
}
