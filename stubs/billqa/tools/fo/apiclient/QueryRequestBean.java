/*
 * Holds a deal query's criteria; BatchPayWS.queryDeal passes each getter's value to
 * Rules.queryDeal.
 */
package billqa.tools.fo.apiclient;

/** Stand-in for the platform's BatchPayWS client bean: a deal query. */
public class QueryRequestBean {
	private String dealBeginDate;
	private String dealEndDate;
	private String dealId;
	private String orderId;
	private String queryType;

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
}
