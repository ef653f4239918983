/*
 * Looks up report records for one transaction reference, then opens a list screen for them and
 * closes the inquiry dialog it was started from. The constructor captures the dialog, the UI
 * objects and the user info. run() builds a condition holding the reference, sends it through
 * createHttpConnForInquiryReport() as a report code 06 DstGetReport request, and maps each
 * returned row to a DstGetReportDetail. UI work is posted to the Handler, and the parsed records
 * pass to the next screen through the static AppData.Dst_transactionArray.
 */
package com.raltetra.qa.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class GetInquiryReportRunnable implements Runnable {


    Context context;
    String txReference = null;
    /**
     * Set in run() before the request is built, then read again by the success callback when it is
     * put into the Intent.
     */
    JSONObject condition;
    ArrayList row;
    ArrayList extraList1;
    ArrayList extraList2;
    ArrayList extraList3;
    ArrayList extraList4;
    ProgressDialog progressDialog = null;
    Handler handler = null;
    String response;
    ArrayList details;
    MyApplication application;
    DataHelper dataHelper;
    /**
     * Closed only when the lookup returns at least one record, so after an error or an empty
     * result the user stays in the dialog.
     */
    InquiryReportDialog dialog;

    MD5Generator md5Generator = new MD5Generator();
    HttpConn httpConn = new HttpConn();
    UserInfo userInfo;

    Calendar calendar;

    /**
     * Loads the user info once here, closing the DataHelper straight after. The context must be an
     * Activity, because the success callback casts it.
     */
    public GetInquiryReportRunnable(InquiryReportDialog dialog, Context context,
                                    ProgressDialog progressDialog, Handler handler, String txReference) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.handler = handler;
        this.txReference = txReference;
        this.dialog = dialog;
        calendar = Calendar.getInstance();
        application = (MyApplication) this.context.getApplicationContext();
        dataHelper = new DataHelper(context);
        userInfo = dataHelper.getUserInfo();
        dataHelper.close();

    }

    /**
     * Sends the current condition to AppData.AgenthostURL and returns the raw reply, or returns
     * null after posting a no-connection toast if sending throws. Callers must set condition
     * first, since it is serialized into the request.
     */
    private String createHttpConnForInquiryReport() throws JSONException {

        System.out
                .println("$$$$ BillPay Report Called .....");
        calendar.setTime(new Date());

        // An empty cached session ID triggers a call to the application before the ID is read
        // again.
        if (AppData.getSessionId().length() == 0) {
            application.getSessionId(context);
        }

        JSONObject object = new JSONObject();
        object.put("SessionID", AppData.getSessionId());
        // The request ID is the current time in milliseconds, taken from the calendar that was
        // reset to now just above.
        object.put("RequestUniqueID", calendar.getTimeInMillis());

        object.put("ReportCode", "06");
        object.put("Condition", condition.toString());
        object.put("MethodName", "DstGetReport");

        try {
            System.out.println("#######Obj==>" + object.toString());

            String response = httpConn.sendRequest(context,
                    AppData.AgenthostURL, object, userInfo);

            System.out
                    .println("~~~~~~~Report Response==>" + response);
            return response;

        } catch (final Exception e) {

            handler.post(new Runnable() {

                @Override
                public void run() {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context,
                            context.getString(R.string.msg_no_internet_conn),
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();

                }
            });
            Log.d("HTTP Conn Error",
                    "Exception found in HttpConn in MyProducts");

            return null;
        }

    }

    @Override
    public void run() {

        try {
            // The condition holds only TxReference and a RecordCount of 10, with no date range or
            // start position.
            condition = new JSONObject();

            condition.put("RecordCount", "10");
            condition.put("TxReference", txReference);

            System.out.println(" #### Condition Object==>" + condition.toString());
            response = createHttpConnForInquiryReport();
            System.out.println("Response:" + response);
            // A null reply has already been reported by the request method, so run() ends without
            // posting anything else.
            if (response == null) {
                return;
            }
            final JSONObject responseJson = new JSONObject(response);
            final ArrayList arrFive = new ArrayList();
            final SparseArray<ArrayList> items = new SparseArray<ArrayList>();

            // Success is the exact string 000; anything else shows ResponseDescription.
            if (responseJson.getString("ResponseCode").equals("000")) {
                System.out.println("%%%% m inside....");

                final JSONArray arr = responseJson.getJSONArray("ResponseData");
                System.out
                        .println(" &&&&&&& ====>" + arr.length());
                // the first entry of ResponseData holds the column headers
                JSONArray arrValues = (JSONArray) arr.get(0);

                // Header names are gathered into arrFive, but the fields below are picked by fixed
                // index. An empty ResponseData makes get(0) throw, and the outer catch reports it.
                for (int i = 0; i < arrValues.length(); i++) {
                    String value = (String) arrValues.get(i);
                    arrFive.add(value);

                    System.out.println(" ****** ArrValues====>"
                            + value);
                }

                System.out.println(" ****** desc ====>" + arrFive);

                // Row i is stored under key i - 1, giving keys 0 to n-1 for n data rows; a header
                // plus one row yields a single record at key 0.
                for (int i = 1; i < arr.length(); i++) {
                    JSONArray rowValues = (JSONArray) arr.get(i);

                    row = new ArrayList();
                    extraList3 = new ArrayList();
                    extraList1 = new ArrayList();
                    extraList2 = new ArrayList();
                    extraList4 = new ArrayList();
                    System.out.println(" &&&&&&& Arr ====>"
                            + arrValues);

                    for (int j = 0; j < rowValues.length(); j++) {
                        String value = null;

                        // An empty value becomes the not-available label so that later values keep
                        // their indexes.
                        if (rowValues.get(j) == null || rowValues.get(j).toString().length() <= 0) {
                            row.add(context.getResources().getString(
                                    R.string.lbl_not_available));
                        } else {

                            value = rowValues.getString(j);

                            row.add(value);
                            System.out.println("###### " + rowValues.getString(j));
                        }

                        System.out.println(" &&&&&&& ArrValues====>"
                                + value);
                    }
                    items.put(i - 1, row);

                }

                details = new ArrayList();

                // Each row needs at least 26 values, since ProductCode is read from index 25 while
                // index 24 is not read. A shorter row throws, ends in the outer catch, and no list
                // is opened.
                for (int i = 0; i < items.size(); i++) {
                    DstGetReportDetail dstGetReportDetail = new DstGetReportDetail();

                    dstGetReportDetail.setTRReqID((String) items.get(i).get(0));
                    dstGetReportDetail.setRequestTime((String) items.get(i)
                            .get(1));
                    dstGetReportDetail.setAuthKey((String) items.get(i).get(2));
                    dstGetReportDetail.setSystemModuleID((String) items.get(i)
                            .get(3));
                    dstGetReportDetail.setSystemModuleName((String) items.get(i)
                            .get(4));
                    dstGetReportDetail.setSystemServiceID((String) items.get(i)
                            .get(5));
                    dstGetReportDetail.setSystemServiceName((String) items
                            .get(i).get(6));
                    dstGetReportDetail.setResellerName((String) items.get(i)
                            .get(7));
                    dstGetReportDetail.setExchangeRate((String) items.get(i)
                            .get(8));
                    dstGetReportDetail
                            .setProductDescription((String) items.get(i).get(9));
                    dstGetReportDetail.setProductDenomination((String) items
                            .get(i).get(10));
                    dstGetReportDetail.setFaceAmount((String) items.get(i)
                            .get(11));
                    dstGetReportDetail.setSurcharge((String) items.get(i)
                            .get(12));
                    dstGetReportDetail.setTax((String) items.get(i).get(13));
                    dstGetReportDetail
                            .setCommission((String) items.get(i).get(14));
                    dstGetReportDetail.setNetAmount((String) items.get(i)
                            .get(15));
                    dstGetReportDetail
                            .setTransactionDescription((String) items.get(i)
                                    .get(16));
                    dstGetReportDetail
                            .setTransactionResponseCode((String) items.get(i)
                                    .get(17));
                    dstGetReportDetail
                            .setTransactionResponseDescription((String) items
                                    .get(i).get(18));
                    dstGetReportDetail.setStatus((String) items.get(i).get(19));
                    dstGetReportDetail.setFName((String) items.get(i).get(20));
                    dstGetReportDetail.setLName((String) items.get(i).get(21));
                    dstGetReportDetail.setRefundID((String) items.get(i).get(22));
                    dstGetReportDetail.setRefundStatus((String) items.get(i)
                            .get(23));
                    dstGetReportDetail.setProductCode((String) items.get(i)
                            .get(25));
                    details.add(dstGetReportDetail);

                }

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Activity activity = (Activity) context;
                        if (details.size() > 0) {

                            // The inquiry dialog is closed only here, once records exist, before
                            // the list screen starts.
                            dialog.dismiss();
                            AppData.Dst_transactionArray = details;

                            // The list screen gets the condition string and the original reference
                            // as TXRef; request code 22 marks its result.
                            Intent intent = new Intent(context,
                                    TransactionListForInquiryReport.class)
                                    .putExtra(
                                            "JSONCONDITION_OBJECT",
                                            condition.toString()).putExtra("TXRef", txReference);

                            activity.startActivityForResult(intent, 22);

                        } else {
                            // An empty details list, as from a header-only ResponseData, keeps the
                            // dialog open and shows a no-record toast.
                            Toast.makeText(
                                    context,
                                    context.getResources().getString(
                                            R.string.msg_no_record_found),
                                    Toast.LENGTH_SHORT).show();
                        }


                    }
                });

            } else {

                // If ResponseDescription is absent, the exception is printed and no toast shows,
                // but the progress dialog is still dismissed.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        try {
                            Toast.makeText(context,
                                    responseJson.getString("ResponseDescription"),
                                    Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

        } catch (final Exception e) {

            // Any exception from building, parsing or mapping is shown as its message, and the
            // inquiry dialog stays open.
            handler.post(new Runnable() {

                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                    e.printStackTrace();
                }
            });
        }

    }
}
