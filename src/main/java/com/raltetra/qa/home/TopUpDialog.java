/*
 * Collects and checks the input for a mobile top-up and hands it on for confirmation. The
 * constructor builds the form from the product: reference fields from its field info, optional
 * mobile and email fields from the notification list, and an amount picked from a spinner for
 * fixed products (type "1") or typed within a range for flexi products (type "0"). It fills
 * parallel arrays from productList, one slot per product, and the selected spinner position
 * indexes them. On OK, onClick reads that slot, runs validateInput, builds the confirmation text
 * with any convenience fee, dismisses this dialog and shows TopUpConfirm.
 */
package com.raltetra.qa.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.DecimalDigitsInputFilter;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.modal.CustomerEmail;
import com.raltetra.qa.modal.CustomerMobile;
import com.raltetra.qa.modal.Products;
import com.raltetra.qa.modal.ReferenceNo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class TopUpDialog extends Dialog implements View.OnClickListener {

    /**
     * Copied from the parallel arrays in onClick at the spinner position selected when OK is
     * pressed, then passed to TopUpProcess and TopUpConfirm.
     */
    private String batchId ;
    private String productCode ;
    private String surchargeType;
    private String surchargeValue;
    /**
     * Amount rounded to two decimals in onClick; for flexi products it comes from amountEdit, for
     * fixed products from the selected spinner entry.
     */
    String amountValue = "";
    /**
     * Handed to TopUpProcess; a Handler built with no arguments is bound to the looper of the
     * thread that creates the dialog.
     */
    Handler handler = new Handler();
    MD5Generator md5Generator = new MD5Generator();
    /**
     * Confirmation text passed to TopUpConfirm; it is appended to once per successful OK, since
     * the dialog is dismissed right after.
     */
    StringBuffer confirmMessage = new StringBuffer();
    Context context;
    Products product;
    ArrayList productList;
    ArrayList fieldInfoList;
    ArrayList notificationInfoList;
    private AppPreferences preference;
    LinearLayout tranPinLayout, notificationLayout,refNoLayout,
            convenientFeeLayout, amountLayout, denominationLayout;
    Button okButton, cancelButton;
    EditText refNoEdit,mobileEdit, emailEdit;
    private TextView tvRefMobileNo, tvFromNo, tvCustEmail;
    TextView convenientFeeText;
    EditText amountEdit, pinEdit;
    Spinner amountSpinner, denominationSpinner;
    TextView operatorNameText, headerText;
    DataHelper dataHelper;
    UserInfo userInfo;
    TextView currencyText;
    /**
     * Parallel to productList: min_max holds each product's "min - max" label, the other two its
     * surcharge type and surcharge value.
     */
    String[] min_max,surchargeType_arr,surchargeValue_arr;
    /**
     * Parallel to productList: minimum and maximum amounts in major units as strings, plus each
     * product's batch ID and product code.
     */
    private String[] minvalue,maxvalue,batchValue,productCodeValue;

    public TopUpDialog(Context context) {
        super(context);
    }


    /**
     * The product decides the amount mode and which fields appear, productList supplies one
     * spinner entry per product, and custNotificationInfoList may be null or empty to leave out
     * the mobile and email fields.
     */
    public TopUpDialog(Context context, Products product, ArrayList productList, ArrayList custNotificationInfoList) {
        super(context);
        this.context = context;
        this.product = product;
        this.productList = productList;
        this.fieldInfoList = new ArrayList();
        this.notificationInfoList = new ArrayList();
        this.notificationInfoList = custNotificationInfoList;

        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.topup_dialog);

        preference = new AppPreferences(context);
        //Find layouts here for visibility editing
        this.tranPinLayout = (LinearLayout) findViewById(R.id.ll_tranPin);
        this.notificationLayout = (LinearLayout) findViewById(R.id.ll_NotificationInfo);
        this.refNoLayout = (LinearLayout) findViewById(R.id.ll_RefNo);
        this.convenientFeeLayout = (LinearLayout) findViewById(R.id.ll_ConvenientFee);
        this.amountLayout = (LinearLayout) findViewById(R.id.ll_Amount);
        this.denominationLayout = (LinearLayout) findViewById(R.id.ll_Denomination);

        // The same preference gates the PIN check in validateInput, so the PIN row is shown
        // exactly when the PIN will be checked.
        if (preference.getTranPinState()) {
            tranPinLayout.setVisibility(View.VISIBLE);
        }
        //find any other necessary components here(buttons, edittexts, etc)
        this.okButton = (Button) findViewById(R.id.btn_ok);
        this.cancelButton = (Button) findViewById(R.id.btn_Cancel);
        // These views are created up front so onClick can read text from mobileEdit, emailEdit and
        // the label TextViews even when no matching field is added; the add methods replace them
        // when they build real fields.
        this.refNoEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
        this.mobileEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
        this.emailEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
        tvRefMobileNo = new TextView(context);
        tvFromNo = new TextView(context);
        tvCustEmail = new TextView(context);
        this.convenientFeeText = (TextView) findViewById(R.id.tvConvenientFee);
        this.amountEdit = (EditText) findViewById(R.id.etAmount);
        // With minor currency allowed, DigitsKeyListener.getInstance(true, true) accepts a sign
        // and a decimal point and DecimalDigitsInputFilter is applied with 2.0; otherwise the
        // field takes whole numbers only.
        if (this.product.getAllowMinorCurrency().equals("true")) {
            this.amountEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            this.amountEdit.setKeyListener(DigitsKeyListener.getInstance(true, true));
            this.amountEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2.0)});
        } else
            this.amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.pinEdit = (EditText) findViewById(R.id.etSecurePin);
        this.amountSpinner = (Spinner) findViewById(R.id.spAmount);
        this.denominationSpinner = (Spinner) findViewById(R.id.spDenomination);
        this.operatorNameText = (TextView) findViewById(R.id.tvOperatorName);
        this.headerText = (TextView) findViewById(R.id.dialog_header);

        operatorNameText.setText(this.product.getProductName());


        // To access the User Information.
        this.dataHelper = new DataHelper(context);
        // Read before dataHelper is closed below and kept for the PIN comparison in validateInput.
        this.userInfo = dataHelper.getUserInfo();
        // Customer notification information - dynamically adding the Mobile & Email fields
        if (this.notificationInfoList != null && this.notificationInfoList.size() > 0) {
            notificationLayout.setVisibility(View.VISIBLE);
            addNotificationInfoDynamicInView();
        }
        // Malformed field info JSON falls back to an empty list, which leads to the single static
        // reference field below.
        try {
            fieldInfoList = dataHelper.getDynamicFieldInfoForTopup(product.getFieldInfo());
        } catch (JSONException e) {
            e.printStackTrace();
            fieldInfoList = new ArrayList();
        }
        // Both branches show refNoLayout: the configured ReferenceNo fields when the list has
        // entries, otherwise one fixed numeric Reference Number field.
        if (fieldInfoList != null && fieldInfoList.size() > 0) {
            refNoLayout.setVisibility(View.VISIBLE);
            addFieldInfoDynamicInView();
        } else {
            refNoLayout.setVisibility(View.VISIBLE);
            addRefNoStaticallyInView();
        }
        dataHelper.close();

        this.currencyText = (TextView) findViewById(R.id.tvCurrency_TopUp);
        // Appends the fixed currency code to the label text already in the layout, so a label X
        // reads "X (KES)".
        this.currencyText.append(" (" + "KES" + ")");
        headerText.setText(this.context.getResources().getString(R.string.lbl_topup));

        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        // Build the amount range, batch, product code and surcharge arrays for each product
        if(this.productList != null) {
            // All arrays share productList's indexing, so spinner position i maps to product i
            // both in the adapters and in onClick.
            min_max = new String[productList.size()];
            minvalue = new String[productList.size()];
            maxvalue = new String[productList.size()];
            batchValue = new String[productList.size()];
            productCodeValue = new String[productList.size()];
            surchargeType_arr = new String[productList.size()];
            surchargeValue_arr = new String[productList.size()];
            for (int i = 0; i < productList.size(); i++) {
                // Stored values are divided by 100 into major units, e.g. "5000" becomes 50 before
                // AppData.roundTwoDecimals formats it.
                minvalue[i] = "" + AppData.roundTwoDecimals(Double.parseDouble(((Products) productList.get(i)).getminValue())/100);
                maxvalue[i] = "" + AppData.roundTwoDecimals(Double.parseDouble(((Products) productList.get(i)).getMaxValue())/100);
                min_max[i] = minvalue[i] + " - " + maxvalue[i];
                batchValue[i] = ((Products) productList.get(i)).getBatchID();
                productCodeValue[i] = ((Products) productList.get(i)).getProductCode();
                surchargeType_arr[i] = ((Products) productList.get(i)).getSurchargeType();
                surchargeValue_arr[i] = ((Products) productList.get(i)).getSurchargeValue();
                System.out.println("Min Value is " + minvalue[i]);
                System.out.println("Max Value is " + maxvalue[i]);
                System.out.println("Batch Value is " + batchValue[i]);
                System.out.println("Product Code Value is " + productCodeValue[i]);
                System.out.println("SurchargeType Value is " + surchargeType_arr[i]);
                System.out.println("Surcharge Value is " + surchargeValue_arr[i]);
            }
        }

        // Fixed product: the amount is picked from a spinner listing each product's maximum value,
        // so the denomination row and the typed amount are hidden.
        if (this.product.getProductType().equalsIgnoreCase("1")) {
            System.out.println("Operator Name:" + product.getProductName());
            denominationLayout.setVisibility(View.GONE);
            this.amountEdit.setVisibility(View.GONE);
            // The selected item's text is parsed again in onClick as the top-up amount.
            ArrayAdapter adapter = new ArrayAdapter(this.context,R.layout.simple_spinner_item, maxvalue);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            this.amountSpinner.setAdapter(adapter);
            this.amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // A surcharge above zero shows the fee row; type "Percentage" is shown with "
                    // %", any other type as a fixed KES amount.
                    if(Double.parseDouble(surchargeValue_arr[position]) > 0){
                        convenientFeeLayout.setVisibility(View.VISIBLE);
                        if (surchargeType_arr[position].equals("Percentage")){
                            convenientFeeText.setText(surchargeValue_arr[position] + " %");
                        }else{
                            convenientFeeText.setText(surchargeValue_arr[position] + " KES");
                        }

                    }else{
                        convenientFeeLayout.setVisibility(View.GONE);
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


        } else if (this.product.getProductType().equalsIgnoreCase("0")) {
            amountSpinner.setVisibility(View.GONE);
            ArrayAdapter adapter = new ArrayAdapter(this.context, R.layout.simple_spinner_item, min_max);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            this.denominationSpinner.setAdapter(adapter);
            this.denominationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // The hint shows the selected product's range, the same bounds validateInput
                    // enforces for this position.
                    amountEdit.setHint(min_max[position]);
                    if(Double.parseDouble(surchargeValue_arr[position]) > 0){
                        convenientFeeLayout.setVisibility(View.VISIBLE);
                        if (surchargeType_arr[position].equals("Percentage")){
                            convenientFeeText.setText(surchargeValue_arr[position] + " %");
                        }else{
                            convenientFeeText.setText(surchargeValue_arr[position] + " KES");
                        }

                    }else{
                        convenientFeeLayout.setVisibility(View.GONE);
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // Show the surcharge for a single flexi product
            if (productList.size() == 1) {
                denominationLayout.setVisibility(View.GONE);
                amountEdit.setHint(min_max[0]);
                if(Double.parseDouble(surchargeValue_arr[0]) > 0){
                    convenientFeeLayout.setVisibility(View.VISIBLE);
                    if (surchargeType_arr[0].equals("Percentage")){
                        convenientFeeText.setText(surchargeValue_arr[0] + " %");
                    }else{
                        convenientFeeText.setText(surchargeValue_arr[0] + " KES");
                    }

                }else{
                    convenientFeeLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Adds a label and a numeric single-line EditText to refNoLayout for each ReferenceNo in
     * fieldInfoList, skipping other entries; refNoEdit and tvRefMobileNo end up pointing at the
     * views of the last ReferenceNo, which validateInput and onClick read.
     */
    private void addFieldInfoDynamicInView() {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        int mPadding = (int) (5 * scale * TypedValue.COMPLEX_UNIT_DIP);
        for (int i = 0; i < fieldInfoList.size(); i++) {
            Object obj = fieldInfoList.get(i);
            if (obj instanceof ReferenceNo) {
                ReferenceNo refNoObj = (ReferenceNo) obj;
                tvRefMobileNo = new TextView(context);
                tvRefMobileNo.setTag("Tv" + refNoObj.getTitle());
                tvRefMobileNo.setText(refNoObj.getTitle());
                tvRefMobileNo.setTextColor(context.getResources().getColor(R.color.text_color));
                refNoEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                refNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                refNoEdit.setSingleLine(true);

                // An empty max length means no limit; otherwise it must parse as an integer, e.g.
                // "12" caps input at 12 characters.
                if (refNoObj.getMaxLength().length() > 0){
                    final InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt("" + refNoObj.getMaxLength()));
                    refNoEdit.setFilters(FilterArray);
                }

                // The label spans the full width; the edit field below it gets mPadding as top and
                // bottom margins.
                LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                refNoLayout.addView(tvRefMobileNo, lay);
                lay = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lay.setMargins(0, mPadding, 0, mPadding);
                refNoLayout.addView(refNoEdit, lay);
            }
        }
    }

    // Dynamic mobile number and email fields creation
    private void addNotificationInfoDynamicInView() {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        int mPadding = (int) (5 * scale * TypedValue.COMPLEX_UNIT_DIP);
        // Builds one label and input per CustomerMobile entry (phone keyboard, optional max
        // length) or CustomerEmail entry (no length limit); any other entry is skipped, and
        // mobileEdit and emailEdit keep the last field of each kind.
        for (int i = 0; i < notificationInfoList.size(); i++) {
            Object obj = notificationInfoList.get(i);

            if (obj instanceof CustomerMobile) {
                CustomerMobile mobileObj = (CustomerMobile) obj;
                tvFromNo = new TextView(context);
                tvFromNo.setTag("Tv" + mobileObj.getTitle());
                tvFromNo.setText(mobileObj.getTitle());
                tvFromNo.setTextColor(context.getResources().getColor(R.color.text_color));
                mobileEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                mobileEdit.setSingleLine(true);
                mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);

                // As for reference fields, an empty max length leaves the phone field unlimited.
                if (mobileObj.getMaxLength().length() > 0){
                    final InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt("" + mobileObj.getMaxLength()));
                    mobileEdit.setFilters(FilterArray);
                }

                LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                notificationLayout.addView(tvFromNo, lay);
                lay = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lay.setMargins(0, mPadding, 0, mPadding);
                notificationLayout.addView(mobileEdit, lay);
            }else if (obj instanceof CustomerEmail) {
                CustomerEmail mailObj = (CustomerEmail) obj;
                tvCustEmail = new TextView(context);
                tvCustEmail.setTag("Tv" + mailObj.getTitle());
                tvCustEmail.setText(mailObj.getTitle());
                tvCustEmail.setTextColor(context.getResources().getColor(R.color.text_color));
                // The email input keeps the layout's default input type; its format is checked
                // only in validateInput through emailValidation.
                emailEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                emailEdit.setSingleLine(true);

                LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                notificationLayout.addView(tvCustEmail, lay);
                lay = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lay.setMargins(0, mPadding, 0, mPadding);
                notificationLayout.addView(emailEdit, lay);
            }
        }
    }

    /**
     * Fallback when there is no field info: one fixed "Reference Number" label and numeric field
     * with no length limit or pattern, checked in validateInput only for being non-empty.
     */
    private void addRefNoStaticallyInView() {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        int mPadding = (int) (5 * scale * TypedValue.COMPLEX_UNIT_DIP);
        tvRefMobileNo = new TextView(context);
        tvRefMobileNo.setTag("Tv" + "Reference Number");
        tvRefMobileNo.setText("" + "Reference Number");
        tvRefMobileNo.setTextColor(context.getResources().getColor(R.color.text_color));
        refNoEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
        refNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        refNoEdit.setSingleLine(true);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        refNoLayout.addView(tvRefMobileNo, lay);
        lay = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lay.setMargins(0, mPadding, 0, mPadding);
        refNoLayout.addView(refNoEdit, lay);
    }



    private static boolean emailValidation(String email) {
        Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Returns "success" or the first failing message, checking in order the reference field, the
     * flexi amount, mobile and email, then the PIN when enabled; onClick treats any other string
     * as an error to show.
     */
    private String validateInput(String pin) {
        try {

            if (fieldInfoList != null && fieldInfoList.size() > 0) {
                for (int i = 0; i < fieldInfoList.size(); i++) {
                    Object obj = fieldInfoList.get(i);
                    if (obj instanceof ReferenceNo) {
                        ReferenceNo refNoObj = (ReferenceNo) obj;
                        // Each ReferenceNo entry is checked against refNoEdit, the field built for
                        // the last entry.
                        if (refNoEdit.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + refNoObj.getTitle();
                        } else if (refNoObj.getMinLength().length() > 0 && refNoEdit.getText().toString().trim().length() < Integer.parseInt(refNoObj.getMinLength())) {
                            return context.getResources().getString(R.string.lbl_minimum) + " " + Integer.parseInt(refNoObj.getMinLength()) + " " + context.getResources().getString(R.string.lbl_chars_in) + " " + refNoObj.getTitle();
                        } else if (refNoObj.getPattern().length() > 0 && AppData.isInputValid(refNoEdit.getText().toString().trim(), refNoObj.getPattern()) == false) {
                            return context.getResources().getString(R.string.lbl_invalid_input_in) + " " + refNoObj.getTitle();
                        }
                    }
                }
            } else {
                // For the static field only a non-empty value is required.
                if (this.refNoEdit.getText().toString().trim().length() == 0) {
                    return context.getResources().getString(R.string.msg_enter_ref_no);
                }
            }

            // Amount validation for flexi products
            if (this.product.getProductType().equals("0")) {
                if (this.amountEdit.getText().toString().trim().length() == 0) {
                    return context.getResources().getString(R.string.msg_enter_amt);
                }
                // Bounds are inclusive and taken at the denomination spinner's position; with a
                // range of 10 to 1000, entering 5 or 1500 clears the field and returns the range
                // message.
                if ((Double.parseDouble(this.amountEdit.getText().toString().trim()) > Double.parseDouble(maxvalue[this.denominationSpinner.getSelectedItemPosition()])) || (Double.parseDouble(this.amountEdit.getText().toString().trim()) < Double.parseDouble(minvalue[this.denominationSpinner.getSelectedItemPosition()]))) {
                    this.amountEdit.setText("");
                    return context.getResources().getString(R.string.msg_enter_amt_btwn) + " " + AppData.roundTwoDecimals(Double.parseDouble(minvalue[this.denominationSpinner.getSelectedItemPosition()])) + "-" + AppData.roundTwoDecimals(Double.parseDouble(maxvalue[this.denominationSpinner.getSelectedItemPosition()]));
                }
            }

            //Mobile No, Email ID validation
            if (notificationInfoList != null && notificationInfoList.size() > 0) {
                for (int i = 0; i < notificationInfoList.size(); i++) {
                    Object obj = notificationInfoList.get(i);
                    if (obj instanceof CustomerMobile) {
                        CustomerMobile cutomerMobObj = (CustomerMobile) obj;
                        // The mobile number is mandatory only when getRequired is "Required"; a
                        // blank optional field skips the length and pattern checks.
                        if (cutomerMobObj.getRequired().equals("Required") && mobileEdit.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + cutomerMobObj.getTitle();
                        } else if (mobileEdit.getText().toString().trim().length() > 0 && cutomerMobObj.getMinLength().length() > 0 && mobileEdit.getText().toString().trim().length() < Integer.parseInt(cutomerMobObj.getMinLength())) {
                            return context.getResources().getString(R.string.lbl_minimum) + " " + Integer.parseInt(cutomerMobObj.getMinLength()) + " " + context.getResources().getString(R.string.lbl_chars_in) + " " + cutomerMobObj.getTitle();
                        } else if (mobileEdit.getText().toString().trim().length() > 0 && cutomerMobObj.getPattern().length() > 0 && AppData.isInputValid(mobileEdit.getText().toString().trim(), cutomerMobObj.getPattern()) == false) {
                            return context.getResources().getString(R.string.lbl_invalid_input_in) + " " + cutomerMobObj.getTitle();
                        }
                    } else if (obj instanceof CustomerEmail) {
                        CustomerEmail cutomerEmailObj = (CustomerEmail) obj;
                        // The same rule holds for email: blank is allowed unless "Required", and
                        // non-blank text must pass emailValidation.
                        if (cutomerEmailObj.getRequired().equals("Required") && emailEdit.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + cutomerEmailObj.getTitle();
                        } else if (emailEdit.getText().toString().trim().length() > 0) {
                            if (!emailValidation(emailEdit.getText().toString().trim())) {
                                return context.getResources().getString(R.string.msg_invalid) + " " + cutomerEmailObj.getTitle();
                            }
                        }
                    }
                }
            }

            //if pin check is enabled, validate pin number
            if (preference.getTranPinState()) {
                // The stored transaction password is compared, ignoring case, with
                // md5Generator.MD5 of the entered PIN; a mismatch clears pinEdit.
                String userPin = this.userInfo.getTransactionPassword();
                if (userPin.equalsIgnoreCase(this.md5Generator.MD5(pin))) {
                    System.out.println("key is same");
                    return "success";
                } else {
                    System.out.println("pin is not same");
                    this.pinEdit.setText("");
                    return context.getResources().getString(R.string.msg_enter_valid_pin);
                }
            }
            // Without the PIN preference, passing the earlier checks is enough.
            System.out.println("key is same");
            return "success";
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return context.getResources().getString(R.string.msg_enter_amt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a non-numeric exception, which yields the generic invalid message.
        return context.getResources().getString(R.string.msg_invalid);
    }

    /**
     * OK resolves the selected product slot and validates, then either shows the error in a Toast
     * or dismisses this dialog and opens TopUpConfirm; Cancel only dismisses.
     */
    @Override
    public void onClick(View view) {
        // on click ok button
        if (view.equals(this.okButton)) {

            // Pick the batch ID, product code and surcharge for the selected amount
            if (this.product.getProductType().equals("0")) { //Flexi Product
                // The slot is read before validation so surchargeType and surchargeValue are
                // already set when the message is built.
                batchId = batchValue[this.denominationSpinner.getSelectedItemPosition()];
                productCode = productCodeValue[this.denominationSpinner.getSelectedItemPosition()];
                surchargeType = surchargeType_arr[this.denominationSpinner.getSelectedItemPosition()];
                surchargeValue = surchargeValue_arr[this.denominationSpinner.getSelectedItemPosition()];
                System.out.println("Selected Flexi Product Batch ID is " + batchId);
                System.out.println("Selected Flexi Product Code is " + productCode);
                System.out.println("Selected Flexi SurchargeType is " + surchargeType);
                System.out.println("Selected Flexi SurchargeValue is " + surchargeValue);
            } else {
                // Fixed products index the same arrays by the amount spinner's position.
                batchId = batchValue[this.amountSpinner.getSelectedItemPosition()];
                productCode = productCodeValue[this.amountSpinner.getSelectedItemPosition()];
                surchargeType = surchargeType_arr[this.amountSpinner.getSelectedItemPosition()];
                surchargeValue = surchargeValue_arr[this.amountSpinner.getSelectedItemPosition()];
                System.out.println("Selected Fix Product Batch ID is " + batchId);
                System.out.println("Selected Fix Product Product Code is " + productCode);
                System.out.println("Selected Flexi SurchargeType is " + surchargeType);
                System.out.println("Selected Flexi SurchargeValue is " + surchargeValue);
            }
            String validationMessage = validateInput(this.pinEdit.getText().toString());
            if ("success".equals(validationMessage)) {

                // Build the top up confirmation message, including the convenience fee
                amountValue = AppData.roundTwoDecimals(Double.parseDouble((this.product.getProductType().equals("0")? this.amountEdit.getText() : this.amountSpinner.getSelectedItem()).toString()));

            // Currency code is fixed to KES.
            String currCode = "KES";
                // A surcharge above zero adds a fee breakdown to the message; zero or less gives
                // the plain message with just the amount.
                if(Double.parseDouble(surchargeValue) > 0){
                    if (surchargeType.equals("Percentage")){
                    // Percentage surcharge: (amount * charge) / 100
                    Double f = (Double.parseDouble(amountValue) * Double.parseDouble(surchargeValue)) / 100;
                    // Percentage fee: an amount of 100 with surcharge "2" gives f = 100 * 2 / 100
                    // = 2.0 and a total of 102.0; f is rounded only for display.
                    Double amtPlusConvFee = Double.parseDouble(amountValue) + f;
                    this.confirmMessage.append(context.getResources().getString(R.string.msg_confirm_topup_part_new)+" "+this.
                            refNoEdit.getText().toString() + " " + context.getResources().getString(R.string.lbl_with) + " " +currCode+" "+ AppData.roundTwoDecimals(amtPlusConvFee) + " " + "( " + context.getResources().getString(R.string.lbl_topup_amt) + " " +  amountValue + " " + "+ "+ context.getResources().getString(R.string.lbl_ConvenientFee) + " " +  AppData.roundTwoDecimals(f) + " " +") "+context.getResources().getString(R.string.lbl_of_new)+" "+ product.getProductName() + " ?");
                    this.confirmMessage.append("\n");
                    }else {
                        // A fixed fee is added as is: an amount of 100 with surcharge "15" gives
                        // 115.0, and the message shows the raw surcharge string.
                        Double amtPlusConvFee = Double.parseDouble(amountValue) + Double.parseDouble(surchargeValue);
                        this.confirmMessage.append(context.getResources().getString(R.string.msg_confirm_topup_part_new)+" "+this.
                                refNoEdit.getText().toString() + " " + context.getResources().getString(R.string.lbl_with) + " " +currCode+" "+ AppData.roundTwoDecimals(amtPlusConvFee) + " " + "( " + context.getResources().getString(R.string.lbl_topup_amt) + " " + amountValue + " " + "+ "+ context.getResources().getString(R.string.lbl_ConvenientFee) + " " + surchargeValue + " " +") "+context.getResources().getString(R.string.lbl_of_new)+" "+ product.getProductName() + " ?");
                        this.confirmMessage.append("\n");
                    }
                }else{
                    // No fee: the message names the reference, the rounded amount and the product.
                    this.confirmMessage.append(context.getResources().getString(R.string.msg_confirm_topup_part_new)+" "+this.
                            refNoEdit.getText().toString() + " " + context.getResources().getString(R.string.lbl_with) + " " +currCode+" "+ amountValue + " " +context.getResources().getString(R.string.lbl_of_new)+" "+ product.getProductName() + "?");
                }

                // Taken before dismiss so the text is ready for the confirmation dialog.
                String messageToPost = this.confirmMessage.toString();

                // This dialog closes before the confirmation dialog opens, so only one is on
                // screen.
                dismiss();

                new Products().getProductID();
                // TopUpProcess receives the entered values with the selected batch ID and product
                // code, and TopUpConfirm is given that prepared process along with the message,
                // fee details, field values and their labels.
                TopUpProcess topupAsynTask = new TopUpProcess(context, handler, product, this.refNoEdit.getText().toString(), this.mobileEdit.getText().toString(), amountValue, batchId, productCode, this.emailEdit.getText().toString());
                TopUpConfirm topupConfirmDialog = new TopUpConfirm(context ,messageToPost, topupAsynTask, amountValue, surchargeType, surchargeValue, this.mobileEdit.getText().toString(), this.emailEdit.getText().toString(), this.refNoEdit.getText().toString(),
                        tvFromNo.getText().toString(), tvCustEmail.getText().toString(), tvRefMobileNo.getText().toString() );
                topupConfirmDialog.show();

            }else{
                // On failure this dialog stays open with its entries, except fields the check
                // cleared (an out-of-range amount or a wrong PIN).
                Toast.makeText(context, validationMessage, Toast.LENGTH_LONG).show();
            }
        } else if (view.equals(this.cancelButton)) {
            // cancel the top up dialog
            dismiss();
        }
    }


}
