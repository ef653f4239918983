/*
 * Fetches the detailed voucher report for one transaction and opens a detail screen for it. The
 * constructor captures the caller's context, dialog, handler and report row, and reads the stored
 * user info. run then builds a condition holding the row's authorize key, which
 * createHttpConnForDetailedVoucherReport wraps in a request and sends. The response's ResponseData
 * is a header row followed by a value row, which is mapped column by column into a
 * TransactionDetails, including nested JSON for PINs, PIN details, dynamic fields and notification
 * info. All dialog, toast and activity work is posted through the handler, and the fields
 * transactionDetails and transactionArray carry the parsed result from run into those posted
 * tasks.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.report.VoucherReportDetailActivity;
import com.raltetra.qa.voucher.PinDetailsData;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * run sets jObjcondition before it calls createHttpConnForDetailedVoucherReport, which reads it,
 * so the request method depends on being called from run.
 */
public class GetDetailedReportVoucherInfoRunnable implements Runnable {

    /**
     * Used for resources, toasts and the detail intent; the success path casts it to Activity, so
     * it must be an Activity for that path.
     */
    Context mContext;
    /**
     * Source of the authorize key sent in the request and of the amounts and descriptions shown on
     * the detail screen.
     */
    DstGetReportDetail reportDetail;
    private HttpConn ht = new HttpConn();
    /**
     * Dismissed on every outcome that posts to the handler; the error paths check isShowing first,
     * while the success and failure-code paths dismiss it directly.
     */
    ProgressDialog pd;
    private Handler handler;
    /**
     * Built in run with the AuthorizeKey; its string form becomes the request's Condition value.
     */
    private JSONObject jObjcondition;
    /**
     * Reassigned for each value row; after the loop it still points at the last row built, which
     * the posted success task reads.
     */
    TransactionDetails transactionDetails;
    /**
     * Passed through unchanged to the detail activity as the JSONCONDITION_OBJECT extra.
     */
    String jsonConditionObjectAsString;
    /**
     * Collects one TransactionDetails per value row; the success task only checks whether it is
     * empty.
     */
    ArrayList transactionArray;
    /**
     * Reset to the current time on each request so that RequestUniqueID is the send time in
     * milliseconds.
     */
    private Calendar cal;
    private MyApplication appContext;
    /**
     * Passed through unchanged to the detail activity as the RecordInListView extra.
     */
    int reocrdInListView;
    /**
     * Loaded once in the constructor and handed to HttpConn with each request.
     */
    private UserInfo userInfo;
    private DataHelper dh;
    /**
     * Holds the string cells of the value row being read; rebuilt on each pass of the row loop.
     */
    private ArrayList Product;
    /**
     * Raw response text, or null when the request failed.
     */
    private String response;


    /**
     * Only stores the arguments and reads the user info; no network work happens until run. The
     * DataHelper is closed right after that read, so later code must not use dh.
     */
    public GetDetailedReportVoucherInfoRunnable(Context context, DstGetReportDetail inputReportDetail,
                                                ProgressDialog pd, Handler handler, String jsonConditionObjectAsString, int reocrdInListView) {
        this.mContext = context;
        this.reportDetail = inputReportDetail;
        this.pd = pd;
        this.handler = handler;
        this.jsonConditionObjectAsString = jsonConditionObjectAsString;
        this.reocrdInListView = reocrdInListView;
        cal = Calendar.getInstance();
        // The application context must be a MyApplication or this cast throws; it is used to
        // refresh the session id.
        appContext = (MyApplication) mContext.getApplicationContext();
        dh = new DataHelper(mContext);
        userInfo = dh.getUserInfo();
        dh.close();
    }

