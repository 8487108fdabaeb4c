/*
 * Client for the InnerAPI SOAP service, built from plain strings. Request fields are escaped one
 * by one with element, either in payRequest or in the inline query body. envelope wraps them
 * together with memberCode and ip, post sends the result, and items turns each item element of the
 * reply into a map. payForInner reads only the first item; queryDealForInner turns every item into
 * a result. The static helpers are package-visible, so API_innerapi_Soaphttp builds the same
 * message and reads the raw reply itself; only the endpoint URL is kept per instance.
 */
package quanezo.tools.fo.innerapi;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import shelper.iffixture.HttpFixture;

/**
 * InnerAPI客户端：付款和查询以SOAP发送，返回的每个item读入返回对象
 */
public class ApiPayForInner {

	/**
	 * Fixed at construction; ApiPayForInnerServiceLocator passes the fo.innerapi.url setting.
	 */
	private final String url;

	public ApiPayForInner(String url) {
		this.url = url;
	}

	public ApiPayForInnerResponseBean payForInner(ApiPayForInnerRequestBean request,
			String memberCode, String ip) throws RemoteException {
		// The amount goes out as the Long's decimal text, so 100L becomes <amount>100</amount>;
		// the MAC is whatever the bean already holds.
		String soap = envelope("payForInner", payRequest(request, String.valueOf(request.getAmount()), request.getMac()),
				memberCode, ip);
		// Only the first item is read; a reply with no item element makes get(0) throw
		// IndexOutOfBoundsException, which is not a RemoteException.
		Map<String, String> item = items(post(url, soap)).get(0);
		ApiPayForInnerResponseBean res = new ApiPayForInnerResponseBean();
		// items leaves out empty fields, so a missing or empty amount stays null instead of
		// reaching Long.valueOf; non-numeric text throws NumberFormatException.
		res.setAmount(item.get("amount") == null ? null : Long.valueOf(item.get("amount")));
		res.setMerchantOrderId(item.get("merchantOrderId"));
		res.setDealId(item.get("dealId"));
		res.setFailureCause(item.get("failureCause"));
		return res;
	}

	public ApiQueryForInnerResponseBean[] queryDealForInner(ApiQueryForInnerRequestBean request,
			String memberCode, String ip) throws RemoteException {
		// Every query field is written, in this order; a null one becomes an empty element instead
		// of being left out.
		String soap = envelope("queryDealForInner", "<request>"
				+ element("dealBeginDate", request.getDealBeginDate())
				+ element("dealEndDate", request.getDealEndDate())
				+ element("merchantOrderId", request.getMerchantOrderId())
				+ element("orderId", request.getOrderId())
				+ element("interfaceType", request.getInterfaceType())
				+ element("queryCondition", request.getQueryCondition())
				+ element("mac", request.getMac()) + "</request>", memberCode, ip);
		List<Map<String, String>> items = items(post(url, soap));
		// One result per item in document order; a reply with no items gives an empty array.
		ApiQueryForInnerResponseBean[] results = new ApiQueryForInnerResponseBean[items.size()];
		for (int i = 0; i < results.length; i++) {
			Map<String, String> item = items.get(i);
			results[i] = new ApiQueryForInnerResponseBean();
			results[i].setAmount(item.get("amount") == null ? null : Long.valueOf(item.get("amount")));
			results[i].setDealBeginDate(item.get("dealBeginDate"));
			results[i].setDealEndDate(item.get("dealEndDate"));
			results[i].setOrderId(item.get("orderId"));
			results[i].setMerchantOrderId(item.get("merchantOrderId"));
			results[i].setDealFee(item.get("dealFee"));
			results[i].setDealStatus(item.get("dealStatus"));
			results[i].setFailureCause(item.get("failureCause"));
		}
		return results;
	}

