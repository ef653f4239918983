package com.raltetra.qa.voucher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response body into a VoucherStatus. Codes 000, 099 and 092 count as success; 544 and 625
 * mean the session expired; any other code reports ResponseDescription as a failure. Every
 * non-success path returns null.
 */
class JSONParser {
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
				JSONArray jsonArray=new JSONArray();
				
				// On success AuthorizeKey and ResponseDescription are required. If either is
				// missing, a JSONException is thrown and becomes a failure callback.
				if(json.getString("ResponseCode").equals("000") || json.getString("ResponseCode").equals("099")  || json.getString("ResponseCode").equals("092")){
					List<HashMap<String, String>> detailsList=new ArrayList<HashMap<String,String>>();
					VoucherStatus voucherStatus=new VoucherStatus();
                                       voucherStatus.setConfirmationCode(json.has("ConfirmationCode") ? json.getString("ConfirmationCode") : "");
                                       voucherStatus.setproductInfo(json.has("ProductInfo")?json.getString("ProductInfo"):"");
					voucherStatus.setAuthKey(json.getString("AuthorizeKey"));
					voucherStatus.setAuditNo(json.has("AuditNo") ? json.getString("AuditNo") : "");
					voucherStatus.setOperatorRequestID(json.has("OperatorRequestID") ? json.getString("OperatorRequestID") : "");
					voucherStatus.setresponseCode(json.getString("ResponseCode"));
					voucherStatus.setresponseDescription(json.getString("ResponseDescription"));

					HashMap<String, String> val_ =new HashMap<String, String>();
					ArrayList<HashMap<String, String>> valList_=new ArrayList<HashMap<String,String>>();
					ArrayList<PinDetailsData> pinArrayList = new ArrayList<PinDetailsData>();
					

					// Only 000 fills the PIN lists; 099 and 092 return a status with both lists
					// empty.
					if((json.getString("ResponseCode").equals("000"))){

						if(json.has("VoucherPIN")){
							// The literal text "null" and an empty string are both treated as "no
							// PINs".
							if(!json.getString("VoucherPIN").equals("null") && json.getString("VoucherPIN").length() > 0){
								JSONArray voucherPIN=new JSONArray(json.getString("VoucherPIN"));
								for(int e=0; e<voucherPIN.length();e++){
									PinDetailsData pinData = new PinDetailsData();
									HashMap<String, String> valDetails=new HashMap<String, String>();
									JSONObject jsonObject = new JSONObject(voucherPIN.getString(e));
									JSONArray names = jsonObject.names();
									// Only the first name of each PIN object is kept, so each
									// entry should hold a single key and value.
									if(jsonObject.has(names.getString(0))){ 
										String value = jsonObject.getString(names.getString(0));
										pinData.setKey(names.getString(0));
										pinData.setValue(value);
									}
									pinArrayList.add(pinData);
									// VoucherDetails entries belong to the VoucherPIN entry with the same index
									if(json.has("VoucherDetails") && !json.getString("VoucherDetails").equals("null") && json.getString("VoucherDetails").length() > 0){
										JSONArray voucherDetails=new JSONArray(json.getString("VoucherDetails"));
										if(e < voucherDetails.length() && !voucherDetails.getString(e).equals("null") && voucherDetails.getString(e).length() > 0){
											JSONObject jsonObject2 =  new JSONObject(voucherDetails.getString(e));
											JSONArray names2 = jsonObject2.names();
											for(int eVal=0; eVal<names2.length(); eVal++){
												valDetails.put(names2.getString(eVal), jsonObject2.getString(names2.getString(eVal)));
											}
										}
									}
									// One map is added per PIN, empty when there are no details,
									// so valList_ and pinArrayList stay the same length.
									valList_.add(valDetails);
								}
							}
						}
					}
					voucherStatus.setPinArrayList(pinArrayList);
					voucherStatus.setVoucherPINDetailsPair(valList_);
					// The full raw response is kept for product-specific handling.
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
				listener.onVoucherFailure(e.getMessage());
				e.printStackTrace();
			}
			return null;
			
		}
		
	}
