package com.bill99.schema.fo.settlement;

import com.bill99.schema.fo.commons.RequestHeader;

import javax.xml.bind.annotation.XmlRootElement;

/** Stand-in for the platform's schema type: a batch settlement request, as XML through JAXB. */
@XmlRootElement
public class SettlementPkiApiRequest {
	public RequestHeader requestHeader;
	public SettlementBatchType requestBody;
}
