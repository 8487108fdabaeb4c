/*
 * One deal row that BatchPayWS.queryDeal fills from a Rules.queryDeal map; every field, amount
 * included, is a String.
 */
package billqa.tools.fo.apiclient;

/** Stand-in for the platform's BatchPayWS client bean: one deal found. */
public class QueryResponseBean {
	private String dealBeginDate;
	private String dealEndDate;
	private String dealId;
	private String amount;
	private String dealFee;
	private String dealStatus;
	private String failureCause;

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

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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
