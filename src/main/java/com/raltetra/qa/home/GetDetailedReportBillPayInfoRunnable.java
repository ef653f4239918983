/*
 * Fetches the detailed bill-pay report for one report entry on a worker thread, turns the reply
 * into TransactionDetails objects and opens the detail screen. run() builds a condition holding
 * the entry's authorization key. createHttpConnForDetailedBillpayReport wraps it with session id,
 * timestamp and method name and sends it. The reply is a table whose first row holds headers and
 * whose later rows hold cells read by fixed position; columns 9 and 16 hold JSON objects that are
 * expanded into sorted maps. All dialog, toast and activity work is posted through the supplied
 * handler, and mContext must be an Activity because it is cast to one before
 * startActivityForResult.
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

public class GetDetailedReportBillPayInfoRunnable implements Runnable{

	Context mContext;
	private JSONObject jObjcondition;
	private Handler handler;
	private ProgressDialog pd;
	private DataHelper dh;
	private UserInfo userInfo;
	private MyApplication appContext;
	private Calendar cal;
	private String response;
	private ArrayList Product;
	ArrayList transactionArray;
	/**
	 * Not used here; forwarded unchanged to the detail screen as the RecordInListView extra, like
	 * jsonConditionObjectAsString.
	 */
	int reocrdInListView;
	String jsonConditionObjectAsString;
	DstGetReportDetail reportDetail;
	/**
	 * Reassigned for each parsed row, so after parsing it holds the last row; the UI runnable
	 * reads it from here.
	 */
	TransactionDetails transactionDetails;
	private HttpConn httpConn = new HttpConn();

	// Constructor.
	public GetDetailedReportBillPayInfoRunnable(Context mContext,
			DstGetReportDetail reportDetail, ProgressDialog pd, Handler handler,
			String jsonConditionObjectAsString, int reocrdInListView) {
		this.mContext = mContext;
		this.reportDetail = reportDetail;
		this.pd = pd;
		this.handler = handler;
		this.jsonConditionObjectAsString = jsonConditionObjectAsString;
		this.reocrdInListView = reocrdInListView;
		cal = Calendar.getInstance();
		appContext = (MyApplication) mContext
				.getApplicationContext();
		// The user record is read once and the helper closed at once; userInfo is later passed
		// with the HTTP request.
		dh = new DataHelper(mContext);
		userInfo = dh.getUserInfo();
		dh.close();

	}

	@Override
	public void run() {
		jObjcondition = new JSONObject();
		try {
			// The condition carries only the entry's authorization key; a put failure is just
			// printed and the request still goes out.
			jObjcondition.put("AuthorizeKey", reportDetail.getAuthKey());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			response = createHttpConnForDetailedBillpayReport();
			// A null reply means the HTTP helper has already posted the no-connection toast and
			// dismissed the dialog, so nothing more is done.
			if (response == null) {
				return;
			}
			final JSONObject fullResponseObject = new JSONObject(response);
			JSONArray arr = null;
			JSONArray getData_Array;
			JSONArray getRowDataArr;
			SparseArray<ArrayList> localHighmap = new SparseArray<ArrayList>();
			
			// Any code other than "000" skips parsing and shows the server's ResponseDescription
			// instead.
			if (fullResponseObject.getString("ResponseCode").equals("000")) {
				getData_Array = fullResponseObject.getJSONArray("ResponseData");
				// Row 0 holds the column headers, so data rows are read from index 1 onward.
				getRowDataArr = (JSONArray) getData_Array.get(0);
				ArrayList columnNames = new ArrayList();
				for(int i =0; i< getRowDataArr.length(); i++)
					columnNames.add((String) getRowDataArr.get(i));
				
				for (int i1 = 1; i1 < getData_Array.length(); i1++) {
					arr = (JSONArray) getData_Array.get(i1);
					Product = new ArrayList();
					System.out.println(" &&&&&&& Arr ====>" + getRowDataArr);
					for (int j = 0; j < arr.length(); j++) {
							String ArrValues = null;
							// Empty-string cells are replaced by "Not Available", so every row
							// keeps its cell count and later positional reads stay aligned.
							if (arr.get(j) != null && arr.get(j).toString().length() > 0) {
								ArrValues = arr.getString(j);
								Product.add(ArrValues);
								System.out.println("###### " + arr.getString(j));
							} else {
								Product.add("Not Available");
							}
							System.out.println(" &&&&&&& ArrValues====>" + ArrValues);
					}
					// Keys are shifted to start at 0, so the next loop can index 0 to size()-1
					// without gaps.
					localHighmap.put(i1 - 1, Product);
				}
				transactionArray = new ArrayList<TransactionDetails>();
				for (int i1 = 0; i1 < localHighmap.size(); i1++) {
					transactionDetails = new TransactionDetails();
					
					transactionDetails.setProviderProductRequestID(localHighmap.get(i1).get(0).toString());
					transactionDetails.setAuthKey(localHighmap.get(i1).get(1).toString());
					transactionDetails.setProviderAuditID(localHighmap.get(i1).get(2).toString());
					transactionDetails.setRequestTime(localHighmap.get(i1).get(3).toString());
					// The amount is normalised through a double, e.g. "5" becomes "5.0"; a
					// non-numeric cell such as "Not Available" throws NumberFormatException, which
					// lands in the general Exception handler.
					transactionDetails.setTopUpValue(""+Double.parseDouble(localHighmap.get(i1).get(4).toString()));
					transactionDetails.setTopUpValueRes(localHighmap.get(i1).get(5).toString());
					transactionDetails.setTopUpValuePro(localHighmap.get(i1).get(6).toString());
					transactionDetails.setTransactionResponseCode(localHighmap.get(i1).get(7).toString());
					transactionDetails.setTransactionResponseDescription(localHighmap.get(i1).get(8).toString());
					transactionDetails.setBillpayData(localHighmap.get(i1).get(9).toString());
					transactionDetails.setFromANI(localHighmap.get(i1).get(10).toString());
					transactionDetails.setFromEmail(localHighmap.get(i1).get(11).toString());
					transactionDetails.setResponseConfirmationCode(localHighmap.get(i1).get(12).toString());
					transactionDetails.setProductInfo(localHighmap.get(i1).get(13).toString());
					transactionDetails.setRefundID(localHighmap.get(i1).get(14).toString());
					transactionDetails.setRefundStatus(localHighmap.get(i1).get(15).toString());
					
					// Column 9 must be a JSON object text; anything else throws JSONException and
					// ends in the JSON error toast.
					JSONObject receiptionObj = new JSONObject(localHighmap.get(i1).get(9).toString());
					System.out.println("### " + receiptionObj.toString());
					// names() returns null for an empty object, which the loop condition guards
					// against.
					JSONArray jArray1 = receiptionObj.names();
					SortedMap<String,Object> receiptElementSorted = new TreeMap<String,Object>();
					// The text keeps the order names() returns, while the TreeMap orders keys
					// alphabetically, so the two may list fields differently.
					StringBuffer receiptionString = new StringBuffer();
					String receiptionLine = "";
					for(int r = 0; jArray1 != null && r< jArray1.length(); r++)
					{
						if(receiptionObj.getString(jArray1.getString(r)).length() > 0)
						{
							receiptElementSorted.put
							(
								jArray1.getString(r), 
								receiptionObj.getString(jArray1.getString(r))
							);
							
							// Every line but the last ends with a newline, e.g. {A:"1",B:"2"}
							// gives "A: 1\nB: 2".
							if(r != jArray1.length()-1)
								receiptionLine = jArray1.getString(r) + ": " + receiptionObj.getString(jArray1.getString(r)) + "\n";
							else {
								receiptionLine = jArray1.getString(r) + ": " + receiptionObj.getString(jArray1.getString(r));
							}
						}
						else
						{
							receiptElementSorted.put
							(
								jArray1.getString(r), 
								""
							);
							// An empty value still yields its key, e.g. B with "" in first place
							// gives "B: \n".
							receiptionLine = jArray1.getString(r) + ": " + (r != jArray1.length() - 1 ? "\n" : "");
						}
						receiptionString.append(receiptionLine);
					}
					transactionDetails.setBillpaySortedData(receiptElementSorted);
					transactionDetails.setBillpaySortedDataString(receiptionString.toString());
					
					SortedMap<String,String> notReceiptElementSorted = new TreeMap<String,String>();
					// Column 16 is parsed only when it is non-blank and not the literal text
					// "null"; otherwise the notification map stays empty.
					if(localHighmap.get(i1).get(16).toString().trim().length() > 0 && !localHighmap.get(i1).get(16).toString().equals("null"))
					{
						JSONObject notReceiptionObj = new JSONObject(localHighmap.get(i1).get(16).toString());
						System.out.println("### " + notReceiptionObj.toString());
						JSONArray notJArray = notReceiptionObj.names();
						for(int j1 = 0; notJArray != null && j1 < notJArray.length(); j1++)
						{
							if(notReceiptionObj.getString(notJArray.getString(j1)).length() > 0)
							{
								notReceiptElementSorted.put
								(
									notJArray.getString(j1), 
									notReceiptionObj.getString(notJArray.getString(j1))
								);
							
							}
							else
							{
								notReceiptElementSorted.put
								(
									notJArray.getString(j1), 
									""
								);
							}
						
						}
					}
					transactionDetails.setNotificationSortedData(notReceiptElementSorted);
					
					transactionArray.add(transactionDetails);
				}
				// Runs on the handler's thread; the dialog is dismissed first in both the found
				// and not-found paths.
				handler.post(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						Activity activity = (Activity) mContext;
						String  providerProductRequestID ="";
						String  authKey ="";
						String  providerAuditID ="";
						String  requestTime ="";
						String  topUpValue ="";
						String  topUpValueRes ="";
						String  topUpValuePro ="";
						String  transactionResponseCode ="";
						String  transactionResponseDescription ="";
						String surcharge ="";
						String faceAmount ="";
						String tax ="";
						String netAmount ="";
						
						// The list is empty when ResponseData held only the header row, which
						// leads to the no-record toast.
						if (transactionArray.size() > 0) {
							// These values come from the transactionDetails field, i.e. the last
							// row built.
							providerProductRequestID = transactionDetails.getProviderProductRequestID();
							authKey = transactionDetails.getAuthKey();
							providerAuditID = transactionDetails.getProviderProductRequestID();
							requestTime = transactionDetails.getRequestTime();
							topUpValue = transactionDetails.getTopUpValue();
							topUpValueRes = transactionDetails.getTopUpValueRes();
							topUpValuePro = transactionDetails.getTopUpValuePro();
							transactionResponseCode = transactionDetails.getTransactionResponseCode();
							transactionResponseDescription = transactionDetails.getTransactionResponseDescription();
							faceAmount = reportDetail.getFaceAmount();
							surcharge = reportDetail.getSurcharge();
							tax = reportDetail.getTax();
							netAmount = reportDetail.getNetAmount();
							
							
							final SortedMap<String, Object> localsortedMap = transactionDetails.getBillpaySortedData();
							
							// The detail screen gets the report and transaction objects through
							// the static AppData holders; the intent carries only strings and the
							// list position.
							AppData.setDstGetReport(reportDetail);
							AppData.setTransactionDetails(transactionDetails);
							
							Intent intent = new Intent(mContext,
									DetailedReportActivity.class)
									.putExtra("ProductType", "BillPay")
									.putExtra("JSONCONDITION_OBJECT",
											jsonConditionObjectAsString)
									.putExtra("RecordInListView", reocrdInListView);
							// Request code 22 identifies this launch in the calling activity's
							// onActivityResult.
							activity.startActivityForResult(intent, 22);
						} else {
							Toast.makeText(mContext,
									mContext.getResources().getString(R.string.msg_no_record_found),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			} else {
				// A non-success reply lands here; reading ResponseDescription is retried inside
				// the runnable, so a missing key is only printed.
				handler.post(new Runnable() {

					@Override
					public void run() {
						pd.dismiss();
						try {
							Toast.makeText(mContext,
									fullResponseObject.getString("ResponseDescription"),
									Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (JSONException e) {
			// Covers malformed JSON, missing keys and bad array casts anywhere in parsing.
			handler.post(new Runnable() {

				@Override
				public void run() {
					// The dialog may already be dismissed, hence the isShowing check.
					if (pd.isShowing()) {
						pd.dismiss();
					}
					Toast.makeText(mContext, e.getMessage(),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});
		} catch (Exception e) {
			// Catches everything else, such as the number parse failure or an index past a row's
			// end when a row has fewer than 17 cells.
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (pd.isShowing()) {
						pd.dismiss();
					}
					Toast.makeText(mContext, e.getMessage(),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});
		}
	}
	
	private String createHttpConnForDetailedBillpayReport() throws JSONException {

		// The calendar is reset to now on each call so RequestUniqueID takes the current time in
		// milliseconds.
		cal.setTime(new Date());
		// With no session id cached, the application object is asked to obtain one before the
		// request is built.
		if (AppData.getSessionId().length() == 0) {
			appContext.getSessionId(mContext);
		}

		JSONObject jInput = null;
		jInput = new JSONObject();
		jInput.put("SessionID", AppData.getSessionId());
		jInput.put("RequestUniqueID", cal.getTimeInMillis());
		jInput.put("ReportCode", "02");
		// The condition is sent as a JSON string nested inside the outer request, not as an
		// object.
		jInput.put("Condition", jObjcondition.toString());
		jInput.put("MethodName", "BillPayGetReport");

		try {
			String result = httpConn.sendRequestForProducts(mContext,
					AppData.productURL, jInput,userInfo);
			System.out.println("~~~~~~~Report Response==>" + result);
			return result;
		} catch (Exception e) {
			// Network failure is reported to the user here and signalled to run() by returning
			// null.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (pd.isShowing()) {
						pd.dismiss();
					}
					Toast.makeText(
							mContext,
							mContext.getString(R.string.msg_no_internet_conn),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});
			Log.d("HTTP Conn Error",
					"Exception found in HttpConn in MyProducts");
			return null;
		}

	}


}
