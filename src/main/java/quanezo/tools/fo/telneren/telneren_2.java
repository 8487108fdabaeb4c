/*
 * Sends one payment request, built from fields of a caller-supplied request bean, to the batch-pay
 * web service and returns the first reply's failure cause and deal ID. The caller passes the
 * amount, username, IP and either a ready MAC or the marker "生成". With the marker, the MAC is
 * computed as the uppercase MD5 of card number, amount, order ID and key. The order ID and amount
 * come from the caller, and the amount string is not trimmed, so it is signed exactly as given.
 */
package quanezo.tools.fo.telneren;

import billqa.tools.fo.apiclient.BankRequestBean;
import billqa.tools.fo.apiclient.BankResponseBean;
import billqa.tools.fo.apiclient.BatchPayServiceLocator;

import com.bill99.seashell.common.util.MD5Util;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class telneren_2 {

	/**
	 * mac must not be null because equals is called on it, and amount must parse as a double; the
	 * amount and MAC fields of request are not read, since the parameters are used instead.
	 */
	public String[] doapibankpay(BankRequestBean request,
			String username,String ip,String amount,String mac,String key) {

		// 批量付款接口返回对象
		BankResponseBean[] results = null;

		BatchPayServiceLocator myPort = new BatchPayServiceLocator();// 建立服务对象
		// 批量付款入参
		BankRequestBean[] inputs = new BankRequestBean[1];

		// A new bean is sent instead of request, so only the fields copied below reach the
		// service.
		BankRequestBean input = new BankRequestBean();// 建立请求对象
		String orderId = request.getOrderId();
		String bankCardNumber = request.getBankCardNumber();
		String bankName =request.getBankName();
		String kaihuhang =request.getKaihuhang();
		String province_city =request.getProvince_city();
		String description =request.getDescription();
		String creditName = request.getCreditName();
		String miwen = mac;
		// Used only when the MAC is generated; with a caller-supplied MAC it stays empty.
		StringBuffer combinestr = new StringBuffer();
		// mac为"生成"时自动计算签名，否则直接使用传入的值
		if(mac.equals("生成"))
		{
			// 银行卡号 +交易金额+订单号+私钥
			//generate mac
			combinestr.append(bankCardNumber);
			combinestr.append(amount);
			combinestr.append(orderId);
			combinestr.append(key);
			
			miwen = MD5Util.md5Hex(combinestr.toString())
							.toUpperCase();
		}

		// The array holds the reference, so setting fields afterwards still affects the request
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
		input.setMac(miwen);
		input.setOrderId(orderId);//商户订单号 

		try {
			// A RemoteException or ServiceException is printed and leaves results null, so the
			// method still returns normally.
			results = myPort.getBatchPayWS().bankPay(inputs, username, ip);
			System.out.println(input.toString());
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		// No response (the call threw or came back empty) leaves both fields null.
		BankResponseBean res = new BankResponseBean();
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
		// Index 0 is the failure cause and index 1 is the deal ID; either may be null.
		String[] arr = {res.getFailureCause(),res.getDealId()};
		return arr;
	}
}
