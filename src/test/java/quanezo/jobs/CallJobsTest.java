/*
 * TestNG checks that drive the hand-run jobs end to end and assert on returned codes, printed
 * output and database rows. corpData, bankPay and settle build shared inputs that RulesTest
 * reuses, and the column arrays give the column names for each row array passed to data. The
 * database checks compare sessions() before and after, expecting each check to close its own
 * connection.
 */
package quanezo.jobs;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import quanezo.database.fo.CheckBankCode;
import quanezo.database.fo.CorpOrPrivateCheckData;
import quanezo.database.fo.DBConn;
import quanezo.interfaces.test.fo.APP_PayAcct;
import quanezo.interfaces.test.fo.API_BankPay;
import quanezo.interfaces.test.fo.API_PKIPay2BankTest;
import quanezo.interfaces.test.fo.API_Query;
import quanezo.interfaces.test.fo.API_innerapi;
import quanezo.interfaces.test.fo.BatchSettlementTest;
import quanezo.tools.fo.telneren.FoPay;
import quanezo.tools.fo.telneren.telneren_2;
import quanezo.tools.fo.telneren.telneren_test;

import billqa.tools.fo.apiclient.BankRequestBean;

import com.bill99.pay2bankapi.client.IPay2bankApiClientBiz;

import java.util.ArrayList;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.annotations.Test;

import com.bill99.qa.ta.datadriven.DataFromExcel;

import shelper.db.Oracle;

/** The jobs run by hand: the calls and the mains. */
public class CallJobsTest extends StageCases {
	/**
	 * The 18 column names of the corporate-or-private check sheet; corpData's row must keep the
	 * same order, position for position.
	 */
	static final String[] CORP_COLUMNS = { "case_title", "initsql", "cleansql", "银行账号", "银行名称", "开户行名称", "省份城市",
			"描述", "银行账户名", "金额", "秘钥", "付款账户", "check", "是否个人账户", "账户类型", "FEETYPE", "PAYERFEE", "PAYEEFEE" };

	/**
	 * key, check and payerfee fill the 秘钥, check and PAYERFEE columns. The other cells are fixed:
	 * 100 to one card, private-account flag 0, account type 1, fee type 1 and payee fee 0.
	 */
	static Map<String, ArrayList<DataFromExcel>> corpData(String key, String check, String payerfee) {
		return data(CORP_COLUMNS, new String[] { "对公对私校验", "", "", "6216261000000000018", "中国建设银行", "中国建设银行南京分行",
				"南京", "测试", "全渠道", "100", key, "YOUR_MERCHANT_ID", check, "0", "1", "1", payerfee, "0" });
	}

	/** One bank pay of YOUR_MERCHANT_ID through telneren_2: failure cause and deal id. */
	static String[] bankPay(String orderId, String mac) {
		BankRequestBean request = new BankRequestBean();
		// Each caller appends System.nanoTime() to the order id, so repeated runs never reuse an
		// order.
		request.setOrderId(orderId);
		request.setBankCardNumber("6216261000000000018");
		request.setBankName("中国建设银行");
		request.setCreditName("全渠道");
		return new telneren_2().doapibankpay(request, "YOUR_MERCHANT_ID", "1.1.1.1", "100", mac, "YOUR_MAC_KEY");
	}

	@Test
	public void bankPayThenWorkOrderAndFeeCheck() throws Exception {
		// An empty failure list means every case in the sheet passed, with 2 as the expected payer
		// fee.
		assertEquals(failures(() -> new API_BankPay().bankpay_CheckCorAndPrivate(corpData("YOUR_MAC_KEY", "", "2"))),
				new ArrayList<String>());
	}

