package com.bill99.schema.fo.settlement;

import com.bill99.schema.fo.commons.ResponseBody;

import javax.xml.bind.annotation.XmlRootElement;

/** Stand-in for the platform's schema type: a batch settlement response, as XML through JAXB. */
@XmlRootElement
public class SettlementPkiApiResponse {
	private ResponseBody responseBody;

	public ResponseBody getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(ResponseBody responseBody) {
		this.responseBody = responseBody;
	}
}
