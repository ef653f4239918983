/*
 * Shows the outcome of a top-up passed in through the launching Intent, and on Print fetches that
 * transaction's report from the server to build a plain-text receipt for GetBTPairedDevices.
 * onCreate binds the views and then calls getIntentExtra, which fills them and hides rows whose
 * value is empty or the literal string "null". A Print click shows a progress dialog and starts a
 * worker thread that calls createHttpConnForTopupReport and then parse_TopupData. parse_TopupData
 * copies the first report row into instance fields and posts printMsg to the UI thread through
 * handler. printMsg also reads fields that getIntentExtra set, so getIntentExtra must have run
 * first, and the parse failure paths post a dialog dismissal and a toast.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.raltetra.qa.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the top-up result screen; it registers itself as the click listener only for
 * btnPrint, while Back and Logout get their own listeners in onCreate.
 */
public class TopupSummaryScreen extends MainActivity implements OnClickListener {

	private Button btnBack, btnLogout, btnPrint;
	private TextView amount,totalAmount,txtheader;
	private TextView txtSuccessfulTransactionDesc;
	private TextView tvCustMob,tvCustEmail,surchargeValue;
	private TextView tvResCode,tvResDesc,tvRefNo,tvPro;
	private TextView tvService,tvlblCustEmail,tvlblCustMob,tvlblRefNo, confirmationCode, proInfo;
	private LinearLayout pinDetailsLinear, ll_confiramtionCode, ll_proInfo, ll_convienceFee, ll_custMob, ll_custEmail;
	/**
	 * Values read from the Intent extras; they fill the screen and are reused by printMsg for the
	 * receipt.
	 */
	private String RefNo,ProductName,ServiceName, mSurchargeType, custMob, custEmail, lblCustEmail, lblCustMob, lblRefNo, topupAmt;
	private String ModuleName;
	/**
	 * Result of the top-up from the Intent extra "TopupStatus"; its auth key selects the report
	 * and its confirmation code and product info are shown and printed.
	 */
	TopUpStatus topUpStatus;
	DataHelper dataHelper;
	double surchargeAmount;
	AppPreferences appPrefs;
	MyApplication app;
	HttpConn httpConn = new HttpConn();
	Handler handler = new Handler();
	ProgressDialog progressDialog = null;
	UserInfo userInfo;
	/**
	 * Filled by parse_TopupData on the worker thread and read by printMsg, which runs only after
	 * handler posts it to the UI thread.
	 */
	String requestTime,requestId,surcharge,tax,resellerName;
	double totalValue;
	String userName,serviceTitle,moduleTitle,productDescription;
	String status;
	String roundedTotal;
	String faceAmount;

	
	/**
	 * Builds the report request and sends it synchronously, so it must run off the UI thread;
	 * returns the raw response text, or null after reporting a send failure.
	 */
	final String createHttpConnForTopupReport() throws JSONException{
		System.out.println("$$$$ Topup Report Called .....");
		
		// The current time in milliseconds becomes RequestUniqueID, so two requests made in the
		// same millisecond carry the same ID.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		
		// User info from the local database is passed to sendRequest along with the request.
		dataHelper = new DataHelper(this);		
		userInfo=dataHelper.getUserInfo();
		dataHelper.close();
		
				
		// When no session ID is cached, the application is asked for one before
		// AppData.getSessionId() is read again for the request.
		if(AppData.getSessionId().length()==0){
			app.getSessionId(this);
		}
		// Condition holds the auth key as a JSON string, not a nested object, e.g. key "K1" gives
		// the string {"AuthorizeKey":"K1"}.
		JSONObject AuthKeyObj = new JSONObject();
		AuthKeyObj.put("AuthorizeKey", topUpStatus.getAuthKey());
		JSONObject obj=new JSONObject();				
		obj.put("SessionID",AppData.getSessionId());
		obj.put("RequestUniqueID",cal.getTimeInMillis());
		obj.put("ReportCode","06");
		obj.put("Condition",AuthKeyObj.toString());		
		obj.put("MethodName", "DstGetReport");	
		String response = null;		
				
		try {
			System.out.println("#######Obj==>"+obj.toString());
			response=httpConn.sendRequest(this, AppData.AgenthostURL,obj,userInfo);
			System.out.println("~~~~~~~Report Response==>"+response);
			return response;
		}
		catch(Exception e){
			// This runs on the worker thread, so the dialog and toast work is posted to the UI
			// thread through handler.
			handler.post(new Runnable() {						
				@Override
				public void run() {
					if(progressDialog.isShowing())
						progressDialog.dismiss();
					Toast.makeText(TopupSummaryScreen.this, getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});					
			Log.d("HTTP Conn Error","Exception found in HttpConn in MyProducts");
		}
		// A null return tells the Print thread to skip parsing, since the error was already shown.
		return null;
	}
	
	
	/**
	 * Expects ResponseData to be an array of arrays: a header row followed by data rows, of which
	 * only the first data row is used for the receipt.
	 */
	public void parse_TopupData(String topupResp){
		try {
			JSONObject jObjectData = new JSONObject(topupResp);			
			ArrayList<String> topupDesc = new ArrayList();
				
			
			final SparseArray<ArrayList<String>> topupData= new SparseArray<ArrayList<String>>();
			// Any ResponseCode other than "000" skips parsing and shows the server's
			// ResponseDescription as a toast.
			if (jObjectData.getString("ResponseCode").equals("000")) {
				System.out.println("%%%% m inside....");
				JSONArray topupArray=jObjectData.getJSONArray("ResponseData");
				try {
					final JSONArray arr;
				
					System.out.println(" &&&&&&& ====>"+topupArray.length());
				
					// the first row holds the column names
					arr = (JSONArray) topupArray.get(0);
				
					for (int j = 0; j < arr.length(); j++) {
						String ArrValues = (String) arr.get(j);
						topupDesc.add(ArrValues);
						System.out.println(" ****** ArrValues====>"+ArrValues);

					}
				
					
					System.out.println(" ****** desc ====>"+topupDesc);
				
					
					// Data rows start at index 1 and are stored at key i-1, so keys run 0 to n-1
					// without gaps, which the loop over topupData.size() below relies on.
					for(int i=1;i<topupArray.length();i++){
						final JSONArray Arr = (JSONArray) topupArray.get(i);
						
						ArrayList<String> topupData1 = new ArrayList<String>();
						System.out.println(" &&&&&&& Arr ====>"+arr);
						for(int k = 0; k < Arr.length(); k++) {
							String ArrValue = null;
							// Null or empty cells become "Not Available" so each value keeps its
							// column position; e.g. ["12", null, ""] becomes ["12", "Not
							// Available", "Not Available"].
							if (Arr.isNull(k) || Arr.get(k).toString().length() <=0) {
								topupData1.add("Not Available");
							}else{
								 ArrValue = (String) Arr.getString(k);
								 topupData1.add(ArrValue);
								 System.out.println("###### "+ Arr.getString(k) );
								
							}
							System.out.println(" &&&&&&& ArrValues====>"+ArrValue);
							
						}
						topupData.put(i-1, topupData1);
						
					}
					// Columns are read by position 0 to 21, so every data row needs at least 22
					// cells. Any exception in this block closes the dialog and is shown as a toast.
					ArrayList<DstGetReportDetail> topUpDetails = new ArrayList<DstGetReportDetail>();
					
					// Maps each stored row to a DstGetReportDetail by fixed column position, not
					// by the header names read above.
					for(int i=0;i<topupData.size();i++){
						
						DstGetReportDetail topupDetail = new DstGetReportDetail();
						topupDetail.setTRReqID(topupData.get(i).get(0));
						topupDetail.setRequestTime(topupData.get(i).get(1));
						topupDetail.setAuthKey(topupData.get(i).get(2));
						topupDetail.setSystemModuleID(topupData.get(i).get(3));
						topupDetail.setSystemModuleName(topupData.get(i).get(4));
						topupDetail.setSystemServiceID(topupData.get(i).get(5));
						topupDetail.setSystemServiceName(topupData.get(i).get(6));
						topupDetail.setResellerName(topupData.get(i).get(7));
						topupDetail.setExchangeRate(topupData.get(i).get(8));
						topupDetail.setProductDescription(topupData.get(i).get(9));
						topupDetail.setProductDenomination(topupData.get(i).get(10));
						topupDetail.setFaceAmount(topupData.get(i).get(11));
						topupDetail.setSurcharge(topupData.get(i).get(12));
						topupDetail.setTax(topupData.get(i).get(13));
						topupDetail.setCommission(topupData.get(i).get(14));
						topupDetail.setNetAmount(topupData.get(i).get(15));
						topupDetail.setTransactionDescription(topupData.get(i).get(16));
						topupDetail.setTransactionResponseCode(topupData.get(i).get(17));
						topupDetail.setTransactionResponseDescription(topupData.get(i).get(18));
						topupDetail.setStatus(topupData.get(i).get(19));
						topupDetail.setFName(topupData.get(i).get(20));
						topupDetail.setLName(topupData.get(i).get(21));
						
						topUpDetails.add(topupDetail);
					}
					
					
					// Only the first data row is used; if the report has no data rows, get(0)
					// throws and the catch below shows the exception as a toast.
					requestTime = topUpDetails.get(0).getRequestTime();
					requestId = topUpDetails.get(0).getTRReqID();
					resellerName = topUpDetails.get(0).getResellerName();
					// The printed user name joins the first and last name with a single space.
					userName = topUpDetails.get(0).getFName()+" "+topUpDetails.get(0).getLName();
					serviceTitle = topUpDetails.get(0).getSystemServiceName();
					moduleTitle = topUpDetails.get(0).getSystemModuleName();
					productDescription = topUpDetails.get(0).getProductDescription();
					faceAmount = topUpDetails.get(0).getFaceAmount();
					surcharge = topUpDetails.get(0).getSurcharge();
					tax = topUpDetails.get(0).getTax();
					// Face amount, surcharge and tax must parse as numbers. For example, 100 + 2.5
					// + 0 gives 102.5.
					totalValue = Double.parseDouble(faceAmount)+Double.parseDouble(surcharge)+Double.parseDouble(tax);
					status = topUpDetails.get(0).getStatus();	
					System.out.println("============Status"+status);
					// Dismissing the dialog and building the receipt touch views, so they run on
					// the UI thread.
					handler.post(new Runnable() {						
						@Override
						public void run() {
							progressDialog.dismiss();
							printMsg();
						}
					});
					
				}catch (final Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(progressDialog.isShowing())
								progressDialog.dismiss();
							Toast.makeText(TopupSummaryScreen.this, e.toString(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}else{	
				handler.post(new Runnable() {						
					@Override
					public void run() {
						progressDialog.dismiss();
						try {
							Toast.makeText(TopupSummaryScreen.this, jObjectData.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}catch (final Exception e) {

			e.printStackTrace();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(progressDialog.isShowing())
						progressDialog.dismiss();
					Toast.makeText(TopupSummaryScreen.this, e.toString(), Toast.LENGTH_LONG).show();
				}
			});

		}
	
	}	
	
	
	
	/**
	 * Reads the top-up details from the Intent and writes them into the views bound in onCreate;
	 * SurchrgeType, CustMob, CustEmail and Amount are used without null checks, so those extras
	 * must be present.
	 */
	private void getIntentExtra() {
		topUpStatus=(TopUpStatus)getIntent().getSerializableExtra("TopupStatus");
		mSurchargeType = getIntent().getStringExtra("SurchrgeType");
		surchargeAmount =getIntent().getDoubleExtra("CalculatedSurchargeValue",0);
		topupAmt =getIntent().getStringExtra("Amount");
		RefNo = getIntent().getStringExtra("RefNo");
		ProductName = getIntent().getStringExtra("ProductName");
		ServiceName = getIntent().getStringExtra("ServiceName");
		custMob = getIntent().getStringExtra("CustMob");
		custEmail = getIntent().getStringExtra("CustEmail");
		lblCustEmail = getIntent().getStringExtra("lblCustEmail");
		lblCustMob = getIntent().getStringExtra("lblCustMob");
		lblRefNo = getIntent().getStringExtra("lblRefNo");
		System.out.println("Customer Mobile is "+custMob);
		System.out.println("Customer Email is "+custEmail);
		
		// A percentage surcharge is rewritten as its value with a percent sign, e.g. 2.5 gives
		// "2.5 %"; "Fix Amount" becomes a localized label and any other type is kept as is.
		if(mSurchargeType.equals("Percentage"))
		mSurchargeType = surchargeAmount+" %";
		else if (mSurchargeType.equals("Fix Amount"))
			mSurchargeType = getResources().getString(R.string.lbl_fix_amt);
		// Response code "000" shows the success text, "099" the request-initiated text, and any
		// other code hides the line.
		if(topUpStatus.getresponseCode().equals("000")){
			txtSuccessfulTransactionDesc.setText(getResources().getString(R.string.lbl_transaction_done_successfully));
	    }else if(topUpStatus.getresponseCode().equals("099")){
	    	txtSuccessfulTransactionDesc.setText(getResources().getString(R.string.lbl_request_initiated));
	    }else{
	    	txtSuccessfulTransactionDesc.setVisibility(View.GONE);
	    }
		// The customer mobile row appears only when the value is neither the literal string "null"
		// nor blank; printMsg repeats the same test so the receipt matches the screen.
		if(!custMob.toString().equals("null") && custMob.trim().length()>0)
		{
			tvlblCustMob.setText(lblCustMob);			
			tvCustMob.setText(custMob);
		}
		else{
			ll_custMob.setVisibility(View.GONE);
		}
		if(!custEmail.toString().equals("null") && custEmail.trim().length()>0)
		{
			tvlblCustEmail.setText(lblCustEmail);
			tvCustEmail.setText(custEmail);
		}
		else{
			ll_custEmail.setVisibility(View.GONE);
		}
	
		// The confirmation code and product info rows use the same non-empty, not-"null" rule,
		// checked here and again in printMsg.
		if(topUpStatus.getConfirmationCode().toString().length()>0 && !topUpStatus.getConfirmationCode().toString().equals("null")){
			confirmationCode.setText(topUpStatus.getConfirmationCode());
			
		} else {
			ll_confiramtionCode.setVisibility(View.GONE);
		}
		System.out.println("--------ProInfo"+topUpStatus.getproductInfo());
		if(topUpStatus.getproductInfo().toString().length()>0 && !topUpStatus.getproductInfo().toString().equals("null")){
			proInfo.setText(topUpStatus.getproductInfo());
		} else {
			ll_proInfo.setVisibility(View.GONE);
		}
		
		// The module name comes from the local database using key "1" and is shown in brackets
		// after the service name.
		dataHelper=new DataHelper(this);		
		ModuleName = dataHelper.getTransMenu_ModuleName("1");
		dataHelper.close();

		tvPro.setText(ProductName);
		tvService.setText(ServiceName + " ( "+ModuleName+" )");
		tvlblRefNo.setText(lblRefNo);
		tvRefNo.setText(RefNo);
		tvResCode.setText(topUpStatus.getresponseCode());
		tvResDesc.setText(topUpStatus.getresponseDescription());
	    amount.setText("KES "+topupAmt);
		// The convenience fee row shows only for a positive surcharge; a missing extra defaults to
		// 0 and hides it.
		if(surchargeAmount>0)
		surchargeValue.setText("KES "+surchargeAmount);
		else
		ll_convienceFee.setVisibility(View.GONE);
		// The total is the Amount extra plus the surcharge, e.g. "100" and 2.5 pass 102.5 to
		// roundTwoDecimals, so Amount must parse as a number.
		roundedTotal = AppData.roundTwoDecimals(Double.parseDouble(topupAmt)+surchargeAmount);
		totalAmount.setText("KES "+roundedTotal);
	}
	
	/**
	 * Builds the receipt text one line at a time from the report fields and the Intent values,
	 * then hands it to GetBTPairedDevices as the "message" extra.
	 */
	final void printMsg() {
		String message=null;
		message = "--------------------------------\n          " + txtheader.getText().toString() + "\n";
		message = message + "--------------------------------\n";
		message =  message + getResources().getString(R.string.lbl_req_time) + " : " + requestTime+"\n\n";
		message =  message + getResources().getString(R.string.lbl_requestid) + " : "+ requestId +"\n\n";
		message =  message + getResources().getString(R.string.lbl_shop_name) + " : "+ resellerName + "\n\n";
		message =  message + getResources().getString(R.string.lbl_reseller_name) + " : "+ userName +"\n\n";
		message =  message + getResources().getString(R.string.lbl_service) + " : "+ serviceTitle+" ( "+moduleTitle+" )" +"\n\n";
		message =  message + getResources().getString(R.string.lbl_products) + " : "+ productDescription +"\n\n";
		message =  message + lblRefNo  + " : "+ RefNo +"\n\n";
		message =  message + getResources().getString(R.string.lbl_amt) + " : KES "+ faceAmount +"\n\n";
		
		// Fee and tax lines appear only when positive, and the total line only when either is;
		// with surcharge "0" and tax "0" the receipt shows just the amount.
		if(Double.parseDouble(surcharge)>0)
			message =  message + getResources().getString(R.string.lbl_ConvenientFee) + " : KES "+ surcharge+"\n\n";
		
		if( Double.parseDouble(tax)>0)
			message =  message + getResources().getString(R.string.lbl_tax) + " : KES "+ tax +"\n\n";
		
		if(Double.parseDouble(surcharge)>0 || Double.parseDouble(tax)>0)
			message =  message + getResources().getString(R.string.lbl_total_amt) + " : KES "+ AppData.roundTwoDecimals(totalValue) +"\n\n";
		
		if(!custMob.toString().equals("null") && custMob.trim().length()>0)
			message =  message + lblCustMob + " : "+ custMob +"\n\n";		
		
		if(!custEmail.toString().equals("null") && custEmail.trim().length()>0)
			message =  message + lblCustEmail  + " : "+ custEmail +"\n\n";		
		
		// The status comes from the server report, not from the response code that was shown on
		// screen.
		message =  message + getResources().getString(R.string.lbl_trans_status) + " : "+ status +"\n\n";
		
		if(topUpStatus.getConfirmationCode().toString().length()>0 && !topUpStatus.getConfirmationCode().toString().equals("null")){
			message =  message + getResources().getString(R.string.lbl_confirmation_code)  + " : "+ topUpStatus.getConfirmationCode() +"\n\n";		
		}
		if(topUpStatus.getproductInfo().toString().length()>0 && !topUpStatus.getproductInfo().toString().equals("null")){
			message =  message + getResources().getString(R.string.lbl_info)  + " : "+ topUpStatus.getproductInfo() +"\n\n";		
		}
		System.out.println("%%%%%%%% \n"+message);
		startActivity(new Intent(this,GetBTPairedDevices.class).putExtra("message", message));
	
	}

	@Override
	public void onClick(View v) {
		
		// Print runs the report request on a new thread behind a progress dialog; each click
		// starts another request.
		if (v == btnPrint) {
			progressDialog=ProgressDialog.show(TopupSummaryScreen.this, "please wait.", null);
			progressDialog.setContentView(R.layout.progress);
			new Thread(new Runnable() {				
				@Override
				public void run() {
					try {
						String topupResp = createHttpConnForTopupReport();
						System.out.println("Response:"+topupResp);
						// A null response means createHttpConnForTopupReport already reported the
						// failure.
						if (topupResp != null)
							parse_TopupData(topupResp);
					} catch (JSONException e) {
						progressDialog.dismiss();
						e.printStackTrace();
					}					
				}
			}).start();
		
		}
			}
	
	/**
	 * Views must be bound before getIntentExtra runs, because it writes to them right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.topup_summary_layout);
		txtheader = (TextView)findViewById(R.id.tv_headerText);
		txtSuccessfulTransactionDesc = (TextView)findViewById(R.id.txtsuccessfulTrans);
		confirmationCode = (TextView)findViewById(R.id.txtConfirmationCode);
		proInfo = (TextView)findViewById(R.id.txtInfo);
		amount = (TextView)findViewById(R.id.txtAmt);
		totalAmount = (TextView)findViewById(R.id.txtTotalAmt);
		surchargeValue = (TextView)findViewById(R.id.txtSurchargeValue);
		tvCustMob = (TextView)findViewById(R.id.txtcustMob);
		tvCustEmail = (TextView)findViewById(R.id.txtcustEmail);
		tvResCode = (TextView)findViewById(R.id.txtresCode);
		tvResDesc = (TextView)findViewById(R.id.txtresDesc);
		tvRefNo = (TextView)findViewById(R.id.txtRefno);
		tvPro = (TextView)findViewById(R.id.txtPro);
		tvService = (TextView)findViewById(R.id.txtService);
		tvlblCustEmail = (TextView)findViewById(R.id.lblcustEmail);
		tvlblCustMob = (TextView)findViewById(R.id.lblcustMob);
		tvlblRefNo = (TextView)findViewById(R.id.lblRefNo);
		pinDetailsLinear = (LinearLayout)findViewById(R.id.pinDetailsLinear);
		ll_confiramtionCode = (LinearLayout)findViewById(R.id.ll_confirmationCode);
		ll_proInfo = (LinearLayout)findViewById(R.id.ll_proInfo);
		ll_convienceFee = (LinearLayout)findViewById(R.id.ll_convienceFee);
		ll_custMob = (LinearLayout)findViewById(R.id.ll_custMob);
		ll_custEmail = (LinearLayout)findViewById(R.id.ll_custEmail);
		btnBack = (Button)findViewById(R.id.btnPrevious);
		btnLogout = (Button)findViewById(R.id.btnLogout);
		btnPrint = (Button) findViewById(R.id.btnPrint);
		btnPrint.setOnClickListener(this);
		// The application object is kept so createHttpConnForTopupReport can ask it for a session
		// ID.
		app = (MyApplication)getApplicationContext();
		appPrefs= new AppPreferences(this);
		getIntentExtra();
		// printMsg reads this header text back as the receipt title.
		txtheader.setText(getResources().getString(R.string.lbl_topup_transaction));
		// Back closes the screen without setting a result code.
		btnBack.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		// Logout asks for confirmation; Yes returns result code 2 to the launching activity and
		// closes this screen, and No only closes the dialog.
		btnLogout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(TopupSummaryScreen.this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {									
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						setResult(2);						
						finish();
					}
				})
				.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {							
				@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();				
					}
				}).show();																								
			}
		});
		
	}
	
}
