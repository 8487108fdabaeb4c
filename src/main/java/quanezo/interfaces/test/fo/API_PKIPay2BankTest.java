/*
 * Sends pay-to-bank apply requests through an injected client and checks the returned error code
 * against a spreadsheet row. Check_Para runs the row's init SQL through execSql. It then builds
 * the request with getPay2bankApplyRequest, which copies the row's cells into one item and adds a
 * header from buildHeader. Finally it calls process with the row's member code. The clean SQL and
 * the pass/fail report always run in finally. dopaytest builds a similar request from fixed values
 * and only prints the response.
 */
package quanezo.interfaces.test.fo;

import quanezo.database.fo.DBConn;

import com.bill99.pay2bankapi.client.IPay2bankApiClientBiz;
import com.bill99.qa.ta.datadriven.Annotation.DPRow;
import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;
import com.bill99.qa.ta.tools.Converter;
import com.bill99.schema.commons.Version;
import com.bill99.schema.fo.commons.RequestHeader;
import com.bill99.schema.fo.pay2bank.ApplyRequestType;
import com.bill99.schema.fo.pay2bank.Pay2bankApiPkiResponse;
import com.bill99.schema.fo.pay2bank.Pay2bankApplyRequest;
import com.bill99.schema.fo.pay2bank.Pay2bankItemType;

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

@ContextConfiguration(locations = { "classpath*:/context/applicationContext.xml", 
									"classpath:context/context_PKI_Pay2BankApi.xml" })
public class API_PKIPay2BankTest extends BaseCaseWithSpring {
		
		// Shared formatter for the request header time; the pattern puts underscores between year,
		// month and day and a space before the colon-separated time.
		public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
		private IPay2bankApiClientBiz processor;
		// Spring injects the client through this setter from the two context files above, and
		// every process call in this class goes through it.
		@Autowired  
		public void setProcessor(IPay2bankApiClientBiz processor) {
			this.processor = processor;
		}
		// One data-driven case: the init SQL must succeed before the request is sent, and the case
		// passes only when the returned error code equals the FailureCause cell exactly.
		@DPRow(rowIdList = "122")									
		@Test(dataProvider = "dp", description = "API_PKI付款到银行_数据校验", enabled = true, dataProviderClass = StaticProvider.class)
		public void Check_Para(Map<String, ArrayList<DataFromExcel>> data) {
			// Starts true and is cleared only by a failing init, a code mismatch or an exception,
			// so it carries the final verdict into the finally block.
			boolean runflag = true;
			// Trimming makes a cell of only spaces count as empty, which execSql treats as nothing
			// to run and reports as success.
			String initsql = data.get("initsql").get(0).getData().trim();// 初始化
			String cleansql = data.get("cleansql").get(0).getData().trim();// 数据清理
			try {
				Reporter.start("===========================================");
				Reporter.start("当前测试："+ data.get("case_title").get(0).getData());
				Reporter.start("===========================================");
				// 执行初始化脚本
				if(execSql(initsql)){
						String memberCode = data.get("member_code").get(0).getData();
						// Any exception from here on, such as a missing column or a null error
						// code reaching equals, is caught below and fails the case.
						Pay2bankApiPkiResponse pkiResponse = this.processor.process(memberCode, getPay2bankApplyRequest(data));
						Reporter.log("预期结果："+data.get("FailureCause").get(0).getData()+"::实际结果："+pkiResponse.getResponseBody().getErrorCode());
						runflag = pkiResponse.getResponseBody().getErrorCode().equals(data.get("FailureCause").get(0).getData());
						if(!runflag){
							Reporter.log("校验失败，实际返回MSG："+pkiResponse.getResponseBody().getErrorMsg());
						}
				}else {
					runflag = false;
					Reporter.log("初始化SQL执行失败",false);
				}
				Thread.sleep(100);
			} catch (Exception ex) {
				ex.printStackTrace();
				runflag = false;
			} finally {
				// Cleanup runs whatever happened above; its result is ignored, so a failing clean
				// SQL does not change the verdict.
				execSql(cleansql);
				Reporter.log(data.get("case_title").get(0).getData(), runflag);
				Reporter.end("Case执行完毕");
			}
		}
		/*
		 * 执行sql封装
		 */
		private boolean execSql(String sql) {
			// Empty SQL returns true without opening a connection; otherwise the result is
			// whatever db.Update reports, and any exception, including one from getting the
			// connection, yields false.
			boolean runflag = true;
			if (sql.length() > 0) {
				try {
					Oracle db = DBConn.getDBConn();
					try {
						runflag = db.Update(sql);
					} finally {
						// Closing in finally releases the connection even when Update throws.
						db.closeDBcon();
					}
				} catch (Exception ex) {
					runflag = false;
					ex.printStackTrace();
				}
			}
			return runflag;
		}
		
