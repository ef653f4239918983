/*
 * Collects a refund comment and starts a background thread that asks the agent host to refund one
 * transaction, then reports the result back on the thread that created the dialog. On OK the
 * comment is checked, the keyboard is hidden, the dialog closes, a progress dialog opens and
 * GetRefundRequestResponse runs with a reference back to this dialog. That runnable reads the
 * dialog's comment, from, systemModuleID and condition fields, and writes its response and bundle
 * fields, so the dialog object is the state both threads share. On success it updates the shared
 * AppData records and sends a Bundle with RefundID and RefundStatus to the handler of the activity
 * that opened the dialog. parseData separately turns a tabular report reply into
 * DstGetReportDetail objects stored in AppData.Dst_transactionArray.
 */
package com.raltetra.qa.report;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.TransactionDetailsActivity;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a refund comment and, on OK, runs GetRefundRequestResponse on a
 * new thread. All UI updates from that thread go through handler.
 */
public class TransactionRefundDialog extends Dialog implements android.view.View.OnClickListener {
	private Context mContext;
	private EditText edtComment;
	/**
	 * response receives the raw server reply from the worker; comment is captured on OK and read
	 * by the worker when it builds the request; systemModuleID picks which activity is notified.
	 */
	String response, systemModuleID,comment;
	private Button btnOk, btnCancel;
	private String TRReqID;
	/**
	 * Created in onClick and handed to the worker, which must dismiss it on every outcome so the
	 * screen is not left blocked.
	 */
	ProgressDialog pd = null;
	/**
	 * Bound to the looper of the thread that constructs the dialog, so worker code posted here
	 * (Toasts, dismissing pd) runs on that thread rather than the network thread.
	 */
	private Handler handler = new Handler();
	Bundle bundle = new Bundle();
	private ArrayList Product, dstGetReportDetail_list;
	/**
	 * Keeps the empty default when the five-argument constructor is used or the condition string
	 * fails to parse; otherwise it is the parsed condition with paging keys rewritten.
	 */
	JSONObject jObjCondition = new JSONObject();
	/**
	 * from names the opening screen and is compared with "Topup Transaction Query" and "Topup
	 * Report Detail" to choose request condition and notification target.
	 */
	String jObjConditionAsString,from;
	private int recordInListView;
	private DstGetReportDetail mDstGetReportDetail;

	public TransactionRefundDialog(Context context) {
		super(context);
	}

