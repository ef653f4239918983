/*
 * Shows the outcome of a bill payment passed in through the launching Intent and, on request,
 * fetches a report of the same transaction to build a printable receipt. onCreate binds the views
 * and calls getIntentExtra, which reads the extras, adds one row per dynamic bill field through
 * addViewDynamically and fills the summary rows, hiding those whose value is blank or the text
 * "null". Pressing Print starts a background thread that sends a report request keyed by the
 * transaction's authorize key. parse_BillpayData then stores the first report row in fields and
 * posts printMsg to the main thread through the shared Handler. printMsg joins those fields with
 * dynamicText into a message and hands it to GetBTPairedDevices.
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
import android.view.LayoutInflater;
import android.view.View;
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
import com.raltetra.qa.modal.BillPayDate;
import com.raltetra.qa.modal.BillPayDate_and_Time;
import com.raltetra.qa.modal.BillPayDecimal;
import com.raltetra.qa.modal.BillPayNumber;
import com.raltetra.qa.modal.BillPayString;
import com.raltetra.qa.modal.BillPay_Checkbox;
import com.raltetra.qa.modal.BillPay_DropDown;
import com.raltetra.qa.modal.BillPay_MultiSelect;
import com.raltetra.qa.modal.BillPay_Radio;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener only for the Print button; Back and Logout get anonymous
 * listeners in onCreate.
 */
public class BillpaySummaryScreen extends MainActivity implements View.OnClickListener{

