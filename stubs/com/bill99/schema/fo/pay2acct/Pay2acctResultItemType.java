package com.bill99.schema.fo.pay2acct;

/** Stand-in for the platform's schema type: the status and error code of a PKI pay to account. */
public class Pay2acctResultItemType {
	private String status;
	private String errorCode;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
