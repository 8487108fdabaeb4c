package com.bill99.schema.fo.pay2bank;

/** Stand-in for the platform's schema type: the body of a PKI pay to bank request. */
public class ApplyRequestType {
	private Pay2bankItemType applyRequestType;

	public Pay2bankItemType getApplyRequestType() {
		return applyRequestType;
	}

	public void setApplyRequestType(Pay2bankItemType applyRequestType) {
		this.applyRequestType = applyRequestType;
	}
}
