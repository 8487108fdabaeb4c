package com.bill99.schema.asap.data;

/** Stand-in for the platform's sealed (signed) data: here the request's XML as it is. */
public class SealedData {
	private String originalData;

	public String getOriginalData() {
		return originalData;
	}

	public void setOriginalData(String originalData) {
		this.originalData = originalData;
	}
}
