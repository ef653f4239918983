package com.raltetra.qa.report;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.modal.DstGetReportDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a refund comment and, on OK, runs TransactionRefundDialog$GetRefundRequestResponse on a
 * new thread. All UI updates from that thread go through handler.
 */
public class TransactionRefundDialog extends Dialog implements android.view.View.OnClickListener {
	private Context mContext;
	private EditText edtComment;
	String response, systemModuleID,comment;
	private Button btnOk, btnCancel;
	private String TRReqID;
	ProgressDialog pd = null;
	/**
	 * Created when the dialog is constructed, so it is bound to that thread's looper. Runnables
	 * posted from the worker thread run there.
	 */
	private Handler handler = new Handler();
	Bundle bundle = new Bundle();
	private ArrayList Product, dstGetReportDetail_list;
	JSONObject jObjCondition = new JSONObject();
	String jObjConditionAsString,from;
	private int recordInListView;
	private DstGetReportDetail mDstGetReportDetail;

	public TransactionRefundDialog(Context context) {
		super(context);
	}

	/**
	 * Resets paging in the stored condition: StartPosition becomes "0" and RecordCount becomes
	 * recordInListView. Only keys already present are touched. If the string fails to parse,
	 * jObjCondition stays an empty object and the error is only logged.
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
	 * Keeps the condition string as given, so jObjCondition stays an empty object with this
	 * constructor.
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
	 * Returns the literal "success" when the comment passes; any other value is a localized
	 * message to show. The caller passes trimmed text, so a comment of only spaces counts as
	 * empty.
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

		if (v == btnOk) {
			String message = null;
			message = validateInput(edtComment.getText().toString().trim());
			if (!message.equals("success")) {
				Toast.makeText(mContext, message, Toast.LENGTH_LONG)
						.show();
			} else {
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				dismiss();

				// This must be set before thread.start(), because the request body reads
				// dialog.comment from the worker thread.
				comment = edtComment.getText().toString().trim();

				// This progress dialog is dismissed by a handler post on every outcome of the
				// worker.
				pd = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.lbl_please_wait), null);
				pd.setContentView(R.layout.progress);
				Thread thread = new Thread();

				thread = new Thread(new TransactionRefundDialog$GetRefundRequestResponse(this, mContext, pd, handler, TRReqID, comment));

				thread.start();
			}
		} else if (v == btnCancel) {
			this.dismiss();
		}

	}

	/**
	 * Expects ResponseData to be an array of arrays. Row 0 holds headers and every later row is
	 * one record. On success the parsed list replaces AppData.Dst_transactionArray and pd is left
	 * showing. On a non-"000" code or any exception, pd is dismissed on the handler thread.
	 */
	public void parseData(String response) {
		try {
			final JSONObject obj = new JSONObject(response);
			JSONArray mainDataArray;
			ArrayList description = new ArrayList();

			SparseArray<ArrayList> group = new SparseArray<ArrayList>();
			if (obj.getString("ResponseCode").equals("000")) {
				System.out.println("%%%% m inside....");

				mainDataArray = obj.getJSONArray("ResponseData");

				System.out.println(" &&&&&&& ====>" + mainDataArray.length());
				String TempDescription;
				JSONArray Arr = (JSONArray) mainDataArray.get(0);

				// store headers in list
				for (int i = 0; i < Arr.length(); i++) {
					TempDescription = (String) Arr.get(i);
					description.add(TempDescription);
					System.out.println(" ****** ArrValues====>"
							+ TempDescription);
				}

				System.out.println(" ****** desc ====>" + description);

				// Row i is stored under key i - 1, so the keys run 0..n-1 without gaps. This is
				// what lets the loop below read group.get(i) for i < group.size().
				for (int i = 1; i < mainDataArray.length(); i++) {
					JSONArray rowArr = (JSONArray) mainDataArray.get(i);
					Product = new ArrayList();
					System.out.println(" &&&&&&& Arr ====>" + Arr);
					for (int j = 0; j < rowArr.length(); j++) {

						String temp = null;

						if (rowArr.get(j) == null || rowArr.get(j).toString().length() <= 0) {
							Product.add("Not Available");
						} else {
							temp = rowArr.getString(j);
							Product.add(temp);

							System.out.println("###### " + rowArr.getString(j));
						}

						System.out.println(" &&&&&&& ArrValues====>" + temp);
					}
					group.put(i - 1, Product);
				}

				// Columns are read by fixed position 0–23; for example, 22 is RefundID and 23 is
				// RefundStatus. A row with fewer than 24 cells throws, which is caught below
				// before AppData is updated.
				dstGetReportDetail_list = new ArrayList();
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
					// Guarded because pd may already have been dismissed by another path.
					if (pd.isShowing()) {
						pd.dismiss();
					}
					e.printStackTrace();
				}
			});
		}
	}



}
