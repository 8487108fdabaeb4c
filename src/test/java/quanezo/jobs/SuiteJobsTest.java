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

import java.util.List;

import org.testng.ITestResult;
import org.testng.annotations.Test;

/** The jobs of the suite: each case method with its workbook rows, as testng.xml runs it. */
public class SuiteJobsTest extends StageCases {

	private static void passes(Class<?> type, String method, int cases) {
		List<ITestResult> results = suite(type, method);
		assertEquals(results.size(), cases, method + " cases");
		for (ITestResult result : results) {
			assertEquals(result.getStatus(), ITestResult.SUCCESS, method + ": " + result.getThrowable());
		}
	}

	@Test
	public void bankPayWithBankCodeCheck() throws Exception {
		passes(API_BankPay.class, "bankpay", 1);
		assertEquals(query("Select count(*) From seashell.stage_merchant Where membercode = ?", "10088000066"), "0",
				"the case's clean SQL ran");
	}

	@Test
	public void bankPayAsSoap() {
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
	public void pkiPayToAccountParameterCheck() {
		passes(API_PKIPay2AcctTest.class, "Check_Para", 1);
	}

	@Test
	public void pkiPayToAccountFixedValues() throws Exception {
		passes(API_PKIPay2AcctTest.class, "dopaytest", 1);
		assertTrue(Integer.parseInt(query("Select count(*) From seashell.deal Where membercode = ? And "
				+ "merchantorderid Like ? And status = ?", "10012215830", "pkipay2acct%", "111")) > 0);
	}

	@Test
	public void pkiPayToBankParameterCheck() {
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
		passes(APP_PayAcct.class, "apiclient_check", 2);
	}
}
