/*
 * Holds the request, response and voucher fields of one transaction as a plain bean with no logic
 * of its own. Each setter stores the reference it is given, and each getter returns the stored
 * field, so a returned map or list is the live object. A caller's edits to it change this
 * instance. The maps and lists start as empty TreeMap and ArrayList instances and the voucher
 * strings start as "", while every other field is null until it is set. Setters accept null, and
 * they also let a collection be replaced by one of any other implementation.
 */
package com.raltetra.qa.home;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

public class TransactionDetails
{
	private String authKey;
	private String billpaySortedDataString;
	private String walletSortedDataString;
	private String requestType;
	private String fromEmail;
	private String referenceNumber;
	private String product;
	private String productInfo;
	private String productType;
	private String currency;

	private String voucherPIN;
	private String voucherDetails;
	private String refundID;
	private String refundStatus;
	/**
	 * Starts empty but is replaced as a whole by setPinArrayList, not merged with it.
	 */
	private ArrayList<String> pinArrayList = new ArrayList<String>();
	
	/**
	 * The TreeMap keeps keys in natural order, so String keys sort character by character: "10"
	 * comes before "9". These maps are raw, so they take any keys, but keys that cannot be
	 * compared with each other throw ClassCastException on put.
	 */
	private SortedMap billpaySortedData = new TreeMap();
	private SortedMap walletSortedData = new TreeMap();

	private String batch;
	private String walletData,billpayData;
	private String quantity;
	private String topUpValue;
	private String topUpValuePro;
	private String topUpValueRes;
	
	private String providerProductRequestID;
	private String providerAuditID;
	
	/**
	 * Read and written only through getDynamicFieldInfoData and setDynamicFieldInfoData, whose
	 * names differ from this field's name.
	 */
	private SortedMap<String, String> FieldInfo=new TreeMap<String, String>();
	
	private SortedMap<String, String> NotificationSortedData=new TreeMap<String, String>();
	
	/**
	 * Returns the live map, so a caller's put or remove changes this transaction's data directly.
	 */
	public SortedMap<String, String> getNotificationSortedData()
    {
        return NotificationSortedData;
    }

    public void setNotificationSortedData(SortedMap<String, String> notificationSortedData)
    {
        NotificationSortedData = notificationSortedData;
    }

    public String getProviderProductRequestID() 
    {
		return providerProductRequestID;
	}

	public void setProviderProductRequestID(String providerProductRequestID)
	{
		this.providerProductRequestID = providerProductRequestID;
	}

	public String getProviderAuditID() 
	{
		return providerAuditID;
	}

	public void setProviderAuditID(String providerAuditID) 
	{
		this.providerAuditID = providerAuditID;
	}

	private String transactionResponseCode;
	private String transactionResponseDescription;
	private String productCode;
	private String fromANI;
	private String requestTime;
	private String responseConfirmationCode;
	
	/**
	 * These three start as "" rather than null, so a caller can append to them or compare them
	 * without a null check until a setter stores null.
	 */
	private String voucherJSONDetail="";
	private String vocherPinDetail="";
	private ArrayList voucherPINDetailsPair=new ArrayList();
	
	private String voucherJsonData="";


	public String getVoucherJSONDetail() {
		return voucherJSONDetail;
	}

	public void setVoucherJSONDetail(String voucherJSONDetail) 
	{
		this.voucherJSONDetail = voucherJSONDetail;
	}

	public String getVoucherJsonData() {
		return voucherJsonData;
	}

	public void setVoucherJsonData(String voucherJsonData) {
		this.voucherJsonData = voucherJsonData;
	}

	public ArrayList getPinArrayList()
	{
		return pinArrayList;
	}

	/**
	 * The raw list is stored in the ArrayList<String> field without checking its elements. A
	 * non-String element only fails where a caller later casts it to String.
	 */
	public void setPinArrayList(ArrayList pinArrayList)
	{
		this.pinArrayList = pinArrayList;
	}

	public String getTopUpValuePro()
	{
		return topUpValuePro;
	}

	public void setTopUpValuePro(String topUpValuePro)
	{
		this.topUpValuePro = topUpValuePro;
	}

	public String getTopUpValueRes()
	{
		return topUpValueRes;
	}

	public void setTopUpValueRes(String topUpValueRes)
	{
		this.topUpValueRes = topUpValueRes;
	}
	
	public String getTopUpValue()
	{
		return topUpValue;
	}

	public void setTopUpValue(String topUpValue)
	{
		this.topUpValue = topUpValue;
	}

	/**
	 * Kept as text, and this class never parses or range-checks the quantity or any of the top-up
	 * values.
	 */
	public String getQuantity()
	{
		return quantity;
	}

