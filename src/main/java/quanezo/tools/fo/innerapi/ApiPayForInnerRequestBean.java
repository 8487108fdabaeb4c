/*
 * Carries one InnerAPI pay request. payRequest writes every field except amount and mac straight
 * into the request XML. payForInner supplies amount and mac from this bean, and innerapipay.sign
 * reads the merchant order id and the payee and payer names and contacts to build the MAC.
 */
package quanezo.tools.fo.innerapi;

/**
 * InnerAPI付款请求
 */
public class ApiPayForInnerRequestBean {
	/**
	 * payForInner sends it as decimal text; innerapipay.dopay fills it with Long.valueOf, so text
	 * like 100.50 fails there with NumberFormatException.
	 */
	private Long amount;
	private String checkPayeeName;
	private String currencyCode;
	private String description;
	private String interfaceType;
	/**
	 * Holds either the caller's MAC or the uppercase MD5 hex from innerapipay.sign;
	 * API_innerapi_Soaphttp passes its MAC separately and never reads this field.
	 */
	private String mac;
	/**
	 * Signed as MerOrderId together with the payee and payer names and contacts; changing any of
	 * them after sign has run leaves a MAC computed over the old values.
	 */
	private String merchantOrderId;
	private String payeeContact;
	private String payeeName;
	private String payerContact;
	private String payerName;
	private String payToNotBillUser;
	private String version;

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getCheckPayeeName() {
		return checkPayeeName;
	}

	public void setCheckPayeeName(String checkPayeeName) {
		this.checkPayeeName = checkPayeeName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getPayeeContact() {
		return payeeContact;
	}

	public void setPayeeContact(String payeeContact) {
		this.payeeContact = payeeContact;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getPayerContact() {
		return payerContact;
	}

	public void setPayerContact(String payerContact) {
		this.payerContact = payerContact;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getPayToNotBillUser() {
		return payToNotBillUser;
	}

	public void setPayToNotBillUser(String payToNotBillUser) {
		this.payToNotBillUser = payToNotBillUser;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
