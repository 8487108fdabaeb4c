/*
 * Adds answer fields to the request bean; BatchPayWS.bankPay fills one per input through
 * Beans.fill.
 */
package billqa.tools.fo.apiclient;

/** Stand-in for the platform's BatchPayWS client bean: the answer to one bank pay. */
public class BankResponseBean extends BankRequestBean {
	private String failureCause;
	private String dealId;
	private String dealCharge;
	private String debitCharge;
	private String creditCharge;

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
}