	@Test
	public void pkiPayToBankFixedValues() throws Exception {
		API_PKIPay2BankTest test = new API_PKIPay2BankTest();
		// The context is closed as soon as the bean is fetched, while the processor is used
		// afterwards, so it must not need the context to stay open.
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
				"context/context_PKI_Pay2BankApi.xml")) {
			test.setProcessor(context.getBean(IPay2bankApiClientBiz.class));
		}
		// A one-element array lets the lambda hand the printed text out, since local variables
		// captured by a lambda must be effectively final.
		String[] printed = new String[1];
		assertTrue(failures(() -> printed[0] = printed(test::dopaytest)).isEmpty());
		assertTrue(printed[0].contains("返回CODE：0000"), printed[0]);
	}

	@Test
	public void dealQueryByHand() throws Exception {
		String printed = printed(() -> API_Query.main(new String[0]));
		// Passes only when the printed query shows amount 100 and status 111.
		assertTrue(printed.contains("金额::100") && printed.contains("状态::111"), printed);
	}

	@Test
	public void innerApiPayByHand() throws Exception {
		// The job's printed output must end with the success code 0000.
		assertTrue(printed(() -> API_innerapi.main(new String[0])).trim().endsWith("0000"));
	}

	@Test
	public void simplePayByHand() throws Exception {
		assertTrue(printed(() -> APP_PayAcct.main(new String[0])).contains("FailureCause = 0000"));
	}

	static final String[] SETTLEMENT_COLUMNS = { "result", "batchNo", "memberCode", "payerAcctCode", "totalAmt",
			"totalCnt", "merchantId", "amt", "bank", "name", "bankCardNo" };

	/**
	 * Builds a header row with the expected result and a batch of 300 in 2 orders, then order rows
	 * of 100 and 200, so 100+200 matches 300. secondOrderId sets the second order's id.
	 */
	static String settle(String secondOrderId, String result) throws Exception {
		Map<String, ArrayList<DataFromExcel>> data = data(SETTLEMENT_COLUMNS,
				new String[] { result, "BS/*SN::Random*/", "10012194830", "1001219483001", "300", "2", "", "", "", "", "" },
				new String[] { "", "", "", "", "", "", "/*SN::Random+N*/", "100", "中国工商银行", "收款方", "6222020000000000001" },
				new String[] { "", "", "", "", "", "", secondOrderId, "200", "中国工商银行", "收款方", "6222020000000000002" });
		return printed(() -> new BatchSettlementTest().doPay_CheckPara(data));
	}

	@Test
	public void batchSettlementAsXmlPost() throws Exception {
		// The second order gets the same kind of generated id as the first, and 0000成功 must appear
		// as the actual result.
		assertTrue(settle("/*SN::Random+N*/", "0000成功").contains("实际结果：0000成功"));
	}

	@Test
	public void bankPaymentsJoinDealIds() throws Exception {
		String printed = printed(() -> FoPay.main(new String[0]));
		// The deal ids follow the Buffer: marker; +7 skips the seven characters of "Buffer:".
		String dealIds = printed.substring(printed.indexOf("Buffer:") + 7).trim();
		String[] ids = dealIds.split(",");
		// Expects exactly two comma-separated ids, and each must be in status 111.
		assertEquals(ids.length, 2, dealIds);
		for (String id : ids) {
			assertEquals(query("Select status From seashell.deal Where orderseqid = ?", id), "111");
		}
		// With 0 as the first argument DoPay must return an empty string.
		assertEquals(new FoPay().DoPay(0, "6216261000000000018", "中国建设银行", "中国建设银行南京分行", "南京", "测试", "全渠道",
				"100", "YOUR_MERCHANT_ID"), "", "no payment, no deal ids");
	}

	@Test
	public void twoBankPaymentsByHand() throws Exception {
		String printed = printed(() -> telneren_test.main(new String[0]));
		// split gives n+1 pieces for n matches when text follows the last one, so 3 pieces means
		// exactly two lines with FailureCause = 0000.
		assertEquals(printed.split("FailureCause = 0000").length, 3, printed);
	}

	@Test
	public void bankCodeCheckOfOneOrder() throws Exception {
		// Index 1 of bankPay's result is the deal id that the bank-code checks use.
		String dealId = bankPay("CBC_" + System.nanoTime(), "生成")[1];
		// The session count is taken after the payment, so only the connections of the checks
		// themselves are compared.
		String sessions = sessions();
		assertTrue(new CheckBankCode().checkbankcode("中国建设银行", dealId));
		assertFalse(new CheckBankCode().checkbankcode("招商银行", dealId));
		// An unknown deal id must give false rather than an exception.
		assertFalse(new CheckBankCode().checkbankcode("中国建设银行", "CBC_NO_SUCH_DEAL"), "no work order, no match");
		assertEquals(sessions(), sessions, "every check closes its connection");
	}

	@Test
	public void workOrderAndFeeCheckOfOneOrder() throws Exception {
		String dealId = bankPay("CPC_" + System.nanoTime(), "生成")[1];
		CorpOrPrivateCheckData check = new CorpOrPrivateCheckData();
		String sessions = sessions();
		// The arguments mirror corpData's cells: private flag 0, account type 1, fee type 1, payer
		// fee 2, payee fee 0.
		assertTrue(check.corpOrPrivateCheckData(dealId, "0", "1", "1", "2", "0"));
		// Changing only the payer fee to 3, or below only the private flag to 1, must each break
		// the match.
		assertFalse(check.corpOrPrivateCheckData(dealId, "0", "1", "1", "3", "0"));
		assertFalse(check.corpOrPrivateCheckData(dealId, "1", "1", "1", "2", "0"));
		assertFalse(check.corpOrPrivateCheckData("CPC_NO_SUCH_DEAL", "0", "1", "1", "2", "0"), "no order, no match");
		assertEquals(sessions(), sessions, "every check closes its connection");
	}

	@Test
	public void connectionsFromStageSettings() throws Exception {
		// Both connections must see the same alias row, and each one is closed inside the loop.
		for (Oracle db : new Oracle[] { DBConn.getDBConn(), DBConn.getDBConn2() }) {
			assertEquals(db.query("Select count(*) From seashell.T_WITHDRAWBANKALIAS Where alias = '苏州银行'"), "1");
			db.closeDBcon();
		}
	}
}
