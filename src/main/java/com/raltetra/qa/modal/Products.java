/*
 * Holds one product offered under a system service: identity, code, name, description, type,
 * batch, value bounds, image link, surcharge settings, and field and notification data. All of
 * these are strings with plain accessors and no validation. It overlaps BillPayProduct, but it
 * adds productType and batchID and lacks the country, company and field-level properties.
 */
package com.raltetra.qa.modal;

public class Products {
	String systemServiceID;
	String systemServiceName;
	String productID;
	String productCode;
	String productName;
	String productDesc;
	String productType;
	String batchID;
	/**
	 * The bounds are strings that compare lexically: "100".compareTo("20") is negative, so they
	 * must be converted to numbers before any range check.
	 */
	String minValue;
	String maxValue;
	String imageURL;
	/**
	 * The surcharge type and value are stored separately, and nothing here ties the value to the
	 * type.
	 */
	String surchargeType;
	String surchargeValue;
	/**
	 * fieldInfo and notificationInfo are kept as unparsed text, and any structure inside them is
	 * left to callers.
	 */
	String fieldInfo;
	String notificationInfo;
	String allowMinorCurrency;
	

	public String getAllowMinorCurrency() {
		return allowMinorCurrency;
	}


	public String getBatchID() {
		return batchID;
	}


	public String getFieldInfo() {
		return fieldInfo;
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


	public String getProductType() {
		return productType;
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


	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}


	public void setFieldInfo(String fieldInfo) {
		this.fieldInfo = fieldInfo;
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


	public void setProductType(String productType) {
		this.productType = productType;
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
