package org.testng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.internal.Utils;

/**
 * Stand-in for the outside test framework's Reporter, which takes the place of TestNG's own
 * org.testng.Reporter. It keeps the members TestNG's runner and reporters call. Every line is
 * printed and kept for the current test result; log(msg, false) also marks that result failed by
 * adding the message to its attribute FAILURES (shelper.testng.base.BaseCase turns it into the
 * verdict). With no current test result the line is only printed.
 */
public class Reporter {
	/** Name of the test result attribute that holds the List<String> of failure messages. */
	public static final String FAILURES = "Reporter.failures";

	private static final ThreadLocal<ITestResult> currentTestResult = new ThreadLocal<ITestResult>();
	private static final List<String> output = new ArrayList<String>();
	private static final Map<String, List<Integer>> methodOutput = new HashMap<String, List<Integer>>();
	private static boolean escapeHtml = false;

	public static void setCurrentTestResult(ITestResult m) {
		currentTestResult.set(m);
	}

	public static ITestResult getCurrentTestResult() {
		return currentTestResult.get();
	}

	public static List<String> getOutput() {
		return output;
	}

	public static synchronized List<String> getOutput(ITestResult tr) {
		List<String> result = new ArrayList<String>();
		if (tr == null) {
			return result;
		}
		List<Integer> lines = methodOutput.get(tr.id());
		if (lines != null) {
			for (Integer n : lines) {
				result.add(output.get(n));
			}
		}
		return result;
	}

	public static synchronized void clear() {
		output.clear();
		methodOutput.clear();
	}

	public static boolean getEscapeHtml() {
		return escapeHtml;
	}

	public static void setEscapeHtml(boolean escapeHtml) {
		Reporter.escapeHtml = escapeHtml;
	}

	public static void log(String s) {
		record(s);
	}

	public static void log(String s, int level) {
		record(s);
	}

	public static void log(String s, int level, boolean logToStandardOut) {
		record(s);
	}

	/** passed false marks the current test case failed with this message. */
	@SuppressWarnings("unchecked")
	public static void log(String s, boolean passed) {
		record(s);
		ITestResult tr = getCurrentTestResult();
		if (!passed && tr != null) {
			synchronized (Reporter.class) {
				List<String> failures = (List<String>) tr.getAttribute(FAILURES);
				if (failures == null) {
					failures = new ArrayList<String>();
					tr.setAttribute(FAILURES, failures);
				}
				failures.add(s);
			}
		}
	}

	public static void start(String s) {
		record(s);
	}

	public static void end(String s) {
		record(s);
	}

	private static synchronized void record(String s) {
		System.out.println(s);
		ITestResult tr = getCurrentTestResult();
		if (tr == null) {
			return;
		}
		output.add(escapeHtml ? Utils.escapeHtml(s) : s);
		List<Integer> lines = methodOutput.get(tr.id());
		if (lines == null) {
			lines = new ArrayList<Integer>();
			methodOutput.put(tr.id(), lines);
		}
		lines.add(output.size() - 1);
	}
}
