/*
 * Fetches the detailed wallet report for one transaction on a worker thread and hands the result
 * to the UI through the supplied Handler. run() first builds the condition object, then
 * createHttpConnForDetailedWalletReport() sends it with the cached session ID. The reply's header
 * row and value row are turned into one TransactionDetails, with the JSON fields at positions 12
 * and 13 parsed into sorted maps. Each outcome is posted to the handler: on success the dialog
 * closes and DetailedReportActivity opens, otherwise the dialog closes and a toast shows the
 * error.
 */
package com.raltetra.qa.home;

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
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.report.DetailedReportActivity;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDetailedReportWalletInfoRunnable implements Runnable {

    /**
     * Read once in the constructor and sent with every request from this runnable.
     */
    private UserInfo userInfo;
    private DataHelper dh;
    private Calendar cal;
    private MyApplication appContext;
    Context mContext;
    ProgressDialog pd;
    DstGetReportDetail reportDetail;
    /**
     * Filled in run() on the worker thread and read later by the runnable posted to the handler.
     */
    ArrayList transactionArray;
    /**
     * Holds the record built last; the posted success runnable reads it after the build loop ends.
     */
    TransactionDetails transactionDetails;
    private Handler handler;
    private HttpConn httpConn = new HttpConn();
    /**
     * Created at the start of run(); createHttpConnForDetailedWalletReport() reads it, so calling
     * that method before run() would hit a null field.
     */
    private JSONObject jObjcondition;
    private String response;
    String jsonConditionObjectAsString;
    /**
     * Not read here except to pass it back to DetailedReportActivity as the "RecordInListView"
     * extra.
     */
    int reocrdInListView;
    /**
     * The value row of the reply, one string per column, in server order.
     */
    private ArrayList Product;

    /**
     * mContext must be an Activity whose application context is MyApplication: the constructor
     * casts the application context, and the success path casts mContext to Activity.
     */
    public GetDetailedReportWalletInfoRunnable(Context mContext, DstGetReportDetail reportDetail,
                                               ProgressDialog pd, Handler handler,
                                               String jsonConditionObjectAsString, int reocrdInListView) {

        this.mContext = mContext;
        this.reportDetail = reportDetail;
        this.pd = pd;
        this.handler = handler;
        this.jsonConditionObjectAsString = jsonConditionObjectAsString;
        this.reocrdInListView = reocrdInListView;
        cal = Calendar.getInstance();
        appContext = (MyApplication) mContext.getApplicationContext();
        dh = new DataHelper(mContext);
        // The user info is copied out once and the helper is closed right away, so later code uses
        // only this snapshot.
        userInfo = dh.getUserInfo();
        dh.close();
    }

    private String createHttpConnForDetailedWalletReport() throws JSONException, NoSuchAlgorithmException, UnsupportedEncodingException {
        // Resets the shared Calendar to now, so RequestUniqueID is the current epoch time in
        // milliseconds.
        cal.setTime(new Date());
        if (AppData.getSessionId().length() == 0) {
            appContext.getSessionId(mContext);
        }

        JSONObject detailedWalletReport = new JSONObject();
        detailedWalletReport.put("SessionID", AppData.getSessionId());
        detailedWalletReport.put("RequestUniqueID", cal.getTimeInMillis());
        detailedWalletReport.put("ReportCode", "02");
        // The condition goes as a JSON string inside the request, not as a nested object, e.g.
        // "{\"AuthorizeKey\":\"...\"}".
        detailedWalletReport.put("Condition", jObjcondition.toString());
        detailedWalletReport.put("MethodName", "WalletGetReport");

        try {
            String responseStr = httpConn.sendRequestForProducts(mContext, AppData.productURL, detailedWalletReport, userInfo);
            System.out.println("~~~~~~~Report Response==>" + responseStr);
            return responseStr;
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, mContext.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            });
            Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
        }
        return null;
    }

    @Override
    public void run() {

        //Creating condition Ojbect
        jObjcondition = new JSONObject();
        try {
            // If this put fails, the condition stays an empty object and the request is still
            // sent.
            jObjcondition.put("AuthorizeKey", reportDetail.getAuthKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            response = createHttpConnForDetailedWalletReport();
            // The error toast has already been posted, so nothing more is done.
            if (response == null) {
                return;
            }
            final JSONObject jObj = new JSONObject(response);
            ArrayList headerIndex = new ArrayList();
            final SparseArray reportData = new SparseArray();

            // Only code "000" is parsed; any other code shows the server's ResponseDescription
            // instead.
            if (jObj.getString("ResponseCode").equals("000")) {

                // ResponseData is expected to be an array of arrays: element 0 holds column names,
                // element 1 holds the values of one record.
                final JSONArray rowsIndex = jObj.getJSONArray("ResponseData");
                JSONArray index = (JSONArray) rowsIndex.get(0);
                for (int i = 0; i < index.length(); i++) {
                    headerIndex.add((String) index.get(i));
                }
                JSONArray rowData = (JSONArray) rowsIndex.get(1);
                Product = new ArrayList();
                System.out.println(" &&&&&&& Arr ====>" + index);
                int i;
                for (i = 0; i < rowData.length(); i++) {
                    String arrValues = null;
                    if (rowData.get(i) == null && rowData.get(i).toString().length() <= 0) {
                        Product.add("Not Available");
                    } else {
                        // getString coerces non-string values, so a number 5 becomes "5" and a
                        // JSON null becomes the text "null".
                        arrValues = rowData.getString(i);
                        Product.add(arrValues);
                        System.out.println("###### " + rowData.getString(i));
                    }
                    System.out.println(" &&&&&&& ArrValues====>" + arrValues);
                }
                // Only key 0 is filled, so the loop below runs once and builds a single
                // TransactionDetails.
                reportData.put(0, Product);

                transactionArray = new ArrayList();
                for (i = 0; i < reportData.size(); i++) {
                    transactionDetails = new TransactionDetails();
                    // Columns are read by fixed position 0 to 13; a row with fewer than 14 values
                    // throws IndexOutOfBoundsException, which the last catch turns into a toast.
                    transactionDetails.setProviderProductRequestID((String) ((ArrayList) reportData.get(i)).get(0));

                    transactionDetails.setAuthKey((String) ((ArrayList) reportData.get(i)).get(1));

                    transactionDetails.setProviderAuditID((String) ((ArrayList) reportData.get(i)).get(2));

                    transactionDetails.setRequestTime((String) ((ArrayList) reportData.get(i)).get(3));

                    // Parsing and reprinting normalises the amount: "10" becomes "10.0" and "5.50"
                    // becomes "5.5"; a non-numeric value throws NumberFormatException, handled by
                    // the last catch.
                    transactionDetails.setTopUpValue("" + Double.parseDouble((String) ((ArrayList) reportData.get(i)).get(4)));

                    transactionDetails.setTopUpValueRes((String) ((ArrayList) reportData.get(i)).get(5));

                    transactionDetails.setTopUpValuePro((String) ((ArrayList) reportData.get(i)).get(6));

                    transactionDetails.setTransactionResponseCode((String) ((ArrayList) reportData.get(i)).get(7));

                    transactionDetails.setTransactionResponseDescription((String) ((ArrayList) reportData.get(i)).get(8));


                    transactionDetails.setFromANI((String) ((ArrayList) reportData.get(i)).get(9));

                    transactionDetails.setFromEmail((String) ((ArrayList) reportData.get(i)).get(10));

                    transactionDetails.setResponseConfirmationCode((String) ((ArrayList) reportData.get(i)).get(11));

                    transactionDetails.setWalletData((String) ((ArrayList) reportData.get(i)).get(12));

                    // A TreeMap keeps the notification keys in ascending order whatever order the
                    // JSON uses.
                    SortedMap<String, String> sortedDataNotification = new TreeMap<>();
                    // Parse the notification field only when it holds a value
                    if (((String) ((ArrayList) reportData.get(i)).get(13)).trim().length() > 0
                            && !((String) ((ArrayList) reportData.get(i)).get(13)).equals("null")) {
                        // Blank text and the literal "null" are skipped above, so an absent
                        // notification leaves an empty map, e.g. {"b":"2","a":""} gives {a=, b=2}.
                        JSONObject jsonObject = new JSONObject((String) ((ArrayList) reportData.get(i)).get(13));
                        System.out.println("### " + jsonObject.toString());
                        JSONArray jsonArray = jsonObject.names();
                        for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                            String consNotificationKey = "";
                            String consNotificationValue = "";
                            consNotificationKey = jsonArray.getString(j);
                            // Empty values are kept as "" so the key still appears in the map.
                            if (jsonObject.getString(jsonArray.getString(j)).length() > 0) {
                                consNotificationValue = jsonObject.getString(jsonArray.getString(j));
                            }
                            sortedDataNotification.put(consNotificationKey, consNotificationValue);
                        }
                    }
                    transactionDetails.setNotificationSortedData(sortedDataNotification);

                    // Column 12 is parsed without a blank check, so an empty or non-JSON value
                    // throws JSONException and ends in the toast from the JSONException catch.
                    JSONObject jsonObject = new JSONObject((String) ((ArrayList) reportData.get(i)).get(12));
                    System.out.println("### " + jsonObject.toString());
                    JSONArray jsonArray = jsonObject.names();
                    SortedMap<String, String> sortedData = new TreeMap<>();
                    StringBuffer sortedDataString = new StringBuffer();
                    // The display string follows the order names() returns, while sortedData is
                    // key-sorted; e.g. names b then a, with {"b":"2","a":""}, give "b: 2\na: ".
                    for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                        String data = "";
                        if (jsonObject.getString(jsonArray.getString(j)).length() > 0) {
                            sortedData.put(jsonArray.getString(j), jsonObject.getString(jsonArray.getString(j)));
                            // A newline goes between entries, not after the last one, so the
                            // string has no trailing line break.
                            if (j != jsonArray.length() - 1) {        // if last item then does not put "\n"
                                data = jsonArray.getString(j) + ": " + jsonObject.getString(jsonArray.getString(j)) + "\n";
                            } else {
                                data = jsonArray.getString(j) + ": " + jsonObject.getString(jsonArray.getString(j));
                            }
                        } else {
                            // Empty values still produce "key: " in the string and an empty entry
                            // in the map.
                            sortedData.put(jsonArray.getString(j), "");
                            data = jsonArray.getString(j) + ": ";
                            if (j != jsonArray.length() - 1) {
                                data = data + "\n";
                            }
                        }
                        sortedDataString.append(data);
                    }
                    transactionDetails.setWalletSortedData(sortedData);
                    transactionDetails.setWalletSortedDataString(sortedDataString.toString());
                    transactionArray.add(transactionDetails);
                }
                // Every UI step runs on the handler's thread, after the whole record has been
                // built on the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // The activity is needed for startActivityForResult, which a plain Context
                        // does not provide.
                        Activity activity = (Activity) mContext;
                        if (transactionArray.size() > 0) {
                            transactionDetails.getProviderProductRequestID();
                            transactionDetails.getAuthKey();
                            transactionDetails.getProviderProductRequestID();
                            transactionDetails.getRequestTime();
                            transactionDetails.getTopUpValueRes();
                            transactionDetails.getTopUpValuePro();
                            transactionDetails.getTransactionResponseCode();
                            transactionDetails.getTransactionResponseDescription();

                            reportDetail.getFaceAmount();
                            reportDetail.getSurcharge();
                            reportDetail.getTax();
                            reportDetail.getNetAmount();
                            transactionDetails.getWalletSortedData();

                            // Both objects are put in AppData static holders before the activity
                            // starts, rather than passed as Intent extras.
                            AppData.setDstGetReport(reportDetail);
                            AppData.setTransactionDetails(transactionDetails);
                            // Only the product type, the original condition string and the list
                            // position go as extras; the result comes back under request code 22.
                            activity.startActivityForResult(new Intent(mContext, DetailedReportActivity.class)
                                            .putExtra("ProductType", "Wallet")
                                            .putExtra("JSONCONDITION_OBJECT", jsonConditionObjectAsString)
                                            .putExtra("RecordInListView", reocrdInListView)
                                    , 22);
                        } else
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // The server's own description is shown for any code other than "000".
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        try {
                            // If ResponseDescription is missing, the exception is only printed and
                            // the user sees just the dialog close.
                            Toast.makeText(mContext, jObj.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (final NoSuchAlgorithmException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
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
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            });
        } catch (final JSONException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            });
        }
    }
}