		// Each field comes from the first cell of its named column; a missing column throws
		// NullPointerException, which propagates to Check_Para and fails the case.
		private Pay2bankApplyRequest getPay2bankApplyRequest (Map<String, ArrayList<DataFromExcel>> data) throws Exception{
			Oracle db = DBConn.getDBConn();
			String merchant_id;
			try {
				// Only merchant_id passes through Converter.Replace with a live connection, and
				// that connection is closed before the request is assembled whether or not Replace
				// throws.
				merchant_id = Converter.Replace(data.get("merchant_id").get(0).getData(),db);
			} finally {
				db.closeDBcon();
			}
			
			Pay2bankApplyRequest applyRequest = new Pay2bankApplyRequest();
			ApplyRequestType body = new ApplyRequestType();
			Pay2bankItemType item = new Pay2bankItemType();
			// The item is attached before its fields are set; body holds the same object, so the
			// setters below still reach the request.
			body.setApplyRequestType(item);
			applyRequest.setRequestBody(body);
			applyRequest.setRequestHeader(buildHeader());

			item.setApplyDate(data.get("paydatetime").get(0).getData());
			item.setMerchantId(merchant_id);
			item.setPayerAcctCode(data.get("payer_acct_code").get(0).getData());
			item.setPayerName(data.get("payer_name").get(0).getData());
			item.setAmt(data.get("amt").get(0).getData());
			item.setName(data.get("name").get(0).getData());
			item.setBank(data.get("bank").get(0).getData());
			item.setBankAcctNo(data.get("bank_acct_no").get(0).getData());
			item.setBranchBank(data.get("branch_bank").get(0).getData());
			item.setProvince(data.get("province").get(0).getData());
			item.setCity(data.get("city").get(0).getData());
			item.setCur(data.get("cur").get(0).getData());
			item.setPayeeType(data.get("payee_type").get(0).getData());
			item.setFeeType(data.get("fee_type").get(0).getData());
			item.setRechargeType(data.get("recharge_type").get(0).getData());
			item.setPhoneNoteFlag(data.get("phone_note_flag").get(0).getData());
			item.setPeriod(data.get("period").get(0).getData());
			item.setBankPurpose(data.get("bank_purpose").get(0).getData());
			item.setBankMemo(data.get("bank_memo").get(0).getData());
			item.setPayeeNote(data.get("payee_note").get(0).getData());
			item.setPayeeMobile(data.get("payee_mobile").get(0).getData());
			// The column is read as payee_mail while the setter is PayeeEmail.
			item.setPayeeEmail(data.get("payee_mail").get(0).getData());
			item.setMemo(data.get("memo").get(0).getData());
			item.setMerchantMemo1(data.get("merchant_memo1").get(0).getData());
			item.setMerchantMemo2(data.get("merchant_memo2").get(0).getData());
			item.setMerchantMemo3(data.get("merchant_memo3").get(0).getData());
			
			return applyRequest;
			
		}
		
		private RequestHeader buildHeader() {
			RequestHeader header = new RequestHeader();
			Version version = new Version();
			header.setVersion(version);
			// The time is taken when the header is built, so each request carries the local time
			// of its own creation in the sdf pattern.
			header.setTime(sdf.format(new Date()));
			// The version object is already attached to the header, so setting its fields
			// afterwards still takes effect.
			version.setService("fo.pay2bankapi.bankpay");
			version.setVersion("1");
			return header;
		}

		// Carries no @Test annotation, so TestNG does not pick it up as a test; it sends one fixed
		// request and prints the response code and message.
		public void dopaytest() {
			boolean runflag = true;
			try {
				// Appends a 17-digit millisecond timestamp to the member code, so runs at
				// different milliseconds send different merchant ids.
				String merchant_id = "10012194830"+new SimpleDateFormat("yyyyMMddHHmmssSSS")
				.format(new Date());
				
				System.out.println(merchant_id);
				
				String memberCode = "10012194830";
				
				Pay2bankApplyRequest applyRequest = new Pay2bankApplyRequest();
				ApplyRequestType body = new ApplyRequestType();
				Pay2bankItemType item = new Pay2bankItemType();
				body.setApplyRequestType(item);
				applyRequest.setRequestBody(body);
				applyRequest.setRequestHeader(buildHeader());
					
				
				item.setApplyDate("20130523120000");
				item.setMerchantId(merchant_id);
				item.setPayerAcctCode("1001219483001");
				item.setPayerName("爱答有限");
				item.setAmt("100");
				item.setName("收款方");
				item.setBank("苏州银行");
				item.setBankAcctNo("62225123321");
				item.setBranchBank("苏州银行");
				item.setProvince("江苏");
				item.setCity("苏州");
				item.setCur("RMB");
				item.setPayeeType("");
				item.setFeeType("");
				item.setRechargeType("");
				item.setPhoneNoteFlag("");
				item.setPeriod("");
				item.setBankPurpose("");
				item.setBankMemo("");
				item.setPayeeNote("");
				item.setPayeeMobile("");
				item.setPayeeEmail("");
				item.setMemo("附言");
				item.setMerchantMemo1("备注1");
				item.setMerchantMemo2("备注1");
				item.setMerchantMemo3("备注3");

					// The response is only printed; runflag turns false only when an exception is
					// thrown, not on any error code.
					Pay2bankApiPkiResponse pkiResponse = this.processor.process(memberCode, applyRequest);
					System.out.println("返回CODE："+pkiResponse.getResponseBody().getErrorCode()+"\n返回MSG："+
							pkiResponse.getResponseBody().getErrorMsg());
				
			} catch (Exception ex) {
				ex.printStackTrace();
				runflag = false;
			} finally {
				Reporter.log("",runflag);
				Reporter.end("Case执行完毕");
			}
		}	
}
