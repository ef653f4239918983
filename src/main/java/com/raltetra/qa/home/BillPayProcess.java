/*
 * Builds and sends one bill-payment request and turns the server's JSON reply into a TopUpStatus
 * or a listener callback. The constructor collects the payment fields, the stored user info, a
 * device UUID as terminal ID and a client-info string. process() makes sure a session ID exists,
 * assembles the request JSON, posts it with HttpConn and passes a non-null response to the inner
 * JSONParser. JSONParser returns a TopUpStatus for accepted codes, calls onBillPaySessionExpired
 * for session codes and onBillPayFailure otherwise; network errors also go to onBillPayFailure.
 */
package com.raltetra.qa.home;

import android.content.Context;
import android.os.Build;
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
import com.raltetra.qa.modal.BillPayProduct;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPayProcess {

	private Context context;
	private BillPayProduct currentProduct;
	private Handler handler;
	private TelephonyManager telephonyManager;
	private String productCode;
	private String fromMoNo;
	private String terminalID;
	private String clientinfo;
	private String checksum;
	private String email;
	/**
	 * Whole number of hundredths, e.g. "12.5" becomes 1250.
	 */
	private long amount;
	private JSONObject jObjBillpayData;
	private DataHelper dh;
	UserInfo userInfo;
	HttpConn httpConn = new HttpConn();
	Calendar calendar = Calendar.getInstance();
	MyApplication app;
	private TopUpStatus topUpStatus;
	private MD5Generator generator = new MD5Generator();
	private MyAccountInfo myAccountInfo;
	/**
	 * Provider response keys mapped to string values, filled by JSONParser and handed to
	 * TopUpStatus.
	 */
	HashMap proResponse;

	
	
	/**
	 * Constructor for creating a Bill Pay Process object
	 * 
	 * @param context              Application context [Activity.this or getApplicationContext()]
	 * @param handler              handler to communicate with UI thread
	 * @param currentProduct       Bill pay product to be paid
	 * @param fromMoNo             Customers mobile number
	 * @param amount               Amount to be paid (sent multiplied by 100)
	 * @param dynamicobject        Bill pay data of the product
	 * @param email                Customer's email
	 * @param productCode          Product code
	 */

	public BillPayProcess(Context context, Handler handler, BillPayProduct currentProduct, String fromMoNo,String amount, JSONObject dynamicobject,String email,String productCode)  
	{
		this.context = context;
		app = (MyApplication)context.getApplicationContext();
		this.handler = handler;
		this.currentProduct = currentProduct;
		this.productCode = productCode;
		this.fromMoNo = fromMoNo;
		this.email = email;
		this.jObjBillpayData = dynamicobject;
		dh = new DataHelper(context);
		// Read before dh is closed below and sent with every request.
		userInfo = dh.getUserInfo();
		// The amount goes in hundredths, rounded to the nearest hundredth. Non-numeric text throws
		// NumberFormatException.
		this.amount = Math.round(Double.parseDouble(amount)*100);

		DeviceUUID deviceUuid = new DeviceUUID(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display dspl = wm.getDefaultDisplay();

		terminalID = deviceUuid.getDeviceUuid().toString();
		// Comma-joined device description: platform, model, build ID, screen width x height,
		// manufacturer, board, display and fingerprint.
		clientinfo=("Android"+","+Build.MODEL+","+Build.ID+","+dspl.getWidth()+"x"+dspl.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT);


		myAccountInfo = new MyAccountInfo();

		dh.close();	
	}

	final BillPayProduct getCurrentProduct(){
		if(currentProduct!= null){
			return currentProduct;
		}
		else{
			return null;
		}
	}

	/**
	 * Synchronized, so calls on one instance send one request at a time. Returns a status only for
	 * an accepted reply, null otherwise. A null HTTP response returns null without a listener
	 * call, the caught errors and rejected replies report through the listener, and a
	 * JSONException from building the request propagates.
	 */
	public synchronized TopUpStatus process(final String uniqueID , final BillPayListener listener)   
			throws JSONException, NoSuchAlgorithmException, UnsupportedEncodingException {

		// An empty session ID triggers one refresh whose result is not checked; the request
		// carries whatever ID AppData holds afterwards.
		if(AppData.getSessionId().length()==0){
			app.getSessionId(context);
		}

		if (jObjBillpayData==null)
		{
			jObjBillpayData = null;
		}


		/*** JSON Object to send the http request for bill_pay_Topup ***/
		JSONObject obj = new JSONObject();
		obj.put("SessionID", AppData.getSessionId());
		obj.put("RequestUniqueID", uniqueID);
		
		obj.put("ProductCode",productCode);

		obj.put("SystemServiceID", currentProduct.getSystemServiceID());
		// Sent in hundredths as computed by the constructor.
		obj.put("Amount", amount);
		obj.put("FromANI", fromMoNo);
		obj.put("Email", email);
		try 
		{
			// A null jObjBillpayData makes toString throw NullPointerException, which the catch
			// below reports through onBillPayFailure with that exception's message.
			obj.put("BillPayData",jObjBillpayData.toString());
			obj.put("MethodName", "BillPay");
			System.out.println("#######userINfo==>"+userInfo.toString());
			final String	response = httpConn.sendRequestForRecharge(context, AppData.productURL, obj,userInfo);
			System.out.println("~~~~~~~BillPay Response==>"+response);
			if(response != null)
			{
				JSONParser parser = new JSONParser(response,listener); 
				topUpStatus = parser.parse();
				return topUpStatus;

			}

		}
		catch (UnknownHostException e1) {

			// Unknown-host and protocol errors both report the no-internet message; both are
			// subclasses of IOException, so these catches must come before it or the code would
			// not compile.
			listener.onBillPayFailure(context.getString(R.string.msg_no_internet_conn));
			return null;
		}
		catch (ClientProtocolException e2) {

			listener.onBillPayFailure(context.getString(R.string.msg_no_internet_conn));
			return null;
		}
		catch (IOException e3) {

			// Other I/O errors pass their own message, which may be null.
			listener.onBillPayFailure(e3.getMessage());
			return null;
		}
		catch (NullPointerException e4) {

			listener.onBillPayFailure(e4.getMessage());
			return null;
		}

			// Reached only when the HTTP response is null.
			return null;
	}   



	/**
	 * Turns one raw response into a TopUpStatus, or into a listener call and null.
	 */
	class JSONParser {

		BillPayListener listener;
		JSONObject json;
		String response;

		public JSONParser(String response, final BillPayListener listener) 
		{
			this.response = response;
			this.listener = listener;
		}


		public TopUpStatus parse() 
		{

			try 
			{
				json = new JSONObject(response);

				// ResponseCode 000, 099 and 092 count as accepted; 544 and 625 mean the session
				// expired; any other code is a failure carrying ResponseDescription.
				if (json.getString("ResponseCode").equals("000") || json.getString("ResponseCode").equals("099") || json.getString("ResponseCode").equals("092")) 
				{

					TopUpStatus topUpStatus = new TopUpStatus();

					// ConfirmationCode, ProductInfo and AuditNo default to an empty string, while
					// AuthorizeKey, ResponseCode and ResponseDescription are required, and a
					// missing one throws JSONException, reported as a failure.
					topUpStatus.setConfirmationCode(json.has("ConfirmationCode")?
							json.getString("ConfirmationCode") : "");

					topUpStatus.setproductInfo(json.has("ProductInfo")?
							json.getString("ProductInfo") : "");	

					topUpStatus.setAuthKey(json.getString("AuthorizeKey"));

					topUpStatus.setAuditNo(json.has("AuditNo")?
							json.getString("AuditNo") : "");

					topUpStatus.setresponseCode(json.getString("ResponseCode"));
					topUpStatus.setresponseDescription(json.getString("ResponseDescription"));
					
					// ProviderResponse is itself JSON text whose top-level keys are copied into
					// proResponse; blank text leaves the status's map unset, while an absent field
					// sets it to null.
					if(json.has("ProviderResponse")){
						String provResponse = json.getString("ProviderResponse");
						System.out.println("Provider Response "+provResponse);

						if(provResponse.toString().trim().length() != 0)
						{
							proResponse = new HashMap();

							JSONObject obj = new JSONObject(provResponse);
							Iterator<?> keys;

							keys = obj.keys();							

							while( keys.hasNext() )
							{
								String key = (String)keys.next();
								String value = (String)obj.getString(key);
								proResponse.put(key, value);
								System.out.println("Provider Response key "+key+" Provider Response Value "+value);
							}
							topUpStatus.setProResponse(proResponse);
							System.out.println("=====Provider Response=======");

							// Only logs the copied pairs.
							Set<String> set = topUpStatus.getProResponse().keySet();
							for (String proKey : set) {
								String pval = (String) proResponse.get(proKey);
								System.out.println("Key is "+proKey+" And Value is "+pval);
							}


						}
					}
					else{
						topUpStatus.setProResponse(null);
					}



					System.out.println("=======TopUpStatus========"
							+"\nConfirmation Code:"+topUpStatus.getConfirmationCode()
							+"\nAuditNo:"+topUpStatus.getAuditNo()
							+"\nTopUpAmount:"+topUpStatus.getTopUpAmount());


					
					return topUpStatus;

				}
				else if (json.getString("ResponseCode").equals("544") || json.getString("ResponseCode").equals("625"))
				{
					System.out.println("Return from json parser class session expired");
					// No status is built; the listener decides how to re-authenticate.
					listener.onBillPaySessionExpired();
					return null;
				}
				else
				{	System.out.println("Return from json parser class");
				listener.onBillPayFailure(json.getString("ResponseDescription"));
				return null;
				}
			}
			catch (JSONException e) 
			{
				// Malformed JSON or a missing required field ends here; its message goes to
				// onBillPayFailure and null is returned.
				listener.onBillPayFailure(e.getMessage());
				e.printStackTrace();
				return null;
			}

		}
	}
}
