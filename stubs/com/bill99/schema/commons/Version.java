package com.bill99.schema.commons;

/** Stand-in for the platform's schema type: the service and version a PKI request names. */
public class Version {
	private String service;
	private String version;

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
