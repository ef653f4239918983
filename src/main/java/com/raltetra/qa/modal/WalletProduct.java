/*
 * Describes one wallet product as 21 package-private strings covering product, service, batch,
 * value limits, image, surcharge and field settings. Every value is stored as text and stays null
 * until set; no method parses numbers or checks values against each other. Accessor names vary in
 * case, such as getminValue with setMinValue, and setfieldInfo, so calls must match these exact
 * spellings.
 */
package com.raltetra.qa.modal;

public class WalletProduct
{

	/**
	 * The fields have no access modifier, so classes in this package can read and write them
	 * without the accessors.
	 */
	String productID,productName,serviceID,serviceName,serviceType,batchID,batchName,batchDesc,systemServiceID,systemServiceName,productCode,productDesc,
	minValue,maxValue,imageURL,surchargeType,surchargeValue,fieldLevel,fieldInfo,notificationInfo,allowMinorCurrency;


	public String getAllowMinorCurrency() {
		return allowMinorCurrency;
	}

	public String getBatchDesc() {
		return batchDesc;
	}

	public String getBatchID() {
		return batchID;
	}

	public String getBatchName() {
		return batchName;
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

	/**
	 * maxValue and minValue are kept as text; nothing here ensures they are numeric or that the
	 * minimum does not exceed the maximum.
	 */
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

	/**
	 * surchargeValue is stored separately from surchargeType, and no method here combines them
	 * into an amount.
	 */
	public String getSurchargeValue() {
		return surchargeValue;
	}

	public String getSystemServiceID() {
		return systemServiceID;
	}

	public String getSystemServiceName() {
		return systemServiceName;
	}

	public String getminValue() {
		return minValue;
	}

	public String getserviceID() {
		return serviceID;
	}

	public String getserviceName() {
		return serviceName;
	}

	public String getserviceType() {
		return serviceType;
	}

	public void setAllowMinorCurrency(String allowMinorCurrency) {
		this.allowMinorCurrency = allowMinorCurrency;
	}

	public void setBatchDesc(String batchDesc) {
		this.batchDesc = batchDesc;
	}

	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	
	public void setFieldLevel(String fieldLevel) {
		this.fieldLevel = fieldLevel;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue= maxValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public void setNotificationInfo(String notificationInfo) {
		this.notificationInfo = notificationInfo;
	}

	/**
	 * Writes the same productName field as setProductName, so whichever of the two runs last
	 * decides the value.
	 */
	public void setProdcutName(String productName) {
		this.productName = productName;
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


	public void setserviceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public void setserviceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setserviceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * The only setter for fieldInfo; getFieldInfo reads the value back.
	 */
	public void setfieldInfo(String fieldInfo) {
		this.fieldInfo = fieldInfo;
	}
}
