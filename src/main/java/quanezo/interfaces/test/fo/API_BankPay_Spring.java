/*
 * Runs one spreadsheet-driven case that pays to a bank account through the API and then checks the
 * database. The test method parses rule ids from the row, runs the init SQL and calls the injected
 * rule service with those ids, and sends the payment through telneren_2. It then compares the
 * returned outcome with FailureCause, optionally checks the bank code, and polls each check query
 * against its expected value. The finally block runs the clean SQL, closes the connection and
 * calls the rule service again with the same id lists, so the service must be injected before the
 * test runs.
 */
package quanezo.interfaces.test.fo;

import quanezo.database.fo.CheckBankCode;
import quanezo.database.fo.DBConn;
import quanezo.tools.fo.telneren.telneren_2;

import billqa.tools.fo.apiclient.BankRequestBean;

import com.bill99.qa.ta.datadriven.Annotation.DPRow;
import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;
import com.bill99.qa.ta.tools.Converter;
import com.bill99.seashell.fsp.rulemanage.service.RuleKnowledgeBaseService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.testng.Reporter;
import org.testng.annotations.Test;

import shelper.db.Oracle;
import shelper.testng.base.BaseCaseWithSpring;

@ContextConfiguration(locations = { "classpath*:/context/applicationContext.xml",
		"classpath*:/context/applicationContext-ds.xml",
		"classpath*:/context/context-fo-fsp-dao.xml",
		"classpath*:/context/context-fo-fsp-service.xml",
		"classpath*:/context/context-fo-fsp-rulemanage-service.xml",
		"classpath*:/context/applicationContext-ibatis-fsp.xml",
		"classpath*:/context/testContext-memcached-client.xml" })
public class API_BankPay_Spring extends BaseCaseWithSpring {

	// Set by Spring through the setter below; used after the init SQL and again in the finally
	// block.
	private RuleKnowledgeBaseService ruleKnowledgeBaseService;

	@Autowired
	public void setRuleKnowledgeBaseService(
			RuleKnowledgeBaseService ruleKnowledgeBaseService) {
		this.ruleKnowledgeBaseService = ruleKnowledgeBaseService;
	}

