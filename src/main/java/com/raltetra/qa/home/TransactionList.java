/*
 * Shows a paged list of top-up transactions and lets the user open one for details. Rows come from
 * the shared AppData.Dst_transactionArray, which an ArrayAdapter with a view holder draws. The
 * footer button runs LoadMoreDataTask, which requests the next ten records from the report
 * service, appends them to that shared list and rebuilds the adapter. Tapping a row that is not
 * declined asks for confirmation, then getTopupReport fetches its details on a worker thread,
 * stores them in AppData and starts DetailedReportActivity with request code 22. Both paths share
 * one progressDialog field and use the main-thread handler for UI work.
 */
package com.raltetra.qa.home;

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

public class TransactionList extends MainActivity {

	/**
	 * Reset to the current time before each load-more request; its millisecond value becomes the
	 * RequestUniqueID.
	 */
	private Calendar calendar;

	private TextView mTv_DataDuration;

	/**
	 * Created during construction on the main thread, so Runnables posted here from worker threads
	 * run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Shared by the item-click and load-more paths; each one replaces it with a new dialog before
	 * starting its work.
	 */
	ProgressDialog progressDialog = null;

	Button previousButton,logoutButton;
	String currentDate,previousDate,topupResponse,jsonCondition;
	/**
	 * Start offset for paging; read from the "Counter" extra, then overwritten on each load-more
	 * with the visible row count.
	 */
	int recordCounter;
	/**
	 * rowValues is reused as scratch space and reassigned for every data row parsed in
	 * onPostExecute.
	 */
	ArrayList reportDetails,rowValues;
	MyApplication app;
	String reportFrom = null;

	// Custom List

	ListView listView;
	MyListAdapter adapter;

	// Transaction Details
	String requestID, authKey, providerAuditID, providerProductRequestID, referenceNumber, topUpValue,
	topUpValueRes, topUpValuePro, transactionResponseCode, transactionResponseDescription,
	fromANI, fromEmail, responseConfirmationCode, productInfo, refundID, refundStatus,
	dynamicFieldInfoData, notificationData;

	
	// DST PreferenceS
	SharedPreferences preferences;
	String productType = null;
	View footerView;
	UserInfo userInfo;
	DataHelper dataHelper;
	HttpConn httpConn = new HttpConn();
	
