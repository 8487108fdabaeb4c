/*
 * Adds answer fields to the request bean; BatchPayWS.simplePay fills one per input and
 * simplepayresult returns its failureCause.
 */
package billqa.tools.fo.apiclient;

/** Stand-in for the platform's BatchPayWS client bean: the answer to one simple pay. */
public class SimpleResponseBean extends SimpleRequestBean {
	private String failureCause;
	private String dealId;
	private String dealCharge;
	private String debitCharge;
	private String creditCharge;
	private String creditAccount;
	private String mobile;

	public String getFailureCause() {
		return failureCause;
	}

	public void setFailureCause(String failureCause) {
		this.failureCause = failureCause;
	}

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getDealCharge() {
		return dealCharge;
	}

	public void setDealCharge(String dealCharge) {
		this.dealCharge = dealCharge;
	}

	public String getDebitCharge() {
		return debitCharge;
	}

	public void setDebitCharge(String debitCharge) {
		this.debitCharge = debitCharge;
	}

	public String getCreditCharge() {
		return creditCharge;
	}

	public void setCreditCharge(String creditCharge) {
		this.creditCharge = creditCharge;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
