/*
 * Holds the fields that payForInner reads from the first item of a pay reply; each stays null when
 * that item left it out or empty.
 */
package quanezo.tools.fo.innerapi;

/**
 * InnerAPI付款返回
 */
public class ApiPayForInnerResponseBean {
	/**
	 * Parsed from the item's text with Long.valueOf.
	 */
	private Long amount;
	private String merchantOrderId;
	/**
	 * Kept as the reply's text, without conversion.
	 */
	private String dealId;
	private String failureCause;

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getFailureCause() {
		return failureCause;
	}

	public void setFailureCause(String failureCause) {
		this.failureCause = failureCause;
	}
}
