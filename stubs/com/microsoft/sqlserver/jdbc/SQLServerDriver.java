// Stand-in for SQL Server's JDBC driver, not Microsoft's code: jdbc:sqlserver://host:port;databaseName=db
// opens a local H2 database in MSSQLServer mode (see standin.H2StandInDriver).
package com.microsoft.sqlserver.jdbc;

import standin.H2StandInDriver;

public class SQLServerDriver extends H2StandInDriver {

	static {
		register(new SQLServerDriver());
	}

	public SQLServerDriver() {
		super("jdbc:sqlserver://([^:;]+).*;databaseName=([^;]+).*", ";MODE=MSSQLServer");
	}
}
