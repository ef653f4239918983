/*
 * Fetches the detail of one top-up transaction on a worker thread and, on success, opens the
 * detailed report screen. run builds a condition from the report's auth key,
 * createHttpConnForDetailedTopupReport wraps it in a request and sends it, and run then parses one
 * response row into a TransactionDetails. That object is stored with the report in AppData before
 * the screen is started. All dialog, Toast and activity work is posted to the handler, while
 * parsing and the network call stay on the calling thread.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.report.DetailedReportActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDetailedReportTopupInfoRunnable implements Runnable{

	private HttpConn httpConn = new HttpConn();
	Context mContext;
	DstGetReportDetail reportDetail ;
	ProgressDialog progressDialog ;
	private Handler handler;
	private String response;
	private ArrayList  transactionArray;
	private TransactionDetails transactionDetails ;
	/**
	 * These hold the eighteen columns read by position from the response row, indices 0 to 17, and
	 * each run overwrites them.
	 */
	String requestId,authKey, providerAuditId, 
	requestTime, referenceNumber,topUpValue, topUpValueRes, topUpValuePro, 
	transactionResponseCode, transactionResponseDescription, fromAni, 
	fromEmail, responseConfirmationCode, productInfo,refundId,refundStatus , 
	topupDataJson, notificationDataJson ;
    private Calendar cal;
	private UserInfo userInfo;
	private DataHelper dataHelper;
	private MyApplication appContext;
	private ArrayList Product ;
	/**
	 * Set only by run and read by the request method, so calling that method before run would
	 * throw NullPointerException.
	 */
	private JSONObject jObjcondition;
	/**
	 * Passed unchanged to DetailedReportActivity as the RecordInListView extra, with
	 * jsonConditionObjectAsString as JSONCONDITION_OBJECT.
	 */
	int reocrdInListView;
	String jsonConditionObjectAsString;
	/**
	 * The success path casts mContext to Activity, and this constructor casts its application
	 * context to MyApplication, so both must hold for the context passed in.
	 */
	public GetDetailedReportTopupInfoRunnable (Context mContext,DstGetReportDetail reportDetail,ProgressDialog progressDialog,Handler handler,String jsonConditionObjectAsString,int reocrdInListView) {
		this.mContext = mContext;
		this.reportDetail = reportDetail ;
		this.progressDialog = progressDialog ;
		this.handler = handler ;
		this.jsonConditionObjectAsString = jsonConditionObjectAsString;
		this.reocrdInListView = reocrdInListView;
		
		cal  = Calendar.getInstance();
		appContext = (MyApplication)mContext.getApplicationContext();
		dataHelper = new DataHelper(mContext);
		// User info is read once here and the helper closed at once, so later changes to it are
		// not seen by this runnable.
		userInfo = dataHelper.getUserInfo();
		dataHelper.close();
	}

	/**
	 * Returns the raw response text, or null after posting a no-connection Toast, which tells run
	 * to stop quietly.
	 */
	private String createHttpConnForDetailedTopupReport() throws JSONException{
		// Refreshed per call so RequestUniqueID carries the current time in milliseconds.
		cal.setTime(new Date());

		// With no session the application is asked for one, and AppData is read again on the next
		// line for the value it set.
		if (AppData.getSessionId().length() == 0) {
			appContext.getSessionId(mContext);
		}
		JSONObject jObj = new JSONObject();
		jObj.put("SessionID",AppData.getSessionId() );
		jObj.put("RequestUniqueID", cal.getTimeInMillis());
		jObj.put("ReportCode", "02");
		// The condition is sent as a JSON string inside the request, not as a nested object.
		jObj.put("Condition", jObjcondition.toString());
		jObj.put("MethodName", "TopupGetReport");

		try 
		{
			String response = httpConn.sendRequestForProducts(mContext, AppData.productURL, jObj,userInfo);
			System.out.println("~~~~~~~Report Response==>"+response);
			return response;
		} 
		catch (final Exception e) 
		{       
			// Toasts and the dialog must be touched on the handler's thread, so the failure is
			// shown through a posted runnable.
			handler.post(new Runnable() 
			{
				public void run() 
				{
					if(progressDialog.isShowing()){progressDialog.dismiss();};
					Toast.makeText(mContext, mContext.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});

			Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
			return null ;
		}
	}

	public void run() {
		// Rebuilt on every run; if the put below fails, the error is only printed and the request
		// goes out with an empty condition.
		jObjcondition=new JSONObject();
		try {
			jObjcondition.put("AuthorizeKey", reportDetail.getAuthKey());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		try {
			response = createHttpConnForDetailedTopupReport();
			// A null response has already been reported by the request method, so nothing more is
			// shown here.
			if (response == null) {
				return;
			}
			final JSONObject jObj = new JSONObject(response);

			transactionArray = new ArrayList();

			SparseArray<TransactionDetails> groups = new SparseArray<TransactionDetails>();

			// Only the code 000 counts as success; any other code shows the server's
			// ResponseDescription.
			if (jObj.getString("ResponseCode").equals("000")) {
				JSONArray respData = jObj.getJSONArray("ResponseData");

				// Only the entry at index 1 is ever read, so a length of 1 means there is no
				// record to show.
				if (respData.length() == 1){
					handler.post(new Runnable() 
					{
						public void run() 
						{
							progressDialog.dismiss();
							Toast.makeText(mContext, mContext.getString(R.string.msg_no_record_found), Toast.LENGTH_LONG).show();
						}}
							);
					return ; 
				}

				// With three entries in ResponseData, for example, index 1 is used and index 2 is
				// ignored.
				JSONArray jsonArray = respData.getJSONArray(1);

				// Columns are fixed by position; a row shorter than eighteen makes getString throw
				// JSONException, handled by the catch below.
				requestId = jsonArray.getString(0);
				authKey = jsonArray.getString(1);
				providerAuditId = jsonArray.getString(2);
				requestTime = jsonArray.getString(3);
				referenceNumber = jsonArray.getString(4);
				topUpValue = jsonArray.getString(5);
				topUpValueRes = jsonArray.getString(6);
				topUpValuePro = jsonArray.getString(7);
				transactionResponseCode = jsonArray.getString(8);
				transactionResponseDescription = jsonArray.getString(9);
				fromAni = jsonArray.getString(10);
				fromEmail = jsonArray.getString(11);
				responseConfirmationCode = jsonArray.getString(12);
				productInfo = jsonArray.getString(13); 
				refundId = jsonArray.getString(14);
				refundStatus = jsonArray.getString(15); 
				topupDataJson = jsonArray.getString(16);
				notificationDataJson = jsonArray.getString(17); 

				System.out.println("=================>Printing Transactions for Topup");
				System.out.println("RequestID:"+requestId);
				System.out.println("RequestUniqueID:"+authKey);
				System.out.println("VendorAuditID:"+providerAuditId);
				System.out.println("RequestTime:"+requestTime);
				System.out.println("ReferenceNumber:"+referenceNumber);
				System.out.println("TopUpValue:"+topUpValue);
				System.out.println("TopUpValueRes:"+topUpValueRes);
				System.out.println("TopUpValuePro :"+topUpValuePro);
				System.out.println("TransactionResponseCode :"+transactionResponseCode);
				System.out.println("TransactionResponseDescription:"+transactionResponseDescription);
				System.out.println("Transaction Summary:"+transactionResponseDescription);
				System.out.println("FromANI:"+fromAni);
				System.out.println("FromEmail:"+fromEmail);
				System.out.println("TopupData :"+topupDataJson);
				System.out.println("NotoficationData:"+notificationDataJson);
				System.out.println("=====================");








				transactionDetails = new TransactionDetails();

				transactionDetails.setProviderProductRequestID(requestId);
				transactionDetails.setAuthKey(authKey);
				transactionDetails.setProviderAuditID(providerAuditId);
				transactionDetails.setRequestTime(requestTime);
				transactionDetails.setReferenceNumber(referenceNumber);
				transactionDetails.setTopUpValue(topUpValue);
				transactionDetails.setTopUpValueRes(topUpValueRes);
				transactionDetails.setTopUpValuePro(topUpValuePro);
				transactionDetails.setTransactionResponseCode(transactionResponseCode);
				transactionDetails.setTransactionResponseDescription(transactionResponseDescription);
				transactionDetails.setFromANI(fromAni);
				transactionDetails.setFromEmail(fromEmail);
				transactionDetails.setResponseConfirmationCode(responseConfirmationCode);
				transactionDetails.setProductInfo(productInfo);
				transactionDetails.setRefundID(refundId);
				transactionDetails.setRefundStatus(refundStatus);

				// TreeMap keeps the fields sorted by key, so keys b and a come out as a then b.
				SortedMap<String, String> topupDynamicData = new TreeMap<String, String>();
				// Blank text or the literal text null leaves the map empty instead of failing to
				// parse.
				if(topupDataJson.toString().trim().length() <= 0 || topupDataJson.toString().equals("null")) {

				}else{
				JSONObject dynamicFieldcollection = new JSONObject(topupDataJson);
				System.out.println("### "+dynamicFieldcollection.toString());
				// names returns null for an empty object, which the loop condition checks before
				// reading a length.
				JSONArray dynamicFieldNameArr = dynamicFieldcollection.names();

				for (int i = 0; dynamicFieldNameArr != null && i < dynamicFieldNameArr.length(); i++) {
					// Every key is kept, with an empty string where the value is empty, so the
					// field list stays complete.
					if(dynamicFieldcollection.getString(dynamicFieldNameArr.getString(i)).length() > 0){
						topupDynamicData.put(dynamicFieldNameArr.getString(i), dynamicFieldcollection.getString(dynamicFieldNameArr.getString(i)));
					}else{
						topupDynamicData.put(dynamicFieldNameArr.getString(i), "");
					}
				}
				}
				transactionDetails.setDynamicFieldInfoData(topupDynamicData);

				// Built the same way as the top-up map, from the eighteenth column.
				SortedMap<String, String> notificationDynamicData = new TreeMap<String, String>();
				if(notificationDataJson.toString().trim().length() <= 0 || notificationDataJson.toString().equals("null")) {

				}else{
				JSONObject dynamicFieldcollection = new JSONObject(notificationDataJson);
				System.out.println("### "+dynamicFieldcollection.toString());
				JSONArray dynamicFieldNameArr = dynamicFieldcollection.names();

				for (int i = 0; dynamicFieldNameArr != null && i < dynamicFieldNameArr.length(); i++) {
					if(dynamicFieldcollection.getString(dynamicFieldNameArr.getString(i)).length() > 0){
						notificationDynamicData.put(dynamicFieldNameArr.getString(i), dynamicFieldcollection.getString(dynamicFieldNameArr.getString(i)));
					}else{
						notificationDynamicData.put(dynamicFieldNameArr.getString(i), "");
					}
				}
				}
				transactionDetails.setNotificationSortedData(notificationDynamicData);
				// The detail screen is handed these through static AppData rather than the intent,
				// so they must be set before the launch is posted.
				AppData.setDstGetReport(reportDetail);
				AppData.setTransactionDetails(transactionDetails);
				handler.post(new Runnable() {			

					public void run() {
						Activity activity = (Activity)mContext;
						progressDialog.dismiss();
						// Started for a result with request code 22, carrying the product type,
						// condition and list position.
						activity.startActivityForResult(new Intent(mContext,DetailedReportActivity.class).putExtra("ProductType","TopUp").putExtra("JSONCONDITION_OBJECT", jsonConditionObjectAsString).putExtra("RecordInListView", reocrdInListView),22);
					}
				});


			}else{

				handler.post(new Runnable() 
				{

					public void run() 
					{
						// ResponseDescription is read inside the posted runnable; if it is
						// missing, the error is printed and only the dialog is dismissed.
						progressDialog.dismiss();
						try {
							Toast.makeText(mContext, jObj.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}catch (final JSONException e) {

			handler.post(new Runnable() 
			{
				public void run() 
				{
					if(progressDialog.isShowing()){progressDialog.dismiss();};
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});

		}catch (final Exception e) {

			handler.post(new Runnable() 
			{
				public void run() 
				{
					if(progressDialog.isShowing()){progressDialog.dismiss();};
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});

		}

	}

}