	/**
	 * Request code 22 is used only when DetailedReportActivity is started from getTopupReport.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 2 is the logout result this screen also sets itself, so passing it back on and
		// finishing carries a logout up the activity chain.
		if(resultCode==2 && requestCode==22)
		{
			setResult(2);
			finish();
		}
		else if(resultCode==7 && requestCode==22)
		{
			// Result 7 rebuilds the adapter over the shared transaction list so the list shows
			// whatever that list now holds.
			adapter = new MyListAdapter(this, TransactionList.this,AppData.Dst_transactionArray );
			listView.setAdapter(adapter);
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_list);
		// Must be found before findViewsAndIntentExtra, which sets the duration label on this
		// view.
		mTv_DataDuration=(TextView)findViewById(R.id.tv_dataForDuration);
		findViewsAndIntentExtra();
		listView = (ListView) findViewById(R.id.list_transactionList);
		footerView = ((LayoutInflater) this.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_footer, null, false);
		
		// The footer is added before setAdapter because older platform versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);
		adapter = new MyListAdapter(this, TransactionList.this,AppData.Dst_transactionArray );
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				final DstGetReportDetail dstGetReport_Detail= (DstGetReportDetail) parent.getItemAtPosition(position);
				// Declined transactions only show a message; no detail request is made for them.
				if(dstGetReport_Detail.getStatus().equalsIgnoreCase("Decline"))
				{
					Toast.makeText(TransactionList.this, getString(R.string.msg_decline_status), Toast.LENGTH_LONG).show();
				}
				else
				{
				new AlertDialog.Builder(TransactionList.this)
				.setTitle(getResources().getString(R.string.lbl_please_confirm))
				.setMessage(getResources().getString(R.string.msg_confirm_tranDetail))
				.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						progressDialog = ProgressDialog.show(TransactionList.this, getResources().getString(R.string.lbl_please_wait), null);
						progressDialog.setContentView(R.layout.progress);
						// The detail request runs on a plain thread, not an AsyncTask, so
						// getTopupReport itself posts every UI change through the handler.
						new Thread(new getTopupReport(TransactionList.this,dstGetReport_Detail,progressDialog)).start();
						
					}
				})
				
				
				.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

					 public void onClick(DialogInterface dialog, int whichButton) {
						 dialog.dismiss();
					}
                })
				.show();
				}
			}
		});
		
		
		Button loadMoreButton = (Button) findViewById(R.id.btnfooter);
		loadMoreButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				progressDialog = ProgressDialog.show(TransactionList.this, getResources().getString(R.string.lbl_please_wait), null);
				progressDialog.setContentView(R.layout.progress);
				// LoadMoreDataTask reads the stored date range in its constructor, so it must be
				// created here on the UI thread before execute.
				new LoadMoreDataTask(TransactionList.this).execute();
				
			}
		});
		previousButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(TransactionList.this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
					public void onClick(View v) {

					}

					public void onClick(DialogInterface dialog, int which) {
						// Result 2 asks the calling activity to log out as well; onActivityResult
						// passes the same code on when it comes back from the detail screen.
						setResult(2);
						finish();
					}
				})


				.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
					public void onClick(View v) {

					}
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.show();
			}
		});
	}

	/**
	 * Reads the launch extras, loads the stored user and preferences, and labels the time range.
	 * The intent is expected to carry a "From" extra; with none, reportFrom is null and the first
	 * equals call throws. Values other than the three handled ones leave the duration label as the
	 * layout sets it.
	 */
	private void findViewsAndIntentExtra() {
		TextView tv_header = (TextView) findViewById(R.id.tv_headerText);
		tv_header.setText(getResources().getString(R.string.lbl_topup_transaction));

		reportFrom = this.getIntent().getStringExtra("From");
		productType = this.getIntent().getStringExtra("ProductType");
		this.recordCounter = this.getIntent().getIntExtra("Counter", 0);
		this.jsonCondition = this.getIntent().getStringExtra("JSONCONDITION_OBJECT"); 
		System.out.println("^^^^^^^^^^^ Record Counter===>"+recordCounter);

		// Instantiate the calendar
		calendar = Calendar.getInstance();
		app = (MyApplication) getApplicationContext();
		dataHelper = new DataHelper(this);
		userInfo=dataHelper.getUserInfo();
		// The helper is closed right after the single read; userInfo is kept for signing every
		// later request.
		dataHelper.close();
		// TOPUP_PREFS supplies the CurrentDate and PreviousDate range that LoadMoreDataTask sends.
		preferences = getSharedPreferences("TOPUP_PREFS", MODE_PRIVATE);

		previousButton = (Button) findViewById(R.id.btnPrevious);
		logoutButton = (Button) findViewById(R.id.btnLogout);
		if(reportFrom.equals("lastDay"))
		{
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_1_day));
		}
		else if(reportFrom.equals("lastWeek"))
		{
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_7_days));
		}
		else if(reportFrom.equals("CustomSearch"))
		{
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_custom_search));
		}
	}


	//*************************  Adapter for ListView to Display Reports. ********************************
	public static class ViewHolder {
		public TextView tvProductName,tvService,tvTopUpValue,tvCommision,tvRequestTime,tvResponseDesc;
		public LinearLayout mLlTransactionStatus;
	}
	/**
	 * details is the same list handed to the superclass, so getView and the inherited getItem read
	 * the same rows.
	 */
	class MyListAdapter extends ArrayAdapter<DstGetReportDetail> {
		private final Context context;
		ArrayList details;
		DstGetReportDetail currentDetail;
		LayoutInflater inflater;
		final TransactionList activity;

		public MyListAdapter(TransactionList activity, Context context, ArrayList details) {
			super(context, R.layout.row_topup_transaction_details, details);
			this.activity = activity;
			this.context=context;
			this.details=details;
			System.out.println("Size:"+this.details.size());
			inflater = (LayoutInflater) activity.getSystemService (Context.LAYOUT_INFLATER_SERVICE);	
		}

		@Override
		public DstGetReportDetail getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A null convertView means no recycled row is available; a new row is inflated and its
			// holder attached, otherwise the holder is taken from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView =inflater.inflate(R.layout.row_topup_transaction_details, null);

				holder.tvProductName=(TextView)convertView.findViewById(R.id.tv_prouctName);
				holder.tvService=(TextView)convertView.findViewById(R.id.tv_service);
				holder.tvTopUpValue=(TextView)convertView.findViewById(R.id.tv_topUpValue);
				holder.tvCommision=(TextView)convertView.findViewById(R.id.tv_commision);
				holder.tvRequestTime=(TextView)convertView.findViewById(R.id.tv_requestTime);
				holder.tvResponseDesc=(TextView)convertView.findViewById(R.id.tv_responseDesc);
				holder.mLlTransactionStatus=(LinearLayout)convertView.findViewById(R.id.ll_transaction_status);
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}

			currentDetail=(DstGetReportDetail) this.details.get(position);
			System.out.println("==>Product Desc:"+currentDetail.getProductDescription());		
			System.out.println("==>TransactionDescription:"+currentDetail.getTransactionDescription()+"\nTop Up Value:"+currentDetail.getFaceAmount()+
					"\nRequest Time:"+currentDetail.getRequestTime()+"\nResponse Desc:"+currentDetail.getTransactionResponseDescription());

				holder.tvProductName.setText((currentDetail.getProductDescription()));
			    // Service line reads like "Service : name (module)", built from the service and
			    // module names.
			    holder.tvService.setText(activity.getResources().getString(R.string.lbl_service)+" : "+(currentDetail.getSystemServiceName()+" ("+currentDetail.getSystemModuleName()+")"));
			holder.tvTopUpValue.setText(activity.getResources().getString(R.string.lbl_amt)+ " : "+currentDetail.getFaceAmount());
			holder.tvCommision.setText(activity.getResources().getString(R.string.lbl_comm)+ " : "+currentDetail.getCommission());
			holder.tvRequestTime.setText(activity.getResources().getString(R.string.lbl_time)+ " : "+currentDetail.getRequestTime());
			holder.tvResponseDesc.setText(currentDetail.getStatus());
			// The match is case-sensitive: only an exact "Success" gets green, and every other
			// status, including null-free variants such as "success", gets red.
			if(currentDetail.getStatus().equals("Success"))
			{
				holder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.green));
			}
			else
			{
				holder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
			}

			return convertView;
		}
	}
	/**
	 * Fetches the next page of transactions in the background and appends it to the shared list on
	 * the UI thread.
	 */
	class LoadMoreDataTask extends AsyncTask<Object, Integer, Object> {
	
		final TransactionList activity;
		private JSONObject jObjcondition = new JSONObject();
		
		public LoadMoreDataTask(TransactionList activity)
		{
			this.activity = activity;
			// Copies the saved date range into the outer activity's fields; fetchTransactions
			// later reads them as StartTime and EndTime.
			currentDate= activity.preferences.getString("CurrentDate", null);
			previousDate=activity.preferences.getString("PreviousDate", null);
		}
		@Override
		protected Object doInBackground(Object... args) {
			return fetchTransactions();

		}

		@Override
		protected void onPostExecute(Object object) 
		{
			// The result is the raw response string from fetchTransactions, or null when the
			// request failed or came back empty.
			String result = (String) object;
			try {
				// The request failed; the error has already been reported
				if (result == null) {
					// Returning inside the try still runs the finally block, so the progress
					// dialog is dismissed on this path too.
					return;
				}
				JSONObject j = (result != null) ? new JSONObject(result) : null;
				ArrayList<String> arrHeader = new ArrayList<String>();
				SparseArray<ArrayList<String>> arrayListSparseArray = new SparseArray<ArrayList<String>>();

				// "000" is the success code; any other code shows ResponseDescription.
				if (j.getString("ResponseCode").equals("000")) {

					// Header
					JSONArray arrayHeader = j.getJSONArray("ResponseData");
					// Element 0 of ResponseData is the header row of column names; elements 1
					// onward are data rows.
					JSONArray headerArray = (JSONArray) arrayHeader.get(0);
					for (int header = 0; header < headerArray.length(); header++) {
						arrHeader.add((String) headerArray.get(header));
					}

					//Data
					for(int getData=1;getData<arrayHeader.length();getData++){
						JSONArray dataArray = (JSONArray) arrayHeader.get(getData);
						rowValues = new ArrayList<String>();
						String arrValues;
						for(int data=0;data<dataArray.length();data++){

							// Empty values are stored as the "not available" label, so every row
							// keeps its full column count and column positions stay aligned.
							if(dataArray.get(data)!=null && dataArray.get(data).toString().length()>0){
								arrValues = dataArray.getString(data);
								rowValues.add(arrValues);
							}else{
								rowValues.add(activity.getResources().getString(R.string.lbl_not_available));
								arrValues=null;
							}
							System.out.println("&&&&&&& ArrValues====>"+arrValues);
						}
						// Keys start at 0: data row 1 is stored at key 0, row 2 at key 1, and so
						// on.
						arrayListSparseArray.put((getData - 1), rowValues);
					}

				} else {
					Toast.makeText(TransactionList.this,
							j.getString("ResponseDescription"), Toast.LENGTH_LONG)
							.show();
				}

				// When the response code was not "000", the sparse array is empty, so no details
				// are built and the else branch below shows "no record found" and removes the
				// footer in addition to the earlier message.
				reportDetails = new ArrayList<DstGetReportDetail>();
				System.out.println("#### Sizeee====>"+AppData.Dst_transactionArray.size());
				for(int i=0;i<arrayListSparseArray.size();i++){
					DstGetReportDetail report_Details = new DstGetReportDetail();
					// Columns are mapped by fixed position, so each row must hold at least 24
					// values in this order: 0 request ID, 1 time, up to 19 status and 20 to 23
					// name and refund fields.
					report_Details.setTRReqID(arrayListSparseArray.get(i).get(0));
					report_Details.setRequestTime(arrayListSparseArray.get(i).get(1));
					report_Details.setAuthKey(arrayListSparseArray.get(i).get(2));
					report_Details.setSystemModuleID(arrayListSparseArray.get(i).get(3));
					report_Details.setSystemModuleName(arrayListSparseArray.get(i).get(4));
					report_Details.setSystemServiceID(arrayListSparseArray.get(i).get(5));
					report_Details.setSystemServiceName(arrayListSparseArray.get(i).get(6));
					report_Details.setResellerName(arrayListSparseArray.get(i).get(7));
					report_Details.setExchangeRate(arrayListSparseArray.get(i).get(8));
					report_Details.setProductDescription(arrayListSparseArray.get(i).get(9));
					report_Details.setProductDenomination(arrayListSparseArray.get(i).get(10));
					report_Details.setFaceAmount(arrayListSparseArray.get(i).get(11));
					report_Details.setSurcharge(arrayListSparseArray.get(i).get(12));
					report_Details.setTax(arrayListSparseArray.get(i).get(13));
					report_Details.setCommission(arrayListSparseArray.get(i).get(14));
					report_Details.setNetAmount(arrayListSparseArray.get(i).get(15));
					report_Details.setTransactionDescription(arrayListSparseArray.get(i).get(16));
					report_Details.setTransactionResponseCode(arrayListSparseArray.get(i).get(17));
					report_Details.setTransactionResponseDescription(arrayListSparseArray.get(i).get(18));
					report_Details.setStatus(arrayListSparseArray.get(i).get(19));


					report_Details.setFName(arrayListSparseArray.get(i).get(20));
					report_Details.setLName(arrayListSparseArray.get(i).get(21));
					report_Details.setRefundID(arrayListSparseArray.get(i).get(22));
					report_Details.setRefundStatus(arrayListSparseArray.get(i).get(23));


					reportDetails.add(report_Details);
					System.out.println("#### Sizeeeeeeeeeeeeee====>"+AppData.Dst_transactionArray.size());
				}
				// New rows are appended to the shared list, so the detail screen and any rebuilt
				// adapter see every page loaded so far.
				AppData.Dst_transactionArray.addAll(reportDetails);
				if(reportDetails.size()>0)
				{
					// Saves the condition just sent so it can be passed to DetailedReportActivity
					// as JSONCONDITION_OBJECT.
					this.activity.jsonCondition = jObjcondition.toString();
					// The first visible position is read before the new adapter resets the list,
					// and the list is then scrolled back to one row past it. For example, with row
					// 5 at the top, the list returns with row 6 at the top.
					int currentPosition = listView.getFirstVisiblePosition();
					adapter = new MyListAdapter(TransactionList.this,
							TransactionList.this,AppData.Dst_transactionArray);
					listView.setAdapter(adapter);
					listView.setSelectionFromTop(currentPosition+1, 0);
				}
				else
				{
					Toast.makeText(TransactionList.this, getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
					// An empty page means there is nothing more to load, so the load-more footer
					// is removed.
					listView.removeFooterView(footerView);
				}


			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(TransactionList.this, "Unable to load transactions.", Toast.LENGTH_LONG).show();
			}finally
			{
				// Runs after every path through the try, including the early return and a JSON
				// error.
				progressDialog.dismiss();
			}

		}
		/**
		 * Builds and sends a DstGetReport request with report code "06". Returns the raw response,
		 * or null after posting a "no internet" message when sending fails.
		 */
		private String createHttpConnForTopupReport() throws JSONException
		{
			System.out.println("$$$$ Topup Report Called .....");
			this.activity.calendar.setTime(new Date());
			// An empty session ID is refreshed through the application object before it is put in
			// the header.
			if(AppData.getSessionId().length() == 0)
			{
				this.activity.app.getSessionId(this.activity);
			}
			JSONObject jHeader=new JSONObject();
			jHeader.put("SessionID", AppData.getSessionId());
			jHeader.put("RequestUniqueID",this.activity.calendar.getTimeInMillis());
			jHeader.put("ReportCode","06");
			// The condition is sent as a JSON string nested inside the header, not as an object.
			jHeader.put("Condition","" +jObjcondition.toString());
			jHeader.put("MethodName", "DstGetReport");
			try {
				
				String data=this.activity.httpConn.sendRequest(this.activity,AppData.AgenthostURL, jHeader,this.activity.userInfo);
				
				System.out.println("~~~~~~~Report Response==>"+data);
				return data;
			} 
			catch (Exception exception) {
				// This runs on the background thread, so dismissing the dialog and showing the
				// message are posted to the UI thread.
				this.activity.handler.post(new Runnable() {

					@Override
					public void run() {
						if(activity.progressDialog.isShowing())
						{
							activity.progressDialog.dismiss();
						}
						Toast.makeText(activity, activity.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
						exception.printStackTrace();
					}
				});
				Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
				return null;
			}
		}

		/**
		 * Fills the paging condition and sends it. Returns the response only when it is non-null
		 * and non-empty, otherwise null.
		 */
		private String fetchTransactions() {
			try {
				// getCount includes the footer view, so one is subtracted. For example, 10 rows
				// plus the footer gives a count of 11, so the next page starts at position 10.
				this.activity.recordCounter=this.activity.listView.getCount()-1;
				jObjcondition.put("StartTime", activity.previousDate);
				jObjcondition.put("EndTime",activity.currentDate);
				jObjcondition.put("StartPosition", this.activity.recordCounter);
				// Each page asks for ten records.
				jObjcondition.put("RecordCount", "10");
				jObjcondition.put("SystemModuleID", "1");					
				
				this.activity.topupResponse=createHttpConnForTopupReport();
				if(this.activity.topupResponse!=null && this.activity.topupResponse.length()>0){
					return this.activity.topupResponse;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

	}	
	
	/**
	 * Runs on a worker thread started from the item click. It fetches full details for one
	 * transaction by its auth key, stores them in AppData and opens the detail screen. It also
	 * reports no records, a non-"000" code or any exception. Every path either dismisses the
	 * dialog or posts its dismissal.
	 */
	public class getTopupReport implements Runnable {

		final TransactionList activity;
		DstGetReportDetail dstGetReport_Detail;
		ProgressDialog progressDialog;
		
		public getTopupReport(TransactionList activity,DstGetReportDetail dstGetReport_Detail,ProgressDialog progressDialog) {
			this.activity = activity;
			this.dstGetReport_Detail=dstGetReport_Detail;
			this.progressDialog = progressDialog;
			
		}
		
		@Override
		public void run() {
			final JSONObject dataResponse;
			
				try {
					
					JSONObject jObjcondition = new JSONObject();
					jObjcondition.put("AuthorizeKey", dstGetReport_Detail.getAuthKey());
					
					System.out.println("Created JsonObject is"+jObjcondition.toString());
					
					JSONObject jObjTopupRequest = new JSONObject();
					jObjTopupRequest.put("SessionID", AppData.getSessionId());
					// Report code "02" with method TopupGetReport is sent to productURL, not the
					// host URL used for the list.
					jObjTopupRequest.put("RequestUniqueID", AppData.getCurrentTime());
					jObjTopupRequest.put("ReportCode", "02");
					jObjTopupRequest.put("Condition",""+jObjcondition.toString());
					jObjTopupRequest.put("MethodName", "TopupGetReport");
						
					final String dataResponseString = activity.httpConn.sendRequestForProducts(activity,AppData.productURL, jObjTopupRequest,activity.userInfo);
					
					JSONObject j = new JSONObject(dataResponseString);
	                if (j.getString("ResponseCode").equals("000")) {
	                	JSONArray arrayHeader = j.getJSONArray("ResponseData");
	                	// A ResponseData with only the header row means there is no detail record
	                	// for this key.
	                	if(arrayHeader.length()==1)
	                	{
	                		activity.handler.post(new Runnable() {
								
								@Override
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(activity, activity.getString(R.string.msg_no_record_found), Toast.LENGTH_LONG).show();
								}
							});
	                		return;
	                	}
					// Only the first data row is used; columns 0 to 17 are copied by position into
					// the activity fields.
					JSONArray dataArray = arrayHeader.getJSONArray(1);
					activity.requestID = dataArray.getString(0);
					activity.authKey = dataArray.getString(1);
					activity.providerAuditID = dataArray.getString(2);
					activity.providerProductRequestID = dataArray.getString(3);
					activity.referenceNumber = dataArray.getString(4);
					activity.topUpValue = dataArray.getString(5);
					activity.topUpValueRes = dataArray.getString(6);
					activity.topUpValuePro = dataArray.getString(7);
					activity.transactionResponseCode = dataArray.getString(8);
					activity.transactionResponseDescription = dataArray.getString(9);
					activity.fromANI = dataArray.getString(10);
					activity.fromEmail = dataArray.getString(11);
					activity.responseConfirmationCode = dataArray.getString(12);
					activity.productInfo = dataArray.getString(13);
					activity.refundID = dataArray.getString(14);
					activity.refundStatus = dataArray.getString(15);
					activity.dynamicFieldInfoData = dataArray.getString(16);
					activity.notificationData= dataArray.getString(17);



					System.out.println("=================>Printing Transactions for Topup");
					System.out.println("RequestID:"+activity.requestID);
					System.out.println("RequestUniqueID:"+activity.authKey);
					System.out.println("VendorAuditID:"+activity.providerAuditID);
					System.out.println("RequestTime:"+activity.providerProductRequestID);
					System.out.println("ReferenceNumber:"+activity.referenceNumber);
					System.out.println("TopUpValue:"+activity.topUpValue);
					System.out.println("TopUpValueRes:"+activity.topUpValueRes);
					System.out.println("TopUpValuePro :"+activity.topUpValuePro);
					System.out.println("TransactionResponseCode :"+activity.transactionResponseCode);
					System.out.println("TransactionResponseDescription:"+activity.transactionResponseDescription);
					System.out.println("Transaction Summary:"+activity.transactionResponseDescription);
					System.out.println("FromANI:"+activity.fromANI);
					System.out.println("FromEmail:"+activity.fromEmail);
					System.out.println("TopupData :"+activity.dynamicFieldInfoData);
					
					
					System.out.println("NotoficationData:"+activity.notificationData);					
					System.out.println("=====================");
					
					// Transaction Details
					TransactionDetails transactionDetails = new TransactionDetails();
					// Values are passed by column position, not by matching names: column 0 goes
					// to setProviderProductRequestID and column 3 to setRequestTime.
					transactionDetails.setProviderProductRequestID(activity.requestID);
					transactionDetails.setAuthKey(activity.authKey);
					transactionDetails.setProviderAuditID(activity.providerAuditID);
					transactionDetails.setRequestTime(activity.providerProductRequestID);
					transactionDetails.setReferenceNumber(activity.referenceNumber);
					transactionDetails.setTopUpValue(activity.topUpValue);
					transactionDetails.setTopUpValueRes(activity.topUpValueRes);
					transactionDetails.setTopUpValuePro(activity.topUpValuePro);
					transactionDetails.setTransactionResponseCode(activity.transactionResponseCode);
					transactionDetails
							.setTransactionResponseDescription(activity.transactionResponseDescription);
					
					transactionDetails.setFromANI(activity.fromANI);
					transactionDetails.setFromEmail(activity.fromEmail);
					transactionDetails.setResponseConfirmationCode(activity.responseConfirmationCode);
					transactionDetails.setProductInfo(activity.productInfo);
					transactionDetails.setRefundID(activity.refundID);
					transactionDetails.setRefundStatus(activity.refundStatus);
					
					
					SortedMap<String,String> dynamicFieldInfoMap=new TreeMap<String, String>();
					// The field is parsed as a JSON object only when it is non-blank and not the
					// literal text "null"; otherwise an empty map is stored.
					if(activity.dynamicFieldInfoData.toString().trim().length()>0 && !activity.dynamicFieldInfoData.toString().equals("null"))
					{
					JSONObject dynamicFieldInfoDataObj=new JSONObject(activity.dynamicFieldInfoData);
					System.out.println("### "+ dynamicFieldInfoDataObj.toString());
					JSONArray dynamicFieldInfoDataArray=dynamicFieldInfoDataObj.names();
					// names() returns null for an object with no keys, so the null check stops the
					// loop at once in that case.
					for(int i=0;dynamicFieldInfoDataArray!=null && i<dynamicFieldInfoDataArray.length();i++)
					{
						if(dynamicFieldInfoDataObj.getString(dynamicFieldInfoDataArray.getString(i)).length()>0)
						{
						// TreeMap keeps the keys in natural order, so the detail screen gets the
						// fields sorted by key, not in server order.
						dynamicFieldInfoMap.put(dynamicFieldInfoDataArray.getString(i), dynamicFieldInfoDataObj.getString(dynamicFieldInfoDataArray.getString(i)));
						}
						else
						{
							dynamicFieldInfoMap.put(dynamicFieldInfoDataArray.getString(i), "");
						}
					}
					}
					transactionDetails.setDynamicFieldInfoData(dynamicFieldInfoMap);
					
					SortedMap<String,String> notificationSortedMap=new TreeMap<String, String>();
					// Same blank and "null" guard and sorted copy as the dynamic fields above,
					// applied to the notification data.
					if(activity.notificationData.toString().trim().length()>0 && !activity.notificationData.toString().equals("null"))
					{
					
					JSONObject notificationDataObj=new JSONObject(activity.notificationData);
					System.out.println("### "+ notificationDataObj.toString());
					JSONArray notificaitonDataAry=notificationDataObj.names();
					for(int i=0;notificaitonDataAry!=null && i<notificaitonDataAry.length();i++)
					{
						if(notificationDataObj.getString(notificaitonDataAry.getString(i)).length()>0)
						{
							notificationSortedMap.put(notificaitonDataAry.getString(i), notificationDataObj.getString(notificaitonDataAry.getString(i)));
						}
						else
						{
							notificationSortedMap.put(notificaitonDataAry.getString(i), "");
						}
					}
					}
					transactionDetails.setNotificationSortedData(notificationSortedMap);
					
					// The selected row and its details go through the static AppData holders,
					// because only the listed extras travel in the intent.
					AppData.setDstGetReport(dstGetReport_Detail);
					AppData.setTransactionDetails(transactionDetails);
					activity.handler.post(new Runnable() {
						
						@Override
						public void run() {
							progressDialog.dismiss();
							// Start the TopUp Report
							Intent resultActivityIntent = new Intent(activity,
									DetailedReportActivity.class).putExtra("ProductType", "TopUp").putExtra("JSONCONDITION_OBJECT", activity.jsonCondition)
									.putExtra("RecordInListView", listView.getCount());
							// Request code 22 routes the detail screen's result back to
							// onActivityResult here.
							startActivityForResult(resultActivityIntent, 22);
						}
					});
					return;
				}
					else
					{
						// Copied to a final local so the posted Runnable can read the response.
						dataResponse = j;
						
						activity.handler.post(new Runnable() {
								
								@Override
								public void run() {
									progressDialog.dismiss();
									try {
										Toast.makeText(activity, dataResponse.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
									} catch (JSONException e) {
										e.printStackTrace();
									}
			   				}
						});
					return;
					}
		}
				catch(final Exception e)
				{
	                	// Catches network failures, JSON parse errors and missing columns alike,
	                	// and shows the exception text to the user.
	                	e.printStackTrace();
	                	progressDialog.dismiss();
	                	// Toasts must be shown from the UI thread
	                	activity.handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
							}
						});
	                	return;
				}
			
		}
		
	}
}
