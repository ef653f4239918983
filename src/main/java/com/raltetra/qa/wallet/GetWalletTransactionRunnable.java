/*
 * Fetches one page of wallet transactions for a date range from the agent server on a background
 * thread, turns the tabular reply into DstGetReportDetail objects and passes them to a list
 * screen. The constructor stores the range, page offset and screen tag, and saves the two dates to
 * shared preferences. run() then builds the condition JSON, and createHttpConnForWalletReport
 * wraps it in a request envelope and sends it. Parsed rows are published through the static
 * AppData.Dst_transactionArray before the list activity is started. Every dialog, toast and
 * activity start is posted through the supplied Handler, and each failure ends in a toast.
 */
package com.raltetra.qa.wallet;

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

public class GetWalletTransactionRunnable implements Runnable {

    String pendingMessage = null;
    Context context;
    JSONObject condition;
    String response,endDate = null,startDate = null;
    ProgressDialog progressDialog = null;
    Handler handler = null;
    MD5Generator md5Generator = new MD5Generator();
    /**
     * reports holds the parsed list built in run() and read afterwards by the runnable posted to
     * the handler; rowValues is replaced with a new list for each data row.
     */
    ArrayList rowValues, rowNotes, rowLabels, rowFlags,reports;
    ArrayList rowExtras;
    HttpConn httpConn = new HttpConn();
    MyApplication app;
    DataHelper dataHelper;
    UserInfo userInfo;
    Calendar calendar;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String fromScreen;
    /**
     * Paging offset sent to the server as StartPosition and passed on to the list screen as the
     * "Counter" extra.
     */
    int startPosition;

