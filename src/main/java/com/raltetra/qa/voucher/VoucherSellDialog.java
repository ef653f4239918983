/*
 * Builds and runs a dialog for selling vouchers. The constructor loads the product's extra field
 * definitions and notification fields through DataHelper, adds an input view for each to two
 * layout containers, and fills an amount or denomination spinner from the list of sibling
 * products. Each generated input is tagged with its field name or title, and validateInput,
 * setCustomerName and onClick find it again with findViewWithTag, so those names must stay unique
 * within a container. On OK, the selected spinner position picks batch, product code and surcharge
 * from parallel arrays, and validateInput returns either a message or "success". On success the
 * inputs are gathered into a JSON object and handed, with a summary text, to VoucherProcess and
 * VoucherConfirm. For two product codes, pressing Done on the meter number starts a background
 * lookup whose result is posted back through the Handler to fill the CustomerName field.
 */
package com.raltetra.qa.voucher;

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
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.DecimalDigitsInputFilter;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.home.DateTimePicker;
import com.raltetra.qa.modal.BillPayDate;
import com.raltetra.qa.modal.BillPayDate_and_Time;
import com.raltetra.qa.modal.BillPayDecimal;
import com.raltetra.qa.modal.BillPayNumber;
import com.raltetra.qa.modal.BillPayString;
import com.raltetra.qa.modal.BillPay_Checkbox;
import com.raltetra.qa.modal.BillPay_DropDown;
import com.raltetra.qa.modal.BillPay_MultiSelect;
import com.raltetra.qa.modal.BillPay_Radio;
import com.raltetra.qa.modal.CustomerEmail;
import com.raltetra.qa.modal.CustomerMobile;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.VoucherProducts;
import com.raltetra.qa.settings.AppPreferences;

import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.SortedMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog is itself the click listener for OK and Cancel, and onClick tells the two buttons
 * apart by comparing view identity.
 */
public class VoucherSellDialog extends Dialog implements OnClickListener {
	/**
	 * Set only by the three-argument constructor; the one-argument constructor leaves this and
	 * every view field null, so any method that reads them needs the three-argument form.
	 */
	Context context;

	private VoucherStatus voucherStatus;
	private VoucherProducts currentProdut;
	LinearLayout ll_dynamicFieldInfo;
	private LinearLayout ll_dynamicNotificationInfo;
	EditText edtDynamic;
	private TextView tvDynamic;
	private Button btnDynamic;
	private RadioGroup rGroupDynamic;
	private Spinner spDynamic;
	private RadioButton[] rbDynamic ;
	private EditText edtDynamicCustMob;
	private TextView tvDynamicCustMob;
	private EditText edtDynamicCustEmail;
	private TextView tvDynamicCustEmail;


	/**
	 * Date captured once at construction. The date pickers always open on this date, because
	 * nothing here updates these fields after a date is picked.
	 */
	int mYear;
	int mMonth;
	int mDay;
	private int mHour;
	private int mMinute;
	private int mSeconds;
	/**
	 * Used only to take the construction-time snapshot of date and time.
	 */
	private Calendar cal = Calendar.getInstance();
	private AppPreferences preference;
	DataHelper dataHelper;
	private Button btnOk;
	private Button btnCancel;
	private EditText etPinQuantity;
	private UserInfo userinfo;
	private TextView tvQuantity;
	EditText etAmount;
	private EditText etSecurePin;
	private Spinner spAmount;
	private Spinner spDenomination;
	private TextView tvOperatorname;
	private TextView tvDialogHeader;
	private TextView tv_EnterAmt;
	TextView convenientFee;
	/**
	 * Created on the thread that constructs the dialog, so runnables posted to it from the lookup
	 * worker run there and may touch views.
	 */
	private Handler handler = new Handler();
	
	private LinearLayout ll_Amount;
	private LinearLayout ll_Denomination;
	private LinearLayout ll_custEmail;
	private LinearLayout ll_custMob;
	private LinearLayout ll_tranPin;
	LinearLayout ll_ConvenientFee;

	/**
	 * Hashes the entered transaction pin so it can be compared with the stored value in
	 * validateInput.
	 */
	private MD5Generator md5Generator = new MD5Generator();

	/**
	 * Amount text for the sale, set in onClick from either the typed amount or the selected fixed
	 * amount.
	 */
	private String amount = "";
	/**
	 * Collects the convenience fee and total lines that onClick appends to the confirmation text.
	 */
	private StringBuffer sb = new StringBuffer();
	
	/**
	 * Values for the chosen product, copied in onClick from the parallel arrays at the position of
	 * the selected spinner item.
	 */
	private String batchId,surchargeType,surchargeValue;
	/**
	 * Starts as the current product's code, which the meter-number handler reads, and is replaced
	 * in onClick by the code at the selected spinner position.
	 */
	private String productCode;

	ProgressDialog progressDialog;
	/**
	 * Pattern written into date-and-time fields by showDateTimeDialog; dateFormat is the pattern
	 * for date-only fields.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Replaced each time a date field is tapped, so the listener always writes into the field that
	 * was tapped last.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListener = null;
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = null;

	boolean bool = false;
	boolean boolDateAndTime = false;

	/**
	 * Working arrays for the multi-select chooser that is currently open. They are rebuilt from
	 * the field's SortedMap on every button tap, so index i in the keys and in the values refers
	 * to the same map entry.
	 */
	String[] keys_multiselect=null;
    String[] values_multiselect=null;
    /**
     * Working arrays for the checkbox chooser, rebuilt on every tap with the same index pairing as
     * the multi-select arrays.
     */
    String[] keys_checkbox=null;
    String[] values_checkbox=null;
    /**
     * The field definition whose chooser was opened last; the button handlers set it before
     * building the working arrays.
     */
    BillPay_Checkbox checkbox=null;
    BillPay_MultiSelect multiSelect=null;
	ArrayList temp_Values=null;
	boolean[] selection_mutiselect=null;
	boolean[] selection_checkbox=null;
	/**
	 * Parallel arrays with one slot per entry of voucherProducts, in list order. Spinner positions
	 * index all of them, so they must keep the same length and order as the spinner adapters built
	 * from them.
	 */
	String[] min_max;
	private String[] minvalue;
	private String[] maxvalue;
	private String[] batchValue;
	private String[] productCodeValue;
	String[] surchargeType_arr;
	String[] surchargeValue_arr;
	/**
	 * Filled by GettingCustomerName from the lookup response. It stays empty until a lookup
	 * succeeds, and it is added to the confirmation text when the product code is "sms".
	 */
	String customerName="";
	HttpConn httpConn=new HttpConn();
	private LinearLayout llCustomerInfo;
	/**
	 * Sibling products whose min, max, batch, code and surcharge values fill the parallel arrays;
	 * may be null, in which case none of those arrays are created.
	 */
	ArrayList voucherProducts;

	/**
	 * Only calls the Dialog constructor: no layout is set and every field stays at its default.
	 */
	public VoucherSellDialog(Context context) {
		super(context);
	}

	/**
	 * Loads the field definitions, builds the dynamic views, binds the static views from
	 * voucher_dialog, and sets the amount controls according to the product type and the number of
	 * sibling products.
	 */
	public VoucherSellDialog(Context context, VoucherProducts currentProdut, ArrayList voucherProducts) {
		super(context);

		this.context=context;
		this.currentProdut = currentProdut;
		this.voucherProducts = voucherProducts;

		// Both lists start empty so the size checks below always have a list to test, even when
		// the product has no extra fields.
		dynamicFieldInfoValues = new ArrayList();
		dynamicNotificationInfoValues = new ArrayList();
		// Snapshot of the current date and time, used as the starting point of the date pickers.
		cal.setTime(new Date());
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);
		mSeconds = cal.get(Calendar.SECOND);

		// The title feature has to be requested before setContentView, because a window feature
		// cannot be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voucher_dialog);
		preference=new AppPreferences(context);
		dynamicFieldInfoValues = new ArrayList();
		dynamicNotificationInfoValues = new ArrayList();

