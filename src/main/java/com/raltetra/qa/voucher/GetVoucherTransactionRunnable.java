package com.raltetra.qa.voucher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * The Class GetVoucherTransactionRunnable for giving request
 * to the server for the voucher transaction information
 * and passing the parsed result on to the transaction list
 */
public class GetVoucherTransactionRunnable implements Runnable {
    /**
     * Only the same value goes into the condition and is passed on; it does not change between the
     * two request types.
     */
    String requestType; //request type--
    Context context; //Activity context
    MyApplication app; //Application context
    DataHelper dataHelper; //DataHelper object for executing queries
    ProgressDialog progressDialog = null; //Progress dialog
    MD5Generator md5Generator = new MD5Generator(); //MD5 generator object
    HttpConn httpConn = new HttpConn(); //HTTP connection object
    String response; //Server response
    Calendar calendar; //Calendar object
    String spare = null; //String value set to null
    JSONObject condition; //JSON object for creating condition string
    String endDate = null; //string for end date
    String startDate = null; //string for start date
    /**
     * Sent as StartPosition and passed to the list screen as Counter, so the next page can be
     * asked for from there.
     */
    int startPosition; //Start point for the records to be search
    UserInfo userInfo; //User information
    Handler handler = null; //Handler to communicate with activity
    ArrayList transactionDetails;
    ArrayList rowValues;
    ArrayList rowTemp, rowBuffer, rowCache, rowStore;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Instantiates a new gets the transaction runnable.
     *
     * @param pContext     The context of calling activity
     * @param pDialog      The progress dialog shown to user as loading..
     * @param mHandler     The handler to communicate with the activity
     * @param endTime      The end date for the transaction information
     * @param startTime    The start date for the transaction information
     * @param requestFrm   The request from which the request has been made
     * @param startCounter The starting point of the records to be searched
     */
    public GetVoucherTransactionRunnable(Context pContext, ProgressDialog pDialog, Handler mHandler, String endTime, String startTime,
                                         String requestFrm, int startCounter) {
        // Runs on the caller's thread. The database is opened only to read the user info and is
        // closed again before any request is made.
        this.context = pContext;
        this.progressDialog = pDialog;
        this.handler = mHandler;
        this.endDate = endTime;
        this.startDate = startTime;
        this.requestType = requestFrm;
        this.startPosition = startCounter;
        this.calendar = Calendar.getInstance();
        this.app = (MyApplication) this.context.getApplicationContext();
        dataHelper = new DataHelper(pContext);
        userInfo = dataHelper.getUserInfo(); //getting user information
        dataHelper.close();
        // The range is saved under CurrentDate (end) and PreviousDate (start). commit() writes
        // synchronously, so both values are stored before the constructor returns.
        prefs = context.getSharedPreferences("VOUCHER_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("CurrentDate", endTime);
        prefsEditor.putString("PreviousDate", startTime);
        prefsEditor.commit();
        System.out.println("Current Date:" + endDate + "Previous Date:" + startDate);
        System.out.println("%%%%%%%%%% Frm==>" + requestFrm);
    }

    /**
     * Requests the report for the condition built in run()
     * from the report services
     *
     * @return String,
     * Response for the request made by getting report services, or null on a connection error
     * @throws JSONException the jSON exception
     */
    private String createHttpConnForBillpayReport() throws JSONException {
        System.out.println("$$$$ Topup Report Called .....");
        // The calendar is reset to now so that RequestUniqueID holds the time this request is
        // sent, in milliseconds.
        calendar.setTime(new Date());//System Request time-stamp

        // retrieve the session id if there is none yet
        if (AppData.getSessionId().length() == 0) {
            app.getSessionId(context);
        }
        JSONObject obj = new JSONObject();
        obj.put("SessionID", AppData.getSessionId());
        obj.put("RequestUniqueID", calendar.getTimeInMillis());
        obj.put("ReportCode", "06");
        // Reads the condition built by run(), so run() must set it before this call. The condition
        // is sent as JSON text inside the request, not as a nested object.
        obj.put("Condition", condition.toString());
        obj.put("MethodName", "DstGetReport");
        String response = null;
        try {
            System.out.println("#######Obj==>" + obj.toString());
            response = httpConn.sendRequest(context, AppData.AgenthostURL, obj, userInfo);
            System.out.println("~~~~~~~Report Response==>" + response);
        } catch (final Exception e) {
            handler.post(new NoConnectionShown(this, e));
            Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
        }
        return response;
    }

    /**
     * Run function for the thread for getting the transaction information
     * from the server
     */
    public void run() {
        // Intended to run off the UI thread. All UI work, such as dismissing the dialog or showing
        // a toast or the list, is posted to the handler.
        try {
            SparseArray<ArrayList> allRowsData;
            condition = new JSONObject();
            if (startPosition == 0)
                startPosition = 0;
            if (requestType.equals("lastDay")) {
                System.out.println("********************************\n");
                System.out.println("Last Day Transaction");
                System.out.println("Start Time===>" + startDate + "  End Time==>" + endDate);
                condition.put("StartTime", startDate);
                condition.put("EndTime", endDate);
                condition.put("StartPosition", startPosition);
                // A page is at most 10 records, sent as a string. StartPosition is sent as a
                // number.
                condition.put("RecordCount", "10");
                condition.put("SystemModuleID", "4");
            } else {
                System.out.println("********************************\n");
                System.out.println("Custom Search/Last Week");
                System.out.println("Start Time===>" + startDate + "  End Time==>" + endDate);
                condition.put("StartTime", startDate);
                condition.put("EndTime", endDate);
                condition.put("StartPosition", startPosition);
                condition.put("RecordCount", "10");
                condition.put("SystemModuleID", "4");
            }
            System.out.println(" #### Condition Object==>" + condition.toString());

            //function will generate the report for selected date selected
            response = createHttpConnForBillpayReport(); //creates the http connection to get the transaction information
            if (response == null) {
                return;
            }
            System.out.println("Response:" + response);
            final JSONObject rspObj = new JSONObject(response);

            //Variables required in getting the info from response
            allRowsData = new SparseArray<ArrayList>();
            ArrayList<String> columnDesc = new ArrayList<>();
            // "000" is the only code that is parsed. Any other code shows the server's
            // ResponseDescription.
            String ResponseCode = rspObj.getString("ResponseCode");
            if (ResponseCode.equals("000")) {
                // Element 0 of ResponseData holds the column names, and elements 1 to n hold the
                // rows. An empty array throws here and ends in the generic error message.
                JSONArray resData = rspObj.getJSONArray("ResponseData");
                JSONArray arrResDesc = (JSONArray) resData.get(0);

                /* Parsing the response sent by server
                 * First know the columns length
                 * here length = arrResDesc.length()
                 * i = traverses all the columns of the respective rows with number of row = s + 1
                 * and makes data-object Structure*/
                for (int i = 0; i < arrResDesc.length(); i++) {
                    // A column name that is not a string throws ClassCastException, which ends in
                    // the generic error message.
                    String colVal = (String) arrResDesc.get(i);
                    columnDesc.add(colVal);
                    System.out.println(" ****** ArrValues====>" + colVal);
                }
                System.out.println(" ****** desc ====>" + columnDesc);
                //E N D O F PARSING A R R A Y
                for (int s = 1; s < resData.length(); s++) {
                    JSONArray ALevel = (JSONArray) resData.get(s);
                    rowValues = new ArrayList();
                    rowTemp = new ArrayList();
                    rowBuffer = new ArrayList();
                    rowCache = new ArrayList();

                    rowStore = new ArrayList();
                    //traverses all the columns of the respective rows with number of row = s + 1
                    for (int k = 0; k < ALevel.length(); k++) {
                        if (ALevel.get(k) == null || ALevel.get(k).toString().length() <= 0) {
                            rowValues.add(context.getResources().getString(R.string.lbl_not_available));
                        } else {
                            // getString turns numbers and other values into text, so every stored
                            // cell is a String.
                            String data = ALevel.getString(k);
                            rowValues.add(data);
                            System.out.println("###### " + ALevel.getString(k));
                        }
                    }
                    allRowsData.put(s - 1, rowValues);
                }
                // Fields are read by fixed position, not by the column names. A row with fewer
                // than 26 values throws, and the whole page ends in the generic error message.
                transactionDetails = new ArrayList<>();
                // produce data structure which put in arraylist
                for (int s = 0; s < allRowsData.size(); s++) {
                    DstGetReportDetail detail = new DstGetReportDetail();
                    detail.setTRReqID((String) (allRowsData.get(s)).get(0));
                    detail.setRequestTime((String) allRowsData.get(s).get(1));
                    detail.setAuthKey((String) allRowsData.get(s).get(2));
                    detail.setSystemModuleID((String) allRowsData.get(s).get(3));
                    detail.setSystemModuleName((String) allRowsData.get(s).get(4));
                    detail.setSystemServiceID((String) allRowsData.get(s).get(5));
                    detail.setSystemServiceName((String) allRowsData.get(s).get(6));
                    detail.setResellerName((String) allRowsData.get(s).get(7));
                    detail.setExchangeRate((String) allRowsData.get(s).get(8));
                    detail.setProductDescription((String) allRowsData.get(s).get(9));
                    detail.setProductDenomination((String) allRowsData.get(s).get(10));
                    detail.setFaceAmount((String) allRowsData.get(s).get(11));
                    detail.setSurcharge((String) allRowsData.get(s).get(12));
                    detail.setTax((String) allRowsData.get(s).get(13));
                    detail.setCommission((String) allRowsData.get(s).get(14));
                    detail.setNetAmount((String) allRowsData.get(s).get(15));
                    detail.setTransactionDescription((String) allRowsData.get(s).get(16));
                    detail.setTransactionResponseCode((String) allRowsData.get(s).get(17));
                    detail.setTransactionResponseDescription((String) allRowsData.get(s).get(18));
                    detail.setStatus((String) allRowsData.get(s).get(19));
                    detail.setFName((String) allRowsData.get(s).get(20));
                    detail.setLName((String) allRowsData.get(s).get(21));
                    detail.setRefundID((String) allRowsData.get(s).get(22));
                    detail.setRefundStatus((String) allRowsData.get(s).get(23));
                    detail.setProductCode((String) allRowsData.get(s).get(25));
                    transactionDetails.add(detail);
                }

                // Posted even when no rows came back. The posted task chooses between opening the
                // list and showing "no record".
                handler.post(new TransactionsShown(this));
            } else {
                handler.post(new RejectionShown(this, rspObj));
            }
        } catch (final Exception e) {
            handler.post(new FailureShown(this, e));
        }
    }

    static class TransactionsShown implements Runnable {
        final GetVoucherTransactionRunnable runnable;

        TransactionsShown(GetVoucherTransactionRunnable transactionRunnable) {
            runnable = transactionRunnable;
        }

        /**
         * Runs on the handler's thread. The context must be an Activity, or the cast fails.
         */
        public void run() {
            runnable.progressDialog.dismiss();
            final Activity activity = (Activity) runnable.context;
            if (runnable.transactionDetails.size() > 0) {
                //Searched Data bind to data container
                AppData.Dst_transactionArray = runnable.transactionDetails;
                // Request code 22 lets the caller tell results from this screen apart from results of
                // other screens.
                activity.startActivityForResult(new Intent(runnable.context, TransactionListForVoucherSell.class).putExtra("JSONCONDITION_OBJECT", runnable.condition.toString())
                        .putExtra("From", runnable.requestType)
                        .putExtra("ProductType", "VoucherSell")
                        .putExtra("Counter", runnable.startPosition), 22);
            } else {
                Toast.makeText(runnable.context, runnable.context.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class RejectionShown implements Runnable {
        final GetVoucherTransactionRunnable runnable;

        RejectionShown(GetVoucherTransactionRunnable transactionRunnable, JSONObject responseObject) {
            runnable = transactionRunnable;
            json = responseObject;
        }

        /**
         * The server rejected the request. Its own description is shown to the user.
         */
        public void run() {
            runnable.progressDialog.dismiss();
            try {
                Toast.makeText(runnable.context, json.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final JSONObject json;
    }

    static class FailureShown implements Runnable {
        final GetVoucherTransactionRunnable runnable;

        FailureShown(GetVoucherTransactionRunnable transactionRunnable, Exception exception) {
            runnable = transactionRunnable;
            e = exception;
        }

        /**
         * Checks isShowing because the no-connection task may already have dismissed the dialog.
         */
        public void run() {
            if (runnable.progressDialog.isShowing())
                runnable.progressDialog.dismiss();
            // Shows the raw exception message from a parse or request failure in run().
            Toast.makeText(runnable.context, e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        final Exception e;
    }

    static class NoConnectionShown implements Runnable {
        final GetVoucherTransactionRunnable runnable;

        NoConnectionShown(GetVoucherTransactionRunnable transactionRunnable, Exception exception) {
            runnable = transactionRunnable;
            e = exception;
        }

        /**
         * Posted for any exception during sending. The user always sees the no-connection text,
         * whatever the actual cause.
         */
        public void run() {
            if (runnable.progressDialog.isShowing())
                runnable.progressDialog.dismiss();
            Toast.makeText(runnable.context, runnable.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        final Exception e;
    }
}
