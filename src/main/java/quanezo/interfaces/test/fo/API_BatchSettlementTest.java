/*
 * Drives one spreadsheet-driven parameter-check case for a batch settlement apply request. One
 * Oracle connection is opened in beforeClass and closed in clean after all tests; in between it
 * serves the init and clean SQL and the batch id placeholder replacement. doPay_CheckPara builds a
 * MassOutUploadResult from the row and seals it with sealTool. It then sends it through tool.apply
 * with the web service client, turns the response error code into a result text and compares that
 * with the expected result column.
 */
package quanezo.interfaces.test.fo;

import quanezo.database.fo.DBConn;

import com.bill99.qa.ta.datadriven.Annotation.DPRow;
import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;
import com.bill99.qa.ta.tools.Converter;
import com.bill99.schema.asap.data.SealedData;
import com.bill99.schema.fo.settlement.SettlementPkiApiResponse;
import com.bill99.seashell.domain.dto.apipki.MassOutTrade;
import com.bill99.seashell.domain.dto.apipki.MassOutUploadResult;
import com.bill99.seashell.domain.dto.apipki.UploadOrderDto;
import com.bill99.seashell.domain.service.apipki.CustomerSealData;
import com.bill99.seashell.domain.service.apipki.CustomerTool;
import com.bill99.seashell.domain.service.apipki.FoApiPkiWSClient1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.testng.Reporter;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import shelper.db.Oracle;
import shelper.testng.base.BaseCaseWithSpring;

@ContextConfiguration(locations = {
        "classpath*:/context/applicationContext.xml",
        "classpath:context/BatchSettlementContext.xml" })
public class API_BatchSettlementTest extends BaseCaseWithSpring {
	private CustomerSealData sealTool;
	private CustomerTool tool;
	private FoApiPkiWSClient1 foApiPkiClient;
	// Shared by every test in the class; null until beforeClass runs, which is why clean checks it
	// before closing.
	private Oracle db;
	
	@Autowired
	public void setSealTool(CustomerSealData sealTool) {
		this.sealTool = sealTool;
	}

	@Autowired
	public void setTool(CustomerTool tool) {
		this.tool = tool;
	}

	@Autowired
	public void setFoApiPkiClient(FoApiPkiWSClient1 foApiPkiClient) {
		this.foApiPkiClient = foApiPkiClient;
	}
	
	@BeforeClass
	public void beforeClass() throws Exception{
		db = DBConn.getDBConn();// 数据库连接
	}

	 
	@AfterClass
	public void clean() throws Exception{
		if (db !=null){
			db.closeDBcon();		
		}
	}
	
	@DPRow(rowIdList = "3")
	@Test(dataProvider = "dp", description = "参数校验类的测试", enabled = true, threadPoolSize = 1, dataProviderClass = StaticProvider.class)
	public void doPay_CheckPara(Map<String, ArrayList<DataFromExcel>> data) {
		// Starts false so a failed init SQL or any exception reports the case as failed.
		boolean runflag = false;

		String initsql = data.get("initsql").get(0).getData().trim(); // 初始化SQL
		String cleansql = data.get("cleansql").get(0).getData().trim(); // 清理SQL

		try {
			Reporter.start("===========================================");
			Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
			Reporter.start("===========================================");

			// 初始化SQL
			if (execSql(initsql)) {
				// 构建数据
				MassOutTrade tradeResult = null;
				String fileType = "CSV";
				String SelectType = "webservice";
				MassOutUploadResult uploadResult = getMassOutUploadResult(data);
				SealedData sealData = sealTool.seal("apply", uploadResult,
						tradeResult, fileType);
				SettlementPkiApiResponse pkiresponse = tool.apply(sealData,
						foApiPkiClient, uploadResult, SelectType, fileType);

				String result = "申请成功";
				// Error code "0000" keeps the text 申请成功; any other code yields e.g. "Error: 1234 :
				// msg", so the expected result column must match that exact format.
				if (!pkiresponse.getResponseBody().getErrorCode()
						.equals("0000")) {
					result = "Error: "
							+ pkiresponse.getResponseBody().getErrorCode()
							+ " : "
							+ pkiresponse.getResponseBody().getErrorMsg();
				}
				Reporter.log("预期结果：" + data.get("result").get(0).getData(), true);
				Reporter.log("实际结果：" + result, true);
				if (result.equals(data.get("result").get(0).getData())) {				
					runflag = true;
				} else {
					runflag = false;
				}
				// With JVM assertions enabled, a mismatch throws AssertionError, which the catch
				// below does not take; the finally block still runs and logs the case as failed
				// because runflag is already false.
				assert result.equals(data.get("result").get(0).getData());				
			} else {
				Reporter.log("初始化SQL执行失败", false);
			}
			Thread.sleep(100);
		} catch (Exception ex) {
			ex.printStackTrace();
			runflag = false;
		} finally {
			// Clean SQL runs whatever happened above; its result is ignored.
			execSql(cleansql);
			Reporter.log(data.get("case_title").get(0).getData(), runflag);
			Reporter.end("Case执行完毕");
		}

	}

