/*
 * Builds and runs a wallet payment form inside an Android Dialog. The fixed part comes from the
 * wallet_dialog layout: amount, PIN, operator name and convenience fee. The rest is generated at
 * runtime from fieldList and from the product's notification info. Construction calls initUI,
 * which creates those views and hides and fills sender fields from preferences. Tapping OK runs
 * validateInput, which walks the same fieldList and returns either "success" or the first error
 * message. On success, onClick collects each field's value into a JSON object keyed by field name
 * and passes it to WalletConfirm with a WalletProcess. Input views are found again by a tag equal
 * to the field name, so field names must be unique within fieldList. Two account-name lookups post
 * their results back through handler to setAccountName.
 */
package com.raltetra.qa.wallet;

import android.app.Activity;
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
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.raltetra.qa.modal.WalletProduct;
import com.raltetra.qa.modal.Wallet_PinField;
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

public class WalletDialog extends Dialog implements View.OnClickListener {
    /**
     * Scratch reference that the build, hide, validate and collect loops each reassign. It holds
     * whichever input view was touched last, so it must be set again before every use rather than
     * trusted to point at a given field.
     */
    EditText edtDynamic;
    private TextView tvConvenientFee;
    private TextView tvDynamic;
    Context context;
    private Spinner spDynamic;
    EditText amountEdit;
    WalletProduct product;
    Button okButton, cancelButton;
    private Button btnDynamic;
    EditText customerMobileEdit, customerEmailEdit;
    /**
     * Raw list of field descriptors whose concrete types pick the widget. Its order sets the
     * on-screen order and the order fields are checked in, so the first invalid entry here is the
     * one reported to the user.
     */
    ArrayList fieldList;
    LinearLayout dynamicLayout;
    private RadioGroup rGroupDynamic;
    private RadioButton[] rbDynamic;
    TextView operatorNameText, headerText;
    Spinner denominationSpinner;
    AppPreferences preferences;
    EditText pinEdit;
    LinearLayout notificationLayout;
    /**
     * Notification descriptors (customer mobile or email) parsed from the product in initUI. Left
     * as an empty list when parsing fails, so the later loops see zero entries instead of null.
     */
    ArrayList notificationFieldList;
    UserInfo userInfo;
    /**
     * Captured once in initUI from the current time. They are the starting values for every
     * DatePickerDialog, so a picker reopens at today rather than at a date picked earlier.
     */
    int year, month, day, hour, minute, second;
    /**
     * Output format of showDateTimeDialog; the seconds there are always zeroed, so the text ends
     * in ":00".
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the constructing thread with that thread's Looper, so the dialog has to be built
     * on a thread that has one. The lookup methods post all alert and view updates through it.
     */
    Handler handler = new Handler();
    DataHelper dataHelper;
    MD5Generator md5Generator = new MD5Generator();
    /**
     * Amount text after AppData.roundTwoDecimals, set only when validation succeeds, and passed to
     * both WalletProcess and WalletConfirm.
     */
    String formattedAmount = "";
    DatePickerDialog.OnDateSetListener dateSetListener = null;
    TimePickerDialog.OnTimeSetListener timeSetListener = null;
    boolean dateSelected = false, timeSelected = false;
    Calendar calendar = Calendar.getInstance();
    /**
     * Rebuilt on every tap of a multi-select or checkbox button and handed to
     * SimpleMultiChoiceDialog. Multi-select and checkbox fields use separate arrays, but every
     * field of the same kind shares one set, which is overwritten on each tap.
     */
    String[] keys_multiselect = null, values_multiselect = null, keys_checkbox = null, values_checkbox = null;
    BillPay_Checkbox checkboxField = null;
    BillPay_MultiSelect multiSelectField = null;
    ArrayList temp_Values = null;
    /**
     * Pre-checked flags, one per option, in the same SortedMap key order as the matching keys
     * array.
     */
    boolean[] selection_mutiselect = null, selection_checkbox = null;
    LinearLayout convenientFeeLayout;
    HttpConn httpConn = new HttpConn();
    ProgressDialog progressDialog;
    /**
     * accountName is filled only by a successful lookup and ends up in the BeneficiaryName field
     * and the confirmation text. tillNumber and accountReference are set only by the five-argument
     * constructor and stay empty otherwise, which skips their prefill.
     */
    String accountName = "", accountNumber = "", tillNumber = "", accountReference = "";
    /**
     * mobileNumber is copied in validateInput from the BillPayString whose field key is
     * MobileNumber, then passed to WalletConfirm. resellerName comes from the account-holder name
     * in preferences.
     */
    String resellerName = "", mobileNumber = "";
    /**
     * Product maximum divided by 100, or null when the product gives none; for example "500000"
     * gives 5000.0. A null value removes the upper bound in validateInput and the hint in initUI.
     */
    Double maxAmount;

