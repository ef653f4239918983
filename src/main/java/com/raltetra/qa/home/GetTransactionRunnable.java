/*
 * Fetches top-up transaction records from a remote service and opens the screen that shows them,
 * running the network work in run() and posting every dialog, toast and screen change through the
 * supplied Handler. Each constructor picks one of two modes. In reference-number mode, run() sends
 * a TopupGetReport request for the reference number, maps its rows into TransactionDetails, then
 * sends a DstGetReport request keyed by the first row's auth key. In date-range mode, run() sends
 * one paged DstGetReport request for the start and end times. Both modes pass the report response
 * to parse_TopupData, which treats the first ResponseData array as a header row and the rest as
 * fixed-position data rows before opening a screen.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one lookup: the constructor fixes the mode flags and inputs, and run() and
 * parse_TopupData share the condition, response and result-list fields below.
 */
public class GetTransactionRunnable implements Runnable
{
    Context context;
    MyApplication application;
    DataHelper dataHelper;
    HttpConn httpConn;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ProgressDialog progressDialog = null;
    /**
     * Built in run() before either request method is called; both methods read it through
     * toString(), so it must be non-null first.
     */
    JSONObject condition;
    Calendar calendar;
    MD5Generator md5Generator;
    Handler handler = null;
    String response;
    UserInfo userInfo;
    /**
     * Set only by the reference-number constructor, and dismissed only in reference-number mode
     * once a matching record exists.
     */
    TransactionHistory.TransactionQuery transactionQuery;
    ArrayList<DstGetReportDetail> reportDetails;
    /**
     * Filled by run() in reference-number mode before parse_TopupData is called; parse_TopupData
     * reads its first element to fill the detail screen's extras.
     */
    ArrayList<TransactionDetails> transactionDetails;
    /**
     * Replaced with a new list for each data row, so each SparseArray entry keeps its own row
     * rather than a shared list.
     */
    ArrayList rowValues;
    /**
     * Each constructor sets exactly one of isDateRange and isTransactionQuery to true, and run()
     * and the posted UI code branch on isTransactionQuery.
     */
    boolean isDateRange;

    boolean isTransactionQuery;
    String referenceNumber = null, endDate = null, startDate = null, fromScreen, statusText = null;
    /**
     * Sent as the StartPosition of a date-range request and passed on to TransactionList as the
     * "Counter" extra.
     */
    int recordCounter;

    /**
     * Reference-number mode: only the reference number is kept as a search key, and the date
     * fields stay null.
     */
    public GetTransactionRunnable(TransactionHistory.TransactionQuery transactionQuery, Context context, ProgressDialog progressDialog,
                                        Handler handler, String referenceNumber) {

        // Initialize Variables
        this.md5Generator = new MD5Generator();
        this.httpConn = new HttpConn();
        this.context = context;
        this.progressDialog = progressDialog;
        this.handler = handler;
        this.referenceNumber = referenceNumber;
        calendar = Calendar.getInstance();
        application = (MyApplication) this.context.getApplicationContext();
        dataHelper = new DataHelper(context);
        // The stored user info is read once here and then handed to every request; the helper is
        // closed straight after the read.
        userInfo = dataHelper.getUserInfo();
        dataHelper.close();
        this.transactionQuery = transactionQuery;
        this.isTransactionQuery = true;
        this.isDateRange = false;
    }