		// Each DataHelper is closed in finally. A JSONException only prints its trace and leaves
		// the list empty, so the dialog opens without extra fields.
		try
		{
			dataHelper = new DataHelper(context);
			// Field definitions are read from DataHelper only when the product carries a non-empty
			// dynamic field string.
			if(this.currentProdut.getDynamicFieldInfo().length() > 0){
				dynamicFieldInfoValues = dataHelper.getDynamicFieldInfoForVoucherProduct(currentProdut.getProductID(),currentProdut.getProductType());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			dataHelper.close();
		}

		// Same pattern for the notification fields: a non-empty string on the product triggers the
		// lookup, and a parse failure leaves the list empty.
		try
		{
			dataHelper = new DataHelper(context);
			if(this.currentProdut.getDynamicNotificationInfo().length() > 0){
				dynamicNotificationInfoValues = dataHelper.getDynamicNotificationInfoForVoucher(currentProdut.getProductID(),currentProdut.getProductType());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			dataHelper.close();
		}

		// Unattached inputs and labels. onClick reads their text even when the product has no
		// mobile or email notification field and then gets empty strings;
		// addDynamicNotificationInfoInView replaces them with the real views when such fields
		// exist.
		edtDynamicCustEmail = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
		edtDynamicCustMob = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
		tvDynamicCustEmail = new TextView(context);
		tvDynamicCustMob = new TextView(context);

		// Extra inputs are built only when there is at least one definition. Otherwise
		// ll_dynamicFieldInfo stays null, and every later lookup in it sits behind a size check of
		// the same list.
		if(dynamicFieldInfoValues != null && dynamicFieldInfoValues.size() > 0){
			addDynamicFieldInfoInView();
		}

		if(dynamicNotificationInfoValues != null && dynamicNotificationInfoValues.size() > 0){
			addDynamicNotificationInfoInView();
		}

		// Static rows of the layout; their visibility is changed below according to preference,
		// product type and product count.
		ll_tranPin = (LinearLayout)findViewById(R.id.ll_tranPin);
		ll_ConvenientFee = (LinearLayout)findViewById(R.id.ll_ConvenientFee);
		ll_Amount = (LinearLayout)findViewById(R.id.ll_Amount);
		ll_Denomination = (LinearLayout)findViewById(R.id.ll_Denomination);
		llCustomerInfo= (LinearLayout)findViewById(R.id.ll_customerInfo);

		// The transaction pin row is made visible only when the preference asks for a pin, and
		// validateInput checks the pin under the same preference.
		if(preference.getTranPinState()){
			ll_tranPin.setVisibility(View.VISIBLE);
		}

		btnOk = (Button)findViewById(R.id.btn_ok);
		btnCancel = (Button)findViewById(R.id.btn_Cancel);
		convenientFee = (TextView) findViewById(R.id.tvConvenientFee);
		tvQuantity = (TextView)findViewById(R.id.tvQuantity);
		etAmount = (EditText)findViewById(R.id.etAmount);
		
		// With minor currency allowed, the amount accepts a sign and a decimal point through
		// DigitsKeyListener(true, true), with at most two digits after the point through
		// DecimalDigitsInputFilter. Otherwise only whole numbers can be typed.
		if(currentProdut.getAllowMinorCurrency().equals("true")){
			etAmount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etAmount.setKeyListener(DigitsKeyListener.getInstance(true, true));
			etAmount.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2.0)});
		}else{
			etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		etSecurePin = (EditText)findViewById(R.id.etSecurePin);
		spAmount = (Spinner)findViewById(R.id.spAmount);
		spDenomination = (Spinner)findViewById(R.id.spDenomination);
		tvOperatorname = (TextView)findViewById(R.id.tvOperatorName);
		tvDialogHeader = (TextView)findViewById(R.id.dialog_header);
		etPinQuantity = (EditText)findViewById(R.id.etQuantity);

		// The product's quantity string is the upper limit of pins per sale; a value that is not a
		// number makes parseDouble throw and the constructor fails.
		double noofPinQuantity = Double.parseDouble(currentProdut.getQuantity());

		// For a positive limit the hint shows it, for example "Max 5" in the current language.
		if(noofPinQuantity > 0){
			etPinQuantity.setHint(context.getResources().getString(R.string.lbl_max) + " " + currentProdut.getQuantity());
		}

		// With a limit of exactly 1 the quantity is fixed. The field is filled with the limit and
		// hidden, so validateInput and the confirmation text still read a quantity from it.
		if(noofPinQuantity == 1){
			etPinQuantity.setText(String.valueOf(currentProdut.getQuantity()));
			etPinQuantity.setVisibility(View.GONE);
			tvQuantity.setVisibility(View.GONE);
		}

		tvOperatorname.setText(currentProdut.getProductName());
		productCode = currentProdut.getProductCode();

		// User info is read once here; validateInput compares the entered pin with its transaction
		// password.
		dataHelper = new DataHelper(context);
		userinfo = dataHelper.getUserInfo();
		dataHelper.close();

		tv_EnterAmt = (TextView)findViewById(R.id.tvCurrency_TopUp);
		// Appends the currency code to the amount label.
		tv_EnterAmt.append(" (KES)");

		tvDialogHeader.setText(context.getResources().getString(R.string.lbl_voucherSell));

		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// Builds one slot per sibling product in every parallel array; the spinner adapters below
		// are made from these arrays.
		if(voucherProducts!=null)
		{
			min_max = new String[voucherProducts.size()];
			minvalue=new String[voucherProducts.size()];
			maxvalue=new String[voucherProducts.size()];
			batchValue=new String[voucherProducts.size()];
			productCodeValue=new String[voucherProducts.size()];
			surchargeType_arr=new String[voucherProducts.size()];
			surchargeValue_arr=new String[voucherProducts.size()];
			for(int i=0;i<voucherProducts.size();i++)
			{

				// Stored min and max values are divided by 100 before rounding, for example a
				// stored 1050 becomes 10.5. min_max joins the two as the range text shown in the
				// denomination spinner.
				minvalue[i] = AppData.roundTwoDecimals(Double.parseDouble(((VoucherProducts)voucherProducts.get(i)).getminValue())/100)+"";
				maxvalue[i] = AppData.roundTwoDecimals(Double.parseDouble(((VoucherProducts)voucherProducts.get(i)).getMaxValue())/100)+"";
				min_max[i]=minvalue[i]+" - "+maxvalue[i];
				batchValue[i]=((VoucherProducts)voucherProducts.get(i)).getBatchID();
				productCodeValue[i]=((VoucherProducts)voucherProducts.get(i)).getProductCode();
				surchargeType_arr[i]=((VoucherProducts)voucherProducts.get(i)).getSurchargeType();
				surchargeValue_arr[i]=((VoucherProducts)voucherProducts.get(i)).getSurchargeValue();
				System.out.println("Max Value is "+maxvalue[i]);
				System.out.println("Batch Value is "+batchValue[i]);
				System.out.println("Product Code Value is "+productCodeValue[i]);
				System.out.println("SurchargeType Value is "+surchargeType_arr[i]);
				System.out.println("Surcharge Value is "+surchargeValue_arr[i]);
			}

		}

		// Type "1" lists each product's max value as a fixed amount in spAmount and hides the
		// typed amount and the denomination row. Type "0" lists min - max ranges in spDenomination
		// and lets the user type an amount. Any other type string configures neither spinner.
		if(this.currentProdut.getProductType().equalsIgnoreCase("1")){

			System.out.println("Operator Name:"+currentProdut.getProductName());

			ll_Denomination.setVisibility(View.GONE);
			etAmount.setVisibility(View.GONE);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.simple_spinner_item,maxvalue);
			adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spAmount.setAdapter(adapter);
			// The selection is read by position in onClick, so this listener does nothing.
			spAmount.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {

				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}
		else if(this.currentProdut.getProductType().equalsIgnoreCase("0")){

			// For type "0" the fixed-amount spinner is hidden and the ranges go into the
			// denomination spinner instead.
			spAmount.setVisibility(View.GONE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.simple_spinner_item,min_max);
			adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spDenomination.setAdapter(adapter);
			// As for spAmount, the position is read later in onClick, so this listener does
			// nothing.
			spDenomination.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			// With a single product there is no range to choose, so the row is hidden and the only
			// range becomes the amount hint. The hidden spinner still reports position 0, which
			// onClick and validateInput use.
			if(voucherProducts.size()==1)
			{
				ll_Denomination.setVisibility(View.GONE);
				etAmount.setHint(min_max[0]);
				// The fee row appears only when the surcharge is above zero. A value of 2 with
				// type "Percentage" shows "2 %", and with any other type shows "2 KES".
				if(Double.parseDouble(surchargeValue_arr[0]) > 0.0){
					ll_ConvenientFee.setVisibility(View.VISIBLE);
					if(surchargeType_arr[0].equals("Percentage")){
						convenientFee.setText(surchargeValue_arr[0] + " %");
					}else{
						convenientFee.setText(surchargeValue_arr[0] + " KES");
					}
				}else{
					ll_ConvenientFee.setVisibility(View.GONE);
				}

			}


		}


	}
	/**
	 * Runs on the worker thread started by the meter field. It sends a lookup request through
	 * HttpConn and, by posting to the Handler, either fills the CustomerName field through
	 * setCustomerName or shows a toast, since views may only be changed on the thread that owns
	 * them.
	 */
	final void GettingCustomerName(String mobileNumber) {
		JSONObject jobject = new JSONObject();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		try {
			jobject.put("LoginID","LOGIN_ID_PLACEHOLDER");
			jobject.put("LoginPassword", "LOGIN_PASSWORD_PLACEHOLDER");
			jobject.put("SystemModuleID", "4");
			jobject.put("SystemServiceID",currentProdut.getSystemServiceID());
			// Uses the current time in milliseconds as the request id of this lookup.
			jobject.put("OperatorRequestID",String.valueOf(calendar.getTimeInMillis()));
			jobject.put("ProductCode",currentProdut.getProductCode());
			// The quantity text is read from the view here, on the worker thread, at the moment of
			// the lookup.
			jobject.put("Quantity", etPinQuantity.getText().toString());
			jobject.put("TopupValue", "10");
			jobject.put("MobileNumber",mobileNumber);
			// The meter number is sent twice: as MobileNumber and inside VoucherData, which is a
			// JSON object turned into a string, for example {"MeterNumber":"123"}.
			org.json.JSONObject MeterNum = new org.json.JSONObject();
			MeterNum.put("MeterNumber",mobileNumber);
			jobject.put("VoucherData",MeterNum.toString());

			String voucherCustInfoRes=null;
			try {
				// URL and IO errors only print their trace and leave the response null, which the
				// next check reports as a connection error.
				voucherCustInfoRes=httpConn.makeDirectIntegrationCustomerName(context,AppData.integrationURL,jobject,"PDSL");
			}catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("~~~~~~~Voucher Cust Info Response==>"+voucherCustInfoRes);

			// Three outcomes are handled: no response at all, the literal text "null", or a JSON
			// body whose ResponseCode decides between success and failure.
			if(voucherCustInfoRes == null){
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, context.getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
					}
				});
				return;
			}
			else if(voucherCustInfoRes.equalsIgnoreCase("null")){
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, context.getResources().getString(R.string.lbl_failed_get_customer_name), Toast.LENGTH_LONG).show();
					}
				});
				return;
			}
			else {
				JSONObject voucherCustInfo = new JSONObject(voucherCustInfoRes);
				// On code "000" the name sits three levels deep, and each level is stored as a
				// JSON string that must be parsed again: ProviderResponse, then custInfoRes, then
				// customer, whose "@content" holds the name.
				if (voucherCustInfo.opt("ResponseCode").equals("000")) {
					JSONObject object = new JSONObject(voucherCustInfo.getString("ProviderResponse"));
					JSONObject object1 = new JSONObject(object.getString("custInfoRes"));
					JSONObject object2 = new JSONObject(object1.getString("customer"));

					// An empty name leaves the CustomerName field as it is and shows no message.
					if (object2.getString("@content").length() > 0) {
						customerName = object2.getString("@content");

						handler.post(new Runnable() {
							@Override
							public void run() {
								setCustomerName();
							}
						});
					}
				}
				else {
					// Any response code other than "000" shows the lookup-failed toast and keeps
					// the previous customer name.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, context.getResources().getString(R.string.lbl_failed_get_customer_name), Toast.LENGTH_LONG).show();
						}
					});
				}

			}
		}catch (JSONException e) {
			// A JSON error, including a missing key at any level, shows the connection-error
			// toast.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, context.getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
				}
			});
			e.printStackTrace();
		}

	}

	/**
	 * Field definitions of this product, in the order their views are added. The loops in
	 * validateInput, setCustomerName and onClick walk the same list and find each view by its
	 * field name tag.
	 */
	ArrayList dynamicFieldInfoValues;
	/**
	 * Notification field definitions, such as customer mobile and email, shown in their own
	 * container.
	 */
	private ArrayList dynamicNotificationInfoValues;
	/**
	 * Adds a label and an input to ll_dynamicFieldInfo for each definition, choosing the input by
	 * the definition's class. Each label is tagged "Tv" plus the field name and each input with
	 * the bare field name, which keeps the two apart for findViewWithTag. Definitions of any other
	 * class add nothing.
	 */
	private void addDynamicFieldInfoInView(){

		// Converts 5dp to pixels for the current screen, for example 10 px at a density of 2; the
		// later cast to int drops any fraction.
		float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
		ll_dynamicFieldInfo = (LinearLayout)findViewById(R.id.dynamicFieldInfoLinear);

		for(int i=0;i<dynamicFieldInfoValues.size();i++){
			Object obj = (Object)dynamicFieldInfoValues.get(i);
			if(obj instanceof BillPayString){
				final BillPayString string = (BillPayString)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + string.getFieldName());
				tvDynamic.setText(string.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

				edtDynamic = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
				edtDynamic.setTag(string.getFieldName());
				edtDynamic.setSingleLine(true);
				// Max_Length is parsed as a character count; an empty string leaves the length
				// unlimited.
				if(string.getMax_Length().length() > 0){
					InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(string.getMax_Length()))};
					edtDynamic.setFilters(filterArray);
				}

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(edtDynamic,params);

				// The CustomerName input cannot be edited; its text is written only by
				// setCustomerName after a lookup.
				if(string.getFieldName().equals("CustomerName") && "sms".equalsIgnoreCase("sms"))
				{
					edtDynamic.setEnabled(false);
				}
				// The MeterNumber input finishes with Done, and Done may start the customer name
				// lookup.
				if(string.getFieldName().equals("MeterNumber") && "sms".equalsIgnoreCase("sms"))
				{
					edtDynamic.setImeOptions(EditorInfo.IME_ACTION_DONE);
					edtDynamic.setOnEditorActionListener(new OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
							if(actionId== EditorInfo.IME_ACTION_DONE){
								// For the two product codes checked here, the customer info row is
								// shown as soon as Done is pressed, before the lookup has
								// finished.
								if(productCode.equalsIgnoreCase("7905")|| productCode.equalsIgnoreCase("14248"))
									llCustomerInfo.setVisibility(View.VISIBLE);

								if(productCode != null && productCode.length() > 0){
									if(productCode.equalsIgnoreCase("7905")|| productCode.equalsIgnoreCase("14248")){
										// The meter text is read on the UI thread before the
										// worker starts, so the worker gets it as a plain string.
										final String meterNumber = arg0.getText().toString();
										new Thread(new Runnable() {
											@Override
											public void run() {
												GettingCustomerName(meterNumber);
											}
										}).start();
									}
								}
							}
							// Returning false leaves the action unconsumed, so the editor's
							// default handling of Done still runs.
							return false;
						}
					});
				}
			}
			else if(obj instanceof BillPayNumber){
				final BillPayNumber number = (BillPayNumber)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + number.getFieldName());
				tvDynamic.setText(number.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

				edtDynamic = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
				edtDynamic.setTag(number.getFieldName());
				edtDynamic.setSingleLine(true);
				edtDynamic.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Number inputs are limited to as many characters as the max string has, for
				// example max "9999" allows four; the numeric bounds themselves are checked in
				// validateInput.
				if(number.getMax().length() > 0){
					InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(number.getMax().length())};
					edtDynamic.setFilters(filterArray);
				}

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(edtDynamic,params);
			}
			else if(obj instanceof BillPayDecimal){
				final BillPayDecimal decimal = (BillPayDecimal)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + decimal.getFieldName());
				tvDynamic.setText(decimal.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

				edtDynamic = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
				edtDynamic.setTag(decimal.getFieldName());
				edtDynamic.setSingleLine(true);
				edtDynamic.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
				// A precision turns on decimal typing and passes the digit count to
				// DecimalDigitsInputFilter, for example "3" allows three digits after the point.
				if(decimal.getNumberPrecision().length() > 0){
					String digitAfterDecimal = decimal.getNumberPrecision();
					System.out.println(" ******  DigitAfter Decimal===>" + digitAfterDecimal);
					edtDynamic.setKeyListener(DigitsKeyListener.getInstance(true, true));
					if(digitAfterDecimal.length() > 0){
						edtDynamic.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(Double.parseDouble(digitAfterDecimal))});
					}
				}else{
					// Without a precision the decimal field accepts whole numbers only.
					edtDynamic.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(edtDynamic,params);
			}
			else if(obj instanceof BillPayDate){
				final BillPayDate date = (BillPayDate)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + date.getFieldName());
				tvDynamic.setText(date.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

				edtDynamic = new EditText(context);
				edtDynamic = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
				edtDynamic.setTag(date.getFieldName());
				edtDynamic.setSingleLine(true);
				// Without a key listener and without focus, the field can only be filled through
				// the picker opened on tap.
				edtDynamic.setKeyListener(null);
				edtDynamic.setFocusable(false);
				edtDynamic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View view) {

						boolDateAndTime = false;
						// A new listener is made on every tap so that it writes into the tapped
						// view. The picker's month is zero-based like Calendar's, so it goes
						// straight into cal.set.
						mDateSetListener =new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year, int month, int day) {

								Calendar cal = Calendar.getInstance();
								cal.set(year, month, day);

								((EditText)view).setText(dateFormat.format(cal.getTime()));
								((EditText)view).setFocusable(false);
							}
						};
						// The picker opens on the construction-time date, not on the date already
						// in the field.
						new DatePickerDialog(context,
								mDateSetListener,
								mYear, mMonth, mDay).show();

					}
				});
				// Also opens the picker if the field ever gains focus, using whatever listener the
				// last tap created.
				edtDynamic.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(final View arg0, boolean hasFocus){
						if(hasFocus){
							boolDateAndTime = false;
							new DatePickerDialog(context,
									mDateSetListener,
									mYear, mMonth, mDay).show();
						}
					}
				});

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(edtDynamic,params);
			}
			else if(obj instanceof BillPayDate_and_Time){
				final BillPayDate_and_Time datetime = (BillPayDate_and_Time)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + datetime.getFieldName());
				tvDynamic.setText(datetime.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

				edtDynamic = new EditText(context);
				edtDynamic = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
				edtDynamic.setTag(datetime.getFieldName());
				edtDynamic.setSingleLine(true);
				edtDynamic.setKeyListener(null);
				edtDynamic.setFocusable(false);
				// the field's tag is used to find it again in showDateTimeDialog
				edtDynamic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view){
						showDateTimeDialog(view.getTag());
					}
				});
				// Opens the same date-time chooser if the field gains focus, passing its tag so
				// the chooser can find it.
				edtDynamic.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(final View arg0, boolean hasFocus){
						if(hasFocus){
							showDateTimeDialog(arg0.getTag());
						}
					}
				});
				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(edtDynamic,params);
			}
			else if(obj instanceof BillPay_DropDown){
				final BillPay_DropDown dropDown = (BillPay_DropDown)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + dropDown.getFieldName());
				tvDynamic.setText(dropDown.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
				// Spinner entries are the map's values in key order, for example {A=Alpha, B=Beta}
				// shows Alpha then Beta; onClick maps the chosen text back to its key.
				SortedMap values = dropDown.getValues();
				String[] display_Values = new String[dropDown.getValues().size()];
				Set set = values.keySet();
				String[] key = new String[set.size()];
				key = (String[])set.toArray(key);
				for(int j=0;j<key.length;j++){
					display_Values[j] = (String)values.get(key[j]);
				}
				spDynamic = new Spinner(context);
				spDynamic = (Spinner)getLayoutInflater().inflate(R.layout.spinner_style, null);
				spDynamic.setTag(dropDown.getFieldName());
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.simple_spinner_item,display_Values);
				adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				spDynamic.setAdapter(adapter);

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(spDynamic,params);
			}
			else if(obj instanceof BillPay_MultiSelect){

				final BillPay_MultiSelect multiSelect = (BillPay_MultiSelect)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + multiSelect.getFieldName());
				tvDynamic.setText(multiSelect.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

				btnDynamic = new Button(context);
				btnDynamic = (Button)getLayoutInflater().inflate(R.layout.button_style, null);
				btnDynamic.setTag(multiSelect.getFieldName());
				btnDynamic.setSingleLine(true);
				// The button's text doubles as the prompt; the choices themselves are kept in the
				// field's list of selected keys, not on the button.
				btnDynamic.setText(context.getResources().getString(R.string.lbl_select) + " " +multiSelect.getFieldName());
				btnDynamic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// look up the multi-select field that belongs to the tapped button
						for(int k=0;k<dynamicFieldInfoValues.size();k++){
							Object item = dynamicFieldInfoValues.get(k);
							if(item instanceof BillPay_MultiSelect && ((BillPay_MultiSelect)item).getFieldName().equals(view.getTag())){
								VoucherSellDialog.this.multiSelect = (BillPay_MultiSelect)item;
							}
						}
						// The definition comes from the list by tag, not from the captured
						// variable; if two fields share a name, the last one in the list wins.
						final BillPay_MultiSelect multiSelect2 = VoucherSellDialog.this.multiSelect;

						// values() and keySet() of a SortedMap iterate in the same key order, so
						// position i in both arrays names the same entry.
						values_multiselect=(String[])multiSelect2.getValues().values().toArray(new String[(multiSelect2.getValues().size())]);
						keys_multiselect=(String[])multiSelect2.getValues().keySet().toArray(new String[(multiSelect2.getValues().size())]);
						selection_mutiselect=new boolean[values_multiselect.length];

						// Entries whose keys are already selected start checked, so reopening the
						// chooser shows the earlier choices.
						if(multiSelect2.getKeysOfSelectedValues() != null && multiSelect2.getKeysOfSelectedValues().size() > 0 ){
							for(int i=0;i<values_multiselect.length;i++){
								selection_mutiselect[i]=multiSelect2.getKeysOfSelectedValues().contains(keys_multiselect[i]);
							}
						}
						AlertDialog dialog = 	new  AlertDialog.Builder(context)
							.setTitle(context.getResources().getString(R.string.lbl_select)+" "+multiSelect2.getFieldName())
							.setMultiChoiceItems(values_multiselect, selection_mutiselect, new DialogInterface.OnMultiChoiceClickListener() {
								// Each toggle updates the selected keys at once, so the choices
								// stand however the chooser is closed; the OK button only closes
								// it.
								public void onClick(DialogInterface dialog, int which, boolean isChecked) {
									selection_mutiselect[which] = isChecked;
									if(isChecked){
										multiSelect2.getKeysOfSelectedValues().add(keys_multiselect[which]);
									}else{
										multiSelect2.getKeysOfSelectedValues().remove(keys_multiselect[which]);
									}

								}
							}).setPositiveButton(context.getResources().getString(R.string.lbl_ok), new  DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {


								}
							}).create();

						dialog.show();

					}
				});

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				// Choice buttons get a fixed height of 35dp instead of wrapping their content.
				float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)height));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(btnDynamic,params);
			}
			else if(obj instanceof BillPay_Checkbox){
				final BillPay_Checkbox multiSelect = (BillPay_Checkbox)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + multiSelect.getFieldName());
				tvDynamic.setText(multiSelect.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

				btnDynamic = new Button(context);
				btnDynamic = (Button)getLayoutInflater().inflate(R.layout.button_style, null);
				btnDynamic.setTag(multiSelect.getFieldName());
				btnDynamic.setSingleLine(true);
				btnDynamic.setText(context.getResources().getString(R.string.lbl_select)+" "+multiSelect.getFieldName());
				btnDynamic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// look up the checkbox field that belongs to the tapped button
						for(int k=0;k<dynamicFieldInfoValues.size();k++){
							Object item = dynamicFieldInfoValues.get(k);
							if(item instanceof BillPay_Checkbox && ((BillPay_Checkbox)item).getFieldName().equals(arg0.getTag())){
								VoucherSellDialog.this.checkbox = (BillPay_Checkbox)item;
							}
						}
						final BillPay_Checkbox multiSelect2 = VoucherSellDialog.this.checkbox;
						// Same index pairing as for the multi-select field: keys and values come
						// from one SortedMap in key order.
						values_checkbox=(String[])multiSelect2.getValues().values().toArray(new String[(multiSelect2.getValues().size())]);
						keys_checkbox=(String[])multiSelect2.getValues().keySet().toArray(new String[(multiSelect2.getValues().size())]);
						selection_checkbox=new boolean[values_checkbox.length];

						// Entries already selected start checked, as for the multi-select chooser.
						if(multiSelect2.getKeysOfSelectedValues() != null && multiSelect2.getKeysOfSelectedValues().size() > 0 ){
							for(int i=0;i<values_checkbox.length;i++){
								selection_checkbox[i]=multiSelect2.getKeysOfSelectedValues().contains(keys_checkbox[i]);
							}
						}
						AlertDialog dialog = 	new  AlertDialog.Builder(context)
							.setTitle(context.getResources().getString(R.string.lbl_select)+" "+multiSelect2.getFieldName())
							.setMultiChoiceItems(values_checkbox, selection_checkbox, new DialogInterface.OnMultiChoiceClickListener() {
								// Toggles add or remove the key at once, as for the multi-select
								// chooser.
								public void onClick(DialogInterface dialog, int which,boolean isChecked) {
									selection_checkbox[which] = isChecked;
									if(isChecked){
										multiSelect2.getKeysOfSelectedValues().add(keys_checkbox[which]);
									}else{
										multiSelect2.getKeysOfSelectedValues().remove(keys_checkbox[which]);
									}
								}
							}).setPositiveButton(context.getResources().getString(R.string.lbl_ok), new  DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
						dialog.show();
					}
				});

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)height));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(btnDynamic,params);
			}
			else if(obj instanceof BillPay_Radio){
				final BillPay_Radio radio = (BillPay_Radio)obj;
				tvDynamic = new TextView(context);
				tvDynamic.setTag("Tv" + radio.getFieldName());
				tvDynamic.setText(radio.getFieldName());
				tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

				// Radio fields are shown as a spinner, just like drop-downs, and onClick maps the
				// choice back to its key in the same way.
				String[] display_Values = new String[radio.getValues().size()];
				SortedMap values = radio.getValues();

				Set set=values.keySet();
				String[] key=new String[set.size()];
				key=(String[])set.toArray(key);
				for(int j=0;j<key.length;j++){
					display_Values[j] = (String)values.get(key[j]);
				}

				spDynamic = new Spinner(context);
				spDynamic = (Spinner)getLayoutInflater().inflate(R.layout.spinner_style, null);
				spDynamic.setTag(radio.getFieldName());
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.simple_spinner_item,display_Values);
				adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				spDynamic.setAdapter(adapter);

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicFieldInfo.addView(tvDynamic,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicFieldInfo.addView(spDynamic,params);
			}
		}
	}

	/**
	 * Adds a phone input for a CustomerMobile definition and a plain text input for a
	 * CustomerEmail, each tagged with its title. If the list holds more than one of a kind, only
	 * the last one stays in edtDynamicCustMob or edtDynamicCustEmail, which onClick reads.
	 */
	private void addDynamicNotificationInfoInView(){

		float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
		ll_dynamicNotificationInfo = (LinearLayout)findViewById(R.id.dynamicNotificationInfoLinear);

		for(int i=0;i<dynamicNotificationInfoValues.size();i++){
			Object obj = (Object)dynamicNotificationInfoValues.get(i);

			if(obj instanceof CustomerMobile){
				final CustomerMobile custMob = (CustomerMobile)obj;
				tvDynamicCustMob = new TextView(context);
				tvDynamicCustMob.setTag("Tv" + custMob.getTitle());
				tvDynamicCustMob.setText(custMob.getTitle());
				tvDynamicCustMob.setTextColor(context.getResources().getColor(R.color.text_color));

				edtDynamicCustMob = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
				edtDynamicCustMob.setTag(custMob.getTitle());
				edtDynamicCustMob.setSingleLine(true);
				edtDynamicCustMob.setInputType(InputType.TYPE_CLASS_PHONE);
				// An empty max length leaves the mobile number unlimited; otherwise it is parsed
				// as a character count.
				if(custMob.getMaxLength().length() > 0){
					InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(custMob.getMaxLength()))};
					edtDynamicCustMob.setFilters(filterArray);
				}

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicNotificationInfo.addView(tvDynamicCustMob,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicNotificationInfo.addView(edtDynamicCustMob,params);


			}
			else if(obj instanceof CustomerEmail){
				final CustomerEmail custEmail = (CustomerEmail)obj;
				tvDynamicCustEmail = new TextView(context);
				tvDynamicCustEmail.setTag("Tv" + custEmail.getTitle());
				tvDynamicCustEmail.setText(custEmail.getTitle());
				tvDynamicCustEmail.setTextColor(context.getResources().getColor(R.color.text_color));

				edtDynamicCustEmail = (EditText)getLayoutInflater().inflate(R.layout.edittext_style, null);
				edtDynamicCustEmail.setTag(custEmail.getTitle());
				edtDynamicCustEmail.setSingleLine(true);

				LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				ll_dynamicNotificationInfo.addView(tvDynamicCustEmail,params);

				params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				params.setMargins(0, (int)margin, 0, (int)margin);
				ll_dynamicNotificationInfo.addView(edtDynamicCustEmail,params);

			}
		}
	}

	private static boolean emailValidation(String email) {
		String ePattern = ".+@.+\\.[a-z]+";
		Pattern p = Pattern.compile(ePattern);
		java.util.regex.Matcher m = p.matcher(email);
		return m.matches();
	}
	/**
	 * Runs through the Handler after a successful lookup. It finds the CustomerName input by its
	 * tag among the string fields and writes the looked-up name; fields with other names are left
	 * alone.
	 */
	final void setCustomerName(){
		if(dynamicFieldInfoValues != null && dynamicFieldInfoValues.size() > 0){
			for(int i=0;i<dynamicFieldInfoValues.size();i++) {
				Object obj = (Object) dynamicFieldInfoValues.get(i);
				if (obj instanceof BillPayString) {
					final BillPayString str = (BillPayString) obj;
					edtDynamic = (EditText) ll_dynamicFieldInfo.findViewWithTag(str.getFieldName());
					if(str.getFieldName().equals("CustomerName")){
						edtDynamic.setText((customerName.length()>0)? customerName:"");
					}
				}
			}
			}

	}

	/**
	 * Opens a DateTimePicker in a separate dialog and, on its set button, writes the chosen date
	 * and time into the field whose tag is fieldKey.
	 */
	final void showDateTimeDialog(final Object fieldKey){

		final Dialog dialog = new Dialog(context);

		RelativeLayout rLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.date_time_dialog, null);
		final DateTimePicker dateTimePicker = (DateTimePicker)rLayout.findViewById(R.id.DateTimePicker);

		// The system 12/24 setting decides the picker mode: null or "12" gives 12-hour mode, and
		// any other value gives 24-hour mode.
		String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		boolean is24Hour = false;
		if(value != null){
			is24Hour = !value.equals("12");
		}
		// The target field is looked up inside ll_dynamicFieldInfo by the tag passed from the tap,
		// and the set button writes into it.
		final EditText editText = (EditText)ll_dynamicFieldInfo.findViewWithTag(fieldKey);

		View btnOk = rLayout.findViewById(R.id.SetDateTime);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker's calendar value is written as yyyy-MM-dd HH:mm:ss, and the dialog
				// closes.
				editText.setText(dateTimeFormat.format(dateTimePicker.getCalendarDateTime().getTime()));
				dialog.dismiss();
			}
		});

		View btnCancel = rLayout.findViewById(R.id.CancelDialog);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dateTimePicker.setIs24HourView(is24Hour);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(rLayout);
		dialog.show();

	}

	/**
	 * Checks the inputs in a fixed order and returns the first failing message, or "success" when
	 * all pass. The order is: extra fields in list order, notification fields, pin quantity, the
	 * typed amount for type "0", then the transaction pin. Any exception while parsing or looking
	 * up views becomes the generic invalid-input text, so a caller only needs to compare with
	 * "success".
	 */
	private String validateInput(String pinQty,String securePin){

		try{
			if(dynamicFieldInfoValues != null && dynamicFieldInfoValues.size() > 0){
				for(int i=0;i<dynamicFieldInfoValues.size();i++){
					Object obj = (Object)dynamicFieldInfoValues.get(i);
					if(obj instanceof BillPayString){
						final BillPayString string = (BillPayString)obj;
						edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(string.getFieldName());

						// Every string field is required. The minimum length is counted in
						// characters after trimming, and the pattern is applied through
						// AppData.isInputValid.
						if(edtDynamic.getText().toString().trim().length() == 0){
							return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + string.getFieldName();
						}
						if(string.getMin_Length().length() != 0) {
							if (edtDynamic.getText().toString().trim().length() < Integer.parseInt(string.getMin_Length())) {
								return context.getResources().getString(R.string.lbl_minimum) + " " + Integer.parseInt(string.getMin_Length()) + " " + context.getResources().getString(R.string.lbl_chars_in) + " " + string.getFieldName();
							}
						}
						if(string.getRegularExpression().length() > 0){
							if(!AppData.isInputValid(edtDynamic.getText().toString().trim(), string.getRegularExpression())){
								return context.getResources().getString(R.string.lbl_invalid_input_in ) + " " + string.getFieldName();
							}
						}
					}
					else if(obj instanceof BillPayNumber){
						BillPayNumber number = (BillPayNumber)obj;
						edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(number.getFieldName());

						if(edtDynamic.getText().toString().trim().length() == 0){
							return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + number.getFieldName();
						}
						// Bounds apply only where they are set: both, min only, or max only. For
						// example min "10", max "" and input "5" gives the higher-than-10 message.
						// Input that is not a number throws and ends in the catch below.
						if(number.getMin().length() > 0 && number.getMax().length() > 0){
							double minDouble = Double.parseDouble(number.getMin());
							double maxDouble = Double.parseDouble(number.getMax());
							if(Double.parseDouble(edtDynamic.getText().toString()) < minDouble || Double.parseDouble(edtDynamic.getText().toString()) > maxDouble){
								return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + number.getFieldName() + " " + context.getResources().getString(R.string.lbl_btwn) + " " +AppData.roundTwoDecimals(minDouble) + " - " + AppData.roundTwoDecimals(maxDouble);
							}
						}else if(number.getMin().length() > 0 && number.getMax().length() == 0){
							double minDouble = Double.parseDouble(number.getMin());
							if(Double.parseDouble(edtDynamic.getText().toString()) < minDouble){
								return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + number.getFieldName() + " " + context.getResources().getString(R.string.lbl_higher_than) + " " + AppData.roundTwoDecimals(minDouble);
							}
						}
						else if(number.getMin().length() == 0 && number.getMax().length() > 0){
							double maxDouble = Double.parseDouble(number.getMax());
							if(Double.parseDouble(edtDynamic.getText().toString()) > maxDouble){
								return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + number.getFieldName() + " " + context.getResources().getString(R.string.lbl_smaller_than) + " " + AppData.roundTwoDecimals(maxDouble);
							}
						}
					}
					else if(obj instanceof BillPayDecimal){
						BillPayDecimal decimal = (BillPayDecimal)obj;
						edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(decimal.getFieldName());

						if(edtDynamic.getText().toString().trim().length() == 0){
							return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + decimal.getFieldName();
						}
						// Decimal fields use the same three bound cases as number fields, compared
						// as doubles.
						if(decimal.getMin().length() > 0 && decimal.getMax().length() > 0){
							double minDouble = Double.parseDouble(decimal.getMin());
							double maxDouble = Double.parseDouble(decimal.getMax());
							if(Double.parseDouble(edtDynamic.getText().toString()) < minDouble || Double.parseDouble(edtDynamic.getText().toString()) > maxDouble){
								return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + decimal.getFieldName() + " " + context.getResources().getString(R.string.lbl_btwn) + " " +AppData.roundTwoDecimals(minDouble) + " - " + AppData.roundTwoDecimals(maxDouble);
							}
						}else if(decimal.getMin().length() > 0 && decimal.getMax().length() == 0){
							double minDouble = Double.parseDouble(decimal.getMin());
							if(Double.parseDouble(edtDynamic.getText().toString()) < minDouble){
								return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + decimal.getFieldName() + " " + context.getResources().getString(R.string.lbl_higher_than) + " " + AppData.roundTwoDecimals(minDouble);
							}
						}
						else if(decimal.getMin().length() == 0 && decimal.getMax().length() > 0){
							double maxDouble = Double.parseDouble(decimal.getMax());
							if(Double.parseDouble(edtDynamic.getText().toString()) > maxDouble){
								return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + decimal.getFieldName() + " " + context.getResources().getString(R.string.lbl_smaller_than) + " " + AppData.roundTwoDecimals(maxDouble);
							}
						}
					}
					else if(obj instanceof BillPayDate){
						// Date and date-time fields only have to be non-empty, because their text
						// always comes from a picker.
						BillPayDate date = (BillPayDate)obj;
						edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(date.getFieldName());
						if(edtDynamic.getText().toString().trim().length() == 0){
							return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + date.getFieldName();
						}
					}
					else if(obj instanceof BillPayDate_and_Time){
						BillPayDate_and_Time dateTime = (BillPayDate_and_Time)obj;
						edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(dateTime.getFieldName());
						if(edtDynamic.getText().toString().trim().length() == 0){
							return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + dateTime.getFieldName();
						}
					}else if(obj instanceof BillPay_MultiSelect){
						BillPay_MultiSelect multiSelect = (BillPay_MultiSelect)obj;
						if(multiSelect.getKeysOfSelectedValues().size() == 0){
							return context.getResources().getString(R.string.lbl_please_select_atleast_one) + " "+ multiSelect.getFieldName();
						}
					}
					else if(obj instanceof BillPay_Checkbox){
						BillPay_Checkbox chkBox = (BillPay_Checkbox)obj;
						if(chkBox.getKeysOfSelectedValues().size() == 0){
							return context.getResources().getString(R.string.lbl_please_select_atleast_one) + " "+ chkBox.getFieldName();
						}
					}

				}
			}
			if(dynamicNotificationInfoValues != null && dynamicNotificationInfoValues.size() > 0){
				for(int i=0;i<dynamicNotificationInfoValues.size();i++){
					Object obj = (Object)dynamicNotificationInfoValues.get(i);

					// An email field is required whenever it exists and must then match
					// emailValidation.
					if(obj instanceof CustomerEmail){
						final CustomerEmail custEmail = (CustomerEmail)obj;
						edtDynamicCustEmail = (EditText)ll_dynamicNotificationInfo.findViewWithTag(custEmail.getTitle());

						if(edtDynamicCustEmail.getText().toString().trim().length() == 0){
							return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + custEmail.getTitle();
						}
						String emailText = edtDynamicCustEmail.getText().toString().trim();
						if(!emailValidation(emailText)){
							return context.getResources().getString(R.string.lbl_invalid_input_in) + " " + custEmail.getTitle();
						}
					}
					else if(obj instanceof CustomerMobile){
						final CustomerMobile custMob = (CustomerMobile)obj;
						edtDynamicCustMob = (EditText)ll_dynamicNotificationInfo.findViewWithTag(custMob.getTitle());

						// A mobile field is optional unless getRequired() is exactly "Required".
						// Minimum length and pattern are checked only when the trimmed text is not
						// empty.
						if(custMob.getRequired().equals("Required")){
							if(edtDynamicCustMob.getText().toString().trim().length() == 0){
								return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + custMob.getTitle();
							}
						}
						if(edtDynamicCustMob.getText().toString().trim().length() > 0){
							if(custMob.getMinLength().length() > 0){
								if(edtDynamicCustMob.getText().toString().trim().length() < Integer.parseInt(custMob.getMinLength())){
									return context.getResources().getString(R.string.lbl_minimum) + " " + Integer.parseInt(custMob.getMinLength()) + " " + context.getResources().getString(R.string.lbl_chars_in) + " " + custMob.getTitle();
								}
							}
							if(edtDynamicCustMob.getText().toString().trim().length() > 0){
								if(custMob.getPattern().length() > 0){
									if(!AppData.isInputValid(edtDynamicCustMob.getText().toString().trim(),custMob.getPattern())){
										return context.getResources().getString(R.string.lbl_invalid_input_in) + " " + custMob.getTitle();
									}
								}
							}
						}
					}
				}
			}
			// The quantity must not be empty and must lie between 1 and the product's quantity
			// inclusive, compared as numbers. For example, with a limit of 5, "0" and "6" both
			// fail and "5" passes.
			if(pinQty.trim().length()==0)
			{
				return  context.getResources().getString(R.string.msg_enter_pin_quantity);
			}

			else if(Double.parseDouble(pinQty.trim())>Double.parseDouble(this.currentProdut.getQuantity().trim())||
					Double.parseDouble(pinQty.trim())<1)
			{
				return context.getResources().getString(R.string.msg_enter_pin_quantity_btwn) + " 1 - " + this.currentProdut.getQuantity();
			}
			// For type "0" the typed amount is checked against the range at the selected
			// denomination position. An amount out of range is cleared before the message is
			// returned, for example the range 10.0 - 500.0 rejects 600.
			if(currentProdut.getProductType().equals("0"))
			{
				if(etAmount.getText().toString().trim().length()==0)
				{
					return context.getResources().getString(R.string.msg_enter_amt);
				}
				if(Double.parseDouble(etAmount.getText().toString().trim())>Double.parseDouble(maxvalue[spDenomination.getSelectedItemPosition()])||
						Double.parseDouble(etAmount.getText().toString().trim())<Double.parseDouble(minvalue[spDenomination.getSelectedItemPosition()]))
				{
					etAmount.setText("");
					return context.getResources().getString(R.string.msg_enter_amt_btwn) + " " +AppData.roundTwoDecimals(Double.parseDouble(minvalue[spDenomination.getSelectedItemPosition()])) +"-"+AppData.roundTwoDecimals(Double.parseDouble(maxvalue[spDenomination.getSelectedItemPosition()]));
				}

			}
			// With the pin preference on, the MD5 of the entered pin must equal the stored
			// transaction password, ignoring case, and a mismatch clears the pin field. With the
			// preference off, reaching this point means success.
			if(preference.getTranPinState()){
				String strDBKey = userinfo.getTransactionPassword();
				if(!strDBKey.equalsIgnoreCase(md5Generator.MD5(securePin))){
					System.out.println("pin is not same");
					etSecurePin.setText("");
					return context.getResources().getString(R.string.msg_enter_valid_pin);
				}else{
					System.out.println("key is same");
					return "success";
				}

			}else{
				System.out.println("key is same");
				return "success";
			}


		}catch(Exception ex){
			ex.printStackTrace();
			return context.getResources().getString(R.string.lbl_invalid_input_in);
		}
	}
	/**
	 * Meter number passed to VoucherConfirm. It stays empty for other product codes and is set
	 * while onClick gathers the string fields.
	 */
	private String metterValue="";

	/**
	 * Handles OK and Cancel. OK copies the values at the selected position, validates, then builds
	 * the confirmation text and the field JSON and shows VoucherConfirm; Cancel only closes the
	 * dialog.
	 */
	@Override
	public void onClick(View view) {
		if(view == btnOk){
			// The spinner that matches the product type supplies the position into the parallel
			// arrays. These reads happen before validation, so they run on every OK tap, even when
			// validation then fails.
			if(currentProdut.getProductType().equals("0")){
				batchId=batchValue[spDenomination.getSelectedItemPosition()];
				productCode = productCodeValue[spDenomination.getSelectedItemPosition()];
				surchargeType = surchargeType_arr[spDenomination.getSelectedItemPosition()];
				surchargeValue = surchargeValue_arr[spDenomination.getSelectedItemPosition()];

				System.out.println("Selected Flexi Product Batch ID is "+batchId);
				System.out.println("Selected Flexi Product Code is "+productCode);
				System.out.println("Selected Flexi SurchargeType is "+surchargeType);
				System.out.println("Selected Flexi SurchargeValue is "+surchargeValue);

			}else{
				batchId=batchValue[spAmount.getSelectedItemPosition()];
				productCode = productCodeValue[spAmount.getSelectedItemPosition()];
				surchargeType = surchargeType_arr[spAmount.getSelectedItemPosition()];
				surchargeValue = surchargeValue_arr[spAmount.getSelectedItemPosition()];

				System.out.println("Selected Fix Product Batch ID is "+batchId);
				System.out.println("Selected Fix Product Product Code is "+productCode);
				System.out.println("Selected Flexi SurchargeType is "+surchargeType);
				System.out.println("Selected Flexi SurchargeValue is "+surchargeValue);

			}
			// Any result other than "success" is shown as a toast and the dialog stays open for
			// correction.
			String strInputValidation = validateInput(etPinQuantity.getText().toString(),etSecurePin.getText().toString());
			if(!strInputValidation.equals("success")){
				Toast.makeText(context, strInputValidation, Toast.LENGTH_LONG).show();
			}else{
				// For type "0" the amount is the typed text; otherwise it is the selected fixed
				// amount, which is one of the max values shown in spAmount.
				amount = (currentProdut.getProductType().equals("0")?etAmount.getText():spAmount.getSelectedItem()).toString();

				// The amount is rounded through AppData and parsed again; subTotal is amount times
				// quantity, for example 50 x 3 = 150.0.
				amount = AppData.roundTwoDecimals(Double.parseDouble(amount))+"";
				Double subTotal = (Double.parseDouble(amount))*Double.parseDouble(etPinQuantity.getText().toString());
				String Header =context.getResources().getString(R.string.msg_confirm_vouchersell_part1)+" "+ etPinQuantity.getText().toString() +" "+ context.getResources().getString(R.string.msg_confirm_vouchersell_part2)+" "+currentProdut.getProductName()+" ?  \n"+context.getResources().getString(R.string.lbl_amt)+" : KES "+subTotal+" ( " + context.getResources().getString(R.string.lbl_pin)+" "+ ""+etPinQuantity.getText().toString()
						+ " * "+ context.getResources().getString(R.string.lbl_amt) + " " + amount + " )  ";

				// Products whose code is "sms", ignoring case, also show the looked-up customer
				// name in the confirmation.
				if(currentProdut.getProductCode().equalsIgnoreCase("sms"))
				{
					Header=Header+""+"\n\n"+getContext().getResources().getString(R.string.lbl_cust_name)+" : "+customerName;
				}

				// For "Percentage" the fee is subTotal * value / 100, for example 150 * 2 / 100 =
				// 3.0, giving a total of 153.0. Any other type adds the value as a fixed fee, for
				// example 10 gives 160.0. A surcharge of 0 adds no lines.
				if(Double.parseDouble(surchargeValue) > 0.0){
					Double totalWithConvenientFee = 0.0;
					if(surchargeType.equals("Percentage")){
						Double convenientFee = subTotal*Double.parseDouble(surchargeValue)/100;
						totalWithConvenientFee = subTotal + convenientFee;
						sb.append("\n" + context.getResources().getString(R.string.lbl_ConvenientFee) + " : KES " + AppData.roundTwoDecimals(convenientFee) +"\n");
						sb.append(context.getResources().getString(R.string.lbl_total_amt) + " : KES " + AppData.roundTwoDecimals(totalWithConvenientFee) +"\n");
					}else{
						totalWithConvenientFee = Double.parseDouble(surchargeValue) + subTotal;
						sb.append("\n" + context.getResources().getString(R.string.lbl_ConvenientFee) + " : KES " + surchargeValue +"\n");
						sb.append(context.getResources().getString(R.string.lbl_total_amt) + " KES " + AppData.roundTwoDecimals(totalWithConvenientFee) +"\n");
					}
				}

				// The confirmation text is the header followed by the fee and total lines
				// collected in sb.
				String strConfirmInfo = Header + sb.toString() + "\n";

				/* Create Object and Pass to process the Voucher Sell Purchase */
				dismiss();
				VoucherProducts curretPro = new VoucherProducts();
				curretPro.getProductID();
				System.out.println("ProductCodde"+curretPro.getProductCode());
				// Collects the extra field values, keyed by field name. Text and date fields are
				// added only when not empty, numbers as doubles, choice fields as their map key,
				// and multi-select and checkbox fields always as an array, which is empty when
				// nothing is chosen.
				JSONObject jObjBillPayData = new JSONObject();
				try{
					for(int i=0;i<dynamicFieldInfoValues.size();i++){

						Object obj = (Object)dynamicFieldInfoValues.get(i);
						if(obj instanceof BillPayString){
							BillPayString string = (BillPayString)obj;
							edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(string.getFieldName());
							if(edtDynamic.getText().toString().trim().length() > 0){
								jObjBillPayData.put(string.getFieldName(), edtDynamic.getText().toString().trim());
							}
							// For the two product codes checked here the value comes from the
							// field whose key is "meterno". Before that field is reached, the
							// first string field sets "--". For example, with fields CustomerName
							// then meterno, the first pass sets "--" and the second overwrites it
							// with the meter text.
							if((productCode.equalsIgnoreCase("7905")|| productCode.equalsIgnoreCase("14248")) && (metterValue.length()==0 || string.getFieldKey().equalsIgnoreCase("meterno")))
							{
								metterValue=string.getFieldKey().equalsIgnoreCase("meterno")?edtDynamic.getText().toString().trim():"--";
							}
						}
						else if(obj instanceof BillPayNumber){
							BillPayNumber number = (BillPayNumber)obj;
							edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(number.getFieldName());
							if(edtDynamic.getText().toString().trim().length() > 0){
								jObjBillPayData.put(number.getFieldName(), Double.parseDouble(edtDynamic.getText().toString().trim()));
							}
						}
						else if(obj instanceof BillPayDecimal){
							BillPayDecimal decimal = (BillPayDecimal)obj;
							edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(decimal.getFieldName());
							if(edtDynamic.getText().toString().trim().length() > 0){
								jObjBillPayData.put(decimal.getFieldName(), Double.parseDouble(edtDynamic.getText().toString().trim()));
							}
						}
						else if(obj instanceof BillPayDate){
							BillPayDate date = (BillPayDate)obj;
							edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(date.getFieldName());
							if(edtDynamic.getText().toString().trim().length() > 0){
								jObjBillPayData.put(date.getFieldName(), edtDynamic.getText().toString().trim());
							}
						}
						else if(obj instanceof BillPayDate_and_Time){
							BillPayDate_and_Time dateTime = (BillPayDate_and_Time)obj;
							edtDynamic = (EditText)ll_dynamicFieldInfo.findViewWithTag(dateTime.getFieldName());
							if(edtDynamic.getText().toString().trim().length() > 0){
								jObjBillPayData.put(dateTime.getFieldName(), edtDynamic.getText().toString().trim());
							}
						}
						else if(obj instanceof BillPay_DropDown){
							BillPay_DropDown dropDown = (BillPay_DropDown)obj;
							spDynamic = (Spinner)ll_dynamicFieldInfo.findViewWithTag(dropDown.getFieldName());
							SortedMap values = dropDown.getValues();
							// The selected text is mapped back to the first key, in key order,
							// whose value equals it; if two keys share a display value, the first
							// one wins.
							if(values != null && values.size() > 0 ){
								String strSelectedValue = spDynamic.getSelectedItem().toString();
								if(values.containsValue(strSelectedValue)){
									Set set = values.keySet();
									String[] key = new String[set.size()];
									key = (String[])set.toArray(key);
									for(int j=0;j<key.length;j++){
										if(((String)values.get(key[j])).equals(strSelectedValue)){
											jObjBillPayData.put(dropDown.getFieldName(), key[j]);
											break;
										}
									}
								}
							}
						}
						else if(obj instanceof BillPay_MultiSelect){
							BillPay_MultiSelect multiSelect = (BillPay_MultiSelect)obj;
							JSONArray jArray = new JSONArray();
							if(multiSelect.getKeysOfSelectedValues().size() > 0){
								ArrayList selectedValues = multiSelect.getKeysOfSelectedValues();
								for(int j=0;j<selectedValues.size();j++){
									jArray.put(selectedValues.get(j));
								}
								jObjBillPayData.put(multiSelect.getFieldName(), jArray);
							}else{
								jObjBillPayData.put(multiSelect.getFieldName(), jArray);
							}
						}
						else if(obj instanceof BillPay_Checkbox){
							BillPay_Checkbox multiSelect = (BillPay_Checkbox)obj;
							JSONArray jArray = new JSONArray();
							if(multiSelect.getKeysOfSelectedValues().size() > 0){
								ArrayList selectedValues = multiSelect.getKeysOfSelectedValues();
								for(int j=0;j<selectedValues.size();j++){
									jArray.put(selectedValues.get(j));
								}
								jObjBillPayData.put(multiSelect.getFieldName(), jArray);
							}else{
								jObjBillPayData.put(multiSelect.getFieldName(), jArray);
							}
						}
						else if(obj instanceof BillPay_Radio){
							BillPay_Radio radio = (BillPay_Radio)obj;
							spDynamic = (Spinner)ll_dynamicFieldInfo.findViewWithTag(radio.getFieldName());
							SortedMap values = radio.getValues();
							if(values != null && values.size() > 0 ){
								String strSelectedValue = spDynamic.getSelectedItem().toString();
								if(values.containsValue(strSelectedValue)){
									Set set = values.keySet();
									String[] key = new String[set.size()];
									key = (String[])set.toArray(key);
									for(int j=0;j<key.length;j++){
										if(((String)values.get(key[j])).equals(strSelectedValue)){
											jObjBillPayData.put(radio.getFieldName(), key[j]);
											break;
										}
									}
								}

							}
						}
					}
				}catch(JSONException jsonEx){
					jsonEx.printStackTrace();
				}catch(NumberFormatException nfe){
					nfe.printStackTrace();
				}catch(NullPointerException npe){
					npe.printStackTrace();
				}

				System.out.println("$$$$ Jobject Billpay==>" + jObjBillPayData.toString());
				System.out.println("%%%%% amt is ==>"+amount);
				// VoucherProcess receives the quantity, amount, batch, product code, mobile, email
				// and field JSON. VoucherConfirm gets the same data together with the summary text
				// and the mobile and email labels, then shows it. Mobile and email come from the
				// notification inputs, or from the unattached inputs when the product has none,
				// which gives empty text.
				VoucherProcess vproce = new VoucherProcess(context,handler,currentProdut,etPinQuantity.getText().toString(),edtDynamicCustMob.getText().toString(),amount,batchId,productCode,edtDynamicCustEmail.getText().toString(),jObjBillPayData);
				VoucherConfirm confirmBox = new VoucherConfirm(context,strConfirmInfo,vproce,amount,surchargeType,surchargeValue,etPinQuantity.getText().toString(),edtDynamicCustMob.getText().toString(),edtDynamicCustEmail.getText().toString(),jObjBillPayData,tvDynamicCustMob.getText().toString(),tvDynamicCustEmail.getText().toString(),productCode,metterValue);
				confirmBox.show();
			}
		}
		else if(view == btnCancel){
			/* Handle Cancel Button */
			dismiss();
		}
	}
}