	public void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}

	/**
	 * Nothing here links this string to walletSortedData, so each must be set on its own and they
	 * can differ.
	 */
	public String getWalletSortedDataString()
	{
		return walletSortedDataString;
	}

	public void setWalletSortedDataString(String walletSortedDataString)
	{
		this.walletSortedDataString = walletSortedDataString;
	}

	public String getWalletData()
	{
		return walletData;
	}

	public void setWalletData(String walletData)
	{
		this.walletData = walletData;
	}

	public String getBillpayData()
	{
		return billpayData;
	}

	public void setBillpayData(String billpayData)
	{
		this.billpayData = billpayData;
	}

	/**
	 * Returns the raw map itself, so callers must cast the entries they read.
	 */
	public SortedMap getBillpaySortedData() 
	{
		return billpaySortedData;
	}

	public void setBillpaySortedData(SortedMap billpaySortedData2) 
	{
		this.billpaySortedData = billpaySortedData2;
	}

	public SortedMap getWalletSortedData() 
	{
		return walletSortedData;
	}

	public void setWalletSortedData(SortedMap walletSortedData) 
	{
		this.walletSortedData = walletSortedData;
	}

	/**
	 * Like the wallet pair, this string is not derived from billpaySortedData and is never
	 * refreshed when the map changes.
	 */
	public String getBillpaySortedDataString()
	{
		return billpaySortedDataString;
	}

	public void setBillpaySortedDataString(String billpaySortedDataString)
	{
		this.billpaySortedDataString = billpaySortedDataString;
	}

	public String getAuthKey() 
	{
		return authKey;
	}

	public void setAuthKey(String authKey) 
	{
		this.authKey = authKey;
	}

	public String getRequestType() 
	{
		return requestType;
	}

	public void setRequestType(String requestType)
	{
		this.requestType = requestType;
	}

	public String getFromANI() {
		return fromANI;
	}

	public void setFromANI(String string) 
	{
		this.fromANI = string;
	}

	public String getRefundID()
	{
		return refundID;
	}

	public void setRefundID(String refundID)
	{
		this.refundID = refundID;
	}

	public String getRefundStatus()
	{
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus)
	{
		this.refundStatus = refundStatus;
	}
	
	public String getVoucherPIN()
	{
		return voucherPIN;
	}

	public void setVoucherPIN(String voucherPIN)
	{
		this.voucherPIN = voucherPIN;
	}
	
	

	public String getVocherPinDetail()
	{
		return vocherPinDetail;
	}

	public void setVocherPinDetail(String vocherPinDetail)
	{
		this.vocherPinDetail = vocherPinDetail;
	}

	public String getVoucherDetails() 
	{
		return voucherDetails;
	}

	public void setVoucherDetails(String voucherDetails)
	{
		this.voucherDetails = voucherDetails;
	}

	public ArrayList getVoucherPINDetailsPair()
	{
		return voucherPINDetailsPair;
	}

	public void setVoucherPINDetailsPair(ArrayList voucherPINDetailsPair)
	{
		this.voucherPINDetailsPair = voucherPINDetailsPair;
	}

	public String getFromEmail() 
	{
		return fromEmail;
	}

	public void setFromEmail(String fromEmail) 
	{
		this.fromEmail = fromEmail;
	}

	public String getReferenceNumber() 
	{
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getProduct() 
	{
		return product;
	}

	public void setProduct(String product)
	{
		this.product = product;
	}

	public String getProductInfo()
	{
		return productInfo;
	}

	public void setProductInfo(String productInfo) 
	{
		this.productInfo = productInfo;
	}

	public String getProductType()
	{
		return productType;
	}
	public void setProductType(String productType)
	{
		this.productType = productType;
	}	
	public String getCurrency()
	{
		return currency;
	}
	public void setCurrency(String currency)
	{
		this.currency = currency;
	}
	public String getBatch()
	{
		return batch;
	}
	public void setBatch(String batch)
	{
		this.batch = batch;
	}
	
	/**
	 * Returns the same map stored by setDynamicFieldInfoData, or the initial empty TreeMap if that
	 * setter was never called.
	 */
	public SortedMap<String, String> getDynamicFieldInfoData()
    {
        return FieldInfo;
    }

    public void setDynamicFieldInfoData(SortedMap<String, String> fieldInfoData)
    {
        FieldInfo = fieldInfoData;
    }

    public String getTransactionResponseCode()
	{
		return transactionResponseCode;
	}

	public void setTransactionResponseCode(String transactionResponseCode)
	{
		this.transactionResponseCode = transactionResponseCode;
	}

	public String getTransactionResponseDescription()
	{
		return transactionResponseDescription;
	}

	public void setTransactionResponseDescription(String transactionResponseDescription)
	{
		this.transactionResponseDescription = transactionResponseDescription;
	}

	public String getProductCode()
	{
		return productCode;
	}

	public void setProductCode(String productCode)
	{
		this.productCode = productCode;
	}

	public String getRequestTime()
	{
		return requestTime;
	}

	public void setRequestTime(String requestTime)
	{
		this.requestTime = requestTime;
	}

	public String getResponseConfirmationCode()
	{
		return responseConfirmationCode;
	}

	public void setResponseConfirmationCode(String responseConfirmationCode)
	{
		this.responseConfirmationCode = responseConfirmationCode;
	}
}
