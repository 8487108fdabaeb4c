package shelper.testng.base;

import java.util.List;

import org.testng.IHookCallBack;
import org.testng.IHookable;
import org.testng.ITestResult;
import org.testng.Reporter;

/**
 * Stand-in for the outside test framework's base case: runs the test method, then a case that
 * logged Reporter.log(msg, false) ends FAILED with those messages.
 */
public class BaseCase implements IHookable {

	public void run(IHookCallBack callBack, ITestResult result) {
		callBack.runTestMethod(result);
		checkFailures(result);
	}

	/** Turns the messages under Reporter.FAILURES into a failed verdict. */
	@SuppressWarnings("unchecked")
	static void checkFailures(ITestResult result) {
		List<String> failures = (List<String>) result.getAttribute(Reporter.FAILURES);
		if (failures != null && !failures.isEmpty()) {
			result.setThrowable(new AssertionError(String.join("\n", failures)));
			result.setStatus(ITestResult.FAILURE);
		}
	}
}
