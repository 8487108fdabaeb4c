package com.bill99.schema.fo.settlement;

/** Stand-in for the platform's schema type: one order of a settlement batch. */
public class SettlementOrderType {
	public String merchantId;
	public String amt;
	public String bank;
	public String name;
	public String bankCardNo;
	public String branchBank;
	public String province;
	public String city;
	public String memo;
}
