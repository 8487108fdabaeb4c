/*
 * Performs the payment call as a hand-built SOAP envelope posted over HTTP and returns the
 * failureCause text taken from the reply. Fields come from the request bean, and when mac is "生成"
 * the MAC is computed from card number, amount, order ID and key. Every value is XML-escaped
 * before it is inserted. A 500 status returns a fixed error message; any other status goes on to
 * text extraction.
 */
package quanezo.tools.fo.telneren;

import billqa.tools.fo.apiclient.BankRequestBean;

import com.bill99.seashell.common.util.MD5Util;

import shelper.iffixture.HttpFixture;

public class telneren_soap {

	/**
	 * amount is inserted as text and never parsed, so the same exact string goes into both the MAC
	 * and the envelope.
	 */
	public String doapibankpay_soap(BankRequestBean request,
			String username,String ip,String amount,String mac,String key) {

		String orderId = request.getOrderId();
		String bankCardNumber = request.getBankCardNumber();
		String bankName =request.getBankName();
		String kaihuhang =request.getKaihuhang();
		String province_city =request.getProvince_city();
		String description =request.getDescription();
		String creditName = request.getCreditName();
		String miwen = mac;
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

		 // The child elements of input carry the bean's fields. A null value comes back from
		 // escapeXml as null, and string concatenation then writes the text "null".
		 String soap = 
		 "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
		 "<soapenv:Body>"+
		 "<ns1:bankPay soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"http://compatible.api.seashell.bill99.com\">"+
		 "<input>"+
		 "<amount>"+escapeXml(amount)+"</amount>"+
		 "<bankCardNumber>"+escapeXml(bankCardNumber)+"</bankCardNumber>"+
		 "<bankName>"+escapeXml(bankName)+"</bankName>"+
		 "<creditName>"+escapeXml(creditName)+"</creditName>"+
		 "<description>"+escapeXml(description)+"</description>"+
		 "<kaihuhang>"+escapeXml(kaihuhang)+"</kaihuhang>"+
		 "<mac>"+escapeXml(miwen)+"</mac>"+
		 "<orderId>"+escapeXml(orderId)+"</orderId>"+
		 "<province_city>"+escapeXml(province_city)+"</province_city>"+
		 "</input>"+
		 "<username>"+escapeXml(username)+"</username>"+
		 "<ip>"+escapeXml(ip)+"</ip>"+
		 "</ns1:bankPay>"+
		 "</soapenv:Body>"+
		 "</soapenv:Envelope>";
		HttpFixture httpClient = new HttpFixture();
			httpClient.setUrl("http://www.99bill.com/apipay/services/BatchPayWS");
			httpClient.addHeaderValue("SOAPAction", "");
			
			httpClient.addHeaderValue("Content-Type", "text/xml");
			httpClient.addHeaderValue("charset", "utf-8");
			httpClient.addHeaderValue("Accept", "application/soap+xml");
			httpClient.addRequestBody(soap);
			httpClient.Post();
		// Status 500 returns the fixed message; any other status, success or not, goes to the
		// failureCause extraction.
		if(httpClient.getStatus() == 500){
			String errormsg = "500 Internal Server Error";
			System.out.println(errormsg);
			return errormsg;
		}else{
			// Reads the text between the given left and right markers in the response body; the
			// left marker includes the xsi:type attribute text.
			String failureCause = httpClient.saveParamLeftstrRightstr("<failureCause xsi:type=\"soapenc:string\">", "</failureCause>");
			System.out.println(failureCause);
			return failureCause;
		}
	}

	// 转义XML特殊字符
	private static String escapeXml(String value) {
		// Null is passed through as null, so replace is never called on it.
		if (value == null) {
			return null;
		}
		// & must be replaced first. Otherwise the & in the entities added afterwards would be
		// escaped again, e.g. "<" would become "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
