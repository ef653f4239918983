/*
 * Brings the local product catalogue up to date from the server for four transaction modules
 * (top-up, bill pay, voucher and wallet), then refreshes reseller and account data. CheckProducts
 * is the entry point. It makes sure the transaction-menu table is filled. Then, for each module id
 * present, it fetches that module's catalogue only when the database holds no rows, parses the
 * JSON column arrays into model objects and inserts them through DataHelper. The parsers share one
 * set of column-list fields, and each parser resets them before filling. Requests run on the
 * calling thread, while every dialog is posted through the Handler.
 */
package com.raltetra.qa;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPayProduct;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.Products;
import com.raltetra.qa.modal.TransactionMenuInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.VoucherProducts;
import com.raltetra.qa.modal.WalletProduct;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.qa.settings.DoneWithUpdateProduct;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class fetches the products from the server using the HttpConn class.
 * The JSON responses are parsed into ArrayLists and from there the products
 * are stored in the local DB.
 */
public class MyProducts {

	DoneWithUpdateProduct doneWithUpdateProduct;

	/**
	 * Raw response of the most recent product request. CheckProducts reuses it for each module in
	 * turn, so it only ever holds the last one fetched.
	 */
	String lastResponse;
	/**
	 * One connection helper serves every request this instance makes, catalogue and agent-host
	 * calls alike.
	 */
	HttpConn httpConn;

	/**
	 * Opened in the constructor and closed in CheckProducts' finally block, so the database is
	 * released whichever path that method takes.
	 */
	private DataHelper dh = null;
	/**
	 * Read once at construction and passed with every request; a later change to the stored user
	 * is not seen by this instance.
	 */
	UserInfo userInfo = null;
	Context context;
	/**
	 * Shared by every request. Each one resets it to the current time and sends getTimeInMillis()
	 * as RequestUniqueID, so two requests built within the same millisecond carry the same id.
	 */
	Calendar calendar;
	MD5Generator md5Generator;

	/**
	 * Every dialog is shown from a Runnable posted here, never directly, while the requests and
	 * parsing run on whatever thread calls CheckProducts.
	 */
	Handler handler;
	ProgressDialog progressDialog;
	/**
	 * Column lists shared by the parsers. Each parse method creates fresh lists for the columns it
	 * uses and fills list k from JSON array k. It then builds object i from the i-th entry of
	 * every list, so the lists must stay parallel.
	 */
	ArrayList systemServiceNameList;
	ArrayList systemServiceIdList;
	ArrayList productIdList;
	ArrayList productCodeList;
	ArrayList productNameList;
	ArrayList productDescList;
	ArrayList productTypeList;
	ArrayList batchIdList;
	ArrayList batchDescList;
	ArrayList minValueList;	
	ArrayList maxValueList;
	ArrayList imageUrlList;
	ArrayList quantityList;
	ArrayList surchargeTypeList;
	ArrayList surchargeValueList;
	ArrayList dynamicFieldInfoList;	
	/**
	 * CheckProducts overwrites this with parseResult's return value, which is null after any error
	 * response.
	 */
	private ArrayList productList;
	ArrayList notificationInfoList;
	ArrayList allowMinorCurrencyList;
	MyApplication myApplication;
	
	/**
	 * for billpay
	 */
	ArrayList countryList;
	/**
	 * These, with countryList above, are filled only by parseBillPayResult; fieldInfoList is also
	 * filled by parseResult.
	 */
	ArrayList companyNameList;
	ArrayList companyIdList;
	ArrayList fieldLevelList;
	ArrayList fieldInfoList;
	/**
	 * Starts as an empty list and is replaced by parseBillPayResult's result, which is null after
	 * an error response.
	 */
	private ArrayList BillpayProductList;
	
	/**
	 * For Wallet
	 */
	
	ArrayList walletFieldLevelList;
	/**
	 * Wallet-only columns: the wallet FieldLevel and FieldInfo arrays go here rather than into the
	 * bill-pay lists, and the service and batch-name lists are filled only by parseWalletResult.
	 */
	ArrayList walletFieldInfoList;
	ArrayList serviceTypeList;
	ArrayList serviceNameList;
	ArrayList serviceIdList;
	ArrayList batchNameList;
	private ArrayList WalletProductList;
	
	/**
	 * For VoucherSell
	 */
	private ArrayList VoucherProductList;

	/**
	 * For the transaction menu
	 */
	
	ArrayList transMenuInfoList;
	/**
	 * Holds the account fields and the update flags; getMyAccountDetails writes values here that
	 * UpdateApp later reads and sends.
	 */
	AppPreferences appPreferences;

	/**
	 * Creates the helpers, opens DataHelper and reads the stored user at once, so the database
	 * must be usable when this runs.
	 */
	public MyProducts(Context context,ProgressDialog progressDialog,Handler handler) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.handler = handler;
		httpConn = new HttpConn();
		md5Generator = new MD5Generator();
		calendar = Calendar.getInstance();
		dh = new DataHelper(context);
		userInfo = dh.getUserInfo();
		productList =  new ArrayList();
		
