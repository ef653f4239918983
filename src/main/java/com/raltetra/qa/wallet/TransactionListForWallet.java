/*
 * Shows a paged list of wallet transactions and lets the user open a detailed report for one of
 * them. The list is bound to the shared list AppData.Dst_transactionArray, which this screen is
 * given already filled. Tapping the load-more footer runs LoadMoreDataTask: it builds a query
 * condition from the saved date range and a record counter, posts a DstGetReport request, turns
 * each returned row into a DstGetReportDetail, appends the rows to the shared list and rebinds the
 * adapter. Result code 2 signals logout: it is set by the logout button and passed on when a child
 * screen returns it, so the screens beneath close in turn.
 */
package com.raltetra.qa.wallet;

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
import com.raltetra.qa.home.GetDetailedReportWalletInfoRunnable;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that pages wallet transactions into a ListView and starts the detailed report thread for
 * a confirmed row.
 */
public class TransactionListForWallet extends MainActivity{

	UserInfo userInfo;
	/**
	 * Created during activity construction on the main thread, so runnables posted from worker
	 * threads run on the UI thread.
	 */
	Handler handler=new Handler();
	private DataHelper dh;
	/**
	 * Shared by the load-more button, the detail confirmation and the network error runnable, so
	 * it holds whichever progress dialog was shown last.
	 */
	ProgressDialog pd=null;
	ListView list_transaction;
	MyApplication appContext;
	Calendar cal;
	String response;
	HttpConn httpConn=new HttpConn();
	private JSONObject jObjcondition;
	MyListAdapter myListAdapter;
	/**
	 * Product is replaced with a new list for each parsed row, so rows already stored in the
	 * sparse array are not overwritten.
	 */
	ArrayList transactionArray,Product;
	/**
	 * Taken from the "Counter" extra, default 0, and moved by LoadMoreDataTask to track the start
	 * position of the last page requested.
	 */
	int recordCounter;
	SharedPreferences walletSharePrefs;
	private SharedPreferences.Editor walletSharePrefsEditor;
	/**
	 * jObjConditionAsString is the "JSONCONDITION_OBJECT" extra as received, passed unchanged to
	 * the detailed report runnable.
	 */
	String strcurrentDate,strpreviousDate, jObjConditionAsString;
	private TextView mTv_DataDuration;
	private String from = null, productType = null, methodName;
	private Button btnBack, btnLogout;
/**
 * Holds the load-more button; it is removed once a page comes back empty, which ends paging.
 */
View footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_list);
		// Must be found before findViewsAndIntentExtra runs, because that method writes the
		// duration label into it.
		mTv_DataDuration = (TextView) findViewById(R.id.tv_dataForDuration);
		// Also assigns btnBack and btnLogout, so it has to run before their listeners are set
		// further down.
		this.findViewsAndIntentExtra();
		list_transaction=(ListView)findViewById(R.id.list_transactionList);
		
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
		// Added before setAdapter, which older Android versions require for footers to show.
		list_transaction.addFooterView(footerView);
		// The adapter wraps the shared list itself, so rows appended to it later are the ones this
		// adapter draws once it is rebound.
		myListAdapter=new MyListAdapter(this, TransactionListForWallet.this, AppData.Dst_transactionArray);
		list_transaction.setAdapter(myListAdapter);
		list_transaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView parent, View view, final int position, long id) {
				
				// The status check ignores case, so "decline" and "DECLINE" also only show the
				// message and never open the detail dialog.
				if(((DstGetReportDetail)parent.getItemAtPosition(position)).getStatus().equalsIgnoreCase("Decline")){
					Toast.makeText(TransactionListForWallet.this, getString(R.string.msg_decline_status), Toast.LENGTH_LONG).show();
				}else{
					new AlertDialog.Builder(TransactionListForWallet.this)
							.setTitle(TransactionListForWallet.this.getResources().getString(R.string.lbl_please_confirm))
							.setMessage(TransactionListForWallet.this.getResources().getString(R.string.msg_confirm_tranDetail))
							.setPositiveButton(TransactionListForWallet.this.getResources().getString(R.string.btn_yes),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									pd=ProgressDialog.show(TransactionListForWallet.this, "please wait.", null);
									pd.setContentView(R.layout.progress);
									DstGetReportDetail getReportDetail=(DstGetReportDetail) parent.getItemAtPosition(position);
									// The report is fetched on a plain thread; the runnable gets
									// the dialog and handler so it can close the dialog and report
									// back on the UI thread. The count passed is the ListView's,
									// which includes the footer row.
									new Thread(new GetDetailedReportWalletInfoRunnable(TransactionListForWallet.this, getReportDetail, pd, handler,jObjConditionAsString,list_transaction.getCount())).start();	
								}
							})
							.setNegativeButton(TransactionListForWallet.this.getResources().getString(R.string.btn_no),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}
			}
		});
		
		Button loadMore=(Button)findViewById(R.id.btnfooter);
		loadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the task starts so that onPostExecute can always
				// dismiss it in its finally block.
				pd=ProgressDialog.show(TransactionListForWallet.this,getResources().getString(R.string.lbl_please_wait),null);
				pd.setContentView(R.layout.progress);
			     new LoadMoreDataTask().execute();
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		btnLogout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(TransactionListForWallet.this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
					public void onClick(android.content.DialogInterface dialog,int which) { 
						// Result 2 tells the screen that opened this one to log out as well.
						TransactionListForWallet.this.setResult(2);
						finish();
					}
					public void onClick(View v) {
					}
				}).setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
					public void onClick(android.content.DialogInterface dialog,int which) { 
						dialog.dismiss();
					}
					public void onClick(View v) {
					}
				}).show();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		System.out.println("on activity result called =>resCode"+resultCode+",reqcode"+requestCode);
		// Only a child started with request code 22 that ended with result 2 is treated as a
		// logout; this screen then returns 2 itself, so the logout moves on down the stack.
		if(resultCode==2&& requestCode==22){
			setResult(2);
			finish();
		}


	}

	/**
	 * Reads the launch extras and sets up the session objects. "From" and "ProductType" must both
	 * be present, because equals is called on them directly.
	 */
	private void findViewsAndIntentExtra() {
		((TextView)findViewById(R.id.tv_headerText)).setText(getResources().getString(R.string.lbl_wallet_transaction));
		
	    from = getIntent().getStringExtra("From");
	    productType = getIntent().getStringExtra("ProductType");
	    // A missing "Counter" extra starts paging at position 0.
	    recordCounter = getIntent().getIntExtra("Counter", 0);
		
		jObjConditionAsString = getIntent().getStringExtra("JSONCONDITION_OBJECT");
		
		
		
		 /*Method name for the topup/Billpay/Wallet detailed report*/
		if(productType.equals("Topup")){
			this.methodName = "TopupGetReport";
		}else if(productType.equals("BillPay")){
			this.methodName = "BillPayGetReport";
		}else if(productType.equals("Wallet")){
			this.methodName = "WalletGetReport";
		}
	    System.out.println("^^^^^^^^^^^ Record Counter===>"+recordCounter);
	    
		//date
		cal=Calendar.getInstance();
	
		appContext=(MyApplication)getApplicationContext();
		
		//get userinfo obj from DataHelper
		dh=new DataHelper(TransactionListForWallet.this);
		// The user record is read once here and later sent with each report request; the helper is
		// closed right after the read.
		userInfo=dh.getUserInfo();
		dh.close();
		jObjcondition = new JSONObject();
		walletSharePrefs = getSharedPreferences("WALLET_PREFS", MODE_PRIVATE);
		
		btnBack = (Button) findViewById(R.id.btnPrevious);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		
		
		
		/*
		 * 	 Setting text along with duration.
		 */
		if (from.equals("lastDay"))
		{
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_1_day));
		}
		else if (from.equals("lastWeek"))
		{
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_7_days));
		}
		else if (from.equals("CustomSearch"))
		{
			mTv_DataDuration.setText(getResources().getString(R.string.lbl_custom_search));
		}
	}
	
