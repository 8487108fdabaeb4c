/*
 * Holds one InnerAPI deal query; queryDealForInner writes all seven fields as escaped elements,
 * and a null field as an empty element.
 */
package quanezo.tools.fo.innerapi;

/**
 * InnerAPI查询请求
 */
public class ApiQueryForInnerRequestBean {
	/**
	 * Both dates are sent as the text given here; no date format is applied or checked.
	 */
	private String dealBeginDate;
	private String dealEndDate;
	private String merchantOrderId;
	private String orderId;
	private String interfaceType;
	private String queryCondition;
	/**
	 * Sent as given; unlike the pay path, nothing computes this MAC.
	 */
	private String mac;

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

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}

	public String getQueryCondition() {
		return queryCondition;
	}

	public void setQueryCondition(String queryCondition) {
		this.queryCondition = queryCondition;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
