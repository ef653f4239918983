/*
 * Builds and sends one wallet transaction request and turns the server's reply into a TopUpStatus.
 * The constructor reads the user record, converts the amount to minor units and gathers device
 * details. process then assembles the JSON body, posts it through HttpConn and hands the reply
 * text to the nested JSONParser. Network and server errors are reported to the BillPayListener
 * instead of thrown, and process returns null for them. The parser writes provider key/value pairs
 * into this object's proResponse field, so that map reflects the last successful parse.
 */
package com.raltetra.qa.wallet;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.DeviceUUID;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.BillPayListener;
import com.raltetra.qa.home.TopUpStatus;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.WalletProduct;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletProcess {
	private Context context;
	private Handler handler;

	private WalletProduct currentProduct;
	/**
	 * Amount in minor currency units, fixed once in the constructor.
	 */
	private long amount;
	private String fromMoNo;

	private JSONObject jObjWalletData;

	private TopUpStatus topUpStatus;

	private MD5Generator generator = new MD5Generator();
    Calendar calendar = Calendar.getInstance();

    HttpConn httpConn = new HttpConn();

	UserInfo userInfo;
	private DataHelper dh;
	/**
	 * Filled by JSONParser only for a "000" reply with a non-empty ProviderResponse; null until
	 * then.
	 */
	HashMap proResponse;
	private MyAccountInfo myAccountInfo;

	private TelephonyManager telephonyManager;
    /**
     * Comma-separated platform, model, build ID, screen size, manufacturer, board, display and
     * fingerprint values.
     */
    private String clientinfo;
    private String terminalID;

	MyApplication app;
	
	public WalletProcess(Context context, Handler handler,
			WalletProduct product, String fromMoNo, String amount,
			JSONObject jObjWalletData) {

		this.context = context;
		app = (MyApplication) this.context.getApplicationContext();

		this.handler = handler;
		this.currentProduct = product;
		this.fromMoNo = fromMoNo;
		this.jObjWalletData = jObjWalletData;

		// The helper is opened only to read the user and is closed on both the normal and the
		// bad-amount paths.
		dh=new DataHelper(this.context);
		userInfo=dh.getUserInfo();

		// amount is sent in minor currency units
		double totalAmount;
		// Closing before rethrowing keeps a non-numeric amount from leaving the helper open.
		try {
			// Scaling in double can land just below the whole number: "19.99" gives
			// 1998.9999999999998, which the rounding below turns into 1999 where a cast would give
			// 1998.
			totalAmount = Double.parseDouble(amount) * 100;
		} catch (NumberFormatException e) {
			dh.close();
			throw e;
		}
		// The amount goes out in minor currency units. The scaled value is rounded to the nearest
		// unit, so "12.5" becomes 1250. A non-numeric string throws NumberFormatException from
		// the constructor.
		this.amount = Math.round(totalAmount);

		DeviceUUID device = new DeviceUUID(context);

		WindowManager wm = (WindowManager)
				context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();

		// Device UUID string, used as the terminal identifier.
		terminalID = device.getDeviceUuid().toString();
		clientinfo =
				"Android"+","+
						android.os.Build.MODEL+","+
						android.os.Build.ID+","+
						d.getWidth()+"x"+d.getHeight()+","+
						android.os.Build.MANUFACTURER+","+
						android.os.Build.BOARD+","+
						android.os.Build.DISPLAY+","+
						android.os.Build.FINGERPRINT;

		myAccountInfo = new MyAccountInfo();
		dh.close();

	}

	final WalletProduct getCurrentProduct() {

		if (currentProduct != null) {
			return currentProduct;

		} else {
			return null;
		}
	}

	/**
	 * Synchronized so that one instance never sends two requests at once. It returns null when the
	 * response is null, when the parser returns null, or after the listener has been told about a
	 * failure.
	 */
	public synchronized TopUpStatus process(String reqId, BillPayListener listener) throws JSONException {

		// The session ID is read from AppData just below, so whatever this call stores there is
		// what the request carries.
		if(AppData.getSessionId().length()==0)
		{
			app.getSessionId(this.context);
		}

		// A missing wallet payload is reported as a failure before any request is built.
		if (jObjWalletData == null) {
			listener.onBillPayFailure("Wallet data is missing");
			return null;
		}

		JSONObject temp = new JSONObject();
        temp.put("SessionID", AppData.getSessionId());
		temp.put("RequestUniqueID", reqId);
		temp.put("ProductCode", currentProduct.getProductCode());
		temp.put("SystemServiceID", currentProduct.getSystemServiceID());
		temp.put("Amount", amount);
		temp.put("FromANI", fromMoNo);
		temp.put("Email", "");
		// WalletData goes out as a string holding JSON text, not as a nested object.
		temp.put("WalletData", jObjWalletData.toString());
        temp.put("MethodName", "TransactionService");

		try 
		{

			// the session id is left out of the logged request
			JSONObject loggedObj = new JSONObject(temp.toString());
			loggedObj.remove("SessionID");
			System.out.println("#######Obj==>"+loggedObj.toString());
			System.out.println("#######userINfo==>" + userInfo.toString());

			// HttpConn exceptions are mapped to listener messages in the catch blocks below.
			String responseText = httpConn.sendRequestForRecharge(context, AppData.productURL, temp, userInfo);

			System.out.println("~~~~~~~Wallet Response==>"+responseText);

			// A null reply returns null without calling the listener, so the caller gets no
			// failure message in that case.
			if (responseText != null) 
			{

				// The parser calls the listener itself on session expiry and failures; its null
				// return means the listener has already been told.
				JSONParser parser = new JSONParser(this, responseText, listener);
				this.topUpStatus = parser.parse();

				return topUpStatus;
			} 

			else {

				return null;
			}

		} 
		catch (UnknownHostException e) {

			// Unknown host and client protocol errors both show the no-connection message; other
			// I/O errors pass their own message.
			listener.onBillPayFailure(context.getString(R.string.msg_no_internet_conn));
			return null;
		}
		catch (ClientProtocolException e) {

			listener.onBillPayFailure(context.getString(R.string.msg_no_internet_conn));
			return null;
		}
		catch (IOException e) {

			listener.onBillPayFailure(e.getMessage());
			return null;

		} catch(NullPointerException e){
			// A NullPointerException, for example from a null userInfo when it is logged above, is
			// reported with its message, which may be null.
			listener.onBillPayFailure(e.getMessage());
			return null;
		}
	}

	/**
	 * Static nested parser that holds the WalletProcess only to store proResponse in it.
	 */
	static class JSONParser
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
				// ResponseCode is read with getString, so a reply without it ends in the
				// JSONException branch.
				json = new JSONObject(responseText);
				
				// Only "000" produces a status; ConfirmationCode and AuditNo are required, and if
				// either is missing the JSONException branch runs and no status is returned.
				if (json.getString("ResponseCode").equals("000")) 
				{
					TopUpStatus status = new TopUpStatus();
					
					status.setConfirmationCode(json.getString("ConfirmationCode"));
					status.setAuditNo(json.getString("AuditNo"));

					String resProvider = json.getString("ProviderResponse");

					System.out.println("Provider Response "+resProvider);



					// An empty or whitespace-only ProviderResponse leaves proResponse as it was
					// and the status without provider data; otherwise it must be JSON object text.
					if(resProvider.toString().trim().length()!=0) {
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

						// The status and this WalletProcess share the same map object.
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

					// Codes "544" and "625" both go to the session-expired callback instead of a
					// failure message.
					System.out.println("Return from json parser class session expired");
					listener.onBillPaySessionExpired();
				}
				else {
					
					System.out.println("Return from json parser class");
					// Any other code shows the server's ResponseDescription; if that field is
					// absent, getString throws and the catch reports the JSON error instead.
					listener.onBillPayFailure(json.getString("ResponseDescription"));
				}
				
				return null;
				
				} catch (JSONException e) {
				// Also covers reply text that is not valid JSON.
				listener.onBillPayFailure(e.getMessage());
				e.printStackTrace();
			}
			
			return null;
		}
	}
}
