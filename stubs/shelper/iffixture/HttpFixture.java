package shelper.iffixture;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import shelper.environment.Environment;

/**
 * Stand-in for the outside test framework's HTTP client fixture. Every post goes to this
 * machine's stage: the URL's scheme, host and port are replaced by the setting stage.http.url,
 * its path and query are kept.
 */
public class HttpFixture {
	private String url;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private String requestBody = "";
	private int status;
	private String responseBody;

	public void setUrl(String url) {
		this.url = url;
	}

	public void addHeaderValue(String name, String value) {
		headers.put(name, value);
	}

	public void addRequestBody(String body) {
		requestBody = body;
	}

	public void Post() {
		status = -1;
		responseBody = null;
		try {
			URL original = new URL(url);
			String target = Environment.get("stage.http.url") + original.getPath()
					+ (original.getQuery() == null ? "" : "?" + original.getQuery());
			HttpURLConnection con = (HttpURLConnection) new URL(target).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			for (Map.Entry<String, String> h : headers.entrySet()) {
				con.setRequestProperty(h.getKey(), h.getValue());
			}
			try (OutputStream out = con.getOutputStream()) {
				out.write(requestBody.getBytes(StandardCharsets.UTF_8));
			}
			int code = con.getResponseCode();
			InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream i = in) {
					i.transferTo(body);
				}
			}
			responseBody = body.toString(StandardCharsets.UTF_8);
			status = code;
		} catch (Exception e) {
			e.printStackTrace();
			status = -1;
		}
	}

	public int getStatus() {
		return status;
	}

	public String getResponseBody() {
		return responseBody;
	}

	/** The text between the first left and the next right in the response body, or null. */
	public String saveParamLeftstrRightstr(String left, String right) {
		if (responseBody == null) {
			return null;
		}
		int start = responseBody.indexOf(left);
		if (start < 0) {
			return null;
		}
		start += left.length();
		int end = responseBody.indexOf(right, start);
		if (end < 0) {
			return null;
		}
		return responseBody.substring(start, end);
	}
}
