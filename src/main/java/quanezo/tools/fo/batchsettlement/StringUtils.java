/*
 * Wraps request XML in a SOAP 1.1 envelope and cuts the payload back out of a reply.
 */
package quanezo.tools.fo.batchsettlement;

/**
 * 批量结算报文的信封：请求XML放入SOAP Body，返回的XML从Body取出
 */
public class StringUtils {

	public static String ReqFormat(String xml) {
		// Drops a leading XML declaration, which cannot appear inside a SOAP Body, then trims
		// whitespace.
		return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ xml.replaceFirst("^<\\?xml[^>]*\\?>", "").trim() + "</soapenv:Body></soapenv:Envelope>";
	}

	public static String ResFormat(String reply) {
		// Takes the text between the first opening and the first closing Body tag; both tags must
		// be present with exactly this prefix, otherwise indexOf gives -1 and substring throws.
		return reply.substring(reply.indexOf("<soapenv:Body>") + "<soapenv:Body>".length(),
				reply.indexOf("</soapenv:Body>"));
	}
}
