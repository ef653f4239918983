/*
 * Fetches one page of bill-payment transaction report records from the agent host and opens a list
 * screen showing them. The constructor stores the date range in shared preferences and loads the
 * user info. run() builds the query condition, hands it to createHttpConnForBillpayReport() to
 * send, then turns the tabular response into DstGetReportDetail objects. Every outcome that
 * touches the UI (progress dialog, toasts, launching the list) is posted to the supplied Handler.
 * The parsed list reaches the next screen through the static AppData.Dst_transactionArray, while
 * the condition and page counter travel as Intent extras.
 */
package com.raltetra.qa.report;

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
 * Each instance serves one fetch: run() sets condition, row, response and details, and the
 * callbacks it posts read those fields after run() has returned.
 */
public class GetBillpayTransactionRunnable implements Runnable {

    Context context = null;
    String unusedText = null;
    String from;
    String endDate = null;
    String startDate = null;
    /**
     * Start position sent to the server for paging; it is also passed to the list screen as the
     * Counter extra.
     */
    int counter;
    /**
     * Built in run() and read both by the request builder and by the success callback, which
     * serializes it into the Intent; run() must set it before createHttpConnForBillpayReport() is
     * called.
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
    /**
     * Filled by run() and read later on the handler's thread, where an empty list means no records
     * were returned.
     */
    ArrayList details;
    MyApplication application;
    DataHelper dataHelper;

    MD5Generator md5Generator = new MD5Generator();
    HttpConn httpConn = new HttpConn();
    UserInfo userInfo;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Calendar calendar;

    /**
     * Setup happens on the calling thread: it reads the stored user info, closing the DataHelper
     * right after, and writes endDate as CurrentDate and startDate as PreviousDate into the
     * private BILLPAY_PREFS file. commit() writes synchronously, so both dates are stored before
     * the constructor returns. The context must be an Activity, because the success callback casts
     * it to start the list screen.
     */
    public GetBillpayTransactionRunnable(Context context,
                                         ProgressDialog progressDialog, Handler handler, String endDate,
                                         String startDate, String from, int Counter) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.handler = handler;
        this.endDate = endDate;
        this.startDate = startDate;
        this.from = from;
        this.counter = Counter;
        calendar = Calendar.getInstance();
        application = (MyApplication) this.context.getApplicationContext();
        dataHelper = new DataHelper(context);
        userInfo = dataHelper.getUserInfo();
        dataHelper.close();
        prefs = this.context.getSharedPreferences("BILLPAY_PREFS",
                Context.MODE_PRIVATE);

        prefsEditor = prefs.edit();

        prefsEditor.putString("CurrentDate", endDate);

        prefsEditor.putString("PreviousDate", startDate);
        prefsEditor.commit();
        System.out.println("Current Date:" + this.endDate
                + "Previous Date:" + this.startDate);

