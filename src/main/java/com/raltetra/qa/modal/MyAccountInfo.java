/*
 * Holds a reseller account profile: identity and contact details, address, balance, ID proof,
 * IMEI, tree and reseller level data, two sorted maps of extra reseller data and an array of
 * Services. Setters store values as given, with no checks. The two maps start empty, while every
 * other field, including services, starts null. Getters return the live maps and array, so changes
 * made through them show up in this object.
 */
package com.raltetra.qa.modal;

import java.util.SortedMap;
import java.util.TreeMap;

public class MyAccountInfo {
private String AccountName;
	
	private String AccountType;
	
	private String Address1;
	private String Address2;
	
	private String AltPhone;
	private String AltPhone2;
private String AreaZipCode;
/**
 * Kept as text, so it must be parsed before any arithmetic or comparison of amounts.
 */
private String Balance;
private String BillingTemplate;
private String City;
private String Country;
private String Email;
private String FName;
private String IDNumber;

	private String IDProofType;
private String IMEI;
private String LName;
private String Location;
private String MatrixProfile;
private String MaxLevel;
private String Phone1;
	/**
	 * A TreeMap orders its entries by key, so the keys must be non-null and comparable with each
	 * other. setResellerAccountInfo replaces the map rather than merging into it.
	 */
	private SortedMap ResellerAccountInfo=new TreeMap();
	private String ResellerAccountNo;
	private String ResellerCategory;
	/**
	 * Read by getResellerId and written by setResellerID.
	 */
	private String rid;
	/**
	 * Separate from ResellerAccountInfo. Filling one map never fills the other.
	 */
	private SortedMap ResellerInfo=new TreeMap();
	private String ResellerLevel;
	/**
	 * Independent of ResellerAccountNo and rid, and no setter copies one of them into another.
	 */
	private String reselleraccount_id;
	private String SaleExecutive;
	/**
	 * ServiceString and the services array are independent, so setting one does not rebuild the
	 * other.
	 */
	private String ServiceString;
	/**
	 * Holds the array reference passed to setServices without copying it, so later changes the
	 * caller makes to that array are visible here.
	 */
	private Services[] services;
	private String State;
	private String StateName;
	private String TreeLevel;
	private String TreeManager;
	private String TreeNodeLevel;
	private String TreeNodeName;
	
	