	@SuppressWarnings("deprecation")
	@DPRow(rowIdList = "4")
	@Test(dataProvider = "dp", description = "API付款到银行并查询SQL", enabled = true, dataProviderClass = StaticProvider.class)
	public void bankPay_checkSql(Map<String, ArrayList<DataFromExcel>> data)
			throws Exception {

		String initsql = data.get("initsql").get(0).getData().trim();// 初始化SQL
		String cleansql = data.get("cleansql").get(0).getData().trim();// 清理SQL
		Oracle db = DBConn.getDBConn();// 数据库连接

		// Both lists are declared outside the try so the finally block can pass them to the rule
		// service even when parsing fails partway; in that case they hold only the ids added
		// before the failure.
		List<Long> commonIdList = new ArrayList<Long>();
		List<Long> specIdList = new ArrayList<Long>();
		try {
			// CommonRuleId holds numeric ids separated by ';', for example "12;15" gives [12, 15]. A
			// non-numeric entry is logged as 执行异常, and the cleanup still runs.
			String commonRuleConfigStr = data.get("CommonRuleId").get(0).getData();
			if (null != commonRuleConfigStr && commonRuleConfigStr.length() != 0) {
				String[] configArray = commonRuleConfigStr.split(";");
				for (int idx = 0; idx < configArray.length; idx++) {
					commonIdList.add(Long.parseLong(configArray[idx]));
				}
			}
			String specRuleConfigStr = data.get("SpecRuleId").get(0).getData();
			if (null != specRuleConfigStr && specRuleConfigStr.length() != 0) {
				String[] configArray = specRuleConfigStr.split(";");
				for (int idx = 0; idx < configArray.length; idx++) {
					// Each SpecRuleId entry is a rule name, not an id: it is looked up in
					// T_CHANNEL_SPECIAL_RULE and the returned rule_id is parsed. A name with no
					// row is logged as a failed precondition and skipped, so specIdList can be
					// shorter than the number of entries.
					String ruleId = db
							.query("" + "Select rule_id "
									+ "From seashell.T_CHANNEL_SPECIAL_RULE "
									+ "Where rule_name in ('" + configArray[idx]
									+ "' )");
					if (null != ruleId && ruleId.length() != 0) {
						specIdList.add(Long.parseLong(ruleId));
						System.out.println(ruleId);
					} else {
						Reporter.log("查询SPECIAL_RULE ID失败，预置条件不符", false);
					}
				}
			}

			Reporter.start("===========================================");
			Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
			Reporter.start("===========================================");

			String FailureCause = data.get("FailureCause").get(0).getData();
			// Starts true so that an empty init SQL still lets the request run.
			boolean runflag = true;

			// 执行初始化SQL
			if (initsql.length() > 0) {
				Reporter.start("执行初始化SQL");
				try {
					// The rule service calls follow only if Update did not throw; a false return
					// still lets them run but stops the request below.
					runflag = db.Update(initsql);
					ruleKnowledgeBaseService
							.updateCommonRuleKnowledageBase(commonIdList);
					ruleKnowledgeBaseService
							.updateSpecRuleKnowledageBase(specIdList);
				} catch (Exception ex) {
					runflag = false;
					ex.printStackTrace();
				}
			}
			Reporter.end("执行初始化SQL结束");

			// 执行请求
			if (runflag) {

				// Builds the request bean from the row's columns, with placeholders replaced using
				// the open connection.
				BankRequestBean requestdata = (BankRequestBean) Converter
						.getObjectAndReplease(data,
								"billqa.tools.fo.apiclient.BankRequestBean", db);// 组装请求
				// The amount is read under the key amout, so the sheet column must carry that
				// exact header.
				String amount = data.get("amout").get(0).getData();
				String key = data.get("key").get(0).getData();
				String username = data.get("username").get(0).getData();
				String ip = "1.1.1.1";
				String mac = data.get("mac").get(0).getData();
				String check = data.get("check").get(0).getData();
				String SQL = data.get("SQL").get(0).getData();
				String SQLRESULT = data.get("SQL:RESULT").get(0).getData();

				telneren_2 pay = new telneren_2();
				// result[0] is the outcome text compared with FailureCause; result[1] serves as
				// the order sequence id for the bank code check and the SQL placeholder.
				String result[] = pay.doapibankpay(requestdata, username, ip,
						amount, mac, key);

				// 期望结果校验
				System.out.print("预期结果：" + FailureCause);
				System.out.print("实际结果：" + result[0]);
				runflag = result[0].equals(FailureCause);
				String newSql = SQL.replace("/*orderseqid*/", result[1]);

				if (!runflag) {
					Reporter.log("不满足预期：<br/>预期结果：" + FailureCause + "<br/>实际结果："
							+ result[0], false);
				}

				if (check.equals("1")) {
					String bankName = data.get("bankName").get(0).getData();
					CheckBankCode checkbankcode = new CheckBankCode();
					// Runs only when check is "1"; it is ANDed with the earlier comparison, so a
					// bank code failure also fails the case.
					runflag = checkbankcode.checkbankcode(bankName, result[1]) && runflag;
				}
				// Queries and expected values pair by position after splitting on ';': the i-th
				// query is checked against the i-th value, so SQL:RESULT needs at least as many
				// entries as SQL.
				List<String> sql = Arrays.asList(newSql.split(";"));
				List<String> ResultData = Arrays.asList(SQLRESULT.split(";"));
				System.out.print(sql + "\n" + ResultData);

				// 校验结果
				if (SQL.length() == 0) {
					Reporter.log("无需查询SQL");
				} else {
					System.out.print("执行成功，检查SQL");
					List<String> queryResults = new ArrayList<String>();// 实际结果
					for (int i = 0; i < sql.size(); i++) {
						
						// 数据库验证(提够校验时间查询)
						db.queryCheckInTime(sql.get(i), ResultData.get(i), 60,
								2);
						// The query runs again after the wait, and this value is the one compared.
						queryResults.add(i, db.query(sql.get(i)));
						System.out.print(sql.get(i));
						if (result != null) {
							// The comparison ignores case, and no row reads as "null". A database
							// mismatch is logged as failed but does not change runflag.
							if (String.valueOf(queryResults.get(i))
									.compareToIgnoreCase(ResultData.get(i)) == 0) {

								Reporter.log("\n" + sql.get(i) + "\n"
										+ "-----数据库验证成功", true);
							}

							else {
								Reporter.log("\n" + sql.get(i) + "\n"
										+ "-----数据库验证失败", false);
							}
						}
					}
				}
			}
			// runflag here reflects the init SQL, the result[0] comparison and the bank code check.
			Reporter.log(data.get("case_title").get(0).getData(), runflag);

		} catch (Exception ex) {

			ex.printStackTrace();
			Reporter.log("执行异常", false);
		}

		finally {
			// 执行清理SQL
			if (cleansql.length() > 0) {
				Reporter.start("执行清理SQL");
				try {
					db.Update(cleansql);
				} catch (Exception ex) {
					ex.printStackTrace();
					Reporter.log("清理SQL执行失败", false);
				}
			}

			try {
				db.closeDBcon();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Called again with the same lists after the clean SQL, whether the init SQL ran, the
			// case failed, or parsing threw.
			ruleKnowledgeBaseService
					.updateCommonRuleKnowledageBase(commonIdList);
			ruleKnowledgeBaseService.updateSpecRuleKnowledageBase(specIdList);
			Reporter.end("执行清理SQL结束");
			Reporter.end("CASE执行完毕");
		}
	}
}
