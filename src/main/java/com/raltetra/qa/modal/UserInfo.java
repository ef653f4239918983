/*
 * Holds one user's session and account values: keys, passwords, PIN, terminal data, e-mail, image,
 * level numbers and currency. Each value is a plain field with one getter and one setter, and no
 * method checks or converts what is stored. The string fields are null and the two int fields are
 * 0 until set.
 */
package com.raltetra.qa.modal;

public class UserInfo 
{
	private String  publickey=null;
	private String  loginPassword=null;
	private String  transactionPassword=null;
	private String loginPin=null;

	private String terminalRequestId=null;
	private String encryptionKey=null;
	private String AccountType=null;
	private String terminalNumber=null;
	private String eMail=null;
	private String notifydate = null;
	/**
	 * Package-private, and setUserImage keeps the caller's array rather than a copy, so later
	 * changes to that array show up through getUserImage.
	 */
	byte[] userImage;
	/**
	 * MaxLevel and ResellerLevel are ints and read as 0 until their setters run; no range is
	 * enforced.
	 */
	private int MaxLevel;
	private int ResellerLevel;
	/**
	 * Read through GetCurrency, capitalized unlike the other getters.
	 */
	private String  Currency;

	public String GetCurrency() {
		return Currency;
	}



	public String getAccountType() {
		return AccountType;
	}

	public  byte[] getUserImage() {
		return userImage;
	}


	public String getEncryptionKey() {
		return encryptionKey;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public String getLoginPin() {
		return loginPin;
	}

	

	public int getMaxLevel() {
		return MaxLevel;
	}

	public String getNotifydate() {
		return notifydate;
	}

	public int getResellerLevel() {
		return ResellerLevel;
	}

	public String getTerminalNumber() {
		return terminalNumber;
	}

	/**
	 * The field is terminalRequestId, but both accessors spell it RequestID.
	 */
	public String getTerminalRequestID() {
		return terminalRequestId;
	}

	public String getTransactionPassword() {
		return transactionPassword;
	}

	public String geteMail() {
		return eMail;
	}



	public String getpublickey() {
		return publickey;
	}



	public void setAccountType(String accountType) {
		AccountType = accountType;
	}



	



	public void setUserImage(byte[] userImage) {
		this.userImage = userImage;
	}



	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}



	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}



	public void setLoginPin(String loginPin) {
		this.loginPin = loginPin;
	}



	

	public void setMaxLevel(int maxLevel) {
		MaxLevel = maxLevel;
	}



	public void setNotifydate(String notifydate) {
		this.notifydate = notifydate;
	}



	public void setPublickey(String publickey) {
		this.publickey = publickey;
	}



	public void setResellerLevel(int resellerLevel) {
		ResellerLevel = resellerLevel;
	}



	public void setTerminalNumber(String terminalNumber) {
		this.terminalNumber = terminalNumber;
	}



	public void setTerminalRequestID(String terminalRequestId) {
		this.terminalRequestId = terminalRequestId;
	}



	public void setTransactionPassword(String transactionPassword) {
		this.transactionPassword = transactionPassword;
	}



	public void seteMail(String eMail) {
		this.eMail = eMail;
	}
	
	public void setCurrency(String Currency)
	{
		this.Currency = Currency;
	}

	
}
