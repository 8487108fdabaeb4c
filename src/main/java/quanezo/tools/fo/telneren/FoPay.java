/*
 * Sends one or more single-entry payment requests to a batch-pay web service and collects the deal
 * IDs that come back. DoPay resets the shared buffer field, then calls Pay the requested number of
 * times. Each Pay builds a fresh request with a time-based order ID and signs it with an uppercase
 * MD5 MAC over card number, normalized amount, order ID and key. On a non-empty reply, Pay appends
 * that reply's deal ID and a comma to the buffer, and DoPay finally strips the last comma and
 * returns the joined IDs.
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

public class FoPay {

	/**
	 * Holds "dealId," entries gathered across Pay calls; it is created only in DoPay, so Pay
	 * appends to it only after DoPay (or a caller) has set it.
	 */
	public StringBuffer buffer = null;

	/**
	 * Sends two payments of amount 100 to the same card through DoPay.
	 */
	public static void main(String[] args) {
		FoPay foPay = new FoPay();
		    foPay.DoPay(2,"6216261000000000018", "中国建设银行", "中国建设银行南京分行",
							"南京", "测试", "全渠道", "100", "YOUR_MERCHANT_ID");
							
		}


	//卡号 银行名称 分行信息 省市 用途描述 收款渠道 交易金额
	public String DoPay(int num,String bankCardNumber,
			String bankName, String kaihuhang, String province_city,
			String description, String creditName, String amount,
			String username){
		// A new buffer on each DoPay call keeps IDs from an earlier run out of this run's result.
		buffer = new StringBuffer();
		// A num below 1 skips the loop, and DoPay then returns an empty string.
		for(int i=1;i<=num;i++){
		Pay(bankCardNumber, bankName, kaihuhang, province_city, description,creditName,amount,username);
		System.out.println("已经执行"+i+"次交易");
		}
		// Drops the trailing comma, so with two responses "d1,d2," becomes "d1,d2"; with none it
		// stays empty.
		String dealIds = buffer.substring(0, Math.max(buffer.length()-1, 0));
		System.out.println("Buffer:"+dealIds);
		return dealIds;
	}

		public StringBuffer Pay(String bankCardNumber,
			String bankName, String kaihuhang, String province_city,
			String description, String creditName, String amount,
			String username) {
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

		// 设置MAC签名
		String key = "YOUR_MAC_KEY";
		String ip = "1.1.1.1";
		// Trims only when a dot appears after the first character: "1.500" loses its trailing
		// zeros and becomes "1.5", and "1.00" becomes "1." and then "1". "100" has no dot, so the
		// zeros of whole numbers are kept.
		if(amount.indexOf(".")>0){
			amount = amount.replaceAll("0+?$", "");//去掉后面无用的零
			amount = amount.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
		}
			// The signed text is card number, amount, order ID and key joined with no separators,
			// using the already trimmed amount, so "1.50" is signed as "1.5".
			StringBuffer combinestr = new StringBuffer();
			// 银行卡号 +交易金额+订单号+私钥
			//generate mac
			combinestr.append(bankCardNumber);
			combinestr.append(amount);
			combinestr.append(orderId);
			combinestr.append(key);
			
			// The hex MD5 digest is uppercased before it is set as the MAC.
			String mac = MD5Util.md5Hex(combinestr.toString())
							.toUpperCase();
			// The array stores the reference, so the setters below still reach the request it
			// holds.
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
				// On RemoteException or ServiceException the trace is printed and results stays
				// null, which leads to the empty-reply branch.
				results = myPort.getBatchPayWS().bankPay(inputs, username, ip);
				System.out.println(input.toString());
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			// Only the first response is read because only one request was sent.
			if (null != results && results.length != 0) {
				BankResponseBean res = results[0];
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
				// The comma after every ID is what DoPay's final substring removes.
				buffer.append(res.getDealId());
				buffer.append(",");
				
				
			} else {
				System.out.println("返回为空!");
				
			}
				// Returns the shared buffer itself, holding every ID gathered so far in the
				// current DoPay run.
				return buffer;
			
	}
	
}
