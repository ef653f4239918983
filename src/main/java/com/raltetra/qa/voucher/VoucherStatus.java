/*
 * Serializable data holder whose getters and setters each read or write a single field, with no
 * validation.
 */
package com.raltetra.qa.voucher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.SortedMap;

/**
 * Serialization succeeds only if the objects inside the lists and the map are themselves
 * serializable.
 */
public class VoucherStatus
  implements Serializable
{
  /**
   * These non-private fields can also be read or written directly within the package, without the
   * setters.
   */
  String auditNo;
  String authKey;
  String confirmationCode;
  /**
   * Starts as an empty string, not null, so the getter returns "" until a value is set.
   */
  private String jsonStringForSpecificProduct = "";
  private String operatorRequestID;
  /**
   * Both lists start empty, so their getters return null only if a setter was given null.
   */
  private ArrayList pinArrayList = new ArrayList();
  /**
   * Defaults to 0.0 until setVoucherAmount is called.
   */
  double voucherAmount;
  private String voucherPIN;
  private ArrayList voucherPINDetailsPair = new ArrayList();
  /**
   * Has no initializer, so getVoucherPINResponse returns null until it is set.
   */
  SortedMap voucherPINResponse;
  String productInfo;
  String responseCode;
  String responseDescription;
  
  public String getAuditNo()
  {
    return auditNo;
  }
  
  public String getAuthKey()
  {
    return authKey;
  }
  
  public String getConfirmationCode()
  {
    return confirmationCode;
  }
  
  public String getJsonStringForSpecificProduct()
  {
    return jsonStringForSpecificProduct;
  }
  
  public String getOperatorRequestID()
  {
    return operatorRequestID;
  }
  
  public ArrayList getPinArrayList()
  {
    // Returns the stored list itself, so changes the caller makes to it are visible through this
    // object.
    return pinArrayList;
  }
  
  public double getVoucherAmount()
  {
    return voucherAmount;
  }
  
  public String getVoucherPIN()
  {
    return voucherPIN;
  }
  
  public ArrayList getVoucherPINDetailsPair()
  {
    return voucherPINDetailsPair;
  }
  
  public SortedMap getVoucherPINResponse()
  {
    return voucherPINResponse;
  }
  
  public String getproductInfo()
  {
    return productInfo;
  }
  
  public String getresponseCode()
  {
    return responseCode;
  }
  
  public String getresponseDescription()
  {
    return responseDescription;
  }
  
  public void setAuditNo(String paramString)
  {
    auditNo = paramString;
  }
  
  public void setAuthKey(String paramString)
  {
    authKey = paramString;
  }
  
  public void setConfirmationCode(String paramString)
  {
    confirmationCode = paramString;
  }
  
  public void setJsonStringForSpecificProduct(String paramString)
  {
    jsonStringForSpecificProduct = paramString;
  }
  
  public void setOperatorRequestID(String paramString)
  {
    operatorRequestID = paramString;
  }
  
  /**
   * Stores the caller's list reference, so later changes to that list show here too.
   */
  public void setPinArrayList(ArrayList paramArrayList)
  {
    pinArrayList = paramArrayList;
  }
  
  public void setVoucherAmount(double paramDouble)
  {
    voucherAmount = paramDouble;
  }
  
  public void setVoucherPIN(String paramString)
  {
    voucherPIN = paramString;
  }
  
  public void setVoucherPINDetailsPair(ArrayList paramArrayList)
  {
    voucherPINDetailsPair = paramArrayList;
  }
  
  public void setVoucherPINResponse(SortedMap paramSortedMap)
  {
    voucherPINResponse = paramSortedMap;
  }
  
  public void setproductInfo(String paramString)
  {
    productInfo = paramString;
  }
  
  public void setresponseCode(String paramString)
  {
    responseCode = paramString;
  }
  
  public void setresponseDescription(String paramString)
  {
    responseDescription = paramString;
  }
}
