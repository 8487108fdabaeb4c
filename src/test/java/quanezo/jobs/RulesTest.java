/*
 * TestNG checks of the rules the jobs rely on: when a MAC is computed, how an amount like 100.50
 * is stored, how API_BankPay reports each case, how the check column is read, and how the PKI
 * batch settlement numbers its orders. It reuses CallJobsTest's bankPay, corpData and settle and
 * the StageCases helpers.
 */
package quanezo.jobs;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import quanezo.interfaces.test.fo.API_BankPay;
import quanezo.interfaces.test.fo.API_BatchSettlementTest;
import quanezo.tools.fo.telneren.FoPay;

import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;
import com.bill99.schema.asap.data.SealedData;
import com.bill99.schema.fo.settlement.SettlementPkiApiResponse;
import com.bill99.seashell.domain.service.apipki.CustomerSealData;
import com.bill99.seashell.domain.service.apipki.CustomerTool;
import com.bill99.seashell.domain.service.apipki.FoApiPkiWSClient1;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends StageCases {
	/**
	 * The 13 column names of the bank-pay sheet, used as given, including amout; bankpay's row
	 * follows them position for position.
	 */
	static final String[] BANKPAY_COLUMNS = { "case_title", "initsql", "cleansql", "FailureCause", "amout", "key",
			"username", "mac", "check", "bankName", "bankCardNumber", "creditName", "orderId" };

	/**
	 * Only initsql, the expected failure cause and the order id vary; every row is a payment of
	 * 100 with a computed MAC and check flag 1.
	 */
	static Map<String, ArrayList<DataFromExcel>> bankpay(String initsql, String expected, String orderId) {
		return data(BANKPAY_COLUMNS, new String[] { "付款到银行", initsql, "", expected, "100", "YOUR_MAC_KEY",
				"YOUR_MERCHANT_ID", "生成", "1", "中国建设银行", "6216261000000000018", "全渠道", orderId });
	}

	@Test
	public void macIsComputedOnlyWhenAskedFor() {
		assertEquals(CallJobsTest.bankPay("MAC_" + System.nanoTime(), "生成")[0], "0000");
		// Upper-casing leaves 生成 unchanged, so 生成X is sent as a literal MAC and must be rejected
		// with 1002.
		assertEquals(CallJobsTest.bankPay("MAC_" + System.nanoTime(), "生成".toUpperCase() + "X")[0], "1002");
	}

	@Test
	public void foPayTrimsTrailingZerosBeforeTheMac() throws Exception {
		String dealId = new FoPay().DoPay(1, "6216261000000000018", "中国建设银行", "中国建设银行南京分行", "南京", "测试",
				"全渠道", "100.50", "YOUR_MERCHANT_ID");
		// A DoPay with 100.50 must leave 100.5 as the stored deal amount.
		assertEquals(query("Select amount From seashell.deal Where orderseqid = ?", dealId), "100.5");
	}

	@Test
	public void caseVerdicts() throws Exception {
		assertEquals(failures(() -> new API_BankPay().bankpay(bankpay("", "0000", "RV_/*SN::Random*/"))),
				List.of(), "a case as expected passes");
		// When the expected code is wrong, the first failure message must start with 不满足预期.
		List<String> wrongCause = failures(() -> new API_BankPay().bankpay(bankpay("", "1002", "RV_/*SN::Random*/")));
		assertTrue(wrongCause.get(0).startsWith("不满足预期"), wrongCause.toString());
		String orderId = "RVINIT_" + System.nanoTime();
		// A failing initsql must stop the case before payment: the only failure is the case title,
		// and no deal row exists for the order.
		List<String> badInit = failures(() -> new API_BankPay().bankpay(
				bankpay("Insert Into seashell.no_such_table Values (1)", "0000", orderId)));
		assertEquals(badInit, List.of("付款到银行"));
		assertNull(query("Select dealid From seashell.deal Where merchantorderid = ?", orderId), "no payment was sent");
	}

	@Test
	public void workOrderCheckColumn() throws Exception {
		API_BankPay cases = new API_BankPay();
		// The failure text names the step that failed: CASE执行完成 for the database fee check, 付款完成
		// for the code check.
		assertEquals(failures(() -> cases.bankpay_CheckCorAndPrivate(CallJobsTest.corpData("YOUR_MAC_KEY", "", "3"))),
				List.of("CASE执行完成"), "the database check fails on a wrong fee");
		assertEquals(failures(() -> cases.bankpay_CheckCorAndPrivate(CallJobsTest.corpData("WRONG_KEY", "1002", "2"))),
				List.of(), "a set check compares the code");
		assertEquals(failures(() -> cases.bankpay_CheckCorAndPrivate(CallJobsTest.corpData("WRONG_KEY", "", "2"))),
				List.of("付款完成"), "an empty check wants 0000");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pkiSettlementRenumbersOrderLines() throws Exception {
		// A one-element array receives the original data of whatever the overridden client seals.
		String[] sent = new String[1];
		API_BatchSettlementTest cases = new API_BatchSettlementTest();
		cases.setSealTool(new CustomerSealData());
		cases.setTool(new CustomerTool());
		// The override records the original data and then delegates, so the real call still runs.
		cases.setFoApiPkiClient(new FoApiPkiWSClient1() {
			public SettlementPkiApiResponse apply(SealedData sealed) throws SQLException {
				sent[0] = sealed.getOriginalData();
				return super.apply(sealed);
			}
		});
		// Takes the first row set from the method's own static data provider and overrides
		// batch_no with B100.
		Map<String, ArrayList<DataFromExcel>> data = (Map<String, ArrayList<DataFromExcel>>) StaticProvider
				.dp(API_BatchSettlementTest.class.getMethod("doPay_CheckPara", Map.class))[0][0];
		data.get("batch_no").set(0, new DataFromExcel("B100"));
		// beforeClass must run before doPay_CheckPara and clean after it.
		cases.beforeClass();
		assertEquals(failures(() -> cases.doPay_CheckPara(data)), List.of());
		cases.clean();
		// Orders must be numbered as batch number plus line number: B100 gives B1001 and B1002.
		assertTrue(sent[0].contains("<merchantId>B1001</merchantId>") && sent[0].contains("<merchantId>B1002</merchantId>"),
				sent[0]);
	}

	@Test
	public void batchSettlementKeepsOnlyRenumberedOrders() throws Exception {
		// With a fixed id for the second order the expected answer is 2001总笔数与明细不符, and it must be
		// printed as the actual result.
		assertTrue(CallJobsTest.settle("FIXED_ORDER", "2001总笔数与明细不符").contains("实际结果：2001总笔数与明细不符"));
	}
}
