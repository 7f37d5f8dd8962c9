// Stand-in, not a vendor's code: the part that the three JDBC driver stand-ins in stubs/
// (SQL Server, Oracle, Snowflake) share. No such server can be had here, so each hands the
// job's own URL on to a local H2 file database, one for each server host and database, in the
// folder that the system property stubs.db.dir names (default ./target/stub-db).
package standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H2StandInDriver extends org.h2.Driver {

	private final Pattern url;

	private final String mode;

	/**
	 * @param url  the server's URL form; group 1 is the host, group 2 the database
	 * @param mode H2 settings appended to the H2 URL, such as ";MODE=Oracle"
	 */
	protected H2StandInDriver(String url, String mode) {
		this.url = Pattern.compile(url);
		this.mode = mode;
	}

	/** Lets DriverManager, and so H2's Shell -driver, find the stand-in by its URL. */
	protected static void register(H2StandInDriver driver) {
		try {
			DriverManager.registerDriver(driver);
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && this.url.matcher(url).matches();
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Matcher m = this.url.matcher(url);
		if (!m.matches()) {
			return null;
		}
		// The stand-in plays the server, not its accounts: any user and password get in.
		return super.connect("jdbc:h2:" + System.getProperty("stubs.db.dir", "./target/stub-db") + "/" + m.group(1)
				+ "_" + m.group(2) + mode, new Properties());
	}
}
