/*
 * Builds the SOAP body by hand so the amount text goes out unparsed, signs that same text into the
 * MAC, posts to the stage URL and cuts failureCause from the reply.
 */
package billqa.tools.fo.apiclient;

import com.bill99.seashell.common.util.MD5Util;

import shelper.environment.Environment;
import shelper.iffixture.HttpFixture;

/**
 * Stand-in for the platform's simple pay SOAP helper: one simplePay posted as SOAP with the amount
 * text as given (the MAC over that text), its failureCause read back.
 */
public class soapToapiclient {
	public String soapToapiclient_checkamount(SimpleRequestBean request, String amount, String key, String userName,
			String ip) {
		String mac = MD5Util.md5Hex(request.getCreditContact() + "1" + amount + request.getOrderId() + key).toUpperCase();
		String soap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<ns1:simplePay xmlns:ns1=\"urn:BatchPayWS\"><input>"
				+ element("amount", amount) + element("correctName", request.getCorrectName())
				+ element("creditContact", request.getCreditContact()) + element("creditName", request.getCreditName())
				+ element("currencyCode", request.getCurrencyCode()) + element("description", request.getDescription())
				+ element("mac", mac) + element("orderId", request.getOrderId())
				+ element("tempAccount", request.getTempAccount()) + "</input>" + element("merchantId", userName)
				+ element("ip", ip) + "</ns1:simplePay></soapenv:Body></soapenv:Envelope>";
		HttpFixture http = new HttpFixture();
		http.setUrl(Environment.get("stage.http.url") + "/apipay/services/BatchPayWS");
		http.addHeaderValue("SOAPAction", "");
		http.addHeaderValue("Content-Type", "text/xml; charset=utf-8");
		http.addRequestBody(soap);
		http.Post();
		return http.saveParamLeftstrRightstr("<failureCause xsi:type=\"soapenc:string\">", "</failureCause>");
	}

	private static String element(String name, String value) {
		String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}
}
