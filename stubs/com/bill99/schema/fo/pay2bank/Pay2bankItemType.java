/*
 * Each setter stores its value under its property name in fields, a repeat replacing it; the map
 * keeps the order of first sets, and Pay2bankApiClientBiz hands it whole to Rules.pay2bank.
 */
package com.bill99.schema.fo.pay2bank;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the platform's schema type: the item of a PKI pay to bank request, by field name. */
public class Pay2bankItemType {
	public final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setApplyDate(String value) { fields.put("applyDate", value); }
	public void setMerchantId(String value) { fields.put("merchantId", value); }
	public void setPayerAcctCode(String value) { fields.put("payerAcctCode", value); }
	public void setPayerName(String value) { fields.put("payerName", value); }
	public void setAmt(String value) { fields.put("amt", value); }
	public void setName(String value) { fields.put("name", value); }
	public void setBank(String value) { fields.put("bank", value); }
	public void setBankAcctNo(String value) { fields.put("bankAcctNo", value); }
	public void setBranchBank(String value) { fields.put("branchBank", value); }
	public void setProvince(String value) { fields.put("province", value); }
	public void setCity(String value) { fields.put("city", value); }
	public void setCur(String value) { fields.put("cur", value); }
	public void setPayeeType(String value) { fields.put("payeeType", value); }
	public void setFeeType(String value) { fields.put("feeType", value); }
	public void setRechargeType(String value) { fields.put("rechargeType", value); }
	public void setPhoneNoteFlag(String value) { fields.put("phoneNoteFlag", value); }
	public void setPeriod(String value) { fields.put("period", value); }
	public void setBankPurpose(String value) { fields.put("bankPurpose", value); }
	public void setBankMemo(String value) { fields.put("bankMemo", value); }
	public void setPayeeNote(String value) { fields.put("payeeNote", value); }
	public void setPayeeMobile(String value) { fields.put("payeeMobile", value); }
	public void setPayeeEmail(String value) { fields.put("payeeEmail", value); }
	public void setMemo(String value) { fields.put("memo", value); }
	public void setMerchantMemo1(String value) { fields.put("merchantMemo1", value); }
	public void setMerchantMemo2(String value) { fields.put("merchantMemo2", value); }
	public void setMerchantMemo3(String value) { fields.put("merchantMemo3", value); }
}