    /**
     * Non-cancellable alert whose OK closes it and finishes the hosting screen. The cast means
     * context must be an Activity, or tapping OK throws ClassCastException.
     */
    Runnable invalidAccountRunnable = new Runnable() {

        @Override
        public void run() {
            // The title comes from resources, but the message text is fixed in code.
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.lbl_wallet))
                    .setMessage("Invalid Account Number")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((Activity) context).finish();
                        }
                    })

                    .create();
            dialog.show();
        }
    };

    /**
     * Posted by both lookup methods when building or parsing JSON throws. Like the other alerts
     * here, its OK button finishes the hosting Activity, so the whole screen closes and not just
     * the alert.
     */
    Runnable accountErrorRunnable = new Runnable() {

        @Override
        public void run() {
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.lbl_wallet))
                    .setMessage("No account details found. Please try again!!")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((Activity) context).finish();
                        }
                    })
                    .create();
            dialog.show();
        }
    };

    /**
     * Only calls super: context, product and fieldList stay null and no layout is set. initUI,
     * onClick and the lookups all read those fields, so the form needs one of the other
     * constructors.
     */
    public WalletDialog(Context context) {
        super(context);
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects window
     * features once content is added. initUI has to come after it, because its findViewById calls
     * need the inflated layout. The caller's list is kept by reference, so selections stored on
     * its descriptors are seen by this dialog.
     */
    public WalletDialog(Context context, WalletProduct product, ArrayList fieldList) {
        super(context);
        this.context = context;
        this.product = product;
        this.preferences = new AppPreferences(context);
        this.fieldList = new ArrayList();
        this.notificationFieldList = new ArrayList();
        this.fieldList = fieldList;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallet_dialog);
        initUI(context);
    }

    /**
     * Same setup as the three-argument form, plus values prefilled into read-only fields.
     * tillNumber, accountReference and resellerName are assigned before initUI because
     * addFieldDynamicInView copies them into their fields while building the views; setting them
     * afterwards would leave those fields blank.
     */
    public WalletDialog(Context context, WalletProduct product, ArrayList fieldList, String accRef, String tillNum) {
        super(context);
        this.context = context;
        this.product = product;
        this.preferences = new AppPreferences(context);
        this.fieldList = new ArrayList();
        this.notificationFieldList = new ArrayList();
        this.fieldList = fieldList;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallet_dialog);
        this.tillNumber = tillNum;
        this.accountReference = accRef;
        this.resellerName = preferences.getAccountHolderName();
        initUI(context);
    }

    /*
     * Looks up the account holder name for the entered account number
     * */
    final void GettingAccoutnNameFromAccountNumber() {
        // Builds the request envelope: login fields, module "8", the product's service id, and a
        // request id from the current time. It sends it with httpConn and posts every UI change to
        // handler rather than touching views directly, so the method can run on a worker thread.
        JSONObject jsonObject = new JSONObject();
        String respStr = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        try {
            jsonObject.put("LoginID", "<LOGIN_ID>");
            jsonObject.put("LoginPassword", "<LOGIN_PASSWORD>");
            jsonObject.put("SystemModuleID", "8");
            jsonObject.put("SystemServiceID", product.getSystemServiceID());
            // The request id is the epoch-millisecond count as a decimal string, so two requests
            // made in the same millisecond carry the same id.
            jsonObject.put("OperatorRequestID", String.valueOf(calendar.getTimeInMillis()));
            JSONObject walletObj = new JSONObject();
            walletObj.put("bankCode", product.getProductCode());
            walletObj.put("accountNumber", accountNumber);
            // WalletData is stored as a JSON string rather than a nested object, so the server
            // receives escaped JSON text. The bank code is the product code and the account number
            // is the accountNumber field, not text read from a view.
            jsonObject.put("WalletData", walletObj.toString());
            try {
                // URL and I/O failures are only printed; respStr then stays null, which routes to
                // the "Error while AccountName" alert below.
                respStr = httpConn.makeDirectIntegrationAccNum(context, AppData.integrationURL, jsonObject, "Paycode");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            System.out.println("~~~~~~~Wallet Response==>".concat(String.valueOf(respStr)));
            // A null reply covers both failed calls and an empty result from httpConn. The alert
            // cannot be dismissed with Back, and its OK finishes the Activity.
            if (respStr == null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        AlertDialog builder = new AlertDialog.Builder(context).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                ((Activity) context).finish();
                            }
                        })
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    // The Retry listener has no body, so the button only closes
                                    // the alert; no new request is made and the Activity stays
                                    // open.
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                                .setTitle("Error")
                                .setMessage("Error while AccountName")
                                .setCancelable(false).create();
                        builder.show();
                    }
                });


            } else {
                JSONObject responseObject = new JSONObject(respStr);
                // Only ResponseCode "000" counts as success. ProviderResponse is itself a JSON
                // string and is parsed a second time to reach AccountName. An empty AccountName
                // changes nothing and shows no alert.
                if (responseObject.opt("ResponseCode").equals("000")) {
                    JSONObject responseObject2 = new JSONObject(responseObject.getString("ProviderResponse"));
                    if (responseObject2.getString("AccountName").length() > 0) {
                        accountName = responseObject2.getString("AccountName");
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on the handler's thread because it writes into an EditText.
                                setAccountName();
                            }
                        });

                    }
                } else {
                    // Any response code other than "000" shows "No details found", with the same
                    // OK-finishes and Retry-only-closes behaviour as the null case.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            new AlertDialog.Builder(context)
                                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            ((Activity) context).finish();
                                        }
                                    })
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    })
                                    .setCancelable(false)
                                    .setTitle("Error")
                                    .setMessage("No details found")
                                    .create()
                                    .show();
                        }
                    });

                }
            }

        } catch (JSONException e) {
            // Covers put failures and reply parsing, including a missing ProviderResponse or
            // AccountName key, since getString throws JSONException for absent keys.
            e.printStackTrace();
            handler.post(accountErrorRunnable);
        }

    }

    /*
     * Looks up the account holder name for the entered mobile number
     * */
    final void GettingAccoutnNameMobileNumber() {
        // Sends the same request as the account-number lookup, with accountNumber in WalletData,
        // and handles the reply the same way: "000" fills BeneficiaryName, other codes and null
        // replies show error alerts that can finish the Activity.
        JSONObject jsonObject = new JSONObject();
        String respStr = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        try {
            jsonObject.put("LoginID", "<LOGIN_ID>");
            jsonObject.put("LoginPassword", "<LOGIN_PASSWORD>");
            jsonObject.put("SystemModuleID", "8");
            jsonObject.put("SystemServiceID", product.getSystemServiceID());
            jsonObject.put("OperatorRequestID", String.valueOf(calendar.getTimeInMillis()));
            JSONObject walletObj = new JSONObject();
            walletObj.put("bankCode", product.getProductCode());
            walletObj.put("accountNumber", accountNumber);
            jsonObject.put("WalletData", walletObj.toString());
            // Same failure path as the account lookup: exceptions are printed and a null respStr
            // falls through to the error alert.
            try {
                respStr = httpConn.makeDirectIntegrationAccNum(context, AppData.integrationURL, jsonObject, "Paycode");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            System.out.println("~~~~~~~Wallet Response==>".concat(String.valueOf(respStr)));
            if (respStr == null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        AlertDialog builder = new AlertDialog.Builder(context).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                ((Activity) context).finish();
                            }
                        })
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                                .setTitle("Error")
                                .setMessage("Error while AccountName")
                                .setCancelable(false).create();
                        builder.show();
                    }
                });


            } else {
                JSONObject responseObject = new JSONObject(respStr);
                // Success again needs ResponseCode "000", with AccountName read from the nested
                // ProviderResponse string.
                if (responseObject.opt("ResponseCode").equals("000")) {
                    JSONObject responseObject2 = new JSONObject(responseObject.getString("ProviderResponse"));
                    if (responseObject2.getString("AccountName").length() > 0) {
                        accountName = responseObject2.getString("AccountName");
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                setAccountName();
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            new AlertDialog.Builder(context)
                                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            ((Activity) context).finish();
                                        }
                                    })
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    })
                                    .setCancelable(false)
                                    .setTitle("Error")
                                    .setMessage("No details found")
                                    .create()
                                    .show();
                        }
                    });

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure while building or reading the message shows the "No account details
            // found" alert through handler.
            handler.post(accountErrorRunnable);
        }

    }

    private void addFieldDynamicInView() {

        // Margin of 5dp converted to pixels for the current screen; at a density of 2.0 this gives
        // 10px, cast down to an int.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLinear);

        // Each descriptor adds a label tagged "Tv" plus its field name, then an input tagged with
        // the bare field name. The later methods find views only through these two tags.
        for (int loopCounter = 0; loopCounter < fieldList.size(); loopCounter++) {

            Object object = fieldList.get(loopCounter);
            // BillPayString is tested in its own if statement; the else-if chain that follows
            // starts again at Wallet_PinField.
            if (object instanceof BillPayString) {
                BillPayString string = (BillPayString) object;

                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(string.getFieldName())));
                tvDynamic.setText(string.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                edtDynamic = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                edtDynamic.setTag(string.getFieldName());
                edtDynamic.setSingleLine(true);
                // Max_Length must be a decimal integer string; anything else throws
                // NumberFormatException from here out through initUI and the constructor.
                // setFilters replaces the view's filter array, so this length filter is its only
                // filter.
                if (string.getMax_Length().length() > 0) {
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(string.getMax_Length()));
                    edtDynamic.setFilters(FilterArray);
                }
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(edtDynamic, etParam);
                // BeneficiaryName is matched by display name and made read-only, because its text
                // is written by setAccountName after a lookup.
                if (string.getFieldName().equals("BeneficiaryName")) {
                    edtDynamic.setEnabled(false);
                }
                // These three fields are matched by field key, not name. Each is read-only and is
                // filled only when the constructor supplied a non-empty value, so otherwise it
                // stays blank and fails the empty check in validateInput.
                if (string.getFieldKey().equals("TillNumber")) {
                    edtDynamic.setEnabled(false);
                    if (tillNumber.length() > 0) {
                        edtDynamic.setText(tillNumber);
                    }
                }
                if (string.getFieldKey().equals("AccReference")) {
                    edtDynamic.setEnabled(false);
                    if (accountReference.length() > 0) {
                        edtDynamic.setText(accountReference);
                    }
                }

                if (string.getFieldKey().equals("ResellerName")) {
                    edtDynamic.setEnabled(false);
                    if (resellerName.length() > 0) {
                        edtDynamic.setText(resellerName);
                    }
                }
                // Shows a Done key. The listener returns false, so the event is not consumed and
                // the keyboard's default Done handling still runs.
                if (string.getFieldName().equals("ToAccount")) {
                    edtDynamic.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    edtDynamic.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            return false;
                        }
                    });
                }
            }
            if (object instanceof Wallet_PinField) {
                Wallet_PinField entryField = (Wallet_PinField) object;
                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(entryField.getFieldName())));
                tvDynamic.setText(entryField.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                edtDynamic = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                edtDynamic.setTag(entryField.getFieldName());
                edtDynamic.setSingleLine(true);
                // Password variation masks the typed characters. Otherwise the field takes the
                // same length filter as a string field, and its regular expression is applied
                // later in validateInput.
                edtDynamic.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (entryField.getMax_Length().length() > 0) {
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(entryField.getMax_Length()));
                    edtDynamic.setFilters(FilterArray);
                }
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(edtDynamic, etParam);

            } else if (object instanceof BillPayNumber) {
                BillPayNumber numberField = (BillPayNumber) object;

                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(numberField.getFieldName())));
                tvDynamic.setText(numberField.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                edtDynamic = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                edtDynamic.setTag(numberField.getFieldName());
                edtDynamic.setSingleLine(true);
                edtDynamic.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The length cap comes from the number of characters in Max, not its value. A Max
                // of "5000" allows four digits, so "9999" can be typed and is rejected later by
                // the range check in validateInput.
                if (numberField.getMax().length() > 0) {
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(numberField.getMax().length());
                    edtDynamic.setFilters(FilterArray);
                }
                // Same Done key and non-consuming listener as ToAccount, matched by field name.
                if (numberField.getFieldName().equals("MobileNumber")) {
                    edtDynamic.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    edtDynamic.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            return false;
                        }
                    });
                }


                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(edtDynamic, etParam);

            } else if (object instanceof BillPayDecimal) {
                BillPayDecimal decimalField = (BillPayDecimal) object;

                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(decimalField.getFieldName())));
                tvDynamic.setText(decimalField.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                edtDynamic = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                edtDynamic.setTag(decimalField.getFieldName());
                edtDynamic.setSingleLine(true);
                // Decimal keyboard by default; replaced below when a precision is given.
                edtDynamic.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);

                if (decimalField.getNumberPrecision().length() > 0) {
                    String digitAfterDecimal = decimalField.getNumberPrecision();
                    System.out.println(" ******  DigitAfter Decimal===>".concat(String.valueOf(digitAfterDecimal)));

                    // DigitsKeyListener with signed and decimal set accepts a leading minus and
                    // one decimal point, and also resets the field's input type to match.
                    edtDynamic.setKeyListener(DigitsKeyListener.getInstance(true, true));
                    if (digitAfterDecimal.length() > 0) {
                        InputFilter[] filterArray = new InputFilter[1];
                        // The precision text is parsed as a double for DecimalDigitsInputFilter,
                        // so it must be numeric. This filter replaces any earlier filters on the
                        // field.
                        filterArray[0] = new DecimalDigitsInputFilter(Double.parseDouble(digitAfterDecimal));
                        edtDynamic.setFilters(filterArray);
                    }
                }

                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(edtDynamic, etParam);

            } else if (object instanceof BillPayDate) {
                BillPayDate dateField = (BillPayDate) object;

                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(dateField.getFieldName())));
                tvDynamic.setText(dateField.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                edtDynamic = new EditText(context);
                edtDynamic = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                edtDynamic.setTag(dateField.getFieldName());
                edtDynamic.setSingleLine(true);
                // With no key listener and no focus, the text can change only through the picker,
                // so the field always holds either nothing or a picked date.
                edtDynamic.setKeyListener(null);
                edtDynamic.setFocusable(false);
                edtDynamic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A new listener is made on each tap, carrying the tapped view's tag so
                        // the chosen date goes to that field. The picker always opens at the year,
                        // month and day captured in initUI.
                        dateSetListener = new WalletDialog$mDatePickerDialog(WalletDialog.this, v.getTag());
                        new DatePickerDialog(context, dateSetListener, year, month, day).show();
                    }
                });
                edtDynamic.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            new DatePickerDialog(context, dateSetListener, year, month, day).show();
                        }
                    }
                });

                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(edtDynamic, etParam);

            } else if (object instanceof BillPayDate_and_Time) {
                BillPayDate_and_Time dateTimeField = (BillPayDate_and_Time) object;

                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(dateTimeField.getFieldName())));
                tvDynamic.setText(dateTimeField.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                edtDynamic = new EditText(context);
                edtDynamic = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                edtDynamic.setTag(dateTimeField.getFieldName());
                edtDynamic.setSingleLine(true);
                edtDynamic.setKeyListener(null);
                edtDynamic.setFocusable(false);
                // A tap passes this view's own tag to showDateTimeDialog, which looks the field up
                // again by that tag to write the result.
                edtDynamic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showDateTimeDialog(v.getTag());
                    }
                });
                edtDynamic.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            showDateTimeDialog(edtDynamic.getTag());
                        }
                    }
                });


                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(edtDynamic, etParam);

            } else if (object instanceof BillPay_DropDown) {
                BillPay_DropDown drodpDown = (BillPay_DropDown) object;

                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(drodpDown.getFieldName())));
                tvDynamic.setText(drodpDown.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

                // Options are shown in the SortedMap's key order, and only the display values go
                // into the spinner. For {"A":"Cash","B":"Card"} the spinner lists Cash then Card,
                // and onClick turns the chosen text back into its key.
                String[] spinnerArray = new String[drodpDown.getValues().size()];
                SortedMap smap = drodpDown.getValues();
                Set set = smap.keySet();
                String[] keys = (String[]) set.toArray(new String[set.size()]);

                for (int counter = 0; counter < keys.length; counter++) {
                    spinnerArray[counter] = (String) smap.get(keys[counter]);
                }
                spDynamic = new Spinner(context);
                spDynamic = (Spinner) getLayoutInflater().inflate(R.layout.spinner_style, null);
                spDynamic.setTag(drodpDown.getFieldName());
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                        R.layout.simple_spinner_item, spinnerArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                // The layout simple_spinner_item is the app's own closed-state layout, while the
                // open list uses the platform's one-line dropdown item.
                spDynamic.setAdapter(spinnerArrayAdapter);

                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams spParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                spParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(spDynamic, spParam);


            } else if (object instanceof BillPay_MultiSelect) {
                BillPay_MultiSelect multiselect = (BillPay_MultiSelect) object;

                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(multiselect.getFieldName())));
                tvDynamic.setText(multiselect.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                btnDynamic = new Button(context);
                btnDynamic = (Button) getLayoutInflater().inflate(R.layout.button_style, null);
                btnDynamic.setTag(multiselect.getFieldName());
                btnDynamic.setSingleLine(true);
                // The button text is the lbl_select string, a space and the field name.
                btnDynamic.setText(context.getResources().getString(R.string.lbl_select) + " " + multiselect.getFieldName());
                btnDynamic.setOnClickListener(new View.OnClickListener() {
                    ArrayList valueslist = null;
                    BillPay_MultiSelect multi = null;

                    @Override
                    public void onClick(View v) {
                        // Fetches the descriptor again through indexOf, which uses equals.
                        // Selections are read back later from getKeysOfSelectedValues, so the live
                        // list handed to SimpleMultiChoiceDialog is where choices have to end up.
                        multi = (BillPay_MultiSelect) fieldList.get(fieldList.indexOf(object));
                        // Points btnDynamic at the tapped button so the choice dialog works on
                        // this field's button and not the last one built.
                        btnDynamic = (Button) v;
                        // Copy of the currently selected keys, used only to pre-check the options.
                        // For values {"1":"Water","2":"Power","3":"Gas"} and selected ["2"], the
                        // flags become [false, true, false].
                        valueslist = new ArrayList(multi.getKeysOfSelectedValues());
                        if (multi.getValues().size() > 0) {
                            System.out.println("@@@@@@=========>".concat(String.valueOf(multi.getValues())));
                            keys_multiselect = new String[multi.getValues().size()];
                            values_multiselect = new String[multi.getValues().size()];
                            selection_mutiselect = new boolean[multi.getValues().size()];
                            // Both arrays follow SortedMap key order, so index i refers to the
                            // same option in keys, values and flags.
                            for (int count = 0; count < keys_multiselect.length; count++) {
                                SortedMap smap = multi.getValues();
                                Set set = smap.keySet();
                                String[] keys = (String[]) set.toArray(new String[set.size()]);

                                keys_multiselect[count] = keys[count];
                                values_multiselect[count] = (String) smap.get(keys_multiselect[count]);

                                if (valueslist != null) {
                                    System.out.println("valuesselection list===>" + valueslist.size());
                                    // On a match the flag becomes true and the loop breaks; a miss
                                    // writes false and goes on. With an empty list the loop never
                                    // runs and the flag keeps Java's default false.
                                    for (int loop = 0; loop < valueslist.size(); loop++) {
                                        if (String.valueOf(keys[count]).equals(valueslist.get(loop))) {
                                            selection_mutiselect[count] = true;
                                            break;
                                        } else {
                                            selection_mutiselect[count] = false;
                                        }
                                    }
                                } else {
                                    selection_mutiselect[count] = false;
                                }
                            }
                            // Uses the androidx AlertDialog returned by multiSelect. It is passed
                            // the shared key, value and flag arrays just filled in.
                            androidx.appcompat.app.AlertDialog dialog = new SimpleMultiChoiceDialog(context, btnDynamic, multi.getKeysOfSelectedValues(), values_multiselect, keys_multiselect, selection_mutiselect).multiSelect();
                            dialog.show();
                        } else {
                            // An option map with no entries shows a short toast and opens no
                            // dialog.
                            Toast.makeText(context, context.getResources().getString(R.string.msg_no_value_select), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics())));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(btnDynamic, etParam);

            } else if (object instanceof BillPay_Checkbox) {
                BillPay_Checkbox checkbox = (BillPay_Checkbox) object;

                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(checkbox.getFieldName())));
                tvDynamic.setText(checkbox.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                btnDynamic = new Button(context);
                btnDynamic = (Button) getLayoutInflater().inflate(R.layout.button_style, null);
                btnDynamic.setTag(checkbox.getFieldName());
                btnDynamic.setSingleLine(true);
                btnDynamic.setText(context.getResources().getString(R.string.lbl_select) + " " + checkbox.getFieldName());
                btnDynamic.setOnClickListener(new View.OnClickListener() {
                    ArrayList valueslist = null;
                    BillPay_Checkbox checkbox = null;

                    @Override
                    public void onClick(View v) {
                        // Same flow as multi-select, but it writes into the checkbox arrays and
                        // reads selections from this checkbox descriptor.
                        checkbox = (BillPay_Checkbox) fieldList.get(fieldList.indexOf(object));
                        btnDynamic = (Button) v;
                        valueslist = new ArrayList(checkbox.getKeysOfSelectedValues());
                        if (checkbox.getValues().size() > 0) {
                            System.out.println("@@@@@@=========>".concat(String.valueOf(checkbox.getValues())));
                            keys_checkbox = new String[checkbox.getValues().size()];
                            values_checkbox = new String[checkbox.getValues().size()];
                            selection_checkbox = new boolean[checkbox.getValues().size()];
                            for (int count = 0; count < keys_checkbox.length; count++) {
                                SortedMap smap = checkbox.getValues();
                                Set set = smap.keySet();
                                String[] keys = (String[]) set.toArray(new String[set.size()]);

                                keys_checkbox[count] = keys[count];
                                values_checkbox[count] = (String) smap.get(keys_checkbox[count]);

                                // Each option is marked true when its key equals a key already
                                // selected, so reopening the dialog shows the earlier choice.
                                if (valueslist != null) {
                                    for (int loop = 0; loop < valueslist.size(); loop++) {
                                        if (String.valueOf(keys[count]).equals(valueslist.get(loop))) {
                                            selection_checkbox[count] = true;
                                            break;
                                        } else {
                                            selection_checkbox[count] = false;
                                        }
                                    }
                                } else {
                                    selection_checkbox[count] = false;
                                }
                            }
                            // The descriptor's live selected-key list is passed so that
                            // validateInput and onClick see what was picked.
                            androidx.appcompat.app.AlertDialog dialog = new SimpleMultiChoiceDialog(context, btnDynamic, checkbox.getKeysOfSelectedValues(),
                                    values_checkbox, keys_checkbox, selection_checkbox).multiSelect();
                            dialog.show();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.msg_no_value_select), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics())));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(btnDynamic, etParam);

            } else if (object instanceof BillPay_Radio) {
                // A radio field is rendered as a Spinner, not radio buttons, and builds the same
                // key-ordered value list as a dropdown. onClick sends the key of the chosen value.
                BillPay_Radio radio = (BillPay_Radio) object;
                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(radio.getFieldName())));
                tvDynamic.setText(radio.getFieldName());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));
                String[] spinnerArray = new String[radio.getValues().size()];
                SortedMap smap = radio.getValues();
                Set set = smap.keySet();
                String[] keys = (String[]) set.toArray(new String[set.size()]);
                for (int counter = 0; counter < keys.length; counter++) {
                    spinnerArray[counter] = (String) smap.get(keys[counter]);
                }
                spDynamic = new Spinner(context);
                spDynamic = (Spinner) getLayoutInflater().inflate(R.layout.spinner_style, null);
                spDynamic.setTag(radio.getFieldName());

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                        R.layout.simple_spinner_item, spinnerArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spDynamic.setAdapter(spinnerArrayAdapter);
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamicLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams spnParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                spnParam.setMargins(0, (int) padding, 0, (int) padding);
                dynamicLayout.addView(spDynamic, spnParam);
            }
        }

    }

    private void addNotificationInfoDynamicInView() {
        // Same 5dp margin as the main field loop. These views go into notificationLayout and carry
        // no input tag, so they are reached only through the customerMobileEdit and
        // customerEmailEdit fields.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());

        for (int loopCounter = 0; loopCounter < notificationFieldList.size(); loopCounter++) {
            Object object = notificationFieldList.get(loopCounter);
            if (object instanceof CustomerMobile) {
                CustomerMobile mobile = (CustomerMobile) object;
                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(mobile.getTitle())));
                tvDynamic.setText(mobile.getTitle());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

                // Replaces the placeholder EditText made in initUI. If the list holds more than
                // one CustomerMobile, only the last one built stays referenced and is read later.
                customerMobileEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                customerMobileEdit.setSingleLine(true);
                // TYPE_CLASS_TEXT (1) ORed with TYPE_CLASS_NUMBER (2) gives 3, which is
                // TYPE_CLASS_PHONE, so the phone keypad is shown.
                customerMobileEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_CLASS_NUMBER);
                if (mobile.getMaxLength().length() > 0) {
                    InputFilter[] FilterArray = new InputFilter[1];
                    // MaxLength must be a decimal integer string; a non-numeric value throws out
                    // of initUI.
                    FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(mobile.getMaxLength()));
                    customerMobileEdit.setFilters(FilterArray);
                }
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                notificationLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                notificationLayout.addView(this.customerMobileEdit, etParam);

            }
            if (object instanceof CustomerEmail) {
                CustomerEmail email = (CustomerEmail) object;
                tvDynamic = new TextView(context);
                tvDynamic.setTag("Tv".concat(String.valueOf(email.getTitle())));
                tvDynamic.setText(email.getTitle());
                tvDynamic.setTextColor(context.getResources().getColor(R.color.text_color));

                // The email field gets neither an input type nor a length filter; its format is
                // checked only in validateInput.
                customerEmailEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
                customerEmailEdit.setSingleLine(true);
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                notificationLayout.addView(tvDynamic, tvParam);

                LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                etParam.setMargins(0, (int) padding, 0, (int) padding);
                notificationLayout.addView(customerEmailEdit, etParam);
            }
        }
    }

    private static boolean emailValidation(String email) {
        Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Must run after addFieldDynamicInView, since it finds views by the tags set there; a missing
     * view would throw NullPointerException out of initUI. The hidden fields are skipped by
     * validateInput, but onClick still sends them when non-empty.
     */
    private void hideFieldAndSetUserData() {
        if (fieldList != null && fieldList.size() > 0) {
            for (int counter = 0; counter < fieldList.size(); counter++) {
                Object object = fieldList.get(counter);
                if (object instanceof BillPayString) {
                    BillPayString string = (BillPayString) object;
                    edtDynamic = dynamicLayout.findViewWithTag(string.getFieldName());
                    tvDynamic = dynamicLayout.findViewWithTag("Tv".concat(String.valueOf(string.getFieldName())));

                    if (string.getFieldName().equals("SenderName")) {
                        edtDynamic.setVisibility(View.GONE);
                        // First and last name joined by one space, so "Ann" and "Lee" give "Ann
                        // Lee". With both names empty the text is " ", which trims to nothing and
                        // is left out of the payload.
                        edtDynamic.setText(preferences.getFirstName() + " " + preferences.getLastName());
                        tvDynamic.setVisibility(View.GONE);
                    }
                    if (string.getFieldName().equals("FromAccount")) {
                        edtDynamic.setVisibility(View.GONE);
                        // FromAccount carries the reseller id from preferences, while Location
                        // (below) carries the stored location. Both are hidden with their labels.
                        edtDynamic.setText(preferences.getResellerID());
                        tvDynamic.setVisibility(View.GONE);
                    }
                    if (string.getFieldName().equals("Location")) {
                        edtDynamic.setText(preferences.getLocation());
                        edtDynamic.setVisibility(View.GONE);
                        tvDynamic.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void initUI(final Context context) {
        // The date parts come from the shared calendar field, which showDateTimeDialog later
        // overwrites with each picked value.
        calendar.setTime(new Date());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        // A non-empty max is parsed as a double, so a non-numeric product value throws here during
        // construction. "250000" gives 2500.0.
        maxAmount = product.getMaxValue().length() > 0 ? Double.parseDouble(product.getMaxValue()) / 100 : null;

        // Dynamic fields are built and prefilled only when the list has entries. Otherwise
        // dynamicLayout is never assigned, and the tag lookups elsewhere depend on it.
        if (fieldList != null && fieldList.size() > 0) {
            addFieldDynamicInView();
            hideFieldAndSetUserData();
        }

        notificationLayout = (LinearLayout) findViewById(R.id.ll_NotificationInfo);
        convenientFeeLayout = (LinearLayout) findViewById(R.id.ll_ConvenientFee);
        convenientFeeLayout.setVisibility(View.VISIBLE);
        tvConvenientFee = (TextView) findViewById(R.id.tvConvenientFee);
        // "Percentage" is labelled "(%)", and any other type is labelled "(KES)". A value of 2
        // shows as "2 (%)" or "2 (KES)".
        if (product.getSurchargeType().equals("Percentage"))
            tvConvenientFee.setText(product.getSurchargeValue() + " (%)");
        else
            tvConvenientFee.setText(product.getSurchargeValue() + " (KES)");

        Log.e("PRODUCT :____", product.getProductName());

        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_Cancel);
        // Placeholder EditTexts that are never attached to a layout, so onClick and validateInput
        // can read their empty text when the product defines no notification fields.
        customerMobileEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
        customerEmailEdit = (EditText) getLayoutInflater().inflate(R.layout.edittext_style, null);
        amountEdit = (EditText) findViewById(R.id.etAmount);
        if (product.getMaxValue().length() > 0) {
            // The hint uses Double's toString, so a max of 2500 reads "1 - 2500.0".
            amountEdit.setHint("1 - " + maxAmount);
        }
        pinEdit = (EditText) findViewById(R.id.etSecurePin);
        denominationSpinner = (Spinner) findViewById(R.id.spDenomination);
        operatorNameText = (TextView) findViewById(R.id.tvOperatorName);
        headerText = (TextView) findViewById(R.id.dialog_header);
        operatorNameText.setText(product.getserviceName());

        dataHelper = new DataHelper(context);
        userInfo = dataHelper.getUserInfo();
        try {
            // Parses the product's notification info through DataHelper; a JSONException leaves an
            // empty list, so the notification section stays hidden.
            notificationFieldList = dataHelper.getDynamicNotificationInfoForWallet(product.getNotificationInfo());
        } catch (JSONException e) {
            e.printStackTrace();
            notificationFieldList = new ArrayList();
        }
        if (notificationFieldList != null && notificationFieldList.size() > 0) {
            notificationLayout.setVisibility(View.VISIBLE);
            addNotificationInfoDynamicInView();
        }
        // The helper is closed only after userInfo and the notification list have been read.
        dataHelper.close();

        denominationSpinner.setVisibility(View.GONE);
        TextView tvCurrency_TopUp = (TextView) findViewById(R.id.tvCurrency_TopUp);
        // Appends to whatever text the layout gives this label, rather than replacing it.
        tvCurrency_TopUp.append(" (KES)");
        headerText.setText(context.getResources().getString(R.string.lbl_wallet));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * The pattern is compiled case-insensitively and matches() requires the whole input to fit.
     * validateInput passes the text from "^" up to but not including "$"; for "^[0-9]{4}$" it gets
     * "^[0-9]{4}", which behaves the same under a full match.
     */
    public static boolean isInputValid(String inputVal, String regpattern) {
        boolean result = false;
        String regex = regpattern;
        // Prints the pattern it received to standard output on every call.
        System.out.print(" &&&&&&&&****** Decrypted Reg Ex===>".concat(String.valueOf(regex)));
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputVal);
        result = matcher.matches();

        return result;
    }

    /*
     * Puts the looked-up account name into the BeneficiaryName field
     * */

    final void setAccountName() {
        // Only the BeneficiaryName field is written. An empty accountName writes an empty string,
        // which then fails the required check in validateInput.
        if (fieldList != null && fieldList.size() > 0) {
            for (int counter = 0; counter < fieldList.size(); counter++) {
                Object object = fieldList.get(counter);
                if (object instanceof BillPayString) {
                    BillPayString string = (BillPayString) object;
                    edtDynamic = dynamicLayout.findViewWithTag(string.getFieldName());

                    if (string.getFieldName().equals("BeneficiaryName")) {
                        edtDynamic.setText(accountName.length() > 0 ? accountName : "");
                    }
                }
            }
        }
    }

    /*
     * Shows a date and time picker and writes the chosen value into the field with the given tag
     * */

    final void showDateTimeDialog(Object tagName) {
        // A fresh picker dialog each call. Its layout is inflated with this dialog's inflater and
        // then shown in a separate Dialog.
        Dialog dateTimeDialog = new Dialog(context);
        RelativeLayout dateTimeView = (RelativeLayout) getLayoutInflater().inflate(R.layout.date_time_dialog, null);
        DateTimePicker dateTimePicker = (DateTimePicker) dateTimeView.findViewById(R.id.DateTimePicker);
        String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // A system setting of "12" gives a 12-hour picker; "24" or an unset (null) value gives a
        // 24-hour one.
        boolean is24hourFormat = timeFormat != null && !timeFormat.equals("12") ? true : false;
        // The target field is looked up once by tag when the picker opens, and the button listener
        // writes to that same view.
        EditText tempEditText = (EditText) dynamicLayout.findViewWithTag(tagName);
        Button setDateTimeButton = (Button) dateTimeView.findViewById(R.id.SetDateTime);

        setDateTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateTimePicker.clearFocus();
                // The picked date and time go into the shared calendar with seconds zeroed;
                // milliseconds are cleared too, so the formatted text always ends in ":00".
                calendar.set(dateTimePicker.getYear(), dateTimePicker.getMonth(), dateTimePicker.getDayOfMonth(),
                        dateTimePicker.getCurrentHour(), dateTimePicker.getCurrentMinute(), 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                tempEditText.setText(dateTimeFormat.format(calendar.getTime()));
                // cancel only closes the picker; the field already holds the new text.
                dateTimeDialog.cancel();
            }
        });
        Button cancelButton = (Button) dateTimeView.findViewById(R.id.CancelDialog);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateTimeDialog.cancel();
            }
        });
        // The 12- or 24-hour mode is applied before the dialog is shown, so the picker opens in
        // the right format.
        dateTimePicker.setIs24HourView(is24hourFormat);
        dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateTimeDialog.setContentView(dateTimeView);
        dateTimeDialog.show();
    }

    /*
     * This method is to validate input data from user and used to show error if input data is not correct
     * *Used in OK button click
     * */

    private String validateInput(String customerMob, String managerPin, String amount) {
        // Returns "success" or the first failing message, checking in this order: dynamic fields
        // in list order, amount, notification fields, then the PIN. Any exception, such as a
        // number that will not parse or a view missing its tag, gives the generic msg_invalid
        // text. It also records mobileNumber and can clear the amount or PIN field.
        try {
            if (fieldList != null && fieldList.size() > 0) {
                for (int counter = 0; counter < fieldList.size(); counter++) {
                    Object object = fieldList.get(counter);
                    if (object instanceof BillPayString) {
                        BillPayString string = (BillPayString) object;
                        edtDynamic = dynamicLayout.findViewWithTag(string.getFieldName());
                        String regEx = "";
                        if (string.getRegularExpression().length() > 0) {
                            // The stored pattern is Base64 and is decoded with the platform
                            // default charset before use.
                            regEx = new String(Base64.decode(string.getRegularExpression().getBytes(), Base64.DEFAULT));
                        }
                        // Captured before this field is validated, so mobileNumber is updated even
                        // if a later check fails.
                        if (string.getFieldKey().equals("MobileNumber")) {
                            mobileNumber = edtDynamic.getText().toString();
                        }
                        // These three names are filled from preferences in hidden fields, so they
                        // are not required.
                        if (!string.getFieldName().equals("SenderName") && !string.getFieldName().equals("FromAccount")
                                && !string.getFieldName().equals("Location")) {
                            if (edtDynamic.getText().toString().trim().length() == 0) {
                                return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + string.getFieldName();
                            }
                            // Length is counted after trimming. With Min_Length "4", the input "
                            // 12 " trims to "12" (2 characters) and returns the minimum-length
                            // message.
                            if (string.getMin_Length().length() > 0 && edtDynamic.getText().toString().trim().length() < Integer.parseInt(string.getMin_Length())) {
                                return context.getResources().getString(R.string.lbl_minimum) + " " + Integer.parseInt(string.getMin_Length()) +
                                        " " + context.getResources().getString(R.string.lbl_chars_in) + " " + string.getFieldName();
                            }
                            // The pattern is cut from the first "^" up to the first "$". A decoded
                            // pattern without both, or with "$" before "^", makes substring throw,
                            // and the outer catch returns msg_invalid.
                            if (string.getRegularExpression().length() > 0 && !isInputValid(edtDynamic.getText().toString().trim(), regEx.substring(regEx.indexOf("^"), regEx.indexOf("$")))) {
                                return context.getResources().getString(R.string.lbl_invalid_input_in) + " " + string.getFieldName();
                            }
                        }

                    } else if (object instanceof Wallet_PinField) {
                        // PIN-type fields follow the same rules as string fields, without the
                        // exemption for preference-filled names.
                        Wallet_PinField entryField = (Wallet_PinField) object;
                        edtDynamic = dynamicLayout.findViewWithTag(entryField.getFieldName());
                        String regEx = "";
                        if (entryField.getRegularExpression().length() > 0) {
                            regEx = new String(Base64.decode(entryField.getRegularExpression().getBytes(), Base64.DEFAULT));
                        }
                        if (edtDynamic.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + entryField.getFieldName();
                        }
                        if (entryField.getMin_Length().length() > 0 && edtDynamic.getText().toString().trim().length() < Integer.parseInt(entryField.getMin_Length())) {
                            return context.getResources().getString(R.string.lbl_minimum) + " " + Integer.parseInt(entryField.getMin_Length()) +
                                    " " + context.getResources().getString(R.string.lbl_chars_in) + " " + entryField.getFieldName();
                        }
                        if (entryField.getRegularExpression().length() > 0 && !isInputValid(edtDynamic.getText().toString().trim(), regEx.substring(regEx.indexOf("^"), regEx.indexOf("$")))) {
                            return context.getResources().getString(R.string.lbl_invalid_input_in) + " " + entryField.getFieldName();
                        }

                    } else if (object instanceof BillPayNumber) {
                        BillPayNumber numberField = (BillPayNumber) object;
                        edtDynamic = dynamicLayout.findViewWithTag(numberField.getFieldName());
                        if (edtDynamic.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + numberField.getFieldName();
                        }
                        // Values are compared as doubles. With Min "10" and Max "500", input "600"
                        // returns the between-range message, with both bounds formatted by
                        // AppData.roundTwoDecimals.
                        if (numberField.getMin().length() > 0 && numberField.getMax().length() > 0) {
                            double min = Double.parseDouble(numberField.getMin());
                            double max = Double.parseDouble(numberField.getMax());
                            if (Double.parseDouble(edtDynamic.getText().toString()) < min || Double.parseDouble(edtDynamic.getText().toString()) > max) {
                                return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + numberField.getFieldName() + " " +
                                        context.getResources().getString(R.string.lbl_btwn) + " " + AppData.roundTwoDecimals(min) + " - " + AppData.roundTwoDecimals(max);
                            }
                        } else if (numberField.getMin().length() > 0 && numberField.getMax().length() == 0) {
                            double min = Double.parseDouble(numberField.getMin());
                            if (Double.parseDouble(edtDynamic.getText().toString()) < min) {
                                return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + numberField.getFieldName() + " " +
                                        context.getResources().getString(R.string.lbl_higher_than) + " " + AppData.roundTwoDecimals(min);
                            }
                        } else if (numberField.getMin().length() == 0 && numberField.getMax().length() > 0) {
                            double max = Double.parseDouble(numberField.getMax());
                            if (Double.parseDouble(edtDynamic.getText().toString()) > max) {
                                return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + numberField.getFieldName() + " " +
                                        context.getResources().getString(R.string.lbl_smaller_than) + " " + AppData.roundTwoDecimals(max);
                            }
                        }

                    } else if (object instanceof BillPayDecimal) {
                        BillPayDecimal decimalField = (BillPayDecimal) object;
                        edtDynamic = dynamicLayout.findViewWithTag(decimalField.getFieldName());
                        if (edtDynamic.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + decimalField.getFieldName();
                        }
                        // Decimal fields use the same three range cases as number fields. An input
                        // of "." or "-" passes the empty check but fails parsing, which ends in
                        // msg_invalid.
                        if (decimalField.getMin().length() > 0 && decimalField.getMax().length() > 0) {
                            double min = Double.parseDouble(decimalField.getMin());
                            double max = Double.parseDouble(decimalField.getMax());
                            if (Double.parseDouble(edtDynamic.getText().toString()) < min || Double.parseDouble(edtDynamic.getText().toString()) > max) {
                                return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + decimalField.getFieldName() + " " +
                                        context.getResources().getString(R.string.lbl_btwn) + " " + AppData.roundTwoDecimals(min) + " - " + AppData.roundTwoDecimals(max);
                            }
                        } else if (decimalField.getMin().length() > 0 && decimalField.getMax().length() == 0) {
                            double min = Double.parseDouble(decimalField.getMin());
                            if (Double.parseDouble(edtDynamic.getText().toString()) < min) {
                                return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + decimalField.getFieldName() + " " +
                                        context.getResources().getString(R.string.lbl_higher_than) + " " + AppData.roundTwoDecimals(min);
                            }
                        } else if (decimalField.getMin().length() == 0 && decimalField.getMax().length() > 0) {
                            double max = Double.parseDouble(decimalField.getMax());
                            if (Double.parseDouble(edtDynamic.getText().toString()) > max) {
                                return context.getResources().getString(R.string.lbl_please_enter_part2) + " " + decimalField.getFieldName() + " " +
                                        context.getResources().getString(R.string.lbl_smaller_than) + " " + AppData.roundTwoDecimals(max);
                            }
                        }

                    } else if (object instanceof BillPayDate) {
                        BillPayDate dateField = (BillPayDate) object;
                        edtDynamic = dynamicLayout.findViewWithTag(dateField.getFieldName());

                        // Date and date-time fields are checked only for being non-empty; the
                        // picker is what sets their format.
                        if (edtDynamic.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + dateField.getFieldName();
                        }

                    } else if (object instanceof BillPayDate_and_Time) {
                        BillPayDate_and_Time dateTimeField = (BillPayDate_and_Time) object;
                        edtDynamic = dynamicLayout.findViewWithTag(dateTimeField.getFieldName());

                        if (edtDynamic.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + dateTimeField.getFieldName();
                        }

                    } else if (object instanceof BillPay_MultiSelect) {
                        BillPay_MultiSelect multiSelect = (BillPay_MultiSelect) object;
                        // At least one key must be selected. Dropdown and radio fields are not
                        // checked, because onClick reads whatever their spinner shows.
                        if (multiSelect.getKeysOfSelectedValues().size() == 0) {
                            return context.getResources().getString(R.string.lbl_please_select_atleast_one) + " " + multiSelect.getFieldName();
                        }
                    } else if (object instanceof BillPay_Checkbox) {
                        BillPay_Checkbox checkbox = (BillPay_Checkbox) object;
                        if (checkbox.getKeysOfSelectedValues().size() == 0) {
                            return context.getResources().getString(R.string.lbl_please_select_atleast_one) + " " + checkbox.getFieldName();
                        }
                    }
                }
            }
            // Only the empty check uses the amount argument; the range check below reads
            // amountEdit directly.
            if (amount.trim().length() == 0) {
                return context.getResources().getString(R.string.msg_enter_amt);
            }

            // The amount must be at least 1 and, when a max exists, no more than it. With a max of
            // 2500.0, an input of 3000 clears the field and returns the less-than message ending
            // "2500.0"; with no max, 0.5 returns msg_enter_amt.
            if ((maxAmount != null && Double.parseDouble(amountEdit.getText().toString().trim()) > maxAmount) || Double.parseDouble(amountEdit.getText().toString().trim()) < 1) {
                amountEdit.setText("");
                return maxAmount == null ? context.getResources().getString(R.string.msg_enter_amt)
                        : context.getResources().getString(R.string.msg_enter_amt_lessthen) + " " + maxAmount;
            }
            // The null check sits in the loop condition, so a null list simply skips this section.
            for (int counter = 0; notificationFieldList != null && counter < notificationFieldList.size(); counter++) {
                Object object = notificationFieldList.get(counter);
                if (object instanceof CustomerMobile) {
                    CustomerMobile mobile = (CustomerMobile) object;
                    // Only the exact text "Required" makes the field mandatory.
                    if (mobile.getRequired().equals("Required")) {
                        if (customerMobileEdit.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + mobile.getTitle();
                        }
                    }
                    // The minimum length applies only once something is entered, so an optional
                    // empty mobile passes.
                    if (customerMobileEdit.getText().toString().trim().length() > 0) {
                        if (mobile.getMinLength().length() > 0) {
                            if (customerMobileEdit.getText().toString().trim().length() < Integer.parseInt(mobile.getMinLength())) {
                                return context.getResources().getString(R.string.lbl_minimum) + " " + Integer.parseInt(mobile.getMinLength()) + " " +
                                        context.getResources().getString(R.string.lbl_chars_in) + " " + mobile.getTitle();
                            }
                        }
                    }
                    if (customerMobileEdit.getText().toString().trim().length() > 0 && mobile.getPattern().length() > 0) {
                        // The mobile pattern goes to AppData.isInputValid as stored, without
                        // Base64 decoding or the "^"-to-"$" cut used for dynamic fields.
                        if (!AppData.isInputValid(customerMobileEdit.getText().toString().trim(), mobile.getPattern())) {
                            return context.getResources().getString(R.string.lbl_invalid_input_in) + " " + mobile.getTitle();
                        }
                    }
                }
                if (object instanceof CustomerEmail) {
                    CustomerEmail email = (CustomerEmail) object;
                    if (email.getRequired().equals("Required")) {
                        if (customerEmailEdit.getText().toString().trim().length() == 0) {
                            return context.getResources().getString(R.string.lbl_please_enter_part1) + " " + email.getTitle();
                        }
                    }
                    // An entered email is checked against a fixed pattern
                    if (customerEmailEdit.getText().toString().trim().length() > 0) {
                        String emailId = customerEmailEdit.getText().toString().trim();
                        Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
                        Matcher matcher = pattern.matcher(emailId);
                        if (!matcher.matches()) {
                            return context.getResources().getString(R.string.msg_invalid) + " " + email.getTitle();
                        }
                    }
                }
            }
            // The entered PIN is hashed by md5Generator and compared, ignoring case, with the
            // stored transaction password, so the stored value must be in that same hashed form.
            // It runs last, so a wrong PIN is reported only after every other check passes, and it
            // clears pinEdit.
            if (!userInfo.getTransactionPassword().equalsIgnoreCase(md5Generator.MD5(managerPin))) {
                System.out.println("pin is not same");
                pinEdit.setText("");
                return context.getResources().getString(R.string.msg_enter_valid_pin);
            } else {
                System.out.println("key is same");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception gives the generic msg_invalid text, including a missing userInfo.
            return context.getResources().getString(R.string.msg_invalid);
        }
        return "success";
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity, since this dialog is the listener for both OK and
        // Cancel.
        if (view == okButton) {
            System.out.println("^^^^ m here");
            // The first argument is the mobile text, which validateInput does not read; the mobile
            // value that matters comes from the notification edit and from mobileNumber.
            String dynamicBillPaywithMobleNum = validateInput(customerMobileEdit.getText().toString(), pinEdit.getText().toString(),
                    amountEdit.getText().toString());
            try {
                if (dynamicBillPaywithMobleNum == null) {
                } else {
                    if (dynamicBillPaywithMobleNum.equals("success")) {
                        // Throws NumberFormatException if the amount will not parse; that is
                        // caught at the end of this method and nothing is shown.
                        formattedAmount = AppData.roundTwoDecimals(Double.parseDouble(amountEdit.getText().toString()));
                        // accountName stays empty unless a lookup succeeded. The mobile line is
                        // added only when that field has text, so the placeholder EditText
                        // contributes nothing.
                        String description = context.getResources().getString(R.string.lbl_shop_name) + " : " + accountName + "\n";
                        if (customerMobileEdit.getText().toString().length() > 0) {
                            description = description + context.getResources().getString(R.string.lbl_custMob) + " : " + customerMobileEdit.getText().toString() + "\n";
                        }
                        description = description + context.getResources().getString(R.string.lbl_surcharge) + " : " + product.getSurchargeValue() + " KES\n";
                        description = description + context.getResources().getString(R.string.lbl_amt) + " : " + formattedAmount + " KES\n";


                        // Dismissing hides the window but keeps the view objects, so the tag
                        // lookups below still read their text.
                        dismiss();

                        JSONObject billPayReqObject = new JSONObject();
                        try {


                            // Payload keys are field names, not field keys. Empty text fields are
                            // left out, and number and decimal text is stored as a Double, so
                            // "0050" becomes 50.0.
                            for (int counter = 0; counter < fieldList.size(); counter++) {
                                Object object = fieldList.get(counter);
                                if (object instanceof BillPayString) {
                                    BillPayString string = (BillPayString) object;
                                    edtDynamic = dynamicLayout.findViewWithTag(string.getFieldName());
                                    if (edtDynamic.getText().toString().trim().length() > 0) {
                                        billPayReqObject.put(string.getFieldName(), edtDynamic.getText().toString().trim());
                                    }
                                } else if (object instanceof Wallet_PinField) {
                                    Wallet_PinField entryField = (Wallet_PinField) object;
                                    edtDynamic = dynamicLayout.findViewWithTag(entryField.getFieldName());
                                    if (edtDynamic.getText().toString().trim().length() > 0) {
                                        billPayReqObject.put(entryField.getFieldName(), edtDynamic.getText().toString().trim());
                                    }

                                } else if (object instanceof BillPayNumber) {
                                    BillPayNumber numberField = (BillPayNumber) object;
                                    edtDynamic = dynamicLayout.findViewWithTag(numberField.getFieldName());
                                    if (edtDynamic.getText().toString().trim().length() > 0) {
                                        billPayReqObject.put(numberField.getFieldName(), Double.parseDouble(edtDynamic.getText().toString().trim()));
                                    }
                                } else if (object instanceof BillPayDecimal) {
                                    BillPayDecimal decimalField = (BillPayDecimal) object;
                                    edtDynamic = dynamicLayout.findViewWithTag(decimalField.getFieldName());
                                    if (edtDynamic.getText().toString().trim().length() > 0) {
                                        billPayReqObject.put(decimalField.getFieldName(), Double.parseDouble(edtDynamic.getText().toString().trim()));
                                    }
                                } else if (object instanceof BillPayDate) {
                                    BillPayDate dateField = (BillPayDate) object;
                                    edtDynamic = dynamicLayout.findViewWithTag(dateField.getFieldName());
                                    if (edtDynamic.getText().toString().trim().length() > 0) {
                                        billPayReqObject.put(dateField.getFieldName(), edtDynamic.getText().toString().trim());
                                    }

                                } else if (object instanceof BillPayDate_and_Time) {
                                    BillPayDate_and_Time dateTimeField = (BillPayDate_and_Time) object;
                                    edtDynamic = dynamicLayout.findViewWithTag(dateTimeField.getFieldName());
                                    if (edtDynamic.getText().toString().trim().length() > 0) {
                                        billPayReqObject.put(dateTimeField.getFieldName(), edtDynamic.getText().toString().trim());
                                    }
                                } else if (object instanceof BillPay_DropDown) {
                                    BillPay_DropDown dropdownField = (BillPay_DropDown) object;
                                    spDynamic = (Spinner) dynamicLayout.findViewWithTag(dropdownField.getFieldName());
                                    SortedMap map = dropdownField.getValues();
                                    if (map != null && map.size() > 0) {
                                        // The spinner's display text is mapped back to its key by
                                        // a scan in SortedMap key order. If two keys share a
                                        // display value, the first key is sent; a value not found
                                        // in the map adds no entry.
                                        if (map.containsValue(spDynamic.getSelectedItem().toString())) {
                                            String keyArray[] = (String[]) map.keySet().toArray(new String[map.keySet().size()]);
                                            for (int loop = 0; loop < keyArray.length; loop++) {
                                                if (map.get(keyArray[loop]).equals(spDynamic.getSelectedItem().toString())) {
                                                    billPayReqObject.put(dropdownField.getFieldName(), keyArray[loop]);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                } else if (object instanceof BillPay_MultiSelect) {
                                    BillPay_MultiSelect multiselect = (BillPay_MultiSelect) object;
                                    JSONArray jsonArray = new JSONArray();
                                    // Multi-select and checkbox fields are always present in the
                                    // payload, as an empty JSON array when nothing was chosen.
                                    if (multiselect.getKeysOfSelectedValues().size() > 0) {
                                        ArrayList selectedlist = multiselect.getKeysOfSelectedValues();
                                        for (int c = 0; c < selectedlist.size(); c++) {
                                            jsonArray.put(selectedlist.get(c));
                                        }
                                        billPayReqObject.put(multiselect.getFieldName(), jsonArray);
                                    } else {
                                        billPayReqObject.put(multiselect.getFieldName(), jsonArray);
                                    }
                                } else if (object instanceof BillPay_Checkbox) {
                                    BillPay_Checkbox checkbox = (BillPay_Checkbox) object;
                                    JSONArray jsonArray = new JSONArray();
                                    if (checkbox.getKeysOfSelectedValues().size() > 0) {
                                        ArrayList selectedlist = checkbox.getKeysOfSelectedValues();
                                        for (int c = 0; c < selectedlist.size(); c++) {
                                            jsonArray.put(selectedlist.get(c));
                                        }
                                        billPayReqObject.put(checkbox.getFieldName(), jsonArray);
                                    } else {
                                        billPayReqObject.put(checkbox.getFieldName(), jsonArray);
                                    }
                                } else if (object instanceof BillPay_Radio) {
                                    BillPay_Radio radio = (BillPay_Radio) object;
                                    spDynamic = (Spinner) dynamicLayout.findViewWithTag(radio.getFieldName());
                                    SortedMap map = radio.getValues();
                                    if (map != null && map.size() > 0) {
                                        if (map.containsValue(spDynamic.getSelectedItem().toString())) {
                                            String keyArray[] = (String[]) map.keySet().toArray(new String[map.keySet().size()]);
                                            for (int loop = 0; loop < keyArray.length; loop++) {
                                                if (map.get(keyArray[loop]).equals(spDynamic.getSelectedItem().toString())) {
                                                    billPayReqObject.put(radio.getFieldName(), keyArray[loop]);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        System.out.println("$$$$ Jobject Billpay==>".concat(String.valueOf(billPayReqObject.toString())));
                        // Processing is handed over as a WalletProcess built with the handler,
                        // product, customer mobile text, formatted amount and payload.
                        // WalletConfirm also gets the till number, mobileNumber, description,
                        // payload text and product code.
                        WalletProcess walletProcess = new WalletProcess(context, handler, product, customerMobileEdit.getText().toString(),
                                formattedAmount, billPayReqObject);

                        WalletConfirm walletConfirm = new WalletConfirm(context, tillNumber, mobileNumber, walletProcess, formattedAmount,
                                description, billPayReqObject.toString(), product.getProductCode());


                        walletConfirm.show();
                    } else {
                        // Any non-success result is a user-facing message and is shown as a long
                        // toast; the dialog stays open for correction.
                        Toast.makeText(context, dynamicBillPaywithMobleNum, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (NumberFormatException e) {
                // These catches cover the amount parse and view lookups above; nothing is shown,
                // and the dialog is already dismissed if the failure came after dismiss.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if (view == cancelButton) {
            // Cancel closes only this dialog and leaves the hosting Activity running.
            dismiss();
        }
    }
}
