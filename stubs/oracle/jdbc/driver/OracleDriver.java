// Stand-in for Oracle's JDBC driver, not Oracle's code: jdbc:oracle:thin:@host:port:SID opens a
// local H2 database in Oracle mode (see standin.H2StandInDriver).
package oracle.jdbc.driver;

import standin.H2StandInDriver;

public class OracleDriver extends H2StandInDriver {

	static {
		register(new OracleDriver());
	}

	public OracleDriver() {
		super("jdbc:oracle:thin:@([^:/]+):\\d+:(\\w+)", ";MODE=Oracle");
	}
}