    /**
     * Builds the request, sends it and returns the raw response, or null after any exception. On
     * failure it posts the no-internet toast itself, so callers only need to stop on null.
     */
    private String createHttpConnForDetailedVoucherReport() throws JSONException {
        cal.setTime(new Date());
        // An empty session id is refreshed through the application first; the value is then read
        // again from AppData for the request.
        if (AppData.getSessionId().length() == 0) {
            appContext.getSessionId(mContext);
        }
        JSONObject jobj = new JSONObject();
        jobj.put("SessionID", AppData.getSessionId());
        // Uses the time set just above, so each request carries a distinct value unless two are
        // built within the same millisecond.
        jobj.put("RequestUniqueID",	 cal.getTimeInMillis());
        jobj.put("ReportCode", "02");
        // The condition is stored as its serialized text, so the server receives a string field
        // rather than a nested object.
        jobj.put("Condition", jObjcondition.toString());
        jobj.put("MethodName", "VoucherGetReport");
        String responseStr = "";
        try {
            // the session id is left out of the logged request
            JSONObject loggedObj = new JSONObject(jobj.toString());
            loggedObj.remove("SessionID");
            System.out.println("#######Obj==>" + loggedObj.toString());
            responseStr = ht.sendRequestForProducts(mContext, AppData.productURL, jobj, userInfo);
            // Logs only the length of the response; a null response logs 0.
            System.out.println("~~~~~~~Report Response length==>" + (responseStr == null ? 0 : responseStr.length()));

        } //try
        catch (Exception en) {
            // The toast must run on the handler's thread, so the error is reported by posting; the
            // dialog is dismissed only if it is still showing.
            handler.post(new Runnable() {

                @Override
                public void run() {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext,
                            mContext.getString(R.string.msg_no_internet_conn),
                            Toast.LENGTH_LONG).show();
                    en.printStackTrace();

                }
            });
            Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
            // Null tells run to stop; the user has already been told through the posted toast.
            responseStr = null;
        } //catch
        return responseStr;
    } //createHttpConn

    /**
     * Performs request, parsing and screen update in one pass. Any exception from parsing,
     * including index and number errors from short or malformed rows, falls to the catch clauses
     * at the end, which dismiss the dialog and show the exception message.
     */
    @Override
    public void run() {
        jObjcondition = new JSONObject();
        try {
            // A JSONException here is only printed; the request is still sent, with a condition
            // lacking the key.
            jObjcondition.put("AuthorizeKey", reportDetail.getAuthKey());
        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            // keeps the checked catch clauses below valid for the compiler
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            response = createHttpConnForDetailedVoucherReport();
            // The request method has already reported the failure, so nothing more is posted here.
            if (response == null) {
                return;
            }
            final JSONObject jObj = new JSONObject(response);
            ArrayList prodArr = new ArrayList();
            SparseArray prodList = new SparseArray();
            // Only the code "000" counts as success; any other code shows the server's
            // ResponseDescription instead.
            if (jObj.getString("ResponseCode").equals("000")) {
                JSONArray productToShow = jObj
                        .getJSONArray("ResponseData");

                // Row 0 holds the column names; they are copied to prodArr, and a non-string entry
                // would fail the cast.
                JSONArray Arr = (JSONArray) productToShow.get(0);
                for (int i = 0; i < Arr.length(); i++) {
                    String value = (String) Arr.get(i);
                    prodArr.add(value);
                }
                JSONArray ArrValues = null;
                // Each pass reads row 1 and stores it under key 0, so prodList ends with one row
                // when ResponseData has at least one value row, and with none when it holds only
                // the header, which leads to the no-record toast.
                for (int j = 1; j < productToShow.length(); j++) {
                    ArrValues = (JSONArray) productToShow.get(1);
                    Product = new ArrayList();
                    System.out.println(" &&&&&&& Arr ====>"
                            + String.valueOf(Arr));
                    // Each cell is appended in order, so Product keeps the row's column positions
                    // used below.
                    for (int k = 0; k < ArrValues.length(); k++) {
                        String arrAsString = null;
                        if (ArrValues.get(k) == null
                                && ArrValues.get(k).toString().length() <= 0) {
                            Product.add("Not Available");

                        } else
                        {
                            // getString turns a JSON null into the text "null", which is why the
                            // later checks compare columns with that text.
                            arrAsString = ArrValues.getString(k);
                            Product.add(arrAsString);
                        }
                    }
                    prodList.put(0, Product);
                }// for loop j ends

                // Rebuilt on every run, so rows from an earlier run are dropped.
                transactionArray = new ArrayList();
                // Columns are read by fixed position: 0 to 19 must all exist, or the get calls
                // throw and the generic catch reports the error.
                for (int i = 0; i < prodList.size(); i++) {
                    transactionDetails = new TransactionDetails();

                    // (1 ) Set Provider Product Request ID
                    transactionDetails
                            .setProviderProductRequestID(((ArrayList) prodList
                                    .get(i)).get(0) + "");
                    // End (1)
                    // (2) Set AuthKey
                    transactionDetails.setAuthKey(((ArrayList) prodList.get(i))
                            .get(1) + "");
                    // End (2)

                    // (3) Set Provider Audit ID
                    transactionDetails.setProviderAuditID(((ArrayList) prodList
                            .get(i)).get(2) + "");
                    // End (3)

                    // (4) Set Request Time
                    transactionDetails.setRequestTime(((ArrayList) prodList
                            .get(i)).get(3) + "");
                    // End (4)

                    // (5) Set Quantity
                    transactionDetails.setQuantity(((ArrayList) prodList.get(i))
                            .get(4) + "");
                    // End (5)

                    // (6) Set Top Up Value
                    double TopUpVal = Double.parseDouble(((ArrayList) prodList
                            .get(i)).get(5) + "");
                    // The amount is parsed and written back as a double, so "10" becomes "10.0"; a
                    // non-numeric cell throws NumberFormatException, which reaches the generic
                    // catch.
                    transactionDetails.setTopUpValue(TopUpVal + "");
                    // End (6)

                    // (7) Set Top Up ValueRes
                    transactionDetails
                            .setTopUpValueRes(((ArrayList) prodList.get(i)).get(6) + "");
                    // End (7)

                    // (8) Set Top Up ValuePro

                    transactionDetails
                            .setTopUpValuePro(((ArrayList) prodList.get(i)).get(7) + "");
                    // End (8)

                    // (9) Set Transaction Response Code

                    transactionDetails
                            .setTransactionResponseCode(((ArrayList) prodList
                                    .get(i)).get(8) + "");
                    // End (9)

                    // (10) Set Transaction Response Description

                    transactionDetails
                            .setTransactionResponseDescription(((ArrayList) prodList
                                    .get(i)).get(9) + "");
                    // End (10)

                    // (11) Set Voucher PIN

                    transactionDetails
                            .setVoucherPIN(((ArrayList) prodList.get(i)).get(10)
                                    + "");
                    // End (11)

                    // (12) Set Voucher Details

                    transactionDetails
                            .setVoucherDetails(((ArrayList) prodList.get(i))
                                    .get(11) + "");
                    // End (12)

                    // (13) Set FromANI

                    transactionDetails
                            .setFromANI(((ArrayList) prodList.get(i)).get(12)
                                    + "");
                    // End (13)

                    // (14) Set FromEmail

                    transactionDetails
                            .setFromEmail(((ArrayList) prodList.get(i)).get(13)
                                    + "");
                    // End (14)

                    // (15) Set Response Confirmation Code

                    transactionDetails
                            .setResponseConfirmationCode(((ArrayList) prodList
                                    .get(i)).get(14) + "");
                    // End (15)

                    // (16) Set ProductInfo

                    transactionDetails
                            .setProductInfo(((ArrayList) prodList.get(i)).get(15)
                                    + "");
                    // End (16)

                    // (17) Set RefundID

                    transactionDetails
                            .setRefundID(((ArrayList) prodList.get(i)).get(16)
                                    + "");
                    // End (17)

                    // (18) Set Refund Status

                    transactionDetails
                            .setRefundStatus(((ArrayList) prodList.get(i)).get(17)
                                    + "");
                    // End (18)

                    // (19) Set Voucher PIN Detail

                    transactionDetails
                            .setVocherPinDetail(((ArrayList) prodList.get(i)).get(10)
                                    + "");
                    // End (19)

                    // (20) Set Voucher Details

                    transactionDetails
                            .setVoucherDetails(((ArrayList) prodList.get(i)).get(11)
                                    + "");
                    // End (20)

                    // (21) Set Voucher JSON Data

                    transactionDetails
                            .setVoucherJsonData(((ArrayList) prodList.get(i)).get(18)
                                    + "");
                    // End (21)


                    if (!((ArrayList) prodList.get(i)).get(10).toString().equals("null") && ((ArrayList) prodList.get(i)).get(10).toString().length() > 0) {
                        // Column 10 is a JSON array of PIN entries, each itself a JSON object
                        // string; an empty cell or the text "null" gives an empty PIN list
                        // instead.
                        JSONArray jsonArray = new JSONArray(((ArrayList) prodList.get(i)).get(10) + "");
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        ArrayList<HashMap<String, String>> listArrayElements = new ArrayList<HashMap<String, String>>();
                        ArrayList<PinDetailsData> listArray = new ArrayList<PinDetailsData>();

                        // Each entry becomes one PinDetailsData holding the entry's first name and
                        // its value, e.g. {"Serial":"A1"} gives key Serial and value A1; further
                        // names in that entry are not read.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            PinDetailsData pinDetailsData = new PinDetailsData();
                            HashMap<String, String> eachElement = new HashMap<String, String>();
                            JSONObject objects = new JSONObject(jsonArray.getString(j));
                            JSONArray jNames = objects.names();

                            if (objects.has(jNames.getString(0))) {
                                String lastpin = objects.getString(jNames.getString(0));

                                pinDetailsData.setKey(jNames.getString(0));
                                pinDetailsData.setValue(lastpin);
                            }
                            // Added even when empty, so listArray keeps one item per PIN entry and
                            // stays index-aligned with the column 11 details.
                            listArray.add(pinDetailsData);

                            // Column 11 is read in parallel with column 10. Entry j of column 11
                            // describes PIN j; a PIN without an entry gets an empty detail. It is
                            // re-parsed on every pass.
                            if (!((ArrayList) prodList.get(i)).get(11).toString().equals("null") && ((ArrayList) prodList.get(i)).get(11).toString().length() > 0) {

                                JSONArray jsonArray1 = new JSONArray(((ArrayList) prodList.get(i)).get(11) + "");

                                JSONObject jsonObject = j < jsonArray1.length() ? new JSONObject(jsonArray1.getString(j)) : new JSONObject();
                                JSONArray jsonArray2 = jsonObject.names();
                                for (int k = 0; jsonArray2 != null && k < jsonArray2.length(); k++) {
                                    eachElement.put(jsonArray2.getString(k), jsonObject.getString(jsonArray2.getString(k)));
                                }

                                // The same list is set again on every pass, so after the loop the
                                // transaction holds one detail map per PIN.
                                listArrayElements.add(eachElement);
                                transactionDetails.setVoucherPINDetailsPair(listArrayElements);
                            } else {
                                // With no column 11 data the transaction gets an empty detail
                                // list, so the detail screen adds no PIN sections.
                                listArrayElements = new ArrayList<HashMap<String, String>>();
                                transactionDetails.setVoucherPINDetailsPair(listArrayElements);
                            }
                        }


                        transactionDetails.setPinArrayList(listArray);
                    } else {
                        // No detail pair list is set on this path, so the transaction keeps
                        // whatever value it held before.
                        ArrayList<PinDetailsData> listArray = new ArrayList<PinDetailsData>();
                        transactionDetails.setPinArrayList(listArray);
                    }
                    //Fetch Dynamic Data from web service
                    SortedMap<String, String> sDynamicFieldData = new TreeMap<String, String>();

                    // Column 18 is a JSON object of field names to values; a blank cell or the
                    // text "null" leaves the map empty.
                    if (!((ArrayList) prodList.get(i)).get(18).toString().trim().equals("") && !((ArrayList) prodList.get(i)).get(18).toString().equals("null")) {
                        JSONObject jSONObject = new JSONObject(((ArrayList) prodList.get(i)).get(18) + "");
                        System.out.println("### " + jSONObject.toString());
                        JSONArray tempArrNames = jSONObject.names();
                        // names() returns null for an empty object, hence the null check in the
                        // loop condition; the TreeMap orders fields by name, e.g. Amount before
                        // Zone.
                        for (int k = 0; tempArrNames != null && k < tempArrNames.length(); k++) {

                            // An empty value is kept as an empty string, so every name in the
                            // object appears in the map.
                            if (jSONObject.getString(tempArrNames.getString(k)).length() > 0) {

                                sDynamicFieldData.put(
                                        tempArrNames.getString(k),
                                        jSONObject.getString(tempArrNames
                                                .getString(k)));
                            } else {
                                sDynamicFieldData.put(
                                        tempArrNames.getString(k), "");
                            }
                        }
                    }
                    transactionDetails.setDynamicFieldInfoData(sDynamicFieldData);

                    //Fetch Notification Info Data from web service
                    SortedMap<String, String> sNotificationInfoData = new TreeMap<String, String>();

                    // Column 19 holds notification info and is read the same way as column 18,
                    // into its own sorted map.
                    if (!((ArrayList) prodList.get(i)).get(19).toString().trim().equals("") && !((ArrayList) prodList.get(i)).get(19).toString().equals("null")) {
                        JSONObject jSONObject = new JSONObject(((ArrayList) prodList.get(i)).get(19) + "");
                        System.out.println("### " + jSONObject.toString());
                        JSONArray tempArrNames = jSONObject.names();
                        for (int k = 0; tempArrNames != null && k < tempArrNames.length(); k++) {

                            if (jSONObject.getString(tempArrNames.getString(k)).length() > 0) {

                                sNotificationInfoData.put(
                                        tempArrNames.getString(k),
                                        jSONObject.getString(tempArrNames
                                                .getString(k)));
                            } else {
                                sNotificationInfoData.put(
                                        tempArrNames.getString(k), "");
                            }
                        }
                    }
                    transactionDetails.setNotificationSortedData(sNotificationInfoData);
                    // Added only after every part of the row parsed; a failure midway leaves this
                    // row out and ends the whole run in a catch clause.
                    transactionArray.add(transactionDetails);
                }//for loop ends

                // Posted so that the dialog, screen change and toasts happen on the handler's
                // thread once parsing has finished.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        pd.dismiss();
                        // The cast needs mContext to be an Activity; it runs before the empty
                        // check, so it applies to both branches.
                        Activity activity = (Activity) mContext;

                        if (transactionArray.size() > 0) {
                            String providerProductRequestID = transactionDetails.getProviderProductRequestID();
                            String authKey = transactionDetails.getAuthKey();
                            String providerAuditID = transactionDetails.getProviderProductRequestID();
                            String requestTime = transactionDetails.getRequestTime();
                            String quantity = transactionDetails.getQuantity();
                            transactionDetails.getTopUpValue();
                            String topUpValueRes = transactionDetails.getTopUpValueRes();
                            String topUpValuePro = transactionDetails.getTopUpValuePro();
                            String transactionResponseCode = transactionDetails.getTransactionResponseCode();
                            String transactionResponseDescription = transactionDetails.getTransactionResponseDescription();
                            String voucherPIN = transactionDetails.getVoucherPIN();
                            String voucherDetails = transactionDetails.getVoucherDetails();
                            // Amounts come from the report row passed in, not from the response.
                            String faceValue = reportDetail.getFaceAmount();
                            String surcharge = reportDetail.getSurcharge();
                            String tax = reportDetail.getTax();
                            String netAmount = reportDetail.getNetAmount();
                            // The report row and the parsed transaction are stored through
                            // AppData's static setters before the activity starts.
                            AppData.setDstGetReport(reportDetail);
                            AppData.setTransactionDetails(transactionDetails);
                            ArrayList Header = new ArrayList();
                            ArrayList Value = new ArrayList();

                            // Header and Value are parallel lists: entry n of the label array
                            // names entry n of reportValues, so the resource array and the 11
                            // values below must stay in the same order.
                            String[] reportHeader = mContext.getResources().getStringArray(
                                    R.array.array_detailedVoucherReportlabels);

                            String[] reportValues = {
                                    reportDetail.getProductDescription(),
                                    reportDetail.getTransactionDescription(),
                                    reportDetail.getRequestTime(), authKey,
                                    quantity, faceValue, surcharge, tax,
                                    reportDetail.getCommission(), netAmount,
                                    transactionResponseDescription};

                            Collections
                                    .addAll(Header,
                                            reportHeader);
                            Collections.addAll(Value, reportValues);

                            ArrayList<HashMap<String, String>> voucherPINDetails = transactionDetails.getVoucherPINDetailsPair();

                            ArrayList<PinDetailsData> generalPINDetails = transactionDetails.getPinArrayList();

                            // One section per PIN detail map: a title row with an empty value,
                            // then the PIN's key and value, then every field of the map. With two
                            // maps, the titles end in 1 and 2.
                            for (int m = 0; m < voucherPINDetails.size(); m++) {
                                Header.add(mContext.getResources().getString(R.string.lbl_voucher_details) + (m + 1));
                                Value.add("");
                                if (generalPINDetails.size() >= m) {
                                    Header.add(generalPINDetails.get(m).getKey());
                                    Value.add(generalPINDetails.get(m).getValue());
                                }
                                Set<String> ValueKey = voucherPINDetails.get(m).keySet();

                                // keySet and values of the same unchanged HashMap iterate in the
                                // same order, so ValueKeyArray[n] and VauleArrayIterated[n] belong
                                // together; field order follows hash order, not the JSON order.
                                String[] ValueKeyArray = ValueKey.toArray(new String[ValueKey.size()]);
                                String[] VauleArrayIterated = voucherPINDetails.get(m).values().toArray(new String[voucherPINDetails.get(m).values().size()]);

                                for (int n = 0; n < ValueKeyArray.length; n++) {
                                    Header.add(ValueKeyArray[n]);
                                    Value.add(VauleArrayIterated[n]);
                                }
                            }


                            String[] array_header = new String[Header.size()];
                            Header.toArray(array_header);

                            String[] array_value = new String[Value.size()];
                            Value.toArray(array_value);
                            Bundle extras = new Bundle();
                            extras.putStringArray("Header", array_header);
                            extras.putStringArray("Value", array_value);
                            // The intent carries the product type, the original condition text and
                            // the list position; 22 is the request code the calling activity
                            // receives with the result.
                            Intent i = new Intent(mContext, VoucherReportDetailActivity.class).putExtra("ProductType", "Voucher")
                                    .putExtra("JSONCONDITION_OBJECT",
                                            jsonConditionObjectAsString)
                                    .putExtra("RecordInListView",
                                            reocrdInListView);
                            activity.startActivityForResult(i, 22);

                        } else {
                            // Reached when ResponseData had no value row.
                            Toast.makeText(
                                    mContext,
                                    mContext.getResources().getString(
                                            R.string.msg_no_record_found),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
            // ResponseCode is not a success code
            else {

                // Failure codes show the server's description; if the response has none, the
                // JSONException is only printed and no toast appears, though the dialog is already
                // dismissed.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        pd.dismiss();
                        try {
                            Toast.makeText(mContext,
                                    jObj.getString("ResponseDescription"),
                                    Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (final NoSuchAlgorithmException e) {

            // The exception is final so the posted task can capture it; each handler below
            // dismisses the dialog if it is showing and toasts the exception message.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                    e.printStackTrace();

                }
            });

        } catch (final UnsupportedEncodingException e) {

            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                    e.printStackTrace();

                }
            });
        } catch (final JSONException e) {
            // Covers malformed JSON, missing keys and wrong types in the response, e.g.
            // ResponseData not being an array.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                    e.printStackTrace();

                }
            });

        } catch (final Exception e) {
            // Catches the rest, such as IndexOutOfBoundsException from a short row,
            // NumberFormatException from a bad amount and ClassCastException from a non-array row.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                    e.printStackTrace();

                }
            });

        }

    }//run
}
