/*
 * Serializable holder for one voucher transaction, with every request and response field kept as a
 * String plus two lists of PIN data. It holds no logic: each field has a plain getter and setter,
 * and nothing parses or checks the values. Quantities and amounts therefore arrive and leave as
 * text, and callers must convert them.
 */
package com.raltetra.qa.voucher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, so the objects placed in either ArrayList
 * must themselves be Serializable, or writing the report throws NotSerializableException.
 */
public class VoucherTransactionReport implements Serializable{
	
	private String RequestType;
	private String ProviderProductRequestID;
	private String ReferenceNumber;
	private String ProviderAuditID;
	private String ProductType;
	private String Product;
	private String ProductCode;
	/**
	 * Held as text, so a value such as "2" is not checked or converted here; any numeric parsing
	 * happens in the caller.
	 */
	private String Quantity;
	private String TopUpValue;
	private String Currency;
	private String TransactionResponseCode;
	private String TransactionResponseDescription;
	private String TopUpValuePro;
	private String TopUpValueRes;
	private String Batch;
	private String RequestTime;
	private String VoucherPIN;
	private String VoucherDetails;

    /**
     * Returns the list object itself rather than a copy, so adding to the returned list changes
     * this report.
     */
    public ArrayList getPinArrayList() {
        return pinArrayList;
    }

    /**
     * Stores the given reference as is; passing null makes getPinArrayList return null afterwards.
     */
    public void setPinArrayList(ArrayList pinArrayList) {
        this.pinArrayList = pinArrayList;
    }

    /**
     * Both lists start empty, so their getters return a non-null list until a setter replaces it.
     */
    private ArrayList pinArrayList=new ArrayList();
    private ArrayList voucherPINDetailsPair=new ArrayList();
	
	
	public String getBatch() {
		return Batch;
	}
	public void setBatch(String batch) {
		Batch = batch;
	}
	public String getRequestTime() {
		return RequestTime;
	}
	public void setRequestTime(String requestTime) {
		RequestTime = requestTime;
	}
	public String getVoucherDetails() {
		return VoucherDetails;
	}
	public void setVoucherDetails(String voucherDetails) {
		VoucherDetails = voucherDetails;
	}
	public String getRequestType() {
		return RequestType;
	}
	public void setRequestType(String requestType) {
		RequestType = requestType;
	}
	public String getProviderProductRequestID() {
		return ProviderProductRequestID;
	}
	public void setProviderProductRequestID(String providerProductRequestID) {
		ProviderProductRequestID = providerProductRequestID;
	}
	public String getReferenceNumber() {
		return ReferenceNumber;
	}
	public void setReferenceNumber(String referenceNumber) {
		ReferenceNumber = referenceNumber;
	}
	public String getProviderAuditID() {
		return ProviderAuditID;
	}
	public void setProviderAuditID(String providerAuditID) {
		ProviderAuditID = providerAuditID;
	}
	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String productType) {
		ProductType = productType;
	}
	public String getProduct() {
		return Product;
	}
	public void setProduct(String product) {
		Product = product;
	}
	public String getProductCode() {
		return ProductCode;
	}
	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}
	public String getQuantity() {
		return Quantity;
	}
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	public String getTopUpValue() {
		return TopUpValue;
	}
	public void setTopUpValue(String topUpValue) {
		TopUpValue = topUpValue;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getTransactionResponseCode() {
		return TransactionResponseCode;
	}
	public void setTransactionResponseCode(String transactionResponseCode) {
		TransactionResponseCode = transactionResponseCode;
	}
	public String getTransactionResponseDescription() {
		return TransactionResponseDescription;
	}
	public void setTransactionResponseDescription(
			String transactionResponseDescription) {
		TransactionResponseDescription = transactionResponseDescription;
	}
	public String getTopUpValuePro() {
		return TopUpValuePro;
	}
	public void setTopUpValuePro(String topUpValuePro) {
		TopUpValuePro = topUpValuePro;
	}
	public String getTopUpValueRes() {
		return TopUpValueRes;
	}
	public void setTopUpValueRes(String topUpValueRes) {
		TopUpValueRes = topUpValueRes;
	}
	public String getVoucherPIN() {
		return VoucherPIN;
	}
	public void setVoucherPIN(String voucherPIN) {
		VoucherPIN = voucherPIN;
	}
	/**
	 * Like getPinArrayList, this hands out the live list, and callers that append to it modify the
	 * report directly.
	 */
	public ArrayList getVoucherPINDetailsPair() {
		return voucherPINDetailsPair;
	}
	/**
	 * Replaces the whole list rather than merging, so any entries added earlier through the getter
	 * are dropped.
	 */
	public void setVoucherPINDetailsPair(ArrayList voucherPINDetailsPair) {
		this.voucherPINDetailsPair = voucherPINDetailsPair;
	}
	
	
	

}
