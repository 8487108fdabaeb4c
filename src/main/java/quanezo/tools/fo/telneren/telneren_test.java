/*
 * Runs a fixed payment request against the batch-pay web service a set number of times, each with
 * a new time-based order ID. Every call of test uses hardcoded card, bank, branch, region,
 * purpose, channel, amount, merchant and key values. It trims the amount string, signs card
 * number, amount, order ID and key with an uppercase MD5, and sends one request. It then prints
 * every field of the first reply and finally its failure cause; nothing is returned, so results
 * appear only on standard output.
 */
package quanezo.tools.fo.telneren;

import billqa.tools.fo.apiclient.BankRequestBean;
import billqa.tools.fo.apiclient.BankResponseBean;
import billqa.tools.fo.apiclient.BatchPayServiceLocator;

import com.bill99.seashell.common.util.MD5Util;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.rpc.ServiceException;

public class telneren_test {

	public static void main(String[] args) {
		// Each iteration is a separate request with its own order ID.
		int num = 2;//交易次数
		for(int i=1;i<=num;i++){
		test();
		System.out.println("已经执行"+i+"次交易");
		}
	}

	public static void test() {
		// Sets a JVM-wide system property that stays set for the rest of the process.
		System.setProperty("STAGE_ID", "stage2");
		// 批量付款接口返回对象
		BankResponseBean[] results = null;

		BatchPayServiceLocator myPort = new BatchPayServiceLocator();// 建立服务对象
		// 批量付款入参
		BankRequestBean[] inputs = new BankRequestBean[1];

		BankRequestBean input = new BankRequestBean();// 建立请求对象
		// 生成订单号，格式为TA_yyyyMMddHH24mmssSSS
		String orderId = "TA_"+new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		// 设置银行卡号
		String bankCardNumber = "6216261000000000018";
		// 设置收款方银行名称
		String bankName = "中国建设银行";
		// 设置收款方代理商开户分行
		String kaihuhang = "中国建设银行南京分行";
		// 设置收款方省市
		String province_city = "南京";
		// 设置收款方用途描述
		String description = "测试";

		// 设置收款渠道
		String creditName = "全渠道";
		// "100" has no dot, so the trimming below leaves it as is; the signed text contains "100",
		// and the request carries 100.0.
		String amount = "100";
		String key = "YOUR_MAC_KEY";
		// 商户编号
		String username = "YOUR_MERCHANT_ID";
		String ip = "1.1.1.1";
		// With a dot after the first character, "2.50" would become "2.5" and "2.00" would become
		// "2"; the trimmed form is used both in the MAC and in the parsed amount.
		if(amount.indexOf(".")>0){
			amount = amount.replaceAll("0+?$", "");//去掉后面无用的零
			amount = amount.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
		}
			// The signed text is the four values concatenated with no separators, in this order.
			StringBuffer combinestr = new StringBuffer();
			// 银行卡号 +交易金额+订单号+私钥
			//generate mac
			combinestr.append(bankCardNumber);
			combinestr.append(amount);
			combinestr.append(orderId);
			combinestr.append(key);
			
			String mac = MD5Util.md5Hex(combinestr.toString())
							.toUpperCase();
			// The array holds the reference, so the setters below still reach the request that is
			// sent.
			inputs[0] = input;

			// 交易金额,一元设为1元 100分的话设为1.00
			input.setAmount(Double.parseDouble(amount));
			input.setBankCardNumber(bankCardNumber);
			input.setBankName(bankName);
			input.setKaihuhang(kaihuhang);
			input.setProvince_city(province_city);
			input.setDescription(description);
			input.setCreditName(creditName);
			input.setMac(mac);
			input.setOrderId(orderId);//商户订单号 

			try {
				// A RemoteException or ServiceException is printed and leaves results null, so the
				// run continues to the empty-reply branch.
				results = myPort.getBatchPayWS().bankPay(inputs, username, ip);
				System.out.println(input.toString());
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			// res stays null when no reply arrives, which the final check guards against.
			BankResponseBean res = null;
			if (null != results && results.length != 0) {
				res = results[0];
				System.out.println(" FailureCause = " + res.getFailureCause()
						+ "<br><br>");
				System.out.println(" amount = " + res.getAmount() + "<br>");
				System.out.println(" BankCardNumber = "
						+ res.getBankCardNumber() + "<br>");
				System.out.println(" BankName = " + res.getBankName() + "<br>");
				System.out.println(" CreditCharge = " + res.getCreditCharge()
						+ "<br>");
				System.out.println(" CreditName = " + res.getCreditName()
						+ "<br>");
				System.out.println(" DealCharge = " + res.getDealCharge()
						+ "<br>");
				System.out.println(" DealId = " + res.getDealId() + "<br>");
				System.out.println(" Description = " + res.getDescription()
						+ "<br>");
				System.out.println(" DebitCharge = " + res.getDebitCharge()
						+ "<br>");
				System.out.println(" DebitCharge = " + res.getKaihuhang()
						+ "<br>");
				System.out.println(" Province_city = " + res.getProvince_city()
						+ "<br>");
				System.out.println(" DebitCharge= " + res.getKaihuhang()
						+ "<br>");
				System.out.println(" MAC= " + res.getMac() + "<br>");
				System.out.println(" OrderId= " + res.getOrderId() + "<br>");
				
			} else {
				System.out.println("返回为空!");
			}
		// Printed again after the field dump; this is skipped when there was no reply.
		if (res != null) {
			System.out.println(res.getFailureCause());
		}
	}
	

	
}
