/*
 * Setters store values by property name in fields, which getBatchId and CustomerSealData read; the
 * orders list is held by reference, and left null it makes seal throw.
 */
package com.bill99.seashell.domain.dto.apipki;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the platform's dto of an uploaded settlement batch: its fields by name, and its orders. */
public class MassOutUploadResult {
	public final Map<String, String> fields = new LinkedHashMap<String, String>();
	private List<UploadOrderDto> massOutOrders;

	public String getBatchId() { return fields.get("batchId"); }
	public List<UploadOrderDto> getMassOutOrders() { return massOutOrders; }
	public void setMassOutOrders(List<UploadOrderDto> massOutOrders) { this.massOutOrders = massOutOrders; }
	public void setMemberCode(String value) { fields.put("memberCode", value); }
	public void setFeatureCode(String value) { fields.put("featureCode", value); }
	public void setBatchId(String value) { fields.put("batchId", value); }
	public void setPayerAcctCode(String value) { fields.put("payerAcctCode", value); }
	public void setApplyDate(String value) { fields.put("applyDate", value); }
	public void setName(String value) { fields.put("name", value); }
	public void setTotalAmt(String value) { fields.put("totalAmt", value); }
	public void setTotalCnt(String value) { fields.put("totalCnt", value); }
	public void setFeeType(String value) { fields.put("feeType", value); }
	public void setCur(String value) { fields.put("cur", value); }
	public void setCheckAmtCnt(String value) { fields.put("checkAmtCnt", value); }
	public void setBatchFail(String value) { fields.put("batchFail", value); }
	public void setRechargeType(String value) { fields.put("rechargeType", value); }
	public void setAutoRefund(String value) { fields.put("autoRefund", value); }
	public void setPhoneNoteFlag(String value) { fields.put("phoneNoteFlag", value); }
	public void setMerchantMemo1(String value) { fields.put("merchantMemo1", value); }
	public void setMerchantMemo2(String value) { fields.put("merchantMemo2", value); }
	public void setMerchantMemo3(String value) { fields.put("merchantMemo3", value); }
}
