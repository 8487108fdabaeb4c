/*
 * Holds one item of an InnerAPI query reply. queryDealForInner fills one bean per item element, so
 * a query that matches several deals returns several beans in reply order. Fields the item left
 * out or empty stay null.
 */
package quanezo.tools.fo.innerapi;

/**
 * InnerAPI查询返回，每笔交易一个
 */
public class ApiQueryForInnerResponseBean {
	/**
	 * Parsed with Long.valueOf, while dealFee below is kept as text.
	 */
	private Long amount;
	private String dealBeginDate;
	private String dealEndDate;
	private String orderId;
	private String merchantOrderId;
	private String dealFee;
	/**
	 * Stored as the reply's text, with no mapping to fixed values.
	 */
	private String dealStatus;
	/**
	 * Read from the same item as the other fields; it may be present or absent independently of
	 * dealStatus.
	 */
	private String failureCause;

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getDealBeginDate() {
		return dealBeginDate;
	}

	public void setDealBeginDate(String dealBeginDate) {
		this.dealBeginDate = dealBeginDate;
	}

	public String getDealEndDate() {
		return dealEndDate;
	}

	public void setDealEndDate(String dealEndDate) {
		this.dealEndDate = dealEndDate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getDealFee() {
		return dealFee;
	}

	public void setDealFee(String dealFee) {
		this.dealFee = dealFee;
	}

	public String getDealStatus() {
		return dealStatus;
	}

	public void setDealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
	}

	public String getFailureCause() {
		return failureCause;
	}

	public void setFailureCause(String failureCause) {
		this.failureCause = failureCause;
	}
}
