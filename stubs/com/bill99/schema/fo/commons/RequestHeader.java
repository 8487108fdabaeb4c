package com.bill99.schema.fo.commons;

import com.bill99.schema.commons.Version;

/** Stand-in for the platform's schema type: the header of a PKI request. */
public class RequestHeader {
	private Version version;
	private String time;

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
