/*
 * Sends pay-to-account apply requests through the injected Pay2acctApiClientProcessor. Check_Para
 * builds the request from a spreadsheet row, sends it with the row's username as member code, and
 * runs init SQL before and clean SQL after. The case passes only when both the returned error code
 * and status equal the expected columns. execSql opens and closes its own connection on each call.
 * dopaytest sends one fixed request and only prints any exception, so it checks nothing about the
 * response.
 */
package quanezo.interfaces.test.fo;

import quanezo.database.fo.DBConn;

import com.bill99.pay2acctapi.client.core.Pay2acctApiClientProcessor;
import com.bill99.qa.ta.datadriven.Annotation.DPRow;
import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;
import com.bill99.qa.ta.tools.Converter;
import com.bill99.schema.fo.pay2acct.Pay2acctApplyRequest;
import com.bill99.schema.fo.pay2acct.Pay2acctApplyResponse;
import com.bill99.schema.fo.pay2acct.Pay2acctRequestItemType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.testng.Reporter;
import org.testng.annotations.Test;

import shelper.db.Oracle;
import shelper.testng.base.BaseCaseWithSpring;

@ContextConfiguration(locations = {
		"classpath*:/context/applicationContext.xml",
		"classpath:context/context_PKI_Pay2AccApi.xml" })
public class API_PKIPay2AcctTest extends BaseCaseWithSpring {
	private Pay2acctApiClientProcessor pay2acctApiClientProcessor;

	@Autowired
	public void setPay2acctApiClientProcessor(
			Pay2acctApiClientProcessor pay2acctApiClientProcessor) {		
		this.pay2acctApiClientProcessor = pay2acctApiClientProcessor;
	}

	@DPRow(rowIdList = "119")
	@Test(dataProvider = "dp", description = "API_PKI付款到快钱_数据校验", enabled = true, dataProviderClass = StaticProvider.class)
	public void Check_Para(Map<String, ArrayList<DataFromExcel>> data) {
		// The else and catch paths set it false and the success path assigns the comparison, so
		// the initial true is never what gets reported.
		boolean runflag = true;

		String initsql = data.get("initsql").get(0).getData().trim(); // 初始化SQL
		String cleansql = data.get("cleansql").get(0).getData().trim(); // 清理SQL

		try {
			Reporter.start("===========================================");
			Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
			Reporter.start("===========================================");

			// 初始化SQL
			if (execSql(initsql)) {
				// 构造数据
				String memberCode = data.get("username").get(0).getData();
				Pay2acctApplyResponse res = pay2acctApiClientProcessor
						.process(memberCode,
								getPay2acctApplyRequest(data));
				Reporter.log("status预期结果："
						+ data.get("status").get(0).getData() + "::实际结果："
						+ res.getResultItem().getStatus());
				// The errorMsg column holds the expected error code; it is compared with
				// getErrorCode, not with a message text.
				Reporter.log("errorMsg预期结果："
						+ data.get("errorMsg").get(0).getData() + "::实际结果："
						+ res.getResultItem().getErrorCode());				
				// Both fields must match exactly; if either value from the response is null, the
				// equals call throws and the catch marks the case failed.
				runflag = (res.getResultItem().getErrorCode().equals(data
						.get("errorMsg").get(0).getData()))
						&& (res.getResultItem().getStatus().equals(data
								.get("status").get(0).getData()));

			} else {
				runflag = false;
				Reporter.log("初始化SQL执行失败", false);
			}
			Thread.sleep(100);
		} catch (Exception ex) {
			ex.printStackTrace();
			runflag = false;
		} finally {
			execSql(cleansql);
			Reporter.log(data.get("case_title").get(0).getData(), runflag);
			Reporter.end("Case执行完毕");
		}
	}

