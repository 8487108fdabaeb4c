package com.bill99.schema.fo.pay2acct;

/** Stand-in for the platform's schema type: a PKI pay to account response. */
public class Pay2acctApplyResponse {
	private Pay2acctResultItemType resultItem;

	public Pay2acctResultItemType getResultItem() {
		return resultItem;
	}

	public void setResultItem(Pay2acctResultItemType resultItem) {
		this.resultItem = resultItem;
	}
}
