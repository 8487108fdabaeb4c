package shelper.testng.base;

import org.springframework.test.context.testng.AbstractTestNGSpringContextTests;
import org.testng.IHookCallBack;
import org.testng.ITestResult;

/**
 * Stand-in for the outside test framework's Spring base case: Spring's test context runs the test
 * method, then the same failure check as BaseCase.
 */
public class BaseCaseWithSpring extends AbstractTestNGSpringContextTests {

	@Override
	public void run(IHookCallBack callBack, ITestResult result) {
		super.run(callBack, result);
		BaseCase.checkFailures(result);
	}
}
