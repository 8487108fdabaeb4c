package com.bill99.schema.fo.settlement;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the platform's schema type: a settlement batch and its orders. */
public class SettlementBatchType {
	public String batchNo;
	public String memberCode;
	public String payerAcctCode;
	public String applyDate;
	public String totalAmt;
	public String totalCnt;
	public String feeType;
	public String cur;
	public List<SettlementOrderType> orders = new ArrayList<SettlementOrderType>();
}
