/*
 * Holds one row of a transaction report as string properties: customer name and phone, amounts,
 * commission, tax, surcharge and exchange rate, product details, reseller and terminal data,
 * system module and service, refund data, request time, and the response code with its text. Each
 * value is stored exactly as set, with no parsing, so callers must convert amounts and times
 * before using them. The TRReqID and TRRequestID accessor pairs share the single trRequestID
 * field.
 */
package com.raltetra.qa.modal;

public class DstGetReportDetail {

	

	 
	   
	   String  areaZipCode;
	   String authKey;
	   String commission;
	   String exchangeRate;
	   String fName; 
	   /**
	    * faceAmount, netAmount, commission, tax and surcharge are separate strings. Nothing here
	    * derives netAmount from the others or checks that they agree.
	    */
	   String faceAmount;
	   String lName;
	   String netAmount;
	   String phone;
	   /**
	    * The only field with a default: it is an empty string, so getProductCode returns a
	    * non-null value until setProductCode(null) is called. Every other field starts null.
	    */
	   String productCode="";
	 String productDenomination;
	 String productDescription;
	 String refundID;
	 String refundStatus;
	 /**
	  * Kept in whatever text format the caller supplies, and never parsed into a date here.
	  */
	 String requestTime;
	 String resellerInfo;
	 String resellerName;
	 String stateCode;
	 String status;
	 String surcharge;
	 String systemModuleID;
	 String systemModuleName;
	 String systemServiceID;
	 String systemServiceName;
	 /**
	  * The backing field for both the TRReqID and the TRRequestID getter and setter pairs.
	  */
	 String trRequestID;
	 String tax;
	 String terminalNumber;
	 String transactionDescription;
	 /**
	  * The response code and its description are set independently, and nothing keeps them
	  * consistent.
	  */
	 String transactionResponseCode;
	 String transactionResponseDescription;
	 

	public String getAreaZipCode() {
		return areaZipCode;
	}


	public String getAuthKey() {
		return authKey;
	}


	public String getCommission() {
		return commission;
	}


	public String getExchangeRate() {
		return exchangeRate;
	}


	/**
	 * Under JavaBeans naming, the two leading capitals keep this property named FName, not fName;
	 * the same holds for LName.
	 */
	public String getFName() {
		return fName;
	}


	public String getFaceAmount() {
		return faceAmount;
	}


	public String getLName() {
		return lName;
	}


	public String getNetAmount() {
		return netAmount;
	}


	public String getPhone() {
		return phone;
	}


	public String getProductCode() {
		return productCode;
	}


	public String getProductDenomination() {
		return productDenomination;
	}


	public String getProductDescription() {
		return productDescription;
	}


	public String getRefundID() {
		return refundID;
	}


	public String getRefundStatus() {
		return refundStatus;
	}


	public String getRequestTime() {
		return requestTime;
	}


	public String getResellerInfo() {
		return resellerInfo;
	}


	public String getResellerName() {
		return resellerName;
	}


	public String getStateCode() {
		return stateCode;
	}


	public String getStatus() {
		return status;
	}


	public String getSurcharge() {
		return surcharge;
	}


	public String getSystemModuleID() {
		return systemModuleID;
	}


	public String getSystemModuleName() {
		return systemModuleName;
	}


	public String getSystemServiceID() {
		return systemServiceID;
	}


	public String getSystemServiceName() {
		return systemServiceName;
	}


	/**
	 * Returns trRequestID, exactly as getTRRequestID does.
	 */
	public String getTRReqID() {
		return trRequestID;
	}


	public String getTRRequestID() {
		return trRequestID;
	}


	public String getTax() {
		return tax;
	}


	public String getTerminalNumber() {
		return terminalNumber;
	}


	public String getTransactionDescription() {
		return transactionDescription;
	}


	public String getTransactionResponseCode() {
		return transactionResponseCode;
	}


	public String getTransactionResponseDescription() {
		return transactionResponseDescription;
	}


	public void setAreaZipCode(String areaZipCode) {
		this.areaZipCode = areaZipCode;
	}


	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}


	public void setCommission(String commission) {
		this.commission = commission;
	}


	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}


	public void setFName(String fName) {
		this.fName = fName;
	}


	public void setFaceAmount(String faceAmount) {
		this.faceAmount = faceAmount;
	}


	public void setLName(String lName) {
		this.lName = lName;
	}


	public void setNetAmount(String netAmount) {
		this.netAmount = netAmount;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}


	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}


	public void setProductDenomination(String productDenomination) {
		this.productDenomination = productDenomination;
	}


	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}


	public void setRefundID(String refundID) {
		this.refundID = refundID;
	}


	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}


	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}


	public void setResellerInfo(String resellerInfo) {
		this.resellerInfo = resellerInfo;
	}


	public void setResellerName(String resellerName) {
		this.resellerName = resellerName;
	}


	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setSurcharge(String surcharge) {
		this.surcharge = surcharge;
	}


	public void setSystemModuleID(String systemModuleID) {
		this.systemModuleID = systemModuleID;
	}


	public void setSystemModuleName(String systemModuleName) {
		this.systemModuleName = systemModuleName;
	}


	public void setSystemServiceID(String systemServiceID) {
		this.systemServiceID = systemServiceID;
	}


	public void setSystemServiceName(String systemServiceName) {
		this.systemServiceName = systemServiceName;
	}


	/**
	 * Writes the same field as setTRRequestID, so the later call wins: setTRReqID("A") followed by
	 * setTRRequestID("B") makes both getters return "B".
	 */
	public void setTRReqID(String tRReqID) {
		trRequestID = tRReqID;
	}


	public void setTRRequestID(String tRRequestID) {
		trRequestID = tRRequestID;
	}


	public void setTax(String tax) {
		this.tax = tax;
	}


	public void setTerminalNumber(String terminalNumber) {
		this.terminalNumber = terminalNumber;
	}


	public void setTransactionDescription(String transactionDescription) {
		this.transactionDescription = transactionDescription;
	}


	public void setTransactionResponseCode(String transactionResponseCode) {
		this.transactionResponseCode = transactionResponseCode;
	}


	public void setTransactionResponseDescription(
			String transactionResponseDescription) {
		this.transactionResponseDescription = transactionResponseDescription;
	}


	  
}
