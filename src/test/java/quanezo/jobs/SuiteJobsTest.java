/*
 * Runs each case method through its own in-process TestNG suite and checks that the expected
 * number of workbook cases ran and all passed; some tests also probe a case's failure path by
 * calling it directly, or read the database after the run.
 */
package quanezo.jobs;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import quanezo.interfaces.test.fo.APP_PayAcct;
import quanezo.interfaces.test.fo.API_BankPay;
import quanezo.interfaces.test.fo.API_BankPay_Spring;
import quanezo.interfaces.test.fo.API_BatchSettlementTest;
import quanezo.interfaces.test.fo.API_PKIPay2AcctTest;
import quanezo.interfaces.test.fo.API_PKIPay2BankTest;
import quanezo.interfaces.test.fo.API_Query;
import quanezo.interfaces.test.fo.API_innerapi;
import quanezo.interfaces.test.fo.API_innerapiquery;

import com.bill99.qa.ta.datadriven.DataFromExcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.testng.ITestResult;
import org.testng.annotations.Test;

/** The jobs of the suite: each case method with its workbook rows, as testng.xml runs it. */
public class SuiteJobsTest extends StageCases {

	/**
	 * The count is checked first so a sheet that yields fewer cases than expected fails on count
	 * instead of passing an empty loop; each status message carries the throwable to show why a
	 * case failed.
	 */
	private static void passes(Class<?> type, String method, int cases) {
		List<ITestResult> results = suite(type, method);
		assertEquals(results.size(), cases, method + " cases");
		for (ITestResult result : results) {
			assertEquals(result.getStatus(), ITestResult.SUCCESS, method + ": " + result.getThrowable());
		}
	}

	/** A case whose init SQL fails. */
	private static Map<String, ArrayList<DataFromExcel>> badInit() {
		// The blank clean SQL leaves init as the only step that can fail; callers expect the case
		// title as the second failure message, after the init message.
		return data(new String[] { "case_title", "initsql", "cleansql" },
				new String[] { "初始化失败", "Insert Into seashell.no_such_table Values (1)", "" });
	}

	@Test
	public void bankPayWithBankCodeCheck() throws Exception {
		assertEquals(failures(() -> new API_BankPay().bankpay(RulesTest.bankpay("", "1004", ""))), List.of("付款到银行"),
				"the bank code check of a refused pay finds no work order");
		// new String[2] is two nulls, the shape a failed call must give.
		assertEquals(CallJobsTest.bankPay("BP_" + "0".repeat(64), "生成"), new String[2], "a failed call gives no answer");
		passes(API_BankPay.class, "bankpay", 1);
		// Runs after the suite, so the zero count reflects what the case's clean SQL left.
		assertEquals(query("Select count(*) From seashell.stage_merchant Where membercode = ?", "10088000066"), "0",
				"the case's clean SQL ran");
	}

	@Test
	public void bankPayAsSoap() {
		// The bankpay_soap sheet must yield three cases.
		passes(API_BankPay.class, "bankpay_soap", 3);
	}

	@Test
	public void bankPayAfterRuleReloadChecksSql() throws Exception {
		passes(API_BankPay_Spring.class, "bankPay_checkSql", 1);
		assertEquals(query("Select channel From seashell.T_CHANNEL_SPECIAL_RULE Where rule_id = 1"), "CMB_DIRECT");
	}

	@Test
	public void pkiBatchSettlementApply() {
		passes(API_BatchSettlementTest.class, "doPay_CheckPara", 1);
	}

	@Test
	public void pkiPayToAccountParameterCheck() throws Exception {
		assertEquals(failures(() -> new API_PKIPay2AcctTest().Check_Para(badInit())), List.of("初始化SQL执行失败", "初始化失败"));
		passes(API_PKIPay2AcctTest.class, "Check_Para", 1);
	}

	@Test
	public void pkiPayToAccountFixedValues() throws Exception {
		passes(API_PKIPay2AcctTest.class, "dopaytest", 1);
		// The Like pattern matches any order id starting with pkipay2acct; at least one such deal
		// in status 111 must exist.
		assertTrue(Integer.parseInt(query("Select count(*) From seashell.deal Where membercode = ? And "
				+ "merchantorderid Like ? And status = ?", "10012215830", "pkipay2acct%", "111")) > 0);
	}

	@Test
	public void pkiPayToBankParameterCheck() throws Exception {
		assertEquals(failures(() -> new API_PKIPay2BankTest().Check_Para(badInit())), List.of("初始化SQL执行失败", "初始化失败"));
		passes(API_PKIPay2BankTest.class, "Check_Para", 1);
	}

	@Test
	public void dealQuery() {
		passes(API_Query.class, "Api_QueryCheckData", 1);
	}

	@Test
	public void innerApiPay() {
		passes(API_innerapi.class, "innerapi", 1);
	}

	@Test
	public void innerApiPayAsSoap() {
		passes(API_innerapi.class, "innerapisoappay", 1);
	}

	@Test
	public void innerApiDealQuery() {
		passes(API_innerapiquery.class, "innerapiquery", 1);
	}

	@Test
	public void simplePay() {
		passes(APP_PayAcct.class, "apiclient", 1);
	}

	@Test
	public void simplePayAsSoapWithAmountText() {
		// Two cases here, unlike the single-case sheets.
		passes(APP_PayAcct.class, "apiclient_check", 2);
	}
}
