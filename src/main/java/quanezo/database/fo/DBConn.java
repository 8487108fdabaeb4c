/*
 * Opens a new Oracle connection from environment settings: getDBConn uses the qa.billdb keys and
 * getDBConn2 uses qa.vposdb. Each call makes a fresh connection that the caller must close.
 */
package quanezo.database.fo;

import shelper.db.Oracle;
import shelper.environment.Environment;

public class DBConn {
	public static Oracle getDBConn() throws Exception {
		return new Oracle(Environment.get("qa.billdb.jdbc.url"),
				Environment.get("qa.billdb.jdbc.username"),
				Environment.get("qa.billdb.jdbc.password"));
	}
	
	public static Oracle getDBConn2() throws Exception {
		return new Oracle(Environment.get("qa.vposdb.jdbc.url"),
				Environment.get("qa.vposdb.jdbc.username"),
				Environment.get("qa.vposdb.jdbc.password"));
	}
}
