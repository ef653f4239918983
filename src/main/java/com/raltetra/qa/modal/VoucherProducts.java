/*
 * A mutable holder with no logic of its own: each setter stores its argument as given and each
 * getter returns it, with no parsing, trimming or checks, so null and empty strings pass straight
 * through. The fields are package-private, so other classes in com.raltetra.qa.modal can read or
 * assign them without going through the accessors.
 */
package com.raltetra.qa.modal;

/**
 * Voucher product definition, one row of the VoucherProducts table. Every value is kept as the
 * string the server sent, all null until set; minValue, maxValue, quantity and surchargeValue
 * must be parsed by the caller. The getter of minValue is spelled getminValue.
 */
public class VoucherProducts {
	/**
	 * No field has a default, so every getter returns null on an object whose setters have not
	 * run. Callers that parse minValue, maxValue, quantity or surchargeValue must handle null as
	 * well as a string that is not a number.
	 */
	String systemServiceID, systemServiceName, productID, productCode, productName, productDesc,
	quantity, productType, batchID, minValue, maxValue, imageURL, surchargeType, surchargeValue,
	dynamicFieldInfo, dynamicNotificationInfo, allowMinorCurrency;

	public String getSystemServiceID() {
		return systemServiceID;
	}

	public String getSystemServiceName() {
		return systemServiceName;
	}

	public String getProductID() {
		return productID;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getProductType() {
		return productType;
	}

	public String getBatchID() {
		return batchID;
	}

	/**
	 * This is the only getter with a lower-case letter after "get". Code that looks accessors up
	 * by name must use this exact spelling, while the matching setter is setMinValue.
	 */
	public String getminValue() {
		return minValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getSurchargeType() {
		return surchargeType;
	}

	/**
	 * Nothing links this field to surchargeType, so setting one leaves the other unchanged.
	 */
	public String getSurchargeValue() {
		return surchargeValue;
	}

	public String getDynamicFieldInfo() {
		return dynamicFieldInfo;
	}

	public String getDynamicNotificationInfo() {
		return dynamicNotificationInfo;
	}

	/**
	 * Kept exactly as the sent string; nothing in this class converts it to a boolean.
	 */
	public String getAllowMinorCurrency() {
		return allowMinorCurrency;
	}

	public void setSystemServiceID(String systemServiceID) {
		this.systemServiceID = systemServiceID;
	}

	public void setSystemServiceName(String systemServiceName) {
		this.systemServiceName = systemServiceName;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setSurchargeType(String surchargeType) {
		this.surchargeType = surchargeType;
	}

	public void setSurchargeValue(String surchargeValue) {
		this.surchargeValue = surchargeValue;
	}

	public void setDynamicFieldInfo(String dynamicFieldInfo) {
		this.dynamicFieldInfo = dynamicFieldInfo;
	}

	public void setDynamicNotificationInfo(String dynamicNotificationInfo) {
		this.dynamicNotificationInfo = dynamicNotificationInfo;
	}

	public void setAllowMinorCurrency(String allowMinorCurrency) {
		this.allowMinorCurrency = allowMinorCurrency;
	}
}
