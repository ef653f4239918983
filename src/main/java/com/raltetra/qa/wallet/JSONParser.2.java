package com.raltetra.qa.wallet;

import com.raltetra.qa.home.BillPayListener;
import com.raltetra.qa.home.TopUpStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a transaction response into a TopUpStatus. Only a success response returns a value; every
 * other outcome goes to the listener and returns null.
 */
class JSONParser
{
	JSONObject json;
	BillPayListener listener;
	final WalletProcess process;
    String responseText;
	
	public JSONParser(WalletProcess process, String responseText, BillPayListener listener)
	{
		this.process = process;
		this.responseText = responseText;
		this.listener = listener;
	}
	
	public TopUpStatus parse()
	{
		
		try {
			json = new JSONObject(responseText);
			
			// "000" means success. "544" and "625" are both treated as an expired session, and any
			// other code reports ResponseDescription.
			if (json.getString("ResponseCode").equals("000")) 
			{
				TopUpStatus status = new TopUpStatus();
				
				status.setConfirmationCode(json.getString("ConfirmationCode"));
				status.setAuditNo(json.getString("AuditNo"));

				String resProvider = json.getString("ProviderResponse");

				System.out.println("Provider Response "+resProvider);



				// A blank ProviderResponse skips the map. Otherwise it must be a JSON object
				// string, and each value is read as a string.
				if(resProvider.toString().trim().length()!=0) {
					// The map lives on the process and is replaced on every successful parse.
					process.proResponse = new HashMap();
					JSONObject billId = new JSONObject(resProvider);
					for(
							Iterator iterator = billId.keys();
							iterator.hasNext();
							) {
						String key = (String) iterator.next();
						String value = billId.getString(key);
						process.proResponse.put(key, value);
						System.out.println("Provider Response key "+ key +" Provider Response Value "+value);
					}

					status.setProResponse(process.proResponse);

					System.out.println("=====Provider Response=======");
					Set keys = status.getProResponse().keySet();

					for (Iterator i = keys.iterator(); i.hasNext(); ) {
						String key = (String) i.next();
						String value = (String) process.proResponse.get(key);

						System.out.println("Key is " + key + " And Value is " + value);
					}
				}
				System.out.println("=======TopUpStatus========\nConfirmation Code:"+status.getConfirmationCode()+"\nAuditNo:"+status.getAuditNo()+"\nTopUpAmount:"+status.getTopUpAmount());


				return status;
				
				}
			
			else if (json.getString("ResponseCode").equals("544") || json.getString("ResponseCode").equals("625")) {

				System.out.println("Return from json parser class session expired");
				listener.onBillPaySessionExpired();
			}
			else {
				
				System.out.println("Return from json parser class");
				listener.onBillPayFailure(json.getString("ResponseDescription"));
			}
			
			return null;
			
			} catch (JSONException e) {
			listener.onBillPayFailure(e.getMessage());
			e.printStackTrace();
		}
		
		return null;
	}
}