	private boolean execSql(String sql) {
		boolean runflag = true;
		if (sql.length() > 0) {
			try {
				// A fresh connection per statement, closed in the inner finally even when Update
				// throws; a failure to connect or update returns false.
				Oracle db = DBConn.getDBConn();// 数据库连接
				try {
					runflag = db.Update(sql);
				} finally {
					db.closeDBcon();
				}
			} catch (Exception ex) {
				runflag = false;
				ex.printStackTrace();
			}
		}
		return runflag;
	}

	public Pay2acctApplyRequest getPay2acctApplyRequest(
			Map<String, ArrayList<DataFromExcel>> data) {

		// Placeholders in the order id are replaced without a database connection, unlike the
		// batch test's batch id.
		String orderId = Converter.Replace(data.get("orderId").get(0).getData());// 订单号
		String paydatetime = data.get("paydatetime").get(0).getData()
				.replace("/*Date::sysdate*/", new SimpleDateFormat(
						"yyyyMMddHHmmss").format(new Date()));// 付款时间
		Pay2acctApplyRequest req = new Pay2acctApplyRequest();
		Pay2acctRequestItemType itemType = new Pay2acctRequestItemType();

		itemType.setMerchantOrderId(orderId);
		itemType.setAmount(data.get("amount").get(0).getData());// 付款金额
		itemType.setCurrencyCode(data.get("cur").get(0).getData());// 币种
		itemType.setPayerAcctCode(data.get("payacountcode").get(0).getData());// 付款人快钱账号
		itemType.setPayerName(data.get("payname").get(0).getData());// 付款人姓名
		itemType.setPayeeIdContent(data.get("creditContact").get(0).getData());// 收款账户手机号或邮箱
		itemType.setPayeeName(data.get("creditName").get(0).getData());// 收款人姓名
		itemType.setApplyDate(paydatetime);// 付款时间
		itemType.setMemo(data.get("description").get(0).getData());// 用途说明
		itemType.setFeeType(data.get("feeType").get(0).getData());// 费用类型
		itemType.setMerchantMemo1(data.get("membercoderemark1").get(0)
				.getData());// 商户备注
		itemType.setMerchantMemo2(data.get("membercoderemark2").get(0)
				.getData());// 商户备注
		itemType.setMerchantMemo3(data.get("membercoderemark3").get(0)
				.getData());// 商户备注

		req.setPay2acctApplyRequest(itemType);
		return req;
	}

	@Test
	public void dopaytest() {

		try {
			// The millisecond timestamp suffix keeps order ids distinct between runs.
			String orderId = "pkipay2acct"
					+ new SimpleDateFormat("yyyyMMddHHmmssSSS")
							.format(new Date());
			// A fixed apply date, unlike Check_Para, which can substitute the current time.
			String paydatetime = "20140116000000";

			System.out.println(orderId);
			String memberCode = "10012215830";
			Pay2acctApplyRequest req = new Pay2acctApplyRequest();
			Pay2acctRequestItemType itemType = new Pay2acctRequestItemType();

			itemType.setMerchantOrderId(orderId);
			itemType.setAmount("100");// 付款金额
			itemType.setCurrencyCode("");// 币种
			itemType.setPayerAcctCode("1001221583001");// 付款人快钱账号
			itemType.setPayerName("fotest00001");// 付款人姓名
			itemType.setPayeeIdContent("payee@qa.example");// 收款账户手机号或邮箱
			itemType.setPayeeName("张三");// 收款人姓名
			itemType.setApplyDate(paydatetime);// 付款时间
			itemType.setMemo("");// 用途说明
			itemType.setFeeType("1");// 费用类型
			itemType.setMerchantMemo1("MerchantMemo1");// 商户备注
			itemType.setMerchantMemo2("MerchantMemo2");// 商户备注
			itemType.setMerchantMemo3("MerchantMemo3");// 商户备注

			req.setPay2acctApplyRequest(itemType);

			// The response is discarded, and exceptions are only printed, so TestNG records this
			// test as passed unless something outside the try fails.
			pay2acctApiClientProcessor.process(memberCode, req);

		} catch (Exception ex) {

			ex.printStackTrace();
		}

	}

}
