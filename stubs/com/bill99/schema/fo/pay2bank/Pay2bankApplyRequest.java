package com.bill99.schema.fo.pay2bank;

import com.bill99.schema.fo.commons.RequestHeader;

/** Stand-in for the platform's schema type: a PKI pay to bank request. */
public class Pay2bankApplyRequest {
	private RequestHeader requestHeader;
	private ApplyRequestType requestBody;

	public RequestHeader getRequestHeader() {
		return requestHeader;
	}

	public void setRequestHeader(RequestHeader requestHeader) {
		this.requestHeader = requestHeader;
	}

	public ApplyRequestType getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(ApplyRequestType requestBody) {
		this.requestBody = requestBody;
	}
}
