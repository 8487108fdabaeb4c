/*
 * Holds one payee line of a batch settlement as strings; CustomerTool copies each of the nine
 * fields into a SettlementOrderType field of the same name, one object per line, in list order.
 */
package quanezo.entity.fo.batchsettlement;

/**
 * 批量结算明细：一笔订单
 */
public class OrderInfoEntity {
	private String merchantId;
	/**
	 * Amount as text, passed through unchanged; neither this class nor CustomerTool adds these up
	 * against the batch's totalAmt.
	 */
	private String amt;
	private String bank;
	private String name;
	private String bankCardNo;
	private String branchBank;
	private String province;
	private String city;
	/**
	 * Free text copied as is; the other eight fields are copied the same way, with no trimming or
	 * checks.
	 */
	private String memo;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getBranchBank() {
		return branchBank;
	}

	public void setBranchBank(String branchBank) {
		this.branchBank = branchBank;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