	// 付款请求体，金额和MAC按传入的文本发送
	static String payRequest(ApiPayForInnerRequestBean request, String amount, String mac) {
		// Amount and MAC come from the arguments, not the bean, so a caller can send amount text
		// and a MAC that differ from the bean's own fields.
		return "<request>" + element("amount", amount)
				+ element("checkPayeeName", request.getCheckPayeeName())
				+ element("currencyCode", request.getCurrencyCode())
				+ element("description", request.getDescription())
				+ element("interfaceType", request.getInterfaceType())
				+ element("mac", mac)
				+ element("merchantOrderId", request.getMerchantOrderId())
				+ element("payeeContact", request.getPayeeContact())
				+ element("payeeName", request.getPayeeName())
				+ element("payerContact", request.getPayerContact())
				+ element("payerName", request.getPayerName())
				+ element("payToNotBillUser", request.getPayToNotBillUser())
				+ element("version", request.getVersion()) + "</request>";
	}

	/**
	 * The operation element is named after the operation and uses SOAP encoding; memberCode and ip
	 * follow the request as sibling parameters. The request string is inserted unescaped, so it
	 * must already be well-formed XML.
	 */
	static String envelope(String operation, String request, String memberCode, String ip) {
		return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<soapenv:Body>"
				+ "<ns1:" + operation + " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"urn:ApiPayForInner\">"
				+ request + element("memberCode", memberCode) + element("ip", ip)
				+ "</ns1:" + operation + ">"
				+ "</soapenv:Body>"
				+ "</soapenv:Envelope>";
	}

	static HttpFixture post(String url, String soap) {
		HttpFixture httpClient = new HttpFixture();
		httpClient.setUrl(url);
		// SOAP 1.1 over HTTP expects a SOAPAction header to be present, so an empty one is still
		// sent.
		httpClient.addHeaderValue("SOAPAction", "");
		httpClient.addHeaderValue("Content-Type", "text/xml; charset=utf-8");
		httpClient.addRequestBody(soap);
		// The fixture is returned as is, so each caller decides how to read the status and the
		// body.
		httpClient.Post();
		return httpClient;
	}

	// 每个item的子元素名和文本
	private static List<Map<String, String>> items(HttpFixture httpClient) throws RemoteException {
		// Any status other than 200 is raised as RemoteException with the status and body; this
		// includes SOAP faults, which SOAP 1.1 returns as 500.
		if (httpClient.getStatus() != 200) {
			throw new RemoteException("InnerAPI返回" + httpClient.getStatus() + "：" + httpClient.getResponseBody());
		}
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		try {
			// The default factory is not namespace-aware, so this matches elements literally named
			// item anywhere in the document, nested ones included, in document order.
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(httpClient.getResponseBody().getBytes(StandardCharsets.UTF_8)))
					.getElementsByTagName("item");
			for (int i = 0; i < nodes.getLength(); i++) {
				Map<String, String> item = new LinkedHashMap<String, String>();
				// Only direct children are read; text and whitespace nodes between them are
				// dropped by the node-type test below.
				for (Node field = nodes.item(i).getFirstChild(); field != null; field = field.getNextSibling()) {
					// Fields with empty text are left out, so callers get null for both absent and
					// empty fields; a repeated name keeps its last value.
					if (field.getNodeType() == Node.ELEMENT_NODE && field.getTextContent().length() > 0) {
						item.put(field.getNodeName(), field.getTextContent());
					}
				}
				// An item with no non-empty field still adds an empty map, so list positions stay
				// aligned with the reply's items.
				items.add(item);
			}
		} catch (Exception e) {
			// Parser setup and parse errors are wrapped, so callers only have to handle
			// RemoteException.
			throw new RemoteException("InnerAPI返回无法解析", e);
		}
		return items;
	}

	// 转义XML特殊字符，null写为空元素
	static String element(String name, String value) {
		// & is replaced first, or the & of an inserted &lt; would be escaped again: "a<b" becomes
		// a&lt;b, not a&amp;lt;b. Quotes are left alone because values only go into element text
		// here.
		String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}
}
