/*
 * Collects the inputs for one bill payment and hands them to a confirmation step. The constructor
 * lays out the fixed rows and builds one labelled widget per descriptor in dynamicFields and per
 * notification item. It also fills a denomination spinner whose rows are parallel arrays built
 * from the products list, with minimum and maximum values divided by 100. For service ID "1024",
 * finishing the AccountNumber entry runs a lookup on a background thread, which posts the customer
 * name and payment code back through the shared Handler. Pressing OK runs validateInput, adds any
 * surcharge to the confirmation text, gathers every field into a JSONObject keyed by field name,
 * dismisses the dialog and opens BillPayConfirm. Widgets are found again by a tag equal to their
 * field name, so duplicate names resolve to the first matching view.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.DecimalDigitsInputFilter;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.modal.BillPayDate;
import com.raltetra.qa.modal.BillPayDate_and_Time;
import com.raltetra.qa.modal.BillPayDecimal;
import com.raltetra.qa.modal.BillPayNumber;
import com.raltetra.qa.modal.BillPayProduct;
import com.raltetra.qa.modal.BillPayString;
import com.raltetra.qa.modal.BillPay_Checkbox;
import com.raltetra.qa.modal.BillPay_DropDown;
import com.raltetra.qa.modal.BillPay_MultiSelect;
import com.raltetra.qa.modal.BillPay_Radio;
import com.raltetra.qa.modal.CustomerEmail;
import com.raltetra.qa.modal.CustomerMobile;
import com.raltetra.qa.modal.Products;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.SortedMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Dialog that is its own click listener: onClick tells the OK and cancel buttons apart by
 * comparing the clicked view with the stored button references.
 */