	public String getAccountName() {
		return AccountName;
	}

	

public String getAccountType() {
	return AccountType;
}

public String getAddress1() {
	return Address1;
}

public String getAddress2() {
	return Address2;
}

public String getAltPhone() {
	return AltPhone;
}

public String getAltPhone2() {
	return AltPhone2;
}

public String getAreaZipCode() {
	return AreaZipCode;
}

public String getBalance() {
	return Balance;
}

public String getBillingTemplate() {
	return BillingTemplate;
}

public String getCity() {
	return City;
}

public String getCountry() {
	return Country;
}

public String getEmail() {
	return Email;
}

/**
 * The two leading capitals keep the bean property name as FName; IDNumber, IDProofType and IMEI
 * keep their names the same way.
 */
public String getFName() {
	return FName;
}

public String getIDNumber() {
	return IDNumber;
}

public String getIDProofType() {
	return IDProofType;
}

public String getIMEI() {
	return IMEI;
}

public String getLName() {
	return LName;
}

public String getLocation() {
	return Location;
}

public String getMatrixProfile() {
	return MatrixProfile;
}

public String getMaxLevel() {
	return MaxLevel;
}

public String getPhone1() {
	return Phone1;
}




public SortedMap getResellerAccountInfo() {
	return ResellerAccountInfo;
}

public String getResellerAccountNo() {
	return ResellerAccountNo;
}

public String getResellerCategory() {
	return ResellerCategory;
}


/**
 * Returns rid, the field written by setResellerID.
 */
public String getResellerId() {
	return rid;
}

public SortedMap getResellerInfo() {
	return ResellerInfo;
}

public String getResellerLevel() {
	return ResellerLevel;
}



public String getReselleraccount_id() {
	return reselleraccount_id;
}

public String getSaleExecutive() {
	return SaleExecutive;
}

public String getServiceString() {
	return ServiceString;
}

/**
 * Returns the stored array itself, or null before setServices has been called.
 */
public Services[] getServices() {
	return services;
}

public String getState() {
	return State;
}

public String getStateName() {
	return StateName;
}

public String getTreeLevel() {
	return TreeLevel;
}

public String getTreeManager() {
	return TreeManager;
}

public String getTreeNodeLevel() {
	return TreeNodeLevel;
}

public String getTreeNodeName() {
	return TreeNodeName;
}

public void setAccountName(String accountName) {
	AccountName = accountName;
}

public void setAccountType(String accountType) {
	AccountType = accountType;
}

public void setAddress1(String address1) {
	Address1 = address1;
}

public void setAddress2(String address2) {
	Address2 = address2;
}

public void setAltPhone(String altPhone) {
	AltPhone = altPhone;
}

public void setAltPhone2(String altPhone2) {
	AltPhone2 = altPhone2;
}

public void setAreaZipCode(String areaZipCode) {
	AreaZipCode = areaZipCode;
}

public void setBalance(String balance) {
	Balance = balance;
}

public void setBillingTemplate(String billingTemplate) {
	BillingTemplate = billingTemplate;
}

public void setCity(String city) {
	City = city;
}

public void setCountry(String country) {
	Country = country;
}

public void setEmail(String email) {
	Email = email;
}

public void setFName(String fName) {
	FName = fName;
}

public void setIDNumber(String iDNumber) {
	IDNumber = iDNumber;
}

public void setIDProofType(String iDProofType) {
	IDProofType = iDProofType;
}

public void setIMEI(String iMEI) {
	IMEI = iMEI;
}

public void setLName(String lName) {
	LName = lName;
}

public void setLocation(String location) {
	Location = location;
}

public void setMatrixProfile(String matrixProfile) {
	MatrixProfile = matrixProfile;
}

public void setMaxLevel(String maxLevel) {
	MaxLevel = maxLevel;
}

public void setPhone1(String phone1) {
	Phone1 = phone1;
}

/**
 * Replaces the default empty TreeMap. A null argument makes getResellerAccountInfo return null.
 */
public void setResellerAccountInfo(SortedMap resellerAccountInfo) {
	ResellerAccountInfo = resellerAccountInfo;
}

public void setResellerAccountNo(String resellerAccountNo) {
	ResellerAccountNo = resellerAccountNo;
}

public void setResellerCategory(String resellerCategory) {
	ResellerCategory = resellerCategory;
}

/**
 * Writes rid, which getResellerId reads back.
 */
public void setResellerID(String rid) {
	this.rid = rid;
}

public void setResellerInfo(SortedMap resellerInfo) {
	ResellerInfo = resellerInfo;
}

public void setResellerLevel(String resellerLevel) {
	ResellerLevel = resellerLevel;
}

public void setReselleraccount_id(String reselleraccount_id) {
	this.reselleraccount_id = reselleraccount_id;
}

public void setSaleExecutive(String saleExecutive) {
	SaleExecutive = saleExecutive;
}

public void setServiceString(String serviceString) {
	ServiceString = serviceString;
}

public void setServices(Services[] services) {
	this.services = services;
}

public void setState(String state) {
	State = state;
}

public void setStateName(String stateName) {
	StateName = stateName;
}

public void setTreeLevel(String treeLevel) {
	TreeLevel = treeLevel;
}

public void setTreeManager(String treeManager) {
	TreeManager = treeManager;
}

public void setTreeNodeLevel(String treeNodeLevel) {
	TreeNodeLevel = treeNodeLevel;
}

public void setTreeNodeName(String treeNodeName) {
	TreeNodeName = treeNodeName;
}





	
}