	/**
	 * mContext must be the activity that the worker later casts it to, because the success path
	 * sends a message to that activity's activityHandler. The layout must be set before the
	 * findViewById calls.
	 */
	public TransactionRefundDialog(Context mContext, String TRReqID,
								   String systemModuleID, String jObjConditionAsString, String from,
								   int recordInListView) {
		super(mContext);
		this.mContext = mContext;

		this.recordInListView = recordInListView;

		this.jObjConditionAsString = jObjConditionAsString;
		this.systemModuleID = systemModuleID;
		this.TRReqID = TRReqID;
		this.from = from;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transaction_refund);
		edtComment = (EditText) findViewById(R.id.etComment);

		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_Cancel);

		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// Paging keys are rewritten only if already present: StartPosition becomes "0" and
		// RecordCount becomes the list size as text, e.g. 25 gives "25". If parsing throws, the
		// stack trace is printed and jObjCondition keeps its empty default.
		try {
			jObjCondition = new JSONObject(this.jObjConditionAsString);
			if(jObjCondition.has("StartPosition"))
				jObjCondition.put("StartPosition", "0");
			if(jObjCondition.has("RecordCount"))
				jObjCondition.put("RecordCount", String.valueOf(recordInListView));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves the condition unparsed, so jObjCondition stays empty and recordInListView stays 0.
	 */
	public TransactionRefundDialog(Context mContext,String TRReqID,String systemModuleID, String jObjCondition, String from) {
		super(mContext);
		this.mContext = mContext;

		this.jObjConditionAsString = jObjCondition;
		this.systemModuleID = systemModuleID;
		this.TRReqID = TRReqID;
		this.from = from;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transaction_refund);
		edtComment = (EditText) findViewById(R.id.etComment);

		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_Cancel);

		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Returns the sentinel "success" or a localized prompt. A null comment passes; the caller
	 * trims, so "  " becomes "" with length 0 and yields the prompt.
	 */
	private String validateInput(String comment) {

		String message = "success";

		if (comment != null && comment.length() == 0) {
			message = mContext.getResources().getString(
					R.string.msg_plz_enter_comment);
		}
		return message;
	}

	@Override
	public void onClick(View v) {

		// onClick compares the clicked view by identity with the two buttons, so clicks from any
		// other view do nothing.
		if (v == btnOk) {
			String message = null;
			message = validateInput(edtComment.getText().toString().trim());
			if (!message.equals("success")) {
				Toast.makeText(mContext, message, Toast.LENGTH_LONG)
						.show();
			} else {
				// Hides the keyboard using the button's window token before dismiss() tears that
				// window down.
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				dismiss();

				// Must be set before thread.start(), because the worker reads dialog.comment when
				// building the request.
				comment = edtComment.getText().toString().trim();

				// The progress dialog is attached to mContext, not to this dialog, so it stays
				// visible after dismiss() and is closed later by the worker.
				pd = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.lbl_please_wait), null);
				pd.setContentView(R.layout.progress);
				Thread thread = new Thread();

				// Passing this dialog lets the worker read comment, from and systemModuleID and
				// write response and bundle.
				thread = new Thread(new GetRefundRequestResponse(this, mContext, pd, handler, TRReqID, comment));

				thread.start();
			}
		} else if (v == btnCancel) {
			this.dismiss();
		}

	}

	/**
	 * Expects ResponseData to be an array whose element 0 is a header row of strings and whose
	 * later elements are data rows. Each row becomes a list of strings in group at key i - 1, then
	 * each list is mapped by position into a DstGetReportDetail.
	 */
	public void parseData(String response) {
		try {
			final JSONObject obj = new JSONObject(response);
			JSONArray mainDataArray;
			ArrayList description = new ArrayList();

			SparseArray<ArrayList> group = new SparseArray<ArrayList>();
			// Any code other than "000" only closes the progress dialog; no list is built and
			// AppData is untouched.
			if (obj.getString("ResponseCode").equals("000")) {
				System.out.println("%%%% m inside....");

				mainDataArray = obj.getJSONArray("ResponseData");

				System.out.println(" &&&&&&& ====>" + mainDataArray.length());
				String TempDescription;
				// Header names go into description; data rows start at index 1.
				JSONArray Arr = (JSONArray) mainDataArray.get(0);

				// store headers in list
				for (int i = 0; i < Arr.length(); i++) {
					TempDescription = (String) Arr.get(i);
					description.add(TempDescription);
					System.out.println(" ****** ArrValues====>"
							+ TempDescription);
				}

				System.out.println(" ****** desc ====>" + description);

				for (int i = 1; i < mainDataArray.length(); i++) {
					JSONArray rowArr = (JSONArray) mainDataArray.get(i);
					Product = new ArrayList();
					System.out.println(" &&&&&&& Arr ====>" + Arr);
					for (int j = 0; j < rowArr.length(); j++) {

						String temp = null;

						// A cell whose string form is empty is stored as "Not Available", so every
						// row list keeps one entry per cell and the positional mapping below stays
						// aligned.
						if (rowArr.get(j) == null || rowArr.get(j).toString().length() <= 0) {
							Product.add("Not Available");
						} else {
							temp = rowArr.getString(j);
							Product.add(temp);

							System.out.println("###### " + rowArr.getString(j));
						}

						System.out.println(" &&&&&&& ArrValues====>" + temp);
					}
					// For example, a ResponseData of length 3 holds a header and two rows, giving
					// keys 0 and 1.
					group.put(i - 1, Product);
				}

				dstGetReportDetail_list = new ArrayList();
				// Fields are read by fixed position 0 to 23, so every row needs at least 24 cells;
				// a shorter row throws and ends in the catch below.
				for (int i = 0; i < group.size(); i++) {
					DstGetReportDetail mDstGetReportDetail = new DstGetReportDetail();
					mDstGetReportDetail.setTRReqID((String) group.get(i).get(
							0));
					mDstGetReportDetail.setRequestTime((String) group.get(i)
							.get(1));
					mDstGetReportDetail.setAuthKey((String) group.get(i).get(
							2));
					mDstGetReportDetail.setSystemModuleID((String) group
							.get(i).get(3));
					mDstGetReportDetail.setSystemModuleName((String) group.get(
							i).get(4));
					mDstGetReportDetail.setSystemServiceID((String) group.get(
							i).get(5));
					mDstGetReportDetail.setSystemServiceName((String) group.get(
							i).get(6));
					mDstGetReportDetail.setResellerName((String) group.get(i)
							.get(7));
					mDstGetReportDetail.setExchangeRate((String) group.get(i)
							.get(8));
					mDstGetReportDetail.setProductDescription((String) group
							.get(i).get(9));
					mDstGetReportDetail.setProductDenomination((String) group
							.get(i).get(10));
					mDstGetReportDetail.setFaceAmount((String) group.get(i)
							.get(11));
					mDstGetReportDetail
							.setSurcharge((String) group.get(i).get(12));
					mDstGetReportDetail.setTax((String) group.get(i).get(13));
					mDstGetReportDetail.setCommission((String) group.get(i).get(
							14));
					mDstGetReportDetail
							.setNetAmount((String) group.get(i).get(15));
					mDstGetReportDetail.setTransactionDescription((String) group
							.get(i).get(16));
					mDstGetReportDetail
							.setTransactionResponseCode((String) group.get(i)
									.get(17));
					mDstGetReportDetail
							.setTransactionResponseDescription((String) group
									.get(i).get(18));
					mDstGetReportDetail.setStatus((String) group.get(i).get(19));
					mDstGetReportDetail.setFName((String) group.get(i)
							.get(20));
					mDstGetReportDetail.setLName((String) group.get(i).get(21));
					mDstGetReportDetail.setRefundID((String) group.get(i).get(22));
					mDstGetReportDetail.setRefundStatus((String) group.get(i).get(23));

					dstGetReportDetail_list.add(mDstGetReportDetail);
				}

				// Replaces the shared list that the worker's run searches by TRReqID after a
				// refund succeeds.
				AppData.Dst_transactionArray = dstGetReportDetail_list;
			} else {
				handler.post(new Runnable() {
					public void run() {
						pd.dismiss();
					}
				});

			}

		} catch (final Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				public void run() {
					if (pd.isShowing()) {
						pd.dismiss();
					}
					e.printStackTrace();
				}
			});
		}
	}

	/**
	 * Static so it holds no implicit outer reference; it reaches the dialog's state through the
	 * explicit dialog field instead.
	 */
	public static class GetRefundRequestResponse implements Runnable {
		Message activityMessage;
		private String requestType;
		final TransactionRefundDialog dialog;
		private HttpConn httpConn;
		ProgressDialog pd;
		private Handler handler;
		String refundID;
		String refundStatus;
		Context mContext;
		private String TRRequestID;
		private Calendar cal;
		private MyApplication appContext;
		private DataHelper dh;
		private UserInfo userInfo;

		/**
		 * Runs on the thread that calls it (onClick's thread), where it loads UserInfo through
		 * DataHelper and closes the helper before the network work starts.
		 */
		public GetRefundRequestResponse(final TransactionRefundDialog dialog, final Context mContext, final ProgressDialog pd, final Handler handler, final String trRequestID, final String comment) {
			super();
			this.dialog = dialog;
			this.httpConn = new HttpConn();
			this.pd = null;
			this.handler = null;
			this.refundID = "";
			this.refundStatus = "";
			this.mContext = mContext;
			this.pd = pd;
			this.handler = handler;
			this.TRRequestID = trRequestID;
			this.cal = Calendar.getInstance();
			this.appContext = (MyApplication)this.mContext.getApplicationContext();
			this.dh = new DataHelper(mContext);
			this.userInfo = this.dh.getUserInfo();
			this.dh.close();
		}

		/**
		 * Builds a DstInitiateRequest with RequestType "0" for the stored transaction ID and the
		 * dialog's comment. A JSONException from put propagates to run; a send failure posts a
		 * no-connection Toast, closes pd and returns null, which run treats as the end.
		 */
		private String createHttpConnForRefundTrnsaction() throws JSONException {
			// cal is reset to now on each call, so RequestUniqueID is the current time in epoch
			// milliseconds.
			this.cal.setTime(new Date());
			// An empty session ID is refreshed through the application object before it is read
			// back from AppData for the request.
			if (AppData.getSessionId().length() == 0) {
				this.appContext.getSessionId(this.mContext);
			}
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("SessionID", AppData.getSessionId());
			jsonObject.put("RequestUniqueID", this.cal.getTimeInMillis());
			jsonObject.put("TRRequestID", this.TRRequestID);
			jsonObject.put("RequestType", "0");
			jsonObject.put("Comment", this.dialog.comment);
			jsonObject.put("MethodName", "DstInitiateRequest");
			try {
				System.out.println("#######Obj==>" + jsonObject.toString());
				final String sendRequest = this.httpConn.sendRequest(this.mContext, AppData.AgenthostURL, jsonObject, this.userInfo);
				System.out.println("~~~~~~~Report Response==>" + sendRequest);
				return sendRequest;
			}
			catch (final Exception ex) {
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						if (GetRefundRequestResponse.this.pd.isShowing()) {
							GetRefundRequestResponse.this.pd.dismiss();
						}
						Toast.makeText(GetRefundRequestResponse.this.mContext, GetRefundRequestResponse.this.mContext.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
						ex.printStackTrace();
					}
				});
				Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
				return null;
			}
		}

		/**
		 * Builds a DstGetReport request with ReportCode "06". Both branches set the same three
		 * fields; only the Condition differs: the raw string for "Topup Transaction Query",
		 * otherwise jObjCondition with paging reset. Errors are handled as in the refund request.
		 */
		private String createHttpConnForReport() throws JSONException {
			this.cal.setTime(new Date());
			if (AppData.getSessionId().length() == 0) {
				this.appContext.getSessionId(this.mContext);
			}
			final JSONObject jsonObject = new JSONObject();
			String condition;
			if (this.dialog.from.equals("Topup Transaction Query")) {
				jsonObject.put("SessionID", AppData.getSessionId());
				jsonObject.put("RequestUniqueID", this.cal.getTimeInMillis());
				jsonObject.put("ReportCode", "06");
				condition = this.dialog.jObjConditionAsString;
			}
			else {
				jsonObject.put("SessionID", AppData.getSessionId());
				jsonObject.put("RequestUniqueID", this.cal.getTimeInMillis());
				jsonObject.put("ReportCode", "06");
				condition = this.dialog.jObjCondition.toString();
			}
			jsonObject.put("Condition", condition);
			jsonObject.put("MethodName", "DstGetReport");
			try {
				System.out.println("#######Obj==>" + jsonObject.toString());
				final String reportResponse = this.httpConn.sendRequest(this.mContext, AppData.AgenthostURL, jsonObject, this.userInfo);
				System.out.println("~~~~~~~Report Response==>" + reportResponse);
				return reportResponse;
			}
			catch (final Exception ex) {
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						if (GetRefundRequestResponse.this.pd.isShowing()) {
							GetRefundRequestResponse.this.pd.dismiss();
						}
						Toast.makeText(GetRefundRequestResponse.this.mContext, GetRefundRequestResponse.this.mContext.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
						ex.printStackTrace();
					}
				});
				Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
				return null;
			}
		}

		/**
		 * Any failure reaches the outer catch. A null response from the request method, which has
		 * already told the user, ends the run.
		 */
		@Override
		public void run() {
			try {
				// The reply is kept on the dialog, so the dialog's response field reflects the
				// last request.
				this.dialog.response = this.createHttpConnForRefundTrnsaction();
				System.out.println("Response:" + this.dialog.response);
				if (this.dialog.response == null) {
					return;
				}
				final JSONObject jsonObject = new JSONObject(this.dialog.response);
				// This fresh object carries only the refund ID and status and becomes AppData's
				// current detail once a matching transaction is found.
				final DstGetReportDetail dstGetReportDetail = new DstGetReportDetail();
				if (jsonObject.getString("ResponseCode").equals("000")) {
					// With a RefundID the status defaults to the localized initiated label; a
					// RefundStatus in the reply overwrites it. The refundStatus field sent in the
					// bundle stays "" when the reply has none.
					if (jsonObject.has("RefundID")) {
						this.refundID = jsonObject.getString("RefundID");
						dstGetReportDetail.setRefundID(this.refundID);
						dstGetReportDetail.setRefundStatus(this.mContext.getResources().getString(R.string.btn_req_initiated));
					}
					if (jsonObject.has("RefundStatus")) {
						this.refundStatus = jsonObject.getString("RefundStatus");
						dstGetReportDetail.setRefundStatus(this.refundStatus);
					}
					// Dst_transactionArray must already be filled; a null list throws into the
					// outer catch. On the first TRReqID match the current detail gets the refund
					// ID and initiated label, then is replaced by the new object.
					final ArrayList transactionList = AppData.Dst_transactionArray;
					for (int i = 0; i < transactionList.size(); ++i) {
						if (((DstGetReportDetail) transactionList.get(i)).getTRReqID().equals(this.TRRequestID)) {
							AppData.getDstGetReportDetail().setRefundID(this.refundID);
							AppData.getDstGetReportDetail().setRefundStatus(this.mContext.getResources().getString(R.string.btn_req_initiated));
							AppData.setDstGetReport(dstGetReportDetail);
							break;
						}
					}
					// notify the screen that opened the dialog about the refund result
					this.handler.post(new Runnable() {
						@Override
						public void run() {
							// Closes pd first and builds a new bundle on the handler's thread, so
							// the message carries the values read by the worker.
							GetRefundRequestResponse.this.pd.dismiss();
							GetRefundRequestResponse.this.dialog.bundle = new Bundle();
							GetRefundRequestResponse.this.dialog.bundle.putString("RefundID", GetRefundRequestResponse.this.refundID);
							GetRefundRequestResponse.this.dialog.bundle.putString("RefundStatus", GetRefundRequestResponse.this.refundStatus);
							// Routing: module "1" with "Topup Report Detail" or module "2" or "8"
							// goes to DetailedReportActivity, module "1" with "Topup Transaction
							// Query" to TransactionDetailsActivity, module "4" to
							// VoucherReportDetailActivity; other pairs send nothing. A cast
							// failure here happens on the handler's thread, outside run's catch.
							if (GetRefundRequestResponse.this.dialog.systemModuleID.equals("1") && GetRefundRequestResponse.this.dialog.from.equals("Topup Report Detail")) {
								final DetailedReportActivity detailedReportActivity = (DetailedReportActivity)GetRefundRequestResponse.this.mContext;
								// The bundle travels as the Message obj with both int arguments 0;
								// the receiver tells the event apart by
								// MESSAGE_REFUND_ID_INITIATED.
								GetRefundRequestResponse.this.activityMessage = Message.obtain(detailedReportActivity.activityHandler, DetailedReportActivity.MESSAGE_REFUND_ID_INITIATED, 0, 0, GetRefundRequestResponse.this.dialog.bundle);
								detailedReportActivity.activityHandler.sendMessage(GetRefundRequestResponse.this.activityMessage);
							}
							if (GetRefundRequestResponse.this.dialog.systemModuleID.equals("1") && GetRefundRequestResponse.this.dialog.from.equals("Topup Transaction Query")) {
								final TransactionDetailsActivity transactionDetailsActivity = (TransactionDetailsActivity)GetRefundRequestResponse.this.mContext;
								GetRefundRequestResponse.this.activityMessage = Message.obtain(transactionDetailsActivity.activityHandler, TransactionDetailsActivity.MESSAGE_REFUND_ID_INITIATED, 0, 0, GetRefundRequestResponse.this.dialog.bundle);
								transactionDetailsActivity.activityHandler.sendMessage(GetRefundRequestResponse.this.activityMessage);
							}
							else if (GetRefundRequestResponse.this.dialog.systemModuleID.equals("2")) {
								final DetailedReportActivity detailedReportActivity2 = (DetailedReportActivity)GetRefundRequestResponse.this.mContext;
								GetRefundRequestResponse.this.activityMessage = Message.obtain(detailedReportActivity2.activityHandler, DetailedReportActivity.MESSAGE_REFUND_ID_INITIATED, 0, 0, GetRefundRequestResponse.this.dialog.bundle);
								detailedReportActivity2.activityHandler.sendMessage(GetRefundRequestResponse.this.activityMessage);
							}
							else if (GetRefundRequestResponse.this.dialog.systemModuleID.equals("4")) {
								final VoucherReportDetailActivity voucherReportDetailActivity = (VoucherReportDetailActivity)GetRefundRequestResponse.this.mContext;
								GetRefundRequestResponse.this.activityMessage = Message.obtain(voucherReportDetailActivity.activityHandler, VoucherReportDetailActivity.MESSAGE_REFUND_ID_INITIATED, 0, 0, GetRefundRequestResponse.this.dialog.bundle);
								voucherReportDetailActivity.activityHandler.sendMessage(GetRefundRequestResponse.this.activityMessage);
							}
							else if (GetRefundRequestResponse.this.dialog.systemModuleID.equals("8")) {
								final DetailedReportActivity detailedReportActivity3 = (DetailedReportActivity)GetRefundRequestResponse.this.mContext;
								GetRefundRequestResponse.this.activityMessage = Message.obtain(detailedReportActivity3.activityHandler, DetailedReportActivity.MESSAGE_REFUND_ID_INITIATED, 0, 0, GetRefundRequestResponse.this.dialog.bundle);
								detailedReportActivity3.activityHandler.sendMessage(GetRefundRequestResponse.this.activityMessage);
							}
						}
					});
				}
				else {
					// A non-"000" reply shows the server's ResponseDescription; if that key is
					// missing only a stack trace is printed, after pd is already closed.
					this.handler.post(new Runnable() {
						@Override
						public void run() {
							GetRefundRequestResponse.this.pd.dismiss();
							try {
								Toast.makeText(GetRefundRequestResponse.this.mContext, jsonObject.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
							}
							catch (JSONException ex) {
								ex.printStackTrace();
							}
						}
					});
				}
			}
			catch (final Exception ex) {
				// Catches JSON parse, missing-key and list errors from the worker thread and shows
				// the exception message as a Toast on the handler's thread.
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						if (GetRefundRequestResponse.this.pd.isShowing()) {
							GetRefundRequestResponse.this.pd.dismiss();
						}
						Toast.makeText(GetRefundRequestResponse.this.mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
						ex.printStackTrace();
					}
				});
			}
		}
	}
}
