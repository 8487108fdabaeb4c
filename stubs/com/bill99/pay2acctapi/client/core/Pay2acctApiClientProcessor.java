package com.bill99.pay2acctapi.client.core;

import com.bill99.schema.fo.pay2acct.Pay2acctApplyRequest;
import com.bill99.schema.fo.pay2acct.Pay2acctApplyResponse;
import com.bill99.schema.fo.pay2acct.Pay2acctResultItemType;

import java.sql.SQLException;

import stage.Rules;

/** Stand-in for the platform's PKI pay to account client: asks the stage's rules in this process. */
public class Pay2acctApiClientProcessor {
	public Pay2acctApplyResponse process(String memberCode, Pay2acctApplyRequest request) throws SQLException {
		String[] answer = Rules.pay2acct(memberCode, request.getPay2acctApplyRequest().fields);
		Pay2acctResultItemType item = new Pay2acctResultItemType();
		item.setStatus(answer[0]);
		item.setErrorCode(answer[1]);
		Pay2acctApplyResponse response = new Pay2acctApplyResponse();
		response.setResultItem(item);
		return response;
	}
}
