/*
 * Sends one top-up request to the product server and turns the server's JSON reply into a
 * TopUpStatus. The constructor gathers everything the request needs: the user record from the
 * local DataHelper, the amount converted to cents, a device UUID and a device description string.
 * process() picks the request shape from the product type, makes sure a session id exists, and
 * posts the parameters through HttpConn. The inner JSONParser sorts the reply by ResponseCode into
 * a status object, a session-expired callback or a failure callback. Every failure is reported
 * through the TopUpListener, and process() then returns null.
 */
package com.raltetra.qa.home;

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
import com.raltetra.qa.modal.Products;
import com.raltetra.qa.modal.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUpProcess
{
	private MD5Generator			generator	= new MD5Generator();
	HttpConn httpConn = new HttpConn();

	/**
	 * Last status parsed by process(); each successful call overwrites it.
	 */
	private TopUpStatus				topUpStatus;

	private String					refMobileno, email, fromMoNo;
	private Context					context;
	private Products				currentProduct;
	/**
	 * Provider key/value map, written by the inner JSONParser on each reply that carries a
	 * non-blank ProviderResponse, so it holds the most recent one.
	 */
	HashMap proResponse;
	private String terminalID, clientinfo;
	/**
	 * Amount in cents, as sent in the flexi request's Amount field.
	 */
	private long amount;
	private String batchId, productCode;
	MyApplication app;
	private DataHelper dataHelper;
	UserInfo userInfo;


	/**
	 * The amount string must parse as a double, or Double.parseDouble throws NumberFormatException
	 * here. The user record is read once and the DataHelper is closed straight away, so later
	 * requests reuse this copy.
	 */
	public TopUpProcess(Context context, Handler handler, Products currentProduct, String refMobileno, String fromMoNo, String amount, String batchId, String productCode, String email)
	{
		DeviceUUID deviceId ;
		this.context = context;
		app = (MyApplication) context.getApplicationContext();
		this.currentProduct = currentProduct;
		this.refMobileno = refMobileno;
		this.fromMoNo = fromMoNo;
		this.email = email;
		this.batchId = batchId;
		this.productCode = productCode;

		dataHelper = new DataHelper(context);
		userInfo = dataHelper.getUserInfo();
		dataHelper.close();

		// Amount is sent in cents; round so values like 1.15 do not become 114
		double amountFx =  Double.parseDouble(amount)*100;
		 this.amount = Math.round(amountFx);

		deviceId = new DeviceUUID(context);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		terminalID = deviceId.getDeviceUuid().toString();

		// Comma-separated device description: platform, model, build id, screen size as width x
		// height, manufacturer, board, display build and fingerprint.
		clientinfo = "Android," + Build.MODEL + "," + Build.ID + "," + display.getWidth() + "x" + display.getHeight() + "," + Build.MANUFACTURER
						+ "," + Build.BOARD + "," + Build.DISPLAY + "," + Build.FINGERPRINT;
	}

	final String getRefMobileno()
	{
		return refMobileno;
	}

	/**
	 * Returns the product given at construction; null if none was given.
	 */
	final Products getCurrentProduct()
	{
		if (currentProduct != null)
		{
			return currentProduct;
		}
		return null;
	}

	/**
	 * Synchronized, so one instance sends only one request at a time. Product type "0" (flexi)
	 * sends an Amount and "1" (fix) does not. Any other type returns null without a request or a
	 * listener call. On success it returns the parsed status; on a failure reply or error it has
	 * already called the listener and returns null.
	 */
	public synchronized TopUpStatus process(String reqUniqueID, TopUpListener listener) throws NoSuchAlgorithmException, UnsupportedEncodingException, JSONException
	{


		try
		{
			new DefaultHttpClient();
			new HttpPost(AppData.terminalNumberHostURL);

			JSONObject paramObject = null;

			String jsonResp = "";

			System.out.println("@@@@@ Produt Type==>" + currentProduct.getProductType());
			String prodType = currentProduct.getProductType();
			String protypeid = currentProduct.getSystemServiceID();

			if (currentProduct.getProductType().equals("0")) // Flexi Product
			{

				// A session id is fetched only when none is cached, so that the SessionID put
				// below is not empty.
				if(AppData.getSessionId().length()==0)
					app.getSessionId(context);

				paramObject = new JSONObject();

				paramObject.put("SessionID", AppData.getSessionId());
				paramObject.put("RequestUniqueID", reqUniqueID);
				paramObject.put("ProductCode", productCode);
				paramObject.put("SystemServiceID", protypeid);
				paramObject.put("BatchID", batchId);
				paramObject.put("ReferalNumber", refMobileno);
				// Cents from the constructor, e.g. "10.50" is sent as 1050.
				paramObject.put("Amount", amount);
				paramObject.put("FromANI", fromMoNo);
				paramObject.put("Email", email);
				paramObject.put("MethodName", "TopupFlexi");

				try
				{
					System.out.println("#######Obj==>" + paramObject.toString());
					System.out.println("#######userINfo==>" + userInfo.toString() + "   Email===> " + userInfo.geteMail());
					jsonResp = httpConn.sendRequestForRecharge(context,AppData.productURL, paramObject, userInfo);
					System.out.println("~~~~~~~TopUpFlexi Response==>" + jsonResp);

					// A null reply returns null without calling the listener.
					if (jsonResp != null)
					{
						topUpStatus = new JSONParser(jsonResp, listener).parse();
						return topUpStatus;
					}
					else
					{
						return null;
					}

				}
				catch (ClientProtocolException e)
				{
					listener.onTopUpFailure(context.getString(R.string.msg_no_internet_conn));
					return null;
				}
				catch (IOException e)
				{
					listener.onTopUpFailure(context.getString(R.string.msg_no_internet_conn));
					return null;
				}

				catch (NullPointerException ne)
				{
					listener.onTopUpFailure(context.getString(R.string.msg_no_internet_conn));
					return null;
				}
			}
			else if (currentProduct.getProductType().equals("1")) // Fix Product
			{


				if(AppData.getSessionId().length()==0)
					app.getSessionId(context);

				paramObject = new JSONObject();
				paramObject.put("SessionID", AppData.getSessionId());
				paramObject.put("RequestUniqueID", reqUniqueID);
				paramObject.put("SystemServiceID", protypeid);
				paramObject.put("ProductCode", productCode);
				paramObject.put("ReferalNumber", refMobileno);
				paramObject.put("BatchID", batchId);
				paramObject.put("FromANI", fromMoNo);
				paramObject.put("Email", email);
				// No Amount key: a fixed product carries its own value on the server side.
				paramObject.put("MethodName", "TopupFix");

				try
				{
					System.out.println("#######Obj==>" + paramObject.toString());
					System.out.println("#######userINfo==>" + userInfo.toString());
					jsonResp = httpConn.sendRequestForRecharge(context,AppData.productURL,paramObject, userInfo);
					System.out.println("~~~~~~~TopUpFix Response==>" + jsonResp);


					if (jsonResp != null)
					{
						topUpStatus = new JSONParser(jsonResp, listener).parse();
						return topUpStatus;
					}
					else
					{
						return null;
					}

				}
				catch (UnknownHostException e)
				{
					listener.onTopUpFailure(context.getString(R.string.msg_no_internet_conn));
					return null;
				}
				catch (ClientProtocolException e)
				{
					listener.onTopUpFailure(context.getString(R.string.msg_no_internet_conn));
					return null;
				}
				catch (IOException e)
				{
					// Unlike the flexi branch, other I/O errors pass their own message rather than
					// the no-connection text.
					listener.onTopUpFailure(e.getMessage());
					return null;
				}

			}
		}
		catch (Throwable localThrowable)
		{
			throw localThrowable;
		}
		return null;
	}

	/**
	 * A non-static inner class, so parse() can write the outer instance's proResponse field.
	 */
	class JSONParser
	{
		JSONObject	json;
		String		response;
		TopUpListener listener;

		public JSONParser(String response, TopUpListener listener)
		{
			this.response = response;
			this.listener = listener;
		}

		/**
		 * ResponseCode "000", "099" and "092" build a status; "544" and "625" mean the session
		 * expired; any other code reports ResponseDescription as a failure. A missing
		 * ResponseCode, AuthorizeKey or ResponseDescription throws JSONException, which is
		 * reported as a failure and yields null.
		 */
		public TopUpStatus parse()
		{

			try
			{
				json = new JSONObject(response);

				if ((this.json.getString("ResponseCode").equals("000")) || (this.json.getString("ResponseCode").equals("099")) || this.json.getString("ResponseCode").equals("092"))
				{

					TopUpStatus topUpStatus = new TopUpStatus();

					// Optional fields default to an empty string, so callers can test length
					// instead of null.
					if (json.has("ConfirmationCode"))
						topUpStatus.setConfirmationCode(this.json.getString("ConfirmationCode"));
					else
						topUpStatus.setConfirmationCode("");

					if (json.has("ProductInfo"))
						topUpStatus.setproductInfo(this.json.getString("ProductInfo"));
					else
						topUpStatus.setproductInfo("");

					topUpStatus.setAuthKey(this.json.getString("AuthorizeKey"));

					if (json.has("AuditNo"))
						topUpStatus.setAuditNo(this.json.getString("AuditNo"));
					else
						topUpStatus.setAuditNo("");

					topUpStatus.setresponseCode(this.json.getString("ResponseCode"));
					topUpStatus.setresponseDescription(this.json.getString("ResponseDescription"));

					if ( json.has("ProviderResponse") )
					{
						String proResponseStr = json.getString("ProviderResponse");
						System.out.println("Provider Response " + proResponseStr);

						// A blank ProviderResponse leaves the status's provider map null, as it is
						// for a missing key.
						if (proResponseStr.toString().trim().length() == 0)
						{

						}
						else
						{

							proResponse = new HashMap();
							// ProviderResponse arrives as a string holding a JSON object. Each
							// value is read with getString, so numbers and booleans are stored as
							// their string form.
							JSONObject resJson = new JSONObject(proResponseStr);

							Iterator<String> iter = resJson.keys();

							while (iter.hasNext())
							{
								String key = iter.next();
								String value = resJson.getString(key);
								proResponse.put(key, value);
								System.out.println("Provider Response key " + key + " Provider Response Value " + value);
							}

							topUpStatus.setProResponse(proResponse);

							HashMap<String, String> resUentry = topUpStatus.getProResponse();

							System.out.println("=====Provider Response=======");
							for (String str : resUentry.keySet())
							{
								System.out.println("Key is " + str + " And Value is " + proResponse.get(str));

							}



						}
					}
					else
					{
						topUpStatus.setProResponse( null);

					}

					System.out.println("=======TopUpStatus========\nConfirmation Code:" + topUpStatus.getConfirmationCode() + "\nAuditNo:" + topUpStatus.getAuditNo() + "\nTopUpAmount:" + topUpStatus.getTopUpAmount());
					return topUpStatus;
				}
				else if (this.json.getString("ResponseCode").equals("544") || this.json.getString("ResponseCode").equals("625"))
				{
					System.out.println("Return from json parser class session expired");
					listener.onTopUpSessionExpired();
					return null;
				}
				else
				{
					System.out.println("Return from json parser class");
					listener.onTopUpFailure(json.getString("ResponseDescription"));
					return null;
				}
			}
			catch (JSONException e)
			{

				listener.onTopUpFailure(e.getMessage());
				e.printStackTrace();
			}
			return null;
		}
	}
}
