/*
 * Fetches one page of refund transactions from the report service and opens a list screen with the
 * results. The constructor stores the search window and paging position and saves the two dates to
 * shared preferences. run() builds the JSON condition, createHttpConnForRefundTransReport() wraps
 * it in a request and sends it, and run() then turns the reply's rows into RefundTransaction
 * objects. All dialog, toast and activity work is posted through the handler, while the network
 * call and parsing run in run() itself.
 */
package com.raltetra.qa.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.RefundTransaction;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRefundTransactionRunnable implements Runnable {

	String placeholder = null;
	String endTime = null;
	String startTime = null;
	Context context;
	String placeholderAlt = null;
	ProgressDialog progressDialog = null;
	Handler handler = null;
	String response;
	Calendar calendar;
	MyApplication application;
	HttpConn httpConn;
	DataHelper dataHelper;
	UserInfo userInfo;
	String source;
	int position;
	MD5Generator md5Generator = new MD5Generator();
	/**
	 * Row buffer shared across the parse loop; a fresh list is assigned for every data row, so
	 * each map entry keeps its own values.
	 */
	ArrayList rowValues;
	/**
	 * Built at the start of run() and read both by the request builder and by the list screen
	 * extra, so it must be set before the request method is called.
	 */
	JSONObject condition;
	String systemModuleID;

	/**
	 * Filled in run() and read later by the runnable posted to the handler.
	 */
	ArrayList transactions;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * counter is the start position of the requested page and is sent as StartPosition. The dates
	 * are stored as given, with no format check.
	 */
	public GetRefundTransactionRunnable(Context context,
			ProgressDialog progressDialog, Handler handler, String endTime,
			String startTime, String src, int counter, String systemModuleID) {
		this.httpConn = new HttpConn();
		this.context = context;
		this.progressDialog = progressDialog;
		this.handler = handler;
		this.endTime = endTime;
		this.startTime = startTime;
		this.source = src;
		this.systemModuleID = systemModuleID;
		this.position = counter;
		calendar = Calendar.getInstance();
		application = (MyApplication) this.context.getApplicationContext();
		dataHelper = new DataHelper(context);
		userInfo = dataHelper.getUserInfo();
		dataHelper.close();
		// commit() writes synchronously, so "CurrentDate" and "PreviousDate" hold this search
		// window before the constructor returns.
		preferences = this.context.getSharedPreferences("REFUND_TRANS_PREFS",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putString("CurrentDate", endTime);
		editor.putString("PreviousDate", startTime);
		editor.commit();
		System.out.println("Current Date:" + endTime + "Previous Date:"
				+ startTime);
		System.out.println("%%%%%%%%%% Frm==>" + src);
	}

	/* Sends the refund transaction report request and returns the raw response */
	private String createHttpConnForRefundTransReport() throws JSONException {
		// Resetting the calendar here makes RequestUniqueID the send time in milliseconds rather
		// than the construction time.
		calendar.setTime(new Date());
		String reportCode = "12";
		// A session id is requested only when none is cached; the request then reads AppData again
		// to pick up the new value.
		if(AppData.getSessionId().length()==0)
		application.getSessionId(context);
		JSONObject sendReportObject = new JSONObject();
		sendReportObject.put("SessionID", AppData.getSessionId());
		sendReportObject.put("RequestUniqueID",
				calendar.getTimeInMillis());
		sendReportObject.put("ReportCode", reportCode);
		// The condition goes as a JSON string inside the request, not as a nested object.
		sendReportObject.put("Condition", condition.toString());
		sendReportObject.put("MethodName",
				"DstGetReport");

		String responseString = null;
		try {
			System.out
					.println("#######Obj==>" + sendReportObject.toString());
			responseString = httpConn.sendRequest(context,
					AppData.AgenthostURL, sendReportObject, userInfo);
			System.out.println("~~~~~~~Report Response==>"
					+ responseString);
			return responseString;
		} catch (final Exception e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					Toast.makeText(context,
							context.getString(R.string.msg_no_internet_conn),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});
			Log.d("HTTP Conn Error",
					"Exception found in HttpConn in MyProducts");
			return null;
		}

	}

	@Override
	public void run() {
		try {
			condition = new JSONObject();
			if (position == 0)
				position = 0;
			// Both branches put the same fields; source only changes the log text and is forwarded
			// as the "From" extra.
			if (source.equals("lastDay")) {
				System.out.println("********************************\n");
				System.out.println("Last Day Transaction");
				System.out.println("Start Time===>" + startTime + "  End Time==>"
						+ endTime);
				condition.put("StartTime", startTime);
				condition.put("EndTime", endTime);
				condition.put("StartPosition", position);
				// Page size is sent as the text "10", not a number.
				condition.put("RecordCount", "10");
				condition.put("SystemModuleID", systemModuleID);
			} else {
				System.out.println("********************************\n");
				System.out.println("Custom Search/Last Week");
				System.out.println("Start Time===>" + startTime + "  End Time==>"
						+ endTime);
				condition.put("StartTime", startTime);
				condition.put("EndTime", endTime);
				condition.put("StartPosition", position);
				condition.put("RecordCount", "10");
				condition.put("SystemModuleID", systemModuleID);
			}
			System.out.println(" #### Condition Object==>" + condition.toString());
			response = createHttpConnForRefundTransReport();
			System.out.println("Response:" + response);
			// A null response means the failure was already shown to the user.
			if (response == null)
				return;
			final JSONObject obj = new JSONObject(response);
			String ArrValues = null;
			// Collects the header names; they are only logged, and rows are read by fixed index
			// below.
			ArrayList reportDesc = new ArrayList<Integer>();
			SparseArray<ArrayList> transactionMap = new SparseArray<ArrayList>();
			// "000" marks success; any other code shows the server's ResponseDescription instead.
			if (obj.getString("ResponseCode").equals(
					"000")) {
				System.out.println("%%%% m inside....");
				JSONArray responseArray = obj
						.getJSONArray("ResponseData");
				System.out.println(" &&&&&&& ====>" + responseArray.length());
				// First row holds the column descriptions
				JSONArray headerArray = (JSONArray) responseArray.get(0);
				for (int k = 0; k < headerArray.length(); k++) {
					ArrValues = (String) headerArray.get(k);
					reportDesc.add(ArrValues);
					System.out.println(" ****** ArrValues====>"
							+ ArrValues);
				}

				System.out.println(" ****** desc ====>" + reportDesc);
				for (int r = 1; r < responseArray.length(); r++) {
					JSONArray jsonArray = (JSONArray) responseArray.get(r);
					rowValues = new ArrayList();
					System.out.println(" &&&&&&& Arr ====>" + headerArray);
					for (int l = 0; l < jsonArray.length(); l++) {
						ArrValues = null;
						// Empty cells become the "not available" label, so every value keeps its
						// column index.
						if (jsonArray.get(l) == null || jsonArray.get(l).toString().length() <= 0) {
							rowValues.add(context
									.getResources()
									.getString(R.string.lbl_not_available));
						} else {
							ArrValues = jsonArray.getString(l);
							rowValues.add(ArrValues);
							System.out.println("###### "
									+ jsonArray.getString(l));
						}

						System.out.println(" &&&&&&& ArrValues====>"
								+ ArrValues);
					}

					// Keys start at 0 (row r=1 becomes key 0), so the contiguous keys let the loop
					// below use t as both index and key.
					transactionMap.put(r - 1, rowValues);
				}

				transactions = new ArrayList();

				for (int t = 0; t < transactionMap.size(); t++) {
					RefundTransaction trans = new RefundTransaction();
					// Columns are read by fixed position: 0 to 21, then 27 and 28, with 22 to 26
					// unused. A row with fewer than 29 values throws, which the outer catch shows
					// as a toast.
					trans.setRequestID((String) transactionMap.get(t).get(0));
					trans.setRequest_StartTime((String) transactionMap.get(t)
							.get(1));
					trans.setRequest_EndTime((String) transactionMap.get(t)
							.get(2));
					trans.setAuthorizeKey((String) transactionMap.get(t).get(3));
					trans.setSystemModuleID((String) transactionMap.get(t)
							.get(4));
					trans.setSystemModuleName((String) transactionMap.get(t)
							.get(5));
					trans.setSystemServiceID((String) transactionMap.get(t)
							.get(6));
					trans.setSystemServiceName((String) transactionMap.get(t)
							.get(7));
					trans.setAccountName((String) transactionMap.get(t).get(8));
					trans.setExchangeRate((String) transactionMap.get(t).get(9));
					trans.setProductDescription((String) transactionMap.get(t)
							.get(10));
					trans.setProductDenomination((String) transactionMap.get(t)
							.get(11));
					trans.setFaceAmount((String) transactionMap.get(t).get(12));
					trans.setSurcharge((String) transactionMap.get(t).get(13));
					trans.setTax((String) transactionMap.get(t).get(14));
					trans.setCommission((String) transactionMap.get(t).get(15));
					trans.setNetAmount((String) transactionMap.get(t).get(16));
					trans.setTransactionDescription((String) transactionMap
							.get(t).get(17));
					trans.setTransactionResponseCode((String) transactionMap
							.get(t).get(18));
					trans.setTransactionResponseDescription((String) transactionMap
							.get(t).get(19));
					trans.setFName((String) transactionMap.get(t).get(20));
					trans.setLName((String) transactionMap.get(t).get(21));
					trans.setRefundID((String) transactionMap
							.get(t).get(27));
					trans.setRefundStatus((String) transactionMap
							.get(t).get(28));

					transactions.add(trans);

				}

				// Runs on the handler's thread. The page position and the condition string travel
				// with the results, under request code 22.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						Activity activity = (Activity) context;
						// An empty result set shows "no record found" instead of opening the list.
						if (transactions.size() > 0) {
							activity.startActivityForResult(new Intent(context,
									TransactionRefundListActivity.class)
									.putParcelableArrayListExtra("TransRefundReportList",
											transactions)
									.putExtra("From", source)
									.putExtra("sysModuleID", systemModuleID)
									.putExtra("Counter", position)
									.putExtra("JSONCONDITION_OBJECT",
											condition.toString()),
									22);
						} else
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.msg_no_record_found),
									Toast.LENGTH_SHORT).show();

					}
				});

			} else {
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// JSONException is caught here because a posted Runnable cannot throw
						// checked exceptions; a missing ResponseDescription is only logged.
						try {
							Toast.makeText(context,
									obj.getString("ResponseDescription"),
									Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (final Exception e) {
			// Parsing errors, a missing response field or a bad cast all end here, and the
			// exception message is shown as a long toast.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG)
							.show();
					e.printStackTrace();
				}
			});
		}
	}

}
