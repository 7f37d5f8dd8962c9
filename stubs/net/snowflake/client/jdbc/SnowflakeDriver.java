// Stand-in for Snowflake's JDBC driver, not Snowflake's code: jdbc:snowflake://account/?...&db=DB
// opens a local H2 database in H2's regular mode (see standin.H2StandInDriver).
package net.snowflake.client.jdbc;

import standin.H2StandInDriver;

public class SnowflakeDriver extends H2StandInDriver {

	static {
		register(new SnowflakeDriver());
	}

	public SnowflakeDriver() {
		super("jdbc:snowflake://([^/:?]+).*[?&]db=([^&]+).*", "");
	}
}
