/*
 * Shows the details of one voucher transaction report and builds printable receipts for it.
 * onCreate reads the selected record from AppData.getDstGetReportDetail() and
 * AppData.getTransactionDetails(). It fills fixed labels, hides rows whose values are zero or the
 * text "null", and inflates rows for dynamic fields, notifications and per-PIN details. For
 * product codes 7905 and 14248 with status "Success" it swaps to a second scroll view, filled by
 * getKPLCData or getKPLCDataPrepaid. Those methods and addTransactionViewDynamically store values
 * in fields that the print methods read later, so printing depends on onCreate having run first.
 * Every print path hands text to GetBTPairedDevices through Intent extras, and activityHandler
 * updates the refund rows when a refund is reported as initiated.
 */
package com.raltetra.qa.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.home.GetBTPairedDevices;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.qa.voucher.PinDetailsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lint's SimpleDateFormat warning is suppressed for the whole class; both SimpleDateFormat
 * instances below format printTime with the device default locale.
 */
@SuppressLint("SimpleDateFormat")
public class VoucherReportDetailActivity extends MainActivity {

    /**
     * Value labels of the general view, bound in onCreate and written there once from AppData;
     * only the refund labels declared further down change later, from activityHandler.
     */
    private TextView txtRequestTime, txtRequestID, txtShopName,
            txtResellerName, txtService, txtProuctName, txtPINQuantity,
            txtAmount, txtConvenienceFee, txtCommission, txtTax, txtTotalAmount,
            txtConfirmationCode, txtProductInfo, txtStatus, txtResponseCode,
            txtResponseDesc, txtCustomerMobile, txtCustomerEmail;

    private View view_ProductInfo, view_totalAmount;


    /**
     * Local time captured when a KPLC view is shown. It stays empty unless showKPLCView01 or
     * showKPLCViewPrepaid ran, and the two KPLC receipts print it as their date-time line.
     */
    private String printTime = "";
    /**
     * Copies of report fields taken in onCreate. The print methods read these copies rather than
     * AppData again, except for product code, status and the dynamic and notification maps.
     */
    private String reqTime, reqID, shopname, produtName, fName, lName,
            status, responseCode, responseDescription, pinQuantity,
            systemServiceName, systemModuleName, phone, address, stateCode,
            zipCode, amt, confirmationCode, productInfo, commission,
            customerEmail, customerMobile, terminalNo;

    /**
     * Parsed from the surcharge and tax strings in onCreate; a value of zero or below hides its
     * row on screen and its line on the generic receipt.
     */
    private double convenienceFee, tax;

    /**
     * Separator views that are hidden together with their matching rows.
     */
    private View view_convenienceFee, view_tax, view_ConfirmationCode;

    View view_refundID, view_refundStatus;

    private LinearLayout linear_total_amt, linear_convenienceFee, linear_tax,
            linear_ConfirmationCode;

    /**
     * Voucher detail maps, one HashMap per PIN, read by the same index as arrPINDetails; onCreate
     * replaces this list with the one held in AppData.
     */
    private ArrayList arrPINVoucherDetails = new ArrayList();
    /**
     * PinDetailsData entries, one per PIN; the size of this list sets how many voucher blocks are
     * shown and printed.
     */
    private ArrayList arrPINDetails = new ArrayList();

    TextView txtRefundID, txtRefundStatus;
    private String refundID, refundStatus;

    private Button btnBack, btnLogout;
    private TextView tvheaderText;

    LinearLayout linear_refundID, linear_refundStatus;

    private String fromANI, fromEMail;
    /**
     * Totals computed once in onCreate; the string forms are what the screen and the generic
     * receipt actually use.
     */
    private Double TotalAmount_view, TotalAmount_print;
    private String totamt_view, totamt_print;

    private LinearLayout ll_FieldInfo, ll_NotificationInfo;
    /**
     * Dynamic field and notification data from the transaction; as SortedMaps they iterate in key
     * order, so both screen rows and receipt lines come out sorted by key.
     */
    private SortedMap FieldInfo, NotificationInfo;

    /**
     * Values parsed for the KPLC views and receipts. They start empty, so if parsing throws part
     * way, the fields not yet reached show and print as blank.
     */
    String customerName = "", pinCode = "", meterNumber = "", units = "",
            tokenAmount = "", fuelIndexCharge = "", repCharge = "",
            reservedText = "", ercCharge = "", inflationAdjustment = "",
            totalTax = "", forexCharge = "", monthlyForexCharge = "",
            totalDebt = "", totalAmountDue = "", receiptNo = "",
            referenceNo = "", accountHolderName = "", phoneNumber = "";

    /**
     * Only one of these is visible at a time: generalScrollView for normal reports,
     * specificScrollView for the KPLC layouts, chosen at the end of onCreate.
     */
    ScrollView generalScrollView, specificScrollView;

    /**
     * ll_dynamicKplcView receives the extra-charge rows of the 14248 layout; llWc is hidden by the
     * 7905 layout.
     */
    private LinearLayout ll_dynamicKplcView, llWc;

    private TextView txt_dateTime, txt_cust_name, txt_met_no, txt_meter_code,
            txt_kwh, txt_fic, txt_rc, txt_ec, txt_ia, txt_tt, txt_fc, txt_Wc,
            txt_mf, txt_total_debt, txt_total, txt_rec_no, txt_ref_no,
            txt_date, txt_ven, txt_ven_no, tv_kwh;

    /**
     * Container that receives one inflated block per PIN, plus an optional product info row after
     * them.
     */
    private LinearLayout pinDetailsLinear;

    /**
     * Read from the launching intent's RecordInListView extra (0 when that key is absent) and only
     * passed on to TransactionRefundDialog.
     */
    int recordCountInListView;

    /**
     * Set by addTransactionViewDynamically from a voucher detail key named SERIAL No. or SerialNo;
     * with several PINs the last match wins. The wireless receipts print it and show blank when no
     * such key exists.
     */
    String serialNumber="";

    /**
     * Raw JSONCONDITION_OBJECT extra, handed unchanged to TransactionRefundDialog.
     */
    String jObjCondtionAsString;

    /**
     * Keys that getKPLCDataPrepaid reads into named fields; every other key in a voucher object is
     * a candidate extra-charge row.
     */
    String[] productFieldKeys = {"Token", "CustomerName", "MeterNumber", "Units", "ReceiptNo", "RefNo", "DateTime", "Total"};
    /**
     * Extra charges kept in the order they were found, cleared per voucher object so it ends up
     * holding only those of the last voucher entry.
     */
    LinkedHashMap extraDetails = new LinkedHashMap();