public class BillPayDialog  extends Dialog  implements
android.view.View.OnClickListener {

	/**
	 * Used for inflating views, reading resources, showing toasts and building the child dialogs
	 * this form opens.
	 */
	Context context;
	/**
	 * Supplies the product name, the allow-minor-currency flag and the system service ID that
	 * switches on the special handling for "1024".
	 */
	BillPayProduct product;
	/**
	 * dynamicFields holds field descriptors of mixed classes told apart with instanceof;
	 * notificationItems holds CustomerMobile and CustomerEmail entries; products holds Products
	 * rows for the denomination spinner.
	 */
	ArrayList dynamicFields, products, notificationItems;
	/**
	 * Read for the transaction-PIN switch, both when showing the PIN row and when checking the PIN
	 * in validateInput.
	 */
	private AppPreferences preference;
	LinearLayout tranPinLayout, notificationLayout, convenientFeeLayout,
			amountLayout, denominationLayout;
	Button okButton;
	Spinner denominationSpinner;
	Button cancelButton;
	/**
	 * Scratch reference reused by layout, lookup, validation and payload code; each use reassigns
	 * it, usually through findViewWithTag, before reading it.
	 */
	EditText edtDynamic;
	/**
	 * Starts as a detached, empty editor inflated in the constructor, so onClick can still read
	 * text from it when no CustomerMobile item replaces it.
	 */
	EditText mobileEdit;
	/**
	 * Same as mobileEdit: a detached empty editor unless a CustomerEmail item replaces it with one
	 * that is added to the layout.
	 */
	EditText emailEdit;
	/**
	 * Labels whose text goes to BillPayConfirm; they stay blank TextViews when the matching
	 * notification item is absent.
	 */
	private TextView tvFromNo,tvCustEmail;
	TextView convenientFeeView;
	EditText amountEdit;
	EditText pinEdit;
	TextView operatorNameView, headerView;
	DataHelper dataHelper;
	UserInfo userInfo;
	/**
	 * Hint strings of the form "min - max", one per product, used as the spinner items and as the
	 * amount hint.
	 */
	String min_max[];
	/**
	 * Parallel arrays indexed by spinner position: the scaled minimum and maximum amounts, the
	 * batch ID and the product code of each product.
	 */
	private String minvalue[], maxvalue[],batchValue[],productCodeValue[];
	/**
	 * Surcharge type and value per product, indexed the same way; a type equal to "Percentage" is
	 * a rate, and any other type is a fixed KES fee.
	 */
	String surchargeType_arr[],surchargeValue_arr[];
	/**
	 * year through second are set only in the constructor, so every date picker opens at the
	 * moment the dialog was built, not at the last date chosen.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	int second;
	Calendar calendar = Calendar.getInstance();
	/**
	 * Used to format values from the date-and-time picker; dateFormat below formats values from
	 * the date-only picker.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	LinearLayout dynamicLayout;
	private Spinner spDynamic;
	private Button btnDynamic;
	private TextView tvDynamic;
	/**
	 * Created on the thread that builds the dialog; the account lookup thread posts all of its
	 * view updates through it.
	 */
	Handler handler=new Handler();
	/**
	 * Hashes the entered PIN so it can be compared with the stored transaction password.
	 */
	MD5Generator md5Generator = new MD5Generator();
	/**
	 * Amount rounded to two decimals in onClick, then used in the confirmation text and handed to
	 * BillPayProcess and BillPayConfirm.
	 */
	String amountText="";
	/**
	 * Replaced each time a date field opens its picker, so the chosen date is written to the field
	 * that was tapped.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = null;
	TimePickerDialog.OnTimeSetListener timeSetListener = null;
	/**
	 * Only calls the superclass constructor and leaves every view and array unset; the constructor
	 * below is the one that builds the form.
	 */
	public BillPayDialog(Context context) {
		super(context);
	}
	/**
	 * dateFocused and timeFocused are set to true when a focus change, rather than a click, opens
	 * a picker.
	 */
	boolean dateFocused = false;
	boolean timeFocused = false;
	/**
	 * Keys and display values of the multiselect field whose chooser is open, in the sorted map's
	 * key order, so index i of one array matches index i of the other.
	 */
	String[] keys_multiselect = null;
	String[] values_multiselect = null;
	/**
	 * The same pair of arrays for the checkbox chooser, kept apart from the multiselect ones.
	 */
	String[] keys_checkbox = null;
	String[] values_checkbox = null;
	private RadioGroup rGroupDynamic;
	private RadioButton[] rbDynamic;
	/**
	 * Descriptor whose chooser is open; the button listener sets it and the alert callbacks later
	 * write the selection back into it.
	 */
	BillPay_Checkbox checkboxField = null;
	BillPay_MultiSelect multiSelectField = null;
	/**
	 * Keys picked in the open chooser, loaded from the descriptor's getKeysOfSelectedValues and
	 * stored back with setKeysOfSelectedValues when OK is pressed.
	 */
	ArrayList temp_Values = null;
	/**
	 * Tick flags for each chooser, taken from the descriptor's getValueSelected and passed to
	 * setMultiChoiceItems as the initial checks.
	 */
	boolean[] selection_mutiselect = null, selection_checkbox = null;
	/**
	 * Receives the confirmation sentence on a successful OK; its text is passed to BillPayConfirm.
	 */
	StringBuffer confirmMessage=new StringBuffer();
	/**
	 * paymentCode is filled by the account lookup and sent as the PaymentCode value for service
	 * "1024"; surchargeType and surchargeValue hold the row chosen when OK is pressed.
	 */
	String paymentCode="",surchargeType,surchargeValue;
	private String productCode;
	/**
	 * Builds the whole form. dynamicFields may be null or empty, and then no dynamic widgets are
	 * added. products is read with size() further down, so it must not be null.
	 */
	public BillPayDialog(Context context, BillPayProduct product,
			ArrayList dynamicFields, ArrayList products, ArrayList notificationItems) {
		super(context);
		this.context = context;
		this.product = product;
		this.products = products;
		// Captures the current date and time once; the date pickers open with these values.
		calendar.setTime(new Date());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		// The new lists are replaced at once by the caller's, so the dialog shares the caller's
		// dynamicFields, and the chooser OK handlers write changed descriptors back into that
		// list.
		this.dynamicFields=new ArrayList();
		this.notificationItems=new ArrayList();
		this.dynamicFields=dynamicFields;
		this.notificationItems=notificationItems;
		// Android requires the window feature to be requested before setContentView, so this order
		// cannot change.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.billpay_dialog);
		preference = new AppPreferences(context);
		// Has to run after setContentView because addFieldDynamicInView looks up the dynamicLinear
		// container in the inflated layout.
		if(this.dynamicFields!=null&&this.dynamicFields.size()>0)
		{
			addFieldDynamicInView();
		}
		tranPinLayout = (LinearLayout) findViewById(R.id.ll_tranPin);
		notificationLayout = (LinearLayout) findViewById(R.id.ll_NotificationInfo);
		convenientFeeLayout = (LinearLayout) findViewById(R.id.ll_ConvenientFee);
		amountLayout = (LinearLayout) findViewById(R.id.ll_Amount);
		denominationLayout = (LinearLayout) findViewById(R.id.ll_Denomination);
		okButton = (Button) findViewById(R.id.btn_ok);
		denominationSpinner = (Spinner) findViewById(R.id.spDenomination);
		cancelButton = (Button) findViewById(R.id.btn_Cancel);
		// The PIN row is shown only when the preference is on; validateInput checks the same
		// preference before comparing the PIN.
		if (preference.getTranPinState() == true)
			tranPinLayout.setVisibility(View.VISIBLE);
		// These detached editors and labels are placeholders; addNotificationInfoDynamicInView,
		// called further down, replaces them for each notification item it finds.
		mobileEdit = (EditText) getLayoutInflater().inflate(
				R.layout.edittext_style, null);
		emailEdit = (EditText) getLayoutInflater().inflate(
				R.layout.edittext_style, null);
		tvFromNo = new TextView(context);
		tvCustEmail = new TextView(context);
		convenientFeeView = (TextView) findViewById(R.id.tvConvenientFee);
		amountEdit = (EditText) findViewById(R.id.etAmount);
		 // The flag is compared as the string "true". When it matches, the amount accepts a
		 // decimal point and DecimalDigitsInputFilter(2) limits it to two decimals; otherwise only
		 // whole numbers can be entered.
		 if(this.product.getAllowMinorCurrency().equals("true"))
		{
			amountEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
			amountEdit.setKeyListener(DigitsKeyListener.getInstance(true, true));
			amountEdit.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)}); 
		}
		else{
			amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		pinEdit = (EditText) findViewById(R.id.etSecurePin);
		operatorNameView = (TextView) findViewById(R.id.tvOperatorName);
		headerView = (TextView) findViewById(R.id.dialog_header);
		operatorNameView.setText(this.product.getProductName());
		// Tests the constructor parameter, which is the same list just stored in the field.
		if (notificationItems != null
				&& notificationItems.size() > 0) {
			notificationLayout.setVisibility(View.VISIBLE);
			addNotificationInfoDynamicInView();
		}
		// User info is read once and the helper is closed straight away; validateInput later
		// compares the PIN against the stored transaction password.
		dataHelper = new DataHelper(context);
		userInfo = dataHelper.getUserInfo();
		dataHelper.close();
		((TextView) findViewById(R.id.tvCurrency_TopUp))
				.append(" (KES)");
	// Header and operator name are fixed for the life of the dialog.
	headerView.setText(context.getResources().getString(
		R.string.lbl_billpay));
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Builds one entry per product in the parallel arrays. Raw minimum and maximum values are
		// divided by 100 before rounding, so a stored minValue of 5000 becomes 50 in minvalue. A
		// value that is not numeric makes parseDouble throw here, inside the constructor.
		if (products != null) {
			min_max = new String[products.size()];
			minvalue = new String[products.size()];
			maxvalue = new String[products.size()];
			batchValue = new String[products.size()];
			productCodeValue = new String[products.size()];
			surchargeType_arr = new String[products.size()];
			surchargeValue_arr = new String[products.size()];
			for (int i = 0; i < products.size(); i++) {
				minvalue[i]= ""+AppData.roundTwoDecimals(Double
								.parseDouble(((Products) products.get(i))
										.getminValue())/100);
				maxvalue[i]= ""+AppData.roundTwoDecimals(Double
						.parseDouble(((Products) products.get(i))
								.getMaxValue())/100);
				// Joins the scaled bounds with " - "; the text is the spinner item and the amount
				// hint for that row.
				min_max[i] = minvalue[i]+ " - "+maxvalue[i];
				batchValue[i]= ((Products) products.get(i))
						.getBatchID();
				productCodeValue[i]= ((Products) products.get(i))
						.getProductCode();
				surchargeType_arr[i]= ((Products) products.get(i))
						.getSurchargeType();
				surchargeValue_arr[i]= ((Products) products.get(i))
						.getSurchargeValue();
				System.out.println("Min Value is "+minvalue[i]);
				System.out.println("Max Value is "+maxvalue[i]);
				System.out.println("Batch Value is "+batchValue[i]);
				System.out.println("Product Code Value is "+productCodeValue[i]);
				System.out.println("SurchargeType Value is "+surchargeType_arr[i]);
				System.out.println("Surcharge Value is "+surchargeValue_arr[i]);
			}
		}
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				R.layout.simple_spinner_item, min_max);
		// Drop down layout style
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		// attaching data adapter to spinner
		denominationSpinner.setAdapter(dataAdapter);
		// Whenever a denomination is chosen, the amount hint and the convenience-fee row follow
		// that product's range and surcharge.
		denominationSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						amountEdit.setHint(min_max[position]);
						// A surcharge of zero or less hides the fee row. A positive one is shown
						// as "<value> %" when the type is "Percentage", otherwise as "<value>
						// KES".
						if(Double.parseDouble(surchargeValue_arr[position])>0){
							convenientFeeLayout.setVisibility(View.VISIBLE);
							if(surchargeType_arr[position].equals("Percentage"))
								convenientFeeView.setText(surchargeValue_arr[position]+" %");
							else
								convenientFeeView.setText(surchargeValue_arr[position]+" KES");
						}else{
							convenientFeeLayout.setVisibility(View.GONE);
						}
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// With a single product, the denomination row is hidden and the hint and fee come from
		// index 0; onClick still reads the spinner position, which is 0 here.
		if (products.size() == 1) {
			denominationLayout.setVisibility(View.GONE);
			amountEdit.setHint(min_max[0]);
			if(Double.parseDouble(surchargeValue_arr[0])>0){
				convenientFeeLayout.setVisibility(View.VISIBLE);
				if(surchargeType_arr[0].equals("Percentage"))
					convenientFeeView.setText(surchargeValue_arr[0]+" %");
				else
					convenientFeeView.setText(surchargeValue_arr[0]+" KES");
			}else{
				convenientFeeLayout.setVisibility(View.GONE);
			}
		}
		
	}
	/**
	 * Runs on the thread started by accountLookupTask, so every view change is posted through
	 * handler. The request carries fixed login values, module ID "2", the product's service ID and
	 * the current time in milliseconds as the operator request ID. The lookup result sets
	 * customerName and paymentCode, which setAccountNameANDPaymentCode then applies.
	 */
	final void GettingAccoutnNameFromAccountNumber(){
		JSONObject data = new JSONObject();
		String responseString= null;
		Calendar today_date = Calendar.getInstance();
		today_date.setTime(new Date());
		try {
			data.put("LoginID", "YOUR_LOGIN_ID");
			data.put("LoginPassword", "YOUR_LOGIN_PASSWORD");
			data.put("SystemModuleID", "2");
			data.put("SystemServiceID",product.getSystemServiceID());
			// Each lookup gets a fresh request ID taken from the clock at the moment the request
			// is built.
			data.put("OperatorRequestID",String.valueOf(today_date.getTimeInMillis()));
			
			JSONObject service = new JSONObject();
			service.put("billerId", product.getProductCode());
			service.put("customerId", accountNumber);
			// The biller ID and customer ID are put in as a serialized JSON string under
			// BillPayData, not as a nested object.
			data.put("BillPayData",service.toString());
			
			try {
				// Network errors are printed and leave responseString null, which the branch below
				// reports as no internet connection.
				responseString = httpConn.makeDirectIntegrationAccNum(
						context, AppData.integrationURL, data,"Esb");

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("~~~~~~~Billpay Response==>"+responseString);
			// A null response still calls setAccountNameANDPaymentCode. The AccountNumber listener
			// cleared customerName just before starting this thread, so this empties the
			// AccountName field.
			if (responseString == null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						setAccountNameANDPaymentCode();
						Toast.makeText(context, context
								.getString(R.string.msg_no_internet_conn),
								Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			JSONObject json = new JSONObject(responseString);
			// Success is the ResponseCode "000". If the key is absent, opt returns null and the
			// equals call throws; accountLookupTask catches that and shows it as a toast.
			if (json.opt("ResponseCode").equals("000")) {
				// ProviderResponse is itself a JSON string and is parsed a second time. A missing
				// CustomerName or PaymentCode key makes getString throw JSONException, which is
				// handled below.
				JSONObject jResponse=new JSONObject(json.getString("ProviderResponse"));
				// Only non-empty values overwrite customerName and paymentCode; an empty value
				// leaves the "" set before the lookup started.
				if(jResponse.getString("CustomerName").length()>0)
					customerName=jResponse.getString("CustomerName");
				if(jResponse.getString("PaymentCode").length()>0)
					paymentCode=jResponse.getString("PaymentCode");
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						setAccountNameANDPaymentCode();
					}
				});
			}
			
				else {
					// Any response code other than "000" clears the account name and shows the
					// invalid-account message for a longer time.
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							setAccountNameANDPaymentCode();
							Toast.makeText(context,  context.getResources().getString(R.string.msg_account_number_not_valid),
									Toast.LENGTH_LONG).show();
						}

					});
				
			}
		} catch (JSONException e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}
	/**
	 * Walks dynamicFields in order and adds a label tagged "Tv" plus the field name, then an input
	 * widget tagged with the field name, to dynamicLayout. Later code finds each input again with
	 * findViewWithTag, so the tag must equal the descriptor's field name. The type checks are
	 * separate if statements, not else-if branches.
	 */
	private void addFieldDynamicInView() {
		// Turns 5dp into pixels for this screen; it is used as the top and bottom margin of each
		// input.
		float marginval = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
						.getDisplayMetrics());
		dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLinear);
		for (int i = 0; i < dynamicFields.size(); i++) {
			final Object object = dynamicFields.get(i);
			if (object instanceof BillPayString) {
				BillPayString obj = (BillPayString) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				edtDynamic = (EditText) getLayoutInflater().inflate(
							R.layout.edittext_style, null);
					edtDynamic.setTag(obj.getFieldName());
				edtDynamic.setSingleLine(true);
				// A non-empty Max_Length is parsed as an integer and used as a hard character
				// limit; an empty one leaves length unlimited.
				if(obj.getMax_Length().length()>0){
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(obj.getMax_Length()));
					edtDynamic.setFilters(FilterArray);
				}
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(edtDynamic, lparams);
				// Only for service "1024": AccountName is filled by the lookup and cannot be
				// edited, AccountNumber starts the lookup, PaymentCode is hidden because the
				// lookup supplies it, and PhoneNumber gets a format hint.
				if(product.getSystemServiceID().equals("1024")){
					if (obj.getFieldName().equals("AccountName"))
						edtDynamic.setEnabled(false);
					if (obj.getFieldName().equals("AccountNumber")){
						edtDynamic.setImeOptions(EditorInfo.IME_ACTION_DONE);
						edtDynamic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					        @Override
					        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					        	System.out.println("Editex"+edtDynamic.getText());
					            // The lookup starts on a hardware Enter key event or the IME Done
					            // action. Returning false leaves the event unconsumed, so the
					            // editor's default handling still runs.
					            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
					    			// Clears the previous result before a new lookup, so a failed
					    			// lookup cannot leave a stale name or payment code in place.
					    			customerName="";
					    			paymentCode="";
					            	BillPayString obj = (BillPayString) object;
					            	// Finds the editor again by tag because edtDynamic was
					            	// overwritten by later loop iterations and by other methods
					            	// before this callback runs.
					            	edtDynamic = (EditText) dynamicLayout
										.findViewWithTag(obj.getFieldName());
					            	// A blank or whitespace-only account number does not start a
					            	// lookup.
					            	if(obj.getFieldName().equals("AccountNumber")&&edtDynamic.getText().toString().trim().length() > 0){
					                	accountNumber=edtDynamic.getText().toString().trim();
					                	// The progress dialog is shown on the UI thread before the
					                	// worker starts; every path in the lookup posts a dismiss
					                	// back through handler.
					                	progressDialog = ProgressDialog.show(context, null,context.getResources().getString(R.string.lbl_please_wait), true);
							            progressDialog.setContentView(R.layout.progress);
					                	 new Thread(accountLookupTask).start();
					                }
					            }
					            return false;
					        }
					    });
					}
					if (obj.getFieldName().equals("PaymentCode")){
						tvDynamic.setVisibility(View.GONE);
						edtDynamic.setVisibility(View.GONE);
					}
					if (obj.getFieldName().equalsIgnoreCase("PhoneNumber"))
						edtDynamic.setHint("2547XXXXXXXX");
				}
			}
			if (object instanceof BillPayNumber) {
				BillPayNumber obj = (BillPayNumber) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				edtDynamic = (EditText) getLayoutInflater().inflate(
							R.layout.edittext_style, null);
					edtDynamic.setTag(obj.getFieldName());
				edtDynamic.setSingleLine(true);
				edtDynamic.setInputType(InputType.TYPE_CLASS_NUMBER);
				// The length limit is the number of characters in the max string, not its value: a
				// max of "99999" allows 5 digits.
				if(obj.getMax().length()>0){
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(obj.getMax().length());
					edtDynamic.setFilters(FilterArray);
				}
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(edtDynamic, lparams);
			}
			if (object instanceof BillPayDecimal) {
				BillPayDecimal obj = (BillPayDecimal) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				edtDynamic = (EditText) getLayoutInflater().inflate(
							R.layout.edittext_style, null);
					edtDynamic.setTag(obj.getFieldName());
				edtDynamic.setSingleLine(true);
				edtDynamic.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
				// A non-empty precision allows signed decimal input, and DecimalDigitsInputFilter
				// gets the precision parsed as a double. An empty precision switches the editor to
				// whole numbers.
				if(obj.getNumberPrecision().length()>0){
					String x = obj.getNumberPrecision();
					System.out.println(" ******  DigitAfter Decimal===>"+x);
					edtDynamic.setKeyListener(DigitsKeyListener.getInstance(true, true));
					if (x.length() > 0)	
						edtDynamic.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(Double.parseDouble(x))});
				}else
					edtDynamic.setInputType(InputType.TYPE_CLASS_NUMBER);
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(edtDynamic, lparams);
			}
			if (object instanceof BillPayDate) {
				BillPayDate obj = (BillPayDate) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				// The new EditText is replaced at once by the inflated styled editor on the next
				// line.
				edtDynamic = new EditText(context);
				edtDynamic = (EditText) getLayoutInflater().inflate(
						R.layout.edittext_style, null);
				edtDynamic.setTag(obj.getFieldName());
				edtDynamic.setSingleLine(true);
				// With no key listener and focus turned off, the date can only be entered through
				// the picker.
				edtDynamic.setKeyListener(null);
				edtDynamic.setFocusable(false);
				edtDynamic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println(" ********* &&&&&&&&");
						// A new listener bound to this field's tag is made for each opening, and
						// the picker starts at the date captured in the constructor.
						dateSetListener = new mDatePickerDialog( v.getTag()); 
						new DatePickerDialog(context, dateSetListener,year, month, day).show();
					}
				});
				edtDynamic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							System.out.println(" *******************");
							dateSetListener = new mDatePickerDialog( v.getTag()); 
							new DatePickerDialog(context, dateSetListener,year, month, day).show();
							dateFocused = true;
						}
					}
				});
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(edtDynamic, lparams);
			}
			if (object instanceof BillPayDate_and_Time) {
				BillPayDate_and_Time obj = (BillPayDate_and_Time) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				edtDynamic = new EditText(context);
				edtDynamic = (EditText) getLayoutInflater().inflate(
						R.layout.edittext_style, null);
				edtDynamic.setTag(obj.getFieldName());
				edtDynamic.setSingleLine(true);
				edtDynamic.setKeyListener(null);
				edtDynamic.setFocusable(false);
				edtDynamic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					System.out.println(" ******** &&&&&&&&");
						// Passes the field's tag so the date-and-time dialog writes its result
						// into this editor.
						showDateTimeDialog(v.getTag());
					}
				});
				edtDynamic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							System.out.println(" *******************");
							timeFocused = true;
							showDateTimeDialog(v.getTag());
						}
					}
				});
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(edtDynamic, lparams);
			}
			if (object instanceof BillPay_DropDown) {
				BillPay_DropDown obj = (BillPay_DropDown) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				// Spinner items are the map's values in sorted key order, and onClick maps the
				// chosen value back to its key. For example, {"01":"Gold","02":"Silver"} shows
				// Gold and Silver, and choosing Silver sends "02".
				String[] items = new String[obj.getValues().size()];
				SortedMap sorted_values=obj.getValues();
				Set<String> keys = sorted_values.keySet();
				String[] key_values = keys.toArray(new String[keys.size()]);
				for(int j=0;j<key_values.length;j++)
					items[j]=(String) sorted_values.get(key_values[j]);
				spDynamic = new Spinner(context);
				spDynamic = (Spinner) getLayoutInflater().inflate(
							R.layout.spinner_style, null);
					spDynamic.setTag(obj.getFieldName());
				// Creating adapter for spinner
				ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
						context, R.layout.simple_spinner_item, items);
				// Drop down layout style
				dataAdapter1
						.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				// attaching data adapter to spinner
				spDynamic.setAdapter(dataAdapter1);
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(spDynamic, lparams);
			}
			// Radio fields are drawn as a spinner exactly like dropdowns, and they are submitted
			// the same way.
			if (object instanceof BillPay_Radio) {
				BillPay_Radio obj = (BillPay_Radio) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				String[] items = new String[obj.getValues().size()];
				SortedMap sorted_values=obj.getValues();
				Set<String> keys = sorted_values.keySet();
				String[] key_values = keys.toArray(new String[keys.size()]);
				for(int j=0;j<key_values.length;j++)
					items[j]=(String) sorted_values.get(key_values[j]);
				spDynamic = new Spinner(context);
				spDynamic = (Spinner) getLayoutInflater().inflate(
							R.layout.spinner_style, null);
					spDynamic.setTag(obj.getFieldName());
				// Creating adapter for spinner
				ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
						context, R.layout.simple_spinner_item, items);
				// Drop down layout style
				dataAdapter1
						.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				// attaching data adapter to spinner
				spDynamic.setAdapter(dataAdapter1);
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(spDynamic, lparams);
			}
			if (object instanceof BillPay_MultiSelect) {
				BillPay_MultiSelect obj = (BillPay_MultiSelect) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				// The inflated button replaces the new Button at once. It starts labelled with the
				// lbl_select string and the field name, and after OK its text lists the chosen
				// values.
				btnDynamic = new Button(context);
				btnDynamic = (Button) getLayoutInflater().inflate(
							R.layout.button_style, null);
					btnDynamic.setTag(obj.getFieldName());
				btnDynamic.setSingleLine(true);
				btnDynamic.setText(context.getResources().getString(R.string.lbl_select)+" "+obj.getFieldName());
				btnDynamic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
				// Finds the descriptor whose name matches the tapped button's tag and loads its
				// keys, values, tick flags and selected keys into the shared fields. The search
				// stops at the first match.
				temp_Values = new ArrayList();
				for (int i = 0; i < dynamicFields.size(); i++) {
					Object object = dynamicFields.get(i);
					if (object instanceof BillPay_MultiSelect) {
						multiSelectField = (BillPay_MultiSelect) object;
						if (multiSelectField.getFieldName().equals(
								view.getTag().toString())) {
							values_multiselect = new String[multiSelectField
									.getValues().size()];
							keys_multiselect = new String[multiSelectField
									.getValues().size()];
							selection_mutiselect = multiSelectField.getValueSelected();
							temp_Values = multiSelectField.getKeysOfSelectedValues();
							SortedMap sorted_values = multiSelectField.getValues();
							Set<String> keys = sorted_values.keySet();
							keys_multiselect = keys.toArray(new String[keys
									.size()]);
							values_multiselect = (String[]) sorted_values.values()
									.toArray(new String[sorted_values.values().size()]);
							break;
						}
					}
				}

				// The chooser opens only when the field has at least one value.
				if (values_multiselect.length > 0) {
					 new AlertDialog.Builder(context)
				    	.setTitle(context.getResources().getString(R.string.lbl_select)+" "+multiSelectField.getFieldName())
				    	 .setMultiChoiceItems(values_multiselect, selection_mutiselect,
				                 new DialogInterface.OnMultiChoiceClickListener() {
				                 @Override
				                 public void onClick(DialogInterface dialog, int which,
				                         boolean isChecked) {
				                 // Ticking adds the item's key and sets its flag. Unticking
				                 // removes the first copy of the key, and does so only if the key
				                 // is in the list.
				                 if (isChecked) {
				                     temp_Values.add(keys_multiselect[which]);
				                     selection_mutiselect[which] = true;
				                 } else if (temp_Values.contains(keys_multiselect[which])) {
				                	 temp_Values.remove(temp_Values.indexOf(keys_multiselect[which]));
				                     selection_mutiselect[which] =false;
				                 }
				               }
				   })
				    	.setPositiveButton(context.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				    	    public void onClick(DialogInterface dialog, int whichButton) {
				    	    	// Stores the selection on the descriptor, then puts it back at the
				    	    	// same position in dynamicFields, so validateInput and onClick see
				    	    	// the new keys.
				    	    	if (whichButton == DialogInterface.BUTTON_POSITIVE) {
				    	    	multiSelectField.setKeysOfSelectedValues(temp_Values);
				    	    	multiSelectField.setValueSelected(selection_mutiselect);
				    	    	for(int i=0;i<dynamicFields.size();i++){
									Object object=dynamicFields.get(i);
									if(object instanceof BillPay_MultiSelect){
										BillPay_MultiSelect obj=(BillPay_MultiSelect) object;
										if(multiSelectField.getFieldName().equals(obj.getFieldName())){
											dynamicFields.set(i, multiSelectField);
											break;
										}
									}
								}
				    	    	// Builds the button label from ticked values, each followed by a
				    	    	// comma, for example "Gold,Silver,". With nothing ticked, the
				    	    	// label goes back to the select prompt.
				    	    	StringBuffer selected_multi=new StringBuffer();
				               for(int i=0;i<selection_mutiselect.length;i++){
				            	   if(selection_mutiselect[i])
				            		   selected_multi.append(values_multiselect[i]+",");
				            	  
				            	   Log.i("M==>",values_multiselect[i]+","+selection_mutiselect[i]);
				            	  
				               }
				               if (selected_multi.toString().length() > 0)
									((Button) view).setText(selected_multi
											.toString());
								else {
									StringBuffer select = selected_multi.append(context.getResources().getString(R.string.lbl_select)+" "+multiSelectField.getFieldName());
									((Button) view).setText(select.toString());
								}
				    	    	}
				    	    }
				    	})
				    	.setCancelable(false)
				    	.create()
				    	.show();
				}}});
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				// Chooser buttons get a fixed height of 35dp in pixels, while the other inputs
				// wrap their content.
				float heightpx = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources()
								.getDisplayMetrics());
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int) heightpx);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(btnDynamic, lparams);
			}
			// Works like the multiselect branch above but uses its own checkbox fields, so the two
			// kinds of chooser do not share state.
			if (object instanceof BillPay_Checkbox) {
				BillPay_Checkbox obj = (BillPay_Checkbox) object;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + obj.getFieldName());
				tvDynamic.setText(obj.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(
						R.color.text_color));
				btnDynamic = new Button(context);
				btnDynamic = (Button) getLayoutInflater().inflate(
							R.layout.button_style, null);
					btnDynamic.setTag(obj.getFieldName());
				btnDynamic.setSingleLine(true);
				btnDynamic.setText(context.getResources().getString(R.string.lbl_select)+" "+obj.getFieldName());
				btnDynamic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
				// Looks up the checkbox descriptor by the tapped button's tag and copies its keys,
				// values and current selection into the checkbox fields.
				temp_Values = new ArrayList();
				for (int i = 0; i < dynamicFields.size(); i++) {
					Object object = dynamicFields.get(i);
					if (object instanceof BillPay_Checkbox) {
						checkboxField = (BillPay_Checkbox) object;
						if (checkboxField.getFieldName().equals(
								view.getTag().toString())) {
							values_checkbox = new String[checkboxField
									.getValues().size()];
							keys_checkbox = new String[checkboxField
									.getValues().size()];
							selection_checkbox = checkboxField.getValueSelected();
							temp_Values = checkboxField.getKeysOfSelectedValues();
							SortedMap sorted_values = checkboxField.getValues();
							Set<String> keys = sorted_values.keySet();
							keys_checkbox = keys.toArray(new String[keys
									.size()]);
							values_checkbox = (String[]) sorted_values.values()
									.toArray(new String[sorted_values.values().size()]);
							break;
						}
					}
				}

				if (values_checkbox.length > 0) {
					 new AlertDialog.Builder(context)
				    	.setTitle(context.getResources().getString(R.string.lbl_select)+" "+checkboxField.getFieldName())
				    	 .setMultiChoiceItems(values_checkbox, selection_checkbox,
				                 new DialogInterface.OnMultiChoiceClickListener() {
				                 @Override
				                 public void onClick(DialogInterface dialog, int which,
				                         boolean isChecked) {
				                 // Same toggle rule as the multiselect chooser: ticking adds the
				                 // key, and unticking removes it only if it is in the list.
				                 if (isChecked) {
				                     temp_Values.add(keys_checkbox[which]);
				                     selection_checkbox[which] = true;
				                 } else if (temp_Values.contains(keys_checkbox[which])) {
				                	 temp_Values.remove(temp_Values.indexOf(keys_checkbox[which]));
				                     selection_checkbox[which] =false;
				                 }
				               }
				   })
				    	.setPositiveButton(context.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				    	    public void onClick(DialogInterface dialog, int whichButton) {
				    	    	// Saves the selection on the descriptor and puts it back in
				    	    	// dynamicFields by matching name before relabelling the button.
				    	    	if (whichButton == DialogInterface.BUTTON_POSITIVE) {
				    	    	checkboxField.setKeysOfSelectedValues(temp_Values);
				    	    	checkboxField.setValueSelected(selection_checkbox);
				    	    	for(int i=0;i<dynamicFields.size();i++){
									Object object=dynamicFields.get(i);
									if(object instanceof BillPay_Checkbox){
										BillPay_Checkbox obj=(BillPay_Checkbox) object;
										if(checkboxField.getFieldName().equals(obj.getFieldName())){
											dynamicFields.set(i, checkboxField);
											break;
										}
									}
								}
				    	    	StringBuffer selected_multi=new StringBuffer();
				               // The label loop runs over values_checkbox and indexes
				               // selection_checkbox in step, so the two arrays are expected to
				               // have the same length.
				               for(int i=0;i<values_checkbox.length;i++){
				            	   if(selection_checkbox[i])
				            		   selected_multi.append(values_checkbox[i]+",");
				            	  
				            	   Log.i("M==>",values_checkbox[i]+","+selection_checkbox[i]);
				            	  
				               }
				               if (selected_multi.toString().length() > 0)
									((Button) view).setText(selected_multi
											.toString());
								else {
									StringBuffer select = selected_multi.append(context.getResources().getString(R.string.lbl_select)+" "+checkboxField.getFieldName());
									((Button) view).setText(select.toString());
								}
				    	    	}
				    	    }
				    	})
				    	.setCancelable(false)
				    	.create()
				    	.show();
				}}});
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dynamicLayout.addView(tvDynamic, lparams);
				float heightpx = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources()
								.getDisplayMetrics());
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int) heightpx);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				dynamicLayout.addView(btnDynamic, lparams);
				
			}
			
		}

	}
	/**
	 * Adds a label and an editor for each CustomerMobile and CustomerEmail item to
	 * notificationLayout. Each match replaces the mobileEdit or emailEdit field, so with several
	 * items of one type, the last one is the one validated and submitted.
	 */
	private void addNotificationInfoDynamicInView() {
		float marginval = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
						.getDisplayMetrics());
		for (int i = 0; i < notificationItems.size(); i++) {
			Object object = notificationItems.get(i);
			if (object instanceof CustomerMobile) {
				CustomerMobile obj = (CustomerMobile) object;
				tvFromNo = new TextView(context);
				tvFromNo.setTag("Tv" + obj.getTitle());
				tvFromNo.setText(obj.getTitle());
				tvFromNo.setTextColor(context.getResources().getColor(
						R.color.text_color));
				mobileEdit = (EditText) getLayoutInflater().inflate(
							R.layout.edittext_style, null);
				mobileEdit.setSingleLine(true);
				// The mobile editor uses the phone keypad. A non-empty max length is parsed as an
				// integer and limits the characters.
				mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				if(obj.getMaxLength().length()>0){
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(obj.getMaxLength()));
					mobileEdit.setFilters(FilterArray);
				}
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				notificationLayout.addView(tvFromNo, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				notificationLayout.addView(mobileEdit, lparams);
			}
			if (object instanceof CustomerEmail) {
				CustomerEmail obj = (CustomerEmail) object;
				tvCustEmail = new TextView(context);
				tvCustEmail.setTag("Tv" + obj.getTitle());
				tvCustEmail.setText(obj.getTitle());
				tvCustEmail.setTextColor(context.getResources().getColor(
						R.color.text_color));
				// The email editor gets no input type or length limit; its format is checked only
				// in validateInput.
				emailEdit = (EditText) getLayoutInflater().inflate(
							R.layout.edittext_style, null);
				emailEdit.setSingleLine(true);
				LayoutParams lparams = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				notificationLayout.addView(tvCustEmail, lparams);
				lparams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(0, (int) marginval, 0, (int) marginval);
				notificationLayout.addView(emailEdit, lparams);
			}
		}
	}

	private static boolean emailValidation(String strr) 
	{
		String EMAIL_PATTERN = ".+@.+\\.[a-z]+";
		  Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		  Matcher matcher = pattern.matcher(strr);
		  return matcher.matches();
	}

	/**
	 * Wraps the lookup for a worker thread. Any exception it throws posts a dismiss of the
	 * progress dialog, if it is still showing, and a toast with the exception text.
	 */
	final Runnable accountLookupTask = new Runnable() {
		@Override
		public void run() {
			try {
				GettingAccoutnNameFromAccountNumber();
			} catch (final Exception e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						Toast.makeText(context, e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				});
				e.printStackTrace();
			}
		}
	};
	/**
	 * Shared by the account lookup; a single instance serves every request from this dialog.
	 */
	HttpConn httpConn=new HttpConn();
	/**
	 * Set by the AccountNumber listener before the worker starts, and dismissed by callbacks
	 * posted from the lookup.
	 */
	ProgressDialog progressDialog ;
	/**
	 * customerName comes from the lookup response, and accountNumber is the trimmed text captured
	 * when the lookup starts.
	 */
	String customerName="",accountNumber="";
	/**
	 * Has to run on the UI thread, which is why the lookup posts it through handler. It writes
	 * customerName into the editor tagged "AccountName", or "" when the name is empty. paymentCode
	 * stays in its field until onClick adds it to the payload.
	 */
	final void setAccountNameANDPaymentCode(){
		if (dynamicFields != null && dynamicFields.size() > 0){
		for (int i = 0; i < dynamicFields.size(); i++) {
			Object object = dynamicFields.get(i);
			if (object instanceof BillPayString) {
				BillPayString obj = (BillPayString) object;
				edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
				if (obj.getFieldName().equals("AccountName"))
					edtDynamic.setText(customerName.length()>0?customerName:"");
			}
		}
		}	
	}
	/**
	 * Shows a custom dialog with a DateTimePicker for the field whose tag is given. The Set button
	 * writes the picked value, formatted as yyyy-MM-dd HH:mm:ss, into that field; Cancel only
	 * closes the dialog.
	 */
	final void showDateTimeDialog(final Object field) {
		final Dialog mDialog = new Dialog(context);
		RelativeLayout dateTimeLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.date_time_dialog, null);
		final DateTimePicker timePicker = (DateTimePicker) dateTimeLayout.findViewById(R.id.DateTimePicker);
		 // The system TIME_12_24 setting decides the picker mode; a null setting or "12" gives the
		 // 12-hour view, and any other value the 24-hour view.
		 String timeFormat = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
		 boolean is24Hour = true;
	        if (timeFormat == null || timeFormat.equals("12")) {
	        	is24Hour = false;
	        }
		final EditText edit =(EditText) dynamicLayout.findViewWithTag(field);
		Button set = (Button) dateTimeLayout.findViewById(R.id.SetDateTime);
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears focus first so a value still being typed in the picker is committed
				// before its fields are read.
				timePicker.clearFocus();
				// Each field is copied into a fresh Calendar, so values the picker does not set
				// stay at the current time.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, timePicker.get(Calendar.YEAR));
				calendar.set(Calendar.MONTH, timePicker.get(Calendar.MONTH));
				calendar.set(Calendar.DAY_OF_MONTH, timePicker.get(Calendar.DAY_OF_MONTH));
				calendar.set(Calendar.HOUR, timePicker.get(Calendar.HOUR));
				calendar.set(Calendar.MINUTE, timePicker.get(Calendar.MINUTE));
				calendar.set(Calendar.SECOND, timePicker.get(Calendar.SECOND));
				calendar.set(Calendar.AM_PM, timePicker.get(Calendar.AM_PM));
				edit.setText(dateTimeFormat.format(calendar.getTime()));
				mDialog.dismiss();
			}
		});
		Button cancel = (Button) dateTimeLayout.findViewById(R.id.CancelDialog);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
		timePicker.setIs24HourView(is24Hour);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(dateTimeLayout);
		mDialog.show();
	}

	/**
	 * Returns "success" or the first error message found. Checks run in this order: dynamic fields
	 * in list order, the amount and its range, notification items, then the PIN when that
	 * preference is on. Any exception, such as a number field that does not parse, returns the
	 * generic msg_invalid string.
	 */
	private String validateInput(String toMobNo, String tranPin, String amount) {
		try {
				if (dynamicFields != null && dynamicFields.size() > 0)
						for (int i = 0; i < dynamicFields.size(); i++) {
							Object object = dynamicFields.get(i);
							if (object instanceof BillPayString) {
								BillPayString obj = (BillPayString) object;
								// For service "1024", PaymentCode is hidden and filled by the
								// lookup, so it is not checked.
								if(product.getSystemServiceID().equals("1024")&&obj.getFieldName().equalsIgnoreCase("PaymentCode")){
								}
								else{
									edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
									// Text fields must not be blank. A non-empty Min_Length sets a
									// minimum trimmed length, and a non-empty regular expression
									// must match through AppData.isInputValid.
									if (edtDynamic.getText().toString().trim().length() == 0)
									{
										return context.getResources().getString(
												R.string.lbl_please_enter_part1)
												+ " "
												+ obj.getFieldName();
									} else if (obj.getMin_Length().length() > 0 && (edtDynamic.getText().toString().trim().length() < Integer.parseInt(obj.getMin_Length())))
											return context.getResources().getString(R.string.lbl_minimum)+ " "+ Integer.parseInt(obj.getMin_Length())
												+ " "+ context.getResources().getString(R.string.lbl_chars_in)+ " "+ obj.getFieldName();
										else if (obj.getRegularExpression().length() > 0 && !(AppData.isInputValid(edtDynamic.getText().toString()
												.trim(), obj
												.getRegularExpression())))
											return context.getResources().getString(
													R.string.lbl_invalid_input_in)
													+ " "
													+ obj.getFieldName();
								}
							}
							if (object instanceof BillPayNumber) {
								BillPayNumber obj = (BillPayNumber) object;
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								// Number fields must not be blank. Whichever of min and max are
								// present bound the value. With min "10" and max "500", an entry
								// of 600 gets the "between 10 - 500" message, with the bounds
								// formatted by roundTwoDecimals.
								if (edtDynamic.getText().toString().trim().length() == 0)
									return context.getResources().getString(
											R.string.lbl_please_enter_part1)
											+ " "
											+ obj.getFieldName();
								else if (obj.getMin().length() > 0 && obj.getMax().length() > 0) {
									double min_value = Double.parseDouble(obj.getMin());
									double max_value = Double.parseDouble(obj.getMax());
									if (Double.parseDouble(edtDynamic.getText().toString()) < min_value|| Double.parseDouble(edtDynamic.getText().toString()) > max_value)
										return context.getResources().getString(R.string.lbl_please_enter_part2)+ " "+ obj.getFieldName()
												+ " "+ context.getResources().getString(R.string.lbl_btwn)+ " "+ AppData.roundTwoDecimals(min_value)
												+ " - "+ AppData.roundTwoDecimals(max_value);
								} else if (obj.getMin().length() > 0 && obj.getMax().length() == 0) {
									double min_value = Double.parseDouble(obj.getMin());
									if (Double.parseDouble(edtDynamic.getText().toString()) < min_value)
										return context.getResources().getString(
												R.string.lbl_please_enter_part2)
												+ " "
												+ obj.getFieldName()
												+ " "
												+ context.getResources().getString(
														R.string.lbl_higher_than)
												+ " " + AppData.roundTwoDecimals(min_value);
								} else if (obj.getMin().length() == 0 && obj.getMax().length() > 0) {
									double max_value = Double.parseDouble(obj.getMax());
									if (Double.parseDouble(edtDynamic.getText().toString()) > max_value)
										return context.getResources().getString(
												R.string.lbl_please_enter_part2)
												+ " "
												+ obj.getFieldName()
												+ " "
												+ context.getResources().getString(
														R.string.lbl_smaller_than)
												+ " " + AppData.roundTwoDecimals(max_value);
								}
							}
							// Decimal fields follow the same blank, between, higher-than and
							// smaller-than rules as number fields.
							if (object instanceof BillPayDecimal) {
								BillPayDecimal obj = (BillPayDecimal) object;
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								if (edtDynamic.getText().toString().trim().length() == 0)
									return context.getResources().getString(R.string.lbl_please_enter_part1)
											+ " "+ obj.getFieldName();
								else if (obj.getMin().length() > 0 && obj.getMax().length() > 0) {
									double min_value = Double.parseDouble(obj.getMin());
									double max_value = Double.parseDouble(obj.getMax());
									if (Double.parseDouble(edtDynamic.getText().toString()) < min_value
											|| Double.parseDouble(edtDynamic.getText().toString()) > max_value)
										return context.getResources().getString(R.string.lbl_please_enter_part2)
												+ " "+ obj.getFieldName()
												+ " "+ context.getResources().getString(R.string.lbl_btwn)+ " "
												+ AppData.roundTwoDecimals(min_value)
												+ " - "+ AppData.roundTwoDecimals(max_value);
								} else if (obj.getMin().length() > 0 && obj.getMax().length() == 0) {
									double min_value = Double.parseDouble(obj.getMin());
									if (Double.parseDouble(edtDynamic.getText().toString()) < min_value)
										return context.getResources().getString(R.string.lbl_please_enter_part2)
												+ " "+ obj.getFieldName()
												+ " "+ context.getResources().getString(R.string.lbl_higher_than)
												+ " " + AppData.roundTwoDecimals(min_value);
								} else if (obj.getMin().length() == 0&& obj.getMax().length() > 0) {
									double max_value = Double.parseDouble(obj.getMax());
									if (Double.parseDouble(edtDynamic.getText().toString()) > max_value)
										return context.getResources().getString(R.string.lbl_please_enter_part2)
												+ " "+ obj.getFieldName()
												+ " "+ context.getResources().getString(R.string.lbl_smaller_than)
												+ " "+ AppData.roundTwoDecimals(max_value);
								}
							}
							// Date and date-time fields are checked only for being non-blank,
							// since their text always comes from a picker.
							if (object instanceof BillPayDate) {
								BillPayDate obj = (BillPayDate) object;
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								if (edtDynamic.getText().toString().trim().length() == 0)
									return context.getResources().getString(
											R.string.lbl_please_enter_part1)
											+ " "
											+ obj.getFieldName();
							}
							if (object instanceof BillPayDate_and_Time) {
								BillPayDate_and_Time obj = (BillPayDate_and_Time) object;
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								if (edtDynamic.getText().toString().trim().length() == 0)
									return context.getResources().getString(
											R.string.lbl_please_enter_part1)
											+ " "
											+ obj.getFieldName();
							}
							// Multiselect and checkbox fields need at least one selected key.
							// Dropdown and radio fields have no check here.
							if (object instanceof BillPay_MultiSelect) {
								BillPay_MultiSelect obj = (BillPay_MultiSelect) object;
								if (obj.getKeysOfSelectedValues().size() == 0)
									return context.getResources().getString(R.string.lbl_please_select_atleast_one)+ " "+ obj.getFieldName();
							}
							if (object instanceof BillPay_Checkbox) {
								BillPay_Checkbox obj = (BillPay_Checkbox) object;
								if (obj.getKeysOfSelectedValues().size() == 0)
									return context.getResources().getString(R.string.lbl_please_select_atleast_one)+ " "+ obj.getFieldName();
							}
						}
				// Reports a blank amount before the range check, which would otherwise throw on
				// parseDouble and return the generic message.
				if (amount.trim().length() == 0)
					return context.getResources().getString(R.string.msg_enter_amt);
				// The amount is compared with the scaled bounds of the selected row. With a row of
				// 50 - 1000, an entry of 20 clears the amount field and returns the range message.
				if((Double.parseDouble(amountEdit.getText().toString().trim())<Double.parseDouble(minvalue[denominationSpinner.getSelectedItemPosition()])||Double.parseDouble(amountEdit.getText().toString().trim())>Double.parseDouble(maxvalue[denominationSpinner.getSelectedItemPosition()]))){
					amountEdit.setText("");
					return context.getResources().getString(R.string.msg_enter_amt_btwn) + " "+ AppData.roundTwoDecimals(Double.parseDouble(minvalue[denominationSpinner.getSelectedItemPosition()]))
						+ " - "+ AppData.roundTwoDecimals(Double.parseDouble(maxvalue[denominationSpinner.getSelectedItemPosition()]));
				}
				// Validate Notification Info
				if (notificationItems != null
						&& notificationItems.size() > 0)
					for (int i = 0; i < notificationItems.size(); i++) {
						Object object = notificationItems.get(i);
						// The mobile number is mandatory only when getRequired returns "Required".
						// Its minimum length and pattern are checked only when something was
						// typed.
						if (object instanceof CustomerMobile) {
							CustomerMobile obj = (CustomerMobile) object;
							if (obj.getRequired().equals("Required")&&mobileEdit.getText().toString().trim().length() == 0)
								return context.getResources().getString(
										R.string.lbl_please_enter_part1)
										+ " " + obj.getTitle();
							else if (mobileEdit.getText().toString().trim().length() > 0&&obj.getMinLength().length() > 0
									&&(mobileEdit.getText().toString().trim().length() < Integer.parseInt(obj.getMinLength())))
									 
								return context.getResources().getString(R.string.lbl_minimum)
										+ " "
										+ Integer.parseInt(obj.getMinLength())
										+ " "
										+ context.getResources().getString(R.string.lbl_chars_in)
										+ " " + obj.getTitle();
							else if (mobileEdit.getText().toString().trim().length() > 0&&obj.getPattern().length() > 0
									&&!AppData.isInputValid(mobileEdit.getText().toString().trim(), obj.getPattern())) {
								return context.getResources().getString(
										R.string.lbl_invalid_input_in)
										+ " " + obj.getTitle();
							}
						}

						// The email is mandatory only when required, and any non-blank value has
						// to pass emailValidation.
						if (object instanceof CustomerEmail) {
							CustomerEmail obj = (CustomerEmail) object;
							if (obj.getRequired().equals("Required")&&emailEdit.getText().toString().trim().length() == 0)
								return context.getResources().getString(
										R.string.lbl_please_enter_part1)
										+ " " + obj.getTitle();
							else if (emailEdit.getText().toString().trim().length() > 0) {
							String email=emailEdit.getText().toString().trim();
							boolean emailresult = emailValidation(email);
							if (emailresult==false)
							{
								return context.getResources().getString(
										R.string.msg_invalid)
										+ " " + obj.getTitle();
							}
							}
						
						}

					}

				if (preference.getTranPinState() == true) {
					// The MD5 of the typed PIN must equal the stored transaction password,
					// ignoring case; a mismatch clears the PIN field.
					if (!userInfo.getTransactionPassword().equalsIgnoreCase(md5Generator.MD5(tranPin))) {
						System.out.println("pin is not same");
						pinEdit.setText("");
						return context.getResources().getString(
								R.string.msg_enter_valid_pin);
					} else {
						System.out.println("key is same");
						return "success";
					}
				} else {
					System.out.println("key is same");
					return "success";
				}
			
		}catch (Exception e) {
			e.printStackTrace();
			return context.getResources().getString(R.string.msg_invalid);
		}
	}

	/**
	 * Date listener tied to one field: the constructor finds the editor by tag, and onDateSet
	 * writes the picked date to it as yyyy-MM-dd.
	 */
	private class mDatePickerDialog implements DatePickerDialog.OnDateSetListener {

		private int mYear;
		private int mMonth;
		private int mDay;
		private Object tag;
		private EditText edit;
		
		public mDatePickerDialog(Object tag) {
			this.edit =(EditText) dynamicLayout.findViewWithTag(tag);
		}

		/**
		 * The picker's month is zero-based like Calendar.MONTH, so it is passed on unchanged; the
		 * time of day in the Calendar is not used by the date-only format.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {

			mYear = year;
			mMonth = month;
			mDay = day;
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, mYear);
			calendar.set(Calendar.MONTH, mMonth);
			calendar.set(Calendar.DAY_OF_MONTH, mDay);
			edit.setText(dateFormat.format(calendar.getTime()));
			
		}
	}

	/**
	 * OK validates and, on success, builds the confirmation text and payload, dismisses this
	 * dialog and shows BillPayConfirm; a failure is shown as a toast and the dialog stays open.
	 * Cancel only dismisses.
	 */
	@Override
	public void onClick(View v) {
		if (v == okButton) {
			System.out.println("^^^^ m here");
			// The product code and surcharge are taken from the selected denomination before
			// validation, so they match the row the amount is checked against.
			productCode=productCodeValue[denominationSpinner.getSelectedItemPosition()];
			surchargeType=surchargeType_arr[denominationSpinner.getSelectedItemPosition()];
			surchargeValue=surchargeValue_arr[denominationSpinner.getSelectedItemPosition()];
			String message = validateInput(mobileEdit.getText().toString(), pinEdit.getText().toString(), amountEdit.getText().toString());
			try {
				if (message.equals("success")) {
					// The amount is rounded once here, and that rounded text is used in every fee
					// calculation and in the hand-off.
					this.amountText=AppData.roundTwoDecimals(Double.parseDouble(amountEdit.getText().toString()));
					if(Double.parseDouble(surchargeValue)>0){
						if(surchargeType.equals("Percentage")){
							// A percentage fee is amount × rate / 100. For 1000 at 2.5, the fee is
							// 25 and the total shown is 1025.
							Double total_fee=(Double.parseDouble(amountText)*Double.parseDouble(surchargeValue))/100;
							Double total_amt=Double.parseDouble(amountText)+total_fee;
							confirmMessage.append(context.getResources().getString(R.string.msg_confirm_billpay) + " "
									+"KES "+AppData.roundTwoDecimals(total_amt) + " ( "+context.getResources().getString(R.string.lbl_amt)+" "+amountText+" + "+context.getResources().getString(R.string.lbl_ConvenientFee)+" "+AppData.roundTwoDecimals(total_fee)+" ) ?"+"\n");
						}
						else{
							// A fixed fee is added as it is: 1000 with a surcharge of 30 shows
							// 1030, with the fee printed as the raw surcharge text.
							Double total_amt=Double.parseDouble(amountText)+Double.parseDouble(surchargeValue);
							confirmMessage.append(context.getResources().getString(R.string.msg_confirm_billpay) + ""
									+"KES "+AppData.roundTwoDecimals(total_amt) + " ( "+context.getResources().getString(R.string.lbl_amt)+" "+amountText+" + "+context.getResources().getString(R.string.lbl_ConvenientFee)+" "+surchargeValue+" ) ?"+"\n");
						}
					}
					else
						confirmMessage.append(context.getResources().getString(R.string.msg_confirm_billpay) + " "+"KES "+amountText+" ? "+" "+"\n");
					String confirmtext=confirmMessage.toString();
					// The form is dismissed before the payload is read; its views stay reachable
					// through the held references.
					dismiss();
				Products pid=new Products();
					pid.getProductID();
					JSONObject data = new JSONObject();
					try {
						// Builds the payload from dynamicFields in list order. A parse or lookup
						// exception is printed and ends the loop early, and the confirmation still
						// opens with the keys already put.
						for(int j=0;j<dynamicFields.size();j++){
							Object object=dynamicFields.get(j);
							if(object instanceof BillPayString){
								BillPayString obj=(BillPayString) object;
								// For service "1024", PaymentCode is first set to the looked-up
								// code. The hidden editor's text, if it is not blank, then
								// overwrites it through the put below.
								if(product.getSystemServiceID().equals("1024")&&obj.getFieldName().equalsIgnoreCase("PaymentCode")){
									data.put(obj.getFieldName(), paymentCode);
								}
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								if (edtDynamic.getText().toString().trim().length() > 0)
									data.put(obj.getFieldName(), edtDynamic.getText().toString().trim());
							}
							if (object instanceof BillPayNumber) {
								BillPayNumber obj = (BillPayNumber) object;
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								// Number and decimal fields are sent as JSON numbers parsed from
								// the trimmed text, not as strings.
								if (edtDynamic.getText().toString().trim().length() > 0)
									data.put(obj.getFieldName(), Double.parseDouble(edtDynamic.getText().toString().trim()));
								}
							if (object instanceof BillPayDecimal) {
								BillPayDecimal obj = (BillPayDecimal) object;
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								if (edtDynamic.getText().toString().trim().length() > 0)
									data.put(obj.getFieldName(), Double.parseDouble(edtDynamic.getText().toString().trim()));
								}
							// Date and date-time fields are sent as the formatted text the pickers
							// wrote.
							if (object instanceof BillPayDate) {
								BillPayDate obj = (BillPayDate) object;
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								if (edtDynamic.getText().toString().trim().length() > 0)
									data.put(obj.getFieldName(), edtDynamic.getText().toString().trim());
								}
							if (object instanceof BillPayDate_and_Time) {
								BillPayDate_and_Time obj = (BillPayDate_and_Time) object;
								edtDynamic = (EditText) dynamicLayout.findViewWithTag(obj.getFieldName());
								if (edtDynamic.getText().toString().trim().length() > 0)
									data.put(obj.getFieldName(), edtDynamic.getText().toString().trim());
								}
							if (object instanceof BillPay_DropDown) {
								BillPay_DropDown obj = (BillPay_DropDown) object;
								spDynamic=(Spinner) dynamicLayout.findViewWithTag(obj.getFieldName());
								SortedMap sorted_values=obj.getValues();
								if(sorted_values!=null&&sorted_values.size()>0){
									// Sends the key whose value matches the spinner's chosen text;
									// when two keys share a value, the first in key order is sent.
									if(sorted_values.containsValue(spDynamic.getSelectedItem().toString())){
									Set<String> keys = sorted_values.keySet();
									String[] key_values = keys.toArray(new String[keys.size()]);
									for(int k=0;k<key_values.length;k++){
										if(((String)sorted_values.get(key_values[k])).equals(spDynamic.getSelectedItem().toString())){
											data.put(obj.getFieldName(), key_values[k]);
											break;
										}
									}
								  }
								}
							}
							// Multiselect and checkbox fields always add a JSON array of selected
							// keys, which is empty when nothing was selected.
							if (object instanceof BillPay_MultiSelect) {
								BillPay_MultiSelect obj = (BillPay_MultiSelect) object;
								JSONArray selected_multiarr=new JSONArray();
								if(obj.getKeysOfSelectedValues().size()>0) {
									ArrayList resultS=obj.getKeysOfSelectedValues();
									for(int i=0;i<resultS.size();i++){
										selected_multiarr.put(resultS.get(i));
									}
									data.put((obj.getFieldName()), selected_multiarr);
								}
								else
									data.put((obj.getFieldName()), selected_multiarr);
								}
							if (object instanceof BillPay_Checkbox) {
								BillPay_Checkbox obj = (BillPay_Checkbox) object;
								JSONArray selected_multiarr=new JSONArray();
								if(obj.getKeysOfSelectedValues().size()>0) {
									ArrayList resultS=obj.getKeysOfSelectedValues();
									for(int i=0;i<resultS.size();i++){
										selected_multiarr.put(resultS.get(i));
									}
									data.put((obj.getFieldName()), selected_multiarr);
								}
								else
									data.put((obj.getFieldName()), selected_multiarr);
								}
							// Radio fields map their spinner text back to a key in the same way as
							// dropdowns.
							if (object instanceof BillPay_Radio) {
								BillPay_Radio obj = (BillPay_Radio) object;
								spDynamic=(Spinner) dynamicLayout.findViewWithTag(obj.getFieldName());
								SortedMap sorted_values=obj.getValues();
								if(sorted_values!=null&&sorted_values.size()>0){
									if(sorted_values.containsValue(spDynamic.getSelectedItem().toString())){
									Set<String> keys = sorted_values.keySet();
									String[] key_values = keys.toArray(new String[keys.size()]);
									for(int k=0;k<key_values.length;k++){
										if(((String)sorted_values.get(key_values[k])).equals(spDynamic.getSelectedItem().toString())){
											data.put(obj.getFieldName(), key_values[k]);
											break;
										}
									}
								  }
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (NumberFormatException e) {
						e.printStackTrace();
					}catch (NullPointerException e) {
						e.printStackTrace();
					}
					System.out.println("$$$$ Jobject Billpay==>" + data.toString());
					// The process object gets the mobile number, rounded amount, payload, email
					// and product code; the confirm dialog gets the text, the process object,
					// surcharge details, contacts, payload and contact labels.
					BillPayProcess process = new BillPayProcess(context, handler, product,
							mobileEdit.getText().toString(), amountText,data,this.emailEdit.getText().toString(),productCode);
					new BillPayConfirm(context, confirmtext, process, amountText, surchargeType, surchargeValue, mobileEdit.getText().toString(), this.emailEdit.getText().toString(), data, this.tvFromNo.getText().toString(), this.tvCustEmail.getText().toString()).show();
				} else {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
		} else if (v == cancelButton) {
			// Cancel closes the form without validation.
			dismiss();
		}
	}

}
