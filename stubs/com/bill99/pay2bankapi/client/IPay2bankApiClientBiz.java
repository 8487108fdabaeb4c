package com.bill99.pay2bankapi.client;

import com.bill99.schema.fo.pay2bank.Pay2bankApiPkiResponse;
import com.bill99.schema.fo.pay2bank.Pay2bankApplyRequest;

/** Stand-in for the platform's PKI pay to bank client; Pay2bankApiClientBiz implements it. */
public interface IPay2bankApiClientBiz {
	Pay2bankApiPkiResponse process(String memberCode, Pay2bankApplyRequest request) throws Exception;
}
