/*
 * Turns a wallet response text into a TopUpStatus. Code "000" yields a status with the
 * confirmation code and audit number, plus a map of ProviderResponse fields when that text isn't
 * blank. The map is stored on both the status and the DirectIntegrationProcess. Codes 544 and 625
 * call onBillPaySessionExpired, and any other code passes ResponseDescription to onBillPayFailure.
 * Every outcome other than success returns null.
 */
package com.raltetra.qa.wallet;

import com.raltetra.qa.home.BillPayListener;
import com.raltetra.qa.home.TopUpStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class JSONParser {
	final DirectIntegrationProcess process;
	  JSONObject responseObject;
	  String responseText;
	  BillPayListener listener;
	  
	public JSONParser(DirectIntegrationProcess process,String responseText,BillPayListener listener){
		this.process = process;
		this.responseText = responseText;
		this.listener = listener;
	}
	
	
	
	public TopUpStatus parse(){
		try{
			TopUpStatus topUpStatus;
			responseObject=new JSONObject(responseText);
			// Compared as text, so only the exact string "000" counts as success.
			if(responseObject.getString("ResponseCode").equals("000")){
					topUpStatus=new TopUpStatus();
					topUpStatus.setConfirmationCode(responseObject.getString("ConfirmationCode"));
					topUpStatus.setAuditNo(responseObject.getString("AuditNo"));
					String proResponse = responseObject.getString("ProviderResponse");
					System.out.println("Provider Response "+proResponse);
					// A non-blank ProviderResponse must itself be JSON object text, e.g.
					// {"Balance":"12.00"} gives the map entry Balance to "12.00".
					if(proResponse.toString().trim().length()!=0)
					{
						// A new map each time, so any earlier provider response on the process is
						// replaced.
						process.proResponse = new HashMap();
						JSONObject proResponseObject = new JSONObject(proResponse);
						Iterator itr = proResponseObject.keys();
					     while(itr.hasNext()){
					      String key = (String)itr.next();
					      String value = proResponseObject.getString(key);
					      process.proResponse.put(key, value);
					      System.out.println("Provider Response key "+key+" Provider Response Value "+value);
					     }
					     
					     topUpStatus.setProResponse(process.proResponse);
					     Set gid=(Set) topUpStatus.getProResponse().keySet();
					     System.out.println("=====Provider Response=======");
					     for(Object key : gid)

					      {
					       String value=(String) process.proResponse.get(key);
					       System.out.println("Key is "+key+" And Value is "+value);
					      }

					}

			  		System.out.println("=======TopUpStatus========\nConfirmation Code:"+topUpStatus.getConfirmationCode()+"\nAuditNo:"+topUpStatus.getAuditNo()+"\nTopUpAmount:"+topUpStatus.getTopUpAmount());
			  		return topUpStatus;
			}else if(responseObject.getString("ResponseCode").equals("544") ||responseObject.getString("ResponseCode").equals("625")){
				// 544 and 625 mean the session has expired
				System.out.println("Return from json parser class session expired");
				listener.onBillPaySessionExpired();
			}else{
				
				System.out.println("Return from json parser class");
				listener.onBillPayFailure(responseObject.getString("ResponseDescription"));
				
			}
		}catch(JSONException e){
			// Malformed text or a missing key, such as ConfirmationCode, ends here and falls
			// through to null.
			listener.onBillPayFailure(e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
}