    /**
     * Shown only for successful records without a refund ID; activityHandler relabels it and stops
     * clicks once a refund is initiated.
     */
    Button btnRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.voucher_detail_report);


        // Views of the KPLC layout; they are bound for every record but only filled when one of
        // the KPLC branches at the end of onCreate runs.
        generalScrollView = (ScrollView) findViewById(R.id.scrollview_genral);
        specificScrollView = (ScrollView) findViewById(R.id.scrollview_specific);
        ll_dynamicKplcView = (LinearLayout) findViewById(R.id.ll_dynamicKplcView);
        txt_dateTime = (TextView) findViewById(R.id.txt_dateTime);
        txt_cust_name = (TextView) findViewById(R.id.txt_cust_name);
        txt_met_no = (TextView) findViewById(R.id.txt_met_no);
        txt_meter_code = (TextView) findViewById(R.id.txt_meter_code);
        txt_kwh = (TextView) findViewById(R.id.txt_kwh);
        txt_fic = (TextView) findViewById(R.id.txt_fic);
        txt_rc = (TextView) findViewById(R.id.txt_rc);
        txt_ec = (TextView) findViewById(R.id.txt_ec);
        txt_ia = (TextView) findViewById(R.id.txt_ia);
        txt_tt = (TextView) findViewById(R.id.txt_tt);
        txt_fc = (TextView) findViewById(R.id.txt_fc);
        txt_Wc = (TextView) findViewById(R.id.txt_wc);
        llWc = (LinearLayout) findViewById(R.id.llWc);
        txt_mf = (TextView) findViewById(R.id.txt_mf);
        txt_total_debt = (TextView) findViewById(R.id.txt_total_debt);
        txt_total = (TextView) findViewById(R.id.txt_total);
        txt_rec_no = (TextView) findViewById(R.id.txt_rec_no);
        txt_ref_no = (TextView) findViewById(R.id.txt_ref_no);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_ven = (TextView) findViewById(R.id.txt_ven);
        txt_ven_no = (TextView) findViewById(R.id.txt_ven_no);
        tv_kwh = (TextView) findViewById(R.id.tv_kwh);

        pinDetailsLinear = (LinearLayout) findViewById(R.id.pinDetailsLinear);

        // Row containers that are hidden as a whole when their value is absent, together with the
        // separator views bound next.
        linear_convenienceFee = (LinearLayout) findViewById(R.id.ll_convenience_fee);
        linear_tax = (LinearLayout) findViewById(R.id.ll_tax);
        linear_ConfirmationCode = (LinearLayout) findViewById(R.id.ll_confirmationCode);
        linear_total_amt = (LinearLayout) findViewById(R.id.ll_total_amt);
        linear_refundID = (LinearLayout) findViewById(R.id.ll_refundID);
        linear_refundStatus = (LinearLayout) findViewById(R.id.ll_refundStatus);
        ll_FieldInfo = (LinearLayout) findViewById(R.id.ll_FieldInfo);
        ll_NotificationInfo = (LinearLayout) findViewById(R.id.ll_notificationInfo);

        view_convenienceFee = (View) findViewById(R.id.view_convenienceFee);
        view_tax = (View) findViewById(R.id.view_tax);
        view_ConfirmationCode = (View) findViewById(R.id.view_ConfirmationCode);
        view_totalAmount = (View) findViewById(R.id.view_totalAmount);
        view_refundID = (View) findViewById(R.id.view_refundID);
        view_refundStatus = (View) findViewById(R.id.view_refundStatus);

        // Header buttons: back closes the screen, logout asks before finishing with a result code,
        // refund opens the refund dialog.
        btnBack = (Button) findViewById(R.id.btnPrevious);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnRefund = (Button) findViewById(R.id.btnRefund);
        tvheaderText = (TextView) findViewById(R.id.tv_headerText);

        // labels
        txtRequestTime = (TextView) findViewById(R.id.txtreqTime);
        txtRequestID = (TextView) findViewById(R.id.txtrequestID);
        txtShopName = (TextView) findViewById(R.id.txtShopName);
        txtResellerName = (TextView) findViewById(R.id.txtResellerName);
        txtService = (TextView) findViewById(R.id.txtservice);
        txtProuctName = (TextView) findViewById(R.id.txtProduct);
        txtPINQuantity = (TextView) findViewById(R.id.txtQuantity);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        txtConvenienceFee = (TextView) findViewById(R.id.txtConvenienceFee);
        txtTax = (TextView) findViewById(R.id.txtTax);
        txtCommission = (TextView) findViewById(R.id.txtCommission);
        txtTotalAmount = (TextView) findViewById(R.id.txtTotalAmt);

        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtResponseCode = (TextView) findViewById(R.id.txtResponseCode);
        txtResponseDesc = (TextView) findViewById(R.id.txtResponseDesc);
        txtConfirmationCode = (TextView) findViewById(R.id.txtConfirmationCode);

        txtRefundID = (TextView) findViewById(R.id.txtRefundID);
        txtRefundStatus = (TextView) findViewById(R.id.txtRefundStatus);

        Intent i = getIntent();
        jObjCondtionAsString = i.getStringExtra("JSONCONDITION_OBJECT");
        // getExtras() must be non-null here, so the launcher has to put at least one extra; a
        // missing RecordInListView key reads as 0.
        recordCountInListView = getIntent().getExtras().getInt("RecordInListView");

        // The shared report detail and transaction detail objects in AppData must be filled before
        // this activity starts, since every label is read from them.
        reqTime = AppData.getDstGetReportDetail().getRequestTime();
        reqID = AppData.getDstGetReportDetail().getTRReqID();
        shopname = AppData.getDstGetReportDetail().getResellerName();
        fName = AppData.getDstGetReportDetail().getFName();
        lName = AppData.getDstGetReportDetail().getLName();
        systemServiceName = AppData.getDstGetReportDetail().getSystemServiceName();
        systemModuleName = AppData.getDstGetReportDetail().getSystemModuleName();
        produtName = AppData.getDstGetReportDetail().getProductDescription();

        // Quantity, customer contact, response and PIN data come from the transaction details;
        // identity, amounts and status come from the report detail.
        pinQuantity = AppData.getTransactionDetails().getQuantity();
        amt = AppData.getDstGetReportDetail().getFaceAmount();
        // Surcharge and tax must be numeric strings; Double.parseDouble throws
        // NumberFormatException on empty or non-numeric text, which ends onCreate.
        convenienceFee = Double.parseDouble(AppData
                .getDstGetReportDetail().getSurcharge());
        tax = Double.parseDouble(AppData.getDstGetReportDetail().getTax());
        commission = AppData.getDstGetReportDetail().getCommission();

        customerMobile = AppData.getTransactionDetails().getFromANI();
        customerEmail = AppData.getTransactionDetails().getFromEmail();
        status = AppData.getDstGetReportDetail().getStatus();
        responseCode = AppData.getTransactionDetails().getTransactionResponseCode();
        responseDescription = AppData.getTransactionDetails().getTransactionResponseDescription();
        confirmationCode = AppData.getTransactionDetails().getResponseConfirmationCode();
        productInfo = AppData.getTransactionDetails().getProductInfo();

        // Either map may be null or empty; the checks before the add methods skip both cases.
        FieldInfo = AppData.getTransactionDetails().getDynamicFieldInfoData();
        NotificationInfo = AppData.getTransactionDetails().getNotificationSortedData();

        // Example: face 100, surcharge 2.5, tax 1.5 and commission 3 give 100 + 2.5 + 1.5 - 3 =
        // 101.0 for the screen and 100 + 2.5 + 1.5 = 104.0 for the receipt. Face amount and
        // commission must also parse as doubles.
        TotalAmount_view = (Double.parseDouble(AppData.getDstGetReportDetail().getFaceAmount()) + Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge()) + Double.parseDouble(AppData.getDstGetReportDetail().getTax())) - Double.parseDouble(AppData.getDstGetReportDetail().getCommission());
        totamt_view = String.valueOf(AppData.roundTwoDecimals(TotalAmount_view));
        TotalAmount_print = (Double.parseDouble(AppData.getDstGetReportDetail().getFaceAmount()) + Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge()) + Double.parseDouble(AppData.getDstGetReportDetail().getTax()));
        totamt_print = String.valueOf(AppData.roundTwoDecimals(TotalAmount_print));

        System.out.println("tax-" +  Double.parseDouble(AppData.getDstGetReportDetail().getTax()));
        System.out.println("Surcharge-" +  Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge()));

        // These lists replace the empty ones from the field initialisers. When voucher maps exist,
        // there must be at least as many maps as PINs, because both views read them by the same
        // index.
        arrPINVoucherDetails = AppData.getTransactionDetails().getVoucherPINDetailsPair();
        arrPINDetails = AppData.getTransactionDetails().getPinArrayList();

        // The refund button appears only when the status is exactly "Success" and no refund ID is
        // recorded, where the text "null" and the empty string both count as none; any other
        // status, or an existing ID, hides it.
        if (AppData.getDstGetReportDetail().getStatus().equals("Success")) {
            if (AppData.getDstGetReportDetail().getRefundID().equals("null") || AppData.getDstGetReportDetail().getRefundID().length() == 0) {
                btnRefund.setVisibility(View.VISIBLE);
                btnRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The module ID is read at click time, from the same AppData report detail
                        // that filled the screen.
                        String systemModuleID = AppData.getDstGetReportDetail().getSystemModuleID();
                        // The dialog receives the request ID, module ID, the caller's condition
                        // string, a source label and the record count.
                        TransactionRefundDialog dialog = new TransactionRefundDialog(VoucherReportDetailActivity.this, AppData.getDstGetReportDetail().getTRReqID(), systemModuleID, jObjCondtionAsString, "Voucher Report Detail", recordCountInListView);
                        dialog.show();
                    }
                });
            } else {
                if (!AppData.getDstGetReportDetail().getRefundID().equals("null") && AppData.getDstGetReportDetail().getRefundID().length() > 0) {
                    btnRefund.setVisibility(View.GONE);
                }
            }
        } else {
            btnRefund.setVisibility(View.GONE);
        }

        // Header text comes from a string resource; the generic receipt reuses whatever this
        // TextView holds as its title.
        tvheaderText.setText(getResources().getString(
                R.string.lbl_voucher_transaction));
        txtRequestTime.setText(reqTime);
        txtRequestID.setText(reqID);
        txtShopName.setText(shopname);
        // First and last name are joined with one space.
        txtResellerName.setText(fName + " " + lName);
        txtService.setText(systemModuleName + "(" + systemServiceName + ")");
        txtProuctName.setText(produtName);
        txtPINQuantity.setText(pinQuantity);

        // Field rows are added only when the map has entries; every entry is shown, even one with
        // a blank value.
        if (FieldInfo != null && FieldInfo.size() > 0) {
            addFieldInfoInViewDynamically(FieldInfo);
        }

        txtAmount.setText(amt);

        // A fee of zero hides both the row and its separator; otherwise the parsed double is shown
        // in Double.toString form, so 2.5 appears as "2.5" and 2 as "2.0".
        if (convenienceFee > 0) {
            txtConvenienceFee.setText(String.valueOf(convenienceFee));
        } else {
            linear_convenienceFee.setVisibility(View.GONE);
            view_convenienceFee.setVisibility(View.GONE);
        }

        // Tax follows the same rule as the fee: shown only above zero, otherwise row and separator
        // are hidden.
        if (tax > 0) {
            txtTax.setText(String.valueOf(tax));
        } else {
            linear_tax.setVisibility(View.GONE);
            view_tax.setVisibility(View.GONE);
        }

        txtCommission.setText(commission);
        // The screen shows the rounded total after commission. The printed receipt uses the rounded
        // totamt_print, which has no commission deduction.
        txtTotalAmount.setText(totamt_view);

        // Notification rows with blank values are dropped inside
        // addNotificationInfoInViewDynamically.
        if (NotificationInfo != null && NotificationInfo.size() > 0) {
            addNotificationInfoInViewDynamically(NotificationInfo);
        }

        txtStatus.setText(status);
        txtResponseCode.setText(responseCode);
        txtResponseDesc.setText(responseDescription);

        // The confirmation code counts as absent only when it is the text "null"; an empty string
        // still leaves the row visible with empty text.
        if (!confirmationCode.equals("null")) {
            txtConfirmationCode.setText(confirmationCode);
        } else {
            linear_ConfirmationCode.setVisibility(View.GONE);
            view_ConfirmationCode.setVisibility(View.GONE);
        }

        // Refund ID and refund status rows are decided separately; each hides when its value is
        // "null" or empty, and activityHandler can reveal them later.
        if (!AppData.getDstGetReportDetail().getRefundID().equals("null") && AppData.getDstGetReportDetail().getRefundID().length() > 0) {
            txtRefundID.setText(AppData.getDstGetReportDetail().getRefundID());
        } else {
            linear_refundID.setVisibility(View.GONE);
            view_refundID.setVisibility(View.GONE);
        }

        if (!AppData.getDstGetReportDetail().getRefundStatus().equals("null") && AppData.getDstGetReportDetail().getRefundStatus().length() > 0) {
            txtRefundStatus.setText(AppData.getDstGetReportDetail().getRefundStatus());
        } else {
            linear_refundStatus.setVisibility(View.GONE);
            view_refundStatus.setVisibility(View.GONE);
        }

        // Builds the PIN blocks after the fixed rows; it also sets serialNumber, which the
        // wireless receipts read.
        addTransactionViewDynamically();

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back only closes this screen without setting a result, so the caller sees the
                // default RESULT_CANCELED or the 7 set after a refund.
                finish();
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Logout asks for confirmation first; Yes finishes with result code 2, No only
                // dismisses the dialog.
                new AlertDialog.Builder(VoucherReportDetailActivity.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString(R.string.msg_logout))
                        .setPositiveButton(getResources().getString(R.string.btn_yes),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(2);
                                        finish();
                                    }

                                    public void onClick(View v) {
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.btn_no),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }

                                    public void onClick(View v) {
                                    }
                                }).show();
            }
        });

        // Product code 7905 or 14248 with status "Success" switches to the specific layout and
        // fills it. The fill methods also set printTime and the KPLC fields that the matching
        // print methods read. The code comparison ignores case, while the status comparison does
        // not.
        if (AppData.getDstGetReportDetail().getProductCode().equalsIgnoreCase("7905") && AppData.getDstGetReportDetail().getStatus().equals("Success")) {
            generalScrollView.setVisibility(View.GONE);
            specificScrollView.setVisibility(View.VISIBLE);
            showKPLCView01();
        } else if (AppData.getDstGetReportDetail().getProductCode().equalsIgnoreCase("14248") && AppData.getDstGetReportDetail().getStatus().equals("Success")) {
            generalScrollView.setVisibility(View.GONE);
            specificScrollView.setVisibility(View.VISIBLE);
            showKPLCViewPrepaid();
        } else {
            // Every other record, including 7905 or 14248 with a non-success status, keeps the
            // general layout.
            generalScrollView.setVisibility(View.VISIBLE);
            specificScrollView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.print_menu, menu);
        // Returning true makes the inflated print menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.myacc_print:
                // The receipt format is chosen by product code, and for 7905 and 14248 also by
                // status, since the KPLC views are filled only for "Success". The exact codes are
                // checked first, so if a code also appears in one of the lists, the earlier branch
                // wins.
                if (AppData.getDstGetReportDetail().getProductCode().equalsIgnoreCase("7905") && AppData.getDstGetReportDetail().getStatus().equals("Success")) {
                    printMsgForKPLC01();
                } else if (AppData.getDstGetReportDetail().getProductCode().equalsIgnoreCase("14248") && AppData.getDstGetReportDetail().getStatus().equals("Success")) {
                    printMsgForKPLCTokens();
                } else if (Arrays.asList(AppData.SAFARICOM_20).contains(AppData.getDstGetReportDetail().getProductCode())) {
                    printMsgForWirelessAirtime();
                } else if(Arrays.asList(AppData.KPLC_PAWAPIN).contains(AppData.getDstGetReportDetail().getProductCode())){
                    printMsgForWirelessKPLC();
                }else
                    myPrintImplementation();
                // Returning true marks the print item as handled, so the superclass never sees it.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the generic receipt as one string: title, request fields, non-blank dynamic fields,
     * one block per PIN, amounts, non-blank notifications, status and optional codes. The whole
     * text is sent under the single extra "message".
     */
    private void myPrintImplementation() {
        String message = "--------------------------------" + "\n"
                + "          " + tvheaderText.getText().toString()
                + "\n";
        message += "--------------------------------" + "\n";

        message += getResources().getString(R.string.lbl_req_time) + " : "
                + reqTime + "\n\n";

        message += getResources().getString(R.string.lbl_requestid) + " : "
                + reqID + "\n\n";


        message += getResources().getString(R.string.lbl_shopName) + " : "
                + shopname + "\n\n";

        message += getResources().getString(R.string.lbl_reseller_name)
                + " : " + fName + " " + lName + "\n\n";


        message += getResources().getString(R.string.lbl_servicereport)
                + " : " + systemServiceName + " ("
                + systemModuleName + ")\n\n";

        message += getResources().getString(R.string.lbl_product_name)
                + " : " + produtName + "\n\n";

        message += "Quantity" + " : " + pinQuantity + "\n\n\n";

        // Re-reads the dynamic fields from AppData; unlike the screen rows, entries whose value is
        // blank after trimming are left off the receipt. Values must be non-null Strings.
        SortedMap dynamicFieldInfoData = AppData.getTransactionDetails().getDynamicFieldInfoData();
        if (dynamicFieldInfoData != null && dynamicFieldInfoData.size() > 0) {
            for (Object key : dynamicFieldInfoData.keySet()) {

                String value = (String) dynamicFieldInfoData.get(key);
                if (value.trim().length() > 0) {
                    message += key + " : " + value + "\n\n";
                }
            }
        }

        message += "--------------------------------" + "\n";

        Map<String, String> hmpinDetailsData = new HashMap<String, String>();
        // Block numbers start at 1, so the first PIN prints as block 1.
        for (int j = 0; j < arrPINDetails.size(); j++) {
            message += (getResources().getString(R.string.lbl_voucher_details) + " "
                    + (j + 1) + "\n\n");
            message += "--------------------------------" + "\n";
            if (arrPINDetails.size() >= j) {
                message += ((PinDetailsData) arrPINDetails.get(j)).getKey() + " : " + ((PinDetailsData) arrPINDetails.get(j)).getValue() + "\n";
            }
            // When voucher maps exist, the map at index j must exist too, since it is read with
            // the same index as the PIN.
            if (arrPINVoucherDetails != null
                    && arrPINVoucherDetails.size() > 0) {

                hmpinDetailsData = (HashMap) arrPINVoucherDetails.get(j);
                Set<String> keys = hmpinDetailsData.keySet();

                // Keys and values are copied to separate arrays and paired by position, relying on
                // one HashMap's keySet and values iterating in the same order. HashMap gives no
                // particular key order, so lines need not follow insertion order.
                String arrKey[] = keys
                        .toArray(new String[hmpinDetailsData.keySet()
                                .size()]);
                String[] arrValue = hmpinDetailsData.values().toArray(
                        new String[hmpinDetailsData.values().size()]);
                for (int i = 0; i < arrKey.length; i++) {

                    // Each key:value pair is followed by four newlines, more than the two used for
                    // other receipt lines.
                    message += arrKey[i] + ":" + arrValue[i]
                                    + "\n\n\n\n";
                }
            }
        }

        message += "--------------------------------" + "\n\n\n";

        message += getResources().getString(R.string.lbl_amt) + " : " + amt
                + "\n\n";

        // Same rule as the screen: fee and tax lines appear only when above zero, printed in
        // Double.toString form.
        if (convenienceFee > 0) {
            message += getResources().getString(R.string.lbl_convenience_fee)
                    + " : " + convenienceFee + "\n\n";
        }

        if (tax > 0) {
            message += getResources().getString(R.string.lbl_tax) + " : " + tax
                    + "\n\n";
        }

        message += getResources().getString(R.string.lbl_total_amt) + " : "
                + totamt_print + "\n\n";

        // Notifications come from AppData again and skip blank values, matching the screen rows.
        SortedMap notificationSortedData = AppData.getTransactionDetails().getNotificationSortedData();
        if (notificationSortedData != null && notificationSortedData.size() > 0) {
            for (Object key : notificationSortedData.keySet()) {

                String value = (String) notificationSortedData.get(key);
                if (value.trim().length() > 0) {
                    message += key + " : " + value + "\n\n";
                }
            }
        }

        message += getResources().getString(R.string.lbl_status) + " : "
                + status + "\n\n";

        // Confirmation code and product info are left off when they hold the text "null";
        // productInfo must be non-null here.
        if (!confirmationCode.equals("null")){
            message += getResources().getString(R.string.lbl_confirmation_code) + " : "
                    + confirmationCode + "\n\n";
        }

        if (!productInfo.equals("null")) {
            message += getResources().getString(R.string.lbl_product_info) + " : "
                    + productInfo + "\n\n";
        }

        System.out.println("%%%%%%%% \n" + message.length());

        // GetBTPairedDevices receives the whole receipt under the key "message"; the multi-part
        // receipts below use other keys.
        Intent intent = new Intent(this, GetBTPairedDevices.class);
        intent.putExtra("message", message);

        startActivity(intent);
    }

    /**
     * Adds one key/value row per map entry to ll_FieldInfo in key order, blank values included.
     * Each row is a fresh linearlayout_child_row sized MATCH_PARENT by WRAP_CONTENT.
     */
    private void addFieldInfoInViewDynamically(SortedMap FieldInfoData) {

        int paddingDp = 10;
        float density = VoucherReportDetailActivity.this.getResources().getDisplayMetrics().density;
        int paddingPixel = (int) (paddingDp * density);

        LayoutInflater inflater = LayoutInflater.from(this);

        Set<?> keySetFieldInfo = FieldInfoData.keySet();

        for (Object key : keySetFieldInfo) {

            LayoutParams params;

            // Inflating with a null root returns the row itself without parent layout params, so
            // the params are supplied by addView below.
            LinearLayout child = (LinearLayout) inflater.inflate(
                    R.layout.linearlayout_child_row, null);

            // Keys and values must be Strings; any other type throws ClassCastException here.
            String Skey = (String) key;
            String SValue = (String) FieldInfoData.get(key);

            System.out.println("Key is " + Skey);
            System.out.println("Value is " + SValue);

            TextView headerkeyText = (TextView) child
                    .findViewById(R.id.childKey);
            TextView headerValueText = (TextView) child
                    .findViewById(R.id.childValue);

            headerkeyText.setText(Skey);
            headerValueText.setText(SValue);

            params = new LayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ll_FieldInfo.addView(child, params);

        }

    }

    /**
     * Builds rows the same way as addFieldInfoInViewDynamically, but rows whose value is blank
     * after trimming are inflated and then not added, and the rest go to ll_NotificationInfo.
     */
    private void addNotificationInfoInViewDynamically(SortedMap NotificationInfoData) {

        int paddingDp = 10;
        float density = VoucherReportDetailActivity.this.getResources().getDisplayMetrics().density;
        int paddingPixel = (int) (paddingDp * density);

        LayoutInflater inflater = LayoutInflater.from(this);

        Set<?> keySetNotifyInfo = NotificationInfoData.keySet();

        for (Object key : keySetNotifyInfo) {

            LayoutParams params;

            LinearLayout child = (LinearLayout) inflater.inflate(
                    R.layout.linearlayout_child_row, null);

            String Skey = (String) key;
            String SValue = (String) NotificationInfoData.get(key);

            System.out.println("Key is " + Skey);
            System.out.println("Value is " + SValue);

            TextView headerkeyText = (TextView) child
                    .findViewById(R.id.childKey);
            TextView headerValueText = (TextView) child
                    .findViewById(R.id.childValue);

            // SValue must be non-null for trim; a blank value leaves the inflated row unused.
            if (SValue.trim().length() > 0) {
                headerkeyText.setText(Skey);
                headerValueText.setText(SValue);

                params = new LayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ll_NotificationInfo.addView(child, params);
            }

        }

    }

    // Add transaction field dynamically
    private void addTransactionViewDynamically() {

        // The 10dp top margin between PIN blocks is converted to pixels and truncated toward zero:
        // density 2.0 gives 20 px, density 1.33 gives 13.3, which becomes 13 px.
        int paddingDp = 10;
        float density = VoucherReportDetailActivity.this.getResources().getDisplayMetrics().density;
        int paddingPixel = (int) (paddingDp * density);

        LayoutInflater inflater = LayoutInflater.from(this);

        // One parent block per PIN: a header row, the PIN key/value row, then every voucher detail
        // pair stored at the same index.
        for (int i = 0; i < arrPINDetails.size(); i++) {

            LayoutParams params = null;

            LinearLayout parent = (LinearLayout) inflater.inflate(
                    R.layout.linerlayout_parent_row, null);

            TextView header = (TextView) parent.findViewById(R.id.header);
            // The header numbers blocks from 1, matching the receipt.
            header.setText(getResources().getString(R.string.lbl_voucher_details)
                    + " " + (i + 1));

            if (arrPINDetails.size() >= i) {
                LinearLayout child = (LinearLayout) inflater.inflate(R.layout.linearlayout_child_row, null);
                TextView headerkeyText = (TextView) child.findViewById(R.id.childKey);
                TextView headerValueText = (TextView) child.findViewById(R.id.childValue);
                headerkeyText.setText(((PinDetailsData) arrPINDetails.get(i)).getKey());
                headerValueText.setText(((PinDetailsData) arrPINDetails.get(i)).getValue());

                params = new LayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                parent.addView(child, params);
            }
            if (arrPINVoucherDetails != null
                    && arrPINVoucherDetails.size() > 0) {

                // Keys and values come from the same map at index i and are paired by position, as
                // in myPrintImplementation. The values must all be Strings, or toArray into a
                // String array throws ArrayStoreException.
                Set<String> keys = ((HashMap) arrPINVoucherDetails.get(i))
                        .keySet();

                String arrKey[] = keys
                        .toArray(new String[((HashMap) arrPINVoucherDetails
                                .get(i)).keySet().size()]);
                String[] arrValue = (String[]) ((HashMap) arrPINVoucherDetails.get(i))
                        .values().toArray(
                                new String[((HashMap) arrPINVoucherDetails
                                        .get(i)).values().size()]);

                for (int j = 0; j < arrKey.length; j++) {

                    LinearLayout child = (LinearLayout) inflater.inflate(
                            R.layout.linearlayout_child_row, null);

                    TextView headerkeyText = (TextView) child
                            .findViewById(R.id.childKey);
                    TextView headerValueText = (TextView) child
                            .findViewById(R.id.childValue);
                    // Serial number keys are matched ignoring case against two spellings; each
                    // match overwrites serialNumber, so the last PIN's serial is kept.
                    if (arrKey[j].equalsIgnoreCase("SERIAL No.") || arrKey[j].equalsIgnoreCase("SerialNo")){
                        serialNumber = arrValue[j];
                    }

                    headerkeyText.setText(arrKey[j]);
                    headerValueText.setText(arrValue[j]);

                    params = new LayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    parent.addView(child, params);
                }
            }
            params = new LayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The top margin separates each PIN block from the one above it.
            params.setMargins(0, paddingPixel, 0, 0);
            pinDetailsLinear.addView(parent, params);

        }

        // The product info row comes after all PIN blocks when it is non-empty and not the text
        // "null"; productInfo must be non-null for length().
        if ((productInfo.length() > 0) && (!productInfo.equals("null"))) {

            LayoutParams params = null;

            LinearLayout child = (LinearLayout) inflater.inflate(
                    R.layout.linearlayout_child_row, null);
            TextView childKey = (TextView) child.findViewById(R.id.childKey);
            TextView childValue = (TextView) child
                    .findViewById(R.id.childValue);

            // The row label comes from a string resource, and the value is productInfo as
            // received.
            childKey.setText(getResources().getString(R.string.lbl_info));
            childValue.setText(productInfo);

            params = new LayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pinDetailsLinear.addView(child, params);
        }
    }

    /**
     * Reacts to refund replies. For MESSAGE_REFUND_ID_INITIATED it shows a toast, reveals and
     * fills the refund rows from an optional Bundle, relabels and disables the refund button, and
     * sets result code 7. Built with the no-argument Handler constructor, it binds to the looper
     * of the thread that creates the activity.
     */
    public Handler activityHandler = new Handler() {
        public void handleMessage(Message pic_msg) {

            switch (pic_msg.what) {
                case MESSAGE_REFUND_ID_INITIATED:
                    Toast.makeText(
                            VoucherReportDetailActivity.this,
                            getResources().getString(R.string.msg_refund_req_init_successfully),
                            Toast.LENGTH_LONG).show();

                    // obj must be a Bundle carrying RefundID and RefundStatus strings; without
                    // one, only the toast, the button change and the result code take effect.
                    if (pic_msg.obj != null
                            && pic_msg.obj instanceof Bundle) {
                        Bundle oBundle = (Bundle) pic_msg.obj;
                        String RefundID = oBundle.getString("RefundID");
                        String RefundStatus = oBundle.getString("RefundStatus");

                        // A row is revealed only if it was hidden, and then its texts are set; the
                        // status text always shows the btn_req_initiated string, not the
                        // RefundStatus value received.
                        if (RefundID != null && (!RefundID.equals("null"))) {
                            if (linear_refundID.getVisibility() == View.GONE) {
                                linear_refundID.setVisibility(View.VISIBLE);
                                view_refundID.setVisibility(View.VISIBLE);
                                txtRefundID.setText(RefundID);
                                txtRefundStatus
                                        .setText(getResources()
                                                .getString(
                                                        R.string.btn_req_initiated));
                            }
                        }
                        if (RefundStatus != null
                                && (!RefundStatus.equals("null"))) {
                            if (linear_refundStatus.getVisibility() == View.GONE) {
                                linear_refundStatus
                                        .setVisibility(View.VISIBLE);
                                view_refundStatus.setVisibility(View.VISIBLE);
                                txtRefundStatus
                                        .setText(getResources()
                                                .getString(
                                                        R.string.btn_req_initiated));
                            }
                        }

                        // Both texts are written again whatever the checks above decided; a row
                        // that stayed hidden keeps its text out of sight.
                        txtRefundID.setText(RefundID);
                        txtRefundStatus
                                .setText(getResources().getString(
                                        R.string.btn_req_initiated));

                    }
                    btnRefund.setText(getResources().getString(
                            R.string.btn_req_initiated));
                    // setClickable(false) stops further taps while the button stays visible with
                    // its new label.
                    btnRefund.setClickable(false);
                    // Result 7 reaches the caller whenever this activity finishes afterwards,
                    // including through the back button.
                    setResult(7);
                    break;
            }
        }
    };

    /**
     * Values of Message.what understood by activityHandler.
     */
    public static final int MESSAGE_REFUND_ID_INITIATED = 0;
    public static final int MESSAGE_REFUND_ID_NOT_INITIATED = 1;

    /**
     * Fills the fields for the 7905 layout: vendor name and phone from AppPreferences, meter
     * number from the voucher JSON object, the PIN from the PIN detail array and charges from the
     * voucher detail array. Every array element overwrites the fields, so the last element wins.
     * Any parse error is logged and ends the method, leaving later fields unchanged.
     */
    private void getKPLCData() {
        try {
            AppPreferences appPref = new AppPreferences(VoucherReportDetailActivity.this);
            accountHolderName = appPref.getAccountHolderName();
            phoneNumber = appPref.getPhone();

            String vocherPinDetail = AppData.getTransactionDetails().getVocherPinDetail();
            String vocherDetail = AppData.getTransactionDetails().getVoucherDetails();
            String voucherJsonData = AppData.getTransactionDetails().getVoucherJsonData();
            JSONObject jsonObject = new JSONObject(voucherJsonData);
            // optString returns "" for a missing key, so a missing "Meter Number" shows blank
            // instead of failing.
            meterNumber = jsonObject.optString("Meter Number");

            // Each element is read as text and parsed again with new JSONObject, which works
            // whether the element is a nested object or a JSON string.
            JSONArray jsonArrayPinDetails = new JSONArray(vocherPinDetail);

            for (int i = 0; i < jsonArrayPinDetails.length(); i++) {
                String strPinDetail = jsonArrayPinDetails.optString(i);
                JSONObject jsonObjectPinDetail = new JSONObject(strPinDetail);
                pinCode = jsonObjectPinDetail.optString("PIN");
            }

            JSONArray jsonArray = new JSONArray(vocherDetail);
            for (int i = 0; i < jsonArray.length(); i++) {
                String strVoucherDetail = jsonArray.optString(i);
                JSONObject jsonObjectVoucher = new JSONObject(strVoucherDetail);
                // Field names are case-sensitive and differ from the prepaid format read by
                // getKPLCDataPrepaid.
                tokenAmount = jsonObjectVoucher.optString("stdTokenAmt");
                units = jsonObjectVoucher.optString("units");
                fuelIndexCharge = jsonObjectVoucher.optString("FuelIndexCharge");
                repCharge = jsonObjectVoucher.optString("REPCharge");
                ercCharge = jsonObjectVoucher.optString("ERCCharge");
                inflationAdjustment = jsonObjectVoucher.optString("InflationAdjustment");
                totalTax = jsonObjectVoucher.optString("TotalTax");
                forexCharge = jsonObjectVoucher.optString("ForexCharge");
                monthlyForexCharge = jsonObjectVoucher.optString("MonthlyFC");
                totalDebt = jsonObjectVoucher.optString("TotalDebt");
                customerName = jsonObjectVoucher.optString("customerName");

                receiptNo = jsonObjectVoucher.optString("stdTokenRctNum");
                referenceNo = jsonObjectVoucher.optString("ref");
                // An empty TotalDebt becomes "0.00" so the sum can parse it. The other charges get
                // no such default, and an empty one makes Double.valueOf throw, which leaves
                // totalAmountDue unset.
                if (totalDebt.length() == 0) {
                    totalDebt = "0.00";
                }
                // Total due is the token amount plus eight charges, e.g. 100 + 2 + 1 + 0.5 + 0 +
                // 16 + 1.5 + 0 + 0.00 = 121.0, before AppData.roundTwoDecimals.
                totalAmountDue = AppData.roundTwoDecimals(Double.valueOf(tokenAmount) + Double.valueOf(fuelIndexCharge) + Double.valueOf(repCharge) + Double.valueOf(ercCharge) + Double.valueOf(inflationAdjustment) + Double.valueOf(totalTax) + Double.valueOf(forexCharge) + Double.valueOf(monthlyForexCharge) + Double.valueOf(totalDebt));
            }
        } catch (Exception e) {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }

    /**
     * Fills the fields for the 14248 layout. Unlike getKPLCData, it takes the meter number and the
     * total straight from each voucher object without summing, and collects every other positive
     * numeric key into extraDetails. Fields are overwritten per element, so the last voucher entry
     * wins.
     */
    private void getKPLCDataPrepaid() {
        try {
            AppPreferences appPref = new AppPreferences(VoucherReportDetailActivity.this);
            accountHolderName = appPref.getAccountHolderName();
            phoneNumber = appPref.getPhone();


            String vocherPinDetail = AppData.getTransactionDetails().getVocherPinDetail();
            String vocherDetail = AppData.getTransactionDetails().getVoucherDetails();


            JSONArray jsonArrayPinDetails = new JSONArray(vocherPinDetail);

            for (int i = 0; i < jsonArrayPinDetails.length(); i++) {
                String strPinDetail = jsonArrayPinDetails.optString(i);
                JSONObject jsonObjectPinDetail = new JSONObject(strPinDetail);
                // Only the PIN of the last element in the PIN detail array is kept.
                pinCode = jsonObjectPinDetail.optString("PIN");
            }

            JSONArray jsonArray = new JSONArray(vocherDetail);
            for (int i = 0; i < jsonArray.length(); i++) {
                String strVoucherDetail = jsonArray.optString(i);
                JSONObject jsonObjectVoucher = new JSONObject(strVoucherDetail);
                meterNumber = jsonObjectVoucher.optString("MeterNumber");
                units = jsonObjectVoucher.optString("Units");
                customerName = jsonObjectVoucher.optString("CustomerName");
                receiptNo = jsonObjectVoucher.optString("ReceiptNo");
                referenceNo = jsonObjectVoucher.optString("RefNo");
                // The total is copied as given, not computed from the charges.
                totalAmountDue = jsonObjectVoucher.optString("Total");

                Iterator<String> keys = jsonObjectVoucher.keys();
                // Clearing per voucher object keeps extras from earlier entries out of the result.
                extraDetails.clear();
                while( keys.hasNext() ) {
                    String key = keys.next();



                    try {
                        // A key is an extra only if it is not one of productFieldKeys; the check
                        // is case-sensitive.
                        if (!Arrays.asList(productFieldKeys).contains(key)) {
                        String extraValue = jsonObjectVoucher.optString(key);
                            // only positive numeric extras are listed
                            if(Float.parseFloat(extraValue) <= 0){
                                continue;
                            }
                        // Example: with keys Units, ChargeA "12.5", ChargeB "0" and ChargeC "n/a",
                        // only ChargeA is kept. Units is a product field, 0 is not above zero, and
                        // "n/a" throws NumberFormatException, which is caught below.
                        extraDetails.put(key, extraValue);
                   }

                 } catch (Exception e){
                    // A parse failure on one key is logged at debug level and does not stop the
                    // remaining keys.
                    Log.d("Exceptione", ""+e.getMessage());
                 }
                }
                Log.d("Kyevalue",""+extraDetails);
            }
        } catch (Exception e) {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }


    /**
     * Fills the 7905 layout from getKPLCData and stamps printTime with the current time; a failure
     * part way leaves the remaining labels as they were.
     */
    private void showKPLCView01() {
        try {

            getKPLCData();

            // Pattern gives a zero-padded date and a 24-hour time, taken at the moment the view is
            // built, not at print time.
            printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(Calendar.getInstance().getTime());

            txt_dateTime.setText(printTime);
            txt_cust_name.setText(customerName);
            txt_met_no.setText(meterNumber);
            txt_meter_code.setText(pinCode);
            // Appends " (units)" to the label's current text, so the label ends up as its layout
            // text plus the units; a second run would append them again.
            tv_kwh.setText(tv_kwh.getText() + " (" + units + ")");
            txt_kwh.setText(tokenAmount + "");
            txt_fic.setText(fuelIndexCharge + "");
            txt_rc.setText(repCharge + "");
            txt_ec.setText(ercCharge + "");
            txt_ia.setText(inflationAdjustment + "");
            txt_tt.setText(totalTax + "");
            txt_fc.setText(forexCharge + "");
            // The 7905 layout hides the llWc row.
            llWc.setVisibility(View.GONE);
            txt_mf.setText(monthlyForexCharge + "");
            txt_total_debt.setText(totalDebt + "");
            txt_total.setText(totalAmountDue + "");
            txt_rec_no.setText(receiptNo + "");
            txt_ref_no.setText(referenceNo + "");
            txt_date.setText(reqTime + "");
            txt_ven.setText(accountHolderName + "");
            txt_ven_no.setText(phoneNumber + "");
        } catch (Exception e) {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }

    /**
     * Fills the 14248 layout: shared labels from getKPLCDataPrepaid, one row_key_value row per
     * extraDetails entry in insertion order, then totals and vendor data.
     */
    private void showKPLCViewPrepaid() {
        try {

            getKPLCDataPrepaid();

            printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(Calendar.getInstance().getTime());

            txt_dateTime.setText(printTime);

            txt_cust_name.setText(customerName);

            txt_met_no.setText(meterNumber);

            txt_meter_code.setText(pinCode);

            // Clears earlier rows, so the container lists only the current extras.
            ll_dynamicKplcView.removeAllViews();

            Set hashMapSet = extraDetails.entrySet();
            Iterator iterator = hashMapSet.iterator();

            while (iterator.hasNext()) {
                // Rows are added with addView(View), so the container's default layout params
                // apply.
                View customView = LayoutInflater.from(this).inflate(R.layout.row_key_value, null);
                TextView tvKey = (TextView) customView.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) customView.findViewById(R.id.txt_value);

                Map.Entry mentry = (Map.Entry) iterator.next();
                tvKey.setText((String) mentry.getKey());
                tvValue.setText((String) mentry.getValue());

                ll_dynamicKplcView.addView(customView);
            }


            // Total, receipt and reference come from the last voucher entry; date is the report's
            // request time, not printTime.
            txt_total.setText(totalAmountDue + "");
            txt_rec_no.setText(receiptNo + "");
            txt_ref_no.setText(referenceNo + "");
            txt_date.setText(reqTime + "");
            txt_ven.setText(accountHolderName + "");
            txt_ven_no.setText(phoneNumber + "");
        } catch (Exception e) {
            Log.e("EXCEPTION", e.toString(), e);
        }
    }

    /**
     * Builds a one-string receipt from the fields set by getKPLCData and showKPLCView01, so it
     * must follow them. onOptionsItemSelected calls it only under the same code and status test
     * that onCreate used before filling those fields.
     */
    private void printMsgForKPLC01() {
        try {

            String message = "";
            message += getResources().getString(R.string.lbl_date_time) + " : " + printTime + "\n\n";
            message += "          " + getResources().getString(R.string.lbl_res_name) + "\n\n";
            message += "      " + getResources().getString(R.string.lbl_res_url_1) + "\n\n";
            message += " " + getResources().getString(R.string.lbl_res_url_2) + "\n\n";
            message += getResources().getString(R.string.lbl_cust_name) + " : " + customerName + "\n\n";
            message += getResources().getString(R.string.lbl_met_no) + " : " + meterNumber + "\n\n";
            message += "--------------------------------" + "\n";
            message += "  " + getResources().getString(R.string.lbl_enter_this_code) + "\n\n";
            // The PIN is printed here without spacing, unlike the token receipt.
            message += "     " + pinCode + "\n\n";
            message += "--------------------------------" + "\n";
            message += getResources().getString(R.string.lbl_enter_desc) + " : " + getResources().getString(R.string.lbl_enter_amount) + "\n\n";
            // Units go inside the kWh label and the token amount is the value, so units "35.2" and
            // amount "100" print as the label with (35.2), then ": 100".
            message += getResources().getString(R.string.lbl_enter_kwh) + " (" + units + ") : " + tokenAmount + "\n\n";
            message += getResources().getString(R.string.lbl_enter_FIC) + " : " + fuelIndexCharge + "\n\n";
            message += getResources().getString(R.string.lbl_enter_RC) + " : " + repCharge + "\n\n";
            message += getResources().getString(R.string.lbl_enter_EC) + " : " + ercCharge + "\n\n";
            message += getResources().getString(R.string.lbl_enter_IA) + " : " + inflationAdjustment + "\n\n";
            message += getResources().getString(R.string.lbl_enter_TT) + " : " + totalTax + "\n\n";
            message += getResources().getString(R.string.lbl_enter_FC) + " : " + forexCharge + "\n\n";
            message += getResources().getString(R.string.lbl_enter_MF) + " : " + monthlyForexCharge + "\n\n";
            message += getResources().getString(R.string.lbl_enter_total_debt) + " : " + totalDebt + "\n\n";
            message += "--------------------------------" + "\n";
            message += getResources().getString(R.string.lbl_enter_TOTAL) + " : " + totalAmountDue + "\n\n\n";
            message += "--------------------------------" + "\n";
            message += getResources().getString(R.string.lbl_enter_rec_no) + " : " + receiptNo + "\n\n";
            message += getResources().getString(R.string.lbl_enter_ref_no) + " : " + referenceNo + "\n\n";
            message += getResources().getString(R.string.lbl_enter_date) + " : " + reqTime + "\n\n";
            message += getResources().getString(R.string.lbl_enter_ven) + " : " + accountHolderName + "\n\n";
            message += getResources().getString(R.string.lbl_enter_ven_no) + " : " + phoneNumber + "\n\n";

            Log.d("DEBUG", "%%%%%%%% \n" + message.length());

            Intent intent = new Intent(this, GetBTPairedDevices.class);
            intent.putExtra("message", message);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("EXCEPTION", e.toString(), e);

        }
    }

    /**
     * Builds a four-part receipt for the 14248 product: a title, a normal header, the spaced PIN
     * in messageBold, and a table of extras and totals in messageNormal1. The parts go to
     * GetBTPairedDevices as separate extras, together with the product code.
     */
    private void printMsgForKPLCTokens() {
        try {

            String messageNormal = "";
            String messageBold = "";
            String messageNormal1 = "";
            String messageBoldTitle = "";

            // The title is the product name upper-cased in the default locale, indented by eleven
            // spaces.
            messageBoldTitle+="           "+produtName.toUpperCase()+"\n";
            messageNormal+=getResources().getString(R.string.lbl_date_time) + " : " + printTime + "\n";
            messageNormal+="   "+getResources().getString(R.string.lbl_enter_this_code) + "\n\n";
      // Inserts a space after every full group of four characters except one that ends the string:
      // "12345678901" becomes "1234 5678 901", and "12345678" becomes "1234 5678".
      String codePin = pinCode.replaceAll("....(?!$)", "$0 ");
            messageBold+="     "+codePin+"\n";

            Set set = extraDetails.entrySet();
            Iterator iterator = set.iterator();
            String underLine = "--------------------------------";
            // Table lines left-pad the label to 20 characters and right-align the value in 10,
            // joined by a space, so a line is 31 characters when both fit; longer text is not cut.
            messageNormal1+=String.format("%1$-20s %2$10s", getResources().getString(R.string.lbl_enter_desc) , getResources().getString(R.string.lbl_enter_amount));
            while (iterator.hasNext()) {
                Map.Entry mentry = (Map.Entry) iterator.next();
                // The TotalKWH extra gets the units in parentheses after its label; the key match
                // ignores case.
                if(((String) mentry.getKey()).equalsIgnoreCase("TotalKWH")){
                    // Each line starts with a newline and one space, so the first extra sits below
                    // the header line.
                    messageNormal1+="\n ";
                    messageNormal1+=String.format("%1$-20s %2$10s", (String) mentry.getKey() + " (" + units + ")" , mentry.getValue());
                }else{
                    messageNormal1+="\n ";
                    messageNormal1+=String.format("%1$-20s %2$10s", mentry.getKey() , mentry.getValue());

                }
            }
            messageNormal1+="\n";
            messageNormal1+=underLine+"\n";
            // The total row uses the same column widths as the extras, between two underlines.
            messageNormal1+=String.format("%1$-20s %2$10s", getResources().getString(R.string.lbl_enter_TOTAL) , totalAmountDue)+"\n";
            messageNormal1+=underLine+"\n";
            messageNormal1+=getResources().getString(R.string.lbl_enter_rec_no) + " : " + receiptNo + "\n";
            messageNormal1+=getResources().getString(R.string.lbl_enter_ref_no) + " : " + referenceNo + "\n";
            messageNormal1+="   "+getResources().getString(R.string.lbl_thanks_using_draberio) + "\n";

            Log.d("DEBUG", "%%%%%%%% \n" + (messageNormal+"\n" +messageBold+"\n"+messageNormal1).length());

            Intent intent = new Intent(this, GetBTPairedDevices.class);
            // Only this receipt passes productCode along with the message parts.
            intent.putExtra("productCode", AppData.getDstGetReportDetail().getProductCode());
            intent.putExtra("messageNormal", messageNormal);
            intent.putExtra("messageBold", messageBold);
            intent.putExtra("messageBoldTitle",messageBoldTitle);
            intent.putExtra("messageNormal1",messageNormal1);


            startActivity(intent);
        } catch (Exception e) {
            Log.e("EXCEPTION", e.toString(), e);

        }
    }

    /**
     * Receipt for product codes in AppData.SAFARICOM_20: request time and shop name, every PIN in
     * messageBold spaced in fours, then the serial number, a recharge instruction and a success
     * banner. It uses reqTime rather than printTime, so it needs no KPLC view to have been shown.
     */
    private void printMsgForWirelessAirtime() {
        try {

            String messageNormal = "";
            String messageBold = "";
            String messageNormal1 = "";
            String messageBoldTitle = "";

            messageBoldTitle+="           "+produtName.toUpperCase()+"\n\n";
            messageNormal+=getResources().getString(R.string.lbl_date_time) + " : " + reqTime + "\n";
            messageNormal+=getResources().getString(R.string.lbl_enter_ven) + ":" + shopname + "\n\n";
            messageBold+="--------------------------------"+"\n";

            messageBold+="           "+getResources().getString(R.string.lbl_pin_print)+"\n";
            // One line per PIN in arrPINDetails order; the printed text is the PinDetailsData
            // value.
            for(int i=0; i<arrPINDetails.size(); i++ ){
                String codePin = ((PinDetailsData) arrPINDetails.get(i)).getValue();
                codePin = codePin.replaceAll("....(?!$)", "$0 ");
                messageBold+="   "+codePin+"\n";
            }

            // serialNumber comes from addTransactionViewDynamically and is blank if no serial key
            // was found.
            messageNormal1+=getResources().getString(R.string.lbl_serial_number) + " : " + serialNumber + "\n";
            // Product codes also in AppData.SAFARICOM_20_AIRTEL_TELKOM get the lbl_130_pin_call_ok
            // instruction; every other code gets the lbl_141_pin_call_ok one.
            if(Arrays.asList(AppData.SAFARICOM_20_AIRTEL_TELKOM).contains(AppData.getDstGetReportDetail().getProductCode())){
                messageNormal1+=getResources().getString(R.string.lbl_recharge) + " : " + getString(R.string.lbl_130_pin_call_ok)+"\n";
            }else {
                messageNormal1 += getResources().getString(R.string.lbl_recharge) + " : " + getString(R.string.lbl_141_pin_call_ok) + "\n";
            }
            messageNormal1+="--------------------------------"+"\n";
            messageNormal1 += "           " + getString(R.string.lbl_successful) + "\n";
            messageNormal1+="--------------------------------"+"\n";
            messageNormal1 += getResources().getString(R.string.lbl_thanks_using_draberio) + "\n\n";

            Log.d("DEBUG", "%%%%%%%% \n" + (messageNormal+"\n" +messageBold+"\n"+messageNormal1).length());

            // The four parts go without a product code, unlike the 14248 token receipt.
            Intent intent = new Intent(this, GetBTPairedDevices.class);
            intent.putExtra("messageNormal", messageNormal);
            intent.putExtra("messageBold", messageBold);
            intent.putExtra("messageBoldTitle",messageBoldTitle);
            intent.putExtra("messageNormal1",messageNormal1);


            startActivity(intent);
        } catch (Exception e) {
            Log.e("EXCEPTION", e.toString(), e);

        }
    }

    /**
     * Receipt with the same layout as printMsgForWirelessAirtime, for codes in
     * AppData.KPLC_PAWAPIN, but the recharge line is replaced by an instruction block built from
     * string resources.
     */
    private void printMsgForWirelessKPLC() {
        try {

            String messageNormal = "";
            String messageBold = "";
            String messageNormal1 = "";
            String messageBoldTitle = "";

            messageBoldTitle+="           "+produtName.toUpperCase()+"\n\n";

            messageNormal+=getResources().getString(R.string.lbl_date_time) + " : " + reqTime + "\n";
            messageNormal+=getResources().getString(R.string.lbl_enter_ven) + ":" + shopname + "\n\n";
            messageBold+="--------------------------------"+"\n";

            messageBold+="           "+getResources().getString(R.string.lbl_pin_print)+"\n";
            // PINs are spaced in groups of four with the same pattern as the other multi-part
            // receipts.
            for(int i=0; i<arrPINDetails.size(); i++ ){
                String codePin = ((PinDetailsData) arrPINDetails.get(i)).getValue();
                codePin = codePin.replaceAll("....(?!$)", "$0 ");
                messageBold+="   "+codePin+"\n";
            }

            messageNormal1+=getResources().getString(R.string.lbl_serial_number) + " : " + serialNumber + "\n";
            // An instruction header line, followed by several lines joined with newlines.
            messageNormal1+=getString(R.string.lbl_instructions)+" : "+ "\n";

            messageNormal1+=getString(R.string.lbl_safricomlinetextetc)+"\n"+getString(R.string.lbl_metrnotoegpin)+"\n1234123412341234#01450032766"+"\n"+getString(R.string.lbl_sms_costkshcall)+"\n"+getString(R.string.lbl_supportnumber)+ "\n";
            messageNormal1+="--------------------------------"+"\n";
            messageNormal1+="           "+getString(R.string.lbl_successful)+"\n";
            messageNormal1+="--------------------------------"+"\n";
            messageNormal1+=getResources().getString(R.string.lbl_thanks_using_draberio) + "\n\n";



            Log.d("DEBUG", "%%%%%%%% \n" + (messageNormal+"\n" +messageBold+"\n"+messageNormal1).length());

            // The four parts are passed without a product code, as in the airtime receipt.
            Intent intent = new Intent(this, GetBTPairedDevices.class);
            intent.putExtra("messageNormal", messageNormal);
            intent.putExtra("messageBold", messageBold);
            intent.putExtra("messageBoldTitle",messageBoldTitle);
            intent.putExtra("messageNormal1",messageNormal1);


            startActivity(intent);
        } catch (Exception e) {
            Log.e("EXCEPTION", e.toString(), e);

        }
    }
}
