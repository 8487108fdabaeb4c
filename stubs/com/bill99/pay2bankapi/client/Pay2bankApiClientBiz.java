package com.bill99.pay2bankapi.client;

import com.bill99.schema.fo.pay2bank.Pay2bankApiPkiResponse;
import com.bill99.schema.fo.pay2bank.Pay2bankApplyRequest;

import stage.Rules;

/** Stand-in for the platform's PKI pay to bank client: asks the stage's rules in this process. */
public class Pay2bankApiClientBiz implements IPay2bankApiClientBiz {
	public Pay2bankApiPkiResponse process(String memberCode, Pay2bankApplyRequest request) throws Exception {
		Pay2bankApiPkiResponse response = new Pay2bankApiPkiResponse();
		response.setResponseBody(Rules.pay2bank(memberCode, request.getRequestHeader(),
				request.getRequestBody().getApplyRequestType().fields));
		return response;
	}
}
