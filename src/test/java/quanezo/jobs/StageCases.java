package quanezo.jobs;

import com.bill99.qa.ta.datadriven.DataFromExcel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.testng.ITestResult;
import org.testng.Reporter;
import org.testng.TestListenerAdapter;
import org.testng.TestNG;
import org.testng.annotations.BeforeClass;
import org.testng.xml.XmlClass;
import org.testng.xml.XmlInclude;
import org.testng.xml.XmlSuite;
import org.testng.xml.XmlTest;

import stage.Rules;
import stage.Stage;

/** The stage started in this process, and the ways the jobs are run: the suite's cases, calls and mains. */
public class StageCases {
	interface Call {
		void run() throws Exception;
	}

	@BeforeClass(alwaysRun = true)
	public void startStage() throws Exception {
		Stage.start();
	}

	/** One case method run by TestNG as the suite runs it, with its workbook rows: the verdicts. */
	static List<ITestResult> suite(Class<?> type, String method) {
		XmlSuite suite = new XmlSuite();
		suite.setName("job");
		XmlTest test = new XmlTest(suite);
		test.setName(method);
		XmlClass xmlClass = new XmlClass(type);
		xmlClass.getIncludedMethods().add(new XmlInclude(method));
		test.getXmlClasses().add(xmlClass);
		TestNG testng = new TestNG(false);
		testng.setUseDefaultListeners(false);
		testng.setXmlSuites(List.of(suite));
		TestListenerAdapter verdicts = new TestListenerAdapter();
		testng.addListener(verdicts);
		testng.run();
		List<ITestResult> results = new ArrayList<ITestResult>(verdicts.getPassedTests());
		results.addAll(verdicts.getFailedTests());
		results.addAll(verdicts.getSkippedTests());
		return results;
	}

	/** The messages a direct call logged as failed, under the running test's result. */
	@SuppressWarnings("unchecked")
	static List<String> failures(Call call) throws Exception {
		ITestResult current = Reporter.getCurrentTestResult();
		current.removeAttribute(Reporter.FAILURES);
		call.run();
		List<String> failures = (List<String>) current.removeAttribute(Reporter.FAILURES);
		return failures == null ? new ArrayList<String>() : failures;
	}

	/** What a call printed. */
	static String printed(Call call) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			call.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	/** A case's data: columns and, line by line, their cells. */
	static Map<String, ArrayList<DataFromExcel>> data(String[] columns, String[]... lines) {
		Map<String, ArrayList<DataFromExcel>> data = new LinkedHashMap<String, ArrayList<DataFromExcel>>();
		for (int c = 0; c < columns.length; c++) {
			ArrayList<DataFromExcel> cells = new ArrayList<DataFromExcel>();
			for (String[] line : lines) {
				cells.add(new DataFromExcel(line[c]));
			}
			data.put(columns[c], cells);
		}
		return data;
	}

	/** The database's open sessions, this query's own among them. */
	static String sessions() throws Exception {
		return query("Select count(*) From information_schema.sessions");
	}

	/** The first column of the first row, or null. */
	static String query(String sql, Object... args) throws Exception {
		try (Connection con = Rules.connect()) {
			String[] row = Rules.row(con, sql, args);
			return row == null ? null : row[0];
		}
	}
}
