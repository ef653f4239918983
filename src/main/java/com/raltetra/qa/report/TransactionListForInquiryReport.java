/*
 * Shows a list of report transactions held in the shared AppData.Dst_transactionArray and lets the
 * user page through and open them. Tapping a row that is not declined asks for confirmation, then
 * starts a background thread whose runnable is chosen by the row's system module ID and receives
 * the progress dialog, handler, condition string and current row count. The footer button runs
 * LoadMoreDataTask, which posts a "DstGetReport" request, turns the returned rows into
 * DstGetReportDetail objects, appends them to the shared list and rebinds a new adapter. The
 * activity, the task and the runnables share pd and handler, so whoever shows the dialog relies on
 * a later step to dismiss it.
 */
package com.raltetra.qa.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.raltetra.qa.home.GetDetailedReportBillPayInfoRunnable;
import com.raltetra.qa.home.GetDetailedReportTopupInfoRunnable;
import com.raltetra.qa.home.GetDetailedReportVoucherInfoRunnable;
import com.raltetra.qa.home.GetDetailedReportWalletInfoRunnable;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionListForInquiryReport extends MainActivity {
	ListView list_transaction;
	View footerView;
	private TextView mTv_DataDuration;
	HttpConn httpConn;
	MyListAdapter myListAdapter;
	ProgressDialog pd;
	/**
	 * TXReference comes from the "TXRef" extra and is sent as TxReference on every load-more
	 * request; jObjConditionAsString is handed unchanged to the detail runnables.
	 */
	String TXReference, jObjConditionAsString;
	UserInfo userInfo;
	private DataHelper dh;
	/**
	 * The load-more task builds its request condition in its own field of the same name, which
	 * shadows this one inside the task.
	 */
	private JSONObject jObjcondition;
	private Button btnBack,btnLogout;
	String response;
	MyApplication appContext;
	Calendar cal;
	private String methodName;
	Handler handler;
	/**
	 * Written by LoadMoreDataTask before each request as the number of data rows already shown.
	 */
	int startPosition;
	ArrayList transactionArray;
	ArrayList Product;

	public TransactionListForInquiryReport() {
		pd = null;
		// The Handler binds to the looper of the thread constructing the activity, so runnables
		// posted to it from the task or the detail threads run on that thread.
		handler = new Handler();
		httpConn = new HttpConn();
	}
	/**
	 * Find views By ID
	 */
	private void findViewsAndIntentExtra() {
		TextView tv_HeaderText = (TextView) findViewById(R.id.tv_headerText);
		tv_HeaderText.setText(getResources().getString(R.string.lbl_transaction_list));
		// getStringExtra gives null for an absent extra, so both values may be null here and are
		// passed on as such.
		jObjConditionAsString = getIntent().getStringExtra(
				"JSONCONDITION_OBJECT");
		TXReference = getIntent().getStringExtra("TXRef");
		cal = Calendar.getInstance();
		appContext = (MyApplication) getApplicationContext();
		// The helper is opened only to read the stored user, then closed; userInfo is later passed
		// to every sendRequest call.
		dh = new DataHelper(this);
		userInfo = dh.getUserInfo();
		dh.close();
		jObjcondition = new JSONObject();
		btnBack = (Button)findViewById(R.id.btnPrevious);
		btnLogout = (Button)findViewById(R.id.btnLogout);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("on activity result called =>resCode"+resultCode+",reqcode"+requestCode);

		// Request code 22 with result 2 is forwarded with setResult(2) and finish, so a close
		// signal travels back through each activity in the chain.
		if(resultCode == 2 && requestCode == 22){
			setResult(2);
			finish();
		} 
		else if(resultCode == 7 && requestCode == 22){
			// Result 7 rebinds the list to the shared array so changes made to it while the child
			// screen was open become visible.
			myListAdapter = new MyListAdapter(this,TransactionListForInquiryReport.this, AppData.Dst_transactionArray); 
			list_transaction.setAdapter(myListAdapter);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewsAndIntentExtra runs, because that method looks up
		// views in it.
		setContentView(R.layout.transaction_list);
		
		mTv_DataDuration =(TextView)findViewById(R.id.tv_dataForDuration);
		mTv_DataDuration.setVisibility(View.GONE);
		
		// Has to run before the listeners below, because btnBack and btnLogout are assigned here.
		findViewsAndIntentExtra();
		
		list_transaction = (ListView) findViewById(R.id.list_transactionList);
		
		footerView = LayoutInflater.from(TransactionListForInquiryReport.this).inflate(
				R.layout.listview_footer, null,false);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		list_transaction.addFooterView(footerView);
		
		// The adapter wraps the static AppData list directly, so entries appended there by the
		// task appear here.
		myListAdapter = new MyListAdapter(this,TransactionListForInquiryReport.this, AppData.Dst_transactionArray);
		list_transaction.setAdapter(myListAdapter);

list_transaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final DstGetReportDetail itemAtPosition = (DstGetReportDetail) parent.getItemAtPosition(position);
		
		// Declined transactions only show a message; every other status goes through the
		// confirmation dialog.
		if(itemAtPosition.getStatus().equalsIgnoreCase("Decline")){
			Toast.makeText(TransactionListForInquiryReport.this, getString(R.string.msg_decline_status), Toast.LENGTH_LONG).show();
		}
		else{
		new AlertDialog.Builder(TransactionListForInquiryReport.this)
	    .setTitle(getResources().getString(R.string.lbl_please_confirm))
	    .setMessage(getResources().getString(R.string.msg_confirm_tranDetail))
	    .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	            // load the details for the module of the selected transaction
	        	pd = android.app.ProgressDialog.show(
						TransactionListForInquiryReport.this, "please wait.", null);
				pd.setContentView(R.layout.progress);
						Thread thread;
				System.out.println("Status is "+itemAtPosition.getStatus());
				// The module ID string picks the runnable: "1", "2", "4" and "8" each start a
				// thread, and any other ID just closes the dialog without loading anything.
				if(itemAtPosition.getSystemModuleID().equals("1")){
					// getCount includes the footer row, so the passed count is one more than the
					// number of transactions.
					thread = new Thread(new GetDetailedReportTopupInfoRunnable(TransactionListForInquiryReport.this,itemAtPosition, pd,handler,jObjConditionAsString,list_transaction.getCount()));
				}
				else if(itemAtPosition.getSystemModuleID().equals("2")){
					thread = new Thread(new GetDetailedReportBillPayInfoRunnable(TransactionListForInquiryReport.this,itemAtPosition, pd,handler,jObjConditionAsString,list_transaction.getCount()));
				}
				else if(itemAtPosition.getSystemModuleID().equals("4")){
					thread = new Thread(new GetDetailedReportVoucherInfoRunnable(TransactionListForInquiryReport.this,itemAtPosition, pd,handler,jObjConditionAsString,list_transaction.getCount()));
				}
				else if(itemAtPosition.getSystemModuleID().equals("8"))
					thread = new Thread(new GetDetailedReportWalletInfoRunnable(TransactionListForInquiryReport.this,itemAtPosition, pd,handler,jObjConditionAsString,list_transaction.getCount()));
				else {
					pd.dismiss();
					return;
				}
						thread.start();
	        }
	     })
	    .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	dialog.dismiss();
	        }
	     }).show();
		}
	}
});
		
		/* For loading more data */
		Button btnFooter = (Button) findViewById(R.id.btnfooter);
		btnFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The dialog shown here is dismissed in the finally block of onPostExecute or
				// earlier by the task's network-failure handler.
				pd = ProgressDialog.show(TransactionListForInquiryReport.this,
						getResources().getString(R.string.lbl_please_wait), null);
				pd.setContentView(R.layout.progress);

				LoadMoreDataTask loadMoreDataTask = new LoadMoreDataTask(
						TransactionListForInquiryReport.this);
				loadMoreDataTask.execute();
			}
		});
		
		/**
		 * Setting a on Click Listener for the Previous Button 
		 */
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		/* Setting Listeners */
		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/* Asking for confirm 'Logout' */
				new AlertDialog.Builder(TransactionListForInquiryReport.this)
						.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
						.setMessage(getResources().getString(R.string.msg_logout))
						.setPositiveButton(getResources().getString(R.string.btn_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(View view) {
									}

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Result code 2 is the value onActivityResult above treats
										// as the signal to close, so the logout passes through
										// every waiting screen.
										setResult(2);
										finish();
									}

									
								}).setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
									public void onClick(View view) {
									}

									/* Canceling the dialog of logout button */
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
			}
		});
		
	}


	/**
	 * Loads the next page of ten transactions after the rows already listed; doInBackground
	 * fetches the raw response and onPostExecute parses it on the UI thread.
	 */
	class LoadMoreDataTask extends AsyncTask<Void, Void, String> {
		final TransactionListForInquiryReport report;
		private JSONObject jObjcondition;

		public LoadMoreDataTask(TransactionListForInquiryReport report) {
			super();
			jObjcondition = new JSONObject();
			this.report = report;
		}

		protected String doInBackground(Void... params) {
			try {
				// Subtracting one removes the footer from the count; for example 10 transactions
				// plus the footer give 11, so StartPosition becomes 10.
				report.startPosition = report.list_transaction.getCount()-1;
				jObjcondition.put("RecordCount", "10");
				jObjcondition.put("TxReference", TXReference);
				jObjcondition.put("StartPosition", report.startPosition);

				// The response is also kept on the activity's response field.
				report.response = createHttpConnForTopupReport();
				
				
				// An empty response string is treated like a failed request and null is returned.
				if (report.response != null && report.response.length() > 0) {
					return report.response;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;

		}
		

		/**
		 * Parses the loaded page of transactions and appends it to the list
		 */
		@Override
		protected void onPostExecute(String response) {

			try {
				JSONObject jsonObject = null;
				// With a null response the method returns early, but the finally block still
				// dismisses the progress dialog.
				if (response != null) {
					jsonObject = new JSONObject(response);
				}
				if (jsonObject == null) {
					return;
				}

				ArrayList productList = null;
				SparseArray<ArrayList> sparseProductList = new SparseArray<ArrayList>();
				// Only ResponseCode "000" is parsed; any other code shows ResponseDescription and
				// leaves the row map empty, which then triggers the no-records branch and removes
				// the footer.
				if (jsonObject.getString("ResponseCode")
						.equals("000")) {

					// The first element of ResponseData is a row of column names; each following
					// element is one transaction, stored under key j minus one so the keys run 0,
					// 1, 2 and so on.
					JSONArray jsonArr = jsonObject.getJSONArray("ResponseData");
					JSONArray arr = (JSONArray) jsonArr.get(0);
					 productList = new ArrayList();
					for (int i = 0; i < arr.length(); i++) {
						productList.add((String) arr.get(i));

					}

					for (int j = 1; j < jsonArr.length(); j++) {
						JSONArray singleproduct = (JSONArray) jsonArr.get(j);
						Product = new ArrayList();
						for (int j2 = 0; j2 < singleproduct.length(); j2++) {
							String ArrValues = null;
							// A value whose string form is empty is stored as the not-available
							// label, so later lookups by column index never see an empty cell.
							if((singleproduct.get(j2) == null) || (singleproduct.get(j2).toString().length() <= 0))
							{
								ArrValues = null;
								Product.add(getResources().getString(R.string.lbl_not_available));
							}
							else
							{
								ArrValues = singleproduct.getString(j2);
								Product.add((String) ArrValues);
							}
							System.out.println(" &&&&&&& ArrValues====>" +ArrValues);
						}
						// Because keys are contiguous from 0, sparseProductList.get(productCount)
						// below finds each row by its position.
						sparseProductList.put(j - 1, Product);
					}

				} else {

					Toast.makeText(TransactionListForInquiryReport.this, jsonObject.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
				}
				
				
				
				 transactionArray = new ArrayList();
				DstGetReportDetail detailObj ;
				// Columns are read by fixed index, not by the header row: index 3 supplies the
				// module ID used by the click handler and 19 the status used for colouring, so
				// each row needs at least 24 values.
				for (int productCount = 0; productCount < sparseProductList
						.size(); productCount++) {
					detailObj = new DstGetReportDetail();
					detailObj.setTRReqID((String) sparseProductList.get(productCount).get(0));
					detailObj.setRequestTime((String) sparseProductList.get(productCount).get(1));
					detailObj.setAuthKey((String) sparseProductList.get(productCount).get(2));
					detailObj.setSystemModuleID((String) sparseProductList.get(productCount).get(3));
					detailObj.setSystemModuleName((String) sparseProductList.get(productCount).get(4));
					detailObj.setSystemServiceID((String) sparseProductList.get(productCount).get(5));
					detailObj.setSystemServiceName((String) sparseProductList.get(productCount).get(6));
					detailObj.setResellerName((String) sparseProductList.get(productCount).get(7));
					detailObj.setExchangeRate((String) sparseProductList.get(productCount).get(8));
					detailObj.setProductDescription((String) sparseProductList.get(productCount).get(9));
					detailObj.setProductDenomination((String) sparseProductList.get(productCount).get(10));
					detailObj.setFaceAmount((String) sparseProductList.get(productCount).get(11));
					detailObj.setSurcharge((String) sparseProductList.get(productCount).get(12));
					detailObj.setTax((String) sparseProductList.get(productCount).get(13));
					detailObj.setCommission((String) sparseProductList.get(productCount).get(14));
					detailObj.setNetAmount((String) sparseProductList.get(productCount).get(15));
					detailObj.setTransactionDescription((String) sparseProductList.get(productCount).get(16));
					detailObj.setTransactionResponseCode((String) sparseProductList.get(productCount).get(17));
					detailObj.setTransactionResponseDescription((String) sparseProductList.get(productCount).get(18));
					detailObj.setStatus((String) sparseProductList.get(productCount).get(19));
					detailObj.setFName((String) sparseProductList.get(productCount).get(20));
					detailObj.setLName((String) sparseProductList.get(productCount).get(21));
					detailObj.setRefundID((String) sparseProductList.get(productCount).get(22));
					detailObj.setRefundStatus((String) sparseProductList.get(productCount).get(23));
					transactionArray.add(detailObj);
				}

				// New rows are appended to the shared list, a fresh adapter is set, and the scroll
				// is restored one below the previous first visible row; if row 5 was at the top,
				// row 6 is placed at the top afterwards.
				if (transactionArray.size()>0) {
					// Setting the adapter to listview
					AppData.Dst_transactionArray.addAll(transactionArray);
					int curpos = list_transaction.getFirstVisiblePosition();
					myListAdapter = new MyListAdapter(report,report, AppData.Dst_transactionArray);
					list_transaction.setAdapter(myListAdapter);
					list_transaction.setSelectionFromTop(curpos + 1, 0);
				} else {
					// An empty page means no more data, so the footer is removed and no further
					// loads can be started.
					Toast.makeText(report, report.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
					list_transaction.removeFooterView(footerView);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(TransactionListForInquiryReport.this, "Unable to load transactions.", Toast.LENGTH_LONG).show();
			}
			finally {
				// Runs for every outcome, including the early return on a null response and a
				// parse failure.
				pd.dismiss();
			}

		}
		
		

		/**
		 * Wraps the condition in the report request envelope with report code "06" and sends it;
		 * called from doInBackground, so the network call runs off the UI thread.
		 */
		private String createHttpConnForTopupReport()
				throws JSONException {
			System.out.println("$$$$ BillPay Report Called .....");
			String responseString = null;
			report.cal.setTime(new Date());
			JSONObject jObjDstReport;

			// An empty session ID causes appContext.getSessionId to be called before the request
			// is built.
			if (AppData.getSessionId().length() == 0)
				report.appContext.getSessionId(report);

			jObjDstReport = new JSONObject();
			jObjDstReport.put("SessionID", AppData.getSessionId());
			// The calendar is reset to now just above, so the request ID is the current time in
			// milliseconds.
			jObjDstReport.put("RequestUniqueID",report.cal.getTimeInMillis());
			jObjDstReport.put("ReportCode", "06");
			// The condition is sent as a JSON string nested inside the outer object, not as a
			// nested object.
			jObjDstReport.put("Condition", jObjcondition.toString());
			jObjDstReport.put("MethodName", "DstGetReport");

			try {
				System.out.println("#######Obj==>" + jObjDstReport.toString());

				responseString = report.httpConn.sendRequest(report, AppData.AgenthostURL, jObjDstReport,report.userInfo);
				System.out.println("~~~~~~~Report Response==>" + responseString);
			} catch (Exception e) {
				// Failure handling is posted to the handler's thread so the dialog and toast are
				// touched from there; the null return then makes onPostExecute stop early.
				report.handler.post(new Runnable() {
					public void run() {
						if (pd.isShowing()) {
							pd.dismiss();
						}
						Toast.makeText(report,report.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				});
				Log.d("HTTP Conn Error","Exception found in HttpConn in MyProducts");
				responseString = null;
			}
			return responseString;
		}
	}


	/**
	 * List View Adapter to populate the details to the list view for UI,
	 */
	class MyListAdapter extends ArrayAdapter<Object> {

		private final Context context;
		LayoutInflater inflater;
		DstGetReportDetail currentItem;
		ArrayList items;
		final TransactionListForInquiryReport report;

		/**
		 * The same list is given to the superclass and kept as items, so both read the shared
		 * AppData entries; the inflater is taken from the activity.
		 */
		public MyListAdapter(TransactionListForInquiryReport report,Context context, ArrayList values) {
			super(context, R.layout.row_billpay_transaction_details, values);
			this.report = report;
			this.context = context;
			items = values;
			System.out.println("Size:" + items.size());
			inflater = (LayoutInflater) report
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public DstGetReportDetail getItem(int position) {
			return (DstGetReportDetail) super.getItem(position);
		}

		/**
		 * Rows are reused: a new view and ViewHolder are created only when convertView is null,
		 * otherwise the holder is read back from the view's tag.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// inflate the row
			View view = convertView;
			final ViewHolder  viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();

				view = inflater.inflate(
						R.layout.row_billpay_transaction_details, null);
				viewHolder.tvProductDesc = (TextView) view.findViewById(R.id.tv_prouctName);
				viewHolder.tvService = (TextView) view.findViewById(R.id.tv_servicename);
				viewHolder.tvFaceAmt = (TextView) view.findViewById(R.id.tv_faceAmt);
				viewHolder.tvCommision = (TextView) view.findViewById(R.id.tv_commission_amt);
				viewHolder.tvReqTime= (TextView) view.findViewById(R.id.tv_reqTime);
				viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
				viewHolder.mLlTransactionStatus = (LinearLayout) view.findViewById(R.id.ll_transaction_status);
				view.setTag(viewHolder);
			} else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
				// currentItem is overwritten on every call, so it only describes the row being
				// bound at this moment.
				currentItem = (DstGetReportDetail) items
						.get(position);
				viewHolder.tvProductDesc.setText(currentItem.getProductDescription());
				viewHolder.tvService.setText(getResources().getString(R.string.lbl_service)+" : "+currentItem.getSystemServiceName()+" ("+currentItem.getSystemModuleName()+")");
				viewHolder.tvFaceAmt.setText(getResources().getString(R.string.lbl_amt)+" : "+currentItem.getFaceAmount());
				viewHolder.tvCommision.setText(getResources().getString(R.string.lbl_comm)+ " : "+currentItem.getCommission());
				viewHolder.tvReqTime.setText(getResources().getString(R.string.lbl_time)+" : "+currentItem.getRequestTime());
				viewHolder.tvStatus.setText(currentItem.getStatus());
				// Only the exact string "Success" gives a green background; every other status,
				// including a different letter case, is shown red.
				if(currentItem.getStatus().equals("Success")){
					viewHolder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.green));
					}
					else{
					viewHolder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
					}

			return view;
		}
	}

	/**
	 * Holds the row's child views so a reused row is filled without looking its views up again.
	 */
	public class ViewHolder{
		public  TextView tvProductDesc,tvService,tvCommision,tvFaceAmt,tvReqTime,tvStatus;
		public LinearLayout mLlTransactionStatus;
	}
}