    /**
     * Runs on the caller's thread, so the user-info read and the preference write happen there
     * before the runnable is scheduled.
     */
    public GetWalletTransactionRunnable(Context context, ProgressDialog pd,Handler handler,String CurrentDate, String PreviousDate, String from,int pos) {
        this.context = context;
        progressDialog = pd;
        this.handler = handler;

        endDate = CurrentDate;
        startDate = PreviousDate;
        fromScreen = from;
        startPosition = pos;

        calendar = Calendar.getInstance();
        app = (MyApplication) this.context.getApplicationContext();
        dataHelper = new DataHelper(context);
        userInfo = dataHelper.getUserInfo();
        // The helper is only needed for this single read, so it is closed at once.
        dataHelper.close();
        prefs = this.context.getSharedPreferences("WALLET_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Dates are saved under "CurrentDate" and "PreviousDate" in WALLET_PREFS; commit() writes
        // synchronously before the constructor returns.
        prefsEditor.putString("CurrentDate", endDate);
        prefsEditor.putString("PreviousDate",startDate);
        prefsEditor.commit();
        System.out.println("Current Date:" + endDate + "Previous Date:" + startDate);
        System.out.println("%%%%%%%%%% Frm==>"+from);
    }

    /**
     * Must be called after run() has filled condition. It returns the raw reply text, or null if
     * sending threw, in which case a no-connection toast has already been posted.
     */
    private String createHttpConnForWalletReport() throws JSONException {
        System.out.println("$$$$ Wallet Report Called .....");
        calendar.setTime(new Date());
        // An empty session id triggers a fetch through the application object; the id is read
        // again from AppData when the envelope is built.
        if ((AppData.getSessionId().length() == 0)) {
            app.getSessionId(this.context);
        }
        JSONObject obj = new JSONObject();
        obj.put("SessionID", AppData.getSessionId());
        // The current time in milliseconds serves as the request's unique id.
        obj.put("RequestUniqueID", calendar.getTimeInMillis());
        obj.put("ReportCode", "06"); //---for Wallet Report
        // The condition is embedded as a serialized string, not as a nested JSON object.
        obj.put("Condition", condition.toString());
        obj.put("MethodName", "DstGetReport");
        String result = null;
        try {
            System.out.println("#######Obj==>" + obj.toString());
            result = httpConn.sendRequest(context, AppData.AgenthostURL, obj, userInfo);
            System.out.println("~~~~~~~Report Response==>" + result);
        } catch (Exception e) {
            // Toast and dialog calls are posted to the handler because this method runs off the
            // thread the handler belongs to.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(context, context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            });
            Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
        }
        return result;
    }

    @Override
    public void run() {
        try {
            condition = new JSONObject();
            if (!(startPosition != 0)) {
                startPosition = 0;
            }
            // Both branches put the same keys, so fromScreen only changes the log text here and
            // the "From" extra later. A null fromScreen throws here and ends in the outer catch's
            // toast.
            if (fromScreen.equals("lastDay")) {
                System.out.println("********************************\n");
                System.out.println("Last Day Transaction");

                System.out.println("Start Time===>" + startDate + "  End Time==>" + endDate);
                condition.put("StartTime", startDate);
                condition.put("EndTime", endDate);

                condition.put("StartPosition", startPosition);
                // Page size is ten rows, sent as a string.
                condition.put("RecordCount", "10");
            } else { //--- for Last Week/Custom Search
                System.out.println("********************************\n");
                System.out.println("Custom Search/Last Week");

                System.out.println("Start Time===>" + startDate + "  End Time==>" + endDate);
                condition.put("StartTime", startDate);
                condition.put("EndTime", endDate);

                condition.put("StartPosition", startPosition);
                condition.put("RecordCount", "10");
            }
            condition.put("SystemModuleID", "8");
            System.out.println(" #### Condition Object==>" + condition.toString());
            response = createHttpConnForWalletReport();
            System.out.println("Response:" + response);
            // Returning here leaves the user with the single no-connection toast already posted by
            // createHttpConnForWalletReport.
            if (response == null) {
                return;
            }
            JSONObject jsonObj = new JSONObject(response);
            ArrayList desc = new ArrayList();
            SparseArray itemsArr = new SparseArray();
            // "000" is treated as success; any other code shows the server's ResponseDescription
            // instead.
            if (jsonObj.getString("ResponseCode").equals("000")) {
                System.out.println("%%%% m inside....");
                JSONArray jItems = jsonObj.getJSONArray("ResponseData");
                System.out.println(" &&&&&&& ====>" + jItems.length());
                // Element 0 is a header array of column names; desc collects them but only logs
                // them. A non-array element throws ClassCastException, which the outer catch
                // handles.
                JSONArray jItemsDesc = (JSONArray) jItems.get(0);

                // first row holds the column descriptions
                for (int i = 0; i < jItemsDesc.length(); i++) {
                    String ArrValues = (String) jItemsDesc.get(i);
                    desc.add(ArrValues);
                    System.out.println(" ****** ArrValues====>" + ArrValues);
                }
                System.out.println(" ****** desc ====>" + desc);

                // remaining rows hold the values of each transaction
                for (int i = 1; i < jItems.length(); i++) {
                    JSONArray jItemsValues = (JSONArray) jItems.get(i);
                    rowValues = new ArrayList();
                    rowNotes = new ArrayList();
                    rowLabels = new ArrayList();
                    rowFlags = new ArrayList();
                    rowExtras = new ArrayList();
                    System.out.println(" &&&&&&& Arr ====>"+ jItemsDesc);

                    for (int j = 0; j < jItemsValues.length(); j++) {
                        String ArrValues = null;
                        // Empty values are shown as the localized not-available label. Other
                        // values are stored through getString, which turns numbers into text.
                        if ((jItemsValues.get(j) == null)
                                || (!(jItemsValues.get(j).toString().length() > 0))) {
                            rowValues.add(context.getResources().getString(R.string.lbl_not_available));
                        }
                        else {
                            ArrValues = jItemsValues.getString(j);
                            rowValues.add(ArrValues);

                            System.out.println("###### "+jItemsValues.getString(j));
                        }
                        System.out.println(" &&&&&&& ArrValues====>"+ArrValues);
                    }
                    // Keys start at 0 so the next loop can use get(i) directly. For example, a
                    // ResponseData of length 4 (header plus three rows) gives keys 0, 1 and 2.
                    itemsArr.put(i - 1, rowValues);
                }
                // Columns are mapped by fixed position 0 to 23, so the server's column order must
                // match these setters. A row with fewer than 24 cells throws
                // IndexOutOfBoundsException, and the outer catch turns that into a toast.
                reports = new ArrayList();
                for (int i = 0; i < itemsArr.size(); i++) {
                    DstGetReportDetail objDto = new DstGetReportDetail();
                    objDto.setTRReqID((String) ((ArrayList) itemsArr.get(i)).get(0));
                    objDto.setRequestTime((String) ((ArrayList) itemsArr.get(i)).get(1));
                    objDto.setAuthKey((String) ((ArrayList) itemsArr.get(i)).get(2));
                    objDto.setSystemModuleID((String) ((ArrayList) itemsArr.get(i)).get(3));
                    objDto.setSystemModuleName((String) ((ArrayList) itemsArr.get(i)).get(4));
                    objDto.setSystemServiceID((String) ((ArrayList) itemsArr.get(i)).get(5));
                    objDto.setSystemServiceName((String) ((ArrayList) itemsArr.get(i)).get(6));
                    objDto.setResellerName((String) ((ArrayList) itemsArr.get(i)).get(7));
                    objDto.setExchangeRate((String) ((ArrayList) itemsArr.get(i)).get(8));
                    objDto.setProductDescription((String) ((ArrayList) itemsArr.get(i)).get(9));
                    objDto.setProductDenomination((String) ((ArrayList) itemsArr.get(i)).get(10));
                    objDto.setFaceAmount((String) ((ArrayList) itemsArr.get(i)).get(11));
                    objDto.setSurcharge((String) ((ArrayList) itemsArr.get(i)).get(12));
                    objDto.setTax((String) ((ArrayList) itemsArr.get(i)).get(13));
                    objDto.setCommission((String) ((ArrayList) itemsArr.get(i)).get(14));
                    objDto.setNetAmount((String) ((ArrayList) itemsArr.get(i)).get(15));
                    objDto.setTransactionDescription((String) ((ArrayList) itemsArr.get(i)).get(16));
                    objDto.setTransactionResponseCode((String) ((ArrayList) itemsArr.get(i)).get(17));
                    objDto.setTransactionResponseDescription((String) ((ArrayList) itemsArr.get(i)).get(18));
                    objDto.setStatus((String) ((ArrayList) itemsArr.get(i)).get(19));
                    objDto.setFName((String) ((ArrayList) itemsArr.get(i)).get(20));
                    objDto.setLName((String) ((ArrayList) itemsArr.get(i)).get(21));
                    objDto.setRefundID((String) ((ArrayList) itemsArr.get(i)).get(22));
                    objDto.setRefundStatus((String) ((ArrayList) itemsArr.get(i)).get(23));

                    reports.add(objDto);
                }
                // The dialog is dismissed before deciding what to show. A reply holding only the
                // header row leaves reports empty and leads to the no-record toast.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();

                        // The context passed to the constructor must be an Activity for this cast
                        // to work.
                        Activity activity = (Activity) context;
                        if (reports.size() > 0) {
                            // The list screen reads the rows from this static field instead of
                            // from the intent.
                            AppData.Dst_transactionArray = reports;
                            // The condition string and offset are passed along so the list screen
                            // can ask for further pages; request code 22 identifies its result.
                            activity.startActivityForResult(new Intent(context, TransactionListForWallet.class)
                                    .putExtra("From", fromScreen)
                                    .putExtra("ProductType", "Wallet")
                                    .putExtra("Counter", startPosition)
                                    .putExtra("JSONCONDITION_OBJECT", condition.toString())
                                    , 22);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        try {
                            // If ResponseDescription is missing, the JSONException is only logged
                            // and no toast appears.
                            Toast.makeText(context, jsonObj.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Any failure in building, parsing or mapping lands here and shows the exception's own
            // message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            });
        }
    }
}
