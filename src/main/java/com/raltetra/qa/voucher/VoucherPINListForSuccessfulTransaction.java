/*
 * Shows the result of a voucher purchase passed in by intent extras, and builds the receipt text
 * that GetBTPairedDevices receives for printing. onCreate binds every view first. Then
 * getIntentExtra reads the extras into fields and fills the summary; every later step needs
 * voucherStatus, productCode and the amounts it sets. Product codes 7905 and 14248 switch to a
 * product-specific layout parsed from the status's product JSON and request the report at once;
 * all other codes keep the general layout of PIN rows. The report request runs on a worker thread
 * and returns to the main thread through handler, where the fields filled by parse_VoucherData
 * feed printMsg. The print button picks one of five branches by productCode.
 */
package com.raltetra.qa.voucher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.GetBTPairedDevices;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SuppressLint covers the SimpleDateFormat patterns built without a Locale in onCreate and
 * showKPLCViewPrepaid.
 */
@SuppressLint("SimpleDateFormat")
public class VoucherPINListForSuccessfulTransaction extends MainActivity implements OnClickListener
{
    /**
     * Replaced by the productCode extra in getIntentExtra. equalsIgnoreCase is called on it in
     * onCreate and onClick, so the extra must be present. Codes 7905 and 14248 select the specific
     * layout and receipts; other codes are matched against AppData lists in onClick.
     */
    String productCode = "";
    private Bundle bundle;
    MyApplication app;
    ProgressDialog progressDialog = null;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted from the
     * report worker thread run where views and dialogs may be touched.
     */
    Handler handler = new Handler();
    HttpConn httpConn = new HttpConn();
    private Button btnBack, btnLogout, btnPrint;
    AppPreferences prefs;
    UserInfo userInfo;
    private TextView confirmationCode,amount, quantity, totalAmount, surchargeValue, tvCustMob,
            tvCustEmail, tvResCode, tvResDesc, tvlblCustEmail, tvlblCustMob, tvPro, tvService;
    private String ProductName, ServiceName, ModuleName, pinQuantity, custMob, custEmail,productID,productType;
	/**
	 * JSON object text from the DynamicFieldInfoObject extra that maps field names to the values
	 * entered for them; only addFieldInfoInViewDynamically reads it.
	 */
	private String dynamicFieldInfoAsString;
	/**
	 * Lines of the form name : value built from the dynamic field rows. printMsg copies them into
	 * the receipt unchanged.
	 */
	private String dynamicMessage;
	ArrayList dynamicFields;
    private LinearLayout pinDetailsLinear,
            ll_convienceFee,
            ll_confiramtionCode,
            ll_custMob, ll_custEmail,ll_dynamicForFieldInfo;
    /**
     * Labels for the customer mobile and email rows, taken from extras rather than string
     * resources, and reused on the printed receipt.
     */
    private String lblCustEmail, lblCustMob;
    /**
     * List of HashMaps, one per voucher, read by the same index as arrPINDetails; whenever it is
     * non-empty it needs at least as many entries as arrPINDetails.
     */
    private ArrayList arrPINVoucherDetails = new ArrayList();
    /**
     * PinDetailsData entries, one per voucher; its size sets how many voucher blocks are shown and
     * printed.
     */
    private ArrayList arrPINDetails = new ArrayList();
    private TextView txtSuccessfulTransactionDesc,
            txtheader;
    private ArrayList voucherTransactionList;
    VoucherStatus voucherStatus;

    /**
     * Starts as -- and is replaced by the request time of the first report record, so anything
     * built before the report arrives shows the placeholder.
     */
    String requestDateTime = "--", currentDateTime = "";
    private TextView txt_dateTime, txt_cust_name,
            txt_met_no, txt_meter_code, txt_kwh, txt_fic, txt_wc,
            txt_rc, txt_ec, txt_ia, txt_tt, txt_fc, txt_mf,txt_total_debt,
            txt_total, txt_rec_no, txt_ref_no,tv_kwh,txt_ven,txt_ven_no;
	TextView txt_date;
	private LinearLayout llWc;
	ScrollView generalScrollView,specificScrollView;
	private LinearLayout ll_dynamicKplcView;

    /**
     * Taken from the meeterValue extra, then overwritten by MeterNumber when the 14248 response is
     * parsed.
     */
    private String meeterValue = "";
    private String pinNo = "";
    /**
     * Receipt values for the 7905 and 14248 layouts, filled by getKPLCData01 or
     * getKPLCDataPrepaid; optString gives an empty string for a missing key, so absent values
     * print as blanks.
     */
    String customerName = "", pinNumber = "", units = "", tokenAmount = "", fuelIndexCharge = "",
            repCharge = "", ercCharge = "", extraValue = "", inflationAdjustment = "", totalTax = "",
            forexCharge = "", monthlyForexCharge = "",totalDebt = "",
            totalPaid = "", receiptNumber = "", referenceNumber = "",accountHolderName="",phoneNumber="";
    /**
     * Defaults to 0.0 when the extra is missing; a value of 0 or less hides the convenience fee
     * row and adds nothing to the total.
     */
    double calculatedSurcharge;
    /**
     * After getIntentExtra this holds display text rather than the raw type sent in the extra.
     */
    private String mSurchargeType;
    private String voucherAmt;
    
    DataHelper dataHelper;
    