		BillpayProductList = new ArrayList();
		VoucherProductList =  new ArrayList();
		WalletProductList = new ArrayList();		
		// The cast requires the application object to be a MyApplication; otherwise it throws
		// ClassCastException and construction fails.
		myApplication = ((MyApplication) this.context.getApplicationContext());
		appPreferences = new AppPreferences(context);
	}


	/**
	 * Same setup as the three-argument constructor, also keeping the supplied
	 * DoneWithUpdateProduct.
	 */
	public MyProducts(Context context,ProgressDialog progressDialog,Handler handler, DoneWithUpdateProduct doneWithUpdateProduct) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.handler = handler;
		httpConn = new HttpConn();
		md5Generator = new MD5Generator();
		calendar = Calendar.getInstance();
		dh = new DataHelper(context);
		userInfo = dh.getUserInfo();
		productList =  new ArrayList();

		BillpayProductList = new ArrayList();
		VoucherProductList =  new ArrayList();
		WalletProductList = new ArrayList();
		myApplication = ((MyApplication) this.context.getApplicationContext());
		this.doneWithUpdateProduct = doneWithUpdateProduct;
		appPreferences = new AppPreferences(context);
	}
	
	/**
	 * Reads the stored update flag. UpdateApp sets it to true after a 000 response, and from then
	 * on CheckProducts no longer calls UpdateApp.
	 */
	private boolean getAppUpdationFlag(){
		if(appPreferences.getAppupdationFlag()){
			System.out.println("Updation flag is true");
			return true;
		}else{
			System.out.println("Updation flag is false");
			return false;
		}
	}

	/**
	 * Fetches personal info with DstGetPersonalInfo. On ResponseCode 000 it copies each field into
	 * preferences, using a placeholder text when a key is absent. Every error, including a failed
	 * request, is printed and ignored, so preferences keep their earlier values.
	 */
	private void getMyAccountDetails(){
		String myaccount_Result = null;
		try {
			calendar.setTime(new Date());
			MyAccountInfo myAccountInfo = new MyAccountInfo();

			// The request carries the method name, the current session id and the timestamp id set
			// just above.
			JSONObject json = new JSONObject();
			json.put("MethodName", "DstGetPersonalInfo");
			json.put("SessionID", AppData.getSessionId());
			json.put("RequestUniqueID", calendar.getTimeInMillis());

			try {
				// On failure the result stays null; building a JSONObject from null below then
				// throws, and the outer catch ends the method.
				myaccount_Result = httpConn.sendRequest(context, AppData.AgenthostURL, json, userInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("$$$$$Result:" + myaccount_Result);
			myAccountInfo = new MyAccountInfo();

			JSONObject jsonObject = new JSONObject(myaccount_Result);
			if (jsonObject.getString("ResponseCode").equals("000")) {
				myAccountInfo.setAccountName(jsonObject.has("AccountName") ? jsonObject.getString("AccountName") : "Not Available");
				// Balance arrives as text in minor units and is divided by 100 before
				// MyApplication.roundTwoDecimals; for example "12345" becomes 123.45. A
				// non-numeric value throws NumberFormatException, which ends the method before any
				// preference is written.
				myAccountInfo.setBalance(jsonObject.has("Balance") ? MyApplication.roundTwoDecimals(Double.parseDouble(jsonObject.getString("Balance"))/100.0) : "Not Available");
				// The two name fields fall back to the localized lbl_not_available text, unlike
				// the fixed English placeholders used for the other fields.
				myAccountInfo.setLName(jsonObject.has("LName") ? jsonObject.getString("LName") : context.getResources().getString(R.string.lbl_not_available));
				myAccountInfo.setFName(jsonObject.has("FName") ? jsonObject.getString("FName") : context.getResources().getString(R.string.lbl_not_available));
				myAccountInfo.setPhone1(jsonObject.has("Phone") ? jsonObject.getString("Phone") : "not Available");
				myAccountInfo.setEmail(jsonObject.has("Email") ? jsonObject.getString("Email") : "Not Available");				
				myAccountInfo.setCountry(jsonObject.has("Country") ? jsonObject.getString("Country") : "Not Available");
				myAccountInfo.setAreaZipCode(jsonObject.has("AreaZipCode") ? jsonObject.getString("AreaZipCode") : "Not Available");
				myAccountInfo.setState(jsonObject.has("State") ? jsonObject.getString("State") : "Not Available");
				myAccountInfo.setIDNumber(jsonObject.has("IDNumber") ? jsonObject.getString("IDNumber") : "Not Available");
				myAccountInfo.setResellerID(jsonObject.has("ResellerID") ? jsonObject.getString("ResellerID") : "Not Available");
				myAccountInfo.setReselleraccount_id(jsonObject.has("ResellerAccountID") ? jsonObject.getString("ResellerAccountID") : "Not Available");

				JSONObject resellerObject = null;
				// ResellerInfo holds a nested JSON object as a string. If the key is missing or
				// its text does not parse, an empty object is used, so Location and City fall back
				// to "Not Available".
				try{
					resellerObject = new JSONObject(jsonObject.getString("ResellerInfo"));
				}catch(Exception e){
					resellerObject = new JSONObject();
				}
				myAccountInfo.setLocation(resellerObject.has("Location") ? resellerObject.getString("Location") : "Not Available");
				String city = "Not Available";
				if (resellerObject.has("City")) {
					resellerObject.get("City");
					city = resellerObject.getString("City");
				} 
				myAccountInfo.setCity(city);
				// These writes come after every field above has been read, so an exception while
				// reading leaves all stored account preferences unchanged.
				appPreferences.setAccountHolderName(myAccountInfo.getAccountName());
				appPreferences.setFirstName(myAccountInfo.getFName());
				appPreferences.setLastName(myAccountInfo.getLName());
				appPreferences.setState(myAccountInfo.getState());
				appPreferences.setIDNumber(myAccountInfo.getIDNumber());
				appPreferences.setAreaZipCode(myAccountInfo.getAreaZipCode());
				appPreferences.setCountry(myAccountInfo.getCountry());
				appPreferences.setEmailAddress(myAccountInfo.getEmail());
				appPreferences.setPhone(myAccountInfo.getPhone1());
				appPreferences.setLocation(myAccountInfo.getLocation());
				appPreferences.setCity(myAccountInfo.getCity());
				appPreferences.setResellerID(myAccountInfo.getResellerId());
				appPreferences.setResellerAccountID(myAccountInfo.getReselleraccount_id());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers this device with the update service by posting form parameters to AppUpdateURL. On
	 * 000 it records a flag so the call is not repeated. Any other code posts a notification with
	 * the server's ResponseDescription, and a null response shows an error dialog. All exceptions
	 * are printed and swallowed.
	 */
	private void UpdateApp(){
		try{
			System.out.println("In Update App");
			// The capacity of 14 matches the number of parameters added below.
			List<NameValuePair> params = new ArrayList<NameValuePair>(14);
			params.add(new BasicNameValuePair("AppCode", AppData.AppCode));
			params.add(new BasicNameValuePair("CurrentVersion", AppData.getAppCurrentVersion(context)));
			params.add(new BasicNameValuePair("Build", AppData.getAppCurrentVersionCode(context)));
			// The terminal number and the personal fields come from preferences.
			// getMyAccountDetails refreshes the personal fields, and CheckProducts calls it just
			// before this method.
			params.add(new BasicNameValuePair("TerminalNumber", appPreferences.getTerminalNumber()));
			params.add(new BasicNameValuePair("FName", appPreferences.getFirstName()));
			params.add(new BasicNameValuePair("LName", appPreferences.getLastName()));
			params.add(new BasicNameValuePair("Phone", appPreferences.getPhone()));
			params.add(new BasicNameValuePair("Email", appPreferences.getEmailAddress()));
			params.add(new BasicNameValuePair("CountryID", appPreferences.getCountry()));
			params.add(new BasicNameValuePair("CountryStateID", appPreferences.getState()));
			params.add(new BasicNameValuePair("apifunction", "UpdateApp"));
			params.add(new BasicNameValuePair("GroupID", "1"));
			// AssignDevices is sent as a JSON array encoded inside a plain string value.
			params.add(new BasicNameValuePair("AssignDevices", "[\"2\"]"));
			params.add(new BasicNameValuePair("DeviceInfo", AppData.mRetrieveDeviceInfo(context)));
			System.out.println("Parameters>> UpdateApp");
			// The call returns null when no usable response came back, which selects the
			// error-dialog branch at the end.
			String httpResult = httpConn.createHttpConnNew(context, params, AppData.AppUpdateURL);
			System.out.println("Result:" + httpResult);
			if (httpResult != null) {
				JSONObject json;
				json = new JSONObject(httpResult);
				// A 000 code sets the stored flag, so getAppUpdationFlag returns true and
				// CheckProducts stops calling this method. Any other code is treated as a refusal
				// and shown to the user.
				if(json.getString("ResponseCode").equals("000")){
					/**
					 * set flag true for updation
					 */
					appPreferences.setAppupdationFlag(true);
				}else{
					/**
					 * generate notification
					 */
					
					String responseDesc =  json.getString("ResponseDescription");
					// The PendingIntent wraps an empty Intent with request code 0.
					// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this
					// Intent's extras instead of creating a new one.
					Intent notificationIntent = new Intent();
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					// The app icon is decoded once and used as the large icon by both notification
					// builders.
					Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

					// Below API 21 the compat builder is used. From 21 the platform builder is
					// used, with a big-text style that shows the whole description. The branches
					// post under ids 1 and 0, and a later call replaces the notification with the
					// same id.
					if (Build.VERSION.SDK_INT < 21){
						// setAutoCancel(false) keeps the notification in place after the user taps
						// it.
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
								.setSmallIcon(R.drawable.icon)
								.setLargeIcon(icon)
								.setTicker(responseDesc)
								.setContentTitle(context.getResources().getString(R.string.lbl_not_registered))
								.setContentText(responseDesc)
								.setContentIntent(contentIntent)
								.setAutoCancel(false);
						NotificationManager notificationManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.notify(1, builder.build());
					}
					else{
						// VISIBILITY_SECRET keeps this notification off the secure lock screen.
						// The small icon uses a separate transparent drawable, shown at level 0.
						Notification notification = new Notification.Builder(context)
								.setContentTitle(context.getResources().getString(R.string.lbl_not_registered))
								.setContentText(responseDesc)
								.setSmallIcon(R.drawable.icon_transparent, 0)
								.setLargeIcon(icon)
								.setContentIntent(contentIntent)
								.setStyle(new Notification.BigTextStyle().bigText(responseDesc))
								.setCategory(Notification.CATEGORY_SERVICE)
								.setVisibility(Notification.VISIBILITY_SECRET)
								.setColor(ContextCompat.getColor(context, R.color.special_text_color))
								.build();

						NotificationManager mNotificationManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.notify(0, notification);
					}

				}
			}else{
				// A null result means no response was read, so a generic error dialog is shown.
				// The update flag stays false, so the next CheckProducts call tries again if
				// updates are still enabled.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						String data = "Error occured. Please try again!";
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
						alt_bld.setMessage(data).setCancelable(true).setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();										
									}

								});
						AlertDialog alert = alt_bld.create();
						Dialog.setAlertDialogWindowAttributes(context,alert);
						alert.show();
					}
				});
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Method to create connection for Topup
	 *
	 * @return
	 * @throws JSONException
	 */
	private String createHttpConn() throws JSONException {

		System.out.println("$$$$ TopUp Called .....");
		// Each catalogue request gets the current time as its RequestUniqueID.
		calendar.setTime(new Date());
		// When no session id is held yet, myApplication.getSessionId is called first, and the id
		// is then read again for the request.
		if (AppData.getSessionId().length() == 0) {
			myApplication.getSessionId(context);
		}
		JSONObject json = new JSONObject();
		json.put("SessionID", AppData.getSessionId());
		json.put("RequestUniqueID", calendar.getTimeInMillis());
		// SystemServiceID is sent empty, and MethodName selects the top-up catalogue on the shared
		// product URL.
		json.put("SystemServiceID", "");
		json.put("MethodName", "TopupProductDetails");
		try {
			// the request carries the session id, so only the method name is logged
			System.out.println("#######Obj==>" + json.optString("MethodName"));
			
			// Only exceptions from sending reach the catch below. A JSONException from the put
			// calls above propagates to CheckProducts, which shows its parsing-error dialog.
			String result = httpConn.sendRequestForProducts(context, AppData.productURL, json, userInfo);
			System.out
					.println("~~~~~~~Product Response==>" + result);
			return result;
		} catch (final Exception e) {
			// The exception type picks the message: SocketTimeoutException gives the connection
			// text, NullPointerException the parsing text, and anything else the generic text. The
			// method then returns null, so CheckProducts skips parsing for this module.
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = "Error in getting products.";
					if (e instanceof SocketTimeoutException) {
						data = "Can't connect to server. Please try again";
					} else if (e instanceof NullPointerException) {
						data = "Error in parsing response.";
					}

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});

			Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
		}
		return null;
	}

	/**
	 * Method to create Connection for Billpay
	 * @return
	 * @throws JSONException
	 */
	
	private String createHttpConnBillpay() throws JSONException {

		// Same request shape as the top-up call, with MethodName BillpayProductDetails; a null
		// return again tells CheckProducts to skip parsing.
		System.out.println("$$$$ BillPay Called .....");
		calendar.setTime(new Date());
		if (AppData.getSessionId().length() == 0) {
			myApplication.getSessionId(context);
		}
		JSONObject json = new JSONObject();
		json.put("SessionID", AppData.getSessionId());
		json.put("RequestUniqueID", calendar.getTimeInMillis());
		json.put("SystemServiceID", "");
		json.put("MethodName", "BillpayProductDetails");
		try {
			// the request carries the session id, so only the method name is logged
			System.out.println("#######Obj==>" + json.optString("MethodName"));
			String result = httpConn.sendRequestForProducts(context, AppData.productURL, json, userInfo);
			System.out.println("~~~~~~~Product Response==>" + result);
			return result;
		} catch (final Exception e) {
			// Same exception-to-message choice as the top-up request.
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = "Error in getting products.";
					if (e instanceof SocketTimeoutException) {
						data = "Can't connect to server. Please try again";
					} else if (e instanceof NullPointerException) {
						data = "Error in parsing response.";
					}

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
					return;
				}
			});

			Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
		}
		return null;
	}

	/**
	 * Method to create Connection for VoucherSell
	 * 
	 * @return
	 * @throws JSONException
	 */
	
	private String createHttpConnForVoucherProducts() throws JSONException {

		// Same request shape with MethodName VoucherProductDetails; failure yields a dialog and a
		// null return.
		System.out.println("$$$$ Voucher Called .....");
		calendar.setTime(new Date());
		if (AppData.getSessionId().length() == 0) {
			myApplication.getSessionId(context);
		}
		JSONObject json = new JSONObject();
		json.put("SessionID", AppData.getSessionId());
		json.put("RequestUniqueID", calendar.getTimeInMillis());
		json.put("SystemServiceID", "");
		json.put("MethodName", "VoucherProductDetails");
		try {
			// the request carries the session id, so only the method name is logged
			System.out.println("#######Obj==>" + json.optString("MethodName"));
			String result = httpConn.sendRequestForProducts(context, AppData.productURL, json, userInfo);
			System.out
					.println("~~~~~~~Product Response==>" + result);
			return result;
		} catch (final Exception e) {
			// Same exception-to-message choice as the other catalogue requests.
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = "Error in getting products.";
					if (e instanceof SocketTimeoutException) {
						data = "Can't connect to server. Please try again";
					} else if (e instanceof NullPointerException) {
						data = "Error in parsing response.";
					}

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});

			Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
		}
		return null;
	}

	/**
	 * Method to create Connection for Wallet
	 * 
	 * @return
	 * @throws JSONException
	 */
	private String createHttpConnForWalletProducts() throws JSONException {

		// Same request shape with MethodName WalletProductDetails; failure yields a dialog and a
		// null return.
		System.out.println("$$$$ Wallet Called .....");
		calendar.setTime(new Date());
		if (AppData.getSessionId().length() == 0) {
			myApplication.getSessionId(context);
		}
		JSONObject json = new JSONObject();
		json.put("SessionID", AppData.getSessionId());
		json.put("RequestUniqueID", calendar.getTimeInMillis());
		json.put("SystemServiceID", "");
		json.put("MethodName", "WalletProductDetails");
		
		try {
			// the request carries the session id, so only the method name is logged
			System.out.println("#######Obj==>" + json.optString("MethodName"));
			String result = httpConn.sendRequestForProducts(context, AppData.productURL, json, userInfo);
			System.out.println("~~~~~~~Product Response==>" + result);
			return result;
		} catch (final Exception e) {
			// Same exception-to-message choice as the other catalogue requests.
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = "Error in getting products.";
					if (e instanceof SocketTimeoutException) {
						data = "Can't connect to server. Please try again";
					} else if (e instanceof NullPointerException) {
						data = "Error in parsing response.";
					}

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});

			Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
		}
		return null;
	}
	

	/**
	 * Fetches the enabled transaction modules with DstTransactionMenu and stores each id and name
	 * pair through insert_TranMenuData. Once the request body is built, any failure, whether a
	 * non-000 code, bad JSON or a send error, is shown as a dialog and does not propagate.
	 * CheckProducts therefore continues with whatever rows the table holds.
	 */
	private void getTransactionMenu() throws JSONException {

		System.out.println("$$$$ Transaction Menu .....");
		calendar.setTime(new Date());
		if (AppData.getSessionId().length() == 0) {
			myApplication.getSessionId(context);
		}
		JSONObject json = new JSONObject();
		json.put("SessionID", AppData.getSessionId());
		json.put("RequestUniqueID", calendar.getTimeInMillis());
		json.put("MethodName", "DstTransactionMenu");
		try {
			// the request carries the session id, so only the method name is logged
			System.out.println("#######Obj==>" + json.optString("MethodName"));
			// The menu comes from the agent host through sendRequest, not from the product URL
			// that the catalogue requests use.
			String result = httpConn.sendRequest(context, AppData.AgenthostURL, json, userInfo);
			System.out
					.println("~~~~~~Transaction Menu==>" + result);

			JSONObject jsonObject = new JSONObject(result);
			// A single TransactionMenuInfo is refilled for each index before it is passed to
			// insert_TranMenuData.
			TransactionMenuInfo tmi = new TransactionMenuInfo();
			if(jsonObject.getString("ResponseCode").equals("000")){
				JSONArray SystemModuleID;
				JSONArray SystemModuleName;
				// The two arrays are parallel. A SystemModuleName array shorter than
				// SystemModuleID makes getString throw JSONException partway through, and the rows
				// inserted before that point stay in the table.
				SystemModuleID = jsonObject.getJSONArray("SystemModuleID");
				SystemModuleName = jsonObject.getJSONArray("SystemModuleName");

				for(int i=0; i< SystemModuleID.length(); i++){
					tmi.setmoduleID(SystemModuleID.getString(i));
					tmi.setmoduleName(SystemModuleName.getString(i));
					dh.insert_TranMenuData(tmi);
				}
			}else {
				handler.post(new Runnable() {
					// This field initializer runs when the Runnable is created, on the calling
					// thread. A missing ResponseDescription therefore throws JSONException here,
					// and the catch below shows the generic message instead.
					String responseDesc = jsonObject.getString("ResponseDescription");
					@Override
					public void run() {
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
							alt_bld.setMessage(responseDesc).setCancelable(true)
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}

									});
							AlertDialog alert = alt_bld.create();
							Dialog.setAlertDialogWindowAttributes(context,alert);
							alert.show();
					}
				});
			}
		} catch (final Exception e) {
			// A null result from sendRequest reaches here through the JSONObject constructor, so a
			// failed request also ends in this dialog.
			handler.post(new Runnable() {

				@Override
				public void run() {
					String data = "Error in getting products.";
					if (e instanceof SocketTimeoutException) {
						data = "Can't connect to server. Please try again";
					} else if (e instanceof NullPointerException) {
						data = "Error in parsing response.";
					}

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});

			Log.d("HTTP Conn Error", "Exception found in HttpConn in getTransactionMenu");
		}
	}
	
	/**
	 * Method to parse the JSON response
	 * 
	 * @param result
	 *            JSON data
	 * 
	 * @return ArrayList of products
	 */

	private ArrayList parseResult(String result) {
		// Returns a list of Products only for ResponseCode 000; every other outcome posts a dialog
		// and returns null. Code 310 shows the localized top-up-not-subscribed text, other codes
		// show the server's ResponseDescription, and a JSONException shows a generic message.
		try {
			JSONObject jObject = new JSONObject(result);
			if (jObject.getString("ResponseCode").equals("000")) {
				// Fresh lists are made on every call, so columns left over from another module's
				// parse never mix into this one.
				systemServiceIdList = new ArrayList();
				systemServiceNameList = new ArrayList();
				productIdList = new ArrayList();
				productCodeList  = new ArrayList();
				productNameList = new ArrayList();
				productDescList = new ArrayList();
				productTypeList = new ArrayList();
				batchIdList = new ArrayList();
				batchDescList  = new ArrayList();
				minValueList = new ArrayList();
				maxValueList = new ArrayList();
				imageUrlList = new ArrayList();

				surchargeTypeList = new ArrayList();
				surchargeValueList = new ArrayList();
				fieldInfoList = new ArrayList();
				notificationInfoList = new ArrayList();
				allowMinorCurrencyList = new ArrayList();

				// Each key is optional, and an absent key leaves its list empty. Lists are filled
				// in JSON array order, so index i in every list refers to the same product.
				if (jObject.has("SystemServiceID")) {
					JSONArray jSystemServiceIDArray = jObject.getJSONArray("SystemServiceID");
					System.out.println("Length of systemserviceID:" + jSystemServiceIDArray.length()
							+ "\ngetting System ServiceID");
					for (int i = 0; i < jSystemServiceIDArray.length(); i++) {
						systemServiceIdList.add(jSystemServiceIDArray.getString(i));
					}
				}

				if (jObject.has("SystemServiceName")) {
					JSONArray jSystemServiceNameArray = jObject.getJSONArray("SystemServiceName");
					System.out.println("Length of SystemServiceName:" + jSystemServiceNameArray.length()
							+ "\ngetting System ServiceName");
					for (int i = 0; i < jSystemServiceNameArray.length(); i++) {
						systemServiceNameList.add(jSystemServiceNameArray.getString(i));
					}
				}

				if (jObject.has("ProductID")) {
					JSONArray jProductIdArray = jObject.getJSONArray("ProductID");
					System.out.println("Length of ProductID:" + jProductIdArray.length() + "\ngetting ProductID");
					for (int i = 0; i < jProductIdArray.length(); i++) {
						productIdList.add(jProductIdArray.getString(i));
					}
				}

				if (jObject.has("ProductCode")) {
					JSONArray jProductCodeArray = jObject.getJSONArray("ProductCode");
					System.out.println("Length of ProductCode:" + jProductCodeArray.length() + "\ngetting ProductCode");
					for (int i = 0; i < jProductCodeArray.length(); i++) {
						productCodeList.add(jProductCodeArray.getString(i));
					}
				}

				if (jObject.has("ProductDescription")) {
					JSONArray jProductDescArray = jObject.getJSONArray("ProductDescription");
					System.out.println("Length of ProductDescription:" + jProductDescArray.length()
							+ "\ngetting ProductDescription");
					for (int i = 0; i < jProductDescArray.length(); i++) {
						productDescList.add(jProductDescArray.getString(i));
					}
				}

				if (jObject.has("BatchID")) {
					JSONArray jBatchIDArray = jObject.getJSONArray("BatchID");
					System.out.println("length of BatchID:" + jBatchIDArray.length() + "\nGetting BatchID");
					for (int i = 0; i < jBatchIDArray.length(); i++) {
						batchIdList.add(jBatchIDArray.getString(i));
					}
				}

				if (jObject.has("MinimumValue")) {
					JSONArray jMinimumValueArray = jObject.getJSONArray("MinimumValue");
					System.out.println("length of MinimumValue:" + jMinimumValueArray.length() + "\nGetting MinimumValue");
					for (int i = 0; i < jMinimumValueArray.length(); i++) {
						minValueList.add(jMinimumValueArray.getString(i));
					}
				}

				if (jObject.has("MaximumValue")) {
					JSONArray jMaximumValueArray = jObject.getJSONArray("MaximumValue");
					for (int i = 0; i < jMaximumValueArray.length(); i++) {
						maxValueList.add(jMaximumValueArray.getString(i));
						System.out.println(jMaximumValueArray.getString(i));
					}
				}

				if (jObject.has("ProductName")) {
					JSONArray jProductNameArray = jObject.getJSONArray("ProductName");
					System.out.println("length of productID:" + jProductNameArray.length() + "\nGetting product name");
					for (int i = 0; i < jProductNameArray.length(); i++) {
						productNameList.add(jProductNameArray.getString(i));
					}
				}

				if (jObject.has("ProductType")) {
					JSONArray jProductTypeArray = jObject.getJSONArray("ProductType");
					System.out.println("length of productID:" + jProductTypeArray.length() + "\nGetting product Type");
					for (int i = 0; i < jProductTypeArray.length(); i++) {
						productTypeList.add(jProductTypeArray.getString(i));
					}
				}

				if (jObject.has("ImageURL")) {
					JSONArray jImageURLArray = jObject.getJSONArray("ImageURL");
					System.out.println("length of ImageURL:" + jImageURLArray.length() + "\nGetting ImageURL");
					for (int i = 0; i < jImageURLArray.length(); i++) {
						imageUrlList.add(jImageURLArray.getString(i));
					}
				}

				if (jObject.has("SurchargeType")) {
					JSONArray jSurchargeTypeArray = jObject.getJSONArray("SurchargeType");
					System.out.println("length of SurchargeType:" + jSurchargeTypeArray.length() + "\nGetting SurchargeType");
					for (int i = 0; i < jSurchargeTypeArray.length(); i++) {
						surchargeTypeList.add(jSurchargeTypeArray.getString(i));
					}
				}
				if (jObject.has("SurchargeValue")) {
					JSONArray jSurchargeValueArray = jObject.getJSONArray("SurchargeValue");
					System.out.println("length of SurchargeValue:" + jSurchargeValueArray.length() + "\nGetting SurchargeValue");
					for (int i = 0; i < jSurchargeValueArray.length(); i++) {
						surchargeValueList.add(jSurchargeValueArray.getString(i));
					}
				}

				if (jObject.has("FieldInfo")) {
					JSONArray jFieldInfoArray = jObject.getJSONArray("FieldInfo");
					System.out.println("length of FieldInfo:" + jFieldInfoArray.length() + "\nGetting FieldInfo");
					for (int i = 0; i < jFieldInfoArray.length(); i++) {
						fieldInfoList.add(jFieldInfoArray.getString(i));
					}
				}

				if (jObject.has("NotificationInfo")) {
					JSONArray jNotificationInfoArray = jObject.getJSONArray("NotificationInfo");
					System.out.println("length of NotificationInfo:" + jNotificationInfoArray.length() + "\nGetting NotificationInfo");
					for (int i = 0; i < jNotificationInfoArray.length(); i++) {
						notificationInfoList.add(jNotificationInfoArray.getString(i));
					}
				}

				if (jObject.has("AllowMinorCurrency")) {
					JSONArray jAllowMinorCurArray = jObject.getJSONArray("AllowMinorCurrency");
					System.out.println("length of AllowMinorCurrency:" + jAllowMinorCurArray.length() + "\nGetting AllowMinorCurrency");
					for (int i = 0; i < jAllowMinorCurArray.length(); i++) {
						allowMinorCurrencyList.add(jAllowMinorCurArray.getString(i));
					}
				}

				System.out.println("=================>Printing products");
				System.out.println("Size:" + productIdList.size());
				// Both loops are bounded by the ProductID count and read every list at i, so each
				// other column array must be at least that long. Otherwise get(i) throws
				// IndexOutOfBoundsException, which the JSONException catch does not handle, and it
				// reaches CheckProducts' parsing-error dialog.
				for (int i = 0; i < productIdList.size(); i++) {
					System.out.println("SystemServiceID:" + (String) systemServiceIdList.get(i));
					System.out.println("SystemServiceName:" + (String) systemServiceNameList.get(i));
					System.out.println("ID:" + (String) productIdList.get(i));
					System.out.println("Product Code:" + (String) productCodeList.get(i));
					System.out.println("Name:" + (String) productNameList.get(i));
					System.out.println("Produce Desc:" + (String) productDescList.get(i));
					System.out.println("Type:" + (String) productTypeList.get(i));
					System.out.println("BatchID:" + (String) batchIdList.get(i));
					System.out.println("Minimum value:" + (String) minValueList.get(i));
					System.out.println("Maximum Value:" + (String) maxValueList.get(i));
					System.out.println("ImageURL:" + (String) imageUrlList.get(i));
					System.out.println("Surcharge Type:" + (String) surchargeTypeList.get(i));
					System.out.println("Surcharge value:" + (String) surchargeValueList.get(i));
					System.out.println("FieldInfo:" + (String) fieldInfoList.get(i));
					System.out.println("AllowMinorCurrency:" + (String) allowMinorCurrencyList.get(i));
					System.out.println("=====================");
				}
				// This local list shadows the productList field; CheckProducts stores the returned
				// list back into that field.
				ArrayList productList = new ArrayList();


				System.out.println("=====================>inserting product indb..");

				for (int i = 0; i < productIdList.size(); i++) {
					Products products = new Products();
					products.setSystemServiceID((String) systemServiceIdList.get(i));
					products.setSystemServiceName((String) systemServiceNameList.get(i));
					products.setProductID((String) productIdList.get(i));
					products.setProductCode((String) productCodeList.get(i));
					products.setProductName((String) productNameList.get(i));
					products.setProductDesc((String) productDescList.get(i));
					products.setProductType((String) productTypeList.get(i));
					products.setBatchID((String) batchIdList.get(i));
					products.setMinValue((String) minValueList.get(i));
					products.setMaxValue((String) maxValueList.get(i));
					products.setImageURL((String) imageUrlList.get(i));
					products.setSurchargeType((String)surchargeTypeList.get(i));
					// SurchargeValue arrives in minor units and is stored as text divided by 100;
					// for example "250" becomes "2.5" and "1000" becomes "10.0". A non-numeric
					// entry throws NumberFormatException, which escapes this method's catch.
					products.setSurchargeValue(String.valueOf(Double.parseDouble((String) surchargeValueList.get(i))/100));
					products.setFieldInfo((String) fieldInfoList.get(i));
					// An entry that reads "null", which getString returns for a JSON null, or that
					// is empty is stored as an empty string; other text is stored unchanged.
					if(notificationInfoList.get(i).equals("null") || notificationInfoList.get(i).toString().length() == 0 || notificationInfoList.isEmpty()){
						products.setNotificationInfo("");
					}else{
					products.setNotificationInfo((String) notificationInfoList.get(i));
					}
					products.setAllowMinorCurrency((String) allowMinorCurrencyList.get(i));
					
					productList.add(products);
				}
				return productList;
			}else if(jObject.getString("ResponseCode").equals("310")){
				handler.post(new Runnable() {
					@Override
					public void run() {
						String responseDesc = context.getResources().getString(R.string.lbl_Topup_not_subscribed);
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
						alt_bld.setMessage(responseDesc).setCancelable(true)
								.setPositiveButton(context.getResources().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}

								});
						AlertDialog alert = alt_bld.create();
						Dialog.setAlertDialogWindowAttributes(context,alert);
						alert.show();
					}
				});
			}else {
				handler.post(new Runnable() {
					// Read when the Runnable is built, so a missing ResponseDescription throws
					// here and lands in the JSONException catch below.
					String responseDesc = jObject.getString("ResponseDescription");
					@Override
					public void run() {
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
							alt_bld.setMessage(responseDesc).setCancelable(true)
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}

									});
							AlertDialog alert = alt_bld.create();
							Dialog.setAlertDialogWindowAttributes(context,alert);
							alert.show();
					}
				});
			}
		} catch (JSONException e) {
			// Any JSON error, such as a missing ResponseCode or a key whose value is not an array,
			// ends here with a generic dialog and a null return.
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = "Error in getting products.";

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});
		}
		return null;
	}

	
	/**
	 * Methos to parse response for Billpay
	 * @return
	 */
	
	private ArrayList parseBillPayResult(String result){
		// Same column-to-object scheme as parseResult, with country, company and field-level
		// columns added and no product-type column. Code 207 is the bill-pay not-subscribed case,
		// other non-000 codes show ResponseDescription, and every failure returns null.
		try {
			JSONObject jObject = new JSONObject(result);
			if (jObject.getString("ResponseCode").equals("000")) {
				// All columns this parser reads are recreated, including fieldInfoList, which
				// parseResult also uses.
				systemServiceIdList = new ArrayList();
				systemServiceNameList = new ArrayList();
				productIdList = new ArrayList();
				productCodeList  = new ArrayList();
				productNameList = new ArrayList();
				productDescList = new ArrayList();
				batchIdList = new ArrayList();
				minValueList = new ArrayList();	
				maxValueList = new ArrayList();
				imageUrlList = new ArrayList();			
				countryList = new ArrayList();
				companyIdList = new ArrayList();
				companyNameList = new ArrayList();
				fieldLevelList = new ArrayList();
				fieldInfoList = new ArrayList();
				surchargeTypeList = new ArrayList();
				surchargeValueList = new ArrayList();
				notificationInfoList = new ArrayList();
				allowMinorCurrencyList = new ArrayList();
				
				if (jObject.has("SystemServiceID")) {
					JSONArray jSystemServiceIDArray = jObject.getJSONArray("SystemServiceID");
					System.out.println("Length of systemserviceID:" + jSystemServiceIDArray.length()
							+ "\ngetting System ServiceID");
					for (int i = 0; i < jSystemServiceIDArray.length(); i++) {
						systemServiceIdList.add(jSystemServiceIDArray.getString(i));
					}
				}

				if (jObject.has("SystemServiceName")) {
					JSONArray jSystemServiceNameArray = jObject.getJSONArray("SystemServiceName");
					System.out.println("Length of SystemServiceName:" + jSystemServiceNameArray.length()
							+ "\ngetting System ServiceName");
					for (int i = 0; i < jSystemServiceNameArray.length(); i++) {
						systemServiceNameList.add(jSystemServiceNameArray.getString(i));
					}
				}

				if (jObject.has("ProductID")) {
					JSONArray jProductIdArray = jObject.getJSONArray("ProductID");
					System.out.println("Length of ProductID:" + jProductIdArray.length() + "\ngetting ProductID");
					for (int i = 0; i < jProductIdArray.length(); i++) {
						productIdList.add(jProductIdArray.getString(i));
					}
				}

				if (jObject.has("ProductCode")) {
					JSONArray jProductCodeArray = jObject.getJSONArray("ProductCode");
					System.out.println("Length of ProductCode:" + jProductCodeArray.length() + "\ngetting ProductCode");
					for (int i = 0; i < jProductCodeArray.length(); i++) {
						productCodeList.add(jProductCodeArray.getString(i));
					}
				}

				if (jObject.has("ProductDescription")) {
					JSONArray jProductDescArray = jObject.getJSONArray("ProductDescription");
					System.out.println("Length of ProductDescription:" + jProductDescArray.length()
							+ "\ngetting ProductDescription");
					for (int i = 0; i < jProductDescArray.length(); i++) {
						productDescList.add(jProductDescArray.getString(i));
					}
				}

				if (jObject.has("BatchID")) {
					JSONArray jBatchIDArray = jObject.getJSONArray("BatchID");
					System.out.println("length of BatchID:" + jBatchIDArray.length() + "\nGetting BatchID");
					for (int i = 0; i < jBatchIDArray.length(); i++) {
						batchIdList.add(jBatchIDArray.getString(i));
					}
				}

				if (jObject.has("MinimumValue")) {
					JSONArray jMinimumValueArray = jObject.getJSONArray("MinimumValue");
					System.out.println("length of MinimumValue:" + jMinimumValueArray.length() + "\nGetting MinimumValue");
					for (int i = 0; i < jMinimumValueArray.length(); i++) {
						minValueList.add(jMinimumValueArray.getString(i));
					}
				}

				if (jObject.has("MaximumValue")) {
					JSONArray jMaximumValueArray = jObject.getJSONArray("MaximumValue");
					for (int i = 0; i < jMaximumValueArray.length(); i++) {
						maxValueList.add(jMaximumValueArray.getString(i));
						System.out.println(jMaximumValueArray.getString(i));
					}
				}

				if (jObject.has("ProductName")) {
					JSONArray jProductNameArray = jObject.getJSONArray("ProductName");
					System.out.println("length of productID:" + jProductNameArray.length() + "\nGetting product name");
					for (int i = 0; i < jProductNameArray.length(); i++) {
						productNameList.add(jProductNameArray.getString(i));
					}
				}

				if (jObject.has("ImageURL")) {
					JSONArray jImageURLArray = jObject.getJSONArray("ImageURL");
					System.out.println("length of ImageURL:" + jImageURLArray.length() + "\nGetting ImageURL");
					for (int i = 0; i < jImageURLArray.length(); i++) {
						imageUrlList.add(jImageURLArray.getString(i));
					}
				}
				if (jObject.has("Country")) {
					JSONArray jCountryArray = jObject.getJSONArray("Country");
					System.out.println("length of ImageURL:" + jCountryArray.length() + "\nGetting Country");
					for (int i = 0; i < jCountryArray.length(); i++) {
						countryList.add(jCountryArray.getString(i));
					}
				}
				if (jObject.has("CompanyID")) {
					JSONArray jCompanyIDArray = jObject.getJSONArray("CompanyID");
					System.out.println("length of CompanyID:" + jCompanyIDArray.length() + "\nGetting CompanyID");
					for (int i = 0; i < jCompanyIDArray.length(); i++) {
						companyIdList.add(jCompanyIDArray.getString(i));
					}
				}
				if (jObject.has("CompanyName")) {
					JSONArray jCompanyNameArray = jObject.getJSONArray("CompanyName");
					System.out.println("length of CompanyName:" + jCompanyNameArray.length() + "\nGetting CompanyName");
					for (int i = 0; i < jCompanyNameArray.length(); i++) {
						companyNameList.add(jCompanyNameArray.getString(i));
					}
				}
				if (jObject.has("FieldLevel")) {
					JSONArray jFieldLevelArray = jObject.getJSONArray("FieldLevel");
					System.out.println("length of FieldLevel:" + jFieldLevelArray.length() + "\nGetting FieldLevel");
					for (int i = 0; i < jFieldLevelArray.length(); i++) {
						fieldLevelList.add(jFieldLevelArray.getString(i));
					}
				}

				if (jObject.has("FieldInfo")) {
					JSONArray jFieldInfoArray = jObject.getJSONArray("FieldInfo");
					System.out.println("length of FieldInfo:" + jFieldInfoArray.length() + "\nGetting FieldInfo");
					for (int i = 0; i < jFieldInfoArray.length(); i++) {
						fieldInfoList.add(jFieldInfoArray.getString(i));
					}
				}
				if (jObject.has("SurchargeType")) {
					JSONArray jSurchargeTypeArray = jObject.getJSONArray("SurchargeType");
					System.out.println("length of SurchargeType:" + jSurchargeTypeArray.length() + "\nGetting SurchargeType");
					for (int i = 0; i < jSurchargeTypeArray.length(); i++) {
						surchargeTypeList.add(jSurchargeTypeArray.getString(i));
					}
				}

				if (jObject.has("SurchargeValue")) {
					JSONArray jSurchargeValueArray = jObject.getJSONArray("SurchargeValue");
					System.out.println("length of SurchargeValue:" + jSurchargeValueArray.length() + "\nGetting SurchargeValue");
					for (int i = 0; i < jSurchargeValueArray.length(); i++) {
						surchargeValueList.add(jSurchargeValueArray.getString(i));
					}
				}
				
				if (jObject.has("NotificationInfo")) {
					JSONArray jNotificationInfoArray = jObject.getJSONArray("NotificationInfo");
					System.out.println("length of NotificationInfo:" + jNotificationInfoArray.length() + "\nGetting NotificationInfo");
					for (int i = 0; i < jNotificationInfoArray.length(); i++) {
						notificationInfoList.add(jNotificationInfoArray.getString(i));
					}
				}

				if (jObject.has("AllowMinorCurrency")) {
					JSONArray jAllowMinorCurArray = jObject.getJSONArray("AllowMinorCurrency");
					System.out.println("length of AllowMinorCurrency:" + jAllowMinorCurArray.length() + "\nGetting AllowMinorCurrency");
					for (int i = 0; i < jAllowMinorCurArray.length(); i++) {
						allowMinorCurrencyList.add(jAllowMinorCurArray.getString(i));
					}
				}
				
				System.out.println("=================>Printing Billpayproducts");
				System.out.println("Size:" + productIdList.size());
				// The ProductID count bounds both loops, as in parseResult, so every other column
				// array, NotificationInfo included, must be at least as long.
				for (int i = 0; i < productIdList.size(); i++) {
					
					System.out.println("SystemServiceID:" + (String) systemServiceIdList.get(i));
					System.out.println("SystemServiceName:" + (String) systemServiceNameList.get(i));
					System.out.println("ID:" + (String) productIdList.get(i));
					System.out.println("Code:" + (String) productCodeList.get(i));
					System.out.println("Name:" + (String) productNameList.get(i));
					System.out.println("Produce Desc:" + (String) productDescList.get(i));
					System.out.println("Minimum value:" + (String) minValueList.get(i));
					System.out.println("Maximum Value:" + (String) maxValueList.get(i));
					System.out.println("Country Value:" + (String) countryList.get(i));
					System.out.println("CompanyID Value:" + (String) companyIdList.get(i));
					System.out.println("CompanyName Value:" + (String) companyNameList.get(i));
					System.out.println("FieldLevel Value:" + (String) fieldLevelList.get(i));
					System.out.println("FieldInfo Value:" + (String) fieldInfoList.get(i));
					System.out.println("SurchargeType :" + (String) surchargeTypeList.get(i));
					System.out.println("Surcharge Value:" + (String) surchargeValueList.get(i));
					System.out.println("AllowMinorCurrency:" + (String) allowMinorCurrencyList.get(i));
					System.out.println("=====================");
				}
				// Local list, separate from the BillpayProductList field that CheckProducts
				// assigns from the return value.
				ArrayList productList = new ArrayList();
				System.out.println("=====================>inserting product indb..");
				for (int i = 0; i < productIdList.size(); i++) {					 
					BillPayProduct billPayproducts = new BillPayProduct();
					billPayproducts.setSystemServiceID((String) systemServiceIdList.get(i));
					billPayproducts.setSystemServiceName((String) systemServiceNameList.get(i));
					billPayproducts.setProductID((String) productIdList.get(i));
					billPayproducts.setProductCode((String) productCodeList.get(i));
					billPayproducts.setProductName((String) productNameList.get(i));
					billPayproducts.setProductDesc((String) productDescList.get(i));
					billPayproducts.setMinValue((String) minValueList.get(i));
					billPayproducts.setMaxValue((String) maxValueList.get(i));
					billPayproducts.setImageURL((String)imageUrlList.get(i));
					billPayproducts.setCountry((String)countryList.get(i));
					billPayproducts.setCompanyID((String) companyIdList.get(i));
					billPayproducts.setCompanyName((String) companyNameList.get(i));
					billPayproducts.setFieldLevel((String) fieldLevelList.get(i));
					billPayproducts.setFieldInfo((String) fieldInfoList.get(i));
					billPayproducts.setSurchargeType((String) surchargeTypeList.get(i));
					// Same minor-unit conversion as the top-up parser: "1500" is stored as "15.0".
					billPayproducts.setSurchargeValue(String.valueOf(Double.parseDouble((String) surchargeValueList.get(i))/100));
					// "null" and empty entries become an empty string, as in the top-up parser.
					if(notificationInfoList.get(i).equals("null") || notificationInfoList.get(i).toString().length() == 0 || notificationInfoList.isEmpty()){
						billPayproducts.setNotificationInfo("");
					}else{
					billPayproducts.setNotificationInfo((String) notificationInfoList.get(i));
					}
					billPayproducts.setAllowMinorCurrency((String) allowMinorCurrencyList.get(i));
					productList.add(billPayproducts);
				}
				return productList;
			} else if(jObject.getString("ResponseCode").equals("207")){
				handler.post(new Runnable() {
					@Override
					public void run() {
						String responseDesc = context.getResources().getString(R.string.lbl_Billpay_not_subscribed);
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
						alt_bld.setMessage(responseDesc).setCancelable(true)
								.setPositiveButton(context.getResources().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}

								});
						AlertDialog alert = alt_bld.create();
						Dialog.setAlertDialogWindowAttributes(context,alert);
						alert.show();
					}
				});
			}else {
				handler.post(new Runnable() {
					// Read when the Runnable is constructed, so a missing ResponseDescription
					// falls to the JSONException catch below.
					String responseDesc = jObject.getString("ResponseDescription");
					@Override
					public void run() {
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
							alt_bld.setMessage(responseDesc).setCancelable(true)
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}

									});
							AlertDialog alert = alt_bld.create();
							Dialog.setAlertDialogWindowAttributes(context,alert);
							alert.show();
					}
				});				
			}
		} catch (JSONException e) {
			// Generic message and null return for any JSON error in this parser.
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = "Error in getting products.";

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});
		}
		return null;
	}
	
	
	/**
	 * Method to parse response result for VoucherSell
	 * 
	 * @param result
	 *            JSON response
	 * @return ArrayList of Products
	 */
	
	private ArrayList parseResultForVoucherProducts(String result) {
		// Builds VoucherProducts the same way, with an extra Quantity column. On success the list
		// is also published as AppData.VoucherProductList before being returned. Code 260 is the
		// voucher not-subscribed case, and every failure returns null.
		try {
			JSONObject jObject = new JSONObject(result);
			if (jObject.getString("ResponseCode").equals("000")) {
				systemServiceIdList = new ArrayList();
				systemServiceNameList = new ArrayList();
				productIdList = new ArrayList();
				productNameList = new ArrayList();
				productDescList = new ArrayList();
				// Quantity is a voucher-only column and must be as long as ProductID, like the
				// others.
				quantityList = new ArrayList();
				productTypeList = new ArrayList();
				batchIdList = new ArrayList();
				batchDescList = new ArrayList();
				productCodeList = new ArrayList();
				minValueList = new ArrayList();
				maxValueList = new ArrayList();
				imageUrlList = new ArrayList();
				surchargeTypeList = new ArrayList();
				surchargeValueList = new ArrayList();
				dynamicFieldInfoList = new ArrayList();
				notificationInfoList = new ArrayList();
				allowMinorCurrencyList = new ArrayList();

				if (jObject.has("SystemServiceID")) {
					JSONArray jSystemServiceIDArray = jObject.getJSONArray("SystemServiceID");
					System.out.println("Length of systemserviceID:" + jSystemServiceIDArray.length()
							+ "\ngetting System ServiceID");
					for (int i = 0; i < jSystemServiceIDArray.length(); i++) {
						systemServiceIdList.add(jSystemServiceIDArray.getString(i));
					}
				}

				if (jObject.has("SystemServiceName")) {
					JSONArray jSystemServiceNameArray = jObject.getJSONArray("SystemServiceName");
					System.out.println("Length of SystemServiceName:" + jSystemServiceNameArray.length()
							+ "\ngetting System ServiceName");
					for (int i = 0; i < jSystemServiceNameArray.length(); i++) {
						systemServiceNameList.add(jSystemServiceNameArray.getString(i));
					}
				}

				if (jObject.has("ProductID")) {
					JSONArray jProductIdArray = jObject.getJSONArray("ProductID");
					System.out.println("Length of ProductID:" + jProductIdArray.length() + "\ngetting ProductID");
					for (int i = 0; i < jProductIdArray.length(); i++) {
						productIdList.add(jProductIdArray.getString(i));
					}
				}

				if (jObject.has("ProductCode")) {
					JSONArray jProductCodeArray = jObject.getJSONArray("ProductCode");
					System.out.println("Length of ProductCode:" + jProductCodeArray.length() + "\ngetting ProductCode");
					for (int i = 0; i < jProductCodeArray.length(); i++) {
						productCodeList.add(jProductCodeArray.getString(i));
					}
				}

				if (jObject.has("ProductDescription")) {
					JSONArray jProductDescArray = jObject.getJSONArray("ProductDescription");
					System.out.println("Length of ProductDescription:" + jProductDescArray.length()
							+ "\ngetting ProductDescription");
					for (int i = 0; i < jProductDescArray.length(); i++) {
						productDescList.add(jProductDescArray.getString(i));
					}
				}

				if (jObject.has("Quantity")) {
					JSONArray jQuantityArray = jObject.getJSONArray("Quantity");
					System.out.println("Length of Quantity:" + jQuantityArray.length() + "\ngetting Quantity");
					for (int i = 0; i < jQuantityArray.length(); i++) {
						quantityList.add(jQuantityArray.getString(i));
					}
				}
				
				if (jObject.has("BatchID")) {
					JSONArray jBatchIDArray = jObject.getJSONArray("BatchID");
					System.out.println("length of BatchID:" + jBatchIDArray.length() + "\nGetting BatchID");
					for (int i = 0; i < jBatchIDArray.length(); i++) {
						batchIdList.add(jBatchIDArray.getString(i));
					}
				}

				if (jObject.has("MinimumValue")) {
					JSONArray jMinimumValueArray = jObject.getJSONArray("MinimumValue");
					System.out.println("length of MinimumValue:" + jMinimumValueArray.length() + "\nGetting MinimumValue");
					for (int i = 0; i < jMinimumValueArray.length(); i++) {
						minValueList.add(jMinimumValueArray.getString(i));
					}
				}

				if (jObject.has("MaximumValue")) {
					JSONArray jMaximumValueArray = jObject.getJSONArray("MaximumValue");
					for (int i = 0; i < jMaximumValueArray.length(); i++) {
						maxValueList.add(jMaximumValueArray.getString(i));
						System.out.println(jMaximumValueArray.getString(i));
					}
				}

				if (jObject.has("ProductName")) {
					JSONArray jProductNameArray = jObject.getJSONArray("ProductName");
					System.out.println("length of productID:" + jProductNameArray.length() + "\nGetting product name");
					for (int i = 0; i < jProductNameArray.length(); i++) {
						productNameList.add(jProductNameArray.getString(i));
					}
				}

				if (jObject.has("ProductType")) {
					JSONArray jProductTypeArray = jObject.getJSONArray("ProductType");
					System.out.println("length of productID:" + jProductTypeArray.length() + "\nGetting product Type");
					for (int i = 0; i < jProductTypeArray.length(); i++) {
						productTypeList.add(jProductTypeArray.getString(i));
					}
				}

				if (jObject.has("ImageURL")) {
					JSONArray jImageURLArray = jObject.getJSONArray("ImageURL");
					System.out.println("length of ImageURL:" + jImageURLArray.length() + "\nGetting ImageURL");
					for (int i = 0; i < jImageURLArray.length(); i++) {
						imageUrlList.add(jImageURLArray.getString(i));
					}
				}

				if (jObject.has("SurchargeType")) {
					JSONArray jSurchargeTypeArray = jObject.getJSONArray("SurchargeType");
					System.out.println("length of SurchargeType:" + jSurchargeTypeArray.length() + "\nGetting SurchargeType");
					for (int i = 0; i < jSurchargeTypeArray.length(); i++) {
						surchargeTypeList.add(jSurchargeTypeArray.getString(i));
					}
				}
				if (jObject.has("SurchargeValue")) {
					JSONArray jSurchargeValueArray = jObject.getJSONArray("SurchargeValue");
					System.out.println("length of SurchargeValue:" + jSurchargeValueArray.length() + "\nGetting SurchargeValue");
					for (int i = 0; i < jSurchargeValueArray.length(); i++) {
						surchargeValueList.add(jSurchargeValueArray.getString(i));
					}
				}

				// For vouchers the FieldInfo array fills dynamicFieldInfoList instead of
				// fieldInfoList.
				if (jObject.has("FieldInfo")) {
					JSONArray jFieldInfoArray = jObject.getJSONArray("FieldInfo");
					System.out.println("length of FieldInfo:" + jFieldInfoArray.length() + "\nGetting FieldInfo");
					for (int i = 0; i < jFieldInfoArray.length(); i++) {
						dynamicFieldInfoList.add(jFieldInfoArray.getString(i));
					}
				}

				if (jObject.has("NotificationInfo")) {
					JSONArray jNotificationInfoArray = jObject.getJSONArray("NotificationInfo");
					System.out.println("length of NotificationInfo:" + jNotificationInfoArray.length() + "\nGetting NotificationInfo");
					for (int i = 0; i < jNotificationInfoArray.length(); i++) {
						notificationInfoList.add(jNotificationInfoArray.getString(i));
					}
				}

				if (jObject.has("AllowMinorCurrency")) {
					JSONArray jAllowMinorCurArray = jObject.getJSONArray("AllowMinorCurrency");
					System.out.println("length of AllowMinorCurrency:" + jAllowMinorCurArray.length() + "\nGetting AllowMinorCurrency");
					for (int i = 0; i < jAllowMinorCurArray.length(); i++) {
						allowMinorCurrencyList.add(jAllowMinorCurArray.getString(i));
					}
				}

				System.out.println("=================>Printing products");
				System.out.println("Size:" + productIdList.size());
				// Bounded by the ProductID count, so each other column, Quantity and FieldInfo
				// included, must have at least that many entries.
				for (int i = 0; i < productIdList.size(); i++) {
					System.out.println("SystemServiceID:" + (String) systemServiceIdList.get(i));
					System.out.println("SystemServiceName:" + (String) systemServiceNameList.get(i));
					System.out.println("ID:" + (String) productIdList.get(i));
					System.out.println("Product Code:" + (String) productCodeList.get(i));
					System.out.println("Name:" + (String) productNameList.get(i));
					System.out.println("Produce Desc:" + (String) productDescList.get(i));
					System.out.println("Type:" + (String) productTypeList.get(i));
					System.out.println("Qunatity:" + (String) quantityList.get(i));
					System.out.println("BatchID:" + (String) batchIdList.get(i));
					System.out.println("Minimum value:" + (String) minValueList.get(i));
					System.out.println("Maximum Value:" + (String) maxValueList.get(i));
					System.out.println("ImageURL:" + (String) imageUrlList.get(i));
					System.out.println("Surcharge Type:" + (String) surchargeTypeList.get(i));
					System.out.println("Surcharge value:" + (String) surchargeValueList.get(i));
					System.out.println("DynamicFieldInfo value:" + (String) dynamicFieldInfoList.get(i));
					System.out.println("AllowMinorCurrency value:" + (String) allowMinorCurrencyList.get(i));
					System.out.println("=====================");
				}
				// Local result list; the same object is later stored in AppData and returned.
				ArrayList vproductList = new ArrayList();
				System.out.println("=====================>inserting product indb..");
				for (int i = 0; i < productIdList.size(); i++) {
					VoucherProducts vproducts = new VoucherProducts();
					vproducts.setSystemServiceID((String) systemServiceIdList.get(i));
					vproducts.setSystemServiceName((String) systemServiceNameList.get(i));
					vproducts.setProductID((String) productIdList.get(i));
					vproducts.setProductCode((String) productCodeList.get(i));
					vproducts.setProductName((String) productNameList.get(i));
					vproducts.setProductDesc((String) productDescList.get(i));
					vproducts.setProductType((String) productTypeList.get(i));
					vproducts.setQuantity((String) quantityList.get(i));
					vproducts.setBatchID((String) batchIdList.get(i));
					vproducts.setMinValue((String) minValueList.get(i));
					vproducts.setMaxValue((String) maxValueList.get(i));
					vproducts.setImageURL((String) imageUrlList.get(i));
					vproducts.setSurchargeType((String)surchargeTypeList.get(i));
					// Same minor-unit conversion as the other parsers: "75" becomes "0.75".
					vproducts.setSurchargeValue(String.valueOf(Double.parseDouble((String) surchargeValueList.get(i))/100));
					// Here trim() makes whitespace-only entries count as empty as well, and "null"
					// or empty strings become "". The top-up, bill-pay and wallet parsers do not
					// trim NotificationInfo.
					vproducts.setDynamicFieldInfo(((String) dynamicFieldInfoList.get(i)).equals("null") || dynamicFieldInfoList.get(i).toString().trim().length() == 0 || dynamicFieldInfoList.isEmpty() ? "" : (String) dynamicFieldInfoList.get(i));
					vproducts.setDynamicNotificationInfo(((String) notificationInfoList.get(i)).equals("null") || notificationInfoList.get(i).toString().trim().length() == 0 || notificationInfoList.isEmpty() ? "" : (String) notificationInfoList.get(i));
					vproducts.setAllowMinorCurrency((String) allowMinorCurrencyList.get(i));
					
					vproductList.add(vproducts);
				}
				// The static AppData field receives the same list object that CheckProducts then
				// saves to the database.
				AppData.VoucherProductList = vproductList;
				return vproductList;
			}else if(jObject.getString("ResponseCode").equals("260")){
				handler.post(new Runnable() {
					@Override
					public void run() 
					{
                        String responseDesc = context.getResources().getString(R.string.lbl_Voucher_not_subscribed);
                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
                        alt_bld.setMessage(responseDesc).setCancelable(true)
                                .setPositiveButton(context.getResources().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }

                                });
                        AlertDialog alert = alt_bld.create();
                        Dialog.setAlertDialogWindowAttributes(context,alert);
                        alert.show();
					}
				});
			}else {
				handler.post(new Runnable() {
					// Read when the Runnable is constructed, so a missing ResponseDescription
					// falls to the JSONException catch below.
					String responseDesc = jObject.getString("ResponseDescription");
					@Override
					public void run() 
					{
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
						alt_bld.setMessage(responseDesc).setCancelable(true)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}

								});
						AlertDialog alert = alt_bld.create();
						Dialog.setAlertDialogWindowAttributes(context,alert);
						alert.show();
					}
				});
			}
		} catch (JSONException e) {
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = "Error in getting products.";

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});
		}
		return null;
	}
	
	/**
	 * Method to parse result for Wallet
	 * 
	 * @param result
	 *            JSON response
	 * @return ArrayList of Products
	 */

	private ArrayList parseWalletResult(String result) {
		// Builds WalletProduct objects. It adds service id, name and type columns plus batch name
		// and description, and its FieldLevel and FieldInfo arrays fill the wallet-specific lists.
		// Code 351 is the wallet not-subscribed case, and every failure returns null.
		try {
			JSONObject jObject = new JSONObject(result);
			if (jObject.getString("ResponseCode").equals("000")) {
				systemServiceIdList = new ArrayList();
				systemServiceNameList = new ArrayList();
				walletFieldLevelList = new ArrayList();
				walletFieldInfoList = new ArrayList();
				batchIdList = new ArrayList();
				batchNameList = new ArrayList();
				batchDescList = new ArrayList();
				serviceTypeList = new ArrayList();
				serviceNameList = new ArrayList();
				serviceIdList = new ArrayList();
				productIdList = new ArrayList();
				productCodeList = new ArrayList();
				productNameList = new ArrayList();
				productDescList = new ArrayList();
				minValueList = new ArrayList();
				maxValueList = new ArrayList();
				imageUrlList = new ArrayList();
				surchargeTypeList = new ArrayList();
				surchargeValueList = new ArrayList();
				notificationInfoList = new ArrayList();
				allowMinorCurrencyList = new ArrayList();
				

				if (jObject.has("SystemServiceID")) {
					JSONArray jSystemServiceIDArray = jObject.getJSONArray("SystemServiceID");
					System.out.println("Length of SystemServiceID:" + jSystemServiceIDArray.length()
							+ "\ngetting SystemServiceID");
					for (int i = 0; i < jSystemServiceIDArray.length(); i++) {
						systemServiceIdList.add(jSystemServiceIDArray.getString(i));
					}
				}

				if (jObject.has("SystemServiceName")) {
					JSONArray jSystemServiceNameArray = jObject.getJSONArray("SystemServiceName");
					System.out.println("Length of SystemServiceName:" + jSystemServiceNameArray.length()
							+ "\ngetting SystemServiceName");
					for (int i = 0; i < jSystemServiceNameArray.length(); i++) {
						systemServiceNameList.add(jSystemServiceNameArray.getString(i));
					}
				}

				// The service id, name and type columns exist only in the wallet response.
				if (jObject.has("ServiceID")) {
					JSONArray jserviceIDArray = jObject.getJSONArray("ServiceID");
					System.out.println("length of ServiceID:" + jserviceIDArray.length() + "\nGetting ServiceID");
					for (int i = 0; i < jserviceIDArray.length(); i++) {
						serviceIdList.add(jserviceIDArray.getString(i));
					}
				}

				if (jObject.has("ServiceName")) {
					JSONArray jserviceNameArray = jObject.getJSONArray("ServiceName");
					System.out.println("length of ServiceName:" + jserviceNameArray.length() + "\nGetting ServiceName");
					for (int i = 0; i < jserviceNameArray.length(); i++) {
						serviceNameList.add(jserviceNameArray.getString(i));
					}
				}
				if (jObject.has("ServiceType")) {
					JSONArray jserviceTypeArray = jObject.getJSONArray("ServiceType");
					System.out.println("length of ServiceType:" + jserviceTypeArray.length() + "\nGetting ServiceType");
					for (int i = 0; i < jserviceTypeArray.length(); i++) {
						serviceTypeList.add(jserviceTypeArray.getString(i));
					}
				}
				// Wallet FieldLevel and FieldInfo values go into the wallet lists, so the bill-pay
				// lists are not touched by this parse.
				if (jObject.has("FieldLevel")) {
					JSONArray jFieldLevelArray = jObject.getJSONArray("FieldLevel");
					System.out.println("length of FieldLevel:" + jFieldLevelArray.length() + "\nGetting FieldLevel");
					for (int i = 0; i < jFieldLevelArray.length(); i++) {
						walletFieldLevelList.add(jFieldLevelArray.getString(i));
					}
				}

				if (jObject.has("FieldInfo")) {
					JSONArray jFieldInfoArray = jObject.getJSONArray("FieldInfo");
					System.out.println("length of FieldInfo:" + jFieldInfoArray.length() + "\nGetting FieldInfo");
					for (int i = 0; i < jFieldInfoArray.length(); i++) {
						walletFieldInfoList.add(jFieldInfoArray.getString(i));
					}
				}

				if (jObject.has("ProductID")) {
					JSONArray jProductIdArray = jObject.getJSONArray("ProductID");
					System.out.println("Length of ProductID:" + jProductIdArray.length()
							+ "\ngetting System ProductID");
					for (int i = 0; i < jProductIdArray.length(); i++) {
						productIdList.add(jProductIdArray.getString(i));
					}
				}
				if (jObject.has("ProductName")) {
					JSONArray jProductNameArray = jObject.getJSONArray("ProductName");
					System.out.println("length of ProductName:" + jProductNameArray.length() + "\nGetting ProductName");
					for (int i = 0; i < jProductNameArray.length(); i++) {
						productNameList.add(jProductNameArray.getString(i));
					}
				}
				if (jObject.has("ProductDescription")) {
					JSONArray jProDescArray = jObject.getJSONArray("ProductDescription");
					System.out.println("length of ProductDescription:" + jProDescArray.length() + "\nGetting ProductDescription");
					for (int i = 0; i < jProDescArray.length(); i++) {
						productDescList.add(jProDescArray.getString(i));
					}
				}
				if (jObject.has("BatchID")) {
					JSONArray jBatchIDArray = jObject.getJSONArray("BatchID");
					System.out.println("Length of BatchID:" + jBatchIDArray.length() + "\ngetting BatchID");
					for (int i = 0; i < jBatchIDArray.length(); i++) {
						batchIdList.add(jBatchIDArray.getString(i));
					}
				}
				if (jObject.has("BatchName")) {
					JSONArray jBatchNameArray = jObject.getJSONArray("BatchName");
					System.out.println("Length of BatchName:" + jBatchNameArray.length() + "\ngetting BatchName");
					for (int i = 0; i < jBatchNameArray.length(); i++) {
						batchNameList.add(jBatchNameArray.getString(i));
					}
				}
				if (jObject.has("BatchDescription")) {
					JSONArray jBatchDescArray = jObject.getJSONArray("BatchDescription");
					System.out.println("Length of BatchDescription:" + jBatchDescArray.length() + "\ngetting BatchDescription");
					for (int i = 0; i < jBatchDescArray.length(); i++) {
						batchDescList.add(jBatchDescArray.getString(i));
					}
				}

				if (jObject.has("ProductCode")) {
					JSONArray jProductCodeArray = jObject.getJSONArray("ProductCode");
					System.out.println("length of ProductCode:" + jProductCodeArray.length() + "\nGetting ProductCode");
					for (int i = 0; i < jProductCodeArray.length(); i++) {
						productCodeList.add(jProductCodeArray.getString(i));
					}
				}
				if (jObject.has("MinimumValue")) {
					JSONArray jMinimumValueArray = jObject.getJSONArray("MinimumValue");
					System.out.println("length of MinimumValue:" + jMinimumValueArray.length() + "\nGetting MinimumValue");
					for (int i = 0; i < jMinimumValueArray.length(); i++) {
						minValueList.add(jMinimumValueArray.getString(i));
					}
				}
				if (jObject.has("MaximumValue")) {
					JSONArray jMaximumValueArray = jObject.getJSONArray("MaximumValue");
					for (int i = 0; i < jMaximumValueArray.length(); i++) {
						maxValueList.add(jMaximumValueArray.getString(i));
						System.out.println(jMaximumValueArray.getString(i));
					}
				}
				
				if (jObject.has("ImageURL")) {
					JSONArray jImageURLArray = jObject.getJSONArray("ImageURL");
					System.out.println("length of ImageURL:" + jImageURLArray.length() + "\nGetting ImageURL");
					for (int i = 0; i < jImageURLArray.length(); i++) {
						imageUrlList.add(jImageURLArray.getString(i));
					}
				}

				if (jObject.has("SurchargeType")) {
					JSONArray jSurchargeTypeArray = jObject.getJSONArray("SurchargeType");
					System.out.println("length of SurchargeType:" + jSurchargeTypeArray.length() + "\nGetting SurchargeType");
					for (int i = 0; i < jSurchargeTypeArray.length(); i++) {
						surchargeTypeList.add(jSurchargeTypeArray.getString(i));
					}
				}
				if (jObject.has("SurchargeValue")) {
					JSONArray jSurchargeValueArray = jObject.getJSONArray("SurchargeValue");
					System.out.println("length of SurchargeValue:" + jSurchargeValueArray.length() + "\nGetting SurchargeValue");
					for (int i = 0; i < jSurchargeValueArray.length(); i++) {
						surchargeValueList.add(jSurchargeValueArray.getString(i));
					}
				}
				if (jObject.has("NotificationInfo")) {
					JSONArray jNotificationInfoArray = jObject.getJSONArray("NotificationInfo");
					System.out.println("length of NotificationInfo:" + jNotificationInfoArray.length() + "\nGetting NotificationInfo");
					for (int i = 0; i < jNotificationInfoArray.length(); i++) {
						notificationInfoList.add(jNotificationInfoArray.getString(i));
					}
				}
				if (jObject.has("AllowMinorCurrency")) {
					JSONArray jAllowMinorCurArray = jObject.getJSONArray("AllowMinorCurrency");
					System.out.println("length of AllowMinorCurrency:" + jAllowMinorCurArray.length() + "\nGetting AllowMinorCurrency");
					for (int i = 0; i < jAllowMinorCurArray.length(); i++) {
						allowMinorCurrencyList.add(jAllowMinorCurArray.getString(i));
					}
				}

				System.out.println("=================>Printing WalletProducts");
				System.out.println("Size:" + systemServiceIdList.size());
				ArrayList wproductList = new ArrayList();
				System.out.println("=====================>inserting product indb..");

				// Unlike the other parsers, the count comes from SystemServiceID. Every other
				// column, ProductID included, must be at least that long, or get(i) throws
				// IndexOutOfBoundsException up to CheckProducts.
				for (int i = 0; i < systemServiceIdList.size(); i++) {
					WalletProduct walletproducts = new WalletProduct();
					walletproducts.setSystemServiceID((String) systemServiceIdList.get(i));
					walletproducts.setSystemServiceName((String) systemServiceNameList.get(i));
					walletproducts.setBatchID((String) batchIdList.get(i));
					walletproducts.setBatchName((String) batchNameList.get(i));
					walletproducts.setBatchDesc((String) batchDescList.get(i));
					walletproducts.setserviceType((String) serviceTypeList.get(i));
					walletproducts.setserviceName((String) serviceNameList.get(i));
					walletproducts.setserviceID((String) serviceIdList.get(i));
					walletproducts.setProductID((String) productIdList.get(i));                                	
					
					walletproducts.setProductCode((String) productCodeList.get(i));                                	
					walletproducts.setProductName((String) productNameList.get(i));
					walletproducts.setProductDesc((String) productDescList.get(i));
					walletproducts.setMinValue((String) minValueList.get(i));
					walletproducts.setMaxValue((String) maxValueList.get(i));
					walletproducts.setFieldLevel((String) walletFieldLevelList.get(i));
					walletproducts.setfieldInfo((String) walletFieldInfoList.get(i));
					walletproducts.setImageURL((String) imageUrlList.get(i));
					walletproducts.setSurchargeType((String) surchargeTypeList.get(i));
					// Same minor-unit conversion as the other parsers: "499" becomes "4.99".
					walletproducts.setSurchargeValue(String.valueOf(Double.parseDouble((String)surchargeValueList.get(i))/100));
					// "null" and empty entries become an empty string, without trimming.
					if(notificationInfoList.get(i).equals("null") || notificationInfoList.get(i).toString().length() == 0 || notificationInfoList.isEmpty()){
						walletproducts.setNotificationInfo("");
					}else{
						walletproducts.setNotificationInfo((String) notificationInfoList.get(i));
					}
					walletproducts.setAllowMinorCurrency((String) allowMinorCurrencyList.get(i));
					
					wproductList.add(walletproducts);
				}
				return wproductList;
			}else if(jObject.getString("ResponseCode").equals("351")){
				handler.post(new Runnable() {
					@Override
					public void run()
					{
						String responseDesc = context.getResources().getString(R.string.lbl_wallet_not_subscribed);
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
						alt_bld.setMessage(responseDesc).setCancelable(true)
								.setPositiveButton(context.getResources().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}

								});
						AlertDialog alert = alt_bld.create();
						Dialog.setAlertDialogWindowAttributes(context,alert);
						alert.show();
					}
				});
			}else {
				handler.post(new Runnable() {
					// Read when the Runnable is constructed, so a missing ResponseDescription
					// falls to the JSONException catch below.
					String responseDesc = jObject.getString("ResponseDescription");
					@Override
					public void run()
					{
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
						alt_bld.setMessage(responseDesc).setCancelable(true)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}

								});
						AlertDialog alert = alt_bld.create();
						Dialog.setAlertDialogWindowAttributes(context,alert);
						alert.show();
					}
				});
			}
		} catch (JSONException e) {
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = "Error in getting products.";

					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});
		}
		return null;
	}
	
	/**
	 * Method to add the Topup products from arraylist to local db
	 * 
	 * @param productLists
	 *            list of Products
	 */
	private void addProductsToDB(ArrayList productLists) {
		// Inserts each Products row through insertForTopUp. The arguments are positional, so their
		// order must follow that method's parameter list. In this class it is only called with a
		// non-empty list.
		for (Iterator products = productLists.iterator(); products.hasNext();) {
			Products product = (Products)products.next();
			dh.insertForTopUp(product.getSystemServiceID(),product.getSystemServiceName(),product.getProductID(),product.getProductCode(),product.getProductName(),product.getProductDesc(),product.getProductType(),product.getBatchID(),product.getminValue(),product.getMaxValue(),product.getImageURL(),product.getSurchargeType(),product.getSurchargeValue(),product.getFieldInfo(),product.getNotificationInfo(),product.getAllowMinorCurrency());
		}
	}

	/**
	 * Method to add the products from arraylist to local db For Billpay
	 * 
	 * @param billpaylists
	 *            list of BillPayProduct
	 */

	private void addBillPayProductsToDB(ArrayList billpaylists) {
		// Positional insert per bill-pay row. Country, company and field-level values sit between
		// the image URL and field info, and the surcharge values come after them.
		for (Iterator products = billpaylists.iterator(); products.hasNext();) {
			BillPayProduct product = (BillPayProduct)products.next();
			dh.insertForBillPay(product.getSystemServiceID(), product.getSystemServiceName(), product.getProductID(), product.getProductCode(), product.getProductName(), product.getProductDesc(), product.getminValue(), product.getMaxValue(), product.getImageURL(), product.getCountry(),product.getCompanyID(),product.getCompanyName(),product.getFieldLevel(), product.getFieldInfo(), product.getSurchargeType(), product.getSurchargeValue(),product.getNotificationInfo(),product.getAllowMinorCurrency());			
		}
	}
	
	
	/**
	 * Method to add the products from arraylist to local db For VoucherSell
	 * 
	 * @param Vproductlist
	 *            list of VoucherProducts
	 */
	private void addVoucherProductsToDB(ArrayList Vproductlist) {
		for (Iterator VproductInfoIterator = Vproductlist.iterator(); VproductInfoIterator.hasNext();) {
			VoucherProducts Vproducts = (VoucherProducts) VproductInfoIterator.next();
			// Positional insert per voucher row; quantity is passed before product type here, the
			// reverse of the setter order in the parser.
			dh.insertForVoucherSell(Vproducts.getSystemServiceID(),Vproducts.getSystemServiceName(),Vproducts.getProductID(),Vproducts.getProductCode(),Vproducts.getProductName(),Vproducts.getProductDesc(),Vproducts.getQuantity(),Vproducts.getProductType(),Vproducts.getBatchID(),
					Vproducts.getminValue(),Vproducts.getMaxValue(),Vproducts.getImageURL(),Vproducts.getSurchargeType(), Vproducts.getSurchargeValue(),Vproducts.getDynamicFieldInfo(),Vproducts.getDynamicNotificationInfo(),Vproducts.getAllowMinorCurrency());
		}
	}
	
	/**
	 * Method to add the products from arraylist to local db For Wallet
	 * 
	 * @param WLists
	 *            list of WalletProduct
	 */

	private void addWalletProductsToDB(ArrayList WLists) {
		for (Iterator products = WLists.iterator(); products.hasNext();) {
			WalletProduct product = (WalletProduct)products.next();
			// Positional insert per wallet row. The service and field columns come before the
			// product columns, and batch name and description follow BatchID.
			dh.insertForWallet(product.getSystemServiceID(), product.getSystemServiceName(), product.getserviceID(), product.getserviceName(), product.getserviceType(), product.getFieldLevel(), product.getFieldInfo(), product.getProductID(), product.getProductName(), product.getProductDesc(), product.getBatchID(), product.getBatchName(), product.getBatchDesc(), product.getProductCode(), product.getminValue(), product.getMaxValue(), product.getImageURL(), product.getSurchargeType(), product.getSurchargeValue(), product.getNotificationInfo(),product.getAllowMinorCurrency());
		}
	}

	/**
	 * Checks whether an account holder name is stored
	 */
	
	private boolean getAccountHolderName() {
		// True when a non-empty name is stored; getMyAccountDetails writes that name after a 000
		// response.
		if(appPreferences.getAccountHolderName().length() > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Method to check the products
	 */
	public void CheckProducts(){
		// Loads the transaction menu if its table is empty, then fetches each enabled module's
		// catalogue only when the database has none for it. After that it fetches reseller extra
		// info when missing, refreshes account details and, until a 000 is recorded, sends the
		// update registration. A module whose products already exist is not refreshed here.
		Log.e("Check Product","Topup is in TransactionMenu Table");
		try {
			// The menu table decides which catalogues are loaded, so it is filled before
			// getTransMenuInfo is read. On failure getTransactionMenu shows its own dialog and
			// returns normally.
			if (!dh.check_TransactionMenu()) {
				getTransactionMenu();
			}
				transMenuInfoList = dh.getTransMenuInfo();
				// Module ids "1", "2", "4" and "8" select top-up, bill pay, voucher and wallet.
				// Each is tested on its own, so any combination is loaded, always in this order.
				if (transMenuInfoList.contains("1")) {
					System.out.println("~~~~~~Topup is in TransactionMenu Table");
					// The request is sent only when the top-up table is empty. A null response, or
					// a parse that returns null or an empty list, inserts nothing, so a later call
					// tries again.
					if (!getTopUpProductsFromDB()) {
						System.out.println("==>No Topup Products Avilable,creating new request.");
						lastResponse = createHttpConn();
						System.out.println("Result:" + lastResponse);
						if (lastResponse != null) {
							productList = parseResult(lastResponse);
							// The null check is needed because parseResult returns null on every
							// error path.
							if (productList != null && productList.size() > 0) {
								addProductsToDB(productList);
							}
						}
					}
				}
				if (transMenuInfoList.contains("2")) {
					System.out.println("~~~~~~Billpay is in TransactionMenu Table");
					if (!getBillPayProductsFromDB()) {
						System.out.println("==>No Billpay Products Avilable,creating new request.");
						// Same pattern for bill pay: request, parse, and insert only a non-null,
						// non-empty list.
						lastResponse = createHttpConnBillpay();
						System.out.println("Result:" + lastResponse);
						if (lastResponse != null) {
							BillpayProductList = parseBillPayResult(lastResponse);
							if (BillpayProductList != null && BillpayProductList.size() > 0) {
								addBillPayProductsToDB(BillpayProductList);
							}
						}
					}else{
						System.out.println("====>Billpay Products avilable in database..");
					}
				}
				if (transMenuInfoList.contains("4")) {
					System.out.println("~~~~~~Voucher is in TransactionMenu Table");
					if (!getVoucherProductsFromDB()) {
						System.out.println("==>No Voucher Products Avilable,creating new request.");
						// Same pattern for vouchers; a successful parse has also set
						// AppData.VoucherProductList before the insert.
						lastResponse = createHttpConnForVoucherProducts();
						System.out.println("Result:" + lastResponse);
						if (lastResponse != null) {
							VoucherProductList = parseResultForVoucherProducts(lastResponse);
							if (VoucherProductList != null && VoucherProductList.size() > 0) {
								addVoucherProductsToDB(VoucherProductList);
							}
						}
					}
				} 
				if (transMenuInfoList.contains("8")) {
					System.out.println("~~~~~~wallet is in TransactionMenu Table");
					if (!getWalletProductsFromDB()) {
						System.out.println("==>No wallet Products Avilable,creating new request.");
						// Same pattern for wallet products, whose parser counts rows by
						// SystemServiceID.
						lastResponse = createHttpConnForWalletProducts();
						System.out.println("Result:" + lastResponse);
						if (lastResponse != null) {
							WalletProductList = parseWalletResult(lastResponse);
							if (WalletProductList != null && WalletProductList.size() > 0) {
								addWalletProductsToDB(WalletProductList);
							}
						}
					}
				}
			// Both presence checks are taken before either insert runs, and each insert method
			// checks its table again itself.
			boolean ResellerAccExtraInfo = getResellerAccExtraInfo();
			boolean ResellerExtraInfo = getResellerExtraInfo();
			// The flag is read here, before getMyAccountDetails and UpdateApp run, so its value at
			// the start of this step decides whether UpdateApp is attempted.
			boolean appupdationFlag = getAppUpdationFlag();
			if (!ResellerAccExtraInfo) {
				try {
					insertResellerAccExtraInfo();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (!ResellerExtraInfo) {
				try {
					insertResellerExtraInfo();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Runs before UpdateApp so that the personal fields UpdateApp sends are refreshed
			// first; it swallows its own errors.
			getMyAccountDetails();
			if(!appupdationFlag){
				// UpdateApp runs only when no earlier call got a 000 from the update service and
				// the update feature is enabled in preferences.
				if(appPreferences.getAppUpdateEnableState()){
					UpdateApp();
				}
			}
		} catch (Exception e1) {
			// JSONExceptions from building a catalogue request, index or number errors from the
			// parsers, and any other failure skip all remaining steps and show the parsing-error
			// message.
			handler.post(new Runnable() {

				@Override
				public void run() {

					String data = context.getString(R.string.err_parsing_response);
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context, 0);
					alt_bld.setMessage(data).setCancelable(true)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = alt_bld.create();
					Dialog.setAlertDialogWindowAttributes(context,alert);
					alert.show();
				}
			});
		} finally {
			// Runs on every path, including after the catch, so the DataHelper opened in the
			// constructor is closed when CheckProducts returns.
			if (dh != null) {
				dh.close();
			}
		}
	}
	
	
	
	
	/**
	 * Each of these four checks is true when DataHelper counts at least one stored row for that
	 * module, which makes CheckProducts skip the request.
	 */
	private boolean getBillPayProductsFromDB() {
		return dh.checkBillPayProducts() > 0;
	}

	private boolean getTopUpProductsFromDB() {
		return dh.checkTopUpProducts() > 0;
	}
	
	private boolean getVoucherProductsFromDB(){
		return dh.checkVoucherProducts() > 0;		
	}
	
	private boolean getWalletProductsFromDB() {
		return dh.checkWalletProducts() > 0;
	}

	/**
	 * Wraps DataHelper's presence check for the reseller account extra info; CheckProducts fetches
	 * it only when this is false.
	 */
	private boolean getResellerAccExtraInfo() {
		if (dh.check_ResellerAccExtraInfo()) {
			return true;
		} else {
			return false;
		}
	}

	private boolean getResellerExtraInfo() {
		if (dh.check_ResellerExtraInfo()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fetches DstGetResellerAccountExtraInfo when none is stored and saves the ResellerAccountInfo
	 * string on a 000 response. All errors are printed and swallowed inside, so the declared
	 * checked exceptions never leave this method.
	 */
	private void insertResellerAccExtraInfo() throws NoSuchAlgorithmException,
			JSONException, UnsupportedEncodingException {
		try {
			if (!dh.check_ResellerAccExtraInfo()) {
				calendar.setTime(new Date());
				JSONObject json = new JSONObject();
				json.put("MethodName", "DstGetResellerAccountExtraInfo");
				json.put("RequestUniqueID", calendar.getTimeInMillis());
				json.put("SessionID", AppData.getSessionId());
				String result = null;
				try {
					// A failed request leaves result null. The JSONObject built from it then
					// throws, and the outer catch ends the method without storing anything.
					result = httpConn.sendRequest(context,
							AppData.AgenthostURL, json, userInfo);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				System.out.println("Result:" + result);

				JSONObject jObject = new JSONObject(result);
				Log.i("Reseller Account Extra Info", jObject.toString());
				if (jObject.getString("ResponseCode").equals("000")) {
					// The raw ResellerAccountInfo string is stored; a 000 response without that
					// key throws, and nothing is stored.
					dh.insertResellerAccExtraInfoInDB(jObject
							.getString("ResellerAccountInfo"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow for DstGetResellerExtraInfo, guarded by its own presence check, with all errors
	 * printed and swallowed.
	 */
	private void insertResellerExtraInfo() throws NoSuchAlgorithmException,
			JSONException, UnsupportedEncodingException {
		try {
			if (!dh.check_ResellerExtraInfo()) {
				calendar.setTime(new Date());
				JSONObject json = new JSONObject();
				json.put("MethodName", "DstGetResellerExtraInfo");
				json.put("RequestUniqueID", calendar.getTimeInMillis());
				json.put("SessionID", AppData.getSessionId());
				String result = null;
				try {
					result = httpConn.sendRequest(context,
							AppData.AgenthostURL, json, userInfo);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				System.out.println("Result:" + result);

				JSONObject jObject = new JSONObject(result);
				Log.i("Reseller Extra Info", jObject.toString());
				if (jObject.getString("ResponseCode").equals("000")) {
					// The raw ResellerInfo string is stored; a 000 response without that key
					// throws, and nothing is stored.
					dh.insertResellerExtraInfoInDB(jObject
							.getString("ResellerInfo"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
