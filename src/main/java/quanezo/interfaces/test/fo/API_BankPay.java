/*
 * Runs Excel-driven TestNG cases that send a pay-to-bank request and check the reply. Each case
 * first runs the row's init SQL; it goes on only if that succeeds. It then builds and sends the
 * request, compares the returned failure cause with the expected one and may check database rows.
 * Cleanup SQL runs in finally whatever the outcome. Every database step opens its own connection
 * through DBConn and closes it in a nested finally.
 */
package quanezo.interfaces.test.fo;

import quanezo.database.fo.CheckBankCode;
import quanezo.database.fo.CorpOrPrivateCheckData;
import quanezo.database.fo.DBConn;
import quanezo.tools.fo.telneren.telneren_2;
import quanezo.tools.fo.telneren.telneren_soap;

import billqa.tools.fo.apiclient.BankRequestBean;
import billqa.tools.fo.apiclient.BankResponseBean;
import billqa.tools.fo.apiclient.BatchPayServiceLocator;

import com.bill99.qa.ta.datadriven.Annotation.DPRow;
import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;
import com.bill99.qa.ta.tools.Converter;
import com.bill99.seashell.common.util.MD5Util;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import org.testng.Reporter;
import org.testng.annotations.Test;

import shelper.db.Oracle;
import shelper.testng.base.BaseCase;

public class API_BankPay extends BaseCase {

