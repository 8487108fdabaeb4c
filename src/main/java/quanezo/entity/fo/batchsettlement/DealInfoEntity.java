/*
 * Holds one batch settlement as plain strings: the batch fields that CustomerTool copies
 * one-to-one into the batch body, the service type and version that it puts into the request
 * header instead, and the list of orders. Nothing here checks or converts a value, so totals and
 * counts are sent exactly as they were set.
 */
package quanezo.entity.fo.batchsettlement;

import java.util.ArrayList;

/**
 * 批量结算批次：批次头字段、服务类型、版本和明细
 */
public class DealInfoEntity {
	private String batchNo;
	private String memberCode;
	private String payerAcctCode;
	private String applyDate;
	/**
	 * Kept as text and never compared with ordersInfo in this class or in CustomerTool, so
	 * totalAmt and totalCnt agree with the orders only if the caller sets them that way.
	 */
	private String totalAmt;
	private String totalCnt;
	private String feeType;
	private String cur;
	/**
	 * Goes into the header's Version together with version, not into the batch body.
	 */
	private String serviceType;
	private String version;
	/**
	 * Must be set before CustomerTool.getSettlementPkiApiRequest runs, because it loops over this
	 * list directly; an empty list gives a batch with no orders.
	 */
	private ArrayList<OrderInfoEntity> ordersInfo;

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getPayerAcctCode() {
		return payerAcctCode;
	}

	public void setPayerAcctCode(String payerAcctCode) {
		this.payerAcctCode = payerAcctCode;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getTotalAmt() {
		return totalAmt;
	}

	public void setTotalAmt(String totalAmt) {
		this.totalAmt = totalAmt;
	}

	public String getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getCur() {
		return cur;
	}

	public void setCur(String cur) {
		this.cur = cur;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ArrayList<OrderInfoEntity> getOrdersInfo() {
		return ordersInfo;
	}

	public void setOrdersInfo(ArrayList<OrderInfoEntity> ordersInfo) {
		this.ordersInfo = ordersInfo;
	}
}
