package shelper.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in for the test framework's Oracle helper: a plain JDBC connection (the stage serves H2 in
 * Oracle mode).
 */
public class Oracle {
	private final Connection con;

	public Oracle(String url, String user, String password) throws SQLException {
		con = DriverManager.getConnection(url, user, password);
	}

	/** The first row's columns joined by ';' in SELECT order, or null when there is no row. */
	public String query(String sql) throws SQLException {
		try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			if (!rs.next()) {
				return null;
			}
			StringBuilder row = new StringBuilder();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				row.append(i > 1 ? ";" : "").append(text(rs.getObject(i)));
			}
			return row.toString();
		}
	}

	/** A number as Oracle writes it (10, not 1E+1), anything else as its text; null as null. */
	public static String text(Object value) {
		return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value == null ? null : value.toString();
	}

	/** Runs each statement of the text, split on ';'; an SQL error escapes. */
	public boolean Update(String sql) throws SQLException {
		try (Statement st = con.createStatement()) {
			for (String one : sql.split(";")) {
				if (one.trim().length() > 0) {
					st.execute(one.trim());
				}
			}
		}
		return true;
	}

	/** Repeats query until it equals expected, ignoring case, or the time is up. */
	public boolean queryCheckInTime(String sql, String expected, int timeoutSeconds, int intervalSeconds)
			throws SQLException, InterruptedException {
		long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
		while (true) {
			if (String.valueOf(query(sql)).equalsIgnoreCase(expected)) {
				return true;
			}
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			Thread.sleep(intervalSeconds * 1000L);
		}
	}

	public void closeDBcon() throws SQLException {
		con.close();
	}
}
