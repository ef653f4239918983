/*
 * Holds a balance summary as strings: balance, success and fail values, top-up amount, request
 * totals and several commission figures. It implements Serializable and every field is a String,
 * so instances can go through Java serialization as they are.
 */
package com.raltetra.qa.modal;

import java.io.Serializable;

public class CurrentBalanceInfo implements Serializable{

	private String Balance;
	private String Fail;
	private String RetailerCommission;

	
	private String SubResellerTotalRequest;
private String Success;
private String TopupAmount;
private String TotalCommission;

private String TotalRequest;

	private String TreeCommission;
	public String getBalance() {
		return Balance;
	}


	public String getFail() {
		return Fail;
	}


	/**
	 * The accessor names are shorter than the field names, so bean-based tools expose retailerComm
	 * here, and likewise topupAmt, totalComm, totalReq and treeComm.
	 */
	public String getRetailerComm() {
		return RetailerCommission;
	}


	public String getSubResellerTotalRequest() {
		return SubResellerTotalRequest;
	}


	public String getSuccess() {
		return Success;
	}

	/**
	 * Reads TopupAmount. The value is text, so it must be parsed before any arithmetic.
	 */
	public String getTopupAmt() {
		return TopupAmount;
	}

	public String getTotalComm() {
		return TotalCommission;
	}


	public String getTotalReq() {
		return TotalRequest;
	}


	public String getTreeComm() {
		return TreeCommission;
	}


	public void setBalance(String balance) {
		Balance = balance;
	}


	public void setFail(String fail) {
		Fail = fail;
	}


	public void setRetailerComm(String retailerCommission) {
		RetailerCommission = retailerCommission;
	}


	public void setSubResellerTotalRequest(String subResellerTotalRequest) {
		SubResellerTotalRequest = subResellerTotalRequest;
	}


	public void setSuccess(String success) {
		Success = success;
	}


	public void setTopupAmt(String topupAmount) {
		TopupAmount = topupAmount;
	}


	public void setTotalComm(String totalCommission) {
		TotalCommission = totalCommission;
	}


	public void setTotalReq(String totalRequest) {
		TotalRequest = totalRequest;
	}


	public void setTreeComm(String treeCommission) {
		TreeCommission = treeCommission;
	}
}
