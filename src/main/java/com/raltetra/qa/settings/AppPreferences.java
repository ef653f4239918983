/*
 * Keeps user, terminal and feature-flag values in one app-private SharedPreferences file named by
 * AppData.appPreferenceName. Each getter reads one fixed key and falls back to null for strings or
 * false for booleans when the key was never written. Each setter writes one key through a single
 * shared editor and commits at once. Getters and setters pair only through identical key strings,
 * so changing a key on one side strands the value stored by the other.
 */
package com.raltetra.qa.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetra.qa.AppData;

/**
 * Stores App Related Information in App Preferences
 */
public class AppPreferences {

	private Context mContext;
	/**
	 * Opened in the constructor and read directly by every getter; a setter's value is visible
	 * here as soon as its commit returns.
	 */
	SharedPreferences preferences;
	/**
	 * Created once and reused by every setter; each commit writes synchronously and its boolean
	 * result is discarded.
	 */
	SharedPreferences.Editor editor;
	
	public AppPreferences(Context ctx) {
		this.mContext = ctx;
		// MODE_PRIVATE keeps the file readable only by this app.
		preferences = mContext.getSharedPreferences(AppData.appPreferenceName,Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	
	public String getAccountHolderName() {
		return preferences.getString("AccountHolder", null);
	}
	

	public boolean getAppUpdateEnableState() {
		return preferences.getBoolean("AppUpdateEnableState", false);
	}

	/**
	 * Reads the key "Flag", the same key setAppupdationFlag writes.
	 */
	public boolean getAppupdationFlag() {
		return preferences.getBoolean("Flag", false);
	}

	public String getAreaZipCode() {
		return preferences.getString("AreaZipCode", null);
	}
	
	/**
	 * The Billpay, Topup and Voucher groups each hold a customer email flag and a customer mobile
	 * flag, all false until set.
	 */
	public boolean getBillpay_CustEmail() {
		return preferences.getBoolean("Billpay_CustEmail",false);
	}
	
	public boolean getBillpay_CustMob() {
		return preferences.getBoolean("Billpay_CustMob", false);
	}
	public String getCity() {
		return preferences.getString("City", null);
	}
	public String getCountry() {
		return preferences.getString("Country", null);
	}
	public String getEmailAddress() {
		return preferences.getString("Email", null);
	}
	
	/**
	 * Returns null until setEncryptionKey has stored a value.
	 */
	public String getEncryptionKey() {
		return preferences.getString("EncryptionKey", null);
	}

	public String getFirstName() {
		return preferences.getString("FirstName", null);
	}
	
	public String getIDNumber() {
		return preferences.getString("IDNumber", null);
	}
	
	public String getKycId() {
		return preferences.getString("KycId", null);
	}
	
	public String getLastName() {
		return preferences.getString("LastName", null);
	}
	public String getLocation() {
		return preferences.getString("Location", null);
	}
	public String getPhone() {
		return preferences.getString("Phone", null);
	}
	public String getResellerAccountID() {
		return preferences.getString("ResellerAccountID", null);
	}
	public String getResellerID() {
		return preferences.getString("ResellerID", null);
	}

	/**
	 * Null until setSessionId stores one, so callers must handle a missing session.
	 */
	public String getSessionId() {
		return preferences.getString("SessionId", null);
	}
	public String getState() {
		return preferences.getString("State", null);
	}
	public String getTerminalNumber() {
		return preferences.getString("TerminalNumber", null);
	}
	public String getTerminalRequestID() {
		return preferences.getString("TerminalRequestID", null);
	}
	public boolean getTopup_CustEmail(){
		return preferences.getBoolean("Topup_CustEmail", false);
	}
	public boolean getTopup_CustMob(){
		return preferences.getBoolean("Topup_CustMob", false);
	}
	public boolean getTranPinState() {
		return preferences.getBoolean("TranPinState", false);
	}
	
	public boolean getVoucher_CustEmail() {
		return preferences.getBoolean("Voucher_CustEmail", false);
	}
	
	
	public boolean getVoucher_CustMob() {
		return preferences.getBoolean("Voucher_CustMob", false);
	}
	
	/**
	 * Passing null to putString removes the key, after which the matching getter returns null
	 * again.
	 */
	public void setAccountHolderName(String acc_holder) {
		editor.putString("AccountHolder", acc_holder);
		editor.commit();
	}

	/**
	 * Boolean setters take a boxed Boolean, so a null argument throws NullPointerException when
	 * unboxed for putBoolean.
	 */
	public void setAppUpdateEnableState(Boolean myVal) {
		editor.putBoolean("AppUpdateEnableState", myVal);
		editor.commit();
	}

	public void setAppupdationFlag(Boolean myVal) {
		editor.putBoolean("Flag", myVal);
		editor.commit();
	}

	public void setAreaZipCode(String zipCode) {
		editor.putString("AreaZipCode", zipCode);
		editor.commit();
	}
	
	public void setBillpay_CustEmail(Boolean custEmail) {
		editor.putBoolean("Billpay_CustEmail", custEmail);
		editor.commit();

	}

	public void setBillpay_CustMob(Boolean custMob) {
		editor.putBoolean("Billpay_CustMob", custMob);
		editor.commit();
	}

	public void setCity(String myVal) {
		editor.putString("City", myVal);
		editor.commit();
	}
	public void setCountry(String myVal) {
		editor.putString("Country", myVal);
		editor.commit();
	}
	public void setEmailAddress(String myVal) {
		editor.putString("Email", myVal);
		editor.commit();
	}
	public void setEncryptionKey(String encKey) {
		editor.putString("EncryptionKey", encKey);
		editor.commit();
	}
	
	public void setFirstName(String fName) {
		editor.putString("FirstName", fName);
		editor.commit();
	}
	public void setIDNumber(String iDNumber) {
		editor.putString("IDNumber", iDNumber);
		editor.commit();
	}
	public void setKycId(String kycId) {
		editor.putString("KycId", kycId);
		editor.commit();
	}
	public void setLastName(String lName) {
		editor.putString("LastName", lName);
		editor.commit();
	}
	public void setLocation(String myVal) {
		editor.putString("Location", myVal);
		editor.commit();
	}
	public void setPhone(String myVal) {
		editor.putString("Phone", myVal);
		editor.commit();
	}
	/**
	 * Stores its argument under "ResellerAccountID", the key getResellerAccountID reads.
	 */
	public void setResellerAccountID(String terminalRequestID) {
		editor.putString("ResellerAccountID", terminalRequestID);
		editor.commit();
	}
	public void setResellerID(String myVal) {
		editor.putString("ResellerID",myVal);
		editor.commit();
	}
	
	/**
	 * commit blocks the calling thread until the write reaches disk.
	 */
	public void setSessionId(String myVal) {
		editor.putString("SessionId", myVal);
		editor.commit();
	}
	public void setState(String myVal) {
		editor.putString("State", myVal);
		editor.commit();
	}
	public void setTerminalNumber(String myVal) {
		editor.putString("TerminalNumber", myVal);
		editor.commit();
	}
	public void setTerminalRequestID(String myVal) {
		editor.putString("TerminalRequestID", myVal);
		editor.commit();
	}
	public void setTopup_CustEmail(Boolean myVal){
		editor.putBoolean("Topup_CustEmail", myVal);
		editor.commit();

	}
	public void setTopup_CustMob(Boolean myVal){
		editor.putBoolean("Topup_CustMob", myVal);
		editor.commit();

	}
	
	/**
	 * Read back by getTranPinState, which defaults to false.
	 */
	public void setTranPinState(Boolean myVal) {
		editor.putBoolean("TranPinState", myVal);
		editor.commit();
	}
	
	public void setVoucher_CustEmail(Boolean myVal) {
		editor.putBoolean("Voucher_CustEmail", myVal);
		editor.commit();
	}
	public void setVoucher_CustMob(Boolean myVal) {
		editor.putBoolean("Voucher_CustMob", myVal);
		editor.commit();
	}


	
}