	private TextView txtheader,txtSuccessfulTransactionDesc, confirmationCode, proInfo, amount,totalAmountView,
			surchargeValue, tvCustMob, tvCustEmail, tvResCode, tvResDesc, tvPro,
			tvService, tvlblCustEmail, tvlblCustMob;
	private Button btnBack, btnLogout,btnPrint;
	/**
	 * Created in onClick when Print is pressed and dismissed by the worker thread or by runnables
	 * posted from it, so it stays null until the first print.
	 */
	ProgressDialog progressDialog = null;
	private LinearLayout pinDetailsLinear, ll_confiramtionCode, ll_proInfo, ll_convienceFee, ll_custMob,
			ll_custEmail,ll_dynamic;
	private String ProductID, mSurchargeType, topupAmt, ProductName, ServiceName,
			custMob, custEmail, ModuleName, lblCustMob, lblCustEmail;
	/**
	 * Convenience fee from the CalculatedSurchargeValue extra, 0 when the extra is absent; it is
	 * added to the amount for the displayed total.
	 */
	double surchargeAmount;
	/**
	 * Transaction result from the TopupStatus extra, supplying the response code and description,
	 * confirmation code, product info and the authorize key used to query the report.
	 */
	TopUpStatus topUpStatus;
	String totalAmountText;
	/**
	 * Receipt values copied from the first report row by parse_BillpayData and read by printMsg;
	 * dynamicText is the exception, built by addViewDynamically during onCreate.
	 */
	String resellerName,shopName,faceAmount,tax,surcharge,moduleName,serviceName,requestTime,requestId,dynamicText,productName;
	/**
	 * Face amount plus surcharge plus tax of the report row, for example 100 + 5 + 0 = 105.0.
	 */
	double totalAmount;
	ArrayList dynamicFields;
	/**
	 * JSON text from the DynamicObject extra that maps each dynamic field name to its entered
	 * value.
	 */
	String dynamicObject;
	AppPreferences prefs;
	MyApplication app;
	UserInfo userInfo;
	DataHelper dataHelper;
	/**
	 * Created with the activity on the main thread, so runnables posted from the print thread run
	 * where views and dialogs may be touched.
	 */
	Handler handler = new Handler();
	HttpConn httpConn=new HttpConn();
	String transStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billpay_summary_layout);

		txtheader = (TextView) findViewById(R.id.tv_headerText);
		txtSuccessfulTransactionDesc = (TextView) findViewById(R.id.txtsuccessfulTrans);
		confirmationCode = (TextView) findViewById(R.id.txtConfirmationCode);
		proInfo = (TextView) findViewById(R.id.txtInfo);
		amount = (TextView) findViewById(R.id.txtAmt);
		totalAmountView = (TextView) findViewById(R.id.txtTotalAmt);
		surchargeValue = (TextView) findViewById(R.id.txtSurchargeValue);
		tvCustMob = (TextView) findViewById(R.id.txtcustMob);
		tvCustEmail = (TextView) findViewById(R.id.txtcustEmail);
		tvResCode = (TextView) findViewById(R.id.txtresCode);
		tvResDesc = (TextView) findViewById(R.id.txtresDesc);
		tvPro = (TextView) findViewById(R.id.txtPro);
		tvService = (TextView) findViewById(R.id.txtService);
		tvlblCustEmail = (TextView) findViewById(R.id.lblcustEmail);
		tvlblCustMob = (TextView) findViewById(R.id.lblcustMob);

		pinDetailsLinear = (LinearLayout) findViewById(R.id.pinDetailsLinear);
		ll_confiramtionCode = (LinearLayout) findViewById(R.id.ll_confirmationCode);
		ll_proInfo = (LinearLayout) findViewById(R.id.ll_proInfo);
		ll_convienceFee = (LinearLayout) findViewById(R.id.ll_convienceFee);
		ll_custMob = (LinearLayout) findViewById(R.id.ll_custMob);
		ll_custEmail = (LinearLayout) findViewById(R.id.ll_custEmail);
		ll_dynamic = (LinearLayout) findViewById(R.id.ll_dynamic);

		btnBack = (Button) findViewById(R.id.btnPrevious);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		btnPrint = (Button) findViewById(R.id.btnPrint);
		btnPrint.setOnClickListener(this);
		
		app = (MyApplication) getApplicationContext();
		prefs = new AppPreferences(this);

		// Must follow the findViewById calls, because getIntentExtra writes straight into these
		// views and changes the layouts' visibility.
		getIntentExtra();

		txtheader.setText(getResources().getString(
				R.string.lbl_billpay_transaction));

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btnLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(BillpaySummaryScreen.this)
						.setTitle(
								getResources().getString(
										R.string.msg_exit_app_logout_header))
						.setMessage(getResources().getString(R.string.msg_logout))
						.setPositiveButton(getResources().getString(R.string.btn_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

										// Sends result code 2 back to the activity that started
										// this screen, then closes this one.
										setResult(2);
										finish();

									}
								})
						.setNegativeButton(getResources().getString(R.string.btn_no),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();

									}
								}).show();

			}
		});

	}

	/**
	 * Builds one key/value row in ll_dynamic for each field configured for ProductID, taking
	 * values from the dynamicObject JSON, and collects the same pairs in dynamicText for the
	 * receipt. Plain field types show the stored text as is, drop-down and radio fields show the
	 * label mapped from the stored key, and checkbox and multi-select fields show the labels of
	 * all selected keys.
	 */
	private void addViewDynamically() {

		dataHelper = new DataHelper(this);
		try {
			// A failure here is only printed, so dynamicFields keeps whatever value it held
			// before.
			dynamicFields = dataHelper.getDynamicFieldForBillPay(ProductID);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		dataHelper.close();
		LayoutInflater inflater = LayoutInflater.from(this);
		JSONObject jasonobject = null;

		try {
			jasonobject = new JSONObject(dynamicObject);
		} catch (JSONException e) {
			try {
				jasonobject = new JSONObject("");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// One try covers the whole loop, so a JSONException on any field stops the remaining rows
		// from being added.
		try {
			LinearLayout llToAdd;
			TextView konTextView;
			TextView kvalTextView;
			dynamicText = "";
			// A row is inflated and added for every field, even one whose name is missing from the
			// JSON or whose type matches no branch; such a row keeps the text of the inflated
			// layout.
			for (int i = 0; i < dynamicFields.size(); i++) {
				llToAdd = (LinearLayout) inflater.inflate(
						R.layout.linearlayout_child_row, null);
				konTextView = (TextView) llToAdd.findViewById(R.id.childKey);
				kvalTextView = (TextView) llToAdd.findViewById(R.id.childValue);

				Object object = dynamicFields.get(i);
				if (object instanceof BillPayString) {
					BillPayString billPayString = (BillPayString) object;

					if (jasonobject.has(billPayString.getFieldName())) {
						konTextView.setText(billPayString.getFieldName());
						kvalTextView.setText(jasonobject.getString(billPayString
								.getFieldName()));
					}
				}

				if (object instanceof BillPayNumber) {
					BillPayNumber billPayNumber = (BillPayNumber) object;

					if (jasonobject.has(billPayNumber.getFieldName())) {
						konTextView.setText(billPayNumber.getFieldName());
						kvalTextView.setText(jasonobject.getString(billPayNumber
								.getFieldName()));
					}
				}

				if (object instanceof BillPayDecimal) {
					BillPayDecimal billPayDecimal = (BillPayDecimal) object;

					if (jasonobject.has(billPayDecimal.getFieldName())) {
						konTextView.setText(billPayDecimal.getFieldName());
						kvalTextView.setText(jasonobject.getString(billPayDecimal
								.getFieldName()));
					}
				}

				if (object instanceof BillPayDate) {
					BillPayDate billPayDate = (BillPayDate) object;

					if (jasonobject.has(billPayDate.getFieldName())) {
						konTextView.setText(billPayDate.getFieldName());
						kvalTextView.setText(jasonobject.getString(billPayDate
								.getFieldName()));
					}
				}

				if (object instanceof BillPayDate_and_Time) {
					BillPayDate_and_Time billPay_Date_and_Time = (BillPayDate_and_Time) object;

					if (jasonobject.has(billPay_Date_and_Time.getFieldName())) {
						konTextView
								.setText(billPay_Date_and_Time.getFieldName());
						kvalTextView.setText(jasonobject
								.getString(billPay_Date_and_Time.getFieldName()));
					}
				}

				if (object instanceof BillPay_DropDown) {
					BillPay_DropDown billPay_DropDown = (BillPay_DropDown) object;

					// The stored value is a key into the field's value map; the row is filled only
					// when that key exists, showing its label, e.g. stored "2" with values
					// {"1":"Yes","2":"No"} shows No.
					if (jasonobject.has(billPay_DropDown.getFieldName())
							&& billPay_DropDown.getValues().containsKey(
									jasonobject.getString(billPay_DropDown
											.getFieldName()))) {
						konTextView.setText(billPay_DropDown.getFieldName());
						kvalTextView.setText((CharSequence) billPay_DropDown
								.getValues()
								.get(jasonobject
										.getString(billPay_DropDown.getFieldName())));
					}
				}

				if (object instanceof BillPay_Radio) {
					BillPay_Radio billPay_Radio = (BillPay_Radio) object;

					if (jasonobject.has(billPay_Radio.getFieldName())
							&& billPay_Radio.getValues().containsKey(
									jasonobject.getString(billPay_Radio
											.getFieldName()))) {
						konTextView.setText(billPay_Radio.getFieldName());
						kvalTextView.setText((CharSequence) billPay_Radio
								.getValues()
								.get(jasonobject.getString(billPay_Radio
										.getFieldName())));
					}
				}

				if (object instanceof BillPay_Checkbox) {
					BillPay_Checkbox billPay_Checkbox = (BillPay_Checkbox) object;
					if (jasonobject.has(billPay_Checkbox.getFieldName())) {

						// For checkboxes the stored value is itself JSON array text listing the
						// selected keys.
						JSONArray jsonArray = new JSONArray(jasonobject
								.getString(billPay_Checkbox.getFieldName()));
						SortedMap<String, String> sortedMap = billPay_Checkbox
								.getValues();
						StringBuffer object2 = new StringBuffer();
						String[] keys = sortedMap.keySet().toArray(
								new String[sortedMap.size()]);
						String[] values = sortedMap.values().toArray(
								new String[sortedMap.size()]);

						// Walks the map's keys in sorted order and tests each against every
						// selected key, so labels come out in key order rather than selection
						// order, each followed by a comma: values {"a":"Apple","b":"Pear"} with
						// selection ["b","a"] give "Apple,Pear,".
						for (int k1 = 0; k1 < keys.length; k1++) {

							for (int j = 0; j < jsonArray.length(); j++) {

								if (keys[k1].equals(jsonArray.getString(j))) {
									object2.append(values[k1] + ",");
								}

							}

						}

						// When none of the selected keys is in the map, the row is left unfilled.
						if (object2.toString().length() > 0) {
							konTextView.setText(billPay_Checkbox.getFieldName());
							kvalTextView.setText(object2.toString());
						}

					}

				}

				// Uses the same key matching and comma-joined labels as the checkbox branch.
				if (object instanceof BillPay_MultiSelect) {
					BillPay_MultiSelect billPay_MultiSelect = (BillPay_MultiSelect) object;
					if (jasonobject.has(billPay_MultiSelect.getFieldName())) {

						JSONArray jsonArray = new JSONArray(jasonobject
								.getString(billPay_MultiSelect.getFieldName()));
						SortedMap<String, String> sortedMap = billPay_MultiSelect
								.getValues();
						StringBuffer object2 = new StringBuffer();
						String[] keys = sortedMap.keySet().toArray(
								new String[sortedMap.size()]);
						String[] values = sortedMap.values().toArray(
								new String[sortedMap.size()]);

						for (int k1 = 0; k1 < keys.length; k1++) {

							for (int j = 0; j < jsonArray.length(); j++) {

								if (keys[k1].equals(jsonArray.getString(j))) {
									object2.append(values[k1] + ",");
								}

							}

						}

						if (object2.toString().length() > 0) {
							konTextView.setText(billPay_MultiSelect
									.getFieldName());
							kvalTextView.setText(object2.toString());
						}

					}

				}

				// Reads back what the row shows, so dynamicText gains one line for every row,
				// filled or not.
				dynamicText = dynamicText+konTextView.getText() + " : "
						+ kvalTextView.getText()+"\n";
				
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
				ll_dynamic.addView(llToAdd, param);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the print thread and makes a blocking report request for this transaction's
	 * authorize key, returning the raw response text, or null after posting a connection message
	 * when sending throws.
	 */
	final String createHttpConnForBillpayReport() throws JSONException {
		System.out.println("$$$$ Billpay Report Called .....");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		dataHelper = new DataHelper(this);
		// The stored user info is passed along with the request to HttpConn.sendRequest.
		userInfo = dataHelper.getUserInfo();

		dataHelper.close();

		// When AppData holds no session id, the application object is asked for one before the id
		// is copied into the request.
		if (AppData.getSessionId().length() == 0) {
			app.getSessionId(this);
		}

		JSONObject conitationObject = new JSONObject();

		// The condition object is serialized and sent as a text value, not as a nested JSON
		// object.
		conitationObject.put("AuthorizeKey", topUpStatus.getAuthKey());

		JSONObject requestObj = new JSONObject();
		requestObj.put("SessionID", AppData.getSessionId());
		// The current time in milliseconds serves as the request's unique id.
		requestObj.put("RequestUniqueID",
				calendar.getTimeInMillis());
		requestObj.put("ReportCode", "06");
		requestObj.put("Condition", conitationObject.toString());
		requestObj.put("MethodName", "DstGetReport");

		try {
			// the request carries the session id and authorize key, so only the method is logged
			System.out.println("#######Obj==>" + requestObj.optString("MethodName"));

			String response = httpConn.sendRequest(this,
					AppData.AgenthostURL, requestObj, userInfo);
			System.out.println("~~~~~~~Report Response==>" + response);
			return response;

		} catch (final Exception e) {
			// This catch runs on the worker thread, so dialog and toast work is posted to the
			// main-thread handler.
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					Toast.makeText(BillpaySummaryScreen.this,
							getString(R.string.msg_no_internet_conn),
							Toast.LENGTH_LONG).show();

					e.printStackTrace();

				}
			});
			Log.d("HTTP Conn Error",
					"Exception found in HttpConn in MyProducts");
			// Callers get null when the request fails.
			return null;
		}
	}
	
	/**
	 * Reads the extras passed by the launching screen and fills the summary views; it is called
	 * once from onCreate after the views are bound. Only surchargeAmount has a default, so the
	 * other extras that are used with equals, length or parseDouble here must be present.
	 */
	private void getIntentExtra() {
		topUpStatus = (TopUpStatus) getIntent().getSerializableExtra(
				"TopupStatus");
		dynamicObject = getIntent().getStringExtra("DynamicObject");
		ProductID = getIntent().getStringExtra("ProductID");
		mSurchargeType = getIntent().getStringExtra("SurchrgeType");
		surchargeAmount = getIntent().getDoubleExtra("CalculatedSurchargeValue",
				0);
		topupAmt = getIntent().getStringExtra("Amount");
		ProductName = getIntent().getStringExtra("ProductName");
		ServiceName = getIntent().getStringExtra("ServiceName");
		custMob = getIntent().getStringExtra("custMobile");
		custEmail = getIntent().getStringExtra("custEmail");
		lblCustEmail = getIntent().getStringExtra("lblCustEmail");
		lblCustMob = getIntent().getStringExtra("lblCustMob");

		// Needs ProductID and dynamicObject, so it runs only after both are read.
		addViewDynamically();

		// Rewrites mSurchargeType for display: "Percentage" with a value of 2.5 becomes "2.5 %",
		// "Fix Amount" becomes the lbl_fix_amt string, and any other text stays as it is.
		if (mSurchargeType.equals("Percentage")) {
			mSurchargeType = surchargeAmount + " %";
		} else {
			if (mSurchargeType.equals("Fix Amount")) {
				mSurchargeType = getResources().getString(R.string.lbl_fix_amt);
			}
		}

		// Response code 000 selects the completed-transaction text and 099 the request-initiated
		// text; any other code hides this line, while the code and description are still shown
		// further down.
		if (topUpStatus.getresponseCode().equals("000")) {
			txtSuccessfulTransactionDesc.setText(getResources().getString(
					R.string.lbl_transaction_done_successfully));
		} else {
			if (topUpStatus.getresponseCode().equals(
					"099")) {
				txtSuccessfulTransactionDesc.setText(getResources().getString(
						R.string.lbl_request_initiated));
			} else {
				txtSuccessfulTransactionDesc.setVisibility(View.GONE);
			}
		}

		// The literal text "null" and blank strings both count as no value and hide the whole row;
		// printMsg applies the same test.
		if (custMob.equals("null") || custMob.trim().length() <= 0) {
			ll_custMob.setVisibility(View.GONE);
		} else {
			tvlblCustMob.setText(lblCustMob);
			tvCustMob.setText(custMob);
		}

		if (custEmail.equals("null") || custEmail.trim().length() <= 0) {
			ll_custEmail.setVisibility(View.GONE);
		} else {
			tvlblCustEmail.setText(lblCustEmail);
			tvCustEmail.setText(custEmail);
		}

		if (topUpStatus.getConfirmationCode().length() <= 0
				|| topUpStatus.getConfirmationCode().equals("null")) {
			ll_confiramtionCode.setVisibility(View.GONE);
		} else {
			confirmationCode.setText(topUpStatus.getConfirmationCode());
		}

		System.out.println("--------ProInfo" + topUpStatus.getproductInfo());

		if (topUpStatus.getproductInfo().length() <= 0
				|| topUpStatus.getproductInfo().equals("null")) {
			ll_proInfo.setVisibility(View.GONE);
		} else {
			proInfo.setText(topUpStatus.getproductInfo());
		}

		dataHelper = new DataHelper(this);
		// Module name looked up for the transaction menu key "2", shown in brackets after the
		// service name.
		ModuleName = dataHelper.getTransMenu_ModuleName("2");
		dataHelper.close();

		tvPro.setText(ProductName);
		tvService.setText(ServiceName + " ( " + ModuleName + " )");
		tvResCode.setText(topUpStatus.getresponseCode());
		tvResDesc.setText(topUpStatus.getresponseDescription());

		amount.setText("KES " + topupAmt);

		// The convenience fee row appears only for a positive surcharge.
		if (surchargeAmount > 0) {
			surchargeValue.setText("KES " + surchargeAmount);
		} else {
			ll_convienceFee.setVisibility(View.GONE);
		}

		// topupAmt must parse as a number; for example "100" with a surcharge of 5.0 passes 105.0
		// to AppData.roundTwoDecimals.
		totalAmountText = AppData.roundTwoDecimals(Double
				.parseDouble(topupAmt) + surchargeAmount);
		totalAmountView.setText("KES " + totalAmountText);

	}
	
	/**
	 * Builds the receipt text on the main thread from the values parse_BillpayData has just set,
	 * plus dynamicText and the TopUpStatus values, then opens GetBTPairedDevices with it as the
	 * "message" extra. For example, surcharge "5" and tax "0" add the fee line and the total line
	 * but no tax line.
	 */
	final void printMsg() {

		String message = "--------------------------------\n";

		message = message + "          " + txtheader.getText().toString()
				+ "\n";

		message = message + "--------------------------------\n";

		message = message + getResources().getString(R.string.lbl_req_time)
				+ " : " + requestTime + "\n\n";

		message = message + getResources().getString(R.string.lbl_requestid)
				+ " : " + requestId + "\n\n";

		message = message + getResources().getString(R.string.lbl_shop_name)
				+ " : " + shopName + "\n\n";

		message = message + getResources().getString(R.string.lbl_reseller_name)
				+ " : " + resellerName + "\n\n";

		message = message + getResources().getString(R.string.lbl_service)
				+ " : " + serviceName + " ( " + moduleName + " )" + "\n\n";

		message = message + getResources().getString(R.string.lbl_products)
				+ " : " + productName + "\n\n";

		message = message + dynamicText+"\n\n";
		
		message = message + getResources().getString(R.string.lbl_amt) + " : "
				+ "KES " + faceAmount + "\n\n";

		// surcharge and tax come from report cells and must parse as numbers here.
		if (Double.parseDouble(surcharge) > 0) {

			message = message
					+ getResources().getString(R.string.lbl_ConvenientFee)
					+ " : " + "KES " + surcharge + "\n\n";

		}

		if (Double.parseDouble(tax) > 0) {

			message = message + getResources().getString(R.string.lbl_tax)
					+ " : " + "KES " + tax + "\n\n";

		}

		// The total is printed only when a fee line or a tax line was printed above.
		if ((Double.parseDouble(surcharge) > 0)
				|| (Double.parseDouble(tax) > 0)) {
			message = message
					+ getResources().getString(R.string.lbl_total_amt) + " : "
					+ "KES " + AppData.roundTwoDecimals(totalAmount) + "\n\n";
		}

		if (!custMob.equals("null") && custMob.trim().length() > 0) {

			message = message + lblCustMob + " : " + custMob + "\n\n";

		}
		
		if (!custEmail.equals("null") && custEmail.trim().length() > 0) {

			message = message + lblCustEmail + " : " + custEmail + "\n\n";

		}

		message = message + getResources().getString(R.string.lbl_trans_status)
				+ " : " + transStatus + "\n\n";

		// Uses the same test as getIntentExtra, so the receipt carries the code and info only when
		// the screen showed them.
		if (topUpStatus.getConfirmationCode().length() > 0
				&& !topUpStatus.getConfirmationCode().equals("null")) {

			message = message
					+ getResources().getString(R.string.lbl_confirmation_code)
					+ " : " + topUpStatus.getConfirmationCode() + "\n\n";
		}

		if (topUpStatus.getproductInfo().length() > 0
				&& !topUpStatus.getproductInfo().equals("null")) {

			message = message + getResources().getString(R.string.lbl_info)
					+ " : " + topUpStatus.getproductInfo() + "\n\n";

		}

		System.out.println("%%%%%%%% \n" + message);

		startActivity(new Intent(
				com.raltetra.qa.home.BillpaySummaryScreen.this,
				GetBTPairedDevices.class).putExtra("message",
				message));

	}

	/**
	 * Print shows a progress dialog and moves the report request and its parsing off the main
	 * thread; whichever path ends the work dismisses the dialog.
	 */
	@Override
	public void onClick(View arg0) {
		if(arg0==btnPrint)
		{
			progressDialog = ProgressDialog.show(this, "please wait.", null);
			progressDialog.setContentView(R.layout.progress);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						String object = createHttpConnForBillpayReport();
						System.out.println("Response:" + object);
						parse_BillpayData(object);
					} catch (JSONException e) {
						progressDialog.dismiss();
						e.printStackTrace();
					}
				}
			}).start();
		}
		
	}
	
	/**
	 * Parses a report response whose ResponseData is an array of rows: row 0 holds column names
	 * and each later row holds one record's cells. On code 000 the first record fills the receipt
	 * values and printMsg is posted; any other code toasts the ResponseDescription; any exception,
	 * such as a short row or a non-numeric amount, only dismisses the dialog.
	 */
	public void parse_BillpayData(String BillpayReportResponse) {
		try {

			JSONObject jObjectResponse = new JSONObject(BillpayReportResponse);
			ArrayList<String> arrList = new ArrayList<String>();
			SparseArray<ArrayList<String>> dataList = new SparseArray<>();
			if (jObjectResponse.getString("ResponseCode")
					.equals("000")) {
				System.out.println("%%%% m inside....");
				JSONArray resArray = jObjectResponse
						.getJSONArray("ResponseData");
				System.out.println(" &&&&&&& ====>" + resArray.length());

				// Row 0 is treated as the header and copied into arrList.
				JSONArray Arr = (JSONArray) resArray.get(0);

				for (int i = 0; i < Arr.length(); i++) {

					String ArrValues = (String) Arr.get(i);

					arrList.add(ArrValues);
					System.out.println(" ****** ArrValues====>" + ArrValues);

				}

				System.out.println(" ****** desc ====>" + arrList);
				// Data rows start at index 1 and are stored at i - 1, so dataList keys run from 0
				// with no gaps and get(i) below matches them by position.
				for (int i = 1; i < resArray.length(); i++) {

					JSONArray anotherArr = (JSONArray) resArray.get(i);

					ArrayList<String> list = new ArrayList<String>();
					System.out.println(" &&&&&&& Arr ====>" + Arr);
					for (int k = 0; k < anotherArr.length(); k++) {
						String ArrValues = null;

						// JSON null and empty cells become "Not Available", so every row keeps its
						// column count.
						if (!anotherArr.isNull(k)
								&& anotherArr.get(k).toString().length() > 0) {
							ArrValues = anotherArr.getString(k);
							list.add(ArrValues);
							System.out.println("###### "
									+ anotherArr.getString(k));
						} else {
							list.add("Not Available");
						}
						System.out.println(" &&&&&&& ArrValues====>"
								+ ArrValues);
					}
					dataList.put((i - 1), list);
				}

				ArrayList<DstGetReportDetail> DstReportDetailList = new ArrayList<DstGetReportDetail>();

				// Cells are mapped by fixed position, so each row needs at least 22 cells in this
				// order; a shorter row throws and ends in the outer catch.
				for (int i = 0; i < dataList.size(); i++) {
					DstGetReportDetail ob = new DstGetReportDetail();
					ob.setTRReqID(dataList.get(i).get(0));
					ob.setRequestTime(dataList.get(i).get(1));
					ob.setAuthKey(dataList.get(i).get(2));
					ob.setSystemModuleID(dataList.get(i).get(3));
					ob.setSystemModuleName(dataList.get(i).get(4));
					ob.setSystemServiceID(dataList.get(i).get(5));
					ob.setSystemServiceName(dataList.get(i).get(6));
					ob.setResellerName(dataList.get(i).get(7));
					ob.setExchangeRate(dataList.get(i).get(8));
					ob.setProductDescription(dataList.get(i).get(9));
					ob.setProductDenomination(dataList.get(i).get(10));
					ob.setFaceAmount(dataList.get(i).get(11));
					ob.setSurcharge(dataList.get(i).get(12));
					ob.setTax(dataList.get(i).get(13));
					ob.setCommission(dataList.get(i).get(14));
					ob.setNetAmount(dataList.get(i).get(15));
					ob.setTransactionDescription(dataList.get(i).get(16));
					ob.setTransactionResponseCode(dataList.get(i).get(17));
					ob.setTransactionResponseDescription(dataList.get(i).get(18));
					ob.setStatus(dataList.get(i).get(19));
					ob.setFName(dataList.get(i).get(20));
					ob.setLName(dataList.get(i).get(21));
					DstReportDetailList.add(ob);
				}

				// Only the first record is used for the receipt.
				requestTime = DstReportDetailList.get(0).getRequestTime();
				requestId = DstReportDetailList.get(0).getTRReqID();
				shopName = DstReportDetailList.get(0).getResellerName();
				// The printed reseller name is first and last name joined by a space, while
				// shopName takes the report's reseller name column.
				resellerName = DstReportDetailList.get(0).getFName()+" " + DstReportDetailList.get(0).getLName();
				serviceName = DstReportDetailList.get(0).getSystemServiceName();
				moduleName = DstReportDetailList.get(0).getSystemModuleName();
				productName = DstReportDetailList.get(0).getProductDescription();
				faceAmount = DstReportDetailList.get(0).getFaceAmount();
				surcharge = DstReportDetailList.get(0).getSurcharge();
				tax = DstReportDetailList.get(0).getTax();
				// A "Not Available" amount makes parseDouble throw, so no receipt is printed in
				// that case.
				totalAmount = Double.parseDouble(faceAmount)+Double.parseDouble(surcharge)+Double.parseDouble(tax);
				transStatus=DstReportDetailList.get(0).getStatus();
				System.out.println("============Status"+transStatus);
				
				// printMsg touches views and starts an activity, so it is posted to the main
				// thread once all values are set.
				handler.post(new Runnable() {

					@Override
					public void run() {

						progressDialog.dismiss();
						printMsg();
					}
				});

			} else {
				

				// jObjectResponse is effectively final, so the runnable can read the description
				// later on the main thread.
				handler.post(new Runnable() {

					@Override
					public void run() {

						progressDialog.dismiss();
						try {
							Toast.makeText(
									BillpaySummaryScreen.this,
									jObjectResponse
											.getString("ResponseDescription"),
									Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure only clears the dialog; no message is shown to the user.
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			});
		}
	}

}
