package com.bill99.schema.fo.pay2acct;

/** Stand-in for the platform's schema type: a PKI pay to account request. */
public class Pay2acctApplyRequest {
	private Pay2acctRequestItemType pay2acctApplyRequest;

	public Pay2acctRequestItemType getPay2acctApplyRequest() {
		return pay2acctApplyRequest;
	}

	public void setPay2acctApplyRequest(Pay2acctRequestItemType pay2acctApplyRequest) {
		this.pay2acctApplyRequest = pay2acctApplyRequest;
	}
}
