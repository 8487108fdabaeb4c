/*
 * Sends one InnerAPI pay call over raw HTTP by reusing ApiPayForInner's payRequest, envelope and
 * post helpers. The amount text goes out as given and the MAC comes from innerapipay.sign. It
 * returns either a fixed 500 message or the failureCause text taken from the raw reply.
 */
package quanezo.tools.fo.innerapi;

import shelper.environment.Environment;
import shelper.iffixture.HttpFixture;

/**
 * InnerAPI付款以手工拼装的SOAP发送，金额按传入的文本发送，读回failureCause
 */
public class API_innerapi_Soaphttp {

	public String dopay(ApiPayForInnerRequestBean request, String memberCode, String ip,
			String amount, String key, String mac) {
		String soap = ApiPayForInner.envelope("payForInner",
				ApiPayForInner.payRequest(request, amount, innerapipay.sign(request, amount, key, mac)), memberCode, ip);
		HttpFixture httpClient = ApiPayForInner.post(Environment.get("fo.innerapi.url"), soap);
		// A 500 is returned as a string, not thrown; any other status goes on to the text search.
		if (httpClient.getStatus() == 500) {
			String errormsg = "500 Internal Server Error";
			System.out.println(errormsg);
			return errormsg;
		}
		// Matches the exact SOAP-encoded opening tag, so a reply that types or prefixes
		// failureCause differently does not match.
		String failureCause = httpClient.saveParamLeftstrRightstr("<failureCause xsi:type=\"soapenc:string\">", "</failureCause>");
		System.out.println(failureCause);
		return failureCause;
	}
}
