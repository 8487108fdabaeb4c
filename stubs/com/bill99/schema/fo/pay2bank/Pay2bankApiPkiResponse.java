package com.bill99.schema.fo.pay2bank;

import com.bill99.schema.fo.commons.ResponseBody;

/** Stand-in for the platform's schema type: a PKI pay to bank response. */
public class Pay2bankApiPkiResponse {
	private ResponseBody responseBody;

	public ResponseBody getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(ResponseBody responseBody) {
		this.responseBody = responseBody;
	}
}
