package stage;

import com.bill99.schema.fo.settlement.SettlementPkiApiRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXB;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.h2.tools.Server;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import shelper.environment.Environment;

/**
 * The stage: a stand-in for the payment platform's servers, on this machine only. It serves the
 * platform's database (H2 in Oracle mode, schema seashell, from schema.sql and seed.sql) and
 * answers the SOAP and XML posts of BatchPayWS, the inner API and batch settlement from Rules.
 * Run it with its main until stopped; tests call start() in their own process.
 */
public class Stage {
	private static final String SOAP_HEAD = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" "
			+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">"
			+ "<soapenv:Body>";
	private static final String SOAP_TAIL = "</soapenv:Body></soapenv:Envelope>";
	private static Connection keeper;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stage is up: " + Environment.get("stage.http.url") + ", database "
				+ Environment.get("qa.billdb.jdbc.url"));
	}

	/** Starts the database and the HTTP server once in this process. */
	public static synchronized void start() throws Exception {
		if (keeper != null) {
			return;
		}
		keeper = DriverManager.getConnection("jdbc:h2:mem:seashell;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
		try (Statement st = keeper.createStatement()) {
			for (String file : new String[] { "/stage/schema.sql", "/stage/seed.sql" }) {
				try (InputStream in = Stage.class.getResourceAsStream(file)) {
					for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";\\s*\n")) {
						if (sql.replaceAll("(?m)^--.*$", "").trim().length() > 0) {
							st.execute(sql);
						}
					}
				}
			}
		}
		Server.createTcpServer("-tcpPort", Environment.get("stage.db.port")).start();
		URI url = URI.create(Environment.get("stage.http.url"));
		HttpServer http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		http.createContext("/apipay/services/BatchPayWS", exchange -> answer(exchange, false));
		http.createContext("/innerapi/services/ApiPayForInner", exchange -> answer(exchange, false));
		http.createContext("/fo-batch-settlement/services", exchange -> answer(exchange, true));
		http.start();
	}

	private static void answer(HttpExchange exchange, boolean settlement) {
		int status = 200;
		String reply;
		try (InputStream in = exchange.getRequestBody()) {
			Element body = firstChild(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(in.readAllBytes())).getDocumentElement(), "Body");
			Element operation = firstChild(body, null);
			if (settlement) {
				StringWriter xml = new StringWriter();
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(operation),
						new StreamResult(xml));
				StringWriter answer = new StringWriter();
				JAXB.marshal(Rules.settle(JAXB.unmarshal(new StringReader(xml.toString()),
						SettlementPkiApiRequest.class)), answer);
				reply = SOAP_HEAD + answer.toString().replaceFirst("^<\\?xml[^>]*\\?>", "") + SOAP_TAIL;
			} else {
				reply = soap(operation);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = SOAP_HEAD + "<soapenv:Fault><faultstring>" + escape(String.valueOf(e)) + "</faultstring></soapenv:Fault>"
					+ SOAP_TAIL;
		}
		try (OutputStream out = exchange.getResponseBody()) {
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			out.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One SOAP operation: its complex parts are the requests, its simple parts the parameters. */
	private static String soap(Element operation) throws Exception {
		String name = operation.getLocalName() != null ? operation.getLocalName() : operation.getNodeName();
		name = name.substring(name.indexOf(':') + 1);
		List<Map<String, String>> inputs = new ArrayList<Map<String, String>>();
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Element part = firstChild(operation, null); part != null; part = next(part)) {
			if (firstChild(part, null) != null) {
				Map<String, String> input = new LinkedHashMap<String, String>();
				for (Element field = firstChild(part, null); field != null; field = next(field)) {
					input.put(field.getNodeName(), field.getTextContent());
				}
				inputs.add(input);
			} else {
				params.put(part.getNodeName(), part.getTextContent());
			}
		}
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		if (name.equals("bankPay")) {
			for (Map<String, String> input : inputs) {
				items.add(Rules.bankPay(params.get("username"), input));
			}
		} else if (name.equals("simplePay")) {
			for (Map<String, String> input : inputs) {
				items.add(Rules.simplePay(params.get("merchantId"), inputs.size(), input));
			}
		} else if (name.equals("payForInner")) {
			items.add(Rules.payForInner(params.get("memberCode"), inputs.get(0)));
		} else if (name.equals("queryDealForInner")) {
			items = Rules.queryDealForInner(params.get("memberCode"), inputs.get(0));
			for (Map<String, String> deal : items) {
				deal.put("orderId", deal.remove("dealId"));
			}
		} else {
			throw new IllegalArgumentException("no operation " + name);
		}
		StringBuilder reply = new StringBuilder(SOAP_HEAD).append("<").append(name).append("Response>")
				.append("<").append(name).append("Return>");
		for (Map<String, String> item : items) {
			reply.append("<item>");
			for (Map.Entry<String, String> field : item.entrySet()) {
				reply.append("<").append(field.getKey()).append(" xsi:type=\"soapenc:string\">")
						.append(escape(field.getValue())).append("</").append(field.getKey()).append(">");
			}
			reply.append("</item>");
		}
		return reply.append("</").append(name).append("Return></").append(name).append("Response>")
				.append(SOAP_TAIL).toString();
	}

	/** The first element child, or the first whose name ends with the given local name. */
	private static Element firstChild(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (localName == null || node.getNodeName().endsWith(localName))) {
				return (Element) node;
			}
		}
		return null;
	}

	private static Element next(Element element) {
		Node node = element.getNextSibling();
		while (node != null && !(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
