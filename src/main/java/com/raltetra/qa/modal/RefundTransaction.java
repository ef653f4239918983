/*
 * Holds one refund transaction's details as strings and moves them between Android components
 * through a Parcel. Every field starts null and is read and written directly by its accessor.
 * writeToParcel writes 28 values in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two sequences must change together: a
 * field added, dropped or moved in only one of them shifts every later value into the wrong field.
 */
package com.raltetra.qa.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundTransaction implements Parcelable
{
	/**
	 * Every field is public, so callers can bypass the accessors; nothing ties the fields to each
	 * other or checks them.
	 */
	public String RequestID=null;
	public String SystemServiceID=null;
	public String SystemModuleID=null;
	public String SystemModuleName=null;
	public String SystemServiceName=null;
	public String AccountName=null;
	public String ProductDescription=null;
	public String ProductDenomination=null;
	/**
	 * FaceAmount through NetAmount are kept as text exactly as set; this class does no parsing or
	 * arithmetic, so their format is whatever the caller supplied.
	 */
	public String FaceAmount=null;
	public String Surcharge=null;
	public String Tax=null;
	public String Commission=null;
	public String NetAmount=null;
	public String TransactionDescription=null;
	public String TransactionResponseCode=null;
	public String TransactionResponseDescription=null;
	public String FName=null;
	public String LName=null;
	public String StateCode=null;
	public String AreaZipCode=null;
	public String Phone=null;
	public String TerminalNumber=null;
	/**
	 * AuthorizeKey is not written by writeToParcel or read by the Parcel constructor, so an
	 * instance rebuilt from a parcel has it null.
	 */
	public String AuthorizeKey=null;
	public String Request_StartTime=null;
	public String Request_EndTime=null;

	/**
	 * These four fields are parceled, but not in declaration order: ExchangeRate goes right after
	 * AccountName, and the other three close the sequence.
	 */
	public String ExchangeRate=null;
	public String ResellerInfo=null;
	public String RefundID=null;
	public String RefundStatus=null;


	public String getSystemModuleID()
	{
		return SystemModuleID;
	}
	public String getSystemModuleName()
	{
		return SystemModuleName;
	}
	public String getAccountName()
	{
		return AccountName;
	}
	public String getProductDescription()
	{
		return ProductDescription;
	}
	public String getProductDenomination()
	{
		return ProductDenomination;
	}
	public String getFaceAmount()
	{
		return FaceAmount;
	}
	public String getSurcharge()
	{
		return Surcharge;
	}
	public String getTax()
	{
		return Tax;
	}
	public String getCommission()
	{
		return Commission;
	}
	public String getNetAmount()
	{
		return NetAmount;
	}
	public String getTransactionDescription()
	{
		return TransactionDescription;
	}
	public String getTransactionResponseCode()
	{
		return TransactionResponseCode;
	}
	public String getTransactionResponseDescription()
	{
		return TransactionResponseDescription;
	}
	public String getFName()
	{
		return FName;
	}
	public String getLName()
	{
		return LName;
	}
	public String getStateCode()
	{
		return StateCode;
	}
	public String getAreaZipCode()
	{
		return AreaZipCode;
	}
	public String getPhone()
	{
		return Phone ;
	}
	public String getTerminalNumber()
	{
		return TerminalNumber;
	}
	public String getAuthorizeKey()
	{
		return AuthorizeKey;
	}

	/**
	 * Each setter stores the given reference as is; null and empty strings are accepted without
	 * checks.
	 */
	public void setSystemModuleID(String xSystemModuleID)
	{
		SystemModuleID = xSystemModuleID;
		return ;
	}
	public void setSystemModuleName(String xSystemModuleName)
	{
		SystemModuleName = xSystemModuleName;
		return ;
	}
	public void setAccountName(String xAccountName)
	{
		AccountName = xAccountName;
		return ;
	}
	public void setProductDescription(String xProductDescription)
	{
		ProductDescription = xProductDescription ;
		return ;
	}
	public void setProductDenomination(String xProductDenomination)
	{
		ProductDenomination = xProductDenomination;
		return ;
	}
	public void setFaceAmount(String xFaceAmount )
	{
		FaceAmount = xFaceAmount;
		return;
	}	
	public void setSurcharge(String xSurcharge)
	{
		Surcharge = xSurcharge;
		return ;
	}
	public void setTax(String xTax )
	{
		Tax = xTax;
		return ;
	}
	public void setCommission(String xCommission)
	{
		Commission = xCommission;
		return ;
	}
	public void setNetAmount( String xNetAmount )
	{
		NetAmount = xNetAmount;
		return ;
	}
	public void setTransactionDescription ( String xTransactionDescription)
	{
		TransactionDescription = xTransactionDescription;
		return ;
	}
	public void setTransactionResponseCode( String xTransactionResponseCode)
	{
		TransactionResponseCode = xTransactionResponseCode;
		return ;
	}
	public void setTransactionResponseDescription ( String xTransactionResponseDescription)
	{
		TransactionResponseDescription = xTransactionResponseDescription;
		return ;
	}
	public void setFName ( String xFName)
	{
		FName = xFName;
		return ;
	}
	public void setLName ( String xLName)
	{
		LName = xLName;
		return ;
	}
	public void setStateCode(String xStateCode)
	{
		StateCode = xStateCode;
		return ;
	}
	public void setAreaZipCode( String xAreaZipCode)
	{
		AreaZipCode = xAreaZipCode;
		return ;
	}
	public void setPhone(String xPhone)
	{
		Phone = xPhone;
		return ;
	}
	public void setTerminalNumber(String xTerminalNumber)
	{
		TerminalNumber = xTerminalNumber;
		return ;
	}
	public void setAuthorizeKey(String xAuthorizeKey)
	{
		AuthorizeKey = xAuthorizeKey;
		return ;
	}
	public String getRequest_StartTime() {
		return Request_StartTime;
	}
	public void setRequest_StartTime(String Request_StartTime) {
		this.Request_StartTime = Request_StartTime;
	}
	public String getRequest_EndTime()
	{
		return Request_EndTime;
	}
	public void setRequest_EndTime(String Request_EndTime)
	{
		this.Request_EndTime = Request_EndTime;
	}
	public void setSystemServiceID(String SystemServiceID)
	{
		this.SystemServiceID = SystemServiceID;
	}
	public String getSystemServiceID()
	{
		return SystemServiceID;
	}
	public void setSystemServiceName(String SystemServiceName)
	{
		this.SystemServiceName = SystemServiceName;
	}
	public String getSystemServiceName()
	{
		return SystemServiceName;
	}
	public void setRequestID(String RequestID)
	{
		this.RequestID = RequestID;
	}
	public String getRequestID()
	{
		return RequestID;
	}
	public String getExchangeRate()
	{
		return ExchangeRate;
	}
	public void setExchangeRate(String ExchangeRate)
	{
		this.ExchangeRate =ExchangeRate ;
	}
	public String getResellerInfo()
	{
		return ResellerInfo;
	}
	public void setResellerInfo(String ResellerInfo)
	{
		this.ResellerInfo= ResellerInfo;
	}
	public String getRefundID()
	{
		return RefundID;
	}
	public void setRefundID(String RefundID)
	{
		this.RefundID = RefundID;
	}
	public String getRefundStatus()
	{
		return RefundStatus;
	}
	public void setRefundStatus(String RefundStatus)
	{
		this.RefundStatus = RefundStatus;
	}


	/**
	 * Android finds this field by the name CREATOR when unparceling; createFromParcel delegates to
	 * the private constructor and newArray supplies typed arrays of the requested size.
	 */
	public static final Creator CREATOR = new Creator() 
	{
		public RefundTransaction createFromParcel(Parcel in) {
			return new RefundTransaction(in);
		}

		public RefundTransaction[] newArray(int size) {
			return new RefundTransaction[size];
		}
	};

	// Reads fields in the same order writeToParcel writes them
	private RefundTransaction(Parcel in) 
	{
		// Each readString consumes the next string in the parcel, and a null written by
		// writeString comes back as null, so unset fields survive the round trip.
		setRequestID(in.readString());
		setRequest_StartTime(in.readString());
		setRequest_EndTime(in.readString());

		setSystemModuleID(in.readString());
		setSystemModuleName(in.readString());
		setSystemServiceID(in.readString());
		setSystemServiceName(in.readString());

		setAccountName(in.readString());
		// ExchangeRate is read here, between AccountName and ProductDescription, because that is
		// where writeToParcel places it.
		setExchangeRate(in.readString());
		setProductDescription(in.readString());
		setProductDenomination(in.readString());
		setFaceAmount(in.readString());
		setSurcharge(in.readString());
		setTax(in.readString());
		setCommission(in.readString());
		setNetAmount(in.readString());	
		setTransactionDescription(in.readString());
		setTransactionResponseCode(in.readString());
		setTransactionResponseDescription(in.readString());

		setFName(in.readString());
		setLName(in.readString());
		setStateCode(in.readString());
		setAreaZipCode(in.readString());
		setPhone(in.readString());

		// The final five reads mirror the last five writes: TerminalNumber, ResellerInfo,
		// RefundID, RefundStatus, with Phone just before.
		setTerminalNumber(in.readString());
		setResellerInfo(in.readString());
		setRefundID(in.readString());
		setRefundStatus(in.readString());
	}
	/**
	 * Leaves every field null, for callers that fill the object through setters before parceling
	 * it.
	 */
	public RefundTransaction() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written and no file descriptors are carried.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire layout; the Parcel constructor must read the same fields in the
		// same sequence.
		dest.writeString(getRequestID());
		dest.writeString(getRequest_StartTime());
		dest.writeString(getRequest_EndTime());
		dest.writeString(getSystemModuleID());
		dest.writeString(getSystemModuleName());
		dest.writeString(getSystemServiceID());
		dest.writeString(getSystemServiceName());

		dest.writeString(getAccountName());
		dest.writeString(getExchangeRate());
		dest.writeString(getProductDescription());
		dest.writeString(getProductDenomination());
		dest.writeString(getFaceAmount());
		dest.writeString(getSurcharge());
		dest.writeString(getTax());
		dest.writeString(getCommission());
		dest.writeString(getNetAmount());
		dest.writeString(getTransactionDescription());
		dest.writeString(getTransactionResponseCode());
		dest.writeString(getTransactionResponseDescription());

		dest.writeString(getFName());
		dest.writeString(getLName());
		dest.writeString( getStateCode());
		dest.writeString(getAreaZipCode());
		dest.writeString(getPhone());
		dest.writeString(getTerminalNumber());
		dest.writeString(getResellerInfo());
		dest.writeString(getRefundID());
		dest.writeString(getRefundStatus());
	}

}
