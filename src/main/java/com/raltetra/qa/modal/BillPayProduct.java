/*
 * Carries one bill-pay product as a flat set of string properties: country, company, the system
 * service it belongs to, product identity and text, value limits, an image link, surcharge
 * settings, and field and notification data. Each property is package-private and is reached
 * through a getter and setter pair that only reads or assigns it, with no checks or conversion.
 * Products holds a similar set, without country, company and field level but with product type and
 * batch ID.
 */
package com.raltetra.qa.modal;

public class BillPayProduct {

	   String country;
	   String companyName;
	   String companyID;
	   String systemServiceID;
	   String systemServiceName;
	   String productID;
	   String productCode;
	   String productName;
	   String productDesc;
	   /**
	    * The limits are strings, so comparing them as text gives character order: "9" sorts after
	    * "10". They must be parsed before any range check.
	    */
	   String minValue;
	   String maxValue;
	   String imageURL;
	   /**
	    * The surcharge type and value are set separately, and nothing here makes the way the value
	    * is read depend on the type.
	    */
	   String surchargeType;
	   String surchargeValue;
	   String fieldLevel;
	   /**
	    * fieldInfo and notificationInfo hold whatever string the caller sets, and any structure
	    * inside them is not parsed here.
	    */
	   String fieldInfo;
	   String notificationInfo;
	   String allowMinorCurrency;
	   
	public String getAllowMinorCurrency() {
		return allowMinorCurrency;
	}


	public String getCompanyID() {
		return companyID;
	}


	public String getCompanyName() {
		return companyName;
	}


	public String getCountry() {
		return country;
	}


	public String getFieldInfo() {
		return fieldInfo;
	}


	public String getFieldLevel() {
		return fieldLevel;
	}


	public String getImageURL() {
		return imageURL;
	}


	public String getMaxValue() {
		return maxValue;
	}


	public String getNotificationInfo() {
		return notificationInfo;
	}


	public String getProductCode() {
		return productCode;
	}


	public String getProductDesc() {
		return productDesc;
	}


	public String getProductID() {
		return productID;
	}


	public String getProductName() {
		return productName;
	}


	public String getSurchargeType() {
		return surchargeType;
	}


	public String getSurchargeValue() {
		return surchargeValue;
	}


	public String getSystemServiceID() {
		return systemServiceID;
	}


	public String getSystemServiceName() {
		return systemServiceName;
	}


	/**
	 * Reads minValue, the field that setMinValue writes.
	 */
	public String getminValue() {
		return minValue;
	}


	public void setAllowMinorCurrency(String allowMinorCurrency) {
		this.allowMinorCurrency = allowMinorCurrency;
	}


	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}


	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public void setFieldInfo(String fieldInfo) {
		this.fieldInfo = fieldInfo;
	}


	public void setFieldLevel(String fieldLevel) {
		this.fieldLevel = fieldLevel;
	}


	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}


	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}


	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}


	public void setNotificationInfo(String notificationInfo) {
		this.notificationInfo = notificationInfo;
	}


	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}


	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}


	public void setProductID(String productID) {
		this.productID = productID;
	}


	public void setProductName(String productName) {
		this.productName = productName;
	}


	public void setSurchargeType(String surchargeType) {
		this.surchargeType = surchargeType;
	}


	public void setSurchargeValue(String surchargeValue) {
		this.surchargeValue = surchargeValue;
	}


	public void setSystemServiceID(String systemServiceID) {
		this.systemServiceID = systemServiceID;
	}


	public void setSystemServiceName(String systemServiceName) {
		this.systemServiceName = systemServiceName;
	}
	  
}
