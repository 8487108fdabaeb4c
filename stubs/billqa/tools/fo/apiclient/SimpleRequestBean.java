/*
 * Holds one simple pay request; simplepayresult and soapToapiclient read creditContact and orderId
 * for the MAC, and SimpleResponseBean inherits its properties.
 */
package billqa.tools.fo.apiclient;

/** Stand-in for the platform's BatchPayWS client bean: one simple pay to an account. */
public class SimpleRequestBean {
	private double amount;
	private String correctName;
	private String creditContact;
	private String creditName;
	private String currencyCode;
	private String description;
	private String mac;
	private String orderId;
	private String tempAccount;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCorrectName() {
		return correctName;
	}

	public void setCorrectName(String correctName) {
		this.correctName = correctName;
	}

	public String getCreditContact() {
		return creditContact;
	}

	public void setCreditContact(String creditContact) {
		this.creditContact = creditContact;
	}

	public String getCreditName() {
		return creditName;
	}

	public void setCreditName(String creditName) {
		this.creditName = creditName;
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

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTempAccount() {
		return tempAccount;
	}

	public void setTempAccount(String tempAccount) {
		this.tempAccount = tempAccount;
	}
}
