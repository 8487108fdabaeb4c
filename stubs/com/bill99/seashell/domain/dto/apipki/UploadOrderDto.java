/*
 * Setters store values by property name in fields; CustomerSealData.seal copies nine of them into
 * a settlement order, so the rest stay out of its XML.
 */
package com.bill99.seashell.domain.dto.apipki;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the platform's dto of one uploaded settlement order: its fields by name. */
public class UploadOrderDto {
	public final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setMerchantId(String value) { fields.put("merchantId", value); }
	public void setAmt(String value) { fields.put("amt", value); }
	public void setBank(String value) { fields.put("bank", value); }
	public void setName(String value) { fields.put("name", value); }
	public void setBankCardNo(String value) { fields.put("bankCardNo", value); }
	public void setBranchBank(String value) { fields.put("branchBank", value); }
	public void setPayeeType(String value) { fields.put("payeeType", value); }
	public void setProvince(String value) { fields.put("province", value); }
	public void setCity(String value) { fields.put("city", value); }
	public void setMemo(String value) { fields.put("memo", value); }
	public void setBankPurpose(String value) { fields.put("bankPurpose", value); }
	public void setBankMemo(String value) { fields.put("bankMemo", value); }
	public void setPayeeNote(String value) { fields.put("payeeNote", value); }
	public void setPayeeMobil(String value) { fields.put("payeeMobil", value); }
	public void setPayeeEmail(String value) { fields.put("payeeEmail", value); }
	public void setPeriod(String value) { fields.put("period", value); }
	public void setMerchantMemo1(String value) { fields.put("merchantMemo1", value); }
	public void setMerchantMemo2(String value) { fields.put("merchantMemo2", value); }
	public void setMerchantMemo3(String value) { fields.put("merchantMemo3", value); }
}