        System.out.println("%%%%%%%%%% Frm==>" + from);
    }

    /**
     * Wraps the condition in a DstGetReport request with report code 06 and sends it to
     * AppData.AgenthostURL with the user info. If sending throws, it posts a no-connection toast,
     * dismisses the progress dialog if it is showing, and returns null. A JSONException from
     * building the request propagates to the catch in run() instead.
     */
    private String createHttpConnForBillpayReport() throws JSONException {

        System.out
                .println("$$$$ BillPay Report Called .....");
        // The calendar is reset to now so that RequestUniqueID is the current time in epoch
        // milliseconds.
        calendar.setTime(new Date());

        // With no session ID cached, the application is asked for one before
        // AppData.getSessionId() is read again for the request.
        if (AppData.getSessionId().length() == 0) {
            application.getSessionId(context);
        }

        JSONObject object = new JSONObject();
        object.put("SessionID", AppData.getSessionId());
        object.put("RequestUniqueID", calendar.getTimeInMillis());

        object.put("ReportCode", "06");
        // The condition is embedded as a JSON string, not as a nested object.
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

    /**
     * Performs the whole fetch; any exception not handled inside, such as malformed JSON or a
     * short row, ends in the catch at the bottom, which shows the exception message.
     */
    @Override
    public void run() {

        try {
            condition = new JSONObject();

            if (counter == 0) {
                counter = 0;
            }

            if (from.equals("lastDay")) {
                System.out
                        .println("********************************\n");
                System.out.println("Last Day Transaction");
                System.out.println("Start Time===>" + startDate
                        + "  End Time==>" + endDate);

                // StartPosition is the counter and RecordCount is fixed at 10, so a counter of 20
                // asks for up to 10 records starting at position 20.
                condition.put("StartTime", startDate);
                condition.put("EndTime", endDate);
                condition.put("StartPosition", counter);
                condition.put("RecordCount", "10");
                condition.put("SystemModuleID", "2");

            } else {
                System.out
                        .println("********************************\n");
                System.out.println("Custom Search/Last Week");
                System.out.println("Start Time===>" + startDate
                        + "  End Time==>" + endDate);

                condition.put("StartTime", startDate);
                condition.put("EndTime", endDate);
                condition.put("StartPosition", counter);
                condition.put("RecordCount", "10");
                condition.put("SystemModuleID", "2");
            }
            System.out.println(" #### Condition Object==>" + condition.toString());
            response = createHttpConnForBillpayReport();
            // Null means the send failed and the user has already been told, so nothing more is
            // posted.
            if (response == null) {
                return;
            }
            System.out.println("Response:" + response);
            final JSONObject responseJson = new JSONObject(response);
            final ArrayList arrFive = new ArrayList();
            final SparseArray<ArrayList> items = new SparseArray<ArrayList>();

            // Only the exact ResponseCode 000 is parsed; any other code shows the server's
            // ResponseDescription instead.
            if (responseJson.getString("ResponseCode").equals("000")) {
                System.out.println("%%%% m inside....");

                final JSONArray arr = responseJson.getJSONArray("ResponseData");
                System.out
                        .println(" &&&&&&& ====>" + arr.length());
                // the first entry of ResponseData holds the column headers
                JSONArray arrValues = (JSONArray) arr.get(0);

                // The mapping below picks fields by fixed index, not by these header names. If
                // ResponseData is empty, get(0) above throws and the outer catch reports it.
                for (int i = 0; i < arrValues.length(); i++) {
                    String value = (String) arrValues.get(i);
                    arrFive.add(value);

                    System.out.println(" ****** ArrValues====>"
                            + value);
                }

                System.out.println(" ****** desc ====>" + arrFive);

                // Data rows start at index 1, and each is stored under key i - 1, so the keys run
                // from 0 to n-1 without gaps. For example, a header plus three rows gives keys 0,
                // 1 and 2 and an items.size() of 3, which the next loop relies on when it calls
                // items.get(i).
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

                        // An empty value is replaced by the localized not-available label rather
                        // than skipped, so each later value keeps its column index.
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

                // Each row must hold at least 24 values, indexes 0 to 23. A shorter row throws
                // IndexOutOfBoundsException, which the outer catch reports, and no list is opened.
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
					details.add(dstGetReportDetail);

				}

				// Zero parsed rows, as when ResponseData holds only the header, gives a no-record
				// toast instead of opening the list.
				handler.post(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
						Activity activity = (Activity) context;
						if (details.size() > 0) {

							// The records travel through this static field, not the Intent, so the
							// list screen has to read them from AppData.
							AppData.Dst_transactionArray = details;

							// The From value, counter and condition string go along so the list
							// screen has the same query and position; request code 22 identifies
							// the result when it comes back to the calling activity.
							Intent intent = new Intent(context,
									TransactionListForBillpay.class).putExtra(
									"From", from).putExtra("ProductType",
									"Billpay").putExtra("Counter", counter)
									.putExtra("JSONCONDITION_OBJECT",
											condition.toString());

							activity.startActivityForResult(intent, 22);

						}

						else {
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.msg_no_record_found),
									Toast.LENGTH_SHORT).show();
						}

					}
				});

            } else {

                // ResponseDescription is read on the handler's thread; if the key is missing, the
                // JSONException is only printed and no toast appears, though the dialog has
                // already been dismissed.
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

            // Catches failures from building the condition, parsing the response or mapping rows,
            // and shows the exception's message as a long toast.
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