    /**
     * Date-range mode: the start and end strings and the paging start go into the request
     * condition, and fromScreen selects the log branch and is forwarded to the list screen.
     */
    public GetTransactionRunnable(Context context, ProgressDialog progressDialog,
                                  Handler handler, String endDate, String startDate,
                                  String fromScreen, int recordCounter) {

        // Initialize Variables
        this.md5Generator = new MD5Generator();
        this.httpConn = new HttpConn();
        this.context = context;
        this.progressDialog = progressDialog;
        this.handler = handler;
        this.endDate = endDate;
        this.startDate = startDate;
        this.fromScreen = fromScreen;
        this.recordCounter = recordCounter;
        calendar = Calendar.getInstance();
        application = (MyApplication) this.context.getApplicationContext();
        dataHelper = new DataHelper(context);
        userInfo = dataHelper.getUserInfo();
        dataHelper.close();

        // Saves the range in the private "TOPUP_PREFS" file, with endDate under "CurrentDate" and
        // startDate under "PreviousDate"; commit() writes synchronously before run() is scheduled.
        preferences  = context.getSharedPreferences("TOPUP_PREFS", context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.putString("CurrentDate", endDate);
        preferencesEditor.putString("PreviousDate", startDate);
        preferencesEditor.commit();
        System.out.println("Current Date:"+endDate+"Previous Date:"+ startDate);
        System.out.println("%%%%%%%%%% Frm==>"+fromScreen);

        this.isDateRange = true;
        this.isTransactionQuery = false;
    }

    /**
     * Sends a DstGetReport request with the current condition and returns the raw response text;
     * on any send failure it posts a dialog dismissal and a no-connection toast and returns null,
     * so callers must check for null before parsing.
     */
    private String createHttpConnForTopupReport() throws JSONException {
        System.out.println("$$$$ Topup Report Called .....");
        // Resets the shared calendar to now so RequestUniqueID carries the current time in
        // milliseconds.
        calendar.setTime(new Date());
        // An empty stored session id makes the application fetch one before the id is read again
        // for the request body.
        if (AppData.getSessionId().length() == 0) {
            application.getSessionId(context);
        }

        JSONObject Obj = new JSONObject();
        Obj.put("SessionID", AppData.getSessionId());
        Obj.put("RequestUniqueID", calendar.getTimeInMillis());
        Obj.put("ReportCode", "06");
        // The condition is embedded as a JSON string, not a nested object; for example
        // {"AuthorizeKey":"K"} is sent as the quoted text of that object.
        Obj.put("Condition", condition.toString());
        Obj.put("MethodName", "DstGetReport");

        try {
            System.out.println("#######Obj==>" + Obj.toString());
            // The report request goes to AgenthostURL through sendRequest, while the reference
            // lookup below uses productURL and sendRequestForProducts.
            String responseStr = httpConn.sendRequest(context, AppData.AgenthostURL, Obj, userInfo);
            System.out.println("~~~~~~~Report Response==>" + responseStr);
            return responseStr;
        } catch (final Exception ex) {
            handler.post(new Runnable() {
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            });
            Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
            return null;
        }
    }



    /**
     * Same shape as the report request but with ReportCode "01" and MethodName "TopupGetReport";
     * it returns the response text, or null after posting the same failure toast.
     */
    private String createHttpConnFor_TransactionQuery() throws JSONException {
        System.out.println("$$$$ Topup Report Called .....");
        calendar.setTime(new Date());
        if (AppData.getSessionId().length() == 0) {
            application.getSessionId(context);
        }

        JSONObject Obj = new JSONObject();
        Obj.put("SessionID", AppData.getSessionId());
        Obj.put("RequestUniqueID", calendar.getTimeInMillis());
        Obj.put("ReportCode", "01");
        Obj.put("Condition", condition.toString());
        Obj.put("MethodName", "TopupGetReport");

        try {
            System.out.println("#######Obj==>" + Obj.toString());
            String responseStr = httpConn.sendRequestForProducts(context, AppData.productURL, Obj, userInfo);
            System.out.println("~~~~~~~Report Response==>" + responseStr);
            return responseStr;
        } catch (final Exception ex) {
            handler.post(new Runnable() {
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            });
            Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
            return null;
        }
    }




    /**
     * Parses a report response into reportDetails and posts the UI result, and conditionObject is
     * forwarded unchanged to the next screen as "JSONCONDITION_OBJECT"; any parse or cast error is
     * caught at the end and shown as a toast of the exception message.
     */
    public void parse_TopupData(final String response, final String conditionObject) {
        try {
         final JSONObject responseJSON = new JSONObject(response);
         ArrayList  desc=new ArrayList();
          SparseArray arraylist = new SparseArray();
            // Only ResponseCode "000" takes the data path; any other code shows the server's
            // ResponseDescription instead.
            if (responseJSON.getString("ResponseCode").equals("000"))
            {
                System.out.println("%%%% m inside....");
                JSONArray Array=responseJSON.getJSONArray("ResponseData");
                System.out.println(" &&&&&&& ====>"+Array.length());
                 // Element 0 of ResponseData is the header row; its names are gathered in desc,
                 // which is only logged.
                 JSONArray Arr=(JSONArray) Array.get(0);
                 for (int i = 0; i < Arr.length(); i++) {
                     String ArrValues = (String) Arr.get(i);
                     desc.add(ArrValues);
                     System.out.println(" ****** ArrValues====>" + ArrValues);

               }
                System.out.println(" ****** desc ====>" + desc);

                    // Starting at 1 skips the header, and storing under j - 1 keeps the keys dense
                    // from 0; for example a ResponseData of three arrays gives the header plus
                    // rows stored at keys 0 and 1.
                    for (int j = 1; j < Array.length(); j++) {
                        JSONArray ArrData=(JSONArray) Array.get(j);

                        rowValues=new ArrayList();
                        System.out.println(" &&&&&&& Arr ====>" + Arr);
                        for (int i = 0; i < ArrData.length(); i++) {
                            String ArrValues=null;
                            // An empty cell is stored as the text "Not Available", so later column
                            // lookups still find a string at that position.
                            if(ArrData.get(i)==null ||ArrData.get(i).toString().length()<=0)
                            {
                                rowValues.add("Not Available");

                            }
                           else {
                                ArrValues = ArrData.getString(i);
                                rowValues.add(ArrValues);
                                System.out.println("###### " + ArrData.getString(i));
                            }
                            System.out.println(" &&&&&&& ArrValues====>" + ArrValues);


                        }
                        arraylist.put(j - 1, rowValues);
                    }
                reportDetails =  new ArrayList<>();

                // Columns are read by fixed position 0 to 23, so each data row must have at least
                // 24 values; a shorter row throws and lands in the catch below.
                for(int k =0; k < arraylist.size() ; k++)
                {
                    DstGetReportDetail reportDetail  =  new DstGetReportDetail();

                    reportDetail.setTRReqID((String) ((ArrayList) arraylist.get(k)).get(0));
                    reportDetail.setRequestTime((String) ((ArrayList) arraylist.get(k)).get(1));
                    reportDetail.setAuthKey((String) ((ArrayList) arraylist.get(k)).get(2));
                    reportDetail.setSystemModuleID((String) ((ArrayList) arraylist.get(k)).get(3));
                    reportDetail.setSystemModuleName((String) ((ArrayList) arraylist.get(k)).get(4));
                    reportDetail.setSystemServiceID((String) ((ArrayList) arraylist.get(k)).get(5));
                    reportDetail.setSystemServiceName((String) ((ArrayList) arraylist.get(k)).get(6));
                    reportDetail.setResellerName((String) ((ArrayList) arraylist.get(k)).get(7));
                    reportDetail.setExchangeRate((String) ((ArrayList) arraylist.get(k)).get(8));
                    reportDetail.setProductDescription((String) ((ArrayList) arraylist.get(k)).get(9));
                    reportDetail.setProductDenomination((String) ((ArrayList) arraylist.get(k)).get(10));
                    reportDetail.setFaceAmount((String) ((ArrayList) arraylist.get(k)).get(11));
                    reportDetail.setSurcharge((String) ((ArrayList) arraylist.get(k)).get(12));
                    reportDetail.setTax((String) ((ArrayList) arraylist.get(k)).get(13));
                    reportDetail.setCommission((String) ((ArrayList) arraylist.get(k)).get(14));
                    reportDetail.setNetAmount((String) ((ArrayList) arraylist.get(k)).get(15));
                    reportDetail.setTransactionDescription((String) ((ArrayList) arraylist.get(k)).get(16));
                    reportDetail.setTransactionResponseCode((String) ((ArrayList) arraylist.get(k)).get(17));
                    reportDetail.setTransactionResponseDescription((String) ((ArrayList) arraylist.get(k)).get(18));
                    reportDetail.setStatus((String) ((ArrayList) arraylist.get(k)).get(19));
                    reportDetail.setFName((String) ((ArrayList) arraylist.get(k)).get(20));
                    reportDetail.setLName((String) ((ArrayList) arraylist.get(k)).get(21));
                    reportDetail.setRefundID((String) ((ArrayList) arraylist.get(k)).get(22));
                    reportDetail.setRefundStatus((String) ((ArrayList) arraylist.get(k)).get(23));
                    reportDetails.add(reportDetail);
                }

                // The result is handed to the handler's thread so the dialog and activity calls
                // run there rather than on the thread executing run().
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        progressDialog.dismiss();
                        // The cast requires the constructor's context to be an Activity, since
                        // startActivityForResult is called on it.
                        Activity activity = (Activity) context;
                        // Reference-number mode merges the first report row with the first
                        // TransactionDetails row from run() into one Bundle and opens the detail
                        // screen with request code 22.
                        if(isTransactionQuery)
                        {
                            if(reportDetails.size()>0)
                            {
                                transactionQuery.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("ProductDescription",	reportDetails.get(0).getProductDescription());
                                bundle.putString("transactiondesc", reportDetails.get(0).getTransactionDescription());
                                bundle.putString("referencenumber", transactionDetails.get(0).getReferenceNumber());
                                bundle.putString("requesttime", transactionDetails.get(0).getRequestTime());
                                bundle.putString("requestuniqueid", transactionDetails.get(0).getAuthKey());
                                bundle.putString("faceamt", reportDetails.get(0).getFaceAmount());
                                bundle.putString("surcharge", reportDetails.get(0).getSurcharge());
                                bundle.putString("tax", reportDetails.get(0).getTax());
                                bundle.putString("comm", reportDetails.get(0).getCommission());
                                bundle.putString("netamt", reportDetails.get(0).getNetAmount());
                                bundle.putString("status", reportDetails.get(0).getStatus());
                                bundle.putString("reqID", reportDetails.get(0).getTRReqID());
                                bundle.putString("resellerName", reportDetails.get(0).getResellerName());
                                bundle.putString("systemServiceName", reportDetails.get(0).getSystemServiceName());
                                bundle.putString("systemModuleName", reportDetails.get(0).getSystemModuleName());
                                bundle.putString("systemModuleID", reportDetails.get(0).getSystemModuleID());
                                bundle.putString("fromANI", transactionDetails.get(0).getFromANI());
                                bundle.putString("Email", transactionDetails.get(0).getFromEmail());
                                bundle.putString("ConfirmationCode", transactionDetails.get(0).getResponseConfirmationCode());
                                bundle.putString("ProductInfo", transactionDetails.get(0).getProductInfo());
                                bundle.putString("ResposneCode", transactionDetails.get(0).getTransactionResponseCode());
                                bundle.putString("ResposneDescription", transactionDetails.get(0).getTransactionResponseDescription());
                                bundle.putString("ProductDescription", reportDetails.get(0).getProductDescription());
                                bundle.putString("FName", reportDetails.get(0).getFName());
                                bundle.putString("LName", reportDetails.get(0).getLName());
                                bundle.putString("RefundID", reportDetails.get(0).getRefundID());
                                bundle.putString("RefundStatus", reportDetails.get(0).getRefundStatus());

                                activity.startActivityForResult(new Intent(context, TransactionDetailsActivity.class).putExtras(bundle).putExtra("JSONCONDITION_OBJECT", conditionObject), 22);

                            }
                            else
                            {
                                Toast.makeText(context, context.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            // Date-range mode shares the whole list through the static
                            // AppData.Dst_transactionArray instead of the Intent, then opens
                            // TransactionList with request code 22.
                            if(reportDetails.size()>0)
                            {
                                AppData.Dst_transactionArray = reportDetails;
                                activity.startActivityForResult(new Intent(context, TransactionList.class).putExtra("From", fromScreen)
                                        .putExtra("ProductType", "Topup").putExtra("Counter", recordCounter).putExtra("JSONCONDITION_OBJECT", conditionObject), 22);
                            }
                            else
                            {
                                Toast.makeText(context, context.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
            else
            {
                // A non-success code closes the dialog and shows ResponseDescription; if that key
                // is absent, the JSONException is only printed and no toast appears.
                handler.post(new Runnable()
                {

                    public void run()
                    {
                        progressDialog.dismiss();
                        try
                        {
                            Toast.makeText(context, responseJSON.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (final Exception ex) {
            ex.printStackTrace();

            handler.post(new Runnable() {
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            });
        }
    }





    /**
     * Entry point for the background work: it builds the condition for the chosen mode, sends the
     * request or requests, and hands a non-null report response to parse_TopupData.
     */
    @Override
    public void run()
    {
        try
        {

            if(isTransactionQuery)
            {
                // The reference-number lookup sends a single-key condition holding the reference
                // number.
                condition = new JSONObject();
                condition.put("ReferenceNumber", referenceNumber);
                System.out.println(" #### Condition Object==>" + condition.toString());
                response = createHttpConnFor_TransactionQuery();
                System.out.println("Response:"+response);
                // Null means the request failed and the failure toast is already posted, so
                // nothing more is done.
                if (response == null) {
                    return;
                }
                final JSONObject responseJSON = new JSONObject(response);

                ArrayList desc = new ArrayList();
                SparseArray arraylist = new SparseArray();
                if (responseJSON.getString("ResponseCode").equals("000")) {
                    System.out.println("%%%% m inside....");
                    JSONArray Array = responseJSON.getJSONArray("ResponseData");
                    System.out.println(" &&&&&&& ====>" + Array.length());
                    JSONArray Arr = (JSONArray) Array.get(0);
                    for (int i = 0; i < Arr.length(); i++) {
                        String ArrValues = (String) Arr.get(i);
                        desc.add(ArrValues);
                        System.out.println(" ****** ArrValues====>" + ArrValues);

                    }
                    System.out.println(" ****** desc ====>" + desc);


                    // Rows are split exactly as in parse_TopupData: the header is skipped, empty
                    // cells become "Not Available", and rows are stored from key 0.
                    for (int j = 1; j < Array.length(); j++) {
                        JSONArray ArrData = (JSONArray) Array.get(j);

                        rowValues = new ArrayList();
                        System.out.println(" &&&&&&& Arr ====>" + Arr);
                        for (int i = 0; i < ArrData.length(); i++) {
                            String ArrValues = null;
                            if (ArrData.get(i) == null || ArrData.get(i).toString().length() <= 0) {
                                rowValues.add("Not Available");

                            } else {
                                ArrValues = ArrData.getString(i);
                                rowValues.add(ArrValues);
                                System.out.println("###### " + ArrData.getString(i));
                            }
                            System.out.println(" &&&&&&& ArrValues====>" + ArrValues);


                        }
                        arraylist.put(j - 1, rowValues);
                    }
                    transactionDetails = new ArrayList<>();

                    // Each lookup row is mapped by fixed position 0 to 19, so a row needs at least
                    // 20 values.
                    for (int k = 0; k < arraylist.size(); k++) {
                        TransactionDetails transactionDetails_Obj = new TransactionDetails();

                        transactionDetails_Obj.setProviderProductRequestID((String) ((ArrayList) arraylist.get(k)).get(0));
                        transactionDetails_Obj.setProductType((String) ((ArrayList) arraylist.get(k)).get(1));
                        transactionDetails_Obj.setRequestType((String) ((ArrayList) arraylist.get(k)).get(2));
                        transactionDetails_Obj.setProviderAuditID((String) ((ArrayList) arraylist.get(k)).get(3));
                        transactionDetails_Obj.setRequestTime((String) ((ArrayList) arraylist.get(k)).get(4));
                        transactionDetails_Obj.setProduct((String) ((ArrayList) arraylist.get(k)).get(5));
                        transactionDetails_Obj.setProductCode((String) ((ArrayList) arraylist.get(k)).get(6));
                        transactionDetails_Obj.setCurrency((String) ((ArrayList) arraylist.get(k)).get(7));
                        transactionDetails_Obj.setBatch((String) ((ArrayList) arraylist.get(k)).get(8));
                        transactionDetails_Obj.setReferenceNumber((String) ((ArrayList) arraylist.get(k)).get(9));
                        transactionDetails_Obj.setTopUpValue((String) ((ArrayList) arraylist.get(k)).get(10));
                        // The top-up value is parsed as a double and turned back into text, so "5"
                        // is stored as "5.0"; non-numeric text, including "Not Available", throws
                        // and reaches the outer catch.
                        transactionDetails_Obj.setTopUpValue(Double.parseDouble((String) ((ArrayList) arraylist.get(k)).get(10))+"");
                        transactionDetails_Obj.setTopUpValueRes((String) ((ArrayList) arraylist.get(k)).get(11));
                        transactionDetails_Obj.setTopUpValuePro((String) ((ArrayList) arraylist.get(k)).get(12));
                        transactionDetails_Obj.setTransactionResponseCode((String) ((ArrayList) arraylist.get(k)).get(13));
                        transactionDetails_Obj.setTransactionResponseDescription((String) ((ArrayList) arraylist.get(k)).get(14));
                        transactionDetails_Obj.setAuthKey((String) ((ArrayList) arraylist.get(k)).get(15));
                        transactionDetails_Obj.setFromANI((String) ((ArrayList) arraylist.get(k)).get(16));
                        transactionDetails_Obj.setFromEmail((String) ((ArrayList) arraylist.get(k)).get(17));
                        transactionDetails_Obj.setResponseConfirmationCode((String) ((ArrayList) arraylist.get(k)).get(18));
                        transactionDetails_Obj.setProductInfo((String) ((ArrayList) arraylist.get(k)).get(19));

                        transactionDetails.add(transactionDetails_Obj);
                    }

                    // The second request uses the auth key from column 15 of the first lookup row,
                    // and only the first row is used.
                    if(transactionDetails.size()>0)
                    {
                        // The condition is replaced, so the string passed on to the detail screen
                        // holds AuthorizeKey rather than ReferenceNumber.
                        condition = new JSONObject();
                        condition.put("AuthorizeKey", transactionDetails.get(0).getAuthKey());
                        response = createHttpConnForTopupReport();
                        System.out.println("Response:" + response);
                        if (response != null) {
                            parse_TopupData(response, condition.toString());
                        }
                    }
                    else {
                        // A success response with no data rows closes the dialog and reports that
                        // no record was found.
                        handler.post(new Runnable()
                        {
                            public void run()
                            {
                                progressDialog.dismiss();

                                Toast.makeText(context, context.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                }
                else
                {
                    // The lookup's non-success path shows the server's ResponseDescription, as in
                    // parse_TopupData.
                    handler.post(new Runnable() {

                        public void run()
                        {
                            progressDialog.dismiss();
                            try
                            {
                                Toast.makeText(context, responseJSON.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }


            }
            else
            {
                // Date-range mode sends one report request, so transactionDetails stays unset and
                // the posted UI code takes its list-screen branch.
                condition = new JSONObject();
                if (recordCounter == 0)
                    recordCounter = 0;


                // Both branches put the same StartTime, EndTime, StartPosition and RecordCount
                // values; only the log output differs between "lastDay" and other screens.
                if (fromScreen.equals("lastDay")) {
                    System.out.println("********************************\n");
                    System.out.println("Last Day Transaction");
                    System.out.println("Start Time===>" + startDate + "  End Time==>" + endDate);
                    condition.put("StartTime", startDate);
                    condition.put("EndTime", endDate);
                    condition.put("StartPosition", recordCounter);
                    // Each request asks for up to 10 records beginning at recordCounter; for
                    // example, recordCounter 10 gives StartPosition 10 with RecordCount "10".
                    condition.put("RecordCount", "10");
                }
                else {
                    System.out.println("********************************\n");
                    System.out.println("Custom Search/Last Week");
                    System.out.println("Start Time===>" + startDate + "  End Time==>" + endDate);
                    System.out.println("*******\n");
                    System.out.println("Record Counter===>" + recordCounter);
                    condition.put("StartTime", startDate);
                    condition.put("EndTime", endDate);
                    condition.put("StartPosition", recordCounter);
                    condition.put("RecordCount", "10");
                }
                // SystemModuleID "1" is added for every date-range request, whichever branch built
                // the rest.
                condition.put("SystemModuleID","1" );
                System.out.println(" #### Condition Object==>" + condition.toString());
                response = createHttpConnForTopupReport();
                System.out.println("Response:" + response);
                // A null response means the failure toast is already posted, so parsing is
                // skipped.
                if (response != null) {
                    parse_TopupData(response, condition.toString());
                }
            }
        }
        catch (final Exception ex)
        {
            // Catches errors raised while building the conditions or parsing the lookup response,
            // and shows the exception message after closing any open dialog.
            handler.post(new Runnable() {
                public void run()
                {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            });

        }
    }
}