	/**
	 * Limits this case to the data row with id 66.
	 */
	@DPRow(rowIdList = "66")
	@Test(dataProvider = "dp", description = "API付款到银行", enabled = true, dataProviderClass = StaticProvider.class)
	public void bankpay(Map<String, ArrayList<DataFromExcel>> data) {
		// Both SQL cells are read before the try so finally can use cleansql; a missing column
		// throws here, before any cleanup is set up. Trimming makes a whitespace-only cell count
		// as empty.
		String initsql = data.get("initsql").get(0).getData().trim();
		String cleansql = data.get("cleansql").get(0).getData().trim();
		try {
			Reporter.start("===========================================");
			Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
			Reporter.start("===========================================");

			// 执行准备数据SQL
			String FailureCause = data.get("FailureCause").get(0).getData();
			boolean runflag = true;
			// With no init SQL, runflag stays true and the case goes ahead.
			if (initsql.length() > 0) {

				Reporter.start("执行初始化SQL");
				try {
					Oracle db = DBConn.getDBConn();
					try {
						// The boolean from Update decides whether the request is sent at all.
						runflag = db.Update(initsql);
					} finally {
						db.closeDBcon();
					}
				} catch (Exception ex) {
					runflag = false;
					ex.printStackTrace();
				}
			}
			Reporter.end("执行初始化SQL结束");
			if (runflag) {

				// This connection serves only the Converter call that builds the request bean from
				// the row; it is closed before the pay call.
				Oracle db = DBConn.getDBConn();
				BankRequestBean requestdata;
				try {
					requestdata = (BankRequestBean) Converter
							.getObjectAndReplease(data,
									"billqa.tools.fo.apiclient.BankRequestBean", db);
				} finally {
					db.closeDBcon();
				}

				String amount = data.get("amout").get(0).getData();
				String key = data.get("key").get(0).getData();
				String username = data.get("username").get(0).getData();
				// The same fixed IP string is sent for every row.
				String ip = "1.1.1.1";
				String mac = data.get("mac").get(0).getData();
				String check = data.get("check").get(0).getData();

				telneren_2 pay = new telneren_2();
				// result[0] is the failure cause compared below, and result[1] is passed on as the
				// order sequence id for the bank code check.
				String[] result = pay.doapibankpay(requestdata, username, ip,
						amount, mac, key);

				// 进行判定
				System.out.print("预期结果：" + FailureCause);
				System.out.print("实际结果：" + result[0]);
				// The comparison is exact and case-sensitive.
				runflag = result[0].equals(FailureCause);
				if (!runflag) {
					Reporter.log("不满足预期：<br/>预期结果：" + FailureCause + "<br/>实际结果："
							+ result[0], false);
				}
				// The value "1" turns on the bank code check. Because the check is called before
				// the && runs, it runs even when the failure cause already mismatched, and a
				// database mismatch fails a case whose reply matched.
				if (check.equals("1")) {
					String bankName = data.get("bankName").get(0).getData();
					CheckBankCode checkbankcode = new CheckBankCode();
					runflag = checkbankcode.checkbankcode(bankName, result[1]) && runflag;
				}
			}

			// A failed init SQL, a wrong failure cause or a failed bank check all end up as this
			// one false entry.
			Reporter.log(data.get("case_title").get(0).getData(), runflag);
		} catch (Exception ex) {
			ex.printStackTrace();
			Reporter.log("执行异常", false);
		}

		finally {
			// 执行清理数据SQL
			if (cleansql.length() > 0) {

				Reporter.start("执行清理SQL");
				try {
					Oracle db = DBConn.getDBConn();
					try {
						db.Update(cleansql);
					} finally {
						db.closeDBcon();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Reporter.log("清理SQL执行失败", false);
				}
			}
			Reporter.end("执行清理SQL结束");
			Reporter.end("CASE执行完毕");
		}
	}
	
	/**
	 * This follows the bankpay flow but sends through telneren_soap, gets a single result string
	 * and has no bank code check or row restriction.
	 */
	@Test(dataProvider = "dp", description = "API付款到银行_SOAP发送", enabled = true, dataProviderClass = StaticProvider.class)
	public void bankpay_soap(Map<String, ArrayList<DataFromExcel>> data) {
		String initsql = data.get("initsql").get(0).getData().trim();
		String cleansql = data.get("cleansql").get(0).getData().trim();
		try {
			Reporter.start("===========================================");
			Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
			Reporter.start("===========================================");

			// 执行准备数据SQL
			String FailureCause = data.get("FailureCause").get(0).getData();
			boolean runflag = true;
			if (initsql.length() > 0) {

				Reporter.start("执行初始化SQL");
				try {
					Oracle db = DBConn.getDBConn();
					try {
						runflag = db.Update(initsql);
					} finally {
						db.closeDBcon();
					}
				} catch (Exception ex) {
					runflag = false;
					ex.printStackTrace();
				}
			}
			Reporter.end("执行初始化SQL结束");
			if (runflag) {

				Oracle db = DBConn.getDBConn();
				BankRequestBean requestdata;
				try {
					requestdata = (BankRequestBean) Converter
							.getObjectAndReplease(data,
									"billqa.tools.fo.apiclient.BankRequestBean", db);
				} finally {
					db.closeDBcon();
				}

				String amount = data.get("amout").get(0).getData();
				String key = data.get("key").get(0).getData();
				String username = data.get("username").get(0).getData();
				String ip = "1.1.1.1";
				String mac = data.get("mac").get(0).getData();

				telneren_soap pay = new telneren_soap();
				String result = pay.doapibankpay_soap(requestdata, username, ip,
						amount, mac, key);

				// 进行判定
				System.out.print("预期结果：" + FailureCause);
				System.out.print("实际结果：" + result);
				// A null result makes equals throw, and the outer catch logs it as an execution
				// error.
				runflag = result.equals(FailureCause);
				if (!runflag) {
					Reporter.log("不满足预期：<br/>预期结果：" + FailureCause + "<br/>实际结果："
							+ result, false);
				}
			}

			Reporter.log(data.get("case_title").get(0).getData(), runflag);
		} catch (Exception ex) {
			ex.printStackTrace();
			Reporter.log("执行异常", false);
		}

		finally {
			// 执行清理数据SQL
			if (cleansql.length() > 0) {

				Reporter.start("执行清理SQL");
				try {
					Oracle db = DBConn.getDBConn();
					try {
						db.Update(cleansql);
					} finally {
						db.closeDBcon();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Reporter.log("清理SQL执行失败", false);
				}
			}
			Reporter.end("执行清理SQL结束");
			Reporter.end("CASE执行完毕");
		}
	}

	/**
	 * This method builds the request itself from Chinese-named columns, signs it and calls the
	 * batch pay web service directly. After a successful pay it checks the work order and fees
	 * through CorpOrPrivateCheckData.
	 */
	public void bankpay_CheckCorAndPrivate(
			Map<String, ArrayList<DataFromExcel>> data) {
		String initsql = data.get("initsql").get(0).getData().trim();
		String cleansql = data.get("cleansql").get(0).getData().trim();
		try {
			Reporter.start("===========================================");
			Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
			Reporter.start("===========================================");

			// 执行准备数据SQL
			boolean runflag = true;
			if (initsql.length() > 0) {

				Reporter.start("执行初始化SQL");
				try {
					Oracle db = DBConn.getDBConn();
					try {
						runflag = db.Update(initsql);
					} finally {
						db.closeDBcon();
					}
				} catch (Exception ex) {
					runflag = false;
					ex.printStackTrace();
				}
			}
			if (runflag) {

				BankResponseBean[] results = null;
				BatchPayServiceLocator myPort = new BatchPayServiceLocator();
				// 组装API请求需要的BankRequestBeans
				BankRequestBean[] inputs = new BankRequestBean[1];
				BankRequestBean input = new BankRequestBean();
				// A new order id is made on each run: "AutoTest" followed by 17 digits for the
				// time down to milliseconds. Two runs in the same millisecond would get the same
				// id.
				String orderId = "AutoTest"
						+ new SimpleDateFormat("yyyyMMddHHmmssSSS")
								.format(new Date());

				String bankCardNumber = data.get("银行账号").get(0).getData();
				String bankName = data.get("银行名称").get(0).getData();
				String kaihuhang = data.get("开户行名称").get(0).getData();
				String province_city = data.get("省份城市").get(0).getData();
				String description = data.get("描述").get(0).getData();
				String creditName = data.get("银行账户名").get(0).getData();
				String amount = data.get("金额").get(0).getData();
				String key = data.get("秘钥").get(0).getData();
				String username = data.get("付款账户").get(0).getData();
				String check = data.get("check").get(0).getData();
				String isindividual = data.get("是否个人账户").get(0).getData();
				String accttype = data.get("账户类型").get(0).getData();
				// An empty account type becomes null, which the data check turns into the text
				// "null" in its expected string.
				if (accttype.length() == 0)
					accttype = null;
				String feetype = data.get("FEETYPE").get(0).getData();
				String payerfee = data.get("PAYERFEE").get(0).getData();
				String payeefee = data.get("PAYEEFEE").get(0).getData();
				String ip = "1.1.1.1";
				// The mac is the uppercase MD5 hex of card number, amount, order id and key joined
				// with no separators. Changing the order or any of these fields changes the mac.
				StringBuffer combinestr = new StringBuffer();
				combinestr.append(bankCardNumber); // 銀行賬號
				combinestr.append(amount); // 總金額
				combinestr.append(orderId); // 訂單號
				combinestr.append(key);

				String mac = MD5Util.md5Hex(combinestr.toString())
						.toUpperCase();// 獲取MD5 的密文

				inputs[0] = input;
				// An empty or non-numeric amount throws NumberFormatException here, which the
				// outer catch logs as an execution error.
				input.setAmount(Double.parseDouble(amount));
				input.setBankCardNumber(bankCardNumber);
				input.setBankName(bankName);
				input.setKaihuhang(kaihuhang);
				input.setProvince_city(province_city);
				input.setDescription(description);
				input.setCreditName(creditName);
				input.setMac(mac);
				input.setOrderId(orderId);

				// Remote or service errors are printed and leave results null, which the
				// empty-response branch logs as failed.
				try {
					// Only RemoteException and ServiceException are caught here; both leave
					// results null.
					results = myPort.getBatchPayWS().bankPay(inputs, username,
							ip);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}

				// 检查测试返回结果
				if (null != results && results.length != 0) {
					BankResponseBean res = results[0];
					String FailureCause = res.getFailureCause();
					// The deal id returned by the service is what the data check uses as the order
					// sequence id.
					String OrderId = res.getDealId();
					System.out.println(" FailureCause = " + FailureCause);
					System.out.println(" OrderId= " + OrderId);

					// An empty check cell means the pay is expected to succeed with code "0000",
					// compared without case, before the database data is checked. A non-empty cell
					// is the expected error code instead.
					if (check.length() == 0) {
						// A null failure cause throws here and ends in the outer catch.
						runflag = res.getFailureCause().equalsIgnoreCase(
								"0000");
						Reporter.log("付款完成", runflag);
						if (runflag) {
							CorpOrPrivateCheckData checkdata = new CorpOrPrivateCheckData();
							runflag = checkdata.corpOrPrivateCheckData(OrderId,
									isindividual, accttype, feetype, payerfee,payeefee);
							Reporter.log("CASE执行完成", runflag);

						}
					} else {
						runflag = res.getFailureCause().equalsIgnoreCase(
								check);
						System.out.println("付款失败，校验错误码成功");
						Reporter.log("CASE执行完成", runflag);
					}
				} else {
					Reporter.log("返回为空!", false);
				}

			} else {
				// runflag is always false on this branch, so the case is logged as failed.
				Reporter.log("执行初始化SQL失败", runflag);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Reporter.log("执行异常", false);
		}

		finally {
			// 执行清理数据SQL
			if (cleansql.length() > 0) {

				// Cleanup runs whether the case passed, failed or threw; a cleanup failure adds
				// its own failed log entry.
				Reporter.start("执行清理SQL");
				try {
					Oracle db = DBConn.getDBConn();
					try {
						db.Update(cleansql);
					} finally {
						db.closeDBcon();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Reporter.log("清理SQL执行失败", false);
				}
			}
			Reporter.end("执行清理SQL结束");
		}
	}
}