//LoadMoreDataTask start
	class LoadMoreDataTask extends AsyncTask{
		
		/**
		 * Has its own condition object, built fresh for each task, so a retried tap does not carry
		 * keys over from an earlier one.
		 */
		private JSONObject jObjcondition;
		
		public LoadMoreDataTask() {
			jObjcondition = new JSONObject();
			// The date range is read once, when the task is created on the UI thread, from the
			// prefs saved under WALLET_PREFS, and written into the activity fields.
			strcurrentDate = walletSharePrefs.getString("CurrentDate",null);
			strpreviousDate = walletSharePrefs.getString("PreviousDate",null);
		}

		@Override
		protected Object doInBackground(Object... params) {
			
				try {
					// The counter moves forward by 10 before the request is sent and is moved back
					// if no reply arrives, so each tap asks for the next page. For example, a
					// starting Counter of 0 gives StartPosition 10 on the first tap and 20 on the
					// second.
					recordCounter +=  10;
					
							// StartTime is the earlier date and EndTime the later one, both as
							// saved in the prefs; a missing key leaves its value null.
							jObjcondition.put("StartTime", strpreviousDate);
							jObjcondition.put("EndTime", strcurrentDate);
							jObjcondition.put("StartPosition",recordCounter);
							// RecordCount matches the step of 10 used on recordCounter, so the
							// pages neither overlap nor skip rows.
							jObjcondition.put("RecordCount", "10");
							jObjcondition.put("SystemModuleID", "8");
							response = createHttpConnForWalletReport();

							if(response!=null && response.length() > 0)
							{
								return response;
								
							}
							recordCounter -= 10;
						} catch (JSONException e) {
							e.printStackTrace();
						}
				
				return null;
			
		}
		
		@Override
		protected void onPostExecute(Object result) {
			try{
				JSONObject jObjResponse = null;
				
				// A null result means the request failed or came back empty.
				String jsnObj = (String)result;
				if(jsnObj!=null){
					jObjResponse = new JSONObject((String)result);
				}
				// no response to show, the connection error was already reported
				if(jObjResponse==null){
					// Returning here still runs the finally block, so the progress dialog is
					// closed.
					return;
				}
				
				ArrayList dstGetReportArray = new ArrayList();
				SparseArray<ArrayList> sparseArray1 = new SparseArray<ArrayList>();
				String responseCode = jObjResponse.getString("ResponseCode");
				// Any code other than "000" only shows the server's description; sparseArray1 then
				// stays empty, so the code below reports no records and removes the footer.
				if(responseCode.equals("000")){
					
					JSONArray jArr = jObjResponse.getJSONArray("ResponseData");
					// The first inner array is read as the column-name row; data rows start at
					// index 1.
					JSONArray jArr1 = (JSONArray) jArr.get(0);
					
					for(int i=0; i< jArr1.length(); i++) {
						
						dstGetReportArray.add( (String) jArr1.get(i));
					}
					
					for (int i=1; i<jArr.length(); i++) {
						
						JSONArray jArr2 = (JSONArray) jArr.get(i);
						Product = new ArrayList();
						
						for(int j=0; j< jArr2.length(); j++) {
							String arrValues;
							// Empty values are stored as the "not available" label, so each row
							// keeps the same number of entries and the fixed positions below still
							// line up.
							if(jArr2.get(j) != null && jArr2.get(j).toString().length()>0) {
								 arrValues = jArr2.getString(j);
								Product.add(arrValues);
							}
							else {
								arrValues = null;
								Product.add(getResources().getString(R.string.lbl_not_available));
							}
							
								
								System.out.println(" &&&&&&& ArrValues====>"+arrValues);
						}
						// Rows are stored under i-1, so the keys run 0 to n-1 with no gaps, which
						// the lookup loop by index below depends on.
						sparseArray1.put(i-1, Product);
					}
					
				}else{
					Toast.makeText(TransactionListForWallet.this, jObjResponse.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
					
				}
				
				/*
				 *	Creating object of 'DstGetReportDetail' class for each array list item
				 */
				transactionArray = new ArrayList();
				
				for (int i = 0; i < sparseArray1.size(); i++) {
					DstGetReportDetail dstGetReportDetail = new DstGetReportDetail();
					
					// Values are taken by fixed position 0 to 23, so each row needs at least 24
					// entries in this order or get() throws.
					dstGetReportDetail.setTRReqID((String) sparseArray1.get(i).get(0));
					dstGetReportDetail.setRequestTime((String) sparseArray1.get(i).get(1));
					dstGetReportDetail.setAuthKey((String) sparseArray1.get(i).get(2));
					dstGetReportDetail.setSystemModuleID((String) sparseArray1.get(i).get(3));
					dstGetReportDetail.setSystemModuleName((String) sparseArray1.get(i).get(4));
					dstGetReportDetail.setSystemServiceID((String) sparseArray1.get(i).get(5));
					dstGetReportDetail.setSystemServiceName((String) sparseArray1.get(i).get(6));
					dstGetReportDetail.setResellerName((String) sparseArray1.get(i).get(7));
					dstGetReportDetail.setExchangeRate((String) sparseArray1.get(i).get(8));
					dstGetReportDetail.setProductDescription((String) sparseArray1.get(i).get(9));
					dstGetReportDetail.setProductDenomination((String) sparseArray1.get(i).get(10));
					dstGetReportDetail.setFaceAmount((String) sparseArray1.get(i).get(11));
					dstGetReportDetail.setSurcharge((String) sparseArray1.get(i).get(12));
					dstGetReportDetail.setTax((String) sparseArray1.get(i).get(13));
					dstGetReportDetail.setCommission((String) sparseArray1.get(i).get(14));
					dstGetReportDetail.setNetAmount((String) sparseArray1.get(i).get(15));
					dstGetReportDetail.setTransactionDescription((String) sparseArray1.get(i).get(16));
					dstGetReportDetail.setTransactionResponseCode((String) sparseArray1.get(i).get(17));
					dstGetReportDetail.setTransactionResponseDescription((String) sparseArray1.get(i).get(18));
					dstGetReportDetail.setStatus((String) sparseArray1.get(i).get(19));
					dstGetReportDetail.setFName((String) sparseArray1.get(i).get(20));
					dstGetReportDetail.setLName((String) sparseArray1.get(i).get(21));
					dstGetReportDetail.setRefundID((String) sparseArray1.get(i).get(22));
					dstGetReportDetail.setRefundStatus((String) sparseArray1.get(i).get(23));
					
					
					
					transactionArray.add(dstGetReportDetail);
				}
				
				// Appending to the shared list lets later screens that read
				// AppData.Dst_transactionArray see every page loaded so far.
				AppData.Dst_transactionArray.addAll(transactionArray);
				
				if(transactionArray.size()>0){
					// The first visible position is kept so the list does not jump back to the top
					// after setAdapter. For example, if row 5 was at the top, the list is placed
					// with row 6 at the top.
					int currentPosition = list_transaction.getFirstVisiblePosition();
					myListAdapter=new MyListAdapter(TransactionListForWallet.this, TransactionListForWallet.this, AppData.Dst_transactionArray);
					list_transaction.setAdapter(myListAdapter);
					list_transaction.setSelectionFromTop(currentPosition+1, 0);
				}else{
					Toast.makeText(TransactionListForWallet.this, getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
					// With the footer gone the user cannot request more pages on this screen.
					list_transaction.removeFooterView(footerView);
				}
				
			}catch(JSONException je){
				je.printStackTrace();
				// Reached for malformed JSON or a missing key, including a ResponseCode or
				// ResponseData that is absent.
				Toast.makeText(TransactionListForWallet.this, "Unable to load transactions.", Toast.LENGTH_LONG).show();
			}finally{
				pd.dismiss();
			}
		}

		//create HttpConn for repor detail
		private String createHttpConnForWalletReport() throws JSONException {
			System.out.println("$$$$ Wallet Report Called .....");
			// The calendar is set to now so that RequestUniqueID is the current time in
			// milliseconds, a new value for each call.
			cal.setTime(new Date());
			if(AppData.getSessionId().length()==0){
				// A session ID is requested only when none is stored yet.
				appContext.getSessionId(TransactionListForWallet.this);
			}
			JSONObject jobj=new JSONObject();
			jobj.put("SessionID", AppData.getSessionId());
			jobj.put("RequestUniqueID",cal.getTimeInMillis());
			jobj.put("ReportCode", "06");
			// The condition is sent as a JSON string nested inside the request, not as a nested
			// object.
			jobj.put("Condition", jObjcondition.toString());
			jobj.put("MethodName", "DstGetReport");
			try {
				
			    System.out.println("#######Obj==>"+jobj.toString());
				String reportResponse=httpConn.sendRequest(TransactionListForWallet.this,AppData.AgenthostURL, jobj,userInfo);
				System.out.println("~~~~~~~Report Response==>"+reportResponse);
				return reportResponse;
				
			}catch (final Exception e) {
				// This runs on the background thread, so closing the dialog and showing the toast
				// are posted to the UI thread through the handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(pd.isShowing()){pd.dismiss();}
						Toast.makeText(TransactionListForWallet.this,  getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				});
				Log.d("HTTP Conn Error","Exception found in HttpConn in MyProducts");
				// A null here makes doInBackground move the counter back and onPostExecute end
				// early.
				return null;
			}
		}
		
	}
			
//LoadMoreDataTask end

		static class MyListAdapter extends ArrayAdapter {
			private final Context context;
			DstGetReportDetail currentItem;
			ArrayList items;
			LayoutInflater inflater;
			 
				public MyListAdapter(TransactionListForWallet walletTransaction, Context context, ArrayList items) {
					// Each row uses the row_billpay_transaction_details layout.
					super(context, R.layout.row_billpay_transaction_details, items);
					this.context = context;
				    this.items = items;
				    System.out.println("Size:"+this.items.size());
				    this.inflater =(LayoutInflater)walletTransaction.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 	}
				@Override
				public DstGetReportDetail getItem(int position) {
					return (DstGetReportDetail)super.getItem(position);
				}
			 
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
						View rowView;
						ViewHolder holder;
						currentItem = (DstGetReportDetail)items.get(position);	// getting current item
						// New rows cache their child views in a ViewHolder through setTag;
						// recycled rows take the holder back out, so findViewById runs only once
						// per row view.
						if(convertView==null)
						{
							holder = new ViewHolder();
							rowView = inflater.inflate(R.layout.row_billpay_transaction_details, null);
							holder.tvProductDesc = (TextView) rowView.findViewById(R.id.tv_prouctName);
							holder.tvService = (TextView) rowView.findViewById(R.id.tv_servicename);
							holder.tvFaceAmt = (TextView) rowView.findViewById(R.id.tv_faceAmt);
							holder.tvCommision = (TextView) rowView.findViewById(R.id.tv_commission_amt);
							holder.tvReqTime = (TextView) rowView.findViewById(R.id.tv_reqTime);
							holder.tvStatus = (TextView) rowView.findViewById(R.id.tv_status);
							holder.mLlTransactionStatus = (LinearLayout) rowView.findViewById(R.id.ll_transaction_status);
							rowView.setTag(holder);
						}
						else
						{
							rowView = convertView;
							holder = (ViewHolder) rowView.getTag();
						}
						
						currentItem = (DstGetReportDetail)items.get(position);
						holder.tvProductDesc.setText(currentItem.getProductDescription());
						holder.tvService.setText("Service : "+currentItem.getSystemServiceName()+" ("+currentItem.getSystemModuleName()+")");
						holder.tvFaceAmt.setText("Amount : "+currentItem.getFaceAmount());
						holder.tvCommision.setText("Commission : "+currentItem.getCommission());
						holder.tvReqTime.setText("Time : "+currentItem.getRequestTime());
						holder.tvStatus.setText(currentItem.getStatus());
						
						// The match is exact and case sensitive: only "Success" turns the strip
						// green, and every other status turns it red.
						if(currentItem.getStatus().equals("Success")){
							holder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.green));
						}else{
							holder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
						}
						
					return rowView;
				}
			 
				
			}

/**
 * Holds a row's views so that recycled rows can be filled without looking them up again.
 */
public static class ViewHolder {

	public TextView tvProductDesc;
	public TextView tvService;
	public TextView tvFaceAmt;
	public TextView tvReqTime;
	public TextView tvCommision;
	public TextView tvStatus;
	public LinearLayout mLlTransactionStatus;
	
}
}
