/*
 * Serializable holder for one top-up result, filled by the TopUpProcess parser from the server's
 * JSON reply and read when the receipt and summary are built. topUpAmount stays 0.00 unless
 * setTopUpAmount is called.
 */
package com.raltetra.qa.home;

import java.io.Serializable;
import java.util.HashMap;

public class TopUpStatus implements Serializable {

	double			topUpAmount		= 0.00;
	String			confirmationCode, productInfo;
	String			authKey, auditNo;
	String			responseCode;
	String			responseDescription;

	/**
	 * Raw map of provider keys to string values; null when the reply had no provider response or a
	 * blank one.
	 */
	HashMap proResponse;


	public String getAuditNo() {
		return auditNo;
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getConfirmationCode() {
		return confirmationCode;
	}

	public HashMap getProResponse()
	{
		return proResponse;
	}

	public double getTopUpAmount() {
		return topUpAmount;
	}

	public String getproductInfo() {
		return productInfo;
	}

	public String getresponseCode() {
		return responseCode;
	}

	public String getresponseDescription() {
		return responseDescription;
	}

	public void setAuditNo(String auditNo) {
		this.auditNo = auditNo;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setConfirmationCode(String confirmationCode) {
		this.confirmationCode = confirmationCode;
	}

	public void setProResponse(HashMap proResponse)
	{
		this.proResponse = proResponse;
	}

	public void setTopUpAmount(double topUpAmount) {
		this.topUpAmount = topUpAmount;
	}

	public void setproductInfo(String paramString) {
		this.productInfo = paramString;
	}

	public void setresponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setresponseDescription(String paramString) {
		this.responseDescription = paramString;
	}
}