    /**
     * Insertion-ordered map of extra charge names to values from the 14248 response; the on-screen
     * rows and the token receipt table list them in that order.
     */
    LinkedHashMap extraFields;
	/**
	 * Keys of the 14248 details that already have fixed fields, so they are left out of
	 * extraFields.
	 */
	String[] excludedKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucherpinlist);

        // Both excludedKeys and extraFields must exist before showKPLCViewPrepaid runs further
        // down, because it fills them.
        excludedKeys = new String[]
                {
                        "Token",
						"CustomerName",
						"MeterNumber",
						"Units",
						"ReceiptNo",
						"RefNo",
						"DateTime",
						"Total",
                };
        
        extraFields = new LinkedHashMap();

        // All view lookups must finish before getIntentExtra, which writes into many of these
        // views.
        generalScrollView = (ScrollView) findViewById( R.id.scrollview_genral );
        specificScrollView = (ScrollView) findViewById( R.id.scrollview_specific );

        ll_dynamicKplcView = (LinearLayout) findViewById( R.id.ll_dynamicKplcView );
        txt_dateTime = (TextView) findViewById( R.id.txt_dateTime );
        txt_cust_name = (TextView) findViewById( R.id.txt_cust_name );
        txt_met_no = (TextView) findViewById( R.id.txt_met_no );
        txt_meter_code = (TextView) findViewById( R.id.txt_meter_code );
        txt_kwh = (TextView) findViewById( R.id.txt_kwh );
        txt_fic = (TextView) findViewById( R.id.txt_fic );
        txt_wc = (TextView) findViewById( R.id.txt_wc );
        txt_rc = (TextView) findViewById( R.id.txt_rc );
        txt_ec = (TextView) findViewById( R.id.txt_ec );
        txt_ia = (TextView) findViewById( R.id.txt_ia );
        txt_tt = (TextView) findViewById( R.id.txt_tt );
        txt_fc = (TextView) findViewById( R.id.txt_fc );
        txt_mf = (TextView) findViewById( R.id.txt_mf );
        txt_total_debt = (TextView) findViewById( R.id.txt_total_debt );
        llWc = (LinearLayout) findViewById( R.id.llWc );
        txt_total = (TextView) findViewById( R.id.txt_total );
        txt_rec_no = (TextView) findViewById( R.id.txt_rec_no );
        txt_ref_no = (TextView) findViewById( R.id.txt_ref_no );
        txt_date = (TextView) findViewById( R.id.txt_date );
        txt_ven = (TextView) findViewById( R.id.txt_ven );
        txt_ven_no = (TextView) findViewById( R.id.txt_ven_no );
        tv_kwh = (TextView) findViewById( R.id.tv_kwh );
        txtheader = (TextView) findViewById(R.id.tv_headerText);
        txtSuccessfulTransactionDesc = (TextView) findViewById(R.id.txtsuccessfulTrans);
        confirmationCode = (TextView) findViewById(R.id.txtConfirmationCode);
        amount = (TextView) findViewById(R.id.txtAmt);
        quantity = (TextView) findViewById(R.id.txtQuantity);
        totalAmount = (TextView) findViewById(R.id.txtTotalAmt);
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
        ll_convienceFee = (LinearLayout) findViewById(R.id.ll_convienceFee);
        ll_custMob = (LinearLayout) findViewById(R.id.ll_custMob);
        ll_custEmail = (LinearLayout) findViewById(R.id.ll_custEmail);
        ll_dynamicForFieldInfo = (LinearLayout) findViewById(R.id.ll_dynamicForFieldInfo);
        btnBack = (Button) findViewById(R.id.btnPrevious);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnPrint = (Button) findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(this);
        app = (MyApplication) getApplicationContext();
        // The KPLC parsers read the vendor name and phone from prefs, so it must be set before the
        // product branch below.
        prefs = new AppPreferences(this);

        // Sets voucherStatus, productCode, the lists and the amount fields; every step below
        // depends on them.
        getIntentExtra();

        // Time the screen opened; the KPLC receipts print it as their first date line, separate
        // from the server's request time.
        currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

        // For 7905 and 14248 the report is fetched at once. Its callback writes only the request
        // time into txt_date and does not print; printing waits for the button.
        if (productCode.equalsIgnoreCase("7905"))
        {
            generalScrollView.setVisibility( View.GONE );
            specificScrollView.setVisibility( View.VISIBLE );
            showKPLCView01();
            btnPrintImplementation();
        } else if (productCode.equalsIgnoreCase("14248")) {
            generalScrollView.setVisibility( View.GONE );
            specificScrollView.setVisibility( View.VISIBLE );
            showKPLCViewPrepaid();
            btnPrintImplementation();
        } else {
            generalScrollView.setVisibility( View.VISIBLE );
            specificScrollView.setVisibility( View.GONE );
        }

        // Runs for every product code, including 7905 and 14248 whose general layout is hidden, so
        // serialNumber is still picked up from the voucher maps.
        addTransactionViewDynamically();

        voucherTransactionList = new ArrayList();
        txtheader.setText(getResources().getString(R.string.lbl_voucher_transaction));

        btnBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Closes without setting a result, unlike the logout path below.
                finish();
            }
        });
        btnLogout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                new AlertDialog.Builder( VoucherPINListForSuccessfulTransaction.this )
                        .setTitle( getResources().getString( R.string.msg_exit_app_logout_header ) )
                        .setMessage( getResources().getString( R.string.msg_logout ) )
                        .setPositiveButton( getResources().getString( R.string.btn_yes ),
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Returns result code 2 to the activity that started this
                                        // one, then closes.
                                        setResult( 2 );
                                        finish();
                                    }

                                    public void onClick(View arg0)
                                    {
                                    }
                                } )
                        .setNegativeButton( getResources().getString( R.string.btn_no ),
                                new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }

                                    public void onClick(View arg0)
                                    {
                                    }
                                } )
                        .show();
            }
        });
    }

    /**
     * Adds one key/value row to ll_dynamicForFieldInfo for each dynamic field defined for
     * productID and productType, showing the value stored under that field name in
     * dynamicFieldInfoAsString. It rebuilds dynamicMessage from the same rows. A row is added for
     * every definition even when the JSON holds no value for it; that row keeps whatever text the
     * row layout gives it.
     */
    private void addFieldInfoInViewDynamically() {
		dataHelper = new DataHelper(VoucherPINListForSuccessfulTransaction.this);
		try {
			// On JSONException dynamicFields stays null and the loop below is skipped, so no rows
			// are added.
			dynamicFields = dataHelper.getDynamicFieldInfoForVoucherProduct(productID, productType);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The helper is closed as soon as the definitions are loaded; nothing later in this method
		// uses it.
		dataHelper.close();
		LayoutInflater linflater = LayoutInflater
				.from(VoucherPINListForSuccessfulTransaction.this);

		JSONObject jsonObject =null;

		try
		{
			// Entered values keyed by field name; each definition's getFieldName is looked up
			// among these keys.
			jsonObject = new JSONObject( dynamicFieldInfoAsString );
		}
		catch ( JSONException e )
		{
			try
			{
				jsonObject = new JSONObject( "" );
			}
			catch ( JSONException e1 )
			{
				e1.printStackTrace();
			}

		}

		try {
			// Reset before the loop so each call rebuilds the text instead of appending to an
			// earlier one.
			dynamicMessage = "";
			if (dynamicFields != null && dynamicFields.size() > 0) {
				for (int i = 0; i < dynamicFields.size(); i++) {
					LinearLayout llChild;
					llChild = (LinearLayout) linflater.inflate(
							R.layout.linearlayout_child_row, null);
					TextView childKey = (TextView) llChild.findViewById(R.id.childKey);
					TextView childValue = (TextView) llChild.findViewById(R.id.childValue);

					Object dynamicObject = dynamicFields.get(i);
					// Plain string, number, decimal, date and date-time fields show the stored
					// text as it is.
					if (dynamicObject instanceof BillPayString) {
						BillPayString billPayString = (BillPayString) dynamicObject;

							if(jsonObject.has(billPayString.getFieldName()))
							{
								childKey.setText(billPayString.getFieldName());
								childValue.setText(jsonObject.getString(billPayString.getFieldName()));
							}
					}

					if (dynamicObject instanceof BillPayNumber) {
						BillPayNumber billPayNumber = (BillPayNumber) dynamicObject;

						if(jsonObject.has(billPayNumber.getFieldName()))
						{
							childKey.setText(billPayNumber.getFieldName());
							childValue.setText(jsonObject.getString(billPayNumber.getFieldName()));
						}

					}

					if (dynamicObject instanceof BillPayDecimal) {
						BillPayDecimal billPayDecimal = (BillPayDecimal) dynamicObject;

						if(jsonObject.has(billPayDecimal.getFieldName()))
						{
							childKey.setText(billPayDecimal.getFieldName());
							childValue.setText(jsonObject.getString(billPayDecimal.getFieldName()));
						}
					}

					if (dynamicObject instanceof BillPayDate) {
						BillPayDate billPayDate = (BillPayDate) dynamicObject;

						if(jsonObject.has(billPayDate.getFieldName()))
						{
							childKey.setText(billPayDate.getFieldName());
							childValue.setText(jsonObject.getString(billPayDate.getFieldName()));
						}
					}

					if (dynamicObject instanceof BillPayDate_and_Time) {
						BillPayDate_and_Time billPayDateAndTime = (BillPayDate_and_Time) dynamicObject;

						if(jsonObject.has(billPayDateAndTime.getFieldName()))
						{
							childKey.setText(billPayDateAndTime.getFieldName());
							childValue.setText(jsonObject.getString(billPayDateAndTime.getFieldName()));
						}
					}
					// Drop-down and radio fields store a code. The label shown is that code's
					// entry in getValues, and a code not in the map leaves the row blank.
					if (dynamicObject instanceof BillPay_DropDown) {
						BillPay_DropDown billPayDropDown = (BillPay_DropDown) dynamicObject;

						if(jsonObject.has(billPayDropDown.getFieldName()))
						{
							if (billPayDropDown.getValues().containsKey(jsonObject.getString(billPayDropDown.getFieldName())))
							{
								childKey.setText(billPayDropDown.getFieldName());
								childValue.setText((CharSequence) billPayDropDown.getValues().
										get(jsonObject.getString(billPayDropDown.getFieldName())));

							}
						}
					}

					if (dynamicObject instanceof BillPay_Radio) {

							BillPay_Radio billPayRadio = (BillPay_Radio) dynamicObject;

							if(jsonObject.has(billPayRadio.getFieldName()))
							{

								if (billPayRadio.getValues().containsKey(jsonObject.getString(billPayRadio.getFieldName())))
								{
									childKey.setText(billPayRadio.getFieldName());
									childValue.setText((CharSequence) billPayRadio.getValues().
											get(jsonObject.getString(billPayRadio.getFieldName())));

								}
							}


					}

					// Checkbox and multi-select values are JSON array text of selected codes.
					// Labels are appended in the sorted key order of getValues, not in the order
					// they were selected, and each is followed by a comma. For example, values
					// {A=Apple, B=Banana} with stored ["B","A"] give Apple,Banana, with a trailing
					// comma.
					if (dynamicObject instanceof BillPay_Checkbox) {

						BillPay_Checkbox billPayCheckbox = (BillPay_Checkbox) dynamicObject;

						if(jsonObject.has(billPayCheckbox.getFieldName()))
						{

							// A stored value that is not array text throws JSONException. The
							// catch sits outside the loop, so the loop ends there and later fields
							// get no rows.
							JSONArray jsonArray = new JSONArray(jsonObject.getString(billPayCheckbox.getFieldName()));
							SortedMap<String, String> items = billPayCheckbox.getValues();
							StringBuffer sb = new StringBuffer();

							String[] keys = new String[items.size()];
							// Keys and values come from the same sorted map, so keys[n] and
							// values[n] always form one pair.
							keys = items.keySet().toArray(keys);

							String[] values = new String[items.size()];
							values = items.values().toArray(values);

							for (int index = 0; index < keys.length; index++)
							{
								for (int idx = 0; idx < jsonArray.length(); idx++)
								{
									if(keys[index].equals(jsonArray.getString(idx)))
									{
										sb.append(values[index] + ",");

									}
								}
							}
							// When no code matches, no text is set, so an empty selection looks
							// like a missing field.
							if(sb.toString().length() > 0)
							{
								childKey.setText(billPayCheckbox.getFieldName());
								childValue.setText(sb.toString());
							}

						}

					}

					if (dynamicObject instanceof BillPay_MultiSelect) {
						BillPay_MultiSelect billPayMultiSelect = (BillPay_MultiSelect) dynamicObject;

						if(jsonObject.has(billPayMultiSelect.getFieldName()))
						{

							JSONArray jsonArray = new JSONArray(jsonObject.getString(billPayMultiSelect.getFieldName()));
							SortedMap<String, String> items = billPayMultiSelect.getValues();
							StringBuffer sb = new StringBuffer();

							String[] keys = new String[items.size()];
							keys = items.keySet().toArray(keys);

							String[] values = new String[items.size()];
							values = items.values().toArray(values);

							for (int index = 0; index < keys.length; index++)
							{
								for (int idx = 0; idx < jsonArray.length(); idx++)
								{
									if(keys[index].equals(jsonArray.getString(idx)))
									{
										sb.append(values[index] + ",");

									}
								}
							}
							if(sb.toString().length() > 0)
							{
								childKey.setText(billPayMultiSelect.getFieldName());
								childValue.setText(sb.toString());
							}

						}
					}

					// Appended for every row, so a field without a value still adds a line holding
					// whatever the row's texts contain.
					dynamicMessage = dynamicMessage+childKey.getText() + " : " + childValue.getText() + "\n";
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));

					ll_dynamicForFieldInfo.addView(llChild, params);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * Builds one block per voucher in pinDetailsLinear: a numbered header, the PinDetailsData row,
     * then one row per entry of the matching voucher map. Blocks are separated by a 10 dp top
     * margin. After the loop a product info row is added when voucherStatus has product info.
     */
    private void addTransactionViewDynamically()
    {
        float dpi = 10;
        // 10 dp converted to pixels for the screen density; on a screen with density 2.0 this is
        // 20 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, this.getResources().getDisplayMetrics());

        LayoutInflater Linflater = LayoutInflater.from( VoucherPINListForSuccessfulTransaction.this );

        LinearLayout llChild;
        LinearLayout llParent;
        for (int i = 0; i < arrPINDetails.size(); i++)
        {
            llParent = (LinearLayout) Linflater.inflate( R.layout.linerlayout_parent_row, null );

            TextView headerText = (TextView) llParent.findViewById( R.id.header );
            // The header shows the voucher details label plus the 1-based index, so the third
            // voucher (i = 2) is numbered 3.
            headerText.setText( getResources().getString( R.string.lbl_voucher_details ) + " " + (i + 1) );
            if (arrPINDetails.size() >= i)
            {
                llChild = (LinearLayout) Linflater.inflate(  R.layout.linearlayout_child_row, null );
                TextView childKey = (TextView) llChild.findViewById( R.id.childKey );
                TextView childValue = (TextView) llChild.findViewById( R.id.childValue );

                childKey.setText( ((PinDetailsData) arrPINDetails.get( i )).getKey() );
                childValue.setText( ((PinDetailsData) arrPINDetails.get( i )).getValue() );
                llParent.addView( llChild, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT ) );
            }

            if (arrPINVoucherDetails != null && arrPINVoucherDetails.size() > 0)
            {
                // keySet and values are read from the same unchanged HashMap, so index n of both
                // arrays belongs to one entry. Row order follows HashMap iteration, not the
                // server's order. get(i) needs an entry for every PIN index or it throws
                // IndexOutOfBoundsException.
                Set set = ((HashMap) arrPINVoucherDetails.get( i )).keySet();
                String[] keyArray = new String[set.size()];
                keyArray = (String[]) set.toArray( keyArray );

                String[] valueArray = new String[((HashMap) arrPINVoucherDetails.get( i )).values().size()];
                valueArray = (String[]) ((HashMap) arrPINVoucherDetails.get( i )).values().toArray( valueArray );

                // the serial number is kept for the printed receipts
                for (int index = 0; index < keyArray.length; index++)
                {
                    llChild = (LinearLayout) Linflater.inflate( R.layout.linearlayout_child_row, null );
                    TextView childKey = (TextView) llChild.findViewById( R.id.childKey );
                    TextView childValue = (TextView) llChild.findViewById( R.id.childValue );

                    childKey.setText( keyArray[index] );
                    childValue.setText( valueArray[index] );
                    // Both key spellings are matched case-insensitively. With several vouchers the
                    // last match wins, and serialNumber stays empty if no match is found.
                    if(keyArray[index].equalsIgnoreCase("SERIAL No.") || keyArray[index].equalsIgnoreCase("SerialNo")) {
                        serialNumber = valueArray[index];
                    }
                    llParent.addView( llChild, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT ) );
                }
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );

            // Only the top margin is set, which gives the gap between consecutive voucher blocks.
            params.setMargins( 0, (int) px, 0, 0 );

            pinDetailsLinear.addView( llParent, params );
        }

        // An empty product info string and the literal text null are both treated as no product
        // info.
        if(voucherStatus.getproductInfo().length() > 0 && !voucherStatus.getproductInfo().equals("null"))
        {
            llChild = (LinearLayout) Linflater.inflate( R.layout.linearlayout_child_row, null );
            TextView key = (TextView) llChild.findViewById( R.id.childKey );
            TextView value = (TextView) llChild.findViewById( R.id.childValue );

            key.setText(getResources().getString(R.string.lbl_info));
            value.setText(voucherStatus.getproductInfo());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
            pinDetailsLinear.addView( llChild, params );
        }
    }

    /**
     * Shows a progress dialog, then runs the report request and parsing on a new thread so the
     * main thread is not held while waiting. parse_VoucherData or the failure handlers dismiss the
     * dialog.
     */
    private void btnPrintImplementation() {
        progressDialog = ProgressDialog
                .show(VoucherPINListForSuccessfulTransaction.this, "please wait.", null);
        // The dialog's default content is replaced by the progress layout right after it is shown.
        progressDialog.setContentView(R.layout.progress);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String response = createHttpConnForVoucherReport();
                    System.out.println("Response:" + response);
                    parse_VoucherData(response);
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Builds and sends the DstGetReport request for report code 06, filtered by this transaction's
     * authorization key, and returns the raw response text. If sending fails, it posts a dialog
     * dismissal and a no-connection toast to the main thread and returns null.
     */
    final String createHttpConnForVoucherReport() throws JSONException {
        System.out.println("$$$$ Voucher Report Called .....");
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        dataHelper = new DataHelper(VoucherPINListForSuccessfulTransaction.this);
        userInfo = dataHelper.getUserInfo();
        dataHelper.close();

        // An empty session ID is refreshed through the application object before it is placed in
        // the request.
        if (AppData.getSessionId().length() == 0) {
            app.getSessionId(VoucherPINListForSuccessfulTransaction.this);
        }

        JSONObject obj = new JSONObject();
        // The condition is sent as JSON text inside the request rather than as a nested object,
        // because obj.toString() is what goes under Condition.
        obj.put("AuthorizeKey", voucherStatus.getAuthKey());
        JSONObject mainRequestObject = new JSONObject();

        mainRequestObject.put("SessionID", AppData.getSessionId());
        // The current time in milliseconds serves as the request's unique ID.
        mainRequestObject.put("RequestUniqueID", c.getTimeInMillis());
        mainRequestObject.put("ReportCode", "06");
        mainRequestObject.put("Condition", obj.toString());
        mainRequestObject.put("MethodName", "DstGetReport");

        try {
            String response = null;
            // Any exception from sendRequest goes to the catch below instead of reaching
            // btnPrintImplementation.
            response = httpConn.sendRequest(this,AppData.AgenthostURL, mainRequestObject, userInfo);
            System.out.println("~~~~~~~Report Response==>" + response);
            return response;
        } catch (final Exception ex) {
            // This runs on the worker thread, so the dismissal and the toast are posted to the
            // main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(VoucherPINListForSuccessfulTransaction.this,
                            getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG)
                            .show();
                    ex.printStackTrace();
                }
            });
            Log.d("HTTP Conn Error","" + "Exception found in HttpConn in MyProducts");
        }
        return null;
    }

    /**
     * Inserts a space after every fourth character, including at the end. For example, 12345678901
     * becomes 1234 5678 901, and 12345678 becomes 1234 5678 with a trailing space.
     */
    private String getFourDigitMeterNo(String meterNo) {
        char[] chars = meterNo.toCharArray();
        String meterNoNew = "";
        for (int index = 0; index < chars.length; index++) {
            meterNoNew = meterNoNew + chars[index];
            if ((index + 1) % 4 == 0) {
                meterNoNew = meterNoNew + " ";
            }
        }
        return meterNoNew;
    }

    /**
     * Reads the transaction's intent extras into fields and fills the summary views from them, so
     * it must run after the views are bound. SurchrgeType, CustMob, CustEmail, Amount and Quantity
     * are dereferenced or parsed here, so a missing one throws.
     */
    private void getIntentExtra()
    {
        voucherStatus = (VoucherStatus) getIntent().getSerializableExtra( "VoucherStatus" );
        mSurchargeType = getIntent().getStringExtra("SurchrgeType");
        calculatedSurcharge = getIntent().getDoubleExtra("CalculatedSurchargeValue", 0.0);
        voucherAmt = getIntent().getStringExtra("Amount");
        pinQuantity = getIntent().getStringExtra("Quantity");
        ProductName = getIntent().getStringExtra("ProductName");
        ServiceName = getIntent().getStringExtra("ServiceName");

        custMob = getIntent().getStringExtra("CustMob");
        custEmail = getIntent().getStringExtra("CustEmail");
        dynamicFieldInfoAsString = getIntent().getStringExtra("DynamicFieldInfoObject");
        productID = getIntent().getStringExtra("ProductID");
        productType = getIntent().getStringExtra("ProductType");
        lblCustEmail = getIntent().getStringExtra("lblCustEmail");
        lblCustMob = getIntent().getStringExtra("lblCustMob");

        productCode = getIntent().getStringExtra("productCode");
        meeterValue = getIntent().getStringExtra("meeterValue");

        // Needs productID, productType and dynamicFieldInfoAsString, so it can run only after
        // those extras are read.
        addFieldInfoInViewDynamically();

        // addTransactionViewDynamically and printMsg read these two lists together by index.
        arrPINVoucherDetails = voucherStatus.getVoucherPINDetailsPair();
        arrPINDetails = voucherStatus.getPinArrayList();

        // A percentage type becomes the surcharge value with a percent sign, for example 2.5 gives
        // 2.5 %. A fixed type becomes the fixed-amount label, and any other type stays as given.
        if(mSurchargeType.equals("Percentage"))
        {
            mSurchargeType = calculatedSurcharge+" %";
        }else if(mSurchargeType.equals("Fix Amount"))
        {
            mSurchargeType = getResources().getString(R.string.lbl_fix_amt);
        }
        // Code 000 shows the success text, 099 shows the request-initiated text, and any other
        // code hides the line.
        if (voucherStatus.getresponseCode().equals("000"))
        {
            txtSuccessfulTransactionDesc.setText( getResources().getString( R.string.lbl_transaction_done_successfully ) );
        }
        else if (voucherStatus.getresponseCode().equals("099"))
        {
            txtSuccessfulTransactionDesc.setText( getResources().getString( R.string.lbl_request_initiated ) );
        }
        else
        {
            txtSuccessfulTransactionDesc.setVisibility( View.GONE );
        }

        // The literal string null counts as absent, just like empty or blank text, and hides the
        // row.
        if(!custMob.equals("null") && custMob.trim().length() > 0)
        {
            tvlblCustMob.setText( lblCustMob );
            tvCustMob.setText( custMob );
        }
        else
        {
            ll_custMob.setVisibility( View.GONE );
        }

        if(!custEmail.equals("null") && custEmail.trim().length() > 0)
        {
            tvlblCustEmail.setText( lblCustEmail );
            tvCustEmail.setText( custEmail );
        }
        else
        {
            ll_custEmail.setVisibility( View.GONE );
        }

        // The confirmation code follows the same rule: empty or the text null hides its row.
        if(voucherStatus.getConfirmationCode().length() > 0  && !voucherStatus.getConfirmationCode().equals( "null" ))
        {
            confirmationCode.setText( voucherStatus.getConfirmationCode() );
        }
        else
        {
            ll_confiramtionCode.setVisibility( View.GONE );
        }

        tvResCode.setText( voucherStatus.getresponseCode() );
        tvResDesc.setText( voucherStatus.getresponseDescription() );

        dataHelper = new DataHelper(VoucherPINListForSuccessfulTransaction.this);
        // The module name is looked up in the local database under menu key 4 and shown in
        // brackets after the service name.
        ModuleName = dataHelper.getTransMenu_ModuleName("4");
        dataHelper.close();
        tvPro.setText( ProductName );
        tvService.setText( ServiceName +" ( "+ModuleName + " )" );
        quantity.setText(pinQuantity);

        // The base amount is unit price times quantity, rounded by AppData.roundTwoDecimals; for
        // example, Amount 50 and Quantity 3 give 150.0 before rounding. Non-numeric text throws
        // NumberFormatException.
        baseAmountText = AppData.roundTwoDecimals(Double.parseDouble(voucherAmt)*Double.parseDouble(pinQuantity));
        amount.setText("KES "+baseAmountText);

        // Any surcharge of 0 or less hides the convenience fee row.
        if(calculatedSurcharge > 0)
        {
            surchargeValue.setText( "KES "+calculatedSurcharge );
        }else
        {
            ll_convienceFee.setVisibility( View.GONE );
        }
        // The total adds the unrounded surcharge to the already rounded base and then rounds
        // again; a base of 150 with a surcharge of 10.0 gives 160.0 before rounding.
        totalAmountText = AppData.roundTwoDecimals(Double.parseDouble(baseAmountText)+calculatedSurcharge);
        totalAmount.setText( "KES "+totalAmountText );
    }

    /**
     * Fills the 7905 receipt fields from the product-specific JSON in voucherStatus, and takes the
     * vendor name and phone from prefs. A parse failure is only logged, so fields set before it
     * keep their new values and the rest keep their earlier ones.
     */
    private void getKPLCData01()
    {
        try
        {
            accountHolderName = prefs.getAccountHolderName();
            phoneNumber = prefs.getPhone();

            String jsonString = voucherStatus.getJsonStringForSpecificProduct();
            JSONObject jsonObject = new JSONObject(jsonString);
            // VoucherPIN holds array text that is parsed a second time, and each element is itself
            // object text. Only the last element's PIN is kept.
            JSONArray vaoucherPINArray = new JSONArray(jsonObject.optString("VoucherPIN"));

            for(int i = 0; i < vaoucherPINArray.length(); i++)
            {

                String voucherPinString = vaoucherPINArray.optString(i);
                JSONObject voucherPINObject = new JSONObject(voucherPinString);
                pinNumber = voucherPINObject.optString("PIN");
            }

            JSONArray voucherDetailsArray = new JSONArray(jsonObject.optString("VoucherDetails"));

            // With several detail objects, each one overwrites the fields, so the last one wins.
            for(int i = 0; i < voucherDetailsArray.length(); i++)
            {
                String voucherDetailsString = voucherDetailsArray.optString(i);
                JSONObject voucherDetailsObject = new JSONObject(voucherDetailsString);
                tokenAmount = voucherDetailsObject.optString("stdTokenAmt");
                units = voucherDetailsObject.optString("units");
                fuelIndexCharge = voucherDetailsObject.optString("FuelIndexCharge");
                repCharge = voucherDetailsObject.optString("REPCharge");
                ercCharge = voucherDetailsObject.optString("ERCCharge");
                inflationAdjustment = voucherDetailsObject.optString("InflationAdjustment");
                totalTax = voucherDetailsObject.optString("TotalTax");
                forexCharge = voucherDetailsObject.optString("ForexCharge");
                monthlyForexCharge = voucherDetailsObject.optString("MonthlyFC");
                totalDebt = voucherDetailsObject.optString("TotalDebt");

                // An empty TotalDebt becomes 0.00 so the sum below can parse it. The other
                // components get no such default: an empty one throws into the catch and leaves
                // totalPaid unchanged.
                if(totalDebt.length() == 0)
                    totalDebt = "0.00";
                customerName = voucherDetailsObject.optString("customerName");
                receiptNumber = voucherDetailsObject.optString("stdTokenRctNum");
                referenceNumber = voucherDetailsObject.optString("ref");

                // totalPaid is the sum of all nine charges. For example, 100 + 2 + 1 + 0.5 + 0 +
                // 16 + 3 + 0 + 0 = 122.5, which is then rounded by AppData.roundTwoDecimals.
                totalPaid = AppData.roundTwoDecimals(Double.valueOf(tokenAmount)+Double.valueOf(fuelIndexCharge)+Double.valueOf(repCharge)+Double.valueOf(ercCharge)+Double.valueOf(inflationAdjustment)+Double.valueOf(totalTax)+Double.valueOf(forexCharge)+Double.valueOf(monthlyForexCharge)+Double.valueOf(totalDebt));
            }
        }
        catch (Exception e)
        {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }
    
    /**
     * Fills the 14248 receipt fields from the product-specific JSON, using key names different
     * from the 7905 parser. The total is taken directly from the response's Total instead of being
     * summed, and MeterNumber replaces the meter value passed in the intent.
     */
    private void getKPLCDataPrepaid() {
	    try
	    {

		    accountHolderName = prefs.getAccountHolderName();
		    phoneNumber = prefs.getPhone();

	        String jsonString = voucherStatus.getJsonStringForSpecificProduct();
	        JSONObject jsonObject = new JSONObject(jsonString);
	        JSONArray vaoucherPINArray = new JSONArray(jsonObject.optString("VoucherPIN"));

	        for(int i = 0; i < vaoucherPINArray.length(); i++)
	        {

	            String voucherPinString = vaoucherPINArray.optString(i);
	            JSONObject voucherPINObject = new JSONObject(voucherPinString);
	            pinNumber = voucherPINObject.optString("PIN");
	        }

	        JSONArray voucherDetailsArray = new JSONArray(jsonObject.optString("VoucherDetails"));

	        for(int i = 0; i < voucherDetailsArray.length(); i++)
	        {
	            String voucherDetailsString = voucherDetailsArray.optString(i);
	            JSONObject voucherDetailsObject = new JSONObject(voucherDetailsString);

	            meeterValue = voucherDetailsObject.optString("MeterNumber");
	            units = voucherDetailsObject.optString("Units");
	            customerName = voucherDetailsObject.optString("CustomerName");
                receiptNumber = voucherDetailsObject.optString("ReceiptNo");
                referenceNumber = voucherDetailsObject.optString("RefNo");
	            totalPaid = voucherDetailsObject.optString("Total");

	            // keep every other positive numeric field for the receipt
	            Iterator<String> voucherDetailIterator = voucherDetailsObject.keys();
	            // Cleared for each details object, so only the last object's extras remain.
	            extraFields.clear();
	            while (voucherDetailIterator.hasNext()) {

	                String key = voucherDetailIterator.next();
	                try{
	                    // A value that does not parse as a float is caught for that key alone and
	                    // skipped, and zero or negative values are skipped too. For example,
	                    // {"Units":"12.3","Levy":"16.0","Fee":"0","Name":"x"} keeps only
	                    // Levy=16.0, because Units is excluded.
	                    if(!Arrays.asList(excludedKeys).contains(key))
	                    {
	                        String value = voucherDetailsObject.optString(key);
	                        if(Float.parseFloat(value)>0){
	                            extraFields.put(key,value);
	                        }
	                    }

	                }catch(Exception e){
	                    Log.d("Exceptione",""+e.getMessage());
	                }


	            }

	            Log.d("Kyevalue",""+extraFields);
	            
	        }
	    }
	    catch (Exception e)
	    {
	        Log.e("EXCEPTION", e.toString(), e);
	    }
	}

    /**
     * Turns the report response into DstGetReportDetail objects, copies the first record's values
     * into the fields printMsg reads, then finishes on the main thread. It runs on the worker
     * thread started by btnPrintImplementation, and each of its paths posts a dismissal of the
     * progress dialog.
     */
    public void parse_VoucherData(String response) {

        try {
            final JSONObject jsonobject = new JSONObject(response);

            ArrayList<String> header = new ArrayList<String>();
            SparseArray<ArrayList<String>> dataArr = new SparseArray<ArrayList<String>>();

            if (jsonobject.getString("ResponseCode").equals("000")) {
                System.out.println("%%%% m inside....");

                // ResponseData is an array of arrays: row 0 holds the column names and each later
                // row holds one record.
                JSONArray jArray = jsonobject.getJSONArray("ResponseData");
                System.out.println(" &&&&&&& ====>" + jArray.length());

                // The header row is collected, but records are mapped by position, not by these
                // names.
                JSONArray arr = (JSONArray) jArray.get(0);
                for (int i = 0; i < arr.length(); i++) {
                    String ArrValues = (String) arr.get(i);
                    header.add(ArrValues);
                    System.out.println(" ****** ArrValues====>" + ArrValues);
                }
                System.out.println(" ****** desc ====>" + header);

                for (int j = 1; j < jArray.length(); j++) {
                    JSONArray arr1 = (JSONArray) jArray.get(j);

                    ArrayList<String> arrValue = new ArrayList<String>();
                    System.out.println(" &&&&&&& Arr ====>" + arr);

                    for (int k = 0; k < arr1.length(); k++) {
                        String ArrValues = null;
                        // Empty values are stored as Not Available so that every later column
                        // keeps its position.
                        if (arr1.get(k) != null
                                && arr1.get(k).toString().length() > 0) {
                            ArrValues = arr1.getString(k);
                            arrValue.add(ArrValues);
                            System.out.println("###### " + arr1.getString(k));
                        } else {
                            arrValue.add("Not Available");
                        }
                        System.out.println(" &&&&&&& ArrValues====>"
                                + ArrValues);
                    }
                    // Stored under j - 1, so the first data row gets key 0.
                    dataArr.put(j - 1, arrValue);

                }
                ArrayList<DstGetReportDetail> voucherDetailList = new ArrayList<DstGetReportDetail>();
                // Each record needs at least 22 columns in the fixed order below; a shorter row
                // throws and ends up in the outer catch.
                for (int k = 0; k < dataArr.size(); k++) {
                    DstGetReportDetail pd = new DstGetReportDetail();

                    pd.setTRReqID(dataArr.get(k).get(0));
                    pd.setRequestTime(dataArr.get(k).get(1));
                    pd.setAuthKey(dataArr.get(k).get(2));
                    pd.setSystemModuleID(dataArr.get(k).get(3));
                    pd.setSystemModuleName(dataArr.get(k).get(4));
                    pd.setSystemServiceID(dataArr.get(k).get(5));
                    pd.setSystemServiceName(dataArr.get(k).get(6));
                    pd.setResellerName(dataArr.get(k).get(7));
                    pd.setExchangeRate(dataArr.get(k).get(8));
                    pd.setProductDescription(dataArr.get(k).get(9));
                    pd.setProductDenomination(dataArr.get(k).get(10));
                    pd.setFaceAmount(dataArr.get(k).get(11));
                    pd.setSurcharge(dataArr.get(k).get(12));
                    pd.setTax(dataArr.get(k).get(13));
                    pd.setCommission(dataArr.get(k).get(14));
                    pd.setNetAmount(dataArr.get(k).get(15));
                    pd.setTransactionDescription(dataArr.get(k).get(16));
                    pd.setTransactionResponseCode(dataArr.get(k).get(17));
                    pd.setTransactionResponseDescription(dataArr.get(k).get(18));
                    pd.setStatus(dataArr.get(k).get(19));
                    pd.setFName(dataArr.get(k).get(20));
                    pd.setLName(dataArr.get(k).get(21));

                    voucherDetailList.add(pd);
                }

                // Only the first record is used for the receipt. If ResponseData holds just the
                // header row, get(0) throws and the outer catch logs it and closes the dialog.
                requestDateTime = voucherDetailList.get(0).getRequestTime();
                requestId = voucherDetailList.get(0).getTRReqID();
                shopName = voucherDetailList.get(0).getResellerName();
                resellerName = voucherDetailList.get(0).getFName() + " " + voucherDetailList.get(0).getLName();
                serviceName = voucherDetailList.get(0).getSystemServiceName();
                moduleName = voucherDetailList.get(0).getSystemModuleName();
                productName = voucherDetailList.get(0).getProductDescription();
                faceAmount = voucherDetailList.get(0).getFaceAmount();
                surchargeAmount = voucherDetailList.get(0).getSurcharge();
                taxAmount = voucherDetailList.get(0).getTax();
                // Face, surcharge and tax are added as doubles. For example, 100 + 5 + 16 gives
                // 121.0, printed as 121.
                grandTotal = Double.parseDouble(faceAmount) + Double.parseDouble(surchargeAmount) + Double.parseDouble(taxAmount);
                transactionStatus = voucherDetailList.get(0).getStatus();
                System.out.println("============Status" + transactionStatus);
                // For 7905 and 14248 the report supplies only the request date, which is written
                // into txt_date; other products print the generic receipt at once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if(!productCode.equalsIgnoreCase("7905") && !productCode.equalsIgnoreCase("14248")) {
                            printMsg();
                        }
                        else{
                            txt_date.setText(requestDateTime);

                        }
                    }
                });

            } else {
                // Any code other than 000 shows the server's ResponseDescription as a toast.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        try {
                            Toast.makeText(
                                    VoucherPINListForSuccessfulTransaction.this,
                                    jsonobject.getString("ResponseDescription"),
                                    Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    /**
     * Values from the first report record. They are written on the worker thread and read by
     * printMsg in the runnable posted afterwards.
     */
    String requestId, shopName, resellerName, serviceName, moduleName, productName, faceAmount, taxAmount, surchargeAmount, transactionStatus;
    double grandTotal;
    /**
     * Rounded amount strings for the summary screen; baseAmountText is also the input used to
     * compute totalAmountText.
     */
    String baseAmountText;
    String totalAmountText;

    /**
     * Builds the generic plain-text receipt from the report fields, the intent extras and the
     * voucher lists, and opens GetBTPairedDevices with it in the message extra. It is called only
     * from the callback in parse_VoucherData, after the report fields have been set.
     */
    final void printMsg() {

        String msgNormal;
        msgNormal = "--------------------------------\n";                   
        msgNormal += "          " + txtheader.getText().toString() + "\n";   

        msgNormal += "--------------------------------\n";

        msgNormal += getResources().getString( R.string.lbl_req_time ) + " : " + requestDateTime + "\n\n";
        msgNormal += getResources().getString( R.string.lbl_requestid ) + " : " + requestId + "\n\n";
        msgNormal += getResources().getString( R.string.lbl_shop_name ) + " : " + shopName + "\n\n";
        msgNormal += getResources().getString( R.string.lbl_reseller_name ) + " : " + resellerName + "\n\n";
        msgNormal += getResources().getString( R.string.lbl_service ) + " : " + serviceName + " ( " + moduleName + " )\n\n";
        msgNormal += getResources().getString( R.string.lbl_products ) + " : " + productName + "\n\n";      
        msgNormal += getResources().getString( R.string.lbl_quantity ) + " : " + pinQuantity + "\n\n";       
        // Field lines are copied as addFieldInfoInViewDynamically built them, each already ending
        // in a newline.
        msgNormal += dynamicMessage + "\n\n";
        msgNormal += getResources().getString( R.string.lbl_amt ) + " : KES " + faceAmount + "\n\n";      
        // Surcharge and tax lines appear only when their value is above 0, and the total line only
        // when at least one of them is; both values must be numeric text here.
        if (Double.parseDouble( surchargeAmount ) > 0)
        {
            msgNormal += getResources().getString( R.string.lbl_ConvenientFee ) + " : KES " + surchargeAmount + "\n\n"; 
        }
        if (Double.parseDouble( taxAmount ) > 0)
        {
            msgNormal += getResources().getString( R.string.lbl_tax ) + " : KES " + taxAmount + "\n\n";     
        }
        if (Double.parseDouble( surchargeAmount ) > 0 || Double.parseDouble( taxAmount ) > 0)
        {
            // grandTotal was summed in parse_VoucherData and is rounded only here, for display.
            msgNormal += getResources().getString( R.string.lbl_total_amt ) + " : KES " + AppData.roundTwoDecimals(grandTotal) + "\n\n";   
        }

        // Customer lines use the labels and values from the intent, with the same rule as the
        // summary screen: null, empty or blank values are left out.
        if(!custMob.equals("null") && custMob.trim().length() > 0)
        {
            msgNormal += lblCustMob + " : " + custMob + "\n\n";
        }

        if(!custEmail.equals("null") && custEmail.trim().length() > 0)
        {
            msgNormal += lblCustEmail + " : " + custEmail + "\n\n";
        }

        msgNormal += getResources().getString( R.string.lbl_trans_status ) + " : " + transactionStatus + "\n\n";       

        // The confirmation code is printed under the same rule that shows its row on screen.
        if(voucherStatus.getConfirmationCode().length() > 0  && !voucherStatus.getConfirmationCode().equals( "null" ))
        {
            msgNormal += getResources().getString( R.string.lbl_confirmation_code )+ " : "+voucherStatus.getConfirmationCode()+"\n\n"; 
        }

        HashMap<String, String> voucherTransaction = new HashMap<String, String>();
        for (int i = 0; i < arrPINDetails.size(); i++)
        {

            // Same index pairing as on screen: the PinDetailsData line comes first, then the
            // entries of the i-th voucher map in HashMap order, written as key:value.
            msgNormal += getResources().getString( R.string.lbl_voucher_details ) + " " + (i + 1) + "\n\n";
            msgNormal += "--------------------------------\n";

            if (arrPINDetails.size() >= i)
            {
                msgNormal += ((PinDetailsData) arrPINDetails.get( i )).getKey() + " : " + ((PinDetailsData) arrPINDetails.get( i )).getValue() + "\n";
            }

            if (arrPINVoucherDetails != null && arrPINVoucherDetails.size() > 0)
            {
                voucherTransaction = (HashMap<String, String>) arrPINVoucherDetails.get( i );
                Set set = ((HashMap) arrPINVoucherDetails.get( i )).keySet();
                String[] keyArray = new String[set.size()];
                keyArray = (String[]) set.toArray( keyArray );

                String[] valueArray = new String[((HashMap) arrPINVoucherDetails.get( i )).values().size()];
                valueArray = (String[]) ((HashMap) arrPINVoucherDetails.get( i )).values().toArray( valueArray );

                for (int index = 0; index < keyArray.length; index++)
                {
                   msgNormal += keyArray[index] +":" +valueArray[index]+"\n";
                }
            }
        }

        msgNormal += "--------------------------------\n\n\n";
        if(voucherStatus.getproductInfo().length() > 0 && !voucherStatus.getproductInfo().equals("null"))
        {
            msgNormal += getResources().getString(R.string.lbl_info) + " : "+voucherStatus.getproductInfo() +"\n\n";                   
        }
        // The whole receipt is passed as one string in the message extra.
        startActivity(new Intent(this, GetBTPairedDevices.class).putExtra("message", msgNormal));
    }

    /**
     * Builds the 7905 receipt from the fields that getKPLCData01 filled and opens
     * GetBTPairedDevices with it in the message extra. The first date line is when the screen
     * opened. The later date line is the report's request time, which is still -- if the report
     * has not arrived or has failed.
     */
    private void printMsgForKPLC01()
    {
        try
        {   
            String msgNormal =     getResources().getString( R.string.lbl_date_time ) + " : " + currentDateTime +"\n\n";
            msgNormal +=     "          " + getResources().getString( R.string.lbl_res_name )+"\n\n";
            msgNormal += "      "+  getResources().getString( R.string.lbl_res_url_1 ) + "\n\n";
            msgNormal += " "+  getResources().getString( R.string.lbl_res_url_2 ) + "\n\n";

            msgNormal += getResources().getString( R.string.lbl_cust_name ) + " : " + customerName + "\n\n";

            msgNormal += getResources().getString( R.string.lbl_met_no ) + " : " + meeterValue + "\n\n";
                        
            
            msgNormal += "--------------------------------\n";     
                                                                 
            
            msgNormal += "  "+ getResources().getString( R.string.lbl_enter_this_code ) + "\n\n";
            // The PIN is printed as received, without the four-character grouping used on the
            // 14248 receipt.
            msgNormal += "     " +  pinNumber + "\n\n";

            
            
            msgNormal += "--------------------------------\n";
            msgNormal += getResources().getString( R.string.lbl_enter_desc ) + " : " + getResources().getString( R.string.lbl_enter_amount ) + "\n\n";
            // The kWh label carries the unit count in brackets, and the value on that line is the
            // token amount.
            msgNormal += getResources().getString( R.string.lbl_enter_kwh ) +" (" + units + ") : " + tokenAmount + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_FIC ) + " : " + fuelIndexCharge + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_RC ) + " : " + repCharge + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_EC ) + " : " + ercCharge + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_IA ) + " : " + inflationAdjustment + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_TT ) + " : " + totalTax + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_FC ) + " : " + forexCharge + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_MF ) + " : " + monthlyForexCharge + "\n\n";            
            msgNormal += getResources().getString( R.string.lbl_enter_total_debt ) + " : " + totalDebt + "\n\n";            
            
            msgNormal += "--------------------------------\n";
            msgNormal += getResources().getString( R.string.lbl_enter_TOTAL )+ " : " +totalPaid+ "\n\n\n";
                                 
            
            msgNormal += "--------------------------------\n";
            msgNormal += getResources().getString( R.string.lbl_enter_rec_no ) + " : " + receiptNumber + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_ref_no ) + " : " + referenceNumber + "\n\n";            
            
            msgNormal += getResources().getString( R.string.lbl_enter_date ) + " : " + requestDateTime + "\n\n";             
             
            // The vendor name and phone come from prefs through getKPLCData01, not from the
            // report.
            msgNormal += getResources().getString( R.string.lbl_enter_ven ) + " : " + accountHolderName + "\n\n";
            msgNormal += getResources().getString( R.string.lbl_enter_ven_no ) + " : " +phoneNumber + "\n\n"; 

            startActivity( new Intent( this, GetBTPairedDevices.class ).putExtra( "message", msgNormal ) );   
        }
        catch (Exception e)
        {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }

    /**
     * Builds the 14248 receipt as four separate extras (title, normal text, bold PIN and a second
     * normal block) and sends productCode along with them. Any exception is logged, and no print
     * screen opens.
     */
    private void printMsgForKPLCTokens()
    {
        try
        {
            // The title is the product name in upper case, indented with spaces.
            String msgBoldTitle = "           " + ProductName.toUpperCase()+"\n";        
            String msgNormal =     getResources().getString( R.string.lbl_date_time ) + " : " + currentDateTime +"\n";
            msgNormal +=     "   " + getResources().getString( R.string.lbl_enter_this_code )+"\n\n";
            // The regex inserts a space after each group of four characters that does not end the
            // string: 12345678901234567890 becomes 1234 5678 9012 3456 7890, and 123456 becomes
            // 1234 56.
            String msgBold = "     " + pinNumber.replaceAll("....(?!$)", "$0 ")+"\n";            
            
            
            // Left-aligns the first column in 20 characters and right-aligns the second in 10.
            // Longer text is not cut off, so it pushes the columns out of line.
            String header = String.format("%1$-20s %2$10s", getResources().getString( R.string.lbl_enter_desc ),getResources().getString( R.string.lbl_enter_amount )  );
            String msgNormal1 =     header;
            // Rows follow the insertion order of extraFields. Only the TotalKWH row gets the unit
            // count appended to its name, for example TotalKWH (12.3).
            for(Map.Entry entry: (Set<Map.Entry>)extraFields.entrySet()){

                if(((String) entry.getKey()).equalsIgnoreCase("TotalKWH")){
                    msgNormal1 +=  "\n "+String.format("%1$-20s %2$10s", ""+entry.getKey()+ " (" + units + ")",entry.getValue());

                }else{
                    msgNormal1 +=  "\n "+String.format("%1$-20s %2$10s", ""+entry.getKey(),entry.getValue());
                }


            }
            msgNormal1 +="\n";           
            
            msgNormal1 += "--------------------------------\n";
            
            // The total uses the same column widths so it lines up with the rows above.
            String total = String.format("%1$-20s %2$10s", getResources().getString( R.string.lbl_enter_TOTAL )+"",totalPaid);
            msgNormal1 += total+"\n";
            
            msgNormal1 += "--------------------------------\n";
            
            msgNormal1 += getResources().getString( R.string.lbl_enter_rec_no ) + " : " + receiptNumber + "\n";
            msgNormal1 += getResources().getString( R.string.lbl_enter_ref_no ) + " : " + referenceNumber + "\n";

            msgNormal1 += "   " + getResources().getString( R.string.lbl_thanks_using_draberio )+"\n";         

            Log.d( "DEBUG", "%%%%%%%% \n" + msgNormal+"\n"+msgNormal1 );

            // This is the one multi-part receipt that also passes productCode to the print screen.
            startActivity( new Intent( this, GetBTPairedDevices.class )
            .putExtra("productCode",productCode)
            .putExtra("messageNormal",msgNormal)
            .putExtra("messageBold",msgBold)
            .putExtra("messageBoldTitle",msgBoldTitle)
            .putExtra("messageNormal1",msgNormal1) );   
        }
        catch (Exception e)
        {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }

    /**
     * Builds the airtime receipt for codes in AppData.SAFARICOM_20. It has a header with the date
     * and the vendor name from prefs, each PIN grouped in fours as the bold part, then the serial
     * number and a recharge instruction.
     */
    private void printMsgForWirelessAirtime()
    {
        try
        {
            String msgBoldTitle = "           " + ProductName.toUpperCase()+"\n\n";        
            String msgNormal =     getResources().getString( R.string.lbl_date_time ) + " : " + currentDateTime +"\n";
            // The vendor name is read from prefs at print time, not from a field.
            msgNormal +=     getResources().getString( R.string.lbl_enter_ven )+":"+prefs.getAccountHolderName()+"\n\n";

            String header = "--------------------------------\n";
            String msgBold =     header;
            msgBold +=     "           " + getResources().getString( R.string.lbl_pin_print )+"\n";

            for (int i = 0; i < arrPINDetails.size(); i++)
            {
                // Every PIN is grouped by the same regex as on the token receipt, one PIN per
                // line.
                msgBold +=     "   " + (((PinDetailsData) arrPINDetails.get( i )).getValue()).replaceAll("....(?!$)", "$0 ") + "\n";
            }

            // addTransactionViewDynamically captured serialNumber; it is empty if no serial key
            // was found.
            String msgNormal1 =  getResources().getString( R.string.lbl_serial_number )+" : "+serialNumber+"\n";

            // Codes listed in AppData.SAFARICOM_20_AIRTEL_TELKOM get one recharge instruction
            // string, and all other codes get the second.
            if(Arrays.asList(AppData.SAFARICOM_20_AIRTEL_TELKOM).contains(productCode)){
                msgNormal1 += getResources().getString( R.string.lbl_recharge )+" : "+getString(R.string.lbl_130_pin_call_ok)+"\n";
            }else{
                msgNormal1 += getResources().getString( R.string.lbl_recharge )+" : "+getString(R.string.lbl_141_pin_call_ok)+"\n";
            }

            msgNormal1 += "--------------------------------\n";                 
            
            msgNormal1 +=     "       " + getString(R.string.lbl_successful)+"\n";

            msgNormal1 += "--------------------------------\n";

            msgNormal1 += getResources().getString( R.string.lbl_thanks_using_draberio )+"\n\n";         

            Log.d( "DEBUG", "%%%%%%%% \n" + msgNormal+"\n"+msgNormal1 );

            startActivity( new Intent( this, GetBTPairedDevices.class )
                    .putExtra("messageNormal",msgNormal)
                    .putExtra("messageBold",msgBold)
                    .putExtra("messageBoldTitle",msgBoldTitle)
                    .putExtra("messageNormal1",msgNormal1) );   
        }
        catch (Exception e)
        {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }

    /**
     * Set while onCreate builds the voucher rows, which is before any press of the print button,
     * so the wireless receipts can print it.
     */
    String serialNumber = "";
    /**
     * Builds the receipt for codes in AppData.KPLC_PAWAPIN. It uses the same header, PIN and
     * serial parts as the airtime receipt, followed by fixed instruction lines from string
     * resources.
     */
    private void printMsgForWirelessKPLC(){
        try
        {
            String msgBoldTitle = "           " + ProductName.toUpperCase()+"\n\n";        
            String msgNormal =     getResources().getString( R.string.lbl_date_time ) + " : " + currentDateTime +"\n";
            msgNormal +=     getResources().getString( R.string.lbl_enter_ven )+":"+prefs.getAccountHolderName()+"\n\n";

            String header = "--------------------------------\n";
            String msgBold =     header;
            msgBold +=     "           " + getResources().getString( R.string.lbl_pin_print )+"\n";

            for (int i = 0; i < arrPINDetails.size(); i++)
            {
                msgBold +=     "   " + (((PinDetailsData) arrPINDetails.get( i )).getValue()).replaceAll("....(?!$)", "$0 ") + "\n";
            }

            String msgNormal1 =  getResources().getString( R.string.lbl_serial_number )+" : "+serialNumber+"\n";
            msgNormal1 += getString(R.string.lbl_instructions)+" : \n";
            msgNormal1 += getString(R.string.lbl_safricomlinetextetc)+"\n";
            msgNormal1 += getString(R.string.lbl_metrnotoegpin)+"\n";
            msgNormal1 += "1234123412341234#01450032766"+"\n";
            msgNormal1 += getString(R.string.lbl_sms_costkshcall)+"\n";
            msgNormal1 += getString(R.string.lbl_supportnumber)+"\n";

            msgNormal1 += "--------------------------------\n";

            msgNormal1 +=     "           " + getString(R.string.lbl_successful)+"\n";

            msgNormal1 += "--------------------------------\n";

            msgNormal1 += getResources().getString( R.string.lbl_thanks_using_draberio )+"\n\n";         

            Log.d( "DEBUG", "%%%%%%%% \n" + msgNormal+"\n"+msgNormal1 );

            startActivity( new Intent( this, GetBTPairedDevices.class )
                    .putExtra("messageNormal",msgNormal)
                    .putExtra("messageBold",msgBold)
                    .putExtra("messageBoldTitle",msgBoldTitle)
                    .putExtra("messageNormal1",msgNormal1) );   
        }
        catch (Exception e)
        {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }

    /**
     * Parses the 7905 data and copies it into the specific layout. The date line shows
     * requestDateTime, which is still -- at this point; the report callback overwrites it later.
     */
    private void showKPLCView01()
    {
        try
        {
            getKPLCData01();
            txt_dateTime.setText( currentDateTime );

            txt_cust_name.setText( customerName );
            txt_met_no.setText( meeterValue );
            txt_meter_code.setText( pinNumber );
            // Appends the unit count to the label's existing text, so this must run only once per
            // screen; showKPLCView01 is called only from onCreate.
            tv_kwh.setText( tv_kwh.getText()+" (" + units + ")" );
            txt_kwh.setText( tokenAmount +"" );
            txt_fic.setText( fuelIndexCharge +"" );
            // The row held by llWc is hidden for this product.
            llWc.setVisibility( View.GONE );
            txt_rc.setText( repCharge +"" );
            txt_ec.setText( ercCharge +"" );
            txt_ia.setText( inflationAdjustment +"" );
            txt_tt.setText( totalTax +"" );
            txt_fc.setText( forexCharge +"" );
            txt_mf.setText( monthlyForexCharge +"" );
            txt_total_debt.setText( totalDebt +"" );
            txt_total.setText( totalPaid +"" );
            txt_rec_no.setText( receiptNumber +"" );
            txt_ref_no.setText( referenceNumber +"" );
            
            txt_date.setText( requestDateTime +"" );             
             
            txt_ven.setText( accountHolderName +"" );
            txt_ven_no.setText( phoneNumber +"" );

        }
        catch (Exception e)
        {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }

	/**
	 * Parses the 14248 data, then shows the fixed fields and one generated row for each
	 * extraFields entry.
	 */
	private void showKPLCViewPrepaid()
	{
	    try
	    {
            getKPLCDataPrepaid();
            // The opening time is taken again here, replacing the value set in onCreate just
            // before.
            currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
	        txt_dateTime.setText( currentDateTime );
	        txt_cust_name.setText( customerName );
	        txt_met_no.setText( meeterValue );	        
	        txt_meter_code.setText( pinNumber );


			// Existing rows are removed first so that a repeated call does not duplicate them.
			ll_dynamicKplcView.removeAllViews();
			for(Map.Entry entry: (Set<Map.Entry>)extraFields.entrySet()){
				View row = LayoutInflater.from(this).inflate(R.layout.row_key_value,null);
				TextView txtKey = (TextView)row.findViewById(R.id.tv_key);
				TextView txtValue = (TextView)row.findViewById(R.id.txt_value);
				txtKey.setText(""+entry.getKey());
				txtValue.setText("" + entry.getValue());
				ll_dynamicKplcView.addView(row);
			}

	        // totalPaid is the response's Total text exactly as received.
	        txt_total.setText( totalPaid+"" );
	        txt_rec_no.setText( receiptNumber +"" );
	        txt_ref_no.setText( referenceNumber +"" );
	        
	        txt_date.setText( requestDateTime +"" );             
	         
	        txt_ven.setText( accountHolderName +"" );

	    }
	    catch (Exception e)
	    {
	        Log.e("EXCEPTION", e.toString(), e);
	    }
	}
    
    /**
     * Handles only the print button. The checks run in order, so 7905 and 14248 take precedence
     * over any list that might also contain them. Codes found in none of the lists fetch the
     * report and print the generic receipt.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnPrint)
        {
            if (productCode.equalsIgnoreCase("7905"))
            {
                printMsgForKPLC01();
            }
            else if (productCode.equalsIgnoreCase("14248"))
            {
                printMsgForKPLCTokens();
            }
            else if(Arrays.asList(AppData.SAFARICOM_20).contains(productCode)){
                printMsgForWirelessAirtime();
            }else if(Arrays.asList(AppData.KPLC_PAWAPIN).contains(productCode)){
                printMsgForWirelessKPLC();
            }
            else
            {
                // For general products the report must be fetched before printing; printMsg is
                // reached through the main-thread callback in parse_VoucherData.
                btnPrintImplementation();
            }
        }
    }
}
