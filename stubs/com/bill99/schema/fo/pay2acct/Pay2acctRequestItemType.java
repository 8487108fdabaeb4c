/*
 * Each setter stores its value under its property name in fields, a repeat replacing it; no getter
 * reads them back.
 */
package com.bill99.schema.fo.pay2acct;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the platform's schema type: the item of a PKI pay to account request, by field name. */
public class Pay2acctRequestItemType {
	public final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setMerchantOrderId(String value) { fields.put("merchantOrderId", value); }
	public void setAmount(String value) { fields.put("amount", value); }
	public void setCurrencyCode(String value) { fields.put("currencyCode", value); }
	public void setPayerAcctCode(String value) { fields.put("payerAcctCode", value); }
	public void setPayerName(String value) { fields.put("payerName", value); }
	public void setPayeeIdContent(String value) { fields.put("payeeIdContent", value); }
	public void setPayeeName(String value) { fields.put("payeeName", value); }
	public void setApplyDate(String value) { fields.put("applyDate", value); }
	public void setMemo(String value) { fields.put("memo", value); }
	public void setFeeType(String value) { fields.put("feeType", value); }
	public void setMerchantMemo1(String value) { fields.put("merchantMemo1", value); }
	public void setMerchantMemo2(String value) { fields.put("merchantMemo2", value); }
	public void setMerchantMemo3(String value) { fields.put("merchantMemo3", value); }
}