	// Returns true for an empty statement, otherwise the Update result, and false if Update
	// throws, so a blank init SQL lets the case proceed.
	private boolean execSql(String sql) {
		boolean runflag = true;
		if (sql.length() > 0) {
			try {
				runflag = db.Update(sql);
			} catch (Exception ex) {
				runflag = false;
				ex.printStackTrace();
			}
		}
		return runflag;
	}

	// Batch header fields come from the first value (index 0) of each column; order lines come
	// from index 1 onward of the detail columns.
	private MassOutUploadResult getMassOutUploadResult(
			Map<String, ArrayList<DataFromExcel>> data) {
		MassOutUploadResult uploadResult = new MassOutUploadResult();
		List<UploadOrderDto> massOutOrders = new ArrayList<UploadOrderDto>();

		uploadResult.setMemberCode(data.get("membercode").get(0).getData());// 会员号
		uploadResult.setFeatureCode(data.get("Fcode").get(0).getData());//批量功能码
		// The batch id has placeholders replaced using db, while apply_date is replaced without
		// it.
		uploadResult.setBatchId(Converter.Replace(data.get("batch_no").get(0)
				.getData(), db));// 批次号
		uploadResult.setPayerAcctCode(data.get("payer_acctCode").get(0)
				.getData());// 付款账户号
		uploadResult.setApplyDate(Converter.Replace(data.get("apply_date")
				.get(0).getData()));// 申请日期
		uploadResult.setName(data.get("membername").get(0).getData());// 商户名称
		uploadResult.setTotalAmt(data.get("total_amt").get(0).getData());// 总金额
		uploadResult.setTotalCnt(data.get("total_cnt").get(0).getData());// 总数量
		uploadResult.setFeeType(data.get("fee_type").get(0).getData());// 费用类型
		uploadResult.setCur(data.get("cur").get(0).getData());// 币种
		uploadResult.setCheckAmtCnt(data.get("check_amt_cnt").get(0).getData());// 渠道校验
		uploadResult.setBatchFail(data.get("batch_fail").get(0).getData());//是否允许部分成功
		uploadResult.setRechargeType(data.get("recharge_type").get(0).getData());// 充值标志
		uploadResult.setAutoRefund(data.get("auto_refund").get(0).getData());//是否自动退款
		uploadResult.setPhoneNoteFlag(data.get("phoneNote_flag").get(0).getData());// 短信通知标志
		uploadResult.setMerchantMemo1(data.get("merchant_memo1").get(0).getData());// 会员号备注1
		uploadResult.setMerchantMemo2(data.get("merchant_memo2").get(0).getData());// 会员号备注2
		uploadResult.setMerchantMemo3(data.get("merchant_memo3").get(0).getData());// 商户备注3

		// Index 0 is skipped, and the count follows merchant_id alone, so every detail column
		// needs at least as many entries; three merchant_id values give two orders.
		for (int i = 1; i < data.get("merchant_id").size(); i++) {
			UploadOrderDto uploadOrderDto = new UploadOrderDto();
			String merchant_id = data.get("merchant_id").get(i).getData();// 商户单号			
			if (merchant_id.equalsIgnoreCase("/*SN::Random+N*/")) {
				merchant_id = uploadResult.getBatchId() + i;
			}			
			uploadOrderDto.setMerchantId(merchant_id);
			uploadOrderDto.setAmt(data.get("amt").get(i).getData());// 付款金额
			uploadOrderDto.setBank(data.get("bank").get(i).getData());// 付款银行
			uploadOrderDto.setName(data.get("name").get(i).getData());// 收款方姓名
			uploadOrderDto.setBankCardNo(data.get("bank_card_no").get(i)
					.getData());// 收款方银行账户
			uploadOrderDto.setBranchBank(data.get("branch_bank").get(i)
					.getData());// 开户银行
			uploadOrderDto.setPayeeType(data.get("payee_type").get(i)
					.getData());// 收款方银行账户类型
			uploadOrderDto.setProvince(data.get("province").get(i).getData());// 开户省
			uploadOrderDto.setCity(data.get("city").get(i).getData());// 开户城市
			uploadOrderDto.setMemo(data.get("memo").get(i).getData());// 用途说明
			uploadOrderDto.setBankPurpose(data.get("bank_purpose").get(i)
					.getData());// 用途说明
			uploadOrderDto.setBankMemo(data.get("bank_memo").get(i).getData());// 订单备注
			uploadOrderDto.setPayeeNote(data.get("payee_note").get(i)
					.getData());// 收款方备注
			uploadOrderDto.setPayeeMobil(data.get("payee_mobile").get(i)
					.getData());// 收款方手机号码
			uploadOrderDto.setPayeeEmail(data.get("payee_email").get(i)
					.getData());// 收款方邮箱地址
			uploadOrderDto.setPeriod(data.get("period").get(i).getData());// 授信期限
			uploadOrderDto.setMerchantMemo1(data.get("detail_memo1").get(i)
					.getData());// 商户备注1
			uploadOrderDto.setMerchantMemo2(data.get("detail_memo2").get(i)
					.getData());// 商户备注2
			uploadOrderDto.setMerchantMemo3(data.get("detail_memo3").get(i)
					.getData());// 商户备注3
			
			massOutOrders.add(uploadOrderDto);
		}
		// Set after the loop, so an order list with only the index-0 entry sends an empty list.
		uploadResult.setMassOutOrders(massOutOrders);
		return uploadResult;
	}

}
