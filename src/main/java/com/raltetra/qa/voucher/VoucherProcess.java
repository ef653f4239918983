/*
 * Builds one voucher purchase request, sends it and turns the server's JSON reply into a
 * VoucherStatus. The constructor captures the purchase inputs, loads the stored UserInfo, converts
 * the amount to cents and assembles a terminal ID and a comma-separated device description.
 * process picks a request shape from the product type, posts it through
 * HttpConn.sendRequestForRecharge and hands any non-null reply to the nested JSONParser. Most
 * failures are passed to VoucherListener callbacks, and every path without a parsed success
 * returns null.
 */
package com.raltetra.qa.voucher;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.DeviceUUID;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.VoucherProducts;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherProcess {
	private VoucherStatus voucherStatus;
	private Context context;
	MyApplication application;
	private String mPINQuantity, fromMoNo, email;
	/**
	 * Purchase amount in whole cents, derived from the amount string in the constructor; only the
	 * Flexi request sends it.
	 */
	private long amount_;
	private String batchId, productCode;
	private VoucherProducts currentProduct;
	
	private MD5Generator generator=new MD5Generator();
	HttpConn httpConn = new HttpConn();
	
	/**
	 * Extra voucher fields sent as a JSON string under VoucherData; may be null at construction,
	 * and process then substitutes an empty object.
	 */
	private JSONObject jObjVoucherData;
	UserInfo userInfo;
	private DataHelper dataHelper;
	private String terminalID, clientinfo;

	public VoucherProcess(Context context, Handler handler, VoucherProducts currentProduct,
			String mPINQuantity, String fromMoNo, String amount,
			String batchId, String productCode, String email, JSONObject jObjVoucherData) {
		this.context = context;
		// The cast requires the application context to be a MyApplication, otherwise a
		// ClassCastException stops construction; process later uses it to refresh the session ID.
		this.application = (MyApplication) context.getApplicationContext();
		this.currentProduct = currentProduct;
		this.mPINQuantity = mPINQuantity;
		this.fromMoNo = fromMoNo;
		this.email = email;
		this.batchId = batchId;
		this.productCode = productCode;
		this.jObjVoucherData = jObjVoucherData;
		
		// The user record is read once here and the helper closed straight away, so every call to
		// process reuses this snapshot.
		this.dataHelper = new DataHelper(context);
		this.userInfo = dataHelper.getUserInfo();
		dataHelper.close();
		// amount in cents
		this.amount_ = Math.round(Double.parseDouble(amount) * 100);
		    
		// amount_ is in cents, rounded to the nearest cent: "50.5" becomes 5050.
		DeviceUUID dev= new DeviceUUID(context);
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		this.terminalID = dev.getDeviceUuid().toString();
		// Produces one comma-separated string starting with Android, then model, build ID,
		// WIDTHxHEIGHT in pixels, manufacturer, board, display and fingerprint.
		this.clientinfo = "Android" + "," + Build.MODEL + "," + Build.ID + "," + display.getWidth() + "x" +
	        display.getHeight() + "," + Build.MANUFACTURER + "," + Build.BOARD + ","  + Build.DISPLAY + "," + Build.FINGERPRINT;

	}

	
	final String getMPINQuantity(){
	 return mPINQuantity;
	}
	
	/**
	 * Returns the stored product as is, null included.
	 */
	final VoucherProducts getCurrentProduct(){
		if(currentProduct != null){
			return currentProduct;
		}else{
			return null;
		}
	}
	
	/**
	 * Synchronized so threads sharing one instance cannot interleave updates to voucherStatus and
	 * jObjVoucherData. uniqueremoteref goes out as RequestUniqueID. currentProduct must be
	 * non-null, and a product type other than "0" or "1" sends nothing and returns null.
	 */
	public synchronized VoucherStatus process(String uniqueremoteref, VoucherListener listener)
			throws NoSuchAlgorithmException, UnsupportedEncodingException, JSONException {
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(AppData.terminalNumberHostURL);
		System.out.println("@@@@@ Produt Type==>"+currentProduct.getProductType());
		String productType = currentProduct.getProductType();
		
		// The empty replacement stays in the field for later calls, and the put calls below send
		// an empty object as an empty string rather than "{}".
		if(jObjVoucherData == null){
			jObjVoucherData = new JSONObject();
		}
			
		String operatorCode = currentProduct.getSystemServiceID();
		
			if(currentProduct.getProductType().equals("0")){ //Flexi
				// An empty cached session ID triggers a refresh through the application before it
				// is read on the next line; the request carries whatever AppData holds afterwards.
				if(AppData.getSessionId().length() == 0) this.application.getSessionId(context);
                             JSONObject jParam  = new JSONObject();
                                 jParam.put("SessionID", AppData.getSessionId());
                                 jParam.put("RequestUniqueID", uniqueremoteref);
                                 jParam.put("ProductCode", this.productCode);
                                 jParam.put("SystemServiceID",operatorCode);
                                 jParam.put("Quantity", this.mPINQuantity);
                                 // Sent as a number in cents, for example an amount of "120.25"
                                 // goes out as 12025.
                                 jParam.put("Amount", this.amount_);
                                 jParam.put("FromANI", this.fromMoNo);
                                 jParam.put("Email", this.email);

                                 jParam.put("VoucherData", (jObjVoucherData.length()==0)?"":jObjVoucherData.toString());
                                 jParam.put("MethodName", "VoucherFlexi");
                                 try{
                                     System.out.println("#######Obj==>" +jParam.toString());
                                         System.out.println("#######userINfo==>" +userInfo.toString()+ "   Email===> "+userInfo.geteMail());
                                     // A null reply skips parsing and falls through to return null
                                     // without any listener call.
                                     String strResponse = httpConn.sendRequestForRecharge(context, AppData.productURL, jParam, userInfo);
                                     System.out.println("~~~~~~~VoucherFlexi Response==>"+(strResponse == null ? 0 : strResponse.length()));

                                     if(strResponse != null){
                                         // The parser reports server-side failures itself and
                                         // returns null for them, so this return passes that null
                                         // on.
                                         voucherStatus = new JSONParser(strResponse, listener).parse();
                                         return voucherStatus;
                                     }

                                 }catch(ClientProtocolException ee){
                                     // Protocol errors, I/O errors and null pointers during the
                                     // send all show the same no-connection message.
                                     listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                                 }catch (IOException ee) {
                                     listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                                 }catch (NullPointerException npe){
                                     listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                                 }

                             return null;
			}
			else if(currentProduct.getProductType().equals("1")){ //Fix
				if(AppData.getSessionId().length() == 0) this.application.getSessionId(context);
                     // Same request as the Flexi branch but with no Amount field and MethodName
                     // VoucherFix.
                     JSONObject jParam  = new JSONObject();
                             jParam.put("SessionID", AppData.getSessionId());
                             jParam.put("RequestUniqueID", uniqueremoteref);
                             jParam.put("SystemServiceID",operatorCode);
                             jParam.put("ProductCode", this.productCode);
                             jParam.put("Quantity", this.mPINQuantity);

                             jParam.put("FromANI", this.fromMoNo);
                             jParam.put("Email", this.email);

                             jParam.put("VoucherData", (jObjVoucherData.length()==0)?"":jObjVoucherData.toString());
                             jParam.put("MethodName", "VoucherFix");

                              try{
                                  System.out.println("#######Obj==>" +jParam.toString());
                                      System.out.println("#######userINfo==>" +userInfo.toString());
                                  String strResponse = httpConn.sendRequestForRecharge(context, AppData.productURL, jParam, userInfo);
                                  System.out.println("~~~~~~~VoucherFix Response==>"+(strResponse == null ? 0 : strResponse.length()));
                                  if(strResponse != null){
                                      voucherStatus = new JSONParser(strResponse, listener).parse();
                                      return voucherStatus;
                                  }

                            }catch(UnknownHostException ee){
                                // UnknownHostException and ClientProtocolException are IOException
                                // subclasses, so their catches must come before the IOException
                                // one for the code to compile.
                                listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                            }
                            catch (ClientProtocolException ee) {
                                listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                            }catch (IOException ee) {
                                // Passes the exception's own message, which may be null, instead
                                // of the no-connection text.
                                listener.onVoucherFailure(ee.getMessage());
                            }
			}

		// Reached when the product type is neither "0" nor "1", or when the Fix branch gets a null
		// reply or catches an error.
		return null;
	}

	/**
	 * Turns one reply string into a VoucherStatus or a listener callback; json holds the parsed
	 * object once parse has run.
	 */
	static class JSONParser {
		JSONObject json;
		String jsonString;
		VoucherListener listener;
		public JSONParser(String jsonString, VoucherListener listener) {
			this.jsonString = jsonString;
			this.listener = listener;
		}
		
		public VoucherStatus parse(){
			
			try {
				json=new JSONObject(jsonString);
				
				// Codes 000, 099 and 092 all build a status object, but only 000 fills the PIN
				// lists below, so for the other two both lists stay empty.
				if(json.getString("ResponseCode").equals("000") || json.getString("ResponseCode").equals("099")  || json.getString("ResponseCode").equals("092")){
					VoucherStatus voucherStatus=new VoucherStatus();
                                       // Optional fields fall back to empty strings, while
                                       // AuthorizeKey and ResponseDescription are required: a
                                       // missing one throws JSONException, which the catch below
                                       // turns into a failure callback.
                                       voucherStatus.setConfirmationCode(json.has("ConfirmationCode") ? json.getString("ConfirmationCode") : "");
                                       voucherStatus.setproductInfo(json.has("ProductInfo")?json.getString("ProductInfo"):"");
					voucherStatus.setAuthKey(json.getString("AuthorizeKey"));
					voucherStatus.setAuditNo(json.has("AuditNo") ? json.getString("AuditNo") : "");
					voucherStatus.setOperatorRequestID(json.has("OperatorRequestID") ? json.getString("OperatorRequestID") : "");
					voucherStatus.setresponseCode(json.getString("ResponseCode"));
					voucherStatus.setresponseDescription(json.getString("ResponseDescription"));

					// Both lists grow in step, one entry per VoucherPIN element, so index i of
					// each refers to the same voucher.
					ArrayList<HashMap<String, String>> valList_=new ArrayList<HashMap<String,String>>();
					ArrayList<PinDetailsData> pinArrayList = new ArrayList<PinDetailsData>();
					

					if((json.getString("ResponseCode").equals("000"))){

						if(json.has("VoucherPIN")){
							// VoucherPIN arrives as a string holding a JSON array; the literal
							// text "null" and an empty string both mean no PINs.
							if(!json.getString("VoucherPIN").equals("null") && json.getString("VoucherPIN").length() > 0){
								JSONArray voucherPIN=new JSONArray(json.getString("VoucherPIN"));
								for(int e=0; e<voucherPIN.length();e++){
									PinDetailsData pinData = new PinDetailsData();
									HashMap<String, String> valDetails=new HashMap<String, String>();
									// Only the first name reported by names() is kept as the PIN
									// key, for example {"PIN":"1234"} gives key PIN and value
									// 1234; other keys in the element are ignored.
									JSONObject jsonObject = new JSONObject(voucherPIN.getString(e));
									JSONArray names = jsonObject.names();
									if(jsonObject.has(names.getString(0))){ 
										String value = jsonObject.getString(names.getString(0));
										pinData.setKey(names.getString(0));
										pinData.setValue(value);
									}
									pinArrayList.add(pinData);
									// VoucherDetails entries belong to the VoucherPIN entry with the same index
									if(json.has("VoucherDetails") && !json.getString("VoucherDetails").equals("null") && json.getString("VoucherDetails").length() > 0){
										// VoucherDetails is parsed again for each PIN and element
										// e is copied in full; with two PINs and one details
										// element, the second map stays empty, keeping both lists
										// the same length.
										JSONArray voucherDetails=new JSONArray(json.getString("VoucherDetails"));
										if(e < voucherDetails.length() && !voucherDetails.getString(e).equals("null") && voucherDetails.getString(e).length() > 0){
											JSONObject jsonObject2 =  new JSONObject(voucherDetails.getString(e));
											JSONArray names2 = jsonObject2.names();
											for(int eVal=0; eVal<names2.length(); eVal++){
												valDetails.put(names2.getString(eVal), jsonObject2.getString(names2.getString(eVal)));
											}
										}
									}
									valList_.add(valDetails);
								}
							}
						}
					}
					voucherStatus.setPinArrayList(pinArrayList);
					voucherStatus.setVoucherPINDetailsPair(valList_);
					// The raw reply is kept so callers can read fields not mapped above.
					voucherStatus.setJsonStringForSpecificProduct(jsonString);
					return voucherStatus;
				}else if(json.getString("ResponseCode").equals("544") || json.getString("ResponseCode").equals("625")){
					System.out.println("Return from json parser class session expired");
					listener.onVoucherSessionExpired();
				}else{
					System.out.println("Return from json parser class");
					listener.onVoucherFailure(json.getString("ResponseDescription"));
				}
			} catch (JSONException e) {
				// Malformed JSON or a missing required field ends here, with the exception message
				// as the failure text.
				listener.onVoucherFailure(e.getMessage());
				e.printStackTrace();
			}
			return null;
			
		}
		
	}
}
