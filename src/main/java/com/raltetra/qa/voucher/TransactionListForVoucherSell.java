/*
 * Shows a voucher transaction report as a scrolling list and loads more rows from the server on
 * demand. The rows live in the shared static list AppData.Dst_transactionArray, which every
 * adapter built here wraps. Loading more therefore means appending to that list and rebuilding the
 * adapter. The footer button starts LoadMoreDataTask, which builds a report condition from dates
 * kept in the VOUCHER_PREFS preferences, sends it through HttpConn off the UI thread, turns each
 * returned row into a DstGetReportDetail and hands the result back to the UI thread. Tapping a row
 * that is not declined asks for confirmation, then runs GetDetailedReportVoucherInfoRunnable on a
 * new thread with the shared progress dialog and handler.
 */
package com.raltetra.qa.voucher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.GetDetailedReportVoucherInfoRunnable;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionListForVoucherSell extends MainActivity {

	ListView list_transaction;
	/**
	 * Created while the activity is constructed on the UI thread, so runnables posted to it from
	 * background work run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * One progress dialog shared by the detail lookup and the load-more task; each replaces it
	 * with a new dialog before starting work.
	 */
	ProgressDialog pd = null;
	private String from = null;
	private String productType = null;
	View footerView;
	MyListAdapter myListAdapter;
	ArrayList transactionArray;
	/**
	 * Start offset of the next page; recomputed from the list's row count before each load.
	 */
	int recordCounter;
	String response;
	private String methodName;
	private JSONObject jObjcondition;
	private Button btnBack, btnLogout;
	ArrayList Product;
	Calendar cal;
	MyApplication appContext;
	HttpConn httpConn = new HttpConn();
	private DataHelper dh;
	UserInfo userInfo;

	private TextView mTv_DataDuration;
	String jObjConditionAsString;
	SharedPreferences voucherSharePrefs;

	private SharedPreferences.Editor voucherSharePrefsEditor;
	/**
	 * Report window bounds, copied from preferences each time a LoadMoreDataTask is constructed.
	 */
	String strcurrentDate, strpreviousDate;

	/**
	 * Reads the launch extras and binds the header and buttons. It expects the From and
	 * ProductType extras to be present. mTv_DataDuration must already be looked up, which is why
	 * onCreate finds it before calling this.
	 */
	private void findViewsAndIntentExtra() {

		((TextView) findViewById(R.id.tv_headerText)).setText(getResources().getString(R.string.lbl_voucher_transaction));

		/* Reading the intent value */
		from = getIntent().getStringExtra("From");
		productType = getIntent().getStringExtra("ProductType");
		recordCounter = getIntent().getIntExtra("Counter", 0);

		jObjConditionAsString = getIntent().getStringExtra("JSONCONDITION_OBJECT");

		// Any product type other than Topup or VoucherSell falls through to the bill-pay report
		// name.
		methodName = productType.equals("Topup") ? "TopupGetReport" : productType.equals("VoucherSell") ? "VoucherGetReport" : "BillPayGetReport";

		System.out.println("^^^^^^^^^^^ Record Counter===>" + recordCounter);
		cal = Calendar.getInstance();

		appContext = (MyApplication) getApplicationContext();

		dh = new DataHelper(this);
		userInfo = dh.getUserInfo();
		// User info is read once and the helper closed straight away; the loaded UserInfo is later
		// passed with each HTTP request.
		dh.close();

		jObjcondition = new JSONObject();

		voucherSharePrefs = getSharedPreferences("VOUCHER_PREFS", MODE_PRIVATE);

		btnBack = (Button) findViewById(R.id.btnPrevious);
		btnLogout = (Button) findViewById(R.id.btnLogout);

		// A From value other than the three handled leaves the duration label unchanged.
		if (from.equals("lastDay")) {
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_1_day));
		} else if (from.equals("lastWeek")) {
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_7_days));
		} else if (from.equals("CustomSearch")) {
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_custom_search));
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// For request 22, result 2 is passed on to this activity's caller before finishing. Result
		// 7 rebuilds the adapter so the list redraws from the current contents of the shared list.
		if (resultCode == 2 && requestCode == 22) {
			setResult(2);
			finish();
		}else if (resultCode == 7 && requestCode == 22) {
		myListAdapter = new MyListAdapter(TransactionListForVoucherSell.this, TransactionListForVoucherSell.this,	AppData.Dst_transactionArray);
		list_transaction.setAdapter(myListAdapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_list);

		mTv_DataDuration = (TextView) findViewById(R.id.tv_dataForDuration);

		findViewsAndIntentExtra();

		list_transaction = (ListView) findViewById(R.id.list_transactionList);

		// The footer is added before setAdapter, which older Android versions require. getCount
		// counts it as a row, which LoadMoreDataTask relies on when it subtracts one.
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);

		list_transaction.addFooterView(footerView);

		myListAdapter = new MyListAdapter(TransactionListForVoucherSell.this, TransactionListForVoucherSell.this, AppData.Dst_transactionArray);
		list_transaction.setAdapter(myListAdapter);

		list_transaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				final DstGetReportDetail itemAtPosition = (DstGetReportDetail) arg0.getItemAtPosition(arg2);

				// Declined transactions only get a toast; no detail request is sent for them.
				if (itemAtPosition.getStatus().equalsIgnoreCase("Decline")) {
					Toast.makeText(TransactionListForVoucherSell.this, getString(R.string.msg_decline_status), Toast.LENGTH_LONG).show();

				} else {
					new AlertDialog.Builder(TransactionListForVoucherSell.this)
							.setTitle(getResources().getString(R.string.lbl_please_confirm))
							.setMessage(getResources().getString(R.string.msg_confirm_tranDetail))

							.setPositiveButton(getResources().getString(R.string.btn_yes),
									new DialogInterface.OnClickListener() { // Yes button
										public void onClick(DialogInterface dialog, int which) {
											pd = ProgressDialog.show(TransactionListForVoucherSell.this, "please wait.", null);
											pd.setContentView(R.layout.progress);

											// The lookup runs on a plain thread and receives the
											// progress dialog, the UI handler, the launch
											// condition string and the current row count including
											// the footer.
											new Thread(new GetDetailedReportVoucherInfoRunnable(TransactionListForVoucherSell.this, itemAtPosition, pd, handler,
													jObjConditionAsString, list_transaction.getCount())).start();

										}
									})

							.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() { // No button
								public void onClick(DialogInterface dialog,	int which) {
									dialog.dismiss();
								}
							}).show();
				}

			}
		}); // Listview item click listener ends

		Button btnfooter = (Button) findViewById(R.id.btnfooter);
		btnfooter.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The dialog is dismissed in the task's result handler's finally block, whether or
				// not the load succeeds.
				pd = ProgressDialog.show(TransactionListForVoucherSell.this, getResources().getString(R.string.lbl_please_wait), null);
				pd.setContentView(R.layout.progress);

				new LoadMoreDataTask(TransactionListForVoucherSell.this).execute();

			}
		});

		// Back button click listener
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});

		// Cancel the request :: Logout button
		btnLogout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				new AlertDialog.Builder(TransactionListForVoucherSell.this)
						.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
						.setMessage(getResources().getString(R.string.msg_logout))

						.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() { // YES button
									// Result 2 is the same code onActivityResult forwards, so this
									// signals the caller with it and closes the screen.
									public void onClick(DialogInterface dialog, int which) {

										setResult(2);
										finish();

									}

									public void onClick(View v) {

									}
								})

						.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() { // NO button
									public void onClick(DialogInterface dialog, int which) {

										dialog.dismiss();
									}

									public void onClick(View v) {

									}
								}).show();
			}
		});

	}// On Create Ends

	/*
	 * ###################################### Processing More Data
	 * ###########################
	 */
	static class LoadMoreDataTask extends AsyncTask {

		/**
		 * The task is static, so it reaches the activity only through this explicit reference.
		 */
		final TransactionListForVoucherSell activity;

		public LoadMoreDataTask(TransactionListForVoucherSell activity) {
			super();
			this.activity = activity;

			// The dates are read on the UI thread when the task is built, before execute, and
			// become StartTime and EndTime of the condition.
			activity.strcurrentDate = activity.voucherSharePrefs.getString("CurrentDate", null);
			activity.strpreviousDate = activity.voucherSharePrefs.getString("PreviousDate", null);
		}

		/**
		 * Condition for this task only; it shadows the activity's field of the same name.
		 */
		private JSONObject jObjcondition = new JSONObject();
		private String createHttpConnForVoucherReport() throws JSONException {

			String HTTPResponse;
			System.out.println("$$$$ Voucher Report Called .....");
			// The current time in milliseconds doubles as the request's unique id.
			activity.cal.setTime(new Date());

			// An empty session id makes the application object fetch one before it is put into the
			// message.
			if (AppData.getSessionId().length() == 0) {
				activity.appContext.getSessionId(activity);
			}

			JSONObject message = new JSONObject();
			message.put("SessionID", AppData.getSessionId());
			message.put("RequestUniqueID", activity.cal.getTimeInMillis());
			message.put("ReportCode", "06");
			// The condition is sent as a JSON string nested inside the message, not as a nested
			// object.
			message.put("Condition", jObjcondition.toString());
			message.put("MethodName", "DstGetReport");

			try {
				System.out.println("#######Obj==>" + message.toString());
				HTTPResponse = activity.httpConn.sendRequest(activity, AppData.AgenthostURL, message, activity.userInfo);
				System.out.println("~~~~~~~Report Response==>" + HTTPResponse);

			} catch (final Exception e) {

				// Failures happen on the background thread, so the dialog dismissal and the toast
				// are posted to the UI handler. Returning null then makes onPostExecute stop
				// early.
				activity.handler.post(new Runnable() { // this will handle the
														// code to run on UI

					public void run() {
						if (activity.pd.isShowing()) {
							activity.pd.dismiss();
						}
						Toast toast = Toast.makeText(activity, activity.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG);
						toast.show();
						e.printStackTrace();
					}
				});

				Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
				return null;
			}

			return HTTPResponse;

		}

		/**
		 * Private overload that onPostExecute(Object) forwards to on the UI thread; it parses the
		 * reply, appends the new rows and refreshes the list.
		 */
		private void onPostExecute(String response) {
			try {
				JSONObject receipt = null;
				if (response != null)
					receipt = new JSONObject(response);
				// No response: the error has already been reported
				if (receipt == null) {
					// Returning here still runs the finally block, so the progress dialog is
					// dismissed on a failed request too.
					return;
				}
				ArrayList ArrValues = new ArrayList();
				SparseArray ArrData = new SparseArray();

				final String strStatus = receipt.getString("ResponseCode");
				if (strStatus.equals("000")) {

					// Element 0 of ResponseData is the column header row and data rows start at
					// index 1, which is why each row is stored under key i - 1.
					JSONArray ResponseData = receipt.getJSONArray("ResponseData");
					JSONArray innerTag = (JSONArray) ResponseData.get(0);

					for (int i = 0; i < innerTag.length(); i++) {
						ArrValues.add((String) innerTag.get(i));
					}

					for (int i = 1; i < ResponseData.length(); i++) {
						JSONArray Data = (JSONArray) ResponseData.get(i);
						activity.Product = new ArrayList();

						for (int j = 0; j < Data.length(); j++) {
							String arrResponseVal = null;
							// Empty cells are replaced by the not-available label, so every row
							// keeps its column positions.
							if (Data.get(j) != null && Data.get(j).toString().length() > 0) {
								arrResponseVal = Data.getString(j);
								activity.Product.add(arrResponseVal);
							} else {
								activity.Product.add(activity.getResources().getString(R.string.lbl_not_available));
							}
							System.out.println(" &&&&&&& ArrValues====>" + arrResponseVal);
						}

						ArrData.put(i - 1, activity.Product);
					}

				} else {
					// A code other than 000 leaves ArrData empty. After this toast, the empty
					// branch below therefore also shows the no-record message and removes the
					// footer.
					Toast.makeText(activity, receipt.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
				}

				activity.transactionArray = new ArrayList();
				DstGetReportDetail dstGetReportDetail;
				// Columns are mapped by position: 0 to 21 in order, 22 and 23 for the refund
				// fields and 25 for the product code. Column 24 is not read, and each row needs at
				// least 26 entries.
				for (int i = 0; i < ArrData.size(); i++) {
					dstGetReportDetail = new DstGetReportDetail();

					dstGetReportDetail.setTRReqID((String) ((ArrayList) ArrData.get(i)).get(0));
					dstGetReportDetail.setRequestTime((String) ((ArrayList) ArrData.get(i)).get(1));
					dstGetReportDetail.setAuthKey((String) ((ArrayList) ArrData.get(i)).get(2));
					dstGetReportDetail.setSystemModuleID((String) ((ArrayList) ArrData.get(i)).get(3));
					dstGetReportDetail.setSystemModuleName((String) ((ArrayList) ArrData.get(i)).get(4));
					dstGetReportDetail.setSystemServiceID((String) ((ArrayList) ArrData.get(i)).get(5));
					dstGetReportDetail.setSystemServiceName((String) ((ArrayList) ArrData.get(i)).get(6));
					dstGetReportDetail.setResellerName((String) ((ArrayList) ArrData.get(i)).get(7));
					dstGetReportDetail.setExchangeRate((String) ((ArrayList) ArrData.get(i)).get(8));
					dstGetReportDetail.setProductDescription((String) ((ArrayList) ArrData.get(i)).get(9));
					dstGetReportDetail.setProductDenomination((String) ((ArrayList) ArrData.get(i)).get(10));
					dstGetReportDetail.setFaceAmount((String) ((ArrayList) ArrData.get(i)).get(11));
					dstGetReportDetail.setSurcharge((String) ((ArrayList) ArrData.get(i)).get(12));
					dstGetReportDetail.setTax((String) ((ArrayList) ArrData.get(i)).get(13));
					dstGetReportDetail.setCommission((String) ((ArrayList) ArrData.get(i)).get(14));
					dstGetReportDetail.setNetAmount((String) ((ArrayList) ArrData.get(i)).get(15));
					dstGetReportDetail.setTransactionDescription((String) ((ArrayList) ArrData.get(i)).get(16));
					dstGetReportDetail.setTransactionResponseCode((String) ((ArrayList) ArrData.get(i)).get(17));
					dstGetReportDetail.setTransactionResponseDescription((String) ((ArrayList) ArrData.get(i)).get(18));
					dstGetReportDetail.setStatus((String) ((ArrayList) ArrData.get(i)).get(19));
					dstGetReportDetail.setFName((String) ((ArrayList) ArrData.get(i)).get(20));
					dstGetReportDetail.setLName((String) ((ArrayList) ArrData.get(i)).get(21));
					dstGetReportDetail.setProductCode((String) ((ArrayList) ArrData.get(i)).get(25));

					dstGetReportDetail.setRefundID((String) ((ArrayList) ArrData.get(i)).get(22));

					dstGetReportDetail.setRefundStatus((String) ((ArrayList) ArrData.get(i)).get(23));

					activity.transactionArray.add(dstGetReportDetail);

				}

				// Rows are appended to the shared list the adapters wrap, so earlier pages stay in
				// place.
				AppData.Dst_transactionArray.addAll(activity.transactionArray);
				if (activity.transactionArray.size() > 0) {

					// Setting a new adapter resets the scroll position, so the first visible
					// position is saved and the list is restored one row further down. For
					// example, if row 4 was at the top, the list reopens at row 5.
					int position = activity.list_transaction.getFirstVisiblePosition();

					activity.myListAdapter = new MyListAdapter(activity, activity, AppData.Dst_transactionArray);
					activity.list_transaction.setAdapter(activity.myListAdapter);
					activity.list_transaction.setSelectionFromTop(position + 1, 0);
				} else {

					Toast.makeText(activity, activity.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
					// With no new rows the footer is removed, so no further pages can be requested
					// from this screen.
					activity.list_transaction.removeFooterView(activity.footerView);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, "Unable to load transactions.", Toast.LENGTH_LONG).show();
			} finally {
				activity.pd.dismiss();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			try {
				// getCount includes the footer, so subtracting one gives the number of loaded
				// rows, used as the zero-based start of the next page. For example, 10 rows plus
				// the footer give 11, so StartPosition is 10.
				activity.recordCounter = activity.list_transaction.getCount() - 1;
				jObjcondition.put("StartTime", activity.strpreviousDate);
				jObjcondition.put("EndTime", activity.strcurrentDate);
				jObjcondition.put("StartPosition", activity.recordCounter);
				// Each page asks for ten records of module 4; RecordCount is sent as a string
				// while StartPosition is a number.
				jObjcondition.put("RecordCount", "10");
				jObjcondition.put("SystemModuleID", "4");

				activity.response = createHttpConnForVoucherReport();

				// A null or empty reply becomes null, which onPostExecute treats as no response.
				if (activity.response != null && activity.response.length() > 0) {

					return activity.response;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Object result) {

			// doInBackground returns either the reply string or null, so this cast holds.
			final String siteResult = (String) result;
			onPostExecute(siteResult);
		}
	} // Async Task Ends

	/*
	 * ###################### Adapter containing the list view
	 * rows#################
	 */
	static class MyListAdapter extends ArrayAdapter

	{

		final TransactionListForVoucherSell activity;
		private final Context context;
		ArrayList items;
		LayoutInflater inflater;
		DstGetReportDetail currentItem;

		/**
		 * The adapter wraps the given list itself, which every caller here passes as
		 * AppData.Dst_transactionArray, so appending to that list changes what the adapter shows.
		 */
		public MyListAdapter(TransactionListForVoucherSell activity, Context con, ArrayList items) {
			super(con, R.layout.row_topup_transaction_details, items);
			this.activity = activity;
			this.context = con;
			this.items = items;
			System.out.println("Size:" + this.items.size());

			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public DstGetReportDetail getItem(int position) {
			return (DstGetReportDetail) super.getItem(position);

		}

		/**
		 * Rows are recycled through ViewHolder tags; a new row view is inflated only when no
		 * convertView is offered.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			currentItem = (DstGetReportDetail) items.get(position);

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.row_topup_transaction_details, null);

				holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_prouctName);
				holder.tvService = (TextView) convertView.findViewById(R.id.tv_service);
				holder.tvTopUpValue = (TextView) convertView.findViewById(R.id.tv_topUpValue);
				holder.tvCommision = (TextView) convertView.findViewById(R.id.tv_commision);
				holder.tvRequestTime = (TextView) convertView.findViewById(R.id.tv_requestTime);
				holder.tvResponseDesc = (TextView) convertView.findViewById(R.id.tv_responseDesc);
				holder.mLlTransactionStatus = (LinearLayout) convertView.findViewById(R.id.ll_transaction_status);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			currentItem = (DstGetReportDetail) items.get(position);

			holder.tvProductName.setText(currentItem.getProductDescription());
			holder.tvService.setText(activity.getResources().getString(R.string.lbl_service) + " : " + currentItem.getSystemServiceName() + " ("
					+ currentItem.getSystemModuleName() + ")");
			holder.tvTopUpValue.setText(activity.getResources().getString(R.string.lbl_amt) + " : " + currentItem.getFaceAmount());
			holder.tvCommision.setText(activity.getResources().getString(R.string.lbl_comm) + " : " + currentItem.getCommission());
			holder.tvRequestTime.setText(activity.getResources().getString(R.string.lbl_time) + " : " + currentItem.getRequestTime());
			holder.tvResponseDesc.setText(currentItem.getStatus());

			// Only an exact Success status is shown green; any other status, including a different
			// letter case, is shown red.
			if (currentItem.getStatus().equals("Success")) {
				holder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.green));
			} else {
				holder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's views in its tag so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView tvProductName;
		public TextView tvService;
		public TextView tvTopUpValue;
		public TextView tvCommision;
		public TextView tvRequestTime;
		public TextView tvResponseDesc;
		public LinearLayout mLlTransactionStatus;
	}

}
